/*
 * Form editor that picks its data model from the opened file's name. manifest.json is loaded into
 * a ManifastConfiguration and edited on a single page; any other file is handled as the legacy
 * config.xml pair of AppConfig2 and ProgramConfig. init must run before addPages, which reads the
 * model init chose, and createPartControl then wires the appid validator. The dirty state is the
 * single propertyChanged flag: page edits set it through configChanged or handleEvent, and doSave
 * clears it only after the files are written and the project refreshed. Failures during page
 * creation or saving are logged through Stats rather than thrown.
 */
package com.prirovio.editor.ui.editors;

import com.aptana.core.util.StringUtil;
import com.prirovio.core.mobile.model.ManifastConfiguration;
import com.prirovio.core.mobile.verification.ManifestVerification;
import com.prirovio.core.mobile.verification.VerificationInfo;
import com.prirovio.core.stats.Stats;
import com.prirovio.core.utils.ProjectUtils;
import com.prirovio.editor.ui.IAppConfigAware;
import com.prirovio.editor.ui.editors.component.ImageSelectWidget;
import com.prirovio.editor.ui.editors.listener.ConfigChangeListener;
import com.prirovio.editor.ui.editors.listener.ValidateInputTextListener;
import com.prirovio.editor.ui.editors.model.AbstractConfig;
import com.prirovio.editor.ui.editors.model.AppConfig2;
import com.prirovio.editor.ui.editors.model.ProgramConfig;
import com.prirovio.editor.ui.editors.pages.AppConfigXmlEditorPage;
import com.prirovio.editor.ui.editors.pages.AppEditorPage;
import com.prirovio.editor.ui.editors.pages.BasicInfoEditorPage;
import com.prirovio.editor.ui.editors.pages.ProgramEditorPage;
import com.prirovio.editor.ui.editors.section.model.IPadSectionConfig;
import com.prirovio.editor.ui.editors.section.model.IPhoneSectionConfig;
import com.prirovio.editor.ui.editors.section.model.AndroidSectionConfig;

import java.io.File;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.editor.FormEditor;

/**
 * 应用配置编辑器: opened on manifest.json it shows BasicInfoEditorPage; opened on a legacy
 * config.xml it shows AppEditorPage, ProgramEditorPage and AppConfigXmlEditorPage. The pages
 * report edits through configChanged or handleEvent, which make the editor dirty.
 */
public class AppConfigEditor extends FormEditor implements ConfigChangeListener {

	public static final String ID = "com.prirovio.editor.ui.editors.AppConfigEditor"; //$NON-NLS-1$

	/**
	 * Set in init from the editor input; its project and location drive loading, markers and
	 * saving.
	 */
	private IFile file = null;

	private IProject project = null;

	/**
	 * The editor's only dirty state: isDirty returns this flag directly.
	 */
	private boolean propertyChanged = false;

	// manifest.json
	private ManifastConfiguration manifest = null;

	private BasicInfoEditorPage basicInfoPage = null;

	// config.xml
	private AppConfig2 appConfig = null;

	private ProgramConfig programConfig = null;

	private AppEditorPage appEditorPage = null;

