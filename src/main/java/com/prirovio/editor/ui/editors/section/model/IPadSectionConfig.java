/*
 * Data holder for iPad settings: two boolean switches that start false, and six String values, two
 * icons and four boot views, that start null. The accessors are plain getters and setters with no
 * validation or derived state, so any value, null included, is kept as given.
 */
package com.prirovio.editor.ui.editors.section.model;

public class IPadSectionConfig {

	private boolean supportHighlight = false;
	private boolean supportOrientation = false;

	/**
	 * The icon names carry their number pairs as written; nothing in this class checks the stored
	 * strings against them.
	 */
	private String icon72_72 = null;
	private String icon144_144 = null;

	/**
	 * Boot views come in a vertical and horizontal pair, with a separate High pair; each of the
	 * four is stored and returned independently.
	 */
	private String verticalBootView = null;
	private String horizontalBootView = null;

	private String verticalHighBootView = null;
	private String horizontalHighBootView = null;

	public boolean isSupportHighlight() {
		return supportHighlight;
	}

	public void setSupportHighlight(boolean supportHighlight) {
		this.supportHighlight = supportHighlight;
	}

	public boolean isSupportOrientation() {
		return supportOrientation;
	}

	public void setSupportOrientation(boolean supportOrientation) {
		this.supportOrientation = supportOrientation;
	}

	public String getIcon72_72() {
		return icon72_72;
	}

	public void setIcon72_72(String icon72_72) {
		this.icon72_72 = icon72_72;
	}

	public String getIcon144_144() {
		return icon144_144;
	}

	public void setIcon144_144(String icon144_144) {
		this.icon144_144 = icon144_144;
	}

	public String getVerticalBootView() {
		return verticalBootView;
	}

	public void setVerticalBootView(String verticalBootView) {
		this.verticalBootView = verticalBootView;
	}

	public String getHorizontalBootView() {
		return horizontalBootView;
	}

	public void setHorizontalBootView(String horizontalBootView) {
		this.horizontalBootView = horizontalBootView;
	}

	public String getVerticalHighBootView() {
		return verticalHighBootView;
	}

	public void setVerticalHighBootView(String verticalHighBootView) {
		this.verticalHighBootView = verticalHighBootView;
	}

	public String getHorizontalHighBootView() {
		return horizontalHighBootView;
	}

	public void setHorizontalHighBootView(String horizontalHighBootView) {
		this.horizontalHighBootView = horizontalHighBootView;
	}

}
