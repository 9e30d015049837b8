/*
 * Holds error-message strings as interface constants, each one fetched from the message resource
 * that MessageManagerImpl.getRmeResource() returns, using a key spelled exactly like the field's
 * own name. All 260 fields are filled in one pass when the interface is initialized, in the order
 * they appear, and that pass starts the first time any of them is read. After that the strings
 * never change, so callers get the same text each time. The comments between fields sort the
 * constants into groups by operation, such as board, port, resource state and equipment editing;
 * the groups affect only reading order, not lookup.
 */
package com.talletia.resmaster.helpers;

/**
 * Extends MessageConstants, so code that implements this interface also sees that interface's
 * members by simple name. The fields here are implicitly public, static and final even where the
 * modifiers were left out. Because there are no default methods, a class that implements this
 * interface does not initialize it; only reading one of these fields does. Initializing this
 * interface does not initialize MessageConstants either, so any lookups declared there run on
 * their own schedule.
 */
public interface RMEConstants extends MessageConstants
{
	// error message of Common	000
	public static final String Input_param_wrong = MessageManagerImpl.getRmeResource().getMessage("Input_param_wrong");

	/**
	 * The string passed to getMessage is the real lookup key, and it matches the field name only
	 * by convention. Renaming the field in an IDE leaves the key "Query_error" unchanged, so the
	 * message stays the same. Editing the literal alone changes which entry is fetched, even
	 * though every caller still uses the old field name.
	 */
	public static final String Query_error = MessageManagerImpl.getRmeResource().getMessage("Query_error");

	// error message of equipment operation	001	
	public static final String Query_parentOBJ = MessageManagerImpl.getRmeResource().getMessage("Query_parentOBJ");

	/**
	 * Interface field initializers run top to bottom, so this lookup happens right after
	 * Query_parentOBJ. For example, if the lookup for Query_parentOBJ throws, this line never runs
	 * at all, and the whole interface stays uninitialized.
	 */
	public static final String ParentObj_Not_exist = MessageManagerImpl.getRmeResource().getMessage("ParentObj_Not_exist");

	// error message of board operation 	009
	public static final String RME_error5 = MessageManagerImpl.getRmeResource().getMessage("RME_error5");
	
	/**
	 * The board-operation group runs from RME_error5 through RME_error22, which is 18 constants.
	 * In this interface the numbered keys start at 5 and then rise by one per field without gaps
	 * up to 260.
	 */
	public static final String RME_error6 = MessageManagerImpl.getRmeResource().getMessage("RME_error6");

	/**
	 * A method-call initializer makes this a runtime value, not a compile-time constant, so javac
	 * does not copy the text into calling classes. Callers read the field when they run, which
	 * means new message text takes effect without recompiling them. The same rule means these
	 * fields cannot serve as switch case labels or as annotation values.
	 */
	public static final String RME_error7 = MessageManagerImpl.getRmeResource().getMessage("RME_error7");

	public static final String RME_error8 = MessageManagerImpl.getRmeResource().getMessage("RME_error8");

	public static final String RME_error9 = MessageManagerImpl.getRmeResource().getMessage("RME_error9");

	/**
	 * Class initialization in the JVM runs under a lock, so a thread that reads this field after
	 * initialization sees the fully set value. It never sees a half-built one, even when many
	 * threads touch the interface for the first time at once.
	 */
	public static final String RME_error10 = MessageManagerImpl.getRmeResource().getMessage("RME_error10");

	public static final String RME_error11 = MessageManagerImpl.getRmeResource().getMessage("RME_error11");

	public static final String RME_error12 = MessageManagerImpl.getRmeResource().getMessage("RME_error12");

	public static final String RME_error13 = MessageManagerImpl.getRmeResource().getMessage("RME_error13");

	public static final String RME_error14 = MessageManagerImpl.getRmeResource().getMessage("RME_error14");

	public static final String RME_error15 = MessageManagerImpl.getRmeResource().getMessage("RME_error15");
	/**
	 * Lines with or without a blank line between them behave the same. Only their textual order
	 * matters, because it sets the order in which the getMessage calls run.
	 */
	public static final String RME_error16 = MessageManagerImpl.getRmeResource().getMessage("RME_error16");

	public static final String RME_error17 = MessageManagerImpl.getRmeResource().getMessage("RME_error17");

