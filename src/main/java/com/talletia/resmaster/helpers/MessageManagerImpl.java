/*
 * Loads locale-specific message bundles and hands out one manager per bundle name, cached in a
 * static synchronized map. The named accessors each pass a fixed bundle name to getSingleton,
 * which builds a manager on first use; the constructor opens the bundle for the language and
 * country read from the LocalSetup bundle. getMessage then looks up a key, re-decoding the text as
 * GB2312 when the language is zh and replacing missing or blank values with the key plus a note.
 * initMessageProperties empties the cache, so the next request rebuilds managers.
 */
package com.talletia.resmaster.helpers;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * *
 * <p>Title: openerp2</p>
 * <p>Description: openerp2</p>
 */
public class MessageManagerImpl implements MessageManager
{

    private String propName = null;
    private ResourceBundle resourceBundle = null;
    /**
     * Shared by every accessor and keyed by bundle base name, so two accessors naming the same
     * bundle get the same instance.
     */
    private static Map resources = Collections.synchronizedMap(new HashMap());
    /**
     * Field initialisers run before the constructor body, so lang and country are already set when
     * the constructor opens the bundle. LocalSetup is always read with the en_US locale, and a
     * missing bundle or key throws MissingResourceException out of the constructor.
     */
    String lang = ResourceBundle.getBundle(
    		"com.talletia.resmaster.helpers.LocalSetup", new Locale("en", "US")).getString(
            "Lang");
    String country = ResourceBundle.getBundle(
    		"com.talletia.resmaster.helpers.LocalSetup", new Locale("en", "US")).getString(
            "Country");

    private MessageManagerImpl(String propertiesFilename)
    {
        this.propName = propertiesFilename;
        resourceBundle = ResourceBundle.getBundle(propertiesFilename,
                new Locale(lang, country));
    }

    public static MessageManager getSingleton()
    {
        return getSingleton("com.talletia.resmaster.message.ResMaster");
    }

    public static MessageManager getSystemResource()
    {
        return getSingleton("com.talletia.resmaster.message.SystemResource");
    }

    public static MessageManager getOutdoorsResource()
    {
        return getSingleton("com.talletia.resmaster.message.Outdoors");
    }

    public static MessageManager getAlarmResource()
    {
        return getSingleton("com.talletia.resmaster.message.Alarm");
    }

    public static MessageManager getDesignResource()
    {
        return getSingleton("com.talletia.resmaster.message.Design");
    }
    
    public static MessageManager getScheduleDesignResource()
    {
        return getSingleton("com.talletia.resmaster.message.Scheduledesign");	
    }

    public static MessageManager getPopeResource()
    {
        return getSingleton("com.talletia.resmaster.message.Popedom");
    }

    public static MessageManager getNumberResource()
    {
        return getSingleton("com.talletia.resmaster.message.Number");
    }

    public static MessageManager getLogicResource()
    {
        return getSingleton("com.talletia.resmaster.message.Logic");
    }

    public static MessageManager getOptRoadResource()
    {
        return getSingleton("com.talletia.resmaster.message.OptRoad");
    }

    public static MessageManager getEqpResource()
    {
        return getSingleton("com.talletia.resmaster.message.Eqp");
    }

    public static MessageManager getPowerResource()
    {
        return getSingleton("com.talletia.resmaster.message.Power");
    }
    public static MessageManager getPubResource()
    {
        return getSingleton("com.talletia.resmaster.message.Pub");
    }
    public static MessageManager getQueryResource()
    {
        return getSingleton("com.talletia.resmaster.message.Query");
    }
    public static MessageManager getRmeResource()
    {
        return getSingleton("com.talletia.resmaster.message.Rme");
    }
    public static MessageManager getSpareResource()
    {
        return getSingleton("com.talletia.resmaster.message.Spare");
    }
    public static MessageManager getSysMgtResource()
    {
        return getSingleton("com.talletia.resmaster.message.SysMgt");
    }
    public static MessageManager getTopoResource()
    {
        return getSingleton("com.talletia.resmaster.message.Topo");
    }
    public static MessageManager getTransResource()
    {
        return getSingleton("com.talletia.resmaster.message.Trans");
    }

    public static MessageManager getRimResource()
    {
        return getSingleton("com.talletia.resmaster.message.Rim");
    }

    public static MessageManager getRimWebResource()
    {
        // Uses the same bundle name as getRimResource, so both return one cached manager.
        return getSingleton("com.talletia.resmaster.message.Rim");
    }
    
    public static MessageManager getDynamicResource()
    {
        return getSingleton("com.talletia.resmaster.message.Dynamic");
    }
    
    /**
     * If construction throws, nothing is stored, and the next call for that name tries again.
     */
    public static MessageManager getSingleton(String propertiesFilename)
    {
        MessageManager mInstance = (MessageManager) resources
                .get(propertiesFilename);
        if (mInstance == null) {
            mInstance = new MessageManagerImpl(propertiesFilename);
            resources.put(propertiesFilename, mInstance);
        }
        return mInstance;
    }

    /**
     * @param name 消息名
     * @return 获得消息
     */
    public String getMessage(String name)
    {
        String retValue = "";
        try {
            // With Lang=zh, a value whose characters hold GB2312 bytes one per char is turned back
            // into those bytes via ISO-8859-1 and decoded as GB2312. Any other language returns
            // the value unchanged.
            if (lang.equals("zh")) {
                String m = resourceBundle.getString(name);
                retValue = new String(m.getBytes("iso8859-1"), "GB2312");
            } else
                retValue = resourceBundle.getString(name);
            // A whitespace-only value counts as missing: key come mapped to spaces yields come(No
            // local message for it).
            if (retValue.trim().length() == 0) {
                retValue = new StringBuffer().append(name).append(
                        "(No local message for it)").toString();
            }
        } catch (MissingResourceException e) {
            // An absent key gets a different note from a blank one, so the two cases can be told
            // apart in output.
            retValue = new StringBuffer().append(name).append(
                    "(No local message defined for it)").toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            retValue = "the china language convet error!";
        }
        return retValue;
    }
    
    public void initMessageProperties(){
    	 // Only the static cache is cleared; managers already held by callers, and constants
    	 // computed from them, keep their old bundles.
    	 resources.clear();
    }
    
    public static void main(String[] args)
    {
        // Manual check: prints lookups from the default bundle, including keys that may fall back
        // to the note, then one from Outdoors via the generic getSingleton.
        System.out.println(new StringBuffer().append("test :").append(
                getSingleton().getMessage("come")).toString());
        System.out.println(new StringBuffer().append("test :").append(
                getSingleton().getMessage("niheqiang")).toString());
        System.out
                .println(new StringBuffer().append("test :").append(
                        getSingleton().getMessage(
                                "com.ztesoft.ds.test.Welcome"))
                        .toString());
        System.out
                .println(new StringBuffer().append("test :").append(
                        getSingleton().getMessage("com.ztesoft.ds.test.no"))
                        .toString());
        System.out
                .println(new StringBuffer()
                        .append("test come:")
                        .append(
                                getSingleton(
                                        "com.talletia.resmaster.message.Outdoors")
                                        .getMessage("come")).toString());
    }
}
