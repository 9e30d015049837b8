/*
 * Handles one XML request action: it reads the Name attribute of the first child of the input
 * content and dispatches on it. For the query operation it reads the paging attributes and the
 * Params child, asks a lazily created QueryWebDAO for the TS result, and puts that result under an
 * Output root next to an ErrorFlag element. An unknown name or a DBFinderException produces an
 * Output whose ErrorFlag value is -1, while a DAOSysException is rethrown as AppException. The
 * result goes back through setOutputContent, so init must bind a data bus before processBuiz runs,
 * as main shows.
 */
package com.talletia.resmaster.query.business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.PowerConstants;
import com.talletia.resmaster.query.dao.QueryWebDAO;
import com.talletia.resmaster.query.dao.QueryWebDAOFactory;
import com.talletia.resmaster.query.util.NodeName;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Business logic handler that runs TS queries through the QueryWebDAO.
 */
    public class TSBuiz extends BuizLogicHandler
{
    /**
     * Stays null until the first getQueryWebDAO call; after that, this handler reuses the one
     * instance for every query.
     */
    private QueryWebDAO queryWebDAO;

    private QueryWebDAO getQueryWebDAO()
    {
        // Creates the DAO only on first use, so a handler that never runs a query never does the
        // JNDI lookup.
        if (queryWebDAO == null) {
            queryWebDAO = QueryWebDAOFactory.getQueryWebDAO();
        }
        return queryWebDAO;
    }

    public void processBuiz()
            throws com.talletia.resmaster.system.util.xmldocs.XMLDocException,
                   AppException
    {
        Debug.println("TsBuiz`s processBuiz is beging");

        Element requestEle, action;
        Node resultNode;

        requestEle = (Element) this.getInputContent();
        // The first child node must be the Action element; the cast needs the request to have no
        // text node, such as whitespace, before it.
        action = (Element) requestEle.getFirstChild(); //Action

        String operationName = XMLDocUtils.getAttribute(action,
                NodeName.XML_ACTION_NAME, false);

        Debug.println("operation is " + operationName);

        Document doc = getDOM();
        try {

        // Case-sensitive match against "GeneralProcedure" and "query".
        if (operationName.equals(
                    NodeName.GENERAL_PROCEDURE_ACTION)) {
            resultNode = doGeneralProcedure(doc, action);
        } else if (operationName.equals(
                   NodeName.OPERATE_QUERY)) {
                     resultNode = doSystemQuery(doc, action);
        }else {
                // Any other operation name gets the error shape: Output > ErrorFlag with Value -1.
                resultNode = doc.createElement(NodeName.XML_ROOT);
                Element ele = doc.createElement(NodeName.XML_ERRORFLAG);
                resultNode.appendChild(ele);
                ele.setAttribute(NodeName.XML_VALUE, "-1");
                ele.setAttribute(
                        NodeName.XML_DESCRIPTION, "\u64cd\u4f5c\u540d\u9519\u8bef");
               }

        } catch (DBFinderException e) {
            Debug.println("user exception is " + e.toString());
            // A DBFinderException is returned to the caller as data rather than thrown. It uses
            // the same Output > ErrorFlag shape with -1 and carries the exception message as the
            // description.
            resultNode = doc.createElement(NodeName.XML_ROOT);
            Element ele = doc.createElement(NodeName.XML_ERRORFLAG);
            resultNode.appendChild(ele);
            ele.setAttribute(NodeName.XML_VALUE, "-1");
            ele.setAttribute(
                    NodeName.XML_DESCRIPTION, e.getMessage());

        } catch (DAOSysException e) {
            Debug.println("user exception is " + e.getMessage());
            // This also receives the DAOSysException that doSystemQuery makes from an
            // XMLDocException, and any failure to create the DAO. Only the message is kept.
            throw new AppException(e.getMessage());
        }
            // Reached only when nothing escaped; every branch above assigns resultNode.
            setOutputContent(resultNode);
    }

    private Node doGeneralProcedure(Document doc, Element action)
    {
        return null;
    }

