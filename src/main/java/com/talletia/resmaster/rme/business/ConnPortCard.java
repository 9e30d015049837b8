/*
 * Links a port to a card from an XML request. processBuiz runs the DynamicDAO operation named by
 * the root Type on each element child of the input, merges the results, and reads a status Value
 * from the first merged child. Statuses "0" and "-1" are returned wrapped in an Info element, and
 * "0" also gets a description. For other statuses it looks up the live rme_port row for the given
 * port and reads its CARD_ID. A non-empty value marks the status "2", while an empty one leads to
 * an update that sets card_ID on that port; the wrapped element goes to setOutputContent.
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

/**
 * 连接端口和机盘
 */
public class ConnPortCard extends BuizLogicHandler {
	public static final String XML_INPUT_OPERATION = "Operation"; // 输入节点代表的操作
	public static final String XML_INPUT_TABLE = "Table"; // 操作的表
	public static final String XML_INPUT_NAME = "Name"; // 节点的名字
	public static final String XML_INPUT_ID = "Id"; // 输入结点ID
	public static final String XML_INPUT_VALUE = "Value"; // 输入结点值
	public static final String XML_INPUT_TYPE = "Type"; // 输入结点类型
	public static final String XML_INPUT_FIELDS = "Fields";
	public static final String XML_INPUT_FIELD = "Field"; // 输入字段名
	public static final String XML_INPUT_CONDITION = "Condition"; // 条件

	/**
	 * Operation codes carried in the Type attribute; unmatched codes reach the default branch and
	 * throw AppException.
	 */
	public static final int XML_OPERATION_INSERT = 1; // 插入记录
	public static final int XML_OPERATION_DELETE = 2; // 删除记录
	public static final int XML_OPERATION_UPDATE = 3; // 更新记录
	public static final int XML_OPERATION_QUERY = 4; // 查询记录
	public static final int XML_OPERATION_EXECSQL = 5; // 执行SQL

	/**
	 * 过滤掉首个子节点Value为0的记录
	 * @param insert_info The Element
	 * @return Element
	 */
	public Element deleteRecord(Element insert_info) {
		// Only element children are expected: each child and its first child are cast to Element
		// before the Value test.
		NodeList list = insert_info.getChildNodes();

		Element out_info = getDOM().createElement("Output");
		// len is read once; the list does not change in the loop, because matching children are
		// cloned rather than moved.
		for (int i = 0, len = list.getLength(); i < len; i++) {
			Element tmp = (Element) ((Element) list.item(i)).getFirstChild();
			if (!tmp.getAttribute(XML_INPUT_VALUE).equalsIgnoreCase("0"))
				out_info.appendChild(list.item(i).cloneNode(true));
		}
		return out_info;
	}