	public static final String RME_error18 = MessageManagerImpl.getRmeResource().getMessage("RME_error18");

	public static final String RME_error19 = MessageManagerImpl.getRmeResource().getMessage("RME_error19");

	/**
	 * If any getMessage or getRmeResource call in this interface throws, the first reader gets
	 * ExceptionInInitializerError. Every later access to any field here then fails with
	 * NoClassDefFoundError, not just the field whose lookup failed.
	 */
	public static final String RME_error20 = MessageManagerImpl.getRmeResource().getMessage("RME_error20");

	public static final String RME_error21 = MessageManagerImpl.getRmeResource().getMessage("RME_error21");

	public static final String RME_error22 = MessageManagerImpl.getRmeResource().getMessage("RME_error22");

	// error message of port operation 	010
	public static final String RME_error23 = MessageManagerImpl.getRmeResource().getMessage("RME_error23");

	/**
	 * The port-operation group covers RME_error23 through RME_error33, eleven constants in all.
	 * Keys keep counting upward from the board group, so a key's number says where it sits in this
	 * file, not what it means.
	 */
	public static final String RME_error24 = MessageManagerImpl.getRmeResource().getMessage("RME_error24");

	public static final String RME_error25 = MessageManagerImpl.getRmeResource().getMessage("RME_error25");

	public static final String RME_error26 = MessageManagerImpl.getRmeResource().getMessage("RME_error26");

	public static final String RME_error27 = MessageManagerImpl.getRmeResource().getMessage("RME_error27");

	public static final String RME_error28 = MessageManagerImpl.getRmeResource().getMessage("RME_error28");

	public static final String RME_error29 = MessageManagerImpl.getRmeResource().getMessage("RME_error29");

	/**
	 * Reading a field through an implementing class's name, such as SomeImpl.RME_error29, still
	 * initializes only this interface, because Java initializes the type that declares the field.
	 * For the same reason, the implementing class itself stays uninitialized by that read.
	 */
	public static final String RME_error30 = MessageManagerImpl.getRmeResource().getMessage("RME_error30");

	public static final String RME_error31 = MessageManagerImpl.getRmeResource().getMessage("RME_error31");

	public static final String RME_error32 = MessageManagerImpl.getRmeResource().getMessage("RME_error32");

	public static final String RME_error33 = MessageManagerImpl.getRmeResource().getMessage("RME_error33");

	// error message of physical unit parameter mapping  	012
	public static final String RME_error34 = MessageManagerImpl.getRmeResource().getMessage("RME_error34");

	// error message of physical unit parameter trap  	013
	
	public static final String RME_error35 = MessageManagerImpl.getRmeResource().getMessage("RME_error35");

	/**
	 * The parameter-mapping heading has only RME_error34 under it. The trap heading covers
	 * RME_error35 through RME_error37, three constants.
	 */
	public static final String RME_error36 = MessageManagerImpl.getRmeResource().getMessage("RME_error36");

	public static final String RME_error37 = MessageManagerImpl.getRmeResource().getMessage("RME_error37");

	
	// error message of boards configuration
	public static final String RME_error38 = MessageManagerImpl.getRmeResource().getMessage("RME_error38");

	/**
	 * The boards-configuration heading covers RME_error38 through RME_error40. Its three lookups
	 * run only after every lookup above them has finished without throwing.
	 */
	public static final String RME_error39 = MessageManagerImpl.getRmeResource().getMessage("RME_error39");

	public static final String RME_error40 = MessageManagerImpl.getRmeResource().getMessage("RME_error40");

	// 014 error message of conditionVBlockName
	public static final String RME_error41 = MessageManagerImpl.getRmeResource().getMessage("RME_error41");

	/**
	 * The conditionVBlockName group covers RME_error41 through RME_error56, which is 16 constants.
	 * The run ends where the comment about activating a resource begins.
	 */
	public static final String RME_error42 = MessageManagerImpl.getRmeResource().getMessage("RME_error42");

	public static final String RME_error43 = MessageManagerImpl.getRmeResource().getMessage("RME_error43");

	public static final String RME_error44 = MessageManagerImpl.getRmeResource().getMessage("RME_error44");

	public static final String RME_error45 = MessageManagerImpl.getRmeResource().getMessage("RME_error45");

