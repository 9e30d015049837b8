/*
 * Lists the terminals of one module whose position falls in an inclusive numeric range and turns
 * each row into an ElecTermModel. A query on rme_elec_term returns terminal number, position and
 * state id. For every row, a second query on PUB_RESTRICTION turns the state id into a text
 * description, using the same connection.
 */
package com.talletia.resmaster.pipeline.dataCheckTool.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.dataCheckTool.model.ElecTermModel;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class ElecTermDao extends AbstractDAOImpl implements PipeLineConstants{
    /**
     * position1 and position2 are parsed as integers, and each value from start to end becomes one
     * "position=i" term joined with " or "; for 3 and 5 this gives "position=3 or position=4 or
     * position=5". start must not exceed end, because an empty range leaves an empty string and
     * the substring call throws. Non-numeric positions throw NumberFormatException, which is not
     * wrapped. EQPID is not queried, only copied into every model.
     */
    public ElecTermModel[] getTermInfo(String moduleID,String EQPID,String position1,String position2) throws DAOSysException {
    	int start=Integer.parseInt(position1);
    	int end=Integer.parseInt(position2);
    	StringBuffer sbPosition=new StringBuffer();
    	for(int i=start;i<=end;i++){
    		sbPosition.append("position="+i+" or ");
    	}
    	String position=sbPosition.toString();
    	// drop the trailing " or "
    	position=position.substring(0,position.length()-4);
    	StringBuffer sql = new StringBuffer();        
        sql.append("select term_NO, position,OPR_state_ID from rme_elec_term where ")
        .append("module_ID=? and ( ").append(position).append(")");       
        Debug.println("getTermInfo...");
        ArrayList list = new ArrayList();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedStatement ps1 = null;
        ResultSet rs1 = null;
        String sql1="";
        try {
            conn = this.getConnection();
            ps = conn.prepareStatement(sql.toString());
            ps.setString(1, moduleID);
            rs = ps.executeQuery();
            while(rs.next()){
            	String term_NO = rs.getString("term_NO");
            	String position3 = rs.getString("position");
            	String OPR_state_ID=rs.getString("OPR_state_ID");
            	sql1="select desc_china from PUB_RESTRICTION where serial_no="+OPR_state_ID;
            	ps1=conn.prepareStatement(sql1);
             	rs1=ps1.executeQuery();
             	String OPR_state_name="";
             	// When several rows match, the last description wins; when none match, the name
             	// stays empty.
             	while(rs1.next()){
             		OPR_state_name=rs1.getString("desc_china");
             	}
                ElecTermModel elecTermModel = new ElecTermModel(term_NO,position3,EQPID,OPR_state_name);
                list.add(elecTermModel);
            }
            return (ElecTermModel[]) list.toArray(new ElecTermModel[] {});
        } catch (SQLException e) {
            // sql1 holds the last lookup text that was tried and is appended with no separator.
            throw new DAOSysException( e.getMessage() + "." +
                                      outdoors_error16 + ":" + sql.toString()+sql1);
        }finally{
			// The lookup's statement and result set are released in their own call, with null for
			// the connection, before the main query's objects and the connection.
			this.cleanUp(null,null,ps1,rs1);
			this.cleanUp(conn, null, ps, rs);
		}

    }
    

  public static void main(String[] args)
  {
	  ElecTermDao dao=new ElecTermDao();
  }
}
