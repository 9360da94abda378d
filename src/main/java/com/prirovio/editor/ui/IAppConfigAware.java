package com.prirovio.editor.ui;

import com.prirovio.core.mobile.model.ManifastConfiguration;
import com.prirovio.core.mobile.verification.VerificationInfo;

import java.util.Collection;

/**
 * A page of AppConfigEditor that edits the manifest.
 */
public interface IAppConfigAware {

	/**
	 * Hands the page its model; called before the page's controls are created.
	 */
	void setAppConfig(ManifastConfiguration appConfig);

	/**
	 * Shows the problems the editor found when saving.
	 */
	void showVerificationInfo(Collection<VerificationInfo> list);
}
