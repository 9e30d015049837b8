/*
 * Builds annotated endpoint lists for a road's configuration and edits port records, through
 * static methods that take and return XML strings. Query and QueryForLAN take a Fields document
 * holding a road id and run the RoadQuery SQL model. They then append six computed Field elements
 * to each returned Row: endpoint number, endpoint type, node type, node id, node number and notes.
 * GetResourceByServiceNum turns a service number into a road, picks Query or QueryForLAN from the
 * classified case type, and adds alias and state fields taken from each endpoint's object
 * properties, which ResGetObjectPropertiesValue fetches. PortEdit uses Query to find an object id,
 * then passes an update document to TmpEdit, which writes to RME_PORT through DynamicDAO. Five
 * public methods catch Exception, print it and return an empty string, while Query and QueryForLAN
 * let AppException and XMLDocException propagate.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.rme.business.GetTopObjFrLow;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.model.ActionModel;
import com.talletia.resmaster.system.model.MutableActionModel;
import com.talletia.resmaster.system.model.MutablePropertyModel;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Implementing PipeLineConstants brings the outdoors_errorNN constants into scope unqualified;
 * Query and QueryForLAN assign them as the Notes and EPT_TYPE values of each row.
 */
public class RoadConfigResult implements PipeLineConstants {
    public RoadConfigResult() {
    }

