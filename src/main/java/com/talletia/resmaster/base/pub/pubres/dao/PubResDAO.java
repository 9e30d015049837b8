/*
 * Declares data access on bindings between a public-domain resource and other resources. It covers
 * finding bindings from either end, creating and removing a binding, deleting a public resource
 * and reading bindings from a view.
 */
package com.talletia.resmaster.base.pub.pubres.dao;

import com.talletia.resmaster.base.pub.exceptions.PUBDAOAppException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAODBUpdateException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAOFinderException;
import com.talletia.resmaster.base.pub.model.PubResRelateModel;
import com.talletia.resmaster.helpers.DAOSysException;

public interface PubResDAO {
	/**
	 * In the Oracle implementation, an empty res_type_id asks for bindings of every type.
	 */
	public PubResRelateModel[] QueryBindedRes(String pub_res_id,String pub_res_type_id,String res_type_id)
			throws PUBDAOFinderException, PUBDAOAppException, DAOSysException;

	public void BindPubResToRes(String pub_res_id,String pub_res_type_id,String res_id,String res_type_id)
			throws PUBDAODBUpdateException, PUBDAOAppException, DAOSysException;

	//查找与某个Res绑定的公共域资源类型res_type_id的公共域资源
	public PubResRelateModel[] getBindObject(String pub_res_type_id,String res_id,String res_type_id)
			throws PUBDAOFinderException, PUBDAOAppException, DAOSysException;

	public void UnbindPubResToRes(String pub_res_id,String pub_res_type_id,String res_id,String res_type_id)
			throws PUBDAODBUpdateException, DAOSysException;
	
	/**
	 * Removes a public resource itself rather than one of its bindings.
	 */
	public void DeletePubRes(String pub_res_id,String pub_res_type_id) 
	       throws PUBDAODBUpdateException, DAOSysException;

	public PubResRelateModel[] getBindObjectfromVW(String pub_res_type_id,String pub_res_id)
       throws PUBDAOFinderException, PUBDAOAppException, DAOSysException; 
	
}
