/*
 * Business handler that returns, for one resource object, its barcode and its spare-part type and
 * model. It reads ResType, ObjectId and Mode from the first Action element and loads the
 * configuration row for that resource type. It then reads the object's barcode. Mode 0 resolves
 * the model from the barcode; any other Mode reads the object's model id and resolves type info
 * from it together with the resource type. The Output element always carries an ErrorFlag and a
 * Data element, and every lookup goes through one lazily created DAO.
 */
package com.talletia.resmaster.spare.business;

import com.talletia.resmaster.spare.dao.SpareDAOFactory;
import com.talletia.resmaster.spare.dao.SpareGejieDAOOracle;
import com.talletia.resmaster.spare.model.SpareGejieModel;
import com.talletia.resmaster.spare.model.SpareTypeInfo;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ResGetSpareInfo extends BuizLogicHandler {
    // constants of Xml definition.
    static final String XML_ROOT = "Output";
    static final String XML_ERROR_FLAG = "ErrorFlag";
    static final String XML_VALUE = "Value";
    static final String XML_DESCRIPTION = "Description";
    static final String XML_ACTION = "Action";
    static final String XML_DATA = "Data";
    static final String XML_BARCODE = "BarCode";
    static final String XML_BARCODE_FIELDNAME = "BarCodeFieldName";
    static final String XML_SPARE_TYPE_ID = "SpareTypeId";
    static final String XML_SPARE_TYPE_NAME = "SpareTypeName";
    static final String XML_SPARE_MODEL_ID = "SpareModelId";
    static final String XML_SPARE_MODEL_NAME = "SpareModelName";

    /*
     * 定义spareDAO以避免每调用一个方法都创建一个实例(减少服务器的实例化开销，提高性能)
     */
    private SpareGejieDAOOracle spareDAO = null;

    /**
     * ErrorFlag starts as success (Value 1) and is overwritten with -1 and the exception message
     * on any failure. setOutputContent runs after the try, so callers always receive an Output
     * element and must check ErrorFlag rather than expect an exception.
     */
    public void processBuiz() throws AppException, XMLDocException {
        Debug.println("Spare ResGetSpareInfo' Buiz begining!");
        Document odom = getDOM();
        Element oXml = odom.createElement(XML_ROOT);
        Element oError = odom.createElement(XML_ERROR_FLAG);
        oError.setAttribute(XML_VALUE, "1");
        oError.setAttribute(XML_DESCRIPTION, "正确");
        oXml.appendChild(oError);
        Element oData = odom.createElement(XML_DATA);
        oXml.appendChild(oData);

        try {
            Element aNode = (Element) getInputContent();
            // 解析Action节点
            aNode = (Element) aNode.getElementsByTagName(XML_ACTION).item(0);
            int iResType = XMLDocUtils.getAttributeAsInt(aNode, "ResType", true);
            String sObjectID = XMLDocUtils.getAttribute(aNode, "ObjectId", true);
            int iMode = XMLDocUtils.getAttributeAsInt(aNode, "Mode", true);
            String sBarcode = null;
            String sModelID = null;
            SpareTypeInfo oInfo = null;

            // 得到资源逻辑类
            SpareGejieModel codeFieldInfo = getSpareDAO().getParentResInfo(iResType);
            // A null configuration row is turned into a DBFinderException, so it reaches the catch
            // and is reported as Value -1.
            if (codeFieldInfo == null) {
                throw new DBFinderException("在配置表spp_dispatch_conf中没有找到资源类型是" + String.valueOf(iResType) + "的配置数据");
            }

            // 得到逻辑类的条码
            sBarcode = getResBarCode(codeFieldInfo, sObjectID);

            // Mode 0 resolves the model id from the barcode and then the type info; an empty or
            // null barcode or model id leaves oInfo null.
            if (iMode == 0) {
                if (sBarcode != null && !sBarcode.equals("")) {
                    sModelID = getSpareModelIdByCode(sBarcode);
                }
                if (sModelID != null && !sModelID.equals("")) {
                    oInfo = getSpareTypeInfo(sModelID);
                }
            } else {
                // Any Mode other than 0 reads the model id straight from the resource and resolves
                // type info using the resource type as well.
                sModelID = getResModelId(codeFieldInfo, sObjectID);
                if (sModelID != null && !sModelID.equals("")) {
                    oInfo = getSpareTypeInfobyRes(sModelID, iResType);
                }
            }

            // The barcode field name is written even when no barcode was found, so clients always
            // learn which field holds it.
            oData.setAttribute(XML_BARCODE_FIELDNAME, codeFieldInfo.getCodeFieldName());
            if (sBarcode == null) {
                oData.setAttribute(XML_BARCODE, "");
            } else {
                oData.setAttribute(XML_BARCODE, sBarcode);
            }
            // When no type info was found, all four spare attributes are written as empty strings,
            // so Data always has the same attribute set on success.
            if (oInfo == null) {
                oData.setAttribute(XML_SPARE_TYPE_ID, "");
                oData.setAttribute(XML_SPARE_TYPE_NAME, "");
                oData.setAttribute(XML_SPARE_MODEL_ID, "");
                oData.setAttribute(XML_SPARE_MODEL_NAME, "");
            } else {
                oData.setAttribute(XML_SPARE_TYPE_ID, oInfo.getSpareTypeId());
                oData.setAttribute(XML_SPARE_TYPE_NAME, oInfo.getSpareTypeName());
                oData.setAttribute(XML_SPARE_MODEL_ID, oInfo.getSpareModelId());
                oData.setAttribute(XML_SPARE_MODEL_NAME, oInfo.getSpareModelName());
            }
        } catch (Exception e) {
            // Data stays appended to the output in the error case, so clients see an empty Data
            // element alongside Value -1.
            oError.setAttribute(XML_VALUE, "-1");
            oError.setAttribute(XML_DESCRIPTION, e.getMessage());

        }

        setOutputContent(oXml);
    }

    /**
     * 根据资源逻辑配置表获得资源的条码.
     */
    private String getResBarCode(SpareGejieModel spareModel, String sObjectID) throws DBFinderException {
        return getSpareDAO().getResBarCode(spareModel, sObjectID);
    }

    /**
     * 根据资源逻辑配置表获得资源的型号.
     */
    private String getResModelId(SpareGejieModel spareModel, String sObjectID) throws DBFinderException {
        return getSpareDAO().getResModelId(spareModel, sObjectID);
    }

    /**
     * 根据资源的条码得到型号ID.
     */
    private String getSpareModelIdByCode(String sBarCode) throws DBFinderException {
        return getSpareDAO().getSpareModelIdByCode(sBarCode);
    }

    /**
     * 根据型号ID得到型号名，配件ID，配件名.
     */
    private SpareTypeInfo getSpareTypeInfo(String sSpareModelID) throws DBFinderException {
        return getSpareDAO().getSpareTypeInfo(sSpareModelID);
    }

    /**
     * 根据传进来的资源的型号和资源的类型，取得他的配件ID，配件名，型号ID，型号名.
     */
    private SpareTypeInfo getSpareTypeInfobyRes(String sSpareModelName, int iResTypeID) throws DBFinderException {
        return getSpareDAO().getSpareTypeInfobyRes(sSpareModelName, iResTypeID);
    }

    /**
     * get spareDAO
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
            String temp = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Objectaction><Action ResType=\"302\" ObjectId=\"000103020000000000020240\" Mode=\"1\"/></Objectaction>";
            ResGetSpareInfo ras = new ResGetSpareInfo();
            DOMDataBusImpl ddb = new DOMDataBusImpl(temp);
            ras.init(ddb, null, null);
            ras.processBuiz();
            Debug.println(ddb.outputToXML());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
