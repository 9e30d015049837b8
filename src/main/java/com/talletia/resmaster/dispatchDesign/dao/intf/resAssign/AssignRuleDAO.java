package com.talletia.resmaster.dispatchDesign.dao.intf.resAssign;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.ProdRelaVO;

import java.util.ArrayList;

/**
 * 资源分配规则相关接口
 */
public interface AssignRuleDAO {
	
	/**
	 * 根据产品ID查询该产品的关联关系
	 * @param action
	 * @param resTypes
	 * @return
	 */
	public ProdRelaVO qryProdRelaByProd(String action,ArrayList resTypes); 
	
	/**
	 * 根据产品ID，资源类型ID查询该产品下的该类资源使用优先级规则
	 * @param action
	 * @param resTypeID
	 * @return
	 */
	public ArrayList qryProdResRule(String action,String resTypeID);
	
}
