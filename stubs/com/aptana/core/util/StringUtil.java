// Stand-in for Aptana Studio's com.aptana.core.util.StringUtil (not served by any registry),
// written from its callers in this bundle: only the members they call.
package com.aptana.core.util;

/**
 * String helpers.
 */
public final class StringUtil {

	/** The empty string. */
	public static final String EMPTY = "";

	private static final char UTF8_BOM = '\uFEFF';

	private StringUtil() {
	}

	/**
	 * True when the text is null or has no characters.
	 */
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/**
	 * True when the text has at least one character.
	 */
	public static boolean isNotEmpty(String text) {
		return !isEmpty(text);
	}

	/**
	 * The text, or {@link #EMPTY} for null.
	 */
	public static String avoidNull(String text) {
		return text == null ? EMPTY : text;
	}

	/**
	 * The text without one leading byte order mark (U+FEFF); null stays null.
	 */
	public static String stripUTF8BOM(String text) {
		if (text != null && text.length() > 0 && text.charAt(0) == UTF8_BOM) {
			return text.substring(1);
		}
		return text;
	}
}
