/*
 * Builds the parts of a transmission circuit name from database lookups: an A/Z city code pair, a
 * rate code, a four-digit serial number and a slash-joined suffix. Each getter stores its result
 * in an inherited field and returns it. getSerialNo and getSerialNoForMSTP build their prefix from
 * _CitiesNo and _RateCode, so getCitiesNo and getRateCode must run first. getCitiesNo also fills
 * noOrderCities, which getSerialNo uses. When rentCircuitProperty is 10071284 (the MSTP case in
 * the file's comments), the rate code starts with NE, the serial comes from a separate name scan,
 * and the suffix holds only user-type codes. Each lookup method opens its own connection and
 * releases it in finally; most return null on failure.
 */
package com.talletia.resmaster.logic.service.naming.TransCircuitNaming;

import com.talletia.resmaster.logic.dispatch.uniService.dao.TrsPubTools;
import com.talletia.resmaster.logic.service.config.DatabaseConnection;
import com.talletia.resmaster.logic.service.dao.impl.CommDAOImpl;
import com.talletia.resmaster.logic.service.util.TextUtil;
import com.talletia.resmaster.logic.service.vo.TransCircuitVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/*
 * 传送电路命名规则：城市编码+速率代码+流水号+后缀
 */
public class TransCircuitNamingForCNCGrp extends TransCircuitAbstractNaming {

    /**
     * The A and Z city codes joined in A-then-Z order without sorting; set by getCitiesNo only for
     * non-10071284 properties, and used by getSerialNo to also match circuits whose prefix has the
     * two ends in that order.
     */
    private String noOrderCities="";

    //构造函数
    public TransCircuitNamingForCNCGrp() {
    }

    /**
     * Passes the value object to the superclass constructor; the fields assigned by the other
     * constructor are not set here.
     */
    public TransCircuitNamingForCNCGrp(TransCircuitVO transCircuitvo) {
    	super(transCircuitvo);
    }

    /**
     * Copies each argument into the matching inherited field; the last argument goes to suffix,
     * not to the _suffix field that getSuffix builds on.
     */
    public TransCircuitNamingForCNCGrp(String ARegionID, String ZRegionID, String RateID,
        String userType, String useage, String rentCircuitProperty, String trsMedia,
        String zAnEqp, String isCncCtUnion, String suffix){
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
    }

    /**
     * 获取A,Z城市编码，两端按地区等级和序号排序
     * @return String
     */
    public String getCitiesNo(){
      String tempACitiesNo = "";
      String tempZCitiesNo = "";

      // A null or empty room ID leaves that end's code empty instead of calling getRegionByRoom.
      if ( (ARegionID != null) && ( (ARegionID.length()) != 0)) {
        tempACitiesNo = getRegionByRoom(ARegionID);
      }
      if ( (ZRegionID != null) && ( (ZRegionID.length()) != 0)) {
        tempZCitiesNo = getRegionByRoom(ZRegionID);
      }

      // The sorted pair becomes _CitiesNo; it can be null if setRegionOrder finds both codes empty
      // or fails.
      _CitiesNo = setRegionOrder(tempACitiesNo, tempZCitiesNo, true);
      if ( !rentCircuitProperty.equals("10071284")) {
      	// Kept alongside the sorted form so that getSerialNo can also find circuits named with the
      	// ends in A-then-Z order.
      	noOrderCities=setRegionOrder(tempACitiesNo, tempZCitiesNo, false);
      }

      return _CitiesNo;
    }

    /**
     * 获取A,Z城市名称，未设置时取城市编码
     * @return String
     */
    public String getCitiesName(){
      // Falls back to _CitiesNo when it is set, and otherwise computes it with getCitiesNo. The
      // cached name is reused on later calls even if the region IDs change.
      if ( (_CitiesName == null) || (_CitiesName.trim().length() <= 0)) {
        if ( (_CitiesNo != null) && (_CitiesNo.trim().length() > 0)) {
          _CitiesName = _CitiesNo;
        }
        else {
          _CitiesName = getCitiesNo();
        }
      }
      return _CitiesName;
    }

