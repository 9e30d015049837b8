/*
 * Declares what the business handler needs from storage: two lookups returning card and content
 * model arrays, and two deletes that can also fail with PUBDAODBUpdateException.
 * MachcardDAOFactory supplies the implementation.
 */
package com.talletia.resmaster.base.pub.machcard.dao;

import com.talletia.resmaster.base.pub.exceptions.PUBDAODBUpdateException;
import com.talletia.resmaster.base.pub.model.MachContentModel;
import com.talletia.resmaster.base.pub.model.MachcardModel;
import com.talletia.resmaster.helpers.DAOSysException;

public interface MachcardDAO {

	//获取机房的MACHCARD
	public MachcardModel [] getMechcards(String specialityId) throws DAOSysException;
	//获取机房的MACHCONTENT
	public MachContentModel [] getMachcontents(String cardId) throws DAOSysException;
	//删除机房的MACHCARD
	public void deleteMachcard(String strObjId) throws PUBDAODBUpdateException, DAOSysException;
	//删除机房的MACHCONTENT
	public void deleteMachContent(String strObjId,String strContentId) throws PUBDAODBUpdateException, DAOSysException;
}
