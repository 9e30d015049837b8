/*
 * Holds twenty-four spare error strings, spare_error1 to spare_error24. Each is read from the
 * resource returned by MessageManagerImpl.getSpareResource, using its own name as the key, and is
 * fixed once the interface is first initialized.
 */
package com.talletia.resmaster.helpers;

/**
 * 备件管理的常量类
 * 
 *
 */
public interface SpareConstants extends MessageConstants{
	    public final String spare_error1 = MessageManagerImpl.getSpareResource().getMessage("spare_error1");
		public final String spare_error2 = MessageManagerImpl.getSpareResource().getMessage("spare_error2");
		public final String spare_error3 = MessageManagerImpl.getSpareResource().getMessage("spare_error3");
		public final String spare_error4 = MessageManagerImpl.getSpareResource().getMessage("spare_error4");
		public final String spare_error5 = MessageManagerImpl.getSpareResource().getMessage("spare_error5");
		public final String spare_error6 = MessageManagerImpl.getSpareResource().getMessage("spare_error6");
		public final String spare_error7 = MessageManagerImpl.getSpareResource().getMessage("spare_error7");
		public final String spare_error8 = MessageManagerImpl.getSpareResource().getMessage("spare_error8");
		public final String spare_error9 = MessageManagerImpl.getSpareResource().getMessage("spare_error9");
		public final String spare_error10 = MessageManagerImpl.getSpareResource().getMessage("spare_error10");
		public final String spare_error11 = MessageManagerImpl.getSpareResource().getMessage("spare_error11");
		public final String spare_error12 = MessageManagerImpl.getSpareResource().getMessage("spare_error12");
		public final String spare_error13 = MessageManagerImpl.getSpareResource().getMessage("spare_error13");
		public final String spare_error14 = MessageManagerImpl.getSpareResource().getMessage("spare_error14");
		public final String spare_error15 = MessageManagerImpl.getSpareResource().getMessage("spare_error15");
		public final String spare_error16 = MessageManagerImpl.getSpareResource().getMessage("spare_error16");
		public final String spare_error17 = MessageManagerImpl.getSpareResource().getMessage("spare_error17");
		public final String spare_error18 = MessageManagerImpl.getSpareResource().getMessage("spare_error18");
		public final String spare_error19 = MessageManagerImpl.getSpareResource().getMessage("spare_error19");
		public final String spare_error20 = MessageManagerImpl.getSpareResource().getMessage("spare_error20");
		public final String spare_error21 = MessageManagerImpl.getSpareResource().getMessage("spare_error21");
		public final String spare_error22 = MessageManagerImpl.getSpareResource().getMessage("spare_error22");
		public final String spare_error23 = MessageManagerImpl.getSpareResource().getMessage("spare_error23");
		/**
		 * This is the last key, "spare_error24". A new constant needs both a field here and an
		 * identical key in the spare resource. Like the others, it would not be a compile-time
		 * constant, so it could not be used as a case label.
		 */
		public final String spare_error24 = MessageManagerImpl.getSpareResource().getMessage("spare_error24");
	
}
