/*
 * Service layer for resource-product configuration: every public method goes through one
 * ResProdConfDAO obtained in the constructor. Most methods pass their arguments straight to the
 * DAO. A few add logic of their own. GetOptionToSelect builds the SQL for dropdown lists.
 * qryMaxSeq turns a sequence type into a prefixed ID, which addProdRela, addProdResRule and
 * addAssignAutoRule write into the VO before inserting it. addProdTypeAndRela looks up or inserts
 * a product type and then inserts a relation for it. The product-map methods report status through
 * ReturnInfoVO, and qryProdMapList appends that status as a trailing array element.
 */
package com.talletia.resmaster.rim.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.ResProdConfDAO;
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
 * 资源产品配置Service层
 */
public class ResProdConf {

    /**
     * Shared by every method in the class and assigned only in the constructor; the null checks in
     * the product-map methods guard against the factory returning no DAO.
     */
    ResProdConfDAO resProdDao = null;

    public ResProdConf() {
        // The DAO comes from the factory with type 1, and every query and update below goes
        // through the instance obtained here.
        resProdDao = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO();
    }

    /**
     * 查询资源产品配置树信息
     * @return
     */
    public String GetInitConfTree() {
        return resProdDao.GetInitTree();
    }

    /**
     * 查询资源产品关联规则信息
     * @return
     */
    public String qryRuleInfo(String ruleID, String resType) {
        return resProdDao.qryRuleInfo(ruleID, resType);
    }

    /**
     * 查询产品配置信息
     *
     * @param prodRelaID
     * @return
     */
    public String qryProdByProdId(String prodRelaID) {
        return resProdDao.qryProdByProdId(prodRelaID);
    }

    /**
     * 查询产品资源配置规则信息
     *
     * @param ruleID
     * @return
     */
    public ProdResRuleVO qryRuleInfoByRuleID(String ruleID) {
        return resProdDao.qryRuleInfoByRuleID(ruleID);
    }

    /**
     * 查询策略规则信息
     *
     * @param ruleID
     * @return
     */
    public String qryPolicyContent(String ruleID) {
        return resProdDao.qryPolicyContent(ruleID);
    }

    /**
     * 查询分配资源类型
     *
     * @param policyID
     * @return
     */
    public String qryResAssignType(String policyID) {
        return resProdDao.qryResAssignType(policyID);
    }

    /**
     * 根据产品关系ID查询自动行为规则
     *
     * @param prodRelaID
     * @return
     */
    public String qryAutoRuleByRelaID(String prodRelaID) {
        return resProdDao.qryAutoRuleByRelaID(prodRelaID);
    }

    /**
     * 查询产品类型
     *
     * @param prodType
     * @return
     */
    public String qryProdType(String prodType) {
        return resProdDao.qryProdType(prodType);
    }

