/*
 * Previews the creation of a resource-object instance from a template across two calls that share
 * the file TempCreatePreviewBuiz.xml in the working directory. With Operation value 1, processBuiz
 * optionally runs the formula engine, creates the instance through the template DAO, queries the
 * new object, and uses getAllResData to walk the nested templet elements recursively, collecting
 * child objects under one children element. It writes that tree to the file in GB2312 and ends by
 * throwing a RuntimeException labelled "RollBack createData". Any other value reads the file back,
 * deletes it, and returns its root wrapped in an Output element.
 */
package com.talletia.resmaster.rme.templateCreatePreview.business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.business.CreateByFomus;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.model.DataListChunk;
import com.talletia.resmaster.system.model.ResrelationData;
import com.talletia.resmaster.system.model.TempletPath;
import com.talletia.resmaster.system.model.TempletResultModel;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOFactory;
import com.talletia.resmaster.system.resrelation.dao.ResrelationDAO;
import com.talletia.resmaster.system.resrelation.dao.ResrelationDAOFactory;
import com.talletia.resmaster.system.restemplet.dao.RestempletDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 本类用于根据要创建的资源对象实例模板样图而产生相应的实体
 * XML样图.
 * Operation value=1 时创建实例并把结果写入 TempCreatePreviewBuiz.xml 后回滚;
 * 其它值时读取该文件作为输出.
 */

public class TempCreatePreviewBuiz extends BuizLogicHandler {

