// Stand-in for Aptana Studio's com.aptana.editor.common.contentassist.Helper (not served by any
// registry), written from its callers in this bundle: only the members they call.
package com.aptana.editor.common.contentassist;

import org.eclipse.swt.widgets.Widget;

/**
 * Widget helpers.
 */
public final class Helper {

	private Helper() {
	}

	/**
	 * True when the widget exists and is not disposed.
	 */
	public static boolean okToUse(Widget widget) {
		return widget != null && !widget.isDisposed();
	}
}
