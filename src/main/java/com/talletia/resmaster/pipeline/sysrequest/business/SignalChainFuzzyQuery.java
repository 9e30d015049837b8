/*
 * Handles a fuzzy query for signal-chain records. It reads the first Action element of the request
 * XML into a ParamsModel, passes that model to SignalChainFuzzyQueryDao.QuerySignalChain, and
 * writes the results back as an Output element. Parsing and query failures do not stop the method;
 * their messages collect in one string that decides the ErrorFlag. The Output holds an ErrorFlag,
 * then a Data element. Data carries paging attributes read from the model after the query,
 * nineteen FieldDescription entries, and one row per result whose Field children follow the same
 * nineteen-column order. A main method runs the handler on a sample request.
 */
package com.talletia.resmaster.pipeline.sysrequest.business;

import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysrequest.dao.SignalChainFuzzyQueryDao;
import com.talletia.resmaster.pipeline.sysrequest.model.ParamsModel;
import com.talletia.resmaster.pipeline.sysrequest.model.SignalChainFuzzyQueryModel;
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
 * The base class supplies the input content, the DOM and output registration used below, and the
 * outdoors_error message constants are used unqualified through the inherited types.
 */
public class SignalChainFuzzyQuery extends BuizLogicHandler implements PipeLineConstants
{