    public void processBuiz() throws AppException, XMLDocException {
      // The input must be an Operation element; any other tag name raises DAOSysException with
      // RME_error174.
      Element operation = (Element)getInputContent();
    
      if( !operation.getTagName().equals("Operation") )
       throw new DAOSysException( RMEConstants.RME_error174 );
       
      // DOM getAttribute returns "" for a missing attribute, so a missing or non-numeric value
      // makes parseInt throw NumberFormatException before either branch runs.
      int value = Integer.parseInt(operation.getAttribute("value"));
      Debug.println(RMEConstants.RME_error172+":"+value);
      if( value == 1 )  {        
    	  String new_obj_id = null;    	  
    	  //导入模板的三个参数
    	  Element modelElement = (Element)operation.getElementsByTagName("restemplet").item(0);
    	  String Resy_id = modelElement.getAttribute("parent_restype_id");//拟导入模板将要到达的位置ID
    	  String key_id = modelElement.getAttribute("parent_obj_id");
    	  
    	  boolean hasFomula = false;
    	  // Only the presence of FomulaCreate matters; its value is never read.
    	  if(modelElement.hasAttribute("FomulaCreate")) hasFomula = true;
          TempletResultModel tableDoc = null;
          String templetResult = "";
          try {
              String xls_file = "";
              int reserved = 1;
              //处理模板公式引擎，如果模板本身有公式的话
              if(hasFomula) {
                  CreateByFomus formulaEngine = new CreateByFomus();
                  String toto = XMLDocUtils.toXML(modelElement,null,null);
                  // ScanTree runs on the last child of restemplet, and any result other than 1
                  // aborts the call. That AppException is caught by the handler below and rethrown
                  // as DAOSysException with RME_error176.
                  reserved = formulaEngine.ScanTree (modelElement.getLastChild());
                  
                  if(reserved != 1) throw new AppException( RMEConstants.RME_error175);
              }//get all data of model;

              // The template is serialized after the formula step, so the XML passed to CreateNew
              // reflects the element as it stands at that point.
              templetResult = XMLDocUtils.toXML(modelElement,null,null);
              tableDoc = CreateNew( Integer.parseInt(Resy_id), key_id, templetResult);
              // Only the new object's id is kept; it drives the query and the recursion that
              // follow.
              new_obj_id = tableDoc.getResObjectId();

              tableDoc = null;
            } catch (Exception e) {
              throw new DAOSysException( RMEConstants.RME_error176+","+e.getMessage());
          }
          Element rdv_children;
          
           try {//get all data of qx module;
            // The first templet descendant of restemplet is the top layer. Its restypeid is used
            // as the type in the ResrelationData constructor, in queryObject, and as the parent
            // type for the recursion.
            Element templet_para = (Element)modelElement.getElementsByTagName("templet").item(0);
            String resy_id =templet_para.getAttribute("restypeid");
            int resid = Integer.parseInt(resy_id);
            ResrelationData instIndexs = new ResrelationData(resid,key_id, Integer.parseInt(resy_id));

            // The paging values of the query are copied onto instIndexs before its rows are added,
            // so its DOM reflects the query result.
            DataListChunk dataList0 = ResobjectDAOFactory.getDAO().queryObject(Integer.parseInt(resy_id), new_obj_id);
            instIndexs.setInstanceTotalSize(dataList0.getTotalSize());
            instIndexs.setInstanceStartIndex(dataList0.getStartIndex());
            instIndexs.setInstanceHasMore(dataList0.hasMore());

            // add objects
            for(Iterator i = dataList0.getDataList().iterator();i.hasNext();) {
                instIndexs.addRowData((Collection)i.next());
            }
           
            ResrelationDAO dao  = ResrelationDAOFactory.getDAO();
            // rdv_children is the root that getAllResData fills, and rdv_result is the owner
            // document for every cloned node it appends.
            rdv_children = instIndexs.getChildrenDOM();
            Document rdv_result = instIndexs.getDOM();
            getAllResData(templet_para,rdv_result,rdv_children,dao,resid,new_obj_id);
            
          } catch (Exception e) {
              throw new DAOSysException( RMEConstants.RME_error177+","+e.getMessage());
          }
          try {
            XMLDocUtils.toXML(rdv_children,null,null);
            StringBuffer stringOutputBuffer=null;
            try{
                ByteArrayOutputStream baos=new ByteArrayOutputStream(); 
            	// Serializes in memory as GB2312. If the text contains "UTF-16", only the first
            	// occurrence is replaced: the prefix up to index i, then "GB2312", then the rest
            	// after skipping 6 characters. For example, encoding="UTF-16" becomes
            	// encoding="GB2312".
            	XMLDocUtils.toXML(rdv_children,null,null,"GB2312",new StreamResult(baos));
                String newStr=baos.toString("GB2312"); 
            	int   i= newStr.indexOf("UTF-16");
                if(i!=-1){ 
                	stringOutputBuffer =new StringBuffer(newStr.substring(0,i));     	
                	stringOutputBuffer.append("GB2312");
                	stringOutputBuffer.append(newStr.substring(i+6)); 
                	
                }else{ 
                	stringOutputBuffer = new StringBuffer(newStr); 
                } 
            } catch(IOException e){ 
            	throw new XMLDocException(e); 
            }
            
            // Writes to user.dir plus the separator plus a fixed name, overwriting any earlier
            // preview. The read branch looks at the same path. After this write, the branch always
            // ends with the RuntimeException, so value 1 never sets output content.
            String currentPath = System.getProperty("user.dir");
            String fs = System.getProperty("file.separator");
            String str = currentPath+fs+"TempCreatePreviewBuiz.xml";
            FileWriter fstream = new FileWriter(str);
            PrintWriter out = new PrintWriter(new BufferedWriter(fstream));
            out.print(stringOutputBuffer.toString());
            out.close();
            fstream.close();
          } catch (Exception e) {
        	  throw new DAOSysException( RMEConstants.RME_error178+","+e.getMessage());
          }
          //simulator rollBack create new data;
          throw new RuntimeException("RollBack createData");
      }
      else {//if( value == 1 ) 
       //读取文件
       StringBuffer dataBuffer = new StringBuffer ();
       try{
            
            char[] buffer = new char[1024];
            String s = "";
            
            String currentPath = System.getProperty("user.dir");
            String fs = System.getProperty("file.separator");
            File abc = new File(currentPath+fs+"TempCreatePreviewBuiz.xml");

            // This exception is caught by the handler below and rethrown with RME_error180, so a
            // missing file surfaces under that code.
            if( !abc.exists() ) throw new DAOSysException( "<Error>:File TempCreatePreviewBuiz.xml not found");
             
            
            FileReader fs2 = new FileReader(abc);
            
            BufferedReader is = new BufferedReader(fs2);
            String inputLine = "";
            // readLine drops line terminators, so the lines are concatenated with no separator and
            // any line breaks inside text content are lost.
            while ((inputLine = is.readLine()) != null) {
                dataBuffer.append(inputLine);
                Debug.println(inputLine);
            }
            fs2.close();
            // The file is deleted once it has been read, so a second read without a new value-1
            // call fails with the file-not-found error.
            abc.delete();//删除文件
       }catch ( Exception e) {
          throw new DAOSysException( RMEConstants.RME_error180 +","+ e.getMessage() );
       }
      
       String dat = dataBuffer.toString().trim();
       Debug.println(dat+"len"+dat.length());
       
       try{
           Document outputDocument = this.getDOM();
           // The parsed root belongs to a different document, and DOM does not allow appending a
           // node owned by another document. It is therefore cloned into the output document
           // first.
           Document inputDocument = XMLDocUtils.fromXML(dat, false);
           Element outputRoot = outputDocument.createElement("Output");
           Node copiedRoot = XMLDocUtils.cloneNode(outputDocument, inputDocument.getDocumentElement());
           outputRoot.appendChild(copiedRoot);
           this.setOutputContent(outputRoot);
       }catch ( Exception e) {
          // The raw file text is appended to the error message to show what failed to parse.
          throw new DAOSysException( RMEConstants.RME_error181 + "," + e.getMessage() +dat);
       }
    }//if( value == 1 )
  }
  
