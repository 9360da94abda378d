// Stand-in for WindowBuilder's org.eclipse.wb.swt.SWTResourceManager (not served by any registry),
// written from its callers in this bundle: only the members they call.
package org.eclipse.wb.swt;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

/**
 * Colours and fonts for SWT code; fonts are created once and cached.
 */
public final class SWTResourceManager {

	private static final Map<String, Font> fonts = new HashMap<String, Font>();

	private SWTResourceManager() {
	}

	/**
	 * The system colour with the given SWT id (e.g. SWT.COLOR_WHITE); owned by the display, never disposed here.
	 */
	public static Color getColor(int systemColorId) {
		return getDisplay().getSystemColor(systemColorId);
	}

	/**
	 * The font with the given name, height and style, created on first use.
	 */
	public static Font getFont(String name, int height, int style) {
		String key = name + '|' + height + '|' + style;
		Font font = fonts.get(key);
		if (font == null || font.isDisposed()) {
			font = new Font(getDisplay(), name, height, style);
			fonts.put(key, font);
		}
		return font;
	}

	private static Display getDisplay() {
		Display display = Display.getCurrent();
		return display != null ? display : Display.getDefault();
	}
}
