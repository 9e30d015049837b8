/*
 * Runs the Table elements of an incoming Operation packet through DynamicDAO, using the numeric
 * Type code on the root, and gathers all results under one root element. For queries, every
 * module_id Field value found in that root then drives four more queries. Each builds a Table
 * element for that module and appends its results, wrapped in Info elements, to the same root.
 * deleteRecord then keeps only entries whose first child Value is not "0". sort merges entries
 * that share a table label and orders them under a new Output element, which becomes the handler
 * output. main shows the call order: init with a DOMDataBusImpl, then processBuiz, then read the
 * bus.
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds no instance state of its own; the static names and type codes describe the input packet,
 * and all DOM nodes come from the base handler's getDOM().
 */
public class GetChildCnctShelf extends BuizLogicHandler {

	/**
	 * 节点名称：Operation
	 * 定义：数据操作（插入、删除、更新、查询等）抽象节点
	 */
	public static final String XML_INPUT_OPERATION = "Operation";
	/**
	 * 节点名称：Table
	 * 定义：表
	 */
	public static final String XML_INPUT_TABLE = "Table";
	/**
	 * 节点名称（属性）：Name
	 * 定义：节点名称
	 */
	public static final String XML_INPUT_NAME = "Name";
	/**
	 * 节点名称（属性）：Id
	 * 定义：节点ID
	 */
	public static final String XML_INPUT_ID = "Id";
	/**
	 * 节点名称（属性）：Value
	 * 定义：数据操作SQL参数
	 */
	public static final String XML_INPUT_VALUE = "Value";
	/**
	 * 节点名称（属性）：Type
	 * 定义：操作类型（1：插入、2：删除、3：更新、4：查询、5：执行SQL）
	 */
	public static final String XML_INPUT_TYPE = "Type";
	/**
	 * 节点名称：Fields
	 * 定义：数据操作字段集合
	 */
	public static final String XML_INPUT_FIELDS = "Fields";
	/**
	 * 节点名称：Field
	 * 定义：数据操作字段
	 */
	public static final String XML_INPUT_FIELD = "Field";
	
