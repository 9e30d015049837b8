/*
 * Looks up live transport circuits attached to a set of ports and returns them as
 * TransCircuitModel lists. The entry point taking start type, path type, object ID and object type
 * builds a path query with PathComposeSQL and reads either TERM_ID or PORT_ID values from it.
 * Terminal IDs go through JumpDao.QueryJumpPort to a map of JumpInfoModel, whose Z-end IDs feed
 * the map-based lookup. Port IDs feed the port-list lookup. Both lookups run the same three-branch
 * UNION ALL query, bind their ID list three times, and pair each returned row back to their inputs
 * by port ID.
 */
package com.talletia.resmaster.rme.buizJump.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.rme.buizJump.model.JumpInfoModel;
import com.talletia.resmaster.rme.buizJump.model.TransCircuitModel;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 获取传输电路信息数据访问层
 */
public class GetTransCircuitDao extends RMEBaseDao{
    /**
     * <p>功能: 根据跳接信息的Z端端口获取传输电路信息</p>
     * @param jumpInfs 跳接信息, 值为JumpInfoModel
     * @return List&lt;TransCircuitModel&gt;
     */
    public List getTransCircuitInf(Map jumpInfs) throws DAOSysException {
        // The list is created before the empty check, so an empty map returns an empty, non-null
        // list without touching the database.
        List transCircuitLst = Collections.synchronizedList(new LinkedList());
        
        if(jumpInfs.isEmpty())
            return transCircuitLst;
        
        // Adds one "? , " per map entry after a leading space, then cuts the last two characters;
        // for three entries " ? , ? , ? , " becomes " ? , ? , ? ", which fills each IN (...)
        // below.
        StringBuffer idBuf = new StringBuffer(" ");
        List idParams = new ArrayList();
        JumpInfoModel model = null;
        Set keySet = jumpInfs.keySet();
        Iterator it = keySet.iterator(); 
        while(it.hasNext()) {
            model = (JumpInfoModel)jumpInfs.get((String)it.next());
            
            idBuf.append("? , ");
            // Z-end IDs are collected in key-set iteration order, and binding walks the same list,
            // so placeholder positions and values stay aligned.
            idParams.add(model.getZ_id());
        }
        String allID = idBuf.toString();
        allID = allID.substring(0,allID.length() -2);  
        
        StringBuffer col2 = new StringBuffer();
        // Each branch returns (port_id, circuit_id, circuit_no, circuit_name): ports that are
        // channel routes joined through circuit routes to a circuit, ports that are a circuit's A
        // port, and ports that are its Z port, all with delete_state '0'. UNION ALL keeps
        // duplicates, so a port reached by two branches gives two rows.
        col2.append("select a.route_id as port_id ,c.circuit_id, c.circuit_no, c.circuit_name ");
        col2.append("from trs_channel_route a,trs_circuit_route b,trs_circuit c ");
        col2.append("where a.delete_state='0'and b.delete_state='0'and c.delete_state='0' ");
        col2.append("and a.route_id in( ").append(allID).append(") ");
        col2.append("and a.channel_id=b.route_id and b.circuit_id=c.circuit_id ");
        col2.append("union all (");
        col2.append("select aa.a_port_id as port_id ,aa.circuit_id, aa.circuit_no, aa.circuit_name ");
        col2.append("from trs_circuit aa ");     
        col2.append("where aa.delete_state='0' and aa.a_port_id in(").append(allID).append("))");  
        col2.append("union all (");
        col2.append("select ab.z_port_id as port_id ,ab.circuit_id, ab.circuit_no, ab.circuit_name ");
        col2.append("from trs_circuit ab ");     
        col2.append("where ab.delete_state='0' and ab.z_port_id in(").append(allID).append("))");
        
        PreparedStatement    pstmt = null;
        ResultSet            rs = null;
        Connection           conn=null;
        
        try {
            conn = getConn();
            //port level query
            pstmt = conn.prepareStatement(col2.toString());
            //the id list appears three times in the statement
            int index = 1;
            // With n IDs the statement holds 3n placeholders; for n = 2 the values go to indexes
            // 1–2, 3–4 and 5–6, in the same order each pass.
            for (int i = 0; i < 3; i++) {
                for (Iterator idIt = idParams.iterator(); idIt.hasNext();) {
                    pstmt.setString(index++, (String)idIt.next());
                }
            }
            rs = pstmt.executeQuery();
            
            
            while (rs.next()) {   
                String port_id    =   rs.getString("port_id");
                String circuit_id =   rs.getString("circuit_id");
                String circuit_no =   rs.getString("circuit_no");
                String circuit_name = rs.getString("circuit_name");
                //build trans circuit model with jump info
                it = keySet.iterator(); 
                while(it.hasNext()) {
                    String key=(String)it.next();           
                    model = (JumpInfoModel)jumpInfs.get(key);  
                    String zid = model.getZ_id(); 
                    
                    // The stored Z ID is trimmed before it is compared with the returned port_id.
                    if (zid.trim().equals(port_id)){
                        TransCircuitModel circuit = new TransCircuitModel(
                                key, model.getA_no(), port_id, model.getZ_no(),
                                circuit_id, circuit_no, circuit_name);
                        
                        transCircuitLst.add(circuit);
                    }
                }
            }
            
        } catch (SQLException e) {
            // The message carries the SQL error and the full statement text; the finally block
            // still releases connection, statement and result set.
            throw new DAOSysException("--"+e.toString()+","+col2.toString()+"\n"); 
        }finally{
            cleanUp(conn,null,pstmt,rs);
        }
            
        return transCircuitLst;
    }
    
