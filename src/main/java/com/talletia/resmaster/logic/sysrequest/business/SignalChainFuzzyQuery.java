/*
 * Answers a paged fuzzy query for signal links by turning an XML request into an XML response.
 * processBuiz reads the first Action element's paging attributes and its non-empty Param entries
 * into a ParamsModel, then passes that model to SignalChainFuzzyQueryDao. It writes an Output
 * element containing an ErrorFlag, a Data element with paging attributes read back from the same
 * ParamsModel, column descriptors, and one row per result. Failures in parsing or in the query are
 * gathered into a message string instead of being thrown, so a response is built in every case.
 * The row fields carry only values, so their order must match the descriptor order.
 */
package com.talletia.resmaster.logic.sysrequest.business;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.sysrequest.dao.SignalChainFuzzyQueryDao;
import com.talletia.resmaster.logic.sysrequest.model.ParamsModel;
import com.talletia.resmaster.logic.sysrequest.model.SignalChainFuzzyQueryModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 模糊查询信号链路
 */
public class SignalChainFuzzyQuery extends BuizLogicHandler {

	/**
	 * No state is set up here; main shows that input arrives later through init, which it calls
	 * before processBuiz.
	 */
	public SignalChainFuzzyQuery() {
	}

	/**
	 * 处理业务逻辑，模糊查询信号链路
	 * 
	 * @throws XMLDocException
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public void processBuiz() throws XMLDocException, AppException {

		// Collects messages from both stages; it stays empty only when parsing and the query both
		// succeed, and that emptiness alone decides the ErrorFlag value.
		String errorInfo = new String(); // 错误信息字符串
		ParamsModel paramsModel = new ParamsModel(); // 输入参数模型对象

		// Starts as an empty list, so if the query throws, the row loop produces no rows; on
		// success the DAO's list replaces it.
		List signalChainFuzzyQueryModelList = Collections.synchronizedList(new LinkedList()); // 查询信号链路列表

		// 初始化
		Element actionElement = null;
		Element paramsElement = null;
		NodeList paramNodes = null;
		// Any failure in this block is caught below and recorded, not rethrown: a missing Action
		// or Params element makes item(0) return null and the next call throw, and a non-numeric
		// attribute throws NumberFormatException; params added before the failure stay in
		// paramsModel.
		try {
			// Only the first Action element, and inside it the first Params element, are read; any
			// others are ignored.
			actionElement = (Element) ((Element) getInputContent()).getElementsByTagName("Action").item(0); // 获得Action节点
			paramsElement = (Element) actionElement.getElementsByTagName("Params").item(0); // Params节点
			paramNodes = paramsElement.getElementsByTagName("Param"); // Param节点列表

			// 获取Restypeid、StartIndex、StepSize属性值
			String restypeid = actionElement.getAttribute("Restypeid");
			String startIndexStr = actionElement.getAttribute("StartIndex");
			String stepSizeStr = actionElement.getAttribute("StepSize");

			paramsModel.setInfo(Integer.parseInt(restypeid), Integer.parseInt(startIndexStr), Integer.parseInt(stepSizeStr)); // 设置输入参数模型基本信息

			// 获取输入参数，并设置至输入参数模型
			int length = paramNodes.getLength();
			String propertyId = new String();
			for (int i = 0; i < length; i++) {
				// 获取Value值，为空时跳过此参数
				String value = ((Element) paramNodes.item(i)).getAttribute("Value");
				if (value == null || value.equals("")) {
					continue;
				}

				// 获取PropertyId值与Name值
				propertyId = ((Element) paramNodes.item(i)).getAttribute("PropertyId");
				// PropertyId and Type default to 0 when absent or empty, but a non-numeric value
				// still throws and stops the remaining params from being read.
				int iPropertyId = 0;
				if (null != propertyId && !propertyId.equals("")) {
					iPropertyId = Integer.parseInt(propertyId);
				}
				String paramName = ((Element) paramNodes.item(i)).getAttribute("Name");

				// 获取Type属性值
				int iType = 0;
				String type = ((Element) paramNodes.item(i)).getAttribute("Type");
				if (null != type && !type.equals("")) {
					iType = Integer.parseInt(type);
				}

				// 获取Condition属性值
				String condition = ((Element) paramNodes.item(i)).getAttribute("Condition");

				// 将读取的参数设置至输入参数模型对象
				paramsModel.addParam(iPropertyId, paramName, value, iType, condition);
			}
		} catch (Exception e) {
			// The message is prefixed with TransConstants.transInfo_0212; the query below still
			// runs after a parse failure, using whatever paramsModel already holds.
			errorInfo += TransConstants.transInfo_0212 + e.getMessage() + "\n"; // 记录出现的错误信息
		}

		// 执行查询
		try {
			// The same paramsModel is later read for HasMore, StartIndex and TotalSize when the
			// Data element is filled.
			signalChainFuzzyQueryModelList = new SignalChainFuzzyQueryDao().QuerySignalChain(paramsModel); // 查询获取所有信号链路对象列表
		} catch (Exception e) {
			// A query failure leaves the list empty, so the output carries the error flag and the
			// descriptors but no rows.
			errorInfo += e.getMessage() + "\n"; // 记录出现的错误信息
		}

		// 绑定到输出节点，先建立Output节点
		Element outputElement = getDOM().createElement("Output");

		// 再建立ErrorFlag节点，并添加到Output节点中
		Element errorFlagElement = getDOM().createElement("ErrorFlag");
		outputElement.appendChild(errorFlagElement);
		// Value 1 pairs with a fixed success description; Value 0 carries the collected messages,
		// one per line.
		if (errorInfo.equals("")) {
			errorFlagElement.setAttribute("Value", "1");
			errorFlagElement.setAttribute("Description", "正确");
		} else {
			errorFlagElement.setAttribute("Value", "0");
			errorFlagElement.setAttribute("Description", errorInfo);
		}

		// 再建立Data节点,并添加到Output节点中
		Element dataElement = getDOM().createElement("Data");
		outputElement.appendChild(dataElement);
		// HasMore is written as the strings 1 and 0, not true and false.
		if(paramsModel.getHasMore()){
			dataElement.setAttribute("HasMore", "1"); // 填写HasMore属性值
		}else{
			dataElement.setAttribute("HasMore", "0"); // 填写HasMore属性值
		}
		dataElement.setAttribute("StartIndex", String.valueOf(paramsModel.getStartIndex())); // 填写StartIndex属性值
		dataElement.setAttribute("TotalSize", String.valueOf(paramsModel.getTotalSize())); // 填写TotalSize属性值

		// 再建立FieldDescriptions节点,并添加到Data节点中
		Element fieldDescriptionsElement = getDOM().createElement("FieldDescriptions");
		dataElement.appendChild(fieldDescriptionsElement);

		// 逐项建立FieldDescription节点，并添加到FieldDescriptions节点中

		// FieldDescription节点--TS_ID
		Element fieldDescriptionTsIdElement = getDOM().createElement("FieldDescription");
		fieldDescriptionsElement.appendChild(fieldDescriptionTsIdElement);
		// Arguments map by position to Id, Name, Description, Type, Display and FieldSize; TS_ID
		// is the only column given Display 0, while all others get 1.
		SetElementAttribute(fieldDescriptionTsIdElement,"4759","TS_ID","信令链路ID","4","0","24");

		// FieldDescription节点--TS_NAME
		Element fieldDescriptionTsNameElement = getDOM().createElement("FieldDescription");
		fieldDescriptionsElement.appendChild(fieldDescriptionTsNameElement);
		SetElementAttribute(fieldDescriptionTsNameElement,"4761","TS_NAME","信令链路名称","4","1","80");

		// FieldDescription节点--TS_CODE
		Element fieldDescriptionTsCodeElement = getDOM().createElement("FieldDescription");
		fieldDescriptionsElement.appendChild(fieldDescriptionTsCodeElement);
		SetElementAttribute(fieldDescriptionTsCodeElement,"4760","TS_CODE","所在的时隙号","4","1","40");

		// FieldDescription节点--OPERA_ROUTE
		Element fieldDescriptionOperaRouteElement = getDOM().createElement("FieldDescription");
		fieldDescriptionsElement.appendChild(fieldDescriptionOperaRouteElement);
		SetElementAttribute(fieldDescriptionOperaRouteElement,"6046","OPERA_ROUTE","业务路由","4","1","80");

		// FieldDescription节点--DIS_NO
		Element fieldDescriptionDisNoElement = getDOM().createElement("FieldDescription");
		fieldDescriptionsElement.appendChild(fieldDescriptionDisNoElement);
		SetElementAttribute(fieldDescriptionDisNoElement,"6045","DIS_NO","调单号","4","1","40");

		// FieldDescription节点--NOTES
		Element fieldDescriptionNotesElement = getDOM().createElement("FieldDescription");
		fieldDescriptionsElement.appendChild(fieldDescriptionNotesElement);
		SetElementAttribute(fieldDescriptionNotesElement,"6046","NOTES","备注","4","1","80");

		// FieldDescription节点--MODIFY_OP
		Element fieldDescriptionModifyOpElement = getDOM().createElement("FieldDescription");
		fieldDescriptionsElement.appendChild(fieldDescriptionModifyOpElement);
		SetElementAttribute(fieldDescriptionModifyOpElement,"6045","MODIFY_OP","录入人员","4","1","40");

		// FieldDescription节点--MODIRY_DATE
		Element fieldDescriptionModiryDateElement = getDOM().createElement("FieldDescription");
		fieldDescriptionsElement.appendChild(fieldDescriptionModiryDateElement);
		SetElementAttribute(fieldDescriptionModiryDateElement,"7065","MODIRY_DATE","录入时间","4","1","80");

		// FieldDescription节点--TS_TYPE
		Element fieldDescriptionTsTypeElement = getDOM().createElement("FieldDescription");
		fieldDescriptionsElement.appendChild(fieldDescriptionTsTypeElement);
		SetElementAttribute(fieldDescriptionTsTypeElement,"4782","TS_TYPE","链路类型","4","1","40");// 链路类型

		// FieldDescription节点--CIRCUIT_NAME
		Element fieldDescriptionCircuitNameElement = getDOM().createElement("FieldDescription");
		fieldDescriptionsElement.appendChild(fieldDescriptionCircuitNameElement);
		SetElementAttribute(fieldDescriptionCircuitNameElement,"4785","CIRCUIT_NAME","电路名称","4","1","80");

		// FieldDescription节点--CIRCUIT_NO
		Element fieldDescriptionCircuitNoElement = getDOM().createElement("FieldDescription");
		fieldDescriptionsElement.appendChild(fieldDescriptionCircuitNoElement);
		SetElementAttribute(fieldDescriptionCircuitNoElement,"4788","CIRCUIT_NO","电路编号","4","1","40");

		// FieldDescription节点--A_NODE_NAME
		Element fieldDescriptionaNodeNameElement = getDOM().createElement("FieldDescription");
		fieldDescriptionsElement.appendChild(fieldDescriptionaNodeNameElement);
		SetElementAttribute(fieldDescriptionaNodeNameElement,"4792","A_NODE_NAME","A端节点名称","4","1","40");

		// FieldDescription节点--Z_NODE_NAME
		Element fieldDescriptionzNodeNameElement = getDOM().createElement("FieldDescription");
		fieldDescriptionsElement.appendChild(fieldDescriptionzNodeNameElement);
		SetElementAttribute(fieldDescriptionzNodeNameElement,"4796","Z_NODE_NAME","Z端节点名称","4","1","40");

		// FieldDescription节点--A_NODE_NO
		Element fieldDescriptionANodeNoElement = getDOM().createElement("FieldDescription");
		fieldDescriptionsElement.appendChild(fieldDescriptionANodeNoElement);
		SetElementAttribute(fieldDescriptionANodeNoElement,"4797","A_NODE_NO","A端节点编码","4","1","4");
 
		// FieldDescription节点--Z_NODE_NO
		Element fieldDescriptionZNodeNoElement = getDOM().createElement("FieldDescription");
		fieldDescriptionsElement.appendChild(fieldDescriptionZNodeNoElement);
		SetElementAttribute(fieldDescriptionZNodeNoElement,"4761","Z_NODE_NO","Z端节点编码","4","1","4");

		// FieldDescription节点--A_STATION_NAME
		Element fieldDescriptionAStationNameElement = getDOM().createElement("FieldDescription");
		fieldDescriptionsElement.appendChild(fieldDescriptionAStationNameElement);
		SetElementAttribute(fieldDescriptionAStationNameElement,"4760","A_STATION_NAME","A端交换局名","4","1","40");

		// FieldDescription节点--A_STATION_NO
		Element fieldDescriptionAStationNoElement = getDOM().createElement("FieldDescription");
		fieldDescriptionsElement.appendChild(fieldDescriptionAStationNoElement);
		SetElementAttribute(fieldDescriptionAStationNoElement,"6046","A_STATION_NO","A端交换局编码","4","1","80");

		// FieldDescription节点--Z_STATION_NAME
		Element fieldDescriptionZStationNameElement = getDOM().createElement("FieldDescription");
		fieldDescriptionsElement.appendChild(fieldDescriptionZStationNameElement);
		SetElementAttribute(fieldDescriptionZStationNameElement,"6045","Z_STATION_NAME","Z端交换局名","5","1","19");

		// FieldDescription节点--Z_STATION_NO
		Element fieldDescriptionZStationNoElement = getDOM().createElement("FieldDescription");
		fieldDescriptionsElement.appendChild(fieldDescriptionZStationNoElement);
		SetElementAttribute(fieldDescriptionZStationNoElement,"6046","Z_STATION_NO","Z端交换局编码","4","1","40");

		// 逐项建立row节点
		SignalChainFuzzyQueryModel signalChainQueryModel = null;
		Element rowElement = null;
		Element fieldElement = null;
		// Each result becomes one row appended directly under Data, after FieldDescriptions, in
		// list order.
		for (int i = 0; i < signalChainFuzzyQueryModelList.size(); i++) {
			// The list is raw, so any element that is not a SignalChainFuzzyQueryModel would fail
			// here with ClassCastException.
			signalChainQueryModel = (SignalChainFuzzyQueryModel) signalChainFuzzyQueryModelList.get(i); // 获取一个信号链路模型对象

			rowElement = getDOM().createElement("row"); // 建立row节点并添加到Data节点中
			dataElement.appendChild(rowElement); 
			
			fieldElement = getDOM().createElement("Field"); // 建立TS_ID的Field节点并添加到row节点中
			rowElement.appendChild(fieldElement); 			
			// Values come straight from public fields of the model and are passed to setAttribute
			// without any null or empty check.
			fieldElement.setAttribute("Value", signalChainQueryModel.TS_ID); //TS_ID

			fieldElement = getDOM().createElement("Field"); // 建立TS_NAME的Field节点并添加到row节点中
			rowElement.appendChild(fieldElement);
			fieldElement.setAttribute("Value", signalChainQueryModel.TS_NAME); //TS_NAME

			fieldElement = getDOM().createElement("Field"); // 建立TS_CODE的Field节点并添加到row节点中
			rowElement.appendChild(fieldElement); 				
			fieldElement.setAttribute("Value", signalChainQueryModel.TS_CODE); //TS_CODE

			fieldElement = getDOM().createElement("Field"); // 建立OPERA_ROUTE的Field节点并添加到row节点中
			rowElement.appendChild(fieldElement); 
			fieldElement.setAttribute("Value", signalChainQueryModel.OPERA_ROUTE); //OPERA_ROUTE

			fieldElement = getDOM().createElement("Field"); // 建立DIS_NO的Field节点并添加到row节点中
			rowElement.appendChild(fieldElement); 
			fieldElement.setAttribute("Value", signalChainQueryModel.DIS_NO); //DIS_NO

			fieldElement = getDOM().createElement("Field"); // 建立NOTES的Field节点并添加到row节点中
			rowElement.appendChild(fieldElement); 
			fieldElement.setAttribute("Value", signalChainQueryModel.NOTES); //NOTES

			fieldElement = getDOM().createElement("Field"); // 建立MODIFY_OP的Field节点并添加到row节点中
			rowElement.appendChild(fieldElement);
			fieldElement.setAttribute("Value", signalChainQueryModel.MODIFY_OP); //MODIFY_OP

			fieldElement = getDOM().createElement("Field"); // 建立MODIRY_DATE的Field节点并添加到row节点中
			rowElement.appendChild(fieldElement); 			
			fieldElement.setAttribute("Value", signalChainQueryModel.MODIRY_DATE); //MODIRY_DATE

			fieldElement = getDOM().createElement("Field"); // 建立TS_TYPE的Field节点并添加到row节点中
			rowElement.appendChild(fieldElement); 	
			fieldElement.setAttribute("Value", signalChainQueryModel.TS_TYPE); //TS_TYPE

			fieldElement = getDOM().createElement("Field"); // 建立CIRCUIT_NAME的Field节点并添加到row节点中
			rowElement.appendChild(fieldElement); 	
			fieldElement.setAttribute("Value", signalChainQueryModel.CIRCUIT_NAME); // CIRCUIT_NAME

			fieldElement = getDOM().createElement("Field"); // 建立CIRCUIT_NO的Field节点并添加到row节点中
			rowElement.appendChild(fieldElement); 	
			fieldElement.setAttribute("Value", signalChainQueryModel.CIRCUIT_NO); // CIRCUIT_NO

			fieldElement = getDOM().createElement("Field"); // 建立A_NODE_NAME的Field节点并添加到row节点中
			rowElement.appendChild(fieldElement); 	
			fieldElement.setAttribute("Value", signalChainQueryModel.A_NODE_NAME); // A_NODE_NAME
			
			fieldElement = getDOM().createElement("Field"); // 建立Z_NODE_NAME的Field节点并添加到row节点中
			rowElement.appendChild(fieldElement); 	
			fieldElement.setAttribute("Value", signalChainQueryModel.Z_NODE_NAME); // Z_NODE_NAME

			fieldElement = getDOM().createElement("Field"); // 建立A_NODE_NO的Field节点并添加到row节点中
			rowElement.appendChild(fieldElement); 	
			fieldElement.setAttribute("Value", signalChainQueryModel.A_NODE_NO); // A_NODE_NO
			
			fieldElement = getDOM().createElement("Field"); // 建立Z_NODE_NO的Field节点并添加到row节点中
			rowElement.appendChild(fieldElement); 	
			fieldElement.setAttribute("Value", signalChainQueryModel.Z_NODE_NO); // Z_NODE_NO
			
			fieldElement = getDOM().createElement("Field"); // 建立A_STATION_NAME的Field节点并添加到row节点中
			rowElement.appendChild(fieldElement); 	
			fieldElement.setAttribute("Value", signalChainQueryModel.A_STATION_NAME); // A_STATION_NAME

			fieldElement = getDOM().createElement("Field"); // 建立A_STATION_NO的Field节点并添加到row节点中
			rowElement.appendChild(fieldElement); 	
			fieldElement.setAttribute("Value", signalChainQueryModel.A_STATION_NO); // A_STATION_NO
			
			fieldElement = getDOM().createElement("Field"); // 建立Z_STATION_NAME的Field节点并添加到row节点中
			rowElement.appendChild(fieldElement); 	
			fieldElement.setAttribute("Value", signalChainQueryModel.Z_STATION_NAME); // Z_STATION_NAME

			fieldElement = getDOM().createElement("Field"); // 建立Z_STATION_NO的Field节点并添加到row节点中
			rowElement.appendChild(fieldElement); 	
			fieldElement.setAttribute("Value", signalChainQueryModel.Z_STATION_NO); // Z_STATION_NO
		}

		// Only here is the finished Output element handed to the handler; everything above has
		// been building it detached from the DOM.
		setOutputContent(outputElement); // 输出结果绑定到输出节点对象
	}

	/**
	 * Writes the six descriptor attributes as given, with no checking of ids, types or sizes, so
	 * each caller must supply its values in the Id, Name, Description, Type, Display, FieldSize
	 * order.
	 */
	private void SetElementAttribute(Element element,String ID,String Name,String Description,String Type,String Display,String FieldSize){
		element.setAttribute("Id", ID); 
		element.setAttribute("Name", Name); 
		element.setAttribute("Description", Description); 
		element.setAttribute("Type", Type); 
		element.setAttribute("Display", Display); 
		element.setAttribute("FieldSize", FieldSize); 
	}
	