    /**
     * Reads only the first Field element of param, anywhere in the document, as the road id.
     * Returns the RoadQuery result serialised, with EPT_NO, EPT_TYPE, NodeType, NodeID, NodeNO and
     * Notes appended to every Row in that order. Rows must be handled in document order because
     * the notes for 801, 804, 803 and 302 nodes depend on which of those came earlier in the road.
     */
    public static String Query(String param) throws AppException, XMLDocException {
        String road_id = "";
        String node_no = "";
        String ept_no = "";
        String node_type = "";
        String notes = "";
        String ept_type = "";
        String node_id = "";

        // Position state shared across the row loop: count803 counts 803 nodes already seen, and
        // each flag starts at 0, becomes 1 at the first occurrence it tracks, and never returns to
        // 0 within one call.
        int count803 = 0;

        // Becomes 1 at the first 803 row; the 801 branch uses it to split fibre segments into
        // those before and those after the first 803 node.
        int flag_803 = 0;

        int flag_804 = 0;

        // Marks the first 801 row seen before any 803 row.
        int flag_801Start = 0;

        // Marks the first 801 row seen after an 803 row.
        int flag_801End = 0;

        int flag_302 = 0;

        // Used by the 2813 and 2415 branches to go from a port id up to the id of its containing
        // 2802 or 2422 object, via getByID(fromType, id, toType).
        GetTopObjFrLow low = new GetTopObjFrLow();

        Document doc = XMLDocUtils.fromXML(param, false);
        Element eltFields = doc.getDocumentElement();
        Element eltField = (Element) eltFields.getElementsByTagName("Field")
                .item(0);
        road_id = eltField.getAttribute("Value");

        Document docInfo = XMLDocUtils.createDocument();

        Element field = null;
        // This Fields element is built with docInfo but never attached to docInfo's tree; it is
        // passed to ExecuteSQLModel as the parameter list of RoadQuery, holding the road id as one
        // string Value.
        Element docInfoFields = docInfo.createElement("Fields");
        field = docInfo.createElement("Field");
        docInfoFields.appendChild(field);
        field.setAttribute("Value", road_id);
        field.setAttribute("Type", "java.lang.String");

        Element elem = DynamicDAO.ExecuteSQLModel("RoadQuery", docInfoFields,
                docInfo);
        System.out.println(elem);

        int recordcount = 0;

        // The row count is taken from the first Data element, but each Row is then fetched by
        // index from the whole result element.
        Element datanode = (Element) elem.getElementsByTagName("Data").item(0);
        recordcount = datanode.getElementsByTagName("Row").getLength();
        for (int m = 0; m < recordcount; m++) {
            Element rowField = (Element) elem.getElementsByTagName("Row")
                    .item(m);

            // Fields are read by position: index 1 is the resource type code and index 2 the
            // resource object id. A row with fewer than three Fields makes item() return null, so
            // getAttribute throws and the whole call fails.
            Element field_type = (Element) rowField.getElementsByTagName(
                    "Field").item(1);
            String res_type = field_type.getAttribute("Value");
            Element field_ID = (Element) rowField
                    .getElementsByTagName("Field")
                    .item(2);
            String res_object_id = field_ID.getAttribute("Value");
            if (res_type.equals("315"))//勤务群中的端子
            {
                String termID = res_object_id;
                // node_type here is the equipment's own type. So a 315 terminal can be classified
                // by the 801, 804 or 803 rules below, and only falls to the 315 branch, which
                // rewrites node_type to 302, when its type is none of those.
                node_no = GetEqpByTerm.GetEqp(termID, res_type).GetName();
                node_id = GetEqpByTerm.GetEqp(termID, res_type).GetID();
                node_type = GetEqpByTerm.GetEqp(termID, res_type).GetType();
                ept_no = GetNameByID.GetName("RME_ELEC_TERM", "TERM_NO", "TERM_ID", res_object_id);
            } else if (res_type.equals("802")) //光纤段中的纤芯
            {
                String strPairID = res_object_id;
                node_no = GetSectByPair.GetSect(strPairID, res_type).GetName();
                node_id = GetSectByPair.GetSect(strPairID, res_type).GetID();
                // Fixing node_type to 801 makes every 802 fibre-core row follow the 801 segment
                // rules below.
                node_type = "801";
                ept_no = GetNameByID.GetName("CBL_PAIR", "LITTLE_PAIR_NO", "PAIR_ID", res_object_id);
            } else if (res_type.equals("2813")) //ODF中的端口
            {
                String portID = res_object_id;
                // The node is the 2802 object containing the port, named from PUB_LOG_NODE.
                // Because node_type becomes 2802, the row skips the 801, 804 and 803 tests and
                // reaches the res_type 2813 branch.
                node_id = low.getByID("2813",portID,"2802");
                node_no = GetNameByID.GetName("PUB_LOG_NODE", "NODE_NAME", "NODE_ID", node_id);
                node_type = "2802";
                ept_no = GetNameByID.GetName("RME_PORT", "PORT_NO", "PORT_ID", res_object_id);
            } else if (res_type.equals("2415")) //DDF中的端口
            {
                String ddf_portID = res_object_id;
                // Same climb as for 2813, but to the containing 2422 object, whose number comes
                // from RME_EQP.
                node_id = low.getByID("2415",ddf_portID,"2422");
                node_no = GetNameByID.GetName("RME_EQP", "EQP_NO", "EQP_ID", node_id);
                node_type = "2422";
                ept_no = GetNameByID.GetName("RME_PORT", "PORT_NO", "PORT_ID", res_object_id);
            }

            // The chain tests node_type first and res_type only for the last three cases. A row
            // matching no case keeps the empty notes and ept_type left by the reset at the end of
            // the previous iteration.
            if (node_type.equals("801"))  //光纤段
            {
                // Worked sequence 801, 801, 803, 801, 801: the first row gets 98/99, the second
                // 100/101, the 803 row sets flag_803, the fourth gets 102/103 and the fifth
                // 104/105.
                if (flag_803 == 0 && flag_801Start == 0) {
                    notes = outdoors_error98;
                    flag_801Start = 1;
                    ept_type = outdoors_error99;
                } else if (flag_803 == 0) {
                    notes = outdoors_error100;
                    ept_type = outdoors_error101;
                } else {
                    if (flag_801End == 0) {
                        notes = outdoors_error102;
                        flag_801End = 1;
                        ept_type = outdoors_error103;
                    } else {
                        notes = outdoors_error104;
                        ept_type = outdoors_error105;
                    }
                }
            } else if (node_type.equals("804"))  //管道段
            {
                // Only the first 804 row of the road gets 106/107; every later one gets 108/109.
                if (flag_804 == 0) {
                    notes = outdoors_error106;
                    flag_804 = 1;
                    ept_type = outdoors_error107;
                } else {
                    notes = outdoors_error108;
                    ept_type = outdoors_error109;
                }
            } else if (node_type.equals("803"))  //人手井
            {
                // count803 is tested before it is incremented. For the first four 803 rows it is
                // 0, 1, 2 and 3, giving notes 113, 113, 110, 110, while the parity test alternates
                // ept_type as 112, 111, 112, 111.
                if (count803 > 1) {
                    notes = outdoors_error110;
                    if (count803 % 2 == 1)
                        ept_type = outdoors_error111;
                    else
                        ept_type = outdoors_error112;
                } else {
                    notes = outdoors_error113;
                    if (count803 % 2 == 1) {
                        ept_type = outdoors_error111;
                    } else {
                        ept_type = outdoors_error112;
                    }
                }
                // flag_803 is set after the note is chosen, so only 801 rows that come after this
                // one switch to the later-segment constants.
                flag_803 = 1;
                count803++;
            } else if (res_type.equals("315")) {
                // The NodeType written for such rows is 302, not the equipment type returned by
                // GetEqp. The first such row gets 116/117 and later ones 114/115.
                node_type = "302";
                if (flag_302 == 0) {
                    notes = outdoors_error116;
                    ept_type = outdoors_error117;
                    flag_302 = 1;
                } else {
                    notes = outdoors_error114;
                    ept_type = outdoors_error115;
                }
            } else if (res_type.equals("2813")) {
                // Port rows get one fixed notes/ept_type pair, whatever their position.
                node_type = "2802";
                notes = outdoors_error118;
                ept_type = outdoors_error119;
            } else if (res_type.equals("2415")) {
                node_type = "2422";
                notes = outdoors_error120;
                ept_type = outdoors_error121;
            }
            // The new Fields go after the row's existing Fields, so the type and id stay at
            // positions 1 and 2 for the callers that read them later. They are created by docInfo,
            // the Document that was also passed to ExecuteSQLModel.
            Element addField = docInfo.createElement("Field");
            addField.setAttribute("Name", "EPT_NO");
            addField.setAttribute("Value", ept_no);
            rowField.appendChild(addField);

            Element addField2 = docInfo.createElement("Field");
            addField2.setAttribute("Name", "EPT_TYPE");
            addField2.setAttribute("Value", ept_type);
            rowField.appendChild(addField2);

            Element addField3 = docInfo.createElement("Field");
            addField3.setAttribute("Name", "NodeType");
            addField3.setAttribute("Value", node_type);
            rowField.appendChild(addField3);

            Element addField4 = docInfo.createElement("Field");
            addField4.setAttribute("Name", "NodeID");
            addField4.setAttribute("Value", node_id);
            rowField.appendChild(addField4);

            Element addField5 = docInfo.createElement("Field");
            addField5.setAttribute("Name", "NodeNO");
            addField5.setAttribute("Value", node_no);
            rowField.appendChild(addField5);

            Element addField6 = docInfo.createElement("Field");
            addField6.setAttribute("Name", "Notes");
            addField6.setAttribute("Value", notes);
            rowField.appendChild(addField6);

            // The branches above assign only on a match, so without this reset a row with an
            // unrecognised type would carry over these five values from the previous row.
            node_id = "";
            node_type = "";
            node_no = "";
            ept_type = "";
            notes = "";
        }
        // The query result element itself is serialised, now carrying the appended Fields, with no
        // DTD ids.
        return XMLDocUtils.toXML(elem, null, null);


    }

