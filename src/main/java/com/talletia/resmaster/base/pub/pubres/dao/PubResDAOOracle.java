/*
 * Reads and writes the pub_res_union table, which links an a-side resource (the public-domain one,
 * as BindPubResToRes inserts it) to a z-side resource, and marks resources deleted in their own
 * tables. The query methods differ in which end they filter on and which end they name.
 * QueryBindedRes and getBindObjectfromVW describe the z side and getBindObject the a side, and all
 * three drop rows whose display name is empty. Before inserting, binding asks PubFuncs whether to
 * skip, replace or resume an existing link. Unbinding and deletion set delete_state to '1' instead
 * of removing rows. Each method opens its own connection and releases it through cleanUp.
 */
package com.talletia.resmaster.base.pub.pubres.dao;

import com.talletia.resmaster.base.pub.common.PubConst;
import com.talletia.resmaster.base.pub.common.PubFuncs;
import com.talletia.resmaster.base.pub.exceptions.PUBDAOAppException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAODBUpdateException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAOFinderException;
import com.talletia.resmaster.base.pub.model.PubResRelateModel;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Title: Pubres公共域信息操作Dao类
 */
public class PubResDAOOracle extends AbstractDAOImpl implements PubResDAO{
	
	/**
	 * Supplies the error texts carried by PUBDAODBUpdateException.
	 */
	private PubConst pubconst =  new PubConst();
	private PubFuncs pubfuncs =  new PubFuncs();
	
	/**
	 * 查找与某个PUBRES相关的其它域资源
	 * @param pub_res_id
	 * @param pub_res_type_id
	 * @param res_type_id
	 * @return
	 * @throws PUBDAOFinderException
	 * @throws PUBDAOAppException
	 * @throws DAOSysException
	 */
	public PubResRelateModel[] QueryBindedRes(String pub_res_id,String pub_res_type_id,String res_type_id)  
	throws PUBDAOFinderException, PUBDAOAppException, DAOSysException{
		
		String query = "";
		// An empty res_type_id drops the z-type filter so that every bound type is returned, and
		// the placeholder count falls from three to two, which the binding below follows.
		if(res_type_id.equals("")){
			query = "select * from pub_res_union where a_res_id = ? and a_res_type_id =? and delete_state='0' order by z_res_id";
		}else{
			query = "select * from pub_res_union where a_res_id = ? and a_res_type_id =? and  z_res_type_id = ? and delete_state='0' order by z_res_id";
		}
		Connection conn = null;
		CallableStatement cs = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try{
			conn = getConnection();
			ps = conn.prepareStatement(query);
			// Placeholders are bound by position: resource id, its type id, then the optional
			// target type.
			ps.setString(1, pub_res_id);
			ps.setString(2, pub_res_type_id);
			if(!res_type_id.equals("")){
				ps.setString(3, res_type_id);
			}
			rs = ps.executeQuery();
			ArrayList bindList = new ArrayList();
		// Rows arrive ordered by z_res_id, and each row makes two PubFuncs lookups, one for the
		// type name and one for the display name.
		while(rs.next()){
     		String str_a_res_id = rs.getString("a_res_id");
     		String str_a_res_type_id = rs.getString("a_res_type_id");
			String str_z_res_id = rs.getString("z_res_id");
			String str_z_res_type_id = rs.getString("z_res_type_id");
			String str_type_name = pubfuncs.getResTypeName(str_z_res_type_id);
			String str_res_name = pubfuncs.getDisplayName(str_z_res_type_id,str_z_res_id);
			// A binding whose target has an empty display name is left out of the result.
			if(!str_res_name.equals("")){
				bindList.add(new PubResRelateModel(str_a_res_id,str_a_res_type_id,str_z_res_id,str_z_res_type_id,str_type_name,str_res_name));
			}
		}
		// toArray with a zero-length typed array gives a correctly typed array, and no rows give
		// an empty array rather than null.
		PubResRelateModel binditem[] = (PubResRelateModel[])bindList.toArray(new PubResRelateModel[0]);
		return binditem;
		}catch(SQLException e){
			throw new DAOSysException(e.getMessage());
		}finally{
			cleanUp(conn, cs, ps, rs);
		}
	}

