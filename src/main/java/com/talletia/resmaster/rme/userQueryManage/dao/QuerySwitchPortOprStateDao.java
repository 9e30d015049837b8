/*
 * Counts and pages rows of the vw_rme_switch_portOprState view and appends one
 * SwitchPortOprStateModel per row to the caller's list. doQuery builds a region filter, optionally
 * expanded through the spc_region hierarchy, and appends the caller's conditions. It then runs a
 * count query and a page query over the same SQL on one connection. Both queries use one parameter
 * list whose order must follow the placeholders in the text; bindParams binds it as strings.
 */
package com.talletia.resmaster.rme.userQueryManage.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.userQueryManage.model.QueryParamModel;
import com.talletia.resmaster.rme.userQueryManage.model.SwitchPortOprStateModel;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 用户查询：交换机端口使用情况dao
 */
public class QuerySwitchPortOprStateDao extends RMEBaseDao {

	public QuerySwitchPortOprStateDao()
	{
	}

	// cond 查询条件List,region 管理区域
	public int doQuery(List models, List cond, QueryParamModel region,
			String[] regions, int startIndex, int packetSize, String dbName)
	{
		// The method's result is the full row count, while the requested page is added to models.
		int totals = 0;
		if (packetSize == 0) 
		{
			packetSize = 100;
		}
		StringBuffer condSQL = new StringBuffer();
		List condParams = new ArrayList();
		// Builds the flat region filter. The id "-1" on its own means no restriction. One id gets
		// one placeholder. Several ids are OR-ed inside parentheses, each with its own bind value.
		// An empty array contributes nothing.
		if (regions.length == 1) 
		{
			if (regions[0].compareTo(("-1")) == 0) 
			{
				condSQL.append(" and 1=1");
			} 
			else 
			{
				condSQL.append(" and region_id =? ");
				condParams.add(regions[0]);
			}
		} 
		else 
		{
			for (int i = 0; i < regions.length; i++) 
			{
				if (i == 0) 
				{
					condSQL.append("and( region_id =? ");
					condParams.add(regions[i]);
				} 
				else 
				{
					condSQL.append(" or region_id =?");
					condParams.add(regions[i]);
				}
			}
			if (regions.length > 1) 
			{
				condSQL.append(")");
			}		
		}
		// 区域查询
		StringBuffer reg = new StringBuffer();
		// The copy keeps the condSQL binds first, since they appear in the subquery before the
		// start-with placeholder.
		List regParams = new ArrayList(condParams);
		reg.append("select region_id from ")
				.append("spc_region connect by prior ").append(
						"region_id = super_region_id ").
				append(" and nvl(delete_state,'0') = '0' ")
				.append(condSQL.toString()).append(" start with  (");

		// When the region condition is NullValue, the hierarchy starts at rows where that column
		// is null and nothing is bound for it.
		if (region.getCondition().equalsIgnoreCase("NullValue")) 
		{
			reg.append(region.getName()).append(" is null)");
		} 
		else 
		{
			reg.append(region.getName()).append(" ").append(
			region.getCondition()).append(" ?)");
			regParams.add(region.getValue());
		}		
		// 准备sql语句
		StringBuffer sql = new StringBuffer();
		List params = new ArrayList();
		// Inner query: row$num numbers each matching row so the outer page query can cut a window
		// from it.
		sql.append("select rownum as row$num,")
				.append("portstate.eqp_id ,").append(
						"portstate.eqp_name ,").append("portstate.eqp_no , ")
				.append("portstate.positType ,").append("portstate.positID ,")
				.append("portstate.region_id ,").append(
						"portstate.regionname,").append("portstate.portnum ,")
				.append("portstate.occunum ,").append("portstate.freeunum ,")
				.append("portstate.wrongnum ,").append(
						"portstate.eqp_model ,").append("portstate.COVER_RANGE ,")
				.append("portstate.desc_china ").append(
						"from ").append(
						"vw_rme_switch_portOprState  portstate ").append(
						"where 1=1 ");

		Iterator iterator = cond.iterator();

		QueryParamModel con = null;
		
		// NullValue conditions always add "is null"; other conditions are used only when their
		// value is non-empty. MultipleValue inserts getSqlCondition as-is and binds nothing.
		while (iterator.hasNext()) 
		{
			con = (QueryParamModel) iterator.next();
			if (con.getCondition().equalsIgnoreCase("NullValue")) 
			{
				sql.append("and ").append(con.getName()).append(
						" is null ");
			} 
			else if (con.getValue().compareTo("") != 0)
			{
				if (con.getCondition().equalsIgnoreCase("MultipleValue")) 
				{
					sql.append(" and ").append(con.getSqlCondition());
				} 
				else 
				{
					sql.append("and ").append(con.getName())
					.append(" ")
					.append(con.getCondition())
					.append(" ?");
					params.add(con.getValue());
				}
			}
		}
		//设置管理区域
		if (region.getValue().compareTo("") != 0) 
		{
			sql.append("and  region_ID in(").append(reg.toString()).append(")");
			params.addAll(regParams);
		} 
		else 
		{
			sql.append(condSQL.toString());
			params.addAll(condParams);
		}
		Debug.println(sql.toString());

		StringBuffer sb = new StringBuffer();
		Connection con1 = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try 
		{
			con1 = this.getConnection();
			
			// 取的结果集的行数
			sb.append("select count(1) as tolnum from (").append(
					sql.toString()).append(")");
			Debug.println(sb.toString());
			stmt = con1.prepareStatement(sb.toString());
			bindParams(stmt, params);
			rs = stmt.executeQuery();

			if (rs.next()) 
			{
				totals = rs.getInt(1);
			}
			// Only the first statement pair is closed here; the connection is reused and closed in
			// finally.
			cleanUp(null, null, stmt, rs);

			sb = new StringBuffer();
			// 取结果集中的一页的数据
			sb.append("select tablle$name.* from (").append(sql.toString())
					.append(")tablle$name where row$num>").append(startIndex)
					.append(" and row$num<=").append(startIndex + packetSize);
			Debug.println(sb.toString());
			stmt = con1.prepareStatement(sb.toString());
			bindParams(stmt, params);
			rs = stmt.executeQuery();

			while (rs.next()) 
			{
				SwitchPortOprStateModel model = new SwitchPortOprStateModel();
				model.setEqp_id(rs.getString("eqp_id"));
				model.setEqp_name(rs.getString("eqp_name"));
				model.setEqp_no(rs.getString("eqp_no"));
				model.setPositType(rs.getString("positType"));
				model.setPositID(rs.getString("positID"));
				// The view's region_id column fills the model's regionid property.
				model.setRegionid(rs.getString("region_id"));
				model.setRegionname(rs.getString("regionname"));
				model.setPortnum(rs.getString("portnum"));
				model.setOccunum(rs.getString("occunum"));
				model.setFreeunum(rs.getString("freeunum"));
				model.setWrongnum(rs.getString("wrongnum"));
				model.setEqp_model(rs.getString("eqp_model"));
				model.setCover_Range(rs.getString("COVER_RANGE"));
				model.setDesc_china(rs.getString("desc_china"));
				models.add(model);
			}
		}
		catch (SQLException sqle) 
		{
			// Either query failing raises DAOSysException holding the driver message and the
			// unwrapped base SQL.
			throw new DAOSysException(sqle.getMessage() + ",sql:" + sql);
		} 
		finally 
		{
			cleanUp(con1, null, stmt, rs);
		}
		return totals;

	}

	/**
	 * Positions are 1-based and follow list order; each value is set with setString.
	 */
	private static void bindParams(PreparedStatement stmt, List params) throws SQLException {
		for (int i = 0; i < params.size(); i++) {
			stmt.setString(i + 1, (String) params.get(i));
		}
	}

	public static void main(String[] args) {
		new QuerySwitchPortOprStateDao();
	}

}
