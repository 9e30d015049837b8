/*
 * Walks the resources recorded along one route in PUB_ROUTE and applies a link operation to each
 * neighbouring pair. Excute first queries the live rows (DELETE_STATE 0) for a route type, route
 * id and section, sorted on SEQUENCE. It collects each row's resource type id and id into two
 * parallel vectors. It then hands every consecutive pair to ConLine or DisconnLine, calling each
 * once for the electric line table and once for the optic line table. All database work goes
 * through DynamicDAO with DOM request trees, and failures are printed rather than rethrown.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DeleteConnAtRouteDel implements PipeLineConstants
{

    /**
     * Every method is static; the private constructor keeps the class from being instantiated.
     */
    private DeleteConnAtRouteDel()
    {

    }

    /**
     * The three string arguments become equality filters on ROUTE_TYPE_ID, ROUTE_ID and
     * ROUTE_SECT. bElectric chooses ConLine (true) or DisconnLine (false) for each pair. The
     * method returns nothing, and no checked exception from the query leaves it.
     */
    public static void Excute(String mainTypeId, String mainRouteId,
            String refTypeId, boolean bElectric)
    {

        Element xmlDom;
        // v holds type ids and v1 holds ids at the same index, so v1.get(i) is the id of the
        // resource whose type is v.get(i); the pairing loop depends on the two staying the same
        // length.
        Vector v = new Vector();
        Vector v1 = new Vector();
        try
        {
            Document qryDom = XMLDocUtils.createDocument();
            Element queryEl = qryDom.createElement("Table");
            queryEl.setAttribute("Name", "PUB_ROUTE");

            Element queryFieldsEl = qryDom.createElement("Fields");
            Element queryFieldEl = qryDom.createElement("Field");
            queryFieldsEl.appendChild(queryFieldEl);
            queryEl.appendChild(queryFieldsEl);
            queryFieldEl.setAttribute("Name", "ROUTE_TYPE_ID");
            // Fields with Output "N" carry the filters, while SEQUENCE, RES_TYPE_ID and RES_ID are
            // the fields marked Output "Y".
            queryFieldEl.setAttribute("Output", "N");
            queryFieldEl.setAttribute("Value", mainTypeId);
            queryFieldEl.setAttribute("Condition", "=");

            Element queryFieldEl1 = qryDom.createElement("Field");
            queryFieldsEl.appendChild(queryFieldEl1);
            queryFieldEl1.setAttribute("Name", "ROUTE_ID");
            queryFieldEl1.setAttribute("Output", "N");
            queryFieldEl1.setAttribute("Value", mainRouteId);
            queryFieldEl1.setAttribute("Type", "java.lang.String");
            queryFieldEl1.setAttribute("Condition", "=");

            Element queryFieldEl2 = qryDom.createElement("Field");
            queryFieldsEl.appendChild(queryFieldEl2);
            queryFieldEl2.setAttribute("Name", "ROUTE_SECT");
            queryFieldEl2.setAttribute("Output", "N");
            queryFieldEl2.setAttribute("Value", refTypeId);
            queryFieldEl2.setAttribute("Condition", "=");

            Element queryFieldEl3 = qryDom.createElement("Field");
            queryFieldsEl.appendChild(queryFieldEl3);
            queryFieldEl3.setAttribute("Name", "DELETE_STATE");
            queryFieldEl3.setAttribute("Output", "N");
            // Only rows still at DELETE_STATE 0 are matched, so resources already marked deleted
            // take no part in the pairing.
            queryFieldEl3.setAttribute("Value", "0");
            queryFieldEl3.setAttribute("Type", "java.lang.String");
            queryFieldEl3.setAttribute("Condition", "=");

            Element queryFieldEl4 = qryDom.createElement("Field");
            queryFieldsEl.appendChild(queryFieldEl4);
            queryFieldEl4.setAttribute("Name", "SEQUENCE");
            // SEQUENCE carries Order "Y"; the pairing loop below assumes rows arrive in route
            // order, because it links each row only to the next one.
            queryFieldEl4.setAttribute("Order", "Y");
            queryFieldEl4.setAttribute("Output", "Y");

            Element queryFieldEl5 = qryDom.createElement("Field");
            queryFieldsEl.appendChild(queryFieldEl5);
            queryFieldEl5.setAttribute("Name", "RES_TYPE_ID");
            queryFieldEl5.setAttribute("Output", "Y");

            Element queryFieldEl6 = qryDom.createElement("Field");
            queryFieldsEl.appendChild(queryFieldEl6);
            queryFieldEl6.setAttribute("Name", "RES_ID");
            queryFieldEl6.setAttribute("Output", "Y");

            xmlDom = DynamicDAO.QueryModel(queryEl, qryDom);
            System.out.println(xmlDom);
            Element res_rowCount = (Element) xmlDom.getElementsByTagName(
                    "ErrorFlag").item(0);
            // The row count is read from the Value attribute of the first ErrorFlag element. A
            // missing element or a non-numeric value throws, is caught below, and leaves both
            // vectors empty, so nothing is paired.
            String res_Count = res_rowCount.getAttribute("Value");
            System.out.println(res_rowCount);
            if (Integer.parseInt(res_Count) > 0)
                for (int i = 0; i < Integer.parseInt(res_Count); i++)
                {
                    // Rows are fetched by index from the whole result, and fields 1 and 2 of each
                    // row are taken as type id and id; field 0 is not read.
                    Element row = (Element) xmlDom
                            .getElementsByTagName("Row").item(i);
                    Element flag = (Element) row.getElementsByTagName("Field")
                            .item(1);
                    Element flag1 = (Element) row.getElementsByTagName("Field")
                            .item(2);
                    v.add(flag.getAttribute("Value"));
                    v1.add(flag1.getAttribute("Value"));
                }
        }
        catch (Exception ex)
        {

            // A failure part way through the row loop keeps the rows already added, and the
            // pairing below still runs on them.
            ex.printStackTrace();
        }
        // Pairs entries i and i+1, so n rows give n-1 pairs: types [A, B, C] give (A, B) and (B,
        // C). With zero or one row the bound is -1 or 0, and the body never runs.
        for (int i = 0; i < v.size() - 1; i++)
        {
            String sTypeId = (String) v.get(i);
            String zTypeId = (String) v.get(i + 1);
            String sId = (String) v1.get(i);
            String zId = (String) v1.get(i + 1);
            // A pair is skipped when either end has type 702 or 802. For types [A, 702, C], both
            // (A, 702) and (702, C) are skipped, and A is never paired with C.
            if (sTypeId.equals("702")  ||
                    sTypeId.equals("802")
                    || zTypeId.equals("702") || zTypeId.equals("802"))
            {
                continue;
            }
            if (bElectric)
            {
                // Both calls pass the same endpoints in the same order; only the last argument
                // changes, choosing RME_ELEC_LINE (true) or RME_OPTIC_LINE (false).
                ConLine(sTypeId, sId, zTypeId, zId, true);
                ConLine(sTypeId, sId, zTypeId, zId, false);
                // Without this continue, an electric run would also fall through to the
                // DisconnLine calls.
                continue;
            }
            DisconnLine(sTypeId, sId, zTypeId, zId, true);
            DisconnLine(sTypeId, sId, zTypeId, zId, false);
        }

    }



    /**
     * Does database work only when both endpoint types are "315"; any other pair only prints the
     * message. It sends one flat list of values to DynamicDAO.ExecuteSQLModel under the name
     * "DisConnect": the table name, today's date, the A_TYPE_ID, A_ID, Z_TYPE_ID and Z_ID
     * name/value pairs, and then the same columns again with the A and Z values swapped.
     * Exceptions are printed and the method returns.
     */
    public static void DisconnLine(String aTypeId, String aId, String zTypeId,
            String zId, boolean isElec)
    {
        // outdoors_error82 and outdoors_error83 are message constants taken from
        // PipeLineConstants, which this class implements.
        System.out.println(outdoors_error82 + aId
                + outdoors_error83 + zId);
        if (aTypeId.equals("315") && zTypeId.equals("315"))
        {
            GregorianCalendar now = new GregorianCalendar();
            int date = now.get(Calendar.DATE);
            // Calendar.MONTH counts from 0, hence the + 1. Parts are not zero-padded, so the fifth
            // day of the third month yields month "3" and day "5".
            int month = now.get(Calendar.MONTH) + 1;
            int year = now.get(Calendar.YEAR);
            String sDate = Integer.toString(year) + "-"
                    + Integer.toString(month) + "-" + Integer.toString(date);
            String sTableName;
            if (isElec)
            {
                sTableName = "RME_ELEC_LINE";
            }
            else
            {
                sTableName = "RME_OPTIC_LINE";
            }
            try
            {
                Document appDoc = XMLDocUtils.createDocument();
                Element mainTagEl = appDoc.createElement("Fields");

                // These Field elements carry only Value (and sometimes Type), with no Name, so
                // only their order tells the values apart; adding or moving one shifts every later
                // value.
                Element tabNameField = appDoc.createElement("Field");
                mainTagEl.appendChild(tabNameField);
                tabNameField.setAttribute("Value", sTableName);

                Element tabDateField = appDoc.createElement("Field");
                mainTagEl.appendChild(tabDateField);
                tabDateField.setAttribute("Value", sDate);
                tabDateField.setAttribute("Type", "java.lang.String");

                Element typeIdName1 = appDoc.createElement("Field");
                mainTagEl.appendChild(typeIdName1);
                typeIdName1.setAttribute("Value", "A_TYPE_ID");

                Element aTypeId1 = appDoc.createElement("Field");
                mainTagEl.appendChild(aTypeId1);
                aTypeId1.setAttribute("Value", aTypeId);

                Element idName1 = appDoc.createElement("Field");
                mainTagEl.appendChild(idName1);
                idName1.setAttribute("Value", "A_ID");

                Element aId1 = appDoc.createElement("Field");
                mainTagEl.appendChild(aId1);
                aId1.setAttribute("Value", aId);
                aId1.setAttribute("Type", "java.lang.String");

                Element typeIdName2 = appDoc.createElement("Field");
                mainTagEl.appendChild(typeIdName2);
                typeIdName2.setAttribute("Value", "Z_TYPE_ID");

                Element zTypeId1 = appDoc.createElement("Field");
                mainTagEl.appendChild(zTypeId1);
                zTypeId1.setAttribute("Value", zTypeId);

                Element idName2 = appDoc.createElement("Field");
                mainTagEl.appendChild(idName2);
                idName2.setAttribute("Value", "Z_ID");

                Element zId1 = appDoc.createElement("Field");
                mainTagEl.appendChild(zId1);
                zId1.setAttribute("Value", zId);
                zId1.setAttribute("Type", "java.lang.String");

                // Second half of the list: the Z columns take the A-side values and the A columns
                // the Z-side values. For A=(315, x) and Z=(315, y), this half sends Z_ID x and
                // A_ID y.
                Element zType = appDoc.createElement("Field");
                mainTagEl.appendChild(zType);
                zType.setAttribute("Value", "Z_TYPE_ID");

                Element zTypeId2 = appDoc.createElement("Field");
                mainTagEl.appendChild(zTypeId2);
                zTypeId2.setAttribute("Value", aTypeId);

                Element zIdName1 = appDoc.createElement("Field");
                mainTagEl.appendChild(zIdName1);
                zIdName1.setAttribute("Value", "Z_ID");

                Element zId2 = appDoc.createElement("Field");
                mainTagEl.appendChild(zId2);
                zId2.setAttribute("Value", aId);
                zId2.setAttribute("Type", "java.lang.String");

                Element aTypeIdName = appDoc.createElement("Field");
                mainTagEl.appendChild(aTypeIdName);
                aTypeIdName.setAttribute("Value", "A_TYPE_ID");

                Element aTypeId11 = appDoc.createElement("Field");
                mainTagEl.appendChild(aTypeId11);
                aTypeId11.setAttribute("Value", zTypeId);

                Element aIdName = appDoc.createElement("Field");
                mainTagEl.appendChild(aIdName);
                aIdName.setAttribute("Value", "A_ID");

                Element aId2 = appDoc.createElement("Field");
                mainTagEl.appendChild(aId2);
                aId2.setAttribute("Value", zId);
                aId2.setAttribute("Type", "java.lang.String");

                System.out.println(mainTagEl);
                Element rtnDoc = DynamicDAO.ExecuteSQLModel("DisConnect",
                        mainTagEl, appDoc);
                System.out.println(rtnDoc);
            }
            catch (Exception ex)
            {

                ex.printStackTrace();
                return;
            }
            return;
        }
    }

    /**
     * Inserts one row into RME_ELEC_LINE or RME_OPTIC_LINE with A_TYPE_ID, A_ID, Z_TYPE_ID and
     * Z_ID taken from the arguments. Unlike DisconnLine, it applies no test on the endpoint types.
     * The insert result is printed, and any exception is printed and swallowed, so callers cannot
     * tell whether a row was written.
     */
    public static void ConLine(String aTypeId, String aId, String zTypeId,
            String zId, boolean isElec)
    {
        System.out.println(outdoors_error84 + aId
                + outdoors_error83 + zId);
        String sTableName;
        if (isElec)
        {
            sTableName = "RME_ELEC_LINE";
        }
        else
        {
            sTableName = "RME_OPTIC_LINE";
        }
        try
        {
            Document appDoc = XMLDocUtils.createDocument();
            Element mainTagEl = appDoc.createElement("Table");
            mainTagEl.setAttribute("Name", sTableName);

            Element queryFieldsEl = appDoc.createElement("Fields");
            Element queryFieldEl = appDoc.createElement("Field");
            queryFieldsEl.appendChild(queryFieldEl);
            mainTagEl.appendChild(queryFieldsEl);
            queryFieldEl.setAttribute("Name", "A_TYPE_ID");
            queryFieldEl.setAttribute("Output", "N");
            queryFieldEl.setAttribute("Value", aTypeId);
            // The type ids are tagged java.lang.Integer here, while the ids stay java.lang.String.
            queryFieldEl.setAttribute("Type", "java.lang.Integer");
            queryFieldEl.setAttribute("Condition", "=");

            Element queryFieldEl1 = appDoc.createElement("Field");
            queryFieldsEl.appendChild(queryFieldEl1);
            queryFieldEl1.setAttribute("Name", "A_ID");
            queryFieldEl1.setAttribute("Output", "N");
            queryFieldEl1.setAttribute("Value", aId);
            queryFieldEl1.setAttribute("Type", "java.lang.String");
            queryFieldEl1.setAttribute("Condition", "=");

            Element queryFieldEl2 = appDoc.createElement("Field");
            queryFieldsEl.appendChild(queryFieldEl2);
            queryFieldEl2.setAttribute("Name", "Z_TYPE_ID");
            queryFieldEl2.setAttribute("Output", "N");
            queryFieldEl2.setAttribute("Value", zTypeId);
            queryFieldEl2.setAttribute("Type", "java.lang.Integer");
            queryFieldEl2.setAttribute("Condition", "=");

            Element queryFieldEl3 = appDoc.createElement("Field");
            queryFieldsEl.appendChild(queryFieldEl3);
            queryFieldEl3.setAttribute("Name", "Z_ID");
            queryFieldEl3.setAttribute("Output", "N");
            queryFieldEl3.setAttribute("Value", zId);
            queryFieldEl3.setAttribute("Type", "java.lang.String");
            queryFieldEl3.setAttribute("Condition", "=");
            // The same Table element, Condition and Output attributes included, is passed to
            // InsertModel as the description of the row.
            Element rtnDoc = DynamicDAO.InsertModel(mainTagEl, appDoc);
            System.out.println(rtnDoc);
        }
        catch (Exception ex)
        {

            ex.printStackTrace();
        }
    }

    /**
     * Runs Excute on sample identifiers with bElectric true, which takes the ConLine path.
     */
    public static void main(String[] args)
    {
        Excute("804", "000108190000000000001281", "0", true);
    }
}
