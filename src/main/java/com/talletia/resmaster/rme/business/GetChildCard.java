/*
 * Handles a request made of several Operation elements, each with a numeric Type code and a Value,
 * and runs each element child through the matching DynamicDAO call, merging the results under one
 * element. It then collects every Field named port_id from that merged result. Next it queries
 * rme_port for the card whose id came from the last processed record, drops rows whose second
 * child matches a collected port id, and lowers the leading count by the number dropped.
 * deleteRecord filters the result and hands it to setOutputContent. processBuiz reads its input
 * from getDOM(), so init must run first, as main shows.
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

public class GetChildCard extends BuizLogicHandler {
	
	/**
	 * Attribute and element names used in requests; of these, processBuiz reads only Type and
	 * Value from an Operation.
	 */
	public static final String XML_INPUT_OPERATION = "Operation";
	public static final String XML_INPUT_TABLE = "Table";
	public static final String XML_INPUT_NAME = "Name";
	public static final String XML_INPUT_ID = "Id";
	public static final String XML_INPUT_VALUE = "Value";
	public static final String XML_INPUT_TYPE = "Type";
	public static final String XML_INPUT_FIELDS = "Fields";
	public static final String XML_INPUT_FIELD = "Field";
	public static final String XML_INPUT_CONDITION = "Condition";
	
	/**
	 * Values of an Operation's Type attribute, each picking one switch branch in processBuiz; any
	 * other number raises AppException.
	 */
	public static final int XML_OPERATION_INSERT = 1;
	public static final int XML_OPERATION_DELETE = 2;
	public static final int XML_OPERATION_UPDATE = 3;
	public static final int XML_OPERATION_QUERY = 4;
	public static final int XML_OPERATION_EXECSQL = 5;
	
	/**
	 * Case-insensitive membership test over a list whose items are cast to String; an empty list
	 * gives false, and a null s throws on the first comparison.
	 */
	public boolean inlist(String s,List li){
		int size=li.size();
		for(int i=0;i<size;i++){
			String s1=(String)li.get(i);
			if(s.equalsIgnoreCase(s1))
				return true;
		}
		return false;
	}
	
	/**
	 * Builds a new Output element holding deep copies of the children of el whose first child has
	 * a Value other than "0". Each child and its first child are cast to Element, so a non-element
	 * child makes the cast fail.
	 */
	public Element deleteRecord(Element el){
		NodeList nl=el.getChildNodes();
		Element etmp=getDOM().createElement("Output");
		int size=nl.getLength();
		for(int i=0;i<size;i++){
			Element tmpROOT=(Element)nl.item(i);
			Element tmp=(Element)tmpROOT.getFirstChild();//Return type
			String returnvalue=tmp.getAttribute("Value");
			if(!returnvalue.equalsIgnoreCase("0"))
				etmp.appendChild(nl.item(i).cloneNode(true));
		}
		return etmp;
	}
	
	public void processBuiz() throws XMLDocException, AppException {
        // Each child of the document element's first child is treated as one Operation element.
        NodeList nlTmp1 = getDOM().getDocumentElement().getFirstChild().getChildNodes();//get Operation node
        int nodeNum = nlTmp1.getLength();//get the numbers of nodes
        
        // eRet gathers results across all operations: the first DAO result becomes the container,
        // and later results are moved into it.
        Element eRet=null;
        Element el=null;
        String name="";
        String value="";
        String strTmp="";
        int operationtype=0;
        Element fields=null;
        int fieldsNum=0;
        // Overwritten for every record, so the card id used by the final port query comes from the
        // last record processed.
        String lastid="";
        for (int i = 0; i < nodeNum; i++) {//now return inputparameters contain two or more operations....
            el = (Element) nlTmp1.item(i);
            System.out.println(el);
            strTmp = el.getAttribute(XML_INPUT_TYPE);	
            value= el.getAttribute(XML_INPUT_VALUE);
            if (strTmp.equals("")){
                throw new AppException("\u627e\u4e0d\u5230\u64cd\u4f5c\u7c7b\u578b\uff01");
            }
            // A Type that is present but not numeric throws NumberFormatException here rather than
            // AppException.
            operationtype = Integer.parseInt(strTmp);
            NodeList nl=el.getChildNodes();
            fieldsNum=nl.getLength();
            // Reset so the check after the inner loop can tell whether this Operation had any
            // element child at all.
            el=null;
            for(int j=0;j<fieldsNum;j++)
            	if(nl.item(j).getNodeType()==Node.ELEMENT_NODE){
            		el=(Element)nl.item(j);
		            //取得操作记录的id，用于插入/删除/修改记录表
	            	fields = (Element) (el.getFirstChild());
	            	lastid=fields.getAttribute(XML_INPUT_VALUE);
		            switch (operationtype) {
		                case XML_OPERATION_INSERT:
		                {
		                	//处理插入记录
		                	System.out.println("This is a insert methord!");
		                	if (eRet == null){
		                		System.out.println(el);
		                		eRet = DynamicDAO.InsertModel(el, getDOM());
		                	}
		                    else
		                    {
		                    	// appendChild moves each node out of the returned list, which
		                    	// shrinks each time, so taking item(0) m times moves every result
		                    	// node; with 3 nodes, item(0) is taken three times.
		                    	NodeList nlTmp=DynamicDAO.InsertModel(el, getDOM()).getChildNodes();
		                    	int m=nlTmp.getLength();
		                    	for(int k=0;k<m;k++)
		                    		eRet.appendChild(nlTmp.item(0));
		                    }
		                    break;
		                }
		                case XML_OPERATION_DELETE:
		                {
		                    // 处理删除记录
		                	
		                    if (eRet == null) {
		                        eRet = DynamicDAO.DeleteModel(el, getDOM());
		                    }
		                    else
		                    {
		                    	// Same move-all pattern as the insert branch, applied to the
		                    	// delete result.
		                    	NodeList nlTmp=DynamicDAO.DeleteModel(el, getDOM()).getChildNodes();
		                    	int m=nlTmp.getLength();
		                    	for(int k=0;k<m;k++)
		                    		eRet.appendChild(nlTmp.item(0));
		                    	
		                    }
		                    break;
		                }
		                case XML_OPERATION_UPDATE:
		                {
		                    // 处理修改记录
		                	
		                    if (eRet == null) {
		                        eRet = DynamicDAO.UpdateModel(el, getDOM());
		                    }
		                    else
		                    {
		                    	// Same move-all pattern, applied to the update result.
		                    	NodeList nlTmp=DynamicDAO.UpdateModel(el, getDOM()).getChildNodes();
		                    	int m=nlTmp.getLength();
		                    	for(int k=0;k<m;k++)
		                    		eRet.appendChild(nlTmp.item(0));
		                    }
		                    break;
		                }
		                case XML_OPERATION_QUERY:
		                {
		                    // 处理查询记录
		                	
		                    if (eRet == null) {
		                    	System.out.println(el);
		                        eRet = DynamicDAO.QueryModel(el, getDOM());
		                    }
		                    else
		                    {
		                    	// Same move-all pattern, applied to the query result.
		                    	NodeList nlTmp=DynamicDAO.QueryModel(el, getDOM()).getChildNodes();
		                    	int m=nlTmp.getLength();
		                    	for(int k=0;k<m;k++)
		                    		eRet.appendChild(nlTmp.item(0));
		                    }
		                    break;
		                }
		                case XML_OPERATION_EXECSQL:
		                {
		                    // 处理SQL语句查询
		                    if (eRet == null) {
		                        // The first SQL result is reshaped: its last child is renamed
		                        // rme_trs_port, all of its children are copied into a new Info
		                        // element, the originals are removed, and Info is appended. eRet
		                        // therefore ends with Info as its only child.
		                        eRet = DynamicDAO.ExecuteSQLModel(value,el, getDOM());		
		                        Element eInfo = getDOM().createElement("Info");
		                        Element infoTmp=(Element)eRet.getLastChild();
		                        infoTmp.setAttribute("Name", "rme_trs_port");
		                        NodeList nlTmp = eRet.getChildNodes();
		                        int k=nlTmp.getLength();
		                        for(int m=0;m<k;m++)
		                        	eInfo.appendChild(nlTmp.item(m).cloneNode(true));
		                        // The child list is live, so removing item(0) k times empties
		                        // eRet.
		                        for(int m=0;m<k;m++)
		                        	eRet.removeChild(nlTmp.item(0));
		                        eRet.appendChild(eInfo);
		                    }		                    
		                    else
		                    {
		                    	// Each later SQL result has its second child renamed
		                    	// rme_power_port, and all of its children are moved into a new
		                    	// Info element that is appended to eRet.
		                    	NodeList nlTmp=DynamicDAO.ExecuteSQLModel(value,el, getDOM()).getChildNodes();
		                    	Element infoTmp=(Element) nlTmp.item(1);
		                    	infoTmp.setAttribute("Name", "rme_power_port");
		                    	int m=nlTmp.getLength();
		        				Element eInfo=getDOM().createElement("Info");
	
		                    	for(int k=0;k<m;k++)
		                    		eInfo.appendChild(nlTmp.item(0));
		                    	eRet.appendChild(eInfo);
		                    }
		                    break;
		                }
		                default:
		                	throw new AppException("\u627e\u4e0d\u5230\u64cd\u4f5c\u7c7b\u578b\uff01");
		            }
            	}
            // el is still null here only when the Operation had no element child.
            if(el==null)
            	//对于某个操作，无法找到根节点
            	throw new AppException("\u5728Operation\u8282\u70b9\u4e0b\u65e0\u6cd5\u627e\u5230\u6839\u8282\u70b9\uff01");
        }
        // getElementsByTagName searches at any depth, so port_id values are gathered from every
        // merged result.
        NodeList nl_fields=eRet.getElementsByTagName("Field");
        int tmp_fieldnum = nl_fields.getLength();
        Element etmp = null;
        List toremove=new LinkedList();
        String id = "";
        String value_tmp = "";
        for (int i = 0; i < tmp_fieldnum; i++) {
        	etmp=(Element) nl_fields.item(i);
        	id = etmp.getAttribute("Name");
            etmp = (Element) nl_fields.item(i);
        	value_tmp = etmp.getAttribute("Value");
        	if(id.equalsIgnoreCase("port_id"))
        		toremove.add(value_tmp);
        }
        
        // Query template for rme_port with two filters: card_ID equal to lastid, and delete_state
        // equal to 0 with Output N. The other fields carry only a Name, plus a Type on some.
        Element root=this.getDOM().createElement("Table");
        root.setAttribute("Name", "rme_port");
        Element fieds=this.getDOM().createElement("Fields");
        root.appendChild(fieds);
        Element field=this.getDOM().createElement("Field");
        field.setAttribute("Name", "card_ID");
        field.setAttribute("Value",lastid);
        field.setAttribute("Condition", "=");
        field.setAttribute("Type", "java.lang.String");
        fieds.appendChild(field);
        System.out.println(lastid);
        field=this.getDOM().createElement("Field");
        field.setAttribute("Name", "port_id");
        field.setAttribute("Type", "java.lang.String");
        fieds.appendChild(field);
        field=null;
        field=this.getDOM().createElement("Field");
        field.setAttribute("Name", "port_no");
        field.setAttribute("Type", "java.lang.String");
        fieds.appendChild(field);
        field=null;
        field=this.getDOM().createElement("Field");
        field.setAttribute("Name", "pos_x");
        fieds.appendChild(field);
        field=null;
        field=this.getDOM().createElement("Field");
        field.setAttribute("Name", "pos_y");
        fieds.appendChild(field);
        field=null;
        field=this.getDOM().createElement("Field");
        field.setAttribute("Name", "graph_width");
        fieds.appendChild(field);
        field=null;
        field=this.getDOM().createElement("Field");
        field.setAttribute("Name", "graph_height");
        fieds.appendChild(field);
        field=null;
        field=this.getDOM().createElement("Field");
        field.setAttribute("Name", "graph_id");
        fieds.appendChild(field);
        field=null;
        field=this.getDOM().createElement("Field");
        field.setAttribute("Name", "isoffset");
        field.setAttribute("Type", "java.lang.String");
        fieds.appendChild(field);
        field=null;
        field=this.getDOM().createElement("Field");
        field.setAttribute("Name", "parent_id");
        field.setAttribute("Type", "java.lang.String");
        fieds.appendChild(field);
        field=this.getDOM().createElement("Field");
        field.setAttribute("Name", "delete_state");
        field.setAttribute("Value", "0");
        field.setAttribute("Condition", "=");
        field.setAttribute("Output", "N");
        fieds.appendChild(field);
        // eRet is replaced here, so the earlier merged results no longer reach the output; only
        // their port_id values are still used, through toremove.
        eRet=DynamicDAO.QueryModel(root, getDOM());
        System.out.println(eRet);
        // The last child of the query result is taken as the row container, and each row's second
        // child holds the port id compared with the collected list.
        root=(Element)eRet.getLastChild();
        NodeList nl_table=root.getChildNodes();
        List toremove1=new LinkedList();
        int cardnum=0;
        String nostr="";
        tmp_fieldnum=nl_table.getLength();
        System.out.println(tmp_fieldnum);
        for (int i = 0; i < tmp_fieldnum; i++)
        	if(inlist(((Element)((Element)nl_table.item(i)).getChildNodes().item(1)).getAttribute("Value"),toremove)){
        		// Indices are recorded in ascending order because i only increases; the removal
        		// loop below depends on that order.
        		toremove1.add(Integer.toString(i));
        		cardnum++;
        	}
        tmp_fieldnum=toremove1.size();
        System.out.println(tmp_fieldnum);
        int m=0;
        for (int i = 0; i < tmp_fieldnum; i++){
        	m=Integer.parseInt((String)toremove1.get(i));
        	System.out.println(m);
        	// nl_table is live, so each removal shifts later rows down by one, and subtracting i
        	// corrects for it. With indices 2 and 5, item(2) is removed first, then
        	// item(5-1)=item(4), which is the original row 5.
        	root.removeChild(nl_table.item(m-i));
        }
        Element eInfo = getDOM().createElement("Info");
        root.setAttribute("Name", "rme_port");
        field=(Element)eRet.getFirstChild();
        // The first child's Value is treated as a row count and reduced by the rows removed: 8
        // rows with 3 matches gives 5. A non-numeric Value throws NumberFormatException.
        field.setAttribute("Value", Integer.toString(Integer.parseInt(field.getAttribute("Value"))-cardnum));
        // Appending moves the count element and the row container out of their current places and
        // into Info.
        eInfo.appendChild(field);
        eInfo.appendChild(root);
        eRet.appendChild(eInfo);
        
        // Only children whose first child has a Value other than "0" survive, and that copy
        // becomes the handler's output.
        setOutputContent(deleteRecord(eRet));
    }

	/**
	 * Runs processBuiz on a sample with two SQL operations (Values 6 and 7), each with record id
	 * 99, then prints the output.
	 */
	public static void main(String[] args) {
		
		String src ="<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<Operation Type = \"5\" Value=\"6\" >"
			+ "<Fields>"
			+ "<Field Value=\"99\" Type=\"java.lang.String\"/>"
			+ "</Fields>"
			+ "</Operation>"
			+ "<Operation Type = \"5\" Value=\"7\" >"
			+ "<Fields>"
			+ "<Field Value=\"99\" Type=\"java.lang.String\"/>"
			+ "</Fields>"
			+ "</Operation>";
		
		System.out.println(src);
		try{
			GetChildCard doc = new GetChildCard();
	        DOMDataBusImpl dbus = new DOMDataBusImpl(src);
	        doc.init(dbus, null, null);
	        doc.processBuiz();
			System.out.println(dbus.outputToXML());
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
	}
}
