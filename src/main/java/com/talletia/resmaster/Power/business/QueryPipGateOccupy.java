/*
 * Answers a "query" request by finding PIP_GATE rows whose number matches the caller's condition,
 * then walking down to their pipe sections, the holes in those sections, each hole's occupancy
 * records and finally the cable entries. It returns one XML row per cable entry, or per free hole,
 * with paging. processBuiz reads the Action element and dispatches to doSystemQuery. That method
 * builds the SQL filter from the first Param through checkToken or ProMultiValue, then calls the
 * PowerDAO methods in a fixed order, each stage reading the map the previous stage filled. The
 * five collection fields are the shared state between those stages and ConvertDataToXML, which
 * turns them into the Data element.
 */
package com.talletia.resmaster.Power.business;

import com.talletia.resmaster.Power.dao.PowerDAO;
import com.talletia.resmaster.Power.dao.PowerDAOFactory;
import com.talletia.resmaster.Power.model.CableModel;
import com.talletia.resmaster.Power.model.ObjectModel;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.PowerConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Set;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>设计说明:由人手 孔名来查询到其上的占用情况 </p>
 */
public class QueryPipGateOccupy extends BuizLogicHandler {
    /**
     * Cached DAO, created on first use by GetPowerDAO and shared by every query stage.
     */
    private PowerDAO powerDAO;

    //允许的比较符与连接符
    static final java.util.List SQL_OPERATORS = java.util.Arrays.asList(
            new String[]{"=", "<>", "!=", "<", ">", "<=", ">=", "like", "not like"});
    /**
     * Connectors allowed between the condition triples of a MultipleValue query. Both lists hold
     * lower-case entries because checkToken lower-cases a token before looking it up.
     */
    static final java.util.List SQL_CONNECTORS = java.util.Arrays.asList(
            new String[]{"and", "or"});

    //Pipe Gate 列表
    private java.util.ArrayList objectPipeGate = new java.util.ArrayList();
    //Pipe Sect 列表 对应上面列表
    private java.util.HashMap objectPipeSect = new java.util.HashMap();
    //pipe hole列表
    private java.util.HashMap objectPipeHole = new java.util.HashMap();
    //Pipe hole 占用列表
    private java.util.HashMap objectOccupy = new java.util.HashMap();
    //Cable Sect 列表
    private java.util.HashMap objectCable = new java.util.HashMap();

    public QueryPipGateOccupy() {
    }

    /**
     * Gets the DAO from PowerDAOFactory only on the first call and reuses it afterwards, so every
     * stage of one query works through the same instance.
     */
    private PowerDAO GetPowerDAO() {
        if (powerDAO == null) {
            powerDAO = PowerDAOFactory.getPowerDAO();
        }
        return powerDAO;
    }

    /**
     * The first child of the input is taken as the Action element, and its Name attribute picks
     * the operation; only "query" is served. An Output node is always set as the result, except
     * when a DAOSysException escapes as AppException instead of an error flag.
     */
    public void processBuiz() throws XMLDocException, AppException {
        Debug.println("PowerBuiz`s processBuiz is beging");
        //取输入参数内容
        Element input_root = (Element) getInputContent();
        // getFirstChild returns the first node of any kind, so the request must put the Action
        // element first, with no text node before it, or the cast fails.
        Element root = (Element) input_root.getFirstChild();
        String operation = XMLDocUtils.getAttribute(root, "Name", false);
        Debug.println("operation is " + operation);
        org.w3c.dom.Document dom = getDOM();
        Node output_node = null;
        try {
            if (operation.equals("query")) {
                output_node = doSystemQuery(dom, root);
            } else {
                // Any other operation name gets an Output with ErrorFlag Value -1 and a fixed
                // description instead of an exception.
                output_node = dom.createElement("Output");
                Element error = dom.createElement("ErrorFlag");
                output_node.appendChild(error);
                error.setAttribute("Value", "-1");
                error.setAttribute("Description",
                        "\u64cd\u4f5c\u540d\u9519\u8bef");
            }
        } catch (DBFinderException dbException) {
            // DBFinderException covers user-level failures such as an empty value, too many gates
            // or a rejected operator, and is reported to the caller as ErrorFlag -1 carrying its
            // message.
            Debug.println("user exception is " + dbException.toString());
            output_node = dom.createElement("Output");
            Element error = dom.createElement("ErrorFlag");
            output_node.appendChild(error);
            error.setAttribute("Value", "-1");
            error.setAttribute("Description",
                    dbException.getMessage());
        } catch (DAOSysException dbSysEx) {
            // A DAOSysException arriving here, such as one raised from an XML attribute error in
            // doSystemQuery, is rethrown as AppException rather than written to the output.
            Debug.println("user exception is " + dbSysEx.getMessage());
            throw new AppException(dbSysEx.getMessage());
        }
        setOutputContent(output_node);
    }

