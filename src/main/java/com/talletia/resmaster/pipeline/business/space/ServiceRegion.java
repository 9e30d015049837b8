/*
 * Handles a request that relates equipment to, or releases it from, a service region. processBuiz
 * reads the action element from the handler's input and picks the operation from its name
 * attribute. It then writes an Output element holding one ErrorFlag as the handler's output.
 * doRelate and doRelease flatten the action's row/param children into one list of three strings
 * per row, and pass it with the staff id to a new ServiceRegionDAO. The DAO's boolean result
 * chooses between Value 0 and Value -1, and any exception in the dispatch is rethrown as
 * AppException with the same message.
 */
package com.talletia.resmaster.pipeline.business.space;

import com.talletia.resmaster.pipeline.business.space.dao.ServiceRegionDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Input content, output document and the output slot all come from BuizLogicHandler; processBuiz
 * is the only public instance method here.
 */
public class ServiceRegion extends BuizLogicHandler {
    public void processBuiz() throws com.talletia.resmaster.system.exceptions.AppException,XMLDocException{
        Debug.println("ServiceRegion`s processBuiz is beging");
        // The input's first child is taken as the action element; this cast sits before the try,
        // so a leading text node here throws ClassCastException unwrapped.
        Element root = (Element) ((Element)getInputContent()).getFirstChild();
        Document doc = getDOM();
        Node output = null;

        // Only name chooses the branch; staffid is handed through to the DAO calls.
        String strUpdateKind = XMLDocUtils.getAttribute(root, "name", false);
        String strStaffId = XMLDocUtils.getAttribute(root, "staffid", false);
        String strMachineIp = XMLDocUtils.getAttribute(root, "machineip", false);

        try {
            // Matching ignores case, so RELATEEQP or RelateEqp select this branch as well.
            if (strUpdateKind.compareToIgnoreCase("relateeqp") == 0) {
                    // to relate equipment
                    if(doRelate(root,strStaffId)){
                        output = doc.createElement("Output");
                        Element errorFlag = doc.createElement("ErrorFlag");
                        output.appendChild(errorFlag);
                        errorFlag.setAttribute("Value", "0");
                        errorFlag.setAttribute("Description", PipeLineConstants.okInfo);

                    }else{
                        // A false result from the DAO, as opposed to an exception, lands here and
                        // reports Value -1 with error1.
                        output = doc.createElement("Output");
                        Element errorFlag = doc.createElement("ErrorFlag");
                        output.appendChild(errorFlag);
                        errorFlag.setAttribute("Value", "-1");
                        errorFlag.setAttribute("Description", PipeLineConstants.error1);
                        
                    }
                    
                } else if (strUpdateKind.compareToIgnoreCase("releaseeqp") == 0) {
                    // to release equipment
                    if(doRelease(root,strStaffId)){
                        output = doc.createElement("Output");
                        Element errorFlag = doc.createElement("ErrorFlag");
                        output.appendChild(errorFlag);
                        errorFlag.setAttribute("Value", "0");
                        errorFlag.setAttribute("Description", PipeLineConstants.okInfo);
                    }else{
                        output = doc.createElement("Output");
                        Element errorFlag = doc.createElement("ErrorFlag");
                        output.appendChild(errorFlag);
                        errorFlag.setAttribute("Value", "-1");
                        errorFlag.setAttribute("Description", PipeLineConstants.error1);

                    }
                    
                } else {
                    // to do nothing
                    output = doc.createElement("Output");
                    Element errorFlag = doc.createElement("ErrorFlag");
                    output.appendChild(errorFlag);
                    errorFlag.setAttribute("Value", "-1");
                    // Any other name yields error2, which keeps an unknown operation apart from a
                    // failed relate or release (error1).
                    errorFlag.setAttribute("Description", PipeLineConstants.error2);	
                }
                	
        } catch (Exception e) {
                // Exceptions from parsing, such as ClassCastException or IndexOutOfBoundsException
                // from the row loops, arrive here too; only the message is carried into the
                // AppException.
                Debug.println("user exception is " + e.getMessage());
                throw new AppException(e.getMessage());
           }
            // Reached only when nothing was thrown, and every branch above assigns output, so it
            // is never null here.
            this.setOutputContent(output);
    }
    
    
    private boolean doRelate(Element root,String staffID){
        
        // Flat list with three strings per row in the order service_region_id, res_type_id,
        // res_id; for two rows the values go to indices 0,1,2 and then 3,4,5.
        ArrayList paramList = new ArrayList();
        //the path deal with relate info
        NodeList rowList = root.getChildNodes();
        //deal with every row
        for(int i=0;i<rowList.getLength();i++){
            
            // Every child of the action and of each row is cast to Element, so the XML must carry
            // no whitespace or text nodes between elements, as in the single-line samples in main.
            Element row = (Element)rowList.item(i);
            NodeList param = row.getChildNodes();
            //deal with every param
            for(int j=0;j<param.getLength();j++){
                Element para = (Element)param.item(j);
                // add(index, value) inserts rather than sets, so params must arrive in the
                // expected order. With res_id before res_type_id in row 0, add(2, ...) runs on a
                // list of size 1 and throws IndexOutOfBoundsException. A row missing one of the
                // three names makes any later row's first index exceed the list size. Other param
                // names are ignored.
                if(para.getAttribute("name").equalsIgnoreCase("service_region_id"))
                    paramList.add(3*i,para.getAttribute("value"));
                //the first is service_region_id
                if(para.getAttribute("name").equalsIgnoreCase("res_type_id"))
                    paramList.add(3*i+1,para.getAttribute("value"));
                //the second is res_type_id
                if(para.getAttribute("name").equalsIgnoreCase("res_id"))
                    paramList.add(3*i+2,para.getAttribute("value"));
                //the third is res_id
            }
        }
        // A new DAO is made per call, and its boolean is returned unchanged to drive the flag in
        // processBuiz.
        ServiceRegionDAO dao = new ServiceRegionDAO();
            return dao.ServiceRegionRelateEQP(paramList,staffID);

    }
    