	/**
	 * 查找与某个Res绑定的公共域资源类型res_type_id的公共域资源
	 * @param res_type_id
	 * @param res_id
	 * @param pub_res_type_id
	 * @return
	 * @throws PUBDAOFinderException
	 * @throws PUBDAOAppException
	 * @throws DAOSysException
	 */
	public PubResRelateModel[] getBindObject(String res_type_id,String res_id,String pub_res_type_id)
	throws PUBDAOFinderException, PUBDAOAppException, DAOSysException{
		
		// The first argument filters a_res_type_id and the third filters z_res_type_id, whatever
		// their names, so the given resource is matched on the z side and the public resources
		// bound to it are returned.
		String query = "select * from pub_res_union where a_res_type_id =? and  z_res_id = ? and z_res_type_id = ? and delete_state='0' order by z_res_id";
		Connection conn = null;
		CallableStatement cs = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try{
			conn = getConnection();
			ps = conn.prepareStatement(query);
			ps.setString(1, res_type_id);
			ps.setString(2, res_id);
			ps.setString(3,pub_res_type_id);
			rs = ps.executeQuery();
			ArrayList bindList = new ArrayList();
		while(rs.next()){
     		String str_a_res_id = rs.getString("a_res_id");
     		String str_a_res_type_id = rs.getString("a_res_type_id");
			String str_z_res_id = rs.getString("z_res_id");
			String str_z_res_type_id = rs.getString("z_res_type_id");
			// Names come from the a side here, the opposite of QueryBindedRes.
			String str_type_name = pubfuncs.getResTypeName(str_a_res_type_id);
			String str_res_name = pubfuncs.getDisplayName(str_a_res_type_id,str_a_res_id);
			if(!str_res_name.equals("")){
				bindList.add(new PubResRelateModel(str_a_res_id,str_a_res_type_id,str_z_res_id,str_z_res_type_id,str_type_name,str_res_name));
			}
		}
			PubResRelateModel binditem[] = (PubResRelateModel[])bindList.toArray(new PubResRelateModel[0]);
		return binditem;
		}catch(SQLException e){
			throw new DAOSysException(e.getMessage());
		}finally{
			cleanUp(conn, cs, ps, rs);
		}
	}
	
	public PubResRelateModel[] getBindObjectfromVW(String res_type_id,String res_id)
	throws PUBDAOFinderException, PUBDAOAppException, DAOSysException{
		// Reads the vw_pub_res_union view instead of the table and filters on the a side.
		String query = "select * from vw_pub_res_union where a_res_type_id =? and  a_res_id = ? and delete_state='0' order by z_res_id";
		Connection conn = null;
		CallableStatement cs = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try{
			conn = getConnection();
			ps = conn.prepareStatement(query);
			// The type id is bound as a number, so an empty or non-numeric type id throws
			// NumberFormatException before the query runs, and that exception is not turned into
			// DAOSysException.
			ps.setInt(1, Integer.parseInt(res_type_id));
			ps.setString(2, res_id);
			rs = ps.executeQuery();
			ArrayList bindList = new ArrayList();
		while(rs.next()){
     		String str_a_res_id = rs.getString("a_res_id");
     		String str_a_res_type_id = rs.getString("a_res_type_id");
			String str_z_res_id = rs.getString("z_res_id");
			String str_z_res_type_id = rs.getString("z_res_type_id");
			String str_type_name = pubfuncs.getResTypeName(str_z_res_type_id);
			String str_res_name = pubfuncs.getDisplayName(str_z_res_type_id,str_z_res_id);
			if(!str_res_name.equals("")){
				bindList.add(new PubResRelateModel(str_a_res_id,str_a_res_type_id,str_z_res_id,str_z_res_type_id,str_type_name,str_res_name));
			}
		}
			PubResRelateModel binditem[] = (PubResRelateModel[])bindList.toArray(new PubResRelateModel[0]);
		return binditem;
		}catch(SQLException e){
			throw new DAOSysException(e.getMessage());
		}finally{
			cleanUp(conn, cs, ps, rs);
		}

	}
	
	
	public void BindPubResToRes(String pub_res_id,String pub_res_type_id,String res_id,String res_type_id) 
	throws PUBDAODBUpdateException, PUBDAOAppException, DAOSysException{
		//如果已经被绑定就直接返回
		if ( pubfuncs.isExistingBind(pub_res_id,pub_res_type_id,res_id,res_type_id) ) {
			return;
		}
		// A non-empty result from isExistingBindEx is used as a public resource id, and that
		// binding is deleted before the new one is made.
		String offLine = pubfuncs.isExistingBindEx(pub_res_type_id,res_id,res_type_id);
		if(!offLine.equals("")){
			pubfuncs.deleteBind(offLine,pub_res_type_id,res_id,res_type_id);
		}
		// When pubRelateRes_Ever reports true, ResumeBind is called with the same four ids and no
		// insert happens.
		if ( pubfuncs.pubRelateRes_Ever(pub_res_id,pub_res_type_id,res_id,res_type_id) ) {
			pubfuncs.ResumeBind(pub_res_id,pub_res_type_id,res_id,res_type_id);
			return;
		}
		// An empty pub_res_id returns before the insert but only after the removal step above, so
		// such a call can remove an existing binding without adding one.
		if (pub_res_id.equalsIgnoreCase("")){
			return;
		}

		String  sql = "insert into Pub_Res_Union (a_res_id,a_res_type_id,z_res_id,z_res_type_id) values(?,?,?,?)";
		Connection conn = null;
		CallableStatement cs = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try{
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setString(1, pub_res_id);
			// Both type ids are bound as numbers; a non-numeric type id throws
			// NumberFormatException, which is not wrapped in DAOSysException.
			ps.setInt(2, Integer.parseInt(pub_res_type_id));
			ps.setString(3, res_id);
			ps.setInt(4, Integer.parseInt(res_type_id));
			int effectCount = ps.executeUpdate();
			// Exactly one inserted row counts as success; any other count raises
			// PUBDAODBUpdateException.
			if(effectCount!=1){
	       throw new PUBDAODBUpdateException(pubconst.PUB_OBJRELATEERR);         
		   }
		}catch(SQLException e){
			throw new DAOSysException(e.getMessage());
		}finally{
			cleanUp(conn, cs, ps, rs);
		}
	}
	
