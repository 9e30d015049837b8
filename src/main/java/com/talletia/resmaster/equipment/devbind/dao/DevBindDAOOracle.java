/*
 * Records, lists and removes bindings between an A resource (a device) and Z resources (racks,
 * shelves, cards, ports) in rme_res_union, and looks up equipment, equipment types and
 * resource-type hierarchies. createDevBind reads the child types of A from PUB_RES_RELATION and
 * either binds Z directly or fans out over the cards or ports under Z. Every insert goes through
 * bindAandZ, which first runs the pair check and then the Z check. Bind methods report int codes:
 * 0 inserted, 1 pair already active, 2 Z already bound to some A, 4 no rule matched, 9 nothing
 * under Z. Release is a soft delete that sets delete_state to '1', and the queries treat rows not
 * marked '1' as live.
 */
package com.talletia.resmaster.equipment.devbind.dao;

import com.talletia.resmaster.equipment.model.ConnEQPModel;
import com.talletia.resmaster.equipment.model.EQPTypeModel;
import com.talletia.resmaster.equipment.model.PathModel;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.EqpConstants;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Each method takes a connection from getConnection and always hands it, with its statement and
 * result set, to cleanUp in a finally block, whether it returns or throws.
 */
public class DevBindDAOOracle extends AbstractDAOImpl implements DevBindDAO {

	/**
	 * Returns the same codes as bindAandZ, plus 4 and 9. For example, if A's child types are
	 * ["302","308"] and Z is 305, there is no direct match. The last child is 308, so the shelf
	 * branch runs and binds each card under that shelf as type 308.
	 */
	public int createDevBind(int A_res_type_id,String A_res_id,int Z_res_type_id,String Z_res_id) throws DAOSysException {
		String[] childRestypes = getChildResType(A_res_type_id);
		//如果他的子级关系包括z,则直接建立
		for(int i=0;i<childRestypes.length;i++){
			// Child types come back as strings, so each one is parsed here; a non-numeric type id
			// would throw NumberFormatException.
			if(Z_res_type_id==Integer.parseInt(childRestypes[i])){
				return bindAandZ(A_res_type_id,A_res_id,Z_res_type_id,Z_res_id);
			}
		}
		// This guard runs before the last element is indexed; with an empty array, index -1 would
		// throw.
		if(childRestypes.length==0){ return 4;}
		// getChildResType sorts ascending, so this is the numerically largest child type of A. It
		// decides which fan-out rule applies.
		int A_Z_ChildRestypeID=Integer.parseInt(childRestypes[childRestypes.length-1]);
		if(A_Z_ChildRestypeID==308||A_Z_ChildRestypeID==2426){
			//[机架、子架下的概要信息]绑定到 [做测试类型设备] 的子资源
			if(Z_res_type_id==302){ //机架
				return bindCardInRack(A_res_type_id,A_res_id,Z_res_type_id,Z_res_id,A_Z_ChildRestypeID);
			}else if (Z_res_type_id==305) { //子架
				return bindCardInShelf(A_res_type_id,A_res_id,Z_res_type_id,Z_res_id,A_Z_ChildRestypeID);
			}
		}else if(A_Z_ChildRestypeID==310){
			if(Z_res_type_id==302||Z_res_type_id==305){
				// If the rack or shelf has no cards, the loop body never runs and control falls
				// through to return 4, not 9.
				String[] PortForZ = getCardinParent(Z_res_id,Z_res_type_id);
				for(int i=0;i<PortForZ.length;i++){//只处理第一块盘
					// A card id is passed where bindPortInParent expects its Z id, because that
					// method lists the ports of the card it is given.
					return bindPortInParent(A_res_type_id,A_res_id,Z_res_type_id,PortForZ[i],A_Z_ChildRestypeID);
				}			
			}else if(Z_res_type_id==308){
				return bindPortInParent(A_res_type_id,A_res_id,Z_res_type_id,Z_res_id,A_Z_ChildRestypeID);
			}
		}
		// Reached when the largest child type matches no rule above, or when Z's type is not
		// handled by the matching rule.
		return 4;
	}
	
