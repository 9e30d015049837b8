package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOIpAddrSubnet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class OraAssignServNbrImpl extends OracleDAOFactory implements AssignServNbrDAO {

	/**
	 * The query type must be non-null. It is trimmed, and any value other than "base", "release"
	 * or "add", including "", falls through to the lookup by segment id.
	 */
	public Collection queryIpAddrSubnet(QueryVO vo, ReturnInfoVO returnVo) {
		String sQueryType = vo.getQueryType().trim();
		Collection colRtnIp = null;
		if (sQueryType.equals("base")) {
			// 通过条件查询可以分配出去的IP子网
			colRtnIp = queryIpAddrSubnetInfo(vo, returnVo);

		} else if (sQueryType.equals("release")) {
			// 释放IP地址
			colRtnIp = queryIPRela(vo, returnVo);

		} else if (sQueryType.equals("add")) {
			// 分配IP地址
			colRtnIp = createIPRela(vo, returnVo);

		} else {
			colRtnIp = queryIpAddrSubnetInfoById(vo, returnVo);
		}

		return colRtnIp;
	}

	/**
	 * queryIpAddrSubnetPlus
	 * 按IP网段模糊查询未分配的IP子网，或查询分配的IP
	 * @param vo	QueryVO
	 * @param returnVo	ReturnInfoVO
	 * @return	Collection
	 */
	public Collection queryIpAddrSubnetPlus(QueryVO vo, ReturnInfoVO returnVo) {
		// Any query type other than "base" or "assign" returns null rather than an empty
		// collection.
		String sQueryType = vo.getQueryType().trim();
		Collection colRtnIp = null;
		if (sQueryType.equals("base")) {
			// 通过条件查询可以分配出去的IP子网
			colRtnIp = queryIpAddrSubnetInfoPlus(vo, returnVo);
						
		} else if (sQueryType.equals("assign")) {
			// 查询分配的IP
			colRtnIp = queryAssignIP(vo, returnVo);

		}
		return colRtnIp;
	}

	/**
	 * getPortLinkIpInfo
	 * 通过服务端口资源标识获得该端口关联的采用IP分配的网络侧资源的IP子网信息
	 * @param accessId	String
	 * @param vo	ReturnInfoVO
	 * @return	Collection	VOIpAddrSubnet
	 */
	public Collection getPortLinkIpInfo(String accessId, ReturnInfoVO vo){
		String sErrorFunctionName = "";

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		Collection colIpAddrSubnet= new ArrayList();
		
		try {
			conn = createConnection();
			pstmt = conn.prepareStatement("SELECT a.res_id, a.res_type_id"
					+ " FROM asn_res_link a, asn_access b"
					+ " WHERE b.access_id = ?"
					+ " AND b.access_type = '2'"
					+ " AND b.delete_state = '0'"
					+ " AND a.link_id = b.link_id"
					+ " AND a.layer = '1'"
					+ " AND a.delete_state = '0' ");
			pstmt.setString(1, accessId);
			rst = pstmt.executeQuery();
			
			if (rst.next()) {
				String resId = rst.getString("res_id");
				
				// 清理资源
				cleanUp(null, null, pstmt, rst);
				
				// Ports in mode 24220101 give link_bas_port_id and ports in mode 24220102 give
				// link_bas_id. Both placeholders take the same port id, and only the first row is
				// used.
				pstmt = conn.prepareStatement(
						"SELECT a.link_bas_port_id res_id"
						+ " FROM rme_dslam_port a"
						+ " WHERE a.port_id = ?"
						+ " AND a.port_ip_mode = '24220101'"
						+ " AND a.delete_state = '0'"
						+ " UNION ALL"
						+ " SELECT a.link_bas_id res_id"
						+ " FROM rme_dslam_port a"
						+ " WHERE a.port_id = ?"
						+ " AND a.port_ip_mode = '24220102'"
						+ " AND a.delete_state = '0' ");
				pstmt.setString(1, resId);
				pstmt.setString(2, resId);
				rst = pstmt.executeQuery();
				
				if (rst.next()) {
					String resId1 = rst.getString("res_id");
					
					// 清理资源
					cleanUp(null, null, pstmt, rst);
					
					colIpAddrSubnet= queryIpAddrSubnetInfoByResId(resId1, vo);
					// queryIpAddrSubnetInfoByResId reports failure through the flag instead of
					// throwing. Rethrowing here records this method's name as the error function.
					if (vo.getIReturnFlag() == -1) {
						throw new Exception(vo.getRtnMessage());
					}
				} else {
					throw new Exception("通过分配的端口,无法确定IP分配方式");
				}
			} else {
				throw new Exception("没有查询到已经分配的端口");
			}
		} catch (Exception e) {
			sErrorFunctionName = "getPortLinkIpInfo";
			vo.setErrorFunName(sErrorFunctionName);
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, pstmt, rst);
		}

		return colIpAddrSubnet;
	}
	
	public Collection queryIpAddrSubnetInfoByResId(String resId, ReturnInfoVO returnInfoVO){
		Collection collIpSubnetInfo=new ArrayList();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer sqlStr = null;
		VOIpAddrSubnet vo = null;
		try {
			conn =createConnection();
			sqlStr=new StringBuffer();
			sqlStr.append("select a.ip_segm_id ipsegmid,a.ip_segment ipsegment ");
			sqlStr.append("from ipaddr_ipsubnet a,ipaddr_allot b ");	
			sqlStr.append("where b.res_id= ? ");	
			sqlStr.append("and a.ip_segm_id =b.ip_segm_id ");	
			sqlStr.append("and a.delete_state='0' ");	
			sqlStr.append("order by a.ip_segm_id desc");
			System.out.println("sql="+sqlStr.toString());
			pstmt = conn.prepareStatement(sqlStr.toString());			
			pstmt.setString(1, resId);
			rs = pstmt.executeQuery();
			
			// Rows come newest id first. Rows read before a failure stay in the returned list, and
			// there is no state filter on the subnet.
			while(rs.next()){
				vo = new VOIpAddrSubnet();
				vo.setIpSegmId(rs.getString("ipsegmid"));
				vo.setIpSegment(rs.getString("ipsegment"));
				collIpSubnetInfo.add(vo);
			}
		} catch (DAOException ex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} catch (SQLException ex) {
			returnInfoVO
					.setIReturnFlag(-1);
			returnInfoVO
					.setRtnMessage("queryIpAddrSubnetInfoByResId error:"
							+ ex.getMessage());
			ex.printStackTrace();
		}finally {
			cleanUp(conn, null, pstmt, rs);
		}
		
		
		return collIpSubnetInfo;
	}
	/**
	 * queryIpAddrSubnetInfo
	 * 通过条件查询ip子网信息
	 * @param vo QueryVO
	 * @param returnInfoVO ReturnInfoVO
	 * @return Collection
	 */
	private Collection queryIpAddrSubnetInfo(QueryVO vo,
			ReturnInfoVO returnInfoVO) {
		Collection colIpSubnetInfo = new ArrayList();
		Connection conn = null;
		ResultSet rst = null;
		PreparedStatement pstmt = null;
		StringBuffer sqlStr = new StringBuffer();
		VOIpAddrSubnet voIpAddrSubnet = null;
		try {
			conn = createConnection();
			String sIPSegmId = vo.getIpSegmId().trim();
			String sIpSegmentPre="";
			sqlStr=new StringBuffer();
			sqlStr.append("select a.ip_segment ipsegment from ipaddr_ipsubnet a where a.ip_segm_id=?");	
			pstmt = conn.prepareStatement(sqlStr.toString());	
			pstmt.setString(1, sIPSegmId);
			rst = pstmt.executeQuery();
			if(rst.next()){
				sIpSegmentPre=rst.getString("ipsegment");
			}
			// The parent's segment text is read first and copied into every child row as
			// ParentSegmId. It stays "" when the parent id matches no row.
			cleanUp(null, null, pstmt, rst);
			
			sqlStr.delete(0, sqlStr.length());
			sqlStr.append("select a.ip_segm_id ipsegmid,a.ip_segment ipsegment,");
			sqlStr.append("b.area_name areaname,c.addr_kind_name addrkindname,a.operater_code operatercode,");
			sqlStr.append("a.operate_date operatedate,a.ip_mask ipmask,a.ipaddr_long ipaddrlong,d.desc_china oprstateid ");
			sqlStr.append("from ipaddr_ipsubnet a ,ipaddr_area b,ipaddr_kind c,pub_restriction d ");
			sqlStr.append("where a.parent_segm_id= ? ");
			sqlStr.append("and a.opr_state_id='");
			sqlStr.append("170007");
			sqlStr.append("' and a.delete_state='0' ");
			// This is an inner join on a live area, so subnets whose area is missing or deleted
			// are left out. The Plus variant uses an outer join and keeps them.
			sqlStr.append("and a.area_id =b.area_id ");
			sqlStr.append("and b.delete_state='0' ");
			sqlStr.append("and a.addr_kind_id = c.addr_kind_id(+) ");
			sqlStr.append("and a.opr_state_id = d.serial_no(+) ");
			
			System.out.println("sql=" + sqlStr.toString());
			DataPaging dataPaging = new DataPaging();
			dataPaging = vo.getDataPaging();
			if (dataPaging != null && dataPaging.isIsGetRecordCount()) {
				pstmt = conn.prepareStatement(dataPaging.getCountSql(sqlStr
						.toString()));
				System.out.println("count Sql:"
						+ dataPaging.getCountSql(sqlStr.toString()));
				
				pstmt.setString(1, sIPSegmId);
				rst = pstmt.executeQuery();
				if (rst.next()) {
					returnInfoVO.setIRecordCount(rst
							.getInt("count"));
				}
			}
			
			pstmt = conn
					.prepareStatement(dataPaging.getQrySql(sqlStr
							.toString()));
			
			pstmt.setString(1, sIPSegmId);
			// Positions 2 and 3 are bound only when paging succeeded. Whatever getQrySql returns
			// must hold exactly those extra placeholders in that case.
			if (dataPaging.isPagingSuccess()) {
				pstmt.setInt(2, dataPaging.getBeginRow());
				pstmt.setInt(3, dataPaging.getEndRow());
			}

			System.out.println("qrySql:"
					+ dataPaging.getQrySql(sqlStr.toString()));
			rst = pstmt.executeQuery();
		
			while (rst.next()) {
				voIpAddrSubnet = new VOIpAddrSubnet();
				voIpAddrSubnet.setIpSegmId(rst.getString("ipsegmid"));
				voIpAddrSubnet.setIpSegment(rst.getString("ipsegment"));
				voIpAddrSubnet.setParentSegmId(sIpSegmentPre);
				voIpAddrSubnet.setAreaId(rst.getString("areaname"));
				voIpAddrSubnet.setAddrKindId(rst
						.getString("addrkindname"));
				voIpAddrSubnet.setOperaterCode(rst
						.getString("operatercode"));
				voIpAddrSubnet.setOperateDate(rst
						.getString("operatedate"));
				voIpAddrSubnet.setIpMask(rst.getString("ipmask"));
				voIpAddrSubnet.setIpaddrLong(rst.getString("ipaddrlong"));
				voIpAddrSubnet.setOprStateId(rst
						.getString("oprstateid"));
				// Every row carries the total record count. It is set only when the count query
				// ran.
				voIpAddrSubnet.setICount(returnInfoVO
						.getIRecordCount());
				colIpSubnetInfo.add(voIpAddrSubnet);
			}
		} catch (DAOException ex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} catch (SQLException ex) {
			returnInfoVO
					.setIReturnFlag(-1);
			returnInfoVO
					.setRtnMessage("queryIpAddrSubnetInfo error:"
							+ ex.getMessage());
			ex.printStackTrace();
		} finally {
			cleanUp(conn, null, pstmt, rst);
		}
		return colIpSubnetInfo;
	}
	
	private Collection queryIpAddrSubnetInfoPlus(QueryVO vo,
			ReturnInfoVO returnInfoVO) {
		Collection colIpSubnetInfo = new ArrayList();
		Connection conn = null;
		ResultSet rst = null;
		PreparedStatement pstmt = null;
		StringBuffer sqlStr = new StringBuffer();
		VOIpAddrSubnet voIpAddrSubnet = null;
		try {
			conn = createConnection();
			String sIpSegment = vo.getIpSegment();
			sqlStr = new StringBuffer();
			sqlStr.append("select a.ip_segm_id ipsegmid,a.ip_segment ipsegment,(select ip_segment ipsegment from ipaddr_ipsubnet  " +
					"where ipaddr_ipsubnet.ip_segm_id=a.parent_segm_id) parent_segm,");
			sqlStr.append("b.area_name areaname,c.addr_kind_name addrkindname,a.operater_code operatercode,");
			sqlStr.append("a.operate_date operatedate,a.ip_mask ipmask,a.ipaddr_long ipaddrlong,d.desc_china oprstateid ");
			sqlStr.append("from ipaddr_ipsubnet a ,ipaddr_area b,ipaddr_kind c,pub_restriction d ");
			sqlStr.append("where a.opr_state_id='");
			sqlStr.append("170007");
			sqlStr.append("' and a.delete_state='0' ");
			// The segment filter is added only for a non-empty value, and the bind below uses the
			// same test so that the placeholder count matches. For example, "10.1" matches as
			// "%10.1%".
			if (sIpSegment != null && !sIpSegment.equals("")) {
				sqlStr.append(" and a.ip_segment like ? ");
			}
			sqlStr.append("and a.area_id =b.area_id(+) ");
			sqlStr.append("and a.addr_kind_id = c.addr_kind_id(+) ");
			sqlStr.append("and a.opr_state_id = d.serial_no(+) ");

			System.out.println("sql=" + sqlStr.toString());
			pstmt = conn.prepareStatement(sqlStr.toString());
			if (sIpSegment != null && !sIpSegment.equals("")) {
				pstmt.setString(1, "%" + sIpSegment + "%");
			}
			rst = pstmt.executeQuery();

			while (rst.next()) {
				voIpAddrSubnet = new VOIpAddrSubnet();
				voIpAddrSubnet.setIpSegmId(rst.getString("ipsegmid"));
				voIpAddrSubnet.setIpSegment(rst.getString("ipsegment"));
				voIpAddrSubnet.setParentSegmId(rst.getString("parent_segm"));
				voIpAddrSubnet.setAreaId(rst.getString("areaname"));
				voIpAddrSubnet.setAddrKindId(rst.getString("addrkindname"));
				voIpAddrSubnet.setOperaterCode(rst.getString("operatercode"));
				voIpAddrSubnet.setOperateDate(rst.getString("operatedate"));
				voIpAddrSubnet.setIpMask(rst.getString("ipmask"));
				voIpAddrSubnet.setIpaddrLong(rst.getString("ipaddrlong"));
				voIpAddrSubnet.setOprStateId(rst.getString("oprstateid"));

				colIpSubnetInfo.add(voIpAddrSubnet);
			}
		} catch (DAOException ex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} catch (SQLException ex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("queryIpAddrSubnetInfo error:"
					+ ex.getMessage());
			ex.printStackTrace();
		} finally {
			cleanUp(conn, null, pstmt, rst);
		}
		return colIpSubnetInfo;
	}
	
	/**
	 * queryIpAddrSubnetInfoById
	 * 根据ipsegntid查询ip子网信息
	 * @param vo QueryVO
	 * @param returnInfoVO ReturnInfoVO
	 * @return Collection
	 */
	private Collection queryIpAddrSubnetInfoById(QueryVO vo,
			ReturnInfoVO returnInfoVO) {
		Connection conn = null;
		ResultSet rst = null;
		PreparedStatement pstmt = null;
		StringBuffer sqlStr = new StringBuffer();
		VOIpAddrSubnet voIpAddrSubnet = null;
		Collection colIpSubnetInfo = new ArrayList();
		try {
			conn = createConnection();
			String sIpSegmId = vo.getIpSegmId().trim();
			sqlStr = new StringBuffer();
			sqlStr.append("select a.ip_segm_id ipsegmid,a.ip_segment ipsegment,b.ip_segment parentsegmid,");
			sqlStr.append("c.area_name areaname,d.addr_kind_name addrkindname,a.operater_code operatercode,");
			sqlStr.append("a.operate_date operatedate,a.ip_mask ipmask,a.ipaddr_long ipaddrlong,e.desc_china oprstateid ");
			sqlStr.append("from ipaddr_ipsubnet a,ipaddr_ipsubnet b,ipaddr_area c,ipaddr_kind d,pub_restriction e ");
			sqlStr.append("where a.ip_segm_id= ? ");
			sqlStr.append("and a.opr_state_id='");
			sqlStr.append("170002");
			sqlStr.append("' and a.delete_state='0' ");
			// The inner join on the parent subnet means a subnet with no parent row is not
			// returned.
			sqlStr.append("and a.parent_segm_id =b.ip_segm_id ");
			sqlStr.append("and a.area_id =c.area_id ");
			sqlStr.append("and a.addr_kind_id = d.addr_kind_id(+) ");
			sqlStr.append("and a.opr_state_id = e.serial_no(+) ");

			System.out.println("sql=" + sqlStr.toString());
			pstmt = conn.prepareStatement(sqlStr.toString());
			pstmt.setString(1, sIpSegmId);
			rst = pstmt.executeQuery();

			while (rst.next()) {
				voIpAddrSubnet = new VOIpAddrSubnet();
				voIpAddrSubnet.setIpSegmId(rst.getString("ipsegmid"));
				voIpAddrSubnet.setIpSegment(rst.getString("ipsegment"));
				voIpAddrSubnet.setParentSegmId(rst
						.getString("parentsegmid"));
				voIpAddrSubnet.setAreaId(rst.getString("areaname"));
				voIpAddrSubnet.setAddrKindId(rst
						.getString("addrkindname"));
				voIpAddrSubnet.setOperaterCode(rst
						.getString("operatercode"));
				voIpAddrSubnet.setOperateDate(rst
						.getString("operatedate"));
				voIpAddrSubnet.setIpMask(rst.getString("ipmask"));
				voIpAddrSubnet.setIpaddrLong(rst
						.getString("ipaddrlong"));
				voIpAddrSubnet.setOprStateId(rst
						.getString("oprstateid"));
				colIpSubnetInfo.add(voIpAddrSubnet);
			}
		} catch (DAOException ex) {
			returnInfoVO
					.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} catch (SQLException ex) {
			returnInfoVO
					.setIReturnFlag(-1);
			returnInfoVO
					.setRtnMessage("queryHisAccessInfo error:" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			cleanUp(conn, null, pstmt, rst);
		}

		return colIpSubnetInfo;
	}
	
	/**
	 * createIPRela 分配IP
	 * 
	 */
	private Collection createIPRela(QueryVO vo, ReturnInfoVO returnInfoVO) {
		Connection conn = null;
		ResultSet rst = null;
		PreparedStatement pstmt = null;

		boolean bCommit = true;
		int iReturnFlag = -1;
		Collection colRtnIp = null;

		try {
			String sIpSegmId = vo.getIpSegmId().trim();
			conn = createConnection();
			// The caller's auto-commit setting is saved so it can be restored after the commit.
			// All inserts and updates below form one transaction.
			bCommit = conn.getAutoCommit();
			conn.setAutoCommit(false);

			String sAccessId = "";
			String sLinkId = "";
			String sAssignId = vo.getAssignId();

			int iInsAccess = 0;
			String sMaxSeq = "1";
			pstmt = conn
					.prepareStatement("select a.access_id from asn_res_assign_rela a "
							+ "where a.assign_id = ? and a.delete_state = '0' ");
			pstmt.setString(1, sAssignId);
			rst = pstmt.executeQuery();
			if (rst.next()) {
				sAccessId = rst.getString("access_id");
			} else {
				// When no live relation exists for the assign id, a new access id is drawn from
				// the sequence and the relation is inserted at once, so later calls reuse it.
				sAccessId = getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");
				pstmt = conn
						.prepareStatement("insert into asn_res_assign_rela(assign_id, "
								+ "access_id, delete_state) values(?, ?, ?) ");
				pstmt.setString(1, sAssignId);
				pstmt.setString(2, sAccessId);
				pstmt.setString(3, "0");
				pstmt.executeUpdate();
			}

			AssignPubDAO apd = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
			String sReturnMessage = "";
			// The shift-service check runs only when the action is exactly "M". A null action
			// throws before the check.
			if (vo.getAction().compareTo("M") == 0) {
				// 如存在待迁改单,返回标识
				apd.ckIsShiftService(conn, pstmt, rst, null, sAccessId, "1", returnInfoVO);
				iReturnFlag = returnInfoVO.getIReturnFlag();
				if (iReturnFlag == -1) {
					// The empty message makes the catch block roll back the assign relation and
					// access inserts made above. The text set by ckIsShiftService is replaced by
					// "createIPRela error:".
					throw new DAOException("");
				}
			}

			pstmt = conn
					.prepareStatement("select a.link_id from asn_access a "
							+ "where a.access_id = ? and a.access_type = ? "
							+ "and a.delete_state = '0' ");
			pstmt.setString(1, sAccessId);
			pstmt.setString(2, "1");
			rst = pstmt.executeQuery();
			if (rst.next()) {
				sLinkId = rst.getString("link_id");
			} else {
				iInsAccess = 1;
				sLinkId = getSEQ("seq_asn_res_link_link_id");
			}
			System.out.println("iInsAccess=" + iInsAccess);
			// 插入ASN_ACCESS
			if (iInsAccess == 1) {
				pstmt = conn
						.prepareStatement("insert into asn_access(access_id, link_id, "
								+ "access_type, opr_state_id, mnt_state_id, delete_state) "
								+ "values(?, ?, ?, ?, ?, ?) ");
				pstmt.setString(1, sAccessId);
				pstmt.setString(2, sLinkId);
				pstmt.setString(3, "1");
				pstmt.setString(4, "170002");
				pstmt
						.setString(5, "160004");
				pstmt.setString(6, "0");
				pstmt.executeUpdate();
			}

			pstmt = null;
			rst = null;
			// 该IP子网已关联到此接入时直接返回
			pstmt = conn
					.prepareStatement("select a.link_id from asn_res_link a, "
							+ "asn_access b where a.res_id=? and b.access_id=? "
							+ "and a.link_id=b.link_id and a.delete_state='0' "
							+ "and b.delete_state='0' ");
			pstmt.setString(1, sIpSegmId);
			pstmt.setString(2, sAccessId);
			rst = pstmt.executeQuery();
			// When this subnet is already linked to the access, the method returns null and skips
			// the insert, the state update and the commit.
			if (rst.next()) {
				return colRtnIp;
			}

			// 插入ASN_RES_LINK
			pstmt = null;
			rst = null;
			// The next seq is one past the highest seq on this link. Seqs 1 and 3 give 4, and a
			// link with no rows gives 1. The default of "1" is kept only if no row comes back.
			pstmt = conn
					.prepareStatement("select nvl(max(a.seq),0)+1 maxseq "
							+ "from asn_res_link a where a.link_id = ? ");
			pstmt.setString(1, sLinkId);
			rst = pstmt.executeQuery();
			if (rst.next()) {
				sMaxSeq = rst.getString("maxseq");
			}
			int iMaxSeq = Integer.parseInt(sMaxSeq);

			pstmt = conn
					.prepareStatement("insert into asn_res_link(link_id, "
							+ "seq, layer, res_type_id, res_id, parent_res_type_id, "
							+ "parent_res_id, link_type_id, is_conjunction, delete_state) "
							+ "values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ");
			pstmt.setString(1, sLinkId);
			pstmt.setString(2, String.valueOf(iMaxSeq));
			pstmt.setString(3, "1");
			pstmt.setString(4, String.valueOf(2101));
			pstmt.setString(5, sIpSegmId);
			pstmt.setString(6, String.valueOf(2101));
			pstmt.setString(7, sIpSegmId);
			pstmt.setString(8,"11");
			pstmt.setString(9, "0");
			pstmt.setString(10, "0");
			pstmt.executeUpdate();

			// Moving the subnet from 170007 to 170002 takes it out of the candidate list built by
			// queryIpAddrSubnetInfo. This update is part of the same transaction as the link
			// insert.
			pstmt = conn
					.prepareStatement("update ipaddr_ipsubnet set opr_state_id=170002 where ip_segm_id=? ");
			pstmt.setString(1, sIpSegmId);
			pstmt.executeUpdate();

			conn.commit();
			conn.setAutoCommit(bCommit);
			iReturnFlag = 0;
			returnInfoVO.setIReturnFlag(iReturnFlag);
			// This re-read finds the subnet only because the update above set its state to 170002,
			// which is the state queryIpAddrSubnetInfoById filters on. The result replaces the
			// null return.
			colRtnIp = queryIpAddrSubnetInfoById(vo, returnInfoVO);

		} catch (DAOException e) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException ex) {
					ex.printStackTrace();
				}
			}
			returnInfoVO
					.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("createIPRela error:"
					+ e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException ex) {
					ex.printStackTrace();
				}
			}
			returnInfoVO
					.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("createIPRela error:"
					+ e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, pstmt, rst);
		}
		return colRtnIp;
	}
}
