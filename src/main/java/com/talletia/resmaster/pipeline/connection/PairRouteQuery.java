/*
 * Lists the resources recorded for a route and replaces each one with the object that owns it.
 * processBuiz reads a route type and a route id from its input and describes a table query as a
 * Table element. It runs the query through DynamicDAO.QueryModel, then rewrites the type and id in
 * each returned row using the GetEqpByTerm, GetSectByPair and GetEqpByPort lookups. The rewritten
 * result element becomes the handler output.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PairRouteQuery extends BuizLogicHandler implements PipeLineConstants{

	public void processBuiz() throws AppException, XMLDocException {  
		
		
		System.out.println(outdoors_error86);
		Element inputResElement = (Element)this.getInputContent();
		// Input Field 0 is the route type and Field 1 is the route id; both are required, since a
		// missing one makes item return null and getAttribute throw.
		Element tableNameNode = (Element)inputResElement.getElementsByTagName("Field").item(0);	
		String routeType = tableNameNode.getAttribute("Value");
		Element routeIDNode = (Element)inputResElement.getElementsByTagName("Field").item(1);	
		String routeID = routeIDNode.getAttribute("Value");
		
		String tableName = "";
		if(routeType.equals("706")){
			 tableName = "opt_pair_router";
		}else if(routeType.equals("817")){
			 tableName = "cbl_pair_router";
		}
		tableName = "pub_route";
		
		Document doc = this.getDOM();		
				
		// The query is described as data: ROUTE_ID, ROUTE_TYPE_ID and DELETE_STATE carry Output N
		// with an equality Condition on the route id, the route type and 0; SEQUENCE carries Order
		// Y; and RES_TYPE_ID and RES_ID carry only a name.
		Element tableElement = doc.createElement("Table");
		tableElement.setAttribute("Name", tableName);
		
		Element datafield = doc.createElement("Fields");	
			
		Element isWhereField = doc.createElement("Field");
		datafield.appendChild(isWhereField);	
		tableElement.appendChild(datafield);		
		isWhereField.setAttribute("Name", "ROUTE_ID");
		isWhereField.setAttribute("Output", "N");
		isWhereField.setAttribute("Value",routeID);
		isWhereField.setAttribute("Type","java.lang.String");
		isWhereField.setAttribute("Condition", "=");
		
		Element isWhereField2 = doc.createElement("Field");
		datafield.appendChild(isWhereField2);	
		tableElement.appendChild(datafield);		
		isWhereField2.setAttribute("Name", "ROUTE_TYPE_ID");
		isWhereField2.setAttribute("Output", "N");
		isWhereField2.setAttribute("Value",routeType);
		isWhereField2.setAttribute("Type","java.lang.String");
		isWhereField2.setAttribute("Condition", "=");
		
		// SEQUENCE, RES_TYPE_ID and RES_ID are the three fields without Output N, in that order;
		// the loop reads a row's Field items 1 and 2 as type and id, so it depends on this order.
		Element isWhereField3 = doc.createElement("Field");
		datafield.appendChild(isWhereField3);				
		isWhereField3.setAttribute("Name", "SEQUENCE");
		isWhereField3.setAttribute("Order", "Y");
		
		isWhereField3 = doc.createElement("Field");
		datafield.appendChild(isWhereField3);				
		isWhereField3.setAttribute("Name", "RES_TYPE_ID");
		
		isWhereField3 = doc.createElement("Field");
		datafield.appendChild(isWhereField3);				
		isWhereField3.setAttribute("Name", "RES_ID");
		
		isWhereField3 = doc.createElement("Field");
		datafield.appendChild(isWhereField3);				
		isWhereField3.setAttribute("Name", "DELETE_STATE");
		isWhereField3.setAttribute("Output", "N");
		isWhereField3.setAttribute("Value","0");
		isWhereField3.setAttribute("Type","java.lang.String");
		isWhereField3.setAttribute("Condition", "=");		
		
		Element outputElement = DynamicDAO.QueryModel(tableElement,doc);	
		System.out.println(outputElement);
		NodeList fieldNodes = outputElement.getElementsByTagName("Row");
        int num = fieldNodes.getLength();
        Element Field;
        String resType="";
        String resID="";
        String newResID="";
        String newResType="";
        
        // replace each routed resource with the equipment or section that owns it
        for(int i=0; i<fieldNodes.getLength(); i++){
        	Element rowelem = (Element)fieldNodes.item(i);
        	System.out.println(rowelem);
            Field = (Element)rowelem.getElementsByTagName("Field").item(1);
            System.out.println(Field);
            resType = Field.getAttribute("Value");
            Field = (Element)rowelem.getElementsByTagName("Field").item(2);
            System.out.println(Field);
            resID = Field.getAttribute("Value");
            newResType = resType;
            newResID = resID;
            
                        
            // Types 315 and 317 take both id and type from the equipment lookup, falling back to
            // type 302 when that type is empty; 702 and 802 take the section id with the fixed
            // types 701 and 801; 310 takes the port's equipment with type 302. Any other type is
            // written back exactly as it was read.
            if(resType.equals("315")||resType.equals("317")){
    			newResID = GetEqpByTerm.GetEqp(resID,resType).GetID();
    			newResType = GetEqpByTerm.GetEqp(resID,resType).GetType();
    			if(newResType.equals("")){
    				newResType = "302";
    			}
            	
            }else if(resType.equals("702")){
    			// Example: a row with type 702 and pair id P becomes type 701, with the id of the
    			// section that GetSectByPair returns for P.
    			newResID = GetSectByPair.GetSect(resID,resType).GetID();
    			newResType = "701";
            	
            }else if(resType.equals("802")){
    			newResID = GetSectByPair.GetSect(resID,resType).GetID();
    			newResType = "801";
            	
            }else if(resType.equals("310")){
    			newResID = GetEqpByPort.GetEqp(resID).GetID();
    			newResType = "302"; 	
            }
            // Items 1 and 2 are fetched again and overwritten with the new type and id, which
            // keeps the row's field positions.
            Field = (Element)rowelem.getElementsByTagName("Field").item(1);
            Field.setAttribute("Value",newResType);
            Field = (Element)rowelem.getElementsByTagName("Field").item(2);
            Field.setAttribute("Value",newResID);
        }
                
		this.setOutputContent(outputElement); 
		System.out.println(outputElement);
	}
	
	/**
	 * Runs the handler once on a sample holding a route type and a route id, then prints the
	 * output XML and the elapsed milliseconds; exceptions are caught and printed.
	 */
	public static void main(String[] args) {
	    String message = "<?xml version=\"1.0\" encoding=\"GB2312\"?>";
	    message = message +
	    		"<Fields><Field Value=\"706\" Type=\"java.lang.String\"/><Field Value=\"000107060000000000000243\" Type=\"java.lang.String\"/></Fields>";	    		
	              

	    try {
	      BuizLogicHandler handle = new PairRouteQuery();
	      DOMDataBusImpl dataBus = new DOMDataBusImpl(message); 
	      handle.init(dataBus, null, null);
	      long stime = System.currentTimeMillis();      
	      handle.processBuiz();
	      String res = dataBus.outputToXML();
	      System.out.println(res);
	      System.out.println(System.currentTimeMillis()-stime);
	    }catch (Exception ex) {
	      ex.printStackTrace();
	    }
	}
}
