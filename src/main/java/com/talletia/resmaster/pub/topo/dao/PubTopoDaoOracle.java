/*
 * Reads and writes topology map data (nodes, links, map layers and icon images) in an Oracle
 * database, and returns results as XML elements, business-object lists or plain strings. Methods
 * that touch the database get a connection from getConnection and release it through cleanUp in a
 * finally block, so no connection is shared between calls. Image uploads go through setGraphtoDB.
 * It first makes sure an image row exists, then locks that row and streams bytes decoded from a
 * hex-encoded XML message into its BLOB. Stored procedures are called either by a fixed name or by
 * a caller-supplied name that must first pass an identifier pattern check. Most failures are
 * rethrown as TransAppException with the original message, while the list readers and some helpers
 * return a default or partial result instead.
 */
package com.talletia.resmaster.pub.topo.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.TopoConstants;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.service.TransDispatchXml;
import com.talletia.resmaster.pub.topo.bo.TopoLinkBO;
import com.talletia.resmaster.pub.topo.bo.TopoMaplayerBo;
import com.talletia.resmaster.pub.topo.bo.TopoNodeBO;
import com.talletia.resmaster.pub.topo.data.TempIconModel;
import com.talletia.resmaster.pub.topo.data.TopoPosition;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;


import org.w3c.dom.Document;
import org.w3c.dom.Element;


/**
 * Keeps no database state between calls; its only field is the prefix passed to
 * TransPubTools.println for debug output.
 */
public class PubTopoDaoOracle extends AbstractDAOImpl implements PubTopoDao{

    String debugTitle = "PubTopoDaoOracle:";
    
    public PubTopoDaoOracle() throws DAOSysException {
		super();
	}

