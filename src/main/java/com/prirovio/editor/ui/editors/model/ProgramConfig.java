/*
 * Holds the build settings for the iOS and Android packages and mirrors them to pandora.xml in the
 * project. The settings live in six section objects. The constructor fills them from the file
 * through the text path helper, the getters hand those objects to editors, and save writes every
 * section into a freshly built document that replaces the file. Load and save use the same element
 * paths, such as ios/iphone/icon/normal, so renaming a path on one side stops that value from
 * round-tripping. Section flags are written with String.valueOf and read back with
 * Boolean.parseBoolean.
 */
package com.prirovio.editor.ui.editors.model;

import com.aptana.core.util.StringUtil;
import com.prirovio.core.exception.ConvertProjectException;
import com.prirovio.core.utils.ProjectUtils;
import com.prirovio.editor.ui.editors.section.model.AndroidSectionConfig;
import com.prirovio.editor.ui.editors.section.model.AppleDeveloperSectionConfig;
import com.prirovio.editor.ui.editors.section.model.EditionSectionConfig;
import com.prirovio.editor.ui.editors.section.model.IOSSectionConfig;
import com.prirovio.editor.ui.editors.section.model.IPadSectionConfig;
import com.prirovio.editor.ui.editors.section.model.IPhoneSectionConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;
import org.eclipse.core.resources.IProject;

/**
 * 程序配置文件
 * 
 */
public class ProgramConfig extends AbstractConfig {

	// 通用配置信息
	private EditionSectionConfig editionSectionConfig = new EditionSectionConfig();

	// IOS-配置信息
	private IOSSectionConfig iosSectionConfig = new IOSSectionConfig();

	// IOS-开发者信息
	private AppleDeveloperSectionConfig appleDeveloperSectionConfig = new AppleDeveloperSectionConfig();

	// IOS-iPhone控件信息
	private IPhoneSectionConfig iphoneSectionConfig = new IPhoneSectionConfig();

	// IOS-iPad控件信息
	private IPadSectionConfig ipadSectionConfig = new IPadSectionConfig();

	//Android配置信息
	private AndroidSectionConfig androidSectionConfig = new AndroidSectionConfig();
	
	/**
	 * Project whose location holds pandora.xml; loadConfig, save and the inherited resource
	 * helpers all resolve paths from it.
	 */
	private IProject project = null;
	
	/**
	 * Sections are filled from the project's program config file, the reverse of save; without
	 * the file they stay empty.
	 */
	public ProgramConfig(IProject project) {
		super();
		this.project = project;
		// The section objects already exist from their field initializers, so loadConfig only
		// overwrites their values.
		loadConfig();
	}

