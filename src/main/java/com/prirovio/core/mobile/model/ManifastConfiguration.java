/*
 * Maps an app's manifest.json onto a tree of plain objects that Gson reads and writes by field
 * name. load turns the file's text into the tree. The pages and ManifestVerification then read and
 * change it through getters, setters and the live lists, and save writes the whole tree back.
 * Nested objects come from field initializers, and Gson builds each class through its no-argument
 * constructor, so keys absent from the JSON keep those fresh objects. Only fields that are null at
 * save time drop out of the output, so empty objects and lists are written as {} and [].
 */
package com.prirovio.core.mobile.model;

import com.aptana.core.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.prirovio.core.mobile.model.plugins.Plugins;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Model of an app's manifest.json. The JSON keys are the pages' WIDGET_ID paths without the
 * leading "manifest.". Every nested object exists after a load, except plugins (null: no
 * third-party plugins) and each single plugin (null: not chosen); null values stay out of the
 * saved file.
 */
public class ManifastConfiguration {

	/**
	 * Shared by load and save. Pretty printing gives indented output. With HTML escaping off,
	 * characters such as <, > and & are written as they are instead of as Unicode escapes. Null
	 * fields are skipped on output, as is Gson's default.
	 */
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

	@SerializedName("name")
	private String appName;

	@SerializedName("id")
	private String appid;

	/**
	 * Has no setter, so callers change the existing Version in place, and the object a page holds
	 * stays the one that is saved.
	 */
	private Version version = new Version();

	private String launch_path;

	private Plus plus = new Plus();

	private List<String> _platforms = new ArrayList<String>();

	/**
	 * Reads a manifest.json; no file or an empty one gives an empty model.
	 */
	public static ManifastConfiguration load(File file) throws IOException {
		// A missing path or a directory gives an empty string. The text is read as UTF-8, and a
		// leading byte order mark is stripped so the parser starts at the JSON itself. Invalid
		// UTF-8 throws an IOException, and malformed JSON throws Gson's unchecked
		// JsonSyntaxException, which is why callers catch Exception.
		String json = file.isFile() ? StringUtil.stripUTF8BOM(Files.readString(file.toPath(), StandardCharsets.UTF_8)) : "";
		ManifastConfiguration configuration = GSON.fromJson(json, ManifastConfiguration.class);
		// Gson returns null for empty input, so an absent or empty file gives the same model that
		// a file holding only {} gives: default nested objects and null strings.
		return configuration != null ? configuration : new ManifastConfiguration();
	}

	/**
	 * Writes the model pretty-printed in UTF-8, replacing the file.
	 */
	public void save(File file) throws IOException {
		// Overwrites the whole file, and keys the model has no field for are lost, because load
		// ignores them. Example: a file holding only {"name":"Demo"} saves back with "version":
		// {}, "plus": {"distribute": {...}} and "_platforms": [], but with no "id" or "plugins"
		// key.
		Files.writeString(file.toPath(), GSON.toJson(this), StandardCharsets.UTF_8);
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public Version getVersion() {
		return version;
	}

	public String getLaunch_path() {
		return launch_path;
	}

	public void setLaunch_path(String launch_path) {
		this.launch_path = launch_path;
	}

	public Plus getPlus() {
		return plus;
	}

	/**
	 * The live list of chosen platforms: "iPhone", "iPad", "android".
	 */
	public List<String> get_platforms() {
		return _platforms;
	}

	public static class Version {

		private String name;
		private String code;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}
	}

	public static class Plus {

		private Distribute distribute = new Distribute();

		public Distribute getDistribute() {
			return distribute;
		}
	}

	public static class Distribute {

		private Apple apple = new Apple();
		/**
		 * Returned live by getOrientation, so entries a page adds or removes are what the next
		 * save writes.
		 */
		private List<String> orientation = new ArrayList<String>();
		private Icons icons = new Icons();
		private Splashscreen splashscreen = new Splashscreen();
		/**
		 * Left null by default, so a manifest without third-party plugins saves no plugins key.
		 * Setting a Plugins object brings in its empty statics and push groups.
		 */
		private Plugins plugins;

		public Apple getApple() {
			return apple;
		}

		/**
		 * The live list of supported orientations, e.g. "portrait-primary".
		 */
		public List<String> getOrientation() {
			return orientation;
		}

		public Icons getIcons() {
			return icons;
		}

		public Splashscreen getSplashscreen() {
			return splashscreen;
		}

		public Plugins getPlugins() {
			return plugins;
		}