	public static final String RME_error46 = MessageManagerImpl.getRmeResource().getMessage("RME_error46");

	public static final String RME_error47 = MessageManagerImpl.getRmeResource().getMessage("RME_error47");
		
	public static final String RME_error48 = MessageManagerImpl.getRmeResource().getMessage("RME_error48");

	public static final String RME_error49 = MessageManagerImpl.getRmeResource().getMessage("RME_error49");

	/**
	 * Each value is read from the resource just once, during initialization. If the resource's
	 * contents or selection change later, for example after the first read of any field, these
	 * constants keep the text they got at that moment for the life of the loaded interface.
	 */
	public static final String RME_error50 = MessageManagerImpl.getRmeResource().getMessage("RME_error50");

	public static final String RME_error51 = MessageManagerImpl.getRmeResource().getMessage("RME_error51");

	public static final String RME_error52 = MessageManagerImpl.getRmeResource().getMessage("RME_error52");

	public static final String RME_error53 = MessageManagerImpl.getRmeResource().getMessage("RME_error53");

	public static final String RME_error54 = MessageManagerImpl.getRmeResource().getMessage("RME_error54");

	public static final String RME_error55 = MessageManagerImpl.getRmeResource().getMessage("RME_error55");

	public static final String RME_error56 = MessageManagerImpl.getRmeResource().getMessage("RME_error56");

	// error message of activing resource
	public static final String RME_error57 = MessageManagerImpl.getRmeResource().getMessage("RME_error57");

	// error message of reseting resource
	public static final String RME_error58 = MessageManagerImpl.getRmeResource().getMessage("RME_error58");

	// error message of locked resource
	public static final String RME_error59 = MessageManagerImpl.getRmeResource().getMessage("RME_error59");

	// error message of unlocked resource
	public static final String RME_error60 = MessageManagerImpl.getRmeResource().getMessage("RME_error60");

	// error message of valid resource
	public static final String RME_error61 = MessageManagerImpl.getRmeResource().getMessage("RME_error61");

	// error message of active resource
	public static final String RME_error62 = MessageManagerImpl.getRmeResource().getMessage("RME_error62");

	/**
	 * Under the "active resource" heading the run goes from RME_error62 through RME_error77, 16
	 * constants. The four single-constant headings above it each hold exactly one key, from
	 * RME_error57 to RME_error60, and the "valid resource" heading holds RME_error61.
	 */
	public static final String RME_error63 = MessageManagerImpl.getRmeResource().getMessage("RME_error63");

	public static final String RME_error64 = MessageManagerImpl.getRmeResource().getMessage("RME_error64");

	public static final String RME_error65 = MessageManagerImpl.getRmeResource().getMessage("RME_error65");

	public static final String RME_error66 = MessageManagerImpl.getRmeResource().getMessage("RME_error66");

	public static final String RME_error67 = MessageManagerImpl.getRmeResource().getMessage("RME_error67");

	public static final String RME_error68 = MessageManagerImpl.getRmeResource().getMessage("RME_error68");

	public static final String RME_error69 = MessageManagerImpl.getRmeResource().getMessage("RME_error69");

	public static final String RME_error70 = MessageManagerImpl.getRmeResource().getMessage("RME_error70");
	/**
	 * No check is made on what getMessage returns. Whatever it gives back, null included, is
	 * stored as the field's permanent value, and any caller that concatenates or logs the field
	 * gets that value unchanged.
	 */
	public static final String RME_error71 = MessageManagerImpl.getRmeResource().getMessage("RME_error71");

	public static final String RME_error72 = MessageManagerImpl.getRmeResource().getMessage("RME_error72");

	public static final String RME_error73 = MessageManagerImpl.getRmeResource().getMessage("RME_error73");

	public static final String RME_error74 = MessageManagerImpl.getRmeResource().getMessage("RME_error74");

	public static final String RME_error75 = MessageManagerImpl.getRmeResource().getMessage("RME_error75");

	public static final String RME_error76 = MessageManagerImpl.getRmeResource().getMessage("RME_error76");

	public static final String RME_error77 = MessageManagerImpl.getRmeResource().getMessage("RME_error77");

	// delete port
	public static final String RME_error78 = MessageManagerImpl.getRmeResource().getMessage("RME_error78");

