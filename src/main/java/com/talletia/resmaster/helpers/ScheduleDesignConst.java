/*
 * Loads ninety-nine schedule-design message strings into interface constants. Each one is fetched
 * by key from the resource that MessageManagerImpl.getScheduleDesignResource returns, and the key
 * passed to getMessage is always the field's own name, so sd_msg12 holds whatever the resource
 * yields for "sd_msg12". The initializers are method calls, not constant expressions, so no lookup
 * runs until code first reads one of these fields. Then all of them run together, in declaration
 * order from sd_msg1 to sd_msg99. Types that implement this interface can use the fields by simple
 * name alongside whatever MessageConstants supplies.
 */
package com.talletia.resmaster.helpers;

/**
 * As interface members, every field here is implicitly public static final, so the written final
 * adds nothing and the values belong to the interface, not to any instance. Implementing the
 * interface does not by itself run the lookups; only reading one of its fields does.
 */
public interface ScheduleDesignConst extends MessageConstants {
	 /**
	  * This is the first initializer to run. If this or any later getMessage call throws, the
	  * interface fails to initialize and the reader gets ExceptionInInitializerError. Every later
	  * access in the same class loader then fails with NoClassDefFoundError, so one failing lookup
	  * makes all ninety-nine constants unreachable.
	  */
	 final String sd_msg1 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg1");
	 /**
	  * Each initializer makes its own call to getScheduleDesignResource; the interface keeps no
	  * reference to the resource itself, only the strings it hands back.
	  */
	 final String sd_msg2 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg2");
	 final String sd_msg3 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg3");
	 final String sd_msg4 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg4");
	 final String sd_msg5 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg5");
	 final String sd_msg6 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg6");
	 final String sd_msg7 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg7");
	 final String sd_msg8 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg8");
	 final String sd_msg9 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg9");
	 final String sd_msg10 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg10");
	 final String sd_msg11 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg11");
	 final String sd_msg12 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg12");
	 final String sd_msg13 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg13");
	 final String sd_msg14 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg14");
	 final String sd_msg15 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg15");
	 final String sd_msg16 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg16");
	 final String sd_msg17 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg17");
	 final String sd_msg18 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg18");
	 final String sd_msg19 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg19");
	 final String sd_msg20 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg20");
	 final String sd_msg21 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg21");
	 final String sd_msg22 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg22");
	 final String sd_msg23 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg23");
	 /**
	  * The stored value is whatever getMessage returned when the interface was initialized. If
	  * what the resource would return changes afterwards, these fields keep the first answer until
	  * the class loader or JVM starts over.
	  */
	 final String sd_msg24 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg24");
	 final String sd_msg25 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg25");
	 final String sd_msg26 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg26");
	 final String sd_msg27 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg27");
	 final String sd_msg28 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg28");
	 final String sd_msg29 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg29");
	 final String sd_msg30 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg30");
	 final String sd_msg31 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg31");
	 final String sd_msg32 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg32");
	 final String sd_msg33 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg33");
	 final String sd_msg34 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg34");
	 final String sd_msg35 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg35");
	 final String sd_msg36 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg36");
	 final String sd_msg37 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg37");
	 final String sd_msg38 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg38");
	 final String sd_msg39 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg39");
	 final String sd_msg40 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg40");
	 final String sd_msg41 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg41");
	 final String sd_msg42 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg42");
	 final String sd_msg43 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg43");
	 final String sd_msg44 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg44");
	 final String sd_msg45 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg45");
	 final String sd_msg46 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg46");
	 final String sd_msg47 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg47");
	 /**
	  * These are not compile-time constants, so callers are not compiled with the text inlined.
	  * Each read goes to this field at run time, which means edited resource text reaches callers
	  * on the next start without recompiling them.
	  */
	 final String sd_msg48 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg48");
	 /**
	  * For the same reason, none of these fields can serve as a switch case label or an annotation
	  * element value, since both require a constant expression.
	  */
	 final String sd_msg49 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg49");
	 final String sd_msg50 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg50");
	 final String sd_msg51 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg51");
	 final String sd_msg52 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg52");
	 final String sd_msg53 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg53");
	 final String sd_msg54 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg54");
	 final String sd_msg55 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg55");
	 final String sd_msg56 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg56");
	 final String sd_msg57 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg57");
	 final String sd_msg58 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg58");
	 final String sd_msg59 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg59");
	 /**
	  * Numbering runs without gaps from 1 to 99, and the number has no meaning in this code; which
	  * text a caller gets depends only on which field it reads.
	  */
	 final String sd_msg60 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg60");
	 final String sd_msg61 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg61");
	 final String sd_msg62 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg62");
	 final String sd_msg63 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg63");
	 final String sd_msg64 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg64");
	 final String sd_msg65 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg65");
	 final String sd_msg66 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg66");
	 final String sd_msg67 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg67");
	 final String sd_msg68 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg68");
	 final String sd_msg69 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg69");
	 final String sd_msg70 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg70");
	 final String sd_msg71 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg71");
	 final String sd_msg72 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg72");
	 final String sd_msg73 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg73");
	 /**
	  * The JVM runs the interface initializer once, even when several threads read these fields at
	  * the same moment; the other threads wait, then all see the same strings.
	  */
	 final String sd_msg74 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg74");
	 final String sd_msg75 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg75");
	 final String sd_msg76 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg76");
	 final String sd_msg77 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg77");
	 final String sd_msg78 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg78");
	 final String sd_msg79 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg79");
	 final String sd_msg80 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg80");
	 final String sd_msg81 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg81");
	 final String sd_msg82 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg82");
	 final String sd_msg83 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg83");
	 final String sd_msg84 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg84");
	 final String sd_msg85 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg85");
	 final String sd_msg86 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg86");
	 final String sd_msg87 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg87");
	 final String sd_msg88 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg88");
	 final String sd_msg89 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg89");
	 final String sd_msg90 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg90");
	 final String sd_msg91 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg91");
	 final String sd_msg92 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg92");
	 final String sd_msg93 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg93");
	 final String sd_msg94 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg94");
	 final String sd_msg95 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg95");
	 final String sd_msg96 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg96");
	 final String sd_msg97 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg97");
	 final String sd_msg98 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg98");
	 /**
	  * This is the last constant, with key "sd_msg99". Adding sd_msg100 needs a new field here
	  * plus a matching key in whatever backs the schedule-design resource, because each field name
	  * and its key string are kept equal by hand.
	  */
	 final String sd_msg99 = MessageManagerImpl.getScheduleDesignResource()
		.getMessage("sd_msg99");
}
