/*
 * Deletes, or marks as deleted, a connection equipment record along with its shelves, their
 * modules, the terminals on each module and the electrical and optical lines attached to those
 * terminals. processBuiz first reshapes the incoming Operation with change() and runs it through
 * DynamicDAO to learn the shelf ids. Unless Force is true, it then queries every level and stops
 * with a -1 Output at the first row reported occupied or having link_flag 1. Only after that does
 * it send DeleteModel or UpdateModel requests from lines up to the equipment row. It gathers every
 * reply into one Output, which deleteRecord filters before it becomes the handler's output.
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
 * Holds no instance state apart from constants: every request element, id list and reply is a
 * local of processBuiz. All nodes are created through getDOM(), so replies can be moved between
 * parents with appendChild. main shows the call order this class is used with: init with a
 * DOMDataBusImpl, then processBuiz, then reading the bus output.
 */
public class DeleteEqp extends BuizLogicHandler {
	/**
	 * Tag and attribute names for the Table, Fields and Field request elements that processBuiz
	 * builds. Literal strings with the same spelling, such as "Field" and "Condition", appear
	 * beside these constants in the code. They must stay equal to the constants if either is ever
	 * changed, or the requests would mix two spellings.
	 */
	public static final String XML_INPUT_OPERATION = "Operation";

	public static final String XML_INPUT_TABLE = "Table";

	public static final String XML_INPUT_NAME = "Name";

	public static final String XML_INPUT_ID = "Id";

	/**
	 * Read once from the request root into sId, which only the ExecuteSQL branch passes on. It is
	 * also set on each Field that processBuiz builds, to carry that field's value.
	 */
	public static final String XML_INPUT_VALUE = "Value";

	/**
	 * Plays two roles. On the request root it carries the numeric operation code parsed in
	 * processBuiz. On each built Field it carries a Java class name, java.lang.String wherever
	 * this class sets it.
	 */
	public static final String XML_INPUT_TYPE = "Type";

	public static final String XML_INPUT_FIELDS = "Fields";

	public static final String XML_INPUT_FIELD = "Field";

	/**
	 * Holds a filter Field's comparison operator; this class uses only "=" and "!=". It leaves the
	 * attribute off delete_state, delete_time and the id fields whose values are read back from
	 * replies.
	 */
	public static final String XML_INPUT_CONDITION = "Condition";

	/**
	 * Operation codes compared against the integer parsed from the root Type attribute. The switch
	 * maps 1 to InsertModel, 2 to DeleteModel, 3 to UpdateModel, 4 to QueryModel and 5 to
	 * ExecuteSQLModel. Any other number raises AppException; main sends 4.
	 */
	public static final int XML_OPERATION_INSERT = 1;

	public static final int XML_OPERATION_DELETE = 2;

	public static final int XML_OPERATION_UPDATE = 3;

	public static final int XML_OPERATION_QUERY = 4;

	public static final int XML_OPERATION_EXECSQL = 5;
	
	//去掉第一个子节点Value为0的记录
	public Element deleteRecord(Element e){
		// Builds a fresh Output from deep clones of those children of e whose first child carries
		// a Value other than "0", so e itself is left unchanged. processBuiz calls it once at the
		// very end, on the collector of Info blocks. Example: children Info(first child Value=0)
		// and Info(first child Value=2) give an Output holding only a copy of the second Info.
		NodeList nl = e.getChildNodes();
		// e must belong to the document returned by getDOM(). Clones stay in e's owner document,
		// and appending a node from another document to eReturn makes DOM throw a DOMException.
		Element eReturn = this.getDOM().createElement("Output");
		int nLengthReturn = nl.getLength();
		for(int i=0;i<nLengthReturn;i++){
			// Each child must be an Element whose first child is also an Element, or a cast throws
			// ClassCastException. A text node anywhere in that position therefore breaks the call.
			// The Info blocks processBuiz builds meet this rule because their first child is
			// copied from a DAO reply.
			String sAttr = ((Element)((Element)nl.item(i)).getFirstChild()).getAttribute("Value");
			// The comparison is on the raw string. "0" is dropped, while "00", "-1" or an absent
			// attribute, which getAttribute returns as an empty string, are all kept.
			if(!sAttr.equalsIgnoreCase("0")){
				// A clone is appended instead of the node itself. Appending nl.item(i) directly
				// would move it out of e, shrink the live list nl and make index i skip the next
				// sibling. It would also leave e empty.
				eReturn.appendChild(nl.item(i).cloneNode(true));
			}
		}
		return eReturn;
	}
	/**
	 * Rewrites the Operation element in place and returns the same object. Its first child is
	 * deep-copied, the original is removed, and the copy is wrapped in a new Table named
	 * rme_cnct_shelf that is appended as e's last child. A shelf_id Field and a delete_state Field
	 * are then added inside the copy, not directly under the Table. Trace for main:
	 * Operation>Fields>(eqp_ID, eqp_type_ID) becomes
	 * Operation>Table[rme_cnct_shelf]>Fields>(eqp_ID, eqp_type_ID, shelf_id, delete_state). e's
	 * first child must be an Element, so whitespace before it breaks the cast.
	 */
	public Element change(Element e){
		//取出Operation下的表节点
		Element newEqp = (Element)e.getFirstChild().cloneNode(true);
		//删除掉一级原表节点
		e.removeChild(e.getChildNodes().item(0));
		//e的一级节点变成rme_cnct_shelf表节点
		Element t= this.getDOM().createElement("Table");
		t.setAttribute("Name","rme_cnct_shelf");
		// Appending puts the new Table after any siblings that followed the removed first child.
		// Those siblings keep their order, and the Table always ends up as e's last child.
		e.appendChild(t);
		t.appendChild(newEqp);
		//向表中添加字段
		Element field = this.getDOM().createElement("Field");
		// shelf_id gets a name and type but no Value or Condition. processBuiz later collects
		// every Field named shelf_ID, ignoring case, from the DAO reply, so this empty field is
		// the one that brings the shelf ids back.
		field.setAttribute("Name","shelf_id");		
		field.setAttribute("Type","java.lang.String");
		newEqp.appendChild(field);		
		Element field1=this.getDOM().createElement("Field");
		field1.setAttribute("Name","delete_state");
		field1.setAttribute("Type","java.lang.String");
		// Only shelves whose delete_state equals 0 are looked up. The deletion phase of
		// processBuiz later writes 1 into the same column of rme_cnct_shelf.
		field1.setAttribute("Value","0");
		field1.setAttribute("Condition","=");
		newEqp.appendChild(field1);
		
		return e;
	}
	
