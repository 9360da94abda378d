/*
 * Holds four Apple developer strings as a mutable bean with no checks. Each setter stores its
 * value exactly as given.
 */
package com.prirovio.editor.ui.editors.section.model;

/**
 * Plain bean of the Apple developer strings; every value starts null and stays null until set.
 */
public class AppleDeveloperSectionConfig {

	/**
	 * Nothing trims or validates, so an empty string stays empty rather than becoming null, and a
	 * null stays null.
	 */
	private String appleId = null;
	private String authFile = null;
	private String privateKeyFile = null;
	private String privateKeyPassword = null;

	public String getAppleId() {
		return appleId;
	}

	public void setAppleId(String appleId) {
		this.appleId = appleId;
	}

	public String getAuthFile() {
		return authFile;
	}

	public void setAuthFile(String authFile) {
		this.authFile = authFile;
	}

	public String getPrivateKeyFile() {
		return privateKeyFile;
	}

	public void setPrivateKeyFile(String privateKeyFile) {
		this.privateKeyFile = privateKeyFile;
	}

	public String getPrivateKeyPassword() {
		return privateKeyPassword;
	}

	public void setPrivateKeyPassword(String privateKeyPassword) {
		this.privateKeyPassword = privateKeyPassword;
	}
}
