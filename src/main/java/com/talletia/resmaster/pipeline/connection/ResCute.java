/*
 * Runs cable and optical-section cutover requests: processBuiz reads the operation element of an
 * XML request and, by its type attribute, hands the objectaction elements to one of the routines
 * here, then writes an Output document with an ErrorFlag and any result rows. The section routines
 * share one order of work: parse the new and old section objects, rewrite pair records through
 * ResCuteDAO, break old connections through ConnectionDAO, reconnect with CableSectConnect, query
 * the new section, and insert cutover history. The two DAOs often share one database connection,
 * and each routine calls cleanUp on them when it finishes. Helper methods turn comma-separated
 * number strings into segment lists, expanded number lists, segment lengths and start-number gaps.
 */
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
import com.talletia.resmaster.rme.replacecnceqp.business.ExpandCntEqpCapacityManage;
import com.talletia.resmaster.scheduledesign.ProcRouterRedefine;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import java.util.List;
import org.w3c.dom.Node;
import com.talletia.resmaster.pipeline.connection.dao.PairRoutDao;
import com.talletia.resmaster.pipeline.connection.module.ConnectionInfoVO;
import com.talletia.resmaster.pipeline.connection.module.OPT_CONJUNCTIONVO;
import com.talletia.resmaster.pub.cutover.business.CutOverProcess;
import com.talletia.resmaster.pub.cutover.module.CutResDetailVO;
import com.talletia.resmaster.logic.service.vo.OptRoadVO;
import com.talletia.resmaster.pipeline.vo.OPT_OPTICAL_SECTVO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

/**
 * Implementing PipeLineConstants is what lets the outdoors_error* message constants be used here
 * without qualification; the handler base class provides getInputContent, getDOM and
 * setOutputContent.
 */
public class ResCute extends BuizLogicHandler implements PipeLineConstants {