    private boolean doRelease(Element root,String staffID){
        ArrayList paramList = new ArrayList();
        //the path deal with relate info
        NodeList rowList = root.getChildNodes();
        ServiceRegionDAO dao = new ServiceRegionDAO();
        //deal with every row
        for(int i=0;i<rowList.getLength();i++){
                
            // Same parsing rules as doRelate: each child must be an element, and params must come
            // as service_region_id, res_type_id, res_id for the positional inserts to succeed.
            Element row = (Element)rowList.item(i);
            NodeList param = row.getChildNodes();
            
            //deal with every param
            for(int j=0;j<param.getLength();j++){
                Element para = (Element)param.item(j);
                if(para.getAttribute("name").equalsIgnoreCase("service_region_id"))
                    paramList.add(3*i,para.getAttribute("value"));
                    //the first is service_region_id
                if(para.getAttribute("name").equalsIgnoreCase("res_type_id"))
                    paramList.add(3*i+1,para.getAttribute("value"));
                    //the second is res_type_id
                if(para.getAttribute("name").equalsIgnoreCase("res_id"))
                    paramList.add(3*i+2,para.getAttribute("value"));
                    //the third is res_id
                    
            }

        }
        // The if/return pair gives back exactly the DAO's result.
        if(!dao.ServiceRegionReleaseEQP(paramList,staffID))
            return false;
    	return true;
    }


    /**
     * [TEST METHOD ONLY]
     */
    public static void main(String[] args) {
       // Sample requests in the shape processBuiz expects: objectaction wraps an action with name,
       // machineip and staffid, and each row holds three named params.
       String inputmsg1 = "<?xml version=\"1.0\" encoding=\"GB2312\" ?>"
                      +"<objectaction>"
                      +"<action name=\"relateeqp\" machineip=\"10.42.34.44\" staffid=\"11\">"
                      +"<row>"
                      +"<param name=\"service_region_id\" value=\"000102220000000000000018\"/>"
                      +"<param name=\"res_type_id\" value=\"803\"/>"
                      +"<param name=\"res_id\" value=\"000108030000000000152146\"/>"
                      +"</row>"
                      +"</action>"
                      +"</objectaction>";

       String inputmsg2 = "<?xml version=\"1.0\" encoding=\"GB2312\" ?>"
       +"<objectaction>"
       +"<action name=\"relateeqp\" machineip=\"10.42.34.40\" staffid=\"106\">"
       +"<row>"
       +"<param name=\"service_region_id\" value=\"000102220000000000000009\"/>"
       +"<param name=\"res_type_id\" value=\"803\"/>"
       +"<param name=\"res_id\" value=\"000108030000000000152076\"/>"
       +"</row>"
       +"</action>"
       +"</objectaction>";

       String inputmsg3 = "<?xml version=\"1.0\" encoding=\"GB2312\" ?>"
       +"<objectaction>"
       +"<action name=\"releaseeqp\" machineip=\"10.42.34.40\" staffid=\"106\">"
       +"<row>"
       +"<param name=\"service_region_id\" value=\"000102220000000000000013\"/>"
       +"<param name=\"res_type_id\" value=\"803\"/>"
       +"<param name=\"res_id\" value=\"000108030000000000152190\"/>"
       +"</row>"
       +"</action>"
       +"</objectaction>";
       
       String inputmsg7 = "<?xml version=\"1.0\" encoding=\"GB2312\" ?>"
       +"<objectaction>"
       +"<action name=\"relateeqp\" machineip=\"10.42.34.40\" staffid=\"106\">"
       +"<row>"
       +"<param name=\"service_region_id\" value=\"000102220000000000000009\"/>"
       +"<param name=\"res_type_id\" value=\"803\"/>"
       +"<param name=\"res_id\" value=\"000108030000000000152028\"/>"
       +"</row>"
       +"</action>"
       +"</objectaction>";
       
       Debug.println(inputmsg7);
       try{
          ServiceRegion builz = new ServiceRegion();
          // The bus is built straight from the XML text and passed to init before processBuiz
          // runs; the result is then read back from the bus as XML.
          DOMDataBusImpl dBus = new DOMDataBusImpl(inputmsg7);
                builz.init(dBus,null,null);
                builz.processBuiz();
                Debug.println(dBus.outputToXML());

                System.out.println(dBus.outputToXML());
       }catch (Exception e){
          // Any failure, including the AppException from processBuiz, is only printed.
          e.printStackTrace();
       }
    }
}
