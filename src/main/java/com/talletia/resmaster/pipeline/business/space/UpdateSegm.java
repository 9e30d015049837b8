/*
 * Recomputes the stored full name of one address segment and of every live segment below it.
 * processBuiz accepts only an updatesegm action whose restypeid is 214, and passes resobjectid to
 * doUpdateSegm. That method builds the name from the live parent's STAND_NAME plus the segment's
 * own SEGM_NAME, writes it, and calls updateSubAddress to rename the subtree depth-first. All
 * database work shares the one dao field, which is cleaned after each query and once more when
 * processBuiz finishes. The boolean outcome sets an ErrorFlag Value of 1 or -1 in the Output
 * element.
 */
package com.talletia.resmaster.pipeline.business.space;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.ResultSet;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class UpdateSegm extends BuizLogicHandler implements PipeLineConstants {
    /**
     * Assigned in each processBuiz call and shared by doUpdateSegm and every level of
     * updateSubAddress, so those methods depend on processBuiz having set it.
     */
    public BasicDAO dao = null;

    public void processBuiz() throws AppException, XMLDocException{
        Debug.println("SpaceAddressBuiz`s processBuiz is beging");

        Element root = (Element) ((Element)getInputContent()).getFirstChild();
        Document doc = getDOM();
        Node output = null;

        String strUpdateKind = XMLDocUtils.getAttribute(root, "name", false);
        String strStaffId = XMLDocUtils.getAttribute(root, "staffid", false);
        String strMachineIp = XMLDocUtils.getAttribute(root, "machineip", false);
        String strResTypeId = XMLDocUtils.getAttribute(root, "restypeid", false);
        String strResObjectId = XMLDocUtils.getAttribute(root, "resobjectid", false);
        
        try{
            dao = new BasicDAO();
            // Both tests must pass, each ignoring letter case; anything else gets Value -1 with
            // error2 and runs no query.
            if(strUpdateKind.compareToIgnoreCase("updatesegm") == 0&&strResTypeId.equalsIgnoreCase("214")){

                if(doUpdateSegm(strResObjectId,strStaffId)){
                    
                    output = doc.createElement("Output");
                    Element errorFlag = doc.createElement("ErrorFlag");
                    output.appendChild(errorFlag);
                    errorFlag.setAttribute("Value", "1");
                    errorFlag.setAttribute("Description", PipeLineConstants.okInfo);
                }else{
                    
                    output = doc.createElement("Output");
                    Element errorFlag = doc.createElement("ErrorFlag");
                    output.appendChild(errorFlag);
                    errorFlag.setAttribute("Value", "-1");
                    errorFlag.setAttribute("Description", PipeLineConstants.error1);
                }

            }else{
                output = doc.createElement("Output");
                Element errorFlag = doc.createElement("ErrorFlag");
                output.appendChild(errorFlag);
                errorFlag.setAttribute("Value", "-1");
                errorFlag.setAttribute("Description", PipeLineConstants.error2);

            }

            
        } catch (DAOSysException e) {
             // Both catch blocks log the message and rethrow it as AppException, so no reply is
             // set; the finally still cleans the dao.
             Debug.println("user exception is " + e.getMessage());
             throw new AppException(e.getMessage());
        }catch (Exception e) {
             Debug.println("user exception is " + e.getMessage());
             throw new AppException(e.getMessage());
        }finally{
             dao.cleanUp();
        }

        this.setOutputContent(output);
    }

    // doubles single quotes so the value can sit inside an SQL string literal
    private static String escapeSql(String value){
        return value == null ? null : value.replace("'", "''");
    }
    
    /**
     * to update segmName and subAddress
     * @param segm_id the segmId
     * @param staffID the staffId
     * @return whether the segment and its sub addresses were updated
     */
    public boolean doUpdateSegm(String segm_id,String staffID){
        
        // Each lookup sits in its own try, so a failed query returns false at once, and its
        // finally cleans the dao before the next query reuses it.
        String segmNameSql = "";
        ResultSet segmNameRs = null;
        String segmName = "";
        
        String standNameSql = "";
        ResultSet standNameRs = null;
        String standName = "";
        
        String lastTxt = "";
        try{
            segmNameSql = "SELECT A.SEGM_NAME FROM ADDR_SEGM A WHERE A.SEGM_ID='"+escapeSql(segm_id)+"' AND A.DELETE_STATE='0'";
            segmNameRs = dao.excuteQuery(segmNameSql);
            // Only the first row is used; a missing or deleted segment leaves segmName empty.
            if(segmNameRs.next())
                segmName = segmNameRs.getString("SEGM_NAME"); 
            segmNameRs.close();
            
        }catch(Exception e){
            return false;
        }finally{
            dao.cleanUp();
        }
        
        try{
            // Joins the segment to its parent through PARENT_SEGM_ID and requires both rows to be
            // live; a segment without a live parent leaves standName empty.
            standNameSql = "SELECT A.STAND_NAME FROM ADDR_SEGM A,ADDR_SEGM B WHERE A.SEGM_ID = B.PARENT_SEGM_ID AND B.SEGM_ID='"+escapeSql(segm_id)+"' AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'";
            standNameRs = dao.excuteQuery(standNameSql);
            if(standNameRs.next())
                standName = standNameRs.getString("STAND_NAME");
            standNameRs.close();
        }catch(Exception e){
            return false;
        }finally{
            dao.cleanUp();
        }
        
        // Example: parent STAND_NAME A and segment SEGM_NAME B give AB; a segment with no live
        // parent gets just B.
        lastTxt = standName + segmName; 
       
        //update the ADDR_SEGM
        try{
            String sql = "UPDATE ADDR_SEGM B SET B.STAND_NAME='"+escapeSql(lastTxt)+"', B.MODIFY_OP='"+escapeSql(staffID)+"', B.MODIRY_DATE=SYSDATE WHERE B.SEGM_ID='"+escapeSql(segm_id)+"'";
            dao.excuteUpdate(sql);
            // The segment is written before updateSubAddress runs, so its children read the new
            // name as their prefix; the final result is that of the subtree walk.
            if(updateSubAddress(segm_id, staffID))
                return true;
            else
                return false;
        }catch(Exception e){
            return false;
        }

    }

    /**
     * Renames the subtree below pid depth-first through the shared dao. It reads pid's live
     * STAND_NAME, then gives each live child that name plus its SEGM_NAME and makes a recursive
     * call for the child's own children. It returns false on the first failure anywhere below;
     * exceptions are caught, not thrown.
     */
    public boolean updateSubAddress(String pid,String staffID)throws DBFinderException,Exception{
        String pStandlName = null;
        
        String spareString = "";
        ResultSet addrSegmSSRs = null;
        try{
            
            //get the parentAddress pid StandName
            String addrSegmPSql = "SELECT A.STAND_NAME FROM ADDR_SEGM A WHERE A.SEGM_ID='"+escapeSql(pid)+"' AND A.DELETE_STATE='0'";
            ResultSet addrSegmPSRs = dao.excuteQuery(addrSegmPSql);
            if(addrSegmPSRs.next()){
                pStandlName = addrSegmPSRs.getString("STAND_NAME");
            }
            addrSegmPSRs.close();
            // The dao is cleaned right after each query, so the next query starts from a cleaned
            // state.
            dao.cleanUp();

            //subAddrOfParent
            spareString = "SELECT A.SEGM_ID,A.SEGM_NAME FROM ADDR_SEGM A  WHERE A.PARENT_SEGM_ID='"+escapeSql(pid)+"' AND A.DELETE_STATE='0'";
            addrSegmSSRs = dao.excuteQuery(spareString);
            
            
           
            // Children are copied into two lists, and the result set is closed, before any update.
            // The updates and recursive calls below reuse and clean this same dao. Index i in both
            // lists belongs to the same row.
            ArrayList segmIdList = new ArrayList();
            ArrayList segmNameList = new ArrayList();
            while(addrSegmSSRs.next()){
                segmIdList.add(addrSegmSSRs.getString("SEGM_ID"));
                segmNameList.add(addrSegmSSRs.getString("SEGM_NAME"));
            }

            addrSegmSSRs.close();
            dao.cleanUp();
            
            String addrSegmSId = null;
            String addrSegmSName = null;
            String txt = null;
        
            
            for(int i=0;i<segmIdList.size();i++){
                //ADDRSEGM table
                addrSegmSId = (segmIdList.get(i)).toString();
                addrSegmSName = (segmNameList.get(i)).toString();
                txt = pStandlName + addrSegmSName;
                String sql = "UPDATE ADDR_SEGM B SET B.STAND_NAME='"+escapeSql(txt)+"', B.MODIFY_OP='"+escapeSql(staffID)+"', B.MODIRY_DATE=SYSDATE WHERE B.SEGM_ID='"+escapeSql(addrSegmSId)+"'";
                
                try{
                    dao.excuteUpdate(sql);
                    // The child is updated before the recursion, so its own children pick up the
                    // new name.
                    if(!updateSubAddress(addrSegmSId, staffID))
                       return false;
                }catch(Exception e){
                    return false;
                }
          }
            return true;

        }catch(Exception e){
            Debug.println(e.toString());
            return false;
        }finally{
            // Runs on every return, so each level of the recursion cleans the shared dao as it
            // exits.
            dao.cleanUp();
        }
    }
    
    
    /**
     * [TEST METHOD ONLY]
     */
    public static void main(String[] args) {
	   String inputmsg2 = "<?xml version=\"1.0\" encoding=\"GB2312\" ?>"
                          +"<objectaction>"
                          +"<action name=\"updatesegm\" staffid=\"11\" restypeid=\"214\" resobjectid=\"000102140000000000133406\">"
                          +"<Param field=\"PARENT_SEGM_ID\" value=\"000102140000000000133405\"/>"
                          +"</action>"
                          +"</objectaction>";
	   // Runs the sample updatesegm message through a DOMDataBusImpl and prints the reply;
	   // processBuiz reads only the action's attributes, not its Param child.
	   Debug.println(inputmsg2);
	   try{
          UpdateSegm builz = new UpdateSegm();
          DOMDataBusImpl dBus = new DOMDataBusImpl(inputmsg2);
                builz.init(dBus,null,null);
                builz.processBuiz();
                Debug.println(dBus.outputToXML());

                System.out.println(dBus.outputToXML());
	   }catch (Exception e){
          e.printStackTrace();
	   }
    }
}