    /**
     * The constructor prints and swallows any exception from jbInit, so construction itself never
     * fails.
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
        // iTotal adds up every segment's inclusive length so the sum can be checked against
        // iFibers once all segments are read.
        int iCurr = 0;
        int iTotal = 0;
        String sBeginNo = "";
        String sEndNo = "";
        int iBegin = 0;
        int iEnd = 0;
        // When either collection is null the check passes at once and returns true without reading
        // the other one.
        if((BeginNos != null) && (EndNos != null))
        {
            // Segments are paired by position, so differing counts can never form valid begin/end
            // pairs and are rejected before any parsing.
            if(BeginNos.size() != EndNos.size())
                return false;
            // Two empty collections hold no segment to test, so they count as valid.
            if((BeginNos.size() == EndNos.size()) && (BeginNos.size() == 0))
                return true;
            iCurr = 0;
            // Each loop pass takes the iCurr-th element in the collections' iteration order;
            // toArray is rebuilt on every access, so the cost grows with the square of the segment
            // count.
            while(iCurr < BeginNos.size())
            {
                sBeginNo = (String)BeginNos.toArray()[iCurr];
                sEndNo = (String)EndNos.toArray()[iCurr];
                try
                {
                    // Any number that does not parse makes the whole input invalid; the stack
                    // trace is printed and false is returned rather than an exception thrown.
                    iBegin = Integer.parseInt(sBeginNo);
                    iEnd = Integer.parseInt(sEndNo);
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                    return false;
                }
                // Inclusive length, so begins "1","10" with ends "5","12" add 5 and 3 for a total
                // of 8; with iFibers 8 the method returns true, with 7 it returns false.
                iTotal += (iEnd - iBegin) + 1;
                // A reversed segment is rejected even though its negative length was already added
                // to iTotal, because the method returns before that total is used.
                if(iBegin > iEnd)
                    return false;
                iCurr++;
            }
            // The upper bound is inclusive: a total equal to iFibers is accepted.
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
        // iCurr is reset to 0 by the for loop below and iSum only counts the numbers added, so
        // neither value affects the result.
        int iCurr = 1;
        int iSum = 0;
        int iBegin = 0;
        int iEnd = 0;
        // Results are boxed Integer values in segment order, numbers ascending within each
        // segment.
        Collection cResult = new ArrayList();
        // A null on either side yields null rather than an empty collection, so callers passing
        // the result on to a DAO receive null in that case.
        if((BeginNos != null) && (EndNos != null))
        {
            for(iCurr = 0; iCurr < BeginNos.size(); iCurr++)
            {
                // Parsing is unchecked here: a non-numeric entry throws NumberFormatException
                // straight to the caller, unlike IsValidInput, which returns false.
                iBegin = Integer.parseInt((String)BeginNos.toArray()[iCurr]);
                iEnd = Integer.parseInt((String)EndNos.toArray()[iCurr]);
                int iCount = 0;
                // The loop runs from begin to end inclusive, so "3" to "5" adds 3, 4 and 5; when
                // begin is greater than end the condition fails at once and the segment adds
                // nothing.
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
        // Tokens are kept as String values, in the order they appear in the input.
        Collection cResult = new ArrayList();
        String sTemp = "";
        String sNO = "";
        // length() is evaluated first, so a null argument throws NullPointerException; an empty
        // string returns null instead of an empty collection.
        if((sNOs.length() != 0) && (sNOs != ""))
        {
            for(int iCurr = 0; iCurr < sNOs.length(); iCurr++)
            {
                // The string is scanned one character at a time; only a comma splits, so spaces
                // stay inside the token, e.g. "1, 2" gives "1" and " 2".
                sTemp = sNOs.substring(iCurr, iCurr + 1);
                if(sTemp.equals(","))
                {
                    // sNO starts as the literal "" and is reset to that same literal after each
                    // comma, so the reference test skips empty tokens: "1,,3," gives "1" and "3".
                    if((sNO != null) && (sNO != ""))
                        cResult.add(sNO);
                    sNO = "";
                } else
                {
                    // Non-comma characters are appended to the current token until the next comma
                    // or the end of the string.
                    sNO = sNO + sTemp;
                }
            }

            // The last token has no trailing comma, so it is added after the loop; the same
            // empty-token rule applies.
            if((sNO != null) && (sNO != ""))
                cResult.add(sNO);
            return cResult;
        } else
        {
            // Callers pass this null on to GetNOList, which in turn returns null for a null
            // argument.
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
        // A null object produces a null element, and processBuiz appends whatever comes back for
        // each row.
        if(resObject == null)
            return null;
        // Reads the object's fields collection directly; null entries in it are skipped by the
        // loop below.
        Collection allFields = resObject.fields;
        Object oElement = null;
        // The Row is created in the document returned by getDOM, which is the document processBuiz
        // uses to build its Output, so the row can be appended there.
        Document doc = getDOM();
        // The child elements are tagged "Feild" as written, while objectToStr writes "Field";
        // anything reading one format must use the tag that format produces.
        Element elemRow = doc.createElement("Row");
        for(Iterator valuesCurrField = allFields.iterator();valuesCurrField.hasNext();)
            if((oElement = valuesCurrField.next()) != null)
            {
                FieldObject CurrObj = (FieldObject)oElement;
                Element elemField = doc.createElement("Feild");
                elemField.setAttribute("Name", CurrObj.getName());
                // The DescChina attribute carries the field's type value, not a description.
                elemField.setAttribute("DescChina", CurrObj.getType());
                elemField.setAttribute("Value", CurrObj.getValue());
                elemRow.appendChild(elemField);
            }

        // The returned Row is not attached to any parent; the caller appends it where needed.
        return elemRow;
    }

	/**
	 * 通过资源对象生成XML格式的字符串
	 * @param resObject 资源对象
	 * @return XML字符串
	 */
	public String objectToStr(ResObject resObject)
    {
        // Same traversal as ObjectToXml, but the result is built as text; values are concatenated
        // as they are, with no XML escaping.
        if(resObject == null)
            return null;
        Collection allFields = resObject.fields;
        Object oElement = null;
        // Each field becomes one self-closing Field element with attributes in the order Name,
        // Value, DescChina.
        String sXML = "<Row>";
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
        // Reads the request format used throughout this class: an element with resobjectid and
        // restypeid attributes holding param children.
        if(Row == null)
            return null;
        // getElementsByTagName searches all descendants, so param elements nested at any depth are
        // collected, in document order.
        NodeList allFields = Row.getElementsByTagName("param");
        Object oElement = null;
        ResObject resObject = new ResObject();
        // A missing attribute reads back as an empty string under DOM rules, so resID and
        // resTypeID are never null when Row is non-null.
        resObject.resID = Row.getAttribute("resobjectid");
        resObject.resTypeID = Row.getAttribute("restypeid");
        // One FieldObject is made per param element, so the field order in the object follows the
        // param order in the XML.
        FieldObject fieldArray[] = new FieldObject[allFields.getLength()];
        for(int i = 0; i < allFields.getLength(); i++)
        {
            fieldArray[i] = new FieldObject();
            Element elemField = (Element)allFields.item(i);
            // The field attribute becomes the field name that getFieldValue later looks up, e.g.
            // BEGINCABLENO or CAPACITY.
            fieldArray[i].setName(elemField.getAttribute("field"));
            fieldArray[i].setType(elemField.getAttribute("type"));
            fieldArray[i].setValue(elemField.getAttribute("value"));
            fieldArray[i].setFieldID(elemField.getAttribute("id"));
        }

        // setAllField receives the whole array at once after every entry has been filled.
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
        // Both strings are split on commas, but only the first token of each is used.
        st = new StringTokenizer(s, ",");
        st1 = new StringTokenizer(s1, ",");
        // An empty or comma-only string has no token, so nextToken throws NoSuchElementException.
        s = st.nextToken();
        s1 = st1.nextToken();
        // For s = "5,20" and s1 = "12,30" the result is 12 - 5 = 7; the later tokens are ignored.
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
        // Mismatched counts raise a plain Exception carrying outdoors_error88; getNums relies on
        // this to ensure each begin has an end before it indexes the arrays.
        if (colBeginNO.size() != colEndNO.size())
            throw new Exception(outdoors_error88);
        // The two iterators advance together, so the begin and end values are paired by iteration
        // order.
        Iterator iter1 = colBeginNO.iterator();
        Iterator iter2 = colEndNO.iterator();
        int[] iArray = new int[colBeginNO.size()];
        int iCursor = 0;
        while (iter1.hasNext()) {
            // Inclusive count: begins "1","10" with ends "5","12" give [5, 3]; a reversed pair
            // gives zero or a negative count, which is not rejected.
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
        // Results are added in a fixed order: element 0 is a String[] of start numbers, element 1
        // an int[] of segment lengths, element 2 an int[] of gaps, each gap being the dest-side
        // start minus the source-side start.
        Vector vNums = new Vector();
        // Validates and measures both sides at once; a count mismatch on either side throws
        // outdoors_error88 before any array is built.
        int sourceLength[] = getCounts(colSourceBeginNum, colSourceEndNum);
        int destLength[] = getCounts(colDestBeginNum, colDestEndNum);
        int iGap[] = null;
        // toArray with a typed array requires every element to be a String, as GetArrayFromString
        // produces.
        String sSourceBegin[] = (String[])colSourceBeginNum.toArray(new String[sourceLength.length]);
        String sDestBegin[] = (String[])colDestBeginNum.toArray(new String[destLength.length]);
        // The side with more segments sets the output length; with equal counts this branch runs,
        // so every start comes from the source begins and every gap is destBegin minus
        // sourceBegin.
        if(sourceLength.length <= destLength.length)
        {
            // Segments beyond the source count get synthetic source starts so every dest segment
            // still has a partner start and gap.
            String sNX[] = new String[destLength.length];
            int iNY[] = new int[destLength.length];
            iGap = new int[destLength.length];
            for(int i = 0; i < destLength.length; i++)
            {
                // While a real source segment exists at this position, its own begin number is
                // used as the start.
                if(i < sourceLength.length)
                {
                    sNX[i] = sSourceBegin[i];
                } else
                {
                    // Extra dest segments continue from the last source begin, advanced by the
                    // lengths of the dest segments in between.
                    sNX[i] = sSourceBegin[sourceLength.length - 1];
                    int j = sourceLength.length - 1;
                    // Trace with source 1-10 and dest 101-105 and 201-205: for i = 1, sNX starts
                    // at "1" and j = 0 adds destLength[0] = 5, giving "6".
                    while(j < i)
                    {
                        sNX[i] = "" + (Integer.parseInt(sNX[i]) + destLength[j]);
                        j++;
                    }
                }
                // In that trace the gaps are 101 - 1 = 100 and 201 - 6 = 195.
                iGap[i] = Integer.parseInt(sDestBegin[i]) - Integer.parseInt(sNX[i]);
            }

            // This branch returns the derived source starts together with the dest lengths, so the
            // vector holds ["1","6"], [5,5], [100,195].
            vNums.add(sNX);
            vNums.add(destLength);
        } else
        {
            // Mirror case with more source segments: the dest side is extended instead, and the
            // source begins and lengths are returned unchanged.
            String sNX[] = new String[sourceLength.length];
            iGap = new int[sourceLength.length];
            for(int i = 0; i < sourceLength.length; i++)
            {
                if(i < destLength.length)
                {
                    sNX[i] = sDestBegin[i];
                } else
                {
                    // Extra source positions continue from the last dest begin, advanced by the
                    // source lengths in between.
                    sNX[i] = sDestBegin[destLength.length - 1];
                    int j = destLength.length - 1;
                    while(j < i)
                    {
                        // With source 1-10 and 21-30 and a single dest 51-70, i = 1 starts at "51"
                        // and adds sourceLength[0] = 10, giving "61".
                        sNX[i] = "" + (Integer.parseInt(sNX[i]) + sourceLength[j]);
                        j++;
                    }
                }
                // That trace gives gaps 51 - 1 = 50 and 61 - 21 = 40.
                iGap[i] = Integer.parseInt(sNX[i]) - Integer.parseInt(sSourceBegin[i]);
            }
            // The vector then holds the caller's own source begin strings, [10,10] and [50,40].
            vNums.add(sSourceBegin);
            vNums.add(sourceLength);
        }
        // The gap array is always the last element, in both branches.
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
	    	// The level is looked up in CBL_CABLE by the old object's CBL_ID; the guard below only
	    	// lets level "8000101" with connection type "5", or "8000102" with type "3", go
	    	// further, so only types 3 and 5 reach the steps after it.
	    	String sLevel = GetNameByID.GetName("CBL_CABLE","CBL_LEVEL","CBL_ID",OldObj.getFieldValue("CBL_ID"));
	    	System.out.println("cblType is:"+sLevel);
	    	// 只支持指定的电缆级别与连接类型组合
	    	if(!(sLevel.equals("8000101")&&sConType.equals("5")||sLevel.equals("8000102")&&sConType.equals("3")))
	    		throw new AppException(outdoors_error89);
	    	
	    	// The modify date and operator are set on the in-memory NewObj only; processObject
	    	// below works from docExe.
	    	NewObj.setFieldByName(Utility.getTime(), "MODIRY_DATE");
	    	System.out.println("modiry_date is:"+NewObj.getFieldValue("MODIRY_DATE"));
        NewObj.setFieldByName(sOperator, "MODIFY_OP");
        // Both DAOs are created here; the connection DAO is switched onto the pair DAO's
        // connection only after the pair insert.
        ResCuteDAO cdao = new ResCuteDAO();
        ConnectionDAO con_dao = new ConnectionDAO();
        // 处理资源对象，返回新对象ID
        String sNewID = ResobjectDAOFactory.getDAO().processObject(MutableActionModel.fromDOM(docExe));
        // processBuiz passes element_UPDATE as docExe and the object parsed from it as NewObj, so
        // this call persists the new section; its returned id is only logged, and later steps use
        // NewObj.resID.
        Utility.log("resObjectId is:"+sNewID);
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();

        // 转换大串字符串，形似1,2,3,4为集合	
        Collection vNewBeginCableNOs = GetArrayFromString(NewObj.getFieldValue("BEGINCABLENO"));
        // An empty number field makes GetArrayFromString return null, and GetNOList then returns
        // null for the pair insert below.
        Collection vNewEndCableNOs = GetArrayFromString(NewObj.getFieldValue("ENDCABLENO"));
        Collection vNewBeginTermNOs = GetArrayFromString(NewObj.getFieldValue("BEGINTERMINALNO"));
        Collection vNewEndTermNOs = GetArrayFromString(NewObj.getFieldValue("ENDTERMINALNO"));
        // 展开为逐个编号的集合
        Collection vNewCables = GetNOList(vNewBeginCableNOs,vNewEndCableNOs);
        // Expanded lists pair each cable number with a terminal number by position when the new
        // pairs are inserted.
        Collection vNewTerms = GetNOList(vNewBeginTermNOs,vNewEndTermNOs);

        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();

        // The old ranges stay unexpanded: they go to the range-based disconnects and, together
        // with the new ranges, into getNums for the query.
        Collection vOldBeginCableNOs = GetArrayFromString(OldObj.getFieldValue("BEGINCABLENO"));
        Collection vOldEndCableNOs = GetArrayFromString(OldObj.getFieldValue("ENDCABLENO"));
        Collection vOldBeginTermNOs = GetArrayFromString(OldObj.getFieldValue("BEGINTERMINALNO"));
        Collection vOldEndTermNOs = GetArrayFromString(OldObj.getFieldValue("ENDTERMINALNO"));

        try
        {
            long l = System.currentTimeMillis();

            // New pairs are inserted for the new section from the expanded cable and terminal
            // numbers before any old connection is removed, and the elapsed time is printed.
            cdao.batchADDPairWithNO("802", NewObj.resID, 0, 0, vNewCables, vNewTerms);
            System.out.println("insert pair time is:" + (System.currentTimeMillis() - l));
        } 
        catch (Exception ex)
        {
            ex.printStackTrace();
            // Any insert failure is rethrown as AppException with outdoors_error90 followed by the
            // original message.
            throw new AppException(outdoors_error90+ex.getMessage());
        }
        // From here on both DAOs work on the pair DAO's connection.
        con_dao.setConn(cdao.getConn());
        String sMode = "";
        // Type 3 disconnects the old terminal ranges on the "803" side, with the begin id resolved
        // by getBeginIDBySect from the old section's BEGIN_ID.
        if(sConType.equals("3"))
        {
        	con_dao.disConnectByNO("803", cdao.getBeginIDBySect("808",OldObj.getFieldValue("BEGIN_ID"),"803"), vOldBeginTermNOs, vOldEndTermNOs);
        	
        }
        // Type 5 runs the same range disconnect with "302" in both places where type 3 uses "803".
        if(sConType.equals("5"))
        {
        	con_dao.disConnectByNO("302", cdao.getBeginIDBySect("808", OldObj.getFieldValue("BEGIN_ID"),"302"), vOldBeginTermNOs, vOldEndTermNOs);
        }
        // Only type 3 also removes the old section's type-and-section connections against its
        // BEGIN_ID.
        if(sConType.equals("3"))
        {
            con_dao.disConnectByTypeAndSect("802", OldObj.resID, "802", OldObj.getFieldValue("BEGIN_ID"));
        }
        // The old section's record is updated with its begin type, begin id and the operator
        // whatever the connection type.
        cdao.updateCBLSect(OldObj.resID, OldObj.getFieldValue("BEGIN_TYPE_ID"), OldObj.getFieldValue("BEGIN_ID"), sOperator);
        
        // 查询出新电缆段中的线对
        Vector vResult = null;
        // Type 3 queries the new section through queryCBLSect, passing the getNums results that
        // map old cable and terminal ranges onto the new ones.
        if(sConType.equals("3"))
        {
            // The section id is passed twice, once as the first argument and once after the null;
            // the trailing true, 0, 0 are also passed by cblSectCut for its own query.
            vResult = cdao.queryCBLSect(
                NewObj.resID,"808","", null, NewObj.resID, NewObj.getFieldValue("BEGIN_ID"),
                NewObj.getFieldValue("CBL_ID"), getNums(vOldBeginCableNOs, vOldEndCableNOs, vNewBeginCableNOs,
                        vNewEndCableNOs), getNums(vOldBeginTermNOs, vOldEndTermNOs, vNewBeginTermNOs, vNewEndTermNOs), true,
                0, 0);
        }
        if(sConType.equals("5"))
        {
            // Type 5 passes its new-section values by map key instead; queryCBLSectNew reads
            // newSectID, newBeginID, newCBLID, newRegionID and newStationID.
            HashMap map = new HashMap();
            map.put("newSectID", NewObj.resID);
            map.put("newBeginID", NewObj.getFieldValue("BEGIN_ID"));
            map.put("newCBLID", NewObj.getFieldValue("CBL_ID"));
            map.put("newRegionID", NewObj.getFieldValue("REGION_ID"));
            // The station id is looked up from the new section's CBL_ID with type "800" and added
            // to the map.
            String stationID = cdao.getStationByRes(NewObj.getFieldValue("CBL_ID"),"800");
	    	System.out.println("stationID is:"+stationID);
            map.put("newStationID", stationID);
        	vResult = cdao.queryCBLSectNew(
        			NewObj.resID,"808","", null, map, getNums(vOldBeginCableNOs, vOldEndCableNOs, vNewBeginCableNOs, vNewEndCableNOs), 
        			getNums(vOldBeginTermNOs, vOldEndTermNOs, vNewBeginTermNOs, vNewEndTermNOs), true,0,0);
        }
        // The old section's equipment connections are dropped only after the query, and
        // AutoConnect then builds the new section's connections.
        con_dao.disConnectByEqp(OldObj.resTypeID, OldObj.resID, "");
        long l = System.currentTimeMillis();
        // AutoConnect runs on a fresh CableSectConnect for the new section id; its duration is
        // printed.
        new CableSectConnect(NewObj.resID).AutoConnect();
        System.out.println("connect time is:" + (System.currentTimeMillis() - l));

        // A single history record is written, holding both sections' ids, numbers, begin points
        // and number ranges.
        Vector vhis = new Vector();
        CBL_RECON_RES_HISVO hisvo = new CBL_RECON_RES_HISVO();
        // The history record carries the project number and operator as passed in by processBuiz.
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
        // BEGIN_TYPE_ID must be numeric here; new Integer throws NumberFormatException otherwise.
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
        
        // History is inserted through the pair DAO after all connection work is done.
        cdao.InsertCuteHistory(vhis);
        
        // The connection DAO is cleaned up before the pair DAO whose connection it borrowed; both
        // happen only on normal completion.
        con_dao.cleanUp();
        cdao.cleanUp();
        return vResult;
    }

	/**
	 * 
	 * @param oldResele
	 *            原纤芯缆段
	 * @param sectResele
	 *            纤芯缆段
	 * @return
	 */
	public Vector cblSectCut(Element oldResele, // 原纤芯缆段
			Element sectResele, ResObject oldRes, ResObject newRes, String actor,
			String reconPrjNo, String reconType) throws Exception {
		// Called by processBuiz for types "1" and "4" with oldRes parsed from the first
		// objectaction and newRes from the second.
		newRes.setFieldByName(Utility.getTime(), "MODIRY_DATE");
		System.out.println("modiry_date is:"+newRes.getFieldValue("MODIRY_DATE"));
		newRes.setFieldByName(actor, "MODIFY_OP");
		ResCuteDAO resDAO = new ResCuteDAO();
		// This ConnectionDAO is built on the pair DAO's connection from the start, unlike
		// cblSectCutFromTie.
		ConnectionDAO connectDAO = new ConnectionDAO(resDAO.getConn());

		// The second objectaction's element is persisted first; its returned id is only logged.
		String resObjectID = ResobjectDAOFactory.getDAO().processObject(
				MutableActionModel.fromDOM(sectResele));
		Utility.log("resObjectId is:"+resObjectID);
		int oldCAPACITY = 0;
		int newCAPACITY = 0 ;
		try{
			// Both capacities must parse as integers, otherwise the failure is rethrown as
			// AppException with outdoors_error94.
			oldCAPACITY =Integer.parseInt(oldRes.getFieldValue("CAPACITY"));
			System.out.println("oldCapacity is:"+oldCAPACITY);
			 newCAPACITY = Integer.parseInt(newRes.getFieldValue("CAPACITY")) ;
			System.out.print("newCapacity is:"+newCAPACITY);
		}catch(Exception ex){
			ex.printStackTrace();
			throw new AppException(outdoors_error94 + ex.getMessage());
		}

		// A smaller new capacity aborts with outdoors_error95 before any pair is touched.
		if (oldCAPACITY > newCAPACITY) {
			throw new Exception(outdoors_error95);
		}
		// 如果新资源的容量大于原资源容量，则要在服务器端先添加对应的空闲芯，再做芯线拆分
		if (oldCAPACITY < newCAPACITY) {
			try {
				long tstart = System.currentTimeMillis();
				// Free pairs are added to the old section first: for old 24 and new 48, 24 pairs
				// are added with 24 as the last argument, so all of them move to the new section
				// in updatePair.
				resDAO.batchADDPair("802", oldRes .resID,newCAPACITY - oldCAPACITY,oldCAPACITY);
				System.out.println("insert pair time is:"+(System.currentTimeMillis()-tstart));
			} catch (Exception ex) {
				ex.printStackTrace();
				throw new AppException(outdoors_error90 + ex.getMessage());
			}
		}
		ArrayList oldBeginCablePairNOs = new ArrayList();
		ArrayList oldEndCablePairNOs = new ArrayList();
		ArrayList oldBeginTermPairNOs = new ArrayList();
		ArrayList oldEndTermPairNOs = new ArrayList();
		// The new section's ranges are parsed and expanded; the old ranges below are kept only for
		// getNums.
		Collection c1 = GetArrayFromString(newRes .getFieldValue("BEGINCABLENO"));
		Collection c2 = GetArrayFromString(newRes .getFieldValue("ENDCABLENO"));
		Collection c3 = GetArrayFromString(newRes .getFieldValue("BEGINTERMINALNO"));
		Collection c4 = GetArrayFromString(newRes .getFieldValue("ENDTERMINALNO"));
		Collection cNo=GetNOList(c1, c2);
		Collection ctNo=GetNOList(c3, c4);

		ArrayList beginPairPairNoList = new ArrayList();
		ArrayList endPairPairNoList = new ArrayList();
		ArrayList beginTerminalPairNoList = new ArrayList();
		ArrayList endTerminalPairNoList = new ArrayList();
		
		Collection oldc1 = GetArrayFromString(oldRes .getFieldValue("BEGINCABLENO"));
		Collection oldc2 = GetArrayFromString(oldRes .getFieldValue("ENDCABLENO"));
		Collection oldc3 = GetArrayFromString(oldRes .getFieldValue("BEGINTERMINALNO"));
		Collection oldc4 = GetArrayFromString(oldRes .getFieldValue("ENDTERMINALNO"));

		// Old section connections against "315" are removed before its pairs are reassigned.
		connectDAO.disConnectByTypeAndSect("802", oldRes.resID, "315", null);
		
		long tstart = System.currentTimeMillis();
		// updatePair re-points the listed pairs from the old section id to the new one, using the
		// expanded cable and terminal numbers.
		resDAO.updatePair("802", oldRes.resID, newRes.resID,cNo,ctNo);
		System.out.println("update pair time is:"+(System.currentTimeMillis()-tstart));
		
			tstart = System.currentTimeMillis();

			//自动连接逻辑
			CableSectConnect cableSectConnect = new CableSectConnect(newRes.resID);//光纤段ID
			String sURL= "";
			if(reconType.equals("1")){ 
				sURL = "803";
			}
			if(reconType.equals("4")){
				sURL = "302";  
			}
			// Old equipment connections are removed right before AutoConnect so the new links are
			// built on the freed ends.
			connectDAO.disConnectByEqp(oldRes.resTypeID, oldRes.resID, "");//断开原缆段的连接关系
			cableSectConnect.AutoConnect();
			
			System.out.println("connect time is:"+(System.currentTimeMillis()-tstart));
		
		Vector aVector = null ; //结果集
		// After reconnection the old section record and the cable's begin point are updated; the
		// cable keeps its CBL_ID from the old section but takes the new section's begin type and
		// id.
		resDAO.updateCBLSect(oldRes.resID, oldRes .getFieldValue("BEGIN_TYPE_ID"), oldRes
				.getFieldValue("BEGIN_ID"), actor);
		resDAO.updateCbl(oldRes .getFieldValue("CBL_ID"), newRes
				.getFieldValue("BEGIN_TYPE_ID"), newRes
				.getFieldValue("BEGIN_ID"));
		
		// Type "1" queries with the new section's id and begin values directly; type "4" passes
		// them by map together with a station id.
		if(reconType.equals("1")){ 
		 aVector = resDAO.queryCBLSect(newRes.resID, "808",
				"",null,newRes.resID,newRes.getFieldValue("BEGIN_ID"),
				newRes.getFieldValue("CBL_ID"),getNums(oldc1, oldc2,c1,c2),getNums(oldc3, oldc4,c3,c4),true, 0, 0);
		
		}
		if(reconType.equals("4")){
			// The map keys match those used in cblSectCutFromTie, because queryCBLSectNew reads
			// them by name.
			HashMap oldMap = new HashMap();
			oldMap.put("newSectID",newRes.resID);
			oldMap.put("newBeginID",newRes.getFieldValue("BEGIN_ID"));
			oldMap.put("newCBLID", newRes.getFieldValue("CBL_ID"));
			oldMap.put("newRegionID", newRes.getFieldValue("REGION_ID"));
			String stationID = resDAO.getStationByRes(newRes.getFieldValue("CBL_ID"), "800");
				
			System.out.println("stationID is:"+stationID);
			oldMap.put("newStationID", stationID);
			aVector = resDAO.queryCBLSectNew(newRes.resID, "808",				"",null,oldMap,getNums(oldc1, oldc2,c1,c2),getNums(oldc3, oldc4,c3,c4),true, 0, 0);
		}
		Collection ch3 = new Vector();
		
		
		// One history record per call, with type-specific reconnection text and box numbers.
		CBL_RECON_RES_HISVO ch = new CBL_RECON_RES_HISVO();
		ch.setField_RECON_PRJ_NO(reconPrjNo);
		ch.setField_OPERATOR(actor);
		if(reconType.equals("1")){ //芯线接续
			ch.setField_RECON_TYPE(outdoors_error91);
			ch.setField_NEW_CONBOX_NO(GetNameByID.GetName("CBL_CONNECT_BOX",
			  "CNT_BOX_NO", "CNT_BOX_ID", newRes.getFieldValue("BEGIN_ID")));
			ch.setField_OLD_CONBOX_NO(GetNameByID.GetName("CBL_CONNECT_BOX",
			  "CNT_BOX_NO", "CNT_BOX_ID", oldRes.getFieldValue("BEGIN_ID")));
		}//end if
		
		if(reconType.equals("3")){//接头接续
			ch.setField_RECON_TYPE(outdoors_error92);
			ch.setField_NEW_CONBOX_NO(GetNameByID.GetName("CBL_TIE_IN",
					  "TIE_IN_NO", "TIE_IN_ID", newRes.getFieldValue("BEGIN_ID")));
					ch.setField_OLD_CONBOX_NO(GetNameByID.GetName("CBL_TIE_IN",
					  "TIE_IN_NO", "TIE_IN_ID", oldRes.getFieldValue("BEGIN_ID")));
					
		}
		
		if(reconType.equals("4")){
			ch.setField_RECON_TYPE(outdoors_error93);
			// For type "4" the box numbers come from the RME_RACK table using each object's
			// BEGIN_ID.
			ch.setField_NEW_CONBOX_NO(GetNameByID.GetName("RME_RACK",
					  "RACK_NO", "RACK_ID", newRes.getFieldValue("BEGIN_ID")));
					ch.setField_OLD_CONBOX_NO(GetNameByID.GetName("RME_RACK",
					  "RACK_NO", "RACK_ID", oldRes.getFieldValue("BEGIN_ID")));
		}
		ch.setField_NEW_SECT_ID(newRes.resID);
		ch.setField_NEW_SECT_NO(newRes.getFieldValue("CBL_SECT_NO"));
		ch.setField_OLD_SECT_ID(oldRes.resID);
		ch.setField_OLD_SECT_NO(oldRes.getFieldValue("CBL_SECT_NO"));

		ch.setField_NEW_RES_TYPE_ID(new Integer(newRes
				.getFieldValue("BEGIN_TYPE_ID")));
		ch.setField_OLD_RES_TYPE_ID(new Integer(oldRes
				.getFieldValue("BEGIN_TYPE_ID")));
		ch.setField_NEW_CONBOX_ID(newRes.getFieldValue("BEGIN_ID"));
		ch.setField_OLD_CONBOX_ID(oldRes.getFieldValue("BEGIN_ID"));
		ch.setField_NEW_BEGIN_CABLENO(newRes.getFieldValue("BEGINCABLENO"));
		ch.setField_NEW_BEGIN_TERMNO(newRes.getFieldValue("BEGINTERMINALNO"));
		ch.setField_NEW_END_CABLENO(newRes.getFieldValue("ENDCABLENO"));
		ch.setField_NEW_END_TERMNO(newRes.getFieldValue("ENDTERMINALNO"));
		ch.setField_OLD_BEGIN_CABLENO(oldRes.getFieldValue("BEGINCABLENO"));
		ch.setField_OLD_BEGIN_TERMNO(oldRes.getFieldValue("BEGINTERMINALNO"));
		ch.setField_OLD_END_CABLENO(oldRes.getFieldValue("ENDCABLENO"));
		ch.setField_OLD_END_TERMNO(oldRes.getFieldValue("ENDTERMINALNO"));

		ch3.add(ch);
		// History goes through the pair DAO, and cleanUp follows for both DAOs.
		resDAO.InsertCuteHistory(ch3);
		connectDAO.cleanUp() ;
		resDAO.cleanUp() ;
		return aVector ;
	}//end  cblSectCut

	
	/**
	 * @param oldRes
	 *            老资源缆段
	 * @param sectResele
	 *            纤芯缆段
	 * @return
	 */
	protected Vector cblSectUnite(Element oldRes[], Element sectResele,
			String actor, String reconPrjNo, String reconType) throws Exception{
		// Receives the elements named "update" as oldRes and the insert element as sectResele, as
		// collected by processBuiz for type "6".
		Vector vResVector = null;
		// A null entry in oldRes gives a null object here, and the first field access on it
		// throws.
		ResObject oldres[] = new ResObject[oldRes.length];
		for (int i = 0; i < oldres.length; i++) {
			oldres[i] = this.xmlToObject(oldRes[i]);
		}
		// sectRes is the merged section whose END point becomes the new begin point of every old
		// section.
		ResObject sectRes = xmlToObject(sectResele);

		ResCuteDAO resDAO = new ResCuteDAO();
		// Both DAOs share one connection for the whole merge.
		ConnectionDAO connectDAO = new ConnectionDAO(resDAO.getConn());
		// Each old section is first re-pointed in CBL_CABLE_SECT so that its BEGIN_TYPE_ID and
		// BEGIN_ID equal the merged section's END_TYPE_ID and END_ID.
		for(int i = 0; i < oldres.length; i++){
			ArrayList attrs = new ArrayList();
			FieldObject fieobj = new FieldObject();
			fieobj.setName("BEGIN_TYPE_ID");
			// The field type is copied along with the value so updateRes receives both for each
			// attribute.
			fieobj.setType(sectRes.getFieldType("END_TYPE_ID"));
			fieobj.setValue(sectRes.getFieldValue("END_TYPE_ID"));

			attrs.add(fieobj);
			fieobj = new FieldObject();
			fieobj.setName("BEGIN_ID");
			fieobj.setType(sectRes.getFieldType("END_ID"));
			fieobj.setValue(sectRes.getFieldValue("END_ID"));
			attrs.add(fieobj);
			resDAO.updateRes("CBL_CABLE_SECT", "CBL_SECT_ID",oldres[i].resID, attrs);			
			// The branch tests BEGIN_TYPE_ID as read from the request, not the value just written:
			// "805" disconnects against the old BEGIN_ID with "802", anything else against "315".
			if (oldres[i].getFieldValue("BEGIN_TYPE_ID").equals("805")) {
				//删除光连接点到原有光缆的连接关系
				connectDAO.disConnectByTypeAndSect("802",oldres[i].resID, "802",oldres[i].getFieldValue("BEGIN_ID"));
			} else {
				//删除设备的连接点到原有光缆的连接关系
				connectDAO.disConnectByTypeAndSect("802",oldres[i].resID, "315",null);
			}
		}

		// The merged section is persisted only after every old section has been re-pointed and
		// disconnected.
		String resObjectID = ResobjectDAOFactory.getDAO().processObject(MutableActionModel.fromDOM(sectResele));
		Utility.log("resObjectId is:"+resObjectID);
		
		ArrayList nbctns = new ArrayList();
		ArrayList nectns = new ArrayList();
		ArrayList nbttns = new ArrayList();
		ArrayList nettns = new ArrayList();
		Collection c1 = GetArrayFromString(sectRes.getFieldValue("BEGINCABLENO"));
		Collection c2 = GetArrayFromString(sectRes.getFieldValue("ENDCABLENO"));
		Collection c3 = GetArrayFromString(sectRes.getFieldValue("BEGINTERMINALNO"));
		Collection c4 = GetArrayFromString(sectRes.getFieldValue("ENDTERMINALNO"));
		Collection cNo=GetNOList(c1, c2);
		Collection ctNo=GetNOList(c3, c4);		
		// oldCAPACITY stays 0, so any positive new capacity inserts pairs, zero inserts none, and
		// a negative one throws outdoors_error97.
		int oldCAPACITY = 0 ;
		int newCAPACITY = 0 ;
		try{
			newCAPACITY = Integer.parseInt(sectRes.getFieldValue("CAPACITY")) ;
			System.out.print("newCapacity is:"+newCAPACITY);
		}catch(Exception ex){
			ex.printStackTrace() ;
			throw new AppException(outdoors_error94+ex.getMessage()) ;
		}
		
		if (oldCAPACITY > newCAPACITY) {
			throw new Exception(outdoors_error97);
		}
		// 如果新资源的容量大于原资源容量，则要在服务器端先添加对应的空闲芯，再做芯线拆分
		if(oldCAPACITY < newCAPACITY){
			try {
				long tstart = System.currentTimeMillis();
				// Pairs are inserted with the expanded numbers and a 0 offset, because the merged
				// section is new and has none yet.
				resDAO.batchADDPairWithNO("802", sectRes.resID, oldCAPACITY,0, cNo,
						ctNo);
				System.out.println("insert pair time is:"+(System.currentTimeMillis()-tstart));
			} catch (Exception ex) {
				ex.printStackTrace();
				throw new AppException(outdoors_error90 + ex.getMessage());
			}
		}
				
		// Reconnection runs on the merged section once its pairs exist.
		CableSectConnect cableSectConnect = new CableSectConnect(sectRes.resID);
		//自动连接逻辑
		cableSectConnect.AutoConnect();
		
		// getNums gets the same ranges on both sides, so every gap is 0 and the query sees no
		// renumbering.
		Vector aVector = resDAO.queryCBLSect(sectRes.resID, "808","",null,sectRes.resID, sectRes.getFieldValue("BEGIN_ID"),
			sectRes.getFieldValue("CBL_ID"), getNums(c1, c2,c1,c2), getNums(c3, c4,c3,c4),false, 0, 0);
		Collection ch3 = new Vector();
	
		// One history record is written per old section, all pointing at the same merged section.
		for(int i = 0; i < oldres.length; i++){
			CBL_RECON_RES_HISVO ch = new CBL_RECON_RES_HISVO();
			ch.setField_RECON_PRJ_NO(reconPrjNo);
			ch.setField_OPERATOR(actor);
			// Every record uses outdoors_error378 as its type, and both box numbers are read from
			// the merged section's BEGIN_ID.
			ch.setField_RECON_TYPE(outdoors_error378);
			ch.setField_NEW_CONBOX_NO(GetNameByID.GetName("CBL_CONNECT_BOX",
			  "CNT_BOX_NO", "CNT_BOX_ID", sectRes.getFieldValue("BEGIN_ID")));
			ch.setField_OLD_CONBOX_NO(GetNameByID.GetName("CBL_CONNECT_BOX",
			  "CNT_BOX_NO", "CNT_BOX_ID", sectRes.getFieldValue("BEGIN_ID")));
			ch.setField_NEW_SECT_ID(sectRes.resID);
			ch.setField_NEW_SECT_NO(sectRes.getFieldValue("CBL_SECT_NO"));
			ch.setField_OLD_SECT_ID(oldres[i].resID);
			ch.setField_OLD_SECT_NO(oldres[i].getFieldValue("CBL_SECT_NO"));

			ch.setField_NEW_RES_TYPE_ID(new Integer(sectRes.getFieldValue("BEGIN_TYPE_ID")));
			ch.setField_OLD_RES_TYPE_ID(new Integer(oldres[i].getFieldValue("BEGIN_TYPE_ID")));
			
			ch.setField_NEW_CONBOX_ID(sectRes.getFieldValue("BEGIN_ID"));
			ch.setField_OLD_CONBOX_ID(oldres[i].getFieldValue("BEGIN_ID"));
			ch.setField_NEW_BEGIN_CABLENO(sectRes.getFieldValue("BEGINCABLENO"));
			ch.setField_NEW_BEGIN_TERMNO(sectRes.getFieldValue("BEGINTERMINALNO"));
			ch.setField_NEW_END_CABLENO(sectRes.getFieldValue("ENDCABLENO"));
			ch.setField_NEW_END_TERMNO(sectRes.getFieldValue("ENDTERMINALNO"));
			ch.setField_OLD_BEGIN_CABLENO(oldres[i].getFieldValue("BEGINCABLENO"));
			ch.setField_OLD_BEGIN_TERMNO(oldres[i].getFieldValue("BEGINTERMINALNO"));
			ch.setField_OLD_END_CABLENO(oldres[i].getFieldValue("ENDCABLENO"));
			ch.setField_OLD_END_TERMNO(oldres[i].getFieldValue("ENDTERMINALNO"));
			ch3.add(ch);
		}
		resDAO.InsertCuteHistory(ch3);
		
		connectDAO.cleanUp();
		resDAO.cleanUp() ;
		return aVector;
	}

	// 接头盒切线
	protected Vector cblCutLineBox(Element[] elements, Element element_ADD,
			String operator, String prjNo, String type, List lsDocumentId)
			throws Exception {
		Object obj = null;
		// Type "8" routine: elements holds the sections being cut at the box and element_ADD the
		// new section; lsDocumentId comes from processBuiz and is later written into LinkID.
		ResObject[] resObjects = new ResObject[elements.length];

		for (int i = 0; i < resObjects.length; i++) {
			resObjects[i] = xmlToObject(elements[i]);
		}
		ResObject resNewCbl = xmlToObject(element_ADD);
		ResCuteDAO resCuteDAO = new ResCuteDAO();
		// Both DAOs share one connection here as well.
		ConnectionDAO connectionDAO = new ConnectionDAO(resCuteDAO.getConn());

		// 断开原段落的连纤
		for (int i = 0; i < resObjects.length; i++) {
			// Sections beginning at type "808" are disconnected against their BEGIN_ID; others
			// against "315", in both cases before the new section exists.
			if (resObjects[i].getFieldValue("BEGIN_TYPE_ID").equals("808")) {
				connectionDAO.disConnectByTypeAndSect("802", resObjects[i].resID, "802",
						resObjects[i].getFieldValue("BEGIN_ID"));
			} else {
				connectionDAO.disConnectByTypeAndSect("802", resObjects[i].resID, "315", null);
			}
		}

		// The new section is persisted after all old connections are removed; the id is only
		// logged.
		String resObjID = ResobjectDAOFactory.getDAO().processObject(
				MutableActionModel.fromDOM(element_ADD));
		Utility.log("resObjectId is:" + resObjID);

		Collection collBeginCableNo = new ArrayList();
		Collection collEndCableNo = new ArrayList();
		Collection collBeginTerminalNO = new ArrayList();
		Collection collEndTerminalNO = new ArrayList();
		// The four fresh lists are replaced at once by the parsed ranges, so only the parsed
		// values are used.
		collBeginCableNo = GetArrayFromString(resNewCbl.getFieldValue("BEGINCABLENO"));
		collEndCableNo = GetArrayFromString(resNewCbl.getFieldValue("ENDCABLENO"));
		collBeginTerminalNO = GetArrayFromString(resNewCbl.getFieldValue("BEGINTERMINALNO"));
		collEndTerminalNO = GetArrayFromString(resNewCbl.getFieldValue("ENDTERMINALNO"));
		// 光缆纤芯对(AEND/ZEND)
		Collection collCblNo = GetNOList(collBeginCableNo, collEndCableNo);
		// 尾纤对(AEND/ZEND)
		Collection collTerminalNo = GetNOList(collBeginTerminalNO, collEndTerminalNO);

		int oldCapacity = 0;
		int newCapacity = 0;
		try {
			// The capacity must be numeric, otherwise AppException with outdoors_error94 is
			// thrown.
			newCapacity = Integer.parseInt(resNewCbl.getFieldValue("CAPACITY"));
			System.out.print("newCapacity is:" + newCapacity);
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(outdoors_error94 + e.getMessage());
		}
		// Only negative capacities are rejected here.
		if (newCapacity < 0) {
			throw new Exception(outdoors_error97);
		}
		// oldCapacity is fixed at 0, so pairs are inserted for any positive capacity.
		if (oldCapacity < newCapacity) {
			try {
				long t1 = System.currentTimeMillis();
				// Pairs come from the expanded cable and terminal numbers, with a 0 offset.
				resCuteDAO.batchADDPairWithNO("802", resNewCbl.resID, 0, 0,
						collCblNo, collTerminalNo);
				System.out.println("insert pair time is:" + (System.currentTimeMillis() - t1));
			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException(outdoors_error90 + e.getMessage());
			}
		}

		// 自动调用连纤协议
		CableSectConnect cableSectConnect = new CableSectConnect(resNewCbl.resID);
		// Reconnection runs before the router updates and the query.
		cableSectConnect.AutoConnect();

		// batchUpdateRouter is called once per old section with the shared DOM and lsDocumentId.
		ProcRouterRedefine objRouterRedefine = new ProcRouterRedefine();
		Document doc = getDOM();
		// Each call gets an empty string as its third argument.
		for (int i = 0; i < resObjects.length; i++) {
			objRouterRedefine.batchUpdateRouter(doc, resObjects[i].resID, "",
					lsDocumentId);
		}

		// Same-range getNums gives all-zero gaps, and false is passed as the flag, as in
		// cblSectUnite.
		Vector verNewSect = resCuteDAO.queryCBLSect(resNewCbl.resID, "808", "",
				null, resNewCbl.resID, resNewCbl.getFieldValue("BEGIN_ID"),
				resNewCbl.getFieldValue("CBL_ID"),
				getNums(collBeginCableNo, collEndCableNo, collBeginCableNo, collEndCableNo),
				getNums(collBeginTerminalNO, collEndTerminalNO, collBeginTerminalNO, collEndTerminalNO),
				false, 0, 0);

		// 记录历史表
		Collection collHIs = new Vector();
		// One history record per old section, with outdoors_error379 as the type.
		for (int i = 0; i < resObjects.length; i++) {
			CBL_RECON_RES_HISVO oCbl_recon_res_hisvo = new CBL_RECON_RES_HISVO();
			oCbl_recon_res_hisvo.setField_RECON_PRJ_NO(prjNo);
			oCbl_recon_res_hisvo.setField_OPERATOR(operator);
			// Unlike the other routines, no box numbers are set on these records.
			oCbl_recon_res_hisvo.setField_RECON_TYPE(outdoors_error379);
			oCbl_recon_res_hisvo.setField_NEW_SECT_ID(resNewCbl.resID);
			oCbl_recon_res_hisvo.setField_NEW_SECT_NO(resNewCbl
					.getFieldValue("CBL_SECT_NO"));
			oCbl_recon_res_hisvo.setField_OLD_SECT_ID(resObjects[i].resID);
			oCbl_recon_res_hisvo.setField_OLD_SECT_NO(resObjects[i]
					.getFieldValue("CBL_SECT_NO"));
			oCbl_recon_res_hisvo.setField_NEW_RES_TYPE_ID(new Integer(
					resNewCbl.getFieldValue("BEGIN_TYPE_ID")));
			oCbl_recon_res_hisvo.setField_OLD_RES_TYPE_ID(new Integer(
					resObjects[i].getFieldValue("BEGIN_TYPE_ID")));
			oCbl_recon_res_hisvo.setField_NEW_CONBOX_ID(resNewCbl
					.getFieldValue("BEGIN_ID"));
			oCbl_recon_res_hisvo.setField_OLD_CONBOX_ID(resObjects[i]
					.getFieldValue("BEGIN_ID"));

			oCbl_recon_res_hisvo.setField_NEW_BEGIN_CABLENO(resNewCbl
					.getFieldValue("BEGINCABLENO"));
			oCbl_recon_res_hisvo.setField_NEW_BEGIN_TERMNO(resNewCbl
					.getFieldValue("BEGINTERMINALNO"));
			oCbl_recon_res_hisvo.setField_NEW_END_CABLENO(resNewCbl
					.getFieldValue("ENDCABLENO"));
			oCbl_recon_res_hisvo.setField_NEW_END_TERMNO(resNewCbl
					.getFieldValue("ENDTERMINALNO"));

			oCbl_recon_res_hisvo.setField_OLD_BEGIN_CABLENO(resObjects[i]
					.getFieldValue("BEGINCABLENO"));
			oCbl_recon_res_hisvo.setField_OLD_BEGIN_TERMNO(resObjects[i]
					.getFieldValue("BEGINTERMINALNO"));
			oCbl_recon_res_hisvo.setField_OLD_END_CABLENO(resObjects[i]
					.getFieldValue("ENDCABLENO"));
			oCbl_recon_res_hisvo.setField_OLD_END_TERMNO(resObjects[i]
					.getFieldValue("ENDTERMINALNO"));
			collHIs.add(oCbl_recon_res_hisvo);
		}

		// History is written before the old resources are deleted.
		resCuteDAO.InsertCuteHistory(collHIs);

		// 删除原段落资源放在最后
		for (int i = 0; i < resObjects.length; i++) {
			// Each old section is deleted as "801", and its END_ID resource as "808" when its
			// END_TYPE_ID is "808"; this is the last database step before cleanup.
			connectionDAO.deleteRes("801", resObjects[i].resID);
			// The END_TYPE_ID test reads the value from the request.
			if (resObjects[i].getFieldValue("END_TYPE_ID").equals("808")) {
				connectionDAO.deleteRes("808", resObjects[i].getFieldValue("END_ID"));
			}
		}
		// Cleanup runs only if every step above completed.
		connectionDAO.cleanUp();
		resCuteDAO.cleanUp();
		return verNewSect;

	}

	/**
	 * Any exception inside, including the deliberate precutover one at the end, is rethrown as
	 * AppException carrying only the message.
	 */
	public void processBuiz() throws AppException,XMLDocException {		
		try {
			// The input must contain an operation element; its attributes select the work and
			// identify the operator and project.
			Element elementInput = (Element) getInputContent();
			Utility.log("elementInput is:" + Utility.NodeToStr(elementInput));
			// Only the first operation element is read; objectaction elements are collected from
			// anywhere in the input.
			Element elementOperation = (Element) elementInput
			.getElementsByTagName("operation").item(0);
			NodeList objectactionList = elementInput
					.getElementsByTagName("objectaction");
			// A missing attribute reads as an empty string, so an unknown or absent type falls
			// through every branch and still produces a success Output.
			String strType = elementOperation.getAttribute("type");
			String operator = elementOperation.getAttribute("operator");
			String prjNo = elementOperation.getAttribute("prjno");
			// isprecut is checked only after all work and output are done.
			String isPrecut = elementOperation.getAttribute("isprecut");
			
			Vector verNewSect = null;
			List lsDocumentId = new ArrayList();
			boolean isOutputSet = false;
			
			// Types 1, 3, 4 and 5 read exactly the first two objectaction elements.
			if (strType.equals("1") || strType.equals("3") || strType.equals("4") || strType.equals("5")) 
			{
				// getFirstChild is cast to Element, so the action element must be the first child
				// with no text node before it.
				Element element_ADD= (Element) objectactionList.item(0).getFirstChild();
				ResObject resADD = xmlToObject(element_ADD);							
				
				// The second objectaction is passed on as the element that gets persisted, and its
				// object as the new section.
				Element element_UPDATE = (Element) objectactionList.item(1).getFirstChild();
				ResObject resUPDATE = xmlToObject(element_UPDATE);

				// Types "1" and "4" go to cblSectCut; types "3" and "5" go to cblSectCutFromTie,
				// which also checks the cable level.
				if(strType.equals("1")){
					verNewSect = cblSectCut(element_ADD, element_UPDATE, resADD,
							resUPDATE, operator, prjNo, strType);
				}				
				if(strType.equals("3")){
					verNewSect  = cblSectCutFromTie(element_ADD, element_UPDATE, resADD,
							resUPDATE, operator, prjNo, strType);
				}
				if(strType.equals("4")){					
					verNewSect  = cblSectCut(element_ADD, element_UPDATE, resADD,
							resUPDATE, operator, prjNo, strType);
				}
				if(strType.equals("5")){
					verNewSect  = cblSectCutFromTie(element_ADD, element_UPDATE, resADD,
							resUPDATE, operator, prjNo, strType);
				}
			}
											
			//绘制段落
			else if (elementOperation.getAttribute("type").equals("2")) {
				// Type "2" reconnects every listed section at one box; t1 times the whole run for
				// the log lines below.
				long t1 = System.currentTimeMillis();				
				Node docTemplet = elementInput.getElementsByTagName("restemplet").item(0);
				//需要重连纤的段落数
				int intCblNum = objectactionList.getLength(); 
				// resid names the box and resno its number, which is written into each history
				// record.
				String strBoxID = elementOperation.getAttribute("resid");
				String strBoxTN = elementOperation.getAttribute("resno");
				// isexpand and ismaincbl act only when equal to "1"; when absent they read as
				// empty strings and are skipped.
				String intExpand = elementOperation.getAttribute("isexpand");
				String intIsMainCbl = elementOperation.getAttribute("ismaincbl");
				// A missing box id aborts with outdoors_error380 before any DAO is opened.
				if(strBoxID==null||strBoxID.equals("")){
					throw new Exception(outdoors_error380);		
				}
				Object obj = null;
					
				// These two DAOs keep separate connections, unlike the section routines, and both
				// are cleaned up in the finally block.
				ResCuteDAO resCuteDAO = new ResCuteDAO();			
				ConnectionDAO connDAO = new ConnectionDAO();
				try {
				//删除接头盒与段落资源之间的逻辑连纤
				
				connDAO.disConnectByEqp("803", strBoxID,null);
				// By this point every connection of box "803" has been removed, before renaming
				// and reconnecting.
				Utility.log(outdoors_error381 + (System.currentTimeMillis() - t1));
				
				//处理接头盒重命名
				if(intExpand.equals("1")){
					// Renaming gets the restemplet node read from the input, which may be null
					// when that element is absent.
					ExpandCntEqpCapacityManage rename = new ExpandCntEqpCapacityManage();
					Utility.log(Utility.NodeToStr(docTemplet));
					rename.CreateNewDelOldExchangeFreshName(803,strBoxID,strBoxTN,docTemplet);
				}
				
				//处理主干缆标志
				if(intIsMainCbl.equals("1")){
					// Only the children of the first objectaction are read for main-cable flags,
					// and each child must be an Element.
					NodeList nl804LogicId = objectactionList.item(0).getChildNodes();				
					for (int i = 0; i < nl804LogicId.getLength(); i++) {
						Element ele = (Element)nl804LogicId.item(i);
						ResObject resCbl = xmlToObject(ele);
						String strLogicId = resCbl.getFieldValue("CBL_SECT_ID");
						String Property = resCbl.getFieldValue("CBL_SECT_TYPE");
						// CBL_SECT_TYPE "M" stores flag 1 for the section at this box; any other
						// value stores 0.
						if (Property.equals("M")) {
							resCuteDAO.UpdateCblRes(strLogicId, 803, strBoxID,1);
						}else{
							resCuteDAO.UpdateCblRes(strLogicId, 803, strBoxID,0);
						}
					}
				}
				
				Utility.log(outdoors_error382 + (System.currentTimeMillis() - t1));
				
				//循环连纤
				for (int i = 0; i < intCblNum; i++) {

					
					// Each objectaction contributes its first child as one section to reconnect.
					Element ele = (Element) objectactionList.item(i)
							.getFirstChild();
					ResObject resCBL = xmlToObject(ele);

					// 更新业务表数据
					Collection collBeginCableNo = new ArrayList();
					Collection collEndCableNo = new ArrayList();
					Collection collBeginTerminalNO = new ArrayList();
					Collection collEndTerminalNO = new ArrayList();
					String strBeginCableNO = resCBL
							.getFieldValue("BEGINCABLENO");
					String strEndCableNO = resCBL.getFieldValue("ENDCABLENO");
					String strBeginTerminalNO = resCBL
							.getFieldValue("BEGINTERMINALNO");
					String strEndTerminalNO = resCBL
							.getFieldValue("ENDTERMINALNO");
					collBeginCableNo = GetArrayFromString(strBeginCableNO);
					collEndCableNo = GetArrayFromString(strEndCableNO);
					collBeginTerminalNO = GetArrayFromString(strBeginTerminalNO);
					collEndTerminalNO = GetArrayFromString(strEndTerminalNO);
					// 光缆纤芯对(AEND/ZEND)
					Collection collCblNo = GetNOList(collBeginCableNo,
							collEndCableNo);
					// 尾纤对(AEND/ZEND)
					Collection collTerminalNo = GetNOList(collBeginTerminalNO,
							collEndTerminalNO);

					// The Old_ fields in the same request give the ranges before the change, used
					// as the source side for getNums.
					Collection coll_BEGINCABLENO1 = new ArrayList();
					Collection coll_ENDCABLENO1 = new ArrayList();
					Collection coll_BEGINTERMINALNO1 = new ArrayList();
					Collection coll_ENDTERMINALNO1 = new ArrayList();

					coll_BEGINCABLENO1 = GetArrayFromString(resCBL
							.getFieldValue("Old_BEGINCABLENO"));
					coll_ENDCABLENO1 = GetArrayFromString(resCBL
							.getFieldValue("Old_ENDCABLENO"));
					coll_BEGINTERMINALNO1 = GetArrayFromString(resCBL
							.getFieldValue("Old_BEGINTERMINALNO"));
					coll_ENDTERMINALNO1 = GetArrayFromString(resCBL
							.getFieldValue("Old_ENDTERMINALNO"));

					// 更新段落的纤芯序号
					resCuteDAO.updateCBLSectNO(resCBL.resID, strBeginCableNO,
							strEndCableNO, strBeginTerminalNO,
							strEndTerminalNO,operator,resCBL.getFieldValue("CBL_SECT_NO"));
					// 更新段落资源对序表
					resCuteDAO.updatePair("802", resCBL.resID, resCBL.resID,
							collCblNo, collTerminalNo);
					// By now the section numbers have been rewritten and updatePair received the
					// same id as both source and target, so pairs stay on the section.
					long t2 = System.currentTimeMillis();		   				
					CableSectConnect conn = new CableSectConnect(resCBL.resID);					
					// "S" sections get halfConnect(0), "M" sections halfConnect(1); any other type
					// aborts with outdoors_error383.
					if(resCBL.getFieldValue("CBL_SECT_TYPE").equals("S"))
					{
						conn.halfConnect(0);	
					}
					else if(resCBL.getFieldValue("CBL_SECT_TYPE").equals("M"))
					{
						conn.halfConnect(1);				
					}
					else{
						// Sections handled before this one keep their updates, since the loop
						// stops only at the failing section.
						throw new AppException(outdoors_error383);
					}
					
					
					System.out.println("connect time is:" + (System.currentTimeMillis() - t2));
				
					// The query result is discarded and null is passed as the map; the call is
					// made for each section with old-to-new getNums.
					resCuteDAO.queryCBLSectNew(resCBL.resID, "808", "",null,null , getNums(coll_BEGINCABLENO1,coll_ENDCABLENO1,collBeginCableNo,collEndCableNo), 
							getNums(coll_BEGINTERMINALNO1,coll_ENDTERMINALNO1,collBeginTerminalNO,collEndTerminalNO) , true,0,0);
					
					// A new one-record history collection is inserted on every loop pass, using
					// the box for both old and new box fields.
					Collection collHIs = new Vector();
					CBL_RECON_RES_HISVO oCbl_recon_res_hisvo = new CBL_RECON_RES_HISVO();
					oCbl_recon_res_hisvo.setField_RECON_PRJ_NO(prjNo);
					oCbl_recon_res_hisvo.setField_OPERATOR(operator);
					oCbl_recon_res_hisvo.setField_RECON_TYPE(outdoors_error384);
					oCbl_recon_res_hisvo.setField_NEW_CONBOX_NO(strBoxTN);
					oCbl_recon_res_hisvo.setField_OLD_CONBOX_NO(strBoxTN);					
					oCbl_recon_res_hisvo.setField_NEW_SECT_ID(resCBL.resID);
					oCbl_recon_res_hisvo.setField_NEW_SECT_NO(resCBL.getFieldValue("CBL_SECT_NO"));					
					oCbl_recon_res_hisvo.setField_OLD_SECT_ID(resCBL.resID);
					oCbl_recon_res_hisvo.setField_OLD_SECT_NO(resCBL.getFieldValue("CBL_SECT_NO"));
					
					oCbl_recon_res_hisvo.setField_NEW_RES_TYPE_ID(new Integer(803));
					oCbl_recon_res_hisvo.setField_OLD_RES_TYPE_ID(new Integer(803));
					oCbl_recon_res_hisvo.setField_NEW_CONBOX_ID(strBoxID);
					oCbl_recon_res_hisvo.setField_OLD_CONBOX_ID(strBoxID);

					oCbl_recon_res_hisvo.setField_NEW_BEGIN_CABLENO(resCBL
							.getFieldValue("BEGINCABLENO"));
					oCbl_recon_res_hisvo.setField_NEW_BEGIN_TERMNO(resCBL
							.getFieldValue("BEGINTERMINALNO"));
					oCbl_recon_res_hisvo.setField_NEW_END_CABLENO(resCBL
							.getFieldValue("ENDCABLENO"));
					oCbl_recon_res_hisvo.setField_NEW_END_TERMNO(resCBL
							.getFieldValue("ENDTERMINALNO"));

					oCbl_recon_res_hisvo.setField_OLD_BEGIN_CABLENO(resCBL
							.getFieldValue("Old_BEGINCABLENO"));
					oCbl_recon_res_hisvo.setField_OLD_BEGIN_TERMNO(resCBL
							.getFieldValue("Old_BEGINTERMINALNO"));
					oCbl_recon_res_hisvo.setField_OLD_END_CABLENO(resCBL
							.getFieldValue("Old_ENDCABLENO"));
					oCbl_recon_res_hisvo.setField_OLD_END_TERMNO(resCBL
							.getFieldValue("Old_ENDTERMINALNO"));

					collHIs.add(oCbl_recon_res_hisvo);

					// History for each section is written inside the loop, so earlier sections
					// already have records if a later one fails.
					resCuteDAO.InsertCuteHistory(collHIs);
				}
				} finally {
					// Cleanup is in a finally block here, so it runs on failure too.
					connDAO.cleanUp();
					resCuteDAO.cleanUp();
				}
				// The total run time since t1 is logged after cleanup.
				Utility.log(outdoors_error385
						+ (System.currentTimeMillis() - t1));

			}
			
			//接头盒合并
			else if (strType.equals("6")) {
				// The array holds one fewer than the objectaction count; the last objectaction is
				// assumed to hold the insert action.
				Element[] allNodes = new Element[objectactionList.getLength()-1];
				Element eleAdd = null;
				int h = 0;
				// The last objectaction's action is the default; an element named "insert"
				// anywhere in the list replaces it.
				eleAdd = (Element) objectactionList.item(objectactionList.getLength()-1).getFirstChild();
				for (int i=0;i<objectactionList.getLength();i++) {
					Element ele = (Element)objectactionList.item(i).getFirstChild();
					// Only elements named "update" fill the array: for update, update, insert the
					// array holds both updates. With all elements named "update", the last store
					// runs past the array's end; with fewer updates the remaining slots stay null.
					if(ele.getAttribute("name").equals("update")){
						allNodes[h] = ele;
						h++;
					}
					else if(ele.getAttribute("name").equals("insert"))
					{
						eleAdd = ele;						
					}
									
				}
				
				// Type "6" merges the updated sections into the inserted one through cblSectUnite.
				verNewSect = cblSectUnite(allNodes, eleAdd, operator, prjNo, strType);

			}
			
			//接头盒切线
			else if (strType.equals("8")) {

				// Type "8" collects elements the same way as type "6" and needs the same
				// one-insert layout.
				Element[] allNodes = new Element[objectactionList.getLength()-1];
				Element eleAdd = null;
				int h = 0;
				eleAdd = (Element) objectactionList.item(objectactionList.getLength()-1).getFirstChild();
				for (int i=0;i<objectactionList.getLength();i++) {
					Element ele = (Element)objectactionList.item(i).getFirstChild();
					if(ele.getAttribute("name").equals("update")){
						allNodes[h] = ele;
						h++;
					}
					else if(ele.getAttribute("name").equals("insert"))
					{
						eleAdd = ele;
						
					}
									
				}
				
				// Only this branch passes lsDocumentId on, so only it can add IDs under LinkID.
				verNewSect = cblCutLineBox(allNodes, eleAdd, operator, prjNo, strType, lsDocumentId);	 	  	 	 	 			
			}

			//根据工单更新资源实例关系表
			else if (strType.equals("14")) {
				// optSectCut reports failure by throwing; it returns 1 otherwise.
				if(optSectCut(elementInput)==0){
					throw new Exception(outdoors_error386);
				}				
			}
			
			//根据工单更新资源实例关系表备份
			else if (strType.equals("22")) {
				// Types 22, 23, 24, 26, 27 and 28 hand the whole input element to their methods
				// and return the generic Output.
				bakCutResByDetailId(elementInput);
			}

			//根据工单回退资源实例关系表
			else if (strType.equals("23")) {
				rollBackCutResByDetailId(elementInput);
			}
			
			else if (strType.equals("24")) {
				
				checkSectList(elementInput);
			}
			
			else if (strType.equals("25")) {
				// Types 25, 29, 301 and 303 set their own output and raise isOutputSet so the
				// generic Output below is not set afterwards.
				setOutputContent(getRoadList(elementInput));
				isOutputSet = true;
			}
			
			else if (strType.equals("26")) {
				
				releasAll(elementInput);
			}
			
			else if (strType.equals("27")) {
				
				disConnectByLogicPair(elementInput);
			}
			else if (strType.equals("28")) {
				//线路调整	
				moveOptSects(elementInput);

				
			}
			
			else if (strType.equals("29")) {
				//获得工单上所有光缆段列表
				
				setOutputContent(getSectList(elementInput));
				isOutputSet = true;
			}
			
			else if (strType.equals("301")) {
				setOutputContent(getConnectInfo(elementInput));
				isOutputSet = true;
			}
			/*
			 * 割接封锁
			 */
			else if (strType.equals("302")) {
				// Types 302, 401 and 402 also set output inside their methods but leave
				// isOutputSet false, so the generic Output is set after theirs.
				int succ_flag =Lock_Sect_Res(elementInput);	
				if(succ_flag != 1)
				{				
					throw new Exception("割接封锁失败");
				}
			}

			/*
			 * 获得被封锁的资源
			 */
			else if (strType.equals("303")) {
				// GetLockRes throws on its own errors and otherwise returns 1, so the check below
				// passes whenever it returns.
				int succ_flag =GetLockRes(elementInput);	
				if(succ_flag != 1)
				{				
					throw new Exception("获得割接封锁的资源失败");
				}
				isOutputSet = true;
			}
			/*
			 * 释放割接封锁
			 */
			else if (strType.equals("401")) {
				int succ_flag =UnLock_Res(elementInput);	
				if(succ_flag != 1)
				{				
					throw new Exception("释放封锁资源失败");
				}
			}
			
			else if (strType.equals("402")) {
				int succ_flag =Lock_Res(elementInput);	
				if(succ_flag != 1)
				{				
					throw new Exception("释放封锁资源失败");
				}
			}	
			
			// The generic reply always reports ErrorFlag Value 0 with outdoors_error20 as its
			// description; failures leave through the exception path instead.
			Document doc = getDOM();
			
			// Output holds ErrorFlag, Data and LinkID in that order.
			Element elementOutput = doc.createElement("Output");
			Element elementRetCode = doc.createElement("ErrorFlag");
			elementOutput.appendChild(elementRetCode);
			elementRetCode.setAttribute("Value", "0");
			elementRetCode.setAttribute("Description", outdoors_error20);
			Element elementData = doc.createElement("Data");
			elementOutput.appendChild(elementData);
			
			String strOutMsg = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Output>";
			

			// When a section routine returned rows, their count goes into XML_OUTPUT_VALUE and
			// each row is appended under Data.
			if (verNewSect != null) {
				elementRetCode.setAttribute("XML_OUTPUT_VALUE", verNewSect
						.size()
						+ "");
				for (int i = 0; i < verNewSect.size(); i++) {
					// Every query row is cast to ResObject, since ObjectToXml reads its fields.
					ResObject resObject = (ResObject) verNewSect.get(i);				
					elementData.appendChild(ObjectToXml(resObject));
				}
			}
			// LinkID is always present, empty unless lsDocumentId holds entries.
			Element element_LinkID = doc.createElement("LinkID");
			elementOutput.appendChild(element_LinkID);
			if (lsDocumentId.size() > 0) {
				for (int i = 0; i < lsDocumentId.size(); i++) {
					Element eleID = doc.createElement("ID");
					eleID.setAttribute("value", (String) lsDocumentId.get(i));
					element_LinkID.appendChild(eleID);
				}
			}
			
			Utility.log("elementOutput is:" + Utility.NodeToStr(elementOutput));
			// setOutputContent is called here only when no earlier branch set its own output.
			if (!isOutputSet) {
				setOutputContent(elementOutput);
			}
			
			// 判断是否预割接，如果是，就抛出异常
			if(isPrecut.compareTo("1")==0){
				throw new AppException("precutover");
			}
			
		} catch (Exception e) {
			// The original exception is printed, and only its message survives in the new
			// AppException.
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
	}

    // 获得割接资源的连接信息
    public String getConnInfoStr(ArrayList list)
    {
        // Builds one Fields element per connection in the five-slot layout that analyseNewCD and
        // Lock_Res read by position.
        String res = "";
        ConnectionInfoVO vo;
        for (int i = 0; i < list.size(); i++)
        {
            vo = (ConnectionInfoVO) list.get(i);
            res += "<Fields>";
            // Slot 0 is left empty, so analyseNewCD reads an empty change type from it; slots 1 to
            // 4 hold L type, L id, M type and M id.
            res += "<Field Value=\"\" Type=\"java.lang.String\"/>";
            res += "<Field Value=\"" + vo.GetLType() + "\" Type=\"java.lang.String\"/>";
            res += "<Field Value=\"" + vo.GetLObjId() + "\" Type=\"java.lang.String\"/>";
            res += "<Field Value=\"" + vo.GetMType() + "\" Type=\"java.lang.String\"/>";
            res += "<Field Value=\"" + vo.GetMObjId() + "\" Type=\"java.lang.String\"/>";
            res += "</Fields>";
        }
        return res;
    }

    /***
     * 光缆段割接
     * 
     * @param inputElement
     *            <code>org.w3c.dom.Element</code>
     * @return <code>int</code>: 成功返回1，失败时通过异常报错 ***/
    public int optSectCut(Element inputElement) throws Exception
    {
        // The type, project and detail attributes come from the operation element; only detailID
        // and operator are used below.
        Element elementOperation = (Element) inputElement.getElementsByTagName("operation").item(0);
        NodeList nlObjectaction = inputElement.getElementsByTagName("objectaction");
        String type = elementOperation.getAttribute("type");
        String operatorid = elementOperation.getAttribute("operator");
        String projid = elementOperation.getAttribute("prjno");
        String detailid = elementOperation.getAttribute("detailID");
        // The first objectaction's first child must be the action element, as getInputXML produces
        // it.
        Element res = (Element) nlObjectaction.item(0).getFirstChild();
        // The action's params give the section's new begin and end points plus the replaced end
        // under the OLD_ field names.
        ResObject resobj = this.xmlToObject(res);
        Utility.debug("res is:" + Utility.NodeToStr(res));
        String newresTypeid = "";
        String newresid = "";
        String oldresTypeid = "";
        String oldresid = "";
        boolean isBegin;// 割接的成端为始端还是末端

        // The connection DAO created below borrows this DAO's connection, and only this DAO is
        // cleaned up in the finally block.
        ResCuteDAO dao = new ResCuteDAO();
        try
        {
            // 1.获得旧资源列表
            if (resobj.getFieldValue("OLD_BEGIN_TYPE_ID") != null)
            {
                // When getFieldValue returns a value for OLD_BEGIN_TYPE_ID the begin end is being
                // replaced; otherwise the end side fields are used.
                isBegin = true;
                oldresTypeid = resobj.getFieldValue("OLD_BEGIN_TYPE_ID");
                oldresid = resobj.getFieldValue("OLD_BEGIN_ID");
                newresTypeid = resobj.getFieldValue("BEGIN_TYPE_ID");
                newresid = resobj.getFieldValue("BEGIN_ID");
            }
            else
            {
                isBegin = false;
                oldresTypeid = resobj.getFieldValue("OLD_END_TYPE_ID");
                oldresid = resobj.getFieldValue("OLD_END_ID");
                newresTypeid = resobj.getFieldValue("END_TYPE_ID");
                newresid = resobj.getFieldValue("END_ID");
            }

            // All connection changes run on the same connection as the section updates.
            ConnectionDAO condao = new ConnectionDAO();
            condao.setConn(dao.getConn());
            ArrayList listOldConnInfo;

            // The terminal branch runs when the new end type, trimmed, is "705"; every other type
            // takes the equipment and room branch.
            if (oldresTypeid != newresTypeid && (newresTypeid.trim()).equals("705"))// 端子
            {
                // 1. 更新光缆段的连接终端设施
                dao.updateOptSect(resobj.resID, resobj.getFieldValue("OPT_SECT_NO"), resobj.getFieldValue("BEGIN_ID"), resobj
                        .getFieldValue("BEGIN_TYPE_ID"), resobj.getFieldValue("END_ID"), resobj.getFieldValue("END_TYPE_ID"),
                        operatorid);
                Utility.log("\u66f4\u6362\u5149\u7f06\u6bb5\u7aef\u8bbe\u65bd\u6210\u529f");
                // Old connections are fetched after the section's end points are updated, by
                // section id, type 701 and the old end resource.
                listOldConnInfo = (ArrayList) condao.getSectConnInfoByEQP(resobj.resID, 701, oldresid, new Integer(oldresTypeid));

                // Parallel arrays collect each connection's A and B ids, in the order returned.
                int len = listOldConnInfo.size();
                String[] aID = new String[len];
                String[] bID = new String[len];
                for (int i = 0; i < len; i++)
                {
                    OPT_CONJUNCTIONVO voConn = (OPT_CONJUNCTIONVO) listOldConnInfo.get(i);
                    aID[i] = voConn.getField_RESA_ID();
                    bID[i] = voConn.getField_RESB_ID();
                }

                // 2.删除与旧终端的连接关系
                condao.disConnectByID(aID, bID, 2);
                Utility.log("\u89e3\u9664\u65e7\u7684\u6210\u7aef\u6210\u529f");
                // The B ids are then used for line disconnection and for setting the old terminals
                // to state "170029".
                condao.disLineConnectById(bID);
                Utility.log("\u89e3\u9664\u65e7\u7684\u8df3\u63a5\u6210\u529f");
                // The optical roads through this section are then marked with integrity 0, and the
                // logic pairs of the A ids are deleted.
                condao.ChangeOldTermState(bID, "170029");
                Utility.log("\u8001\u6bb5\u5b50\u72b6\u6001\u8bbe\u7f6e\u4e3a\u5c01\u9501");
                // 修改光缆纤芯和光路的连通状态
                dao.setOptRoadIntegrityByOptSect(resobj.resID, 0);
                Utility.log("\u5c06\u5149\u8def\u7f6e\u4e3a\u4e0d\u8fde\u901a");
                // 增加一个删除局向光纤状态的判断和操作
                dao.deleteLogicPair(aID);
                Utility.log("\u5220\u9664\u65e0\u6548\u7684\u5c40\u5411\u5149\u7ea4");

            }
            else
            // 设备和机房
            {
                // Old connections are fetched before any update so they can be matched against the
                // new ones.
                listOldConnInfo = (ArrayList) condao.getSectConnInfoByEQP(resobj.resID, 701, oldresid, new Integer(oldresTypeid));

                // 跟据侦寻的连接信息及新成端信息,返回新连接信息
                ArrayList listNewConInfo = this.compare(listOldConnInfo, this.analyseNewCD(inputElement));

                // 1. 更新光缆段的连接终端设施
                dao.updateOptSect(resobj.resID, resobj.getFieldValue("OPT_SECT_NO"), resobj.getFieldValue("BEGIN_ID"), resobj
                        .getFieldValue("BEGIN_TYPE_ID"), resobj.getFieldValue("END_ID"), resobj.getFieldValue("END_TYPE_ID"),
                        operatorid);

                // compare has already reordered the new list or thrown, so a mismatch stops the
                // cut before updateOptSect writes anything.
                int len = listOldConnInfo.size();
                String[] aID = new String[len];
                String[] bID = new String[len];
                for (int i = 0; i < len; i++)
                {
                    OPT_CONJUNCTIONVO voConn = (OPT_CONJUNCTIONVO) listOldConnInfo.get(i);
                    aID[i] = voConn.getField_RESA_ID();
                    bID[i] = voConn.getField_RESB_ID();
                }

                // 2.删除与旧终端的连接关系
                condao.disConnectByID(aID, bID, 2);

                // 增加对老段子的封锁
                condao.ChangeOldTermState(bID, "170029");
                // 建立新的连接
                Connect cm = new Connect();
                // New connections are built from the same input element, whose Fields entries
                // analyseNewCD also parsed.
                cm.battchConn(inputElement);

                // 3.处理旧的连接成端记录
                dao.DelTPTConnect(listOldConnInfo, listNewConInfo);

                // DelTPTConnect has received both lists before the detail id is recorded on the
                // section.
                dao.addCutProjIdToRes(resobj.resID, detailid);

                // 连接路由属性重定义
                PairRoutDao dao1 = new PairRoutDao();
                // Route attributes are redefined with code 1008 from the aligned old and new lists
                // toward the new end resource; the logic pairs and new terminal states follow.
                dao1.Oproadredefine(1008, listOldConnInfo, listNewConInfo, new Integer(newresTypeid), newresid);

                // 如果改跳关系成功则将对应的逻辑链路的路由修改
                dao.UpdateOptLogicPairByChangeTerm(listOldConnInfo, listNewConInfo);

                // 5.更新新资源记录状态
                condao.SetNewTermState(listNewConInfo);

                CBL_RECON_RES_HISVO vo;
                // A one-record history is written only in this branch; its project number is
                // outdoors_error387 followed by the current time in milliseconds.
                Collection col = new Vector();
                vo = new CBL_RECON_RES_HISVO();
                // 割接id号为前缀与当前系统时间的组合
                vo.setField_RECON_PRJ_NO(outdoors_error387 + System.currentTimeMillis());
                // Box numbers and every number range are left empty; the box ids hold the old and
                // new end resources.
                vo.setField_OPERATOR(operatorid);
                vo.setField_RECON_TYPE(outdoors_error388);
                vo.setField_NEW_CONBOX_NO("");
                vo.setField_OLD_CONBOX_NO("");
                vo.setField_NEW_SECT_ID(resobj.resID);
                vo.setField_NEW_SECT_NO(resobj.getFieldValue("CBL_SECT_NO"));
                vo.setField_OLD_SECT_ID(resobj.resID);
                vo.setField_OLD_SECT_NO(resobj.getFieldValue("CBL_SECT_NO"));
                vo.setField_NEW_RES_TYPE_ID(new Integer(701));
                vo.setField_OLD_RES_TYPE_ID(new Integer(701));
                vo.setField_NEW_CONBOX_ID(newresid);
                vo.setField_OLD_CONBOX_ID(oldresid);
                vo.setField_NEW_BEGIN_CABLENO("");
                vo.setField_NEW_BEGIN_TERMNO("");
                vo.setField_NEW_END_CABLENO("");
                vo.setField_NEW_END_TERMNO("");
                vo.setField_OLD_BEGIN_CABLENO("");
                vo.setField_OLD_BEGIN_TERMNO("");
                vo.setField_OLD_END_CABLENO("");
                vo.setField_OLD_END_TERMNO("");
                col.add(vo);
                Utility.debug("vo is:" + vo);
                // The history insert is the last step of the equipment and room branch.
                dao.InsertCuteHistory(col);

            }
            // 记录
            CutResDetailVO vo = new CutResDetailVO();
            // 明细ID
            vo.setDetailId(detailid);
            // 设备类型ID
            int optSectTypeid = Integer.valueOf(oldresTypeid);
            // Both branches continue here: the replaced end resource is recorded under the detail
            // as neither main nor new, using its type as both type ids.
            vo.setTypeId(optSectTypeid);
            // 是否为主资源
            vo.setMainRes(false);
            // 是否新资源
            vo.setNewRes(false);
            // 资源类型Id
            vo.setResTypeId(optSectTypeid);
            // 资源Id
            vo.setResId(oldresid);
            // Detail records go through CutOverProcess, not through the DAOs above.
            CutOverProcess cutProcess = new CutOverProcess();
            cutProcess.insertCutResDetail(vo);
            // The thread pauses one second between the old and new resource inserts, as
            // ModifSect_Second also does.
            Thread.sleep(1000);// 延时
            // 记录
            CutResDetailVO vo2 = new CutResDetailVO();
            // 明细ID
            vo2.setDetailId(detailid);
            // 成端设备类型ID
            int tapTypeid = Integer.valueOf(newresTypeid);
            vo2.setTypeId(tapTypeid);
            // 是否为主资源
            vo2.setMainRes(false);
            // 是否新资源
            vo2.setNewRes(true);
            // 资源类型Id
            vo2.setResTypeId(tapTypeid);
            // 资源Id
            vo2.setResId(newresid);
            // The new end resource is recorded as new but not main, which is how getInputXML later
            // recognizes it.
            cutProcess.insertCutResDetail(vo2);
            //包含新光缆段
            String newCblSect = resobj.getFieldValue("NEW_CBL_SECT_ID");
            // A new section id, when given, is recorded as main and new with resource type 701.
            if(newCblSect != null && !newCblSect.equals(""))
            {
            	CutResDetailVO vo3 = new CutResDetailVO();
	            // 明细ID
	            vo3.setDetailId(detailid);
	            // 成端设备类型ID
	            vo3.setTypeId(tapTypeid);
	            // 是否为主资源
	            vo3.setMainRes(true);
	            // 是否新资源
	            vo3.setNewRes(true);
	            // 资源类型Id
	            vo3.setResTypeId(701);
	            // 资源Id
	            vo3.setResId(newCblSect);
	            // The detail state is then set to 160002 with the operator parsed as an Integer.
	            cutProcess.insertCutResDetail(vo3);
            }
            //修改详单的状态
            cutProcess.changeDetailState(detailid,160002,Integer.valueOf(operatorid));

        }
        catch (Exception e)
        {
            // Failures print and rethrow as AppException with the message only.
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }
        finally
        {
            // Only the section DAO is cleaned up; the connection DAO shared its connection.
            dao.cleanUp();// 对连接对象进行关闭
        }

        // Reaching this line means every step succeeded, so the result is always 1.
        return 1;
    }

    /**
     * Turns every Fields element in the input into an OPT_CONJUNCTIONVO, in document order, using
     * the five-slot layout written by getConnInfoStr.
     */
    public ArrayList analyseNewCD(Element element)
    {
        OPT_CONJUNCTIONVO voConn;
        ArrayList listNewConnInfo = new ArrayList();
        String res = "";

        // Fields elements are searched at any depth under the given element.
        NodeList nlFields = element.getElementsByTagName("Fields");
        Element elementFields = null;
        int nLen;
        String changeType;
        String lID;
        String MID;
        String LType;
        String MType;
        nLen = nlFields.getLength();
        for (int i = 0; i < nLen; i++)
        {
            elementFields = (Element) nlFields.item(i);
            // Slot 0 is the change type, slot 2 the L id and slot 4 the M id; slots 1 and 3 hold
            // the types.
            changeType = ((Element) (elementFields.getElementsByTagName("Field").item(0))).getAttribute("Value");
            lID = ((Element) (elementFields.getElementsByTagName("Field").item(2))).getAttribute("Value");
            MID = ((Element) (elementFields.getElementsByTagName("Field").item(4))).getAttribute("Value");
            LType = ((Element) (elementFields.getElementsByTagName("Field").item(1))).getAttribute("Value");
            MType = ((Element) (elementFields.getElementsByTagName("Field").item(3))).getAttribute("Value");

            voConn = new OPT_CONJUNCTIONVO();
            // Both type slots must be numeric, otherwise Integer.valueOf throws
            // NumberFormatException.
            voConn.setField_RES_TYPEA_ID(Integer.valueOf(LType));
            voConn.setField_RES_TYPEB_ID(Integer.valueOf(MType));
            voConn.setField_RESA_ID(lID);
            voConn.setField_RESB_ID(MID);
            // The change type is stored in the TIE_IN_ID field of the value object.
            voConn.setField_TIE_IN_ID(changeType);

            listNewConnInfo.add(voConn);
        }

        return listNewConnInfo;
    }

    /**
     * 比较新旧资源信息是否相同（主要是机房与设备的比较）
     * 
     * @param listOldConnInfo
     * @param listNewConInfo
     * @return新连接关系
     */
    public ArrayList compare(ArrayList listOldConnInfo, ArrayList listNewConInfo) throws Exception
    {

        // Reorders listNewConInfo in place so that entry i matches old entry i, and returns the
        // same list.
        int len = listOldConnInfo.size();
        int newLen = listNewConInfo.size();

        // More old connections than new ones cannot all be matched, so the call fails before any
        // reordering.
        if (len > newLen)
        {
            throw new Exception("\u65b0\u8d44\u6e90\u6210\u7aef\u4e0e\u65e7\u8d44\u6e90\u4e0d\u76f8\u7b26");
        }

        String res = "";
        String oldResid = "";
        for (int i = 0; i < len; i++)
        {
            boolean bFlag = false;
            OPT_CONJUNCTIONVO voOld = (OPT_CONJUNCTIONVO) listOldConnInfo.get(i);
            // The old side's key resource is its A id when the A type is 702, otherwise its B id.
            if (voOld.getField_RES_TYPEA_ID().intValue() == 702) // A端为机房
            {
                oldResid = voOld.getField_RESA_ID();
            }
            else
            // B端为机房
            {
                oldResid = voOld.getField_RESB_ID();
            }

            // Searching from i leaves positions already matched untouched.
            for (int j = i; j < newLen; j++)
            {
                OPT_CONJUNCTIONVO voNewConn = (OPT_CONJUNCTIONVO) listNewConInfo.get(j);
                // A new connection matches when either of its ids equals the old key.
                if (oldResid.equals(voNewConn.getField_RESA_ID()) || oldResid.equals(voNewConn.getField_RESB_ID()))
                {
                    // 资源交换位置
                    listNewConInfo.remove(j);
                    // The match is moved to position i. Example: old keys R1, R2 and new [n1(R2),
                    // n2(R1)]: i = 0 finds n2 at j = 1 and moves it to give [n2, n1]; i = 1 finds
                    // n1 at j = 1 in place.
                    listNewConInfo.add(i, voNewConn);
                    bFlag = true;
                    break;
                }
            }
            // An old connection with no match aborts the whole compare with the same exception as
            // the count check.
            if (bFlag == false)
            {
                throw new Exception("\u65b0\u8d44\u6e90\u6210\u7aef\u4e0e\u65e7\u8d44\u6e90\u4e0d\u76f8\u7b26");
            }

        }
        // New entries beyond the old count stay after the matched ones, in their remaining order.
        return listNewConInfo;
    }

    /***
     * 获得光缆段的连接信息，用于侦寻 ***/
    public Element getConnectInfo(Element inputElement) throws Exception
    {
        try
        {
            // Only type 301 is accepted; any other type throws before any DAO is created.
            Element elementOperation = (Element) inputElement.getElementsByTagName("operation").item(0);
            String type = elementOperation.getAttribute("type");

            if (!type.equals("301"))
            {
                throw new AppException("Lock_Sect_Res:type\u9519\u8bef\uff0c\u83b7\u5f97\u5149\u7f06\u6bb5\u7684\u8fde\u63a5\u4fe1\u606f\uff0ctype=301");
            }

            String resid = elementOperation.getAttribute("resID");// 资源ID
            String restypeid = elementOperation.getAttribute("resType");// 资源类型
            ResCuteDAO dao = new ResCuteDAO();

            Document doc = this.getDOM();
            // 删除状态，缺省为0
            String deleteState = elementOperation.getAttribute("deleteState");
            // deleteState defaults to "0" and ifFindParent to "1" when the attributes are absent.
            if (deleteState.equals(""))
            {
                deleteState = "0";
            }

            String ifFindParent = elementOperation.getAttribute("ifFindParent");
            if (ifFindParent.equals(""))
            {
                ifFindParent = "1";
            }

            Element res;
            try
            {
                // The connection list from queryResConnectInfo is converted into elements of this
                // handler's document.
                res = ConnectionInfoVO.toDOM(doc, dao.queryResConnectInfo(restypeid, resid, deleteState, ifFindParent));
            }
            finally
            {
                // The DAO is released in a finally block, even when the query fails.
                dao.cleanUp();
            }

            Utility.log(Utility.NodeToStr(res));
            return res;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }

    }

    /**
     * 锁定资源
     * 
     * @param inputElement
     *            <code>org.w3c.dom.Element</code>
     * @return <code>int</code>: 成功返回1，失败时通过异常报错
     * @throws Exception
     */
    public int Lock_Sect_Res(Element inputElement) throws Exception
    {
        // The type check sits outside the try, so a wrong type throws its AppException directly.
        Element elementOperation = (Element) inputElement.getElementsByTagName("operation").item(0);

        String type = elementOperation.getAttribute("type");

        // Only type 302 locks; processBuiz routes that type here.
        if (!type.equals("302"))
        {
            throw new AppException("Lock_Sect_Res:type\u9519\u8bef\uff0c\u5272\u63a5\u5c01\u9501\uff0ctype=302");
        }

        try
        {

            // resType must be numeric; it is parsed before the staff check, so a bad type fails
            // first.
            int resTypeId = Integer.valueOf(elementOperation.getAttribute("resType"));// 资源
            String resId = elementOperation.getAttribute("resID"); // 资源
            String users = elementOperation.getAttribute("staff");
            String detailId = elementOperation.getAttribute("detailID");
            // 操作人员
            int intUsers = 0;
            // The staff attribute is required and must be numeric, since it becomes the user for
            // the state change.
            if (users == null || users.equals(""))
            {
                throw new AppException("LockRes_Opt:\u672a\u6307\u660e\u64cd\u4f5c\u8005");
            }
            else
            {
                intUsers = Integer.valueOf(users);

            }
            // The DAO is released right after locking, before the detail records are written.
            ResCuteDAO dao = new ResCuteDAO();
            // 实现锁定
            try
            {
                // The lock is applied to the single resource named by resType and resID.
                dao.lockRes(resTypeId, resId);
            }
            finally
            {
                dao.cleanUp();
            }
            // 记录详单
            CutResDetailVO vo = new CutResDetailVO();
            // 明细ID
            vo.setDetailId(detailId);
            // 设备类型ID
            vo.setTypeId(resTypeId);
            // 是否为主资源
            vo.setMainRes(true);
            // 是否新资源
            vo.setNewRes(false);
            // 资源类型Id
            vo.setResTypeId(resTypeId);
            // 资源Id
            vo.setResId(resId);
            // The locked resource is recorded as main and not new; with type 701 this is the
            // record getInputXML later takes as the section.
            CutOverProcess cutProcess = new CutOverProcess();
            cutProcess.insertCutResDetail(vo);
            // 修改详单状态
            cutProcess.changeDetailState(detailId, 160001, intUsers);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }

        // The output is built only after locking and detail updates succeed.
        Document doc = this.getDOM();
        Element elementOutput = doc.createElement("Output");

        Element ErrorFlag = doc.createElement("ErrorFlag");
        elementOutput.appendChild(ErrorFlag);
        ErrorFlag.setAttribute("Value", "0");
        ErrorFlag.setAttribute("Description", "OK");

        Element elementTemp = doc.createElement("Data");
        elementOutput.appendChild(elementTemp);

        Utility.log("elementOutput is:" + Utility.NodeToStr(elementOutput));
        this.setOutputContent(elementOutput);

        return 1;
    }

    /**
     * 解锁资源
     * 
     * @param inputElement
     *            <code>org.w3c.dom.Element</code>
     * @return <code>int</code>: 成功返回1，失败时通过异常报错
     * @throws Exception
     */
    public int UnLock_Res(Element inputElement) throws Exception
    {
        // No type check is made; any input with an operation element carrying detailID is
        // unlocked.
        Element elementOperation = (Element) inputElement.getElementsByTagName("operation").item(0);

        try
        {

            // Unlocking is keyed only by detail id.
            String detailId = elementOperation.getAttribute("detailID");
            ResCuteDAO dao = new ResCuteDAO();
            // 实现解锁
            try
            {
                // cleanUp runs in the finally block even when unlocking fails.
                dao.UnLockReswithDetail(detailId);
            }
            finally
            {
                dao.cleanUp();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }

        // The reply is the same fixed OK Output as Lock_Sect_Res.
        Document doc = this.getDOM();
        Element elementOutput = doc.createElement("Output");

        Element ErrorFlag = doc.createElement("ErrorFlag");
        elementOutput.appendChild(ErrorFlag);
        ErrorFlag.setAttribute("Value", "0");
        ErrorFlag.setAttribute("Description", "OK");

        Element elementTemp = doc.createElement("Data");
        elementOutput.appendChild(elementTemp);

        Utility.log("elementOutput is:" + Utility.NodeToStr(elementOutput));
        this.setOutputContent(elementOutput);

        return 1;
    }

    /**
     * 实现资源的批量锁定
     * 
     * @param inputElement
     *            <code>org.w3c.dom.Element</code>
     * @return <code>int</code>: 成功返回1，失败时通过异常报错
     * @throws Exception
     */
    public int Lock_Res(Element inputElement) throws Exception
    {
        // Resource ids are collected first and locked together in one DAO call.
        ArrayList resIdList = new ArrayList();
        String detailId = "";
        try
        {
            Element elementOperation = (Element) inputElement.getElementsByTagName("operation").item(0);
            detailId = elementOperation.getAttribute("detailID");
            // Every Fields element in the input contributes one id.
            int len = inputElement.getElementsByTagName("Fields").getLength();
            for (int i = 0; i < len; i++)
            {
                // Slot 2 is the L object id in getConnInfoStr's layout, so the L side of each
                // connection is what gets locked.
                resIdList.add(((Element) ((Element) inputElement.getElementsByTagName("Fields").item(i)).getElementsByTagName("Field").item(2)).getAttribute("Value"));
            }
            ResCuteDAO dao = new ResCuteDAO();
            // 实现锁定
            try
            {
                // Locking uses the detail id with the whole id list.
                dao.LockReswithDetail(detailId, resIdList);
            }
            finally
            {
                dao.cleanUp();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }

        Document doc = this.getDOM();
        Element elementOutput = doc.createElement("Output");

        Element ErrorFlag = doc.createElement("ErrorFlag");
        elementOutput.appendChild(ErrorFlag);
        ErrorFlag.setAttribute("Value", "0");
        ErrorFlag.setAttribute("Description", "OK");

        Element elementTemp = doc.createElement("Data");
        elementOutput.appendChild(elementTemp);

        Utility.log("elementOutput is:" + Utility.NodeToStr(elementOutput));
        this.setOutputContent(elementOutput);

        return 1;
    }

    /**
     * Stamps a project id onto each listed section and its optical roads.
     */
    public void checkSectList(Element inputElement) throws Exception
    {
        // Only the first sectlist element is used, and it must exist.
        NodeList nlSectlist = inputElement.getElementsByTagName("sectlist");
        NodeList nlSect;
        Element elementSect;
        ResCuteDAO dao = null;
        try
        {
            dao = new ResCuteDAO();
            // Every child node of sectlist is cast to Element, so the list must contain no text
            // nodes between entries.
            elementSect = (Element) nlSectlist.item(0);
            nlSect = elementSect.getChildNodes();
            String projid = elementSect.getAttribute("projid");
            String sectid = "";
            for (int i = 0; i < nlSect.getLength(); i++)
            {
                // Each section gets the project id on both the section and its roads; sections
                // already processed keep it if a later one fails.
                sectid = ((Element) nlSect.item(i)).getAttribute("sectid");// 得到光缆段ID
                dao.addProjIdToOptSect(projid, sectid);
                dao.addProjIdToOptRoad(projid, sectid);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new Exception(e.getMessage());
        }
        finally
        {
            dao.cleanUp();
        }

    }

/**
 * Backs up the cut detail for each listed section under one detail id and cut type.
 */
public void bakCutResByDetailId(Element elementinput) throws Exception {
	NodeList list = null;
	ResCuteDAO rcDAO = null;
	String resId = "";
	// Only the first bakinfo element is read.
	list = elementinput.getElementsByTagName("bakinfo");
	try {
		rcDAO = new ResCuteDAO();
		Element eobjectinfo = (Element) list.item(0);
		NodeList nidlist = eobjectinfo.getChildNodes();
		String _sdetailid = eobjectinfo.getAttribute("detailid");
		String _scuttype = eobjectinfo.getAttribute("cuttype");


		// The detail id check runs before any section is backed up.
		if (_sdetailid == null || _sdetailid == "") {
			throw new Exception("没有得到详情ID");
		}
		// Sections are backed up in order, and the loop stops at the first child without a sectid,
		// after the earlier ones are done.
		for (int i = 0; i < nidlist.getLength(); i++) {
			Element eobject = (Element) nidlist.item(i);
			String sectid = eobject.getAttribute("sectid");
			// Each child must be an Element carrying a sectid attribute.
			if (sectid == null || sectid == "") {
				throw new Exception("没有得到光缆段ID");
			} else
				rcDAO.bakCutDetailInfo(_sdetailid,
						sectid, _scuttype);

		}

	} catch (Exception he) {
		he.printStackTrace();
		throw new AppException(he.getMessage());
	} finally {
		rcDAO.cleanUp();
	}
}

//根据详情ID回退业务
public void rollBackCutResByDetailId(Element elementinput)  throws Exception {
	NodeList list = null;
	ResCuteDAO rcDAO = null;

	// Reads detailid and projid from the first bakinfo element.
	list = elementinput.getElementsByTagName("bakinfo");
	try {
		rcDAO = new ResCuteDAO();
		Element eobjectinfo = (Element) list.item(0);
		String _sdetailid = eobjectinfo.getAttribute("detailid");
		String _sprojid=eobjectinfo.getAttribute("projid");

		// The detail is deleted only after the rollback call returns; a failing rollback leaves
		// the detail in place.
		rcDAO.rollbckCutDetailInfoNew(_sdetailid,_sprojid);
			rcDAO.deleteDetail(_sdetailid,_sprojid);




	} catch (Exception he) {
		he.printStackTrace();
		throw new AppException(he.getMessage());
	} finally {
		rcDAO.cleanUp();
	}
}

/**
 * 割接专用：根据详情ID返回其下的所有资源
 * 并标明是否新建资源、是否主资源
 */
public int GetLockRes(Element elementinput)
throws AppException,XMLDocException {
	// Lists every resource recorded under a detail id, used by processBuiz for type 303.
	Element elementuser = (Element) elementinput
			.getElementsByTagName("operation").item(0);
	// Any type other than 303 throws at once without reading details.
	if (elementuser.getAttribute("type").equals("303")) {
		try {
			String optsectId = elementuser.getAttribute("detailID");
			CutOverProcess cutOverProcess = new CutOverProcess();
			// The detailID attribute is the key for the resource records.
			CutResDetailVO[] cutResDetails = cutOverProcess.getCutResDetailByDetailId(optsectId);
			Document doc = this.getDOM();

			Element elementOutput = doc.createElement("Output");
			Element elementError = doc.createElement("ErrorFlag");
			elementOutput.appendChild(elementError);
			elementError.setAttribute("Value", "0");
			elementError.setAttribute("Description", "正确");

			//循环处理每一个cutResDetailVO对象,获取新资源和主资源
			for (int i=0;i<cutResDetails.length;i++) {
				CutResDetailVO tempVO = cutResDetails[i];

				// Each resource gets its own Data element directly under Output, so a detail with
				// no resources yields only ErrorFlag.
				Element elementData = doc.createElement("Data");
				elementData.setAttribute("Res_ID", tempVO.getResId());
				elementData.setAttribute("TYPE_ID", String.valueOf(tempVO.getResTypeId()));
				// The flags are written as "true" or "false" from String.valueOf.
				elementData.setAttribute("IsNewRes", String.valueOf(tempVO.isNewRes()));
				elementData.setAttribute("IsMainRes", String.valueOf(tempVO.isMainRes()));
				elementOutput.appendChild(elementData);

			}
			Utility.log("elementOutput is:" + Utility.NodeToStr(elementOutput));

			this. setOutputContent(elementOutput);
			return 1;
		} catch(Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}

	} else {
		throw new AppException("Lock_Sect_Res:type错误，获得割接封锁的光缆段id，type=303");
	}
}

/**
 * 移动光缆段
 */
public int moveOptSects(Element elementinput) throws Exception {
	NodeList list = null;
	NodeList nidlist = null;
	// Only the first sectlist element is used; its optid names the target and its children name
	// the sections.
	list = elementinput.getElementsByTagName("sectlist");
	ArrayList optsectlist = new ArrayList();
	ResCuteDAO rcDAO = null;
	try {
		rcDAO = new ResCuteDAO();
		Element eobjectinfo = (Element) list.item(0);
		String _optid = eobjectinfo.getAttribute("optid");
		// The isautorename attribute value is passed as the third argument to doMoveOptSects.
		String isautoresize=eobjectinfo.getAttribute("isautorename");
		nidlist = eobjectinfo.getChildNodes();
		String sectid="";
		for (int i = 0; i < nidlist.getLength(); i++) {
			Element eobject = (Element) nidlist.item(i);
			sectid = eobject.getAttribute("sectid");
			optsectlist.add(sectid);
		}
		// All section ids are moved in one DAO call, after every child was read.
		rcDAO.doMoveOptSects(_optid, optsectlist,isautoresize);
	} catch (Exception he) {
		he.printStackTrace();
		throw new Exception(he.getMessage());
	} finally {
		rcDAO.cleanUp();
	}
	return 1;
}

/**
 * 割接工单修改光缆段-第二步
 * 更换端点设施为新建资源，并建立成端
 */
public int ModifSect_Second(Element elementinput)
throws AppException,XMLDocException {
	// Second cutover step for one section: records old and new end resources under the detail,
	// then replaces the section's connections.
	Element eoperation = (Element) elementinput.getElementsByTagName("operation").item(0);
	Element eaction = (Element) elementinput.getElementsByTagName("action").item(0);
	// Only type 304 is accepted; other types throw at the end of the method.
	if(eoperation.getAttribute("type").equals("304")) {
		// The action element is parsed before the try, so its fields are available throughout.
		ResObject resObject = this.xmlToObject(eaction);
		try {
			int resType = Integer.valueOf(eoperation.getAttribute("resType")).intValue();
			String resId = eoperation.getAttribute("resID");
			String operator = eoperation.getAttribute("operator");
			String detailID = eoperation.getAttribute("detailID");

			if(operator == null || operator == "") {
				throw new AppException("LockRes_Opt:未指明操作者");
			} else {
				int optId = Integer.valueOf(operator).intValue();
				String oldEquipTypeId = "";
				String oldEquipId = "";
				String newEquipTypeId = "";
				String newEquipId = "";

				// The begin end is chosen when OLD_BEGIN_TYPE_ID has a value, as in optSectCut.
				if(resObject.getFieldValue("OLD_BEGIN_TYPE_ID")!=null)//始端为旧设施
				{
					oldEquipTypeId = resObject.getFieldValue("OLD_BEGIN_TYPE_ID");
					oldEquipId = resObject.getFieldValue("OLD_BEGIN_ID");
					newEquipTypeId = resObject.getFieldValue("BEGIN_TYPE_ID");
					newEquipId = resObject.getFieldValue("BEGIN_ID");
				}
				else {
					oldEquipTypeId = resObject.getFieldValue("OLD_END_TYPE_ID");
					oldEquipId = resObject.getFieldValue("OLD_END_ID");
					newEquipTypeId = resObject.getFieldValue("END_TYPE_ID");
					newEquipId = resObject.getFieldValue("END_ID");
				}
				// Both old and new end ids must be non-empty before anything is recorded.
				if(oldEquipId.equals("")||newEquipId.equals(""))
				{
					throw new Exception("错误：更换的新旧设施不能为空");
				}

				// NEW_CBL_SECT_ID is optional; when present it is recorded as a main new resource
				// below.
				String newSectID=resObject.getFieldValue("NEW_CBL_SECT_ID");

				//检查是否允许更换光缆段成端接头
				//老的成端记录
				ConnectionDAO connectionDao = new ConnectionDAO();


				Collection oldSectConnInfo;
				try {
					// The old connections are read on a separate DAO that is released right after
					// the read.
					oldSectConnInfo= connectionDao.getSectConnInfoByEQP(resObject.resID,
																		 701,
																		 oldEquipId,
																		 new Integer(oldEquipTypeId));
				} finally {
					connectionDao.cleanUp();
				}
				//新的成端记录
				ArrayList newConninfo=analyseNewCD(elementinput);

				// compare is used only as a check here: it throws if the new connections cannot
				// match the old ones, before any detail is written.
				this.compare((ArrayList)oldSectConnInfo,newConninfo);
				CutResDetailVO oldVO = new CutResDetailVO();
				oldVO.setDetailId(detailID);
				oldVO.setTypeId(resType);
				oldVO.setMainRes(false);  //否主用资源
				oldVO.setNewRes(false);   //否新建资源
				oldVO.setResTypeId(Integer.valueOf(oldEquipTypeId).intValue());
				oldVO.setResId(oldEquipId);

				// The old end resource is recorded first, then after a one second pause the new
				// one, and the optional new section last.
				CutOverProcess cutOverProcess = new CutOverProcess();
				//插入旧资源
				cutOverProcess.insertCutResDetail(oldVO);

				// The pause separates the old and new detail inserts, as in optSectCut.
				Thread.sleep(1000);

				CutResDetailVO newVO = new CutResDetailVO();
				newVO.setDetailId(detailID);
				newVO.setTypeId(resType);
				newVO.setMainRes(false);  //否主用资源
				newVO.setNewRes(true);    //新建
				newVO.setResTypeId(Integer.valueOf(newEquipTypeId).intValue());
				newVO.setResId(newEquipId);

				//插入新设施资源
				cutOverProcess.insertCutResDetail(newVO);

				//将新光缆段资源输入到资源清单中，以便高亮显示
				if(newSectID!=null&&!newSectID.equals(""))
				{
					// A new section recorded as main and new is what getInputXML picks up as the
					// new section.
					CutResDetailVO cutVO=new CutResDetailVO();
					cutVO.setDetailId(detailID);
					cutVO.setTypeId(resType);
					cutVO.setMainRes(true);  //主资源-高亮显示
					cutVO.setNewRes(true);    //新建
					cutVO.setResTypeId(701);//光缆段
					cutVO.setResId(newSectID);

					cutOverProcess.insertCutResDetail(cutVO);

				}

				// Old connection info for the section is deleted through the static DAO method
				// before battchConn builds the new connections.
				ResCuteDAO.deleteResConnectInfo("701",resId,"2","1") ;
				Connect connect = new Connect();
				connect.battchConn(elementinput);//建立成端
				// The detail moves to state 160002 only after the new connections are built.
				cutOverProcess.changeDetailState(detailID, 160002, optId);
			}

		} catch(Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}

		Document doc = this.getDOM();
		Element elementOutput = doc.createElement("Output");
		Element elementError = doc.createElement("ErrorFlag");
		elementOutput.appendChild(elementError);
		elementError.setAttribute("Value", "0");
		elementError.setAttribute("Description", "OK");
		Element elementData = doc.createElement("Data");
		elementOutput.appendChild(elementData);
		Utility.log("elementOutput is:" + Utility.NodeToStr(elementOutput));
		this. setOutputContent(elementOutput);

		return 1;
	} else {
		throw new AppException("Lock_Sect_Res:type错误，割接第二步，type=30４");
	}
}

/**
 * 光缆段割接-修改完成接口
 * 割接成功后解除封锁、删除旧的连接信息并更新详情状态
 */
public int ModifSect_Last(Element elementinput)
throws AppException,Exception {
	// Final step: runs optSectCut on this input, then unlocks the resource, deletes old connection
	// info and sets the detail state.
	Element eoperation = (Element) elementinput.getElementsByTagName("operation").item(0);
	String resType = eoperation.getAttribute("resType");
	String resId = eoperation.getAttribute("resID");
	String operator = eoperation.getAttribute("operator");
	String detailID = eoperation.getAttribute("detailID");

	// The operator is checked before any work, since it is parsed as the state-change user at the
	// end.
	if(operator == null || operator == "") {
		throw new AppException("LockRes_Opt:未指明操作者");
	}
	try {
		// optSectCut sets state 160002 itself, and this method then sets 160004.
		int result=optSectCut(elementinput);
		if(result==1)
		{
			ResCuteDAO rcDAO = new ResCuteDAO();
			// Unlocking uses the resType and resID from the operation element.
			rcDAO.unlockResForCutOver(resType,resId);
			ResCuteDAO.deleteResConnectInfo("701",resId,"2","1") ;

			CutOverProcess cutOverProcess = new CutOverProcess();
			// A non-numeric operator fails here, after the cut and unlock have already run.
			cutOverProcess.changeDetailState(detailID, 160004, Integer.valueOf(operator).intValue());
		}
	} catch (Exception e) {
		e.printStackTrace();
		throw new AppException(e.getMessage());
	}
	return 1;
}

//根据详情ID生成输入xml，再完成光缆段割接
public int ModifSect_Last(String operator,String detailID)
throws AppException,Exception {
	if(operator == null || operator == "") {
		throw new AppException("LockRes_Opt:未指明操作者");
	}
	try {
		//获取xml
		String xmlDoc=getInputXML(operator,detailID);
		Document doc = this.getDOM();
		String inputStr = xmlDoc;
		// The input is rebuilt from the detail records by getInputXML and parsed into an element,
		// so this overload needs only the operator and detail id.
		Element elementinput = XMLDocUtils.fromXML(inputStr, null,
												   null, false).getDocumentElement();



		Element eoperation = (Element) elementinput.getElementsByTagName("operation").item(0);
		String resType = eoperation.getAttribute("resType");
		String resId = eoperation.getAttribute("resID");

		// From here the steps match the Element overload.
		int result=optSectCut(elementinput);
		if(result==1)
		{
			ResCuteDAO rcDAO = new ResCuteDAO();
			rcDAO.unlockResForCutOver(resType,resId);
			ResCuteDAO.deleteResConnectInfo("701",resId,"2","1") ;

			CutOverProcess cutOverProcess = new CutOverProcess();
			cutOverProcess.changeDetailState(detailID, 160004, Integer.valueOf(operator).intValue());
		}
	} catch (Exception e) {
		e.printStackTrace();
		throw new AppException(e.getMessage());
	}
	return 1;
}



/**
 * 断开光缆段成端--根据局向ID和机房号或光交编码
 */
public int disConnectByLogicPair(Element elementinput) throws Exception {

	NodeList list = null;
	ResCuteDAO rcDAO = null;
	// Reads resid, roomno, cntboxno and nodetype from the first info element; nodetype is read but
	// not passed on.
	list = elementinput.getElementsByTagName("info");
	try {
		rcDAO = new ResCuteDAO();
		Element eobjectinfo = (Element) list.item(0);
		String _sresid = eobjectinfo.getAttribute("resid");
		String _sroomno = eobjectinfo.getAttribute("roomno");
		String _scnt = eobjectinfo.getAttribute("cntboxno");
		String _snodetype = eobjectinfo.getAttribute("nodetype");

		if (_sresid == null) {
			throw new Exception("局向光纤ID为空！");
		} else {
			// A room number takes priority; the box code is used only when no room number is
			// given, and with neither the call throws.
			if (_sroomno != null && !_sroomno.equals("")) {
				rcDAO.dodisConnectByLogicPairAndRoom(_sresid,
													 _sroomno);
			} else if (_scnt != null && !_scnt.equals("")) {
				rcDAO.dodisConnectByLogicPairAndCnt(_sresid, _scnt);
			} else {
				throw new Exception("机房名称和光交编码为空！");
			}
		}
	} catch (Exception he) {
		he.printStackTrace();
		throw new Exception(he.getMessage());
	} finally {
		rcDAO.cleanUp();
	}
	return 1;
}


/**
 * 释放此工程下的所有资源
 */
public int releasAll(Element elementinput) throws Exception {

	NodeList list = null;
	ResCuteDAO rcDAO = null;
	String detailid = "";
	list = elementinput.getElementsByTagName("bakinfo");
	try {
		rcDAO = new ResCuteDAO();
		Element eobjectinfo = (Element) list.item(0);
		detailid = eobjectinfo.getAttribute("detailid");
		String _sprojid=eobjectinfo.getAttribute("projid");
		// Releases every resource under the project id; the detail id read above is not passed on.
		rcDAO.releaseAll(_sprojid);
	} catch (Exception he) {
		he.printStackTrace();
		throw new AppException(he.getMessage());
	} finally {
		rcDAO.cleanUp();
	}
	return 1;
}



/**
 * Returns an Output listing the sections found for the sectid in the first bakinfo element, one
 * Field per section.
 */
public Element getSectList(Element elementinput) throws Exception {
	NodeList list = null;
	ResCuteDAO rcDAO = null;
	String resId = "";
	ArrayList sectlist=null;
	list = elementinput.getElementsByTagName("bakinfo");
	try {
		rcDAO = new ResCuteDAO();
		Element eobjectinfo = (Element) list.item(0);
		resId = eobjectinfo.getAttribute("sectid");
		// The DAO is released in finally, before the output is built.
		sectlist = rcDAO.getSectList(resId);

	} catch (Exception he) {
		he.printStackTrace();
		throw new AppException(he.getMessage());
	} finally {
		rcDAO.cleanUp();
	}
	Document doc = this.getDOM();
	Element elementOutput = doc.createElement("Output");
	Element elementError = doc.createElement("ErrorFlag");
	elementOutput.appendChild(elementError);
	elementError.setAttribute("Value", "0");
	elementError.setAttribute("Description", PipeLineConstants.outdoors_error20);
	Element elementData = doc.createElement("Data");
	elementOutput.appendChild(elementData);
	Element elementDataNew = null;
	// An empty list leaves Data with no children under a successful ErrorFlag.
	if (sectlist.size() > 0) {
		for (int i = 0; i < sectlist.size(); i++) {
			OPT_OPTICAL_SECTVO sectvo=(OPT_OPTICAL_SECTVO)sectlist.get(i);
			elementDataNew = doc.createElement("Field");
			elementDataNew.setAttribute("opt_sect_id", sectvo.getField_OPT_SECT_ID());
			elementDataNew.setAttribute("opt_sect_no", sectvo.getField_OPT_SECT_NO());
			elementDataNew.setAttribute("opt_sect_name", sectvo.getField_OPT_SECT_NAME());

			elementData.appendChild(elementDataNew);
		}



	}
	Utility.log("elementOutput is:" + Utility.NodeToStr(elementOutput));
	return elementOutput;
}


/**
 * Returns an Output listing the optical roads of the project in the first bakinfo element.
 */
public Element getRoadList(Element elementinput) throws Exception {
	NodeList list = null;
	ResCuteDAO rcDAO = null;
	ArrayList roadlist=null;
	list = elementinput.getElementsByTagName("bakinfo");
	try {
		rcDAO = new ResCuteDAO();
		Element eobjectinfo = (Element) list.item(0);
		String _sdetailid = eobjectinfo.getAttribute("detailid");
		String _sprojid=eobjectinfo.getAttribute("projid");
		// Only projid is used for the lookup; detailid is read but not passed on.
		roadlist=rcDAO.getRoadList(_sprojid);

	} catch (Exception he) {
		he.printStackTrace();
		throw new AppException(he.getMessage());
	} finally {
		rcDAO.cleanUp();
	}
	Document doc = this.getDOM();
	Element elementOutput = doc.createElement("Output");
	Element elementError = doc.createElement("ErrorFlag");
	elementOutput.appendChild(elementError);
	elementError.setAttribute("Value", "0");
	elementError.setAttribute("Description", PipeLineConstants.outdoors_error20);
	Element elementData = doc.createElement("Data");
	elementOutput.appendChild(elementData);
	Element elementDataNew = null;
	if (roadlist.size() > 0) {
		for (int i = 0; i < roadlist.size(); i++) {
			OptRoadVO roadvo=(OptRoadVO)roadlist.get(i);
			elementDataNew = doc.createElement("Field");
			elementDataNew.setAttribute("opt_road_id", roadvo.getOpt_road_id());
			elementDataNew.setAttribute("opt_road_no", roadvo.getOpt_road_no());
			elementDataNew.setAttribute("opt_road_name", roadvo.getOpt_road_name());
			String isInt="";
			// opt_road_type "1" becomes "是" in is_route_integrity, any other value "否".
			if(roadvo.getOpt_road_type().equals("1"))
			{
				isInt="是";
			}else
			{
				isInt="否";
			}
			elementDataNew.setAttribute("is_route_integrity", isInt);
			elementData.appendChild(elementDataNew);
		}



	}
	Utility.log("elementOutput is:" + Utility.NodeToStr(elementOutput));
	return elementOutput;
}

/*----------------------------------获取割接详情对应的input xml------------------------*/

public String getInputXML(String operator,String _sdetailid) throws AppException,Exception
{
	// Rebuilds the optSectCut input for a detail: finds the section and its end resources from the
	// detail records, then writes the action and the current connections.
	String sXML="";

	String sDelCableAction="";
	String sDelCableStand="";
	String sDelCableStandType="";
	String sAddAction="";
	String sAddCableAct="";
	// The new end type defaults to "0", so the 703 check below can parse it even when no new end
	// resource was recorded.
	String sAddCableType="0";
	String sAddCableId="";
	String sCableId="";
	String sCableStandId="";
	String sCableStandTypeId="0";
	String sNewCableId="";
/*-----------------------get sCableId,sCableStandId,sCableStandTypeId,sAddCableId,sNewCableId-----------------------*/
	CutOverProcess process=new CutOverProcess();
	// Each record is classified by type and its new and main flags; a later record of the same
	// kind replaces an earlier one.
	CutResDetailVO[] cutResDetailVO=process.getCutResDetailByDetailId(_sdetailid);
	for(int n=0;n<cutResDetailVO.length;n++)
	{
		int resTypeID=cutResDetailVO[n].getResTypeId();
		String resID=cutResDetailVO[n].getResId();
		boolean isNewres=cutResDetailVO[n].isNewRes();
		boolean isMain=cutResDetailVO[n].isMainRes();
		// The order matters: a 701 main non-new record is the section, non-new non-main the old
		// end, new non-main the new end, and 701 new main the new section.
		if(resTypeID==701&&isMain==true&&isNewres==false)//光缆段
		{
			sCableId=resID;

		}else if(!isNewres&&!isMain)//旧端点设施
		{
			sCableStandTypeId=String.valueOf(resTypeID);
			sCableStandId=resID;

		}else if(isNewres&&!isMain)//新端点设施
		{
			sAddCableId=resID;
			sAddCableType=String.valueOf(resTypeID);
		}else if(resTypeID==701&&isNewres==true&&isMain==true)//新光缆段
		{
			sNewCableId=resID;
		}
	}

	ResCuteDAO rcdao=new ResCuteDAO();
	// IsSectEndOrBeg decides whether the old end sits at the section's begin, which selects the
	// field names written into the action.
	if(rcdao.IsSectEndOrBeg(701,sCableId,sCableStandId))//true为始端取BEGIN_TYPE_ID
	{
		sDelCableAction="begin";
		sDelCableStandType="OLD_BEGIN_TYPE_ID";
		sDelCableStand="OLD_BEGIN_ID";
		sAddAction="BEGIN_TYPE_ID";
		sAddCableAct="BEGIN_ID";
	}else
	{
		sDelCableAction="end";
		sDelCableStandType="OLD_END_TYPE_ID";
		sDelCableStand="OLD_END_ID";
		sAddAction="END_TYPE_ID";
		sAddCableAct="END_ID";
	}

	// The section's current connections are fetched here and appended later in getConnInfoStr's
	// five-slot layout.
	ArrayList arrConn= rcdao.queryResConnectInfo("701", sCableId, "2","");
	sXML+="<?xml version=\"1.0\" encoding=\"GB2312\"?>";
	sXML+="<Input>";

	// The operation carries type 305 with the detail, section and operator, which optSectCut and
	// ModifSect_Last read back.
	sXML+="<operation type=\"305\" detailID =\""+_sdetailid+"\" resType =\"701\" resID=\""+sCableId+"\" operator=\""+ operator +"\"/>";
	sXML+="<objectaction>";

	// The action directly follows the objectaction tag with no whitespace, so getFirstChild in
	// optSectCut yields the action element.
	sXML+="<action name=\""+sDelCableAction+"\" restypeid=\"701\" resobjectid=\""+sCableId+"\">";
	sXML+="<param type=\"4\" field=\"OPT_SECT_ID\" name=\"资源ID\" displaystyle=\"4\" value= \""+sCableId+"\"/>";

	sXML+="<param type=\"4\" field=\""+sDelCableStandType+"\" name=\"旧端点设施类型\" displaystyle=\"4\" value= \""+sCableStandTypeId+"\"/>";

	sXML+="<param type=\"4\" field=\""+sDelCableStand+"\" name=\"旧端点设施ID\" displaystyle=\"4\" value= \""+sCableStandId+"\"/>";

	sXML+="<param type=\"4\" field=\""+sAddAction+"\" name=\"新端点设施类型\" displaystyle=\"4\" value= \""+sAddCableType+"\"/>";

	sXML+="<param type=\"4\" field=\""+sAddCableAct+"\" name=\"新端点设施ID\" displaystyle=\"4\" value= \""+sAddCableId+"\"/>";
	// The new section id param is added only when the new end type is 703.
	if(Integer.valueOf(sAddCableType).intValue()==703)
	{
		sXML+="<param type=\"4\" field=\"NEW_CBL_SECT_ID\" name=\"新光缆段ID\" displaystyle=\"4\" value= \""+sNewCableId+"\"/>";
	}
	sXML+="</action>";

	sXML+="</objectaction>";
	// The Fields list is placed after objectaction, where analyseNewCD and battchConn read it from
	// the same input.
	sXML+=this.getConnInfoStr(arrConn);

	sXML+="</Input>";
	return sXML;
}

	/**
	 * jbInit has no statements, so the constructor's catch never runs.
	 */
	private void jbInit() throws Exception {
	}
}
