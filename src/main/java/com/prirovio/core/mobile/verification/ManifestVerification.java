/*
 * Checks a loaded manifest model and returns one VerificationInfo per problem, in the order the
 * checks run: app name, appid and version name first, then the fields of each chosen plugin, then
 * every icon and splash image path. A text value fails when it is empty. An image value fails only
 * when it is set and names no existing file, so an unset image is never reported. The model is
 * only read, never changed, and an empty list means nothing was found.
 */
package com.prirovio.core.mobile.verification;

import com.aptana.core.util.StringUtil;
import com.prirovio.core.mobile.model.ManifastConfiguration;
import com.prirovio.core.mobile.model.ManifastConfiguration.AndroidImages;
import com.prirovio.core.mobile.model.ManifastConfiguration.Distribute;
import com.prirovio.core.mobile.model.plugins.IGexinPush;
import com.prirovio.core.mobile.model.plugins.MKeyPush;
import com.prirovio.core.mobile.model.plugins.Plugins;
import com.prirovio.core.mobile.model.plugins.UMengStatics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 校验manifest: required values that are empty, and image paths that name no existing file.
 */
public class ManifestVerification {

	/**
	 * Image ids are this prefix plus the relative path, which gives the same manifest path the
	 * pages use as WIDGET_ID.
	 */
	private static final String PREFIX = "manifest.plus.distribute.";

	/**
	 * Builds a new mutable list on each call. Example: a model with no name and an iphone normal
	 * icon "img/a.png" that does not exist yields two entries, manifest.name with the empty-name
	 * message and manifest.plus.distribute.icons.ios.iphone.normal with "图片文件不存在: img/a.png".
	 */
	public static List<VerificationInfo> verify(ManifastConfiguration configuration) {
		List<VerificationInfo> list = new ArrayList<VerificationInfo>();
		required(list, "manifest.name", configuration.getAppName(), "应用名称不能为空");
		required(list, "manifest.id", configuration.getAppid(), "appid不能为空");
		required(list, "manifest.version.name", configuration.getVersion().getName(), "版本号不能为空");

		Distribute distribute = configuration.getPlus().getDistribute();
		Plugins plugins = distribute.getPlugins();
		// A null plugins object, or a null single plugin, means it was not chosen, so its fields
		// are not required.
		if (plugins != null) {
			UMengStatics umeng = plugins.getStatics().getUmeng();
			if (umeng != null) {
				required(list, PREFIX + "plugins.statics.umeng.appkey", umeng.getAppkey(), "友盟appkey不能为空");
				required(list, PREFIX + "plugins.statics.umeng.channelid", umeng.getChannelid(), "友盟channel不能为空");
			}
			// For this plugin only server is checked; its appid and appkey may be empty.
			MKeyPush mkeypush = plugins.getPush().getMkeypush();
			if (mkeypush != null) {
				required(list, PREFIX + "plugins.push.mkeypush.server", mkeypush.getServer(), "推送服务器不能为空");
			}
			IGexinPush igexin = plugins.getPush().getIgexin();
			if (igexin != null) {
				required(list, PREFIX + "plugins.push.igexin.appid", igexin.getAppid(), "个推appid不能为空");
				required(list, PREFIX + "plugins.push.igexin.appkey", igexin.getAppkey(), "个推appkey不能为空");
				required(list, PREFIX + "plugins.push.igexin.appsecret", igexin.getAppsecret(), "个推appsecret不能为空");
			}
		}

		ManifastConfiguration.IOSIcons ios = distribute.getIcons().getIos();
		image(list, "icons.ios.iphone.normal", ios.getIphone().getNormal());
		image(list, "icons.ios.iphone.retina", ios.getIphone().getRetina());
		image(list, "icons.ios.ipad.normal", ios.getIpad().getNormal());
		image(list, "icons.ios.ipad.retina", ios.getIpad().getRetina());
		androidImages(list, "icons.android.", distribute.getIcons().getAndroid());
		ManifastConfiguration.IPhoneSplash iphone = distribute.getSplashscreen().getIos().getIphone();
		image(list, "splashscreen.ios.iphone.default", iphone.get_default());
		image(list, "splashscreen.ios.iphone.retina35", iphone.getRetina35());
		image(list, "splashscreen.ios.iphone.retina40", iphone.getRetina40());
		ManifastConfiguration.IPadSplash ipad = distribute.getSplashscreen().getIos().getIpad();
		image(list, "splashscreen.ios.ipad.portrait", ipad.getPortrait());
		image(list, "splashscreen.ios.ipad.portrait-retina", ipad.getPortrait_retina());
		image(list, "splashscreen.ios.ipad.landscape", ipad.getLandscape());
		image(list, "splashscreen.ios.ipad.landscape-retina", ipad.getLandscape_retina());
		androidImages(list, "splashscreen.android.", distribute.getSplashscreen().getAndroid());
		return list;
	}

	/**
	 * Expands into five checks, one per density, each with an id such as icons.android. followed
	 * by hdpi.
	 */
	private static void androidImages(List<VerificationInfo> list, String path, AndroidImages images) {
		image(list, path + "ldpi", images.getLdpi());
		image(list, path + "mdpi", images.getMdpi());
		image(list, path + "hdpi", images.getHdpi());
		image(list, path + "xhdpi", images.getXhdpi());
		image(list, path + "xxhdpi", images.getXxhdpi());
	}

	/**
	 * The id is stored as given, so callers pass the full manifest path; only image ids get PREFIX
	 * added.
	 */
	private static void required(List<VerificationInfo> list, String id, String value, String description) {
		if (StringUtil.isEmpty(value)) {
			list.add(new VerificationInfo(id, description));
		}
	}

	/**
	 * The same rule as the page's error tip: a set path must name an existing file.
	 */
	private static void image(List<VerificationInfo> list, String path, String value) {
		// The value is handed straight to java.io.File, and the message repeats it so the user
		// sees which path was meant.
		if (StringUtil.isNotEmpty(value) && !new File(value).exists()) {
			list.add(new VerificationInfo(PREFIX + path, "图片文件不存在: " + value));
		}
	}
}