	/**
	 * Runs in two phases that share the locals shelfid, sValue, sDel and delResult. The check
	 * phase, skipped when Force is true, sends one QueryModel per shelf, module, terminal and
	 * equipment, and returns early with an error Output. The deletion phase, reached when Force is
	 * true or every check passed, sends DeleteModel or UpdateModel requests with children before
	 * parents. It ends by setting deleteRecord(delResult) as output. NumberFormatException escapes
	 * for a non-numeric Type or reply Value.
	 */
	public void processBuiz() throws XMLDocException, AppException {
		// The input content is cast straight to Element and treated as the Operation root. Its
		// attributes Type, Value, Delete and Force are read before change() rewrites its children.
		Element element = (Element) this.getInputContent();
		System.out.println(element);
		String sOperatorType = element.getAttribute(XML_INPUT_TYPE);		
		// sId is handed only to ExecuteSQLModel; the other four operation codes ignore the root
		// Value.
		String sId = element.getAttribute(XML_INPUT_VALUE);
		// getAttribute returns an empty string for a missing attribute. An absent Delete or Force
		// therefore behaves like any value other than "true": UpdateModel is used instead of
		// DeleteModel, and every check runs.
		String sDel=element.getAttribute("Delete");
		String sForce=element.getAttribute("Force");
		

		// The empty check runs before change(), so a request without Type leaves the input
		// untouched. A Type that is present but not numeric passes here and fails at parseInt only
		// after change() has already rewritten the element.
		if (sOperatorType.equals("")) {
			throw new AppException("找不到操作类型！");
		}
		// change() mutates the element it receives and returns that same object. This assignment
		// just keeps the name pointing at the rewritten tree.
		element=change(element);
		System.out.println(element);
		// Integer.parseInt accepts forms like "4" or "+4", but throws NumberFormatException for
		// text such as "query" or for surrounding spaces.
		int nOperatorType = Integer.parseInt(sOperatorType);
		
		
		// After change() the child list holds whatever followed the original first child, plus the
		// rme_cnct_shelf Table at the end. For main's sample that is the Table alone.
		NodeList operatorList = element.getChildNodes();
		int nLength = operatorList.getLength();
		
		String sValue = "";  //设备ID
		int nAmount=0;
		
		Element oprElement = null;
		Element resultElement = null;
			
		

		// Every element child becomes one DAO request of the same operation type. sValue and
		// oprElement are overwritten on each pass, so both end up describing the last element
		// child. That is the rme_cnct_shelf Table appended by change().
		for (int i = 0; i < nLength; i++) {

			// Whitespace and other non-element nodes are skipped here. change() and deleteRecord
			// instead cast the first child directly, so they do not get this protection.
			if (operatorList.item(i).getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}

			oprElement = (Element) operatorList.item(i);
			// Follows Table, then its first child, then that element's first child, and reads its
			// Value. In main's sample that is Table > Fields > eqp_ID, giving "1". This value
			// selects the rme_cnct_eqp row that is checked and updated at the end, so the
			// equipment id Field must be the first Field of the request's first element.
			sValue = ((Element)((Element)oprElement.getFirstChild()).getFirstChild()).getAttribute("Value");

			// The switch sits inside the loop, so an unknown code throws AppException on the first
			// element child, before any DAO call.
			switch (nOperatorType) {
				case XML_OPERATION_INSERT:
					System.out.println("This is a insert methord!");
					// The first reply becomes the collector. Every later reply has its children
					// moved into it, so Field elements from all element children end up under one
					// element for the shelf id search below.
					if(resultElement==null)
					{
					 System.out.println(oprElement);
					 resultElement=DynamicDAO.InsertModel(oprElement, this
						.getDOM());
					}
					else
					{
					Element resultElement1=DynamicDAO.InsertModel(oprElement, this
							.getDOM());
					NodeList nl=resultElement1.getChildNodes();
					int nl_length=nl.getLength();
					for(int j=0;j<nl_length;j++)
					{
					  // appendChild moves a node out of its old parent, so resultElement1's live
					  // child list shrinks on each pass. item(0) is always the next unmoved child:
					  // with three children, the loop takes position 0 three times. Reading
					  // item(j) instead would skip every other node as the list shifts left.
					  resultElement.appendChild(nl.item(0));
					}					
					}
					break;
				case XML_OPERATION_DELETE:					
				
					if(resultElement==null)
					{
				     resultElement=DynamicDAO.DeleteModel(oprElement, this
						.getDOM());
					}
				    else
				    {
				    	Element resultElement1=DynamicDAO.DeleteModel(oprElement, this
				    			.getDOM());
				    	NodeList nl=resultElement1.getChildNodes();
						int nl_length=nl.getLength();
						for(int j=0;j<nl_length;j++)
						{
						  resultElement.appendChild(nl.item(0));
						} 	
				    }
					break;

				case XML_OPERATION_UPDATE:

					if (resultElement == null) {

						resultElement = DynamicDAO.UpdateModel(oprElement,
								this.getDOM());
					} else {

						Element resultElement1= DynamicDAO.UpdateModel(oprElement,
								this.getDOM());
						NodeList nl=resultElement1.getChildNodes();
						int nl_length=nl.getLength();
						for(int j=0;j<nl_length;j++)
						{
						  resultElement.appendChild(nl.item(0));
						}
					}//如果没有操作结果则在输出结果上生成元素，否则添加一个新元素
					break;

				case XML_OPERATION_QUERY:

					if (resultElement == null) {
                           // Code 4 is the one main sends, and the query reply is where the shelf
                           // ids are read from below. With the other codes, the shelf ids come
                           // from whatever Field elements the insert, delete, update or SQL reply
                           // holds.
                           System.out.println(oprElement);
						resultElement = DynamicDAO.QueryModel(oprElement,
								this.getDOM());
					} else {

						Element resultElement1= DynamicDAO.QueryModel(oprElement,
								this.getDOM());
						NodeList nl=resultElement1.getChildNodes();
						int nl_length=nl.getLength();
						for(int j=0;j<nl_length;j++)
						{
						  resultElement.appendChild(nl.item(0));
						}
					}	
					break;

				case XML_OPERATION_EXECSQL:

					if (resultElement == null) {

						// Only this branch passes sId, the Value attribute of the request root,
						// alongside the table element.
						resultElement = DynamicDAO.ExecuteSQLModel(sId,
								oprElement, this.getDOM());
					} else {

						Element resultElement1= DynamicDAO.ExecuteSQLModel(sId,
								oprElement, this.getDOM());
						NodeList nl=resultElement1.getChildNodes();
						int nl_length=nl.getLength();
						for(int j=0;j<nl_length;j++)
						{
						  resultElement.appendChild(nl.item(0));
						}
						
					}					
					break;
				default:
					throw new AppException("找不到操作类型！");
			}//switch
		}
        
		if(oprElement==null)
		{
			throw new AppException("在Operation节点下无法找到根节点！");
		}
	
		// getElementsByTagName searches every depth of the reply. Any Field named shelf_ID in any
		// letter case is therefore collected, from any row, duplicates included. A reply with no
		// such Field leaves the list empty: both shelf loops then do nothing, and only the
		// equipment check and equipment step remain.
		NodeList shelfNode=resultElement.getElementsByTagName(XML_INPUT_FIELD);
		
		   int s_length=shelfNode.getLength();
		   String sName="";   
			String shelf_id=""; 
			Element shelfElement=null; 
		   List shelfid=new LinkedList();
		   for(int j=0;j<s_length;j++)
		   {
		   sName=((Element)shelfNode.item(j)).getAttribute(XML_INPUT_NAME);
		   shelf_id=((Element)shelfNode.item(j)).getAttribute(XML_INPUT_VALUE);
		   
		   if(sName.equalsIgnoreCase("shelf_ID"))
		   {
			   shelfid.add(shelf_id);
		   }
		   }
		   System.out.println(shelfid);		 
		   Element delResult = null;
		   Element shelfElement1= null;
		   // nAmount bounds both the check loop and the deletion loop, so the two phases visit the
		   // same shelves in the same order.
		   nAmount=shelfid.size(); 
		   // Only the word true, in any letter case, skips the checks, and that includes the
		   // equipment check at the end of this block. Every other value, including an absent
		   // attribute, runs them all.
		   if(!sForce.equalsIgnoreCase("true"))
		   {
		   //检查连结机框及其下模块、端子是否被占用
		   for(int new_i=0;new_i<nAmount;new_i++)
			{
			   // Each check request is a Table naming the target table, with a Fields child
			   // holding Field filters. The shelf_id Field carries Output N. opr_state_id is
			   // filtered with != against the literal 170001; the same pair is used for modules,
			   // terminals and the equipment.
			   shelfElement=this.getDOM().createElement(XML_INPUT_TABLE);
		       shelfElement.setAttribute(XML_INPUT_NAME,"rme_cnct_shelf");		   		
			   Element fields=this.getDOM().createElement(XML_INPUT_FIELDS);
			   shelfElement.appendChild(fields);
			   Element field=this.getDOM().createElement("Field");
			   field.setAttribute(XML_INPUT_NAME,"shelf_id");
			   field.setAttribute(XML_INPUT_VALUE,(String)shelfid.get(new_i));
			   field.setAttribute(XML_INPUT_TYPE,"java.lang.String");
			   field.setAttribute("Condition","=");
			   field.setAttribute("Output","N");
			   fields.appendChild(field);
			   Element o_state=this.getDOM().createElement("Field");
		       o_state.setAttribute(XML_INPUT_NAME,"opr_state_id");
		       o_state.setAttribute("Condition","!=");
		       o_state.setAttribute(XML_INPUT_VALUE,"170001");
		       fields.appendChild(o_state);
			   
			   Element shelftemp=DynamicDAO.QueryModel(shelfElement,this.getDOM());	
			   
			   Element shelfValue=(Element)shelftemp.getFirstChild();
			    // The reply is read through its first child's Value, parsed as an integer, and a
			    // positive number counts as occupied. A missing or non-numeric Value throws
			    // NumberFormatException. A reply with no child makes getFirstChild return null,
			    // and the getAttribute call then throws NullPointerException.
			    if(Integer.parseInt(shelfValue.getAttribute(XML_INPUT_VALUE))>0)
			    {
                 // On a hit, the same request is sent a second time. That second reply's first
                 // child is stamped with Value -1 and a Description naming the shelf id.
                 shelfElement1=DynamicDAO.QueryModel(shelfElement,this.getDOM());	
		         shelfValue=(Element)shelfElement1.getFirstChild();
		         NodeList err = shelfElement1.getChildNodes();
			     shelfValue.setAttribute(XML_INPUT_VALUE,"-1");
			     shelfValue.setAttribute("Description","连结机框"+(String)shelfid.get(new_i)+"被占用");
			     Element eqp_info=this.getDOM().createElement("Info");
			     Element Data_error=this.getDOM().createElement("Data");
			     // Cloning happens after the stamping, so the copy already carries Value -1 and
			     // the Description. err.item(0) is the same node as shelfValue. The result sent
			     // back is Output > Info > (stamped copy, empty Data).
			     eqp_info.appendChild(err.item(0).cloneNode(true));
			     eqp_info.appendChild(Data_error);
			     Element eqp_error=this.getDOM().createElement("Output");
			     eqp_error.appendChild(eqp_info);
			     // Returning here ends processBuiz before the deletion phase, so a failed check
			     // triggers no DeleteModel or UpdateModel from this phase. For operation codes
			     // other than 4, the DAO call in the switch above has already run by this point.
			     setOutputContent(eqp_error);
			     return;
			    }
			   // Lists this shelf's modules whose delete_state equals 0. shelf_id filters the
			   // rows, and the empty module_id Field is the column read back from the reply.
			   Element moduleElement=this.getDOM().createElement(XML_INPUT_TABLE);
			   moduleElement.setAttribute(XML_INPUT_NAME,"rme_module");
			   Element fields1=this.getDOM().createElement(XML_INPUT_FIELDS);
			   moduleElement.appendChild(fields1);
			   Element field2=this.getDOM().createElement("Field");
			   field2.setAttribute(XML_INPUT_NAME,"shelf_id");
			   field2.setAttribute(XML_INPUT_VALUE,(String)shelfid.get(new_i));
			   field2.setAttribute(XML_INPUT_TYPE,"java.lang.String");
			   field2.setAttribute("Condition","=");		   		   
			   fields1.appendChild(field2);
			   Element module=this.getDOM().createElement("Field");
			   module.setAttribute(XML_INPUT_NAME,"module_id");
			   module.setAttribute(XML_INPUT_TYPE,"java.lang.String");
			   fields1.appendChild(module);
			   //只查询未删除的模块
			   Element m_d_state=this.getDOM().createElement("Field");
			   m_d_state.setAttribute(XML_INPUT_NAME,"delete_state");
			   m_d_state.setAttribute(XML_INPUT_VALUE,"0");
			   m_d_state.setAttribute(XML_INPUT_TYPE,"java.lang.String");
			   m_d_state.setAttribute("Condition","=");
			   fields1.appendChild(m_d_state);
			   
			   
			   
			   // Collects every Field named module_id in the reply, one per returned module. An
			   // empty reply leaves moduleid empty, and the shelf then passes without any module
			   // or terminal check.
			   NodeList nl1=DynamicDAO.QueryModel(moduleElement,this.getDOM()).getElementsByTagName(XML_INPUT_FIELD);
			   System.out.println("begin");
			   System.out.println(delResult);
			   int m_length=nl1.getLength();
			   String m_Name="";   
			   String m_Value=""; 
			   List moduleid=new LinkedList();
			   for(int j=0;j<m_length;j++)
			   {
			   m_Name=((Element)nl1.item(j)).getAttribute(XML_INPUT_NAME);
			   System.out.println(m_Name);
			   m_Value=((Element)nl1.item(j)).getAttribute(XML_INPUT_VALUE);
			   if(m_Name.equalsIgnoreCase("module_id"))
			   {
				   System.out.println("Enter");
				    moduleid.add(m_Value);
			   }
			   
			   }
				   int nm_Amount=moduleid.size();
                   for(int module_i=0;module_i<nm_Amount;module_i++)
                   {
                	   //检查模块是否被占用
                	   Element checkModule=this.getDOM().createElement(XML_INPUT_TABLE);
                	   // Same occupation test as for the shelf, keyed on module_id. It runs before
                	   // the module's terminals are listed, so a busy module is reported under its
                	   // own id rather than through one of its terminals.
                	   checkModule.setAttribute(XML_INPUT_NAME,"rme_module");
                	   Element checkModuleFields=this.getDOM().createElement(XML_INPUT_FIELDS);
                	   checkModule.appendChild(checkModuleFields);
                	   Element checkModuleField=this.getDOM().createElement(XML_INPUT_FIELD);
                	   checkModuleField.setAttribute(XML_INPUT_NAME,"module_id");
                	   checkModuleField.setAttribute(XML_INPUT_VALUE,(String)moduleid.get(module_i));
                	   checkModuleField.setAttribute(XML_INPUT_TYPE,"java.lang.String");
                	   checkModuleField.setAttribute("Condition","=");
                	   checkModuleField.setAttribute("Output","N");
                	   checkModuleFields.appendChild(checkModuleField);
                	   Element module_opr_state=this.getDOM().createElement("Field");
                	   module_opr_state.setAttribute(XML_INPUT_NAME,"opr_state_id");
                	   module_opr_state.setAttribute("Condition","!=");
                	   module_opr_state.setAttribute(XML_INPUT_VALUE,"170001");
                	   checkModuleFields.appendChild(module_opr_state);
                	   
                	   Element moduleTemp=DynamicDAO.QueryModel(checkModule,this.getDOM());
                	   Element moduleValue=(Element)moduleTemp.getFirstChild();
                	   // The same first-child Value rule applies: a positive integer stops
                	   // processBuiz with a Description naming the module id, and a non-numeric
                	   // Value throws.
                	   if(Integer.parseInt(moduleValue.getAttribute(XML_INPUT_VALUE))>0)
                	   {
                		   moduleTemp=DynamicDAO.QueryModel(checkModule,this.getDOM());
                		   moduleValue=(Element)moduleTemp.getFirstChild();
                		   NodeList err = moduleTemp.getChildNodes();
                		   moduleValue.setAttribute(XML_INPUT_VALUE,"-1");
                		   moduleValue.setAttribute("Description","模块"+(String)moduleid.get(module_i)+"被占用");
                		   Element module_info=this.getDOM().createElement("Info");
                		   Element Data_error=this.getDOM().createElement("Data");
                		   module_info.appendChild(err.item(0).cloneNode(true));
                		   module_info.appendChild(Data_error);
                		   Element module_error=this.getDOM().createElement("Output");
                		   module_error.appendChild(module_info);
                		   setOutputContent(module_error);
                		   return;
                	   }
                	   
                	   //查询模块下的连结端子
                		Element delModule=this.getDOM().createElement(XML_INPUT_TABLE);
                		// Lists the module's connection terminals with delete_state 0, reading
                		// term_id back from the reply. delModule is reused afterwards for the
                		// electrical, RJ45 and optical terminal tables by renaming only its Name
                		// attribute. Its three Fields therefore have to suit all four tables.
                		delModule.setAttribute(XML_INPUT_NAME,"rme_cnct_term");	
                		Element  delFields=this.getDOM().createElement(XML_INPUT_FIELDS);
                		delModule.appendChild(delFields);
                		Element delField=this.getDOM().createElement(XML_INPUT_FIELD);
                		delField.setAttribute(XML_INPUT_NAME,"module_id");
                		delField.setAttribute(XML_INPUT_VALUE,(String)moduleid.get(module_i));
                		delField.setAttribute("Condition","=");
                		delField.setAttribute(XML_INPUT_TYPE,"java.lang.String");
                		delFields.appendChild(delField);
                		Element delField1=this.getDOM().createElement(XML_INPUT_FIELD);
                		delField1.setAttribute(XML_INPUT_NAME,"term_id");
                		delField1.setAttribute(XML_INPUT_TYPE,"java.lang.String");
                		delFields.appendChild(delField1);
                		Element t_d_state=this.getDOM().createElement(XML_INPUT_FIELD);
                		t_d_state.setAttribute(XML_INPUT_NAME,"delete_state");
                		t_d_state.setAttribute(XML_INPUT_VALUE,"0");
                		t_d_state.setAttribute("Condition","=");
                		t_d_state.setAttribute(XML_INPUT_TYPE,"java.lang.String");
                		delFields.appendChild(t_d_state);
                		
                		 NodeList nl2=DynamicDAO.QueryModel(delModule,this.getDOM()).getElementsByTagName(XML_INPUT_FIELD);
                		 int t_length=nl2.getLength();
                		 String t_Name="";   
      		             String t_Value=""; 
         		         List termid=new LinkedList();
         		         for(int j=0;j<t_length;j++)
         		         {
         		        	 t_Name=((Element)nl2.item(j)).getAttribute(XML_INPUT_NAME);
         		        	 t_Value=((Element)nl2.item(j)).getAttribute(XML_INPUT_VALUE);
         		        	 if(t_Name.equalsIgnoreCase("term_id"))
         		        	 {
         		        		termid.add(t_Value); 
         		        	 } 
         		         }
         		         
         		         int nt_Amount=termid.size();
         		         // Each connection terminal gets its own occupation query, built from
         		         // scratch. The first occupied one ends processBuiz with a Description
         		         // naming the terminal id.
         		         for(int term_i=0;term_i<nt_Amount;term_i++)
                         {
         		        	Element delTerm=this.getDOM().createElement(XML_INPUT_TABLE);
         		        	delTerm.setAttribute(XML_INPUT_NAME,"rme_cnct_term");	
                    		Element  delTermFields=this.getDOM().createElement(XML_INPUT_FIELDS);
                    		delTerm.appendChild(delTermFields);
                    		Element delTermField=this.getDOM().createElement(XML_INPUT_FIELD);
                    		delTermField.setAttribute(XML_INPUT_NAME,"term_id");
                    		delTermField.setAttribute(XML_INPUT_VALUE,(String)termid.get(term_i));
                    		delTermField.setAttribute(XML_INPUT_TYPE,"java.lang.String");
                    		delTermField.setAttribute("Condition","=");
                    		delTermField.setAttribute("Output","N");
                    		delTermFields.appendChild(delTermField);
                    		Element term_opr_state=this.getDOM().createElement("Field");
                    		term_opr_state.setAttribute(XML_INPUT_NAME,"opr_state_id");
                    		term_opr_state.setAttribute("Condition","!=");
                    		term_opr_state.setAttribute(XML_INPUT_VALUE,"170001");
                    		delTermFields.appendChild(term_opr_state);
                    		   
                            Element termTemp=DynamicDAO.QueryModel(delTerm,this.getDOM());
                            Element  termValue=(Element)termTemp.getFirstChild();
                            if(Integer.parseInt(termValue.getAttribute(XML_INPUT_VALUE))>0)
                            {
                          	 termTemp=DynamicDAO.QueryModel(delTerm,this.getDOM());
                    		 termValue=(Element)termTemp.getFirstChild();
                    		 NodeList err = termTemp.getChildNodes();
                    		 termValue.setAttribute(XML_INPUT_VALUE,"-1");
                    		 termValue.setAttribute("Description","连结端子"+(String)termid.get(term_i)+"被占用");
                    		 Element term_info=this.getDOM().createElement("Info");
                    		 Element Data_error=this.getDOM().createElement("Data");
                    		 term_info.appendChild(err.item(0).cloneNode(true));
                    		 term_info.appendChild(Data_error);
                    		 Element term_error=this.getDOM().createElement("Output");
                    		 term_error.appendChild(term_info);
                    		 setOutputContent(term_error);    
                    		 return;
                            }  
                 }   
                         
                   //查询模块下的电端子
               	 delModule.setAttribute(XML_INPUT_NAME,"rme_elec_term");				         		 
                 // Same request as for connection terminals with the table renamed to
                 // rme_elec_term. The module_id filter, the term_id output and delete_state 0 all
                 // carry over unchanged.
                 NodeList elecNode=DynamicDAO.QueryModel(delModule,this.getDOM()).getElementsByTagName(XML_INPUT_FIELD);
        	     int elec_length=elecNode.getLength();
                  String elec_Name="";   
    		      String elec_Value=""; 
    		      List termid1=new LinkedList();
    		       for(int j=0;j<elec_length;j++)
    		       {
    			   elec_Name=((Element)elecNode.item(j)).getAttribute(XML_INPUT_NAME);
    			   elec_Value=((Element)elecNode.item(j)).getAttribute(XML_INPUT_VALUE);
    			   if(elec_Name.equalsIgnoreCase("term_id"))
    			   {
    				   termid1.add(elec_Value);
    			   }
    			
    		       } 
    		
    		   int elect_Amount=termid1.size();
    		   // Electrical terminals go through two checks in turn: the occupation test first,
    		   // then a link_flag test on a separate request. Either one can end processBuiz.
    		   for(int term_j=0;term_j<elect_Amount;term_j++)
    		   {
    			   Element delTermElect=this.getDOM().createElement(XML_INPUT_TABLE);
    			   delTermElect.setAttribute(XML_INPUT_NAME,"rme_elec_term");
    			   Element  delTermElecFields=this.getDOM().createElement(XML_INPUT_FIELDS);
    			   delTermElect.appendChild(delTermElecFields);
        		   Element delTermElecField=this.getDOM().createElement(XML_INPUT_FIELD);
        		   delTermElecField.setAttribute(XML_INPUT_NAME,"term_id");
        		   delTermElecField.setAttribute(XML_INPUT_VALUE,(String)termid1.get(term_j));
        		   delTermElecField.setAttribute(XML_INPUT_TYPE,"java.lang.String");
        		   delTermElecField.setAttribute("Condition","=");
        		   delTermElecField.setAttribute("Output","N");
        		   delTermElecFields.appendChild(delTermElecField);
        		   Element t_a_opr_state=this.getDOM().createElement("Field");
        		   t_a_opr_state.setAttribute(XML_INPUT_NAME,"opr_state_id");
        		   t_a_opr_state.setAttribute("Condition","!=");
        		   t_a_opr_state.setAttribute(XML_INPUT_VALUE,"170001");
        		   delTermElecFields.appendChild(t_a_opr_state);
        		   
        		   Element elecTerm1=DynamicDAO.QueryModel(delTermElect,this.getDOM());	
     		       Element elecValue1=(Element)elecTerm1.getFirstChild();
                   if(Integer.parseInt(elecValue1.getAttribute(XML_INPUT_VALUE))>0)
                     {
            	      elecTerm1=DynamicDAO.QueryModel(delTermElect,this.getDOM());
            	      elecValue1=(Element)elecTerm1.getFirstChild();
         		      NodeList err = elecTerm1.getChildNodes();
         		      elecValue1.setAttribute(XML_INPUT_VALUE,"-1");
         		      elecValue1.setAttribute("Description","电端子"+(String)termid1.get(term_j)+"被占用");
         		      Element elect_info1=this.getDOM().createElement("Info");
         		      Element Data_error1=this.getDOM().createElement("Data");
         		      elect_info1.appendChild(err.item(0).cloneNode(true));
         		      elect_info1.appendChild(Data_error1);
         		      Element elect_error1=this.getDOM().createElement("Output");
         		      elect_error1.appendChild(elect_info1);
         		      setOutputContent(elect_error1);
         		      return;
               
                     }
    			   // This second request for the same terminal filters on term_id and on link_flag
    			   // equal to 1, with no opr_state_id condition. A positive first Value means the
    			   // terminal has link_flag 1, and the Description then uses different wording
    			   // from the occupation message.
    			   Element delTermElecTwo=this.getDOM().createElement(XML_INPUT_TABLE);
    			   delTermElecTwo.setAttribute(XML_INPUT_NAME,"rme_elec_term");
    			   Element  delTermElecTwoFields=this.getDOM().createElement(XML_INPUT_FIELDS);
    			   delTermElecTwo.appendChild(delTermElecTwoFields);
    			   
    			   Element delTermElecTwoField=this.getDOM().createElement(XML_INPUT_FIELD);
    			   delTermElecTwoField.setAttribute(XML_INPUT_NAME,"term_id");
    			   delTermElecTwoField.setAttribute(XML_INPUT_VALUE,(String)termid1.get(term_j));
    			   delTermElecTwoField.setAttribute(XML_INPUT_TYPE,"java.lang.String");
    			   delTermElecTwoField.setAttribute("Condition","=");
    			   delTermElecTwoField.setAttribute("Output","N");
    			   delTermElecTwoFields.appendChild(delTermElecTwoField);
    			   
    			   Element link_flag=this.getDOM().createElement("Field");
    			   link_flag.setAttribute(XML_INPUT_NAME,"link_flag");
    			   link_flag.setAttribute(XML_INPUT_TYPE,"java.lang.String");
    			   link_flag.setAttribute("Condition","=");
    			   link_flag.setAttribute(XML_INPUT_VALUE,"1");
    			   delTermElecTwoFields.appendChild(link_flag);
    			   
    			   //跳纤的电端子不能删除
    			   Element elecTerm=DynamicDAO.QueryModel(delTermElecTwo,this.getDOM());
    			   Element elecValue=(Element)elecTerm.getFirstChild();
    			   if(Integer.parseInt(elecValue.getAttribute(XML_INPUT_VALUE))>0)
    			   {
    				   elecTerm=DynamicDAO.QueryModel(delTermElecTwo,this.getDOM());
    				   elecValue=(Element)elecTerm.getFirstChild();
    				   NodeList err = elecTerm.getChildNodes();
    				   elecValue.setAttribute(XML_INPUT_VALUE,"-1");
    				   elecValue.setAttribute("Description","电端子"+(String)termid1.get(term_j)+"被跳纤");
    				   Element elect_info=this.getDOM().createElement("Info");
    				   Element Data_error=this.getDOM().createElement("Data");
    				   elect_info.appendChild(err.item(0).cloneNode(true));
    				   elect_info.appendChild(Data_error);
    				   Element elect_error=this.getDOM().createElement("Output");
    				   elect_error.appendChild(elect_info);
    				   setOutputContent(elect_error);
    				   return;
    			   }
    		   }
 		 		 
                   //查询模块下的rj45端子
      		       delModule.setAttribute(XML_INPUT_NAME,"rme_rj45_term");				         		 
                // RJ45 terminals are listed through delModule renamed to rme_rj45_term. They are
                // only tested for occupation; no link_flag request is built for them.
                NodeList rj45Node=DynamicDAO.QueryModel(delModule,this.getDOM()).getElementsByTagName(XML_INPUT_FIELD);
       	         int rj45_length=rj45Node.getLength();
                 String rj45_Name="";   
   		         String rj45_Value=""; 
   		         List termid2=new LinkedList();
   		          for(int j=0;j<rj45_length;j++)
   		          {
   			      rj45_Name=((Element)rj45Node.item(j)).getAttribute(XML_INPUT_NAME);
   			      rj45_Value=((Element)rj45Node.item(j)).getAttribute(XML_INPUT_VALUE);
   			      if(rj45_Name.equalsIgnoreCase("term_id"))
   			      {
   				   termid2.add(rj45_Value);
   			      }
   			
   		         } 
   		
   		         int rj45_Amount=termid2.size();
   		        // The loop variable is named term_j like the electrical loop's. Both are scoped to
   		        // their own for statement, so the two loops do not interfere.
   		        for(int term_j=0;term_j<rj45_Amount;term_j++)
   		        {
   			       Element delTermRj45=this.getDOM().createElement(XML_INPUT_TABLE);
   			       delTermRj45.setAttribute(XML_INPUT_NAME,"rme_rj45_term");
   			       Element  delTermRj45Fields=this.getDOM().createElement(XML_INPUT_FIELDS);
   			       delTermRj45.appendChild(delTermRj45Fields);
       		    Element delTermRj45Field=this.getDOM().createElement(XML_INPUT_FIELD);
       		    delTermRj45Field.setAttribute(XML_INPUT_NAME,"term_id");
       		    delTermRj45Field.setAttribute(XML_INPUT_VALUE,(String)termid2.get(term_j));
       		    delTermRj45Field.setAttribute(XML_INPUT_TYPE,"java.lang.String");
       		    delTermRj45Field.setAttribute("Condition","=");
       		    delTermRj45Field.setAttribute("Output","N");
       		    delTermRj45Fields.appendChild(delTermRj45Field);
       		    Element t_r_opr_state=this.getDOM().createElement("Field");
	  	      		t_r_opr_state.setAttribute(XML_INPUT_NAME,"opr_state_id");
	  	      		t_r_opr_state.setAttribute("Condition","!=");
	  	      	t_r_opr_state.setAttribute(XML_INPUT_VALUE,"170001");
			    delTermRj45Fields.appendChild(t_r_opr_state);
       		   
       		   
       		                Element rj45Term1=DynamicDAO.QueryModel(delTermRj45,this.getDOM());	
    		                Element rj45Value1=(Element)rj45Term1.getFirstChild();
                             if(Integer.parseInt(rj45Value1.getAttribute(XML_INPUT_VALUE))>0)
                                   {
                          	      rj45Term1=DynamicDAO.QueryModel(delTermRj45,this.getDOM());
                          	      rj45Value1=(Element)rj45Term1.getFirstChild();
        		                  NodeList err = rj45Term1.getChildNodes();
        		                  rj45Value1.setAttribute(XML_INPUT_VALUE,"-1");
        		                  rj45Value1.setAttribute("Description","rj45端子"+(String)termid2.get(term_j)+"被占用");
        		                  Element rj45_info1=this.getDOM().createElement("Info");
        		                  Element Data_error1=this.getDOM().createElement("Data");
        		                  rj45_info1.appendChild(err.item(0).cloneNode(true));
        		                  rj45_info1.appendChild(Data_error1);
        		                  Element rj45_error1=this.getDOM().createElement("Output");
        		                  rj45_error1.appendChild(rj45_info1);
        		                  setOutputContent(rj45_error1);
      		                      return;               
                        }
                    }
  		 		 		 
                      //查询模块下的光端子
     		          delModule.setAttribute(XML_INPUT_NAME,"rme_optic_term");				         		 
                      // Optical terminals are listed through delModule renamed to rme_optic_term.
                      // Like electrical terminals, they receive both the occupation test and the
                      // link_flag test.
                      NodeList opticNode=DynamicDAO.QueryModel(delModule,this.getDOM()).getElementsByTagName(XML_INPUT_FIELD);
      	              int optic_length=opticNode.getLength();
                      String optic_Name="";   
  		              String optic_Value=""; 
  		              List termid3=new LinkedList();
  		              for(int j=0;j<optic_length;j++)
  		             {
  			            optic_Name=((Element)opticNode.item(j)).getAttribute(XML_INPUT_NAME);
  			            optic_Value=((Element)opticNode.item(j)).getAttribute(XML_INPUT_VALUE);
  			            if(optic_Name.equalsIgnoreCase("term_id"))
  			           {
  				          termid3.add(optic_Value);
  			            }
  			
  		              } 
  		
  		              int optic_Amount=termid3.size();
  		              for(int term_j=0;term_j<optic_Amount;term_j++)
  		             {
  			            Element delTermOptic=this.getDOM().createElement(XML_INPUT_TABLE);
  			            delTermOptic.setAttribute(XML_INPUT_NAME,"rme_optic_term");
  			            Element  delTermOpticFields=this.getDOM().createElement(XML_INPUT_FIELDS);
  			            delTermOptic.appendChild(delTermOpticFields);
      		   
      		            Element delTermOpticField=this.getDOM().createElement(XML_INPUT_FIELD);
      		            delTermOpticField.setAttribute(XML_INPUT_NAME,"term_id");
      		            delTermOpticField.setAttribute(XML_INPUT_VALUE,(String)termid3.get(term_j));
      		            delTermOpticField.setAttribute(XML_INPUT_TYPE,"java.lang.String");
      		            delTermOpticField.setAttribute("Condition","=");
      		            delTermOpticField.setAttribute("Output","N");
      		            delTermOpticFields.appendChild(delTermOpticField);
      		            Element term_opr_state=this.getDOM().createElement("Field");
	  	      		    term_opr_state.setAttribute(XML_INPUT_NAME,"opr_state_id");
	  	      		        term_opr_state.setAttribute("Condition","!=");
	  	      		        term_opr_state.setAttribute(XML_INPUT_VALUE,"170001");
			                delTermOpticFields.appendChild(term_opr_state);
        		   
                            Element opticTerm1=DynamicDAO.QueryModel(delTermOptic,this.getDOM());	
    		                Element opticValue1=(Element)opticTerm1.getFirstChild();
                            if(Integer.parseInt(opticValue1.getAttribute(XML_INPUT_VALUE))>0)
                              {
                         	      opticTerm1=DynamicDAO.QueryModel(delTermOptic,this.getDOM());
                         	      opticValue1=(Element)opticTerm1.getFirstChild();
        		                  NodeList err = opticTerm1.getChildNodes();
        		                  opticValue1.setAttribute(XML_INPUT_VALUE,"-1");
        		                  opticValue1.setAttribute("Description","光端子"+(String)termid3.get(term_j)+"被占用");
        		                  Element optic_info=this.getDOM().createElement("Info");
        		                  Element Data_error1=this.getDOM().createElement("Data");
        		                  optic_info.appendChild(err.item(0).cloneNode(true));
        		                  optic_info.appendChild(Data_error1);
        		                  Element optic_error=this.getDOM().createElement("Output");
        		                  optic_error.appendChild(optic_info);
        		                  setOutputContent(optic_error);
        	                      return;
               
                              }
          	       Element delTermOpticTwo=this.getDOM().createElement(XML_INPUT_TABLE);
      		       delTermOpticTwo.setAttribute(XML_INPUT_NAME,"rme_optic_term");
      		       Element  delTermOpticTwoFields=this.getDOM().createElement(XML_INPUT_FIELDS);
      		       delTermOpticTwo.appendChild(delTermOpticTwoFields);
      		   
      		       Element delTermOpticTwoField=this.getDOM().createElement(XML_INPUT_FIELD);
      		       delTermOpticTwoField.setAttribute(XML_INPUT_NAME,"term_id");
      		       delTermOpticTwoField.setAttribute(XML_INPUT_VALUE,(String)termid3.get(term_j));
      		       delTermOpticTwoField.setAttribute(XML_INPUT_TYPE,"java.lang.String");
      		       delTermOpticTwoField.setAttribute("Condition","=");
      		       delTermOpticTwoField.setAttribute("Output","N");
      		       delTermOpticTwoFields.appendChild(delTermOpticTwoField);
                      		   
      		       Element delTermOpticValue=this.getDOM().createElement("Field");
      		       delTermOpticValue.setAttribute(XML_INPUT_NAME,"link_flag");
      		       delTermOpticValue.setAttribute(XML_INPUT_TYPE,"java.lang.String");
      		       delTermOpticValue.setAttribute("Condition","=");
      		       delTermOpticValue.setAttribute(XML_INPUT_VALUE,"1");
      		       delTermOpticTwoFields.appendChild(delTermOpticValue);
        		   //跳纤的光端子不能删除
              		Element opticTerm=DynamicDAO.QueryModel(delTermOpticTwo,this.getDOM());	
    		        Element opticValue=(Element)opticTerm.getFirstChild();
                    // A positive Value from the link_flag request on rme_optic_term ends
                    // processBuiz with the link_flag wording and the optical terminal id.
                    if(Integer.parseInt(opticValue.getAttribute(XML_INPUT_VALUE))>0)
                           {
                    	   opticTerm=DynamicDAO.QueryModel(delTermOpticTwo,this.getDOM());
                    	   opticValue=(Element)opticTerm.getFirstChild();
    		               NodeList err = opticTerm.getChildNodes();
    		               opticValue.setAttribute(XML_INPUT_VALUE,"-1");
    		               opticValue.setAttribute("Description","光端子"+(String)termid3.get(term_j)+"被跳纤");
    		               Element optic_info1=this.getDOM().createElement("Info");
    		               Element Data_error2=this.getDOM().createElement("Data");
    		               optic_info1.appendChild(err.item(0).cloneNode(true));
    		               optic_info1.appendChild(Data_error2);
    		               Element optic_error1=this.getDOM().createElement("Output");
    		               optic_error1.appendChild(optic_info1);
    		               setOutputContent(optic_error1);
            	           return;
                     } 		  		                 
  		        }         
               }
			}
		   
		   //检查连接设备是否被占用
		   Element eqpElement=this.getDOM().createElement(XML_INPUT_TABLE);
		   // The equipment check runs once, after every shelf, module and terminal passed. It lies
		   // inside the same Force-guarded block, so Force true skips it as well.
		   eqpElement.setAttribute(XML_INPUT_NAME,"rme_cnct_eqp");
		   Element eqpFields=this.getDOM().createElement(XML_INPUT_FIELDS);
		   eqpElement.appendChild(eqpFields);
		   Element eqpField=this.getDOM().createElement("Field");
		   eqpField.setAttribute(XML_INPUT_NAME,"equipment_id");
		   // sValue is the Value read from the last element child's first Field, equipment_id
		   // being matched against it with "=".
		   eqpField.setAttribute(XML_INPUT_VALUE,sValue);
		   eqpField.setAttribute(XML_INPUT_TYPE,"java.lang.String");
		   eqpField.setAttribute("Condition","=");
		   eqpField.setAttribute("Output","N");
		   eqpFields.appendChild(eqpField);
		   Element eqp_opr_state=this.getDOM().createElement("Field");
		   eqp_opr_state.setAttribute(XML_INPUT_NAME,"opr_state_id");
		   eqp_opr_state.setAttribute("Condition","!=");
		   eqp_opr_state.setAttribute(XML_INPUT_VALUE,"170001");
		   eqpFields.appendChild(eqp_opr_state);
		   
		   Element eqpTemp=DynamicDAO.QueryModel(eqpElement,this.getDOM());
		   Element eqpValue=(Element)eqpTemp.getFirstChild();
		   // A positive Value stops here with a Description naming sValue. The deletion phase
		   // below is then never reached.
		   if(Integer.parseInt(eqpValue.getAttribute(XML_INPUT_VALUE))>0)
		   {
			   eqpTemp=DynamicDAO.QueryModel(eqpElement,this.getDOM());
			   eqpValue=(Element)eqpTemp.getFirstChild();
			   NodeList err = eqpTemp.getChildNodes();
			   eqpValue.setAttribute(XML_INPUT_VALUE,"-1");
			   eqpValue.setAttribute("Description","连接设备"+sValue+"被占用");
			   Element eqp_info=this.getDOM().createElement("Info");
			   Element Data_error=this.getDOM().createElement("Data");
			   eqp_info.appendChild(err.item(0).cloneNode(true));
			   eqp_info.appendChild(Data_error);
			   Element eqp_error=this.getDOM().createElement("Output");
			   eqp_error.appendChild(eqp_info);
			   setOutputContent(eqp_error);
			   return;
		   }
		   }
		   
		   //删除连结机框及其下模块、端子和连线
		   for(int new_i=0;new_i<nAmount;new_i++)
		   {
			   // Starts the deletion phase. For each shelf and each of its modules, it handles
			   // lines at both ends of each terminal, then the terminal rows, then the module row,
			   // and finally the shelf row. The equipment row follows after the loop, so every
			   // child row is sent before the row that holds it.
			   Element findModule=this.getDOM().createElement(XML_INPUT_TABLE);
			   findModule.setAttribute(XML_INPUT_NAME,"rme_module");
			   Element findModuleFields=this.getDOM().createElement(XML_INPUT_FIELDS);
			   findModule.appendChild(findModuleFields);
			   Element findShelfField=this.getDOM().createElement("Field");
			   findShelfField.setAttribute(XML_INPUT_NAME,"shelf_id");
			   findShelfField.setAttribute(XML_INPUT_VALUE,(String)shelfid.get(new_i));
			   findShelfField.setAttribute(XML_INPUT_TYPE,"java.lang.String");
			   findShelfField.setAttribute("Condition","=");
			   findModuleFields.appendChild(findShelfField);
			   Element findModuleField=this.getDOM().createElement("Field");
			   findModuleField.setAttribute(XML_INPUT_NAME,"module_id");
			   findModuleField.setAttribute(XML_INPUT_TYPE,"java.lang.String");
			   findModuleFields.appendChild(findModuleField);
			   
			   // Unlike the check phase, this module lookup has no delete_state filter. Modules
			   // already marked 1 are therefore listed and sent again.
			   Element resultElement2=DynamicDAO.QueryModel(findModule,this.getDOM());
			   NodeList nl1=resultElement2.getElementsByTagName(XML_INPUT_FIELD);
			   System.out.println("begin");
			   System.out.println(resultElement2);
			   int m_length=nl1.getLength();
			   String m_Name="";
			   String m_Value="";
			   List moduleid=new LinkedList();
			   for(int j=0;j<m_length;j++)
			   {
				   m_Name=((Element)nl1.item(j)).getAttribute(XML_INPUT_NAME);
				   System.out.println(m_Name);
				   m_Value=((Element)nl1.item(j)).getAttribute(XML_INPUT_VALUE);
				   if(m_Name.equalsIgnoreCase("module_id"))
				   {
					   System.out.println("Enter");
					   moduleid.add(m_Value);
				   }
			   }
			   // delResult is set to null at the start of each shelf. The null tests below then
			   // decide whether a reply becomes the collector or is appended to it.
			   delResult=null;
			   int nm_Amount=moduleid.size();
			   System.out.println(nm_Amount);
      		  for(int module_i=0;module_i<nm_Amount;module_i++){
      			  // Lists every connection terminal of the module, again without a delete_state
      			  // filter. findTerminal is later renamed to the electrical, RJ45 and optical
      			  // terminal tables and sent again.
      			  Element findTerminal = this.getDOM().createElement(XML_INPUT_TABLE);
           	      findTerminal.setAttribute(XML_INPUT_NAME,"rme_cnct_term");
           	      Element eFindFields = this.getDOM().createElement(XML_INPUT_FIELDS);
           	      findTerminal.appendChild(eFindFields);
           	      //向模块下查询接口添加查询需求
           	      Element eFieldTerminalByModule = this.getDOM().createElement(XML_INPUT_FIELD);
           	      eFieldTerminalByModule.setAttribute(XML_INPUT_NAME,"module_id");
           	      eFieldTerminalByModule.setAttribute(XML_INPUT_VALUE,(String)moduleid.get(module_i));
           	      eFieldTerminalByModule.setAttribute(XML_INPUT_CONDITION,"=");
           	      eFieldTerminalByModule.setAttribute(XML_INPUT_TYPE,"java.lang.String");
           	      eFindFields.appendChild(eFieldTerminalByModule);
           	      
           	      //添加字段获取查询结果
           	      Element eFieldTerminal = this.getDOM().createElement(XML_INPUT_FIELD);
           	      eFieldTerminal.setAttribute(XML_INPUT_NAME,"term_id");
           	      eFieldTerminal.setAttribute(XML_INPUT_TYPE,"java.lang.String");
           	      eFindFields.appendChild(eFieldTerminal);
           	      
           	      //此处查询module_id下所有连结端子
           	      Element eTerminalOut =DynamicDAO.QueryModel(findTerminal, this.getDOM());
           	      NodeList nlFieldsOut = eTerminalOut.getElementsByTagName(XML_INPUT_FIELD);
           	      int nTerminalOutAmount = nlFieldsOut.getLength();
           	      String sTerminalOut="";
           	      String sTerminalValueOut="";
           	      List lTerminalOut=new LinkedList();
           	      for(int j=0;j<nTerminalOutAmount;j++){
                        sTerminalOut = ((Element)nlFieldsOut.item(j)).getAttribute(XML_INPUT_NAME);
                        sTerminalValueOut=((Element)nlFieldsOut.item(j)).getAttribute(XML_INPUT_VALUE);
                        if(sTerminalOut.equalsIgnoreCase("term_id")){
                             lTerminalOut.add(sTerminalValueOut);  
                        }
                     }
           	      int nTerminalAmount=lTerminalOut.size();
           	      // For each connection terminal, electrical lines are sent first with the
           	      // terminal at the A end. The same request is then switched to the Z end and sent
           	      // again.
           	      for(int k=0;k<nTerminalAmount;k++){
           	    	  //首先删除__A_line_____________________
           	    	  Element eWiringA = this.getDOM().createElement(XML_INPUT_TABLE);
           	    	  eWiringA.setAttribute(XML_INPUT_NAME,"rme_elec_line");
           	    	  Element eFieldsA = this.getDOM().createElement(XML_INPUT_FIELDS);
           	    	  eWiringA.appendChild(eFieldsA);
           	          
           	    	  Element eFieldIdA = this.getDOM().createElement(XML_INPUT_FIELD);
           	    	  // Field order matters: a_id must be appended first and a_type_id second. The
           	    	  // Z pass renames children 0 and 1 of eFieldsA by position, not by name.
           	    	  eFieldIdA.setAttribute(XML_INPUT_NAME,"a_id");
           	    	  eFieldIdA.setAttribute(XML_INPUT_VALUE,(String)lTerminalOut.get(k));
           	    	  eFieldIdA.setAttribute(XML_INPUT_TYPE,"java.lang.String");
           	    	  eFieldIdA.setAttribute(XML_INPUT_CONDITION,"=");
           	    	  eFieldsA.appendChild(eFieldIdA);
           	    	  
           	    	  Element eFieldTypeA = this.getDOM().createElement(XML_INPUT_FIELD);
           	    	  // The code pairs a_type_id 314 with rme_cnct_term ids, 315 with
           	    	  // rme_elec_term, 316 with rme_rj45_term and 317 with rme_optic_term, in
           	    	  // whichever line tables it sends.
           	    	  eFieldTypeA.setAttribute(XML_INPUT_NAME,"a_type_id");
           	    	  eFieldTypeA.setAttribute(XML_INPUT_VALUE,"314");
           	    	  eFieldTypeA.setAttribute(XML_INPUT_TYPE,"java.lang.String");
           	    	  eFieldTypeA.setAttribute(XML_INPUT_CONDITION,"=");
           	    	  eFieldsA.appendChild(eFieldTypeA);
           	    	  
           	    	  // delete_state 1 and delete_time carry no Condition, unlike the a_id and
           	    	  // a_type_id filters. The same pair ends every request built in this phase.
           	    	  Element eFieldDelState = this.getDOM().createElement(XML_INPUT_FIELD);
           	    	  eFieldDelState.setAttribute(XML_INPUT_NAME,"delete_state");
           	    	  eFieldDelState.setAttribute(XML_INPUT_TYPE,"java.lang.String");
           	    	  eFieldDelState.setAttribute(XML_INPUT_VALUE,"1");
           	    	  eFieldsA.appendChild(eFieldDelState);
           	      	  
           	    	  Element eFieldDelTime = this.getDOM().createElement(XML_INPUT_FIELD);
           	    	  eFieldDelTime.setAttribute(XML_INPUT_NAME,"delete_time");
           	    	  Date delTime= new Date();
           	    	  // The Value is the literal text Sysdate, passed to the DAO as it stands.
           	    	  eFieldDelTime.setAttribute(XML_INPUT_VALUE,"Sysdate");
           	    	  eFieldsA.appendChild(eFieldDelTime);
           	      	  
           	    	  //Delete为true时删除记录，否则只更新删除状态
           	    	  Element eReturnWiringA = null;
           	    	  // Delete equal to true, in any letter case, sends DeleteModel. Any other
           	    	  // value, including an absent attribute, sends UpdateModel with the same
           	    	  // element.
           	    	  if(sDel.equalsIgnoreCase("true")){
                             eReturnWiringA = DynamicDAO.DeleteModel(eWiringA, this.getDOM());
           	    	  }
           	    	  else{
                             eReturnWiringA = DynamicDAO.UpdateModel(eWiringA, this.getDOM());
           	    		
           	    	  }
           	    	  // The reply's last child gets its Name overwritten with the upper-case table
           	    	  // name, so each table entry in the final Output is labelled the same way.
           	    	  // The reply must end with an Element, or the cast fails.
           	    	  Element eTableA = (Element)eReturnWiringA.getLastChild();
           	    	  eTableA.setAttribute("Name","RME_ELEC_LINE");
           	    	  // The first reply of the shelf is adopted as delResult itself. Its children
           	    	  // are copied into a new Info, the originals are removed, and the Info
           	    	  // becomes its only child. Example: a reply R with children (a, b) ends as R
           	    	  // > Info > (a', b'), and later replies are appended to R.
           	    	  if(delResult==null){
           	    		  delResult=eReturnWiringA;
           	    		  Element eResultInfo = this.getDOM().createElement("Info");
           	    		  NodeList nlResultInfoA = delResult.getChildNodes();
           	    		  int nResultInfoAAmount = nlResultInfoA.getLength();
           	    		  for(int i=0;i<nResultInfoAAmount;i++){
           	    		      eResultInfo.appendChild(nlResultInfoA.item(i).cloneNode(true));
           	    		  }
           	    		  for(int i=0;i<nResultInfoAAmount;i++){
           	    			  // Calling removeChild(item(0)) nResultInfoAAmount times empties the
           	    			  // live list. Removing item(i) instead would skip every other node as
           	    			  // the list shifts left.
           	    			  delResult.removeChild(nlResultInfoA.item(0));
           	    		  }
           	    		  delResult.appendChild(eResultInfo);
           	    	  }
           	    	  else{
           	    		  // Later replies have their children moved, not copied, into a new Info.
           	    		  // item(0) is read on each pass because each append takes the node out of
           	    		  // the reply.
           	    		  NodeList nlResultInfoA = eReturnWiringA.getChildNodes();
           	    		  int nResultInfoAAmount = nlResultInfoA.getLength();
           	    		  Element eResultInfo = this.getDOM().createElement("Info");
           	    		  for(int i=0;i<nResultInfoAAmount;i++){
           	    			  eResultInfo.appendChild(nlResultInfoA.item(0));
           	    		  }
           	    		  delResult.appendChild(eResultInfo);
           	    	  }	      
           	    	  
            //开始删除__Z_line_____________________________
           	    	  NodeList nlWiringA = eFieldsA.getChildNodes();
           	    	  ((Element)nlWiringA.item(0)).setAttribute("Name","z_id");
           	    	  ((Element)nlWiringA.item(1)).setAttribute("Name","z_type_id");
           	    	  
           	    	  // The Z pass sends eWiringA a second time, after the two renames above
           	    	  // turned a_id into z_id and a_type_id into z_type_id. Terminal id, type id,
           	    	  // delete_state and delete_time stay the same. Because the request object
           	    	  // itself is changed, the A pass must finish before the renames.
           	    	  Element eReturnWiringZ =null;
           	    	  if(sDel.equalsIgnoreCase("true")){
                             eReturnWiringZ = DynamicDAO.DeleteModel(eWiringA, this.getDOM());
           	    	  }
           	    	  else{
                             eReturnWiringZ = DynamicDAO.UpdateModel(eWiringA, this.getDOM());
           	    		
           	    	  }
           	    	  Element eTableZ = (Element)eReturnWiringZ.getLastChild();
           	    	  eTableZ.setAttribute("Name","RME_ELEC_LINE");
           	    	  
           	    	  NodeList nlResultInfoZ = eReturnWiringZ.getChildNodes();
           	    	  int nResultInfoZAmount = nlResultInfoZ.getLength();
           	    	  Element eResultInfo = this.getDOM().createElement("Info");
           	    	  for(int i=0;i<nResultInfoZAmount;i++){
           	    		  eResultInfo.appendChild(nlResultInfoZ.item(0));
           	    	  }
           	    	  // delResult is never null here: the A pass of the same iteration has already
           	    	  // set it if it was null.
           	    	  delResult.appendChild(eResultInfo);	      
           	      }
           	      
//           	    	  ==========删除光线=====================================
           	      for(int k=0;k<nTerminalAmount;k++){
//                    __A_line_____________________
           	    	  Element eOpticWiringA = this.getDOM().createElement(XML_INPUT_TABLE);
           	    	  // Optical lines of connection terminals follow the same A-then-Z pattern on
           	    	  // rme_optic_line. No null check is needed before appending, because this
           	    	  // loop shares nTerminalAmount with the electrical loop above, which has set
           	    	  // delResult whenever that count is positive.
           	    	  eOpticWiringA.setAttribute(XML_INPUT_NAME,"rme_optic_line");
           	    	  Element eFieldsOpticA = this.getDOM().createElement(XML_INPUT_FIELDS);
           	    	  eOpticWiringA.appendChild(eFieldsOpticA);
           	          
           	    	  Element eFieldIdOpticA = this.getDOM().createElement(XML_INPUT_FIELD);
           	    	  eFieldIdOpticA.setAttribute(XML_INPUT_NAME,"a_id");
           	    	  eFieldIdOpticA.setAttribute(XML_INPUT_VALUE,(String)lTerminalOut.get(k));
           	    	  eFieldIdOpticA.setAttribute(XML_INPUT_TYPE,"java.lang.String");
           	    	  eFieldIdOpticA.setAttribute(XML_INPUT_CONDITION,"=");
           	    	  eFieldsOpticA.appendChild(eFieldIdOpticA);
           	    	  
           	    	  Element eFieldTypeOpticA = this.getDOM().createElement(XML_INPUT_FIELD);
           	    	  eFieldTypeOpticA.setAttribute(XML_INPUT_NAME,"a_type_id");
           	    	  eFieldTypeOpticA.setAttribute(XML_INPUT_VALUE,"314");
           	    	  eFieldTypeOpticA.setAttribute(XML_INPUT_TYPE,"java.lang.String");
           	    	  eFieldTypeOpticA.setAttribute(XML_INPUT_CONDITION,"=");
           	    	  eFieldsOpticA.appendChild(eFieldTypeOpticA);
           	    	  
           	    	  Element eFieldDelStateOpticA = this.getDOM().createElement(XML_INPUT_FIELD);
           	    	  eFieldDelStateOpticA.setAttribute(XML_INPUT_NAME,"delete_state");
           	    	  eFieldDelStateOpticA.setAttribute(XML_INPUT_TYPE,"java.lang.String");
           	    	  eFieldDelStateOpticA.setAttribute(XML_INPUT_VALUE,"1");
           	    	  eFieldsOpticA.appendChild(eFieldDelStateOpticA);
           	      	  
           	    	  Element eFieldDelTimeOpticA = this.getDOM().createElement(XML_INPUT_FIELD);
           	    	  eFieldDelTimeOpticA.setAttribute(XML_INPUT_NAME,"delete_time");
           	    	  Date delTimeOpticA= new Date();
           	    	  eFieldDelTimeOpticA.setAttribute(XML_INPUT_VALUE,"Sysdate");
           	    	  eFieldsOpticA.appendChild(eFieldDelTimeOpticA);
           	      	  
           	    	  Element eReturnWiringOpticA = null;
           	    	  if(sDel.equalsIgnoreCase("true")){
           	    		  eReturnWiringOpticA = DynamicDAO.DeleteModel(eOpticWiringA, this.getDOM());
           	    	  }
           	    	  else{
                             eReturnWiringOpticA = DynamicDAO.UpdateModel(eOpticWiringA, this.getDOM());
           	    		
           	    	  }
           	    	  Element eTableOpticA = (Element)eReturnWiringOpticA.getLastChild();
           	    	  eTableOpticA.setAttribute("Name","RME_OPTIC_LINE");
           	    	  
           	    	  NodeList nlResultInfoOpticA = eReturnWiringOpticA.getChildNodes();
           	    	  int nResultInfoOpticAAmount = nlResultInfoOpticA.getLength();
           	    	  Element eResultOpticInfo = this.getDOM().createElement("Info");
           	    	  for(int i=0;i<nResultInfoOpticAAmount;i++){
           	    		  eResultOpticInfo.appendChild(nlResultInfoOpticA.item(0));
           	    	  }
           	    	  delResult.appendChild(eResultOpticInfo);	      
           	    	  
            //开始删除__Z_line_____________________________
           	    	  NodeList nlOpticWiringA = eFieldsOpticA.getChildNodes();
           	    	  ((Element)nlOpticWiringA.item(0)).setAttribute("Name","z_id");
           	    	  ((Element)nlOpticWiringA.item(1)).setAttribute("Name","z_type_id");
           	    	  
           	    	  Element eReturnOpticWiringZ =null;
           	    	  if(sDel.equalsIgnoreCase("true")){
                             eReturnOpticWiringZ = DynamicDAO.DeleteModel(eOpticWiringA, this.getDOM());
           	    	  }
           	    	  else{
                         eReturnOpticWiringZ = DynamicDAO.UpdateModel(eOpticWiringA, this.getDOM());
           	    		
           	    	  }
           	    	  Element eTableOpticZ = (Element)eReturnOpticWiringZ.getLastChild();
           	    	  eTableOpticZ.setAttribute("Name","RME_OPTIC_LINE");
           	    	  
           	    	  NodeList nlResultOpticInfoZ = eReturnOpticWiringZ.getChildNodes();
           	    	  int nResultOpticInfoZAmount = nlResultOpticInfoZ.getLength();
           	    	  Element eResultOpticInfoZ = this.getDOM().createElement("Info");
           	    	  for(int i=0;i<nResultOpticInfoZAmount;i++){
           	    		  eResultOpticInfoZ.appendChild(nlResultOpticInfoZ.item(0));
           	    	  }
           	    	  delResult.appendChild(eResultOpticInfoZ);	      
           	    	  
      		      }            		    	
           	      //开始处理电端子表
           	      findTerminal.setAttribute(XML_INPUT_NAME,"rme_elec_term");
           	      //此处查找module_id下所有电端子
           	      nlFieldsOut = DynamicDAO.QueryModel(findTerminal, this.getDOM()).getElementsByTagName(XML_INPUT_FIELD);
           	      // findTerminal keeps its module_id filter and term_id output Field; only its
           	      // table Name changed. This query therefore lists the module's electrical
           	      // terminal ids.
           	      nTerminalOutAmount = nlFieldsOut.getLength();
           	      sTerminalOut="";
           	      sTerminalValueOut="";
           	      List lElecTerminalOut=new LinkedList();
           	      for(int j=0;j<nTerminalOutAmount;j++){
                        sTerminalOut = ((Element)nlFieldsOut.item(j)).getAttribute(XML_INPUT_NAME);
                        sTerminalValueOut=((Element)nlFieldsOut.item(j)).getAttribute(XML_INPUT_VALUE);
                        if(sTerminalOut.equalsIgnoreCase("term_id")){
                             lElecTerminalOut.add(sTerminalValueOut);  
                        }
                     }
           	      int nElecTerminalAmount=lElecTerminalOut.size();
           	      for(int k=0;k<nElecTerminalAmount;k++){
           	    	  // delResult is still null here only when this is the shelf's first module
           	    	  // and it had no connection terminals. An empty Output is then created so the
           	    	  // append below has a parent. The connection-terminal loop, by contrast,
           	    	  // adopts its first reply as the collector.
           	    	  if(delResult==null){
           	    		  delResult=this.getDOM().createElement("Output");
           	    	  }
           	    	  //首先删除__A_line_____________________
           	    	  Element eElecWiringA = this.getDOM().createElement(XML_INPUT_TABLE);
           	    	  eElecWiringA.setAttribute(XML_INPUT_NAME,"rme_elec_line");
           	    	  Element eFieldsElecA = this.getDOM().createElement(XML_INPUT_FIELDS);
           	    	  eElecWiringA.appendChild(eFieldsElecA);
           	          
           	    	  Element eFieldIdElecA = this.getDOM().createElement(XML_INPUT_FIELD);
           	    	  eFieldIdElecA.setAttribute(XML_INPUT_NAME,"a_id");
           	    	  eFieldIdElecA.setAttribute(XML_INPUT_VALUE,(String)lElecTerminalOut.get(k));
           	    	  eFieldIdElecA.setAttribute(XML_INPUT_TYPE,"java.lang.String");
           	    	  eFieldIdElecA.setAttribute(XML_INPUT_CONDITION,"=");
           	    	  eFieldsElecA.appendChild(eFieldIdElecA);
           	    	  
           	    	  Element eFieldTypeElecA = this.getDOM().createElement(XML_INPUT_FIELD);
           	    	  eFieldTypeElecA.setAttribute(XML_INPUT_NAME,"a_type_id");
           	    	  // Electrical terminals get only electrical-line requests, with a_type_id
           	    	  // 315; no optical-line pass runs for them.
           	    	  eFieldTypeElecA.setAttribute(XML_INPUT_VALUE,"315");
           	    	  eFieldTypeElecA.setAttribute(XML_INPUT_TYPE,"java.lang.String");
           	    	  eFieldTypeElecA.setAttribute(XML_INPUT_CONDITION,"=");
           	    	  eFieldsElecA.appendChild(eFieldTypeElecA);
           	    	  
           	    	  Element eFieldDelStateElecA = this.getDOM().createElement(XML_INPUT_FIELD);
           	    	  eFieldDelStateElecA.setAttribute(XML_INPUT_NAME,"delete_state");
           	    	  eFieldDelStateElecA.setAttribute(XML_INPUT_TYPE,"java.lang.String");
           	    	  eFieldDelStateElecA.setAttribute(XML_INPUT_VALUE,"1");
           	    	  eFieldsElecA.appendChild(eFieldDelStateElecA);
           	      	  
           	    	  Element eFieldDelTimeElecA = this.getDOM().createElement(XML_INPUT_FIELD);
           	    	  eFieldDelTimeElecA.setAttribute(XML_INPUT_NAME,"delete_time");
           	    	  Date delTimeElecA= new Date();
           	    	  eFieldDelTimeElecA.setAttribute(XML_INPUT_VALUE,"Sysdate");
           	    	  eFieldsElecA.appendChild(eFieldDelTimeElecA);
           	      	  
           	    	  Element eReturnWiringElecA = null;
           	    	  if(sDel.equalsIgnoreCase("true")){
                             eReturnWiringElecA = DynamicDAO.DeleteModel(eElecWiringA, this.getDOM());
           	    	  }
           	    	  else{
                             eReturnWiringElecA = DynamicDAO.UpdateModel(eElecWiringA, this.getDOM());
           	    		
           	    		
           	    	  }
           	    	  Element eTableElecA = (Element)eReturnWiringElecA.getLastChild();
           	    	  eTableElecA.setAttribute("Name","RME_ELEC_LINE");
           	    	  
           	    	  NodeList nlResultInfoElecA = eReturnWiringElecA.getChildNodes();
           	    	  int nResultInfoElecAAmount = nlResultInfoElecA.getLength();
           	    	  Element eResultElecInfo = this.getDOM().createElement("Info");
           	    	  for(int i=0;i<nResultInfoElecAAmount;i++){
           	    		  eResultElecInfo.appendChild(nlResultInfoElecA.item(0));
           	    	  }
           	    	  delResult.appendChild(eResultElecInfo);	      
           	    	  
            //开始删除__Z_line_____________________________
           	    	  NodeList nlElecWiringA = eFieldsElecA.getChildNodes();
           	    	  ((Element)nlElecWiringA.item(0)).setAttribute("Name","z_id");
           	    	  ((Element)nlElecWiringA.item(1)).setAttribute("Name","z_type_id");
           	    	  
           	    	  Element eReturnElecWiringZ =null;
           	    	  if(sDel.equalsIgnoreCase("true")){
                             eReturnElecWiringZ = DynamicDAO.DeleteModel(eElecWiringA, this.getDOM());
                          	  }
           	    	  else{
                          eReturnElecWiringZ = DynamicDAO.UpdateModel(eElecWiringA, this.getDOM());
           	    	  }
           	    	  Element eTableElecZ = (Element)eReturnElecWiringZ.getLastChild();
           	    	  eTableElecZ.setAttribute("Name","RME_ELEC_LINE");
           	    	  
           	    	  NodeList nlResultElecInfoZ = eReturnElecWiringZ.getChildNodes();
           	    	  int nResultElecInfoZAmount = nlResultElecInfoZ.getLength();
           	    	  Element eResultElecInfoZ = this.getDOM().createElement("Info");
           	    	  for(int i=0;i<nResultElecInfoZAmount;i++){
           	    		  eResultElecInfoZ.appendChild(nlResultElecInfoZ.item(0));
           	    	  }
           	    	  delResult.appendChild(eResultElecInfoZ);	      
           	      } 
           	      
           	 //处理rj45端子
           	findTerminal.setAttribute(XML_INPUT_NAME,"rme_rj45_term");
       	      //此处查找module_id下所有rj45终端
       	      nlFieldsOut = DynamicDAO.QueryModel(findTerminal, this.getDOM()).getElementsByTagName(XML_INPUT_FIELD);
       	      // RJ45 terminals are listed through the same findTerminal request, renamed to
       	      // rme_rj45_term.
       	      nTerminalOutAmount = nlFieldsOut.getLength();
       	      sTerminalOut="";
       	      sTerminalValueOut="";
       	      List lRj45TerminalOut=new LinkedList();
       	      for(int j=0;j<nTerminalOutAmount;j++){
                    sTerminalOut = ((Element)nlFieldsOut.item(j)).getAttribute(XML_INPUT_NAME);
                    sTerminalValueOut=((Element)nlFieldsOut.item(j)).getAttribute(XML_INPUT_VALUE);
                    if(sTerminalOut.equalsIgnoreCase("term_id")){
                         lRj45TerminalOut.add(sTerminalValueOut);  
                    }
                 }
       	      int nRj45TerminalOutAmount=lRj45TerminalOut.size();
       	      for(int k=0;k<nRj45TerminalOutAmount;k++){
       	    	  // The same lazy creation of an empty Output as in the electrical-terminal loop.
       	    	  // It is needed when the module had no connection or electrical terminals and no
       	    	  // earlier module of this shelf ran.
       	    	  if(delResult==null){
       	    		  delResult=this.getDOM().createElement("Output");
       	    	  }
       	    	  //首先删除__A_line_____________________
       	    	  Element eRj45WiringA = this.getDOM().createElement(XML_INPUT_TABLE);
       	    	  // RJ45 terminal lines are sent to rme_elec_line with a_type_id 316. The loop
       	    	  // further below sends them to rme_optic_line with the same type id.
       	    	  eRj45WiringA.setAttribute(XML_INPUT_NAME,"rme_elec_line");
       	    	  Element eFieldsRj45A = this.getDOM().createElement(XML_INPUT_FIELDS);
       	    	  eRj45WiringA.appendChild(eFieldsRj45A);
       	          
       	    	  Element eFieldIdRj45A = this.getDOM().createElement(XML_INPUT_FIELD);
       	    	  eFieldIdRj45A.setAttribute(XML_INPUT_NAME,"a_id");
       	    	  eFieldIdRj45A.setAttribute(XML_INPUT_VALUE,(String)lRj45TerminalOut.get(k));
       	    	  eFieldIdRj45A.setAttribute(XML_INPUT_TYPE,"java.lang.String");
       	    	  eFieldIdRj45A.setAttribute(XML_INPUT_CONDITION,"=");
       	    	  eFieldsRj45A.appendChild(eFieldIdRj45A);
       	    	  
       	    	  Element eFieldTypeRj45A = this.getDOM().createElement(XML_INPUT_FIELD);
       	    	  eFieldTypeRj45A.setAttribute(XML_INPUT_NAME,"a_type_id");
       	    	  eFieldTypeRj45A.setAttribute(XML_INPUT_VALUE,"316");
       	    	  eFieldTypeRj45A.setAttribute(XML_INPUT_TYPE,"java.lang.String");
       	    	  eFieldTypeRj45A.setAttribute(XML_INPUT_CONDITION,"=");
       	    	  eFieldsRj45A.appendChild(eFieldTypeRj45A);
       	    	  
       	    	  Element eFieldDelStateRj45A = this.getDOM().createElement(XML_INPUT_FIELD);
       	    	  eFieldDelStateRj45A.setAttribute(XML_INPUT_NAME,"delete_state");
       	    	  eFieldDelStateRj45A.setAttribute(XML_INPUT_TYPE,"java.lang.String");
       	    	  eFieldDelStateRj45A.setAttribute(XML_INPUT_VALUE,"1");
       	    	  eFieldsRj45A.appendChild(eFieldDelStateRj45A);
       	      	  
       	    	  Element eFieldDelTimeRj45A = this.getDOM().createElement(XML_INPUT_FIELD);
       	    	  eFieldDelTimeRj45A.setAttribute(XML_INPUT_NAME,"delete_time");
       	    	  Date delTimeRj45A= new Date();
       	    	  eFieldDelTimeRj45A.setAttribute(XML_INPUT_VALUE,"Sysdate");
       	    	  eFieldsRj45A.appendChild(eFieldDelTimeRj45A);
       	      	  
       	    	  Element eReturnWiringRj45A = null;
       	    	  if(sDel.equalsIgnoreCase("true")){
                         eReturnWiringRj45A = DynamicDAO.DeleteModel(eRj45WiringA, this.getDOM());
       	    	  }
       	    	  else{
                         eReturnWiringRj45A = DynamicDAO.UpdateModel(eRj45WiringA, this.getDOM());
       	    		
       	    	  }
       	    	  Element eTableRj45A = (Element)eReturnWiringRj45A.getLastChild();
       	    	  eTableRj45A.setAttribute("Name","RME_ELEC_LINE");
       	    	  
       	    	  NodeList nlResultInfoRj45A = eReturnWiringRj45A.getChildNodes();
       	    	  int nResultInfoRj45AAmount = nlResultInfoRj45A.getLength();
       	    	  Element eResultRj45Info = this.getDOM().createElement("Info");
       	    	  for(int i=0;i<nResultInfoRj45AAmount;i++){
       	    		  eResultRj45Info.appendChild(nlResultInfoRj45A.item(0));
       	    	  }
       	    	  delResult.appendChild(eResultRj45Info);	      
       	    	  
        //开始删除__Z_line_____________________________
       	    	  NodeList nlRj45WiringA = eFieldsRj45A.getChildNodes();
       	    	  ((Element)nlRj45WiringA.item(0)).setAttribute("Name","z_id");
       	    	  ((Element)nlRj45WiringA.item(1)).setAttribute("Name","z_type_id");
       	    	  
       	    	  Element eReturnRj45WiringZ =null;
       	    	  if(sDel.equalsIgnoreCase("true")){
                            eReturnRj45WiringZ = DynamicDAO.DeleteModel(eRj45WiringA, this.getDOM());
                         	  }
       	    	  else{
                         eReturnRj45WiringZ = DynamicDAO.UpdateModel(eRj45WiringA, this.getDOM());
       	    	  }
       	    	  Element eTableRj45Z = (Element)eReturnRj45WiringZ.getLastChild();
       	    	  eTableRj45Z.setAttribute("Name","RME_ELEC_LINE");
       	    	  
       	    	  NodeList nlResultRj45InfoZ = eReturnRj45WiringZ.getChildNodes();
       	    	  int nResultRj45InfoZAmount = nlResultRj45InfoZ.getLength();
       	    	  Element eResultRj45InfoZ = this.getDOM().createElement("Info");
       	    	  for(int i=0;i<nResultRj45InfoZAmount;i++){
       	    		  eResultRj45InfoZ.appendChild(nlResultRj45InfoZ.item(0));
       	    	  }
       	    	  delResult.appendChild(eResultRj45InfoZ);	      
       	      }        	      
            	      
            //删除rj45端子的光线
        	      for(int j=0;j<nRj45TerminalOutAmount;j++){
              	    	  //首先删除__A_line_____________________
              	    	  Element eRj45OpticWiringA = this.getDOM().createElement(XML_INPUT_TABLE);
              	    	  // Second pass over the same RJ45 ids, this time on rme_optic_line. It
              	    	  // relies on the loop above having created delResult, which holds
              	    	  // whenever nRj45TerminalOutAmount is positive, since both loops share
              	    	  // that bound.
              	    	  eRj45OpticWiringA.setAttribute(XML_INPUT_NAME,"rme_optic_line");
              	    	  Element eFieldsRj45OpticA = this.getDOM().createElement(XML_INPUT_FIELDS);
              	    	  eRj45OpticWiringA.appendChild(eFieldsRj45OpticA);
              	          
              	    	  Element eFieldIdRj45OpticA = this.getDOM().createElement(XML_INPUT_FIELD);
              	    	  eFieldIdRj45OpticA.setAttribute(XML_INPUT_NAME,"a_id");
              	    	  eFieldIdRj45OpticA.setAttribute(XML_INPUT_VALUE,(String)lRj45TerminalOut.get(j));
              	    	  eFieldIdRj45OpticA.setAttribute(XML_INPUT_TYPE,"java.lang.String");
              	    	  eFieldIdRj45OpticA.setAttribute(XML_INPUT_CONDITION,"=");
              	    	  eFieldsRj45OpticA.appendChild(eFieldIdRj45OpticA);
              	    	  
              	    	  Element eFieldTypeRj45OpticA = this.getDOM().createElement(XML_INPUT_FIELD);
              	    	  eFieldTypeRj45OpticA.setAttribute(XML_INPUT_NAME,"a_type_id");
              	    	  eFieldTypeRj45OpticA.setAttribute(XML_INPUT_VALUE,"316");
              	    	  eFieldTypeRj45OpticA.setAttribute(XML_INPUT_TYPE,"java.lang.String");
              	    	  eFieldTypeRj45OpticA.setAttribute(XML_INPUT_CONDITION,"=");
              	    	  eFieldsRj45OpticA.appendChild(eFieldTypeRj45OpticA);
              	    	  
              	    	  Element eFieldDelStateRj45OpticA = this.getDOM().createElement(XML_INPUT_FIELD);
              	    	  eFieldDelStateRj45OpticA.setAttribute(XML_INPUT_NAME,"delete_state");
              	    	  eFieldDelStateRj45OpticA.setAttribute(XML_INPUT_TYPE,"java.lang.String");
              	    	  eFieldDelStateRj45OpticA.setAttribute(XML_INPUT_VALUE,"1");
              	    	  eFieldsRj45OpticA.appendChild(eFieldDelStateRj45OpticA);
              	      	  
              	    	  Element eFieldDelTimeRj45OpticA = this.getDOM().createElement(XML_INPUT_FIELD);
              	    	  eFieldDelTimeRj45OpticA.setAttribute(XML_INPUT_NAME,"delete_time");
              	    	  Date delTimeRj45OpticA= new Date();
              	    	  eFieldDelTimeRj45OpticA.setAttribute(XML_INPUT_VALUE,"Sysdate");
              	    	  eFieldsRj45OpticA.appendChild(eFieldDelTimeRj45OpticA);
              	      	  
              	    	  Element eReturnWiringRj45OpticA = null;
              	    	  if(sDel.equalsIgnoreCase("true")){
                                eReturnWiringRj45OpticA = DynamicDAO.DeleteModel(eRj45OpticWiringA, this.getDOM());
              	    	  }
              	    	  else{
                                eReturnWiringRj45OpticA = DynamicDAO.UpdateModel(eRj45OpticWiringA, this.getDOM());
              	    		
              	    	  }
              	    	  Element eTableRj45OpticA = (Element)eReturnWiringRj45OpticA.getLastChild();
              	    	  eTableRj45OpticA.setAttribute("Name","RME_OPTIC_LINE");
              	    	  
              	    	  NodeList nlResultInfoRj45OpticA = eReturnWiringRj45OpticA.getChildNodes();
              	    	  int nResultInfoRj45OpticAAmount = nlResultInfoRj45OpticA.getLength();
              	    	  Element eResultRj45OpticInfo = this.getDOM().createElement("Info");
              	    	  for(int i=0;i<nResultInfoRj45OpticAAmount;i++){
              	    		  eResultRj45OpticInfo.appendChild(nlResultInfoRj45OpticA.item(0));
              	    	  }
              	    	  delResult.appendChild(eResultRj45OpticInfo);	      
              	    	  
        //开始删除__Z_line_____________________________
              	    	  NodeList nlRj45OpticWiringA = eFieldsRj45OpticA.getChildNodes();
              	    	  ((Element)nlRj45OpticWiringA.item(0)).setAttribute("Name","z_id");
              	    	  ((Element)nlRj45OpticWiringA.item(1)).setAttribute("Name","z_type_id");
              	    	  
              	    	  Element eReturnRj45OpticWiringZ =null;
              	    	  if(sDel.equalsIgnoreCase("true")){
                                eReturnRj45OpticWiringZ = DynamicDAO.DeleteModel(eRj45OpticWiringA, this.getDOM());
                             	  }
              	    	  else{
                             eReturnRj45OpticWiringZ = DynamicDAO.UpdateModel(eRj45OpticWiringA, this.getDOM());
              	    	  }
              	    	  Element eTableRj45OpticZ = (Element)eReturnRj45OpticWiringZ.getLastChild();
              	    	  eTableRj45OpticZ.setAttribute("Name","RME_OPTIC_LINE");
              	    	  
              	    	  NodeList nlResultRj45OpticInfoZ = eReturnRj45OpticWiringZ.getChildNodes();
              	    	  int nResultRj45OpticInfoZAmount = nlResultRj45OpticInfoZ.getLength();
              	    	  Element eResultRj45OpticInfoZ = this.getDOM().createElement("Info");
              	    	  for(int i=0;i<nResultRj45OpticInfoZAmount;i++){
              	    		  eResultRj45OpticInfoZ.appendChild(nlResultRj45OpticInfoZ.item(0));
              	    	  }
              	    	  delResult.appendChild(eResultRj45OpticInfoZ);	      
          	      }
        
      	     //查找光接口
      		  findTerminal.setAttribute(XML_INPUT_NAME,"rme_optic_term");          		  
      		  // Optical terminals are listed through findTerminal renamed to rme_optic_term. They
      		  // get only optical-line requests.
      		  nlFieldsOut = DynamicDAO.QueryModel(findTerminal, this.getDOM()).getElementsByTagName(XML_INPUT_FIELD);
      		  nTerminalOutAmount = nlFieldsOut.getLength();
         	      sTerminalOut="";
         	      sTerminalValueOut="";
         	      List lOpticTerminalOut=new LinkedList();
         	      for(int j=0;j<nTerminalOutAmount;j++){
                       sTerminalOut = ((Element)nlFieldsOut.item(j)).getAttribute(XML_INPUT_NAME);
                       sTerminalValueOut=((Element)nlFieldsOut.item(j)).getAttribute(XML_INPUT_VALUE);
                       if(sTerminalOut.equalsIgnoreCase("term_id")){
                            lOpticTerminalOut.add(sTerminalValueOut);  
                       }
                    }
         	      int nOpticTerminalOutAmount=lOpticTerminalOut.size();
         	      for(int k=0;k<nOpticTerminalOutAmount;k++){
         	    	  if(delResult==null){
         	    		  delResult=this.getDOM().createElement("Output");
         	    	  }
         	    	  //首先删除__A_line_____________________
         	    	  Element eOpticWiringA = this.getDOM().createElement(XML_INPUT_TABLE);
         	    	  eOpticWiringA.setAttribute(XML_INPUT_NAME,"rme_optic_line");
         	    	  Element eFieldsOpticA = this.getDOM().createElement(XML_INPUT_FIELDS);
         	    	  eOpticWiringA.appendChild(eFieldsOpticA);
         	          
         	    	  Element eFieldIdOpticA = this.getDOM().createElement(XML_INPUT_FIELD);
         	    	  eFieldIdOpticA.setAttribute(XML_INPUT_NAME,"a_id");
         	    	  eFieldIdOpticA.setAttribute(XML_INPUT_VALUE,(String)lOpticTerminalOut.get(k));
         	    	  eFieldIdOpticA.setAttribute(XML_INPUT_TYPE,"java.lang.String");
         	    	  eFieldIdOpticA.setAttribute(XML_INPUT_CONDITION,"=");
         	    	  eFieldsOpticA.appendChild(eFieldIdOpticA);
         	    	  
         	    	  Element eFieldTypeOpticA = this.getDOM().createElement(XML_INPUT_FIELD);
         	    	  eFieldTypeOpticA.setAttribute(XML_INPUT_NAME,"a_type_id");
         	    	  // a_type_id 317 goes with optical terminal ids on rme_optic_line, for both
         	    	  // the A pass and the renamed Z pass.
         	    	  eFieldTypeOpticA.setAttribute(XML_INPUT_VALUE,"317");
         	    	  eFieldTypeOpticA.setAttribute(XML_INPUT_TYPE,"java.lang.String");
         	    	  eFieldTypeOpticA.setAttribute(XML_INPUT_CONDITION,"=");
         	    	  eFieldsOpticA.appendChild(eFieldTypeOpticA);
         	    	  
         	    	  Element eFieldDelStateOpticA = this.getDOM().createElement(XML_INPUT_FIELD);
         	    	  eFieldDelStateOpticA.setAttribute(XML_INPUT_NAME,"delete_state");
         	    	  eFieldDelStateOpticA.setAttribute(XML_INPUT_TYPE,"java.lang.String");
         	    	  eFieldDelStateOpticA.setAttribute(XML_INPUT_VALUE,"1");
         	    	  eFieldsOpticA.appendChild(eFieldDelStateOpticA);
         	      	  
         	    	  Element eFieldDelTimeOpticA = this.getDOM().createElement(XML_INPUT_FIELD);
         	    	  eFieldDelTimeOpticA.setAttribute(XML_INPUT_NAME,"delete_time");
         	    	  Date delTimeOpticA= new Date();
         	    	  eFieldDelTimeOpticA.setAttribute(XML_INPUT_VALUE,"Sysdate");
         	    	  eFieldsOpticA.appendChild(eFieldDelTimeOpticA);
         	      	  
         	    	  Element eReturnWiringOpticA = null;
         	    	  if(sDel.equalsIgnoreCase("true")){
                           eReturnWiringOpticA = DynamicDAO.DeleteModel(eOpticWiringA, this.getDOM());
         	    	  }
         	    	  else{
                           eReturnWiringOpticA = DynamicDAO.UpdateModel(eOpticWiringA, this.getDOM());
         	    		
         	    	  }
         	    	  Element eTableOpticA = (Element)eReturnWiringOpticA.getLastChild();
         	    	  eTableOpticA.setAttribute("Name","RME_OPTIC_LINE");
         	    	  
         	    	  NodeList nlResultInfoOpticA = eReturnWiringOpticA.getChildNodes();
         	    	  int nResultInfoOpticAAmount = nlResultInfoOpticA.getLength();
         	    	  Element eResultOpticInfo = this.getDOM().createElement("Info");
         	    	  for(int i=0;i<nResultInfoOpticAAmount;i++){
         	    		  eResultOpticInfo.appendChild(nlResultInfoOpticA.item(0));
         	    	  }
         	    	  delResult.appendChild(eResultOpticInfo);	      
         	    	  
           //开始删除__Z_line_____________________________
         	    	  NodeList nlOpticWiringA = eFieldsOpticA.getChildNodes();
         	    	  ((Element)nlOpticWiringA.item(0)).setAttribute("Name","z_id");
         	    	  ((Element)nlOpticWiringA.item(1)).setAttribute("Name","z_type_id");
         	    	  
         	    	  Element eReturnOpticWiringZ =null;
         	    	  if(sDel.equalsIgnoreCase("true")){
                         eReturnOpticWiringZ = DynamicDAO.DeleteModel(eOpticWiringA, this.getDOM());
                    	  }
         	    	  else{
                        eReturnOpticWiringZ = DynamicDAO.UpdateModel(eOpticWiringA, this.getDOM());
         	    	  }
         	    	  Element eTableOpticZ = (Element)eReturnOpticWiringZ.getLastChild();
         	    	  eTableOpticZ.setAttribute("Name","RME_OPTIC_LINE");
         	    	  
         	    	  NodeList nlResultOpticInfoZ = eReturnOpticWiringZ.getChildNodes();
         	    	  int nResultOpticInfoZAmount = nlResultOpticInfoZ.getLength();
         	    	  Element eResultOpticInfoZ = this.getDOM().createElement("Info");
         	    	  for(int i=0;i<nResultOpticInfoZAmount;i++){
         	    		  eResultOpticInfoZ.appendChild(nlResultOpticInfoZ.item(0));
         	    	  }
         	    	  delResult.appendChild(eResultOpticInfoZ);	      
         	    	  
             	      } 
         	      
    //处理Term表
         	      Element eCnctTerm = this.getDOM().createElement(XML_INPUT_TABLE);
         	      // Marks or removes the module's terminal rows. The single request eCnctTerm
         	      // filters on module_ID and carries delete_state 1 and delete_time. It is sent
         	      // for rme_cnct_term, rme_elec_term, rme_rj45_term, rme_optic_term and finally
         	      // rme_module, with only its Name attribute changed between sends.
         	      Element eElecFieldsCnctTerm = this.getDOM().createElement(XML_INPUT_FIELDS);
         	      eCnctTerm.setAttribute(XML_INPUT_NAME,"rme_cnct_term");
         	      eCnctTerm.appendChild(eElecFieldsCnctTerm);
         	      
         	      Element eElecCnctTerm = this.getDOM().createElement(XML_INPUT_FIELD);
         	      // The field name is spelled module_ID here, while the queries above use
         	      // module_id. The same Field is reused unchanged for all five tables.
         	      eElecCnctTerm.setAttribute(XML_INPUT_NAME,"module_ID");
         	      eElecCnctTerm.setAttribute(XML_INPUT_VALUE,(String)moduleid.get(module_i));
         	      eElecCnctTerm.setAttribute(XML_INPUT_TYPE,"java.lang.String");
         	      eElecCnctTerm.setAttribute(XML_INPUT_CONDITION,"=");
         	      eElecFieldsCnctTerm.appendChild(eElecCnctTerm);    
         	      
         	      Element e_d_State=this.getDOM().createElement("Field");
         		  e_d_State.setAttribute(XML_INPUT_NAME,"delete_state");
         		  e_d_State.setAttribute(XML_INPUT_TYPE,"java.lang.String");
         		  e_d_State.setAttribute(XML_INPUT_VALUE,"1");
         		 eElecFieldsCnctTerm.appendChild(e_d_State);
         		 
         		 Element eFieldDelTime = this.getDOM().createElement(XML_INPUT_FIELD);
          	     eFieldDelTime.setAttribute(XML_INPUT_NAME,"delete_time");
          	     Date delTime= new Date();
          	     eFieldDelTime.setAttribute(XML_INPUT_VALUE,"Sysdate");
          	     eElecFieldsCnctTerm.appendChild(eFieldDelTime);
         		  
                  // If nothing has been collected yet for this shelf, the reply itself becomes the
                  // collector and is wrapped into an Info, as with the first line reply. Otherwise
                  // its children are moved into a new Info appended to delResult.
                  if(delResult==null){
                    if(sDel.equalsIgnoreCase("true")){
          	                delResult = DynamicDAO.DeleteModel(eCnctTerm, this.getDOM());
                    	}
                    else{
          	                delResult = DynamicDAO.UpdateModel(eCnctTerm, this.getDOM());
                                }
                    // The two branches find the table entry differently: getLastChild here,
                    // item(1) in the else branch. They point to the same node only when the reply
                    // has exactly two children.
                    Element eTableReturnCnctTerm = (Element)delResult.getLastChild();
          	        eTableReturnCnctTerm.setAttribute("Name","RME_CNCT_TERM");
          	        Element eResultInfoCnctTerm = this.getDOM().createElement("Info");
      	    		NodeList nlInfoCnctTerm = delResult.getChildNodes();
      	    		int nInfoCnctTermAmount = nlInfoCnctTerm.getLength();
      	    		for(int i=0;i<nInfoCnctTermAmount;i++){
           	    		  eResultInfoCnctTerm.appendChild(nlInfoCnctTerm.item(i).cloneNode(true));
           	    	  }
      	    		for(int i=0;i<nInfoCnctTermAmount;i++){
           	    		  delResult.removeChild(nlInfoCnctTerm.item(0));
           	    	  };
      	    		delResult.appendChild(eResultInfoCnctTerm);
          	      }
          	      else{
          	    	Element  eResult=null;
          	    	  if(sDel.equalsIgnoreCase("true")){
                	      eResult = DynamicDAO.DeleteModel(eCnctTerm, this.getDOM());
                    	}
                    else{
                        eResult = DynamicDAO.UpdateModel(eCnctTerm, this.getDOM());
                                }
          	    	  // item(1) must exist and be an Element. Otherwise the cast or the
          	    	  // setAttribute call fails before anything is appended to delResult.
          	    	  NodeList nlResultCnctTerm = eResult.getChildNodes();
          	    	  ((Element)nlResultCnctTerm.item(1)).setAttribute("Name","RME_CNCT_TERM");
          	    	  int nResultCnctTermAmount = nlResultCnctTerm.getLength();
          	    	  Element eResultTerm = this.getDOM().createElement("Info");
          	    	  for(int i=0;i<nResultCnctTermAmount;i++){
          	    		  eResultTerm.appendChild(nlResultCnctTerm.item(0));
          	    	  }
          	    	  delResult.appendChild(eResultTerm);
          	      }
                  //处理电终端表
                  eCnctTerm.setAttribute(XML_INPUT_NAME,"rme_elec_term");
                  // The same filters are now sent against the electrical terminal table, matched
                  // by the module_ID column, as the terminal queries above also assume.
                  if(delResult==null){
                    if(sDel.equalsIgnoreCase("true")){
          	                delResult = DynamicDAO.DeleteModel(eCnctTerm, this.getDOM());
                    	}
                    else{
          	                delResult = DynamicDAO.UpdateModel(eCnctTerm, this.getDOM());
                                }
                    Element eTableReturnCnctTerm = (Element)delResult.getLastChild();
          	        eTableReturnCnctTerm.setAttribute("Name","RME_ELEC_TERM");
          	        Element eResultInfoCnctTerm = this.getDOM().createElement("Info");
      	    		NodeList nlInfoCnctTerm = delResult.getChildNodes();
      	    		int nInfoCnctTermAmount = nlInfoCnctTerm.getLength();
      	    		for(int i=0;i<nInfoCnctTermAmount;i++){
           	    		  eResultInfoCnctTerm.appendChild(nlInfoCnctTerm.item(i).cloneNode(true));
           	    	  }
      	    		for(int i=0;i<nInfoCnctTermAmount;i++){
           	    		  delResult.removeChild(nlInfoCnctTerm.item(0));
           	    	  };
      	    		delResult.appendChild(eResultInfoCnctTerm);
                  }
                  else{
                	  Element eResult=null;
                	  if(sDel.equalsIgnoreCase("true")){
                	        eResult = DynamicDAO.DeleteModel(eCnctTerm, this.getDOM());
                    	}
                    else{
                            eResult = DynamicDAO.UpdateModel(eCnctTerm, this.getDOM());
                                }
          	    	  Element eTableReturnCnctTerm = (Element)eResult.getChildNodes().item(1);
          	    	  eTableReturnCnctTerm.setAttribute("Name","RME_ELEC_TERM");
          	    	  NodeList nlResultCnctTerm = eResult.getChildNodes();
          	    	  int nResultCnctTermAmount = nlResultCnctTerm.getLength();
          	    	  Element eResultTerm = this.getDOM().createElement("Info");
          	    	  for(int i=0;i<nResultCnctTermAmount;i++){
          	    		  eResultTerm.appendChild(nlResultCnctTerm.item(0));
          	    	  }
          	    	  delResult.appendChild(eResultTerm);
                  }
                  
                //处理rj45端子表
                  eCnctTerm.setAttribute(XML_INPUT_NAME,"rme_rj45_term");
                  // RJ45 terminal rows follow, with the same collector rule and the same
                  // positional lookup of the table entry.
                  if(delResult==null){
                    if(sDel.equalsIgnoreCase("true")){
          	                delResult = DynamicDAO.DeleteModel(eCnctTerm, this.getDOM());
                    	}
                    else{
          	                delResult = DynamicDAO.UpdateModel(eCnctTerm, this.getDOM());
                                }
                    Element eTableReturnCnctTerm = (Element)delResult.getLastChild();
          	        eTableReturnCnctTerm.setAttribute("Name","RME_RJ45_TERM");
          	        Element eResultInfoCnctTerm = this.getDOM().createElement("Info");
      	    		NodeList nlInfoCnctTerm = delResult.getChildNodes();
      	    		int nInfoCnctTermAmount = nlInfoCnctTerm.getLength();
      	    		for(int i=0;i<nInfoCnctTermAmount;i++){
           	    		  eResultInfoCnctTerm.appendChild(nlInfoCnctTerm.item(i).cloneNode(true));
           	    	  }
      	    		for(int i=0;i<nInfoCnctTermAmount;i++){
           	    		  delResult.removeChild(nlInfoCnctTerm.item(0));
           	    	  };
      	    		delResult.appendChild(eResultInfoCnctTerm);
                  }
                  else{
                	  Element eResult = null;
                	  if(sDel.equalsIgnoreCase("true")){
                	             eResult = DynamicDAO.DeleteModel(eCnctTerm, this.getDOM());
                    	}
                    else{
                             eResult = DynamicDAO.UpdateModel(eCnctTerm, this.getDOM());
                                }
          	    	  Element eTableReturnCnctTerm = (Element)eResult.getChildNodes().item(1);
          	    	  eTableReturnCnctTerm.setAttribute("Name","RME_RJ45_TERM");
          	    	  NodeList nlResultCnctTerm = eResult.getChildNodes();
          	    	  int nResultCnctTermAmount = nlResultCnctTerm.getLength();
          	    	  Element eResultTerm = this.getDOM().createElement("Info");
          	    	  for(int i=0;i<nResultCnctTermAmount;i++){
          	    		  eResultTerm.appendChild(nlResultCnctTerm.item(0));
          	    	  }
          	    	  delResult.appendChild(eResultTerm);
                  }
                  
                //处理光端子表
                  eCnctTerm.setAttribute(XML_INPUT_NAME,"rme_optic_term");
                  // Optical terminal rows are the last terminal table handled before the module
                  // row.
                  if(delResult==null){
                    if(sDel.equalsIgnoreCase("true")){
          	                delResult = DynamicDAO.DeleteModel(eCnctTerm, this.getDOM());
                    	}
                    else{
          	                delResult = DynamicDAO.UpdateModel(eCnctTerm, this.getDOM());
                                }
                    Element eTableReturnCnctTerm = (Element)delResult.getLastChild();
          	        eTableReturnCnctTerm.setAttribute("Name","RME_OPTIC_TERM");
          	        Element eResultInfoCnctTerm = this.getDOM().createElement("Info");
      	    		NodeList nlInfoCnctTerm = delResult.getChildNodes();
      	    		int nInfoCnctTermAmount = nlInfoCnctTerm.getLength();
      	    		for(int i=0;i<nInfoCnctTermAmount;i++){
           	    		  eResultInfoCnctTerm.appendChild(nlInfoCnctTerm.item(i).cloneNode(true));
           	    	  }
      	    		for(int i=0;i<nInfoCnctTermAmount;i++){
           	    		  delResult.removeChild(nlInfoCnctTerm.item(0));
           	    	  };
      	    		delResult.appendChild(eResultInfoCnctTerm);
                  }
                  else{
                	  Element eResult=null;
                	  if(sDel.equalsIgnoreCase("true")){
                	      eResult = DynamicDAO.DeleteModel(eCnctTerm, this.getDOM());
                    	}
                    else{
                        eResult = DynamicDAO.UpdateModel(eCnctTerm, this.getDOM());
                                }
          	    	  Element eTableReturnCnctTerm = (Element)eResult.getChildNodes().item(1);
          	    	  eTableReturnCnctTerm.setAttribute("Name","RME_OPTIC_TERM");
          	    	  NodeList nlResultCnctTerm = eResult.getChildNodes();
          	    	  int nResultCnctTermAmount = nlResultCnctTerm.getLength();
          	    	  Element eResultTerm = this.getDOM().createElement("Info");
          	    	  for(int i=0;i<nResultCnctTermAmount;i++){
          	    		  eResultTerm.appendChild(nlResultCnctTerm.item(0));
          	    	  }
          	    	  delResult.appendChild(eResultTerm);
                  }
                
                  //删除模块
                  eCnctTerm.setAttribute(XML_INPUT_NAME,"rme_module");
                  // The module row is sent last within the module iteration, after all of its
                  // lines and terminals. Filtering rme_module on module_ID reaches the rows with
                  // that id.
                  if(delResult==null){
                    if(sDel.equalsIgnoreCase("true")){
         	                delResult = DynamicDAO.DeleteModel(eCnctTerm, this.getDOM());
                    	}
                    else{
         	                delResult = DynamicDAO.UpdateModel(eCnctTerm, this.getDOM());
                                }
                    Element eTableReturnModule = (Element)delResult.getLastChild();
         	        eTableReturnModule.setAttribute("Name","RME_MODULE");
         	        Element eResultInfoModule = this.getDOM().createElement("Info");
     	    		NodeList nlInfoModule = delResult.getChildNodes();
     	    		int nInfoModuleAmount = nlInfoModule.getLength();
     	    		for(int i=0;i<nInfoModuleAmount;i++){
          	    		  eResultInfoModule.appendChild(nlInfoModule.item(i).cloneNode(true));
          	    	  }
     	    		for(int i=0;i<nInfoModuleAmount;i++){
          	    		  delResult.removeChild(nlInfoModule.item(0));
          	    	  };
     	    		delResult.appendChild(eResultInfoModule);
                  }
                  else{
                	  Element eResult=null;
                	  if(sDel.equalsIgnoreCase("true")){
                	     eResult = DynamicDAO.DeleteModel(eCnctTerm, this.getDOM());
                    	}
                    else{
                        eResult = DynamicDAO.UpdateModel(eCnctTerm, this.getDOM());
                                }
          	    	  Element eTableReturnModule = (Element)eResult.getChildNodes().item(1);
          	    	  eTableReturnModule.setAttribute("Name","RME_MODULE");
          	    	  NodeList nlResultModule = eResult.getChildNodes();
          	    	  int nResultModuleAmount = nlResultModule.getLength();
          	    	  Element eResultModule = this.getDOM().createElement("Info");
          	    	  for(int i=0;i<nResultModuleAmount;i++){
          	    		  eResultModule.appendChild(nlResultModule.item(0));
          	    	  }
          	    	  delResult.appendChild(eResultModule);
                  }

               }
		    // After all modules of the shelf, the shelf row is marked or removed through a fresh
		    // request on rme_cnct_shelf, filtered by shelf_ID. The local name moduleElement is
		    // reused, but this element targets the shelf table.
		    Element moduleElement = this.getDOM().createElement(XML_INPUT_TABLE);
		    Element moduleFields=this.getDOM().createElement(XML_INPUT_FIELDS);
		    moduleElement.setAttribute(XML_INPUT_NAME,"rme_cnct_shelf");
		    moduleElement.appendChild(moduleFields);
		    Element field=this.getDOM().createElement("Field");
		    field.setAttribute(XML_INPUT_NAME,"shelf_ID");
		    // new_i indexes the shelfid list that both phases share, so the same shelf id is
		    // checked and then deleted.
		    field.setAttribute(XML_INPUT_VALUE,(String)shelfid.get(new_i));
		    field.setAttribute(XML_INPUT_TYPE,"java.lang.String");
		    field.setAttribute("Condition","=");
		    moduleFields.appendChild(field);
		    Element mDelState=this.getDOM().createElement("Field");
		    mDelState.setAttribute(XML_INPUT_NAME,"delete_state");
		    mDelState.setAttribute(XML_INPUT_TYPE,"java.lang.String");
		    mDelState.setAttribute(XML_INPUT_VALUE,"1");
		    moduleFields.appendChild(mDelState);
		    Element eFieldDelTime = this.getDOM().createElement(XML_INPUT_FIELD);
     	    eFieldDelTime.setAttribute(XML_INPUT_NAME,"delete_time");
     	    Date delTime= new Date();
     	    eFieldDelTime.setAttribute(XML_INPUT_VALUE,"Sysdate");
     	    moduleFields.appendChild(eFieldDelTime);

		    // delResult is null here only when the shelf had no modules, because otherwise each
		    // module's terminal and module steps have already set it.
		    if(delResult==null){
			       if(sDel.equalsIgnoreCase("true")){
		                   delResult = DynamicDAO.DeleteModel(moduleElement, this.getDOM());
			           	   	}
			           else{
		                   delResult = DynamicDAO.UpdateModel(moduleElement, this.getDOM());
			                       }
			           Element shelf = (Element)delResult.getLastChild();
		               shelf.setAttribute("Name","RME_CNCT_SHELF");
		               Element eResultInfoCnctTerm = this.getDOM().createElement("Info");
			    	   NodeList nlInfoCnctTerm = delResult.getChildNodes();
			    	   int nInfoCnctTermAmount = nlInfoCnctTerm.getLength();
			    	   for(int i=0;i<nInfoCnctTermAmount;i++){
		     	    		  eResultInfoCnctTerm.appendChild(nlInfoCnctTerm.item(i).cloneNode(true));
		     	    	  }
			    	   for(int i=0;i<nInfoCnctTermAmount;i++){
		     	    		  delResult.removeChild(nlInfoCnctTerm.item(0));//----remove后，后面的节点前移了 
		     	    	  };	    		
			    	   delResult.appendChild(eResultInfoCnctTerm);
		     	      }
			         else{
			        	 Element eResult=null;
			        	  if(sDel.equalsIgnoreCase("true")){
			        	      eResult = DynamicDAO.DeleteModel(moduleElement, this.getDOM());
			            	}
			            else{
			                eResult = DynamicDAO.UpdateModel(moduleElement, this.getDOM());
			                        }
			               // The table entry is again taken as the reply's second child. This
			               // requires at least two children, the second being an Element.
			               Element eTableReturnelec = (Element)eResult.getChildNodes().item(1);
			               eTableReturnelec.setAttribute("Name","RME_CNCT_SHELF");
			               NodeList nlResultelec = eResult.getChildNodes();
			               int nResultelecAmount = nlResultelec.getLength();
			               Element eResultelec = this.getDOM().createElement("Info");
			               for(int i=0;i<nResultelecAmount;i++){
			       	    		  eResultelec.appendChild(nlResultelec.item(0));
			       	    	  }
			              delResult.appendChild(eResultelec);   
			         }
     	      
		    }	  

    	 // After every shelf, the equipment row in rme_cnct_eqp is marked or removed. It is
    	 // matched on equipment_ID equal to sValue.
    	 Element moduleElement = this.getDOM().createElement(XML_INPUT_TABLE);
    	 Element moduleFields=this.getDOM().createElement(XML_INPUT_FIELDS);
    	 moduleElement.setAttribute(XML_INPUT_NAME,"rme_cnct_eqp");
    	 moduleElement.appendChild(moduleFields);
    	 Element field=this.getDOM().createElement("Field");
    	 field.setAttribute(XML_INPUT_NAME,"equipment_ID");
    	 field.setAttribute(XML_INPUT_VALUE,sValue);
    	 field.setAttribute(XML_INPUT_TYPE,"java.lang.String");
    	 field.setAttribute("Condition","=");    	 
    	 moduleFields.appendChild(field); 
    	 Element eDelState=this.getDOM().createElement("Field");
    	 eDelState.setAttribute(XML_INPUT_NAME,"delete_state");
    	 eDelState.setAttribute(XML_INPUT_TYPE,"java.lang.String");
    	 eDelState.setAttribute(XML_INPUT_VALUE,"1");
    	 moduleFields.appendChild(eDelState);
    	 Element eFieldDelTime = this.getDOM().createElement(XML_INPUT_FIELD);
  	     eFieldDelTime.setAttribute(XML_INPUT_NAME,"delete_time");
  	     Date delTime= new Date();
  	     eFieldDelTime.setAttribute(XML_INPUT_VALUE,"Sysdate");
  	     moduleFields.appendChild(eFieldDelTime);
		 // delResult is null here only when nAmount was 0, since each shelf's own step always
		 // leaves it set. In that case the equipment reply alone becomes the Output.
		 if(delResult==null){
  	      if(sDel.equalsIgnoreCase("true")){
	                 delResult = DynamicDAO.DeleteModel(moduleElement, this.getDOM());
      	}
      else{
	                 delResult = DynamicDAO.UpdateModel(moduleElement, this.getDOM());
                         }
              Element cnctEqp = (Element)delResult.getLastChild();
              cnctEqp.setAttribute("Name","RME_CNCT_EQP");
              Element eResultCnctEqp = this.getDOM().createElement("Info");
    		  NodeList nlCnctEqp = delResult.getChildNodes();
    		  int nCnctEqpAmount = nlCnctEqp.getLength();
    		  for(int i=0;i<nCnctEqpAmount;i++){
       	    		  eResultCnctEqp.appendChild(nlCnctEqp.item(i).cloneNode(true));
       	    	  }
    		  for(int i=0;i<nCnctEqpAmount;i++){
       	    		  delResult.removeChild(nlCnctEqp.item(0));
       	    	  };
    		  delResult.appendChild(eResultCnctEqp);
      }
      else{
    	  Element eResult=null;
    	  if(sDel.equalsIgnoreCase("true")){
   	      eResult = DynamicDAO.DeleteModel(moduleElement, this.getDOM());
       	}
       else{
           eResult = DynamicDAO.UpdateModel(moduleElement, this.getDOM());
                   }
  	    	  Element eTableReturnModule = (Element)eResult.getChildNodes().item(1);
  	    	  eTableReturnModule.setAttribute("Name","RME_CNCT_EQP");
  	    	  NodeList nlResultModule = eResult.getChildNodes();
  	    	  int nResultModuleAmount = nlResultModule.getLength();
  	    	  Element eResultModule = this.getDOM().createElement("Info");
  	    	  for(int i=0;i<nResultModuleAmount;i++){
  	    		  eResultModule.appendChild(nlResultModule.item(0));
  	    	  }
  	    	  delResult.appendChild(eResultModule);
      }
      // deleteRecord copies delResult's Info blocks into a new Output, dropping every Info whose
      // first child has Value "0". Each Info's first child comes from one DAO reply, so the filter
      // acts on whatever that child's Value holds. The early returns of the check phase never
      // reach this call.
      setOutputContent(deleteRecord(delResult));
	}
	