    /**
     * 根据速率ID获取速率代码，MSTP电路前加NE
     * 4X2Mbps ＝ 120N 8M
     * 16X2Mbps ＝ 480N 34M
     * 64X2Mbps ＝ 1920N 140M
     * @return String
     */
    public String getRateCode(){
        if((RateID!=null) && (RateID.length()>0)){
          // For the 10071284 property, _RateCode is reset to "NE", so 2M gives "NE30N". Otherwise
          // the rate text is appended to whatever _RateCode already holds.
          if ( rentCircuitProperty.equals("10071284")){
        	  _RateCode = "NE";
          }

          // The rate description comes from pub_restriction, and each known description maps to
          // one code. 45M shares 480N with 34M.
          String rateDesc=getRateDesc(RateID);

          if(rateDesc.equals("565M")){
        	  //565M 7680N
        	  _RateCode=_RateCode+"7680N";
          }else if(rateDesc.equals("140M")){
        	  //140M 1920N
        	  _RateCode=_RateCode+"1920N";
          }else if(rateDesc.equals("34M")){
        	  //34M 480N
        	  _RateCode=_RateCode+"480N";
          }else if(rateDesc.equals("45M")){
        	  //45M 480N
        	  _RateCode=_RateCode+"480N";
          }else if(rateDesc.equals("8M")){
        	  //8M 120N
        	  _RateCode=_RateCode+"120N";
          }else if(rateDesc.equals("2M")){
        	  //2M 30N
        	  _RateCode=_RateCode+"30N";
          }else if(rateDesc.equals("10G")){
        	  //10G S-64N
        	  _RateCode=_RateCode+"S-64N";
          }else if(rateDesc.equals("2.5G")){
        	  //2.5G S-16N
        	  _RateCode=_RateCode+"S-16N";
          }else if(rateDesc.equals("622M")){
        	  //622M S-4N
        	  _RateCode=_RateCode+"S-4N";
          }else if(rateDesc.equals("155M")){
        	  //155M S-1N
        	  _RateCode=_RateCode+"S-1N";
          } else if(rateDesc.equals("1000M")){
        	  //1000M GE
        	  _RateCode=_RateCode+"GE";
          }else if(rateDesc.equals("100M")){
        	  //100M FE
        	  _RateCode=_RateCode+"FE";
          }else{
        	  // Any description not listed, including an empty one from a failed lookup, appends
        	  // this literal text instead of a code.
        	  _RateCode=_RateCode+"未知速率";
          }
        } else {
          // An empty rate ID returns "" and leaves _RateCode unchanged.
          return "";
        }

      return _RateCode;
    }

