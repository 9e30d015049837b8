/*
 * Looks up cable records held in sub-ducts. It reads the first Action of the request into a
 * ParamsModel, calls SubHoleThreadInfoDAO.findThreadInfo with it, and builds an Output element
 * from the returned SubHoleThreadInfoDataModel list. No Param is skipped; each is added to the
 * model even when its Value is empty. Errors from parsing or the query are gathered into one
 * string and reported through ErrorFlag instead of being thrown. The Output holds the ErrorFlag,
 * then Data with paging attributes, eight FieldDescription entries with empty Id and Name, and one
 * row of eight Fields per result in the same order.
 */
package com.talletia.resmaster.pipeline.sysrequest.business;

import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysrequest.dao.SubHoleThreadInfoDAO;
import com.talletia.resmaster.pipeline.sysrequest.model.ParamsModel;
import com.talletia.resmaster.pipeline.sysrequest.model.SubHoleThreadInfoDataModel;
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
 * 查询子管中的缆线信息
 */
public class SubHoleThreadInfo extends BuizLogicHandler implements PipeLineConstants 
{
	/**
	 * Parsing, querying and output building run in turn. A failure in the first two only appends
	 * to errorMsg. If the DAO call throws, pipeResults keeps its empty initial list, so the Output
	 * has descriptions but no rows.
	 */
	@Override
	public void processBuiz() throws XMLDocException, AppException 
	{
		//错误标志和错误信息：
		String errorMsg = new String();
		//model
		ParamsModel paramModel = new ParamsModel();
		//查询得到的数据
		List pipeResults = Collections.synchronizedList(new LinkedList());

		//获取输入的xml中的信息
		try{
			//获取到Action节点
			Element dataInput = (Element) this.getInputContent();
			// Only the first Action and first Params element are used. A missing one makes item(0)
			// return null, the following call throws, and the catch below reports it.
			NodeList actionNodeList = dataInput.getElementsByTagName("Action");
			//现在只有一个Action节点
			Element action = (Element) actionNodeList.item(0);
			//获取action的子节点Params
			NodeList actionChildren = action.getElementsByTagName("Params");
			//将Params存储到一个ParamNode对象中
			Element ParamsNode = (Element) actionChildren.item(0);
			//获取ParamsNode的子节点Param的数组节点
			NodeList paramNodeChildrenList = ParamsNode.getElementsByTagName("Param");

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

			//遍历Param子节点的列表
			for (int i = 0; i < len; i++)
			{
				//获取每个参数的属性值
				//获取"PropertyId"
				String propertyidparam = ((Element) paramNodeChildrenList.item(i))
						.getAttribute("PropertyId");
				// An empty PropertyId or Type becomes 0. A non-integer value throws inside the
				// loop, so Params after it are never added while those before it stay in the
				// model.
				int propertyId = 0;
				if (propertyidparam != null && !propertyidparam.equals(""))
				{
					propertyId =Integer.parseInt(propertyidparam);
				}
				//获取"Name"
				String name = ((Element) paramNodeChildrenList.item(i))
						.getAttribute("Name");
				//获取"Value"
				String value = ((Element) paramNodeChildrenList.item(i))
						.getAttribute("Value");
				//获取"Type"
				int type = 0;
				String typeparam = ((Element) paramNodeChildrenList.item(i))
						.getAttribute("Type");
				if (typeparam != null && !typeparam.equals(""))
					type = Integer.parseInt(typeparam);
				//获取"Condition"
				//				获得“>=”，“<=”，“<”，“>”
				String condition = "";
				// Condition and Value go to the model exactly as read; an absent attribute arrives
				// as the empty string DOM returns.
				condition=((Element) paramNodeChildrenList
						.item(i)).getAttribute("Condition");
				
				//将以上的属性值添加到model中；
				paramModel.addParam(propertyId, name, value,type, condition);
			}
		}catch(Exception ex)
		{
			// The parse message is prefixed with outdoors_error260 and ends with a newline, so a
			// later query failure lands on its own line.
			errorMsg = errorMsg + outdoors_error260 + ex.getMessage() + "\n";
		}
		//查询数据库
		try
		{
			// The DAO receives the model even after a partial parse.
			pipeResults = new SubHoleThreadInfoDAO().findThreadInfo(paramModel);
		}
		catch(Exception ex)
		{
			errorMsg = errorMsg + ex.getMessage() + "\n";
		}
		
		//创建Output节点
		Element outputNode = getDOM().createElement("Output");

		//创建ErrorFlag节点
		Element ErrorFlag = getDOM().createElement("ErrorFlag");
		outputNode.appendChild(ErrorFlag);

		//设置ErrorFlag的属性值

		//判断异常标志
		if(errorMsg.equals(""))
		{
			ErrorFlag.setAttribute("Value", "1");
			ErrorFlag.setAttribute("Description", outdoors_error20);
		}
		else
		{
			// Failure gives Value -1 with the collected messages; success above gives Value 1 with
			// outdoors_error20.
			ErrorFlag.setAttribute("Value", "-1");
			ErrorFlag.setAttribute("Description", errorMsg);
		}

		//创建Data节点
		Element Data = getDOM().createElement("Data");
		outputNode.appendChild(Data);

		//设置Data的属性值
		
		if(paramModel.getHasMore())
		{
			Data.setAttribute("HasMore","1");
		}
		else
		{
			Data.setAttribute("HasMore","0");
		}
		// StartIndex and TotalSize, like HasMore, are read from the model after the DAO call, not
		// from the request attributes directly.
		Data.setAttribute("StartIndex", String.valueOf(paramModel.getStartIndex()));
		Data.setAttribute("TotalSize", String.valueOf(paramModel.getTotalSize()));

		//创建FieldDescriptions节点，
		Element FieldDescriptions = getDOM().createElement("FieldDescriptions");
		Data.appendChild(FieldDescriptions);
		
		Element FieldDescription = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription);
		// Id and Name are left empty on all eight descriptions, so a row's Field can be tied to
		// its column only by position and Description.
		FieldDescription.setAttribute("Id", "");
		FieldDescription.setAttribute("Name", "");
		FieldDescription.setAttribute("Description", "管道段编号");
		FieldDescription.setAttribute("Type", "4");
		FieldDescription.setAttribute("Display", "1");
		FieldDescription.setAttribute("FieldSize", "40");
		
