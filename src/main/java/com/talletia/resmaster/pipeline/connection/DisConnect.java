/*
 * Breaks the connection between two resource ends, and offers helpers that hand line disconnection
 * to ConnectionDAO. processBuiz reads an operation type and four Field values (A type, A id, Z
 * type, Z id). When function action 31010 is on, it refuses if either end is in one of three
 * blocked states. It then picks the cable or optical table set from the operation type and runs
 * the DisConnect_NEW model twice, first on the conjunction table and then on the line table, each
 * time sending the pair in both orientations. The two ErrorFlag values are summed into the second
 * result, which becomes the output.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.connection.dao.ConnectionDAO;
import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.logicpair.dao.LogicPairDaoOracle;
import com.talletia.resmaster.rme.util.PubFunction;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DisConnect extends BuizLogicHandler implements PipeLineConstants {
    /**
     *根据管线父Id断开其下设备之间所有跳接
     *@param parentId父管线Id
     *@param parentClassId父管线类型
     */
    public void disConnectByParent(String parentId, int parentClassId) throws Exception
    {
        // Only parent classes 1 and 2 are handled; any other class id returns without doing
        // anything or throwing.
        if ( (parentClassId == 1) ||
             (parentClassId == 2))
        {
            ConnectionDAO ConnectionDAO = new ConnectionDAO();
            ConnectionDAO.lineDisConnectByParent(parentId, parentClassId);
        }
    }
    /**
     *断开指定设备之间的跳接
     *@param deviceIds设备对象标识，形如deviceIds[0],deviceIds[1]…
     *@param deviceClassIds 设备类型，类型对应：deviceClassIds[0],deviceClassIds[1]… 长度与deviceIds一致
     *@param parentClassId 父管线类型
     */
    public void disConnectByID(String[] deviceIds, String[] deviceClassIds, int parentClassId) throws Exception
    {
        // The arrays are paired by index, so unequal lengths are rejected with the
        // outdoors_error85 message before any DAO work.
        if (deviceIds.length != deviceClassIds.length)
        {
            throw new Exception(outdoors_error85);
        }

        if ( (parentClassId == 1) ||
             (parentClassId == 2))
        {
            ConnectionDAO ConnectionDAO = new ConnectionDAO();
            ConnectionDAO.lineDisConnectByID(deviceIds, deviceClassIds, parentClassId);
            // cleanUp follows the disconnect on the same DAO instance; an exception from
            // lineDisConnectByID propagates before it is reached.
            ConnectionDAO.cleanUp();
        }
    }
    /**
     * Expects an Operation element with a Type attribute and at least four Field descendants; a
     * missing Operation or too few Fields makes item return null and the following getAttribute
     * throw NullPointerException.
     */
    public void processBuiz() throws AppException, XMLDocException {
        Element eleReqRecords = (Element) getInputContent();
        NodeList nodeLst = null;
        System.out.println(eleReqRecords);
        String strAType = null;
        String strAId = null;
        String strZType = null;
        String strZId = null;
        String opType = null;

        nodeLst = eleReqRecords.getElementsByTagName("Operation");
        opType = ((Element)nodeLst.item(0)).getAttribute("Type");

        nodeLst = eleReqRecords.getElementsByTagName("Field");
        strAType = ((Element)nodeLst.item(0)).getAttribute("Value");
        strAId = ((Element)nodeLst.item(1)).getAttribute("Value");
        strZType = ((Element)nodeLst.item(2)).getAttribute("Value");
        strZId = ((Element)nodeLst.item(3)).getAttribute("Value");

        // The state checks run only when function action 31010 returns 1; otherwise the disconnect
        // proceeds whatever state the ends are in.
        if(PubFunction.getfunctionAction("31010") == 1){
        	 //判断A端端口的资源状态
            int aOprStateId = PubFunction.getOprStateIDForObj(strAType, strAId);
            // Each of the three blocking codes appends its own suffix to the end's display name.
            // The A end is checked before the Z end, so when both are blocked only the A end is
            // reported.
            if(aOprStateId==170002 || aOprStateId == 170003 || aOprStateId == 170004)
            {
            	String devName = PubFunction.getDisplayFieldValueForObj(strAType,strAId);
            	switch (aOprStateId)
            	{
            		case 170002:
                		devName +=" 被预占";
                		break;
            		case 170003:
                		devName +=" 被占用";
                		break;
            		case 170004:
                		devName +=" 被开放";
                		break;
                 }
               throw new AppException("断开跳接的一端"+devName);
              }

          //判断z端端口的资源状态
            int zOprStateId = PubFunction.getOprStateIDForObj(strZType, strZId);
            if(zOprStateId==170002 || zOprStateId == 170003 || zOprStateId == 170004)
            {
            	String devName = PubFunction.getDisplayFieldValueForObj(strZType,strZId);
            	switch (zOprStateId)
            	{
            		case 170002:
                		devName +=" 被预占";
                		break;
            		case 170003:
                		devName +=" 被占用";
                		break;
            		case 170004:
                		devName +=" 被开放";
                		break;
                 }
               throw new AppException("断开跳接的一端"+devName);
              }
        }



        String preTabName; //先断开预跳端子
        String preTabklAId;
        String preTabklBId;
        String LineTabName;
        String LinetabklAId;
        String LinetabklZId;


        // Operation types 1, 2 and 3 select the cable tables; every other value, including an
        // empty Type attribute, falls to the optical tables. The column names are identical in
        // both branches, and only the table names differ.
        if (opType.equals("1") ||opType.equals("2")||opType.equals("3")){ //电缆

            preTabName="cbl_conjunction";
            preTabklAId = "RESA_ID";
            preTabklBId = "RESB_ID";

            LineTabName="rme_elec_line";
            LinetabklAId = "A_ID";
            LinetabklZId = "Z_ID";
        }
        else
        {
        	//光缆
            preTabName="opt_conjunction";
            preTabklAId = "RESA_ID";
            preTabklBId = "RESB_ID";

            LineTabName = "rme_optic_line";
            LinetabklAId = "A_ID";
            LinetabklZId = "Z_ID";
        }

        // The ids are escaped because they are spliced into XML attribute values below; the table
        // and column names are literals from the branches above and go in unescaped.
        String safeAId = escapeXmlAttr(strAId);
        String safeZId = escapeXmlAttr(strZId);

        //个条件组一个table,传给DynamicDAO执行
        String strReq = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
                        "<Fields>" +
                        "<Field  Value=\""+preTabName+"\" Type=\"java.lang.Integer\" />" +
                        "<Field  Value=\""+preTabklAId+"\" Type=\"java.lang.Integer\" />" +
                        "<Field  Value=\""+safeAId+"\" Type=\"java.lang.String\" />" +
                        "<Field  Value=\""+preTabklBId+"\" Type=\"java.lang.Integer\" />" +
                        "<Field  Value=\""+safeZId+"\" Type=\"java.lang.String\" />" +

                        "<Field  Value=\""+preTabklAId+"\" Type=\"java.lang.Integer\" />" +
                        "<Field  Value=\""+safeZId+"\" Type=\"java.lang.String\" />" +
                        "<Field  Value=\""+preTabklBId+"\" Type=\"java.lang.Integer\" />" +
                        "<Field  Value=\""+safeAId+"\" Type=\"java.lang.String\" />" +
                        "</Fields>";

        //个条件组一个table,传给DynamicDAO执行
        String strReq2 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
                        "<Fields>" +
                        "<Field  Value=\""+LineTabName+"\" Type=\"java.lang.Integer\" />" +
                        "<Field  Value=\""+LinetabklAId+"\" Type=\"java.lang.Integer\" />" +
                        "<Field  Value=\""+safeAId+"\" Type=\"java.lang.String\" />" +
                        "<Field  Value=\""+LinetabklZId+"\" Type=\"java.lang.Integer\" />" +
                        "<Field  Value=\""+safeZId+"\" Type=\"java.lang.String\" />" +

                        "<Field  Value=\""+LinetabklAId+"\" Type=\"java.lang.Integer\" />" +
                        "<Field  Value=\""+safeZId+"\" Type=\"java.lang.String\" />" +
                        "<Field  Value=\""+LinetabklZId+"\" Type=\"java.lang.Integer\" />" +
                        "<Field  Value=\""+safeAId+"\" Type=\"java.lang.String\" />" +
                        "</Fields>";

        Document doc = getDOM();
        Element refEleReqRecords = (Element) XMLDocUtils.fromXML(strReq, false).
                getElementsByTagName("Fields").item(0);

        Element result = DynamicDAO.ExecuteSQLModel("DisConnect_NEW",
                                                    refEleReqRecords, doc);

        NodeList nodeLst2 = result.getElementsByTagName("ErrorFlag");
        // Integer.parseInt throws NumberFormatException if this Value is not an integer, and a
        // result without ErrorFlag makes item return null so this line throws.
        String sql = ( (Element) nodeLst2.item(0)).getAttribute("Value");
        int flag = Integer.parseInt(sql);

        if(flag > 0)
        {
            String ResourceIdTemp = "";
            int ResourceClassIdTemp = 0;

            // 资源类型702的一端需同时删除局向光纤
            if ((!strAId.equals("")) && Integer.valueOf(strAId.substring(4, 8)).intValue() == 702)
            {
                ResourceIdTemp = strAId;
            }
            else if ((!strZId.equals("")) && Integer.valueOf(strZId.substring(4, 8)).intValue() ==
                     702)
            {
                ResourceIdTemp = strZId;
            }

            if (!ResourceIdTemp.equals(""))
            {
                // Reached only when the first flag is positive and one end's id carries 702; the
                // returned count only gates the log line.
                if (new LogicPairDaoOracle().DelOptLogicPairByPairID(ResourceIdTemp) > 0)
                {
                    System.out.println("删除局向光纤结束");
                }
            }
        }
        System.out.println(result);

        // The line-table disconnect runs whatever the first flag was.
        Document doc2 = getDOM();
        Element refEleReqRecords2 = (Element) XMLDocUtils.fromXML(strReq2, false).
                getElementsByTagName("Fields").item(0);

        Element result2 = DynamicDAO.ExecuteSQLModel("DisConnect_NEW",
                                                    refEleReqRecords2, doc2);
        NodeList nodeLst0 = result2.getElementsByTagName("ErrorFlag");
        Element refEle = (Element)nodeLst0.item(0);

        String str = refEle.getAttribute("Value");
        // Summing both flags into result2 makes the output reflect both steps: a first flag of 1
        // and a second of 1 give Value 2.
        flag = flag + Integer.parseInt(str);
        refEle.setAttribute("Value", Integer.toString(flag));
        System.out.println(result2);

        setOutputContent(result2);
    }

    // 转义XML属性值中的特殊字符
    static String escapeXmlAttr(String value) {
        if (value == null) {
            return null;
        }
        // Ampersands are replaced first so the ones introduced by later entities are not escaped
        // again; a"b&c becomes a&quot;b&amp;c. A null input returns null.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    public static void main(String[] args) {
        // Operation Type 3 selects the cable tables, and the ids carry 0310 and 0315 at characters
        // 4 to 7, so neither end takes the 702 branch.
        String str = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Input>" +
                        "<Operation Type=\"3\"/>" +
                        "<Fields><Field Value=\"310\" Type=\"java.lang.String\"/><Field Value=\"000103100000000002177156\" Type=\"java.lang.String\"/>" +
                        "<Field Value=\"315\" Type=\"java.lang.String\"/><Field Value=\"000103150000000011518856\" Type=\"java.lang.String\"/>" +
                        "</Fields></Input>";
        System.out.println(  str  );

        try {
            DisConnect obj = new DisConnect();
            DOMDataBusImpl input = new DOMDataBusImpl(str);
            obj.init(input, null, null);

            long iniTime = System.currentTimeMillis();
            obj.processBuiz();

            System.out.println(input.outputToXML());
            System.out.println(System.currentTimeMillis() - iniTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
