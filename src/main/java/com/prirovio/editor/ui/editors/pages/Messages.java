/*
 * Loads the text labels for the editor pages through Eclipse NLS. The static initializer passes
 * BUNDLE_NAME and this class to NLS.initializeMessages, which assigns each public static String
 * field the value stored under the key of the same name. Callers read the fields directly; there
 * are no methods.
 */
package com.prirovio.editor.ui.editors.pages;

import org.eclipse.osgi.util.NLS;

/**
 * Labels of the editor pages, read from messages.properties beside this class.
 */
public class Messages extends NLS {

	/**
	 * A base name without extension; NLS resolves it to messages.properties in this package, plus
	 * locale variants such as messages_zh.properties when present.
	 */
	private static final String BUNDLE_NAME = "com.prirovio.editor.ui.editors.pages.messages"; //$NON-NLS-1$

	/**
	 * The fields must stay public, static and non-final because NLS assigns them by reflection.
	 * Each field name is the key exactly, case included, so renaming a field without renaming its
	 * key leaves the field with NLS's missing-message text instead of the label.
	 */
	public static String AppEditorPage_AppDesc;
	public static String AppEditorPage_AppInfoEdit;
	public static String AppEditorPage_AppInfoSetting;
	public static String AppEditorPage_AuthInfo;
	public static String AppEditorPage_CameraFeature;
	public static String AppEditorPage_DeviceFeature;
	public static String AppEditorPage_Email;
	public static String AppEditorPage_FileDownloadFeature;
	public static String AppEditorPage_FileIOFeature;
	public static String AppEditorPage_HomePage;
	public static String AppEditorPage_HttpFeature;
	public static String AppEditorPage_LogFeature;
	public static String AppEditorPage_PushFeature;
	public static String AppEditorPage_SettingDesc;
	public static String AppEditorPage_SignInfo;
	public static String AppEditorPage_appIcon;
	public static String AppEditorPage_appid;
	public static String AppEditorPage_developInfo;
	public static String AppEditorPage_landscapeSupport;
	public static String AppEditorPage_refPermission;
	public static String AppEditorPage_screenSupport;
	public static String AppEditorPage_upgradeFeature;
	public static String AppEditorPage_versionNumber;
	/**
	 * A numeric suffix is simply part of the key name; it does not index anything, and each such
	 * key needs its own line in the bundle.
	 */
	public static String AppMarketEditorPage_0;
	public static String AppMarketEditorPage_11;
	public static String AppMarketEditorPage_6;
	public static String AppMarketEditorPage_9;
	public static String AppMarketEditorPage_button_text;
	public static String AppMarketEditorPage_googlePlayAuthFileLabel_text;
	public static String AppMarketEditorPage_googlePlayCertFileLabel_text;
	public static String AppMarketEditorPage_grpAppstore_text;
	public static String AppMarketEditorPage_grpGooglePlay_text;
	public static String AppMarketEditorPage_label_1_text;
	public static String AppMarketEditorPage_label_2_text;
	public static String AppMarketEditorPage_label_text;
	public static String AppMarketEditorPage_lblAppleId_text;
	/**
	 * Keys for ClientInfoEditorPage; names ending in _1 or _2 are separate keys from those without
	 * the suffix, not alternates.
	 */
	public static String ClientInfoEditorPage_0;
	public static String ClientInfoEditorPage_1;
	public static String ClientInfoEditorPage_btnCheckButton_text;
	public static String ClientInfoEditorPage_btnIphone_text;
	public static String ClientInfoEditorPage_btnNewButton_text_1;
	public static String ClientInfoEditorPage_button_1_text;
	public static String ClientInfoEditorPage_button_2_text;
	public static String ClientInfoEditorPage_button_3_text;
	public static String ClientInfoEditorPage_button_4_text;
	public static String ClientInfoEditorPage_button_5_text;
	public static String ClientInfoEditorPage_button_6_text;
	public static String ClientInfoEditorPage_button_text;
	public static String ClientInfoEditorPage_expandableComposite_text;
	public static String ClientInfoEditorPage_label_1_text;
	public static String ClientInfoEditorPage_label_1_text_1;
	public static String ClientInfoEditorPage_label_2_text;
	public static String ClientInfoEditorPage_label_2_text_1;
	public static String ClientInfoEditorPage_label_3_text;
	public static String ClientInfoEditorPage_label_4_text;
	public static String ClientInfoEditorPage_label_5_text;
	public static String ClientInfoEditorPage_label_6_text;
	public static String ClientInfoEditorPage_label_7_text;
	public static String ClientInfoEditorPage_label_text;
	public static String ClientInfoEditorPage_label_text_1;
	public static String ClientInfoEditorPage_label_text_2;
	public static String ClientInfoEditorPage_lblApi_text;
	public static String ClientInfoEditorPage_lblIphone_1_text;
	public static String ClientInfoEditorPage_lblIphone_2_text;
	public static String ClientInfoEditorPage_lblIphone_text;
	public static String ClientInfoEditorPage_tbtmAndroid_text_1;
	public static String ClientInfoEditorPage_tbtmIphone_text_1;
	public static String ClientInfoEditorPage_tbtmNewItem_text;
	/**
	 * Keys for ProgramEditorPage labels; the casing of each name must match the properties file,
	 * as for every field here.
	 */
	public static String ProgramEditorPage_AndroidSetting;
	public static String ProgramEditorPage_AppleDeveloperInfo;
	public static String ProgramEditorPage_AuthFile;
	public static String ProgramEditorPage_BigScreen;
	public static String ProgramEditorPage_Browser;
	public static String ProgramEditorPage_DebugVersion;
	public static String ProgramEditorPage_FormalVersion;
	public static String ProgramEditorPage_HighHorizontalScreen;
	public static String ProgramEditorPage_HighVerticalScreen;
	public static String ProgramEditorPage_HighlightSupport;
	public static String ProgramEditorPage_HorizontalScreen;
	public static String ProgramEditorPage_IOSDesc;
	public static String ProgramEditorPage_IOSInfoEdit;
	public static String ProgramEditorPage_IPadSetting;
	public static String ProgramEditorPage_IPadSupport;
	public static String ProgramEditorPage_IPhoneSetting;
	public static String ProgramEditorPage_IPhoneSupport;
	public static String ProgramEditorPage_LittleScreen;
	public static String ProgramEditorPage_NormalScreen;
	public static String ProgramEditorPage_OrientationSupport;
	public static String ProgramEditorPage_PackageDesc;
	public static String ProgramEditorPage_ProgramIcon;
	public static String ProgramEditorPage_ProgramInfoSetting;
	public static String ProgramEditorPage_SplashPage;
	public static String ProgramEditorPage_SuperBigScreen;
	public static String ProgramEditorPage_VersionInfoEdit;
	public static String ProgramEditorPage_VerticalScreen;
	public static String ProgramEditorPage_alliesStatistics;
	public static String ProgramEditorPage_certificate;
	public static String ProgramEditorPage_prisonBreak;
	public static String ProgramEditorPage_privateKey;
	/**
	 * Keys for ThirdPartyPluginEditorPage; any field added here also needs a matching key in the
	 * bundle.
	 */
	public static String ThirdPartyPluginEditorPage_0;
	public static String ThirdPartyPluginEditorPage_1;
	public static String ThirdPartyPluginEditorPage_button_1_text_1;
	public static String ThirdPartyPluginEditorPage_button_2_text_1;
	public static String ThirdPartyPluginEditorPage_button_text_1;
	public static String ThirdPartyPluginEditorPage_group_1_text;
	public static String ThirdPartyPluginEditorPage_group_text;
	public static String ThirdPartyPluginEditorPage_lblAppid_text;
	public static String ThirdPartyPluginEditorPage_lblAppkey_text;
	public static String ThirdPartyPluginEditorPage_lblAppsecret_text;
	public static String ThirdPartyPluginEditorPage_lblMtjappkey_text;
	public static String ThirdPartyPluginEditorPage_lblMtjchannel_text;

	static {
		// Runs once, on first use of the class, so every field is filled before any caller can
		// read it.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Only the static fields are meant to be used, so no instances are made.
	 */
	private Messages() {
	}
}