	/**
	 * Hard-deletes one link row by id and returns false when no row matched, for example an id
	 * already removed. Any JDBC failure is rethrown as TransAppException carrying only the
	 * original message.
	 */
	public boolean delLink(String link_id) throws TransAppException{
        
        Connection conn = null;
        PreparedStatement pstmt = null;
        Element record = null;
        boolean flag =  true;
        try {
            conn = super.getConnection();
            String strSQL = "delete pub_topo_link "
                + " where link_id = ?";
            pstmt = conn.prepareStatement(strSQL);
            pstmt.setString(1, link_id);
            int result = pstmt.executeUpdate();
            // Writes the affected-row count to standard output, separately from the debug log
            // below.
            System.out.println(result);
            if (result == 0) {
                flag = false;
            }
            
            // The SQL is logged only after the update succeeds, so a failed statement is not
            // echoed.
            TransPubTools.println(this.debugTitle,"sql:\n"+strSQL);
        }
        catch(Exception ex) {
            flag = false;
            throw new TransAppException(ex.getMessage());
        }finally{
            cleanUp(conn,null,pstmt,null);
        }
        return flag;
	}
	/**
	 * Same contract as delLink for a node row: false when zero rows were deleted. This method
	 * deletes only from pub_topo_node.
	 */
	public boolean delNode(String node_id) throws TransAppException{
	    
	    Connection conn = null;
        PreparedStatement pstmt = null;
        Element record = null;
        boolean flag =  true;
        try {
            conn = super.getConnection();
            String strSQL = "delete pub_topo_node "
                + " where node_id = ?";
            pstmt = conn.prepareStatement(strSQL);
            pstmt.setString(1, node_id);
            
            int delNum = pstmt.executeUpdate();            
            if (delNum == 0) {
                flag = false;
            }
            
            TransPubTools.println(this.debugTitle,"sql:\n"+strSQL);
        }
        catch(Exception ex) {
            flag = false;
            throw new TransAppException(ex.getMessage());
        }finally{
            cleanUp(conn,null,pstmt,null);
        }
        return flag;
	}
	/**
	 * Writes new coordinates for a mixed list of TopoPosition entries over one connection. Type
	 * "node" sets node_x/node_y, type "link" sets the link's curve point, and any other type is
	 * skipped. Coordinates go into the SQL text while the id is bound, so each entry gets its own
	 * prepared statement.
	 */
	public void saveTopoPosition(ArrayList posArry) throws TransAppException{
	    
	    Connection conn = null;
        PreparedStatement pstmt = null;
        Element record = null;
        try {
            conn = super.getConnection();
            for(int i=0;i<posArry.size();i++){
                String strSQL = "";
                // Entries must be TopoPosition or the cast fails; a null type also throws, and
                // either case aborts the whole call as TransAppException.
                TopoPosition posData = (TopoPosition)posArry.toArray()[i];
                if(posData.type.equals("node")){
                    strSQL = "update pub_topo_node"
                    + " set  node_x = " + posData.pos_x + ", node_y = " + posData.pos_y + " where node_id = ?";
                }else if(posData.type.equals("link")){
                    strSQL = "update pub_topo_link"
                    + " set  link_curve_x = " + posData.pos_x + ", link_curve_y = " + posData.pos_y + " where link_id = ?";
                }else{
                    continue;
                }
                // Each statement is closed right after use and pstmt is reset to null, so the
                // outer finally does not close it a second time. An exception part way leaves the
                // earlier entries already sent to the database.
                try {
                    pstmt = conn.prepareStatement(strSQL);
                    pstmt.setString(1, String.valueOf(posData.topo_id));
                    pstmt.executeUpdate();
                } finally {
                    cleanUp(null,null,pstmt,null);   
                    pstmt = null;
                }
                TransPubTools.println(this.debugTitle,"sql:\n"+strSQL);
            }
           
        }
        catch(Exception ex) {
            throw new TransAppException(ex.getMessage());
        }finally{
            cleanUp(conn,null,pstmt,null);
        }
    }
	/**
	 * Removes a map layer in five steps, each on its own connection. It clears child_maplayer_id
	 * on nodes and then on links that point to the layer, then marks the layer's links, its nodes
	 * and finally the layer row with delete_state '1'. A failure stops at that step and nothing
	 * here reverts the steps already run. The method returns true whenever all five complete, even
	 * if no row matched.
	 */
	public boolean delMapLayer(String maplayer_id) throws TransAppException{
	    
	    Connection conn = null;
        PreparedStatement pstmt = null;
        
        try {
            conn = super.getConnection();
            // In Oracle an empty string literal is stored as NULL, so this clears the reference
            // rather than storing text.
            String strSQL = "update pub_topo_node "
                    + " set   child_maplayer_id = '' where child_maplayer_id = ?";
            pstmt = conn.prepareStatement(strSQL);
            pstmt.setString(1, maplayer_id);
            pstmt.executeUpdate();
            TransPubTools.println(this.debugTitle,"sql:\n"+strSQL);
        } catch(Exception ex) {
            
            throw new TransAppException(ex.getMessage());
        }
        finally{
            cleanUp(conn,null,pstmt,null);
        }
        
        try {
            conn = super.getConnection();
            String strSQL = "update pub_topo_link "
                    + " set   child_maplayer_id = '' where child_maplayer_id = ?";
            pstmt = conn.prepareStatement(strSQL);
            pstmt.setString(1, maplayer_id);
            pstmt.executeUpdate();
            TransPubTools.println(this.debugTitle,"sql:\n"+strSQL);
        } catch(Exception ex) {
            
            throw new TransAppException(ex.getMessage());
        }finally{
            cleanUp(conn,null,pstmt,null);
        }
        
        try {
            conn = super.getConnection();
            // getLinks and getNodes skip rows with delete_state '1', which is how these
            // soft-deleted rows drop out of the map.
            String strSQL = "update pub_topo_link set delete_state='1'"
                    + "  where maplayer_id = ?";
            pstmt = conn.prepareStatement(strSQL);
            pstmt.setString(1, maplayer_id);
            pstmt.executeUpdate();
            TransPubTools.println(this.debugTitle,"sql:\n"+strSQL);
        } catch(Exception ex) {
            
            throw new TransAppException(ex.getMessage());
        }finally{
            cleanUp(conn,null,pstmt,null);
        }
        
        try {
            conn = super.getConnection();
            String strSQL = "update pub_topo_node set delete_state='1'"
                    + " where maplayer_id = ?";
            pstmt = conn.prepareStatement(strSQL);
            pstmt.setString(1, maplayer_id);
            pstmt.executeUpdate();
            TransPubTools.println(this.debugTitle,"sql:\n"+strSQL);
        } catch(Exception ex) {
            
            throw new TransAppException(ex.getMessage());
        }finally{
            cleanUp(conn,null,pstmt,null);
        }
	    
	    try {
            conn = super.getConnection();
            String strSQL = "update pub_topo_maplayer set delete_state='1'"
                + " where maplayer_id = ?";
            pstmt = conn.prepareStatement(strSQL);
            pstmt.setString(1, maplayer_id);
            pstmt.executeUpdate();
            TransPubTools.println(this.debugTitle,"sql:\n"+strSQL);
        } catch(Exception ex) {
            
            throw new TransAppException(ex.getMessage());
        }finally{
            cleanUp(conn,null,pstmt,null);
        }
        
        return true;    
	}
	
