/*
 * Builds an Eclipse form page that edits the client part of an AppConfig: the screen orientation,
 * splash image paths on iPhone, iPad and Android tabs, a welcome page picked from the project
 * tree, and a pair of permission lists. createFormContent first places every widget at fixed pixel
 * bounds. It then reads appConfig to preselect an orientation and fill the permission lists, binds
 * the checkbox and text widgets to bean paths in appConfig, and only after that registers the
 * owning AppConfigEditor as a listener. Orientation and permission edits are written into
 * appConfig by hand and reported through configChanged. Bound widgets reach appConfig through data
 * binding and notify the editor through SWT events.
 */
package com.prirovio.editor.ui.editors.pages;

import com.aptana.core.util.StringUtil;
import com.prirovio.core.Platform;
import com.prirovio.core.project.MKeyConfig;
import com.prirovio.editor.core.models.AppConfig;
import com.prirovio.editor.core.models.client.Permission;
import com.prirovio.editor.ui.IAppConfigAware;
import com.prirovio.editor.ui.editors.AppConfigEditor;
import com.prirovio.ui.widget.SelectFileButton;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.typed.PojoProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.wb.swt.SWTResourceManager;

/**
 * Abstract, so only a subclass is ever instantiated. Its instances reach the editor through the
 * constructor and must have appConfig assigned from outside before the form content is created.
 */
