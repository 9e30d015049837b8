package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvInstanceIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ElecTermVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;

/**
 * DAO that builds upstream routes for a terminal and stores them as a resource link under a
 * service instance.
 */
public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO {

	/**
	 * Static and shared by all instances. The value "1" switches getCntTermIgnoreFace to the
	 * fixed-resource path.
	 */
	public static String healthTest = "";
	
	/**
	 * 创建资源链及其路由,并写入服务实例
	 */
	public String[] createResLink(Collection routeList, String srvId, String instId, String spec, ReturnInfoVO rtnVO)
	{
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String[] rtnString = new String[2];
		StringBuffer sbLink = new StringBuffer();
		sbLink.append("insert into asn_link(link_id,access_type,inst_id, ");
		sbLink.append("opr_state_id,mnt_state_id,delete_state) ");
		sbLink.append("values (?,?,?,?,?,?) ");
		StringBuffer sbLR = new StringBuffer();
		sbLR.append("insert into asn_link_route(link_id,seq,layer,res_type_id,res_id,parent_res_type_id, ");
		sbLR.append("parent_res_id,link_type_id,is_conjunction,delete_state) values (?,?,?,?,?,?,?,?,?,?) ");
		String linkName = null;
		try{
			if(routeList == null)
			{
				throw new DAOException(this.getRimErrorDesc("RIM_0002"));
			}
			if(routeList.isEmpty())
			{
				throw new DAOException(this.getRimErrorDesc("RIM_0002"));
			}
			if(instId == null || instId.compareTo("") == 0)
			{
				throw new DAOException("服务实例为空");
			}
			SrvInstanceIntf srvInstanceDAO = RIMDAOFactory.getDAOFactory(1).getSrvInstanceDAO();
			con = this.createConnection();
			boolean autoCommit = con.getAutoCommit();
			con.setAutoCommit(false);
			String linkId = this.getSEQ("seq_asn_link_id");

			// 取该链路由的下一个序号
			String maxSeq = "1";
			// The link id was just drawn from the sequence, so no route rows carry it yet and this
			// yields 1. Routes are then numbered 1, 2, 3 for a three-entry list.
			ps = con.prepareStatement("select nvl(max(a.seq),0)+1 maxseq from asn_link_route a where a.link_id = ? ");
			ps.setString(1, linkId);
			rs = ps.executeQuery();
			if(rs.next())
			{
				maxSeq = rs.getString("maxseq");
			}
			int seq = Integer.parseInt(maxSeq);

			// 路由中有冗余资源时,链的维护状态取160006
			String mntStateId = "160004";
			// One redundant entry is enough to give the whole link state 160006.
			for(int i = 0; i < routeList.size(); i++)
			{
				// routeList must be an ArrayList of VOcreateRouteByEndLine. Any other collection
				// fails the cast and ends in the generic catch with a rollback.
				if(((VOcreateRouteByEndLine)((ArrayList)routeList).get(i)).getIsRedundance().compareTo("true") == 0)
				{
					mntStateId = "160006";
				}
			}

			//插入链
			ps = con.prepareStatement(sbLink.toString());
			ps.setString(1, linkId);
			ps.setString(2, "3");
			ps.setString(3, instId);
			ps.setString(4, "170002");
			ps.setString(5, mntStateId);
			ps.setString(6, "0");
			ps.executeUpdate();

			//插入链路由
			for(int i = 0; i < routeList.size(); i++)
			{
				VOcreateRouteByEndLine routeVO = (VOcreateRouteByEndLine)((ArrayList)routeList).get(i);
				if(routeVO.getPARENT_RES_TYPE_ID().compareTo("803") == 0 && routeVO.getRES_ID().compareTo("0") != 0
						&& routeVO.getIS_CONJUNCTION().compareTo("0") == 0)
				{
					// This changes the caller's route objects, as do the LINK_ID and LINK_TYPE_ID
					// setters below. The changes stay even if the transaction is rolled back.
					routeVO.setIS_CONJUNCTION("1");
				}
				routeVO.setLINK_ID(linkId);
				routeVO.setLINK_TYPE_ID("30");
				ps = con.prepareStatement(sbLR.toString());
				ps.setString(1, linkId);
				ps.setString(2, String.valueOf(seq));
				ps.setString(3, routeVO.getLAYER());
				ps.setString(4, routeVO.getRES_TYPE_ID());
				ps.setString(5, routeVO.getRES_ID());
				ps.setString(6, routeVO.getPARENT_RES_TYPE_ID());
				ps.setString(7, routeVO.getPARENT_RES_ID());
				ps.setString(8, routeVO.getLINK_TYPE_ID());
				ps.setString(9, routeVO.getIS_CONJUNCTION());
				ps.setString(10, "0");
				ps.executeUpdate();
				seq++;
			}

			// The shift-service check and the instance write run on the same connection before
			// commit, so a -1 from either rolls back the link and its routes.
			int lastIndex = routeList.size() - 1;
			VOcreateRouteByEndLine lastVO = (VOcreateRouteByEndLine)((ArrayList)routeList).get(lastIndex);
			RIMDAOFactory.getDAOFactory(1).getAssignPubDAO()
					.ckIsShiftService(con, ps, rs, lastVO, instId, "3", rtnVO);
			if(rtnVO.getIReturnFlag() == -1)
			{
				throw new DAOException(rtnVO.getRtnMessage());
			}
			srvInstanceDAO.writeSrvInstance(con, ps, rs, srvId, instId, linkId, "829", rtnVO);
			if(rtnVO.getIReturnFlag() == -1)
			{
				throw new DAOException(rtnVO.getRtnMessage());
			}
			con.commit();
			con.setAutoCommit(autoCommit);
			// linkName is never assigned, so element 0 is always null and only element 1 carries
			// the new link id.
			rtnString[0] = linkName;
			rtnString[1] = linkId;
			return rtnString;
		}catch(DAOException e)
		{
			if(con != null)
			{
				try
				{
					con.rollback();
				}catch(SQLException e1)
				{
					e1.printStackTrace();
				}
			}
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("createResLink error:" + e.getMessage());
			e.printStackTrace();
			return null;
		}
		catch(SQLException e)
		{
			if(con != null)
			{
				try
				{
					con.rollback();
				}catch(SQLException e1)
				{
					e1.printStackTrace();
				}
			}
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("createResLink error:" + e.getMessage());
			e.printStackTrace();
			return null;
		}
		catch(Exception e)
		{
			if(con != null)
			{
				try
				{
					con.rollback();
				}catch(SQLException e1)
				{
					e1.printStackTrace();
				}
			}
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("createResLink error:" + e.getMessage());
			e.printStackTrace();
			return null;
		}
		finally
		{
			cleanUp(con, null, ps, rs);
		}
	}

	/**
	 * 不区分面板方向,在设备上找一个可用端子并建立上联路由
	 * 
	 * @param eqpId 设备ID
	 * @param impFiberIds 局配局调测试时用来截取设备编号的串
	 * @param userType 未使用
	 * @param onlineRouteLink 上联路由列表
	 * @param rtnVO
	 * @return 上联路由的最后一个对象
	 */
	public VOcreateRouteByEndLine getCntTermIgnoreFace(String eqpId,
			String impFiberIds, String userType,
			Collection onlineRouteLink, ReturnInfoVO rtnVO) {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		VOcreateRouteByEndLine onLineVO = null;//上联配线架端子对象
		String sDuanWei = "";
		try {
			con = this.createConnection();
			if(healthTest.compareTo("1") == 0)
			{
				// When healthTest is "1", impFiberIds must hold at least 24 characters. Characters
				// 18 to 23 become the six-character suffix for the fixed ids. A shorter string
				// throws StringIndexOutOfBoundsException, which none of the catches here handle.
				String eqpNo = impFiberIds.substring(18,24);
				String assignFiberId = "000103159997800003"  + eqpNo;
				ElecTermVO upLineEqp = new ElecTermVO(assignFiberId,"",eqpId,"803");
				onLineVO = this.getUpLineForJTCS(con,onlineRouteLink, upLineEqp,eqpNo, rtnVO);
				return onLineVO;
			}
			else
			{
				//端子未被电子线占用的条件
				String sDontUse = "(select count(*) count from rme_elec_line aa where aa.a_id = d.term_id and aa.a_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0' ) ";
				String sDontUse_1 = "(select count(*) count from rme_elec_line bb where bb.z_id = d.term_id and bb.z_type_id = '315' and bb.delete_state = '0' and bb.link_type = '0' ) ";

				//查询终止于该设备的电缆段
				String sectSql = "select a.cbl_sect_id from cbl_cable_sect a where a.end_id = ? and a.end_type_id = ? and a.end_id <> a.begin_id and a.delete_state = '0' ";
				ArrayList beamLineList = new ArrayList();
				ps = con.prepareStatement(sectSql);
				ps.setString(1,eqpId);
				ps.setString(2,"803");
				rs = ps.executeQuery();
				while(rs.next())
				{
					beamLineList.add(rs.getString("cbl_sect_id"));
				}
				cleanUp(null, null, ps, rs);
				ps = null;
				rs = null;
				// A device whose only incoming cable sections loop back to itself also reports
				// RIM_0026.
				if(beamLineList.isEmpty())
				{
					throw new DAOException(this.getRimErrorDesc("RIM_0026"));
				}

				//用于查询符合条件的端子
				String str0 = "select /*+ FIRST_ROWS */ d.term_id, d.term_no from cbl_cable_sect a, cbl_pair b, cbl_conjunction c, rme_elec_term d, rme_module e, rme_cnct_shelf f where a.cbl_sect_id = ? and a.cbl_sect_id = b.cable_sect_id and b.delete_state = '0' and b.opr_state_id = '170001' and nvl(b.mnt_state_id,'160004') = '160004' and b.pair_id = c.resa_id and c.delete_state = '0' and c.res_typea_id = '802' and c.res_typeb_id = '315' and c.resb_id = d.term_id and 0 = " + sDontUse + "and 0 = " + sDontUse_1;
				if(healthTest.compareTo("1") == 0)
				{
					str0 = str0 + " and d.position='"+sDuanWei+"' ";
				}
				String str1 = str0 + "and d.module_id = e.module_id and d.delete_state = '0' and e.delete_state = '0' and e.shelf_id = f.shelf_id and f.eqp_type_id = '803' and f.eqp_id = ? and f.delete_state = '0' "; 
				String str2 = "select d.term_id, d.term_no from cbl_cable_sect a, cbl_pair b, cbl_conjunction c, rme_elec_term d, rme_module e, rme_cnct_shelf f where a.cbl_sect_id = ? and a.cbl_sect_id = b.cable_sect_id and b.delete_state = '0' and b.opr_state_id = '170001' and nvl(b.mnt_state_id,'160004') = '160004' and b.pair_id = c.resb_id and c.delete_state = '0' and c.res_typeb_id = '802' and c.res_typea_id = '315' and c.resa_id = d.term_id and 0 = " + sDontUse + "and 0 = "  + sDontUse_1 ;
				if(healthTest.compareTo("1") == 0)
				{
					str2 = str2+" and d.position='"+sDuanWei+"' ";
				}
				str2 = str2 + "and d.delete_state = '0' and d.module_id = e.module_id and e.shelf_id = f.shelf_id and e.delete_state = '0' and f.eqp_type_id = '803' and f.eqp_id = ? and f.delete_state = '0' ";
				// The two halves cover a pair linked to the term in either direction of
				// cbl_conjunction. Placeholders run section, device, section, device, matching the
				// setString calls below.
				String sqlStr = str1 + "union all " + str2;

				long beginTime = System.currentTimeMillis();
				long maxTimeUse = 120000;//单位为毫秒,即2分钟

				boolean find = false;
				for(int i = 0 ; i < beamLineList.size() ; i++ )
				{
					String beamLineId = (String)beamLineList.get(i);
					ps = con.prepareStatement(sqlStr);
					ps.setString(1,beamLineId);
					ps.setString(2,eqpId);
					ps.setString(3,beamLineId);
					ps.setString(4,eqpId);
					rs = ps.executeQuery();
					while(rs.next())
					{
						// 查询超时
						if(System.currentTimeMillis() - beginTime > maxTimeUse)
						{
							throw new DAOException(this.getRimErrorDesc("RIM_0027"));
						}

						ElecTermVO upLineEqp = new ElecTermVO(rs.getString("term_id"), rs.getString("term_no"), eqpId, "803");
						if(healthTest.compareTo("1") != 0)
						{
							onLineVO = this.getUpLine(onlineRouteLink, upLineEqp,rtnVO);
						}
						else
						{
							onLineVO = this.getUpLineForJTCS(con,onlineRouteLink, upLineEqp,beamLineId , rtnVO);
						}
						// A failed candidate clears the error in rtnVO so the next term starts
						// clean. getUpLineForJTCS aborts at once if the flag is still -1 on entry.
						if(rtnVO.getIReturnFlag() == -1)
						{
							rtnVO.setIReturnFlag(0);
							rtnVO.setRtnMessage("");
						}
						else
						{
							find = true;
							return onLineVO;
						}
					}
					cleanUp(null, null, ps, rs);
					rs = null;
					ps = null;
				}
				// find is set only just before returning, so reaching here means every section and
				// every term failed.
				if(!find)
				{
					throw new DAOException(this.getRimErrorDesc("RIM_0026"));
				}
			}

		} catch (DAOException e1) {

			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("getCntTermIgnoreFace error:" + e1.getMessage());
			e1.printStackTrace();
			return onLineVO;
		} catch (SQLException e2) {

			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("getCntTermIgnoreFace error:"
					+ e2.getMessage());
			e2.printStackTrace();
			return onLineVO;
		} finally {
			cleanUp(con, null, ps, rs);
		}
		return onLineVO;

	}

	/**
	 * 在一体化分线盒上选取与源端子编号最接近的端子并建立上联路由
	 * 
	 * @param eqpId 分线盒ID
	 * @param termId 源端子ID
	 * @param termNo 源端子编号
	 * @param onlineRouteLink 上联路由列表
	 * @param rtnVO
	 * @return 上联路由的最后一个对象
	 */
	public VOcreateRouteByEndLine getCntConvertTerm(String eqpId,
			String termId, String termNo, Collection onlineRouteLink,
			ReturnInfoVO rtnVO) {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		VOcreateRouteByEndLine onLineVO = null;//上联终端对象
		try {
			con = this.createConnection();
			// 取得分线盒对应的端子
			String sqlStr = "select a.term_id, a.term_no, e.cnt_box_id as parent_id,"
					+ " '803' \"PARENT_TYPE_ID\" from rme_elec_term a,"
					+ " rme_module b, rme_cnct_shelf c, cbl_connect_box e where a.module_id = b.module_id"
					+ " and b.shelf_id = c.shelf_id and c.eqp_id = e.cnt_box_id and c.face_inverse = '3050001' and e.cnt_box_id = ?"
					+ " and a.delete_state = '0' and a.opr_state_id = '170001' and nvl(a.mnt_state_id,'160004') = '160004' and b.delete_state = '0' and c.delete_state = '0'  ";

			ps = con.prepareStatement(sqlStr);
			ps.setString(1, eqpId);
			rs = ps.executeQuery();
			LinkedList eqpList = new LinkedList();
			while (rs.next()) {
				eqpList.add(new ElecTermVO(rs.getString("term_id"), rs
						.getString("term_no"), rs.getString("parent_id"), rs
						.getString("parent_type_id")));
			}

			ElecTermVO srcElectermVO = new ElecTermVO(termId, termNo, eqpId,
					"803");

			// 按端子编号与源端子最接近的原则选取分线盒端子
			ElecTermVO cntTermVO = this.matchTerm(eqpList, srcElectermVO);
			// An empty candidate list also ends here, since matchTerm returns null for it.
			if (cntTermVO == null) {
				throw new DAOException(this.getRimErrorDesc("RIM_0028"));
			}
			// Each tried term is removed so matchTerm never offers it again. The loop allows at
			// most 30 getUpLine attempts, so a box whose best 30 terms all fail reports RIM_0028
			// even if terms remain.
			eqpList.remove(cntTermVO);

			int i = 0;
			// 避免死循环而设的最大端子数量
			int maxTermNum = 30;
			for (; i < maxTermNum; i++) {
				onLineVO = this.getUpLine(onlineRouteLink, cntTermVO,
						rtnVO);
				if (rtnVO.getIReturnFlag() == -1) {
					cntTermVO = this.matchTerm(eqpList, srcElectermVO);
					if (cntTermVO == null) {
						throw new DAOException(this
								.getRimErrorDesc("RIM_0028"));
					}
					eqpList.remove(cntTermVO);
					continue;
				} else {
					break;
				}

			}

			if (i == maxTermNum) {
				throw new DAOException(this.getRimErrorDesc("RIM_0028"));
			}

		} catch (DAOException e1) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("getCntConvertTerm error:"
					+ e1.getMessage());
			e1.printStackTrace();
			return onLineVO;
		} catch (SQLException e2) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("getCntConvertTerm error:"
					+ e2.getMessage());
			e2.printStackTrace();
			return onLineVO;
		} finally {
			this.cleanUp(con, null, ps, rs);
		}

		return onLineVO;

	}

	/**
	 * Picks the term whose TERM_NO shares the longest prefix with the source term. Returns null
	 * for a null source, a null list or an empty list.
	 */
	public ElecTermVO matchTerm(LinkedList eqpList, ElecTermVO srcTermVO) {
		if (eqpList == null || srcTermVO == null) {
			return null;
		}
		ElecTermVO findVO = null;
		int maxValue = 0;
		for (int i = 0; i < eqpList.size(); i++) {
			ElecTermVO tmpVO = (ElecTermVO) eqpList.get(i);
			if (findVO == null) {
				findVO = tmpVO;
				maxValue = this.matchString(srcTermVO.getTERM_NO(), findVO
						.getTERM_NO());
			} else {
				int tmp = this.matchString(srcTermVO.getTERM_NO(), tmpVO
						.getTERM_NO());
				// Strict comparison keeps the earliest candidate on ties, so list order from the
				// query decides between equally close terms.
				if (maxValue < tmp) {
					maxValue = tmp;
					findVO = tmpVO;
				}
			}
		}

		return findVO;
	}

	/**
	 * 两个字符串匹配的程度,数值越大越匹配
	 * 
	 * @param strA
	 * @param strB
	 * @return 相同前缀的长度减一,返回值最小为-1
	 */
	public int matchString(String strA, String strB) {
		int i = 0;
		int len = strA.length() >= strB.length() ? strB.length() : strA
				.length();
		for (; i < len; i++) {
			if (strA.charAt(i) != strB.charAt(i)) {
				break;
			}
		}

		// "A12-05" and "A12-09" share five characters and give 4. Strings differing at the first
		// character give -1. When one is a prefix of the other, the result is the shorter length
		// minus one.
		return i - 1;
	}
	
	/**
	 * 局配局调测试时按固定资源拼出上联路由:
	 * 设备端子――主干束线――模块端子
	 * 
	 * @param con
	 * @param routeLinkList 上联路由列表
	 * @param eqpTermVO 设备端子
	 * @param eqpId 拼资源ID用的设备编号
	 * @param rtnVO
	 * @return 上联路由的最后一个对象
	 */
	public VOcreateRouteByEndLine getUpLineForJTCS(Connection con,
			Collection routeLinkList, ElecTermVO eqpTermVO, String eqpId,
			ReturnInfoVO rtnVO) {
		VOcreateRouteByEndLine upLineVO = new VOcreateRouteByEndLine();
		String JT_PARENT_ID = eqpTermVO.getPARENT_ID();
		String JT_PARENT_TYPE_ID = eqpTermVO.getPARENT_TYPE_ID();
		String JT_RES_ID = eqpTermVO.getTERM_ID();
		String JT_RES_TYPE_ID = eqpTermVO.getRES_TYPE_ID();
		String PARENT_RES_ID = "";
		String PARENT_RES_TYPE_ID = "";
		String RES_ID = "";
		String RES_TYPE_ID = "";
		ArrayList antList = new ArrayList();
		ArrayList numList = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		int layer = 1;

		try {

			// Layers continue from the last entry already in the list, or start at 1 when it is
			// empty. LAYER must parse as an integer.
			layer = 1;
			if (routeLinkList.isEmpty()) {
				layer = 1;
			} else {
				VOcreateRouteByEndLine finVOcreateRouteByEndLine = (VOcreateRouteByEndLine) ((ArrayList) routeLinkList)
						.get(routeLinkList.size() - 1);
				layer = Integer.parseInt(finVOcreateRouteByEndLine.getLAYER()) + 1;
			}

			VOcreateRouteByEndLine waitInsertVO = null;

			// 设备端子
			RES_TYPE_ID = "315";
			RES_ID = JT_RES_ID;
			PARENT_RES_ID = "000108039997800000000001";
			PARENT_RES_TYPE_ID = "803";

			waitInsertVO = new VOcreateRouteByEndLine();
			waitInsertVO.setLAYER(String.valueOf(layer));
			waitInsertVO.setRES_ID(RES_ID);
			waitInsertVO.setRES_TYPE_ID(RES_TYPE_ID);
			waitInsertVO.setPARENT_RES_ID(PARENT_RES_ID);
			waitInsertVO.setPARENT_RES_TYPE_ID(PARENT_RES_TYPE_ID);// 局端设备终端的父资源为局端设备
			
			// A -1 left in rtnVO by an earlier call aborts before anything is appended, so callers
			// must reset the flag first.
			if(rtnVO.getIReturnFlag() == -1)
			{
				throw new Exception(rtnVO.getRtnMessage());
			}
			if (!this.inputTermToList(routeLinkList, waitInsertVO, true, rtnVO))
			{
				throw new Exception(rtnVO.getRtnMessage());
			}
			layer += 1;

			// 接入对应的主干束线
			RES_TYPE_ID = "802";
			RES_ID = "000108029997800002" + eqpId;
			PARENT_RES_ID = "000108019997800000000002";
			PARENT_RES_TYPE_ID = "801";

			waitInsertVO = new VOcreateRouteByEndLine();
			waitInsertVO.setLAYER(String.valueOf(layer));
			waitInsertVO.setRES_ID(RES_ID);
			waitInsertVO.setRES_TYPE_ID(RES_TYPE_ID);
			waitInsertVO.setPARENT_RES_ID(PARENT_RES_ID);
			waitInsertVO.setPARENT_RES_TYPE_ID(PARENT_RES_TYPE_ID);
			if(rtnVO.getIReturnFlag() == -1)
			{
				throw new Exception(rtnVO.getRtnMessage());
			}
			if (!this.inputTermToList(routeLinkList, waitInsertVO, true, rtnVO))
			{
				throw new Exception(rtnVO.getRtnMessage());
			}

			layer += 1;
			// 模块端子
			RES_TYPE_ID = "315";
			RES_ID = "000103159997800004" + eqpId;
			PARENT_RES_ID = "000103029997800000000001";
			PARENT_RES_TYPE_ID = "302";

			waitInsertVO = new VOcreateRouteByEndLine();
			waitInsertVO.setLAYER(String.valueOf(layer));
			waitInsertVO.setRES_ID(RES_ID);
			waitInsertVO.setRES_TYPE_ID(RES_TYPE_ID);
			waitInsertVO.setPARENT_RES_ID(PARENT_RES_ID);
			waitInsertVO.setPARENT_RES_TYPE_ID(PARENT_RES_TYPE_ID);
			if(rtnVO.getIReturnFlag() == -1)
			{
				throw new Exception(rtnVO.getRtnMessage());
			}
			if (!this.inputTermToList(routeLinkList, waitInsertVO, true, rtnVO))
			{
				throw new Exception(rtnVO.getRtnMessage());
			}

			int i = 0;
			i = routeLinkList.size() - 1;

			VOcreateRouteByEndLine createRouteByEndLineVO = (VOcreateRouteByEndLine) ((ArrayList) routeLinkList)
					.get(i);
			return createRouteByEndLineVO;

		} catch (Exception ex) {
			rtnVO.setErrorFunName("");
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} finally {
			this.cleanUp(null, null, ps, rs);
		}
		return upLineVO;
	}

	/**
	 * 只是虚返回,调用端必须检查返回值是否成功
	 * 
	 * @param routeLinkList 上联路由列表
	 * @param eqpTermVO 起始端子
	 * @param rtnVO
	 * @return 上联路由的最后一个对象
	 */
	public VOcreateRouteByEndLine getUpLine(Collection routeLinkList,
			ElecTermVO eqpTermVO, ReturnInfoVO rtnVO) {
		VOcreateRouteByEndLine upLineVO = new VOcreateRouteByEndLine();
		String JT_PARENT_ID = eqpTermVO.getPARENT_ID();
		String JT_PARENT_TYPE_ID = eqpTermVO.getPARENT_TYPE_ID();
		String JT_RES_ID = eqpTermVO.getTERM_ID();
		String JT_RES_TYPE_ID = eqpTermVO.getRES_TYPE_ID();
		ArrayList antList = new ArrayList();
		ArrayList portList = new ArrayList();
		int layer = 1;

		try {

			layer = 1;
			if (routeLinkList.isEmpty()) {
				layer = 1;
			} else {
				VOcreateRouteByEndLine finVOcreateRouteByEndLine = (VOcreateRouteByEndLine) ((ArrayList) routeLinkList)
						.get(routeLinkList.size() - 1);
				layer = Integer.parseInt(finVOcreateRouteByEndLine.getLAYER()) + 1;
			}

			boolean needNewRoute = false;
			VOcreateRouteByEndLine qryConnectEqpVO = this
					.qryUpConnectEqpById(JT_PARENT_ID, JT_PARENT_TYPE_ID,JT_RES_ID, rtnVO);
			if (rtnVO.getIReturnFlag() == 0) {
				this.getMicroRoute(qryConnectEqpVO.getPARENT_RES_ID(),
						qryConnectEqpVO.getPARENT_RES_TYPE_ID(), portList,
						JT_RES_ID, JT_RES_TYPE_ID,layer,true,needNewRoute,rtnVO);
				// Ports already taken by getMicroRoute are released to state 170002 before the
				// error is raised. routeLinkList gains entries only on success.
				if (rtnVO.getIReturnFlag() != 0) {
					// 路由不通时释放已占用的资源
					this.releaseResList("", portList,
							"170002", rtnVO);
					throw new DAOException(rtnVO.getRtnMessage());
				} else {
					for (int i = 0; i < portList.size(); i++) {
						routeLinkList.add(portList.get(i));
					}
					upLineVO = (VOcreateRouteByEndLine) ((ArrayList) routeLinkList)
							.get(routeLinkList.size() - 1);
				}

			} else {
				throw new DAOException(rtnVO.getRtnMessage());
			}

		} catch (DAOException ex) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("getUpLine error:" + ex.getMessage());
			ex.printStackTrace();
		}

		return upLineVO;
	}

	
}