    /**
     *流水号 当没有重复命名的电路时，从1开始；当出现重复命名的电路时在序号范围内累加。例如0001，0002
     * @return String
     */
    public String getSerialNo(){
      // The 10071284 property uses its own scan over circuit names instead of the banded search
      // below.
      if ( rentCircuitProperty.equals("10071284")){
        return getSerialNoForMSTP();
      }

      Connection connection = null;
      PreparedStatement preStmt = null;
      ResultSet rs = null;
      String sql = "";

      int maxNoBand = 0;
      int tempCount = 0;

      // Depends on getCitiesNo and getRateCode having already filled both fields.
      String circuitNoPrefix = _CitiesNo + _RateCode;
      // Maps a live room to the region of its station; the A and Z lookups below both reuse this
      // text.
      String selectRegionID="select s.region_id from spc_station s,spc_room r where r.room_id=?"
    	  +" and r.station_id=s.station_id"
    	  +" and nvl(r.delete_state,'0')='0'"
    	  +" and nvl(s.delete_state,'0')='0'";

      String regionID = ""; //当前区域ID
      String SNFlagA = ""; //A端区域sn_flag
      String SNFlagZ = ""; //Z端区域sn_flag
      String tempStr = "";
      try{
        connection = DatabaseConnection.getConnection();
        preStmt = connection.prepareStatement(selectRegionID);
        preStmt.setString(1, ARegionID);
        rs = preStmt.executeQuery();
        // If several rows come back, the last one read wins.
        while(rs.next()){
        	regionID=rs.getString("region_id");
        }
        preStmt.close();
        rs.close();
        // This walks up super_region_id until it reaches the stop id or a region yields no new
        // live row. SNFlagA ends as the sn_flag of the last region read, normally the one whose
        // parent is the stop id.
        String prevRegionID = null;
        while(!regionID.equals("000102000000000000004519")){
        	if(regionID.equals(prevRegionID)) break;
        	prevRegionID = regionID;
        	sql="select super_region_id,sn_flag from spc_region where region_id=? "
        			+"and nvl(delete_state,'0')='0'";
        	preStmt = connection.prepareStatement(sql);
        	preStmt.setString(1, regionID);
        	rs = preStmt.executeQuery();
        	while(rs.next()){
				regionID=rs.getString("super_region_id");
				SNFlagA=rs.getString("sn_flag");
			}
			preStmt.close();
			rs.close();
        }

        //查询Z端机房所属区域
        preStmt = connection.prepareStatement(selectRegionID);
        preStmt.setString(1, ZRegionID);
        rs = preStmt.executeQuery();
        // If the Z room has no row, regionID still holds where the A walk ended, so the loop
        // below reads no new row and SNFlagZ stays empty.
        while(rs.next()){
        	regionID=rs.getString("region_id");
        }
        preStmt.close();
        rs.close();
        prevRegionID = null;
        while(!regionID.equals("000102000000000000004519")){
        	if(regionID.equals(prevRegionID)) break;
        	prevRegionID = regionID;
        	sql="select super_region_id,sn_flag from spc_region where region_id=? "
        			+"and nvl(delete_state,'0')='0'";
        	preStmt = connection.prepareStatement(sql);
        	preStmt.setString(1, regionID);
        	rs = preStmt.executeQuery();
        	while(rs.next()){
				regionID=rs.getString("super_region_id");
				SNFlagZ=rs.getString("sn_flag");
			}
			preStmt.close();
			rs.close();
        }

        // The first bind matches circuits containing the sorted prefix; the second matches
        // circuits containing the unsorted city pair. The union drops duplicate circuit numbers.
        sql = "select circuit_no from trs_circuit where instr(circuit_no,?)!=0 "
              + "and nvl(delete_state,'0')='0' "
              + "union select circuit_no from trs_circuit where instr(circuit_no,?)!=0 "
              + "and nvl(delete_state,'0')='0' ";
        preStmt = connection.prepareStatement(sql);
        preStmt.setString(1, circuitNoPrefix);
        preStmt.setString(2, noOrderCities);
        rs = preStmt.executeQuery();

        //非联通电路且两端sn_flag不同时，流水号从2001起
        if((isCncCtUnion==null||isCncCtUnion.equals("0"))&&!SNFlagA.equals(SNFlagZ)){
          maxNoBand = 2001;
        }

        while (rs.next()) {
          tempStr = TrsPubTools.nvl_String(rs.getString("circuit_no"), "");
          tempCount = 0;
          try {
        	  // Takes the four characters right after whichever prefix matches; a name that is too
        	  // short or has non-digits there drops to 0 through the catch.
        	  if(tempStr.indexOf(circuitNoPrefix)!=-1){
        		  tempCount = Integer.parseInt(tempStr.substring(
                          circuitNoPrefix.length(),
                          circuitNoPrefix.length() + 4));
        	  }else if(tempStr.indexOf(noOrderCities + _RateCode)!=-1){
        		  tempCount = Integer.parseInt(tempStr.substring(
                          (noOrderCities + _RateCode).length(),
                          (noOrderCities + _RateCode).length() + 4));
        	  }
          }catch (Exception ex) {
            tempCount = 0;
          }

          // Numbers above 8998 are ignored, and when isCncCtUnion is "1" so is anything above
          // 1999. This keeps the result at most 8999, or at most 2000 for that case.
          if( ( (tempCount > 8998)||(isCncCtUnion!=null&&isCncCtUnion.equals("1")&&tempCount>1999))) {
            continue;
          }
          // Existing numbers below the current floor are skipped, so row order does not matter.
          // With a floor of 0 and rows 0007 and 0003, 7 sets the floor to 8 and 3 is skipped,
          // giving 8.
          if(tempCount<maxNoBand) continue;

          maxNoBand = tempCount + 1;
        }

        rs.close();
        preStmt.close();
        // No usable match and no 2001 floor gives serial 1.
        if (maxNoBand == 0) {
          maxNoBand++;
        }

        if (maxNoBand >= 1000) {
          _serialNo = Integer.toString(maxNoBand);
        }
        else {
          // Pads below 1000 to four digits: 8 becomes 1008, and its leading 1 is replaced, giving
          // "0008".
          int tempNo = 1000 + maxNoBand;
          String strNo = Integer.toString(tempNo);

          strNo = "0" + strNo.substring(1, strNo.length());
          _serialNo = strNo;
        }
        return _serialNo;
      }
      catch (SQLException e) {
        e.printStackTrace();
        TextUtil.sqlError(sql);
        return null;
      }
      catch (Exception e) {
        e.printStackTrace();
        return null;
      }finally{
        DatabaseConnection.cleanUp(connection, null, null, preStmt, rs);
      }
    }

