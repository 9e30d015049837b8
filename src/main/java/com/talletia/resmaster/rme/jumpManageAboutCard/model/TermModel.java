/*
 * Holds three public string fields with no methods; callers access them directly.
 */
package com.talletia.resmaster.rme.jumpManageAboutCard.model;

public class TermModel {
	
	public String term_NO;
	
	public String term_ID;
	
	public String term_type;
	
}