    /**
     * Runs the whole lookup chain and returns either an error Output or an Output holding
     * ErrorFlag 1 plus the Data element. DAO errors and rejected tokens surface as
     * DBFinderException, so processBuiz reports them as an error flag, while XML attribute errors
     * become DAOSysException.
     */
    private Node doSystemQuery(org.w3c.dom.Document dom, Element actionNode) throws DBFinderException {
        Node output_node = null;
        PowerDAO powerDAO = GetPowerDAO();
        Element element = null;
        try {
            //取查询的起始位置
            int start_index = XMLDocUtils.getAttributeAsInt(actionNode,
                    "StartIndex", false);
            //取查询的步长
            int step_size = 100;
            // A StepSize of 0 keeps the default page of 100 rows. Any other value replaces it,
            // including -1, which ConvertDataToXML treats as no paging.
            int temp_size = XMLDocUtils.getAttributeAsInt(actionNode,
                    "StepSize", false);
            if (temp_size != 0) {
                step_size = temp_size;
            }

            Element e_param = XMLDocUtils.getChild(actionNode, "Params", false);

            NodeList nodelist = e_param.getElementsByTagName("Param");

            // Only the first Param is read; any further Param elements are ignored.
            Element e = (Element) nodelist.item(0);

            String value = XMLDocUtils.getAttribute(e, "Value", false);
            String condition = XMLDocUtils.getAttribute(e, "Condition", false);
            // An empty Value stops before any database work and returns ErrorFlag -1. Condition
            // "NullValue" selects power_error5 as the description; any other condition selects
            // power_error6.
            if (value.equals("")) {
                output_node = dom.createElement("Output");
                Element error = dom.createElement("ErrorFlag");
                output_node.appendChild(error);
                error.setAttribute("Value", "-1");

                if (condition.equals("NullValue")) {
                    error.setAttribute("Description",
                            PowerConstants.power_error5);
                } else {
                    error.setAttribute("Description",
                            PowerConstants.power_error6);
                }

                return output_node;
            }
            String _Condition = "";
            // 多个条件的查询
            if (condition.equals("MultipleValue")) {
                // With MultipleValue, the Value packs operator^value^connector triples, which
                // ProMultiValue turns into the filter.
                _Condition = ProMultiValue(value);
            } else {
                // Otherwise Condition is the operator itself, checked against SQL_OPERATORS, and
                // the value is quoted with its single quotes doubled. The sample in main yields
                // A.GATE_NO like '%HC#4001%'.
                _Condition = "A.GATE_NO " + checkToken(condition, SQL_OPERATORS) + " '" + value.replace("'", "''") + "'";
            }
            String querysql = "select A.GATE_ID, A.GATE_NO from PIP_GATE A where A.delete_state = '0' and  "
                    + _Condition;

            // QueryGate appends the matching gates to objectPipeGate. The size check that follows
            // runs after the query, so more than 100 matches aborts the whole request with
            // power_error7 rather than truncating the list.
            powerDAO.QueryGate(querysql, objectPipeGate);
            int size_oblist = objectPipeGate.size();
            if (size_oblist > 100) {
                throw new DBFinderException(PowerConstants.power_error7);
            }
            // Each gate ID is passed to QueryPipeSectByGate, which fills objectPipeSect.
            // ConvertDataToXML later looks that map up by gate ID and expects an ArrayList of
            // section models as the value.
            for (int i = 0; i < size_oblist; i++) {
                powerDAO.QueryPipeSectByGate
                        (((ObjectModel) objectPipeGate.get(i)).GetObjectID(),
                        objectPipeSect);
            }

            java.util.Collection collPipeSect = objectPipeSect.values();
            java.util.Iterator iterator = collPipeSect.iterator();
            java.util.ArrayList arraylist;
            // Every section of every gate is asked for its holes, passing the section's
            // GetHolePosA flag through unchanged. ConvertDataToXML reads objectPipeHole by section
            // ID.
            while (iterator.hasNext()) {
                arraylist = (java.util.ArrayList) iterator.next();
                int size = arraylist.size();
                for (int i = 0; i < size; i++) {
                    ObjectModel obj = (ObjectModel) arraylist.get(i);
                    boolean BeginGP = obj.GetHolePosA();
                    powerDAO.QueryPipeHole(obj.GetObjectID(), BeginGP, objectPipeHole);
                }
            }

            java.util.Collection collPipeHole = objectPipeHole.values();
            iterator = collPipeHole.iterator();

            java.util.ArrayList arraylist1;
            // Each hole's ID is passed twice, together with the fixed code 503, to QueryOccupy,
            // which fills objectOccupy.
            while (iterator.hasNext()) {
                arraylist1 = (java.util.ArrayList) iterator.next();
                int size = arraylist1.size();
                for (int i = 0; i < size; i++) {
                    String rightHoleno = ((ObjectModel) arraylist1.get(i)).GetObjectID();
                    powerDAO.QueryOccupy(rightHoleno,
                            rightHoleno,
                            503,
                            objectOccupy);
                }
            }

            Set set = objectOccupy.keySet();
            iterator = set.iterator();

            // Each occupancy key, plus the ID and GetResType of each of its records, goes to
            // QuerySect, which fills objectCable. ConvertDataToXML looks that map up by hole ID,
            // so only entries keyed that way reach the output.
            while (iterator.hasNext()) {
                java.util.ArrayList MAlist = null;
                // The keys are cast to String, so objectOccupy must be keyed by String.
                String MAKEY = (String) iterator.next();
                MAlist = (java.util.ArrayList) objectOccupy.get(MAKEY);
                int Occusize = MAlist.size();
                for (int i = 0; i < Occusize; i++) {
                    ObjectModel objectM = (ObjectModel) MAlist.get(i);
                    int musttype = objectM.GetResType();
                    powerDAO.QuerySect(MAKEY, objectM.GetObjectID(), musttype, objectCable);
                }
            }
            //转换成XML
            output_node = dom.createElement("Output");
            // Reaching this point means success: ErrorFlag Value 1 with power_error8, followed by
            // the Data element for the requested page.
            element = dom.createElement("ErrorFlag");
            output_node.appendChild(element);
            element.setAttribute("Value", "1");
            element.setAttribute("Description",
                    PowerConstants.power_error8);
            output_node.appendChild(ConvertDataToXML(dom, start_index, step_size));

            return output_node;

        } catch (DAOSysException dae) {
            // DAO failures are turned into DBFinderException, so the caller reports them as
            // ErrorFlag -1. This includes a token rejected by checkToken and any failure wrapped
            // by ConvertDataToXML.
            Debug.println(dae.toString());
            throw new DBFinderException(dae.getMessage());
        } catch (XMLDocException xmlException) {
            // XML attribute errors leave as DAOSysException. Because it is thrown from a catch
            // block, the sibling handler above does not catch it, and it reaches processBuiz.
            Debug.println(xmlException.toString());
            throw new DAOSysException(xmlException.getMessage());
        }
    }

