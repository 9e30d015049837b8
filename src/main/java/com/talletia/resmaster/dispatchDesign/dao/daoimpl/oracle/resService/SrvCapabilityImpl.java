/*
 * Checks whether enough free capacity exists to carry circuits between network resources.
 * transRouteCalc converts the requested rate into a count of 2M circuits and asks the stored
 * procedure SP_TRS_FIND_ROOM_ROUTE for a route. It then walks the A-side and Z-side element lists,
 * summing free ports above a warning threshold from SF_GET_WARNING_VALUE. optRouteCalc instead
 * builds an XML request for AnalysePipeLineRoute, and calDataEqpPort compares one position's
 * free-port count with a threshold plus a maximum. Each method opens and closes its own connection
 * and answers with a string or int code.
 */
package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resService;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvCapabilityIntf;
import com.talletia.resmaster.pipeline.sysdefinedquery.pipehole.AnalysePipeLineRoute;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SrvCapabilityImpl extends OracleDAOFactory implements SrvCapabilityIntf {

	/**
	 * Returns "0" when the procedure flags no route and "2" when either end falls short of num
	 * times cardFactor. It returns "1" when both ends suffice, or when an A-side element has a
	 * matching port in opr state 170030. DAOException and SQLException are rethrown as a plain
	 * Exception carrying only the message. Other exceptions, such as NumberFormatException from a
	 * non-numeric rate or route count, leave unchanged, and finally closes everything either way.
	 */
	public String transRouteCalc(String beginEqpId, String endEqpId,
			String portOprType, String circuitRate, int num) throws Exception {
		String str = "0";
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		CallableStatement cst = null;
		try {
			conn = createConnection();
			
			//根据电路速率名称获取内部标识
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT   a.serial_no   FROM   pub_restriction a ");
			sql.append(" WHERE   a.desc_china = ? AND a.is_display = '1' ");
			sql.append(" 		AND a.keyword = 'TRS_CIRCUIT_RATE' ");
			sql.append(" AND nvl(a.delete_state,'0') = '0'");
			
			int serialNo = 0;
			//非标准速率按2M折算的倍数
			int cardFactor = 1;
			// Rates ending in M outside the list 1M, 2M, 34M, 45M, 155M, 622M are treated as
			// bundles of 2M circuits, rounding up. For example, "10M" gives 10/2 = 5 and "7M"
			// gives 7/2 + 1 = 4. Rates not ending in M keep factor 1, and an empty circuitRate
			// makes substring throw.
			if(circuitRate.substring(circuitRate.length() - 1).equalsIgnoreCase("M") && !circuitRate.equalsIgnoreCase("1M")
					&& !circuitRate.equalsIgnoreCase("2M") && !circuitRate.equalsIgnoreCase("34M") && !circuitRate.equalsIgnoreCase("45M")
					&& !circuitRate.equalsIgnoreCase("155M") && !circuitRate.equalsIgnoreCase("622M")) {
				//非标准速率按2M电路折算
				int tmpNum = Integer.parseInt(circuitRate.substring(0, circuitRate.length() - 1));
				if(tmpNum % 2 != 0) {
					cardFactor = (tmpNum / 2) + 1;
				} else {
					cardFactor = tmpNum / 2;
				}
			}
			// Once a bundle applies, the rate lookup is done for 2M; for example, "10M" is looked
			// up as "2M" with cardFactor 5.
			if(cardFactor > 1) {
				circuitRate = "2M";
			}
			
			ps = conn.prepareStatement(sql.toString());
			ps.setString(1, circuitRate);
			rs = ps.executeQuery();
			
			if(rs.next()) {
				serialNo = rs.getInt(1);
			} else {
				throw new Exception("无法根据给出的电路速率名称获取内部标识，请联系系统管理员。");
			}
			// The first statement and result set are closed and nulled here, so the later cleanUp
			// calls only see statements opened afterwards.
			cleanUp(null, null, ps, rs);
			ps = null;
			rs = null;
			
			//调用存储过程获得一条最优路由
			cst = conn.prepareCall("{call SP_TRS_FIND_ROOM_ROUTE(?,?,?,?,?,?,?)}");
			cst.setString(1, beginEqpId);
			cst.setString(2, endEqpId);
			cst.setInt(3, serialNo);
			// The procedure receives the need in 2M units: num 3 at "10M" asks for 3 * 5 = 15.
			cst.setInt(4, num * cardFactor);
			cst.registerOutParameter(5, Types.VARCHAR);
			cst.registerOutParameter(6, Types.VARCHAR);
			cst.registerOutParameter(7, Types.VARCHAR);
			cst.execute();
			
			// Output 7 is the error flag; "-1" returns "0" at once and leaves the cleanup to
			// finally.
			String errorFlag = cst.getString(7);
			String noResDeal = "";
			int portTrsRate = 0;
			//无路由
			if(errorFlag.equals("-1")) {
				return str;
			}
			
			// Outputs 5 and 6 are comma lists that alternate an element id with its circuit
			// resource count, e.g. "E1,4,E2,0", and the loops below read them as pairs.
			String routeSecA = cst.getString(5);
			String routeSecZ = cst.getString(6);
			
			if(routeSecA != null && !routeSecA.equals("") && routeSecZ != null && !routeSecZ.equals("")) {
				String routeSecArrA[] = routeSecA.split(",");
				String routeSecArrZ[] = routeSecZ.split(",");
				
				//防止页面上转电路和录入设备A端和Z端是同一网元
				String str1 = arrayToStr(routeSecArrA);
				
				StringBuffer buff = new StringBuffer();
				buff.append("SELECT  *   FROM   rme_res_union a, ");
				buff.append("         rme_port b");
				buff.append("  WHERE       a.a_res_id in " + str1);
				buff.append("         AND a.delete_state = '0' ");
				buff.append("         AND b.card_id = a.z_res_id ");
				buff.append("         AND b.delete_state = '0' ");
				buff.append("         AND b.opr_state_id = 170030 ");
				buff.append("         AND b.port_opr_type_id = ? and rownum<2 ");
				ps = conn.prepareStatement(buff.toString());
				ps.setString(1, portOprType);
				
				rs = ps.executeQuery();
				// One matching row is enough (rownum<2), and the method then returns "1" without
				// any capacity check. Otherwise only the procedure call is closed, and conn stays
				// open for the calls that follow.
				if(rs.next()) {
					cleanUp(conn, cst, ps, rs);
					cst = null;
					return "1";
				} else {
					cleanUp(null, cst, null, null);
					cst = null;
				}
				
				//根据告警编号获取告警阀值
				cst = conn.prepareCall("{? = call SF_GET_WARNING_VALUE(?)}");
				cst.registerOutParameter(1, 2);
				cst.setInt(2, 5000);
				cst.execute();
				
				int warningValue = cst.getInt(1);
				cleanUp(null, cst, null, null);
				
				int portCountA = 0;
				int portCountMaxA = 0;
				//A端累计可用端口数
				for(int i=0; i<routeSecArrA.length; i++) {
					// Only even indexes hold element ids, and the count at i + 1 belongs to that
					// element.
					if(i % 2 == 0) {
						cleanUp(null, null, ps, rs);
						buff = new StringBuffer();
						buff.append("SELECT   COUNT ( * )   FROM   rme_res_union a, ");
						buff.append("         rme_port b");
						buff.append("  WHERE       a.a_res_id = '" + routeSecArrA[i] + "'");
						buff.append("         AND a.delete_state = '0' ");
						buff.append("         AND b.card_id = a.z_res_id ");
						buff.append("         AND b.delete_state = '0' ");
						buff.append("         AND b.opr_state_id = 170001 ");
						buff.append("         AND b.port_opr_type_id = ? ");
						ps = conn.prepareStatement(buff.toString());
						ps.setString(1, portOprType);
						rs = ps.executeQuery();
						if(rs.next()){
							// Each element contributes rate = count / cardFactor (integer
							// division): the whole rate if free ports cover warning + rate,
							// otherwise only the ports above the warning. With warning 2 and
							// cardFactor 1: free 10 with count 4 adds 4, free 5 with count 4 adds
							// 3, and free 2 adds nothing.
							portCountA = rs.getInt(1);
							//电路资源数
							portTrsRate = Integer.parseInt(routeSecArrA[i + 1]);
							//考虑到异常数据，某电路资源数为0，或者编号为0
							if(portTrsRate == 0) {continue;}
							
							//按倍转后电路根数
							portTrsRate = portTrsRate / cardFactor;
							
							//若空闲端口大于等于该端口占用的数加上告警便数，该端口也可用
							if(portCountA >= (warningValue + portTrsRate)) {
								portCountMaxA = portCountMaxA + portTrsRate;
							} else if((portCountA - warningValue) > 0) {//若大于0
								portCountMaxA = portCountMaxA + (portCountA - warningValue);
							}
						}
						//当累计的空闲端口数大于需要绑定电路的数量时，跳出循环
						if(portCountMaxA > (num * cardFactor)) break;
					}
				}
				cleanUp(null, null, ps, rs);
				
				// The loop stops once the total exceeds the need, but a total equal to the need
				// passes: with a need of 3, a total of 3 goes on and a total of 2 returns "2".
				if(portCountMaxA < (num * cardFactor)) return "2";
				
				int portCountB = 0;
				int portCountMaxB = 0;
				
				// The Z side repeats the A-side rules with its own totals, and runs only after the
				// A side has passed.
				for(int j=0; j<routeSecArrZ.length; j++){
					if(j % 2 == 0) {
						cleanUp(null, null, ps, rs);
						buff = new StringBuffer();
						buff.append("SELECT   COUNT ( * )   FROM   rme_res_union a, ");
						buff.append("         rme_port b");
						buff.append("  WHERE       a.a_res_id = '" + routeSecArrZ[j] + "'");
						buff.append("         AND a.delete_state = '0' ");
						buff.append("         AND b.card_id = a.z_res_id ");
						buff.append("         AND b.delete_state = '0' ");
						buff.append("         AND b.opr_state_id = 170001 ");
						buff.append("         AND b.port_opr_type_id = ? ");
						ps = conn.prepareStatement(buff.toString());
						ps.setString(1, portOprType);
						rs = ps.executeQuery();
						if(rs.next()){
							portCountB = rs.getInt(1);
							//电路资源数
							portTrsRate = Integer.parseInt(routeSecArrZ[j + 1]);
							//考虑到异常数据，某电路资源数为0，或者编号为0
							if(portTrsRate == 0) {continue;}
							
							//按倍转后电路根数
							portTrsRate = portTrsRate / cardFactor;
							
							//若空闲端口大于等于该端口占用的数加上告警便数，该端口也可用
							if(portCountB >= (warningValue + portTrsRate)) {
								portCountMaxB = portCountMaxB + portTrsRate;
							} else if((portCountB - warningValue) > 0){//若大于0
								portCountMaxB = portCountMaxB + (portCountB - warningValue);
							}
						}
						if(portCountMaxB > (num * cardFactor)) break;
					}
				}
				cleanUp(null, null, ps, rs);
				if(portCountMaxB < (num * cardFactor)) return "2";
				
				// This is reached only when both ends meet the need.
				str = "1";
			} else {
				// Null or empty A or Z lists with a non-error flag become a DAOException, which
				// the catch rethrows as a plain Exception.
				throw new DAOException("返回路由两端的网元为空，请联系系统管理员。");
			}
		} catch(DAOException e) {
			str = "-1";
			throw new Exception(e.getMessage());
		} catch(SQLException e) {
			str = "-1";
			throw new Exception(e.getMessage());
		} finally {
			cleanUp(conn, cst, ps, rs);
		}
		
		return str;
	}
	
	/**
	 * 将存储过程计算出来的路由数组，转换成字符串
	 */
	public String arrayToStr(String arr[]) throws Exception {
		// Wraps each entry in single quotes and joins them in parentheses for an SQL IN list, so
		// {"E1","4"} gives ('E1','4'). An empty array leaves str empty, and substring(0, -1)
		// throws.
		String str = "";
		//转换成oracle语句
		for(int k=0; k<arr.length; k++) {
			str = str + "'" + arr[k] + "',";
		}
		return "(" + str.substring(0, str.length() - 1) + ")";
	}

	/**
	 * 判断两端之间是否存在满足空闲数量要求的路由
	 * @param beginLevel 路由开始端资源类型
	 * @param beginContent 路由开始端ID
	 * @param endLevel 路由结束端资源类型
	 * @param endContent 路由结束端ID
	 * @param num 与circuitNum相乘后加上告警阀值作为空闲数量下限
	 * @param circuitNum 与num相乘后加上告警阀值作为空闲数量下限
	 * @param operateType 搜索深度
	 * @return "1"：有路由；"0"：没路由
	 * @throws Exception
	 */
	
	public String optRouteCalc(int beginLevel, String beginContent,
			int endLevel, String endContent,int num, int circuitNum, int operateType) throws Exception{
		//调用路由有无
		String str = "0";
		CallableStatement cst = null;
		Connection conn = null;
		try{
			conn = createConnection();
			// Threshold code 5001 is fetched first, and adding num * circuitNum gives the
			// PAIR_EMPTY value: warning 3, num 2 and circuitNum 4 give 11.
			cst = conn.prepareCall("{? = call SF_GET_WARNING_VALUE(?)}");
			cst.registerOutParameter(1, 2);
			cst.setInt(2, 5001);
			cst.execute();
			int warnValue = cst.getInt(1);
			cleanUp(null, cst, null, null);
			StringBuffer xmlbuf = new StringBuffer("<?xml version='1.0' encoding='GB2312' ?>");
			xmlbuf.append("<input>");
			xmlbuf.append("<operation type='3'/>");
			xmlbuf.append("<net type='2'/>");
			xmlbuf.append("<table type='3'/>");
			xmlbuf.append("<sectCondition>");
			xmlbuf.append("<field name='PAIR_EMPTY' value='" + (warnValue + (num * circuitNum)) + "'" + "  condition='" + com.talletia.resmaster.pipeline.helpers.PipeLineConstants.outdoors_error244 + "' type=''/>");
			xmlbuf.append("</sectCondition>");
			xmlbuf.append("<routeCondition>");
			// The begin and end ids and types go straight into attribute values; level carries
			// operateType and routeCount is fixed at 0.
			xmlbuf.append("<field name='begin' value='" + beginContent + "' resType='" + beginLevel +"'/>");
			xmlbuf.append("<field name='end' value='" + endContent + "' resType='" + endLevel + "'/>");
			xmlbuf.append("<field name='level' value='" + operateType + "'/>");
			xmlbuf.append("<field name='routeCount' value='0'/>");
			
			xmlbuf.append("</routeCondition>");
			xmlbuf.append("</input>");
			AnalysePipeLineRoute analysePipeLineRoute=new AnalysePipeLineRoute();
			Document recDoc = XMLDocUtils.fromXML(xmlbuf.toString(), false);
			// The analysis output carries an ErrorFlag element whose Value attribute, read as an
			// integer, decides the answer. Any positive number gives "1", while zero, a negative
			// value or an empty value leaves "0".
			Element outEle = analysePipeLineRoute.AnalysePipeLineRouteBuiz(recDoc.getDocumentElement(),false);
			NodeList routeList = outEle.getElementsByTagName("ErrorFlag");
			Element routeEle = (Element)routeList.item(0);
			
			String retLinkResult = routeEle.getAttribute("Value");
			if(retLinkResult != null&&!retLinkResult.equals("")&&Integer.parseInt(retLinkResult)>0){
				str = "1";
			}
		}catch(Exception e){
			str = "-1";
			throw new Exception(e.getMessage());
		}finally {
			cleanUp(conn, null, null, null);
		}
		return str;
	}
	/**
	 * 根据机房ID 在 机盘上MDF上端口类型（接出和转电路端口）存在可利用的端口
	 * @param positId  机房Id
	 * @param eqpTypeId 设备类型ID
	 * @param portOprType 端口类型
	 * @param portRate 端口速率，为0时不限速率
	 * @param maxNum 最大电路根数
	 * @return 1,可利用端口数大于告警阀值与最大电路根数之和  0,否则
	 */
	public int calDataEqpPort(String positId,int eqpTypeId, final int portOprType, final int portRate, final int maxNum){
		// Exceptions below are only printed, so a failure returns 0, the same as too few ports.
		int retCount = 0;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		// Counts ports in opr state 170001 of the given operation type. The path runs from
		// equipment at positId through union rows with z_res_type_id 305 to shelves, then slots
		// and slot cards. Each level must be undeleted, with a null delete_state counted as '0'.
		String sql = "select count(*) from rme_eqp a, rme_port b,rme_res_union c,rme_slot d,rme_slot_card e "
				+ "where a.posit_id = ? and a.eqp_type_id = ? "
				+ "and nvl(a.delete_state, '0') = '0' "
				+ "and a.eqp_id=c.a_res_id "
				+ "and c.z_res_type_id=305 "
				+ "and c.z_res_id=d.shelf_id and nvl(c.delete_state, '0') = '0' "
				+ "and d.slot_id=e.slot_id "
				+ "and e.card_id=b.card_id "
				+ "and nvl(d.delete_state, '0') = '0' "
				+ "and nvl(e.delete_state, '0') = '0' "
				+ "and b.port_opr_type_id =? "
				+ "and b.opr_state_id=170001 "
				+ "and nvl(b.delete_state, '0') = '0' ";
		// The rate filter and its fourth parameter are added under the same condition, so the two
		// must stay in step or parameter binding fails.
		if(portRate!=0) {
			sql = sql+"and b.port_rate=?";
		}
		try {
			conn = createConnection();
			ps = conn.prepareStatement(sql);
			ps.setString(1, positId);
			ps.setInt(2, eqpTypeId);
			ps.setInt(3, portOprType);
			if(portRate!=0) {
				ps.setInt(4, portRate);
			}
			rs = ps.executeQuery();
			int count=0;
			if(rs.next()) {
				count = rs.getInt(1);
			}
			// The threshold query runs only when some port is free, and the comparison is strict:
			// count 12 with warning 2 and maxNum 10 returns 0, while 13 returns 1.
			if(count>0) { //有资源在规定限额以内则为可用
				cleanUp(null, null, ps, rs);
				ps = conn.prepareStatement("select SF_GET_WARNING_VALUE(5003) from dual");
				rs = ps.executeQuery();
				int warnValue = 0;
				if(rs.next()) {
					warnValue = rs.getInt(1);
				}
				if (count > (warnValue+maxNum)){
					retCount = 1;
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			cleanUp(conn, null, ps, rs);
		}
		return retCount;
	}

}
