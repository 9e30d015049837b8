/*
 * Builds readable route text for circuits and optical roads, and adds IP, VLAN and optical-road
 * sections read directly from the database. Each public static entry point takes a concrete
 * subclass and asks it for a list of CommRouteVO route elements through generateRouteList or
 * generateRouteListHis. It may reorder that list, then passes it to an instance formatter chosen
 * by ProjectConfig.isShangHaiCNC and CommDAOImpl.isEqual checks. The formatters change the list
 * they are given: several reverse it in place when bIsForward is set, and the side-correction
 * methods swap begin and end fields on its elements through setters. Characters 4 to 7 of a
 * resource id are read as a type code, and that code selects the ordering, the IP section layout
 * and the IPRAN extras. The SQL helpers open their own connection on each call, print any
 * exception they catch, and return whatever text they had built up to that point.
 */
package com.talletia.resmaster.logic.service.dao.impl;

import com.talletia.resmaster.logic.optroad.dao.OptRoadDaoOracle;
import com.talletia.resmaster.logic.service.config.DatabaseConnection;
import com.talletia.resmaster.logic.service.config.ProjectConfig;
import com.talletia.resmaster.logic.service.exception.ApplicationException;
import com.talletia.resmaster.logic.service.util.TextUtil;
import com.talletia.resmaster.logic.service.vo.CommRouteVO;
import com.talletia.resmaster.logic.service.vo.LogicCircuitVO;
import com.talletia.resmaster.logic.service.vo.TransChannelVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

/**
 * 电路、光路路由文本的组装
 */
public abstract class CommRouteDAOImpl {
	
	/**
	 * Supplies the route elements that every formatter here casts to CommRouteVO and reads for
	 * type, room, NE and port fields. iRouteType is passed through unchanged from the static entry
	 * points, and getOptroadRouteForAllSpeciality passes 50 as the route type.
	 */
	public abstract List generateRouteList(int iRouteType, String strResID, boolean bIsForward, boolean bDetailProp);
	
	/**
	 * History source used by getCircuitRouteForAllSpecialityHis. Its result is dereferenced with
	 * size() before formatting, so a null return throws there rather than giving an empty route.
	 */
	public abstract List generateRouteListHis(int iRouteType, String strResID, boolean bIsForward, boolean bDetailProp);
	
	public abstract boolean saveCircuitRoute(String strCirID, List list) throws ApplicationException;
	
	public abstract boolean backupCircuitRoute(String strCirID);
	
	public abstract boolean rollbackCircuitRoute(String strCirID);
	
	/**
	 * Called by displayCirRouteForSHCNC with the field names "a_term_desc" and "z_term_desc" for
	 * type "2804" ids, to add ODF text to the first and last site. An empty result adds no
	 * bracket. length() is called on the result, so a null return throws.
	 */
	public abstract String appendInfo(String strResID, String strFieldName);

	/**
	 * Base ordering does nothing. Because the method is static, calls written as
	 * TransCirRouteDAOImpl.reSetRouteListOrder or LogicCirRouteDAOImpl.reSetRouteListOrder are
	 * bound at compile time. They reach this empty version unless the named class declares its own
	 * static method with the same signature.
	 */
	public static void reSetRouteListOrder(List list, String cirID) {
		// 默认不调整顺序
	}
	
	/**
	 * 获取电路路由
	 * @param iRouteType
	 * @param strResID
	 * @param CommRouteDAOImpl
	 * @param bIsForward
	 * @param bDetailProp
	 * @return
	 */
	public static String getCircuitRouteForAllSpeciality(int iRouteType, String strResID, CommRouteDAOImpl CommRouteDAOImpl, boolean bIsForward, boolean bDetailProp) {
		String allRoute = "";
		List allRouteList = null;
		// The parameter is named like the class, and a variable takes precedence over a type name,
		// so this call is a virtual call on the instance passed in. It therefore runs the
		// subclass's generateRouteList.
		allRouteList = CommRouteDAOImpl.generateRouteList(iRouteType, strResID, bIsForward, bDetailProp);
		// In ShangHaiCNC projects the type-specific reordering is skipped completely. The SHCNC
		// formatter only reverses the list, and only when bIsForward is set.
		if(!ProjectConfig.getProjectConfigInstance().isShangHaiCNC()) {
			// Characters 4 to 7 of the id hold the type code. For example,
			// "000125590000000000130442" gives "2559", which goes to the logic-circuit ordering.
			// Only "1007" takes the transmission ordering on this path, while the simple-route
			// path also sends "1008" there. An id shorter than 8 characters makes substring throw
			// StringIndexOutOfBoundsException.
			if(strResID.substring(4, 8).equals("1007")) {	// 传输电路
				TransCirRouteDAOImpl.reSetRouteListOrder(allRouteList, strResID);
			}
			else {
				LogicCirRouteDAOImpl.reSetRouteListOrder(allRouteList, strResID);
			}
		}
		
		// getCircuitRoute is an instance method, so the formatter choice runs on the subclass. It
		// returns the main part and the parent part joined with nothing between them.
		allRoute = CommRouteDAOImpl.getCircuitRoute(strResID, allRouteList, bIsForward, bDetailProp);
		// The VLAN and IP sections are each added after one newline. Either can be an empty string
		// when the circuit has no matching rows, and a bare newline is still appended in that
		// case.
		if(ProjectConfig.getProjectConfigInstance().isShangHaiCNC()){
			// 追加VLAN信息
			allRoute = new StringBuffer().append(allRoute).append("\n").append(getTotalVlanByCircuit(strResID)).toString();
			// 追加IP子网信息
			allRoute = new StringBuffer().append(allRoute).append("\n").append(getTotalIPSwitchTYPE(strResID)).toString();
		}
		return allRoute;
	}
	
	/**
	 * 获取光路路由
	 * @param strResID
	 * @param CommRouteDAOImpl
	 * @param bIsForward
	 * @param bDetailProp
	 * @return
	 */
	public static String getOptroadRouteForAllSpeciality(String strResID,
			CommRouteDAOImpl CommRouteDAOImpl, boolean bIsForward, boolean bDetailProp) {
		String optroadRoute = "";
		// Route type 50 is fixed for optical roads. Outside ShangHaiCNC, getOptroadRoute returns
		// "", so the list is built but produces no text.
		List optroadRouteList = CommRouteDAOImpl.generateRouteList(50, strResID, bIsForward, bDetailProp);
		optroadRoute = CommRouteDAOImpl.getOptroadRoute(strResID, optroadRouteList, bIsForward, bDetailProp);
		return optroadRoute;
	}
	
	// 电路简单路由
	public static String getCircuitSimpleRouteForAllSpeciality(int iRouteType, String cirID, CommRouteDAOImpl CommRouteDAOImpl, boolean bIsForward, boolean bDetailProp) {
		String cirSimpleRoute = "";
		List routeList = null;
		routeList = CommRouteDAOImpl.generateRouteList(iRouteType, cirID, bIsForward, bDetailProp);
		// As in the full route, reordering happens only outside ShangHaiCNC, and the simple route
		// is built whatever the project setting is.
		if(!ProjectConfig.getProjectConfigInstance().isShangHaiCNC()) {
			// 1007、1008按传输电路的方式排序
			if(cirID.substring(4, 8).equals("1007")||cirID.substring(4, 8).equals("1008")){
				// Both the "1007" and "1008" type codes take the transmission ordering here, and
				// every other code takes the logic-circuit ordering.
				TransCirRouteDAOImpl.reSetRouteListOrder(routeList, cirID);
			}else{
				LogicCirRouteDAOImpl.reSetRouteListOrder(routeList, cirID);
			}
		}
		// This is a private instance method reached through the instance parameter. It produces
		// one pair of A-end and Z-end segments for each distinct channel id in the list.
		cirSimpleRoute = CommRouteDAOImpl.displaySimpleCirRouteForJiangSuUnicom( cirID, routeList, bIsForward, bDetailProp);
		return cirSimpleRoute;
	}
	
	/**
	 * 获取电路历史路由
	 * @param cirID
	 * @return String
	 */
	public static String getCircuitRouteForAllSpecialityHis(int iRouteType, String cirID, CommRouteDAOImpl CommRouteDAOImpl, boolean bIsForward, boolean bDetailProp) {
		List routeList = null;
		String allRoute = "";
		
		// The history list comes from the subclass's history source and goes through the same
		// formatter choice as the live route. Only the IP and VLAN sections change to history
		// tables.
		routeList = CommRouteDAOImpl.generateRouteListHis(iRouteType, cirID, bIsForward, bDetailProp);
		if(!ProjectConfig.getProjectConfigInstance().isShangHaiCNC()) {
			// In history mode, non-ShangHaiCNC projects use the logic-circuit ordering whatever
			// the type code.
			LogicCirRouteDAOImpl.reSetRouteListOrder(routeList, cirID);
		}
		// An empty history list skips the formatter, so allRoute stays "". In ShangHaiCNC mode the
		// result then begins with the newline that comes before the VLAN history section.
		if(routeList.size()>0){
			allRoute = CommRouteDAOImpl.getCircuitRoute(cirID, routeList, bIsForward, bDetailProp);
		}
		if(ProjectConfig.getProjectConfigInstance().isShangHaiCNC()){
			// 追加VLAN历史信息
			allRoute = new StringBuffer().append(allRoute).append("\n").append(getTotalVlanByCircuit_HIS(cirID)).toString();
			// 追加IP子网历史信息
			allRoute = new StringBuffer().append(allRoute).append("\n").append(getTotalIPSwitchTYPE_HIS(cirID)).toString();
		}		

		return allRoute;
	}
	
	/**
	 * Checks run in this order: ShangHaiCNC first, then CommDAOImpl.isEqual on key "10070004"
	 * against "5" (XinJiang variant), then against "3" (GuangXi variant). Anything else falls to
	 * displayCirRouteForCNCGrp. Every formatter returns a two-element array: the main route text
	 * and the parent route text.
	 */
	public String getCircuitRoute(String cirID, List routeList, boolean bIsForward, boolean bDetailProp) {
		String cirRoute = "";
		String cirRouteParentProp[] = null;
		if(ProjectConfig.getProjectConfigInstance().isShangHaiCNC()) {
			cirRouteParentProp = displayCirRouteForSHCNC(cirID, routeList, bIsForward, bDetailProp);
		}
		else {
			if(CommDAOImpl.isEqual("10070004", "5")) {
				cirRouteParentProp = displayCirRouteForXinJiangTelCom(cirID, routeList, bIsForward, bDetailProp);
			}
			else if(CommDAOImpl.isEqual("10070004", "3")) {
				cirRouteParentProp = displayCirRouteForGuangXiTelCom(cirID, routeList, bIsForward, bDetailProp);
			}
			else {
				cirRouteParentProp = displayCirRouteForCNCGrp(routeList, bIsForward, bDetailProp);
			}
		}
		// The two parts are appended with no separator. The GuangXi variant has already put its
		// simple route at the end of the first part.
		cirRoute = new StringBuffer().append(cirRouteParentProp[0])
				.append(cirRouteParentProp[1]).toString();
		return cirRoute;
	}
	
	/**
	 * Only the ShangHaiCNC project has an optical-road formatter. Elsewhere the default {"", ""}
	 * gives an empty string.
	 */
	public String getOptroadRoute(String strOptroadID, List optroadRouteList, boolean bIsForward, boolean bDetailProp) {
		String optroadRoute = "";
		String optroadRouteProp[] = new String[] {"", ""};
		if(ProjectConfig.getProjectConfigInstance().isShangHaiCNC()) {
			optroadRouteProp = displayOptRouteForSHCNC(strOptroadID, optroadRouteList, bIsForward, bDetailProp);
		}
		optroadRoute = new StringBuffer().append(optroadRouteProp[0])
				.append(optroadRouteProp[1]).toString();
		return optroadRoute;
	}

	/**
	 * 转义SQL字符串常量中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote so the value can sit inside a '...' SQL literal; for example
		// a'b becomes a''b. A null value passes through as null, and string concatenation then
		// writes it into the SQL as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * For each distinct channel id found on the elements, this reads the channel's A and Z port
	 * ids. It then scans the whole list for elements whose res_id matches those ports, and takes
	 * the port name, terminal pair and NE name from the matches. The NE system name is looked up
	 * in trs_trs_ne. Elements with a null channel id add nothing.
	 */
	private String displaySimpleCirRouteForJiangSuUnicom(String strResID, List routeList, boolean bIsForward, boolean bDetailProp){
		String cirSimpleRoute = "简单路由：\n\n";//电路简单路由
		String strChannelID="";	//已处理的通道ID
		String beginTSName="";
		String endTSName="";
		String begina = "";
		String end_a = "";
		String begin_term_a = "";
		String begin_term_z = "";
		String end_term_a = "";
		String end_term_z = "";
		String begin_trs_ne_sys_name="";
		String end_trs_ne_sys_name="";
		CommRouteVO commRouteVO = null;
		
		// Every value is reset on each outer iteration. A channel whose ports are not found in the
		// list therefore prints empty fields instead of the previous channel's data.
		for(int i=0;i<routeList.size();i++){
			beginTSName="";
			endTSName="";
			begina="";
			end_a="";
			begin_term_a="";
			begin_term_z="";
			end_term_a="";
			end_term_z="";
			begin_trs_ne_sys_name="";
			end_trs_ne_sys_name="";
			commRouteVO = (CommRouteVO)routeList.get(i);
			String strCurChannelID=commRouteVO.getChannel_id();
			// Processed ids are concatenated into one string and checked with indexOf. A channel
			// counts as seen if its id appears anywhere in that text, including inside a longer id
			// added earlier.
			if(strCurChannelID!=null&&strChannelID.indexOf(strCurChannelID)==-1){
				strChannelID=strChannelID+strCurChannelID;
				// The channel row is fetched once for each new channel id. Its A and Z port ids
				// are the keys for the inner scan over the same list.
				TransChannelVO transChannelVO = TransChannelDAOImpl.getChannelByID(strCurChannelID);
				String a_port_id=transChannelVO.getA_port_id();
				String z_port_id=transChannelVO.getZ_port_id();
				// The inner scan compares every element's res_id with both port ids, so one
				// element can fill either end. The scan stops once both port names are non-empty.
				for(int j=0;j<routeList.size();j++){
					if(((CommRouteVO)routeList.get(j)).getRes_id() != null && 
							((CommRouteVO)routeList.get(j)).getRes_id().equals(a_port_id)){
						begina=((CommRouteVO)routeList.get(j)).getRes_name();
						begin_term_a=((CommRouteVO)routeList.get(j)).getBegin_term_a();
						begin_term_z=((CommRouteVO)routeList.get(j)).getBegin_term_z();
						beginTSName=((CommRouteVO)routeList.get(j)).getBegin_trs_ne();
						// The system name is looked up by NE name, not by NE id, among rows with
						// delete_state '0'. The name is escaped because it is concatenated into
						// the where clause.
						begin_trs_ne_sys_name=CommDAOImpl.simpleSelectSQL("ne_sys_name", "trs_trs_ne", "delete_state='0' and ne_name='" + escapeSql(((CommRouteVO)routeList.get(j)).getBegin_trs_ne()) + "'", "ne_sys_name");
					}	
					if(((CommRouteVO)routeList.get(j)).getRes_id() != null && 
							((CommRouteVO)routeList.get(j)).getRes_id().equals(z_port_id)){
						end_a=((CommRouteVO)routeList.get(j)).getRes_name();
						end_term_a=((CommRouteVO)routeList.get(j)).getEnd_term_a();
						end_term_z=((CommRouteVO)routeList.get(j)).getEnd_term_z();
						endTSName=((CommRouteVO)routeList.get(j)).getEnd_trs_ne();
						end_trs_ne_sys_name=CommDAOImpl.simpleSelectSQL("ne_sys_name", "trs_trs_ne", "delete_state='0' and ne_name='" + escapeSql(((CommRouteVO)routeList.get(j)).getEnd_trs_ne()) + "'", "ne_sys_name");
					}
					// begina and end_a are reset to "" above, so this break fires only after both
					// ends have matched. If one end never matches, the scan runs to the end of the
					// list.
					if (begina!=null&&begina.length()>0&&end_a!=null&&end_a.length()>0){
						break;	//已经找到了
					}
				}
				// Each channel writes its A end as 【NE（system name）: port<->terms】 followed by an
				// arrow. The terms are joined with "|" by TextUtil.combineTwoStringFilterNull.
				cirSimpleRoute += "【" + beginTSName + "（" + begin_trs_ne_sys_name + "）: " + begina + "<->"
				+ TextUtil.combineTwoStringFilterNull(begin_term_a, begin_term_z, "|") + "】"+"-->";
				// The Z end uses the same layout but ends with an arrow and a newline, so each
				// channel takes one line.
				cirSimpleRoute += "【" + endTSName + "（" + end_trs_ne_sys_name + "）: " + end_a + "<->"
				+ TextUtil.combineTwoStringFilterNull(end_term_a, end_term_z, "|") + "】"+"-->\n";
			}
		}

		// The literal is used only for its length, which is 4, the same as the "-->\n" written
		// after each Z end. The final arrow and newline are therefore cut off.
		return cirSimpleRoute.substring(0, cirSimpleRoute.length() - "――>\n".length());
	}
	/**
	 * 在完整路由后追加的简短路由
	 * @param strResID
	 * @param routeList
	 * @param bIsForward
	 * @param bDetailProp
	 * @return String[]
	 */
	private String[] displayCirRouteForGuangXiTelCom(String strResID, List routeList, boolean bIsForward, boolean bDetailProp) {
		String cirSimpleRoute = "简单路由：\n\n";//电路简单路由
		String strChannelID="";	//已处理的通道ID
		String beginTSName="";
		String endTSName="";
		String begina="";
		String end_a="";
		String begin_term_a="";
		String begin_term_z="";
		String end_term_a="";
		String end_term_z="";
		String begin_trs_ne_sys_name="";
		String end_trs_ne_sys_name="";
		CommRouteVO commRouteVO = null;
		// The XinJiang formatter runs first and reverses routeList in place when bIsForward is
		// set, so the loop below walks the reordered list. The simple route built here is appended
		// to that formatter's first part.
		String[] allRouteProp = displayCirRouteForXinJiangTelCom(strResID, routeList, bIsForward, bDetailProp);
		for(int i=0;i<routeList.size();i++){
			beginTSName="";
			endTSName="";
			begina="";
			end_a="";
			begin_term_a="";
			begin_term_z="";
			end_term_a="";
			end_term_z="";
			begin_trs_ne_sys_name="";
			end_trs_ne_sys_name="";
			commRouteVO = (CommRouteVO)routeList.get(i);
			String strCurChannelID=commRouteVO.getChannel_id();
			// res_type_id must parse as an integer. A text-route element (type 1023) adds the
			// stored text_content for its res_id. Begin and end rooms are added only when they are
			// non-null and not "-1".
			if(Integer.parseInt(commRouteVO.getRes_type_id())==1023)	//文本路由
			{//如果当前资源是文本路由,显示指定的文本路由
				String text = CommDAOImpl.simpleSelectSQL("text_content", "TRS_TEXT_ROUTE", "text_id='"+ escapeSql(commRouteVO.getRes_id()) +  "'", "text_content");
				cirSimpleRoute += "文本路由：";
				if ((commRouteVO.getBegin_room() != null) && (!commRouteVO.getBegin_room().equals("-1")))
				{
					cirSimpleRoute += "起始机房：" + commRouteVO.getBegin_room();
				}
				if (text!=null&&text.trim().length()>0)
				{
					cirSimpleRoute += "     " + text;
				}
				if ((commRouteVO.getEnd_room() != null) && (!commRouteVO.getEnd_room().equals("-1")))
				{
					cirSimpleRoute += "终止机房：" + commRouteVO.getEnd_room();
				}
				cirSimpleRoute += ":\n\n";
			}
			// Same channel handling as the simple route: ids are concatenated into one string and
			// an id is skipped once its text appears there.
			if(strCurChannelID!=null&&strChannelID.indexOf(strCurChannelID)==-1){
				strChannelID=strChannelID+strCurChannelID;
				TransChannelVO transChannelVO = TransChannelDAOImpl.getChannelByID(strCurChannelID);
				String a_port_id=transChannelVO.getA_port_id();
				String z_port_id=transChannelVO.getZ_port_id();
				// Same scan as in the simple route: each end's port name, terminals and NE come
				// from the element whose res_id equals the channel's A or Z port id.
				for(int j=0;j<routeList.size();j++){
					if(((CommRouteVO)routeList.get(j)).getRes_id() != null && 
							((CommRouteVO)routeList.get(j)).getRes_id().equals(a_port_id)){
						begina=((CommRouteVO)routeList.get(j)).getRes_name();
						begin_term_a=((CommRouteVO)routeList.get(j)).getBegin_term_a();
						begin_term_z=((CommRouteVO)routeList.get(j)).getBegin_term_z();
						beginTSName=((CommRouteVO)routeList.get(j)).getBegin_trs_ne();
						begin_trs_ne_sys_name=CommDAOImpl.simpleSelectSQL("ne_sys_name", "trs_trs_ne", "delete_state='0' and ne_name='" + escapeSql(((CommRouteVO)routeList.get(j)).getBegin_trs_ne()) + "'", "ne_sys_name");
					}	
					if(((CommRouteVO)routeList.get(j)).getRes_id() != null && 
							((CommRouteVO)routeList.get(j)).getRes_id().equals(z_port_id)){
						end_a=((CommRouteVO)routeList.get(j)).getRes_name();
						end_term_a=((CommRouteVO)routeList.get(j)).getEnd_term_a();
						end_term_z=((CommRouteVO)routeList.get(j)).getEnd_term_z();
						endTSName=((CommRouteVO)routeList.get(j)).getEnd_trs_ne();
						end_trs_ne_sys_name=CommDAOImpl.simpleSelectSQL("ne_sys_name", "trs_trs_ne", "delete_state='0' and ne_name='" + escapeSql(((CommRouteVO)routeList.get(j)).getEnd_trs_ne()) + "'", "ne_sys_name");
					}
					if (begina!=null&&begina.length()>0&&end_a!=null&&end_a.length()>0){
						break;	//已经找到了
					}
				}
				// If no element supplied the A-side NE name, the begin side is rebuilt from the
				// current element i. It takes that element's begin port and NE, looks up the NE
				// system name by trs_ne_id rather than by name, and reads the two terminal numbers
				// through the database function SF_GET_TErms_no_by_port_id with 1 and 2. The
				// channel name is then replaced by the element's res_no for the heading.
				if(beginTSName==null || beginTSName.length()<=0){
					begina=((CommRouteVO)routeList.get(i)).getBegin_port();
					beginTSName=((CommRouteVO)routeList.get(i)).getBegin_trs_ne();
					begin_trs_ne_sys_name=CommDAOImpl.simpleSelectSQL("ne_sys_name", "trs_trs_ne", "delete_state='0' and trs_ne_id='" + escapeSql(((CommRouteVO)routeList.get(i)).getBegin_trs_ne_id()) + "'", "ne_sys_name");
					begin_term_a	= CommDAOImpl.simpleSelectSQL("SF_GET_TErms_no_by_port_id('"+escapeSql(((CommRouteVO)routeList.get(i)).getBegin_port_id()) +"',1) term", "dual", "1=1", "term");
					begin_term_z	= CommDAOImpl.simpleSelectSQL("SF_GET_TErms_no_by_port_id('"+escapeSql(((CommRouteVO)routeList.get(i)).getBegin_port_id()) +"',2) term", "dual", "1=1", "term");
					// Only the in-memory TransChannelVO is renamed here, and only for this
					// method's heading.
					transChannelVO.setChannel_name(((CommRouteVO)routeList.get(i)).getRes_no());	//设置显示为网元名
				}
				// Same fallback for the Z side, built from element i's end port, end NE id and end
				// port id.
				if(endTSName==null || endTSName.length()<=0){
					end_a=((CommRouteVO)routeList.get(i)).getEnd_port();
					endTSName=((CommRouteVO)routeList.get(i)).getEnd_trs_ne();
					end_trs_ne_sys_name=CommDAOImpl.simpleSelectSQL("ne_sys_name", "trs_trs_ne", "delete_state='0' and trs_ne_id='" + escapeSql(((CommRouteVO)routeList.get(i)).getEnd_trs_ne_id()) + "'", "ne_sys_name");
					end_term_a	= CommDAOImpl.simpleSelectSQL("SF_GET_TErms_no_by_port_id('"+escapeSql(((CommRouteVO)routeList.get(i)).getEnd_port_id()) +"',1) term", "dual", "1=1", "term");
					end_term_z	= CommDAOImpl.simpleSelectSQL("SF_GET_TErms_no_by_port_id('"+escapeSql(((CommRouteVO)routeList.get(i)).getEnd_port_id()) +"',2) term", "dual", "1=1", "term");
					transChannelVO.setChannel_name(((CommRouteVO)routeList.get(i)).getRes_no());	//设置显示为网元名
				}
				// Each channel block has a heading line with the channel name (or the element's
				// res_no after a fallback), followed by one line per end in the form NE（system
				// name）: port（terms）.
				cirSimpleRoute += transChannelVO.getChannel_name()+":\n\n";
				cirSimpleRoute += beginTSName + "（" + begin_trs_ne_sys_name + "）: " + begina + "（"
				+ TextUtil.combineTwoStringFilterNull(begin_term_a, begin_term_z, "|") + "）\n";
				cirSimpleRoute += endTSName + "（" + end_trs_ne_sys_name + "）: " + end_a +"（"
				+ TextUtil.combineTwoStringFilterNull(end_term_a, end_term_z, "|") + "）\n";
				
			}
		}
		// The simple route is added to the end of the first part. The second part from the
		// XinJiang formatter is returned unchanged.
		allRouteProp[0] += cirSimpleRoute;
		return allRouteProp;
	}

