/*
 * Declares two state changes, keyed by servNbrId or prodId, each returning a boolean.
 */
package com.talletia.resmaster.rim.dao.intf.resAssign;

public interface AssignDAOIntf {

	public boolean modServNbrState(String servNbrId, String state);

	public boolean modServNbrRelaState(String prodId, String state);

}
