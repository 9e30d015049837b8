/*
 * Connects to a remote EJB session bean and gives a client one forwarding method per remote
 * operation. A constructor looks up the home interface over JNDI/IIOP, create() gets the remote
 * reference from that home, and every public wrapper passes its arguments to that one shared
 * robotRemote. Until create() succeeds, each wrapper prints an error and returns its default: ""
 * for String results, null for the array one. Wrappers catch and print their own exceptions and
 * return the default, and when logging is on they also write entry, timing and result lines
 * through log(). main() parses flags, connects to a given provider URL, then runs up to four steps
 * in fixed order: read a tree, make a business call, refresh a tree, and write a licence file.
 */
package com.talletia.resmaster.system.tools;

import com.talletia.resmaster.system.robot.manager.RobotHome;
import com.talletia.resmaster.system.robot.manager.RobotRemote;
import com.talletia.resmaster.util.data.Base64;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * Each instance holds its own home and remote reference, so two instances can point at different
 * servers. The only static state they share is the robotHomeClass cache used by narrow.
 */
public class SystemTool{
	/**
	 * Printed directly with System.out.println rather than through log(), so it appears even when
	 * logging is off and is never cut to MAX_OUTPUT_LINE_LENGTH.
	 */
	private static final String ERROR_NULL_REMOTE = "Remote interface reference is null.  It must be created by calling one of the Home interface methods first.";
	/**
	 * log() keeps at most this many characters of a message and then appends " ...". A
	 * 150-character return line prints only its first 100 characters, so most of a long XML answer
	 * never reaches the output.
	 */
	private static final int MAX_OUTPUT_LINE_LENGTH = 100;

	// 系统设置
	private boolean logging = true;
	/**
	 * Set by whichever constructor runs. It stays null if the lookup or the narrow fails, and then
	 * create() hits a NullPointerException that its own catch absorbs.
	 */
	private RobotHome robotHome = null;
    /**
     * Filled only by create(). Every wrapper checks it before doing anything else, so it is the
     * gate between connecting and calling.
     */
    private RobotRemote robotRemote = null;
   
	/**
	 * Connects through initialize(), which uses the fixed provider in the no-argument
	 * getInitialContext(). Failures are printed, not thrown, so the new object may still hold a
	 * null home.
	 */
	public SystemTool() {
		initialize();
	}


/**
 * Looks up the home under a fixed JNDI name and narrows it to RobotHome. Calling it again redoes
 * the lookup and replaces robotHome, but it leaves any existing robotRemote untouched.
 */
public void initialize() {
    // startTime stays 0 when logging is off. The elapsed time is computed only inside the same
    // logging check, so that 0 is never used.
    long startTime = 0;
    if (logging) {
        log("Initializing bean access.");
        startTime = System.currentTimeMillis();
    }
    try {
        // A lookup over IIOP returns a stub that a plain Java cast may not accept, which is why
        // PortableRemoteObject.narrow follows instead of a cast.
        Object objref = getInitialContext().lookup("ejb/resmaster/system/RobotEJB");
        // The RobotHome class object is loaded on first use and kept in the static robotHomeClass,
        // shared by every instance and by the URL constructor. If the class is missing,
        // classForName throws NoClassDefFoundError, an Error that passes straight through the
        // catch (Exception) below.
        robotHome = (RobotHome)PortableRemoteObject.narrow(objref, robotHomeClass == null ? (robotHomeClass = classForName("com.talletia.resmaster.system.robot.manager.RobotHome")) : robotHomeClass);
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded initializing bean access through Home interface.");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed initializing bean access.");
        }
        // Every lookup or narrow failure ends here. robotHome keeps its earlier value (null on
        // first use), and the only signal to the caller is the printed trace.
        ex.printStackTrace();
    }
}

/**
 * Get a context for the JNDI lookup.
 */
private Context getInitialContext()
        throws Exception {
  // Builds the environment from two fixed entries, the WebSphere naming factory and a hard-coded
  // IIOP provider URL. Any failure from InitialContext propagates to initialize(), which catches
  // it.
  Hashtable h = new Hashtable();  
  h.put(Context.INITIAL_CONTEXT_FACTORY, "com.ibm.websphere.naming.WsnInitialContextFactory");
  h.put(Context.PROVIDER_URL,"iiop://203.0.113.10:2809");
  return new InitialContext(h);
}

/**
 * Call the create() method on the EJB Home interface.
 */
public RobotRemote create() {
    // Overwrites robotRemote only when robotHome.create() actually returns. On failure, the
    // earlier reference (null at first) stays in the field and is returned.
    long startTime = 0;
    if (logging) {
        log("Calling create()");
        startTime = System.currentTimeMillis();
    }
    try {
        // If initialize() failed, robotHome is null and this line throws NullPointerException,
        // which the catch below absorbs. The caller must therefore test the returned reference for
        // null.
        robotRemote = robotHome.create();
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: create()");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: create()");
        }
        ex.printStackTrace();
    }
    if (logging) {
        // String concatenation turns the remote reference into text, so a missing reference is
        // logged as the word null.
        log("Return value from create(): " + robotRemote + ".");
    }
	return robotRemote;
}

	
/**
 * Call the getObjectPropertiesForXML(int) method on the EJB object.
 */