	/**
	 * Lists resources for a layer_type as an XML element built by TransDispatchXml.toXML. For 18,
	 * 19, 28, 29 and 1003, param1 and param2 are two end ids matched in either order. For the
	 * other listed cases, param1 is a maplayer id whose already-placed resources are excluded.
	 */
	public Element getResList(int layer_type,	String param1,String param2,String param3,Document xmlDoc) throws TransAppException{
	    
	    Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        Element data = null;
        String strSQL = null;
        String[] args = null;
        try {
            conn = super.getConnection();
            switch(layer_type){
                case 18:
                case 19:
                    strSQL = 
				    		"select a.res_id as res_id," +   
				    		"a.res_no as res_no,  " +
				    		"a.res_name as res_name," +
				    		"a.type as type from view_log_circuit_all a where " +
				    		" ((a.a_node_id = ?" + " and a.b_node_id = ?)" +
				    		"or " +
				    		" (a.a_node_id = ?" + " and a.b_node_id = ?))" ;
                    // Binding order matters: with param1 = "A" and param2 = "B", the four
                    // placeholders become A, B, B, A, so a row is found whether it runs A-to-B or
                    // B-to-A.
                    args = new String[] {param1, param2, param2, param1};
                    break;
                case 28:
                case 29:
                    strSQL = 
				    		"select a.res_id as res_id," +   
				    		"a.res_no as res_no,  " +
				    		"a.res_name as res_name," +
				    		"a.type as type from view_exc_signal_all a where " +
				    		" ((a.a_node_id = ?" + " and a.b_node_id = ?)" +
				    		"or " +
				    		" (a.a_node_id = ?" + " and a.b_node_id = ?))" ;
                    args = new String[] {param1, param2, param2, param1};
                    break;
                case 1003:
                	strSQL = 
		        		"select a.res_id as res_id," +   
		        		" a.res_no as res_no,  " +
		        		"a.res_name as res_name " +
		        		"from view_pub_topo_link a where " +
		        		" ((a.a_id = ?" + " and a.b_id = ?)" +
		        		"or " +
		        		" (a.a_id = ?" + " and a.b_id = ?))" ;
                    args = new String[] {param1, param2, param2, param1};
                    break;
                case 200:
                case 201:
                case 205:
                case 1001:
                    // layer_type is an int, so appending it as text only adds digits. The NOT
                    // EXISTS clause drops resources already present as nodes on layer param1,
                    // leaving only candidates still to be placed.
                    strSQL = 
                        	"select a.res_id as res_id," +
                        	" a.res_no as res_no,  " +
                        	"a.res_name as res_name " +
                        	"from view_spc_station_room a where not exists " +
                        	" (select b.res_id from pub_topo_node b where b.res_id = a.res_id " +
                        	 " and b.maplayer_id=?)" +
                        	 "  and a.res_type=" + Integer.toString(layer_type) +
                             "  order by a.res_name";
                    args = new String[] {param1};
                    
                    break;
                case 24:
                case 1000:
                    strSQL = 
                        	"select a.res_id as res_id," +
                        	" a.res_no as res_no,  " +
                        	"a.res_name as res_name " +
                        	"from view_pub_topo_node a where not exists " +
                        	" (select b.res_id from pub_topo_node b where b.res_id = a.res_id " +
                        	 " and b.maplayer_id=?)" +
                        	 "  and a.res_type=" + Integer.toString(layer_type) +
                             "  order by a.res_name";
                    args = new String[] {param1};
                    break;
                case 1002:
                case 1053:
                	// param2 "0" selects every resource of this type. Any other value joins
                	// trs_sysne and keeps only resources whose ne_id has a row with sys_id equal
                	// to param2.
                	if (param2.equals("0")) {
                		strSQL = "select a.res_id as res_id," +
                		" a.res_no as res_no,  " +
                		"a.res_name as res_name " +
                		"from view_pub_topo_node a " +
                		" where not exists " +
                		" (select b.res_id from pub_topo_node b where b.res_id = a.res_id " +
                		" and b.maplayer_id=?)" +
                		" and a.res_type=" + Integer.toString(layer_type) +
                    	" order by a.res_name";
                		args = new String[] {param1};
                	} else {
                		strSQL = "select a.res_id as res_id," +
                        " a.res_no as res_no,  " +
                        "a.res_name as res_name " +
                        "from view_pub_topo_node a,trs_sysne c " +
                        " where not exists " +
                        " (select b.res_id from pub_topo_node b where b.res_id = a.res_id " +
                        " and b.maplayer_id=?)" +
                        "  and a.res_type=" + Integer.toString(layer_type) +
                        "  and a.res_id = c.ne_id and c.sys_id =?" +
                        "  order by a.res_name";
                		args = new String[] {param1, param2};
                	}
                    break;
                default:
                break;
            }
            pstmt = conn.prepareStatement(strSQL);
            // Binds args positionally starting at 1; the null check covers a switch path that set
            // no args.
            for (int k = 0; args != null && k < args.length; k++) {
                pstmt.setString(k + 1, args[k]);
            }
            resultSet = pstmt.executeQuery();
            TransPubTools.println(this.debugTitle,"sql:\n"+strSQL);
            
            data = TransDispatchXml.toXML(xmlDoc,resultSet,"0","pubTopoMap","getResList");
            
        }
        catch(Exception ex) {
            throw new TransAppException(ex.getMessage());
        }finally{
            cleanUp(conn,null,pstmt,resultSet);
        }
        
        return data;    
	}
	
    /**
     * Runs the fixed procedure sp_create_topo, passing sp_name as its first input rather than as
     * the procedure to call. It also passes one string and three ints, and returns the VARCHAR
     * sixth parameter. Errors carry the topo_error22 prefix.
     */
    public String  executeSP(String sp_name,String param1,int param2, int param3,int param4)
        throws TransAppException 
    {
        Connection conn = null;
        CallableStatement sp = null;
        ResultSet  resultSet = null;
        Element data = null;
        String strSQL = "{call sp_create_topo(?,?,?,?,?,?)}";
        try {            
            conn = this.getConnection();            
            sp = conn.prepareCall(strSQL);            
            sp.setString(1,sp_name);            
            sp.setString(2,param1);            
            sp.setInt(3,param2);            
            sp.setInt(4,param3);            
            sp.setInt(5,param4);            
            sp.registerOutParameter(6,java.sql.Types.VARCHAR);            
            resultSet = sp.executeQuery();            
            // Only the out parameter carries the result; the result set from executeQuery is not
            // read.
            return sp.getString(6);        
        }
        catch(Exception ex) {
            throw new TransAppException(TopoConstants.topo_error22+ex.getMessage());
        }
        finally{
            cleanUp(conn,null,sp,null);   
        }   
    }
    
