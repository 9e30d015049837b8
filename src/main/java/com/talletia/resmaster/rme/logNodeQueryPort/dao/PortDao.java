/*
 * Fetches port rows for a logical node. getByLogNode_AliasRange builds a two-branch union query
 * plus an optional alias filter, collecting the placeholder values in order. It passes both to
 * getPortInfo, which binds them, runs the query and maps each row to a PortModel.
 */
package com.talletia.resmaster.rme.logNodeQueryPort.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.rme.logNodeQueryPort.model.PortModel;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PortDao extends AbstractDAOImpl{
  /**
   * For queries with no placeholders: delegates with an empty parameter list.
   */
  public List getPortInfo(StringBuffer sqlBuff) throws DAOSysException{
	return getPortInfo(sqlBuff, new LinkedList());
  }

  /**
   * Binds params entry i as a string to placeholder i+1, so the list order must match the order of
   * the '?' marks. Rows are read by column name, so the select list must provide port_ID, port_NO,
   * port_name, position, res_type_id, res_type and alias. An empty list is returned when nothing
   * matches.
   */
  private List getPortInfo(StringBuffer sqlBuff, List params) throws DAOSysException{
	Connection conn = null;
	PreparedStatement stmt = null;
	ResultSet rs = null;
	   List data = new LinkedList();
		try{

			conn = getConnection();
			stmt = conn.prepareStatement(sqlBuff.toString());
			// bind the values for the '?' placeholders in order
			for(int i = 0; i < params.size(); i++){
				stmt.setString(i + 1, (String)params.get(i));
			}
			rs = stmt.executeQuery();

			while(rs.next()){
				  data.add(PortModel.getInstance(
					  rs.getString("port_ID"),
					  rs.getString("port_NO"),
					  rs.getString("port_name"),
					  rs.getString("position"),
					  rs.getString("res_type_id"),
					  rs.getString("res_type"),
					  rs.getString("alias")
						)
					);
			}
		}catch(SQLException sqle){
			throw new DAOSysException(sqle.getMessage() + ",sql:"+ sqlBuff.toString());
		}finally{
			cleanUp(conn,null,stmt,rs);
		}
		return data;

  }
	public List getByLogNode_AliasRange(String logicNodeID,String minAlias,String maxAlias) {
		List list=new LinkedList();
		StringBuffer sb=new StringBuffer();
		List params=new LinkedList();

		// Only an exactly empty ID is rejected here, and the result is null, not an empty list.
		if(logicNodeID.equalsIgnoreCase("")){
			return null;
		}
		/**************设备端子信息************************/
		sb.append(" select * from (")
		.append("select a.port_id, a.port_no,a.port_name,a.alias,a.position,a.res_type_id,f.res_type ")
		.append("from rme_port a,rme_slot_card b,rme_slot c,RME_RES_UNION d,pub_log_node_eqp_union e,pub_res_type f ")
		.append("where  a.delete_state='0' and b.delete_state='0'and c.delete_state='0' and d.delete_state='0' and e.delete_state='0' and a.res_type_id=f.res_type_id(+) and a.card_id=b.card_id and b.slot_id=c.slot_id and c.shelf_id=d.z_res_id and d.a_res_id=e.eqp_id and e.node_id=?");
		params.add(logicNodeID.trim());
		// Second branch: ports whose card_id is linked directly to equipment of the node through
		// RME_RES_UNION, in either direction. union all keeps rows found by both branches.
		sb.append(" union all ")
		.append("select a.port_id, a.port_no,a.port_name,a.alias,a.position,a.res_type_id,f.res_type ")
		.append("from rme_port a,RME_RES_UNION b,pub_log_node_eqp_union c,pub_res_type f ")
		.append("where  a.delete_state='0' and b.delete_state='0'and c.delete_state='0' ")
		.append(" and a.res_type_id=f.res_type_id(+) and ((a.card_id=b.A_RES_ID and b.Z_RES_ID=c.eqp_id )or( a.card_id=b.Z_RES_ID and b.A_RES_ID=c.eqp_id)) ")
		.append("and c.node_id=? ) aa");
		// The node ID is bound once per branch, so params holds it twice before any alias bounds.
		params.add(logicNodeID.trim());
		// Both bounds given: inclusive between. Only min: strictly greater. Only max: strictly
		// less. Neither: no filter. For example, with min "V001130592" and max "", the SQL ends
		// "where aa.alias > ? order by aa.port_id" and params is [id, id, "V001130592"]. Emptiness
		// is tested after trimming, but the bounds are bound as given.
		if(!minAlias.trim().equalsIgnoreCase("")&&!maxAlias.trim().equalsIgnoreCase("")){
			sb.append(" where  aa.alias between ?  and ? ");
			params.add(minAlias);
			params.add(maxAlias);
		}else if(maxAlias.trim().equalsIgnoreCase("")&&!minAlias.trim().equalsIgnoreCase("")){
			sb.append(" where  aa.alias > ? ");
			params.add(minAlias);
		}else if(minAlias.trim().equalsIgnoreCase("")&&!maxAlias.trim().equalsIgnoreCase("")){
			sb.append(" where  aa.alias < ? ");
			params.add(maxAlias);
		}
		sb.append(" order by aa.port_id");
		Debug.println(sb.toString());

		// The call compiles without a throws clause here, so DAOSysException is unchecked and
		// reaches the caller directly.
		return this.getPortInfo(sb, params);
	}


	/**
	 * Prints each port found for a sample node and alias range.
	 */
	public static void main(String[] args) {
		PortDao dao=new PortDao();
		try {
			List list=new LinkedList();
			list=dao.getByLogNode_AliasRange("000125200000000000001678","V001130592","V001130700");
			Iterator it=list.iterator();
			while(it.hasNext()){
			PortModel port=(PortModel)it.next();
			Debug.println(port.toString());
		   }
		}
		catch (Exception ex) {
		}
	}
}
