/*
 * Forwards resource-assignment configuration requests to the ResProdConfDAO. Every method fetches
 * that DAO from RIMDAOFactory.getDAOFactory(1) on each call, so the class keeps no state between
 * calls. Most methods pass their arguments through unchanged. The add methods for relations,
 * resource rules and auto rules first check for duplicates where they need to, then stamp a new
 * prefixed id from qryMaxSeq before inserting. The int-returning add methods share one code set: 0
 * means a duplicate was found, 1 means the insert failed and 2 means success, as main prints.
 */
package com.talletia.resmaster.dispatchDesign.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.ResProdConfDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.AssignAutoRule;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.AssignResTypeVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ProdGroupVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ProdRelaVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ProdResRuleVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ProdTypeVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;

public class ResProdConf
{
  public String GetInitConfTree()
  {
    ResProdConfDAO resProdAccess = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO();
    return resProdAccess.GetInitTree();
  }

  public String qryRuleInfo(String ruleName, String regionCode) {
    ResProdConfDAO resProdAccess = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO();
    return resProdAccess.qryRuleInfo(ruleName, regionCode);
  }

  public String qryProdByProdId(String prodId) {
    ResProdConfDAO resProdAccess = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO();
    return resProdAccess.qryProdByProdId(prodId);
  }

  public ProdResRuleVO qryRuleInfoByRuleID(String ruleId) {
    ResProdConfDAO resProdAccess = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO();
    return resProdAccess.qryRuleInfoByRuleID(ruleId);
  }

  /**
   * The caller supplies the complete query text, which is handed to the DAO as is.
   */
  public String qryPolicyContent(String sql) {
    ResProdConfDAO resProdAccess = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO();
    return resProdAccess.qryPolicyContent(sql);
  }

  public String qryResAssignType(String resType)
  {
    ResProdConfDAO resProdAccess = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO();
    return resProdAccess.qryResAssignType(resType);
  }

  public String qryAutoRuleByRelaID(String condition)
  {
    ResProdConfDAO resProdAccess = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO();
    return resProdAccess.qryAutoRuleByRelaID(condition);
  }

  public String qryProdType(String condition)
  {
    ResProdConfDAO resProdAccess = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO();
    return resProdAccess.qryProdType(condition);
  }

  /**
   * Maps a selection-list name, compared case-insensitively, to a fixed id/name query and returns
   * the DAO's result; any unrecognised option returns null. option must not be null because
   * equalsIgnoreCase is called on it, and regionCode is read only by the stationByRegion branch.
   */
  public String[] GetOptionToSelect(String option, String regionCode)
  {
    String sqlId = "";
    if(option.equalsIgnoreCase("res_assign_type")){
      sqlId = "select res_assign_type as id,res_assign_type_desc as name from asn_assign_res_type where delete_state='0'";
      return RIMDAOFactory.getDAOFactory(1).getResProdConfDAO().getIdNameBySql(sqlId);
    }
    else if (option.equalsIgnoreCase("areacode"))
    {
      sqlId = "select regioncode as name ,regioncode as id from code_regioncode where delete_state='0'";
      return RIMDAOFactory.getDAOFactory(1).getResProdConfDAO().getIdNameBySql(sqlId);
    }
    else if (option.equalsIgnoreCase("prod_type"))
    {
      sqlId = "select prod_type_id as id,prod_type_desc as name from asn_prod_type where delete_state='0'";
      return RIMDAOFactory.getDAOFactory(1).getResProdConfDAO().getIdNameBySql(sqlId);
    }
    else if (option.equalsIgnoreCase("assign_type"))
    {
      // Restricted to a fixed set of resource type ids rather than every undeleted type.
      sqlId = "select res_type_id as id,res_type as name from pub_res_type where delete_state='0' and res_type_id in ('832','2422','2415','2800','2813','6000','6001','6039')";
      return RIMDAOFactory.getDAOFactory(1).getResProdConfDAO().getIdNameBySql(sqlId);
    }
    else if (option.equalsIgnoreCase("port_opr_type"))
    {
      // Port operation types are read only for resource type 2813.
      sqlId = "select a.port_opr_type_id id,a.port_opr_type name from rme_opr_port_type a where a.res_type_id=2813 ";
      return RIMDAOFactory.getDAOFactory(1).getResProdConfDAO().getIdNameBySql(sqlId);
    }
    else if (option.equalsIgnoreCase("stationByRegion"))
    {
      StringBuffer sb = new StringBuffer();

      sb.append("select station_id id, station_no name ");
      sb.append("from spc_station ");
      // The region id is spliced into the statement as a quoted literal; a null regionCode makes
      // StringBuffer append the text null between the quotes.
      sb.append("where region_id='");
      // quotes are doubled so the value stays inside the SQL literal
      sb.append(regionCode == null ? null : regionCode.replace("'", "''")).append("' ");
      sb.append("and delete_state='0' ");
      return RIMDAOFactory.getDAOFactory(1).getResProdConfDAO().getIdNameBySql(sb.toString());
    }
    return null;
  }