    /**
     * Copies a map through sp_topo_saveas. Returns false without touching the database when
     * source_mapid is null or empty, and false after printing the stack trace on any failure.
     * target_mapid is passed as given.
     */
    public boolean saveAs(String source_mapid, String target_mapid){
        if (source_mapid == null || source_mapid.equals("")) return false;
  
        Connection conn = null;
        try {
            conn = getConnection();
            CallableStatement sp = null;
            sp = conn.prepareCall("{call sp_topo_saveas(?, ?)}");
            sp.setString(1, source_mapid);
            sp.setString(2, target_mapid);
            sp.execute();
        } 
        catch (Exception e) {
            e.printStackTrace();
            return false;
        } 
        finally {
            cleanUp(conn, null, null, null);
        }  
        
        return true;
    }
    
    /**
     * Turns a result set with res_id, res_no and res_name columns into a data element with one
     * record child per row. The caller keeps ownership of resultSet: this method reads it to the
     * end but does not close it.
     */
    public Element getResList(ResultSet resultSet,Document xmlDoc) throws TransAppException{
        Element data = null;
        // rowNum starts at -1, so after three rows it is 2 and the record count written below is
        // rowNum + 1 = 3.
        int rowNum = -1;
        Element temp = null;
        try {
            while(resultSet.next()) {
                rowNum ++;
                // The data element is created lazily on the first row, which is why the empty case
                // below builds its own.
                if (rowNum ==0) {
                    data = xmlDoc.createElement(TransXMLUtils.NODE_DATA);
                }
                temp = getResRecord(
                    resultSet.getString("res_id"),
                    resultSet.getString("res_no"),
                    resultSet.getString("res_name"),xmlDoc                    
                );
                TransPubTools.println(this.debugTitle,
                    "record:\n"+temp.toString());
                
                data.appendChild(temp);
            }
            if (data != null) {
                data.setAttribute(
                    TransXMLUtils.NODE_DATA_SEQNUMBER,"1");
                data.setAttribute(
                    TransXMLUtils.NODE_DATA_RECORDNUM,
                    Integer.toString(rowNum+1));
            }
            else {
                // With no rows the element still carries seqnumber "1" and a record count of "0",
                // so callers get an element rather than null.
                data=xmlDoc.createElement(TransXMLUtils.NODE_DATA);
                data.setAttribute(
                    TransXMLUtils.NODE_DATA_SEQNUMBER,"1");
                data.setAttribute(
                    TransXMLUtils.NODE_DATA_RECORDNUM,"0");
            }
            return data;
        }
        catch(Exception ex) {
             throw new TransAppException(ex.getMessage());
        }
    }
    
    /**
     * Builds one record element with column count "3" and three column children in fixed order
     * (res_id, res_no, res_name), each holding its name and value as attributes.
     */
    private Element getResRecord(String res_id,String res_no,
        String res_name,Document xmlDoc
    ) {
        Element newNode =xmlDoc.createElement(TransXMLUtils.NODE_RECORD);
        newNode.setAttribute(
            TransXMLUtils.NODE_RECORD_COLUMNNUM,"3");
        Element newNode4 = null;
        Element column =xmlDoc.createElement(TransXMLUtils.NODE_COLUMN);
        column.setAttribute(
            TransXMLUtils.NODE_COLUMN_NAME,"res_id");
        column.setAttribute(
            TransXMLUtils.NODE_COLUMN_VALUE,res_id);
        newNode.appendChild(column);
        column =xmlDoc.createElement(TransXMLUtils.NODE_COLUMN);
        column.setAttribute(
            TransXMLUtils.NODE_COLUMN_NAME,"res_no");
        column.setAttribute(
            TransXMLUtils.NODE_COLUMN_VALUE,res_no);
        newNode.appendChild(column);
        column =xmlDoc.createElement(TransXMLUtils.NODE_COLUMN);
        column.setAttribute(
            TransXMLUtils.NODE_COLUMN_NAME,"res_name");
        column.setAttribute(
            TransXMLUtils.NODE_COLUMN_VALUE,res_name);
        newNode.appendChild(column);
        
        return newNode;
    }
    
