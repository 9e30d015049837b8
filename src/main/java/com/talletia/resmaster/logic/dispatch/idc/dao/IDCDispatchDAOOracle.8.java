package com.talletia.resmaster.logic.dispatch.idc.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.dispatch.idc.vo.RackBayEqpPortVO;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class IDCDispatchDAOOracle extends AbstractDAOImpl  implements IDCDispatchDAO{

	/**
	 * 查询VIP机房信息
	 * @param vo RackBayEqpPortVO
	 * @return RackBayEqpPortVO[]
	 */
	public RackBayEqpPortVO[] GetVIPSubRegionInfo(RackBayEqpPortVO vo) {
		List list = new ArrayList();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer();
		RackBayEqpPortVO rackbay = null;
		RackBayEqpPortVO backrackbay = null;
		//Query
		sql.setLength(0);
		sql.append("select b.room_no as room_name,a.sub_region_id,a.sub_region_name,a.sub_region_no,");
		sql.append("sf_get_desc_china(a.sub_region_type) sub_region_type,sf_get_desc_china(a.opr_state_id) opr_state ");
		sql.append("from rme_sub_region a,spc_room b,spc_station c ");
		sql.append("where a.room_id(+)=b.room_id and b.station_id(+)=c.station_id and a.sub_region_type=2050501 ");
		sql.append("and nvl(a.delete_state,'0')='0' and nvl(b.delete_state,'0')='0' and nvl(c.delete_state,'0')='0' ");
	
		//判断登录人员的权限
        String[] strStation = GetQyIdByStaffId(vo.getStaffId());
        Debug.println(strStation[0]+","+strStation[1]+","+strStation[2]);
		if (strStation[1].length() == 0) return null;
		//-1 表示不限制区域
		if (!strStation[1].equalsIgnoreCase("-1")) {
			sql.append(" and c.region_id in (select region_id from spc_region where ");
			sql.append("region_id in (" + strStation[1] + ") or super_region_id in (" + strStation[1] + "))");
		}

		if (ChkNullString(vo.getSUB_REGION_ID()).length() > 0) {
			sql.append(" and a.sub_region_id = '" + vo.getSUB_REGION_ID() + "'");
		}
		if (ChkNullString(vo.getSUB_REGION_NAME()).length() > 0) {
			sql.append(" and a.sub_region_name like '%" + vo.getSUB_REGION_NAME() + "%'");
		}
		if (ChkNullString(vo.getSUB_REGION_NO()).length() > 0) {
			sql.append(" and a.sub_region_no like '%" + vo.getSUB_REGION_NO() + "%'");
		}
		if (ChkNullString(vo.getROOM_NAME()).length() > 0) {
			sql.append(" and b.room_no like '%" + vo.getROOM_NAME() + "%' ");
		}
		
		Debug.println("searchType="+vo.getSearch_TYPE());
		//添加查询条件
		if (ChkNullString(vo.getSearch_TYPE()).length()>0 && vo.getSearch_TYPE().equals("0")){
			//有状态       
			if (ChkNullString(vo.getOPR_STATE_ID()).length() > 0) {
				sql.append(" and a.opr_state_id = " + vo.getOPR_STATE_ID() + " ");
			}
		} else if (ChkNullString(vo.getSearch_TYPE()).length()>0 && vo.getSearch_TYPE().equals("1")) {
			sql.append(" and (a.sub_region_id in(select z_res_id from idc_res_union where res_type_id=5920 and delete_state='0' ");
			sql.append(" and busi_id='"+ChkNullString(vo.getBUSI_ID())+"')");
			if (ChkNullString(vo.getAssignedSubRegion()).length()>0){
				sql.append("or a.sub_region_id in("+ChkNullString(vo.getAssignedSubRegion())+")");
			}
			sql.append(")");
		}
        		
		
		if (ChkNullString(vo.getWHERE()).length()>0) {
			sql.append(" and " + ChkNullString(vo.getWHERE()));
		}
		try {
			System.out.println(sql.toString());
			conn = this.getConnection();
			Debug.println("GetVIPSubRegionInfo sql:" + sql.toString());
			pstmt = conn.prepareStatement(sql.toString());
			rs = pstmt.executeQuery();
			while (rs.next()) {
				rackbay = new RackBayEqpPortVO();
				rackbay.setSUB_REGION_ID(ChkNullString(rs.getString("sub_region_id")));
				rackbay.setSUB_REGION_NAME(ChkNullString(rs.getString("sub_region_name")));
				rackbay.setSUB_REGION_NO(ChkNullString(rs.getString("sub_region_no")));
				rackbay.setSUB_REGION_TYPE(ChkNullString(rs.getString("sub_region_type")));
				rackbay.setOPR_STATE(ChkNullString(rs.getString("opr_state")));
				rackbay.setROOM_NAME(ChkNullString(rs.getString("room_name")));
				list.add(rackbay);
			}
		} catch (SQLException e) {
			Debug.println(e.getMessage() + " 。所执行的sql语句为：" + sql.toString());
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}
		return (RackBayEqpPortVO[]) list.toArray(new RackBayEqpPortVO[] {});
	}

	/**
	 * 查询机柜信息
	 * @param vo RackBayEqpPortVO
	 * @return RackBayEqpPortVO[]
	 */
	public RackBayEqpPortVO[] GetRackInfo(RackBayEqpPortVO vo) {
		List list = new ArrayList();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer();
		RackBayEqpPortVO rackbay = null;
		RackBayEqpPortVO backrackbay = null;
		//Query
		sql.setLength(0);
		sql.append("select * from ");
		sql.append("(select distinct a.rack_id,a.rack_no,a.rack_name,a.total_count,decode(HOLISTICSIGN,'0','是','否') HOLISTICSIGN,");
		sql.append(" b.rack_type,c.rack_model,d.china_name room_name,d.room_id,d.room_no,a.opr_state_id,sf_get_desc_china(a.opr_state_id) opr_state ");
		sql.append(" from rme_rack a,rme_rack_type b,rme_rack_model c,rme_bay f,spc_room d,spc_station e");
		sql.append(" where a.rack_type_id=b.rack_type_id(+) and a.rack_model_id=c.rack_model_id(+) and a.bay_id(+)=f.bay_id ");
		sql.append(" and f.posit_id(+) =d.room_id and d.station_id(+)=e.station_id and nvl(a.delete_state,'0')='0' and nvl(a.HOLISTICSIGN,'0')='1'");
		//判断登录人员的权限
        String[] strStation = GetQyIdByStaffId(vo.getStaffId());
        Debug.println(strStation[0]+","+strStation[1]+","+strStation[2]);
		if (strStation[1].length() == 0) return null;
		//-1 表示不限制区域
		if (!strStation[1].equalsIgnoreCase("-1")) {
			sql.append(" and e.region_id in (select region_id from spc_region where ");
			sql.append("region_id in (" + strStation[1] + ") or super_region_id in (" + strStation[1] + "))");
		}
		
		sql.append(") rack where 1=1");	
		if (ChkNullString(vo.getRACK_ID()).length() > 0) {
			sql.append(" and rack_id = '" + vo.getRACK_ID() + "'");
		}
		if (ChkNullString(vo.getRACK_NAME()).length() > 0) {
			sql.append(" and rack_name like '%" + vo.getRACK_NAME() + "%'");
		}
		if (ChkNullString(vo.getRACK_NO()).length() > 0) {
			sql.append(" and rack_no like '%" + vo.getRACK_NO() + "%'");
		}
		if (ChkNullString(vo.getRACK_MODEL()).length() > 0) {
			sql.append(" and rack_model like '%" + vo.getRACK_MODEL() + "%'");
		}
		if (ChkNullString(vo.getRACK_TOTAL_COUNT()).length() > 0) {
			sql.append(" and total_count = " + vo.getRACK_TOTAL_COUNT() + " ");
		}
		if (ChkNullString(vo.getRACK_TYPE()).length() > 0) {
			sql.append(" and rack_type like '%" + vo.getRACK_TYPE() + "%' ");
		}
		//添加查询条件
		if (ChkNullString(vo.getSearch_TYPE()).length()>0 && vo.getSearch_TYPE().equals("0")){
			//有状态       
			if (ChkNullString(vo.getOPR_STATE_ID()).length() > 0) {
				sql.append(" and opr_state_id = " + vo.getOPR_STATE_ID() + " ");
			}
		} else if (ChkNullString(vo.getSearch_TYPE()).length()>0 && vo.getSearch_TYPE().equals("1")) {
			sql.append(" and (rack_id in(select z_res_id from idc_res_union where res_type_id=5918 and delete_state='0' ");
			sql.append(" and busi_id='"+ChkNullString(vo.getBUSI_ID())+"')");
			sql.append(" or rack.rack_id in (");
			sql.append(" select distinct rack_id from rme_rack where delete_state='0' and opr_state_id='170001'");
			sql.append(" and (");
			sql.append(" room_sub_region in (select distinct z_res_id from idc_res_union where res_type_id=5920 ");
			sql.append(" and delete_state='0' and busi_id='"+ChkNullString(vo.getBUSI_ID())+"')");
			if (ChkNullString(vo.getAssignedSubRegion()).length()>0){
				sql.append(" or room_sub_region in("+ChkNullString(vo.getAssignedSubRegion())+")");
			}
			sql.append(")");
			sql.append(")");
			if (ChkNullString(vo.getAssignedRack()).length()>0){
				sql.append("or rack_id in("+ChkNullString(vo.getAssignedRack())+")");
			}
			sql.append(")");
		}

		if (ChkNullString(vo.getROWNUM()).length() > 0) {
			sql.append(" and rownum<=" + vo.getROWNUM() );
		}
		
		if (ChkNullString(vo.getBEGIN_ID()).length() > 0) {
			sql.append(" and rack_id >='" + vo.getBEGIN_ID() + "'");
		}		
		
		if (ChkNullString(vo.getROOM_NAME()).length() > 0) {
			sql.append(" and room_name >='" + vo.getROOM_NAME() + "'");
		}
		if (ChkNullString(vo.getWHERE()).length()>0) {
			sql.append(" and " + ChkNullString(vo.getWHERE()));
		}
		sql.append(" order by rack_id");
		try {
			System.out.println(sql.toString());
			conn = this.getConnection();
			Debug.println("GetRackInfo sql:" + sql.toString());
			pstmt = conn.prepareStatement(sql.toString());
			rs = pstmt.executeQuery();
			while (rs.next()) {
				rackbay = new RackBayEqpPortVO();
				rackbay.setRACK_ID(ChkNullString(rs.getString("rack_id")));
				rackbay.setRACK_NAME(ChkNullString(rs.getString("rack_name")));
				rackbay.setRACK_NO(ChkNullString(rs.getString("rack_no")));
				rackbay.setRACK_MODEL(ChkNullString(rs.getString("rack_model")));
				rackbay.setRACK_TYPE(ChkNullString(rs.getString("rack_type")));
				rackbay.setRACK_TOTAL_COUNT(ChkNullString(rs.getString("total_count")));
				rackbay.setROOM_NAME(ChkNullString(rs.getString("room_name")));
				rackbay.setHOLISTICSIGN(ChkNullString(rs.getString("HOLISTICSIGN")));
				rackbay.setOPR_STATE(ChkNullString(rs.getString("opr_state")));
				list.add(rackbay);
			}
		} catch (SQLException e) {
			Debug.println(e.getMessage() + " 。所执行的sql语句为：" + sql.toString());
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}
		return (RackBayEqpPortVO[]) list.toArray(new RackBayEqpPortVO[] {});
	}

	/**
	 * 查询机位信息
	 * @param vo RackBayEqpPortVO
	 * @return RackBayEqpPortVO[]
	 */
	public RackBayEqpPortVO[] GetBayInfo(RackBayEqpPortVO vo) {
		List list = new ArrayList();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer();
		StringBuffer where = new StringBuffer();
		StringBuffer sbRes = new StringBuffer();
		RackBayEqpPortVO bay = null;
		RackBayEqpPortVO backbay = null;
		int iRackId = 0;
		where.setLength(0);
		sbRes.setLength(0);
		
		//Query
		sql.setLength(0);
		sql.append("select * from (");
		sql.append("select distinct eqp_bay_id,eqp_bay_no, capacity,rack.rack_id,rack_no,rack_name,room_name,");
		sql.append("opr_state_id,sf_get_desc_china(opr_state_id) opr_state,room_id,bay.start_u,bay.end_u,");
		sql.append("(select eqp_name from idc_user_eqp where bay_id=bay.eqp_bay_id and delete_state<>'1' and rownum=1) usereqp_name ");
		sql.append("from rme_eqp_bay bay,");
		sql.append("(select a.rack_id,a.rack_no,a.rack_name,a.total_count,b.rack_type,c.rack_model,d.china_name room_name,d.room_no,d.room_id ");
		sql.append("from rme_rack a,rme_rack_type b,rme_rack_model c,spc_room d,rme_bay e,spc_station f ");
		sql.append("where a.rack_type_id=b.rack_type_id(+) and a.rack_model_id=c.rack_model_id(+) ");
		sql.append("and a.bay_id(+)=e.bay_id and e.posit_id(+)=d.room_id and d.station_id(+)=f.station_id and nvl(a.delete_state,'0')='0'");
		//判断登录人员的权限
        String[] strStation = GetQyIdByStaffId(vo.getStaffId());
        Debug.println(strStation[0]+","+strStation[1]+","+strStation[2]);
		if (strStation[1].length() == 0) return null;
		//-1 表示不限制区域
		if (!strStation[1].equalsIgnoreCase("-1")) {
			sql.append(" and f.region_id in (select region_id from spc_region where ");
			sql.append(" region_id in (" + strStation[1] + ") or super_region_id in (" + strStation[1] + "))");
		}
		
		sql.append(" ) rack where bay.rack_id=rack.rack_id ");
		//添加查询条件
		try {			
		
			if (ChkNullString(vo.getEQP_BAY_ID()).length() > 0) {
				where.append(" and eqp_bay_id = '" + vo.getEQP_BAY_ID() + "'");
			}
			if (ChkNullString(vo.getEQP_BAY_NO()).length() > 0) {
				where.append(" and eqp_bay_no  like  '%" + vo.getEQP_BAY_NO() + "%'");
			}
			if (ChkNullString(vo.getBAY_COUNT()).length() > 0) {
				where.append(" and capacity like '%" + vo.getBAY_COUNT() + "%'");
			}
			if (ChkNullString(vo.getRACK_ID()).length() > 0) {
				where.append(" and bay.rack_id like '%" + vo.getRACK_ID() + "%'");
			}
			if (ChkNullString(vo.getRACK_NAME()).length() > 0) {
				where.append(" and rack_name like '%" + vo.getRACK_NAME() + "%'");
			}
			if (ChkNullString(vo.getRACK_NO()).length() > 0) {
				where.append(" and rack_no like '%" + vo.getRACK_NO() + "%'");
			}
			if (ChkNullString(vo.getROOM_NAME()).length() > 0) {
				where.append(" and room_name like '%" + vo.getROOM_NAME() + "%'");
			}
			
			// 查询可以被使用的机位
			if ( vo.getBayCanBeUsed() ) {
			    where.append("and (select count(*) from idc_user_eqp where delete_state='0' and bay_id=bay.eqp_bay_id )=0");
			}
			
			if (ChkNullString(vo.getWHERE()).length()>0) {
				where.append(" and " + ChkNullString(vo.getWHERE()));
			}
			
			//添加查询条件
			int searchType = 0;
			if (ChkNullString(vo.getSearch_TYPE()).length()>0){
				searchType = Integer.parseInt(vo.getSearch_TYPE());
			}
			if (searchType == 0){
				if (ChkNullString(vo.getOPR_STATE_ID()).length() > 0) {//有状态          	
					sbRes.append(" and opr_state_id = " + vo.getOPR_STATE_ID() + " ");
				}
			} else {
			    sbRes.append(" and (");
			    sbRes.append(" (");
			    sbRes.append("opr_state_id='170001' ");
			    sbRes.append(" and (");				    
			    sbRes.append(" rack.rack_id in (");
			    sbRes.append(" select distinct z_res_id from idc_res_union where res_type_id=5918 and delete_state='0' ");
			    sbRes.append(" and busi_id='"+ChkNullString(vo.getBUSI_ID())+"'");
			    sbRes.append(")");
			    if (ChkNullString(vo.getAssignedRack()).length() > 0) {
			        sbRes.append(" or rack.rack_id in(" + ChkNullString(vo.getAssignedRack()) + ")");
			    }
			    sbRes.append(" or rack.rack_id in (");
			    sbRes.append(" select distinct b.rack_id from rme_sub_region a,rme_rack b ");
			    sbRes.append(" where a.sub_region_id=b.room_sub_region(+) and a.delete_state='0' and b.delete_state='0'");
			    sbRes.append(" and (");
			    sbRes.append(" a.sub_region_id in (");
			    sbRes.append("select distinct z_res_id from idc_res_union where res_type_id=5920 and delete_state='0' ");
			    sbRes.append(" and busi_id='"+ChkNullString(vo.getBUSI_ID())+"'");
			    sbRes.append(")");
			    if (ChkNullString(vo.getAssignedSubRegion()).length()>0){
			        sbRes.append(" or a.sub_region_id in("+ChkNullString(vo.getAssignedSubRegion())+")");
			    }
			    sbRes.append(")");
			    sbRes.append(")");
			    sbRes.append(")");
			    sbRes.append(")");
		    	sbRes.append(" or ");
		    	sbRes.append(" (");
		    	sbRes.append(" eqp_bay_id in (");
		    	sbRes.append("select z_res_id from idc_res_union where res_type_id=5931 and delete_state='0'");
		    	sbRes.append(" and busi_id='"+ChkNullString(vo.getBUSI_ID())+"'");
		    	sbRes.append(")");
		    	if (ChkNullString(vo.getAssignedBay()).length()>0){
		    		sbRes.append(" or eqp_bay_id in("+ChkNullString(vo.getAssignedBay())+")");
		    	}
		    	sbRes.append(")");
			    sbRes.append(")");
			}
			
			//仅在有状态或资源条件时附加过滤条件
			if (sbRes.length()>0){
				sql.append(where.toString());
				sql.append(sbRes.toString());				    	
			}
			
			if (ChkNullString(vo.getBEGIN_ID()).length() > 0) {
				sql.append(" and eqp_bay_id >='" + vo.getBEGIN_ID() + "'");
			}		

			sql.append(" order by eqp_bay_id) ");
			if (ChkNullString(vo.getROWNUM()).length() > 0) {
				sql.append(" where rownum<=" + vo.getROWNUM() );
			}
			conn = this.getConnection();
			Debug.println("GetBayInfo sql:" + sql.toString());
			System.out.println("GetBayInfo sql:" + sql.toString());
			pstmt = conn.prepareStatement(sql.toString());
			rs = pstmt.executeQuery();
			while (rs.next()) {
				bay = new RackBayEqpPortVO();
				bay.setEQP_BAY_ID(ChkNullString(rs.getString("eqp_bay_id")));
				bay.setEQP_BAY_NO(ChkNullString(rs.getString("eqp_bay_no")));
				bay.setBAY_COUNT(ChkNullString(rs.getString("capacity")));
				bay.setRACK_ID(ChkNullString(rs.getString("rack_id")));
				bay.setRACK_NAME(ChkNullString(rs.getString("rack_name")));
				bay.setRACK_NO(ChkNullString(rs.getString("rack_no")));
				bay.setROOM_NAME(ChkNullString(rs.getString("room_name")));
				bay.setOPR_STATE(ChkNullString(rs.getString("opr_state")));
				bay.setEQP_NAME(ChkNullString(rs.getString("usereqp_name")));
				bay.setSTART_U(ChkNullString(rs.getString("start_u")));				
				bay.setEND_U(ChkNullString(rs.getString("end_u")));							
				list.add(bay);
			}
		} catch (SQLException e) {
			Debug.println(e.getMessage() + " 。所执行的sql语句为：" + sql.toString());
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}
		return (RackBayEqpPortVO[]) list.toArray(new RackBayEqpPortVO[] {});
	}
	
}