	/**
	 * 组装空间、物理、逻辑路由
	 * @param strResID
	 * @param routeList
	 * @param bIsForward
	 * @param bDetailProp
	 * @return String[] 第一个item为空间、物理和逻辑路由，第二个item为全程路由
	 */
	private String[] displayCirRouteForXinJiangTelCom(String strResID, List routeList, boolean bIsForward, boolean bDetailProp) {
		String strPhysicalRoute = "";
		String strLogicalRoute = "";
		String strSpaceRoute = "";
		String strParentRoute = "";
		String allRoute = "";
		// Element 0 holds the space, physical and logical route text plus the additional info.
		// Element 1 holds the parent route, which this method leaves as "".
		String allRouteProp[] = new String[] {"", ""};

		String strBeginSiteRoom = "";
		String strEndSiteRoom = "";
		String strBeginSiteNo = "";
		String strEndSiteNo = "";
		String strBeginTermA = "";
		String strBeginTermZ = "";
		String strBeginCard = "";
		String strBeginMod = "";
		String strBeginType = "";
		
		// Holds the end room name of the previous element, after the room adjustments below. It is
		// compared with room names, not room ids.
		String strPreEndSiteID = "";
		
		// 根据站点的顺序重新排列
		if (bIsForward) {
			// Reverses the caller's list in place, so the caller and any later formatter see the
			// reversed order.
			Collections.reverse(routeList);
		}
		// From the second element on, if an element ends in the same room (by id) as the element
		// before it, each begin/end field pair is handed to TextUtil.exchangeData. getEnd_room_id
		// must be non-null for every element, or equals throws.
		for (int i = 1; i < routeList.size(); i++) {
			if (((CommRouteVO) routeList.get(i)).getEnd_room_id().equals(
					((CommRouteVO) routeList.get(i - 1)).getEnd_room_id())) {
				TextUtil.exchangeData(((CommRouteVO) routeList.get(i))
						.getBegin_room_id(), ((CommRouteVO) routeList.get(i))
						.getEnd_room_id());

				TextUtil.exchangeData(((CommRouteVO) routeList.get(i))
						.getBegin_room(), ((CommRouteVO) routeList.get(i))
						.getEnd_room());

				TextUtil.exchangeData(((CommRouteVO) routeList.get(i))
						.getBegin_port_id(), ((CommRouteVO) routeList.get(i))
						.getEnd_port_id());

				TextUtil.exchangeData(((CommRouteVO) routeList.get(i))
						.getBegin_port(), ((CommRouteVO) routeList.get(i))
						.getEnd_port());

				TextUtil.exchangeData(((CommRouteVO) routeList.get(i))
						.getBegin_trs_ne_id(), ((CommRouteVO) routeList.get(i))
						.getEnd_trs_ne_id());

				TextUtil.exchangeData(((CommRouteVO) routeList.get(i))
						.getBegin_trs_ne(), ((CommRouteVO) routeList.get(i))
						.getEnd_trs_ne());

				TextUtil.exchangeData(((CommRouteVO) routeList.get(i))
						.getBegin_sys_id(), ((CommRouteVO) routeList.get(i))
						.getEnd_sys_id());

				TextUtil.exchangeData(((CommRouteVO) routeList.get(i))
						.getBegin_station_id(), ((CommRouteVO) routeList.get(i))
						.getEnd_station_id());

				TextUtil.exchangeData(((CommRouteVO) routeList.get(i))
						.getBegin_station(), ((CommRouteVO) routeList.get(i))
						.getEnd_station());
			}
		}

		for (int i = 0; i < routeList.size(); i++) {
			// 组装主体路由
			String strResTypeID = ((CommRouteVO) routeList.get(i)).getRes_type_id();
			// Each pass builds three strings: the space route of station<room> hops, the physical
			// route for site elements only (type "310"), and the logical route, which chains rooms
			// and resources.
			String strBeginNE = ((CommRouteVO) routeList.get(i))
					.getBegin_trs_ne();
			String strResName = ((CommRouteVO) routeList.get(i)).getRes_name();
			String strResNo = ((CommRouteVO) routeList.get(i)).getRes_no();
			strBeginSiteRoom = ((CommRouteVO) routeList.get(i)).getBegin_room();
			strEndSiteRoom = ((CommRouteVO) routeList.get(i)).getEnd_room();
			strBeginSiteNo = ((CommRouteVO) routeList.get(i)).getBegin_station();
			strEndSiteNo = ((CommRouteVO) routeList.get(i)).getEnd_station();
			
			strBeginTermA = ((CommRouteVO) routeList.get(i)).getBegin_term_a();
			strBeginTermZ = ((CommRouteVO) routeList.get(i)).getBegin_term_z();
			strBeginCard = ((CommRouteVO) routeList.get(i)).getBegin_card_type();
			strBeginMod = ((CommRouteVO) routeList.get(i)).getBegin_trs_ne_model();
			strBeginType = ((CommRouteVO) routeList.get(i)).getBegin_trs_ne_type();
			
			// The first element always seeds the space route with its begin station and room.
			if (i == 0)	{ // 如果为第一个空间，则保存在头上
				strSpaceRoute += strBeginSiteNo + "<" + strBeginSiteRoom + ">";
			}
			else {
				// Later elements add only their far end. If the element ends where the previous
				// one ended, its begin station is new. If it begins there, its end station is new.
				// If neither end matches, nothing is added.
				if (!strBeginSiteRoom.equals(strPreEndSiteID) && strEndSiteRoom.equals(strPreEndSiteID)) {
					strSpaceRoute += "-" + strBeginSiteNo + "<" + strBeginSiteRoom + ">";
				}
				else if (!strEndSiteRoom.equals(strPreEndSiteID) && strBeginSiteRoom.equals(strPreEndSiteID)) {
					strSpaceRoute += "-" + strEndSiteNo + "<" + strEndSiteRoom + ">";
				}
			}
			// 与上一条的终止机房相同时不重复显示
			if (strBeginSiteRoom.equals(strPreEndSiteID) && !strEndSiteRoom.equals(strPreEndSiteID)) {
				// With the previous end room R2, an element R2→R3 has its begin blanked, so the
				// logical text reads 《X》R3 and R2 is not repeated.
				strBeginSiteRoom = "";
			}
			if (strEndSiteRoom.equals(strPreEndSiteID) && !strBeginSiteRoom.equals(strPreEndSiteID)) {
				// With the previous end room R2, an element R3→R2 becomes end R3 with an empty
				// begin. The text still reads forward from R2, and R3 becomes the next previous
				// room.
				strEndSiteRoom = strBeginSiteRoom;
				strBeginSiteRoom = "";
			}	
			// A site element adds one physical entry: room:NE[type，model]<resource[card]:terms>.
			// Entries after the first are prefixed with "-".
			if (strResTypeID.equals("310")) { // 如果是站点
				if (i == 0) {
					strLogicalRoute += strBeginSiteRoom;
					strPhysicalRoute += strBeginSiteRoom + ":" + strBeginNE + "[" + strBeginType + "，" + strBeginMod + "]<" +
							strResName + "[" + strBeginCard + "]:" + TextUtil.combineTwoStringFilterNull(strBeginTermA, strBeginTermZ, "|") + ">";
				}
				else
				{
					if (i > 0) {
						strPhysicalRoute += "-" + strBeginSiteRoom + ":" + strBeginNE + "[" +
								strBeginType + "，" + strBeginMod + "]<" + strResName + "[" + strBeginCard + "]:" + 
								TextUtil.combineTwoStringFilterNull(strBeginTermA, strBeginTermZ, "|") + ">";
					}
				}
				// After a non-site element, the site's room is left out when the previous
				// element's end_room_id equals this site's begin room text. Otherwise the end room
				// follows the site name.
				if (i > 0 && !((CommRouteVO) routeList.get(i - 1)).getRes_type_id().equals("310")) {
					if (((CommRouteVO) routeList.get(i - 1)).getEnd_room_id().equals(strBeginSiteRoom)) {
						strLogicalRoute += "（" + strResName + "）";
					}
					else {
						strLogicalRoute += "（" + strResName + "）"+ strEndSiteRoom;
					}
				}
				else {
					strLogicalRoute += "（" + strResName + "）" + strEndSiteRoom;
				}
			}// 组装通道
			else if (strResTypeID.equals("1006")) {	// 如果是通道
				// 如果前面是站点，且与当前通道的起始机房相同
				if (i > 0 && ((CommRouteVO) routeList.get(i - 1)).getRes_type_id().equals("310") &&
						((CommRouteVO) routeList.get(i - 1)).getBegin_room_id().equals(strPreEndSiteID))
					strLogicalRoute += "《通道：\t" + strResNo + "》";
				
				else {
					// A channel ("1006") element writes its begin room, unless the previous
					// element was a site that began in the previous end room. It then writes the
					// channel number in 《通道：…》 form.
					strLogicalRoute += strBeginSiteRoom + "《" + "通道：\t" + strResNo + "》";
				}
				// The end room is left out when the next element is a site whose begin_room_id
				// equals this end room text, so that room is not printed twice.
				if(i+1 < routeList.size() && ((CommRouteVO) routeList.get(i + 1)).getRes_type_id().equals("310")&&
						((CommRouteVO) routeList.get(i + 1)).getBegin_room_id().equals(strEndSiteRoom)){
					strLogicalRoute += "";
				}
				else
				{
					strLogicalRoute += strEndSiteRoom;
				}
			}
			else {
				// 如果前面是站点，且与当前资源的起始机房相同
				if (i > 0 && ((CommRouteVO) routeList.get(i - 1)).getRes_type_id().equals("310") &&
						((CommRouteVO) routeList.get(i - 1)).getBegin_room_id().equals(strPreEndSiteID))
					strLogicalRoute += "《" + strResNo + "》";
				else
				{
					// Resources of other types use the same room rules as channels, but write only
					// 《res_no》 without a label.
					strLogicalRoute += strBeginSiteRoom + "《" + strResNo + "》";
				}
				if(i+1 < routeList.size() && ((CommRouteVO) routeList.get(i + 1)).getRes_type_id().equals("310")&&
						((CommRouteVO) routeList.get(i + 1)).getBegin_room_id().equals(strEndSiteRoom)){
					strLogicalRoute += "";
				}
				else
				{
					strLogicalRoute += strEndSiteRoom;
				}
			}
			// The adjusted end room is carried forward and drives both the space route and the
			// room suppression of the next element.
			strPreEndSiteID = strEndSiteRoom;
		}

		// The three routes are put under their own headings and separated by blank lines.
		allRoute = "电路路由：\n" + "空间：\n\n" + strSpaceRoute + "\n\n物理：\n\n"
				+ strPhysicalRoute + "\n\n逻辑：\n\n" + strLogicalRoute + "\n\n";
		// The additional route text comes from a new TransCircuitDAOImpl on each call and follows
		// two more newlines.
		String cirRouteInfo = getAdditionalRouteInfo(strResID);
		allRoute = new StringBuffer().append(allRoute).append("\n\n")
				.append(cirRouteInfo).toString();
		
		// The assembled text is also printed to standard output on every call.
		System.out.println(allRoute);

		// Nothing above writes to strParentRoute, so the second element returned is "".
		if (strParentRoute != null && !strParentRoute.equals("")) {
			strParentRoute = "全程路由：\n" + strParentRoute + "\n\n";
		}
		
		allRouteProp[0] = allRoute;
		allRouteProp[1] = strParentRoute;
		return allRouteProp;
	}

