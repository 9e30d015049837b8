/*
 * Answers a spare-to-resource link query. processBuiz reads the request element from the data bus,
 * and parseQueryCondition turns its Action attributes and non-empty Param entries into a
 * ParamsModel. doQuery passes that model to the lazily created DAO, which fills a list of
 * SpareLinkResQueryModel rows, and convertDataToXML writes those rows under a Data element. The
 * steps must run in this order, because the DAO reads only the params that parsing filled and the
 * writer reads only the list that the DAO filled. The reply always has an Output root with an
 * ErrorFlag whose Value is switched from "1" to "-1" if any step throws.
 */
package com.talletia.resmaster.spare.business;

import com.talletia.resmaster.helpers.SpareConstants;
import com.talletia.resmaster.pipeline.sysrequest.model.ParamsModel;
import com.talletia.resmaster.spare.dao.SpareDAOFactory;
import com.talletia.resmaster.spare.dao.SpareLinkResDAOOracle;
import com.talletia.resmaster.spare.model.SpareLinkResQueryModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

//  --------------------------------------------------------------
//
//   Description: 备件关联资源查询
//
// --------------------------------------------------------------
public class SpareLinkResQuery extends BuizLogicHandler {
    /**
     * These are the tag and attribute names of the reply; renaming any of them changes the XML the
     * caller receives.
     */
    static final String XML_ROOT = "Output";
    static final String XML_ERROR_FLAG = "ErrorFlag";
    static final String XML_VALUE = "Value";
    static final String XML_DESCRIPTION = "Description";
    static final String XML_ROW = "Row";
    static final String XML_FIELD = "Field";
    static final String XML_DATA = "Data";
    static final String XML_START_INDEX = "StartIndex";
    static final String XML_HAS_MORE = "HasMore";
    static final String XML_TOTAL_SIZE = "TotalSize";
    static final String XML_FIELD_DESCRIPTION = "FieldDescription";
    static final String XML_DESCRIPTIONS = "FieldDescriptions";

    private SpareLinkResDAOOracle spareDAO = null;

    public SpareLinkResQuery() {
    }

    /**
     * Bad input or database errors never leave this method as exceptions: every Exception inside
     * the try becomes ErrorFlag Value -1 with its message, and setOutputContent runs on both
     * paths.
     */
    public void processBuiz() throws AppException, XMLDocException {
        Debug.println("SpareLinkResQuery' Buiz begining!");
        ParamsModel params = new ParamsModel();
        ArrayList objects = new ArrayList();

        // The reply skeleton is built before the try block, so a failure while parsing, querying
        // or writing still yields an Output root with ErrorFlag and an empty or partly filled Data
        // element.
        Document document = getDOM();
        Element root = document.createElement(XML_ROOT);
        Element errorFlagElement = document.createElement(XML_ERROR_FLAG);
        // Success is the default and only the catch block changes it, so a query that returns zero
        // rows still reports Value 1 with TotalSize 0.
        errorFlagElement.setAttribute(XML_VALUE, "1");
        errorFlagElement.setAttribute(XML_DESCRIPTION, SpareConstants.spare_error1);
        root.appendChild(errorFlagElement);
        Element dataElement = document.createElement(XML_DATA);
        root.appendChild(dataElement);

        try {

            // The input content must be an Element that contains the Action element read by
            // parseQueryCondition.
            Element inputContent = (Element) getInputContent();

            parseQueryCondition(inputContent, params);

            doQuery(objects, params);
            convertDataToXML(objects, dataElement);

        } catch (Exception ex) {
            // For parse failures the message written here already carries the spare_error14 prefix
            // added in parseQueryCondition.
            errorFlagElement.setAttribute(XML_VALUE, "-1");
            errorFlagElement.setAttribute(XML_DESCRIPTION, ex.getMessage());
        }

        setOutputContent(root);
    }

