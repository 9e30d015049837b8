package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resService;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvAtomIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvBizAppIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvInstanceIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvRequestListIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvStrategyIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOIpAddrSubnet;
import com.talletia.resmaster.dispatchDesign.resService.SrvBizApp;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.BizParam;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.Function;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.Params;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.PubCustVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ResServiceVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ServiceAttr;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.SysParam;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.UrlInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.ordervo.ReserveResVO;
import com.talletia.resmaster.dispatchDesign.resService.ordervo.SrvWorkOrder;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvAtom;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvAtomAttr;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvInstance;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on the inherited createConnection, cleanUp, getSEQOrigin and getRimErrorDesc and declares
 * no fields, so all state lives in method locals and in the VOs passed in and out.
 */
public class SrvRequestListImpl extends OracleDAOFactory implements
		SrvRequestListIntf {

	/**
	 * 根据订单类型查询工单记录列表
	 * 
	 * @param SrvWorkOrder
	 * @return List
	 */
	public List qrySrvWorkOrderList(SrvWorkOrder srvWorkOrder) {

		/** 声明 */
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List list = new ArrayList();

		try {
			con = this.createConnection();

			/** 拼写SQL语句 */
			StringBuffer sqlBuffer = new StringBuffer();
			// Rows whose delete_state is not '0' are dropped for both work order and order; the
			// (+) outer joins keep a work order whose srv_id or group code has no srv_atom or
			// srv_group row, with srv_desc and group_desc then null.
			sqlBuffer
					.append("select a.*,b.order_type,b.order_code,"
							+ "b.prod_name,b.cust_name,b.sequence,d.srv_desc,e.group_desc from SRV_WK_ORDER a, "
							+ "SRV_ORDER b,srv_atom d,srv_group e "
							+ "where a.delete_state='0' and a.order_id = b.order_id "
							+ "and b.delete_state='0' and a.srv_id=d.srv_id(+) and a.srv_group_code=e.group_code(+)");

			// The order type is written into the SQL text, while the optional string filters below
			// use placeholders whose values are collected in sqlParams.
			sqlBuffer
					.append(" and a.wk_order_type=" + srvWorkOrder.getOrderType());
			// 查询条件的绑定值，按占位符顺序
			List sqlParams = new ArrayList();
			// Each non-empty filter adds one ? and one value in the same order, so the binding
			// loop can use position i+1. Example: order code AB and customer name Li give 'AB%' as
			// parameter 1 (prefix match) and '%Li%' as parameter 2 (substring match); null and
			// empty strings add nothing.
			if (srvWorkOrder.getOrderCode() != null
					&& !srvWorkOrder.getOrderCode().equals("")) {
				sqlBuffer.append(" and b.order_code like ?");
				sqlParams.add(srvWorkOrder.getOrderCode() + "%");
			}
			if (srvWorkOrder.getWkOrderCode() != null
					&& !srvWorkOrder.getWkOrderCode().equals("")) {
				sqlBuffer.append(" and a.wk_order_code like ?");
				sqlParams.add("%" + srvWorkOrder.getWkOrderCode() + "%");
			}
			if (srvWorkOrder.getCustName() != null
					&& !srvWorkOrder.getCustName().equals("")) {
				sqlBuffer.append(" and b.cust_name like ?");
				sqlParams.add("%" + srvWorkOrder.getCustName() + "%");
			}
			if (srvWorkOrder.getOprState() != null
					&& !srvWorkOrder.getOprState().equals("")) {
				// The state filter is an exact match, not a LIKE.
				sqlBuffer.append(" and a.opr_state_id =?");
				sqlParams.add(srvWorkOrder.getOprState());
			}
			// Newest applications come first.
			sqlBuffer.append(" order by a.apply_time desc");
			pstmt = con.prepareStatement(sqlBuffer.toString());
			// JDBC parameter positions start at 1, hence i + 1.
			for (int i = 0; i < sqlParams.size(); i++) {
				pstmt.setString(i + 1, (String) sqlParams.get(i));
			}
			System.out.println(sqlBuffer.toString());
			rs = pstmt.executeQuery();
			while (rs.next()) {
				// Each row becomes a fresh SrvWorkOrder; the VO passed in only supplies the
				// filters.
				SrvWorkOrder srvwork = new SrvWorkOrder();
				srvwork.setOrderId(rs.getInt("order_id"));
				srvwork.setWkOrderId(rs.getInt("wk_order_id"));
				srvwork.setOrderCode(rs.getString("order_code"));
				srvwork.setWkOrderCode(rs.getString("wk_order_code"));
				srvwork.setCustName(rs.getString("cust_name"));
				srvwork.setProdName(rs.getString("prod_name"));
				// Only the three state values tested here are turned into text through
				// getRimErrorDesc; for any other value or a null opr_state_id the state setter is
				// not called at all.
				if(rs.getString("opr_state_id")!=null&&
						rs.getString("opr_state_id").equals("70241980")){
					srvwork.setOprState(getRimErrorDesc("RIM_0151"));
				}
				if(rs.getString("opr_state_id")!=null&&
						rs.getString("opr_state_id").equals("70241981")){
					srvwork.setOprState(getRimErrorDesc("RIM_0152"));
				}
				if(rs.getString("opr_state_id")!=null&&
						rs.getString("opr_state_id").equals("70241982")){
					srvwork.setOprState(getRimErrorDesc("RIM_0153"));
				}
				srvwork.setGroupCodeName(rs.getString("group_desc"));//Code的中文名
				srvwork.setSrvCodeName(rs.getString("srv_desc"));//实际是srv_desc
				srvwork.setStaffName(rs.getString("staff_id"));//实际是staff_ID
				srvwork.setSequence(rs.getString("sequence"));
				srvwork.setSrvMode(rs.getString("srv_mode"));
				srvwork.setOrderType(rs.getInt("order_type"));
				srvwork.setSrvId(rs.getInt("srv_id"));
				srvwork.setGroupCode(rs.getString("srv_group_code"));
				srvwork.setApplyTime(rs.getString("apply_time"));
				srvwork.setErrorMsg(rs.getString("error_msg"));
				String actTypeName = "";
				// act_type 101, 102 and 103 map to the descriptions for 50051, 50052 and 50053;
				// any other value, including SQL NULL, which getInt reads as 0, yields an empty
				// name.
				if(rs.getInt("act_type")==101){
					actTypeName = getRimErrorDesc("50051");
				}else if(rs.getInt("act_type")==102){
					actTypeName = getRimErrorDesc("50052");
				}else if(rs.getInt("act_type")==103){
					actTypeName = getRimErrorDesc("50053");
				}
				srvwork.setActType(actTypeName);
				
				
				list.add(srvwork);
			}

		} catch (SQLException e) {
			// SQL failures are only printed; the caller receives the rows added before the error,
			// or an empty list, and cannot tell the two apart.
			e.printStackTrace();
		} finally {
			cleanUp(con, null, pstmt, rs);
		}
		return list;
	}

	/**
	 * 方法作用说明：根据实例标识以及资源类型标识，查询预占资源记录
	 * 
	 * @param instId
	 *            实例标识
	 * @param resTypeId
	 *            资源类型标识
	 * @return List 预占资源记录VO列表
	 * 
	 */

	public List qryReserveRes(String instId, int resTypeId) {

		/** 声明 */
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List reserveResList = new ArrayList();
		StringBuffer sqlBuffer = new StringBuffer();
		try {

			con = this.createConnection();

			/** 动态生成SQL语句 */

			if (resTypeId == 1010) {
				// Type 1010 joins the reserve rows to trs_channel for channel number and name; any
				// other resTypeId, whatever its value, reads only reserve rows with res_type_id
				// 702 and returns literal '' columns for number and name.
				sqlBuffer
						.append("select b.channel_id resId,b.channel_no resNo,b.channel_name resName "
								+ "from pub_dispatch_reserve_res a,trs_channel b "
								+ "where a.res_id=b.channel_id and a.inst_id=?");
			} else {
				sqlBuffer
						.append("select a.res_id resId,'' resNo,'' resName "
								+ "from pub_dispatch_reserve_res a "
								+ "where a.res_type_id=702"
								+ " and a.inst_id=?");
			}
			pstmt = con.prepareStatement(sqlBuffer.toString());
			// Both SQL variants have one placeholder, the instance id.
			pstmt.setString(1, instId);
			rs = pstmt.executeQuery();

			/** 遍历预占资源结果集 */
			while (rs.next()) {
				ReserveResVO reserveRes = new ReserveResVO();
				reserveRes.setResId(rs.getString("resId"));
				reserveRes.setResNo(rs.getString("resNo"));
				reserveRes.setResName(rs.getString("resName"));
				reserveResList.add(reserveRes);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {

			cleanUp(con, null, pstmt, rs);
		}
		return reserveResList;
	}

	/**
	 * 方法作用说明：根据派单标识查询已预占资源信息
	 * 
	 * @param disSeq
	 *            派单标识
	 * 
	 * @return List,返回预占资源信息
	 * 
	 */
	public List qryReserveResBySeq(String disSeq) {

		/** 声明 */
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List reserveResList = new ArrayList();
		StringBuffer sqlBuffer = new StringBuffer();
		try {

			con = this.createConnection();

			/** 动态生成SQL语句 */
			sqlBuffer.append("select a.res_type_id,sf_get_res_type(a.res_type_id) res_type,a.res_id,"
							+ "sf_get_res_name(a.res_id) res_name,a.parent_res_type_id,"
							+ "sf_get_res_type(a.parent_res_type_id) parent_res_type,a.parent_res_id,sf_get_res_name(a.parent_res_id) parent_res_name "
							+ " from pub_dispatch_reserve_res a ,srv_instance b "
							+ "where a.inst_id = b.inst_id and b.dis_seq = ?  and b.delete_state = '0' "
							+ " order by b.order_seq");
			// sf_get_res_type and sf_get_res_name are database functions applied per row to turn
			// type and resource ids into text; only reserve rows whose instance is live and
			// carries the given dis_seq are read, in the instances' order_seq order.
			pstmt = con.prepareStatement(sqlBuffer.toString());
			pstmt.setString(1, disSeq);
			rs = pstmt.executeQuery();

			/** 遍历预占资源结果集 */
			while (rs.next()) {

				ReserveResVO reserveRes = new ReserveResVO();

				reserveRes.setResTypeId(rs.getString("res_type_id"));
				reserveRes.setResType(rs.getString("res_type"));

				reserveRes.setResId(rs.getString("res_id"));
				// The resource name is stored in the resNo field, and the parent name likewise
				// goes into parentResNo below.
				reserveRes.setResNo(rs.getString("res_name"));

				reserveRes.setParentResTypeId(rs.getString("parent_res_type_id"));
				reserveRes.setParentResType(rs.getString("parent_res_type"));
				
				reserveRes.setParentResId(rs.getString("parent_res_id"));
				reserveRes.setParentResNo(rs.getString("parent_res_name"));
				reserveResList.add(reserveRes);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			cleanUp(con, null, pstmt, rs);
		}
		return reserveResList;
	}
	
	/**
	 * Returns the IP subnets reserved for one instance as VOIpAddrSubnet objects; no match or a
	 * SQL failure gives an empty list.
	 */
	public List qryReserveIpRes(String instId) {
		
		ArrayList voList = new ArrayList();
		
		//声明
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			con = createConnection();
			
			StringBuffer sqlBuffer = new StringBuffer();
			
				//拼写SQL语句
				sqlBuffer.append("select a.ip_segm_id ipsegmid,a.ip_segment ipsegment,b.ip_segment parentsegmid,");
				sqlBuffer.append("c.area_name areaname,d.addr_kind_name addrkindname,a.operater_code operatercode,");
				sqlBuffer.append("a.operate_date operatedate,a.ip_mask ipmask,a.ipaddr_long ipaddrlong ,h.desc_china oprstateid ");
				// The subnet table is joined to itself to reach the parent segment; area, address
				// kind and state text come from outer joins, so a missing lookup gives null rather
				// than dropping the subnet. Deleted subnets are left out.
				sqlBuffer.append("from ipaddr_ipsubnet a,ipaddr_ipsubnet b,ipaddr_area c,ipaddr_kind d,");
				sqlBuffer.append("pub_dispatch_reserve_res e,pub_restriction h ");
				sqlBuffer.append("where  e.inst_id=? ");
				sqlBuffer.append("and e.res_id = a.ip_segm_id and a.delete_state = '0' ");
				sqlBuffer.append("and a.parent_segm_id = b.ip_segm_id(+) ");
				sqlBuffer.append("and a.area_id =c.area_id(+) ");
				sqlBuffer.append("and a.addr_kind_id = d.addr_kind_id(+) ");
				sqlBuffer.append("and a.opr_state_id = h.serial_no(+) ");


				pstmt = con.prepareStatement(sqlBuffer.toString());

				pstmt.setString(1, instId);

				System.out.println("sql=" + sqlBuffer.toString());
				//执行语句
				rs = pstmt.executeQuery();
				//遍历结果集
				
				String IPSegm = null;
				
				while(rs.next()) {
					VOIpAddrSubnet  vo = new  VOIpAddrSubnet();
					vo.setIpSegmId(rs.getString("ipsegmid"));
					vo.setIpSegment(rs.getString("ipsegment"));
					// Several id setters receive display text instead of ids: the parent segment
					// text, the area name, the address kind name and the state's desc_china
					// column.
					vo.setParentSegmId(rs.getString("parentsegmid"));
					vo.setAreaId(rs.getString("areaname"));
					vo.setAddrKindId(rs.getString("addrkindname"));
					vo.setOperaterCode(rs.getString("operatercode"));
					vo.setOperateDate(rs.getString("operatedate"));
					vo.setIpMask(rs.getString("ipmask"));
					vo.setIpaddrLong(rs.getString("ipaddrlong"));
					vo.setOprStateId(rs.getString("oprstateid"));				
					
					voList.add(vo);
			
				}
				
			
		}catch(SQLException e){
				e.printStackTrace();			
		}finally{
				cleanUp(con,null,pstmt,rs);			
		}
		return voList;
	}
	

	/**
	 * 记录工单信息
	 * 
	 * @param ResServiceVO
	 * @param ReturnInfoVO
	 * @return void
	 * 
	 */
	public void recordOrders(ResServiceVO resService, ReturnInfoVO errMsg) {
		
		try {
			// A null service attribute, params or system param throws here, and the generic catch
			// below turns it into flag -1 on errMsg.
			ServiceAttr servicattr = resService.getServiceAttr();// 服务对象
	
			SysParam sysParam = servicattr.getParams().getSysParam();// 系统参数
			String orderCode = sysParam.getOrderCode();// 订单编码
			String workOrderCode = sysParam.getWorkOrderCode();// 工单编码
			// list[0] (the caller's params) goes to order detail, and list[1] (the merged params)
			// goes to work-order detail. A failed decomposition throws before any order is written.
			ArrayList list[] = decomposeBizParam(servicattr.getParams());
			BizParam[] bizs = null;
			BizParam[] bPrams = null;
			// An empty list leaves the array null, and insertOrder and insertWkOrder then skip
			// their detail inserts.
			if (list[0] != null && !list[0].isEmpty()) {
				bizs = (BizParam[]) list[0].toArray(new BizParam[0]);
			}
			if (list[1] != null && !list[1].isEmpty()) {
				bPrams = (BizParam[]) list[1].toArray(new BizParam[0]);
			}
			String orderId = ""; // 订单系统标识
			String wkOrderId = ""; // 工单系统标识
			String orderState = "";
	
			// 执行记录订单信息
			String reTempId = chkOrderIsExist(orderCode);
			// chkOrderIsExist returns an empty string when no live order has this code; only then
			// is a new order inserted, otherwise the existing id is reused, so repeated calls for
			// one order code share one order row and write no new order details.
			if (reTempId.compareTo("") == 0) {
				reTempId = insertOrder(sysParam, bizs, errMsg);
				// errMsg is shared with each helper and read right after it returns, so it must
				// not already carry flag -1 on entry, or a successful insert would still be
				// treated as a failure.
				if (errMsg.getIReturnFlag() == -1) {
					throw new DAOException(errMsg.getRtnMessage());
				}
				orderId = reTempId;
			} else {
				orderId = reTempId;
			}
	
			// The resolved ids are written back into the caller's SysParam, which is how the
			// caller learns them.
			sysParam.setOrderId(orderId);
	
			// 执行记录工单信息
			reTempId = chkWorkOrderIsExist(workOrderCode);
			// A work order code already present goes to updateWkOrder, which may move it to
			// another service and rebuild its details, instead of inserting a second row with the
			// same code.
			if (reTempId.compareTo("") == 0) {
				reTempId = insertWkOrder(sysParam, bPrams, orderId, errMsg);
				if (errMsg.getIReturnFlag() == -1) {
					throw new DAOException(errMsg.getRtnMessage());
				}
				wkOrderId = reTempId;
			} else {
				wkOrderId = updateWkOrder(reTempId, resService, errMsg);
				if (errMsg.getIReturnFlag() == -1) {
					throw new DAOException(errMsg.getRtnMessage());
				}
			}
	
			sysParam.setWkOrderId(wkOrderId);
	
		} 
		catch (DAOException e) {			
			// Failures from every step end up here and are reported through errMsg, never
			// rethrown.
			errMsg.setIReturnFlag(-1);
			errMsg.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		catch (Exception e) {
			errMsg.setIReturnFlag(-1);
			errMsg.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
	}

	
	/**
	 * 向SRV_ORDER和SRV_ORDER_DETAIL中插入一条记录
	 * 
	 * @param sysParam
	 *            系统参数
	 * @param bPram
	 *            订单参数
	 * @param returnInfo
	 *            返回信息VO
	 * @return String 订单标识
	 * 
	 */
	private String insertOrder(SysParam sysParam, BizParam[] bPram,
			ReturnInfoVO returnInfo) {

		String returnValue = "";
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String orderId = "";

		try {
			con = createConnection();
			// Each new order starts with opr_state_id 70241980, the same value insertWkOrder gives
			// new work orders.
			String orderStaticId = "70241980";
			// The id is drawn from seq_srv_order_id before the insert, so it can be returned and
			// used as the foreign key of the detail rows.
			orderId = getSEQOrigin("seq_srv_order_id");

			StringBuffer sqlBuffer = new StringBuffer();

			// 向订单表中插入一条记录
			sqlBuffer
					.append("insert into srv_order(order_id, order_code, prod_id, prod_name, ");
			sqlBuffer
					.append("cust_name, sequence ,opr_state_id, order_type, apply_time, cust_id) ");
			sqlBuffer.append("values(?, ?, ?, ?, ?, ? ,?, ?, sysdate, ?) ");

			pstmt = con.prepareStatement(sqlBuffer.toString());
			pstmt.setString(1, orderId);
			pstmt.setString(2, sysParam.getOrderCode());
			pstmt.setString(3, sysParam.getProdId());
			pstmt.setString(4, sysParam.getProdName());
			pstmt.setString(5, sysParam.getCustName());
			pstmt.setString(6, sysParam.getSequence());
			pstmt.setString(7, orderStaticId);
			pstmt.setString(8, sysParam.getOrderType());
			pstmt.setString(9, sysParam.getCustId());

			pstmt.executeUpdate();

			// 清理资源
			cleanUp(null, null, pstmt, rs);
			// Only the first statement is closed; the connection stays open for the detail
			// inserts.
			pstmt = null;
			rs = null;

			// 生成insert SRV_ORDER_DETAIL 语句
			if (bPram != null && bPram.length > 0) {
				// One detail row per caller param, each with its own id from
				// seq_srv_order_detail_id and an empty param_type; with a null or empty array only
				// the order row is written.
				sqlBuffer.setLength(0);
				sqlBuffer
						.append("insert into srv_order_detail(order_detail_id, order_id, ");
				sqlBuffer
						.append("param_desc, param_code, param_value, param_type) ");
				sqlBuffer.append("values(?, ?, ?, ?, ?, ?) ");

				pstmt = con.prepareStatement(sqlBuffer.toString());

				String orderDetailId;

				for (int i = 0; i < bPram.length; i++) {
					orderDetailId = getSEQOrigin("seq_srv_order_detail_id");
					pstmt.setString(1, orderDetailId);
					pstmt.setString(2, orderId);
					pstmt.setString(3, bPram[i].getParamDesc());
					pstmt.setString(4, bPram[i].getParamCode());
					pstmt.setString(5, bPram[i].getValue());
					pstmt.setString(6, "");
					pstmt.executeUpdate();
				}
			}

		}
		// 处理自定义异常错误
		catch (DAOException e) {
			// On any failure the flag and message are set and the id, possibly already drawn from
			// the sequence, is still returned; recordOrders relies on the flag, not on the id.
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		// 处理JDBC数据库操作异常错误
		catch (SQLException e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			// 关闭数据库连接，释放资源
			cleanUp(con, null, pstmt, rs);
		}

		return orderId;
	}

	/**
	 * 向SRV_WK_ORDER和SRV_WK_ORDER_DETAIL中插入一条记录
	 * 
	 * @param sysParam
	 *            系统参数
	 * @param bPram
	 *            工单参数
	 * @param orderId
	 *            订单标识
	 * @param returnInfo
	 *            返回信息VO
	 * @return String 工单标识
	 * 
	 */
	private String insertWkOrder(SysParam sysParam, BizParam[] bPram,
			String orderId, ReturnInfoVO returnInfo) {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String wkOrderId = "";
		String state;
		String archiveType;
		try {
			con = createConnection();
			state = "70241980";
			StringBuffer sqlBuffer = new StringBuffer();

			// The new work order id comes from seq_srv_wk_order_wk_order_id and is what
			// recordOrders stores as wkOrderId.
			wkOrderId = getSEQOrigin("seq_srv_wk_order_wk_order_id");

			archiveType = "";
			if (bPram != null) {
				for (int i = 0; i < bPram.length; i++) {
					if (bPram[i].getParamCode().compareTo("CallMode") == 0) {
						archiveType = bPram[i].getValue();
					}
				}
			}

			// 构造插入SRV_WK_ORDER语句
			sqlBuffer
					.append("insert into srv_wk_order(wk_order_id, order_id, wk_order_code, srv_mode, ");
			sqlBuffer
					.append("srv_group_code, srv_id, strategy_id, act_type, archive_type, ");
			sqlBuffer
					.append("opr_state_id, staff_id, wk_order_type, sub_sequence, apply_time) ");
			sqlBuffer
					.append("values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, sysdate) ");

			// Bindings follow the column list: the order type fills wk_order_type and the order
			// sequence fills sub_sequence, the column that createInstanceGroup, qryUrlInfo and
			// qryBizParamBySeq later match a dispatch sequence against.
			pstmt = con.prepareStatement(sqlBuffer.toString());
			pstmt.setString(1, wkOrderId);
			pstmt.setString(2, orderId);
			pstmt.setString(3, sysParam.getWorkOrderCode());
			pstmt.setString(4, sysParam.getSrvMode());
			pstmt.setString(5, sysParam.getSrvGroupCode());
			pstmt.setString(6, sysParam.getSrvId());
			pstmt.setString(7, sysParam.getSrvStrategyId());
			pstmt.setString(8, sysParam.getActType());
			pstmt.setString(9, sysParam.getArchiveType());// 归档方式
			pstmt.setString(10, state);
			pstmt.setString(11, sysParam.getStaffId());
			pstmt.setString(12, sysParam.getOrderType());
			pstmt.setString(13, sysParam.getSequence());
			pstmt.executeUpdate();

			// 清理资源
			cleanUp(null, null, pstmt, rs);
			pstmt = null;
			rs = null;

			// 生成insert SRV_WK_ORDER_DETAIL 语句
			if (bPram != null && bPram.length > 0) {
				// Detail rows come from the merged params, so each row carries the srv id
				// compareBuziParam copied from the configured param, or the srv id a caller-only
				// param already had.
				sqlBuffer.setLength(0);
				sqlBuffer
						.append("insert into srv_wk_order_detail (wk_order_detail_id, ");
				sqlBuffer
						.append("wk_order_id,param_desc,param_code,param_value,srv_id,param_type) ");
				sqlBuffer.append("values(?, ?, ?, ?, ?, ?, ?) ");

				pstmt = con.prepareStatement(sqlBuffer.toString());
				String workOrderDetailId = "";

				for (int i = 0; i < bPram.length; i++) {
					workOrderDetailId = getSEQOrigin("seq_srv_wk_order_detail_id");
					pstmt.setString(1, workOrderDetailId);
					pstmt.setString(2, wkOrderId);
					pstmt.setString(3, bPram[i].getParamDesc());
					pstmt.setString(4, bPram[i].getParamCode());
					pstmt.setString(5, bPram[i].getValue());
					pstmt.setString(6, bPram[i].getSrvId());
					pstmt.setString(7, "");

					pstmt.executeUpdate();
				}
			}
		} catch (DAOException e) {			
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {			
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {			
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			// 关闭数据库连接，释放资源
			cleanUp(con, null, pstmt, rs);
		}

		return wkOrderId;
	}

	/**
	 * 修改SRV_WK_ORDER和SRV_WK_ORDER_DETAIL中的记录
	 * 
	 * @param wkOrderId
	 *            工单标识
	 * @param resVo
	 *            服务对象
	 * @param returnInfo
	 *            返回信息VO
	 * @return String 工单标识
	 * 
	 */
	private String updateWkOrder(String wkOrderId, ResServiceVO resVo,
			ReturnInfoVO returnInfo) {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String ret = "";

		// These reads happen outside the try, so a null service attribute or params throws
		// straight to recordOrders, whose catch flags it.
		ServiceAttr servicattr = resVo.getServiceAttr();// 服务对象
		SysParam sysParam = servicattr.getParams().getSysParam();// 系统参数

		try {
			con = createConnection();
			StringBuffer sqlBuffer = new StringBuffer();

			/** 核查原srv_id是否与参数中的Id一致 */
			sqlBuffer.setLength(0);
			// Only a live work order whose srv_id also appears on an instance with no route_id
			// yields a row; when none does, nothing is changed and the id is returned as given.
			sqlBuffer.append("select a.srv_id from srv_wk_order a,srv_instance b ");
			sqlBuffer.append(" where a.wk_order_id=? and a.delete_state='0' ");
			sqlBuffer.append(" and a.srv_id=b.srv_id and b.route_id is null ");
			pstmt = con.prepareStatement(sqlBuffer.toString());
			pstmt.setString(1, wkOrderId);			
			rs = pstmt.executeQuery();
			if (rs.next()) {
				String srvId = rs.getString("srv_id");

				cleanUp(null, null, pstmt, rs);
				rs = null;
				pstmt = null;

				// Example: stored srv_id 12 and SysParam srv id 15 differ, so the work order moves
				// to 15, its details are rebuilt and its instances on 12 move to 15; equal ids
				// skip all of this. A null SysParam srv id throws here and is reported through
				// returnInfo.
				if (sysParam.getSrvId().compareTo(srvId) != 0) {

					/** 修改工单数据 */

					/** 拼写SQL语句 */
					sqlBuffer.setLength(0);
					sqlBuffer.append("update srv_wk_order set srv_id=? ");
					sqlBuffer.append(" where wk_order_id=? and delete_state='0'");

					pstmt = con.prepareStatement(sqlBuffer.toString());
					pstmt.setString(1, sysParam.getSrvId());
					pstmt.setString(2, wkOrderId);
					pstmt.executeUpdate();
					cleanUp(null, null, pstmt, null);
					pstmt = null;

					/** 删除和重建详细信息 */

					/** 删除以前的详细信息 */
					sqlBuffer.setLength(0);
					// Old details are deleted outright, not marked deleted, before the params are
					// merged again and reinserted.
					sqlBuffer.append("delete from srv_wk_order_detail ");
					sqlBuffer.append(" where wk_order_id=?");

					pstmt = con.prepareStatement(sqlBuffer.toString());
					pstmt.setString(1, wkOrderId);
					pstmt.executeUpdate();
					cleanUp(null, null, pstmt, null);
					pstmt = null;

					// Decomposing again with the current params makes the rebuilt details follow
					// the new service's configured params.
					ArrayList list[] = decomposeBizParam(servicattr
							.getParams());

					BizParam[] bPram = null;
					if (list[1] != null && !list[1].isEmpty()) {
						bPram = (BizParam[]) list[1].toArray(new BizParam[0]);
					}
					/** 产生工单详情 */
					// 生成insert SRV_WK_ORDER_DETAIL 语句
					if (bPram != null && bPram.length > 0) {
						sqlBuffer.setLength(0);
						sqlBuffer
								.append("insert into srv_wk_order_detail (wk_order_detail_id, ");
						sqlBuffer
								.append("wk_order_id,param_desc,param_code,param_value,srv_id,param_type) ");
						sqlBuffer.append("values(?, ?, ?, ?, ?, ?, ?) ");

						pstmt = con.prepareStatement(sqlBuffer.toString());
						String workOrderDetailId = "";
						for (int i = 0; i < bPram.length; i++) {
							workOrderDetailId = getSEQOrigin("seq_srv_wk_order_detail_id");
							pstmt.setString(1, workOrderDetailId);
							pstmt.setString(2, wkOrderId);
							pstmt.setString(3, bPram[i].getParamDesc());
							pstmt.setString(4, bPram[i].getParamCode());
							pstmt.setString(5, bPram[i].getValue());
							pstmt.setString(6, bPram[i].getSrvId());
							pstmt.setString(7, "");

							pstmt.executeUpdate();
						}
						cleanUp(null, null, pstmt, null);
						pstmt = null;
					}

					/** 更新服务实例数据 */
					sqlBuffer.setLength(0);
					// Only instances of this work order still on the old srv_id are moved.
					sqlBuffer.append("update srv_instance set srv_id=?");
					sqlBuffer
							.append(" where wk_order_id=? and srv_id=? and delete_state='0'  ");
					pstmt = con.prepareStatement(sqlBuffer.toString());
					pstmt.setString(1, sysParam.getSrvId());
					pstmt.setString(2, wkOrderId);
					pstmt.setString(3, srvId);
					pstmt.executeUpdate();
					cleanUp(null, null, pstmt, null);
					pstmt = null;
				}
			}
		} catch (DAOException e) {			
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(con, null, pstmt, rs);
		}
		// The id passed in is returned unchanged in every case, failure included; callers detect
		// failure only through the flag.
		return wkOrderId;
	}
	
	/**
	 * 拆分调度参数
	 * 
	 * @param Params
	 *            servicattr
	 * @return ArrayList数组[0]为服务对象上的参数，[1]为最终需要的参数信息
	 * @throws DAOException
	 * 
	 */
	private ArrayList[] decomposeBizParam(Params params) throws DAOException {
		/** 声明变量 */
		ArrayList returnList[] = new ArrayList[2];
		// Failures are recorded in this local ReturnInfoVO and then thrown on to the caller as a
		// DAOException.
		ReturnInfoVO returnInfo = new ReturnInfoVO();

		try {
			/** 读出调用方式 */
			String srvMode = params.getSysParam().getSrvMode();

			/** 将srv_id或者strategy_id作为查询条件读出数据库供计算的参数信息 */
			SrvBizAppIntf bizAppDAO = RIMDAOFactory.getDAOFactory(1)
					.getSrvBizAppDAO();

			ArrayList currBizParamList = null;
			String strategyId = "";

			int queryType = 0;
			int succeedFlag = 0;

			// Mode "1" reads expected params by strategy id when one is given, else by group id.
			// Mode "2" reads them by srv id. Any other mode throws, and the failure reaches the
			// caller.
			if (srvMode.compareTo("1") == 0) {
				// 流程调用
				strategyId = params.getSysParam().getSrvStrategyId();
				String srvGroupId = params.getSysParam().getSrvGroupId();
				// A null or empty strategy id falls back to the lookup by group id.
				if (strategyId != null && strategyId.compareTo("") != 0) {
					currBizParamList = bizAppDAO.qryBizParamByStrategyId(
							strategyId, "88421001",
							returnInfo);
				} else {
					currBizParamList = bizAppDAO.qryBizParamByGroupId(
							srvGroupId, "88421001",
							returnInfo);
				}
				if (returnInfo.getIReturnFlag() == -1) {
					throw new DAOException(returnInfo.getRtnMessage());
				}
			} else if (srvMode.compareTo("2") == 0) {
				// 直接调用
				currBizParamList = bizAppDAO.qryBizParamBySrvId(params
						.getSysParam().getSrvId(),
						"88421001", returnInfo);
				if (returnInfo.getIReturnFlag() == -1) {
					throw new DAOException(returnInfo.getRtnMessage());
				}
			} else {
				throw new DAOException("非法调用方式");
			}

			/** 将服务对象上的参数包装成数组 */
			BizParam[] bizParams = params.getBizParam();
			ArrayList resultList = new ArrayList();
			ArrayList bizParamList = new ArrayList();

			// bizParamList keeps the caller's params in their given order and becomes list[0]; the
			// same objects are handed to compareBuziParam, which edits matched ones in place, so
			// list[0] shows those edits too.
			if (bizParams != null) {
				for (int i = 0; i < bizParams.length; i++) {
					bizParamList.add(bizParams[i]);
				}
			}

			if (srvMode.compareTo("1") == 0) {

				// In mode 1 each element of the returned list is itself a list of expected params,
				// and compareBuziParam appends its output for each one directly into resultList,
				// which grows across iterations.
				for (int j = 0; j < currBizParamList.size(); j++) {

					ArrayList stargeyBizList = new ArrayList();
					stargeyBizList = (ArrayList) currBizParamList.get(j);

					ArrayList newBizParams = new ArrayList();
					compareBuziParam(stargeyBizList, resultList, bizParamList,
							returnInfo);
					if (returnInfo.getIReturnFlag() == -1) {
						throw new Exception(returnInfo.getRtnMessage());
					}
					for (int i = 0; i < newBizParams.size(); i++) {
						if (newBizParams.get(i) != null) {
							resultList.add(newBizParams.get(i));
						}
					}
				}
			} else if (srvMode.compareTo("2") == 0) {

				// In mode 2 the list is flat and is compared once.
				compareBuziParam(currBizParamList, resultList, bizParamList,
						returnInfo);
			}

			returnList[0] = bizParamList;
			returnList[1] = resultList;
		} catch (DAOException e) {
			// Errors are logged and rethrown as DAOException, so recordOrders and updateWkOrder
			// handle them in their own catches.
			returnInfo.setErrorFunName("decomposeBizParam");
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			returnInfo.setErrorFunName("decomposeBizParam");
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		}
		return returnList;

	}

	/**
	 * 功能说明：判断输入的参数与预期的参数是否相同
	 * 
	 * @param resultList
	 *            预期的参数
	 * @param newBizParams
	 *            比较后结果
	 * @param inputBizParams
	 *            输入的参数
	 * @param returnInfo
	 *            返回信息VO
	 * 
	 */
	private void compareBuziParam(ArrayList resultList,
			ArrayList newBizParams, ArrayList inputBizParams,
			ReturnInfoVO returnInfo) {

		BizParam[] bizParams = null;
		BizParam inputBizParam = null;
		String paramCode;
		String paramDesc;
		String inputParamCode;
		ArrayList tempResultList = new ArrayList();
		int onceComp = 0;
		int bizParamsLength = 0;
		int i = 0;
		try {

			// Matching runs on a copy of the input list so matched entries can be removed without
			// altering the caller's list; the BizParam objects themselves are shared and are
			// edited.
			for (i = 0; i < inputBizParams.size(); i++) {
				tempResultList.add((BizParam) inputBizParams.get(i));
			}

			/**
			 * 判断每一个期望参数的编码是否与输入参数匹配
			 */
			for (int a = 0; a < resultList.size(); a++) {

				// For each expected param in order, the first input with the same code is added
				// with the expected desc and srv id and removed from the copy, so one input never
				// matches two expected params; with no match the expected param itself is added.
				BizParam resultBiz = (BizParam) resultList.get(a);
				paramCode = resultBiz.getParamCode();
				onceComp = 0;
				for (int j = 0; j < tempResultList.size(); j++) {
					inputBizParam = (BizParam) tempResultList.get(j);
					inputParamCode = inputBizParam.getParamCode();
					if (inputParamCode.compareTo(paramCode) == 0) {
						inputBizParam.setParamCode(paramCode);
						inputBizParam.setParamDesc(resultBiz.getParamDesc());
						inputBizParam.setValue(inputBizParam.getValue());
						inputBizParam.setSrvId(resultBiz.getSrvId());
						newBizParams.add(inputBizParam);
						/**
						 * 从ArrayList中删除匹配成功的参数信息
						 */
						tempResultList.remove(j);
						onceComp = 1;
						break;
					}
				}

				if (onceComp == 0) {
					newBizParams.add(resultBiz);
				}
			}

			// Inputs no expected param claimed are appended last. Example: expected A, B and
			// inputs B, C give B (caller's value with the expected desc and srv id), then A (as
			// configured), then C.
			for (int j = 0; j < tempResultList.size(); j++) {
				newBizParams.add((BizParam) tempResultList.get(j));
			}

		} catch (Exception e) {
			// An input with a null code throws in the loop above; whatever was added so far stays
			// in newBizParams and the error reaches only returnInfo.
			returnInfo.setErrorFunName("compareBuziParam");
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * 核查订单编号是否存在
	 * 
	 * @param orderCode
	 *            String
	 * @return 订单标识
	 * @throws DAOException
	 * 
	 */
	private String chkOrderIsExist(String orderCode) throws DAOException {
		/** 声明 */
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String orderId = "";
		try {
			con = createConnection();

			/** 拼写SQL语句 */
			StringBuffer sqlBuffer = new StringBuffer();
			// Only live orders count; if several share the code the first row returned is used,
			// and no match leaves the empty string that recordOrders reads as not found.
			sqlBuffer.append("select order_id from srv_order a ");
			sqlBuffer.append("where a.order_code = ? and a.delete_state = '0' ");

			pstmt = con.prepareStatement(sqlBuffer.toString());
			pstmt.setString(1, orderCode);

			rs = pstmt.executeQuery();

			if (rs.next()) {
				orderId = rs.getString("order_id");
			}

		} catch (SQLException e) {
			// Every failure is rethrown as DAOException, which recordOrders catches and reports.
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		} finally {
			cleanUp(con, null, pstmt, rs);
		}

		return orderId;
	}

	/**
	 * 核查工单编号是否存在
	 * 
	 * @param wkOrderCode
	 *            String
	 * @return 工单标识
	 * @throws DAOException
	 * 
	 */
	private String chkWorkOrderIsExist(String wkOrderCode) throws DAOException {
		/** 声明 */
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String wkOrderId = "";
		try {
			con = createConnection();

			/** 拼写SQL语句 */
			StringBuffer sqlBuffer = new StringBuffer();
			// Same lookup on work orders by code; an empty result means not found.
			sqlBuffer.append("select a.wk_order_id from srv_wk_order a ");
			sqlBuffer
					.append("where a.wk_order_code = ? and a.delete_state = '0' ");

			pstmt = con.prepareStatement(sqlBuffer.toString());
			pstmt.setString(1, wkOrderCode);

			rs = pstmt.executeQuery();

			if (rs.next()) {
				wkOrderId = rs.getString("wk_order_id");
			}

		} catch (SQLException e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		} finally {
			cleanUp(con, null, pstmt, rs);
		}
		return wkOrderId;
	}
	
	/**
	 * 根据“工单标识”读取相关数据生成ResServiceVO[]
	 * 
	 * @param wkOrderId
	 *            String[],工单标识数组
	 * 
	 */

	public ResServiceVO[] qryResSrvVOByWkOrderId(String[] wkOrderId, ReturnInfoVO returnInfo) {

		/** 声明 */
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList resSrList = new ArrayList();

		try {
			con = createConnection();

			/** 创建SQL */
			StringBuffer sqlBuffer = new StringBuffer();

			// Group and service are outer joined, each limited to live rows by (+) on
			// delete_state, so a work order whose group or service is missing or deleted still
			// yields a row with nulls there.
			sqlBuffer
					.append("select b.order_code, b.order_id, b.prod_id, b.prod_name, ");
			sqlBuffer
					.append("b.cust_name, b.sequence, a.wk_order_code, a.wk_order_id, ");
			sqlBuffer
					.append("a.srv_mode, a.srv_group_code, c.group_id, c.group_desc, ");
			sqlBuffer
					.append("a.srv_id, d.srv_desc, d.res_type_id, a.strategy_id, ");
			sqlBuffer
					.append("a.act_type, a.archive_type, a.staff_id from srv_wk_order a, ");
			sqlBuffer
					.append("srv_order b, srv_group c, srv_atom d where a.wk_order_id = ? ");
			sqlBuffer
					.append("and a.delete_state = '0' and a.order_id = b.order_id ");
			sqlBuffer
					.append("and b.delete_state = '0' and a.srv_group_code = c.group_code(+) ");
			sqlBuffer
					.append("and c.delete_state(+) = '0' and a.srv_id = d.srv_id(+) ");
			sqlBuffer.append("and d.delete_state(+) = '0' ");

			SrvStrategyIntf strategy = RIMDAOFactory.getDAOFactory(1)
					.getSrvStrategyDAO();
			// One statement is prepared and rebound per id. The first id with no live work order
			// throws, so later ids are not read, and the VOs built before it are still returned
			// after the catch, without their params.
			pstmt = con.prepareStatement(sqlBuffer.toString());
			for (int i = 0; i < wkOrderId.length; i++) {
				pstmt.setString(1, wkOrderId[i]);
				rs = pstmt.executeQuery();

				if (rs.next()) {
					ResServiceVO resSr = new ResServiceVO();
					resSrList.add(resSr);

					ServiceAttr servicAttr = new ServiceAttr();
					resSr.setServiceAttr(servicAttr);
					Params params = new Params();
					servicAttr.setParams(params);
					// Builds the ResServiceVO, ServiceAttr, Params, SysParam chain; only SysParam
					// gets data in this first pass.
					SysParam sysParam = new SysParam();
					params.setSysParam(sysParam);

					sysParam.setOrderCode(rs.getString("order_code")); // 订单编码
					sysParam.setOrderId(rs.getString("order_id")); // 订单标识
					sysParam.setProdId(rs.getString("prod_id")); // 用户标识
					sysParam.setProdName(rs.getString("prod_name")); // 用户名称
					sysParam.setCustName(rs.getString("cust_name")); // 客户名称
					sysParam.setSequence(rs.getString("sequence")); // 顺序号
					sysParam.setWorkOrderCode(rs.getString("wk_order_code")); // 工单编码
					sysParam.setWkOrderId(rs.getString("wk_order_id")); // 工单标识
					sysParam.setSrvMode(rs.getString("srv_mode")); // 服务组调用方式
					sysParam.setSrvGroupCode(rs.getString("srv_group_code")); // 服务组编码
					sysParam.setSrvGroupId(rs.getString("group_id")); // 服务组标识
					sysParam.setSrvGroupDesc(rs.getString("group_desc")); // 服务组描述
					sysParam.setSrvId(rs.getString("srv_id")); // 服务标识
					sysParam.setActType(rs.getString("act_type")); // 流程类型
					sysParam.setArchiveType(rs.getString("archive_type")); // 归档方式
					sysParam.setStaffId(rs.getString("staff_id")); // 操作员
				} else {
					throw new DAOException("没有找到相应的工单信息");
				}
			}

			/** 创建SQL */
			sqlBuffer.setLength(0);

			// Second pass: the detail params of each work order, in srv_id order.
			sqlBuffer.append("select a.srv_id, a.param_desc, a.param_code, ");
			sqlBuffer.append("a.param_value from srv_wk_order_detail a ");
			sqlBuffer
					.append("where a.wk_order_id = ? and a.delete_state = '0' ");
			sqlBuffer.append("order by a.srv_id ");

			pstmt = con.prepareStatement(sqlBuffer.toString());
			ArrayList bizParamList = new ArrayList();
			for (int i = 0; i < resSrList.size(); i++) {
				ResServiceVO vo = (ResServiceVO) resSrList.get(i);
				// The list is cleared and reused for each VO; this works because toArray copies
				// the elements into a new array every time.
				bizParamList.clear();
				SysParam sys = vo.getServiceAttr().getParams().getSysParam();
				String wkId = sys.getWkOrderId();
				String srvId = sys.getSrvId();
				pstmt.setString(1, wkId);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					BizParam bizParam = new BizParam();
					// Every param takes the work order's srv id, not the srv_id stored on the
					// detail row.
					bizParam.setSrvId(srvId); // 服务标识
					bizParam.setParamDesc(rs.getString("param_desc")); // 参数描述
					bizParam.setParamCode(rs.getString("param_code")); // 参数编码
					bizParam.setValue(rs.getString("param_value")); // 参数值

					if (bizParam.getParamCode() != null) {

						String code = bizParam.getParamCode();

						// Rows coded URL, DialogHeight, DialogWidth, CallMode or DynamicQeury are
						// left out, as are rows with a null code; the same five codes are what
						// qrySrvInstanceInGroup reads from srv_atom_attr.
						if ((code.compareTo("URL") != 0)
								&& (code.compareTo("DialogHeight") != 0)
								&& (code.compareTo("DialogWidth") != 0)
								&& (code.compareTo("CallMode") != 0)
								&& (code.compareTo("DynamicQeury") != 0)) {
							bizParamList.add(bizParam);
						}
					}
				}
				BizParam[] bizParams = (BizParam[]) bizParamList
						.toArray(new BizParam[0]);
				vo.getServiceAttr().getParams().setBizParam(bizParams);
				// getSrvAttr fills the rest of the service attribute for this srv id; a flagged
				// returnInfo stops the loop.
				strategy.getSrvAttr(vo.getServiceAttr(), srvId,
						returnInfo);
				if(returnInfo.getIReturnFlag()==-1){
					throw new DAOException(returnInfo.getRtnMessage());
				}
			}

		} catch (DAOException e) {			
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(con, null, pstmt, rs);
		}

		// Finding no work order at all gives null rather than an empty array.
		if (!resSrList.isEmpty()) {
			return (ResServiceVO[]) resSrList.toArray(new ResServiceVO[0]);
		} else {
			return null;
		}
	}
	
	/**
	 * 根据工单标识查询资源预占参数信息
	 * 
	 * @param wkOrderId
	 *            String 工单标识
	 * @return BizParam[]
	 * 
	 */
	
	public BizParam[] qryBizParamByWkOrderId(String wkOrderId,ReturnInfoVO returnInfo) {
		BizParam[] bizParams = null;
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			con = createConnection();
			StringBuffer sqlBuffer = new StringBuffer();

			// 创建SQL
			sqlBuffer.append("select a.srv_id, a.param_desc, a.param_code, ");
			sqlBuffer.append("a.param_value from srv_wk_order_detail a ");
			sqlBuffer
					.append("where a.wk_order_id = ? and a.delete_state ='0' ");

			// 准备SQL语句
			pstmt = con.prepareStatement(sqlBuffer.toString());
			pstmt.setString(1, wkOrderId);
			rs = pstmt.executeQuery();

			ArrayList bizParamList = new ArrayList();
			// Unlike qryResSrvVOByWkOrderId, every live detail row is returned, with its own
			// srv_id and no filtering by code.
			while (rs.next()) {
				BizParam bizParam = new BizParam();
				bizParam.setSrvId(rs.getString("srv_id"));
				bizParam.setParamDesc(rs.getString("param_desc"));
				bizParam.setParamCode(rs.getString("param_code"));
				bizParam.setValue(rs.getString("param_value"));
				bizParamList.add(bizParam);
			}
			// No rows give null, not an empty array.
			if(bizParamList.size()>0){
				bizParams = (BizParam[]) bizParamList.toArray(new BizParam[0]);
			}			
		}catch (SQLException e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(con, null, pstmt, rs);
		}
		return bizParams;
	}
	
	/**
	 * 功能说明：增加预约的资源数据，先删除该实例原有的预占记录
	 * 
	 * @param vos
	 *            传入的资源数据
	 * @param returnInfo
	 *            返回信息VO
	 * 
	 */
	
	public void addReservRes(ReserveResVO[] vos,ReturnInfoVO returnInfo) {
		
		/** 声明 */
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
				
		try {
			/** 获取连接，准备预编译语句 */
			con = createConnection();
			
			/** 设置事务处理 */
			boolean autocommit = con.getAutoCommit();			
			// The delete and the inserts run as one transaction, so a failed insert also rolls
			// back the delete.
			con.setAutoCommit(false);
			pstmt = con.prepareStatement("delete pub_dispatch_reserve_res where inst_id=?");
			// Only the first VO's instance is cleared, so rows for any other instance in the array
			// are added without removing their old rows; an empty array throws here and is
			// reported after rollback.
			pstmt.setString(1,vos[0].getInstId());
			pstmt.executeUpdate();
			String sql = "insert into pub_dispatch_reserve_res (inst_id,srv_id,seq,res_id,res_type_id,parent_res_id,parent_res_type_id) values(?,?,?,?,?,?,?) ";
			pstmt = con.prepareStatement(sql);
			// Each VO becomes one row, in array order.
			for(int i = 0;i < vos.length;i++) {
				pstmt.setString(1, vos[i].getInstId());
				pstmt.setString(2, vos[i].getSrvId());
				pstmt.setString(3, vos[i].getSeq());
				pstmt.setString(4, vos[i].getResId());
				pstmt.setString(5, vos[i].getResTypeId());
				pstmt.setString(6, vos[i].getParentResId());
				pstmt.setString(7,vos[i].getParentResTypeId());
				pstmt.executeUpdate();
			}
			// Commits, then restores the auto-commit setting the connection had before.
			con.commit();
			con.setAutoCommit(autocommit);
			
		} 
		catch (DAOException e) {
			try {
				if(con!=null){
					con.rollback();
				}				
			} catch (SQLException e1) {				
				e1.printStackTrace();
			}
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();			
		} catch (SQLException e) {
			try {
				if(con!=null){
					con.rollback();
				}				
			} catch (SQLException e1) {				
				e1.printStackTrace();
			}
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();						
		} catch (Exception e) {
			try {
				if(con!=null){
					con.rollback();
				}				
			} catch (SQLException e1) {				
				e1.printStackTrace();
			}
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();			
		} finally {
			cleanUp(con, null, pstmt, rs);
			
		}
	}
	
	
	/**
	 * 根据实例标识和资源类别，修改预占的资源的状态
	 * 
	 * @param instId
	 *            实例标识
	 * @param oprState
	 *            操作状态
	 * @param resTypeId
	 *            资源类别("1"~"4")
	 * 
	 */
	
	public void modReservResByInstId(String instId,int oprState,String resTypeId,ReturnInfoVO returnInfo) {
		
		/** 声明 */
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			con = createConnection();
			
			/** 设置事务处理 */
			boolean autocommit = con.getAutoCommit();			
			con.setAutoCommit(false);
			StringBuffer sqlBuffer = new StringBuffer();
			// resTypeId picks the table and key column: 1 trs_channel, 2 opt_pair, 3 rme_port, 4
			// IPADDR_IPSUBNET. Any other value sets flag -1 and returns; the finally block still
			// runs cleanUp.
			if(resTypeId.equals("1")){
				// oprState is written into the SQL text. Example with type 3 and state 5: update
				// rme_port set opr_state_id=5 where port_id in(select res_id from
				// pub_dispatch_reserve_res where inst_id=?).
				sqlBuffer.append("update trs_channel set opr_state_id="+oprState+" where channel_id in(");
			}else if(resTypeId.equals("2")){
				sqlBuffer.append("update opt_pair set opr_state_id="+oprState+" where pair_id in(");
			}else if(resTypeId.equals("3")){
				sqlBuffer.append("update rme_port set opr_state_id="+oprState+" where port_id in(");
			}
			else if(resTypeId.equals("4")){
				sqlBuffer.append("update IPADDR_IPSUBNET set opr_state_id="+oprState+" where ip_segm_id in(");
			}else{
				returnInfo.setIReturnFlag(-1);
				returnInfo.setRtnMessage("不支持该类型");
				return ;
			}
			sqlBuffer.append("select res_id from pub_dispatch_reserve_res where inst_id=?");
			sqlBuffer.append(")");
			pstmt = con.prepareStatement(sqlBuffer.toString());
			pstmt.setString(1, instId);
			System.out.println(sqlBuffer.toString());
			pstmt.executeUpdate();
			// For type 2 the optic terminals joined through opt_conjunction get the same state;
			// the union collects resb_id where a reserved resource is resa_id and resa_id where it
			// is resb_id, so instId is bound once for each half.
			if(resTypeId.equals("2")){
				String sql="update rme_optic_term set opr_state_id="+oprState+" where term_id in("+
				" select a.resb_id resid from opt_conjunction a,pub_dispatch_reserve_res b where a.resa_id=b.res_id and b.inst_id=?"+
				" union "+
				" select a.resa_id resid from opt_conjunction a,pub_dispatch_reserve_res b where a.resb_id=b.res_id and b.inst_id=?)";
				pstmt = con.prepareStatement(sql);
				pstmt.setString(1, instId);
				pstmt.setString(2, instId);
				System.out.println(sql);
				pstmt.executeUpdate();
			}
			// Both updates are committed together.
			con.commit();
			con.setAutoCommit(autocommit);
		} 
		catch (DAOException e) {
			try {
				if(con!=null){
					con.rollback();
				}				
			} catch (SQLException e1) {				
				e1.printStackTrace();
			}
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();			
		} catch (SQLException e) {
			try {
				if(con!=null){
					con.rollback();
				}				
			} catch (SQLException e1) {				
				e1.printStackTrace();
			}
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();						
		} catch (Exception e) {
			try {
				if(con!=null){
					con.rollback();
				}				
			} catch (SQLException e1) {				
				e1.printStackTrace();
			}
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();			
		} finally {
			cleanUp(con, null, pstmt, rs);
		}
	}

	/**
	 * 根据预占资源标识和资源类别、操作状态 修改预占的资源的操作状态
	 * 
	 * @param newReserveList
	 *            ReserveResVO[] 预占资源记录
	 * @param oprState
	 *            int 操作状态
	 * @param resTypeId
	 *            String 资源类别("1"~"4")
	 * 
	 */
	
	public void modReservRes(ReserveResVO[] newReserveList, int oprState,String resTypeId,ReturnInfoVO returnInfo) {

		/** 声明 */
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			con = createConnection();
			
			/** 设置事务处理 */
			boolean autocommit = con.getAutoCommit();			
			con.setAutoCommit(false);
			StringBuffer sqlBuffer1 = new StringBuffer();
			if(resTypeId.equals("1")){
				sqlBuffer1.append("update trs_channel set opr_state_id="+oprState+" where channel_id in(");
			}else if(resTypeId.equals("2")){
				sqlBuffer1.append("update opt_pair set opr_state_id="+oprState+" where pair_id in(");
			}else if(resTypeId.equals("3")){
				sqlBuffer1.append("update rme_port set opr_state_id="+oprState+" where port_id in(");
			}
			else if(resTypeId.equals("4")){
				sqlBuffer1.append("update IPADDR_IPSUBNET set opr_state_id="+oprState+" where ip_segm_id in(");
			}else{
				returnInfo.setIReturnFlag(-1);
				returnInfo.setRtnMessage("不支持该类型");
				return ;
			}
			// 待绑定的资源标识，按占位符顺序
			ArrayList resIds = new ArrayList();
			// Builds one placeholder per kept resource. Types 1 and 2 keep only VOs whose
			// resTypeId is 1006 or 702 respectively; types 3 and 4 keep every VO. A VO with a null
			// resTypeId throws under types 1 and 2.
			for (int i = 0; i < newReserveList.length; i++) {
				if (resTypeId.equals("1")) {
					if(newReserveList[i].getResTypeId().equals("1006")){
						sqlBuffer1.append("?,");
						resIds.add(newReserveList[i].getResId());
					}
				}
				else if (resTypeId.equals("2")) {
					if(newReserveList[i].getResTypeId().equals("702")){
						sqlBuffer1.append("?,");
						resIds.add(newReserveList[i].getResId());
					}					
				}
				else if (resTypeId.equals("3")) {
					sqlBuffer1.append("?,");
					resIds.add(newReserveList[i].getResId());
				}
				else if (resTypeId.equals("4")) {
                    sqlBuffer1.append("?,");
                    resIds.add(newReserveList[i].getResId());
                }
			}
			// The trailing literal closes the list and keeps it non-empty. Example: type 3 with
			// ids 8 and 9 gives port_id in(?,?,'') bound to 8 and 9; with no kept VOs the list
			// holds only ''.
			sqlBuffer1.append("'')");
			pstmt = con.prepareStatement(sqlBuffer1.toString());
			for (int i = 0; i < resIds.size(); i++) {
				pstmt.setString(i + 1, (String) resIds.get(i));
			}
			System.out.println(sqlBuffer1.toString());
			pstmt.executeUpdate();
			if(resTypeId.equals("2")){
			}
			con.commit();
			con.setAutoCommit(autocommit);
		} 
		catch (DAOException e) {
			try {
				if(con!=null){
					con.rollback();
				}				
			} catch (SQLException e1) {				
				e1.printStackTrace();
			}
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();			
		} catch (SQLException e) {
			try {
				if(con!=null){
					con.rollback();
				}				
			} catch (SQLException e1) {				
				e1.printStackTrace();
			}
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();						
		} catch (Exception e) {
			try {
				if(con!=null){
					con.rollback();
				}				
			} catch (SQLException e1) {				
				e1.printStackTrace();
			}
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();			
		} finally {
			cleanUp(con, null, pstmt, rs);
		}
	}

	/**
	 * 修改工单状态
	 * 
	 * @param wkOrderId
	 *            int 工单标识
	 * @param oprState
	 *            int 操作状态
	 * @param staffId
	 *            String 员工标识
	 * @return boolean 是否修改成功
	 * 
	 */
	
	public boolean updateWkOrderState(int wkOrderId, int oprState,
			String staffId) {
		/** 声明 */
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean executeFlag = false;

		try {
			con = createConnection();
			/**
			 * 更改工单的操作状态
			 */
			pstmt = con
					.prepareStatement(new StringBuffer("update srv_wk_order set opr_state_id=?")
							.append(",staff_id=?,process_time=sysdate where wk_order_id=?")
							.toString());
			// One statement sets state, staff and process_time, the last from the database clock.
			pstmt.setInt(1, oprState);
			pstmt.setString(2, staffId);
			pstmt.setInt(3, wkOrderId);
			pstmt.execute();
			// True means the statement ran without an exception, even when no row has this id.
			executeFlag = true;
		} 
		catch (DAOException e) {
			e.printStackTrace();
		} 
		catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(con, null, pstmt, rs);
		}
		return executeFlag;
	}
	
	/**
	 * 核查此配置标识是否已经做过方案设计
	 * 
	 * @return boolean
	 * @param disSeq
	 *            String 为传入的派单标识
	 * 
	 */
	
	public boolean chkIsSchemeDesign(String disSeq, ReturnInfoVO returnInfo){
		
		boolean flag = false;
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			con = createConnection();
						
			//拼写sql语句
			StringBuffer sqlbuf = new StringBuffer();
			// Counts reserve rows of every live instance carrying this dis_seq; any count above
			// zero makes the result true, while a failure leaves it false and flags returnInfo.
			sqlbuf.append("select count(*) count from pub_dispatch_reserve_res where inst_id in (select a.inst_id from srv_instance a where a.dis_seq=? and a.delete_state='0')");
			
			pstmt = con.prepareStatement(sqlbuf.toString());
			pstmt.setString(1, disSeq); //设置派单标识
			
			//执行查询
			rs = pstmt.executeQuery();
			
			int count = 0;
			if(rs.next()){
				count = rs.getInt("count");
			}
						
			if(count>0){
				flag = true;
			}
		}
			
		catch(DAOException e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		catch(SQLException e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		catch(Exception e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		finally{
			//关闭数据库连接，释放资源
			cleanUp(con,null,pstmt,rs);
		}
				
		return flag;
	}
	
	/**
	 * 通过实例标识查询预占资源。
	 * 
	 * @param instId
	 *            String 实例标识
	 * @param ReturnInfoVO
	 *            errMsg 错误信息VO
	 * 
	 */
	
	public ArrayList qryReserveResByInstId(String instId, ReturnInfoVO errMsg) {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList reserveResVOs = new ArrayList();

		try {
			con = createConnection();

			// 拼写SQL语句
			StringBuffer sqlBuffer = new StringBuffer();

			// Reserve rows are read in seq order; the joined type names are not read here, since
			// qryResInfo sets resType and parentResType on each VO.
			sqlBuffer.append("select a.srv_id,a.seq,a.res_id,a.res_type_id, b.res_type, ");
			sqlBuffer.append("a.parent_res_id,a.parent_res_type_id, c.res_type parent_res_type ");
			sqlBuffer.append("from pub_dispatch_reserve_res a, pub_res_type b, pub_res_type c ");
			sqlBuffer.append("where a.inst_id = ? and a.res_type_id = b.res_type_id(+) ");
			sqlBuffer.append("and a.parent_res_type_id = c.res_type_id(+) order by a.seq ");
			pstmt = con.prepareStatement(sqlBuffer.toString());
			pstmt.setString(1, instId);
			rs = pstmt.executeQuery();

			while (rs.next()) {
				ReserveResVO reserveResVO = new ReserveResVO();
				reserveResVO.setSrvId(rs.getString("srv_id"));
				reserveResVO.setSeq(rs.getString("seq"));
				reserveResVO.setResId(rs.getString("res_id"));
				reserveResVO.setResTypeId(rs.getString("res_type_id"));
				
				reserveResVO.setParentResId(rs.getString("parent_res_id"));
				reserveResVO.setParentResTypeId(rs.getString("parent_res_type_id"));
								
				// 通过资源类型和资源ID查到资源编码
				qryResInfo(reserveResVO, errMsg);
				// qryResInfo opens its own connection per row to fill number and type text; its
				// first failure stops the loop, and the list gathered so far is returned with
				// errMsg flagged.
				if (errMsg.getIReturnFlag() == -1) {
					throw new DAOException(errMsg.getRtnMessage());
				} else {
					reserveResVOs.add(reserveResVO);
				}
			} 
		} catch ( DAOException e ){
			errMsg.setIReturnFlag(-1);
			errMsg.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch ( SQLException e ){
			errMsg.setIReturnFlag(-1);
			errMsg.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch ( Exception e ){
			errMsg.setIReturnFlag(-1);
			errMsg.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {	
			cleanUp(con, null, pstmt, rs);
		}
		return reserveResVOs;
	}
	
	/**
	 * 根据资源类型标识拼装SQL语句
	 * 
	 * @param resTypeId
	 *            String 资源类型标识
	 * @param sqlTypeFlag
	 *            int 0为查询资源编码，1为修改操作状态
	 * @param returnInfo
	 *            返回信息VO
	 * @return String 拼装后的SQL语句
	 * 
	 */
	 
	public String getQrySQLByResTypeId( String resTypeId, int sqlTypeFlag, ReturnInfoVO returnInfo){
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String qrySql1 = "";
		try {
			con = createConnection();

			// 拼写SQL语句
			StringBuffer sqlBuffer = new StringBuffer();

			// For one resource type, pub_object_property gives the table and columns to use:
			// is_keyfield 1 marks the id column and 2 the number column.
			sqlBuffer.append("select a.field_update_table, a.field_update_name, a.is_keyfield ");
			sqlBuffer.append("from pub_object_property a where a.res_type_id = ? ");
			sqlBuffer.append("and a.is_keyfield in ('1','2') ");
			String persent = "";
			String idName= "";
			String noName = "";
			String no = "";
			String id = "";			
			String reTypeId = "";
			
			pstmt = con.prepareStatement(sqlBuffer.toString());
			pstmt.setString(1,resTypeId);
			rs = pstmt.executeQuery();

			// When several rows match, the table of the last row read and the last column of each
			// kind are kept.
			while (rs.next()) {
				persent = rs.getString("field_update_table");
				String isPrimary = rs.getString("is_keyfield");
				if(isPrimary.compareTo("1")==0){ //主键存放ID
					idName = rs.getString("field_update_name");
				}else if(isPrimary.compareTo("2")==0){
					noName = rs.getString("field_update_name");
				}
			}
			// Table, id column and number column must all be found; otherwise no SQL is built and
			// the empty string is returned with returnInfo flagged.
			if(persent==null||persent.compareTo("")==0||noName==null||noName.compareTo("")==0||idName==null||idName.compareTo("")==0){
				throw new DAOException("resTypeId="+resTypeId+",拼装查询SQL语句出错！");
			}
			// Flag 0 builds a select with placeholders resource id then resource type id; flag 1
			// builds an update with placeholders new state then resource id. Example for table T,
			// id column X, number column N: select N as res_no, res_type from T, pub_res_type a
			// where X= ? and a.res_type_id = ?.
			switch(sqlTypeFlag){
			case 0://按资源类型标识查询
				qrySql1 = "select "+noName+" as res_no, res_type from "+persent+", pub_res_type a where "+idName+"= ? and a.res_type_id = ? ";
	            break ;
			case 1:
				qrySql1 = "update "+persent+" set opr_state_id = ? where "+idName+"= ? ";
	            break ;
	        default:
	        	throw new DAOException("拼装查询SQL语句出错");
	            
			}					
			System.out.println("*****************************************qrySQL="+qrySql1);
			
		} 
		catch ( DAOException e ){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch ( SQLException e ){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch ( Exception e ){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			//关闭数据库连接，释放资源
			cleanUp(con,null, pstmt, rs);			
		}
		return qrySql1;
	}
	
	/** 通过资源类型标识和资源标识(或资源父类型标识和父资源标识)查询资源编码 */
	public void qryResInfo(ReserveResVO re, ReturnInfoVO returnInfo){
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			con = createConnection();
			
			// 拼写SQL语句
			StringBuffer sqlBuffer = new StringBuffer();
			
			// The parent is looked up only when both its id and type id are non-empty, and the
			// resource itself below under the same rule; bindings follow the flag-0 SQL, id first,
			// then type id.
			if(re.getParentResId() != null && re.getParentResId().compareTo("") != 0
					&& re.getParentResTypeId() != null && re.getParentResTypeId().compareTo("") != 0){
				String sql = getQrySQLByResTypeId(re.getParentResTypeId(), 0, returnInfo);
				if(returnInfo.getIReturnFlag() == -1){
					throw new DAOException(returnInfo.getRtnMessage());
				}
				if(sql.compareTo("") != 0){
					pstmt = con.prepareStatement(sql);
					pstmt.setString(1, re.getParentResId());
					pstmt.setString(2, re.getParentResTypeId());
					rs = pstmt.executeQuery();
					// No matching row leaves number and type text as they were.
					if(rs.next()){
						re.setParentResNo(rs.getString("res_no"));
						re.setParentResType(rs.getString("res_type"));
					}
				}
			}
			
			sqlBuffer.setLength(0);
			
			if(re.getResId() != null && re.getResId().compareTo("") != 0
					 && re.getResTypeId() != null && re.getResTypeId().compareTo("") != 0){
				String sql = getQrySQLByResTypeId(re.getResTypeId(), 0, returnInfo);
				if(returnInfo.getIReturnFlag() == -1){
					throw new DAOException(returnInfo.getRtnMessage());
				}
				if(sql.compareTo("") != 0){
					pstmt = con.prepareStatement(sql);
					pstmt.setString(1, re.getResId());
					pstmt.setString(2, re.getResTypeId());
					rs = pstmt.executeQuery();
					if(rs.next()){
						re.setResNo(rs.getString("res_no"));
						re.setResType(rs.getString("res_type"));
					}
				}
			}

		}
		catch ( DAOException e ){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch ( SQLException e ){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch ( Exception e ){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			//关闭数据库连接，释放资源
			cleanUp(con,null, pstmt, rs);			
		}
	}
	
	/** 查询已经做过方案的订单信息 */
	public ArrayList qrySchemOrder(SrvWorkOrder order, ReturnInfoVO errMsg){
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList schemeOrders = new ArrayList();
		
		try{			
			con = createConnection();
			
			//拼写SQL语句
			StringBuffer sqlBuffer = new StringBuffer();
			// Step one: live orders with the same product and customer names and order_type '2'.
			sqlBuffer.append("select a.order_id, a.order_code, a.prod_name, a.cust_name ");
			sqlBuffer.append("from srv_order a where a.prod_name = ? ");
			sqlBuffer.append("and a.cust_name = ? and a.order_type = '2' ");
			sqlBuffer.append("and a.delete_state = '0' ");
			
			pstmt = con.prepareStatement(sqlBuffer.toString());
			pstmt.setString(1, order.getProdName());
			pstmt.setString(2, order.getCustName());
			rs = pstmt.executeQuery();
			
			ArrayList chkOrders = new ArrayList();
			
			while(rs.next()){
				SrvWorkOrder chkOrder = new SrvWorkOrder();
				chkOrder.setOrderId(rs.getInt("order_id"));
				chkOrder.setOrderCode(rs.getString("order_code"));
				chkOrder.setProdName(rs.getString("prod_name"));
				chkOrder.setCustName(rs.getString("cust_name"));
				chkOrders.add(chkOrder);
			}
			
			// Step two: a candidate counts only if its live work orders have reserve rows linked
			// by wk_order_id; the count statement is prepared once and rebound for each order.
			sqlBuffer.setLength(0);
			sqlBuffer.append("select count(*) count ");
			sqlBuffer.append("from srv_order a, srv_wk_order b, pub_dispatch_reserve_res c ");
			sqlBuffer.append("where a.order_id = ? and a.delete_state = '0' ");
			sqlBuffer.append("and a.order_id = b.order_id and b.delete_state = '0' ");
			sqlBuffer.append("and b.wk_order_id = c.wk_order_id ");
			pstmt = con.prepareStatement(sqlBuffer.toString());
			
			for(int i=0; i<chkOrders.size(); i++){
				int count = 0;
				SrvWorkOrder chkOrder = (SrvWorkOrder)chkOrders.get(i);
				pstmt.setInt(1, chkOrder.getOrderId());
				rs = pstmt.executeQuery();
				if(rs.next()){
					count = rs.getInt("count");
				}
				
				if(count > 0){
					schemeOrders.add(chkOrder);
				}
			}
		}
		catch ( DAOException e ){
			errMsg.setIReturnFlag(-1);
			errMsg.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} 
		catch ( SQLException e ){
			errMsg.setIReturnFlag(-1);
			errMsg.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} 
		catch ( Exception e ){
			errMsg.setIReturnFlag(-1);
			errMsg.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}	
		finally {
			cleanUp(con, null, pstmt, rs);
		}
		
		return schemeOrders;
	}
	
	/** 释放订单对应的预占资源 */
	public void releaseReserveRes(String orderCode, ReturnInfoVO errMsg){
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		Connection con1 = null;
		PreparedStatement pstmt1 = null;
		
		try{
			con = createConnection();
			// A second connection runs the updates while the first still holds the result set
			// being read.
			con1 = createConnection();
			
			//拼写SQL语句
			StringBuffer sqlBuffer = new StringBuffer();
			String qrySql = "";
			String sql = "";
			String updSql = "";
			
			sqlBuffer.append("select c.res_id, c.res_type_id ");
			sqlBuffer.append("from srv_order a, srv_wk_order b, pub_dispatch_reserve_res c ");
			sqlBuffer.append("where a.order_code = ? and a.delete_state = '0' ");
			sqlBuffer.append("and a.order_id = b.order_id and b.delete_state = '0' ");
			sqlBuffer.append("and b.wk_order_id = c.wk_order_id ");
			
			pstmt = con.prepareStatement(sqlBuffer.toString());
			pstmt.setString(1, orderCode);
			rs = pstmt.executeQuery();
			
			while(rs.next()){
				String resTypeId = rs.getString("res_type_id");
				String resId = rs.getString("res_id");
				
				// Each row's type id picks the table and id column through getQrySQLByResTypeId
				// with flag 1; a type without full pub_object_property entries stops the loop, and
				// updates already run for earlier rows are not undone here.
				qrySql = getQrySQLByResTypeId(resTypeId, 1, errMsg);
				if(errMsg.getIReturnFlag() == -1){
					throw new DAOException(errMsg.getRtnMessage());
				}
				
				pstmt1 = con1.prepareStatement(qrySql);
				// Every reserved resource of the order gets state 170001; the reserve rows
				// themselves are kept.
				pstmt1.setInt(1, 170001);
				pstmt1.setString(2, resId);
				pstmt1.executeUpdate();
				cleanUp(null, null, pstmt1, null);
				pstmt1 = null;
			}
		}
		catch ( DAOException e ){
			errMsg.setIReturnFlag(-1);
			errMsg.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} 
		catch ( SQLException e ){
			errMsg.setIReturnFlag(-1);
			errMsg.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} 
		catch ( Exception e ){
			errMsg.setIReturnFlag(-1);
			errMsg.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		finally {
			// Both connections are released: the read connection with its statement and result
			// set, and the update connection with any statement a failure left open.
			cleanUp(con, null, pstmt, rs);
			cleanUp(con1, null, pstmt1, null);
		}
	
	}
	
	
	/**
	 * 方法作用说明：记录客户信息
	 * 
	 * @param PubCustVO：vo 客户信息
	 * 
	 */
	
	public void recordCustInfo(PubCustVO vo, ReturnInfoVO returnInfo){
		
		/** 声明 */
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			con = createConnection();

			/** 判断客户是否存在 */
			StringBuffer sqlBuff = new StringBuffer();
			sqlBuff.append("select count(*) count from pub_cust a ");
			// Existence is checked on the trimmed cust_id of live customers; a customer already
			// present returns at once with no flag set.
			sqlBuff.append("where trim(a.cust_id) = ? ");
			sqlBuff.append("and a.delete_state = '0' ");

			pstmt = con.prepareStatement(sqlBuff.toString());

			pstmt.setString(1, vo.getCustId());
			rs = pstmt.executeQuery();
			int custCount = 0;
			System.out.println("debug---CustId:"+vo.getCustId());
			if (rs.next()) {
				custCount = rs.getInt("count");
				System.out.println(custCount);
			}
			if (custCount > 0) {
				return;
			}

			/** 参数合理性检验 */
			vo.setLinkMan(vo.getLinkManSurName() + vo.getLinkManName());

			// 客户标识为空
			if (vo.getCustId().compareTo("") == 0) {
				// A blank customer id, name or type returns without inserting and without flagging
				// returnInfo; a null in one of them throws instead and is flagged.
				return;
			}
			// 客户名称为空
			if (vo.getCustName().compareTo("") == 0) {
				return;
			}
			// 客户类型为空
			if (vo.getCustTypeId().compareTo("") == 0) {				
				return;
			}

			/** 拼写插入PUB_CUST语句 */
			sqlBuff.setLength(0);
			sqlBuff.append("insert into pub_cust(cust_id,cust_name,cust_type_id,spell,link_man,link_tele, ");
			sqlBuff.append("ct_type,ct_no,station_id,email,address,zip,grade,status, ");
			sqlBuff.append("bank,user_name,accounts,notes,region_id,cust_grade,cust_type,parent_id, ");
			sqlBuff.append("cust_code,linkman_sex,office_phone,home_phone,mobile_phone,fax,main_comm, ");
			sqlBuff.append("comments,link_zipcode,link_mail_addr,link_email) ");
			sqlBuff.append("values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");

			pstmt = con.prepareStatement(sqlBuff.toString());

			pstmt.setString(1, vo.getCustId());
			pstmt.setString(2, vo.getCustName());
			// The customer type must be an integer string; other text throws
			// NumberFormatException, reported through returnInfo.
			pstmt.setInt(3, Integer.parseInt(vo.getCustTypeId()));
			pstmt.setString(4, vo.getSpell());
			pstmt.setString(5, vo.getLinkMan());
			pstmt.setString(6, vo.getLinkTele());
			// ct_type is optional: null or empty binds SQL NULL, otherwise it must parse as an
			// integer.
			if(vo.getCtType() != null
					&& vo.getCtType().compareTo("") != 0){
				pstmt.setInt(7, Integer.parseInt(vo.getCtType()));
			}
			else{
				pstmt.setString(7, null);
			}
			pstmt.setString(8, vo.getCtNo());
			pstmt.setString(9, vo.getStationId());
			pstmt.setString(10, vo.getEMail());
			pstmt.setString(11, vo.getAddress());
			pstmt.setString(12, vo.getZip());
			pstmt.setString(13, vo.getGrade());
			// status is always written as '0'.
			pstmt.setString(14, "0");
			pstmt.setString(15, vo.getBank());
			pstmt.setString(16, vo.getUserName());
			pstmt.setString(17, vo.getAccounts());
			pstmt.setString(18, vo.getNotes());
			pstmt.setString(19, vo.getRegionId());
			pstmt.setString(20, vo.getCustGrade());
			pstmt.setString(21, vo.getCustType());
			pstmt.setString(22, vo.getParentId());
			pstmt.setString(23, vo.getCustCode());
			pstmt.setString(24, vo.getLinkManSex());
			pstmt.setString(25, vo.getOfficePhone());
			pstmt.setString(26, vo.getHomePhone());
			pstmt.setString(27, vo.getMobilePhone());
			pstmt.setString(28, vo.getFax());
			pstmt.setString(29, vo.getMainComm());
			pstmt.setString(30, vo.getComments());
			pstmt.setString(31, vo.getLinkZipCode());
			pstmt.setString(32, vo.getLinkMailAddr());
			pstmt.setString(33, vo.getLinkMail());

			pstmt.executeUpdate();

		}
		catch (DAOException e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} 
		catch (SQLException e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} 
		catch (Exception e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		finally {
			cleanUp(con, null, pstmt, rs);
		}		
	}
	
	/**
	 * <br>方法作用说明：通过调度号和工单编号(流水号)创建服务实例
	 * <br>输入参数说明：String disSeq 调度号
	 *                 String wkOrderCode 工单编号
	 * <br>返回值说明：void
	 */
	
	public void createInstanceGroup(String disSeq, String wkOrderCode, ReturnInfoVO returnInfo){
		
		//声明变量
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try{
			con = createConnection();
			SrvWorkOrder workOrder = new SrvWorkOrder();
			//生成SELECT SRV_WK_ORDER语句
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer.append("select a.act_type, a.srv_mode, a.srv_group_code, a.strategy_id, ");
			sqlBuffer.append("a.order_id, a.wk_order_id, b.prod_id, c.group_id ");
			sqlBuffer.append("from srv_wk_order a, srv_order b, srv_group c ");
			// The work order is found by its code and by sub_sequence equal to disSeq; the group
			// join is an inner join on a live group, so a work order without one is reported as
			// not found.
			sqlBuffer.append("where a.wk_order_code = ?  ");
			sqlBuffer.append("and a.sub_sequence = ? ");
			sqlBuffer.append("and a.delete_state = '0' ");
			sqlBuffer.append("and a.order_id = b.order_id ");
			sqlBuffer.append("and b.delete_state = '0' ");
			sqlBuffer.append("and a.srv_group_code = c.group_code ");
			sqlBuffer.append("and c.delete_state = '0' ");
			
			pstmt = con.prepareStatement(sqlBuffer.toString());
			pstmt.setString(1, wkOrderCode);
			pstmt.setString(2, disSeq);
			
			rs = pstmt.executeQuery();
			if(rs.next()){
				workOrder.setActType(rs.getString("act_type"));
				workOrder.setSrvMode(rs.getString("srv_mode"));
				workOrder.setOrderId(rs.getInt("order_id"));
				workOrder.setWkOrderId(rs.getInt("wk_order_id"));
				workOrder.setGroupId(rs.getString("group_id"));
				workOrder.setProdInstId(rs.getString("prod_id"));
				// A null strategy id is stored as an empty string.
				workOrder.setStrategyId(rs.getString("strategy_id") == null ? ""
						: rs.getString("strategy_id"));
			}
			else{
				// The message carries both lookup keys.
				throw new DAOException("根据工单号、配置标识没有查询到工单信息:"+wkOrderCode+","+disSeq);
			}
			
			SrvInstanceIntf srvIsIntf = RIMDAOFactory.getDAOFactory(1).getSrvInstanceDAO();
			
			VOSrvInstance instance = new VOSrvInstance(); 
			
			instance.setDisSeq(disSeq);
			instance.setWorkOrderId(String.valueOf(workOrder.getWkOrderId()));
			instance.setProdInstId(workOrder.getProdInstId());
			instance.setGroupId(workOrder.getGroupId());
			instance.setStrategyId(workOrder.getStrategyId());
			instance.setActType(workOrder.getActType());
			
			// Creating the instance is delegated; this method only supplies dispatch sequence,
			// work order id, product id, group, strategy and act type, and turns a flagged result
			// into the same failure path.
			srvIsIntf.createInstance(instance, workOrder.getSrvMode(), workOrder.getActType(), returnInfo);
			if(returnInfo.getIReturnFlag() == -1){
				throw new DAOException(returnInfo.getRtnMessage());
			}
		}
		catch(DAOException e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		catch(SQLException e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		catch(Exception e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		finally{
			cleanUp(con,null,pstmt,rs);
		}		
	}
	
	/**
	 * <br>方法作用说明：根据派单标识串读出服务实例
	 * <br>输入参数说明：String[] disSeqs 派单标识串
	 *                 ReturnInfoVO errMsg 返回信息VO
	 * <br>返回值说明：ResServiceVO[] 返回服务对象
	 */
	
	public ResServiceVO[] qrySrvInstanceInGroup(String[] disSeqs, ReturnInfoVO errMsg){
		
		ResServiceVO[] resServiceVOs = null;
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try{
			con = createConnection();
			SrvAtomIntf atomDAO = RIMDAOFactory.getDAOFactory(1).getSrvAtomDAO();
			ArrayList resServiceList = new ArrayList();
			StringBuffer sqlBuffer = new StringBuffer();
			
			//生成SQL语句
			sqlBuffer.append("select a.inst_id, a.srv_id, b.srv_desc, b.res_type_id,c.wk_order_id,c.wk_order_code,c.order_id,d.order_code,");
			sqlBuffer.append("a.route_id, a.route_type, a.order_seq, a.order_layer, a.is_primary, a.act_type, a.opr_state_id, ");
			sqlBuffer.append("d.prod_id, d.prod_name, d.cust_name, d.sequence, d.cust_id, ");
			sqlBuffer.append("c.srv_mode, e.group_id, e.group_desc, e.group_code, f.strategy_id, f.strategy_desc ");
			sqlBuffer.append("from srv_instance a, srv_atom b, srv_wk_order c, srv_order d, srv_group e, srv_strategy f ");
			sqlBuffer.append("where a.dis_seq = ? and a.delete_state = '0' ");
			sqlBuffer.append("and a.srv_id = b.srv_id and b.delete_state = '0' ");
			sqlBuffer.append("and a.wk_order_id = c.wk_order_id ");
			sqlBuffer.append("and c.delete_state = '0' ");			
			sqlBuffer.append("and c.order_id = d.order_id ");
			sqlBuffer.append("and d.delete_state = '0' ");
			sqlBuffer.append("and c.srv_group_code = e.group_code ");
			sqlBuffer.append("and e.delete_state = '0' ");
			sqlBuffer.append("and a.strategy_id = f.strategy_id(+) ");
			sqlBuffer.append("and f.delete_state(+) = '0' order by order_seq");
			
			// Prepared per function below to read its service's UI attributes with type 88421001.
			StringBuffer attrBuffer = new StringBuffer();
			attrBuffer.append("select a.code, a.value, a.type ");
			attrBuffer.append("from srv_atom_attr a ");
			attrBuffer.append("where a.srv_id = ? and a.delete_state = '0' ");
			attrBuffer.append("and a.code in ('URL','DialogHeight','DialogWidth','CallMode','DynamicQeury') and a.type = ? ");
			
			// One ResServiceVO per dis_seq, in input order.
			for(int i=0; i<disSeqs.length; i++){
				
				ResServiceVO resServiceVO = new ResServiceVO();
				ServiceAttr serviceAttr = new ServiceAttr();
				resServiceVO.setServiceAttr(serviceAttr);
				Params params = new Params();				
				SysParam sysParam = new SysParam();
				params.setSysParam(sysParam);
				serviceAttr.setParams(params);
				
				pstmt = con.prepareStatement(sqlBuffer.toString());
				pstmt.setString(1, disSeqs[i]);
				System.out.print(sqlBuffer.toString());				
				rs = pstmt.executeQuery();
				
				//声明变量
				ArrayList instances = new ArrayList();
				ArrayList functionList = new ArrayList();
				
				while(rs.next()){					
					VOSrvInstance instance = new VOSrvInstance();
					instance.setInstId(rs.getString("inst_id"));
					instance.setSrvId(rs.getString("srv_id"));
					instance.setSrvDesc(rs.getString("srv_desc"));
					instance.setResTypeId(rs.getString("res_type_id"));
					instance.setRouteId(rs.getString("route_id"));
					instance.setRouteType(rs.getString("route_type"));
					instance.setOrderSeq(rs.getString("order_seq"));
					instance.setOrderLayer(rs.getString("order_layer"));
					instance.setIsPrimary(rs.getString("is_primary"));
					instance.setActType(rs.getString("act_type"));			
					instance.setOprStateId(rs.getString("opr_state_id"));
					instances.add(instance);
					
					// SysParam is overwritten on every row, so it ends with the values of the last
					// instance read.
					sysParam.setProdId(rs.getString("prod_id"));
					sysParam.setProdName(rs.getString("prod_name"));
					sysParam.setCustId(rs.getString("cust_id"));
					sysParam.setCustName(rs.getString("cust_name"));
					sysParam.setSequence(rs.getString("sequence"));
					sysParam.setSrvMode(rs.getString("srv_mode"));
					sysParam.setSrvGroupId(rs.getString("group_id"));
					sysParam.setActType(rs.getString("act_type"));
					sysParam.setSrvGroupDesc(rs.getString("group_desc"));
					sysParam.setSrvGroupCode(rs.getString("group_code"));
					sysParam.setSrvStrategyDesc(rs.getString("strategy_desc"));
					sysParam.setSrvStrategyId(rs.getString("strategy_id"));
					sysParam.setOrderCode(rs.getString("order_code"));
					sysParam.setOrderId(rs.getString("order_id"));
					sysParam.setWkOrderId(rs.getString("wk_order_id"));
					sysParam.setWorkOrderCode(rs.getString("wk_order_code"));				
				}
				
				cleanUp(null, null, pstmt, rs);
				pstmt = null;
				rs = null;
					
				/** 读网络串对应服务ID */
				VOSrvAtom srvAtom = atomDAO.qryAtomSrvIdBySrvLayer(sysParam.getSequence(), sysParam.getSrvGroupId(), "0", errMsg);
				if(errMsg.getIReturnFlag() == -1){
					throw new Exception(errMsg.getRtnMessage());
				}
				
				// srvAtom comes from qryAtomSrvIdBySrvLayer with the sequence, group id and layer
				// value "0"; its resource type, route id and srv id go on the service attribute,
				// and that srv id is left out of the function list below.
				serviceAttr.setResTypeId(srvAtom.getResTypeId());
				serviceAttr.setResId(srvAtom.getRouteId());
				serviceAttr.setSrvId(srvAtom.getSrvId());
				/** 根据服务属性得到动态查询和URL */
				VOSrvAtomAttr[] atomAttrs = srvAtom.getAtiomAttr();
				if (atomAttrs != null && atomAttrs.length > 0){
					for(int k =0 ; k <atomAttrs.length;k++){
						// The code compared here is DynamicQuery, while the per-function loop
						// below compares DynamicQeury; both are exact string matches.
						if(atomAttrs[k].getCode() != null && atomAttrs[k].getCode().compareTo("DynamicQuery") == 0){
							serviceAttr.setDynamicQuery(atomAttrs[k].getValue());
						}
						else if(atomAttrs[k].getCode() != null && atomAttrs[k].getCode().compareTo("URL") == 0){
							serviceAttr.setPropUrl(atomAttrs[k].getValue());
						}
					}
				}
				/** 读网络串对应服务ID */
				String srvGroupId = srvAtom.getSrvId();				
				for(int m=0; m<instances.size(); m++){
					
					VOSrvInstance instance = (VOSrvInstance)instances.get(m);
					// An instance becomes a Function unless its srv id equals the one just read;
					// when that id is null or empty, every instance becomes a Function.
					if(srvGroupId == null
							|| srvGroupId.compareTo("") == 0
							|| srvGroupId.compareTo(instance.getSrvId()) != 0 ){
						Function function = new Function();
						function.setActType(instance.getActType());
						function.setInstId(instance.getInstId());
						function.setInstResId(instance.getRouteId());
						function.setInstResTypeId(instance.getRouteType());
						function.setIsPrimary(instance.getIsPrimary());
						function.setResTypeId(instance.getResTypeId());
						function.setSrvDesc(instance.getSrvDesc());
						function.setSrvId(instance.getSrvId());
						function.setSrvLayer(instance.getOrderLayer());
						function.setSrvSeq(instance.getOrderSeq());
						
						// isAssign is Y only when the instance has a route id and opr state
						// 170002; otherwise it is N.
						if(instance.getRouteId() == null
								|| instance.getRouteId().compareTo("") == 0
								|| instance.getOprStateId().compareTo("170002") != 0){
							function.setIsAssign("N");//未预占
						}
						else{
							function.setIsAssign("Y");
						}
						
						pstmt = con.prepareStatement(attrBuffer.toString());
						pstmt.setString(1, instance.getSrvId());
						pstmt.setString(2, "88421001");
						rs = pstmt.executeQuery();
						String thisCode = "";
						while(rs.next()){
							thisCode = rs.getString("code");
							if(thisCode.compareTo("URL") == 0){
								function.setMethod(rs.getString("value"));
								function.setCallType(rs.getString("type"));
							}
							else if(thisCode.compareTo("DialogHeight") == 0){
								function.setDialogHeight(rs.getString("value"));
							}
							else if(thisCode.compareTo("DialogWidth") == 0){
								function.setDialogWidth(rs.getString("value"));
							}
							else if(thisCode.compareTo("CallMode") == 0){
								function.setCallMode(rs.getString("value"));
							}
							else if(thisCode.compareTo("DynamicQeury") == 0){
								function.setDynamicQuery(rs.getString("value"));
							}
						}
						cleanUp(null, null, pstmt, rs);
						pstmt = null;
						rs = null;
						
						// Runs after the attribute loop, so CallMode is already set when the act
						// type is converted.
						convertActType(function, instance.getActType());
						functionList.add(function);
					}
				}
				Function[] functions = null;
				
				// No functions give null, not an empty array.
				if(!functionList.isEmpty()){
					functions = (Function[])functionList.toArray(new Function[0]);
				}
				serviceAttr.setFunctions(functions);
				resServiceList.add(resServiceVO);
			}
			if(!resServiceList.isEmpty()){
				resServiceVOs = (ResServiceVO[])resServiceList.toArray(new ResServiceVO[0]);
			}
		}
		catch(DAOException e){
			errMsg.setIReturnFlag(-1);
			errMsg.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		catch(SQLException e){
			errMsg.setIReturnFlag(-1);
			errMsg.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		catch(Exception e){
			errMsg.setIReturnFlag(-1);
			// Generic failures use toString, so the message also names the exception class.
			errMsg.setRtnMessage(e.toString());
			e.printStackTrace();
		}
		finally{
			cleanUp(con,null,pstmt,rs);
		}		
		
		return resServiceVOs;
	}

	/**
	 * <br>方法作用说明：通过序号查询资源预占参数信息
	 * <br>输入参数说明：String subSequence-序号
	 */
	
	public BizParam[] qryBizParamBySeq(String subSequence) {
		BizParam[] bizParams = null;
		ArrayList bizParamList = new ArrayList();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try{
			con = createConnection();
			//创建SQL
			StringBuffer sqlBuffer = new StringBuffer();
			// Collects the distinct detail params of every work order whose sub_sequence matches,
			// all in one result.
			sqlBuffer.append("select distinct b.srv_id,b.param_desc,b.param_code,b.param_value from srv_wk_order a,srv_wk_order_detail b where a.wk_order_id=b.wk_order_id and a.sub_sequence=?");
			//准备SQL语句
			pstmt = con.prepareStatement(sqlBuffer.toString());
			pstmt.setString(1, subSequence);
			System.out.print(sqlBuffer.toString());	
			rs = pstmt.executeQuery();
			
			while(rs.next()){
				BizParam bizParam = new BizParam();
				bizParam.setSrvId(rs.getString("srv_id"));
				bizParam.setParamCode(rs.getString("param_code"));
				bizParam.setParamDesc(rs.getString("param_desc"));
				bizParam.setValue(rs.getString("param_value"));
				bizParamList.add(bizParam);
			}
		}
		catch(DAOException e){
			// Errors are only printed; the caller cannot tell a failure from no rows, as both give
			// null unless some rows were read first.
			e.printStackTrace();
		}
		catch(SQLException e){
			e.printStackTrace();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			cleanUp(con , null, pstmt, rs);			
		}
		if(bizParamList.size()>0){
			bizParams =(BizParam[])bizParamList.toArray(new BizParam[bizParamList.size()]);
		}
		return bizParams;
	}
	
	
	/**
	 * Replaces the function's act type with SrvBizApp.actTypeConvert(callMode, act type as an int)
	 * only once; actTypeFlg "1" marks it done, so a second call changes nothing. A null act type
	 * converts as 0, and non-numeric text throws NumberFormatException to the caller.
	 */
	private void convertActType(Function func, String actType ){
		if(func.getActTypeFlg() == null || func.getActTypeFlg().compareTo("") == 0){
			String callMode = func.getCallMode();
			int mode = 0;
			if(actType != null){
				mode = Integer.parseInt(actType);
			}
			func.setActType(SrvBizApp.actTypeConvert(callMode, mode));
			func.setActTypeFlg("1");
		}		
	}
	

	/**
	 * <br>方法作用说明：读取ＵＲＬ信息
	 * <br>输入参数说明：String[] disSeqs, String[] wkOrderCodes
	 * <br>输出参数说明：UrlInfoVO[]
	 */
	
	public UrlInfoVO[] qryUrlInfo(String[] disSeqs, String[] wkOrderCodes, ReturnInfoVO errMsg){
		
		//声明变量
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		ArrayList urlInfos = new ArrayList();
		UrlInfoVO[] vos = null;
		
		try{
			//获取数据库连接
			con = createConnection();
			//求得URL相关信息
			StringBuffer sqlBuffer = new StringBuffer();
			// disSeqs and wkOrderCodes are parallel arrays; wkOrderCodes must be at least as long
			// as disSeqs.
			for(int i=0; i<disSeqs.length; i++){
				String disSeq = disSeqs[i];
				String wkOrderCode = wkOrderCodes[i];
				UrlInfoVO urlInfoVO = new UrlInfoVO();
				urlInfoVO.setDisSeq(disSeqs[i]);
				urlInfoVO.setWkOrderCode(wkOrderCodes[i]);
				
				sqlBuffer.setLength(0);
				sqlBuffer.append("select a.srv_mode, a.srv_id, a.act_type, a.wk_order_id, a.wk_order_type ");
				sqlBuffer.append("from srv_wk_order a ");
				sqlBuffer.append("where a.sub_sequence = ? and a.wk_order_code = ? ");
				sqlBuffer.append("and a.delete_state = '0' ");
				
				pstmt = con.prepareStatement(sqlBuffer.toString());
				pstmt.setString(1, disSeq);
				pstmt.setString(2, wkOrderCode);
				rs = pstmt.executeQuery();
				if(rs.next()){
					urlInfoVO.setActType(rs.getString("act_type"));
					urlInfoVO.setSrvId(rs.getString("srv_id"));
					urlInfoVO.setSrvMode(rs.getString("srv_mode"));
					urlInfoVO.setWkOrderId(rs.getString("wk_order_id"));
					urlInfoVO.setWkOrderType(rs.getString("wk_order_type"));
				}
				else{
					// One missing work order stops the whole call: vos is only filled after the
					// loop, so null is returned with errMsg flagged.
					throw new DAOException("没有查到工单信息:disSeq="+disSeq+",wkOrderCode="+wkOrderCode);
				}
				
				// Mode 1 uses fixed pages and dialog sizes chosen by wk_order_type: type 2 gets
				// schemeDesign.jsp at 1020 by 770 px, any other resServiceMain.jsp at 950 by 700
				// px. Modes other than 1 and 2 carry only the ids read above.
				if(urlInfoVO.getSrvMode().compareTo("1") == 0){ //流程调用
					if(urlInfoVO.getWkOrderType().compareTo("2")==0){
						urlInfoVO.setUrl("applications/resservice/schemeDesign.jsp");
						urlInfoVO.setUrlWidth("dialogWidth:1020px");
						urlInfoVO.setUrlHeight("dialogHeight:770px");
					}
					else{
						urlInfoVO.setUrl("applications/resservice/resServiceMain.jsp");
						urlInfoVO.setUrlWidth("dialogWidth:950px");
						urlInfoVO.setUrlHeight("dialogHeight:700px");
					}										
				}
				else if(urlInfoVO.getSrvMode().compareTo("2") == 0){ //直接调用
					// Mode 2 reads URL and dialog sizes from the service's attributes, with type
					// 88421007 for wk_order_type 2 and 88421001 otherwise; attributes not found
					// leave those fields unset.
					String type = "88421001";
					if(urlInfoVO.getWkOrderType().compareTo("2")==0){
						type = "88421007";
					}
					 //获取URL及对话框尺寸
					sqlBuffer.setLength(0);
					sqlBuffer.append("select a.code, a.value ");
					sqlBuffer.append("from srv_atom_attr a ");
					sqlBuffer.append("where a.srv_id = ? and a.type = ? and a.delete_state = '0' ");
					sqlBuffer.append("and a.code in ('URL','DialogHeight','DialogWidth') ");
					
					pstmt = con.prepareStatement(sqlBuffer.toString());
					pstmt.setString(1, urlInfoVO.getSrvId());
					pstmt.setString(2, type);
					rs = pstmt.executeQuery();
					
					String code = "";
					while(rs.next()){
						code = rs.getString("code");
						if(code.compareTo("URL") == 0){
							urlInfoVO.setUrl(rs.getString("value"));
						}
						else if(code.compareTo("DialogWidth") == 0){
							urlInfoVO.setUrlWidth(rs.getString("value"));
						}
						else if(code.compareTo("DialogHeight") == 0){
							urlInfoVO.setUrlHeight(rs.getString("value"));
						}
					}
					
					//查询实例ID
					sqlBuffer.setLength(0);
					// The instance id is set only in mode 2 and only when an instance of this
					// dispatch sequence and work order exists; without it getInstByDisSeqSrvId
					// searches by dispatch sequence and service instead.
					sqlBuffer.append("select a.inst_id from srv_instance a ");
					sqlBuffer.append("where a.dis_seq = ? and a.wk_order_id = ? and a.delete_state = '0'");
					
					pstmt = con.prepareStatement(sqlBuffer.toString());
					pstmt.setString(1, disSeq);
					pstmt.setString(2, urlInfoVO.getWkOrderId());
					rs = pstmt.executeQuery();
					
					if(rs.next()){
						urlInfoVO.setInstId(rs.getString("inst_id"));
					}
				}
				
				urlInfos.add(urlInfoVO);
				cleanUp(null, null, pstmt, rs);
				pstmt = null;
				rs = null;
			}
			
			if(!urlInfos.isEmpty()){
				vos = (UrlInfoVO[])urlInfos.toArray(new UrlInfoVO[0]);
			}
			else{
				// An empty input array ends here, returning null.
				throw new DAOException("没有查询到相关信息");
			}			
		}
		catch(DAOException e){
			errMsg.setIReturnFlag(-1);
			errMsg.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		catch(SQLException e){
			errMsg.setIReturnFlag(-1);
			errMsg.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		catch(Exception e){
			errMsg.setIReturnFlag(-1);
			errMsg.setRtnMessage(e.toString());
			e.printStackTrace();
		}
		finally{
			cleanUp(con,null,pstmt,rs);
		}		
		
		return vos;
	}
	
	/**
	 * <br>方法作用说明：通过服务标识和调度标识分组求得实例标识
	 * <br>输入参数说明：UrlInfoVO[] vos
	 * <br>返回值说明：UrlInfoVO[]
	 */
	
	public UrlInfoVO[] getInstByDisSeqSrvId(UrlInfoVO[] vos, ReturnInfoVO errMsg){
		
		//变量声明
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try{
			con = createConnection();
			//构造SQL语句
			StringBuffer sqlBuffer = new StringBuffer();
			// Finds instances by dispatch sequence and service; srv_order is joined on its
			// sequence equal to the instance's dis_seq, so an instance also needs a live order
			// with that sequence.
			sqlBuffer.append("select a.inst_id, a.route_id, a.route_type, a.route_content, ");
			sqlBuffer.append("a.order_seq, a.order_layer, a.act_type , b.srv_desc, c.prod_id ");
			sqlBuffer.append("from srv_instance a, srv_atom b, srv_order c ");
			sqlBuffer.append("where a.dis_seq = ? and a.srv_id = ? and a.delete_state = '0' ");
			sqlBuffer.append("and a.srv_id = b.srv_id ");
			sqlBuffer.append("and b.delete_state = '0' ");
			sqlBuffer.append("and a.dis_seq = c.sequence ");
			sqlBuffer.append("and c.delete_state = '0' ");
			
			StringBuffer sqlBuffer1 = new StringBuffer();
			// Links a chosen instance to the work order and copies the work order's act type onto
			// it.
			sqlBuffer1.append("update srv_instance a set a.wk_order_id = ?, a.act_type = ? ");
			sqlBuffer1.append("where a.inst_id = ?  and a.delete_state = '0' ");
			
			StringBuffer sqlBufferInst = new StringBuffer();
			sqlBufferInst.append("select a.inst_id, a.route_id, a.route_type, a.route_content, ");
			sqlBufferInst.append("a.order_seq, a.order_layer, a.act_type, b.srv_desc, c.prod_id ");
			sqlBufferInst.append("from srv_instance a, srv_atom b, srv_order c ");
			sqlBufferInst.append("where a.inst_id = ? and a.delete_state = '0' ");
			sqlBufferInst.append("and a.srv_id = b.srv_id ");
			sqlBufferInst.append("and b.delete_state = '0' ");
			sqlBufferInst.append("and a.dis_seq = c.sequence ");
			sqlBufferInst.append("and c.delete_state = '0' ");

			// The input VOs are filled in place and the same array is returned.
			for(int i=0; i<vos.length; i++){
				UrlInfoVO urlInfoVO = vos[i];
				
				//声明变量
				ArrayList instances = new ArrayList();
				
				//查询实例数据
				if(urlInfoVO.getInstId() != null
						&& urlInfoVO.getInstId().compareTo("") != 0){
					// With a known instance id only that instance is read and nothing is updated;
					// no row leaves srvInsts unset.
					pstmt = con.prepareStatement(sqlBufferInst.toString());
					pstmt.setString(1, urlInfoVO.getInstId());
					rs = pstmt.executeQuery();
					System.out.println("debug_sqlBufferInst="+sqlBufferInst);
					System.out.println("urlInfo.getInstId="+urlInfoVO.getInstId());
					if(rs.next()){
						VOSrvInstance instance = new VOSrvInstance();
						instance.setProdInstId(rs.getString("prod_id"));
						instance.setInstId(rs.getString("inst_id"));
						instance.setRouteId(rs.getString("route_id"));
						instance.setRouteType(rs.getString("route_type"));
						instance.setOrderSeq(rs.getString("order_seq"));
						instance.setOrderLayer(rs.getString("order_layer"));
						instance.setActType(rs.getString("act_type"));
						instance.setSrvDesc(rs.getString("srv_desc"));
						instance.setSrvId(urlInfoVO.getSrvId());
						instance.setDisSeq(urlInfoVO.getDisSeq());
						instance.setInstId(urlInfoVO.getInstId());
						
						instances.add(instance);
						
						urlInfoVO.setSrvInsts((VOSrvInstance[])instances.toArray(new VOSrvInstance[0]));
					}
				}
				else{
					pstmt = con.prepareStatement(sqlBuffer.toString());
					pstmt.setString(1, urlInfoVO.getDisSeq());
					pstmt.setString(2, urlInfoVO.getSrvId());
					System.out.println("debug_sqlBuffer="+sqlBuffer);
					System.out.println("urlInfo.getDisSeq="+urlInfoVO.getDisSeq());
					System.out.println("urlInfo.getSrvId="+urlInfoVO.getSrvId());
					
					rs = pstmt.executeQuery();
					
					while(rs.next()){
						VOSrvInstance instance = new VOSrvInstance();
						instance.setProdInstId(rs.getString("prod_id"));
						instance.setInstId(rs.getString("inst_id"));
						instance.setRouteId(rs.getString("route_id"));
						instance.setRouteType(rs.getString("route_type"));
						instance.setOrderSeq(rs.getString("order_seq"));
						instance.setOrderLayer(rs.getString("order_layer"));
						instance.setActType(rs.getString("act_type"));
						instance.setSrvDesc(rs.getString("srv_desc"));
						instance.setSrvId(urlInfoVO.getSrvId());
						instance.setDisSeq(urlInfoVO.getDisSeq());
						
						instances.add(instance);
					}
					cleanUp(null, null, pstmt, rs);
					pstmt = null;
					rs = null;
					System.out.println("debug_size="+instances.size());
					// Exactly one instance: it becomes the VO's instance, and srv_instance is
					// updated with this work order's id and act type, the act type staying the
					// initial empty string when the work order row is missing.
					if(instances.size() == 1){
						/** 从工单获取流程类型 */
						StringBuffer sqlBufferW = new StringBuffer();
						sqlBufferW.append("select a.act_type from srv_wk_order a  ");
						sqlBufferW.append("where a.wk_order_id = ? and a.delete_state = '0' ");
						pstmt = con.prepareStatement(sqlBufferW.toString());
						pstmt.setString(1, urlInfoVO.getWkOrderId());
						rs = pstmt.executeQuery();
						
						String actType = "";
						if(rs.next()){
							actType = rs.getString("act_type");
						}
						
						urlInfoVO.setInstId(((VOSrvInstance)instances.get(0)).getInstId());
						urlInfoVO.setSrvInsts((VOSrvInstance[])instances.toArray(new VOSrvInstance[0]));
						
						pstmt = con.prepareStatement(sqlBuffer1.toString());
						pstmt.setString(1, urlInfoVO.getWkOrderId());
						pstmt.setString(2, actType);
						pstmt.setString(3, urlInfoVO.getInstId());
						pstmt.executeUpdate();	
					}			
					else{
						// Several instances are all attached and instId stays unset; none throws
						// and ends the loop, with earlier VOs already changed.
						if(instances.isEmpty()){
							throw new DAOException("没有找到相应的服务实例 srvId="+urlInfoVO.getSrvId()+", disSeq="+urlInfoVO.getDisSeq());
						}
						
						urlInfoVO.setSrvInsts((VOSrvInstance[])instances.toArray(new VOSrvInstance[0]));
					}
				}			
			}
		}
		catch(DAOException e){
			errMsg.setIReturnFlag(-1);
			errMsg.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		catch(SQLException e){
			errMsg.setIReturnFlag(-1);
			errMsg.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		catch(Exception e){
			errMsg.setIReturnFlag(-1);
			errMsg.setRtnMessage(e.toString());
			e.printStackTrace();
		}
		finally{
			cleanUp(con,null,pstmt,rs);
		}
		
		// Returned even on failure, so callers check errMsg before using it.
		return vos;
	}
}
