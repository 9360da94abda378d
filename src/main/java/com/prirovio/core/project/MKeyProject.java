package com.prirovio.core.project;

/**
 * A workspace project taken as an app project: it has a manifest.json naming its appid.
 */
public class MKeyProject {

	private final String appid;

	public MKeyProject(String appid) {
		this.appid = appid;
	}

	public String getAppid() {
		return appid;
	}
}
