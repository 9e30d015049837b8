/*
 * Answers transmission and wireless-resource queries by handing them to DAO classes and, for a few
 * lookups, by running SQL over connections from DatabaseConnection. Most public methods log their
 * arguments and forward the call to a DAO. They turn any exception into a printed stack trace and
 * a null result, and a finally block logs completion. Route methods choose a route DAO and a
 * speciality number from characters 4 to 7 of the circuit ID, then call the static
 * CommRouteDAOImpl route builders. An instance holds a shared CommDAOImpl, a lazily cached
 * CodeLineDAO and a DAOKey string that is overwritten before each DatabaseUtil lookup, so all
 * calls on one instance share this state.
 */
package com.talletia.resmaster.logic.service.buiz;

import com.talletia.resmaster.logic.dispatch.uniService.dao.vo.ChannelVO;
import com.talletia.resmaster.logic.dispatch.uniService.dao.vo.CircuitVO;
import com.talletia.resmaster.logic.service.config.DatabaseConnection;
import com.talletia.resmaster.logic.service.dao.CodeLineDAO;
import com.talletia.resmaster.logic.service.dao.TransChannelDAO;
import com.talletia.resmaster.logic.service.dao.TransCircuitDAO;
import com.talletia.resmaster.logic.service.dao.TransTrsNEDAO;
import com.talletia.resmaster.logic.service.dao.impl.CodeLineDAOImpl;
import com.talletia.resmaster.logic.service.dao.impl.CommDAOImpl;
import com.talletia.resmaster.logic.service.dao.impl.CommRouteDAOImpl;
import com.talletia.resmaster.logic.service.dao.impl.LogicCirRouteDAOImpl;
import com.talletia.resmaster.logic.service.dao.impl.TransChannelDAOImpl;
import com.talletia.resmaster.logic.service.dao.impl.TransCirRouteDAOImpl;
import com.talletia.resmaster.logic.service.dao.impl.TransCircuitDAOImpl;
import com.talletia.resmaster.logic.service.util.DatabaseUtil;
import com.talletia.resmaster.logic.service.util.TextUtil;
import com.talletia.resmaster.logic.service.vo.CommRouteVO;
import com.talletia.resmaster.logic.service.vo.CommVO;
import com.talletia.resmaster.logic.service.vo.EqpVO;
import com.talletia.resmaster.logic.service.vo.TransChannelVO;
import com.talletia.resmaster.logic.service.vo.TransCircuitVO;
import com.talletia.resmaster.logic.service.vo.TransTSVO;
import com.talletia.resmaster.pipeline.connection.module.AsnResRequestVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class DispatcherBuiz {

    /**
     * Created once in the constructor and reused by every method that delegates to it.
     */
    private CommDAOImpl commDAO ;
    /**
     * Null until getBuizByRes or getBuizRoute first fetches it from DatabaseUtil; later calls on
     * the same instance reuse it.
     */
    private CodeLineDAO codeLineDAO ;

    /**
     * Key passed to DatabaseUtil.getDAOInstance; each method that looks up a DAO assigns it first,
     * so it only holds the key of the latest such call.
     */
    private String DAOKey;

    private Logger log  = Logger.getLogger(DispatcherBuiz.class);

	public DispatcherBuiz(){
		commDAO  = new CommDAOImpl();
	}
	
/*****************************************************传输层使用****************************************************/
	
	/**
	 * 根据查询条件查询TransChannel
	 * @param channelVO 查询条件
	 * @return 查询结果数组，channelVO为null时返回null
	 */
	public TransChannelVO[] findTransChannel(TransChannelVO channelVO){
        // A null query object returns null at once, before any DAO is created.
        if (channelVO == null) {
            return null;
        }
        TransChannelDAO dao = new TransChannelDAOImpl();
        return dao.findTransChannel(channelVO);
	}
	
	/**
	 * 根据所属系统及机房得到时隙
	 * @param sysID	所属系统
	 * @param roomID 机房
	 * @return 时隙数组，出错时返回null
	 */
	public CommVO[] getTSParentFromSysAndRoom(String sysID,String roomID){
		// The entry log shows the full method name and its arguments; a null argument appears as
		// the text null.
		log.info(new StringBuffer()
		.append("Invoke com.talletia.resmaster.logic.service.buiz.DispatcherBuiz.getTSParentFromSysAndRoom(")
		.append(sysID)
		.append(",")
		.append(roomID)
		.append(")")
		.toString()
			);

		// Any exception from the DAO is printed and turned into a null return; the finally block
		// logs completion on both the normal and the error path.
		try {
			return commDAO.getTSParentFromSysAndRoom(sysID, roomID);
		} catch(Exception e){
			e.printStackTrace();
			return null;
		} finally{
			log.info("Invoke over,result is OBJECT");
		}
	}
	
	/**
	 * 根据上级时隙得到时隙
	 * @param segID 段ID
	 * @param parentID	上级时隙
	 * @return 时隙数组，出错时返回null
	 */
	public TransTSVO[] getTsFromParent(String segID,String parentID){
		log.info(new StringBuffer()
				.append("Invoke com.talletia.resmaster.logic.service.buiz.DispatcherBuiz.getTsFromParent(")
				.append(segID)
				.append(",")
				.append(parentID)
				.append(")")
				.toString()
					);
		try {
			return commDAO.getTsFromParent(segID, parentID);
		} catch(Exception e){
			e.printStackTrace();
			return null;
		} finally{
			log.info("Invoke over,result is OBJECT");
		}
	}
	
	/**
	 * 根据传入的通道得到该通道的路由信息
	 * 仅返回字符串，不做分割
	 * @History 查看当前
     * @return result 路由信息
	 */
	public String getChannelRouteDesc(String resID){
		log.info(new StringBuffer()
				.append("Invoke com.talletia.resmaster.logic.service.buiz.DispatcherBuiz.getChannelRouteDesc(")
				.append(resID)
				.toString()
				);
		// Delegates to a static method with no catch here, so any exception reaches the caller.
		return TransChannelDAOImpl.getChaRouteDesc(resID);
	}
	/**
	 * 根据传入的通道得到该通道的历史路由信息
	 * 仅返回字符串，不做分割
	 * @History 查看历史
     * @return result 路由信息
	 */
	public String getChannelRouteDescHis(String resID){
		log.info(new StringBuffer()
				.append("Invoke com.talletia.resmaster.logic.service.buiz.DispatcherBuiz.getChannelRouteDesc(")
				.append(resID)
				.toString()
				);
		// History counterpart of getChannelRouteDesc; it is also static and has no catch.
		return TransChannelDAOImpl.getChaRouteDescHis(resID);
	}
	/**
	 * Builds a circuit's IP switch route text; Opr_state_id must be non-null because equals is
	 * called on it.
	 */
	public String getAllIPDescBYCircuit(String Circuit_ID,String Opr_state_id){
		log.info(new StringBuffer()
				.append("Invoke com.talletia.resmaster.logic.service.buiz.DispatcherBuiz.getAllIPDescBYCircuit(")
				.append(Circuit_ID)
				.toString()
				);
		String IPRoute_new = "";
		String IPRoute_old = "";
		String IPRoute     = "";
		// For state 170021 the current route is joined to the history route with two spaces; for
		// any other state only the current route is returned.
		if (Opr_state_id.equals("170021")){
		IPRoute_new = CommRouteDAOImpl.getTotalIPSwitchTYPE(Circuit_ID);
		IPRoute_new=IPRoute_new.replaceAll("　", "");
		IPRoute_new=IPRoute_new.trim();
		IPRoute_old = CommRouteDAOImpl.getTotalIPSwitchTYPE_HIS(Circuit_ID);
		IPRoute_old=IPRoute_old.replaceAll("　", "");
		IPRoute_old=IPRoute_old.trim();
		IPRoute = new StringBuffer()
		.append(IPRoute_new)
		.append("  ")
		.append(IPRoute_old).toString();
		} else {
		IPRoute = CommRouteDAOImpl.getTotalIPSwitchTYPE(Circuit_ID);
		IPRoute=IPRoute.replaceAll("　", "");
		IPRoute=IPRoute.trim();
		}
		return IPRoute;
	
	}

	/**
	 * 根据传入的电路得到电路编号
	 * @param circuitVO 电路信息
	 * @return String[] 电路编号，出错时返回null
	 */
	public String[] getCircuitNo(TransCircuitVO circuitVO){
		// A new ResmasterClientBuiz is created on each call and asked for the names of resource
		// type 1007 that match the circuit.
		ResmasterClientBuiz buiz = new ResmasterClientBuiz();
		try {
			return buiz.getResourceName(1007, circuitVO);
		} catch(Exception e){
			e.printStackTrace();
			return null;
		} finally{
			log.info("Invoke over,result is OBJECT");
		}
		
	}
	
	/**
	 * 根据机房名称得到机房ID
	 * @param roomName 机房名称
     * @return String 机房ID，出错时返回null
	 */
	public String getRoomIDFromName(String roomName){
		log.info(new StringBuffer()
				.append("Invoke com.talletia.resmaster.logic.service.buiz.DispatcherBuiz.getRoomIDFromName(")
				.append(roomName)
				.append(")")
				.toString()
					);
		// Starts as an empty string so the finally log has a value; after an exception the log
		// shows this empty string while the method returns null.
		String result = "";
		try {
			result = CommDAOImpl.getRoomIDFromName(roomName);
			return result;
		} catch(Exception e){
			e.printStackTrace();
			return null;
		} finally{
			log.info("Invoke over,and result is:");
			log.info(result);
		}
	}
	/**
	 * 根据传入的条件得到该父类时隙下的端口信息
	 * @param parentID   父类时隙的ID号
	 * @param sysID		系统
	 * @param portType		端口类型
	 * @param portRate		端口速率
	 * @param portStatus	端口状态
	 * @return EqpVO[] 端口信息，出错时返回null
	 */
	public EqpVO[] getEqpSrcFromParentSrc(String parentID,String sysID,String portType,String portRate,String portStatus){
		log.info(new StringBuffer()
				.append("Invoke com.talletia.resmaster.logic.service.buiz.DispatcherBuiz.getEqpSrcFromParentSrc(")
				.append(parentID)
				.append(",")
				.append(sysID)
				.append(",")
				.append(portType)
				.append(",")
				.append(portRate)
				.append(",")
				.append(portStatus)
				.append(")")
				.toString()
					);
		try {
			// The five filter arguments are passed through unchanged and in the same order.
			return commDAO.getEqpSrcFromParentSrc(parentID, sysID, portType, portRate, portStatus);
		} catch(Exception e){
			e.printStackTrace();
			return null;
		} finally{
			log.info("Invoke over,result is OBJECT");
		}
	}
	/**
	 * 得到机房所属的所有传输网系统
	 * @param roomID 机房ID
     * @return 系统数组，出错时返回null
	 */
	public CommVO[] getSysFromRoom(String roomID){
		log.info(new StringBuffer()
				.append("Invoke com.talletia.resmaster.logic.service.buiz.DispatcherBuiz.getSysFromRoom(")
				.append(roomID)
				.append(")")
				.toString()
					);
		try {
			return commDAO.getSysFromRoom(roomID);
		} catch(Exception e){
			e.printStackTrace();
			return null;
		} finally{
			log.info("Invoke over,result is OBJECT");
		}
	}
	/**
	 * 根据本端传输NE得到电路及对端NE信息
	 * @param trsNEID 传输NEID
	 * @param type 连接类型
     * @return CircuitVO[] 电路信息，出错时返回null
	 */
	public CircuitVO[] getCircuitAndRemoteSideNEFromLocalSideNE(String trsNEID,int type){
		log.info(new StringBuffer()
				.append("Invoke com.talletia.resmaster.logic.service.buiz.DispatcherBuiz.getCircuitAndRemoteSideNEFromLocalSideNE(")
				.append(trsNEID)
				.append(",")
				.append(type)
				.append(")")
				.toString()
					);
		// The DAO is looked up again on every call under this key, not cached the way codeLineDAO
		// is.
		DAOKey = "Trans_trs_ne";
		try {	
			List resultList = new ArrayList();	
			//调用取得Ckt和远端NE的DAO方法
			TransCircuitVO[] tmpVOs = ((TransTrsNEDAO)(DatabaseUtil.getDAOInstance(DAOKey))).getCircuitAndRemoteSideNEFromLocalSideNE(trsNEID, type);			
			
			//将取得的电路结果集转换成CircuitVO格式
			for(int i=0;i< tmpVOs.length;i++){
				CircuitVO tmpVO = new CircuitVO();
				tmpVO.setCircuit_id(tmpVOs[i].getCircuit_id());
				tmpVO.setCircuit_name(tmpVOs[i].getCircuit_name());
	            tmpVO.setCircuit_no(tmpVOs[i].getCircuit_no());
                tmpVO.setEnd_trs_ne_id(tmpVOs[i].getZ_trs_ne_id());
                tmpVO.setEnd_trs_ne(tmpVOs[i].getZ_trs_ne_no());
                tmpVO.setEnd_ne(tmpVOs[i].getZ_trs_ne_name());
                tmpVO.setZ_cust_id(tmpVOs[i].getZ_cust_id());
                tmpVO.setZ_cust(tmpVOs[i].getZ_cust_no());
				resultList.add(tmpVO);
			}
			//以数组形式返回
			return (CircuitVO[])resultList.toArray(new CircuitVO[0]);		
		} catch(Exception e){
			e.printStackTrace();
			return null;
		} finally{
			log.info("Invoke over,result is OBJECT");
		}
	}
	
	//下面是应用于（资源）无线系统的接口	
	/**
	 * 通过资源ID或者资源名称取得挂接的业务
	 * @param resTypeID 资源类型ID
	 * @param res 资源ID或资源名称
	 * @param paramType 参数类型:0:表示用资源ID查询;1:表示用资源名称查询;其他返回null
     * @return AsnResRequestVO[] 业务信息，出错时返回null
	 */
	public AsnResRequestVO[] getBuizByRes(int resTypeID, String res, int paramType){
		log.info(new StringBuffer()
				.append("Invoke com.talletia.resmaster.logic.service.buiz.DispatcherBuiz.getBuizByRes(")
				.append(resTypeID)
				.append(",")
				.append(res)
				.append(",")
				.append(paramType)
				.append(")")
				.toString()
					);
		DAOKey = "Code_line";
		try {
			// On the first call this fills the cached DAO; later calls on this instance reuse it.
			if (codeLineDAO == null){
				codeLineDAO  = (CodeLineDAO)(DatabaseUtil.getDAOInstance(DAOKey));
			}
			//RES_ID
			if (paramType == 0) {
				return codeLineDAO.getBuizByResID(resTypeID, res);
			//RES_NAME
			} else if (paramType == 1) {
				return codeLineDAO.getBuizByResName(resTypeID, res);
			} else {
				return null;
			}
		} catch(Exception e){
			e.printStackTrace();
			return null;
		} finally{
			log.info("Invoke over,result is OBJECT");
		}
	}
	
	
	/**
	 * 得到业务路由
	 * @param accessID 接入ID
	 * @param accessType 接入类型
	 * @param parentID 上级ID
     * @return AsnResRequestVO[] 业务路由信息，出错时返回null
	 */
	public AsnResRequestVO[] getBuizRoute(String accessID,int accessType,String parentID){
		log.info(new StringBuffer()
				.append("Invoke com.talletia.resmaster.logic.service.buiz.DispatcherBuiz.getBuizRoute(")
				.append(accessID)
				.append(",")
				.append(accessType)
				.append(",")
				.append(parentID)
				.append(")")
				.toString()
					);
		DAOKey = "Code_line";
		try {
			// Uses the same cached codeLineDAO as getBuizByRes; whichever method runs first
			// creates it.
			if(codeLineDAO==null){codeLineDAO  = (CodeLineDAOImpl)(DatabaseUtil.getDAOInstance(DAOKey));}
			return codeLineDAO.getBuizRoute(accessID, accessType, parentID);
		} catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			log.info("Invoke over,result is OBJECT");
		}
	}
	
	/**
	 * 综合业务电路路由
	 * 根据电路ID的类型选择专业取得路由，若OPR状态为170021，同时附加历史路由
	 * @param circuitID 电路的id
	 * @return 返回的路由
	 */
	public String getIntegratedCircuitRoute(String circuitID){
		CommRouteDAOImpl routedao = null;
		String title1 = "";
		String title2 = "";
		int specialityID = 50;
		
		// Characters 4 to 7 of the ID choose the route: 1007 or 1008 use TransCirRouteDAOImpl with
		// speciality 50, 2804 uses LogicCirRouteDAOImpl with 100, and anything else uses
		// LogicCirRouteDAOImpl with 70. For the ID in main, 000110070000000000056921,
		// substring(4,8) is 1007, so speciality is 50. IDs shorter than eight characters throw
		// StringIndexOutOfBoundsException.
		if(circuitID!=null && (circuitID.substring(4,8).equals("1007") || circuitID.substring(4,8).equals("1008") )){
			// title1 heads the history section; title2 is non-empty only in the speciality 70
			// branch, where it heads the current route.
			title1 = "\n\n\n历史路由为：\n\n\n";
			title2 = "";
			routedao = new TransCirRouteDAOImpl();
			specialityID = 50;
		} else {
			if(circuitID.substring(4,8).equals("2804")){
				title1 = "\n\n\n历史路由为：\n\n\n电路路由：\n";
				title2 = "";
				specialityID = 100;
			} else {
				title1 = "\n电路割接前电路信息 \n\n****************************************\n";
				title2 = "\n电路割接后电路信息 \n\n****************************************\n";
				specialityID = 70;
			}
			routedao = new LogicCirRouteDAOImpl();
		}
		
		//从数据库中查询出OPR状态
		String oprStateID = getOprStateID(circuitID);
		// The current route is always fetched, whatever the operational state.
		String result  = CommRouteDAOImpl.getCircuitRouteForAllSpeciality(specialityID,circuitID, routedao,false,true);
		String hisroute = "";
		//如果OprStateID为170021，查询历史路由
		if(oprStateID.equals("170021")){
			hisroute = CommRouteDAOImpl.getCircuitRouteForAllSpecialityHis(specialityID,circuitID, routedao,false,true);
		}
		//判断如果查出来的历史路由不是为空的话，将其路由显示
		if (!hisroute.trim().equals("")) {
			result = title2 + result + title1 + hisroute;
		}
		if(result == null){
			result = "";
		}
		return result;
	}

	/**
	 * Searches three tables in one UNION query and binds the same ID to all three placeholders.
	 * The state in the first returned row wins; an empty string means no row, a null state or a
	 * failed query.
	 */
	private String getOprStateID(String circuitID){
		String sql = "select opr_state_id from trs_circuit where delete_state='0' and circuit_id=?"
			+ " union select opr_state_id from pub_log_circuit lc where lc.delete_state='0' and lc.circuit_id=?"
			+ " union select opr_state_id from opt_road o where o.delete_state='0' and o.opt_road_id=?";
		String result = "";
		Connection conn = null;
		PreparedStatement sm = null;
		ResultSet rs = null;
		try {
			conn = DatabaseConnection.getConnection();
			sm = conn.prepareStatement(sql);
			sm.setString(1, circuitID);
			sm.setString(2, circuitID);
			sm.setString(3, circuitID);
			rs = sm.executeQuery();
			if (rs.next()) {
				String value = rs.getString("opr_state_id");
				if (value != null) {
					result = value;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, so the connection, statement and result set are released after
			// an exception as well.
			DatabaseConnection.cleanUp(conn, sm, null, null, rs);
		}
		return result;
	}
	
	
	/**
	 * 沿pub_opr_route逐级查找上级电路，遇到0156或0019类型的上级电路时停止，
	 * 再查询所得电路的路由
	 * @param circuitID 电路的id
	 * @return 路由，出错时返回null
	 */	
	public String getEntireRotue(String circuitID) {
	    log.info(new StringBuffer()
	            .append("Invoke com.talletia.resmaster.logic.service.buiz.DispatcherBuiz.getEntireRotue(")
	            .append(circuitID)
	            .append(")")
	            .toString()
	                );
		Connection conn = null;
		// nvl turns a null opr_id into '-1', which the loop treats as having no parent.
		String sql = "select nvl(opr_id,'-1') opr_id from pub_opr_route where delete_state='0' and res_id=?";
		String result = "";
		String parentCirID = null;
		PreparedStatement ps  = null;
		ResultSet rs = null;
		CommRouteDAOImpl buiz = null;
		int specialityID = 0;
		try {
			// Walks up the parent chain with one query per level, opening and closing a connection
			// on each pass. It stops at no parent, at '-1', or at a parent whose characters 4 to 7
			// are 0156 or 0019, and circuitID keeps the last circuit reached below that point.
			// Example: if circuit A has parent B of type 0156, the loop stops and circuitID stays
			// A.
			do{
				conn = DatabaseConnection.getConnection();
				ps = conn.prepareStatement(sql);
				ps.setString(1, circuitID);
				rs = ps.executeQuery();
				parentCirID = null;
				// If several rows match, the last row read becomes the parent.
				while (rs.next()) {
					parentCirID = rs.getString("opr_id");
				}
				// Released on each pass and set to null, so the finally cleanup only deals with
				// resources left open by a pass that threw.
				DatabaseConnection.cleanUp(conn, ps, null, null, rs);
				conn = null;
				ps = null;
				rs = null;
				if(parentCirID == null || parentCirID.length() == 0 || parentCirID.equals("-1") || parentCirID.substring(4,8).equals("0156") || parentCirID.substring(4,8).equals("0019")) {
					break;
				}				
				circuitID = parentCirID;
			} while((parentCirID != null && parentCirID.length()>0 && !parentCirID.equals("-1")));
			// Uses the same ID-to-speciality mapping as getIntegratedCircuitRoute, except that
			// 1008 is not checked here and falls through to LogicCirRouteDAOImpl with speciality
			// 70.
			if(circuitID!=null && circuitID.substring(4,8).equals("1007")){
				specialityID = 50;
				buiz = new TransCirRouteDAOImpl();
			} else {
				if(circuitID.substring(4,8).equals("2804")){
					specialityID = 100;
				} else {
					specialityID = 70;
				}
				buiz = new LogicCirRouteDAOImpl();
			}
			result = CommRouteDAOImpl.getCircuitRouteForAllSpeciality(specialityID, circuitID, buiz, false,true);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			DatabaseConnection.cleanUp(conn, ps, null, null, rs);
			conn = null;
			log.info("Invoke over,and result is:");
			log.info(result);
		}
	}
	
	/**
	 * 根据传输NEID查NMSID
	 * @param trsNEID 传输NEID
	 * @return NMSID，出错时返回null
	 */
	public String getNMSIDByTrsNEID(String trsNEID){
		String sql = new StringBuffer()			
			.append("select a.nms_id ")
			.append("from nms_res_id_relation a where a.res_id = ?")
			.append(" and a.delete_state = '0'")
			.toString();
		String result = "";
		Connection conn = null;
		PreparedStatement sm = null;
		ResultSet rs = null;
		try {
			conn = DatabaseConnection.getConnection();
			sm = conn.prepareStatement(sql);
			sm.setString(1, trsNEID);
			rs = sm.executeQuery();
			// Only the first row is used; no row gives an empty string and a failure gives null.
			if (rs.next()) {
				result =  rs.getString("nms_id");
			}
			return result;
		} catch (SQLException e) {
			e.printStackTrace();
			// On an SQL error the statement text is also passed to TextUtil.sqlError.
			TextUtil.sqlError(sql);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			DatabaseConnection.cleanUp(conn, sm, null, null, rs);
			conn = null;
			log.info("Invoke over,and result is:");
			log.info(result);
		}
	}
	/**
	 * 根据电路ID查询传输电路路由
	 * @param circuitID 电路id
     * @return reslut 路由
	 */
	public String getTransCircuitRoute(String circuitID){
		// Always uses speciality 50 with TransCirRouteDAOImpl and does not check the ID's type
		// characters.
		CommRouteDAOImpl buiz = new TransCirRouteDAOImpl();
		return CommRouteDAOImpl.getCircuitRouteForAllSpeciality(50,circuitID, buiz,false,true);
	}
	/**
	 * Converts the DAO's route records one for one into ChannelVO objects, keeping the DAO's
	 * order, and returns null when the DAO returns null. The DAO's list must be an ArrayList, or
	 * the cast throws ClassCastException.
	 */
	public ArrayList getTransCircuitRouteList(String circuitID){
	
		
		TransCircuitDAO dao = new TransCircuitDAOImpl();
	
		
		List list =(ArrayList)dao.getCirRouteByCircuit(circuitID);
		if( list ==null){
			return null;
		}
		ArrayList resultList = new ArrayList();
		for(int i=0;i<list.size();i++){
			ChannelVO cvo = new ChannelVO();
			CommRouteVO routeVO = (CommRouteVO)list.get(i);
			cvo.setChannelId(routeVO.getRes_id());
			cvo.setChannelName(routeVO.getRes_name());
			cvo.setChannelNo(routeVO.getRes_no());
			cvo.setBeginRoomId(routeVO.getBegin_room_id());
			cvo.setBeginRoom(routeVO.getBegin_room());
			cvo.setEndRoomId(routeVO.getEnd_room_id());
			cvo.setEndRoom(routeVO.getEnd_room());
			cvo.setBeginStationId(routeVO.getBegin_station_id());
			cvo.setBeginStation(routeVO.getBegin_station());
			cvo.setEndStationId(routeVO.getEnd_station_id());
			cvo.setEndStation(routeVO.getEnd_station());
			cvo.setOprState(routeVO.getOpr_state_id());
			cvo.setResTypeID(routeVO.getRes_type_id());
			cvo.setResType(routeVO.getRes_type());
			cvo.setChannelRate(routeVO.getRate());
			cvo.setSerialNo(routeVO.getSerial_no());
			cvo.setSubNoA(routeVO.getSub_serial_no_a());
			cvo.setSubNoZ(routeVO.getSub_serial_no_z());
			
			resultList.add(cvo);
		}
		return resultList;
	
	}
	
	/**
	 * History version of getTransCircuitRoute, with the same speciality and route DAO.
	 */
	public String getTransCircuitRouteHis(String circuitID){
		CommRouteDAOImpl buiz = new TransCirRouteDAOImpl();
		return CommRouteDAOImpl.getCircuitRouteForAllSpecialityHis(50,circuitID, buiz,false,true);
	}
	
	/**
	 * Builds an optical road route through the same transmission route DAO and flags.
	 */
	public String getTransOptroadRoute(String optroadID){
		CommRouteDAOImpl buiz = new TransCirRouteDAOImpl();
		return CommRouteDAOImpl.getOptroadRouteForAllSpeciality(optroadID, buiz,false,true);
	}	
	
	/**
	 * Manual entry point that prints the integrated route for one fixed circuit ID.
	 */
	public static void main(String[] arg){
		DispatcherBuiz test = new DispatcherBuiz();
		String resultt=test.getIntegratedCircuitRoute("000110070000000000056921");
		System.out.println(resultt);
	}
}