    /**
     * Calls the named procedure with a single VARCHAR out parameter and returns its value. The
     * name is placed into the call text rather than bound, so checkProcedureName runs before any
     * connection is opened. A rejected name surfaces as TransAppException with the topo_error23
     * prefix.
     */
    public String executeSP(String sp_name)
    throws TransAppException {
    Connection conn = null;
    CallableStatement sp = null;
    ResultSet  resultSet = null;
    Element data = null;
    String strSQL = "{call " + sp_name + "(?)}"; 
    try {            
        checkProcedureName(sp_name);
        conn = this.getConnection();            
        sp = conn.prepareCall(strSQL); 
        sp.registerOutParameter(1,java.sql.Types.VARCHAR);            
        resultSet = sp.executeQuery();            
        return sp.getString(1);        
    }
    catch(Exception ex) {
        throw new TransAppException(TopoConstants.topo_error23+ex.getMessage());
    }
    finally{
        cleanUp(conn,null,sp,null);   
    }   
}
    /**
     * Same as the one-argument form, with a string input bound at position 1 and the out value
     * read from position 2.
     */
    public String executeSP(String sp_name,String parm1)
    throws TransAppException {
    Connection conn = null;
    CallableStatement sp = null;
    ResultSet  resultSet = null;
    Element data = null;
    String strSQL = "{call " + sp_name + "(?,?)}"; 
    try {            
        checkProcedureName(sp_name);
        conn = this.getConnection();            
        sp = conn.prepareCall(strSQL);
        sp.setString(1,parm1);
        sp.registerOutParameter(2,java.sql.Types.VARCHAR);            
        resultSet = sp.executeQuery();            
        return sp.getString(2);        
    }
    catch(Exception ex) {
        throw new TransAppException(TopoConstants.topo_error23+ex.getMessage());
    }
    finally{
        cleanUp(conn,null,sp,null);   
    }
}
    /**
     * Integer-input variant: parm1 is bound with setInt at position 1 and the output is read from
     * position 2.
     */
    public String executeSP(String sp_name,int parm1)
            throws TransAppException {
            Connection conn = null;
            CallableStatement sp = null;
            ResultSet  resultSet = null;
            Element data = null;
            String strSQL = "{call " + sp_name + "(?,?)}"; 
            try {            
                checkProcedureName(sp_name);
                conn = this.getConnection();            
                sp = conn.prepareCall(strSQL); 
                sp.setInt(1,parm1);
                sp.registerOutParameter(2,java.sql.Types.VARCHAR);            
                resultSet = sp.executeQuery();            
                return sp.getString(2);        
            }
            catch(Exception ex) {
                throw new TransAppException(TopoConstants.topo_error23+ex.getMessage());
            }
            finally{
                cleanUp(conn,null,sp,null);   
            }
        }
    /**
     * Builds one placeholder per input plus one for the output. Two inputs give "{call
     * name(?,?,?)}", with the inputs bound at 1 and 2 and the out parameter at 3. An empty array
     * yields a call with only the out parameter. A null array fails on parm.length before the try,
     * so that error is not wrapped.
     */
    public String executeSP(String sp_name,String[] parm)
    	throws TransAppException {
    	Connection conn = null;
        CallableStatement sp = null;
        ResultSet  resultSet = null;
        Element data = null;
        String strSQL = "{call " + sp_name + "(?";
        for(int i=0;i<parm.length;i++)
        	strSQL += ",?";
        strSQL += ")}";
        try {            
            checkProcedureName(sp_name);
            conn = this.getConnection();            
            sp = conn.prepareCall(strSQL);
            for(int i=0;i < parm.length;i++)
            	sp.setString(i + 1,parm[i]);
            sp.registerOutParameter(parm.length + 1,java.sql.Types.VARCHAR);           
            resultSet = sp.executeQuery();            
            return sp.getString(parm.length + 1);        
        }
        catch(Exception ex) {
            throw new TransAppException(TopoConstants.topo_error23+ex.getMessage());
        }
        finally{
            cleanUp(conn,null,sp,null);   
        }
	}
    /**
     * Loads one image by id, returning null when no row exists. Otherwise the whole BLOB is read
     * into memory and returned with the id, description and type. Only SQLException is wrapped,
     * after its stack trace is printed.
     */
    public TempIconModel getGraphfromDB(String imageId) throws TransAppException {
    	
        String sql ="select * from pub_topo_images where image_id=?";
        Connection cnn = null;
        CallableStatement proc = null;
        PreparedStatement stmt = null;
        ResultSet rs =null;
        try{
            
            cnn = this.getConnection();

            stmt = cnn.prepareStatement(sql);
            stmt.setString(1, imageId);
            rs = stmt.executeQuery();
            if (!rs.next()) return null;
            String imageid = rs.getString("image_id");
            String imagedesc = rs.getString("image_desc");
            String imagetype = rs.getString("image_type");
            Blob blob = null;
			System.out.println("liuhz:::java.sql.Blob");
			blob = rs.getBlob("image");

			// JDBC Blob positions start at 1, so getBytes(1, length) reads the full content; the
			// length is cast to int before reading.
			int blobLength = (int) blob.length();
			byte[] blobAsBytes = null;

			blobAsBytes = blob.getBytes(1, blobLength);

			return new TempIconModel(imageid, imagedesc, imagetype, blobAsBytes);

        }
        catch(SQLException ex)
        {
        	ex.printStackTrace();
        	throw new TransAppException(ex.getMessage());
        	
        }
        finally{
            this.cleanUp(cnn,proc,stmt,rs);
        }
}
    
    /**
     * Builds a new map-layer id from the next value of seq_pub_topo_map_id. For a sequence value
     * of 123 the padded part is "0000000000000123", so the result is the 8-character prefix
     * followed by 16 digits, 24 characters in all. Values already 16 digits or longer are neither
     * padded nor cut.
     */
    public String GetNextAvailableLayerID()
    {
    		Connection conn = null;
	        PreparedStatement pstmt = null;
	        ResultSet rs = null;
	        
	        String str_topo_map_id = null;
	        
	        try
	        {
	            conn = getConnection();
	            String strsql = "SELECT seq_pub_topo_map_id .nextval mapID  from dual ";
	            pstmt = conn.prepareStatement(strsql);
	            rs = pstmt.executeQuery();
	            
	            if(rs.next())
	            {  
	                str_topo_map_id = rs.getString("mapID");
	            }
	
	            
	            // If the query returned no row, str_topo_map_id is still null here, so length()
	            // throws and the catch turns the result into null.
	            int startnum = str_topo_map_id.length();
	            
	            // left-pad the sequence value to 16 digits, then add the layer id prefix
	            for(int i=0; i<16 - startnum;i++)
	            {
	                str_topo_map_id = "0" + str_topo_map_id;
	            }
	            str_topo_map_id = "00011013" + str_topo_map_id ;
	        }
	        catch (Exception e) {
	        	e.printStackTrace();
	            str_topo_map_id = null;
	        }
	        finally{
	            cleanUp(conn,null,pstmt,rs);
	            // Returning from finally means the method never throws; every failure yields null.
	            return str_topo_map_id;
	        }
    }

