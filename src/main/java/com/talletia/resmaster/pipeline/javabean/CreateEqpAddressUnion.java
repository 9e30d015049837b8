/*
 * Handles an insert request that arrives as an Operation element whose child Table elements each
 * describe a row to add. processBuiz first reads the operation attributes. It then calls
 * removeJointedNode to drop any Table whose RES_ID and ADDR_SEGM_ID pair already exists in
 * ADDR_SEGM_EQP, and only then walks the remaining tables. For each insert it generates a key
 * value through QuickSearchObjAttr, adds that value as a Field, inserts through DynamicDAO,
 * appends the returned model and the key to an Outputs element, and writes a log entry. The
 * Outputs element is handed back with setOutputContent once every table has been processed.
 */
package com.talletia.resmaster.pipeline.javabean;

import com.talletia.resmaster.pipeline.business.WriteLog;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.QuickSearchObjAttr;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.sql.ResultSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CreateEqpAddressUnion extends BuizLogicHandler implements PipeLineConstants{
    public CreateEqpAddressUnion() {
    }

    /**
     * Runs the whole request: the input element's attributes supply the operation type, a value,
     * the staff id and the station id. Errors while reading these attributes are printed rather
     * than thrown.
     */
    public void processBuiz() throws XMLDocException, AppException{
        Element dataModel = null;
        String strType = null;
        String strInput = null;
        String strInput_obj_no = null;
        String staffId = null;
        String stationId = null;
        String strName = null;
        Element strInputElement = null;
        String strAreaName = null;

        Element output=null;

        Document dom = getDOM();
        Element outputs = dom.createElement("Outputs");
        try{
            strInputElement = (Element) getInputContent();//获取字符串输入
            strInput = strInputElement.getAttribute("Value");
            staffId = strInputElement.getAttribute("Staffid");
            stationId = strInputElement.getAttribute("Machineip");
            strType=strInputElement.getAttribute("Type");
            System.out.println(strType);
        }catch(Exception e){e.printStackTrace();}
        // An empty Type attribute on the operation is rejected before any database work; DOM
        // getAttribute returns an empty string, not null, when the attribute is absent.
        if(strType.equals(""))
            throw new AppException(outdoors_error25);
        try{
            // Duplicates are pruned before the loop below reads the child list, so the inserts
            // never see tables whose RES_ID and ADDR_SEGM_ID pair is already stored; if pruning
            // fails it is only printed and the unpruned list is processed.
            removeJointedNode(strInputElement);
        }catch(Exception e){e.printStackTrace();}

        String strIdRangeID = null;
        // The child list is read after pruning; num counts every node kind, including whitespace
        // text nodes, which the ELEMENT_NODE check below skips.
        NodeList fields=strInputElement.getChildNodes();
        int num=fields.getLength();
        Element e2=null;

        for (int i=0;i<num;i++)
        {
            if(fields.item(i).getNodeType()==fields.item(i).ELEMENT_NODE)
            {
                Element table = (Element)fields.item(i);
                strInput_obj_no = table.getAttribute("Objno");
                String strTypeTemp="";
                // A Table's own Type wins and an empty or absent one falls back to strType.
                // Because strType is overwritten on each pass, a later table without Type inherits
                // the previous table's type, not the operation's: with Operation Type 1, a first
                // Table Type 2 and a second Table with no Type, both run as 2.
                if(table.getTagName().equals("Table"))
                    strTypeTemp=strTypeTemp+table.getAttribute("Type");
                if (strTypeTemp.length()==0)
                    strTypeTemp=strType;
                strType=strTypeTemp;
                System.out.println("strType:"+strType);
                System.out.println(Integer.parseInt(strType));
                // Integer.parseInt throws NumberFormatException on a non-numeric type, and that
                // exception leaves processBuiz because this loop is outside any try.
                switch (Integer.parseInt(strType)) {
                    case 1://insert
                        strName = table.getAttribute("Name");
                        // The table name drives three lookups: the key field's sequence, the
                        // object type id and the key field name. The generated key then replaces
                        // strInput, so the Value attribute read from the input is not used after
                        // this point.
                        String strKeyFieldSeq = QuickSearchObjAttr.GetKeyFieldSeqFTableName(strName);
                        String strObjTypeID = QuickSearchObjAttr.GetObjTypeIdFTableName(strName);
                        String strKeyFieldName = QuickSearchObjAttr.GetKeyFieldNameFTableName(strName);
                        strInput = QuickSearchObjAttr.GenerateObjKeyFieldValue(strObjTypeID,strKeyFieldSeq);
                          //插入关键字！
                        Element oInputFElement1 = XMLDocUtils.getChild(table,"Fields",false);
                        // The generated key is appended to the table's Fields child so the insert
                        // writes it alongside the caller's fields; its Type is the String class
                        // name, java.lang.String.
                        Element oInputEFielde = dom.createElement("Field");
                        oInputFElement1.appendChild(oInputEFielde);
                        oInputEFielde.setAttribute("Name", strKeyFieldName);
                        oInputEFielde.setAttribute("Value",strInput);
                        oInputEFielde.setAttribute("Type","".getClass().getName());
                        dataModel = DynamicDAO.InsertModel(table,getDOM());
                        Element firstTable=(Element) dataModel.getFirstChild();
                        // A first child whose Value is "-1" marks a failed insert; its Description
                        // becomes the AppException message, and the exception also stops all
                        // remaining tables.
                        if(firstTable.getAttribute("Value").equals("-1"))
                            throw  new AppException(firstTable.getAttribute("Description"));
                        // The key is echoed into the last child of the returned model as a Field
                        // that wraps another Field, so the caller can read back the generated key
                        // name and value.
                        Element secondTable=(Element)(dataModel.getLastChild());
                        Element secondTableField=dom.createElement("Field");
                        secondTable.appendChild(secondTableField);
                        Element eField=dom.createElement("Field");
                        secondTableField.appendChild(eField);
                        eField.setAttribute("Name",strKeyFieldName);
                        eField.setAttribute("Value",strInput);
                        outputs.appendChild(dataModel);
                        // Logs the insert with code "2", the object type id, the generated key and
                        // the table's Objno.
                        WriteLog.write2Log(stationId,staffId,"2",strObjTypeID,strInput,strInput_obj_no,"","");
                        break;

                    case 2: //update
                        break;

                    case 3://delete
                        break;

                    case 4://query
                        break;
                    case 5: //storeprocedure
                        break;
                    case 6://transaction
                        break;
                    // Update, delete, query, stored procedure and transaction types are accepted
                    // but do nothing here; any other number throws with error3.
                    default:
                        throw new AppException(error3);
                }
            }
        }
        setOutputContent(outputs);

    }
    /**
     * 去掉待插数模中跟数据库重复的节点（按RES_ID和ADDR_SEGM_ID判断）
     * 返回值固定为1
     * @param parentElement
     * @return
     * @throws Exception
     */
    private int removeJointedNode(Element parentElement) throws Exception {
        Element dataModel = null;
        Element oInputFElement = null;
        Element table = null;
        String strName2=null;
        String strName1=null;

        NodeList fields=parentElement.getChildNodes();
        int num=fields.getLength();
        Element e2=null;
        BasicDAO dao=new BasicDAO();

        // Walks backwards because removeChild shrinks the live NodeList; going from the end keeps
        // the indices still to visit pointing at the same nodes. The method returns 1 whenever it
        // finishes, and its only effect is removing Table children from parentElement.
        for (int i=num-1;i>=0;i--){
            if(fields.item(i).getNodeType()==fields.item(i).ELEMENT_NODE)
            {
                table = (Element)fields.item(i);
                String res_id = null;
                String res_type_id = null;
                String addr_segm_id = null;
                //read RES_ID and ADDR_SEGM_ID from the first child (Fields)
                NodeList oInputFields=table.getChildNodes().item(0).getChildNodes();
                int iFields=oInputFields.getLength();
                // Only the table's first child node is searched, so Fields must be its first child
                // with no whitespace text before it. Names match ignoring case, and a later
                // duplicate name overwrites an earlier value.
                for (int j=0;j<iFields;j++){
                    if(oInputFields.item(j).getNodeType()==oInputFields.item(j).ELEMENT_NODE)
                    {
                        Element e = (Element)oInputFields.item(j);
                        if(e.getAttribute("Name").compareToIgnoreCase("RES_ID")==0) res_id=e.getAttribute("Value");
                        else if(e.getAttribute("Name").compareToIgnoreCase("ADDR_SEGM_ID")==0)
                            addr_segm_id =e.getAttribute("Value");
                    }
                }
                //escape quotes in the SQL string literals
                String safeResId = res_id == null ? null : res_id.replaceAll("'", "''");
                // Each single quote is doubled so that the value stays inside its quoted SQL
                // literal.
                String safeAddrSegmId = addr_segm_id == null ? null : addr_segm_id.replaceAll("'", "''");
                // Counts stored rows with the same RES_ID and ADDR_SEGM_ID: a COUNT of 1 or more
                // removes this Table from the request, and a COUNT of 0 keeps it.
                ResultSet rs1 = dao.excuteQuery("SELECT COUNT(*) AS COUNT FROM ADDR_SEGM_EQP WHERE RES_ID = " +
                        "'"+safeResId+"' AND ADDR_SEGM_ID = '"+safeAddrSegmId+"'");
                while(rs1.next()){
                    String COUNT = rs1.getString("COUNT");
                    System.out.println("Count:"+COUNT);
                    if(Integer.parseInt(COUNT)>0)
                        parentElement.removeChild(table);
                }
            }
        }
        // The DAO is released once, after all tables; an exception earlier skips this call and
        // goes to the caller, where processBuiz only prints it.
        dao.cleanUp();
        return 1;
    }

    /**
     * Builds sample requests and runs the handler on the two-table ADDR_SEGM_EQP request, whose
     * tables share one ADDR_SEGM_ID, then prints the resulting bus XML.
     */
    public static void main(String[] args) {
        String removeNodeTestStr="<?xml version=\"1.0\" encoding=\"GB2312\"?><Operation " +
                "Type=\"1\" Staffid=\"11\" Machineip=\"10.40.51.99\"><Table Name=\"ADDR_FULL\" Type=\"1\" " +
                "Objno=\"bgg\"><Fields><Field Name=\"FULL_NAME\" Value=\"bgg\" Type=\"java.lang.String\"/><Field " +
                "Name=\"FULL_NO\" Value=\"bgg\" Type=\"java.lang.String\"/></Fields></Table></Operation>";
        String InsertModelTestStr1="<?xml version=\"1.0\" encoding=\"GB2312\"?><Operation Type=\"1\" Staffid=\"11\" Machineip=\"10.40.51.99\"><Table Name=\"ADDR_FULL_UNION\" Type=\"1\" Objno=\"000102150000000000132957\"><Fields><Field Name=\"ADDR_ID\" Value=\"000102150000000000132957\" Type=\"java.lang.String\"/><Field Name=\"SUM\" Value=\"5\" Type=\"java.lang.Integer\"/><Field Name=\"SEQ\" Value=\"1\" Type=\"java.lang.Integer\"/><Field Name=\"SEGM_ID\" Value=\"000102140000000000131738\" Type=\"java.lang.String\"/></Fields></Table></Operation>";
        String InsertModelTestStr="<?xml version=\"1.0\" encoding=\"GB2312\"?><Operation Type=\"1\" Staffid=\"11\" Machineip=\"10.40.51.99\"><Table Name=\"ADDR_FULL_UNION\" Type=\"1\" Objno=\"000102150000000000132989\"><Fields><Field Name=\"ADDR_ID\" Value=\"000102150000000000132989\" Type=\"java.lang.String\"/><Field Name=\"SUM\" Value=\"5\" Type=\"java.lang.Integer\"/><Field Name=\"SEQ\" Value=\"1\" Type=\"java.lang.Integer\"/><Field Name=\"SEGM_ID\" Value=\"000102140000000000131738\" Type=\"java.lang.String\"/></Fields></Table></Operation>";
        String InsertModelTestStr2=
                "<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
        "<Operation Type=\"1\" Staffid=\"11\" Machineip=\"10.42.34.33\">"+
        "<Table Name=\"ADDR_SEGM_EQP\" Type=\"1\" Objno=\"000108030000000000000099\">"+
        "<Fields>"+
          "<Field Name=\"RES_TYPE_ID\" Value=\"803\" Type=\"java.lang.Integer\"/>"+
          "<Field Name=\"RES_ID\" Value=\"000108030000000000000099\" Type=\"java.lang.String\"/>"+
          "<Field Name=\"RES_NAME\" Value=\"752HC.HHJ00/J016\" Type=\"java.lang.String\"/>"+
          "<Field Name=\"ADDR_SEGM_TYPE\" Value=\"180002\" Type=\"java.lang.Integer\"/>"+
          "<Field Name=\"ADDR_SEGM_ID\" Value=\"000102140000000000132909\" Type=\"java.lang.String\"/>"+
        "</Fields>"+
      "</Table>"+
      "<Table Name=\"ADDR_SEGM_EQP\" Type=\"1\" Objno=\"000108030000000000000100\">"+
        "<Fields>"+
          "<Field Name=\"RES_TYPE_ID\" Value=\"803\" Type=\"java.lang.Integer\"/>"+
          "<Field Name=\"RES_ID\" Value=\"000108030000000000000100\" Type=\"java.lang.String\"/>"+
          "<Field Name=\"RES_NAME\" Value=\"752HC.HHJ00/J017\" Type=\"java.lang.String\"/>"+
          "<Field Name=\"ADDR_SEGM_TYPE\" Value=\"180002\" Type=\"java.lang.Integer\"/>"+
          "<Field Name=\"ADDR_SEGM_ID\" Value=\"000102140000000000132909\" Type=\"java.lang.String\"/>"+
        "</Fields>"+
      "</Table>"+
    "</Operation>";
        try{
            com.talletia.resmaster.pipeline.javabean.CreateEqpAddressUnion dml = new com.talletia.resmaster.pipeline.javabean.CreateEqpAddressUnion();
            DOMDataBusImpl db=new DOMDataBusImpl(InsertModelTestStr2);
            // init must come before processBuiz; the printed output is read back from the same
            // data bus.
            dml.init(db,null,null);
            dml.processBuiz();
            System.out.println(db.outputToXML());
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
}
