/*
 * Deletes a slot and everything under it in a fixed order: the cards in the slot, their ports, the
 * electrical and optical lines on those ports, transport and power port rows, the card rows, and
 * finally the slot row. Every database step goes through DynamicDAO as an XML Table/Fields/Field
 * request. processBuiz uses change to turn the input into an rme_slot_card lookup, collects the
 * CARD_ID values it returns and, unless Force is true, stops with an error Output when any
 * occupancy count is positive. It then deletes or updates each table, gathers the results as Info
 * elements under one element, and filters them through deleteRecord.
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
 * Runs under the BuizLogicHandler contract: input arrives through init with a DOMDataBusImpl,
 * processBuiz does the work, and the result is read back from the bus. All nodes are created from
 * getDOM(), the same document handed to every DynamicDAO call, so DAO results and newly built Info
 * and Output elements can be moved and appended into one another.
 */
public class DeleteSlot extends BuizLogicHandler
{
	/**
	 * Element and attribute names used to build DAO requests. A Table element with a Name
	 * attribute holds a Fields element whose Field children carry Name, Value, Type and Condition.
	 * The same names are used to read the Value of result elements.
	 */
	public final static String XML_INPUT_OPERATION 				= "Operation";	//操作
	public final static String XML_INPUT_TABLE    				= "Table";		//表	
	public final static String XML_INPUT_NAME     				= "Name";		//名称
	public final static String XML_INPUT_ID  					= "Id";			//主键
	public final static String XML_INPUT_VALUE    				= "Value";		//取值
	public final static String XML_INPUT_TYPE     				= "Type";		//类型
	public final static String XML_INPUT_FIELDS   				= "Fields";		//字段集
	public final static String XML_INPUT_FIELD    				= "Field";		//字段
	public final static String XML_INPUT_CONDITION 			    = "Condition";	//条件
	
	/**
	 * Operation codes compared with the integer parsed from the input's Type attribute in
	 * processBuiz. Each code selects one DynamicDAO method, and any other number ends in an
	 * AppException.
	 */
	public final static int XML_OPERATION_INSERT 				= 1;
	public final static int XML_OPERATION_DELETE 				= 2;
	public final static int XML_OPERATION_UPDATE 				= 3;
	public final static int XML_OPERATION_QUERY 				= 4;
	public final static int XML_OPERATION_EXECSQL 				= 5;   
	
	/**
	 * Filters the aggregate that processBuiz builds. Every child is taken as an Info element whose
	 * first child is a DAO result element, and the Info is copied into a new Output only when that
	 * first child's Value is not "0". For example, Infos whose first children carry Values 2, 0
	 * and 5 yield an Output with two Infos. An Info whose first child has no Value attribute is
	 * kept, because DOM getAttribute returns an empty string. A child that is not an element
	 * throws ClassCastException.
	 */
	public Element deleteRecord(Element element)
	{ 
  		//获得子节点
    	NodeList flist = element.getChildNodes();
    	//构造输出结构
    	Element Output = this.getDOM().createElement("Output");		
	    // fNum is read once before the loop. The list is never changed during the loop, because
	    // the originals stay in element.
	    int fNum = flist.getLength();
		//删除值为0的记录		
		for (int i = 0; i < fNum; i++) 
		{		
		  Element efield = (Element) ((Element)flist.item(i)).getFirstChild();		
		  String v = efield.getAttribute(  this.XML_INPUT_VALUE );		
	      if ( !v.equalsIgnoreCase("0"))   
	      {
		  	// A deep clone is appended so the node stays where it is. Appending the original would
		  	// move it out of element and shrink the live flist, while the loop still counts up to
		  	// the fixed fNum.
		  	Output.appendChild(flist.item(i).cloneNode(true));
	      }
		} 
		return Output;
	}
	/**
	 * Rewrites the request in place so it becomes a Table named rme_slot_card. The first child,
	 * expected to be Fields, is cloned, removed and placed inside the new Table. Two Fields are
	 * then added to the clone: card_id with no Value, and delete_state with Value 0 and Condition
	 * =. The sample in main turns from Operation/Fields/[slot_ID=93] into
	 * Operation/Table(rme_slot_card)/Fields/[slot_ID=93, card_id, delete_state=0]. The method
	 * returns the same element it was given.
	 */
	public  Element change(Element element) 
 	{
 	 	  // The first child must be an element: a leading whitespace text node would make this
 	 	  // cast throw. The clone is taken before the removal, so a copy survives to be placed
 	 	  // under the Table.
 	 	  Element rme_slot_card = (Element)element.getFirstChild().cloneNode(true);
 	 	  element.removeChild(element.getChildNodes().item(0));
 	 	   
 	 	  Element newTable = this.getDOM().createElement(this.XML_INPUT_TABLE);
		  newTable.setAttribute(this.XML_INPUT_NAME,"rme_slot_card");
		  // The Table is appended after the old first child is removed. Any other children of the
		  // request stay ahead of it, and the loop in processBuiz treats every element child as a
		  // table.
		  element.appendChild(newTable);
 	 	    
		  newTable.appendChild(rme_slot_card);
		  
		  // card_id carries no Value or Condition, unlike delete_state. After running this table,
		  // processBuiz collects the Values of result Field elements named CARD_ID, in any letter
		  // case.
		  Element em = this.getDOM().createElement(this.XML_INPUT_FIELD);
          em.setAttribute(this.XML_INPUT_NAME,"card_id");
          em.setAttribute(this.XML_INPUT_TYPE, "java.lang.String");
          rme_slot_card.appendChild(em); 
          
          em = this.getDOM().createElement(this.XML_INPUT_FIELD);
          em.setAttribute(this.XML_INPUT_NAME,"delete_state");
          em.setAttribute(this.XML_INPUT_TYPE, "java.lang.String");
          em.setAttribute(this.XML_INPUT_VALUE, "0");
          em.setAttribute(this.XML_INPUT_CONDITION, "=");
          rme_slot_card.appendChild(em);   
          
		  return element;	 	 	
 	 }
	
