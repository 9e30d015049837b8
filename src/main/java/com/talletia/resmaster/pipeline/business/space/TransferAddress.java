/*
 * Moves address segments under a new parent segment and rebuilds the stored full names of
 * everything beneath them. processBuiz turns the comma-separated fromid attribute into a quoted
 * SQL list, creates two BasicDAO instances and calls UpEqpSubAddr. That method repoints equipment
 * links from the old segments to toid and reparents their live children to toid, naming each one
 * with the target's STAND_NAME as prefix. It then hands each child to updateSubAddress, which
 * recurses down the tree through subDao and rebuilds each live descendant's name from its
 * parent's. The boolean outcome picks an ErrorFlag Value of 1 or -1 in the Output element.
 */
package com.talletia.resmaster.pipeline.business.space;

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
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TransferAddress extends BuizLogicHandler implements PipeLineConstants {

    
    /**
     * Created anew in each processBuiz call; serves the equipment update, the target name lookup
     * and the walk over the moved segments' direct children, as well as updateAddress.
     */
    BasicDAO dao = null;
    /**
     * Serves updateSubAddress only, so the recursive rename queries run on a different BasicDAO
     * from the one whose child result set UpEqpSubAddr is still iterating.
     */
    BasicDAO subDao = null;

    public void processBuiz() throws AppException, XMLDocException{
        Debug.println("SpaceAddressBuiz`s processBuiz is beging");

        Element root = (Element) ((Element)getInputContent()).getFirstChild();
        Document doc = getDOM();
        Node output = null;

        String strUpdateKind = XMLDocUtils.getAttribute(root, "name", false);
        String fromId = XMLDocUtils.getAttribute(root, "fromid", false);
        String toId = XMLDocUtils.getAttribute(root, "toid", false);
        String strOpName = XMLDocUtils.getAttribute(root, "staffid", false);
        
        // StringTokenizer skips empty tokens, so a trailing comma adds nothing. Example: fromid
        // a,b, gives tokens a and b, and the loop builds 'a','b', with a trailing comma. The
        // substring below drops that comma, leaving 'a','b' for the IN clauses, which paste the
        // list unescaped; that is why each id is escaped here.
        StringTokenizer token = new StringTokenizer(fromId,",");
        String addrId = "";
        while(token.hasMoreTokens()){
            addrId = addrId+"'"+escapeSql(token.nextToken())+"',";
        }
        
        int len = addrId.length();
        // With no tokens the string is empty, len is 0 and substring(0,-1) throws
        // StringIndexOutOfBoundsException, which processBuiz does not catch.
        addrId = addrId.substring(0,len-1);
        
        // Both DAOs must exist before UpEqpSubAddr runs, since it and updateSubAddress reach them
        // through these fields.
        dao = new BasicDAO();
        subDao = new BasicDAO();
        
        if(UpEqpSubAddr(addrId,toId,strOpName)){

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
        
        // UpEqpSubAddr catches any Exception and returns false instead, so both DAOs are cleaned
        // before the reply is set.
        dao.cleanUp();
        subDao.cleanUp();
        this.setOutputContent(output);
    }

    // doubles single quotes so the value can sit inside an SQL string literal
    private static String escapeSql(String value){
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * fromId is the already quoted, comma-joined list from processBuiz and goes into the IN
     * clauses as is; toId and staffID are single ids and are escaped here. The order matters:
     * equipment links move first, then the target's name is read, then each direct child is
     * renamed with that name as prefix.
     */
    private boolean UpEqpSubAddr(String fromId,String toId,String staffID){
        
        String eqpSetLSql = "";
        ResultSet eqpSetLRs = null;
        String addrSegmLSql = "";
        ResultSet addrSegmLRs = null;
        ResultSet addrSegmSRs = null;
        String addrSegmSSql = "";
        
        try{
            /**
             * change the eqpAddress info to another taget address
             */
            eqpSetLSql = "  UPDATE ADDR_SEGM_EQP A SET A.ADDR_SEGM_ID ='"+escapeSql(toId)+"' WHERE A.ADDR_SEGM_ID in("+fromId+")";
            // The UPDATE runs through excuteQuery and its result set is closed at once; it moves
            // every equipment link on any old segment to toId.
            eqpSetLRs = dao.excuteQuery(eqpSetLSql);
            eqpSetLRs.close();
            /**update the eqpAddr info ends */
            
            /**
             * get the target address name
             */
            addrSegmLSql = "SELECT A.STAND_NAME FROM ADDR_SEGM A WHERE A.SEGM_ID='"+escapeSql(toId)+"'";
            String linkAddr = "";
            addrSegmLRs = dao.excuteQuery(addrSegmLSql);
            // If several rows match, the last one wins; if none match, linkAddr stays empty and
            // each child's STAND_NAME becomes just its SEGM_NAME.
            while(addrSegmLRs.next()){
                linkAddr = addrSegmLRs.getString("STAND_NAME");
            }
            /**get address info ends */
            
            //the subAddrOfParent
            addrSegmSSql = "SELECT A.SEGM_ID,A.SEGM_NAME FROM ADDR_SEGM A  WHERE A.PARENT_SEGM_ID in("+fromId+") AND A.DELETE_STATE='0'";
                // Only direct children with DELETE_STATE '0' are selected; deeper levels are
                // reached through updateSubAddress.
                addrSegmSRs = dao.excuteQuery(addrSegmSSql);

            String txt = "";
            while(addrSegmSRs.next()){
            	//change ADDRSEGM table
                String segmId = addrSegmSRs.getString("SEGM_ID");
                String segmName = addrSegmSRs.getString("SEGM_NAME");
                txt = linkAddr + segmName;
                // Example: target STAND_NAME A plus child SEGM_NAME B gives AB; the child is also
                // reparented to toId and stamped with the operator and SYSDATE.
                String addrSegmS = "UPDATE ADDR_SEGM B SET B.STAND_NAME='"+escapeSql(txt)+"',B.PARENT_SEGM_ID='"+escapeSql(toId)+"', B.MODIFY_OP='"+escapeSql(staffID)+"', B.MODIRY_DATE=SYSDATE WHERE B.SEGM_ID='"+escapeSql(segmId)+"'";
                dao.excuteUpdate(addrSegmS);

               // The child row is updated before recursing, so updateSubAddress reads its new
               // STAND_NAME as the prefix for the grandchildren; a false from any subtree stops
               // the loop and fails the transfer.
               if(!updateSubAddress(segmId, staffID))
                   return false;
            }
            return true;
        }catch(Exception e){
			// Any exception is printed and turned into false, which processBuiz reports as Value
			// -1.
			e.printStackTrace();
			return false;
        }finally{
        	dao.cleanUp();
        }
    }
    /**
     * Renames the subtree below pid depth-first. It reads pid's current STAND_NAME and sets each
     * live child's STAND_NAME to that name plus the child's SEGM_NAME, leaving PARENT_SEGM_ID as
     * it is. It then recurses into that child. Exceptions are caught and returned as false rather
     * than thrown.
     */
    public boolean updateSubAddress(String pid,String staffID)throws DBFinderException,Exception{
        String pStandlName = "";
        try{
        //get the parentAddress pid StandName
        String addrSegmPSql = "SELECT A.STAND_NAME FROM ADDR_SEGM A WHERE A.SEGM_ID='"+escapeSql(pid)+"'";
        ResultSet addrSegmPSRs = subDao.excuteQuery(addrSegmPSql);
        while(addrSegmPSRs.next()){
            pStandlName = addrSegmPSRs.getString("STAND_NAME");
        }
        addrSegmPSRs.close();
        
        //subAddrOfParent
        String spareString = "SELECT A.SEGM_ID,A.SEGM_NAME FROM ADDR_SEGM A  WHERE A.PARENT_SEGM_ID='"+escapeSql(pid)+"' AND A.DELETE_STATE='0'";
        ResultSet addrSegmSSRs = subDao.excuteQuery(spareString);
        while(addrSegmSSRs.next()){
            //subAddrOfParentChange table
            String addrSegmSId = addrSegmSSRs.getString("SEGM_ID");
            String addrSegmSName = addrSegmSSRs.getString("SEGM_NAME");
            // Example: pid's STAND_NAME AB and the child's SEGM_NAME C give ABC, which the next
            // recursion level reads as its prefix.
            String txt = pStandlName + addrSegmSName;
            String sql = "UPDATE ADDR_SEGM B SET B.STAND_NAME='"+escapeSql(txt)+"', B.MODIFY_OP='"+escapeSql(staffID)+"', B.MODIRY_DATE=SYSDATE WHERE B.SEGM_ID='"+escapeSql(addrSegmSId)+"'";
            
            try{
                subDao.excuteUpdate(sql);
                if(!updateSubAddress(addrSegmSId, staffID))
                   return false;
            }catch(Exception e){
                return false;
            }
        }
        addrSegmSSRs.close();
        }catch(Exception e){
            Debug.println(e.toString());
            return false;
        }
        return true;
    }


    /**
     * Repeats the child loop of UpEqpSubAddr for any quoted id list pid and target trueAddr. Each
     * live child of the listed segments gets the target's STAND_NAME plus its own SEGM_NAME, and
     * trueAddr as its parent. updateSubAddress then renames the rest of that child's subtree.
     */
    public boolean updateAddress(String pid,String trueAddr,String staffID)throws DBFinderException,Exception{
        String addrSegmPSql = "";
        ResultSet addrSegmPSRs = null;
        String pStandlName = null;

        String spareString = "";
        ResultSet addrSegmSSRs = null;
        try{
            //get the parentAddress pid StandName
            addrSegmPSql = "SELECT A.STAND_NAME FROM ADDR_SEGM A WHERE A.SEGM_ID='"+escapeSql(trueAddr)+"'";
            addrSegmPSRs = dao.excuteQuery(addrSegmPSql);
            while(addrSegmPSRs.next()){
                pStandlName = addrSegmPSRs.getString("STAND_NAME");
            }
            
            //subAddrOfParent
            spareString = "SELECT A.SEGM_ID,A.SEGM_NAME FROM ADDR_SEGM A  WHERE A.PARENT_SEGM_ID in("+pid+") AND A.DELETE_STATE='0'";
            // pid goes into the IN clause without escaping, so it must already be a quoted list
            // like the one processBuiz builds.
            addrSegmSSRs = dao.excuteQuery(spareString);
            while(addrSegmSSRs.next()){
                //subAddrOfParentChange table
                String addrSegmSId = addrSegmSSRs.getString("SEGM_ID");
                String addrSegmSName = addrSegmSSRs.getString("SEGM_NAME");
                String txt = pStandlName + addrSegmSName;
                String sql = "UPDATE ADDR_SEGM B SET B.STAND_NAME='"+escapeSql(txt)+"',B.PARENT_SEGM_ID='"+escapeSql(trueAddr)+"', B.MODIFY_OP='"+escapeSql(staffID)+"', B.MODIRY_DATE=SYSDATE WHERE B.SEGM_ID='"+escapeSql(addrSegmSId)+"'";
                
                try{
                    dao.excuteUpdate(sql);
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
        }
    }
    
    
    /**
     * [TEST METHOD ONLY]
     */
    public static void main(String[] args) {
       String inputmsg1 = "<?xml version='1.0' encoding='GB2312'?>"
                         
                      +"<objectaction>"
                          
                      +"<action name='transaddr' staffid='11' "
                      +"fromid='000102140000000000273590,000102140000000000273608,' "
                      +"toid='000102140000000000273607'/>"
                      
                      +"</objectaction>";

                      String inputmsg2 = "<?xml version='1.0' encoding='GB2312'?>"
                
                         +"<objectaction>"

                         +"<action name='transaddr' staffid='11' "
                         +"fromid='000102140000000000273590,000102140000000000273608,' "
                         +"toid='000102140000000000273607'/>"
                 
                         +"</objectaction>";		
                
                
               
       // Runs inputmsg2 through a DOMDataBusImpl and prints the reply; its fromid ends in a comma,
       // which the tokenizer in processBuiz ignores.
       Debug.println(inputmsg2);
       try{
          TransferAddress builz = new TransferAddress();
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
