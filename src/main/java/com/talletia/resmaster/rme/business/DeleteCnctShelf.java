/*
 * Takes an Operation request for a connection shelf and either deletes the shelf, its modules,
 * their terminals and the lines attached to them, or marks them with delete_state 1, through
 * DynamicDAO table operations. processBuiz first calls change, which turns the request's field
 * list into an rme_module request limited to delete_state 0. It then runs the operation named by
 * Type and collects every MODULE_ID value from the result. Unless Force is true, it checks each
 * module, its terminals and the shelf for use and stops with a -1 reply at the first one in use,
 * before writing anything. Otherwise it writes lines, then terminals, then modules, then the
 * shelf, gathering each DAO result as an Info, and deleteRecord keeps only the Infos whose first
 * child Value is not 0.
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
 * Business handler whose work happens in processBuiz. Every element it builds comes from the
 * handler's getDOM() document, and its only result is what it passes to setOutputContent.
 */
public class DeleteCnctShelf extends BuizLogicHandler {
	/**
	 * Element and attribute names of the request format passed to DynamicDAO. Type names both the
	 * operation code on Operation and the Java type on each Field.
	 */
	public static final String XML_INPUT_OPERATION              = "Operation";
	public static final String XML_INPUT_TABLE                  = "Table";
	public static final String XML_INPUT_NAME                   = "Name";
	public static final String XML_INPUT_ID                     = "Id";
	public static final String XML_INPUT_VALUE                  = "Value";
	public static final String XML_INPUT_TYPE                   = "Type";
	public static final String XML_INPUT_FIELDS                 = "Fields";
	public static final String XML_INPUT_FIELD                  = "Field";
	public static final String XML_INPUT_CONDITION              = "Condition";
	/**
	 * Operation codes accepted in the Type attribute. processBuiz parses Type as an int and
	 * dispatches on these; any other number raises AppException.
	 */
	public static final int XML_OPERATION_INSERT                = 1;
	public static final int XML_OPERATION_DELETE                = 2;
	public static final int XML_OPERATION_UPDATE                = 3;
	public static final int XML_OPERATION_QUERY                 = 4;
	public static final int XML_OPERATION_EXECSQL               = 5;
	
	
	
	/**
	 * 根据定制删除标识过滤掉flag=0的记录
	 * 
	 * @param xmlSched Element
	 * @return Element
	 */
	public Element deleteRecord(Element xmlSched) {
		// Every direct child of xmlSched must be an Element whose first child is also an Element,
		// or the casts below throw ClassCastException.
		NodeList list=xmlSched.getChildNodes();
		// Kept children go into a new Output element of the handler's document, so xmlSched keeps
		// all of its own children.
		Element xmlOutput=getDOM().createElement("Output");
		int count=list.getLength();
		Element ele;
		for(int i=0;i<count;i++){
			Element fi,fl;
			// The cast applies to every child, so a text node between Infos is not skipped the way
			// processBuiz skips non-element tables.
			ele=(Element)list.item(i);
			fi=(Element)ele.getFirstChild();
			// the Info's first child is its ErrorFlag, whose Value is the row count
			fl=fi;
			// getAttribute returns an empty string when Value is absent, and that case is kept,
			// because only the exact text 0 is dropped. Example: Infos whose first children carry
			// Values 2, 0 and 1 give an Output holding the first and the third.
			String flag=fl.getAttribute("Value");
			if(!flag.equalsIgnoreCase("0")){
				// A deep clone is appended instead of the node itself. Moving the original would
				// shrink the live list during the loop, and the counter would then skip every
				// other child.
				xmlOutput.appendChild(list.item(i).cloneNode(true));
			}
		}
		return xmlOutput;
	}
	
	/**
	 * 根据Input的XML文件,在其适当的子节点插入一个新的字节点Table，返回添加子节点之后的XML
	 * <Operation Type="X" >
   	 *   <Table Name="X">
     *      <Fields>
     *      </Fields>
     *   </Table>
     *   ....
     *   <Table Name="X">
     *      <Fields>
     *      </Fields>
     *   </Table>
     * </Operation>
	 * 
	 * @param input Element
	 * @return Element
	 */
	public Element change(Element input) {
		 // The first child is deep-cloned before it is removed, so a detached copy survives to
		 // become the field list of the new Table. The first child must be an Element, normally
		 // the caller's Fields.
		 Element temp=(Element)input.getFirstChild().cloneNode(true);
		 // Only item(0) is removed. Any further children of input stay where they are, ahead of
		 // the new Table, and processBuiz runs them as table requests as well.
		 input.removeChild(input.getChildNodes().item(0));
		 Element shelfTable=getDOM().createElement("Table");
		 // The rewritten request always targets rme_module, whatever the caller's fields referred
		 // to.
		 shelfTable.setAttribute("Name", "rme_module");
		 input.appendChild(shelfTable);
  
		 // The copy goes under the Table after the Table is already in input, giving Operation >
		 // Table > Fields. The caller's fields stay first, so the first Field still carries the
		 // value processBuiz reads as operationId.
		 shelfTable.appendChild(temp);
		 // module_id gets only a Name and a Type, with no Value or Condition, unlike the
		 // delete_state filter that follows. processBuiz later takes module ids from result fields
		 // whose names contain MODULE_ID.
		 Element inputField=getDOM().createElement(XML_INPUT_FIELD);
		 inputField.setAttribute("Name", "module_id");
		 inputField.setAttribute(XML_INPUT_TYPE, "java.lang.String");
		 temp.appendChild(inputField);
		 {
		      // delete_state with Condition = and Value 0 limits the module rows to those whose
		      // delete_state is 0.
		      Element inputField1=getDOM().createElement(XML_INPUT_FIELD);
		      inputField1.setAttribute("Name", "delete_state");
		      inputField1.setAttribute(XML_INPUT_TYPE, "java.lang.String");
		      inputField1.setAttribute(XML_INPUT_VALUE, "0");
		      inputField1.setAttribute(XML_INPUT_CONDITION,"=");
		      temp.appendChild(inputField1);
		 }

		 // The argument itself is returned, changed in place, not a copy.
		 return input;
		}