  public String getRimWebMsg(String msgId)
  {
    return RIMDAOFactory.getDAOFactory(1).getResProdConfDAO().getRimWebMsg(msgId);
  }

  /**
   * Builds a new business id from a sequence name and a two-letter prefix chosen by record kind (1
   * product type, 2 group, 3 relation, 4 resource rule, 5 auto rule), then concatenates the prefix
   * with the DAO's value for that sequence. For example, type 3 with a sequence value of 17 gives
   * PR17. Any other type leaves key and prefix as empty strings and still queries the DAO.
   */
  public String qryMaxSeq(int type)
  {
    String asnMaxSeqKey = "";
    String codePrefix = "";
    String seqMaxVal = "";

    switch (type) {
    case 1:
      asnMaxSeqKey = "seq_asn_prod_type_prod_type_id";
      codePrefix = "PT";

      break;
    case 2:
      asnMaxSeqKey = "seq_asn_prod_group_id";
      codePrefix = "PG";

      break;
    case 3:
      asnMaxSeqKey = "seq_asn_prod_rela_id";
      codePrefix = "PR";

      break;
    case 4:
      asnMaxSeqKey = "seq_asn_prod_res_rule_id";
      codePrefix = "RU";

      break;
    case 5:
      asnMaxSeqKey = "seq_asn_assign_auto_rule_id";
      codePrefix = "AT";
    }

    System.out.println("指定的序列：" + asnMaxSeqKey);
    seqMaxVal = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO().qryMaxSeq(asnMaxSeqKey);

    // Plain string concatenation, so a null sequence value would yield the prefix followed by the
    // text null.
    return codePrefix + seqMaxVal;
  }

  public boolean addProdGroup(ProdGroupVO theProdGroup)
  {
    ResProdConfDAO resProdAccess = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO();
    return resProdAccess.addProdGroup(theProdGroup);
  }

  /**
   * The product type id is set to the product code itself rather than a sequence value, so types
   * with the same code get the same id.
   */
  public ReturnInfoVO addProdType(ProdTypeVO theProdType)
  {
    theProdType.setProdTypeID(theProdType.getProdCode());

    ResProdConfDAO resProdAccess = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO();
    return resProdAccess.addProdType(theProdType);
  }

  /**
   * Any id already on theProdRela is overwritten with a freshly generated PR id before the insert;
   * unlike the rule add methods, no duplicate check is made here.
   */
  public boolean addProdRela(ProdRelaVO theProdRela)
  {
    theProdRela.setPROD_RELA_ID(qryMaxSeq(3));

    ResProdConfDAO resProdAccess = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO();
    return resProdAccess.addProdRela(theProdRela);
  }

  public int addResAssignType(AssignResTypeVO theResAssignType)
  {
    ResProdConfDAO resProdAccess = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO();
    return resProdAccess.addResAssignType(theResAssignType);
  }

