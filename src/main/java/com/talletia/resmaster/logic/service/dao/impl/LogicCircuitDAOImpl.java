/*
 * Reads and changes logical-circuit rows in pub_log_circuit and the data tied to them: backup
 * copies in pub_log_circuit_history, route rows in pub_opr_route and its history, VLAN rows in
 * dat_vlan and port states in rme_port. Each working method opens its own connection from
 * DatabaseConnection, runs parameterised statements built by the shared prepare helper, and passes
 * the connection, last statement and result set to DatabaseConnection.cleanUp in a finally block.
 * SQL failures are printed and reported as false, null or -1 rather than thrown. updateOprState is
 * the hub: stop and deleteCircuit call it, and it fans a state out along the circuit's route to
 * port, logical-circuit and transmission-circuit DAOs. backupCircuitInfo, rollback and
 * releaseHistoryRoute treat history rows with delete_state '0' as the current backup and '1' as
 * retired.
 */
package com.talletia.resmaster.logic.service.dao.impl;

import com.talletia.resmaster.logic.service.config.DatabaseConnection;
import com.talletia.resmaster.logic.service.dao.LogicCircuitDAO;
import com.talletia.resmaster.logic.service.dao.TransCircuitDAO;
import com.talletia.resmaster.logic.service.util.DatabaseUtil;
import com.talletia.resmaster.logic.service.util.TextUtil;
import com.talletia.resmaster.logic.service.vo.CommRouteVO;
import com.talletia.resmaster.logic.service.vo.DataIPVO;
import com.talletia.resmaster.logic.service.vo.DataVlanVO;
import com.talletia.resmaster.logic.service.vo.LogicCircuitVO;
import com.talletia.resmaster.logic.service.vo.TransCircuitVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**------------------------------------------------------------------------------
*FileName:	 	 LogicCircuitDAOImpl.java
*Package:        com.talletia.resmaster.logic.service.dao.impl
*Description:
*               <br>Remark: 逻辑电路DAO实现 .
*------------------------------------------------------------------------------*
*/
@SuppressWarnings("unchecked")
public class LogicCircuitDAOImpl implements LogicCircuitDAO
{

	/**
	 * 构造函数
	 */
	public LogicCircuitDAOImpl()
	{
		super();
	}

	/**
	 * Binds each params entry as a string to placeholders 1..n in order, so callers must pass
	 * exactly one value per '?' in the order they appear; deleteCircuit's port query has two
	 * placeholders and passes circuitId twice. The caller owns the returned statement and must
	 * close it or hand it to cleanUp.
	 */
	private static PreparedStatement prepare(Connection connection, String sql, String... params) throws SQLException
	{
		PreparedStatement statement = connection.prepareStatement(sql);
		for (int i = 0; i < params.length; i++)
		{
			statement.setString(i + 1, params[i]);
		}
		return statement;
	}

	public boolean modifyTrsCircuit(String circuitId, TransCircuitVO circuit) {
		return false;
	}

