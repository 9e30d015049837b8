package com.talletia.resmaster.logic.dispatch.circuit.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.service.TransActionIfTrueImpl;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.uniService.dao.UniversalServiceDAOOracle;
import com.talletia.resmaster.logic.service.exception.ApplicationException;
import com.talletia.resmaster.logic.service.flow.FlowDrive;
import com.talletia.resmaster.logic.service.flow.command.TransCircuit.TransCircuitArchiveCommand;
import com.talletia.resmaster.logic.service.flow.command.TransCircuit.TransCircuitRollbackCommand;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Oracle DAO that archives or rolls back the occupancy change of a circuit (1007) or optical route
 * (1008) against its history tables.
 */
public class TransCircuitDAOOracle extends AbstractDAOImpl implements
		TransCircuitDAO {
	/**
	 * The reason for the last false return. A successful call never resets it.
	 */
	String achieveWhyFalse = "";

	/**
	 * mode 0 opens, 1 releases and 2 modifies. isArchive commits the change and drops the history
	 * rows, while false restores history over the current rows. Returns false on a blank id, on
	 * missing history when mode is not 0, or on any SQL or runtime error.
	 */
	public boolean serOprStateHZ(int resType, String resourceIds, int mode,boolean isArchive, String oprState) {
		
		// A null or empty id is rejected before any database work is done.
		if(resourceIds == null || resourceIds.equals("")){ 
			this.achieveWhyFalse = TransConstants.transInfo_0415;
			return false;
		}
		
		// A null version is tolerated here only. The getVerFunction("4000", "50") calls below are
		// compared without a null check, so a null there throws into the outer catch.
		String  isNew=getVerFunction("11", "50");
		
		// Only circuits (1007) with version "7" go to FlowDrive. An ApplicationException falls
		// through to the SQL path below, and success returns without touching the database here.
		if (isNew!=null && isNew.equals("7") && resType==1007){//资源池版本号作为是否使用新流程的检验标准，仅用于电路
			
			try {
				System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
				System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!IN NEW INTERFACE!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
				System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
				FlowDrive flowDrive = null;
				flowDrive = new FlowDrive();
				
				// Archive and rollback set the same pre-state for the same mode. Only the command
				// passed to FlowDrive differs.
				if(isArchive)
				{
					if(mode==1)   //释放
					{
						flowDrive.setState(flowDrive.getPreDismissedState());
					}
					else
					{
						flowDrive.setState(flowDrive.getPreOccupiedState());	
					}				
					
					TransCircuitArchiveCommand  actionCommand     =new TransCircuitArchiveCommand(resourceIds);						
					flowDrive.archive(actionCommand);							
				}
				else
				{						
					if(mode==1)   //释放
					{
						flowDrive.setState(flowDrive.getPreDismissedState());			
					}
					else
					{
						flowDrive.setState(flowDrive.getPreOccupiedState());	
					}
					TransCircuitRollbackCommand  actionCommand    =new TransCircuitRollbackCommand(resourceIds);
					flowDrive.rollback(actionCommand);
				}					
				return true;					
			} catch (ApplicationException e) {
				// 新流程业务异常时继续按原有方式处理
			}
			catch (Exception e) {
				// Any error other than ApplicationException returns false here without setting
				// achieveWhyFalse, so the field keeps whatever it held before.
				e.printStackTrace();
				return false ;					
			}				 				
		}
		
		//**********************************************************************电路及光路占用状态修改HZ*************************************************************************************************************//
		
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		
		// The route ids are joined in serial_no order with no separator. They are filled only when
		// cancelling a version "3" circuit in mode 2, so on archive an empty string is passed to
		// serOprStateForCNCGrp.
		String routeIds = "";
		ArrayList affectChRouteList = new ArrayList();
		affectChRouteList.clear();
		try {
			// 先处理 受影响的seq电路
			if(!isArchive && getVerFunction("4000", "50").equals("3")
				&& resType == 1007 && mode == 2 ){
				String getAffectSeqCirsql = "select route_id from trs_circuit_route cir"
							+" where cir.circuit_id=? and cir.delete_state='0' and cir.route_type='10070706'"
							+" order by cir.serial_no";
				if (conn == null) {
					conn = getConnection();
				}	
				pst = conn.prepareStatement(getAffectSeqCirsql);
				pst.setString(1, resourceIds);
				rs = pst.executeQuery();
				while(rs.next()){
					routeIds += rs.getString("route_id");
				}
				pst.close();rs.close();
			}
			
			// Opening cancel releases the end ports to 170001, but ports in state 170030 are left
			// unchanged.
			String  portSql_0= "update rme_port set opr_state_id=170001"+
			" where opr_state_id<>170030 and nvl(delete_state,'0')='0'"+
			" and port_id in (select a_port_id port_id from trs_circuit where circuit_id=? and nvl(delete_state,'0')='0'"+
			" union select z_port_id port_id from trs_circuit where circuit_id=? and nvl(delete_state,'0')='0')";

			String judgeHisSql="select count(*) count from trs_circuit_his where circuit_id=?";
			String portSql="update rme_port set opr_state_id='170001' where port_id in"+
			" (select a_port_id port_id from trs_circuit c where c.delete_state='0' and c.circuit_id=?"+
			" union select c.z_port_id port_id from trs_circuit c where c.delete_state='0' and c.circuit_id=?)";
			if(resType == 1008){
				//光路
				judgeHisSql = new StringBuffer().append("select count(*) count from opt_road_his ")
				.append("where opt_road_id=?").toString();
			}

			// Only channels named in the history route are deleted, and 3_2_1 and 3_2_3 copy
			// exactly those back, so the restore does not insert duplicate ids.
			String deleteRecord_1_1= "delete from trs_channel_route where channel_id in (select route_id from trs_circuit_route_his where circuit_id=?"
			+" and nvl(delete_state,'0')='0')";
			String deleteRecord_1_2= "delete from trs_channel where channel_id in (select route_id from trs_circuit_route_his where circuit_id=?"
			+" and nvl(delete_state,'0')='0')";
			String deleteRecord_2= "delete from trs_circuit_route where circuit_id =?";

			String deleteResourceSql = "";

			// For an optical route the statement is a PL/SQL block with its own commit. It takes
			// two binds, both the route id, and running it commits everything done on this
			// connection up to that point.
			if(resType == 1008){
				//光路
				deleteResourceSql = new StringBuffer()
				.append("begin update trs_channel set opt_road_id='' where opt_road_id=?")
				.append(";delete from opt_road where opt_road_id =?;commit;end;")
				.toString();
			}else{
				//txl
				deleteResourceSql = "delete from trs_circuit where circuit_id =?";
			}

			String deleteRecord_3_1="";
			if(resType == 1008){
				//光路
				if(getVerFunction("4000", "50").equals("5")){
					deleteRecord_3_1 =new StringBuffer()
					.append("insert into opt_road (OPT_ROAD_ID,OPT_ROAD_NO,OPT_ROAD_NAME,ALIAS,BEGIN_ROOM_ID,END_ROOM_ID,OPT_PAIR_NUM,PRODUCT_NO,A_TYPE,A_ID,Z_TYPE,Z_ID,MNT_STATE_ID,OPR_STATE_ID,NOTES,DELETE_STATE,DELETE_TIME,OPR_CLASS,TERM_DESC,A_EQP_ID,Z_EQP_ID,A_PORT_ID,Z_PORT_ID,SUFFIX,LOAD_LEVEL,DISPATCH_NO,RATE,OPEN_TIME,STOP_TIME,A_CUST_ID,Z_CUST_ID,Z_TERM_DESC,MODIFY_OP,MODIRY_DATE,ALL_SUFFIX,CUST_CIRCUIT_GRADE,USER_TYPE,FROM_REGION_ID,END_REGION_ID,SYS_ID,CUST_USER_ID,Z_CUST_USER_ID,OPT_ROAD_TYPE,BEGIN_POINT_TYPE_ID,END_POINT_TYPE_ID,SUPER_ROAD_ID,SERVICE_SHORT_NAME,ISEXCLUSIVE,BAK_OPT_ROAD_ID,ATOM_ID) " +
					"select OPT_ROAD_ID,OPT_ROAD_NO,OPT_ROAD_NAME,ALIAS,BEGIN_ROOM_ID,END_ROOM_ID,OPT_PAIR_NUM,PRODUCT_NO,A_TYPE,A_ID,Z_TYPE,Z_ID,MNT_STATE_ID,OPR_STATE_ID,NOTES,DELETE_STATE,DELETE_TIME,OPR_CLASS,TERM_DESC,A_EQP_ID,Z_EQP_ID,A_PORT_ID,Z_PORT_ID,SUFFIX,LOAD_LEVEL,DISPATCH_NO,RATE,OPEN_TIME,STOP_TIME,A_CUST_ID,Z_CUST_ID,Z_TERM_DESC,MODIFY_OP,MODIRY_DATE,ALL_SUFFIX,CUST_CIRCUIT_GRADE,USER_TYPE,FROM_REGION_ID,END_REGION_ID,SYS_ID,CUST_USER_ID,Z_CUST_USER_ID,OPT_ROAD_TYPE,BEGIN_POINT_TYPE_ID,END_POINT_TYPE_ID,SUPER_ROAD_ID,SERVICE_SHORT_NAME,ISEXCLUSIVE,BAK_OPT_ROAD_ID,ATOM_ID ")
					.append("from opt_road_his ")
					.append("where opt_road_id=? and nvl(delete_state,'0')='0'")
					.toString();
				}else{
					// The select * copy needs opt_road_his to have the same columns in the same
					// order as opt_road. Version "5" lists the columns explicitly instead.
					deleteRecord_3_1= "insert into opt_road select * from opt_road_his where opt_road_id=?"
					+" and nvl(delete_state,'0')='0'";
				}
			}else{
				//txl
				deleteRecord_3_1= "insert into trs_circuit select * from trs_circuit_his where circuit_id=?"
				+" and nvl(delete_state,'0')='0'";
			}

			String deleteRecord_3_2_1="insert into trs_channel select ch.* from trs_channel_his ch,trs_circuit_route_his cr where cr.circuit_id=? and ch.channel_id=cr.route_id and nvl(ch.delete_state,'0')='0' and nvl(cr.delete_state,'0')='0'";
			String deleteRecord_3_2_2="insert into trs_circuit_route select * from trs_circuit_route_his where circuit_id=? and nvl(delete_state,'0')='0'";
			String deleteRecord_3_2_3="insert into trs_channel_route select ch.* from trs_channel_route_his ch,trs_circuit_route_his cr where cr.circuit_id=? and ch.channel_id=cr.route_id and nvl(ch.delete_state,'0')='0' and nvl(cr.delete_state,'0')='0'";
			String deleteRecord_3_2_4="delete from trs_channel_route_his where nvl(delete_state,'0')='0' and channel_id in (select route_id from trs_circuit_route_his where circuit_id=?"
			+" and nvl(delete_state,'0')='0')";
			String deleteRecord_3_2_5="delete from trs_channel_his where nvl(delete_state,'0')='0' and channel_id in (select route_id from trs_circuit_route_his where circuit_id=?"
			+" and nvl(delete_state,'0')='0')";
			// Must run after 3_2_4 and 3_2_5. Their subqueries find channel ids through
			// trs_circuit_route_his, so deleting these route rows first would leave both of them
			// matching nothing and orphan the channel history.
			String deleteRecord_3_2_6="delete from trs_circuit_route_his where nvl(delete_state,'0')='0' and circuit_id =?";
			String deleteRecord_3_2_7="";
			if(resType == 1008){
				//光路
				deleteRecord_3_2_7="delete from opt_road_his where nvl(delete_state,'0')='0' and opt_road_id =?";
			}else{
				//txl
				deleteRecord_3_2_7 = "delete from trs_circuit_his where nvl(delete_state,'0')='0' and circuit_id =?";
			}
			String portSql1="";
			if(resType == 1008){
				//光路
				portSql1 = "update rme_port set opr_state_id=170003"+
				" where opr_state_id<>170030 and nvl(delete_state,'0')='0'"+
				" and port_id in (select a_port_id port_id from opt_road where opt_road_id=? and nvl(delete_state,'0')='0'"+
				" union select z_port_id port_id from opt_road where opt_road_id=? and nvl(delete_state,'0')='0')";
			}else{
				//txl
				portSql1= "update rme_port set opr_state_id=170003"+
				" where opr_state_id<>170030 and nvl(delete_state,'0')='0'"+
				" and port_id in (select a_port_id port_id from trs_circuit where circuit_id=? and nvl(delete_state,'0')='0'"+
				" union select z_port_id port_id from trs_circuit where circuit_id=? and nvl(delete_state,'0')='0')";
			}

			// Marks the ports of the restored route as in use (170003), skipping ports in state
			// 170030.
			String portSql_tsr="update rme_port set opr_state_id=170003 where opr_state_id<>170030 and nvl(delete_state,'0')='0' and port_id in " +
			"(select chr.route_id from trs_circuit_route cir,trs_channel_route chr where cir.circuit_id=? " +
					"and chr.channel_id=cir.route_id and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0')";
			
			//修改相关时隙状态
			String resetTssql="update trs_ts set opr_state_id=170003" +
					" where ts_id in (select chr.route_id from trs_circuit_route cir,trs_channel_route chr where" +
					" cir.circuit_id=? and cir.route_id=chr.channel_id and nvl(cir.delete_state,'0')='0'" +
					" and nvl(chr.delete_state,'0')='0')" +
					" and ts_id not in (select chr.route_id from trs_circuit_route_his cir,trs_channel_route_his chr" +
					" where cir.circuit_id=? and cir.route_id=chr.channel_id and nvl(cir.delete_state,'0')='0'" +
					" and nvl(chr.delete_state,'0')='0') and nvl(delete_state,'0')='0'";
			//搜寻不在历史中的路由中的端口。 在将它们恢复为在用。
			String portSql_tsr_2= "update rme_port set opr_state_id=170003 where port_id in " +
			"(select chr.route_id from trs_circuit_route cir,trs_channel_route chr where " +
					"cir.circuit_id=? " +
			"and cir.route_id=chr.channel_id and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0') " +
			"and port_id not in (select chr.route_id from trs_circuit_route_his cir,trs_channel_route_his chr " +
					"where cir.circuit_id=?" +
			" and cir.route_id=chr.channel_id and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0') and nvl(delete_state,'0')='0'";

			String updatetrs_circuit="";
			String amendSql_open="";
			String amendSql_update="";
			String amendSql_stop="";
			String resetPortSql="";
			
			if(resType == 1008){
				//光路
				updatetrs_circuit= "update opt_road set opr_state_id=?"
				+" where nvl(delete_state,'0')='0' and opt_road_id=?";
				
				//开通、修改或停用时同时记录对应时间
				amendSql_open = "update opt_road set opr_state_id=?"
				+ ",open_time=to_date(to_char(sysdate,'yyyy-mm-dd,hh24:mi:ss'),'yyyy-mm-dd,hh24:mi:ss')"
				+ " where nvl(delete_state,'0')='0' and opt_road_id=?";

				amendSql_update = "update opt_road set opr_state_id=?"
				+ ",modiry_date=to_date(to_char(sysdate,'yyyy-mm-dd,hh24:mi:ss'),'yyyy-mm-dd,hh24:mi:ss')"
				+ " where nvl(delete_state,'0')='0' and opt_road_id=?";
				
				amendSql_stop = "update opt_road set opr_state_id=?"
				+ ",stop_time=to_date(to_char(sysdate,'yyyy-mm-dd,hh24:mi:ss'),'yyyy-mm-dd,hh24:mi:ss')"
				+ " where nvl(delete_state,'0')='0' and opt_road_id=?";

				resetPortSql = "update rme_port set opr_state_id=170003 where opr_state_id<>170030 and nvl(delete_state,'0')='0' and port_id in " +
					"(select a_port_id port_id from opt_road where opt_road_id=? and nvl(delete_state,'0')='0'" +
							" union select z_port_id port_id from opt_road where opt_road_id=? and nvl(delete_state,'0')='0')";
			}else{
				//txl
				updatetrs_circuit= "update trs_circuit set opr_state_id=?"
				+" where nvl(delete_state,'0')='0' and circuit_id=?";
				
				//开通、修改或停用时同时记录对应时间
				amendSql_open = "update trs_circuit set opr_state_id=?"
				+ ",open_time=to_date(to_char(sysdate,'yyyy-mm-dd,hh24:mi:ss'),'yyyy-mm-dd,hh24:mi:ss')"
				+ " where nvl(delete_state,'0')='0' and circuit_id=?";

				amendSql_update = "update trs_circuit set opr_state_id=?"
				+ ",modify_time=to_date(to_char(sysdate,'yyyy-mm-dd,hh24:mi:ss'),'yyyy-mm-dd,hh24:mi:ss')"
				+ " where nvl(delete_state,'0')='0' and circuit_id=?";	
				
				amendSql_stop = "update trs_circuit set opr_state_id=?"
				+ ",stop_time=to_date(to_char(sysdate,'yyyy-mm-dd,hh24:mi:ss'),'yyyy-mm-dd,hh24:mi:ss')"
				+ " where nvl(delete_state,'0')='0' and circuit_id=?";
				
				resetPortSql = "update rme_port set opr_state_id=170003 where opr_state_id<>170030 and nvl(delete_state,'0')='0' and port_id in " +
				"(select a_port_id port_id from trs_circuit where circuit_id=? and nvl(delete_state,'0')='0'" +
						" union select z_port_id port_id from trs_circuit where circuit_id=? and nvl(delete_state,'0')='0')";
			}
				
			String updateChannelState = "update trs_channel set opr_state_id=170003 "
			+ "where nvl(delete_state,'0')='0' and channel_id in ("
			+ "select route_id from trs_circuit_route where circuit_id=?"
			+ " and nvl(delete_state,'0')='0')";

			String setPortState_1 = "update rme_port set opr_state_id=170003 "
			+ "where opr_state_id<>170030 and nvl(delete_state,'0')='0' and port_id in (select chr.route_id "
			+ "from trs_circuit_route cir,trs_channel_route chr where cir.circuit_id=?"
			+ " and chr.channel_id=cir.route_id and nvl(cir.delete_state,'0')='0'"
			+ " and nvl(chr.delete_state,'0')='0')";

			String releasePortSql_1 = "";
			if(resType == 1008){
				//光路
				releasePortSql_1 = "update rme_port set opr_state_id=170001 "
				+ "where (opr_state_id=170005 or opr_state_id=170040) and nvl(delete_state,'0')='0'"
				+ " and port_id in (select a_port_id port_id from opt_road_his where opt_road_id=?"
				+ " and nvl(delete_state,'0')='0'"
				+ " union select z_port_id port_id from opt_road_his where opt_road_id=?"
				+ " and nvl(delete_state,'0')='0')";
			}else{
				//txl
				releasePortSql_1 = "update rme_port set opr_state_id=170001 "
				+ "where (opr_state_id=170005 or opr_state_id=170040) and nvl(delete_state,'0')='0'"
				+ " and port_id in (select a_port_id port_id from trs_circuit_his where circuit_id=?"
				+ " and nvl(delete_state,'0')='0'"
				+ " union select z_port_id port_id from trs_circuit_his where circuit_id=?"
				+ " and nvl(delete_state,'0')='0')";
			}

			String releaseChannelSql_1 = "update trs_channel set opr_state_id=170001 "
			+ "where (opr_state_id=170005 or opr_state_id=170040) and nvl(delete_state,'0')='0' and channel_id in ("
			+ "select route_id from trs_circuit_route_his where circuit_id=? and nvl(delete_state,'0')='0')";
			
			// Releases only the old route ports in state 170005 or 170040. Ports in any other
			// state keep their value.
			String releasePortSql_2 = "update rme_port set opr_state_id=170001 "
			+ "where (opr_state_id=170005 or opr_state_id=170040) and nvl(delete_state,'0')='0'"
			+ " and port_id in (select chr.route_id from trs_circuit_route_his cir,trs_channel_route_his chr"
			+ " where cir.circuit_id=? and chr.channel_id=cir.route_id"
			+ " and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0')";
			
			//时隙状态
			String releaseTsSql = "update trs_ts set opr_state_id=170001"
			+ " where ts_id in (select ts.ts_id"	
			+ " from trs_circuit_route_his cirhis,trs_channel_route_his chrhis,trs_ts ts where"
			+ " cirhis.circuit_id=? and "
			+ "chrhis.channel_id=cirhis.route_id and ts.ts_id=chrhis.route_id "
			+ "and nvl(cirhis.delete_state,'0')='0' and nvl(chrhis.delete_state,'0')='0' and ts.opr_state_id<>170001 "
			+ "and ts.ts_id not in (select chr.route_id from trs_circuit_route cir,trs_channel_route chr "
			+ "where cir.circuit_id=? and chr.channel_id=cir.route_id and nvl(cir.delete_state,'0')='0'"
			+ " and nvl(chr.delete_state,'0')='0'" + "))";

			//把被释放的路由中的端口的状态改成"在用".但是排除在用的电路中的端口状态(170003:在用)。
			String setPortState_future1 = "update rme_port set opr_state_id=170003 "
			+ "where opr_state_id<>170030 and nvl(delete_state,'0')='0'"
			+ " and port_id not in "
			+ "(select chr.route_id from trs_circuit_route cir,trs_channel_route chr where "
			+ "cir.circuit_id=? and chr.channel_id=cir.route_id and nvl(cir.delete_state,'0')='0'"
			+ " and nvl(chr.delete_state,'0')='0') and port_id in (select chr.route_id from trs_circuit_route_his cir,"
			+ "trs_channel_route_his chr where cir.circuit_id=? "
			+ "and chr.channel_id=cir.route_id and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0')";

			if (conn == null) {
				conn = getConnection();
			}

			// Every mode except 0 needs history to archive or restore from.
			if (mode != 0) { 
				//先判断是否存在历史数据
				pst = conn.prepareStatement(judgeHisSql);
				pst.setString(1, resourceIds);
				rs = pst.executeQuery();
				String cncFlag = "";
				if (rs.next()) {
					cncFlag = rs.getString("count");
				}
				pst.close();
				rs.close();
				// count(*) always returns one row, so cncFlag is "0" exactly when no history row
				// exists. Returning here still runs the finally cleanup.
				if (cncFlag.equals("0")) {
					this.achieveWhyFalse = "该资源无历史信息，无法归档！";
					return false;
				}
			} 
			// Version "4" release only: the history route ids are collected now because the loop
			// after the branches logically deletes those channels.
			if(isArchive&&mode==1 && getVerFunction("4000", "50").equals("4")){
				//在备电路被释放,这里需要查找出关联的路由
				pst = conn.prepareStatement("select route_id from trs_circuit_route_his where circuit_id=? and nvl(delete_state,'0')='0'");
				pst.setString(1, resourceIds);
				rs = pst.executeQuery();
				while (rs.next()) {
					affectChRouteList.add(rs.getString("route_id"));
				}
				pst.close();
				rs.close();
			}
			
			//记录当前的物理路由
			if(!isArchive&&mode==0&& getVerFunction("4000", "50").equals("3")){
				// Version "3" open-cancel only: the current route ids are kept, and the first one
				// is later used as the channel id for the optical logic delete.
				pst = conn.prepareStatement("select route_id from trs_circuit_route where circuit_id=? and nvl(delete_state,'0')='0'");
				pst.setString(1, resourceIds);
				rs = pst.executeQuery();
				while (rs.next()) {// 如果可以找到物理路由
					affectChRouteList.add(rs.getString("route_id"));
				}
				pst.close();
				rs.close();
			}
			
			if (isArchive) {// 归档执行下列命令
				
				pst = conn.prepareStatement(updatetrs_circuit);
				pst.setString(1, oprState);
				pst.setString(2, resourceIds);
				pst.executeUpdate();
				pst.close();

				// Any mode other than 0 or 2 stamps stop_time. Each amend statement also sets
				// opr_state_id again.
				String amendSql;
				if(mode == 0){
					amendSql = amendSql_open;
				}else if(mode == 2){
					amendSql = amendSql_update;
				}else{
					amendSql = amendSql_stop;
				}
				pst = conn.prepareStatement(amendSql);
				pst.setString(1, oprState);
				pst.setString(2, resourceIds);
				pst.executeUpdate();
				pst.close();
				// Only a release skips putting the end ports back to 170003. Ports in state 170030
				// are never changed by resetPortSql.
				if(mode != 1){
					pst = conn.prepareStatement(resetPortSql);
					pst.setString(1, resourceIds);
					pst.setString(2, resourceIds);
					pst.executeUpdate();
					pst.close();
				}

				pst = conn.prepareStatement(updateChannelState);
				pst.setString(1, resourceIds);
				pst.executeUpdate();
				pst.close();
				// History route resources are released first and the current route's are occupied
				// after. A port or NE shared by the old and new route stays 170003.
				if(mode != 1){
					pst = conn.prepareStatement(setPortState_1);
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();
					
					//释放历史路由中的端口
					pst = conn.prepareStatement("update rme_port set opr_state_id=170001 where delete_state='0' and port_id in" +
							" (select route_id from trs_circuit_route_his where circuit_id=? and delete_state='0')");
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();

					//释放历史路由中的网元
					pst = conn.prepareStatement("update trs_trs_ne set opr_state_id=170001 where delete_state='0' and trs_ne_id in" +
							" (select route_id from trs_circuit_route_his where circuit_id=? and delete_state='0')");
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();
					
					//修改后重新占用
					pst = conn.prepareStatement("update rme_port set opr_state_id=170003 where delete_state='0' and port_id in" +
							" (select route_id from trs_circuit_route where circuit_id=? and delete_state='0')");
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();
					
					pst = conn.prepareStatement("update trs_trs_ne set opr_state_id=170003 where delete_state='0' and trs_ne_id in" +
							" (select route_id from trs_circuit_route where circuit_id=? and delete_state='0')");
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();
				}

				if(mode == 1){
					//释放时把路由中的SDH资源也释放掉
					pst = conn.prepareStatement("update trs_channel set opr_state_id=170001 " +
							"where channel_id in (select route_id from trs_circuit_route_his where circuit_id=? and nvl(delete_state,'0')='0') and nvl(delete_state,'0')='0'");
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();
					
					pst = conn.prepareStatement("update rme_port set opr_state_id=170001 where delete_state='0' and port_id in" +
							" (select route_id from trs_circuit_route_his where circuit_id=? and delete_state='0')");
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();
					
					pst = conn.prepareStatement("update trs_trs_ne set opr_state_id=170001 where delete_state='0' and trs_ne_id in" +
							" (select route_id from trs_circuit_route_his where circuit_id=? and delete_state='0')");
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();
				}

				// Characters 4 to 7 of the id are compared with a type code. An id shorter than 8
				// characters throws here, and the outer catch then returns false with
				// transInfo_0418.
				if(mode == 1 && isArchive && getVerFunction("4000", "50").equals("3") && resourceIds.substring(4, 8).equals("1007")){
					//电路被释放,需要删除对应的路由
					pst = conn.prepareStatement("update trs_circuit_route set delete_state='1' where circuit_id=?");
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();
				}

				// Modify archive: resources held only by the old route and in state 170005 or
				// 170040 go back to 170001. Time slots still used by the current route are
				// excluded.
				if(mode == 2){
					pst = conn.prepareStatement(releasePortSql_1);
					pst.setString(1, resourceIds);
					pst.setString(2, resourceIds);
					pst.executeUpdate();
					pst.close();

					pst = conn.prepareStatement(releaseChannelSql_1);
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();

					pst = conn.prepareStatement(releasePortSql_2);
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();

					pst = conn.prepareStatement(releaseTsSql);
					pst.setString(1, resourceIds);
					pst.setString(2, resourceIds);
					pst.executeUpdate();
					pst.close();

					// Runs after the releases above and sets ports of the old route that are not
					// in the current one to 170003, unless they are 170030.
					pst = conn.prepareStatement(setPortState_future1);
					pst.setString(1, resourceIds);
					pst.setString(2, resourceIds);
					pst.executeUpdate();
					pst.close();
				}

				// 删除历史内容。
				pst = conn.prepareStatement(deleteRecord_3_2_4);
				pst.setString(1, resourceIds);
				pst.executeUpdate();
				pst.close();

				pst = conn.prepareStatement(deleteRecord_3_2_5);
				pst.setString(1, resourceIds);
				pst.executeUpdate();
				pst.close();

				pst = conn.prepareStatement(deleteRecord_3_2_6);
				pst.setString(1, resourceIds);
				pst.executeUpdate();
				pst.close();

				pst = conn.prepareStatement(deleteRecord_3_2_7);
				pst.setString(1, resourceIds);
				pst.executeUpdate();
				pst.close();
			} else {// 恢复历史前执行下列SQL
				
				//释放当前路由中的端口
				pst = conn.prepareStatement("update rme_port set opr_state_id=170001 where delete_state='0' and port_id in" +
						" (select route_id from trs_circuit_route where circuit_id=? and delete_state='0')");
				// The current route's ports and NEs are released before the history route's are
				// occupied again. A resource used by both routes therefore ends at 170003, not
				// 170001.
				pst.setString(1, resourceIds);
				pst.executeUpdate();
				pst.close();

				pst = conn.prepareStatement("update trs_trs_ne set opr_state_id=170001 where delete_state='0' and trs_ne_id in" +
						" (select route_id from trs_circuit_route where circuit_id=? and delete_state='0')");
				pst.setString(1, resourceIds);
				pst.executeUpdate();
				pst.close();
				
				//恢复后重新占用
				pst = conn.prepareStatement("update rme_port set opr_state_id=170003 where delete_state='0' and port_id in" +
						" (select route_id from trs_circuit_route_his where circuit_id=? and delete_state='0')");
				pst.setString(1, resourceIds);
				pst.executeUpdate();
				pst.close();

				pst = conn.prepareStatement("update trs_trs_ne set opr_state_id=170003 where delete_state='0' and trs_ne_id in" +
						" (select route_id from trs_circuit_route_his where circuit_id=? and delete_state='0')");
				pst.setString(1, resourceIds);
				pst.executeUpdate();
				pst.close();
				
				if(mode != 0){
					if(mode == 2){
						// Both statements read trs_circuit_route, so they must run before
						// deleteRecord_2 removes the current route rows.
						pst = conn.prepareStatement(resetTssql);
						pst.setString(1, resourceIds);
						pst.setString(2, resourceIds);
						pst.executeUpdate();
						pst.close();
						
						pst = conn.prepareStatement(portSql_tsr_2);
						pst.setString(1, resourceIds);
						pst.setString(2, resourceIds);
						pst.executeUpdate();
						pst.close();
					}

					// 删除当前路由再将历史信息copy进去。
					pst = conn.prepareStatement(deleteRecord_1_1);
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();

					pst = conn.prepareStatement(deleteRecord_1_2);
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();

					pst = conn.prepareStatement(deleteRecord_2);
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();

					pst = conn.prepareStatement(portSql);
					pst.setString(1, resourceIds);
					pst.setString(2, resourceIds);
					pst.executeUpdate();
					pst.close();

					pst = conn.prepareStatement(deleteResourceSql);
					pst.setString(1, resourceIds);
					if(resType == 1008){
						pst.setString(2, resourceIds);
					}
					pst.executeUpdate();
					pst.close();

					// The copy from history runs only after the current rows with the same ids are
					// deleted above. It must also come before 3_2_4 to 3_2_7, because those
					// statements empty the history tables it selects from.
					pst = conn.prepareStatement(deleteRecord_3_1);
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();

					pst = conn.prepareStatement(deleteRecord_3_2_1);
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();

					pst = conn.prepareStatement(deleteRecord_3_2_2);
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();

					pst = conn.prepareStatement(deleteRecord_3_2_3);
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();

					pst = conn.prepareStatement(deleteRecord_3_2_4);
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();

					pst = conn.prepareStatement(deleteRecord_3_2_5);
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();

					pst = conn.prepareStatement(deleteRecord_3_2_6);
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();

					pst = conn.prepareStatement(deleteRecord_3_2_7);
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();

					//电路资源恢复
					pst = conn.prepareStatement(portSql1);
					// Runs after the restore, so the end ports and route ports it marks 170003 are
					// the ones copied back from history.
					pst.setString(1, resourceIds);
					pst.setString(2, resourceIds);
					pst.executeUpdate();
					pst.close();

					pst = conn.prepareStatement(portSql_tsr);
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();
				} else {
					// Open cancel: the state is set first, and the end ports are released after
					// it, skipping ports in 170030.
					pst = conn.prepareStatement(updatetrs_circuit); // 执行开通语句，更新状态。
					pst.setString(1, oprState);
					pst.setString(2, resourceIds);
					pst.executeUpdate();
					pst.close();
					
					pst = conn.prepareStatement(portSql_0);
					pst.setString(1, resourceIds);
					pst.setString(2, resourceIds);
					pst.executeUpdate();
					pst.close();

					pst = conn.prepareStatement(updateChannelState);
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();
					
					// Version "4" soft-deletes the route and renames the circuit_no with '_del'.
					// The circuit_name is left unchanged.
					if(getVerFunction("4000", "50").equals("4")){
						//逻辑删除路由信息
						pst = conn.prepareStatement("update trs_channel_route chr set chr.delete_state='1',chr.delete_time=sysdate where chr.channel_id in (select cir.route_id from trs_circuit_route cir where cir.circuit_id=? and nvl(cir.delete_state,'0')='0') and nvl(chr.delete_state,'0')='0'");
						pst.setString(1, resourceIds);
						pst.execute();
						pst.close();
						
						pst = conn.prepareStatement("update trs_channel ch set ch.delete_state='1',ch.delete_time=sysdate where ch.channel_id in (select cir.route_id from trs_circuit_route cir where cir.circuit_id=? and nvl(cir.delete_state,'0')='0') and nvl(ch.delete_state,'0')='0'");
						pst.setString(1, resourceIds);
						pst.execute();
						pst.close();
						
						pst = conn.prepareStatement("update trs_circuit_route set delete_state='1' where circuit_id=? and nvl(delete_state,'0')='0'");
						pst.setString(1, resourceIds);
						pst.execute();
						pst.close();
						
						//清空资源信息
						pst = conn.prepareStatement("update trs_circuit set a_trs_ne_id='',z_trs_ne_id='',a_port_id='',z_port_id='',a_id='',z_id='',begin_room_id='',end_room_id='' where circuit_id=?");
						pst.setString(1, resourceIds);
						pst.execute();
						pst.close();
						
						//如果这个名称的已删除电路已经存在，则删除
						pst = conn.prepareStatement("delete from trs_circuit c where c.delete_state = '1'"+
															" and c.circuit_no=(select cc.circuit_no from trs_circuit cc where cc.delete_state = '0' and cc.circuit_id = ?) || '_del'");
						// The stale '_del' row has to be deleted before the rename below. Its
						// subquery finds the circuit_no through the live row (delete_state '0'),
						// and once the rename has run no live row is left to match.
						pst.setString(1, resourceIds);
						pst.executeUpdate();
						pst.close();
						
						//修改delete_state，修改电路编号
						pst = conn.prepareStatement("update trs_circuit set delete_state='1',circuit_no=circuit_no||'_del' where circuit_id=?");
						pst.setString(1, resourceIds);
						pst.execute();
						pst.close();
					}
					// Versions "5" and "3" rename both circuit_no and circuit_name. These
					// trs_circuit statements run whatever resType is.
					if(getVerFunction("4000", "50").equals("5") || getVerFunction("4000", "50").equals("3")){
						pst = conn.prepareStatement("update trs_circuit_route set delete_state='1' where circuit_id=? and nvl(delete_state,'0')='0'");
						pst.setString(1, resourceIds);
						pst.execute();
						pst.close();
						
						//清空资源信息
						pst = conn.prepareStatement("update trs_circuit set a_trs_ne_id='',z_trs_ne_id='',a_port_id='',z_port_id='',a_id='',z_id='',begin_room_id='',end_room_id='' where circuit_id=?");
						pst.setString(1, resourceIds);
						pst.execute();
						pst.close();
						
						//如果这个名称的已删除电路已经存在，则删除
						pst = conn.prepareStatement("delete from trs_circuit c where c.delete_state = '1'"+
															" and c.circuit_no=(select cc.circuit_no from trs_circuit cc where cc.delete_state = '0' and cc.circuit_id = ?) || '_del'");
						pst.setString(1, resourceIds);
						pst.executeUpdate();
						pst.close();
						//修改delete_state，修改电路编号及名称
						pst = conn.prepareStatement("update trs_circuit set delete_state='1',circuit_no=circuit_no||'_del',circuit_name=circuit_name||'_del' where circuit_id=?");
						pst.setString(1, resourceIds);
						pst.execute();
						pst.close();
						
						// Same substring rule as above: a short id ends the whole call in the
						// outer catch.
						if(getVerFunction("4000", "50").equals("3") && resourceIds.substring(4, 8).equals("1008")){
							String routeId = "";
							// With no route recorded, routeId stays empty and is still sent in
							// every param of the request.
							if(affectChRouteList.size() > 0){
								routeId = (String)affectChRouteList.get(0);
							}
							//光路被释放，清除路由
							pst = conn.prepareStatement("update trs_circuit_route set delete_state='1' where circuit_id=?");
							pst.setString(1, resourceIds);
							pst.execute();
							pst.close();
							//删除下面的路由信息
							
							Element inputFirst = TransXMLUtils.getInput("<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
							"<operation><input maintype=\"logic_delete\" subtype=\"trs_channel\">"+
							"<if>"+
							"<param id=\"1\" value=\""+routeId+"\" type=\"string\"/>"+
							"<param id=\"2\" value=\""+routeId+"\" type=\"string\"/>"+
							"</if>"+
							"<action>"+
							"<param id=\"1\" value=\""+routeId+"\" type=\"string\"/>"+
							"<param id=\"2\" value=\""+routeId+"\" type=\"string\"/>"+
							"<param id=\"3\" value=\""+routeId+"\" type=\"string\"/>"+
							"<param id=\"4\" value=\""+routeId+"\" type=\"string\"/>"+
							"</action>"+
							"</input></operation>");

							//提交消息得到响应中间件消息
							Document doc = inputFirst.getOwnerDocument();
							TransActionIfTrueImpl ifTrue = new TransActionIfTrueImpl();
							NodeList outnodelistFirst = ifTrue.performService(inputFirst,doc).getChildNodes();
							Element op             = (Element)outnodelistFirst.item(0);
							// The result attribute is read and discarded, so the service outcome
							// never changes the return value. A reply with no child node throws
							// into the outer catch.
							op.getAttribute("result");
							
							// The optical route row is soft-deleted only after the channel delete
							// request has been sent.
							pst = conn.prepareStatement("update opt_road set delete_state='1',delete_time=sysdate where opt_road_id=?");
							pst.setString(1, resourceIds);
							pst.execute();
							pst.close();
						}
					}
				}
			}

			// 新司控在备电路被释放时需要更新路由资源
			if (isArchive && mode == 1
					&& getVerFunction("4000", "50").equals("4")) {

				// Each collected channel's routes and the channel itself are soft-deleted. The
				// circuit's end fields are cleared again on every pass, which leaves the same
				// result each time.
				for(int i=0; i<affectChRouteList.size(); i++){
					String updateRouteSql = new StringBuffer()
							.append("update trs_channel_route set delete_state='1',delete_time=sysdate where channel_id=?")
							.append(" and nvl(delete_state,'0')='0'").toString();

					pst = conn.prepareStatement(updateRouteSql);
					pst.setString(1, (String) affectChRouteList.get(i));
					pst.execute();
					pst.close();
					
					String updateChannelSql = new StringBuffer()
						.append("update trs_channel set delete_state='1',delete_time=sysdate where channel_id=?")
						.toString();
					
					pst = conn.prepareStatement(updateChannelSql);
					pst.setString(1, (String) affectChRouteList.get(i));
					pst.execute();
					pst.close();
					
					//修改资源信息
					String updateTCSql = new StringBuffer()
						.append("update trs_circuit set a_trs_ne_id='',z_trs_ne_id='',a_port_id='',z_port_id='' where circuit_id=?")
						.toString();
					
					pst = conn.prepareStatement(updateTCSql);
					pst.setString(1, resourceIds);
					pst.execute();
					pst.close();
					
				}
				
			}
			
			//释放时，资源需要清空
			if(isArchive && mode == 1){
				// The end ports are released before their ids are cleared below, because this
				// update finds them through a_port_id and z_port_id on the circuit.
				String rmPort = "update rme_port set opr_state_id='170001' where delete_state='0' and port_id " +
					"in (select a_port_id port_id from trs_circuit where circuit_id=? and nvl(delete_state,'0')='0' " +
							"union select z_port_id port_id from trs_circuit where circuit_id=? and nvl(delete_state,'0')='0')";
				pst = conn.prepareStatement(rmPort);
				pst.setString(1, resourceIds);
				pst.setString(2, resourceIds);
				pst.execute();
				pst.close();
				
				//更新电路的端口信息
				String updateTC = new StringBuffer()
				.append("update trs_circuit set a_trs_ne_id='',z_trs_ne_id='',a_port_id='',z_port_id='' where circuit_id=?")
				.toString();
				pst = conn.prepareStatement(updateTC);
				pst.setString(1, resourceIds);
				pst.execute();
				pst.close();
				
			}
			
			// Every resType other than 1007 takes the optical branch below, while the SQL chosen
			// earlier treats everything other than 1008 as a circuit.
			if(resType == 1007){
				//电路相关处理
				String updateAtomid = new StringBuffer().append("update trs_circuit set atom_id='' where circuit_id=?")
				.toString();
				pst = conn.prepareStatement(updateAtomid);
				pst.setString(1, resourceIds);
				pst.execute();
				pst.close();
				
				//如果是取消，清空电路的批次号
				if(!isArchive){
					String updateDispatchNo = new StringBuffer().append("update trs_circuit set dispatch_no='' where circuit_id=?")
					.toString();
					pst = conn.prepareStatement(updateDispatchNo);
					pst.setString(1, resourceIds);
					pst.execute();
					pst.close();
				}
				
				// The route channels are re-marked 170003 unless this is a release or function
				// 3004/10001 is set to "7".
				if(mode != 1 && !getVerFunction("3004", "10001").equals("7")){
					String resetChannelState = "update trs_channel set opr_state_id=170003 "
					+ "where nvl(delete_state,'0')='0' and channel_id in ("
					+ "select route_id from trs_circuit_route where circuit_id=?"
					+ " and nvl(delete_state,'0')='0')";
					pst = conn.prepareStatement(resetChannelState);
					pst.setString(1, resourceIds);
					pst.execute();
					pst.close();
				}
				
				//如果是新的备保护电路则标识设置为备保护电路
				if(oprState.equals("170012") && getVerFunction("4000", "50").equals("4")){
					// Only a version "4" call with state 170012 marks the circuit as a backup.
					pst = conn.prepareStatement("update trs_circuit set if_backup='1' where circuit_id=?");//设置为备电路
					pst.setString(1, resourceIds);
					pst.execute();
					pst.close();
				}
				
				
			}else{
				//光路相关处理
				String updateAtomid = new StringBuffer().append("update opt_road set atom_id='' where opt_road_id=?")
				.toString();
				pst = conn.prepareStatement(updateAtomid);
				pst.setString(1, resourceIds);
				pst.execute();
				pst.close();
				
				// Removes the dispatch design records for this optical route on every call.
				String deleteCirCBRecord = new StringBuffer().append("delete from pub_dispatch_design_record where road_id=?")
				.toString();
				pst = conn.prepareStatement(deleteCirCBRecord);
				pst.setString(1, resourceIds);
				pst.execute();
				pst.close();
				
				//如果是取消，清空光路的批次号
				if(!isArchive){
					String updateDispatchNo = new StringBuffer().append("update opt_road set dispatch_no='' where opt_road_id=?")
					.toString();
					pst = conn.prepareStatement(updateDispatchNo);
					pst.setString(1, resourceIds);
					pst.execute();
					pst.close();
				}
				
			}
			
			// Open only. Errors in this block are printed and swallowed, so it never changes the
			// return value.
			if(mode == 0){
				try {
					if(conn == null){
						conn = getConnection();
					}
					boolean isBackToOld = false;
					String Sql         = "select action from pub_function_conf where speciality_id=50 and function_id='10070013'";
					pst                = conn.prepareStatement(Sql);
					rs                 = pst.executeQuery();
					
					while (rs.next()) 
					{
						// isBackToOld is true if any configuration row has action "1".
						if(rs.getString("action")!=null && !rs.getString("action").equals("") && rs.getString("action").equals("1")){
							isBackToOld = true;
						}
					}
					pst.close();rs.close();
					//如果这条路由是备保护路由，则把路由状态改为170024
					if(isBackToOld){
						// The union also checks opt_road, so the id may match in either table, and
						// equal ISBAK values collapse into one row.
						Sql = new StringBuffer().append("select ISBAK from trs_circuit c where c.delete_state='0' and c.circuit_id=?")
						.append(" union ").append("select ISBAK from opt_road o where o.delete_state='0' and o.opt_road_id=?")
						.toString();
						
						pst = conn.prepareStatement(Sql);
						pst.setString(1, resourceIds);
						pst.setString(2, resourceIds);
						rs  = pst.executeQuery();
						while (rs.next()) 
						{
							// Only ISBAK 10071438 sets the route channels to 170024. Null, empty
							// or any other value leaves them unchanged.
							if(rs.getString("ISBAK")==null || rs.getString("ISBAK").equals("") || !rs.getString("ISBAK").equals("10071438")){//这种情况下不处理
								
							}else{
								pst = conn.prepareStatement(new StringBuffer()
									.append("update trs_channel set opr_state_id='170024' where channel_id in (select cir.route_id from trs_circuit_route cir where cir.delete_state='0' and cir.circuit_id=?")
									.append(")"
								).toString());
								pst.setString(1, resourceIds);
								pst.executeUpdate();
							}
						}
						pst.close();rs.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// Version "3" modify of a circuit: flag "2" is passed when cancelling and "1" when
			// archiving.
			if(getVerFunction("4000", "50").equals("3") && resType == 1007 && mode == 2 ){
				if(!isArchive){
					new UniversalServiceDAOOracle().serOprStateForCNCGrp(resourceIds, routeIds, "2");
				}else{
					new UniversalServiceDAOOracle().serOprStateForCNCGrp(resourceIds, routeIds, "1");
				}
			}
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure after the id check ends here, including SQL errors, bad substrings and
			// null version strings.
			this.achieveWhyFalse = TransConstants.transInfo_0418;
			return false;
		} finally {
			cleanUp(conn, null, pst, rs);
		}
	}
}
