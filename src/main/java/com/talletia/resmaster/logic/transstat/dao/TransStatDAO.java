package com.talletia.resmaster.logic.transstat.dao;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 统计资源信息接口
 * 
 */
public interface TransStatDAO {

    /**
     * 统计每月电路新增和释放
     * 
     * @param country
     *            地市
     * @param month
     *            月份
     * 
     * @return : 结果
     */
    Element getCirAddDel(String country, String month, Document doc);

    /**
     * 统计网元的东西向落地、穿通、转接的电路数量
     * 
     * @param neId
     *            网元id
     * 
     * @return : 结果
     */
    Element getNeCirEW(String neId, Document doc);

    /**
     * 统计网元端口占用信息
     * 
     * @param neId
     *            网元id
     * 
     * @return : 结果
     */
    Element getNePortUse(String neId, Document doc);

    /**
     * 统计网元电路类型
     * 
     * @param neId
     *            网元id
     * 
     * @return : 结果
     */
    Element getNeCirType(String neId, Document doc);

    /**
     * 统计板卡端口使用信息
     * 
     * @param startIndex
     *            页起始索引
     * 
     * @param orderString
     *            排序规则
     * 
     * @param stepSize
     *            每页纪录数
     * 
     * @return : 结果
     */

		 Element getCardPortUsed(String reportId, String resId, String neId,
				Document doc, int startIndex, String orderString, int stepSize);

		 /**
		  * Paging as in getCardPortUsed but with no neId. startIndex is the first row, stepSize
		  * the rows per page and orderString the sort rule.
		  */
		 Element getCardPortUsedByNE(String reportId, String resId, Document doc,
				int startIndex, String orderString, int stepSize);

		 /**
		  * Same shape as getCardPortUsedByNE. StatCardPortUsed picks one of the three methods from
		  * characters 5 to 8 of its resId input.
		  */
		 Element getCardPortUsedByCard(String reportId, String resId, Document doc,
				int startIndex, String orderString, int stepSize);
    
}