	/* (non-Javadoc)
	 * @see com.talletia.resmaster.system.handlers.BuizLogicHandler#processBuiz()
	 */
	public void processBuiz() throws XMLDocException, AppException {
		
		// The request root must be an Element. Its Type, Value, Delete and Force attributes drive
		// the whole run.
		Element input     = (Element)getInputContent();
		// Output 定义
		
		System.out.println(input);
		
		Element cnctShelfQueryOutput = null;
		Element output    = null;	
		
		// getAttribute returns an empty string for a missing attribute, so a missing Delete or
		// Force acts like any value other than true.
		String type=input.getAttribute(XML_INPUT_TYPE);
		// Value is passed on only to ExecuteSQLModel.
		String shelf_id=input.getAttribute(XML_INPUT_VALUE);
		// Delete equal to true, ignoring case, sends every later write to DeleteModel. Any other
		// value sends them to UpdateModel with the same fields. Force equal to true skips every
		// in-use check.
		String delFlag = input.getAttribute("Delete");
		String forceDel = input.getAttribute("Force");
		
		// Only an empty Type is rejected here. A non-numeric Type fails later in Integer.parseInt
		// with NumberFormatException, and an unknown number fails at the switch default.
		if( type.equals("") ) {
	        throw new AppException("找不到操作类型！");
	    } 
		//添加逻辑删除标志不可用
		input = change(input);
		
		System.out.println(input);
		// 根据操作类型，调用相应操作
		int operation = Integer.parseInt(type);		
		
		// After change, the children are whatever followed the caller's first child, plus the
		// appended rme_module Table, which is always last.
		NodeList outputRootNodes=input.getChildNodes();
		int outputRootNodesCount=outputRootNodes.getLength();
		Element outputRootNode=null;
		String operationId = "";
		output=null;
		// Each element child runs as its own table request. operationId is overwritten on every
		// pass, so it ends as the Value of the first Field of the last table, which is the
		// caller's first field. With the sample request in main that value is 00002.
		for (int i=0; i<outputRootNodesCount; i++) {
			// Text and comment nodes between tables are skipped, so whitespace in the request does
			// not break the casts that follow.
			if (outputRootNodes.item(i).getNodeType()!=Node.ELEMENT_NODE) continue;
			//取出最外层节点元素
			outputRootNode = (Element) outputRootNodes.item(i);
			//取出ID域
			operationId = ((Element)outputRootNode.getFirstChild().getFirstChild()).getAttribute(XML_INPUT_VALUE);
			// The first table's result becomes output. Results from later tables are merged into
			// it by moving their children.
			switch (operation) {
		        case XML_OPERATION_INSERT:
		            System.out.println("This is a insert methord!");
		            //取出第一个节点
		            if (output==null) {
		            	System.out.println(outputRootNode);
		            	output=DynamicDAO.InsertModel(outputRootNode, getDOM());
		            }
		            else {
		            	// The merge keeps only the children of later results. Their root elements
		            	// are left out.
		            	Element unionValues=DynamicDAO.InsertModel(outputRootNode, getDOM());
		            	NodeList newNodes=unionValues.getChildNodes();
		            	int newNodesCount=newNodes.getLength();
		            	// appendChild moves each node out of unionValues, and the NodeList is
		            	// live, so item(0) is always the next child still unmoved. The count is
		            	// taken beforehand so the loop stops once every child has moved.
		            	for (int index=0; index<newNodesCount; index++)
		            		output.appendChild(newNodes.item(0));
		            }
		            break;
		        case XML_OPERATION_DELETE:
		            if (output==null) {
		            	output=DynamicDAO.DeleteModel(outputRootNode, getDOM());
		            }
		            else {
		            	Element unionValues=DynamicDAO.DeleteModel(outputRootNode, getDOM());
		            	NodeList newNodes=unionValues.getChildNodes();
		            	int newNodesCount=newNodes.getLength();
		            	for (int index=0; index<newNodesCount; index++)
		            		output.appendChild(newNodes.item(0));
		            }
		            break;
		        case XML_OPERATION_UPDATE:
		            if (output==null) {
		            	output=DynamicDAO.UpdateModel(outputRootNode, this.getDOM());
		            }
		            else {
		            	Element unionValues=DynamicDAO.UpdateModel(outputRootNode, getDOM());
		            	NodeList newNodes=unionValues.getChildNodes();
		            	int newNodesCount=newNodes.getLength();
		            	for (int index=0; index<newNodesCount; index++)
		            		output.appendChild(newNodes.item(0));
		            }
		            break;
		        case XML_OPERATION_QUERY:
		            if (output==null) {
		            	System.out.println(outputRootNode);
		            	output=DynamicDAO.QueryModel(outputRootNode, getDOM());
		            }
		            else {
		            	Element unionValues=DynamicDAO.QueryModel(outputRootNode, getDOM());
		            	NodeList newNodes=unionValues.getChildNodes();
		            	int newNodesCount=newNodes.getLength();
		            	for (int index=0; index<newNodesCount; index++)
		            		output.appendChild(newNodes.item(0));
		            }
		            break;
		        // EXECSQL is the only operation that also receives shelf_id, the Operation's Value
		        // attribute.
		        case XML_OPERATION_EXECSQL:
		            if (output==null) {
		            	output=DynamicDAO.ExecuteSQLModel(shelf_id,outputRootNode, getDOM());
		            }
		            else {
		            	Element unionValues=DynamicDAO.ExecuteSQLModel(shelf_id, outputRootNode, getDOM());
		            	NodeList newNodes=unionValues.getChildNodes();
		            	int newNodesCount=newNodes.getLength();
		            	for (int index=0; index<newNodesCount; index++)
		            		output.appendChild(newNodes.item(0));
		            }
		            break;
		        // Any Type outside 1 to 5 ends here on the first table, before any DAO call.
		        default:
		            throw new AppException("找不到操作类型！");
		    } 
		}
		
		// outputRootNode stays null only when the loop found no element child.
		if (outputRootNode == null) {
			throw new AppException("在Operation节点下无法找到根节点！");
		}
		
		//处理定制删除操作,只有满足所有的连结被删除的时候,
		NodeList fieldNodes=output.getElementsByTagName("Field");
		// getElementsByTagName searches all descendants of output, so Field elements at any depth,
		// from every merged result, are scanned.
		int size = fieldNodes.getLength();
        String tableName="";
        String fieldName="";
        List  codeValList = new java.util.LinkedList();
        for (int i=0; i< size;i++){
         fieldName = ((Element)fieldNodes.item(i)).getAttribute("Name");
         String fieldVal = ((Element)fieldNodes.item(i)).getAttribute("Value");
         // indexOf is case-sensitive and matches anywhere in the name. MODULE_ID and
         // PARENT_MODULE_ID would both match, while module_id would not. Duplicate values are kept
         // and each one is processed again.
         if (fieldName.indexOf("MODULE_ID")>-1) {
             codeValList.add(fieldVal);     
         } else
         	  continue;   
        }   
        // ele collects the write results. The first DAO result becomes the container, and each
        // later result is added to it as an Info child.
        Element ele=null;
        // count may be 0. In that case the module checks and the module loop are skipped, and only
        // the shelf is checked and written.
        int count=codeValList.size();
        // without Force every module, its terminals and the shelf must be unused
        if (!forceDel.equalsIgnoreCase("true")) {
			// Checks for all modules, and for the shelf, finish before the first write further
			// down. A refusal therefore returns with nothing written by this method.
			for (int i=0;i<count;i++) {
				// modTab asks rme_module for rows with this module_id whose opr_state_id differs
				// from 170001.
				Element modTab=getDOM().createElement("Table");
				modTab.setAttribute("Name","rme_module");
				Element modFds=getDOM().createElement("Fields");
				modTab.appendChild(modFds);
				
				Element modFd=getDOM().createElement("Field");
				modFd.setAttribute("Name","module_id");
				modFd.setAttribute(XML_INPUT_VALUE,(String)codeValList.get(i));
				modFd.setAttribute(XML_INPUT_TYPE,"java.lang.String");
				modFd.setAttribute(XML_INPUT_CONDITION,"=");
				modFd.setAttribute("Output","N");
				modFds.appendChild(modFd);
				
				Element modFdw=getDOM().createElement("Field");
				modFdw.setAttribute("Name","opr_state_id");
				modFdw.setAttribute(XML_INPUT_CONDITION,"!=");
				modFdw.setAttribute(XML_INPUT_VALUE,"170001");
				modFds.appendChild(modFdw);
				
				// The first child of a QueryModel result is read as a row count from its Value
				// attribute, and a non-integer value makes parseInt throw. A count above 0 refuses
				// the deletion.
				int use_index0=Integer.parseInt(((Element)DynamicDAO.QueryModel(modTab,getDOM()).getFirstChild()).getAttribute(XML_INPUT_VALUE));
				if (use_index0>0) { 
				    // The same query runs a second time only to get a fresh result element to turn
				    // into the error reply.
				    cnctShelfQueryOutput=DynamicDAO.QueryModel(modTab,getDOM());
				    Element fb=(Element)cnctShelfQueryOutput.getFirstChild();
				    NodeList orl=cnctShelfQueryOutput.getChildNodes();
					
				    // The first child is given Value -1 and a Description naming the module. It is
				    // then cloned into a new Info with an empty Data element, and that Info,
				    // inside an Output, replaces any normal result.
				    fb.setAttribute(XML_INPUT_VALUE,"-1");
				    fb.setAttribute("Description","模块"+codeValList.get(i)+"被占用");
				    
				    Element fbm =getDOM().createElement("Info");
				    fbm.appendChild(orl.item(0).cloneNode(true));
				    fbm.appendChild(getDOM().createElement("Data"));
				    
				    Element outputw = getDOM().createElement("Output");
				    outputw.appendChild(fbm); 
				    // Setting the output and returning here leaves the remaining modules,
				    // terminals and the shelf unchecked and unwritten.
				    setOutputContent(outputw);
				    return;
				}
				
				Element tab;
				
				Element fds;
				Element fd;
				Element fd1;
				Element fd2;
				
				// tab lists this module's rme_cnct_term rows with delete_state 0. The same tab is
				// later renamed to list electric, rj45 and optic terminals with identical filters.
				tab=getDOM().createElement("Table");
				tab.setAttribute("Name","rme_cnct_term");
				
				fds=getDOM().createElement("Fields");
				tab.appendChild(fds);
				
				fd=getDOM().createElement("Field");
				fd.setAttribute("Name","module_id");
				fd.setAttribute(XML_INPUT_VALUE,(String)codeValList.get(i));
				fd.setAttribute(XML_INPUT_CONDITION,"=");
				fd.setAttribute(XML_INPUT_TYPE,"java.lang.String");
				fds.appendChild(fd);
				
				fd1=getDOM().createElement("Field");
				// term_id has no Value or Condition. Only the returned Field elements named
				// term_id are read back to get the terminal ids.
				fd1.setAttribute("Name","term_id");
				fd1.setAttribute(XML_INPUT_TYPE,"java.lang.String");
				fds.appendChild(fd1);
				
				fd2=getDOM().createElement("Field");
				fd2.setAttribute("Name","delete_state");
				fd2.setAttribute(XML_INPUT_VALUE,"0");
				fd2.setAttribute(XML_INPUT_CONDITION,"=");
				fd2.setAttribute(XML_INPUT_TYPE,"java.lang.String");
				fds.appendChild(fd2);
			   
				// Every result Field named term_id, ignoring case, adds its Value, so a module
				// with three such rows yields three ids. Fields with other names are skipped.
				NodeList fieldNodes1 = DynamicDAO.QueryModel(tab, getDOM()).getElementsByTagName("Field");
				int fieldCount1 = fieldNodes1.getLength();
				String table1Name="";
				String field1Name="";
				List fieldList1 = new java.util.LinkedList();
				for (int k=0; k< fieldCount1;k++){
					field1Name=((Element)fieldNodes1.item(k)).getAttribute("Name");
					String fieldVal1 = ((Element)fieldNodes1.item(k)).getAttribute("Value");
					if (field1Name.equalsIgnoreCase("term_id")) {
						fieldList1.add(fieldVal1);
					} else
						continue;
				}
				int count1 = fieldList1.size();
				// Each terminal is checked separately. The first one with a row whose opr_state_id
				// differs from 170001 ends the request with a -1 reply naming that terminal.
				for (int k = 0; k < count1; k++) {
					Element tab1;

					Element fds1;
					Element fd3;

					tab1 = getDOM().createElement("Table");
					tab1.setAttribute("Name", "rme_cnct_term");

					fds1 = getDOM().createElement("Fields");
					tab1.appendChild(fds1);

					fd3 = getDOM().createElement("Field");
					fd3.setAttribute("Name", "term_id");
					fd3.setAttribute(XML_INPUT_VALUE,
							(String) fieldList1.get(k));
					fd3.setAttribute(XML_INPUT_TYPE, "java.lang.String");
					fd3.setAttribute(XML_INPUT_CONDITION, "=");
					fd3.setAttribute("Output","N");
					fds1.appendChild(fd3);
					
					Element fd3w=getDOM().createElement("Field");
					fd3w.setAttribute("Name","opr_state_id");
					fd3w.setAttribute(XML_INPUT_CONDITION,"!=");
					fd3w.setAttribute(XML_INPUT_VALUE,"170001");
					fds1.appendChild(fd3w);

					// Same count rule as the module check: any positive count refuses.
					int use_index1=Integer.parseInt(((Element)DynamicDAO.QueryModel(tab1,getDOM()).getFirstChild()).getAttribute(XML_INPUT_VALUE));
					if (use_index1>0) { 
					    cnctShelfQueryOutput=DynamicDAO.QueryModel(tab1,getDOM());
					    Element fb=(Element)cnctShelfQueryOutput.getFirstChild();
					    NodeList orl=cnctShelfQueryOutput.getChildNodes();
						
					    fb.setAttribute(XML_INPUT_VALUE,"-1");
					    fb.setAttribute("Description","连结端子"+fieldList1.get(k)+"被占用");
					    
					    Element fbm =getDOM().createElement("Info");
					    fbm.appendChild(orl.item(0).cloneNode(true));
					    fbm.appendChild(getDOM().createElement("Data"));
					    
					    Element outputw = getDOM().createElement("Output");
					    outputw.appendChild(fbm); 
					    setOutputContent(outputw);
					    return;
					}
				}

				// Renaming the table reuses the module_id, term_id and delete_state 0 fields
				// unchanged, so this lists the module's electric terminals whose delete_state is
				// 0.
				tab.setAttribute("Name", "rme_elec_term");
				fieldNodes1 = DynamicDAO.QueryModel(tab, getDOM()).getElementsByTagName(
						"Field");
				fieldCount1 = fieldNodes1.getLength();
				table1Name = "";
				field1Name = "";
				fieldList1 = new java.util.LinkedList();
				for (int k = 0; k < fieldCount1; k++) {
					field1Name = ((Element) fieldNodes1.item(k)).getAttribute("Name");
					String fieldVal1 = ((Element) fieldNodes1.item(k))
							.getAttribute("Value");
					if (field1Name.equalsIgnoreCase("term_id")) {
						fieldList1.add(fieldVal1);
					} else
						continue;
				}
				count1 = fieldList1.size();
				
				// Electric terminals get two checks each: the opr_state_id test, then a link_flag
				// equal to 1 test. The second test reports a different Description.
				for (int k = 0; k < count1; k++) {
					Element tab2;

					Element fds2;
					Element fd4;

					tab2 = getDOM().createElement("Table");
					tab2.setAttribute("Name", "rme_elec_term");

					fds2 = getDOM().createElement("Fields");
					tab2.appendChild(fds2);

					fd4 = getDOM().createElement("Field");
					fd4.setAttribute("Name", "term_id");
					fd4.setAttribute(XML_INPUT_VALUE,(String) fieldList1.get(k));
					fd4.setAttribute(XML_INPUT_TYPE, "java.lang.String");
					fd4.setAttribute(XML_INPUT_CONDITION, "=");
					fd4.setAttribute("Output","N");
					fds2.appendChild(fd4);
					
					Element fd3w=getDOM().createElement("Field");
					fd3w.setAttribute("Name","opr_state_id");
					fd3w.setAttribute(XML_INPUT_CONDITION,"!=");
					fd3w.setAttribute(XML_INPUT_VALUE,"170001");
					fds2.appendChild(fd3w);

					int use_index1=Integer.parseInt(((Element)DynamicDAO.QueryModel(tab2,getDOM()).getFirstChild()).getAttribute(XML_INPUT_VALUE));
					if (use_index1>0) { 
					    cnctShelfQueryOutput=DynamicDAO.QueryModel(tab2,getDOM());
					    Element fb=(Element)cnctShelfQueryOutput.getFirstChild();
					    NodeList orl=cnctShelfQueryOutput.getChildNodes();
						
					    fb.setAttribute(XML_INPUT_VALUE,"-1");
					    fb.setAttribute("Description","电端子"+fieldList1.get(k)+"被占用");
					    
					    Element fbm =getDOM().createElement("Info");
					    fbm.appendChild(orl.item(0).cloneNode(true));
					    fbm.appendChild(getDOM().createElement("Data"));
					    
					    Element outputw = getDOM().createElement("Output");
					    outputw.appendChild(fbm); 
					    setOutputContent(outputw);
					    return;
					}
					
					Element tab3;

					Element fds3;
					Element fd5;
					Element fd6;

					tab3 = getDOM().createElement("Table");
					tab3.setAttribute("Name", "rme_elec_term");

					fds3 = getDOM().createElement("Fields");
					tab3.appendChild(fds3);

					fd5 = getDOM().createElement("Field");
					fd5.setAttribute("Name", "term_id");
					fd5.setAttribute(XML_INPUT_VALUE,
							(String) fieldList1.get(k));
					fd5.setAttribute(XML_INPUT_TYPE, "java.lang.String");
					fd5.setAttribute(XML_INPUT_CONDITION, "=");
					fd5.setAttribute("Output","N");
					fds3.appendChild(fd5);
					
					fd6 = getDOM().createElement("Field");
					fd6.setAttribute("Name", "link_flag");
					fd6.setAttribute(XML_INPUT_TYPE, "java.lang.String");
					fd6.setAttribute(XML_INPUT_CONDITION, "=");
					fd6.setAttribute(XML_INPUT_VALUE, "1");
					fds3.appendChild(fd6);

					// Any row for this terminal with link_flag 1 refuses the deletion, even when
					// the opr_state_id test passed.
					int use_index2=Integer.parseInt(((Element)DynamicDAO.QueryModel(tab3,getDOM()).getFirstChild()).getAttribute(XML_INPUT_VALUE));
					if (use_index2>0) { 
					    cnctShelfQueryOutput=DynamicDAO.QueryModel(tab3,getDOM());
					    Element fb=(Element)cnctShelfQueryOutput.getFirstChild();
					    NodeList orl=cnctShelfQueryOutput.getChildNodes();
						
					    fb.setAttribute(XML_INPUT_VALUE,"-1");
					    fb.setAttribute("Description","电端子"+fieldList1.get(k)+"被跳纤");
					    
					    Element fbm =getDOM().createElement("Info");
					    fbm.appendChild(orl.item(0).cloneNode(true));
					    fbm.appendChild(getDOM().createElement("Data"));
					    
					    Element outputw1 = getDOM().createElement("Output");
					    outputw1.appendChild(fbm); 
					    setOutputContent(outputw1);
					    return;
					}
				}

				// rj45 terminals get only the opr_state_id test.
				tab.setAttribute("Name", "rme_rj45_term");
				fieldNodes1 = DynamicDAO.QueryModel(tab, getDOM()).getElementsByTagName(
						"Field");
				fieldCount1 = fieldNodes1.getLength();
				table1Name = "";
				field1Name = "";
				fieldList1 = new java.util.LinkedList();
				for (int k = 0; k < fieldCount1; k++) {
					field1Name = ((Element) fieldNodes1.item(k)).getAttribute("Name");
					String fieldVal1 = ((Element) fieldNodes1.item(k))
							.getAttribute("Value");
					if (field1Name.equalsIgnoreCase("term_id")) {
						fieldList1.add(fieldVal1);
					} else
						continue;
				}
				count1 = fieldList1.size();
				for (int k = 0; k < count1; k++) {
					Element tab1;

					Element fds1;
					Element fd3;

					tab1 = getDOM().createElement("Table");
					tab1.setAttribute("Name", "rme_rj45_term");

					fds1 = getDOM().createElement("Fields");
					tab1.appendChild(fds1);

					fd3 = getDOM().createElement("Field");
					fd3.setAttribute("Name", "term_id");
					fd3.setAttribute(XML_INPUT_VALUE,
							(String) fieldList1.get(k));
					fd3.setAttribute(XML_INPUT_TYPE, "java.lang.String");
					fd3.setAttribute(XML_INPUT_CONDITION, "=");
					fd3.setAttribute("Output","N");
					fds1.appendChild(fd3);
					
					Element fd3w=getDOM().createElement("Field");
					fd3w.setAttribute("Name","opr_state_id");
					fd3w.setAttribute(XML_INPUT_CONDITION,"!=");
					fd3w.setAttribute(XML_INPUT_VALUE,"170001");
					fds1.appendChild(fd3w);

					int use_index1=Integer.parseInt(((Element)DynamicDAO.QueryModel(tab1,getDOM()).getFirstChild()).getAttribute(XML_INPUT_VALUE));
					if (use_index1>0) { 
					    cnctShelfQueryOutput=DynamicDAO.QueryModel(tab1,getDOM());
					    Element fb=(Element)cnctShelfQueryOutput.getFirstChild();
					    NodeList orl=cnctShelfQueryOutput.getChildNodes();
						
					    fb.setAttribute(XML_INPUT_VALUE,"-1");
					    fb.setAttribute("Description","rj45端子"+fieldList1.get(k)+"被占用");
					    
					    Element fbm =getDOM().createElement("Info");
					    fbm.appendChild(orl.item(0).cloneNode(true));
					    fbm.appendChild(getDOM().createElement("Data"));
					   
					    Element outputw = getDOM().createElement("Output");
					    outputw.appendChild(fbm); 
					    setOutputContent(outputw);
					    return;
					}
				}

				// Optic terminals get both tests, in the same order as electric terminals.
				tab.setAttribute("Name", "rme_optic_term");
				fieldNodes1 = DynamicDAO.QueryModel(tab, getDOM()).getElementsByTagName(
						"Field");
				fieldCount1 = fieldNodes1.getLength();
				table1Name = "";
				field1Name = "";
				fieldList1 = new java.util.LinkedList();
				for (int k = 0; k < fieldCount1; k++) {
					field1Name = ((Element) fieldNodes1.item(k)).getAttribute("Name");
					String fieldVal1 = ((Element) fieldNodes1.item(k))
							.getAttribute("Value");
					if (field1Name.equalsIgnoreCase("term_id")) {
						fieldList1.add(fieldVal1);
					} else
						continue;
				}
				count1 = fieldList1.size();
				for (int k = 0; k < count1; k++) {
					Element tab1;

					Element fds1;
					Element fd3;

					tab1 = getDOM().createElement("Table");
					tab1.setAttribute("Name", "rme_optic_term");

					fds1 = getDOM().createElement("Fields");
					tab1.appendChild(fds1);

					fd3 = getDOM().createElement("Field");
					fd3.setAttribute("Name", "term_id");
					fd3.setAttribute(XML_INPUT_VALUE,
							(String) fieldList1.get(k));
					fd3.setAttribute(XML_INPUT_TYPE, "java.lang.String");
					fd3.setAttribute(XML_INPUT_CONDITION, "=");
					fd3.setAttribute("Output","N");
					fds1.appendChild(fd3);
					
					Element fd3w=getDOM().createElement("Field");
					fd3w.setAttribute("Name","opr_state_id");
					fd3w.setAttribute(XML_INPUT_CONDITION,"!=");
					fd3w.setAttribute(XML_INPUT_VALUE,"170001");
					fds1.appendChild(fd3w);

					int use_index1=Integer.parseInt(((Element)DynamicDAO.QueryModel(tab1,getDOM()).getFirstChild()).getAttribute(XML_INPUT_VALUE));
					if (use_index1>0) { 
					    cnctShelfQueryOutput=DynamicDAO.QueryModel(tab1,getDOM());
					    Element fb=(Element)cnctShelfQueryOutput.getFirstChild();
					    NodeList orl=cnctShelfQueryOutput.getChildNodes();
						
					    fb.setAttribute(XML_INPUT_VALUE,"-1");
					    fb.setAttribute("Description","光端子"+fieldList1.get(k)+"被占用");
					    
					    Element fbm =getDOM().createElement("Info");
					    fbm.appendChild(orl.item(0).cloneNode(true));
					    fbm.appendChild(getDOM().createElement("Data"));
					    
					    Element outputw = getDOM().createElement("Output");
					    outputw.appendChild(fbm); 
					    setOutputContent(outputw);
					    return;
					}
					
					Element tab3;

					Element fds3;
					Element fd5;
					Element fd6;

					tab3 = getDOM().createElement("Table");
					tab3.setAttribute("Name", "rme_optic_term");

					fds3 = getDOM().createElement("Fields");
					tab3.appendChild(fds3);

					fd5 = getDOM().createElement("Field");
					fd5.setAttribute("Name", "term_id");
					fd5.setAttribute(XML_INPUT_VALUE,
							(String) fieldList1.get(k));
					fd5.setAttribute(XML_INPUT_TYPE, "java.lang.String");
					fd5.setAttribute(XML_INPUT_CONDITION, "=");
					fd5.setAttribute("Output","N");
					fds3.appendChild(fd5);
					
					fd6 = getDOM().createElement("Field");
					fd6.setAttribute("Name", "link_flag");
					fd6.setAttribute(XML_INPUT_TYPE, "java.lang.String");
					fd6.setAttribute(XML_INPUT_CONDITION, "=");
					fd6.setAttribute(XML_INPUT_VALUE, "1");
					fds3.appendChild(fd6);

					int use_index2=Integer.parseInt(((Element)DynamicDAO.QueryModel(tab3,getDOM()).getFirstChild()).getAttribute(XML_INPUT_VALUE));
					if (use_index2>0) { 
					    cnctShelfQueryOutput=DynamicDAO.QueryModel(tab3,getDOM());
					    Element fb=(Element)cnctShelfQueryOutput.getFirstChild();
					    NodeList orl=cnctShelfQueryOutput.getChildNodes();
						
					    fb.setAttribute(XML_INPUT_VALUE,"-1");
					    fb.setAttribute("Description","光端子"+fieldList1.get(k)+"被跳纤");
					    
					    Element fbm =getDOM().createElement("Info");
					    fbm.appendChild(orl.item(0).cloneNode(true));
					    fbm.appendChild(getDOM().createElement("Data"));
					    
					    Element outputw = getDOM().createElement("Output");
					    outputw.appendChild(fbm); 
					    setOutputContent(outputw);
					    return;
					}
				}
			}

	        // After every module passes, the shelf itself is checked by shelf_id equal to
	        // operationId, with the same opr_state_id rule.
	        Element shTabf=getDOM().createElement("Table");
			shTabf.setAttribute("Name", "rme_cnct_shelf");
			Element shFieldsf=getDOM().createElement("Fields");
			shTabf.appendChild(shFieldsf);

	        Element shFf=getDOM().createElement("Field");
			shFf.setAttribute("Name","shelf_id");
			// operationId is the Value of the caller's first field, so the shelf is identified by
			// whichever field the caller listed first.
			shFf.setAttribute(XML_INPUT_VALUE,operationId);
			shFf.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			shFf.setAttribute(XML_INPUT_CONDITION, "=");
			shFf.setAttribute("Output","N");
			shFieldsf.appendChild(shFf);
			
			Element shF1f=getDOM().createElement("Field");
			shF1f.setAttribute("Name","opr_state_id");
			shF1f.setAttribute(XML_INPUT_CONDITION, "!=");
			shF1f.setAttribute(XML_INPUT_VALUE, "170001");
			shFieldsf.appendChild(shF1f);
			
			// A positive count refuses with a -1 reply naming operationId. Otherwise control falls
			// through to the writes.
			int use_index=Integer.parseInt(((Element)DynamicDAO.QueryModel(shTabf,getDOM()).getFirstChild()).getAttribute(XML_INPUT_VALUE));
			if (use_index>0) { 
			    cnctShelfQueryOutput=DynamicDAO.QueryModel(shTabf,getDOM());
			    Element fb=(Element)cnctShelfQueryOutput.getFirstChild();
			    NodeList orl=cnctShelfQueryOutput.getChildNodes();
				
			    fb.setAttribute(XML_INPUT_VALUE,"-1");
			    fb.setAttribute("Description","连结机框"+operationId+"被占用");
			    
			    Element fbm =getDOM().createElement("Info");
			    fbm.appendChild(orl.item(0).cloneNode(true));
			    fbm.appendChild(getDOM().createElement("Data"));
			    
			    Element outputw = getDOM().createElement("Output");
			    outputw.appendChild(fbm); 
			    setOutputContent(outputw);
			    return;
			}
        }
		
			// Reached when Force is true or when every check passed. For each module it writes the
			// lines on its terminals, then the terminals, then the module row. The shelf is
			// written after the loop.
			for (int i=0;i<count;i++) {
				Element tab;
				
				Element fds;
				Element fd;
				Element fd1;
				
				// Unlike the check phase, this terminal list has no delete_state filter, so
				// terminals already marked with delete_state 1 are included.
				tab=getDOM().createElement("Table");
				tab.setAttribute("Name","rme_cnct_term");
				
				fds=getDOM().createElement("Fields");
				tab.appendChild(fds);
				
				fd=getDOM().createElement("Field");
				fd.setAttribute("Name","module_id");
				fd.setAttribute(XML_INPUT_VALUE,(String)codeValList.get(i));
				fd.setAttribute(XML_INPUT_CONDITION,"=");
				fd.setAttribute(XML_INPUT_TYPE,"java.lang.String");
				fds.appendChild(fd);
				
				fd1=getDOM().createElement("Field");
				fd1.setAttribute("Name","term_id");
				fd1.setAttribute(XML_INPUT_TYPE,"java.lang.String");
				fds.appendChild(fd1);
			   
				NodeList fieldNodes1 = DynamicDAO.QueryModel(tab, getDOM()).getElementsByTagName("Field");
				int fieldCount1 = fieldNodes1.getLength();
				String table1Name="";
				String field1Name="";
				List fieldList1 = new java.util.LinkedList();
				for (int k=0; k< fieldCount1;k++){
					field1Name=((Element)fieldNodes1.item(k)).getAttribute("Name");
					String fieldVal1 = ((Element)fieldNodes1.item(k)).getAttribute("Value");
					if (field1Name.equalsIgnoreCase("term_id")) {
						fieldList1.add(fieldVal1);
					} else
						continue;
				}
				int count1 = fieldList1.size();
				// electric lines on the connection terminals, first by the A end, then by the Z end
				for (int k = 0; k < count1; k++) {
					// Each terminal id is used first as a_id and then, after renaming, as z_id, so
					// lines ending at the terminal from either side are written.
					Element lineTab = getDOM().createElement("Table");
					lineTab.setAttribute("Name", "rme_elec_line");
					Element lineFds = getDOM().createElement("Fields");
					lineTab.appendChild(lineFds);

					Element aId = getDOM().createElement("Field");
					aId.setAttribute("Name", "a_id");
					aId.setAttribute(XML_INPUT_VALUE, (String) fieldList1.get(k));
					aId.setAttribute(XML_INPUT_TYPE, "java.lang.String");
					aId.setAttribute(XML_INPUT_CONDITION, "=");
					lineFds.appendChild(aId);

					Element aType = getDOM().createElement("Field");
					aType.setAttribute("Name", "a_type_id");
					// The a_type_id value goes with the terminal table the ids came from: 314 for
					// rme_cnct_term ids here, 315 for electric, 316 for rj45 and 317 for optic
					// terminal ids further on.
					aType.setAttribute(XML_INPUT_VALUE, "314");
					aType.setAttribute(XML_INPUT_TYPE, "java.lang.String");
					aType.setAttribute(XML_INPUT_CONDITION, "=");
					lineFds.appendChild(aType);

					// delete_state 1 and delete_time carry no Condition, unlike the two id fields.
					// The same field set goes to DeleteModel or UpdateModel, depending on the
					// Delete attribute.
					Element lineDel = getDOM().createElement("Field");
					lineDel.setAttribute("Name", "delete_state");
					lineDel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
					lineDel.setAttribute(XML_INPUT_VALUE, "1");
					lineFds.appendChild(lineDel);

					Element lineTime = getDOM().createElement("Field");
					lineTime.setAttribute("Name", "delete_time");
					Date lineDate = new Date();
					// The Value is the literal text Sysdate, passed as is to DynamicDAO.
					lineTime.setAttribute(XML_INPUT_VALUE, "Sysdate");
					lineFds.appendChild(lineTime);

					Element aResult;
					// After either call, the result's last child gets Name RME_ELEC_LINE, which
					// labels the table inside the Info that ends up holding it.
					if (delFlag.equalsIgnoreCase("true")) aResult = DynamicDAO.DeleteModel(lineTab, getDOM());
					else aResult = DynamicDAO.UpdateModel(lineTab, getDOM());
					((Element) aResult.getLastChild()).setAttribute("Name", "RME_ELEC_LINE");
					// On the first write, the result element itself becomes ele. Its children are
					// deep-cloned into a new Info, the originals are removed, and that Info is
					// appended, so ele then holds exactly one Info.
					if (ele == null) {
						ele = aResult;
						Element ln = getDOM().createElement("Info");
						NodeList cln = ele.getChildNodes();
						int childCount = cln.getLength();
						for (int m = 0; m < childCount; m++) {
							ln.appendChild(cln.item(m).cloneNode(true));
						}
						// cln is live, so removing item(0) childCount times empties ele of its
						// original children.
						for (int m = 0; m < childCount; m++) {
							ele.removeChild(cln.item(0));
						}
						ele.appendChild(ln);
					} else {
						// Later results are moved, not cloned: taking item(0) of the live list
						// until it is empty carries every child into a new Info appended to ele.
						NodeList cln = aResult.getChildNodes();
						int childCount = cln.getLength();
						Element ln = getDOM().createElement("Info");
						for (int m = 0; m < childCount; m++) {
							ln.appendChild(cln.item(0));
						}
						ele.appendChild(ln);
					}

					// Only the first two fields, a_id and a_type_id, are renamed, in place, so the
					// same Table runs again for the Z end with the same values. The delete_state
					// and delete_time fields stay at positions 2 and 3.
					NodeList lineFields = lineFds.getChildNodes();
					((Element) lineFields.item(0)).setAttribute("Name", "z_id");
					((Element) lineFields.item(1)).setAttribute("Name", "z_type_id");
					Element zResult;
					if (delFlag.equalsIgnoreCase("true")) zResult = DynamicDAO.DeleteModel(lineTab, getDOM());
					else zResult = DynamicDAO.UpdateModel(lineTab, getDOM());
					((Element) zResult.getLastChild()).setAttribute("Name", "RME_ELEC_LINE");
					NodeList zNodes = zResult.getChildNodes();
					int zCount = zNodes.getLength();
					Element zInfo = getDOM().createElement("Info");
					for (int m = 0; m < zCount; m++) {
						zInfo.appendChild(zNodes.item(0));
					}
					ele.appendChild(zInfo);
				}

				// The same rme_cnct_term ids are also written as ends of rme_optic_line rows with
				// type 314. When count1 is above 0, the electric loop has already set ele, so
				// appending to it needs no null check.
				for (int k = 0; k < count1; k++) {
					Element lineTab = getDOM().createElement("Table");
					lineTab.setAttribute("Name", "rme_optic_line");
					Element lineFds = getDOM().createElement("Fields");
					lineTab.appendChild(lineFds);

					Element aId = getDOM().createElement("Field");
					aId.setAttribute("Name", "a_id");
					aId.setAttribute(XML_INPUT_VALUE, (String) fieldList1.get(k));
					aId.setAttribute(XML_INPUT_TYPE, "java.lang.String");
					aId.setAttribute(XML_INPUT_CONDITION, "=");
					lineFds.appendChild(aId);

					Element aType = getDOM().createElement("Field");
					aType.setAttribute("Name", "a_type_id");
					aType.setAttribute(XML_INPUT_VALUE, "314");
					aType.setAttribute(XML_INPUT_TYPE, "java.lang.String");
					aType.setAttribute(XML_INPUT_CONDITION, "=");
					lineFds.appendChild(aType);

					Element lineDel = getDOM().createElement("Field");
					lineDel.setAttribute("Name", "delete_state");
					lineDel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
					lineDel.setAttribute(XML_INPUT_VALUE, "1");
					lineFds.appendChild(lineDel);

					Element lineTime = getDOM().createElement("Field");
					lineTime.setAttribute("Name", "delete_time");
					Date lineDate = new Date();
					lineTime.setAttribute(XML_INPUT_VALUE, "Sysdate");
					lineFds.appendChild(lineTime);

					Element aResult;
					if (delFlag.equalsIgnoreCase("true")) aResult = DynamicDAO.DeleteModel(lineTab, getDOM());
					else aResult = DynamicDAO.UpdateModel(lineTab, getDOM());
					((Element) aResult.getLastChild()).setAttribute("Name", "RME_OPTIC_LINE");
					NodeList aNodes = aResult.getChildNodes();
					int aCount = aNodes.getLength();
					Element aInfo = getDOM().createElement("Info");
					for (int m = 0; m < aCount; m++) {
						aInfo.appendChild(aNodes.item(0));
					}
					ele.appendChild(aInfo);

					NodeList lineFields = lineFds.getChildNodes();
					((Element) lineFields.item(0)).setAttribute("Name", "z_id");
					((Element) lineFields.item(1)).setAttribute("Name", "z_type_id");
					Element zResult;
					if (delFlag.equalsIgnoreCase("true")) zResult = DynamicDAO.DeleteModel(lineTab, getDOM());
					else zResult = DynamicDAO.UpdateModel(lineTab, getDOM());
					((Element) zResult.getLastChild()).setAttribute("Name", "RME_OPTIC_LINE");
					NodeList zNodes = zResult.getChildNodes();
					int zCount = zNodes.getLength();
					Element zInfo = getDOM().createElement("Info");
					for (int m = 0; m < zCount; m++) {
						zInfo.appendChild(zNodes.item(0));
					}
					ele.appendChild(zInfo);
				}

				// Lists the module's electric terminals, again without a delete_state filter, and
				// replaces fieldList1 and count1.
				tab.setAttribute("Name", "rme_elec_term");
				fieldNodes1 = DynamicDAO.QueryModel(tab, getDOM()).getElementsByTagName(
						"Field");
				fieldCount1 = fieldNodes1.getLength();
				table1Name = "";
				field1Name = "";
				fieldList1 = new java.util.LinkedList();
				for (int k = 0; k < fieldCount1; k++) {
					field1Name = ((Element) fieldNodes1.item(k)).getAttribute("Name");
					String fieldVal1 = ((Element) fieldNodes1.item(k))
							.getAttribute("Value");
					if (field1Name.equalsIgnoreCase("term_id")) {
						fieldList1.add(fieldVal1);
					} else
						continue;
				}
				count1 = fieldList1.size();
				for (int k = 0; k < count1; k++) {
					Element lineTab = getDOM().createElement("Table");
					lineTab.setAttribute("Name", "rme_elec_line");
					Element lineFds = getDOM().createElement("Fields");
					lineTab.appendChild(lineFds);

					Element aId = getDOM().createElement("Field");
					aId.setAttribute("Name", "a_id");
					aId.setAttribute(XML_INPUT_VALUE, (String) fieldList1.get(k));
					aId.setAttribute(XML_INPUT_TYPE, "java.lang.String");
					aId.setAttribute(XML_INPUT_CONDITION, "=");
					lineFds.appendChild(aId);

					Element aType = getDOM().createElement("Field");
					aType.setAttribute("Name", "a_type_id");
					aType.setAttribute(XML_INPUT_VALUE, "315");
					aType.setAttribute(XML_INPUT_TYPE, "java.lang.String");
					aType.setAttribute(XML_INPUT_CONDITION, "=");
					lineFds.appendChild(aType);

					Element lineDel = getDOM().createElement("Field");
					lineDel.setAttribute("Name", "delete_state");
					lineDel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
					lineDel.setAttribute(XML_INPUT_VALUE, "1");
					lineFds.appendChild(lineDel);

					Element lineTime = getDOM().createElement("Field");
					lineTime.setAttribute("Name", "delete_time");
					Date lineDate = new Date();
					lineTime.setAttribute(XML_INPUT_VALUE, "Sysdate");
					lineFds.appendChild(lineTime);

					Element aResult;
					if (delFlag.equalsIgnoreCase("true")) aResult = DynamicDAO.DeleteModel(lineTab, getDOM());
					else aResult = DynamicDAO.UpdateModel(lineTab, getDOM());
					((Element) aResult.getLastChild()).setAttribute("Name", "RME_ELEC_LINE");
					// If ele is still null, aResult becomes ele. Its children then move into
					// aInfo, and aInfo is appended back to it, leaving one Info, the same shape as
					// the clone-and-remove branch.
					if (ele == null) ele = aResult;
					NodeList aNodes = aResult.getChildNodes();
					int aCount = aNodes.getLength();
					Element aInfo = getDOM().createElement("Info");
					for (int m = 0; m < aCount; m++) {
						aInfo.appendChild(aNodes.item(0));
					}
					ele.appendChild(aInfo);

					NodeList lineFields = lineFds.getChildNodes();
					((Element) lineFields.item(0)).setAttribute("Name", "z_id");
					((Element) lineFields.item(1)).setAttribute("Name", "z_type_id");
					Element zResult;
					if (delFlag.equalsIgnoreCase("true")) zResult = DynamicDAO.DeleteModel(lineTab, getDOM());
					else zResult = DynamicDAO.UpdateModel(lineTab, getDOM());
					((Element) zResult.getLastChild()).setAttribute("Name", "RME_ELEC_LINE");
					NodeList zNodes = zResult.getChildNodes();
					int zCount = zNodes.getLength();
					Element zInfo = getDOM().createElement("Info");
					for (int m = 0; m < zCount; m++) {
						zInfo.appendChild(zNodes.item(0));
					}
					ele.appendChild(zInfo);
				}

				tab.setAttribute("Name", "rme_rj45_term");
				fieldNodes1 = DynamicDAO.QueryModel(tab, getDOM()).getElementsByTagName(
						"Field");
				fieldCount1 = fieldNodes1.getLength();
				table1Name = "";
				field1Name = "";
				fieldList1 = new java.util.LinkedList();
				for (int k = 0; k < fieldCount1; k++) {
					field1Name = ((Element) fieldNodes1.item(k)).getAttribute("Name");
					String fieldVal1 = ((Element) fieldNodes1.item(k))
							.getAttribute("Value");
					if (field1Name.equalsIgnoreCase("term_id")) {
						fieldList1.add(fieldVal1);
					} else
						continue;
				}
				count1 = fieldList1.size();
				// rj45 terminal ids are written as ends of rme_elec_line rows here and of
				// rme_optic_line rows in the next loop, both with type 316.
				for (int k = 0; k < count1; k++) {
					Element lineTab = getDOM().createElement("Table");
					lineTab.setAttribute("Name", "rme_elec_line");
					Element lineFds = getDOM().createElement("Fields");
					lineTab.appendChild(lineFds);

					Element aId = getDOM().createElement("Field");
					aId.setAttribute("Name", "a_id");
					aId.setAttribute(XML_INPUT_VALUE, (String) fieldList1.get(k));
					aId.setAttribute(XML_INPUT_TYPE, "java.lang.String");
					aId.setAttribute(XML_INPUT_CONDITION, "=");
					lineFds.appendChild(aId);

					Element aType = getDOM().createElement("Field");
					aType.setAttribute("Name", "a_type_id");
					aType.setAttribute(XML_INPUT_VALUE, "316");
					aType.setAttribute(XML_INPUT_TYPE, "java.lang.String");
					aType.setAttribute(XML_INPUT_CONDITION, "=");
					lineFds.appendChild(aType);

					Element lineDel = getDOM().createElement("Field");
					lineDel.setAttribute("Name", "delete_state");
					lineDel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
					lineDel.setAttribute(XML_INPUT_VALUE, "1");
					lineFds.appendChild(lineDel);

					Element lineTime = getDOM().createElement("Field");
					lineTime.setAttribute("Name", "delete_time");
					Date lineDate = new Date();
					lineTime.setAttribute(XML_INPUT_VALUE, "Sysdate");
					lineFds.appendChild(lineTime);

					Element aResult;
					if (delFlag.equalsIgnoreCase("true")) aResult = DynamicDAO.DeleteModel(lineTab, getDOM());
					else aResult = DynamicDAO.UpdateModel(lineTab, getDOM());
					((Element) aResult.getLastChild()).setAttribute("Name", "RME_ELEC_LINE");
					if (ele == null) ele = aResult;
					NodeList aNodes = aResult.getChildNodes();
					int aCount = aNodes.getLength();
					Element aInfo = getDOM().createElement("Info");
					for (int m = 0; m < aCount; m++) {
						aInfo.appendChild(aNodes.item(0));
					}
					ele.appendChild(aInfo);

					NodeList lineFields = lineFds.getChildNodes();
					((Element) lineFields.item(0)).setAttribute("Name", "z_id");
					((Element) lineFields.item(1)).setAttribute("Name", "z_type_id");
					Element zResult;
					if (delFlag.equalsIgnoreCase("true")) zResult = DynamicDAO.DeleteModel(lineTab, getDOM());
					else zResult = DynamicDAO.UpdateModel(lineTab, getDOM());
					((Element) zResult.getLastChild()).setAttribute("Name", "RME_ELEC_LINE");
					NodeList zNodes = zResult.getChildNodes();
					int zCount = zNodes.getLength();
					Element zInfo = getDOM().createElement("Info");
					for (int m = 0; m < zCount; m++) {
						zInfo.appendChild(zNodes.item(0));
					}
					ele.appendChild(zInfo);
				}

				// Reuses count1 and fieldList1 from the rj45 listing.
				for (int k = 0; k < count1; k++) {
					Element lineTab = getDOM().createElement("Table");
					lineTab.setAttribute("Name", "rme_optic_line");
					Element lineFds = getDOM().createElement("Fields");
					lineTab.appendChild(lineFds);

					Element aId = getDOM().createElement("Field");
					aId.setAttribute("Name", "a_id");
					aId.setAttribute(XML_INPUT_VALUE, (String) fieldList1.get(k));
					aId.setAttribute(XML_INPUT_TYPE, "java.lang.String");
					aId.setAttribute(XML_INPUT_CONDITION, "=");
					lineFds.appendChild(aId);

					Element aType = getDOM().createElement("Field");
					aType.setAttribute("Name", "a_type_id");
					aType.setAttribute(XML_INPUT_VALUE, "316");
					aType.setAttribute(XML_INPUT_TYPE, "java.lang.String");
					aType.setAttribute(XML_INPUT_CONDITION, "=");
					lineFds.appendChild(aType);

					Element lineDel = getDOM().createElement("Field");
					lineDel.setAttribute("Name", "delete_state");
					lineDel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
					lineDel.setAttribute(XML_INPUT_VALUE, "1");
					lineFds.appendChild(lineDel);

					Element lineTime = getDOM().createElement("Field");
					lineTime.setAttribute("Name", "delete_time");
					Date lineDate = new Date();
					lineTime.setAttribute(XML_INPUT_VALUE, "Sysdate");
					lineFds.appendChild(lineTime);

					Element aResult;
					if (delFlag.equalsIgnoreCase("true")) aResult = DynamicDAO.DeleteModel(lineTab, getDOM());
					else aResult = DynamicDAO.UpdateModel(lineTab, getDOM());
					((Element) aResult.getLastChild()).setAttribute("Name", "RME_OPTIC_LINE");
					NodeList aNodes = aResult.getChildNodes();
					int aCount = aNodes.getLength();
					Element aInfo = getDOM().createElement("Info");
					for (int m = 0; m < aCount; m++) {
						aInfo.appendChild(aNodes.item(0));
					}
					ele.appendChild(aInfo);

					NodeList lineFields = lineFds.getChildNodes();
					((Element) lineFields.item(0)).setAttribute("Name", "z_id");
					((Element) lineFields.item(1)).setAttribute("Name", "z_type_id");
					Element zResult;
					if (delFlag.equalsIgnoreCase("true")) zResult = DynamicDAO.DeleteModel(lineTab, getDOM());
					else zResult = DynamicDAO.UpdateModel(lineTab, getDOM());
					((Element) zResult.getLastChild()).setAttribute("Name", "RME_OPTIC_LINE");
					NodeList zNodes = zResult.getChildNodes();
					int zCount = zNodes.getLength();
					Element zInfo = getDOM().createElement("Info");
					for (int m = 0; m < zCount; m++) {
						zInfo.appendChild(zNodes.item(0));
					}
					ele.appendChild(zInfo);
				}

				// Optic terminal ids are written only as ends of rme_optic_line rows, with type
				// 317.
				tab.setAttribute("Name", "rme_optic_term");
				fieldNodes1 = DynamicDAO.QueryModel(tab, getDOM()).getElementsByTagName(
						"Field");
				fieldCount1 = fieldNodes1.getLength();
				table1Name = "";
				field1Name = "";
				fieldList1 = new java.util.LinkedList();
				for (int k = 0; k < fieldCount1; k++) {
					field1Name = ((Element) fieldNodes1.item(k)).getAttribute("Name");
					String fieldVal1 = ((Element) fieldNodes1.item(k))
							.getAttribute("Value");
					if (field1Name.equalsIgnoreCase("term_id")) {
						fieldList1.add(fieldVal1);
					} else
						continue;
				}
				count1 = fieldList1.size();
				for (int k = 0; k < count1; k++) {
					Element lineTab = getDOM().createElement("Table");
					lineTab.setAttribute("Name", "rme_optic_line");
					Element lineFds = getDOM().createElement("Fields");
					lineTab.appendChild(lineFds);

					Element aId = getDOM().createElement("Field");
					aId.setAttribute("Name", "a_id");
					aId.setAttribute(XML_INPUT_VALUE, (String) fieldList1.get(k));
					aId.setAttribute(XML_INPUT_TYPE, "java.lang.String");
					aId.setAttribute(XML_INPUT_CONDITION, "=");
					lineFds.appendChild(aId);

					Element aType = getDOM().createElement("Field");
					aType.setAttribute("Name", "a_type_id");
					aType.setAttribute(XML_INPUT_VALUE, "317");
					aType.setAttribute(XML_INPUT_TYPE, "java.lang.String");
					aType.setAttribute(XML_INPUT_CONDITION, "=");
					lineFds.appendChild(aType);

					Element lineDel = getDOM().createElement("Field");
					lineDel.setAttribute("Name", "delete_state");
					lineDel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
					lineDel.setAttribute(XML_INPUT_VALUE, "1");
					lineFds.appendChild(lineDel);

					Element lineTime = getDOM().createElement("Field");
					lineTime.setAttribute("Name", "delete_time");
					Date lineDate = new Date();
					lineTime.setAttribute(XML_INPUT_VALUE, "Sysdate");
					lineFds.appendChild(lineTime);

					Element aResult;
					if (delFlag.equalsIgnoreCase("true")) aResult = DynamicDAO.DeleteModel(lineTab, getDOM());
					else aResult = DynamicDAO.UpdateModel(lineTab, getDOM());
					((Element) aResult.getLastChild()).setAttribute("Name", "RME_OPTIC_LINE");
					if (ele == null) ele = aResult;
					NodeList aNodes = aResult.getChildNodes();
					int aCount = aNodes.getLength();
					Element aInfo = getDOM().createElement("Info");
					for (int m = 0; m < aCount; m++) {
						aInfo.appendChild(aNodes.item(0));
					}
					ele.appendChild(aInfo);

					NodeList lineFields = lineFds.getChildNodes();
					((Element) lineFields.item(0)).setAttribute("Name", "z_id");
					((Element) lineFields.item(1)).setAttribute("Name", "z_type_id");
					Element zResult;
					if (delFlag.equalsIgnoreCase("true")) zResult = DynamicDAO.DeleteModel(lineTab, getDOM());
					else zResult = DynamicDAO.UpdateModel(lineTab, getDOM());
					((Element) zResult.getLastChild()).setAttribute("Name", "RME_OPTIC_LINE");
					NodeList zNodes = zResult.getChildNodes();
					int zCount = zNodes.getLength();
					Element zInfo = getDOM().createElement("Info");
					for (int m = 0; m < zCount; m++) {
						zInfo.appendChild(zNodes.item(0));
					}
					ele.appendChild(zInfo);
				}

				// tab4 writes delete_state 1 and delete_time to every row whose module_ID matches.
				// It is renamed in turn to rme_cnct_term, rme_elec_term, rme_rj45_term,
				// rme_optic_term and rme_module, so terminals come after their lines and the
				// module comes last.
				Element tab4;
				tab4 = getDOM().createElement("Table");
				Element fds4;
				fds4 = getDOM().createElement("Fields");
				tab4.setAttribute("Name", "rme_cnct_term");
				tab4.appendChild(fds4);
				Element fd7;
				fd7 = getDOM().createElement("Field");
				fd7.setAttribute("Name", "module_ID");
				fd7.setAttribute(XML_INPUT_VALUE,(String) codeValList.get(i));
				fd7.setAttribute(XML_INPUT_TYPE, "java.lang.String");
				fd7.setAttribute(XML_INPUT_CONDITION, "=");
				fds4.appendChild(fd7);

				Element fd8;
				fd8 = getDOM().createElement("Field");
				fd8.setAttribute("Name", "delete_state");
				fd8.setAttribute(XML_INPUT_TYPE, "java.lang.String");
				fd8.setAttribute(XML_INPUT_VALUE, "1");
				fds4.appendChild(fd8);
				
				Element fd9;
				fd9 = getDOM().createElement("Field");
				fd9.setAttribute("Name", "delete_time");
				Date delete_time1=new Date();
				fd9.setAttribute(XML_INPUT_VALUE, "Sysdate");
				fds4.appendChild(fd9);

				// When ele is still null, the result's last child is labelled and the result
				// becomes the container. Otherwise the label goes on item(1), the result's second
				// child, before all children move into a new Info.
				if (ele == null) {
				    if (delFlag.equalsIgnoreCase("true")) ele = DynamicDAO.DeleteModel(tab4, getDOM());
				    else ele = DynamicDAO.UpdateModel(tab4, getDOM());
				    ((Element) ele.getLastChild()).setAttribute("Name", "RME_CNCT_TERM");
					Element ln = getDOM().createElement("Info");
					NodeList cln = ele.getChildNodes();
					int childCount = cln.getLength();
					for (int k = 0; k < childCount; k++) {
						ln.appendChild(cln.item(k).cloneNode(true));
					}
					for (int k = 0; k < childCount; k++) {
						ele.removeChild(cln.item(0));
					}
					ele.appendChild(ln);
				} else {
					NodeList cln;
					if (delFlag.equalsIgnoreCase("true")) cln = DynamicDAO.DeleteModel(tab4, getDOM()).getChildNodes();
					else cln = DynamicDAO.UpdateModel(tab4, getDOM()).getChildNodes();
					((Element) cln.item(1)).setAttribute("Name", "RME_CNCT_TERM");
					int childCount = cln.getLength();
					Element ln = getDOM().createElement("Info");
					// The live list shrinks with each move, so item(0) is always the next child;
					// childCount bounds the loop.
					for (int k = 0; k < childCount; k++) {
						ln.appendChild(cln.item(0));
					}
					ele.appendChild(ln);
				}

				// Only the table Name changes. The module_ID, delete_state and delete_time fields
				// are reused as they are.
				tab4.setAttribute("Name", "rme_elec_term");
				if (ele == null) {
					if (delFlag.equalsIgnoreCase("true")) ele = DynamicDAO.DeleteModel(tab4, getDOM());
				    else ele = DynamicDAO.UpdateModel(tab4, getDOM());
					((Element) ele.getLastChild()).setAttribute("Name", "RME_ELEC_TERM");
					Element ln1 = getDOM().createElement("Info");
					NodeList cln1 = ele.getChildNodes();
					int childCount = cln1.getLength();
					for (int k = 0; k < childCount; k++) {
						ln1.appendChild(cln1.item(k).cloneNode(true));
					}
					for (int k = 0; k < childCount; k++) {
						ele.removeChild(cln1.item(0));
					}
					ele.appendChild(ln1);
				} else {
					NodeList cln1;
					if (delFlag.equalsIgnoreCase("true")) cln1 = DynamicDAO.DeleteModel(tab4, getDOM()).getChildNodes();
					else cln1 = DynamicDAO.UpdateModel(tab4, getDOM()).getChildNodes();
					((Element) cln1.item(1)).setAttribute("Name", "RME_ELEC_TERM");
					int childCount = cln1.getLength();
					Element ln1 = getDOM().createElement("Info");
					for (int k = 0; k < childCount; k++) {
						ln1.appendChild(cln1.item(0));
					}
					ele.appendChild(ln1);
				}

				tab4.setAttribute("Name", "rme_rj45_term");
				if (ele == null) {
					if (delFlag.equalsIgnoreCase("true")) ele = DynamicDAO.DeleteModel(tab4, getDOM());
				    else ele = DynamicDAO.UpdateModel(tab4, getDOM());
					((Element) ele.getLastChild()).setAttribute("Name", "RME_RJ45_TERM");
					Element ln2 = getDOM().createElement("Info");
					NodeList cln2 = ele.getChildNodes();
					int childCount = cln2.getLength();
					for (int k = 0; k < childCount; k++) {
						ln2.appendChild(cln2.item(k).cloneNode(true));
					}
					for (int k = 0; k < childCount; k++) {
						ele.removeChild(cln2.item(0));
					}
					ele.appendChild(ln2);
				} else {
					NodeList cln2;
					if (delFlag.equalsIgnoreCase("true")) cln2 = DynamicDAO.DeleteModel(tab4, getDOM()).getChildNodes();
					else cln2 = DynamicDAO.UpdateModel(tab4, getDOM()).getChildNodes();
					((Element) cln2.item(1)).setAttribute("Name", "RME_RJ45_TERM");
					int childCount = cln2.getLength();
					Element ln2 = getDOM().createElement("Info");
					for (int k = 0; k < childCount; k++) {
						ln2.appendChild(cln2.item(0));
					}
					ele.appendChild(ln2);
				}

				tab4.setAttribute("Name", "rme_optic_term");
				if (ele == null) {
					if (delFlag.equalsIgnoreCase("true")) ele = DynamicDAO.DeleteModel(tab4, getDOM());
				    else ele = DynamicDAO.UpdateModel(tab4, getDOM());
					((Element) ele.getLastChild()).setAttribute("Name", "rme_optic_term");
					Element ln4 = getDOM().createElement("Info");
					NodeList cln4 = ele.getChildNodes();
					int childCount = cln4.getLength();
					for (int k = 0; k < childCount; k++) {
						ln4.appendChild(cln4.item(k).cloneNode(true));
					}
					for (int k = 0; k < childCount; k++) {
						ele.removeChild(cln4.item(0));
					}
					ele.appendChild(ln4);
				} else {
					NodeList cln4;
					if (delFlag.equalsIgnoreCase("true")) cln4 = DynamicDAO.DeleteModel(tab4, getDOM()).getChildNodes();
					else cln4 = DynamicDAO.UpdateModel(tab4, getDOM()).getChildNodes();
					((Element) cln4.item(1)).setAttribute("Name", "rme_optic_term");
					int childCount = cln4.getLength();
					Element ln4 = getDOM().createElement("Info");
					for (int k = 0; k < childCount; k++) {
						ln4.appendChild(cln4.item(0));
					}
					ele.appendChild(ln4);
				}

				// The module row itself is written last, after all of its terminals, using the
				// same module_ID condition.
				tab4.setAttribute("Name", "rme_module");
				if (ele == null) {
					if (delFlag.equalsIgnoreCase("true")) ele = DynamicDAO.DeleteModel(tab4, getDOM());
				    else ele = DynamicDAO.UpdateModel(tab4, getDOM());
					((Element) ele.getLastChild()).setAttribute("Name", "rme_module");
					Element ln5 = getDOM().createElement("Info");
					NodeList cln5 = ele.getChildNodes();
					int childCount = cln5.getLength();
					for (int k = 0; k < childCount; k++) {
						ln5.appendChild(cln5.item(k).cloneNode(true));
					}
					for (int k = 0; k < childCount; k++) {
						ele.removeChild(cln5.item(0));
					}
					ele.appendChild(ln5);
				} else {
					NodeList cln5;
					if (delFlag.equalsIgnoreCase("true")) cln5 = DynamicDAO.DeleteModel(tab4, getDOM()).getChildNodes();
					else cln5 = DynamicDAO.UpdateModel(tab4, getDOM()).getChildNodes();
					((Element) cln5.item(1)).setAttribute("Name", "RME_MODULE");
					int childCount = cln5.getLength();
					Element ln5 = getDOM().createElement("Info");
					for (int k = 0; k < childCount; k++) {
						ln5.appendChild(cln5.item(0));
					}
					ele.appendChild(ln5);
				}

			}
		
		
			// After the module loop, the shelf row whose shelf_ID equals operationId gets
			// delete_state 1 and the Sysdate delete_time, or is deleted when Delete is true. This
			// runs even when no module id was found.
			Element shTab=getDOM().createElement("Table");
			Element shFields=getDOM().createElement("Fields");
			shTab.setAttribute("Name", "rme_cnct_shelf");
			shTab.appendChild(shFields);

			Element shF=getDOM().createElement("Field");
			shF.setAttribute("Name","shelf_ID");
			shF.setAttribute(XML_INPUT_VALUE,operationId);
			shF.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			shF.setAttribute(XML_INPUT_CONDITION, "=");
			shFields.appendChild(shF);

			Element fd10=getDOM().createElement("Field");
			fd10.setAttribute("Name","delete_state");
			fd10.setAttribute(XML_INPUT_TYPE,"java.lang.String");
			fd10.setAttribute(XML_INPUT_VALUE, "1");
			shFields.appendChild(fd10);
			
			Element fd11=getDOM().createElement("Field");
			fd11.setAttribute("Name","delete_time");			
			Date delete_time=new Date();
			fd11.setAttribute(XML_INPUT_VALUE, "Sysdate");
			shFields.appendChild(fd11);
						
			
			// If no module was written, the shelf result is the first result and becomes ele
			// holding one Info. Otherwise its second child is labelled and its children are moved
			// into a new Info on ele.
			if (ele==null){
			    if (delFlag.equalsIgnoreCase("true")) ele = DynamicDAO.DeleteModel(shTab, getDOM());
			    else ele = DynamicDAO.UpdateModel(shTab, getDOM());
			    ((Element) ele.getLastChild()).setAttribute("Name", "RME_CNCT_SHELF");
				Element ln5 = getDOM().createElement("Info");
			    NodeList cln5 = ele.getChildNodes();
			    int childCount=cln5.getLength();
			    for (int k=0;k<childCount;k++)
			    ln5.appendChild(cln5.item(k).cloneNode(true));
			    for (int k=0;k<childCount;k++)
				ele.removeChild(cln5.item(0));
				ele.appendChild(ln5);
			} else {
			    NodeList cln5;
			    if (delFlag.equalsIgnoreCase("true")) cln5 = DynamicDAO.DeleteModel(shTab, getDOM()).getChildNodes();
			    else cln5 = DynamicDAO.UpdateModel(shTab, getDOM()).getChildNodes();
			    ((Element) cln5.item(1)).setAttribute("Name", "RME_CNCT_SHELF");
			    int childCount=cln5.getLength();
			    Element ln5 = getDOM().createElement("Info");
			    for (int k=0;k<childCount;k++)
			    ln5.appendChild(cln5.item(0));
			    ele.appendChild(ln5);
			}

		// ele now holds one Info per DAO write. deleteRecord copies into a fresh Output only those
		// whose first child Value is not 0, and that Output becomes the handler's output.
		output = ele;
		setOutputContent(this.deleteRecord(output));	    
	}
	
	/**
	 * Standalone run: builds a data bus from an inline request, runs processBuiz and prints the
	 * bus output, printing the stack trace of any exception.
	 */
	public static void main(String[] args)   // test
	{
		// Type 4 makes the first step a query. With no Force attribute every in-use check runs,
		// and with no Delete attribute the writes go through UpdateModel. The shelf_ID field comes
		// first, so 00002 becomes operationId.
		String str = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Operation Type = \"4\" ><Fields><Field Name=\"shelf_ID\" Value=\"00002\" Type=\"java.lang.String\" Condition=\"=\" /></Fields></Operation>";
		System.out.println(str);
		try {
			DeleteCnctShelf ac = new DeleteCnctShelf();
			DOMDataBusImpl db = new DOMDataBusImpl(str);
			// init is given the data bus and two nulls. processBuiz then reads the request through
			// getInputContent and writes its result through setOutputContent.
			ac.init(db, null, null);
			ac.processBuiz();
			
			System.out.println(db.outputToXML());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