	/**
	 * The "delete port" heading starts the longest run in the interface: RME_error78 through
	 * RME_error202, 125 constants, which ends at the "edit equipment" heading.
	 */
	public static final String RME_error79 = MessageManagerImpl.getRmeResource().getMessage("RME_error79");

	public static final String RME_error80 = MessageManagerImpl.getRmeResource().getMessage("RME_error80");

	public static final String RME_error81 = MessageManagerImpl.getRmeResource().getMessage("RME_error81");

	public static final String RME_error82 = MessageManagerImpl.getRmeResource().getMessage("RME_error82");

	public static final String RME_error83 = MessageManagerImpl.getRmeResource().getMessage("RME_error83");

	public static final String RME_error84 = MessageManagerImpl.getRmeResource().getMessage("RME_error84");

	public static final String RME_error85 = MessageManagerImpl.getRmeResource().getMessage("RME_error85");

	public static final String RME_error86 = MessageManagerImpl.getRmeResource().getMessage("RME_error86");

	public static final String RME_error87 = MessageManagerImpl.getRmeResource().getMessage("RME_error87");

	public static final String RME_error88 = MessageManagerImpl.getRmeResource().getMessage("RME_error88");

	public static final String RME_error89 = MessageManagerImpl.getRmeResource().getMessage("RME_error89");

	/**
	 * If MessageConstants declares a field with the same name as one here, this one hides it for
	 * code that goes through RMEConstants. A class that implements both interfaces and uses such a
	 * name unqualified would fail to compile because the reference is ambiguous.
	 */
	public static final String RME_error90 = MessageManagerImpl.getRmeResource().getMessage("RME_error90");

	public static final String RME_error91 = MessageManagerImpl.getRmeResource().getMessage("RME_error91");

	public static final String RME_error92 = MessageManagerImpl.getRmeResource().getMessage("RME_error92");

	public static final String RME_error93 = MessageManagerImpl.getRmeResource().getMessage("RME_error93");

	public static final String RME_error94 = MessageManagerImpl.getRmeResource().getMessage("RME_error94");

	public static final String RME_error95 = MessageManagerImpl.getRmeResource().getMessage("RME_error95");

	public static final String RME_error96 = MessageManagerImpl.getRmeResource().getMessage("RME_error96");

	public static final String RME_error97 = MessageManagerImpl.getRmeResource().getMessage("RME_error97");

	public static final String RME_error98 = MessageManagerImpl.getRmeResource().getMessage("RME_error98");

	public static final String RME_error99 = MessageManagerImpl.getRmeResource().getMessage("RME_error99");

	public static final String RME_error100 = MessageManagerImpl.getRmeResource().getMessage("RME_error100");

	public static final String RME_error101 = MessageManagerImpl.getRmeResource().getMessage("RME_error101");

	public static final String RME_error102 = MessageManagerImpl.getRmeResource().getMessage("RME_error102");

	public static final String RME_error103 = MessageManagerImpl.getRmeResource().getMessage("RME_error103");

	public static final String RME_error104 = MessageManagerImpl.getRmeResource().getMessage("RME_error104");

	public static final String RME_error105 = MessageManagerImpl.getRmeResource().getMessage("RME_error105");

	public static final String RME_error106 = MessageManagerImpl.getRmeResource().getMessage("RME_error106");
	/**
	 * If getMessage or getRmeResource were to read a field of RMEConstants while this interface is
	 * still initializing, that same thread would see null for every field not yet reached. For
	 * example, it would see null for this one if the read happened during the lookup for
	 * RME_error106.
	 */
	public static final String RME_error107 = MessageManagerImpl.getRmeResource().getMessage("RME_error107");

	public static final String RME_error108 = MessageManagerImpl.getRmeResource().getMessage("RME_error108");

	public static final String RME_error109 = MessageManagerImpl.getRmeResource().getMessage("RME_error109");

	public static final String RME_error110 = MessageManagerImpl.getRmeResource().getMessage("RME_error110");

	public static final String RME_error111 = MessageManagerImpl.getRmeResource().getMessage("RME_error111");

	public static final String RME_error112 = MessageManagerImpl.getRmeResource().getMessage("RME_error112");

	public static final String RME_error113 = MessageManagerImpl.getRmeResource().getMessage("RME_error113");