@SuppressWarnings("restriction")
public abstract class ClientInfoEditorPage extends FormPage implements
		IAppConfigAware {
	/**
	 * Stored in the config as name() strings and read back with valueOf. Renaming a constant stops
	 * older configs that hold the old name from being read.
	 */
	public enum Orientation {
		AUTO, LANDSCAPE, PORTRAIT
	}

	/**
	 * Holds the bindings made by initDataBindings for the page's lifetime. createFormContent uses
	 * it once to call updateModels.
	 */
	private DataBindingContext m_bindingContext;
	private Text txtDefaultSplash = null;
	/**
	 * Passed as the file pattern array to every SelectFileButton on the page, so all splash
	 * choosers share one PNG/JPEG filter list.
	 */
	private String[] exts = {"*.png", "*.jpg"};
	/**
	 * Right-hand list of chosen permissions. Its items, in display order, are what
	 * permissionChanged writes into the config's feature list.
	 */
	private org.eclipse.swt.widgets.List targetPermissionList = null;
	/**
	 * Set only by the radio button listeners and never read from the config. getScreenOrientation
	 * therefore reports AUTO until the user clicks a button, even when initOrientationSelected
	 * preselected landscape or portrait.
	 */
	private Orientation orientation = Orientation.AUTO;
	/**
	 * Stays null unless assigned from outside. initOrientationSelected, initPermissionList and
	 * initDataBindings all dereference it during createFormContent, so it must be set before the
	 * form is built or a NullPointerException follows.
	 */
	protected AppConfig appConfig = null;

	private Button autoBtn = null;
	private Button landscapeBtn = null;
	private Button portraitBtn = null;
	private Button iosSupportHighlight;
	private Button btnIphone;
	private Text txtIphone3Splash;
	private Text txtIphone4Splash;
	private Text txtIphone5Splash;
	private Text txtLandscapeSplash;
	private Text txtProtraitSplash;
	private Text txtLandscapeRetinaSplash;
	private Text txtProtraitRetinaSplash;
	private Text txtSmallSplash;
	private Text txtNormalSplash;
	private Text txtLargeSplash;
	private Text txtXLargeSplash;
	/**
	 * Serves three purposes: its project is the root of the welcome page chooser, configChanged is
	 * called on it after manual edits, and it is registered as the SWT Listener on every bound
	 * widget.
	 */
	private AppConfigEditor appEditor = null;
	private Text txtWelcomePage;

	public ClientInfoEditorPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
		// The cast throws ClassCastException if this page is added to any FormEditor that is not
		// an AppConfigEditor.
		this.appEditor = (AppConfigEditor) editor;
	}

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		super.createFormContent(managedForm);

		FormToolkit toolkit = managedForm.getToolkit();
		ScrolledForm form = managedForm.getForm();
		Composite content = form.getBody();
		// Only the root section uses FormLayout. Everything inside it is placed with absolute
		// pixel bounds.
		content.setLayout(new FormLayout());

		Section rootSection = toolkit.createSection(content,
				Section.TWISTIE | Section.TITLE_BAR | Section.DESCRIPTION);
		FormData fd_rootSection = new FormData();
		// Every attachment is an offset from the zero edge, so the section is pinned to 944 by 749
		// pixels and does not grow or shrink with the editor window.
		fd_rootSection.right = new FormAttachment(0, 944);
		fd_rootSection.top = new FormAttachment(0);
		fd_rootSection.left = new FormAttachment(0);
		fd_rootSection.bottom = new FormAttachment(0, 749);
		rootSection.setLayoutData(fd_rootSection);
		rootSection.setText(Messages.ClientInfoEditorPage_0);
		rootSection.setDescription(Messages.ClientInfoEditorPage_1);
		
		Composite rootSectionClient = toolkit.createComposite(rootSection);
		toolkit.paintBordersFor(rootSectionClient);
		rootSection.setClient(rootSectionClient);
		
		toolkit.adapt(rootSectionClient);
		// With a null layout no child is ever resized automatically. Every control below needs its
		// own setBounds, or setLocation plus setSize, to appear at all.
		rootSectionClient.setLayout(null);

		Composite orientationComposite = new Composite(rootSectionClient,
				SWT.NONE);
		orientationComposite.setLocation(0, 0);
		managedForm.getToolkit().adapt(orientationComposite);
		// In a null layout a composite left unsized stays 0 by 0 and hides everything inside it,
		// so this explicit size is required.
		orientationComposite.setSize(922, 706);

		managedForm.getToolkit().paintBordersFor(orientationComposite);

		Label orientationLabel = new Label(orientationComposite, SWT.NONE);
		orientationLabel.setAlignment(SWT.RIGHT);
		orientationLabel.setBounds(17, 10, 92, 17);
		managedForm.getToolkit().adapt(orientationLabel, true, true);
		orientationLabel.setText(Messages.ClientInfoEditorPage_label_text);

		autoBtn = new Button(orientationComposite, SWT.RADIO);
		autoBtn.setBounds(127, 10, 97, 17);
		managedForm.getToolkit().adapt(autoBtn, true, true);
		autoBtn.setText(Messages.ClientInfoEditorPage_button_text);

		landscapeBtn = new Button(orientationComposite, SWT.RADIO);
		landscapeBtn.setBounds(249, 10, 97, 17);
		managedForm.getToolkit().adapt(landscapeBtn, true, true);
		landscapeBtn.setText(Messages.ClientInfoEditorPage_button_1_text);

		portraitBtn = new Button(orientationComposite, SWT.RADIO);
		portraitBtn.setBounds(388, 10, 97, 17);
		managedForm.getToolkit().adapt(portraitBtn, true, true);
		portraitBtn.setText(Messages.ClientInfoEditorPage_button_2_text);
		// Needs appConfig and autoBtn to exist already. setSelection fires no Selection event, and
		// the listeners are attached only at the end of createFormContent, so this preselection
		// never calls configChanged.
		initOrientationSelected(landscapeBtn, portraitBtn);

		Composite splashComposite = new Composite(orientationComposite,
				SWT.NONE);
		// The splash and welcome page controls live here. The permission composite is later placed
		// at the same origin over this area.
		splashComposite.setBounds(10, 48, 902, 458);
		managedForm.getToolkit().adapt(splashComposite);
		managedForm.getToolkit().paintBordersFor(splashComposite);

		Label ipadPrerenderedLabel = new Label(splashComposite, SWT.NONE);
		ipadPrerenderedLabel.setAlignment(SWT.RIGHT);
		ipadPrerenderedLabel.setBounds(0, 0, 100, 17);
		managedForm.getToolkit().adapt(ipadPrerenderedLabel, true, true);
		ipadPrerenderedLabel.setText(Messages.ClientInfoEditorPage_label_1_text);

		iosSupportHighlight = new Button(splashComposite, SWT.CHECK);
		iosSupportHighlight.setBounds(117, 0, 150, 17);
		managedForm.getToolkit().adapt(iosSupportHighlight, true, true);
		iosSupportHighlight
				.setText(Messages.ClientInfoEditorPage_btnCheckButton_text);

		Label iosPhoneLabel = new Label(splashComposite, SWT.NONE);
		iosPhoneLabel.setAlignment(SWT.RIGHT);
		iosPhoneLabel.setBounds(0, 41, 100, 17);
		managedForm.getToolkit().adapt(iosPhoneLabel, true, true);
		iosPhoneLabel.setText(Messages.ClientInfoEditorPage_label_2_text);

		Label pageLabel = new Label(splashComposite, SWT.NONE);
		pageLabel.setAlignment(SWT.RIGHT);
		pageLabel.setBounds(10, 82, 90, 17);
		managedForm.getToolkit().adapt(pageLabel, true, true);
		pageLabel.setText(Messages.ClientInfoEditorPage_label_text_2);

		txtDefaultSplash = new Text(splashComposite, SWT.BORDER);
		txtDefaultSplash.setBounds(116, 38, 410, 23);
		managedForm.getToolkit().adapt(txtDefaultSplash, true, true);
		// Writes the chosen path into txtDefaultSplash. Unlike the choosers on the tabs, it is not
		// given a Platform.
		SelectFileButton selectPhone = new SelectFileButton(splashComposite,
				SWT.NONE, txtDefaultSplash, exts);
		selectPhone.setBounds(544, 36, 61, 27);
		managedForm.getToolkit().adapt(selectPhone, true, true);

		btnIphone = new Button(splashComposite, SWT.CHECK);
		btnIphone.setBounds(311, 0, 176, 17);
		btnIphone.setText(Messages.ClientInfoEditorPage_btnIphone_text);
		managedForm.getToolkit().adapt(btnIphone, true, true);

		ExpandableComposite iosExpandableComposite = managedForm
				.getToolkit().createExpandableComposite(splashComposite,
						ExpandableComposite.TWISTIE);
		// Collapsed or expanded by its twistie. The tab folder inside keeps its own fixed bounds
		// either way.
		iosExpandableComposite.setBounds(0, 115, 902, 283);
		managedForm.getToolkit().paintBordersFor(iosExpandableComposite);
		iosExpandableComposite
				.setText(Messages.ClientInfoEditorPage_expandableComposite_text);

		Composite iosClient = new Composite(iosExpandableComposite, SWT.NONE);
		managedForm.getToolkit().adapt(iosClient);
		managedForm.getToolkit().paintBordersFor(iosClient);
		iosExpandableComposite.setClient(iosClient);

		// MessageFormat pattern that pads a header with four spaces on each side, so a header text
		// X becomes "    X    ". Only the iPad tab header is formatted with it.
		final String tabHeaderPattern = "    {0}    "; //$NON-NLS-1$
		CTabFolder tabFolder = new CTabFolder(iosClient, SWT.BORDER);
		tabFolder.setTabHeight(25);
		tabFolder.setBounds(10, 10, 882, 240);
		managedForm.getToolkit().adapt(tabFolder);
		managedForm.getToolkit().paintBordersFor(tabFolder);
		tabFolder.setSelectionBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));

		CTabItem tbtmIphone = new CTabItem(tabFolder, SWT.NONE);
		tbtmIphone.setText(Messages.ClientInfoEditorPage_tbtmIphone_text_1);

		Composite iphoneTabComposite = new Composite(tabFolder, SWT.NONE);
		tbtmIphone.setControl(iphoneTabComposite);
		managedForm.getToolkit().paintBordersFor(iphoneTabComposite);

		Label iphone3Label = new Label(iphoneTabComposite, SWT.NONE);
		iphone3Label.setBounds(10, 24, 61, 17);
		managedForm.getToolkit().adapt(iphone3Label, true, true);
		iphone3Label.setText(Messages.ClientInfoEditorPage_lblIphone_text);

		txtIphone3Splash = new Text(iphoneTabComposite, SWT.BORDER);
		txtIphone3Splash.setBounds(99, 21, 365, 23);
		managedForm.getToolkit().adapt(txtIphone3Splash, true, true);

		SelectFileButton iphone3Select = new SelectFileButton(
				iphoneTabComposite, SWT.NONE, txtIphone3Splash, exts);
		iphone3Select.setBounds(488, 19, 61, 27);
		managedForm.getToolkit().adapt(iphone3Select, true, true);
		// Each iPhone chooser is given Platform.IPHONE, each iPad chooser Platform.IPAD and each
		// Android chooser Platform.ANDROID. The default splash chooser gets none.
		iphone3Select.setPlatform(Platform.IPHONE);

		Label iphone4Label = new Label(iphoneTabComposite, SWT.NONE);
		iphone4Label.setBounds(10, 63, 61, 17);
		managedForm.getToolkit().adapt(iphone4Label, true, true);
		iphone4Label.setText(Messages.ClientInfoEditorPage_lblIphone_1_text);

		txtIphone4Splash = new Text(iphoneTabComposite, SWT.BORDER);
		txtIphone4Splash.setBounds(99, 60, 365, 23);
		managedForm.getToolkit().adapt(txtIphone4Splash, true, true);

		SelectFileButton iphone4Select = new SelectFileButton(iphoneTabComposite,
				SWT.NONE, txtIphone4Splash, exts);
		iphone4Select.setBounds(488, 58, 61, 27);
		managedForm.getToolkit().adapt(iphone4Select, true, true);
		iphone4Select.setPlatform(Platform.IPHONE);

		Label iphone5Label = new Label(iphoneTabComposite, SWT.NONE);
		iphone5Label.setBounds(10, 101, 61, 17);
		managedForm.getToolkit().adapt(iphone5Label, true, true);
		iphone5Label.setText(Messages.ClientInfoEditorPage_lblIphone_2_text);

		txtIphone5Splash = new Text(iphoneTabComposite, SWT.BORDER);
		txtIphone5Splash.setBounds(99, 98, 365, 23);
		managedForm.getToolkit().adapt(txtIphone5Splash, true, true);

		SelectFileButton iphone5Select = new SelectFileButton(iphoneTabComposite,
				SWT.NONE, txtIphone5Splash, exts);
		iphone5Select.setBounds(488, 96, 61, 27);
		managedForm.getToolkit().adapt(iphone5Select, true, true);
		iphone5Select.setPlatform(Platform.IPHONE);

		CTabItem tbtmIPadItem = new CTabItem(tabFolder, SWT.NONE);
		tbtmIPadItem.setText(MessageFormat.format(tabHeaderPattern,
				Messages.ClientInfoEditorPage_tbtmNewItem_text));

		Composite ipadTabComposite = new Composite(tabFolder, SWT.NONE);
		tbtmIPadItem.setControl(ipadTabComposite);
		managedForm.getToolkit().paintBordersFor(ipadTabComposite);

		Label ipadLandSplashLbl = new Label(ipadTabComposite, SWT.NONE);
		ipadLandSplashLbl.setBounds(10, 23, 78, 17);
		managedForm.getToolkit().adapt(ipadLandSplashLbl, true, true);
		ipadLandSplashLbl.setText(Messages.ClientInfoEditorPage_label_text_1);

		txtLandscapeSplash = new Text(ipadTabComposite, SWT.BORDER);
		txtLandscapeSplash.setBounds(126, 20, 322, 23);
		managedForm.getToolkit().adapt(txtLandscapeSplash, true, true);

		SelectFileButton landSelect = new SelectFileButton(ipadTabComposite,
				SWT.NONE, txtLandscapeSplash, exts);
		landSelect.setBounds(472, 18, 61, 27);
		managedForm.getToolkit().adapt(landSelect, true, true);
		landSelect.setPlatform(Platform.IPAD);

		Label protraitLabel = new Label(ipadTabComposite, SWT.NONE);
		protraitLabel.setBounds(10, 63, 78, 17);
		managedForm.getToolkit().adapt(protraitLabel, true, true);
		protraitLabel.setText(Messages.ClientInfoEditorPage_label_1_text_1);

		txtProtraitSplash = new Text(ipadTabComposite, SWT.BORDER);
		txtProtraitSplash.setBounds(126, 60, 322, 23);
		managedForm.getToolkit().adapt(txtProtraitSplash, true, true);

		SelectFileButton protraitSelect = new SelectFileButton(ipadTabComposite,
				SWT.NONE, txtProtraitSplash, exts);
		protraitSelect.setBounds(472, 58, 61, 27);
		managedForm.getToolkit().adapt(protraitSelect, true, true);
		protraitSelect.setPlatform(Platform.IPAD);

		Label landRetinaSplashLabel = new Label(ipadTabComposite, SWT.NONE);
		landRetinaSplashLabel.setBounds(10, 104, 110, 17);
		managedForm.getToolkit().adapt(landRetinaSplashLabel, true, true);
		landRetinaSplashLabel
				.setText(Messages.ClientInfoEditorPage_label_2_text_1);

		txtLandscapeRetinaSplash = new Text(ipadTabComposite, SWT.BORDER);
		txtLandscapeRetinaSplash.setBounds(126, 101, 322, 23);
		managedForm.getToolkit().adapt(txtLandscapeRetinaSplash, true, true);

		SelectFileButton landscapeRetinaSelect = new SelectFileButton(ipadTabComposite, SWT.NONE,
				txtLandscapeRetinaSplash, exts);
		landscapeRetinaSelect.setBounds(472, 99, 61, 27);
		managedForm.getToolkit().adapt(landscapeRetinaSelect, true, true);
		landscapeRetinaSelect.setPlatform(Platform.IPAD);

		Label protraitRetinaLabel = new Label(ipadTabComposite, SWT.NONE);
		protraitRetinaLabel.setBounds(10, 145, 110, 17);
		managedForm.getToolkit().adapt(protraitRetinaLabel, true, true);
		protraitRetinaLabel.setText(Messages.ClientInfoEditorPage_label_3_text);

		txtProtraitRetinaSplash = new Text(ipadTabComposite, SWT.BORDER);
		txtProtraitRetinaSplash.setBounds(126, 142, 322, 23);
		managedForm.getToolkit().adapt(txtProtraitRetinaSplash, true, true);

		SelectFileButton protraitRetinaSelect = new SelectFileButton(ipadTabComposite, SWT.NONE,
				txtProtraitRetinaSplash, exts);
		protraitRetinaSelect.setBounds(472, 140, 61, 27);
		managedForm.getToolkit().adapt(protraitRetinaSelect, true, true);
		protraitRetinaSelect.setPlatform(Platform.IPAD);

		CTabItem tbtmAndroid = new CTabItem(tabFolder, SWT.NONE);
		tbtmAndroid.setText(Messages.ClientInfoEditorPage_tbtmAndroid_text_1);

		Composite androidTabComposite = new Composite(tabFolder, SWT.NONE);
		tbtmAndroid.setControl(androidTabComposite);
		managedForm.getToolkit().paintBordersFor(androidTabComposite);

		Label smallSplashLabel = new Label(androidTabComposite, SWT.NONE);
		smallSplashLabel.setBounds(10, 23, 116, 17);
		managedForm.getToolkit().adapt(smallSplashLabel, true, true);
		smallSplashLabel.setText(Messages.ClientInfoEditorPage_label_4_text);

		txtSmallSplash = new Text(androidTabComposite, SWT.BORDER);
		txtSmallSplash.setBounds(147, 20, 318, 23);
		managedForm.getToolkit().adapt(txtSmallSplash, true, true);

		SelectFileButton smallSelect = new SelectFileButton(androidTabComposite, SWT.NONE,
				txtSmallSplash, exts);
		smallSelect.setBounds(493, 18, 62, 27);
		managedForm.getToolkit().adapt(smallSelect, true, true);
		smallSelect.setPlatform(Platform.ANDROID);

		Label normalSplashLabel = new Label(androidTabComposite, SWT.NONE);
		normalSplashLabel.setBounds(10, 61, 127, 17);
		managedForm.getToolkit().adapt(normalSplashLabel, true, true);
		normalSplashLabel.setText(Messages.ClientInfoEditorPage_label_5_text);

		// This field is bound to the splashscreen "medium" property rather than one named after
		// "normal".
		txtNormalSplash = new Text(androidTabComposite, SWT.BORDER);
		txtNormalSplash.setBounds(147, 58, 318, 23);
		managedForm.getToolkit().adapt(txtNormalSplash, true, true);

		SelectFileButton normalSelect = new SelectFileButton(androidTabComposite, SWT.NONE,
				txtNormalSplash, exts);
		normalSelect.setBounds(493, 56, 62, 27);
		managedForm.getToolkit().adapt(normalSelect, true, true);
		normalSelect.setPlatform(Platform.ANDROID);

		Label largeSplashLabel = new Label(androidTabComposite, SWT.NONE);
		largeSplashLabel.setBounds(10, 102, 116, 17);
		managedForm.getToolkit().adapt(largeSplashLabel, true, true);
		largeSplashLabel.setText(Messages.ClientInfoEditorPage_label_6_text);

		txtLargeSplash = new Text(androidTabComposite, SWT.BORDER);
		txtLargeSplash.setBounds(147, 99, 318, 23);
		managedForm.getToolkit().adapt(txtLargeSplash, true, true);

		SelectFileButton largeSelect = new SelectFileButton(androidTabComposite, SWT.NONE,
				txtLargeSplash, exts);
		largeSelect.setBounds(493, 97, 62, 27);
		managedForm.getToolkit().adapt(largeSelect, true, true);
		largeSelect.setPlatform(Platform.ANDROID);

		Label xLargeSplashLabel = new Label(androidTabComposite, SWT.NONE);
		xLargeSplashLabel.setBounds(10, 142, 116, 17);
		managedForm.getToolkit().adapt(xLargeSplashLabel, true, true);
		xLargeSplashLabel.setText(Messages.ClientInfoEditorPage_label_7_text);

		txtXLargeSplash = new Text(androidTabComposite, SWT.BORDER);
		txtXLargeSplash.setBounds(147, 139, 318, 23);
		managedForm.getToolkit().adapt(txtXLargeSplash, true, true);

		SelectFileButton xlargeSelect = new SelectFileButton(androidTabComposite, SWT.NONE,
				txtXLargeSplash, exts);
		xlargeSelect.setBounds(493, 137, 62, 27);
		managedForm.getToolkit().adapt(xlargeSelect, true, true);
		xlargeSelect.setPlatform(Platform.ANDROID);

		// Makes the iPhone tab the one shown when the page first opens.
		tabFolder.setSelection(tbtmIphone);

		txtWelcomePage = new Text(splashComposite, SWT.BORDER);
		txtWelcomePage.setBounds(116, 79, 410, 23);
		managedForm.getToolkit().adapt(txtWelcomePage, true, true);
		// Not editable by typing. Its text comes only from the data binding and from the chooser
		// button below, which stores a path relative to the base folder.
		txtWelcomePage.setEditable(false);

		Button btnNewButton = new Button(splashComposite, SWT.NONE);
		btnNewButton.setBounds(544, 77, 61, 27);
		managedForm.getToolkit().adapt(btnNewButton, true, true);
		btnNewButton
				.setText(Messages.ClientInfoEditorPage_btnNewButton_text_1);

		Composite lovComposite = new Composite(orientationComposite, SWT.NONE);
		// Shares its origin with splashComposite and is hidden once filled. The permission lists
		// are still built and synced with the config, and can be reached through
		// getTargetPermissionList, without being shown on the page.
		lovComposite.setBounds(10, 48, 605, 270);
		managedForm.getToolkit().adapt(lovComposite);
		managedForm.getToolkit().paintBordersFor(lovComposite);

		Label API_label = new Label(lovComposite, SWT.NONE);
		API_label.setBounds(0, 3, 92, 17);
		managedForm.getToolkit().adapt(API_label, true, true);
		API_label.setText(Messages.ClientInfoEditorPage_lblApi_text);

		// Left list of default features not yet chosen. SWT.MULTI lets add and remove move several
		// items at once.
		List permissionList = new List(lovComposite, SWT.BORDER | SWT.MULTI
				| SWT.V_SCROLL | SWT.H_SCROLL);
		permissionList.setBounds(105, 3, 182, 267);
		managedForm.getToolkit().adapt(permissionList, true, true);

		Button addBtn = new Button(lovComposite, SWT.NONE);
		addBtn.setBounds(311, 35, 80, 27);
		managedForm.getToolkit().adapt(addBtn, true, true);
		addBtn.setText(Messages.ClientInfoEditorPage_button_3_text);

		Button addAllBtn = new Button(lovComposite, SWT.NONE);
		addAllBtn.setBounds(311, 90, 80, 27);
		managedForm.getToolkit().adapt(addAllBtn, true, true);
		addAllBtn.setText(Messages.ClientInfoEditorPage_button_4_text);

		Button removeBtn = new Button(lovComposite, SWT.NONE);
		removeBtn.setBounds(311, 147, 80, 27);
		managedForm.getToolkit().adapt(removeBtn, true, true);
		removeBtn.setText(Messages.ClientInfoEditorPage_button_5_text);

		Button removeAllBtn = new Button(lovComposite, SWT.NONE);
		removeAllBtn.setBounds(311, 211, 80, 27);
		managedForm.getToolkit().adapt(removeAllBtn, true, true);
		removeAllBtn.setText(Messages.ClientInfoEditorPage_button_6_text);

		targetPermissionList = new List(lovComposite, SWT.BORDER | SWT.MULTI
				| SWT.V_SCROLL | SWT.H_SCROLL);
		targetPermissionList.setBounds(417, 0, 188, 267);
		managedForm.getToolkit().adapt(targetPermissionList, true, true);

		// Must run after targetPermissionList is created, because it fills both lists. It runs
		// before the buttons get listeners, so filling the lists triggers no permissionChanged.
		initPermissionList(permissionList);
		addPermissionListener(permissionList, addBtn, addAllBtn, removeBtn,
				removeAllBtn);
		lovComposite.setVisible(false);
		
		btnNewButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				 // The tree shows workspace resources starting from baseFolder, using the standard
				 // workbench label and content providers.
				 ElementTreeSelectionDialog dialog = new ElementTreeSelectionDialog(getPartControl().getShell(), new WorkbenchLabelProvider(), new WorkbenchContentProvider());
				 // Used both as the tree root and as the base that the chosen file's path is made
				 // relative to.
				 IFolder baseFolder = appEditor.getProject().getFolder("");
				dialog.setInput(baseFolder);
				// If the dialog is cancelled, or the first result is not an IFile (a folder, for
				// example), the text field keeps its old value.
				if(dialog.open()==Window.OK){
					 Object obj = dialog.getFirstResult();
					 if(obj instanceof IFile){
						 IFile file = (IFile)obj;
						 // getLocation gives file system paths. If the base location is /a/b and
						 // the file is at /a/b/www/index.html, makeRelativeTo gives
						 // www/index.html, which becomes the stored text.
						 IPath path = file.getLocation().makeRelativeTo(baseFolder.getLocation());
						 txtWelcomePage.setText(path.toString());
					 }
				}
			}
		});
		rootSection.setExpanded(true);
		// Binding must come after every widget exists and before addControlListeners. Binding
		// copies model values into the widgets, and with appEditor already attached each of those
		// Modify and Selection events would reach it.
		m_bindingContext = initDataBindings();
		// Copies every bound widget's current value back into appConfig once. This leaves model
		// and widgets in agreement right after the page is built.
		m_bindingContext.updateModels();
		addControlListeners();
	}

	/**
	 * Called last from createFormContent so that setup work, such as preselection and the initial
	 * binding copy, does not reach appEditor. Orientation is handled here by hand; the other
	 * controls only notify appEditor, because binding already moves their values.
	 */
	private void addControlListeners() {
		autoBtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				orientation = Orientation.AUTO;
				// Writes the enum name, the same string initOrientationSelected later parses with
				// valueOf. The field and the config change together, then the editor is told.
				appConfig.getClient().getOrientation().setValue(orientation.name());
				appEditor.configChanged();
			}
		});
		landscapeBtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				orientation = Orientation.LANDSCAPE;
				appConfig.getClient().getOrientation().setValue(orientation.name());
				appEditor.configChanged();
			}
		});
		portraitBtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				orientation = Orientation.PORTRAIT;
				appConfig.getClient().getOrientation().setValue(orientation.name());
				appEditor.configChanged();
			}
		});
		// appEditor is an SWT Listener. Checkboxes report Selection and text fields report Modify,
		// so each keystroke in a splash field produces one event to it.
		iosSupportHighlight.addListener(SWT.Selection, appEditor);
		txtDefaultSplash.addListener(SWT.Modify, appEditor);
		
		btnIphone.addListener(SWT.Selection, appEditor);
		txtIphone3Splash.addListener(SWT.Modify, appEditor);
		txtIphone4Splash.addListener(SWT.Modify, appEditor);
		txtIphone5Splash.addListener(SWT.Modify, appEditor);
		txtLandscapeSplash.addListener(SWT.Modify, appEditor);
		txtProtraitSplash.addListener(SWT.Modify, appEditor);
		txtLandscapeRetinaSplash.addListener(SWT.Modify, appEditor);
		txtProtraitRetinaSplash.addListener(SWT.Modify, appEditor);
		
		txtSmallSplash.addListener(SWT.Modify, appEditor);
		txtNormalSplash.addListener(SWT.Modify, appEditor);
		txtLargeSplash.addListener(SWT.Modify, appEditor);
		txtXLargeSplash.addListener(SWT.Modify, appEditor);
		// The welcome page field is read-only, so its Modify events come from the chooser button
		// or from binding updates.
		txtWelcomePage.addListener(SWT.Modify, appEditor);
	}

	/**
	 * Splits the default features into chosen and not chosen. For example, with defaults A, B, C
	 * and config features [B], the left list gets A and C and the right list gets B. Config
	 * features absent from the defaults still appear on the right, in config order.
	 */
	protected void initPermissionList(List permissionList) {
		java.util.List<Permission.Feature> selectedFeatures = appConfig.getClient().getPermission().getFeature();
		java.util.List<Permission.Feature> unSelectedFeatures = new ArrayList<Permission.Feature>();
		for (Permission.Feature feature : MKeyConfig.defaultFeatures) {
			// Membership uses Permission.Feature equality through List.contains. How two features
			// compare is decided by that class.
			if (!selectedFeatures.contains(feature)) {
				unSelectedFeatures.add(feature);
			}
		}
		java.util.List<String> selectedItems = new ArrayList<String>();
		java.util.List<String> unSelectedItems = new ArrayList<String>();
		for (Permission.Feature f : selectedFeatures) {
			selectedItems.add(f.getName());
		}
		for (Permission.Feature f : unSelectedFeatures) {
			unSelectedItems.add(f.getName());
		}
		// setItems replaces any previous contents, so calling this again rebuilds both lists
		// rather than appending.
		permissionList.setItems(unSelectedItems.toArray(new String[unSelectedItems.size()]));
		targetPermissionList.setItems(selectedItems.toArray(new String[selectedItems.size()]));
	}

	/**
	 * Wires the four transfer buttons. Add and add-all move from permissionList to
	 * targetPermissionList; remove and remove-all move back. Every path ends in addSelectedItems
	 * or removeSelectedItems, which update the config.
	 */
	protected void addPermissionListener(final List permissionList, Button addBtn, Button addAllBtn,
			final Button removeBtn, Button removeAllBtn) {
		addBtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// An empty selection gives an empty array, and addSelectedItems then does nothing,
				// so no configChanged call is made.
				String[] items = permissionList.getSelection();
				addSelectedItems(permissionList, items);
			}
		});
		addAllBtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				String[] items = permissionList.getItems();
				addSelectedItems(permissionList, items);
			}
		});
		removeBtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				String[] items = targetPermissionList.getSelection();
				removeSelectedItems(permissionList, items);
			}
		});

		removeAllBtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				String[] items = targetPermissionList.getItems();
				removeSelectedItems(permissionList, items);
			}
		});
	}
	/**
	 * The landscape and portrait buttons arrive as parameters, while autoBtn is read from the
	 * field, so all three must be created before the call. An empty or null stored value selects
	 * auto.
	 */
	private void initOrientationSelected(Button landscapeBtn, Button portraitBtn) {
		String orientation = appConfig.getClient().getOrientation().getValue();
		if(StringUtil.isEmpty(orientation)){
			this.autoBtn.setSelection(true);
			return;
		}
		// valueOf requires an exact constant name. A stored value such as "landscape" in lower
		// case throws IllegalArgumentException and stops createFormContent.
		final Orientation selected = Orientation.valueOf(orientation);
		switch (selected) {
		case AUTO:
			autoBtn.setSelection(true);
			break;
		case LANDSCAPE:
			landscapeBtn.setSelection(true);
			break;
		case PORTRAIT:
			portraitBtn.setSelection(true);
			break;
		default:
			autoBtn.setSelection(true);
			break;
		}
	}
	/**
	 * Returns the same widget as getTxtDefaultSplash.
	 */
	public Text getIosPhoneTxt() {
		return txtDefaultSplash;
	}

	public List getTargetPermissionList() {
		return targetPermissionList;
	}

	/**
	 * Reflects only the last radio button click, not the stored config value.
	 */
	public Orientation getScreenOrientation() {
		return orientation;
	}

	/**
	 * Moves each item to the end of the target list and drops it from the source. For example,
	 * source [A, C] and items [C] give source [A] and target [B, C] when the target held [B].
	 * permissionChanged runs once per non-empty batch, not once per item.
	 */
	protected void addSelectedItems(List permissionList, String[] items) {
		if (items != null && items.length > 0) {
			for (String item : items) {
				targetPermissionList.add(item);
				// SWT List.remove(String) removes only the first matching item and throws
				// IllegalArgumentException if the item is absent.
				permissionList.remove(item);
			}
			permissionChanged();
		}
	}

	/**
	 * The mirror of addSelectedItems. Items are appended to the end of the left list, so they do
	 * not return to their original default order.
	 */
	protected void removeSelectedItems(List permissionList, String[] items) {
		if (items != null && items.length > 0) {
			for (String item : items) {
				permissionList.add(item);
				targetPermissionList.remove(item);
			}
			permissionChanged();
		}
	}

	/**
	 * Calls configChanged before the model is rebuilt, so anything it reads from the feature list
	 * at that moment still sees the old contents.
	 */
	protected void permissionChanged() {
		this.appEditor.configChanged();
		String[] items = targetPermissionList.getItems();
		// The feature list is cleared and refilled in place. The config therefore ends up holding
		// a new Feature for each target item in display order, e.g. target [B, C] gives features
		// [Feature(B), Feature(C)].
		appConfig.getClient().getPermission().getFeature().clear();
		for (String item : items) {
			appConfig.getClient().getPermission().getFeature().add(new Permission.Feature(item));
		}
	}

	public Text getTxtDefaultSplash() {
		return txtDefaultSplash;
	}

	public Text getTxtIphone3Splash() {
		return txtIphone3Splash;
	}

	public Text getTxtIphone4Splash() {
		return txtIphone4Splash;
	}

	public Text getTxtIphone5Splash() {
		return txtIphone5Splash;
	}

	public Text getTxtLandscapeSplash() {
		return txtLandscapeSplash;
	}

	public Text getTxtProtraitSplash() {
		return txtProtraitSplash;
	}

	public Text getTxtLandscapeRetinaSplash() {
		return txtLandscapeRetinaSplash;
	}

	public Text getTxtProtraitRetinaSplash() {
		return txtProtraitRetinaSplash;
	}

	public Text getTxtSmallSplash() {
		return txtSmallSplash;
	}

	public Text getTxtNormalSplash() {
		return txtNormalSplash;
	}

	public Text getTxtLargeSplash() {
		return txtLargeSplash;
	}

	public Text getTxtXLargeSplash() {
		return txtXLargeSplash;
	}
	
	/**
	 * Binds each checkbox selection and text to a property path in appConfig, with null strategies
	 * meaning the default two-way update policies. Pojo observables fire no change events, so code
	 * that later changes appConfig directly is not reflected in these widgets.
	 */
	protected DataBindingContext initDataBindings() {
		DataBindingContext bindingContext = new DataBindingContext();
		IObservableValue observeSelectionIosSupportHighlightObserveWidget = WidgetProperties.widgetSelection().observe(iosSupportHighlight);
		// The path is resolved through getters and setters, client then prerendered then iPad then
		// value, on the appConfig object present when this runs.
		IObservableValue clientprerenderediPadvalueAppConfigObserveValue = PojoProperties.value("client.prerendered.iPad.value").observe(appConfig); //$NON-NLS-1$
		bindingContext.bindValue(observeSelectionIosSupportHighlightObserveWidget, clientprerenderediPadvalueAppConfigObserveValue, null, null);
		IObservableValue observeSelectionBtnIphoneObserveWidget = WidgetProperties.widgetSelection().observe(btnIphone);
		IObservableValue clientprerenderediPhonevalueAppConfigObserveValue = PojoProperties.value("client.prerendered.iPhone.value").observe(appConfig); //$NON-NLS-1$
		bindingContext.bindValue(observeSelectionBtnIphoneObserveWidget, clientprerenderediPhonevalueAppConfigObserveValue, null, null);
		// SWT.Modify makes the text observable track every keystroke, so the model is updated as
		// the user types rather than on focus loss.
		IObservableValue observeTextTxtDefaultSplashObserveWidget = WidgetProperties.text(SWT.Modify).observe(txtDefaultSplash);
		IObservableValue clientsplashscreendefaultSplashAppConfigObserveValue = PojoProperties.value("client.splashscreen.defaultSplash").observe(appConfig); //$NON-NLS-1$
		bindingContext.bindValue(observeTextTxtDefaultSplashObserveWidget, clientsplashscreendefaultSplashAppConfigObserveValue, null, null);
		IObservableValue observeTextTxtIphone3SplashObserveWidget = WidgetProperties.text(SWT.Modify).observe(txtIphone3Splash);
		IObservableValue clientsplashscreeniphone3AppConfigObserveValue = PojoProperties.value("client.splashscreen.iphone3").observe(appConfig); //$NON-NLS-1$
		bindingContext.bindValue(observeTextTxtIphone3SplashObserveWidget, clientsplashscreeniphone3AppConfigObserveValue, null, null);
		IObservableValue observeTextTxtIphone4SplashObserveWidget = WidgetProperties.text(SWT.Modify).observe(txtIphone4Splash);
		IObservableValue clientsplashscreeniphone4AppConfigObserveValue = PojoProperties.value("client.splashscreen.iphone4").observe(appConfig); //$NON-NLS-1$
		bindingContext.bindValue(observeTextTxtIphone4SplashObserveWidget, clientsplashscreeniphone4AppConfigObserveValue, null, null);
		IObservableValue observeTextTxtIphone5SplashObserveWidget = WidgetProperties.text(SWT.Modify).observe(txtIphone5Splash);
		IObservableValue clientsplashscreeniphone5AppConfigObserveValue = PojoProperties.value("client.splashscreen.iphone5").observe(appConfig); //$NON-NLS-1$
		bindingContext.bindValue(observeTextTxtIphone5SplashObserveWidget, clientsplashscreeniphone5AppConfigObserveValue, null, null);
		IObservableValue observeTextTxtLandscapeSplashObserveWidget = WidgetProperties.text(SWT.Modify).observe(txtLandscapeSplash);
		IObservableValue clientsplashscreenlandscapeAppConfigObserveValue = PojoProperties.value("client.splashscreen.landscape").observe(appConfig); //$NON-NLS-1$
		bindingContext.bindValue(observeTextTxtLandscapeSplashObserveWidget, clientsplashscreenlandscapeAppConfigObserveValue, null, null);
		IObservableValue observeTextTxtProtraitSplashObserveWidget = WidgetProperties.text(SWT.Modify).observe(txtProtraitSplash);
		IObservableValue clientsplashscreenprotraitAppConfigObserveValue = PojoProperties.value("client.splashscreen.protrait").observe(appConfig); //$NON-NLS-1$
		bindingContext.bindValue(observeTextTxtProtraitSplashObserveWidget, clientsplashscreenprotraitAppConfigObserveValue, null, null);
		IObservableValue observeTextTxtLandscapeRetinaSplashObserveWidget = WidgetProperties.text(SWT.Modify).observe(txtLandscapeRetinaSplash);
		IObservableValue clientsplashscreenlandscape_retinaAppConfigObserveValue = PojoProperties.value("client.splashscreen.landscape_retina").observe(appConfig); //$NON-NLS-1$
		bindingContext.bindValue(observeTextTxtLandscapeRetinaSplashObserveWidget, clientsplashscreenlandscape_retinaAppConfigObserveValue, null, null);
		IObservableValue observeTextTxtProtraitRetinaSplashObserveWidget = WidgetProperties.text(SWT.Modify).observe(txtProtraitRetinaSplash);
		IObservableValue clientsplashscreenprotrait_retinaAppConfigObserveValue = PojoProperties.value("client.splashscreen.protrait_retina").observe(appConfig); //$NON-NLS-1$
		bindingContext.bindValue(observeTextTxtProtraitRetinaSplashObserveWidget, clientsplashscreenprotrait_retinaAppConfigObserveValue, null, null);
		IObservableValue observeTextTxtSmallSplashObserveWidget = WidgetProperties.text(SWT.Modify).observe(txtSmallSplash);
		IObservableValue clientsplashscreensmallAppConfigObserveValue = PojoProperties.value("client.splashscreen.small").observe(appConfig); //$NON-NLS-1$
		bindingContext.bindValue(observeTextTxtSmallSplashObserveWidget, clientsplashscreensmallAppConfigObserveValue, null, null);
		IObservableValue observeTextTxtNormalSplashObserveWidget = WidgetProperties.text(SWT.Modify).observe(txtNormalSplash);
		// The "normal" Android field maps to the "medium" splashscreen property.
		IObservableValue clientsplashscreenmediumAppConfigObserveValue = PojoProperties.value("client.splashscreen.medium").observe(appConfig); //$NON-NLS-1$
		bindingContext.bindValue(observeTextTxtNormalSplashObserveWidget, clientsplashscreenmediumAppConfigObserveValue, null, null);
		IObservableValue observeTextTxtLargeSplashObserveWidget = WidgetProperties.text(SWT.Modify).observe(txtLargeSplash);
		IObservableValue clientsplashscreenlargeAppConfigObserveValue = PojoProperties.value("client.splashscreen.large").observe(appConfig); //$NON-NLS-1$
		bindingContext.bindValue(observeTextTxtLargeSplashObserveWidget, clientsplashscreenlargeAppConfigObserveValue, null, null);
		IObservableValue observeTextTxtXLargeSplashObserveWidget = WidgetProperties.text(SWT.Modify).observe(txtXLargeSplash);
		IObservableValue clientsplashscreenxlargeAppConfigObserveValue = PojoProperties.value("client.splashscreen.xlarge").observe(appConfig); //$NON-NLS-1$
		bindingContext.bindValue(observeTextTxtXLargeSplashObserveWidget, clientsplashscreenxlargeAppConfigObserveValue, null, null);
		IObservableValue observeTextTxtWelcomePageObserveWidget = WidgetProperties.text(SWT.Modify).observe(txtWelcomePage);
		// Observes the client object returned at bind time instead of a path from appConfig. If
		// appConfig's client is later replaced, this field stays bound to the old object.
		IObservableValue welcomePageAppConfiggetClientObserveValue = PojoProperties.value("welcomePage").observe(appConfig.getClient());
		bindingContext.bindValue(observeTextTxtWelcomePageObserveWidget, welcomePageAppConfiggetClientObserveValue, null, null);
		return bindingContext;
	}
}
