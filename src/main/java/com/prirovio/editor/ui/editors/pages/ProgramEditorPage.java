/*
 * Builds a form-editor page that shows a ProgramConfig's edition, iOS, Apple developer, iPhone,
 * iPad and Android settings as radio buttons, checkboxes, text fields and image pickers. The
 * two-argument constructor stores the owning editor and the config. createFormContent then stacks
 * six collapsible sections in a one-column grid; each builder fills its widgets from the config
 * and registers this page as their listener. Every later selection, text edit or image change goes
 * through widgetSelected, modifyText or the ConfigChangeListener callback into configChanged,
 * which marks the owning editor dirty. This class does not copy widget values back into the
 * ProgramConfig itself; it exposes the widgets through getters instead.
 */
package com.prirovio.editor.ui.editors.pages;

import com.aptana.core.util.StringUtil;
import com.prirovio.editor.ui.editors.AppConfigEditor;
import com.prirovio.editor.ui.editors.component.ImageSelectWidget;
import com.prirovio.editor.ui.editors.listener.ConfigChangeListener;
import com.prirovio.editor.ui.editors.model.ProgramConfig;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.wb.swt.ResourceManager;

/**
 * A form page that is also the single listener for all of its own widgets, so every edit on the
 * page ends up in configChanged.
 */
@Deprecated
public class ProgramEditorPage extends FormPage implements ConfigChangeListener, SelectionListener, ModifyListener {

	/**
	 * Top-level edition and iOS toggles. Like every widget field below, each stays null until
	 * createFormContent has built its section.
	 */
	private Button debugBtn = null;
	private Button formalBtn = null;
	private Button iphoneBtn = null;
	private Button ipadBtn = null;
	private Button prisonBreakBtn = null;
	private Button alliesStatisticsBtn = null;

	/**
	 * iPhone section widgets: two capability checkboxes plus image pickers for two icon sizes and
	 * three splash screens.
	 */
	private Button highlightBtnForIPhone = null;
	private Button orientationBtnForIPhone = null;
	private ImageSelectWidget iphoneIcon57_57 = null;
	private ImageSelectWidget iphoneIcon114_114 = null;
	private ImageSelectWidget iphone3Splash = null;
	private ImageSelectWidget iphone4Splash = null;
	private ImageSelectWidget iphone5Splash = null;

	/**
	 * Android icon pickers, one per screen class shown in the section: super big, big, normal and
	 * tiny.
	 */
	private ImageSelectWidget iconSuperBigForAndroid = null;
	private ImageSelectWidget iconBigForAndroid = null;
	private ImageSelectWidget iconNormalForAndroid = null;
	private ImageSelectWidget iconTinyForAndroid = null;

	/**
	 * Android splash pickers, using the same four screen classes as the icons above.
	 */
	private ImageSelectWidget splashSuperBigForAndroid = null;
	private ImageSelectWidget splashBigForAndroid = null;
	private ImageSelectWidget splashNormalForAndroid = null;
	private ImageSelectWidget splashTinyForAndroid = null;

	/**
	 * iPad section widgets: two capability checkboxes, two icon sizes, and splash pickers for
	 * normal and high variants in each orientation.
	 */
	private Button highlightBtnForIPad = null;
	private Button orientationBtnForIPad = null;
	private ImageSelectWidget ipadIcon72_72 = null;
	private ImageSelectWidget ipadIcon144_144 = null;
	private ImageSelectWidget splashVerticalForIPad = null;
	private ImageSelectWidget splashHorizontalForIPad = null;
	private ImageSelectWidget splashHighVerticalForIPad = null;
	private ImageSelectWidget splashHighHorizontalForIPad = null;

	/**
	 * Apple developer text fields. The two file fields are filled either from the config or by the
	 * Browse buttons.
	 */
	private Text appleIDTxt = null;
	private Text privateKeyPasswordTxt = null;
	private Text authTxt = null;
	private Text certificateTxt = null;

	/**
	 * Owning editor that receives dirty notifications. It is null when the page is built with the
	 * three-argument constructor.
	 */
	private AppConfigEditor configEditor = null;

	/**
	 * Source of every initial widget value and the resolver for image names in getImage.
	 */
	private ProgramConfig programConfig = null;

