package com.prirovio.editor.ui;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator of the editor bundle.
 */
public class EditorPlugin extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.prirovio.editor.ui"; //$NON-NLS-1$

	private static EditorPlugin plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * The running plug-in; null outside the IDE.
	 */
	public static EditorPlugin getDefault() {
		return plugin;
	}
}