	/**
	 * Builds a sample request in which only NODE_NAME has a value, runs it through processBuiz,
	 * and prints both the request and the resulting XML.
	 */
	public static void main(String[] args) {
		String str =
			"<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
			"<Objectaction>"+
			"<Action Name=\"query\" Restypeid=\"9869\" StartIndex=\"0\" StepSize=\"0\">"+
			"<Params>"+
			"<Param PropertyId=\"126717\" Name=\"TS_NO\" Value=\"\" Type=\"4\" Condition=\"like\"/>"+
			"<Param PropertyId=\"126718\" Name=\"TS_TYPE_ID\" Value=\"\" Type=\"1\" Condition=\"=\"/>"+
			"<Param PropertyId=\"126719\" Name=\"CIRCUIT_NAME\" Value=\"\" Type=\"4\" Condition=\"like\"/>"+
			"<Param PropertyId=\"126720\" Name=\"CIRCUIT_NO\" Value=\"\" Type=\"4\" Condition=\"like\"/>"+
			"<Param PropertyId=\"126721\" Name=\"NODE_NAME\" Value=\"%示例节点A%\" Type=\"4\" Condition=\"like\"/>"+
			"<Param PropertyId=\"126722\" Name=\"NODE_NO\" Value=\"\" Type=\"4\" Condition=\"like\"/>"+
			"<Param PropertyId=\"126723\" Name=\"ALIAS\" Value=\"\" Type=\"4\" Condition=\"like\"/>"+
			"<Param PropertyId=\"126724\" Name=\"SW_VER\" Value=\"\" Type=\"4\" Condition=\"like\"/>"+
			"</Params>"+
			"</Action>"+
			"</Objectaction>";
		
		Debug.println(str);
		
		SignalChainFuzzyQuery signalChainFuzzyQuery = new SignalChainFuzzyQuery();

		try {
			DOMDataBusImpl db = new DOMDataBusImpl(str);
			// The data bus is passed to init before processBuiz runs, and afterwards the output is
			// printed from that same bus.
			signalChainFuzzyQuery.init(db, null, null);
			signalChainFuzzyQuery.processBuiz();
			Debug.println(db.outputToXML());
		} catch (Exception e) {
			// Any failure while parsing the sample or processing it is only printed, and the
			// method returns normally.
			e.printStackTrace();
		}
	}
}
