/*
 * Finds and stores relay optical sections, and archives or rolls back transmission work orders by
 * changing the state of their links and resources. updateRelayOptSect builds an equipment list and
 * deletes the old relay records for it. A depth-first walk over optical sections then collects
 * each equipment-to-equipment path into allRoute, and each path is saved as a relay section with
 * ordered route rows. The DFS keeps shared state in instance fields, so one instance serves one
 * run. QXOptRoadArchieve sends a work order to a batch handler or to a single-order path. The
 * single-order path runs on one connection with auto-commit off and only commits after every link,
 * resource and history step succeeds.
 */
package com.talletia.resmaster.logic.dispatch.optroad.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.ScheduleDesignConst;
import com.talletia.resmaster.logic.dispatch.optroad.vo.OptSectSideVO;
import com.talletia.resmaster.scheduledesign.model.ResRouterModel;
import com.talletia.resmaster.scheduledesign.util.Res;
import com.talletia.resmaster.scheduledesign.util.XMLParser;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Most helpers open and clean up their own connection. The archive helpers instead take the
 * caller's Connection so that all their statements belong to one transaction.
 */
public class RelayOptSectDao extends AbstractDAOImpl
{	
	//光资源的状态 未占用。
	private static final String OPR_STATE_UNOCCUPIED = "170001";
	/**
	 * These operation-state codes are written into opr_state_id columns by the archive code. Only
	 * the names given here identify them.
	 */
	private static final String OPR_STATE_PREOCCUPIED = "170002";
	private static final String OPR_STATE_OCCUPIED = "170003";
	private static final String OPR_STATE_PRERELEASED = "170005";
	private static final String OPR_STATE_PREPARED    ="170024";//已设计
	/**
	 * Static, so the last error text is shared by every instance and thread. It is reset at the
	 * start of each single-order archive.
	 */
	private static String m_sError="";
	
	
	/**
	 * Runs a rollback (commit false) of mode 2 for resource type 1008 on a single 24-character
	 * order id.
	 */
	public static void main(String[] args)
	{	
		new RelayOptSectDao().QXOptRoadArchieve(false, 2, 1008, "000110080000000010016151");
	}
	
	public RelayOptSectDao() throws DAOSysException
	{
		
	}
	
	/**
	 * Pass an empty eqpIDs to rebuild from every equipment with connected terminals. Otherwise
	 * pass concatenated 24-character ids with matching 4-character type codes. Old relay data for
	 * the chosen scope is deleted before new routes are searched and saved.
	 */
	public void updateRelayOptSect(String eqpIDs, String eqpTypeIDs)
	{
		//将所有连接生成接续数据以及接续路由
		if(eqpIDs.equals(""))
		{
			// With eqpIDs empty, deleteRelayFiber gets null, so it removes only sections flagged
			// isauto = 1 and not hand-made ones.
			m_AllEqp = getAllEqp();
			deleteRelayFiber(null);
		}
		else
		{
			m_AllEqp = parseEqp(eqpIDs, eqpTypeIDs);
			deleteRelayFiber(m_AllEqp);
		}
		
		// Walks from the last index down to 1, using each equipment as a start point. Index 0 is
		// never a start but can still be reached as an end.
		for (int i = m_AllEqp.size() - 1; i > 0; i--)
		{
			String eqp = (String)m_AllEqp.get(i);
			
			// oneRoute is the DFS path stack. A fresh list per start keeps a leftover path from an
			// earlier start out of the new one.
			oneRoute = new ArrayList();
			findRoute(eqp, null);
			
			// Drops the start just searched from m_AllEqp. istExsitEnd only accepts ends still in
			// the list, so a pair found from one side is not recorded again from the other.
			m_AllEqp.remove(m_AllEqp.size() - 1);
		}
		
		// Each stored path runs equipment, section, equipment and so on, from A to Z. Its first
		// and last units give the relay section's ends.
		ArrayList allRes = null;
		String sectID = null;
		// Props must be saved first because the route rows need the new sect id. A failed insert
		// yields a null id, which is passed on unchanged.
		for (int i = 0; i < allRoute.size(); i++)
		{
			allRes = (ArrayList)allRoute.get(i);
			//产生接续
			sectID = saveRelayOptSectProp(allRes);			
			
			//产生接续路由
			saveRelayOptSectRoute(sectID, allRes);			
		}
	}
	
	
	/**
	 * Holds one copied path per relay section found by findRoute. Nothing here clears it, so
	 * repeated calls on one instance add to the earlier results.
	 */
	ArrayList allRoute = new ArrayList();
	/**
	 * Path under construction during findRoute. Units are pushed before recursing and popped
	 * after, so it always shows the current branch.
	 */
	ArrayList oneRoute;
	
	/**
	 * Splits eqpIDs every 24 characters and eqpTypeIDs every 4. For example, 48 id characters give
	 * num = 2, and each pass takes and strips the leading id and type. Any remainder shorter than
	 * 24 is ignored. The result has no duplicates because indexOf is checked before each add.
	 */
	ArrayList parseEqp(String eqpIDs, String eqpTypeIDs)
	{
		ArrayList eqps = new ArrayList();
		String eqp;
		String eqpType; 
		ArrayList tmps;
		
		// Integer division, so a 50-character string still gives 2 ids. eqpTypeIDs must hold at
		// least 4 × num characters or substring throws.
		int num = eqpIDs.length()/24; //数量
		eqp = null; //设备		
		eqpType = null;
		
		for (int i = 0; i < num; i++)
		{
			eqp = eqpIDs.substring(0, 24);
			eqpType = eqpTypeIDs.substring(0, 4);
			eqpIDs = eqpIDs.substring(24);
			eqpTypeIDs = eqpTypeIDs.substring(4);
			
			// A "0701" id is looked up as a route unit of existing relay sections. It is replaced
			// by those sections' A and Z equipment rather than added itself.
			if(eqpType.equals("0701"))//中间资源
			{
				tmps = getRelayOptSectSide(eqp);
				for (int j = 0; j < tmps.size(); j++)
				{
					OptSectSideVO side = (OptSectSideVO)tmps.get(j);
					String a_Eqp = side.getBeginResID();
					if (eqps.indexOf(a_Eqp)<0)
					{
						eqps.add(a_Eqp);
					}
					String z_Eqp = side.getEndResID();
					if (eqps.indexOf(z_Eqp)<0)
					{
						eqps.add(z_Eqp);
					}
				}
			}
			else
			{
				// Any other id is kept and joined by every equipment it shares a live relay
				// section with, so deleting and rebuilding covers its neighbours too.
				tmps = getRelatedEqp(eqp);
				
				if(eqps.indexOf(eqp)<0)
				{
					eqps.add(eqp);
				}
				
				for (int j = 0; j < tmps.size(); j++)
				{
					if(eqps.indexOf(tmps.get(j))<0)
					{
						eqps.add(tmps.get(j));
					}
				}
			}
		}
		
		return eqps;
	}
	
