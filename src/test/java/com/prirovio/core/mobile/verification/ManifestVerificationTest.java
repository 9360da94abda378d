/*
 * Tests ManifestVerification.verify by joining the ids of the VerificationInfo entries it returns,
 * in order. The cases are empty required values, required fields of plugins that are present, and
 * image paths naming files that do not exist. An empty joined string means nothing was reported.
 */
package com.prirovio.core.mobile.verification;

import static org.junit.Assert.assertEquals;

import com.prirovio.core.mobile.model.ManifastConfiguration;
import com.prirovio.core.mobile.model.plugins.IGexinPush;
import com.prirovio.core.mobile.model.plugins.MKeyPush;
import com.prirovio.core.mobile.model.plugins.Plugins;
import com.prirovio.core.mobile.model.plugins.UMengStatics;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * What saving a manifest reports.
 */
public class ManifestVerificationTest {

	/**
	 * Ids are joined with commas in the order verify returns them, so every assertion also checks
	 * that order.
	 */
	private static String ids(ManifastConfiguration config) {
		return ManifestVerification.verify(config).stream().map(VerificationInfo::getId).collect(Collectors.joining(","));
	}

	/**
	 * The smallest model verify accepts; each test starts from it and breaks one thing at a time.
	 */
	private static ManifastConfiguration complete() {
		ManifastConfiguration config = new ManifastConfiguration();
		config.setAppName("a");
		config.setAppid("A1");
		config.getVersion().setName("1.0");
		return config;
	}

	@Test
	public void emptyRequiredValuesAreReported() {
		ManifastConfiguration config = complete();
		assertEquals("", ids(config));
		// An empty string and null both count as empty, and they are reported in the order name,
		// id, version.name.
		config.setAppName("");
		config.setAppid(null);
		config.getVersion().setName("");
		List<VerificationInfo> infos = ManifestVerification.verify(config);
		assertEquals("manifest.name,manifest.id,manifest.version.name", ids(config));
		assertEquals("应用名称不能为空", infos.get(0).getDescription());
	}

	@Test
	public void fieldsOfChosenPluginsAreRequired() {
		ManifastConfiguration config = complete();
		// A Plugins object with no plugin chosen adds no reports.
		config.getPlus().getDistribute().setPlugins(new Plugins());
		assertEquals("", ids(config));

		Plugins plugins = config.getPlus().getDistribute().getPlugins();
		// umeng with only appkey reports channelid, an empty MKeyPush reports only server, and
		// igexin with appkey reports appid then appsecret; statics comes before push.
		plugins.getStatics().setUmeng(new UMengStatics());
		plugins.getStatics().getUmeng().setAppkey("k");
		plugins.getPush().setMkeypush(new MKeyPush());
		plugins.getPush().setIgexin(new IGexinPush());
		plugins.getPush().getIgexin().setAppkey("k");
		String p = "manifest.plus.distribute.plugins.";
		assertEquals(p + "statics.umeng.channelid," + p + "push.mkeypush.server," + p + "push.igexin.appid," + p
				+ "push.igexin.appsecret", ids(config));
	}

	@Test
	public void imagePathsMustNameExistingFiles() throws Exception {
		// An existing temp file is accepted and an empty path is not reported; only paths to
		// missing files are. The ids use the JSON key landscape-retina, not the Java name.
		File image = File.createTempFile("icon", ".png");
		image.deleteOnExit();
		ManifastConfiguration config = complete();
		ManifastConfiguration.Distribute distribute = config.getPlus().getDistribute();
		distribute.getIcons().getIos().getIphone().setNormal(image.getPath());
		distribute.getIcons().getIos().getIpad().setRetina("");
		distribute.getIcons().getAndroid().setXxhdpi("/no/such/icon.png");
		distribute.getSplashscreen().getIos().getIpad().setLandscape_retina("/no/such/splash.png");
		distribute.getSplashscreen().getAndroid().setLdpi("/no/such/splash.png");
		String p = "manifest.plus.distribute.";
		assertEquals(p + "icons.android.xxhdpi," + p + "splashscreen.ios.ipad.landscape-retina," + p
				+ "splashscreen.android.ldpi", ids(config));
	}
}
