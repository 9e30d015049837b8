/*
 * Reads, rebuilds and rewrites cable-pair and fibre routes ("links" holding ordered router rows)
 * in the cbl_* and opt_* tables, records reconnect history with BLOB columns, and changes state
 * columns on resource tables located through pub_object_property. Each public method opens its own
 * connection with getConnection and releases it with cleanUp in a finally block, so calls do not
 * share a transaction through this class. The instance holds mutable state: two lookup caches, the
 * last error text in sErrorInfo, and m_iRouterTypeID, which chooses the table family for
 * findPairBySect(String). Boolean-returning methods report failure through sErrorInfo, so callers
 * read GetErrorInfo right after a false result and before the next call.
 */
package com.talletia.resmaster.scheduledesign.reconnect;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.ScheduleDesignConst;
import com.talletia.resmaster.pipeline.connection.dao.CblPairLinkDAO;
import com.talletia.resmaster.pipeline.connection.module.CblPairLinkVO;
import com.talletia.resmaster.rme.queryEqpForPort.business.QueryEqpForPortTerm;
import com.talletia.resmaster.rme.queryEqpForPort.model.PortInEQPModel;
import com.talletia.resmaster.scheduledesign.model.PairLinkModel;
import com.talletia.resmaster.scheduledesign.model.ResObjectValue;
import com.talletia.resmaster.scheduledesign.model.ResRouterModel;
import com.talletia.resmaster.scheduledesign.pubproc.PublicDAO;
import com.talletia.resmaster.scheduledesign.pubproc.PublicDAOFactory;
import com.talletia.resmaster.scheduledesign.util.Res;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.sequence.dao.SequenceDAO;
import com.talletia.resmaster.system.sequence.dao.SequenceDAOFactory;
import com.talletia.resmaster.util.tracer.Debug;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import java.sql.Blob;

/**
 * Oracle-specific DAO: the SQL relies on nvl, sysdate, empty_blob(), FOR UPDATE, rownum, DUAL and
 * all_tables, and most statements are built by string concatenation with the IDs embedded in
 * quotes.
 */