	public static final String RME_error114 = MessageManagerImpl.getRmeResource().getMessage("RME_error114");

	public static final String RME_error115 = MessageManagerImpl.getRmeResource().getMessage("RME_error115");

	public static final String RME_error116 = MessageManagerImpl.getRmeResource().getMessage("RME_error116");
	
	/**
	 * To add a message, append a field whose literal names a key present in the resource,
	 * following the existing spelling. Its position changes only when its lookup runs, not how
	 * callers read it.
	 */
	public static final String RME_error117 = MessageManagerImpl.getRmeResource().getMessage("RME_error117");

	public static final String RME_error118 = MessageManagerImpl.getRmeResource().getMessage("RME_error118");

	public static final String RME_error119 = MessageManagerImpl.getRmeResource().getMessage("RME_error119");

	public static final String RME_error120 = MessageManagerImpl.getRmeResource().getMessage("RME_error120");

	public static final String RME_error121 = MessageManagerImpl.getRmeResource().getMessage("RME_error121");

	public static final String RME_error122 = MessageManagerImpl.getRmeResource().getMessage("RME_error122");

	public static final String RME_error123 = MessageManagerImpl.getRmeResource().getMessage("RME_error123");

	public static final String RME_error124 = MessageManagerImpl.getRmeResource().getMessage("RME_error124");

	public static final String RME_error125 = MessageManagerImpl.getRmeResource().getMessage("RME_error125");

	public static final String RME_error126 = MessageManagerImpl.getRmeResource().getMessage("RME_error126");

	public static final String RME_error127 = MessageManagerImpl.getRmeResource().getMessage("RME_error127");

	public static final String RME_error128 = MessageManagerImpl.getRmeResource().getMessage("RME_error128");

	public static final String RME_error129 = MessageManagerImpl.getRmeResource().getMessage("RME_error129");

	public static final String RME_error130 = MessageManagerImpl.getRmeResource().getMessage("RME_error130");

	public static final String RME_error131 = MessageManagerImpl.getRmeResource().getMessage("RME_error131");

	public static final String RME_error132 = MessageManagerImpl.getRmeResource().getMessage("RME_error132");

	public static final String RME_error133 = MessageManagerImpl.getRmeResource().getMessage("RME_error133");

	public static final String RME_error134 = MessageManagerImpl.getRmeResource().getMessage("RME_error134");

	public static final String RME_error135 = MessageManagerImpl.getRmeResource().getMessage("RME_error135");

	public static final String RME_error136 = MessageManagerImpl.getRmeResource().getMessage("RME_error136");

	public static final String RME_error137 = MessageManagerImpl.getRmeResource().getMessage("RME_error137");

	public static final String RME_error138 = MessageManagerImpl.getRmeResource().getMessage("RME_error138");

	public static final String RME_error139 = MessageManagerImpl.getRmeResource().getMessage("RME_error139");

	public static final String RME_error140 = MessageManagerImpl.getRmeResource().getMessage("RME_error140");

	/**
	 * getRmeResource() is called afresh by each of the 260 initializers rather than once and
	 * shared, so the first read of any field runs 260 pairs of getRmeResource and getMessage calls
	 * before it returns.
	 */
	public static final String RME_error141 = MessageManagerImpl.getRmeResource().getMessage("RME_error141");

	public static final String RME_error142 = MessageManagerImpl.getRmeResource().getMessage("RME_error142");

	public static final String RME_error143 = MessageManagerImpl.getRmeResource().getMessage("RME_error143");

	public static final String RME_error144 = MessageManagerImpl.getRmeResource().getMessage("RME_error144");

	public static final String RME_error145 = MessageManagerImpl.getRmeResource().getMessage("RME_error145");

	public static final String RME_error146 = MessageManagerImpl.getRmeResource().getMessage("RME_error146");
	public static final String RME_error147 = MessageManagerImpl.getRmeResource().getMessage("RME_error147");
	public static final String RME_error148 = MessageManagerImpl.getRmeResource().getMessage("RME_error148");

	public static final String RME_error149 = MessageManagerImpl.getRmeResource().getMessage("RME_error149");

	public static final String RME_error150 = MessageManagerImpl.getRmeResource().getMessage("RME_error150");