  /**
   * Links a product type to a group, creating the type first when none exists with that code. The
   * type is looked up by its prod code: a missing type is inserted with its code as id, and an
   * existing type's id is copied onto theProdType. A relation using the caller-supplied index as
   * its id is then inserted. Errors are caught and printed, so the method never throws and returns
   * true only when the relation insert succeeded; a type created here stays in place if that later
   * insert fails.
   */
  public boolean addProdTypeAndRela(ProdTypeVO theProdType, String index, String group_ID)
  {
    ReturnInfoVO rtnVal = null;
    boolean rtnBoo = false;
    ProdRelaVO relaVO = new ProdRelaVO();
    ProdTypeVO typeVO = new ProdTypeVO();
    try {
      typeVO = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO().qryProdTypeByName(theProdType.getProdCode());
      if (typeVO == null) {
        theProdType.setProdTypeID(theProdType.getProdCode());
        rtnVal = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO().addProdType(theProdType);
        // A flag of -1 marks a failed type insert; raising it skips the relation insert and leaves
        // rtnBoo false.
        if (rtnVal.getIReturnFlag() == -1) {
          throw new Exception(rtnVal.getRtnMessage());
        }
      } else {
        System.out.println("exist record");
        theProdType.setProdTypeID(typeVO.getProdTypeID());
      }

      relaVO.setPROD_RELA_ID(index);
      relaVO.setPROD_TYPE_ID(theProdType.getProdTypeID());
      relaVO.setPROD_GROUP_ID(group_ID);
      relaVO.setMODIFY_OP(theProdType.getModifyOP());
      rtnBoo = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO().addProdRela(relaVO);
      // A false result becomes a DAOException carrying the RIM_0107 message, which the catch below
      // only prints.
      if (!rtnBoo)
        throw new DAOException(RIMDAOFactory.getRimErrorDesc("RIM_0107"));
    }
    catch (DAOException e)
    {
      System.out.println("SQL错误（addProdTypeAndRela）：" + e.getMessage());
    }
    catch (Exception e) {
      System.out.println("addProdTypeAndRela错误：" + e.getMessage());
    }

    return rtnBoo;
  }

  /**
   * Nothing is written unless distinctProdResRule returns true for this relation and assign type;
   * otherwise 0 comes back before a rule id is taken from the sequence.
   */
  public int addProdResRule(ProdResRuleVO theProdResRuleVO)
  {
    int rtnFlag = 0;
    ResProdConfDAO resProdAccess = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO();
    if (!resProdAccess.distinctProdResRule(theProdResRuleVO.getPROD_RELA_ID(), theProdResRuleVO.getRES_ASSIGN_TYPE()))
    {
      return rtnFlag;
    }

    // The RU id is generated only after the duplicate check passes.
    theProdResRuleVO.setRULE_ID(qryMaxSeq(4));

    rtnFlag = resProdAccess.addProdResRule(theProdResRuleVO) ? 2 : 1;
    return rtnFlag;
  }

  /**
   * Same flow as addProdResRule, with the duplicate check on the assign type, relation and action
   * together and an AT-prefixed id.
   */
  public int addAssignAutoRule(AssignAutoRule theAssignAutoRule)
  {
    int rtnFlag = 0;
    ResProdConfDAO resProdAccess = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO();
    if (!resProdAccess.distinctAutoRule(theAssignAutoRule.getResAssignType(), theAssignAutoRule.getProdRelaID(), theAssignAutoRule.getAction())) {
      return rtnFlag;
    }

    theAssignAutoRule.setRuleId(qryMaxSeq(5));

    rtnFlag = resProdAccess.addAssignAutoRule(theAssignAutoRule) ? 2 : 1;
    return rtnFlag;
  }

  public boolean updateProdGroup(ProdGroupVO theProdGroup)
  {
    ResProdConfDAO resProdAccess = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO();
    return resProdAccess.updateProdGroup(theProdGroup);
  }

  public boolean updateProdTypeByName(ProdTypeVO theProdType)
  {
    ResProdConfDAO resProdAccess = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO();
    return resProdAccess.updateProdTypeByName(theProdType);
  }

  public boolean updateResAssignType(AssignResTypeVO theAssignResTypeVO)
  {
    ResProdConfDAO resProdAccess = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO();
    return resProdAccess.updateResAssignType(theAssignResTypeVO);
  }

  public boolean updateProdRela(ProdRelaVO theProdRela)
  {
    ResProdConfDAO resProdAccess = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO();
    return resProdAccess.updateProdRela(theProdRela);
  }

