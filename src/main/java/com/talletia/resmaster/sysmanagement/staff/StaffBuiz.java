/*
 * Answers staff lookups: processBuiz reads the first child of the input content as an Action
 * element, picks a lookup by its Name attribute, and stores the resulting Output node as the
 * output content. Both lookups fetch data through a StaffDAO created on first use and build
 * elements in the handler's DOM document. Each reply carries an ErrorFlag whose Value is 1 after a
 * lookup and -1 for an unknown action or a DBFinderException. main runs one getStaff request from
 * an inline XML string.
 */
package com.talletia.resmaster.sysmanagement.staff;

import com.talletia.resmaster.helpers.SysmanageConstants;
import com.talletia.resmaster.sysmanagement.staff.dao.StaffDAO;
import com.talletia.resmaster.sysmanagement.staff.dao.StaffDAOFactory;
import com.talletia.resmaster.sysmanagement.staff.model.StaffModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.model.QueryResultVO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 员工管理
 */
public class StaffBuiz extends BuizLogicHandler {
    /**
     * Action names matched against the Name attribute in processBuiz.
     */
    private static String  GET_ALL_STAFF   = "getAllStaff";
    private static String  GET_STAFF       = "getStaff";

    //Input Tags
    private static String XML_INPUT_ACTION           = "Action";
    /**
     * Attribute names read from the Action element; Name selects the operation, the others carry
     * its arguments.
     */
    private static String XML_INPUT_NAME             = "Name";
    private static String XML_INPUT_STAFFID          = "Staffid";
    private static String XML_INPUT_STARTINDEX       = "StartIndex";
    private static String XML_INPUT_STEPSIZE         = "StepSize";

    //Output Tags
    private static final String XML_OUTPUT_ROOT        = "Output";
    /**
     * Names used in replies: an Output root with an ErrorFlag child, and for lookups a Data child
     * holding Field elements.
     */
    private static final String XML_OUTPUT_ERRORFLAG   = "ErrorFlag";
    private static final String XML_OUTPUT_DATA        = "Data";
    private static final String XML_OUTPUT_HASMORE     = "HasMore";
    private static final String XML_OUTPUT_STARTINDEX  = "StartIndex";
    private static final String XML_OUTPUT_TOTALSIZE   = "TotalSize";
    private static final String XML_OUTPUT_DESCRIPTION = "Description";
    private static final String XML_OUTPUT_VALUE       = "Value";
    private static final String XML_OUTPUT_FIELD       = "Field";
    private static final String XML_OUTPUT_STAFFID     = "Staffid";
    private static final String XML_OUTPUT_STAFFNAME   = "Staffname";
    private static final String XML_OUTPUT_EMAIL       = "Email";

    /**
     * Upper bound on the page size a getAllStaff request may use.
     */
    private static int DEFAULT_STEP_SIZE = 1000;

    /**
     * StaffDAO
     */
    private StaffDAO dao = null;


    /**
     * Constructor
     */
    public StaffBuiz() {
    }

    /**
     * process staff management business logic.
     */
    public void processBuiz() throws XMLDocException,AppException{

        Debug.println("StaffBuiz`s processBuiz is beging");
        // Requires the first child of the input content to be the Action element itself; a text
        // node there, such as whitespace, would make the cast fail.
        Element elAction = (Element)(((Element)getInputContent()).getFirstChild());
        String propName = XMLDocUtils.getAttribute(elAction,XML_INPUT_NAME,false);
        Node output = null;
        Debug.println("operation is "+ propName);
        try {
            if (propName.equals(GET_ALL_STAFF)){
                int start = XMLDocUtils.getAttributeAsInt(elAction,XML_INPUT_STARTINDEX,false);
                int stepSize = XMLDocUtils.getAttributeAsInt(elAction,XML_INPUT_STEPSIZE,false);
                // Caps the page size: StepSize 5000 runs as 1000, while 200 passes unchanged; zero
                // or negative values are not adjusted here.
                if (stepSize > DEFAULT_STEP_SIZE) {
                    stepSize = DEFAULT_STEP_SIZE;
                }
                output = getAllStaff(start, stepSize);
            }else if (propName.equals(GET_STAFF)){
                // StartIndex and StepSize on the same element are ignored for this action.
                int staffid = XMLDocUtils.getAttributeAsInt(elAction,XML_INPUT_STAFFID,false);
                output = getStaff(staffid);
            }else {
                output=getExceptionMessage(SysmanageConstants.Sysmanage_error2);
            }
        } catch(DBFinderException e) {
            Debug.println("user exception is "+ e.toString());
            output=getExceptionMessage(e.getMessage());
        }

        setOutputContent(output);

    }