  /**
   * 递归取得模板各层子资源对象并挂到rdv_children下.
   * @param templet_para
   * @param rdv_result owner document for cloned nodes
   * @param rdv_children children collection
   * @param dao
   * @param restypeId parent restype_id
   * @param resObjId parent ResObjId
   * @throws AppException
   */
    private boolean getAllResData(Element templet_para,Document rdv_result,Element rdv_children,ResrelationDAO dao,int restypeId,String resObjId) throws AppException {
        // Declared outside the try so the error message at the end can name the child type being
        // processed.
        String  child_restypeId = "";
        try {
                // getElementsByTagName searches all descendants in document order, and only
                // item(0) is followed, so each level of the recursion follows a single templet.
                // The recursion stops when a templet has no templet descendants.
                NodeList sub_templets = templet_para.getElementsByTagName("templet");
                if(sub_templets.getLength() > 0) {
                    Element children11 = (Element)sub_templets.item(0);
                    child_restypeId = children11.getAttribute("restypeid");
                    int resid = Integer.parseInt(child_restypeId);
                    ResrelationData resrelationData = dao.getChildResObject(String.valueOf(0),0,restypeId,resObjId,resid,true);

                    Element sub_doc = resrelationData.getChildrenDOM();//获得对应的子集
                    List sub_sub_doc = InstanceElementToList(sub_doc,rdv_result);
                    // Each single-instance clone is appended under the current parent. The
                    // recursion then looks for its own children, using the resobjectid from the
                    // clone's first child node, which must be an Element.
                    for(int i=0;i<sub_sub_doc.size();i++) {
                         Node sub_resobject_child = (Node)sub_sub_doc.get(i);
                         rdv_children.appendChild(sub_resobject_child);

                         String new_child_resobjId = ((Element)sub_resobject_child.getChildNodes().item(0)).getAttribute("resobjectid");
                         getAllResData(children11,rdv_result,(Element)sub_resobject_child,dao,resid,new_child_resobjId);
                    }
                } else {
                    return true;
                }
         } catch (Exception e) {
            
            // Any failure at any depth is wrapped with the child and parent type ids. Because each
            // level wraps again, messages nest as the exception climbs the recursion.
            throw new AppException(RMEConstants.RME_error182+","+child_restypeId+RMEConstants.RME_error62+restypeId+","+e.getMessage());
        }
        return true;
    }
    
    
    /**
     * Splits an element with n child nodes into n clones owned by impl, each keeping only its own
     * child i. For example, with 3 children the clone for i=1 removes k=2 and k=0. One child gives
     * a single unchanged clone, and zero children give an empty list. getChildNodes counts every
     * node type, so whitespace text nodes also become entries.
     */
    private List InstanceElementToList(Element sub_obj_xml_with_instances,Document impl) {
        ArrayList v = new ArrayList();

        NodeList list = sub_obj_xml_with_instances.getChildNodes();
        int fields = list.getLength();
        if( fields == 1) {
             Element td = (Element)XMLDocUtils.cloneNode(impl,sub_obj_xml_with_instances);
             v.add(td);
        } else if ( fields > 1){
            for(int i=0;i<fields;i++) {
                Element td = (Element)XMLDocUtils.cloneNode(impl,sub_obj_xml_with_instances);
                NodeList sub_list = td.getChildNodes();
                // remove from the end so the remaining indexes stay valid
                for(int k=fields-1;k>=0;k--) {
                    if( i!=k) {
                        Node sub_node = sub_list.item(k);
                        td.removeChild(sub_node);
                    }
                }
                v.add(td);
            }
        }

        v.trimToSize(); // make it compact
        return v;
    }
    
    /**
     * Parses the template XML into a TempletPath and asks the template DAO to create a combined
     * instance under the given parent type and object. Any failure is printed and rethrown as
     * DAOSysException carrying the original message.
     */
    private TempletResultModel CreateNew(int point_restype_id,String point_obj_id,String motheXML)
                                           throws AppException {
          TempletResultModel templetResult=null;
              try {
                  String xmlString = motheXML;
                  TempletResultModel dao_result_templet = RestempletDAOFactory.getDAO().createCombTempletInstance(point_restype_id,point_obj_id,TempletPath.fromXML(xmlString));
                  templetResult = dao_result_templet;
              }  catch (Exception ex) {
                  ex.printStackTrace();
                  throw new DAOSysException("dao.createCombTempletInstance()."+","+ex.getMessage());
              }
          return templetResult;
      }
  
  
    /**
     * Reads a template request from a fixed local file, joins its lines, and runs processBuiz on a
     * DOMDataBusImpl that wraps it. For value 1, processBuiz always throws, so the output is not
     * printed and the exception's stack trace is printed instead.
     */
    public static void main(String[] args)
    {        
        TempCreatePreviewBuiz buz = new TempCreatePreviewBuiz();
        try
        {
            StringBuffer sb = new StringBuffer();
            File f = new File("d:\\CreateprevTempxmlOnePerLayer.xml");
            FileReader fs = new FileReader(f);
        	String line="";
            BufferedReader reader = new BufferedReader(fs);
            while((line=reader.readLine())!=null){
                 sb.append(line);
            }
            
            DOMDataBusImpl impl = new DOMDataBusImpl(sb.toString().trim());
            
            buz.init(impl,null,null);
            buz.processBuiz();
            Debug.println(impl.outputToXML());
        }catch(Exception ex)
        {
            ex.printStackTrace();
        } 
    }
}
