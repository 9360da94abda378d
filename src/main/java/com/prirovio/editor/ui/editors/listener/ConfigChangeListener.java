package com.prirovio.editor.ui.editors.listener;

import org.eclipse.swt.widgets.Listener;

/**
 * Told when an edit changes a config; also an SWT Listener so it can be added to widgets.
 */
public interface ConfigChangeListener extends Listener {

	void configChanged();
}
