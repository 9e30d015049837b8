/*
 * Runs a paged, parameterised equipment query and writes the result as a tabular Output element.
 * processBuiz reads the first Action element's Restypeid, StartIndex and StepSize and each Param's
 * PropertyId, Name, Value, Type and Condition into a ParamsModel. It hands that model to
 * EQPQueryDAO.getEQPInfo and turns the returned EQPQueryModel list into rows. Parse and query
 * errors are collected as text rather than thrown, so an Output is always produced, with an
 * ErrorFlag saying whether anything failed. The paging attributes are read back from the same
 * ParamsModel after the query.
 */
package com.talletia.resmaster.logic.dat.service;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.dat.dao.EQPQueryDAO;
import com.talletia.resmaster.logic.dat.model.EQPQueryModel;
import com.talletia.resmaster.pipeline.sysrequest.model.ParamsModel;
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

public class EQPQuery extends BuizLogicHandler {
	/***
	 * 通用的处理方法,从事务内容中取得请求,并从对象模型中拼装输出，放入事务内容中
	 * @throws AppException 
	 */
	public void processBuiz() throws XMLDocException, AppException {

		// Collects one message per failed stage; it stays empty only when both stages succeed, and
		// that is what marks the result as correct.
		String errorMessage = new String();

		//1.取得请求
		ParamsModel params = new ParamsModel();
		// Stays an empty list if the query throws, so the output then has column descriptions but
		// no rows.
		List eqpqilist = Collections.synchronizedList(new LinkedList());
		Element element_ActionServer = null;
		try {
			Element inputDatabusElement = (Element) this.getInputContent();
			NodeList nodes =
				inputDatabusElement.getElementsByTagName(
					"Action");

			// Only the first Action element and its first Params element are read; any further
			// ones are ignored.
			element_ActionServer = (Element) nodes.item(0);
			NodeList nodes_Param = element_ActionServer
					.getElementsByTagName(
					"Params");
			nodes_Param = ((Element) nodes_Param
					.item(0))
					.getElementsByTagName(
					"Param");

			String RestypeID = element_ActionServer
					.getAttribute("Restypeid");

			String StartIndex = element_ActionServer
					.getAttribute("StartIndex");

			String StepSize = element_ActionServer
					.getAttribute("StepSize");

			// DOM returns "" for a missing attribute, so an absent StartIndex makes parseInt
			// throw. The catch records the message, setInfo and every addParam are skipped, and
			// the query still runs with an unfilled ParamsModel.
			params.setInfo(Integer.parseInt(RestypeID),Integer.parseInt(StartIndex),Integer.parseInt(StepSize));
			int num = nodes_Param.getLength();
			String shjnum = new String();
			for (int i = 0; i < num; i++) {

				String temp_propertyID = ((Element) nodes_Param.item(i))
						.getAttribute("PropertyId");
				int id = 0;
				// A missing or empty PropertyId or Type becomes 0 instead of failing. A
				// non-numeric one throws and abandons the remaining Params.
				if (temp_propertyID != null && !temp_propertyID.equals("")) {
					id = Integer.parseInt(temp_propertyID);
				}
				

				String name = ((Element) nodes_Param.item(i))
						.getAttribute("Name");
				String value = ((Element) nodes_Param.item(i))
						.getAttribute("Value");
				int type = 0;
				String temp_propertyType = ((Element) nodes_Param.item(i))
										.getAttribute("Type");
				if (temp_propertyType != null && !temp_propertyType.equals("")) {
					type = Integer.parseInt(temp_propertyType);
				}
				String condition = ((Element) nodes_Param.item(i))
						.getAttribute("Condition");

				// Params are added in document order.
				params.addParam(id, name, value, type, condition);
			}

		} catch (Exception e) {
			// Parse failures carry the transInfo_0067 prefix, while query failures below add only
			// the exception message.
			errorMessage =
				errorMessage
					+ TransConstants.transInfo_0067
					+ e.getMessage()
					+ "\n";
		}

		//2.由请求取得数据对象模型实例
		try {

			EQPQueryDAO eqpqdao = new EQPQueryDAO();

			// Replaces the initial empty list with whatever the DAO returns.
			eqpqilist = eqpqdao.getEQPInfo(params);
		} catch (Exception E) {
			errorMessage = errorMessage + E.getMessage() + "\n";
		}

		//3.建立输出
		Element returnResultElement = getDOM().createElement("Output");

		Element errorFlag = getDOM().createElement("ErrorFlag");
		returnResultElement.appendChild(errorFlag);

		// ErrorFlag Value is 1 when there are no errors, otherwise -1 with the joined messages as
		// its Description. Rows are emitted in both cases.
		if (errorMessage.equals("")) {
			errorFlag.setAttribute("Value", "1");
			errorFlag.setAttribute("Description", "正确");
		} else {
			errorFlag.setAttribute("Value", "-1");
			errorFlag.setAttribute("Description", errorMessage);

		}

		Element data = getDOM().createElement("Data");
		returnResultElement.appendChild(data);

		// HasMore, StartIndex and TotalSize are read only after getEQPInfo has run, so they hold
		// whatever params contains at that point.
		if(params.getHasMore())
		{
			data.setAttribute("HasMore", "1");
		}
		else
		{
			data.setAttribute("HasMore", "0");
		}

		data.setAttribute("StartIndex", String.valueOf(params.getStartIndex()));
		
		data.setAttribute("TotalSize", String.valueOf(params.getTotalSize()));

		// The ten FieldDescription entries define the columns by position only. Each row below
		// emits exactly ten Field elements in the same order, so adding or moving a column means
		// changing both blocks together.
		Element FieldDescriptions = getDOM().createElement("FieldDescriptions");
		data.appendChild(FieldDescriptions);
		
		Element FieldDescription = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription);
		FieldDescription.setAttribute("Id", "");
		FieldDescription.setAttribute("Name", "");
		FieldDescription.setAttribute("Description", "设备类型");
		FieldDescription.setAttribute("Type", "4");
		FieldDescription.setAttribute("Display", "1");
		FieldDescription.setAttribute("FieldSize", "80");
		
