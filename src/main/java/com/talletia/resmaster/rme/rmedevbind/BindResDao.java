/*
 * Looks up every non-deleted link row in RME_RES_UNION whose A side is the given resource object,
 * and joins PUB_RES_TYPE to get the Z-side type name. Each row becomes an EqpBindModel. Its Z-side
 * number is then filled in by resetZResNo. The statement and result set are released together with
 * the base class connection in the finally block, whether the query succeeds or fails.
 */
package com.talletia.resmaster.rme.rmedevbind;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BindResDao extends RMEBaseDao{
	public EqpBindModel[] queryEqpBind(String startResTypeID,String startResObjectID) throws DAOSysException{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Rows are gathered in a list and turned into a typed array at the end, so a query with no
		// matches returns a zero-length array rather than null.
		List returnValue = Collections.synchronizedList(new LinkedList());	
		StringBuffer queryStr = new StringBuffer(" select a.a_res_id,a.a_res_type_id,a.z_res_id,a.z_res_type_id,b.res_type ");
		queryStr.append("from RME_RES_UNION a,PUB_RES_TYPE b " );
		queryStr.append("where a.z_res_type_id=b.res_type_id and a.a_res_id=?");
		queryStr.append(" and a.delete_state='0'");
		try{
			Debug.println(queryStr.toString());
			stmt = getConn().prepareStatement(queryStr.toString());
			// Only the object ID is bound to the single placeholder.
			stmt.setString(1, startResObjectID);
			rs = stmt.executeQuery();
			EqpBindModel eqpModelTemp;
			String a_res_id,a_res_type_id,z_res_id,z_res_type_id,z_res_type;
			while(rs.next()){
				eqpModelTemp = new EqpBindModel();
				a_res_id = rs.getString("a_res_id");
				a_res_type_id = rs.getString("a_res_type_id");
				z_res_id = rs.getString("z_res_id");
				z_res_type_id = rs.getString("z_res_type_id");
				z_res_type = rs.getString("res_type");
				
				eqpModelTemp.a_res_id = a_res_id;
				eqpModelTemp.a_res_type_id = a_res_type_id;
				eqpModelTemp.z_res_id = z_res_id;
				eqpModelTemp.z_res_type_id = z_res_type_id;
				eqpModelTemp.z_res_type = z_res_type;
				// resetZResNo reads z_res_type_id and z_res_id, so it must run after both fields
				// are assigned.
				eqpModelTemp.resetZResNo();
				returnValue.add(eqpModelTemp);
			}		
			return (EqpBindModel[])returnValue.toArray(new EqpBindModel[0]);
		}catch(SQLException e){
			// The SQL text is appended to the message so the failing query shows up in the log.
			throw new DAOSysException("--"+e.toString()+","+queryStr.toString()+"\n");
		}
		finally{
			// Runs on every exit path, after the return value has been computed or the exception
			// has been built.
			cleanUp(conn, null, stmt, rs);
		}
	}
	
	public static void main(String[] args){
		BindResDao dao = new BindResDao();
		
		try{
			// Runs one query for a fixed type and object ID pair and prints each resulting model.
			EqpBindModel[] eqpModelArray = dao.queryEqpBind("2800","000128000000000000001324");
			Debug.println("__result :");
			for(int i =0;i< eqpModelArray.length;i++){
				Debug.println(eqpModelArray[i].toString());
			}
		}catch(Exception e){
			Debug.println(e.toString());
		}
	}
}
