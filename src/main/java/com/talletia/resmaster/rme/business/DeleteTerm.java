/*
 * Deletes or soft-marks a record keyed by term_id together with the line records attached to it at
 * either end, answering with one Info block per table touched. It first queries pub_res_type to
 * learn which table holds the record and its display name. Unless Force is "true", it then counts
 * blocking rows in that table and, if any are found, returns a single refusal Info and changes
 * nothing. Otherwise it runs five write requests in a fixed order (rme_elec_line A end and Z end,
 * rme_optic_line A end and Z end, then the record's own table). deleteRecord finally drops the
 * Info blocks whose first child has Value "0". Every request and result is an element built from
 * getDOM(), so all of them belong to one document and can be moved or appended freely.
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Business handler driven through its base class: after init with a data bus, processBuiz reads
 * the request from getInputContent() and publishes its answer through setOutputContent().
 */
public class DeleteTerm extends BuizLogicHandler
{
    /**
     * Element and attribute names used to build request trees for DynamicDAO, shaped as
     * Table(Name) > Fields > Field(Name, Value, Type, Condition).
     */
    public static final String XML_INPUT_OPERATION = "Operation";
    public static final String XML_INPUT_TABLE = "Table";
    public static final String XML_INPUT_NAME = "Name";
    public static final String XML_INPUT_ID = "Id";
    public static final String XML_INPUT_VALUE = "Value";
    public static final String XML_INPUT_TYPE = "Type";
    public static final String XML_INPUT_FIELDS = "Fields";
    public static final String XML_INPUT_FIELD = "Field";
    public static final String XML_INPUT_CONDITION = "Condition";
    /**
     * Numeric operation codes. processBuiz only checks that Type is non-empty and never compares
     * it with these; the sample in main sends Type "4", which equals XML_OPERATION_QUERY.
     */
    public static final int XML_OPERATION_INSERT = 1;
    public static final int XML_OPERATION_DELETE = 2;
    public static final int XML_OPERATION_UPDATE = 3;
    public static final int XML_OPERATION_QUERY = 4;
    public static final int XML_OPERATION_EXECSQL = 5;

    /**
     * Builds a new Output holding deep copies of those children of element whose first child does
     * not carry Value "0" (compared ignoring case), so an input of five Info blocks where two
     * report "0" yields an Output with three.
     */
    public Element deleteRecord(Element element)
    {
        NodeList nodelist = element.getChildNodes();

        Element element2 = getDOM().createElement("Output");
        int i = nodelist.getLength();

        for (int j = 0; j < i; j++)
        {
            // Every child, and every child's first child, must be an Element: a text node or an
            // empty child here causes a ClassCastException or NullPointerException.
            Element ele = (Element) nodelist.item(j);
            Element element1 = (Element) ele.getFirstChild();

            if (!element1.getAttribute("Value").equalsIgnoreCase("0"))
            {
                // The child is cloned rather than appended directly, because appendChild would
                // move it out of the live nodelist, shift the later items down and make index j
                // skip entries.
                element2.appendChild(nodelist.item(j).cloneNode(true));
            }
        }

        return element2;
    }