    /**
     * Stores an icon in two phases. First it makes sure a pub_topo_images row exists: it updates
     * the description if the row is there, or inserts a row with an empty BLOB, returning "" if
     * that insert does not add exactly one row. Then, on a separate connection with auto-commit
     * off, it locks the row with SELECT ... FOR UPDATE. It decodes streamData, writes the bytes
     * into the row's BLOB and returns "true".
     */
    public String setGraphtoDB(TempIconModel module,String  streamData)
    throws TransAppException {
    String strSQL = "select * from pub_topo_images where image_id=?" + " for update";
    String result = null;
    
    if(isExistImage(module.imageid)){
    	updateImageDesc(module);
    }else{
    	if(!InsertImageInfo(module,null))
    		return "";
    }
    Connection conn = null;
    CallableStatement sp = null;
    PreparedStatement pstmt= null; 
    ResultSet  resultSet = null;
    try {
    	conn=this.getConnection();
    	conn.setAutoCommit(false); //锁定一行
    	pstmt = conn.prepareStatement(strSQL);
    	pstmt.setString(1, module.imageid);
    	
    	 resultSet = pstmt.executeQuery();
    	 // A row missing at this point gives "" rather than an exception.
    	 if(!resultSet.next() ) return "";
    	 byte[] imageData = parseXMLtoImageStream(streamData);
    	 //有XML转为输出stream
    	 ByteArrayInputStream instream = new ByteArrayInputStream(imageData);
    	 OutputStream os = null;
    	 // The BLOB locator of the locked row is written through java.sql.Blob.
    	 Blob blob = resultSet.getBlob("image");
    	 os = blob.setBinaryStream(1L);
    	 // The input stream wraps the same array it reads into. Its first read returns every byte
    	 // because the buffer length equals the data length, so the loop writes the whole image
    	 // once and stops when read returns -1.
    	 for(int bytes_read=instream.read(imageData);bytes_read >0;bytes_read=instream.read(imageData)){
    		 os.write(imageData,0,bytes_read);
    	 }
    	 os.flush();
    	 os.close();
    	 result = "true";
    	 return result;
    	 	
    }catch(IOException ex ){
    	// result is assigned only after the stream is closed, so on any failure the message ends
    	// with the text null.
    	throw new TransAppException(ex.getMessage()+result);
    }
    catch(SQLException ex)
    {
    	throw new TransAppException(ex.getMessage()+result);
    	
    }finally{
        this.cleanUp(conn,sp,pstmt,resultSet);
        
    }
}
    
    /**
     * Updates only the description of an existing image row. Failures are printed and swallowed,
     * so setGraphtoDB goes on to write the image even if this update did not run.
     */
    void updateImageDesc(TempIconModel module){
    	Connection conn = null;
        PreparedStatement pstmt = null;
        Element record = null;
        try {
            conn = super.getConnection();
            String strSQL =  " update pub_topo_images a" +
            		" set a.image_desc = ?  "+
            		" where a.image_id =  ?";
            pstmt = conn.prepareStatement(strSQL);
            pstmt.setString(1, module.imagedesc);
            pstmt.setString(2, module.imageid);
            pstmt.executeUpdate();
            TransPubTools.println(this.debugTitle,"sql:\n"+strSQL);
        }
        catch(Exception ex) {
            ex.printStackTrace();
            return;
        }finally{
            cleanUp(conn,null,pstmt,null);
        }
    }
    
   
    /**
     * Lists image metadata ordered by image_id, filtered by image_type unless imageType is the
     * empty string. Image bytes are not loaded: each model gets null in place of the data.
     */
    public TempIconModel[] getIconList(String imageType)
        throws TransAppException{
        String strSQL=null;
        if(imageType.equals("")){
            strSQL ="select image_id,image_desc,image_type from pub_topo_images order by image_id ";
        }else{
            strSQL = "select image_id,image_desc,image_type from pub_topo_images " +
        	" where image_type=?" +" order by image_id";
        }
        Connection cnn = null;
        CallableStatement proc = null;
        PreparedStatement stmt = null;
        ResultSet rs =null;
      
        try{

            cnn = this.getConnection();	//get the database connection

            stmt = cnn.prepareStatement(strSQL);
            // The placeholder exists only in the filtered query, so binding must follow the same
            // test as the SQL choice above.
            if(!imageType.equals("")){
                stmt.setString(1, imageType);
            }
            rs = stmt.executeQuery();
            List tempArray = new ArrayList();
            while(rs.next())
            {
                String imageid = rs.getString("image_id");
                String imagedesc = rs.getString("image_desc");
                String type = rs.getString("image_type");
                tempArray.add(new TempIconModel(imageid,imagedesc,type,null)) ;                
            }
            return (TempIconModel[]) tempArray.toArray(new TempIconModel[0]);
        }
        catch(SQLException ex)
        {
            throw new TransAppException(ex.getMessage());
            
        }
        finally{
            this.cleanUp(cnn,proc,stmt,rs);
        }
    }
    