    /**
     * Field elements in a Row carry no name, so the caller can match them to columns only by
     * position. The k-th Field of every Row belongs to the k-th FieldDescription, and both
     * sequences below must be kept in the same order when a column is added or moved.
     */
    private void convertDataToXML(ArrayList objects, Element dataElement) {
        int i, length;
        SpareLinkResQueryModel row;
        Element rowElement, field;

        length = objects.size();

        //设置返回的分页信息
        dataElement.setAttribute(XML_HAS_MORE, "0");
        // Paging is fixed: HasMore is always 0 and StartIndex 0, and TotalSize is the whole list
        // size, so 7 rows give "7". These attributes do not read the request's StartIndex or
        // StepSize.
        dataElement.setAttribute(XML_START_INDEX, "0");
        dataElement.setAttribute(XML_TOTAL_SIZE, Integer.toString(length));

        //设置XML描述列
        Element descriptionsElement = getDOM().createElement(XML_DESCRIPTIONS);
        dataElement.appendChild(descriptionsElement);
        Element descriptionElement = null;

        //备件编码
        descriptionElement = getDOM().createElement(XML_FIELD_DESCRIPTION);
        descriptionsElement.appendChild(descriptionElement);
        // Id runs from 100 to 110 in column order. Display is "0" with FieldSize 24 only for
        // spare_id and res_id; every other column gets Display "1" and FieldSize 80, except
        // delete_state, which gets 20.
        setElementAttribute(descriptionElement, "100", "spare_id", SpareConstants.spare_error2, "4", "0", "24");

        //备件类型
        descriptionElement = getDOM().createElement(XML_FIELD_DESCRIPTION);
        descriptionsElement.appendChild(descriptionElement);
        setElementAttribute(descriptionElement, "101", "spare_type", SpareConstants.spare_error3, "4", "1", "80");

        //备件型号
        descriptionElement = getDOM().createElement(XML_FIELD_DESCRIPTION);
        descriptionsElement.appendChild(descriptionElement);
        setElementAttribute(descriptionElement, "102", "spare_model", SpareConstants.spare_error4, "4", "1", "80");

        //备件名称
        descriptionElement = getDOM().createElement(XML_FIELD_DESCRIPTION);
        descriptionsElement.appendChild(descriptionElement);
        setElementAttribute(descriptionElement, "103", "spare_name", SpareConstants.spare_error5, "4", "1", "80");

        //数据字典条码
        descriptionElement = getDOM().createElement(XML_FIELD_DESCRIPTION);
        descriptionsElement.appendChild(descriptionElement);
        setElementAttribute(descriptionElement, "104", "bar_code", SpareConstants.spare_error6, "4", "1", "80");

        //备件状态
        descriptionElement = getDOM().createElement(XML_FIELD_DESCRIPTION);
        descriptionsElement.appendChild(descriptionElement);
        setElementAttribute(descriptionElement, "105", "spare_status", SpareConstants.spare_error7, "4", "1", "80");

        //所属单据
        descriptionElement = getDOM().createElement(XML_FIELD_DESCRIPTION);
        descriptionsElement.appendChild(descriptionElement);
        setElementAttribute(descriptionElement, "106", "bill_name", SpareConstants.spare_error8, "4", "1", "80");

        //库房名称
        descriptionElement = getDOM().createElement(XML_FIELD_DESCRIPTION);
        descriptionsElement.appendChild(descriptionElement);
        setElementAttribute(descriptionElement, "107", "room_name", SpareConstants.spare_error9, "4", "1", "80");

        //设备编码
        descriptionElement = getDOM().createElement(XML_FIELD_DESCRIPTION);
        descriptionsElement.appendChild(descriptionElement);
        setElementAttribute(descriptionElement, "108", "res_id", SpareConstants.spare_error10, "4", "0", "24");

        //设备名称
        descriptionElement = getDOM().createElement(XML_FIELD_DESCRIPTION);
        descriptionsElement.appendChild(descriptionElement);
        setElementAttribute(descriptionElement, "109", "res_name", SpareConstants.spare_error11, "4", "1", "80");

        //是否删除
        descriptionElement = getDOM().createElement(XML_FIELD_DESCRIPTION);
        descriptionsElement.appendChild(descriptionElement);
        setElementAttribute(descriptionElement, "110", "delete_state", SpareConstants.spare_error12, "4", "1", "20");


        //写入数据
        for (i = 0; i < length; i++) {
            // Each entry is cast to SpareLinkResQueryModel, and a ClassCastException here is
            // reported by processBuiz as ErrorFlag -1.
            row = (SpareLinkResQueryModel) objects.get(i);

            rowElement = getDOM().createElement(XML_ROW);
            dataElement.appendChild(rowElement);

            field = getDOM().createElement(XML_FIELD);
            rowElement.appendChild(field);
            // Values follow the FieldDescription order above, from spare_id to delete_state,
            // giving eleven Field elements per Row.
            field.setAttribute(XML_VALUE, row.getSpareId());

            field = getDOM().createElement(XML_FIELD);
            rowElement.appendChild(field);
            field.setAttribute(XML_VALUE, row.getSpareType());

            field = getDOM().createElement(XML_FIELD);
            rowElement.appendChild(field);
            field.setAttribute(XML_VALUE, row.getSpareModel());

            field = getDOM().createElement(XML_FIELD);
            rowElement.appendChild(field);
            field.setAttribute(XML_VALUE, row.getSpareName());

            field = getDOM().createElement(XML_FIELD);
            rowElement.appendChild(field);
            field.setAttribute(XML_VALUE, row.getBarCode());

            field = getDOM().createElement(XML_FIELD);
            rowElement.appendChild(field);
            field.setAttribute(XML_VALUE, row.getSpareStatus());

            field = getDOM().createElement(XML_FIELD);
            rowElement.appendChild(field);
            field.setAttribute(XML_VALUE, row.getBillName());

            field = getDOM().createElement(XML_FIELD);
            rowElement.appendChild(field);
            field.setAttribute(XML_VALUE, row.getRoomName());

            field = getDOM().createElement(XML_FIELD);
            rowElement.appendChild(field);
            field.setAttribute(XML_VALUE, row.getResId());

            field = getDOM().createElement(XML_FIELD);
            rowElement.appendChild(field);
            field.setAttribute(XML_VALUE, row.getResName());

            field = getDOM().createElement(XML_FIELD);
            rowElement.appendChild(field);
            field.setAttribute(XML_VALUE, row.getDeleteState());
        }

    }

