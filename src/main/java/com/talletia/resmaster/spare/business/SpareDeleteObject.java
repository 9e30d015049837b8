/*
 * Business handler that marks resource objects as deleted in every table configured for one
 * resource type. It reads ResType and the Id attribute of each child of the first Action element.
 * It then gets the key field name for the type and the list of tables for that field. For each
 * table, deleteObject issues one UPDATE that sets delete_state and delete_time for all the ids.
 * The output holds only an ErrorFlag: 1 on success, or -1 with the message when any step throws.
 */
package com.talletia.resmaster.spare.business;

import com.talletia.resmaster.spare.dao.SpareDAOFactory;
import com.talletia.resmaster.spare.dao.SpareGejieDAOOracle;
import com.talletia.resmaster.spare.model.SpareTypeInfo;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SpareDeleteObject extends BuizLogicHandler {
    // constants of Xml definition.
    static final String XML_ROOT = "Output";
    static final String XML_ERROR_FLAG = "ErrorFlag";
    static final String XML_VALUE = "Value";
    static final String XML_DESCRIPTION = "Description";
    static final String XML_ACTION = "Action";

    // define spareDAO to avoid create an instance every time.
    private SpareGejieDAOOracle spareDAO = null;

    /**
     * setOutputContent runs after the try, so failures are reported only through ErrorFlag and
     * never propagate to the caller.
     */
    public void processBuiz() throws AppException, XMLDocException {
        Debug.println("Spare ResGetSpareInfo' Buiz begining!");
        // 创建Document对象
        Document odom = getDOM();
        Element oXml = odom.createElement(XML_ROOT);
        Element oError = odom.createElement(XML_ERROR_FLAG);
        oError.setAttribute(XML_VALUE, "1");
        oError.setAttribute(XML_DESCRIPTION, "正确");
        oXml.appendChild(oError);

        try {
            Element aNode = (Element) getInputContent();
            // 解析Action节点
            aNode = (Element) aNode.getElementsByTagName(XML_ACTION).item(0);
            int iResType = XMLDocUtils.getAttributeAsInt(aNode, "ResType", true);

            // 循环获得对应的ID
            NodeList events = aNode.getChildNodes();
            int nCount = events.getLength();
            ArrayList IDArray = new ArrayList();
            for (int i = 0; i < nCount; i++) {
                // Every child of Action is cast to Element, so a text node between Object tags
                // raises ClassCastException, which the catch reports as -1.
                Element e = (Element) events.item(i);
                // A child without an Id attribute adds an empty string, because DOM getAttribute
                // returns "" for missing attributes.
                IDArray.add(e.getAttribute("Id"));
            }

            // 得到对应所有的Resid表
            ArrayList oavltable = getResTableInfo(iResType, getResKeyFieldName(iResType));
            Iterator it = oavltable.iterator();

            // 循环执行删除动作
            while (it.hasNext()) {
                // 得到对应配件表
                SpareTypeInfo oinfo = (SpareTypeInfo) it.next();

                // 开始删除动作
                deleteObject(oinfo, IDArray);
            }
        } catch (Exception e) {
            oError.setAttribute(XML_VALUE, "-1");
            oError.setAttribute(XML_DESCRIPTION, e.getMessage());
        }

        setOutputContent(oXml);
    }

    /***************************************************************************
     * 执行删除动作
     */
    private void deleteObject(SpareTypeInfo oinfo, ArrayList IDArray) throws DBFinderException {
        String skey = oinfo.getSpareModelId();
        String stable = oinfo.getSpareTypeId();

        // 组装SQL
        StringBuffer seltemp = new StringBuffer("");
        seltemp.append("update ");
        seltemp.append(stable);
        seltemp.append(" set delete_state='1', delete_time=sysdate where ");
        seltemp.append(skey);
        seltemp.append(" in (");
        Iterator it = IDArray.iterator();
        while (it.hasNext()) {
            String sid = it.next().toString();
            seltemp.append("'");
            // 单引号转义，防止拼接SQL被注入
            seltemp.append(sid.replace("'", "''"));
            seltemp.append("', ");
        }
        // Cutting the last two characters removes the ", " left after the final id, which assumes
        // IDArray holds at least one id.
        String sql = seltemp.substring(0, seltemp.length() - 2);
        sql = sql + ")";
        getSpareDAO().execUpdateSql(sql);

    }

    /**
     * get availableTableInfo
     */
    private ArrayList getResTableInfo(int iresTypeID, String sfieldname) throws DBFinderException {
        return getSpareDAO().getResTableInfo(iresTypeID, sfieldname);
    }

    /**
     * get the field name on the logic class
     */
    private String getResKeyFieldName(int iresTypeID) throws DBFinderException {
        return getSpareDAO().getResKeyFieldName(iresTypeID);
    }

    /**
     * get wrapped spareDAO.
     */
    private SpareGejieDAOOracle getSpareDAO() {
        if (spareDAO == null) {
            spareDAO = SpareDAOFactory.getSpareGejieDAO();
        }
        return spareDAO;
    }

    // exams kept for the convenience of testing.
    public static void main(String[] args) {
        try {
            String temp = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Objectaction>" + "<Action ResType=\"3502\">" + "<Object Id=\"000135020000000000000328\" />"
                    + "<Object Id=\"000135020000000000000365\" />" + "</Action>" + "</Objectaction>";
            SpareDeleteObject ras = new SpareDeleteObject();
            DOMDataBusImpl ddb = new DOMDataBusImpl(temp);
            ras.init(ddb, null, null);
            ras.processBuiz();
            Debug.println(ddb.outputToXML());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
