/*
 * Builds and runs one Eclipse form page that edits a ManifastConfiguration: app info texts,
 * orientation toggles, platform toggles, image selectors for each platform's icons and splash
 * screens, and optional statistics and push plugin settings. setAppConfig must supply the
 * configuration before createFormContent runs. createFormContent builds the fixed sections, binds
 * four texts through JFace data binding, then calls updateTargets to rebuild the platform and
 * plugin sections from the model. SWT Modify and Selection events reach handleEvent, which calls
 * configChanged; that marks the editor dirty and copies each live widget's value back into the
 * model. showVerificationInfo walks the widget tree by WIDGET_ID tags and decorates the fields
 * named in verification results.
 */
package com.prirovio.editor.ui.editors.pages;

import com.aptana.core.logging.IdeLog;
import com.aptana.core.util.CollectionsUtil;
import com.aptana.core.util.StringUtil;
import com.aptana.editor.common.contentassist.Helper;
import com.prirovio.core.mobile.model.ManifastConfiguration;
import com.prirovio.core.mobile.model.plugins.IGexinPush;
import com.prirovio.core.mobile.model.plugins.MKeyPush;
import com.prirovio.core.mobile.model.plugins.Plugins;
import com.prirovio.core.mobile.model.plugins.UMengStatics;
import com.prirovio.core.mobile.verification.VerificationInfo;
import com.prirovio.core.stats.Stats;
import com.prirovio.editor.ui.EditorPlugin;
import com.prirovio.editor.ui.IAppConfigAware;
import com.prirovio.editor.ui.editors.AppConfigEditor;
import com.prirovio.editor.ui.editors.component.ImageSelectWidget;
import com.prirovio.editor.ui.editors.listener.ConfigChangeListener;
import com.prirovio.ui.widget.PrettyToggleButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.typed.PojoProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;

/**
 * The page is the SWT listener added to texts and check buttons, and it is registered as
 * ConfigChangeListener on every ImageSelectWidget. initSections tears down and rebuilds the
 * iPhone, iPad, Android and plugin sections, so fields that point at their widgets may hold
 * disposed controls. That is why every such access is guarded with Helper.okToUse.
 */
@SuppressWarnings("restriction")
public class BasicInfoEditorPage extends FormPage implements IAppConfigAware, ConfigChangeListener {

	/**
	 * Marker that updatePluginsTarget puts in Event.data when it replays a check button's
	 * selection. handleEvent ignores events carrying it, so restoring plugin panels from the model
	 * neither marks the editor dirty nor runs updateModels.
	 */
	private static final String NO_UPDATE = "no-update"; //$NON-NLS-1$

	/**
	 * android selector
	 */
	private ImageSelectWidget androidMdpiIconSelectWidget;
	private ImageSelectWidget androidLdpiIconSelectWidget;
	private ImageSelectWidget androidHdpiIconSelectWidget;
	private ImageSelectWidget androidXhdpiIconSelectWidget;
	private ImageSelectWidget androidXxhdpiIconSelectWidget;
	/**
	 * Splash selectors for the same five densities. updateAndroidTargets and updateAndroidModels
	 * copy each one to and from splashscreen.android, skipping widgets that are not built or are
	 * disposed.
	 */
	private ImageSelectWidget androidMdpiSplashSelectWidget;
	private ImageSelectWidget androidLdpiSplashSelectWidget;
	private ImageSelectWidget androidHdpiSplashSelectWidget;
	private ImageSelectWidget androidXhdpiSplashSelectWidget;
	private ImageSelectWidget androidXxhdpiSplashSelectWidget;

	/**
	 * gravity orientation selector
	 */
	private PrettyToggleButton portraitButton;
	/**
	 * Each orientation toggle is wired by addOrientationListener to one value in
	 * distribute.orientation, and updateTargets sets all four selections from that list.
	 */
	private PrettyToggleButton upsideDownButton;
	private PrettyToggleButton landscapeLeftButton;
	private PrettyToggleButton landscapeRightButton;
	
	/**
	 * Key under which widgets store a dotted verification id with setData.
	 * showCompositeVerificationInfo matches these ids against VerificationInfo ids to decide which
	 * controls get error decorations.
	 */
	private static final String WIDGET_ID = "widgetId"; //$NON-NLS-1$
	/**
	 * Model edited by this page. It must be set through setAppConfig before createFormContent,
	 * because construction, listeners and bindings all dereference it without null checks.
	 */
	private ManifastConfiguration configuration = null;
	/**
	 * Created first at the end of createDeviceComposite and replaced in createFormContent; only
	 * the replacement stays live.
	 */
	private DataBindingContext bindingContext = null;
	/**
	 * ios devices selector
	 */
	private PrettyToggleButton iOSSelectButton;
	/**
	 * The iPhone and iPad toggles are sub-choices of iOSSelectButton. They stay hidden until iOS
	 * is selected, and updateIOSDevices encodes their two selections into the apple.devices
	 * string.
	 */
	private PrettyToggleButton iPhoneSelectButton;
	private PrettyToggleButton iPadSelectButton;
	private PrettyToggleButton androidSelectButton;
	/**
	 * Owning editor. It is used for the dirty flag, for the project tree in the entry page
	 * chooser, and for the editor-level configChanged call made by the orientation toggles.
	 */
	private AppConfigEditor appEditor = null;
	/**
	 * toolkit and parent are captured in createFormContent so that initSections can rebuild
	 * sections later from listeners. parent is the form body, which holds the sections in a
	 * one-column grid.
	 */
	private FormToolkit toolkit;
	private Composite parent;
	/**
	 * Image selectors of the iPhone and iPad sections. They are reassigned each time initSections
	 * rebuilds those sections, and older instances are disposed along with their section.
	 */
	private ImageSelectWidget iPhoneIconNormalSelectWidget;
	private ImageSelectWidget iPhoneIconRetinaSelectWidget;
	private ImageSelectWidget iPhoneSplashDefaultSelectWidget;
	private ImageSelectWidget iPhoneSplashRetina35SelectWidget;
	private ImageSelectWidget iPhoneSplashRetina40SelectWidget;
	private ImageSelectWidget iPadIconNormalSelectWidget;
	private ImageSelectWidget iPadIconRetinaSelectWidget;
	private ImageSelectWidget iPadSplashPortraitSelectWidget;
	private ImageSelectWidget iPadSplashPortrait_retinaSelectWidget;
	private ImageSelectWidget iPadSplashLandscapeSelectWidget;
	private ImageSelectWidget iPadSplashLandscape_retinaSelectWidget;
	/**
	 * Both check boxes mirror one model value, icons.ios.prerendered. Each one's listener copies
	 * its state to the other box when that box is live.
	 */
	private Button iPhoneHighlightButton;
	private Button iPadHighlightButton;
	/**
	 * Built only while distribute.plugins is non-null. initSections disposes and recreates it but
	 * keeps its expanded state.
	 */
	protected Section pluginSection;
	private Text homePageText;
	/**
	 * umengCheckButton has its own selection adapter, while the mkey and ige buttons are handled
	 * by a GroupButton. The umeng panel therefore stays independent of the single-choice push
	 * group.
	 */
	private Button umengCheckButton;
	private Button mkeyCheckButton;
	private Button igeCheckButton;
	private Text versionNameText;
	/**
	 * True while createFormContent runs. The platform toggle listeners skip initSections and
	 * configChanged while it holds, leaving section building and the dirty flag to the end of
	 * createFormContent.
	 */
	private boolean isFirstInit = true;
	
	/**
	 * Create the form page.
	 * 
	 * @param id
	 * @param title
	 */
	public BasicInfoEditorPage(AppConfigEditor editor, String id, String title) {
		super(editor, id, title);
		// The same editor passed to FormPage, kept with its AppConfigEditor type for the
		// dirty-flag, project and configChanged calls.
		this.appEditor = editor;
	}

