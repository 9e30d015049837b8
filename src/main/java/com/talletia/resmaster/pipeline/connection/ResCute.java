package com.talletia.resmaster.pipeline.connection;
import com.talletia.resmaster.pipeline.connection.dao.ConnectionDAO;
import com.talletia.resmaster.pipeline.connection.dao.ResCuteDAO;
import com.talletia.resmaster.pipeline.connection.module.CBL_RECON_RES_HISVO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.model.MutableActionModel;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ResCute extends BuizLogicHandler implements PipeLineConstants {

    /**
     * Exceptions from jbInit are only printed, so constructing a ResCute never fails because of
     * them.
     */
    public ResCute() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


	/**
	 * 检查传入的起止编号集合是否正确，且总芯子数不超过上限
	 * @param BeginNos 每段起始编号的集合
	 * @param EndNos 每段终止编号的集合
	 * @param iFibers 芯子数上限
	 * @return 如果起止编号正确，返回true，否则false
	 */
	public boolean IsValidInput(Collection BeginNos,Collection EndNos,int iFibers)
    {
        int iCurr = 0;
        int iTotal = 0;
        String sBeginNo = "";
        String sEndNo = "";
        int iBegin = 0;
        int iEnd = 0;
        // If either collection is null there is nothing to check, and the input counts as valid.
        if((BeginNos != null) && (EndNos != null))
        {
            // Begin and end numbers pair up by position, so differing sizes can never match.
            if(BeginNos.size() != EndNos.size())
                return false;
            if((BeginNos.size() == EndNos.size()) && (BeginNos.size() == 0))
                return true;
            iCurr = 0;
            while(iCurr < BeginNos.size())
            {
                sBeginNo = (String)BeginNos.toArray()[iCurr];
                sEndNo = (String)EndNos.toArray()[iCurr];
                try
                {
                    // A number that does not parse makes the whole input invalid instead of
                    // throwing.
                    iBegin = Integer.parseInt(sBeginNo);
                    iEnd = Integer.parseInt(sEndNo);
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                    return false;
                }
                // Each segment holds end - begin + 1 numbers; for example "1"-"10" and "21"-"30"
                // give a total of 20.
                iTotal += (iEnd - iBegin) + 1;
                if(iBegin > iEnd)
                    return false;
                iCurr++;
            }
            // A total equal to iFibers is still accepted; only a larger one is rejected.
            if(iTotal > iFibers)
                return false;
            return true;
        } else
        {
            return true;
        }
    }

	/**
	 * 根据起止编号集合生成新的集合
	 * @param BeginNos 每段起始编号的集合
	 * @param EndNos 每段终止编号的集合
	 * @return 各段展开后的所有编号集合
	 */
	public Collection GetNOList(Collection BeginNos,Collection EndNos)
    {
        int iCurr = 1;
        int iSum = 0;
        int iBegin = 0;
        int iEnd = 0;
        Collection cResult = new ArrayList();
        if((BeginNos != null) && (EndNos != null))
        {
            for(iCurr = 0; iCurr < BeginNos.size(); iCurr++)
            {
                // Example: begins "1","7" with ends "3","8" give 1,2,3,7,8 as Integers, in segment
                // order.
                iBegin = Integer.parseInt((String)BeginNos.toArray()[iCurr]);
                iEnd = Integer.parseInt((String)EndNos.toArray()[iCurr]);
                int iCount = 0;
                // A segment whose begin is greater than its end adds nothing, and a non-numeric
                // number throws NumberFormatException.
                while(iCount <= iEnd - iBegin)
                {
                    int iValue = iBegin + iCount;
                    iSum++;
                    cResult.add(new Integer(iValue));
                    iCount++;
                }
            }
        } else
        {
            // If either collection is null, the result is null rather than an empty list.
            return null;
        }
        return cResult;
    }

	/**
	 * 根据一段编号字符串，类似:"1,2,3,4,5",按逗号手动分成编号集合
	 * @param sNOs 编号字符串
	 * @return 子编号集合
	 */
	public Collection GetArrayFromString(String sNOs)
    {
        Collection cResult = new ArrayList();
        String sTemp = "";
        String sNO = "";
        // An empty string gives null rather than an empty collection.
        if((sNOs.length() != 0) && (sNOs != ""))
        {
            for(int iCurr = 0; iCurr < sNOs.length(); iCurr++)
            {
                sTemp = sNOs.substring(iCurr, iCurr + 1);
                // Example: "1,2,3" gives "1","2","3". Spaces stay inside a token, so " 2" would
                // later fail Integer.parseInt.
                if(sTemp.equals(","))
                {
                    if((sNO != null) && (sNO != ""))
                        cResult.add(sNO);
                    sNO = "";
                } else
                {
                    sNO = sNO + sTemp;
                }
            }

            // The token after the last comma has no comma to flush it, so it is added here.
            if((sNO != null) && (sNO != ""))
                cResult.add(sNO);
            return cResult;
        } else
        {
            return null;
        }
    }

	/**
	 * 通过资源对象生成XML结构
	 * @param resObject 资源对象
	 * @return Row节点
	 * @throws java.lang.Exception
	 */
	public Element ObjectToXml(ResObject resObject) throws Exception
    {
        if(resObject == null)
            return null;
        Collection allFields = resObject.fields;
        Object oElement = null;
        Document doc = getDOM();
        Element elemRow = doc.createElement("Row");
        // Null entries are skipped, and each remaining field becomes one child of Row in iteration
        // order.
        for(Iterator valuesCurrField = allFields.iterator();valuesCurrField.hasNext();)
            if((oElement = valuesCurrField.next()) != null)
            {
                FieldObject CurrObj = (FieldObject)oElement;
                Element elemField = doc.createElement("Feild");
                elemField.setAttribute("Name", CurrObj.getName());
                elemField.setAttribute("DescChina", CurrObj.getType());
                elemField.setAttribute("Value", CurrObj.getValue());
                elemRow.appendChild(elemField);
            }

        return elemRow;
    }

	/**
	 * 通过资源对象生成XML格式的字符串
	 * @param resObject 资源对象
	 * @return XML字符串
	 */
	public String objectToStr(ResObject resObject)
    {
        if(resObject == null)
            return null;
        Collection allFields = resObject.fields;
        Object oElement = null;
        String sXML = "<Row>";
        // Null fields are skipped, and the values are placed into the attributes as they stand.
        for(Iterator valuesCurrField = allFields.iterator();valuesCurrField.hasNext();)
            if((oElement = valuesCurrField.next()) != null)
            {
                FieldObject CurrObj = (FieldObject)oElement;
                sXML = sXML + "<Field Name=\"" + CurrObj.getName() + "\" Value=\"" + CurrObj.getValue() + "\" DescChina=\"" + CurrObj.getType() + "\" />";
            }

        sXML = sXML + "</Row>";
        return sXML;
    }

	/**
	 * 将一个XML的结构转换成资源对象
	 * @param Row XML文档对象的Row节点
	 * @return 资源对象
	 */
	public ResObject xmlToObject(Element Row)
    {
        if(Row == null)
            return null;
        // getElementsByTagName matches "param" elements at any depth below Row, in document order.
        // Under DOM, an attribute that is not there reads as an empty string.
        NodeList allFields = Row.getElementsByTagName("param");
        Object oElement = null;
        ResObject resObject = new ResObject();
        resObject.resID = Row.getAttribute("resobjectid");
        resObject.resTypeID = Row.getAttribute("restypeid");
        FieldObject fieldArray[] = new FieldObject[allFields.getLength()];
        for(int i = 0; i < allFields.getLength(); i++)
        {
            fieldArray[i] = new FieldObject();
            Element elemField = (Element)allFields.item(i);
            fieldArray[i].setName(elemField.getAttribute("field"));
            fieldArray[i].setType(elemField.getAttribute("type"));
            fieldArray[i].setValue(elemField.getAttribute("value"));
            fieldArray[i].setFieldID(elemField.getAttribute("id"));
        }

        resObject.setAllField(fieldArray);
        return resObject;
    }
    /**
	 * 取得结束号段与起始号段首个编号之差
	 * @param s 起始编号串，逗号分隔
	 * @param s1 结束编号串，逗号分隔
	 * @return 编号之差
	 * @throws java.lang.Exception
	 */
	public int getNum(String s, String s1) throws Exception {
        int i = 0;
        StringTokenizer st = null;
        StringTokenizer st1 = null;
        // Only the first token of each string is used; for example "10,30" and "19,40" give 9,
        // with no +1. An empty string makes nextToken throw NoSuchElementException.
        st = new StringTokenizer(s, ",");
        st1 = new StringTokenizer(s1, ",");
        s = st.nextToken();
        s1 = st1.nextToken();
        i = Integer.parseInt(s1) - Integer.parseInt(s);
        return i;
    }

	/**
	 * 根据相同类型的资源起始编号集合与结束编号集合计算每个号段的资源数
	 * @param colBeginNO 起始编号集合
	 * @param colEndNO 结束编号集合
	 * @return 每个号段的资源数组
	 * @throws java.lang.Exception
	 */
	public int[] getCounts(Collection colBeginNO, Collection colEndNO) throws Exception {
        // Begin and end numbers are paired by position, so the sizes must be equal.
        if (colBeginNO.size() != colEndNO.size())
            throw new Exception(outdoors_error88);
        Iterator iter1 = colBeginNO.iterator();
        Iterator iter2 = colEndNO.iterator();
        int[] iArray = new int[colBeginNO.size()];
        int iCursor = 0;
        while (iter1.hasNext()) {
            // Both iterators advance together, so the collections must iterate in matching order;
            // for example "1" and "50" give 50.
            iArray[iCursor] = Integer.parseInt((String) iter2.next()) - Integer.parseInt((String) iter1.next()) + 1;
            iCursor++;
        }
        return iArray;
    }

	/**
	 * 根据两组起始与结束编号集合起止取得一个Vector，其元素依次为延续后的起始编号数组，
	 * 各号段的长度数组，目标与源起始编号的差值数组
	 * @param colSourceBeginNum 源起始编号集合
	 * @param colSourceEndNum 源终止编号集合
	 * @param colDestBeginNum 目标起始编号集合
	 * @param colDestEndNum 目标终止编号集合
	 * @return 以上三个元素组成的数组的集合
	 * @throws java.lang.Exception
	 */
	public Vector getNums(
            Collection colSourceBeginNum,
            Collection colSourceEndNum,
            Collection colDestBeginNum,
            Collection colDestEndNum) throws Exception
    {
        Vector vNums = new Vector();
        int sourceLength[] = getCounts(colSourceBeginNum, colSourceEndNum);
        int destLength[] = getCounts(colDestBeginNum, colDestEndNum);
        int iGap[] = null;
        // The begin numbers as arrays, in the same order that getCounts read them.
        String sSourceBegin[] = (String[])colSourceBeginNum.toArray(new String[sourceLength.length]);
        String sDestBegin[] = (String[])colDestBeginNum.toArray(new String[destLength.length]);
        // The side with more segments sets the array length. Segments that exist only on that side
        // get a start on the shorter side, continued from that side's last start.
        if(sourceLength.length <= destLength.length)
        {
            String sNX[] = new String[destLength.length];
            int iNY[] = new int[destLength.length];
            iGap = new int[destLength.length];
            for(int i = 0; i < destLength.length; i++)
            {
                if(i < sourceLength.length)
                {
                    sNX[i] = sSourceBegin[i];
                } else
                {
                    // Example: source "1"-"100", dest "201"-"250" and "251"-"300". sNX[1] starts
                    // at "1" and adds destLength[0]=50, giving "51".
                    sNX[i] = sSourceBegin[sourceLength.length - 1];
                    int j = sourceLength.length - 1;
                    while(j < i)
                    {
                        sNX[i] = "" + (Integer.parseInt(sNX[i]) + destLength[j]);
                        j++;
                    }
                }
                // The gap is always dest start minus source start; in the example both gaps are
                // 200.
                iGap[i] = Integer.parseInt(sDestBegin[i]) - Integer.parseInt(sNX[i]);
            }

            // Vector layout: [0] the begin numbers, [1] the segment lengths, [2] the gaps. Here
            // [0] and [1] come from the source side with its continued starts and the dest
            // lengths.
            vNums.add(sNX);
            vNums.add(destLength);
        } else
        {
            String sNX[] = new String[sourceLength.length];
            iGap = new int[sourceLength.length];
            for(int i = 0; i < sourceLength.length; i++)
            {
                if(i < destLength.length)
                {
                    sNX[i] = sDestBegin[i];
                } else
                {
                    sNX[i] = sDestBegin[destLength.length - 1];
                    int j = destLength.length - 1;
                    while(j < i)
                    {
                        sNX[i] = "" + (Integer.parseInt(sNX[i]) + sourceLength[j]);
                        j++;
                    }
                }
                // Same sign as above: dest minus source, with the dest side continued here.
                iGap[i] = Integer.parseInt(sNX[i]) - Integer.parseInt(sSourceBegin[i]);
            }
            // Here the source has more segments, so its begins and lengths are used directly.
            vNums.add(sSourceBegin);
            vNums.add(sourceLength);
        }
        vNums.add(iGap);
        return vNums;
    }

	/**
	 * 实现电缆段的割接操作，同时插入线对、建立连接关系，以及记录改转历史
	 * @param docReq 改转请求的XML文档对象
	 * @param docExe 改转接口执行完之后的XML文档对象
	 * @param OldObj 原电缆段对象
	 * @param NewObj 新电缆段对象
	 * @param sOperator 操作人员工号
	 * @param sProjectNo 工程号
	 * @param sConType 连接类型
	 * @return 新电缆段的查询结果
	 * @throws java.lang.Exception
	 */
	public Vector cblSectCutFromTie(
            Element docReq,
            Element docExe,
            ResObject OldObj,
            ResObject NewObj,
            String sOperator,
            String sProjectNo,
            String sConType) throws Exception
    {
	    	// The level comes from the cable of the old section. After the check below, sConType
	    	// can only be "5" (level 8000101) or "3" (level 8000102).
	    	String sLevel = GetNameByID.GetName("CBL_CABLE","CBL_LEVEL","CBL_ID",OldObj.getFieldValue("CBL_ID"));
	    	System.out.println("cblType is:"+sLevel);
	    	// 只支持指定的电缆级别与连接类型组合
	    	if(!(sLevel.equals("8000101")&&sConType.equals("5")||sLevel.equals("8000102")&&sConType.equals("3")))
	    		throw new AppException(outdoors_error89);
	    	
	    	NewObj.setFieldByName(Utility.getTime(), "MODIRY_DATE");
	    	System.out.println("modiry_date is:"+NewObj.getFieldValue("MODIRY_DATE"));
        NewObj.setFieldByName(sOperator, "MODIFY_OP");
        ResCuteDAO cdao = new ResCuteDAO();
        ConnectionDAO con_dao = new ConnectionDAO();
        // 处理资源对象，返回新对象ID
        String sNewID = ResobjectDAOFactory.getDAO().processObject(MutableActionModel.fromDOM(docExe));
        // Later steps identify the new section by NewObj.resID, not by this returned ID.
        Utility.log("resObjectId is:"+sNewID);
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();

        // 转换大串字符串，形似1,2,3,4为集合	
        Collection vNewBeginCableNOs = GetArrayFromString(NewObj.getFieldValue("BEGINCABLENO"));
        Collection vNewEndCableNOs = GetArrayFromString(NewObj.getFieldValue("ENDCABLENO"));
        Collection vNewBeginTermNOs = GetArrayFromString(NewObj.getFieldValue("BEGINTERMINALNO"));
        Collection vNewEndTermNOs = GetArrayFromString(NewObj.getFieldValue("ENDTERMINALNO"));
        // 展开为逐个编号的集合
        Collection vNewCables = GetNOList(vNewBeginCableNOs,vNewEndCableNOs);
        Collection vNewTerms = GetNOList(vNewBeginTermNOs,vNewEndTermNOs);

        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();

        // The old ranges stay as begin and end lists because the disconnect calls and getNums take
        // ranges, not single numbers.
        Collection vOldBeginCableNOs = GetArrayFromString(OldObj.getFieldValue("BEGINCABLENO"));
        Collection vOldEndCableNOs = GetArrayFromString(OldObj.getFieldValue("ENDCABLENO"));
        Collection vOldBeginTermNOs = GetArrayFromString(OldObj.getFieldValue("BEGINTERMINALNO"));
        Collection vOldEndTermNOs = GetArrayFromString(OldObj.getFieldValue("ENDTERMINALNO"));

        try
        {
            long l = System.currentTimeMillis();

            // A failure while inserting pairs is rethrown as AppException carrying the original
            // message, so the later steps do not run.
            cdao.batchADDPairWithNO("802", NewObj.resID, 0, 0, vNewCables, vNewTerms);
            System.out.println("insert pair time is:" + (System.currentTimeMillis() - l));
        } 
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new AppException(outdoors_error90+ex.getMessage());
        }
        // con_dao works on the same connection as cdao, so the disconnects and updates below run
        // on it too.
        con_dao.setConn(cdao.getConn());
        String sMode = "";
        // The type-specific connections of the old section are removed by its old terminal ranges
        // before the old section is updated.
        if(sConType.equals("3"))
        {
        	con_dao.disConnectByNO("803", cdao.getBeginIDBySect("808",OldObj.getFieldValue("BEGIN_ID"),"803"), vOldBeginTermNOs, vOldEndTermNOs);
        	
        }
        if(sConType.equals("5"))
        {
        	con_dao.disConnectByNO("302", cdao.getBeginIDBySect("808", OldObj.getFieldValue("BEGIN_ID"),"302"), vOldBeginTermNOs, vOldEndTermNOs);
        }
        if(sConType.equals("3"))
        {
            con_dao.disConnectByTypeAndSect("802", OldObj.resID, "802", OldObj.getFieldValue("BEGIN_ID"));
        }
        // The old section is updated only after the disconnects above.
        cdao.updateCBLSect(OldObj.resID, OldObj.getFieldValue("BEGIN_TYPE_ID"), OldObj.getFieldValue("BEGIN_ID"), sOperator);
        
        // 查询出新电缆段中的线对
        Vector vResult = null;
        if(sConType.equals("3"))
        {
            // The old ranges are passed as source and the new ones as dest, so every gap is the
            // new start minus the old start.
            vResult = cdao.queryCBLSect(
                NewObj.resID,"808","", null, NewObj.resID, NewObj.getFieldValue("BEGIN_ID"),
                NewObj.getFieldValue("CBL_ID"), getNums(vOldBeginCableNOs, vOldEndCableNOs, vNewBeginCableNOs,
                        vNewEndCableNOs), getNums(vOldBeginTermNOs, vOldEndTermNOs, vNewBeginTermNOs, vNewEndTermNOs), true,
                0, 0);
        }
        if(sConType.equals("5"))
        {
            HashMap map = new HashMap();
            map.put("newSectID", NewObj.resID);
            map.put("newBeginID", NewObj.getFieldValue("BEGIN_ID"));
            map.put("newCBLID", NewObj.getFieldValue("CBL_ID"));
            map.put("newRegionID", NewObj.getFieldValue("REGION_ID"));
            String stationID = cdao.getStationByRes(NewObj.getFieldValue("CBL_ID"),"800");
	    	System.out.println("stationID is:"+stationID);
            map.put("newStationID", stationID);
        	vResult = cdao.queryCBLSectNew(
        			NewObj.resID,"808","", null, map, getNums(vOldBeginCableNOs, vOldEndCableNOs, vNewBeginCableNOs, vNewEndCableNOs), 
        			getNums(vOldBeginTermNOs, vOldEndTermNOs, vNewBeginTermNOs, vNewEndTermNOs), true,0,0);
        }
        // The remaining connections of the old section are removed before the new section is
        // auto-connected.
        con_dao.disConnectByEqp(OldObj.resTypeID, OldObj.resID, "");
        long l = System.currentTimeMillis();
        new CableSectConnect(NewObj.resID).AutoConnect();
        System.out.println("connect time is:" + (System.currentTimeMillis() - l));

        Vector vhis = new Vector();
        CBL_RECON_RES_HISVO hisvo = new CBL_RECON_RES_HISVO();
        hisvo.setField_RECON_PRJ_NO(sProjectNo);
        hisvo.setField_OPERATOR(sOperator);
        if(sConType.equals("1"))
        {
            hisvo.setField_RECON_TYPE(outdoors_error91);
            hisvo.setField_NEW_CONBOX_NO(GetNameByID.GetName("CBL_CONNECT_BOX", "CNT_BOX_NO", "CNT_BOX_ID",NewObj
                    .getFieldValue("BEGIN_ID")));
            hisvo.setField_OLD_CONBOX_NO(GetNameByID.GetName("CBL_CONNECT_BOX", "CNT_BOX_NO", "CNT_BOX_ID",OldObj
                    .getFieldValue("BEGIN_ID")));
        }
        if(sConType.equals("3"))
        {
            hisvo.setField_RECON_TYPE(outdoors_error92);
            hisvo.setField_NEW_CONBOX_NO(GetNameByID.GetName("CBL_TIE_IN", "TIE_IN_NO", "TIE_IN_ID",
            		NewObj.getFieldValue("BEGIN_ID")));
            hisvo.setField_OLD_CONBOX_NO(GetNameByID.GetName("CBL_TIE_IN", "TIE_IN_NO", "TIE_IN_ID",OldObj
                    .getFieldValue("BEGIN_ID")));
        }
        if(sConType.equals("5"))
        {
        	hisvo.setField_RECON_TYPE(outdoors_error93);
            hisvo.setField_NEW_CONBOX_NO(GetNameByID.GetName("CBL_TIE_IN", "TIE_IN_NO", "TIE_IN_ID",
            		NewObj.getFieldValue("BEGIN_ID")));
            hisvo.setField_OLD_CONBOX_NO(GetNameByID.GetName("CBL_TIE_IN", "TIE_IN_NO", "TIE_IN_ID",OldObj
                    .getFieldValue("BEGIN_ID")));
        }
        hisvo.setField_NEW_SECT_ID(NewObj.resID);
        hisvo.setField_NEW_SECT_NO(NewObj.getFieldValue("CBL_SECT_NO"));
        hisvo.setField_OLD_SECT_ID(OldObj.resID);
        hisvo.setField_OLD_SECT_NO(OldObj.getFieldValue("CBL_SECT_NO"));
        // BEGIN_TYPE_ID must be numeric, or new Integer throws NumberFormatException.
        hisvo.setField_NEW_RES_TYPE_ID(new Integer(NewObj.getFieldValue("BEGIN_TYPE_ID")));
        hisvo.setField_OLD_RES_TYPE_ID(new Integer(OldObj.getFieldValue("BEGIN_TYPE_ID")));
        hisvo.setField_NEW_CONBOX_ID(NewObj.getFieldValue("BEGIN_ID"));
        hisvo.setField_OLD_CONBOX_ID(OldObj.getFieldValue("BEGIN_ID"));
        hisvo.setField_NEW_BEGIN_CABLENO(NewObj.getFieldValue("BEGINCABLENO"));
        hisvo.setField_NEW_BEGIN_TERMNO(NewObj.getFieldValue("BEGINTERMINALNO"));
        hisvo.setField_NEW_END_CABLENO(NewObj.getFieldValue("ENDCABLENO"));
        hisvo.setField_NEW_END_TERMNO(NewObj.getFieldValue("ENDTERMINALNO"));
        hisvo.setField_OLD_BEGIN_CABLENO(OldObj.getFieldValue("BEGINCABLENO"));
        hisvo.setField_OLD_BEGIN_TERMNO(OldObj.getFieldValue("BEGINTERMINALNO"));
        hisvo.setField_OLD_END_CABLENO(OldObj.getFieldValue("ENDCABLENO"));
        hisvo.setField_OLD_END_TERMNO(OldObj.getFieldValue("ENDTERMINALNO"));
        vhis.add(hisvo);
        
        // Exactly one history record is written for each cut.
        cdao.InsertCuteHistory(vhis);
        
        // cleanUp is reached only when every step above succeeded.
        con_dao.cleanUp();
        cdao.cleanUp();
        return vResult;
    }
}