	/**
	 * 节点名称（属性）：Condition
	 * 定义：数据操作条件
	 */	
	public static final String XML_INPUT_CONDITION = "Condition";
		/**
		 * 代码：1
		 * 定义：插入数据库
		 */
		public static final int XML_OPERATION_INSERT = 1;
		/**
		 * 代码：2
		 * 定义：删除数据
		 */
		public static final int XML_OPERATION_DELETE = 2;
		/**
		 * 代码：3
		 * 定义：更新数据库
		 */
		public static final int XML_OPERATION_UPDATE = 3;
		/**
		 * 代码：4
		 * 定义：数据查询
		 */
		public static final int XML_OPERATION_QUERY = 4;
		/**
		 * 代码：5
		 * 定义：执行SQL语句
		 */
		public static final int XML_OPERATION_EXECSQL = 5;
		/**
		 * 函数：Element deleteRecord(Element restable)
		 * 用作下面processBuiz()函数的一个操作：只保留第一个子节点的Value不为"0"的结果
		 * @param  restable :已查询出的数据
		 * @return        经过筛选的Output节点
		 */
		public Element deleteRecord(Element restable) {
			
			// Keeps deep clones of the children of restable whose first child's Value is not "0".
			// For example, with entries whose first children carry Values "3" and "0", the Output
			// holds only a copy of the first. The casts require every child and every first
			// grandchild to be an Element. restable itself is left unchanged.
			NodeList list = restable.getChildNodes();
			// Created from getDOM() so the clones belong to the same document and can be appended
			// without importing.
			Element buffer = getDOM().createElement("Output");
			Element temp;
			// Counting once is enough because nothing is added to or removed from restable during
			// the loop; copies go to buffer.
			int length = list.getLength();
			
			for(int i=0;i<length;i++) {
				
				temp = (Element)list.item(i);
				temp = (Element)temp.getFirstChild();
				// getAttribute returns "" when Value is absent, which differs from "0", so such
				// entries are kept.
				if(!temp.getAttribute("Value").equalsIgnoreCase("0")) {
					
					// A deep clone leaves the original entry in place and carries its whole
					// subtree into the Output.
					buffer.appendChild(list.item(i).cloneNode(true));
				}
			}
		return buffer;	
		}
		
		
		/**
		 * 函数：Element sort(Element dom)
		 * 同一张表（rme_slot、rme_card、rme_port等）的查询结果是分开返回的，这个函数把它们合并成一个：
		 * 第一个子节点的Value相加，其余结果的字段追加到第一个结果的最后一个子节点中，
		 * 然后按固定的表顺序放到Output节点中
		 * @param  dom : 已经去掉删除记录的数据
		 * @return : 合并后的Output元素
		 */
		public Element sort(Element dom) {
		    
			  // Each child is expected to be an element whose last child carries a table label in
			  // its Name attribute and whose first child carries an integer Value.
			  NodeList list = dom.getChildNodes();
			  int length = list.getLength();
			  // One accumulator per table label, holding the first entry seen: node rme_slot,
			  // node1 rme_card, node2 rme_port, node8 rme_trs_port, node9 rme_power_port, node3
			  // rme_module, node4 rme_cnct_term, node5 rme_elec_term, node6 rme_rj45_term, node7
			  // rme_optic_term.
			  Element node = null,
                      node1 = null,
                      node2 = null,
                      node3 = null,
                      node4 = null,
                      node5 = null,
                      node6 = null,
                      node7 = null,
                      node8 = null,
                      node9 = null;
			  Element temFields = null;
			  Node termination = null;
			  NodeList temBoLdfield = null;
			  Element temp;
			  int fieldLength;
			  String temName = null;
			 for(int i = 0;i<length;i++) {
				
				 temp = (Element)list.item(i);
				 // The last child is the labelled element. Its children are the fields to merge,
				 // counted before any appends so later clones are not revisited.
				 temFields = (Element)temp.getLastChild();
				 temBoLdfield = temFields.getChildNodes();
				 fieldLength = temBoLdfield.getLength();
				 // Labels are compared with equalsIgnoreCase, so "RME_CNCT_TERM" as set in
				 // processBuiz matches "rme_cnct_term" here.
				 temName = temFields.getAttribute("Name");			 
					 
					 // The first rme_slot entry becomes the accumulator. Each later one adds its
					 // first-child Value to the accumulator's and copies its fields into it. For
					 // example, Values "2" and "3" leave the accumulator at "5". The later entries
					 // themselves never reach the output.
					 if (temName.equalsIgnoreCase("rme_slot")) {
						
						 if(node==null) {
							
							 node = temp;
						} else {
							
							/*
							 * 在这里是前提是节点只能有一个属性(Value)，要是有多了就用同样的办法就行了.
							 * */
							String s = ((Element)temp.getFirstChild()).getAttribute("Value");
							String s2 = ((Element)node.getFirstChild()).getAttribute("Value");
							// parseInt throws NumberFormatException for an empty or non-numeric
							// Value. A sum beyond the int range wraps without error.
							int s_repl = Integer.parseInt(s);
							int s2_repl = Integer.parseInt(s2);
							
							s = Integer.toString(s_repl + s2_repl);
							
							((Element)node.getFirstChild()).setAttribute("Value", s);
							
							// Fields are deep-cloned onto the accumulator's last child, so the
							// merged entry lists the fields of every same-named entry in input
							// order.
							for(int j=0;j<fieldLength;j++) {
								
								((Element)node.getLastChild()).appendChild(temBoLdfield.item(j).cloneNode(true));
							}
						}
					 }
					 // Same merge as rme_slot, with node1 as the accumulator for rme_card entries.
					 if (temName.equalsIgnoreCase("rme_card")) {
							
						 if(node1==null) {
							 
							 node1 = temp;
						} else {							
							/*
							 * 在这里是前提是节点只能有一个属性(Value)，要是有多了就用同样的办法就行了.
							 * */
							String s = ((Element)temp.getFirstChild()).getAttribute("Value");
							String s2 = ((Element)node1.getFirstChild()).getAttribute("Value");
							int s_repl = Integer.parseInt(s);
							int s2_repl = Integer.parseInt(s2);
							s = Integer.toString(s_repl + s2_repl);
							
							((Element)node1.getFirstChild()).setAttribute("Value", s);
							for(int j=0;j<fieldLength;j++) {							
								((Element)node1.getLastChild()).appendChild(temBoLdfield.item(j).cloneNode(true));
							}
							
						}
					 }
				 // Same merge for rme_port into node2; the two Values are parsed and summed in a
				 // single expression.
				 if (temName.equalsIgnoreCase("rme_port")) {
						
						 if(node2==null) {
							
							 node2 = temp;
						} else {
							int i1;
							i1 = Integer.parseInt(((Element)temp.getFirstChild()).getAttribute("Value")) + Integer.parseInt(((Element)node2.getFirstChild()).getAttribute("Value"));
							
							((Element)node2.getFirstChild()).setAttribute("Value", Integer.toString(i1));
							for(int j=0;j<fieldLength;j++) {							
								 ((Element)node2.getLastChild()).appendChild(temBoLdfield.item(j).cloneNode(true));
							}
						}
					 }
				 // Same merge for rme_trs_port into node8.
				 if (temName.equalsIgnoreCase("rme_trs_port")) {
						
						 if(node8==null) {
							
							 node8 = temp;
						} else {
							int i1;
							i1 = Integer.parseInt(((Element)temp.getFirstChild()).getAttribute("Value")) + Integer.parseInt(((Element)node8.getFirstChild()).getAttribute("Value"));
							
							((Element)node8.getFirstChild()).setAttribute("Value", Integer.toString(i1));
							for(int j=0;j<fieldLength;j++) {							
								 ((Element)node8.getLastChild()).appendChild(temBoLdfield.item(j).cloneNode(true));
							}
						}
					 }
				 // Same merge for rme_power_port into node9.
				 if (temName.equalsIgnoreCase("rme_power_port")) {
						
						 if(node9==null) {
							
							 node9 = temp;
						} else {
							int i1;
							i1 = Integer.parseInt(((Element)temp.getFirstChild()).getAttribute("Value")) + Integer.parseInt(((Element)node9.getFirstChild()).getAttribute("Value"));
							
							((Element)node9.getFirstChild()).setAttribute("Value", Integer.toString(i1));
							for(int j=0;j<fieldLength;j++) {							
								 ((Element)node9.getLastChild()).appendChild(temBoLdfield.item(j).cloneNode(true));
							}
						}
					 }
				 // Same merge for rme_module into node3.
				 if (temName.equalsIgnoreCase("rme_module")) {
					 
					 	if(node3==null) {
					
					 	node3 = temp;
					 	} 
					 	else {
					 		int i1;
					 		i1 = Integer.parseInt(((Element)temp.getFirstChild()).getAttribute("Value")) + Integer.parseInt(((Element)node3.getFirstChild()).getAttribute("Value"));
				
					 		((Element)node3.getFirstChild()).setAttribute("Value", Integer.toString(i1));
					 		for(int j=0;j<fieldLength;j++) {							
					 			((Element)node3.getLastChild()).appendChild(temBoLdfield.item(j).cloneNode(true));
					 		}
					 	}
				 }
				 // Same merge for rme_cnct_term into node4. One entry arrives per module queried
				 // in processBuiz, so several modules collapse into one entry here.
				 if (temName.equalsIgnoreCase("rme_cnct_term")) {
						
						 if(node4==null) {
							
							 node4 = temp;
						} else {
							int i1;
							i1 = Integer.parseInt(((Element)temp.getFirstChild()).getAttribute("Value")) + Integer.parseInt(((Element)node4.getFirstChild()).getAttribute("Value"));
							
							((Element)node4.getFirstChild()).setAttribute("Value", Integer.toString(i1));
							for(int j=0;j<fieldLength;j++) {							
								 ((Element)node4.getLastChild()).appendChild(temBoLdfield.item(j).cloneNode(true));
							}
						}
					 }
				 // Same merge for rme_elec_term into node5.
				 if (temName.equalsIgnoreCase("rme_elec_term")) {
						
						 if(node5==null) {
							
							 node5 = temp;
						} else {
							int i1;
							i1 = Integer.parseInt(((Element)temp.getFirstChild()).getAttribute("Value")) + Integer.parseInt(((Element)node5.getFirstChild()).getAttribute("Value"));
							
							((Element)node5.getFirstChild()).setAttribute("Value", Integer.toString(i1));
							for(int j=0;j<fieldLength;j++) {							
								 ((Element)node5.getLastChild()).appendChild(temBoLdfield.item(j).cloneNode(true));
							}
						}
					 }
				 // Same merge for rme_rj45_term into node6.
				 if (temName.equalsIgnoreCase("rme_rj45_term")) {
						
						 if(node6==null) {
							
							 node6 = temp;
						} else {
							int i1;
							i1 = Integer.parseInt(((Element)temp.getFirstChild()).getAttribute("Value")) + Integer.parseInt(((Element)node6.getFirstChild()).getAttribute("Value"));
							
							((Element)node6.getFirstChild()).setAttribute("Value", Integer.toString(i1));
							for(int j=0;j<fieldLength;j++) {							
								 ((Element)node6.getLastChild()).appendChild(temBoLdfield.item(j).cloneNode(true));
							}
						}
					 }
				 // Same merge for rme_optic_term into node7.
				 if (temName.equalsIgnoreCase("rme_optic_term")) {
						
						 if(node7==null) {
							 
							 node7 = temp;
						} else {
							int i1;
							i1 = Integer.parseInt(((Element)temp.getFirstChild()).getAttribute("Value")) + Integer.parseInt(((Element)node7.getFirstChild()).getAttribute("Value"));
							
							((Element)node7.getFirstChild()).setAttribute("Value", Integer.toString(i1));
							for(int j=0;j<fieldLength;j++) {							
								 ((Element)node7.getLastChild()).appendChild(temBoLdfield.item(j).cloneNode(true));
							}
						}
					 }
				}
			
			 // Output order is fixed: slot, card, port, trs_port, power_port, module, then the
			 // four terminal tables, whatever order the input had. Entries with any other label
			 // are dropped. appendChild moves each accumulator out of dom into dom1.
			 Element dom1 = getDOM().createElement("Output");
			 if(node!=null) {dom1.appendChild(node); }
			 if(node1!=null) {dom1.appendChild(node1);}
			 if(termination!=null) {dom1.appendChild(termination);}
			 if(node2!=null) {dom1.appendChild(node2);}
			 if(node8!=null) {dom1.appendChild(node8);}
			 if(node9!=null) {dom1.appendChild(node9);}
			 if(node3!=null) {dom1.appendChild(node3);}
			 if(node4!=null) {dom1.appendChild(node4);}
			 if(node5!=null) {dom1.appendChild(node5);}
			 if(node6!=null) {dom1.appendChild(node6);}
			 if(node7!=null) {dom1.appendChild(node7);}		
			 return dom1;

		}
		
		
		/**
		 * 此函数：此函数从前台接受到数据包，处理数据包，将数据发送到DynamicDAO中
		 * 如果有多个表，就会把不同表中的结果放到同一个缓冲区中；
		 * 再按查出的module_id查询其下的端子，最后去掉删除记录并合并输出
		 */
	public void processBuiz() throws XMLDocException, AppException {
		
		// The input root is the Operation element. Its Type applies to every Table child, and its
		// Value is passed only to the execute-SQL operation.
		Element rootIn = (Element) getInputContent();
		String type = rootIn.getAttribute(XML_INPUT_TYPE);
        // 数据操作SQL参数
		String typeValue = rootIn.getAttribute(XML_INPUT_VALUE);
		
		
		// getAttribute yields "" for a missing attribute, so this rejects packets without Type
		// before anything is parsed.
		if (type.equals(""))
			throw new AppException("找不到操作类型！");
		else 
		{
			// A non-numeric Type throws NumberFormatException here, before any DAO call.
			int tmp = Integer.parseInt(type);
	/*	以下是根节点“Operation”的Type属性判断结构 */
			
			
			NodeList list = rootIn.getChildNodes();
			// Each element child is one table operation. root collects their results: the first
			// result becomes root, and later results' children are moved into it.
			int listLength = list.getLength();
            // 数据操作句柄
			Element dataOperations = null;
			 // 已执行完DAO层数据操作句柄
			Element root = null;
			String tmpStr;
			for(int j = 0;j < listLength;j++) {
			
				// Text and comment nodes between Table elements are skipped, so only elements
				// reach the DAO.
				if(list.item(j).getNodeType() != Node.ELEMENT_NODE) {
					
					continue;
				} else {
					
					dataOperations =  (Element)list.item(j);
					// The table name is kept to label query results so sort can group them.
					tmpStr = dataOperations.getAttribute("Name");
					
				}
		
		
		switch (tmp) {
					// 数据插入
		case XML_OPERATION_INSERT:
		{
			System.out.println("This is a insert methord!");
			if(root == null)
				{
					System.out.println(dataOperations);
					root = DynamicDAO.InsertModel(dataOperations, getDOM());
				}
			else {
				 // appendChild moves a node out of the live child list, so appending item(0)
				 // length times transfers every child. For example, with three children, item(0)
				 // is moved three times.
				 NodeList nodelist = DynamicDAO.InsertModel(dataOperations, getDOM()).getChildNodes();
				int length = nodelist.getLength();
				for(int i=0;i<length;i++) {
					root.appendChild(nodelist.item(0));
				}
			}
		break;
	}
    // 数据删除
			case XML_OPERATION_DELETE:
		{if(root == null)
				root = DynamicDAO.DeleteModel(dataOperations, getDOM());
				
				else {
					 // Same transfer-by-item(0) pattern as for inserts.
					 NodeList nodelist = DynamicDAO.DeleteModel(dataOperations, getDOM()).getChildNodes();
					int length = nodelist.getLength();
					for(int i=0;i<length;i++) {
						root.appendChild(nodelist.item(0));
					}
				}
			break;
	}
    // 数据修改
			case XML_OPERATION_UPDATE:
		{if(root == null)
				root = DynamicDAO.UpdateModel(dataOperations, getDOM());
				else {
					 // Same transfer-by-item(0) pattern as for inserts.
					 NodeList nodelist = DynamicDAO.UpdateModel(dataOperations, getDOM()).getChildNodes();
					int length = nodelist.getLength();
					for(int i=0;i<length;i++) {
						root.appendChild(nodelist.item(0));
					}
				}
			break;
	}
    // 数据查询
			case XML_OPERATION_QUERY:
        {
	    		System.out.println("enter");
			   if (root == null)
				    {
				    System.out.println(dataOperations);
			       DynamicDAO.QueryModel(dataOperations, getDOM());
			  		// The first query result's last child is labelled with the table name. All
			  		// children are deep-copied into a new Info and the originals removed, so root
			  		// ends with a single Info wrapping this table's result.
			  		root = DynamicDAO.QueryModel(dataOperations, getDOM());
			  		Element bufferInfo = getDOM().createElement("Info");
			  		((Element)root.getLastChild()).setAttribute("Name", tmpStr);
			  		 NodeList nodelist = root.getChildNodes();
					 int length = nodelist.getLength();
					 for(int i=0;i<length;i++) {
						 
							 bufferInfo.appendChild(nodelist.item(i).cloneNode(true));
						 
					 }
					 for(int i=0;i<length;i++) {
						
						 // Removing item(0) each time follows the shrinking live list until the
						 // copied children are gone.
						 root.removeChild(nodelist.item(0));
					 }
					 root.appendChild(bufferInfo);
			   }
			   else 
			   {
					 // For later tables, item(1) is labelled, which is the same node as the last
					 // child when the result has exactly two children. The children are then moved
					 // into a fresh Info appended to root, giving one Info per table.
					 NodeList nodelist = DynamicDAO.QueryModel(dataOperations, getDOM()).getChildNodes();
					 ((Element)nodelist.item(1)).setAttribute("Name", tmpStr);
					 int length = nodelist.getLength();
					 Element bufferInfo = getDOM().createElement("Info");
					 for(int i=0;i<length;i++) {
						 
						 bufferInfo.appendChild(nodelist.item(0));		 
					 }
					 root.appendChild(bufferInfo);
			   }
				break;
					}
			case XML_OPERATION_EXECSQL:
				if(root == null)
				root = DynamicDAO.ExecuteSQLModel(typeValue, dataOperations, getDOM());
				else if(root != null) {
					 NodeList nodelist = DynamicDAO.ExecuteSQLModel(typeValue, dataOperations, getDOM()).getChildNodes();
					int length = nodelist.getLength();
					for(int i=0;i<length;i++) {
						root.appendChild(nodelist.item(0));
					}
				}
				break;
					
			default:
				// Unknown codes throw only once an element child is reached, because the switch
				// runs inside the loop.
				throw new AppException("找不到操作类型！");
			}}
			// Checked after the loop: dataOperations stays null only when Operation had no element
			// child, and root would then still be null.
			if (dataOperations == null)
				throw new AppException("在Operation节点下无法找到根节点！");
			
			
			
			/*
			 * 取出root中所有的module_ID，然后使用模块id来查询rme_cnct_term rme_elec_term rme_rj45_term rme_optic_term 这四个
			 * 模块设备，把查询到的内容加到root的子节点中，最后用sort函数合并。
			 */
			
			NodeList moduleNode = root.getElementsByTagName("Field");
			List<String> modID = new LinkedList<String>();
			int length =  moduleNode.getLength();
			String moduleID = "";
			String frameNo = "";
			for(int j=0;j<length;j++) {
				
				String nodeName = (((Element)moduleNode.item(j))).getAttribute("Name");
				String nodeValue = (((Element)moduleNode.item(j))).getAttribute("Value");
				if(nodeName.equalsIgnoreCase("module_id")) {

					// Each collected value, duplicates included, leads to one round of four
					// terminal queries below.
					modID.add(nodeValue);
				}
			}
			int length1 = modID.size();
			 Element root2;
			  Element field ;
			  Element MODULE_ID  ;
			  Element TERM_ID  ;
			  Element TERM_NO;    
			  Element POS_X     ;
			  Element POS_Y   ;
			  Element GRAPH_WIDTH  ;
			  Element GRAPH_HEIGH  ;
			  Element GRAPH_ID   ;
			  Element isoffset  ;
			  Element parent_id ;
		      Element delete_sta;
			
			 for(int i=0;i<length1;i++) {
				 // 为每个module_id构造一个查询表，用以查询属于此模块的端子

				root2 = getDOM().createElement("Table");
				root2.setAttribute("Name", "rme_cnct_term");
			    field = getDOM().createElement("Fields");
								
				root2.appendChild(field);
				MODULE_ID = getDOM().createElement("Field");
				MODULE_ID.setAttribute("Name", "module_ID");
				// A module_id Field without a Value attribute contributes "", so the query then
				// filters on an empty module ID.
				MODULE_ID.setAttribute("Value", modID.get(i));
				MODULE_ID.setAttribute("Type", "java.lang.String");
				MODULE_ID.setAttribute("Condition", "=");
				field.appendChild(MODULE_ID);
				TERM_ID  = getDOM().createElement("Field");
				TERM_ID.setAttribute("Name", "term_ID");
				TERM_ID.setAttribute("Type", "java.lang.String");
				field.appendChild(TERM_ID);
				TERM_NO  = getDOM().createElement("Field");
				TERM_NO.setAttribute("Name", "term_NO");
				TERM_NO.setAttribute("Type", "java.lang.String");
				field.appendChild(TERM_NO);
				POS_X    = getDOM().createElement("Field");
				POS_X.setAttribute("Name", "pos_x");
				field.appendChild(POS_X);
				POS_Y    = getDOM().createElement("Field");
				POS_Y.setAttribute("Name", "pos_y");
				field.appendChild(POS_Y);
				GRAPH_WIDTH  =  getDOM().createElement("Field");
				GRAPH_WIDTH.setAttribute("Name", "graph_width");
				field.appendChild(GRAPH_WIDTH);
				GRAPH_HEIGH  =  getDOM().createElement("Field");
				GRAPH_HEIGH.setAttribute("Name", "graph_height");
				field.appendChild(GRAPH_HEIGH);
				GRAPH_ID  = getDOM().createElement("Field");
				GRAPH_ID.setAttribute("Name", "graph_id");
				field.appendChild(GRAPH_ID);
				isoffset  = getDOM().createElement("Field");
				isoffset.setAttribute("Name", "isoffset");
				isoffset.setAttribute("Type", "java.lang.String");
				field.appendChild(isoffset);
				parent_id = getDOM().createElement("Field");
				parent_id.setAttribute("Name", "parent_id");
				parent_id.setAttribute("Type", "java.lang.String");
				field.appendChild(parent_id);
				delete_sta = getDOM().createElement("Field");
				delete_sta.setAttribute("Name", "delete_state");
				delete_sta.setAttribute("Value", "0");
				delete_sta.setAttribute("Output", "N");
				delete_sta.setAttribute("Condition", "=");
				field.appendChild(delete_sta);
				
				/*
				 * 用同一个查询表依次查询rme_cnct_term、rme_elec_term、rme_rj45_term、rme_optic_term，
				 * 每个表的查询结果各包成一个Info节点
				 */
				
				Element termResult = DynamicDAO.QueryModel(root2, getDOM());
				Element id1 = getDOM().createElement("Info");
				((Element)(termResult.getLastChild())).setAttribute("Name", "RME_CNCT_TERM");
				
				 NodeList nodelist = termResult.getChildNodes();
						 int iwillgo = nodelist.getLength();
						 for(int i1=0;i1<iwillgo;i1++) {
							 
							 id1.appendChild(nodelist.item(i1).cloneNode(true));
						 }
						 for(int i2=0;i2<iwillgo;i2++) {
							
							 termResult.removeChild(nodelist.item(0));
						 }					 					 
						 termResult.appendChild(id1);
						 
						// The same Table element is reused by renaming it, so the module_ID and
						// delete_state filters and the column list carry over to each terminal
						// table.
						root2.setAttribute("Name", "rme_elec_term");
						
						if(termResult == null) {
							termResult = DynamicDAO.QueryModel(root2, getDOM());
							Element id2 = getDOM().createElement("Info");
							((Element)(termResult.getLastChild())).setAttribute("Name", "RME_ELEC_TERM");
							NodeList nodelist1 = termResult.getChildNodes();
							int iwillgo1 = nodelist1.getLength();
							for(int i1=0;i1<iwillgo1;i1++) {
								
								id2.appendChild(nodelist1.item(i1).cloneNode(true));
							}
							for(int i1=0;i1<iwillgo1;i1++) {
								
								termResult.removeChild(nodelist1.item(0));
							}
							termResult.appendChild(id2);
						} else {
							// The elec-term result's item(1) is labelled "RME_ELEC_TERM", all its
							// children are moved into a new Info, and that Info is added beside
							// id1 in termResult.
							NodeList nodelist1 = DynamicDAO.QueryModel(root2, getDOM()).getChildNodes();
							((Element)nodelist1.item(1)).setAttribute("Name", "RME_ELEC_TERM");
							int iwillgo1 = nodelist1.getLength();
							Element id2 = getDOM().createElement("Info");
							for(int i1=0;i1<iwillgo1;i1++) {
								
								id2.appendChild(nodelist1.item(0));
							}
							
							termResult.appendChild(id2);
						}
						 
						 // Renamed for the RJ45 query; its result is labelled and wrapped the same
						 // way as the elec-term result.
						 root2.setAttribute("Name", "rme_rj45_term");
						if(termResult == null) {
							termResult = DynamicDAO.QueryModel(root2, getDOM());
						} else {
							NodeList nodelist2 = DynamicDAO.QueryModel(root2, getDOM()).getChildNodes();
							((Element)nodelist2.item(1)).setAttribute("Name", "RME_RJ45_TERM");
							 int iwillgo2 = nodelist2.getLength();
							 Element id3 = getDOM().createElement("Info");
							 for(int i1=0;i1<iwillgo2;i1++) {
								 
								 id3.appendChild(nodelist2.item(0));
							 }
							
							 termResult.appendChild(id3);
						}
							 
							 // Renamed for the optic query; its result is labelled and wrapped the
							 // same way.
							 root2.setAttribute("Name", "rme_optic_term");
							if(termResult == null) {
								termResult = DynamicDAO.QueryModel(dataOperations, getDOM());
							} else {
								NodeList nodelist3 = DynamicDAO.QueryModel(root2, getDOM()).getChildNodes();
								((Element)nodelist3.item(1)).setAttribute("Name", "RME_OPTIC_TERM");
								 int iwillgo3 = nodelist3.getLength();
								 Element id4 = getDOM().createElement("Info");
								 for(int i1=0;i1<iwillgo3;i1++) {
									 
									 id4.appendChild(nodelist3.item(0));
								 }
								
								 termResult.appendChild(id4);
							}
						 /*
						  * 把这个模块的查询结果全部移到root中
						  * */
							 NodeList nodeToRoot = termResult.getChildNodes();
							 int iwillgo4 = nodeToRoot.getLength();
							for(int i1=0;i1<iwillgo4;i1++) {
								
								root.appendChild(nodeToRoot.item(0));
							}
							 
							
			  }
		// Filtering runs before merging, so entries whose first child Value is "0" are neither
		// counted nor have their fields copied into the merged entry.
		setOutputContent(sort(deleteRecord(root)));
		}
	}

