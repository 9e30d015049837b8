/*
 * Traces a route outward from one resource through link and line tables, and returns the resources
 * found as rows. processBuiz reads the start resource type, id and name flag from the request,
 * then calls GetListFromQuery, which fills resultList1 and resultList2 by calling QueryOneNode
 * repeatedly, and then calls SetOutput, which turns both lists into the output element. The two
 * lists are shared instance state: both begin with the start node, and both must be filled before
 * SetOutput reads them. Each QueryOneNode call builds an XML table request for DynamicDAO for one
 * of eight table-and-direction cases and returns the far ends of the matching rows.
 */
package com.talletia.resmaster.pipeline.javabean;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A BuizLogicHandler whose processBuiz reads the request from getInputContent and hands its result
 * to setOutputContent.
 */
public class QueryTermRoute extends BuizLogicHandler 
{
	/**
	 * First chain. Index 0 is the start node, index 1 is the first neighbour found, and each later
	 * entry is linked to the entry before it; nothing clears it, so a second processBuiz on the
	 * same instance would add to the earlier entries.
	 */
	private Collection resultList1 = new ArrayList();//成员
	/**
	 * Second chain, sharing the start node at index 0; it holds every further neighbour of the
	 * start plus the nodes reached from them.
	 */
	private Collection resultList2 = new ArrayList();//成员
	/**
	 * Name flag from IS_NEEDNAME: any nonzero value makes SetOutput add a display-name field to
	 * each row, and a value that does not parse as an int gives 0.
	 */
	private int IsNeedName= 0;
   /**
    * One resource as a pair of strings, a resource type id and an object id, used both for the
    * start point and for each far end read from a query row.
    */
   private class Node
    {
       public String  ResType; 
       public String  ObjId;
       public Node(String ResTypeId,String ObjId1) 
       {
           this.ResType= ResTypeId;
           this.ObjId = ObjId1;
       }
       public String GetNodeResType()
       {
           return ResType;
       }
       public String GetNodeObjID()
       {
           return ObjId;
       }
   }


	/**
	 * Reads the request, traces both chains and publishes the output; a failure while reading or
	 * tracing is only printed, so an output element is still always set.
	 */
	public void processBuiz() throws AppException , XMLDocException 
	{  
         String ResType= null;
         String ObjID = null ;
		 Element RequirementField = null;
		  try 
		  {  
			    // Matching on Name ignores case; if a name appears twice, the later Field wins,
			    // and a missing RES_TYPE_ID or OBJ_ID leaves its value null and passes it on as it
			    // stands.
			    Element eleInput=(Element)getInputContent();
				for (int i = 0; i < eleInput.getElementsByTagName("Field").getLength(); i++)
				{	
					RequirementField = (Element) eleInput.getElementsByTagName("Field").item(i) ;	
		            String sPropertyKey = RequirementField.getAttribute("Name");
		            if (sPropertyKey.equalsIgnoreCase("RES_TYPE_ID"))
		            {
		            	ResType = RequirementField.getAttribute("Value");
		            }
		            else if (sPropertyKey.equalsIgnoreCase("OBJ_ID"))    
		            {	
		            	ObjID=RequirementField.getAttribute("Value");	
		            }   
		            else if (sPropertyKey.equalsIgnoreCase("IS_NEEDNAME"))  
		            {
		            	String temp = RequirementField.getAttribute("Value");
		            	try
		            	{
		            		// For example, Value "1" turns names on, while "yes" throws, is caught
		            		// here and leaves names off.
		            		IsNeedName=Integer.parseInt(temp);
		            	}
		            	catch(Exception ex)
		            	{
		            		IsNeedName=0;
		            	}
		            } 
				}
		  } 
		  catch (Exception ex) 
		  {
			    // Whatever fields were read before the failure are still used below.
			    ex.printStackTrace();
		  }
		  
	   Collection res = new ArrayList();
	   
	   
        try
        {
        	// GetListFromQuery adds the start node before any query runs, so the output holds at
        	// least that row even if every lookup fails.
        	GetListFromQuery(ResType,ObjID);
        }
        catch(Exception ex)
        {
        	ex.printStackTrace();
        }   
      // The rows are built in this handler's own document so they can be attached as its output
      // content.
      Element ResElement =SetOutput(this.getDOM());
      this.setOutputContent(ResElement);
	}
	
