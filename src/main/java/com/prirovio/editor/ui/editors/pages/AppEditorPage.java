/*
 * Builds a form page that shows an app configuration object (AppConfig2) as absolutely positioned
 * SWT labels, text fields, permission checkboxes and an icon picker, and reports every edit to the
 * owning AppConfigEditor as a dirty-state change. createFormContent builds a collapsible section
 * and calls createControlContents, which reads each value from appConfig to fill the widgets and
 * registers this page as their modify, selection or config-change listener. All of these callbacks
 * lead to configChanged, which sets the editor's property-changed flag and asks it to refresh its
 * dirty state. The page never writes widget values back into appConfig; the public getters expose
 * the widgets so callers can read their current values.
 */
package com.prirovio.editor.ui.editors.pages;

import com.aptana.core.util.StringUtil;
import com.prirovio.editor.ui.editors.AppConfigEditor;
import com.prirovio.editor.ui.editors.component.ImageSelectWidget;
import com.prirovio.editor.ui.editors.listener.ConfigChangeListener;
import com.prirovio.editor.ui.editors.model.AppConfig2;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;

/**
 * 应用的配置编辑器
 */
@Deprecated
public class AppEditorPage extends FormPage implements SelectionListener, ModifyListener, ConfigChangeListener {

    // 应用图标
    private ImageSelectWidget    iconSelect   = null;
    // 版本
    private Text                 versionTxt   = null;
    // 邮箱
    private Text                 emailTxt     = null;
    // 开发者用户名
    private Text                 developerTxt = null;
    // 鉴权信息
    private Text                 authTxt      = null;
    // 签名信息
    private Text                 signTxt      = null;
    // 首页
    private Text                 indexPageTxt = null;
    // 应用描述
    private Text                 appDescTxt   = null;
    // 日志功能
    private Button               logBtn       = null;
    // 相机功能
    private Button               cameraBtn    = null;
    // 获取设备信息功能
    private Button               deviceBtn    = null;
    // 文件读写功能
    private Button               fileIOBtn    = null;
    // Http功能
    private Button               httpBtn      = null;
    // 消息推送
    private Button               pushBtn      = null;
    // 升级功能
    private Button               upgradeBtn   = null;
    // 文件下载功能
    private Button               downloadBtn  = null;
    // 横屏支持
    private Button               landscapeBtn = null;
    // 应用配置编辑器
    private AppConfigEditor      configEditor = null;
    // 应用配置信息
    private AppConfig2           appConfig    = null;

    /**
     * Leaves configEditor and appConfig null, so only the other constructor prepares the page for
     * createFormContent, which reads both.
     */
    public AppEditorPage(FormEditor editor, String id, String title) {
        super(editor, id, title);
    }

    public AppEditorPage(FormEditor editor, AppConfig2 appConfig) {
        // The tab title is the message padded with four spaces on each side. The form header uses
        // the unpadded text.
        super(editor, "com.prirovio.editor.app.config", "    " + Messages.AppEditorPage_AppInfoSetting + "    ");
        // The cast fails with ClassCastException unless the editor is an AppConfigEditor; the page
        // needs that type for its dirty-flag calls.
        this.configEditor = (AppConfigEditor) editor;
        this.appConfig = appConfig;
    }

