/*
 * Plain data holder for Android image settings: four icon and four splash values as strings, each
 * with a getter and a setter. Every value starts null, and the setters store whatever they
 * receive, null included, with no checks.
 */
package com.prirovio.editor.ui.editors.section.model;

public class AndroidSectionConfig {

	/**
	 * The four icon fields, from iconSuperBig down to iconTiny, are independent; nothing here
	 * requires that any of them be set or that they differ.
	 */
	private String iconSuperBig = null;
	private String iconBig = null;
	private String iconNormal = null;
	private String iconTiny = null;

	/**
	 * The splash fields follow the same four names and the same rules as the icon fields.
	 */
	private String splashSuperBig = null;
	private String splashBig = null;
	private String splashNormal = null;
	private String splashTiny = null;
	

	public String getIconSuperBig() {
		return iconSuperBig;
	}

	public void setIconSuperBig(String iconSuperBig) {
		this.iconSuperBig = iconSuperBig;
	}

	public String getIconBig() {
		return iconBig;
	}

	public void setIconBig(String iconBig) {
		this.iconBig = iconBig;
	}

	public String getIconNormal() {
		return iconNormal;
	}

	public void setIconNormal(String iconNormal) {
		this.iconNormal = iconNormal;
	}

	public String getIconTiny() {
		return iconTiny;
	}

	public void setIconTiny(String iconTiny) {
		this.iconTiny = iconTiny;
	}

	public String getSplashSuperBig() {
		return splashSuperBig;
	}

	public void setSplashSuperBig(String splashSuperBig) {
		this.splashSuperBig = splashSuperBig;
	}

	public String getSplashBig() {
		return splashBig;
	}

	public void setSplashBig(String splashBig) {
		this.splashBig = splashBig;
	}

	public String getSplashNormal() {
		return splashNormal;
	}

	public void setSplashNormal(String splashNormal) {
		this.splashNormal = splashNormal;
	}

	public String getSplashTiny() {
		return splashTiny;
	}

	public void setSplashTiny(String splashTiny) {
		this.splashTiny = splashTiny;
	}
}
