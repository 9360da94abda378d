/*
 * Holds this push plugin's settings under their field names. When the object is present,
 * ManifestVerification requires only server to be non-empty, so appid and appkey may stay unset.
 */
package com.prirovio.core.mobile.model.plugins;

/**
 * MKey推送插件: manifest path plus.distribute.plugins.push.mkeypush.
 */
public class MKeyPush {

	private String appid;
	private String appkey;
	private String server;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}
}