	private void loadConfig() {
		File configFile = new File(project.getLocation().toOSString(), AbstractConfig.PROGRAM_CONFIG_FILE);
		if (!configFile.exists()) {
			return;
		}
		try {
			// The file is read as UTF-8 and a leading byte order mark is stripped, so parsing
			// starts at the XML itself.
			String content = StringUtil.stripUTF8BOM(FileUtils.readFileToString(configFile, StandardCharsets.UTF_8));
			Element root = DocumentHelper.parseText(content).getRootElement();
			// A missing debug attribute parses as false, as does any value other than "true" in
			// any letter case.
			editionSectionConfig.setDebug(Boolean.parseBoolean(root.attributeValue("debug")));

			Element ios = root.element("ios");
			// Without an ios element, every iOS section keeps its defaults; with one, each value
			// missing below it becomes null, or false for flags.
			if (ios != null) {
				iosSectionConfig.setSupportPrisonBreak(Boolean.parseBoolean(ios.attributeValue("prisonbreak")));
				iosSectionConfig.setSupportAlliesStatistics(Boolean.parseBoolean(ios.attributeValue("statistics")));
				appleDeveloperSectionConfig.setAppleId(text(ios, "appleid"));
				// csr groups three values: p12 maps to the private key file, p12pass to its
				// password and mobileprovision to the auth file.
				appleDeveloperSectionConfig.setPrivateKeyFile(text(ios, "csr", "p12"));
				appleDeveloperSectionConfig.setPrivateKeyPassword(text(ios, "csr", "p12pass"));
				appleDeveloperSectionConfig.setAuthFile(text(ios, "csr", "mobileprovision"));

				// Here prerendered is element text, not an attribute like the flags on ios itself;
				// a missing element gives null, which parses as false.
				iphoneSectionConfig.setSupportHighlight(Boolean.parseBoolean(text(ios, "iphone", "prerendered")));
				iphoneSectionConfig.setIcon57_57(text(ios, "iphone", "icon", "normal"));
				iphoneSectionConfig.setIcon114_114(text(ios, "iphone", "icon", "retina"));
				iphoneSectionConfig.setIphone3BootView(text(ios, "iphone", "splash", "iphone3"));
				iphoneSectionConfig.setIphone4BootView(text(ios, "iphone", "splash", "iphone4"));
				iphoneSectionConfig.setIphone5BootView(text(ios, "iphone", "splash", "iphone5"));

				ipadSectionConfig.setSupportHighlight(Boolean.parseBoolean(text(ios, "ipad", "prerendered")));
				ipadSectionConfig.setIcon72_72(text(ios, "ipad", "icon", "normal"));
				ipadSectionConfig.setIcon144_144(text(ios, "ipad", "icon", "retina"));
				// The spelling "protrait" matches what save writes; changing it on one side alone
				// loses the value on reload.
				ipadSectionConfig.setVerticalBootView(text(ios, "ipad", "splash", "protrait"));
				ipadSectionConfig.setVerticalHighBootView(text(ios, "ipad", "splash", "protrait_retina"));
				ipadSectionConfig.setHorizontalBootView(text(ios, "ipad", "splash", "landscape"));
				ipadSectionConfig.setHorizontalHighBootView(text(ios, "ipad", "splash", "landscape_retina"));
			}

			Element android = root.element("android");
			if (android != null) {
				// xlarge, large, medium and small map to the super big, big, normal and tiny
				// fields, and the same mapping is used for icon and splash.
				androidSectionConfig.setIconSuperBig(text(android, "icon", "xlarge"));
				androidSectionConfig.setIconBig(text(android, "icon", "large"));
				androidSectionConfig.setIconNormal(text(android, "icon", "medium"));
				androidSectionConfig.setIconTiny(text(android, "icon", "small"));
				androidSectionConfig.setSplashSuperBig(text(android, "splash", "xlarge"));
				androidSectionConfig.setSplashBig(text(android, "splash", "large"));
				androidSectionConfig.setSplashNormal(text(android, "splash", "medium"));
				androidSectionConfig.setSplashTiny(text(android, "splash", "small"));
			}
		} catch (Exception e) {
			// Failures are only printed; sections keep whatever was set before the error.
			e.printStackTrace();
		}
	}

	/**
	 * The text of the element at the given path below parent, or null when it is missing.
	 */
	private static String text(Element parent, String... path) {
		Element element = parent;
		// Steps one child per path entry and stops at the first missing step: text(ios, "csr",
		// "p12") reads ios/csr/p12, and if csr is absent the loop ends with null. With an empty
		// path it returns the parent's own text.
		for (int i = 0; element != null && i < path.length; i++) {
			element = element.element(path[i]);
		}
		return element == null ? null : element.getText();
	}
	
	/**
	 * Returns the live section object, so edits made through it reach the next save without a
	 * setter call.
	 */
	public EditionSectionConfig getEditionSectionConfig() {
		return editionSectionConfig;
	}

	public void setEditionSectionConfig(
			EditionSectionConfig editionSectionConfig) {
		this.editionSectionConfig = editionSectionConfig;
	}

	public IOSSectionConfig getIosSectionConfig() {
		return iosSectionConfig;
	}

	public void setIosSectionConfig(IOSSectionConfig iosSectionConfig) {
		this.iosSectionConfig = iosSectionConfig;
	}

	public AppleDeveloperSectionConfig getAppleDeveloperSectionConfig() {
		return appleDeveloperSectionConfig;
	}