    //go查询
    private void doQuery(ArrayList objects, ParamsModel params) throws DBFinderException {
        // 去数据库中查询
        getSpareDAO().doQuery(objects, params);
    }

    /**
     * Any failure here, such as a missing Action or Params element or a non-numeric attribute, is
     * rethrown as XMLDocException with spare_error14 placed before the cause's message.
     */
    private void parseQueryCondition(Element queryElement, ParamsModel params) throws XMLDocException {

        try {
            // item(0) returns null when there is no Action element, so the next line throws
            // NullPointerException, which the catch below converts.
            Element actionElement = (Element) queryElement.getElementsByTagName("Action").item(0);

            Element paramsElement = (Element) actionElement.getElementsByTagName("Params").item(0);

            NodeList list = paramsElement.getElementsByTagName("Param");

            // DOM getAttribute returns an empty string for an absent attribute, so a missing
            // Restypeid, StartIndex or StepSize makes Integer.parseInt throw; all three are
            // required.
            String resType = actionElement.getAttribute("Restypeid");
            String startIndex = actionElement.getAttribute("StartIndex");
            String stepSize = actionElement.getAttribute("StepSize");


            params.setInfo(Integer.parseInt(resType), Integer.parseInt(startIndex), Integer.parseInt(stepSize));

            int len = list.getLength();
            String condition = new String();

            for (int i = 0; i < len; i++) {
                String value = ((Element) list.item(i)).getAttribute("Value");

                // Params with an empty Value are skipped: of two Params with Values "%1%" and "",
                // only the first reaches addParam.
                if (value != null && !value.equals("")) {

                    // PropertyId and Type default to 0 when they are absent or empty, but a
                    // present, non-numeric value aborts the whole parse.
                    int propertyId = 0;
                    String tmpPropertyId = ((Element) list.item(i)).getAttribute("PropertyId");

                    if (tmpPropertyId != null && !tmpPropertyId.equals("")) {
                        propertyId = Integer.parseInt(tmpPropertyId);
                    }

                    String name = ((Element) list.item(i)).getAttribute("Name");
                    int value_type = 0;

                    String tmpValueType = ((Element) list.item(i)).getAttribute("Type");

                    if (tmpValueType != null && !tmpValueType.equals("")) {
                        value_type = Integer.parseInt(tmpValueType);
                    }

                    // Condition is passed on as read, which is an empty string when the attribute
                    // is absent.
                    condition = ((Element) list.item(i)).getAttribute("Condition");

                    params.addParam(propertyId, name, value, value_type, condition);
                }
            }

            // At least one Param must pass the empty-Value filter. The exception thrown here is
            // caught by the catch below, so its message reaches the caller with spare_error14
            // before it.
            if (params.getParamsLenth() == 0) {
                throw new XMLDocException(SpareConstants.spare_error13);
            }
        } catch (Exception ex) {
            throw new XMLDocException(SpareConstants.spare_error14 + ex.getMessage());
        }
    }

    /**
     * The DAO is fetched from SpareDAOFactory on the first query and reused for later queries by
     * this instance.
     */
    private SpareLinkResDAOOracle getSpareDAO() {
        if (spareDAO == null)
            spareDAO = SpareDAOFactory.getSpareLinkResDAO();

        return spareDAO;
    }

    private void setElementAttribute(Element element, String id, String name, String description, String type, String display, String fieldSize) {
        element.setAttribute("Id", id);
        element.setAttribute("Name", name);
        element.setAttribute("Description", description);
        element.setAttribute("Type", type);
        element.setAttribute("Display", display);
        element.setAttribute("FieldSize", fieldSize);
    }

    /**
     * This runs the handler standalone: it feeds a sample request with two like-conditions through
     * a DOMDataBusImpl, runs processBuiz and prints the reply XML, and any exception is printed
     * rather than rethrown.
     */
    public static void main(String[] args) {
        String xml = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
                "<Objectaction><Action Name=\"query\" Restypeid=\"9864\" StartIndex=\"0\" StepSize=\"0\">" +
                "<Params><Param PropertyId=\"10956\" Name=\"spare_name\" Value=\"%1%\" Type=\"4\" Condition=\"like\"/>" +
                "<Param PropertyId=\"10957\" Name=\"bar_code\" Value=\"%1%\" Type=\"4\" Condition=\"like\"/>" +
                "</Params></Action></Objectaction>";

        SpareLinkResQuery handler = new SpareLinkResQuery();
        DOMDataBusImpl dataBus = null;
        try {
            dataBus = new DOMDataBusImpl(xml);
            handler.init(dataBus, null, null);
            handler.processBuiz();
            String result = dataBus.outputToXML();
            Debug.println(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
