package com.talletia.resmaster.dispatchDesign.dao.intf.resAssign;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;

/**
 * Covers a version feature lookup and product ID mapping. getVerFunctionOut takes no Connection
 * parameters, unlike AssignPubDAO.getVerFunction.
 */
public interface ProjectConfDAO {
	
	/**
	 * 取得指定特性功能信息。
	 * @param p_verId
	 * @param p_funcId
	 * @param p_info
	 * @return String
	 */
	public String getVerFunctionOut(String p_verId,String p_funcId,ReturnInfoVO p_info);
	
	/**
	 * 根据不同产品的配合情况，产品ID在此处做匹配处理。
	 * @param p_prodId
	 * @param p_returnInfo
	 */
	public String mapInputProdId(String p_prodId,ReturnInfoVO p_returnInfo);
}