	/**
	 * Lists the equipment at the other end of each live relay section touching eqp. Returns null
	 * on any database error.
	 */
	ArrayList getRelatedEqp(String eqp)
	{	
		Connection connection = null;		
		PreparedStatement pstatement = null;		
		ResultSet resultset = null;	
		String sql = null;	
		
		ArrayList eqpRes = new ArrayList();	
	
		try
		{			
			connection = getConnection();	
			
			// The UNION takes its column label from the first branch, so reading z_eqp_id also
			// returns the a_eqp_id values of the second branch.
			sql = "select a.z_eqp_id from relay_opt_sec a where a.a_eqp_id = ? and a.delete_state = '0' "
				+ " union "
				+ " select a.a_eqp_id from relay_opt_sec a where a.z_eqp_id = ? and a.delete_state = '0' ";			
			
			pstatement = connection.prepareStatement(sql);
			pstatement.setString(1, eqp);
			pstatement.setString(2, eqp);
			resultset = pstatement.executeQuery();				
			
			while(resultset.next())
			{	
				// UNION removes duplicate ids, so equipment linked by several sections appears
				// once.
				eqpRes.add(resultset.getString("z_eqp_id"));		
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();			
			eqpRes = null;
		}
			finally
		{
			cleanUp(connection, null, pstatement, resultset);		
		}
		return eqpRes;
	}
	
	/**
	 * Finds each live relay section whose route rows contain the given unit id and returns its A
	 * and Z equipment. Returns null on error.
	 */
	ArrayList getRelayOptSectSide(String relayOptSectID)
	{
		Connection connection = null;	
		
		PreparedStatement pstatement = null;		
		ResultSet resultset = null;	
		String sql = null;	
		
		ArrayList optSecSidees = new ArrayList();	
	
		try
		{			
			connection = getConnection();	
			
			// Joins the section to its route rows, so any unit in the path, not just an end,
			// matches.
			sql = "select a.a_eqp_id, a.z_eqp_id from relay_opt_sec a, relay_opt_sect_route b  "
				+ "where a.sect_id = b.sect_id and b.unit_id = ? and a.delete_state = '0' and b.delete_state = '0' ";	
			
			pstatement = connection.prepareStatement(sql);
			pstatement.setString(1, relayOptSectID);
			resultset = pstatement.executeQuery();			
			
			OptSectSideVO optSecSide = null;					
			
			while(resultset.next())
			{	
				optSecSide = new OptSectSideVO();	
				
				optSecSide.setBeginResID(resultset.getString("a_eqp_id"));
				optSecSide.setEndResID(resultset.getString("z_eqp_id"));	
				
				
				optSecSidees.add(optSecSide);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();			
			optSecSidees = null;
		}
			finally
		{
			cleanUp(connection, null, pstatement, resultset);		
		}
		return optSecSidees;
	}
	
	/**
	 * 删除设备相关的接续、接续路由以及光连接
	 * @param eqps 设备id列表，为null时删除所有自动生成的接续
	 */	
	void deleteRelayFiber(ArrayList eqps)
	{
		Connection connection = null;

		PreparedStatement pstatement = null;
		PreparedStatement pstatement1 = null;
		PreparedStatement pstatement2 = null;
		PreparedStatement pstatement3 = null;

		ResultSet resultset = null;
		String sql = null;	

		try
		{
			connection = getConnection();	

			if(eqps == null)
			{
				sql = "select a.sect_id from relay_opt_sec a where a.isauto = 1";
			}
			else
			{
				String eqpStr = "";
				for (int i = 0; i < eqps.size(); i++)
				{
					eqpStr = eqpStr + ", ?";
				}
				// Builds one placeholder per id. For 2 ids ", ?, ?" becomes " ?, ?" and is used
				// for both IN lists. With an empty list substring(1) throws, the catch only prints
				// it, and nothing is deleted.
				eqpStr = eqpStr.substring(1);

				sql = "select distinct a.sect_id from relay_opt_sec a where a.a_eqp_id in ("
					+ eqpStr + ") or a.z_eqp_id in (" + eqpStr + ")";				
			}

			pstatement = connection.prepareStatement(sql);
			if(eqps != null)
			{
				for (int i = 0; i < eqps.size(); i++)
				{
					// The A-side list takes positions 1..n and the Z-side list n+1..2n. With 2
					// ids, the first id binds to 1 and 3 and the second to 2 and 4.
					pstatement.setString(i + 1, (String)eqps.get(i));
					pstatement.setString(eqps.size() + i + 1, (String)eqps.get(i));
				}
			}
			resultset = pstatement.executeQuery();		

			while(resultset.next())
			{
				String sectID = resultset.getString("sect_id");

				// For each section the delete order matters. Fiber route rows are removed before
				// the fibers because their subquery finds sf_ids through opt_stations_fiber.
				sql = "delete from relay_opt_sec a where a.sect_id = ?";
				pstatement1 = connection.prepareStatement(sql);				
				pstatement1.setString(1, sectID);
				pstatement1.execute();
				pstatement1.close();

				sql = "delete from relay_opt_sect_route a where a.sect_id = ?";				
				pstatement1 = connection.prepareStatement(sql);				
				pstatement1.setString(1, sectID);
				pstatement1.execute();				
				pstatement1.close();

				sql = "delete from opt_stations_fiber_route a where a.sf_id in (select b.sf_id from opt_stations_fiber b where b.sect_id = ?)";				
				pstatement2 = connection.prepareStatement(sql);				
				pstatement2.setString(1, sectID);
				pstatement2.execute();				
				pstatement2.close();

				sql = "delete from Opt_Stations_Fiber a where a.sect_id = ?";				
				pstatement3 = connection.prepareStatement(sql);				
				pstatement3.setString(1, sectID);
				pstatement3.execute();				
				pstatement3.close();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			// Only the connection is passed to cleanUp. Each statement inside the loop is closed
			// right after it executes.
			cleanUp(connection, null, null, null);
		}	
	}
	
	 /**
	  * Splits a stored relay path into individual fibers. Each starting terminal is followed core
	  * by core to the final equipment, and every completed chain is saved under the path's A-Z
	  * name plus a three-digit number. sfRes must begin with equipment then a section and hold at
	  * least two units.
	  */
	 void saveSF(String relatedID, ArrayList sfRes)
	 {
		RouteUnit a_unit = (RouteUnit)sfRes.get(0);//起始a端点
		RouteUnit z_unit = (RouteUnit)sfRes.get(sfRes.size() - 1);//终结z端点
		
		String sfName = a_unit.resName + "-" + z_unit.resName + "/FX";
		
		ArrayList Res;
		String sfID = null;
		int seq = 0;
						
		//首先在sftep找到n个终端点
		ArrayList pairTerms = new ArrayList();
		// pairTerms is filled in step with the returned list. Index i of each holds a start
		// terminal and the first-section pair joined to it, sorted by terminal number.
		ArrayList fiberTerms = getConnTerms((RouteUnit)sfRes.get(0), (RouteUnit)sfRes.get(1), pairTerms);	
		
		Res = new ArrayList();
		
		for (int i = 0; i < fiberTerms.size(); i++)
		{
			// Res is reused for every terminal. saveSFRoute writes it at once, so clearing it for
			// the next terminal loses nothing.
			Res.clear();
			Res.add(fiberTerms.get(i));
			Res.add(pairTerms.get(i));
			
			for (int j = 2; j < sfRes.size(); j++)
			{
				//在当前资源找到与下一个资源相连接的端点
				RouteUnit lastUnit = (RouteUnit)Res.get(Res.size() - 1);
				// The last unit must be the Z equipment. Its terminal is found from the core of
				// the pair just before it, and only then is the fiber complete and saved.
				if (j == sfRes.size() - 1)
				{
					// A null end means this core does not reach a terminal on the Z equipment. The
					// break drops this terminal and nothing is saved for it.
					RouteUnit nextUnit = getEndUnit(lastUnit.coreResID, (RouteUnit)sfRes.get(j));
					if(nextUnit == null)
					{
						break;
					}
					
					//并且匹配的端口最终的a，z端要与sfres匹配上
					Res.add(nextUnit);
					
					// seq counts saved fibers across all terminals and is padded to three digits:
					// 1 gives "001", 12 gives "012", and 123 and above stay as they are.
					seq ++;
					String seqstr = String.valueOf(seq);
					if (seqstr.length() == 1)
					{
						seqstr = "00" + seqstr;
					}
					else if (seqstr.length() == 2)
					{
						seqstr = "0" + seqstr;
					}
					//保存sftep,找到了一条狭义化传输路由
					sfID = saveSFProp(sfName + seqstr, relatedID);
					saveSFRoute(sfID, Res);					
				}   
				else if(((RouteUnit)sfRes.get(j)).resTypeID.equals("701"))
				{
					// A section unit continues from the pair two positions back, skipping the
					// equipment unit between the two sections. No joined pair on the next section
					// ends this terminal's chain.
					RouteUnit unit = getPairUnit(((RouteUnit)Res.get(Res.size() - 2)).coreResID, (RouteUnit)sfRes.get(j));
					if (unit == null)
					{
						break;
					}
					//获取pair对
					Res.add(unit);
				}
				else
				{
					// Intermediate equipment gets empty core fields. saveSFRoute turns these into
					// an SQL null type and empty strings.
					RouteUnit unit = new RouteUnit();
					unit.resID = ((RouteUnit)sfRes.get(j)).resID;
					unit.resName = ((RouteUnit)sfRes.get(j)).resName;
					unit.resTypeID = ((RouteUnit)sfRes.get(j)).resTypeID;
					unit.coreResID = "";
					unit.coreResName = "";
					unit.coreResTypeID = "";
					
					Res.add(unit);
				}
			}
		}	
	 }
	 
	
	/**
	 * Inserts one route row per unit with sequence 1..n in list order. An error stops at the
	 * failing row, and rows already inserted stay.
	 */
	void saveSFRoute(String sfID, ArrayList sfRes)
	{
		Connection cn = null;	
		PreparedStatement pstatement = null;		
		String sql = null;	
		int datalength = 0;
		
		try
		{
			cn = getConnection();

			datalength = sfRes.size();			
						
			//依次更新光连接中的顺序号
			int order = 1;
			
			for (; order <= datalength ; order++)
			{				
				RouteUnit unit = (RouteUnit)sfRes.get(order - 1);
				
				// The core type and unit type are placed into the SQL text, not bound. An empty
				// core type becomes the literal null, and resTypeID must be numeric text.
				sql = "insert into " +
						"OPT_STATIONS_FIBER_ROUTE (SF_ID, sequence, EPT_TYPE_ID, EPT_ID, Ept_no, " +
						"Parent_type_ID, parent_id, parent_no) " +					
						" values(?, " + order + ", " + (unit.coreResTypeID.equals("") ? "null" : unit.coreResTypeID) + ", ?, ?, " +  
								unit.resTypeID + ", ?, ?)";
				
				pstatement = cn.prepareStatement(sql);
				pstatement.setString(1, sfID);
				pstatement.setString(2, unit.coreResID);
				pstatement.setString(3, unit.coreResName);
				pstatement.setString(4, unit.resID);
				pstatement.setString(5, unit.resName);
				pstatement.execute();
				pstatement.close();
			}		
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return;
		}
		finally
		{			
			cleanUp(cn,null,null,null);
		}	
	}	 
	
	/**
	 * Gets a new id from getSFID and inserts the fiber header. Returns null on any failure, and
	 * saveSFRoute then receives that null.
	 */
	String saveSFProp(String sfName, String sectID)
	{
		Connection connection = null;		
		PreparedStatement pstatement = null;						
		String sql = null;	
		String sfID = null;	
		
		try
		{	
			connection = getConnection();
			sfID = getSFID();			
						
			sql = "insert into " +
					"OPT_STATIONS_FIBER (SF_ID , SF_NAME , sect_id ) values" +
						"(?, ?, ?)";
			
			pstatement = connection.prepareStatement(sql);
			pstatement.setString(1, sfID);
			pstatement.setString(2, sfName);
			pstatement.setString(3, sectID);
			pstatement.execute(); 
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			sfID = null;
		}
		
		finally
		{
			cleanUp(connection, null, pstatement, null);
		}	
		return sfID;
	}	
	
	/**
	 * 查找与起点纤芯相连的下一光段上的纤芯
	 * @param aCoreResID 起点纤芯id
	 * @param z_unit 下一光段
	 */
	RouteUnit getPairUnit(String aCoreResID, RouteUnit z_unit)
	{
		RouteUnit unit = null;
		Connection connection = null;		
		PreparedStatement pstatement = null;		
		ResultSet resultset = null;	
		String sql = null;	
		
		try
		{  	
			connection = getConnection();
			
			// Matches a conjunction in either direction between the given pair b and a pair c on
			// the next section. Only the first match is used.
			sql = " select c.pair_id, c.pair_no from opt_conjunction a, opt_pair b, opt_pair c "  +
				"  where (a.resa_id = b.pair_id and a.resb_id = c.pair_id or a.resa_id = c.pair_id and a.resb_id = b.pair_id) "   +
				"   and b.pair_id = ? and c.opt_sect_id = ? " +
				" and a.delete_state = '0' and b.delete_state = '0' and c.delete_state = '0' ";
		
			pstatement = connection.prepareStatement(sql);
			pstatement.setString(1, aCoreResID);
			pstatement.setString(2, z_unit.resID);
			resultset = pstatement.executeQuery();
			
			// The returned unit copies the section's fields and adds the matched pair as its core
			// with type "702".
			if(resultset.next())
			{
				unit = new RouteUnit();
				
				unit.resID = z_unit.resID;
				unit.resName = z_unit.resName;
				unit.resTypeID = z_unit.resTypeID;			
				
				unit.coreResID = resultset.getString("pair_id");
				unit.coreResName = resultset.getString("pair_no");				
				unit.coreResTypeID = "702";
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();			
			unit = null;
		}
			finally
		{
			cleanUp(connection, null, pstatement, resultset);		
		}	
		
		return unit;
	}
	
	
	
	/**
	 * 查找终点设备上与纤芯相连的端子
	 * @param aCoreResID 纤芯id
	 * @param z_unit 终点设备
	 */
	RouteUnit getEndUnit(String aCoreResID, RouteUnit z_unit)
	{
		RouteUnit unit = null;
		Connection connection = null;		
		PreparedStatement pstatement = null;		
		ResultSet resultset = null;	
		String sql = null;	
		
		try
		{  	
			connection = getConnection();
			
			// Searches terminals on any shelf whose rack or equipment is z_unit and that are
			// joined by a conjunction to the given pair. The first match becomes the end terminal.
			sql = " select a.term_id, a.term_no from rme_optic_term a, rme_module b, rme_cnct_shelf c, opt_conjunction d, opt_pair e " + 
				"  where a.module_id = b.module_id and b.shelf_id = c.shelf_id  " +
				"  and a.delete_state = '0' and b.delete_state = '0' and c.delete_state = '0' " +
				" and (a.term_id = d.resa_id and e.pair_id = d.resb_id or a.term_id = d.resb_id and e.pair_id = d.resa_id) " +
				" and d.delete_state = '0' and e.delete_state = '0'" + 
				" and e.pair_id = ? " +
				" and (c.rack_id = ? or c.eqp_id = ?) ";
		
			pstatement = connection.prepareStatement(sql);
			pstatement.setString(1, aCoreResID);
			pstatement.setString(2, z_unit.resID);
			pstatement.setString(3, z_unit.resID);
			resultset = pstatement.executeQuery();
			
			// The end unit keeps the equipment fields and takes the terminal as its core, typed
			// "317".
			if(resultset.next())
			{
				unit = new RouteUnit();
				
				unit.resID = z_unit.resID;
				unit.resName = z_unit.resName;
				unit.resTypeID = z_unit.resTypeID;			
				
				unit.coreResID = resultset.getString("term_id");
				unit.coreResName = resultset.getString("term_no");				
				unit.coreResTypeID = "317";
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();			
			unit = null;
		}
			finally
		{
			cleanUp(connection, null, pstatement, resultset);		
		}		
		return unit;
	}
	
	/**
	 * Returns start terminals on the rack's shelves that are joined to a pair of the given
	 * section. On error it returns null, though pairTerms may already hold entries.
	 */
	ArrayList getConnTerms(RouteUnit rack, RouteUnit pair, ArrayList pairTerms)
	{	
		Connection connection = null;		
		PreparedStatement pstatement = null;		
		ResultSet resultset = null;	
		String sql = null;	
		
		ArrayList fiberTerms = new ArrayList();	
	
		try
		{			
			RouteUnit routeUnit1 = null;
			RouteUnit routeUnit2 = null;
			
			connection = getConnection();	
			
			// The pair side is limited to opt_sect_id = pair.resID, so only cores of the first
			// section count. Ordering by term_no fixes the fiber numbering in saveSF.
			sql = " select a.term_id, a.term_no, e.pair_id, e.pair_no from rme_optic_term a, rme_module b, rme_cnct_shelf c, opt_conjunction d, opt_pair e " +  
				"  where a.module_id = b.module_id and b.shelf_id = c.shelf_id  " +
				"  and a.delete_state = '0' and b.delete_state = '0' and c.delete_state = '0' " +
				" and (a.term_id = d.resa_id and e.pair_id = d.resb_id or a.term_id = d.resb_id and e.pair_id = d.resa_id) " +
				" and d.delete_state = '0' and e.delete_state = '0' and e.opt_sect_id = ? " +
				" and (c.rack_id = ? or c.eqp_id = ?) order by a.term_no ";	
			
			pstatement = connection.prepareStatement(sql);
			pstatement.setString(1, pair.resID);
			pstatement.setString(2, rack.resID);
			pstatement.setString(3, rack.resID);
			resultset = pstatement.executeQuery();			
			
			while(resultset.next())
			{	
				routeUnit1 = new RouteUnit();	
				routeUnit2= new RouteUnit();
				
				routeUnit1.resID = rack.resID;
				routeUnit1.resName = rack.resName;
				routeUnit1.resTypeID = rack.resTypeID;
				routeUnit1.coreResID = resultset.getString("term_id");
				routeUnit1.coreResName = resultset.getString("term_no");
				routeUnit1.coreResTypeID = "317";
				
				routeUnit2.resID = pair.resID;
				routeUnit2.resName = pair.resName;
				routeUnit2.resTypeID = pair.resTypeID;
				routeUnit2.coreResID = resultset.getString("pair_id");
				routeUnit2.coreResName = resultset.getString("pair_no");
				routeUnit2.coreResTypeID = "702";
				
				// The two lists are added together on each row so their indexes stay aligned.
				fiberTerms.add(routeUnit1);
				pairTerms.add(routeUnit2);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();			
			fiberTerms = null;
		}
			finally
		{
			cleanUp(connection, null, pstatement, resultset);		
		}
		return fiberTerms;
	}
	
	//保存relay_opt_sect_route，方便查找接续的路由
	void saveRelayOptSectRoute(String sectID, ArrayList alledEqp)
	{
		Connection cn = null;	
		PreparedStatement pstatement = null;		
		String sql = null;	
		int datalength = 0;
		
		try
		{
			cn = getConnection();

			datalength = alledEqp.size();
						
			//依次更新光连接中的顺序号
			int order = 1;
			
			for (; order <= datalength ; order++)
			{				
				RouteUnit unit = (RouteUnit)alledEqp.get(order - 1);
				
				// Sequence is placed into the SQL text from the loop counter. The other values are
				// bound from each unit's type, id and name.
				sql = "insert into " +
						"relay_opt_sect_route (sect_id, unit_type, unit_id, unit_no, sequence) " +					
						" values(?, ?, ?, ?, " + 
								order + ")";	
				
				pstatement = cn.prepareStatement(sql);
				pstatement.setString(1, sectID);
				pstatement.setString(2, unit.resTypeID);
				pstatement.setString(3, unit.resID);
				pstatement.setString(4, unit.resName);
				pstatement.execute();
				pstatement.close();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return;
		}
		finally
		{			
			cleanUp(cn,null,null,null);
		}	
	}	

	//根据id返回在那幢楼，那个区域
	ArrayList getOptEqpPosit(String eqpTypeID, String eqpID)
	{	
		Connection connection = null;		
		PreparedStatement pstatement = null;		
		ResultSet resultset = null;	
		String sql = null;	
		
		ArrayList positID = null;	
	
		try
		{			
			connection = getConnection();	
			
			// Type "302" reads position type and id from the rack row. Any other type is searched
			// as a connect box or joint box, with a fixed type "2080005".
			if (eqpTypeID.equals("302"))
			{
				sql = " select c.posit_type_id, c.posit_id from rme_rack c  " +
					"  where c.rack_id = ? and c.delete_state = '0' ";
			}
			else
			{	
				// The box id is bound twice, once for each UNION branch. The first row found wins.
				sql = " select '2080005' posit_type_id, a.region_id posit_id from opt_connect_box a  " +
					"  where a.cnt_box_id = ? and a.delete_state = '0' " +
					" union " +
					" select '2080005' posit_type_id, a.region_id posit_id from opt_jnt_box a " +
					" where a.jnt_box_id = ?  and a.delete_state = '0' ";
			}
			pstatement = connection.prepareStatement(sql);
			pstatement.setString(1, eqpID);
			if (!eqpTypeID.equals("302"))
			{
				pstatement.setString(2, eqpID);
			}
			resultset = pstatement.executeQuery();		
			
			if(resultset.next())
			{			
				// The result holds two items: position type first, then position id. Null means no
				// row or an error.
				positID = new ArrayList(2);					
				
				String posit_type_id = resultset.getString("posit_type_id");
				String posit_id = resultset.getString("posit_id");
				
				//没有位置类型时由位置id推出
				if (posit_type_id == null)
				{
					// Without a stored type, characters 4 to 8 of the id choose it. "0205" maps to
					// "2080001" and "0209" to "2080006", and any other text is kept as is.
					posit_type_id = posit_id.substring(4, 8);//0205,0209
					if (posit_type_id.equals("0205"))
					{
						posit_type_id = "2080001";						
					}
					else if(posit_type_id.equals("0209"))
					{
						posit_type_id = "2080006";						
					}					
				}
			
				positID.add(posit_type_id);
				positID.add(posit_id);
			}				
		}
		catch(Exception ex)
		{
			ex.printStackTrace();			
			positID = null;
		}
			finally
		{
			cleanUp(connection, null, pstatement, resultset);		
		}
		return positID;
	}
	
	//保存relay_opt_sect，返回新接续id
	String saveRelayOptSectProp(ArrayList allEqp)
	{	
		RouteUnit a_eqp = (RouteUnit)allEqp.get(0);//接续开始的设备
		RouteUnit z_eqp = (RouteUnit)allEqp.get((allEqp.size() - 1));//结束
		
		// Both ends' positions are looked up before the connection opens. A null position list
		// makes get(0) throw inside the try, so the method returns null.
		ArrayList a_positID = getOptEqpPosit(a_eqp.resTypeID, a_eqp.resID);
		ArrayList z_positID = getOptEqpPosit(z_eqp.resTypeID, z_eqp.resID);
		

		Connection connection = null;		
		PreparedStatement pstatement = null;						
		String sql = null;	
		String sectID = null;	
		
		try
		{	
			connection = getConnection();
			sectID = getSectID();			
						
			// Position type ids are placed into the SQL unquoted, while position ids are bound.
			// The name is built as A name-Z name.
			sql = "insert into " +
					"relay_opt_sec (sect_ID , Sect_NAME , A_eqp_type_id , A_eqp_id , Z_eqp_type_id , z_eqp_id, " +
					"  A_posit_type_id, A_posit_id, z_posit_type_id, z_posit_id) values" +
						"(?, ?, ?, ?, ?, ?, " + 
            (String)a_positID.get(0) + ", ?, " +
            (String)z_positID.get(0) + ", ?)";
			
			pstatement = connection.prepareStatement(sql);
			pstatement.setString(1, sectID);
			pstatement.setString(2, a_eqp.resName + "-" + z_eqp.resName);
			pstatement.setString(3, a_eqp.resTypeID);
			pstatement.setString(4, a_eqp.resID);
			pstatement.setString(5, z_eqp.resTypeID);
			pstatement.setString(6, z_eqp.resID);
			pstatement.setString(7, (String)a_positID.get(1));
			pstatement.setString(8, (String)z_positID.get(1));
			pstatement.execute(); 
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			sectID = null;
		}
		
		finally
		{
			cleanUp(connection, null, pstatement, null);
		}	
		return sectID;
	}	
	
	

	/**
	 * 递归寻找所有光缆
	 * @param re_eqpID 当前设备id
	 * @param re_sectID 到达当前设备的光段id，起点为null
	 */
	ArrayList findRoute(String re_eqpID, String re_sectID)
	{
		//首先判断这个设备为起始节点所有光段
		ArrayList sides = getSect(re_eqpID);
		// Sections are fetched before this check. A null id returns without pushing anything, so
		// the stack stays balanced.
		if(re_eqpID == null)
		{
			return null;
		}
		
		// Equipment found in none of the four name tables gives null. The search does not enter
		// it, and nothing is pushed.
		RouteUnit unit = getEqpRouteUnit(re_eqpID);
		if(unit == null)
		{
			return null;
		}
						
		SectInfo sect = null;
		
		// Every path pushes its equipment here and pops it in the last step, so callers see
		// oneRoute unchanged afterwards.
		oneRoute.add(unit);
		boolean hasJoin = false;
		boolean isJoin = false;		
		
		for (int i = 0; i < sides.size(); i++)
		{	
			sect = (SectInfo)sides.get(i);
			
			// Skips the section the walk came in on, so it does not go straight back.
			if(re_sectID != null && sect.SectID.equals(re_sectID))//消除递归,自身连接自身
			{
				continue;
			}
			
			// getSect reports the far end as EndID. A section whose far end is this same equipment
			// is a self-loop and is skipped.
			if(re_eqpID.equals(sect.EndID))
			{
				continue;
			}
			
			//起始光连接和本连接是否相连
			isJoin = isConn(sect.SectID, re_sectID, re_eqpID);
			//判断下这个光连接是断点有没有连接，一般用来判断是独缆还是接续(连接)
			hasJoin = isHaveJoin(sect.SectID, sect.EndID, sect.EndTypeID);//true表示有连接
	
			// With both conditions true, the far end is a splice that continues the cable, so the
			// walk goes through it. At the start only the far-end splice matters, since isConn
			// with a null section never matches.
			if ((re_sectID != null && isJoin && hasJoin)
					|| (re_sectID == null && hasJoin))//找到了一段独缆
			{	
				// isSectExsit stops a section already on the current path from being walked again,
				// which prevents cycles.
				if(!isSectExsit(sect.SectID))
				{
					unit = new RouteUnit();	
					
					unit.resID = sect.SectID;
					unit.resName = sect.SectNo;	
					unit.resTypeID = "701";
					
					oneRoute.add(unit);
					findRoute(sect.EndID, sect.SectID);
					
					// Pops the section pushed above, after the recursive call has popped its own
					// equipment.
					oneRoute.remove(oneRoute.size() - 1);//这是必要的操作
				}
			}
			//如果光连接是非同一幢楼的断点，并且与另一条光连接进行连接,也就是说这是从别的设备架过来的光连接进行了连接
			else if(!sect.EndTypeID.equals("705") && (re_sectID == null || isJoin) && sect.EndID != null)
			{
				// A route ends only at equipment still in m_AllEqp. A "705" far end cannot close a
				// route here.
				if(istExsitEnd(sect.EndID)) //如果终点一个设备，在allEqp，这里可能比较慢
				{
					//第一条独缆
					unit = new RouteUnit();
					
					unit.resID = sect.SectID;
					unit.resName = sect.SectNo;
					unit.resTypeID = "701";
					
					//加求第二个点
					RouteUnit endUnit = getEqpRouteUnit(sect.EndID);
					if (endUnit != null)
					{
						ArrayList allRes = new ArrayList();
						
						//将所有的点加到这条传输路由中去.
						oneRoute.add(unit);
						oneRoute.add(endUnit);
						
						// A copy is stored because oneRoute keeps changing. The two pops that
						// follow put the stack back for the next section.
						allRes.addAll(oneRoute);
						allRoute.add(allRes);
						
						printRoute(oneRoute);
					
						oneRoute.remove(oneRoute.size() - 1);
						oneRoute.remove(oneRoute.size() - 1);
					}
				}
			}
		}
		
		// Pops the equipment pushed on entry. The method always returns null, and its result lives
		// only in allRoute.
		oneRoute.remove(oneRoute.size() - 1);	
		
		return  null;
	}
	
	/**
	 * True when the section has a live conjunction at eqpID on any of its pairs. Type "705"
	 * returns true without a query. A query error leaves the count at 0 and returns false.
	 */
	boolean isHaveJoin(String sectID, String eqpID, String eqpTypeID)
	{
		if (eqpTypeID.equals("705"))//尾纤
		{
			return true;
		}
		
		Connection connection = null;		
		PreparedStatement pstatement = null;		
		ResultSet resultset = null;	
		String sql = null;	
		
		int eqpCount = 0;
	
		try
		{
			connection = getConnection();
			// A pair may be either side of the conjunction. The count is limited to conjunctions
			// recorded at the given tie-in id.
			sql = "select count(*) conncount from opt_conjunction a, opt_pair b " +
				" where (a.resa_id = b.pair_id or a.resb_id = b.pair_id) and b.opt_sect_id = ? " +
				"  and a.tie_in_id = ? "+
				" and a.delete_state = '0' and b.delete_state = '0'";
		
			pstatement = connection.prepareStatement(sql);
			pstatement.setString(1, sectID);
			pstatement.setString(2, eqpID);
			resultset = pstatement.executeQuery();	
			
			while(resultset.next())
			{							
				eqpCount = resultset.getInt("conncount");
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();			
		}
			finally
		{
			cleanUp(connection, null, pstatement, resultset);		
		}
		return eqpCount > 0;
	}
	
	/**
	 * True when, at eqpID, a conjunction joins a pair of section begID with a pair of re_sectID,
	 * in either order.
	 */
	boolean isConn(String begID, String re_sectID, String eqpID)
	{	
		Connection connection = null;		
		PreparedStatement pstatement = null;		
		ResultSet resultset = null;	
		String sql = null;	
		
		int eqpCount = 0;
	
		try
		{
			connection = getConnection();
			// When re_sectID is null, the equality on c or b cannot match in SQL, so the count is
			// 0 and the method returns false.
			sql = "select count(*) conncount from opt_conjunction a, opt_pair b, opt_pair c " +
				" where a.resa_id = b.pair_id and a.resb_id = c.pair_id and (" +
				"b.opt_sect_id = ? and c.opt_sect_id = ? " +
				" or b.opt_sect_id = ? and c.opt_sect_id = ?)" +
				" and a.tie_in_id = ? "+
				" and a.delete_state = '0' and b.delete_state = '0' and c.delete_state = '0'";
		
			pstatement = connection.prepareStatement(sql);
			pstatement.setString(1, begID);
			pstatement.setString(2, re_sectID);
			pstatement.setString(3, re_sectID);
			pstatement.setString(4, begID);
			pstatement.setString(5, eqpID);
			resultset = pstatement.executeQuery();	
			
			while(resultset.next())
			{							
				eqpCount = resultset.getInt("conncount");
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();			
		}
			finally
		{
			cleanUp(connection, null, pstatement, resultset);		
		}
		return eqpCount > 0;
	}
	
	/**
	 * Prints the resource names of a path to standard output, separated by underscores. findRoute
	 * uses it for each recorded route.
	 */
	void printRoute(ArrayList unit)
	{
		RouteUnit col = null;
		for (int i = 0; i < unit.size(); i++)
		{
			col = (RouteUnit)unit.get(i);

			System.out.print(col.resName + "_____");
		}
		System.out.println();
	}
	
	/**
	 * Linear scan of m_AllEqp. updateRelayOptSect shrinks this list as starts are used up, so the
	 * answer changes during a run.
	 */
	boolean istExsitEnd(String eqpID)
	{
		if(m_AllEqp.indexOf(eqpID) >= 0)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Scans the current DFS path, not allRoute. A section may still appear in routes from other
	 * branches.
	 */
	boolean isSectExsit(String sectID)
	{		
		RouteUnit unit = null;
		
		for (int i = 0; i < oneRoute.size(); i++)
		{
			unit = (RouteUnit)oneRoute.get(i);
			
			if (unit.resID.equals(sectID))
			{
				return true;
			}			
		}
		
		return false;
	}
	
	/**
	 * Returns the far end of a section as seen from eqpID. The UNION labels both branches end_id,
	 * and when several rows come back the last one read wins.
	 */
	String getSectEndID(String eqpID, String relaySectID)
	{		
		Connection connection = null;
		
		PreparedStatement pstatement = null;
		
		ResultSet resultset = null;	
		String sql = null;	
		
		String endID = null;
	
		try
		{
			connection = getConnection();
			sql = "select a.end_id from opt_optical_sect a " +
				" where a.begin_id = ?" +
				"and a.delete_state = '0' and a.opt_sect_id = ? " +
				" union " +
				" select a.begin_id from opt_optical_sect a " +
				" where a.end_id = ?" +
				"and a.delete_state = '0'and a.opt_sect_id = ? ";
		
			pstatement = connection.prepareStatement(sql);
			pstatement.setString(1, eqpID);
			pstatement.setString(2, relaySectID);
			pstatement.setString(3, eqpID);
			pstatement.setString(4, relaySectID);
			resultset = pstatement.executeQuery();	
			
			while(resultset.next())
			{							
				endID = resultset.getString("end_id");
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();	
			endID = null;
		}
			finally
		{
			cleanUp(connection, null, pstatement, resultset);		
		}
		return endID;
	}
	
	/**
	 * Takes the next fiber sequence value and pads it to 16 digits. Then it adds the 8-character
	 * prefix "00010716", making a 24-character id.
	 */
	String getSFID()
	{	
		Connection connection = null;		
		PreparedStatement pstatement = null;		
		ResultSet resultset = null;	
		String sql = null;	
		
		String sfID = null;	
	
		try
		{			
			connection = getConnection();	
										
			sql = "SELECT Seq_Opt_Pair_Link.nextval SFID " + 
					" from dual ";			
			
			pstatement = connection.prepareStatement(sql);
			
			resultset = pstatement.executeQuery();	
			
			while(resultset.next())
			{	
				sfID = resultset.getString("SFID");
			}
			
			// For example, nextval 123 gives 13 zeros plus "123", and then "00010716" +
			// "0000000000000123". A value longer than 16 digits is not padded.
			int len = sfID.length();
			for (int i = 0; i < (16 - len); i++)
			{
				sfID = "0" + sfID;
			}
			
			//表名缩写加以后还缺少16位数据
			sfID = "00010716" + sfID;
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			sfID = null;
		}
			finally
		{
			cleanUp(connection, null, pstatement, resultset);		
		}
		
		return sfID;
	}
	
	/**
	 * Builds a new relay section id like getSFID, from a different sequence and with the prefix
	 * "00010720".
	 */
	String getSectID()
	{	
		Connection connection = null;		
		PreparedStatement pstatement = null;		
		ResultSet resultset = null;	
		String sql = null;		
		String sectID = null;	
	
		try
		{			
			connection = getConnection();	
										
			sql = "SELECT SEQ_OPT_OPTICAL_SECT.nextval sectID " + 
					" from dual ";			
			
			pstatement = connection.prepareStatement(sql);
			
			resultset = pstatement.executeQuery();	
			
			while(resultset.next())
			{	
				sectID = resultset.getString("sectID");
			}
			// If the query returns no row, sectID is null, length() throws, and the catch returns
			// null.
			int len = sectID.length();
			for (int i = 0; i < (16 - len); i++)
			{
				sectID = "0" + sectID;
			}
			
			//表名缩写加以后还缺少16位数据
			sectID = "00010720" + sectID;	
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			sectID = null;
		}
			finally
		{
			cleanUp(connection, null, pstatement, resultset);		
		}
						
		return sectID;
	}
	/**
	 * The equipment list shared by updateRelayOptSect, parseEqp results and istExsitEnd. The DFS
	 * treats it as the set of valid route ends.
	 */
	ArrayList m_AllEqp = null;
	/**
	 * Collects the ends of all live optical sections except "705" ends and sections with both ends
	 * "705". Only equipment with at least one connected terminal is kept. Returns null on error.
	 */
	ArrayList getAllEqp()
	{	
		Connection connection = null;		
		PreparedStatement pstatement = null;		
		ResultSet resultset = null;	
		String sql = null;	
		
		ArrayList eqps = new ArrayList();
	
		try
		{			
			connection = getConnection();			
		
			// Rows with exactly one "705" end are still read, and their other end is checked
			// below.
			sql = " select a.begin_type_id, a.begin_id, a.end_type_id, a.end_id from opt_optical_sect a " +
					"  where a.delete_state = 0 and not (a.begin_type_id = 705 and a.end_type_id = 705) ";
		
			pstatement = connection.prepareStatement(sql);
			resultset = pstatement.executeQuery();	
			
			String eq1="", eq2="";
			
			while(resultset.next())
			{				
				eq1 = resultset.getString("begin_id");
				eq2 = resultset.getString("end_id");
				
				// The indexOf check skips equipment already listed, so each id is tested for
				// terminals once.
				if(!resultset.getString("begin_type_id").equals("705") && eqps.indexOf(eq1) < 0)
				{
					//只加入有端子连接的设备
					if(isEqpTermConn(eq1, connection))
					{
						eqps.add(eq1);
					}
				}
				if(!resultset.getString("end_type_id").equals("705") && eqps.indexOf(eq2) < 0)
				{
					if(isEqpTermConn(eq2, connection))
					{
						eqps.add(eq2);
					}
				}
			}	
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			eqps = null;
		}
			finally
		{
			cleanUp(connection, null, pstatement, resultset);		
		}	
		
		return eqps;
	}
	
	/**
	 * Runs on the caller's open connection and closes only its own statement. On any error it
	 * returns false.
	 */
	boolean isEqpTermConn(String eqpID, Connection connection)
	{		
		PreparedStatement pstatement = null;		
		ResultSet resultset = null;	
		String sql = null;		
		int termCount = 0;
		
		try
		{
			
			sql = " select count(a.term_id) termcount from rme_optic_term a, rme_module b, rme_cnct_shelf c, opt_conjunction d " +
				"  where a.module_id = b.module_id and b.shelf_id = c.shelf_id" +
				"  and a.delete_state = '0' and b.delete_state = '0' and c.delete_state = '0' " +
				" and (a.term_id = d.resa_id or a.term_id = d.resb_id) and d.delete_state = '0' " +
				"  and (c.rack_id = ? or c.eqp_id = ?) ";
			pstatement = connection.prepareStatement(sql);
			pstatement.setString(1, eqpID);
			pstatement.setString(2, eqpID);
			resultset = pstatement.executeQuery();	
			
			if(resultset.next())
			{
				termCount = resultset.getInt("termcount");
			}
			
			// The statement is closed before returning, since the connection stays open for the
			// caller's next row.
			pstatement.close();
			if (termCount > 0)
			{
				return true;
			}
		}
		catch(Exception ex)
		{		
			ex.printStackTrace();
		}
		
		return false;
	}

	/**
	 * Returns every live section touching eqpID, with its far end as EndTypeID and EndID. A
	 * section stored in either direction is reported the same way.
	 */
	ArrayList getSect(String eqpID)
	{	
		Connection connection = null;
		
		PreparedStatement pstatement = null;
		
		ResultSet resultset = null;	
		String sql = null;	
		
		ArrayList sects = new ArrayList();
		
		SectInfo optSect = null;	
		
		try
		{
			connection = getConnection();
			// The second branch selects begin columns, but the first branch's labels apply, so
			// end_type_id and end_id always hold the far end.
			sql = "select a.opt_sect_id, a.opt_sect_no, a.end_type_id, a.end_id from opt_optical_sect a " +
				"  where a.begin_id = ? and a.delete_state = '0' " +
				" union " +
				" select a.opt_sect_id, a.opt_sect_no, a.begin_type_id, a.begin_id from opt_optical_sect a " +
				" where a.end_id = ? and a.delete_state = '0'";
		
			pstatement = connection.prepareStatement(sql);
			pstatement.setString(1, eqpID);
			pstatement.setString(2, eqpID);
			resultset = pstatement.executeQuery();	
			
			while(resultset.next())
			{				
				optSect = new SectInfo();
				
				optSect.SectID = resultset.getString("opt_sect_id");
				optSect.SectNo = resultset.getString("opt_sect_no");
				optSect.EndTypeID = resultset.getString("end_type_id");
				optSect.EndID = resultset.getString("end_id");
				
				sects.add(optSect);
			}	
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			sects = null;
		}
			finally
		{
			cleanUp(connection, null, pstatement, resultset);		
		}	
		
		return sects;
	}
	
	/**
	 * Searches rack, connect box, joint box and tie-in names for the id. It falls back to getEqpNo
	 * and then to the id itself.
	 */
	String getEqpName(String eqpID)
	{		
		Connection connection = null;
		String eqpName = null;	
		
		PreparedStatement pstatement = null;		
		ResultSet resultset = null;	
		String sql = null;	
	
		try
		{
			connection = getConnection();			
			
			sql = "select a.rack_name from rme_rack a where a.delete_state = '0' and a.rack_id = ? " +
				" union " +
				" select a.cnt_box_name from OPT_CONNECT_BOX a where " +
				" a.delete_state = '0' and a.cnt_box_id = ? " +
				" union " +
				" select a.jnt_box_name from OPT_JNT_BOX a where a.delete_state = " +
				" '0' and a.jnt_box_id = ? " +
				" union " +
				" select a.tie_in_name from OPT_TIE_IN a where a.delete_state = " +
				" '0' and a.tie_in_id = ? ";
		
			pstatement = connection.prepareStatement(sql);
			pstatement.setString(1, eqpID);
			pstatement.setString(2, eqpID);
			pstatement.setString(3, eqpID);
			pstatement.setString(4, eqpID);
			resultset = pstatement.executeQuery();	
			
			while(resultset.next())
			{	
				eqpName = resultset.getString("rack_name");
			}				
		}
		catch(Exception ex)
		{
			ex.printStackTrace();			
		}
			finally
		{
			cleanUp(connection, null, pstatement, resultset);
			
			// The fallback sits in finally, so it also runs after a query error.
			if (eqpName == null)
			{
				eqpName = getEqpNo(eqpID);				
			}
			
		}
		return eqpName;
	}
	
	/**
	 * Builds an equipment unit whose type comes from the UNION branch that matched: 302 rack, 703
	 * connect box, 704 joint box, 705 tie-in. Returns null when no table has the id.
	 */
	RouteUnit getEqpRouteUnit(String eqpID)
	{
		Connection connection = null;
		RouteUnit routeUnit = null;	
		
		PreparedStatement pstatement = null;		
		ResultSet resultset = null;	
		String sql = null;	
	
		try
		{
			connection = getConnection();			
			
			sql = "select a.rack_name, 302 res_type_id from rme_rack a where a.delete_state = '0' and a.rack_id = ? " +
				" union " +
				" select a.cnt_box_name, 703 res_type_id from OPT_CONNECT_BOX a where " +
				" a.delete_state = '0' and a.cnt_box_id = ? " +
				" union " +
				" select a.jnt_box_name, 704 res_type_id from OPT_JNT_BOX a where a.delete_state = " +
				" '0' and a.jnt_box_id = ? " +
				" union " +
				" select a.tie_in_name, 705 res_type_id from OPT_TIE_IN a where a.delete_state = " +
				" '0' and a.tie_in_id = ? ";
		
			pstatement = connection.prepareStatement(sql);
			pstatement.setString(1, eqpID);
			pstatement.setString(2, eqpID);
			pstatement.setString(3, eqpID);
			pstatement.setString(4, eqpID);
			resultset = pstatement.executeQuery();	
			
			// Only the first row is used, so an id found in more than one table takes whichever
			// row comes first.
			if(resultset.next())
			{	
				routeUnit = new RouteUnit();
				
				routeUnit.resName = resultset.getString("rack_name");
				routeUnit.resID = eqpID;
				routeUnit.resTypeID = resultset.getString("res_type_id");
			}
			else
			{ 
				System.out.println("noM: " + eqpID);
			}			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
			finally
		{
			cleanUp(connection, null, pstatement, resultset);

			try
			{
				if (routeUnit.resName == null)
				{
					routeUnit.resName = getEqpNo(eqpID);				
				}			

			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				System.out.println(sql);
			}
		}
		
		
		
		return routeUnit;
	}
	
	/**
	 * Returns the number field from the same four tables, or the id itself when none matches. The
	 * last row read wins.
	 */
	String getEqpNo(String eqpID)
	{
		Connection connection = null;
		String eqpName = null;	
		
		PreparedStatement pstatement = null;		
		ResultSet resultset = null;	
		String sql = null;	
	
		try
		{
			connection = getConnection();			
		
			sql = "select a.rack_no from rme_rack a where a.delete_state = '0' and a.rack_id = ? " +
				" union " +
				" select a.cnt_box_no from OPT_CONNECT_BOX a where " +
				" a.delete_state = '0' and a.cnt_box_id = ? " +
				" union " +
				" select a.jnt_box_no from OPT_JNT_BOX a where a.delete_state = " +
				" '0' and a.jnt_box_id = ? " +
				" union " +
				" select a.tie_in_no from OPT_TIE_IN a where a.delete_state = " +
				" '0' and a.tie_in_id = ? ";
		
			pstatement = connection.prepareStatement(sql);
			pstatement.setString(1, eqpID);
			pstatement.setString(2, eqpID);
			pstatement.setString(3, eqpID);
			pstatement.setString(4, eqpID);
			resultset = pstatement.executeQuery();	
			
			while(resultset.next())
			{	
				eqpName = resultset.getString("rack_no");
			}				
		}
		catch(Exception ex)
		{
			ex.printStackTrace();			
		}
			finally
		{
			cleanUp(connection, null, pstatement, resultset);
			
			if (eqpName == null)
			{
				eqpName = eqpID;				
			}
		}
		return eqpName;
	}
   
	
	/**
	 * 
	 * @describe 根据功能项id得到它的的操作
	 * @param function_id 功能项id
	 * @return String
	 */
	public String GetFunctionID(long function_id)
	{
		Connection connection = null;
		
		PreparedStatement pstatement = null;
		
		ResultSet resultset = null;	
		String sql = null;	
		
		// Defaults to "0" when no row exists or the query fails. The function id is placed into
		// the SQL text.
		String isArchive = "0";
	
		try
		{
			connection = getConnection();
			sql = "select a.action from pub_function_conf a where a.function_id = " + String.valueOf(function_id);		
						
			pstatement = connection.prepareStatement(sql);			
			resultset = pstatement.executeQuery();					
			
			while(resultset.next())
			{
				isArchive = resultset.getString("action"); 	
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();			
		}
			finally
		{
			cleanUp(connection, null, pstatement, resultset);		
		}
		return isArchive;
	}
	
	
	//roadID选中的工程单；resType==1008，资源类型
	//mode==0:建议-->工程；
	//mode==1:工程-->报废；
	//mode==2:恢复报废
	//commit = false表示回退
	public boolean QXOptRoadArchieve(boolean commit, int mode, int resType, String roadID)	
	{
		//由功能项4000决定单条处理还是批量处理
		if (!GetFunctionID(4000).equals("5"))
		{
			// Any action other than "5", including the default "0", sends the order through the
			// single-order path.
			return QXOptRoadArchieveSingle(commit, mode, resType, roadID);		
		}
		else
		{
			return QXOptRoadArchieveBatch(commit, mode, roadID);		
		}
	}
	
	/**
	 * Passes the work to OptRoadRouteDao. A rollback uses an operation code chosen by mode, and a
	 * commit passes the mode itself. A mode outside 0 to 2 leaves the operation code empty.
	 */
	public boolean QXOptRoadArchieveBatch(boolean commit, int mode, String roadID)	
	{
		String operation = "";
		boolean doResult = true;
		
		switch (mode)
		{
			case 0:operation = "20101";break; 
			case 1:operation = "20102";break; 
			case 2:operation = "20103";break; 
		}
		
		//批量数据处理
		OptRoadRouteDao routeDao = new OptRoadRouteDao();			
		// commit false means roll back the order's earlier archive step.
		if (!commit)//如果是回退
		{			
			doResult = routeDao.dipatchOptRoadRollBack(operation, roadID);		
		}
		else
		{
			doResult = routeDao.dispatchOptRoadCommit(mode, roadID);			
		}
			
		if(!doResult)
		{
			return false;
		}
		
		return true;
	}	
	//roadID选中的工程单；resType==1008，资源类型
	//mode==0:建议-->工程；
	//mode==1:工程-->报废；
	//mode==2:恢复报废
	//commit = false表示回退
	public boolean QXOptRoadArchieveSingle(boolean commit, int mode, int resType, String roadID)	
	{
		Connection cn=null;
		
		try
		{
			cn=getConnection();
			// Orders listed in PUB_OPERATION count as archived at once. Nothing is changed and
			// true is returned.
			ArrayList force = GetForce(cn);
			
			if (force != null)
			{
				if (force.indexOf(roadID) >= 0)
				{
					System.out.print("Force ResArchieve : " + roadID);						
					return true;					
				}
			}
			
			
			//判断光传送是否为备用光纤
			int isBak = 0;
			ResultSet rs = null;
			PreparedStatement statement = null;
			try
			{
				if(cn == null)
				{
					cn = getConnection();
				}
				// The backup flag is read only when function 10070013 is switched on with action
				// "1". Otherwise isBak stays 0.
				statement = cn.prepareStatement("select action from pub_function_conf where speciality_id=50 and function_id='10070013'");
				rs = statement.executeQuery();
				
				while(rs.next())
				{
					if(rs.getString("action") != null && !rs.getString("action").equals("") && (rs.getString("action").equals("1")))
					{
						//退单光传送是否备光纤
						statement = cn.prepareStatement("select ISBAK from trs_circuit c where c.delete_state='0' and c.circuit_id=?"
								+ " union "
								+ "select ISBAK from opt_road o where o.delete_state='0' and o.opt_road_id=?");
						statement.setString(1, roadID);
						statement.setString(2, roadID);
						rs = statement.executeQuery();
						
						while(rs.next())
						{
							if(rs.getString("ISBAK")!=null&&!rs.getString("ISBAK").equals(""))
							{
								// Only ISBAK "10080901" marks the order as backup. Any other
								// non-empty value sets 0, and the last row read decides.
								isBak = rs.getString("ISBAK").equals("10080901")?1:0;
							}
						}
						
						
					}
					
				}
				statement.close();
				rs.close();
			}
			catch(Exception e){
				e.printStackTrace();
			}
			
			//当前支持某一类型的传输路由
			int linkResTypeID = 715;	
			//路由
			String pairResTypeID = "706";	
			
			Debug.println("execArchieve_new -> ScheduldesignCommit:begin");
			Debug.println("roadid=\"" + roadID + "\"");
			
			// Cleared so an error from an earlier call does not outlive a successful run.
			m_sError="";

			//保存整个事务的状态
			boolean autoCommit = cn.getAutoCommit();
			// Every later statement shares this transaction. Only the commit at the end makes it
			// permanent, and the old auto-commit setting is put back only after that commit.
			cn.setAutoCommit(false);

			//工程单是否存在
			if (!CheckScheduldesignCommit(resType, roadID, cn))
			{
				return false;
			}
			//获得工程单对应的链路
			ArrayList linksOccupied = new ArrayList();
			ArrayList linksUnOccupied = new ArrayList();			

			// Each mode sorts the order's links into ones to release and ones to occupy. Mode 0
			// commit and mode 1 rollback occupy all links. Mode 0 rollback and mode 1 commit
			// release all. Mode 2 splits them by pre-occupied and pre-released state.
			switch (mode)
			{
				case 0:
				{					
					//归档工程单
					if(commit)
					{				
						//重用
						if(!getLinkByRoad(resType, roadID, "", linksOccupied, cn))
						{
							//"获得传输路由资源错误！"
							return false;
						}
					}
					else
					{	
						//重新设计，回归到建议单使用删除。
						if(!getLinkByRoad(resType, roadID, "", linksUnOccupied, cn))
						{
							//"获得传输路由资源错误！"
							return false;
						}
					}					
					break;
				}
				case 1:
				{
					if(commit)
					{				
						//删除
						if(!getLinkByRoad(resType, roadID, "", linksUnOccupied, cn))
						{
							return false;
						}
					}
					else
					{	
						//重用
						if(!getLinkByRoad(resType, roadID, "", linksOccupied, cn))
						{
							//"获得传输路由资源错误！"
							return false;
						}
					}					
					break;
				}
				
				case 2:
				{					
					//归档工程单
					if(commit)
					{		
						if(!getLinkByRoad(resType, roadID, OPR_STATE_PREOCCUPIED, linksOccupied, cn))
						{
							//"获得传输路由资源错误！"
							return false;
						}
						
						if(!getLinkByRoad(resType, roadID, OPR_STATE_PRERELEASED, linksUnOccupied, cn))
						{
							//"获得传输路由资源错误！"
							return false;
						}
					}
					else
					{						
						if(!getLinkByRoad(resType, roadID, OPR_STATE_PREOCCUPIED, linksUnOccupied, cn))
						{
							//"获得传输路由资源错误！"
							return false;
						}
						
						if(!getLinkByRoad(resType, roadID, OPR_STATE_PRERELEASED, linksOccupied, cn))
						{
							//"获得传输路由资源错误！"
							return false;
						}
					}					
					break;
				}
				default:
				{
					m_sError = ScheduleDesignConst.sd_msg8+":"+ScheduleDesignConst.sd_msg9+"\""+Integer.toString(mode)+"\"";					
					return false;
				}		
			}
			
			
			// The release step runs first and the occupy step second. Mode 2 may fill both lists.
			String linkIds[] = (String[])linksUnOccupied.toArray(new String[0]);   		
			String linkIdsOccupied[] =(String[])linksOccupied.toArray(new String[0]);

			//1-释放路由占用的资源并删除路由
		for(int i=0;i<linkIds.length;i++)
		{
			 //置路由连接资源状态为无电路占用，同时设置连接
    		if(!SetPairRouterStateByLink(pairResTypeID, linkIds[i], OPR_STATE_UNOCCUPIED,cn))
    		{
    			//"设置电路设备状态发生错误！"
    			return false;
    		}
		}
		
		// Released links are soft-deleted twice, under the pair route type 706 and under link type
		// 715, with the same ids.
		if(!DeleteRes(Integer.parseInt(pairResTypeID), linkIds,cn))
		{
			//"设置路由资源状态发生错误！"
			return false; 
		}
		
		if(!DeleteRes(linkResTypeID, linkIds,cn))
		{
			//"设置传输路由资源状态发生错误！"
			return false;
		}
		
		//2-为工程单占用路由资源
		
		//如果光传送是备光纤的话那么状态变更为“已设计”
		String oprState=OPR_STATE_OCCUPIED;
		// Backup fibers archived in mode 0 get the prepared state instead of occupied. The same
		// state is then given to the order itself.
		if(isBak!=0&&mode==0){oprState=OPR_STATE_PREPARED;}
		
		for(int i=0;i<linkIdsOccupied.length;i++)
		{
			 //置路由连接资源状态为电路占用，同时设置连接
    		if(!SetPairRouterStateByLink(pairResTypeID, linkIdsOccupied[i], oprState,cn))
    		{
    			//"设置电路设备状态发生错误！"
    			return false;
    		}
		}
		
		//设置工程单的状态
		String roadIds[] = new String[1];
		roadIds[0] = roadID;
		// Order state: mode 0 commit sets oprState with an open time, and rollback deletes the
		// order. Mode 1 commit sets "170010" with a stop time, and rollback sets occupied. Mode 2
		// commit sets occupied and clears history, and rollback restores the order from history.
		switch (mode)
		{
			case 0:
			{				
				//归档工程单
				if(commit)
				{
					if(!SetResState(resType, roadIds, oprState, mode, cn))
		    		{
						return false;
		    		}
				}
				else
				{			
					if(!DeleteRes(resType, roadID, cn))
					{
						return false;
					}				
				}					
				break;
			}
			case 1:
			{
				if(commit)
				{				
					if(!SetResState(resType, roadIds, "170010", mode, cn))
					{
						return false;
					}
				}
				else
				{					
					if(!SetResState(resType, roadID, OPR_STATE_OCCUPIED, cn))
					{
						return false;
					}
				}					
				break;
			}
			case 2:
			{					
				//归档工程单
				if(commit)
				{
					if(!SetResState(resType, roadIds, OPR_STATE_OCCUPIED, mode, cn))
					{
						return false;
					}
					
					
					//清除历史工程单相关资料
					OptRoadRouteDao dao = new OptRoadRouteDao();
					// Uses a separate OptRoadRouteDao, so this history removal runs outside this
					// method's connection and transaction.
					dao.DelOptHis(roadID);
				}
				else
				{
					if(!OptRoadHisRoolback(true, roadID, cn))
					{
						return false;
					}
				}					
				break;
			}				
		}

			// Only a rollback removes the order's dispatch design records.
			if(!commit)
			{
				DelOptSeqRecord(roadID, cn);
			}			
			
			cn.commit();
			cn.setAutoCommit(autoCommit);
			return true;
		}
		catch(Exception e)
		{
			// Any exception leaves the commit unreached. The error is recorded in the shared
			// m_sError.
			m_sError = ScheduleDesignConst.sd_msg8+":"+ScheduleDesignConst.sd_msg2;
			Debug.println("Execute ScheduldesignCommit Error:<<" + e.getMessage() + ">>");

			return false;
		}
		finally
		{			
			Debug.println("ResArchieve -> ScheduldesignCommit:end");
			cleanUp(cn,null,null,null);
		}
	}
	
	
   /**
 * 根据路由id设置响应的通道的状态
 * @param linkTypeID 路由类型
 * @param linkID 路由id
 * @param oprStateID 路由状态
 * @param cn 数据库连接
 * @return 是否成功
 */
private boolean SetPairRouterStateByLink(String linkTypeID, String linkID, String oprStateID,Connection cn) 
{
  Debug.println("ResArchieve -> SetPairRouterStateByLink:begin");
  
  try{
   // Only link type "706" is handled. Any other type sets an unsupported-link error and returns
   // false.
   if(linkTypeID.equals("706"))  //如果资源是传输路由，则设置其终端连接的状态
   {
	   List list;
    try{
	   //获得所包含的资源节点
    	list = findRoutersFromPair(linkID, linkTypeID,cn);
    }catch(Exception e){
     m_sError = ScheduleDesignConst.sd_msg16+":"+ScheduleDesignConst.sd_msg18;//"链路无终端连接！"
     Debug.println("Execute SetPairRouterStateByLink -> findRoutersFromPair Error:<<" + e.getMessage() + ">>");
     return false;
    }
    // The routers arrive in sequence order and are converted to Res. Here the iResTypeID and
    // sResID of each are used.
    ResRouterModel[] resrs = (ResRouterModel[])list.toArray(new ResRouterModel[0]);
    Res[] res = (new Res()).CopyFromResRouterModel(resrs, false);
    
    //保存相邻的端点资源
    ArrayList alSrc = new ArrayList();
    ArrayList alDst = new ArrayList();
   //循环设置各电路设备的运行状态
   for (int pos = 0; pos < res.length; pos++)
    {
     // Each router resource gets the new state first. Ports of type 2813 or 2415 being released
     // also have their number cleared.
     if (!SetResState(res[pos].iResTypeID, res[pos].sResID, oprStateID,cn))  //设置资源运行状态
     {
      return false;
     }
	 //删除业务端口的业务号码
	if((res[pos].iResTypeID == 2813 || res[pos].iResTypeID == 2415)
		 && oprStateID.equals(OPR_STATE_UNOCCUPIED)
		 && !deleteNumberInPort(res[pos].iResTypeID,res[pos].sResID,cn))
	{
		return false;
	}
     //相邻两个端点资源都是端子时记录下来
     if ((res[pos].iResTypeID==315 || res[pos].iResTypeID==317)&&pos+1<res.length
      && (res[pos+1].iResTypeID==315 || res[pos+1].iResTypeID==317))
     {
      // Records each neighbouring pair of terminals (types 315 or 317) as source and destination
      // for the connect or disconnect below.
      alSrc.add(res[pos]);
      alDst.add(res[pos+1]);
     }
    }
   XMLParser lc = new XMLParser();//在一个路由对内部各设备间切换
	Res[] resSrc = (Res[])alSrc.toArray(new Res[0]);
	Res[] resDst = (Res[])alDst.toArray(new Res[0]);
   // Releasing disconnects the recorded pairs, and occupying connects them. Other states, such as
   // prepared, leave connections as they are. Failures here are only logged and do not stop the
   // method.
   if(oprStateID.equals(OPR_STATE_UNOCCUPIED))//断开
   {
    try	
    {
     lc.disConnectByID(resSrc, resDst,2);
    }
    catch(Exception exception2)
    {
     Debug.println("Execute com.talletia.resmaster.pipeline.connection.disConnectByID Error:" + exception2.getMessage());
    }
   }
   else if(oprStateID.equals(OPR_STATE_OCCUPIED))//连接
   {
    try
    {
     lc.LineConnect(resSrc, resDst,2);
    }
    catch(Exception exception1)
    {
     Debug.println("Execute com.talletia.resmaster.pipeline.connection.LineConnect Error:" + exception1.getMessage());
    }
   }
    
    //设置光路由资源运行状态
   if (!SetResState(Integer.parseInt(linkTypeID), linkID, oprStateID,cn)) //设置路由运行状态
   {
    // The link's own state is set last, after all its router resources.
    return false;
   }
   return true;
  }
   m_sError=ScheduleDesignConst.sd_msg16+":"+ScheduleDesignConst.sd_msg17+ linkTypeID;//不支持此类型的链路！
   return false;
 }catch(Exception e){
  m_sError=ScheduleDesignConst.sd_msg16+":"+ScheduleDesignConst.sd_msg2;
  Debug.println("Execute SetPairRouterStateByLink Error:<<" + e.getMessage() + ">>");
  return false;
 }
 finally
 {
  Debug.println("ResArchieve -> SetPairRouterStateByLink:end");
 }
 }

	/**
	 * Shortcut that sets opr_state_id on one resource. The value is written into SQL unquoted.
	 */
	public boolean SetResState(int iResTypeID, String sResID, String sOprStateID,Connection cn)	
	{
		return SetResPropertyByField(iResTypeID, sResID, "opr_state_id", sOprStateID,cn);
		
	}
	
	public boolean SetResState(int iResTypeID, String[] sResID, String sOprStateID,Connection cn)	
	{
		return SetResPropertyByField(iResTypeID, sResID, "opr_state_id", sOprStateID,cn);
	}
	
	/**
	 * Besides the state, mode 0 sets open_time and mode 1 sets stop_time to the database time.
	 * Mode 2 changes only the state.
	 */
	public boolean SetResState(int iResTypeID, String[] sResID, String sOprStateID, int mode,Connection cn)	
	{
		//创建map保存需要更新的字段和值
		HashMap map = new HashMap();
		
		map.put("opr_state_id", sOprStateID);
		
		if (mode == 0)//工程单归档操作 
		{
			// Values in this map are SQL expressions placed into the statement as text, so
			// "sysdate" is the database function and not a string.
			map.put("open_time", "sysdate");
		}
		else if (mode == 1)//工程单拆除操作 
		{
			map.put("stop_time", "sysdate");
		}
		return SetResPropertyByField(iResTypeID, sResID, map,cn);
	}
	
	/**
	 * Soft-deletes one resource by wrapping its id in a one-element array.
	 */
	public boolean DeleteRes(int iResTypeID, String sResID,Connection cn)	
	{
		String[] resIDs = new String[1];
		resIDs[0] = sResID;
		return DeleteRes(iResTypeID, resIDs,cn);
	}
	
	/**
	 * Marks rows deleted with a delete time rather than removing them. The quotes in "'1'" are
	 * needed because map values are placed into SQL as they stand.
	 */
	public boolean DeleteRes(int iResTypeID, String[] sResID,Connection cn)	
	{
		//创建map保存需要更新的字段和值
		HashMap map = new HashMap();
		map.put("delete_state", "'1'");
		map.put("delete_time", "sysdate");
		return SetResPropertyByField(iResTypeID, sResID, map,cn);
	}

	/**
	 * Wraps a single id in an array for the array form.
	 */
	public boolean SetResPropertyByField(int iResTypeID, String sResID, String sFieldName, String sFieldValue,Connection cn)	
	{
		ArrayList arr = new ArrayList();
		arr.add(sResID);
		return SetResPropertyByField(iResTypeID,(String[])arr.toArray(new String[0]),sFieldName,sFieldValue,cn);
		
	}
	
	/**
	 * An empty id array returns true without a query. A resource type with no key-field row in
	 * pub_object_property returns false. Otherwise each id is updated with its own statement.
	 */
	public boolean SetResPropertyByField(int iResTypeID, String[] sResID, String sFieldName, String sFieldValue,Connection cn)	
	{
		String sql="";
		
		//如果没有更新数据，直接返回
		if(sResID.length==0)
			return true;
		
		CallableStatement proc = null;
		PreparedStatement ps=null;
		ResultSet rsMsg = null;
		
		try
		{
			//根据资源类型id，查询出资源设备表中拥有主键字段，表名和字段的映射关系
			sql="select field_update_table,field_update_name from pub_object_property where is_keyfield='1' and res_type_id="+Integer.toString(iResTypeID);
			Debug.println("SetResPropertyByField:\""+sql+"\"");
			ps = cn.prepareStatement(sql);
			rsMsg = ps.executeQuery();
			// Only the first mapping row is used. It names the table and key column that the
			// update is built from.
			if(rsMsg.next())
			{
				String sTableName=rsMsg.getString("field_update_table");
				String stbKey=rsMsg.getString("field_update_name");	
				
				//组装sql语句进行执行。
				sql="update "+sTableName+" set "+sFieldName+"="+sFieldValue+" where "+stbKey+"=";
				// sFieldValue is placed into the SQL text, so string values must already carry
				// their quotes. Only the key value is bound.
				for(int jj=0;jj<sResID.length;jj++)
				{
					//按每个主键更新数据
					Debug.println("SetResPropertyByField:\""+sql+"'"+sResID[jj]+"'"+"\"");
					ps= cn.prepareStatement(sql+"?");
					ps.setString(1, sResID[jj]);
					ps.execute();
				}
			}else
			{
				return false;
			}			
		}catch (Exception e)
		{
			Debug.println("SetResPropertyByField,Execute Error:<<" + e.getMessage() + ">>");
			Debug.println("SetResPropertyByField,SQL:"+sql);
			return false;
		}
		finally
		{
			cleanUp(null,proc,ps,rsMsg);
		}
		return true;
	}	
	//根据资源类型id，查询出资源设备表中拥有主键字段，表名和字段的映射关系 
	private boolean SetResPropertyByField(int iResTypeID, String[] sResID, HashMap map,Connection cn)	
	{
		// Same lookup and update as the single-field form, but it sets every map entry in one
		// statement. An empty map or empty id array returns true.
		String sql="";
		
		String sFieldset = "";
		//如果没有更新数据，直接返回
		if(sResID.length==0||map.size()==0)
			return true;
		
		//拼接要更新的字段
		for(Object key : map.keySet())
		{
			// Builds "name=value," for each entry in the map's iteration order. For example,
			// opr_state_id and open_time give "opr_state_id=...,open_time=sysdate,".
			sFieldset = sFieldset.concat(key+"="+map.get(key)+",");
		}
		
		// Cuts off the trailing comma left by the loop.
		sFieldset = sFieldset.substring(0, sFieldset.lastIndexOf(","));

		CallableStatement proc = null;
		PreparedStatement ps=null;
		ResultSet rsMsg = null;
		
		try
		{
			//根据资源类型id，查询出资源设备表中拥有主键字段，表名和字段的映射关系
			sql="select field_update_table,field_update_name from pub_object_property where is_keyfield='1' and res_type_id="+Integer.toString(iResTypeID);
			Debug.println("SetResPropertyByField:\""+sql+"\"");
			ps = cn.prepareStatement(sql);
			rsMsg = ps.executeQuery();
			if(rsMsg.next())
			{
				String sTableName=rsMsg.getString("field_update_table");
				String stbKey=rsMsg.getString("field_update_name");	
				
				//组装sql语句进行执行。
				sql="update "+sTableName+" set "+sFieldset+" where "+stbKey+"=";
				for(int jj=0;jj<sResID.length;jj++)
				{
					//按每个主键更新数据
					Debug.println("SetResPropertyByField:\""+sql+"'"+sResID[jj]+"'"+"\"");
					ps= cn.prepareStatement(sql+"?");
					ps.setString(1, sResID[jj]);
					ps.execute();
				}
			}else
			{
				return false;
			}			
		}catch (Exception e)
		{
			Debug.println("SetResPropertyByField,Execute Error:<<" + e.getMessage() + ">>");
			Debug.println("SetResPropertyByField,SQL:"+sql);
			return false;
		}
		finally
		{
			cleanUp(null,proc,ps,rsMsg);
		}
		return true;
	}
	
	
	/**
	 * With isRoolback true, copies every OPT_ROAD_HIS column of the order back into OPT_ROAD. In
	 * every case it then deletes the order's history rows. Returns false on any error.
	 */
	public boolean OptRoadHisRoolback(boolean isRoolback, String optRoadID,Connection cn)
	{
		String strRollBack = "";
		String optsql="";			

		//进行OPT_ROAD_HIS 到 OPT_ROAD 恢复数据
		CallableStatement optcallSt = null;
		PreparedStatement optpst = null;
		ResultSet optrst = null;
		
		try
		{
			//查找相关字段
			if(isRoolback)
			{
				//查找OPT_ROAD_HIS字段
				optsql = "select A.COLUMN_NAME name,a.DATA_TYPE type "+
						 "  from cols a "+
						 " where a.TABLE_NAME = 'OPT_ROAD_HIS' ORDER BY A.COLUMN_ID";
				//字段名
				optpst = cn.prepareStatement(optsql);
				// Column names and types come from the Oracle cols view in column order. The two
				// lists stay index-aligned.
				optrst = optpst.executeQuery();
				ArrayList str_opt_name = new ArrayList();
				ArrayList str_opt_type = new ArrayList();
				
				while(optrst.next())
				{
					str_opt_name.add(optrst.getString("name"));
					str_opt_type.add(optrst.getString("type"));
				}
				
				//查找历史数据字段
				if(str_opt_name.size()>0)
				{
					// The history column list is used for both the SELECT and the later UPDATE, so
					// OPT_ROAD must have columns with the same names.
					String str_optName = "";
					for(int i=0; i < str_opt_name.size(); i++)
					{
						if(str_optName.length()==0)
						{
							str_optName = str_opt_name.get(i).toString();
						}
						else
						{
							str_optName = str_optName + "," + str_opt_name.get(i).toString();
						}
					}
					
					//字段值
					optsql = "select " + str_optName +
							 " from OPT_ROAD_HIS a where a.opt_road_id = ?";
					optpst = cn.prepareStatement(optsql);
					optpst.setString(1, optRoadID);
					optrst = optpst.executeQuery();
					ArrayList str_opt_value = new ArrayList();
					
					while(optrst.next())
					{
						//取出字段类型
						for(int i=0; i<str_opt_name.size(); i++)
						{
							//date型数据串
							if(str_opt_type.get(i).toString().indexOf("DATE")>=0)
							{
								// Turns each value into an SQL literal. A missing date becomes
								// null. Otherwise the text before ".0" is wrapped in to_date with
								// a seconds-level format.
								String strNull = nvl_string(optrst.getString(str_opt_name.get(i).toString()),"null");
								if(!strNull.equals("null"))
								{
									//数据转换格式
									String strNullValue = strNull.substring(0,strNull.indexOf(".0"));
									strNull = "to_date('"+strNullValue+"' "+",'YYYY-MM-DD HH24:MI:SS' )";
								}
								str_opt_value.add(strNull);
							}
							//数字类型
							else if(str_opt_type.get(i).toString().indexOf("NUMBER")>=0)
							{
								// Numbers are inserted unquoted, and empty values become null.
								str_opt_value.add(nvl_string(optrst.getString(str_opt_name.get(i).toString()),"null"));
							}
							//字符串类型
							else
							{
								// Other types are quoted with embedded quotes doubled, so a'b
								// becomes 'a''b'. A null or empty value becomes ''.
								String str = nvl_string(optrst.getString(str_opt_name.get(i).toString()),"");
								str_opt_value.add("'"+str.replace("'", "''")+"'");
							}
						}
					}
					
					//还原字段
					String strUpdateValue = "";
					// Pairs each column name with the value of the same index to build the SET
					// list.
					for(int i=0; i<str_opt_name.size(); i++)
					{
						if(strUpdateValue.length()==0)
						{
							strUpdateValue = str_opt_name.get(i).toString()+"="+str_opt_value.get(i).toString();
						}
						else
						{
							strUpdateValue = strUpdateValue + "," +str_opt_name.get(i).toString()+"="+str_opt_value.get(i).toString();
						}
					}
					
					//历史数据将被替换到OPT_ROAD表中
					strRollBack = "UPDATE OPT_ROAD SET "+strUpdateValue+" where opt_road_id = ?";
					Debug.println("isRoolback SQL: "+strRollBack);
					
					optpst = cn.prepareStatement(strRollBack);
					optpst.setString(1, optRoadID);
					optpst.execute();
				}
			}
			
			//清除OPT_ROAD_HIS表中的数据
			strRollBack = "delete from opt_road_his where opt_road_id=?";
			// Runs even when isRoolback is false, so history rows are removed with or without a
			// restore.
			optpst = cn.prepareStatement(strRollBack);
			optpst.setString(1, optRoadID);
			optpst.execute();
			Debug.println(strRollBack);
			return true;
		}catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			cleanUp(null,optcallSt,optpst,optrst);
		}
	}
	
	/**
	 * 删除工程单对应的调度设计记录
	 */
	public void DelOptSeqRecord(String roadID,Connection cn)
	{
		String strRollBack = "";
		
		// Deletes every dispatch design record for the order on the caller's connection. Errors
		// are printed and the call returns normally.
		strRollBack = "delete from pub_dispatch_design_record a where a.road_id = ?";
		
		CallableStatement optcallSt = null;
		PreparedStatement optpst = null;
		
		try
		{
			optpst = cn.prepareStatement(strRollBack);
			optpst.setString(1, roadID);
			optpst.execute();
			
			Debug.println(strRollBack);
		}catch(SQLException e)
		{
			System.out.println(strRollBack);
			e.printStackTrace();
			return;
		}
		finally
		{
			cleanUp(null,optcallSt,optpst,null);
		}
	}
	
	//获得强制归档的项目id，PUB_OPERATION表不存在时返回null
	public ArrayList GetForce(Connection cn)
	{
		PreparedStatement ppst = null;
		ResultSet rrst = null;
		String strSql = "";
		ArrayList force = null;
		try
		{
			//查看PUB_OPERATION表是否存在
			strSql = "select COUNT(*) table_count from all_tables a where a.table_name = 'PUB_OPERATION'";
			// Checks all_tables first, so a missing PUB_OPERATION table returns null instead of
			// failing.
			ppst = cn.prepareStatement(strSql);
			rrst = ppst.executeQuery();
			int table_count = 0;
			
			while(rrst.next())
			{
				table_count = rrst.getInt("table_count");
			}
			
			// The list is created only when a row exists, so an empty table also returns null.
			if (table_count == 0)
			{
				return null;
			}
			
			rrst.close();
			ppst.close();
			
			
			//获得数据结果
			strSql = " select a.item_id from PUB_OPERATION a ";
			ppst = cn.prepareStatement(strSql);
			rrst = ppst.executeQuery();
						
			while(rrst.next())
			{
				if(force == null)
				{
					force = new ArrayList();
				}
				force.add(rrst.getString("item_id"));
			}
		}catch(Exception e)
		{			
			e.printStackTrace();	
			return force;
		}
		finally
		{
			cleanUp(null,null,ppst,rrst);
		}
		return force;
	}
	

	
	
	/**
	 * 按工程单查找路由单
	 * @param type 资源类型
	 * @param roadIDs 工程单id
	 * @param operateStateID 路由状态，为空时不限制
	 * @param linkIDs 返回的路由id
	 * @param cn 数据库连接
	 * @return 是否成功
	 */
	public boolean getLinkByRoad(int type,String[] roadIDs,String operateStateID,ArrayList linkIDs,Connection cn)
	{
		// Collects live link ids of the given orders into linkIDs, optionally filtered by state.
		// An empty id array returns true, and a null linkIDs returns false.
		String sql="";
		
		//如果没有更新数据，直接返回
		if(roadIDs.length==0)
			return true;
		if(linkIDs==null)
		{
			return false;
		}
		
		CallableStatement proc = null;
		PreparedStatement ps=null;
		ResultSet rsMsg = null;
		
		try
		{
			String sLinkTableName="";
			String sRoadTableKey="";
			
			//仅支持传输路由（opt_road）
			if(type==1008)
			{
				sLinkTableName="OPT_PAIR_LINK";
				sRoadTableKey="OPT_ROAD_ID";
			}
			else
			{
				return false;
			}
			
			// Only type 1008 is supported, and it reads OPT_PAIR_LINK by OPT_ROAD_ID. A missing
			// delete_state counts as live.
			sql="select link_id from "+sLinkTableName+" where nvl(delete_state,'0')='0' ";
			if(!operateStateID.equalsIgnoreCase(""))
			{
				sql+=" and opr_state_id="+operateStateID;
			}
			// The state filter is placed in the SQL text, and the order ids are bound. Three ids
			// give "in (?,?,?) ".
			sql=sql+" and "+sRoadTableKey+" in "+"(?";
			for(int jj=1;jj<roadIDs.length;jj++)
			{
				sql+=",?";							
			}
			sql+=") ";
		
			Debug.println("getLinkByRoad:\""+sql+"\"");
			ps = cn.prepareStatement(sql);
			for(int jj=0;jj<roadIDs.length;jj++)
			{
				ps.setString(jj+1, roadIDs[jj]);
			}
			rsMsg = ps.executeQuery();
			while(rsMsg.next())
			{
				linkIDs.add(rsMsg.getString("link_id"));
			}
		}catch (Exception e)
		{
			Debug.println("getLinkByRoad,Execute Error:<<" + e.getMessage() + ">>");
			Debug.println("getLinkByRoad,Sql:"+sql);
			return false;
		}
		finally
		{
			cleanUp(null,proc,ps,rsMsg);
		}
		return true;
	}
	
	/**
	 * 按单个工程单查找路由单
	 * @param type 资源类型
	 * @param roadID 工程单id
	 * @return 是否成功
	 */
	public boolean getLinkByRoad(int type,String roadID,String operateStateID,ArrayList linkIDs,Connection cn)
	{
		// Single-order form that wraps the id in a one-element array.
		ArrayList arr = new ArrayList();
		arr.add(roadID);
		return getLinkByRoad(type,(String[])arr.toArray(new String[0]),operateStateID,linkIDs,cn);
	}
	
	/**
	 * 根据链路编号返回路由列表
	 * @param linkID 链路id
	 * @param linkTypeID 链路类型
	 * @param cn 数据库连接
	 * @return 路由列表
	 */
	public List findRoutersFromPair(String linkID, String linkTypeID,Connection cn)
	{
		//目前仅支持传输路由的类型

		//添加此条件，获得路由顺序
		String sql = "";
		// Only type "706" is read. Any other type returns null.
		if(linkTypeID.equals("706"))
		{
			sql ="select * from opt_pair_router a "+
			" where a.link_id =?" +
			"  and delete_state='0' "+
			" order by sequence asc";
		}
		else
		{
			return null;
		}
		CallableStatement proc = null;
		PreparedStatement ps=null;
		ResultSet rsMsg = null;
		ArrayList alist = new ArrayList();
		try 
		{
			ps = cn.prepareStatement(sql);
			Debug.println("findRoutersFromPair:"+sql);
			ps.setString(1,linkID);
			rsMsg = ps.executeQuery();
			String sResID="";
			String sEndResID="";
			String sResTypeID="";
			String sEndResTypeID="";
			// Each row becomes a ResRouterModel of its EPT id and type with the related resource
			// id and type, tagged with the link id.
			while(rsMsg.next())
			{
				sEndResID=rsMsg.getString("EPT_ID");
				sEndResTypeID=rsMsg.getString("EPT_TYPE_ID");
				sResID=rsMsg.getString("RELATE_RES_ID");
				sResTypeID=rsMsg.getString("RELATE_RES_TYPE_ID");
				
				alist.add(new ResRouterModel(sEndResID,sEndResTypeID,sResID,sResTypeID,"","","","",linkID,""));
			}
		} catch (SQLException se) 
		{
			// An SQL error returns null instead of a partial list.
			return null;
		}
		finally
		{
			cleanUp(null,proc,ps,rsMsg);
		}
		return alist;
	}

	
	
	
	//清除端口上的业务号码
	  public boolean deleteNumberInPort(int resTypeID, String resID,Connection cn)
	  {
		  String sql;
		  // Type 2813 clears the user port's telephone number and 2415 clears the DSLAM port's
		  // service number. Any other type returns false without a query.
		  switch(resTypeID)
		  {
			//将port中电话号码置空
			case 2813:
				sql = "update pub_log_userport set tel_number=null where port_id=?";
				break;
			//将dslam port中服务编号置空
			case 2415: 
				sql = "update rme_dslam_port set service_no=null where port_id=?";
				break;
			default:
				return false;
		  }
		CallableStatement proc = null;
		PreparedStatement ps=null;
		ResultSet rsMsg = null;
		try 
		{
			Debug.println("deleteNumberInPort:\""+sql+"\"");
			ps = cn.prepareStatement(sql);
			ps.setString(1, resID);
			ps.executeUpdate();
			return true;
		}catch(SQLException se)
		{
			Debug.println("deleteNumberInPort,Execute Error:<<" + se.getMessage() + ">>");
			Debug.println("deleteNumberInPort,SQL:"+sql);
			return false;
		}
		finally{cleanUp(null,proc,ps,rsMsg);}
	  }
	  
	  
	  //判断工程单是否存在
		public boolean CheckScheduldesignCommit(int resTypeID,String roadID,Connection cn)
		{			
			String sql="";
			
			CallableStatement proc = null;
			PreparedStatement ps=null;
			ResultSet rsMsg = null;
			
			try
			{
				String sTableName="";
				String sTableKey="";
				//针对不同的类型有不同的判断
				switch(resTypeID)
				{
					//传输路由（由opt_road）
					case 1008:
					{
						sTableName="opt_road";
						sTableKey="opt_road_id";
						break;
					}
					default:
					{
						m_sError = ScheduleDesignConst.sd_msg4+":"+ScheduleDesignConst.sd_msg3;
						return false;
					}
				}
				// Counts live rows of the order. Only type 1008 is checked, and any other type
				// fails with an error message.
				sql="select count(*) icount from "+sTableName+" where nvl(delete_state,'0')='0'"+" and "+sTableKey+"=?";
				Debug.println("CheckScheduldesignCommit\""+sql+"\"");
				ps = cn.prepareStatement(sql);
				ps.setString(1,roadID);
				rsMsg = ps.executeQuery();
				// A count of zero means no live order, which sets m_sError and fails the archive.
				if(rsMsg.next())
				{
					int nResCount = rsMsg.getInt("icount");
				    if(nResCount == 0)
				    {
				    	m_sError = ScheduleDesignConst.sd_msg4+":"+ScheduleDesignConst.sd_msg5;
				    	return false;
				    }
				    
				}
			}catch (Exception e)
			{
				m_sError = ScheduleDesignConst.sd_msg4+":"+ScheduleDesignConst.sd_msg2;
				Debug.println("CheckScheduldesignCommit,Execute Error:<<" + e.getMessage() + ">>");
				Debug.println("CheckScheduldesignCommit,SQL:"+sql);
				return false;
			}
			finally
			{
				cleanUp(null,proc,ps,rsMsg);			
			}
			return true;
		}
		
		/**
		 * Returns defaultValue for null or an empty string, so both map to the same SQL literal in
		 * the history restore.
		 */
		public String nvl_string(String str_value, String defaultValue)
		{
			if(str_value == null || str_value.equals(""))
			{
				return defaultValue;
			}
			else
			{
				return str_value;
			}
		}

}
