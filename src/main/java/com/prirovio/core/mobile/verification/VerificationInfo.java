package com.prirovio.core.mobile.verification;

/**
 * One problem found in a manifest: the manifest path of the value (the pages' WIDGET_ID, e.g.
 * "manifest.name") and a short description for the user.
 */
public class VerificationInfo {

	private final String id;
	private final String description;

	public VerificationInfo(String id, String description) {
		this.id = id;
		this.description = description;
	}

	public String getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}
}
