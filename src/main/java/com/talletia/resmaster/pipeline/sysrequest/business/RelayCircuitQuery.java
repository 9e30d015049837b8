/*
 * Answers a relay-circuit query sent as XML. It reads the Action element's paging attributes and
 * its Param filters into a ParamsModel, hands that model to RelayCircuitQueryDao, and writes the
 * result back as an Output element. processBuiz runs the whole path in one call. A parse or query
 * failure is collected as text in one error string instead of being thrown, so it ends up in the
 * ErrorFlag and does not stop the response. The Output holds an ErrorFlag, then a Data element
 * with paging attributes, a fixed list of 47 FieldDescription column headers and one row of 47
 * Field values per returned RelayCircuitQueryModel. main runs a sample request through a
 * DOMDataBusImpl to exercise the handler end to end.
 */
package com.talletia.resmaster.pipeline.sysrequest.business;

import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysrequest.dao.RelayCircuitQueryDao;
import com.talletia.resmaster.pipeline.sysrequest.model.ParamsModel;
import com.talletia.resmaster.pipeline.sysrequest.model.RelayCircuitQueryModel;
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
 * 交換模塊中繼業務查詢
 */
public class RelayCircuitQuery extends BuizLogicHandler implements
		PipeLineConstants {

	/**
	 * Builds the response in three stages that must stay in this order: parse the request into
	 * pmodel, run the query, then emit XML whose paging attributes are read from pmodel only after
	 * the query. Parse and query failures are appended to errorMessage and the method keeps going,
	 * so a bad request still yields an Output with ErrorFlag Value 0. The declared XMLDocException
	 * and AppException can only escape from the output-building code, because both try blocks
	 * catch Exception.
	 */
	public void processBuiz() throws XMLDocException, AppException {
		// Declared outside the try so it is in scope for the whole method, though only the parsing
		// block uses it.
		Element nodeAction = null;
		// Gains one newline-terminated line per failed stage; it stays empty only when both try
		// blocks complete, and that is what selects ErrorFlag Value 1 further down.
		String errorMessage = new String();

		// 定義參數模型
		ParamsModel pmodel = new ParamsModel();

		// 定義業務數據容器
		List baperationModels = Collections
				.synchronizedList(new LinkedList());

		// Any failure here ends the block and skips the remaining Params: a missing Action or
		// Params element (item(0) yields null, which is then dereferenced) or a non-numeric
		// attribute. Parameters already added stay in pmodel. With the sample's Restypeid 9868,
		// StartIndex 0 and StepSize 0, setInfo receives (9868, 0, 0). An absent attribute comes
		// back from getAttribute as an empty string, so parseInt throws before any Param is read.
		try {
			// ---------------------------實現文件讀取和初始化--------------------------
			// 得到輸入文件的Action 元素
			nodeAction = (Element) ((Element) getInputContent()).getElementsByTagName("Action").item(0);
			// 得到輸入文件以某標識符開始的元素列表
			NodeList nodeParams = ((Element) nodeAction.getElementsByTagName(
					"Params").item(0)).getElementsByTagName("Param");
			// 得到輸入文件從Action 標記的屬性值
			String strRestypeId = nodeAction.getAttribute("Restypeid");
			// 得到輸入文件從Action 標記的屬性值
			String strStartIndex = nodeAction.getAttribute("StartIndex");
			// 得到輸入文件從Action 標記的屬性值
			String strStepSize = nodeAction.getAttribute("StepSize");

			// ----------------------------------實現業務處理部分--------------------------------------
			// 初始化參數模型實例
			pmodel.setInfo(Integer.parseInt(strRestypeId), Integer
					.parseInt(strStartIndex), Integer.parseInt(strStepSize));

			// 從文件標識為Param 的一段文件中提取各字段的值初始化參數模型實例
			int paramCount = nodeParams.getLength();
			// Both holders are reused across iterations; each pass overwrites them before use.
			String PropertyId = new String();
			String attribValue = new String();
			// Each Param element becomes at most one addParam call, in document order, so the
			// order of parameters in pmodel follows the request.
			for (int i = 0; i < paramCount; i++) {
				// Read first because its emptiness decides whether the other attributes of this
				// Param are looked at at all.
				attribValue = ((Element) nodeParams.item(i))
						.getAttribute("Value");
				// DOM getAttribute returns an empty string for an absent attribute, so the empty
				// test covers both a missing and a blank Value.
				if (attribValue == null || attribValue.equals("")) {
					// Because of this early skip, a malformed PropertyId or Type on a Param with
					// no Value never reaches parseInt and raises no error.
					continue;
				}
				PropertyId = ((Element) nodeParams.item(i))
						.getAttribute("PropertyId");
				// Defaults to 0 when PropertyId is absent or blank; a non-numeric value throws and
				// ends the whole loop through the outer catch.
				int id = 0;
				if (PropertyId != null && !PropertyId.equals("")) {
					id = Integer.parseInt(PropertyId);
				}
				// Name is passed on as read, possibly empty, with no check.
				String Name = ((Element) nodeParams.item(i))
						.getAttribute("Name");
				// Same defaulting as id: 0 unless Type holds a number. In the samples, Type="4"
				// gives 4 and Type="1" gives 1.
				int type = 0;
				String Type = ((Element) nodeParams.item(i))
						.getAttribute("Type");
				if (Type != null && !Type.equals("")) {
					type = Integer.parseInt(Type);
				}

				// Condition is passed unchecked. The samples use like and =, and how it is applied
				// is left to ParamsModel and the DAO.
				String Condition = ((Element) nodeParams.item(i))
						.getAttribute("Condition");

				// Called once per Param with a non-empty Value, repeated Params included, since
				// nothing here compares them.
				pmodel.addParam(id, Name, attribValue, type, Condition);
			}
		} catch (Exception ex) {
			// The parse error text is prefixed with the outdoors_error260 constant from
			// PipeLineConstants and closed with a newline. Control then falls through to the query
			// with pmodel filled only as far as parsing got.
			errorMessage = errorMessage + outdoors_error260
					+ ex.getMessage() + "\n";
		}
		// Runs even after a parse failure. If the DAO throws, baperationModels keeps the empty
		// list created above, so the row loop emits no rows while the headers and paging
		// attributes are still written.
		try {
			//使用中繼業務查詢dao 實例傳入參數模型獲取返回查詢結果
			baperationModels = new RelayCircuitQueryDao()
					.QueryRelayCircuit(pmodel);
		} catch (Exception ex) {
			// 返回錯誤信息
			errorMessage = errorMessage + ex.getMessage() + "\n";
		}
		// Every element comes from getDOM(), the handler's document, so they can be appended to
		// one another and passed to setOutputContent.
		Element outputContent = getDOM().createElement("Output");
		Element errorFlag = getDOM().createElement("ErrorFlag");
		// Appended first so ErrorFlag is Output's first child, ahead of Data.
		outputContent.appendChild(errorFlag);
		// Value 1 with the outdoors_error20 description marks success. Value 0 carries the
		// collected failure text, one line per failed stage; for example, a bad StartIndex plus a
		// failing query gives two lines.
		if (errorMessage.equals("")) {
			errorFlag.setAttribute("Value", "1");
			errorFlag.setAttribute("Description", outdoors_error20);
		} else {
			errorFlag.setAttribute("Value", "0");
			// The whole multi-line error text goes into one attribute value.
			errorFlag.setAttribute("Description", errorMessage);
		}

		// Data holds the paging attributes, then the column headers, then one row element per
		// result.
		Element dataSCHPNCurrent = getDOM().createElement("Data");
		outputContent.appendChild(dataSCHPNCurrent);
		// HasMore, StartIndex and TotalSize are read from pmodel after the DAO call, so they show
		// whatever state pmodel is in at that point. The boolean is written as the string 1 or 0.
		if (pmodel.getHasMore()) {
			dataSCHPNCurrent.setAttribute("HasMore", "1");
		} else {
			dataSCHPNCurrent.setAttribute("HasMore", "0");
		}
		dataSCHPNCurrent.setAttribute("StartIndex", String.valueOf(pmodel
				.getStartIndex()));
		dataSCHPNCurrent.setAttribute("TotalSize", String.valueOf(pmodel
				.getTotalSize()));
		// Appended before any row, so FieldDescriptions stays Data's first child. The 47 entries
		// below fix the column order that every row's Field list must follow.
		Element FieldDescriptions = getDOM().createElement("FieldDescriptions");
		dataSCHPNCurrent.appendChild(FieldDescriptions);

		// 創建FieldDescription 標識的元素並設置值
		Element FieldDescription_1 = getDOM().createElement("FieldDescription");
		// Every header is built the same way: create, append, then pass Id, Name, Description,
		// Type, Display and FieldSize strings to SetElementAttribute in that order, with
		// Description taken from a PipeLineConstants text.
		FieldDescriptions.appendChild(FieldDescription_1);
		// Type 4, Display 0 and FieldSize 24 go into the element's attributes exactly as given.
		// CIRCUIT_ID and Operation_type are the only headers passing Display 0; all others pass 1.
		SetElementAttribute(FieldDescription_1, "4759", "CIRCUIT_ID",
				outdoors_error305, "4", "0", "24");

		Element FieldDescription_2 = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_2);
		SetElementAttribute(FieldDescription_2, "4761", "CIRCUIT_NAME",
				outdoors_error306, "4", "1", "80");

		Element FieldDescription_3 = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_3);
		SetElementAttribute(FieldDescription_3, "4760", "CIRCUIT_NO",
				outdoors_error307, "4", "1", "40");

		Element FieldDescription_4 = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_4);
		// Headers 4 to 10 describe the A end and headers 11 to 17 the Z end, in the same order:
		// port, exchange module, alias, node name, node number, station name, station number.
		SetElementAttribute(FieldDescription_4, "4760", "A_PORT_NO",
				outdoors_error308, "4", "1", "200");

		Element FieldDescription_5 = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_5);
		SetElementAttribute(FieldDescription_5, "4760", "A_EXCHANGE_MODULE_NO",
				outdoors_error309, "4", "1", "80");

		Element FieldDescription_6 = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_6);
		SetElementAttribute(FieldDescription_6, "4760", "A_ALIAS",
				outdoors_error310, "4", "1", "40");

		Element FieldDescription_7 = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_7);
		SetElementAttribute(FieldDescription_7, "6046", "A_NODE_NAME",
				outdoors_error311, "4", "1", "80");

		Element FieldDescription_8 = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_8);
		SetElementAttribute(FieldDescription_8, "6045", "A_NODE_NO",
				outdoors_error312, "4", "1", "40");

		Element FieldDescription_9 = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_9);
		SetElementAttribute(FieldDescription_9, "6046", "A_STATION_NAME",
				outdoors_error313, "4", "1", "80");

		Element FieldDescription_10 = getDOM()
				.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_10);
		SetElementAttribute(FieldDescription_10, "6045", "A_STATION_NO",
				outdoors_error314, "4", "1", "40");

		Element FieldDescription_11 = getDOM()
				.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_11);
		SetElementAttribute(FieldDescription_11, "6045", "Z_PORT_NO",
				outdoors_error315, "4", "1", "200");

		Element FieldDescription_12 = getDOM()
				.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_12);
		SetElementAttribute(FieldDescription_12, "6045", "Z_EXCHANGE_MODULE_NO",
				outdoors_error316, "4", "1", "40");

		Element FieldDescription_13 = getDOM()
				.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_13);
		SetElementAttribute(FieldDescription_13, "6045", "Z_ALIAS",
				outdoors_error317, "4", "1", "80");

		Element FieldDescription_14 = getDOM()
				.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_14);
		SetElementAttribute(FieldDescription_14,"7065", "Z_NODE_NAME",
				outdoors_error318, "4", "1", "80");

		Element FieldDescription_15 = getDOM()
				.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_15);
		SetElementAttribute(FieldDescription_15, "4782", "Z_NODE_NO",
				outdoors_error319, "4", "1", "40");

		Element FieldDescription_16 = getDOM()
				.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_16);
		SetElementAttribute(FieldDescription_16, "4785", "Z_STATION_NAME",
				outdoors_error320, "4", "1", "80");

		Element FieldDescription_17 = getDOM()
				.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_17);
		SetElementAttribute(FieldDescription_17, "4788", "Z_STATION_NO",
				outdoors_error321, "4", "1", "40");

		Element FieldDescription_18 = getDOM()
				.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_18);
		SetElementAttribute(FieldDescription_18, "4792", "Interface_style",
				outdoors_error322, "4", "1", "40");

		Element FieldDescription_19 = getDOM()
				.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_19);
		SetElementAttribute(FieldDescription_19, "4796", "Circuit_rate",
				outdoors_error323, "4", "1", "40");

		Element FieldDescription_20 = getDOM()
				.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_20);
		// TELE_NUM and the following SIGNAL_NUM are the only headers with FieldSize 4.
		SetElementAttribute(FieldDescription_20, "4797", "TELE_NUM",
				outdoors_error324, "4", "1", "4");

		Element FieldDescription_21 = getDOM()
				.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_21);
		SetElementAttribute(FieldDescription_21, "4761", "SIGNAL_NUM",
				outdoors_error325, "4", "1", "4");

		Element FieldDescription_22 = getDOM()
				.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_22);
		SetElementAttribute(FieldDescription_22, "4760", "PRODUCT_NO",
				outdoors_error326, "4", "1", "40");

		Element FieldDescription_23 = getDOM()
				.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_23);
		SetElementAttribute(FieldDescription_23, "6046", "CIRCUIT_USER",
				outdoors_error327, "4", "1", "80");

		Element FieldDescription_24 = getDOM()
				.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_24);
		SetElementAttribute(FieldDescription_24, "6046", "CUST_CIRCUIT_GRADE",
				outdoors_error328, "4", "1", "80");

		Element FieldDescription_25 = getDOM()
				.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_25);
		// USE_TIME is the only header that passes Type 5; every other header passes 4.
		SetElementAttribute(FieldDescription_25, "6045", "USE_TIME",
				outdoors_error329, "5", "1", "19");

		Element FieldDescription_26 = getDOM()
				.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_26);
		SetElementAttribute(FieldDescription_26, "6046", "Operation_type",
				outdoors_error330, "4", "0", "40");

		Element FieldDescription_27 = getDOM()
				.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_27);
		SetElementAttribute(FieldDescription_27, "6045", "Circuit_type",
				outdoors_error331, "4", "1", "40");

		Element FieldDescription_28 = getDOM()
				.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_28);
		SetElementAttribute(FieldDescription_28, "7065", "OPERA_ROUTE",
				outdoors_error332, "4", "1", "80");

		Element FieldDescription_29 = getDOM()
				.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_29);
		SetElementAttribute(FieldDescription_29, "4782", "ROUTE_CODE_COME",
				outdoors_error333, "4", "1", "40");

		Element FieldDescription_30 = getDOM()
				.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_30);
		SetElementAttribute(FieldDescription_30, "4785", "ROUTE_CODE",
				outdoors_error334, "4", "1", "40");

		Element FieldDescription_31 = getDOM()
				.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_31);
		SetElementAttribute(FieldDescription_31, "4788", "Z_OPERA_ROUTE",
				outdoors_error335, "4", "1", "80");

		Element FieldDescription_32 = getDOM()
				.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_32);
		SetElementAttribute(FieldDescription_32, "4792", "Z_ROUTE_CODE",
				outdoors_error336, "4", "1", "40");

		Element FieldDescription_33 = getDOM()
				.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_33);
		SetElementAttribute(FieldDescription_33, "4796", "Z_ROUTE_CODE_COME",
				outdoors_error337, "4", "1", "40");

		Element FieldDescription_34 = getDOM()
				.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_34);
		SetElementAttribute(FieldDescription_34, "4797", "Circuit_level",
				outdoors_error338, "4", "1", "40");
		
		Element FieldDescription_35 = getDOM()
		.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_35);
		// OPR_state and MNT_state take their descriptions from outdoors_error201 and
		// outdoors_error141, outside the 305 to 347 run the surrounding headers use.
		SetElementAttribute(FieldDescription_35, "4797", "OPR_state",
				outdoors_error201, "4", "1", "40");
		
		Element FieldDescription_36 = getDOM()
		.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_36);
		SetElementAttribute(FieldDescription_36, "4797", "MNT_state",
				outdoors_error141, "4", "1", "40");
		
		Element FieldDescription_37 = getDOM()
		.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_37);
		SetElementAttribute(FieldDescription_37, "4797", "A_PRINCIPLE",
				outdoors_error339, "4", "1", "40");
		
		Element FieldDescription_38 = getDOM()
		.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_38);
		SetElementAttribute(FieldDescription_38, "4797", "A_TELEPHONE",
				outdoors_error340, "4", "1", "20");
		
		Element FieldDescription_39 = getDOM()
		.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_39);
		SetElementAttribute(FieldDescription_39, "4797", "Z_TELEPHONE",
				outdoors_error341, "4", "1", "20");
		
		Element FieldDescription_40 = getDOM()
		.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_40);
		SetElementAttribute(FieldDescription_40, "4797", "Z_PRINCIPLE",
				outdoors_error342, "4", "1", "40");
		
		Element FieldDescription_41 = getDOM()
		.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_41);
		SetElementAttribute(FieldDescription_41, "4797", "ALIAS",
				outdoors_error343, "4", "1", "80");
		
		Element FieldDescription_42 = getDOM()
		.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_42);
		SetElementAttribute(FieldDescription_42, "4797", "IF_SYNCH",
				outdoors_error344, "4", "1", "80");
		
		Element FieldDescription_43 = getDOM()
		.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_43);
		SetElementAttribute(FieldDescription_43, "4797", "TRS_CIRCUIT_NO",
				outdoors_error345, "4", "1", "80");
		
		Element FieldDescription_44 = getDOM()
		.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_44);
		SetElementAttribute(FieldDescription_44, "4797", "IF_SIGNAL",
				outdoors_error346, "4", "1", "80");
		
		Element FieldDescription_45 = getDOM()
		.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_45);
		SetElementAttribute(FieldDescription_45, "4797", "PURPOSE",
				outdoors_error347, "4", "1", "80");
		
		Element FieldDescription_46 = getDOM()
		.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_46);
		SetElementAttribute(FieldDescription_46, "4797", "DIS_NO",
				outdoors_error348, "4", "1", "80");
		
		Element FieldDescription_47 = getDOM()
		.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription_47);
		// NOTES closes the list with the largest FieldSize, 255. A header added after it needs a
		// matching Field added after Field_47 in the row loop.
		SetElementAttribute(FieldDescription_47, "4797", "NOTES",
				outdoors_error146, "4", "1", "255");
		

		// One row per list element, in list order, over the list the DAO returned, or over the
		// empty initial list if the query failed. Each element is cast to RelayCircuitQueryModel,
		// so any other type in the list throws ClassCastException and ends the method without
		// output.
		for (int i = 0; i < baperationModels.size(); i++) {
			// 定義中繼業務查詢模型接收業務容器內容
			RelayCircuitQueryModel tempModel = (RelayCircuitQueryModel) baperationModels
					.get(i);

			// 創建ROW
			Element Row = getDOM().createElement("row");
			// Rows are appended to Data after FieldDescriptions, so headers come before data in
			// document order.
			dataSCHPNCurrent.appendChild(Row);

			// 創建Field
			Element Field_1 = getDOM().createElement("Field");
			Row.appendChild(Field_1);
			// Each Field copies one public field of the model into its Value attribute. The nth
			// Field in a row lines up with the nth FieldDescription, here CIRCUIT_ID.
			Field_1.setAttribute("Value", tempModel.CIRCUIT_ID);
			
			// 創建Field
			Element Field_2 = getDOM().createElement("Field");
			Row.appendChild(Field_2);
			Field_2.setAttribute("Value", tempModel.CIRCUIT_NAME);
			
			// 創建Field
			Element Field_3 = getDOM().createElement("Field");
			Row.appendChild(Field_3);
			Field_3.setAttribute("Value", tempModel.CIRCUIT_NO);
			
			// 創建Field
			Element Field_4 = getDOM().createElement("Field");
			Row.appendChild(Field_4);
			// Field_4 to Field_10 carry the A-end values and Field_11 to Field_17 the Z-end
			// values, matching headers 4 to 17 one for one.
			Field_4.setAttribute("Value", tempModel.A_PORT_NO);
			
			// 創建Field
			Element Field_5 = getDOM().createElement("Field");
			Row.appendChild(Field_5);
			Field_5.setAttribute("Value", tempModel.A_EXCHANGE_MODULE_NO);
			
			// 創建Field
			Element Field_6 = getDOM().createElement("Field");
			Row.appendChild(Field_6);
			Field_6.setAttribute("Value", tempModel.A_ALIAS);
			
			// 創建Field
			Element Field_7 = getDOM().createElement("Field");
			Row.appendChild(Field_7);
			Field_7.setAttribute("Value", tempModel.A_NODE_NAME);
			
			// 創建Field
			Element Field_8 = getDOM().createElement("Field");
			Row.appendChild(Field_8);
			Field_8.setAttribute("Value", tempModel.A_NODE_NO);
			
			// 創建Field
			Element Field_9 = getDOM().createElement("Field");
			Row.appendChild(Field_9);
			Field_9.setAttribute("Value", tempModel.A_STATION_NAME);
			
			// 創建Field
			Element Field_10 = getDOM().createElement("Field");
			Row.appendChild(Field_10);
			Field_10.setAttribute("Value", tempModel.A_STATION_NO);
			
			// 創建Field
			Element Field_11 = getDOM().createElement("Field");
			Row.appendChild(Field_11);
			Field_11.setAttribute("Value", tempModel.Z_PORT_NO);
			
			// 創建Field
			Element Field_12 = getDOM().createElement("Field");
			Row.appendChild(Field_12);
			Field_12.setAttribute("Value", tempModel.Z_EXCHANGE_MODULE_NO);
			
			// 創建Field
			Element Field_13 = getDOM().createElement("Field");
			Row.appendChild(Field_13);
			Field_13.setAttribute("Value", tempModel.Z_ALIAS);
			
			// 創建Field
			Element Field_14 = getDOM().createElement("Field");
			Row.appendChild(Field_14);
			Field_14.setAttribute("Value", tempModel.Z_NODE_NAME);
			
			// 創建Field
			Element Field_15 = getDOM().createElement("Field");
			Row.appendChild(Field_15);
			Field_15.setAttribute("Value", tempModel.Z_NODE_NO);
			
			// 創建Field
			Element Field_16 = getDOM().createElement("Field");
			Row.appendChild(Field_16);
			Field_16.setAttribute("Value", tempModel.Z_STATION_NAME);
			
			// 創建Field
			Element Field_17 = getDOM().createElement("Field");
			Row.appendChild(Field_17);
			Field_17.setAttribute("Value", tempModel.Z_STATION_NO);
			
			// 創建Field
			Element Field_18 = getDOM().createElement("Field");
			Row.appendChild(Field_18);
			Field_18.setAttribute("Value", tempModel.Interface_style);
			
			// 創建Field
			Element Field_19 = getDOM().createElement("Field");
			Row.appendChild(Field_19);
			Field_19.setAttribute("Value", tempModel.Circuit_rate);
			
			// 創建Field
			Element Field_20 = getDOM().createElement("Field");
			Row.appendChild(Field_20);
			Field_20.setAttribute("Value", tempModel.TELE_NUM);
			
			// 創建Field
			Element Field_21 = getDOM().createElement("Field");
			Row.appendChild(Field_21);
			Field_21.setAttribute("Value", tempModel.SIGNAL_NUM);
			
			// 創建Field
			Element Field_22 = getDOM().createElement("Field");
			Row.appendChild(Field_22);
			Field_22.setAttribute("Value", tempModel.PRODUCT_NO);
			
			// 創建Field
			Element Field_23 = getDOM().createElement("Field");
			Row.appendChild(Field_23);
			Field_23.setAttribute("Value", tempModel.CIRCUIT_USER);
			
			// 創建Field
			Element Field_24 = getDOM().createElement("Field");
			Row.appendChild(Field_24);
			Field_24.setAttribute("Value", tempModel.CUST_CIRCUIT_GRADE);
			
			// 創建Field
			Element Field_25 = getDOM().createElement("Field");
			Row.appendChild(Field_25);
			// Written as the model holds it; the header's FieldSize of 19 is only declared, and
			// nothing here trims or formats the value.
			Field_25.setAttribute("Value", tempModel.USE_TIME);
			
			// 創建Field
			Element Field_26 = getDOM().createElement("Field");
			Row.appendChild(Field_26);
			Field_26.setAttribute("Value", tempModel.Operation_type);
			
			// 創建Field
			Element Field_27 = getDOM().createElement("Field");
			Row.appendChild(Field_27);
			Field_27.setAttribute("Value", tempModel.Circuit_type);
			
			// 創建Field
			Element Field_28 = getDOM().createElement("Field");
			Row.appendChild(Field_28);
			Field_28.setAttribute("Value", tempModel.OPERA_ROUTE);
			
			// 創建Field
			Element Field_29 = getDOM().createElement("Field");
			Row.appendChild(Field_29);
			Field_29.setAttribute("Value", tempModel.ROUTE_CODE_COME);
			
			// 創建Field
			Element Field_30 = getDOM().createElement("Field");
			Row.appendChild(Field_30);
			Field_30.setAttribute("Value", tempModel.ROUTE_CODE);
			
			// 創建Field
			Element Field_31 = getDOM().createElement("Field");
			Row.appendChild(Field_31);
			Field_31.setAttribute("Value", tempModel.Z_OPERA_ROUTE);
			
			// 創建Field
			Element Field_32 = getDOM().createElement("Field");
			Row.appendChild(Field_32);
			Field_32.setAttribute("Value", tempModel.Z_ROUTE_CODE);
			
			// 創建Field
			Element Field_33 = getDOM().createElement("Field");
			Row.appendChild(Field_33);
			Field_33.setAttribute("Value", tempModel.Z_ROUTE_CODE_COME);
			
			// 創建Field
			Element Field_34 = getDOM().createElement("Field");
			Row.appendChild(Field_34);
			Field_34.setAttribute("Value", tempModel.Circuit_level);
			
			// 創建Field
			Element Field_35 = getDOM().createElement("Field");
			Row.appendChild(Field_35);
			// Field_35 and Field_36 line up with the OPR_state and MNT_state headers.
			Field_35.setAttribute("Value", tempModel.OPR_state);
			
			// 創建Field
			Element Field_36 = getDOM().createElement("Field");
			Row.appendChild(Field_36);
			Field_36.setAttribute("Value", tempModel.MNT_state);
			
			// 創建Field
			Element Field_37 = getDOM().createElement("Field");
			Row.appendChild(Field_37);
			Field_37.setAttribute("Value", tempModel.A_PRINCIPLE);
			
			// 創建Field
			Element Field_38 = getDOM().createElement("Field");
			Row.appendChild(Field_38);
			Field_38.setAttribute("Value", tempModel.A_TELEPHONE);
			
			// 創建Field
			Element Field_39 = getDOM().createElement("Field");
			Row.appendChild(Field_39);
			Field_39.setAttribute("Value", tempModel.Z_TELEPHONE);
			
			// 創建Field
			Element Field_40 = getDOM().createElement("Field");
			Row.appendChild(Field_40);
			Field_40.setAttribute("Value", tempModel.Z_PRINCIPLE);
			
			// 創建Field
			Element Field_41 = getDOM().createElement("Field");
			Row.appendChild(Field_41);
			Field_41.setAttribute("Value", tempModel.ALIAS);
			
			// 創建Field
			Element Field_42 = getDOM().createElement("Field");
			Row.appendChild(Field_42);
			Field_42.setAttribute("Value", tempModel.IF_SYNCH);
			
			// 創建Field
			Element Field_43 = getDOM().createElement("Field");
			Row.appendChild(Field_43);
			Field_43.setAttribute("Value", tempModel.TRS_CIRCUIT_NO);
			
			// 創建Field
			Element Field_44 = getDOM().createElement("Field");
			Row.appendChild(Field_44);
			Field_44.setAttribute("Value", tempModel.IF_SIGNAL);
			
			// 創建Field
			Element Field_45 = getDOM().createElement("Field");
			Row.appendChild(Field_45);
			Field_45.setAttribute("Value", tempModel.PURPOSE);
			
			// 創建Field
			Element Field_46 = getDOM().createElement("Field");
			Row.appendChild(Field_46);
			Field_46.setAttribute("Value", tempModel.DIS_NO);
			
			// 創建Field
			Element Field_47 = getDOM().createElement("Field");
			Row.appendChild(Field_47);
			// Field_47 ends the row and matches the 47th header, NOTES. The two counts must stay
			// equal for the columns to line up.
			Field_47.setAttribute("Value", tempModel.NOTES);
			
		}

		// 輸出最終結果
		this.setOutputContent(outputContent);

	}

	/**
	 * Writes the six header attributes onto fe. Every argument is copied as given, with no parsing
	 * or checks, so callers pass numbers as strings.
	 */
	private void SetElementAttribute(Element fe, String FId, String FName,
			String FDescription, String FType, String FDisplay,
			String FFieldSize) {
		fe.setAttribute("Id", FId);
		fe.setAttribute("Name", FName);
		// Every call in this class passes a PipeLineConstants text here.
		fe.setAttribute("Description", FDescription);
		fe.setAttribute("Type", FType);
		fe.setAttribute("Display", FDisplay);
		fe.setAttribute("FieldSize", FFieldSize);
	}
	
	   /** 測試用例(可做單元測試) 
	    */
	public static void main(String[] args) {
		// A request whose only Param with a Value is CIRCUIT_NAME with Condition like. The parse
		// loop would add one parameter with PropertyId 126837 and Type 4.
		String s2 ="<?xml version=\"1.0\" encoding=\"GB2312\"?><Objectaction><Action Name=\"query\" Restypeid=\"9868\" StartIndex=\"0\" StepSize=\"0\"><Params><Param PropertyId=\"126837\" Name=\"CIRCUIT_NAME\" Value=\"%817NC-752HZ/30N0003%\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"126838\" Name=\"CIRCUIT_NO\" Value=\"\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"126841\" Name=\"NODE_NAME\" Value=\"\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"126842\" Name=\"NODE_NO\" Value=\"\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"126845\" Name=\"ALIAS\" Value=\"\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"126846\" Name=\"NOTES\" Value=\"\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"126847\" Name=\"INTERFACE_STYLE\" Value=\"\" Type=\"1\" Condition=\"=\"/><Param PropertyId=\"126848\" Name=\"CIRCUIT_RATE\" Value=\"\" Type=\"1\" Condition=\"=\"/><Param PropertyId=\"126836\" Name=\"OPERATION_TYPE\" Value=\"\" Type=\"1\" Condition=\"=\"/><Param PropertyId=\"126839\" Name=\"CIRCUIT_TYPE\" Value=\"\" Type=\"1\" Condition=\"=\"/><Param PropertyId=\"126840\" Name=\"CIRCUIT_LEVEL\" Value=\"\" Type=\"1\" Condition=\"=\"/><Param PropertyId=\"126843\" Name=\"OPR_STATE_ID\" Value=\"\" Type=\"1\" Condition=\"=\"/><Param PropertyId=\"126844\" Name=\"MNT_STATE_ID\" Value=\"\" Type=\"1\" Condition=\"=\"/></Params></Action></Objectaction>";

       // The request that is actually run. Its Action gives setInfo (9868, 0, 0), and of its
       // fourteen Params only CIRCUIT_NAME (Condition =), CIRCUIT_RATE and EXCHANGE_MODULE_NO
       // carry a Value, so pmodel gets three parameters.
       String ms2 ="<?xml version=\"1.0\" encoding=\"GB2312\"?><Objectaction><Action Name=\"query\" Restypeid=\"9868\" StartIndex=\"0\" StepSize=\"0\"><Params><Param PropertyId=\"126837\" Name=\"CIRCUIT_NAME\" Value=\"飞鹅-稔山/30N0072V5\" Type=\"4\" Condition=\"=\"/><Param PropertyId=\"126838\" Name=\"CIRCUIT_NO\" Value=\"\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"126841\" Name=\"NODE_NAME\" Value=\"\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"126842\" Name=\"NODE_NO\" Value=\"\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"126845\" Name=\"ALIAS\" Value=\"\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"126846\" Name=\"NOTES\" Value=\"\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"126847\" Name=\"INTERFACE_STYLE\" Value=\"\" Type=\"1\" Condition=\"=\"/><Param PropertyId=\"126848\" Name=\"CIRCUIT_RATE\" Value=\"10070101\" Type=\"1\" Condition=\"=\"/><Param PropertyId=\"126836\" Name=\"OPERATION_TYPE\" Value=\"\" Type=\"1\" Condition=\"=\"/><Param PropertyId=\"126839\" Name=\"CIRCUIT_TYPE\" Value=\"\" Type=\"1\" Condition=\"=\"/><Param PropertyId=\"126840\" Name=\"CIRCUIT_LEVEL\" Value=\"\" Type=\"1\" Condition=\"=\"/><Param PropertyId=\"126843\" Name=\"OPR_STATE_ID\" Value=\"\" Type=\"1\" Condition=\"=\"/><Param PropertyId=\"126844\" Name=\"MNT_STATE_ID\" Value=\"\" Type=\"1\" Condition=\"=\"/><Param PropertyId=\"130729\" Name=\"EXCHANGE_MODULE_NO\" Value=\"39\" Type=\"4\" Condition=\"like\"/></Params></Action></Objectaction>";
      
		
       // Echoes the request before processing so it can be compared with the response printed
       // afterwards.
       Debug.println(ms2);

       RelayCircuitQuery p = new RelayCircuitQuery();
       try {               
           // 構建數據總線
           DOMDataBusImpl bp = new DOMDataBusImpl(ms2);        
           // init gives the handler the bus bp before processBuiz runs; processBuiz then reads the
           // request through getInputContent and builds elements through getDOM. The two trailing
           // arguments are passed as null here.
           p.init(bp, null, null);           
           p.processBuiz();        

           // The bus is serialized after processBuiz returns, so the printout shows the bus as the
           // handler left it. It is printed once through Debug and once to standard output.
           Debug.println(bp.outputToXML());
           System.out.println(bp.outputToXML());

       } catch (Exception e) {
           // Any failure from building the bus, init or processing is printed as a stack trace,
           // and main then returns normally.
           e.printStackTrace();

       }
	}
}