    /**
     * 获取下拉列表框选项
     */
    public String[] GetOptionToSelect(String type, String regionID) {

        String sqlStmt = "";
        // Picks a fixed query by option type. Each query aliases its columns to id and name, so
        // getIdNameBySql reads all of them the same way. type must not be null, because
        // equalsIgnoreCase is called on it.
        if (type.equalsIgnoreCase("res_assign_type")) { //分配资源类型      
            sqlStmt = "select res_assign_type as id,res_assign_type_desc as name from asn_assign_res_type where delete_state='0'";
            return resProdDao.getIdNameBySql(sqlStmt);
        } else if (type.equalsIgnoreCase("areacode")) { //本地网
            sqlStmt = "select regioncode as name ,regioncode as id from code_regioncode where delete_state='0'";
            return resProdDao.getIdNameBySql(sqlStmt);
        } else if (type.equalsIgnoreCase("prod_type")) { //产品类型
            sqlStmt = "select prod_type_id as id,prod_type_desc as name from asn_prod_type where delete_state='0'";
            return resProdDao.getIdNameBySql(sqlStmt);
        } else if (type.equalsIgnoreCase("assign_type")) { //可分配的资源类型
            sqlStmt = "select res_type_id as id,res_type as name from pub_res_type where delete_state='0' and res_type_id in ('832','2422','2415','2800','2813','6000','6001','6039')";
            return resProdDao.getIdNameBySql(sqlStmt);
        } else if (type.equalsIgnoreCase("port_opr_type")) { //端口操作类型,只查询2813
            sqlStmt = "select a.port_opr_type_id id,a.port_opr_type name from rme_opr_port_type a where a.res_type_id=2813 ";
            return resProdDao.getIdNameBySql(sqlStmt);
        } else if (type.equalsIgnoreCase("stationByRegion")) { //获取该地区下面的局站
            // regionID is escaped before it is placed between the quotes of the SQL literal.
            sqlStmt = new StringBuffer().append("select station_id id, station_no name from spc_station ")
                    .append("where region_id='").append(escapeSql(regionID)).append("' and delete_state='0' ").toString();
            return resProdDao.getIdNameBySql(sqlStmt);
        } else if (type.compareTo("prod_code") == 0) {
            sqlStmt = new StringBuffer().append("select prod_type_id as id, prod_code as name from asn_prod_type ")
                    .append("where prod_type_id='").append(escapeSql(regionID)).append("' ").toString();
            return resProdDao.getIdNameBySql(sqlStmt);
        }
        // Any type not matched above yields null, not an empty array.
        return null;
    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String escapeSql(String value) {
        // Doubling each single quote keeps the value inside the surrounding quoted literal; for
        // example a'b becomes a''b. A null value stays null, and StringBuffer.append then writes
        // the text null into the SQL.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 获取错误信息
     *
     * @param rtnCode 出错代码
     * @return
     */
    public String getRimWebMsg(String rtnCode) {
        return resProdDao.getRimWebMsg(rtnCode);
    }

    /**
     * Maps sequence types 1 to 5 to a database sequence name and a two-letter prefix, then puts
     * the prefix before the value the DAO returns; for example, type 3 with a DAO value of 101
     * yields PR101.
     */
    public String qryMaxSeq(int vSeqType) {
        String strSeqName = "";
        String strPrfixStr = "";
        String strMaxSeq = "";

        switch (vSeqType) {
            case 1:  //产品配置表seq
                strSeqName = "seq_asn_prod_type_prod_type_id";
                strPrfixStr = "PT";
                break;

            case 2:  //产品组配置表seq
                strSeqName = "seq_asn_prod_group_id";
                strPrfixStr = "PG";
                break;

            case 3:  //产品组关系配置表seq
                strSeqName = "seq_asn_prod_rela_id";
                strPrfixStr = "PR";
                break;

            case 4:  //产品配置规则表seq
                strSeqName = "seq_asn_prod_res_rule_id";
                strPrfixStr = "RU";
                break;

            case 5:  //产品行为配置规则表seq
                strSeqName = "seq_asn_assign_auto_rule_id";
                strPrfixStr = "AT";
                break;
            default:
                break;
        }
        System.out.println(new StringBuffer().append("指定的序列：").append(strSeqName).toString());

        // The DAO's text is used as-is after the prefix, with no padding or formatting.
        strMaxSeq = resProdDao.qryMaxSeq(strSeqName);
        return new StringBuffer().append(strPrfixStr).append(strMaxSeq).toString();
    }

    /**
     * 添加产品组配置
     *
     * @param vProdGroup
     * @return
     */
    public boolean addProdGroup(ProdGroupVO vProdGroup) {
        return resProdDao.addProdGroup(vProdGroup);
    }

    /**
     * 添加产品类型配置
     *
     * @param prodType
     * @return
     */
    public ReturnInfoVO addProdType(ProdTypeVO prodType) {
        // The type ID is taken from the product code, so types added here hold the same value in
        // both fields.
        prodType.setProdTypeID(prodType.getProdCode());
        return resProdDao.addProdType(prodType);
    }

    /**
     * 添加产品关系配置
     *
     * @param vProdRela
     * @return
     */
    public boolean addProdRela(ProdRelaVO vProdRela) {
        // The relation ID comes from sequence type 3 (PR prefix) and overwrites any ID the caller
        // set.
        vProdRela.setPROD_RELA_ID(qryMaxSeq(3));
        return resProdDao.addProdRela(vProdRela);
    }

    /**
     * 添加分配资源类型
     *
     * @param vResAssignType
     * @return
     */
    public int addResAssignType(AssignResTypeVO vResAssignType) {
        return resProdDao.addResAssignType(vResAssignType);
    }

    /**
     * 同时添加产品类型和产品关系
     * 注：须有prodCode，modifyOP，
     *
     * @param prodType
     * @param prodRelaId
     * @param prodGroupId
     * @return
     */
    public boolean addProdTypeAndRela(ProdTypeVO prodType, String prodRelaId, String prodGroupId) {
        String strProdRelaID = "";
        ProdRelaVO prodRela = new ProdRelaVO();
        ProdTypeVO seProdType = new ProdTypeVO();

        // Looks up the type by code first. A new type is inserted with its code as its ID, and an
        // existing type supplies its stored ID, so the relation gets the ID that is on record. An
        // insert flag of -1 is turned into an exception that carries the DAO message.
        try {
            seProdType = resProdDao.qryProdTypeByName(prodType.getProdCode());
            if (seProdType == null) { // 需要新增产品类型
                //search and insert prodcode
                prodType.setProdTypeID(prodType.getProdCode());
                ReturnInfoVO returnInfoVO = resProdDao.addProdType(prodType);
                if (returnInfoVO.getIReturnFlag() == -1) {
                    throw new Exception(returnInfoVO.getRtnMessage());
                }
            } else {
                System.out.println("exist record");
                prodType.setProdTypeID(seProdType.getProdTypeID());
            }
            // Unlike addProdRela, this method takes the relation ID from the caller instead of
            // generating it with qryMaxSeq.
            prodRela.setPROD_RELA_ID(prodRelaId);
            prodRela.setPROD_TYPE_ID(prodType.getProdTypeID());
            prodRela.setPROD_GROUP_ID(prodGroupId);
            prodRela.setMODIFY_OP(prodType.getModifyOP());
            // A false insert result is raised as a DAOException carrying the RIM_0107 error text,
            // so the first catch handles it.
            if (resProdDao.addProdRela(prodRela) == false) {
                throw new DAOException(RIMDAOFactory.getRimErrorDesc("RIM_0107"));
            }
            return true;

        } catch (DAOException e) {
            // Both catch blocks only print to stdout and fall through to return false, so callers
            // get no message.
            System.out.println(new StringBuffer().append("SQL错误（addProdTypeAndRela）：").append(e.getMessage()).toString());
        } catch (Exception e) {
            System.out.println(new StringBuffer().append("addProdTypeAndRela错误：").append(e.getMessage()).toString());
        }
        return false;
    }

    /**
     * 添加产品资源规则
     *
     * @param vProdResRule
     * @return
     */
    public int addProdResRule(ProdResRuleVO vProdResRule) {
        // Return codes: 0 when the DAO uniqueness check fails for this relation and assign type, 1
        // when the insert fails, 2 on success.
        int isInsert = 0;  //记录是否成功插入

        // 复核唯一性
        boolean boolRule = resProdDao.distinctProdResRule(vProdResRule.getPROD_RELA_ID(), vProdResRule.getRES_ASSIGN_TYPE());
        if (!boolRule) {
            isInsert = 0; 
            return isInsert;
        }
        // The RU-prefixed ID is requested only after the uniqueness check passes, and it
        // overwrites any rule ID already set on the VO.
        vProdResRule.setRULE_ID(qryMaxSeq(4));  //计算出规则id
        if (!resProdDao.addProdResRule(vProdResRule)) {
            isInsert = 1;
            return isInsert;
        }
        isInsert = 2;
        return isInsert;
    }

    /**
     * 添加产品自动行为规则
     *
     * @param vAutoRule
     * @return
     */
    public int addAssignAutoRule(AssignAutoRule vAutoRule) {
        // Uses the same 0/1/2 codes as addProdResRule, but uniqueness is checked over assign type,
        // relation and action together.
        int isInsert = 0;  //记录是否成功插入

        // 复核唯一性
        boolean boolRule = resProdDao.distinctAutoRule(vAutoRule.getResAssignType(), vAutoRule.getProdRelaID(), vAutoRule.getAction());
        if (!boolRule) {
            isInsert = 0;
            return isInsert;
        }

        // The rule ID comes from sequence type 5 (AT prefix) and is requested only after the
        // uniqueness check.
        vAutoRule.setRuleId(qryMaxSeq(5));
        if (!resProdDao.addAssignAutoRule(vAutoRule)) {
            isInsert = 1;
            return isInsert;
        }
        isInsert = 2;
        return isInsert;
    }

    /**
     * 更新产品组配置
     *
     * @param vProdGroup
     * @return
     */
    public boolean updateProdGroup(ProdGroupVO vProdGroup) {
        return resProdDao.updateProdGroup(vProdGroup);
    }

    /**
     * 更新产品配置
     *
     * @param prodType
     * @return
     */
    public boolean updateProdTypeByName(ProdTypeVO prodType) {
        return resProdDao.updateProdTypeByName(prodType);
    }

    /**
     * 更新分配资源类型
     *
     * @param vAssignResType
     * @return
     */
    public boolean updateResAssignType(AssignResTypeVO vAssignResType) {
        return resProdDao.updateResAssignType(vAssignResType);
    }

    /**
     * 更新产品关系配置
     *
     * @param vProdRela
     * @return
     */
    public boolean updateProdRela(ProdRelaVO vProdRela) {
        return resProdDao.updateProdRela(vProdRela);
    }

    /**
     * 更新产品资源规则配置
     *
     * @param vProdResRule
     * @return
     */
    public boolean updateProdResRule(ProdResRuleVO vProdResRule) {
        return resProdDao.updateProdResRule(vProdResRule);
    }

    /**
     * 更新产品自动行为配置
     *
     * @param vAutoRule
     * @return
     */
    public int updateAssignAutoRuleByID(AssignAutoRule vAutoRule) {
        // Returns 1 on failure and 2 on success; 0 is only the starting value, since both branches
        // overwrite it.
        int isUpdate = 0;  //记录是否成功更新
        if (!resProdDao.updateAssignAutoRuleByID(vAutoRule)) {
            isUpdate = 1;
        } else {
            isUpdate = 2;
        }
        return isUpdate;
    }

    /**
     * 根据产品组ID查询数据
     *
     * @param prodGroupID
     * @return
     */
    public String qryProdGroupByID(String prodGroupID) {
        return resProdDao.qryProdGroupByID(prodGroupID);
    }

    /**
     * 删除产品组
     *
     * @param prodGroupID
     * @return
     */
    public boolean deleteProdGroupByID(String prodGroupID) {
        return resProdDao.deleteProdGroupByID(prodGroupID);
    }

    /**
     * 删除产品配置
     *
     * @param prodTypeID
     * @return
     */
    public boolean deleteProdTypeByName(String prodTypeID) {
        return resProdDao.deleteProdTypeByName(prodTypeID);
    }

    /**
     * 删除分配资源配置
     *
     * @param resAssignType
     * @return
     */
    public boolean deleteResAssignType(String resAssignType) {
        return resProdDao.deleteResAssignType(resAssignType);
    }

    /**
     * 删除产品资源规则
     *
     * @param ruleID
     * @return
     */
    public boolean deleteProdResRule(String ruleID) {
        return resProdDao.deleteProdResRule(ruleID);
    }

    /**
     * 删除产品行为规则
     *
     * @param ruleID
     * @return
     */
    public boolean deleteAssignAutoRule(String ruleID) {
        return resProdDao.deleteAssignAutoRule(ruleID);
    }

    /**
     * 删除产品关系
     *
     * @param prodRelaID
     * @return
     */
    public boolean deleteProdRela(String prodRelaID) {
        return resProdDao.deleteProdRela(prodRelaID);
    }

    /**
     * 检查产品关系表唯一性
     *
     * @param prodTypeID
     * @param prodGroupID
     * @return
     */
    public boolean distinctProdRela(String prodTypeID, String prodGroupID) {
        return resProdDao.distinctProdRela(prodTypeID, prodGroupID);
    }

    /**
     * 检查产品资源 规则配置表唯一性
     *
     * @param prodRelaID
     * @param resAssignType
     * @return
     */
    public boolean distinctProdResRule(String prodRelaID, String resAssignType) {
        return resProdDao.distinctProdResRule(prodRelaID, resAssignType);
    }

    /**
     * 检查产品行为  规则配置表唯一性
     *
     * @param resAssignType
     * @param prodRelaID
     * @param action
     * @return
     */
    public boolean distinctAutoRule(String resAssignType, String prodRelaID, String action) {
        return resProdDao.distinctAutoRule(resAssignType, prodRelaID, action);
    }

    public VOprodMap[] qryProdMapList(String prodcode) {
        ArrayList<VOprodMap> list = new ArrayList<VOprodMap>();
        VOprodMap mv;
        ReturnInfoVO returnInfoVO = new ReturnInfoVO();
        // The DAO fills returnInfoVO with a flag and message while returning the rows. Without a
        // DAO the list stays empty and only the status record is returned.
        if (resProdDao != null)
            list = resProdDao.qryProdMapList(prodcode, returnInfoVO);
        //在最后一个元素输出int，返回的错误代码
        mv = new VOprodMap();
        // The status travels as a trailing pseudo-record: map_id holds the return flag as text and
        // prod_code holds the message. Callers must read the last element as status, not as a
        // mapping.
        mv.setMap_id(String.valueOf(returnInfoVO.getIReturnFlag()));
        mv.setProd_code(returnInfoVO.getRtnMessage());
        list.add(mv);
        return list.toArray(new VOprodMap[0]);
    }

    public ReturnInfoVO addProdMap(VOprodMap vprodmap) {
        String result = "";
        ReturnInfoVO returnInfoVO = new ReturnInfoVO();
        if (resProdDao != null)
            result = resProdDao.addProdMap(vprodmap, returnInfoVO);
        // On flag 0 the string returned by the DAO becomes the message; for any other flag, the
        // message set by the DAO is kept.
        if (returnInfoVO.getIReturnFlag() == 0)
            returnInfoVO.setRtnMessage(result);

        return returnInfoVO;
    }

    public ReturnInfoVO delProdMap(String map_id) {
        // Returns null when there is no DAO, unlike addProdMap, which always returns a
        // ReturnInfoVO.
        ReturnInfoVO returnInfoVO = null;
        if (resProdDao != null)
            returnInfoVO = resProdDao.delProdMap(map_id);

        return returnInfoVO;
    }

    public ReturnInfoVO modiProdMap(VOprodMap vprodmap) {
        // Like delProdMap, returns null when there is no DAO.
        ReturnInfoVO returnInfoVO = null;
        if (resProdDao != null)
            returnInfoVO = resProdDao.modiProdMap(vprodmap);

        return returnInfoVO;
    }
}