		public void setPlugins(Plugins plugins) {
			this.plugins = plugins;
		}
	}

	public static class Apple {

		// "iphone", "ipad", "universal" or empty
		private String devices;

		public String getDevices() {
			return devices;
		}

		public void setDevices(String devices) {
			this.devices = devices;
		}
	}

	public static class Icons {

		private IOSIcons ios = new IOSIcons();
		private AndroidImages android = new AndroidImages();

		public IOSIcons getIos() {
			return ios;
		}

		public AndroidImages getAndroid() {
			return android;
		}
	}

	public static class IOSIcons {

		// 高光: "true" or "false"
		private String prerendered;
		private DeviceIcons iphone = new DeviceIcons();
		private DeviceIcons ipad = new DeviceIcons();

		public String getPrerendered() {
			return prerendered;
		}

		public void setPrerendered(String prerendered) {
			this.prerendered = prerendered;
		}

		public DeviceIcons getIphone() {
			return iphone;
		}

		public DeviceIcons getIpad() {
			return ipad;
		}
	}

	public static class DeviceIcons {

		private String normal;
		private String retina;

		public String getNormal() {
			return normal;
		}

		public void setNormal(String normal) {
			this.normal = normal;
		}

		public String getRetina() {
			return retina;
		}

		public void setRetina(String retina) {
			this.retina = retina;
		}
	}

	/**
	 * Android icons or splash images, one per screen density.
	 */
	public static class AndroidImages {

		/**
		 * Each field holds an image path as the page stores it. ManifestVerification reports a
		 * non-empty one that names no existing file.
		 */
		private String ldpi;
		private String mdpi;
		private String hdpi;
		private String xhdpi;
		private String xxhdpi;

		public String getLdpi() {
			return ldpi;
		}

		public void setLdpi(String ldpi) {
			this.ldpi = ldpi;
		}

		public String getMdpi() {
			return mdpi;
		}

		public void setMdpi(String mdpi) {
			this.mdpi = mdpi;
		}

		public String getHdpi() {
			return hdpi;
		}

		public void setHdpi(String hdpi) {
			this.hdpi = hdpi;
		}

		public String getXhdpi() {
			return xhdpi;
		}

		public void setXhdpi(String xhdpi) {
			this.xhdpi = xhdpi;
		}

		public String getXxhdpi() {
			return xxhdpi;
		}

		public void setXxhdpi(String xxhdpi) {
			this.xxhdpi = xxhdpi;
		}
	}

	public static class Splashscreen {

		private IOSSplash ios = new IOSSplash();
		private AndroidImages android = new AndroidImages();

		public IOSSplash getIos() {
			return ios;
		}

		public AndroidImages getAndroid() {
			return android;
		}
	}

	public static class IOSSplash {

		private IPhoneSplash iphone = new IPhoneSplash();
		private IPadSplash ipad = new IPadSplash();

		public IPhoneSplash getIphone() {
			return iphone;
		}

		public IPadSplash getIpad() {
			return ipad;
		}
	}

	public static class IPhoneSplash {

		/**
		 * default is a Java keyword, so the field takes another name and the annotation keeps the
		 * JSON key.
		 */
		@SerializedName("default")
		private String _default;
		private String retina35;
		private String retina40;

		public String get_default() {
			return _default;
		}

		public void set_default(String _default) {
			this._default = _default;
		}

		public String getRetina35() {
			return retina35;
		}

		public void setRetina35(String retina35) {
			this.retina35 = retina35;
		}

		public String getRetina40() {
			return retina40;
		}

		public void setRetina40(String retina40) {
			this.retina40 = retina40;
		}
	}

	public static class IPadSplash {

		private String portrait;
		/**
		 * These JSON keys contain hyphens, which Java names cannot, hence the annotations here and
		 * on landscape_retina.
		 */
		@SerializedName("portrait-retina")
		private String portrait_retina;
		private String landscape;
		@SerializedName("landscape-retina")
		private String landscape_retina;

		public String getPortrait() {
			return portrait;
		}

		public void setPortrait(String portrait) {
			this.portrait = portrait;
		}

		public String getPortrait_retina() {
			return portrait_retina;
		}

		public void setPortrait_retina(String portrait_retina) {
			this.portrait_retina = portrait_retina;
		}

		public String getLandscape() {
			return landscape;
		}

		public void setLandscape(String landscape) {
			this.landscape = landscape;
		}

		public String getLandscape_retina() {
			return landscape_retina;
		}

		public void setLandscape_retina(String landscape_retina) {
			this.landscape_retina = landscape_retina;
		}
	}
}
