/*
 * Holds fifty-four topo error strings, topo_error1 to topo_error54, each fetched from the resource
 * that MessageManagerImpl.getTopoResource returns, using the field's own name as the key. The
 * first read of any of them initializes the interface. That runs all fifty-four lookups in
 * declaration order and keeps the results for the life of the class loader. Implementing types see
 * the fields by simple name next to those inherited through MessageConstants.
 */
package com.talletia.resmaster.helpers;

/**
 * These fields carry no modifiers, but as interface members they are public static final anyway,
 * the same as the explicitly public fields in SpareConstants and SysmanageConstants.
 */
public interface TopoConstants extends MessageConstants{
	/**
	 * topo_error1 is looked up first. If getTopoResource or getMessage throws here or on any later
	 * line, the reader gets ExceptionInInitializerError and every later read gets
	 * NoClassDefFoundError.
	 */
	final String topo_error1 = MessageManagerImpl.getTopoResource().getMessage("topo_error1");
	final String topo_error2 = MessageManagerImpl.getTopoResource().getMessage("topo_error2");
	final String topo_error3 = MessageManagerImpl.getTopoResource().getMessage("topo_error3");
	final String topo_error4 = MessageManagerImpl.getTopoResource().getMessage("topo_error4");
	final String topo_error5 = MessageManagerImpl.getTopoResource().getMessage("topo_error5");
	final String topo_error6 = MessageManagerImpl.getTopoResource().getMessage("topo_error6");
	final String topo_error7 = MessageManagerImpl.getTopoResource().getMessage("topo_error7");
	final String topo_error8 = MessageManagerImpl.getTopoResource().getMessage("topo_error8");
	final String topo_error9 = MessageManagerImpl.getTopoResource().getMessage("topo_error9");
	final String topo_error10 = MessageManagerImpl.getTopoResource().getMessage("topo_error10");
	final String topo_error11 = MessageManagerImpl.getTopoResource().getMessage("topo_error11");
	final String topo_error12 = MessageManagerImpl.getTopoResource().getMessage("topo_error12");
	final String topo_error13 = MessageManagerImpl.getTopoResource().getMessage("topo_error13");
	final String topo_error14 = MessageManagerImpl.getTopoResource().getMessage("topo_error14");
	final String topo_error15 = MessageManagerImpl.getTopoResource().getMessage("topo_error15");
	final String topo_error16 = MessageManagerImpl.getTopoResource().getMessage("topo_error16");
	final String topo_error17 = MessageManagerImpl.getTopoResource().getMessage("topo_error17");
	final String topo_error18 = MessageManagerImpl.getTopoResource().getMessage("topo_error18");
	final String topo_error19 = MessageManagerImpl.getTopoResource().getMessage("topo_error19");
	final String topo_error20 = MessageManagerImpl.getTopoResource().getMessage("topo_error20");
	final String topo_error21 = MessageManagerImpl.getTopoResource().getMessage("topo_error21");
	final String topo_error22 = MessageManagerImpl.getTopoResource().getMessage("topo_error22");
	final String topo_error23 = MessageManagerImpl.getTopoResource().getMessage("topo_error23");
	final String topo_error24 = MessageManagerImpl.getTopoResource().getMessage("topo_error24");
	/**
	 * Each line calls getTopoResource anew, and the interface stores only the returned strings. If
	 * the resource's answer changes later, these fields keep the value they received at
	 * initialization.
	 */
	final String topo_error25 = MessageManagerImpl.getTopoResource().getMessage("topo_error25");
	final String topo_error26 = MessageManagerImpl.getTopoResource().getMessage("topo_error26");
	final String topo_error27 = MessageManagerImpl.getTopoResource().getMessage("topo_error27");
	final String topo_error28 = MessageManagerImpl.getTopoResource().getMessage("topo_error28");
	final String topo_error29 = MessageManagerImpl.getTopoResource().getMessage("topo_error29");
	final String topo_error30 = MessageManagerImpl.getTopoResource().getMessage("topo_error30");
	final String topo_error31 = MessageManagerImpl.getTopoResource().getMessage("topo_error31");
	final String topo_error32 = MessageManagerImpl.getTopoResource().getMessage("topo_error32");
	final String topo_error33 = MessageManagerImpl.getTopoResource().getMessage("topo_error33");
	final String topo_error34 = MessageManagerImpl.getTopoResource().getMessage("topo_error34");
	/**
	 * The values are read at run time, not inlined into callers, so callers pick up edited message
	 * text on the next start without being recompiled.
	 */
	final String topo_error35 = MessageManagerImpl.getTopoResource().getMessage("topo_error35");
	final String topo_error36 = MessageManagerImpl.getTopoResource().getMessage("topo_error36");
	final String topo_error37 = MessageManagerImpl.getTopoResource().getMessage("topo_error37");
	final String topo_error38 = MessageManagerImpl.getTopoResource().getMessage("topo_error38");
	final String topo_error39 = MessageManagerImpl.getTopoResource().getMessage("topo_error39");
	final String topo_error40 = MessageManagerImpl.getTopoResource().getMessage("topo_error40");
	final String topo_error41 = MessageManagerImpl.getTopoResource().getMessage("topo_error41");
	final String topo_error42 = MessageManagerImpl.getTopoResource().getMessage("topo_error42");
	final String topo_error43 = MessageManagerImpl.getTopoResource().getMessage("topo_error43");
	final String topo_error44 = MessageManagerImpl.getTopoResource().getMessage("topo_error44");
	final String topo_error45 = MessageManagerImpl.getTopoResource().getMessage("topo_error45");
	final String topo_error46 = MessageManagerImpl.getTopoResource().getMessage("topo_error46");
	final String topo_error47 = MessageManagerImpl.getTopoResource().getMessage("topo_error47");
	final String topo_error48 = MessageManagerImpl.getTopoResource().getMessage("topo_error48");
	final String topo_error49 = MessageManagerImpl.getTopoResource().getMessage("topo_error49");
	final String topo_error50 = MessageManagerImpl.getTopoResource().getMessage("topo_error50");
	final String topo_error51 = MessageManagerImpl.getTopoResource().getMessage("topo_error51");
	final String topo_error52 = MessageManagerImpl.getTopoResource().getMessage("topo_error52");
	final String topo_error53 = MessageManagerImpl.getTopoResource().getMessage("topo_error53");
	/**
	 * This is the last key, "topo_error54". The literal key is separate from the field name, so
	 * renaming topo_error54 alone still fetches "topo_error54". Both must change together to keep
	 * the name-equals-key pattern that every line here follows.
	 */
	final String topo_error54 = MessageManagerImpl.getTopoResource().getMessage("topo_error54");
}