    //private function////////////////////////////////////////////////////////
    private static void checkProcedureName(String name) throws SQLException {
        // Accepts one to three dot-separated identifiers, each a letter followed by letters,
        // digits, _, $ or #. For example, "pkg.proc" and "owner.pkg.proc" pass, while "a.b.c.d",
        // "1proc" or any name with spaces, quotes or parentheses fail. Null is rejected too.
        if (name == null || !name.matches(
                "[A-Za-z][A-Za-z0-9_$#]*(\\.[A-Za-z][A-Za-z0-9_$#]*){0,2}")) {
            throw new SQLException("Invalid procedure name: " + name);
        }
    }
    /**
     * 检查在数据库中是否存在image_id
     * @param image_id
     * @return
     * @throws TransAppException
     */
    private boolean isExistImage(String image_id) throws TransAppException
    {
    	String  sp ="select * from pub_topo_images where image_id=?";
        Connection cnn = null;
        CallableStatement proc = null;
        PreparedStatement stmt = null;
        ResultSet rs =null;
        
        try{
            cnn = this.getConnection();
            stmt = cnn.prepareStatement(sp);
            stmt.setString(1, image_id);
            rs = stmt.executeQuery();
            // Only the presence of a first row is tested; no column is read.
            if(!rs.next())
            {
                return false;
            }
    
            return true;
        }
        catch(SQLException ex)
        {
            throw new TransAppException(ex.getMessage());
        }
        finally{
            this.cleanUp(cnn,proc,stmt,rs);
        }
	}

	/**
	 * Inserts the metadata row with Oracle's empty_blob() so that setGraphtoDB can later select
	 * its BLOB and write into it. imageid and imagetype are parsed as integers; a non-numeric
	 * value throws NumberFormatException, which is not caught here.
	 */
	private boolean InsertImageInfo(TempIconModel module,byte[] imageDataStream) throws TransAppException{
		String  sp ="insert into pub_topo_images(IMAGE_ID,  IMAGE_DESC, IMAGE_TYPE, IMAGE)"
						+" values(?,?,?,empty_blob())";
  		Connection cnn = null;
	    CallableStatement proc = null;
	    PreparedStatement stmt = null;
	    ResultSet rs =null;
	        
        try{

            cnn = this.getConnection();	//get the database connection
            stmt = cnn.prepareStatement(sp);
            stmt.setInt(1, Integer.parseInt(module.imageid));
            stmt.setString(2, module.imagedesc);
            stmt.setInt(3, Integer.parseInt(module.imagetype));
            int i = stmt.executeUpdate();
            // Returns false unless exactly one row was inserted.
            if(i != 1){
            	return false;
            }
    
            return true;
        }
        catch(SQLException ex)
        {
            throw new TransAppException(ex.getMessage());
        }
        finally{
            this.cleanUp(cnn,proc,stmt,rs);
        }
	}

	/**
	 * Decodes an image sent as XML. The root carries totalsize, and each image child carries size
	 * and value, where value holds size bytes as two hex digits each. Chunks are copied in
	 * document order into one array of totalsize bytes. XML errors get the topo_error25 prefix,
	 * and null is returned when the chunk sizes do not add up to totalsize.
	 */
	private byte[] parseXMLtoImageStream(String argxmlString) throws TransAppException{
		Document xmlDoc;
		try{
			xmlDoc =XMLDocUtils.fromXML(argxmlString,false);
			if(xmlDoc == null ){
				throw new XMLDocException(TopoConstants.topo_error24);
			}
            Element indent = xmlDoc.getDocumentElement();
            String image_id=indent.getAttribute("id");
            int total_size = Integer.parseInt(indent.getAttribute("totalsize"));
            if(total_size ==0) throw new DAOSysException("no stream!");
            indent =XMLDocUtils.getChild(indent,"image",false);
            int current_pos =0;
            byte[] streamData = new byte[total_size];
            char[] md =new char[2];
            while(indent != null)
            {
                int size = Integer.parseInt(indent.getAttribute("size"));
                String value = indent.getAttribute("value");
                for(int i=0;i<size;i++){
                    md[0]=value.charAt(i*2);
                    md[1] = value.charAt(i*2+1); 
                    // Each pair of hex digits makes one byte: "0a" gives 10, and "ff" gives 255,
                    // which byteValue stores as -1.
                    int j = Integer.parseInt(String.valueOf(md),16);
                    streamData[current_pos+i] = new Integer(j).byteValue();
                }
                // Moves to the next sibling element and advances the write offset. With chunks of
                // sizes 3 and 2, the second chunk starts at index 3 and the total reaches 5.
                indent =XMLDocUtils.getSibling(indent,true);
                current_pos+=size;
            }
            // A sum short of totalsize returns null, while a chunk that would run past totalsize
            // throws ArrayIndexOutOfBoundsException during the copy instead.
            if(current_pos != total_size) return null;
            return streamData;

		}catch(XMLDocException ex){
			throw new TransAppException(TopoConstants.topo_error25+ex.getMessage());
		}
	}
    
    //public function//////////////////////////////////////////////////////
    /*
     * 得到所有的节点信息
     */
   
