// Stand-in for Aptana Studio's com.aptana.core.logging.IdeLog (not served by any registry),
// written from its callers in this bundle: only the members they call.
package com.aptana.core.logging;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;

/**
 * Writes messages to a plug-in's log.
 */
public final class IdeLog {

	private IdeLog() {
	}

	/**
	 * Logs an INFO status to the plug-in's log; without a plug-in (plain runs) prints the message.
	 */
	public static void logInfo(Plugin plugin, String message) {
		if (plugin == null) {
			System.out.println(message);
			return;
		}
		plugin.getLog().log(new Status(IStatus.INFO, plugin.getBundle().getSymbolicName(), message));
	}
}