    /**
     * 后缀
     * 取用户类型、租用电路性质、传输媒体、终端设备的代码，多个之间用“/”分隔；
     * MSTP电路只取用户类型
     * @return String
     */
    public String getSuffix(){
        String querySql = "";
        Connection connection = null;
        PreparedStatement preStmt = null;
        ResultSet rs = null;
        try {
            String rateDesc="";  //速率描述
            String tempStr="";

            //用户类型
            if((userType!=null)&&(userType.length()>0)){
              // Each user-type code found is joined onto _suffix.
              querySql = "select code from pub_restriction where code is not null and keyword='USER_TYPE' and serial_no=?";

              connection=DatabaseConnection.getConnection();
              preStmt=connection.prepareStatement(querySql);
              preStmt.setString(1, userType);
              rs=preStmt.executeQuery();
              while(rs.next()){
                // An empty _suffix takes the first code as it is; later codes are added after a
                // "/". For example, codes X then Y give "X/Y".
                if((_suffix!=null)&&(_suffix.equals(""))){
                  _suffix=TrsPubTools.nvl_String(rs.getString("code"),"");
                }else{
                  _suffix =_suffix+"/"+ TrsPubTools.nvl_String(rs.getString("code"),"");
                }
              }
              rs.close();
              preStmt.close();
            }

            // For this property, only the user-type codes are returned.
            if(rentCircuitProperty.equals("10071284")){ //MSTP只取用户类型
              return _suffix;
            }

            rateDesc=getRateDesc(RateID);

            //租用电路性质
            if((rentCircuitProperty!=null)&&(rentCircuitProperty.length()>0)){
              querySql="select code from pub_restriction where code is not null and keyword='RENT_CIRCUIT_PROPERTY' and serial_no=?";
              // The connection is opened here only if the user-type step did not already open one,
              // so a single connection serves every step.
              if(connection==null){
                connection=DatabaseConnection.getConnection();
              }
              preStmt=connection.prepareStatement(querySql);
              preStmt.setString(1, rentCircuitProperty);
              rs=preStmt.executeQuery();
              while(rs.next()){
            	tempStr=TrsPubTools.nvl_String(rs.getString("code"),"");
            	//TS且速率为2M时不再追加
            	if(tempStr.equals("TS")&&rateDesc.equals("2M")){
            		break;
            	}

                if((_suffix!=null)&&(_suffix.equals(""))){
                  _suffix=tempStr;
                }else{
                  _suffix = _suffix+"/"+tempStr;
                }
              }
              preStmt.close();
              rs.close();
            }

            //传输媒体
            if((trsMedia!=null)&&(trsMedia.length()>0)){
            	querySql="select code from pub_restriction "+
            		"where code is not null and keyword='trans_match' and serial_no=?";
            	if(connection==null){
            		connection=DatabaseConnection.getConnection();
            	}
            	preStmt=connection.prepareStatement(querySql);
            	preStmt.setString(1, trsMedia);
            	rs=preStmt.executeQuery();
            	while(rs.next()){
            		if((_suffix!=null)&&(_suffix.equals(""))){
                        _suffix=TrsPubTools.nvl_String(rs.getString("code"),"");
                    }else{
                    	_suffix = _suffix+"/"+TrsPubTools.nvl_String(rs.getString("code"),"");
                    }
            	}
            	preStmt.close();
            	rs.close();
            }

            //终端设备
            if((zAnEqp!=null)&&(zAnEqp.length()>0)){
              querySql="select code from pub_restriction "+
              "where code is not null and keyword='termin_euq' and serial_no=?";
              if(connection==null){
                connection=DatabaseConnection.getConnection();
              }
              preStmt=connection.prepareStatement(querySql);
              preStmt.setString(1, zAnEqp);
              rs=preStmt.executeQuery();
              while(rs.next()){
                	if((_suffix!=null)&&(_suffix.equals(""))){
                      _suffix=TrsPubTools.nvl_String(rs.getString("code"),"");
                    }else{
                      _suffix = _suffix+"/"+TrsPubTools.nvl_String(rs.getString("code"),"");
                    }
              }
              preStmt.close();
              rs.close();
            }

          // Codes appear in this order: user type, rent property, transmission medium, terminal
          // equipment.
          return _suffix;
        }catch (SQLException sqlError) {
          sqlError.printStackTrace();
          TextUtil.sqlError(querySql);
          return null;
        }catch(Exception e){
          e.printStackTrace();
          return null;
        }finally{
          DatabaseConnection.cleanUp(connection, null, null, preStmt, rs);
        }
    }

