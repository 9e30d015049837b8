package com.talletia.resmaster.rme.buizJump.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 业务详细信息
 */
public class BuizMsgModel {
    private String buizTypeName; //业务类型名称
    private String buizMsg; //业务信息描述
    private String buizDisp; //业务显示名
    private String buizTypeID; //业务类型ID
    private String buizID; //业务ID
    private String resID; //资源ID
    private String resDisp; //资源Disp
    private int resTypeID; //资源类型
    private String buizName;//业务名称
    private String buizUsage;
    
    private String extField1;
    

    /**
     * @return 返回 buizDisp。
     */
    public String getBuizDisp() {
        return buizDisp;
    }
    /**
     * @return 返回 buizID。
     */
    public String getBuizID() {
        return buizID;
    }
    /**
     * @return 返回 buizMsg。
     */
    public String getBuizMsg() {
        return buizMsg;
    }
    /**
     * @return 返回 buizTypeID。
     */
    public String getBuizTypeID() {
        return buizTypeID;
    }
    /**
     * @return 返回 resDisp。
     */
    public String getResDisp() {
        return resDisp;
    }
    /**
     * @return 返回 resID。
     */
    public String getResID() {
        return resID;
    }
    /**
     * @return 返回 resTypeID。
     */
    public int getResTypeID() {
        return resTypeID;
    }
    /**
     * @param resTypeID
     *            要设置的 resTypeID。
     */
    public void setResTypeID(int resTypeID) {
        this.resTypeID = resTypeID;
    }
    /**
     * @param resID
     *            要设置的 resID。
     */
    public void setResID(String resID) {
        this.resID = resID;
    }
    /**
     * @param resDisp
     *            要设置的 resDisp。
     */
    public void setResDisp(String resDisp) {
        this.resDisp = resDisp;
    }
    /**
     * @param buizTypeID
     *            要设置的 buizTypeID。
     */
    public void setBuizTypeID(String buizTypeID) {
        this.buizTypeID = buizTypeID;
    }
    /**
     * @param buizMsg
     *            要设置的 buizMsg。
     */
    public void setBuizMsg(String buizMsg) {
        this.buizMsg = buizMsg;
    }
    /**
     * @param buizID
     *            要设置的 buizID。
     */
    public void setBuizID(String buizID) {
        this.buizID = buizID;
    }
    /**
     * @param buizDisp
     *            要设置的 buizDisp。
     */
    public void setBuizDisp(String buizDisp) {
        this.buizDisp = buizDisp;
    }
    /**
     * @return 返回 buizName。
     */
    public String getBuizName() {
        return buizName;
    }
    /**
     * @param buizName
     *            要设置的 buizName。
     */
    public void setBuizName(String buizName) {
        this.buizName = buizName;
    }
    /**
     * @return 返回 buizUsage。
     */
    public String getBuizUsage() {
        return buizUsage;
    }
    /**
     * @param buizUsage
     *            要设置的 buizUsage。
     */
    public void setBuizUsage(String buizUsage) {
        this.buizUsage = buizUsage;
    }
    
    public String getExtField1() {
        return extField1;
    }
    
    public void setExtField1(String extField1) {
        this.extField1 = extField1;
    }
    
    
    /**
     * 列信息
     */
    class OtherColumns{
        public OtherColumns(String colName, String value) {
            super();
            this.colName = colName;
            this.colValue = value;
        }
        public String colName = null;
        public String colValue = null;
   }
    private List columnsLst = null;
    
    /**
     * Builds a two-line summary: resource type, ID and resDisp on the first line, then business
     * display, ID, type ID, message and name; type name, usage, extField1 and extra columns are
     * left out.
     */
    public String toString() {
        String str = "\t约束信息\t";
        str += "\n-- 资源类型:" + String.valueOf(resTypeID);
        str += "\t 资源ID:" + resID;
        str += "\t 资源NO:" + resDisp;

        str += "\n-- 业务类型名:" + buizDisp;
        str += "\t 业务ID:" + buizID;
        str += "\t 业务类型ID:" + buizTypeID;
        str += "\t 业务描述:" + buizMsg;
        str += "\t 业务名称:" + buizName;
        return str;
    }

