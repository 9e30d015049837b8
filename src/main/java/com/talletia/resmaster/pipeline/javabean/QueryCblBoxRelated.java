/*
 * Traces cable routes outward from one starting facility and returns them as XML. processBuiz
 * takes the start type and id from the first two input Fields and calls findRouteForAll. That
 * method keeps a queue of partial routes, each an ordered list of ModuleVaL nodes that begins with
 * the start facility. getRelation fetches the neighbours of a route's last node through the SQL
 * model QueryCblBoxRelated. A neighbour of type 808 extends the route and puts it back in the
 * queue, while any other type closes it. toXML writes each closed route whose first and last hops
 * share a sign as one Data element holding a Row per hop.
 */
package com.talletia.resmaster.pipeline.javabean;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.javabean.model.ModuleVaL;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class QueryCblBoxRelated  extends BuizLogicHandler{
	public QueryCblBoxRelated() {
	}
	/**
	 * Failures in either step are only printed. If reading fails, the start type and id stay null
	 * and are still passed on. If the search throws, col keeps its empty list, and an empty output
	 * element is still set.
	 */
	public void processBuiz() throws AppException, XMLDocException{
		String strBeginType = null;
	       String strBeginId = null;
	       try{
	       	Element inp = (Element)getInputContent();
	      	// Input is positional: Field 0 holds the start type and Field 1 the start id, both in
	      	// their Value attributes.
	      	strBeginType = ((Element)inp.getElementsByTagName("Field").item(0)).getAttribute("Value");
	           strBeginId = ((Element)inp.getElementsByTagName("Field").item(1)).getAttribute("Value");
	       }catch(Exception e){
		       e.printStackTrace();
	       }
	       
	       //存放函数返回结果.
	       Collection col = new ArrayList();
	       try{
	        col = findRouteForAll(strBeginType, strBeginId);
	       }catch (Exception e){
	           e.printStackTrace();
	       }
	       Document document = getDOM();
	       setOutputContent(toXML(document, col));        
	 }
	
	
	/**
	     * 取得与设施相连的设施
	     * @param aMod  需要取得关系的起始设施
	     * @return 相连设施的链表，已排除重复项；出错时返回null
	     */
	    private Collection getRelation(ModuleVaL aMod) {
	        // Every node built below takes aMod's type, id and number as its first three values,
	        // so each hop records the node it was reached from.
	        String strBeginType = aMod.GetENDTYPE();
	        String strBeginId = aMod.GetENDID();
	        String strBeginNO = aMod.GetENDNO() ;
	       Collection col = new ArrayList();
	        try{
	            // The parameter document carries the type/id pair twice, as four Fields in the
	            // order type, id, type, id, each with a Type attribute naming its Java class.
	            Document doc = XMLDocUtils.createDocument();
	            Element fields=doc.createElement("Fields");
	            Element field=doc.createElement("Field");
	            field.setAttribute("Value", strBeginType);
	            field.setAttribute("Type", "java.lang.Integer");
	            fields.appendChild(field);
	            Element field1=doc.createElement("Field");
	            field1.setAttribute("Value", strBeginId);
	            field1.setAttribute("Type", "java.lang.String");
	            fields.appendChild(field1);
	            Element field2=doc.createElement("Field");
	            field2.setAttribute("Value", strBeginType);
	            field2.setAttribute("Type", "java.lang.Integer");
	            fields.appendChild(field2);
	            Element field3=doc.createElement("Field");
	            field3.setAttribute("Value", strBeginId);
	            field3.setAttribute("Type", "java.lang.String");
	            fields.appendChild(field3);
	            Element ele=DynamicDAO.ExecuteSQLModel("QueryCblBoxRelated", fields, doc); 
	            // The Value of ErrorFlag is used as the number of Row elements to read. A
	            // non-numeric value throws, and the method returns null.
	            String count=((Element)ele.getElementsByTagName("ErrorFlag").item(0)).getAttribute("Value");
	    
	               // These holders are declared outside the row loop, so a Row that lacks one of
	               // the named Fields keeps the value read from the previous Row.
	               String strFieldName = "";
	               String strBEGINTERMINALNO = "";
	            String strENDTERMINALNO = "";
	               String strBEGINTYPE = "";
	            String strBEGINID = "";
	               String strBEGINNO = "";
	               String strENDTYPE = "";
	               String strENDID = "";
	               String strBEGINCABLENO = "";
	            String strENDCABLENO = "";
	               String strCBLSIGN = "";
	               String str_Temp_ID = "";
	               
	               if(Integer.parseInt(count)>0){
	            	   for(int j=0;j<Integer.parseInt(count);j++){
	            	   Element ele1=(Element)ele.getElementsByTagName("Row").item(j);
	            	   int count1=ele1.getElementsByTagName("Field").getLength();
	            	   // Fields are matched by their Name attribute, and names not listed here are
	            	   // skipped.
	            	   for(int i=0;i<count1;i++){
	            		   Element field1a= (Element)ele1.getElementsByTagName("Field").item(i);
	            		   strFieldName= field1a.getAttribute("Name");
		                   if(strFieldName.equals("CBL_SECT_ID"))
		                   {
		                   	strBEGINID = field1a.getAttribute("Value");		
		                   }
		                   else if(strFieldName.equals("CBL_SECT_NO"))
		                   {
		                   	strBEGINNO = field1a.getAttribute("Value");
		                   }
		                   else if(strFieldName.equals("CBL_SECT_TYPE"))
		                   {
		                   	strBEGINTYPE = field1a.getAttribute("Value");
		                   }
		                   else if(strFieldName.equals("END_TYPE_ID"))
		                   {
		                   	strENDTYPE = field1a.getAttribute("Value");
		                   }
		                   else if(strFieldName.equals("END_ID"))
		                   {
		                   	strENDID = field1a.getAttribute("Value");    	
		                   }
		                   else if(strFieldName.equals("BEGINTERMINALNO"))
		                   {
		                   	strBEGINTERMINALNO = field1a.getAttribute("Value");	
		                   }
		                   else if(strFieldName.equals("ENDTERMINALNO"))
		                   {
		                   	strENDTERMINALNO = field1a.getAttribute("Value");
		                   }
		                   else if(strFieldName.equals("BEGINCABLENO"))
		                   {
		                   	strBEGINCABLENO = field1a.getAttribute("Value");
		                   }
		                   else if(strFieldName.equals("ENDCABLENO"))
		                   {
		                   	strENDCABLENO = field1a.getAttribute("Value");
		                   }
		                   else if(strFieldName.equals("END_SIGN"))
		                   {
		                   	strCBLSIGN = field1a.getAttribute("Value");
		                   }
	            	   }
		           
		           // The display value for this row's END_TYPE_ID and END_ID is looked up once per
		           // returned row and stored in the node.
		           String strDisplayValue = GetDisplayNameValue.GetDiasplayValue(strENDTYPE, strENDID);
		           ModuleVaL mv = new ModuleVaL(strBeginType, strBeginId,
		            	strBeginNO, strBEGINTERMINALNO, strENDTERMINALNO,
			            strBEGINTYPE, strBEGINID, strBEGINNO,
			            strBEGINCABLENO, strENDCABLENO, strENDTYPE, strENDID, strDisplayValue,
			            strCBLSIGN);
		            // Equal rows collapse through ModuleVaL.equals, so each distinct neighbour
		            // appears once in the result.
		            if(!col.contains(mv)) col.add(mv); 
	            	   }
	               }
	            
               
	           }catch(Exception e){
	    
	               e.printStackTrace();
	                 // Any failure, including a bad count or a DOM error, discards the nodes
	                 // gathered so far and returns null.
	                 return null;
	           }
	            		return col;	       	
	    }
	    

		/**
	     * 以给定设施为起点查找路由
	     * 
	     * @param strBeginType 起点设施类型
	     * @param strBeginId  起点设施ID
	     * @return Collection - 找到的路由集合
	     */
	    public Collection findRouteForAll(String strBeginType,String strBeginId ) {
	        //存放找到的路由集合.
	        Collection col = new ArrayList();
	        
	        //待查找路由队列.
	        Collection route = new ArrayList();
	        //待查找起点队列.
	        Collection beginNode = new ArrayList();
	        //路由中间结点集合.
	        Collection mr = new ArrayList();               
	        // The start node is built from only its type, id and display number. It stays at index
	        // 0 of every route, and toXML never writes it.
	        String strBeginNO = GetDisplayNameValue.GetDiasplayValue(strBeginType, strBeginId) ;
	         ModuleVaL bvo = new ModuleVaL(strBeginType, strBeginId, strBeginNO);
	         beginNode.add(bvo);
	        
	        route.add(beginNode);
	       
	        // Routes are handled first-in first-out: the head is read, its extensions are appended
	        // at the tail, and then it is removed. A node already on the route is never added
	        // again, so cycles are cut and the loop ends once no 808 node leads anywhere new.
	        // Example: start A has neighbours B (808) and C. [A,C] is collected and [A,B] is
	        // queued. Later, B's neighbours A and D give only [A,B,D], because A is already on
	        // that route.
	        while(!route.isEmpty()) {
	            //从待查路由队列中依次取路由.
	            Collection currentRoute = (Collection)route.iterator().next();
	            //根据待查路由的最后一项查找临接表查找是否有相临的对象.
	            Collection path = getRelation((ModuleVaL)this.getLastNode(currentRoute));
	            for(Iterator it = path.iterator(); it.hasNext();) {
	                ModuleVaL node = (ModuleVaL)it.next();
	                if(this.isContainNode(currentRoute, node)) continue;
	                
	                //新加入的路由.
	                Collection newRoute = new ArrayList();
	                // Each extension copies the current route, so sibling branches never share or
	                // change one another's lists.
	                newRoute.addAll(currentRoute);
	                newRoute.add(node);
	                //如果是中继 段并且不含有环状路由，则放入待查队列.
	                if(node.GetENDTYPE().equals("808")) {
	                    route.add(newRoute);
	                    continue;
	                }
	                //如果不是中继段,将路由放入返回的路由集合.
	                if(!node.GetENDTYPE().equals("808"))  col.add(newRoute);
	            }
	            // ArrayList.remove matches by equals, and the head is the first equal entry, so
	            // the route just processed is the one removed.
	            route.remove(currentRoute);
	        }
	        return col;
	    }
	    
		/**
	 * 返回路由中最后一个元素
	 * 
	 * @param col 路由
	 * @return Object - 路由中的最后一个结点
	 */
	    private Object getLastNode(Collection col) {
	        // Walks to the final element. An empty collection would return a bare Object, but
	        // every route here holds at least the start node.
	        Object lastNode = new Object();
	        for(Iterator it = col.iterator(); it.hasNext();) {
	            lastNode = it.next();
	        }
	        return lastNode;
	    }
		/**
	     * 判断当前的结点是否已经存在于路由中
	     * 
	     * @param col 路由
	     * @param tNode 要判断的结点
	     * 
	     * @return boolean - 重复true,否则false
	     */
	    private boolean isContainNode(Collection col, Object tNode) {
	        // A linear scan using ModuleVaL.equals, so each check costs time in proportion to the
	        // route's length.
	        for(Iterator it = col.iterator(); it.hasNext();) {
	            ModuleVaL node = (ModuleVaL)it.next();
	            if(node.equals(tNode)) return true;
	        }
	        return false;
	    }
	    
		/**
	     * 将路由集合组织为XML输出
	     * 
	     * @param document 供组装输出报文使用的doc
	     * @param srcList 路由集合
	     * 
	     * @throws XMLDocException
	     */
	    public Element toXML(Document document, Collection srcList) throws XMLDocException {
	        // Every route from findRouteForAll has the start node at index 0 and at least one hop
	        // after it, so index 1 exists for each of them.
	        Element supDoc = document.createElement("output");
	        
	        for(Iterator it = srcList.iterator(); it.hasNext();){
	            Collection col =  new ArrayList();
	            col = (Collection)it.next();
	            if(col.size()>0){
	                ModuleVaL mv1 = (ModuleVaL)col.toArray()[1];
	                ModuleVaL mv2 = (ModuleVaL)col.toArray()[col.size()-1];
	                //checkout the validity of the relation.
	                if(! ( mv1.GetSign().equalsIgnoreCase(mv2.GetSign()) )) continue;
	                
	                Element dateEle = document.createElement("Data");
	                supDoc.appendChild(dateEle);
	                // Starts at 1 to skip the start node. Each hop becomes a Row of thirteen
	                // Fields, each with a Name, a Chinese DescChina label and the value from the
	                // matching ModuleVaL getter.
	                for(int i = 1; i < col.size(); i++){
	                    ModuleVaL mv = (ModuleVaL)col.toArray()[i];
	                    Element Row = document.createElement("Row");
	                    dateEle.appendChild(Row);
	                    Element fBeginType = document.createElement("Field");
	                    Row.appendChild(fBeginType);
	                    fBeginType.setAttribute("Name", "Begin_Type");
	                    fBeginType.setAttribute("DescChina", "起始设施类型");
	                    fBeginType.setAttribute("Value", mv.GetBeginType() );
	                    Element fBeginID = document.createElement("Field");
	                    Row.appendChild(fBeginID);
	                    fBeginID.setAttribute("Name", "Begin_ID");
	                    fBeginID.setAttribute("DescChina", "起始设施ID");
	                    fBeginID.setAttribute("Value", mv.GetBeginID());
	                    Element fBeginNO = document.createElement("Field");
	                    Row.appendChild(fBeginNO);
	                    fBeginNO.setAttribute("Name", "Begin_NO");
	                    fBeginNO.setAttribute("DescChina", "起始设施编号");
	                    fBeginNO.setAttribute("Value", mv.GetBeginNO());
	                    Element fBeginTermNO = document.createElement("Field");
	                    Row.appendChild(fBeginTermNO);
	                    fBeginTermNO.setAttribute("Name", "BeginTermNO");
	                    fBeginTermNO.setAttribute("DescChina", "起始端序");
	                    fBeginTermNO.setAttribute("Value", mv.GetBeginTermNO());
	                    Element fEndTermNO = document.createElement("Field");
	                    Row.appendChild(fEndTermNO);
	                    fEndTermNO.setAttribute("Name", "ENDTermNO");
	                    fEndTermNO.setAttribute("DescChina", "终止端序");
	                    fEndTermNO.setAttribute("Value", mv.GetENDTermNO());
	                    Element fLineType = document.createElement("Field");
	                    Row.appendChild(fLineType);
	                    fLineType.setAttribute("Name", "LINE_TYPE");
	                    fLineType.setAttribute("DescChina", "电缆段类型");
	                    fLineType.setAttribute("Value", mv.GetLINETYPE());
	                    Element fLineId = document.createElement("Field");
	                    Row.appendChild(fLineId);
	                    fLineId.setAttribute("Name", "LINE_ID");
	                    fLineId.setAttribute("DescChina", "电缆段ID");
	                    fLineId.setAttribute("Value", mv.GetLINEID());
	                    Element fLineNo = document.createElement("Field");
	                    Row.appendChild(fLineNo);
	                    fLineNo.setAttribute("Name", "LINE_NO");
	                    fLineNo.setAttribute("DescChina", "电缆段编号");
	                    fLineNo.setAttribute("Value", mv.GetLINENO());
	                    Element fBeginCableNO = document.createElement("Field");
	                    Row.appendChild(fBeginCableNO);
	                    fBeginCableNO.setAttribute("Name", "BeginCableNO");
	                    fBeginCableNO.setAttribute("DescChina", "起始缆序");
	                    fBeginCableNO.setAttribute("Value", mv.GetBeginCableNO());
	                    Element fEndCableNO = document.createElement("Field");
	                    Row.appendChild(fEndCableNO);
	                    fEndCableNO.setAttribute("Name", "ENDCableNO");
	                    fEndCableNO.setAttribute("DescChina", "终止缆序");
	                    fEndCableNO.setAttribute("Value", mv.GetENDCableNO());
	                    Element fEndType = document.createElement("Field");
	                    Row.appendChild(fEndType);
	                    fEndType.setAttribute("Name", "END_TYPE");
	                    fEndType.setAttribute("DescChina", "终止设施类型");
	                    fEndType.setAttribute("Value", mv.GetENDTYPE());
	                    Element fEndId = document.createElement("Field");
	                    Row.appendChild(fEndId);
	                    fEndId.setAttribute("Name", "END_ID");
	                    fEndId.setAttribute("DescChina", "终止设施ID");
	                    fEndId.setAttribute("Value", mv.GetENDID());
	                    Element fEndNo = document.createElement("Field");
	                    Row.appendChild(fEndNo);
	                    fEndNo.setAttribute("Name", "END_NO");
	                    fEndNo.setAttribute("DescChina", "终止设施编号");
	                    fEndNo.setAttribute("Value", mv.GetENDNO());
	              
	                }
	            }
	        }
	        // The root is an "output" element holding one Data per kept route. When no route is
	        // kept, it has no children.
	        return supDoc;
	    }
		
		/**
		 * Runs the handler on the first sample input (type 803) and prints the data bus XML.
		 */
		public static void main(String[] args) {
			String testdata = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+"<Fields>"
				+"<Field Value=\"803\" Type=\"java.lang.String\"/>"
				+"<Field Value=\"000108030000000000007444\" Type=\"java.lang.String\"/>"
				+"</Fields>";
			String ss = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+"<Fields>"
				+"<Field Value=\"804\" Type=\"java.lang.String\"/>"
				+"<Field Value=\"000108040000000000140577\" Type=\"java.lang.String\"/>"
				+"</Fields>";
			try {
				QueryCblBoxRelated pb = new QueryCblBoxRelated();
				DOMDataBusImpl dbi = new DOMDataBusImpl(testdata);
				pb.init(dbi,null,null);
				pb.processBuiz();
				
				System.out.println(dbi.outputToXML());
			} catch (Exception e){
				e.printStackTrace();
			}
			
		}
	
}