	public void setAppleDeveloperSectionConfig(
			AppleDeveloperSectionConfig appleDeveloperSectionConfig) {
		this.appleDeveloperSectionConfig = appleDeveloperSectionConfig;
	}

	public IPhoneSectionConfig getIphoneSectionConfig() {
		return iphoneSectionConfig;
	}

	public void setIphoneSectionConfig(IPhoneSectionConfig iphoneSectionConfig) {
		this.iphoneSectionConfig = iphoneSectionConfig;
	}

	public IPadSectionConfig getIpadSectionConfig() {
		return ipadSectionConfig;
	}

	public void setIpadSectionConfig(IPadSectionConfig ipadSectionConfig) {
		this.ipadSectionConfig = ipadSectionConfig;
	}

	public AndroidSectionConfig getAndroidSectionConfig() {
		return androidSectionConfig;
	}

	public void setAndroidSectionConfig(AndroidSectionConfig androidSectionConfig) {
		this.androidSectionConfig = androidSectionConfig;
	}

	/** 
	 * 保存XML到配置文件
	 */
	public void save() {
		// Rebuilds the whole document from the sections each time, so elements not produced here
		// are lost when the file is overwritten.
		Document doc = DocumentHelper.createDocument();
		Element root = doc.addElement("pandora");
		if(project != null) {
			try {
				// The appid comes from converting the project with ProjectUtils; if that throws,
				// the error is printed and the root is written without an appid attribute.
				root.addAttribute("appid", ProjectUtils.convertToMKey(project).getAppid());
			} catch (ConvertProjectException e) {
				e.printStackTrace();
			}
		}
		
		root.addAttribute("debug" , String.valueOf(editionSectionConfig.isDebug()));

		Element ios = root.addElement("ios");
		ios.addAttribute("prisonbreak", String.valueOf(iosSectionConfig.isSupportPrisonBreak()));
		ios.addAttribute("statistics", String.valueOf(iosSectionConfig.isSupportAlliesStatistics()));

		Element appleid = ios.addElement("appleid");
		// This string and every other string value below go through StringUtil.avoidNull before
		// setText.
		appleid.setText(StringUtil.avoidNull(appleDeveloperSectionConfig.getAppleId()));
		
		Element csr = ios.addElement("csr");
		Element p12 = csr.addElement("p12");
		p12.setText(StringUtil.avoidNull(appleDeveloperSectionConfig.getPrivateKeyFile()));
		Element p12pass = csr.addElement("p12pass");
		p12pass.setText(StringUtil.avoidNull(appleDeveloperSectionConfig.getPrivateKeyPassword()));
		Element mobileprovision = csr.addElement("mobileprovision");
		mobileprovision.setText(StringUtil.avoidNull(appleDeveloperSectionConfig.getAuthFile()));
		
		// prerendered is each section's highlight flag.
		Element iphone = ios.addElement("iphone");
		Element prerendered = iphone.addElement("prerendered");
		prerendered.setText(String.valueOf(iphoneSectionConfig.isSupportHighlight()));
		Element iphoneicon = iphone.addElement("icon");
		Element iphone_normal = iphoneicon.addElement("normal");
		iphone_normal.setText(StringUtil.avoidNull(this.iphoneSectionConfig.getIcon57_57()));
		Element iphone_retina = iphoneicon.addElement("retina");
		iphone_retina.setText(StringUtil.avoidNull(this.iphoneSectionConfig.getIcon114_114()));
		
		Element splash = iphone.addElement("splash");
		Element iphone3 = splash.addElement("iphone3");
		iphone3.setText(StringUtil.avoidNull(this.iphoneSectionConfig.getIphone3BootView()));
		Element iphone4 = splash.addElement("iphone4");
		iphone4.setText(StringUtil.avoidNull(this.iphoneSectionConfig.getIphone4BootView()));
		Element iphone5 = splash.addElement("iphone5");
		iphone5.setText(StringUtil.avoidNull(this.iphoneSectionConfig.getIphone5BootView()));
		
		Element ipad = ios.addElement("ipad");
		Element ipad_prerendered = ipad.addElement("prerendered");
		ipad_prerendered.setText(String.valueOf(ipadSectionConfig.isSupportHighlight()));
		Element ipadicon = ipad.addElement("icon");
		Element ipad_icon_normal = ipadicon.addElement("normal");
		ipad_icon_normal.setText(StringUtil.avoidNull(this.ipadSectionConfig.getIcon72_72()));
		Element ipad_icon_retina = ipadicon.addElement("retina");
		ipad_icon_retina.setText(StringUtil.avoidNull(this.ipadSectionConfig.getIcon144_144()));
		Element ipadsplash = ipad.addElement("splash");
		Element protrait = ipadsplash.addElement("protrait");
		protrait.setText(StringUtil.avoidNull(this.ipadSectionConfig.getVerticalBootView()));
		Element protrait_retina = ipadsplash.addElement("protrait_retina");
		protrait_retina.setText(StringUtil.avoidNull(this.ipadSectionConfig.getVerticalHighBootView()));
		Element landscape = ipadsplash.addElement("landscape");
		landscape.setText(StringUtil.avoidNull(this.ipadSectionConfig.getHorizontalBootView()));
		Element landscape_retina = ipadsplash.addElement("landscape_retina");
		landscape_retina.setText(StringUtil.avoidNull(this.ipadSectionConfig.getHorizontalHighBootView()));
		
		Element android = root.addElement("android");
		// The Android prisonbreak attribute is always written as "true", and loadConfig does not
		// read it.
		android.addAttribute("prisonbreak", "true");
		
		Element androidicon = android.addElement("icon");
		Element xlarge = androidicon.addElement("xlarge");
		xlarge.setText(StringUtil.avoidNull(this.androidSectionConfig.getIconSuperBig()));
		Element android_large = androidicon.addElement("large");
		android_large.setText(StringUtil.avoidNull(this.androidSectionConfig.getIconBig()));
		Element medium = androidicon.addElement("medium");
		medium.setText(StringUtil.avoidNull(this.androidSectionConfig.getIconNormal()));
		Element small = androidicon.addElement("small");
		small.setText(StringUtil.avoidNull(this.androidSectionConfig.getIconTiny()));
		
		Element android_splash = android.addElement("splash");
		Element splash_xlarge = android_splash.addElement("xlarge");
		splash_xlarge.setText(StringUtil.avoidNull(this.androidSectionConfig.getSplashSuperBig()));
		Element splash_large = android_splash.addElement("large");
		splash_large.setText(StringUtil.avoidNull(this.androidSectionConfig.getSplashBig()));
		Element splash_medium = android_splash.addElement("medium");
		splash_medium.setText(StringUtil.avoidNull(this.androidSectionConfig.getSplashNormal()));
		Element splash_small = android_splash.addElement("small");
		splash_small.setText(StringUtil.avoidNull(this.androidSectionConfig.getSplashTiny()));
		
		Element wm = root.addElement("wm");
		// wm is written as an empty element, and loadConfig never reads it.
		wm.setText("");
		
		StringBuilder config_path = new StringBuilder();
		config_path.append(project.getLocation().toOSString());

		// The path is the project location, a run of separators and "/", then pandora.xml;
		// loadConfig looks for the file directly under the location.
		File configFile = new File(config_path.append(File.separatorChar).append("/").append(File.separatorChar)
				.append(AbstractConfig.PROGRAM_CONFIG_FILE).toString());

		File parentFile = configFile.getParentFile();

		// Missing parent directories are created before the stream is opened.
		if (!parentFile.exists()) {
			parentFile.mkdirs();
		}
		FileOutputStream fos = null;
		XMLWriter writer = null;
		try {
			OutputFormat format = OutputFormat.createPrettyPrint();
			// Opening the stream truncates any existing file, so a failure during the write can
			// leave it incomplete; errors are only printed.
			fos = new FileOutputStream(configFile);
			writer = new XMLWriter(fos, format);
			writer.write(doc);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Both streams are closed in finally, the file stream first and then the writer; close
			// errors are only printed.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Gives the inherited resource helpers the same project that locates pandora.xml.
	 */
	@Override
	IProject getProject() {
		return project;
	}
}
