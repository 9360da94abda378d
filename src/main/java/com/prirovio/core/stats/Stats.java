package com.prirovio.core.stats;

import com.prirovio.editor.ui.EditorPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * 异常信息统计: records exceptions in the IDE's error log.
 */
public class Stats {

	/**
	 * Logs the exception as an error of this plug-in; without a running plug-in (plain JUnit) it
	 * is printed.
	 */
	public static void addExceptionInfo(Exception e) {
		EditorPlugin plugin = EditorPlugin.getDefault();
		if (plugin == null) {
			e.printStackTrace();
			return;
		}
		plugin.getLog().log(new Status(IStatus.ERROR, EditorPlugin.PLUGIN_ID, String.valueOf(e.getMessage()), e));
	}
}