	public static final String RME_error151 = MessageManagerImpl.getRmeResource().getMessage("RME_error151");

	public static final String RME_error152 = MessageManagerImpl.getRmeResource().getMessage("RME_error152");

	public static final String RME_error153 = MessageManagerImpl.getRmeResource().getMessage("RME_error153");

	public static final String RME_error154 = MessageManagerImpl.getRmeResource().getMessage("RME_error154");

	public static final String RME_error155 = MessageManagerImpl.getRmeResource().getMessage("RME_error155");

	public static final String RME_error156 = MessageManagerImpl.getRmeResource().getMessage("RME_error156");
	
	public static final String RME_error157 = MessageManagerImpl.getRmeResource().getMessage("RME_error157");

	public static final String RME_error158 = MessageManagerImpl.getRmeResource().getMessage("RME_error158");

	public static final String RME_error159 = MessageManagerImpl.getRmeResource().getMessage("RME_error159");

	public static final String RME_error160 = MessageManagerImpl.getRmeResource().getMessage("RME_error160");

	public static final String RME_error161 = MessageManagerImpl.getRmeResource().getMessage("RME_error161");

	public static final String RME_error162 = MessageManagerImpl.getRmeResource().getMessage("RME_error162");

	public static final String RME_error163 = MessageManagerImpl.getRmeResource().getMessage("RME_error163");
	/**
	 * String is immutable, so handing these shared references to many callers at once is fine as
	 * far as this interface goes. No caller can change the text another caller sees.
	 */
	public static final String RME_error164 = MessageManagerImpl.getRmeResource().getMessage("RME_error164");

	public static final String RME_error165 = MessageManagerImpl.getRmeResource().getMessage("RME_error165");

	public static final String RME_error166 = MessageManagerImpl.getRmeResource().getMessage("RME_error166");

	public static final String RME_error167 = MessageManagerImpl.getRmeResource().getMessage("RME_error167");

	public static final String RME_error168 = MessageManagerImpl.getRmeResource().getMessage("RME_error168");

	public static final String RME_error169 = MessageManagerImpl.getRmeResource().getMessage("RME_error169");

	public static final String RME_error170 = MessageManagerImpl.getRmeResource().getMessage("RME_error170");

	public static final String RME_error171 = MessageManagerImpl.getRmeResource().getMessage("RME_error171");

	public static final String RME_error172 = MessageManagerImpl.getRmeResource().getMessage("RME_error172");
	public static final String RME_error173 = MessageManagerImpl.getRmeResource().getMessage("RME_error173");

	public static final String RME_error174 = MessageManagerImpl.getRmeResource().getMessage("RME_error174");

	public static final String RME_error175 = MessageManagerImpl.getRmeResource().getMessage("RME_error175");

	public static final String RME_error176 = MessageManagerImpl.getRmeResource().getMessage("RME_error176");

	public static final String RME_error177 = MessageManagerImpl.getRmeResource().getMessage("RME_error177");

	public static final String RME_error178 = MessageManagerImpl.getRmeResource().getMessage("RME_error178");

	public static final String RME_error179 = MessageManagerImpl.getRmeResource().getMessage("RME_error179");

	public static final String RME_error180 = MessageManagerImpl.getRmeResource().getMessage("RME_error180");

	public static final String RME_error181 = MessageManagerImpl.getRmeResource().getMessage("RME_error181");

	public static final String RME_error182 = MessageManagerImpl.getRmeResource().getMessage("RME_error182");

	public static final String RME_error183 = MessageManagerImpl.getRmeResource().getMessage("RME_error183");
	
	public static final String RME_error184 = MessageManagerImpl.getRmeResource().getMessage("RME_error184");

	public static final String RME_error185 = MessageManagerImpl.getRmeResource().getMessage("RME_error185");

	public static final String RME_error186 = MessageManagerImpl.getRmeResource().getMessage("RME_error186");

	public static final String RME_error187 = MessageManagerImpl.getRmeResource().getMessage("RME_error187");

	public static final String RME_error188 = MessageManagerImpl.getRmeResource().getMessage("RME_error188");

	public static final String RME_error189 = MessageManagerImpl.getRmeResource().getMessage("RME_error189");

	public static final String RME_error190 = MessageManagerImpl.getRmeResource().getMessage("RME_error190");

