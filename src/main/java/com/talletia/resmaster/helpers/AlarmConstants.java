/*
 * Alarm message texts, each resolved by key from the alarm resource returned by
 * MessageManagerImpl.getAlarmResource(). Interface fields are implicitly static and final, so
 * every lookup runs once, when the interface is initialized on first access to one of its fields.
 * Later changes to the resource are not seen. Extending MessageConstants also brings its constants
 * into every implementor.
 */
package com.talletia.resmaster.helpers;

public interface AlarmConstants extends MessageConstants {

	/**
	 * Each field name matches its lookup key exactly; a new message needs that same key in the
	 * alarm resource.
	 */
	public final static String alarm_info1 = MessageManagerImpl.getAlarmResource().getMessage("alarm_info1");
	public final static String alarm_info2 = MessageManagerImpl.getAlarmResource().getMessage("alarm_info2");
	/**
	 * The error keys run from alarm_error1 to alarm_error26 with no gaps, and the info keys run
	 * from alarm_info1 to alarm_info2.
	 */
	public final static String alarm_error1 = MessageManagerImpl.getAlarmResource().getMessage("alarm_error1");
	public final static String alarm_error2 = MessageManagerImpl.getAlarmResource().getMessage("alarm_error2");
	public final static String alarm_error3 = MessageManagerImpl.getAlarmResource().getMessage("alarm_error3");
	public final static String alarm_error4 = MessageManagerImpl.getAlarmResource().getMessage("alarm_error4");
	public final static String alarm_error5 = MessageManagerImpl.getAlarmResource().getMessage("alarm_error5");
	public final static String alarm_error6 = MessageManagerImpl.getAlarmResource().getMessage("alarm_error6");
	public final static String alarm_error7 = MessageManagerImpl.getAlarmResource().getMessage("alarm_error7");
	public final static String alarm_error8 = MessageManagerImpl.getAlarmResource().getMessage("alarm_error8");
	public final static String alarm_error9 = MessageManagerImpl.getAlarmResource().getMessage("alarm_error9");
	public final static String alarm_error10 = MessageManagerImpl.getAlarmResource().getMessage("alarm_error10");
	public final static String alarm_error11 = MessageManagerImpl.getAlarmResource().getMessage("alarm_error11");
	public final static String alarm_error12 = MessageManagerImpl.getAlarmResource().getMessage("alarm_error12");
	public final static String alarm_error13 = MessageManagerImpl.getAlarmResource().getMessage("alarm_error13");
	public final static String alarm_error14 = MessageManagerImpl.getAlarmResource().getMessage("alarm_error14");
	public final static String alarm_error15 = MessageManagerImpl.getAlarmResource().getMessage("alarm_error15");
	public final static String alarm_error16 = MessageManagerImpl.getAlarmResource().getMessage("alarm_error16");
	public final static String alarm_error17 = MessageManagerImpl.getAlarmResource().getMessage("alarm_error17");
	public final static String alarm_error18 = MessageManagerImpl.getAlarmResource().getMessage("alarm_error18");
	public final static String alarm_error19 = MessageManagerImpl.getAlarmResource().getMessage("alarm_error19");
	public final static String alarm_error20 = MessageManagerImpl.getAlarmResource().getMessage("alarm_error20");
	public final static String alarm_error21 = MessageManagerImpl.getAlarmResource().getMessage("alarm_error21");
	public final static String alarm_error22 = MessageManagerImpl.getAlarmResource().getMessage("alarm_error22");
	public final static String alarm_error23 = MessageManagerImpl.getAlarmResource().getMessage("alarm_error23");
	public final static String alarm_error24 = MessageManagerImpl.getAlarmResource().getMessage("alarm_error24");
	public final static String alarm_error25 = MessageManagerImpl.getAlarmResource().getMessage("alarm_error25");
	public final static String alarm_error26 = MessageManagerImpl.getAlarmResource().getMessage("alarm_error26");
}
