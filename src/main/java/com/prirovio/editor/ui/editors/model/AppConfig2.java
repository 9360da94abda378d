/*
 * Holds an app's settings and mirrors them to config.xml at the project root. The constructor
 * loads the file into fields, editors change values through the setters, and save rebuilds the
 * whole XML from the fields and overwrites the file. Load and save use the same element and
 * attribute names, so a value survives a round trip only while both sides agree on its name.
 */
package com.prirovio.editor.ui.editors.model;

import com.aptana.core.util.StringUtil;
import com.prirovio.core.utils.ProjectUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;
import org.eclipse.core.resources.IProject;

public class AppConfig2 extends AbstractConfig {

	public static final String PERMISSION_LOG = "Console";

	public static final String PERMISSION_DEVICE = "Device";

	public static final String PERMISSION_CAMERA = "Camera";

	public static final String PERMISSION_DOWNLOAD = "Downloader";

	public static final String PERMISSION_FILEIO = "File";

	public static final String PERMISSION_PUSH = "Push";

	public static final String PERMISSION_UPGRADE = "PERMISSION_UPGRADE";
	
	public static final String PERMISSION_HTTP = "XMLHttpRequest";

	// MKey项目应用ID
	private String appid = null;

	// 版本号
	private String versionNumber = null;

	// 应用图标相对路径
	private String appIcon = null;

	// 开发者邮箱
	private String email = null;

	// 开发者信息
	private String developerInfo = null;

	// 版权信息
	private String authInfo = null;

	// 签名信息
	private String signInfo = null;

	// 首页面
	private String indexPage = null;

	// 权限
	private List<String> permissions = new ArrayList<String>();

	// 支持重力感应
	private boolean supportOrientation = false;
	
	/**
	 * Text of the description element, read by loadConfig and written back by save.
	 */
	private String appDesc = null;
	
	/**
	 * Project whose root holds config.xml; it must be set before loadConfig runs, which is why the
	 * constructor assigns it first.
	 */
	private IProject project = null;
	
	/**
	 * Loading happens here, so the fields reflect the file as it was when the object was made; a
	 * missing or unreadable file leaves the defaults.
	 */
	public AppConfig2(IProject project) {
		this.project = project;
		loadConfig();
	}
	
