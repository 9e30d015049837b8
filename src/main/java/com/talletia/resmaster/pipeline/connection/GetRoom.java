/*
 * Finds the racks reachable from a start node over cable sections, and the room of each rack.
 * GetEndNode queries CBL_CABLE_SECT for undeleted sections that end at a given node and returns
 * their begin nodes as a flat list of type-ID and ID strings. GetRack walks those links
 * breadth-first from the start node and collects nodes of type "302". GetRoomByRack runs the
 * "GetRoomByRack" SQL model for one rack. processBuiz reads the start node from the input, pairs
 * each rack with its room and outputs a Data element of Field entries carrying Rack and Room
 * attributes.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**

 *@Function:该类为根据起始节点查找机架及所在机房的类
 */
public class GetRoom extends BuizLogicHandler {

	  //||=========================================================================||
	  //|| 	           Process primaryKey and Query the record                    ||
	  //||=========================================================================||
	  private static Vector GetEndNode(String strCurTypeID,String strCurID)
	  {
	    // Results are stored in pairs: even indexes hold BEGIN_TYPE_ID and odd ones BEGIN_ID, so
	    // the size is always even.
	    Vector VEndNode = new Vector();
	    try
	    {
	      Document doc = XMLDocUtils.createDocument();

	      Element TableElement = doc.createElement("Table");
	      TableElement.setAttribute("Name","CBL_CABLE_SECT");

	      Element FieldsElement = doc.createElement("Fields");
	      Element FieldElement = doc.createElement("Field");
	      FieldsElement.appendChild(FieldElement);
	      TableElement.appendChild(FieldsElement);
	      // The first three Fields are filters with Output N: END_TYPE_ID, END_ID, and
	      // DELETE_STATE equal to "0". The last two, with Output Y, are the columns read back.
	      FieldElement.setAttribute("Name","END_TYPE_ID");
	      FieldElement.setAttribute("Output","N");
	      FieldElement.setAttribute("Value",strCurTypeID);
	      FieldElement.setAttribute("Condition","=");

	      FieldElement = doc.createElement("Field");
	      FieldsElement.appendChild(FieldElement);
	      FieldElement.setAttribute("Name","END_ID");
	      FieldElement.setAttribute("Output","N");
	      FieldElement.setAttribute("Value",strCurID);
	      FieldElement.setAttribute("Type","java.lang.String");
	      FieldElement.setAttribute("Condition","=");

	      FieldElement = doc.createElement("Field");
	      FieldsElement.appendChild(FieldElement);
	      FieldElement.setAttribute("Name","DELETE_STATE");
	      FieldElement.setAttribute("Output","N");
	      FieldElement.setAttribute("Value","0");
	      FieldElement.setAttribute("Type","java.lang.String");
	      FieldElement.setAttribute("Condition","=");

	      FieldElement = doc.createElement("Field");
	      FieldsElement.appendChild(FieldElement);
	      FieldElement.setAttribute("Name","BEGIN_TYPE_ID");
	      FieldElement.setAttribute("Output","Y");

	      FieldElement = doc.createElement("Field");
	      FieldsElement.appendChild(FieldElement);
	      FieldElement.setAttribute("Name","BEGIN_ID");
	      FieldElement.setAttribute("Output","Y");

	      Element OutElement = DynamicDAO.QueryModel(TableElement,doc);
	      System.out.println(OutElement);
	      // Each Row's Field 0 is read as the begin type ID and Field 1 as the begin ID, the same
	      // order in which the two output Fields were added.
	      for(int i=0;i<OutElement.getElementsByTagName("Row").getLength();i++)
	      {
	        Element OneRowElement =(Element)OutElement.getElementsByTagName("Row").item(i);
	        FieldElement =(Element)OneRowElement.getElementsByTagName("Field").item(0);
	        String strEndNodeTypeID=FieldElement.getAttribute("Value");

	        FieldElement =(Element)OneRowElement.getElementsByTagName("Field").item(1);
	        String strEndNodeID=FieldElement.getAttribute("Value");
	        VEndNode.add(strEndNodeTypeID);
	        VEndNode.add(strEndNodeID);
	      }
	      return VEndNode;
	    }
	    catch(Exception e)
	    {
	    	e.printStackTrace();
	      // On an exception the pairs read so far are returned. A failure inside the loop
	      // therefore gives a partial list, and a failure before it gives an empty one, rather
	      // than an error.
	      return VEndNode;
	    }
	  }
	  private static Vector GetRack(String strBeginTypeID,String strBeginID)
	  {
	    // Walks the sections node by node from the start node, following each node to the begin
	    // nodes of the sections ending at it. It collects the ID of every node whose type ID is
	    // "302". Node is a queue of (type ID, ID) pairs; Done holds the IDs already handled.
	    Vector Node = new Vector();
	    Vector Done = new Vector();
	    Vector EndNode = new Vector();
	    Vector Rack = new Vector();
	    // The start node itself is never tested for type "302" and is not put in Done. The walk
	    // begins with the nodes one section away.
	    EndNode = GetEndNode(strBeginTypeID,strBeginID);
	    for(int i=0;i<EndNode.size();i++)
	    {
	      Node.add(EndNode.get(i));
	    }
	    EndNode.removeAllElements();
	    while(Node.size()>0)
	    {
	      // The head of the queue is always the pair at indexes 0 and 1. New pairs go on the tail,
	      // so nodes are handled in breadth-first order.
	      String strNodeTypeID = (String)Node.get(0);
	      String strNodeID=(String)Node.get(1);
	      Done.add(strNodeID);
	      if(strNodeTypeID.equals("302"))
	      {
	        Rack.add(strNodeID);
	      }
	      else
	      {
	        // Example: if the sections ending at node B begin at (302, R1) and (805, C), both
	        // pairs are queued. R1 is later collected as a rack, and C is later expanded in turn.
	        EndNode = GetEndNode(strNodeTypeID,strNodeID);
	        for(int i=0;i*2<EndNode.size();i++)
	        {
	          // A pair is queued only if its ID is neither among the pending entries nor already
	          // handled, so a ring of sections ends. The check uses the ID alone.
	          if(!Node.contains(EndNode.get(2*i+1)) && !Done.contains(EndNode.get(2*i+1)))
	          {
	            Node.add(EndNode.get(2*i));
	            Node.add(EndNode.get(2*i+1));
	          }
	        }
	        EndNode.removeAllElements();
	      }
	      // The head pair is removed only after it has been handled, so indexes 0 and 1 point at
	      // it throughout. Two removals at index 0 drop its type ID and then its ID.
	      Node.remove(0);
	      Node.remove(0);
	    }
	    System.out.println(Rack);
	    return Rack;
	  }
	  private static String GetRoomByRack(String strRack)
	  {
	    Vector Room = new Vector();
	    try{
	      Document doc1 = XMLDocUtils.createDocument();
	      Element FieldsElement = doc1.createElement("Fields");
	      Element FieldElement = doc1.createElement("Field");
	      FieldsElement.appendChild(FieldElement);
	      FieldElement.setAttribute("Value",strRack);
	      FieldElement.setAttribute("Type","java.lang.String");
	      System.out.println(FieldsElement);
	      // The rack ID is the single input value, and the first Field of the result is taken as
	      // the room. Any exception, including the one an empty result causes, yields "".
	      Element OutFields = DynamicDAO.ExecuteSQLModel("GetRoomByRack",FieldsElement,doc1);
	      System.out.println(OutFields);
	      FieldElement =(Element)OutFields.getElementsByTagName("Field").item(0);
	      return FieldElement.getAttribute("Value");
	    }
	    catch(Exception e)
	    {
	    	e.printStackTrace();
	      return "";
	    }
	  }