	/**
	 * 获取电路的附加路由信息
	 * @param strCircuitID
	 * @return
	 */
	private String getAdditionalRouteInfo(String strCircuitID) {
	    // A new TransCircuitDAOImpl is created for every call, and its result is returned
	    // unchanged.
	    return new TransCircuitDAOImpl().getAdditionalRouteInfo(strCircuitID);
	}

	
	/**
	 * Formats an optical road as one entry per element, joined by "\n→". Site elements (type
	 * "310") appear as 【NE：res_no】, with the NE prefix only when one is present. All other
	 * elements appear as 【begin NE：port】《res_no》【end NE：port】. A null list gives {"", ""}, and the
	 * second element always stays "".
	 */
	private String[] displayOptRouteForSHCNC(String strOptroadID, List optroadRouteList, boolean bIsForward, boolean bDetailProp) {
		String strRoute = "";
		String strParentRoute = "";
		String strParentRouteProp[] = new String[] {"", ""};
		if (optroadRouteList == null)
			return strParentRouteProp;

		// 根据站点的顺序重新排列
		if (bIsForward) {
			// Like the other formatters, this reverses the list in place when bIsForward is set.
			Collections.reverse(optroadRouteList);
		}
		for (int i = 0; i < optroadRouteList.size(); i++) {
			String strResTypeID = ((CommRouteVO) optroadRouteList.get(i)).getRes_type_id();
			String strBeginNE = ((CommRouteVO) optroadRouteList.get(i)).getBegin_trs_ne();
			String strEndNE = ((CommRouteVO) optroadRouteList.get(i)).getEnd_trs_ne();
			// Missing ports are turned into "" so the brackets still print. NE names are not
			// substituted and print as null when missing.
			String strBeginPort = TextUtil.nvlString(((CommRouteVO) optroadRouteList.get(i)).getBegin_port(), "");
			String strEndPort = TextUtil.nvlString(((CommRouteVO) optroadRouteList.get(i)).getEnd_port(), "");
			String strResNo = ((CommRouteVO) optroadRouteList.get(i)).getRes_no();
			
			if (strResTypeID.equals("310")) {
				if (null != strBeginNE && strBeginNE.length() > 0)
					strResNo = strBeginNE + "：" + strResNo;
			}
			if (strResTypeID.equals("310")) {
				// Only the first site has no arrow. The last-index case and the check on a
				// previous "1005" element both produce the same "\n→【…】" text as every other site.
				if (0 == i) {
					strRoute += "【" + strResNo + "】";
				}
				else if ((optroadRouteList.size() - 1) == i) {
					strRoute += "\n→【" + strResNo + "】";
				}
				else
				{
					if (((CommRouteVO) optroadRouteList.get(i - 1)).getRes_type_id().equals("1005"))
					{
						strRoute += "\n→【" + strResNo + "】";
					}
					else {
						strRoute += "\n→【" + strResNo + "】";
					}
				}
			}
			else {
				// Non-site elements use the same layout in every branch. Only the first element
				// has no leading arrow, whatever the type of the element before it.
				if (i == 0) //如果是该路由中的第一条路由，组装路由信息
				{
					strRoute += "【" + strBeginNE + "：" + strBeginPort + "】" + "《" + strResNo
							+ "》" + "【" + strEndNE + "：" + strEndPort + "】";
				}
				else {
					if (((CommRouteVO) optroadRouteList.get(i - 1)).getRes_type_id()
							.equals("310")) {
						if (i == 1) // 如果是第二条路由信息
						{
							strRoute += "\n→【" + strBeginNE + "：" + strBeginPort + "】" + "《"
									+ strResNo + "》" + "【" + strEndNE + "：" + strEndPort + "】";
						}
						else {
							strRoute += "\n→【" + strBeginNE + "：" + strBeginPort + "】" + "《"
									+ strResNo + "》" + "【" + strEndNE + "：" + strEndPort + "】";
						}
					}
					else {
						strRoute += "\n→【" + strBeginNE + "：" + strBeginPort + "】" + "《"
								+ strResNo + "》" + "【" + strEndNE + "：" + strEndPort + "】";
					}
				}
			}
		}
		strParentRouteProp[0] = strRoute;
		strParentRouteProp[1] = strParentRoute;
		return strParentRouteProp;
	}
	// 按照vlan查询
	public static String getTotalVlanByCircuit(String cirID){
		// 查询电路下的所有VLAN信息
		Connection connection = DatabaseConnection.getConnection();
		PreparedStatement st = null;
		ResultSet rs = null;
		String tatalvlan = "";
		String sql = "";

		try {
			// The labels are joined to the values in SQL with ||, so each column already holds
			// label plus value. Only rows with delete_state '0' whose buz_id equals the circuit id
			// are read.
			sql = new StringBuffer().append("select ")
					.append("'业务VLAN号\u3000\u3000：'||vlan.vlan_no as vlan_no,")
					.append("'所在VLAN段编号：'||vlan.vlan_name as vlan_name ")
					.append("from dat_vlan vlan where vlan.buz_id=?")
					.append(" and vlan.delete_state='0'")
					.toString();
			st = connection.prepareStatement(sql);
			st.setString(1, cirID);
			rs = st.executeQuery();
			
			// Each VLAN row adds its number line and its segment line, followed by three newlines.
			// Two VLANs therefore give two blocks separated by blank lines.
			while (rs.next()) {
				tatalvlan = new StringBuffer().append(tatalvlan).append(
						TextUtil.nvlString(rs.getString("vlan_no"), "")).toString();
				tatalvlan = new StringBuffer().append(tatalvlan).append(
						"\n").append(
						TextUtil.nvlString(rs.getString("vlan_name"), "")).toString();
				tatalvlan = new StringBuffer().append(tatalvlan).append(
						"\n\n\n").toString();
			}	
			// The indented heading is added only when at least one row was read, so a circuit
			// without VLANs returns "".
			if (!tatalvlan.equals("")) {
				tatalvlan = new StringBuffer().append("\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000VLAN信息: \n")
						.append(tatalvlan).toString();
			}
			st.close();
			rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
			// For SQL errors the SQL text is also passed to TextUtil.sqlError. Other exceptions
			// are only printed, and whatever text was built is returned.
			TextUtil.sqlError(sql);
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			// Connection, statement and result set are handed to DatabaseConnection.cleanUp on
			// every path.
			DatabaseConnection.cleanUp(connection, st, null, null, rs);
		}
		return tatalvlan;
	}
	
