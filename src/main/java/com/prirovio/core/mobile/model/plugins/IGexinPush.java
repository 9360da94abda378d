/*
 * Holds this push plugin's three settings as plain strings, saved under their field names. When
 * the object is present, ManifestVerification requires all three of them to be non-empty.
 */
package com.prirovio.core.mobile.model.plugins;

/**
 * 个推插件: manifest path plus.distribute.plugins.push.igexin.
 */
public class IGexinPush {

	private String appid;
	private String appkey;
	private String appsecret;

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

	public String getAppsecret() {
		return appsecret;
	}

	public void setAppsecret(String appsecret) {
		this.appsecret = appsecret;
	}
}
