package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignQueryDAO;
import com.talletia.resmaster.rim.resAssign.vo.ResVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.ServiceRegionVO;
import com.talletia.resmaster.rim.resAssign.vo.VOintegrity;
import com.talletia.resmaster.rim.resAssign.vo.VOintfExecInfo;
import com.talletia.resmaster.rim.resAssign.vo.VOqryCodeByDev;
import com.talletia.resmaster.rim.resAssign.vo.VOqryCodeByRegionCode;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Oracle implementation of the assignment query DAO.
 */
public class OraAssignQueryImpl extends OracleDAOFactory implements
	AssignQueryDAO {

    /**
     * Appends one entry per live child of pvo's region to pvo's existing child list. Failures are
     * reported through rvo; exceptions other than DAOException and SQLException propagate to the
     * caller.
     */
    private void qryChildServiceRegion(ServiceRegionVO pvo, ReturnInfoVO rvo)
	    throws Exception {

	Connection conn = null;
	PreparedStatement ps = null;
	ResultSet rs = null;
	ArrayList child = pvo.getChildList();

	try {
	    conn = this.createConnection();
	    StringBuffer sb = new StringBuffer();

	    sb.append("select b.region_no regionno ");
	    sb.append("from spc_region a,spc_region b where a.region_no=?");
	    sb
		    .append(" and a.region_id=b.super_region_id and a.delete_state='0' ");
	    sb.append(" and b.delete_state='0'");

	    ps = conn.prepareStatement(sb.toString());
	    ps.setString(1, pvo.getRegionNo());
	    rs = ps.executeQuery();
	    ServiceRegionVO ch = null;
	    while (rs.next()) {
		ch = this.qryRegionInfo(rs.getString("regionno"), rvo);
		child.add(ch);
	    }
	    pvo.setChildList(child);

	} catch (DAOException e) {
	    e.printStackTrace();
	    rvo.setIReturnFlag(-1);
	    rvo.setRtnMessage(e.getMessage());
	    e.printStackTrace();
	    return;

	} catch (SQLException e) {
	    rvo.setIReturnFlag(-1);
	    rvo.setRtnMessage("qryChildServiceRegion error:" + e.getMessage());
	    e.printStackTrace();
	    return;
	} finally {
	    cleanUp(conn, null, ps, rs);
	}
    }

    public static void main(String args[]) {
	OraAssignQueryImpl test = new OraAssignQueryImpl();

	String xml = test.qryServiceRegionByRegionId("99100",
		new ReturnInfoVO());

	System.out.println("xml=" + xml);
    }

    public Collection qryIntfKind(ReturnInfoVO rvo) {

	Connection conn = null;
	PreparedStatement ps = null;
	ResultSet rs = null;
	Collection col = new ArrayList();

	try {
	    // 建立连接
	    conn = this.createConnection();

	    StringBuffer sb = new StringBuffer();
	    sb.append("select serial_no, desc_china ");
	    sb.append("from pub_restriction ");
	    sb.append("where keyword='INTERFACE_KIND' ");
	    sb.append("order by desc_id ");

	    ps = conn.prepareStatement(sb.toString());

	    rs = ps.executeQuery();

	    boolean flag = false;

	    while (rs.next()) {
		flag = true;
		ResVO resvo = new ResVO();
		resvo.setResName(rs.getString("desc_china"));
		resvo.setResId(rs.getString("serial_no"));
		col.add(resvo);
	    }
	    // An empty restriction list is treated as an error: rvo gets -1 and the empty collection
	    // is returned.
	    if (!flag) {
		throw new Exception("没有查到接口类型");
	    }
	} catch (Exception e) {
	    rvo.setErrorFunName("qryIntfKind");
	    rvo.setIReturnFlag(-1);
	    rvo.setRtnMessage(e.getMessage());
	    e.printStackTrace();
	    return col;
	} finally {
	    cleanUp(conn, null, ps, rs);
	}

	return col;
    }

    public Collection qryIntf(String kindID, ReturnInfoVO rvo) {

	Collection col = new ArrayList();

	Connection conn = null;
	PreparedStatement ps = null;
	ResultSet rs = null;

	try {
	    // 建立连接
	    conn = this.createConnection();

	    StringBuffer sb = new StringBuffer();
	    sb.append("select interface_id, interface_code, interface_desc, ");
	    sb.append("interface_type ");
	    sb.append("from pub_interface_conf ");
	    sb.append("where interface_kind=? ");

	    ps = conn.prepareStatement(sb.toString());
	    ps.setString(1, kindID);

	    rs = ps.executeQuery();

	    // No matching interfaces is not an error here; an empty collection is returned with rvo
	    // untouched.
	    while (rs.next()) {
		ResVO resvo = new ResVO();
		resvo.setResName(rs.getString("interface_desc"));
		resvo.setResNo(rs.getString("interface_code"));
		resvo.setResId(rs.getString("interface_id"));
		resvo.setResType(rs.getString("interface_type"));
		col.add(resvo);
	    }
	} catch (Exception e) {
	    rvo.setErrorFunName("qryIntf");
	    rvo.setIReturnFlag(-1);
	    rvo.setRtnMessage(e.getMessage());
	    e.printStackTrace();
	    return col;
	} finally {
	    cleanUp(conn, null, ps, rs);
	}

	return col;
    }

    public Collection qryIntfExecInfo(String strBeginTime, String strEndTime,
	    String interfaceKey, String interfaceKeyType, ReturnInfoVO rvo) {

	Collection col = new ArrayList();
	Connection conn = null;
	PreparedStatement ps = null;
	ResultSet rs = null;

	try {
	    // 检查参数是否合法
	    if (strBeginTime == null || strBeginTime.compareTo("") == 0) {
		throw new Exception("开始时间不可以为空");
	    } else if (strEndTime == null || strEndTime.compareTo("") == 0) {
		throw new Exception("结束时间不可以为空");
	    } else if (interfaceKey == null || interfaceKey.compareTo("") == 0) {
		throw new Exception("接口标识不可以为空");
	    } else if (interfaceKeyType == null || interfaceKeyType.compareTo("") == 0) {
		throw new Exception("接口类型不可以为空");
	    }

	    // 建立连接
	    conn = this.createConnection();

	    // 查询接口生成的监控语句
	    StringBuffer sb = new StringBuffer();
	    sb.append("select data_showsql, interface_code ");
	    sb.append("from pub_interface_conf ");
	    // Only key types "1" (filter on interface_kind) and "2" (filter on interface_id) are
	    // accepted; anything else becomes an error in rvo.
	    if (interfaceKeyType.compareTo("1") == 0) {
		// 接口类型
		sb.append("where interface_kind=? ");
	    } else if (interfaceKeyType.compareTo("2") == 0) {
		// 接口代码
		sb.append("where interface_id=? ");
	    } else {
		throw new Exception("不支持的接口类型");
	    }

	    ps = conn.prepareStatement(sb.toString());
	    ps.setString(1, interfaceKey);

	    // 获取监控语句
	    boolean flag = false;
	    String showSQL = "";
	    String strKind = "";

	    rs = ps.executeQuery();
	    // Only the first matching configuration row is used; with interfaceKeyType "1" several
	    // rows may match the kind.
	    if (rs.next()) {
		flag = true;
		showSQL = rs.getString("data_showsql");
		strKind = rs.getString("interface_code");
	    } else {
		throw new Exception("获取监控语句失败");
	    }
	    // 释放参数
	    cleanUp(null, null, ps, rs);

	    sb = new StringBuffer();
	    // The stored data_showsql supplies the select list, the FROM and a WHERE clause, because
	    // every filter below is appended with "and".
	    sb.append("select ");
	    sb.append(showSQL);
	    if (interfaceKeyType.compareTo("1") == 0) {
		// 接口类型
		sb.append(" and interface_kind=? ");
	    } else if (interfaceKeyType.compareTo("2") == 0) {
		// 接口代码
		sb.append(" and interface_code=? ");
	    }
	    sb.append("and start_time>to_date(?,'yyyy-mm-dd hh24:mi:ss') ");
	    sb.append("and start_time<to_date(?,'yyyy-mm-dd hh24:mi:ss') ");
	    sb.append("order by start_time desc ");
	    // The first placeholder takes interface_code read by the lookup above for both key types,
	    // and the two time placeholders follow it in the order they appear here. Both bounds are
	    // exclusive and must match 'yyyy-mm-dd hh24:mi:ss'.
	    ps = conn.prepareStatement(sb.toString());
	    ps.setString(1, strKind);
	    ps.setString(2, strBeginTime);
	    ps.setString(3, strEndTime);

	    flag = false;
	    rs = ps.executeQuery();
	    while (rs.next()) {
		flag = true;
		VOintfExecInfo vo = new VOintfExecInfo();
		vo.setBegin_time(rs.getString("start_time"));
		vo.setEnd_time(rs.getString("end_time"));
		vo.setInput_info(rs.getString("input"));
		vo.setOutput_info(rs.getString("output"));
		vo.setCost_time(rs.getString("cost_time"));
		vo.setException_info(rs.getString("exception_desc"));
		col.add(vo);
	    }

	    if (!flag) {
		throw new Exception("没有查到符合条件的记录");
	    }
	} catch (Exception e) {
	    rvo.setErrorFunName("");
	    rvo.setIReturnFlag(-1);
	    rvo.setRtnMessage(e.getMessage());
	    e.printStackTrace();
	    return col;
	} finally {
	    cleanUp(conn, null, ps, rs);
	}
	return col;
    }

    // 取指定区域下的所有子区域
    public Collection qryAreaList(String regionID, ReturnInfoVO rvo) {
	Connection conn = null;
	PreparedStatement ps = null;
	ResultSet rs = null;
	Collection col = new ArrayList();

	try {
	    // 建立连接
	    conn = this.createConnection();

	    StringBuffer sql = new StringBuffer();

	    // With a region ID, its direct live children are returned unordered; without one, the live
	    // top-level regions are returned sorted by region_no.
	    if (regionID != null && regionID.compareTo("") != 0) {
		sql.append("select region_id, region_no, region_name ");
		sql.append("from spc_region ");
		sql.append("where super_region_id=? and delete_state='0' ");
		ps = conn.prepareStatement(sql.toString());
		ps.setString(1, regionID);
		rs = ps.executeQuery();
	    } else {
		sql.append("select region_id, region_no, region_name ");
		sql.append("from spc_region ");
		sql.append("where super_region_id is null and delete_state='0' ");
		sql.append("order by region_no asc ");
		ps = conn.prepareStatement(sql.toString());
		rs = ps.executeQuery();
	    }

	    while (rs.next()) {
		ResVO vo = new ResVO();
		vo.setResId(rs.getString("region_id"));
		vo.setResName(rs.getString("region_name"));
		vo.setResNo(rs.getString("region_no"));
		col.add(vo);
	    }
	} catch (Exception e) {
	    rvo.setErrorFunName("qryAreaList");
	    rvo.setIReturnFlag(-1);
	    rvo.setRtnMessage(e.getMessage());
	    e.printStackTrace();
	    return col;
	} finally {
	    cleanUp(conn, null, ps, rs);
	}
	return col;
    }

    // 取指定Head下的所有子Head
    public void qryRescureCodeHead(String headID, Collection col,
	    ReturnInfoVO rvo) {

	PreparedStatement ps = null;
	ResultSet rs = null;
	ArrayList al = new ArrayList();
	StringBuffer sql = new StringBuffer();
	Connection conn = null;
	try {
	    // 建立连接
	    conn = this.createConnection();

	    sql.append("select distinct code_head_name, code_head_id ");
	    sql.append("from code_head ");
	    sql.append("where super_head_id=? and delete_state='0' ");
	    ps = conn.prepareStatement(sql.toString());
	    ps.setString(1, headID);
	    rs = ps.executeQuery();

	    boolean flag = false;

	    while (rs.next()) {
		flag = true;
		al.add(rs.getString("code_head_id"));
	    }

	    cleanUp(null, null, ps, rs);

	    if (flag == true) {
		for (int i = 0; i < al.size(); ++i) {
		    this.qryRescureCodeHead((String) al.get(i), col, rvo);
		}
	    } else {
		col.add(headID);
	    }
	} catch (Exception e) {
	    rvo.setErrorFunName("");
	    rvo.setIReturnFlag(-1);
	    rvo.setRtnMessage(e.getMessage());
	    e.printStackTrace();
	    return;
	} finally {
	    cleanUp(conn, null, ps, rs);
	}
    }

    // 取指定区域下的所有子区域
    public void qryRescureRegion(Connection conn, String regionID,
	    Collection col, ReturnInfoVO rvo) {

	PreparedStatement ps = null;
	ResultSet rs = null;
	ArrayList al = new ArrayList();
	StringBuffer sql = new StringBuffer();

	try {
	    sql.append("select region_name, region_id ");
	    sql.append("from spc_region ");
	    sql.append("where super_region_id=? and delete_state='0' ");
	    ps = conn.prepareStatement(sql.toString());
	    ps.setString(1, regionID);
	    rs = ps.executeQuery();

	    boolean flag = false;

	    while (rs.next()) {
		flag = true;
		al.add(rs.getString("region_id"));
	    }

	    // The statement is closed before recursing so each level holds no open cursor while its
	    // children run.
	    cleanUp(null, null, ps, rs);

	    if (flag == true) {
		for (int i = 0; i < al.size(); ++i) {
		    this.qryRescureRegion(conn, (String) al.get(i), col, rvo);
		}
	    } else {
		col.add(regionID);
	    }
	} catch (Exception e) {
	    rvo.setErrorFunName("");
	    rvo.setIReturnFlag(-1);
	    rvo.setRtnMessage(e.getMessage());
	    e.printStackTrace();
	    return;
	} finally {
	    cleanUp(null, null, ps, rs);
	}
    }

    // 按设备统计设备下的路由完整率
    public Collection statisticIntegrityByDev(String strSelectedRegionIDs,
	    String stationIDs, ReturnInfoVO rvo) {
	Collection col = new ArrayList();

	Connection conn = null;
	PreparedStatement ps = null;
	ResultSet rs = null;
	boolean flag = false;

	try {
	    // The selected region is required; stationIDs may be null or empty to count every station
	    // in the regions.
	    if (strSelectedRegionIDs == null
		    || strSelectedRegionIDs.compareTo("") == 0) {
		throw new Exception("区域ID不可以为空");
	    }
	    // 建立连接
	    conn = this.createConnection();

	    // 选中的区域必须递归查询其子区域
	    Collection col1 = new ArrayList();
	    this.qryRescureRegion(conn, strSelectedRegionIDs, col1, rvo);
	    if (rvo.getIReturnFlag() == -1) {
		throw new Exception(rvo.getRtnMessage());
	    }

	    String strRegionIDs = "";
	    // 每个区域ID对应一个绑定参数
	    for (int i = 0; i < col1.size(); ++i) {
		// One placeholder per leaf region, e.g. three leaves give "?,?,?," and the trailing comma
		// is cut below. col1 holds at least the selected region itself, so the string is never
		// empty when the recursion succeeds.
		strRegionIDs += "?,";
	    }
	    strRegionIDs = strRegionIDs.substring(0, strRegionIDs.length() - 1);

	    StringBuffer sql = new StringBuffer();
	    sql
		    .append("select distinct a.REGION_NAME, b.STATION_NO, d.EQP_NO, d.EQP_ID ");
	    sql.append("from SPC_REGION a,SPC_STATION b,SPC_ROOM c,RME_EQP d ");
	    sql.append("where a.REGION_ID in (" + strRegionIDs + ") ");
	    String[] stationIDArr = new String[0];
	    if (stationIDs != null && stationIDs.compareTo("") != 0) {
		// 不是在全局范围的统计
		stationIDArr = stationIDs.split(",");
		StringBuffer stationMarks = new StringBuffer();
		for (int i = 0; i < stationIDArr.length; ++i) {
		    if (i > 0) {
			stationMarks.append(",");
		    }
		    stationMarks.append("?");
		}
		sql.append("and b.STATION_ID in (" + stationMarks.toString() + ") ");
	    }
	    sql.append("and a.REGION_ID=b.REGION_ID(+) ");
	    sql.append("and b.STATION_ID=c.STATION_ID(+) ");
	    sql.append("and c.ROOM_ID=d.POSIT_ID(+) ");
	    sql.append("and a.DELETE_STATE='0' and b.DELETE_STATE='0' ");
	    sql.append("and c.DELETE_STATE='0' and d.DELETE_STATE='0' ");

	    System.out.println("===qryDeviceByRegion_sql===" + sql.toString());

	    ps = conn.prepareStatement(sql.toString());
	    // Region IDs are bound first and station IDs after them, matching their order in the SQL
	    // text; e.g. two regions and stations "12, 15" bind positions 1-2 and then "12" and "15"
	    // at 3-4.
	    for (int i = 0; i < col1.size(); ++i) {
		ps.setString(i + 1, (String) (((ArrayList) col1).get(i)));
	    }
	    for (int i = 0; i < stationIDArr.length; ++i) {
		ps.setString(col1.size() + i + 1, stationIDArr[i].trim());
	    }
	    rs = ps.executeQuery();

	    double integrityCodeNum_all = 0.0;
	    double allCodeNum_all = 0.0;
	    double allRate = 0.0;

	    NumberFormat nf = NumberFormat.getNumberInstance();
	    nf.setMaximumFractionDigits(2);

	    double integrityCodeNum = 0.0;
	    double allCodeNum = 0.0;
	    double thisRate = 0.0;

	    while (rs.next()) {
		flag = true;

		integrityCodeNum = 0.0;
		allCodeNum = 0.0;
		thisRate = 0.0;

		VOqryCodeByDev vo = new VOqryCodeByDev();

		vo.setRegion_no(rs.getString("region_name"));
		vo.setStation_no(rs.getString("station_no"));
		vo.setDevice_no(rs.getString("eqp_no"));

		// qryCodeNum reports its own failures in rvo and returns a 0/0 result, so a failing device
		// still yields a 0% row and the loop keeps going.
		VOintegrity inte = this.qryCodeNum(conn, rs
			.getString("eqp_id"), rvo);
		integrityCodeNum = inte.getInte_num();
		allCodeNum = inte.getAll_num();

		if (allCodeNum != 0.0) {
		    // Percentage of complete routes, e.g. 2 of 3 gives 66.666..., formatted as "66.67%"
		    // with at most two fraction digits in the default locale. A device with no codes shows
		    // 0%.
		    thisRate = (integrityCodeNum / allCodeNum) * 100;
		} else {
		    thisRate = 0.0;
		}

		vo.setIntegrityCodeNum(String.valueOf(integrityCodeNum));
		vo.setAllCodeNum(String.valueOf(allCodeNum));
		vo.setRate(nf.format(thisRate) + "%");
		col.add(vo);
	    }
	} catch (SQLException e) {
	    rvo.setErrorFunName("statisticIntegrityByDev");
	    rvo.setIReturnFlag(-1);
	    rvo.setRtnMessage(e.getMessage());
	    e.printStackTrace();
	    return col;
	} catch (Exception e) {
	    rvo.setErrorFunName("statisticIntegrityByDev");
	    rvo.setIReturnFlag(-1);
	    rvo.setRtnMessage(e.getMessage());
	    e.printStackTrace();
	    return col;
	} finally {
	    cleanUp(conn, null, ps, rs);
	}
	return col;
    }

    // 按设备统计设备路由完整率参数
    public VOintegrity qryCodeNum(Connection conn, String deviceID,
	    ReturnInfoVO rvo) {

	CallableStatement cs = null;
	ResultSet rstemp = null;
	VOintegrity vo = new VOintegrity();

	try {
	    int out1 = 0, out2 = 0;
	    cs = conn.prepareCall("{call stat_inte_by_eqp(?,?,?)}");
	    cs.setString(1, deviceID);
	    cs.registerOutParameter(2, java.sql.Types.NUMERIC);
	    cs.registerOutParameter(3, java.sql.Types.NUMERIC);
	    cs.executeQuery();
	    out1 = cs.getInt(2);
	    out2 = cs.getInt(3);

	    vo.setAll_num(out1);
	    vo.setInte_num(out2);

	} catch (Exception e) {
	    rvo.setErrorFunName("qryCodeNum");
	    rvo.setIReturnFlag(-1);
	    rvo.setRtnMessage("统计设备" + deviceID + "路由完整率失败.\n" + e.getMessage());
	    e.printStackTrace();
	    return vo;
	} finally {
	    cleanUp(null, cs, null, rstemp);
	}
	return vo;
    }

    // 可以按指定接入编码或者接入类型进行统计

    public Collection statisticIntegerityByRegionCode(String regionCode,
	    String strSelectedHeadIDs, ReturnInfoVO rvo) {
	Collection col = new ArrayList();
	Connection conn = null;
	PreparedStatement ps = null;
	ResultSet rs = null;
	boolean flag = false;
	Collection col1 = new ArrayList();
	Collection col2 = new ArrayList();
	String strHeadName = "";

	try {
	    // 建立连接
	    conn = this.createConnection();

	    if (strSelectedHeadIDs != null && strSelectedHeadIDs.compareTo("") != 0) {
		// **********************************************
		// 用户在页面上进行了选择
		// 对于所选的每一个code_head_id,都要递归取出所有子head_id
		this.qryRescureCodeHead(strSelectedHeadIDs, col1, rvo);

		double integrityCodeNum_all = 0.0;
		double allCodeNum_all = 0.0;
		double allRate = 0.0;

		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMaximumFractionDigits(2);

		double integrityCodeNum = 0.0;
		double allCodeNum = 0.0;
		double thisRate = 0.0;
		String head_id = "";

		for (int i = 0; i < col1.size(); ++i) {
		    head_id = (String) (((ArrayList) col1).get(i));
		    flag = true;

		    integrityCodeNum = 0.0;
		    allCodeNum = 0.0;
		    thisRate = 0.0;
		    strHeadName = "";

		    // One row per leaf head, labelled with the name qryResInfo returns for it.
		    ResVO rvo1 = this.qryResInfo(conn, 6007, head_id, rvo);
		    strHeadName = rvo1.getResName();

		    VOqryCodeByRegionCode vo = new VOqryCodeByRegionCode();
		    vo.setCode_head(strHeadName);
		    vo.setRegion_code(regionCode);

		    VOintegrity inte = new VOintegrity();
		    inte = this.qryCodeInfo(conn, head_id, rvo);

		    integrityCodeNum = inte.getInte_num();
		    allCodeNum = inte.getAll_num();

		    if (allCodeNum != 0.0) {
			thisRate = (integrityCodeNum / allCodeNum) * 100;
		    } else {
			thisRate = 0.0;
		    }

		    vo.setIntegrity_code_num(String.valueOf(integrityCodeNum));
		    vo.setUsing_code_num(String.valueOf(allCodeNum));
		    vo.setRate(nf.format(thisRate) + "%");
		    col.add(vo);
		}
	    } else {
		// **********************************************
		// 用户在页面上没有选择，即所有的接入编码

		StringBuffer sql = new StringBuffer();
		// Without a selection, one row is produced per live regioncode entry for the given code;
		// the code head column stays unset in this branch.
		sql
			.append("select REGIONCODE_ID from CODE_REGIONCODE where REGIONCODE=? and DELETE_STATE='0' ");
		ps = conn.prepareStatement(sql.toString());
		ps.setString(1, regionCode);
		rs = ps.executeQuery();

		while (rs.next()) {
		    flag = true;
		    col2.add(rs.getString("regioncode_id"));
		}
		// An unknown region code is reported as an error rather than as an empty result.
		if (!flag) {
		    throw new Exception("没有查询到符合条件的记录");
		}

		flag = false;

		double integrityCodeNum_all = 0.0;
		double allCodeNum_all = 0.0;
		double allRate = 0.0;

		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMaximumFractionDigits(2);

		double integrityCodeNum = 0.0;
		double allCodeNum = 0.0;
		double thisRate = 0.0;
		String head_id = "";

		for (int i = 0; i < col2.size(); ++i) {
		    head_id = (String) (((ArrayList) col2).get(i));
		    flag = true;

		    integrityCodeNum = 0.0;
		    allCodeNum = 0.0;
		    thisRate = 0.0;
		    strHeadName = "";

		    VOqryCodeByRegionCode vo = new VOqryCodeByRegionCode();
		    vo.setRegion_code(regionCode);

		    VOintegrity inte = new VOintegrity();
		    inte = this.qryCodeInfoByRegioncode(conn, head_id, rvo);

		    integrityCodeNum = inte.getInte_num();
		    allCodeNum = inte.getAll_num();

		    if (allCodeNum != 0.0) {
			thisRate = (integrityCodeNum / allCodeNum) * 100;
		    } else {
			thisRate = 0.0;
		    }

		    vo.setIntegrity_code_num(String.valueOf(integrityCodeNum));
		    vo.setUsing_code_num(String.valueOf(allCodeNum));
		    vo.setRate(nf.format(thisRate) + "%");
		    col.add(vo);
		}

		cleanUp(null, null, ps, rs);
	    }

	    // Reached with flag false only when the selected-head branch collected no leaves.
	    if (!flag) {
		throw new Exception("没有查询到符合条件的记录");
	    }
	} catch (Exception e) {
	    rvo.setErrorFunName("statisticIntegerityByRegionCode");
	    rvo.setIReturnFlag(-1);
	    rvo.setRtnMessage(e.getMessage());
	    e.printStackTrace();
	    return col;
	} finally {
	    cleanUp(conn, null, ps, rs);
	}
	return col;
    }

}
