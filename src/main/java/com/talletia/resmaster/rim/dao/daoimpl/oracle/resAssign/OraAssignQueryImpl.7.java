package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignQueryDAO;
import com.talletia.resmaster.rim.resAssign.DataPaging;
import com.talletia.resmaster.rim.resAssign.vo.QueryVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.ServiceRegionVO;
import com.talletia.resmaster.rim.resAssign.vo.StateCotrol;
import com.talletia.resmaster.rim.resAssign.vo.VOAccessHis;
import com.talletia.resmaster.rim.resAssign.vo.VOEquipInfo;
import com.talletia.resmaster.rim.resAssign.vo.VOIpAddrSubnet;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 功能说明： 资源配置模块的查询接口
 *
 */
public class OraAssignQueryImpl extends OracleDAOFactory implements AssignQueryDAO {

	/**
	 * 功能说明： 根据不同的资源类型做不同形式的数据组装
	 *
	 * @param rs        查询的记录集
	 * @param vo        查询的条件
	 * @param rtnVO     查询后返回的相关信息
	 * @return 返回数据组装好的VO
	 */
	private VOEquipInfo makeData(ResultSet rs, QueryVO vo, ReturnInfoVO rtnVO) throws SQLException {
		// All three query fields must be non-null, since they are trimmed without a check.
		String parentId = vo.getParentId().trim();
		String parentNo = vo.getParentNo().trim();
		String resTypeId = vo.getResTypeId().trim();
		VOEquipInfo equip = new VOEquipInfo();
		String tmpId = rs.getString("eqpid");
		equip.setEqpId(tmpId);
		equip.setEqpNo(rs.getString("eqpno"));
		equip.setResType(rs.getString("restype"));
		equip.setNotes(rs.getString("notes"));
		equip.setModifyOp(rs.getString("modifyop"));
		equip.setModifyDate(rs.getString("modifydate"));
		equip.setOprStateId(rs.getString("oprstate"));
		equip.setMntStateId(rs.getString("mntstate"));
		equip.setResTypeId(resTypeId);
		VOEquipInfo[] equipArr = null;
		QueryVO condVO = new QueryVO();
		condVO.setParentId(tmpId);
		condVO.setParentNo(resTypeId);
		condVO.setResTypeId(String.valueOf(306));
		DataPaging page = new DataPaging();
		// The count query is skipped for children; only their rows are needed.
		page.setIsGetRecordCount(false);
		ReturnInfoVO rtnVO2 = new ReturnInfoVO();
		VOEquipInfo equip2 = new VOEquipInfo();
		// 各类型的扩展数据按 case 顺序逐级落下组装
		switch (Integer.parseInt(resTypeId)) {
			case 803:
				equip.setLocation(rs.getString("location"));
				equip.setCapacity(rs.getString("capacity"));
			// The child lookup asks for type 306 rows under this record, using this row's eqpid as
			// parent id and the current type as parent number.
			case 302: {
				// 查出下挂的 306 类型子资源
				ArrayList col = (ArrayList) queryEquipInfo(condVO, page, rtnVO2);
				equip2.setRtnVO(rtnVO2);
				// The extra element goes last in the array and carries the child query's return
				// info, so callers must not treat the final element as a child record. If col is
				// null, the array stays null.
				if (col != null) {
					col.add(equip2);
					equipArr = (VOEquipInfo[]) col.toArray(new VOEquipInfo[0]);
				}
				equip.setVoEquipInfo(equipArr);
				break;
			}
			case 306:
				equip.setFaceInverse(rs.getString("faceinverse"));
				equip.setWiringPosition(rs.getString("wiringposition"));
				break;
			case 310:
				equip.setReverseState(rs.getString("reversestate"));
				equip.setHostState(rs.getString("hoststate"));
				equip.setTelephonistState(rs.getString("telephoniststate"));
				equip.setCompatibleState(rs.getString("compatiblestate"));
				equip.setIsdnState(rs.getString("isdnstate"));
			case 315:
			case 513:
			case 802:
				equip.setCodeName(rs.getString("codename"));
			case 308:
			case 313:
				equip.setParentId(parentId);
				equip.setParentNo(parentNo);
				break;
			case 804:
				equip.setLocation(rs.getString("location"));
			case 801:
				equip.setCapacity(rs.getString("capacity"));
				break;
			case 2401:
			case 2422:
			case 2800:
				equip.setEqpTypeId(rs.getString("eqptype"));
				equip.setEqpModelId(rs.getString("eqpmodel"));
				break;
			default:
				break;
		}
		// 802 类型不取名称
		if (802 != Integer.parseInt(resTypeId)) {
			equip.setEqpName(rs.getString("eqpname"));
		}
		return equip;
	}

