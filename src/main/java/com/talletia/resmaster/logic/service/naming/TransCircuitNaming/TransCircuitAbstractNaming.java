/*
 * Builds transmission circuit numbers and names from a circuit's attributes. A subclass supplies
 * the city code, city name, rate code and suffix. getCircuitNo and getCircuitName call those
 * getters only while the matching underscore field is empty, then join the fields, so each getter
 * must store its piece in that field. getSerialNo takes the next free four-digit serial after
 * existing numbers sharing the city-plus-rate prefix. getRegionByRoom climbs the region hierarchy
 * from a room for subclasses.
 */
package com.talletia.resmaster.logic.service.naming.TransCircuitNaming;

import com.talletia.resmaster.logic.dispatch.uniService.dao.TrsPubTools;
import com.talletia.resmaster.logic.service.config.DatabaseConnection;
import com.talletia.resmaster.logic.service.util.TextUtil;
import com.talletia.resmaster.logic.service.vo.TransCircuitVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 
 * 传输电路名称命名抽象后的共有变量
 */
public abstract class TransCircuitAbstractNaming implements TransCircuitNaming {

	/**
	 * Inputs from the value object or constructor arguments; any field a constructor does not
	 * assign stays null.
	 */
	protected String ARegionID;
	protected String ZRegionID;
	protected String RateID;
	protected String userType;
	protected String useage;
	protected String rentCircuitProperty;
	protected String trsMedia;
	protected String zAnEqp;
	protected String isCncCtUnion;
	protected String suffix;
	protected String bTypeName;
	protected String aCustID;
	protected String zCustID;
	protected String circuitLevel;
	protected String startNum;
	protected String cirCount;
	/**
	 * Cached name parts: a null or empty value is computed on demand, while a filled one is reused
	 * by later calls.
	 */
	protected String _CitiesNo;
	protected String _CitiesName;
	protected String _RateCode;
	protected String _serialNo;
	protected String _suffix;
	/**
	 * circuitLevel, bTypeName, aCustID and zCustID are left null here.
	 */
	public TransCircuitAbstractNaming() {
		ARegionID = "";
		ZRegionID = "";
		RateID = "";
		userType = "";
		useage = "";
		rentCircuitProperty = "";
		trsMedia = "";
		zAnEqp = "";
		isCncCtUnion = "";
		suffix = "";
		cirCount = "";
		startNum = "";

		_CitiesNo = "";
		_CitiesName = "";
		_RateCode = "";
		_serialNo = "";
		_suffix = "";
	}
	/**
	 * Copies only non-null attributes, so a missing one stays null rather than empty; zAnEqp,
	 * isCncCtUnion and suffix are never set by this constructor.
	 */
	public TransCircuitAbstractNaming(TransCircuitVO vo) {
		if(vo.getBegin_room_id() != null){
			ARegionID = vo.getBegin_room_id();
		}
		if(vo.getEnd_room_id() != null){
			ZRegionID = vo.getEnd_room_id();
		}
		if(vo.getCircuit_rate() != null){
			RateID = vo.getCircuit_rate();
		}
		if(vo.getUser_type() != null){
			userType = vo.getUser_type();
		}
		if(vo.getUsage() != null){
			useage = vo.getUsage();
		}
		if(vo.getRent_circuit_property() != null){
			rentCircuitProperty = vo.getRent_circuit_property();
		}
		if(vo.getTrans_media() != null){
			trsMedia = vo.getTrans_media();
		}
		if(vo.getCircuit_level() != null){
			circuitLevel =vo.getCircuit_level();
		}
		if(vo.getB_type_name() != null){
			bTypeName = vo.getB_type_name();
		}
		if(vo.getA_cust_user_id() != null){
			aCustID = vo.getA_cust_user_id();
		}
		if(vo.getZ_cust_user_id() != null){
			zCustID = vo.getZ_cust_user_id();
		}
		if(vo.getStartNum() != null){
			startNum = vo.getStartNum();
		}
		if(vo.getCirCount() != null){
			cirCount = vo.getCirCount();
		}
		_CitiesNo = "";
		_CitiesName = "";
		_RateCode = "";
		_serialNo = "";
		_suffix = "";
	}
	public TransCircuitAbstractNaming(String ARegionID,String ZRegionID,String RateID,
			String userType, String useage, String rentCircuitProperty,
			String trsMedia, String zAnEqp, String isCncCtUnion,  
			String suffix){
		this.ARegionID = ARegionID;
		this.ZRegionID = ZRegionID;
		this.RateID = RateID;
		this.userType = userType;
		this.useage = useage;
		this.rentCircuitProperty = rentCircuitProperty;
		this.trsMedia = trsMedia;
		this.zAnEqp = zAnEqp;
		this.isCncCtUnion = isCncCtUnion;
		this.suffix = suffix;
		_CitiesNo = "";
		_CitiesName = "";
		_RateCode = "";
		_serialNo = "";
		_suffix = "";
	}
	public String getCircuitNo() {

		try{
		// Return values are ignored, and only the fields the getters fill reach the result. The
		// order matters because getSerialNo builds its search prefix from _CitiesNo and _RateCode.
		if(_CitiesNo == null || _CitiesNo.length()<=0){
			getCitiesNo();
		}
		if(_RateCode == null || _RateCode.length()<=0){
			getRateCode();
		}
		if(_serialNo == null || _serialNo.length()<=0){
			getSerialNo();
		}
		if(_suffix == null || _suffix.length()<=0){
			getSuffix();
		}
		
		// Example: "X", "Y", "0007", "Z" give "XY0007Z". A null field appends the text "null", and
		// any exception yields null.
		return new StringBuffer().append(_CitiesNo).append(_RateCode).append(_serialNo).
				append(_suffix).toString();
		} catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	public String getCircuitName() {
		try{
			if(_CitiesName == null || _CitiesName.length()<=0){
				getCitiesName();
			}
			// Computed although the name uses _CitiesName, because the serial lookup needs the
			// code prefix.
			if(_CitiesNo == null || _CitiesNo.length()<=0){
				getCitiesNo();
			}
			if(_RateCode == null || _RateCode.length()<=0){
				getRateCode();
			}
			if(_serialNo == null || _serialNo.length()<=0){
				getSerialNo();
			}
			if(_suffix == null || _suffix.length()<=0){
				getSuffix();
			}
			return new StringBuffer().append(_CitiesName).append(_RateCode).
					append(_serialNo).append(_suffix).toString();
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	/*根据机房沿上级区域查找，直到上级区域级别为2000002，返回该区域的编号(position_type为POSITION_NAME时返回名称)*/
	protected String getRegionByRoom(String room_id, int position_type){
		String regionNo = "";
		String regionID = "";
		String regionGradeID = "";
		String sqlStr = "";
		PreparedStatement pstatement = null;
		ResultSet resultSet = null;
		Connection conn = null;
		// A null or empty room ID returns "" without a query; SQL or other failures return null.
		if(room_id == null || room_id.length() <= 0){
			return "";
		}
		try{
			// Loads the region of the room's station with its name, number, parent ID and the
			// parent's grade_id.
			sqlStr = new StringBuffer().append("select region_id,(select grade_id ")
				.append("from spc_region where delete_state='0' and region_id=a.super_region_id) grade_id,region_name,region_no ")
				.append(",super_region_id from spc_region ")
				.append("a where delete_state='0' and region_id=(")
				.append("select region_id from spc_station where delete_state='0' ")
				.append("and station_id=(select station_id from spc_room ")
				.append("where delete_state='0' and room_id=?))").toString();
			conn = DatabaseConnection.getConnection();
			pstatement = conn.prepareStatement(sqlStr);
			pstatement.setString(1, room_id);
			resultSet = pstatement.executeQuery();
			// With several rows, the last one wins. With none, the grade stays empty, the loop is
			// skipped and "" is returned.
			while(resultSet.next()){
				if(position_type==TransCircuitNaming.POSITION_NAME){
					regionNo = TextUtil.nvlString(resultSet.getString("region_name"),"");
				}
				else{
					regionNo = TextUtil.nvlString(resultSet.getString("region_no"),"");
				}
				regionGradeID = TextUtil.nvlString(resultSet.getString("grade_id"),"");
				regionID = TextUtil.nvlString(resultSet.getString("super_region_id"),"");
			}
			resultSet.close();
			pstatement.close();
			// Each pass makes the parent the current region and reads the grandparent's grade. It
			// stops when that grade is empty or equals 2000002, so the region returned is the one
			// directly below the grade-2000002 region.
			while(regionGradeID!=null && regionGradeID.length()>0 
					&& !regionGradeID.equals("2000002")){
				sqlStr = new StringBuffer().append("select region_id,(select grade_id ")
					.append("from spc_region where delete_state='0' and region_id=a.super_region_id) grade_id,")
					.append("region_name,region_no,super_region_id from spc_region a where delete_state='0' ")
					.append("and region_id=?").toString();
				pstatement = conn.prepareStatement(sqlStr);
				pstatement.setString(1, regionID);
				resultSet = pstatement.executeQuery();
				while(resultSet.next()){
					if(position_type==TransCircuitNaming.POSITION_NAME){
						regionNo = TextUtil.nvlString(resultSet.getString("region_name"),"");
					}
					else{
						regionNo = TextUtil.nvlString(resultSet.getString("region_no"),"");
					}
					regionGradeID = TextUtil.nvlString(resultSet.getString("grade_id"),"");
					regionID = TextUtil.nvlString(resultSet.getString("super_region_id"),"");
				}
				resultSet.close();
				pstatement.close();
			} 
			return regionNo;
		}catch(SQLException se){
			se.printStackTrace();
			TextUtil.sqlError(sqlStr);
			return null;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		} finally{
			DatabaseConnection.cleanUp(conn,null,null,pstatement,resultSet);
		}
	}
	
	public abstract String getCitiesNo();
	public abstract String getCitiesName();
	public abstract String getRateCode();
	public String getSerialNo() {

		Connection conn = null;
		PreparedStatement pstatement = null;
		ResultSet resultSet = null;
		int max_serialNo = 0;
		String sqlStr = "";
		int temp_serial = 0;
		String circuit_no = "";
		String return_str = "";
		String temp_serial_str = "";
		// The prefix comes only from the cached fields; if both are empty, "" is returned with no
		// query.
		String temp_circuit_no = new StringBuffer().append(_CitiesNo).append(_RateCode).toString();
		if(temp_circuit_no == null || temp_circuit_no.length()<=0){
			return "";
		}
		// Matches non-deleted numbers containing the prefix anywhere; a null delete_state counts
		// as not deleted.
		sqlStr = new StringBuffer().append("select circuit_no from trs_circuit where ")
			.append("instr(circuit_no,?)!=0 ")
			.append("and nvl(delete_state,'0')='0' ").toString();
		try{
			conn = DatabaseConnection.getConnection();
			pstatement = conn.prepareStatement(sqlStr);
			pstatement.setString(1, temp_circuit_no);
			resultSet = pstatement.executeQuery();
			max_serialNo = 0;
			while(resultSet.next()){
				circuit_no  = TrsPubTools.nvl_String(resultSet.getString("circuit_no"),"");
				try{
					// Reads the four characters at the offset equal to the prefix length. A short
					// or non-numeric value parses as 0 via the catch.
					if(circuit_no.indexOf(temp_circuit_no) != -1){
						temp_serial = Integer.parseInt(
								circuit_no.substring(temp_circuit_no.length(), temp_circuit_no.length()+4));
					}
					else{
						temp_serial = 0;
					}
				}catch(Exception e){
					temp_serial = 0;
				}
				// Values above 8998 or below the running maximum are skipped, so max_serialNo ends
				// as the largest accepted serial plus one, at most 8999. Example: serials 5, 3,
				// 9500 give 6.
				if(temp_serial>8998 || temp_serial<max_serialNo){
					continue;
				}
				max_serialNo = temp_serial + 1;
			}
			resultSet.close();
			pstatement.close();
			
			if(max_serialNo == 0){
				max_serialNo++;
			}
			// With no usable rows the serial is 1. Below 1000 it is padded by adding 1000 and
			// replacing the leading 1 with 0: 7 becomes "1007", then "0007".
			if(max_serialNo>=1000){
				temp_serial_str = Integer.toString(max_serialNo);
			}
			else{
				temp_serial_str = Integer.toString(max_serialNo+1000);
				temp_serial_str = new StringBuffer().append("0")
					.append(temp_serial_str.substring(1, 4)).toString();				
			}
			return_str = temp_serial_str;
			// Cached so later number and name calls reuse the same serial without another query.
			_serialNo = return_str;
			return _serialNo;
		}catch(SQLException se){
			se.printStackTrace();
			TextUtil.sqlError(sqlStr);
			return null;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		} finally{	
			DatabaseConnection.cleanUp(conn,null,null,pstatement,resultSet);
		}
	}
	public abstract String getSuffix();

}//end TransCircuitAbstractNaming