    private Node doSystemQuery(
            Document doc, Element action)
            throws DBFinderException
    {
        
        Node tmpNode,resultNode;
        // Called outside the try, so a DAO creation failure is not turned into DBFinderException
        // and reaches processBuiz unchanged.
        QueryWebDAO  queryWebDAO = getQueryWebDAO();

        try {
            int startIndex,stepSize;

            startIndex = XMLDocUtils.getAttributeAsInt(
                    action, NodeName.XML_STARTINDEX, false);
            // a missing or zero step size falls back to the default of 100
            if ((stepSize = XMLDocUtils.getAttributeAsInt(
                    action, NodeName.XML_STEPSIZE, false)) == 0)
                 stepSize = 100;

            //property param list element.
            Element paramElement= XMLDocUtils.getChild(
                    action, NodeName.XML_PARAMS, false);

            //create the result node.
            resultNode = doc.createElement(NodeName.XML_ROOT);
            // ErrorFlag is appended first with Value 1, so the DAO result added below becomes its
            // following sibling under Output.
            Element ele = doc.createElement(NodeName.XML_ERRORFLAG);
            resultNode.appendChild(ele);
            ele.setAttribute(NodeName.XML_VALUE, "1");
            ele.setAttribute(
                    NodeName.XML_DESCRIPTION,
                            PowerConstants.power_error8);
            
            // The values pass through unchanged; the request in main gives QueryTS(params, doc, 0,
            // 10).
            tmpNode = queryWebDAO.QueryTS(paramElement,doc,startIndex,stepSize);
            resultNode.appendChild(tmpNode);

        } catch (DAOSysException e) {
            Debug.println(e.toString());
            // A DAO failure here becomes a DBFinderException, which processBuiz reports as an
            // ErrorFlag -1 output.
            throw new DBFinderException
                    (e.getMessage());
        } catch (XMLDocException e) {
            Debug.println(e.toString());
            // Thrown from a catch clause, so the DAOSysException catch above does not apply; it
            // propagates to processBuiz and becomes AppException.
            throw new DAOSysException (e.getMessage());
        }
        return resultNode;
    }

    /**
     *
     * @param args String[]
     */
    public static void main(String args[])
    {

        try {
            // Sample request whose Action Name is query, so it takes the doSystemQuery path with
            // StartIndex 0, StepSize 10 and seven Param conditions.
            String buffer = "<?xml version=\"1.0\" encoding=\"GB2312\" ?>"
                            + "<Objectaction>"
                            + "<Action Name=\"query\" Restypeid=\"1016\" StartIndex=\"0\""
                            + "  StepSize=\"10\" >"
                            + "<Params>"
                            + "<Param PropertyId=\"9717\" Name=\"SPC_ROOM\" Alias=\"CHINA_NAME\""
                            + "       Value=\">^ 1^and^>^10^and^>^100\" Type=\"4\" Condition=\"MultipleValue\" />"
                            + "<Param PropertyId=\"9718\" Name=\"SPC_ROOM\" Alias=\"ALIAS\""
                            + "            Value=\"\"  Type=\"4\" Condition=\"=\" />"
                            + "<Param PropertyId=\"9719\" Name=\"PUB_SPECIALITY\" Alias=\"SPECIALITY\""
                            + " Value=\"52\"  Type=\"4\" Condition=\"=\" />"
                            + "<Param PropertyId=\"9720\" Name=\"TRS_SEG\" Alias=\"SEG_NO\""
                            + "            Value=\"\"  Type=\"4\" Condition=\"=\" />"
                            + "<Param PropertyId=\"9721\" Name=\"TRS_SEG_name\" Alias=\"SEG_Name\""
                            + "     Value=\"\"  Type=\"4\" Condition=\"=\" />"
                            + "<Param PropertyId=\"9722\" Name=\"TRS_Rate\" Alias=\"RATE\""
                            + "             Value=\"10060010\"  Type=\"4\" Condition=\"=\" />"
                            + "<Param PropertyId=\"9723\" Name=\"TRS_VCName\" Alias=\"VC_Name\""
                            + "        Value=\"\"  Type=\"4\" Condition=\"=\" />"
                            + "</Params>"
                            +
                            "</Action>"
                            + "</Objectaction>";

            System.out.println("buffer" + buffer);
            TSBuiz buiz = new TSBuiz();
            DOMDataBusImpl dataBus = new DOMDataBusImpl(buffer);
            // init must run before processBuiz, because processBuiz reads its input content from
            // this data bus.
            buiz.init(dataBus, null, null);
            buiz.processBuiz();

            // Prints the output that processBuiz stored on the data bus.
            Debug.println(dataBus.outputToXML());
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }
}