    /**
     * 根据速率ID获取速率描述
     * @param rateID 速率ID
     * @return String
     */
    private String getRateDesc(String rateID) {
      // Rows are ordered by description and only the first is read, so a missing row or null
      // description gives "".
      String sql = "select desc_china from pub_restriction where delete_state='0' and serial_no=? order by desc_china";
      Connection connection = null;
      PreparedStatement preStmt = null;
      ResultSet rs = null;
      try {
        connection = DatabaseConnection.getConnection();
        preStmt = connection.prepareStatement(sql);
        preStmt.setString(1, rateID);
        rs = preStmt.executeQuery();
        if (rs.next()) {
          return TrsPubTools.nvl_String(rs.getString("desc_china"), "");
        }
        return "";
      } catch (SQLException sqlError) {
        sqlError.printStackTrace();
        TextUtil.sqlError(sql);
        return "";
      } finally {
        DatabaseConnection.cleanUp(connection, null, null, preStmt, rs);
      }
    }

	/**
     * 获取房屋所属地区的地区代码，有区县级时取区县级
     * @param RoomID 房屋ID
     * @return String
     */
    protected String getRegionByRoom(String RoomID) {
      String sql = "";

      String RegionID = "";
      List regionList = new ArrayList();

      String ZJQXCode = ""; //地区代码

      Connection connection = null;
      PreparedStatement preStmt = null;
      ResultSet rs = null;

      // A null or empty room ID returns "" without opening a connection.
      if ( (RoomID == null) || (RoomID.length() <= 0)) {
        return "";
      }
      try{
        // Climbs from the room's region through super_region_id until it reaches the stop id or a
        // null parent. Each level adds its region_id and region_no to regionList as a pair.
        while ( (RegionID != null) &&
            (!RegionID.equals("000102000000000000004519"))) {
          String paramValue;
          if (RegionID.equals("")) {
            //第一次循环
            sql =
            "select "
            + "reg.region_id,reg.region_no,reg.super_region_id "
            +"from spc_region reg,spc_station s,spc_room r "
            +"where r.room_id=? "
            +"and r.station_id=s.station_id and reg.region_id=s.region_id "
            +"and reg.delete_state='0' and r.delete_state='0' and s.delete_state='0'";
            paramValue = RoomID;
          }else{
            //第一次以后的循环
            sql =
            "select rH.region_id,rH.region_no,rH.super_region_id "
            +"from spc_region rH,spc_region r "
            +"where r.region_id=? "
            +"and r.super_region_id=rH.region_id "
            +"and rH.delete_state='0' and r.delete_state='0'";
            // Index size-2 is the region_id most recently added, so each pass queries that
            // region's parent.
            paramValue = (String) regionList.get(regionList.size() - 2);
          }

          if (connection == null) {
            connection = DatabaseConnection.getConnection();
          }
          preStmt = connection.prepareStatement(sql);
          preStmt.setString(1, paramValue);
          rs = preStmt.executeQuery();
          boolean found = false;
          while (rs.next()) {
            found = true;
            RegionID = rs.getString("super_region_id");

            regionList.add(rs.getString("region_id"));
            regionList.add(rs.getString("region_no"));
          }
          preStmt.close();
          rs.close();
          // A level with no live parent row ends the climb early.
          if (!found) {
            break;
          }
        }

        // For a chain county, city, top (list size 6), index size-4 is the city's ID. This first
        // sets the city's region_no, and the next step overwrites it with the county's. A list of
        // size 4 stops at the city; a list of size 2 returns "".
        if (regionList.size() > 3) { //地市地别
          sql = "select region_no from spc_region where region_id=? and nvl(delete_state,'0')='0'";
          preStmt = connection.prepareStatement(sql);
          preStmt.setString(1, (String) regionList.get(regionList.size() - 4));
          rs = preStmt.executeQuery();
          while (rs.next()) {
        	  ZJQXCode = rs.getString("region_no");
          }
          preStmt.close();
          rs.close();
        }

        // Index size-6 is two levels below the last region reached, so when it exists its code
        // replaces the one found above.
        if (regionList.size() > 5) { //区县地别
          sql = "select region_no from spc_region where region_id=? and nvl(delete_state,'0')='0'";
          preStmt = connection.prepareStatement(sql);
          preStmt.setString(1, (String) regionList.get(regionList.size() - 6));
          rs = preStmt.executeQuery();
          while (rs.next()) {
            ZJQXCode = rs.getString("region_no");
          }
          preStmt.close();
          rs.close();
        }

        // Returns "" when neither lookup ran or matched, and null on any exception.
        return ZJQXCode;
      }catch(SQLException sqlError){
        sqlError.printStackTrace();
        TextUtil.sqlError(sql);
        return null;
      }catch(Exception e){
        e.printStackTrace();
        return null;
      }finally{
        DatabaseConnection.cleanUp(connection, null, null, preStmt, rs);
      }
    }