	/**
	 * Builds a sample Type 4 packet that queries rme_module for one shelf_ID and runs the handler
	 * on it. It prints the packet, then the bus output, or the stack trace of any exception.
	 */
	public static void main(String[] args) {
		String xml=
		"<?xml version=\"1.0\" encoding=\"GB2312\"?><Operation Type = \"4\" ><Table Name=\"rme_module\"><Fields><Field Name=\"shelf_ID\" Value=\"00001\" Type=\"java.lang.String\" Condition=\"=\" /><Field Name=\"module_ID\" Type=\"java.lang.String\"/><Field Name=\"module_no\" Type=\"java.lang.String\"/><Field Name=\"pos_x\" /><Field Name=\"pos_y\" /><Field Name=\"graph_width\" /><Field Name=\"graph_height\" /><Field Name=\"graph_id\" /><Field Name=\"isoffset\" Type=\"java.lang.String\" /><Field Name=\"parent_id\" Type=\"java.lang.String\" /><Field Name=\"delete_state\" value=\"0\" Condition=\"=\" Output=\"N\"/></Fields></Table></Operation>";
		 
		System.out.println(xml);
		Date startTime;
		try {
			startTime = new Date();
			GetChildCnctShelf res = new GetChildCnctShelf();
			DOMDataBusImpl test = new DOMDataBusImpl(xml);
			// The handler must be initialised with the bus before processBuiz, since
			// getInputContent and getDOM read from it; the other two arguments are passed as null.
			res.init(test,null , null);

			res.processBuiz();

			// setOutputContent places the sorted Output on the bus, and outputToXML renders it
			// here.
			System.out.println(test.outputToXML());
		} catch (Exception e) {
			e.printStackTrace();
		} 		
	}
}
