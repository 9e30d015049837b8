/*
 * Handles a pipeline "query" action. It reads the Action element from the handler's input and
 * collects equipment and address-segment filters from its Param children. It then has
 * EqpAddressDao build and run the SQL, and renders the returned EqpAddressUnionVO rows as an
 * Output element holding an ErrorFlag and a paged Data block. processBuiz dispatches on the Name
 * attribute and maps failures, doSystemQuery parses parameters and runs the query, and AddDataNode
 * writes column descriptions and the requested page of rows. Every node is created from the
 * handler's own DOM, so the result can be attached through setOutputContent.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.eqpaddressunion;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysdefinedquery.eqpaddressunion.dao.EqpAddressDao;
import com.talletia.resmaster.pipeline.sysdefinedquery.eqpaddressunion.model.EqpAddressUnionVO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class QueryEqpAddressUnion extends BuizLogicHandler implements PipeLineConstants {
	public QueryEqpAddressUnion() {
	}
	public void processBuiz() throws AppException,XMLDocException {
		Debug.println("PowerBuiz`s processBuiz is beging");
		// The first child of the input content must be an element (the Action); a text node in
		// that position makes this cast throw ClassCastException before the try block is reached.
		Element evElem = (Element) ((Element) getInputContent()).getFirstChild();
		Document domDoc = getDOM();
		// Only Name="query" runs a search; any other value yields an Output whose ErrorFlag has
		// Value -1 and the error2 description, with no Data element.
		String action = XMLDocUtils.getAttribute(evElem, "Name", false);
		Debug.println("operation is " + action);
		Node outputResult;
		try {
			//执行系统定制查询
			if (action.equals("query")) {
				outputResult = doSystemQuery(domDoc, evElem);
			} else {
	    		outputResult = domDoc.createElement("Output");
	    		Element errElem = domDoc.createElement("ErrorFlag");
	    		outputResult.appendChild(errElem);
	    		errElem.setAttribute("Value", "-1");
	    		errElem.setAttribute("Description", PipeLineConstants.error2);				
			}
		} catch (DBFinderException ue) {
			Debug.println("user exception is " + ue.toString());
    		outputResult = domDoc.createElement("Output");
    		Element errElem = domDoc.createElement("ErrorFlag");
    		outputResult.appendChild(errElem);
    		errElem.setAttribute("Value", "-1");
    		errElem.setAttribute("Description", ue.getMessage());
		} catch (DAOSysException se) {
			Debug.println("user exception is " + se.getMessage());
			throw new AppException(se.getMessage());
		} catch (Exception e) {
			Debug.println("user exception is " + e.getMessage());
			throw new AppException(e.getMessage());
		}
		// Reached only when an Output element was built: on success, on an unknown action, or
		// after a DBFinderException.
		setOutputContent(outputResult);
	}

	/**
	 * 执行系统定制查询
	 * <Action Name="query">
	 * 	<Params>
	 * 		<Param PropertyId="" Name="" Value="" Type=""/>
	 * 	</Params>
	 * </Action>
	 * @param domDoc
	 * @param elem
	 * @return
	 * @throws Exception
	 */
	private Node doSystemQuery(Document domDoc,Element elem) throws Exception {
		Node outputResult = null;
		// The outer catches translate DAOSysException into DBFinderException and XMLDocException
		// into DAOSysException. These rethrows leave the method, because an exception raised in
		// one catch clause is not caught by the other catches of the same try.
		try {
			//查询起始索引
			int startIndex = XMLDocUtils.getAttributeAsInt(elem,"StartIndex",false);
			//步长
			int stepSize = 100;
			// StepSize replaces the default of 100 only when it is non-zero, so StepSize="0" still
			// pages by 100; -1 is passed on to AddDataNode, which then renders all rows.
			int nTemp = XMLDocUtils.getAttributeAsInt(elem,"StepSize",false);
			if (nTemp != 0) {
				stepSize = nTemp;
			}			
			
			//设备类型
			String strEqpTypeID = "";
			//设备类型的匹配符
			String strEqpTypeConExp = "";
			//设备名称
			String strEqpName = "";
			//设备名称的匹配符
			String strEqpNameConExp = "";
			//设备编号
			String strEqpNO = "";
			//设备编号的匹配符
			String strEqpNOConExp = "";
			//地址段类型
			String strSegmTypeID = "";
			//地址段类型的匹配符
			String strSegmTypeConExp = "";
			//地址段名称
			String strSegmName = "";
			//地址段名称的匹配符
			String strSegmNameConExp = "";
			//地址段编号
			String strSegmNO = "";
			//地址段编号的匹配符
			String strSegmNOConExp = "";			

			//Params
			Element paramsElem = XMLDocUtils.getChild(elem,"Params", false);
			// Only the first Param is taken from the element list; the loop then moves on through
			// XMLDocUtils.getSibling until it returns null. If no Param exists, item(0) is null,
			// the loop is skipped and every filter stays an empty string.
			NodeList tmpList = paramsElem.getElementsByTagName("Param");
			Element tmpElem = (Element)tmpList.item(0);
			//遍历所有参数
			while(tmpElem != null) {
				//设备类型
				if(XMLDocUtils.getAttributeAsString(tmpElem,"Name",false).equals("RES_TYPE_ID")) {
					strEqpTypeID = XMLDocUtils.getAttributeAsString(tmpElem,"Value",false);
					strEqpTypeConExp = XMLDocUtils.getAttributeAsString(tmpElem,"Condition",false);
					Debug.println("EQPType:"+strEqpTypeID+":"+strEqpTypeConExp);
				}
				//设备编号
				else if(XMLDocUtils.getAttributeAsString(tmpElem,"Name",false).equals("EQP_NO")){
					strEqpNO = XMLDocUtils.getAttributeAsString(tmpElem,"Value",false);
					strEqpNOConExp = XMLDocUtils.getAttributeAsString(tmpElem,"Condition",false);
					Debug.println("EQPNO:"+strEqpNO+":"+strEqpNOConExp);		
				}
				//设备名称
				else if(XMLDocUtils.getAttributeAsString(tmpElem,"Name",false).equals("EQP_NAME")){
					strEqpName = XMLDocUtils.getAttributeAsString(tmpElem,"Value",false);
					strEqpNameConExp = XMLDocUtils.getAttributeAsString(tmpElem,"Condition",false);
					Debug.println("EQPName:"+strEqpName+":"+strEqpNameConExp);
				}
				//地址段类型
				else if(XMLDocUtils.getAttributeAsString(tmpElem,"Name",false).equals("SEGM_TYPE")){
					strSegmTypeID = XMLDocUtils.getAttributeAsString(tmpElem,"Value",false);
					strSegmTypeConExp = XMLDocUtils.getAttributeAsString(tmpElem,"Condition",false);
					Debug.println("SegmType:"+strSegmTypeID+":"+strSegmTypeConExp);
				}
				else if(XMLDocUtils.getAttributeAsString(tmpElem,"Name",false).equals("SEGM_NO")){
					strSegmNO = XMLDocUtils.getAttributeAsString(tmpElem,"Value",false);
					strSegmNOConExp = XMLDocUtils.getAttributeAsString(tmpElem,"Condition",false);
					Debug.println("SEGM_NO:"+strSegmNO+":"+strSegmNOConExp);					
				}
				else if(XMLDocUtils.getAttributeAsString(tmpElem,"Name",false).equals("SEGM_NAME")){
					strSegmName = XMLDocUtils.getAttributeAsString(tmpElem,"Value",false);
					strSegmNameConExp = XMLDocUtils.getAttributeAsString(tmpElem,"Condition",false);
					Debug.println("SEGM_NAME:"+strSegmName+":"+strSegmNameConExp);					
				}				
				//next param
				tmpElem=XMLDocUtils.getSibling(tmpElem,true);
			}
			//DAO
			EqpAddressDao dao = new EqpAddressDao();
			//SQL语句
			String strSQL = dao.createSystemQuerySQLString(strEqpTypeID,strEqpTypeConExp,
												   strEqpName, strEqpNameConExp,
												   strEqpNO, strEqpNOConExp,
												   strSegmTypeID, strSegmTypeConExp,
												   strSegmName, strSegmNameConExp,
												   strSegmNO, strSegmNOConExp);
			//查询结果
			Collection cltResult = null;			
			try {
				// Any failure of the query itself is printed and rethrown as AppException with the
				// same message.
				cltResult = dao.queryEqpAddressUnion(strSQL);
			} catch (Exception ae) {
				ae.printStackTrace();
				throw new AppException (ae.getMessage());
			} 
			
			// A successful search answers with ErrorFlag Value 1 and the outdoors_error16
			// description, followed by the Data element, even when no row matched.
			outputResult = domDoc.createElement("Output");
			Element errElem = domDoc.createElement("ErrorFlag");
			outputResult.appendChild(errElem);
			errElem.setAttribute("Value", "1");
			errElem.setAttribute("Description", PipeLineConstants.outdoors_error16);
			//返回查询结果
			try{
				outputResult.appendChild(AddDataNode(domDoc,cltResult, startIndex, stepSize));
				return outputResult;
			}catch(Exception el){
				el.printStackTrace();
				throw new AppException(el.getMessage());
			}
		} catch (DAOSysException se) {
			Debug.println(se.toString());
			throw new DBFinderException(se.getMessage());
		} catch (XMLDocException ex ) {
			Debug.println(ex.toString());
			throw new DAOSysException(ex.getMessage());
		}
	}
	
	/**
	 * 
	 * <FieldDescription Name="" Description="" Type= "" Display="" FieldSize=""/>
	 * <Field Value=""/>
	 * @param domDoc
	 * @param cltResult
	 * @return
	 * @throws Exception
	 */
	private Node AddDataNode(Document domDoc,Collection cltResult,int startIndex, int stepSize) throws Exception {
		// Builds a Data element with ten FieldDescription entries, then one Row of ten Field
		// elements for each VO inside the requested page. Any exception is logged and rethrown as
		// a plain Exception with the same message, which doSystemQuery wraps in AppException.
		Element dataElem = null;
		try{
			dataElem= domDoc.createElement("Data");
			Element fieldDescriptionsElem = domDoc.createElement("FieldDescriptions");
			dataElem.appendChild(fieldDescriptionsElem);
			//列：RES_TYPE_ID、RES_TYPE、EQP_ID、EQP_NO、EQP_NAME、SEGM_TYPE_ID、SEGM_TYPE、SEGM_ID、SEGM_NO、CABLE_Name
			for(int i=0;i<10;i++){
				String strName="";//在FieldDescription 标签中Name的属性值
				String strDescription="";//在FieldDescription 标签中Description的属性值
				String strType="";//在FieldDescription 标签中Type的属性值
				String strFieldSize="";//在FieldDescription 标签中FieldSize的属性值
				String strDisplay="";//在FieldDescription 标签中Display的属性值
				switch(i){
				case 0:
					strName="RES_TYPE_ID";
					strDescription=outdoors_error232;
					strType="1";
					strFieldSize="8";
					strDisplay="0";
					break;
				case 1:
					strName="RES_TYPE";
					strDescription=outdoors_error232;
					strType="4";
					strFieldSize="80";
					strDisplay="1";
					break;
				case 2:
					strName="EQP_ID";
					strDescription=outdoors_error233;
					strType="4";
					strFieldSize="24";
					strDisplay="0";
					break;
				case 3:
					strName="EQP_NO";
					strDescription=outdoors_error234;
					strType="4";
					strFieldSize="80";
					strDisplay="1";
					break;
				case 4:
					strName="EQP_NAME";
					strDescription=outdoors_error235;
					strType="4";
					strFieldSize="120";
					strDisplay="1";
					break;
				case 5:
					strName="SEGM_TYPE_ID";
					strDescription=outdoors_error236;
					strType="4";
					strFieldSize="8";
					strDisplay="0";
					break;
				case 6:
					strName="SEGM_TYPE";
					strDescription=outdoors_error237;
					strType="4";
					strFieldSize="40";
					strDisplay="1";
					break;
				case 7:
					strName="SEGM_ID";
					strDescription=outdoors_error238;
					strType="4";
					strFieldSize="24";
					strDisplay="0";
					break;
				case 8:
					strName="SEGM_NO";
					strDescription=outdoors_error239;
					strType="4";
					strFieldSize="80";
					strDisplay="1";
					break;
				case 9:
					strName="CABLE_Name";
					strDescription=outdoors_error240;
					strType="4";
					strFieldSize="120";
					strDisplay="1";
					break;
				}
				Element indexElem= domDoc.createElement("FieldDescription");
				indexElem.setAttribute("Name", strName);
				indexElem.setAttribute("Description", strDescription);
				indexElem.setAttribute("Type", strType);
				indexElem.setAttribute("Display", strDisplay);
				indexElem.setAttribute("FieldSize", strFieldSize);
				fieldDescriptionsElem.appendChild(indexElem);
			}
			/*begin 设置属性值*/
			int nTempStartIndex=0;//定义起始索引的临时变量
			// nTempStartIndex is the exclusive end of the page (startIndex + stepSize) and later
			// becomes the next StartIndex. nTempNum counts every VO seen, whether shown or
			// skipped, so it ends as the total row count.
			int nTempNum=0;
			if(stepSize!=-1){
				nTempStartIndex=startIndex+stepSize;
			}
			Iterator it=cltResult.iterator();
			Element rowElem = null;//Row标签定义
			EqpAddressUnionVO  eqpAddressUnionVO = null;
			while (it.hasNext()) {
				eqpAddressUnionVO = (EqpAddressUnionVO) it.next();
				// VOs outside [startIndex, startIndex + stepSize) are counted but not rendered.
				// Example: startIndex 0 and stepSize 100 with 250 VOs renders VOs 0 to 99 and
				// leaves nTempNum at 250.
				if (stepSize != -1 && (nTempNum < startIndex || nTempNum >= nTempStartIndex)) {
					nTempNum++;
					continue;
				}
				rowElem = domDoc.createElement("Row");
				dataElem.appendChild(rowElem);
				Element fieldElem = null; // 定义字段属性
				fieldElem = domDoc.createElement("Field");
				fieldElem.setAttribute("Value", eqpAddressUnionVO.strEqpTypeID);// 设置属性值
				rowElem.appendChild(fieldElem); // Row标签添加Value属性
				fieldElem = domDoc.createElement("Field");
				fieldElem.setAttribute("Value", eqpAddressUnionVO.strEqpType);// 设置属性值
				rowElem.appendChild(fieldElem); // Row标签添加Value属性
				fieldElem = domDoc.createElement("Field");
				fieldElem.setAttribute("Value", eqpAddressUnionVO.strEqpID);// 设置属性值
				rowElem.appendChild(fieldElem); // Row标签添加Value属性				
				fieldElem = domDoc.createElement("Field");
				fieldElem.setAttribute("Value", eqpAddressUnionVO.strEqpNO);// 设置属性值
				rowElem.appendChild(fieldElem); // Row标签添加Value属性
				fieldElem = domDoc.createElement("Field");
				fieldElem.setAttribute("Value", eqpAddressUnionVO.strEqpName);// 设置属性值
				rowElem.appendChild(fieldElem); // Row标签添加Value属性
				fieldElem = domDoc.createElement("Field");
				fieldElem.setAttribute("Value", eqpAddressUnionVO.strSegmTypeID);// 设置属性值
				rowElem.appendChild(fieldElem); // Row标签添加Value属性
				fieldElem = domDoc.createElement("Field");
				fieldElem.setAttribute("Value", eqpAddressUnionVO.strSegmType);// 设置属性值
				rowElem.appendChild(fieldElem); // Row标签添加Value属性
				fieldElem = domDoc.createElement("Field");
				fieldElem.setAttribute("Value", eqpAddressUnionVO.strSegmID);// 设置属性值
				rowElem.appendChild(fieldElem); // Row标签添加Value属性		
				fieldElem = domDoc.createElement("Field");
				fieldElem.setAttribute("Value", eqpAddressUnionVO.strSegmNO);// 设置属性值
				rowElem.appendChild(fieldElem); // Row标签添加Value属性
				fieldElem = domDoc.createElement("Field");
				fieldElem.setAttribute("Value", eqpAddressUnionVO.strSegmName);// 设置属性值
				rowElem.appendChild(fieldElem); // Row标签添加Value属性				
				nTempNum++;
			}//while
			String sHasMore = "";
			String sStartIndex = "";
			String sTotalSize = "";
			// With stepSize -1 every VO was rendered, so HasMore is 0 and StartIndex equals
			// TotalSize.
			if(stepSize==-1){
				sHasMore="0";
				sStartIndex=Integer.toString(nTempNum);
				sTotalSize=Integer.toString(nTempNum);
			}else{
				sStartIndex=Integer.toString(nTempStartIndex);
				sTotalSize=Integer.toString(nTempNum);;
				// Continuing the example, 250 >= 100 gives HasMore 1 and StartIndex 100 for the
				// next page. With only 30 VOs, HasMore is 0 and StartIndex falls back to 30, the
				// total.
				if(nTempNum>=nTempStartIndex)
					sHasMore="1";
				else{
					sHasMore="0";
					sStartIndex=Integer.toString(nTempNum);
				}
			}	
			dataElem.setAttribute("HasMore", sHasMore);
			dataElem.setAttribute("StartIndex", sStartIndex);
			dataElem.setAttribute("TotalSize", sTotalSize);	
			Debug.println(dataElem.toString());
		}catch(Exception e){
			Debug.println(e.getMessage());
			throw new Exception(e.getMessage());
		}
		return dataElem;		
	}
	
	/**
	 * Runs the handler outside the pipeline: DOMDataBusImpl wraps an input XML string, init binds
	 * it to the handler, processBuiz sets its Output, and outputToXML prints the bus.
	 */
	public static void main(String[] args){
		String sInput="<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
					"<Objectaction><Action Name=\"query\" Restypeid=\"9872\" StartIndex=\"0\" StepSize=\"0\"><Params>"+
					"<Param PropertyId=\"128849\" Name=\"RES_TYPE_ID\" Value=\"804\" Type=\"1\" Condition=\"=\"/>"+
					"<Param PropertyId=\"128851\" Name=\"EQP_NO\" Value=\"\" Type=\"4\" Condition=\"like\"/>"+
					"<Param PropertyId=\"128852\" Name=\"EQP_NAME\" Value=\"\" Type=\"4\" Condition=\"like\"/>"+
					"<Param PropertyId=\"128867\" Name=\"SEGM_TYPE\" Value=\"180001\" Type=\"1\" Condition=\"=\"/>"+
					"<Param PropertyId=\"128854\" Name=\"SEGM_NAME\" Value=\"\" Type=\"4\" Condition=\"like\"/>"+
					"<Param PropertyId=\"128857\" Name=\"SEGM_NO\" Value=\"\" Type=\"4\" Condition=\"like\"/>"+
					"</Params></Action></Objectaction>";
		// This input uses Condition MultipleValue with a Value containing ^ separators; this class
		// passes such a value unchanged to EqpAddressDao, which alone interprets it.
		String sMulInput="<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
		"<Objectaction><Action Name=\"query\" Restypeid=\"9872\" StartIndex=\"0\" StepSize=\"0\"><Params>"+
		"<Param PropertyId=\"128849\" Name=\"RES_TYPE_ID\" Value=\"804\" Type=\"1\" Condition=\"=\"/>"+
		"<Param PropertyId=\"128851\" Name=\"EQP_NO\" Value=\"^^like^%aa%^and^like^%bb%^\" Type=\"4\" Condition=\"MultipleValue\"/>"+
		"<Param PropertyId=\"128852\" Name=\"EQP_NAME\" Value=\"\" Type=\"4\" Condition=\"like\"/>"+
		"<Param PropertyId=\"128867\" Name=\"SEGM_TYPE\" Value=\"180001\" Type=\"1\" Condition=\"=\"/>"+
		"<Param PropertyId=\"128854\" Name=\"SEGM_NAME\" Value=\"\" Type=\"4\" Condition=\"like\"/>"+
		"<Param PropertyId=\"128857\" Name=\"SEGM_NO\" Value=\"\" Type=\"4\" Condition=\"like\"/>"+
		"</Params></Action></Objectaction>";		
		
		String sNOInput = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
						"<Objectaction><Action Name=\"query\" Restypeid=\"9872\" StartIndex=\"0\" StepSize=\"0\"><Params>"+
						"<Param PropertyId=\"128849\" Name=\"RES_TYPE_ID\" Value=\"\" Type=\"1\" Condition=\"=\"/>"+
						"<Param PropertyId=\"128851\" Name=\"EQP_NO\" Value=\"\" Type=\"4\" Condition=\"like\"/>"+
						"<Param PropertyId=\"128852\" Name=\"EQP_NAME\" Value=\"\" Type=\"4\" Condition=\"like\"/>"+
						"<Param PropertyId=\"128867\" Name=\"SEGM_TYPE\" Value=\"\" Type=\"1\" Condition=\"=\"/>"+
						"<Param PropertyId=\"128854\" Name=\"SEGM_NAME\" Value=\"\" Type=\"4\" Condition=\"like\"/>"+
						"<Param PropertyId=\"128857\" Name=\"SEGM_NO\" Value=\"YHT\" Type=\"4\" Condition=\"=\"/>"+
						"</Params></Action></Objectaction>";						
		try{
			com.talletia.resmaster.pipeline.sysdefinedquery.eqpaddressunion.QueryEqpAddressUnion builHandler = new QueryEqpAddressUnion();
			com.talletia.resmaster.system.handlers.DOMDataBusImpl dataBus = new DOMDataBusImpl(sNOInput);
			builHandler.init(dataBus, null, null);
			builHandler.processBuiz();
			Debug.println(dataBus.outputToXML());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