	/**
	 * Sets neither configEditor nor programConfig. configChanged tolerates the null editor, but
	 * the section builders and the end of createFormContent read both fields, so building content
	 * requires the other constructor.
	 */
	public ProgramEditorPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}

	/**
	 * Uses a fixed page id. The cast means any FormEditor that is not an AppConfigEditor fails
	 * here with a ClassCastException.
	 */
	public ProgramEditorPage(FormEditor editor, ProgramConfig programConfig) {
		super(editor, "com.prirovio.editor.program.config", Messages.ProgramEditorPage_ProgramInfoSetting);
		this.configEditor = (AppConfigEditor) editor;
		this.programConfig = programConfig;
	}

	/**
	 * The call order of the section builders is the on-screen order, because the body is a
	 * single-column grid that stacks children top to bottom.
	 */
	protected void createFormContent(IManagedForm managedForm) {
		super.createFormContent(managedForm);// 调用父类的方法
		FormToolkit toolkit = managedForm.getToolkit(); // 获取 FormToolKit对象
		ScrolledForm form = managedForm.getForm();// 获取 ScrolledForm对象
		form.setText(Messages.ProgramEditorPage_ProgramInfoSetting);
		// One equal-width column, so each section gets its own row. Each section then requests a
		// width hint of 800.
		form.getBody().setLayout(new GridLayout(1, true));

		createEditionSection(toolkit, form); // 创建版本信息Section
		createIOSSection(toolkit, form); // 创建iOS信息Section
		createAppleDeveloperSection(toolkit, form); // 创建Apple开发者信息Section
		createIPhoneSection(toolkit, form); // 创建IPhone信息Section
		createIPadSection(toolkit, form); // 创建IPad信息Section
		createAndroidSection(toolkit, form);
		// Filling the text fields calls setText after modify listeners are attached, which fires
		// modifyText and marks the editor dirty. Resetting the flag here, after every builder has
		// run, makes a freshly opened page start clean.
		configEditor.setPropertyChanged(false);
		configEditor.editorDirtyStateChanged();
	}

	private void createAndroidSection(FormToolkit toolkit, ScrolledForm form) {
		// Without Section.EXPANDED this section starts collapsed; the twistie lets the user open
		// it. The edition, iOS and Apple developer sections do pass EXPANDED.
		Section section = toolkit.createSection(form.getBody(), Section.DESCRIPTION | Section.TWISTIE | Section.TITLE_BAR);
		GridData gd_section = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_section.widthHint = 800;
		section.setLayoutData(gd_section);
		section.setText(Messages.ProgramEditorPage_AndroidSetting);
		Composite parent = toolkit.createComposite(section);
		section.setClient(parent);
		toolkit.adapt(parent);
		// With a null layout, nothing positions the children automatically; every child below is
		// placed by absolute pixel bounds.
		parent.setLayout(null);

		// 图标和缺省图
		Composite composite = new Composite(parent, SWT.NONE);
		// 330 pixels is tall enough for the lowest row: the splash captions sit at y=285 with
		// height 17, ending at 302.
		composite.setBounds(0, 0, 748, 330);
		toolkit.adapt(composite);
		toolkit.paintBordersFor(composite);

		Label iconLabel = new Label(composite, SWT.NONE);
		iconLabel.setBounds(0, 10, 61, 17);
		toolkit.adapt(iconLabel, true, true);
		iconLabel.setText(Messages.ProgramEditorPage_ProgramIcon);

		// getImage shows the configured file if it exists, otherwise the bundled plugin image. For
		// example, a null or empty icon name, or a name whose resolved file is missing, both show
		// the default.
		this.iconSuperBigForAndroid = new ImageSelectWidget(composite, getImage(this.programConfig.getAndroidSectionConfig().getIconSuperBig(),
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/iphone/iphone-icon-retina114x114.png")));
		// The four Android columns sit at x=67, 171, 278 and 384, each 80 wide. Icons span y=10 to
		// 88, and each caption label below sits at y=95.
		this.iconSuperBigForAndroid.setBounds(67, 10, 80, 78);
		toolkit.adapt(iconSuperBigForAndroid, true, true);
		this.iconSuperBigForAndroid.addConfigChangeListener(this);
		// The raw name from the config is handed to the widget separately from the preview Image.
		// This happens after this page is registered as its listener.
		this.iconSuperBigForAndroid.setImageName(this.programConfig.getAndroidSectionConfig().getIconSuperBig());

		Label messageLabel = new Label(composite, SWT.CENTER);
		messageLabel.setBounds(67, 95, 80, 17);
		toolkit.adapt(messageLabel, true, true);
		messageLabel.setText(Messages.ProgramEditorPage_SuperBigScreen);

		this.iconBigForAndroid = new ImageSelectWidget(composite, getImage(this.programConfig.getAndroidSectionConfig().getIconBig(),
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/iphone/iphone-icon-retina114x114.png")));
		this.iconBigForAndroid.setBounds(171, 10, 80, 78);
		toolkit.adapt(this.iconBigForAndroid, true, true);
		this.iconBigForAndroid.addConfigChangeListener(this);
		this.iconBigForAndroid.setImageName(this.programConfig.getAndroidSectionConfig().getIconBig());

		messageLabel = new Label(composite, SWT.CENTER);
		messageLabel.setBounds(171, 95, 80, 17);
		toolkit.adapt(messageLabel, true, true);
		messageLabel.setText(Messages.ProgramEditorPage_BigScreen);

		this.iconNormalForAndroid = new ImageSelectWidget(composite, getImage(this.programConfig.getAndroidSectionConfig().getIconNormal(),
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/iphone/iphone-icon-retina114x114.png")));
		this.iconNormalForAndroid.setBounds(278, 10, 80, 78);
		toolkit.adapt(this.iconNormalForAndroid, true, true);
		this.iconNormalForAndroid.addConfigChangeListener(this);
		this.iconNormalForAndroid.setImageName(this.programConfig.getAndroidSectionConfig().getIconNormal());

		messageLabel = new Label(composite, SWT.CENTER);
		messageLabel.setBounds(278, 95, 80, 17);
		toolkit.adapt(messageLabel, true, true);
		messageLabel.setText(Messages.ProgramEditorPage_NormalScreen);

		this.iconTinyForAndroid = new ImageSelectWidget(composite, getImage(this.programConfig.getAndroidSectionConfig().getIconTiny(),
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/iphone/iphone-icon-retina114x114.png")));
		this.iconTinyForAndroid.setBounds(384, 10, 80, 78);
		toolkit.adapt(this.iconTinyForAndroid, true, true);
		this.iconTinyForAndroid.addConfigChangeListener(this);
		this.iconTinyForAndroid.setImageName(this.programConfig.getAndroidSectionConfig().getIconTiny());

		messageLabel = new Label(composite, SWT.CENTER);
		messageLabel.setBounds(384, 95, 80, 17);
		toolkit.adapt(messageLabel, true, true);
		messageLabel.setText(Messages.ProgramEditorPage_LittleScreen);

		// 开机启动画面和缺省图
		Label splashLabel = new Label(composite, SWT.NONE);
		splashLabel.setBounds(0, 116, 61, 17);
		toolkit.adapt(splashLabel, true, true);
		splashLabel.setText(Messages.ProgramEditorPage_SplashPage);

		this.splashSuperBigForAndroid = new ImageSelectWidget(composite, getImage(this.programConfig.getAndroidSectionConfig().getSplashSuperBig(),
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/iphone/iphone-splash320x480.png")));
		// Splash pickers are 80x160 starting at y=116, so they end at y=276. Their captions are
		// placed at y=285, and the row reuses the four icon column positions.
		this.splashSuperBigForAndroid.setBounds(67, 116, 80, 160);
		toolkit.adapt(this.splashSuperBigForAndroid, true, true);
		this.splashSuperBigForAndroid.addConfigChangeListener(this);
		this.splashSuperBigForAndroid.setImageName(this.programConfig.getAndroidSectionConfig().getSplashSuperBig());

		messageLabel = new Label(composite, SWT.CENTER);
		messageLabel.setBounds(67, 285, 80, 17);
		toolkit.adapt(messageLabel, true, true);
		messageLabel.setText(Messages.ProgramEditorPage_SuperBigScreen);

		this.splashBigForAndroid = new ImageSelectWidget(composite, getImage(this.programConfig.getAndroidSectionConfig().getSplashBig(),
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/iphone/iphone-splash320x480.png")));
		this.splashBigForAndroid.setBounds(171, 116, 80, 160);
		toolkit.adapt(this.splashBigForAndroid, true, true);
		this.splashBigForAndroid.addConfigChangeListener(this);
		this.splashBigForAndroid.setImageName(this.programConfig.getAndroidSectionConfig().getSplashBig());

		messageLabel = new Label(composite, SWT.CENTER);
		messageLabel.setBounds(171, 285, 80, 17);
		toolkit.adapt(messageLabel, true, true);
		messageLabel.setText(Messages.ProgramEditorPage_BigScreen);

		this.splashNormalForAndroid = new ImageSelectWidget(composite, getImage(this.programConfig.getAndroidSectionConfig().getSplashNormal(),
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/iphone/iphone-splash320x480.png")));
		this.splashNormalForAndroid.setBounds(278, 116, 80, 160);
		toolkit.adapt(this.splashNormalForAndroid, true, true);
		this.splashNormalForAndroid.addConfigChangeListener(this);
		this.splashNormalForAndroid.setImageName(this.programConfig.getAndroidSectionConfig().getSplashNormal());

		messageLabel = new Label(composite, SWT.CENTER);
		messageLabel.setBounds(278, 285, 80, 17);
		toolkit.adapt(messageLabel, true, true);
		messageLabel.setText(Messages.ProgramEditorPage_NormalScreen);

		this.splashTinyForAndroid = new ImageSelectWidget(composite, getImage(this.programConfig.getAndroidSectionConfig().getSplashTiny(),
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/iphone/iphone-splash320x480.png")));
		this.splashTinyForAndroid.setBounds(384, 116, 80, 160);
		toolkit.adapt(this.splashTinyForAndroid, true, true);
		this.splashTinyForAndroid.addConfigChangeListener(this);
		this.splashTinyForAndroid.setImageName(this.programConfig.getAndroidSectionConfig().getSplashTiny());

		messageLabel = new Label(composite, SWT.CENTER);
		messageLabel.setBounds(384, 285, 80, 17);
		toolkit.adapt(messageLabel, true, true);
		messageLabel.setText(Messages.ProgramEditorPage_LittleScreen);
	}

	private void createIPadSection(FormToolkit toolkit, ScrolledForm form) {
		Section section = toolkit.createSection(form.getBody(), Section.DESCRIPTION | Section.TWISTIE | Section.TITLE_BAR);
		GridData gd_section = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_section.widthHint = 800;
		section.setLayoutData(gd_section);
		section.setText(Messages.ProgramEditorPage_IPadSetting);
		Composite parent = toolkit.createComposite(section);
		section.setClient(parent);
		toolkit.adapt(parent);
		parent.setLayout(null);

		// 是否支持高清和横屏竖屏切换
		Composite composite = new Composite(parent, SWT.NONE);
		// The container is 778x380 so that the captions shared at y=360 (height 17) still fit.
		composite.setBounds(0, 0, 778, 380);
		toolkit.adapt(composite);
		toolkit.paintBordersFor(composite);
		this.highlightBtnForIPad = new Button(composite, SWT.CHECK);
		this.highlightBtnForIPad.setBounds(0, 0, 98, 17);
		toolkit.adapt(this.highlightBtnForIPad, true, true);
		this.highlightBtnForIPad.setText(Messages.ProgramEditorPage_HighlightSupport);
		this.highlightBtnForIPad.addSelectionListener(this);
		// In SWT, Button.setSelection does not fire a SelectionEvent, so restoring checkbox state
		// from the config does not call configChanged.
		this.highlightBtnForIPad.setSelection(programConfig.getIpadSectionConfig().isSupportHighlight());

		this.orientationBtnForIPad = new Button(composite, SWT.CHECK);
		this.orientationBtnForIPad.setBounds(117, 0, 98, 17);
		toolkit.adapt(this.orientationBtnForIPad, true, true);
		this.orientationBtnForIPad.setText(Messages.ProgramEditorPage_OrientationSupport);
		this.orientationBtnForIPad.addSelectionListener(this);
		this.orientationBtnForIPad.setSelection(programConfig.getIpadSectionConfig().isSupportOrientation());

		// 程序icon和缺省图
		Label label = new Label(composite, SWT.NONE);
		label.setBounds(0, 32, 61, 17);
		toolkit.adapt(label, true, true);
		label.setText(Messages.ProgramEditorPage_ProgramIcon);

		this.ipadIcon72_72 = new ImageSelectWidget(composite, getImage(this.programConfig.getIpadSectionConfig().getIcon72_72(),
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/iphone/iphone-splash320x480.png")));
		// Picker bounds match the icon size named in its caption, 72x72, with the caption below at
		// y=115.
		this.ipadIcon72_72.setBounds(79, 32, 72, 72);
		toolkit.adapt(this.ipadIcon72_72, true, true);
		this.ipadIcon72_72.addConfigChangeListener(this);
		this.ipadIcon72_72.setImageName(this.programConfig.getIpadSectionConfig().getIcon72_72());

		Label messageLabel = new Label(composite, SWT.CENTER);
		messageLabel.setBounds(79, 115, 72, 17);
		toolkit.adapt(messageLabel, true, true);
		messageLabel.setText("72x72"); //$NON-NLS-1$

		this.ipadIcon144_144 = new ImageSelectWidget(composite, getImage(this.programConfig.getIpadSectionConfig().getIcon144_144(),
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/iphone/iphone-splash320x480.png")));
		// The 144x144 picker starts at y=32, so it ends at y=176. Its caption is placed at y=185.
		this.ipadIcon144_144.setBounds(190, 32, 144, 144);
		toolkit.adapt(this.ipadIcon144_144, true, true);
		this.ipadIcon144_144.addConfigChangeListener(this);
		this.ipadIcon144_144.setImageName(this.programConfig.getIpadSectionConfig().getIcon144_144());

		messageLabel = new Label(composite, SWT.CENTER);
		messageLabel.setBounds(190, 185, 144, 17);
		toolkit.adapt(messageLabel, true, true);
		messageLabel.setText("144x144"); //$NON-NLS-1$

		Label splashLabel = new Label(composite, SWT.NONE);
		splashLabel.setBounds(0, 200, 61, 17);
		toolkit.adapt(splashLabel, true, true);
		splashLabel.setText(Messages.ProgramEditorPage_SplashPage);

		this.splashVerticalForIPad = new ImageSelectWidget(composite, getImage(this.programConfig.getIpadSectionConfig().getVerticalBootView(),
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/iphone/iphone-splash320x480.png")));
		// Portrait splash pickers are 80x153 and landscape ones 126x60. All four captions share
		// the baseline y=360, whatever the picker's height.
		this.splashVerticalForIPad.setBounds(79, 200, 80, 153);
		toolkit.adapt(this.splashVerticalForIPad, true, true);
		this.splashVerticalForIPad.addConfigChangeListener(this);
		this.splashVerticalForIPad.setImageName(this.programConfig.getIpadSectionConfig().getVerticalBootView());

		messageLabel = new Label(composite, SWT.CENTER);
		messageLabel.setBounds(79, 360, 80, 17);
		toolkit.adapt(messageLabel, true, true);
		messageLabel.setText(Messages.ProgramEditorPage_VerticalScreen);

		this.splashHorizontalForIPad = new ImageSelectWidget(composite, getImage(this.programConfig.getIpadSectionConfig().getHorizontalBootView(),
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/iphone/iphone-splash320x480.png")));
		this.splashHorizontalForIPad.setBounds(190, 200, 126, 60);
		toolkit.adapt(this.splashHorizontalForIPad, true, true);
		this.splashHorizontalForIPad.addConfigChangeListener(this);
		this.splashHorizontalForIPad.setImageName(this.programConfig.getIpadSectionConfig().getHorizontalBootView());

		messageLabel = new Label(composite, SWT.CENTER);
		messageLabel.setBounds(190, 360, 126, 17);
		toolkit.adapt(messageLabel, true, true);
		messageLabel.setText(Messages.ProgramEditorPage_HorizontalScreen);

		// High-resolution portrait and landscape pickers continue the row at x=348 and x=457,
		// using the same sizes as their normal-resolution counterparts.
		splashHighVerticalForIPad = new ImageSelectWidget(composite, getImage(this.programConfig.getIpadSectionConfig().getVerticalHighBootView(),
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/iphone/iphone-splash320x480.png")));
		splashHighVerticalForIPad.setBounds(348, 200, 80, 153);
		toolkit.adapt(splashHighVerticalForIPad, true, true);
		splashHighVerticalForIPad.addConfigChangeListener(this);
		splashHighVerticalForIPad.setImageName(this.programConfig.getIpadSectionConfig().getVerticalHighBootView());

		messageLabel = new Label(composite, SWT.CENTER);
		messageLabel.setBounds(348, 360, 80, 17);
		toolkit.adapt(messageLabel, true, true);
		messageLabel.setText(Messages.ProgramEditorPage_HighVerticalScreen);

		splashHighHorizontalForIPad = new ImageSelectWidget(composite, getImage(this.programConfig.getIpadSectionConfig().getHorizontalHighBootView(),
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/iphone/iphone-splash320x480.png")));
		splashHighHorizontalForIPad.setBounds(457, 200, 126, 60);
		toolkit.adapt(splashHighHorizontalForIPad, true, true);
		splashHighHorizontalForIPad.addConfigChangeListener(this);
		splashHighHorizontalForIPad.setImageName(this.programConfig.getIpadSectionConfig().getHorizontalHighBootView());

		messageLabel = new Label(composite, SWT.CENTER);
		messageLabel.setBounds(457, 360, 126, 17);
		toolkit.adapt(messageLabel, true, true);
		messageLabel.setText(Messages.ProgramEditorPage_HighHorizontalScreen);
	}

	private void createIPhoneSection(FormToolkit toolkit, ScrolledForm form) {
		Section section = toolkit.createSection(form.getBody(), Section.DESCRIPTION | Section.TWISTIE | Section.TITLE_BAR);
		GridData gd_section = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_section.widthHint = 800;
		section.setLayoutData(gd_section);
		section.setText(Messages.ProgramEditorPage_IPhoneSetting);
		Composite parent = toolkit.createComposite(section);
		section.setClient(parent);
		toolkit.adapt(parent);
		parent.setLayout(null);

		// 是否支持高清和横屏竖屏切换
		Composite composite = new Composite(parent, SWT.NONE);
		// 633x360 holds the splash captions at y=330, which end at 347.
		composite.setBounds(0, 0, 633, 360);
		toolkit.adapt(composite);
		toolkit.paintBordersFor(composite);
		this.highlightBtnForIPhone = new Button(composite, SWT.CHECK);
		this.highlightBtnForIPhone.setBounds(0, 0, 98, 17);
		toolkit.adapt(this.highlightBtnForIPhone, true, true);
		this.highlightBtnForIPhone.setText(Messages.ProgramEditorPage_HighlightSupport);
		this.highlightBtnForIPhone.addSelectionListener(this);
		this.highlightBtnForIPhone.setSelection(programConfig.getIphoneSectionConfig().isSupportHighlight());

		this.orientationBtnForIPhone = new Button(composite, SWT.CHECK);
		this.orientationBtnForIPhone.setBounds(125, 0, 98, 17);
		toolkit.adapt(this.orientationBtnForIPhone, true, true);
		this.orientationBtnForIPhone.setText(Messages.ProgramEditorPage_OrientationSupport);
		this.orientationBtnForIPhone.addSelectionListener(this);
		this.orientationBtnForIPhone.setSelection(programConfig.getIphoneSectionConfig().isSupportOrientation());

		// 程序icon和缺省图
		Label iconLabel = new Label(composite, SWT.NONE);
		iconLabel.setBounds(0, 29, 61, 17);
		toolkit.adapt(iconLabel, true, true);
		iconLabel.setText(Messages.ProgramEditorPage_ProgramIcon);

		this.iphoneIcon57_57 = new ImageSelectWidget(composite, getImage(this.programConfig.getIphoneSectionConfig().getIcon57_57(),
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/iphone/iphone-icon57x57.png")));
		// Icon pickers are sized to their pixel dimensions: 57x57 here and 114x114 below, whose
		// caption at y=150 sits just under its bottom edge at 143.
		this.iphoneIcon57_57.setBounds(80, 29, 57, 57);
		this.iphoneIcon57_57.addConfigChangeListener(this);
		toolkit.adapt(this.iphoneIcon57_57, true, true);
		this.iphoneIcon57_57.setImageName(programConfig.getIphoneSectionConfig().getIcon57_57());

		Label messageLabel = new Label(composite, SWT.CENTER);
		messageLabel.setBounds(80, 90, 57, 17);
		toolkit.adapt(messageLabel, true, true);
		messageLabel.setText("57x57"); //$NON-NLS-1$

		this.iphoneIcon114_114 = new ImageSelectWidget(composite, getImage(this.programConfig.getIphoneSectionConfig().getIcon114_114(),
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/iphone/iphone-icon-retina114x114.png")));
		this.iphoneIcon114_114.setBounds(165, 29, 114, 114);
		this.iphoneIcon114_114.addConfigChangeListener(this);
		toolkit.adapt(this.iphoneIcon114_114, true, true);
		this.iphoneIcon114_114.setImageName(programConfig.getIphoneSectionConfig().getIcon114_114());

		messageLabel = new Label(composite, SWT.CENTER);
		messageLabel.setBounds(165, 150, 114, 17);
		toolkit.adapt(messageLabel, true, true);
		messageLabel.setText("114x114"); //$NON-NLS-1$

		Label bootViewLabel = new Label(composite, SWT.NONE);
		bootViewLabel.setBounds(0, 183, 61, 17);
		toolkit.adapt(bootViewLabel, true, true);
		bootViewLabel.setText(Messages.ProgramEditorPage_SplashPage);

		this.iphone3Splash = new ImageSelectWidget(composite, getImage(this.programConfig.getIphoneSectionConfig().getIphone3BootView(),
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/iphone/iphone-splash320x480.png")));
		// The three iPhone splash pickers are 80x140 at x=74, 183 and 293, spanning y=183 to 323,
		// with captions at y=330.
		this.iphone3Splash.setBounds(74, 183, 80, 140);
		this.iphone3Splash.addConfigChangeListener(this);
		toolkit.adapt(this.iphone3Splash, true, true);
		this.iphone3Splash.setImageName(this.programConfig.getIphoneSectionConfig().getIphone3BootView());

		messageLabel = new Label(composite, SWT.CENTER);
		messageLabel.setBounds(74, 330, 80, 17);
		toolkit.adapt(messageLabel, true, true);
		messageLabel.setText("IPhone3"); //$NON-NLS-1$

		this.iphone4Splash = new ImageSelectWidget(composite, getImage(this.programConfig.getIphoneSectionConfig().getIphone4BootView(),
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/iphone/iphone-splash320x480.png")));
		this.iphone4Splash.setBounds(183, 183, 80, 140);
		this.iphone4Splash.addConfigChangeListener(this);
		toolkit.adapt(this.iphone4Splash, true, true);
		this.iphone4Splash.setImageName(this.programConfig.getIphoneSectionConfig().getIphone4BootView());

		messageLabel = new Label(composite, SWT.CENTER);
		messageLabel.setBounds(183, 330, 80, 17);
		toolkit.adapt(messageLabel, true, true);
		messageLabel.setText("IPhone4/4S"); //$NON-NLS-1$

		this.iphone5Splash = new ImageSelectWidget(composite, getImage(this.programConfig.getIphoneSectionConfig().getIphone5BootView(),
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/iphone/iphone-splash320x480.png")));
		this.iphone5Splash.setBounds(293, 183, 80, 140);
		this.iphone5Splash.addConfigChangeListener(this);
		toolkit.adapt(this.iphone5Splash, true, true);
		this.iphone5Splash.setImageName(this.programConfig.getIphoneSectionConfig().getIphone5BootView());

		messageLabel = new Label(composite, SWT.CENTER);
		messageLabel.setBounds(293, 330, 80, 17);
		toolkit.adapt(messageLabel, true, true);
		messageLabel.setText("IPhone5"); //$NON-NLS-1$
	}

	/**
	 * 创建Apple开发者
	 */
	private void createAppleDeveloperSection(FormToolkit toolkit, ScrolledForm form) {
		// EXPANDED makes this section open on first display, like the edition and iOS sections.
		Section section = toolkit.createSection(form.getBody(), Section.TWISTIE | Section.EXPANDED | Section.DESCRIPTION | Section.TITLE_BAR);
		GridData gd_section = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_section.widthHint = 800;
		section.setLayoutData(gd_section);
		section.setText(Messages.ProgramEditorPage_AppleDeveloperInfo);
		Composite parent = toolkit.createComposite(section);
		section.setClient(parent);
		toolkit.adapt(parent);
		parent.setLayout(null);

		Composite composite = new Composite(parent, SWT.NONE);
		// 674x165 holds four rows at y=0, 39, 79 and 120, with fields ending at x=566.
		composite.setBounds(0, 0, 674, 165);
		toolkit.adapt(composite);
		toolkit.paintBordersFor(composite);

		// 第一行
		Label lblAppleId = new Label(composite, SWT.NONE);
		lblAppleId.setBounds(0, 3, 61, 17);
		toolkit.adapt(lblAppleId, true, true);
		lblAppleId.setText("Apple ID:"); //$NON-NLS-1$

		this.appleIDTxt = new Text(composite, SWT.BORDER);
		this.appleIDTxt.setBounds(101, 0, 465, 23);
		toolkit.adapt(appleIDTxt, true, true);
		this.appleIDTxt.addModifyListener(this);
		// avoidNull turns a null config value into a string, because SWT's Text.setText rejects
		// null with an IllegalArgumentException. This setText also fires modifyText, which the
		// reset at the end of createFormContent undoes.
		this.appleIDTxt.setText(StringUtil.avoidNull(programConfig.getAppleDeveloperSectionConfig().getAppleId()));

		// 第二行
		Label authLabel = new Label(composite, SWT.NONE);
		authLabel.setBounds(0, 39, 61, 17);
		toolkit.adapt(authLabel, true, true);
		authLabel.setText(Messages.ProgramEditorPage_AuthFile);

		// Narrower than the Apple ID field (400 vs 465) to leave room for the Browse button at
		// x=516.
		this.authTxt = new Text(composite, SWT.BORDER);
		this.authTxt.setBounds(101, 39, 400, 23);
		toolkit.adapt(this.authTxt, true, true);
		this.authTxt.addModifyListener(this);
		this.authTxt.setText(StringUtil.avoidNull(programConfig.getAppleDeveloperSectionConfig().getAuthFile()));

		Button authSelectBtn = new Button(composite, SWT.NONE);
		authSelectBtn.setBounds(516, 38, 50, 25);
		authSelectBtn.setText(Messages.ProgramEditorPage_Browser);
		toolkit.adapt(authSelectBtn, true, true);
		// Browse handler: it lets the user pick a file and writes the choice into authTxt.
		authSelectBtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				FileDialog dialog = new FileDialog(authTxt.getShell());
				// FileDialog.open returns null when the user cancels, in which case the field
				// keeps its current text.
				if (dialog.open() == null) {
					return;
				}
				String fileName = dialog.getFileName();
				String filePath = dialog.getFilterPath();
				// Only the bare file name goes into the field, and the full path appears only as
				// the tooltip. Because setText fires modifyText, choosing a file marks the editor
				// dirty.
				authTxt.setText(fileName);
				authTxt.setToolTipText(filePath + File.separatorChar + fileName);
			}
		});

		// 第三行
		Label certificateLabel = new Label(composite, SWT.NONE);
		certificateLabel.setBounds(0, 79, 61, 17);
		toolkit.adapt(certificateLabel, true, true);
		certificateLabel.setText(Messages.ProgramEditorPage_certificate);

		this.certificateTxt = new Text(composite, SWT.BORDER);
		this.certificateTxt.setBounds(101, 79, 400, 23);
		toolkit.adapt(certificateTxt, true, true);
		this.certificateTxt.addModifyListener(this);
		// The certificate field is filled from the config's private key file value, as written.
		this.certificateTxt.setText(StringUtil.avoidNull(programConfig.getAppleDeveloperSectionConfig().getPrivateKeyFile()));

		Button certificateSelectBtn = new Button(composite, SWT.NONE);
		certificateSelectBtn.setBounds(516, 78, 50, 25);
		certificateSelectBtn.setText(Messages.ProgramEditorPage_Browser);
		toolkit.adapt(certificateSelectBtn, true, true);
		// Same browse flow as the auth file button, but it targets certificateTxt.
		certificateSelectBtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				FileDialog dialog = new FileDialog(certificateTxt.getShell());
				if (dialog.open() == null) {
					return;
				}
				String fileName = dialog.getFileName();
				String filePath = dialog.getFilterPath();
				certificateTxt.setText(fileName);
				certificateTxt.setToolTipText(filePath + File.separatorChar + fileName);
			}
		});

		// 第四行
		Label privateKeyLabel = new Label(composite, SWT.NONE);
		privateKeyLabel.setBounds(0, 123, 61, 17);
		toolkit.adapt(privateKeyLabel, true, true);
		privateKeyLabel.setText(Messages.ProgramEditorPage_privateKey);

		this.privateKeyPasswordTxt = new Text(composite, SWT.BORDER);
		this.privateKeyPasswordTxt.setBounds(101, 120, 465, 23);
		toolkit.adapt(privateKeyPasswordTxt, true, true);
		this.privateKeyPasswordTxt.addModifyListener(this);
		// As with the other text fields, attaching the listener before setText means this initial
		// fill also triggers configChanged.
		this.privateKeyPasswordTxt.setText(StringUtil.avoidNull(programConfig.getAppleDeveloperSectionConfig().getPrivateKeyPassword()));

	}

	/**
	 * 创建iOS信息配置
	 */
	private void createIOSSection(FormToolkit toolkit, ScrolledForm form) {
		// Unlike the edition section, this section also sets a description line under its title.
		Section section = toolkit.createSection(form.getBody(), Section.TWISTIE | Section.EXPANDED | Section.DESCRIPTION | Section.TITLE_BAR);
		GridData gd_section = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_section.widthHint = 800;
		section.setLayoutData(gd_section);
		section.setText(Messages.ProgramEditorPage_IOSInfoEdit);
		section.setDescription(Messages.ProgramEditorPage_IOSDesc);
		Composite parent = toolkit.createComposite(section);
		section.setClient(parent);
		toolkit.adapt(parent);
		parent.setLayout(null);

		// The four iOS checkboxes sit in one row at x=0, 104, 208 and 312, each 98 wide with 6
		// pixels between them.
		this.iphoneBtn = new Button(parent, SWT.CHECK);
		this.iphoneBtn.setBounds(0, 10, 98, 17);
		toolkit.adapt(this.iphoneBtn, true, true);
		this.iphoneBtn.setText(Messages.ProgramEditorPage_IPhoneSupport);
		this.iphoneBtn.addSelectionListener(this);
		this.iphoneBtn.setSelection(programConfig.getIosSectionConfig().isSupportIPhone());

		this.ipadBtn = new Button(parent, SWT.CHECK);
		this.ipadBtn.setBounds(104, 10, 98, 17);
		toolkit.adapt(this.ipadBtn, true, true);
		this.ipadBtn.setText(Messages.ProgramEditorPage_IPadSupport);
		this.ipadBtn.addSelectionListener(this);
		this.ipadBtn.setSelection(programConfig.getIosSectionConfig().isSupportIPad());

		this.prisonBreakBtn = new Button(parent, SWT.CHECK);
		this.prisonBreakBtn.setBounds(208, 10, 98, 17);
		toolkit.adapt(this.prisonBreakBtn, true, true);
		this.prisonBreakBtn.setText(Messages.ProgramEditorPage_prisonBreak);
		this.prisonBreakBtn.addSelectionListener(this);
		this.prisonBreakBtn.setSelection(programConfig.getIosSectionConfig().isSupportPrisonBreak());

		this.alliesStatisticsBtn = new Button(parent, SWT.CHECK);
		this.alliesStatisticsBtn.setBounds(312, 10, 98, 17);
		toolkit.adapt(this.alliesStatisticsBtn, true, true);
		this.alliesStatisticsBtn.setText(Messages.ProgramEditorPage_alliesStatistics);
		this.alliesStatisticsBtn.addSelectionListener(this);
		this.alliesStatisticsBtn.setSelection(programConfig.getIosSectionConfig().isSupportAlliesStatistics());

	}

	/**
	 * 创建版本配置信息
	 */
	protected void createEditionSection(FormToolkit toolkit, ScrolledForm form) {
		// Edition section: two radio buttons decide between the debug and formal build.
		Section section = toolkit.createSection(form.getBody(), Section.TWISTIE | Section.EXPANDED | Section.DESCRIPTION | Section.TITLE_BAR);
		GridData gd_section = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_section.widthHint = 800;
		section.setLayoutData(gd_section);
		section.setText(Messages.ProgramEditorPage_VersionInfoEdit);
		section.setDescription(Messages.ProgramEditorPage_PackageDesc);

		Composite parent = toolkit.createComposite(section);
		toolkit.paintBordersFor(parent);
		section.setClient(parent);
		toolkit.adapt(parent);

		// Radio buttons with the same parent form one SWT group, so selecting one clears the
		// other.
		this.debugBtn = new Button(parent, SWT.RADIO);
		this.debugBtn.setBounds(0, 10, 97, 17);
		toolkit.adapt(this.debugBtn, true, true);
		this.debugBtn.setText(Messages.ProgramEditorPage_DebugVersion);
		this.debugBtn.addSelectionListener(this);
		this.debugBtn.setSelection(programConfig.getEditionSectionConfig().isDebug());

		this.formalBtn = new Button(parent, SWT.RADIO);
		this.formalBtn.setBounds(103, 10, 97, 17);
		toolkit.adapt(this.formalBtn, true, true);
		this.formalBtn.setText(Messages.ProgramEditorPage_FormalVersion);
		this.formalBtn.addSelectionListener(this);
		// Formal is seeded with the negation of isDebug, so exactly one of the two radios starts
		// selected.
		this.formalBtn.setSelection(!programConfig.getEditionSectionConfig().isDebug());
	}

	/**
	 * Checkbox toggles and radio changes land here. Switching radios fires events on both the
	 * newly selected and the deselected button, so configChanged can run twice for one click; that
	 * is harmless because it only sets a flag.
	 */
	public void widgetSelected(SelectionEvent e) {
		this.configChanged();
	}

	/**
	 * Default selection, such as pressing Enter on a focused button, is treated as a change as
	 * well.
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		this.configChanged();
	}

	/**
	 * Fires for every text change in the four Apple developer fields, whether typed, browsed or
	 * set programmatically.
	 */
	public void modifyText(ModifyEvent e) {
		this.configChanged();
	}

	/**
	 * The shared sink for all change notifications. It logs to standard output, then sets the
	 * editor's changed flag and asks it to refresh its dirty state. The null check covers pages
	 * built without an editor.
	 */
	public void configChanged() {
		System.out.println("监控到配置文件变化");
		if (this.configEditor != null) {
			this.configEditor.setPropertyChanged(true);
			this.configEditor.editorDirtyStateChanged();
		}
	}

	public void handleEvent(Event event) {
	}

	/**
	 * Resolves imageName through programConfig.getResource and loads it only if that path exists
	 * on disk; every other case, including a null or empty name, returns defaultImage. Each
	 * success creates a new Image from the file rather than reusing one.
	 */
	private Image getImage(String imageName, Image defaultImage) {
		if (StringUtil.isNotEmpty(imageName)) {
			File file = new File(programConfig.getResource(imageName));
			if (file.exists()) {
				return new Image(null, programConfig.getResource(imageName));
			}
		}
		return defaultImage;
	}

	/**
	 * The getters return the live widgets, not their values, so callers read current state from
	 * them. Each returns null until createFormContent has built the matching section.
	 */
	public Button getDebugBtn() {
		return this.debugBtn;
	}

	public Button getFormalBtn() {
		return this.formalBtn;
	}

	public Button getIphoneBtn() {
		return this.iphoneBtn;
	}

	public Button getIpadBtn() {
		return this.ipadBtn;
	}

	public Button getPrisonBreakBtn() {
		return this.prisonBreakBtn;
	}

	public Button getAlliesStatisticsBtn() {
		return this.alliesStatisticsBtn;
	}

	public Text getAppleIDTxt() {
		return this.appleIDTxt;
	}

	public Text getPrivateKeyPasswordTxt() {
		return this.privateKeyPasswordTxt;
	}

	public Text getAuthTxt() {
		return this.authTxt;
	}

	public Text getCertificateTxt() {
		return this.certificateTxt;
	}

	public Button getHighlightBtnForIPhone() {
		return this.highlightBtnForIPhone;
	}

	public Button getOrientationBtnForIPhone() {
		return this.orientationBtnForIPhone;
	}

	public ImageSelectWidget getIphoneIcon57_57() {
		return this.iphoneIcon57_57;
	}

	public ImageSelectWidget getIphoneIcon114_114() {
		return this.iphoneIcon114_114;
	}

	public ImageSelectWidget getIphone3Splash() {
		return this.iphone3Splash;
	}

	public ImageSelectWidget getIphone4Splash() {
		return this.iphone4Splash;
	}

	public ImageSelectWidget getIphone5Splash() {
		return this.iphone5Splash;
	}

	public ImageSelectWidget getIconSuperBigForAndroid() {
		return this.iconSuperBigForAndroid;
	}

	public ImageSelectWidget getIconBigForAndroid() {
		return this.iconBigForAndroid;
	}

	public ImageSelectWidget getIconNormalForAndroid() {
		return this.iconNormalForAndroid;
	}

	public ImageSelectWidget getIconTinyForAndroid() {
		return this.iconTinyForAndroid;
	}

	public ImageSelectWidget getSplashSuperBigForAndroid() {
		return this.splashSuperBigForAndroid;
	}

	public ImageSelectWidget getSplashBigForAndroid() {
		return this.splashBigForAndroid;
	}

	public ImageSelectWidget getSplashNormalForAndroid() {
		return this.splashNormalForAndroid;
	}

	public ImageSelectWidget getSplashTinyForAndroid() {
		return this.splashTinyForAndroid;
	}

	public Button getHighlightBtnForIPad() {
		return this.highlightBtnForIPad;
	}

	public Button getOrientationBtnForIPad() {
		return this.orientationBtnForIPad;
	}

	public ImageSelectWidget getIpadIcon72_72() {
		return this.ipadIcon72_72;
	}

	public ImageSelectWidget getIpadIcon144_144() {
		return this.ipadIcon144_144;
	}

	public ImageSelectWidget getSplashVerticalForIPad() {
		return this.splashVerticalForIPad;
	}

	public ImageSelectWidget getSplashHorizontalForIPad() {
		return this.splashHorizontalForIPad;
	}

	public ImageSelectWidget getSplashHighVerticalForIPad() {
		return this.splashHighVerticalForIPad;
	}

	public ImageSelectWidget getSplashHighHorizontalForIPad() {
		return this.splashHighHorizontalForIPad;
	}

	/**
	 * Returns the owning editor, which is null for pages built with the three-argument
	 * constructor.
	 */
	public AppConfigEditor getConfigEditor() {
		return this.configEditor;
	}

	/**
	 * Returns the same ProgramConfig instance that seeded the widgets. This page does not write
	 * edits back into it.
	 */
	public ProgramConfig getProgramConfig() {
		return this.programConfig;
	}
}