    /**
     * <p>功能:获取指定各端口传输电路信息</p>
     * @param portlst 端口列表
     * @return List&lt;TransCircuitModel&gt;
     */
    public List getTransCircuitInfByport(List portlst) throws DAOSysException {
        // As in the map version, an empty port list returns an empty list and runs no query.
        List transCircuitLst = Collections.synchronizedList(new LinkedList());
        
        if(portlst.isEmpty())
            return transCircuitLst;
        
        // Only the number of ports matters here; the values are bound later, once for the
        // port-number query and three times for the circuit query.
        StringBuffer idBuf = new StringBuffer(" ");
        Iterator it = portlst.iterator();
        while(it.hasNext()) {
            it.next();
            idBuf.append("? , ");        
        }
        
        String allID = idBuf.toString();
        allID = allID.substring(0,allID.length() -2);
        
        StringBuffer col1 = new StringBuffer();//获得端口编号的语句
        col1.append("select port_no,port_id from rme_port where port_id in(").append(allID).append(") ");
        
        // Maps port_id to port_no from step 0 so each circuit row built in step 1 can carry its
        // port number; a port without an rme_port row gets null.
        Map jumpPortNo = Collections.synchronizedMap(new HashMap());
 
        StringBuffer col2 = new StringBuffer();//获得电路级别的语句
        col2.append("select a.route_id as port_id ,c.circuit_id, c.circuit_no, c.circuit_name ");
        col2.append("from trs_channel_route a,trs_circuit_route b,trs_circuit c ");
        col2.append("where a.delete_state='0'and b.delete_state='0'and c.delete_state='0' ");
        col2.append("and a.route_id in( ").append(allID).append(") ");
        col2.append("and a.channel_id=b.route_id and b.circuit_id=c.circuit_id ");
        col2.append("union all (");
        col2.append("select aa.a_port_id as port_id ,aa.circuit_id, aa.circuit_no, aa.circuit_name ");
        col2.append("from trs_circuit aa ");     
        col2.append("where aa.delete_state='0' and aa.a_port_id in(").append(allID).append("))");  
        col2.append("union all (");
        col2.append("select ab.z_port_id as port_id ,ab.circuit_id, ab.circuit_no, ab.circuit_name ");
        col2.append("from trs_circuit ab ");     
        col2.append("where ab.delete_state='0' and ab.z_port_id in(").append(allID).append("))");
        
        PreparedStatement    pstmt = null;
        ResultSet            rs = null;
        Connection           conn=null;
        
        //@step 0 获得端口信息
        try {
            conn = getConn();
            //port number query
            pstmt = conn.prepareStatement(col1.toString());
            int index = 1;
            for (Iterator idIt = portlst.iterator(); idIt.hasNext();) {
                pstmt.setString(index++, (String)idIt.next());
            }
            rs = pstmt.executeQuery();
            
            
            while (rs.next()) {                
                jumpPortNo.put(rs.getString("port_id"), rs.getString("port_no"));                        
            }
            
        } catch (SQLException e) {
            // This first try has no finally, so on failure it releases its resources itself before
            // wrapping the error with the port-number SQL.
            cleanUp(conn,null,pstmt,rs);
            throw new DAOSysException("--"+e.toString()+","+col1.toString()+"\n"); 
        }
        
        try {
            // The step-0 result set and statement are closed and nulled before the circuit
            // statement takes their variables, so the finally below releases only step-1 objects.
            rs.close();
            rs=null;
            pstmt.close();
            pstmt = null;
            
            //@step 1 获得端口的传输电路信息
            //port level query
            pstmt = getConn().prepareStatement(col2.toString());
            //the id list appears three times in the statement
            int index = 1;
            for (int i = 0; i < 3; i++) {
                for (Iterator idIt = portlst.iterator(); idIt.hasNext();) {
                    pstmt.setString(index++, (String)idIt.next());
                }
            }
            rs = pstmt.executeQuery();
            
            
            while (rs.next()) {   
                String port_id    =   rs.getString("port_id");
                String circuit_id =   rs.getString("circuit_id");
                String circuit_no =   rs.getString("circuit_no");
                String circuit_name = rs.getString("circuit_name");
                //build trans circuit model with port number
                it = portlst.iterator(); 
                while(it.hasNext()) {
                    String port_id_old =(String)it.next();            
                    
                    // Both sides are trimmed here. Each occurrence of a matching ID in portlst
                    // adds its own model, so a port listed twice gives each circuit twice. The
                    // A-side key and number are empty strings, and the port number is looked up
                    // with the untrimmed port_id.
                    if (port_id_old.trim().equals(port_id.trim())){
                        TransCircuitModel circuit = new TransCircuitModel(
                                "","",port_id, (String)jumpPortNo.get(port_id),
                                circuit_id, circuit_no, circuit_name);
                        
                        transCircuitLst.add(circuit);
                    }
                }
            }
            
        } catch (SQLException e) {
            throw new DAOSysException("--"+e.toString()+","+col2.toString()+"\n"); 
        }finally{
            cleanUp(conn,null,pstmt,rs);
        }
            
        return transCircuitLst;
    }
    /**
     * <p>功能: 获取指定<b>objID</b>.<b>objType</b>的传输电路信息</p>
     * <ul>
     *  <li>\b objType = 315, 按查询结果中的端子(TERM_ID)获取跳接端口后查询</li>
     *  <li>\b objType = 310, 按查询结果中的端口(PORT_ID)查询</li>
     * </ul>    
     * @param startType   传给sql组合器的状态类型
     * @param pathType   传给sql组合器的路径类型
     * @param objID     对象id
     * @param objType   对象类型<b>315</b>或<b>310</b>
     * @return List&lt;TransCircuitModel&gt;
     */  
    public List getTransCircuitInf(int startType, int pathType, String objID, int objType) {
        // An objType other than 315 or 310 skips both branches, so this empty list is returned.
        List list=Collections.synchronizedList(new LinkedList());
        PreparedStatement    pstmt = null;
        ResultSet            rs = null;
        String sql="";
        // JumpDao supplies the connection for the composed query and the jump-port lookup for the
        // 315 branch; its cleanUp runs in finally.
        JumpDao jd=new JumpDao();
        List parlst = Collections.synchronizedList(new LinkedList());
        
        try{         
            //使用sql组合器
            PathComposeSQL sqlcps = new PathComposeSQL();  
            sql = sqlcps.composeSQL(startType,pathType,objID,objType);
            // An empty composed SQL means nothing to query; this return still passes through the
            // finally block.
            if(sql.equals(""))
                return list;
            
            pstmt=jd.getConn().prepareStatement(sql);
            rs = pstmt.executeQuery();
            String remote_comp_id = "";
            
            if(objType==315){
                while(rs.next()){
                    parlst.add(rs.getString("TERM_ID"));
                }
                
                // QueryJumpPort turns the collected terminal IDs into the String-keyed
                // JumpInfoModel map the map-based lookup expects.
                list= getTransCircuitInf(jd.QueryJumpPort(parlst,objType));
            }   
            else if(objType==310){
                while(rs.next()){
                    parlst.add(rs.getString("PORT_ID"));
                }
                list= getTransCircuitInfByport(parlst);
            }
        } catch (SQLException e) {
            // SQLException is caught first so its message carries the composed SQL; any other
            // exception, including a DAOSysException from the nested lookups, is wrapped again
            // with only its text. Since this method declares no throws clause, DAOSysException
            // must be unchecked.
            throw new DAOSysException("--"+e.toString()+","+sql+"\n"); 
        }catch (Exception e) {
            throw new DAOSysException("--"+e.toString()); 
        }finally{
            // Only statement and result set are passed; the connection is left to jd.cleanUp().
            cleanUp(null,null,pstmt,rs);
            jd.cleanUp();
        }  
        return list;
    }
    
    public static void main(String[] args)
    {   
        GetTransCircuitDao gtcd=new GetTransCircuitDao();
        
        try {
            // Runs the 310 path for one sample object and prints each circuit found.
            List linkLst=gtcd.getTransCircuitInf(0, 302,"000103020000000000013877",310);
            Iterator it=linkLst.iterator();
            while(it.hasNext()){
                Debug.println(((TransCircuitModel)it.next()).toString());
            }
            
        } catch (Exception e) {
            throw new DAOSysException("--"+ e.toString()); 
        }
    }
    
    
}