	  /**
	   * Returns the far ends of all live rows whose known end matches the given type and id. Odd
	   * ItemType values match on the a side and return the b or z side, and even values match the
	   * other way round. It returns null when the DAO reports no rows or when anything throws, and
	   * callers treat null as no links.
	   */
	  private Collection  QueryOneNode(int ItemType,String stResTypeId,String stobjid)
      {
          String st_tablename="";
          String st_fielda = "";
          String st_fielda_id="";
          String st_fieldb = ""; 
          String st_fieldb_id="";
          
          // Cases come in pairs, one pair per table: 1 and 2 use CBL_CONJUNCTION, 3 and 4
          // RME_ELEC_LINE, 5 and 6 OPT_CONJUNCTION, and 7 and 8 RME_OPTIC_LINE.
          switch(ItemType)
          {
              case 1:
                st_tablename="CBL_CONJUNCTION";
                st_fielda="res_typea_id";
                st_fielda_id="resa_id";
                st_fieldb="res_typeb_id";
                st_fieldb_id="resb_id";
                break ; 
              case 2:
                st_tablename="CBL_CONJUNCTION";
                st_fielda="res_typeb_id";
                st_fielda_id="resb_id";
                st_fieldb="res_typea_id";
                st_fieldb_id="resa_id";
                break ;
              case 3:
                st_tablename="RME_ELEC_LINE";
                st_fielda="a_type_id";
                st_fielda_id="a_id";
                st_fieldb="z_type_id";
                st_fieldb_id="z_id";
                 break;
              case 4:
                  st_tablename="RME_ELEC_LINE";
                  st_fielda="z_type_id";
                  st_fielda_id="z_id";
                  st_fieldb="a_type_id";
                  st_fieldb_id="a_id";
                  break;
              case 5:
                  st_tablename="OPT_CONJUNCTION";
                  st_fielda="res_typea_id";
                  st_fielda_id="resa_id";
                  st_fieldb="res_typeb_id";
                  st_fieldb_id="resb_id";
                  break ;
              case 6:
                  st_tablename="OPT_CONJUNCTION";
                  st_fielda="res_typeb_id";
                  st_fielda_id="resb_id";
                  st_fieldb="res_typea_id";
                  st_fieldb_id="resa_id";
                  break ;
              case 7:
                  st_tablename="RME_OPTIC_LINE";
                  st_fielda="a_type_id";
                  st_fielda_id="a_id";
                  st_fieldb="z_type_id";
                  st_fieldb_id="z_id";
                  break;
              case 8:
                  st_tablename="RME_OPTIC_LINE";
                  st_fielda="z_type_id";
                  st_fielda_id="z_id";
                  st_fieldb="a_type_id";
                  st_fieldb_id="a_id";
                  break;
              default:
                  break;
          }
          
          try
          {
             Document xmldoc = XMLDocUtils.createDocument();
             Element newTable= xmldoc.createElement("Table");
             newTable.setAttribute("Name",st_tablename);
             
             Element newField = xmldoc.createElement("Fields");
             
             // The first two fields filter on the known end: its type is sent as an Integer and
             // its id as a String, each with an equals condition and not output.
             Element newField1 = xmldoc.createElement("Field");
             newField.appendChild(newField1);
             newField1.setAttribute("Name", st_fielda);
             newField1.setAttribute("Output","N");
             newField1.setAttribute("Value", stResTypeId);
             newField1.setAttribute("Type", "java.lang.Integer");
             newField1.setAttribute("Condition", "=");
              
              Element newField2 = xmldoc.createElement("Field");
              newField.appendChild(newField2);
              newField2.setAttribute("Name", st_fielda_id);
              newField2.setAttribute("Output","N");
              newField2.setAttribute("Value",  stobjid);
              newField2.setAttribute("Type", "java.lang.String");
              newField2.setAttribute("Condition", "=");
              
              // Restricts the match to rows whose delete_state is 0.
              Element newField9 = xmldoc.createElement("Field");
              newField.appendChild(newField9);
              newField9.setAttribute("Name", "delete_state");
              newField9.setAttribute("Output","N");
              newField9.setAttribute("Value","0");
              newField9.setAttribute("Type", "java.lang.String");
              newField9.setAttribute("Condition", "=");
              
              
              // The last two fields have no Condition and no Output "N", so they are the columns
              // the query returns: the other end's type, then its id.
              Element newField3 = xmldoc.createElement("Field");
              newField.appendChild(newField3);
              newField3.setAttribute("Name", st_fieldb);
              newField3.setAttribute("Type", "java.lang.Integer");
              
              Element newField4 = xmldoc.createElement("Field");
              newField.appendChild(newField4);
              newField4.setAttribute("Name", st_fieldb_id);
              newField4.setAttribute("Type", "java.lang.String");
                            
              newTable.appendChild(newField);
              Element QueryModelResult=  DynamicDAO.QueryModel(newTable,xmldoc);
              // The ErrorFlag Value serves both as the status and as the row count. Zero or a
              // negative value returns null, and a non-numeric value throws and also ends in null.
              String  sErrorCode =((Element)QueryModelResult.getElementsByTagName("ErrorFlag").item(0)).getAttribute("Value");
              Collection Res = new ArrayList();
              if (Integer.parseInt(sErrorCode)<=0)
              {
                  return null;
              }
             
              for (int i = 0; i < Integer.parseInt(sErrorCode);i++ )
              {
            	  Element RowElement= (Element)(QueryModelResult.getElementsByTagName("Row").item(i));
            	  // The first Field of a row is taken as the type and the second as the id, in the
            	  // order the two output fields were added above.
            	  Element terEle=(Element)(RowElement.getElementsByTagName("Field").item(0));
            	  Element objEle=(Element)(RowElement.getElementsByTagName("Field").item(1));
            	  String ResTypeValue = terEle.getAttribute("Value");
                  String ObjValue=objEle.getAttribute("Value");
                  Res.add(new Node(ResTypeValue,ObjValue));
              }
              return Res;
          }
          catch(Exception ex)
          {
        	  ex.printStackTrace();
              return null;
          }
      }
	  