	/**
	 * Works in a fixed order: parse and rewrite the request, run the card lookup, and gather card
	 * ids. Then, optionally, run occupancy checks. Then cascade writes from lines and ports up to
	 * cards and the slot, and set the filtered aggregate as output. Every check comes before the
	 * first write, so an early return after setOutputContent leaves all tables as they were. The
	 * steps share the locals id, list, element and OraElement.
	 */
	public void processBuiz() throws XMLDocException, AppException {
	   	//获得输入xml
	   	Element root = (Element) this.getInputContent(); 
	   	System.out.println(root);
	   	// DOM getAttribute returns an empty string for a missing attribute. A missing Delete
	   	// therefore behaves like any value other than true and leads to UpdateModel, and a missing
	   	// Force lets the checks run. Value is used only by ExecuteSQLModel.
	   	String type = root.getAttribute(DeleteSlot.XML_INPUT_TYPE);  
	   	String tableType = root.getAttribute(DeleteSlot.XML_INPUT_VALUE);
	   	String deleteType = root.getAttribute("Delete");
	   	String forceType = root.getAttribute("Force"); 
	   	 
	   	// Only emptiness is checked here. A non-numeric Type fails later in Integer.parseInt with
	   	// NumberFormatException, and a number outside 1 to 5 reaches the default branch.
	   	if( type.equals("") ) 
		{
	   		throw new AppException("找不到操作类型！");
		}
	   	// change must run before the table loop, because the loop reads Table, Fields and Field in
	   	// that nesting, and change is what puts the caller's Fields under a Table.
	   	root = this.change(root);  
	   	System.out.println(root); 
	   	int t = Integer.parseInt(type);
	   	
		// OraElement holds the first table's DAO result and absorbs the children of later results.
		// element keeps the last table processed. id ends up as the first Field Value of the last
		// table, which after change is the caller's first Field (93 in the sample) and later
		// selects the slot row.
		Element OraElement = null;
		Element element = null;	
		String id="";
		
		NodeList tableList = root.getChildNodes(); 
		int tNum = tableList.getLength();//表数量  
		for (int i = 0; i < tNum; i++) 
		{
			// Whitespace text and other non-element children of the request are skipped.
			if( tableList.item(i).getNodeType() != Node.ELEMENT_NODE)
			{
				continue;
			}
			
			element = (Element) tableList.item(i); //重新设置<Table>节点
			// Steps from the Table to its first child, Fields, and then to the first Field. All
			// three must be elements, or the casts throw, so the request must have no whitespace
			// between these tags.
			Element field = (Element)element.getFirstChild();
			field = (Element)field.getFirstChild();
			id = field.getAttribute( this.XML_INPUT_VALUE ); //取出根节点的Field的Value值作为id
			// Each case follows one pattern. The first table's result becomes OraElement, and the
			// children of later tables' results are moved into it. OraElement thus ends up as one
			// element holding every result in table order.
			switch (t) { 
			case DeleteSlot.XML_OPERATION_INSERT:
				System.out.println("This is a insert methord!");
				if( OraElement == null )
				{
					System.out.println(element);
					OraElement = DynamicDAO.InsertModel(element,this.getDOM());
					break;
				}
				// The NodeList is live. Each appendChild moves item(0) out of the DAO result into
				// OraElement, so item(0) is the next unmoved child on every pass, and len,
				// captured before the loop, is the number of moves. Reading item(a) instead would
				// skip every second node.
				NodeList nl = (DynamicDAO.InsertModel(element,this.getDOM())).getChildNodes();
				int len = nl.getLength();
				for(int a=0;a<len;a++)
				{
					OraElement.appendChild(nl.item(0));
				}
				break;
			// Delete, update, query and SQL use the same first-result-or-merge pattern as insert;
			// only the DynamicDAO method differs.
			case DeleteSlot.XML_OPERATION_DELETE:
				if( OraElement == null )
				{
					
					OraElement = DynamicDAO.DeleteModel(element,this.getDOM());
					break;
				}
				NodeList dl = (DynamicDAO.DeleteModel(element,this.getDOM())).getChildNodes();
				int dlen = dl.getLength();
				for(int a=0;a<dlen;a++)
				{
					OraElement.appendChild(dl.item(0));
				}
				break;
			case DeleteSlot.XML_OPERATION_UPDATE:
				if( OraElement == null )
				{
					OraElement = DynamicDAO.UpdateModel(element,this.getDOM());
					break;
				}
				NodeList dl1 = (DynamicDAO.UpdateModel(element,this.getDOM())).getChildNodes();
				int dlen1 = dl1.getLength();
				for(int a=0;a<dlen1;a++)
				{
					OraElement.appendChild(dl1.item(0));
				}
				break;
			case DeleteSlot.XML_OPERATION_QUERY:
				 
				if( OraElement == null )
				{
					System.out.println(element);
					OraElement = DynamicDAO.QueryModel(element,this.getDOM());
					break;
				}
				NodeList dl2 = (DynamicDAO.QueryModel(element,this.getDOM())).getChildNodes();
				int dlen2 = dl2.getLength();
				for(int a=0;a<dlen2;a++)
				{
					OraElement.appendChild(dl2.item(0));
				}
				break;
			case DeleteSlot.XML_OPERATION_EXECSQL:
				if( OraElement == null )
				{
					// This is the only case that passes the request's Value attribute, read into
					// tableType above.
					OraElement = DynamicDAO.ExecuteSQLModel(tableType,element,this.getDOM());
					break;
				}
				NodeList dl3 = (DynamicDAO.ExecuteSQLModel(tableType,element,this.getDOM())).getChildNodes();
				int dlen3 = dl3.getLength();
				for(int a=0;a<dlen3;a++)
				{
					OraElement.appendChild(dl3.item(0));
				}
				break;
			// Reached for any number other than 1 to 5. It is thrown on the first table, before
			// any DAO call.
			default:
				throw new AppException("找不到操作类型！"); 
			}
		}
		if( element == null )
		{
			throw new AppException("在Operation节点下无法找到根节点！"); 
		}  
		
		//取出查询结果中的板卡id
		NodeList nl = OraElement.getElementsByTagName("Field");
		// Every Field element below OraElement is scanned, at any depth. Each one named CARD_ID,
		// in any letter case, adds its Value to list. A card that appears in two result rows is
		// therefore listed twice and goes through the checks and writes twice.
		int Num = nl.getLength();
		
		List list = new LinkedList();
		String name,value = "";
		for (int j=0;j<Num;j++) 
		{
			name = ((Element)(nl.item(j))).getAttribute( "Name" );
			value = ((Element)(nl.item(j))).getAttribute( "Value" );
			if ( name.equalsIgnoreCase("CARD_ID") ) 
			{
		       list.add( value ); 
			} 
		}
		
		 
		// element is cleared so it can hold the write results. Without this, the first merge would
		// append Info elements into the last request Table instead of making the first DAO write
		// result the container.
		element = null; //element 改作删除结果的汇总
		Element TempElement = null;
		int size = list.size();
		//看是否要验证子图
		if ( !forceType.equalsIgnoreCase("true") )
		{
			// Check phase, skipped only when Force equals true in any letter case. For each card
			// in list order, the card is checked, then each of its ports under two conditions. The
			// first positive count ends the handler with an error Output, so no later check or
			// write runs.
			for (int i=0;i<size;i++) //判断删除后整板子板是否存在业务 card_id
			{ 
				// Count request on rme_card: card_id equals the card and is marked Output N, and
				// opr_state_id differs from 170001. The code reads the count as the Value of the
				// result's first child.
				TempElement = this.getDOM().createElement(this.XML_INPUT_TABLE);
				TempElement.setAttribute(this.XML_INPUT_NAME,"rme_card");
				Element fields = this.getDOM().createElement(this.XML_INPUT_FIELDS);
				TempElement.appendChild(fields);
				Element f = this.getDOM().createElement(this.XML_INPUT_FIELD);
				f.setAttribute(this.XML_INPUT_NAME,"card_id");
	            f.setAttribute(this.XML_INPUT_VALUE, (String)list.get(i));
	            f.setAttribute(this.XML_INPUT_TYPE, "java.lang.String");
	            f.setAttribute(this.XML_INPUT_CONDITION, "=");
	            f.setAttribute("Output", "N");
	            fields.appendChild(f);	
	            f = this.getDOM().createElement(this.XML_INPUT_FIELD);
	            f.setAttribute(this.XML_INPUT_NAME,"opr_state_id");
	            f.setAttribute(this.XML_INPUT_CONDITION, "!=");
	            f.setAttribute(this.XML_INPUT_VALUE, "170001");
	            fields.appendChild(f);	
	            OraElement = DynamicDAO.QueryModel(TempElement,this.getDOM());//执行查询的原因是判断是否被占用
	            Element etemp = (Element)OraElement.getFirstChild();
	            // parseInt throws NumberFormatException when Value is empty or not a number. A
	            // count of 1 or more stops the handler.
	            int n = Integer.parseInt(etemp.getAttribute("Value"));
	            if ( n > 0 )
	            {  
	            	// The query is run again to get a fresh result to edit. Its first child gets
	            	// Value -1 and a description naming the card, is cloned into Info next to an
	            	// empty Data element, and is wrapped as Output/Info/[first child, Data].
	            	OraElement = DynamicDAO.QueryModel(TempElement,this.getDOM());//执行查询（取得Table和Info）
	            	Element e = (Element)OraElement.getFirstChild();//获得访问数据库返回的结果集内容	
					// newNl.item(0) is the same node as e, so the clone carries the -1 and the
					// Description.
					NodeList newNl = OraElement.getChildNodes();
	            	e.setAttribute(this.XML_INPUT_VALUE,"-1");
	            	e.setAttribute("Description", "板卡"+(String)list.get(i)+"被占用");
					Element Info = this.getDOM().createElement("Info");
					Info.appendChild(newNl.item(0).cloneNode(true));	
					Info.appendChild(this.getDOM().createElement("Data"));
					Element Output = this.getDOM().createElement("Output");
					Output.appendChild(Info);    
	            	// The error Output replaces any output and the method returns before any
	            	// Delete or UpdateModel call.
	            	this.setOutputContent(Output);
	            	return;
	            }
	            
	            // Lists the card's ports: rme_port rows with card_ID equal to the card and
	            // delete_state 0, with port_id given no Value. The ids found feed the two per-port
	            // checks.
	            TempElement = this.getDOM().createElement(this.XML_INPUT_TABLE);
				TempElement.setAttribute(this.XML_INPUT_NAME,"rme_port");
				fields = this.getDOM().createElement(this.XML_INPUT_FIELDS);
				TempElement.appendChild(fields);
				f = this.getDOM().createElement(this.XML_INPUT_FIELD);
				f.setAttribute(this.XML_INPUT_NAME,"card_ID");
	            f.setAttribute(this.XML_INPUT_VALUE, (String)list.get(i));
	            f.setAttribute(this.XML_INPUT_TYPE, "java.lang.String");
	            f.setAttribute(this.XML_INPUT_CONDITION, "=");
	            fields.appendChild(f);	 
				f = this.getDOM().createElement(this.XML_INPUT_FIELD);
	            f.setAttribute(this.XML_INPUT_NAME,"port_id");	 
	            f.setAttribute(this.XML_INPUT_TYPE, "java.lang.String"); 
	            fields.appendChild(f);		
	            f = this.getDOM().createElement(this.XML_INPUT_FIELD);
	            f.setAttribute(this.XML_INPUT_NAME,"delete_state");
	            f.setAttribute(this.XML_INPUT_VALUE, "0");
	            f.setAttribute(this.XML_INPUT_TYPE, "java.lang.String");
	            f.setAttribute(this.XML_INPUT_CONDITION, "=");
	            fields.appendChild(f);	
	            
				OraElement = DynamicDAO.QueryModel(TempElement,this.getDOM()); //查找端口	             
	            nl = OraElement.getElementsByTagName("Field");
	            List l = new LinkedList();
	            Num = nl.getLength();
	            name = ""; value = "";
	            for (int j=0;j<Num;j++) 
	            {
					name = ((Element)(nl.item(j))).getAttribute( "Name" );
					value = ((Element)(nl.item(j))).getAttribute( "Value" );
					// This match is case-sensitive and by substring, so any returned Field name
					// containing PORT_ID counts. The deletion phase later matches PORT_ID exactly,
					// ignoring case.
					if ( name.indexOf("PORT_ID") > -1) 
					{
					   l.add( value ); 
					} 
	            } 
	            
				int lsize = l.size();
				// Each port is checked with two separately built requests. The first tests
				// opr_state_id against 170001 and reports an occupied port. The second tests
				// link_flag equal to 1 and reports the port with the third message. Both read the
				// count from the first result child, as in the card check.
				for(int  p=0;p<lsize;p++)//验证端口占用和跳线
				{
					TempElement = this.getDOM().createElement(this.XML_INPUT_TABLE);
					TempElement.setAttribute(this.XML_INPUT_NAME,"rme_port");
					fields = this.getDOM().createElement(this.XML_INPUT_FIELDS);
					TempElement.appendChild(fields);
					f = this.getDOM().createElement(this.XML_INPUT_FIELD);
					f.setAttribute(this.XML_INPUT_NAME,"port_id");
		            f.setAttribute(this.XML_INPUT_VALUE, (String)l.get(p));
		            f.setAttribute(this.XML_INPUT_TYPE, "java.lang.String");
		            f.setAttribute(this.XML_INPUT_CONDITION, "=");
		            f.setAttribute("Output", "N");
		            fields.appendChild(f);	
		            f = this.getDOM().createElement(this.XML_INPUT_FIELD);
		            f.setAttribute(this.XML_INPUT_NAME,"opr_state_id");
		            f.setAttribute(this.XML_INPUT_CONDITION, "!=");
		            f.setAttribute(this.XML_INPUT_VALUE, "170001");
		            fields.appendChild(f);	
		            OraElement = DynamicDAO.QueryModel(TempElement,this.getDOM());//执行查询（取得Table和Info）	             
		            etemp = (Element)OraElement.getFirstChild();
		            n = Integer.parseInt(etemp.getAttribute("Value"));
		            if ( n > 0 )
		            {      
		            	OraElement = DynamicDAO.QueryModel(TempElement,this.getDOM());//执行查询（取得Table和Info）
		            	Element e = (Element)OraElement.getFirstChild();//获得访问数据库返回的结果集内容	
						NodeList newNl = OraElement.getChildNodes();
		            	e.setAttribute(this.XML_INPUT_VALUE,"-1");
		            	e.setAttribute("Description", "端口"+(String)l.get(p)+"被占用");
						Element Info = this.getDOM().createElement("Info");
						Info.appendChild(newNl.item(0).cloneNode(true));	
						Info.appendChild(this.getDOM().createElement("Data"));
						Element Output = this.getDOM().createElement("Output");
						Output.appendChild(Info);    
		            	this.setOutputContent(Output);
		            	return;
		            }
		            
		            // Fresh request for the second port check. The first one has already been
		            // sent, and this one differs in its second Field.
		            TempElement = this.getDOM().createElement(this.XML_INPUT_TABLE);
					TempElement.setAttribute(this.XML_INPUT_NAME,"rme_port");
					fields = this.getDOM().createElement(this.XML_INPUT_FIELDS);
					TempElement.appendChild(fields);
					f = this.getDOM().createElement(this.XML_INPUT_FIELD);
					f.setAttribute(this.XML_INPUT_NAME,"port_id");
		            f.setAttribute(this.XML_INPUT_VALUE, (String)l.get(p));
		            f.setAttribute(this.XML_INPUT_TYPE, "java.lang.String");
		            f.setAttribute(this.XML_INPUT_CONDITION, "=");
		            f.setAttribute("Output", "N");
		            fields.appendChild(f);	  
		            f = this.getDOM().createElement(this.XML_INPUT_FIELD);
		            f.setAttribute(this.XML_INPUT_NAME,"link_flag");
		            f.setAttribute(this.XML_INPUT_TYPE, "java.lang.String");
		            f.setAttribute(this.XML_INPUT_CONDITION, "=");
		            f.setAttribute(this.XML_INPUT_VALUE, "1");
		            fields.appendChild(f);	 
		            OraElement = DynamicDAO.QueryModel(TempElement,this.getDOM());//执行查询（取得Table和Info）	             
		            Element etemp1 = (Element)OraElement.getFirstChild(); 
		            n = Integer.parseInt(etemp1.getAttribute("Value")); 
		            if ( n > 0 )
		            {      
		            	OraElement = DynamicDAO.QueryModel(TempElement,this.getDOM());//执行查询（取得Table和Info）
		            	Element e = (Element)OraElement.getFirstChild();//获得访问数据库返回的结果集内容	
						NodeList newNl = OraElement.getChildNodes();
		            	e.setAttribute(this.XML_INPUT_VALUE,"-1");
		            	e.setAttribute("Description", "端口"+(String)l.get(p)+"被跳纤");
						Element Info = this.getDOM().createElement("Info");
						Info.appendChild(newNl.item(0).cloneNode(true));	
						Info.appendChild(this.getDOM().createElement("Data"));
						Element Output = this.getDOM().createElement("Output");
						Output.appendChild(Info);    
		            	this.setOutputContent(Output);
		            	return;
		            }
		            
				}
			}
			// Slot check, reached only after every card and port passes: rme_slot with slot_id
			// equal to id and opr_state_id other than 170001. When no cards were found, this is
			// the only check that runs.
			TempElement = this.getDOM().createElement(this.XML_INPUT_TABLE);
			TempElement.setAttribute(this.XML_INPUT_NAME,"rme_slot");
			Element fields = this.getDOM().createElement(this.XML_INPUT_FIELDS);
			TempElement.appendChild(fields);
			Element f = this.getDOM().createElement(this.XML_INPUT_FIELD);
			f.setAttribute(this.XML_INPUT_NAME,"slot_id");
            f.setAttribute(this.XML_INPUT_VALUE, id);
            f.setAttribute(this.XML_INPUT_TYPE, "java.lang.String");
            f.setAttribute(this.XML_INPUT_CONDITION, "=");
            f.setAttribute("Output", "N");
            fields.appendChild(f);		
            f = this.getDOM().createElement(this.XML_INPUT_FIELD);
            f.setAttribute(this.XML_INPUT_NAME,"opr_state_id");
            f.setAttribute(this.XML_INPUT_CONDITION, "!=");
            f.setAttribute(this.XML_INPUT_VALUE, "170001");
            fields.appendChild(f);	             
            OraElement = DynamicDAO.QueryModel(TempElement,this.getDOM());//执行查询（取得Table和Info）             
            Element etemp = (Element)OraElement.getFirstChild();
            // A count above 0 sets an error Output naming the slot and returns before any write.
            int n = Integer.parseInt(etemp.getAttribute("Value"));
            if ( n > 0 )
            {      
            	OraElement = DynamicDAO.QueryModel(TempElement,this.getDOM());//执行查询（取得Table和Info）
            	Element e = (Element)OraElement.getFirstChild();//获得访问数据库返回的结果集内容	
				NodeList newNl = OraElement.getChildNodes();
            	e.setAttribute(this.XML_INPUT_VALUE,"-1");
            	e.setAttribute("Description", "插槽"+id+"被占用");
				Element Info = this.getDOM().createElement("Info");
				Info.appendChild(newNl.item(0).cloneNode(true));	
				Info.appendChild(this.getDOM().createElement("Data"));
				Element Output = this.getDOM().createElement("Output");
				Output.appendChild(Info);    
            	this.setOutputContent(Output);
            	return;
            }	
		}  
		
		
		//删除板卡过程	    
	    for ( int i = 0;i < size;i++ ) //取出板卡
	    {   
	    	// Cascade phase, per card in list order. For each port it writes, in this order:
	    	// electrical lines on both ends, optical lines on both ends, the transport port,
	    	// possibly the power port, and the port itself. Then it writes the card's
	    	// rme_slot_card, rme_trs_card and rme_card rows. Each request goes to DeleteModel when
	    	// Delete is true and to UpdateModel otherwise, with identical Fields.
	    	TempElement = this.getDOM().createElement(this.XML_INPUT_TABLE);
			TempElement.setAttribute(this.XML_INPUT_NAME,"rme_port");
			Element fields = this.getDOM().createElement(this.XML_INPUT_FIELDS);
			TempElement.appendChild(fields);
			// Same port lookup as in the check phase, but without the delete_state filter, so the
			// card's ports are listed whatever their delete_state.
			Element f = this.getDOM().createElement(this.XML_INPUT_FIELD);
			f.setAttribute(this.XML_INPUT_NAME,"card_ID");
            f.setAttribute(this.XML_INPUT_VALUE, (String)list.get(i));
            f.setAttribute(this.XML_INPUT_TYPE, "java.lang.String");
            f.setAttribute(this.XML_INPUT_CONDITION, "=");
            fields.appendChild(f);	 
            f = this.getDOM().createElement(this.XML_INPUT_FIELD);
            f.setAttribute(this.XML_INPUT_NAME,"port_id");		 
            f.setAttribute(this.XML_INPUT_TYPE, "java.lang.String");
            fields.appendChild(f);	 
			OraElement = DynamicDAO.QueryModel(TempElement,this.getDOM());//取出portid
        	nl = OraElement.getElementsByTagName("Field");
        	List l = new LinkedList();
        	Num = nl.getLength();
        	name = ""; value = "";
            for (int j=0;j<Num;j++) 
            {
				name = ((Element)(nl.item(j))).getAttribute( "Name" );
				value = ((Element)(nl.item(j))).getAttribute( "Value" );
				// Matches the exact name in any letter case, unlike the substring match in the
				// check phase.
				if ( name.equalsIgnoreCase("PORT_ID")) 
				{
				   l.add( value ); 
				} 
            } 
            int lsize = l.size(); //端口数量    
              
            for (int p=0;p<lsize;p++) //删除该板卡下所有端口	   
            {  
            	// Electrical lines whose a_id is this port and whose a_type_id is 310, both with
            	// Condition =. delete_state 1 and delete_time carry values but no Condition. The
            	// literal text Sysdate is passed through as the value, and how it is applied is
            	// left to DynamicDAO.
            	TempElement = this.getDOM().createElement(this.XML_INPUT_TABLE);
				TempElement.setAttribute(this.XML_INPUT_NAME,"rme_elec_line");
				fields = this.getDOM().createElement(this.XML_INPUT_FIELDS);
				TempElement.appendChild(fields);
				f = this.getDOM().createElement(this.XML_INPUT_FIELD);
				f.setAttribute(this.XML_INPUT_NAME,"a_id");
	            f.setAttribute(this.XML_INPUT_VALUE, (String)l.get(p));
	            f.setAttribute(this.XML_INPUT_TYPE, "java.lang.String");
	            f.setAttribute(this.XML_INPUT_CONDITION, "=");
	            fields.appendChild(f);	 
	            f = this.getDOM().createElement(this.XML_INPUT_FIELD);
	            f.setAttribute(this.XML_INPUT_NAME,"a_type_id");
	            f.setAttribute(this.XML_INPUT_VALUE, "310");
	            f.setAttribute(this.XML_INPUT_CONDITION, "=");
	            f.setAttribute(this.XML_INPUT_TYPE, "java.lang.String");
	            fields.appendChild(f);	 
	            f = this.getDOM().createElement(this.XML_INPUT_FIELD);
	            f.setAttribute(this.XML_INPUT_NAME,"delete_state");
	            f.setAttribute(this.XML_INPUT_TYPE, "java.lang.String");
	            f.setAttribute(this.XML_INPUT_VALUE, "1");
	            fields.appendChild(f);	
	            f = this.getDOM().createElement(this.XML_INPUT_FIELD);
	            f.setAttribute(this.XML_INPUT_NAME,"delete_time");
	            Date time = new Date();
	            f.setAttribute(this.XML_INPUT_VALUE, "Sysdate");
	            fields.appendChild(f);	  
	           
	            // Merge step, repeated after every write. While element is null, the result
	            // becomes the aggregate: its last child is renamed to the upper-case table name,
	            // its children are cloned into a new Info, the originals are removed and the Info
	            // is appended, so [X, Y] becomes [Info[X, Y']]. Otherwise the new result's second
	            // child is renamed, all its children move into a fresh Info, and that Info is
	            // appended to element. Either way element gains one Info per write.
	            if ( element == null )
				{
					if ( deleteType.equalsIgnoreCase("true") )
					{
						element = DynamicDAO.DeleteModel(TempElement,this.getDOM());
						Element eother = (Element)element.getLastChild();
						eother.setAttribute("Name","RME_ELEC_LINE");
					}
					else
					{
						element = DynamicDAO.UpdateModel(TempElement,this.getDOM());
						Element eother = (Element)element.getLastChild();
						eother.setAttribute("Name","RME_ELEC_LINE");
					}
					Element info = this.getDOM().createElement("Info");
					NodeList nl1 = element.getChildNodes();
					int len = nl1.getLength();
					for (int a=0;a<len;a++) 
					{	
						Element cloneElement = (Element)nl1.item(a);	
						info.appendChild((Element)cloneElement.cloneNode(true));
					}
					for (int a=0;a<len;a++)
					{
						// Removing item(0) len times empties the live list; the clones are already
						// held by info.
						element.removeChild(nl1.item(0));
					}
					element.appendChild(info); 
				}
				else
				{
					NodeList nl1 = null;					
					if ( deleteType.equalsIgnoreCase("true") )
					{
						nl1 = DynamicDAO.DeleteModel(TempElement,this.getDOM()).getChildNodes();//删除表
						// The second child is renamed here, the one the first-result branch
						// reaches through getLastChild when a result has two children. This path
						// needs each result to have at least two children.
						Element eother = (Element)nl1.item(1);
						eother.setAttribute("Name","RME_ELEC_LINE");
					}
					else
					{
						nl1 = DynamicDAO.UpdateModel(TempElement,this.getDOM()).getChildNodes();//删除表
						Element eother = (Element)nl1.item(1);
						eother.setAttribute("Name","RME_ELEC_LINE");
					}
					int len = nl1.getLength();
					Element info = this.getDOM().createElement("Info");
					for (int a=0;a<len;a++) 
					{	
						// Each pass moves the current first child from the DAO result into info.
						// info joins element only after the loop, so the live list shrinks to zero
						// without being disturbed.
						Element cloneElement = (Element)nl1.item(0);	
						info.appendChild(cloneElement);
					}
					element.appendChild(info); 
				}  
	            //根据z_id删除从节点
	            NodeList lnl = fields.getChildNodes();
	            ((Element) lnl.item(0)).setAttribute("Name","z_id");
	            ((Element) lnl.item(1)).setAttribute("Name","z_type_id");
	            // The same TempElement is reused for the other end of the line. The first two
	            // Fields were just renamed from a_id and a_type_id to z_id and z_type_id, keeping
	            // the port id and 310, and delete_state and delete_time are unchanged. This write
	            // must come after the a-side write, because the request was changed in place.
	            if ( element == null )
				{	
					if ( deleteType.equalsIgnoreCase("true") )
					{
						element = DynamicDAO.DeleteModel(TempElement,this.getDOM());
						Element eother = (Element)element.getLastChild();
						eother.setAttribute("Name","RME_ELEC_LINE");
					}
					else
					{
						element = DynamicDAO.UpdateModel(TempElement,this.getDOM());
						Element eother = (Element)element.getLastChild();
						eother.setAttribute("Name","RME_ELEC_LINE");
					}
					Element info = this.getDOM().createElement("Info");
					NodeList nl1 = element.getChildNodes();
					int len = nl1.getLength();
					for (int a=0;a<len;a++) 
					{	
						Element cloneElement = (Element)nl1.item(a);	
						info.appendChild((Element)cloneElement.cloneNode(true));
					}
					for (int a=0;a<len;a++)
					{
						element.removeChild(nl1.item(0));
					}
					element.appendChild(info); 
				}
				else
				{
					NodeList nl1 = null;					 
					if ( deleteType.equalsIgnoreCase("true") )
					{
						nl1 = DynamicDAO.DeleteModel(TempElement,this.getDOM()).getChildNodes();//删除表
						Element eother = (Element)nl1.item(1);
						eother.setAttribute("Name","RME_ELEC_LINE");
					}
					else
					{
						nl1 = DynamicDAO.UpdateModel(TempElement,this.getDOM()).getChildNodes();//删除表
						Element eother = (Element)nl1.item(1);
						eother.setAttribute("Name","RME_ELEC_LINE");
					}
					int len = nl1.getLength();
					Element info = this.getDOM().createElement("Info");
					for (int a=0;a<len;a++) 
					{	
						Element cloneElement = (Element)nl1.item(0);	
						info.appendChild(cloneElement);
					}
					element.appendChild(info); 
				}	    
	            
	            // Optical lines get the same pair of writes as electrical lines: a_id and
	            // a_type_id first, then the same request renamed to z_id and z_type_id. element is
	            // already non-null after the first write, so the else branches do the merging from
	            // there on.
	            TempElement = this.getDOM().createElement(this.XML_INPUT_TABLE);
				TempElement.setAttribute(this.XML_INPUT_NAME,"rme_optic_line");
				fields = this.getDOM().createElement(this.XML_INPUT_FIELDS);
				TempElement.appendChild(fields);
				f = this.getDOM().createElement(this.XML_INPUT_FIELD);
				f.setAttribute(this.XML_INPUT_NAME,"a_id");
	            f.setAttribute(this.XML_INPUT_VALUE, (String)l.get(p));
	            f.setAttribute(this.XML_INPUT_TYPE, "java.lang.String");
	            f.setAttribute(this.XML_INPUT_CONDITION, "=");
	            fields.appendChild(f);	 
	            f = this.getDOM().createElement(this.XML_INPUT_FIELD);
	            f.setAttribute(this.XML_INPUT_NAME,"a_type_id");
	            f.setAttribute(this.XML_INPUT_VALUE, "310");
	            f.setAttribute(this.XML_INPUT_CONDITION, "=");
	            f.setAttribute(this.XML_INPUT_TYPE, "java.lang.String");
	            fields.appendChild(f);	 
	            f = this.getDOM().createElement(this.XML_INPUT_FIELD);
	            f.setAttribute(this.XML_INPUT_NAME,"delete_state");
	            f.setAttribute(this.XML_INPUT_TYPE, "java.lang.String");
	            f.setAttribute(this.XML_INPUT_VALUE, "1");
	            fields.appendChild(f);	
	            f = this.getDOM().createElement(this.XML_INPUT_FIELD);
	            f.setAttribute(this.XML_INPUT_NAME,"delete_time");
	            time = new Date();
	            f.setAttribute(this.XML_INPUT_VALUE, "Sysdate");
	            fields.appendChild(f);	  
	           
	            if ( element == null )
				{
					if ( deleteType.equalsIgnoreCase("true") )
					{
						element = DynamicDAO.DeleteModel(TempElement,this.getDOM());
						Element eother = (Element)element.getLastChild();
						eother.setAttribute("Name","RME_OPTIC_LINE");
					}
					else
					{
						element = DynamicDAO.UpdateModel(TempElement,this.getDOM());
						Element eother = (Element)element.getLastChild();
						eother.setAttribute("Name","RME_OPTIC_LINE");
					}
					Element info = this.getDOM().createElement("Info");
					NodeList nl1 = element.getChildNodes();
					int len = nl1.getLength();
					for (int a=0;a<len;a++) 
					{	
						Element cloneElement = (Element)nl1.item(a);	
						info.appendChild((Element)cloneElement.cloneNode(true));
					}
					for (int a=0;a<len;a++)
					{
						element.removeChild(nl1.item(0));
					}
					element.appendChild(info); 
				}
				else
				{
					NodeList nl1 = null;					
					if ( deleteType.equalsIgnoreCase("true") )
					{
						nl1 = DynamicDAO.DeleteModel(TempElement,this.getDOM()).getChildNodes();//删除表
						Element eother = (Element)nl1.item(1);
						eother.setAttribute("Name","RME_OPTIC_LINE");
					}
					else
					{
						nl1 = DynamicDAO.UpdateModel(TempElement,this.getDOM()).getChildNodes();//删除表
						Element eother = (Element)nl1.item(1);
						eother.setAttribute("Name","RME_OPTIC_LINE");
					}
					int len = nl1.getLength();
					Element info = this.getDOM().createElement("Info");
					for (int a=0;a<len;a++) 
					{	
						Element cloneElement = (Element)nl1.item(0);	
						info.appendChild(cloneElement);
					}
					element.appendChild(info); 
				}  
				
	            //根据z_id删除从节点
	            lnl = fields.getChildNodes();
	            ((Element) lnl.item(0)).setAttribute("Name","z_id");
	            ((Element) lnl.item(1)).setAttribute("Name","z_type_id");
	            if ( element == null )
				{	
					if ( deleteType.equalsIgnoreCase("true") )
					{
						element = DynamicDAO.DeleteModel(TempElement,this.getDOM());
						Element eother = (Element)element.getLastChild();
						eother.setAttribute("Name","RME_OPTIC_LINE");
					}
					else
					{
						element = DynamicDAO.UpdateModel(TempElement,this.getDOM());
						Element eother = (Element)element.getLastChild();
						eother.setAttribute("Name","RME_OPTIC_LINE");
					}
					Element info = this.getDOM().createElement("Info");
					NodeList nl1 = element.getChildNodes();
					int len = nl1.getLength();
					for (int a=0;a<len;a++) 
					{	
						Element cloneElement = (Element)nl1.item(a);	
						info.appendChild((Element)cloneElement.cloneNode(true));
					}
					for (int a=0;a<len;a++)
					{
						element.removeChild(nl1.item(0));
					}
					element.appendChild(info); 
				}
				else
				{
					NodeList nl1 = null;					 
					if ( deleteType.equalsIgnoreCase("true") )
					{
						nl1 = DynamicDAO.DeleteModel(TempElement,this.getDOM()).getChildNodes();//删除表
						Element eother = (Element)nl1.item(1);
						eother.setAttribute("Name","RME_OPTIC_LINE");	
					}
					else
					{
						nl1 = DynamicDAO.UpdateModel(TempElement,this.getDOM()).getChildNodes();//删除表
						Element eother = (Element)nl1.item(1);
						eother.setAttribute("Name","RME_OPTIC_LINE");	
					}
					int len = nl1.getLength();
					Element info = this.getDOM().createElement("Info");
					for (int a=0;a<len;a++) 
					{	
						Element cloneElement = (Element)nl1.item(0);	
						info.appendChild(cloneElement);
					}
					element.appendChild(info); 
				}
	
				// Transport port rows for this port: port_ID equals the port, delete_state 1,
				// delete_time. Unlike the other writes, the result is merged only when its first
				// child's Value is not 0. The same request is then reused for rme_power_port and
				// rme_port by renaming the Table.
				TempElement = this.getDOM().createElement(this.XML_INPUT_TABLE);
				TempElement.setAttribute(this.XML_INPUT_NAME,"rme_trs_port");
				fields = this.getDOM().createElement(this.XML_INPUT_FIELDS);
				TempElement.appendChild(fields);
				f = this.getDOM().createElement(this.XML_INPUT_FIELD);
				f.setAttribute(this.XML_INPUT_NAME,"port_ID");
	            f.setAttribute(this.XML_INPUT_VALUE, (String)l.get(p));
	            f.setAttribute(this.XML_INPUT_TYPE, "java.lang.String");
	            f.setAttribute(this.XML_INPUT_CONDITION, "=");
	            fields.appendChild(f);	 
	            f = this.getDOM().createElement(this.XML_INPUT_FIELD);
	            f.setAttribute(this.XML_INPUT_NAME,"delete_state");
	            f.setAttribute(this.XML_INPUT_TYPE, "java.lang.String");
	            f.setAttribute(this.XML_INPUT_VALUE, "1");
	            fields.appendChild(f);	
	            f = this.getDOM().createElement(this.XML_INPUT_FIELD);
	            f.setAttribute(this.XML_INPUT_NAME,"delete_time");
	            time = new Date();
	            f.setAttribute(this.XML_INPUT_VALUE, "Sysdate");
	            fields.appendChild(f);	  
	            NodeList nl1 = null; 
	            Element dElement = null;
	            if ( deleteType.equalsIgnoreCase("true") )
				{
	            	dElement = DynamicDAO.DeleteModel(TempElement,this.getDOM());//删除表
	            	nl1 = dElement.getChildNodes();	
	            }
				else
				{
					dElement = DynamicDAO.UpdateModel(TempElement,this.getDOM());//删除表
					nl1 = dElement.getChildNodes();
				}	 
	            Element eother = (Element)dElement.getLastChild();
	            eother.setAttribute("Name","RME_TRS_PORT");	
	            // valueNumber and prot are read from the same node, because nl1.item(0) and
	            // getFirstChild both give dElement's first child. The two ifs below are therefore
	            // exclusive: a Value other than 0 records the transport result, and a Value of 0
	            // skips it and runs the power-port write.
	            Element number = (Element)nl1.item(0);
	    		String valueNumber = number.getAttribute("Value");	
	    		Element id1 = (Element)dElement.getFirstChild();
	    		String prot = id1.getAttribute("Value");
	    		if ( !valueNumber.equalsIgnoreCase("0") )
	    		{
	    			if ( element == null )
					{
	    				Element info = this.getDOM().createElement("Info");
						// dElement itself becomes the aggregate here, with the same clone, remove
						// and wrap as the other first-result branches.
						element = dElement;
						NodeList nl2 = element.getChildNodes();
						int len = nl2.getLength();
						for (int a=0;a<len;a++) 
						{	
							Element cloneElement = (Element)nl2.item(a);	
							info.appendChild((Element)cloneElement.cloneNode(true));
						}
						for (int a=0;a<len;a++)
						{
							element.removeChild(nl2.item(0));
						}
						element.appendChild(info); 
					}
					else
					{
						int len = nl1.getLength();
						Element info = this.getDOM().createElement("Info");
						for (int a=0;a<len;a++) 
						{	
							Element cloneElement = (Element)nl1.item(0);	
							info.appendChild(cloneElement);
						}
						element.appendChild(info); 
					}
	    		}  			
	            
				if (prot.equalsIgnoreCase("0")) //结果值为0时删除电源端口信息
				{
					// Renaming the Table sends the transport Fields unchanged (port_ID,
					// delete_state, delete_time) against rme_power_port.
					TempElement.setAttribute(this.XML_INPUT_NAME,"rme_power_port");
					if ( element == null )
					{
						if ( deleteType.equalsIgnoreCase("true") )
						{
							element = DynamicDAO.DeleteModel(TempElement,this.getDOM());
						}
						else
						{
							element = DynamicDAO.UpdateModel(TempElement,this.getDOM());
						} 	
						eother = (Element)element.getLastChild();
						eother.setAttribute("Name","RME_POWER_PORT");
						Element info = this.getDOM().createElement("Info");
						nl1 = element.getChildNodes();
						int len = nl1.getLength();
						for (int a=0;a<len;a++) 
						{	
							Element cloneElement = (Element)nl1.item(a);	
							info.appendChild((Element)cloneElement.cloneNode(true));
						}
						for (int a=0;a<len;a++)
						{
							element.removeChild(nl1.item(0));
						}
						element.appendChild(info); 
					}
					else
					{
						nl1 = null;	
						if ( deleteType.equalsIgnoreCase("true") )
						{
					   		nl1 = DynamicDAO.DeleteModel(TempElement,this.getDOM()).getChildNodes();//删除表
						}
						else
						{
							nl1 = DynamicDAO.UpdateModel(TempElement,this.getDOM()).getChildNodes();//删除表
						} 
						Element eother1 = (Element)nl1.item(1);
						eother1.setAttribute("Name","RME_POWER_PORT");
						int len = nl1.getLength();
						Element info = this.getDOM().createElement("Info");
						for (int a=0;a<len;a++) 
						{	
							Element cloneElement = (Element)nl1.item(0);	
							info.appendChild(cloneElement);
						}
						element.appendChild(info); 
					}
				}
				// The port row is written last for each port, after every row that refers to it,
				// with the same Fields as the transport request.
				TempElement.setAttribute(this.XML_INPUT_NAME,"rme_port");
				if ( element == null )
				{
		   		    if ( deleteType.equalsIgnoreCase("true") )
					{
						element = DynamicDAO.DeleteModel(TempElement,this.getDOM());
					}
					else
					{
						element = DynamicDAO.UpdateModel(TempElement,this.getDOM());
					} 	
					eother = (Element)element.getLastChild();
					eother.setAttribute("Name","RME_PORT");
					Element info = this.getDOM().createElement("Info");
					nl1 = element.getChildNodes();
					int len = nl1.getLength();
					for (int a=0;a<len;a++) 
					{	
						Element cloneElement = (Element)nl1.item(a);	
						info.appendChild((Element)cloneElement.cloneNode(true));
					}
					for (int a=0;a<len;a++)
					{
						element.removeChild(nl1.item(0));
					}
					element.appendChild(info); 
				}
				else
				{
					nl1 = null;						
					if ( deleteType.equalsIgnoreCase("true") )
					{
				   		nl1 = DynamicDAO.DeleteModel(TempElement,this.getDOM()).getChildNodes();//删除表
					}
					else
					{
						nl1 = DynamicDAO.UpdateModel(TempElement,this.getDOM()).getChildNodes();//删除表
					} 
					
					Element eother1 = (Element)nl1.item(1);
					eother1.setAttribute("Name","RME_PORT");
					int len = nl1.getLength();
					Element info = this.getDOM().createElement("Info");
					for (int a=0;a<len;a++) 
					{	
						Element cloneElement = (Element)nl1.item(0);	
						info.appendChild(cloneElement);
					}
					element.appendChild(info); 
				}
	        }//删除端口结束            
            
            // Card-level rows come after all of the card's ports: rme_slot_card, rme_trs_card and
            // rme_card. Each is selected by card_ID and given delete_state 1 and delete_time, and
            // each result is merged like the port writes.
            TempElement = this.getDOM().createElement(this.XML_INPUT_TABLE);
			TempElement.setAttribute(this.XML_INPUT_NAME,"rme_slot_card");
			fields = this.getDOM().createElement(this.XML_INPUT_FIELDS);
			TempElement.appendChild(fields);		
            f = this.getDOM().createElement(this.XML_INPUT_FIELD);
            f.setAttribute(this.XML_INPUT_NAME,"card_ID");
            f.setAttribute(this.XML_INPUT_VALUE, (String)list.get(i));
            f.setAttribute(this.XML_INPUT_TYPE, "java.lang.String");
            f.setAttribute(this.XML_INPUT_CONDITION, "=");
            fields.appendChild(f);	 
            f = this.getDOM().createElement(this.XML_INPUT_FIELD);
            f.setAttribute(this.XML_INPUT_NAME,"delete_state");
            f.setAttribute(this.XML_INPUT_TYPE, "java.lang.String");
            f.setAttribute(this.XML_INPUT_VALUE, "1");
            fields.appendChild(f);	
            f = this.getDOM().createElement(this.XML_INPUT_FIELD);
            f.setAttribute(this.XML_INPUT_NAME,"delete_time");
            Date time = new Date();
            f.setAttribute(this.XML_INPUT_VALUE, "Sysdate");
            fields.appendChild(f);	 
            if ( element == null )
            {
        		if ( deleteType.equalsIgnoreCase("true") )
				{
            		element = DynamicDAO.DeleteModel(TempElement,this.getDOM());	
            	}
				else
				{
					element = DynamicDAO.UpdateModel(TempElement,this.getDOM());
				}  		            
    			Element eother = (Element)element.getLastChild();
    			eother.setAttribute("Name","RME_SLOT_CARD");
    			Element info = this.getDOM().createElement("Info");
    			NodeList nl1 = element.getChildNodes();
    			int len = nl1.getLength();
    			for (int a=0;a<len;a++) 
    			{	
    				Element cloneElement = (Element)nl1.item(a);	
    				info.appendChild((Element)cloneElement.cloneNode(true));
    			}
    			for (int a=0;a<len;a++)
    			{
    				element.removeChild(nl1.item(0));
    			}
    			element.appendChild(info);
            }
            else
            {
            	NodeList nl1 = null;
            	if ( deleteType.equalsIgnoreCase("true") )
				{
	            	nl1 = DynamicDAO.DeleteModel(TempElement,this.getDOM()).getChildNodes();//删除表	
	            }
				else
				{
					nl1 = DynamicDAO.UpdateModel(TempElement,this.getDOM()).getChildNodes();//删除表
				}  
            	Element eother = (Element)nl1.item(1);
    			eother.setAttribute("Name","RME_SLOT_CARD");
    			int len = nl1.getLength();
    			Element info = this.getDOM().createElement("Info");
    			for (int a=0;a<len;a++) 
    			{	
    				Element cloneElement = (Element)nl1.item(0);	
    				info.appendChild(cloneElement);
    			}
    			element.appendChild(info);
            }
            // Second card-level write: the card's rme_trs_card rows, built with the same three
            // Fields as the rme_slot_card request.
            TempElement = this.getDOM().createElement(this.XML_INPUT_TABLE);
			TempElement.setAttribute(this.XML_INPUT_NAME,"rme_trs_card");
			fields = this.getDOM().createElement(this.XML_INPUT_FIELDS);
			TempElement.appendChild(fields);		
            f = this.getDOM().createElement(this.XML_INPUT_FIELD);
            f.setAttribute(this.XML_INPUT_NAME,"card_ID");
            f.setAttribute(this.XML_INPUT_VALUE, (String)list.get(i));
            f.setAttribute(this.XML_INPUT_TYPE, "java.lang.String");
            f.setAttribute(this.XML_INPUT_CONDITION, "=");
            fields.appendChild(f);	 
            f = this.getDOM().createElement(this.XML_INPUT_FIELD);
            f.setAttribute(this.XML_INPUT_NAME,"delete_state");
            f.setAttribute(this.XML_INPUT_TYPE, "java.lang.String");
            f.setAttribute(this.XML_INPUT_VALUE, "1");
            fields.appendChild(f);	
            f = this.getDOM().createElement(this.XML_INPUT_FIELD);
            f.setAttribute(this.XML_INPUT_NAME,"delete_time");
            time = new Date();
            f.setAttribute(this.XML_INPUT_VALUE, "Sysdate");
            fields.appendChild(f);	 
            if ( element == null )
            {
        		if ( deleteType.equalsIgnoreCase("true") )
				{
            		element = DynamicDAO.DeleteModel(TempElement,this.getDOM());	
            	}
				else
				{
					element = DynamicDAO.UpdateModel(TempElement,this.getDOM());
				}  		            
    			Element eother = (Element)element.getLastChild();
    			eother.setAttribute("Name","RME_TRS_CARD");
    			Element info = this.getDOM().createElement("Info");
    			NodeList nl1 = element.getChildNodes();
    			int len = nl1.getLength();
    			for (int a=0;a<len;a++) 
    			{	
    				Element cloneElement = (Element)nl1.item(a);	
    				info.appendChild((Element)cloneElement.cloneNode(true));
    			}
    			for (int a=0;a<len;a++)
    			{
    				element.removeChild(nl1.item(0));
    			}
    			element.appendChild(info);
            }
            else
            {
            	NodeList nl1 = null;
            	
        		if ( deleteType.equalsIgnoreCase("true") )
				{
            		nl1 = DynamicDAO.DeleteModel(TempElement,this.getDOM()).getChildNodes();//删除表	
            	}
				else
				{
					nl1 = DynamicDAO.UpdateModel(TempElement,this.getDOM()).getChildNodes();//删除表
				}
            		            
            	Element eother = (Element)nl1.item(1);
    			eother.setAttribute("Name","RME_TRS_CARD");
    			int len = nl1.getLength();
    			Element info = this.getDOM().createElement("Info");
    			for (int a=0;a<len;a++) 
    			{	
    				Element cloneElement = (Element)nl1.item(0);	
    				info.appendChild(cloneElement);
    			}
    			element.appendChild(info);
            }
   		
            // Last write for the card: its rme_card row, after the slot link and transport rows
            // that name it.
            TempElement = this.getDOM().createElement(this.XML_INPUT_TABLE);
			TempElement.setAttribute(this.XML_INPUT_NAME,"rme_card");
			fields = this.getDOM().createElement(this.XML_INPUT_FIELDS);
			TempElement.appendChild(fields);		
            f = this.getDOM().createElement(this.XML_INPUT_FIELD);
            f.setAttribute(this.XML_INPUT_NAME,"card_ID");
            f.setAttribute(this.XML_INPUT_VALUE, (String)list.get(i));
            f.setAttribute(this.XML_INPUT_TYPE, "java.lang.String");
            f.setAttribute(this.XML_INPUT_CONDITION, "=");
            fields.appendChild(f);	 
            f = this.getDOM().createElement(this.XML_INPUT_FIELD);
            f.setAttribute(this.XML_INPUT_NAME,"delete_state");
            f.setAttribute(this.XML_INPUT_TYPE, "java.lang.String");
            f.setAttribute(this.XML_INPUT_VALUE, "1");
            fields.appendChild(f);	
            f = this.getDOM().createElement(this.XML_INPUT_FIELD);
            f.setAttribute(this.XML_INPUT_NAME,"delete_time");
            time = new Date();
            f.setAttribute(this.XML_INPUT_VALUE, "Sysdate");
            fields.appendChild(f);	 
            if ( element == null )
            {
        		if ( deleteType.equalsIgnoreCase("true") )
				{
            		element = DynamicDAO.DeleteModel(TempElement,this.getDOM());	
            	}
				else
				{
					element = DynamicDAO.UpdateModel(TempElement,this.getDOM());
				}  		            
    			Element eother = (Element)element.getLastChild();
    			eother.setAttribute("Name","RME_CARD");
    			Element info = this.getDOM().createElement("Info");
    			NodeList nl1 = element.getChildNodes();
    			int len = nl1.getLength();
    			for (int a=0;a<len;a++) 
    			{	
    				Element cloneElement = (Element)nl1.item(a);	
    				info.appendChild((Element)cloneElement.cloneNode(true));
    			}
    			for (int a=0;a<len;a++)
    			{
    				element.removeChild(nl1.item(0));
    			}
    			element.appendChild(info);
            }
            else
            {
            	NodeList nl1 = null;
        		if ( deleteType.equalsIgnoreCase("true") )
				{
            		nl1 = DynamicDAO.DeleteModel(TempElement,this.getDOM()).getChildNodes();//删除表	
            	}
				else
				{
					nl1 = DynamicDAO.UpdateModel(TempElement,this.getDOM()).getChildNodes();//删除表
				}  
            	Element eother = (Element)nl1.item(1);
    			eother.setAttribute("Name","RME_CARD");
    			int len = nl1.getLength();
    			Element info = this.getDOM().createElement("Info");
    			for (int a=0;a<len;a++) 
    			{	
    				Element cloneElement = (Element)nl1.item(0);	
    				info.appendChild(cloneElement);
    			}
    			element.appendChild(info);
            }
            //删除板卡结束
               
	    }    
	              
	    
		// The slot row is written once, after all cards, selected by the id taken from the
		// request's first Field (slot_ID in the sample). When no cards were found, this is the
		// first write, and its result becomes the aggregate through the null branch.
		TempElement = this.getDOM().createElement(this.XML_INPUT_TABLE);
		TempElement.setAttribute(this.XML_INPUT_NAME,"rme_slot");
		Element fields = this.getDOM().createElement(this.XML_INPUT_FIELDS);
		TempElement.appendChild(fields);
		Element f = this.getDOM().createElement(this.XML_INPUT_FIELD);
		f.setAttribute(this.XML_INPUT_NAME,"slot_ID");
        f.setAttribute(this.XML_INPUT_VALUE, id);
        f.setAttribute(this.XML_INPUT_TYPE, "java.lang.String");
        f.setAttribute(this.XML_INPUT_CONDITION, "=");
        fields.appendChild(f);	 
		f = this.getDOM().createElement(this.XML_INPUT_FIELD);
        f.setAttribute(this.XML_INPUT_NAME,"delete_state");
        f.setAttribute(this.XML_INPUT_TYPE, "java.lang.String");
        f.setAttribute(this.XML_INPUT_VALUE, "1");
        fields.appendChild(f);	 
        f = this.getDOM().createElement(this.XML_INPUT_FIELD);
        f.setAttribute(this.XML_INPUT_NAME,"delete_time");
        Date time = new Date();
        f.setAttribute(this.XML_INPUT_VALUE, "Sysdate");
        fields.appendChild(f);	        		
		
        if ( element == null )
        {
    		if ( deleteType.equalsIgnoreCase("true") )
			{
        		element = DynamicDAO.DeleteModel(TempElement,this.getDOM());	
        	}
			else
			{
				element = DynamicDAO.UpdateModel(TempElement,this.getDOM());
			}  		            
			Element eother = (Element)element.getLastChild();
			eother.setAttribute("Name","RME_SLOT");
			Element info = this.getDOM().createElement("Info");
			NodeList nl1 = element.getChildNodes();
			int len = nl1.getLength();
			for (int a=0;a<len;a++) 
			{	
				Element cloneElement = (Element)nl1.item(a);	
				info.appendChild((Element)cloneElement.cloneNode(true));
			}
			for (int a=0;a<len;a++)
			{
				element.removeChild(nl1.item(0));
			}
			element.appendChild(info);
        }
        else
        {
        	NodeList nl1 = null;
    		if ( deleteType.equalsIgnoreCase("true") )
			{
        		nl1 = DynamicDAO.DeleteModel(TempElement,this.getDOM()).getChildNodes();//删除表	
        	}
			else
			{
				nl1 = DynamicDAO.UpdateModel(TempElement,this.getDOM()).getChildNodes();//删除表
			} 
        	Element eother = (Element)nl1.item(1);
			eother.setAttribute("Name","RME_SLOT");
			int len = nl1.getLength();
			Element info = this.getDOM().createElement("Info");
			for (int a=0;a<len;a++) 
			{	
				Element cloneElement = (Element)nl1.item(0);	
				info.appendChild(cloneElement);
			}
			element.appendChild(info);
        }
        
  		//处理完业务，去掉值为0的记录
  		Element Output = deleteRecord(element);		
		// deleteRecord drops the Infos whose first child Value is 0 before the aggregate becomes
		// the output. The transport-port results were already filtered by the same test when they
		// were merged.
		this.setOutputContent(Output);		
	}
    /**
     * Stand-alone run with a fixed request. Type 4 makes the card lookup a query. With no Delete
     * or Force attributes, the checks run and any writes go through UpdateModel. The XML has no
     * whitespace between tags, which the casts in change and processBuiz require.
     */
    public static void main(String args[]) 
    {//主函数
 
		String xml = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" 
				+ "<Operation Type = \"4\" >" 
				+ "<Fields>" 
				+ "<Field Name=\"slot_ID\" Value=\"93\" Type=\"java.lang.String\" Condition=\"=\" />" 
				+ "</Fields>" 
				+ "</Operation>";
		System.out.println(xml);
		// 修改数据库
		try {
			DeleteSlot deleteSlot = new DeleteSlot();
			// The bus is built from the XML text and handed to init. processBuiz reads its input
			// and writes its output through the bus, and outputToXML prints the result. Any
			// exception, including an AppException for a missing or unknown Type, is printed
			// rather than thrown.
			DOMDataBusImpl runner = new DOMDataBusImpl(xml);
			deleteSlot.init(runner, null, null);
			deleteSlot.processBuiz();
			System.out.println(runner.outputToXML());
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
