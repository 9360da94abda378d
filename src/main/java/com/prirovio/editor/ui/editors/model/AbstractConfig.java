/*
 * Base for project configuration files: subclasses supply the project, and the shared methods
 * resolve or copy resource files under that project's location on disk.
 */
package com.prirovio.editor.ui.editors.model;

import com.aptana.core.util.StringUtil;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.eclipse.core.resources.IProject;

public abstract class AbstractConfig {

	
	public static final String APP_CONFIG_FOLDER = "";

	public static final String APP_CONFIG_FILE = "config.xml";

	public static final String PROGRAM_CONFIG_FILE = "pandora.xml";

	
	
	/**
	 * Both getResource and addResource build their paths from this project's location; subclasses
	 * return the project they were created with.
	 */
	abstract IProject getProject();

	/**
	 * Joins the project location, a run of separators and "/", then resourceName; addResource
	 * copies to this same path.
	 */
	public String getResource(String resourceName) {
		
		return new StringBuilder().append(getProject().getLocation().toOSString()).append(File.separatorChar)
		.append("/").append(File.separatorChar).append(File.separatorChar).append(resourceName).toString();
	}

	/**
	 * 添加资源
	 * @param resourcePath 源文件路径
	 * @param resourceName 应用里的相对位置, 如"icon.png"
	 */
	public void addResource(String resourcePath, String resourceName) {
		// A null or empty source path means there is nothing to copy, and a missing source file is
		// also skipped below; copy failures are only printed.
		if (StringUtil.isEmpty(resourcePath)) {
			return;
		}

		File srcFile = new File(resourcePath);
		
		File file = new File(new StringBuilder().append(getProject().getLocation().toOSString()).append(File.separatorChar)
				.append("/").append(File.separatorChar).append(File.separatorChar).append(resourceName).toString());

		try {
			if(srcFile.exists()) FileUtils.copyFile(srcFile, file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