public class ReConnectDAOOracle
	extends AbstractDAOImpl
	implements ReConnectDAO 
{
	/**
	 * Cache of display numbers from ResObjectValue, keyed on resource ID alone, so the type passed
	 * with the first lookup of an ID decides the cached value; it is never cleared and lives as
	 * long as the instance.
	 */
	HashMap objectNoMap = new HashMap();
	/**
	 * Cache of resource type names keyed by type ID, filled lazily by getResTypeName and never
	 * cleared.
	 */
	HashMap restypeNameMap = new HashMap();
	/**
	 * Supplies relation lookups (getRelateResID), conjunction neighbours and the route
	 * delete/insert calls used by RonnectPairRouter.
	 */
	PublicDAO publicdao = PublicDAOFactory.getDAO();
	/**
	 * Source of serial numbers for reconnect history rows, read by insertReConnHis.
	 */
	SequenceDAO seqdao = SequenceDAOFactory.getDAO();
	/**
	 * Last error text, read through GetErrorInfo. deleteNumberInPort, GetOpt_Road_Type,
	 * SetResPropertyByField(String[]), getLinkByRoad(int, String[], ...), SetPairRouterStateByLink
	 * and CheckScheduldesignCommit reset it to empty on entry; RonnectPairRouter only writes it on
	 * failure, so an older message can survive a later success.
	 */
	String sErrorInfo = ""; 
	/**
	 * Selects the tables for findPairBySect(String): only 1008 switches it to
	 * opt_pair/opt_pair_router, every other value uses cbl_pair/cbl_pair_router. RonnectPairRouter
	 * sets it to 1008 and leaves it that way.
	 */
	int m_iRouterTypeID = 819;
	

	public ReConnectDAOOracle() 
	{
	}

	/**
	 * Always throws DAOSysException whose message is the method name; nothing is rolled back by
	 * this method itself.
	 */
	public void ReConnectDAOOracleConnectRollback()
	{
		throw new DAOSysException("ReConnectDAOOracleConnectRollback");
	}

	public String GetErrorInfo()
	{
		return this.sErrorInfo;
	}

	/**
	 * Applies a router type for one call only, without changing what later findPairBySect(String)
	 * calls see.
	 */
	public String[] findPairBySect(int iRouterType, String sectionID) 
	{
		// The previous value is kept and put back in finally, so the override is undone even when
		// findPairBySect throws.
		int iOldRouterType = this.m_iRouterTypeID;
		this.m_iRouterTypeID = iRouterType;
		try
		{
			return (findPairBySect(sectionID));
		}
		finally
		{
			this.m_iRouterTypeID = iOldRouterType;
		}
	} 

	public String[] findPairBySect(String sectionID) throws DAOSysException 
    {
		String sql = "";		
		// 1008 queries opt_pair joined to opt_pair_router endpoints of type 702; anything else
		// queries cbl_pair joined to cbl_pair_router endpoints of type 802. The IN subquery keeps
		// only pairs that appear as a live router endpoint, so pairs never placed on a route are
		// not returned.
		if( this.m_iRouterTypeID == 1008)
		{
			
			sql = new StringBuffer().append(" select * from opt_pair t ")
									.append(" where  t.delete_state='0' and t.pair_id in ")				  
									.append("(select ept_id from opt_pair_router w  ")
									.append("where w.delete_state='0' and w.ept_type_id = ")// 光缆路由
									.append(702)
									.append(") and t.opt_sect_id = ?").toString(); // 根据段查找利旧的路由id
		} //普通光缆
		else
		{
			sql = new StringBuffer().append(" select * from cbl_pair t ")
									.append(" where  t.delete_state='0' and t.pair_id in ")				  
									.append("(select ept_id from cbl_pair_router w  ")
									.append("where w.delete_state='0' and w.ept_type_id = ")//线缆路由
									.append(802)
									.append(") and t.cable_sect_id = ?").toString();
		}

		Connection connection = null;
		CallableStatement cs = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList distpair = new ArrayList();
		try 
		{
			connection = getConnection();
			stmt = connection.prepareStatement(sql);
			// The section ID is the only bound parameter in this query; the router type is
			// concatenated in as a constant.
			stmt.setString(1, sectionID);
			Debug.println(new StringBuffer().append("ReConnect-FindPair:").append(sql).toString());
			rs = stmt.executeQuery();
			while (rs.next()) 
			{
				distpair.add(rs.getString("pair_id"));
			}
			// Returns an empty array when the section has no routed pairs; the IN subquery does
			// not multiply rows, so each pair ID appears once per live pair row.
			return (String[]) distpair.toArray(new String[0]);

		} 
		catch (SQLException e) 
		{
			// Any SQLException is rethrown as DAOSysException carrying only the message text.
			throw new DAOSysException(e.getMessage());
		}
		finally 
		{
			// The unused CallableStatement slot is passed as null to the shared cleanUp.
			cleanUp(connection, cs, stmt, rs);
		}
	}

	/**
	 * Uses 819, which is not 1008, so the lookup goes to the cbl_pair_router and cbl_pair_link
	 * tables.
	 */
	public PairLinkModel findLinkByOnePair(String pairID) 
	{
		return (findLinkByOnePair(819, pairID));
	} 

	public PairLinkModel findLinkByOnePair(int iRouterType, String pairID) throws DAOSysException 
    {
		String sql = "";		
		// Both branches alias the road column as road_id so the same getString("ROAD_ID") reads it
		// whichever table family was queried.
		if( iRouterType == 1008)
		{
			sql = new StringBuffer().append("select a.ept_id,b.link_id,b.opt_road_id road_id from opt_pair_router a,opt_pair_link b ") // 这里应该是link表
									.append(" where  a.link_id = b.link_id and b.delete_state='0' and  a.delete_state='0' and a.ept_type_id =")   //光缆路由
									.append(702)// 光缆路由
									.append(" and a.ept_id = '")
									.append(pairID)
									.append("'")
									.toString();
		} 
		else
		{
			sql = new StringBuffer().append("select a.ept_id,b.link_id,b.cbl_road_id road_id from cbl_pair_router a,cbl_pair_link b ")
									.append(" where  a.link_id = b.link_id and b.delete_state='0' and  a.delete_state='0' and a.ept_type_id =")
									.append(802)//线缆路由
									.append(" and a.ept_id = '").append(pairID).append("'")
									.toString();
		}

		Connection connection = null;
		CallableStatement cs = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		PairLinkModel plm = null;
		try 
		{
			connection = getConnection();
			stmt = connection.prepareStatement(sql);
			Debug.println(new StringBuffer().append("ReConnect-FindLink:").append(sql).toString());
			rs = stmt.executeQuery();
			// Only the first row is used; with no ORDER BY, a pair found on several live links
			// yields whichever row the database returns first. No matching row gives null, not an
			// exception.
			if (rs.next()) 
			{
				String linkID = rs.getString("LINK_ID");
				String RoadID = rs.getString("ROAD_ID");
				String pairid = rs.getString("EPT_ID");
				// The number is looked up with type "802" on both branches and cached by pair ID
				// in objectNoMap.
				String pairNo = getObjectNo("802", pairid);
				plm = new PairLinkModel(linkID, RoadID, pairid, pairNo);
				return plm;
			} else 
			{
				return null;
			}
		} catch (SQLException e) 
		{
			throw new DAOSysException(e.getMessage());
		} finally 
		{
			cleanUp(connection, cs, stmt, rs);
		}
	}

	/**
	 * Batch form of the cbl lookup: one PairLinkModel per live router row whose endpoint is one of
	 * the given pair IDs, so a pair on two links yields two models and unknown IDs yield none.
	 */
	public PairLinkModel[] findLinkByPair(String[] pairID) throws DAOSysException 
	{
		String firstsql = "select a.ept_id,b.* "
							+ "from cbl_pair_router a,cbl_pair_link b  "
							+ "where  a.link_id = b.link_id "
							+ "and b.delete_state='0' "
							+ "and  a.delete_state='0' "
							+ "and a.ept_type_id =" 
							+ "802" 
							+ " and a.ept_id  in ";
 

		Connection connection = null;
		CallableStatement cs = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		PairLinkModel plm = null;
		ArrayList pairlinkList = new ArrayList();
		// Returns before opening a connection; with no IDs the list string would be empty and the
		// substring below would be called with an end index of -1.
		if (pairID.length == 0)
			return new PairLinkModel[0];
		try 
		{
			connection = getConnection();
			StringBuffer pairs = new StringBuffer();
			for (int i = 0; i < pairID.length; i++) 
			{
				pairs.append(new StringBuffer().append("'").append(pairID[i]).append("',").toString());
			}
			
			String stringList = pairs.toString();
			// Drops the trailing comma: for IDs A and B the buffer holds 'A','B', and the IN
			// clause becomes ('A','B').
			stringList = stringList.substring(0, stringList.length() - 1);
			String lastsql = new StringBuffer().append(firstsql).append("(").append(stringList).append(")").toString();
			stmt = connection.prepareStatement(lastsql);
			Debug.println(new StringBuffer().append("ReConnect-FindLink:").append(lastsql).toString());
			rs = stmt.executeQuery();
			while (rs.next()) 
			{
				String linkid = rs.getString("LINK_ID");
				// The cbl_pair_link column is read by its own name here because the query selects
				// b.* instead of aliasing it as road_id.
				String roadid = rs.getString("CBL_ROAD_ID");
				String pairid = rs.getString("EPT_ID");
				String pairNo = getObjectNo("802", pairid);
				plm = new PairLinkModel(linkid, roadid, pairid, pairNo);
				pairlinkList.add(plm);
			}

			return (PairLinkModel[]) pairlinkList.toArray(new PairLinkModel[0]);
		} catch (SQLException e) 
		{
			throw new DAOSysException(e.getMessage());
		} finally 
		{
			cleanUp(connection, cs, stmt, rs);
		}

	}

	/**
	 * Reads only the router table, so the returned model carries the link ID and pair number with
	 * an empty road ID. Here the opt table is chosen by 702, unlike the 1008 test used by
	 * findLinkByOnePair.
	 */
	public PairLinkModel findOnlyLinkByOnePair(int iRouterType, String pairID) throws DAOSysException 
	{
		String sql = "";		
		if( iRouterType == 702)
		{
			sql = new StringBuffer().append("select a.ept_id,a.link_id from opt_pair_router a ")
									.append(" where a.delete_state='0' and a.ept_type_id =")   //光缆路由
									.append(702)// 光缆路由
									.append(" and a.ept_id = '")
									.append(pairID)
									.append("'")
									.toString();
		} else
		{
			sql = new StringBuffer().append("select a.ept_id,a.link_id from cbl_pair_router a ")
									.append(" where a.delete_state='0' and a.ept_type_id =")
									.append(802)//线缆路由
									.append(" and a.ept_id = '").append(pairID).append("'")
									.toString();
		}

		Connection connection = null;
		CallableStatement cs = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		PairLinkModel plm = null;
		try 
		{
			connection = getConnection();
			stmt = connection.prepareStatement(sql);
			Debug.println(new StringBuffer().append("ReConnect-FindLink:").append(sql).toString());
			rs = stmt.executeQuery();
			// First row only; null when the pair is on no live router row.
			if (rs.next()) 
			{
				String linkID = rs.getString("LINK_ID");
				String pairid = rs.getString("EPT_ID");
				String pairNo = getObjectNo("802", pairid);
				plm = new PairLinkModel(linkID, "", pairid, pairNo);
				return plm;
			} 
			else 
			{
				return null;
			}
		} catch (SQLException e) 
		{
			throw new DAOSysException(e.getMessage());
		} finally 
		{
			cleanUp(connection, cs, stmt, rs);
		}
	}  

	public List findRoutersFromPair(String linkID) 
	{
		// "818" selects the cbl_pair_router table in the four-argument overload.
		String defaultTypeID = "818";
		return findRoutersFromPair(linkID, defaultTypeID, true);
	}

	public List findRoutersFromPair(String linkID, boolean bObjectNo) 
	{
		// Same default table as the one-argument form, with the caller choosing whether display
		// numbers are looked up.
		String defaultTypeID = "818";		
		
		return findRoutersFromPair(linkID, defaultTypeID, bObjectNo);
	}

	public List findRoutersFromPair(String linkID, String RouterTypeID, boolean bObjectNo) 
	{
		// Parent resolution through findParentObjectID is enabled for rows with no stored relate
		// type.
		return findRoutersFromPair(linkID,RouterTypeID, bObjectNo, true);
		
	}

	//bObjectNo = false:不放resNo等显示用信息
	public List findRoutersFromPair(String linkID, String RouterTypeID, boolean bObjectNo, boolean bJoinEqp) throws DAOSysException 
	{
		// "818" reads cbl_pair_router and "706" reads opt_pair_router, both in ascending sequence
		// so the list follows the route order; any other type returns null, not an empty list.
		String sql = "";
		if (RouterTypeID.equals("818")) 
		{
			sql = new StringBuffer().append("select * from cbl_pair_router a ")
									.append(" where a.link_id ='").append(linkID).append("'")
									.append("  and delete_state='0' ") // 线缆对线缆段路由
									.append(" order by sequence asc")
									.toString();
		} 
		else if (RouterTypeID.equals("706") ) {
			sql = new StringBuffer().append("select * from opt_pair_router a ")
									.append(" where a.link_id ='").append(linkID).append("'")
									.append("  and delete_state='0' ")//光缆段波长、纤芯纤芯段、波长路由
									.append(" order by sequence asc")
									.toString(); 
		} else
		{
			return null;
		}

		Connection connection = null;
		CallableStatement cs = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList resArrList = new ArrayList();
		try 
		{
			connection = getConnection();
			stmt = connection.prepareStatement(sql);
			Debug.println(new StringBuffer().append("findRoutersFromPair:").append(sql).toString());
			rs = stmt.executeQuery();
			ResRouterModel rrm = null;
			while (rs.next()) 
			{
				String resID = rs.getString("EPT_ID");
				String resType = rs.getString("EPT_TYPE_ID");
				String parentid = rs.getString("RELATE_RES_ID");
				String parentType = rs.getString("RELATE_RES_TYPE_ID");
				// A stored relate type is used as is; only when it is null, and bJoinEqp is set,
				// is the parent derived from the endpoint. findParentObjectID can leave both
				// values null for types it cannot resolve.
				if (bJoinEqp && parentType == null )
				{
					String objNo[] = this.findParentObjectID(resType, resID);
					parentid = objNo[1] ;
					parentType = objNo[0];
				} 


				String resTypeName="";
				String resNo="";
				String parenttypename = "";
				String parentNo = "";
				String tel_number="";
				// When bObjectNo is false all display fields stay empty strings and no extra
				// lookups are made.
				if (bObjectNo){
					// The four values are crossed against their names: resTypeName and resNo
					// describe the parent, parenttypename and parentNo describe the endpoint
					// itself, and the constructor below receives them in that arrangement.
					resTypeName = getResTypeName(parentType);
					resNo = getObjectNo(parentType, parentid);
					parenttypename = getResTypeName(resType);
					parentNo = getObjectNo(resType, resID);
					// Phone numbers are fetched only for endpoint types 2813 and 2415, the two
					// types getTelNumInPort knows; each call opens a further connection.
					if(resType.equals("2813") || resType.equals("2415"))//板内端口
					{
						tel_number = getTelNumInPort(Integer.parseInt(resType),resID);
					}
				} 

				rrm = new ResRouterModel(resID,
											resType,
											parentid,
											parentType,
											parentNo,
											parenttypename,
											resNo,
											resTypeName,
											linkID,
											tel_number);
				resArrList.add(rrm);
			}

			return resArrList;  
		} catch (SQLException e) 
		{
			throw new DAOSysException(e.getMessage());
		} finally 
		{
			cleanUp(connection, cs, stmt, rs);
		}

	}

	/**
	 * Array form used by RonnectPairRouter: same table choice and ordering as the list form, but
	 * without display lookups, and each Res carries its parent as RelatedObject.
	 */
	public Res[] findRoutersFromPair(String linkID, String RouterTypeID) throws DAOSysException 
	{
		String sql = "";
		if (RouterTypeID.equals("818")) 
		{
			sql = new StringBuffer().append("select * from cbl_pair_router a ")
									.append(" where a.link_id ='").append(linkID).append("'")
									.append("  and delete_state='0' ")
									.append(" order by sequence asc")
									.toString();
		} 
		else if (RouterTypeID.equals("706")) 
		{
			sql = new StringBuffer().append("select * from opt_pair_router a ")
									.append(" where a.link_id ='").append(linkID).append("'")
									.append("  and delete_state='0' ")//光缆段波长、纤芯纤芯段、波长路由
									.append(" order by sequence asc")
									.toString();
		} 
		else
		{
			return null;
		}

		Connection connection = null;
		CallableStatement cs = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Res lastres = null;
		ArrayList resArrList = new ArrayList();
		try 
		{
			connection = getConnection();
			stmt = connection.prepareStatement(sql);
			Debug.println(new StringBuffer().append("ReConnect-FindRouter:").append(sql).toString());
			rs = stmt.executeQuery();

			while (rs.next()) 
			{
				String resID = rs.getString("EPT_ID");
				String resType = rs.getString("EPT_TYPE_ID");
				String parentid = rs.getString("RELATE_RES_ID");
				String parentType = rs.getString("RELATE_RES_TYPE_ID");

				// Parent resolution is unconditional here. If neither the row nor
				// findParentObjectID yields a parent type, Integer.parseInt(null) below throws
				// NumberFormatException, which this method does not catch.
				if (parentType == null) 
				{
					String objNo[] = this.findParentObjectID(resType, resID);
					parentid = objNo[1] ;
					parentType = objNo[0];
				}

				String resTypeName="";
				String resNo="";
				String parenttypename = "";
				String parentNo = "";
				String tel_number="";

				// Type IDs are parsed to int, so a non-numeric EPT_TYPE_ID also ends the call with
				// NumberFormatException.
				Res currentres = new Res(Integer.parseInt(resType), resID, "", null);
				Res parentRes = new Res(Integer.parseInt(parentType), parentid, "", null);
				currentres.RelatedObject = parentRes;
				resArrList.add(currentres);
			}

			return (Res[]) resArrList.toArray(new Res[0]);

		} catch (SQLException e) 
		{
			throw new DAOSysException(e.getMessage());
		} finally 
		{
			cleanUp(connection, cs, stmt, rs);
		}

	}

	/**
	 * "1008" lists opt_pair_link rows and "819" lists cbl_pair_link rows of the road; other types
	 * give an empty array. The models carry only link and road IDs, with empty pair ID and number.
	 */
	public PairLinkModel[] findLinkInRoad(String RoadTypeID, String RoadID) 
	{
		String sql = "";
		if (RoadTypeID.equals("1008")) 
		{
			sql = new StringBuffer().append("select * from opt_pair_link ")
									.append("where opt_road_id='").append(RoadID).append("'")
									.toString();
		} 
		else if (RoadTypeID.equals("819")) 
		{
			sql = new StringBuffer().append("select * from cbl_pair_link ")
									.append("where cbl_road_id='").append(RoadID).append("'")
									.toString();
		} 
		else
		{
			return (new PairLinkModel[0]);
		}

		Connection connection = null;
		CallableStatement cs = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList Linklist = new ArrayList();
		try 
		{
			connection = getConnection();
			stmt = connection.prepareStatement(sql);
			Debug.println(new StringBuffer().append("ReConnect-findLinkInRoad:").append(sql).toString());
			rs = stmt.executeQuery();
			while (rs.next()) 
			{
				String LinkId = rs.getString("LINK_ID");
				PairLinkModel plm = new PairLinkModel(LinkId, RoadID, "", "");
				Linklist.add(plm);
			}
			return (PairLinkModel[]) Linklist.toArray(new PairLinkModel[0]);

		} catch (SQLException e) 
		{
			throw new DAOSysException(e.getMessage());
		} finally 
		{
			cleanUp(connection, cs, stmt, rs);
		}

	}

	// 根据资源类型与资源ID得到资源编号，按资源ID缓存
	private String getObjectNo(String resTypeID, String resID) 
	{
		// A cached null is indistinguishable from a miss because the test is get() != null, so IDs
		// whose number resolves to null are looked up again on every call.
		String retValue = new String();
		if (objectNoMap.get(resID) != null) {
			retValue = (String) objectNoMap.get(resID);
		} else {
			retValue = ResObjectValue.getResObjectNo(resTypeID, resID);
			objectNoMap.put(resID, retValue);
		}

		return retValue;
	}

	/**
	 * Same lazy pattern as getObjectNo, keyed by type ID; null names are not served from the
	 * cache.
	 */
	private String getResTypeName(String resTypeID) {
		String retValue = new String();
		if (restypeNameMap.get(resTypeID) != null) {
			retValue = (String) restypeNameMap.get(resTypeID);
		} else {
			retValue = ResObjectValue.getRestypeName(resTypeID);
			restypeNameMap.put(resTypeID, retValue);
		}

		return retValue;
	}

	/**根据电话资源类型和端口资源号获取该端口内的电话号码
	 * 
	 * @param resTypeID
	 * @param portID
	 * @return
	 */
	public String getTelNumInPort(int resTypeID, String portID) 
	{
		// 2415 reads service_no from rme_dslam_port and 2813 reads tel_number from
		// pub_log_userport, both aliased to telnumber so one getString serves both; other types
		// return null without touching the database.
		String sql = "";

		switch( resTypeID )
		{
			case 2415:
				sql = new StringBuffer().append("select service_no telnumber from rme_dslam_port")
										.append(" where port_id ='").append(portID).append("'")
										.toString();
				break;
			case 2813:
				sql = new StringBuffer().append("select tel_number telnumber from pub_log_userport")
										.append(" where port_id ='").append(portID).append("'")
										.toString();
				break;
			default:
				return null;
		} 
		Connection connection = null;
		CallableStatement cs = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList telNumList = new ArrayList();
		try 
		{
			connection = getConnection();
			stmt = connection.prepareStatement(sql);
			Debug.println(new StringBuffer().append("ReConnect-getTelNumInPort:").append(sql).toString());
			rs = stmt.executeQuery();
			
			String telnum = "";
			// No matching port gives an empty string; several rows give the first one returned.
			if (rs.next()) 
			{
				telnum = rs.getString("telnumber");
			}
			
			return telnum;
		} catch (SQLException e) 
		{
			throw new DAOSysException(e.getMessage());
		} finally 
		{
			cleanUp(connection, cs, stmt, rs);
		}
	}

	/**根据电话资源类型和端口资源号删除该端口内的电话号码
	 * 
	 * @param resTypeID
	 * @param portID
	 * @return
	 */
	public boolean deleteNumberInPort(int resTypeID, String portID) 
	{
		// Clears the same two columns getTelNumInPort reads, by setting them to null for the given
		// port.
		String sql = "";
		sErrorInfo = "";
		switch( resTypeID )
		{
			case 2415:
				sql = new StringBuffer().append("update rme_dslam_port set service_no=null where port_id='")
										.append(portID)
										.append("'")
										.toString();
				break;
			case 2813:
				sql = new StringBuffer().append("update pub_log_userport set tel_number=null where port_id='")
										.append(portID)
										.append("'")
										.toString();
				break;
			default: 
				// Unsupported type: the message ends with the type number and false is returned
				// before any connection is opened.
				sErrorInfo = new StringBuffer().append(ScheduleDesignConst.sd_msg21).append(":").append(ScheduleDesignConst.sd_msg22).append(Integer.toString( resTypeID)).toString();
				return false;
		}

		Connection connection = null;
		CallableStatement cs = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try 
		{
			connection = getConnection();
			Debug.println(new StringBuffer().append("deleteNumberInPort:\"").append(sql).append("\"").toString());
			stmt = connection.prepareStatement(sql);
			// The affected-row count is not checked, so an unknown port ID still returns true.
			stmt.executeUpdate(); 
		} 
		catch (SQLException e) 
		{
			// SQL failures are turned into false plus an error message; the exception itself is
			// only logged.
			sErrorInfo = new StringBuffer().append(ScheduleDesignConst.sd_msg21).append(":").append(ScheduleDesignConst.sd_msg2).toString();
			Debug.println(new StringBuffer().append("deleteNumberInPort,Execute Error:<<").append( e.getMessage()).append(">>").toString());
			Debug.println(new StringBuffer().append("deleteNumberInPort,SQL:").append(sql).toString());
			return false;
		}
		finally 
		{
			cleanUp(connection, cs, stmt, rs);
		}
		return true;	
	}

	/**在调度重连历史表中插入一条记录 
	 * 
	 * @param rcDetail 重连信息
	 */
	public void insertReConnHis(HashMap rcDetail)
	{
		// The two BLOB columns start as empty_blob() because content is written afterwards through
		// setBLOBField, which locks the new row and streams into the locator; RECON_TIME comes
		// from the database clock.
		String sql="insert into  "
					+ "PUB_DISPATCH_RECONNECT_HIS "
					+ "(SERIAL_NO,"
					+ "RECON_TYPE,"
					+ "RES_TYPE_ID,"
					+ "OLD_OBJECT_ID,"
					+ "NEW_OBJECT_ID,"
					+ "OLD_ROUTER_INFO,"
					+ "NEW_ROUTER_INFO,"
					+ "OPERATOR,"
					+ "RECON_TIME,"
					+ "ACTION_TYPE)"
					+ " values(?,?,?,?,?,"
					+ "empty_blob(),"
					+ "empty_blob(),"
					+ "?,"
					+ "sysdate,?) ";
  
 
		Connection connection = null;
		CallableStatement cs = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try {
			connection = getConnection();
			stmt = connection.prepareStatement(sql);
			int iIndex=1;
			// The serial number comes from a database sequence and is parsed to int for SERIAL_NO;
			// the same string is later used as the key for the BLOB updates.
			String serialNo = seqdao.getKeyValueBySequenceName("SEQ_PUB_RECONNECT_HIS_ID");
			stmt.setInt(iIndex++,Integer.parseInt(serialNo));
			stmt.setString(iIndex++,(String)rcDetail.get("RECON_TYPE"));
			// RES_TYPE_ID must be a numeric string in the map; a missing key or non-numeric value
			// throws and ends in the catch below.
			stmt.setInt(iIndex++,Integer.parseInt((String)rcDetail.get("RES_TYPE_ID")));			
			stmt.setString(iIndex++,(String)rcDetail.get("OLD_OBJECT_ID"));
			stmt.setString(iIndex++,(String)rcDetail.get("NEW_OBJECT_ID"));			
			stmt.setString(iIndex++,(String)rcDetail.get("OPERATOR"));
			// ACTION_TYPE is always written as "1".
			stmt.setString(iIndex++,"1");

			Debug.println(new StringBuffer().append("insertReConnHis:").append(sql).toString());
			int iAffected = stmt.executeUpdate();
			// The router texts are stored only when the insert reports exactly one row; each
			// setBLOBField call opens its own connection.
			if (iAffected == 1) 
			{	
				this.setBLOBField("PUB_DISPATCH_RECONNECT_HIS",
								 "SERIAL_NO",
								 "OLD_ROUTER_INFO",
								 serialNo,
								 (String)rcDetail.get("OLD_ROUTER_INFO"));
				this.setBLOBField("PUB_DISPATCH_RECONNECT_HIS",
								 "SERIAL_NO",
								 "NEW_ROUTER_INFO",
								 serialNo,
								 (String)rcDetail.get("NEW_ROUTER_INFO"));				
			}			
		}
		catch( Exception e )
		{
			Debug.println(e.getMessage());
		}
		finally {
			cleanUp(connection, cs, stmt, rs);
		}
	}

  /**
   * 查找重连历史中的原路由信息
   *
   * @param resTypeID
   * @param newObjectId
   * @return String
   */
  public String queryHisRouter(int resTypeID ,String newObjectId) {
	Connection connection = null;
	PreparedStatement stmt = null;
	ResultSet rs = null;
	Debug.println("QueryHisRouter...");
	try {
	  // Reads history by new object ID and live delete state; the first returned row supplies the
	  // old router text.
	  String hisSql ="SELECT * FROM PUB_DISPATCH_RECONNECT_HIS WHERE NEW_OBJECT_ID='"+newObjectId+"' AND DELETE_STATE='0'";
	  connection = getConnection();
	  stmt = connection.prepareStatement(hisSql);
	  rs = stmt.executeQuery();

	  String oldRouterInfo = "";
	  if (rs.next()) {
		Blob blob = rs.getBlob("OLD_ROUTER_INFO");
		long len = blob.length();
		// The whole BLOB is read in one call with its length cast to int, and decoded with the
		// platform default charset, matching the encoding setBLOBField used when writing.
		byte[] textArray = blob.getBytes(1, (int) len);
		oldRouterInfo = new String(textArray);
	  }
	  rs.close();
	  stmt.close();
	  return oldRouterInfo;
	} catch (Exception ex) {
	  ex.printStackTrace();
	  // Any exception, including a null BLOB column, gives null, while no matching row gives an
	  // empty string.
	  return null;
	} finally {
	  cleanUp(connection, null, null, null);
	}
  }
  /**
   * 将字符串保存到表中的BLOB字段内
   *
   * @param tableName String用于保存BLOB数据的表的名称
   * @param keyFieldName String表的主键字段名称，此主键限制为一个字段
   * @param blobFieldName String存放BLOB数据的字段名称
   * @param keyValue String查找主键等于指定值的一条记录
   * @param textVal String要插入到blobFieldName字段的值
   * @throws DAOSysException
   */
  private void setBLOBField(String         tableName,
							String          keyFieldName,
							String         blobFieldName,
							String          KeyValue,
							String          textVal)
	  throws DAOSysException {
	// Selects the single row by key with FOR UPDATE; the row lock together with the disabled
	// auto-commit below keeps the selected BLOB locator writable for the stream.
	StringBuffer buff = new StringBuffer();
	buff.append("select * from ").append(tableName)
		.append(" where ");
	buff.append(new StringBuffer().append(keyFieldName).append("='").append(KeyValue).append("'").toString());
	buff.append(" for update ");

	String sql = buff.toString();
	OutputStream oos = null;
	// Encodes with the platform default charset; a null textVal throws NullPointerException here,
	// before any connection is opened.
	byte[] allInfo = textVal.getBytes();
	Connection connection = null;
	CallableStatement cs = null;
	PreparedStatement stmt = null;
	ResultSet rs = null;

	try {
	  connection = getConnection();
	  // Auto-commit is turned off before the locking select, since a FOR UPDATE lock and a
	  // writable BLOB locator only last within a transaction.
	  connection.setAutoCommit(false);
	  stmt = connection.prepareStatement(sql);
	  Debug.println(new StringBuffer().append("setBLOBField:").append(sql).toString());
	  rs = stmt.executeQuery();

	  // No row with that key means nothing is written and no error is raised.
	  if (rs.next()) {
		Blob blob = rs.getBlob(blobFieldName);
		// Writing starts at position 1, the beginning of the BLOB, overwriting what the
		// empty_blob() insert left there.
		oos = blob.setBinaryStream(1L);
		if (!(allInfo == null)) {
		  oos.write(allInfo);
		  oos.flush();
		}
	  }
	}catch (java.io.IOException ioe) {
	  throw new DAOSysException(ioe.getMessage());
	}catch (SQLException sqle) {
	  throw new DAOSysException(sqle.getMessage());
	}finally {
	  // The stream is closed only if it was opened; a close failure is ignored so cleanUp still
	  // runs.
	  if (allInfo != null && oos != null) {
		try {
		  oos.close();
		}catch (IOException ioe) {;
		}
	  }
	  cleanUp(connection, cs, stmt, rs);
	}
  }

  //根据设备类型ID和设备ID查找它的最上层关联设备类型id和ID
  private String[] findParentObjectID(String resTypeID, String resID) 
  {
	// Returns {parent type ID, parent ID}; both elements stay null when no rule below finds a
	// parent.
	String[] retObj = new String[2];
	int resTypeint = Integer.parseInt(resTypeID);
	switch (resTypeint) 
	{
	// For 315 the parent is tried as 803, then 804, then 302, and the first non-empty relation
	// wins. The parent type is cut from the relate ID itself as substring(4, 8), so a relate ID
	// shorter than eight characters throws StringIndexOutOfBoundsException.
	case 315:
	  String parentID = "";

	  //电交接箱
	  if ( (parentID = publicdao.getRelateResID(resTypeID, resID, "803")).equals(""))
	  {
		//电分线箱
		if ( (parentID = publicdao.getRelateResID(resTypeID, resID, "804")).equals(""))
		{
		  //机架
		  if ( !(parentID = publicdao.getRelateResID(resTypeID, resID, "302")).equals(""))
		  {
			retObj[0] = parentID.substring(4, 8);
			retObj[1] = parentID;
		  }
		} 
		else 
		{
		  retObj[0] = parentID.substring(4, 8); 
		  retObj[1] = parentID;
		}
	  } 
	  else {
		retObj[0] = parentID.substring(4, 8);
		retObj[1] = parentID;
	  }

	  break;
	// These types have a fixed parent type and only the parent ID is fetched; an empty relation
	// result is returned as is.
	case 802: //cbl_pair
	  retObj[0] = "801";
	  retObj[1] = publicdao.getRelateResID(resTypeID, resID, retObj[0]);
	  break;
	case 2415:
	  retObj[0] = "2422";
	  retObj[1] = publicdao.getRelateResID(resTypeID, resID, retObj[0]);
	  break;
	case 2813:
	  retObj[0] = "2800";
	  retObj[1] = publicdao.getRelateResID(resTypeID, resID, retObj[0]);
	  break;
	default:
	  // Other types ask Res to resolve its own related object; when that reports false the result
	  // stays {null, null}.
	  Res currentRes = new Res(resTypeint, resID, "", null);
	  if (currentRes.AutoSetRelatedObject()) 
	  {
		retObj[0] = Integer.toString(currentRes.RelatedObject.iResTypeID);
		retObj[1] = currentRes.RelatedObject.sResID;
	  }
	 break;
	}
	return retObj;
  }

  /**
   * 根据资源类型ID和资源ID找到路由字段的操作状态
   *@param linktype :路由信息表ID
   *@param linkid :路由信息ID
   *@return :路由信息的操作状态
   */
  public String getResOprState(String linktype, String linkid) {
	String sql = "";
	// "818" reads cbl_pair_link and "706" reads opt_pair_link; other link types return an empty
	// string without a query.
	if (linktype.equals("818")) // LINK_TYPE="818"
	{
	  sql = new StringBuffer().append("select * from cbl_pair_link where link_id='")
							  .append(linkid)
							  .append("'")
							  .toString();
	} else if (linktype.equals("706")) 
	{
	  sql = new StringBuffer().append("select * from opt_pair_link where link_id='")
							  .append(linkid)
							  .append("'")
							  .toString();
	} else
	{
	  return "";
	}

	Connection connection = null;
	CallableStatement cs = null;
	PreparedStatement stmt = null;
	ResultSet rs = null;
	try 
	{
	  connection = getConnection();
	  stmt = connection.prepareStatement(sql);
	  Debug.println(new StringBuffer().append("getResOprState:").append(sql).toString());
	  rs = stmt.executeQuery();

	  if (rs.next()) 
	  {
		// Returns OPR_STATE_ID of the first matching row; no row and any exception both give an
		// empty string, so the caller cannot tell them apart.
		return rs.getString("OPR_STATE_ID");
	  } 
	  else
	  {
		return "";
	  } 
	} 
	catch (Exception e) 
	{
	  Debug.println(e.getMessage());
	  return "";
	}
	finally {
	  cleanUp(connection, cs, stmt, rs);
	}

  }

 
  /**
    *光路/线路路由割接
	*@param iRouterType:路由类型 1008：光路
	*@param sectionId:光缆段ID
	*@param OpticalRoadID:光路/线路ID
	*@return boolean:true  成功
                    false 失败，sErrorInfo 错误信息
  */
public boolean RonnectPairRouter(int iRouterType, String sectionId, String OpticalRoadID)
{
		// Only 1008 is handled; any other router type fails at once with a message.
		switch( iRouterType )
		{
			case 1008:
				break;
			default: 
				sErrorInfo = "光路/线路路由割接，目前只支持“iRouterTypeID ＝ 1008”光路";
				return false;
		}

		try 
		{
			// Makes findPairBySect(String) read opt_pair rows; the field is not restored
			// afterwards.
			this.m_iRouterTypeID = 1008;
			String pairArray[] = findPairBySect(sectionId);                               //得到要处理的所有光纤
			for( int j = 0; j < pairArray.length; j++ )
			{				
				// A pair on no live link gives null here, and plm.linkid on the next line then
				// throws NullPointerException, which the catch at the end turns into an error
				// message.
				PairLinkModel plm = findLinkByOnePair(1008,pairArray[j]);                                           //得到依赖的路由头ID
				Res RouteArray[] = findRoutersFromPair(plm.linkid,"706");                          //计算该光纤的路由关系
				//确定要分割的位置
				int iIndex = 0,RouteLength = RouteArray.length;
				Res preRes = null;
				Res nextRes = null;
				// Locates the pair inside its own route and keeps the entries just before and
				// after it. If the pair is not in the route, iIndex stays 0 and both neighbours
				// stay null.
				for( int i = 0; i < RouteLength; i++ )
				{
					if( RouteArray[i].sResID.equalsIgnoreCase(pairArray[j]) )
					{
						if( i > 0 )
							preRes = RouteArray[i-1];
						if( i < RouteLength-1 )
							nextRes = RouteArray[i+1];
						iIndex = i;
						break;
					}
				}
				// Asks the conjunction data for the objects joined to the fibre's ends; an empty
				// result means it is neither terminated nor spliced, and the whole call fails.
				Res neighbours[] = publicdao.GetNextObjectByConjunction("OPT", pairArray[j]);
				if( neighbours.length == 0 )
				{
					sErrorInfo = new StringBuffer().append("光缆纤芯\"").append(pairArray[j]).append("\"两端没有成端或接续存在问题，请核实！").toString();
					Debug.println(sErrorInfo);
					return false;
				}

				// A fibre neighbour of type 702 gets its parent through AutoSetRelatedObject(701);
				// any other neighbour is treated as a port and its equipment is looked up by port
				// ID. A port missing from the returned map makes pe null and ends in the catch.
				if( neighbours[0].iResTypeID == 702 )
					neighbours[0].AutoSetRelatedObject(701);
				else
				{
					ArrayList alist = new ArrayList();
					alist.add(neighbours[0].sResID);
					QueryEqpForPortTerm qepft = new QueryEqpForPortTerm();
					PortInEQPModel pe = (PortInEQPModel)qepft.GetEQPofPort(Integer.toString(neighbours[0].iResTypeID),alist).get(neighbours[0].sResID);
					neighbours[0].RelatedObject = new Res();
					neighbours[0].RelatedObject.sResID = pe.getEQPID(); 
					neighbours[0].RelatedObject.iResTypeID = Integer.parseInt(pe.getEqpType()); 
					neighbours[0].RelatedObject.sResNo = pe.getEqpNo(); 
				}

				// The second neighbour is resolved the same way, only when exactly two were
				// returned.
				if( neighbours.length == 2 )
					if( neighbours[1].iResTypeID == 702 )
						neighbours[1].AutoSetRelatedObject(701);
					else
					{
						ArrayList alist = new ArrayList();
						alist.clear();
						alist.add(neighbours[1].sResID);
						QueryEqpForPortTerm qepft = new QueryEqpForPortTerm();
						PortInEQPModel pe = (PortInEQPModel)qepft.GetEQPofPort(Integer.toString(neighbours[1].iResTypeID),alist).get(neighbours[1].sResID);
						neighbours[1].RelatedObject = new Res();
						neighbours[1].RelatedObject.sResID = pe.getEQPID(); 
						neighbours[1].RelatedObject.iResTypeID = Integer.parseInt(pe.getEqpType()); 
						neighbours[1].RelatedObject.sResNo = pe.getEqpNo(); 
					}
				List gngList = new ArrayList();
				// If the route entry before the pair is already the first neighbour, the route is
				// kept through the pair and the second neighbour is inserted after it, unless it
				// is already the next entry. Example: route [P1, F, P2], neighbours [P1, N1] gives
				// [P1, F, N1, P2].
				if (preRes != null && preRes.sResID.equalsIgnoreCase(neighbours[0].sResID)) 
				{ //如果成端的路由匹配，就做这个处理
				  for (int k = 0; k <= iIndex; k++) 
				  {
					gngList.add(RouteArray[k]);
				  }
				  // When the pair is the last entry, nextRes is null and no second neighbour is
				  // inserted.
				  if (neighbours.length == 2 && nextRes != null && !nextRes.sResID.equalsIgnoreCase(neighbours[1].sResID)) 
				  { //如果成端的路由匹配
					gngList.add(neighbours[1]);
				  }
				  for (int k = iIndex + 1; k < RouteArray.length; k++) 
				  {
					gngList.add(RouteArray[k]);
				  }

				}else // 否则随便加了头就是
				{
				  // Otherwise the first neighbour is placed directly before the pair: route [P1,
				  // F, P2] with neighbours [N0] gives [P1, N0, F, P2].
				  for (int k = 0; k < iIndex; k++)
				  {
					gngList.add(RouteArray[k]);
				  }
				  gngList.add(neighbours[0]);
				  for (int k = iIndex; k < RouteArray.length; k++) 
				  {
					gngList.add(RouteArray[k]);
				  }
				}
				Res newRoute[] = (Res[]) gngList.toArray(new Res[0]);
				
			    // Logs the old and the new route, one "ID  type" line per entry, for comparison.
			    Debug.println("old");
			    for(int m=0;m<RouteArray.length;m++)
			    	Debug.println(RouteArray[m].sResID+"  "+Integer.toString(RouteArray[m].iResTypeID));
			    
			    Debug.println("new");
			    for(int m=0;m<newRoute.length;m++)
			    	Debug.println(newRoute[m].sResID+"  "+Integer.toString(newRoute[m].iResTypeID));
				// The old router rows of the link are deleted before the new sequence is inserted
				// under the same link ID; a failed insert returns false after that delete has run,
				// and pairs processed earlier in the loop keep their new routes.
				if (!publicdao.DeletePairRoute("opt",  plm.linkid))
				{
				  sErrorInfo = new StringBuffer().append("删除原路由执行异常\"").append( publicdao.GetErrorLog()).append("\"").toString();
				  Debug.println(sErrorInfo);
				  return false;
				} else if (!publicdao.InsertPairRoute("opt", 
					                                  newRoute, 
					                                  plm.linkid))
				{
				  sErrorInfo = new StringBuffer().append("保存新路由执行异常\"").append( publicdao.GetErrorLog()).append("\"").toString();
				  Debug.println(sErrorInfo);
				  return false;
				}
  			}
		}
		catch(Exception e )
		{
			sErrorInfo = new StringBuffer().append("RonnectPairRouter执行异常，异常信息：\"").append( e.getMessage() ).append("\"").toString();
			Debug.println(sErrorInfo);
			return false;
		} 
		// Reached only when every pair on the section has been rerouted.
		return true;
}

  /**
	*查找光缆的类型
    *@param roadId 光缆标识
	*@return 0：普通光缆
             1：分纤光缆
             -1：数据库异常
  */
  public int GetOpt_Road_Type( String roadId )
  {
 	  // Reset here so a missing row or a failure is the only way a message appears after this
 	  // call.
 	  sErrorInfo = "";
	  // Looks at live opt_road rows only; nvl makes a null delete_state count as live.
	  String sql = new StringBuffer().append("select opt_road_type from opt_road where nvl(delete_state,'0')='0' and opt_road_id='").append(roadId).append("'").toString();

	  Connection connection = null;
		CallableStatement cs = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try 
		{
			connection = getConnection();
			stmt = connection.prepareStatement(sql);
			Debug.println(new StringBuffer().append("GetOpt_Road_Type:").append(sql).toString());
			rs = stmt.executeQuery();
			// The stored integer is returned as is; a null column reads as 0 through getInt.
			if( rs.next() )
				return rs.getInt("opt_road_type");
			else
			{
				sErrorInfo = new StringBuffer().append(ScheduleDesignConst.sd_msg7).append(":").append(ScheduleDesignConst.sd_msg5).toString();
				// A missing road and a database error both return -1, but they leave different
				// messages in sErrorInfo.
				return -1;
			}
		} catch (Exception e) 
		{
			Debug.println(new StringBuffer().append("GetOpt_Road_Type,Execute Error:<<").append( e.getMessage() ).append(">>").toString());
			Debug.println(new StringBuffer().append("GetOpt_Road_Type,Execute Sql:").append(sql).toString());
			sErrorInfo = new StringBuffer().append(ScheduleDesignConst.sd_msg7).append(":").append(ScheduleDesignConst.sd_msg2).toString();
			return -1;
		}
		finally
		{
			cleanUp(connection, cs, stmt, rs);
		}
  }

  /**
	*根据光路/线路ID查找其下的路由
    *@param roadData 路由数据，奇数位为光路/线路ID 
    *@param roadType 路由类型
	*@return Vector,以“路由类型，路由id”为元素
  */
  public Vector getLinkByRoad(Vector roadData,int roadType)
  {
  	// Output alternates type and link ID: for roadType 706 and two links the vector holds "706",
  	// L1, "706", L2.
  	Vector retVect = new Vector();
  	Connection connection = null;
	CallableStatement cs = null;
	PreparedStatement stmt = null;
	ResultSet rs = null;
  	String sql;
  	
	 try 
	 {
	     connection = getConnection();
		 // Only odd positions of roadData are road IDs: with five elements, positions 1 and 3 are
		 // queried and the rest are ignored. With fewer than two elements the loop never runs and
		 // an empty vector is returned, even for an unsupported roadType.
		 for( int i = 0; 2*i+1 < roadData.size(); i++ )
		 {
		 	// 706 reads OPT_PAIR_LINK and 818 reads CBL_PAIR_LINK; any other type returns null on
		 	// the first road.
		 	switch( roadType ) 
		 	{
		 	  case 706:
		 		sql = new StringBuffer().append("select link_id from OPT_PAIR_LINK where nvl(delete_state,'0')='0' and OPT_ROAD_ID='").append((String)roadData.get(2*i+1) ).append("'").toString();		 		
		 		break;
		 	  case 818:
		 		sql = new StringBuffer().append("select link_id from CBL_PAIR_LINK where nvl(delete_state,'0')='0' and CBL_ROAD_ID='").append((String)roadData.get(2*i+1) ).append("'").toString();
		 		break;
		 	  default:
		 		return null;
		 	}
 
			stmt = connection.prepareStatement(sql);
			Debug.println(new StringBuffer().append("getLinkByRoad:").append(sql).toString());
			rs = stmt.executeQuery();

			while( rs.next() )
			{
				//光路/线路类型
				retVect.add (Integer.toString(roadType) );

				//光路/线路ID
				retVect.add ( rs.getString("link_id") );
			}

		 }
		 return retVect;
	  }
	 catch (Exception e) 
	 {
	   Debug.println(new StringBuffer().append("getLinkByRoad,Execute Error:").append(e.getMessage()).toString());
	   // Any exception gives null, the same as an unsupported type.
	   return null;
	 }
	 finally 
	 {
	   cleanUp(connection, cs, stmt, rs);
	 }
  }

 
  /**
	*查找割接类型
    *@param iDispatch_id 调度ID
	*@return
  */
  public String getDispatchDetailType( int iDispatch_id )
  {
	String detailType = "";
	// The parameter is matched against case_type_id, and the dispatch_id join leads to
	// pub_dispatch_conf for the detail type.
	String sql = new StringBuffer().append("select dispatch_detail_type from pub_dispatch_conf a,pub_casetypeid_dispatchid_conf b where a.dispatch_id=b.dispatch_id and b.case_type_id= ").append(Integer.toString(iDispatch_id)).toString();
	Connection connection = null;
	CallableStatement cs = null;
	PreparedStatement stmt = null;
	ResultSet rs = null;
	try 
	{
	  connection = getConnection();
	  stmt = connection.prepareStatement(sql);
	  Debug.println(new StringBuffer().append("getDispatchDetailType:").append(sql).toString());
	  rs = stmt.executeQuery();
	  
	  // First row only; no row or an error leaves the empty string.
	  if(rs.next())
			detailType = rs.getString("dispatch_detail_type");
	} 
	catch (Exception e) 
	{
	  Debug.println(new StringBuffer().append("getDispatchDetailType,Execute Error:").append(e.getMessage()).toString());
	  return detailType;
	}
	finally 
	{
	  cleanUp(connection, cs, stmt, rs);
	}
	return detailType; 	  
  }
   
  /**
   * 将资源表中的某一字段置为某一枚举值
   *@param resTypeID  :资源类型
   *@param resID      :资源ID
   *@param sValue     :置值
   *@return isSuc     
   */
  public boolean SetResState(int resTypeID,String resID,String sEnumValue)
  {
      // The value is placed into the UPDATE unquoted, so string states must be passed with their
      // own quotes.
      return SetResPropertyByField(resTypeID,resID,"opr_state_id",sEnumValue);
  }

  /**
   * 将资源表中的某一字段置为某一枚举值
   *@param resTypeID  :资源类型
   *@param resID      :资源ID
   *@param sValue     :置值
   *@return isSuc     
   */
  public boolean SetResState(int resTypeID,String[] resID,String sEnumValue)
  {
      // Array form: one UPDATE per ID, all with the same state value.
      return SetResPropertyByField(resTypeID,resID,"opr_state_id",sEnumValue);
  }

  /**
   * 将资源表中的某一字段置为某一枚举值
   *@param resTypeID  :资源类型
   *@param resID      :资源ID
   *@param sValue     :置值
   *@return isSuc     
   */
  public boolean DeleteRes(int resTypeID,String resID)
  {
      // Soft delete: the literal '1' already carries its quotes because SetResPropertyByField
      // inserts values verbatim.
      return SetResPropertyByField(resTypeID,resID,"delete_state","'1'");
  }

  /**
   * 将资源表中的某一字段置为某一枚举值
   *@param resTypeID  :资源类型
   *@param resID      :资源ID
   *@param sValue     :置值
   *@return isSuc     
   */
  public boolean DeleteRes(int resTypeID,String[] resID)
  {
      // Soft deletes every listed ID of the type; an empty array returns true without touching the
      // database.
      return SetResPropertyByField(resTypeID,resID,"delete_state","'1'");
  }
  
  /**
   * 将资源表中的某一字段置为某一枚举值
   *@param resTypeID  :资源类型
   *@param resID      :资源ID
   *@param sValue     :置值
   *@return isSuc     
   */
  public boolean SetResPropertyByField(int resTypeID,String resID,String sFieldName,String sValue)
  {
      // Wraps the single ID in an array so both forms share one code path.
      ArrayList resIDArr = new ArrayList();
      resIDArr.add(resID);
      return SetResPropertyByField(resTypeID,(String[])(resIDArr.toArray(new String[0])),sFieldName,sValue);
  }

  /**
   * 将资源表中的某一字段置为某一枚举值
   *@param resTypeID  :资源类型
   *@param resID      :资源ID
   *@param sValue     :置值
   *@return isSuc     
   */
  public boolean SetResPropertyByField(int resTypeID,String[] resID,String sFieldName,String sValue)
  {
		// The target table and its key column are not hard-coded but read from
		// pub_object_property, whose key-field row for the resource type names them.
		sErrorInfo = "";
		//1、确定资源关键字段信息（字段名，表）
		//2、生成更新SQL语句
		String sql="";
        String sSelectFieldName="";
        String sSelectTable="";
		Connection connection = null;
		CallableStatement cs = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

        // Nothing to update counts as success, and no connection is opened.
        if( resID.length == 0 )
            return true;
        
		try 
		{
            if( connection == null )
                connection = getConnection();
            
			sql = new StringBuffer().append("select field_update_table,field_update_name from pub_object_property ")
									.append("where is_keyfield='1' and res_type_id=")
									.append(Integer.toString( resTypeID))
									.toString();
			Debug.println(new StringBuffer().append("SetResPropertyByField:\"").append(sql).append("\"").toString());
			
			stmt = connection.prepareStatement(sql);
			rs = stmt.executeQuery();
			if( rs.next() )
			{
                sSelectTable = rs.getString("field_update_table");
                sSelectFieldName = rs.getString("field_update_name");
				// Builds the fixed part once and appends each quoted ID: table T, key K, field
				// delete_state and value '1' with IDs a and b give "update T set delete_state='1'
				// where K='a'" and the same with 'b'.
				sql = new StringBuffer().append("update ").append(sSelectTable).append(" set ").append(sFieldName).append("=").append(sValue).append(" where ").append(sSelectFieldName).append("=").toString();
				for( int i = 0; i < resID.length; i++ )
				{
					Debug.println(new StringBuffer().append("SetResPropertyByField:\"").append(sql).append("\'").append(resID[i]).append("\'").append("\"").toString());
					stmt = connection.prepareStatement(new StringBuffer().append(sql).append("'").append(resID[i]).append("'").toString());
					// Each ID runs as its own statement; an exception on a later ID returns false
					// after earlier IDs have already been updated through this connection.
					stmt.execute(); 
				}
				// Success does not depend on how many rows each UPDATE changed.
				return true;
			}
			else
			{
				//"请检查资源类型“{0}”的关键字段信息！"
				sErrorInfo = new StringBuffer().append(ScheduleDesignConst.sd_msg19).append(":\"").append(Integer.toString(resTypeID)).append("\"").append(ScheduleDesignConst.sd_msg20).toString();
				return false;
			}
		} 
		catch (Exception e) 
		{
			sErrorInfo = new StringBuffer().append(ScheduleDesignConst.sd_msg19).append(":").append(ScheduleDesignConst.sd_msg2).toString();
			Debug.println(new StringBuffer().append("SetResPropertyByField,Execute Error:<<").append( e.getMessage() ).append(">>").toString());
			Debug.println(new StringBuffer().append("SetResPropertyByField,SQL:").append(sql).toString());
			return false;
		}
		finally 
		{
			cleanUp(connection, cs, stmt, rs);
		}    	
  }

  
  /**
   * 根据光路/线路ID查找其下的路由ID
   *@param iRouterType :路由类型
   *@param sRoadID     :光路/线路ID
   *@param sFilterZero :操作状态过滤值，为空时不过滤
   *@param alObjID     :用于存放返回的linkID
   *@return isSuc     
   */

  public boolean getLinkByRoad(int iRouterType,String sRoadID,String sFilterZero,ArrayList alObjID)
  {
	  // Single-road form; results are appended to alObjID in the same way.
	  ArrayList alRoadID = new ArrayList();
	  alRoadID.add(sRoadID);
		return getLinkByRoad(iRouterType,(String[])alRoadID.toArray(new String[0]),sFilterZero,alObjID);
  }
  
  /**
   * 根据光路/线路ID查找其下的路由ID
   *@param iRouterType :路由类型
   *@param sRoadID     :光路/线路ID
   *@param sFilterZero :操作状态过滤值，为空时不过滤
   *@param alObjID     :用于存放返回的linkID
   *@return isSuc     
   */

  public boolean getLinkByRoad(int iRouterType,String[] sRoadID,String sFilterZero,ArrayList alObjID)
  {
		sErrorInfo = "";
		String sql="";
        String sFilterTableName="";
        String sFilterFieldName="";
		Connection connection = null;
		CallableStatement cs = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

        // An empty road list returns true and leaves alObjID untouched, before the null check
        // below.
        if( sRoadID.length == 0 )
            return true;
        
        if( alObjID == null )
        {
        	sErrorInfo = new StringBuffer().append(ScheduleDesignConst.sd_msg14).append(":").append(ScheduleDesignConst.sd_msg15).toString();
			return false;
        }
        
		try 
		{
			connection = getConnection();

            
			// 819 reads CBL_PAIR_LINK by CBL_ROAD_ID and 1008 reads OPT_PAIR_LINK by OPT_ROAD_ID;
			// any other type fails with a message naming it.
			if( iRouterType == 819 )
			{
                sFilterTableName = "CBL_PAIR_LINK";
                sFilterFieldName = "CBL_ROAD_ID";
			}
			else if( iRouterType == 1008 )
			{
                sFilterTableName = "OPT_PAIR_LINK";
                sFilterFieldName = "OPT_ROAD_ID";
			}
			else
			{
				sErrorInfo = new StringBuffer().append(ScheduleDesignConst.sd_msg14).append(":").append(ScheduleDesignConst.sd_msg3).append(Integer.toString( iRouterType)).toString();
				return false;
			}
			
			sql = new StringBuffer().append("select link_id from ").append(sFilterTableName).append(" where nvl(delete_state,'0')='0' ").toString();
			
			// An empty filter means no state condition; any other value is appended unquoted, and
			// a null filter throws here and ends in the catch with a false result.
			if( !sFilterZero.equalsIgnoreCase("") )
			{
				sql = new StringBuffer().append(sql).append(" and opr_state_id=").append(sFilterZero).toString(); 	
			}
            
            // Builds the IN list from the first ID plus the rest: ["R1", "R2"] gives " and
            // CBL_ROAD_ID in ('R1','R2') ".
            sql = new StringBuffer().append(sql).append(" and ").append(sFilterFieldName).append(" in ('").append( sRoadID[0]).append("'").toString();

            for( int i = 1; i < sRoadID.length; i++ )    
            {
                sql = new StringBuffer().append(sql).append(",'").append(sRoadID[i]).append("'").toString();
            }
           
            sql = new StringBuffer().append(sql).append(") ").toString();
            
			Debug.println(new StringBuffer().append("getLinkByRoad:\"").append(sql).append("\"").toString());
			
			stmt = connection.prepareStatement(sql);
			rs = stmt.executeQuery();
			while( rs.next() )
			{
				// Link IDs are appended without clearing the list first, so repeated calls with
				// the same list accumulate.
				alObjID.add ( rs.getString("link_id") );
			}

            return true;
		} 
		catch (Exception e) 
		{
			sErrorInfo = new StringBuffer().append(ScheduleDesignConst.sd_msg14).append(":").append(ScheduleDesignConst.sd_msg2).toString();
			Debug.println(new StringBuffer().append("getLinkByRoad,Execute Error:<<").append( e.getMessage() ).append(">>").toString());
			Debug.println(new StringBuffer().append("getLinkByRoad,Sql:").append(sql).toString());
			return false;
		}
		finally 
		{
			cleanUp(connection, cs, stmt, rs);
		}	
  }


  /**
   * 读取某路由下的所有路由节点
   *@param iRoadType   :路由类型
   *@param linkID      :路由ID
   *@param isZeroExact :未使用
   *@return 错误信息，成功时为空串     
   */

  public String SetPairRouterStateByLink( int iRoadType, String linkID, String isZeroExact)

  {
		// Returns the empty string once the live router rows of the link have been read, or an
		// error text; 819 reads CBL_PAIR_ROUTER and 1008 reads OPT_PAIR_ROUTER, and other types
		// return a fixed message without a query.
		sErrorInfo = "";
		String sql="";
		String errMsg = "";
        String sSelectTableName="";
        int i_OtherResTypeID = 0;
        String sOtherResID = "";
		Connection connection = null;
		CallableStatement cs = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
  		try 
		{
			connection = getConnection();

            
			if( iRoadType == 819 )
			{
                sSelectTableName = "CBL_PAIR_ROUTER";
			}
			else if( iRoadType == 1008 )
			{
                sSelectTableName = "OPT_PAIR_ROUTER";
			}
			else
			{
				return "Exec SetPairRouterStateByLink Error:iRoadType is not 818 or 1008";
			}
			
			sql = new StringBuffer().append("select * from ").append(sSelectTableName).append(" where nvl(delete_state,'0')='0' and link_id='").append(linkID).append("'").toString(); 	
            
			Debug.println(new StringBuffer().append("SetPairRouterStateByLink:\"").append(sql).append("\"").toString());
			
			stmt = connection.prepareStatement(sql);
			rs = stmt.executeQuery();
			while( rs.next() )
			{
				i_OtherResTypeID = rs.getInt("EPT_TYPE_ID");
				sOtherResID = rs.getString("EPT_ID");
			}

            return errMsg;
		} 
		catch (Exception e) 
		{
			errMsg = new StringBuffer().append("getLinkByRoad,Execute Error:").append(e.getMessage()).toString();
			Debug.println(errMsg);
			Debug.println(new StringBuffer().append("SQL:").append(sql).toString());
			return errMsg;
		}
		finally 
		{ 
			cleanUp(connection, cs, stmt, rs);
		}	
  }

	/**
	*判断光路/线路及其路由、路由节点是否存在
    *@param RoadType 路由类型
    *@param RoadID   光路/线路ID
	*@return isExist 是否存在
  */
	public boolean CheckScheduldesignCommit(int RoadType, String RoadID) 
	{

		sErrorInfo = "";
		String sql = "";
		Connection connection = null;
		CallableStatement cs = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try 
		{
			String  s_RoadSql,s_LinkSql,s_RouterSqlQ;
			// Three counts for the same road: the road row itself, its live links, and the live
			// router rows of those links.
			if( RoadType == 819 )
			{
				s_RoadSql = new StringBuffer().append("select count(*) icount from cbl_road where nvl(delete_state,'0')='0' and cbl_road_id='").append(RoadID).append("'").toString();
				s_LinkSql = new StringBuffer().append("select count(*) icount from cbl_pair_link where nvl(delete_state,'0')='0' and cbl_road_id='").append(RoadID).append("'").toString();
				s_RouterSqlQ = new StringBuffer().append("select count(*) icount from cbl_pair_router where nvl(delete_state,'0')='0' and link_id in (select link_id from cbl_pair_link where nvl(delete_state,'0')='0' and cbl_road_id='").append(RoadID).append("')").toString();
			}
			else if( RoadType == 1008 )
			{
				s_RoadSql = new StringBuffer().append("select count(*) icount from opt_road where nvl(delete_state,'0')='0' and opt_road_id='").append(RoadID).append("'").toString();
				s_LinkSql = new StringBuffer().append("select count(*) icount from opt_pair_link where nvl(delete_state,'0')='0' and opt_road_id='").append(RoadID).append("'").toString();
				s_RouterSqlQ = new StringBuffer().append("select count(*) icount from opt_pair_router where nvl(delete_state,'0')='0' and link_id in (select link_id from opt_pair_link where nvl(delete_state,'0')='0' and opt_road_id='").append(RoadID).append("')").toString();
			}
			else
			{
				// Unsupported road type fails before a connection is opened.
				sErrorInfo  = new StringBuffer().append(ScheduleDesignConst.sd_msg4).append(":").append(ScheduleDesignConst.sd_msg3).toString();
				return false;
			}
            
            connection = getConnection();

            //验证光路/线路
			sql = s_RoadSql;
            Debug.println(new StringBuffer().append("CheckScheduldesignCommit\"").append(sql).append("\"").toString());
			stmt = connection.prepareStatement(sql);
			rs = stmt.executeQuery();
			// The checks run in order and the first zero count returns false; missing links and
			// missing router rows both report sd_msg6.
			if( rs.next() )
			{
				if( rs.getInt("icount") == 0 )
				{
					sErrorInfo = new StringBuffer().append(ScheduleDesignConst.sd_msg4).append(":").append(ScheduleDesignConst.sd_msg5).toString();
					return false;
				}
			}
            
            //验证路由
			sql = s_LinkSql;
            Debug.println(new StringBuffer().append("CheckScheduldesignCommit\"").append(sql).append("\"").toString());
			stmt = connection.prepareStatement(sql);
			rs = stmt.executeQuery();
			if( rs.next() )
			{
				if ( rs.getInt("icount") == 0 )
				{
					sErrorInfo = new StringBuffer().append(ScheduleDesignConst.sd_msg4).append(":").append(ScheduleDesignConst.sd_msg6).toString();
					return false;
				}
			}
            
            //验证路由节点
			sql = s_RouterSqlQ;
            Debug.println(new StringBuffer().append("CheckScheduldesignCommit\"").append(sql).append("\"").toString());
			stmt = connection.prepareStatement(sql);
			rs = stmt.executeQuery();
			if( rs.next() )
			{
				if ( rs.getInt("icount") == 0 )
				{
					sErrorInfo = new StringBuffer().append(ScheduleDesignConst.sd_msg4).append(":").append(ScheduleDesignConst.sd_msg6).toString();
					return false;
				}
			}
		} 
		catch (Exception e) 
		{
			sErrorInfo = new StringBuffer().append(ScheduleDesignConst.sd_msg4).append(":").append(ScheduleDesignConst.sd_msg2).toString();
			Debug.println(new StringBuffer().append("CheckScheduldesignCommit,Execute Error:<<").append(e.getMessage()).append(">>").toString());
			Debug.println(new StringBuffer().append("CheckScheduldesignCommit,SQL:").append(sql).toString());
			return false;
		}
		finally 
		{
			cleanUp(connection, cs, stmt, rs);
		}
		// True only when the road, at least one link and at least one router row all exist.
		return true;
	} 


	/**
	*读取PUB_OPERATION表中的item_id
	*@return item_id列表，PUB_OPERATION表不存在时返回null
  */		
	public ArrayList GetForce()
	{
		
		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String itemSql;
		int tableCount=0;
		ArrayList oldPortID = null;
		try {
		  connection = getConnection();
		  // all_tables lists the tables visible to the connecting user, so a PUB_OPERATION that
		  // exists but is not visible also gives null.
		  stmt = connection.prepareStatement(
						  "select COUNT(*) table_count from all_tables a where a.table_name = 'PUB_OPERATION'");
		  rs = stmt.executeQuery();
		  while (rs.next()) {
			tableCount = rs.getInt("table_count");
		  }
		  if (tableCount == 0) {
			return null;
		  }
		  rs.close();
		  stmt.close();
		  itemSql = " select a.item_id from PUB_OPERATION a ";
		  stmt = connection.prepareStatement(itemSql);
		  rs = stmt.executeQuery();
		  while (rs.next()) {
			  // The list is created only when a row arrives, so an existing but empty table also
			  // returns null.
			  if (oldPortID == null) {
				oldPortID = new ArrayList();
			  }
			  oldPortID.add(rs.getString("item_id"));
		  }
		}catch (Exception ex) {
		  ex.printStackTrace();
		  // On an error the IDs collected so far, or null, are returned instead of an exception.
		  return oldPortID;
		} finally {
		  cleanUp(connection, null, stmt, rs);
		}
		return oldPortID;
	}
	

	public void DelOptSeqRecord(String roadId){
		String sql = "";
		
		// Removes every design record of the road; an SQLException is printed and swallowed, so
		// the caller is not told about a failure.
		sql = new StringBuffer().append("delete from pub_dispatch_design_record a where a.road_id = '").append(roadId).append("'").toString();
		Connection connection = null;
		CallableStatement cs = null;
		PreparedStatement stmt = null;

		try {
			connection = getConnection();
			stmt = connection.prepareStatement(sql);
			stmt.execute();
			Debug.println(sql); 
		} catch (SQLException ex) {
			System.out.println(sql);
			ex.printStackTrace();
		} finally {
			cleanUp(connection, cs, stmt, null);
		} 

	}

	/**
	 * 根据设备、机架或电缆段查找其下端子或线对所在的所有路由
	 * @param resType 设备、机架或电缆段资源类型
	 * @param resID 设备、机架或电缆段资源id
	 * @return 包含路由信息（pairlinkmodel对象）的数组
	 */	
	public PairLinkModel[] queryRouteByEqp(int resType, String resID){
		List result = new ArrayList();
		Connection conn = null;
		PreparedStatement pstmt = null;
		String sql = null;
		// 803 and 804 run the same query, finding terminals through module and shelf by the
		// shelf's EQP_ID; 302 uses the shelf's RACK_ID; 801 takes the pairs of the cable section;
		// other types give an empty array.
		if(resType==803){
			sql = new StringBuffer()
			.append("SELECT A.TERM_ID AS SUB_RES_ID")
			.append(" FROM RME_ELEC_TERM A, RME_MODULE B, RME_CNCT_SHELF C")
			.append(" WHERE A.MODULE_ID=B.MODULE_ID AND B.SHELF_ID=C.SHELF_ID")
			.append(" AND C.EQP_ID='").append(resID).append("'")
			.append(" AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0'")
			.toString();
		}
		else if(resType==804){
			sql = new StringBuffer()
			.append("SELECT A.TERM_ID AS SUB_RES_ID")
			.append(" FROM RME_ELEC_TERM A, RME_MODULE B, RME_CNCT_SHELF C")
			.append(" WHERE A.MODULE_ID=B.MODULE_ID AND B.SHELF_ID=C.SHELF_ID")
			.append(" AND C.EQP_ID='").append(resID).append("'")
			.append(" AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0'")
			.toString();
		}else if(resType==801){
			sql = new StringBuffer()
			.append("SELECT PAIR_ID AS SUB_RES_ID")
			.append(" FROM CBL_PAIR")
			.append(" WHERE CABLE_SECT_ID='").append(resID).append("'")
			.append(" AND DELETE_STATE='0'")
			.toString();
		}else if(resType==302){
			sql = new StringBuffer()
			.append("SELECT A.TERM_ID AS SUB_RES_ID")
			.append(" FROM RME_ELEC_TERM A, RME_MODULE B, RME_CNCT_SHELF C")
			.append(" WHERE A.MODULE_ID=B.MODULE_ID AND B.SHELF_ID=C.SHELF_ID")
			.append(" AND C.RACK_ID='").append(resID).append("'")
			.append(" AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0'")
			.toString();
		}else{//不支持的类型
			Debug.println("不支持该资源类型查找路由！");
			return (PairLinkModel[])result.toArray(new PairLinkModel[0]);
		}
		
		List pairs = new ArrayList();
		List pairLinks = new ArrayList();
		String pair=null;
		String pairLink=null;
		try {
			conn = getConnection();
			Debug.println(sql);
			pstmt = conn.prepareStatement(sql);
			ResultSet rs = pstmt.executeQuery();
			//获取资源下所有线缆对
			while(rs.next()){
					pairs.add(rs.getString("SUB_RES_ID"));
			}
			rs.close();
			pstmt.close();
			
			//如果没有子资源的话就直接返回
			if(pairs.size()==0){
				return (PairLinkModel[])result.toArray(new PairLinkModel[0]);
			}
			
			//获取所有资源各线缆对的所有路由
			for(int i=0;i<pairs.size();i++){
				pair = (String)pairs.get(i);
				sql = new StringBuffer()
						.append("SELECT LINK_ID")
						.append(" FROM CBL_PAIR_ROUTER")
						.append(" WHERE EPT_ID='").append(pair).append("'")
						.append(" AND DELETE_STATE='0'")
						.toString();
				Debug.println(sql);
				pstmt = conn.prepareStatement(sql);
				rs = pstmt.executeQuery();
				while(rs.next()){
					pairLink = rs.getString("LINK_ID");
					if(pairLinks.indexOf(pairLink)==-1){
						pairLinks.add(pairLink);
					}
				}
				rs.close();
				pstmt.close();
			}
			
			// Per-call caches keyed by type ID, filled from PUB_OBJECT_PROPERTY and PUB_RES_TYPE
			// so each type is looked up once per call.
			Hashtable epttypeTables = new Hashtable();//用以保存路由端点资源类型所对应的列表名和关键字段值
			Hashtable epttypeFields = new Hashtable();//路由端点资源类型对应的关键字名,是同上那个表的key
			Hashtable epttypeDisplay = new Hashtable();//路由端点资源类型在过滤可以显示时用以区别不同资源
			Hashtable epttypeNames = new Hashtable();//路由端点资源类型对应的中文名称
			
			//初始化epttypeDisplay表
			epttypeDisplay.put("315","TERM_NO");//电端子
			
			//查看路由详情
			String linkId = null;//路由id（上面查出路由关系表对应的连线组id）
			for(int j=0;j<pairLinks.size();j++){
				String winName = null;//用户名
				String custTel = null;//服务号码
				String custID =null;//用户ID
				String serviceGrade =null;
				String consumeGrade =null;
				
				linkId = (String)pairLinks.get(j);
				List routes = new ArrayList();
				//根据linkid取用户名和服务号码
				sql = new StringBuffer()
								.append("SELECT B.CUST_ID,B.USER_NAME,B.SERVICE_GRADE,B.CONSUME_GRADE,B.SERVICE_NBR")
								.append(" FROM CBL_PAIR_LINK A,PUB_CUST_USER B")
								.append(" WHERE A.LINK_ID='").append(linkId).append("'")
								.append(" AND A.SRV_NO=B.SV_ID")
								.append(" AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
								.toString();
				Debug.println(sql);
				pstmt = conn.prepareStatement(sql);
				rs = pstmt.executeQuery();
				if(rs.next()){
					custID = rs.getString("CUST_ID");
					winName = rs.getString("USER_NAME");
					serviceGrade= rs.getString("SERVICE_GRADE");
					custTel = rs.getString("SERVICE_NBR");
					consumeGrade = rs.getString("CONSUME_GRADE");
				}else{
					custID = "";
					winName = "";
					serviceGrade="";
					custTel = "";
					consumeGrade="";
				}
				rs.close();
				pstmt.close();
				
				//查询连线组中所有路由信息
				sql = new StringBuffer()
					.append("SELECT EPT_TYPE_ID, EPT_ID, RELATE_RES_TYPE_ID, RELATE_RES_ID")
					.append(" FROM CBL_PAIR_ROUTER")
					.append(" WHERE DELETE_STATE='0' AND LINK_ID='").append(linkId).append("'")
					.append(" ORDER BY SEQUENCE")
					.toString();
				Debug.println(sql);
				pstmt = conn.prepareStatement(sql);
				rs = pstmt.executeQuery();
				while(rs.next()){
					String routeTypeId = rs.getString("EPT_TYPE_ID");
					String routeId = rs.getString("EPT_ID");
					String relateTypeId = rs.getString("RELATE_RES_TYPE_ID");
					String relateId = rs.getString("RELATE_RES_ID");
					ResRouterModel rrm = new ResRouterModel(routeId, routeTypeId, relateId, relateTypeId, linkId);
					
					routes.add(rrm);
				}
				rs.close();
				pstmt.close();
				
				//对每个结点按类型取得端点编号和类型名称
				//先得到关键字段和显示字段
				for(int k=0;k<routes.size();k++){
					ResRouterModel route = (ResRouterModel)routes.get(k);
					String eptTypeId = route.epttypeid;
					String eptId = route.eptid;
					String tableName = (String)epttypeTables.get(eptTypeId);
					String keyField = (String)epttypeFields.get(eptTypeId);
					String dispField = (String)epttypeDisplay.get(eptTypeId);
					String typeName = (String)epttypeNames.get(eptTypeId);
					// Table and key column for the endpoint type are fetched only on a cache miss;
					// with no key-field row they stay null.
					if(tableName==null || keyField==null){
						sql = new StringBuffer()
							.append("SELECT FIELD_UPDATE_TABLE,FIELD_UPDATE_NAME")
							.append(" FROM PUB_OBJECT_PROPERTY")
							.append(" WHERE IS_KEYFIELD='1' AND RES_TYPE_ID=")
							.append(eptTypeId)
							.toString();
						Debug.println(sql);
						PreparedStatement pStmt = conn.prepareStatement(sql);
						ResultSet rset = pStmt.executeQuery();
						if(rset.next()){
							tableName = rset.getString("FIELD_UPDATE_TABLE");
							keyField = rset.getString("FIELD_UPDATE_NAME");
							epttypeTables.put(eptTypeId,tableName);
							epttypeFields.put(eptTypeId,keyField);
						}
						rset.close();
						pStmt.close();
					}
					if(dispField==null){
						sql = new StringBuffer()
							.append("SELECT FIELD_UPDATE_NAME")
							.append(" FROM PUB_OBJECT_PROPERTY")
							.append(" WHERE IS_DISPLAY='2' AND RES_TYPE_ID=")
							.append(eptTypeId)
							.toString();
						Debug.println(sql);
						PreparedStatement pStmt = conn.prepareStatement(sql);
						ResultSet rset = pStmt.executeQuery();
						if(rset.next()){
							dispField = rset.getString("FIELD_UPDATE_NAME");
							epttypeDisplay.put(eptTypeId,dispField);
						}
						rset.close();
						pStmt.close();
					}
					//取得端点编号
					StringBuffer sb = new StringBuffer();
					sb.append("SELECT ").append(dispField)
						.append(" FROM ").append(tableName)
						.append(" WHERE ").append(keyField).append("='")
						.append(eptId).append("' AND DELETE_STATE='0' ");
					Debug.println(sb.toString());
					PreparedStatement pStmt = conn.prepareStatement(sb.toString());
					ResultSet rset = pStmt.executeQuery();
					String resNo = null;
					if(rset.next()){
						resNo=rset.getString(dispField);
					}
					rset.close();
					pStmt.close();
					// A missing number keeps whatever eptNo the model already had.
					if(resNo!=null)
						route.eptNo =resNo;//把端点编号放到路由模型中.如果没有取到就维持原值
					
					//取得端点类型名称
					if(typeName==null){
						sql = new StringBuffer()
							.append("SELECT RES_TYPE")
							.append(" FROM PUB_RES_TYPE")
							.append(" WHERE RES_TYPE_ID=")
							.append(eptTypeId)
							.append(" AND DELETE_STATE='0'")
							.toString();
						Debug.println(sql);
						pStmt = conn.prepareStatement(sql);
						rset = pStmt.executeQuery();
						if(rset.next()){
							typeName = rset.getString("RES_TYPE");
							epttypeNames.put(eptTypeId,typeName);
						}
						rset.close();
						pStmt.close();
					}
					if(typeName !=null){
						route.epttypeName = typeName;
					}
					// Same port types as in findRoutersFromPair get a phone number, each through
					// its own connection.
					if(eptTypeId.equals("2813") || eptTypeId.equals("2415"))//板内端口
					{
						route.service_no = getTelNumInPort(Integer.parseInt(eptTypeId),eptId);
					}
					//取得父资源编号（如果父资源存在）
					String parenttypeid = route.parenttypeid;
					String parentid = route.parentid;
					String typeName2 = null;
					// Parent data is resolved only for a parent type that is not null, empty or
					// "0", with the same metadata caches as the endpoint.
					if(parenttypeid!=null && !parenttypeid.equals("0") && !parenttypeid.equals("")){
						String tableName2 = (String)epttypeTables.get(parenttypeid);
						String keyField2 = (String)epttypeFields.get(parenttypeid);
						String dispField2 = (String)epttypeDisplay.get(parenttypeid);
						if(tableName2==null || keyField2==null){
							sql = new StringBuffer()
								.append("SELECT FIELD_UPDATE_TABLE,FIELD_UPDATE_NAME")
								.append(" FROM PUB_OBJECT_PROPERTY")
								.append(" WHERE IS_KEYFIELD='1' AND RES_TYPE_ID=")
								.append(parenttypeid)
								.toString();
							Debug.println(sql);
							PreparedStatement pStmt2 = conn.prepareStatement(sql);
							ResultSet rset2 = pStmt2.executeQuery();
							if(rset2.next()){
								tableName2 = rset2.getString("FIELD_UPDATE_TABLE");
								keyField2 = rset2.getString("FIELD_UPDATE_NAME");
								epttypeTables.put(parenttypeid,tableName2);
								epttypeFields.put(parenttypeid,keyField2);
							}
							rset2.close();
							pStmt2.close();
						}
						if(dispField2==null){
							sql = new StringBuffer()
								.append("SELECT FIELD_UPDATE_NAME")
								.append(" FROM PUB_OBJECT_PROPERTY")
								.append(" WHERE IS_DISPLAY='2' AND RES_TYPE_ID=")
								.append(parenttypeid)
								.toString();
							Debug.println(sql);
							PreparedStatement pStmt2 = conn.prepareStatement(sql);
							ResultSet rset2 = pStmt2.executeQuery();
							if(rset2.next()){
								dispField2 = rset2.getString("FIELD_UPDATE_NAME");
								epttypeDisplay.put(parenttypeid,dispField2);
							}
							rset2.close();
							pStmt2.close();
						}
						//取得父资源编号
						StringBuffer sb2 = new StringBuffer();
						sb2.append("SELECT ").append(dispField2)
							.append(" FROM ").append(tableName2)
							.append(" WHERE ").append(keyField2).append("='")
							.append(parentid).append("' AND DELETE_STATE='0' ");
						PreparedStatement pStmt2 = conn.prepareStatement(sb2.toString());
						ResultSet rset2 = pStmt2.executeQuery();
						String resNo2 = null;
						if(rset2.next()){
							resNo2=rset2.getString(dispField2);
						}
						rset2.close();
						pStmt2.close();
						if(resNo2!=null)
							route.parentNo =resNo2;
						
						//取得父资源类型名称
						if(typeName2==null){
							sql = new StringBuffer()
								.append("SELECT RES_TYPE")
								.append(" FROM PUB_RES_TYPE")
								.append(" WHERE RES_TYPE_ID=")
								.append(parenttypeid)
								.append(" AND DELETE_STATE='0'")
								.toString();
							Debug.println(sql);
							pStmt2 = conn.prepareStatement(sql);
							rset2 = pStmt2.executeQuery();
							if(rset2.next()){
								typeName2 = rset2.getString("RES_TYPE");
								epttypeNames.put(parenttypeid,typeName2);
							}
							rset2.close();
							pStmt2.close();
						}
						if(typeName2 !=null){
							route.parenttypeName = typeName2;
						}
					}//取父资源编号
				}//每个端点循环结束
				
				//将一路由组放入PairLinkModel
				PairLinkModel rw = new PairLinkModel();
				rw.linkid = linkId;
				rw.custid= custID;
				rw.username = winName;
				rw.servicegrade=serviceGrade;
			    rw.serviceNbr = custTel; 
				rw.consumegrade=consumeGrade;
				rw.setRoutes(routes);	
				
				result.add(rw);
			}//路由循环结束
		}catch(SQLException e){
			e.printStackTrace();
		}finally{
			cleanUp(conn,null,null,null);
		}
		return (PairLinkModel[])result.toArray(new PairLinkModel[0]);
	}

	public void ResArchievePrepareData(  ) 
	{

		String Sql ="";
		Connection connection = null;
		CallableStatement cs = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		//1、光缆段改址
		String roadOld = "'000110080000000000000750','000110080000000000000751'";

		//2、光缆段消除
		String roadClear = "'000110080000000000000752','000110080000000000000753'";

		//3、光缆段或纤芯段割接
		String roadRename = "'000110080000000000000754','000110080000000000000755'";
		// Each flag enables one of the three blocks below; with these values only the third block
		// runs.
		int iOld    = 0;
		int iClear  = 0;
		int iRename = 1;

		try 
		{
			connection = getConnection();
			// First block: sets state 170002 on the two listed roads, their links and every router
			// endpoint of those links, and sets delete_state back to '0' on the roads and links.
			if(iOld != 0)
			{
				Sql = new StringBuffer().append("select * from opt_pair_link where opt_road_id in (").append(roadOld).append(")").toString();
				stmt = connection.prepareStatement(Sql);
				rs = stmt.executeQuery(Sql);

				SetResState(1008, "000110080000000000000750", "170002");
				SetResState(1008, "000110080000000000000751", "170002");

				SetResPropertyByField(1008, "000110080000000000000750", "delete_state", "'0'");
				SetResPropertyByField(1008, "000110080000000000000751", "delete_state", "'0'");

				// Each SetResState and SetResPropertyByField call opens its own connection, and
				// their false results are not checked.
				while(rs.next())
				{
					SetResState(706, rs.getString("link_id"), "170002");

					SetResPropertyByField(706, rs.getString("link_id"), "delete_state", "'0'"); 

					SetResPropertyByField(715, rs.getString("link_id"), "delete_state", "'0'"); 

					Sql = new StringBuffer().append("select * from opt_pair_router where link_id ='").append(rs.getString("link_id")).append("'").toString();
					stmt = connection.prepareStatement(Sql);
					ResultSet rs_1 = stmt.executeQuery(Sql);
					while(rs_1.next())
					{
						SetResState(rs_1.getInt("ept_type_id"), rs_1.getString("ept_id"), "170002");
					}
				}
			}

			//2、光缆段消除
			if(iClear !=0)
			{
				Sql = new StringBuffer().append("select * from opt_pair_link where opt_road_id in (").append(roadClear).append(")").toString();
				stmt = connection.prepareStatement(Sql);
				rs = stmt.executeQuery(Sql);

				SetResState(1008, "000110080000000000000752", "170005");
				SetResState(1008, "000110080000000000000753", "170005");

				SetResPropertyByField(1008, "000110080000000000000752", "delete_state", "'0'");
				SetResPropertyByField(1008, "000110080000000000000753", "delete_state", "'0'");

				while(rs.next())
				{
					SetResState(706, rs.getString("link_id"), "170005");

					SetResPropertyByField(706, rs.getString("link_id"), "delete_state", "'0'"); 

					SetResPropertyByField(715, rs.getString("link_id"), "delete_state", "'0'"); 

					Sql = new StringBuffer().append("select * from opt_pair_router where link_id ='").append(rs.getString("link_id")).append("'").toString();
					stmt = connection.prepareStatement(Sql);
					ResultSet rs_1 = stmt.executeQuery(Sql);
					while(rs_1.next())
					{
						SetResState(rs_1.getInt("ept_type_id"), rs_1.getString("ept_id"), "170005");
					}
				}
			}

			//3、光缆段或纤芯段割接
			if(iRename != 0)
			{
				// Third block: restores delete_state on the two roads and their links, and gives
				// each link a state depending on its position among the rows read.
				Sql = new StringBuffer().append("select opt_road_id,link_id,rownum from opt_pair_link where opt_road_id in (").append(roadRename).append(")").toString();
				stmt = connection.prepareStatement(Sql);
				rs = stmt.executeQuery(Sql);

				SetResPropertyByField(1008,"000110080000000000000754","delete_state", "'0'");
				SetResPropertyByField(1008,"000110080000000000000755","delete_state", "'0'");

				String old_road_id = "";
				while(rs.next())
				{
					String oprState = "";
					// A row after the first whose road equals the previous row's road gets 170002,
					// every other row gets 170005. Rows (R1, L1), (R1, L2), (R2, L3) give L1
					// 170005, L2 170002, L3 170005.
					if(rs.getInt("rownum") > 1 && old_road_id.equalsIgnoreCase(rs.getString("opt_road_id"))== true)
						oprState = "170002";
					else
						oprState = "170005";
					old_road_id = rs.getString("opt_road_id");
					SetResState(706, rs.getString("link_id"), oprState);

					SetResPropertyByField(706, rs.getString("link_id"), "delete_state", "'0'"); 

					SetResPropertyByField(715, rs.getString("link_id"), "delete_state", "'0'"); 

					Sql = new StringBuffer().append("select * from opt_pair_router where link_id ='").append(rs.getString("link_id")).append("'").toString();
					stmt = connection.prepareStatement(Sql);
					ResultSet rs_1 = stmt.executeQuery(Sql);
					while(rs_1.next())
					{
						// The chosen state is also applied to every router endpoint of the link.
						SetResState(rs_1.getInt("ept_type_id"), rs_1.getString("ept_id"), oprState);
					}
				}
			}
		}
		catch (Exception e)
		{
			Debug.println(new StringBuffer().append("Execute ResArchievePrepareData Error:").append(e.getMessage()).toString());
			Debug.println(new StringBuffer().append("SQL:").append(Sql).toString());
		  }
		finally
		{
			cleanUp(connection, cs, stmt, rs);
		  }
		Debug.println("success");
	}
	


	/**
	 * 将原来路由中的所有端点重新查出，放到一个新的linkid下，
	 * 并将原路由的delete_state置成'1'
	 * @param linkId 要重建路由结构的路由ID
	 * @return 新的路由ID
	 * @throws AppException
	 */
	public String changeRouteByLinkId(String linkId) throws AppException{
		// Rebuilds a cable route from the physical connections: starting at its first router node,
		// walks the conjunction graph, soft-deletes the old router rows and link, copies the link
		// row under a new ID, and inserts the walked nodes there.
		Debug.println(new StringBuffer().append("ChangeRouteByLinkId:").append(linkId).toString());
		//新的路由id
		String newRouteId=null;
		
		//1、获取路由端点前后结点的类型id和id并得到该连线组当中所有路由结点
		//循环找出所有结点放入数组
		List routeNodes = new ArrayList();
		Connection conn = null;
		try{
			conn =  getConnection();
			int epttypeid = 0;
			String eptid = null;
			
			Statement s = conn.createStatement();	
			String sql = new StringBuffer()
				.append("SELECT LINK_ID,EPT_TYPE_ID,EPT_ID")
				.append(" FROM CBL_PAIR_ROUTER")
				.append(" WHERE LINK_ID='").append(linkId)
				.append("' AND DELETE_STATE='0' ORDER BY SEQUENCE")
				.toString();
			//查出第一个资源结点
			ResultSet rs = s.executeQuery(sql);
			// Only the first node by sequence is used; the rest of the route comes from the graph
			// walk, not from the stored rows.
			if(rs.next()){
				epttypeid = rs.getInt("EPT_TYPE_ID");
				eptid = rs.getString("EPT_ID");
			}
			rs.close();
			s.close();
			
			//过滤数据错误
			if(eptid==null){
				// A link without live router rows returns null and changes nothing.
				return null;
			}
			
			Res originRes = new Res();
			originRes.iResTypeID=epttypeid;
			originRes.sResID=eptid;
			Res nextRes = originRes;
			Res preNextRes = null;//前一个资源
			Res prePreNextRes = null;
			//循环得到后面所有结点
			//用所求出的下一个结点的sResID来判断连线组是否结束（空表示结束）
			while(nextRes.sResID!=null){
				//先将当前资源放入数组
				routeNodes.add(nextRes);
				//找到他的下一个资源
				prePreNextRes = preNextRes;
				preNextRes = nextRes;
				nextRes = this.getNextRes(nextRes,prePreNextRes);
			}
			
			//2、获取各结点的详细信息（板上端口，电缆对用于显示）
			for(int i=0;i<routeNodes.size();i++){
				Res routeNode = (Res)routeNodes.get(i);
				// getResDetail fills type name, number and RelatedObject on the node itself; its
				// return value is not needed.
				this.getResDetail(routeNode);
			}
			
			//3、根据linkId删除路由结点，并插入新的linkid对应的路由结点
			//3.1	首先将老的linkid下的路由都去掉
			Statement s2 = conn.createStatement();
			// Old router rows are soft-deleted with a timestamp before the new link ID is taken.
			sql =  new StringBuffer().append("UPDATE CBL_PAIR_ROUTER SET DELETE_STATE='1',DELETE_TIME=SYSDATE")
								.append(" WHERE LINK_ID='")
								.append(linkId)
								.append("' AND DELETE_STATE='0'")
								.toString();
				Debug.println(sql);
			s2.executeUpdate(sql);			
			s2.close();
			
			//得到新的路由id
			Statement s3 = conn.createStatement();
			// The new link ID is the sequence value left-padded with zeros to 24 characters; if no
			// row comes back it stays null.
			ResultSet rs3 = s3.executeQuery(
				"SELECT LPAD(TO_CHAR(SEQ_CBL_PAIR_LINK.NEXTVAL),24,0) AS LINKID FROM DUAL");
			if(rs3.next()){
				newRouteId = rs3.getString("LINKID");
			}
			rs3.close();
			s3.close();
			
			// 把老的路由复制到新的链接ID上
			// 先查询
			CblPairLinkDAO cblPairLinkDao = new CblPairLinkDAO();
			// The link row is copied through CblPairLinkDAO, whose own connection handling is
			// separate from conn.
			CblPairLinkVO cblPairLinkVO = cblPairLinkDao.queryCblPairLink(linkId);
			// 先设置新的linkID
			cblPairLinkVO.setLinkId(newRouteId);
			// 插入
			cblPairLinkDao.insertCblPairLink(cblPairLinkVO);
			//删除原路由
			Statement s4 = conn.createStatement();
			sql =  new StringBuffer().append("UPDATE CBL_PAIR_LINK SET DELETE_STATE='1',DELETE_TIME=SYSDATE")
								.append(" WHERE LINK_ID='")
								.append(linkId)
								.append("' AND DELETE_STATE='0'")
								.toString();
				Debug.println(sql);
			s4.executeUpdate(sql);			
			s4.close();
			
			//3.2	然后把前面求出的路由结点插入新路由当中
			sql = "INSERT INTO CBL_PAIR_ROUTER"
					+ "("
					+ "LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID,"
					+ " DELETE_STATE, DELETE_TIME,"
					+ " RELATE_RES_TYPE_ID, RELATE_RES_ID, RECORD_TIME"
					+ ")"
					+ " VALUES"
					+ "("
					+ "?,?,?,?,"
					+ "'0',NULL,"
					+ "?,?,SYSDATE"
					+ ")";
			Debug.println(sql);
			PreparedStatement ps = null;
			// Nodes are inserted in walk order with SEQUENCE 1 to n and their resolved parent as
			// the relate columns; steps already executed are not undone here if a later one
			// throws.
			for(int i=0;i<routeNodes.size();i++){
				ps = conn.prepareStatement(sql);
				Res node = (Res)routeNodes.get(i);
				ps.setString(1,newRouteId);
				ps.setInt(2,i+1);
				ps.setInt(3,node.iResTypeID);
				ps.setString(4,node.sResID);
				ps.setInt(5,node.RelatedObject.iResTypeID);
				ps.setString(6,node.RelatedObject.sResID);
				ps.execute();
				ps.close();
			}
		}catch(Exception e){
			e.printStackTrace();
			// Every failure is rethrown as AppException with only the message.
			throw new AppException(e.getMessage());
		}finally{
			cleanUp(conn,null,null,null);
		}
		
		return newRouteId;
	}
	
	//一个类似迭代算法中的函数，用以得到给定资源的下一个资源
	private Res getNextRes(Res node,Res preNode) throws AppException{
		Connection conn = null;
		Res nextRes = new Res();
		try{
			conn =  getConnection();
			Statement s = conn.createStatement();
			// Neighbours are taken from both sides of CBL_CONJUNCTION and both ends of
			// RME_ELEC_LINE, so the direction in which a connection was stored does not matter;
			// UNION removes duplicate pairs.
			ResultSet rs = s.executeQuery("SELECT TA.RES_TYPEB_ID AS RES_TYPE_ID, TA.RESB_ID AS RES_ID "
							          + " FROM CBL_CONJUNCTION TA"
							          + " WHERE TA.RESA_ID = '" + node.sResID + "' "
							          + "  AND TA.DELETE_STATE = '0'"
							          + " UNION"
						              + " SELECT TA.RES_TYPEA_ID AS RES_TYPE_ID, TA.RESA_ID AS RES_ID "
							          + " FROM CBL_CONJUNCTION TA"
							          + " WHERE TA.RESB_ID = '" + node.sResID + "' "
							          + "  AND TA.DELETE_STATE = '0'"
							          + " UNION"
						              + " SELECT A_TYPE_ID AS RES_TYPE_ID, A_ID AS RES_ID "
							          + " FROM RME_ELEC_LINE"
							          + " WHERE Z_ID = '" + node.sResID + "' "
							          + "  AND DELETE_STATE = '0'"
							          + " UNION"
						              + " SELECT Z_TYPE_ID AS RES_TYPE_ID, Z_ID AS RES_ID "
							          + " FROM RME_ELEC_LINE"
							          + " WHERE A_ID = '" + node.sResID + "' "
							          + "  AND DELETE_STATE = '0'"); 
			while (rs.next()) {
				String nextId = rs.getString("RES_ID");
				//不能有循环（即指针指回前一结点）
				if(preNode==null || !nextId.equals(preNode.sResID)){
					nextRes.iResTypeID=rs.getInt("RES_TYPE_ID");
					nextRes.sResID=nextId;
					break;
				}
	        }
			rs.close();
			s.close();
		}catch(Exception e){
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}finally{
			cleanUp(conn,null,null,null);
		}
		
		// When no neighbour qualifies the fresh Res is returned untouched, which
		// changeRouteByLinkId treats as the end of the route.
		return nextRes;
	}
	//获得某资源更详细的资源信息(包括结点本身和其上级资源的特定属性如编号、名称)
	private Res getResDetail(Res resRoute) throws AppException{
		Connection conn = null;
		Res nextRes = new Res();
		try{
			conn =  getConnection();
			
			Statement s = conn.createStatement();	
			String sql = null;
			ResultSet rs = null;
			// For 315 the terminal number comes with its shelf: a non-null RACK_ID makes the rack
			// (302) the parent, otherwise the shelf's equipment type and ID are used.
			if(resRoute.iResTypeID==315){//电端子
				resRoute.sTypeName = "电端子";
				sql = new StringBuffer()
					.append("SELECT A.TERM_NO, C.RACK_ID,C.EQP_TYPE_ID,C.EQP_ID FROM RME_ELEC_TERM A, RME_MODULE B, RME_CNCT_SHELF C")
					.append(" WHERE A.TERM_ID='").append(resRoute.sResID)
					.append("' AND A.MODULE_ID=B.MODULE_ID AND B.SHELF_ID=C.SHELF_ID")
					.append(" AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0'")
					.toString();

				rs = s.executeQuery(sql);
				if(rs.next()){//电端子的直接父结点要么是机架要么是电交接箱/电分线箱
					resRoute.sResNo = rs.getString("TERM_NO");
					if(rs.getString("RACK_ID")!=null){
						nextRes.iResTypeID = 302;
						nextRes.sTypeName="机架";
						nextRes.sResID = rs.getString("RACK_ID");
					}
					else{
						nextRes.iResTypeID = rs.getInt("EQP_TYPE_ID");
						if(nextRes.iResTypeID==803){
							nextRes.sTypeName="电交接箱";
						}
						else{
							nextRes.sTypeName="电分线箱";
						}
						nextRes.sResID = rs.getString("EQP_ID");
					}
				}
				rs.close();
			
				// The parent number comes from RME_RACK for a rack; for 803 and for any other
				// equipment type the box ID itself is selected as the number.
				if(nextRes.iResTypeID==302){
					sql = new StringBuffer()
						.append("SELECT RACK_NO AS RESNO FROM RME_RACK")
						.append(" WHERE RACK_ID='").append(nextRes.sResID)
						.append("' AND DELETE_STATE='0'")
						.toString();
				}
				else{
					if(nextRes.iResTypeID==803){
						sql = new StringBuffer()
							.append("SELECT CNT_BOX_ID AS RESNO FROM CBL_CONNECT_BOX")
							.append(" WHERE CNT_BOX_ID='").append(nextRes.sResID)
							.append("' AND DELETE_STATE='0'")
							.toString();
					}
					else{
						sql = new StringBuffer()
							.append("SELECT JNT_BOX_ID AS RESNO FROM CBL_JNT_BOX")
							.append(" WHERE JNT_BOX_ID='").append(nextRes.sResID)
							.append("' AND DELETE_STATE='0'")
							.toString();
					}
				}
				rs = s.executeQuery(sql);
				if(rs.next()){
					nextRes.sResNo = rs.getString("RESNO");
				}
				rs.close();
				
			}
			else if(resRoute.iResTypeID==802){//电缆线对
				resRoute.sTypeName = "电缆线对";
				sql = new StringBuffer()
					.append("SELECT B.CBL_SECT_ID,B.CBL_SECT_NO,A.LITTLE_PAIR_NO FROM CBL_PAIR A, CBL_CABLE_SECT B")
					.append(" WHERE A.PAIR_ID='").append(resRoute.sResID)
					.append("' AND A.CABLE_SECT_ID=B.CBL_SECT_ID")
					.append(" AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
					.toString();
				rs = s.executeQuery(sql);
				if(rs.next()){
					resRoute.sResNo = rs.getString("LITTLE_PAIR_NO");
					nextRes.iResTypeID = 801;
					nextRes.sTypeName = "电缆段";
					nextRes.sResID = rs.getString("CBL_SECT_ID");
					nextRes.sResNo = rs.getString("CBL_SECT_NO");
				}
				rs.close();
			}
			else{//其他，主要是板上端口
				// Every other type is treated as a port: its equipment is found through the slot,
				// card and shelf link, and the parent type name is then read from PUB_RES_TYPE.
				resRoute.sTypeName = "端口";
				sql = new StringBuffer()
					.append("SELECT A.EQP_ID RESID, A.EQP_NO RESNO, A.RES_TYPE_ID RESTYPEID, E.PORT_NO FROM RME_EQP A, RME_RES_UNION B, RME_SLOT C, RME_SLOT_CARD D, RME_PORT E")
					.append(" WHERE A.EQP_ID=B.A_RES_ID AND B.Z_RES_ID=C.SHELF_ID")
					.append(" AND C.SLOT_ID=D.SLOT_ID AND D.CARD_ID=E.CARD_ID")
					.append(" AND E.PORT_ID ='").append(resRoute.sResID).append("'")
					.append(" AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND C.DELETE_STATE='0' AND D.DELETE_STATE='0' AND E.DELETE_STATE ='0'")
					.toString();
				rs = s.executeQuery(sql);
				if(rs.next()){
					resRoute.sResNo = rs.getString("PORT_NO");
					nextRes.iResTypeID = rs.getInt("RESTYPEID");
					nextRes.sResID = rs.getString("RESID");
					nextRes.sResNo = rs.getString("RESNO");
				}
				rs.close();
				
				//获得父结点的中文名称
				sql = new StringBuffer()
					.append("SELECT RES_TYPE FROM PUB_RES_TYPE WHERE DELETE_STATE='0' AND RES_TYPE_ID=")
					.append(nextRes.iResTypeID)
					.toString();
				rs = s.executeQuery(sql);
				if(rs.next()){
					nextRes.sTypeName = rs.getString("RES_TYPE");
				}
				rs.close();
			}
			s.close();
		}catch(Exception e){
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}finally{
			cleanUp(conn,null,null,null);
		}
		
		// RelatedObject is always replaced, even when no query returned a row, in which case it
		// holds a fresh Res with only what was set above.
		resRoute.RelatedObject=nextRes;
		return resRoute;
	}

	
	/**
	 * 根据设备、机架或电缆段查询出与其有关的所有linkid
	 * @param resType
	 * @param resId
	 * @return
	 * @throws AppException
	 */
	public String[] getLinkIdByRes(int resType,String resId) throws AppException{
		Debug.println("getLinkIdByRes");
		List result = new ArrayList();
		Connection conn = null;
		String sql =null;
	
		// 803 and 804 find links through terminals on the equipment's shelves, 302 through shelves
		// on the rack, and 801 through the section's pairs; any other type leaves sql null and it
		// is passed to executeQuery as is.
		if(resType==803 || resType==804){
			sql = new StringBuffer()
				.append("SELECT LINK_ID FROM CBL_PAIR_ROUTER")
				.append(" WHERE EPT_ID IN (SELECT A.TERM_ID")
				.append(" FROM RME_ELEC_TERM A, RME_MODULE C, RME_CNCT_SHELF B")
				.append(" WHERE A.MODULE_ID=C.MODULE_ID AND  C.SHELF_ID = B.SHELF_ID")
				.append(" AND B.EQP_ID = '").append(resId).append("'")
				.append(" AND C.DELETE_STATE = '0' AND B.DELETE_STATE = '0' AND A.DELETE_STATE='0')")
				.append(" AND DELETE_STATE='0'")
				.toString();
		}
		else if(resType==302){
			sql = new StringBuffer()
				.append("SELECT LINK_ID FROM CBL_PAIR_ROUTER")
				.append(" WHERE EPT_ID IN (SELECT A.TERM_ID")
				.append(" FROM RME_ELEC_TERM A, RME_MODULE C, RME_CNCT_SHELF B")
				.append(" WHERE A.MODULE_ID=C.MODULE_ID AND  C.SHELF_ID = B.SHELF_ID")
				.append(" AND B.RACK_ID = '").append(resId).append("'")
				.append(" AND C.DELETE_STATE = '0' AND B.DELETE_STATE = '0' AND A.DELETE_STATE='0')")
				.append(" AND DELETE_STATE='0'")
				.toString();
		}
		else if(resType==801){
			sql = new StringBuffer()
				.append("SELECT LINK_ID FROM CBL_PAIR_ROUTER")
				.append(" WHERE EPT_ID IN (SELECT PAIR_ID")
				.append(" FROM CBL_PAIR WHERE CABLE_SECT_ID='").append(resId).append("'")
				.append(" AND DELETE_STATE='0'")
				.append(") AND DELETE_STATE='0'")
				.toString();
		}
		
		try{
			conn = getConnection();
			Statement s = conn.createStatement();	
			ResultSet rs = s.executeQuery(sql);
			Debug.println(sql);
			// No DISTINCT, so a link passing through several terminals or pairs of the resource is
			// listed more than once.
			while(rs.next()){
				result.add(rs.getString("LINK_ID"));
			}
			rs.close();
			s.close();
		}catch(Exception e){
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}finally{
			cleanUp(conn,null,null,null);
		}

		
		return (String[])result.toArray(new String[0]);
	}

	
	/**
	 * 删除光路历史表中的记录，需要时先用历史记录恢复光路表
	 * @param deleteSign 为true时先用历史表中的记录恢复光路表
	 * @param optRoadId 要进行回滚或删除操作的光路id
	 * @return 成功为true
	 * @throws AppException
	 */
	public boolean OptRoadHisRoolback(boolean deleteSign,String optRoadId) throws AppException
	{
		String sql = "";
		Connection connection = null;
		CallableStatement cs = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try 
		{
			connection = getConnection();
			
			//如果deleteSign标识为真，要恢复前值，所以要删除当前光路表中的相应记录，再将历史中的记录复制过来
			if(deleteSign==true){
				//先删除主表中的记录
				sql = new StringBuffer()
					  	.append("delete from opt_road where opt_road_id='")
					  	.append(optRoadId)
					  	.append("'")
					  	.toString();
				stmt = connection.prepareStatement(sql);
				stmt.execute();
				Debug.println(sql);
				
				
				//将历史表中的记录复制过来
				sql = new StringBuffer()
					.append("insert into opt_road select * from opt_road_his where opt_road_id='")
					.append(optRoadId)
					.append("'").toString();
				stmt = connection.prepareStatement(sql);
				stmt.execute();
				Debug.println(sql);
			}
			
			//删除历史表中的记录
			sql = new StringBuffer()
				.append("delete from opt_road_his where opt_road_id='")
				.append(optRoadId)
				.append("'").toString();
			stmt = connection.prepareStatement(sql);
			stmt.execute();
			Debug.println(sql);

			// Every step runs as its own statement on this connection; a failure is rethrown as
			// AppException rather than returned as false.
			return true;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally 
		{
			cleanUp(connection, cs, stmt, rs);
		}
	}
	
	
	/**
	 * Runs ResArchievePrepareData once with a fresh instance; its errors are only logged.
	 */
	public static void main ( String[] args )
	{
		ReConnectDAOOracle test = new ReConnectDAOOracle();
		try
		{
			test.ResArchievePrepareData();
		}
		catch (Exception e)
		{
			Debug.println( e.getMessage() );
		}

	}

}
