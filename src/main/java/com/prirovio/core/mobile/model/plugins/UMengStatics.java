/*
 * Holds the analytics plugin's appkey and channelid. When the object is present,
 * ManifestVerification requires both to be non-empty.
 */
package com.prirovio.core.mobile.model.plugins;

/**
 * 友盟统计插件: manifest path plus.distribute.plugins.statics.umeng.
 */
public class UMengStatics {

	private String appkey;
	private String channelid;

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public String getChannelid() {
		return channelid;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}
}