	/**
	 * Runs one sample request directly. DOMDataBusImpl parses the string, init binds it to the
	 * handler with null for its other two arguments, processBuiz runs, and the bus output is
	 * printed. Any exception is printed rather than rethrown.
	 */
	public static void main(String[] args) {
		// Type 4 selects QueryModel. The string has no whitespace between tags, so Operation's
		// first child is the Fields element that change() expects. With no Delete or Force
		// attribute, every check runs and the deletion phase would use UpdateModel; sValue comes
		// out as "1" from eqp_ID.
		String inputParseXml="<?xml version=\"1.0\" encoding=\"GB2312\"?>"
			+"<Operation Type = \"4\" ><Fields><Field Name=\"eqp_ID\" Value=\"1\" Type=\"java.lang.String\" Condition=\"=\" /><Field Name=\"eqp_type_ID\" Value=\"00002\" Type=\"java.lang.String\" Condition=\"=\" /></Fields></Operation>";
		  System.out.println(inputParseXml);
		  try
		  {
		          DeleteEqp testTarget = new DeleteEqp();  
				  // The bus is built from the raw string, and its output after processBuiz is what
				  // outputToXML prints.
				  DOMDataBusImpl da = new DOMDataBusImpl(inputParseXml);       
				  testTarget.init(da,null,null);
				  testTarget.processBuiz();
				  System.out.println(da.outputToXML());
		  }
		  catch(Exception e){
			  e.printStackTrace();
		  }
		  
		  
	}
}