    /**
     * Fetches one page from the DAO, copies its HasMore, StartIndex and TotalSize onto Data, then
     * adds one Field per StaffModel with id, name and email. A null email is written as an empty
     * value, so each Field carries the Email attribute.
     */
    private Node getAllStaff(int start,int pageSize) throws DBFinderException {
        QueryResultVO queryResult=getDAO().findAllStaff(start, pageSize);
        Document dom = getDOM();
        Element output   = dom.createElement(XML_OUTPUT_ROOT);
        Element errorFlag = dom.createElement(XML_OUTPUT_ERRORFLAG);
        output.appendChild(errorFlag);
        errorFlag.setAttribute(XML_OUTPUT_VALUE,"1");
        errorFlag.setAttribute(XML_OUTPUT_DESCRIPTION,SysmanageConstants.Sysmanage_error3);

        Element data = dom.createElement(XML_OUTPUT_DATA);
        output.appendChild(data);
        data.setAttribute(XML_OUTPUT_HASMORE,queryResult.getHasMore());
        data.setAttribute(XML_OUTPUT_STARTINDEX,Long.toString(queryResult.getStartIndex()));
        data.setAttribute(XML_OUTPUT_TOTALSIZE,Long.toString(queryResult.getTotalSize()));

        // Each element of the collection is cast to StaffModel, so the DAO must fill it with that
        // type.
        Collection coll = queryResult.getData();
        Iterator iter = coll.iterator();
        while (iter.hasNext()) {
            StaffModel staff = (StaffModel)iter.next();
            Element field = dom.createElement(XML_OUTPUT_FIELD);
            data.appendChild(field);
            field.setAttribute(XML_OUTPUT_STAFFID,Integer.toString(staff.getStaffId()));
            field.setAttribute(XML_OUTPUT_STAFFNAME,staff.getName());
            if (staff.getEmail()==null) {
                field.setAttribute(XML_OUTPUT_EMAIL,"");
            }else {
                field.setAttribute(XML_OUTPUT_EMAIL,staff.getEmail());
            }
        }
        return output;
    }


    /**
     * Same reply shape as getAllStaff but with a single Field and no paging attributes on Data;
     * the StaffModel from findStaff is read directly.
     */
    private Node getStaff(int staffid) throws DBFinderException {
        StaffModel staff=getDAO().findStaff(staffid);
        Document dom = getDOM();
        Element output   = dom.createElement(XML_OUTPUT_ROOT);
        Element errorFlag = dom.createElement(XML_OUTPUT_ERRORFLAG);
        output.appendChild(errorFlag);
        errorFlag.setAttribute(XML_OUTPUT_VALUE, "1");
        errorFlag.setAttribute(XML_OUTPUT_DESCRIPTION, SysmanageConstants.Sysmanage_error3);

        Element data = dom.createElement(XML_OUTPUT_DATA);
        output.appendChild(data);

        Element field = dom.createElement(XML_OUTPUT_FIELD);
        data.appendChild(field);
        field.setAttribute(XML_OUTPUT_STAFFID, Integer.toString(staff.getStaffId()));
        field.setAttribute(XML_OUTPUT_STAFFNAME, staff.getName());
        if (staff.getEmail()==null) {
            field.setAttribute(XML_OUTPUT_EMAIL,"");
        }else {
            field.setAttribute(XML_OUTPUT_EMAIL,staff.getEmail());
        }
        return output;
    }

    /**
     * get DAO for this module
     */
    private StaffDAO getDAO(){
        // Created on first call, so a request with an unknown action never obtains a DAO.
        if (dao==null){
            dao=StaffDAOFactory.getDAO();
        }
        return dao;
    }

    /**
     * get a xml node of error message.
     */
    private Node getExceptionMessage(String exceptionMessage) {
        // Builds a reply with only an ErrorFlag carrying Value -1 and the given message, and no
        // Data element.
        Document dom = getDOM();
        Element output   = dom.createElement(XML_OUTPUT_ROOT);
        Element errorFlag = dom.createElement(XML_OUTPUT_ERRORFLAG);
        output.appendChild(errorFlag);
        errorFlag.setAttribute(XML_OUTPUT_VALUE,"-1");
        errorFlag.setAttribute(XML_OUTPUT_DESCRIPTION,exceptionMessage);
        return output;
    }

    //for test...

    public static void main(String[] args) {

        // A getStaff request for staff id 100; its StartIndex and StepSize are unused by that
        // action.
        String inputXML="<?xml version=\"1.0\" encoding=\"GB2312\" ?>"+
                "<Objectaction>" +
                "<Action Name=\"getStaff\"  Staffid=\"100\"   StartIndex=\"0\"  StepSize=\"1000\" />" +
                "</Objectaction>";
        try {

            StaffBuiz userManagerBuiz = new StaffBuiz();
            DOMDataBusImpl dataBus


                    = new DOMDataBusImpl(inputXML);
            // Binds the handler to the data bus built from inputXML; after processBuiz the reply
            // is printed from that same bus.
            userManagerBuiz.init(
                    dataBus, null,
                    null);
            userManagerBuiz.processBuiz();
            Debug.println(dataBus.outputToXML());

        } catch(Exception e) {
            e.printStackTrace();
        }

    }
}