    public List getNodes(String shpLayerID)
    {
        // Reads the nodes of one map layer into TopoNodeBO objects. DELETE_STATE <> '1' skips
        // soft-deleted rows and, under SQL comparison rules, also rows whose DELETE_STATE is NULL.
        // Any failure ends the read and returns the nodes gathered so far, possibly none, without
        // reporting the error.
        List listNodeBO = new ArrayList();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sqlCondition = null;
        
        try {
            con = super.getConnection();
            StringBuffer sb = new StringBuffer();
            sb.append("SELECT * FROM PUB_TOPO_NODE WHERE MAPLAYER_ID=?");
            sb.append(" AND DELETE_STATE <>'1'");
            
            sqlCondition = sb.toString();
            pstmt = con.prepareStatement(sqlCondition);
            pstmt.setString(1, shpLayerID);
            rs = pstmt.executeQuery();
            
            while(rs.next())
            {
                TopoNodeBO nodeBO = new TopoNodeBO();
                
                nodeBO.setNodeID(rs.getString("NODE_ID"));
                nodeBO.setNodeName(rs.getString("NODE_NAME"));
                nodeBO.setMapLayerID(rs.getString("MAPLAYER_ID"));
                nodeBO.setNodeTypeID(rs.getInt("NODE_TYPE_ID"));
                nodeBO.setResID(rs.getString("RES_ID"));
                nodeBO.setNodeX(rs.getFloat("NODE_X"));
                nodeBO.setNodeY(rs.getFloat("NODE_Y"));
                nodeBO.setChildMapLayerID(rs.getString("CHILD_MAPLAYER_ID"));
                
                listNodeBO.add(nodeBO);
            }            
        }
        catch(Exception e)
        {
            return listNodeBO;
        }
        finally{
        	cleanUp(con, null, pstmt, rs);
        }
        
        return listNodeBO;
    }
    
    /*
     * 得到所有的链接信息
     */
    
    public List getLinks(String shpLayerID)
    {
        // Same pattern as getNodes for the links of one layer, including the DELETE_STATE filter
        // and the partial list on error. Link curve coordinates are not copied into the
        // TopoLinkBO.
        List listLinkBO = new ArrayList();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sqlCondition = null;
        
        try {
            con = super.getConnection();
            StringBuffer sb = new StringBuffer();
            sb.append("SELECT * FROM PUB_TOPO_LINK WHERE MAPLAYER_ID=?");
            sb.append(" AND DELETE_STATE <>'1'");
            
            sqlCondition = sb.toString();
            pstmt = con.prepareStatement(sqlCondition);
            pstmt.setString(1, shpLayerID);
            
            rs = pstmt.executeQuery();
            
            while(rs.next())
            {
                TopoLinkBO linkBO = new TopoLinkBO();
                
                linkBO.setLinkID(rs.getString("LINK_ID"));
                linkBO.setMapLayerID(rs.getString("MAPLAYER_ID"));
                linkBO.setLinkName(rs.getString("LINK_NAME"));
                linkBO.setLinkTypeID(rs.getInt("LINK_TYPE_ID"));
                linkBO.setANodeID(rs.getString("A_NODE_ID"));
                linkBO.setBNodeID(rs.getString("B_NODE_ID"));
                linkBO.setResID(rs.getString("RES_ID"));
                linkBO.setChildMapLayerID(rs.getString("CHILD_MAPLAYER_ID"));
                
                listLinkBO.add(linkBO);
            }
            
        }
        catch(Exception e){
        	return listLinkBO;
        }
        finally{
        	cleanUp(con, null, pstmt, rs);
        }
        
        return listLinkBO;
    }
    
    /*
     * 得到拓扑图层信息
     */
    
    public List getMaplayers(String node_Node_ID,String node_node_type_id)
	{
    	// Looks up map layers with the given ROOTID and SYS_LAYER_TYPE, both bound as strings.
    	// Only the first matching row is read, so the list holds at most one TopoMaplayerBo;
    	// errors return an empty list.
    	List listMaplayerBO = new ArrayList();
    	    	
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sqlCondition = null;
        
        try
        {
            con = super.getConnection();
            StringBuffer sb = new StringBuffer();
            sb.append("SELECT * FROM PUB_TOPO_MAPLAYER WHERE ROOTID=?");
            sb.append(" AND SYS_LAYER_TYPE=?");
            
            sqlCondition = sb.toString();
            pstmt = con.prepareStatement(sqlCondition);
            pstmt.setString(1, node_Node_ID);
            pstmt.setString(2, node_node_type_id);
            
            rs = pstmt.executeQuery();
            if(rs.next())
            {
                TopoMaplayerBo mapLayer = new TopoMaplayerBo();
                mapLayer.setMaplayerID(rs.getString("MAPLAYER_ID"));
                mapLayer.setMaplayerName(rs.getString("MAPLAYER_NAME"));
                mapLayer.setMaplayerTypeID(rs.getString("MAPLAYER_TYPE_ID"));
                mapLayer.setRootId(rs.getString("ROOTID"));
                mapLayer.setSysLayerType(rs.getString("SYS_LAYER_TYPE"));
       
                listMaplayerBO.add(mapLayer);
            }
            
        }
        catch(Exception e){
        	return listMaplayerBO;
        }
        finally{
        	cleanUp(con, null, pstmt, rs);
        }
		return listMaplayerBO;
	}
    
    /**
     * Manual entry point that runs delMapLayer once on a fixed layer id and prints any exception.
     */
    public static void main(String[] args) {
        PubTopoDaoOracle pd = new PubTopoDaoOracle();
        try {
            pd.delMapLayer("000100130000000000030223");
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
}