	  //||=========================================================================||
	  //|| 	  Process the data and return the updated outputDataBus to caller     ||
	  //||=========================================================================||
	  public void processBuiz() throws AppException, XMLDocException
	  {
	    // Field 0 is the start node's type ID and Field 1 its ID.
	    Element  EntityFields = (Element) getInputContent();
	    Element FieldElement =(Element)EntityFields.getElementsByTagName("Field").item(0);
	    String strBeginTypeID = FieldElement.getAttribute("Value");
	    FieldElement =(Element)EntityFields.getElementsByTagName("Field").item(1);
	    String strBeginID = FieldElement.getAttribute("Value");
	    Vector Node = new Vector();
	    Vector Room = new Vector();
	    Vector Rack = GetRack(strBeginTypeID,strBeginID);
	    // Room is filled in the same order as Rack, so index i of each list refers to the same
	    // rack. A failed lookup still adds "", which keeps the two lists aligned.
	    for(int i=0;i<Rack.size();i++)
	    {
	      String RoomAndRack = GetRoomByRack((String)Rack.get(i));
	      Room.add(RoomAndRack);
	    }
	    Document doc = getDOM();
	    // When no racks are found, the Data element is output with no children.
	    Element  OutputtField = doc.createElement("Data");
	    for (int i=0;i<Room.size();i++)
	    {
	    	Element  FieldsElement = doc.createElement("Field");
	    	OutputtField.appendChild(FieldsElement);
	    	FieldsElement.setAttribute("Rack", (String)Rack.get(i));
	    	FieldsElement.setAttribute("Room", (String)Room.get(i));
	    }
	    System.out.println(OutputtField);
	    setOutputContent(OutputtField);
	  }

	  //||=========================================================================||
	  //|| 	                Main Method Used for Testing Purposes                 ||
	  //||=========================================================================||
	  public static void main(String[] args)
	  {
	    // Sample start node: type ID "804" first, node ID second.
	    String strRawInput = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
	    "<Fields>"+
	    "<Field Value=\"804\" Type=\"java.lang.String\"/>"+
	    "<Field Value=\"000108040000000000052220\" Type=\"java.lang.String\"/>"+
	    "</Fields>";
	    try
	    {
	      GetRoom objGetRoom = new GetRoom();
	      DOMDataBusImpl objInputBus = new DOMDataBusImpl(strRawInput);
	      objGetRoom.init(objInputBus, null, null);

	      long lStart = System.currentTimeMillis();
	      objGetRoom.processBuiz();
	      System.out.println(objInputBus.outputToXML());
	      System.out.println(System.currentTimeMillis() - lStart);
	    }
	    catch(Exception objException)
	    {
	    	objException.printStackTrace();
	    }
	  }
}