	/**
	 * Runs three stages in turn: parse the request, query, then build the output. An exception in
	 * either of the first two only adds a line to errorMsg. A failed parse still queries with
	 * whatever the model received before the failure. A failed query leaves pipeResults as its
	 * empty initial list, so the Output then has descriptions but no rows.
	 */
	public void processBuiz() throws XMLDocException, AppException
	{

		//错误标志和错误信息：；
		String errorMsg = new String();
		//model
		ParamsModel paramModel = new ParamsModel();
		//查询得到的数据
		List pipeResults = Collections.synchronizedList(new LinkedList());

		//获取输入的xml中的信息
		try{
			//获取到Action节点
			Element dataInput = (Element) this.getInputContent();
			// getElementsByTagName searches all descendants, not just direct children. If no
			// Action exists, item(0) returns null and the next call throws, which the catch below
			// turns into an error message.
			NodeList actionNodeList = dataInput.getElementsByTagName("Action");
			//现在只有一个Action节点
			Element action = (Element) actionNodeList.item(0);
			//获取action的子节点Params
			NodeList actionChildren = action.getElementsByTagName("Params");
			//将Params存储到一个ParamNode对象中
			Element ParamsNode = (Element) actionChildren.item(0);
			//获取ParamsNode的子节点Param的数组节点
			NodeList paramNodeChildrenList = ParamsNode
					.getElementsByTagName("Param");

			//获取Action的属性"restypeid"
			String restypeidval = action.getAttribute("Restypeid");
			//获取action属性"startindex"
			String startIndexval = action.getAttribute("StartIndex");
			//获取action属性"stepsize"
			String stepSizeval = action.getAttribute("StepSize");
			//将获取到的属性值保存到model中；
			paramModel.setInfo(Integer.parseInt(restypeidval),
					Integer.parseInt(startIndexval),
					Integer.parseInt(stepSizeval));

			//列表长度
			int len = paramNodeChildrenList.getLength();
			String thresholds = new String();

			//遍历Param子节点的列表，只取Value非空的参数
			for (int i = 0; i < len; i++)
			{
				// Value is read first so a Param with an empty or absent Value is skipped whole.
				// For the sample in main only NODE_NAME has a Value, so exactly one call is made:
				// addParam(126721, "NODE_NAME", "%ZmsTest1%", 4, "like").
				String value= ((Element) paramNodeChildrenList.item(i))
				.getAttribute("Value");
				if(value != null && !value.equals(""))
				{
					//获取每个参数的属性值
					//获取"PropertyId"
					String propertyidparam = ((Element) paramNodeChildrenList
							.item(i)).getAttribute("PropertyId");
					// An empty PropertyId leaves the id at 0 instead of failing. A non-numeric one
					// throws NumberFormatException, and because the catch sits outside the loop,
					// no later Param is added.
					int propertyId = 0;
					if (propertyidparam != null && !propertyidparam.equals(""))
					{
						propertyId = Integer.parseInt(propertyidparam);
					}
					//获取"Name"
					String name = ((Element) paramNodeChildrenList.item(i))
					.getAttribute("Name");
					//获取"Type"
					int type = 0;
					// Type follows the same rule: empty gives 0, and text that is not an integer
					// throws and ends parsing of any later Params.
					String typeparam = ((Element) paramNodeChildrenList.item(i))
							.getAttribute("Type");
					if (typeparam != null && !typeparam.equals(""))
					{
						type = Integer.parseInt(typeparam);
					}
					//获取"Condition"
					//				获得“>=”，“<=”，“<”，“>”
					String condition = "";
					// Condition is passed through as given, so an absent attribute reaches the
					// model as the empty string DOM returns for it.
					condition = ((Element) paramNodeChildrenList.item(i))
							.getAttribute("Condition");

					//将以上的属性值添加到model中；
					paramModel.addParam(propertyId, name, value, type,
							condition);
				}
			}
		}catch(Exception ex)
		{
			// Messages accumulate one per line. A parse failure is prefixed with outdoors_error260
			// and a query failure below is added bare, so both can appear together in the
			// Description.
			errorMsg = errorMsg + outdoors_error260 + ex.getMessage() + "\n";
		}
		//查询数据库
		try
		{
			// The returned list replaces the empty initial one only if the call completes.
			pipeResults = new SignalChainFuzzyQueryDao().QuerySignalChain(paramModel);
		}
		catch(Exception ex)
		{
			errorMsg = errorMsg + ex.getMessage() + "\n";
		}

		//创建Output节点
		Element outputNode = getDOM().createElement("Output");

		//创建ErrorFlag节点
		Element ErrorFlag = getDOM().createElement("ErrorFlag");
		// ErrorFlag is appended before Data, so it is the first child of Output.
		outputNode.appendChild(ErrorFlag);

		//设置ErrorFlag的属性值

		//判断异常标志
		if(errorMsg.equals(""))
		{
			// Value 1 with outdoors_error20 marks success. Any collected message yields Value 0
			// with the messages themselves as Description.
			ErrorFlag.setAttribute("Value", "1");
			ErrorFlag.setAttribute("Description", outdoors_error20);
		}
		else
		{
			ErrorFlag.setAttribute("Value", "0");
			ErrorFlag.setAttribute("Description", errorMsg);
		}

		//创建Data节点
		Element Data = getDOM().createElement("Data");
		outputNode.appendChild(Data);

		//设置Data的属性值
		
		if(paramModel.getHasMore())
		{
			// HasMore, StartIndex and TotalSize are read from paramModel after the query call, so
			// they show the model's state at this point, even when parsing failed earlier.
			Data.setAttribute("HasMore","1");
		}
		else
		{
			Data.setAttribute("HasMore","0");
		}
		Data.setAttribute("StartIndex", String.valueOf(paramModel.getStartIndex()));
		Data.setAttribute("TotalSize", String.valueOf(paramModel.getTotalSize()));


		//创建FieldDescriptions节点，
		Element FieldDescriptions = getDOM().createElement("FieldDescriptions");
		Data.appendChild(FieldDescriptions);

		//创建FieldDescription节点
		Element FieldDescription = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription);
		// Each FieldDescription is created, attached, then filled by SetElementAttribute. These
		// nineteen entries fix the column order, and the Fields in every row below must be added
		// in the same order because a Field carries only a Value.
		SetElementAttribute(FieldDescription, "4759", "TS_ID", outdoors_error356, "4",
		"0", "24");

