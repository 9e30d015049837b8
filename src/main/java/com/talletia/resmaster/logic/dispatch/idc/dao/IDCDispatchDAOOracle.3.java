package com.talletia.resmaster.logic.dispatch.idc.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCResUnionVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCUserEqpVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IPAddrVO;
import com.talletia.resmaster.scheduledesign.model.ResObjectValue;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class IDCDispatchDAOOracle extends AbstractDAOImpl implements
		IDCDispatchDAO {
    /**
     * 查询idc资源占用关系
     * @param voIDCResUnion IDCResUnionVO
     * @return IDCResUnionVO[]
     */
	public IDCResUnionVO[] GetIDCResUnion(IDCResUnionVO voIDCResUnion) {
		List<IDCResUnionVO> lst = new ArrayList<IDCResUnionVO>();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String update = "";
		List<String> params = new ArrayList<String>();
		String sql = "select * from idc_res_union where nvl(delete_state,'0')='0' ";
		if (voIDCResUnion.getA_RES_ID() != null
				&& voIDCResUnion.getA_RES_ID().length() > 0) {
			sql += "and a_res_id=? ";
			params.add(voIDCResUnion.getA_RES_ID());
		}
		if (voIDCResUnion.getWORKORDER_ID() != null
				&& voIDCResUnion.getWORKORDER_ID().length() > 0) {
			sql += "and workorder_id=? ";
			params.add(voIDCResUnion.getWORKORDER_ID());
		}
		if (voIDCResUnion.getBUSI_ID() != null
				&& voIDCResUnion.getBUSI_ID().length() > 0) {
			sql += "and busi_id=? ";
			params.add(voIDCResUnion.getBUSI_ID());
		}
		if (voIDCResUnion.getZ_RES_ID() != null
				&& voIDCResUnion.getZ_RES_ID().length() > 0) {
			sql += "and z_res_id=? ";
			params.add(voIDCResUnion.getZ_RES_ID());
		}
		if (voIDCResUnion.getZ_RES_TYPE_ID() != null
				&& voIDCResUnion.getZ_RES_TYPE_ID().length() > 0) {
			sql += "and z_res_type_id=? ";
			params.add(voIDCResUnion.getZ_RES_TYPE_ID());
		}
		try {

			conn = this.getConnection();

			Debug.println("GetIDCResUnion sql:" + sql);
			pstmt = conn.prepareStatement(sql);
			for (int i = 0; i < params.size(); i++) {
				pstmt.setString(i + 1, params.get(i));
			}
			rs = pstmt.executeQuery();

			while (rs.next()) {
				IDCResUnionVO voTemp = new IDCResUnionVO();
				voTemp.setA_RES_ID(ChkNullString(rs.getString("a_res_id")));
				voTemp.setA_RES_TYPE_ID(ChkNullString(rs
						.getString("a_res_type_id")));
				voTemp.setBUSI_ID(ChkNullString(rs.getString("busi_id")));
				voTemp.setCOUNT(ChkNullString(rs.getString("count")));
				voTemp.setIDCRESUNION_ID(ChkNullString(rs
						.getString("IDCRESUNION_ID")));
				voTemp.setWORKORDER_ID(ChkNullString(rs
						.getString("workorder_id")));
				voTemp.setZ_RES_ID(ChkNullString(rs.getString("z_res_id")));
				voTemp.setZ_RES_TYPE_ID(ChkNullString(rs
						.getString("z_res_type_id")));

				lst.add(voTemp);
			}
		} catch (SQLException e) {
			Debug.println(e.getMessage() + " 。所执行的sql语句为：" + sql);
		} finally {
			this.cleanUp(conn, null, pstmt, rs);
		}
		return lst.toArray(new IDCResUnionVO[0]);
	}

	public IDCResUnionVO[] GetIDCResUnionShow(IDCResUnionVO voIDCResUnion) {
		List<IDCResUnionVO> lst = new ArrayList<IDCResUnionVO>();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String update = "";
		List<String> params = new ArrayList<String>();
		String sqlStr = "";
		String sqlStr_Head = "select distinct a.res_type_id,a.a_res_id,a.busi_id,a.workorder_id,a.z_res_id,a.z_res_type_id,a.IDCRESUNION_ID,a.count,to_char(a.occupied_time,'yyyy-mm-dd') occupied_time,a.released_time, sf_get_desc_china(opr_state_id) state, b.sub_region_id,b.sub_region_name,b.port_name,b.eqp_name,b.bay_name,b.rack_name,  b.port_id,b.eqp_id,b.bay_id,b.rack_id,b.ipaddr_id,b.ipaddr,b.room_id from idc_res_union a,";
		String sqlStr_subrgn = " (select '' ipaddr_id,'' ipaddr,sub_region_id resid, '' port_id,'' port_name,'' eqp_id,'' eqp_name, '' bay_id,'' bay_name,'' rack_id,'' rack_name,sub_region_id,room_id, decode(nvl(sub_region_name,'null'),'null',sub_region_no,sub_region_name) sub_region_name from rme_sub_region reg where nvl(delete_state,'0')='0') b ";
		String sqlStr_rack = " (select '' sub_region_id,'' sub_region_name,'' ipaddr_id,'' ipaddr,rack_id resid, '' port_id,'' port_name,'' eqp_id,'' eqp_name, '' bay_id,'' bay_name,rack_id,POSIT_ID room_id, decode(nvl(rack_name,'null'),'null',rack_no,rack_name) rack_name from rme_rack where nvl(delete_state,'0')='0') b ";
		String sqlStr_bay = "(select '' sub_region_id,'' sub_region_name,'' ipaddr_id,'' ipaddr,'' port_id,'' port_name,'' eqp_id,'' eqp_name, bay.eqp_bay_id resid, bay.eqp_bay_id bay_id, bay.eqp_bay_no bay_name,rackbay.posit_id room_id, rack.rack_id,decode(nvl(rack_name, 'null'), 'null',rack_no, rack_name) rack_name from rme_eqp_bay bay, rme_rack rack,rme_bay rackbay where bay.rack_id = rack.rack_id(+) and rack.bay_id=rackbay.bay_id(+)) b ";
		String sqlStr_eqp = "(select '' sub_region_id,'' sub_region_name,'' ipaddr_id,'' ipaddr,eqp_id,eqp_id resid,'' port_id,'' port_name,decode(nvl(eqp_name,'null'),'null',eqp_no,eqp_name) eqp_name,bay.eqp_bay_id bay_id, eqp_bay_no bay_name,rackbay.posit_id room_id,rack.rack_id,decode(nvl(rack_name,'null'),'null',rack_no,rack_name) rack_name from rme_eqp eqp,rme_eqp_bay bay,rme_rack rack,rme_bay rackbay where eqp.eqp_bay_id=bay.eqp_bay_id(+) and bay.rack_id=rack.rack_id(+) and rack.bay_id=rackbay.bay_id(+)) b ";
		String sqlStr_port = " (select '' sub_region_id,'' sub_region_name,ipaddr.ipaddr_id,ipaddr.ipaddr,port.port_id,port.port_id resid,decode(nvl(port_name,'null'),'null',port_no,port_name) port_name, eqp_id,decode(nvl(eqp_name,'null'),'null',eqp_no,eqp_name) eqp_name, bay.eqp_bay_id bay_id,eqp_bay_no bay_name,rack.rack_id,rackbay.posit_id room_id,decode(nvl(rack_name,'null'),'null',rack_no,rack_name) rack_name from rme_port port ,rme_ip_port ipport, (select eqp_id,eqp_no,eqp_name,eqp_bay_id,card_id from rme_eqp x,rme_res_union y,rme_card z where x.eqp_id=y.a_res_id(+) and y.z_res_id=z.card_id) eqp,(select ip_segm_id ipaddr_id, ip_segment ipaddr from ipaddr_ipsubnet) ipaddr,  rme_eqp_bay bay,rme_rack rack,rme_bay rackbay where port.port_id=ipport.port_id and port.card_id=eqp.card_id(+) and ipport.ip_address=ipaddr.ipaddr(+) and  eqp.eqp_bay_id=bay.eqp_bay_id(+) and bay.rack_id=rack.rack_id(+) and rack.bay_id=rackbay.bay_id(+)) b";
		String sqlStr_Where = " where nvl(a.delete_state,'0')='0' and a.z_res_id=b.resid ";

		if (voIDCResUnion.getA_RES_ID() != null) {
			if (voIDCResUnion.getA_RES_ID().length() > 0) {
				sqlStr_Where += "and a_res_id=? ";
				params.add(voIDCResUnion.getA_RES_ID());
			}
		}
		if (voIDCResUnion.getWORKORDER_ID() != null) {
			if (voIDCResUnion.getWORKORDER_ID().length() > 0) {
				sqlStr_Where += "and workorder_id=? ";
				params.add(voIDCResUnion.getWORKORDER_ID());
			}
		}
		if (voIDCResUnion.getBUSI_ID() != null) {
			if (voIDCResUnion.getBUSI_ID().length() > 0) {
				sqlStr_Where += "and busi_id=? ";
				params.add(voIDCResUnion.getBUSI_ID());
			}
		}
		if (voIDCResUnion.getZ_RES_ID() != null) {
			if (voIDCResUnion.getZ_RES_ID().length() > 0) {
				sqlStr_Where += "and z_res_id=? ";
				params.add(voIDCResUnion.getZ_RES_ID());
			}
		}
		if (voIDCResUnion.getWHERE() != null) {
			if (voIDCResUnion.getWHERE().length() > 0) {
				sqlStr_Where += "and " + voIDCResUnion.getWHERE();
			}
		}

		if (voIDCResUnion.getRES_TYPE_ID() != null
				&& voIDCResUnion.getRES_TYPE_ID().length() != 0) {

			int res_type_id = Integer.parseInt(voIDCResUnion.getRES_TYPE_ID());
			sqlStr_Where += " and a.res_type_id="
					+ Integer.toString(res_type_id);
			switch (res_type_id) {
			case 5920:
				sqlStr = sqlStr_Head + sqlStr_subrgn + sqlStr_Where;
				break;
			case 5918:
				sqlStr = sqlStr_Head + sqlStr_rack + sqlStr_Where;
				break;
			case 5931:
				sqlStr = sqlStr_Head + sqlStr_bay + sqlStr_Where;
				break;
			case 5919:
				sqlStr = sqlStr_Head + sqlStr_eqp + sqlStr_Where;
				break;
			case 5924:
				sqlStr = sqlStr_Head + sqlStr_port + sqlStr_Where;
				break;
			default:
				return null;
			}
		} else {
			sqlStr = sqlStr_Head + sqlStr_rack + sqlStr_Where
					+ " and a.res_type_id=5918 " + " union " + sqlStr_Head
					+ sqlStr_bay + sqlStr_Where + " and a.res_type_id=5931 "
					+ " union " + sqlStr_Head + sqlStr_eqp + sqlStr_Where
					+ " and a.res_type_id=5919 " + " union " + sqlStr_Head
					+ sqlStr_subrgn + sqlStr_Where + " and a.res_type_id=5920 "
					+ " union " + sqlStr_Head + sqlStr_port + sqlStr_Where
					+ " and a.res_type_id=5924 ";
			// the where clause occurs once in each of the five union parts
			List<String> whereParams = new ArrayList<String>(params);
			params.clear();
			for (int i = 0; i < 5; i++) {
				params.addAll(whereParams);
			}
		}

		try {

			conn = this.getConnection();

			Debug.println("GetIDCResUnionShow sql:" + sqlStr);
			pstmt = conn.prepareStatement(sqlStr);
			for (int i = 0; i < params.size(); i++) {
				pstmt.setString(i + 1, params.get(i));
			}
			rs = pstmt.executeQuery();

			while (rs.next()) {
				IDCResUnionVO voTemp = new IDCResUnionVO();
				voTemp.setRES_TYPE_ID(ChkNullString(rs
						.getString("res_type_id")));
				voTemp.setCOUNT(ChkNullString(rs.getString("count")));
				voTemp.setIDCRESUNION_ID(ChkNullString(rs
						.getString("IDCRESUNION_ID")));

				voTemp.setSUB_REGION_ID(ChkNullString(rs
						.getString("sub_region_id")));
				voTemp.setSUB_REGION_NAME(ChkNullString(rs
						.getString("sub_region_name")));

				voTemp.setRACK_ID(ChkNullString(rs.getString("rack_id")));
				voTemp.setBAY_ID(ChkNullString(rs.getString("bay_id")));
				voTemp.setEQP_ID(ChkNullString(rs.getString("eqp_id")));
				voTemp.setPORT_ID(ChkNullString(rs.getString("port_id")));

				voTemp.setRACK_NAME(ChkNullString(rs.getString("rack_name")));
				voTemp.setBAY_NAME(ChkNullString(rs.getString("bay_name")));
				voTemp.setEQP_NAME(ChkNullString(rs.getString("eqp_name")));
				voTemp.setPORT_NAME(ChkNullString(rs.getString("port_name")));

				voTemp.setIPADDR(ChkNullString(rs.getString("ipaddr")));
				voTemp.setIPADDR_ID(ChkNullString(rs.getString("ipaddr_id")));

				voTemp.setZ_RES_ID(ChkNullString(rs.getString("z_res_id")));
				voTemp.setZ_RES_TYPE_ID(ChkNullString(rs
						.getString("z_res_type_id")));

				voTemp.setOCCUPIED_TIME(ChkNullString(rs
						.getString("occupied_time")));
				voTemp.setRELEASED_TIME(ChkNullString(rs
						.getString("released_time")));

				voTemp.setSTATE(ChkNullString(rs.getString("state")));

				voTemp.setBUSI_ID(ChkNullString(rs.getString("busi_id")));
				voTemp.setWORKORDER_ID(ChkNullString(rs
						.getString("workorder_id")));
				voTemp.setCUST_ID(ChkNullString(rs.getString("a_res_id")));

				lst.add(voTemp);
			}
		} catch (SQLException e) {
			Debug.println(e.getMessage() + " 。所执行的sql语句为：" + sqlStr);
		} finally {
			this.cleanUp(conn, null, pstmt, rs);
		}
		return lst.toArray(new IDCResUnionVO[0]);
	}

	private IPAddrVO[] GetIDCIpUnionShow(IPAddrVO voIP) {
		List<IPAddrVO> lst = new ArrayList<IPAddrVO>();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String update = "";
		List<String> params = new ArrayList<String>();
		String sqlStr = "select a.a_res_id,a.busi_id,a.workorder_id,a.IDCRESUNION_ID,to_char(a.occupied_time,'yyyy-mm-dd') occupied_time,a.released_time, sf_get_desc_china(a.opr_state_id) state, b.ip_segm_id,b.ip_segment,b.ip_mask,b.gateway,b.type_id,b.res_id from idc_res_union a,(select x.ip_segm_id,x.ip_segment,x.ip_mask,x.gateway,x.opr_state_id,y.type_id,y.res_id from ipaddr_ipsubnet x, (select ip_segm_id,type_id,res_id from ipaddr_allot where delete_state='0')  y where x.delete_state = '0' and x.ip_segm_id = y.ip_segm_id(+)) b where nvl(a.delete_state,'0')='0' and a.z_res_id=b.ip_segm_id and a.res_type_id=5923";

		if (voIP.getCUST_ID() != null) {
			if (voIP.getCUST_ID().length() > 0) {
				sqlStr += "and a_res_id=? ";
				params.add(voIP.getCUST_ID());
			}
		}
		if (voIP.getWORKORDER_ID() != null) {
			if (voIP.getWORKORDER_ID().length() > 0) {
				sqlStr += "and workorder_id=? ";
				params.add(voIP.getWORKORDER_ID());
			}
		}
		if (voIP.getBUSI_ID() != null) {
			if (voIP.getBUSI_ID().length() > 0) {
				sqlStr += "and busi_id=? ";
				params.add(voIP.getBUSI_ID());
			}
		}
		if (voIP.getIP_SEGM_ID() != null) {
			if (voIP.getIP_SEGM_ID().length() > 0) {
				sqlStr += "and z_res_id=? ";
				params.add(voIP.getIP_SEGM_ID());
			}
		}
		if (voIP.getWHERE() != null) {
			if (voIP.getWHERE().length() > 0) {
				sqlStr += "and " + voIP.getWHERE();
			}
		}

		try {

			conn = this.getConnection();

			Debug.println("GetIDCResUnionShow sql:" + sqlStr);
			pstmt = conn.prepareStatement(sqlStr);
			for (int i = 0; i < params.size(); i++) {
				pstmt.setString(i + 1, params.get(i));
			}
			rs = pstmt.executeQuery();

			while (rs.next()) {
				IPAddrVO voTemp = new IPAddrVO();
				voTemp
						.setIDCRESUNION_ID(ChkNullString(rs
								.getString("IDCRESUNION_ID")));
				voTemp.setOCCUPIED_TIME(ChkNullString(rs
						.getString("occupied_time")));
				voTemp.setRELEASED_TIME(ChkNullString(rs
						.getString("released_time")));

				voTemp.setSTATE(ChkNullString(rs.getString("state")));

				voTemp.setBUSI_ID(ChkNullString(rs.getString("busi_id")));
				voTemp.setWORKORDER_ID(ChkNullString(rs
						.getString("workorder_id")));
				voTemp.setCUST_ID(ChkNullString(rs.getString("a_res_id")));

				voTemp.setGATEWAY(ChkNullString(rs.getString("gateway")));
				voTemp.setIP_MASK(ChkNullString(rs.getString("ip_mask")));
				voTemp.setIP_SEGM_ID(ChkNullString(rs.getString("ip_segm_id")));
				voTemp.setIP_SEGMENT(ChkNullString(rs.getString("ip_segment")));
				voTemp.setTYPE_ID(ChkNullString(rs.getString("type_id")));
				voTemp.setRES_TYPE(ChkNullString(ResObjectValue
						.getRestypeName(voTemp.getTYPE_ID())));
				voTemp.setRES_ID(ChkNullString(rs.getString("res_id")));
				voTemp.setRES_NAME(ChkNullString(ResObjectValue
						.getResObjectNo(voTemp.getTYPE_ID(), voTemp
								.getRES_ID())));

				lst.add(voTemp);
			}
		} catch (SQLException e) {
			Debug.println(e.getMessage() + " 。所执行的sql语句为：" + sqlStr);
		} finally {
			this.cleanUp(conn, null, pstmt, rs);
		}
		return lst.toArray(new IPAddrVO[0]);
	}

	public boolean DeleteIDCResUnion(String IDCRESUNION_ID) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		String update = null;
		try {
			conn = this.getConnection();
			update = "update idc_res_union set delete_state='1',delete_time=sysdate "
					+ "where IDCRESUNION_ID=?";
			Debug.println("DeleteIDCResUnion sql:" + update);
			pstmt = conn.prepareStatement(update);
			pstmt.setString(1, IDCRESUNION_ID);
			pstmt.executeUpdate();
		} catch (Exception e) {
			Debug.println(e.getMessage() + " 。所执行的sql语句为：" + update);
			return true;
		} finally {
			this.cleanUp(conn, null, pstmt, rs);
		}
		return true;

	}

	public boolean DeleteIDCOperation(String ID) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		String update = null;
		try {
			conn = this.getConnection();
			update = "update idc_operation_cust set delete_state='1',delete_time=sysdate "
					+ "where ID=?";
			Debug.println("DeleteIDCOperation sql:" + update);
			pstmt = conn.prepareStatement(update);
			pstmt.setString(1, ID);
			pstmt.executeUpdate();
		} catch (Exception e) {
			Debug.println(e.getMessage() + " 。所执行的sql语句为：" + update);
			return true;
		} finally {
			this.cleanUp(conn, null, pstmt, rs);
		}
		return true;

	}

	public String DeleteIDCUserEqp(IDCUserEqpVO voIDCUserEqp) {
		String lst = "";
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		String update = null;
		try {
			if (ChkNullString(voIDCUserEqp.getBUSI_ID()).length() == 0) {
				return "删除用户托管设备执行失败，失败原因：没有指定业务单号";
			}
			if (ChkNullString(voIDCUserEqp.getWORKORDER_ID()).length() == 0) {
				return "删除用户托管设备执行失败，失败原因：没有指定工单号";
			}
			conn = this.getConnection();

			update = "update idc_user_eqp set delete_state='1',delete_time=sysdate "
					+ "where busi_id=? and workorder_id=?";
			Debug.println("DeleteIDCUserEqp sql:" + update);
			pstmt = conn.prepareStatement(update);
			pstmt.setString(1, voIDCUserEqp.getBUSI_ID());
			pstmt.setString(2, voIDCUserEqp.getWORKORDER_ID());
			pstmt.executeUpdate();
		} catch (Exception e) {
			Debug.println(e.getMessage() + " 。所执行的sql语句为：" + update);
			return "删除用户托管设备执行异常，异常提示：" + e.getMessage();
		} finally {
			this.cleanUp(conn, null, pstmt, rs);
		}
		return lst;

	}

}