    /**
     * 为两端地区排序：只有一端等级为2000013时该端在前，否则serial_no小的在前；
     * flag为false时不排序，直接按cityA+cityB拼接
     * @param cityA String, cityB String
     * @return String
     */
    private String setRegionOrder(String cityA, String cityB,boolean flag) {
      // Unsorted mode needs no database access and just joins A then Z.
      if(flag==false){
          return cityA+cityB;
      }
      Connection connection = null;
      PreparedStatement preStmt = null;
      ResultSet rs = null;

      // The lookup runs if at least one code is non-empty; both empty returns null.
      if (!( (cityA == null) || (cityA.length() == 0)) ||
          ! ( (cityB == null) || (cityB.length() == 0))) {
        // Matches the passed code against region_name; if several rows match, the last one read
        // supplies the grade and serial number.
        String sql = "select grade_id,serial_no from spc_region where delete_state='0' and region_name=?";
        //1=city1，2=city2
        String gradeID_1 = "";
        String gradeID_2 = "";
        String serialNo_1 = "";
        String serialNo_2 = "";

        String strReturn = "";
        try{
          connection = DatabaseConnection.getConnection();
          preStmt = connection.prepareStatement(sql);
          preStmt.setString(1, cityA);
          rs = preStmt.executeQuery();
          while (rs.next()) {
            gradeID_1 = TextUtil.nvlString(rs.getString("grade_id"), "");
            serialNo_1 = TextUtil.nvlString(rs.getString("serial_no"), "");
          }
          rs.close();
          preStmt.close();

          preStmt = connection.prepareStatement(sql);
          preStmt.setString(1, cityB);
          rs = preStmt.executeQuery();
          while (rs.next()) {
            gradeID_2 = TextUtil.nvlString(rs.getString("grade_id"), "");
            serialNo_2 = TextUtil.nvlString(rs.getString("serial_no"), "");
          }
          rs.close();
          preStmt.close();

          // When exactly one end has grade 2000013, that end goes first; otherwise the two serial
          // numbers decide.
          if (gradeID_1.equals("2000013") &&
              !gradeID_2.equals("2000013")) {
            strReturn = cityA + cityB;
          }else if (!gradeID_1.equals("2000013") &&
                      gradeID_2.equals("2000013")) {
            strReturn = cityB + cityA;
          }else {
            // The smaller serial goes first, and a tie puts B first; for example, serials 5 and 3
            // give cityB+cityA. If either serial is empty, parseInt throws and the method returns
            // null.
            if (Integer.parseInt(serialNo_1) < Integer.parseInt(serialNo_2)) {
              strReturn = cityA + cityB;
            }
            else {
              strReturn = cityB + cityA;
            }
          }

          return strReturn;
        }catch(SQLException sqlError){
          sqlError.printStackTrace();
          TextUtil.sqlError(sql);
          return null;
        }catch(Exception e){
          e.printStackTrace();
          return null;
        }finally{
          DatabaseConnection.cleanUp(connection, null, null, preStmt, rs);
        }
      }else {
        return null;
      }
    }