	/**
	 * 由外部调用解析xml的字符串 按需要调用相应的方法： 外部调用包括： 1.插入新的配置信息 2.删除已有的配置信息
	 *
	 * @throws AppException
	 */
	public void processBuiz() throws XMLDocException, AppException {
		Element input_info_entrance = (Element) getInputContent();

System.out.println(input_info_entrance);

		// Type selects the operation; Value is used only as the first argument of ExecuteSQLModel.
		String type = input_info_entrance.getAttribute(XML_INPUT_TYPE);

		String value = input_info_entrance.getAttribute(XML_INPUT_VALUE);

		// A missing Type yields an empty string from getAttribute and is rejected here;
		// non-numeric text still throws NumberFormatException from parseInt.
		if (type.equals(""))
			throw new AppException("找不到操作类型！");

		/**
		 *  表示前台xml中的操作类型
		 */
		int operation = Integer.parseInt(type);

		// 寻找第二层
		// insert,delete,update,query,execsql
		NodeList input_types = input_info_entrance.getChildNodes();

		int type_counts = input_types.getLength();

		// 默认Root节点下只有一个Table节点
		Element input_row =  (Element) input_types.item(0);

		// 端口与机盘关系中的字段
		NodeList input_fields = input_row.getChildNodes();

		// port_id and card_id are taken by position from the first two children of the root's
		// first child. The port Field must come before the card Field, and no whitespace node may
		// precede them.
		String port_id = ( (Element) input_fields.item(0)).
				getAttribute(XML_INPUT_VALUE);

		String card_id = ( (Element) input_fields.item(1)).
				getAttribute(XML_INPUT_VALUE);

		Element input_info = null; 	//当前处理的输入元素
		Element out_info = null; 	//操作返回的结果元素
		// Each element child runs the same operation; when several do, their results are appended
		// to the first result, so one element holds all statuses.
		for (int i = 0; i < type_counts; i++) {
			if (input_types.item(i).getNodeType() != Node.ELEMENT_NODE)
				continue;
			input_info = (Element) input_types.item(i);

			switch (operation){
				case XML_OPERATION_INSERT:
					System.out.println("This is a insert methord!");
					if (out_info == null){
 System.out.println(input_info);
						out_info = DynamicDAO.InsertModel(input_info,
							getDOM());
					} else {
						// appendChild moves each node out of the live list, so item(0) walks the
						// whole list. For a result with two nodes, the first pass moves node one
						// and the second pass moves node two.
						NodeList temp = DynamicDAO.InsertModel(input_info,
							getDOM()).getChildNodes();

						for(int j=0,length=temp.getLength();j<length;j++){
							out_info.appendChild(temp.item(0));
						}
					}
					break;
				case XML_OPERATION_DELETE:
					if (out_info == null)
						out_info = DynamicDAO.DeleteModel(input_info,
							getDOM());
					else {
						NodeList temp = DynamicDAO.DeleteModel(input_info,
							getDOM()).getChildNodes();

						for(int j=0,length=temp.getLength();j<length;j++){
							out_info.appendChild(temp.item(0));
						}
					}
					break;
				case XML_OPERATION_UPDATE:
					if (out_info == null)
						out_info = DynamicDAO.UpdateModel(input_info,
							getDOM());
					else {
						NodeList temp = DynamicDAO.UpdateModel(input_info,
							getDOM()).getChildNodes();

						for(int j=0,length=temp.getLength();j<length;j++){
							out_info.appendChild(temp.item(0));
						}
					}
					break;
				case XML_OPERATION_QUERY:
					if (out_info == null){
 System.out.println(input_info);
						out_info = DynamicDAO.QueryModel(input_info,
							 getDOM());
					}else {
						NodeList temp = DynamicDAO.QueryModel(input_info,
							getDOM()).getChildNodes();

						for(int j=0,length=temp.getLength();j<length;j++){
							out_info.appendChild(temp.item(0));
						}
					}
					break;
				case XML_OPERATION_EXECSQL:
					if (out_info == null)
						out_info = DynamicDAO.ExecuteSQLModel(value,
							input_info, getDOM());
					else {
						NodeList temp = DynamicDAO.ExecuteSQLModel(value,
							input_info, getDOM()).getChildNodes();

						for(int j=0,length=temp.getLength();j<length;j++){
							out_info.appendChild(temp.item(0));
						}
					}
					break;
				default:
					throw new AppException("找不到操作类型！");
			}
		}

		// This is null only when the root had no element child, in which case the switch never
		// ran.
		if (input_info == null)
			throw new AppException("在Operation节点下无法找到根节点！");

System.out.println(out_info);

		//标识操作是否成功
		Element temp_info;
		temp_info = (Element) out_info.getChildNodes().item(0);
		String temp_value = temp_info.getAttribute(XML_INPUT_VALUE);

System.out.println(temp_value);

		// The status on the first merged child picks the branch: "0" and "-1" are reported
		// unchanged apart from the wrapping, and only "0" gains a Description.
		if(temp_value.equalsIgnoreCase("0")){
			temp_info.setAttribute("Description","型号不匹配");

			//设置Info元素，保存表的基本信息
			Element info = getDOM().createElement("Info");
			NodeList temp_nodes = out_info.getChildNodes();
			// Copy first, then remove. The removal loop always takes item(0) because the live list
			// shrinks by one each time, so after len removals out_info is empty and gets Info as
			// its only child.
			for(int i = 0, len = temp_nodes.getLength();i<len;i++){
				info.appendChild(temp_nodes.item(i).cloneNode(true));
			}
			for(int i = 0, len = temp_nodes.getLength();i<len;i++){
				out_info.removeChild(temp_nodes.item(0));
			}
			out_info.appendChild(info);
		}
		else
		if(temp_value.equalsIgnoreCase("-1")){
			//设置Info元素，保存表的基本信息
			Element info = getDOM().createElement("Info");
			NodeList temp_nodes = out_info.getChildNodes();
			for(int i = 0, len = temp_nodes.getLength();i<len;i++){
				info.appendChild(temp_nodes.item(i).cloneNode(true));
			}
			for(int i = 0, len = temp_nodes.getLength();i<len;i++){
				out_info.removeChild(temp_nodes.item(0));
			}
			out_info.appendChild(info);
		}
		else{
			// 查询端口当前关联的机盘
			input_info = getDOM().createElement("Table");
			// The lookup on rme_port filters by PORT_ID and delete_state "0", and both filters are
			// marked Output "N". That leaves CARD_ID, which has no Value or Condition, as the
			// field read back.
			input_info.setAttribute(XML_INPUT_NAME, "rme_port");

			Element fields = getDOM().createElement(XML_INPUT_FIELDS);
			input_info.appendChild(fields);
			input_row = getDOM().createElement(XML_INPUT_FIELD);
			input_row.setAttribute(XML_INPUT_NAME, "PORT_ID");
			input_row.setAttribute(XML_INPUT_VALUE, port_id);
			input_row.setAttribute(XML_INPUT_CONDITION, "=");
			input_row.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			input_row.setAttribute("Output","N");
			fields.appendChild(input_row);

			input_row = getDOM().createElement(XML_INPUT_FIELD);
			input_row.setAttribute(XML_INPUT_NAME, "delete_state");
			input_row.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			input_row.setAttribute(XML_INPUT_CONDITION, "=");
			input_row.setAttribute("Output","N");
			input_row.setAttribute(XML_INPUT_VALUE, "0");
			fields.appendChild(input_row);

			input_row = getDOM().createElement(XML_INPUT_FIELD);
			input_row.setAttribute(XML_INPUT_NAME, "CARD_ID");
			input_row.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			fields.appendChild(input_row);

			Element query_info = DynamicDAO.QueryModel(input_info,
							 getDOM());
			// The CARD_ID value is found by taking the query result's last child, then its first
			// child, then that node's first child; a non-empty Value means the port is already
			// linked to a card.
			query_info = (Element)query_info.getLastChild();
			query_info = (Element)query_info.getFirstChild();
			query_info = (Element)query_info.getFirstChild();
			if(!query_info.getAttribute("Value").equalsIgnoreCase("")){
				//Port关系已存在

				//修改标识信息
				temp_info = (Element) out_info.getFirstChild();
				// Status "2" reports that the port already had a card, and no update is made.
				temp_info.setAttribute("Value","2");

				//设置Info元素，保存表的基本信息
				Element info = getDOM().createElement("Info");
				NodeList temp_nodes = out_info.getChildNodes();
				for(int i = 0, len = temp_nodes.getLength();i<len;i++){
					info.appendChild(temp_nodes.item(i).cloneNode(true));
				}
				for(int i = 0, len = temp_nodes.getLength();i<len;i++){
					out_info.removeChild(temp_nodes.item(0));
				}
				out_info.appendChild(info);
			}
			else{
				//关系不存在，更新输入值

				//更新关系表内容
				Element input_handle = getDOM().createElement("Table");
				// The update names PORT_ID with an equality condition and card_ID without one, and
				// its result replaces the merged result before wrapping.
				input_handle.setAttribute(XML_INPUT_NAME,
					"rme_port");

				Element input_nodes = getDOM().createElement(XML_INPUT_FIELDS);
				input_handle.appendChild(input_nodes);

				//更新条件与字段
				Element input_ele = getDOM().createElement(XML_INPUT_FIELD);
				input_ele.setAttribute(XML_INPUT_NAME, "PORT_ID");
				input_ele.setAttribute(XML_INPUT_VALUE, port_id);
				input_ele.setAttribute(XML_INPUT_CONDITION,"=");
				input_ele.setAttribute(XML_INPUT_TYPE, "java.lang.String");
				input_nodes.appendChild(input_ele);

				input_ele = getDOM().createElement(XML_INPUT_FIELD);
				input_ele.setAttribute(XML_INPUT_NAME, "card_ID");
				input_ele.setAttribute(XML_INPUT_VALUE, card_id);
				input_ele.setAttribute(XML_INPUT_TYPE, "java.lang.String");
				input_nodes.appendChild(input_ele);

				out_info = DynamicDAO.UpdateModel(input_handle,
					getDOM());

				//设置Info元素，保存表的基本信息
				Element info = getDOM().createElement("Info");
				NodeList temp_nodes = out_info.getChildNodes();
				for(int i = 0, len = temp_nodes.getLength();i<len;i++){
					info.appendChild(temp_nodes.item(i).cloneNode(true));
				}
				for(int i = 0, len = temp_nodes.getLength();i<len;i++){
					out_info.removeChild(temp_nodes.item(0));
				}
				out_info.appendChild(info);
			}
		}

		// Every branch hands back an element whose only child is Info.
		setOutputContent(out_info);
	}

	public static void main(String[] args){
		// Fixed GB2312 sample with Type 5, so ExecuteSQLModel gets Value "13" and the Fields
		// element, read as port id 60 and card id 87 in that order.
		String s="<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
			"<Operation Type = \"5\" Value=\"13\">"+
				"<Fields>"+
					"<Field Value=\"60\" Type=\"java.lang.String\" />"+
					"<Field Value=\"87\" Type=\"java.lang.String\" />"+
				"</Fields>"+
			"</Operation>";

		System.out.println(s);

		try{
			ConnPortCard hand=new ConnPortCard();

			DOMDataBusImpl dom=new DOMDataBusImpl(s);

			// The handler is given the parsed bus through init before processBuiz, and the result
			// is printed from the same bus afterwards.
			hand.init(dom,null,null);

			hand.processBuiz();

			System.out.println(dom.outputToXML());
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