    /**
     * Takes the same input and produces the same six appended Fields as Query, but recognises the
     * 315, 802 and 904 resource types. Each node type maps to one fixed Notes/EPT_TYPE pair, so
     * row order does not change the result.
     */
    public static String QueryForLAN(String param) throws AppException, XMLDocException {
        String road_id = "";
        String node_no = "";
        String ept_no = "";
        String node_type = "";
        String notes = "";
        String ept_type = "";
        String node_id = "";
        int count803 = 0;
        int flag_803 = 0;
        int flag_804 = 0;
        int flag_801Start = 0;
        int flag_801End = 0;
        int flag_302 = 0;

        Document doc = XMLDocUtils.fromXML(param, false);
        Element eltFields = doc.getDocumentElement();
        Element eltField = (Element) eltFields.getElementsByTagName("Field").item(0);
        road_id = eltField.getAttribute("Value");

        Document docInfo = XMLDocUtils.createDocument();

        Element field = null;
        Element docInfoFields = docInfo.createElement("Fields");
        field = docInfo.createElement("Field");
        docInfoFields.appendChild(field);
        field.setAttribute("Value", road_id);
        field.setAttribute("Type", "java.lang.String");

        Element elem = DynamicDAO.ExecuteSQLModel("RoadQuery", docInfoFields,
                docInfo);
        System.out.println(elem);
        GetTopObjFrLow low = new GetTopObjFrLow();

        int recordcount = 0;

        Element datanode = (Element) elem.getElementsByTagName("Data").item(0);
        recordcount = datanode.getElementsByTagName("Row").getLength();
        for (int m = 0; m < recordcount; m++) {
            Element rowField = (Element) elem.getElementsByTagName("Row").item(m);
            Element field_type = (Element) rowField.getElementsByTagName("Field").item(1);
            String res_type = field_type.getAttribute("Value");
            Element field_ID = (Element) rowField.getElementsByTagName("Field").item(2);
            String res_object_id = field_ID.getAttribute("Value");
            if (res_type.equals("315"))//勤务群中的端子
            {
                String termID = res_object_id;
                // A terminal climbs to its containing 902 object, whose number comes from
                // GetNo.GetResNo rather than a table lookup.
                node_id = low.getByID("315",termID,"902");
                node_no = GetNo.GetResNo("902", node_id);
                node_type = "902";
                ept_no = GetNameByID.GetName("RME_ELEC_TERM", "TERM_NO", "TERM_ID", res_object_id);
            } else if (res_type.equals("802")) //光纤段中的纤芯
            {
                String strPairID = res_object_id;
                node_no = GetSectByPair.GetSect(strPairID, res_type).GetName();
                node_id = GetSectByPair.GetSect(strPairID, res_type).GetID();
                node_type = "801";
                ept_no = GetNameByID.GetName("CBL_PAIR", "LITTLE_PAIR_NO", "PAIR_ID", res_object_id);
            } else if (res_type.equals("904")) //端口
            {
                // The node id and number come from the containing 901 object, but node_type stays
                // 904, so the row is classified as a port below.
                node_id = low.getByID("904",res_object_id,"901");
                node_no = GetNo.GetResNo("901",node_id);
                node_type = "904";
                // For ports the endpoint number also comes from GetResNo, keyed by the port's own
                // type and id.
                ept_no =  GetNo.GetResNo(res_type,res_object_id);
            }

            // Each node type has one fixed pair of constants here, with no counters involved.
            if (node_type.equals("901"))  //机房节点
            {
                notes = outdoors_error122;
                ept_type = outdoors_error123;
            } else if (node_type.equals("801"))  //光纤段
            {
                notes = outdoors_error124;
                ept_type = outdoors_error125;
            } else if (node_type.equals("902"))  //设备机架
            {
                notes = outdoors_error126;
                ept_type = outdoors_error127;
            } else if (node_type.equals("904"))  //端口
            {
                notes = outdoors_error128;
                ept_type = outdoors_error129;
            }

            Element addField = docInfo.createElement("Field");
            addField.setAttribute("Name", "EPT_NO");
            addField.setAttribute("Value", ept_no);
            rowField.appendChild(addField);

            Element addField2 = docInfo.createElement("Field");
            addField2.setAttribute("Name", "EPT_TYPE");
            addField2.setAttribute("Value", ept_type);
            rowField.appendChild(addField2);

            Element addField3 = docInfo.createElement("Field");
            addField3.setAttribute("Name", "NodeType");
            addField3.setAttribute("Value", node_type);
            rowField.appendChild(addField3);

            Element addField4 = docInfo.createElement("Field");
            addField4.setAttribute("Name", "NodeID");
            addField4.setAttribute("Value", node_id);
            rowField.appendChild(addField4);

            Element addField5 = docInfo.createElement("Field");
            addField5.setAttribute("Name", "NodeNO");
            addField5.setAttribute("Value", node_no);
            rowField.appendChild(addField5);

            Element addField6 = docInfo.createElement("Field");
            addField6.setAttribute("Name", "Notes");
            addField6.setAttribute("Value", notes);
            rowField.appendChild(addField6);

            node_id = "";
            node_type = "";
            node_no = "";
            ept_type = "";
            notes = "";
        }

        return XMLDocUtils.toXML(elem, null, null);
    }