    @Override
    protected void createFormContent(IManagedForm managedForm) {
        super.createFormContent(managedForm);
        FormToolkit toolkit = managedForm.getToolkit();
        ScrolledForm form = managedForm.getForm();
        form.setText(Messages.AppEditorPage_AppInfoSetting); // 设置表单编辑器的标签名

        Composite body = form.getBody();
        // One column: the section is the body's only child.
        body.setLayout(new GridLayout(1, true));

        Section section = toolkit.createSection(body, Section.TITLE_BAR | Section.DESCRIPTION | Section.TWISTIE);
        // The section neither grabs extra space nor stretches; the 800 px width hint gives the
        // absolutely placed controls inside it room, since the null layout reports no useful
        // preferred size.
        GridData gd_section = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_section.widthHint = 800;
        section.setLayoutData(gd_section);
        section.setText(Messages.AppEditorPage_AppInfoEdit);
        // 设置section的描述
        section.setDescription(Messages.AppEditorPage_SettingDesc);

        Composite client = toolkit.createComposite(section);
        toolkit.paintBordersFor(client);
        section.setClient(client);
        toolkit.adapt(client);
        // The dirty reset below follows this call so that a change notification raised while the
        // widgets are filled, such as from the icon selector, which gets its listener before
        // setImageName, does not leave a freshly opened editor marked dirty.
        this.createControlContents(toolkit, client);
        // 刚初始化完毕后设置脏标识为false
        configEditor.setPropertyChanged(false);
        configEditor.editorDirtyStateChanged();

        section.setExpanded(true);
    }

