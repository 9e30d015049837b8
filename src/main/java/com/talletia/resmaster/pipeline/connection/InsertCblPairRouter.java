/*
 * Rebuilds the route records of one link in CBL_PAIR_ROUTER. processBuiz takes a link id and a
 * second value from the input. It first sends an update on CBL_PAIR_ROUTER keyed by that link id
 * and the DELETE_STATE values, then queries PUB_ROUTE for route-type entries of that link and
 * section, ordered by SEQUENCE. It inserts one CBL_PAIR_ROUTER row for each result row. Every
 * statement is described to DynamicDAO as a Table/Fields/Field tree whose Name, Value, Type,
 * Condition, Output and Order attributes define it. The update always runs before the query and
 * the inserts.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

//插入路由信息，根据电路ID,截取成端路由系列，插入CBL_PAIR_ROUTER
public class InsertCblPairRouter extends BuizLogicHandler {
	public void processBuiz() throws AppException, XMLDocException {
		Element inputContent = (Element) getInputContent();
		// Compared with = on ROUTE_TYPE_ID, so only PUB_ROUTE rows of this single type are copied.
		String PUB_ROUTE_TYPE="818";//成端路由系列类型
		String linkid=((Element)inputContent.getElementsByTagName("Field").item(0)).getAttribute("Value");
		// The second input is used as the ROUTE_SECT condition of the PUB_ROUTE query, not as a
		// column of its own. The sample driver passes 0.
		String modifier=((Element)inputContent.getElementsByTagName("Field").item(1)).getAttribute("Value");

	    
	    GregorianCalendar gc = new GregorianCalendar();//当前时间的年月日
	    int day = gc.get(Calendar.DAY_OF_MONTH);
	    int month = gc.get(Calendar.MONTH)+1;
	    int year  = gc.get(Calendar.YEAR);
	    String modified_data=(new StringBuffer()).append(Integer.toString(year)).append("-").append(
	    	Integer.toString(month)).append("-").append(Integer.toString(day)).toString();
	    
	    //删除原有的路由
	    Document doc_delete=this.getDOM();//创建Document
	    // LINK_ID and the DELETE_STATE=0 field both carry Condition "=". The DELETE_STATE=1 field
	    // is the only one without a Condition, and all three are marked Output N. How these
	    // attributes map to the update is decided inside DynamicDAO.UpdateModel.
	    Element table_delete= doc_delete.createElement("Table");
	    table_delete.setAttribute("Name","CBL_PAIR_ROUTER");//表名
	    Element tfields= doc_delete.createElement("Fields");//根级
	    table_delete.appendChild(tfields);	    
	    Element tfield_linkid= doc_delete.createElement("Field");//字段:电路id
	    tfields.appendChild(tfield_linkid);
	    tfield_linkid.setAttribute("Name","LINK_ID");
	    tfield_linkid.setAttribute("Output","N");
        tfield_linkid.setAttribute("Value",linkid);
	    tfield_linkid.setAttribute("Type","java.lang.String");
	    tfield_linkid.setAttribute("Condition","=");
	    Element tfield_delete_state0= doc_delete.createElement("Field");//字段:delete_state=0
	    tfields.appendChild(tfield_delete_state0);
	    tfield_delete_state0.setAttribute("Name","DELETE_STATE");
	    tfield_delete_state0.setAttribute("Output","N");
        tfield_delete_state0.setAttribute("Value","0");
	    tfield_delete_state0.setAttribute("Type","java.lang.String");
	    tfield_delete_state0.setAttribute("Condition","=");
	    Element tfield_delete_state1= doc_delete.createElement("Field");//字段:delete_state=1
	    tfields.appendChild(tfield_delete_state1);
	    tfield_delete_state1.setAttribute("Name","DELETE_STATE");
	    tfield_delete_state1.setAttribute("Output","N");
        tfield_delete_state1.setAttribute("Value","1");
	    tfield_delete_state1.setAttribute("Type","java.lang.String");
	    
	    // The update result is only printed. The query and inserts follow regardless of how many
	    // rows it touched.
	    Element delete_result=DynamicDAO.UpdateModel(table_delete, doc_delete);
	    System.out.println(delete_result);
	    
		// A second DOM holds the query, and the same document is reused for every insert element
		// built in the loop below.
		Document doc_query=this.getDOM();//创建Document
	    Element table_query= doc_query.createElement("Table");
	    table_query.setAttribute("Name","PUB_ROUTE");//表名
	    Element tfields2= doc_query.createElement("Fields");//根级
	    table_query.appendChild(tfields2);	    
	    Element tfield_PUB_ROUTE_TYPE= doc_query.createElement("Field");
	    tfields2.appendChild(tfield_PUB_ROUTE_TYPE);
	    tfield_PUB_ROUTE_TYPE.setAttribute("Name","ROUTE_TYPE_ID");
	    tfield_PUB_ROUTE_TYPE.setAttribute("Output","N");
	    tfield_PUB_ROUTE_TYPE.setAttribute("Value",PUB_ROUTE_TYPE);
	    tfield_PUB_ROUTE_TYPE.setAttribute("Type","java.lang.String");
	    tfield_PUB_ROUTE_TYPE.setAttribute("Condition","=");
	    // ROUTE_ID is matched against the link id, so the route entries copied are those recorded
	    // under this link.
	    Element tfield_ROUTE_ID= doc_query.createElement("Field");
	    tfields2.appendChild(tfield_ROUTE_ID);
	    tfield_ROUTE_ID.setAttribute("Name","ROUTE_ID");
	    tfield_ROUTE_ID.setAttribute("Output","N");
	    tfield_ROUTE_ID.setAttribute("Value",linkid);
	    tfield_ROUTE_ID.setAttribute("Type","java.lang.String");
	    tfield_ROUTE_ID.setAttribute("Condition","=");
	    Element tfield_ROUTE_SECT= doc_query.createElement("Field");
	    tfields2.appendChild(tfield_ROUTE_SECT);
	    tfield_ROUTE_SECT.setAttribute("Name","ROUTE_SECT");
	    tfield_ROUTE_SECT.setAttribute("Output","N");
        tfield_ROUTE_SECT.setAttribute("Value",modifier);
	    tfield_ROUTE_SECT.setAttribute("Type","java.lang.String");
	    tfield_ROUTE_SECT.setAttribute("Condition","=");
	    // SEQUENCE, RES_TYPE_ID and RES_ID have neither Value nor Output N, unlike the filter
	    // fields. SEQUENCE also carries Order y, the only ordering attribute in the query.
	    Element tfield_sequence= doc_query.createElement("Field");
	    tfields2.appendChild(tfield_sequence);
	    tfield_sequence.setAttribute("Name","SEQUENCE");
	    tfield_sequence.setAttribute("Order","y");
	    tfield_sequence.setAttribute("Type","java.lang.String");
	    Element tfield_route_type_id= doc_query.createElement("Field");
	    tfields2.appendChild(tfield_route_type_id);
	    tfield_route_type_id.setAttribute("Name","RES_TYPE_ID");
	    tfield_route_type_id.setAttribute("Type","java.lang.String");
	    Element tfield_route_id= doc_query.createElement("Field");
	    tfields2.appendChild(tfield_route_id);
	    tfield_route_id.setAttribute("Name","RES_ID");
	    tfield_route_id.setAttribute("Type","java.lang.String");
	    // Limits the copied route entries to those with DELETE_STATE 0.
	    Element tfield_route_delete_state0= doc_query.createElement("Field");//字段:delete_state
	    tfields2.appendChild(tfield_route_delete_state0);
	    tfield_route_delete_state0.setAttribute("Name","DELETE_STATE");
	    tfield_route_delete_state0.setAttribute("Output","N");
        tfield_route_delete_state0.setAttribute("Value","0");
	    tfield_route_delete_state0.setAttribute("Type","java.lang.String");	  
	    tfield_route_delete_state0.setAttribute("Condition","=");
	    Element result_query =DynamicDAO.QueryModel(table_query, doc_query);
	    System.out.println(result_query);
	    // getElementsByTagName returns every Row descendant in document order. When no route entry
	    // matches, the loop body never runs and no new CBL_PAIR_ROUTER rows are written.
	    NodeList rows=result_query.getElementsByTagName("Row");
	    for (int i=0;i<rows.getLength();i++)
	    {
	    	Element row=(Element)rows.item(i);
	    	// The first three Field elements of each row are read by position as sequence, type
	    	// and id. This relies on them following the declared order SEQUENCE, RES_TYPE_ID,
	    	// RES_ID. A row with fewer than three Field elements makes getAttribute throw
	    	// NullPointerException.
	    	Element sequence_field=(Element)row.getElementsByTagName("Field").item(0);
            Element route_type_field=(Element)row.getElementsByTagName("Field").item(1);
            Element route_field=(Element)row.getElementsByTagName("Field").item(2);
	    	
            String sequence= sequence_field.getAttribute("Value");
	    	String route_type=route_type_field.getAttribute("Value");
	    	String route=route_field.getAttribute("Value");
	    			
		    // Each row gets a fresh Table element under the same LINK_ID, mapping SEQUENCE to
		    // SEQUENCE, RES_TYPE_ID to EPT_TYPE_ID and RES_ID to EPT_ID. For example, three
		    // matching PUB_ROUTE rows produce three InsertModel calls.
		    Element table1= doc_query.createElement("Table");
		    table1.setAttribute("Name","CBL_PAIR_ROUTER");//表名
		    Element f1= doc_query.createElement("Fields");//根级
		    table1.appendChild(f1);	    
		    Element field1= doc_query.createElement("Field");//字段:link_id
		    f1.appendChild(field1);	    
		    field1.setAttribute("Name","LINK_ID");
	        field1.setAttribute("Value",linkid);
		    field1.setAttribute("Type","java.lang.String");
		    // SEQUENCE and EPT_TYPE_ID are given no Type attribute, whereas LINK_ID and EPT_ID are
		    // typed as strings.
		    Element field2= doc_query.createElement("Field");//字段:sequence
		    f1.appendChild(field2);	    
		    field2.setAttribute("Name","SEQUENCE");
	        field2.setAttribute("Value",sequence);
		    Element field3= doc_query.createElement("Field");//字段:ept_type_id
		    f1.appendChild(field3);	    
		    field3.setAttribute("Name","EPT_TYPE_ID");
	        field3.setAttribute("Value",route_type);
		    Element field4= doc_query.createElement("Field");//字段:ept_id
		    f1.appendChild(field4);	    
		    field4.setAttribute("Name","EPT_ID");
	        field4.setAttribute("Value",route);
		    field4.setAttribute("Type","java.lang.String");
		    System.out.println(table1);
		    // Each insert result is printed but not inspected, so the loop moves on to the next
		    // row unless InsertModel throws.
		    Element result2 =  DynamicDAO.InsertModel(table1,doc_query);
		    System.out.println(result2);	    	
	    }
		
	}//end processBuiz()
	
	public static void main(String[] args){
		// Sample input with a link id and "0" as the ROUTE_SECT value.
		String inputXml="<?xml version=\"1.0\" encoding=\"GB2312\"?>"
			+"<Fields><Field Value=\"000108180000000000000500\" Type=\"java.lang.String\"/>"
			+"<Field Value=\"0\" Type=\"java.lang.String\"/></Fields>";

		try {
			InsertCblPairRouter handler = new InsertCblPairRouter();
			DOMDataBusImpl dataBus = new DOMDataBusImpl(inputXml);
			// init binds the data bus before processBuiz reads its input, and outputToXML
			// afterwards reports that bus's contents.
			handler.init(dataBus, null, null);
			long st = System.currentTimeMillis();
			handler.processBuiz();
			System.out.println(dataBus.outputToXML());
			System.out.println(System.currentTimeMillis()-st);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