	/**
	 * Delegates to the one-argument releaseHistoryRoute, which does the route release and history
	 * retirement; opr_form plays no part in the result.
	 */
	public boolean releaseHistoryRoute(String oprId,int opr_form)   
	{
		return releaseHistoryRoute(oprId);
	}
/**
 * Stops a circuit in ordered steps: refuse if isStopped already says so, write state 170005 with
 * route fan-out, copy the live row into pub_log_circuit_history, then soft-delete the live row.
 * The archive insert must run before the delete_state update because it selects only
 * delete_state='0' rows. Returns false on a repeat stop, a failed state update or an SQL error.
 */
public boolean stop    (String circuitId)          
	{
		int count=1;
		Connection connection = DatabaseConnection.getConnection();
		PreparedStatement statement = null;
		// isStopped also returns true when no row exists for the id, so an unknown circuit is
		// refused here as well; the connection opened above is released before each early return.
		if(isStopped(circuitId)) //已经关闭了
		{
			TextUtil.print("this circuit is already stopped,can't stop it twice");
			DatabaseConnection.cleanUp(connection, null, null, null, null);
			return false;
		}
		// setRoutes is true, so every route resource and both end ports receive 170005 before the
		// row is archived.
		boolean updateOprState=updateOprState(circuitId,"170005",true);
		if(updateOprState==false) { DatabaseConnection.cleanUp(connection, null, null, null, null); return false; }
		
		// Runs after the state update, so the archived copy already carries 170005.
		String sql="insert into pub_log_circuit_history select * from pub_log_circuit " +
				"where delete_state='0' and circuit_id=?";
		try
		{
			statement = prepare(connection, sql, circuitId);
			statement.execute();
			statement.close();
			
			sql= "update pub_log_circuit set delete_state='1'" +
				" where delete_state='0' and circuit_id=?";
			statement = prepare(connection, sql, circuitId);
			statement.execute();
			statement.close();
			// updateOprState is known to be true at this point, so a completed stop returns true.
			return updateOprState;
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		}
		finally
		{
			DatabaseConnection.cleanUp(connection, statement, null, null, null);
		}
		
	}
   /**
    * Returns true when the first matching row has opr_state_id 170010 and also when no row matches
    * at all; SQL errors return false. There is no delete_state filter, so a soft-deleted row still
    * counts. A null opr_state_id makes equals throw, which the generic catch turns into false.
    */
   public boolean isStopped        (String circuitId)        
	{
	   Connection connection = DatabaseConnection.getConnection();
	   PreparedStatement statement = null;
	   ResultSet rs = null;
	   String sql = "select opr_state_id from pub_log_circuit c where circuit_id=?";
	   try
	   {
		  statement = prepare(connection, sql, circuitId);
		  rs = statement.executeQuery();

		  while (rs.next())
		  {
		   return rs.getString("opr_state_id").equals("170010");
		  }
		  statement.close();
		  rs.close();
		  return true; // 找不到此记录，也是停止了的,即意味着释放了
	   }
	   catch (SQLException e)
	   {
		 e.printStackTrace();
		 TextUtil.sqlError(sql);
		 return false;
	   }
	   catch (Exception e)
	   {
		 e.printStackTrace();
		 return false;
	   }
	   finally
	   {
		  DatabaseConnection.cleanUp(connection, statement, null, null, rs);
	   }
	}
	/**
	 * Frees a circuit: resets both end ports in rme_port to 170001 (skipping deleted ports and
	 * ports in 170030), sets the circuit and its VLANs to 170001 without route fan-out,
	 * hard-deletes its pub_opr_route rows and soft-deletes the circuit row. The port reset must
	 * come first because it finds a_port_id and z_port_id through live circuit rows, which the
	 * last step hides.
	 */
	public boolean deleteCircuit    (String circuitId)    
	{
		Connection connection = DatabaseConnection.getConnection();
		PreparedStatement statement = null;
		String sql = "";
		try
		{
			sql = "update rme_port set opr_state_id=170001 where delete_state='0' and opr_state_id<>170030" +
					" and port_id in (select a_port_id from pub_log_circuit c where c.delete_state='0' and c.circuit_id=?" +
		        " union select z_port_id a_port_id from pub_log_circuit c where c.delete_state='0' and c.circuit_id=?)" ;
	      // One circuitId for each branch of the union, so both the A and Z port are matched.
	      statement = prepare(connection, sql, circuitId, circuitId);
		  statement.execute();
		  statement.close();
		  
		  // The result is ignored, so a failed state update does not halt the deletion; with
		  // setRoutes false only the circuit row and its VLANs change here.
		  updateOprState(circuitId,"170001",false);
		  
		  sql="delete pub_opr_route cir where cir.opr_id=?";

		  statement = prepare(connection, sql, circuitId);
		  statement.executeUpdate();
		  statement.close();

		  sql="update pub_log_circuit set delete_state='1' where circuit_id=?";
		  statement = prepare(connection, sql, circuitId);
		  statement.executeUpdate();
		  statement.close();
		  return true;
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		}		
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}			
		finally
		{
			DatabaseConnection.cleanUp(connection, statement, null, null, null);
		}

	}
	/**
	 * Rotates the circuit's history rows: drops retired ('1') copies, retires the current backup
	 * ('0'), then copies the live row in as the new current backup. The order matters, since
	 * swapping the first two steps would delete the backup just retired. Example: history holds B0
	 * ('1') and B1 ('0'); afterwards B0 is gone, B1 is '1' and the fresh copy is '0'. rollback
	 * restores from that '0' row.
	 */
	public boolean backupCircuitInfo(String circuitId)              
	{
		boolean bOk = true;
		Connection connection = DatabaseConnection.getConnection();
		PreparedStatement statement = null;
		//先删除之前可能存在的已经备份了的相关信息
		String sql="delete from pub_log_circuit_history where " +
				"circuit_id=? and delete_state='1'";
	    try
		{
			statement = prepare(connection, sql, circuitId);
			statement.execute();
			statement.close();
			sql="update pub_log_circuit_history set delete_state='1' where " +
			    "circuit_id=? and delete_state='0'";
			statement = prepare(connection, sql, circuitId);
			statement.execute();
			statement.close();
	//		存备份
			sql="insert into pub_log_circuit_history "+
			"select * from pub_log_circuit c "+
			"where c.circuit_id=? "+
			"and c.delete_state='0'";
			statement = prepare(connection, sql, circuitId);
			statement.execute();
			statement.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			TextUtil.sqlError(sql);
			bOk = false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bOk = false;
		}
		finally
		{
			DatabaseConnection.cleanUp(connection, statement, null, null, null);
		}
		return bOk;
		
			
	}
	
	/**
	 * Restores the live row from the current backup: deletes the live row, copies the
	 * delete_state='0' history row back, then retires that backup. Precondition: backupCircuitInfo
	 * has run, because with no '0' backup the live row is still deleted and nothing replaces it.
	 * Only SQLException is caught; other exceptions propagate.
	 */
	public boolean rollback(String circuitId)                       
	{
		boolean bOk = true;
		Connection connection = DatabaseConnection.getConnection();
		PreparedStatement statement = null;
		//先删除之前存在的信息
		String sql="delete  pub_log_circuit c where circuit_id=? and delete_state='0'";
		try
		{
			statement = prepare(connection, sql, circuitId);
			statement.execute();
			statement.close();
			//恢复之前的信息
			sql="insert into pub_log_circuit select * from pub_log_circuit_history a where a.delete_state='0' and a.circuit_id=?";
			statement = prepare(connection, sql, circuitId);
			statement.execute();
			statement.close();
			
			// Retiring the restored copy lets a later backupCircuitInfo remove it in its first
			// step.
			sql="update pub_log_circuit_history set delete_state='1' where circuit_id=? and delete_state='0'";
			statement = prepare(connection, sql, circuitId);
			statement.execute();
			statement.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			TextUtil.sqlError(sql);
			bOk = false;
		}
		finally
		{
			DatabaseConnection.cleanUp(connection, statement, null, null, null);
		}		
		return bOk;
	}

   /**
    * Writes newState to the circuit row, adjusts dat_vlan rows linked to the circuit through
    * buz_id according to that state, and when setRoutes is true pushes the state to each route
    * resource and both end ports through the DAO for its type. Nested calls pass setRoutes false,
    * so the fan-out goes one level deep. Returns false if any statement or nested step throws.
    */
   public boolean updateOprState    (String circuitId,String newState,
                                     boolean setRoutes)               
    {
		boolean bOk = true;
		Connection connection = DatabaseConnection.getConnection();
		PreparedStatement statement = null;
		ResultSet rs = null;
		List cirRoutes=null;
		String sql = "";
		
		try
		{
			// No delete_state filter, so soft-deleted rows with the same circuit_id are updated as
			// well.
			sql = "update pub_log_circuit set opr_state_id=?"   //更新状态
			+ " where circuit_id=?"; 
			statement = prepare(connection, sql, newState, circuitId);
			statement.executeUpdate();
			statement.close();
							
			boolean isStop = newState.equals("170010");
			if (isStop)
			{
				// The circuit row above keeps 170010, but from here on newState holds 170001, so
				// VLANs and route resources are handled exactly as in a release and every nested
				// DAO call receives 170001. isStop keeps the stop for the route retirement below.
				newState="170001";
			}
			
			// Three steps in order: free VLANs this circuit holds in 170002 or 170012 (back to
			// 170001, owner cleared), set VLANs listed for it in dat_vlan_history to 170003, then
			// delete those history rows. The restore must read the history before the delete
			// removes it.
			if (newState.equals("170001") ) //释放的时,
			{
				sql = "update dat_vlan set opr_state_id=170001,buz_id='',buz_type_id='' " +
					  "where delete_state='0' and (opr_state_id=170002 or " +
				"opr_state_id=170012) and buz_id=?";//状态为 170002 或 170012,把它释放。
				statement = prepare(connection, sql, circuitId);
				statement.executeUpdate();
				statement.close();	 	
				sql = "update dat_vlan set opr_state_id=170003 " +
					"where delete_state='0' and vlan_id in (select vh.vlan_id from dat_vlan_history vh " +
					                                       "where vh.delete_state='0' and vh.buz_id=?)";//把状态还原成分配
				statement = prepare(connection, sql, circuitId);
				statement.executeUpdate();
				statement.close();
				
				sql = "delete dat_vlan_history vh " +
					"where vh.buz_id=?";
				statement = prepare(connection, sql, circuitId);
				statement.executeUpdate();
				statement.close();	
			}
			
			// Mirror of the release branch: VLANs held in 170002 or 170012 move to 170003, VLANs
			// listed in dat_vlan_history that are still in 170005 are freed and cleared, then the
			// history rows are deleted.
			if (newState.equals("170003"))//分配的时候
			{
				sql = "update dat_vlan set opr_state_id=170003 " +
					"where delete_state='0' and (opr_state_id=170002 or opr_state_id=170012) and " +
							"buz_id=?";//状态为 170002 或 170012,
				statement = prepare(connection, sql, circuitId);
				statement.executeUpdate();
				statement.close();	
				
				
				
				sql = "update dat_vlan set opr_state_id=170001,buz_id='',buz_type_id='' " +
					  "where delete_state='0' " +
					  "and vlan_id in (select vh.vlan_id from dat_vlan_history vh " +
					  "where vh.delete_state='0' and vh.buz_id=?) " +
					  "and opr_state_id=170005";
				statement = prepare(connection, sql, circuitId);
				statement.executeUpdate();
				statement.close();
				
				sql = "delete dat_vlan_history vh " +
					"where vh.buz_id=?";
				statement = prepare(connection, sql, circuitId);
				statement.executeUpdate();
				statement.close();	
			
				
			}
				
			if (setRoutes)
			{
				if (cirRoutes == null)
				{
					// getCirRouteByCircuit returns null both when there are no routes and on
					// error, so either way the list below becomes empty and only the end ports are
					// updated.
					cirRoutes = getCirRouteByCircuit(circuitId);
				}
				// 没有路由时返回 null
				if (cirRoutes == null)
				{
					cirRoutes = new ArrayList();
				}
			// 加上逻辑电路 对应的两个端口
				sql = "select a_port_id,z_port_id from pub_log_circuit" +
					" where delete_state='0' and circuit_id=?";
				statement = prepare(connection, sql, circuitId);
				rs = statement.executeQuery();
				while (rs.next())
				{
					CommRouteVO crvo=new CommRouteVO();
					crvo.setRes_id(TextUtil.nvlString(rs.getString("a_port_id"),""));
					crvo.setRes_type_id("310");
					cirRoutes.add(crvo);
					
					CommRouteVO crvo1=new CommRouteVO();
					crvo1.setRes_id(TextUtil.nvlString(rs.getString("z_port_id"),""));
					crvo1.setRes_type_id("310");
					cirRoutes.add(crvo1);
				}

				if (cirRoutes == null) { return bOk; }
				for (int i = 0; i < cirRoutes.size(); i++)
				{
					CommRouteVO cvo=(CommRouteVO)cirRoutes.get(i);
					// parseInt throws on a null or non-numeric res_type_id; the generic catch then
					// returns false and later entries are not processed. Types not listed in the
					// switch are passed over.
					int type_id=Integer.parseInt(cvo.getRes_type_id());
					switch(type_id)
					{
						case 310:
						case 2803: //传输的端口
						{
							EqpPortDAOImpl dao1 = new EqpPortDAOImpl();
							// New port DAO per entry, called with the possibly swapped newState
							// and no further fan-out.
							dao1.updateOprState(cvo.getRes_id(), newState, false);
						}
						break;
						case 19:
						case 156:
						case 2559:
						case 2575:
						case 2804:
						case 7801:
						{
							// Logical-circuit members are fetched from DatabaseUtil under the key
							// Logic_circuit and called with setRoutes false, which keeps the
							// recursion one level deep.
							LogicCircuitDAO handIn=(LogicCircuitDAO)DatabaseUtil.getDAOInstance("Logic_circuit");
							handIn.updateOprState(cvo.getRes_id(), newState,false);
						}
						break;
						case 1007:
						{
							TransCircuitDAO dao3=(TransCircuitDAO)DatabaseUtil.getDAOInstance("Trans_circuit");
							dao3.updateOprState(cvo.getRes_id(), newState, false);
							break;
						}

					}
				}
			}
			// Runs after the fan-out, so getCirRouteByCircuit above still saw the route rows that
			// are retired here.
			if (isStop)
			{
			//停用，将原路由表中的相关资源状态释放		
				String SQL_Sta4=
					"update pub_opr_route set delete_state='1' "
					+ "where delete_state='0' and opr_id=?";
				statement = prepare(connection, SQL_Sta4, circuitId);
				statement.execute();
				statement.close();	
				sql = "update dat_vlan set opr_state_id=170001,buz_id='',buz_type_id='' " +
					  "where delete_state='0' and vlan_id in (select vh.vlan_id from dat_vlan_history vh " +
					  "where vh.delete_state='0' and vh.buz_id=?)";
				statement = prepare(connection, sql, circuitId);
				statement.executeUpdate();
				statement.close();
				
				sql = "delete dat_vlan_history vh " +
					"where vh.buz_id=?";
				statement = prepare(connection, sql, circuitId);
				statement.executeUpdate();
				statement.close();	
		
			}		
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			TextUtil.sqlError(sql);
			bOk = false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bOk = false;
		}
		finally
		{
			DatabaseConnection.cleanUp(connection, statement, null, null, rs);
		}
		return bOk;
    }
	/**
	 * Collects the circuit's live route entries from pub_opr_route, each joined with the table
	 * that holds its res_id (trs_circuit, pub_log_circuit, rme_port, dat_ddn_chain, opt_optical)
	 * for name, number and state, ordered by serial_no. Returns null on error and also when
	 * nothing matches, so callers cannot tell these apart.
	 */
	public List    getCirRouteByCircuit (String circuitId)         
    {
		List result = new ArrayList();

		Connection connection = DatabaseConnection.getConnection();

		PreparedStatement statement = null;

		ResultSet rs = null;

		// UNION drops identical rows across branches; a res_id found in two resource tables yields
		// two entries. All five branches bind circuitId, hence five parameters.
		String sql = "select cir.serial_no,cir.res_type_id route_type,cir.res_id,c.circuit_name route_name," +
					"c.circuit_no route_no,c.opr_state_id " +
					"from pub_opr_route cir,trs_circuit c " +
					"where cir.delete_state='0' and c.delete_state='0' and cir.res_id=c.circuit_id " +
					"and cir.opr_id=?  " +
					"union " +
					"select cir.serial_no,cir.res_type_id route_type,cir.res_id,c.circuit_name route_name, " +
					"c.circuit_no route_no,c.opr_state_id " +
					"from pub_opr_route cir,pub_log_circuit c " +
					"where cir.delete_state='0' and c.delete_state='0' and cir.res_id=c.circuit_id " +
					"and cir.opr_id=?  " +
					"union " +
					"select cir.serial_no,cir.res_type_id route_type,cir.res_id,nvl(p.port_name,'') route_name, " +
					"nvl(p.port_no,'') route_no,p.opr_state_id " +
					"from pub_opr_route cir,rme_port p " +
					"where cir.delete_state='0' and p.delete_state='0' and cir.res_id=p.port_id " +
					"and cir.opr_id=?     " +
					"union " +
					"select cir.serial_no,cir.res_type_id route_type,cir.res_id,d.circuit_name route_name, " +
					"d.circuit_no route_no,d.opr_state_id " +
					"from pub_opr_route cir,dat_ddn_chain d " +
					"where cir.delete_state='0' and d.delete_state='0' and cir.res_id=d.circuit_id " +
					"and cir.opr_id=?  " +
					"union " +
					"select cir.serial_no,cir.res_type_id route_type,cir.res_id,o.opt_name route_name, " +
					"o.opt_no route_no,o.opr_state_id " +
					"from pub_opr_route cir,opt_optical o " +
					"where cir.delete_state='0' and o.delete_state='0' and cir.res_id=o.opt_id " +
					"and cir.opr_id=?      " +
					"order by 1";
		try
		{
			statement = prepare(connection, sql, circuitId, circuitId, circuitId, circuitId, circuitId);
			rs = statement.executeQuery();

			while (rs.next())
			{
				CommRouteVO araVO = new CommRouteVO();
				araVO.setRes_id(TextUtil.nvlString(rs.getString("res_id"), ""));// 保存此逻辑电路路由资源的ID
				araVO.setRes_name(rs.getString("route_name")); //名称
				araVO.setRes_no(rs.getString("route_no")); //编号
				araVO.setOpr_state_id(rs.getString("opr_state_id")); //资源状态
				araVO.setRes_type_id(rs.getString("route_type")); //保存对应的资源类型               
				result.add(araVO);
			}
			statement.close(); 
			rs.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return null;
		}
		catch (Exception e)   
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			DatabaseConnection.cleanUp(connection, statement, null, null, rs);
		}

	 return result.size()==0?null:result;
		
		
	}
  /**
   * Returns the live VLANs whose buz_id equals the argument, each as a DataVlanVO with only
   * vlan_id set. An empty list means none; null means an error. updateOprState links VLANs to a
   * circuit through the same buz_id column.
   */
  public List    getCircuitVlan 	   (String buzId)               
	{
	   List result = new ArrayList();
	   
	   Connection connection = DatabaseConnection.getConnection();
	   
	   PreparedStatement statement = null;
	   
	   ResultSet rs = null;

	   String sql = "select vlan_id from dat_vlan where delete_state='0' and buz_id=?";
	   
	   try
	   {
		   statement = prepare(connection, sql, buzId);
		   rs = statement.executeQuery();

		   while (rs.next())
		   {
			  DataVlanVO vvo=new DataVlanVO();
			  vvo.setVlan_id(rs.getString("vlan_id"));
			  result.add(vvo);
		   }
		   rs.close();
		   statement.close();
		   return result;
	   }
	   catch (SQLException e)
	   {
		 e.printStackTrace();
		 TextUtil.sqlError(sql);
		 return null;
	   }
	   catch (Exception e)
	   {
		 e.printStackTrace();
		 return null;
	   }
	   finally
	   {
		  DatabaseConnection.cleanUp(connection, statement, null, null, rs);
	   }	  	
	}
  public boolean insertLogCircuit       (LogicCircuitVO[] cvos)       
    {
	
	 return false ;
    }
   /**
    * Builds a partial UPDATE: each non-null getter adds "column=?," and a matching string param,
    * in the same order, so placeholders and params stay aligned. The fixed tail delete_state='0'
    * absorbs the trailing comma and keeps the SET list non-empty. Example: only name and rate set
    * gives "set circuit_name=?,circuit_rate=?,delete_state='0' where ... circuit_id=?" with three
    * params. Returns true even when no live row matches.
    */
   public boolean modifyLogCircuit (String circuitId,LogicCircuitVO lcvo)                           
	{
		Connection connection = DatabaseConnection.getConnection();
		
		PreparedStatement statement = null;
		String sql="update pub_log_circuit set ";
		List params=new ArrayList();
		try
		{
			if(lcvo.getA_node_id()!=null)
			{ sql+="a_node_id=?,"; params.add(String.valueOf(lcvo.getA_node_id())); }
			if(lcvo.getA_port_id()!=null)
			{ sql+="a_port_id=?,"; params.add(String.valueOf(lcvo.getA_port_id())); }
			if(lcvo.getA_term_id()!=null)
			{ sql+="a_term_id=?,"; params.add(String.valueOf(lcvo.getA_term_id())); }
			if(lcvo.getAtom_id()!=null)
			{ sql+="atom_id=?,"; params.add(String.valueOf(lcvo.getAtom_id())); }
			if(lcvo.getBegin_room_id()!=null)
			{ sql+="begin_room_id=?,"; params.add(String.valueOf(lcvo.getBegin_room_id())); }
			if(lcvo.getCircuit_level()!=null)
			{ sql+="circuit_level=?,"; params.add(String.valueOf(lcvo.getCircuit_level())); }
			if(lcvo.getCircuit_name()!=null)
			{ sql+="circuit_name=?,"; params.add(String.valueOf(lcvo.getCircuit_name())); }
			if(lcvo.getCircuit_no()!=null)
			{ sql+="circuit_no=?,"; params.add(String.valueOf(lcvo.getCircuit_no())); }
			if(lcvo.getCircuit_rate()!=null)
			{ sql+="circuit_rate=?,"; params.add(String.valueOf(lcvo.getCircuit_rate())); }
			if(lcvo.getCircuit_type()!=null)
			{ sql+="circuit_type=?,"; params.add(String.valueOf(lcvo.getCircuit_type())); }
			if(lcvo.getDis_no()!=null)
			{ sql+="dis_no=?,"; params.add(String.valueOf(lcvo.getDis_no())); }
			if(lcvo.getEnd_room_id()!=null)
			{ sql+="end_room_id=?,"; params.add(String.valueOf(lcvo.getEnd_room_id())); }
			if(lcvo.getZ_node_id()!=null)
			{ sql+="z_node_id=?,"; params.add(String.valueOf(lcvo.getZ_node_id())); }
			if(lcvo.getZ_port_id()!=null)
			{ sql+="z_port_id=?,"; params.add(String.valueOf(lcvo.getZ_port_id())); }
			if(lcvo.getZ_term_id()!=null)
			{ sql+="z_term_id=?,"; params.add(String.valueOf(lcvo.getZ_term_id())); }
			if(lcvo.getOpr_state_id()!=null)
			{ sql+="opr_state_id=?,"; params.add(String.valueOf(lcvo.getOpr_state_id())); }
			sql+="delete_state='0' where delete_state='0' and circuit_id=?";
			params.add(circuitId);
			// String.valueOf turns non-string getter values into text, since prepare binds every
			// parameter with setString.
			statement = prepare(connection, sql, (String[])params.toArray(new String[params.size()]));
			statement.execute();
			statement.close();
			return true;
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			DatabaseConnection.cleanUp(connection, statement, null, null, null);
		}	
	}