    private void createControlContents(FormToolkit toolkit, Composite client) {
        // With no layout, every child is placed by its own setBounds call, so controls do not
        // reflow when the editor is resized.
        client.setLayout(null);

        // Each row's y is ini + (hLabel + gap) * multiple, a 35 px step; with ini 20, rows 0, 1
        // and 2 land at y 20, 55 and 90.
        int multiple = 0;
        int gap = 15;
        int wLabel = 90;
        int hLabel = 20;
        int ini = 20;

        // --AppID文本控件
        Label appidLabel = toolkit.createLabel(client, Messages.AppEditorPage_appid);
        toolkit.adapt(appidLabel, true, true);
        appidLabel.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
        appidLabel.setBounds(10, ini + (hLabel + gap) * multiple, wLabel, hLabel);

        Label appidNameLabel = new Label(client, SWT.NONE);
        appidNameLabel.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
        appidNameLabel.setBounds(109, ini + (hLabel + gap) * multiple, 179, hLabel);
        // The app id is shown read-only with no listener, so it can never mark the editor dirty;
        // avoidNull keeps a null field out of setText.
        appidNameLabel.setText(StringUtil.avoidNull(appConfig.getAppid()));

        multiple++;

        // --应用版本文本控件
        Label versionLabel = new Label(client, SWT.NONE);
        versionLabel.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
        versionLabel.setBounds(10, ini + (hLabel + gap) * multiple, wLabel, hLabel);
        versionLabel.setText(Messages.AppEditorPage_versionNumber);

        versionTxt = new Text(client, SWT.BORDER);
        versionTxt.setText(StringUtil.avoidNull(appConfig.getVersionNumber()));
        versionTxt.setBounds(109, ini + (hLabel + gap) * multiple, 192, 23);
        // The listener is attached only after setText, so filling the field does not itself report
        // a change; the other text fields follow the same order.
        versionTxt.addModifyListener(this);

        multiple++;
        // 应用ICON
        Label iconLabel = new Label(client, SWT.NONE);
        iconLabel.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
        iconLabel.setBounds(10, ini + (hLabel + gap) * multiple, wLabel, hLabel);
        iconLabel.setText(Messages.AppEditorPage_appIcon);

        // 图标选择器
        iconSelect = new ImageSelectWidget(client, getIconImage());
        // The 72 x 72 selector at y 90 spans three rows' worth of height, ending at y 162.
        iconSelect.setBounds(109, ini + (hLabel + gap) * multiple, 72, 72);
        iconSelect.addConfigChangeListener(this);
        iconSelect.setImageName(appConfig.getAppIcon());

        // 增加说明文字
        Label messageLabel = new Label(client, SWT.NONE);
        messageLabel.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
        messageLabel.setBounds(190, ini + (hLabel + gap) * multiple, wLabel + 100, hLabel);
        messageLabel.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));

        // The second block restarts the counter with ini 70 and offsets each row by 3, so the
        // e-mail row lands at 70 + 35 * 3 = 175, just below the icon's bottom edge at 162.
        multiple = 0;
        ini = 70;
        // --E-mail文本控件
        Label emailLabel = new Label(client, SWT.NONE);
        emailLabel.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
        emailLabel.setBounds(10, ini + (hLabel + gap) * (multiple + 3), wLabel, hLabel);
        emailLabel.setText(Messages.AppEditorPage_Email);

        emailTxt = new Text(client, SWT.BORDER);
        emailTxt.setBounds(109, ini + (hLabel + gap) * (multiple + 3), 408, 23);
        emailTxt.setText(StringUtil.avoidNull(appConfig.getEmail()));
        emailTxt.addModifyListener(this);

        // --开发者用户名文本控件
        Label developerLabel = new Label(client, SWT.NONE);
        developerLabel.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
        developerLabel.setBounds(10, ini + (hLabel + gap) * (multiple + 4), wLabel, hLabel);
        developerLabel.setText(Messages.AppEditorPage_developInfo);

        developerTxt = new Text(client, SWT.BORDER);
        developerTxt.setBounds(109, ini + (hLabel + gap) * (multiple + 4), 408, 23);
        developerTxt.setText(StringUtil.avoidNull(appConfig.getDeveloperInfo()));
        developerTxt.addModifyListener(this);

        // --鉴权信息文本控件
        Label authLabel = new Label(client, SWT.NONE);
        authLabel.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
        authLabel.setBounds(10, ini + (hLabel + gap) * (multiple + 5), wLabel, hLabel);
        authLabel.setText(Messages.AppEditorPage_AuthInfo);

        authTxt = new Text(client, SWT.BORDER);
        authTxt.setBounds(109, ini + (hLabel + gap) * (multiple + 5), 408, 23);
        authTxt.setText(StringUtil.avoidNull(appConfig.getAuthInfo()));
        authTxt.addModifyListener(this);

        // --签名信息文本控件
        Label signLabel = new Label(client, SWT.NONE);
        signLabel.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
        signLabel.setBounds(10, ini + (hLabel + gap) * (multiple + 6), wLabel, hLabel);
        signLabel.setText(Messages.AppEditorPage_SignInfo);

        signTxt = new Text(client, SWT.BORDER);
        signTxt.setBounds(109, ini + (hLabel + gap) * (multiple + 6), 408, 23);
        signTxt.setText(StringUtil.avoidNull(appConfig.getSignInfo()));
        signTxt.addModifyListener(this);

        // --应用首页文本控件
        Label indexPageLabel = new Label(client, SWT.NONE);
        indexPageLabel.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
        indexPageLabel.setBounds(10, ini + (hLabel + gap) * (multiple + 7), wLabel, hLabel);
        indexPageLabel.setText(Messages.AppEditorPage_HomePage);

        indexPageTxt = new Text(client, SWT.BORDER);
        indexPageTxt.setBounds(109, ini + (hLabel + gap) * (multiple + 7), 408, 23);
        indexPageTxt.setText(StringUtil.avoidNull(appConfig.getIndexPage()));
        indexPageTxt.addModifyListener(this);

        // --应用权限信息控件--选择框控件
        Label permissionLabel = new Label(client, SWT.NONE);
        permissionLabel.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
        permissionLabel.setBounds(10, ini + (hLabel + gap) * (multiple + 8), wLabel, hLabel);
        permissionLabel.setText(Messages.AppEditorPage_refPermission);

        // 日志功能
        logBtn = new Button(client, SWT.CHECK);
        logBtn.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
        logBtn.setBounds(109, ini + (hLabel + gap) * (multiple + 8), 77, 17);
        logBtn.setText(Messages.AppEditorPage_LogFeature);
        logBtn.addSelectionListener(this);
        if (appConfig.getPermissions().contains("Console")) {
            logBtn.setSelection(true);
        }

        // 相机功能
        cameraBtn = new Button(client, SWT.CHECK);
        cameraBtn.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
        cameraBtn.setBounds(214, ini + (hLabel + gap) * (multiple + 8), 98, 17);
        cameraBtn.setText(Messages.AppEditorPage_CameraFeature);
        cameraBtn.addSelectionListener(this);
        if (appConfig.getPermissions().contains("Camera")) {
            cameraBtn.setSelection(true);
        }

        // 获取设备信息功能
        deviceBtn = new Button(client, SWT.CHECK);
        deviceBtn.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
        deviceBtn.setBounds(330, ini + (hLabel + gap) * (multiple + 8), 98, 17);
        deviceBtn.setText(Messages.AppEditorPage_DeviceFeature);
        deviceBtn.addSelectionListener(this);
        if (appConfig.getPermissions().contains("Device")) {
            deviceBtn.setSelection(true);
        }

        // 文件读写功能
        fileIOBtn = new Button(client, SWT.CHECK);
        fileIOBtn.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
        fileIOBtn.setBounds(441, ini + (hLabel + gap) * (multiple + 8), 98, 17);
        fileIOBtn.setText(Messages.AppEditorPage_FileIOFeature);
        fileIOBtn.addSelectionListener(this);
        if (appConfig.getPermissions().contains("File")) {
            fileIOBtn.setSelection(true);
        }

        // Http功能
        httpBtn = new Button(client, SWT.CHECK);
        httpBtn.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
        // The second permission row sits one step lower, at y 385.
        httpBtn.setBounds(109, ini + (hLabel + gap) * (multiple + 9), 98, 17);
        httpBtn.setText(Messages.AppEditorPage_HttpFeature);
        httpBtn.addSelectionListener(this);
        if (appConfig.getPermissions().contains("XMLHttpRequest")) {
            httpBtn.setSelection(true);
        }

        // 消息推送
        pushBtn = new Button(client, SWT.CHECK);
        pushBtn.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
        pushBtn.setBounds(214, ini + (hLabel + gap) * (multiple + 9), 98, 17);
        pushBtn.setText(Messages.AppEditorPage_PushFeature);
        pushBtn.addSelectionListener(this);
        if (appConfig.getPermissions().contains("Push")) {
            pushBtn.setSelection(true);
        }

        // 升级功能
        upgradeBtn = new Button(client, SWT.CHECK);
        upgradeBtn.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
        upgradeBtn.setBounds(330, ini + (hLabel + gap) * (multiple + 9), 98, 17);
        upgradeBtn.setText(Messages.AppEditorPage_upgradeFeature);
        upgradeBtn.addSelectionListener(this);
        if (appConfig.getPermissions().contains("PERMISSION_UPGRADE")) {
            upgradeBtn.setSelection(true);
        }

        // 文件下载功能
        downloadBtn = new Button(client, SWT.CHECK);
        downloadBtn.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
        downloadBtn.setBounds(441, ini + (hLabel + gap) * (multiple + 9), 98, 17);
        downloadBtn.setText(Messages.AppEditorPage_FileDownloadFeature);
        downloadBtn.addSelectionListener(this);
        if (appConfig.getPermissions().contains("Downloader")) {
            downloadBtn.setSelection(true);
        }

        // --屏幕支持控件
        Label screenLabel = new Label(client, SWT.NONE);
        screenLabel.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
        screenLabel.setBounds(10, ini + (hLabel + gap) * (multiple + 10), wLabel, hLabel);
        screenLabel.setText(Messages.AppEditorPage_screenSupport);

        // 屏幕方向支持
        landscapeBtn = new Button(client, SWT.CHECK);
        landscapeBtn.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
        landscapeBtn.setBounds(109, ini + (hLabel + gap) * (multiple + 10), 98, 17);
        landscapeBtn.setText(Messages.AppEditorPage_landscapeSupport);
        // Orientation support comes from a boolean flag on the config, not from the permissions
        // tokens.
        landscapeBtn.setSelection(appConfig.isSupportOrientation());
        landscapeBtn.addSelectionListener(this);

        // --应用描述控件
        Label appDescLabel = new Label(client, SWT.NONE);
        appDescLabel.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
        appDescLabel.setBounds(10, ini + (hLabel + gap) * (multiple + 11), wLabel, hLabel);
        appDescLabel.setText(Messages.AppEditorPage_AppDesc);

        appDescTxt = new Text(client, SWT.BORDER | SWT.WRAP | SWT.MULTI);
        // The multi-line, wrapping description box at y 455 is 91 px tall, so it is the last and
        // tallest control in the client.
        appDescTxt.setBounds(109, ini + (hLabel + gap) * (multiple + 11), 408, 91);
        appDescTxt.setText(StringUtil.avoidNull(appConfig.getAppDesc()));
        appDescTxt.addModifyListener(this);
    }

    /**
     * 获取应用ICON图片对象
     * 
     * @return
     */
    private Image getIconImage() {
        // A fresh Image is built from the configured icon only when its name is non-empty and the
        // path resolved by getResource exists on disk. Otherwise the bundled 72x72 icon from the
        // com.prirovio.editor.ui plugin is returned, so the selector always receives an image.
        if (StringUtil.isNotEmpty(appConfig.getAppIcon())) {
            File file = new File(appConfig.getResource(appConfig.getAppIcon()));
            if (file.exists()) {
                return new Image(null, appConfig.getResource(appConfig.getAppIcon()));
            }
        }
        return ResourceManager.getPluginImage("com.prirovio.editor.ui", "icons/iphone/ipad-icon72x72.png");
    }

    /**
     * This getter and the ones below return widgets created in createControlContents, so each is
     * null until createFormContent has run.
     */
    public Text getVersionTxt() {
        return versionTxt;
    }

    public Text getEmailTxt() {
        return emailTxt;
    }

    public Text getDeveloperTxt() {
        return developerTxt;
    }

    public Text getAuthTxt() {
        return authTxt;
    }

    public Text getSignTxt() {
        return signTxt;
    }

    public Text getIndexPageTxt() {
        return indexPageTxt;
    }

    public Text getAppDescTxt() {
        return appDescTxt;
    }

    public Button getLogBtn() {
        return logBtn;
    }

    public Button getCameraBtn() {
        return cameraBtn;
    }

    public Button getDeviceBtn() {
        return deviceBtn;
    }

    public Button getFileIOBtn() {
        return fileIOBtn;
    }

    public Button getHttpBtn() {
        return httpBtn;
    }

    public Button getPushBtn() {
        return pushBtn;
    }

    public Button getUpgradeBtn() {
        return upgradeBtn;
    }

    public Button getDownloadBtn() {
        return downloadBtn;
    }

    public Button getLandscapeBtn() {
        return landscapeBtn;
    }

    public ImageSelectWidget getIconSelect() {
        return this.iconSelect;
    }

    /**
     * Any keystroke in a registered text field counts as a configuration change.
     */
    @Override
    public void modifyText(ModifyEvent e) {
        configChanged();
    }

    /**
     * Checkbox toggles are routed to the same dirty-marking path as text edits.
     */
    @Override
    public void widgetSelected(SelectionEvent e) {
        configChanged();
    }

    @Override
    public void widgetDefaultSelected(SelectionEvent e) {
        configChanged();
    }

    /**
     * Called for text edits, checkbox selections and icon-selector notifications alike. The null
     * check covers a page built with the three-argument constructor, which has no editor
     * reference; otherwise the editor's flag is set before editorDirtyStateChanged so the refresh
     * sees the new state.
     */
    @Override
    public void configChanged() {
        System.out.println("监控到应用配置文件变化");
        if (this.configEditor != null) {
            this.configEditor.setPropertyChanged(true);
            this.configEditor.editorDirtyStateChanged();
        }
    }

    public void handleEvent(Event event) {
    }

}
