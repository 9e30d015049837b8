package com.talletia.resmaster.logic.dispatch.circuit.dao;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.dispatch.uniService.dao.TransOpticalRoadDAOOracle;
import com.talletia.resmaster.logic.dispatch.uniService.dao.UniversalServiceDAOOracle;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TransCircuitDAOOracle extends AbstractDAOImpl implements TransCircuitDAO{
	String v_res_fuse = "";

	/**
	 * 函数说明：		生成光路名称和光路编号
	 * 参数说明：
	 * @param roomIdA				A端房间ID
	 * @param roomIdB				B端房间ID
	 * @param rateName				电路速率名称
	 * @param siteCode				版本"3"下传给光路DAO的参数
	 * @param typeCode				版本"3"下传给光路DAO的参数
	 * @param deviceCode			版本"3"下传给光路DAO的参数
	 * @param portCode				版本"3"下传给光路DAO的参数
	 * @param slotCode				版本"3"下传给光路DAO的参数
	 * @param regionIdA				电路A端局ID
	 * @param regionIdB				电路Z端局ID
	 * @param terminationId			光路名称括号内的标识
	 * @param slotId				版本"3"下传给光路DAO的参数
	 * @param doc					XML数据
	 * @return Element
	 * */
	public Element getOptRoadNameNo(String roomIdA,String roomIdB,
									String rateName,String siteCode,
									String typeCode,String deviceCode,
									String portCode,String slotCode,
									String regionIdA,String regionIdB,
									String terminationId,String slotId,
									Document doc) {
		String regionNameA = "";
		String regionNameB = "";
		String regionNameAB = "";
		String regionNameSXA = "";
		String optRoadName = "";
		String optRoadNo = "";
		// The version value picks the naming scheme. "3" delegates to the optical road DAO, "5"
		// builds the name here, and any other value falls through to the placeholder texts below.
		String versionFunction = getVerFunction("4000", "50");
		if(versionFunction.equals("3")){
			//版本"3"由光路DAO生成名称和编号
			String[] tmp = new TransOpticalRoadDAOOracle().getOptRoadNameNoCNCGRP(roomIdA, roomIdB, rateName, siteCode, typeCode, deviceCode, portCode, slotCode, slotId);
			// Element 0 of the returned array is used as the name and element 1 as the number.
			optRoadName = tmp[0];
			optRoadNo = tmp[1];
			// These are two separate checks on different values, so at most one suffix is
			// appended.
			if(v_res_fuse.equals("10073102")){
				optRoadName += "/M";
				optRoadNo += "/M";
			}if(v_res_fuse.equals("10073103")){
				optRoadName += "/L";
				optRoadNo += "/L";
			}
		}
		else if (versionFunction.equals("5")) {
			try {
				int regionADevide = 0;
				int regionZDevide = 0;
				Connection con = getConnection();
				//取得A端局的名称和serial_no值
				PreparedStatement pstmt_regionA = con.prepareStatement(
						"select china_name_ab,serial_no from spc_region where region_id=? and nvl(delete_state,'0')='0'");
				pstmt_regionA.setString(1, regionIdA);
				ResultSet rst_regionA = pstmt_regionA.executeQuery();
				// If several rows match, the last one wins. If none match, the name stays "" and
				// the serial number stays 0.
				while (rst_regionA.next()) {
					regionNameA = nvl_String(rst_regionA.getString("china_name_ab"), "");
					regionADevide = rst_regionA.getInt("serial_no");
				}
				//取得Z端局的名称和serial_no值
				PreparedStatement pstmt_regionZ = con.prepareStatement(
						"select china_name_ab,serial_no from spc_region where region_id=? and nvl(delete_state,'0')='0'");
				pstmt_regionZ.setString(1, regionIdB);
				ResultSet rst_regionZ = pstmt_regionZ.executeQuery();
				while (rst_regionZ.next()) {
					regionNameB = nvl_String(rst_regionZ.getString("china_name_ab"), "");
					regionZDevide = rst_regionZ.getInt("serial_no");
				}
				//光路名称区分"A+Z"和"Z+A"
				if (regionADevide < regionZDevide) {
					regionNameAB = new StringBuffer().append(regionNameA).append(regionNameB).toString();
				}else if(regionADevide > regionZDevide){
					regionNameAB = new StringBuffer().append(regionNameB).append(regionNameA).toString();
				}else if (regionNameA.compareTo(regionNameB)<=0) {
					regionNameAB = new StringBuffer().append(regionNameA).append(regionNameB).toString();
				}else {
					regionNameAB = new StringBuffer().append(regionNameB).append(regionNameA).toString();
				}
				// The rate names are distinct, so at most one rate tag is appended. A rate not
				// listed here adds no tag.
				if (rateName.equals("10G")) {
					regionNameAB = new StringBuffer().append(regionNameAB).append("10GDL").toString();
				}
				if (rateName.equals("2.5G")) {
					regionNameAB = new StringBuffer().append(regionNameAB).append("2.5GDL").toString();
				}
				if (rateName.equals("622M")) {
					regionNameAB = new StringBuffer().append(regionNameAB).append("622DL").toString();
				}
				if (rateName.equals("155M")) {
					regionNameAB = new StringBuffer().append(regionNameAB).append("155DL").toString();
				}
				if (rateName.equals("45M")) {
					regionNameAB = new StringBuffer().append(regionNameAB).append("45DL").toString();
				}
				if (rateName.equals("34M")) {
					regionNameAB = new StringBuffer().append(regionNameAB).append("34DL").toString();
				}
				if (rateName.equals("8M")) {
					regionNameAB = new StringBuffer().append(regionNameAB).append("8DL").toString();
				}
				if (rateName.equals("2M")) {
					regionNameAB = new StringBuffer().append(regionNameAB).append("2DL").toString();
				}
				if (rateName.equals("1.5M")) {
					regionNameAB = new StringBuffer().append(regionNameAB).append("1.5DL").toString();
				}
				if (rateName.equals("N*64K")) {
					regionNameAB = new StringBuffer().append(regionNameAB).append("64K").toString();
				}
				// The prefix ends with "(" plus the termination ID, and it is the search key for
				// existing names below.
				regionNameAB = new StringBuffer().append(regionNameAB).append("(").append(terminationId).toString();
				//光路名称和光路编号加序号
				PreparedStatement pstmt_opt_road = con.prepareStatement(
								"select opt_road_name from opt_road where instr(opt_road_name,?)!=0");
				pstmt_opt_road.setString(1, regionNameAB);
				ResultSet rs_opt_road = pstmt_opt_road.executeQuery();
				//关于编号，为了防止有虚编号的存在，必须谨慎些,必须按特征去判断编号
				int maxNumber_optRoad = 1;//定义初始光路序号值为1开始计数
				while(rs_opt_road.next()){
					String v_opt_name = nvl_String(rs_opt_road.getString("opt_road_name"),"");
					int v_divide = 0;
					try{
						// The sequence is the two characters right after the prefix. For example,
						// prefix "AB155DL(T1" and name "AB155DL(T103)" give "03", so the next
						// value becomes 4. Names too short or not numeric there count as 0 and
						// never raise the maximum.
						v_divide = Integer.parseInt(
								v_opt_name.substring(regionNameAB.length(),regionNameAB.length()+2));
					}catch(Exception e){
						v_divide = 0;
					}
					if( v_divide >= maxNumber_optRoad){
						maxNumber_optRoad = v_divide+1;
					}
				}
				//处理光路名称和光路编号的生成
				String orderNo = "";
				// Values below 10 are zero-padded to two digits. For example, 4 becomes 14, then
				// "4" is taken and prefixed with "0" to give "04". Values of 10 or more are used
				// as they are.
				if (maxNumber_optRoad >= 10) {
					orderNo = Integer.toString(maxNumber_optRoad);
				}
				else {
					orderNo = Integer.toString(10+maxNumber_optRoad);
					orderNo = new StringBuffer().append("0").append(orderNo.substring(1, 2)).toString();
				}
				optRoadName = new StringBuffer().append(regionNameAB).append(orderNo).append(")").toString();
				// In this version the name and the number are the same string.
				optRoadNo = optRoadName;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		//最后添加空值判断
		if(optRoadName.equals(""))optRoadName = "\u5149\u8def\u540d\u79f0\u83b7\u53d6\u5931\u8d25" ;
		if(optRoadNo.equals("")) optRoadNo = "\u5149\u8def\u7f16\u53f7\u83b7\u53d6\u5931\u8d25";
		return getReturnXMLElementForNameNo(optRoadName, optRoadNo, doc);
	}

	/**
	 * 函数说明：		生成通道名称和通道编号
	 * 参数说明：
	 * @param roomIdA				房间ID_A端端局ID
	 * @param roomIdZ				房间ID_Z端局ID
	 * @param neId					NEID(子速率)
	 * @param terminationA			A端终端(子速率)
	 * @param circuitNeType			电路anetype
	 * @param tsNo					虚时隙编号(子速率)
	 * @param doc					XML数据	 
	 * @return Element
	 * */
	public Element getChaNameNo(String roomIdA,String roomIdZ,String neId,
			          		  String terminationA,String circuitNeType,
			          		  String tsNo,Document doc){
		String channelName = "";
		String channelNo = "";
		String regionNameA = "";
		String regionNameZ = "";
		String regionNameAZ = "";
		String v_trs_sys_name = "";      //电路所在系统的名称        
		int    regionADevide = 0;
		int    regionZDevide = 0;
		String versionFunction = getVerFunction("4000", "50");
		if(versionFunction.equals("5")){
			try {
				Connection con = getConnection();
				PreparedStatement pstmt_room = con.prepareStatement(new StringBuffer()
								.append("select reg.region_name,reg.china_name_ab,reg.serial_no")
								.append(" from spc_room r,spc_station stat,spc_region reg ")
								.append("where stat.station_id=r.station_id and r.room_id=? ")
								.append("and reg.region_id=stat.region_id and nvl(r.delete_state,'0')='0' ")
								.append("and nvl(reg.delete_state,'0')='0' and nvl(stat.delete_state,'0')='0'").toString());
				pstmt_room.setString(1, roomIdA);
				ResultSet rs_room = pstmt_room.executeQuery();
				while (rs_room.next()) {
					regionNameA = nvl_String(rs_room.getString("china_name_ab"), "");
					if(regionNameA.equals("")){
						regionNameA = nvl_String(rs_room.getString("china_name"), "");
					}
					regionADevide = rs_room.getInt("serial_no");
				}
				PreparedStatement pstmt_room2 = con.prepareStatement(new StringBuffer()
								.append("select reg.region_name,reg.china_name_ab,reg.serial_no")
								.append(" from spc_room r,spc_station stat,spc_region reg ")
								.append("where stat.station_id=r.station_id and r.room_id=? ")
								.append("and reg.region_id=stat.region_id and nvl(r.delete_state,'0')='0' ")
								.append("and nvl(reg.delete_state,'0')='0' and nvl(stat.delete_state,'0')='0'").toString());
				pstmt_room2.setString(1, roomIdZ);
				ResultSet rs_room2 = pstmt_room2.executeQuery();
				while (rs_room2.next()) {
					regionNameZ = nvl_String(rs_room2.getString("china_name_ab"), "");
					if(regionNameZ.equals("")){
						regionNameZ = nvl_String(rs_room2.getString("china_name"), "");
					}
					regionZDevide = rs_room2.getInt("serial_no");
				}
				//取得电路所在系统的名称                
				PreparedStatement pstmt_trs_sys = con.prepareStatement(new StringBuffer()
								.append("select s.sys_name from trs_sysne sn,trs_sys s where sn.ne_id=?")
                           .append(" and sn.sys_id=s.sys_id and nvl(sn.delete_state,'0')='0'")
                           .append(" and nvl(s.delete_state,'0')='0'").toString());
				pstmt_trs_sys.setString(1, neId);
				ResultSet rs_trs_sys = pstmt_trs_sys.executeQuery();
				while (rs_trs_sys.next()) {
					v_trs_sys_name = nvl_String(rs_trs_sys.getString("sys_name"), "");
				}
				//按局序号组合系统名称和A、Z端局名称
				if(regionADevide<= regionZDevide){
					channelNo = new StringBuffer().append(channelNo).append(
						v_trs_sys_name).append(regionNameA).append(regionNameZ).toString();
				}else{
					channelNo = new StringBuffer().append(channelNo).append(
						v_trs_sys_name).append(regionNameZ).append(regionNameA).toString();
				}
				// Only type "53" gets a numbered channel. Other types end with the first converted
				// timeslot instead.
				if(circuitNeType.equals("53")){
					regionNameAZ = new StringBuffer().append(channelNo).append("(").append(terminationA).append("-").toString();
					
					PreparedStatement pstmt_channel_no = con.prepareStatement(
								"select channel_no from trs_channel where instr(channel_no,?)!=0");
					pstmt_channel_no.setString(1, regionNameAZ);

					ResultSet rs_channel_no = pstmt_channel_no.executeQuery();
					//关于编号，为了防止有虚编号的存在，必须谨慎些,必须按特征去判断编号
					int maxChNo = 1; //最大序号
					while(rs_channel_no.next()){
						String chNo = nvl_String(rs_channel_no.getString("channel_no"),"");
						int  chNoD = 0;
						try{
							// The sequence is the four characters before the final character. For
							// example, "...-0012)" gives "0012", which is 12, so the next value is
							// 13. Unparseable or short values count as 0.
							chNoD = Integer.parseInt(chNo.substring(chNo.length()-5,chNo.length()-1));
						}catch(Exception e){
							chNoD = 0;
						}
						if( chNoD >= maxChNo) maxChNo = chNoD+1;
					}
					
					String orderNo = "";
					// Values below 1000 are padded to four digits. For example, 7 becomes 1007,
					// then "007" is taken and prefixed with "0" to give "0007".
					if (maxChNo >= 1000) {
						orderNo = Integer.toString(maxChNo);
					}else {
						orderNo = Integer.toString(1000+maxChNo);
						orderNo = new StringBuffer().append("0").append(orderNo.substring(1, 4)).toString();
					}
					channelNo = new StringBuffer().append(regionNameAZ).append(orderNo).append(")").toString();
				}else{		
					String[] arrTsNo = new UniversalServiceDAOOracle().conversionTsNo(tsNo,false);
					//追加转换后的第一个时隙编号
					if(arrTsNo!=null&&arrTsNo.length>0){
						channelNo = new StringBuffer().append(
							channelNo).append(arrTsNo[0]).toString();
					}
				}
				// The channel name always equals the channel number.
				channelName = channelNo;
			} catch (Exception e) {
				// On any failure the caller gets null rather than the placeholder texts.
				e.printStackTrace();
				return null;
			}
		}
		//最后添加空值判断
		if(channelName.equals("")) channelName = "\u901a\u9053\u540d\u79f0\u83b7\u53d6\u5931\u8d25";
		if(channelNo.equals("")) channelNo = "\u901a\u9053\u7f16\u53f7\u83b7\u53d6\u5931\u8d25" ;
		return getReturnXMLElementForNameNo(channelName, channelNo, doc); 
	}
	
	/**
	 * 函数说明：		传输电路后缀生成
	 * 			   	数据依赖PUB_RESTRICTION表"TRS_CIRCUIT_SUF"关键字的数值
	 * 参数说明：
	 * @param nodedAttriIds			多个属性ID集合
	 * @param doc					XML数据
	 * @return Element    
	 * */
	public Element getCircuitSuffixHZ(NodeList nodedAttriIds, Document doc) {
		String circuitSuff = "";     // 返回的命名规则代号字符串结果
		String code = "";            // 命名规则代号字符串
		String desc_china = "";      // 关键字串过程变量
		String keyword_desc = "";    // 属性ID串过程变量 
		String user_type = "";		 // 用户类型编码
		String trans_circuit_useage = "";  //传输电路用途编号
		String rent_circuit_property = ""; //租用电路属性编号
		String trans_match = "";			//传输媒质编号
		String termin_equip = "";			//终端设备编号
		String versionFunction = getVerFunction("4000", "50");
		ArrayList arr_keyword = new ArrayList();  // 关键字串
		ArrayList arr_keyword_desc = new ArrayList();   // 属性ID串
		//初始化变量
		arr_keyword.clear();
		arr_keyword_desc.clear();
		
		// 取得数据库连接
		Connection con=null;
		// These are declared outside the try so the finally block can release them. Each query
		// reassigns them.
		PreparedStatement pstmt=null;
		ResultSet rst=null;	
		try {
			con = getConnection();
			if(versionFunction.equals("3")){
				String attriID = "";    
				int i = 0;
				// Only the listed attribute IDs are read. A repeated ID keeps the value of the
				// last element.
				for(i=0;i<nodedAttriIds.getLength();i++){
					Element e = (Element)nodedAttriIds.item(i);
					attriID = e.getAttribute("id");    // 属性ID
					if(attriID.equals("USER_TYPE")){
						user_type = e.getAttribute("value");
					}else if(attriID.equals("RENT_CIRCUIT_PROPERTY")){
						rent_circuit_property = e.getAttribute("value");
					}else if(attriID.equals("TRS_MEDIA")){
						trans_match = e.getAttribute("value");
					}else if(attriID.equals("Z_AN_EQP")){
						termin_equip=e.getAttribute("value");
					}
				}
				
				// The usage lookup is reached only when the user type is empty. The two never both
				// contribute.
				if (user_type != null && !user_type.equals("")){
					pstmt = con.prepareStatement(new StringBuffer().append("select code from pub_restriction where ")
						.append("code is not null and keyword='USER_TYPE' and serial_no=?").toString());
					pstmt.setString(1, user_type);
					rst = pstmt.executeQuery();
					// Every matching row is appended, with "/" between codes and no leading "/".
					while (rst.next()) {
						if(circuitSuff.equals("")){
							circuitSuff = nvl_String(rst.getString("code"), "");
						}else{
							circuitSuff = new StringBuffer().append(circuitSuff).append("/").append(nvl_String(rst.getString("code"), "")).toString();
						}	
					}
					pstmt.close();
					rst.close();				
				}else if(trans_circuit_useage!=null &&!trans_circuit_useage.equals("")){
					pstmt = con.prepareStatement(new StringBuffer().append("select code from pub_restriction where ")
							.append("code is not null and keyword='TRS_CIRCUIT_USEAGE' and serial_no=?").toString());
						pstmt.setString(1, trans_circuit_useage);
						rst = pstmt.executeQuery();
						while (rst.next()) {
							if(circuitSuff.equals("")){
								circuitSuff = nvl_String(rst.getString("code"), "");
							}else{
								circuitSuff = new StringBuffer().append(circuitSuff).append("/").append(nvl_String(rst.getString("code"), "")).toString();
							}	
						}
						pstmt.close();
						rst.close();
				}
				

				// The order of these blocks fixes the order of the parts in the suffix: user type
				// or usage, rent property, media, then terminal equipment.
				if (rent_circuit_property!= null && !rent_circuit_property.equals("")){
					pstmt = con.prepareStatement(new StringBuffer().append("select code from pub_restriction where ")
						.append("code is not null and keyword='RENT_CIRCUIT_PROPERTY' and serial_no=?").toString());
					pstmt.setString(1, rent_circuit_property);
					rst = pstmt.executeQuery();
					while (rst.next()) {
						if(circuitSuff.equals("")){
							circuitSuff = nvl_String(rst.getString("code"), "");
						}else{
							circuitSuff = new StringBuffer().append(circuitSuff).append("/").append(nvl_String(rst.getString("code"), "")).toString();
						}	
					}
					pstmt.close();
					rst.close();				
				}
				
				if (trans_match!= null && !trans_match.equals("")){
					pstmt = con.prepareStatement(new StringBuffer().append("select code from pub_restriction where ")
						.append("code is not null and keyword='trans_match' and serial_no=?").toString());
					pstmt.setString(1, trans_match);
					rst = pstmt.executeQuery();
					while (rst.next()) {
						if(circuitSuff.equals("")){
							circuitSuff = nvl_String(rst.getString("code"), "");
						}else{
							circuitSuff = new StringBuffer().append(circuitSuff).append("/").append(nvl_String(rst.getString("code"), "")).toString();
						}	
					}
					pstmt.close();
					rst.close();				
				}
				if (termin_equip!= null && !termin_equip.equals("")){
					pstmt = con.prepareStatement(new StringBuffer().append("select code from pub_restriction where ")
						.append("code is not null and keyword='termin_euq' and serial_no=?").toString());
					pstmt.setString(1, termin_equip);
					rst = pstmt.executeQuery();
					while (rst.next()) {
						if(circuitSuff.equals("")){
							circuitSuff = nvl_String(rst.getString("code"), "");
						}else{
							circuitSuff = new StringBuffer().append(circuitSuff).append("/").append(nvl_String(rst.getString("code"), "")).toString();
						}	
					}
					pstmt.close();
					rst.close();				
				}
				
			}else{
				//根据需要取得"TRS_CIRCUIT_SUF"关键字 串
				pstmt = con.prepareStatement("select desc_china,keyword_desc from pub_restriction where keyword='TRS_CIRCUIT_SUF' and is_display='1' order by desc_id"); 
				rst = pstmt.executeQuery();
				while(rst.next()){
					desc_china = nvl_String(rst.getString("desc_china"),"");
					keyword_desc = nvl_String(rst.getString("keyword_desc"),"");
					// 将数据保存在两个ArrayList中
					arr_keyword.add(new String(desc_china));           // 关键字串
					arr_keyword_desc.add(new String(keyword_desc));	   // 关键字串对应的属性ID标识
				}
				pstmt.close();
				rst.close();
				
				//分别取得关键字串对应值的code信息并生成最终的命名代号
				int j = 0;
				int k = 0;
				for (j=0; j<arr_keyword.size(); j++ ){
					String attriID = "";   // 属性ID中间变量
					String attriValue = "";// 属性ID对应流水中间变量
					// The first attribute element whose ID matches this keyword's attribute ID
					// supplies the value.
					for (k=0; k<nodedAttriIds.getLength(); k++){
						Element e = (Element)nodedAttriIds.item(k);
						attriID = e.getAttribute("id");       // 属性ID
						if(attriID.equals(arr_keyword_desc.get(j))){
							attriValue = e.getAttribute("value");    // 属性ID对应数值流水
							break;
						}
					}
					//赋代号原则：若参数值为空，即该代号为空。
					if (attriValue.equals("")){
						continue;
					}
					code = "";
					pstmt = con.prepareStatement(new StringBuffer().append("select code from pub_restriction where ")
							     .append("keyword=? and is_display='1' ")
							     .append("and serial_no=?").toString());
					pstmt.setString(1, (String)arr_keyword.get(j));
					pstmt.setString(2, attriValue);
					rst = pstmt.executeQuery();
					// If several rows match, the last code wins.
					while (rst.next()) {
						code = nvl_String(rst.getString("code"), "");
					}
					pstmt.close();
					rst.close();
					if (code.equals("")) {
						continue;
					}else if (!circuitSuff.equals("")){
						code = new StringBuffer().append("/").append(code).toString();  
					}
					circuitSuff = new StringBuffer().append(circuitSuff).append(code).toString();
				}
			}

			// 最后添加空值判断
			if(circuitSuff.equals("")) circuitSuff = "\u83b7\u53d6\u7535\u8def\u540e\u7f00\u4e3a\u7a7a\u503c";
			// The same string is returned as both the name and the number.
			return getReturnXMLElementForNameNo(circuitSuff,circuitSuff,doc);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally{
			// This also runs after the return statements inside the try.
			cleanUp(con,null,pstmt,rst);
			con=null;
		}
	}

}