		FieldDescription = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription);
		SetElementAttribute(FieldDescription, "4761", "TS_NAME", outdoors_error357, "4",
	    "1", "80");

		FieldDescription = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription);
		SetElementAttribute(FieldDescription, "4760", "TS_CODE", outdoors_error358, "4",
	    "1", "40");

		FieldDescription = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription);
		SetElementAttribute(FieldDescription, "6046", "OPERA_ROUTE", outdoors_error359, "4",
		"1", "80");

		FieldDescription = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription);
		SetElementAttribute(FieldDescription, "6045", "DIS_NO", outdoors_error360, "4",
		"1", "40");

		FieldDescription = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription);
		SetElementAttribute(FieldDescription, "6046", "NOTES", outdoors_error146, "4",
		"1", "80");

		FieldDescription = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription);
		SetElementAttribute(FieldDescription, "6045", "MODIFY_OP", outdoors_error361, "4",
		"1", "40");

		FieldDescription = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription);
		SetElementAttribute(FieldDescription, "7065", "MODIRY_DATE", outdoors_error362, "4",
		"1", "80");

		FieldDescription = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription);
		SetElementAttribute(FieldDescription, "4782", "TS_TYPE", outdoors_error363, "4",
		"1", "40");

		FieldDescription = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription);
		SetElementAttribute(FieldDescription, "4785", "CIRCUIT_NAME", outdoors_error306, "4",
		"1", "80");

		FieldDescription = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription);
		SetElementAttribute(FieldDescription, "4788", "CIRCUIT_NO", outdoors_error307, "4",
		"1", "40");

		FieldDescription = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription);
		SetElementAttribute(FieldDescription, "4792", "A_NODE_NAME", outdoors_error364, "4",
		"1", "40");

		FieldDescription = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription);
		SetElementAttribute(FieldDescription, "4796", "Z_NODE_NAME", outdoors_error365, "4",
		"1", "40");

		FieldDescription = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription);
		SetElementAttribute(FieldDescription, "4797", "A_NODE_NO", outdoors_error312, "4",
		"1", "4");

		FieldDescription = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription);
		SetElementAttribute(FieldDescription, "4761", "Z_NODE_NO", outdoors_error321, "4",
		"1", "4");

		FieldDescription = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription);
		SetElementAttribute(FieldDescription, "4760", "A_STATION_NAME", outdoors_error366, "4",
		"1", "40");

		FieldDescription = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription);
		SetElementAttribute(FieldDescription, "6046", "A_STATION_NO", outdoors_error367, "4",
		"1", "80");

		FieldDescription = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription);
		SetElementAttribute(FieldDescription, "6045", "Z_STATION_NAME", outdoors_error368, "5",
		"1", "19");

		FieldDescription = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription);
		SetElementAttribute(FieldDescription, "6046", "Z_STATION_NO", outdoors_error369, "4",
		"1", "40");


		//创建了行节点，将所有的数据集放入到行节点中；
		for(int i = 0; i< pipeResults.size(); i++)
		{
			// Each result is cast to SignalChainFuzzyQueryModel. Any other element type would
			// throw ClassCastException here, outside any catch, and leave processBuiz.
			SignalChainFuzzyQueryModel signalChainResult =((SignalChainFuzzyQueryModel)pipeResults.get(i));
			Element row = getDOM().createElement("row");
			// The row is attached to Data first and filled afterwards; the appended node stays in
			// the tree, so Fields added to it later still land in the output.
			Data.appendChild(row);

			Element tS_ID = getDOM().createElement("Field");
			row.appendChild(tS_ID);
			// Field values are copied straight from the model's public fields with no empty check,
			// following the FieldDescription order above.
			tS_ID.setAttribute("Value", signalChainResult.TS_ID);

			Element tS_NAME = getDOM().createElement("Field");
			row.appendChild(tS_NAME);
			tS_NAME.setAttribute("Value", signalChainResult.TS_NAME);

			Element tS_CODE = getDOM().createElement("Field");
			row.appendChild(tS_CODE);
			tS_CODE.setAttribute("Value", signalChainResult.TS_CODE);

			Element oPERA_ROUTE = getDOM().createElement("Field");
			row.appendChild(oPERA_ROUTE);
			oPERA_ROUTE.setAttribute("Value", signalChainResult.OPERA_ROUTE);

			Element dIS_NO = getDOM().createElement("Field");
			row.appendChild(dIS_NO);
			dIS_NO.setAttribute("Value", signalChainResult.DIS_NO);

			Element nOTES = getDOM().createElement("Field");
			row.appendChild(nOTES);
			nOTES.setAttribute("Value", signalChainResult.NOTES);

			Element mODIFY_OP = getDOM().createElement("Field");
			row.appendChild(mODIFY_OP);
			mODIFY_OP.setAttribute("Value", signalChainResult.MODIFY_OP);

			Element mODIRY_DATE = getDOM().createElement("Field");
			row.appendChild(mODIRY_DATE);
			mODIRY_DATE.setAttribute("Value", signalChainResult.MODIRY_DATE);

			Element tS_TYPE = getDOM().createElement("Field");
			row.appendChild(tS_TYPE);
			tS_TYPE.setAttribute("Value", signalChainResult.TS_TYPE);

			Element cIRCUIT_NAME = getDOM().createElement("Field");
			row.appendChild(cIRCUIT_NAME);
			cIRCUIT_NAME.setAttribute("Value", signalChainResult.CIRCUIT_NAME);

			Element cIRCUIT_NO = getDOM().createElement("Field");
			row.appendChild(cIRCUIT_NO);
			cIRCUIT_NO.setAttribute("Value", signalChainResult.CIRCUIT_NO);

			Element aNODE_NAME = getDOM().createElement("Field");
			row.appendChild(aNODE_NAME);
			aNODE_NAME.setAttribute("Value", signalChainResult.A_NODE_NAME);

			Element zNODE_NAME = getDOM().createElement("Field");
			row.appendChild(zNODE_NAME);
			zNODE_NAME.setAttribute("Value", signalChainResult.Z_NODE_NAME);

			Element aNODE_NO = getDOM().createElement("Field");
			row.appendChild(aNODE_NO);
			aNODE_NO.setAttribute("Value", signalChainResult.A_NODE_NO);

			Element zNODE_NO = getDOM().createElement("Field");
			row.appendChild(zNODE_NO);
			zNODE_NO.setAttribute("Value", signalChainResult.Z_NODE_NO);

			Element aSTATION_NAME = getDOM().createElement("Field");
			row.appendChild(aSTATION_NAME);
			aSTATION_NAME.setAttribute("Value", signalChainResult.A_STATION_NAME);

			Element aSTATION_NO = getDOM().createElement("Field");
			row.appendChild(aSTATION_NO);
			aSTATION_NO.setAttribute("Value", signalChainResult.A_STATION_NO);

			Element zSTATION_NAME = getDOM().createElement("Field");
			row.appendChild(zSTATION_NAME);
			zSTATION_NAME.setAttribute("Value", signalChainResult.Z_STATION_NAME);

			Element zSTATION_NO = getDOM().createElement("Field");
			row.appendChild(zSTATION_NO);
			zSTATION_NO.setAttribute("Value", signalChainResult.Z_STATION_NO);
		}

		//注册OUTPUT;
		setOutputContent(outputNode);
	}

	/**
	 * Writes the six attributes every FieldDescription in this class carries. Type, Display and
	 * FieldSize arrive as text and are written unchanged.
	 */
	private void SetElementAttribute(Element element, String id,
			String name, String description, String type, String display,
			String fieldsize)
	{
		element.setAttribute("Id", id);
		element.setAttribute("Name", name);
		element.setAttribute("Description", description);
		element.setAttribute("Type", type);
		element.setAttribute("Display", display);
		element.setAttribute("FieldSize", fieldsize);
	}

	public static void main(String[] args)
	{
		// In this sample, Restypeid 9869, StartIndex 0 and StepSize 0 go to setInfo(9869, 0, 0),
		// and only one of the eight Params has a Value.
		String inputXml = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
			+ "<Objectaction>"
			+ "<Action Name=\"query\" Restypeid=\"9869\" StartIndex=\"0\" StepSize=\"0\">"
			+ "<Params>"
			+ "<Param PropertyId=\"126717\" Name=\"TS_NO\" Value=\"\" Type=\"4\" Condition=\"like\"/>"
			+ "<Param PropertyId=\"126718\" Name=\"TS_TYPE_ID\" Value=\"\" Type=\"1\" Condition=\"=\"/>"
			+ "<Param PropertyId=\"126719\" Name=\"CIRCUIT_NAME\" Value=\"\" Type=\"4\" Condition=\"like\"/>"
			+ "<Param PropertyId=\"126720\" Name=\"CIRCUIT_NO\" Value=\"\" Type=\"4\" Condition=\"like\"/>"
			+ "<Param PropertyId=\"126721\" Name=\"NODE_NAME\" Value=\"%ZmsTest1%\" Type=\"4\" Condition=\"like\"/>"
			+ "<Param PropertyId=\"126722\" Name=\"NODE_NO\" Value=\"\" Type=\"4\" Condition=\"like\"/>"
			+ "<Param PropertyId=\"126723\" Name=\"ALIAS\" Value=\"\" Type=\"4\" Condition=\"like\"/>"
			+ "<Param PropertyId=\"126724\" Name=\"SW_VER\" Value=\"\" Type=\"4\" Condition=\"like\"/>"
			+ "</Params>" + "</Action>" + "</Objectaction>";
		Debug.println(inputXml);
		SignalChainFuzzyQuery handler = new SignalChainFuzzyQuery();
		try
		{
			DOMDataBusImpl dataBusImpl = new DOMDataBusImpl(inputXml);
			// The bus is given to the handler through init before processBuiz, and afterwards the
			// same bus's outputToXML result is printed.
			handler.init(dataBusImpl, null, null);
			handler.processBuiz();
			Debug.println(dataBusImpl.outputToXML());

		}
		catch (Exception e)
		{

			// Any exception, including XMLDocException and AppException, is only printed.
			e.printStackTrace();
		}
	}
}