    /**
     * 转换成DOM对象
     */
    public static Element toDOM(Document doc, List listInfo) {

        Element eleOutputData = null;
        eleOutputData = doc.createElement("OutputData");
        // Empty input yields a bare OutputData element; listInfo must not be null, since isEmpty
        // is called on it directly.
        if (listInfo.isEmpty()) {
            return eleOutputData;
        }

        // Keyed by business ID so only the first record per ID is rendered; e.g. IDs A, B, A give
        // two Buiz elements, A then B. A null ID is a valid HashMap key, so only the first null-ID
        // record is kept.
        HashMap busiIDMap = new HashMap();
        int buizSize = listInfo.size();
        
        for (int i = 0; i < buizSize; i++) {
            // Every element must be a BuizMsgModel, otherwise the cast throws ClassCastException.
            BuizMsgModel pojoInfo = (BuizMsgModel) listInfo
                    .get(i);
            if (busiIDMap.get(pojoInfo.getBuizID()) != null) {
            	//业务ID相同，先不显示
                continue;
            } else {
                busiIDMap.put(pojoInfo.getBuizID(), pojoInfo);
            }
            Element eleBuiz = doc.createElement("Buiz");
            // String.valueOf turns a null field into the text "null" rather than an empty
            // attribute.
            eleBuiz.setAttribute("ResTypeID", String.valueOf(pojoInfo
                    .getResTypeID()));
            eleBuiz.setAttribute("ResID", String.valueOf(pojoInfo.getResID()));
            // ResNo is filled from resDisp, and BuizNo below is filled from buizMsg.
            eleBuiz
                    .setAttribute("ResNo", String.valueOf(pojoInfo.getResDisp()));
            eleBuiz.setAttribute("BuizTypeID", String.valueOf(pojoInfo
                    .getBuizTypeID()));
            eleBuiz.setAttribute("BuizTypeName", String.valueOf(pojoInfo
                    .getBuizTypeName())); //业务类型名称
            eleBuiz.setAttribute("BuizDisp", String.valueOf(pojoInfo
                    .getBuizDisp()));
            eleBuiz.setAttribute("BuizID", String.valueOf(pojoInfo.getBuizID()));
            eleBuiz.setAttribute("BuizNo", String.valueOf(pojoInfo.getBuizMsg()));
            eleBuiz.setAttribute("BuizName", String.valueOf(pojoInfo.getBuizName()));
            
            // Extra columns become col children of this Buiz in the order they were added; a
            // record with none gets no col elements.
            if(pojoInfo.columnsLst != null) {
                for(Iterator iter = pojoInfo.columnsLst.iterator(); iter.hasNext();) {
                    OtherColumns col = (OtherColumns) iter.next();
                    
                    Element colEle = doc.createElement("col");
                    colEle.setAttribute("ColName", col.colName);
                    colEle.setAttribute("ColValue", col.colValue);
        
                    eleBuiz.appendChild(colEle);
                }
            }
            eleOutputData.appendChild(eleBuiz);
        }
        return eleOutputData;
    }
    /**
     * @return 返回 buizTypeName。
     */
    public String getBuizTypeName() {
        return buizTypeName;
    }
    /**
     * @param buizTypeName
     *            要设置的 buizTypeName。
     */
    public void setBuizTypeName(String buizTypeName) {
        this.buizTypeName = buizTypeName;
    }
    
    /**
     * Creates the list on first use; duplicate column names are kept as separate entries.
     */
    public void AddOtherOtherColumns(String colName, String value) {
        if (columnsLst == null)
            columnsLst = new ArrayList();
        columnsLst.add(new OtherColumns(colName, value));
    }
    
    /**
     * Returns the live list, or null if no column was ever added.
     */
    public List getOtherOtherColumns() {
        return columnsLst;
    }  
    
}
