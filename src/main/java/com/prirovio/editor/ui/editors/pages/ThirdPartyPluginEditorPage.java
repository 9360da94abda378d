/*
 * Builds a form page with five text fields at fixed pixel positions and binds each one, through
 * JFace data binding, to a nested property of the AppConfig held in appConfig. createFormContent
 * lays out the widgets, initDataBindings links them to the model, updateModels copies the field
 * text back into the model, and only then addControlListeners registers the owning AppConfigEditor
 * for Modify events. Because of that order, text placed into the fields during binding is not
 * reported to the editor, while every later change to any of the five fields is. The bindings
 * observe whatever object appConfig holds when createFormContent runs.
 */
package com.prirovio.editor.ui.editors.pages;

import com.prirovio.editor.core.models.AppConfig;
import com.prirovio.editor.ui.IAppConfigAware;
import com.prirovio.editor.ui.editors.AppConfigEditor;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.typed.PojoProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;

public abstract class ThirdPartyPluginEditorPage extends FormPage implements
		IAppConfigAware {

	/**
	 * Stays null until createFormContent stores the context built by initDataBindings.
	 */
	private DataBindingContext m_bindingContext = null;
	/**
	 * The five Text fields exist only after createFormContent builds them; initDataBindings and
	 * addControlListeners dereference them, so neither may run earlier.
	 */
	private Text txtUmengAppkey;
	private Text txtUmengChannel;
	private Text txtAppid;
	private Text txtAppkey;
	private Text txtAppsecret;
	/**
	 * Starts null; assigning a different object after createFormContent has run leaves the fields
	 * bound to the old one.
	 */
	protected AppConfig appConfig = null;
	/**
	 * The editor passed to the constructor, kept with its concrete type so it can be passed as the
	 * Modify listener.
	 */
	private AppConfigEditor appEditor = null;

	/**
	 * Create the form page.
	 */
	public ThirdPartyPluginEditorPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
		// This cast throws ClassCastException if the page is built for an editor of any other
		// type.
		this.appEditor = (AppConfigEditor) editor;
	}

	/**
	 * Create contents of the form.
	 */
	@Override
	protected void createFormContent(IManagedForm managedForm) {
		super.createFormContent(managedForm);
		FormToolkit toolkit = managedForm.getToolkit();
		ScrolledForm form = managedForm.getForm();
		form.getBody().setLayout(new FormLayout());
		Section section = toolkit.createSection(form.getBody(),
				Section.DESCRIPTION | ExpandableComposite.TWISTIE
						| ExpandableComposite.TITLE_BAR);
		// Pins the section to the body's top-left corner, with its bottom 600 pixels below the top
		// and a fixed width of 900.
		FormData fd_section = new FormData();
		fd_section.top = new FormAttachment(0);
		fd_section.left = new FormAttachment(0);
		fd_section.bottom = new FormAttachment(0, 600);
		fd_section.width = 900;
		section.setLayoutData(fd_section);
		section.setText(Messages.ThirdPartyPluginEditorPage_0);
		section.setExpanded(true);
		section.setDescription(Messages.ThirdPartyPluginEditorPage_1);

		Composite composite = toolkit.createComposite(section);
		toolkit.paintBordersFor(composite);
		section.setClient(composite);
		toolkit.adapt(composite);
		// With a null layout, every child below is placed only by its setBounds rectangle, in
		// pixels relative to its parent; resizing the editor moves nothing, and any new control
		// needs explicit bounds.
		composite.setLayout(null);

		Group grpUmeng = new Group(composite, SWT.NONE);
		grpUmeng.setText(Messages.ThirdPartyPluginEditorPage_group_text);
		// This group spans y 10 to 170 (10 + 160); the second group starts at y 176, leaving a 6
		// pixel gap, so changing this height means moving that group too.
		grpUmeng.setBounds(10, 10, 562, 160);
		managedForm.getToolkit().adapt(grpUmeng);
		managedForm.getToolkit().paintBordersFor(grpUmeng);

		Composite composite_7 = new Composite(grpUmeng, SWT.NONE);
		composite_7.setBounds(10, 26, 542, 124);
		managedForm.getToolkit().adapt(composite_7);
		managedForm.getToolkit().paintBordersFor(composite_7);

		Button baiduBtn = new Button(composite_7, SWT.RADIO);
		baiduBtn.setEnabled(false);
		baiduBtn.setBounds(264, 10, 217, 17);
		managedForm.getToolkit().adapt(baiduBtn, true, true);
		baiduBtn.setText(Messages.ThirdPartyPluginEditorPage_button_text_1);
		baiduBtn.setSelection(true);
		baiduBtn.setVisible(false);

		Button umengBtn = new Button(composite_7, SWT.RADIO);
		umengBtn.setSelection(true);
		umengBtn.setBounds(10, 10, 248, 17);
		managedForm.getToolkit().adapt(umengBtn, true, true);
		umengBtn.setText(Messages.ThirdPartyPluginEditorPage_button_1_text_1);

		Composite composite_6 = new Composite(composite_7, SWT.NONE);
		composite_6.setBounds(10, 33, 522, 81);
		managedForm.getToolkit().adapt(composite_6);
		managedForm.getToolkit().paintBordersFor(composite_6);

		Composite composite_1 = new Composite(composite_6, SWT.NONE);
		composite_1.setBounds(0, 0, 522, 81);
		managedForm.getToolkit().adapt(composite_1);
		managedForm.getToolkit().paintBordersFor(composite_1);

		Label label = new Label(composite_1, SWT.NONE);
		label.setBounds(0, 10, 104, 17);
		managedForm.getToolkit().adapt(label, true, true);
		label.setText(Messages.ThirdPartyPluginEditorPage_lblMtjappkey_text);

		// Labels here are 104 wide at x 0 and the fields start at x 110, a 6 pixel gap; each field
		// is 402 wide, ending at 512 inside the 522-wide parent.
		txtUmengAppkey = new Text(composite_1, SWT.BORDER);
		txtUmengAppkey.setBounds(110, 7, 402, 23);
		managedForm.getToolkit().adapt(txtUmengAppkey, true, true);

		Label label_1 = new Label(composite_1, SWT.NONE);
		label_1.setBounds(0, 46, 104, 17);
		managedForm.getToolkit().adapt(label_1, true, true);
		label_1.setText(Messages.ThirdPartyPluginEditorPage_lblMtjchannel_text);

		txtUmengChannel = new Text(composite_1, SWT.BORDER);
		txtUmengChannel.setBounds(110, 43, 402, 23);
		managedForm.getToolkit().adapt(txtUmengChannel, true, true);

		Group grpGetui = new Group(composite, SWT.NONE);
		grpGetui.setText(Messages.ThirdPartyPluginEditorPage_group_1_text);
		grpGetui.setBounds(10, 176, 562, 189);
		managedForm.getToolkit().adapt(grpGetui);
		managedForm.getToolkit().paintBordersFor(grpGetui);

		Composite composite_8 = new Composite(grpGetui, SWT.NONE);
		composite_8.setBounds(10, 22, 542, 157);
		managedForm.getToolkit().adapt(composite_8);
		managedForm.getToolkit().paintBordersFor(composite_8);

		Button button_2 = new Button(composite_8, SWT.RADIO);
		button_2.setBounds(10, 10, 160, 17);
		managedForm.getToolkit().adapt(button_2, true, true);
		button_2.setText(Messages.ThirdPartyPluginEditorPage_button_2_text_1);
		button_2.setSelection(true);

		Composite composite_5 = new Composite(composite_8, SWT.NONE);
		composite_5.setBounds(10, 33, 522, 114);
		managedForm.getToolkit().adapt(composite_5);
		managedForm.getToolkit().paintBordersFor(composite_5);

		Label label_2 = new Label(composite_5, SWT.NONE);
		label_2.setAlignment(SWT.RIGHT);
		// Right-aligned labels end at x 79 (18 + 61), as does the wider label_4 (9 + 70), so all
		// three line up 6 pixels left of the fields at x 85.
		label_2.setBounds(18, 10, 61, 17);
		managedForm.getToolkit().adapt(label_2, true, true);
		label_2.setText(Messages.ThirdPartyPluginEditorPage_lblAppid_text);

		txtAppid = new Text(composite_5, SWT.BORDER);
		txtAppid.setBounds(85, 7, 427, 23);
		managedForm.getToolkit().adapt(txtAppid, true, true);

		Label label_3 = new Label(composite_5, SWT.NONE);
		label_3.setAlignment(SWT.RIGHT);
		label_3.setBounds(18, 45, 61, 17);
		managedForm.getToolkit().adapt(label_3, true, true);
		label_3.setText(Messages.ThirdPartyPluginEditorPage_lblAppkey_text);

		txtAppkey = new Text(composite_5, SWT.BORDER);
		txtAppkey.setBounds(85, 42, 427, 23);
		managedForm.getToolkit().adapt(txtAppkey, true, true);

		Label label_4 = new Label(composite_5, SWT.NONE);
		label_4.setBounds(9, 81, 70, 17);
		managedForm.getToolkit().adapt(label_4, true, true);
		label_4.setText(Messages.ThirdPartyPluginEditorPage_lblAppsecret_text);

		txtAppsecret = new Text(composite_5, SWT.BORDER);
		txtAppsecret.setBounds(85, 78, 427, 23);
		managedForm.getToolkit().adapt(txtAppsecret, true, true);

		section.setExpanded(true);

		// Binding first copies each model value into its field; updateModels then writes every
		// field's text back into appConfig, so both sides start from the same values.
		m_bindingContext = initDataBindings();
		m_bindingContext.updateModels();

		addControlListeners();
	}

	/**
	 * Adds the same editor to all five fields, which requires AppConfigEditor to implement SWT's
	 * Listener; every keystroke or setText after this call reaches it.
	 */
	private void addControlListeners() {
		txtUmengAppkey.addListener(SWT.Modify, appEditor);
		txtUmengChannel.addListener(SWT.Modify, appEditor);
		txtAppid.addListener(SWT.Modify, appEditor);
		txtAppkey.addListener(SWT.Modify, appEditor);
		txtAppsecret.addListener(SWT.Modify, appEditor);
	}

	// 绑定数据
	protected DataBindingContext initDataBindings() {
		DataBindingContext bindingContext = new DataBindingContext();
		IObservableValue observeTextTxtAppidObserveWidget = WidgetProperties
				.text(SWT.Modify).observe(txtAppid);
		// Each path is split on dots and followed property by property from appConfig, so every
		// intermediate object must expose the named property; the string is not checked at compile
		// time.
		IObservableValue pluginigexinappidAppConfigObserveValue = PojoProperties
				.value("plugin.igexin.appid").observe(appConfig);
		bindingContext.bindValue(observeTextTxtAppidObserveWidget,
				pluginigexinappidAppConfigObserveValue, null, null);
		IObservableValue observeTextTxtAppkeyObserveWidget = WidgetProperties
				.text(SWT.Modify).observe(txtAppkey);
		IObservableValue pluginigexinappkeyAppConfigObserveValue = PojoProperties
				.value("plugin.igexin.appkey").observe(appConfig);
		bindingContext.bindValue(observeTextTxtAppkeyObserveWidget,
				pluginigexinappkeyAppConfigObserveValue, null, null);
		IObservableValue observeTextTxtAppsecretObserveWidget = WidgetProperties
				.text(SWT.Modify).observe(txtAppsecret);
		IObservableValue pluginigexinappsecretAppConfigObserveValue = PojoProperties
				.value("plugin.igexin.appsecret").observe(appConfig);
		bindingContext.bindValue(observeTextTxtAppsecretObserveWidget,
				pluginigexinappsecretAppConfigObserveValue, null, null);
		IObservableValue observeTextTxtUmengAppkeyObserveWidget = WidgetProperties
				.text(SWT.Modify).observe(txtUmengAppkey);
		IObservableValue pluginumengumeng_appkeyAppConfigObserveValue = PojoProperties
				.value("plugin.umeng.umengAppkey").observe(appConfig);
		bindingContext.bindValue(observeTextTxtUmengAppkeyObserveWidget,
				pluginumengumeng_appkeyAppConfigObserveValue, null, null);
		IObservableValue observeTextTxtUmengChannelObserveWidget = WidgetProperties
				.text(SWT.Modify).observe(txtUmengChannel);
		IObservableValue pluginumengumeng_channelAppConfigObserveValue = PojoProperties
				.value("plugin.umeng.umengChannel").observe(appConfig);
		bindingContext.bindValue(observeTextTxtUmengChannelObserveWidget,
				pluginumengumeng_channelAppConfigObserveValue, null, null);
		return bindingContext;
	}

}