	private ProgramEditorPage programEditorPage = null;

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		// Only workspace files are accepted, because saving and refreshing need the IFile and its
		// project.
		if (!(input instanceof IFileEditorInput)) {
			throw new PartInitException("不是工作空间中的文件: " + input.getName());
		}
		super.init(site, input);
		this.file = ((IFileEditorInput) input).getFile();
		this.project = file.getProject();
		setPartName(file.getName());
		// The file name alone decides the mode. After a successful init, either manifest or the
		// appConfig and programConfig pair is set, and addPages and doSave branch on manifest.
		if (ProjectUtils.MANIFEST_FILE.equals(file.getName())) {
			try {
				manifest = ManifastConfiguration.load(file.getLocation().toFile());
			} catch (Exception e) {
				// A manifest that cannot be read or parsed stops the editor from opening, and the
				// cause is attached.
				throw new PartInitException("无法读取" + file.getName() + ": " + e.getMessage(), e);
			}
		} else {
			appConfig = new AppConfig2(project);
			programConfig = new ProgramConfig(project);
		}
	}

	@Override
	protected void addPages() {
		try {
			if (manifest != null) {
				basicInfoPage = new BasicInfoEditorPage(this, "com.prirovio.editor.basic.info", "基本信息"); //$NON-NLS-1$
				// The model is handed over before addPage, because IAppConfigAware needs it before
				// the page's controls exist.
				basicInfoPage.setAppConfig(manifest);
				addPage(basicInfoPage);
			} else {
				appEditorPage = new AppEditorPage(this, appConfig);
				addPage(appEditorPage);
				programEditorPage = new ProgramEditorPage(this, programConfig);
				addPage(programEditorPage);
				addPage(new AppConfigXmlEditorPage(this, "com.prirovio.editor.app.config.xml", AbstractConfig.APP_CONFIG_FILE)); //$NON-NLS-1$
			}
		} catch (PartInitException e) {
			Stats.addExceptionInfo(e);
		}
	}

	/**
	 * After the first page exists, the manifest's appid field gets its validator, which judges the
	 * current text once: an empty appid shows the badge and a problem marker on the file. The markers
	 * of earlier openings are removed first, so the file carries at most one.
	 */
	@Override
	public void createPartControl(Composite parent) {
		super.createPartControl(parent);
		// Runs only in manifest mode, and only once the page has built its appid Text, which does
		// not exist before super.createPartControl.
		if (basicInfoPage != null && basicInfoPage.getAppidText() != null) {
			Text appidText = basicInfoPage.getAppidText();
			try {
				// With includeSubtypes false and DEPTH_ZERO, only markers of exactly this type on
				// the file itself are removed.
				file.deleteMarkers("com.prirovio.projects.ui.MKeyProblem", false, IResource.DEPTH_ZERO);
			} catch (CoreException e) {
				Stats.addExceptionInfo(e);
			}
			ValidateInputTextListener validator = new ValidateInputTextListener("appid不能为空", file);
			appidText.addListener(SWT.Modify, validator);
			// A synthetic Modify event makes the validator judge the loaded text at once instead
			// of waiting for the first keystroke.
			Event event = new Event();
			event.type = SWT.Modify;
			event.widget = appidText;
			validator.handleEvent(event);
		}
	}

	/**
	 * A page built on its first showing clears the dirty flag that its own filling raised; edits
	 * made on the other pages before keep the editor dirty.
	 */
	@Override
	protected void pageChange(int newPageIndex) {
		// Example: an edit on the first page sets the flag; switching to a page not built yet
		// creates it, its filling may clear the flag, and configChanged sets it again. An editor
		// that was clean before is left as the page made it.
		boolean dirty = isDirty();
		super.pageChange(newPageIndex);
		if (dirty && !isDirty()) {
			configChanged();
		}
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		try {
			if (manifest != null) {
				// Problems are shown on each page that implements IAppConfigAware, but they do not
				// stop the save: the manifest is written even when the list is non-empty.
				List<VerificationInfo> infos = ManifestVerification.verify(manifest);
				for (Object page : pages) {
					if (page instanceof IAppConfigAware) {
						((IAppConfigAware) page).showVerificationInfo(infos);
					}
				}
				// Written through java.io rather than through the IFile.
				manifest.save(file.getLocation().toFile());
			} else {
				// A page never shown has no controls yet, so its widgets are not read and its
				// config is saved with the values it already holds.
				if (appEditorPage.getPartControl() != null) {
					updateAppConfig();
				}
				if (programEditorPage.getPartControl() != null) {
					updateProgramConfig();
				}
				appConfig.save();
				programConfig.save();
			}
			// Both save paths write outside the workspace API, so this refresh is what lets the
			// workspace see the new contents.
			project.refreshLocal(IResource.DEPTH_INFINITE, monitor);
			// Reached only when each step above succeeded. On an exception the flag stays set, so
			// the editor remains dirty and the user can save again.
			setPropertyChanged(false);
			editorDirtyStateChanged();
		} catch (Exception e) {
			Stats.addExceptionInfo(e);
		}
	}

	/**
	 * Copies AppEditorPage's widgets into the app config.
	 */
	private void updateAppConfig() {
		AppEditorPage page = appEditorPage;
		appConfig.setVersionNumber(page.getVersionTxt().getText());
		appConfig.setEmail(page.getEmailTxt().getText());
		appConfig.setDeveloperInfo(page.getDeveloperTxt().getText());
		appConfig.setAuthInfo(page.getAuthTxt().getText());
		appConfig.setSignInfo(page.getSignTxt().getText());
		appConfig.setIndexPage(page.getIndexPageTxt().getText());
		appConfig.setAppDesc(page.getAppDescTxt().getText());
		appConfig.setSupportOrientation(page.getLandscapeBtn().getSelection());
		setPermission(page.getLogBtn(), AppConfig2.PERMISSION_LOG);
		setPermission(page.getCameraBtn(), AppConfig2.PERMISSION_CAMERA);
		setPermission(page.getDeviceBtn(), AppConfig2.PERMISSION_DEVICE);
		setPermission(page.getFileIOBtn(), AppConfig2.PERMISSION_FILEIO);
		setPermission(page.getHttpBtn(), AppConfig2.PERMISSION_HTTP);
		setPermission(page.getPushBtn(), AppConfig2.PERMISSION_PUSH);
		setPermission(page.getUpgradeBtn(), AppConfig2.PERMISSION_UPGRADE);
		setPermission(page.getDownloadBtn(), AppConfig2.PERMISSION_DOWNLOAD);
		appConfig.setAppIcon(saveImage(appConfig, page.getIconSelect()));
	}

	/**
	 * A checked box puts its permission into the list, an unchecked one takes it out; permissions
	 * without a box stay.
	 */
	private void setPermission(Button button, String permission) {
		// Changes the config's own list. Example: a list of [PERMISSION_LOG, PERMISSION_HTTP] with
		// the camera box checked and the http box unchecked becomes [PERMISSION_LOG,
		// PERMISSION_CAMERA]; a checked box whose permission is already listed adds no duplicate.
		List<String> permissions = appConfig.getPermissions();
		if (!button.getSelection()) {
			permissions.remove(permission);
		} else if (!permissions.contains(permission)) {
			permissions.add(permission);
		}
	}

	/**
	 * Copies ProgramEditorPage's widgets into the program config.
	 */
	private void updateProgramConfig() {
		ProgramEditorPage page = programEditorPage;
		programConfig.getEditionSectionConfig().setDebug(page.getDebugBtn().getSelection());
		programConfig.getIosSectionConfig().setSupportIPhone(page.getIphoneBtn().getSelection());
		programConfig.getIosSectionConfig().setSupportIPad(page.getIpadBtn().getSelection());
		programConfig.getIosSectionConfig().setSupportPrisonBreak(page.getPrisonBreakBtn().getSelection());
		programConfig.getIosSectionConfig().setSupportAlliesStatistics(page.getAlliesStatisticsBtn().getSelection());
		programConfig.getAppleDeveloperSectionConfig().setAppleId(page.getAppleIDTxt().getText());
		programConfig.getAppleDeveloperSectionConfig().setAuthFile(page.getAuthTxt().getText());
		programConfig.getAppleDeveloperSectionConfig().setPrivateKeyFile(page.getCertificateTxt().getText());
		programConfig.getAppleDeveloperSectionConfig().setPrivateKeyPassword(page.getPrivateKeyPasswordTxt().getText());

		IPhoneSectionConfig iphone = programConfig.getIphoneSectionConfig();
		iphone.setSupportHighlight(page.getHighlightBtnForIPhone().getSelection());
		iphone.setSupportOrientation(page.getOrientationBtnForIPhone().getSelection());
		// Each image widget goes through saveImage, so the section stores the image name used
		// inside the project, not the path the user picked.
		iphone.setIcon57_57(saveImage(programConfig, page.getIphoneIcon57_57()));
		iphone.setIcon114_114(saveImage(programConfig, page.getIphoneIcon114_114()));
		iphone.setIphone3BootView(saveImage(programConfig, page.getIphone3Splash()));
		iphone.setIphone4BootView(saveImage(programConfig, page.getIphone4Splash()));
		iphone.setIphone5BootView(saveImage(programConfig, page.getIphone5Splash()));

		IPadSectionConfig ipad = programConfig.getIpadSectionConfig();
		ipad.setSupportHighlight(page.getHighlightBtnForIPad().getSelection());
		ipad.setSupportOrientation(page.getOrientationBtnForIPad().getSelection());
		ipad.setIcon72_72(saveImage(programConfig, page.getIpadIcon72_72()));
		ipad.setIcon144_144(saveImage(programConfig, page.getIpadIcon144_144()));
		ipad.setVerticalBootView(saveImage(programConfig, page.getSplashVerticalForIPad()));
		ipad.setHorizontalBootView(saveImage(programConfig, page.getSplashHorizontalForIPad()));
		ipad.setVerticalHighBootView(saveImage(programConfig, page.getSplashHighVerticalForIPad()));
		ipad.setHorizontalHighBootView(saveImage(programConfig, page.getSplashHighHorizontalForIPad()));

		AndroidSectionConfig android = programConfig.getAndroidSectionConfig();
		android.setIconSuperBig(saveImage(programConfig, page.getIconSuperBigForAndroid()));
		android.setIconBig(saveImage(programConfig, page.getIconBigForAndroid()));
		android.setIconNormal(saveImage(programConfig, page.getIconNormalForAndroid()));
		android.setIconTiny(saveImage(programConfig, page.getIconTinyForAndroid()));
		android.setSplashSuperBig(saveImage(programConfig, page.getSplashSuperBigForAndroid()));
		android.setSplashBig(saveImage(programConfig, page.getSplashBigForAndroid()));
		android.setSplashNormal(saveImage(programConfig, page.getSplashNormalForAndroid()));
		android.setSplashTiny(saveImage(programConfig, page.getSplashTinyForAndroid()));
	}

	/**
	 * A file the user chose in the widget is copied into the project under the widget's image name
	 * (the chosen file's name when it has none); returns the name the config keeps.
	 */
	private String saveImage(AbstractConfig config, ImageSelectWidget widget) {
		// Example: path img/logo.png with no image name sets the widget's name to logo.png,
		// registers img/logo.png to be copied as logo.png, and returns logo.png. With an empty
		// path nothing is copied and the widget's current name, possibly null, is returned, so an
		// image chosen earlier keeps its name.
		String path = widget.getImagePath();
		if (StringUtil.isNotEmpty(path)) {
			if (StringUtil.isEmpty(widget.getImageName())) {
				widget.setImageName(new File(path).getName());
			}
			config.addResource(path, widget.getImageName());
		}
		return widget.getImageName();
	}

	@Override
	public void doSaveAs() {
		// isSaveAsAllowed is false, so the workbench never calls this.
	}

	@Override
	public boolean isSaveAsAllowed() {
		// Keeps Save As off, so the only way to write is doSave on the opened file.
		return false;
	}

	@Override
	public boolean isDirty() {
		return propertyChanged;
	}

	public void setPropertyChanged(boolean propertyChanged) {
		this.propertyChanged = propertyChanged;
	}

	/**
	 * The common entry point for pages: it sets the flag and notifies the workbench, so the dirty
	 * marker and the Save action update.
	 */
	public void configChanged() {
		setPropertyChanged(true);
		editorDirtyStateChanged();
	}

	/**
	 * Any event from a widget this editor listens to counts as an edit, whatever its type.
	 */
	public void handleEvent(Event event) {
		configChanged();
	}

	public IProject getProject() {
		return project;
	}
}
