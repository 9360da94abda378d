/*
 * Builds an editor page for App Store and Google Play signing settings held in an AppConfig.
 * createFormContent lays out text fields in two absolutely positioned groups and wires browse
 * buttons to file dialogs. It then binds each field to a nested property path of appConfig and
 * finally forwards every field's Modify event to the owning AppConfigEditor. The call order is
 * fixed: build the widgets, bind them, push widget values into the model, then attach listeners.
 * Subclasses supply appConfig, which must be assigned before the form content is created because
 * the binding reads it at that moment.
 */
package com.prirovio.editor.ui.editors.pages;

import com.aptana.core.util.StringUtil;
import com.prirovio.editor.core.models.AppConfig;
import com.prirovio.editor.ui.IAppConfigAware;
import com.prirovio.editor.ui.editors.AppConfigEditor;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.typed.PojoProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;

/**
 * rawtypes covers the untyped IObservableValue locals declared in initDataBindings.
 */
@SuppressWarnings({ "rawtypes", "unused" })
public abstract class AppMarketEditorPage extends FormPage implements IAppConfigAware {
	
	// These widget fields stay null until createFormContent runs, and the getters and
	// addControlListeners rely on that method having run.
	private Text appStoreAppleIdTxt = null;
	private Text appStoreAuthFileTxt = null;
	private Text appStoreCertFileTxt = null;
	private Text appStorePrivateKeyTxt = null;
	private Text googlePlayAuthFileTxt = null;
	private Text googlePlayAliasTxt = null;
	private Text googlePlayPrivateKeyTxt = null;
	// Read only when initDataBindings runs, so assigning a different AppConfig afterwards does not
	// rebind the fields to it.
	protected AppConfig appConfig = null;
	private AppConfigEditor appEditor = null;
	public AppMarketEditorPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
		// The cast throws ClassCastException if the page is added to any other editor type. The
		// editor is kept so it can be registered as the Modify listener on every field.
		this.appEditor = (AppConfigEditor) editor;
	}
	
	@Override
	protected void createFormContent(IManagedForm managedForm) {
		super.createFormContent(managedForm);
		FormToolkit toolkit = managedForm.getToolkit();
	
		ScrolledForm form = managedForm.getForm();
		// FormLayout lets the section below be pinned with FormData attachments.
		form.getBody().setLayout(new FormLayout());
		
		

		// TWISTIE lets the user collapse the section, and EXPANDED with the calls below makes it
		// start open.
		Section section = toolkit.createSection(form.getBody(), Section.TWISTIE |  Section.TITLE_BAR | Section.EXPANDED);
		FormData fd_section = new FormData();
		fd_section.top = new FormAttachment(0);
		fd_section.left = new FormAttachment(0);
		// The bottom is an offset of 600 pixels from the top edge and the width is a fixed 900, so
		// the section does not follow the editor's size.
		fd_section.bottom = new FormAttachment(0, 600);
		fd_section.width = 900;
		section.setLayoutData(fd_section);
		section.setText(Messages.AppMarketEditorPage_0);
		section.setExpanded(true);
		section.setDescription("");
		
		Composite parent = toolkit.createComposite(section);
		toolkit.paintBordersFor(parent);
		// setClient makes parent the body that collapses with the section.
		section.setClient(parent);
		toolkit.adapt(parent);
		
		// With a null layout, every child below has to be placed with setBounds. The coordinates
		// are pixels relative to the parent or to the enclosing group.
		parent.setLayout(null);
		Group grpAppstore = new Group(parent, SWT.NONE);
		grpAppstore.setText(Messages.AppMarketEditorPage_grpAppstore_text);
		grpAppstore.setBounds(10, 10, 578, 209);
		managedForm.getToolkit().adapt(grpAppstore);
		managedForm.getToolkit().paintBordersFor(grpAppstore);
		Label lblAppleId = new Label(grpAppstore, SWT.NONE);
		lblAppleId.setBounds(10, 125, 130, 17);
		managedForm.getToolkit().adapt(lblAppleId, true, true);
		lblAppleId.setText(Messages.AppMarketEditorPage_lblAppleId_text);
		
		this.appStoreAppleIdTxt = new Text(grpAppstore, SWT.BORDER);
		appStoreAppleIdTxt.setText("");
		appStoreAppleIdTxt.setBounds(152, 122, 405, 23);
		managedForm.getToolkit().adapt(appStoreAppleIdTxt, true, true);
		
		Label appStoreAuthFileLabel = new Label(grpAppstore, SWT.NONE);
		appStoreAuthFileLabel.setBounds(10, 38, 136, 17);
		managedForm.getToolkit().adapt(appStoreAuthFileLabel, true, true);
		appStoreAuthFileLabel.setText(Messages.AppMarketEditorPage_label_text);
		
		appStoreAuthFileTxt = new Text(grpAppstore, SWT.BORDER);
		appStoreAuthFileTxt.setText("");
		appStoreAuthFileTxt.setBounds(152, 35, 338, 23);
		managedForm.getToolkit().adapt(appStoreAuthFileTxt, true, true);
		
		Label appStoreCertFileLabel = new Label(grpAppstore, SWT.NONE);
		appStoreCertFileLabel.setBounds(10, 82, 136, 17);
		managedForm.getToolkit().adapt(appStoreCertFileLabel, true, true);
		appStoreCertFileLabel.setText(Messages.AppMarketEditorPage_label_1_text);
		
		appStoreCertFileTxt = new Text(grpAppstore, SWT.BORDER);
		appStoreCertFileTxt.setText("");
		appStoreCertFileTxt.setBounds(152, 79, 338, 23);
		managedForm.getToolkit().adapt(appStoreCertFileTxt, true, true);
		
		Label appStorePrivateKeyLabel = new Label(grpAppstore, SWT.NONE);
		appStorePrivateKeyLabel.setBounds(10, 166, 136, 17);
		managedForm.getToolkit().adapt(appStorePrivateKeyLabel, true, true);
		appStorePrivateKeyLabel.setText(Messages.AppMarketEditorPage_label_2_text);
		
		// SWT.PASSWORD only masks the characters on screen, while the bound model still receives
		// the plain text.
		appStorePrivateKeyTxt = new Text(grpAppstore, SWT.BORDER | SWT.PASSWORD);
		appStorePrivateKeyTxt.setText("");
		appStorePrivateKeyTxt.setBounds(152, 163, 405, 23);
		managedForm.getToolkit().adapt(appStorePrivateKeyTxt, true, true);
		
		
		Button appStoreAuthFileBtn = new Button(grpAppstore, SWT.NONE);
		appStoreAuthFileBtn.setBounds(496, 33, 61, 27);
		managedForm.getToolkit().adapt(appStoreAuthFileBtn, true, true);
		appStoreAuthFileBtn.setText(Messages.AppMarketEditorPage_button_text);
		// Shows every file type. For a chosen file, the full path goes into the tooltip while only
		// the bare file name goes into the field, and through the binding into the model: picking
		// dir/sub/a.p12 stores a.p12. A cancelled dialog returns null, which the emptiness check
		// skips.
		appStoreAuthFileBtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				FileDialog dialog = new FileDialog(getSite().getShell());
				String[] exts = {"*.*"};
				dialog.setFilterExtensions(exts);
				String result = dialog.open();
				if(!StringUtil.isEmpty(result)) {
					appStoreAuthFileTxt.setToolTipText(result);
					appStoreAuthFileTxt.setText(dialog.getFileName());
				}
			}
		});
		
		// Uses the same browse behaviour as the button above, but writes into appStoreCertFileTxt.
		Button appStoreCertFileBtn = new Button(grpAppstore, SWT.NONE);
		appStoreCertFileBtn.setText(Messages.AppMarketEditorPage_6);
		appStoreCertFileBtn.setBounds(496, 77, 61, 27);
		managedForm.getToolkit().adapt(appStoreCertFileBtn, true, true);
		appStoreCertFileBtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				FileDialog dialog = new FileDialog(getSite().getShell());
				
				String[] exts = {"*.*"};
				dialog.setFilterExtensions(exts);
				String result = dialog.open();
				if(!StringUtil.isEmpty(result)) {
					appStoreCertFileTxt.setToolTipText(result);
					appStoreCertFileTxt.setText(dialog.getFileName());
				}
			}
		});
		
		Group grpGooglePlay = new Group(parent, SWT.NONE);
		grpGooglePlay.setText(Messages.AppMarketEditorPage_grpGooglePlay_text);
		// Placed 253 pixels down, below the first group, whose bottom edge sits at 10 + 209 = 219.
		grpGooglePlay.setBounds(10, 253, 578, 209);
		managedForm.getToolkit().adapt(grpGooglePlay);
		managedForm.getToolkit().paintBordersFor(grpGooglePlay);
		
		Label googlePlayAuthFileLabel = new Label(grpGooglePlay, SWT.NONE);
		googlePlayAuthFileLabel.setText(Messages.AppMarketEditorPage_googlePlayAuthFileLabel_text);
		googlePlayAuthFileLabel.setBounds(10, 44, 129, 17);
		managedForm.getToolkit().adapt(googlePlayAuthFileLabel, true, true);
		
		googlePlayAuthFileTxt = new Text(grpGooglePlay, SWT.BORDER);
		googlePlayAuthFileTxt.setText("");
		googlePlayAuthFileTxt.setBounds(152, 41, 338, 23);
		managedForm.getToolkit().adapt(googlePlayAuthFileTxt, true, true);
		
		Label googlePlayCertFileLabel = new Label(grpGooglePlay, SWT.NONE);
		googlePlayCertFileLabel.setText(Messages.AppMarketEditorPage_googlePlayCertFileLabel_text);
		// Paired by position with googlePlayAliasTxt (y 87 against 84), not with a file field.
		googlePlayCertFileLabel.setBounds(10, 87, 127, 17);
		managedForm.getToolkit().adapt(googlePlayCertFileLabel, true, true);
		
		googlePlayAliasTxt = new Text(grpGooglePlay, SWT.BORDER);
		googlePlayAliasTxt.setText("");
		googlePlayAliasTxt.setBounds(152, 84, 405, 23);
		managedForm.getToolkit().adapt(googlePlayAliasTxt, true, true);
		
		Label googlePlayPrivateKeyLabel = new Label(grpGooglePlay, SWT.NONE);
		googlePlayPrivateKeyLabel.setText(Messages.AppMarketEditorPage_9);
		googlePlayPrivateKeyLabel.setBounds(10, 130, 136, 17);
		managedForm.getToolkit().adapt(googlePlayPrivateKeyLabel, true, true);
		
		googlePlayPrivateKeyTxt = new Text(grpGooglePlay, SWT.BORDER | SWT.PASSWORD);
		googlePlayPrivateKeyTxt.setText("");
		googlePlayPrivateKeyTxt.setBounds(152, 127, 405, 23);
		managedForm.getToolkit().adapt(googlePlayPrivateKeyTxt, true, true);
		
		// Uses the same browse behaviour, writing the file name into googlePlayAuthFileTxt and the
		// full path into its tooltip.
		Button googlePlayAuthFileBtn = new Button(grpGooglePlay, SWT.NONE);
		googlePlayAuthFileBtn.setText(Messages.AppMarketEditorPage_11);
		googlePlayAuthFileBtn.setBounds(496, 39, 61, 27);
		managedForm.getToolkit().adapt(googlePlayAuthFileBtn, true, true);
		googlePlayAuthFileBtn.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent e) {
				FileDialog dialog = new FileDialog(getSite().getShell());
				String[] exts = new String[]{"*.*"};
				dialog.setFilterExtensions(exts);
				String result = dialog.open();
				if(!StringUtil.isEmpty(result)) {
					googlePlayAuthFileTxt.setToolTipText(result);
					googlePlayAuthFileTxt.setText(dialog.getFileName());
				}
			}
		});
		
		
		section.setExpanded(true);
		
		 // Binding has to wait until all seven fields exist, because initDataBindings observes
		 // each one. The context is kept in m_bindingContext.
		 m_bindingContext = initDataBindings();
		 // Copies every field's current text into its bound appConfig property. The Modify
		 // listeners are attached only after this, so events raised while the bindings are set up
		 // never reach the editor.
		 m_bindingContext.updateModels();
		
		 // Listen modification event
		 this.addControlListeners();
				
	}

	// Registers the owning editor as SWT.Modify listener on all seven fields. Any edit, whether
	// typed or filled in by a browse button, then notifies the editor as well as updating the
	// binding.
	private void addControlListeners() {
		appStoreAppleIdTxt.addListener(SWT.Modify, appEditor);
		appStoreAuthFileTxt.addListener(SWT.Modify, appEditor);
		appStoreCertFileTxt.addListener(SWT.Modify, appEditor);
		appStorePrivateKeyTxt.addListener(SWT.Modify, appEditor);
		googlePlayAuthFileTxt.addListener(SWT.Modify, appEditor);
		googlePlayAliasTxt.addListener(SWT.Modify, appEditor);
		googlePlayPrivateKeyTxt.addListener(SWT.Modify, appEditor);
	}
	private DataBindingContext m_bindingContext;
	// Binds each field two-way to a dotted property path of appConfig, which is resolved as a
	// chain of nested getters and setters. Null strategies mean default behaviour, with the widget
	// side writing to the model on every Modify event. PojoProperties observables do not listen
	// for model changes, so a value changed elsewhere in the model does not show up in the field
	// by itself.
	protected DataBindingContext initDataBindings() {
		DataBindingContext bindingContext = new DataBindingContext();
		IObservableValue observeTextAppStoreAppleIdTxtObserveWidget = WidgetProperties.text(SWT.Modify).observe(appStoreAppleIdTxt);
		IObservableValue storeappstoreappleidAppConfigObserveValue = PojoProperties.value("store.appstore.appleid").observe(appConfig);
		bindingContext.bindValue(observeTextAppStoreAppleIdTxtObserveWidget, storeappstoreappleidAppConfigObserveValue, null, null);
		IObservableValue observeTextAppStoreAuthFileTxtObserveWidget = WidgetProperties.text(SWT.Modify).observe(appStoreAuthFileTxt);
		IObservableValue storeappstorecsrp12AppConfigObserveValue = PojoProperties.value("store.appstore.csr.p12").observe(appConfig);
		bindingContext.bindValue(observeTextAppStoreAuthFileTxtObserveWidget, storeappstorecsrp12AppConfigObserveValue, null, null);
		IObservableValue observeTextAppStoreCertFileTxtObserveWidget = WidgetProperties.text(SWT.Modify).observe(appStoreCertFileTxt);
		IObservableValue storeappstorecsrmobileprovisionAppConfigObserveValue = PojoProperties.value("store.appstore.csr.mobileprovision").observe(appConfig);
		bindingContext.bindValue(observeTextAppStoreCertFileTxtObserveWidget, storeappstorecsrmobileprovisionAppConfigObserveValue, null, null);
		IObservableValue observeTextAppStorePrivateKeyTxtObserveWidget = WidgetProperties.text(SWT.Modify).observe(appStorePrivateKeyTxt);
		IObservableValue storeappstorecsrp12passAppConfigObserveValue = PojoProperties.value("store.appstore.csr.p12pass").observe(appConfig);
		bindingContext.bindValue(observeTextAppStorePrivateKeyTxtObserveWidget, storeappstorecsrp12passAppConfigObserveValue, null, null);
		// googlePlayAliasTxt maps to the aliasname property, and the local names that mention
		// CertFile refer to this same field.
		IObservableValue observeTextGooglePlayCertFileTxtObserveWidget = WidgetProperties.text(SWT.Modify).observe(googlePlayAliasTxt);
		IObservableValue storegooglePlaycsraliasnameAppConfigObserveValue = PojoProperties.value("store.googlePlay.csr.aliasname").observe(appConfig);
		bindingContext.bindValue(observeTextGooglePlayCertFileTxtObserveWidget, storegooglePlaycsraliasnameAppConfigObserveValue, null, null);
		IObservableValue observeTextGooglePlayAuthFileTxtObserveWidget = WidgetProperties.text(SWT.Modify).observe(googlePlayAuthFileTxt);
		IObservableValue storegooglePlaycsrkeystoreAppConfigObserveValue = PojoProperties.value("store.googlePlay.csr.keystore").observe(appConfig);
		bindingContext.bindValue(observeTextGooglePlayAuthFileTxtObserveWidget, storegooglePlaycsrkeystoreAppConfigObserveValue, null, null);
		IObservableValue observeTextGooglePlayPrivateKeyTxtObserveWidget = WidgetProperties.text(SWT.Modify).observe(googlePlayPrivateKeyTxt);
		IObservableValue storegooglePlaycsrkeystorepassAppConfigObserveValue = PojoProperties.value("store.googlePlay.csr.keystorepass").observe(appConfig);
		bindingContext.bindValue(observeTextGooglePlayPrivateKeyTxtObserveWidget, storegooglePlaycsrkeystorepassAppConfigObserveValue, null, null);
		return bindingContext;
	}
	// Returns null if createFormContent has not yet built the page.
	public Text getAppStoreAuthFileTxt() {
		return appStoreAuthFileTxt;
	}

	// Like the other getters, valid only after createFormContent.
	public Text getAppStoreCertFileTxt() {
		return appStoreCertFileTxt;
	}

	// Gives access to the field that the Google Play browse button fills with a file name.
	public Text getGooglePlayAuthFileTxt() {
		return googlePlayAuthFileTxt;
	}
}
