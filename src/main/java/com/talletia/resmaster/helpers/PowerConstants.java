/*
 * Resolves one hundred nineteen power-related message strings through
 * MessageManagerImpl.getPowerResource() and keeps them as interface constants, each named
 * identically to the key it was looked up with. The whole table is filled in a single
 * top-to-bottom pass when the interface is first initialized, which happens on the first read of
 * any of its fields. After that pass the strings stay fixed, and later reads cost only a field
 * access.
 */
package com.talletia.resmaster.helpers;

/**
 * Because the interface has no default methods, initializing a class that implements it does not
 * initialize it; only an actual read of one of its fields does. Merely implementing PowerConstants
 * therefore triggers none of the lookups.
 */
public interface PowerConstants extends MessageConstants
{
    /**
     * Consider a first read of PowerConstants.power_error7 from outside. The JVM initializes the
     * interface, running this line and the next one hundred eighteen in order, each calling
     * getPowerResource().getMessage with its own name as the key. It stores the results and only
     * then returns the value stored for "power_error7". The next read of that field, or of any
     * other field here, returns the stored string with no lookup.
     */
    static String power_error1 = MessageManagerImpl.getPowerResource().getMessage("power_error1");
    static String power_error2 = MessageManagerImpl.getPowerResource().getMessage("power_error2");
    static String power_error3 = MessageManagerImpl.getPowerResource().getMessage("power_error3");
    static String power_error4 = MessageManagerImpl.getPowerResource().getMessage("power_error4");
    static String power_error5 = MessageManagerImpl.getPowerResource().getMessage("power_error5");
    static String power_error6 = MessageManagerImpl.getPowerResource().getMessage("power_error6");
    static String power_error7 = MessageManagerImpl.getPowerResource().getMessage("power_error7");
    static String power_error8 = MessageManagerImpl.getPowerResource().getMessage("power_error8");
    static String power_error9 = MessageManagerImpl.getPowerResource().getMessage("power_error9");
    static String power_error10 = MessageManagerImpl.getPowerResource().getMessage("power_error10");
    static String power_error11 = MessageManagerImpl.getPowerResource().getMessage("power_error11");
    static String power_error12 = MessageManagerImpl.getPowerResource().getMessage("power_error12");
    static String power_error13 = MessageManagerImpl.getPowerResource().getMessage("power_error13");
    static String power_error14 = MessageManagerImpl.getPowerResource().getMessage("power_error14");
    static String power_error15 = MessageManagerImpl.getPowerResource().getMessage("power_error15");
    static String power_error16 = MessageManagerImpl.getPowerResource().getMessage("power_error16");
    /**
     * Since these fields are not compile-time constants, none of them can serve as a case label in
     * a switch statement or as an annotation element value. Comparisons against them must use
     * equals at run time.
     */
    static String power_error17 = MessageManagerImpl.getPowerResource().getMessage("power_error17");
    static String power_error18 = MessageManagerImpl.getPowerResource().getMessage("power_error18");
    static String power_error19 = MessageManagerImpl.getPowerResource().getMessage("power_error19");
    static String power_error20 = MessageManagerImpl.getPowerResource().getMessage("power_error20");
    static String power_error21 = MessageManagerImpl.getPowerResource().getMessage("power_error21");
    static String power_error22 = MessageManagerImpl.getPowerResource().getMessage("power_error22");
    static String power_error23 = MessageManagerImpl.getPowerResource().getMessage("power_error23");
    static String power_error24 = MessageManagerImpl.getPowerResource().getMessage("power_error24");
    static String power_error25 = MessageManagerImpl.getPowerResource().getMessage("power_error25");
    static String power_error26 = MessageManagerImpl.getPowerResource().getMessage("power_error26");
    /**
     * An implementing class that declares its own field called power_error27 hides this one inside
     * that class. Unqualified references there then no longer reach the resource text.
     */
    static String power_error27 = MessageManagerImpl.getPowerResource().getMessage("power_error27");
    static String power_error28 = MessageManagerImpl.getPowerResource().getMessage("power_error28");
    static String power_error29 = MessageManagerImpl.getPowerResource().getMessage("power_error29");
    static String power_error30 = MessageManagerImpl.getPowerResource().getMessage("power_error30");
    static String power_error31 = MessageManagerImpl.getPowerResource().getMessage("power_error31");
    static String power_error32 = MessageManagerImpl.getPowerResource().getMessage("power_error32");
    static String power_error33 = MessageManagerImpl.getPowerResource().getMessage("power_error33");
    static String power_error34 = MessageManagerImpl.getPowerResource().getMessage("power_error34");
    static String power_error35 = MessageManagerImpl.getPowerResource().getMessage("power_error35");
    static String power_error36 = MessageManagerImpl.getPowerResource().getMessage("power_error36");
    /**
     * Classes compiled against this interface read the field at run time instead of embedding the
     * text. Editing a message in the power resource therefore does not require recompiling the
     * classes that read power_error37 or any other entry.
     */
    static String power_error37 = MessageManagerImpl.getPowerResource().getMessage("power_error37");
    static String power_error38 = MessageManagerImpl.getPowerResource().getMessage("power_error38");
    static String power_error39 = MessageManagerImpl.getPowerResource().getMessage("power_error39");
    static String power_error40 = MessageManagerImpl.getPowerResource().getMessage("power_error40");
    static String power_error41 = MessageManagerImpl.getPowerResource().getMessage("power_error41");
    static String power_error42 = MessageManagerImpl.getPowerResource().getMessage("power_error42");
    static String power_error43 = MessageManagerImpl.getPowerResource().getMessage("power_error43");
    static String power_error44 = MessageManagerImpl.getPowerResource().getMessage("power_error44");
    static String power_error45 = MessageManagerImpl.getPowerResource().getMessage("power_error45");
    static String power_error46 = MessageManagerImpl.getPowerResource().getMessage("power_error46");
    static String power_error47 = MessageManagerImpl.getPowerResource().getMessage("power_error47");
    static String power_error48 = MessageManagerImpl.getPowerResource().getMessage("power_error48");
    static String power_error49 = MessageManagerImpl.getPowerResource().getMessage("power_error49");
    static String power_error50 = MessageManagerImpl.getPowerResource().getMessage("power_error50");
    static String power_error51 = MessageManagerImpl.getPowerResource().getMessage("power_error51");
    static String power_error52 = MessageManagerImpl.getPowerResource().getMessage("power_error52");
    static String power_error53 = MessageManagerImpl.getPowerResource().getMessage("power_error53");
    static String power_error54 = MessageManagerImpl.getPowerResource().getMessage("power_error54");
    static String power_error55 = MessageManagerImpl.getPowerResource().getMessage("power_error55");
    static String power_error56 = MessageManagerImpl.getPowerResource().getMessage("power_error56");
    /**
     * Neither the accessor nor getMessage may read any PowerConstants field while this table is
     * being built on the same thread. Under Java's recursive initialization rule, such a read
     * returns the default value, null, for every entry not yet assigned.
     */
    static String power_error57 = MessageManagerImpl.getPowerResource().getMessage("power_error57");
    static String power_error58 = MessageManagerImpl.getPowerResource().getMessage("power_error58");
    static String power_error59 = MessageManagerImpl.getPowerResource().getMessage("power_error59");
    static String power_error60 = MessageManagerImpl.getPowerResource().getMessage("power_error60");
    static String power_error61 = MessageManagerImpl.getPowerResource().getMessage("power_error61");
    static String power_error62 = MessageManagerImpl.getPowerResource().getMessage("power_error62");
    static String power_error63 = MessageManagerImpl.getPowerResource().getMessage("power_error63");
    static String power_error64 = MessageManagerImpl.getPowerResource().getMessage("power_error64");
    static String power_error65 = MessageManagerImpl.getPowerResource().getMessage("power_error65");
    static String power_error66 = MessageManagerImpl.getPowerResource().getMessage("power_error66");
    static String power_error67 = MessageManagerImpl.getPowerResource().getMessage("power_error67");
    static String power_error68 = MessageManagerImpl.getPowerResource().getMessage("power_error68");
    static String power_error69 = MessageManagerImpl.getPowerResource().getMessage("power_error69");
    static String power_error70 = MessageManagerImpl.getPowerResource().getMessage("power_error70");
    static String power_error71 = MessageManagerImpl.getPowerResource().getMessage("power_error71");
    static String power_error72 = MessageManagerImpl.getPowerResource().getMessage("power_error72");
    static String power_error73 = MessageManagerImpl.getPowerResource().getMessage("power_error73");
    static String power_error74 = MessageManagerImpl.getPowerResource().getMessage("power_error74");
    static String power_error75 = MessageManagerImpl.getPowerResource().getMessage("power_error75");
    static String power_error76 = MessageManagerImpl.getPowerResource().getMessage("power_error76");
    /**
     * The numbering runs without gaps from 1 to 119, and each key differs from its neighbour only
     * in its trailing number. A repeated number in a key string would load the same text into two
     * fields, and the compiler would report nothing.
     */
    static String power_error77 = MessageManagerImpl.getPowerResource().getMessage("power_error77");
    static String power_error78 = MessageManagerImpl.getPowerResource().getMessage("power_error78");
    static String power_error79 = MessageManagerImpl.getPowerResource().getMessage("power_error79");
    static String power_error80 = MessageManagerImpl.getPowerResource().getMessage("power_error80");
    static String power_error81 = MessageManagerImpl.getPowerResource().getMessage("power_error81");
    static String power_error82 = MessageManagerImpl.getPowerResource().getMessage("power_error82");
    static String power_error83 = MessageManagerImpl.getPowerResource().getMessage("power_error83");
    static String power_error84 = MessageManagerImpl.getPowerResource().getMessage("power_error84");
    static String power_error85 = MessageManagerImpl.getPowerResource().getMessage("power_error85");
    static String power_error86 = MessageManagerImpl.getPowerResource().getMessage("power_error86");
    /**
     * Each value is whatever getMessage returns for the key, and the interface applies no check or
     * fallback. Whatever comes back for a key is stored as is and surfaces wherever the field is
     * used.
     */
    static String power_error87 = MessageManagerImpl.getPowerResource().getMessage("power_error87");
    static String power_error88 = MessageManagerImpl.getPowerResource().getMessage("power_error88");
    static String power_error89 = MessageManagerImpl.getPowerResource().getMessage("power_error89");
    static String power_error90 = MessageManagerImpl.getPowerResource().getMessage("power_error90");
    static String power_error91 = MessageManagerImpl.getPowerResource().getMessage("power_error91");
    static String power_error92 = MessageManagerImpl.getPowerResource().getMessage("power_error92");
    static String power_error93 = MessageManagerImpl.getPowerResource().getMessage("power_error93");
    static String power_error94 = MessageManagerImpl.getPowerResource().getMessage("power_error94");
    static String power_error95 = MessageManagerImpl.getPowerResource().getMessage("power_error95");
    static String power_error96 = MessageManagerImpl.getPowerResource().getMessage("power_error96");
    /**
     * Because every field is implicitly final, a test or caller cannot substitute a different
     * message by assignment. The text comes only from what the power resource returns at
     * initialization.
     */
    static String power_error97 = MessageManagerImpl.getPowerResource().getMessage("power_error97");
    static String power_error98 = MessageManagerImpl.getPowerResource().getMessage("power_error98");
    static String power_error99 = MessageManagerImpl.getPowerResource().getMessage("power_error99");
    static String power_error100 = MessageManagerImpl.getPowerResource().getMessage("power_error100");
    static String power_error101 = MessageManagerImpl.getPowerResource().getMessage("power_error101");
    static String power_error102 = MessageManagerImpl.getPowerResource().getMessage("power_error102");
    static String power_error103 = MessageManagerImpl.getPowerResource().getMessage("power_error103");
    static String power_error104 = MessageManagerImpl.getPowerResource().getMessage("power_error104");
    static String power_error105 = MessageManagerImpl.getPowerResource().getMessage("power_error105");
    static String power_error106 = MessageManagerImpl.getPowerResource().getMessage("power_error106");
    static String power_error107 = MessageManagerImpl.getPowerResource().getMessage("power_error107");
    static String power_error108 = MessageManagerImpl.getPowerResource().getMessage("power_error108");
    static String power_error109 = MessageManagerImpl.getPowerResource().getMessage("power_error109");
    static String power_error110 = MessageManagerImpl.getPowerResource().getMessage("power_error110");
    static String power_error111 = MessageManagerImpl.getPowerResource().getMessage("power_error111");
    static String power_error112 = MessageManagerImpl.getPowerResource().getMessage("power_error112");
    static String power_error113 = MessageManagerImpl.getPowerResource().getMessage("power_error113");
    static String power_error114 = MessageManagerImpl.getPowerResource().getMessage("power_error114");
    static String power_error115 = MessageManagerImpl.getPowerResource().getMessage("power_error115");
    static String power_error116 = MessageManagerImpl.getPowerResource().getMessage("power_error116");
    static String power_error117 = MessageManagerImpl.getPowerResource().getMessage("power_error117");
    static String power_error118 = MessageManagerImpl.getPowerResource().getMessage("power_error118");
    /**
     * This is the last entry of the table: when its lookup returns, initialization is complete and
     * the interface is marked initialized. If any of the one hundred nineteen lookups throws
     * instead, the whole interface becomes unusable, and later reads fail with
     * NoClassDefFoundError.
     */
    static String power_error119 = MessageManagerImpl.getPowerResource().getMessage("power_error119");

}