		FieldDescription = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription);
		FieldDescription.setAttribute("Id", "");
		FieldDescription.setAttribute("Name", "");
		FieldDescription.setAttribute("Description", "管孔序号");
		// The two sequence columns use Type 1 with FieldSize 4; the other six use Type 4 with
		// FieldSize 40 or 80.
		FieldDescription.setAttribute("Type", "1");
		FieldDescription.setAttribute("Display", "1");
		FieldDescription.setAttribute("FieldSize", "4");
		
		FieldDescription = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription);
		FieldDescription.setAttribute("Id", "");
		FieldDescription.setAttribute("Name", "");
		FieldDescription.setAttribute("Description", "子管编号");
		FieldDescription.setAttribute("Type", "4");
		FieldDescription.setAttribute("Display", "1");
		FieldDescription.setAttribute("FieldSize", "80");
		
		FieldDescription = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription);
		FieldDescription.setAttribute("Id", "");
		FieldDescription.setAttribute("Name", "");
		FieldDescription.setAttribute("Description", "子管序号");
		FieldDescription.setAttribute("Type", "1");
		FieldDescription.setAttribute("Display", "1");
		FieldDescription.setAttribute("FieldSize", "4");
		
		FieldDescription = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription);
		FieldDescription.setAttribute("Id", "");
		FieldDescription.setAttribute("Name", "");
		FieldDescription.setAttribute("Description", "缆线类型");
		FieldDescription.setAttribute("Type", "4");
		FieldDescription.setAttribute("Display", "1");
		FieldDescription.setAttribute("FieldSize", "80");
		
		FieldDescription = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription);
		FieldDescription.setAttribute("Id", "");
		FieldDescription.setAttribute("Name", "");
		FieldDescription.setAttribute("Description", "缆线编码");
		FieldDescription.setAttribute("Type", "4");
		FieldDescription.setAttribute("Display", "1");
		FieldDescription.setAttribute("FieldSize", "80");
		
		FieldDescription = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription);
		FieldDescription.setAttribute("Id", "");
		FieldDescription.setAttribute("Name", "");
		FieldDescription.setAttribute("Description", "操作方式");
		FieldDescription.setAttribute("Type", "4");
		FieldDescription.setAttribute("Display", "1");
		FieldDescription.setAttribute("FieldSize", "80");
		
		FieldDescription = getDOM().createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription);
		FieldDescription.setAttribute("Id", "");
		FieldDescription.setAttribute("Name", "");
		FieldDescription.setAttribute("Description", "操作时间");
		FieldDescription.setAttribute("Type", "4");
		FieldDescription.setAttribute("Display", "1");
		FieldDescription.setAttribute("FieldSize", "80");
		


		//创建了行节点，将所有的数据集放入到行节点中；
		for(int i = 0; i< pipeResults.size(); i++)
		{
			SubHoleThreadInfoDataModel model = ((SubHoleThreadInfoDataModel)pipeResults.get(i));
			// The row is built in full and appended to Data at the end of the loop body. Its eight
			// Fields must stay in the FieldDescription order above.
			Element row = getDOM().createElement("row");
			Element pipeSectNo = getDOM().createElement("Field");
			row.appendChild(pipeSectNo);
			// Null and empty strings both become Value "", so the Value attribute is present on
			// every Field.
			if(model.getPipeSectNo()!= null && !model.getPipeSectNo().equals(""))
			{
				pipeSectNo.setAttribute("Value",model.getPipeSectNo());
			}
			else
			{
				pipeSectNo.setAttribute("Value","");
			}

			Element pipeHoleSeq = getDOM().createElement("Field");
			row.appendChild(pipeHoleSeq);
			// The two sequence values go through String.valueOf with no empty check, unlike the
			// string columns.
			pipeHoleSeq.setAttribute("Value", String.valueOf(model.getPipeHoleSeq()));
			
			Element subHoleNo = getDOM().createElement("Field");
			row.appendChild(subHoleNo);
			if(model.getSubHoleNo() != null && !model.getSubHoleNo().equals(""))
			{
				subHoleNo.setAttribute("Value", model.getSubHoleNo());
			}
			else
			{
				subHoleNo.setAttribute("Value", "");
			}			
			
			Element subHoleSeq = getDOM().createElement("Field");
			row.appendChild(subHoleSeq);
			subHoleSeq.setAttribute("Value", String.valueOf(model.getSubHoleSeq()));
			

			Element cableType = getDOM().createElement("Field");
			row.appendChild(cableType);
			if(model.getCableType() != null && !model.getCableType().equals(""))
			{
				cableType.setAttribute("Value", model.getCableType());
			}
			else
			{
				cableType.setAttribute("Value", "");
			}

			Element cableNo = getDOM().createElement("Field");
			row.appendChild(cableNo);
			if(model.getCableNo() != null && !model.getCableNo().equals(""))
			{
				cableNo.setAttribute("Value", model.getCableNo());
			}
			else
			{
				cableNo.setAttribute("Value", "");
			}

			Element operationType = getDOM().createElement("Field");
			row.appendChild(operationType);
			if(model.getOperationType() != null && !model.getOperationType().equals(""))
			{
				// Operation type and time are checked for null and empty before String.valueOf, so
				// an absent value becomes "" rather than text produced from null.
				operationType.setAttribute("Value", String.valueOf(model.getOperationType()));
			}
			else
			{
				operationType.setAttribute("Value", "");
			}

			Element operateTime = getDOM().createElement("Field");
			row.appendChild(operateTime);
			if(model.getOperateTime() != null && !model.getOperateTime().equals(""))
			{
				operateTime.setAttribute("Value", String.valueOf(model.getOperateTime()));
			}
			else
			{
				operateTime.setAttribute("Value", "");
			}
			
			Data.appendChild(row);
		}
		//注册OUTPUT;
		setOutputContent(outputNode);
	}

	public static void main(String[] args) 
	{
		// The sample carries Restypeid 512, StartIndex 0 and StepSize 0, and three Params that
		// each have an empty Value.
		String inputXml = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
		"<Objectaction>" +
		"<Action Name=\"query\" Restypeid=\"512\" StartIndex=\"0\" StepSize=\"0\">" +
		"<Params>" +
		"<Param PropertyId=\"9640\" Name=\"PROJ_NAME\" Value=\"\" Type=\"4\" Condition=\"like\"/>" +
		"<Param PropertyId=\"9642\" Name=\"PIPELINE_NAME\" Value=\"\" Type=\"4\" Condition=\"like\"/>" +
		"<Param PropertyId=\"9643\" Name=\"PIPE_SECT_NAME\" Value=\"\" Type=\"4\" Condition=\"like\"/>" +
		"</Params>" +
		"</Action>" +
		"</Objectaction>";
		Debug.println(inputXml);
		PipeSectUseStatus handler = new PipeSectUseStatus();
		try {
			// The request is wrapped in a DOMDataBusImpl, given to the handler through init, and
			// processed. The bus's outputToXML result is then printed, and any exception is only
			// printed.
			DOMDataBusImpl dataBusImpl = new DOMDataBusImpl(inputXml);
			handler.init(dataBusImpl, null, null);
			handler.processBuiz();
			Debug.println(dataBusImpl.outputToXML());

		} catch (Exception e) {

			e.printStackTrace();
		}
	}	
}
