/*
 * Holds four iOS support flags as booleans with matching is/set accessors; each starts false, and
 * a setter simply overwrites it.
 */
package com.prirovio.editor.ui.editors.section.model;

public class IOSSectionConfig {

	/**
	 * Unlike the String fields of the other section configs, these cannot be null, so an unset
	 * flag reads the same as one set to false.
	 */
	private boolean supportIPhone = false;
	private boolean supportIPad = false;
	private boolean supportPrisonBreak = false;
	private boolean supportAlliesStatistics = false;

	public boolean isSupportIPhone() {
		return supportIPhone;
	}

	public void setSupportIPhone(boolean supportIPhone) {
		this.supportIPhone = supportIPhone;
	}

	public boolean isSupportIPad() {
		return supportIPad;
	}

	public void setSupportIPad(boolean supportIPad) {
		this.supportIPad = supportIPad;
	}

	public boolean isSupportPrisonBreak() {
		return supportPrisonBreak;
	}

	public void setSupportPrisonBreak(boolean supportPrisonBreak) {
		this.supportPrisonBreak = supportPrisonBreak;
	}

	public boolean isSupportAlliesStatistics() {
		return supportAlliesStatistics;
	}

	public void setSupportAlliesStatistics(boolean supportAlliesStatistics) {
		this.supportAlliesStatistics = supportAlliesStatistics;
	}

}