    /**
     * Expects an interface document holding a service number and a numeric operation type. Returns
     * the Query or QueryForLAN XML with alias and state Fields added to every Row, or an empty
     * string on any Exception, including a non-numeric type.
     */
    public static String GetResourceByServiceNum(String strInputXML) throws AppException, XMLDocException {

        String strServiceNum = ""; //平台电话号码
        String strResType = ""; //平台操作类型
        String strRoad = ""; //线路名
        String strRoadXML = "";  //配置
        String strResXML = "";
        //-1-----Get servicenum and case type from inputstring
        try {
            Document doc = XMLDocUtils.fromXML(strInputXML, false);
            Element eltInterface = doc.getDocumentElement();
            Element eltInterfaceCode = (Element) eltInterface.getElementsByTagName("interfacecode").item(0);
            System.out.println(eltInterfaceCode);
            Element eltItem = (Element) eltInterfaceCode.getElementsByTagName("item").item(0);
            Element eltServiceFields = (Element) eltInterfaceCode.getElementsByTagName("Fields").item(0);
            // The service number is the first Field under the first Fields element inside
            // interfacecode.
            Element eltServiceNum = (Element) eltServiceFields.getElementsByTagName("Field").item(0);
            strServiceNum = eltServiceNum.getAttribute("Value");
            // This lookup searches the whole document, so the operation type must be the second
            // Field in document order.
            Element eltField = (Element) eltInterface.getElementsByTagName("Field").item(1);
            strResType = eltField.getAttribute("Value");
            int nResType = Integer.parseInt(strResType);
            //-2-----Get road by servicenum

            String strInputResult = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
                    "<Fields><Field Value=\"" + escapeXmlAttr(strServiceNum) +
                    "\" Type=\"java.lang.String\"/>" +
                    "</Fields>";
            // The service number is escaped so quotes and markup characters stay inside the Value
            // attribute of the generated Fields document; the road name below is handled the same
            // way.
            strRoad = GetRoadByTel.GetRoad(strInputResult);
            strRoadXML = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
                    "<Fields><Field Value=\"" + escapeXmlAttr(strRoad) +
                    "\" Type=\"java.lang.String\"/>" +
                    "</Fields>";
            //-3-----Get resource by road config and case type
            switch (RemoveEqp.ClassifyCaseType(nResType))
            {
                // Case class 1 uses Query and case class 3 uses QueryForLAN; any other class
                // leaves strResXML empty.
                case 1 :
                    strResXML = Query(strRoadXML);
                    break;
                case 3 :
                    strResXML = QueryForLAN(strRoadXML);  //局域网
                    break;
                default:
                    break;
            }

            Document ResultDoc = XMLDocUtils.fromXML(strResXML, false);
            Element FieldsElement = ResultDoc.getDocumentElement();
            Element DataElement = (Element) FieldsElement.getElementsByTagName("Data").item(0);
            // Field positions 1, 2, 3 and 5 are read by index, so this loop depends on the Field
            // order that Query and QueryForLAN leave in each Row. Position 3 is the fallback alias
            // text and position 5 is compared with 803 as the node type.
            int n = DataElement.getElementsByTagName("Row").getLength();
            for (int i = 0; i < n; i++) {
				boolean bEptAliasFlag = false;
                Element ModelNode = (Element) FieldsElement.getElementsByTagName("Row").item(i);
                Element fieldElement1 = (Element) ModelNode.getElementsByTagName("Field").item(1);
                String strEptType = fieldElement1.getAttribute("Value");
                Element fieldElement2 = (Element) ModelNode.getElementsByTagName("Field").item(2);
                String strEptID = fieldElement2.getAttribute("Value");
                Element fieldElement3 = (Element) ModelNode.getElementsByTagName("Field").item(3);
                String strEptInfo = fieldElement3.getAttribute("Value");
                Element fieldElement4 = (Element) ModelNode.getElementsByTagName("Field").item(5);
                String strNodeType = fieldElement4.getAttribute("Value");
                //-4-----Get aliase by endpoint id and type

                String strInputXML1 = ResGetObjectPropertiesValue(Integer.parseInt(strEptType),strEptID);

                String outputXML = strInputXML1;
                Document docaa = XMLDocUtils.fromXML(outputXML, false);
                Element FieldsElement1 = docaa.getDocumentElement();
                System.out.println(FieldsElement1);
                // These are the lowercase data and column elements of the property XML. XML names
                // are case-sensitive, so they are not the same elements as the road result's
                // uppercase Data.
                Element DataElement1 = (Element) FieldsElement1.getElementsByTagName("data").item(0);
                System.out.println(DataElement1);
                int column = DataElement1.getElementsByTagName("column").getLength();
                for (int j = 0; j < column; j++) {
                    Element ModelNode1 = (Element) DataElement1.getElementsByTagName("column").item(j);
                    String strluojiName = ModelNode1.getAttribute("name");
                    String strValue = ModelNode1.getAttribute("value");
                    String strField = ModelNode1.getAttribute("field");
                    // Two new elements are created for each column but attached only when a branch
                    // below matches. Each column's field name matches at most one branch, so
                    // neither element is appended twice.
                    Element addField = ResultDoc.createElement("Field");
                    Element addField1 = ResultDoc.createElement("Field");


                    // For 803 rows, ALIAS becomes NODE_ALIAS and POSITION becomes EPT_ALIAS; for
                    // all other rows, ALIAS becomes EPT_ALIAS. bEptAliasFlag records that an
                    // EPT_ALIAS was written.
                    if (strField.equals("ALIAS") && !strNodeType.equals("803")) {
                        addField.setAttribute("Name", "EPT_ALIAS");
                        addField.setAttribute("Value", strValue);
                        ModelNode.appendChild(addField);
                        bEptAliasFlag = true;
                    }
                    if (strField.equals("ALIAS") && strNodeType.equals("803")) {
                        addField.setAttribute("Name", "NODE_ALIAS");
                        addField.setAttribute("Value", strValue);
                        ModelNode.appendChild(addField);
                    }
                    if(strField.equals("POSITION") && strNodeType.equals("803")){
                        addField.setAttribute("Name", "EPT_ALIAS");
                        addField.setAttribute("Value", strValue);
                        ModelNode.appendChild(addField);
                        bEptAliasFlag = true;
                    }
                    // Each state id gives two Fields: the raw id and its description from
                    // GetDescByIDFromRestriction. OPR_STATE_ID below follows the same pattern.
                    if (strField.equals("MNT_STATE_ID")) {
                        addField.setAttribute("Name", "EPT_MNT_STATE_ID");
                        addField.setAttribute("Value", strValue);
                        ModelNode.appendChild(addField);

                        addField1.setAttribute("Name", "EPT_MNT_STATE");
                        String strMntDesc = GetDescByIDFromRestriction.GetDescByID(strValue);
                        addField1.setAttribute("Value", strMntDesc);
                        ModelNode.appendChild(addField1);
                    }
                    if (strField.equals("OPR_STATE_ID")) {
                        addField.setAttribute("Name", "EPT_OPR_STATE_ID");
                        addField.setAttribute("Value", strValue);
                        ModelNode.appendChild(addField);

                        addField1.setAttribute("Name", "EPT_OPR_STATE");
                        String strOprDesc = GetDescByIDFromRestriction.GetDescByID(strValue);
                        addField1.setAttribute("Value", strOprDesc);
                        ModelNode.appendChild(addField1);
                    }

                    System.out.println(ModelNode);
                }
				// Together with the alias branches above, this ensures every row ends with at
				// least one EPT_ALIAS Field.
				if(!bEptAliasFlag){//如果端点无业务账别名，则将设备名字段赋值给别名
					Element addField = ResultDoc.createElement("Field");
					addField.setAttribute("Name", "EPT_ALIAS");
					addField.setAttribute("Value", strEptInfo);
					ModelNode.appendChild(addField);
				}
				// Non-803 rows always get NODE_ALIAS from position 3. An 803 row gets NODE_ALIAS
				// only from an ALIAS column, so one without that column has none.
				if(!strNodeType.equals("803")){
					Element addField2 = ResultDoc.createElement("Field");
					addField2.setAttribute("Name", "NODE_ALIAS");
					addField2.setAttribute("Value", strEptInfo);
					ModelNode.appendChild(addField2);
				}
            }
            // The root of the reparsed road result is serialised, so the output is the whole road
            // document plus the added Fields.
            return XMLDocUtils.toXML(FieldsElement, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String ResGetObjectPropertiesValue(int restypeid, String resobjectid) {
        try {
            //获取数据
            PropertyModel[] pms = (PropertyModel[]) ((Collection) ResobjectDAOFactory.getDAO()
                    .queryObject(restypeid, resobjectid).getDataList().iterator().next())
                    .toArray(new PropertyModel[0]);
            Document doc = XMLDocUtils.createDocument();
            Element elModel = doc.createElement("objectdata");
            elModel.appendChild(MutablePropertyModel.toDOM(doc, pms, 2));
            doc.appendChild(elModel);

            String xml = XMLDocUtils.toXML(doc, MutablePropertyModel.DTD_PUBLIC_ID,
                    MutablePropertyModel.DTD_SYSTEM_ID);
            System.out.println(xml);
            return xml;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String ResEditObject(String xml) {
        try {
            ActionModel[] ams = MutableActionModel.fromXML(xml);
            // Only the first parsed action is sent to updateObject; an empty array would throw
            // ArrayIndexOutOfBoundsException, which is caught and turned into an empty string.
            String result = ResobjectDAOFactory.getDAO().updateObject(ams[0]);
            System.out.println(result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Expects an objectaction document whose first action carries resobjectid and which holds at
     * least two param elements: the first param's value is the use time and the second the DIS_NO.
     * A missing param makes item() return null, and the resulting exception is caught and turned
     * into an empty string.
     */
    public static String TmpEdit(String param) {


        try {
            Document doc = XMLDocUtils.fromXML(param, false);
            Element root = doc.getDocumentElement();
            Element objectaction = (Element) root.getElementsByTagName("objectaction").item(0);
            Element action = (Element) root.getElementsByTagName("action").item(0);
            String strRestypeid = action.getAttribute("restypeid");
            String resobjectid = action.getAttribute("resobjectid");
            Element param1 = (Element) root.getElementsByTagName("param").item(0);
            String strUseTime = param1.getAttribute("value");
            Element param2 = (Element) root.getElementsByTagName("param").item(1);
            String strDisNo = param2.getAttribute("value");

            Document docInfo = XMLDocUtils.createDocument();
            Element table = docInfo.createElement("Table");
            table.setAttribute("Name", "RME_PORT");
            Element field = null;

            Element docInfoFields = docInfo.createElement("Fields");
            table.appendChild(docInfoFields);
            field = docInfo.createElement("Field");
            docInfoFields.appendChild(field);
            field.setAttribute("Name", "USE_TIME");
            // The use time is sent as a DATE literal with single quotes doubled, so a value a'b
            // becomes DATE'a''b'.
            field.setAttribute("Value", "DATE'" + escapeSqlLiteral(strUseTime) + "'");
            field.setAttribute("Type", "java.lang.Integer");
            Element field1 = docInfo.createElement("Field");
            docInfoFields.appendChild(field1);
            field1.setAttribute("Name", "DIS_NO");
            field1.setAttribute("Value", strDisNo);
            field1.setAttribute("Type", "java.lang.String");
            Element field2 = docInfo.createElement("Field");
            docInfoFields.appendChild(field2);
            field2.setAttribute("Name", "PORT_ID");
            field2.setAttribute("Value", resobjectid);
            field2.setAttribute("Type", "java.lang.String");
            // PORT_ID is the only Field carrying a Condition attribute, set to =, and it holds the
            // port id from the action.
            field2.setAttribute("Condition", "=");
            Element elem = DynamicDAO.UpdateModel(table, docInfo);
            System.out.println(elem);

            // The port id is returned whatever UpdateModel reports; its result element is only
            // printed.
            return resobjectid;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }


    /**
     * Input layout: Field 0 is the resource type, Field 1 the road id, and Fields 2 onward become
     * update params. With four Fields, TmpEdit takes Field 2 as USE_TIME and Field 3 as DIS_NO;
     * with fewer than four, TmpEdit fails and an empty string comes back.
     */
    public static String PortEdit(String param) {
        try {

            String restypeid = "";
            String objectid = "";

            Document doc = XMLDocUtils.fromXML(param, false);
            Element eltFields = doc.getDocumentElement();
            Element eltField = (Element) eltFields.getElementsByTagName("Field").item(0);
            restypeid = eltField.getAttribute("Value");

            Element eltField1 = (Element) eltFields.getElementsByTagName("Field").item(1);
            objectid = eltField1.getAttribute("Value");

            // The road id is run through Query to list the road's resources, with their type at
            // position 1 and id at position 2.
            String strResult = Query("<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
                    "<Fields><Field Value=\"" + escapeXmlAttr(objectid) +
                    "\" Type=\"java.lang.String\"/>" +
                    "</Fields>");
            String strResObjID = "";


            Document doc1 = XMLDocUtils.fromXML(strResult, false);
            Element FieldsElement1 = doc1.getDocumentElement();
            Element DataElement1 = (Element) FieldsElement1.getElementsByTagName("Data").item(0);
            int column = DataElement1.getElementsByTagName("Row").getLength();
            for (int i = 0; i < column; i++) {
                Element ModelNode = (Element) FieldsElement1.getElementsByTagName("Row").item(i);
                Element field1 = (Element) ModelNode.getElementsByTagName("Field").item(1);
                String type = field1.getAttribute("Value");
                Element field2 = (Element) ModelNode.getElementsByTagName("Field").item(2);
                String strObjectID = field2.getAttribute("Value");
                // If several rows match, the last one wins. If none match, strResObjID stays empty
                // and the update is sent with an empty resobjectid.
                if (type.equals(restypeid)) {
                    strResObjID = strObjectID;
                }
            }

            // The action document is built by string concatenation, with every attribute value
            // escaped.
            String strInputXML = "<?xml version=\"1.0\" encoding=\"GB2312\" ?>" +
                    "<objectaction><action name=\"update\" restypeid=\"" + escapeXmlAttr(restypeid) +
                    "\" resobjectid=\"" + escapeXmlAttr(strResObjID) + "\" >";

            int nParamCount = eltFields.getElementsByTagName("Field").getLength();

            // Starts at index 2 because Fields 0 and 1 were used above; the rest become params in
            // their original order, which TmpEdit reads by position.
            for (int i = 2; i < nParamCount; i++) {
                eltField = (Element) eltFields.getElementsByTagName("Field").item(i);
                String id = eltField.getAttribute("ID");
                String type = eltField.getAttribute("Type");
                String value = eltField.getAttribute("Value");
                strInputXML = strInputXML + "<param id=\"" + escapeXmlAttr(id) + "\" type=\"" + escapeXmlAttr(type)
                        + "\" value=\"" + escapeXmlAttr(value) + "\" />";
            }

            strInputXML = strInputXML + "</action></objectaction>";
            return TmpEdit(strInputXML);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Runs ResGetObjectPropertiesValue for one fixed type and object id and prints the XML, so it
     * needs a working DAO environment.
     */
    public static void main(String[] args) {

        String strInputXML = "<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"resoccupancystatus\" ><item ><Fields><Field Value=\"2897708\" Type=\"java.lang.String\"/><Field Value=\"30101\" Type=\"java.lang.String\"/></Fields></item></interfacecode></interface>";


        try {
            String ss = ResGetObjectPropertiesValue(310, "000124150000000001356296");
            System.out.print(ss);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    // Escapes a value for use inside a single-quoted SQL literal
    private static String escapeSqlLiteral(String value) {
        // DOM getAttribute returns an empty string, not null, for an absent attribute, so
        // TmpEdit's call never takes this branch.
        if (value == null) {
            return "";
        }
        // Doubling each single quote keeps the value inside the single-quoted literal.
        return value.replace("'", "''");
    }

    // Escapes a value for use inside a double-quoted XML attribute
    private static String escapeXmlAttr(String value) {
        // A null value returns null, which string concatenation at the call sites turns into the
        // four letters null inside the attribute. Escaping all five characters stops a value from
        // closing the attribute or opening markup, e.g. a"b becomes a&quot;b.
        if (value == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        // One pass over the characters, where any character other than the five listed is copied
        // unchanged, so a<b&c becomes a&lt;b&amp;c.
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&apos;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

}