  public boolean updateProdResRule(ProdResRuleVO theProdResRuleVO)
  {
    ResProdConfDAO resProdAccess = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO();
    return resProdAccess.updateProdResRule(theProdResRuleVO);
  }

  /**
   * Maps the DAO's boolean onto the 1 and 2 codes of the add methods; no 0 is possible because no
   * duplicate check is made.
   */
  public int updateAssignAutoRuleByID(AssignAutoRule theAssignAutoRule)
  {
    ResProdConfDAO resProdAccess = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO();
    return resProdAccess.updateAssignAutoRuleByID(theAssignAutoRule) ? 2 : 1;
  }

  public String qryProdGroupByID(String deleteProdGroupId)
  {
    ResProdConfDAO asnAssignTypeAccess = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO();
    return asnAssignTypeAccess.qryProdGroupByID(deleteProdGroupId);
  }

  public boolean deleteProdGroupByID(String deleteProdGroupId)
  {
    ResProdConfDAO asnAssignTypeAccess = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO();
    return asnAssignTypeAccess.deleteProdGroupByID(deleteProdGroupId);
  }

  public boolean deleteProdTypeByName(String deleteProdGroupId)
  {
    ResProdConfDAO asnAssignTypeAccess = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO();
    return asnAssignTypeAccess.deleteProdTypeByName(deleteProdGroupId);
  }

  public boolean deleteResAssignType(String deleteResAssignType)
  {
    ResProdConfDAO asnAssignTypeAccess = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO();
    return asnAssignTypeAccess.deleteResAssignType(deleteResAssignType);
  }

  public boolean deleteProdResRule(String ruleId)
  {
    ResProdConfDAO asnAssignTypeAccess = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO();
    return asnAssignTypeAccess.deleteProdResRule(ruleId);
  }

  public boolean deleteAssignAutoRule(String ruleId)
  {
    ResProdConfDAO asnAssignTypeAccess = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO();
    return asnAssignTypeAccess.deleteAssignAutoRule(ruleId);
  }

  public boolean deleteProdRela(String ruleId)
  {
    ResProdConfDAO asnAssignTypeAccess = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO();
    return asnAssignTypeAccess.deleteProdRela(ruleId);
  }

  /**
   * addProdRela does not call this check, so a type/group pair is only screened when a caller
   * invokes it first.
   */
  public boolean distinctProdRela(String PROD_TYPE_ID, String PROD_GROUP_ID)
  {
    ResProdConfDAO resProdConfAccess = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO();
    return resProdConfAccess.distinctProdRela(PROD_TYPE_ID, PROD_GROUP_ID);
  }

  public boolean distinctProdResRule(String PROD_RELA_ID, String RES_ASSIGN_TYPE)
  {
    ResProdConfDAO resProdConfAccess = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO();
    return resProdConfAccess.distinctProdResRule(PROD_RELA_ID, RES_ASSIGN_TYPE);
  }

  public boolean distinctAutoRule(String resAssignType, String prodRelaId, String action)
  {
    ResProdConfDAO resProdConfAccess = RIMDAOFactory.getDAOFactory(1).getResProdConfDAO();
    return resProdConfAccess.distinctAutoRule(resAssignType, prodRelaId, action);
  }

  /**
   * Inserts one auto rule with fixed values through addAssignAutoRule and prints the meaning of
   * the returned 0, 1 or 2 code.
   */
  public static void main(String[] args)
  {
    int rtnFlag = 0;
    ResProdConf test = new ResProdConf();
    ProdTypeVO theProdType = new ProdTypeVO();
    String content = "";
    String sql = "";
    AssignAutoRule rule = new AssignAutoRule();
    rule.setResAssignType("6000");
    rule.setProdRelaID("PR0000000000000000000002");
    rule.setAction("A");
    rule.setPolicy("sdfjelwjf;lwjf;wlfjwelkjfwlfjkwekfjwefkwejfwkfjwekfwjefqejf;wljfw;eljfew;qljfe;wljek;lfjw;");
    rtnFlag = test.addAssignAutoRule(rule);
    switch (rtnFlag) {
    case 0: 
      System.out.println("duplicate record exist");
      break;
    case 1:
      System.out.println("insert error");

      break;
    case 2:
      System.out.println("successfule");

      break;
    }
  }
}