    /**
     * Builds the Data element: first 14 FieldDescription entries, then one Row per cable entry,
     * found by walking gates, sections and holes in list order. Only the rows of the page from
     * start_index up to start_index + step_size are kept, and any exception inside is wrapped as
     * DAOSysException.
     */
    private Node ConvertDataToXML(org.w3c.dom.Document dom,
            int start_index, int step_size) {
        try {
            Element element = null;
            Element data_node = dom.createElement("Data");
            Element fields_node = dom.createElement("FieldDescriptions");
            data_node.appendChild(fields_node);
            // The 14 descriptions must stay in the same order as the 14 Field values appended to
            // each Row below, since a row's fields carry no names.
            for (int i = 0; i < 14; i++) {
                String id = "";
                String name = "";
                String des = "";
                String type = "";
                String size = "";

                switch (i) {
                    case 0:
                        id = "636";
                        name = "PipGate_NO";
                        des = PowerConstants.power_error9;
                        type = "4";
                        size = "80";
                        break;
                    case 1:
                        id = "693";
                        name = "Pipe_Sect_NO";
                        des = PowerConstants.power_error10;
                        type = "4";
                        size = "80";
                        break;
                    case 2:
                        id = "718";
                        name = "sequence";
                        des = PowerConstants.power_error11;
                        type = "1";
                        size = "8";
                        break;
                    case 3:
                        id = "1504";
                        name = "pipline_id";
                        des = PowerConstants.power_error12;
                        type = "4";
                        size = "40";
                        break;
                    case 4:
                        id = "636";
                        name = "Sect_NO";
                        des = PowerConstants.power_error13;
                        type = "4";
                        size = "80";
                        break;
                    case 5:
                        id = "636";
                        name = "Sect_Name";
                        des = PowerConstants.power_error14;
                        type = "4";
                        size = "80";
                        break;
                    case 6:
                        id = "636";
                        name = "Sect_NO";
                        des = PowerConstants.power_error15;
                        type = "4";
                        size = "80";
                        break;
                    case 7:
                        id = "636";
                        name = "Sect_Name";
                        des = PowerConstants.power_error16;
                        type = "4";
                        size = "80";
                        break;
                    case 8:
                        id = "636";
                        name = "Begin_GP";
                        des = PowerConstants.power_error17;
                        type = "4";
                        size = "40";
                        break;
                    case 9:
                        id = "636";
                        name = "End_GP";
                        des = PowerConstants.power_error18;
                        type = "4";
                        size = "40";
                        break;
                    case 10:
                        id = "636";
                        name = "Begin_Term_NO";
                        des = PowerConstants.power_error19;
                        type = "4";
                        size = "40";
                        break;

                    case 11:
                        id = "636";
                        name = "End_Term_NO";
                        des = PowerConstants.power_error20;
                        type = "4";
                        size = "40";
                        break;
                    case 12:
                        id = "636";
                        name = "CABLE_SECT_ID";
                        des = PowerConstants.power_error21;
                        type = "4";
                        size = "40";
                        break;
                    case 13:
                        id = "636";
                        name = "NOTES";
                        des = PowerConstants.power_error22;
                        type = "4";
                        size = "255";
                        break;
                }
                element = dom.createElement("FieldDescription");

                element.setAttribute("Id", id);
                element.setAttribute("Name", name);
                element.setAttribute("Description", des);
                element.setAttribute("Type", type);
                // Column 12, CABLE_SECT_ID, is described but marked Display 0; every other column
                // is displayed.
                if (i == 12) {
                    element.setAttribute("Display", "0");
                } else {
                    element.setAttribute("Display", "1");
                }
                element.setAttribute("FieldSize", size);
                fields_node.appendChild(element);
            }

            //转换数据
            int iCount = 0;
            int fieldsize = 0;
            int end_index = 0;
            // With step_size -1, every row is emitted and end_index stays 0 unused. Otherwise, for
            // start 0 and step 100, the page covers rows 0 to 99.
            if (step_size != -1) {
                end_index = start_index + step_size;
            }
            java.util.ArrayList alPipeGate = objectPipeGate;
            fieldsize = alPipeGate.size();
            //取Hole 占用信息 循环在Sect下
            ObjectModel objectModel = null;

            // Gates with no sections and sections with no holes contribute no rows; only holes
            // reach the row stage.
            for (int i = 0; i < fieldsize; i++) {
                objectModel = (ObjectModel) alPipeGate.get(i);

                String Gate_ID = objectModel.GetObjectID();
                String Gate_NO = objectModel.GetObjectBM();

                java.util.ArrayList alPipeSect = null;
                if (objectPipeSect.get(Gate_ID) != null) {
                    alPipeSect = (java.util.ArrayList) objectPipeSect.get(Gate_ID);
                    int kd = alPipeSect.size();
                    for (int k = 0; k < kd; k++) {
                        ObjectModel objectModelSect = (ObjectModel) alPipeSect.get(k);
                        String sect_id = objectModelSect.GetObjectID();
                        String sect_NO = objectModelSect.GetObjectBM();
                        java.util.ArrayList alHoleInfo = null;
                        if (objectPipeHole.get(sect_id) != null) {
                            alHoleInfo = (java.util.ArrayList) objectPipeHole.get(sect_id);
                            int lhd = alHoleInfo.size();
                            for (int p = 0; p < lhd; p++) {
                                ObjectModel objecHoleModel = (ObjectModel) alHoleInfo.get(p);
                                String Hole_ID = objecHoleModel.GetObjectID();

                                java.util.ArrayList MService_Objectlist = null;
                                // The hole's GetResType fills the sequence column: -1 is shown as
                                // an empty string, and any other value as its decimal text.
                                int key_id = objecHoleModel.GetResType();
                                String key_BM = "";

                                if (key_id == -1) {
                                    key_BM = "";
                                } else {
                                    key_BM = Integer.toString(key_id);
                                }

                                // 无占用的孔显示为一条空闲记录
                                if (objectCable.get(Hole_ID) == null) {
                                    // The placeholder row counts toward iCount and paging exactly
                                    // like a real cable entry.
                                    CableModel sect = new CableModel("空闲",
                                            "", "", "", "", "", "", "",
                                            "", "", "");
                                    MService_Objectlist =
                                            new java.util.ArrayList();
                                    MService_Objectlist.add(sect);
                                } else {
                                    MService_Objectlist =
                                            (java.util.ArrayList)objectCable.get(Hole_ID);
                                }

                                int lhdMS = MService_Objectlist.size();
                                for (int s = 0; s < lhdMS; s++) {
                                    CableModel CableModelinfo = (CableModel) MService_Objectlist.get(s);
                                    //存放具体的服用电缆信息
                                    String Sect_Ocuppy_Type = CableModelinfo.
                                            getOccupyType();

                                    // The getter names differ from the local names they fill. For
                                    // example, Begin_Term_NO comes from getBeginCblNO and
                                    // Begin_Term_Na from getBeginTermNO.
                                    String Sect_NO = CableModelinfo.getCableBM();
                                    String Sect_Name = CableModelinfo.
                                            getCableName();
                                    String Flow_Cable_BeginGP = CableModelinfo.
                                            getCabelSectBM();
                                    String Flow_Cable_EndGP = CableModelinfo.
                                            getCabelSectName();
                                    String Begin_Term_NO = CableModelinfo.
                                            getBeginCblNO();
                                    String End_Term_NO = CableModelinfo.
                                            getEndCblNO();
                                    String Begin_Term_Na = CableModelinfo.
                                            getBeginTermNO();
                                    String End_Term_Na = CableModelinfo.
                                            getEndTermNO();
                                    String Flow_Section_Number = CableModelinfo.
                                            getCableSectID();
                                    String NOTES = CableModelinfo.getNotes();
                                    // iCount is the running index of every candidate row and goes
                                    // up whether or not the row is emitted, so it ends as the
                                    // total row count. For example, start 100, step 100 and 250
                                    // rows emits rows 100 to 199.
                                    if ((step_size == -1) ||
                                            ((iCount >= start_index) &&
                                            (iCount < end_index))) {
                                        iCount++;
                                        // Each Row gets 14 Field elements in the order of the
                                        // descriptions: gate number, section number, hole
                                        // sequence, occupy type, then the ten cable values.
                                        element = dom.createElement("Row");
                                        data_node.appendChild(element);

                                        Element itemFiled = null;

                                        itemFiled = dom.createElement("Field");
                                        itemFiled.setAttribute("Value",
                                                Gate_NO);
                                        element.appendChild(itemFiled);

                                        itemFiled = dom.createElement("Field");
                                        itemFiled.setAttribute("Value",
                                                sect_NO);
                                        element.appendChild(itemFiled);

                                        itemFiled = dom.createElement("Field");
                                        itemFiled.setAttribute("Value",
                                                key_BM);
                                        element.appendChild(itemFiled);

                                        itemFiled = dom.createElement("Field");
                                        itemFiled.setAttribute("Value",
                                                Sect_Ocuppy_Type);
                                        element.appendChild(itemFiled);

                                        itemFiled = dom.createElement("Field");
                                        itemFiled.setAttribute("Value",
                                                Sect_NO);
                                        element.appendChild(itemFiled);

                                        itemFiled = dom.createElement("Field");
                                        itemFiled.setAttribute("Value",
                                                Sect_Name);
                                        element.appendChild(itemFiled);

                                        itemFiled = dom.createElement("Field");
                                        itemFiled.setAttribute("Value",
                                                Flow_Cable_BeginGP);
                                        element.appendChild(itemFiled);

                                        itemFiled = dom.createElement("Field");
                                        itemFiled.setAttribute("Value",
                                                Flow_Cable_EndGP);
                                        element.appendChild(itemFiled);

                                        itemFiled = dom.createElement("Field");
                                        itemFiled.setAttribute("Value",
                                                Begin_Term_NO);
                                        element.appendChild(itemFiled);

                                        itemFiled = dom.createElement("Field");
                                        itemFiled.setAttribute("Value",
                                                End_Term_NO);
                                        element.appendChild(itemFiled);

                                        itemFiled = dom.createElement("Field");
                                        itemFiled.setAttribute("Value",
                                                Begin_Term_Na);
                                        element.appendChild(itemFiled);

                                        itemFiled = dom.createElement("Field");
                                        itemFiled.setAttribute("Value",
                                                End_Term_Na);
                                        element.appendChild(itemFiled);

                                        itemFiled = dom.createElement("Field");
                                        itemFiled.setAttribute("Value",
                                                Flow_Section_Number);
                                        element.appendChild(itemFiled);

                                        itemFiled = dom.createElement("Field");
                                        itemFiled.setAttribute("Value", NOTES);
                                        element.appendChild(itemFiled);
                                    } else {
                                        iCount++;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            String hasMore = "";
            String stindex = "";
            String size = "";
            // Without paging, HasMore is 0, and StartIndex and TotalSize both equal the row count.
            if (step_size == -1) {
                hasMore = "0";
                stindex = Integer.toString(iCount);
                size = Integer.toString(iCount);
            } else {
                // With paging, TotalSize is the full count. When iCount reaches end_index, HasMore
                // is 1 and StartIndex points to the next page; otherwise StartIndex is the count.
                // For start 0 and step 100, 250 rows give HasMore 1, StartIndex 100 and TotalSize
                // 250, while 40 rows give HasMore 0 and StartIndex 40.
                stindex = Integer.toString(end_index);
                size = Integer.toString(iCount);

                if (iCount >= end_index) {
                    hasMore = "1";
                } else {
                    hasMore = "0";
                    stindex = Integer.toString(iCount);
                }
            }
            data_node.setAttribute("HasMore", hasMore);
            data_node.setAttribute("StartIndex", stindex);
            data_node.setAttribute("TotalSize", size);
            Debug.println(data_node.toString());
            return data_node;
        } catch (Exception dae) {
            // Every failure here, unchecked ones included, leaves as DAOSysException so that
            // doSystemQuery can report it as DBFinderException.
            Debug.println(dae.getMessage());
            throw new DAOSysException(dae.getMessage());
        }

    }

    // 只接受列表中的比较符或连接符
    static String checkToken(String token, java.util.List allowed) {
        // The token is trimmed and lower-cased before the lookup, so " LIKE " passes as "like",
        // and the normalized form is what goes into the SQL. Anything outside the list throws
        // DAOSysException with power_error33.
        String t = token.trim().toLowerCase();
        if (!allowed.contains(t)) {
            throw new DAOSysException(PowerConstants.power_error33);
        }
        return t;
    }

    // 以 ^ 分隔的 条件^值^连接符 序列拼成查询条件
    private String ProMultiValue(String Value) {
        // StringTokenizer drops empty segments between consecutive ^ marks, so an empty value
        // shifts the following tokens into the wrong roles.
        StringTokenizer st = new StringTokenizer(Value, "^");
        java.lang.StringBuffer buff = new java.lang.StringBuffer(" ");
        int i = 0;
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
            Debug.println(t);
            buff.append(" ");
            // The token's position modulo 3 gives its role: operator, quoted value or connector.
            // For example, like^%HC%^or^=^G1 becomes A.Gate_NO like '%HC%' or A.Gate_NO = 'G1'.
            switch (i % 3) {
                case 0:
                    buff.append("A.Gate_NO ");
                    buff.append(checkToken(t, SQL_OPERATORS));
                    break;
                case 1:
                    buff.append("'");
                    // Doubling single quotes keeps a value such as O'Neil inside one literal, as
                    // 'O''Neil'.
                    buff.append(t.replace("'", "''"));
                    buff.append("'");
                    break;
                case 2:
                    buff.append(checkToken(t, SQL_CONNECTORS));
                    break;
            }
            i++;
        }
        return buff.toString();
    }

    /**
     * Builds a sample query request with StepSize 0, so the default page of 100 applies, runs it
     * through a DOMDataBusImpl and prints the resulting output XML.
     */
    public static void main(String[] args) {
        try {
            //构造输入参数
            String contRequest = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
                    + "<Objectaction><Action Name=\"query\" Restypeid=\"510\" StartIndex=\"0\" StepSize=\"0\">"
                    + "<Params><Param PropertyId=\"10956\" Name=\"HOLE_NO\" "
                    + "Value=\"%HC#4001%\" Type=\"4\" Condition=\"like\"/>"
                    + "</Params></Action></Objectaction>";

            QueryPipGateOccupy action = new QueryPipGateOccupy();

            DOMDataBusImpl bus = new DOMDataBusImpl(contRequest);
            // The handler is initialised with the bus before processBuiz runs, and the output is
            // then read back from the same bus.
            action.init(bus, null, null);

            //测试查询
            action.processBuiz();
            Debug.println(bus.outputToXML());
        } catch (Exception dbException) {
            dbException.printStackTrace();
        }
    }
}
