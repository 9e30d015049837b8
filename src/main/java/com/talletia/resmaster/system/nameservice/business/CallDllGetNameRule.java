/*
 * Loads a native library once, at class initialization, and exposes GetNameRuleID as a native
 * static method from string to string. Loading tries the library name on the system path, then two
 * fixed absolute paths, then a path looked up through JNDI under java:comp/env/yaccConfig,
 * printing each failure's stack trace before the next attempt.
 */
package com.talletia.resmaster.system.nameservice.business;

import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.helpers.NamingHelper;
import com.talletia.resmaster.util.tracer.Debug;

public class CallDllGetNameRule {
    static {
        try {
            System.loadLibrary("yaccw");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            try {
                System.load("/usr/lib/libyaccw.so");
            } catch (UnsatisfiedLinkError e1) {
                e1.printStackTrace();
                try {
                    System.load("/usr/lib/libyaccw.sl");
                } catch (UnsatisfiedLinkError e2) {
                    e2.printStackTrace();
                    try {
                        Debug.println("load yaccConfig");

                        String yaccConfig = (String) NamingHelper.singleton().getInitialContext()
                                .lookup("java:comp/env/yaccConfig");
                        Debug.println("yaccConfig is:" + yaccConfig);
                        System.load(yaccConfig);
                    } catch (UnsatisfiedLinkError eErr) {

                        eErr.printStackTrace();
                        // Only a link failure of the JNDI path is rethrown, with a system message
                        // appended. A failing lookup or any other exception is printed and
                        // swallowed, so the class still initializes without the library, and
                        // GetNameRuleID then throws UnsatisfiedLinkError when called.
                        throw new UnsatisfiedLinkError(eErr.getMessage() +
                                MessageManagerImpl.getSystemResource().getMessage("noyaccw"));
                    } catch (Exception ee) {

                        ee.printStackTrace();
                    }
                }
            }


        } catch (SecurityException e) {
            // A SecurityException from the first three loads lands here and is replaced by one
            // with a fixed message; because it is thrown from a static initializer, it surfaces as
            // ExceptionInInitializerError.
            e.printStackTrace();
            throw new SecurityException("  A security manager exists and its checkLink method doesn't " +
                    "allow loading of the specified dynamic library");
        }

    }

    public native static String GetNameRuleID(String name);

    public static void main(String[] args) {

        CallDllGetNameRule callDllGetNameRule = new CallDllGetNameRule();
        String sampleRule = "strcpy(rule,\"1727\"); if (strcmp(znrestype,\"2400\")==0 )strcpy(rule,\"1724\");if (strcmp(znrestype,\"2401\")==0) strcpy(rule,\"1726\");returnstr rule; ";
        String sampleRule1 = "strcpy(eqp_type_id,\"804\");if(strcmp(eqp_type_id,\"803\")==0) strcpy(sRule,\"1728\");else{if(strcmp(eqp_type_id,\"804\")==0) strcpy(sRule,\"1729\");else{if(strcmp(eqp_type_id,\"703\")==0) strcpy(sRule,\"1730\");else{if(strcmp(eqp_type_id,\"704\")==0) strcpy(sRule,\"1731\");else strcpy(sRule,\"1726\");}}}returnstr sRule;";
        String sampleRule2 = "strcpy(a,\"str\"); returnstr a;";
        String sampleRule3 = "returnstr \"1\";";
        // Only this literal is passed to the native call, and its result is printed to standard
        // output.
        System.out.println(GetNameRuleID("i = 100;return i;"));
    }
}
