package com.prirovio.core.project;

import com.prirovio.editor.core.models.client.Permission;
import com.prirovio.editor.ui.editors.model.AppConfig2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * App project defaults.
 */
public class MKeyConfig {

	/**
	 * 默认权限: one feature for each permission an app can ask for.
	 */
	public static final List<Permission.Feature> defaultFeatures = Collections.unmodifiableList(Arrays.asList(
			new Permission.Feature(AppConfig2.PERMISSION_LOG), new Permission.Feature(AppConfig2.PERMISSION_DEVICE),
			new Permission.Feature(AppConfig2.PERMISSION_CAMERA), new Permission.Feature(AppConfig2.PERMISSION_DOWNLOAD),
			new Permission.Feature(AppConfig2.PERMISSION_FILEIO), new Permission.Feature(AppConfig2.PERMISSION_PUSH),
			new Permission.Feature(AppConfig2.PERMISSION_UPGRADE), new Permission.Feature(AppConfig2.PERMISSION_HTTP)));
}