/**
 * Lists IP segments allotted to the given resource id through ipaddr_allot joined with
 * ipaddr_ipsubnet; each DataIPVO carries the segment id and the circuit id passed in. An empty
 * list means none, null means an error.
 */
public  List getCircuitIp      (String circuitId)                     
	{
		Connection connection = DatabaseConnection.getConnection();
		
		PreparedStatement statement = null;
		
		ResultSet rs = null;
		String sql="select a.ip_segm_id,ip_segment from ipaddr_ipsubnet a,ipaddr_allot b " +
				"where a.ip_segm_id = b.ip_segm_id  and a.delete_state = '0' and " +
				"b.delete_state = '0' and b.res_id = ?";
		List list=new ArrayList();
		try
		{
			statement = prepare(connection, sql, circuitId);
			rs = statement.executeQuery();
			while (rs.next())
			{
			  DataIPVO dvo=new DataIPVO();
			  dvo.setIp_segm_id(rs.getString("ip_segm_id"));
			  dvo.setCircuit_id(circuitId);
			  list.add(dvo);
			}
			rs.close();
			statement.close();
			return list;
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			DatabaseConnection.cleanUp(connection, statement, null, null, rs);
		}	
		
	}
   /**
    * Builds a display view of one live circuit: state, type and rate as pub_restriction
    * description text, port numbers and alias, node names and term numbers via scalar subqueries,
    * then the A and Z equipment names. The (+) outer joins keep the circuit row when a lookup is
    * missing, and nulls become empty strings. Returns an empty LogicCircuitVO when the circuit is
    * absent and null on error.
    */
   public LogicCircuitVO getCircuitProperty     	   (String circuitId)                
	{
		Connection connection=DatabaseConnection.getConnection();
		PreparedStatement statement=null;
		ResultSet rs=null;
		LogicCircuitVO lcvo=new LogicCircuitVO();
		String sql="select c.circuit_id,c.circuit_name,c.circuit_no,c.dis_no dispatch_no,rOpr.desc_china opr_state," +
				"rType.desc_china circuit_type,pa.port_no a_port_no,pz.port_no z_port_no,rRate.desc_china circuit_rate," +
				"pa.alias,c.a_term_desc,c.z_term_desc,(select node_name " +
				"from pub_log_node where node_id=c.a_node_id) a_node_name,(select node_name " +
				"from pub_log_node where node_id=c.z_node_id) z_node_name," +
				"(select term_no from rme_elec_term t where term_id=c.a_term_id union select term_no " +
				"from rme_optic_term t where term_id=c.a_term_id) a_term_no," +
				"(select term_no from rme_elec_term t where term_id=c.z_term_id " +
				"union select term_no from rme_optic_term t where term_id=c.z_term_id) z_term_no " +
				"from pub_log_circuit c,pub_restriction rOpr,pub_restriction rType,pub_restriction rRate," +
				"rme_port pa,rme_port pz " +
				"where c.circuit_id=? and c.opr_state_id=rOpr.serial_no(+) " +
				"and c.circuit_rate=rRate.serial_no(+) and c.circuit_type=rType.serial_no(+) " +
				"and c.a_port_id=pa.port_id(+) and c.z_port_id=pz.port_id(+) and c.delete_state='0'"; 
		try
		{
			statement=prepare(connection, sql, circuitId);
			rs=statement.executeQuery();
			// If several rows match, the last row's values win.
			while (rs.next())
			{
				
				lcvo.setCircuit_id(TextUtil.nvlString(rs.getString("circuit_id"),""));
				lcvo.setCircuit_no(TextUtil.nvlString(rs.getString("circuit_no"),""));
				lcvo.setCircuit_name(TextUtil.nvlString(rs.getString("circuit_name"),""));
				lcvo.setDis_no(TextUtil.nvlString(rs.getString("dispatch_no"),""));
				// opr_state_id is filled with the description text from pub_restriction, not the
				// state code.
				lcvo.setOpr_state_id(TextUtil.nvlString(rs.getString("opr_state"),""));
				lcvo.setCircuit_type(TextUtil.nvlString(rs.getString("circuit_type"),""));
				lcvo.setA_port_no(TextUtil.nvlString(rs.getString("a_port_no"),""));
			    lcvo.setZ_port_no(TextUtil.nvlString(rs.getString("z_port_no"),""));
			    lcvo.setCircuit_rate(TextUtil.nvlString(rs.getString("circuit_rate"),""));
			    lcvo.setA_node_name(TextUtil.nvlString(rs.getString("a_node_name"),""));
			    lcvo.setZ_node_name(TextUtil.nvlString(rs.getString("z_node_name"),""));
			    lcvo.setA_term_desc(TextUtil.nvlString(rs.getString("a_term_desc"),""));
			    lcvo.setZ_term_desc(TextUtil.nvlString(rs.getString("z_term_desc"),""));  
			    lcvo.setA_port_alias(TextUtil.nvlString(rs.getString("alias"),""));
			    // Term numbers come from whichever of rme_elec_term and rme_optic_term holds the
			    // term id.
			    lcvo.setA_term_no(TextUtil.nvlString(rs.getString("a_term_no"),""));
				lcvo.setZ_term_no(TextUtil.nvlString(rs.getString("z_term_no"),""));
			}
			rs.close();
			statement.close();
			
			// A-end equipment: port to card to slot, then the slot's shelf_id is matched as
			// z_res_id in rme_res_union, whose a_res_id is the equipment. nvl treats a null
			// delete_state as live. With no match the name stays unset.
			sql="select f.eqp_name from pub_log_circuit a,RME_PORT b,RME_SLOT_CARD c,RME_SLOT d,rme_res_union e,rme_eqp f " +
			"where a.circuit_id = ? and a.a_port_id = b.port_id and b.card_id = c.card_id and c.slot_id = d.slot_id " +
			"and d.shelf_id = e.z_res_id and e.a_res_id = f.eqp_id " +
			"and nvl(a.delete_state, '0') = '0' and nvl(b.delete_state, '0') = '0' and nvl(c.delete_state, '0') = '0' " +
			"and nvl(d.delete_state, '0') = '0' and nvl(e.delete_state, '0') = '0' and nvl(f.delete_state, '0') = '0'";
			statement=prepare(connection, sql, circuitId);
			rs=statement.executeQuery();
			while (rs.next())
			{
			    lcvo.setA_eqp_name(TextUtil.nvlString(rs.getString("eqp_name"),""));
			}
			rs.close();
			statement.close();			
			
			// Same chain as above but starting from z_port_id for the Z end.
			sql="select f.eqp_name from pub_log_circuit a,RME_PORT b,RME_SLOT_CARD c,RME_SLOT d,rme_res_union e,rme_eqp f " +
			"where a.circuit_id = ? and a.z_port_id = b.port_id and b.card_id = c.card_id and c.slot_id = d.slot_id " +
			"and d.shelf_id = e.z_res_id and e.a_res_id = f.eqp_id " +
			"and nvl(a.delete_state, '0') = '0' and nvl(b.delete_state, '0') = '0' and nvl(c.delete_state, '0') = '0' " +
			"and nvl(d.delete_state, '0') = '0' and nvl(e.delete_state, '0') = '0' and nvl(f.delete_state, '0') = '0'";
			statement=prepare(connection, sql, circuitId);
			rs=statement.executeQuery();
			while (rs.next())
			{
				lcvo.setZ_eqp_name(TextUtil.nvlString(rs.getString("eqp_name"),""));
			}
			rs.close();
			statement.close();
			return lcvo;
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			DatabaseConnection.cleanUp(connection, statement, null, null, rs);
		}		
	}
   /**
    * Same view as getCircuitProperty, read from the current backup row in pub_log_circuit_history.
    * It has no term numbers, and values are copied without null replacement, so missing columns
    * stay null. Returns an empty object when no backup exists and null on error.
    */
   public LogicCircuitVO getCircuitPropertyHis		 (String circuitId)      
   {
		Connection connection=DatabaseConnection.getConnection();
		PreparedStatement statement=null;
		ResultSet rs=null;
		LogicCircuitVO lcvo=new LogicCircuitVO();
		String sql="select c.circuit_id,c.circuit_name,c.circuit_no,c.dis_no dispatch_no,rOpr.desc_china opr_state," +
		"rType.desc_china circuit_type,pa.port_no a_port_no,pz.port_no z_port_no,rRate.desc_china circuit_rate," +
		"pa.alias,c.a_term_desc,c.z_term_desc,(select node_name " +
		"from pub_log_node where node_id=c.a_node_id) a_node_name,(select node_name " +
		"from pub_log_node where node_id=c.z_node_id) z_node_name " +
		"from pub_log_circuit_history c,pub_restriction rOpr,pub_restriction rType,pub_restriction rRate," +
		"rme_port pa,rme_port pz " +
		"where c.circuit_id=? and c.opr_state_id=rOpr.serial_no(+) " +
		"and c.circuit_rate=rRate.serial_no(+) and c.circuit_type=rType.serial_no(+) " +
		"and c.a_port_id=pa.port_id(+) and c.z_port_id=pz.port_id(+) and c.delete_state='0'"; 
		try
		{
			statement=prepare(connection, sql, circuitId);
			rs=statement.executeQuery();
			while (rs.next())
			{
			
				lcvo.setCircuit_id(rs.getString("circuit_id"));
				lcvo.setCircuit_no(rs.getString("circuit_no"));
				lcvo.setCircuit_name(rs.getString("circuit_name"));
				lcvo.setDis_no(rs.getString("dispatch_no"));
				lcvo.setOpr_state_id(rs.getString("opr_state"));
				lcvo.setCircuit_type(rs.getString("circuit_type"));
				lcvo.setA_port_no(rs.getString("a_port_no"));
				lcvo.setZ_port_no(rs.getString("z_port_no"));
				lcvo.setCircuit_rate(rs.getString("circuit_rate"));
				lcvo.setA_node_name(rs.getString("a_node_name"));
				lcvo.setZ_node_name(rs.getString("z_node_name"));
				lcvo.setA_term_desc(rs.getString("a_term_desc"));
				lcvo.setZ_term_desc(rs.getString("z_term_desc"));  
				lcvo.setA_port_alias(rs.getString("alias"));
			}
			rs.close();
			statement.close();
			
			
			// Joins the history row with the live port, card, slot and equipment tables, so the
			// name reflects current equipment.
			sql="select f.eqp_name from pub_log_circuit_history a,RME_PORT b,RME_SLOT_CARD c,RME_SLOT d,rme_res_union e,rme_eqp f " +
						"where a.circuit_id = ? and a.a_port_id = b.port_id and b.card_id = c.card_id and c.slot_id = d.slot_id " +
						"and d.shelf_id = e.z_res_id and e.a_res_id = f.eqp_id " +
						"and nvl(a.delete_state, '0') = '0' and nvl(b.delete_state, '0') = '0' and nvl(c.delete_state, '0') = '0' " +
						"and nvl(d.delete_state, '0') = '0' and nvl(e.delete_state, '0') = '0' and nvl(f.delete_state, '0') = '0'";
			statement=prepare(connection, sql, circuitId);
			rs=statement.executeQuery();
			while (rs.next())
			{						
				lcvo.setA_eqp_name(rs.getString("eqp_name"));
			}
			rs.close();
			statement.close();			
						
			sql="select f.eqp_name from pub_log_circuit_history a,RME_PORT b,RME_SLOT_CARD c,RME_SLOT d,rme_res_union e,rme_eqp f " +
						"where a.circuit_id = ? and a.z_port_id = b.port_id and b.card_id = c.card_id and c.slot_id = d.slot_id " +
						"and d.shelf_id = e.z_res_id and e.a_res_id = f.eqp_id " +
						"and nvl(a.delete_state, '0') = '0' and nvl(b.delete_state, '0') = '0' and nvl(c.delete_state, '0') = '0' " +
						"and nvl(d.delete_state, '0') = '0' and nvl(e.delete_state, '0') = '0' and nvl(f.delete_state, '0') = '0'";
			statement=prepare(connection, sql, circuitId);
			rs=statement.executeQuery();
			while (rs.next())
			{
				lcvo.setZ_eqp_name(rs.getString("eqp_name"));
			}
			rs.close();
			statement.close();
					return lcvo;
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			DatabaseConnection.cleanUp(connection, statement, null, null, rs);
		}		
	   	   
   }
	/**
	 * Releases resources on the circuit's backed-up route (pub_opr_route_history, delete_state
	 * '0') that no longer appear on any live route, setting each to 170001 through the DAO for its
	 * type, then retires both the route history and the circuit history. Example: history route
	 * {P1, P2}, live routes {P2, P3}; only P1 is released. Returns false on any exception.
	 */
	public boolean releaseHistoryRoute(String circuitId)   
	{
		boolean bOk = true;
		
		Connection connection = DatabaseConnection.getConnection();
		
		PreparedStatement statement = null;
		
		ResultSet rs = null;
		
		String sql="";
		try
		{
			//从pub_opr_route_history获取原来的路由信息（获得路由数据）
			List car_Route_list=new ArrayList();
			// The not exists check looks at live routes of every circuit, not only this one, so a
			// resource now used by another circuit is left alone.
			sql= "select b.res_id route_id,b.res_type_id route_type from pub_opr_route_history b " +
					"where b.delete_state='0' and b.opr_id=? " +
					"and not exists(select a.res_id from pub_opr_route a " +
					"where a.delete_state='0' and a.res_id=b.res_id)";
			    statement = prepare(connection, sql, circuitId);
			    rs = statement.executeQuery();
			    while (rs.next())
			    {
			   	 
					CommRouteVO araVO=new CommRouteVO();
					araVO.setRes_id(rs.getString("route_id"));  //对应的资源ID
					araVO.setRes_type_id(rs.getString("route_type"));  //对应的资源类型
					car_Route_list.add(araVO);
			    }
			    rs.close();
			    statement.close();
			if (car_Route_list == null) { return true; }
			for (int i = 0; i < car_Route_list.size(); i++)
			{
				CommRouteVO crvo=(CommRouteVO)car_Route_list.get(i);
				// Same type dispatch as in updateOprState, with state fixed at 170001 and no
				// further fan-out; a non-numeric type throws and ends the method with false.
				int type_id=Integer.parseInt(crvo.getRes_type_id());
				switch(type_id)
				{
					case 310:
					case 2803: //传输的端口
					{
						EqpPortDAOImpl dao1 = new EqpPortDAOImpl();
						dao1.updateOprState(crvo.getRes_id(), "170001", false);
					}
					break;
						case 19:
						case 156:
						case 2559:
						case 2575:
						case 2804:
						case 7801:
						{
							LogicCircuitDAO handIn=(LogicCircuitDAO)DatabaseUtil.getDAOInstance("Logic_circuit");
							handIn.updateOprState(crvo.getRes_id(), "170001",false);
						}
						break;
					case 1007:
					{
						TransCircuitDAO dao6=(TransCircuitDAO)DatabaseUtil.getDAOInstance("Trans_circuit");
						dao6.updateOprState(crvo.getRes_id(), "170001", false);
					}                       

				}
			}
			
			// Retirement comes after the releases, so a failure above leaves the history in place
			// for a retry.
			sql="update pub_opr_route_history set delete_state='1' " +
					"where delete_state='0' and opr_id=?";
			statement = prepare(connection, sql, circuitId);
			statement.execute();
			statement.close();
			sql="update pub_log_circuit_history set delete_state='1' " +
			"where delete_state='0' and circuit_id=?";
			statement = prepare(connection, sql, circuitId);
			statement.execute();
			statement.close();
			
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			DatabaseConnection.cleanUp(connection, statement, null, null, rs);
		}
		
		return bOk;
	}
	/**
	 * Classifies the pending operation: 2 when the live state is 170005, 3 when it is 170012,
	 * otherwise 1 if a current backup exists in history and 0 if none; -1 on error. A missing live
	 * row leaves result empty, so it falls through to the history count.
	 */
	public int getOperationType        (String circuitId)                 
	{
		//获取当前的操作类型，是分配，释放，还是改资源、也可能是重新开通 	
		Connection connection = DatabaseConnection.getConnection();
		ResultSet rs = null;
		String sql="select opr_state_id from pub_log_circuit where delete_state='0' and circuit_id=?";
		String result="";
		PreparedStatement statement =null;
		try
		{
			// 当前的操作类型是 stop 或者 rerelease
			statement = prepare(connection, sql, circuitId);
			rs = statement.executeQuery();
			while (rs.next())
			{
				result = TextUtil.nvlString(rs.getString("opr_state_id"), "");
			}
			rs.close();
			statement.close();
			if (result.equals("170005")) { return 2; }

			if (result.equals("170012")) { return 3; }

			//    当前是释放或分配的操作类型
			sql = "select count(1) count from pub_log_circuit_history where delete_state='0' and circuit_id=?";
			statement = prepare(connection, sql, circuitId);
			rs = statement.executeQuery();
			while (rs.next())
			{
				// The count arrives as a string and is compared with "0" below; any other value,
				// such as "2" for two backups, gives 1.
				result =  rs.getString("count");
			}
			rs.close();
			statement.close();
			if (!result.equals("0")) { return 1; }

			return 0;
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return -1;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return -1;
		}
		finally
		{
			DatabaseConnection.cleanUp(connection, statement, null, null, rs);
		}
		
		
		
	}
	public boolean hasHistoryRouteInfo(String circuitId) {
		
		return false;
	}  
	
}
