/*
 * Loads fifty number-related message strings from the resource returned by
 * MessageManagerImpl.getNumberResource() into constants named after their own keys, so callers
 * read a field instead of looking up a key. The lookups happen once, when the interface is first
 * initialized, and the strings stay fixed afterwards. The interface declares no methods; classes
 * use it either by qualified access or by implementing it, which lets them name these constants
 * unqualified alongside those inherited from MessageConstants.
 */
package com.talletia.resmaster.helpers;

/**
 * Extending MessageConstants only adds the inherited names to the scope of users. Under Java's
 * initialization rules, initializing this interface does not initialize MessageConstants, whose
 * fields are set up only when one of them is first read.
 */
public interface NumberConstants extends MessageConstants
{
    /**
     * The static modifier is redundant, since every interface field is implicitly public, static
     * and final, so none of these can be reassigned. Because the initializer is a method call and
     * not a constant expression, the compiler does not inline the string into callers. The first
     * read of any field here initializes the interface, which runs all fifty lookups in textual
     * order.
     */
    static String number_error1 = MessageManagerImpl.getNumberResource().getMessage("number_error1");
    static String number_error2 = MessageManagerImpl.getNumberResource().getMessage("number_error2");
    static String number_error3 = MessageManagerImpl.getNumberResource().getMessage("number_error3");
    static String number_error4 = MessageManagerImpl.getNumberResource().getMessage("number_error4");
    static String number_error5 = MessageManagerImpl.getNumberResource().getMessage("number_error5");
    static String number_error6 = MessageManagerImpl.getNumberResource().getMessage("number_error6");
    static String number_error7 = MessageManagerImpl.getNumberResource().getMessage("number_error7");
    static String number_error8 = MessageManagerImpl.getNumberResource().getMessage("number_error8");
    static String number_error9 = MessageManagerImpl.getNumberResource().getMessage("number_error9");
    static String number_error10 = MessageManagerImpl.getNumberResource().getMessage("number_error10");
    static String number_error11 = MessageManagerImpl.getNumberResource().getMessage("number_error11");
    static String number_error12 = MessageManagerImpl.getNumberResource().getMessage("number_error12");
    static String number_error13 = MessageManagerImpl.getNumberResource().getMessage("number_error13");
    static String number_error14 = MessageManagerImpl.getNumberResource().getMessage("number_error14");
    static String number_error15 = MessageManagerImpl.getNumberResource().getMessage("number_error15");
    static String number_error16 = MessageManagerImpl.getNumberResource().getMessage("number_error16");
    static String number_error17 = MessageManagerImpl.getNumberResource().getMessage("number_error17");
    static String number_error18 = MessageManagerImpl.getNumberResource().getMessage("number_error18");
    static String number_error19 = MessageManagerImpl.getNumberResource().getMessage("number_error19");
    static String number_error20 = MessageManagerImpl.getNumberResource().getMessage("number_error20");
    static String number_error21 = MessageManagerImpl.getNumberResource().getMessage("number_error21");
    static String number_error22 = MessageManagerImpl.getNumberResource().getMessage("number_error22");
    static String number_error23 = MessageManagerImpl.getNumberResource().getMessage("number_error23");
    static String number_error24 = MessageManagerImpl.getNumberResource().getMessage("number_error24");
    /**
     * Each key is the field's own name spelled exactly; for example, number_error25 reads the key
     * "number_error25". Adding a message means adding that key to the number resource and a
     * matching line here. Renaming a field without changing its string leaves the old key in use.
     */
    static String number_error25 = MessageManagerImpl.getNumberResource().getMessage("number_error25");
    static String number_error26 = MessageManagerImpl.getNumberResource().getMessage("number_error26");
    static String number_error27 = MessageManagerImpl.getNumberResource().getMessage("number_error27");
    static String number_error28 = MessageManagerImpl.getNumberResource().getMessage("number_error28");
    static String number_error29 = MessageManagerImpl.getNumberResource().getMessage("number_error29");
    static String number_error30 = MessageManagerImpl.getNumberResource().getMessage("number_error30");
    static String number_error31 = MessageManagerImpl.getNumberResource().getMessage("number_error31");
    static String number_error32 = MessageManagerImpl.getNumberResource().getMessage("number_error32");
    static String number_error33 = MessageManagerImpl.getNumberResource().getMessage("number_error33");
    static String number_error34 = MessageManagerImpl.getNumberResource().getMessage("number_error34");
    static String number_error35 = MessageManagerImpl.getNumberResource().getMessage("number_error35");
    static String number_error36 = MessageManagerImpl.getNumberResource().getMessage("number_error36");
    static String number_error37 = MessageManagerImpl.getNumberResource().getMessage("number_error37");
    static String number_error38 = MessageManagerImpl.getNumberResource().getMessage("number_error38");
    static String number_error39 = MessageManagerImpl.getNumberResource().getMessage("number_error39");
    static String number_error40 = MessageManagerImpl.getNumberResource().getMessage("number_error40");
    static String number_error41 = MessageManagerImpl.getNumberResource().getMessage("number_error41");
    static String number_error42 = MessageManagerImpl.getNumberResource().getMessage("number_error42");
    static String number_error43 = MessageManagerImpl.getNumberResource().getMessage("number_error43");
    static String number_error44 = MessageManagerImpl.getNumberResource().getMessage("number_error44");
    static String number_error45 = MessageManagerImpl.getNumberResource().getMessage("number_error45");
    static String number_error46 = MessageManagerImpl.getNumberResource().getMessage("number_error46");
    static String number_error47 = MessageManagerImpl.getNumberResource().getMessage("number_error47");
    static String number_error48 = MessageManagerImpl.getNumberResource().getMessage("number_error48");
    static String number_error49 = MessageManagerImpl.getNumberResource().getMessage("number_error49");
    /**
     * If any lookup in this list throws, initialization of the interface fails with
     * ExceptionInInitializerError. Every later access to any of its fields then throws
     * NoClassDefFoundError, so a single failing lookup disables all fifty messages.
     */
    static String number_error50 = MessageManagerImpl.getNumberResource().getMessage("number_error50");
}