	public static final String RME_error191 = MessageManagerImpl.getRmeResource().getMessage("RME_error191");

	public static final String RME_error192 = MessageManagerImpl.getRmeResource().getMessage("RME_error192");
	/**
	 * Fields written on back-to-back lines, as here and in a few other places, initialize in the
	 * same top-to-bottom order as the rest.
	 */
	public static final String RME_error193 = MessageManagerImpl.getRmeResource().getMessage("RME_error193");

	public static final String RME_error194 = MessageManagerImpl.getRmeResource().getMessage("RME_error194");

	public static final String RME_error195 = MessageManagerImpl.getRmeResource().getMessage("RME_error195");

	public static final String RME_error196 = MessageManagerImpl.getRmeResource().getMessage("RME_error196");

	public static final String RME_error197 = MessageManagerImpl.getRmeResource().getMessage("RME_error197");

	public static final String RME_error198 = MessageManagerImpl.getRmeResource().getMessage("RME_error198");

	public static final String RME_error199 = MessageManagerImpl.getRmeResource().getMessage("RME_error199");

	public static final String RME_error200 = MessageManagerImpl.getRmeResource().getMessage("RME_error200");

	public static final String RME_error201 = MessageManagerImpl.getRmeResource().getMessage("RME_error201");

	public static final String RME_error202 = MessageManagerImpl.getRmeResource().getMessage("RME_error202");

	// edit equipment
	public static final String RME_error203 = MessageManagerImpl.getRmeResource().getMessage("RME_error203");

	/**
	 * The "edit equipment" group covers RME_error203 through RME_error215, thirteen constants.
	 */
	public static final String RME_error204 = MessageManagerImpl.getRmeResource().getMessage("RME_error204");

	public static final String RME_error205 = MessageManagerImpl.getRmeResource().getMessage("RME_error205");

	public static final String RME_error206 = MessageManagerImpl.getRmeResource().getMessage("RME_error206");

	public static final String RME_error207 = MessageManagerImpl.getRmeResource().getMessage("RME_error207");

	public static final String RME_error208 = MessageManagerImpl.getRmeResource().getMessage("RME_error208");

	public static final String RME_error209 = MessageManagerImpl.getRmeResource().getMessage("RME_error209");

	public static final String RME_error210 = MessageManagerImpl.getRmeResource().getMessage("RME_error210");

	public static final String RME_error211 = MessageManagerImpl.getRmeResource().getMessage("RME_error211");

	public static final String RME_error212 = MessageManagerImpl.getRmeResource().getMessage("RME_error212");

	public static final String RME_error213 = MessageManagerImpl.getRmeResource().getMessage("RME_error213");

	public static final String RME_error214 = MessageManagerImpl.getRmeResource().getMessage("RME_error214");

	public static final String RME_error215 = MessageManagerImpl.getRmeResource().getMessage("RME_error215");

	// store RME_config
	public static final String RME_error216 = MessageManagerImpl.getRmeResource().getMessage("RME_error216");

	/**
	 * The "store RME_config" group covers RME_error216 through RME_error234, 19 constants, and
	 * ends at the "delete BlockRouteCtp" heading.
	 */
	public static final String RME_error217 = MessageManagerImpl.getRmeResource().getMessage("RME_error217");

	public static final String RME_error218 = MessageManagerImpl.getRmeResource().getMessage("RME_error218");

	public static final String RME_error219 = MessageManagerImpl.getRmeResource().getMessage("RME_error219");

	public static final String RME_error220 = MessageManagerImpl.getRmeResource().getMessage("RME_error220");

	public static final String RME_error221 = MessageManagerImpl.getRmeResource().getMessage("RME_error221");

	public static final String RME_error222 = MessageManagerImpl.getRmeResource().getMessage("RME_error222");

	public static final String RME_error223 = MessageManagerImpl.getRmeResource().getMessage("RME_error223");

	public static final String RME_error224 = MessageManagerImpl.getRmeResource().getMessage("RME_error224");

	public static final String RME_error225 = MessageManagerImpl.getRmeResource().getMessage("RME_error225");

	public static final String RME_error226 = MessageManagerImpl.getRmeResource().getMessage("RME_error226");

	public static final String RME_error227 = MessageManagerImpl.getRmeResource().getMessage("RME_error227");

