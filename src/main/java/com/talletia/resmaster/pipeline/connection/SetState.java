/*
 * Sets the operational state of a resource and, for cable or fibre routes and segments, of each
 * resource they pass through. SetOptState reads type, ID and state from an XML string and updates
 * the resource itself through SetResOprState. For those types it then runs a named SQL model to
 * list the resources on the route or segment and applies the same state to each. Both lookup
 * helpers return a flat Vector of alternating type and ID strings, which SetOptState walks two
 * entries at a time.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SetState
{

    /**
     * 获取路由所经资源的类型和ID，依次成对存放
     */
    private static Vector GetEqpByRoad(String type, String id)
    {
        Vector vec = new Vector();
        Element xmlResult = null;
        try
        {
            Document docTmp = XMLDocUtils.createDocument();
            Element eleFields = docTmp.createElement("Fields");
            Element eleField = docTmp.createElement("Field");
            eleFields.appendChild(eleField);
            eleField.setAttribute("Value", id);
            eleField.setAttribute("Type", "java.lang.String");
            eleField.setAttribute("Condition", "=");

            // For types other than 819 and 1008, xmlResult stays null. The resulting
            // NullPointerException is passed on to the caller.
            if (type.equals("819"))
            { //电缆路由
                // The route ID is the query's single unnamed field; the model name selects the
                // SQL, GetEqpByCblRoad for cable routes and GetEqpByOptRoad for fibre routes.
                xmlResult = DynamicDAO.ExecuteSQLModel("GetEqpByCblRoad", eleFields, docTmp);
            }
            else if (type.equals("1008"))
            {//光纤路由
                xmlResult = DynamicDAO.ExecuteSQLModel("GetEqpByOptRoad", eleFields, docTmp);
            }

            String num = ((Element) xmlResult.getElementsByTagName("ErrorFlag")
                    .item(0)).getAttribute("Value");

            // The ErrorFlag value is used as the row count, so zero yields an empty vector. A
            // negative value marks a failed query, which is passed on to the caller.
            if (Integer.parseInt(num) < 0)
            {
                throw new AppException(((Element) xmlResult.getElementsByTagName("ErrorFlag")
                        .item(0)).getAttribute("Description"));
            }
            if (Integer.parseInt(num) > 0)
            {
                // Row i is looked up across the whole result; within it, Field 0 is stored as the
                // type and Field 1 as the ID. For example, a count of 2 yields [type0, id0, type1,
                // id1].
                for (int i = 0; i < Integer.parseInt(num); i++)
                {
                    Element eleRow = (Element) xmlResult
                            .getElementsByTagName("Row").item(i);

                    Element eleValue = (Element) eleRow
                            .getElementsByTagName("Field").item(0);
                    Element eleValue1 = (Element) eleRow
                            .getElementsByTagName("Field").item(1);
                    vec.add(eleValue.getAttribute("Value"));
                    vec.add(eleValue1.getAttribute("Value"));
                }
            }
        }
        catch (Exception e)
        {
            // On failure, the error is passed on to the caller.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return vec;
    }

    /**
     * Works like GetEqpByRoad but for cable (818) and fibre (706) segments. Any other type leaves
     * xmlResult null, and the NullPointerException is rethrown wrapped in RuntimeException.
     */
    private static Vector GetEqpByPairLink(String type, String id)
    {
        Vector vec = new Vector();
        Element xmlResult = null;
        try
        {
            Document docTmp = XMLDocUtils.createDocument();
            Element eleFields = docTmp.createElement("Fields");
            Element eleField = docTmp.createElement("Field");
            eleFields.appendChild(eleField);
            eleField.setAttribute("Value", id);
            eleField.setAttribute("Type", "java.lang.String");
            eleField.setAttribute("Condition", "=");

            if (type.equals("818"))
            { //电缆段
                xmlResult = DynamicDAO.ExecuteSQLModel("GetEqpByCblPairLink", eleFields, docTmp);
            }
            else if (type.equals("706"))
            {//光缆段
                xmlResult = DynamicDAO.ExecuteSQLModel("GetEqpByOptPairLink", eleFields, docTmp);
            }

            String num = ((Element) xmlResult.getElementsByTagName("ErrorFlag")
                    .item(0)).getAttribute("Value");

            // A negative count becomes an AppException carrying the result's Description, which
            // the catch block prints and wraps in RuntimeException.
            if (Integer.parseInt(num) < 0)
            {
                throw new AppException(((Element) xmlResult.getElementsByTagName("ErrorFlag")
                        .item(0)).getAttribute("Description"));
            }
            if (Integer.parseInt(num) > 0)
            {
                for (int i = 0; i < Integer.parseInt(num); i++)
                {
                    Element eleRow = (Element) xmlResult
                            .getElementsByTagName("Row").item(i);

                    Element eleValue = (Element) eleRow
                            .getElementsByTagName("Field").item(0);
                    Element eleValue1 = (Element) eleRow
                            .getElementsByTagName("Field").item(1);
                    vec.add(eleValue.getAttribute("Value"));
                    vec.add(eleValue1.getAttribute("Value"));
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return vec;
    }

    /**
     * 设置资源状态
     */
    public static void SetOptState(String XMLString) throws AppException,
            XMLDocException
    {
        // 将XML转换成xDoc
        Document xDoc = null;

        xDoc = XMLDocUtils.fromXML(XMLString, false);
        Element eleRoot = xDoc.getDocumentElement();

        Vector vec = new Vector();

        //1、获取电路参数
        String type;
        String id;
        String state;

        // type, id and state come from the first three Field elements by position; their Name
        // attributes are ignored.
        Element field1 = (Element) eleRoot.getElementsByTagName("Field").item(0);
        type = field1.getAttribute("Value");

        Element field2 = (Element) eleRoot.getElementsByTagName("Field").item(1);
        id = field2.getAttribute("Value");

        Element field3 = (Element) eleRoot.getElementsByTagName("Field").item(2);
        state = field3.getAttribute("Value");

        // The resource itself is updated first. If a later lookup or update throws, this change
        // has already been sent, and nothing in this method undoes it.
        SetResOprState.SetState(type, id, state);

        // Only routes (819, 1008) and segments (818, 706) have resources looked up. For any other
        // type vec stays empty and only the resource itself changes.
        if (type.equals("819") || type.equals("1008"))
        { //路由
            vec = GetEqpByRoad(type, id);
        }
        else if (type.equals("818") || type.equals("706"))
        { //光电缆段
            vec = GetEqpByPairLink(type, id);
        }

        // 2、逐个设置所经资源的状态，vec中按类型、ID成对存放
        for (int i = 0; 2 * i < vec.size(); i++)
        {
            // The condition 2 * i < vec.size() stops after the last full pair. With a vec of size
            // 4, i runs 0 and 1, updating (vec[0], vec[1]) and then (vec[2], vec[3]). Every pair
            // gets the same state, and types SetResOprState does not map are printed and skipped.
            SetResOprState.SetState((String) vec.get(2 * i), (String) vec.get(2 * i + 1), state);
        }
    }

    public static void main(String[] args)
    {
        //测试修改光电缆状态

        String XMLString = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Fields><Field Value=\"819\" Type=\"java.lang.String\"/><Field Value=\"000108190000000000048513\" Type=\"java.lang.String\"/><Field Value=\"170005\" Type=\"java.lang.String\"/></Fields>";

        try
        {
            // Runs the whole flow for a cable route (type 819), updating the route and each
            // resource found on it.
            SetOptState(XMLString);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        //测试修改光电缆状态完毕
    }
}
