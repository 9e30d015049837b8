/*
 * Pairs each entry of one string array with the entry at the same index in a second array and, for
 * each pair, asks a TransTSDAO from DatabaseUtil to rebind or unbind a port, stopping at the first
 * pair that fails. The arrays are kept as lists in instance fields that each call overwrites. The
 * logger is named from a Class looked up once through class$ and cached in a static field.
 */
package com.talletia.resmaster.logic.service.core;

import com.talletia.resmaster.logic.service.dao.TransTSDAO;
import com.talletia.resmaster.logic.service.exception.ApplicationException;
import com.talletia.resmaster.logic.service.util.DatabaseUtil;
import com.talletia.resmaster.logic.service.util.TextUtil;

import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

public class TSOperationCore {
    private Logger log;
    /**
     * Set by the array constructor and replaced on each operateTSPortRelation call; Arrays.asList
     * gives lists backed by the passed arrays.
     */
    private List TSList;
    private List PortList;

    public TSOperationCore() {
        // The static cache means Class.forName runs only while the field is still null; later
        // constructions reuse the cached Class.
        this.log = Logger.getLogger((tsOperationCoreClass == null) ? (tsOperationCoreClass = class$("com.talletia.resmaster.logic.service.core.TSOperationCore")) : tsOperationCoreClass);
    }

    public TSOperationCore(String[] TSId, String[] PortId) {
        // Arrays.asList throws NullPointerException for a null array.
        this.TSList = Arrays.asList(TSId);
        this.PortList = Arrays.asList(PortId);
        this.log = Logger.getLogger((tsOperationCoreClass == null) ? (tsOperationCoreClass = class$("com.talletia.resmaster.logic.service.core.TSOperationCore")) : tsOperationCoreClass);
    }

    /**
     * An opertype of 0 rebinds each pair, and any other value unbinds, passing group through. The
     * result is true only if every pair succeeds, and empty arrays give true without any DAO call.
     */
    public boolean operateTSPortRelation(int opertype, String[] tsnums, String[] pos, boolean group) throws ApplicationException {
        // Only opertype and group are logged; the arrays are not written out.
        log.info("Invoke com.talletia.resmaster.logic.service.core.TSOperationCore.operateTSPortRelation(" +
                 opertype + ",MENU,MENU," + group + ")");
        // tsnums[i] is paired with pos[i], so both arrays must have the same length; otherwise
        // nothing is changed and false is returned.
        if (tsnums.length != pos.length) {
            TextUtil.print("Major:\t[Ts number is different from port number,fail operation]");
            return false;
        }

        boolean RESULT = true;
        int i;
        TransTSDAO dao = null;
        this.TSList = null;
        this.PortList = null;
        this.TSList = Arrays.asList(tsnums);
        this.PortList = Arrays.asList(pos);

        try {
			if (opertype == 0) {
			    for ( i = 0; i < this.TSList.size(); ++i) {
			        // A DAO instance is fetched again for each pair.
			        dao = (TransTSDAO) DatabaseUtil.getDAOInstance("Trans_TS");
			        RESULT = dao.rebindPort((String) this.TSList.get(i), (String) this.PortList.get(i));
			        // A false result ends the loop. Pairs handled before it are not undone by this
			        // method.
			        if (!(RESULT)) {
			            TextUtil.print(
			                    "Major:\t[Fai to operate <TransTSDAO.rebindPort(" +
			                    (String) this.TSList.get(i) +
			                    "," + (String) this.PortList.get(i) + ")>]");
			            return RESULT;
			        }
			    }
			} else {
			    for ( i = 0; i < this.TSList.size(); ++i) {
			        dao = (TransTSDAO) DatabaseUtil.getDAOInstance("Trans_TS");
			        RESULT = dao.unbingPort((String) this.TSList.get(i), (String) this.PortList.get(i), group);
			        if (!(RESULT)) {
			            TextUtil.print(
			                    "Major:\t[Fail to operate <TransTSDAO.unbindPort(" +
			                    (String) this.TSList.get(i) +
			                    "," + (String) this.PortList.get(i) + "," + group +
			                    ")>]");
			            return RESULT;
			        }
			    }
			}
		} catch (Exception e) {
			// Any exception, including one from the DAO lookup, is printed and turns into false.
			e.printStackTrace();
			return false;
		} finally {
            // Runs on every exit, early returns included, and logs the current RESULT.
            this.log.info("Invoke over,and result is:");
            this.log.info(Boolean.toString(RESULT));
		}
        return RESULT;

    }

    /**
     * main方法。
     *
     * @param args String[]
     */
    public static void main(String[] args) {
    }

    /**
     * Lazily filled by the constructors so that the Class lookup happens once.
     */
    static Class tsOperationCoreClass = null;
    
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, so callers have no checked exception
     * to handle.
     */
    static Class class$(String className)
    {
    	Class cl = null;
		try {
			cl = Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());

		}
    	return cl;
    }
    
    
}