	public static final String RME_error228 = MessageManagerImpl.getRmeResource().getMessage("RME_error228");
	public static final String RME_error229 = MessageManagerImpl.getRmeResource().getMessage("RME_error229");

	public static final String RME_error230 = MessageManagerImpl.getRmeResource().getMessage("RME_error230");

	public static final String RME_error231 = MessageManagerImpl.getRmeResource().getMessage("RME_error231");

	public static final String RME_error232 = MessageManagerImpl.getRmeResource().getMessage("RME_error232");

	public static final String RME_error233 = MessageManagerImpl.getRmeResource().getMessage("RME_error233");

	public static final String RME_error234 = MessageManagerImpl.getRmeResource().getMessage("RME_error234");
	
	// delete BlockRouteCtp
	public static final String RME_error235 = MessageManagerImpl.getRmeResource().getMessage("RME_error235");

	/**
	 * The "delete BlockRouteCtp" group is RME_error235 through RME_error238, four constants.
	 */
	public static final String RME_error236 = MessageManagerImpl.getRmeResource().getMessage("RME_error236");

	public static final String RME_error237 = MessageManagerImpl.getRmeResource().getMessage("RME_error237");

	public static final String RME_error238 = MessageManagerImpl.getRmeResource().getMessage("RME_error238");
	
	// edit virtual board
	public static final String RME_error239 = MessageManagerImpl.getRmeResource().getMessage("RME_error239");	

	/**
	 * The "edit virtual board" group is RME_error239 through RME_error243, five constants.
	 * Trailing tabs and mixed indentation on these lines have no effect on compiling or on the
	 * strings.
	 */
	public static final String RME_error240 = MessageManagerImpl.getRmeResource().getMessage("RME_error240");	
    
	public static final String RME_error241 = MessageManagerImpl.getRmeResource().getMessage("RME_error241");	
	
    public static final String RME_error242 = MessageManagerImpl.getRmeResource().getMessage("RME_error242");	
	public static final String RME_error243 = MessageManagerImpl.getRmeResource().getMessage("RME_error243");
	
	// Edit Operation Of Port
	public static final String RME_error244 = MessageManagerImpl.getRmeResource().getMessage("RME_error244");	
	/**
	 * The "Edit Operation Of Port" group is RME_error244 through RME_error255, twelve constants.
	 */
	public static final String RME_error245 = MessageManagerImpl.getRmeResource().getMessage("RME_error245");	
	public static final String RME_error246 = MessageManagerImpl.getRmeResource().getMessage("RME_error246");	
	public static final String RME_error247 = MessageManagerImpl.getRmeResource().getMessage("RME_error247");	
	public static final String RME_error248 = MessageManagerImpl.getRmeResource().getMessage("RME_error248");	
	public static final String RME_error249 = MessageManagerImpl.getRmeResource().getMessage("RME_error249");	
	public static final String RME_error250 = MessageManagerImpl.getRmeResource().getMessage("RME_error250");	
	public static final String RME_error251 = MessageManagerImpl.getRmeResource().getMessage("RME_error251");	
	public static final String RME_error252 = MessageManagerImpl.getRmeResource().getMessage("RME_error252");
	public static final String RME_error253 = MessageManagerImpl.getRmeResource().getMessage("RME_error253");	
	public static final String RME_error254 = MessageManagerImpl.getRmeResource().getMessage("RME_error254");
	public static final String RME_error255 = MessageManagerImpl.getRmeResource().getMessage("RME_error255");
	
	//  EquipmentOperation
	public static final String RME_error256 = MessageManagerImpl.getRmeResource().getMessage("RME_error256");
	/**
	 * The EquipmentOperation group is RME_error256 through RME_error260, five constants.
	 * RME_error260 is the last field, so its lookup runs last, and the interface only counts as
	 * initialized once that call returns.
	 */
	public static final String RME_error257 = MessageManagerImpl.getRmeResource().getMessage("RME_error257");
	public static final String RME_error258 = MessageManagerImpl.getRmeResource().getMessage("RME_error258");
	public static final String RME_error259 = MessageManagerImpl.getRmeResource().getMessage("RME_error259");
	public static final String RME_error260 = MessageManagerImpl.getRmeResource().getMessage("RME_error260");
	
    
}
