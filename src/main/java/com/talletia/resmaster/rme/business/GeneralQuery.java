/*
 * Runs one operation type over every Table element of an XML request through DynamicDAO and
 * returns the combined, filtered records. processBuiz reads the code from the root Type attribute,
 * handles each element child in turn, and collects everything under the first result element. The
 * first result's own records are wrapped in one Info, query results from later tables get their
 * own Info, and later results of other operations are appended record by record. deleteRecord then
 * keeps each child whose first record's Value is not 0 and places the survivors in a new Output
 * element.
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GeneralQuery extends BuizLogicHandler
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
	 * Operation codes read from the root Type attribute; any other number throws at the first
	 * element child.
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
		// Every child and its first child must be elements, or the casts fail.
		NodeList Records = inputResult.getChildNodes();
		Element Result = getDOM().createElement("Output");
		int Recordnum = Records.getLength();
		for (int i = 0; i < Recordnum; i++)
		{
			Element tempFirst =
				(Element) ((Element) Records.item(i)).getFirstChild();
			// A child is judged only by its first record. Example: Info(first Value=0) is dropped
			// even if later records have other values, and Info(first Value=-1) is kept.
			if (!tempFirst.getAttribute("Value").equalsIgnoreCase("0"))
			{
				Result.appendChild(Records.item(i).cloneNode(true));
			}
		}
		return Result;
	}

	public void processBuiz() throws XMLDocException, AppException
	{
		Element inRoot = (Element) getInputContent();
		System.out.println(inRoot);
		String opType = inRoot.getAttribute(XML_INPUT_TYPE);
		// The root Value attribute is used only by the ExecSQL branch.
		String globalSetting = inRoot.getAttribute("Value");
		// A missing Type throws AppException; a non-numeric one passes this check and makes
		// parseInt throw NumberFormatException.
		if (opType.equals(""))
		{
			throw new AppException("找不到操作类型！");
		}
		int iOpType = Integer.parseInt(opType);
		NodeList tableNodes = inRoot.getChildNodes();
		int nodeNum = tableNodes.getLength();
		Element tableNode = null, resultNode = null;
		for (int j = 0; j < nodeNum; j++)
		{
			/** 
			 * 只对Element操作
			 */
			if (tableNodes.item(j).getNodeType() == Node.ELEMENT_NODE)
			{
				tableNode = (Element) tableNodes.item(j);
				// Read before the switch so that query results can be labelled with the table's
				// Name; when the attribute is absent the label is an empty string.
				String tableName = tableNode.getAttribute(XML_INPUT_NAME);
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

							// 将第一次的结果记录全部放到一个Info节点下
							Element info = getDOM().createElement("Info");
							Element resultNode2 = (Element)resultNode.getLastChild();

							NodeList infos = resultNode.getChildNodes();
							int infoNum = infos.getLength();
							// infoNum is read before both loops. Records are deep-cloned into Info
							// first, then removed by always taking item(0), because the live list
							// shrinks after each removal.
							for (int i = 0; i < infoNum; i++)
							{
								info.appendChild(infos.item(i).cloneNode(true));
							}
							for (int i = 0; i < infoNum; i++)
							{
								resultNode.removeChild(infos.item(0));
							}
							// Info becomes the only child of resultNode, so deleteRecord judges
							// all of the first table's records together by the Value of the first
							// one.
							resultNode.appendChild(info);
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
								// Later insert results are moved in one record at a time through
								// item(0) of a shrinking live list and are not wrapped, so
								// deleteRecord judges each record by its own first child.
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
							Element info = getDOM().createElement("Info");
							Element resultNode2 = (Element)resultNode.getLastChild();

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

							Element info = getDOM().createElement("Info");
							Element resultNode2 = (Element)resultNode.getLastChild();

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

							Element info = getDOM().createElement("Info");
							Element resultNode2 = (Element)resultNode.getLastChild();
							// In the first query result, the last child is the one labelled with
							// the table name.
							resultNode2.setAttribute("Name", tableName);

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
						} else
						{
							Element result =
								DynamicDAO.QueryModel(
									tableNode,
									getDOM());
							NodeList records = result.getChildNodes();
							//设置NAME属性
							Element EleDataInfo = (Element) records.item(1);
							EleDataInfo.setAttribute("Name", tableName);
							int recordNum = records.getLength();
							// Each later query result is moved whole into its own Info, so every
							// queried table is kept or dropped as a unit. Example: tables A and B
							// give resultNode children Info(A) and Info(B), and each is filtered
							// separately.
							Element resultTem = getDOM().createElement("Info");
							//将所有的元素移入Info节点
							for (int m = 0; m < recordNum; m++)
							{
								resultTem.appendChild(records.item(0));
							}
							resultNode.appendChild(resultTem);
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

							Element info = getDOM().createElement("Info");
							Element resultNode2 = (Element)resultNode.getLastChild();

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
						// Thrown at the first element child, before any DAO call.
						throw new AppException("找不到操作类型！");
				}
			}
		}
		// Null only when the root has no element child, because an unknown code has already thrown
		// inside the loop.
		if (tableNode == null)
		{
			throw new AppException("在Operation节点下无法找到根节点！");
		}
		setOutputContent(deleteRecord(resultNode));
	}
	public static void main(String[] args)
	{
		String parameter =
			"<?xml version=\"1.0\" encoding=\"GB2312\"?><Operation Type = \"4\"><Table Name=\"RME_EQP_FUNC_LIST\"><Fields><Field Name=\"BASE_TYPE_ID\" Value=\"90\" Type=\"java.lang.String\" Condition=\"=\" /></Fields></Table></Operation>";
		System.out.println(parameter);
		try
		{
			GeneralQuery testGeneralQuery = new GeneralQuery();
			DOMDataBusImpl input = new DOMDataBusImpl(parameter);
			testGeneralQuery.init(input, null, null);
			testGeneralQuery.processBuiz();
			System.out.println(input.outputToXML());
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