    /**
     * 获取MSTP流水号
     * @return 同前缀电路名称中最大的四位数字加1
     */
    public String getSerialNoForMSTP(){
      // Both parts of the prefix are required; if either is missing, "" is returned without a
      // query.
      if((_CitiesNo==null)||(_CitiesNo.length()<=0)){
        return "";
      }
      if((_RateCode==null)||(_RateCode.length()<=0)){
        return "";
      }

      int serialNo=0;
      Connection connection = null;
      PreparedStatement preStmt = null;
      ResultSet rs = null;
      String querySql = "";

      String circuitNoPrefix = _CitiesNo + _RateCode;

      // Matches live circuit names that start with the prefix; the descending order does not
      // matter because every row is scanned.
      querySql = "select circuit_name,rownum rowCount from trs_circuit where "
               + "delete_state='0' and circuit_name like ? order by circuit_name desc";
      try{
        connection = DatabaseConnection.getConnection();
        preStmt = connection.prepareStatement(querySql);
        preStmt.setString(1, circuitNoPrefix + "%");
        rs = preStmt.executeQuery();
        while (rs.next()) {
          String circuitName = rs.getString("circuit_name");
          // Each four-character window of each name that parses as an integer competes for the
          // maximum. This includes windows inside the prefix or after the number, and windows that
          // fail to parse are skipped.
          for (int i = 0; i < circuitName.length(); i++) {
            try {
              if ( (i + 4) > circuitName.length()) {
                break;
              }
              if (serialNo < Integer.parseInt(circuitName.substring(i, i + 4))) {
                serialNo = Integer.parseInt(circuitName.substring(i, i + 4));
              }
            }catch (NumberFormatException e) {
              continue;
            }
          }
        }
        rs.close();
        preStmt.close();

        String strAddedZero = "";
        // Zeros are added up to four digits for max+1, then max+1 is appended. A maximum of
        // 12 gives "00"+"13" = "0013"; no match gives "000"+"1" = "0001".
        for (int i = 4; i > Integer.toString(serialNo + 1).length(); i--) {
          strAddedZero = strAddedZero + "0";
        }
        _serialNo = strAddedZero + Integer.toString(serialNo + 1);

        return _serialNo;
      }catch(SQLException sqlError){
        sqlError.printStackTrace();
        TextUtil.sqlError(querySql);
        return null;
      }catch (Exception e) {
        e.printStackTrace();
        return null;
      }finally{
        DatabaseConnection.cleanUp(connection, null, null, preStmt, rs);
      }
    }

    /**
     * Builds an instance from fixed region, rate and restriction IDs in constructor order, and
     * prints what the inherited getCircuitNo returns.
     */
    public static void main(String[] args) {
      //实例化传输命名类
      TransCircuitNamingForCNCGrp TransNaming = new TransCircuitNamingForCNCGrp(
          //A. Z端房屋编码
    	  "000102050000000000012265",
          "000102050000000010000388",
          //速率ID
          "10070101",
          //用户类型
          "10071182", "",
          //租用电路性质
          "10071282",
          //传输媒体
          "10071143",
          //终端设备
          "",
          //是否联通电路
          "0",
          //后缀
          "");
      //电路编号
      String trsCircuitNo = TransNaming.getCircuitNo();
      System.out.println(trsCircuitNo);

    }
}