      /**
       * Builds the two chains. First it collects the direct neighbours of the start, then it walks
       * each chain outward one hop per node. The walk on a node stops after a neighbour is
       * appended or after all eight query cases are tried.
       */
      private void GetListFromQuery(String terminal_type_value,String terminal_objid )
      {
          //获取起点结点  
          String ResType = terminal_type_value;
          String ObjId=terminal_objid;
          
          Node objNode= new Node(ResType,ObjId);
          //添加点
          resultList1.add(objNode);
          resultList2.add(objNode);
          
         
          try 
          {       
            // Tries the eight cases in order. A neighbour with an empty id is skipped as a dead
            // end.
            for (int i = 1; i < 9; i++)
            {
                Collection ResList=QueryOneNode(i,ResType,ObjId);
                if (ResList != null)
                {
                    for (int j = 0; j < ResList.size();j++ )
                    {
                        Node newNode = (Node)(ResList.toArray())[j];
                        //如果终端后面还能连上一个端口
                        if ((newNode != null)&&(!newNode.GetNodeObjID().equalsIgnoreCase("")))
                        {
                           // Only the first usable neighbour goes to chain 1, and every later one
                           // goes to chain 2. For example, if case 1 returns A, B and C, then
                           // resultList1 is [start, A] and resultList2 is [start, B, C].
                           if(resultList1.size()<=1)
                           {
                        	   resultList1.add(newNode);
                           }
                           else
                           {
                        	   resultList2.add(newNode);
                           }
                        }
                    }
                    // Checked after each case that returned rows, so the remaining cases are
                    // skipped once both chains have a first hop.
                    if ((resultList1.size()>=2)&&(resultList2.size()>=2))
                    {
                        //两端都已连上，不用再查找了
                      break;
                    }                       
                }
            }
          }
          catch(Exception ex)
          {
        	  ex.printStackTrace();
              
          }
              
        
         try
         {
             
            // The bound is re-read on each pass, so nodes appended here are themselves extended.
            // The walk ends only when a node yields no neighbour other than its predecessor.
            if(resultList1.size()>=2)
            {
	        	for (int i = 1; i < resultList1.size(); i++)
	            {
	                Node nd= (Node)(resultList1.toArray())[i];           
	                String stResTypeId=nd.GetNodeResType();
	                String stobjid=nd.GetNodeObjID();
	                // Used to keep the walk from stepping straight back along the link it came
	                // from.
	                String stlastobjid=((Node)(resultList1.toArray())[i-1]).GetNodeObjID();
	                // The break below leaves the query loop once a node is appended, so each node
	                // adds at most one and index i-1 stays the real predecessor.
	                queryLoop1: for (int j=1;j<9;j++ )
	                {
	                    Collection ResList = QueryOneNode(j,stResTypeId,stobjid);
	                    if (ResList != null)
	                    {
	                        for (int k = 0; k < ResList.size(); k++ )
	                        {
	                            Node newNode1 = (Node)(ResList.toArray())[k];
	                            //如果有可能连上一个不同的点，并且不是上一个点
	                            if ((newNode1 != null) && (!newNode1.GetNodeObjID().equalsIgnoreCase("")) && (!newNode1.GetNodeObjID().equalsIgnoreCase(stlastobjid)))
	                            {
	                                //添加到结果列表中
	                            	
	                            	resultList1.add(newNode1);
	                                //取1条就可以了
	                                break queryLoop1;
	                            }
	                        }
	                    }
	                }
	            }
            }
         }
         catch(Exception ex)
         {       		  
       	  ex.printStackTrace();
         }
         
         try
         {
             
            // Extension like chain 1's, applied to chain 2 from its entry at index 1; each entry's
            // predecessor id is tracked in lastIds2.
            if(resultList2.size()>=2)
            {
            	// lastIds2 runs parallel to resultList2 and holds each entry's predecessor id. The
            	// start has none (""), and every entry already in the list is a direct neighbour
            	// of the start, so each gets ObjId. For [start, B, C] it is ["", startId,
            	// startId].
            	ArrayList lastIds2 = new ArrayList();
            	lastIds2.add("");
            	for (int p = 1; p < resultList2.size(); p++)
            	{
            		lastIds2.add(ObjId);
            	}
	        	for (int i = 1; i < resultList2.size(); i++)
	            {
	                Node nd= (Node)(resultList2.toArray())[i];           
	                String stResTypeId=nd.GetNodeResType();
	                String stobjid=nd.GetNodeObjID();
	                String stlastobjid=(String)lastIds2.get(i);
	                // The break below leaves only the row loop, so one node can append one
	                // neighbour for each case that returns rows. Each append is paired with a
	                // lastIds2 append, which keeps both lists index-aligned.
	                for (int j=1;j<9;j++ )
	                {
	                   Collection ResList = QueryOneNode(j,stResTypeId,stobjid);
	                    if (ResList != null)
	                    {
	                        for (int k = 0; k < ResList.size(); k++ )
	                        {
	                            Node newNode1 = (Node)(ResList.toArray())[k];
	                            //如果有可能连上一个不同的点，并且不是上一个点
	                            if ((newNode1 != null) && (!newNode1.GetNodeObjID().equalsIgnoreCase("")) && (!newNode1.GetNodeObjID().equalsIgnoreCase(stlastobjid)))
	                            {
	                            	
	                            	// The node just extended becomes the predecessor of the new
	                            	// entry.
	                            	resultList2.add(newNode1);
	                            	lastIds2.add(stobjid);
	                                //取1条就可以了
	                                break;
	                            }
	                        }
	                    }
	                }
	            }
            }
         }
         catch(Exception ex)
         {       		  
       	  ex.printStackTrace();
         }
      }
      
