/*
 * Handles one XML request in three possible ways, chosen by the name attribute of the first Action
 * element: it creates a version record and returns its new ID, changes a version's state, or
 * attaches version details to resource entries. Each branch reads its inputs from the input tree,
 * calls VersionControlDAO for the database work, and builds an OutPut element from the handler's
 * DOM. That element holds an ErrorFlag whose Value is 0 on success and negative on failure. The
 * OutPut element is then handed back through setOutputContent. The main method runs a sample
 * Generate request end to end through a DOMDataBusImpl.
 */
package com.talletia.resmaster.pipeline.version.business;

import com.talletia.resmaster.pipeline.version.dao.VersionControlDAO;
import com.talletia.resmaster.pipeline.version.model.VersionVO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class VersionControl extends BuizLogicHandler {
    /**
     * If the action name matches none of the three branches, no output content is set at all; a
     * missing Param or Data node throws AppException instead of producing an ErrorFlag.
     */
    public void processBuiz() throws AppException, XMLDocException {
        Element tempInput = (Element)this.getInputContent();
        // Only the first Action element is read; any later ones are ignored.
        Element actionNode = (Element)tempInput.getElementsByTagName("Action").item(0);
        String strAction = XMLDocUtils.getAttribute(actionNode, "name", false);
        String strParam;
        if(strAction.equals("Generate")) {
            strParam = "Param";
            Element param = (Element)tempInput.getElementsByTagName(strParam).item(0);
            if(param == null) {
                throw new AppException("没有找到参数节点！");
            }

            String strOperator = XMLDocUtils.getAttributeAsString(param, "operator", false);
            String strOperatorId = XMLDocUtils.getAttributeAsString(param, "operatorid", false);
            String strSuperVisior = XMLDocUtils.getAttributeAsString(param, "supervisor", false);
            String strProjectId = XMLDocUtils.getAttributeAsString(param, "projectid", false);
            String strVersionState = XMLDocUtils.getAttributeAsString(param, "versionstate", false);
            String strParentVersion = XMLDocUtils.getAttributeAsString(param, "parentversion", false);
            String strVersionType = XMLDocUtils.getAttributeAsString(param, "versiontype", false);
            String lockState = XMLDocUtils.getAttributeAsString(param, "lockstate", false);
            String strNotes = XMLDocUtils.getAttributeAsString(param, "notes", true);
            // The OutPut, ErrorFlag and Data skeleton is built before validation, so rejected
            // input, DAO failure and success all return the same shape.
            Document tempOutput1 = this.getDOM();
            Element tempData1 = tempOutput1.createElement("OutPut");
            Element errorFlag1 = tempOutput1.createElement("ErrorFlag");
            tempData1.appendChild(errorFlag1);
            Element tempData2 = tempOutput1.createElement("Data");
            tempData1.appendChild(tempData2);
            // Only operator and a non-blank versionstate are checked here; an empty supervisor
            // passes this test and is turned into code -2 by the DAO.
            if(!strOperator.equals("") && !strVersionState.trim().equals("")) {
                VersionVO version1 = new VersionVO(strOperatorId, strOperator, strSuperVisior, strProjectId, strParentVersion, strVersionState, strVersionType, lockState, strNotes);
                VersionControlDAO v = new VersionControlDAO();
                String tmp = v.GenerateVersionId(version1);
                Debug.println(tmp);
                // The DAO reports failure as a string code: -1 when the insert did not touch
                // exactly one row, -2 for a missing operator or supervisor, -3 for an empty
                // version state; anything else is the new ID. SQL errors are not codes: they
                // surface as DAOSysException and propagate out of processBuiz.
                if(!tmp.equals("-1") && !tmp.equals("-2") && !tmp.equals("-3")) {
                    errorFlag1.setAttribute("Value", "0");
                    errorFlag1.setAttribute("Description", "Success!");
                    tempData2.setAttribute("Version_ID", tmp);
                    this.setOutputContent(tempData1);
                } else {
                    // Value carries the DAO's own code, so the caller can tell which check failed.
                    errorFlag1.setAttribute("Value", tmp);
                    errorFlag1.setAttribute("Description", "Error:Generate Version ID failed!");
                    this.setOutputContent(tempData1);
                }
            } else {
                errorFlag1.setAttribute("Value", "-1");
                errorFlag1.setAttribute("Description", "Error:The value of  Operator|versionstate is empty!");
                this.setOutputContent(tempData1);
            }
        } else if(strAction.equals("Commit")) {
            strParam = "Param";
            Element param1 = (Element)tempInput.getElementsByTagName(strParam).item(0);
            if(param1 == null) {
                throw new AppException("没有找到参数节点！");
            }

            // versionid and versionstate are the only inputs; the state is written as given, with
            // no check on its value.
            String versionId1 = XMLDocUtils.getAttributeAsString(param1, "versionid", false);
            String versionState = XMLDocUtils.getAttributeAsString(param1, "versionstate", false);
            Document temp = this.getDOM();
            Element errorFlag2 = temp.createElement("OutPut");
            Element versionObject = temp.createElement("ErrorFlag");
            errorFlag2.appendChild(versionObject);
            Element resData = temp.createElement("Data");
            errorFlag2.appendChild(resData);
            if(!versionId1.equals("") && !versionState.trim().equals("")) {
                VersionControlDAO block = new VersionControlDAO();
                boolean input1 = block.commitVersion(versionId1, versionState);
                // commitVersion is true only when exactly one row matched version_id, so an
                // unknown ID reports failure rather than silent success.
                if(input1) {
                    versionObject.setAttribute("Value", "0");
                    versionObject.setAttribute("Description", "Success");
                    this.setOutputContent(errorFlag2);
                } else {
                    versionObject.setAttribute("Value", "-1");
                    versionObject.setAttribute("Description", "Error:Commit Version failed!");
                    this.setOutputContent(errorFlag2);
                }
            } else {
                versionObject.setAttribute("Value", "-1");
                versionObject.setAttribute("Description", "Error:The value of  versionid|versionstate is empty!");
                this.setOutputContent(errorFlag2);
            }
        } else if(strAction.equals("ResVersionInfo")) {
            strParam = "Data";
            Element param2 = (Element)tempInput.getElementsByTagName(strParam).item(0);
            if(param2 == null) {
                throw new AppException("没有找到资源数据节点！");
            }
            Document document = this.getDOM();

            Element document1 = document.createElement("OutPut");
            Element element = document.createElement("ErrorFlag");
            document1.appendChild(element);
            // This collects every ResData element anywhere in the input, not only those inside the
            // Data node found above.
            NodeList nodelist = tempInput.getElementsByTagName("ResData");
            if(nodelist == null) {
                element.setAttribute("Value", "0");
                element.setAttribute("Description", "OK");
                document1.appendChild(param2);
                this.setOutputContent(document1);
                return;
            }

            VersionControlDAO dao1 = new VersionControlDAO();
            // The DAO appends VersionInfo children directly to each ResData element and returns 1
            // when all queries ran, or -1 on any exception.
            int resData1 = dao1.QueryResVersionInfo(document, nodelist);
            if(resData1 == 1) {
                element.setAttribute("Value", "0");
                element.setAttribute("Description", "OK");
                // Data is appended after the lookup, so any ResData elements inside it carry their
                // new VersionInfo children; Value is 0 even when no resource matched a version.
                document1.appendChild(param2);
                this.setOutputContent(document1);
                return;
            }

            // On failure the Data node is left out, so the caller gets only the ErrorFlag.
            element.setAttribute("Value", "-1");
            element.setAttribute("Description", "查询失败");
            this.setOutputContent(document1);
        }

    }

    public static void main(String[] args) {
        String strSrcData = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Input><Action name=\"Generate\"/><Param operatorid=\"11\" operator=\"李明\" supervisor=\"321\" projectid=\"442\" versionstate=\"1\" parentversion=\"\" versiontype=\"1\" lockstate=\"1\" notes=\"adsfasd\"/></Input>";
        System.out.println(strSrcData);

        try {
            VersionControl e = new VersionControl();
            DOMDataBusImpl bus = new DOMDataBusImpl(strSrcData);
            // The bus supplies the input that processBuiz reads through getInputContent and
            // receives what it sets, which outputToXML then prints.
            e.init(bus, null, null);
            e.processBuiz();
            System.out.println(bus.outputToXML());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