	private void loadConfig() {
		StringBuilder config_path = new StringBuilder();
		config_path.append(project.getLocation().toOSString());

		File appConfig_File = new File(config_path.append(File.separatorChar).append(APP_CONFIG_FILE).toString());
		try {
			// The appid comes from ProjectUtils rather than the file and is set before the
			// existence check, so it is filled even when config.xml is absent.
			setAppid(ProjectUtils.getAppid(project));
			
			if (!appConfig_File.exists()) {
				return;
			}

			String content = FileUtils.readFileToString(appConfig_File);
			// A leading UTF-8 byte order mark is removed so that parsing starts at the XML itself;
			// the file is read with the platform's default charset.
			content = StringUtil.stripUTF8BOM(content);
			Document doc = DocumentHelper.parseText(content);
			Element root = doc.getRootElement();
			// Each optional element is looked up on its own; a missing one leaves its field
			// unchanged rather than clearing it.
			setVersionNumber(root.attributeValue("version"));

			Element icon = root.element("icon");
			if (icon != null) {
				setAppIcon(icon.attributeValue("src"));
			}
			
			
			Element descElement = root.element("description");
			if (descElement != null) {
				setAppDesc(descElement.getText());
			}

			Element author = root.element("author");
			if (author != null) {
				setEmail(author.attributeValue("email"));
				// The author element carries two values: the email as an attribute and the
				// developer text as its body.
				setDeveloperInfo(author.getText());
			}

			Element license = root.element("license");
			if (license != null) {
				setAuthInfo(license.getText());
			}

			Element content_el = root.element("content");
			if (content_el != null) {
				setIndexPage(content_el.attributeValue("src"));
			}

			Element orientation_EL = root.element("orientation");
			if (orientation_EL != null) {
				// Only the exact value "landscape" turns orientation support on; any other value,
				// including the "auto" that save writes, or a missing attribute, turns it off.
				setSupportOrientation("landscape".equals(orientation_EL
						.attributeValue("value")));
			}
			
			Element signature = root.element("signature");
			if(signature != null) {
				setSignInfo(signature.attributeValue("encode"));
			}

			// 权限信息
			Element permission = root.element("permission");
			if (permission != null) {

				// The list is reset only when a permission element exists, so without one any
				// earlier entries stay; feature entries with an empty or missing name are skipped.
				getPermissions().clear();
				for (Element feature : permission.elements("feature")) {
					String feature_name = feature.attributeValue("name");
					if (StringUtil.isNotEmpty(feature_name))
						getPermissions().add(feature_name);
				}
			}
		} catch (Exception e) {
			// Any read or parse failure is only printed; fields set before the failure keep their
			// new values.
			e.printStackTrace();
		}
	}
	
	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}
	
	public String getVersionNumber() {
		return versionNumber;
	}

	public void setVersionNumber(String versionNumber) {
		this.versionNumber = versionNumber;
	}

	public String getAppIcon() {
		return appIcon;
	}

	public void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getDeveloperInfo() {
		return developerInfo;
	}

	public void setDeveloperInfo(String developerInfo) {
		this.developerInfo = developerInfo;
	}

	public String getAuthInfo() {
		return authInfo;
	}

	public void setAuthInfo(String authInfo) {
		this.authInfo = authInfo;
	}

	public String getSignInfo() {
		return signInfo;
	}

	public void setSignInfo(String signInfo) {
		this.signInfo = signInfo;
	}

	public String getIndexPage() {
		return indexPage;
	}

	public void setIndexPage(String indexPage) {
		this.indexPage = indexPage;
	}

	/**
	 * Returns the live list, so callers adding or removing names change what save writes.
	 */
	public List<String> getPermissions() {
		return permissions;
	}

	public void setPermissions(List<String> permissions) {
		this.permissions = permissions;
	}

	public boolean isSupportOrientation() {
		return supportOrientation;
	}

	public void setSupportOrientation(boolean supportOrientation) {
		this.supportOrientation = supportOrientation;
	}

	public String getAppDesc() {
		return appDesc;
	}

	public void setAppDesc(String appDesc) {
		this.appDesc = appDesc;
	}

	/**
	 * 保存
	 */
	public void save() {
		// Builds a fresh document from the fields each time, so anything in the file that is not
		// modelled here is dropped on save.
		Document doc = DocumentHelper.createDocument();
		Element root = doc.addElement("widget");
		root.addAttribute("id", this.appid);
		root.addAttribute("version", this.versionNumber);
		// versionCode is always written as "1", and loadConfig does not read it back.
		root.addAttribute("versionCode", "1");
		// The name comes from the project, not from a field, and loadConfig ignores it.
		root.addElement("name").setText(project.getName());// MKEY的应用名称,来源于应用名称

		root.addElement("icon").addAttribute("src", this.appIcon);
		root.addElement("description").setText(this.appDesc);

		Element authorEL = root.addElement("author");
		authorEL.addAttribute("email", this.email);
		authorEL.setText(this.developerInfo);

		Element license = root.addElement("license");
		// authInfo is written twice, as the href attribute and as the text; loadConfig reads only
		// the text.
		license.addAttribute("href", this.authInfo);
		license.setText(this.authInfo);

		Element content = root.addElement("content");
		content.addAttribute("src", this.indexPage);

		Element permissionEL = root.addElement("permission");
		for (String p : permissions) {
			Element feature = permissionEL.addElement("feature");
			feature.addAttribute("name", p);
		}
		
		Element orientation = root.addElement("orientation");
		// Writes "landscape" or "auto", which loadConfig maps back to true or false.
		orientation.addAttribute("value", this.supportOrientation ? "landscape" : "auto");
		
		Element signature = root.addElement("signature");
		signature.addAttribute("encode", this.signInfo);

		StringBuilder config_path = new StringBuilder();
		config_path.append(project.getLocation().toOSString());

		// This is the same path that loadConfig reads.
		File appConfig_File = new File(config_path.append(File.separatorChar).append(APP_CONFIG_FILE).toString());

		File parentFile = appConfig_File.getParentFile();

		if (!parentFile.exists()) {
			parentFile.mkdirs();
		}
		FileOutputStream fos = null;
		XMLWriter writer = null;
		try {
			OutputFormat format = OutputFormat.createPrettyPrint();
			// Opening the stream truncates any existing file, so a failure during the write can
			// leave it incomplete; such errors are only printed.
			fos = new FileOutputStream(appConfig_File);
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
	
	@Override
	IProject getProject() {
		return project;
	}
}
