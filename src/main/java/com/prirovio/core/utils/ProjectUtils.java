package com.prirovio.core.utils;

import com.prirovio.core.exception.ConvertProjectException;
import com.prirovio.core.mobile.model.ManifastConfiguration;
import com.prirovio.core.project.MKeyProject;

import java.io.File;

import org.eclipse.core.resources.IProject;

/**
 * Reads app project facts from a workspace project; the appid is the id of its manifest.json.
 */
public class ProjectUtils {

	public static final String MANIFEST_FILE = "manifest.json";

	/**
	 * @throws ConvertProjectException when the project is missing, closed, or has no manifest.json
	 */
	public static MKeyProject convertToMKey(IProject project) throws ConvertProjectException {
		if (project == null || !project.exists() || !project.isOpen()) {
			throw new ConvertProjectException("项目不存在或未打开: " + project);
		}
		File manifest = project.getFile(MANIFEST_FILE).getLocation().toFile();
		if (!manifest.isFile()) {
			throw new ConvertProjectException("项目中没有" + MANIFEST_FILE + ": " + project.getName());
		}
		try {
			return new MKeyProject(ManifastConfiguration.load(manifest).getAppid());
		} catch (Exception e) {
			throw new ConvertProjectException("无法读取" + MANIFEST_FILE + ": " + project.getName(), e);
		}
	}

	/**
	 * The project's appid, or null when it cannot be had; never throws.
	 */
	public static String getAppid(IProject project) {
		try {
			return convertToMKey(project).getAppid();
		} catch (ConvertProjectException e) {
			return null;
		}
	}
}