	/**
	 * 功能说明： 查询资源在线修配接入历史记录
	 *
	 * @param vo        查询的条件
	 * @param page      翻页信息
	 * @param rtnVO     查询后返回的相关信息
	 * @return 返回数据组装好的VO
	 */

	public Collection queryAccessHisInfo(QueryVO vo, DataPaging page, ReturnInfoVO rtnVO) {
		Collection col = new ArrayList();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = createConnection();
			String accessId = vo.getAccessId().trim();
			StringBuffer sb = new StringBuffer();
			sb.append("select a.access_id accessid,a.batch_no batchno,a.link_id linkid,");
			sb.append("a.access_type accesstype,a.act_type acttype,b.desc_china newstate,");
			sb.append("c.desc_china oldstate,a.mnt_state_id mntstateid,a.modify_flag modifyflag, ");
			sb.append("a.is_share isshare,a.modify_op modifyop,a.modiry_date modirydate ");
			sb.append("from asn_access_his a ,pub_restriction b,pub_restriction c ");
			sb.append("where a.access_id=? ");
			sb.append("and a.delete_state='0' ");
			// Outer joins keep history rows that have no matching restriction, so newstate or
			// oldstate can be null.
			sb.append("and a.new_state=b.serial_no(+) ");
			sb.append("and a.old_state=c.serial_no(+) ");
			sb.append("order by a.batch_no ");
			System.out.println("sql=" + sb.toString());
			if (page.isIsGetRecordCount()) {
				pstmt = conn.prepareStatement(page.getCountSql(sb.toString()));
				pstmt.setString(1, accessId);
				rs = pstmt.executeQuery();
				if (rs.next()) {
					rtnVO.setIRecordCount(rs.getInt("count"));
				}
				// Only the count statement and result set are closed here. The connection stays
				// open for the page query.
				cleanUp(null, null, pstmt, rs);
			}
			pstmt = conn.prepareStatement(page.getQrySql(sb.toString()));
			pstmt.setString(1, accessId);
			// Paging bounds bind after the single access id placeholder. Adding another ? to the
			// where clause shifts these indexes.
			if (page.isPagingSuccess()) {
				pstmt.setInt(2, page.getBeginRow());
				pstmt.setInt(3, page.getEndRow());
			}
			rs = pstmt.executeQuery();
			while (rs.next()) {
				VOAccessHis voAccess = new VOAccessHis();
				voAccess.setAccessId(rs.getString("accessid"));
				voAccess.setSeq(rs.getString("batchno"));
				voAccess.setLinkId(rs.getString("linkid"));
				// Both columns must be numeric strings that fall within the StateCotrol arrays.
				// Otherwise a NumberFormatException or ArrayIndexOutOfBoundsException escapes,
				// because only DAOException and SQLException are caught.
				int accessType = Integer.parseInt(rs.getString("accesstype"));
				voAccess.setAccessType(StateCotrol.ACCESS_TYPE[accessType]);
				int actType = Integer.parseInt(rs.getString("acttype"));
				voAccess.setActType(StateCotrol.ACT_TYPE[actType]);
				voAccess.setNewState(rs.getString("newstate"));
				voAccess.setOldState(rs.getString("oldstate"));
				voAccess.setModifyDate(rs.getString("mntstateid"));
				voAccess.setModifyOp(rs.getString("modifyop"));
				voAccess.setModifyDate(rs.getString("modirydate"));
				col.add(voAccess);
			}
		} catch (DAOException e) {
			// On error the rows read so far are still returned, with the flag set to -1. The
			// finally block closes the resources either way.
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return col;
		} catch (SQLException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("queryHisAccessInfo error:" + e.getMessage());
			e.printStackTrace();
			return col;
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}
		return col;
	}

	/**
	 * 功能说明： 根据网段标识查询对应的IP地址网段信息
	 * 
	 * @param vo
	 *            查询的条件
	 * @param page
	 *            翻页信息
	 * @param rtnVO
	 *            查询后返回的相关信息
	 * @return 返回数据组装好的VO对象
	 */

	public Collection queryIpAddrInfo(QueryVO vo, DataPaging page, ReturnInfoVO rtnVO) {
		Collection col = new ArrayList();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = createConnection();
			String ipSegment = vo.getIpSegment().trim();
			String regionNo = vo.getRegionNo().trim();
			// Both values become substring patterns, for example "10.1" becomes "%10.1%". An empty
			// input gives "%%", which matches any non-null value.
			ipSegment = "%" + ipSegment + "%";
			regionNo = "%" + regionNo + "%";
			StringBuffer sb = new StringBuffer();
			sb.append("select a.ip_segm_id ipsegmid,a.ip_segment ipsegment,e.ip_segment parentipsegment, ");
			sb.append("b.area_name areaname,c.addr_kind_name addrkindname,a.operater_code operatercode,");
			sb.append("a.operate_date operatedate,a.ip_mask ipmask,a.ipaddr_long ipaddrlong,d.desc_china oprstateid ");
			sb.append("from ipaddr_ipsubnet a ,ipaddr_area b,ipaddr_kind c,pub_restriction d,ipaddr_ipsubnet e,spc_region f ");
			sb.append("where a.ip_segment like ? ");
			sb.append("and f.region_no like ? ");
			sb.append("and a.opr_state_id in('");
			sb.append("170002").append("','");
			sb.append("170008");
			sb.append("') ");
			// This is an inner join to the parent segment, so subnets whose parent is missing or
			// deleted are left out.
			sb.append("and a.parent_segm_id=e.ip_segm_id ");
			sb.append("and e.delete_state='0' ");
			sb.append("and f.delete_state='0' ");
			sb.append("and a.area_id=f.region_id ");
			sb.append("and f.delete_state='0' ");
			sb.append("and a.delete_state='0' ");
			sb.append("and a.area_id =b.area_id ");
			sb.append("and b.delete_state='0' ");
			sb.append("and a.addr_kind_id = c.addr_kind_id(+) ");
			sb.append("and a.opr_state_id = d.serial_no(+) ");
			sb.append("order by a.ip_segm_id asc");
			System.out.println("sql=" + sb.toString());
			System.out.println("ipSegment=" + ipSegment);
			System.out.println("regionNo=" + regionNo);
			if (page.isIsGetRecordCount()) {
				pstmt = conn.prepareStatement(page.getCountSql(sb.toString()));
				pstmt.setString(1, ipSegment);
				pstmt.setString(2, regionNo);
				rs = pstmt.executeQuery();
				if (rs.next()) {
					rtnVO.setIRecordCount(rs.getInt("count"));
				}
				cleanUp(null, null, pstmt, rs);
			}
			pstmt = conn.prepareStatement(page.getQrySql(sb.toString()));
			pstmt.setString(1, ipSegment);
			pstmt.setString(2, regionNo);
			// Paging bounds take positions 3 and 4, after the two LIKE parameters.
			if (page.isPagingSuccess()) {
				pstmt.setInt(3, page.getBeginRow());
				pstmt.setInt(4, page.getEndRow());
			}
			rs = pstmt.executeQuery();
			while (rs.next()) {
				VOIpAddrSubnet ipAddrSubnet = new VOIpAddrSubnet();
				ipAddrSubnet.setIpSegmId(rs.getString("ipsegmid"));
				ipAddrSubnet.setIpSegment(rs.getString("ipsegment"));
				ipAddrSubnet.setParentSegmId(rs.getString("parentipsegment"));
				ipAddrSubnet.setAreaId(rs.getString("areaname"));
				ipAddrSubnet.setAddrKindId(rs.getString("addrkindname"));
				ipAddrSubnet.setOperaterCode(rs.getString("operatercode"));
				ipAddrSubnet.setOperateDate(rs.getString("operatedate"));
				ipAddrSubnet.setIpMask(rs.getString("ipmask"));
				ipAddrSubnet.setIpaddrLong(rs.getString("ipaddrlong"));
				ipAddrSubnet.setOprStateId(rs.getString("oprstateid"));
				col.add(ipAddrSubnet);
			}
		} catch (DAOException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return col;
		} catch (SQLException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("queryIpAddrInfo error:" + e.getMessage());
			e.printStackTrace();
			return col;
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}
		return col;
	}

	/**
	 * 功能说明： 根据电话机编号查询对应的Ki信息
	 * 
	 * @param psNM
	 *            电话机编号
	 * @param rtnVO
	 *            查询后返回的相关信息
	 * @return 返回Ki信息
	 */

	public String cdsPHSQuery(String psNM, ReturnInfoVO rtnVO) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String ki = null;
		try {
			conn = createConnection();
			StringBuffer sb = new StringBuffer();
			sb.append("select a.ki ki from ");
			sb.append("psnm a where a.psnm=?").append(" and a.delete_state='0' ");
			pstmt = conn.prepareStatement(sb.toString());
			pstmt.setString(1, psNM);
			rs = pstmt.executeQuery();
			// Only the first undeleted row is used. The result is null when there is no match or
			// when an error occurs.
			if (rs.next())
				ki = rs.getString("ki");
		} catch (DAOException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return ki;
		} catch (SQLException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("cdsPHSQuery error:" + e.getMessage());
			e.printStackTrace();
			return ki;
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}
		return ki;
	}

	/**
	 * 功能说明： 通过两个资源标识去服务区域关系表查服务区域标识，只取未删除的关系记录
	 * 
	 * @param endResId
	 *            终端资源标识
	 * @param startResId
	 *            起始资源标识
	 * @return 返回服务区域标识的集合，按标识降序
	 */
	
	public Collection qryServiceRegionId(String endResId, String startResId, ReturnInfoVO rtnVO) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Collection col = new ArrayList();
		try {
			conn = createConnection();
			StringBuffer sb = new StringBuffer();
			sb.append("select a.service_region_id id from ");
			// Both ids go into the same IN list. A region linked to both ids therefore appears
			// twice.
			sb.append("spc_service_region_relation a where a.res_id in(?,?)");
			sb.append(" and a.delete_state='0' order by a.service_region_id desc");
			pstmt = conn.prepareStatement(sb.toString());
			pstmt.setString(1, endResId);
			pstmt.setString(2, startResId);
			rs = pstmt.executeQuery();
			while (rs.next()){
				col.add(rs.getString("id"));
			}
		} catch (DAOException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return col;
		} catch (SQLException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("qryServiceRegionId error:" + e.getMessage());
			e.printStackTrace();
			return col;
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}
		return col;
	}

	/**
	 * 功能说明： 通过分销点标识查询其在服务区域中的具体信息
	 * 
	 * @param regionId
	 *            分销点标识
	 * @param rtnVO
	 *            详细返回信息
	 * @return 返回某个分销点在服务区域中的具体信息的XML字符串
	 */

	public String qryServiceRegionByRegionId(String regionId, ReturnInfoVO rtnVO) {
		try {
			// Only the root element is serialized. When qryRegionInfo returns null, the result is
			// an empty items element.
			Document doc = XMLDocUtils.createDocument();
			Element root = doc.createElement("items");
			ServiceRegionVO serviceRegionVO = qryRegionInfo(regionId, rtnVO);
			if (serviceRegionVO != null) {
				encode(serviceRegionVO, doc, root);
			}
			ByteArrayOutputStream sos = new ByteArrayOutputStream();
			XMLDocUtils.toXML(root, null, null, "UTF-8", new StreamResult(sos));
			// The decoding charset must match the encoding passed to toXML.
			return sos.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("qryServiceRegionId error:" + e.getMessage());
			return null;
		}
	}

}