	// 按照ip子网进行查询
	public static String getTotalIPSwitchTYPE(String cirID){
		// The type code is parsed as a number. "2582" goes to the B layout. "0156" parses to 156
		// and, like "2559", goes to the A layout. Any other code returns "". A non-digit code
		// throws NumberFormatException, which is not caught here.
		int cirtype = Integer.parseInt(cirID.substring(4, 8));
		String ipsubnet = "";
		switch(cirtype){   
		//组装IP子网信息
		case 2582:ipsubnet = getTotalIPByCircuitB(cirID);break;
		case 156:
		case 2559:
			ipsubnet = getTotalIPByCircuitA(cirID);break;     		
		}
		return ipsubnet;
	}
	/**
	 * Lists each IP allocation of the circuit from ipaddr_allot, excluding deleted rows and
	 * ordered by ip_show_type, as one block per row. The block layout depends on ip_show_type (1,
	 * 2 or 3) and on whether the address has a /32 prefix. For /32 cases a second query finds the
	 * parent segment and shows a gateway, the mask, the VLAN and the vrf. The text gets a heading
	 * when it is not empty.
	 */
	public static String getTotalIPByCircuitA(String cirID){
		// 查询电路下分配的所有IP信息
		Connection connection = null;
		PreparedStatement st = null;
		PreparedStatement st2 = null;
		ResultSet rs = null;
		ResultSet rs2 = null;
		String tatalvlan = "";
		String sql = "";
		String ip = "";
		String ipAll = "";
		String vrf = "";
		String vlanName = "";
		String sql2 = "";
		int ip_type = 0;
		try {
			// The connection is opened inside the try, unlike the VLAN helpers, so a failure here
			// is caught and "" is returned.
			connection = DatabaseConnection.getConnection();
			sql = new StringBuffer()
					.append("select a.res_id,b.ip_segm_id,b.ip_segment,b.purpose_id,")
					.append("c.addr_kind_name,d.purpose_name,")
					.append("b.ip_show_type,b.ip_show_main,b.ip_show_sub,")
					.append("SF_GET_VRF(b.purpose_id) as vrf,")
					.append("SF_GET_VLAN_NO_BY_IP(b.ip_segm_id) as vlan_name,b.is_private ")
					// 电路下不显示已删除的IP信息
					.append(" from ipaddr_allot a,ipaddr_ipsubnet b,ipaddr_kind c,ipaddr_purpose d")
					.append(" where a.ip_segm_id = b.ip_segm_id and a.res_id = ?")
					.append(" and b.addr_kind_id = c.addr_kind_id(+) and b.purpose_id = d.purpose_id(+)")
					.append(" and nvl(a.delete_state,'0')='0' and nvl(b.delete_state,'0')='0'")
					.append(" order by b.ip_show_type")
					.toString();
			st = connection.prepareStatement(sql);
			st.setString(1, cirID);
			rs = st.executeQuery();
			
			while (rs.next()) {
				ip =  TextUtil.nvlString(rs.getString("ip_segment"), "");
				String ip_segm_id =  TextUtil.nvlString(rs.getString("ip_segm_id"), "");
				// ip_show_type must be numeric. A null becomes "", Integer.valueOf("") throws, and
				// the generic catch ends the loop with the text built so far.
				ip_type = Integer.valueOf(TextUtil.nvlString(rs.getString("ip_show_type"), ""));
				ipAll =  TextUtil.nvlString(rs.getString("ip_show_main"), "");
				vlanName =  TextUtil.nvlString(rs.getString("ip_show_sub"), "");
				vrf =  TextUtil.nvlString(rs.getString("vrf"), "");
				String vlan_name =  TextUtil.nvlString(rs.getString("vlan_name"), "");
				String is_private =  TextUtil.nvlString(rs.getString("is_private"), "");
				switch(ip_type){
					case 1:
						if (ipAll.equals("") ||!ipAll.substring(ipAll.indexOf("/"), ipAll.length()).equals("/32")) {
							tatalvlan = new StringBuffer().append(tatalvlan).append("有Router：\n").toString();
							tatalvlan = new StringBuffer().append(tatalvlan).append("互联CUC端IP地址： ").append(ipAll).append("\n").toString();
						}
						else {
							tatalvlan = new StringBuffer().append(tatalvlan).append("有Router：\n").toString();
							tatalvlan = new StringBuffer().append(tatalvlan).append("互联CUC端IP地址： ").append(ipAll.substring(0, ipAll.indexOf("/"))).append("\n").toString();
						}
						// 网段不是32位时直接显示互联用户端地址
						if (!ip.substring(ip.indexOf("/"), ip.length()).equals("/32")) {
							tatalvlan = new StringBuffer().append(tatalvlan).append("互联用户端IP地址：").append(vlanName).append("\n").toString();
						}
						else {
							// For a /32 segment, the segment named by ip is joined to its parent
							// (parent_segm_id) and to its VLAN. c.ip_segment is the parent network
							// used for the gateway.
							sql2 = new StringBuffer().append(" select a.ip_segm_id,c.ip_mask, b.vlan_name, c.ip_segment ")
									.append(" from ipaddr_ipsubnet a, dat_vlan b, ipaddr_ipsubnet c")
									.append(" where a.parent_segm_id = c.ip_segm_id(+) and a.vlan = b.vlan_id(+) ")
									.append(" and a.delete_state = '0' and nvl(b.delete_state, '0')='0' and nvl(c.delete_state, '0') = '0' ")
									.append(" and a.ip_segment = ?").toString();
									st2 = connection.prepareStatement(sql2);
									st2.setString(1, ip);
									rs2 = st2.executeQuery();
									while(rs2.next()){
										String gatewayIP =  TextUtil.nvlString(rs2.getString("ip_segment"), "");
										if (!gatewayIP.equals("")) {
											// 网关为网段地址加一
											gatewayIP = gatewayIP.substring(0, gatewayIP.indexOf("/"));	//去掉掩码位数
											String tempvl = Integer.toString(Integer.parseInt(gatewayIP.substring(gatewayIP.lastIndexOf(".")+1))+1);
											
											String tempcl =gatewayIP.substring(0,gatewayIP.lastIndexOf("."));
											gatewayIP = new StringBuffer().append(tempcl).append(".").append(tempvl).toString();
										}
										tatalvlan = new StringBuffer().append(tatalvlan)
										.append("IP网关:").append(gatewayIP).append("\n").toString();
										tatalvlan = new StringBuffer().append(tatalvlan)
										.append("Vlan:").append(TextUtil.nvlString(rs2.getString("vlan_name"), "")).append("\n").toString();
										tatalvlan = new StringBuffer().append(tatalvlan)
										.append("掩码:").append(TextUtil.nvlString(rs2.getString("ip_mask"), "")).append("\n").toString();
										// One group of gateway, Vlan, mask and vrf lines is
										// written for each parent row found. If no row matches,
										// nothing is written for this part.
										tatalvlan = new StringBuffer().append(tatalvlan).append("vrf:").append(vrf).append("\n").toString();
									}
									rs2.close();
									st2.close();
						}
						break;
					case 2:
						tatalvlan = new StringBuffer().append(tatalvlan).append("无Router：\n").toString();
						tatalvlan = new StringBuffer().append(tatalvlan).append("用户网关IP地址：\u3000").append(vlanName).append("\n").toString();
					// case 2 has no break. After its two lines, the case 3 lines for the usable
					// address and vrf are also written.
					case 3:
						if (ipAll.equals("") ||!ipAll.substring(ipAll.indexOf("/"), ipAll.length()).equals("/32")) {
							tatalvlan = new StringBuffer().append(tatalvlan).append("用户可自用IP地址：").append(ipAll).append("\n").toString();
							// The vrf lines are added for a non-empty, non-/32 ipAll when the
							// segment is private ("1") or the circuit code is not "2559". The
							// inner /32 test is already met, given the outer branch.
							if (!ipAll.equals("") && (is_private.equals("1") || !cirID.substring(4, 8).equals("2559"))) {
								if (!ipAll.substring(ipAll.indexOf("/"), ipAll.length()).equals("/32")) {
									tatalvlan = new StringBuffer().append(tatalvlan).append("vrf：").append(vrf).append("\n").toString();
									tatalvlan = new StringBuffer().append(tatalvlan).append("vrf关联VLAN：").append(vlan_name).append("\n").toString();
								}
							}
						}
						else {
							tatalvlan = new StringBuffer().append(tatalvlan).append("用户可自用IP地址：").append(ipAll.substring(0, ipAll.indexOf("/"))).append("\n").toString();
							// 32位网段
							if (!ipAll.equals("") && ipAll.substring(ipAll.indexOf("/"), ipAll.length()).equals("/32")) {
								int i = 0;
								sql2 = new StringBuffer().append(" select a.ip_segm_id,c.ip_mask, b.vlan_name, c.ip_segment ")
										.append(" from ipaddr_ipsubnet a, dat_vlan b, ipaddr_ipsubnet c")
										.append(" where a.parent_segm_id = c.ip_segm_id(+) and a.vlan = b.vlan_id(+) ")
										.append(" and a.delete_state = '0' and nvl(b.delete_state, '0')='0' and nvl(c.delete_state, '0') = '0' ")
										.append(" and a.ip_segm_id = ?").toString();
										// Here the parent lookup is bound to the row's ip_segm_id,
										// while the case 1 lookup matches the segment text.
										st2 = connection.prepareStatement(sql2);
										st2.setString(1, ip_segm_id);
										rs2 = st2.executeQuery();
										while(rs2.next()){
											String gatewayIP =  TextUtil.nvlString(rs2.getString("ip_segment"), "");
											if (!gatewayIP.equals("")) {
												// 网关为网段地址加一
												gatewayIP = gatewayIP.substring(0, gatewayIP.indexOf("/"));	//去掉掩码位数
												String tempvl = Integer.toString(Integer.parseInt(gatewayIP.substring(gatewayIP.lastIndexOf(".")+1))+1);
												
												String tempcl =gatewayIP.substring(0,gatewayIP.lastIndexOf("."));
												gatewayIP = new StringBuffer().append(tempcl).append(".").append(tempvl).toString();
											}
											tatalvlan = new StringBuffer().append(tatalvlan)
											.append("IP网关:").append(gatewayIP).append("\n").toString();
											tatalvlan = new StringBuffer().append(tatalvlan)
											.append("掩码:").append(TextUtil.nvlString(rs2.getString("ip_mask"), "")).append("\n").toString();
											tatalvlan = new StringBuffer().append(tatalvlan)
											.append("Vlan:").append(TextUtil.nvlString(rs2.getString("vlan_name"), "")).append("\n").toString();
											tatalvlan = new StringBuffer().append(tatalvlan)
											.append("vrf:").append(vrf).append("\n").toString();
											i++;
										}
										// When no parent row matched, the three empty labels are
										// written with no newlines between them. The block
										// separator below still follows.
										if (i == 0) {	// 如果没有匹配上网关
											tatalvlan = new StringBuffer().append(tatalvlan).append("IP网关：").toString();
											tatalvlan = new StringBuffer().append(tatalvlan).append("掩码：").toString();
										 	tatalvlan = new StringBuffer().append(tatalvlan).append("VLAN：").toString();
										}
										rs2.close();
										st2.close();
							}									
						}
						break;
				}
				// Every allocation row, whatever its type, ends with two newlines. A type outside
				// 1 to 3 adds only that separator.
				tatalvlan = new StringBuffer().append(tatalvlan).append("\n\n").toString();
			}
			
			if (!tatalvlan.equals("")) {
				tatalvlan = new StringBuffer().append("\u3000\u3000\u3000\u3000\u3000\u3000\u3000电路IP分配信息: \n")
						.append(tatalvlan).toString();
			}
			rs.close();
			st.close();
			
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sql);
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			// st2 and rs2 refer to the most recent secondary query. Earlier secondary queries were
			// closed inside the loop.
			DatabaseConnection.cleanUp(null, st2, null, null, rs2);
			DatabaseConnection.cleanUp(connection, st, null, null, rs);

		}
		return tatalvlan;
		
	}
	/**
	 * Same allocation query as the A layout, but the blocks use NGN labels. For non-/32 segments
	 * the second lookup goes through the gateway column and prints the gateway address without
	 * adding one. For /32 segments it goes through the parent segment and prints the parent
	 * network plus one.
	 */
	public static String getTotalIPByCircuitB(String cirID){
		// 查询电路下分配的所有IP信息
		Connection connection = DatabaseConnection.getConnection();
		PreparedStatement st = null;
		PreparedStatement st2 = null;
		ResultSet rs = null;
		ResultSet rs2 = null;
		String tatalvlan = "";
		String sql = "";
		String ip = "";
		String ipAll = "";
		String ipuser = "";
		String vrf = "";
		String ngnvlanName = "";
		String sql2 = "";
		int ip_type = 0;
		
			try {
				sql = new StringBuffer()
						.append("select a.res_id,b.ip_segm_id,b.ip_segment,b.purpose_id,")
						.append("c.addr_kind_name,d.purpose_name,")
						.append("b.ip_show_type,b.ip_show_main,b.ip_show_sub,")
						.append("SF_GET_VRF(b.purpose_id) as vrf,")
						.append("SF_GET_VLAN_NO_BY_IP(b.ip_segm_id) as vlan_name,b.is_private ")
						//电路下只显示正在使用的IP地址
						.append(" from ipaddr_allot a,ipaddr_ipsubnet b,ipaddr_kind c,ipaddr_purpose d")
						.append(" where a.ip_segm_id = b.ip_segm_id and a.res_id = ?")
						.append(" and b.addr_kind_id = c.addr_kind_id(+) and b.purpose_id = d.purpose_id(+)")
						.append(" and nvl(a.delete_state, '0')='0' and nvl(b.delete_state, '0')='0'")
						.append(" order by b.ip_show_type")
						.toString();
				st = connection.prepareStatement(sql);
				st.setString(1, cirID);
				rs = st.executeQuery();
				
				while (rs.next()) {
					ip =  TextUtil.nvlString(rs.getString("ip_segment"), "");
					String ip_segm_id =  TextUtil.nvlString(rs.getString("ip_segm_id"), "");
					ip_type = Integer.valueOf(TextUtil.nvlString(rs.getString("ip_show_type"), ""));
					ipAll =  TextUtil.nvlString(rs.getString("ip_show_main"), "");
					ipuser =  TextUtil.nvlString(rs.getString("ip_show_sub"), "");
					// 处理 NGNIP如为32位时,取IP.必须放在switch前.
					if (ip.substring(ip.indexOf("/"), ip.length()).equals("/32")&& ip_type==1) {
						// For a type 1 row with a /32 segment, ipuser takes the ipAll value.
						ipuser = ipAll;
					}
					vrf =  TextUtil.nvlString(rs.getString("vrf"), "");
					// The vlan_name column from SF_GET_VLAN_NO_BY_IP is kept for the "VRF关联VLAN"
					// line in the NGN blocks.
					ngnvlanName = TextUtil.nvlString(rs.getString("vlan_name"), "");
					switch(ip_type){
						case 1:
							if (!ip.substring(ip.indexOf("/"), ip.length()).equals("/32")) {
								tatalvlan = new StringBuffer().append(tatalvlan).append("有Router：\n").toString();
								tatalvlan = new StringBuffer().append(tatalvlan).append("互联CUC端IP地址： ").append(ipAll).append("\n").toString();
								tatalvlan = new StringBuffer().append(tatalvlan).append("NGN-IP地址：").append(ipuser).append("\n").toString();
							}
							else {
								tatalvlan = new StringBuffer().append(tatalvlan).append("有Router：\n").toString();
								tatalvlan = new StringBuffer().append(tatalvlan).append("互联CUC端IP地址： ").append(!ipAll.equals("") ? ipAll.substring(0, ipAll.indexOf("/")):ipAll).append("\n").toString();
							}
							// In the non-/32 case, the segment named by ipuser is joined through
							// a.gateway and uses its own mask. In the /32 case, the segment named
							// by ipAll is joined through parent_segm_id and uses the parent's
							// mask.
							if (!ip.substring(ip.indexOf("/"), ip.length()).equals("/32")) {
								sql2 = new StringBuffer().append(" select a.ip_segm_id,a.ip_mask, b.vlan_name, c.ip_segment ")
										.append(" from ipaddr_ipsubnet a, dat_vlan b, ipaddr_ipsubnet c")
										.append(" where a.gateway = c.ip_segm_id(+) and a.vlan = b.vlan_id(+) ")
										.append(" and nvl(a.delete_state, '0')='0' and nvl(b.delete_state, '0')='0' and nvl(c.delete_state, '0') = '0' ")
										.append(" and a.ip_segment = ?").toString();
								st2 = connection.prepareStatement(sql2);
								st2.setString(1, ipuser);
							}else {
								sql2 = new StringBuffer().append(" select a.ip_segm_id,c.ip_mask, b.vlan_name, c.ip_segment ")
										.append(" from ipaddr_ipsubnet a, dat_vlan b, ipaddr_ipsubnet c")
										.append(" where a.parent_segm_id = c.ip_segm_id(+) and a.vlan = b.vlan_id(+) ")
										.append(" and a.delete_state = '0' and nvl(b.delete_state, '0')='0' and nvl(c.delete_state, '0') = '0' ")
										.append(" and a.ip_segment = ?").toString();
								st2 = connection.prepareStatement(sql2);
								st2.setString(1, ipAll);
							}
							rs2 = st2.executeQuery();
							// Counts the matched rows, so empty placeholders can be written when
							// the lookup finds nothing.
							int i = 0;
							while(rs2.next()){
								String gatewayIP =  TextUtil.nvlString(rs2.getString("ip_segment"), "");
								if (!ip.substring(ip.indexOf("/"), ip.length()).equals("/32")) {
									tatalvlan = new StringBuffer().append(tatalvlan)
									.append("NGN-IP网关：").append(!gatewayIP.equals("") ? gatewayIP.substring(0, gatewayIP.indexOf("/")) : gatewayIP).append("\n").toString();
									tatalvlan = new StringBuffer().append(tatalvlan)
									.append("NGN-IP掩码：").append(TextUtil.nvlString(rs2.getString("ip_mask"), "")).append("\n").toString();
									tatalvlan = new StringBuffer().append(tatalvlan)
									.append("NGN业务VLAN：").append(TextUtil.nvlString(rs2.getString("vlan_name"), "")).append("\n").toString();
									tatalvlan = new StringBuffer().append(tatalvlan)
									.append("NGN业务VRF：").append(vrf).append("\n").toString();
									tatalvlan = new StringBuffer().append(tatalvlan)
									.append("VRF关联VLAN：").append(ngnvlanName).append("\n").toString();
									i++;
								}else {
									// 网关为网段地址加一
									if (!gatewayIP.equals("")) {
										gatewayIP = gatewayIP.substring(0, gatewayIP.indexOf("/"));	//去掉掩码位数
										String tempvl = Integer.toString(Integer.parseInt(gatewayIP.substring(gatewayIP.lastIndexOf(".")+1))+1);
										String tempcl =gatewayIP.substring(0,gatewayIP.lastIndexOf("."));
										gatewayIP = new StringBuffer().append(tempcl).append(".").append(tempvl).toString();
									}
									tatalvlan = new StringBuffer().append(tatalvlan)
									.append("IP网关:").append(gatewayIP).append("\n").toString();
									tatalvlan = new StringBuffer().append(tatalvlan)
									.append("IP掩码：").append(TextUtil.nvlString(rs2.getString("ip_mask"), "")).append("\n").toString();
									tatalvlan = new StringBuffer().append(tatalvlan)
									.append("业务VLAN：").append(TextUtil.nvlString(rs2.getString("vlan_name"), "")).append("\n").toString();
									tatalvlan = new StringBuffer().append(tatalvlan).append("VRF：").append(vrf).append("\n").toString();
									i++;
								}
							}
							// Placeholders are written only for non-/32 rows. A /32 row with no
							// match writes nothing for the gateway part.
							if (i==0) { // 当不存在vlan和掩码时显示空值
								if (!ip.substring(ip.indexOf("/"), ip.length()).equals("/32")) {
									tatalvlan = new StringBuffer().append(tatalvlan)
									.append("NGN-IP网关：\n").toString();
									tatalvlan = new StringBuffer().append(tatalvlan)
									.append("NGN-IP掩码：\n").toString();
									tatalvlan = new StringBuffer().append(tatalvlan)
									.append("NGN业务VLAN：\n").toString();
									tatalvlan = new StringBuffer().append(tatalvlan)
									.append("NGN业务VRF：").append(vrf).append("\n").toString();
									tatalvlan = new StringBuffer().append(tatalvlan)
									.append("VRF关联VLAN：").append(ngnvlanName).append("\n").toString();
								}
							}
							st2.close();
							rs2.close();
							break;
						// case 2 has no break. Its header and optional gateway line are followed
						// by the case 3 lines.
						case 2:
							tatalvlan = new StringBuffer().append(tatalvlan).append("无Router：\n").toString();
							if (!ip.substring(ip.indexOf("/"), ip.length()).equals("/32")) {
								tatalvlan = new StringBuffer().append(tatalvlan).append("用户网关IP地址：\u3000").append(ipuser).append("\n").toString();
							}
						case 3:
							if (!ip.substring(ip.indexOf("/"), ip.length()).equals("/32")) {
								tatalvlan = new StringBuffer().append(tatalvlan).append("NGN-IP地址：").append(ipAll).append("\n").toString();
							}
							else {
								tatalvlan = new StringBuffer().append(tatalvlan).append("用户可自用IP地址：").append(!ipAll.equals("") ? ipAll.substring(0, ipAll.indexOf("/")) : ipAll).append("\n").toString();
							}
							// Both lookups in case 3 are bound to the row's ip_segm_id. Only the
							// join column differs: gateway for non-/32, parent_segm_id for /32.
							if ( !ip.substring(ip.indexOf("/"), ip.length()).equals("/32")) {
								sql2 = new StringBuffer().append("select a.ip_segm_id,a.ip_mask, b.vlan_name, c.ip_segment ")
										.append(" from ipaddr_ipsubnet a, dat_vlan b, ipaddr_ipsubnet c")
										.append(" where a.gateway = c.ip_segm_id(+) and a.vlan = b.vlan_id(+) ")
										.append(" and a.delete_state = '0' and nvl(b.delete_state, '0')='0' and nvl(c.delete_state, '0') = '0' ")
										.append(" and a.ip_segm_id = ?").toString();
							}else {
								sql2 = new StringBuffer().append(" select a.ip_segm_id,c.ip_mask, b.vlan_name, c.ip_segment ")
										.append(" from ipaddr_ipsubnet a, dat_vlan b, ipaddr_ipsubnet c")
										.append(" where a.parent_segm_id = c.ip_segm_id(+) and a.vlan = b.vlan_id(+) ")
										.append(" and a.delete_state = '0' and nvl(b.delete_state, '0')='0' and nvl(c.delete_state, '0') = '0' ")
										.append(" and a.ip_segm_id = ?").toString();
							}
							st2 = connection.prepareStatement(sql2);
							st2.setString(1, ip_segm_id);
							rs2 = st2.executeQuery();
							while(rs2.next()){
								String gatewayIP =  TextUtil.nvlString(rs2.getString("ip_segment"), "");
								if (!ip.substring(ip.indexOf("/"), ip.length()).equals("/32")) {
									tatalvlan = new StringBuffer().append(tatalvlan)
									.append("NGN-IP网关：").append(!gatewayIP.equals("") ? gatewayIP.substring(0, gatewayIP.indexOf("/")) : gatewayIP).append("\n").toString();
									tatalvlan = new StringBuffer().append(tatalvlan)
									.append("NGN-IP掩码：").append(TextUtil.nvlString(rs2.getString("ip_mask"), "")).append("\n").toString();
									tatalvlan = new StringBuffer().append(tatalvlan)
									.append("NGN业务VLAN：").append(TextUtil.nvlString(rs2.getString("vlan_name"), "")).append("\n").toString();
									tatalvlan = new StringBuffer().append(tatalvlan)
									.append("NGN业务VRF：").append(vrf).append("\n").toString();
									tatalvlan = new StringBuffer().append(tatalvlan)
									.append("VRF关联VLAN：").append(ngnvlanName).append("\n").toString();
								}else {
									if (!gatewayIP.equals("")) {
										gatewayIP = gatewayIP.substring(0, gatewayIP.indexOf("/"));	//去掉掩码位数
										String tempvl = Integer.toString(Integer.parseInt(gatewayIP.substring(gatewayIP.lastIndexOf(".")+1))+1);
										
										String tempcl =gatewayIP.substring(0,gatewayIP.lastIndexOf("."));
										gatewayIP = new StringBuffer().append(tempcl).append(".").append(tempvl).toString();
									}
									tatalvlan = new StringBuffer().append(tatalvlan)
									.append("IP网关:").append(gatewayIP).append("\n").toString();
									tatalvlan = new StringBuffer().append(tatalvlan)
									.append("IP掩码：").append(TextUtil.nvlString(rs2.getString("ip_mask"), "")).append("\n").toString();
									tatalvlan = new StringBuffer().append(tatalvlan)
									.append("业务VLAN：").append(TextUtil.nvlString(rs2.getString("vlan_name"), "")).append("\n").toString();
									tatalvlan = new StringBuffer().append(tatalvlan).append("VRF：").append(vrf).append("\n").toString();
								}
							}
							rs2.close();
							st2.close();
							break;
					}
					// Every allocation row ends with a blank-line separator, including rows whose
					// type matched no case.
					tatalvlan = new StringBuffer().append(tatalvlan).append("\n\n").toString();
				}
				
				if (!tatalvlan.equals("")) {
					tatalvlan = new StringBuffer().append("\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000电路IP分配信息: \n")
							.append(tatalvlan).toString();
				} 
				rs.close();
				st.close();
			
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sql);
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			// Both statements and result sets are handed to DatabaseConnection.cleanUp together
			// with the connection.
			DatabaseConnection.cleanUp(connection, st, null, null, rs);
			DatabaseConnection.cleanUp(connection, st2, null, null, rs2);

		}
	
		
		return tatalvlan;
	}
	// 获取电路关联光路的路由信息
	public static String getOptRoadRoute(String cirID){
		// Finds the optical roads linked to the circuit through pub_opr_route rows with
		// res_type_id 1008, and asks OptRoadDaoOracle to rebuild each route's text.
		String opticalroadroute ="";
		String sql = "";
		String strResID = "";
		Connection connection = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			sql= new StringBuffer().append("select res_id from pub_opr_route ")
					.append("where res_type_id=1008 and  delete_state='0' and opr_id=?")
					.toString();
			connection = DatabaseConnection.getConnection();
			st = connection.prepareStatement(sql);
			st.setString(1, cirID);
			rs = st.executeQuery();
			// Each row replaces the previous text, so when several roads are linked only the last
			// one's text is returned.
			while (rs.next()) {
				strResID = TextUtil.nvlString(rs.getString("res_id"), "");		
				opticalroadroute = new OptRoadDaoOracle().GetOptRoadRouteText(strResID);
			}
		}catch (Exception e) {
			// Every exception is only printed, and the method returns the text from the last
			// completed row, or "".
			e.printStackTrace();
		}finally {
			DatabaseConnection.cleanUp(connection, st, null, null, rs);
		}
		return opticalroadroute;
	}
	/***********开始历史表相关代码******************/
	// 查询VLAN历史信息
	public static String getTotalVlanByCircuit_HIS(String cirID){
		// Same layout as getTotalVlanByCircuit, but reads dat_vlan_history. The circuit must also
		// have a pub_log_circuit row with opr_state_id 170021 and delete_state '0', or nothing is
		// returned.
		Connection connection = DatabaseConnection.getConnection();
		PreparedStatement st = null;
		ResultSet rs = null;
		String tatalvlan = "";
		String sql = "";
		try {
			sql = new StringBuffer().append("select ")
					.append("'业务VLAN号\u3000\u3000：'||vlan.vlan_no as vlan_no,")
					.append("'所在VLAN段编号：'||vlan.vlan_name as vlan_name ")
					.append("from dat_vlan_history vlan,pub_log_circuit a where vlan.buz_id=?")
					.append(" and a.circuit_id=vlan.buz_id and a.opr_state_id=170021 ")
					.append(" and a.delete_state='0' and vlan.delete_state='0'")
					.toString();
			st = connection.prepareStatement(sql);
			st.setString(1, cirID);
			rs = st.executeQuery();
			
			while (rs.next()) {
				tatalvlan = new StringBuffer().append(tatalvlan).append(
						TextUtil.nvlString(rs.getString("vlan_no"), "")).toString();
				tatalvlan = new StringBuffer().append(tatalvlan).append(
						"\n").append(
						TextUtil.nvlString(rs.getString("vlan_name"), "")).toString();
				tatalvlan = new StringBuffer().append(tatalvlan).append(
						"\n\n\n").toString();
			}	
			// Only the heading text differs from the live VLAN section.
			if (!tatalvlan.equals("")) {
				tatalvlan = new StringBuffer().append("\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000VLAN历史信息: \n")
						.append(tatalvlan).toString();
			}
			st.close();
			rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sql);
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			DatabaseConnection.cleanUp(connection, st, null, null, rs);
		}
		return tatalvlan;
	}
	
	public static String getTotalIPSwitchTYPE_HIS(String cirID){
		// Same dispatch as getTotalIPSwitchTYPE, using the history versions of the A and B
		// layouts.
		int cirtype = Integer.parseInt(cirID.substring(4, 8));
		String ipsubnet = "";
		switch(cirtype){   
		//组装IP子网信息
		case 2582:ipsubnet = getTotalIPByCircuitB_HIS(cirID);break;
		case 156:
		case 2559:
			ipsubnet = getTotalIPByCircuitA_HIS(cirID);break;
		}
		return ipsubnet;
	}
	/**
	 * Mirrors getTotalIPByCircuitA. Allocations come from ipaddr_allot_history and must join
	 * pub_log_circuit with opr_state_id 170021, and VLAN names come from dat_vlan_history. Segment
	 * data still comes from the live ipaddr_ipsubnet.
	 */
	public static String getTotalIPByCircuitA_HIS(String cirID){
		// 查询电路下分配的所有IP历史信息
		Connection connection = null;
		PreparedStatement st = null;
		PreparedStatement st2= null;
		ResultSet rs = null;
		ResultSet rs2= null;
		String tatalvlan = "";
		String sql = "";
		String ip = "";
		String ipAll = "";
		String vrf = "";
		String vlanName = "";
		String sql2 = "";
		int ip_type = 0;
		
		try {
			connection = DatabaseConnection.getConnection();
			sql = new StringBuffer()
					.append("select a.res_id,b.ip_segm_id,b.ip_segment,b.purpose_id,")
					.append("c.addr_kind_name,d.purpose_name,")
					.append("b.ip_show_type,b.ip_show_main,b.ip_show_sub,")
					.append("SF_GET_VRF(b.purpose_id) as vrf,")
					.append("SF_GET_VLAN_NO_BY_IP(b.ip_segm_id) as vlan_name,b.is_private ")
					.append(" from ipaddr_allot_history a,ipaddr_ipsubnet b,ipaddr_kind c,ipaddr_purpose d,pub_log_circuit e")
					.append(" where a.res_id=e.circuit_id and e.opr_state_id=170021 and a.ip_segm_id = b.ip_segm_id and a.res_id = ?")
					.append(" and b.addr_kind_id = c.addr_kind_id(+) and b.purpose_id = d.purpose_id(+)")
					.append(" and nvl(a.delete_state,'0')='0' and nvl(b.delete_state,'0')='0' and nvl(e.delete_state,'0')='0'")
					.append(" order by b.ip_show_type")
					.toString();
			st = connection.prepareStatement(sql);
			st.setString(1, cirID);
			rs = st.executeQuery();
			
			while (rs.next()) {
				ip =  TextUtil.nvlString(rs.getString("ip_segment"), "");
				String ip_segm_id =  TextUtil.nvlString(rs.getString("ip_segm_id"), "");
				ip_type = Integer.valueOf(TextUtil.nvlString(rs.getString("ip_show_type"), ""));
				ipAll =  TextUtil.nvlString(rs.getString("ip_show_main"), "");
				vlanName =  TextUtil.nvlString(rs.getString("ip_show_sub"), "");
				vrf =  TextUtil.nvlString(rs.getString("vrf"), "");
				String vlan_name =  TextUtil.nvlString(rs.getString("vlan_name"), "");
				String is_private =  TextUtil.nvlString(rs.getString("is_private"), "");
				switch(ip_type){
					case 1:
						if (ipAll.equals("") ||!ipAll.substring(ipAll.indexOf("/"), ipAll.length()).equals("/32")) {
							tatalvlan = new StringBuffer().append(tatalvlan).append("有Router：\n").toString();
							tatalvlan = new StringBuffer().append(tatalvlan).append("互联CUC端IP地址： ").append(ipAll).append("\n").toString();
						}
						else {
							tatalvlan = new StringBuffer().append(tatalvlan).append("有Router：\n").toString();
							tatalvlan = new StringBuffer().append(tatalvlan).append("互联CUC端IP地址： ").append(ipAll.substring(0, ipAll.indexOf("/"))).append("\n").toString();
						}
						// 不是32
						if (!ip.substring(ip.indexOf("/"), ip.length()).equals("/32")) {
							tatalvlan = new StringBuffer().append(tatalvlan).append("互联用户端IP地址：").append(vlanName).append("\n").toString();
						}
						else {
							// Unlike the live lookup, a null delete_state on the segment row is
							// treated as '0'.
							sql2 = new StringBuffer().append(" select a.ip_segm_id,c.ip_mask, b.vlan_name, c.ip_segment ")
									.append(" from ipaddr_ipsubnet a, dat_vlan_history b, ipaddr_ipsubnet c")
									.append(" where a.parent_segm_id = c.ip_segm_id(+) and a.vlan = b.vlan_id(+) ")
									.append(" and nvl(a.delete_state, '0')='0' and nvl(b.delete_state, '0')='0' and nvl(c.delete_state, '0') = '0' ")
									.append(" and a.ip_segment = ?").toString();
									st2 = connection.prepareStatement(sql2);
									st2.setString(1, ip);
									rs2 = st2.executeQuery();
									while(rs2.next()){
										String gatewayIP =  TextUtil.nvlString(rs2.getString("ip_segment"), "");
										if (!gatewayIP.equals("")) {
											// 网关为网段地址加一
											gatewayIP = gatewayIP.substring(0, gatewayIP.indexOf("/"));	//去掉掩码位数
											String tempvl = Integer.toString(Integer.parseInt(gatewayIP.substring(gatewayIP.lastIndexOf(".")+1))+1);
											
											String tempcl =gatewayIP.substring(0,gatewayIP.lastIndexOf("."));
											gatewayIP = new StringBuffer().append(tempcl).append(".").append(tempvl).toString();
										}
										tatalvlan = new StringBuffer().append(tatalvlan)
										.append("IP网关:").append(gatewayIP).append("\n").toString();
										tatalvlan = new StringBuffer().append(tatalvlan)
										.append("Vlan:").append(TextUtil.nvlString(rs2.getString("vlan_name"), "")).append("\n").toString();
										tatalvlan = new StringBuffer().append(tatalvlan)
										.append("掩码:").append(TextUtil.nvlString(rs2.getString("ip_mask"), "")).append("\n").toString();
										tatalvlan = new StringBuffer().append(tatalvlan).append("vrf:").append(vrf).append("\n").toString();
									}
									rs2.close();
									st2.close();
						}
						break;
					case 2:
						tatalvlan = new StringBuffer().append(tatalvlan).append("无Router：\n").toString();
						tatalvlan = new StringBuffer().append(tatalvlan).append("用户网关IP地址：\u3000").append(vlanName).append("\n").toString();
					// case 2 falls through into case 3 here too, so the usable-address lines
					// follow the gateway line.
					case 3:
						if (ipAll.equals("") ||!ipAll.substring(ipAll.indexOf("/"), ipAll.length()).equals("/32")) {
							tatalvlan = new StringBuffer().append(tatalvlan).append("用户可自用IP地址：").append(ipAll).append("\n").toString();
							if (!ipAll.equals("")  && (is_private.equals("1") || !cirID.substring(4, 8).equals("2559"))) {
								if (!ipAll.substring(ipAll.indexOf("/"), ipAll.length()).equals("/32")) {
									tatalvlan = new StringBuffer().append(tatalvlan).append("vrf：").append(vrf).append("\n").toString();
									tatalvlan = new StringBuffer().append(tatalvlan).append("vrf关联VLAN：").append(vlan_name).append("\n").toString();
								}
							}
						}
						else {
							tatalvlan = new StringBuffer().append(tatalvlan).append("用户可自用IP地址：").append(ipAll.substring(0, ipAll.indexOf("/"))).append("\n").toString();
							// 32位网段
							if (!ipAll.equals("")  && ipAll.substring(ipAll.indexOf("/"), ipAll.length()).equals("/32")) {
								int i = 0;
								sql2 = new StringBuffer().append(" select a.ip_segm_id,c.ip_mask, b.vlan_name, c.ip_segment ")
										.append(" from ipaddr_ipsubnet a, dat_vlan_history b, ipaddr_ipsubnet c")
										.append(" where a.parent_segm_id = c.ip_segm_id(+) and a.vlan = b.vlan_id(+) ")
										.append(" and nvl(a.delete_state, '0')='0' and nvl(b.delete_state, '0')='0' and nvl(c.delete_state, '0') = '0' ")
										.append(" and a.ip_segm_id = ?").toString();
										st2 = connection.prepareStatement(sql2);
										st2.setString(1, ip_segm_id);
										rs2 = st2.executeQuery();
										while(rs2.next()){
											String gatewayIP =  TextUtil.nvlString(rs2.getString("ip_segment"), "");
											if (!gatewayIP.equals("")) {
												// 网关为网段地址加一
												gatewayIP = gatewayIP.substring(0, gatewayIP.indexOf("/"));	//去掉掩码位数
												String tempvl = Integer.toString(Integer.parseInt(gatewayIP.substring(gatewayIP.lastIndexOf(".")+1))+1);
												
												String tempcl =gatewayIP.substring(0,gatewayIP.lastIndexOf("."));
												gatewayIP = new StringBuffer().append(tempcl).append(".").append(tempvl).toString();
											}
											tatalvlan = new StringBuffer().append(tatalvlan)
											.append("IP网关:").append(gatewayIP).append("\n").toString();
											tatalvlan = new StringBuffer().append(tatalvlan)
											.append("掩码:").append(TextUtil.nvlString(rs2.getString("ip_mask"), "")).append("\n").toString();
											tatalvlan = new StringBuffer().append(tatalvlan)
											.append("Vlan:").append(TextUtil.nvlString(rs2.getString("vlan_name"), "")).append("\n").toString();
											tatalvlan = new StringBuffer().append(tatalvlan)
											.append("vrf:").append(vrf).append("\n").toString();
											i++;
										}
										if (i == 0) {	// 如果没有匹配上网关
											tatalvlan = new StringBuffer().append(tatalvlan).append("IP网关：").toString();
											tatalvlan = new StringBuffer().append(tatalvlan).append("掩码：").toString();
										 	tatalvlan = new StringBuffer().append(tatalvlan).append("VLAN：").toString();
										}
										rs2.close();
										st2.close();
							}									
						}
						break;
				}
				tatalvlan = new StringBuffer().append(tatalvlan).append("\n\n").toString();
			}
			if (!tatalvlan.equals("")) {
				// The history heading is followed by an extra blank line, unlike the live heading.
				tatalvlan = new StringBuffer().append("\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000电路IP历史分配信息: \n\n")
						.append(tatalvlan).toString();
			}
			rs.close();
			st.close();
			
			
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sql);
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			DatabaseConnection.cleanUp(null, st2, null, null, rs2);		
			DatabaseConnection.cleanUp(connection, st, null, null, rs);

		}
		return tatalvlan;
		
	}
	/**
	 * Mirrors getTotalIPByCircuitB, reading allocations from ipaddr_allot_history and VLANs from
	 * dat_vlan_history, with the same pub_log_circuit state filter as the other history queries.
	 */
	public  static String getTotalIPByCircuitB_HIS(String cirID){
		// 查询电路下分配的所有IP历史信息
		Connection connection = DatabaseConnection.getConnection();
		PreparedStatement st = null;
		PreparedStatement st2 = null;
		ResultSet rs2 = null;
		ResultSet rs = null;
		String tatalvlan = "";
		String sql = "";
		String ip = "";
		String ipAll = "";
		String ipuser = "";
		String vrf = "";
		String ngnlicenseID = "";
		String sql2 = "";
		int ip_type = 0;
		
			try {
				sql = new StringBuffer()
						.append("select a.res_id,b.ip_segm_id,b.ip_segment,b.purpose_id,")
						.append("c.addr_kind_name,d.purpose_name,")
						.append("b.ip_show_type,b.ip_show_main,b.ip_show_sub,")
						.append("SF_GET_VRF(b.purpose_id) as vrf,")
						.append("SF_GET_VLAN_NO_BY_IP(b.ip_segm_id) as vlan_name,b.is_private ")
						.append(" from ipaddr_allot_history a,ipaddr_ipsubnet b,ipaddr_kind c,ipaddr_purpose d,pub_log_circuit e")
						.append(" where a.res_id=e.circuit_id and e.opr_state_id=170021 and a.ip_segm_id = b.ip_segm_id and a.res_id = ?")
						.append(" and b.addr_kind_id = c.addr_kind_id(+) and b.purpose_id = d.purpose_id(+)")
						.append(" and nvl(a.delete_state, '0')='0' and nvl(b.delete_state, '0')='0' and nvl(e.delete_state, '0')='0'")
						.append(" order by b.ip_show_type")
						.toString();
				st = connection.prepareStatement(sql);
				st.setString(1, cirID);
				rs = st.executeQuery();
				
				while (rs.next()) {
					ip =  TextUtil.nvlString(rs.getString("ip_segment"), "");
					String ip_segm_id =  TextUtil.nvlString(rs.getString("ip_segm_id"), "");
					ip_type = Integer.valueOf(TextUtil.nvlString(rs.getString("ip_show_type"), ""));
					ipAll =  TextUtil.nvlString(rs.getString("ip_show_main"), "");
					ipuser =  TextUtil.nvlString(rs.getString("ip_show_sub"), "");
					// As in the live version, a /32 type 1 row takes ipAll as ipuser before the
					// switch.
					if (ip.substring(ip.indexOf("/"), ip.length()).equals("/32")&& ip_type==1) {
						ipuser = ipAll;
					}
					vrf =  TextUtil.nvlString(rs.getString("vrf"), "");
					// Despite its name, this holds the vlan_name column and is printed on the
					// "VRF关联VLAN" lines.
					ngnlicenseID = TextUtil.nvlString(rs.getString("vlan_name"), "");
					switch(ip_type){
						case 1:
							if (!ip.substring(ip.indexOf("/"), ip.length()).equals("/32")) {
								tatalvlan = new StringBuffer().append(tatalvlan).append("有Router：\n").toString();
								tatalvlan = new StringBuffer().append(tatalvlan).append("互联CUC端IP地址： ").append(ipAll).append("\n").toString();
								tatalvlan = new StringBuffer().append(tatalvlan).append("NGN-IP地址：").append(ipuser).append("\n").toString();
							}
							else {
								tatalvlan = new StringBuffer().append(tatalvlan).append("有Router：\n").toString();
								tatalvlan = new StringBuffer().append(tatalvlan).append("互联CUC端IP地址： ").append(!ipAll.equals("") ? ipAll.substring(0, ipAll.indexOf("/")):ipAll).append("\n").toString();
							}
							
							if (!ip.substring(ip.indexOf("/"), ip.length()).equals("/32")) {
								sql2 = new StringBuffer().append(" select a.ip_segm_id,a.ip_mask, b.vlan_name, c.ip_segment ")
										.append(" from ipaddr_ipsubnet a, dat_vlan_history b, ipaddr_ipsubnet c")
										.append(" where a.gateway = c.ip_segm_id(+) and a.vlan = b.vlan_id(+) ")
										.append(" and nvl(a.delete_state, '0')='0' and nvl(b.delete_state, '0')='0' and nvl(c.delete_state, '0') = '0' ")
										.append(" and a.ip_segment = ?").toString();
								st2 = connection.prepareStatement(sql2);
								st2.setString(1, ipuser);
							}else {
								sql2 = new StringBuffer().append(" select a.ip_segm_id,c.ip_mask, b.vlan_name, c.ip_segment ")
										.append(" from ipaddr_ipsubnet a, dat_vlan_history b, ipaddr_ipsubnet c")
										.append(" where a.parent_segm_id = c.ip_segm_id(+) and a.vlan = b.vlan_id(+) ")
										.append(" and a.delete_state = '0' and nvl(b.delete_state, '0')='0' and nvl(c.delete_state, '0') = '0' ")
										.append(" and a.ip_segment = ?").toString();
								st2 = connection.prepareStatement(sql2);
								st2.setString(1, ipAll);
							}
							rs2 = st2.executeQuery();
							int i = 0;
							while(rs2.next()){
								String gatewayIP =  TextUtil.nvlString(rs2.getString("ip_segment"), "");
								if (!ip.substring(ip.indexOf("/"), ip.length()).equals("/32")) {
									tatalvlan = new StringBuffer().append(tatalvlan)
									.append("NGN-IP网关：").append(!gatewayIP.equals("") ? gatewayIP.substring(0, gatewayIP.indexOf("/")) : gatewayIP).append("\n").toString();
		 							tatalvlan = new StringBuffer().append(tatalvlan)
									.append("NGN-IP掩码：").append(TextUtil.nvlString(rs2.getString("ip_mask"), "")).append("\n").toString();
		 							tatalvlan = new StringBuffer().append(tatalvlan)
									.append("NGN业务VLAN：").append(TextUtil.nvlString(rs2.getString("vlan_name"), "")).append("\n").toString();
		 							tatalvlan = new StringBuffer().append(tatalvlan)
									.append("NGN业务VRF：").append(vrf).append("\n").toString();
		 							tatalvlan = new StringBuffer().append(tatalvlan)
									.append("VRF关联VLAN：").append(ngnlicenseID).append("\n").toString();
									i++;
								}else {
									if (!gatewayIP.equals("")) {
										gatewayIP = gatewayIP.substring(0, gatewayIP.indexOf("/"));	//去掉掩码位数
										String tempvl = Integer.toString(Integer.parseInt(gatewayIP.substring(gatewayIP.lastIndexOf(".")+1))+1);
										
										String tempcl =gatewayIP.substring(0,gatewayIP.lastIndexOf("."));
										gatewayIP = new StringBuffer().append(tempcl).append(".").append(tempvl).toString();
									}
									tatalvlan = new StringBuffer().append(tatalvlan)
									.append("IP网关:").append(gatewayIP).append("\n").toString();
		 							tatalvlan = new StringBuffer().append(tatalvlan)
									.append("IP掩码：").append(TextUtil.nvlString(rs2.getString("ip_mask"), "")).append("\n").toString();
		 							tatalvlan = new StringBuffer().append(tatalvlan)
									.append("业务VLAN：").append(TextUtil.nvlString(rs2.getString("vlan_name"), "")).append("\n").toString();
		 							tatalvlan = new StringBuffer().append(tatalvlan).append("VRF：").append(vrf).append("\n").toString();
									i++;
								}
							}
							// Empty NGN placeholders are written only for non-/32 segments with no
							// lookup row, as in the live version.
							if (i==0) { // 当不存在vlan和掩码时显示空值
								if (!ip.substring(ip.indexOf("/"), ip.length()).equals("/32")) {
									tatalvlan = new StringBuffer().append(tatalvlan)
									.append("NGN-IP网关：\n").toString();
		 							tatalvlan = new StringBuffer().append(tatalvlan)
									.append("NGN-IP掩码：\n").toString();
		 							tatalvlan = new StringBuffer().append(tatalvlan)
									.append("NGN业务VLAN：\n").toString();
		 							tatalvlan = new StringBuffer().append(tatalvlan)
									.append("NGN业务VRF：").append(vrf).append("\n").toString();
		 							tatalvlan = new StringBuffer().append(tatalvlan)
									.append("VRF关联VLAN：").append(ngnlicenseID).append("\n").toString();
								}
							}
							st2.close();
							rs2.close();
							break;
						// No break: the case 2 lines are followed by the case 3 lines.
						case 2:
							tatalvlan = new StringBuffer().append(tatalvlan).append("无Router：\n").toString();
							if (!ip.substring(ip.indexOf("/"), ip.length()).equals("/32")) {
								tatalvlan = new StringBuffer().append(tatalvlan).append("用户网关IP地址：\u3000").append(ipuser).append("\n").toString();
							}
						case 3:
							if (!ip.substring(ip.indexOf("/"), ip.length()).equals("/32")) {
								tatalvlan = new StringBuffer().append(tatalvlan).append("NGN-IP地址：").append(ipAll).append("\n").toString();
							}else {
								tatalvlan = new StringBuffer().append(tatalvlan).append("用户可自用IP地址：").append(!ipAll.equals("") ? ipAll.substring(0, ipAll.indexOf("/")):ipAll).append("\n").toString();
							}
							
							if ( !ip.substring(ip.indexOf("/"), ip.length()).equals("/32")) {
								sql2 = new StringBuffer().append("select a.ip_segm_id,a.ip_mask, b.vlan_name, c.ip_segment ")
										.append(" from ipaddr_ipsubnet a, dat_vlan_history b, ipaddr_ipsubnet c")
										.append(" where a.gateway = c.ip_segm_id(+) and a.vlan = b.vlan_id(+) ")
										.append(" and a.delete_state = '0' and nvl(b.delete_state, '0')='0' and nvl(c.delete_state, '0') = '0' ")
										.append(" and a.ip_segm_id = ?").toString();
							}else {
								sql2 = new StringBuffer().append(" select a.ip_segm_id,c.ip_mask, b.vlan_name, c.ip_segment ")
										.append(" from ipaddr_ipsubnet a, dat_vlan_history b, ipaddr_ipsubnet c")
										.append(" where a.parent_segm_id = c.ip_segm_id(+) and a.vlan = b.vlan_id(+) ")
										.append(" and a.delete_state = '0' and nvl(b.delete_state, '0')='0' and nvl(c.delete_state, '0') = '0' ")
										.append(" and a.ip_segm_id = ?").toString();
							}
							st2 = connection.prepareStatement(sql2);
							st2.setString(1, ip_segm_id);
							rs2 = st2.executeQuery();
							while(rs2.next()){
								String gatewayIP =  TextUtil.nvlString(rs2.getString("ip_segment"), "");
								if (!ip.substring(ip.indexOf("/"), ip.length()).equals("/32")) {
									tatalvlan = new StringBuffer().append(tatalvlan)
									.append("NGN-IP网关：").append(!gatewayIP.equals("") ? gatewayIP.substring(0, gatewayIP.indexOf("/")) : gatewayIP).append("\n").toString();
		 							tatalvlan = new StringBuffer().append(tatalvlan)
									.append("NGN-IP掩码：").append(TextUtil.nvlString(rs2.getString("ip_mask"), "")).append("\n").toString();
		 							tatalvlan = new StringBuffer().append(tatalvlan)
									.append("NGN业务VLAN：").append(TextUtil.nvlString(rs2.getString("vlan_name"), "")).append("\n").toString();
		 							tatalvlan = new StringBuffer().append(tatalvlan)
									.append("NGN业务VRF：").append(vrf).append("\n").toString();
		 							tatalvlan = new StringBuffer().append(tatalvlan)
									.append("VRF关联VLAN：").append(ngnlicenseID).append("\n").toString();
								}else {
									if (!gatewayIP.equals("")) {
										gatewayIP = gatewayIP.substring(0, gatewayIP.indexOf("/"));	//去掉掩码位数
										String tempvl = Integer.toString(Integer.parseInt(gatewayIP.substring(gatewayIP.lastIndexOf(".")+1))+1);
										
										String tempcl =gatewayIP.substring(0,gatewayIP.lastIndexOf("."));
										gatewayIP = new StringBuffer().append(tempcl).append(".").append(tempvl).toString();
									}
									tatalvlan = new StringBuffer().append(tatalvlan)
									.append("IP网关:").append(gatewayIP).append("\n").toString();
		 							tatalvlan = new StringBuffer().append(tatalvlan)
									.append("IP掩码：").append(TextUtil.nvlString(rs2.getString("ip_mask"), "")).append("\n").toString();
		 							tatalvlan = new StringBuffer().append(tatalvlan)
									.append("业务VLAN：").append(TextUtil.nvlString(rs2.getString("vlan_name"), "")).append("\n").toString();
		 							tatalvlan = new StringBuffer().append(tatalvlan).append("VRF：").append(vrf).append("\n").toString();
								}
							}
							st2.close();
							rs2.close();
							break;
					}
					tatalvlan = new StringBuffer().append(tatalvlan).append("\n\n").toString();
				}
				if (!tatalvlan.equals("")) {
					tatalvlan = new StringBuffer().append("\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000电路IP历史分配信息: \n\n")
							.append(tatalvlan).toString();
				} 
				rs.close();
				st.close();
			
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sql);
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			DatabaseConnection.cleanUp(connection, st, null, null, rs);
			DatabaseConnection.cleanUp(connection, st2, null, null, rs2);

		}
	
		
		return tatalvlan;
	}
	
	/**
	 * Reads the stored route_text from opt_road for each linked optical road, instead of
	 * rebuilding the route as getOptRoadRoute does. The circuit must have a pub_log_circuit row
	 * with opr_state_id 170021.
	 */
	public static String getOptRoadRoute_HIS(String cirID){
		// 获取电路关联光路的历史路由
		String opticalroadroute ="";
		String sql = "";
		Connection connection = null;
		PreparedStatement st= null;
		ResultSet rs = null;
		try {
			sql= new StringBuffer()
			.append("select b.route_text from pub_log_circuit aa,pub_opr_route a,opt_road b where aa.circuit_id=a.opr_id and aa.opr_state_id=170021  ")
			.append("and a.res_type_id=1008 and a.res_id=b.opt_road_id ")
			.append("and aa.delete_state='0' and a.delete_state='0' and b.delete_state='0' ")
			.append("and a.opr_id=?")
			.toString();
			connection = DatabaseConnection.getConnection();
			st = connection.prepareStatement(sql);
			st.setString(1, cirID);
			rs = st.executeQuery();
			// Each row replaces the previous text and carries its own heading, so with several
			// roads only the last one's text is returned.
			while (rs.next()) {
				opticalroadroute = new StringBuffer().append("\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000光路历史路由: ").append(
						TextUtil.nvlString(rs.getString("route_text"), "")).toString();
		}
			rs.close();
			st.close();
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			DatabaseConnection.cleanUp(connection, st, null, null, rs);
		}
		return opticalroadroute;
	}
	
	/**
	 * 组装处理SHCNC中的路由信息
	 * @param strResID
	 * @param parentRouteList
	 * @param bIsForward
	 * @param bDetailProp
	 * @return String[] 第一个item为主路由，第二个item为相关的父路由
	 */
	private String[] displayCirRouteForSHCNC(String strResID, List parentRouteList, boolean bIsForward, boolean bDetailProp){
		// Main SHCNC formatter. Element 0 is the circuit's route, one bracketed segment per
		// element, with a new line wherever the parent id changes. Element 1 is the parent routes
		// (mappings) and the IPRAN ending. The method calls itself for child routes when
		// bDetailProp is set, so the flags and the in-place reversal apply at every level.
		LogicCircuitVO logicCircuitVO = null;
		String allRoute = "";
		String strParentRoute = "";
		String[] strParentRouteProp = {"", ""};
		
		// A null list returns {"", ""}. A child element without a child route list therefore adds
		// its res_no instead.
		if (parentRouteList == null)
			return strParentRouteProp;
		//根据站点的顺序重新排列
		if(bIsForward) {
			// The list is reversed in place, so the dedupe and parent passes below also see the
			// reversed order.
			Collections.reverse(parentRouteList);
		}
		String strLastParentID = "";
		String strLastResTypeID = "";
		
		// For type "2575", adjacent elements of the same type are merged before formatting, which
		// also removes elements from the caller's list.
		if(strResID!= null && strResID.substring(4, 8).equals("2575")){
			//处理线路显示
			parentRouteList=operateRouteDisplayForSHCNC(parentRouteList);
		}
		
		// For IPRAN ("2804"), the route starts with the A side: equipment name, port number, then
		// the term description in brackets ("[]" when empty) and a newline. The port alias line is
		// added only when an alias is present.
		if(strResID!= null && strResID.substring(4, 8).equals("2804")){//IPRAN路由增加ODF信息
			logicCircuitVO = new LogicCircuitDAOImpl().getCircuitProperty(strResID);
			if(logicCircuitVO.getA_eqp_name() != null && logicCircuitVO.getA_eqp_name().length()>0){
				allRoute += logicCircuitVO.getA_eqp_name();
			}
			if(logicCircuitVO.getA_port_no() != null && logicCircuitVO.getA_port_no().length()>0){
				allRoute += logicCircuitVO.getA_port_no();
			}
			if(logicCircuitVO.getA_term_desc() != null && logicCircuitVO.getA_term_desc().length()>0){
				allRoute += "[" + logicCircuitVO.getA_term_desc() + "]";
			}else{
				allRoute += "[]";
			}
			if(allRoute.length()>0){
				allRoute += "\n";
			}
			if(logicCircuitVO.getA_port_alias() != null && logicCircuitVO.getA_port_alias().length()>0){
				allRoute += "STM1-POS: " + logicCircuitVO.getA_port_alias() + "\n";
			}
		}
		// Each element adds one segment that ends in "\n→". The last two characters are removed
		// after the loop.
		for(int i=0;i<parentRouteList.size();i++){
			CommRouteVO routeVO = (CommRouteVO)parentRouteList.get(i);
			String strResTypeID=routeVO.getRes_type_id();
			String strParentID=routeVO.getParent_id();
			String strResID1=routeVO.getRes_id();
			String strCurBeginSiteNE=routeVO.getBegin_trs_ne();
			String strResName1=routeVO.getRes_no();
			
			//上一条路由资源与该路由资源不同,则需要换行
			if(!strLastParentID.equals(strParentID)){
				// On a parent-id change, the dangling arrow is removed first, leaving the previous
				// "\n". Adding a second "\n" then gives a blank line between groups. After a
				// "1053" element, an arrow is added instead, so no blank line appears.
				if(allRoute.endsWith("→")){
					allRoute=allRoute.substring(0,allRoute.length()-1);
				}
				if(strLastResTypeID.equals("1053")){
					allRoute += "→";
				}
				if(i>0&&!strLastResTypeID.equals("1053")){	
					allRoute += "\n";
				}
			}
			// Sites ("310", "315", "317") appear as 【NE:res_no[ODF]】. The NE prefix appears only
			// when a begin NE is present.
			if(strResTypeID.equals("310")||
					strResTypeID.equals("315")||
					strResTypeID.equals("317")){	//如果是站点
				String strODF = "";
				if(strCurBeginSiteNE != null && strCurBeginSiteNE.length()>0){
					strCurBeginSiteNE = strCurBeginSiteNE + ":";
				}
				// Only IPRAN routes get ODF text, at position 0 from "a_term_desc" and at the last
				// position from "z_term_desc". A single-element route gets only the A value.
				if( strResID != null && strResID.substring(4, 8).equals("2804") &&  i == 0 ){	//IPRAN的头增加odf信息
					strODF = this.appendInfo(strResID, "a_term_desc");
				}
				else if(strResID != null && strResID.substring(4, 8).equals("2804") &&  i== parentRouteList.size()-1){
					strODF =  this.appendInfo(strResID, "z_term_desc");
				}
				if(strODF.length()>0){
					strODF = "[" + strODF + "]";
				}
				allRoute += "【" + strCurBeginSiteNE + strResName1 + strODF + "】" + "\n"+"→";
			}else if(strResTypeID.equals("731")||strResTypeID.equals("700")){
				// Types "731" and "700" show only their res_no.
				allRoute += "【"+ strResName1 +"】"+"\n"+"→";
			}else if(strResTypeID.equals("1108")){
				// Type "1108" uses the element's notes, not its number, and the text is printed
				// without brackets.
				allRoute += routeVO.getNotes() + "\n"+"→";
			}else if(strResTypeID.equals("1023")){	//文本路由
				// A text route ("1023") is followed by two newlines, which leaves a blank line
				// after it.
				allRoute += strResName1 + "\n\n"+"→";
			}else if(strResTypeID.equals("1005")||strResTypeID.equals("1003")){
				// Types "1005" and "1003" are wrapped with their begin NE and port and their end
				// NE and port, each only when that port is present.
				String strRes;
				if(routeVO.getBegin_port()!=null&&routeVO.getBegin_port().length()>0){
					strRes="【"+routeVO.getBegin_trs_ne()+"："+routeVO.getBegin_port()+"】"+"【"+strResName1+"】";
				}else{
					strRes="【"+strResName1+"】";
				}
				if(routeVO.getEnd_port()!=null&&routeVO.getEnd_port().length()>0){
					strRes+="【"+routeVO.getEnd_trs_ne()+"："+routeVO.getEnd_port()+"】";
				}
				allRoute+=strRes+"\n"+"→";
			}else if(strResTypeID.equals("1053")){
				// A "1053" element first removes trailing newlines. After a group break this joins
				// it directly to the previous segment. Inside a group the previous "\n→" stays,
				// giving "】\n→【转接网元：X】".
				while(allRoute.endsWith("\n")){
					allRoute=allRoute.substring(0,allRoute.length()-1);
				}
				allRoute += "【转接网元：" + strResName1 + "】"+"\n"+"→";
			}else{
				// Other resources are wrapped with the begin port, or else the begin NE, and then
				// the end port, or else the end NE.
				String strChildCirRoute;
				if(routeVO.getBegin_port()!=null&&routeVO.getBegin_port().length()>0){
					strChildCirRoute="【"+routeVO.getBegin_port()+"】"+"【"+strResName1+"】";
				}else if(routeVO.getBegin_trs_ne()!=null&&routeVO.getBegin_trs_ne().length()>0){
					strChildCirRoute="【"+routeVO.getBegin_trs_ne()+"】"+"【"+strResName1+"】";
				}else{
					strChildCirRoute="【"+strResName1+"】";
				}
				if(routeVO.getEnd_port()!=null&&routeVO.getEnd_port().length()>0){
					strChildCirRoute+="【"+routeVO.getEnd_port()+"】";
				}else if(routeVO.getEnd_trs_ne()!=null&&routeVO.getEnd_trs_ne().length()>0){
					strChildCirRoute+="【"+routeVO.getEnd_trs_ne()+"】";
				}
				// With bDetailProp set, other resource types are replaced by their own child
				// route. It is formatted recursively with the element's res_id and the same flags.
				// If the child route comes back empty, the bracketed res_no is used instead. The
				// child's parent text is added to this level's parent text.
				if(bDetailProp&&!strResTypeID.equals("731")&&!strResTypeID.equals("310")
						&&!strResTypeID.equals("1004")&&!strResTypeID.equals("1005")
						&&!strResTypeID.equals("1003")){
					//子路由
					String[] childRouteProp=displayCirRouteForSHCNC(strResID1,routeVO.getChildRouteList(), bIsForward, bDetailProp);
					strChildCirRoute=childRouteProp[0];
					if(strChildCirRoute==null||strChildCirRoute.equals("")){
						strChildCirRoute="【"+routeVO.getRes_no()+"】";
					}
					strParentRoute+=childRouteProp[1];
				}
				allRoute+=strChildCirRoute+"\n"+"→";
			}
			
			// Both tracking values are updated after every element, and they drive the line-break
			// rules for the next element.
			strLastParentID = strParentID;
			strLastResTypeID = strResTypeID;
		}
		//去掉末尾的箭头
		if(!allRoute.equals("") && parentRouteList.size() > 0)
			allRoute = allRoute.substring(0, allRoute.length() - 2);
			
		//相关映射
		for(int i=0;i<parentRouteList.size()-1;i++){
			// Dedupes parent routes. When a later element's parent route list starts with the same
			// res_id as this element's, that later list is set to null on the shared VO, so its
			// section is printed only once. Only the first entry of each list is compared.
			if(((CommRouteVO)parentRouteList.get(i)).getParentRouteList()!=null){
				//后续资源的父路由与本条相同时不再重复显示
				String strParentID1=((CommRouteVO)((CommRouteVO)parentRouteList.get(i)).getParentRouteList().get(0)).getRes_id();
				String strParentID2=null;
				for(int j=i+1;j<parentRouteList.size();j++){
					if(((CommRouteVO)parentRouteList.get(j)).getParentRouteList()!=null){
						strParentID2=((CommRouteVO)((CommRouteVO)parentRouteList.get(j)).getParentRouteList().get(0)).getRes_id();
						if(strParentID1!=null&&strParentID2!=null&&strParentID1.equals(strParentID2)){
							((CommRouteVO)parentRouteList.get(j)).setParentRouteList(null);
						}
					}
				}
			}
		}
		
		// Each element that still holds a parent route list gets a section: a "====" separator, an
		// optional segment or PP label, then the parent number with a route heading. Channel
		// parents ("1006") use the high-order channel heading.
		for(int i=0;i<parentRouteList.size();i++){
			String strContent=((CommRouteVO)parentRouteList.get(i)).getContent();
			if(((CommRouteVO)parentRouteList.get(i)).getParentRouteList()!=null){
				List childCirParentRouteList=((CommRouteVO)parentRouteList.get(i)).getParentRouteList();
				String strParentResTypeID=((CommRouteVO)parentRouteList.get(i)).getParent_type();
				strParentRoute+="\n\n====================\n";
				// For a "1003" parent, the segment name is found through trs_seg_route, using the
				// element's content as route id.
				if(strParentResTypeID.equals("1003")){
					strParentRoute += "虚拟系统传输段:《"+
						CommDAOImpl.simpleSelectSQL("seg.seg_name", "trs_seg seg,trs_seg_route segr", "seg.seg_id=segr.seg_id and segr.route_id='"+escapeSql(((CommRouteVO)parentRouteList.get(i)).getContent()) +  "'", "seg_name")+"》"+
						"路由中时隙："; 
				}
				else if(((CommRouteVO)parentRouteList.get(i)).getRoute_character()==2){
					strParentRoute+="PP环通道规划\n";
				}
				strParentRoute+="【"+
						((CommRouteVO)parentRouteList.get(i)).getParent_no()+"】"+
						(strParentResTypeID.equals("1006")?"高阶通道路由":"路由")+
						"为：\n";
				boolean isVirtualTS = false;
				for(int j=0;j<childCirParentRouteList.size();j++){
					if(((CommRouteVO)childCirParentRouteList.get(j)).getRes_type_id().equals("310")){
						// Site entries in a parent route are listed as 【NE:res_no】, followed by an
						// arrow.
						strParentRoute+="【"+((CommRouteVO)childCirParentRouteList.get(j)).getBegin_trs_ne()+":"+((CommRouteVO)childCirParentRouteList.get(j)).getRes_no()+"】"+"\n"+"→";
					}
					else{
						String strResNo=((CommRouteVO)childCirParentRouteList.get(j)).getRes_no();
						
						// For a "1003" parent, the first non-site entry switches the list to the
						// time-slot route of the channel named by content. The new list is keyed
						// "VIRTUAL_SYS_SEG_ROUTE", filtered and side-corrected, and j is set to -1
						// so the loop restarts at index 0 over it. isVirtualTS prevents a second
						// switch. Sites already printed before the switch remain in the text.
						if(!isVirtualTS && strParentResTypeID.equals("1003")){
							// 改为显示通道中的时隙路由后重新遍历
							childCirParentRouteList=TransChannelDAOImpl.getTSFromChannel(strContent, 0, false);
							for(int k = 0;k<childCirParentRouteList.size();k++){
								((CommRouteVO)childCirParentRouteList.get(k)).setKey_id("VIRTUAL_SYS_SEG_ROUTE");
							}
							
							new TransCirRouteDAOImpl().filterChaRouteList(childCirParentRouteList);
							reSetRouteListSideProp(childCirParentRouteList,strContent);
							isVirtualTS = true;
							j=-1;

						}else{
							// Non-site parent entries show the begin port (when non-empty), the
							// res_no and the end port (when non-empty), and end with an arrow.
							if(((CommRouteVO)childCirParentRouteList.get(j)).getBegin_port()!=null&&!((CommRouteVO)childCirParentRouteList.get(j)).getBegin_port().equals("")){
								strParentRoute+="【"+((CommRouteVO)childCirParentRouteList.get(j)).getBegin_port()+"】"+"【"+strResNo+"】";
							}
							else{
								strParentRoute+="【"+strResNo+"】";
							}
							if(((CommRouteVO)childCirParentRouteList.get(j)).getEnd_port()!=null&&!((CommRouteVO)childCirParentRouteList.get(j)).getEnd_port().equals("")){
								strParentRoute+="【"+((CommRouteVO)childCirParentRouteList.get(j)).getEnd_port()+"】";
							}
							strParentRoute+="\n"+"→";
						}
					
					}
				}
				//处理多重父路由(通道)
				if(((CommRouteVO)parentRouteList.get(i)).getParent_ids() != null && ((CommRouteVO)parentRouteList.get(i)).getParent_ids().size() > 1){
					// Extra parent ids from index 1 onward get their own sections, but only when
					// "1006" appears at offset 4, the position of the type code. Each such
					// channel's time slots are prepared as above, and its name is read from
					// trs_channel.
					for(int j = 1; j < ((CommRouteVO)parentRouteList.get(i)).getParent_ids().size(); j++){
						String strPolarParentID = (String)((CommRouteVO)parentRouteList.get(i)).getParent_ids().get(j);
						if(strPolarParentID.indexOf("1006") == 4){
							List childChaParentRouteList=TransChannelDAOImpl.getTSFromChannel(strPolarParentID, 0, false);
							for(int k = 0;k<childChaParentRouteList.size();k++){
								((CommRouteVO)childChaParentRouteList.get(k)).setKey_id("VIRTUAL_SYS_SEG_ROUTE");
							}
							new TransCirRouteDAOImpl().filterChaRouteList(childChaParentRouteList);
							reSetRouteListSideProp(childChaParentRouteList,strPolarParentID);
							String strChaName = CommDAOImpl.simpleSelectSQL("channel_name", "trs_channel", "channel_id='"+  escapeSql(strPolarParentID) +  "'", "channel_name");
							strParentRoute += "\n\n====================\n";
							if(strParentResTypeID.equals("1003")){
								strParentRoute += "传输段《"+CommDAOImpl.simpleSelectSQL("seg.seg_name", "trs_seg seg,trs_seg_route segr", "seg.seg_id=segr.seg_id and segr.route_id='"+
										escapeSql(strPolarParentID) +  "'", "seg_name")+"》";
							}
							strParentRoute += "【"+strChaName+"】";
							strParentRoute+= (strParentResTypeID.equals("1006")?"高阶通道路由":"路由")+"为：\n";
							for(int k = 0; k < childChaParentRouteList.size(); k++){
								if(((CommRouteVO)childChaParentRouteList.get(k)).getRes_type_id().equals("310")){
									strParentRoute += "【"+((CommRouteVO)childChaParentRouteList.get(k)).getBegin_trs_ne()+":"+((CommRouteVO)childChaParentRouteList.get(k)).getRes_no()+"】"+"\n"+"→";
								}else{
									String strResNo = ((CommRouteVO)childChaParentRouteList.get(k)).getRes_no();
									if(((CommRouteVO)childChaParentRouteList.get(k)).getBegin_port()!=null&&!((CommRouteVO)childChaParentRouteList.get(k)).getBegin_port().equals(""))
										strParentRoute+="【"+((CommRouteVO)childChaParentRouteList.get(k)).getBegin_port()+"】"+"【"+strResNo+"】";
									else
										strParentRoute+="【"+strResNo+"】";
									if(((CommRouteVO)childChaParentRouteList.get(k)).getEnd_port()!=null&&!((CommRouteVO)childChaParentRouteList.get(k)).getEnd_port().equals(""))
										strParentRoute+="【"+((CommRouteVO)childChaParentRouteList.get(k)).getEnd_port()+"】";
									strParentRoute+="\n"+"→";
								}
							}	
						}
					}
				}

				// Removes the last two characters, the "\n→" of the last entry. This runs once for
				// each element with a parent list, on the text accumulated so far.
				if(!strParentRoute.equals("")){
					strParentRoute=strParentRoute.substring(0,strParentRoute.length()-2);
				}
			}
		}
		// logicCircuitVO was loaded at the top under the same 2804 test, so the Z-side values come
		// from that same read. A channel's route comes without a resource id (null).
		if(strResID != null && strResID.substring(4, 8).equals("2804")){// IPRAN路由显示Z端的odf信息
			// Adds the IPRAN Z side after the parent text in the reverse order of the A side
			// prefix: bracketed term description ("[]" when empty), then port, then equipment
			// name.
			String TotalRoute = strParentRoute;
			if(logicCircuitVO.getZ_term_desc()!= null && logicCircuitVO.getZ_term_desc().length()>0){
				TotalRoute += "\n[" + logicCircuitVO.getZ_term_desc() + "]";
			}else{
				TotalRoute += "\n[]";
			}
			if(logicCircuitVO.getZ_port_no() != null && logicCircuitVO.getZ_port_no().length()>0){
				TotalRoute += logicCircuitVO.getZ_port_no() ;
			}
			if(logicCircuitVO.getZ_eqp_name() != null && logicCircuitVO.getZ_eqp_name().length()>0){
				TotalRoute += logicCircuitVO.getZ_eqp_name();
			}
			TotalRoute += "\n";
			strParentRoute = TotalRoute;
		}
		 
		if(strResID != null && strResID.substring(4, 8).equals("2804")){  //组装IPRAN的尾部
			// The circuit property is read again for the summary ending. Every field is printed in
			// brackets, and a null value appears as the text null.
			LogicCircuitVO circuitProperty = new LogicCircuitDAOImpl().getCircuitProperty(strResID);
			String strEnd = "";
			strEnd += "本端节点:  [" + circuitProperty.getA_node_name() + "]\n";
			strEnd += "本端端口:  [" + circuitProperty.getA_port_no() + "]\n";
			strEnd += "本端DDF位置:  [" + circuitProperty.getA_term_desc() + "]\n";
			strEnd += "本端端子:  [" + circuitProperty.getA_term_no() + "]\n";
			strEnd += "对端节点:  [" + circuitProperty.getZ_node_name() + "]\n";
			strEnd += "对端端口:  [" + circuitProperty.getZ_port_no() + "]\n";
			strEnd += "对端DDF位置:  [" + circuitProperty.getZ_term_desc() + "]\n";
			strEnd += "对端端子:  [" + circuitProperty.getZ_term_no() + "]\n";
			strParentRoute += strEnd;
		}
		strParentRouteProp[0]=allRoute;
		strParentRouteProp[1]=strParentRoute;
		return strParentRouteProp;
	}
	
	/**
	 * 组装默认的电路路由
	 * @param routeList
	 * @param bIsForward
	 * @param bDetailProp
	 * @return String[] 第一个item为电路路由，第二个item为全程路由
	 */
	private String[] displayCirRouteForCNCGrp(List routeList, boolean bIsForward, boolean bDetailProp) {
		// Default formatter. It builds one logical route line that chains rooms and resources,
		// then appends the parent route elements to the same text. The second element it returns
		// is always "".
		String strLogicalRoute = "";
		String strParentRoute = "";
		String allRouteProp[] = new String[] {"", ""};
		
		// 根据站点的顺序重新排列
		if (bIsForward) {
			// Reverses the caller's list in place, like the other formatters.
			Collections.reverse(routeList);
		}
		for (int i = 1; i < routeList.size(); i++) {
			if (((CommRouteVO) routeList.get(i)).getEnd_room_id().equals(
					((CommRouteVO) routeList.get(i - 1)).getEnd_room_id())) {
				TextUtil.exchangeData(((CommRouteVO) routeList.get(i))
						.getBegin_room_id(), ((CommRouteVO) routeList.get(i))
						.getEnd_room_id());

				TextUtil.exchangeData(((CommRouteVO) routeList.get(i))
						.getBegin_room(), ((CommRouteVO) routeList.get(i))
						.getEnd_room());

				TextUtil.exchangeData(((CommRouteVO) routeList.get(i))
						.getBegin_port_id(), ((CommRouteVO) routeList.get(i))
						.getEnd_port_id());

				TextUtil.exchangeData(((CommRouteVO) routeList.get(i))
						.getBegin_port(), ((CommRouteVO) routeList.get(i))
						.getEnd_port());

				TextUtil.exchangeData(((CommRouteVO) routeList.get(i))
						.getBegin_trs_ne_id(), ((CommRouteVO) routeList.get(i))
						.getEnd_trs_ne_id());

				TextUtil.exchangeData(((CommRouteVO) routeList.get(i))
						.getBegin_trs_ne(), ((CommRouteVO) routeList.get(i))
						.getEnd_trs_ne());

				TextUtil.exchangeData(((CommRouteVO) routeList.get(i))
						.getBegin_sys_id(), ((CommRouteVO) routeList.get(i))
						.getEnd_sys_id());

				TextUtil.exchangeData(((CommRouteVO) routeList.get(i))
						.getBegin_station_id(), ((CommRouteVO) routeList.get(i))
						.getEnd_station_id());

				TextUtil.exchangeData(((CommRouteVO) routeList.get(i))
						.getBegin_station(), ((CommRouteVO) routeList.get(i))
						.getEnd_station());
			}
		}
		
		String strPreEndSiteID = "";
		for (int i = 0; i < routeList.size(); i++) {
			String strResTypeID = ((CommRouteVO) routeList.get(i)).getRes_type_id();
			String strResName = ((CommRouteVO) routeList.get(i)).getRes_name();
			String strResNo = ((CommRouteVO) routeList.get(i)).getRes_no();
			String strBeginSiteRoom = ((CommRouteVO) routeList.get(i)).getBegin_room();
			String strEndSiteRoom = ((CommRouteVO) routeList.get(i)).getEnd_room();
			
			// The room handling is simpler than in the XinJiang formatter. A begin room equal to
			// the previous end room is blanked. An end room equal to it takes the begin value,
			// which may already be blank. With previous end R2, element R2→R3 gives begin "" and
			// end R3, and element R3→R2 gives end R3 and begin "".
			if (strBeginSiteRoom.equals(strPreEndSiteID)) {
				strBeginSiteRoom = "";
			}
			if (strEndSiteRoom.equals(strPreEndSiteID)) {
				strEndSiteRoom = strBeginSiteRoom;
				strBeginSiteRoom = "";
			}
			// A site shows its name in （…）. The first site is preceded by its begin room. The end
			// room follows unless the previous non-site element ended at this site's room.
			if (strResTypeID.equals("310")) { // 如果是站点
				if (i == 0) {
					strLogicalRoute += strBeginSiteRoom;
				}
				if (i > 0 && !((CommRouteVO) routeList.get(i - 1)).getRes_type_id().equals("310")
						&& ((CommRouteVO) routeList.get(i - 1)).getEnd_room_id().equals(strBeginSiteRoom)) {
					strLogicalRoute += "（" + strResName + "）";
				}
				else {
					strLogicalRoute += "（" + strResName + "）" + strEndSiteRoom;
				}
			}
			else {
				// Example: element 0 is R1→R2 with number C1 and element 1 is R2→R3 with number
				// C2, neither a site. The text becomes R1《C1》R2《C2》R3.
				if (i > 0 && ((CommRouteVO) routeList.get(i - 1)).getRes_type_id().equals("310") &&
						((CommRouteVO) routeList.get(i - 1)).getBegin_room_id().equals(strPreEndSiteID))
					strLogicalRoute += "《" + strResNo + "》";
				else
				{
					strLogicalRoute += strBeginSiteRoom + "《" + strResNo + "》";
				}
				// The end room is left out when the next element is a site whose begin_room_id
				// equals this end room text, because that site prints the room.
				if(i+1 < routeList.size() && ((CommRouteVO) routeList.get(i + 1)).getRes_type_id().equals("310")&&
						((CommRouteVO) routeList.get(i + 1)).getBegin_room_id().equals(strEndSiteRoom)){
					strLogicalRoute += "";
				}
				else
				{
					strLogicalRoute += strEndSiteRoom;
				}
			}
			strPreEndSiteID = strEndSiteRoom;
		}
		
		String allRoute = "电路路由：\n" + strLogicalRoute + "\n\n";
		// 追加父路由
		for (int i = 0; i < routeList.size(); i++) {
			// Parent route entries are appended to the same text with the same room rules. The
			// neighbour checks still use routeList at i-1 and i+1, and strPreEndSiteID continues
			// from the main pass.
			if (((CommRouteVO) routeList.get(i)).getParentRouteList() != null) {
				List parentRouteList = ((CommRouteVO) routeList.get(i)).getParentRouteList();
				for (int j = 0; j < parentRouteList.size(); j++) {
					String strBeginSiteRoom = ((CommRouteVO) parentRouteList.get(j)).getBegin_room();
					String strEndSiteRoom = ((CommRouteVO) parentRouteList.get(j)).getEnd_room();
					String strResTypeID = ((CommRouteVO) parentRouteList.get(j)).getRes_type_id();
					String strResNo = ((CommRouteVO) parentRouteList.get(j)).getRes_no();
					if (strBeginSiteRoom.equals(strPreEndSiteID)) {
						strBeginSiteRoom = "";
					}
					if (strResTypeID.equals("310")) {
						if (i == 0) {
							allRoute += strBeginSiteRoom;
						}
						if (i > 0 && !((CommRouteVO) routeList.get(i - 1)).getRes_type_id().equals("310")
								&& ((CommRouteVO) routeList.get(i - 1)).getEnd_room_id().equals(strBeginSiteRoom)) {
							// Sites from a parent route show their res_no instead of their name.
							allRoute += "（" + strResNo + "）";
						}
						else {
							allRoute += "（" + strResNo + "）" + strEndSiteRoom;
						}
					}
					else {
						if (i > 0 && ((CommRouteVO) routeList.get(i - 1)).getRes_type_id().equals("310") &&
								((CommRouteVO) routeList.get(i - 1)).getBegin_room_id().equals(strPreEndSiteID))
							allRoute += "《" + strResNo + "》";
						else
						{
							allRoute += strBeginSiteRoom + "《" + strResNo + "》";
						}
						if(i+1 < routeList.size() && ((CommRouteVO) routeList.get(i + 1)).getRes_type_id().equals("310")&&
								((CommRouteVO) routeList.get(i + 1)).getBegin_room_id().equals(strEndSiteRoom)){
							allRoute += "";
						}
						else
						{
							allRoute += strEndSiteRoom;
						}
					}
					strPreEndSiteID = strEndSiteRoom;
				}
			}
		}
		
		// strParentRoute is not written above, so the second element returned is "".
		if (strParentRoute != null && !strParentRoute.equals("")) {
			strParentRoute = "全程路由：\n" + strParentRoute + "\n\n";
		}
		
		allRouteProp[0] = allRoute;
		allRouteProp[1] = strParentRoute;
		return allRouteProp;
	}
	
	/**
	 * Makes each element of a history route run in the circuit's direction. It reads the A and Z
	 * NE ids from trs_circuit_his or trs_channel_his, then walks the list expecting each element
	 * to start at the NE where the previous one ended, and swaps every begin/end field of an
	 * element that ends there instead. Parent and child lists are then corrected through
	 * reSetRouteListSideProp, which reads the live tables.
	 */
	public void reSetRouteListSidePropHis(List commRouteVOList,String strCirID){
		
			String strCurOnABeginBeginNEID = "";
			String strCurOnAEndBeginNEID = "";		
			
			// A new connection is taken on every call and handed to cleanUp before the list is
			// walked.
			Connection connection = DatabaseConnection.getConnection();
			PreparedStatement statement = null;
			ResultSet resultSet = null;		
			
			//设置电路端站点
			String strQuery = " select a_trs_ne_id,z_trs_ne_id from trs_circuit_his where delete_state='0' and circuit_id=? union " +
			"select a_trs_ne_id,z_trs_ne_id from trs_channel_his where delete_state='0' and channel_id=?";
		
			try {
				statement = connection.prepareStatement(strQuery);
				statement.setString(1, strCirID);
				statement.setString(2, strCirID);
				resultSet = statement.executeQuery();
				// The union lets one id stand for either a circuit or a channel. If several rows
				// come back, the last one wins.
				while (resultSet.next()) {
					strCurOnABeginBeginNEID = TextUtil.nvlString(resultSet.getString("a_trs_ne_id"), "");
					strCurOnAEndBeginNEID = TextUtil.nvlString(resultSet.getString("z_trs_ne_id"), "");
				}
				statement.close();
				resultSet.close();
				if(strCurOnABeginBeginNEID == null  || strCurOnAEndBeginNEID== null){
					return;
				}
			} catch (SQLException e) {
				// When the query fails, the method returns before any element is swapped, so the
				// list stays in its original order.
				e.printStackTrace();
				TextUtil.sqlError(strQuery);
				return ;
			} catch (Exception e) {
				e.printStackTrace();
				return ;
			}finally {
				DatabaseConnection.cleanUp(connection, statement, null, null, resultSet);
			}			
			
			String strBeginTrs_Ne_ID = strCurOnABeginBeginNEID;
			boolean bExchangeData = false;
			
			// The loop stops before the last element, so the last element is never swapped here.
			// There is also no check that an element's begin and end NE differ.
			for(int i=0; i < commRouteVOList.size() - 1; i++){
				bExchangeData = false;
				// Example: the A NE is N1 and element 0 runs N2→N1. It is swapped to N1→N2, and N2
				// becomes the expected start of element 1.
				if(((CommRouteVO)commRouteVOList.get(i)).getEnd_trs_ne_id() != null 
						&& ((CommRouteVO)commRouteVOList.get(i)).getEnd_trs_ne_id().equals(strBeginTrs_Ne_ID)){
					bExchangeData = true;
				}
				if(bExchangeData){
					//板卡类型对调
					String begin_card_type = ((CommRouteVO)commRouteVOList.get(i)).getBegin_card_type();
					((CommRouteVO)commRouteVOList.get(i)).setBegin_card_type(((CommRouteVO)commRouteVOList.get(i)).getEnd_card_type());
					((CommRouteVO)commRouteVOList.get(i)).setEnd_card_type(begin_card_type);
					
					//A端端口与Z端端口换   begin_port   end_port
					String begin_port = ((CommRouteVO)commRouteVOList.get(i)).getBegin_port();
					((CommRouteVO)commRouteVOList.get(i)).setBegin_port(((CommRouteVO)commRouteVOList.get(i)).getEnd_port());
					((CommRouteVO)commRouteVOList.get(i)).setEnd_port(begin_port);
					
					//A端端口ID与Z端端口ID换   begin_port_id   end_port_id
					String begin_port_id = ((CommRouteVO)commRouteVOList.get(i)).getBegin_port_id();
					((CommRouteVO)commRouteVOList.get(i)).setBegin_port_id(((CommRouteVO)commRouteVOList.get(i)).getEnd_port_id());
					((CommRouteVO)commRouteVOList.get(i)).setEnd_port_id(begin_port_id);
					
					//A端机房与Z端机房换   begin_room   end_room
					String begin_room = ((CommRouteVO)commRouteVOList.get(i)).getBegin_room();
					((CommRouteVO)commRouteVOList.get(i)).setBegin_room(((CommRouteVO)commRouteVOList.get(i)).getEnd_room());
					((CommRouteVO)commRouteVOList.get(i)).setEnd_room(begin_room);
					
					//A端机房ID与Z端机房ID换   begin_room_id   end_room_id
					String begin_room_id = ((CommRouteVO)commRouteVOList.get(i)).getBegin_room_id();
					((CommRouteVO)commRouteVOList.get(i)).setBegin_room_id(((CommRouteVO)commRouteVOList.get(i)).getEnd_room_id());
					((CommRouteVO)commRouteVOList.get(i)).setEnd_room_id(begin_room_id);
					
					//A端站点与Z端站点换  begin_station  end_station
					String begin_station = ((CommRouteVO)commRouteVOList.get(i)).getBegin_station();
					((CommRouteVO)commRouteVOList.get(i)).setBegin_station(((CommRouteVO)commRouteVOList.get(i)).getEnd_station());
					((CommRouteVO)commRouteVOList.get(i)).setEnd_station(begin_station);
					
					//A端站点ID与Z端站点ID换  begin_station_id   end_station_id
					String begin_station_id = ((CommRouteVO)commRouteVOList.get(i)).getBegin_station_id();
					((CommRouteVO)commRouteVOList.get(i)).setBegin_station_id(((CommRouteVO)commRouteVOList.get(i)).getEnd_station_id());
					((CommRouteVO)commRouteVOList.get(i)).setEnd_station_id(begin_station_id);
					
					//A端系统ID与Z端系统ID换  begin_sys_id   end_sys_id
					String begin_sys_id = ((CommRouteVO)commRouteVOList.get(i)).getBegin_sys_id();
					((CommRouteVO)commRouteVOList.get(i)).setBegin_sys_id(((CommRouteVO)commRouteVOList.get(i)).getEnd_sys_id());
					((CommRouteVO)commRouteVOList.get(i)).setEnd_sys_id(begin_sys_id);
					
					//begin_term_a   end_term_a
					String begin_term_a = ((CommRouteVO)commRouteVOList.get(i)).getBegin_term_a();
					((CommRouteVO)commRouteVOList.get(i)).setBegin_term_a(((CommRouteVO)commRouteVOList.get(i)).getEnd_term_a());
					((CommRouteVO)commRouteVOList.get(i)).setEnd_term_a(begin_term_a);
					
					//begin_term_id_a    end_term_id_a
					String begin_term_id_a = ((CommRouteVO)commRouteVOList.get(i)).getBegin_term_id_a();
					((CommRouteVO)commRouteVOList.get(i)).setBegin_term_id_a(((CommRouteVO)commRouteVOList.get(i)).getEnd_term_id_a());
					((CommRouteVO)commRouteVOList.get(i)).setEnd_term_id_a(begin_term_id_a);
					
					//begin_term_id_z   end_term_id_z
					String begin_term_id_z = ((CommRouteVO)commRouteVOList.get(i)).getBegin_term_id_z();
					((CommRouteVO)commRouteVOList.get(i)).setBegin_term_id_z(((CommRouteVO)commRouteVOList.get(i)).getEnd_term_id_z());
					((CommRouteVO)commRouteVOList.get(i)).setEnd_term_id_z(begin_term_id_z);
					
					//begin_term_z      end_term_z
					String begin_term_z = ((CommRouteVO)commRouteVOList.get(i)).getBegin_term_z();
					((CommRouteVO)commRouteVOList.get(i)).setBegin_term_z(((CommRouteVO)commRouteVOList.get(i)).getEnd_term_z());
					((CommRouteVO)commRouteVOList.get(i)).setEnd_term_z(begin_term_z);	
					
					//A端网元与Z端网元换   begin_trs_ne   end_trs_ne
					String begin_trs_ne = ((CommRouteVO)commRouteVOList.get(i)).getBegin_trs_ne();
					((CommRouteVO)commRouteVOList.get(i)).setBegin_trs_ne(((CommRouteVO)commRouteVOList.get(i)).getEnd_trs_ne());
					((CommRouteVO)commRouteVOList.get(i)).setEnd_trs_ne(begin_trs_ne);	
					
					//A端网元ID与Z端网元ID换   begin_trs_ne_id   end_trs_ne_id
					String begin_trs_ne_id = ((CommRouteVO)commRouteVOList.get(i)).getBegin_trs_ne_id();
					((CommRouteVO)commRouteVOList.get(i)).setBegin_trs_ne_id(((CommRouteVO)commRouteVOList.get(i)).getEnd_trs_ne_id());
					((CommRouteVO)commRouteVOList.get(i)).setEnd_trs_ne_id(begin_trs_ne_id);	
					
					//A端网元MODEL与Z端网元MODEL换   begin_trs_ne_model   end_trs_ne_model
					String begin_trs_ne_model = ((CommRouteVO)commRouteVOList.get(i)).getBegin_trs_ne_model();
					((CommRouteVO)commRouteVOList.get(i)).setBegin_trs_ne_model(((CommRouteVO)commRouteVOList.get(i)).getEnd_trs_ne_model());
					((CommRouteVO)commRouteVOList.get(i)).setEnd_trs_ne_model(begin_trs_ne_model);	
					
					//A端网元TYPE与Z端网元TYPE换   begin_trs_ne_type   end_trs_ne_type
					String begin_trs_ne_type = ((CommRouteVO)commRouteVOList.get(i)).getBegin_trs_ne_type();
					((CommRouteVO)commRouteVOList.get(i)).setBegin_trs_ne_type(((CommRouteVO)commRouteVOList.get(i)).getEnd_trs_ne_type());
					((CommRouteVO)commRouteVOList.get(i)).setEnd_trs_ne_type(begin_trs_ne_type);	
				}
				// The expected start is the current element's end NE, taken after any swap.
				strBeginTrs_Ne_ID = ((CommRouteVO)commRouteVOList.get(i)).getEnd_trs_ne_id();
			}					
		
			// Nested lists are corrected using the element's content as the circuit or channel id,
			// with a separate query for each nested list.
			for(int i = 0; i < commRouteVOList.size(); i++){
				//处理父路由
				if(((CommRouteVO)commRouteVOList.get(i)).getParentRouteList() != null){
					String routeId = ((CommRouteVO)commRouteVOList.get(i)).getContent();
					reSetRouteListSideProp(((CommRouteVO)commRouteVOList.get(i)).getParentRouteList(),routeId);
				}
				//处理子路由
				if(((CommRouteVO)commRouteVOList.get(i)).getChildRouteList() != null){
					String routeId = ((CommRouteVO)commRouteVOList.get(i)).getContent();
					reSetRouteListSideProp(((CommRouteVO)commRouteVOList.get(i)).getChildRouteList(),routeId);
				}
			}


}
	/**
	 * Live version of the direction correction. It reads trs_circuit or trs_channel, checks every
	 * element including the last, and never swaps an element whose begin and end NE ids are equal.
	 * It calls itself for nested parent and child lists.
	 */
	public void reSetRouteListSideProp(List commRouteVOList,String strCirID){
		
		String strCurOnABeginBeginNEID = "";
		String strCurOnAEndBeginNEID = "";		
		
		// Every call, recursive ones included, opens its own connection.
		Connection connection = DatabaseConnection.getConnection();
		PreparedStatement statement = null;
		ResultSet resultSet = null;		
		
		//设置电路端站点
		String strQuery = " select a_trs_ne_id,z_trs_ne_id from trs_circuit where delete_state='0' and circuit_id=? union " +
		"select a_trs_ne_id,z_trs_ne_id from trs_channel where delete_state='0' and channel_id=?";
		
		try {
			statement = connection.prepareStatement(strQuery);
			statement.setString(1, strCirID);
			statement.setString(2, strCirID);
			resultSet = statement.executeQuery();
			// With several matching rows the last one wins. The Z NE id is read but only the A NE
			// id guides the walk.
			while (resultSet.next()) {
				strCurOnABeginBeginNEID = TextUtil.nvlString(resultSet.getString("a_trs_ne_id"), "");
				strCurOnAEndBeginNEID = TextUtil.nvlString(resultSet.getString("z_trs_ne_id"), "");
			}
			statement.close();
			resultSet.close();
			if(strCurOnABeginBeginNEID == null  || strCurOnAEndBeginNEID== null){
				return;
			}
		} catch (SQLException e) {
			// A failed lookup leaves this list unchanged and skips the recursion into nested
			// lists.
			e.printStackTrace();
			TextUtil.sqlError(strQuery);
			return ;
		} catch (Exception e) {
			e.printStackTrace();
			return ;
		}finally {
			DatabaseConnection.cleanUp(connection, statement, null, null, resultSet);
		}			
		
		String strBeginTrs_Ne_ID = strCurOnABeginBeginNEID;
		boolean bExchangeData = false;
		
		for(int i=0; i < commRouteVOList.size(); i++){
			bExchangeData = false;
			// A swap needs a non-null end NE that differs from the element's begin NE and equals
			// the expected start. For example, with expected N1, an element N1→N1 is left as it
			// is, and N1 stays the next expected start.
			if(((CommRouteVO)commRouteVOList.get(i)).getEnd_trs_ne_id() != null 
					&& !(((CommRouteVO)commRouteVOList.get(i)).getEnd_trs_ne_id().equals(((CommRouteVO)commRouteVOList.get(i)).getBegin_trs_ne_id()))
					&& ((CommRouteVO)commRouteVOList.get(i)).getEnd_trs_ne_id().equals(strBeginTrs_Ne_ID)){
				
				bExchangeData = true;
			}
			if(bExchangeData){
				//板卡类型对调
				String begin_card_type = ((CommRouteVO)commRouteVOList.get(i)).getBegin_card_type();
				((CommRouteVO)commRouteVOList.get(i)).setBegin_card_type(((CommRouteVO)commRouteVOList.get(i)).getEnd_card_type());
				((CommRouteVO)commRouteVOList.get(i)).setEnd_card_type(begin_card_type);
				
				//A端端口与Z端端口换   begin_port   end_port
				String begin_port = ((CommRouteVO)commRouteVOList.get(i)).getBegin_port();
				((CommRouteVO)commRouteVOList.get(i)).setBegin_port(((CommRouteVO)commRouteVOList.get(i)).getEnd_port());
				((CommRouteVO)commRouteVOList.get(i)).setEnd_port(begin_port);
				
				//A端端口ID与Z端端口ID换   begin_port_id   end_port_id
				String begin_port_id = ((CommRouteVO)commRouteVOList.get(i)).getBegin_port_id();
				((CommRouteVO)commRouteVOList.get(i)).setBegin_port_id(((CommRouteVO)commRouteVOList.get(i)).getEnd_port_id());
				((CommRouteVO)commRouteVOList.get(i)).setEnd_port_id(begin_port_id);
				
				//A端机房与Z端机房换   begin_room   end_room
				String begin_room = ((CommRouteVO)commRouteVOList.get(i)).getBegin_room();
				((CommRouteVO)commRouteVOList.get(i)).setBegin_room(((CommRouteVO)commRouteVOList.get(i)).getEnd_room());
				((CommRouteVO)commRouteVOList.get(i)).setEnd_room(begin_room);
				
				//A端机房ID与Z端机房ID换   begin_room_id   end_room_id
				String begin_room_id = ((CommRouteVO)commRouteVOList.get(i)).getBegin_room_id();
				((CommRouteVO)commRouteVOList.get(i)).setBegin_room_id(((CommRouteVO)commRouteVOList.get(i)).getEnd_room_id());
				((CommRouteVO)commRouteVOList.get(i)).setEnd_room_id(begin_room_id);
				
				//A端站点与Z端站点换  begin_station  end_station
				String begin_station = ((CommRouteVO)commRouteVOList.get(i)).getBegin_station();
				((CommRouteVO)commRouteVOList.get(i)).setBegin_station(((CommRouteVO)commRouteVOList.get(i)).getEnd_station());
				((CommRouteVO)commRouteVOList.get(i)).setEnd_station(begin_station);
				
				//A端站点ID与Z端站点ID换  begin_station_id   end_station_id
				String begin_station_id = ((CommRouteVO)commRouteVOList.get(i)).getBegin_station_id();
				((CommRouteVO)commRouteVOList.get(i)).setBegin_station_id(((CommRouteVO)commRouteVOList.get(i)).getEnd_station_id());
				((CommRouteVO)commRouteVOList.get(i)).setEnd_station_id(begin_station_id);
				
				//A端系统ID与Z端系统ID换  begin_sys_id   end_sys_id
				String begin_sys_id = ((CommRouteVO)commRouteVOList.get(i)).getBegin_sys_id();
				((CommRouteVO)commRouteVOList.get(i)).setBegin_sys_id(((CommRouteVO)commRouteVOList.get(i)).getEnd_sys_id());
				((CommRouteVO)commRouteVOList.get(i)).setEnd_sys_id(begin_sys_id);
				
				//begin_term_a   end_term_a
				String begin_term_a = ((CommRouteVO)commRouteVOList.get(i)).getBegin_term_a();
				((CommRouteVO)commRouteVOList.get(i)).setBegin_term_a(((CommRouteVO)commRouteVOList.get(i)).getEnd_term_a());
				((CommRouteVO)commRouteVOList.get(i)).setEnd_term_a(begin_term_a);
				
				//begin_term_id_a    end_term_id_a
				String begin_term_id_a = ((CommRouteVO)commRouteVOList.get(i)).getBegin_term_id_a();
				((CommRouteVO)commRouteVOList.get(i)).setBegin_term_id_a(((CommRouteVO)commRouteVOList.get(i)).getEnd_term_id_a());
				((CommRouteVO)commRouteVOList.get(i)).setEnd_term_id_a(begin_term_id_a);
				
				//begin_term_id_z   end_term_id_z
				String begin_term_id_z = ((CommRouteVO)commRouteVOList.get(i)).getBegin_term_id_z();
				((CommRouteVO)commRouteVOList.get(i)).setBegin_term_id_z(((CommRouteVO)commRouteVOList.get(i)).getEnd_term_id_z());
				((CommRouteVO)commRouteVOList.get(i)).setEnd_term_id_z(begin_term_id_z);
				
				//begin_term_z      end_term_z
				String begin_term_z = ((CommRouteVO)commRouteVOList.get(i)).getBegin_term_z();
				((CommRouteVO)commRouteVOList.get(i)).setBegin_term_z(((CommRouteVO)commRouteVOList.get(i)).getEnd_term_z());
				((CommRouteVO)commRouteVOList.get(i)).setEnd_term_z(begin_term_z);	
				
				//A端网元与Z端网元换   begin_trs_ne   end_trs_ne
				String begin_trs_ne = ((CommRouteVO)commRouteVOList.get(i)).getBegin_trs_ne();
				((CommRouteVO)commRouteVOList.get(i)).setBegin_trs_ne(((CommRouteVO)commRouteVOList.get(i)).getEnd_trs_ne());
				((CommRouteVO)commRouteVOList.get(i)).setEnd_trs_ne(begin_trs_ne);	
				
				//A端网元ID与Z端网元ID换   begin_trs_ne_id   end_trs_ne_id
				String begin_trs_ne_id = ((CommRouteVO)commRouteVOList.get(i)).getBegin_trs_ne_id();
				((CommRouteVO)commRouteVOList.get(i)).setBegin_trs_ne_id(((CommRouteVO)commRouteVOList.get(i)).getEnd_trs_ne_id());
				((CommRouteVO)commRouteVOList.get(i)).setEnd_trs_ne_id(begin_trs_ne_id);	
				
				//A端网元MODEL与Z端网元MODEL换   begin_trs_ne_model   end_trs_ne_model
				String begin_trs_ne_model = ((CommRouteVO)commRouteVOList.get(i)).getBegin_trs_ne_model();
				((CommRouteVO)commRouteVOList.get(i)).setBegin_trs_ne_model(((CommRouteVO)commRouteVOList.get(i)).getEnd_trs_ne_model());
				((CommRouteVO)commRouteVOList.get(i)).setEnd_trs_ne_model(begin_trs_ne_model);	
				
				//A端网元TYPE与Z端网元TYPE换   begin_trs_ne_type   end_trs_ne_type
				String begin_trs_ne_type = ((CommRouteVO)commRouteVOList.get(i)).getBegin_trs_ne_type();
				((CommRouteVO)commRouteVOList.get(i)).setBegin_trs_ne_type(((CommRouteVO)commRouteVOList.get(i)).getEnd_trs_ne_type());
				((CommRouteVO)commRouteVOList.get(i)).setEnd_trs_ne_type(begin_trs_ne_type);	
			}
			// The next expected start is this element's end NE, taken after any swap.
			strBeginTrs_Ne_ID = ((CommRouteVO)commRouteVOList.get(i)).getEnd_trs_ne_id();
		}					
	
		// Nested parent and child lists are corrected with the element's content as their id. The
		// nested lists start from their own A NE, not from the outer walk.
		for(int i = 0; i < commRouteVOList.size(); i++){
			//处理父路由
			if(((CommRouteVO)commRouteVOList.get(i)).getParentRouteList() != null){
				String routeId = ((CommRouteVO)commRouteVOList.get(i)).getContent();
				reSetRouteListSideProp(((CommRouteVO)commRouteVOList.get(i)).getParentRouteList(),routeId);
			}
			//处理子路由
			if(((CommRouteVO)commRouteVOList.get(i)).getChildRouteList() != null){
				String routeId = ((CommRouteVO)commRouteVOList.get(i)).getContent();
				reSetRouteListSideProp(((CommRouteVO)commRouteVOList.get(i)).getChildRouteList(),routeId);
			}
		}


}
	
	/**
	 * 合并相邻的同类路由资源用于显示
	 * @param parentRouteList
	 * @return List
	 */
	private List operateRouteDisplayForSHCNC(List parentRouteList){
		// Merges adjacent elements for display by rewriting res_no on the first element and
		// removing the second. Because i advances after a removal, only pairs are merged: three
		// matching "731" elements become one merged element plus the third element unchanged.
		for(int i=0;i<parentRouteList.size()-1;i++){
			String strResTypeID1=((CommRouteVO)parentRouteList.get(i)).getRes_type_id();
			String strResTypeID2=((CommRouteVO)parentRouteList.get(i+1)).getRes_type_id();
			String strResNo1=((CommRouteVO)parentRouteList.get(i)).getRes_no();
			String strResNo2=((CommRouteVO)parentRouteList.get(i+1)).getRes_no();
			// Only elements of the same type are compared. Types other than "731" and "317" are
			// never merged.
			if(strResTypeID1.equals(strResTypeID2)){
				if(strResTypeID1.equals("731")){
					String strBeginTrsNEID1=((CommRouteVO)parentRouteList.get(i)).getBegin_trs_ne_id();
					String strEndTrsNEID1=((CommRouteVO)parentRouteList.get(i)).getEnd_trs_ne_id();
					String strResName1=((CommRouteVO)parentRouteList.get(i)).getRes_name();
					
					String strBeginTrsNEID2=((CommRouteVO)parentRouteList.get(i+1)).getBegin_trs_ne_id();
					String strEndTrsNEID2=((CommRouteVO)parentRouteList.get(i+1)).getEnd_trs_ne_id();
					String strResName2=((CommRouteVO)parentRouteList.get(i+1)).getRes_name();
					
					// Two "731" elements with the same begin and end NE ids are merged. Different
					// names give name1(no1),name2(no2), and equal names give name(no1,no2).
					if(strBeginTrsNEID1.equals(strBeginTrsNEID2)&&strEndTrsNEID1.equals(strEndTrsNEID2)){	//两端网元相同则合并显示
						if(!strResName1.equals(strResName2)){
							((CommRouteVO)parentRouteList.get(i)).setRes_no(strResName1+"("+strResNo1+"),"+strResName2+"("+strResNo2+")");
						}
						else{
							((CommRouteVO)parentRouteList.get(i)).setRes_no(strResName1+"("+strResNo1+","+strResNo2+")");
						}
						// Removing at i+1 shifts later elements down, and the loop bound is read
						// again on each pass.
						parentRouteList.remove(i+1);
					}
					else{
						((CommRouteVO)parentRouteList.get(i)).setRes_no(strResName1+"("+strResNo1+")");
					}
				}
				else if(strResTypeID1.equals("317")){
					String strFatherID1=((CommRouteVO)parentRouteList.get(i)).getFather_id();
					String strFatherID2=((CommRouteVO)parentRouteList.get(i+1)).getFather_id();
					// Two "317" elements with the same non-null father id become one whose res_no
					// lists both numbers, separated by a comma.
					if(strFatherID1!=null&&strFatherID2!=null&&strFatherID1.equals(strFatherID2)){	//上级相同则合并显示
						((CommRouteVO)parentRouteList.get(i)).setRes_no(strResNo1+","+strResNo2);
						parentRouteList.remove(i+1);
					}
				}
			}
		}
		return parentRouteList;
	}
	
	public static void main(String[] args) {
		// Manual run. It formats the sample id with LogicCirRouteDAOImpl, route type 70, reversal
		// off and detail on. The type code is "2559", so outside ShangHaiCNC the logic-circuit
		// ordering is used. It needs a working database connection.
		String strRes = getCircuitRouteForAllSpeciality(70, "000125590000000000130442",new LogicCirRouteDAOImpl(), false, true);
		System.out.println(strRes);
	}
}