	/**
	 * Does nothing when no active binding exists for the exact A and Z pair, so releasing twice is
	 * not an error.
	 */
	public void releaseDevBind(int A_res_type_id,String A_res_id,int Z_res_type_id,String Z_res_id) throws DAOSysException{
		if(!IsExistBind(A_res_type_id,A_res_id,Z_res_type_id,Z_res_id)){return;}
		// The row is kept and only stamped with delete_time, so the history stays in the table.
		// Later bind checks ignore it because they filter on delete_state '0'.
		String sql = "update RME_RES_UNION set delete_time=sysdate,delete_state='1'  where delete_state ='0' and A_Res_Id=? and A_Res_type_id=?  and Z_Res_Id=? and Z_Res_type_id=? ";
		Connection conn = null;
		CallableStatement cs = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			conn = this.getConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, A_res_id);
			pstmt.setInt(2, A_res_type_id);
			pstmt.setString(3, Z_res_id);
			pstmt.setInt(4,Z_res_type_id);
			int count = pstmt.executeUpdate();
			// If more than one active row matched, count is above 1 and this raises an error after
			// the update has already run.
			if(count!=1) throw new SQLException("绑定关系删除错！");
		}
		catch(SQLException e){
			// Only the message text is carried into DAOSysException; the SQLException itself is
			// not attached.
			throw new DAOSysException(e.getMessage());
		}
		finally{
			this.cleanUp(conn, cs, pstmt, rs);
		}
	}
	
	
	//绑定设备到机架下的指定资源上
	public int bindDevtoRack(int A_res_type_id,String A_res_id,int Z_res_type_id,String Z_res_id) throws DAOSysException{
		//判断zid,z_type_id是否有已经绑定
		if(IsExistBind(A_res_type_id,A_res_id,Z_res_type_id,Z_res_id)){return 1;}// 如果该机架选中了则不再允许设备绑定
		// bindAandZ repeats the pair check, so this path returns 1 or the result of that call,
		// including 2 when another device already holds Z.
		try{
			return bindAandZ(A_res_type_id,A_res_id,Z_res_type_id,Z_res_id);
		}
		catch(DAOSysException e){			
			throw new DAOSysException(e.getMessage());
		}
	}
	
	//绑定到机架下的盘上
	public int bindCardInRack(int A_res_type_id,String A_res_id,int Z_res_type_id,String Z_res_id,int Z_Child_res_type_id) throws DAOSysException {
		try{
			// Z_res_id is used as the rack id in the card query.
			String[] cards = getCardinParent(Z_res_id,Z_res_type_id);
			if(cards.length>0){
				for(int i=0;i<cards.length;i++){							
					// The return code is ignored, so cards that are already bound (1 or 2) are
					// skipped and the method still reports 0.
					bindAandZ(A_res_type_id,A_res_id,Z_Child_res_type_id,cards[i]);// 对在选定机架下的所有同类盘绑定这个测试设备
				}
				return 0;
			}
			else {
				return 9; // 如果没有更低资源级可以绑定
			}
		}
		catch(DAOSysException e){
			throw new DAOSysException(e.getMessage());
		}
	}
		
	
	//绑定到子架下的盘上
	public int bindCardInShelf(int A_res_type_id,String A_res_id,int Z_res_type_id,String Z_res_id,int Z_Child_res_type_id) throws DAOSysException {
		try{
			String[] cards = getCardinParent(Z_res_id,Z_res_type_id);
			if(cards.length>0){
				for(int i=0;i<cards.length;i++){
					// Unlike the rack case, this stops at the first card held by another device.
					// Cards earlier in the list have already been inserted and stay bound.
					if(bindAandZ(A_res_type_id,A_res_id,Z_Child_res_type_id,cards[i])==2) // 对在选定子架下的所有同类盘绑定这个测试设备
						return 2;
				}
				return 0;
			}
			else {
				return 9; // 如果没有更低资源级可以绑定
			}
		}
		catch(DAOSysException e){
			throw new DAOSysException(e.getMessage());
		}
	}	
	
	//绑定到盘下的指定类型上
	public int bindPortInParent(int A_res_type_id,String A_res_id,int Z_res_type_id,String Z_res_id,int Z_Child_res_type_id) throws DAOSysException {
		try{
			// Ports are found by the card id in Z_res_id, and each port is stored with type
			// Z_Child_res_type_id.
			String[] ports = getPortInCard(Z_res_id);
			if(ports.length>0){
				for(int i=0;i<ports.length;i++){					
					bindAandZ(A_res_type_id,A_res_id,Z_Child_res_type_id,ports[i]);// 对盘下的所有端口绑定这个测试设备
				}
				return 0;
			}
			else {
				return 9; // 如果没有更低资源级可以绑定
			}
		}
		catch(DAOSysException e){			
			throw new DAOSysException(e.getMessage());
		}
	}
	
	
	//得到指定机架或子架下所有盘id
	public String[] getCardinParent(String rackid,int Z_res_type_id) throws DAOSysException{
		String sql = null;
		// 302 reaches cards through slot and shelf up to rack_id; 305 stops at the slot's
		// SHELF_ID. A card appears only if every joined row is not marked '1'.
		switch(Z_res_type_id){
			case 302: //机架
				sql =new StringBuffer().append("select v.card_id from rme_card v,rme_slot_card a,rme_slot b,rme_shelf c ")
				  .append(" where v.delete_state<>'1' and a.delete_state<>'1' and b.DELETE_STATE<>'1' and c.delete_state<>'1' ")
				  .append(" and v.CARD_ID = a.CARD_ID and b.SLOT_ID = a.SLOT_ID and b.SHELF_ID = c.shelf_id ")
			      .append(" and c.rack_id = ?").toString();
				break;
			case 305: //子架
				sql =new StringBuffer().append("select v.card_id from rme_card v,rme_slot_card a,rme_slot b ")
				  .append(" where v.delete_state<>'1' and a.delete_state<>'1' and b.DELETE_STATE<>'1' ")
				  .append(" and v.CARD_ID = a.CARD_ID and b.SLOT_ID = a.SLOT_ID ")
			      .append(" and b.SHELF_ID = ?").toString();
				break;
			default:
				break;
		}
		Connection conn = null;
		CallableStatement cs = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			conn = this.getConnection();
			pstmt = conn.prepareStatement(sql);
			// The same single parameter holds a rack id for 302 and a shelf id for 305.
			pstmt.setString(1, rackid);
			rs = pstmt.executeQuery();
			List<String> res = new ArrayList<String>();
			while(rs.next()){
				res.add(rs.getString(1));
			}
			// Returns an empty array, not null, when nothing matches; callers use a length of 0 to
			// choose code 9.
			return res.toArray(new String[0]);
		}
		catch(SQLException e){
			throw new DAOSysException(e.getMessage());
		}
		finally{
			this.cleanUp(conn, cs, pstmt, rs);
		}
	}
	
	//得到指定盘下的所有端口id
	public String[] getPortInCard(String cardid) throws DAOSysException{
		// Both port and card must be live, so ports of a deleted card are not returned.
		String sql = new StringBuffer().append("select v.port_id from rme_port v,rme_card a ")
		  .append(" where v.delete_state<>'1' and a.delete_state<>'1' ")
		  .append(" and v.card_id=a.card_id and a.card_id=?").toString();
		Connection conn = null;
		CallableStatement cs = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			conn = this.getConnection();			
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, cardid);
			rs = pstmt.executeQuery();
			List<String> res = new ArrayList<String>();
			while(rs.next()){
				res.add(rs.getString(1));
			}
			return res.toArray(new String[0]);
		}
		catch(SQLException e){
			throw new DAOSysException(e.getMessage());
		}
		finally{
			this.cleanUp(conn, cs, pstmt, rs);
		}
	}
	
	/**
	 * The pair check runs first. When the identical binding exists, Z is also bound, so without
	 * this order the result would be 2 instead of 1.
	 */
	public int bindAandZ(int A_res_type_id,String A_res_id,int Z_res_type_id,String Z_res_id){
		if(IsExistBind(A_res_type_id,A_res_id,Z_res_type_id,Z_res_id)){return 1;}
		// This test ignores A, so any active binding on this Z blocks it. Example: if device D1
		// holds port P, binding D2 to P returns 2 and inserts nothing.
		if(IfZResHaveBinded(A_res_type_id,Z_res_type_id,Z_res_id)){return 2;} //判断资源是否已经被绑定
		String sql = "insert into rme_res_union (A_RES_ID, A_RES_TYPE_ID, Z_RES_ID, Z_RES_TYPE_ID) values(?,?,?,?) ";//绑定关系插入表中
		Connection conn = null;
		CallableStatement cs = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			conn = this.getConnection();			
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, A_res_id);
			pstmt.setInt(2, A_res_type_id);
			pstmt.setString(3, Z_res_id);
			pstmt.setInt(4,Z_res_type_id);
			int count = pstmt.executeUpdate();
			// A single-row insert should affect exactly one row; any other count is raised using
			// the message text in EqpConstants.msg_error6.
			if(count!=1) throw new SQLException(EqpConstants.msg_error6);			
		}catch(SQLException e){
			throw new DAOSysException(e.getMessage());//向外抛错误信息，带出错误内容
		}finally{
			this.cleanUp(conn, cs, pstmt, rs);
		}
		return 0;
	}
	
	/**
	 * Only the first row is read; true means at least one live row has exactly this A id/type and
	 * Z id/type.
	 */
	private boolean IsExistBind(int A_res_type_id,String A_res_id,int Z_res_type_id,String Z_res_id){
		String sql = "select * from rme_res_union where A_RES_ID=? and A_RES_TYPE_ID=? and  Z_RES_ID=? and Z_RES_TYPE_ID=?  and delete_state='0'";
		Connection conn = null;
		CallableStatement cs = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			conn = this.getConnection();			
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, A_res_id);
			pstmt.setInt(2, A_res_type_id);
			pstmt.setString(3, Z_res_id);
			pstmt.setInt(4,Z_res_type_id);
			rs = pstmt.executeQuery();			
			if(rs.next()){
				return true;
			}
			else{
				return false;
			}
		}catch(SQLException e){
			throw new DAOSysException(e.getMessage());//向外抛错误信息，带出错误内容
		}
		finally{
			this.cleanUp(conn, cs, pstmt, rs);
		}		
	}
	
	/**
	 * Matches only on Z's type and id, so the owning A is not considered.
	 */
	private boolean IfZResHaveBinded(int A_res_type_id,int Z_res_type_id,String Z_res_id) throws DAOSysException{
		String sql = "select * from rme_res_union where delete_state='0'  and  Z_Res_Type_ID = ? and Z_Res_ID=?" ;
		Connection conn = null;
		CallableStatement cs = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			conn = this.getConnection();			
			pstmt = conn.prepareStatement(sql);
			pstmt.setInt(1, Z_res_type_id);
			pstmt.setString(2, Z_res_id);
			rs = pstmt.executeQuery();
			if(rs.next()){
				return true;
			}
			else{
				return false;
			}
		}catch(SQLException e){
			throw new DAOSysException(e.getMessage());//向外抛错误信息，带出错误内容
		}
		finally{
			this.cleanUp(conn, cs, pstmt, rs);
		}		
	}
	
	/**
	 * The main table for the type decides the source. rme_eqp reads RME_EQP; otherwise systemId
	 * "120" with pwr_eqp reads PWR_EQP; any other case reads RME_EQP. An empty positId means no
	 * position filter. Otherwise it is the only bound parameter.
	 */
	public ConnEQPModel[] getEQPByType(String eqpTypeID,String positId,String systemId) throws DAOSysException {
		String sql = "";
		String tablename = "";
        //判断设备的主表名称
		tablename=GetResMainTable(Integer.parseInt(eqpTypeID));
		if(tablename.equalsIgnoreCase("rme_eqp") ){
		sql = new StringBuffer().append("select * from RME_EQP where delete_state<>'1'  and eqp_type_id=").append(eqpTypeID).toString();
		if(!positId.equals("")) sql=new StringBuffer().append(sql).append(" and posit_id=?").toString();
		}else if(systemId.equalsIgnoreCase("120")){
			//查询动力设备
			if(tablename.equalsIgnoreCase("pwr_eqp") ){
			   // Columns are aliased to the RME_EQP names, and POSIT_TYPE_ID is a constant, so the
			   // row loop below reads both sources the same way.
			   sql = new StringBuffer().append("select EQP_ID,EQP_NO,EQP_NAME,STATION_ID,'2080001' POSIT_TYPE_ID,ROOM_ID POSIT_ID ").append("from PWR_EQP where delete_state<>'1'  and eqp_type = ").append(eqpTypeID).toString();   
			}
			// PWR_EQP keeps the position in ROOM_ID, so the filter uses that column; the value is
			// still bound at index 1.
			if(!positId.equals(""))  sql=new StringBuffer().append(sql).append(" and room_id=?").toString();
		}else{	
	           sql = new StringBuffer().append("select * from RME_EQP where delete_state<>'1'  and eqp_type_id=").append(eqpTypeID).toString();
	           if(!positId.equals(""))  sql=new StringBuffer().append(sql).append(" and posit_id=?").toString();
			
		}
		Connection conn = null;
		CallableStatement cs = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			conn = this.getConnection();			
			pstmt = conn.prepareStatement(sql);
			if(!positId.equals("")) pstmt.setString(1, positId);
			rs = pstmt.executeQuery();
			List<ConnEQPModel> res = new ArrayList<ConnEQPModel>();
			while(rs.next()){
				String id = rs.getString("EQP_ID");
				String no = rs.getString("EQP_NO");
				String name = rs.getString("EQP_NAME");
				String Station_ID = rs.getString("STATION_ID");
				String Posit_Type_id = rs.getString("POSIT_TYPE_ID");
				String Posit_id = rs.getString("POSIT_ID");
				// The type comes from the argument, not from the row, because the PWR_EQP query
				// has no type-id column.
				res.add(new ConnEQPModel(id,no,name,Station_ID,Posit_Type_id,Posit_id,eqpTypeID));
			}
			return res.toArray(new ConnEQPModel[0]);
		}
		catch(SQLException e){
			throw new DAOSysException(e.getMessage());
		}
		finally{
			this.cleanUp(conn, cs, pstmt, rs);
		}
	}
	
	//判断设备的主表名称
	public  String  GetResMainTable(int Eqp_type_id) throws DAOSysException{		
		String tablename=""; //主表名称					
		String sql ="select table_name from pub_res_table a,rme_eqp_type b where a.order_no = 1  and  a.res_type_id = b.res_type_id and (b.eqp_type_id = ? or b.res_type_id = ?) " ;
		String result="";
		Connection conn = null;
		CallableStatement cs = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			conn = this.getConnection();			
			pstmt = conn.prepareStatement(sql);
			pstmt.setInt(1, Eqp_type_id);
			pstmt.setInt(2, Eqp_type_id);
			rs = pstmt.executeQuery();
			List<String> res = new ArrayList<String>();
			while(rs.next()){ 
				//存在多条记录时取最后一条
				result=rs.getString("table_name");
			}
			// Returns the empty string when nothing matches. Callers then fail both table-name
			// comparisons and take their fallback branch.
			return result;
		}
		catch(SQLException e){
			throw new DAOSysException(e.getMessage());
		}
		finally{
			this.cleanUp(conn, cs, pstmt, rs);
		}	
	}
	
	public ConnEQPModel[] getEQPByID(String eqpID,String systemId) throws DAOSysException {
		String tablename="";
		//判断设备的主表名称
	    String positTypeId=eqpID.substring(4, 8);
	    String sql="";
	    tablename=GetResMainTable(Integer.parseInt(positTypeId));
		if(tablename.equalsIgnoreCase("rme_eqp")){
		   sql = new StringBuffer().append("select * from RME_EQP where delete_state<>'1'  and EQP_ID=?").toString();
		}else if(systemId.equalsIgnoreCase("120")){
			//查询动力设备
			sql = new StringBuffer().append("select EQP_ID,EQP_NO,EQP_NAME,STATION_ID,'2080001' POSIT_TYPE_ID,ROOM_ID POSIT_ID,EQP_TYPE EQP_TYPE_ID ").append("from PWR_EQP where delete_state<>'1'  and EQP_ID=?").toString();   
		}else{
			sql = new StringBuffer().append("select * from RME_EQP where delete_state<>'1'  and EQP_ID=?").toString();   	
		}
		Connection conn = null;
		CallableStatement cs = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			conn = this.getConnection();			
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, eqpID);
			rs = pstmt.executeQuery();
			List<ConnEQPModel> res = new ArrayList<ConnEQPModel>();
			while(rs.next()){
				String id = rs.getString("EQP_ID");
				String no = rs.getString("EQP_NO");
				String name = rs.getString("EQP_NAME");
				String Station_ID = rs.getString("STATION_ID");
				String Posit_Type_id = rs.getString("POSIT_TYPE_ID");
				String Posit_id = rs.getString("POSIT_ID");
				// Here the type is read from each row rather than taken from an argument.
				String Eqp_type_id=rs.getString("EQP_TYPE_ID");
				res.add(new ConnEQPModel(id,no,name,Station_ID,Posit_Type_id,Posit_id,Eqp_type_id));
			}
			return res.toArray(new ConnEQPModel[0]);
		}
		catch(SQLException e){
			throw new DAOSysException(e.getMessage());
		}
		finally{
			this.cleanUp(conn, cs, pstmt, rs);
		}
	}
	
	public EQPTypeModel[] getEQPTypes(String specialityId) throws DAOSysException {
		String sql = "";
		//判断是否存在中间关系表
		if(IsExistPUB_TYPE_SPECIALITY())
		     sql ="select a.*,m.speciality as speciality  from RME_EQP_TYPE a ,pub_type_speciality b,pub_speciality m where a.delete_state<>'1' and b.res_type_id=303 and b.eqp_type_id=a.res_type_id and b.speciality_id=m.speciality_id";
		else
	   	     sql ="select a.*,m.speciality as speciality  from RME_EQP_TYPE a ,eqp_speciality b,pub_speciality m where a.delete_state<>'1' and b.eqp_type_id=a.eqp_type_id and b.speciality_id=m.speciality_id";
		// An empty specialityId means every speciality; otherwise the filter adds the only bound
		// parameter.
		if(!specialityId.equals("")) sql = new StringBuffer().append(sql).append(" and b.speciality_id=?").toString();
		Connection conn = null;
		CallableStatement cs = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			conn = this.getConnection();			
			pstmt = conn.prepareStatement(sql);
			if(!specialityId.equals("")) pstmt.setString(1, specialityId);
			rs = pstmt.executeQuery();
			List<EQPTypeModel> res = new ArrayList<EQPTypeModel>();
			while(rs.next()){
				String eqp_type_id = rs.getString("EQP_TYPE_ID");
				String eqp_type = rs.getString("EQP_TYPE");
				String Speciality_id = rs.getString("Speciality_ID");
				String Speciality = rs.getString("Speciality");
				String res_type_id=rs.getString("Res_type_id");
				res.add(new EQPTypeModel(eqp_type_id,eqp_type,Speciality_id,Speciality,res_type_id));
			}
			return res.toArray(new EQPTypeModel[0]);
		}
		catch(SQLException e){
			// The SQL text is appended to the error message, which shows which of the two queries
			// failed.
			throw new DAOSysException(e.getMessage()+sql);
		}
		finally{
			this.cleanUp(conn, cs, pstmt, rs);
		}	
	}	

	public String[] getChildResType(int A_res_type_id) throws DAOSysException{
		// Returns every relation row for A, with or without IS_P_C_RELATION set. The ascending
		// order is what createDevBind relies on when it takes the last element.
		String sql = new StringBuffer().append("select Z_RES_TYPE_ID from PUB_RES_RELATION  where A_RES_TYPE_ID=").append(A_res_type_id).append(" order by Z_RES_TYPE_ID").toString();
		Connection conn = null;
		CallableStatement cs = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			conn = this.getConnection();			
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			List<String> res = new ArrayList<String>();
			while(rs.next()){
				res.add(rs.getString(1));
			}
			return res.toArray(new String[0]);
		}
		catch(SQLException e){
			throw new DAOSysException(e.getMessage());
		}
		finally{
			this.cleanUp(conn, cs, pstmt, rs);
		}	
	}	
	
	public PathModel[] getChildRestype(String A_res_type_id) throws DAOSysException{
		// Keeps only parent-child relations and fetches the child type's name with a subquery.
		// Each PathModel starts at level "0", which findZResType overwrites.
		String sql = new StringBuffer().append("select a.*,(select res_type from pub_res_type where " +
				" res_type_id=a.Z_Res_Type_id) zrestype from PUB_RES_RELATION a where A_RES_TYPE_ID=?")
				.append(" and IS_P_C_RELATION='1'")
				.append(" order by Z_RES_TYPE_ID").toString();
		Connection conn = null;
		CallableStatement cs = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			conn = this.getConnection();			
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, A_res_type_id);
			rs = pstmt.executeQuery();
			List<PathModel> res = new ArrayList<PathModel>();
			while(rs.next()){
				String id = rs.getString("Z_RES_TYPE_ID");
				String level = "0";
				String display = "1";
				String modelname=rs.getString("zrestype");
				String byjname=rs.getString("IS_P_C_RELATION");
				res.add(new PathModel(id,level, display, modelname, byjname,""));
			}
			return res.toArray(new PathModel[0]);
		}
		catch(SQLException e){
			throw new DAOSysException(e.getMessage());
		}
		finally{
			this.cleanUp(conn, cs, pstmt, rs);
		}	
	}	
	/**
	 * Returns the index of the first match, or -1. The index is used in eqp_types, so relation and
	 * eqp_types must be parallel arrays.
	 */
	private int checkInArray(String res_type_id,String[] relation){
		for(int i=0;i<relation.length;i++)
          if(res_type_id.equals(relation[i])) return i;
		return -1;
	}
	/**
	 * Depth-first search that extends f_path in place and returns true once at least one target
	 * type is reached.
	 */
	private boolean findZResType(String restype_id,String[] relation,String[] eqp_types,List<PathModel> f_path){
		PathModel[] list;
		int flag=-1;
		int level=0;
		boolean found=false;
		list=getChildRestype(restype_id);
		// f_path must not be empty. When recursing, its last element is the child just added, so
		// each level is one deeper than its parent.
		level=(f_path.get(f_path.size()-1)).getLevel()+1; //判断层次级别
		if(list.length==0) return false;
		for(int i=0;i<list.length;i++){
			list[i].setLevel(level);
			// Each child is appended before it is tested, so a recursive call sees it as the last
			// element.
			f_path.add(list[i]);
			flag=checkInArray(list[i].getId(),relation);
			// Matching siblings are all kept and the loop continues, so several targets at one
			// level can stay in the path.
			if(flag>-1){
				list[i].setDisplay("1"); 
				list[i].setWhere(eqp_types[flag]);
				found=true;   
			}
			else{
				// A subtree that reaches a target returns at once, so later siblings are not
				// examined. A failed subtree has already removed its own children, so removing
				// this child leaves f_path as it was.
				if(findZResType(list[i].getId(),relation,eqp_types,f_path)){return true;}
				else{f_path.remove(list[i]);}
			}				
		}
		return found;
	}
	
	//得到在已方向一致的情况下包含该类设备的子资源序列
	public PathModel[] getEQPPath(String A_Eqp_Type_Id,String[] Z_type_ids, String[] eqp_types) throws DAOSysException {
		PathModel Atype_id=new PathModel(A_Eqp_Type_Id,"1","1","A","","");
		Atype_id.setLevel(0);
		List<PathModel> f_path = new ArrayList<PathModel>();		
		f_path.add(Atype_id);	
		String tempRestypeId=A_Eqp_Type_Id;
		if(findZResType(A_Eqp_Type_Id,Z_type_ids,eqp_types,f_path))
		  return f_path.toArray(new PathModel[0]);
		else
		  return null;
	}
	
	//判断是否存在中间关系表
	private  boolean IsExistPUB_TYPE_SPECIALITY(){		
		// Queries Oracle's TAB catalog view for the current schema, where table names are stored
		// in upper case.
		String sql ="select  1 from tab where tname='PUB_TYPE_SPECIALITY'" ;
		Connection conn = null;
		CallableStatement cs = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			conn = this.getConnection();			
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			if(rs.next())
			  return true;
		    else
			  return false;
		}
		catch(SQLException e){
			throw new DAOSysException(e.getMessage());
		}
		finally{
			this.cleanUp(conn, cs, pstmt, rs);
		}	
	}
	/**
	 * Obtains the factory's DAO, then probes this instance for the table and prints a line only
	 * when the table exists.
	 */
	public static void main(String[] args) {
			DevBindDAOFactory.getDAO();
            try{
            	DevBindDAOOracle oracle=new DevBindDAOOracle();
            	if(oracle.IsExistPUB_TYPE_SPECIALITY())
            	System.out.println("----------Bind is over!------------");
            }catch(Exception e){
            	System.out.println(e.getMessage());
            }
	}
}
