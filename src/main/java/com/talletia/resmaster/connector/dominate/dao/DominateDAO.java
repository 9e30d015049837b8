package com.talletia.resmaster.connector.dominate.dao;

import com.talletia.resmaster.connector.model.custUserVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ArchiveVO;
import com.talletia.resmaster.logic.dispatch.uniService.dao.vo.CircuitVO;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.exceptions.DBUpdateException;

/**
 * Data access for the Dominate connector: request processing, circuit archiving and undo, and
 * customer and number synchronisation.
 */
public interface DominateDAO {

	/**
	 * Processes a request XML against the default data source.
	 */
	String ProcessBusiness(String sXML) throws DBUpdateException,
			DBFinderException;

	boolean CDMACodeArchive20(String sCodeIDs)throws Exception;
	/**
	 * @param sXML 参数部分XML
	 * @throws Exception
	 */

	String qry_v2_addr(String sXML) throws Exception;
	
	/**
	 * Same as the one-argument form but against the named data source.
	 */
	String ProcessBusiness(String sXML,String sDSName) throws DBUpdateException,
	DBFinderException;
	boolean judge_v3_by_region_no(String region_no) throws Exception;
	/**
	 * Takes an array of customer records plus login details and returns one string array as the
	 * result.
	 */
	String [] syncCustInfo (custUserVO [] custUser,String [] loginInfo);
	boolean updateBillingRelayNo(String billingNo, String relayNo);
	/**
	 * 通过传入的电路编号获得该电路对应的信息
	 * @param circuitNo	业务主题(电路编号)
	 * @param isArchive	是否从归档数据中获取(判断操作后对应的数据)
	 * @param operate	标识当前操作
	 * @return	查询到的电路信息
	 */
	public CircuitVO getPortTermAndOpration(String circuitNo,boolean isArchive,String operate);
	/**
	 * 通过传入的电路编号获取该电路对应的历史信息
	 * @param circuitNo	电路编号
	 * @param isActive	是否获取当前有效数据
	 * @return	查询到的电路信息
	 */
	public CircuitVO getPortTermHis(String circuitNo,boolean isUndoArchive,
			boolean isActive);
	
	/**
	 * 电路归档
	 * @param circuitNo	电路编号
	 * @param istodo	标识当前的操作
	 * @param operode	当前操作 如：INSTTODO,INSTARCHIVE
	 * @param archive	归档传入信息
	 * @param returnInfo	归档后返回信息
	 */
	public void instArchiveForCircuit(String circuitNo,String istodo,
			String operode, ArchiveVO archive, ReturnInfoVO returnInfo);
	
	/**
	 * @param circuitNo	电路编号
	 * @param istodo	标识当前的操作
	 * @param operode	当前操作 如：INSTTODO,INSTARCHIVE	
	 * @param archive	归档传入信息
	 * @param returnInfo	归档后返回信息
	 */
	public void instUndo(String circuitNo,String istodo,String operode,
			String newCircuitNo,ArchiveVO archive, ReturnInfoVO returnInfo);
	
	
	/**
	 * Sets the unicom number on the port term identified by id and code; returns whether it
	 * succeeded.
	 */
	public boolean updateCircuitUnicomNo(int portTermId,String portTermCode,String unicomNo);
}
