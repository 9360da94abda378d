/*
 * Data holder for iPhone settings, shaped like the iPad one: two flags that start false, and two
 * icons and three boot views that start null, each with a plain getter and setter that keeps
 * whatever it is given.
 */
package com.prirovio.editor.ui.editors.section.model;

public class IPhoneSectionConfig {

	/**
	 * supportHighlight and supportOrientation are independent; setting one does not change the
	 * other or any String field.
	 */
	private boolean supportHighlight = false;
	private boolean supportOrientation = false;

	private String icon57_57 = null;
	private String icon114_114 = null;
	
	/**
	 * The three boot views are separate slots; none falls back to another when it is null.
	 */
	private String iphone3BootView = null;
	private String iphone4BootView = null;
	private String iphone5BootView = null;
	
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

	public String getIcon57_57() {
		return icon57_57;
	}

	public void setIcon57_57(String icon57_57) {
		this.icon57_57 = icon57_57;
	}

	public String getIcon114_114() {
		return icon114_114;
	}

	public void setIcon114_114(String icon114_114) {
		this.icon114_114 = icon114_114;
	}

	public String getIphone3BootView() {
		return iphone3BootView;
	}

	public void setIphone3BootView(String iphone3BootView) {
		this.iphone3BootView = iphone3BootView;
	}

	public String getIphone4BootView() {
		return iphone4BootView;
	}

	public void setIphone4BootView(String iphone4BootView) {
		this.iphone4BootView = iphone4BootView;
	}

	public String getIphone5BootView() {
		return iphone5BootView;
	}

	public void setIphone5BootView(String iphone5BootView) {
		this.iphone5BootView = iphone5BootView;
	}

}
