/*
 * Runs a batch of table operations from an XML request and then, when the batch succeeds, detaches
 * a shelf from its rack by updating rme_shelf. processBuiz reads the operation code from the root
 * Type attribute, sends every element child to the matching DynamicDAO call, and merges all
 * results into the first result element. The Value of the first merged record then picks one of
 * three outcomes: a "0" reply returned at once, a "-1" reply, or the follow-up shelf update. The
 * last two go through deleteRecord, which expects every child of the result to be a wrapper whose
 * first child carries the Value.
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;


import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DisconnShelfRack extends BuizLogicHandler
{
	public final static String XML_INPUT_OPERATION = "Operation";
	public final static String XML_INPUT_TABLE = "Table";
	public final static String XML_INPUT_NAME = "Name";
	public final static String XML_INPUT_ID = "Id";
	public final static String XML_INPUT_VALUE = "Value";
	public final static String XML_INPUT_TYPE = "Type";
	public final static String XML_INPUT_FIELDS = "Fields";
	public final static String XML_INPUT_FIELD = "Field";
	public final static String XML_INPUT_CONDITION = "Condition";
	/**
	 * Numeric codes accepted in the root Type attribute; processBuiz throws RME_error30 at the
	 * first element child for any other number.
	 */
	public static final int XML_OPERATION_INSERT = 1;
	public static final int XML_OPERATION_DELETE = 2;
	public static final int XML_OPERATION_UPDATE = 3;
	public static final int XML_OPERATION_QUERY = 4;
	public static final int XML_OPERATION_EXECSQL = 5;

	/**
	 * 从查询结果中清除操作结果为0的记录，只保留需要返回客户端的信息
	 * @param inputResult-原始输出结果
	 * @return-清除后的输出结果
	 */
	public Element deleteRecord(Element inputResult)
	{
		// Each child is cast to Element and so is its first child, so both must be elements; a
		// text node such as whitespace in either place fails the cast.
		NodeList Records = inputResult.getChildNodes();
		Element Result = getDOM().createElement("Output");
		int Recordnum = Records.getLength();
		for (int i = 0; i < Recordnum; i++)
		{
			Element tempFirst =
				(Element) ((Element) Records.item(i)).getFirstChild();
			// Only the first child decides: a wrapper whose first record has Value 0 (case
			// ignored) is dropped whole, and any other value, including -1, keeps it. Example:
			// children Info(first Value=0) and Info(first Value=1) give an Output holding only the
			// second.
			if (!tempFirst.getAttribute("Value").equalsIgnoreCase("0"))
			{
				// Deep clones are appended, so inputResult keeps its own children.
				Result.appendChild(Records.item(i).cloneNode(true));
			}
		}
		return Result;
	}

	public void processBuiz() throws XMLDocException, AppException
	{
		// The root's Type attribute holds the operation code, and its Value attribute is passed
		// only to ExecuteSQLModel.
		Element inRoot = (Element) getInputContent();
		System.out.println(inRoot);
		String opType = inRoot.getAttribute(XML_INPUT_TYPE);
		String globalSetting = inRoot.getAttribute("Value");
		// A missing Type gives an empty string and RME_error30; a non-numeric Type passes this
		// check, and parseInt then throws NumberFormatException rather than AppException.
		if (opType.equals(""))
		{
			throw new AppException(RMEConstants.RME_error30);
		}
		int iOpType = Integer.parseInt(opType);
		NodeList tableNodes = inRoot.getChildNodes();
		int nodeNum = tableNodes.getLength();
		
		// 第一个节点下的第二个字段为机框号
		Element firstTable = null;
		// Text nodes such as whitespace are skipped so that firstTable is the first real element;
		// when there is none, the request is rejected with RME_error31.
		for (int k = 0; k < nodeNum && firstTable == null; k++)
			if (tableNodes.item(k).getNodeType() == Node.ELEMENT_NODE)
				firstTable = (Element) tableNodes.item(k);
		if (firstTable == null)
			throw new AppException(RMEConstants.RME_error31);
		NodeList childrenFields = firstTable.getChildNodes();
		// Fields are read by position, not by name: item(0) gives delete_time and item(1) gives
		// shelf_id. So the first two child nodes of that element must be elements with no text
		// nodes before or between them, or the cast fails.
		String delete_time = ((Element) childrenFields.item(0)).getAttribute("Value");
		String shelf_id = ((Element) childrenFields.item(1)).getAttribute("Value"); 
		Element tableNode = null, resultNode = null;
		// Every element child is sent with the same operation code; the first DAO result becomes
		// resultNode and later results are merged into it.
		for (int j = 0; j < nodeNum; j++)
		{
			/** 
			 * 只对Element操作
			 */
			if (tableNodes.item(j).getNodeType() == Node.ELEMENT_NODE)
			{
				tableNode = (Element) tableNodes.item(j);
				switch (iOpType)
				{
					case XML_OPERATION_INSERT :
						System.out.println("This is a insert methord!");
						if (resultNode == null)
						{
							System.out.println(tableNode);
							resultNode =
								DynamicDAO.InsertModel(
									tableNode,
									getDOM());
						} else
						{
							Element result =
								DynamicDAO.InsertModel(
									tableNode,
									getDOM());
							NodeList records = result.getChildNodes();
							int recordNum = records.getLength();
							for (int m = 0; m < recordNum; m++)
							{
								// appendChild moves the node out of result, so the live list
								// shrinks and item(0) is always the next record. With 3 records
								// the loop runs 3 times and leaves result empty; using item(m)
								// would skip every other record.
								resultNode.appendChild(records.item(0));
							}
						}
						break;
					case XML_OPERATION_DELETE :
						if (resultNode == null)
						{
							resultNode =
								DynamicDAO.DeleteModel(
									tableNode,
									getDOM());
						} else
						{
							Element result =
								DynamicDAO.DeleteModel(
									tableNode,
									getDOM());
							NodeList records = result.getChildNodes();
							int recordNum = records.getLength();
							for (int m = 0; m < recordNum; m++)
							{
								resultNode.appendChild(records.item(0));
							}
						}
						break;
					case XML_OPERATION_UPDATE :
						if (resultNode == null)
						{
							resultNode =
								DynamicDAO.UpdateModel(
									tableNode,
									getDOM());
						} else
						{
							Element result =
								DynamicDAO.UpdateModel(
									tableNode,
									getDOM());
							NodeList records = result.getChildNodes();
							int recordNum = records.getLength();
							for (int m = 0; m < recordNum; m++)
							{
								resultNode.appendChild(records.item(0));
							}
						}
						break;
					case XML_OPERATION_QUERY :
						if (resultNode == null)
						{
							System.out.println(tableNode);
							resultNode =
								DynamicDAO.QueryModel(
									tableNode,
									getDOM());
						} else
						{
							Element result =
								DynamicDAO.QueryModel(
									tableNode,
									getDOM());
							NodeList records = result.getChildNodes();
							int recordNum = records.getLength();
							for (int m = 0; m < recordNum; m++)
							{
								resultNode.appendChild(records.item(0));
							}
						}
						break;
					case XML_OPERATION_EXECSQL :
						if (resultNode == null)
						{
							resultNode =
								DynamicDAO.ExecuteSQLModel(
									globalSetting,
									tableNode,
									getDOM());
						} else
						{
							Element result =
								DynamicDAO.ExecuteSQLModel(
									globalSetting,
									tableNode,
									getDOM());
							NodeList records = result.getChildNodes();
							int recordNum = records.getLength();
							for (int m = 0; m < recordNum; m++)
							{
								resultNode.appendChild(records.item(0));
							}
						}
						break;
					default :
						// An unknown code throws here at the first element child, before any DAO
						// call.
						throw new AppException(RMEConstants.RME_error30);
				}
			}
		}
		if (tableNode == null)
		{
			throw new AppException(RMEConstants.RME_error31);
		}
		// The merged result must have at least one child element; the Value of the first one
		// chooses the outcome below.
		Element firstRecord = (Element) resultNode.getChildNodes().item(0);
		String resultValue = firstRecord.getAttribute("Value");
		// A Value of "0" is answered directly. The first record gets the Description RME_error32,
		// all records go into one Info under a new Output, and the method returns without calling
		// deleteRecord, which would drop this Info because its first child has Value 0.
		if (resultValue.equalsIgnoreCase("0"))
		{
			firstRecord.setAttribute(
				"Description",
				RMEConstants.RME_error32);
			Element info = getDOM().createElement("Info");
			NodeList infos = resultNode.getChildNodes();
			int infoNum = infos.getLength();
			// infoNum is read before both loops so each runs once per original child: records are
			// cloned into Info first, then removed from resultNode by taking item(0) of the
			// shrinking live list.
			for (int i = 0; i < infoNum; i++)
			{
				info.appendChild(infos.item(i).cloneNode(true));
			}
			for (int i = 0; i < infoNum; i++)
			{
				resultNode.removeChild(infos.item(0));
			}
			Element output = getDOM().createElement("Output");
			output.appendChild(info);
			setOutputContent(output);
			return;
		} 
		else if (resultValue.equalsIgnoreCase("-1"))
		{		
		    // A Value of -1 keeps the records. They are wrapped in one Info that is appended back
		    // to resultNode, so deleteRecord sees a first child with Value -1 and keeps the whole
		    // Info.
		    Element info = getDOM().createElement("Info");
			NodeList infos = resultNode.getChildNodes();
			int infoNum = infos.getLength();
			for (int i = 0; i < infoNum; i++)
			{
				info.appendChild(infos.item(i).cloneNode(true));
			}
			for (int i = 0; i < infoNum; i++)
			{
			  resultNode.removeChild(infos.item(0));
			}		
		    resultNode.appendChild(info);
		} 
		else
		{
			/**
			 * 清空该机框所在的机架号，并标记删除状态和时间
			 */
			Element table = getDOM().createElement(XML_INPUT_TABLE);
			// Only shelf_ID carries a Condition attribute, so it selects the row, and the other
			// three fields are the values written. delete_time has no Type attribute, and its
			// value is the literal Sysdate.
			table.setAttribute(XML_INPUT_NAME, "rme_shelf");

			Element fields = getDOM().createElement(XML_INPUT_FIELDS);
			table.appendChild(fields);

			Element fieldNode = getDOM().createElement(XML_INPUT_FIELD);
			fieldNode.setAttribute(XML_INPUT_NAME, "rack_ID");
			fieldNode.setAttribute(XML_INPUT_VALUE, "");
			fieldNode.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fields.appendChild(fieldNode);

			fieldNode = getDOM().createElement(XML_INPUT_FIELD);
			fieldNode.setAttribute(XML_INPUT_NAME, "shelf_ID");
			fieldNode.setAttribute(XML_INPUT_VALUE, shelf_id);
			fieldNode.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fieldNode.setAttribute(XML_INPUT_CONDITION, "=");
			fields.appendChild(fieldNode);

			fieldNode = getDOM().createElement(XML_INPUT_FIELD);
			fieldNode.setAttribute(XML_INPUT_NAME, "delete_state");
			fieldNode.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fieldNode.setAttribute(XML_INPUT_VALUE, "0");
			fields.appendChild(fieldNode);

			fieldNode = getDOM().createElement(XML_INPUT_FIELD);
			fieldNode.setAttribute(XML_INPUT_NAME, "delete_time");
			fieldNode.setAttribute(XML_INPUT_VALUE, "Sysdate");
			fields.appendChild(fieldNode);
			// resultNode is replaced, so the results of the request's own operations are dropped
			// and only this update's result is returned.
			resultNode= DynamicDAO.UpdateModel(table, getDOM());
			// 与其它分支一样放进 Info 元素 (deleteRecord 逐个取 Info 的第一个子元素)
			Element info = getDOM().createElement("Info");
			// Each first child is moved into Info until resultNode is empty, and Info is then
			// appended back as its only child.
			while (resultNode.getFirstChild() != null)
				info.appendChild(resultNode.getFirstChild());
			resultNode.appendChild(info);
		}
		// Only the -1 and follow-up outcomes reach this point; the 0 outcome has already set its
		// output and returned.
		setOutputContent(deleteRecord(resultNode));
	}
	public static void main(String[] args)
	{
		// A fixed ExecSQL request (Type 5, Value 1). Its Fields element is the first element, so
		// its two Field children supply delete_time and shelf_id.
		String parameter =
			"<?xml version=\"1.0\" encoding=\"GB2312\"?><Operation Type = \"5\" Value=\"1\"><Fields><Field Value=\"656666655466\" Type=\"java.lang.String\" /><Field Value=\"100010030000000000000835\" Type=\"java.lang.String\" /></Fields></Operation>";
		System.out.println(parameter);
		try
		{
			DisconnShelfRack testRack = new DisconnShelfRack();
			DOMDataBusImpl input = new DOMDataBusImpl(parameter);
			testRack.init(input, null, null);
			testRack.processBuiz();
			System.out.println(input.outputToXML());		
		} catch (Exception e)
		{
			// Any failure is printed, not rethrown.
			e.printStackTrace();
		}
	}
}