    public void processBuiz() throws XMLDocException, AppException
    {
        // The request is expected as Operation(Type, optional Delete, optional Force) > Fields >
        // two Field elements, as in main.
        Element root = (Element) getInputContent();
        System.out.println(root);

        /*
         * 取得数据访问操作类型
         */
        String OperationType = root.getAttribute(XML_INPUT_TYPE);
        root.getAttribute(XML_INPUT_VALUE);

        // A Delete value of "true" in any case selects DynamicDAO.DeleteModel for every write
        // below; anything else, including an absent attribute (getAttribute returns ""), selects
        // UpdateModel.
        String IsFalsh = root.getAttribute("Delete");

        // Only "true" in any case skips the blocking checks; an absent Force attribute reads as ""
        // and so leaves them on.
        String Force = root.getAttribute("Force");

        if (OperationType.equals(""))
        {
            throw new AppException("找不到操作类型！");
        }

        /*
         * 取出查询条件
         */
        Element Fields = (Element) root.getFirstChild();
        NodeList Datas = Fields.getChildNodes();

        String ResTypeID = ((Element) Datas.item(0)).getAttribute(XML_INPUT_VALUE);
        String ResID = ((Element) Datas.item(1)).getAttribute(XML_INPUT_VALUE);
        // Lookup request: res_type_id is the match condition and is marked Output "N", while
        // database_name and res_type carry no value and are the columns being asked for.
        Element pubResType = getDOM().createElement(XML_INPUT_TABLE);
        pubResType.setAttribute(XML_INPUT_NAME, "pub_res_type");

        Element pubResTypeFields = getDOM().createElement(XML_INPUT_FIELDS);
        pubResType.appendChild(pubResTypeFields);

        Element pubResTypeField1 = getDOM().createElement(XML_INPUT_FIELD);
        pubResTypeField1.setAttribute(XML_INPUT_NAME, "res_type_id");
        pubResTypeField1.setAttribute(XML_INPUT_VALUE, ResTypeID);
        pubResTypeField1.setAttribute(XML_INPUT_TYPE, "java.lang.String");
        pubResTypeField1.setAttribute(XML_INPUT_CONDITION, "=");
        pubResTypeField1.setAttribute("Output", "N");
        pubResTypeFields.appendChild(pubResTypeField1);

        Element pubResTypeField2 = getDOM().createElement(XML_INPUT_FIELD);
        pubResTypeField2.setAttribute(XML_INPUT_NAME, "database_name");
        pubResTypeField2.setAttribute(XML_INPUT_TYPE, "java.lang.String");
        pubResTypeFields.appendChild(pubResTypeField2);

        Element pubResTypeField3 = getDOM().createElement(XML_INPUT_FIELD);
        pubResTypeField3.setAttribute(XML_INPUT_NAME, "res_type");
        pubResTypeField3.setAttribute(XML_INPUT_TYPE, "java.lang.String");
        pubResTypeFields.appendChild(pubResTypeField3);

        Element tmpRes = DynamicDAO.QueryModel(pubResType, getDOM());

        // The answer row is read from the last child of the result. The code relies on that row's
        // first field holding database_name (used as the table name) and its last field holding
        // res_type (used as the display name in messages).
        Element tmpElement = (Element) tmpRes.getLastChild();

        String tablename = ((Element) tmpElement.getFirstChild().getFirstChild()).getAttribute(XML_INPUT_VALUE);
        String resname = ((Element) tmpElement.getFirstChild().getLastChild()).getAttribute(XML_INPUT_VALUE);

        // Both branches below count rows in the looked-up table for this term_id whose
        // opr_state_id differs from "170001". Only rme_elec_term and rme_optic_term also check
        // link_flag.
        if (!Force.equalsIgnoreCase("true"))
        {
            if (!tablename.equalsIgnoreCase("rme_elec_term") &&
                !tablename.equalsIgnoreCase("rme_optic_term"))
            {
                // Blocking query for non-elec/optic tables. The opr_state_id field is given no
                // Type attribute, unlike term_id.
                Element table = getDOM().createElement(XML_INPUT_TABLE);
                table.setAttribute(XML_INPUT_NAME, tablename);

                Element fields = getDOM().createElement(XML_INPUT_FIELDS);
                table.appendChild(fields);

                Element field = getDOM().createElement(XML_INPUT_FIELD);
                field.setAttribute(XML_INPUT_NAME, "term_id");
                field.setAttribute(XML_INPUT_VALUE, ResID);
                field.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                field.setAttribute(XML_INPUT_CONDITION, "=");
                field.setAttribute("Output", "N");
                fields.appendChild(field);

                field = getDOM().createElement(XML_INPUT_FIELD);

                field.setAttribute(XML_INPUT_NAME, "opr_state_id");

                field.setAttribute(XML_INPUT_CONDITION, "!=");

                field.setAttribute(XML_INPUT_VALUE, "170001");

                fields.appendChild(field);

                Element tmpCount = DynamicDAO.QueryModel(table, getDOM());
                // The count comes from the Value attribute of the result's first child.
                // Integer.parseInt throws NumberFormatException if that value is empty or not an
                // integer, which aborts the whole request.
                int countRec = Integer.parseInt(((Element)tmpCount.getFirstChild()).getAttribute("Value"));

                if (countRec > 0)
                {
                    // The query is run a second time only so there is a fresh result whose status
                    // element can be rewritten. Value "-1" marks the refusal, and Description is
                    // the display name, the id and a fixed suffix joined together, so name "T" and
                    // id "42" give "T42" followed by the suffix.
                    Element result = DynamicDAO.QueryModel(table, getDOM());
                    Element statusElement = (Element) result.getFirstChild();
                    NodeList tmpNode = result.getChildNodes();
                    statusElement.setAttribute("Value", "-1");
                    statusElement.setAttribute("Description", resname + ResID + "被占用");

                    Element resultElement = getDOM().createElement("Info");
                    // item(0) is the same node as statusElement, so the clone already carries the
                    // rewritten Value and Description. An empty Data element follows it.
                    resultElement.appendChild(tmpNode.item(0).cloneNode(true));

                    resultElement.appendChild(getDOM().createElement("Data"));

                    Element outputElement = getDOM().createElement("Output");
                    outputElement.appendChild(resultElement);
                    // The refusal is published and the method returns before any write request is
                    // built, so nothing is changed.
                    setOutputContent(outputElement);

                    return;
                }
            }
            else
            {
                // Path for rme_elec_term and rme_optic_term: the same opr_state_id check as above
                // runs first, then a second check on link_flag.
                Element table = getDOM().createElement(XML_INPUT_TABLE);
                table.setAttribute(XML_INPUT_NAME, tablename);

                Element fields = getDOM().createElement(XML_INPUT_FIELDS);
                table.appendChild(fields);

                Element field = getDOM().createElement(XML_INPUT_FIELD);
                field.setAttribute(XML_INPUT_NAME, "term_id");
                field.setAttribute(XML_INPUT_VALUE, ResID);
                field.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                field.setAttribute(XML_INPUT_CONDITION, "=");
                field.setAttribute("Output", "N");
                fields.appendChild(field);

                field = getDOM().createElement(XML_INPUT_FIELD);

                field.setAttribute(XML_INPUT_NAME, "opr_state_id");

                field.setAttribute(XML_INPUT_CONDITION, "!=");

                field.setAttribute(XML_INPUT_VALUE, "170001");

                fields.appendChild(field);

                Element tmpCount = DynamicDAO.QueryModel(table, getDOM());
                int countRec = Integer.parseInt(((Element)tmpCount.getFirstChild()).getAttribute("Value"));

                if (countRec > 0)
                {
                    Element result = DynamicDAO.QueryModel(table, getDOM());
                    Element statusElement = (Element) result.getFirstChild();
                    NodeList tmpNode = result.getChildNodes();
                    statusElement.setAttribute("Value", "-1");
                    statusElement.setAttribute("Description", resname + ResID + "被占用");

                    Element resultElement = getDOM().createElement("Info");
                    resultElement.appendChild(tmpNode.item(0).cloneNode(true));

                    resultElement.appendChild(getDOM().createElement("Data"));

                    Element outputElement = getDOM().createElement("Output");
                    outputElement.appendChild(resultElement);
                    setOutputContent(outputElement);

                    return;
                }

                // Second check: rows with this term_id and link_flag "1" also block the request.
                // The reply has the same layout but a different description suffix, so the caller
                // can tell the two reasons apart.
                table = getDOM().createElement(XML_INPUT_TABLE);
                table.setAttribute(XML_INPUT_NAME, tablename);

                fields = getDOM().createElement(XML_INPUT_FIELDS);
                table.appendChild(fields);

                field = getDOM().createElement(XML_INPUT_FIELD);
                field.setAttribute(XML_INPUT_NAME, "term_id");
                field.setAttribute(XML_INPUT_VALUE, ResID);
                field.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                field.setAttribute(XML_INPUT_CONDITION, "=");
                field.setAttribute("Output", "N");
                fields.appendChild(field);

                field = getDOM().createElement(XML_INPUT_FIELD);

                field.setAttribute(XML_INPUT_NAME, "link_flag");

                field.setAttribute(XML_INPUT_TYPE, "java.lang.String");

                field.setAttribute(XML_INPUT_CONDITION, "=");

                field.setAttribute(XML_INPUT_VALUE, "1");

                fields.appendChild(field);

                tmpCount = DynamicDAO.QueryModel(table, getDOM());
                countRec = Integer.parseInt(((Element)tmpCount.getFirstChild()).getAttribute("Value"));

                if (countRec > 0)
                {
                    Element result = DynamicDAO.QueryModel(table, getDOM());
                    Element statusElement = (Element) result.getFirstChild();
                    NodeList tmpNode = result.getChildNodes();
                    statusElement.setAttribute("Value", "-1");
                    statusElement.setAttribute("Description", resname + ResID + "被跳纤");

                    Element resultElement = getDOM().createElement("Info");
                    resultElement.appendChild(tmpNode.item(0).cloneNode(true));

                    resultElement.appendChild(getDOM().createElement("Data"));

                    Element outputElement = getDOM().createElement("Output");
                    outputElement.appendChild(resultElement);
                    setOutputContent(outputElement);

                    return;
                }
            }
        }

        // Collects the five Info blocks in a fixed order: electrical line A end, electrical line Z
        // end, optical line A end, optical line Z end, then the record's own table.
        Element Output = getDOM().createElement("Output");

        // Line request: a_id and a_type_id carry Condition "=" and select the lines whose A end is
        // this record, while delete_state "1" and delete_time "Sysdate" carry no Condition.
        Element electable = getDOM().createElement(XML_INPUT_TABLE);
        electable.setAttribute(XML_INPUT_NAME, "rme_elec_line");

        Element Fields1 = getDOM().createElement(XML_INPUT_FIELDS);
        electable.appendChild(Fields1);

        Element Field = getDOM().createElement(XML_INPUT_FIELD);
        Field.setAttribute(XML_INPUT_NAME, "a_id");
        Field.setAttribute(XML_INPUT_VALUE, ResID);
        Field.setAttribute(XML_INPUT_TYPE, "java.lang.String");
        Field.setAttribute(XML_INPUT_CONDITION, "=");
        Fields1.appendChild(Field);

        Field = getDOM().createElement(XML_INPUT_FIELD);
        Field.setAttribute(XML_INPUT_NAME, "a_type_id");
        Field.setAttribute(XML_INPUT_VALUE, ResTypeID);
        Field.setAttribute(XML_INPUT_TYPE, "java.lang.String");
        Field.setAttribute(XML_INPUT_CONDITION, "=");
        Fields1.appendChild(Field);

        Field = getDOM().createElement(XML_INPUT_FIELD);

        Field.setAttribute(XML_INPUT_NAME, "delete_state");

        Field.setAttribute(XML_INPUT_TYPE, "java.lang.String");

        Field.setAttribute(XML_INPUT_VALUE, "1");

        Fields1.appendChild(Field);

        Field = getDOM().createElement(XML_INPUT_FIELD);

        Field.setAttribute(XML_INPUT_NAME, "delete_time");

        Field.setAttribute(XML_INPUT_VALUE, "Sysdate");

        Fields1.appendChild(Field);

        Element result = null;

        if (IsFalsh.equalsIgnoreCase("true"))
        {
            // The last child of the DAO result is tagged with a Name attribute so the caller can
            // tell which table each Info block reports on.
            result = DynamicDAO.DeleteModel(electable, getDOM());
            ((Element) result.getLastChild()).setAttribute("Name",
                                                           "RME_ELEC_LINE");
        }
        else
        {
            result = DynamicDAO.UpdateModel(electable, getDOM());
            ((Element) result.getLastChild()).setAttribute("Name",
                                                           "RME_ELEC_LINE");
        }

        NodeList Records = result.getChildNodes();
        int Rnum = Records.getLength();
        Element Info = getDOM().createElement("Info");

        // appendChild moves each node out of the live Records list, so item(0) is always the next
        // unmoved node. Rnum is captured beforehand because the list shrinks to zero as the loop
        // runs.
        for (int i = 0; i < Rnum; i++)
        {
            Info.appendChild(Records.item(0));
        }

        Output.appendChild(Info);

        // Fields1 is still attached to electable, so renaming the first two fields turns the same
        // request into a match on the Z end. The two calls together cover lines attached at either
        // end.
        NodeList fieldnodelist = Fields1.getChildNodes();
        ((Element) fieldnodelist.item(0)).setAttribute("Name", "z_id");
        ((Element) fieldnodelist.item(1)).setAttribute("Name", "z_type_id");

        result = null;

        if (IsFalsh.equalsIgnoreCase("true"))
        {
            result = DynamicDAO.DeleteModel(electable, getDOM());
            ((Element) result.getLastChild()).setAttribute("Name",
                                                           "RME_ELEC_LINE");
        }
        else
        {
            result = DynamicDAO.UpdateModel(electable, getDOM());
            ((Element) result.getLastChild()).setAttribute("Name",
                                                           "RME_ELEC_LINE");
        }

        Records = result.getChildNodes();
        Rnum = Records.getLength();
        Info = getDOM().createElement("Info");

        for (int i = 0; i < Rnum; i++)
        {
            Info.appendChild(Records.item(0));
        }

        Output.appendChild(Info);

        // The optical line table gets the same treatment as the electrical one: a new request with
        // the same four fields.
        Element opticlinetable = getDOM().createElement(XML_INPUT_TABLE);
        opticlinetable.setAttribute(XML_INPUT_NAME,
                                    "rme_optic_line");

        Element Fields2 = getDOM().createElement(XML_INPUT_FIELDS);
        opticlinetable.appendChild(Fields2);

        Field = getDOM().createElement(XML_INPUT_FIELD);
        Field.setAttribute(XML_INPUT_NAME, "a_id");
        Field.setAttribute(XML_INPUT_VALUE, ResID);
        Field.setAttribute(XML_INPUT_TYPE, "java.lang.String");
        Field.setAttribute(XML_INPUT_CONDITION, "=");
        Fields2.appendChild(Field);

        Field = getDOM().createElement(XML_INPUT_FIELD);
        Field.setAttribute(XML_INPUT_NAME, "a_type_id");
        Field.setAttribute(XML_INPUT_VALUE, ResTypeID);
        Field.setAttribute(XML_INPUT_TYPE, "java.lang.String");
        Field.setAttribute(XML_INPUT_CONDITION, "=");
        Fields2.appendChild(Field);

        Field = getDOM().createElement(XML_INPUT_FIELD);

        Field.setAttribute(XML_INPUT_NAME, "delete_state");

        Field.setAttribute(XML_INPUT_TYPE, "java.lang.String");

        Field.setAttribute(XML_INPUT_VALUE, "1");

        Fields2.appendChild(Field);

        Field = getDOM().createElement(XML_INPUT_FIELD);

        Field.setAttribute(XML_INPUT_NAME, "delete_time");

        Field.setAttribute(XML_INPUT_VALUE, "Sysdate");

        Fields2.appendChild(Field);

        result = null;

        if (IsFalsh.equalsIgnoreCase("true"))
        {
            result = DynamicDAO.DeleteModel(opticlinetable, getDOM());
            ((Element) result.getLastChild()).setAttribute("Name",
                                                           "RME_OPTIC_LINE");
        }
        else
        {
            result = DynamicDAO.UpdateModel(opticlinetable, getDOM());
            ((Element) result.getLastChild()).setAttribute("Name",
                                                           "RME_OPTIC_LINE");
        }

        Records = result.getChildNodes();
        Rnum = Records.getLength();
        Info = getDOM().createElement("Info");

        for (int i = 0; i < Rnum; i++)
        {
            Info.appendChild(Records.item(0));
        }

        Output.appendChild(Info);

        // Renames the first two optical fields to z_id and z_type_id in place, just as was done
        // for the electrical request.
        NodeList nodelist = Fields2.getChildNodes();

        ((Element) nodelist.item(0)).setAttribute("Name", "z_id");
        ((Element) nodelist.item(1)).setAttribute("Name", "z_type_id");

        result = null;

        if (IsFalsh.equalsIgnoreCase("true"))
        {
            result = DynamicDAO.DeleteModel(opticlinetable, getDOM());
            ((Element) result.getLastChild()).setAttribute("Name",
                                                           "RME_OPTIC_LINE");
        }
        else
        {
            result = DynamicDAO.UpdateModel(opticlinetable, getDOM());
            ((Element) result.getLastChild()).setAttribute("Name",
                                                           "RME_OPTIC_LINE");
        }

        // The same draining loop as above: item(0) is taken each time because appending empties
        // the live list.
        nodelist = result.getChildNodes();
        int nodenum = nodelist.getLength();

        Element element2 = getDOM().createElement("Info");

        for (int j = 0; j < nodenum; j++)
        {
            element2.appendChild(nodelist.item(0));
        }

        Output.appendChild(element2);

        // The record's own row is written last, matched on term_id, in the table found through
        // pub_res_type. Its result is tagged with that table name.
        Element nodeTable = getDOM().createElement(XML_INPUT_TABLE);
        nodeTable.setAttribute(XML_INPUT_NAME, tablename);

        Element Fields3 = getDOM().createElement(XML_INPUT_FIELDS);
        nodeTable.appendChild(Fields3);

        Field = getDOM().createElement(XML_INPUT_FIELD);
        Field.setAttribute(XML_INPUT_NAME, "term_id");
        Field.setAttribute(XML_INPUT_VALUE, ResID);
        Field.setAttribute(XML_INPUT_TYPE, "java.lang.String");
        Field.setAttribute(XML_INPUT_CONDITION, "=");
        Fields3.appendChild(Field);

        Field = getDOM().createElement(XML_INPUT_FIELD);

        Field.setAttribute(XML_INPUT_NAME, "delete_state");

        Field.setAttribute(XML_INPUT_TYPE, "java.lang.String");

        Field.setAttribute(XML_INPUT_VALUE, "1");

        Fields3.appendChild(Field);

        Field = getDOM().createElement(XML_INPUT_FIELD);

        Field.setAttribute(XML_INPUT_NAME, "delete_time");

        Field.setAttribute(XML_INPUT_VALUE, "Sysdate");

        Fields3.appendChild(Field);

        result = null;

        if (IsFalsh.equalsIgnoreCase("true"))
        {
            result = DynamicDAO.DeleteModel(nodeTable, getDOM());
            ((Element) result.getLastChild()).setAttribute("Name",
                                                           tablename);
        }
        else
        {
            result = DynamicDAO.UpdateModel(nodeTable, getDOM());
            ((Element) result.getLastChild()).setAttribute("Name",
                                                           tablename);
        }

        Records = result.getChildNodes();
        Rnum = Records.getLength();
        Info = getDOM().createElement("Info");

        for (int i = 0; i < Rnum; i++)
        {
            Info.appendChild(Records.item(0));
        }

        Output.appendChild(Info);

        // Info blocks whose first child reports Value "0" are dropped before the answer is
        // published.
        setOutputContent(deleteRecord(Output));
    }

    /**
     * Manual run: feeds a fixed sample request through a DOMDataBusImpl and prints the resulting
     * output XML. Any failure is printed as a stack trace, not rethrown.
     */
    public static void main(String[] args)
    {
        String inputXml = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
                          "<Operation Type = \"4\" >" +
                          "<Fields>" +
                          "<Field Name=\"ResTypeID\" Value=\"314\"  />" +
                          "<Field Name=\"ResID\" Value=\"000103140000000000000041\" />" +
                          "</Fields>" + "</Operation>";
        System.out.println(inputXml);
        try
        {
            DeleteTerm handler = new DeleteTerm();
            DOMDataBusImpl databus = new DOMDataBusImpl(inputXml);
            // The data bus supplies the input that processBuiz reads. The other two init arguments
            // are passed as null.
            handler.init(databus, null, null);
            handler.processBuiz();

            // setOutputContent in processBuiz places the result on the same data bus, so it is
            // read back from there after the call.
            System.out.println(databus.outputToXML());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
