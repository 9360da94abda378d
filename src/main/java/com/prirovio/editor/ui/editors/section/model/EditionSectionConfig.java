package com.prirovio.editor.ui.editors.section.model;

/**
 * Plain bean of the edition flag; debug starts false until set.
 */
public class EditionSectionConfig {

	private boolean debug = false;

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}
}