	/**
	 * Create contents of the form.
	 * 
	 * @param managedForm
	 */
	@Override
	protected void createFormContent(IManagedForm managedForm) {
		super.createFormContent(managedForm);
		// The toolkit and the form body are kept in fields because plugin and platform listeners
		// rebuild sections long after this method returns.
		this.toolkit = managedForm.getToolkit();
		this.parent = managedForm.getForm().getBody();
		parent.setForeground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_NORMAL_SHADOW));
		parent.setBackground(getThemeBackgroundColor());
		// A single column stacks each section vertically in creation order, and initSections
		// relies on that order when it recreates platform sections.
		GridLayout gridLayout = new GridLayout(1, true);
		parent.setLayout(gridLayout);

		// Builds the fixed app info section. Through createDeviceComposite this also creates the
		// platform toggles and a first binding context.
		createAppInfoSection(toolkit, parent);
		// 数据绑定: createDeviceComposite already bound the fields once; that context is replaced.
		this.bindingContext.dispose();
		this.bindingContext = initDataBindings();
		// Copies the model's name, id, launch path and version name into the four bound texts.
		// PojoProperties observables do not notice model changes on their own, so this pull is
		// what fills them.
		this.bindingContext.updateTargets();

		// Modify listeners go on before updateTargets, so the setText calls made there reach
		// handleEvent and configChanged. That is why the dirty flag is cleared right afterwards.
		addModifyListener();

		// Rebuilds the platform and plugin sections through initSections, then sets the
		// orientation, text and iOS selections from the model.
		updateTargets();
		// Clears the dirty state raised by the programmatic setText and selection calls above, so
		// merely opening the page does not mark the editor changed.
		appEditor.setPropertyChanged(false);
		// From here on, the platform toggle listeners rebuild sections and report changes.
		isFirstInit = false;
	}

	/**
	 * Tears down and recreates the iPhone, iPad, Android and plugin sections to match
	 * configuration.get_platforms() and whether a Plugins object exists. It is called from
	 * updateTargets, from the platform toggles and from the plugin check box.
	 */
	protected void initSections(FormToolkit toolkit, Composite parent) {

		Composite appInfoComposite = null;
		// The app info composite is found through appidText's parent and hidden during the
		// rebuild. The finally block shows it again even if rebuilding throws.
		if (Helper.okToUse(appidText)) {
			appInfoComposite = appidText.getParent();
		}
		if (Helper.okToUse(appInfoComposite))
			appInfoComposite.setVisible(false);
		try {
			// Defaults to expanded when no live plugin section exists, so a newly added plugin
			// section opens.
			boolean pluginSectionExpanded = true;
			if (Helper.okToUse(pluginSection))
				pluginSectionExpanded = pluginSection.isExpanded();
			// The body sits under a Form inside the ScrolledForm, so two getParent calls reach the
			// ScrolledForm. The scroll offset is saved here and restored after the relayout; if
			// the cast fails, the catch block handles it.
			ScrolledForm scrolledForm = (ScrolledForm) parent.getParent().getParent();
			int selectOffset = scrolledForm.getVerticalBar().getSelection();
			// All four sections are disposed even when they are already correct, so every rebuild
			// starts empty and adds sections back in a known order.
			closeSection(iPhoneSection);
			closeSection(iPadSection);
			closeSection(androidSection);
			closeSection(pluginSection);

			// A copy is walked, so this loop is not affected by changes to the model's list while
			// sections are being built.
			List<String> platforms = new ArrayList<String>(configuration.get_platforms());
			int size = platforms.size();
			for (int i = 0; i < size; i++) {
				// Walks from the last platform to the first, and only the first one created, which
				// is the last in the list, is expanded. Example: [iPhone, android] creates the
				// Android section first, expanded, then the iPhone section, collapsed, both
				// appended below the app info section.
				int index = size - 1 - i;
				String platform = platforms.get(index);
				createPlatformSection(platform, i == 0);
			}

			// pluginSection was just disposed, so okToUse is false here and the section is rebuilt
			// whenever plugins exist; with null plugins, no plugin section remains.
			if (configuration.getPlus().getDistribute().getPlugins() != null && !Helper.okToUse(pluginSection)) {
				pluginSection = createPluginSection(toolkit, parent);
			}
			if (Helper.okToUse(pluginSection))
				pluginSection.setExpanded(pluginSectionExpanded);
			if (Helper.okToUse(parent))
				parent.layout(true);
			// Restoring the scroll bar value alone does not move the content. The synthetic
			// Selection event lets the form's own scroll-bar listener scroll to the restored
			// offset.
			scrolledForm.getVerticalBar().setSelection(selectOffset);
			scrolledForm.getVerticalBar().notifyListeners(SWT.Selection, new Event());
		} catch (Exception e) {
			// A failure during the rebuild is reported to Stats rather than thrown, leaving
			// whatever sections were created before it.
			Stats.addExceptionInfo(e);
		} finally {
			if (Helper.okToUse(appInfoComposite))
				appInfoComposite.setVisible(true);
		}
	}

	/**
	 * Handles a single platform name; names other than iPad, iPhone and android are ignored. It
	 * also selects the matching toggle when that toggle is live and unselected, so a platform
	 * listed in the model shows as chosen.
	 */
	private void createPlatformSection(String platform, boolean first) {
		if ("iPad".equals(platform)) { //$NON-NLS-1$
			if (Helper.okToUse(iPadSelectButton) && !iPadSelectButton.isSelect()) {
				iPadSelectButton.setSelect(true);
			}
			// Builds the section only when none is live, so a name listed twice yields a single
			// section. The second occurrence finds the first one live.
			if (!Helper.okToUse(iPadSection)) {
				iPadSection = createIPadSection(toolkit, parent);
				iPadSection.setExpanded(first);
			}
		} else if ("iPhone".equals(platform)) { //$NON-NLS-1$
			if (Helper.okToUse(iPhoneSelectButton) && !iPhoneSelectButton.isSelect()) {
				iPhoneSelectButton.setSelect(true);
			}
			if (!Helper.okToUse(iPhoneSection)) {
				iPhoneSection = createIPhoneSection(toolkit, parent);
				iPhoneSection.setExpanded(first);
			}
		} else if ("android".equals(platform)) { //$NON-NLS-1$
			if (Helper.okToUse(androidSelectButton) && !androidSelectButton.isSelect()) {
				androidSelectButton.setSelect(true);
			}
			if (!Helper.okToUse(androidSection)) {
				androidSection = createAndroidSection(toolkit, parent);
				androidSection.setExpanded(first);
			}
		}
	}

	/**
	 * 创建插件设置Section
	 * 
	 * @param toolkit
	 * @param parent
	 */
	protected Section createPluginSection(FormToolkit toolkit, final Composite parent) {
		// 插件设置控件
		final Section pluginSection = toolkit.createSection(parent,
				Section.TWISTIE | Section.TITLE_BAR);

		// Starts expanded; initSections then applies the expanded state it saved before the
		// rebuild.
		pluginSection.setExpanded(true);
		toolkit.adapt(pluginSection);
		toolkit.paintBordersFor(pluginSection);
		pluginSection.setText("插件设置");
		pluginSection.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		configureSectionTitleBar(pluginSection);

		Composite pluginComposite = toolkit.createComposite(pluginSection, SWT.NONE);
		toolkit.paintBordersFor(pluginComposite);
		toolkit.adapt(pluginComposite);
		// The composite is the section's client, so collapsing the section hides the statistics
		// and push panels together.
		pluginSection.setClient(pluginComposite);
		pluginComposite.setLayout(new GridLayout(1, true));
		pluginComposite.setBackground(getThemeBackgroundColor());

		// 统计插件
		createStaticsPluginComposite(toolkit, pluginComposite);

		// 分隔符
		Label separator = toolkit.createSeparator(pluginComposite, SWT.SEPARATOR | SWT.HORIZONTAL);
		separator.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW));
		toolkit.adapt(separator, true, true);
		separator.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		separator.setForeground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW));

		// The push panel is created after the separator and sits below the statistics panel,
		// because the one-column grid keeps creation order.
		createPushPluginComposite(toolkit, pluginComposite);

		// Runs after both panels exist, so it can tick the check buttons for plugin entries
		// already in the model and replay their selection to build the detail fields.
		updatePluginsTarget();
		return pluginSection;
	}

	/**
	 * 创建推送插件Composite
	 * 
	 * @param toolkit
	 * @param pluginComposite
	 */
	protected void createPushPluginComposite(FormToolkit toolkit, Composite pluginComposite) {
		// 推送插件
		final Composite pushPluginComposite = new Composite(pluginComposite, SWT.NONE);
		// This GridData is shared with the GroupButton below. The group resets its heightHint to
		// 80 when no push button remains selected.
		GridData gd_pushPluginComposite = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd_pushPluginComposite.heightHint = 80;
		pushPluginComposite.setLayoutData(gd_pushPluginComposite);
		pushPluginComposite.setBackground(getThemeBackgroundColor());

		// The group gets pluginComposite, not pushPluginComposite, so handler panels are created
		// as children of the section's client composite.
		GroupButton group = new GroupButton(pluginComposite, gd_pushPluginComposite);

		Label pushLabel = new Label(pushPluginComposite, SWT.NONE);
		pushLabel.setText("推送插件");
		pushLabel.setFont(SWTResourceManager.getFont("微软雅黑", 9, SWT.BOLD)); //$NON-NLS-1$
		pushLabel.setBounds(10, 10, 61, 17);
		toolkit.adapt(pushLabel, true, true);
		pushLabel.setBackground(getThemeBackgroundColor());

		// 数字天堂服务
		mkeyCheckButton = new Button(pushPluginComposite, SWT.CHECK);
		mkeyCheckButton.setText("数字天堂(MKey5)");
		mkeyCheckButton.setBounds(170, 40, 117, 17);
		// The page is registered as a Selection listener before the group's adapter. A NO_UPDATE
		// replay therefore skips configChanged in handleEvent but still lets the group build the
		// panel.
		mkeyCheckButton.addListener(SWT.Selection, this);
		toolkit.adapt(mkeyCheckButton, true, true);
		mkeyCheckButton.setBackground(getThemeBackgroundColor());

		// Handler for the mkey push panel. createContents builds the server field and ensures a
		// MKeyPush model entry exists; dispose removes the panel and clears that entry.
		group.addButton(mkeyCheckButton, new IShowContentsHandler() {

			private Composite composite = null;

			@Override
			public void dispose() {
				// Only a live panel triggers the model reset, so a dispose call from GroupButton
				// for a panel that was never shown leaves mkeypush untouched.
				if (Helper.okToUse(composite)) {
					composite.dispose();
					composite = null;
					if (configuration.getPlus().getDistribute().getPlugins() != null)
						configuration.getPlus().getDistribute().getPlugins().getPush().setMkeypush(null);
				}
			}

			@Override
			public void createContents(Composite parent) {
				composite = new Composite(parent, SWT.NONE);
				int headerHeight = 0;
				// With headerHeight 0 the panel fills the whole parent area from the top, using
				// the parent's size at the moment of creation.
				composite.setBounds(0, headerHeight, parent.getSize().x, parent.getSize().y - headerHeight);
				composite.setBackground(getThemeBackgroundColor());

				Label lblServer = new Label(composite, SWT.NONE);
				lblServer.setText("server:"); //$NON-NLS-1$
				lblServer.setAlignment(SWT.RIGHT);
				lblServer.setBounds(0, 3, 80, 17);
				toolkit.adapt(lblServer, true, true);
				lblServer.setBackground(getThemeBackgroundColor());

				mkeyPushServerText = new Text(composite, SWT.BORDER);
				mkeyPushServerText.setBounds(108, 0, 329, 23);
				toolkit.adapt(mkeyPushServerText, true, true);
				// addRequiredTips only marks the field as required; it does not check the value.
				addRequiredTips(mkeyPushServerText);
				mkeyPushServerText.setData(WIDGET_ID, "manifest.plus.distribute.plugins.push.mkeypush.server"); //$NON-NLS-1$
				// The text is filled from the model before its Modify listener is added, so
				// restoring a saved value does not count as an edit.
				updateMKeyPluginTarget();
				mkeyPushServerText.addListener(SWT.Modify, BasicInfoEditorPage.this);
				// A new MKeyPush is created only when plugins exist and none is present, so a
				// restored entry keeps its values.
				if (configuration.getPlus().getDistribute().getPlugins() != null
						&& configuration.getPlus().getDistribute().getPlugins().getPush().getMkeypush() == null) {
					configuration.getPlus().getDistribute().getPlugins().getPush().setMkeypush(new MKeyPush());
				}
			}
		});

		// 个推服务
		igeCheckButton = new Button(pushPluginComposite, SWT.CHECK);
		igeCheckButton.setText("个推");
		igeCheckButton.setBounds(42, 40, 117, 17);
		toolkit.adapt(igeCheckButton, true, true);
		igeCheckButton.setBackground(getThemeBackgroundColor());
		// As with mkeyCheckButton, the page listener is registered before the group adapter added
		// by the next call.
		igeCheckButton.addListener(SWT.Selection, this);

		group.addButton(igeCheckButton, new IShowContentsHandler() {

			private Composite composite = null;

			@Override
			public void dispose() {
				// Mirrors the mkey handler: only a live panel clears the igexin entry on dispose.
				if (Helper.okToUse(composite)) {
					composite.dispose();
					composite = null;
					if (configuration.getPlus().getDistribute().getPlugins() != null)
						configuration.getPlus().getDistribute().getPlugins().getPush().setIgexin(null);
				}
			}

			@Override
			public void createContents(Composite parent) {
				// This panel gets no bounds here. Its three texts sit at y 0, 38 and 75, with each
				// label 3 pixels lower at 3, 41 and 78.
				composite = new Composite(parent, SWT.NONE);
				composite.setBackground(getThemeBackgroundColor());

				Label lblAppid = new Label(composite, SWT.NONE);
				lblAppid.setText("appid:"); //$NON-NLS-1$
				lblAppid.setAlignment(SWT.RIGHT);
				lblAppid.setBounds(0, 3, 80, 17);
				toolkit.adapt(lblAppid, true, true);
				lblAppid.setBackground(getThemeBackgroundColor());

				igePushAppidText = new Text(composite, SWT.BORDER);
				igePushAppidText.setBounds(108, 0, 329, 23);
				toolkit.adapt(igePushAppidText, true, true);
				addRequiredTips(igePushAppidText);
				igePushAppidText.setData(WIDGET_ID, "manifest.plus.distribute.plugins.push.igexin.appid"); //$NON-NLS-1$

				Label lblAppkey = new Label(composite, SWT.NONE);
				lblAppkey.setText("appkey:"); //$NON-NLS-1$
				lblAppkey.setAlignment(SWT.RIGHT);
				lblAppkey.setBounds(0, 41, 80, 17);
				toolkit.adapt(lblAppkey, true, true);
				lblAppkey.setBackground(getThemeBackgroundColor());

				igePushAppkeyText = new Text(composite, SWT.BORDER);
				igePushAppkeyText.setBounds(108, 38, 329, 23);
				toolkit.adapt(igePushAppkeyText, true, true);
				addRequiredTips(igePushAppkeyText);
				igePushAppkeyText.setData(WIDGET_ID, "manifest.plus.distribute.plugins.push.igexin.appkey"); //$NON-NLS-1$

				Label lblServer = new Label(composite, SWT.NONE);
				lblServer.setText("appsecret:"); //$NON-NLS-1$
				lblServer.setAlignment(SWT.RIGHT);
				lblServer.setBounds(0, 78, 80, 17);
				toolkit.adapt(lblServer, true, true);
				lblServer.setBackground(getThemeBackgroundColor());

				igePushAppsecretText = new Text(composite, SWT.BORDER);
				igePushAppsecretText.setBounds(108, 75, 329, 23);
				toolkit.adapt(igePushAppsecretText, true, true);
				addRequiredTips(igePushAppsecretText);
				igePushAppsecretText.setData(WIDGET_ID, "manifest.plus.distribute.plugins.push.igexin.appsecret"); //$NON-NLS-1$

				// The three texts are filled from the model before their Modify listeners are
				// attached, for the same reason as in the mkey panel, and a fresh IGexinPush is
				// set only if none exists.
				updateIgePluginTarget();

				igePushAppidText.addListener(SWT.Modify, BasicInfoEditorPage.this);
				igePushAppkeyText.addListener(SWT.Modify, BasicInfoEditorPage.this);
				igePushAppsecretText.addListener(SWT.Modify, BasicInfoEditorPage.this);

				if (configuration.getPlus().getDistribute().getPlugins() != null
						&& configuration.getPlus().getDistribute().getPlugins().getPush().getIgexin() == null) {
					configuration.getPlus().getDistribute().getPlugins().getPush().setIgexin(new IGexinPush());
				}
			}
		});
	}

	/**
	 * 创建统计插件Composite
	 * 
	 * @param toolkit
	 * @param pluginComposite
	 */
	protected void createStaticsPluginComposite(FormToolkit toolkit, final Composite pluginComposite) {
		final Composite staticsPluginComposite = new Composite(pluginComposite, SWT.NONE);
		// Grabs vertical space and starts 80 pixels high. The umeng adapter raises the hint to 160
		// while its panel shows and lowers it back to 80 when the panel is removed.
		GridData gd_staticsPluginComposite = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd_staticsPluginComposite.heightHint = 80;
		staticsPluginComposite.setLayoutData(gd_staticsPluginComposite);
		staticsPluginComposite.setBackground(getThemeBackgroundColor());

		Label label = new Label(staticsPluginComposite, SWT.NONE);
		label.setText("统计插件");
		label.setFont(SWTResourceManager.getFont("微软雅黑", 9, SWT.BOLD)); //$NON-NLS-1$
		label.setBounds(10, 10, 61, 17);
		toolkit.adapt(label, true, true);
		label.setBackground(getThemeBackgroundColor());

		// 友盟统计
		umengCheckButton = new Button(staticsPluginComposite, SWT.CHECK);
		umengCheckButton.setBounds(42, 41, 81, 17);
		toolkit.adapt(umengCheckButton, true, true);
		umengCheckButton.setBackground(getThemeBackgroundColor());
		umengCheckButton.setText("友盟统计");
		// This adapter builds or removes the umeng panel. The page's own listener, added after it,
		// reports the change unless the event carries NO_UPDATE.
		umengCheckButton.addSelectionListener(new SelectionAdapter() {

			private Composite umengComposite = null;

			@Override
			public void widgetSelected(SelectionEvent e) {
				super.widgetSelected(e);
				if (umengCheckButton.getSelection()) {
					umengComposite = new Composite(staticsPluginComposite, SWT.NONE);
					// The panel sits at y 73 inside the statistics composite, and each child's y
					// subtracts that offset. The appkey label lands at 76 - 73 = 3, its text at 73
					// - 73 = 0, the channel label at 113 - 73 = 40 and its text at 110 - 73 = 37.
					umengComposite.setBounds(0, 73, 480, 80);
					umengComposite.setBackground(getThemeBackgroundColor());

					Label lblNewLabel = new Label(umengComposite, SWT.NONE);
					lblNewLabel.setAlignment(SWT.RIGHT);
					lblNewLabel.setBounds(38, 76 - umengComposite.getLocation().y, 98, 17);
					toolkit.adapt(lblNewLabel, true, true);
					lblNewLabel.setText("umeng_appkey:"); //$NON-NLS-1$
					lblNewLabel.setBackground(getThemeBackgroundColor());

					umengAppkeyText = new Text(umengComposite, SWT.BORDER);
					umengAppkeyText.setBounds(152, 73 - umengComposite.getLocation().y, 300, 23);
					toolkit.adapt(umengAppkeyText, true, true);
					addRequiredTips(umengAppkeyText);
					// Verification ids for the two umeng fields; the channel text maps to
					// channelid.
					umengAppkeyText.setData(WIDGET_ID, "manifest.plus.distribute.plugins.statics.umeng.appkey");

					Label lblNewLabel_1 = new Label(umengComposite, SWT.NONE);
					lblNewLabel_1.setAlignment(SWT.RIGHT);
					lblNewLabel_1.setBounds(38, 113 - umengComposite.getLocation().y, 98, 18);
					toolkit.adapt(lblNewLabel_1, true, true);
					lblNewLabel_1.setText("umeng_channel:"); //$NON-NLS-1$
					lblNewLabel_1.setBackground(getThemeBackgroundColor());

					umengChannelText = new Text(umengComposite, SWT.BORDER);
					umengChannelText.setBounds(152, 110 - umengComposite.getLocation().y, 300, 23);
					toolkit.adapt(umengChannelText, true, true);
					addRequiredTips(umengChannelText);
					umengChannelText.setData(WIDGET_ID, "manifest.plus.distribute.plugins.statics.umeng.channelid");
					gd_staticsPluginComposite.heightHint = 160;

					// The texts are filled from the model before their listeners are attached, so
					// restoring values does not count as an edit.
					updateUMengPluginTarget();

					umengAppkeyText.addListener(SWT.Modify, BasicInfoEditorPage.this);
					umengChannelText.addListener(SWT.Modify, BasicInfoEditorPage.this);
					// UMengStatics is created only when plugins exist and the entry is missing,
					// which keeps a restored entry's values.
					if (configuration.getPlus().getDistribute().getPlugins() != null
							&& configuration.getPlus().getDistribute().getPlugins().getStatics().getUmeng() == null) {
						configuration.getPlus().getDistribute().getPlugins().getStatics().setUmeng(new UMengStatics());
					}

				} else {
					// Unticking removes the panel and clears statics.umeng, so its appkey and
					// channel are dropped from the model. Re-ticking starts from a new
					// UMengStatics.
					if (Helper.okToUse(umengComposite)) {
						umengComposite.dispose();
						umengComposite = null;
						gd_staticsPluginComposite.heightHint = 80;
						if (configuration.getPlus().getDistribute().getPlugins() != null)
							configuration.getPlus().getDistribute().getPlugins().getStatics().setUmeng(null);
					}
				}
				// Keeps the plugin section open after the panel has changed size.
				if (Helper.okToUse(pluginSection))
					pluginSection.setExpanded(true);
			}
		});
		// Registered after the adapter, so the panel is built or removed before handleEvent calls
		// configChanged. updateModels then sees the current panel state.
		umengCheckButton.addListener(SWT.Selection, this);
	}

	/**
	 * 创建App下配置组件
	 * 
	 * @param toolkit
	 * @param parent
	 */
	protected Section createIPhoneSection(FormToolkit toolkit, final Composite parent) {
		final Section iPhoneSection;
		// Created without Section.EXPANDED; createPlatformSection sets the expanded state
		// afterwards.
		iPhoneSection = toolkit.createSection(parent, Section.TWISTIE | Section.TITLE_BAR);

		toolkit.adapt(iPhoneSection);
		toolkit.paintBordersFor(iPhoneSection);
		iPhoneSection.setText("iPhone设置");
		iPhoneSection.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		configureSectionTitleBar(iPhoneSection);

		Composite iPhoneComposite = toolkit.createComposite(iPhoneSection, SWT.NONE);
		toolkit.paintBordersFor(iPhoneComposite);
		toolkit.adapt(iPhoneComposite);
		iPhoneSection.setClient(iPhoneComposite);
		iPhoneComposite.setLayout(new GridLayout(1, true));
		iPhoneComposite.setBackground(getThemeBackgroundColor());

		// 应用图标
		createIPhoneIconComposite(toolkit, iPhoneComposite);

		// 分隔符
		Label separator = toolkit.createSeparator(iPhoneComposite, SWT.SEPARATOR | SWT.HORIZONTAL);
		separator.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW));
		toolkit.adapt(separator, true, true);
		separator.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		separator.setForeground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW));

		// 启动界面
		createIPhoneSplashComposite(toolkit, iPhoneComposite);
		// Loads image paths from the model into the new selectors. This is needed on every rebuild
		// because the widgets are new each time.
		updateIPhoneTargets();
		return iPhoneSection;
	}

	/**
	 * 启动界面
	 * 
	 * @param toolkit
	 * @param iPhoneComposite
	 */
	protected void createIPhoneSplashComposite(FormToolkit toolkit, Composite iPhoneComposite) {
		// 启动界面
		final Composite iPhoneSplashComposite = new Composite(iPhoneComposite, SWT.NONE);
		GridData gd_iPhoneSplashComposite = new GridData(SWT.FILL, SWT.FILL, true, false);
		// Height 274 fits the 200-pixel-high selectors at y 42, which end at 242, plus the size
		// labels at y 250, which end at 267.
		gd_iPhoneSplashComposite.heightHint = 274;
		iPhoneSplashComposite.setLayoutData(gd_iPhoneSplashComposite);
		iPhoneSplashComposite.setBackground(getThemeBackgroundColor());

		Label label_1 = new Label(iPhoneSplashComposite, SWT.NONE);
		label_1.setText("启动界面");
		label_1.setFont(SWTResourceManager.getFont("微软雅黑", 9, SWT.BOLD)); //$NON-NLS-1$
		label_1.setBounds(10, 10, 61, 17);
		toolkit.adapt(label_1, true, true);
		label_1.setBackground(getThemeBackgroundColor());

		// 默认 iphone 3.5寸
		iPhoneSplashDefaultSelectWidget = new ImageSelectWidget(iPhoneSplashComposite,
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/hbuilder/iOS/320x480-Default.png"),
				new Point(320, 480));
		// Each selector receives a placeholder image and a Point matching the size shown in the
		// label below it. The 150x200 bounds are only its on-page size.
		iPhoneSplashDefaultSelectWidget.setBounds(90, 42, 150, 200);
		toolkit.adapt(iPhoneSplashDefaultSelectWidget);
		toolkit.paintBordersFor(iPhoneSplashDefaultSelectWidget);
		// The page listens for image changes on each selector through addConfigChangeListener.
		iPhoneSplashDefaultSelectWidget.addConfigChangeListener(this);
		iPhoneSplashDefaultSelectWidget.setBackground(getThemeBackgroundColor());
		iPhoneSplashDefaultSelectWidget.setData(WIDGET_ID, "manifest.plus.distribute.splashscreen.ios.iphone.default");

		Label defaultLabel = new Label(iPhoneSplashComposite, SWT.NONE);
		defaultLabel.setText("320x480");
		defaultLabel.setBounds(90, 250, 150, 17);
		defaultLabel.setAlignment(SWT.CENTER);
		toolkit.adapt(defaultLabel, true, true);
		defaultLabel.setBackground(getThemeBackgroundColor());

		// 视网膜 iphone 3.5寸
		iPhoneSplashRetina35SelectWidget = new ImageSelectWidget(iPhoneSplashComposite,
				ResourceManager.getPluginImage("com.prirovio.editor.ui",
						"icons/hbuilder/iOS/640x960-Default@2x.png"),
				new Point(640, 960));
		iPhoneSplashRetina35SelectWidget.setBounds(260, 42, 150, 200);
		toolkit.adapt(iPhoneSplashRetina35SelectWidget);
		toolkit.paintBordersFor(iPhoneSplashRetina35SelectWidget);
		iPhoneSplashRetina35SelectWidget.addConfigChangeListener(this);
		iPhoneSplashRetina35SelectWidget.setBackground(getThemeBackgroundColor());
		iPhoneSplashRetina35SelectWidget.setData(WIDGET_ID,
				"manifest.plus.distribute.splashscreen.ios.iphone.retina35");

		Label retina35Label = new Label(iPhoneSplashComposite, SWT.NONE);
		retina35Label.setText("640x960"); //$NON-NLS-1$
		retina35Label.setBounds(260, 250, 150, 17);
		retina35Label.setAlignment(SWT.CENTER);
		toolkit.adapt(retina35Label, true, true);
		retina35Label.setBackground(getThemeBackgroundColor());

		// 默认 iphone 4寸
		iPhoneSplashRetina40SelectWidget = new ImageSelectWidget(iPhoneSplashComposite,
				ResourceManager.getPluginImage("com.prirovio.editor.ui",
						"icons/hbuilder/iOS/640x1136-Default-568h@2x.png"),
				new Point(640, 1136));
		iPhoneSplashRetina40SelectWidget.setBounds(430, 42, 150, 200);
		toolkit.adapt(iPhoneSplashRetina40SelectWidget);
		toolkit.paintBordersFor(iPhoneSplashRetina40SelectWidget);
		iPhoneSplashRetina40SelectWidget.addConfigChangeListener(this);
		iPhoneSplashRetina40SelectWidget.setBackground(getThemeBackgroundColor());
		iPhoneSplashRetina40SelectWidget.setData(WIDGET_ID,
				"manifest.plus.distribute.splashscreen.ios.iphone.retina40");

		Label retina40Label = new Label(iPhoneSplashComposite, SWT.NONE);
		retina40Label.setText("640x1136"); //$NON-NLS-1$
		retina40Label.setBounds(430, 250, 150, 17);
		retina40Label.setAlignment(SWT.CENTER);
		toolkit.adapt(retina40Label, true, true);
		retina40Label.setBackground(getThemeBackgroundColor());
	}

	/**
	 * 应用图标
	 * 
	 * @param toolkit
	 * @param iPhoneComposite
	 */
	protected void createIPhoneIconComposite(FormToolkit toolkit, Composite iPhoneComposite) {
		// 应用图标
		final Composite iPhoneIconComposite = new Composite(iPhoneComposite, SWT.NONE);
		GridData gd_iPhoneIconComposite = new GridData(SWT.FILL, SWT.FILL, true, false);
		// Height 170 leaves room for the selectors at y 58 to 143 and the labels at y 145 to 162.
		gd_iPhoneIconComposite.heightHint = 170;
		iPhoneIconComposite.setLayoutData(gd_iPhoneIconComposite);
		iPhoneIconComposite.setBackground(getThemeBackgroundColor());

		Label label = new Label(iPhoneIconComposite, SWT.NONE);
		label.setText("应用图标");
		label.setFont(SWTResourceManager.getFont("微软雅黑", 9, SWT.BOLD)); //$NON-NLS-1$
		label.setBounds(10, 10, 61, 17);
		toolkit.adapt(label, true, true);
		label.setBackground(getThemeBackgroundColor());

		// 普清图标
		iPhoneIconNormalSelectWidget = new ImageSelectWidget(iPhoneIconComposite,
				ResourceManager.getPluginImage("com.prirovio.editor.ui",
						"icons/hbuilder/iOS/iphone-icon57x57.png"),
				new Point(57, 57));
		iPhoneIconNormalSelectWidget.setBounds(94, 58, 85, 85);
		toolkit.adapt(iPhoneIconNormalSelectWidget);
		toolkit.paintBordersFor(iPhoneIconNormalSelectWidget);
		iPhoneIconNormalSelectWidget.addConfigChangeListener(this);
		iPhoneIconNormalSelectWidget.setBackground(getThemeBackgroundColor());
		iPhoneIconNormalSelectWidget.setData(WIDGET_ID, "manifest.plus.distribute.icons.ios.iphone.normal");

		Label normalLabel = new Label(iPhoneIconComposite, SWT.NONE);
		normalLabel.setText("57x57"); //$NON-NLS-1$
		normalLabel.setBounds(94, 145, 88, 17);
		normalLabel.setAlignment(SWT.CENTER);
		toolkit.adapt(normalLabel, true, true);
		normalLabel.setBackground(getThemeBackgroundColor());

		// 高清图标
		iPhoneIconRetinaSelectWidget = new ImageSelectWidget(iPhoneIconComposite,
				ResourceManager.getPluginImage("com.prirovio.editor.ui",
						"icons/hbuilder/iOS/iphone-icon114x114.png"),
				new Point(114, 114));
		iPhoneIconRetinaSelectWidget.setBounds(235, 58, 85, 85);
		toolkit.adapt(iPhoneIconRetinaSelectWidget);
		toolkit.paintBordersFor(iPhoneIconRetinaSelectWidget);
		iPhoneIconRetinaSelectWidget.addConfigChangeListener(this);
		iPhoneIconRetinaSelectWidget.setBackground(getThemeBackgroundColor());
		iPhoneIconRetinaSelectWidget.setData(WIDGET_ID, "manifest.plus.distribute.icons.ios.iphone.retina");

		Label retinaLabel = new Label(iPhoneIconComposite, SWT.NONE);
		retinaLabel.setText("114x114"); //$NON-NLS-1$
		retinaLabel.setBounds(235, 145, 88, 17);
		retinaLabel.setAlignment(SWT.CENTER);
		toolkit.adapt(retinaLabel, true, true);
		retinaLabel.setBackground(getThemeBackgroundColor());

		// 是否高光
		iPhoneHighlightButton = new Button(iPhoneIconComposite, SWT.CHECK);
		iPhoneHighlightButton.setText("支持高光");
		iPhoneHighlightButton.setBounds(346, 113, 98, 17);
		toolkit.adapt(iPhoneHighlightButton, true, true);
		iPhoneHighlightButton.setBackground(getThemeBackgroundColor());
		// Writes the check state as the string true or false into icons.ios.prerendered and
		// mirrors it into the iPad check box if that section is live. It then refreshes all four
		// icon previews and reports the change.
		iPhoneHighlightButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				configuration.getPlus().getDistribute().getIcons().getIos()
						.setPrerendered(String.valueOf(iPhoneHighlightButton.getSelection()));
				if (Helper.okToUse(iPadHighlightButton))
					iPadHighlightButton.setSelection(iPhoneHighlightButton.getSelection());
				settingHighlight();
				configChanged();
			}
		});
		// The initial state comes from the model. Only the exact string true selects the box, so
		// null or any other value leaves it off.
		iPhoneHighlightButton
				.setSelection("true".equals(configuration.getPlus().getDistribute().getIcons().getIos().getPrerendered())); //$NON-NLS-1$
		// The previews use the button state just set, which equals the model value.
		iPhoneIconNormalSelectWidget.setHighlight(iPhoneHighlightButton.getSelection());
		iPhoneIconRetinaSelectWidget.setHighlight(iPhoneHighlightButton.getSelection());
	}

	/**
	 * 创建App下配置组件
	 * 
	 * @param toolkit
	 * @param parent
	 */
	protected Section createIPadSection(FormToolkit toolkit, Composite parent) {
		final Section iPadSection;
		// Created with Section.EXPANDED, but createPlatformSection overrides that with
		// setExpanded(first).
		iPadSection = toolkit.createSection(parent,
				Section.TWISTIE | Section.TITLE_BAR | Section.EXPANDED);

		toolkit.adapt(iPadSection);
		toolkit.paintBordersFor(iPadSection);
		iPadSection.setText("iPad设置");
		iPadSection.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		configureSectionTitleBar(iPadSection);

		Composite iPadComposite = toolkit.createComposite(iPadSection, SWT.NONE);
		toolkit.paintBordersFor(iPadComposite);
		iPadSection.setClient(iPadComposite);
		iPadComposite.setLayout(new GridLayout(1, true));
		iPadComposite.setBackground(getThemeBackgroundColor());

		// 应用图标
		createIPadIconComposite(toolkit, iPadComposite);

		// 分隔符
		Label separator = toolkit.createSeparator(iPadComposite, SWT.SEPARATOR | SWT.HORIZONTAL);
		separator.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW));
		toolkit.adapt(separator, true, true);
		separator.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		separator.setForeground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW));

		// 启动界面
		createIPadSplashComposite(toolkit, iPadComposite);
		// Fills the freshly built iPad selectors from the model's icon and splash paths.
		updateIPadTargets();
		return iPadSection;
	}

	/**
	 * 启动界面
	 * 
	 * @param toolkit
	 * @param iPadComposite
	 */
	protected void createIPadSplashComposite(FormToolkit toolkit, Composite iPadComposite) {
		// 启动界面
		final Composite iPadSplashComposite = new Composite(iPadComposite, SWT.NONE);
		GridData gd_iPadSplashComposite = new GridData(SWT.FILL, SWT.FILL, true, false);
		// Height 273 fits the portrait selectors at y 42 to 242 and the labels at y 250 to 267.
		gd_iPadSplashComposite.heightHint = 273;
		iPadSplashComposite.setLayoutData(gd_iPadSplashComposite);
		iPadSplashComposite.setBackground(getThemeBackgroundColor());

		Label label_1 = new Label(iPadSplashComposite, SWT.NONE);
		label_1.setText("启动界面");
		label_1.setFont(SWTResourceManager.getFont("微软雅黑", 9, SWT.BOLD)); //$NON-NLS-1$
		label_1.setBounds(10, 10, 61, 17);
		toolkit.adapt(label_1, true, true);
		label_1.setBackground(getThemeBackgroundColor());

		// 竖屏普清
		iPadSplashPortraitSelectWidget = new ImageSelectWidget(iPadSplashComposite,
				ResourceManager.getPluginImage("com.prirovio.editor.ui",
						"icons/hbuilder/iOS/768x1004-Default-Portrait~ipad.png"),
				new Point(768, 1004));
		iPadSplashPortraitSelectWidget.setBounds(90, 42, 150, 200);
		toolkit.adapt(iPadSplashPortraitSelectWidget);
		toolkit.paintBordersFor(iPadSplashPortraitSelectWidget);
		iPadSplashPortraitSelectWidget.addConfigChangeListener(this);
		iPadSplashPortraitSelectWidget.setBackground(getThemeBackgroundColor());
		iPadSplashPortraitSelectWidget.setData(WIDGET_ID, "manifest.plus.distribute.splashscreen.ios.ipad.portrait");

		Label portraitLabel = new Label(iPadSplashComposite, SWT.NONE);
		portraitLabel.setText("768x1004"); //$NON-NLS-1$
		portraitLabel.setBounds(90, 250, 150, 17);
		portraitLabel.setAlignment(SWT.CENTER);
		toolkit.adapt(portraitLabel, true, true);
		portraitLabel.setBackground(getThemeBackgroundColor());

		// 竖屏视网膜
		iPadSplashPortrait_retinaSelectWidget = new ImageSelectWidget(iPadSplashComposite,
				ResourceManager.getPluginImage("com.prirovio.editor.ui",
						"icons/hbuilder/iOS/1536x2008-Default-Portrait@2x~ipad.png"),
				new Point(1536, 2008));
		iPadSplashPortrait_retinaSelectWidget.setBounds(260, 42, 150, 200);
		toolkit.adapt(iPadSplashPortrait_retinaSelectWidget);
		toolkit.paintBordersFor(iPadSplashPortrait_retinaSelectWidget);
		iPadSplashPortrait_retinaSelectWidget.addConfigChangeListener(this);
		iPadSplashPortrait_retinaSelectWidget.setBackground(getThemeBackgroundColor());
		iPadSplashPortrait_retinaSelectWidget.setData(WIDGET_ID,
				"manifest.plus.distribute.splashscreen.ios.ipad.portrait-retina");

		Label portrait_retinaLabel = new Label(iPadSplashComposite, SWT.NONE);
		portrait_retinaLabel.setText("1536x2008"); //$NON-NLS-1$
		portrait_retinaLabel.setBounds(260, 250, 150, 17);
		portrait_retinaLabel.setAlignment(SWT.CENTER);
		toolkit.adapt(portrait_retinaLabel, true, true);
		portrait_retinaLabel.setBackground(getThemeBackgroundColor());

		// 横屏普清
		iPadSplashLandscapeSelectWidget = new ImageSelectWidget(iPadSplashComposite,
				ResourceManager.getPluginImage("com.prirovio.editor.ui",
						"icons/hbuilder/iOS/1024x748-Default-Landscape~ipad.png"),
				new Point(1024, 748));
		// The landscape selectors are 200x150 and start at y 67, centring them against the
		// 200-high portrait boxes at y 42: 42 + 200/2 = 142 = 67 + 150/2.
		iPadSplashLandscapeSelectWidget.setBounds(430, 67, 200, 150);
		toolkit.adapt(iPadSplashLandscapeSelectWidget);
		toolkit.paintBordersFor(iPadSplashLandscapeSelectWidget);
		iPadSplashLandscapeSelectWidget.addConfigChangeListener(this);
		iPadSplashLandscapeSelectWidget.setBackground(getThemeBackgroundColor());
		iPadSplashLandscapeSelectWidget.setData(WIDGET_ID, "manifest.plus.distribute.splashscreen.ios.ipad.landscape");

		Label landscapeLabel = new Label(iPadSplashComposite, SWT.NONE);
		landscapeLabel.setText("1024x748"); //$NON-NLS-1$
		landscapeLabel.setBounds(430, 250, 200, 17);
		landscapeLabel.setAlignment(SWT.CENTER);
		toolkit.adapt(landscapeLabel, true, true);
		landscapeLabel.setBackground(getThemeBackgroundColor());

		// 横屏视网膜
		iPadSplashLandscape_retinaSelectWidget = new ImageSelectWidget(iPadSplashComposite,
				ResourceManager.getPluginImage("com.prirovio.editor.ui",
						"icons/hbuilder/iOS/2048x1496-Default-Landscape@2x~ipad.png"),
				new Point(2048, 1496));
		iPadSplashLandscape_retinaSelectWidget.setBounds(650, 67, 200, 150);
		toolkit.adapt(iPadSplashLandscape_retinaSelectWidget);
		toolkit.paintBordersFor(iPadSplashLandscape_retinaSelectWidget);
		iPadSplashLandscape_retinaSelectWidget.addConfigChangeListener(this);
		iPadSplashLandscape_retinaSelectWidget.setBackground(getThemeBackgroundColor());
		iPadSplashLandscape_retinaSelectWidget.setData(WIDGET_ID,
				"manifest.plus.distribute.splashscreen.ios.ipad.landscape-retina");

		Label landscape_retinaLabel = new Label(iPadSplashComposite, SWT.NONE);
		landscape_retinaLabel.setText("2048x1496"); //$NON-NLS-1$
		landscape_retinaLabel.setBounds(650, 250, 200, 17);
		landscape_retinaLabel.setAlignment(SWT.CENTER);
		toolkit.adapt(landscape_retinaLabel, true, true);
		landscape_retinaLabel.setBackground(getThemeBackgroundColor());
	}

	/**
	 * 应用图标
	 * 
	 * @param toolkit
	 * @param iPadComposite
	 */
	protected void createIPadIconComposite(FormToolkit toolkit, Composite iPadComposite) {
		// 应用图标
		final Composite iPadIconComposite = new Composite(iPadComposite, SWT.NONE);
		GridData gd_iPadIconComposite = new GridData(SWT.FILL, SWT.FILL, true, false);
		// Height 165 fits the selectors at y 58 to 143 and the labels at y 140 to 157.
		gd_iPadIconComposite.heightHint = 165;
		iPadIconComposite.setLayoutData(gd_iPadIconComposite);
		iPadIconComposite.setBackground(getThemeBackgroundColor());

		Label label = new Label(iPadIconComposite, SWT.NONE);
		label.setText("应用图标");
		label.setFont(SWTResourceManager.getFont("微软雅黑", 9, SWT.BOLD)); //$NON-NLS-1$
		label.setBounds(10, 10, 61, 17);
		toolkit.adapt(label, true, true);
		label.setBackground(getThemeBackgroundColor());

		// 普清图标
		iPadIconNormalSelectWidget = new ImageSelectWidget(iPadIconComposite,
				ResourceManager.getPluginImage("com.prirovio.editor.ui",
						"icons/hbuilder/iOS/ipad-icon72x72.png"),
				new Point(72, 72));
		iPadIconNormalSelectWidget.setBounds(94, 58, 85, 85);
		toolkit.adapt(iPadIconNormalSelectWidget);
		toolkit.paintBordersFor(iPadIconNormalSelectWidget);
		iPadIconNormalSelectWidget.addConfigChangeListener(this);
		iPadIconNormalSelectWidget.setBackground(getThemeBackgroundColor());
		iPadIconNormalSelectWidget.setData(WIDGET_ID, "manifest.plus.distribute.icons.ios.ipad.normal");

		Label normalLabel = new Label(iPadIconComposite, SWT.NONE);
		normalLabel.setText("72x72"); //$NON-NLS-1$
		normalLabel.setBounds(94, 140, 88, 17);
		normalLabel.setAlignment(SWT.CENTER);
		toolkit.adapt(normalLabel, true, true);
		normalLabel.setBackground(getThemeBackgroundColor());

		// 高清图标
		iPadIconRetinaSelectWidget = new ImageSelectWidget(iPadIconComposite,
				ResourceManager.getPluginImage("com.prirovio.editor.ui",
						"icons/hbuilder/iOS/ipad-icon144x144.png"),
				new Point(144, 144));
		iPadIconRetinaSelectWidget.setBounds(235, 58, 85, 85);
		toolkit.adapt(iPadIconRetinaSelectWidget);
		toolkit.paintBordersFor(iPadIconRetinaSelectWidget);
		iPadIconRetinaSelectWidget.addConfigChangeListener(this);
		iPadIconRetinaSelectWidget.setBackground(getThemeBackgroundColor());
		iPadIconRetinaSelectWidget.setData(WIDGET_ID, "manifest.plus.distribute.icons.ios.ipad.retina");

		Label retinaLabel = new Label(iPadIconComposite, SWT.NONE);
		retinaLabel.setText("144x144"); //$NON-NLS-1$
		retinaLabel.setBounds(235, 140, 88, 17);
		retinaLabel.setAlignment(SWT.CENTER);
		toolkit.adapt(retinaLabel, true, true);
		retinaLabel.setBackground(getThemeBackgroundColor());

		// 是否高光
		iPadHighlightButton = new Button(iPadIconComposite, SWT.CHECK);
		iPadHighlightButton.setBounds(346, 113, 98, 17);
		toolkit.adapt(iPadHighlightButton, true, true);
		iPadHighlightButton.setText("支持高光");
		iPadHighlightButton.setBackground(getThemeBackgroundColor());
		iPadHighlightButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				configuration.getPlus().getDistribute().getIcons().getIos()
						.setPrerendered(String.valueOf(iPadHighlightButton.getSelection()));
				if (Helper.okToUse(iPhoneHighlightButton))
					iPhoneHighlightButton.setSelection(iPadHighlightButton.getSelection());
				settingHighlight();
				configChanged();
			}
		});
		iPadHighlightButton
				.setSelection("true".equals(configuration.getPlus().getDistribute().getIcons().getIos().getPrerendered())); //$NON-NLS-1$
		iPadIconNormalSelectWidget.setHighlight(iPadHighlightButton.getSelection());
		iPadIconRetinaSelectWidget.setHighlight(iPadHighlightButton.getSelection());
	}

	/**
	 * Reads prerendered from the model rather than from either check box, so it also works when
	 * only one of the two platform sections exists. It is called after a highlight listener has
	 * written the model.
	 */
	protected void settingHighlight() {
		boolean highlight = "true".equals(configuration.getPlus().getDistribute().getIcons().getIos().getPrerendered());
		if (Helper.okToUse(iPadIconNormalSelectWidget))
			iPadIconNormalSelectWidget.setHighlight(highlight);
		if (Helper.okToUse(iPadIconRetinaSelectWidget))
			iPadIconRetinaSelectWidget.setHighlight(highlight);
		if (Helper.okToUse(iPhoneIconNormalSelectWidget))
			iPhoneIconNormalSelectWidget.setHighlight(highlight);
		if (Helper.okToUse(iPhoneIconRetinaSelectWidget))
			iPhoneIconRetinaSelectWidget.setHighlight(highlight);
	}

	/**
	 * 创建Android配置section
	 * 
	 * @param toolkit
	 * @param parent
	 */
	protected Section createAndroidSection(FormToolkit toolkit, Composite parent) {
		// Expanded at creation; createPlatformSection then sets the final state.
		final Section androidSection = toolkit.createSection(parent,
				Section.TWISTIE | Section.TITLE_BAR | Section.EXPANDED);
		toolkit.adapt(androidSection);
		toolkit.paintBordersFor(androidSection);
		androidSection.setText("Android设置");
		androidSection.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		configureSectionTitleBar(androidSection);

		Composite androidComposite = toolkit.createComposite(androidSection, SWT.NONE);
		toolkit.paintBordersFor(androidComposite);
		androidSection.setClient(androidComposite);
		androidComposite.setLayout(new GridLayout(1, true));
		androidComposite.setBackground(getThemeBackgroundColor());

		// 创建应用图标composite
		createAndroidIconComposite(toolkit, androidComposite);

		// 分隔符
		final Label separator = toolkit.createSeparator(androidComposite, SWT.SEPARATOR | SWT.HORIZONTAL);
		separator.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW));
		toolkit.adapt(separator, true, true);
		separator.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		separator.setForeground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW));

		// 创建启动界面
		createAndroidSplashComposite(toolkit, androidComposite);
		// Fills the new Android selectors from the model's icon and splash paths.
		updateAndroidTargets();
		return androidSection;
	}

	/**
	 * 启动画面
	 * 
	 * @param toolkit
	 * @param androidComposite
	 */
	protected void createAndroidSplashComposite(FormToolkit toolkit, final Composite androidComposite) {
		final Composite androidSplashComposite = toolkit.createComposite(androidComposite, SWT.NONE);
		GridData gd_splashComposite = new GridData(SWT.FILL, SWT.FILL, true, false);
		// Height 281 fits the selectors at y 52 to 252 and the labels at y 260 to 277.
		gd_splashComposite.heightHint = 281;
		androidSplashComposite.setLayoutData(gd_splashComposite);
		androidSplashComposite.setBackground(getThemeBackgroundColor());

		Label splashLabel = new Label(androidSplashComposite, SWT.NONE);
		splashLabel.setText("启动界面");
		splashLabel.setFont(SWTResourceManager.getFont("微软雅黑", 9, SWT.BOLD)); //$NON-NLS-1$
		splashLabel.setBounds(10, 10, 61, 17);
		toolkit.adapt(splashLabel, true, true);
		splashLabel.setBackground(getThemeBackgroundColor());

		// Five splash selectors, each 150x200 and spaced 170 pixels apart at x 100, 270, 440, 610
		// and 780, with a size label under each.
		androidMdpiSplashSelectWidget = new ImageSelectWidget(androidSplashComposite,
				ResourceManager.getPluginImage("com.prirovio.editor.ui",
						"icons/hbuilder/Android/240x282-splash-mdpi.png"),
				new Point(240, 282));
		androidMdpiSplashSelectWidget.setBounds(100, 52, 150, 200);
		toolkit.adapt(androidMdpiSplashSelectWidget);
		toolkit.paintBordersFor(androidMdpiSplashSelectWidget);
		androidMdpiSplashSelectWidget.addConfigChangeListener(this);
		androidMdpiSplashSelectWidget.setBackground(getThemeBackgroundColor());
		androidMdpiSplashSelectWidget.setData(WIDGET_ID, "manifest.plus.distribute.splashscreen.android.mdpi");

		Label mdpiLabel = new Label(androidSplashComposite, SWT.NONE);
		mdpiLabel.setText("240x282"); //$NON-NLS-1$
		mdpiLabel.setBounds(100, 260, 150, 17);
		mdpiLabel.setAlignment(SWT.CENTER);
		toolkit.adapt(mdpiLabel, true, true);
		mdpiLabel.setBackground(getThemeBackgroundColor());

		androidLdpiSplashSelectWidget = new ImageSelectWidget(androidSplashComposite,
				ResourceManager.getPluginImage("com.prirovio.editor.ui",
						"icons/hbuilder/Android/320x442-splash-ldpi.png"),
				new Point(320, 442));
		androidLdpiSplashSelectWidget.setBounds(270, 52, 150, 200);
		toolkit.adapt(androidLdpiSplashSelectWidget);
		toolkit.paintBordersFor(androidLdpiSplashSelectWidget);
		androidLdpiSplashSelectWidget.addConfigChangeListener(this);
		androidLdpiSplashSelectWidget.setBackground(getThemeBackgroundColor());
		androidLdpiSplashSelectWidget.setData(WIDGET_ID, "manifest.plus.distribute.splashscreen.android.ldpi");

		Label ldpiLabel = new Label(androidSplashComposite, SWT.NONE);
		ldpiLabel.setText("320x442"); //$NON-NLS-1$
		ldpiLabel.setBounds(270, 260, 150, 17);
		ldpiLabel.setAlignment(SWT.CENTER);
		toolkit.adapt(ldpiLabel, true, true);
		ldpiLabel.setBackground(getThemeBackgroundColor());

		androidHdpiSplashSelectWidget = new ImageSelectWidget(androidSplashComposite,
				ResourceManager.getPluginImage("com.prirovio.editor.ui",
						"icons/hbuilder/Android/480x762-splash-hdpi.png"),
				new Point(480, 762));
		androidHdpiSplashSelectWidget.setBounds(440, 52, 150, 200);
		toolkit.adapt(androidHdpiSplashSelectWidget);
		toolkit.paintBordersFor(androidHdpiSplashSelectWidget);
		androidHdpiSplashSelectWidget.addConfigChangeListener(this);
		androidHdpiSplashSelectWidget.setBackground(getThemeBackgroundColor());
		androidHdpiSplashSelectWidget.setData(WIDGET_ID, "manifest.plus.distribute.splashscreen.android.hdpi");

		Label hdpiLabel = new Label(androidSplashComposite, SWT.NONE);
		hdpiLabel.setText("480x762"); //$NON-NLS-1$
		hdpiLabel.setBounds(440, 260, 150, 17);
		hdpiLabel.setAlignment(SWT.CENTER);
		toolkit.adapt(hdpiLabel, true, true);
		hdpiLabel.setBackground(getThemeBackgroundColor());

		androidXhdpiSplashSelectWidget = new ImageSelectWidget(androidSplashComposite,
				ResourceManager.getPluginImage("com.prirovio.editor.ui",
						"icons/hbuilder/Android/720x1242splash-xhdpi.png"),
				new Point(720, 1242));
		androidXhdpiSplashSelectWidget.setBounds(610, 52, 150, 200);
		toolkit.adapt(androidXhdpiSplashSelectWidget);
		toolkit.paintBordersFor(androidXhdpiSplashSelectWidget);
		androidXhdpiSplashSelectWidget.addConfigChangeListener(this);
		androidXhdpiSplashSelectWidget.setBackground(getThemeBackgroundColor());
		androidXhdpiSplashSelectWidget.setData(WIDGET_ID, "manifest.plus.distribute.splashscreen.android.xhdpi");

		Label xhdpiLabel = new Label(androidSplashComposite, SWT.NONE);
		xhdpiLabel.setText("720x1242"); //$NON-NLS-1$
		xhdpiLabel.setBounds(610, 260, 150, 17);
		xhdpiLabel.setAlignment(SWT.CENTER);
		toolkit.adapt(xhdpiLabel, true, true);
		xhdpiLabel.setBackground(getThemeBackgroundColor());

		androidXxhdpiSplashSelectWidget = new ImageSelectWidget(androidSplashComposite,
				ResourceManager.getPluginImage("com.prirovio.editor.ui",
						"icons/hbuilder/Android/1080x1882-splash-xxhdpi.png"),
				new Point(1080, 1882));
		androidXxhdpiSplashSelectWidget.setBounds(780, 52, 150, 200);
		toolkit.adapt(androidXxhdpiSplashSelectWidget);
		toolkit.paintBordersFor(androidXxhdpiSplashSelectWidget);
		androidXxhdpiSplashSelectWidget.addConfigChangeListener(this);
		androidXxhdpiSplashSelectWidget.setBackground(getThemeBackgroundColor());
		androidXxhdpiSplashSelectWidget.setData(WIDGET_ID, "manifest.plus.distribute.splashscreen.android.xxhdpi");

		Label xxhdpiLabel = new Label(androidSplashComposite, SWT.NONE);
		xxhdpiLabel.setText("1080x1882"); //$NON-NLS-1$
		xxhdpiLabel.setBounds(780, 260, 150, 17);
		xxhdpiLabel.setAlignment(SWT.CENTER);
		toolkit.adapt(xxhdpiLabel, true, true);
		xxhdpiLabel.setBackground(getThemeBackgroundColor());
	}

	/**
	 * 创建应用图标Composite
	 * 
	 * @param toolkit
	 * @param androidComposite
	 */
	protected void createAndroidIconComposite(FormToolkit toolkit, final Composite androidComposite) {
		final Composite androidIconComposite = toolkit.createComposite(androidComposite, SWT.NONE);
		GridData gd_androidIconComposite = new GridData(SWT.FILL, SWT.FILL, true, false);
		// Height 165 fits the selectors at y 52 to 134 and the labels at y 140 to 157.
		gd_androidIconComposite.heightHint = 165;
		androidIconComposite.setLayoutData(gd_androidIconComposite);
		toolkit.adapt(androidIconComposite);
		androidIconComposite.setBackground(getThemeBackgroundColor());

		Label label = new Label(androidIconComposite, SWT.NONE);
		label.setText("应用图标");
		label.setFont(SWTResourceManager.getFont("微软雅黑", 9, SWT.BOLD)); //$NON-NLS-1$
		label.setBounds(10, 10, 61, 17);
		toolkit.adapt(label, true, true);
		label.setBackground(getThemeBackgroundColor());

		// Icon selectors placed at x 97, 241, 391, 542 and 690. Each stores its verification id
		// under WIDGET_ID and reports changes through the page.
		androidMdpiIconSelectWidget = new ImageSelectWidget(androidIconComposite,
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/hbuilder/Android/icon48.png"),
				new Point(48, 48));
		androidMdpiIconSelectWidget.setBounds(97, 52, 88, 82);
		toolkit.adapt(androidMdpiIconSelectWidget);
		toolkit.paintBordersFor(androidMdpiIconSelectWidget);
		androidMdpiIconSelectWidget.addConfigChangeListener(this);
		androidMdpiIconSelectWidget.setBackground(getThemeBackgroundColor());
		androidMdpiIconSelectWidget.setData(WIDGET_ID, "manifest.plus.distribute.icons.android.mdpi");

		Label mdpiLabel = new Label(androidIconComposite, SWT.NONE);
		mdpiLabel.setText("48x48"); //$NON-NLS-1$
		mdpiLabel.setBounds(97, 140, 88, 17);
		mdpiLabel.setAlignment(SWT.CENTER);
		toolkit.adapt(mdpiLabel, true, true);
		mdpiLabel.setBackground(getThemeBackgroundColor());

		androidLdpiIconSelectWidget = new ImageSelectWidget(androidIconComposite,
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/hbuilder/Android/icon48.png"),
				new Point(48, 48));
		androidLdpiIconSelectWidget.setBounds(241, 52, 88, 82);
		toolkit.adapt(androidLdpiIconSelectWidget);
		toolkit.paintBordersFor(androidLdpiIconSelectWidget);
		androidLdpiIconSelectWidget.addConfigChangeListener(this);
		androidLdpiIconSelectWidget.setBackground(getThemeBackgroundColor());
		androidLdpiIconSelectWidget.setData(WIDGET_ID, "manifest.plus.distribute.icons.android.ldpi");

		Label ldpiLabel = new Label(androidIconComposite, SWT.NONE);
		ldpiLabel.setText("48x48"); //$NON-NLS-1$
		ldpiLabel.setBounds(241, 140, 88, 17);
		ldpiLabel.setAlignment(SWT.CENTER);
		toolkit.adapt(ldpiLabel, true, true);
		ldpiLabel.setBackground(getThemeBackgroundColor());

		androidHdpiIconSelectWidget = new ImageSelectWidget(androidIconComposite,
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/hbuilder/Android/icon72.png"),
				new Point(72, 72));
		androidHdpiIconSelectWidget.setBounds(391, 52, 88, 82);
		toolkit.adapt(androidHdpiIconSelectWidget);
		toolkit.paintBordersFor(androidHdpiIconSelectWidget);
		androidHdpiIconSelectWidget.addConfigChangeListener(this);
		androidHdpiIconSelectWidget.setBackground(getThemeBackgroundColor());
		androidHdpiIconSelectWidget.setData(WIDGET_ID, "manifest.plus.distribute.icons.android.hdpi");

		Label hdpiLabel = new Label(androidIconComposite, SWT.NONE);
		hdpiLabel.setText("72x72"); //$NON-NLS-1$
		hdpiLabel.setBounds(391, 140, 88, 17);
		hdpiLabel.setAlignment(SWT.CENTER);
		toolkit.adapt(hdpiLabel, true, true);
		hdpiLabel.setBackground(getThemeBackgroundColor());

		androidXhdpiIconSelectWidget = new ImageSelectWidget(androidIconComposite,
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/hbuilder/Android/icon96.png"),
				new Point(96, 96));
		androidXhdpiIconSelectWidget.setBounds(542, 52, 88, 82);
		toolkit.adapt(androidXhdpiIconSelectWidget);
		toolkit.paintBordersFor(androidXhdpiIconSelectWidget);
		androidXhdpiIconSelectWidget.addConfigChangeListener(this);
		androidXhdpiIconSelectWidget.setBackground(getThemeBackgroundColor());
		androidXhdpiIconSelectWidget.setData(WIDGET_ID, "manifest.plus.distribute.icons.android.xhdpi");

		Label xhdpiLabel = new Label(androidIconComposite, SWT.NONE);
		xhdpiLabel.setText("96x96"); //$NON-NLS-1$
		xhdpiLabel.setBounds(542, 140, 88, 17);
		xhdpiLabel.setAlignment(SWT.CENTER);
		toolkit.adapt(xhdpiLabel, true, true);
		xhdpiLabel.setBackground(getThemeBackgroundColor());

		androidXxhdpiIconSelectWidget = new ImageSelectWidget(androidIconComposite,
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/hbuilder/Android/icon144.png"),
				new Point(144, 144));
		androidXxhdpiIconSelectWidget.setBounds(690, 52, 88, 82);
		toolkit.adapt(androidXxhdpiIconSelectWidget);
		toolkit.paintBordersFor(androidXxhdpiIconSelectWidget);
		androidXxhdpiIconSelectWidget.addConfigChangeListener(this);
		androidXxhdpiIconSelectWidget.setBackground(getThemeBackgroundColor());
		androidXxhdpiIconSelectWidget.setData(WIDGET_ID, "manifest.plus.distribute.icons.android.xxhdpi");

		Label xxhdpiLabel = new Label(androidIconComposite, SWT.NONE);
		xxhdpiLabel.setText("144x144"); //$NON-NLS-1$
		xxhdpiLabel.setBounds(690, 140, 88, 17);
		xxhdpiLabel.setAlignment(SWT.CENTER);
		toolkit.adapt(xxhdpiLabel, true, true);
		xxhdpiLabel.setBackground(getThemeBackgroundColor());
	}

	/**
	 * 基本信息
	 * 
	 * @param toolkit
	 * @param parent
	 */
	protected void createAppInfoSection(FormToolkit toolkit, Composite parent) {
		// basic info section
		Section baseInfoSection = toolkit.createSection(parent, Section.EXPANDED | Section.TITLE_BAR);
		toolkit.adapt(baseInfoSection);
		toolkit.paintBordersFor(baseInfoSection);
		// Created with Section.EXPANDED and without TWISTIE, so this section has no toggle and
		// stays open. initSections never disposes it.
		baseInfoSection.setText("程序信息");
		GridData baseInfoSectionGridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		baseInfoSectionGridData.horizontalAlignment = GridData.FILL;
		baseInfoSectionGridData.grabExcessHorizontalSpace = true;
		baseInfoSection.setLayoutData(baseInfoSectionGridData);
		configureSectionTitleBar(baseInfoSection);

		Composite baseInfoComposite = toolkit.createComposite(baseInfoSection, SWT.NONE);
		toolkit.paintBordersFor(baseInfoComposite);
		baseInfoSection.setClient(baseInfoComposite);
		baseInfoComposite.setLayout(new GridLayout(1, true));
		baseInfoComposite.setBackground(getThemeBackgroundColor());

		// 应用信息composite
		createAppInfoComposite(toolkit, baseInfoComposite, parent);

		// 分割线
		Label separator = toolkit.createSeparator(baseInfoComposite, SWT.SEPARATOR | SWT.HORIZONTAL);
		separator.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW));
		toolkit.adapt(separator, true, true);
		separator.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		separator.setForeground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW));

		// 重力感应
		createGravityComposite(toolkit, baseInfoComposite);

		// 分割线

		separator = toolkit.createSeparator(baseInfoComposite, SWT.SEPARATOR | SWT.HORIZONTAL);
		toolkit.adapt(separator, true, true);
		separator.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		separator.setForeground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW));

		// 设备选择Composite
		createDeviceComposite(toolkit, baseInfoComposite, parent);
	}

	/**
	 * Does nothing for a null or already disposed section, so initSections can call it for
	 * sections that were never built.
	 */
	private void closeSection(Section section) {
		if (Helper.okToUse(section)) {
			section.setExpanded(false);
			section.dispose();
		}
	}

	/**
	 * Either live platform sections or null or disposed ones. createPlatformSection tests them
	 * with okToUse to decide whether to build, and the toggle listeners compare them against the
	 * platform list.
	 */
	private Section iPadSection;
	private Section iPhoneSection;
	private Section androidSection;

	/**
	 * 设备选择composite
	 * 
	 * @param toolkit
	 * @param baseInfoComposite
	 */
	protected void createDeviceComposite(final FormToolkit toolkit, Composite baseInfoComposite,
			final Composite parent) {
		// Platform chooser: an iOS toggle with hidden iPhone and iPad sub-toggles, plus an Android
		// toggle. It ends by syncing the selections from the model and building the first binding
		// context.
		Composite deviceComposite = toolkit.createComposite(baseInfoComposite, SWT.NONE);
		GridData gd_deviceComposite = new GridData(SWT.FILL, SWT.FILL, true, true);
		// Height 188 fits the toggles at y 48 to 138 and the labels at y 144 to 161.
		gd_deviceComposite.heightHint = 188;
		deviceComposite.setLayoutData(gd_deviceComposite);
		toolkit.paintBordersFor(deviceComposite);
		deviceComposite.setBackground(getThemeBackgroundColor());

		Label deviceSelectLabel = new Label(deviceComposite, SWT.NONE);
		deviceSelectLabel.setFont(SWTResourceManager.getFont("微软雅黑", 9, SWT.BOLD)); //$NON-NLS-1$
		deviceSelectLabel.setBounds(10, 10, 61, 17);
		toolkit.adapt(deviceSelectLabel, true, true);
		deviceSelectLabel.setText("平台选择");
		deviceSelectLabel.setBackground(getThemeBackgroundColor());

		Label iPhoneSelectLabel = new Label(deviceComposite, SWT.NONE);
		iPhoneSelectLabel.setText("iPhone"); //$NON-NLS-1$
		iPhoneSelectLabel.setAlignment(SWT.CENTER);
		iPhoneSelectLabel.setBounds(225, 144, 50, 17);
		toolkit.adapt(iPhoneSelectLabel, true, true);
		// The sub-toggle labels start hidden and are shown together with the sub-toggles when iOS
		// is selected.
		iPhoneSelectLabel.setVisible(false);
		iPhoneSelectLabel.setBackground(getThemeBackgroundColor());

		Label iPadSelectLabel = new Label(deviceComposite, SWT.NONE);
		iPadSelectLabel.setText("iPad"); //$NON-NLS-1$
		iPadSelectLabel.setAlignment(SWT.CENTER);
		iPadSelectLabel.setBounds(310, 144, 50, 17);
		toolkit.adapt(iPadSelectLabel, true, true);
		iPadSelectLabel.setVisible(false);
		iPadSelectLabel.setBackground(getThemeBackgroundColor());

		iOSSelectButton = new PrettyToggleButton(deviceComposite, SWT.NONE,
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/full/ios.png"), null); //$NON-NLS-1$ //$NON-NLS-2$
		iOSSelectButton.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		iOSSelectButton.setBounds(99, 48, 90, 90);
		toolkit.adapt(iOSSelectButton);
		toolkit.paintBordersFor(iOSSelectButton);
		iOSSelectButton.setBackground(getThemeBackgroundColor());
		// Only iOSSelectButton in this composite carries a verification id, so apple.devices
		// errors decorate it.
		iOSSelectButton.setData(WIDGET_ID, "manifest.plus.distribute.apple.devices"); //$NON-NLS-1$
		iOSSelectButton.setEnabled(true);
		// Selecting iOS reveals the iPhone and iPad toggles. A user click selects both, while a
		// programmatic selection asks updateIOSTarget to derive them from apple.devices.
		// Deselecting hides them and deselects both through updateIOSTarget.
		iOSSelectButton.addSelectListener(new PrettyToggleButton.ISelectListener() {

			public void select(PrettyToggleButton toggleButton, boolean userClick) {
				if (toggleButton.isSelect()) {
					// The sub-toggles are created after this listener is added, so this check
					// covers any call made before they exist.
					if (Helper.okToUse(iPhoneSelectButton) && Helper.okToUse(iPadSelectButton)) {
						iPhoneSelectButton.setVisible(true);
						iPadSelectButton.setVisible(true);
						iPhoneSelectLabel.setVisible(true);
						iPadSelectLabel.setVisible(true);
						if (userClick) {
							iPhoneSelectButton.setSelect(true);
							iPadSelectButton.setSelect(true);
						} else {
							updateIOSTarget();
						}
					}
				} else {
					if (Helper.okToUse(iPhoneSelectButton) && Helper.okToUse(iPadSelectButton)) {
						iPhoneSelectButton.setVisible(false);
						iPadSelectButton.setVisible(false);
						iPhoneSelectLabel.setVisible(false);
						iPadSelectLabel.setVisible(false);
						updateIOSTarget();
					}
				}
			}
		});

		iPhoneSelectButton = new PrettyToggleButton(deviceComposite, SWT.NONE,
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/full/iPhone.png"), null); //$NON-NLS-1$ //$NON-NLS-2$
		iPhoneSelectButton.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		iPhoneSelectButton.setBounds(225, 88, 50, 50);
		toolkit.adapt(iPhoneSelectButton);
		toolkit.paintBordersFor(iPhoneSelectButton);
		iPhoneSelectButton.setBackground(getThemeBackgroundColor());
		// needInit is set when the platform list changes, or when the list already matches but the
		// section's existence does not, such as iPhone listed while its section is disposed.
		// Example: selecting with iPhone absent adds it, and initSections then builds the iPhone
		// section.
		iPhoneSelectButton.addSelectListener(new PrettyToggleButton.ISelectListener() {

			public void select(PrettyToggleButton toggleButton, boolean userClick) {
				boolean needInit = false;
				if (toggleButton.isSelect()) {
					if (!configuration.get_platforms().contains("iPhone")) {
						configuration.get_platforms().add("iPhone");
						needInit = true;
					} else if (!Helper.okToUse(iPhoneSection)) {
						needInit = true;
					}
				} else {
					if (configuration.get_platforms().contains("iPhone")) {
						configuration.get_platforms().remove("iPhone");
						needInit = true;
					} else if (Helper.okToUse(iPhoneSection)) {
						needInit = true;
					}
				}
				// Re-encodes apple.devices from both sub-toggles before any rebuild, so the model
				// string matches the buttons.
				updateIOSDevices();
				// Section rebuilds and change reports are skipped while the page is still being
				// built.
				if (needInit && !isFirstInit)
					initSections(toolkit, parent);
				parent.layout(true);
				if (!isFirstInit)
					configChanged();
			}
		});
		// Stays hidden until the iOS toggle is selected.
		iPhoneSelectButton.setVisible(false);

		iPadSelectButton = new PrettyToggleButton(deviceComposite, SWT.NONE,
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/full/iPad.png"), null); //$NON-NLS-1$ //$NON-NLS-2$
		iPadSelectButton.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		iPadSelectButton.setBounds(310, 88, 50, 50);
		toolkit.adapt(iPadSelectButton);
		toolkit.paintBordersFor(iPadSelectButton);
		iPadSelectButton.setBackground(getThemeBackgroundColor());
		// Same logic as the iPhone toggle, applied to the iPad platform name and iPadSection.
		iPadSelectButton.addSelectListener(new PrettyToggleButton.ISelectListener() {

			public void select(PrettyToggleButton toggleButton, boolean userClick) {
				boolean needInit = false;
				if (toggleButton.isSelect()) {
					if (!configuration.get_platforms().contains("iPad")) {
						configuration.get_platforms().add("iPad");
						needInit = true;
					} else if (!Helper.okToUse(iPadSection)) {
						needInit = true;
					}
				} else {
					if (configuration.get_platforms().contains("iPad")) {
						configuration.get_platforms().remove("iPad");
						needInit = true;
					} else if (Helper.okToUse(iPadSection)) {
						needInit = true;
					}
				}
				updateIOSDevices();
				if (needInit && !isFirstInit)
					initSections(toolkit, parent);
				parent.layout(true);
				if (!isFirstInit)
					configChanged();
			}
		});

		iPadSelectButton.setVisible(false);
		androidSelectButton = new PrettyToggleButton(deviceComposite, SWT.NONE,
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/full/Android.png"), null); //$NON-NLS-1$ //$NON-NLS-2$
		androidSelectButton.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		androidSelectButton.setBounds(397, 48, 90, 90);
		toolkit.adapt(androidSelectButton);
		toolkit.paintBordersFor(androidSelectButton);
		androidSelectButton.setBackground(getThemeBackgroundColor());
		// Android has no section-mismatch check and does not touch apple.devices. It rebuilds only
		// when adding or removing android actually changes the list.
		androidSelectButton.addSelectListener(new PrettyToggleButton.ISelectListener() {

			public void select(PrettyToggleButton toggleButton, boolean userClick) {
				boolean needInit = false;
				if (toggleButton.isSelect()) {
					if (!configuration.get_platforms().contains("android")) {
						configuration.get_platforms().add("android");
						needInit = true;
					}
				} else {
					if (configuration.get_platforms().contains("android")) {
						configuration.get_platforms().remove("android");
						needInit = true;
					}
				}
				if (needInit && !isFirstInit)
					initSections(toolkit, parent);
				parent.layout(true);
				if (!isFirstInit)
					configChanged();
			}
		});

		// 苹果标签
		Label iOSSelectLabel = new Label(deviceComposite, SWT.NONE);
		iOSSelectLabel.setAlignment(SWT.CENTER);
		iOSSelectLabel.setBounds(99, 144, 90, 17);
		toolkit.adapt(iOSSelectLabel, true, true);
		iOSSelectLabel.setText("iOS"); //$NON-NLS-1$
		iOSSelectLabel.setBackground(getThemeBackgroundColor());

		Label androidSelectLabel = new Label(deviceComposite, SWT.NONE);
		androidSelectLabel.setText("Android"); //$NON-NLS-1$
		androidSelectLabel.setAlignment(SWT.CENTER);
		androidSelectLabel.setBounds(397, 144, 90, 17);
		toolkit.adapt(androidSelectLabel, true, true);
		androidSelectLabel.setBackground(getThemeBackgroundColor());
		// The selections are set from the platform list before the first bindings are created.
		updateDevicesTarget();
		// This first context is disposed and replaced in createFormContent.
		bindingContext = initDataBindings();
	}

	/**
	 * Derives the sub-toggle selections from apple.devices while iOS is selected. ipad selects
	 * only iPad, iphone only iPhone, universal both, and any other value, empty included, neither.
	 * With iOS unselected, both are cleared.
	 */
	protected void updateIOSTarget() {
		if (Helper.okToUse(this.iOSSelectButton)) {
			if (iOSSelectButton.isSelect()) {
				String devices = configuration.getPlus().getDistribute().getApple().getDevices();
				if (Helper.okToUse(iPadSelectButton))
					iPadSelectButton.setSelect("ipad".equals(devices) || "universal".equals(devices)); //$NON-NLS-1$ //$NON-NLS-2$
				if (Helper.okToUse(iPhoneSelectButton))
					iPhoneSelectButton.setSelect("iphone".equals(devices) || "universal".equals(devices)); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				if (Helper.okToUse(iPadSelectButton))
					iPadSelectButton.setSelect(false);
				if (Helper.okToUse(iPhoneSelectButton))
					iPhoneSelectButton.setSelect(false);
			}
		}
	}

	/**
	 * Sets all four toggles from get_platforms(). iOS counts as selected when iPad or iPhone is
	 * listed; for example, [iPad] selects iOS and iPad but not iPhone.
	 */
	protected void updateDevicesTarget() {
		if (Helper.okToUse(iPadSelectButton))
			iPadSelectButton.setSelect(configuration.get_platforms().contains("iPad"));
		if (Helper.okToUse(iPhoneSelectButton))
			iPhoneSelectButton.setSelect(configuration.get_platforms().contains("iPhone"));
		if (Helper.okToUse(androidSelectButton))
			androidSelectButton.setSelect(configuration.get_platforms().contains("android"));
		if (Helper.okToUse(iOSSelectButton))
			iOSSelectButton
					.setSelect(configuration.get_platforms().contains("iPad") || configuration.get_platforms().contains("iPhone"));

	}

	/**
	 * Later checks overwrite earlier ones. iPhone alone gives iphone and iPad alone gives ipad;
	 * both give universal, because the third check overwrites the second; neither gives the empty
	 * string.
	 */
	protected void updateIOSDevices() {
		if (Helper.okToUse(iPhoneSelectButton) && Helper.okToUse(iPadSelectButton)) {
			if (iPhoneSelectButton.isSelect())
				configuration.getPlus().getDistribute().getApple().setDevices("iphone"); //$NON-NLS-1$
			if (iPadSelectButton.isSelect()) {
				configuration.getPlus().getDistribute().getApple().setDevices("ipad"); //$NON-NLS-1$
			}
			if (iPhoneSelectButton.isSelect() && iPadSelectButton.isSelect()) {
				configuration.getPlus().getDistribute().getApple().setDevices("universal"); //$NON-NLS-1$
			}
			if (!iPhoneSelectButton.isSelect() && !iPadSelectButton.isSelect()) {
				configuration.getPlus().getDistribute().getApple().setDevices(StringUtil.EMPTY);
			}
		}
		// An empty devices string deselects iOS, so unticking the last sub-toggle also turns iOS
		// off.
		if (Helper.okToUse(iOSSelectButton) && iOSSelectButton.isSelect()
				&& StringUtil.isEmpty(configuration.getPlus().getDistribute().getApple().getDevices())) {
			iOSSelectButton.setSelect(false);
		}

	}

	/**
	 * 重力感应
	 * 
	 * @param toolkit
	 * @param baseInfoComposite
	 */
	protected void createGravityComposite(final FormToolkit toolkit, Composite baseInfoComposite) {
		Composite gravityComposite = toolkit.createComposite(baseInfoComposite, SWT.NONE);
		toolkit.paintBordersFor(gravityComposite);
		GridData gd_gravityComposite = new GridData(SWT.FILL, SWT.FILL, true, true);
		// Height 175 fits the toggles at y 43 to 133 and the labels at y 139 to 156.
		gd_gravityComposite.heightHint = 175;
		gravityComposite.setLayoutData(gd_gravityComposite);
		gravityComposite.setBackground(getThemeBackgroundColor());

		Label label = new Label(gravityComposite, SWT.NONE);
		label.setFont(SWTResourceManager.getFont("微软雅黑", 9, SWT.BOLD)); //$NON-NLS-1$
		label.setBounds(10, 10, 61, 17);
		toolkit.adapt(label, true, true);
		label.setText("重力感应");
		label.setBackground(getThemeBackgroundColor());

		portraitButton = new PrettyToggleButton(gravityComposite, SWT.NONE,
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/full/Portrait.png"), null); //$NON-NLS-1$ //$NON-NLS-2$
		portraitButton.setBounds(100, 43, 90, 90);
		toolkit.adapt(portraitButton, true, true);
		portraitButton.setBackground(getThemeBackgroundColor());
		// Each toggle maps to one orientation string, which addOrientationListener adds to or
		// removes from distribute.orientation.
		addOrientationListener(portraitButton, "portrait-primary");

		upsideDownButton = new PrettyToggleButton(gravityComposite, SWT.NONE,
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/full/Upside_Down.png"), null); //$NON-NLS-1$ //$NON-NLS-2$
		upsideDownButton.setBounds(250, 43, 90, 90);
		toolkit.adapt(upsideDownButton, true, true);
		upsideDownButton.setBackground(getThemeBackgroundColor());
		addOrientationListener(upsideDownButton, "portrait-secondary");

		landscapeLeftButton = new PrettyToggleButton(gravityComposite, SWT.NONE,
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/full/Landscape_Left.png"), null); //$NON-NLS-1$ //$NON-NLS-2$
		landscapeLeftButton.setBounds(400, 43, 90, 90);
		toolkit.adapt(landscapeLeftButton, true, true);
		landscapeLeftButton.setBackground(getThemeBackgroundColor());
		addOrientationListener(landscapeLeftButton, "landscape-primary");

		landscapeRightButton = new PrettyToggleButton(gravityComposite, SWT.NONE,
				ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/full/Landscape_Right.png"), null); //$NON-NLS-1$ //$NON-NLS-2$
		landscapeRightButton.setBounds(550, 43, 90, 90);
		toolkit.adapt(landscapeRightButton, true, true);
		landscapeRightButton.setBackground(getThemeBackgroundColor());
		addOrientationListener(landscapeRightButton, "landscape-secondary");

		Label lblPortrait = new Label(gravityComposite, SWT.NONE);
		lblPortrait.setText("Portrait");
		lblPortrait.setAlignment(SWT.CENTER);
		lblPortrait.setBounds(88, 139, 113, 17);
		toolkit.adapt(lblPortrait, true, true);
		lblPortrait.setBackground(getThemeBackgroundColor());

		Label lblUpsideDown = new Label(gravityComposite, SWT.NONE);
		lblUpsideDown.setText("Upside Down");
		lblUpsideDown.setAlignment(SWT.CENTER);
		lblUpsideDown.setBounds(240, 139, 113, 17);
		toolkit.adapt(lblUpsideDown, true, true);
		lblUpsideDown.setBackground(getThemeBackgroundColor());

		Label lblLandscapeLeft = new Label(gravityComposite, SWT.NONE);
		lblLandscapeLeft.setText("Landscape Left");
		lblLandscapeLeft.setAlignment(SWT.CENTER);
		lblLandscapeLeft.setBounds(387, 139, 113, 17);
		toolkit.adapt(lblLandscapeLeft, true, true);
		lblLandscapeLeft.setBackground(getThemeBackgroundColor());

		Label lblLandscapeRight = new Label(gravityComposite, SWT.NONE);
		lblLandscapeRight.setText("Landscape Right");
		lblLandscapeRight.setAlignment(SWT.CENTER);
		lblLandscapeRight.setBounds(538, 139, 113, 17);
		toolkit.adapt(lblLandscapeRight, true, true);
		lblLandscapeRight.setBackground(getThemeBackgroundColor());
	}

	/**
	 * The orientation list is fetched once here and captured by the listener, so later toggles
	 * edit that same list object.
	 */
	private void addOrientationListener(PrettyToggleButton toggleButton, String orientation) {
		List<String> orientations = configuration.getPlus().getDistribute().getOrientation();
		toggleButton.addSelectListener(new PrettyToggleButton.ISelectListener() {

			public void select(PrettyToggleButton toggleButton, boolean userClick) {
				// The contains checks keep the list free of duplicates and make a removal a no-op
				// when the value is absent.
				if (toggleButton.isSelect()) {
					if (!orientations.contains(orientation)) {
						orientations.add(orientation);
					}
				} else {
					if (orientations.contains(orientation)) {
						orientations.remove(orientation);
					}
				}
				// Calls the editor's configChanged, not this page's, so updateModels does not run
				// for an orientation change; the list has already been edited directly.
				appEditor.configChanged();
			}
		});
	}

	/**
	 * Texts created with the app info section or with plugin panels. Plugin texts are replaced
	 * each time their panel is built and are disposed with it, so every read guards with okToUse.
	 */
	private Text appNameText = null;
	private Text appidText = null;
	private Text versionText = null;
	private Text umengAppkeyText = null;
	private Text umengChannelText = null;
	private Text mkeyPushAppidText = null;
	private Text mkeyPushAppkeyText = null;
	private Text mkeyPushServerText = null;
	private Text igePushAppidText = null;
	private Text igePushAppkeyText = null;
	private Text igePushAppsecretText = null;

	/**
	 * 应用信息 App下基本信息配置composite
	 * 
	 * @param toolkit
	 * @param baseInfoComposite
	 * @param parent
	 */
	protected void createAppInfoComposite(FormToolkit toolkit, Composite baseInfoComposite, Composite parent) {
		Composite appInfoComposite = toolkit.createComposite(baseInfoComposite, SWT.NONE);
		toolkit.paintBordersFor(appInfoComposite);
		GridData gd_appInfoComposite = new GridData(SWT.FILL, SWT.FILL, true, true);
		// Height 235 fits the last row, the plugin check box at y 193, which ends at 216.
		gd_appInfoComposite.heightHint = 235;
		appInfoComposite.setLayoutData(gd_appInfoComposite);
		appInfoComposite.setBackground(getThemeBackgroundColor());

		Label appInfoLabel = new Label(appInfoComposite, SWT.NONE);
		appInfoLabel.setFont(SWTResourceManager.getFont("微软雅黑", 9, SWT.BOLD)); //$NON-NLS-1$
		appInfoLabel.setBounds(10, 10, 61, 17);
		toolkit.adapt(appInfoLabel, true, true);
		appInfoLabel.setText("应用信息");
		appInfoLabel.setBackground(getThemeBackgroundColor());

		// 应用名称
		Label appNameLabel = toolkit.createLabel(appInfoComposite, "应用名称：", SWT.NONE);
		appNameLabel.setAlignment(SWT.RIGHT);
		appNameLabel.setBounds(26, 44, 61, 17);
		appNameLabel.setBackground(getThemeBackgroundColor());

		// appid
		Label appidLabel = toolkit.createLabel(appInfoComposite, "appid：", SWT.NONE);
		appidLabel.setAlignment(SWT.RIGHT);
		appidLabel.setBounds(26, 80, 61, 17);
		appidLabel.setBackground(getThemeBackgroundColor());

		// 版本号
		Label versionNameLabel = toolkit.createLabel(appInfoComposite, "版本号：", SWT.NONE);
		versionNameLabel.setAlignment(SWT.RIGHT);
		versionNameLabel.setBounds(26, 118, 61, 17);
		versionNameLabel.setBackground(getThemeBackgroundColor());

		// 入口页面
		Label homePageLabel = toolkit.createLabel(appInfoComposite, "入口页面：", SWT.NONE);
		homePageLabel.setAlignment(SWT.RIGHT);
		homePageLabel.setBounds(26, 156, 61, 17);
		homePageLabel.setBackground(getThemeBackgroundColor());

		appNameText = new Text(appInfoComposite, SWT.BORDER);
		appNameText.setBounds(93, 41, 271, 23);
		toolkit.adapt(appNameText, true, true);
		addRequiredTips(appNameText);
		appNameText.setData(WIDGET_ID, "manifest.name");

		appidText = new Text(appInfoComposite, SWT.BORDER);
		appidText.setBounds(93, 77, 271, 23);
		toolkit.adapt(appidText, true, true);
		// The appid is shown but cannot be edited here; it is still bound to configuration.appid.
		appidText.setEnabled(false);
		addRequiredTips(appidText);
		appidText.setData(WIDGET_ID, "manifest.id");

		versionNameText = new Text(appInfoComposite, SWT.BORDER);
		versionNameText.setBounds(93, 115, 271, 23);
		toolkit.adapt(versionNameText, true, true);
		addRequiredTips(versionNameText);
		versionNameText.setData(WIDGET_ID, "manifest.version.name");

		// 入口页面
		homePageText = new Text(appInfoComposite, SWT.BORDER);
		homePageText.setBounds(93, 153, 200, 23);
		toolkit.adapt(homePageText, true, true);
		// The entry page text is read-only and is set by the chooser button. Its Modify event then
		// drives both the launch_path binding and handleEvent.
		homePageText.setEditable(false);
		homePageText.setData(WIDGET_ID, "manifest.launch_path");

		final Button selectFileButton = new Button(appInfoComposite, SWT.NONE);
		selectFileButton.setText("选择...");
		selectFileButton.setBounds(300, 151, 65, 26);
		toolkit.adapt(selectFileButton, true, true);
		// Opens the chooser on mouse release over the button rather than on a selection event.
		selectFileButton.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseUp(MouseEvent e) {
				System.out.println("文件选择器");
				// Browses the editor's project tree using workbench label and content providers.
				ElementTreeSelectionDialog fileDialog = new ElementTreeSelectionDialog(selectFileButton.getShell(),
						new WorkbenchLabelProvider(), new WorkbenchContentProvider());
				fileDialog.setInput(appEditor.getProject());
				fileDialog.setInitialSelection(null);
				fileDialog.setDoubleClickSelects(true);
				fileDialog.setTitle("请选择一个入口页面");
				fileDialog.setAllowMultiple(false);
				// Shows folders so the user can navigate, and files whose string form ends in
				// .html. Every other element is hidden.
				ViewerFilter filter = new ViewerFilter() {

					@Override
					public boolean select(Viewer viewer, Object parentElement, Object element) {
						if (element != null) {
							if (element instanceof IFile) {
								return element.toString().endsWith(".html");
							} else if (element instanceof IFolder) {
								return true;
							}
						}
						return false;
					}
				};
				fileDialog.addFilter(filter);
				fileDialog.setMessage("请选择一个入口页面");
				// Only an IFile result is accepted. The stored path is project-relative; a file at
				// www/index.html inside the project becomes www/index.html.
				if (fileDialog.open() == IDialogConstants.OK_ID) {
					Object obj = fileDialog.getFirstResult();
					if (obj instanceof IFile) {
						IFile file = (IFile) obj;
						homePageText.setText(file.getProjectRelativePath().toString());
					}
				}
			}
		});

		Button checkPluginBtn = new Button(appInfoComposite, SWT.CHECK);
		checkPluginBtn.setText("使用第三方插件");
		checkPluginBtn.setBounds(93, 193, 100, 23);
		// Ticking installs a new empty Plugins object and unticking removes it, so earlier plugin
		// settings are lost on untick. initSections then adds or drops the plugin section.
		checkPluginBtn.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				if (checkPluginBtn.getSelection()) {
					configuration.getPlus().getDistribute().setPlugins(new Plugins());
				} else {
					configuration.getPlus().getDistribute().setPlugins(null);
				}
				initSections(toolkit, parent);
				if (appEditor != null) {
					// Marks the editor dirty directly instead of calling configChanged, so
					// updateModels is not run here.
					appEditor.setPropertyChanged(true);
					appEditor.editorDirtyStateChanged();
				}
			}
		});
		// The initial tick follows whether the model has Plugins. setSelection fires no Selection
		// event, so the listener does not run for it.
		checkPluginBtn.setSelection(configuration.getPlus().getDistribute().getPlugins() != null);
	}

	/**
	 * 更新界面展示 App基本信息、launch_path、Appid、AppName 重力感应
	 */
	protected void updateTargets() {
		// initSections runs first, so the platform sections and their image selectors are rebuilt
		// and filled before the rest of the page is synced.
		initSections(toolkit, parent);
		portraitButton.setSelect(configuration.getPlus().getDistribute().getOrientation().contains("portrait-primary"));
		upsideDownButton.setSelect(configuration.getPlus().getDistribute().getOrientation().contains("portrait-secondary"));
		landscapeLeftButton.setSelect(configuration.getPlus().getDistribute().getOrientation().contains("landscape-primary"));
		landscapeRightButton.setSelect(configuration.getPlus().getDistribute().getOrientation().contains("landscape-secondary"));
		// avoidNull turns missing model values into empty text.
		if (Helper.okToUse(appNameText))
			appNameText.setText(StringUtil.avoidNull(configuration.getAppName()));
		if (Helper.okToUse(versionNameText))
			versionNameText.setText(StringUtil.avoidNull(configuration.getVersion().getName()));
		if (Helper.okToUse(versionText))
			versionText.setText(StringUtil.avoidNull(configuration.getVersion().getCode()));
		if (Helper.okToUse(homePageText))
			homePageText.setText(StringUtil.avoidNull(configuration.getLaunch_path()));

		// iOS is selected only for the three known device strings; anything else, including empty,
		// deselects it.
		if (Helper.okToUse(iOSSelectButton)) {
			String devices = configuration.getPlus().getDistribute().getApple().getDevices();
			if ("ipad".equals(devices) || "iphone".equals(devices) || "universal".equals(devices)) { //$NON-NLS-1$
				iOSSelectButton.setSelect(true);
			} else {
				iOSSelectButton.setSelect(false);
			}
		}
	}

	/**
	 * Pushes each Android icon and splash path from the model into its selector, skipping
	 * selectors that are null or disposed.
	 */
	protected void updateAndroidTargets() {
		if (Helper.okToUse(this.androidHdpiIconSelectWidget))
			this.androidHdpiIconSelectWidget.setImagePath(configuration.getPlus().getDistribute().getIcons().getAndroid()
					.getHdpi());
		if (Helper.okToUse(this.androidLdpiIconSelectWidget))
			this.androidLdpiIconSelectWidget.setImagePath(configuration.getPlus().getDistribute().getIcons().getAndroid()
					.getLdpi());
		if (Helper.okToUse(this.androidMdpiIconSelectWidget))
			this.androidMdpiIconSelectWidget.setImagePath(configuration.getPlus().getDistribute().getIcons().getAndroid()
					.getMdpi());
		if (Helper.okToUse(this.androidXhdpiIconSelectWidget))
			this.androidXhdpiIconSelectWidget.setImagePath(configuration.getPlus().getDistribute().getIcons().getAndroid()
					.getXhdpi());
		if (Helper.okToUse(this.androidXxhdpiIconSelectWidget))
			this.androidXxhdpiIconSelectWidget.setImagePath(configuration.getPlus().getDistribute().getIcons().getAndroid()
					.getXxhdpi());
		if (Helper.okToUse(this.androidHdpiSplashSelectWidget))
			this.androidHdpiSplashSelectWidget.setImagePath(configuration.getPlus().getDistribute().getSplashscreen()
					.getAndroid().getHdpi());
		if (Helper.okToUse(this.androidLdpiSplashSelectWidget))
			this.androidLdpiSplashSelectWidget.setImagePath(configuration.getPlus().getDistribute().getSplashscreen()
					.getAndroid().getLdpi());
		if (Helper.okToUse(this.androidMdpiSplashSelectWidget))
			this.androidMdpiSplashSelectWidget.setImagePath(configuration.getPlus().getDistribute().getSplashscreen()
					.getAndroid().getMdpi());
		if (Helper.okToUse(this.androidXhdpiSplashSelectWidget))
			this.androidXhdpiSplashSelectWidget.setImagePath(configuration.getPlus().getDistribute().getSplashscreen()
					.getAndroid().getXhdpi());
		if (Helper.okToUse(this.androidXxhdpiSplashSelectWidget))
			this.androidXxhdpiSplashSelectWidget.setImagePath(configuration.getPlus().getDistribute().getSplashscreen()
					.getAndroid().getXxhdpi());

	}

	/**
	 * The reverse direction: copies each live selector's path into the model. Once the Android
	 * section is gone, the model keeps the last copied paths.
	 */
	protected void updateAndroidModels() {
		if (Helper.okToUse(this.androidHdpiIconSelectWidget))
			this.configuration.getPlus().getDistribute().getIcons().getAndroid()
					.setHdpi(this.androidHdpiIconSelectWidget.getImagePath());
		if (Helper.okToUse(this.androidLdpiIconSelectWidget))
			this.configuration.getPlus().getDistribute().getIcons().getAndroid()
					.setLdpi(this.androidLdpiIconSelectWidget.getImagePath());
		if (Helper.okToUse(this.androidMdpiIconSelectWidget))
			this.configuration.getPlus().getDistribute().getIcons().getAndroid()
					.setMdpi(this.androidMdpiIconSelectWidget.getImagePath());
		if (Helper.okToUse(this.androidXhdpiIconSelectWidget))
			this.configuration.getPlus().getDistribute().getIcons().getAndroid()
					.setXhdpi(this.androidXhdpiIconSelectWidget.getImagePath());
		if (Helper.okToUse(this.androidXxhdpiIconSelectWidget))
			this.configuration.getPlus().getDistribute().getIcons().getAndroid()
					.setXxhdpi(this.androidXxhdpiIconSelectWidget.getImagePath());
		if (Helper.okToUse(this.androidHdpiSplashSelectWidget))
			this.configuration.getPlus().getDistribute().getSplashscreen().getAndroid()
					.setHdpi(this.androidHdpiSplashSelectWidget.getImagePath());
		if (Helper.okToUse(this.androidLdpiSplashSelectWidget))
			this.configuration.getPlus().getDistribute().getSplashscreen().getAndroid()
					.setLdpi(this.androidLdpiSplashSelectWidget.getImagePath());
		if (Helper.okToUse(this.androidMdpiSplashSelectWidget))
			this.configuration.getPlus().getDistribute().getSplashscreen().getAndroid()
					.setMdpi(this.androidMdpiSplashSelectWidget.getImagePath());
		if (Helper.okToUse(this.androidXhdpiSplashSelectWidget))
			this.configuration.getPlus().getDistribute().getSplashscreen().getAndroid()
					.setXhdpi(this.androidXhdpiSplashSelectWidget.getImagePath());
		if (Helper.okToUse(this.androidXxhdpiSplashSelectWidget))
			this.configuration.getPlus().getDistribute().getSplashscreen().getAndroid()
					.setXxhdpi(this.androidXxhdpiSplashSelectWidget.getImagePath());
	}

	/**
	 * Fills the five iPhone icon and splash selectors from the model, skipping those not live.
	 */
	private void updateIPhoneTargets() {
		if (Helper.okToUse(iPhoneIconNormalSelectWidget))
			iPhoneIconNormalSelectWidget.setImagePath(configuration.getPlus().getDistribute().getIcons().getIos()
					.getIphone().getNormal());
		if (Helper.okToUse(iPhoneIconRetinaSelectWidget))
			iPhoneIconRetinaSelectWidget.setImagePath(configuration.getPlus().getDistribute().getIcons().getIos()
					.getIphone().getRetina());
		if (Helper.okToUse(iPhoneSplashDefaultSelectWidget))
			iPhoneSplashDefaultSelectWidget.setImagePath(configuration.getPlus().getDistribute().getSplashscreen().getIos()
					.getIphone().get_default());
		if (Helper.okToUse(iPhoneSplashRetina35SelectWidget))
			iPhoneSplashRetina35SelectWidget.setImagePath(configuration.getPlus().getDistribute().getSplashscreen().getIos()
					.getIphone().getRetina35());
		if (Helper.okToUse(iPhoneSplashRetina40SelectWidget))
			iPhoneSplashRetina40SelectWidget.setImagePath(configuration.getPlus().getDistribute().getSplashscreen().getIos()
					.getIphone().getRetina40());
	}

	/**
	 * Copies the live iPhone selectors' paths back into icons.ios.iphone and
	 * splashscreen.ios.iphone.
	 */
	private void updateIPhoneModels() {
		if (Helper.okToUse(iPhoneIconNormalSelectWidget))
			configuration.getPlus().getDistribute().getIcons().getIos().getIphone()
					.setNormal(iPhoneIconNormalSelectWidget.getImagePath());
		if (Helper.okToUse(iPhoneIconRetinaSelectWidget))
			configuration.getPlus().getDistribute().getIcons().getIos().getIphone()
					.setRetina(iPhoneIconRetinaSelectWidget.getImagePath());
		if (Helper.okToUse(iPhoneSplashDefaultSelectWidget))
			configuration.getPlus().getDistribute().getSplashscreen().getIos().getIphone()
					.set_default(iPhoneSplashDefaultSelectWidget.getImagePath());
		if (Helper.okToUse(iPhoneSplashRetina35SelectWidget))
			configuration.getPlus().getDistribute().getSplashscreen().getIos().getIphone()
					.setRetina35(iPhoneSplashRetina35SelectWidget.getImagePath());
		if (Helper.okToUse(iPhoneSplashRetina40SelectWidget))
			configuration.getPlus().getDistribute().getSplashscreen().getIos().getIphone()
					.setRetina40(iPhoneSplashRetina40SelectWidget.getImagePath());
	}

	/**
	 * Fills the six iPad icon and splash selectors from the model, skipping those not live.
	 */
	private void updateIPadTargets() {
		if (Helper.okToUse(this.iPadIconNormalSelectWidget))
			this.iPadIconNormalSelectWidget.setImagePath(configuration.getPlus().getDistribute().getIcons().getIos()
					.getIpad().getNormal());
		if (Helper.okToUse(this.iPadIconRetinaSelectWidget))
			this.iPadIconRetinaSelectWidget.setImagePath(configuration.getPlus().getDistribute().getIcons().getIos()
					.getIpad().getRetina());
		if (Helper.okToUse(this.iPadSplashLandscapeSelectWidget))
			this.iPadSplashLandscapeSelectWidget.setImagePath(configuration.getPlus().getDistribute().getSplashscreen()
					.getIos().getIpad().getLandscape());
		if (Helper.okToUse(this.iPadSplashLandscape_retinaSelectWidget))
			this.iPadSplashLandscape_retinaSelectWidget.setImagePath(configuration.getPlus().getDistribute().getSplashscreen()
					.getIos().getIpad().getLandscape_retina());
		if (Helper.okToUse(this.iPadSplashPortraitSelectWidget))
			this.iPadSplashPortraitSelectWidget.setImagePath(configuration.getPlus().getDistribute().getSplashscreen()
					.getIos().getIpad().getPortrait());
		if (Helper.okToUse(this.iPadSplashPortrait_retinaSelectWidget))
			this.iPadSplashPortrait_retinaSelectWidget.setImagePath(configuration.getPlus().getDistribute()
					.getSplashscreen().getIos().getIpad().getPortrait_retina());

	}

	/**
	 * Copies the live iPad selectors' paths back into icons.ios.ipad and splashscreen.ios.ipad.
	 */
	private void updateIPadModels() {
		if (Helper.okToUse(this.iPadIconNormalSelectWidget))
			configuration.getPlus().getDistribute().getIcons().getIos().getIpad().setNormal(iPadIconNormalSelectWidget.getImagePath());
		if (Helper.okToUse(this.iPadIconRetinaSelectWidget))
			configuration.getPlus().getDistribute().getIcons().getIos().getIpad().setRetina(iPadIconRetinaSelectWidget.getImagePath());
		if (Helper.okToUse(this.iPadSplashLandscapeSelectWidget))
			configuration.getPlus().getDistribute().getSplashscreen().getIos().getIpad()
					.setLandscape(iPadSplashLandscapeSelectWidget.getImagePath());
		if (Helper.okToUse(this.iPadSplashLandscape_retinaSelectWidget))
			configuration.getPlus().getDistribute().getSplashscreen().getIos().getIpad()
					.setLandscape_retina(iPadSplashLandscape_retinaSelectWidget.getImagePath());
		if (Helper.okToUse(this.iPadSplashPortraitSelectWidget))
			configuration.getPlus().getDistribute().getSplashscreen().getIos().getIpad()
					.setPortrait(iPadSplashPortraitSelectWidget.getImagePath());
		if (Helper.okToUse(this.iPadSplashPortrait_retinaSelectWidget))
			configuration.getPlus().getDistribute().getSplashscreen().getIos().getIpad()
					.setPortrait_retina(iPadSplashPortrait_retinaSelectWidget.getImagePath());

	}

	/**
	 * Does nothing unless both plugins and a umeng entry exist; each text is filled only if live.
	 */
	private void updateUMengPluginTarget() {
		Plugins plugins = configuration.getPlus().getDistribute().getPlugins();
		if (plugins != null && plugins.getStatics().getUmeng() != null) {
			if (Helper.okToUse(umengAppkeyText))
				umengAppkeyText.setText(StringUtil.avoidNull(plugins.getStatics().getUmeng().getAppkey()));
			if (Helper.okToUse(umengChannelText))
				umengChannelText.setText(StringUtil.avoidNull(plugins.getStatics().getUmeng().getChannelid()));
		}
	}

	/**
	 * Does nothing unless both plugins and a mkeypush entry exist; each of the three texts is
	 * filled only if it is live.
	 */
	private void updateMKeyPluginTarget() {
		Plugins plugins = configuration.getPlus().getDistribute().getPlugins();
		if (plugins != null && plugins.getPush().getMkeypush() != null) {
			if (Helper.okToUse(mkeyPushAppidText))
				mkeyPushAppidText.setText(StringUtil.avoidNull(plugins.getPush().getMkeypush().getAppid()));
			if (Helper.okToUse(mkeyPushAppkeyText))
				mkeyPushAppkeyText.setText(StringUtil.avoidNull(plugins.getPush().getMkeypush().getAppkey()));
			if (Helper.okToUse(mkeyPushServerText))
				mkeyPushServerText.setText(StringUtil.avoidNull(plugins.getPush().getMkeypush().getServer()));
		}
	}

	private void updateIgePluginTarget() {

		Plugins plugins = configuration.getPlus().getDistribute().getPlugins();
		if (plugins != null && plugins.getPush().getIgexin() != null) {
			if (Helper.okToUse(igePushAppidText))
				igePushAppidText.setText(StringUtil.avoidNull(plugins.getPush().getIgexin().getAppid()));
			if (Helper.okToUse(igePushAppkeyText))
				igePushAppkeyText.setText(StringUtil.avoidNull(plugins.getPush().getIgexin().getAppkey()));
			if (Helper.okToUse(igePushAppsecretText))
				igePushAppsecretText.setText(StringUtil.avoidNull(plugins.getPush().getIgexin().getAppsecret()));
		}
	}

	/**
	 * 插件数据更新回显
	 */
	private void updatePluginsTarget() {
		// For each plugin entry present in the model, ticks its check button and replays a
		// Selection event marked NO_UPDATE. The replay builds the detail panel through the umeng
		// adapter or the GroupButton, while handleEvent skips configChanged.
		Plugins plugins = configuration.getPlus().getDistribute().getPlugins();
		if (plugins != null) {
			if (plugins.getStatics().getUmeng() != null) {
				if (Helper.okToUse(umengCheckButton)) {
					// The selection is set explicitly because setSelection fires no event, and the
					// listeners read getSelection to decide what to build.
					umengCheckButton.setSelection(configuration.getPlus().getDistribute().getPlugins().getStatics()
							.getUmeng() != null);
					Event event = new Event();
					event.data = NO_UPDATE;
					umengCheckButton.notifyListeners(SWT.Selection, event);
				}
			}
			// When both mkeypush and igexin exist, the igexin replay runs second. GroupButton then
			// unticks mkey, and its handler clears mkeypush, so only igexin survives.
			if (plugins.getPush().getMkeypush() != null) {
				if (Helper.okToUse(mkeyCheckButton)) {
					mkeyCheckButton.setSelection(configuration.getPlus().getDistribute().getPlugins().getPush()
							.getMkeypush() != null);
					Event event = new Event();
					event.data = NO_UPDATE;
					mkeyCheckButton.notifyListeners(SWT.Selection, event);
				}
			}
			if (plugins.getPush().getIgexin() != null) {
				if (Helper.okToUse(igeCheckButton)) {
					igeCheckButton.setSelection(configuration.getPlus().getDistribute().getPlugins().getPush()
							.getIgexin() != null);
					Event event = new Event();
					event.data = NO_UPDATE;
					igeCheckButton.notifyListeners(SWT.Selection, event);
				}
			}
		}
	}

	/**
	 * Copies live plugin texts into existing plugin entries. An entry absent from the model is not
	 * created here; the panel builders create entries.
	 */
	private void updatePluginModels() {
		Plugins plugins = configuration.getPlus().getDistribute().getPlugins();
		if (plugins != null) {
			if (plugins.getStatics().getUmeng() != null) {
				if (Helper.okToUse(umengAppkeyText))
					plugins.getStatics().getUmeng().setAppkey(umengAppkeyText.getText());
				if (Helper.okToUse(umengChannelText))
					plugins.getStatics().getUmeng().setChannelid(umengChannelText.getText());
			}
			if (plugins.getPush().getMkeypush() != null) {
				if (Helper.okToUse(mkeyPushAppidText))
					plugins.getPush().getMkeypush().setAppid(mkeyPushAppidText.getText());
				if (Helper.okToUse(mkeyPushAppkeyText))
					plugins.getPush().getMkeypush().setAppkey(mkeyPushAppkeyText.getText());
				if (Helper.okToUse(mkeyPushServerText))
					plugins.getPush().getMkeypush().setServer(mkeyPushServerText.getText());
			}
			if (plugins.getPush().getIgexin() != null) {
				if (Helper.okToUse(igePushAppidText))
					plugins.getPush().getIgexin().setAppid(igePushAppidText.getText());
				if (Helper.okToUse(igePushAppkeyText))
					plugins.getPush().getIgexin().setAppkey(igePushAppkeyText.getText());
				if (Helper.okToUse(igePushAppsecretText))
					plugins.getPush().getIgexin().setAppsecret(igePushAppsecretText.getText());
			}
		}
	}

	/**
	 * Called from configChanged on every reported change; it copies each live widget group back
	 * into the model.
	 */
	protected void updateModels() {
		updateAndroidModels();
		updateIOSModels();
		updatePluginModels();
	}

	private void updateIOSModels() {
		updateIPadModels();
		updateIPhoneModels();
		// With iOS deselected, both iOS platform names are removed from the list; removing an
		// absent name changes nothing.
		if (Helper.okToUse(iOSSelectButton) && !iOSSelectButton.isSelect()) {
			configuration.get_platforms().remove("iPad");
			configuration.get_platforms().remove("iPhone");
		}
	}

	/**
	 * Init the section title bar style.
	 * 
	 * @param section
	 */
	protected void configureSectionTitleBar(Section section) {
		// Applied to every section the page builds, giving them the same title bar colors and the
		// page background.
		section.setTitleBarBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));
		section.setTitleBarForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
		section.setToggleColor(SWTResourceManager.getColor(SWT.COLOR_DARK_CYAN));
		section.setBackground(getThemeBackgroundColor());
	}

	/**
	 * Only the fixed app info texts are registered here. Plugin texts register themselves when
	 * their panels are built.
	 */
	protected void addModifyListener() {
		if (Helper.okToUse(appNameText))
			appNameText.addListener(SWT.Modify, this);
		if (Helper.okToUse(homePageText)) {
			homePageText.addListener(SWT.Modify, this);
		}
		if (Helper.okToUse(versionText))
			versionText.addListener(SWT.Modify, this);
		if (Helper.okToUse(versionNameText))
			versionNameText.addListener(SWT.Modify, this);
	}

	/**
	 * Every widget on the page takes its background from here, so overriding this recolors the
	 * whole page.
	 */
	protected Color getThemeBackgroundColor() {
		return SWTResourceManager.getColor(SWT.COLOR_WHITE);
	}

	/**
	 * Only stores the reference; widgets are not refreshed, and existing bindings and orientation
	 * listeners keep the objects they were given at creation. update runs updateTargets.
	 */
	public void setAppConfig(ManifastConfiguration appConfig) {
		this.configuration = appConfig;
	}

	/**
	 * Makes a set of check buttons behave like a single choice, with a detail panel per button.
	 * The handler stored under DATA_KEY builds the panel on tick and removes it when another
	 * button is ticked or this one is unticked.
	 */
	public class GroupButton extends SelectionAdapter {

		/**
		 * A HashSet, so iteration order is unspecified and handlers are disposed in whatever order
		 * the set yields.
		 */
		private Set<Button> buttons = new HashSet<Button>();
		private final static String DATA_KEY = "CONTENTS_HANDLER"; //$NON-NLS-1$
		private Composite parent = null;
		private GridData gridData = null;

		public GroupButton(Composite parent, GridData gridData) {
			this.parent = parent;
			this.gridData = gridData;
		}

		public void addButton(Button button, IShowContentsHandler handler) {
			// The handler rides on the button itself, so widgetSelected needs only the event
			// source to find it.
			button.addSelectionListener(this);
			button.setData(DATA_KEY, handler);
			buttons.add(button);
		}

		@Override
		public void widgetSelected(SelectionEvent e) {
			Object source = e.getSource();
			if (!(source instanceof Button)) {
				return;
			}
			Button selectButton = (Button) source;
			// Ticking builds this button's panel, then unticks every other button and disposes its
			// panel and model entry.
			if (selectButton.getSelection()) {
				IShowContentsHandler handler = (IShowContentsHandler) selectButton.getData(DATA_KEY);
				if (handler != null && parent != null) {
					handler.createContents(parent);
				}
				// 同组内只保留一个选中项
				for (Button button : buttons) {
					if (button != source) {
						button.setSelection(false);
						IShowContentsHandler otherHandler = (IShowContentsHandler) button.getData(DATA_KEY);
						if (otherHandler != null) {
							otherHandler.dispose();
						}
					}
				}
			} else {
				// Unticking disposes every handler, including the source's own, so its panel and
				// model entry go away.
				for (Button button : buttons) {
					button.setSelection(false);
					IShowContentsHandler otherHandler = (IShowContentsHandler) button.getData(DATA_KEY);
					if (otherHandler != null) {
						otherHandler.dispose();
					}
				}
			}

			boolean hasSelect = false;
			for (Button button : buttons) {
				if (button.getSelection()) {
					hasSelect = true;
					break;
				}
			}
			// heightHint returns to 80 only when nothing is ticked; while a panel shows, the hint
			// is left as it is.
			if (!hasSelect) {
				if (gridData != null) {
					gridData.heightHint = 80;
				}
			}
			// Keeps the plugin section open after the panels change.
			if (Helper.okToUse(pluginSection))
				pluginSection.setExpanded(true);
		}
	}

	/**
	 * createContents builds a panel under the given parent. dispose must be safe to call when no
	 * panel exists, since GroupButton calls it for every button that is not ticked.
	 */
	public interface IShowContentsHandler {
		public void dispose();

		public void createContents(Composite parent);
	}

	/**
	 * Entry point for refreshing from the model; it runs the full updateTargets, including a
	 * section rebuild.
	 */
	public void update() {
		updateTargets();
	}

	/**
	 * Relayouts this composite and each ancestor, stopping at the first CTabFolder or at a null or
	 * disposed control. From the form body it climbs through the Form and the ScrolledForm until
	 * it meets a CTabFolder.
	 */
	public void layout(Composite parent, boolean changed) {
		if (Helper.okToUse(parent) && !(parent instanceof CTabFolder)) {
			parent.layout(changed);
			layout(parent.getParent(), changed);
		}
	}

	/**
	 * Modify and Selection events report a change unless their data is NO_UPDATE. equals on the
	 * constant is null-safe, so events without data count as changes.
	 */
	public void handleEvent(Event event) {
		if ((event.type == SWT.Modify || event.type == SWT.Selection) && !NO_UPDATE.equals(event.data))
			this.configChanged();
	}

	/**
	 * Logs the call, marks the editor dirty and notifies it, then copies all widget values into
	 * the model through updateModels.
	 */
	public void configChanged() {
		IdeLog.logInfo(EditorPlugin.getDefault(), "监控到配置文件变化");
		if (appEditor != null) {
			appEditor.setPropertyChanged(true);
			appEditor.editorDirtyStateChanged();
		}
		updateModels();
	}

	/**
	 * True means the next errored control takes focus. showVerificationInfo sets it before each
	 * walk, and addErroredTips clears it after the first focus.
	 */
	private boolean errorFocus = true;

	/**
	 * Adds an error decoration at the control's bottom right with the given message, or a default
	 * message when that is null or empty. The decoration hides once a Text becomes non-empty, or
	 * once an ImageSelectWidget's path is empty or names an existing file.
	 */
	protected void addErroredTips(final Control control, String errorInfo) {
		if (Helper.okToUse(control)) {
			final ControlDecoration controlDecoration = new ControlDecoration(control,
					SWT.BOTTOM | SWT.RIGHT);
			if (StringUtil.isEmpty(errorInfo))
				controlDecoration.setDescriptionText("该字段不能为空");
			else
				controlDecoration.setDescriptionText(errorInfo);
			FieldDecoration fieldDecoration = FieldDecorationRegistry.getDefault().getFieldDecoration(
					FieldDecorationRegistry.DEC_ERROR);
			controlDecoration.setImage(fieldDecoration.getImage());
			controlDecoration.setMarginWidth(10);
			if (errorFocus) {
				control.forceFocus();
				errorFocus = false;
			}
			if (control instanceof Text) {
				final Text txt = (Text) control;
				txt.addModifyListener(new ModifyListener() {
					@Override
					public void modifyText(ModifyEvent e) {
						if (StringUtil.isNotEmpty(txt.getText()))
							controlDecoration.hide();
					}
				});
			} else if (control instanceof ImageSelectWidget) {
				final ImageSelectWidget image = (ImageSelectWidget) control;
				image.addModifyListener(new ModifyListener() {
					@Override
					public void modifyText(ModifyEvent e) {
						String imagePath = image.getImagePath();
						// An empty path also hides the error; a non-empty path hides it only when
						// the file exists.
						if (StringUtil.isEmpty(imagePath)) {
							controlDecoration.hide();
						} else {
							File file = new File(imagePath);
							if (file.exists()) {
								controlDecoration.hide();
							}
						}
					}
				});
			}
		}
	}

	/**
	 * Decorates a control with the standard required marker and a fixed tooltip; it never
	 * validates the value or hides the marker.
	 */
	protected void addRequiredTips(Control control) {
		if (Helper.okToUse(control)) {
			ControlDecoration controlDecoration = new ControlDecoration(control, SWT.BOTTOM | SWT.RIGHT);
			controlDecoration.setDescriptionText("该字段为必填项");
			FieldDecoration fieldDecoration = FieldDecorationRegistry.getDefault().getFieldDecoration(
					FieldDecorationRegistry.DEC_REQUIRED);
			controlDecoration.setImage(fieldDecoration.getImage());
			controlDecoration.setMarginWidth(10);
		}
	}

	/**
	 * @param list
	 */
	public void showVerificationInfo(Collection<VerificationInfo> list) {
		// Indexes descriptions by verification id; for duplicate ids, the last description wins.
		Map<String, String> verificationInfo = new HashMap<String, String>();
		for (VerificationInfo info : list) {
			verificationInfo.put(info.getId(), info.getDescription());
		}
		// With no results, it returns before touching errorFocus or any decoration.
		if (CollectionsUtil.isEmpty(verificationInfo)) {
			return;
		}
		errorFocus = true;
		// Starts at the form body, so only controls on this page are checked.
		showCompositeVerificationInfo(this.parent, verificationInfo);
	}

	/**
	 * Walks the widget tree depth-first. A control tagged with WIDGET_ID is checked against the
	 * map and never searched further, so an ImageSelectWidget's children are not visited. Untagged
	 * composites are searched. showVerificationInfo resets errorFocus before the walk, so the first
	 * errored control of the pass takes focus.
	 */
	protected void showCompositeVerificationInfo(Composite composite, Map<String, String> verifyInfo) {
		if (Helper.okToUse(composite)) {
			Control[] children = composite.getChildren();
			if (children != null && children.length > 0) {
				for (Control control : children) {
					if (Helper.okToUse(control)) {
						Object widgetId = control.getData(WIDGET_ID);
						if (widgetId != null) {
							if (verifyInfo.containsKey(widgetId)) {
								addErroredTips(control, verifyInfo.get(widgetId));

							}
						} else if (control instanceof Composite) {
							showCompositeVerificationInfo((Composite) control, verifyInfo);
						}
					}
				}
			}
		}
	}

	/**
	 * Binds four texts to model properties with default update strategies: appName, appid and
	 * launch_path on the configuration, and name on its version object. The text observables fire
	 * on SWT.Modify, so each edit writes the property.
	 */
	protected DataBindingContext initDataBindings() {
		DataBindingContext bindingContext = new DataBindingContext();
		IObservableValue observeTextAppNameTextObserveWidget = WidgetProperties.text(SWT.Modify).observe(appNameText);
		IObservableValue appNameConfigurationObserveValue = PojoProperties.value("appName").observe(configuration); //$NON-NLS-1$
		bindingContext.bindValue(observeTextAppNameTextObserveWidget, appNameConfigurationObserveValue, null, null);
		IObservableValue observeTextAppidTextObserveWidget = WidgetProperties.text(SWT.Modify).observe(appidText);
		IObservableValue appidConfigurationObserveValue = PojoProperties.value("appid").observe(configuration); //$NON-NLS-1$
		bindingContext.bindValue(observeTextAppidTextObserveWidget, appidConfigurationObserveValue, null, null);
		IObservableValue observeTextHomePageTextObserveWidget = WidgetProperties.text(SWT.Modify).observe(homePageText);
		IObservableValue launch_pathConfigurationObserveValue = PojoProperties.value("launch_path").observe(configuration); //$NON-NLS-1$
		bindingContext.bindValue(observeTextHomePageTextObserveWidget, launch_pathConfigurationObserveValue, null, null);
		IObservableValue observeTextVersionNameTextObserveWidget = WidgetProperties.text(SWT.Modify).observe(versionNameText);
		// Observes the version object as it is at this moment; if configuration's version is
		// replaced later, this binding stays on the old object.
		IObservableValue nameConfigurationgetVersionObserveValue = PojoProperties.value("name").observe(configuration.getVersion()); //$NON-NLS-1$
		bindingContext.bindValue(observeTextVersionNameTextObserveWidget, nameConfigurationgetVersionObserveValue, null, null);
		return bindingContext;
	}

	/**
	 * Exposes the appid text; initSections also uses its parent to find the app info composite.
	 */
	public Text getAppidText() {
		return this.appidText;
	}
}
