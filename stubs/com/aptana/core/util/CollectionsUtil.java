// Stand-in for Aptana Studio's com.aptana.core.util.CollectionsUtil (not served by any registry),
// written from its callers in this bundle: only the members they call.
package com.aptana.core.util;

import java.util.Map;

/**
 * Collection helpers.
 */
public final class CollectionsUtil {

	private CollectionsUtil() {
	}

	/**
	 * True when the map is null or has no entries.
	 */
	public static boolean isEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}
}
