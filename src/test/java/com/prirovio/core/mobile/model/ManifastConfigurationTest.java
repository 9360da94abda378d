/*
 * Tests ManifastConfiguration.load and save against temporary manifest files. Load must read keys
 * into the model, including hyphenated keys and "default", skip a leading byte-order mark, and
 * create sub-objects the JSON leaves out. A missing or blank file must give an empty model. Save
 * must write indented JSON that omits null values and loads back to the same paths.
 */
package com.prirovio.core.mobile.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prirovio.core.mobile.model.plugins.Plugins;
import com.prirovio.core.mobile.model.plugins.UMengStatics;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * manifest.json keys, and the parts a file leaves out.
 */
public class ManifastConfigurationTest {

	private static File file(String content) throws Exception {
		File file = File.createTempFile("manifest", ".json");
		file.deleteOnExit();
		Files.writeString(file.toPath(), content, StandardCharsets.UTF_8);
		return file;
	}

	@Test
	public void loadReadsTheKeysAndFillsWhatTheFileLacks() throws Exception {
		// The input starts with a byte-order mark, so this also shows load skips it before
		// parsing.
		ManifastConfiguration config = ManifastConfiguration.load(file("\uFEFF{\"name\": \"应用\", \"id\": \"A1\","
				+ " \"version\": {\"code\": \"7\"}, \"plus\": {\"distribute\": {\"splashscreen\": {\"ios\": {"
				+ "\"iphone\": {\"default\": \"d.png\"}, \"ipad\": {\"portrait-retina\": \"p2.png\", \"landscape-retina\": \"l2.png\"}}},"
				+ " \"plugins\": {\"statics\": {}}}}, \"_platforms\": [\"android\"]}"));
		assertEquals("应用", config.getAppName());
		assertEquals("A1", config.getAppid());
		assertEquals("7", config.getVersion().getCode());
		// The version object exists but has no name key, so only the value stays null.
		assertNull(config.getVersion().getName());
		assertEquals("android", config.get_platforms().get(0));
		ManifastConfiguration.Distribute distribute = config.getPlus().getDistribute();
		assertEquals("d.png", distribute.getSplashscreen().getIos().getIphone().get_default());
		assertEquals("p2.png", distribute.getSplashscreen().getIos().getIpad().getPortrait_retina());
		assertEquals("l2.png", distribute.getSplashscreen().getIos().getIpad().getLandscape_retina());
		// apple, orientation, icons, splashscreen.android and plugins.push are absent from the
		// JSON yet present after load, so load fills them in.
		assertNotNull(distribute.getApple());
		assertTrue(distribute.getOrientation().isEmpty());
		assertNotNull(distribute.getIcons().getIos().getIpad());
		assertNotNull(distribute.getSplashscreen().getAndroid());
		assertNotNull(distribute.getPlugins().getPush());
		// statics is present but empty, and its umeng member stays null, so not every nested
		// object is created.
		assertNull(distribute.getPlugins().getStatics().getUmeng());
	}

	@Test
	public void noFileOrAnEmptyOneGivesAnEmptyModel() throws Exception {
		// A nonexistent path, an empty file and a whitespace-only file must all give the same
		// empty model.
		for (File file : new File[] { new File("/no/such/manifest.json"), file(""), file("  \n") }) {
			ManifastConfiguration config = ManifastConfiguration.load(file);
			assertNull(config.getAppName());
			// With no file content, plugins stays null while icons.android is still created,
			// unlike the first test where plugins existed in the JSON.
			assertNull(config.getPlus().getDistribute().getPlugins());
			assertNotNull(config.getPlus().getDistribute().getIcons().getAndroid());
			assertTrue(config.get_platforms().isEmpty());
		}
	}

	@Test
	public void saveWritesTheKeysAndLeavesNullsOut() throws Exception {
		// A new model already holds its nested objects, so the getter chains below do not need to
		// create them.
		ManifastConfiguration config = new ManifastConfiguration();
		config.setAppName("应用");
		config.getPlus().getDistribute().getSplashscreen().getIos().getIphone().set_default("d.png");
		config.getPlus().getDistribute().getSplashscreen().getIos().getIpad().setPortrait_retina("p2.png");
		config.getPlus().getDistribute().getOrientation().add("portrait-primary");
		Plugins plugins = new Plugins();
		plugins.getStatics().setUmeng(new UMengStatics());
		plugins.getStatics().getUmeng().setAppkey("k");
		config.getPlus().getDistribute().setPlugins(plugins);
		// The empty file only supplies a path; save overwrites it.
		File file = file("");
		config.save(file);

		String text = Files.readString(file.toPath(), StandardCharsets.UTF_8);
		// The two-space indent after a newline shows pretty printing, and the Chinese name must
		// appear as written rather than as escapes.
		assertTrue(text, text.contains("\n  \"name\": \"应用\""));
		JsonObject json = JsonParser.parseString(text).getAsJsonObject();
		// id was never set, so its key must be absent rather than written as null.
		assertFalse(json.has("id"));
		JsonObject distribute = json.getAsJsonObject("plus").getAsJsonObject("distribute");
		JsonObject ios = distribute.getAsJsonObject("splashscreen").getAsJsonObject("ios");
		assertEquals("d.png", ios.getAsJsonObject("iphone").get("default").getAsString());
		assertEquals("p2.png", ios.getAsJsonObject("ipad").get("portrait-retina").getAsString());
		assertEquals("[\"portrait-primary\"]", distribute.get("orientation").toString());
		// The push object shows new Plugins() creates an empty push, written as {} because its
		// members are null; statics comes before push.
		assertEquals("{\"statics\":{\"umeng\":{\"appkey\":\"k\"}},\"push\":{}}", distribute.get("plugins").toString());

		// Clearing plugins must remove the key entirely, and the file must still load back with
		// the splash path intact.
		config.getPlus().getDistribute().setPlugins(null);
		config.save(file);
		assertFalse(Files.readString(file.toPath()).contains("plugins"));
		assertEquals("d.png", ManifastConfiguration.load(file).getPlus().getDistribute().getSplashscreen().getIos()
				.getIphone().get_default());
	}
}
