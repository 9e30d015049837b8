/*
 * Runs a table operation described by an Operation element and then enriches the result with shelf
 * data for every rack found. The Type attribute picks insert, delete, update, query or SQL
 * execution, and each child element is passed to DynamicDAO. The answers are merged into one
 * result element. Every rack_id Field value in that result then drives two further queries, on
 * RME_SHELF and rme_cnct_shelf, whose answers are appended as Info elements. deleteRecord drops
 * entries whose first child has Value "0", and sort folds the rest into one entry per table before
 * it becomes the output content. init must have set up the input and DOM first, as main shows.
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GetChildRack extends BuizLogicHandler {
    /**
     * 静态常量定义，含系统处理参数的名称。
     */
    static final public String XML_INPUT_OPERATION = "Operation";
    static final public String XML_INPUT_TABLE = "Table";    
    static final public String XML_INPUT_NAME = "Name";
    static final public String XML_INPUT_ID = "Id";
    static final public String XML_INPUT_VALUE = "Value";
    static final public String XML_INPUT_TYPE = "Type";
    static final public String XML_INPUT_FIELDS = "Fields";
    static final public String XML_INPUT_FIELD = "Field";
    static final public String XML_INPUT_CONDITION = "Condition";    
    
    //操作类型编号。
    final static public int XML_OPERATION_INSERT = 1;
    /**
     * Together with INSERT, these codes are matched against the parsed Type attribute; any other
     * number makes processBuiz throw AppException.
     */
    final static public int XML_OPERATION_DELETE = 2;
    final static public int XML_OPERATION_UPDATE = 3;
    final static public int XML_OPERATION_QUERY = 4;
    final static public int XML_OPERATION_EXECSQL = 5;
    
  //去掉第一个子节点Value为0的记录。  
    public Element deleteRecord(Element ele)
    {
   
    	// Every child is cast to Element and its first child is read, so ele must hold only
    	// element children, each starting with an element; a missing Value attribute reads as an
    	// empty string and the entry is kept.
    	NodeList nl = ele.getChildNodes();
    	Element result = getDOM().createElement("Output");
    	int nodeCount = nl.getLength();
    	
    	for(int i=0;i<nodeCount;i++)
    	{
    		
    		Element node1 = (Element)nl.item(i);
    		Element field = (Element)node1.getFirstChild();
    		String delete_state = field.getAttribute("Value");

    		// Kept entries are deep clones, so ele itself is never modified; an entry whose first
    		// child has Value "3" is copied, one with "0" is left out.
    		if(!delete_state.equalsIgnoreCase("0"))
    		{
    			//要想不改变原有的节点，就不能append这中方法向DOM树中增加节点
    			result.appendChild(nl.item(i).cloneNode(true));

    		}
    		
    	}
    	return result;
    }
    
  //按表名分类合并查询结果。
    public Element sort(Element inEle)
    {
    	// Each child is expected to have a numeric Value on its first child and a Name on its last
    	// child; the first entry seen per name becomes that table's accumulator.
    	NodeList queryNL = inEle.getChildNodes();
    	Element topShelf = null;
    	Element rackns = null;
    	Element floorns = null;
    	int nodesCount = queryNL.getLength();
   
    	for(int i=0;i<nodesCount;i++)
    	{
    		Element node1 = (Element)queryNL.item(i);
    		Element node2 = (Element)node1.getLastChild();
    		NodeList node3 = node2.getChildNodes();
    		int nodeCount = node3.getLength();
    		// Names compare case-insensitively, so "RME_SHELF" set in processBuiz matches here;
    		// entries with any other name are not carried into the output.
    		String s = node2.getAttribute("Name");

    		
    		if(s.equalsIgnoreCase("rme_shelf") ){
    			if(topShelf==null)
    				topShelf=node1;
    			else{
    			String topShelfno = ((Element)node1.getFirstChild()).getAttribute("Value");
    			// Counts are summed as integers, e.g. accumulator "2" plus a later entry's "3"
    			// gives "5"; a non-numeric or empty Value throws NumberFormatException. The later
    			// entry's records are then cloned into the accumulator's last child.
    			String newShefno =Integer.toString(Integer.parseInt(topShelfno)+Integer.parseInt(((Element)topShelf.getFirstChild()).getAttribute("Value")));
    			((Element)topShelf.getFirstChild()).setAttribute("Value", newShefno );
    				for(int j =0;j<nodeCount;j++)
    				((Element)topShelf.getLastChild()).appendChild(node3.item(j).cloneNode(true));
    			}
    		}
    		if(s.equalsIgnoreCase("rme_rack") ){
    			if(rackns==null)
    				rackns=node1;
    			else{
    			String topShelfno = ((Element)node1.getFirstChild()).getAttribute("Value");
    			String newShefno =Integer.toString(Integer.parseInt(topShelfno)+Integer.parseInt(((Element)rackns.getFirstChild()).getAttribute("Value")));
    			((Element)rackns.getFirstChild()).setAttribute("Value", newShefno );
    				for(int j =0;j<nodeCount;j++)
    					((Element)rackns.getLastChild()).appendChild(node3.item(j).cloneNode(true));
    			}
    		}
    		if(s.equalsIgnoreCase("rme_cnct_shelf") ){
    			if(floorns==null)
    				floorns=node1;
    			else{
    			String topShelfno = ((Element)node1.getFirstChild()).getAttribute("Value");
    			String newShefno =Integer.toString(Integer.parseInt(topShelfno)+Integer.parseInt(((Element)floorns.getFirstChild()).getAttribute("Value")));
    			((Element)floorns.getFirstChild()).setAttribute("Value", newShefno );
    				for(int j =0;j<nodeCount;j++)
    					((Element)floorns.getLastChild()).appendChild(node3.item(j).cloneNode(true));
    			}
    		}}
    		// Output order is fixed as rme_cnct_shelf, rme_shelf, rme_rack whatever the input
    		// order; the accumulators are appended without cloning, so DOM moves them out of
    		// inEle.
    		Element result=getDOM().createElement("Output");
    		if(floorns!=null)
    		result.appendChild(floorns);
    		if(topShelf!=null)
    		result.appendChild(topShelf);	
    		if(rackns!=null)
    		result.appendChild(rackns);
    		
    	
    		return result;
    	
    }
	public void processBuiz() throws XMLDocException, AppException {
		Element mainNode = (Element) getInputContent();
		String typeValue = mainNode.getAttribute(XML_INPUT_TYPE);
		int type;
		// Only the EXECSQL branch uses this Value attribute, passing it to ExecuteSQLModel.
		String s=mainNode.getAttribute(XML_INPUT_VALUE);//s为查询条件
		if (typeValue.equals("")) {
			// 没有操作类型属性
			// 抛出应用异常
			throw new AppException("找不到操作类型！");
		}
		// 此操作类型变量将用于计算对应的哪个操作。
		type = Integer.parseInt(typeValue);

		NodeList nodeList = mainNode.getChildNodes();
		int lenList = nodeList.getLength();
		Element node = null;
		Element result = null;
		for (int i = 0; i < lenList; i++) {
			// Whitespace and other non-element children are skipped; node ends up as the last
			// element child handled.
			if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE) {
				// 取下一级子节点
				node = (Element) nodeList.item(i);
				// 从节点中取出Name值
				String modelName = node.getAttribute(XML_INPUT_NAME);
				// 根据不同操作类型，执行不同的分支操作

				switch (type) {
				case XML_OPERATION_INSERT:
					System.out.println("This is a insert methord!");
					// The first DAO answer becomes the merged result, and later answers have their
					// children moved into it.
					if (result == null) {
						System.out.println(node);
						result = DynamicDAO.InsertModel(node, getDOM());
					} else {
						Element subresult = DynamicDAO.InsertModel(node,getDOM());
						NodeList nl = subresult.getChildNodes();
						int nodeCount = nl.getLength();
						// appendChild moves each node out of subresult, so the live list shrinks
						// and the next child is always at index 0; nodeCount is read before the
						// loop.
						for (int j = 0; j < nodeCount; j++)
							result.appendChild(nl.item(0));
					}
					
					break;
				case XML_OPERATION_DELETE:
					
					
					if (result == null) {
						result = DynamicDAO.DeleteModel(node, getDOM());
					} else {
						Element subresult = DynamicDAO.DeleteModel(node,
								getDOM());
						NodeList nl = subresult.getChildNodes();
						int nodeCount = nl.getLength();
						for (int j = 0; j < nodeCount; j++)
							result.appendChild(nl.item(0));
					}
			
					break;
				case XML_OPERATION_UPDATE:
				
					
					if (result == null) {
						result = DynamicDAO.UpdateModel(node, getDOM());
					} else {
						Element subresult = DynamicDAO.UpdateModel(node,getDOM());
						NodeList nl = subresult.getChildNodes();
						int nodeCount = nl.getLength();
						for (int j = 0; j < nodeCount; j++)
							result.appendChild(nl.item(0));
					}
				
					break;

				case XML_OPERATION_QUERY:
					
					
					System.out.println("enter");
					if (result == null) {
						System.out.println(node);
						DynamicDAO.QueryModel(node, getDOM());
						result = DynamicDAO.QueryModel(node, getDOM());
						
						int nodeCount;
						// The first query answer is reshaped: its last child gets the Table's
						// Name, all children are cloned into a new Info, the originals are
						// removed, and result keeps only that Info.
						Element top=getDOM().createElement("Info");
						((Element)result.getLastChild()).setAttribute("Name", modelName);
						NodeList nl = result.getChildNodes();
						nodeCount = nl.getLength();
						for(int j=0;j<nodeCount;j++)
						top.appendChild(nl.item(j).cloneNode(true));
						// Removing item(0) nodeCount times empties result, because the list is
						// live.
						for(int j=0;j<nodeCount;j++)
							result.removeChild(nl.item(0));
						result.appendChild(top);		
						
						
							
					} else {
	
						Element subresult = DynamicDAO.QueryModel(node,
								getDOM());
						NodeList nl = subresult.getChildNodes();
						((Element)nl.item(1)).setAttribute("Name", modelName);
						int nodeCount = nl.getLength();
						Element innerNode=getDOM().createElement("Info");
						for (int j = 0; j < nodeCount; j++) 
						innerNode.appendChild(nl.item(0));  //注意这里要用0 ！
						result.appendChild(innerNode);		
					
					}
					
				

					
					break;
					
				case XML_OPERATION_EXECSQL:
					
					
					if (result == null) {
						result = DynamicDAO.ExecuteSQLModel(s,node, getDOM());
					} else {
						Element subresult = DynamicDAO.ExecuteSQLModel(s,node,
								getDOM());
						NodeList nl = subresult.getChildNodes();
						int nodeCount = nl.getLength();
						for (int j = 0; j < nodeCount; j++)
							result.appendChild(nl.item(0));
					}
				
					break;	
				// A Type outside 1 to 5 throws on the first element child; with no element
				// children the switch never runs and the check below throws instead.
				default:
					// 不是Opration元素下已知的操作类型
					// 抛出应用异常
					throw new AppException("找不到操作类型！");
				}
			}
		}

		if (node == null) {
			// Operation节点下没有子节点
			throw new AppException("在Operation节点下无法找到根节点！");
		}   
		
		// getElementsByTagName scans all descendants, so Fields inside every Info are seen; names
		// match in any case (the sample's "rack_ID" counts), and duplicate ids are kept, each
		// running its own pair of queries.
		NodeList fields=result.getElementsByTagName(XML_INPUT_FIELD); 
		System.out.println(fields);
		List rackIDfield = new LinkedList();
        int fieldcount=fields.getLength();
        String strname="";
        String strvalue="";
        
		for(int i=0;i<fieldcount;i++)
		{
			
			strname =((Element)fields.item(i)).getAttribute("Name"); 
			strvalue=((Element)fields.item(i)).getAttribute("Value");
			
			if(strname.equalsIgnoreCase("rack_id"))
				rackIDfield.add(strvalue);
		}

		
		
      int rackcn=rackIDfield.size();
      for(int i=0;i<rackcn;i++)
      {
    	  // For each rack id a Table request is built that filters on rack_id equal to the id and
    	  // delete_state equal to 0, with Output N on delete_state; the other fields carry only a
    	  // name and sometimes a type.
    	  Element table = getDOM().createElement(XML_INPUT_TABLE);
			table.setAttribute(XML_INPUT_NAME, "RME_SHELF" );
			Element fields2 = getDOM().createElement(XML_INPUT_FIELDS);
			table.appendChild(fields2);
			

			Element Field7 = getDOM().createElement(XML_INPUT_FIELD);
			Field7.setAttribute(XML_INPUT_NAME, "rack_id" );
			Field7.setAttribute(XML_INPUT_VALUE, (String)rackIDfield.get(i) );
			Field7.setAttribute(XML_INPUT_TYPE, "java.lang.String" );
			Field7.setAttribute(XML_INPUT_CONDITION, "=" );			
			fields2.appendChild(Field7);
			
			Element Field2 = getDOM().createElement(XML_INPUT_FIELD);
			Field2.setAttribute(XML_INPUT_NAME, "shelf_id" );
			Field2.setAttribute(XML_INPUT_TYPE, "java.lang.String" );
			fields2.appendChild(Field2);
			
		    Element Field3 = getDOM().createElement(XML_INPUT_FIELD);
			Field3.setAttribute(XML_INPUT_NAME, "shelf_no" );
			Field3.setAttribute(XML_INPUT_TYPE, "java.lang.String" );
			fields2.appendChild(Field3);		
			
			Element Field4 = getDOM().createElement(XML_INPUT_FIELD);
			Field4.setAttribute(XML_INPUT_NAME, "pos_x" );
			fields2.appendChild(Field4);
			Element Field5 = getDOM().createElement(XML_INPUT_FIELD);
			Field5.setAttribute(XML_INPUT_NAME, "pos_y" );
			fields2.appendChild(Field5);

			Element Field6 = getDOM().createElement(XML_INPUT_FIELD);
			Field6.setAttribute(XML_INPUT_NAME, "graph_width" );
			fields2.appendChild(Field6);
			
			Element Field8 = getDOM().createElement(XML_INPUT_FIELD);
			Field8.setAttribute(XML_INPUT_NAME, "graph_height" );
			fields2.appendChild(Field8);
			
			Element Field9 = getDOM().createElement(XML_INPUT_FIELD);
			Field9.setAttribute(XML_INPUT_NAME, "graph_id" );
			fields2.appendChild(Field9);
			
			Element Field10 = getDOM().createElement(XML_INPUT_FIELD);
			Field10.setAttribute(XML_INPUT_NAME, "isoffset" );
			Field10.setAttribute(XML_INPUT_TYPE, "java.lang.String" );
			fields2.appendChild(Field10);
			
			Element Field11 = getDOM().createElement(XML_INPUT_FIELD);
			Field11.setAttribute(XML_INPUT_NAME, "parent_id" );
			Field11.setAttribute(XML_INPUT_TYPE, "java.lang.String" );
			fields2.appendChild(Field11);
			

			Element Field12 = getDOM().createElement(XML_INPUT_FIELD);
			Field12.setAttribute(XML_INPUT_NAME, "delete_state" );
			Field12.setAttribute(XML_INPUT_VALUE, "0" );
			Field12.setAttribute("Output", "N");
			Field12.setAttribute(XML_INPUT_CONDITION, "=" );			
			fields2.appendChild(Field12);
			
			
	      
		
			//添加节点1，rme_shelf
		  Element subresult1 = DynamicDAO.QueryModel(table, getDOM());
			// The RME_SHELF answer's child at index 1 is renamed, and all children are cloned into
			// a new Info appended to result.
			NodeList nl1 = subresult1.getChildNodes();
			//修改索引为1的节点的名字
			((Element)nl1.item(1)).setAttribute("Name", "RME_SHELF");
			
			
			int nodeCount1 = nl1.getLength();
			Element result1=getDOM().createElement("Info");
			for (int j = 0; j < nodeCount1; j++) 
			result1.appendChild(nl1.item(j).cloneNode(true));  
			
			result.appendChild(result1);		
			
			//添加节点2，rme_cnct_shelf
			table.setAttribute(XML_INPUT_NAME, "rme_cnct_shelf" );
			//对table重新调用
    		 Element subresult5 = DynamicDAO.QueryModel(table,getDOM());
			// The same table element is reused with only its Name changed, so the rme_cnct_shelf
			// query applies identical rack_id and delete_state filters.
			NodeList nl5 = subresult5.getChildNodes();
			((Element)nl5.item(1)).setAttribute("Name", "RME_CNCT_SHELF");
			int nodeCount5 = nl5.getLength();
			Element InfoEle=getDOM().createElement("Info");
			for (int j = 0; j < nodeCount5; j++) 
			InfoEle.appendChild(nl5.item(j).cloneNode(true));  
			result.appendChild(InfoEle);		
			
			}
      // Example: one rack id whose rme_cnct_shelf Info has first Value "0" loses that entry here,
      // and sort then returns its rme_rack and RME_SHELF entries.
      Element result2= deleteRecord(result);
      Element result3 =sort(result2);

        setOutputContent(result3);
	}

	/**
	 * Sends a sample query (Type 4) on rme_rack filtered by bay_id through a DOMDataBusImpl; init
	 * must run before processBuiz so that the input and DOM are available.
	 */
	public static void main(String[] args){
		String xml = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Operation Type = \"4\" ><Table Name=\"rme_rack\"><Fields><Field Name=\"bay_id\" Value=\"000103010000000000000000\" Type=\"java.lang.String\" Condition=\"=\" /><Field Name=\"rack_ID\" Type=\"java.lang.String\"/><Field Name=\"delete_state\" Value=\"0\" Condition=\"=\" Output=\"N\"/></Fields></Table></Operation>";
   		System.out.println(xml);

		try
		{
			
			com.talletia.resmaster.rme.business.GetChildRack  handler = new com.talletia.resmaster.rme.business.GetChildRack();
	        DOMDataBusImpl databus = new DOMDataBusImpl(xml);

	        //初始化操作
	        handler.init(databus, null, null);
	        
	        //运行业务逻辑
	        handler.processBuiz();
	        
	        // Prints the bus as XML, including the content set by setOutputContent.
	        System.out.println(databus.outputToXML());
	        
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	
}
