/*
 * Holds one string, numberPreserve, which starts as an empty string rather than null.
 */
package com.talletia.resmaster.dispatchDesign.resService.bizvo;

public class ArchiveVO {

	private String numberPreserve = "";

	public void setNumberPreserve(String numberPreserve) {
		this.numberPreserve = numberPreserve;

	}

	public String getNumberPreserve() {
		return numberPreserve;
	}
}