		Element FieldDescription1 = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription1);
		FieldDescription1.setAttribute("Id", "");
		FieldDescription1.setAttribute("Name", "");
		FieldDescription1.setAttribute("Description", "设备型号");
		FieldDescription1.setAttribute("Type", "4");
		FieldDescription1.setAttribute("Display", "1");
		FieldDescription1.setAttribute("FieldSize", "80");
		
		Element FieldDescription2 = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription2);
		FieldDescription2.setAttribute("Id", "");
		FieldDescription2.setAttribute("Name", "");
		FieldDescription2.setAttribute("Description", "设备名称");
		FieldDescription2.setAttribute("Type", "4");
		FieldDescription2.setAttribute("Display", "1");
		FieldDescription2.setAttribute("FieldSize", "80");
		
		Element FieldDescription3 = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription3);
		FieldDescription3.setAttribute("Id", "");
		FieldDescription3.setAttribute("Name", "");
		FieldDescription3.setAttribute("Description", "板卡名称");
		FieldDescription3.setAttribute("Type", "4");
		FieldDescription3.setAttribute("Display", "1");
		FieldDescription3.setAttribute("FieldSize", "80");
		
		Element FieldDescription4 = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription4);
		FieldDescription4.setAttribute("Id", "");
		FieldDescription4.setAttribute("Name", "");
		FieldDescription4.setAttribute("Description", "端口名称");
		FieldDescription4.setAttribute("Type", "4");
		FieldDescription4.setAttribute("Display", "1");
		FieldDescription4.setAttribute("FieldSize", "80");
		
		Element FieldDescription5 = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription5);
		FieldDescription5.setAttribute("Id", "");
		FieldDescription5.setAttribute("Name", "");
		FieldDescription5.setAttribute("Description", "对端端口名称");
		FieldDescription5.setAttribute("Type", "4");
		FieldDescription5.setAttribute("Display", "1");
		FieldDescription5.setAttribute("FieldSize", "80");
		
		Element FieldDescription6 = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription6);
		FieldDescription6.setAttribute("Id", "");
		FieldDescription6.setAttribute("Name", "");
		FieldDescription6.setAttribute("Description", "对端板卡名称");
		FieldDescription6.setAttribute("Type", "4");
		FieldDescription6.setAttribute("Display", "1");
		FieldDescription6.setAttribute("FieldSize", "80");
		
		Element FieldDescription7 = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription7);
		FieldDescription7.setAttribute("Id", "");
		FieldDescription7.setAttribute("Name", "");
		FieldDescription7.setAttribute("Description", "对端设备类型");
		FieldDescription7.setAttribute("Type", "4");
		FieldDescription7.setAttribute("Display", "1");
		FieldDescription7.setAttribute("FieldSize", "80");
		
		Element FieldDescription8 = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription8);
		FieldDescription8.setAttribute("Id", "");
		FieldDescription8.setAttribute("Name", "");
		FieldDescription8.setAttribute("Description", "对端设备型号");
		FieldDescription8.setAttribute("Type", "4");
		FieldDescription8.setAttribute("Display", "1");
		FieldDescription8.setAttribute("FieldSize", "80");
		
		Element FieldDescription9 = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription9);
		FieldDescription9.setAttribute("Id", "");
		FieldDescription9.setAttribute("Name", "");
		FieldDescription9.setAttribute("Description", "对端设备名称");
		FieldDescription9.setAttribute("Type", "4");
		FieldDescription9.setAttribute("Display", "1");
		FieldDescription9.setAttribute("FieldSize", "80");		

		// Row fields follow the description order: EQP_ID, EQP_NO, EQP_NAME, CARD_NAME, PORT_NAME,
		// then Z_PORT_NAME, Z_CARD_NAME, Z_EQP_ID, Z_EQP_NO and Z_EQP_NAME.
		for (int i = 0; i < eqpqilist.size(); i++) {
			EQPQueryModel eqpqim = (EQPQueryModel) eqpqilist.get(i);
			
			Element row = getDOM().createElement("row");
			data.appendChild(row);

			
			Element field = getDOM().createElement("Field");
			row.appendChild(field);
			// Null and empty values both become an empty Value, so every row keeps all ten fields
			// and stays aligned with the descriptions.
			if (eqpqim.EQP_ID != null && !eqpqim.EQP_ID.equals("")) {
				field.setAttribute("Value", eqpqim.EQP_ID);
			} else {
				field.setAttribute("Value", "");
			}
			
			field = getDOM().createElement("Field");
			row.appendChild(field);
			if (eqpqim.EQP_NO != null && !eqpqim.EQP_NO.equals("")) {
				field.setAttribute("Value", eqpqim.EQP_NO);
			} else {
				field.setAttribute("Value", "");
			}

			field = getDOM().createElement("Field");
			row.appendChild(field);
			if (eqpqim.EQP_NAME != null && !eqpqim.EQP_NAME.equals("")) {
				field.setAttribute("Value", eqpqim.EQP_NAME);
			} else {
				field.setAttribute("Value", "");
			}
			
			field = getDOM().createElement("Field");
			row.appendChild(field);
			if (eqpqim.CARD_NAME != null && !eqpqim.CARD_NAME.equals("")) {
				field.setAttribute("Value", eqpqim.CARD_NAME);
			} else {
				field.setAttribute("Value", "");
			}
			
			field = getDOM().createElement("Field");
			row.appendChild(field);
			if (eqpqim.PORT_NAME != null && !eqpqim.PORT_NAME.equals("")) {
				field.setAttribute("Value", eqpqim.PORT_NAME);
			} else {
				field.setAttribute("Value", "");
			}

			field = getDOM().createElement("Field");
			row.appendChild(field);
			if (eqpqim.Z_PORT_NAME != null && !eqpqim.Z_PORT_NAME.equals("")) {
				field.setAttribute("Value", eqpqim.Z_PORT_NAME);
			} else {
				field.setAttribute("Value", "");
			}
			
			field = getDOM().createElement("Field");
			row.appendChild(field);
			if (eqpqim.Z_CARD_NAME != null && !eqpqim.Z_CARD_NAME.equals("")) {
				field.setAttribute("Value", eqpqim.Z_CARD_NAME);
			} else {
				field.setAttribute("Value", "");
			}

			field = getDOM().createElement("Field");
			row.appendChild(field);
			if (eqpqim.Z_EQP_ID != null && !eqpqim.Z_EQP_ID.equals("")) {
				field.setAttribute("Value", eqpqim.Z_EQP_ID);
			} else {
				field.setAttribute("Value", "");
			}
			
			field = getDOM().createElement("Field");
			row.appendChild(field);
			if (eqpqim.Z_EQP_NO != null && !eqpqim.Z_EQP_NO.equals("")) {
				field.setAttribute("Value", eqpqim.Z_EQP_NO);
			} else {
				field.setAttribute("Value", "");
			}

			field = getDOM().createElement("Field");
			row.appendChild(field);
			if (eqpqim.Z_EQP_NAME != null && !eqpqim.Z_EQP_NAME.equals("")) {
				field.setAttribute("Value", eqpqim.Z_EQP_NAME);
			} else {
				field.setAttribute("Value", "");
			}

		}

		//4.把数据输出
		setOutputContent(returnResultElement);

	}

	/**
	 * Standalone run that builds a data bus from a sample query with StartIndex 0, StepSize 10000
	 * and four Params, one of them using a like condition. It then prints the bus output both
	 * through Debug and to standard output.
	 */
	public static void main(String[] args) {

		String xmlString =
"<?xml version=\"1.0\" encoding=\"GB2312\"?><Objectaction><Action Name=\"query\" Restypeid=\"9871\" StartIndex=\"0\" StepSize=\"10000\"><Params><Param PropertyId=\"127640\" Name=\"EQP_TYPE_ID\" Value=\"\" Type=\"4\" Condition=\"=\"/><Param PropertyId=\"127641\" Name=\"EQP_MODEL_ID\" Value=\"\" Type=\"4\" Condition=\"=\" /><Param PropertyId=\"127642\" Name=\"EQP_NO\" Value=\"\" Type=\"4\" Condition=\"=\"/><Param PropertyId=\"127643\" Name=\"EQP_NAME\" Value=\"%7513%\" Type=\"4\" Condition=\"like\"/></Params></Action></Objectaction>";
		
		Debug.println(xmlString);
		System.out.print(xmlString);

		EQPQuery dph = new EQPQuery();

		try {
			DOMDataBusImpl ddi = new DOMDataBusImpl(xmlString);

			// init binds the bus before processBuiz runs, and outputToXML afterwards shows the
			// Output that processBuiz produced.
			dph.init(ddi, null, null);
			dph.processBuiz();

			Debug.println(ddi.outputToXML());
			System.out.print(ddi.outputToXML());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