	public void UnbindPubResToRes(String pub_res_id,String pub_res_type_id,String res_id,String res_type_id) 
	throws PUBDAODBUpdateException, DAOSysException{
		// The row is kept and marked with delete_state '1' and the database's current time. The
		// where clause does not test delete_state, so an already unbound pair still matches and is
		// stamped again.
		String  sql = " update pub_res_union set delete_time=sysdate,delete_state = '1' where a_res_id = ? and a_res_type_id = ? and z_res_id = ? and z_res_type_id = ? ";
		Connection conn = null;
		CallableStatement cs = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try{
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setString(1, pub_res_id);
			ps.setInt(2, Integer.parseInt(pub_res_type_id));
			ps.setString(3, res_id);
			ps.setInt(4, Integer.parseInt(res_type_id));
			int effectCount =ps.executeUpdate();
		// Zero matching rows, or more than one, raise PUBDAODBUpdateException.
		if(effectCount!=1){
			throw new PUBDAODBUpdateException(pubconst.PUB_OBJDELETEERR);			
		}
		}catch(SQLException e){
			throw new DAOSysException(e.getMessage());
		}finally{
			cleanUp(conn, cs, ps, rs);
		}
	}
	/**
	 * 删除公共域资源
	 * @param res_id
	 * @param res_type_id
	 * @throws PUBDAODBUpdateException
	 * @throws DAOSysException
	 */
	public void DeletePubRes(String res_id,String res_type_id) 
	throws PUBDAODBUpdateException, DAOSysException{
		// Table and key column names come from PubFuncs by resource type and are spliced into the
		// SQL text; only the key value is a bind parameter.
		String str_table_name = pubfuncs.getTableName(res_type_id);
		String str_field_name = pubfuncs.getKeyName(res_type_id);
		
		String sql  = "update "+str_table_name+" set delete_time=sysdate,delete_state='1' where "+str_field_name+"=?";
		Connection conn = null;
		CallableStatement cs = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try{
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setString(1, res_id);
			int effectCount = ps.executeUpdate();
			// Exactly one resource row must be updated, and none or many raise
			// PUBDAODBUpdateException. Bindings in pub_res_union that point at the resource are
			// not changed here.
			if(effectCount!=1){
				throw new PUBDAODBUpdateException(pubconst.PUB_OBJDELETEERR);				
			}
		}catch(SQLException e){
			throw new DAOSysException(e.getMessage());
		}finally{
			cleanUp(conn, cs, ps, rs);
		}
	}
	/**
	 * Makes one QueryBindedRes call with fixed ids and discards both the result and any exception.
	 */
	public static void main(String[] args) {
		
		PubResDAOOracle pub_dao = new PubResDAOOracle();
		try{
			PubResRelateModel binditem[] = pub_dao.QueryBindedRes("000100090000000000000120","9","153");
			
		}catch(Exception e){
			
		}
		
	}	
}