public String getObjectPropertiesForXML(int _resTypeId){
    // result starts as "" so that both the no-remote path and a thrown remote call return an empty
    // string. A genuinely empty answer from the server looks the same to the caller.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getObjectPropertiesForXML(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getObjectPropertiesForXML(" + _resTypeId + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        // result changes only when the call returns a value. If the call throws, the success log
        // lines are skipped and the catch leaves result as "".
        result = robotRemote.getObjectPropertiesForXML(_resTypeId);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getObjectPropertiesForXML(" + _resTypeId + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getObjectPropertiesForXML(" + _resTypeId + ")");
        }
        // The exception is printed and dropped here, and the method still returns result. The same
        // catch, print and return shape is repeated in every wrapper below.
        ex.printStackTrace();
    }
    if (logging) {
        // The whole message, prefix and argument list included, is cut to 100 characters by log(),
        // so a long answer is mostly hidden in this line.
        log("Return value from getObjectPropertiesForXML(" + _resTypeId + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getObjectPropertiesValue(int,String) method on the EJB object.
 */
public String getObjectPropertiesValue(int _resTypeId,String _tableName){
    // Both arguments reach the server unchanged. A null _tableName is logged as the text null and
    // is still forwarded.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getObjectPropertiesValue(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getObjectPropertiesValue(" + _resTypeId + ", " + _tableName + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getObjectPropertiesValue(_resTypeId, _tableName);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getObjectPropertiesValue(" + _resTypeId + ", " + _tableName + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getObjectPropertiesValue(" + _resTypeId + ", " + _tableName + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getObjectPropertiesValue(" + _resTypeId + ", " + _tableName + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getCombDLLMethod(int) method on the EJB object.
 */
public String getCombDLLMethod(int _combid){
    // One-argument form. getCombDLLMethod(int,String) further down writes the same method name
    // into its log lines, so only the number of arguments shown tells the two apart.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getCombDLLMethod(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getCombDLLMethod(" + _combid + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getCombDLLMethod(_combid);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getCombDLLMethod(" + _combid + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getCombDLLMethod(" + _combid + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getCombDLLMethod(" + _combid + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getComboBoxItems(int,String) method on the EJB object.
 */
public String getComboBoxItems(int _combid,String _service){
    // Returns "" as soon as create() is found not to have produced a remote, after printing the
    // null-remote error whatever the logging flag says.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getComboBoxItems(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getComboBoxItems(" + _combid + ", " + _service + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getComboBoxItems(_combid, _service);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getComboBoxItems(" + _combid + ", " + _service + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getComboBoxItems(" + _combid + ", " + _service + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getComboBoxItems(" + _combid + ", " + _service + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getPassiveControlId(int) method on the EJB object.
 */
public String getPassiveControlId(int _resTypeId){
    // The measured time covers only the remote call. startTime is read after the entry log line,
    // and endTime is read before the success lines.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getPassiveControlId(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getPassiveControlId(" + _resTypeId + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getPassiveControlId(_resTypeId);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getPassiveControlId(" + _resTypeId + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getPassiveControlId(" + _resTypeId + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getPassiveControlId(" + _resTypeId + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getActiveControlId(int) method on the EJB object.
 */
public String getActiveControlId(int _resTypeId){
    // Same shape as getPassiveControlId(). No range check is made here, so 0 or a negative id goes
    // to the server as it is.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getActiveControlId(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getActiveControlId(" + _resTypeId + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getActiveControlId(_resTypeId);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getActiveControlId(" + _resTypeId + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getActiveControlId(" + _resTypeId + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getActiveControlId(" + _resTypeId + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getEditBoxDefaultValue(int,String) method on the EJB object.
 */
public String getEditBoxDefaultValue(int _editId,String _tableName){
    // Arguments keep their order in the remote call. There is no local validation, so the server
    // decides what an unknown id or table name returns.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getEditBoxDefaultValue(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getEditBoxDefaultValue(" + _editId + ", " + _tableName + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getEditBoxDefaultValue(_editId, _tableName);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getEditBoxDefaultValue(" + _editId + ", " + _tableName + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getEditBoxDefaultValue(" + _editId + ", " + _tableName + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getEditBoxDefaultValue(" + _editId + ", " + _tableName + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getResTypeInfo(int) method on the EJB object.
 */
public String getResTypeInfo(int _resTypeId){
    // result takes whatever String the server gives, including null, because it is assigned
    // without a check.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getResTypeInfo(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getResTypeInfo(" + _resTypeId + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getResTypeInfo(_resTypeId);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getResTypeInfo(" + _resTypeId + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getResTypeInfo(" + _resTypeId + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getResTypeInfo(" + _resTypeId + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getResTypeInfoBySpeciality(int) method on the EJB object.
 */
public String getResTypeInfoBySpeciality(int _specialityId){
    // The speciality id is forwarded as is. Both a failure and a missing remote yield the initial
    // "".
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getResTypeInfoBySpeciality(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getResTypeInfoBySpeciality(" + _specialityId + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getResTypeInfoBySpeciality(_specialityId);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getResTypeInfoBySpeciality(" + _specialityId + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getResTypeInfoBySpeciality(" + _specialityId + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getResTypeInfoBySpeciality(" + _specialityId + "): " + result + ".");
    }
	return result;
}

/**
 * Call the addObject(String) method on the EJB object.
 */
public String addObject(String _info){
    // On either path, _info appears in three log lines (entry, success or failure, and return
    // value), so its content reaches standard output, cut to 100 characters per line.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in addObject(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling addObject(" + _info + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.addObject(_info);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: addObject(" + _info + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: addObject(" + _info + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from addObject(" + _info + "): " + result + ".");
    }
	return result;
}

/**
 * Call the editObject(String) method on the EJB object.
 */
public String editObject(String _info){
    // As with addObject(), a failed call leaves only a printed stack trace, and the empty return
    // is the only failure signal the caller receives.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in editObject(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling editObject(" + _info + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.editObject(_info);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: editObject(" + _info + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: editObject(" + _info + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from editObject(" + _info + "): " + result + ".");
    }
	return result;
}

/**
 * Call the deleteObject(String) method on the EJB object.
 */
public String deleteObject(String _info){
    // The server's answer is returned as is. Nothing here parses it to confirm what happened
    // remotely.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in deleteObject(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling deleteObject(" + _info + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.deleteObject(_info);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: deleteObject(" + _info + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: deleteObject(" + _info + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from deleteObject(" + _info + "): " + result + ".");
    }
	return result;
}

/**
 * Call the queryObject(String) method on the EJB object.
 */
public String queryObject(String _info){
    // The query text goes to the server unchanged, and the answer comes back as one String. No
    // paging or splitting happens here.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in queryObject(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling queryObject(" + _info + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.queryObject(_info);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: queryObject(" + _info + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: queryObject(" + _info + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from queryObject(" + _info + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getPropertyValueBySeqService(int) method on the EJB object.
 */
public String getPropertyValueBySeqService(int _serviceId){
    // The int argument is turned into text only for the log lines; the remote call receives the
    // raw value.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getPropertyValueBySeqService(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getPropertyValueBySeqService(" + _serviceId + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getPropertyValueBySeqService(_serviceId);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getPropertyValueBySeqService(" + _serviceId + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getPropertyValueBySeqService(" + _serviceId + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getPropertyValueBySeqService(" + _serviceId + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getKeyValueBySequenceName(String) method on the EJB object.
 */
public String getKeyValueBySequenceName(String _sequenceName){
    // A null _sequenceName is forwarded and logged as null. Whether that fails is decided
    // remotely, and a failure gives "".
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getKeyValueBySequenceName(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getKeyValueBySequenceName(" + _sequenceName + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getKeyValueBySequenceName(_sequenceName);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getKeyValueBySequenceName(" + _sequenceName + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getKeyValueBySequenceName(" + _sequenceName + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getKeyValueBySequenceName(" + _sequenceName + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getResTypePathTree(int,int) method on the EJB object.
 */
public String getResTypePathTree(int _resTypeId,int _viewPathId){
    // main() calls this twice: once with the -resTypeId and -viewpathid values, and once with the
    // refresh id and view path 0. In both places it treats null or "" as no tree.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getResTypePathTree(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getResTypePathTree(" + _resTypeId + ", " + _viewPathId + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        // Both ints go out in declared order. Swapping them still compiles because both are int,
        // so the order at each call site matters.
        result = robotRemote.getResTypePathTree(_resTypeId, _viewPathId);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getResTypePathTree(" + _resTypeId + ", " + _viewPathId + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getResTypePathTree(" + _resTypeId + ", " + _viewPathId + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getResTypePathTree(" + _resTypeId + ", " + _viewPathId + "): " + result + ".");
    }
	return result;
}

/**
 * Call the setResTypePathTree(int,String,int,String) method on the EJB object.
 */
public String setResTypePathTree(int _viewPathTypeId,String _viewPathTypeName,int _viewPathId,String _viewPathName){
    // main() passes the tree text read by getResTypePathTree() as _viewPathName. The entry log
    // line therefore carries the start of that tree, cut at 100 characters.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in setResTypePathTree(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling setResTypePathTree(" + _viewPathTypeId + ", " + _viewPathTypeName + ", " + _viewPathId + ", " + _viewPathName + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.setResTypePathTree(_viewPathTypeId, _viewPathTypeName, _viewPathId, _viewPathName);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: setResTypePathTree(" + _viewPathTypeId + ", " + _viewPathTypeName + ", " + _viewPathId + ", " + _viewPathName + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: setResTypePathTree(" + _viewPathTypeId + ", " + _viewPathTypeName + ", " + _viewPathId + ", " + _viewPathName + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from setResTypePathTree(" + _viewPathTypeId + ", " + _viewPathTypeName + ", " + _viewPathId + ", " + _viewPathName + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getResObject(String,int,int,String,boolean) method on the EJB object.
 */
public String getResObject(String _resCodes,int _viewId,int _editId,String _templetProperty,boolean _isAll){
    // Five-argument getResObject. The overloads below add an int, extra booleans or a trailing
    // String, and Java picks among them at compile time from the argument types.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getResObject(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getResObject(" + _resCodes + ", " + _viewId + ", " + _editId + ", " + _templetProperty + ", " + _isAll + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getResObject(_resCodes, _viewId, _editId, _templetProperty, _isAll);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getResObject(" + _resCodes + ", " + _viewId + ", " + _editId + ", " + _templetProperty + ", " + _isAll + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getResObject(" + _resCodes + ", " + _viewId + ", " + _editId + ", " + _templetProperty + ", " + _isAll + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getResObject(" + _resCodes + ", " + _viewId + ", " + _editId + ", " + _templetProperty + ", " + _isAll + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getChildResObject(String,int,int,String,int,boolean) method on the EJB object.
 */
public String getChildResObject(String _resCodes,int _restypeId,int _viewId,String _templetProperty,int _childId,boolean _resId){
    // Chosen over the next overload when the fifth argument is an int. An int is never converted
    // to String, so a call cannot land in the wrong one of the two.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getChildResObject(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getChildResObject(" + _resCodes + ", " + _restypeId + ", " + _viewId + ", " + _templetProperty + ", " + _childId + ", " + _resId + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getChildResObject(_resCodes, _restypeId, _viewId, _templetProperty, _childId, _resId);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getChildResObject(" + _resCodes + ", " + _restypeId + ", " + _viewId + ", " + _templetProperty + ", " + _childId + ", " + _resId + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getChildResObject(" + _resCodes + ", " + _restypeId + ", " + _viewId + ", " + _templetProperty + ", " + _childId + ", " + _resId + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getChildResObject(" + _resCodes + ", " + _restypeId + ", " + _viewId + ", " + _templetProperty + ", " + _childId + ", " + _resId + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getChildResObject(String,int,int,String,String,boolean) method on the EJB object.
 */
public String getChildResObject(String _resCodes,int _restypeId,int _viewId,String _templetProperty,String _child,boolean _resId){
    // A String as the fifth argument selects this overload. Its log lines place _child where the
    // int version places _childId.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getChildResObject(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getChildResObject(" + _resCodes + ", " + _restypeId + ", " + _viewId + ", " + _templetProperty + ", " + _child + ", " + _resId + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getChildResObject(_resCodes, _restypeId, _viewId, _templetProperty, _child, _resId);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getChildResObject(" + _resCodes + ", " + _restypeId + ", " + _viewId + ", " + _templetProperty + ", " + _child + ", " + _resId + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getChildResObject(" + _resCodes + ", " + _restypeId + ", " + _viewId + ", " + _templetProperty + ", " + _child + ", " + _resId + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getChildResObject(" + _resCodes + ", " + _restypeId + ", " + _viewId + ", " + _templetProperty + ", " + _child + ", " + _resId + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getTempletPathTree(int,boolean) method on the EJB object.
 */
public String getTempletPathTree(int _templetId,boolean _isLeaf){
    // The boolean is logged as true or false and forwarded unchanged.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getTempletPathTree(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getTempletPathTree(" + _templetId + ", " + _isLeaf + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getTempletPathTree(_templetId, _isLeaf);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getTempletPathTree(" + _templetId + ", " + _isLeaf + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getTempletPathTree(" + _templetId + ", " + _isLeaf + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getTempletPathTree(" + _templetId + ", " + _isLeaf + "): " + result + ".");
    }
	return result;
}

/**
 * Call the createCombTempletInstance(int,String,int) method on the EJB object.
 */
public String createCombTempletInstance(int _value,String _text,int _type){
    // The int _type form. A String third argument selects the next method, whose log lines look
    // the same apart from how the type is printed.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in createCombTempletInstance(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling createCombTempletInstance(" + _value + ", " + _text + ", " + _type + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.createCombTempletInstance(_value, _text, _type);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: createCombTempletInstance(" + _value + ", " + _text + ", " + _type + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: createCombTempletInstance(" + _value + ", " + _text + ", " + _type + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from createCombTempletInstance(" + _value + ", " + _text + ", " + _type + "): " + result + ".");
    }
	return result;
}

/**
 * Call the createCombTempletInstance(int,String,String) method on the EJB object.
 */
public String createCombTempletInstance(int _value,String _text,String _type){
    // Shares its method name and log text with the int form. When _type holds digits, the log
    // lines of the two overloads are identical.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in createCombTempletInstance(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling createCombTempletInstance(" + _value + ", " + _text + ", " + _type + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.createCombTempletInstance(_value, _text, _type);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: createCombTempletInstance(" + _value + ", " + _text + ", " + _type + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: createCombTempletInstance(" + _value + ", " + _text + ", " + _type + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from createCombTempletInstance(" + _value + ", " + _text + ", " + _type + "): " + result + ".");
    }
	return result;
}

/**
 * Call the processBuiz(String,String) method on the EJB object.
 */
public String processBuiz(String _serviceName,String _config){
    // main() reaches this with the -processname and -processparam values. It tells a null answer,
    // which can only come from the server, apart from the "" this wrapper returns on failure.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in processBuiz(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling processBuiz(" + _serviceName + ", " + _config + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.processBuiz(_serviceName, _config);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: processBuiz(" + _serviceName + ", " + _config + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: processBuiz(" + _serviceName + ", " + _config + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from processBuiz(" + _serviceName + ", " + _config + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getLogSwitch() method on the EJB object.
 */
public String getLogSwitch(){
    // Takes no arguments, so its log lines show empty parentheses. The answer is passed back as a
    // String.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getLogSwitch(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getLogSwitch()");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getLogSwitch();
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getLogSwitch()");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getLogSwitch()");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getLogSwitch(): " + result + ".");
    }
	return result;
}

/**
 * Call the writeRecord(String) method on the EJB object.
 */
public String writeRecord(String _parameter){
    // _parameter is logged before the call and shortened only by log(), so the record text being
    // sent is also echoed to standard output.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in writeRecord(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling writeRecord(" + _parameter + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.writeRecord(_parameter);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: writeRecord(" + _parameter + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: writeRecord(" + _parameter + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from writeRecord(" + _parameter + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getComboBoxItemsByFilter(int,String,String) method on the EJB object.
 */
public String getComboBoxItemsByFilter(int _combid,String _service,String _parameters){
    // Filter variant next to getComboBoxItems(). The extra _parameters String is forwarded as the
    // third argument and logged after _service.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getComboBoxItemsByFilter(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getComboBoxItemsByFilter(" + _combid + ", " + _service + ", " + _parameters + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getComboBoxItemsByFilter(_combid, _service, _parameters);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getComboBoxItemsByFilter(" + _combid + ", " + _service + ", " + _parameters + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getComboBoxItemsByFilter(" + _combid + ", " + _service + ", " + _parameters + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getComboBoxItemsByFilter(" + _combid + ", " + _service + ", " + _parameters + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getResObject(String,int,int,String,int,boolean) method on the EJB object.
 */
public String getResObject(String _resCodes,int _viewId,int _editId,String _templetProperty,int _resId,boolean _isAll){
    // Compared with the five-argument form, this adds an int _resId between _templetProperty and
    // _isAll. The argument order here must match the remote signature exactly.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getResObject(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getResObject(" + _resCodes + ", " + _viewId + ", " + _editId + ", " + _templetProperty + ", " + _resId + ", " + _isAll + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getResObject(_resCodes, _viewId, _editId, _templetProperty, _resId, _isAll);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getResObject(" + _resCodes + ", " + _viewId + ", " + _editId + ", " + _templetProperty + ", " + _resId + ", " + _isAll + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getResObject(" + _resCodes + ", " + _viewId + ", " + _editId + ", " + _templetProperty + ", " + _resId + ", " + _isAll + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getResObject(" + _resCodes + ", " + _viewId + ", " + _editId + ", " + _templetProperty + ", " + _resId + ", " + _isAll + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getChildResObject(String,int,int,String,int,int,boolean) method on the EJB object.
 */
public String getChildResObject(String _resCodes,int _restypeId,int _viewId,String _templetProperty,int _childId,int _childTypeId,boolean _isAll){
    // Two ints after _templetProperty select this overload. Adding an eighth String argument
    // selects the variant further below instead.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getChildResObject(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getChildResObject(" + _resCodes + ", " + _restypeId + ", " + _viewId + ", " + _templetProperty + ", " + _childId + ", " + _childTypeId + ", " + _isAll + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getChildResObject(_resCodes, _restypeId, _viewId, _templetProperty, _childId, _childTypeId, _isAll);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getChildResObject(" + _resCodes + ", " + _restypeId + ", " + _viewId + ", " + _templetProperty + ", " + _childId + ", " + _childTypeId + ", " + _isAll + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getChildResObject(" + _resCodes + ", " + _restypeId + ", " + _viewId + ", " + _templetProperty + ", " + _childId + ", " + _childTypeId + ", " + _isAll + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getChildResObject(" + _resCodes + ", " + _restypeId + ", " + _viewId + ", " + _templetProperty + ", " + _childId + ", " + _childTypeId + ", " + _isAll + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getChildResObject(String,int,int,String,String,int,boolean) method on the EJB object.
 */
public String getChildResObject(String _resCodes,int _restypeId,int _viewId,String _templetProperty,String _columns,int _templetId,boolean _isLeaf){
    // A String followed by an int after _templetProperty selects this overload rather than the
    // int, int one above.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getChildResObject(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getChildResObject(" + _resCodes + ", " + _restypeId + ", " + _viewId + ", " + _templetProperty + ", " + _columns + ", " + _templetId + ", " + _isLeaf + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getChildResObject(_resCodes, _restypeId, _viewId, _templetProperty, _columns, _templetId, _isLeaf);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getChildResObject(" + _resCodes + ", " + _restypeId + ", " + _viewId + ", " + _templetProperty + ", " + _columns + ", " + _templetId + ", " + _isLeaf + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getChildResObject(" + _resCodes + ", " + _restypeId + ", " + _viewId + ", " + _templetProperty + ", " + _columns + ", " + _templetId + ", " + _isLeaf + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getChildResObject(" + _resCodes + ", " + _restypeId + ", " + _viewId + ", " + _templetProperty + ", " + _columns + ", " + _templetId + ", " + _isLeaf + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getCombDLLMethod(int,String) method on the EJB object.
 */
public String getCombDLLMethod(int _combid,String _dllmethod){
    // Two-argument form. A call that passes only _combid goes to the earlier overload.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getCombDLLMethod(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getCombDLLMethod(" + _combid + ", " + _dllmethod + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getCombDLLMethod(_combid, _dllmethod);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getCombDLLMethod(" + _combid + ", " + _dllmethod + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getCombDLLMethod(" + _combid + ", " + _dllmethod + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getCombDLLMethod(" + _combid + ", " + _dllmethod + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getChildResObject(String,int,int,String,String,int,int,String,String,boolean) method on the EJB object.
 */
public String getChildResObject(String _resCodes,int _restypeId,int _viewId,String _templetProperty,String _columns,int _templetId,int _childId,String _childTypeId,String _templetType,boolean _isLeaf){
    // Ten arguments forwarded by position. Several String and int parameters sit side by side, so
    // a misordered call still compiles whenever the types line up.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getChildResObject(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getChildResObject(" + _resCodes + ", " + _restypeId + ", " + _viewId + ", " + _templetProperty + ", " + _columns + ", " + _templetId + ", " + _childId + ", " + _childTypeId + ", " + _templetType + ", " + _isLeaf + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getChildResObject(_resCodes, _restypeId, _viewId, _templetProperty, _columns, _templetId, _childId, _childTypeId, _templetType, _isLeaf);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getChildResObject(" + _resCodes + ", " + _restypeId + ", " + _viewId + ", " + _templetProperty + ", " + _columns + ", " + _templetId + ", " + _childId + ", " + _childTypeId + ", " + _templetType + ", " + _isLeaf + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getChildResObject(" + _resCodes + ", " + _restypeId + ", " + _viewId + ", " + _templetProperty + ", " + _columns + ", " + _templetId + ", " + _childId + ", " + _childTypeId + ", " + _templetType + ", " + _isLeaf + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getChildResObject(" + _resCodes + ", " + _restypeId + ", " + _viewId + ", " + _templetProperty + ", " + _columns + ", " + _templetId + ", " + _childId + ", " + _childTypeId + ", " + _templetType + ", " + _isLeaf + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getResObject(String,int,int,String,int,boolean,boolean,boolean) method on the EJB object.
 */
public String getResObject(String _resCodes,int _viewId,int _editId,String _templetProperty,int _resId,boolean _isAll,boolean _existChild,boolean _allProperty){
    // Extends the six-argument getResObject with two booleans. All three booleans are logged in
    // call order, which is the only way to read them back from the output.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getResObject(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getResObject(" + _resCodes + ", " + _viewId + ", " + _editId + ", " + _templetProperty + ", " + _resId + ", " + _isAll + ", " + _existChild + ", " + _allProperty + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getResObject(_resCodes, _viewId, _editId, _templetProperty, _resId, _isAll, _existChild, _allProperty);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getResObject(" + _resCodes + ", " + _viewId + ", " + _editId + ", " + _templetProperty + ", " + _resId + ", " + _isAll + ", " + _existChild + ", " + _allProperty + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getResObject(" + _resCodes + ", " + _viewId + ", " + _editId + ", " + _templetProperty + ", " + _resId + ", " + _isAll + ", " + _existChild + ", " + _allProperty + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getResObject(" + _resCodes + ", " + _viewId + ", " + _editId + ", " + _templetProperty + ", " + _resId + ", " + _isAll + ", " + _existChild + ", " + _allProperty + "): " + result + ".");
    }
	return result;
}

/**
 * Call the findViewPathByRestype(int) method on the EJB object.
 */
public int[] findViewPathByRestype(int _resTypeId){
    // The only wrapper with an array result. It starts at null instead of "", so both the
    // no-remote case and a failed call return null, and callers must null-check before reading
    // length.
    int[] result = null;
    if (robotRemote == null) {
        System.out.println("Error in findViewPathByRestype(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling findViewPathByRestype(" + _resTypeId + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.findViewPathByRestype(_resTypeId);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: findViewPathByRestype(" + _resTypeId + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: findViewPathByRestype(" + _resTypeId + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        // Concatenating an int[] prints its type and identity hash, not its elements, so this line
        // does not show the returned ids.
        log("Return value from findViewPathByRestype(" + _resTypeId + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getTempletUnit(int) method on the EJB object.
 */
public String getTempletUnit(int _templetid){
    // Same pattern with an int id; the reply is returned untouched.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getTempletUnit(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getTempletUnit(" + _templetid + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getTempletUnit(_templetid);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getTempletUnit(" + _templetid + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getTempletUnit(" + _templetid + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getTempletUnit(" + _templetid + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getDisplayconfByRestype(int) method on the EJB object.
 */
public String getDisplayconfByRestype(int _resTypeId){
    // Returns "" without contacting the server when robotRemote is null, and skips logging and
    // timing in that case.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getDisplayconfByRestype(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getDisplayconfByRestype(" + _resTypeId + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getDisplayconfByRestype(_resTypeId);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getDisplayconfByRestype(" + _resTypeId + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getDisplayconfByRestype(" + _resTypeId + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getDisplayconfByRestype(" + _resTypeId + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getFunctionById(int) method on the EJB object.
 */
public String getFunctionById(int _functionid){
    // The function id goes out unchanged and is printed in each of the three log lines of a call.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getFunctionById(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getFunctionById(" + _functionid + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getFunctionById(_functionid);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getFunctionById(" + _functionid + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getFunctionById(" + _functionid + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getFunctionById(" + _functionid + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getFunctionBySpeciality(int,boolean) method on the EJB object.
 */
public String getFunctionBySpeciality(int _specialityId,boolean _judgeRight){
    // The boolean flag is forwarded together with the id; neither is interpreted locally.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getFunctionBySpeciality(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getFunctionBySpeciality(" + _specialityId + ", " + _judgeRight + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getFunctionBySpeciality(_specialityId, _judgeRight);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getFunctionBySpeciality(" + _specialityId + ", " + _judgeRight + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getFunctionBySpeciality(" + _specialityId + ", " + _judgeRight + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getFunctionBySpeciality(" + _specialityId + ", " + _judgeRight + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getSubregAndSpec(String) method on the EJB object.
 */
public String getSubregAndSpec(String _userName){
    // The user name is written to standard output in the log lines whenever logging is on.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getSubregAndSpec(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getSubregAndSpec(" + _userName + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getSubregAndSpec(_userName);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getSubregAndSpec(" + _userName + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getSubregAndSpec(" + _userName + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getSubregAndSpec(" + _userName + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getSuperregAndSpec(String) method on the EJB object.
 */
public String getSuperregAndSpec(String _userName){
    // Mirrors getSubregAndSpec() but calls a different remote method. The log lines of the two
    // differ only in the method name.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getSuperregAndSpec(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getSuperregAndSpec(" + _userName + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getSuperregAndSpec(_userName);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getSuperregAndSpec(" + _userName + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getSuperregAndSpec(" + _userName + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getSuperregAndSpec(" + _userName + "): " + result + ".");
    }
	return result;
}

/**
 * Call the authorityJudgement(String,int,String) method on the EJB object.
 */
public String authorityJudgement(String _userName,int _resourceid,String _option){
    // The String answer is passed back as is, so the caller must read any decision from it. A
    // failure here gives "", which the caller has to handle as well.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in authorityJudgement(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling authorityJudgement(" + _userName + ", " + _resourceid + ", " + _option + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.authorityJudgement(_userName, _resourceid, _option);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: authorityJudgement(" + _userName + ", " + _resourceid + ", " + _option + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: authorityJudgement(" + _userName + ", " + _resourceid + ", " + _option + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from authorityJudgement(" + _userName + ", " + _resourceid + ", " + _option + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getResrouteDetail(int) method on the EJB object.
 */
public String getResrouteDetail(int _resrouteid){
    // Forwards the route id. With no remote, it prints the error and returns "" before any logging
    // or timing.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getResrouteDetail(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getResrouteDetail(" + _resrouteid + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getResrouteDetail(_resrouteid);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getResrouteDetail(" + _resrouteid + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getResrouteDetail(" + _resrouteid + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getResrouteDetail(" + _resrouteid + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getChildResObject(String,int,int,String,int,int,boolean,String) method on the EJB object.
 */
public String getChildResObject(String _resCodes,int _restypeId,int _viewId,String _templetProperty,int _childId,int _childTypeId,boolean _isAll,String _resId){
    // Eight arguments ending in a String _resId. The seventh stays the boolean _isAll, as in the
    // seven-argument int form.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getChildResObject(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getChildResObject(" + _resCodes + ", " + _restypeId + ", " + _viewId + ", " + _templetProperty + ", " + _childId + ", " + _childTypeId + ", " + _isAll + ", " + _resId + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getChildResObject(_resCodes, _restypeId, _viewId, _templetProperty, _childId, _childTypeId, _isAll, _resId);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getChildResObject(" + _resCodes + ", " + _restypeId + ", " + _viewId + ", " + _templetProperty + ", " + _childId + ", " + _childTypeId + ", " + _isAll + ", " + _resId + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getChildResObject(" + _resCodes + ", " + _restypeId + ", " + _viewId + ", " + _templetProperty + ", " + _childId + ", " + _childTypeId + ", " + _isAll + ", " + _resId + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getChildResObject(" + _resCodes + ", " + _restypeId + ", " + _viewId + ", " + _templetProperty + ", " + _childId + ", " + _childTypeId + ", " + _isAll + ", " + _resId + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getChildResObject(String,int,int,String,String,int,boolean,String) method on the EJB object.
 */
public String getChildResObject(String _resCodes,int _restypeId,int _viewId,String _templetProperty,String _child,int _childId,boolean _isAll,String _resId){
    // The String _child variant with a trailing String, parallel to the int _childId version just
    // above.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getChildResObject(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getChildResObject(" + _resCodes + ", " + _restypeId + ", " + _viewId + ", " + _templetProperty + ", " + _child + ", " + _childId + ", " + _isAll + ", " + _resId + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getChildResObject(_resCodes, _restypeId, _viewId, _templetProperty, _child, _childId, _isAll, _resId);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getChildResObject(" + _resCodes + ", " + _restypeId + ", " + _viewId + ", " + _templetProperty + ", " + _child + ", " + _childId + ", " + _isAll + ", " + _resId + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getChildResObject(" + _resCodes + ", " + _restypeId + ", " + _viewId + ", " + _templetProperty + ", " + _child + ", " + _childId + ", " + _isAll + ", " + _resId + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getChildResObject(" + _resCodes + ", " + _restypeId + ", " + _viewId + ", " + _templetProperty + ", " + _child + ", " + _childId + ", " + _isAll + ", " + _resId + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getChildResObject(String,int,int,String,String,int,int,String,String,boolean,String) method on the EJB object.
 */
public String getChildResObject(String _resCodes,int _restypeId,int _viewId,String _templetProperty,String _columns,int _templetId,int _childId,String _childTypeId,String _templetType,boolean _isLeaf,String _resId){
    // The widest getChildResObject: the ten-argument form plus a trailing String, forwarded in
    // declaration order.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getChildResObject(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getChildResObject(" + _resCodes + ", " + _restypeId + ", " + _viewId + ", " + _templetProperty + ", " + _columns + ", " + _templetId + ", " + _childId + ", " + _childTypeId + ", " + _templetType + ", " + _isLeaf + ", " + _resId + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getChildResObject(_resCodes, _restypeId, _viewId, _templetProperty, _columns, _templetId, _childId, _childTypeId, _templetType, _isLeaf, _resId);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getChildResObject(" + _resCodes + ", " + _restypeId + ", " + _viewId + ", " + _templetProperty + ", " + _columns + ", " + _templetId + ", " + _childId + ", " + _childTypeId + ", " + _templetType + ", " + _isLeaf + ", " + _resId + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getChildResObject(" + _resCodes + ", " + _restypeId + ", " + _viewId + ", " + _templetProperty + ", " + _columns + ", " + _templetId + ", " + _childId + ", " + _childTypeId + ", " + _templetType + ", " + _isLeaf + ", " + _resId + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getChildResObject(" + _resCodes + ", " + _restypeId + ", " + _viewId + ", " + _templetProperty + ", " + _columns + ", " + _templetId + ", " + _childId + ", " + _childTypeId + ", " + _templetType + ", " + _isLeaf + ", " + _resId + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getResObject(String,int,int,String,int,boolean,String) method on the EJB object.
 */
public String getResObject(String _resCodes,int _viewId,int _editId,String _templetProperty,int _resId,boolean _isAll,String _resId2){
    // Adds a trailing String _resId2 after the int _resId; both values appear in every log line of
    // the call.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getResObject(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getResObject(" + _resCodes + ", " + _viewId + ", " + _editId + ", " + _templetProperty + ", " + _resId + ", " + _isAll + ", " + _resId2 + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getResObject(_resCodes, _viewId, _editId, _templetProperty, _resId, _isAll, _resId2);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getResObject(" + _resCodes + ", " + _viewId + ", " + _editId + ", " + _templetProperty + ", " + _resId + ", " + _isAll + ", " + _resId2 + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getResObject(" + _resCodes + ", " + _viewId + ", " + _editId + ", " + _templetProperty + ", " + _resId + ", " + _isAll + ", " + _resId2 + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getResObject(" + _resCodes + ", " + _viewId + ", " + _editId + ", " + _templetProperty + ", " + _resId + ", " + _isAll + ", " + _resId2 + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getResObject(String,int,int,String,int,boolean,boolean,boolean,String) method on the EJB object.
 */
public String getResObject(String _resCodes,int _viewId,int _editId,String _templetProperty,int _resId,boolean _isAll,boolean _existChild,boolean _allProperty,String _resId2){
    // Nine arguments: the eight-argument form plus _resId2. Each log line repeats the whole
    // argument list, so long arguments push the result text past the 100-character cut.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getResObject(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getResObject(" + _resCodes + ", " + _viewId + ", " + _editId + ", " + _templetProperty + ", " + _resId + ", " + _isAll + ", " + _existChild + ", " + _allProperty + ", " + _resId2 + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getResObject(_resCodes, _viewId, _editId, _templetProperty, _resId, _isAll, _existChild, _allProperty, _resId2);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getResObject(" + _resCodes + ", " + _viewId + ", " + _editId + ", " + _templetProperty + ", " + _resId + ", " + _isAll + ", " + _existChild + ", " + _allProperty + ", " + _resId2 + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getResObject(" + _resCodes + ", " + _viewId + ", " + _editId + ", " + _templetProperty + ", " + _resId + ", " + _isAll + ", " + _existChild + ", " + _allProperty + ", " + _resId2 + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getResObject(" + _resCodes + ", " + _viewId + ", " + _editId + ", " + _templetProperty + ", " + _resId + ", " + _isAll + ", " + _existChild + ", " + _allProperty + ", " + _resId2 + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getFixedLengthKeyValueBySequenceName(String) method on the EJB object.
 */
public String getFixedLengthKeyValueBySequenceName(String _sequenceName){
    // Same local behaviour as getKeyValueBySequenceName(), but it calls a different remote method.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getFixedLengthKeyValueBySequenceName(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getFixedLengthKeyValueBySequenceName(" + _sequenceName + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getFixedLengthKeyValueBySequenceName(_sequenceName);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getFixedLengthKeyValueBySequenceName(" + _sequenceName + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getFixedLengthKeyValueBySequenceName(" + _sequenceName + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getFixedLengthKeyValueBySequenceName(" + _sequenceName + "): " + result + ".");
    }
	return result;
}

/**
 * Call the getObjectIdBySeqService(int) method on the EJB object.
 */
public String getObjectIdBySeqService(int _serviceId){
    // Like every wrapper, this depends on create() having set robotRemote first.
    String result = "";
    if (robotRemote == null) {
        System.out.println("Error in getObjectIdBySeqService(): " + ERROR_NULL_REMOTE);
        return result;
    }
    long startTime = 0;
    if (logging) {
        log("Calling getObjectIdBySeqService(" + _serviceId + ")");
        startTime = System.currentTimeMillis();
    }

    try {
        result = robotRemote.getObjectIdBySeqService(_serviceId);
        
        if (logging) {
            long endTime = System.currentTimeMillis();
            log("Succeeded: getObjectIdBySeqService(" + _serviceId + ")");
            log("Execution time: " + (endTime - startTime) + " ms.");
        }
    } catch (Exception ex) {
        if (logging) {
            log("Failed: getObjectIdBySeqService(" + _serviceId + ")");
        }
        ex.printStackTrace();
    }
    if (logging) {
        log("Return value from getObjectIdBySeqService(" + _serviceId + "): " + result + ".");
    }
	return result;
}



    /**
     * Does the same lookup as initialize(), but takes the provider URL from the caller. It does
     * not call initialize(), so the fixed provider is never contacted. Field initializers run
     * before this body, so logging is already true here.
     */
    public SystemTool(String _provierURL) {
        long startTime = 0;
        if (logging) {
            log("Initializing bean access.");
            startTime = System.currentTimeMillis();
        }
        try {
            // getInitialContext(String) logs a hint and rethrows on failure, so a bad URL ends in
            // the catch below with robotHome left null.
            Object objref = getInitialContext(_provierURL).lookup("ejb/resmaster/system/RobotEJB");
            // Shares the static robotHomeClass cache with initialize(); whichever path runs first
            // stores the class object for the other.
            robotHome = (RobotHome)PortableRemoteObject.narrow(objref, robotHomeClass == null ? (robotHomeClass = classForName("com.talletia.resmaster.system.robot.manager.RobotHome")) : robotHomeClass);
            if (logging) {
                long endTime = System.currentTimeMillis();
                log("Succeeded initializing bean access.");
                log("Execution time: " + (endTime - startTime) + " ms.");
            }
        } catch (Exception ex) {
            if (logging) {
                log("Failed initializing bean access.");
            }
            ex.printStackTrace();
        }
    }

    /**
     * Get a context for the JNDI lookup at the given provider URL.
     */

    private Context getInitialContext(String url)throws Exception {
        Object username = null;
        Object password = null;
        Object providerUrl = null;
        try {
            Properties env = new Properties();
            env.put("java.naming.factory.initial","com.ibm.websphere.naming.WsnInitialContextFactory");
            // The caller's URL is put into the environment as given, with no check on its form.
            env.put("java.naming.provider.url", url);
            if (username != null) {
                env.put(Context.SECURITY_PRINCIPAL, username);
                env.put(Context.SECURITY_CREDENTIALS, (password == null) ? "" : password);
            }
            return new InitialContext(env);
        } catch (Exception e) {
            log("Unable to connect to WebLogic server at " + url);
            log("Please make sure that the server is running.");
            // The original exception is rethrown after the log lines, so the constructor's catch
            // still receives it.
            throw e;
        }
    }
    /**
     * Prefixes each message with "-- " and writes it to standard output. It ignores the logging
     * flag; every caller here checks that flag before calling.
     */
    private void log(String s) {
        // Callers in this class always pass concatenated strings, which are never null, so this
        // branch only serves a direct null argument.
        if (s == null) {
            System.out.println("-- null");
            return;
        }
        // A 120-character message prints "-- ", its first 100 characters and " ...". A message of
        // exactly 100 characters prints whole.
        if (s.length() > MAX_OUTPUT_LINE_LENGTH) {
            System.out.println("-- " + s.substring(0, MAX_OUTPUT_LINE_LENGTH) + " ...");
        } else {
            System.out.println("-- " + s);
        }
    }

    /**
     * Must be assigned by the caller before readLine() is used; nothing in this class sets it.
     */
    public BufferedReader instream;

    /**
     * Returns null both at end of stream and after an IOException, so callers cannot tell the two
     * apart.
     */
    public String readLine() {
        String result = null;
        try {
            result = instream.readLine();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    private void useProcessbuiz() {
    }

    private void useResGetResTypePathTree() {
    }

    private void useRefreshResTypePathTree() {
    }

    // Reverses encrypt(): shifts each character back by the key character, within the printable range 32..126
    private static String decrypt(String _lice) {
        String s = "";
        String ss = "RESMASTER";
        for (int i = 0; i < _lice.length(); i++) {
            int a1 = _lice.charAt(i);
            int a2 = ss.charAt(i % ss.length());
            int a3 = a1 - a2 + 95;
            if (a3 >= 95) {
                a3 = a3 - 95;
            }
            s += String.valueOf( (char) (a3 + 32));

        }
        return s;
    }
    /**
     * Shifts each character by the matching character of a nine-character key and maps the result
     * back into the printable range, so printable ASCII input stays printable.
     */
    private static String encrypt(String _lice) {
        String s = "";
        String ss = "RESMASTER";
        for (int i = 0; i < _lice.length(); i++) {
            int a1 = _lice.charAt(i);
            // i % ss.length() repeats the key every nine characters, so position 9 uses the first
            // key character again.
            int a2 = ss.charAt(i % ss.length());
            // Worked example: 'z' (122) at position 0 with key 'R' (82) gives 122 + 82 - 64 = 140.
            // That is at least 95, so it becomes 45, and the output is char 77, 'M'.
            int a3 = a1 + a2 - 0x40;
            // One subtraction is enough for printable input. The largest case, 126 with key 'T'
            // (84), gives 146, and 146 - 95 = 51 is already below 95.
            if (a3 >= 95) {
                a3 = a3 - 95;
            }
            // Adding 32 moves the 0..94 range back onto printable characters. The string is built
            // by repeated concatenation, one new String per input character.
            s += String.valueOf( (char) (a3 + 32));
        }
        return s;
    }

    /**
     * Writes the text plus a line separator to destFileName, replacing any existing file. It
     * returns false only when the file cannot be opened, because PrintWriter records later write
     * errors instead of throwing them.
     */
    private static boolean writeToFile(String license,
                                       String destFileName)
    {
        try {
            PrintWriter out = new PrintWriter(new FileOutputStream(
                destFileName));
            out.println(license);
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Requires -url; every other flag is optional and enables one step after connecting. Argument
     * errors print a message and return before any connection is tried.
     */
    public static void main(String[] args) {
        // An empty url marks a missing -url flag and is checked after parsing. In the same way, 0
        // for the ids and "" for licence mean that step was not requested.
        String url = "";
        int typeid = 0;
        int viewPathid = 0;
        String processname = null;
        String processparam = null;
        int refreshTopPathTree = 0;
        String licence = "";

        try {
            // Printed only as a usage hint when -url is missing; it is never parsed.
            String arg = "-url iiop://ipaddress:port   -resTypeId  valueOfTypeId  -viewpathid valueOfPathId -processname name -processparam param -refreshTopPathTree id  -licence ip";
            // Each recognised flag consumes the next token through i++. Unknown tokens are skipped
            // one at a time, and a repeated flag keeps its last value.
            for (int i = 0; i < args.length; i++) {
                // Only -url is matched case-sensitively. The other flags use equalsIgnoreCase, so
                // -RESTYPEID is accepted but -URL is not.
                if (args[i].equals("-url")) {
                    // A flag given as the last token makes args[i + 1] throw
                    // ArrayIndexOutOfBoundsException, which the outer catch prints before
                    // returning.
                    url = args[i + 1];
                    i++;
                } else if (args[i].equalsIgnoreCase("-restypeid")) {
                    // A non-numeric value throws NumberFormatException and is handled the same
                    // way, with only its message printed.
                    typeid = Integer.parseInt(args[i + 1]);
                    i++;
                } else if (args[i].equalsIgnoreCase("-viewpathid")) {
                    viewPathid = Integer.parseInt(args[i + 1]);
                    i++;
                } else if (args[i].equalsIgnoreCase("-processname")) {
                    processname = args[i + 1];
                    i++;
                } else if (args[i].equalsIgnoreCase("-processparam")) {
                    processparam = args[i + 1];
                    i++;
                }
                else if (args[i].equalsIgnoreCase("-refreshTopPathTree")) {
                    refreshTopPathTree = Integer.parseInt(args[i + 1]);
                    i++;
                }
                else if (args[i].equalsIgnoreCase("-licence")) {
                    licence = args[i + 1];
                    i++;
                }
            }
            // Prints an error line and the usage string, then returns without connecting.
            if (url.equals("")) {
                System.out.println("命令行参数不正确.正确的形式如下：");
                System.out.println(arg);
                return;
            }


        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            return;
        }
        // The URL constructor does the lookup. A failure there is printed, not thrown, so
        // execution continues into create() even without a home.
        SystemTool ct = new SystemTool(url);

        String ret = null;
        try {
            // create() must run before any wrapper. If it failed, each call below prints the
            // null-remote error and returns "", so the steps report no tree or a blank result
            // instead of stopping.
            ct.create();

            // Needs both ids non-zero, since 0 is the default that means the flag was absent.
            if ( (typeid != 0) && (viewPathid != 0)) {
                String xml = ct.getResTypePathTree(typeid, viewPathid);
                // null is checked as well because the wrapper passes a null server answer through
                // unchanged.
                if (xml == null || xml.equals("")) {
                    System.out.println("没有得到资源树.resTypeId是" + typeid + ",viewPathId是" + viewPathid);
                } else {
                    System.out.println("得到的资源树为 ");
                    System.out.println(xml);
                }
            }

            // Runs only when both -processname and -processparam were given; either one alone is
            // ignored.
            if ( (processname != null) && (processparam != null)) {
                ret = ct.processBuiz(processname, processparam);
                // The three branches separate a null server answer, the "" the wrapper returns on
                // any failure, and real output.
                if (ret == null) {
                    System.out.println("result is null");
                } else if (ret.equals("")) {
                    System.out.println("result is blank string");
                } else {
                    System.out.println("processBuiz return : ");
                    System.out.println(ret);
                }
            }
            System.out.println("refreshId is " + refreshTopPathTree);
            if (refreshTopPathTree != 0) {
                boolean flag = false;
                // Only the value 8841 sets flag. Any other non-zero id falls through to the "id is
                // not correct" message.
                switch (refreshTopPathTree) {
                    case
                        8841:
                        flag = true;
                }
                if (flag) {
                    // Reads the tree for id 8841 with view path id 0 and writes it back with fixed
                    // type and path arguments. If the read failed, TPT is "" (or the server's
                    // "error:" text) and nothing is stored.
                    String TPT = ct.getResTypePathTree(refreshTopPathTree, 0);
                    if (TPT != null && !TPT.equals("") && !TPT.startsWith("error:")) {
                        // The write's answer is kept in ret but never printed, so the wrapper's
                        // own log lines are the only report of how it went.
                        ret = ct.setResTypePathTree(108841, "资源总图的路径8841",
                                                    8841, TPT);
                    } else {
                        System.out.println("没有得到资源树.resTypeId是" + refreshTopPathTree + ",viewPathId是0");
                    }
                }
                else{
                    System.out.println("id is not correct");
                }
            }

            // The licence text is printed, passed through encrypt(), converted to bytes with the
            // platform default charset, passed to Base64.encode, and written to Licence.dat in the
            // working directory.
            if (! (licence.equals(""))) {
                System.out.println(licence);
                // For licence "A", encrypt gives 's' (65 + 82 - 64 = 83, plus 32 = 115), and that
                // single byte is what Base64.encode receives.
                char[] cs = Base64.encode(encrypt(licence).getBytes());
                // writeToFile overwrites any existing file of that name, and its boolean chooses
                // which message is printed.
                if (writeToFile(new String(cs), "Licence.dat")) {
                    System.out.println("成功生成licence文件");
                } else {
                    System.out.println("生成licence文件失败");
                }
            }

        } catch (Exception ce) {
            // Exceptions thrown inside the wrappers never reach this catch, because each wrapper
            // catches its own.
            System.out.println(ce.getMessage());
            ce.printStackTrace();
            return;
        }

    }

    private static final String licenceFileName = "Licence.dat";
    /**
     * Cached RobotHome class shared by all instances. It stays null until classForName first
     * returns.
     */
    static Class robotHomeClass;

    /**
     * Wraps Class.forName and turns a missing class into NoClassDefFoundError. That is an Error,
     * not an Exception, so the catch (Exception) blocks in both constructors do not stop it.
     */
    static Class classForName(String s) {
        Class class_ = null;
        try {
               class_ = Class.forName(s);
              return class_;
        } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
        }
      }
}
