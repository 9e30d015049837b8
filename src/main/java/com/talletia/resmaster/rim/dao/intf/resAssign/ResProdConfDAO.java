/*
 * Declares the data-access contract for resource-assignment product configuration: product groups,
 * product types, range/application records, resource rules, automatic assignment rules, assignment
 * types and product-to-type maps. Most lookups return a String rather than a value object, so
 * callers must parse whatever format the implementation produces. Writes report success as a
 * boolean, except a few that return a ReturnInfoVO or an int. The product-map methods also take a
 * ReturnInfoVO beside their main result.
 */
package com.talletia.resmaster.rim.dao.intf.resAssign;

import com.talletia.resmaster.rim.resAssign.vo.AssignAutoRule;
import com.talletia.resmaster.rim.resAssign.vo.AssignResTypeVO;
import com.talletia.resmaster.rim.resAssign.vo.ProdGroupVO;
import com.talletia.resmaster.rim.resAssign.vo.ProdRelaVO;
import com.talletia.resmaster.rim.resAssign.vo.ProdResRuleVO;
import com.talletia.resmaster.rim.resAssign.vo.ProdTypeVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOprodMap;

import java.util.ArrayList;

/**
 * Carries no storage details. Callers rely only on these signatures, so each implementation
 * decides the SQL, the String formats and what counts as success. getIdNameBySql takes a whole SQL
 * string, so its caller builds the statement.
 */
public interface ResProdConfDAO {

	// 初始化结构
	public String GetInitTree();

	// 查询规则数据
	public String qryRuleInfo(String ruleId, String ruleType);

	// 根据product_id或stand_prod_id查询资源分配产品信息（可能是一条或多条）
	public String qryProdByProdId(String prodId);

	// 查询产品类型表或规则表的最大顺序
	public String qryMaxSeq(String tableName);

	// 根据product_type的name查询资源分配产品类型表信息
	public ProdTypeVO qryProdTypeByName(String name);

	// 根据属性或预分配产品id查询资源产品分组表信息
	public String qryProdGroupByID(String groupID);

	// 根据id查询name
	public String[] getIdNameBySql(String sql);

	// 根据belong_type(预分配规则)查询一个规则表信息
	public ProdResRuleVO qryRuleInfoByRuleID(String ruleID);

	// 根据范围/应用表id查询产品表中指定资源信息
	public String qryAutoRuleByRelaID(String relaId);

	// 检查角色是否存在指定产品类型编码权限
	public String qryProdType(String prodTypeIDstr);

	// 检查角色是否存在指定资源分配类型编码权限
	public String qryResAssignType(String resAssignTypeID);

	// 按消息代码返回消息的内容
	public String getRimWebMsg(String messageCode);

	// 根据方案publish_flag查publish_task表content
	public String qryPolicyContent(String policyName);

	// 新增资源产品分组，新增成功后，将新记录的ID保存在分组对象中
	public boolean addProdGroup(ProdGroupVO prodGroupVO);

	// 新增资源分配产品类型表，新增成功后，将全CODE保存在类型对象中
	public ReturnInfoVO addProdType(ProdTypeVO prodTypeVO);

	// 新增资源分配产品范围表信息
	public boolean addProdRela(ProdRelaVO prodRelaVO);

	// 新增资源分配产品规则表信息，新增成功后，将新记录的ID保存在规则对象中
	public boolean addProdResRule(ProdResRuleVO prodResRuleVO);

	// 新增自动分配规则，新增成功后，将新记录的ID保存在自动分配规则对象中
	public boolean addAssignAutoRule(AssignAutoRule assignAutoRuleVO);

	// 新增资源分配类型表
	public int addResAssignType(AssignResTypeVO assignResTypeVO);

	// 更新资源产品分组
	public boolean updateProdGroup(ProdGroupVO prodGroupVO);

	// 更新资源分配产品类型表
	public boolean updateProdTypeByName(ProdTypeVO prodTypeVO);

	// 更新资源分配规则表
	public boolean updateProdResRule(ProdResRuleVO prodResRuleVO);

	// 更新自动分配规则by id
	public boolean updateAssignAutoRuleByID(AssignAutoRule assignAutoRuleVO);

	// 更新资源分配产品范围表
	public boolean updateProdRela(ProdRelaVO prodRelaVO);
	
	/**
	 * Reports only a boolean, while the matching addResAssignType returns an int. The two results
	 * cannot be handled alike.
	 */
	public boolean updateResAssignType(AssignResTypeVO assignResTypeVO);

	// 删除资源产品分组
	public boolean deleteProdGroupByID(String groupID);

	// 删除资源分配产品类型表
	public boolean deleteProdTypeByName(String name);

	// 删除资源分配规则表
	public boolean deleteProdResRule(String ruleID);

	// 删除自动分配规则by id
	public boolean deleteAssignAutoRule(String ruleID);

	// 删除产品范围应用表
	public boolean deleteProdRela(String prodRelaID);

	// 删除资源分配类型表
	public boolean deleteResAssignType(String id);

	// 判定资源分配产品范围表的唯一性
	public boolean distinctProdRela(String prodRelaID, String name);

	// 判定资源分配产品规则表的唯一性
	public boolean distinctProdResRule(String ruleSeq, String typePara);

	// 判定自动分配规则的唯一性
	public boolean distinctAutoRule(String priority, String winListFlag,
			String objectID);

	// 查询产品与产品类型的对应关系
	public ArrayList qryProdMapList(String prodId, ReturnInfoVO rtnInfoVO);

	// 添加产品与产品类型的对应关系
	public String addProdMap(VOprodMap prodVO, ReturnInfoVO rtnInfoVO);

	// 根据prodTypeMapId删除产品与产品类型的对应关系
	public ReturnInfoVO delProdMap(String prodTypeMapId);
	
	// 更新prodTypeMap对象
	public ReturnInfoVO modiProdMap(VOprodMap prodMap);
	
}
