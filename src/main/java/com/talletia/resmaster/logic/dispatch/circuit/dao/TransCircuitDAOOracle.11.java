package com.talletia.resmaster.logic.dispatch.circuit.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.uniService.dao.UniversalServiceDAOOracle;
import com.talletia.resmaster.logic.service.buiz.ResmasterClientBuiz;
import com.talletia.resmaster.logic.service.vo.TransCircuitVO;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TransCircuitDAOOracle extends AbstractDAOImpl implements
		TransCircuitDAO {

	/**
	 * Handed to UniversalServiceDAOOracle in the "3" branch of the generic circuit naming method.
	 */
	String v_res_fuse = ""; 

	public Element getTrsTrsNeNameNo(String stationNo,String neId,String sysNo,Document doc){
	    String ne_name ="";
		String sysName="";
	    String ne_sn ="";

	    PreparedStatement stmt = null;
		ResultSet rs = null;

	    String res_fuse=getVerFunction("4000", "50");
		
		// Names are built only when the version function returns "5". Otherwise the fallback texts
		// below are returned.
		if(res_fuse.equals("5")){
			try{
			   stmt = getConnection().prepareStatement("select s.sys_name from trs_sysne sn,trs_sys s where sn.ne_id=? and sn.sys_id=s.sys_id and nvl(sn.delete_state,'0')='0' and nvl(s.delete_state,'0')='0'");
			   stmt.setString(1, neId);
			   rs = stmt.executeQuery();
			   while(rs.next()){
			      sysName=nvl_String(rs.getString("sys_name"),"");
			   }
					 
			   // The name has the form stationNo-sysName-sysNo. If several systems match, the last
			   // row read wins.
			   ne_name= new StringBuffer().append(stationNo).append("-").append(sysName).append("-").append(sysNo).toString();
					 
			   // 统计名称中已含此名称的网元数
			   String SQL ="select count(*) count from trs_trs_ne where instr(ne_name,?)!=0";
			   PreparedStatement stmt2 = getConnection().prepareStatement(SQL);
			   stmt2.setString(1, ne_name);
			   ResultSet rs2 = stmt2.executeQuery();
			   int v_max_serial=0;
			   while(rs2.next()){
				  v_max_serial=Integer.parseInt(nvl_String(rs2.getString("count"),""));
			   }
			   // The count includes every name that merely contains this one. With 2 such names,
			   // "S-X-3" becomes "S-X-3-3". With none, no suffix is added.
			   if(v_max_serial!=0)ne_name=new StringBuffer().append(ne_name).append("-").append(Integer.toString((v_max_serial+1))).toString();
			   ne_sn=ne_name;
			}
			catch(java.lang.Exception e){e.printStackTrace();return null;
				}
				
		}
			if(ne_name.equals(""))ne_name = "网元名称获取失败";
			if(ne_sn.equals(""))ne_sn = "网元编号获取失败";
			
			return getReturnXMLElementForNameNo(ne_name,ne_sn,doc);
	}
	
	public Element getTrsNeNameNo(String roomID, String sysID, Document doc) {
		String neName = "";
		String neName_station = "";
		String neName_sys = "";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String neSN = "";// 网元编号

		String res_fuse=getVerFunction("4000", "50");

		if (res_fuse.equals("5")) {
			try {
				/**
				 * 查找局站名称
				 */

				stmt = getConnection().prepareStatement(
						"select s.china_name from spc_room r,spc_station s where r.room_id=? and r.station_id=s.station_id and nvl(r.delete_state,'0')='0' and nvl(s.delete_state,'0')='0'");
				stmt.setString(1, roomID);
				rs = stmt.executeQuery();
				while (rs.next()) {
					neName_station = nvl_String(rs.getString("china_name"),
							"");
				}
				stmt = getConnection().prepareStatement(
						"select sys_name from trs_sys where sys_id=? and nvl(delete_state,'0')='0'");
				stmt.setString(1, sysID);
				rs = stmt.executeQuery();
				while (rs.next()) {
					neName_sys=nvl_String(rs.getString("sys_name"),"");
				}
				// The node name is the system name followed by the station name, with no
				// separator. Either part is empty if its row is missing.
				neName=new StringBuffer().append(neName).append(neName_sys).append(neName_station).toString();

				neSN = neName;
				
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

		}
		if (neName.equals(""))
			neName = "节点名称获取失败";
		if (neSN.equals(""))
			neSN = "节点编号获取失败";
		return getReturnXMLElementForNameNo(neName, neSN, doc);
	}
	
	public Element getSegNameNo(String NodeID, String otherNodeID, Document doc) {
		String segNo = "";
		String segName = "";
		String segSN = "";// 传输段编号

		String res_fuse=getVerFunction("4000", "50");
	 
		if (res_fuse.equals("5")) {
			try {
				Connection con = getConnection();
				PreparedStatement stmt2 = con.prepareStatement(
						new StringBuffer().append(
								"select s.station_no,sys.sys_name from trs_ne n,spc_room r,spc_station s,trs_sysne sn,trs_sys sys where n.ne_id=?")
						.append(" and n.room_id=r.room_id and s.station_id=r.station_id ")
						.append("and n.ne_id=sn.ne_id and sn.sys_id=sys.sys_id and nvl(n.delete_state,'0')='0' and nvl(r.delete_state,'0')='0' ")
						.append("and nvl(s.delete_state,'0')='0' and nvl(sn.delete_state,'0')='0' and nvl(sys.delete_state,'0')='0'").toString());
				stmt2.setString(1, NodeID);

				ResultSet rs2 = stmt2.executeQuery();
				while (rs2.next()) {
					// The segment name starts with the system name followed by the station number
					// of NodeID, and then gets "/" plus the station number of otherNodeID.
					segName = new StringBuffer().append(nvl_String(rs2.getString("sys_name"),""))
							.append(nvl_String(rs2.getString("station_no"),"")).toString();
				}
				stmt2 = con
						.prepareStatement(
								"select s.station_no from trs_ne n,spc_room r,spc_station s where n.ne_id=? and n.room_id=r.room_id and s.station_id=r.station_id and nvl(n.delete_state,'0')='0' and nvl(r.delete_state,'0')='0' and nvl(s.delete_state,'0')='0'");
				stmt2.setString(1, otherNodeID);
				rs2 = stmt2.executeQuery();
				while (rs2.next()) {
					segNo = nvl_String(rs2.getString("station_no"), "");

				}
				segName = new StringBuffer().append(segName).append("/").append(segNo).toString();
				String SQL = "select count(*) count from trs_seg where instr(seg_name,?)!=0";

				PreparedStatement stmt = getConnection().prepareStatement(SQL);
				stmt.setString(1, segName);
				ResultSet rs = stmt.executeQuery();
				int v_max_serial = 0;
				while (rs.next()) {
					v_max_serial = Integer.parseInt(nvl_String(rs.getString("count"), ""));
				}
				// Unlike the network element name, the serial suffix is always added: with no
				// existing segment containing the name, the suffix is "-1".
				segName = new StringBuffer().append(segName).append("-").append(Integer.toString((v_max_serial + 1))).toString();
				segSN = segName;
			} catch (java.lang.Exception e) {
				e.printStackTrace();
				return null;
			}

		}
		if (segName.equals(""))
			segName = "传输段名称获取失败";
		if (segSN.equals(""))
			segSN = "传输段编号获取失败";

		return getReturnXMLElementForNameNo(segName, segSN, doc);
	}
	
	/**
	 * Always returns null; the arguments are not read.
	 */
	public Element GetCircuitRouteUniversal(String cirId, int flag, boolean is_modify, boolean removeA, boolean removeB, Document doc) {
		return null;
	}
	
	/**
	 * 电路名称编号获得
	 */
	public Element getCirNameNo(TransCircuitVO vo, Document doc) {
		System.out.println("***************************************************************");
		System.out.println("恭喜您，进入电路命名新业务类，即可体验电路命名新服务！");
		// The returned array holds the circuit number at index 0 and the name at index 1, the
		// reverse of the order read in the "3" branch below.
		ResmasterClientBuiz dbi = new ResmasterClientBuiz();
		String[] nameNo = dbi.getResourceName(1007,vo);
		String cirSN = nameNo[0];	//电路编号
		String cirName = nameNo[1];//电路名称
		if(cirName.equals(""))cirName = "电路名称获取失败";
		if(cirSN.equals(""))cirSN = "电路编号获取失败";
		return getReturnXMLElementForNameNo(cirName, cirSN, doc);
	}
	// 电路命名编号通用方法
	public Element getCirNameNo(String data1, String data2, String data3,
			String data4, String data5,
			String data6, String data7, String data8, String data9,
			String data10, String data11, String data12, String data13,
			String data14, String data15, String data16, String data17,
			String data18, String data19, String data20, String data21,
			String data22, Document doc) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String nameCode1 = "";
		String nameCode2 = "";
		String nameCode3 = "";
		String simpleName_suffix = "";
		String simpleSN_prefix = "";
		String name_A = "";
		String name_Z = "";
		String simpleSN_suffix = "";
		String numCodeHZ = "";

		String SQL = null;
		String verFunction=getVerFunction("4000", "50");
		String cirName;
		String cirSN;
		
		if (verFunction.equals("1")) {
			cirName = getOneCirNameHZ(data6, data7, data22, data11);
			cirSN = getOneCirNoHZ(data6, data7, data22, data11, data21);
		} 
		else if (verFunction.equals("4")||verFunction.equals("6")) {
			try {
				Connection con = getConnection();
				// 给定数量时按起始编号批量生成
				if (data5 != null) {
					Element nodeData = doc.createElement(TransXMLUtils.NODE_DATA);
					nodeData.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER,
							"1");
					int loopTime = 0;
					int startFrom5 = 0;
					String prefix = "";
					String nameBack = "";

					try {
						// loopTime = 循环次数，prefix = 起始号前3位
						loopTime = Integer.parseInt(data5);
						prefix = data4.substring(0, 3);
						String testtest = data4.substring(3, data4.length());
						startFrom5 = Integer.parseInt(testtest.substring(0, 6));
						nameBack = testtest.substring(6, testtest.length());

					} catch (Exception e) {
						e.printStackTrace();
						loopTime = 0;
						startFrom5 = 0;
					}
					// A parse failure, or a data4 too short to split, leaves loopTime at 0, so no
					// records are built and RECORDNUM is "0".
					if (loopTime == 0||startFrom5 == 0)
						nodeData.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM,
								"0");
					else {
						
						nodeData.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM,
								Integer.toString(loopTime));
				
					}
						for (int i = 0; i < loopTime; i++) {
							// prefix + 6位序号 + nameBack 的拼接
							String trueName = "";
							// Numbers below 100000 are zero-padded to 6 digits: 123 gives
							// "100123", whose characters 1 to 5 are "00123", and a leading "0"
							// makes "000123". Larger numbers are used as they are.
							if ((startFrom5 + i) >= 100000){
								trueName = Integer.toString((startFrom5 + i));
								}
							else{
								String s = Integer
										.toString(100000 + startFrom5 + i);
								trueName = new StringBuffer().append("0").append(s.substring(1, 6)).toString();
								}

							Element record = doc
									.createElement(TransXMLUtils.NODE_RECORD);
							record
									.setAttribute(
											TransXMLUtils.NODE_RECORD_COLUMNNUM,
											"1");
							Element column = doc
									.createElement(TransXMLUtils.NODE_COLUMN);
							column.setAttribute("name",
									"NAME");
							column.setAttribute("value", new StringBuffer().append(prefix).append(trueName).append(nameBack).toString());							
							// Setting the same attribute names again replaces the NAME values, so
							// each column ends with name "NO" and the generated value.
							column.setAttribute("name",
									"NO");
							column.setAttribute("value", new StringBuffer().append(prefix).append(trueName).append(nameBack).toString());							
							record.appendChild(column);
							nodeData.appendChild(record);
						}

						// The batch result is built here and returned directly, without the
						// name/number element or the fallback texts used by the other branches.
						Element output = doc
								.createElement(TransXMLUtils.NODE_OUTPUT);
						Element result = doc
								.createElement(TransXMLUtils.NODE_RESULTDATA);
						output.appendChild(nodeData);
						output.setAttribute(TransXMLUtils.NODE_OUTPUT_MAINTYPE,
								"TRS");
						output.setAttribute(TransXMLUtils.NODE_OUTPUT_SUBTYPE,
								"GETTSNO");
						output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT,
								"true");
						result.appendChild(output);					
						return result;
					}

				// 前半部分
				if (data3 != null && data3.length() > 0) {
					SQL = "select code from pub_restriction where serial_no=?";
					stmt = con.prepareStatement(SQL);
					stmt.setString(1, data3);
					rs = stmt.executeQuery();
					while (rs.next())
						nameCode1 = nvl_String(rs.getString("code"), "");
					rs.close();
					stmt.close();
				} else {
					String blankCode = " ";
				}

				if (data1 != null && data1.length() > 0) {
					SQL = "select desc_china from pub_restriction where serial_no=?";
					stmt = con.prepareStatement(SQL);
					stmt.setString(1, data1);
					rs = stmt.executeQuery();
					while (rs.next())
						nameCode2 = nvl_String(rs.getString("desc_china"),"");
					rs.close();
					stmt.close();
				} else {
					nameCode2 = " ";
				}

				// Z类时取业务编码作后缀
				if (data2 != null && data2.length() > 0&&nameCode2.equals("Z")) {
					SQL = "select desc_china from pub_restriction where serial_no=?";
					stmt = con.prepareStatement(SQL);
					stmt.setString(1, data2);
					rs = stmt.executeQuery();
					while (rs.next())
						nameCode3 = nvl_String(rs.getString("desc_china"),"");
					rs.close();
					stmt.close();
				}
				
				if (nameCode3 == null || nameCode3.length() <= 0) {
					nameCode3 = " ";
				}
				String simpleName_prefix = new StringBuffer().append(nameCode1).append(nameCode2).toString();
				if (simpleName_prefix == null || simpleName_prefix.length() <= 0) {
					simpleName_prefix = " ";
				}
				// The serial is read from characters 3 to 8 of each matching number, which assumes
				// a 3-character prefix. The result is one more than the largest serial found. A
				// row that does not parse counts as 0, so any match gives at least 1. With no
				// matching rows the serial stays 0 and prints as "000000".
				SQL = "select trim(circuit_no) circuit_no from trs_circuit where instr(circuit_no,?)!=0 and nvl(delete_state,'0')='0' order by trim(circuit_no)";
		
				stmt = getConnection().prepareStatement(SQL);
				stmt.setString(1, simpleName_prefix);
				rs = stmt.executeQuery();
				int v_max_serial = 0;
				while (rs.next()) {
					String service = nvl_String(rs.getString("circuit_no"),"");
					int service2 = 0;
					try {
						service2 = Integer.parseInt(service.substring(3, 9));
					} catch (Exception e) {
						service2 = 0;
					}

					if (service2 >= v_max_serial)
						v_max_serial = service2 + 1;
				}
				rs.close();
				stmt.close();
				String simpleSN_middle3 = "";
				// The same 6-digit padding as the batch branch: a max serial of 42 gives "000042".
				if (v_max_serial >= 100000)
					simpleSN_middle3 = Integer.toString(v_max_serial);
				else {
					String s = Integer.toString(100000 + v_max_serial);
					simpleSN_middle3 = new StringBuffer().append("0").append(s.substring(1, 6)).toString();
				}

				cirSN = new StringBuffer().append(simpleName_prefix).append(simpleSN_middle3).append(nameCode3).toString();
				cirName = cirSN;
			
			} catch (Exception e) {
				System.out.println(SQL);
				e.printStackTrace();
				return null;
			}

		}else if(verFunction.equals("3")){
				  UniversalServiceDAOOracle dao = new UniversalServiceDAOOracle();
				  // Passes on the value this instance holds in v_res_fuse.
				  dao.set_res_fuse(v_res_fuse);
				  String[] nameNo = dao.getCirNameNoCNCGRP(
						  data6, data7, data8, false, data9,
				    		data10, data11, data12, data13, data19, 1);				  
		          // In this branch, index 0 is the name and index 1 is the number.
		          cirName = nameNo[0];
		          cirSN = nameNo[1];
		          
		}else if (verFunction.equals("5")) {
			
				try{
					 int region_serial1 =0,region_serial2 =0,temp_region_serial=0;
					 String region_gong="";
					 Connection con = getConnection();
					 SQL = "select china_name_ab,serial_no from spc_region where region_id=? and nvl(delete_state,'0')='0'";
					 stmt = con.prepareStatement(SQL);
					 stmt.setString(1, data14);
					 rs = stmt.executeQuery();
					 while (rs.next()){
						 name_A=nvl_String(rs.getString("china_name_ab"),"");
						 region_serial1=rs.getInt("serial_no");
					 }
					 SQL = "select china_name_ab,serial_no from spc_region where region_id=? and nvl(delete_state,'0')='0'";
					 stmt = con.prepareStatement(SQL);
					 stmt.setString(1, data15);
					 rs = stmt.executeQuery();

					 while (rs.next()){
						 name_Z=nvl_String(rs.getString("china_name_ab"),"");
						 region_serial2=rs.getInt("serial_no");
					 }
					
					 // The two region abbreviations are ordered by region serial_no, and by text
					 // when the serials are equal, so swapping the A and Z regions gives the same
					 // string.
					 if(region_serial1<region_serial2)region_gong= new StringBuffer().append(name_A).append(name_Z).toString();			  
					 else if(region_serial1>region_serial2)region_gong= new StringBuffer().append(name_Z).append(name_A).toString();			  
					 else {
						 if(name_A.compareTo(name_Z)<=0)region_gong= new StringBuffer().append(name_A).append(name_Z).toString();
						 else region_gong= new StringBuffer().append(name_Z).append(name_A).toString();			  
					 }
					 
					 // 按速率追加电路类型
					 if(data8.equals("10G"))region_gong=new StringBuffer().append(region_gong).append("10GDL").toString();
					 if(data8.equals("2.5G"))region_gong=new StringBuffer().append(region_gong).append("2.5GDL").toString();
					 if(data8.equals("622M"))region_gong=new StringBuffer().append(region_gong).append("622DL").toString();
					 if(data8.equals("155M"))region_gong=new StringBuffer().append(region_gong).append("155DL").toString();
					 if(data8.equals("45M"))region_gong=new StringBuffer().append(region_gong).append("45DL").toString();
					 if(data8.equals("34M"))region_gong=new StringBuffer().append(region_gong).append("34DL").toString();
					 if(data8.equals("8M"))region_gong=new StringBuffer().append(region_gong).append("8DL").toString();
					 if(data8.equals("2M"))region_gong=new StringBuffer().append(region_gong).append("2DL").toString();
					 if(data8.equals("1.5M"))region_gong=new StringBuffer().append(region_gong).append("1.5DL").toString();
					 if(data8.equals("N*64K"))region_gong=new StringBuffer().append(region_gong).append("64K").toString();
					
					 //新电路名称拼接
					 String simpleName_prefix = new StringBuffer().append(region_gong).append("(").append(data16).toString();
					 // A non-empty data20 is used as the serial inside the brackets. Otherwise the
					 // next free 2-digit serial is computed from existing names.
					 if((data20!=null)&&!(data20.equals("")))
					  cirName = new StringBuffer().append(simpleName_prefix).append(data20).append(")").toString();
					 else{
						 SQL = "select circuit_name from trs_circuit where instr(circuit_name,?)!=0";
						 stmt = con.prepareStatement(SQL);
						 stmt.setString(1, simpleName_prefix);
						 rs = stmt.executeQuery();
						 temp_region_serial=1;
						 while (rs.next()){
							 String service3=nvl_String(rs.getString("circuit_name"),"");
							 int service2 = 0;
							 try {
								 // Only the two characters right after the prefix are read as the
								 // serial. Counting starts at 1, and an unparsable name leaves the
								 // count unchanged.
								 service2 = Integer.parseInt(service3.substring(simpleName_prefix.length(), simpleName_prefix.length()+2));
							 } catch (Exception e) {
								 service2 = 0;
							 }
							 if (service2 >= temp_region_serial) {
								 temp_region_serial = service2 + 1;
							 }
						 }
						 String simpleSN_middle3="";
						 // Serials below 10 get one leading zero: 5 gives "15", then "5", then
						 // "05".
						 if(temp_region_serial>=10)simpleSN_middle3= Integer.toString(temp_region_serial);
						 else {
							 String s = Integer.toString(10+temp_region_serial);
							 simpleSN_middle3 = new StringBuffer().append("0").append(s.substring(1, 2)).toString();
						 }
						 cirName = new StringBuffer().append(simpleName_prefix).append(simpleSN_middle3).append(")").toString();
					 }
				 
					 //前半部分在数据库中的自编码
					 SQL = "select code from pub_restriction where serial_no=?";
					 stmt = con.prepareStatement(SQL);
					 stmt.setString(1, data17);
					 rs = stmt.executeQuery();
					 while (rs.next())
						 simpleSN_prefix=new StringBuffer().append(nvl_String(rs.getString("code"), "")).append("-").toString();

					 SQL = "select code from pub_restriction where serial_no=?";
					 stmt = con.prepareStatement(SQL);
					 stmt.setString(1, data18);
					 rs = stmt.executeQuery();
					 while (rs.next())
						 simpleSN_prefix=new StringBuffer().append(simpleSN_prefix).append(nvl_String(rs.getString("code"), "")).append("-").toString();
				
					 SQL = "select circuit_no from trs_circuit where instr(circuit_no,?)!=0";
					 stmt = con.prepareStatement(SQL);
					 stmt.setString(1, simpleSN_prefix);
					 rs = stmt.executeQuery();
					 temp_region_serial=1;
					 while (rs.next()){
						 String service2=nvl_String(rs.getString("circuit_no"),"");
						 int service4 = 0;
						 try {
							 // The serial is the 8 characters after the number prefix. The next
							 // serial is one more than the largest found, and at least 1.
							 service4 = Integer.parseInt(service2.substring(simpleSN_prefix.length(), simpleSN_prefix.length()+8));
						 } catch (Exception e) {
							 service4 = 0;
						 }
						 if (service4 >= temp_region_serial) {
							 temp_region_serial = service4 + 1;
						 }
					 }
				
					 String simpleSN_middle3="";
					
					 // Serials below 10000000 are padded to 8 digits: 42 gives "10000042", whose
					 // characters 1 to 7 are "0000042", and a leading "0" makes "00000042".
					 if(temp_region_serial>=10000000)simpleSN_middle3= Integer.toString(temp_region_serial);
					 else {
						 String s = Integer.toString(10000000+temp_region_serial);
						 simpleSN_middle3 = new StringBuffer().append("0").append(s.substring(1, 8)).toString();
					 }
					 cirSN = new StringBuffer().append(simpleSN_prefix).append(simpleSN_middle3).toString();
				}catch(Exception e){
					System.out.println(SQL);
					e.printStackTrace();			    
					return null;
				}
		}else {
			cirName = getOneCirNameHZ(data6, data7, data22, data11);
			cirSN = getOneCirNoHZ(data6, data7, data22, data11, data21);
		}
		// Exceptions in the branches above return null instead of these fallback texts.
		if (cirName.equals(""))
			cirName = "电路名称获取失败";
		if (cirSN.equals(""))
			cirSN = "电路编号获取失败";
		return getReturnXMLElementForNameNo(cirName, cirSN, doc);
	}
}
