package com.talletia.resmaster.dispatchDesign.dao.intf.resAssign;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.AssignAutoRule;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.AssignResTypeVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ProdGroupVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ProdRelaVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ProdResRuleVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ProdTypeVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;

/**
 * 此接口用于实现产品资源配置相关
 */
public interface ResProdConfDAO
{
	/**
	 * 查询全部信息，为构建树服务
	 * @return
	 */
	public String GetInitTree();
	/**
	 * 根据产品ID和资源ID查询规则信息
	 * @param prodID
	 * @param resTypeID
	 * @return
	 */
	public String qryRuleInfo(String prodID,String resTypeID);
	
	/**
	 * 根据prodID查询产品信息
	 * @param prodID
	 * @return
	 */
	public String qryProdByProdId(String prodID);
	
	/**
	 * 得到当前表最大序列号
	 * @param tableName
	 * @return
	 */
	public String qryMaxSeq(String tableName);
	
	/**
	 * 根据产品类别ID查询产品类别信息
	 * @param prodTypeName
	 * @return 产品类别VO
	 */
	public ProdTypeVO qryProdTypeByName(String prodTypeName);
	
	/**
	 * 根据产品组ID查询产品组信息
	 * @param groupID
	 * @return
	 */
	public String qryProdGroupByID(String groupID);
	
	/**
	 * 根据产品组名称和父ID查询产品组信息
	 * @param sql
	 * @return
	 */
	public String[] getIdNameBySql(String sql);
	
	/**
	 * 根据规则ID查询资源规则信息
	 * @param ruleID
	 * @return
	 */
	public ProdResRuleVO qryRuleInfoByRuleID(String ruleID);
	
	/**
	 * 根据规则关联表ID查询对应的规则
	 * @param relaID
	 * @return
	 */
	public String qryAutoRuleByRelaID(String relaID);
	
	/**
	 * 查询电路产品类型
	 * @param prodID
	 * @return
	 */
	public String qryProdType(String prodID);
	
	/**
	 * 查询电路资源类型
	 * @param resTypeID
	 * @return
	 */
	public String qryResAssignType(String resTypeID);
	
	/**
	 * 得到web注入的消息
	 * @param msgID
	 * @return
	 */
	public String getRimWebMsg(String msgID);
	
	/**
	 * 由自动规则得到自动释放规则
	 * @param prodID
	 * @return
	 */
	public String qryPolicyContent(String prodID);
	
	/**
	 * 增加产品组
	 * @param prodGroup
	 * @return
	 */
	public boolean addProdGroup(ProdGroupVO prodGroup);
	
	/**
	 * 增加电路产品类型
	 * @param prodType
	 * @return
	 */
	public ReturnInfoVO addProdType(ProdTypeVO prodType);
	
	/**
	 * 增加产品关系
	 * @param prodRela
	 * @return
	 */
	public boolean addProdRela(ProdRelaVO prodRela);
	
	/**
	 * 增加资源产品分配关系
	 * @param prodResRule
	 * @return
	 */
	public boolean addProdResRule(ProdResRuleVO prodResRule);
	
	/**
	 * 增加自动分配规则
	 * @param autoRule
	 * @return
	 */
	public boolean addAssignAutoRule(AssignAutoRule autoRule);
	
	/**
	 * 增加电路资源种类
	 * @param resAssignType
	 * @return
	 */
	public int addResAssignType(AssignResTypeVO resAssignType);
	
	/**
	 * 修改产品组
	 * @param prodGroup
	 * @return
	 */
	public boolean updateProdGroup(ProdGroupVO prodGroup);
	
	/**
	 * 修改产品类别
	 * @param prodType
	 * @return
	 */
	public boolean updateProdTypeByName(ProdTypeVO prodType);
	
	/**
	 * 修改资源产品分配关系
	 * @param prodResRule
	 * @return
	 */
	public boolean updateProdResRule(ProdResRuleVO prodResRule);
	
	/**
	 * 修改自动分配规则
	 * @param autoRule
	 * @return
	 */
	public boolean updateAssignAutoRuleByID(AssignAutoRule autoRule);
	
	/**
	 * 修改产品关系
	 * @param prodRela
	 * @return
	 */
	public boolean updateProdRela(ProdRelaVO prodRela);
	
	/**
	 * 修改电兰资源类型
	 * @param resAssignType
	 * @return
	 */
	public boolean updateResAssignType(AssignResTypeVO resAssignType);

	/**
	 * 根据产品组ID删除产品组
	 * @param groupID
	 * @return
	 */
	public boolean deleteProdGroupByID(String groupID);
	
	/**
	 * 根据产品类别删除产品
	 * @param prodTypeName
	 * @return
	 */
	public boolean deleteProdTypeByName(String prodTypeName);
	
	/**
	 * 根据规则ID删除规则资源
	 * @param ruleID
	 * @return
	 */
	public boolean deleteProdResRule(String ruleID);
	
	/**
	 * 根据自动分配规则ID删除自动规则
	 * @param autoRuleID
	 * @return
	 */
	public boolean deleteAssignAutoRule(String autoRuleID);
	
	/**
	 * 根据产品关系ID删除产品关系
	 * @param ruleID
	 * @return
	 */
	public boolean deleteProdRela(String ruleID);
	
	/**
	 * 根据电路资源ID删除电路资源类型
	 * @param resTypeID
	 * @return
	 */
	public boolean deleteResAssignType(String resTypeID);
	
	/**
	 * 增加页面修改后判断是否重复
	 * @param relaID
	 * @param ruleType
	 * @return
	 */
	public boolean distinctProdRela(String relaID,String ruleType);
	
	/**
	 * 判断是否重复
	 * @param prodID
	 * @param ruleType
	 * @return
	 */
	public boolean distinctProdResRule(String prodID,String ruleType);
	
	/**
	 * 判断是否重复
	 * @param autoRuleID
	 * @param similarRuleID
	 * @param ruleNum
	 * @return
	 */
	public boolean distinctAutoRule(String autoRuleID,String similarRuleID,String ruleNum);
}
