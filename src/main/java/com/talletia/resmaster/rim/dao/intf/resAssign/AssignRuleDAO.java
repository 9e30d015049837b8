/*
 * Declares two rule lookups: a ProdRelaVO from para1 and a list, and rules by prodId.
 */
package com.talletia.resmaster.rim.dao.intf.resAssign;

import com.talletia.resmaster.rim.resAssign.vo.ProdRelaVO;

import java.util.ArrayList;

public interface AssignRuleDAO {

    ProdRelaVO qryProdRelaByProd(String para1, ArrayList list);

    ArrayList qryProdResRule(String prodId, String linkRule);
}