      /**
       * Emits one Row per node, each with RES_TYPE_ID and OBJ_ID fields and, when the name flag is
       * set, an OBJ_DisPlayName field looked up through GetDisplayNameValue. Chain 1 goes first,
       * from its far end back to the start. Then chain 2 follows, from its last entry down to
       * index 1.
       */
      public Element SetOutput(Document xmldoc) throws XMLDocException 
      {  
    	  Element OutputElement = xmldoc.createElement("output");    	  
          for (int i = resultList1.size() - 1; i >= 0; i--)
          {
              Node nds = (Node)(resultList1.toArray())[i];
              String ResType = nds.GetNodeResType();
              String ObjId = nds.GetNodeObjID();
              Element newRow = xmldoc.createElement("Row");
              OutputElement.appendChild(newRow);
              
              Element newField = xmldoc.createElement("Field");
              newRow.appendChild(newField);
              newField.setAttribute("Name","RES_TYPE_ID");
              newField.setAttribute("Value", ResType);
              newField.setAttribute("Type", "java.lang.Integer");
              
              Element newField1 = xmldoc.createElement("Field");
              newRow.appendChild(newField1);
              newField1.setAttribute("Name","OBJ_ID");
              newField1.setAttribute("Value", ObjId);
              newField1.setAttribute("Type", "java.lang.String");
              
              if(IsNeedName!=0)
              {
	              String DisplayName=GetDisplayNameValue.GetDiasplayValue(ResType, ObjId);  
	              Element newField2 = xmldoc.createElement("Field");
	              newRow.appendChild(newField2);
	              newField2.setAttribute("Name","OBJ_DisPlayName");
	              newField2.setAttribute("Value", DisplayName);
	              newField2.setAttribute("Type", "java.lang.String");
              }              
          }
          // Stops at index 1 because index 0 is the start node, which was already emitted at the
          // end of chain 1.
          for (int i = resultList2.size() - 1; i >= 1; i--)
          {
              Node nds = (Node)(resultList2.toArray())[i];
              String ResType = nds.GetNodeResType();
              String ObjId = nds.GetNodeObjID();
              Element newRow = xmldoc.createElement("Row");
              OutputElement.appendChild(newRow);
              
              Element newField = xmldoc.createElement("Field");
              newRow.appendChild(newField);
              newField.setAttribute("Name","RES_TYPE_ID");
              newField.setAttribute("Value", ResType);
              newField.setAttribute("Type", "java.lang.Integer");
              
              Element newField1 = xmldoc.createElement("Field");
              newRow.appendChild(newField1);
              newField1.setAttribute("Name","OBJ_ID");
              newField1.setAttribute("Value", ObjId);
              newField1.setAttribute("Type", "java.lang.String");
              
              if(IsNeedName!=0)
              {
            	  String DisplayName=GetDisplayNameValue.GetDiasplayValue(ResType, ObjId);  
	              Element newField2 = xmldoc.createElement("Field");
	              newRow.appendChild(newField2);
	              newField2.setAttribute("Name","OBJ_DisPlayName");
	              newField2.setAttribute("Value", DisplayName);
	              newField2.setAttribute("Type", "java.lang.String");
              } 
          }          
                   
          return OutputElement;
      }
      
      //for test
	public static void main(String args[]) 
	{
		// A sample request in the same Fields and Field layout that processBuiz reads, with names
		// turned on.
		String inputDoc=""+
		"<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
		"<Fields>"+
		"<Field Name=\"RES_TYPE_ID\" Value=\"317\" Type=\"java.lang.Integer\"/>"+
		"<Field Name=\"OBJ_ID\" Value=\"000103170000000000060892\" Type=\"java.lang.String\"/>"+
		"<Field Name=\"IS_NEEDNAME\" Value=\"1\" Type=\"java.lang.String\"/>"+
		"</Fields>";	
		try
		{			
			// Runs one trace through init and processBuiz and prints the data bus, output
			// included, as XML.
			QueryTermRoute route=new QueryTermRoute();
			DOMDataBusImpl doc=new DOMDataBusImpl(inputDoc);
			route.init(doc,null,null);
			route.processBuiz();
			System.out.println(doc.outputToXML());		
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
