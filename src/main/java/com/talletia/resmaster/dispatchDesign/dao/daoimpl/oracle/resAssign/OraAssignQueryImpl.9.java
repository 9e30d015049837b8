package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignQueryDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ResVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ServiceRegionVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOintegrity;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOintfExecInfo;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryCodeByDev;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Oracle implementation of the assignment queries. Public methods report failure by setting the
 * return flag to -1 and the message on the ReturnInfoVO rather than throwing, and they return
 * whatever was collected so far, so callers must check the flag.
 */
public class OraAssignQueryImpl extends OracleDAOFactory implements AssignQueryDAO{

	/**
	 * 根据大区代码查询大区中区域明细树
	 * 
	 * @param regionNo String
	 * @return ServiceRegionVO
	 * @throws Exception
	 */
	private ServiceRegionVO qryRegionInfo(String regionNo,ReturnInfoVO retInfoVO)throws Exception{
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rset = null;
		ServiceRegionVO srVO=null;
		try {
			conn = createConnection();
			StringBuffer sb = null;
			sb = new StringBuffer();
			sb.append("select a.region_id id,a.region_no no,a.region_name name ");
			sb.append("from spc_region a where a.region_no=? ");
			sb.append(" and a.delete_state='0' ");

			pst = conn.prepareStatement(sb.toString());
			pst.setString(1, regionNo);
			rset = pst.executeQuery();
			if (rset.next()) {
				srVO=new ServiceRegionVO();
				srVO.setRegionId(rset.getString("id"));
				srVO.setRegionNo(rset.getString("no"));
				srVO.setRegionName(rset.getString("name"));
				srVO.setFlag("0");
				// Order matters: qryServiceRegion always leaves a non-null child list, and
				// qryChildServiceRegion appends to that list without a null check. Service regions
				// (flag "1") come before nested regions (flag "0").
				qryServiceRegion(srVO, retInfoVO);
				qryChildServiceRegion(srVO, retInfoVO);
			}
		} catch (DAOException e) {
			e.printStackTrace();
			retInfoVO.setIReturnFlag( -1);
			retInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return srVO;
		} catch (SQLException e) {
			retInfoVO.setIReturnFlag( -1);
			retInfoVO.setRtnMessage("qryRegionInfo error:" +e.getMessage());
			e.printStackTrace();
			return srVO;
		} finally {
			cleanUp(conn, null, pst, rset);
		}
		return srVO;
	}

	/**
	 * 根据大区代码查询大区下的服务区域明细信息.
	 * 
	 * @param srVO
	 *            ServiceRegionVO
	 * @throws Exception
	 */
	private void qryServiceRegion(ServiceRegionVO srVO,ReturnInfoVO retInfoVO)throws Exception {
		
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rset = null;
		StringBuffer sb = null;
		ArrayList childList=srVO.getChildList();
		if(childList==null){
			childList=new ArrayList();
		}
		try {
			conn = createConnection();
			sb = new StringBuffer();
			sb
					.append("select a.service_region_id id,a.service_region_no no,a.service_region_name name ");
			sb
					.append("from spc_service_region a,spc_region b where b.region_no=? ");
			sb.append(" and a.region_id=b.region_id ");
			sb.append(" and a.delete_state='0' and b.delete_state='0' ");
			sb.append(" order by a.service_region_id desc");

			pst = conn.prepareStatement(sb.toString());
			pst.setString(1, srVO.getRegionNo());
			rset = pst.executeQuery();
			ServiceRegionVO sRegionVO=null;
			while (rset.next()) {
				sRegionVO=new ServiceRegionVO();
				sRegionVO.setRegionId(rset.getString("id"));
				sRegionVO.setRegionNo(rset.getString("no"));
				sRegionVO.setRegionName(rset.getString("name"));
				sRegionVO.setFlag("1");
				childList.add(sRegionVO);
			}
			srVO.setChildList(childList);

		} catch (DAOException e) {
			e.printStackTrace();
			retInfoVO.setIReturnFlag( -1);
			retInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;
		} catch (SQLException e) {
			retInfoVO.setIReturnFlag( -1);
			retInfoVO.setRtnMessage("qryServiceRegion error:" +e.getMessage());
			e.printStackTrace();
			return;
		} finally {
			cleanUp(conn, null, pst, rset);
		}
	}
	private void qryChildServiceRegion(ServiceRegionVO srVO,ReturnInfoVO retInfoVO)throws Exception{
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rset = null;
		StringBuffer sb = null;
		ArrayList childList=srVO.getChildList();
		try {
			conn = createConnection();
			sb = new StringBuffer();
			sb.append("select b.region_no regionno ");
			sb.append("from spc_region a,spc_region b where a.region_no=? ");
			sb.append(" and a.region_id=b.super_region_id ");
			sb.append(" and a.delete_state='0' and b.delete_state='0'");
			pst = conn.prepareStatement(sb.toString());
			pst.setString(1, srVO.getRegionNo());
			rset = pst.executeQuery();
			while (rset.next()) {
				// Indirect recursion through qryRegionInfo. Each level keeps its own connection
				// open while it descends, so a region tree of depth N holds about N connections at
				// once.
				childList.add(qryRegionInfo(rset.getString("regionno"),retInfoVO));
			}
			srVO.setChildList(childList);

		} catch (DAOException e) {
			e.printStackTrace();
			retInfoVO.setIReturnFlag( -1);
			retInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;
		} catch (SQLException e) {
			retInfoVO.setIReturnFlag( -1);
			retInfoVO.setRtnMessage("qryChildServiceRegion error:" +e.getMessage());
			e.printStackTrace();
			return;
		} finally {
			cleanUp(conn, null, pst, rset);
		}
	}

	public static void main(String args[]) {
		String xml = new OraAssignQueryImpl().qryServiceRegionByRegionId("99100", new ReturnInfoVO());
		System.out.println("xml="+xml);
	}

	
	
	/**
	 * <p>
	 * 功能简述 : 查询所有的接口类型
	 * <p>
	 * 
	 * @param rvo
	 *            ReturnInfoVO 返回信息
	 * @return Collection 接口类型列表
	 */
	public Collection qryIntfKind(ReturnInfoVO rvo) {
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rset = null;

		Collection coll = new ArrayList();
		try {
			conn = createConnection();
			StringBuffer sb = new StringBuffer();
			sb.append("select serial_no, desc_china ");
			sb.append("from pub_restriction ");
			sb.append("where keyword='INTERFACE_KIND' ");
			sb.append("order by desc_id ");
			pst = conn.prepareStatement(sb.toString());
			rset = pst.executeQuery();
			boolean flag=false;
			while(rset.next()) {
				flag=true;
				ResVO resVO = new ResVO();
				resVO.setResName(rset.getString("desc_china"));
				resVO.setResId(rset.getString("serial_no"));
				coll.add(resVO);
			}
			// An empty restriction table is reported as an error. The caller receives an empty
			// collection with the flag set to -1.
			if (!flag) {
				throw new Exception("没有查到接口类型");
			}
		} catch (Exception ex) {
			rvo.setErrorFunName("qryIntfKind");
			rvo.setIReturnFlag( -1);
			rvo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} finally {
			cleanUp(conn, null, pst, rset);
		}
		return coll;
	}

	/**
	 * <p>
	 * 功能简述 :根据接口类型查询接口表中全部接口
	 * <p>
	 * 
	 * @param intfKind
	 *            String 接口类型
	 * @return Collection 接口列表
	 */
	public Collection qryIntf(String intfKind, ReturnInfoVO rvo) {
		Collection coll = new ArrayList();
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rset = null;
		try {
			conn = createConnection();
			StringBuffer sb = new StringBuffer();
			sb.append("select interface_id, interface_code, interface_desc, ");
			sb.append("interface_type ");
			sb.append("from pub_interface_conf ");
			sb.append("where interface_kind=? ");
			pst = conn.prepareStatement(sb.toString());
			pst.setString(1, intfKind);
			rset = pst.executeQuery();
			while (rset.next()) {
				ResVO resVO = new ResVO();
				resVO.setResName(rset.getString("interface_desc"));
				resVO.setResNo(rset.getString("interface_code"));
				resVO.setResId(rset.getString("interface_id"));
				resVO.setResType(rset.getString("interface_type"));
				coll.add(resVO);
			}
		} catch (Exception ex) {
			rvo.setErrorFunName("qryIntf");
			rvo.setIReturnFlag( -1);
			rvo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} finally {
			cleanUp(conn, null, pst, rset);
		}
		return coll;
	}

	/**
	 * <p>
	 * 功能简述 : 根据查询方式等信息查询接口运行情况
	 * <p>
	 * 
	 * @param beginTime
	 *            String 起始时间
	 * @param endTime
	 *            String 结束时间
	 * @param intfValue
	 *            String 接口类型或接口标识
	 * @param queryMode
	 *            String 询方式,1-按接口类型;2-按接口标识(接口编号)
	 * @return Collection 接口运行记录
	 */
	public Collection qryIntfExecInfo(String beginTime, String endTime,
			String intfValue, String queryMode, ReturnInfoVO rvo) {
		Collection coll = new ArrayList();
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rset = null;
		try {
			if (beginTime == null || beginTime.compareTo("") == 0) {
				throw new Exception("开始时间不可以为空");
			}
			if (endTime == null || endTime.compareTo("") == 0) {
				throw new Exception("结束时间不可以为空");
			}
			if (intfValue == null || intfValue.compareTo("") == 0) {
				throw new Exception("接口标识不可以为空");
			}
			if (queryMode == null || queryMode.compareTo("") == 0) {
				throw new Exception("接口类型不可以为空");
			}
			conn = createConnection();
			StringBuffer sb = new StringBuffer();
			sb.append("select data_showsql, interface_code ");
			sb.append("from pub_interface_conf ");
			if (queryMode.compareTo("1") == 0) {
				sb.append("where interface_kind=? ");
			} else if (queryMode.compareTo("2") == 0) {
				sb.append("where interface_id=? ");
			} else {
				throw new Exception("不支持的接口类型");
			}
			pst = conn.prepareStatement(sb.toString());
			pst.setString(1, intfValue);
			rset = pst.executeQuery();
			String showSql = "";
			String intfCode = "";
			boolean flag = false;
			// Only the first matching configuration row is used, even when a kind matches several
			// interfaces.
			if (rset.next()) {
				showSql = rset.getString("data_showsql");
				intfCode = rset.getString("interface_code");
			} else {
				throw new Exception("获取监控语句失败");
			}
			sb = new StringBuffer();
			sb.append("select ");
			// The stored fragment is placed straight after "select" and is followed by text
			// starting with " and". It must therefore supply the column list, the from clause and
			// an open where clause, and must return the columns read below.
			sb.append(showSql);
			if (queryMode.compareTo("1") == 0) {
				sb.append(" and interface_kind=? ");
			} else if (queryMode.compareTo("2") == 0) {
				sb.append(" and interface_code=? ");
			}
			// Both bounds are exclusive. The time strings must match the 'yyyy-mm-dd hh24:mi:ss'
			// mask or the conversion fails.
			sb.append("and start_time>to_date(?,'yyyy-mm-dd hh24:mi:ss') ");
			sb.append("and start_time<to_date(?,'yyyy-mm-dd hh24:mi:ss') ");
			sb.append("order by start_time desc ");
			pst = conn.prepareStatement(sb.toString());
			// Bind order follows the appended text: code first, then begin time, then end time.
			pst.setString(1, intfCode);
			pst.setString(2, beginTime);
			pst.setString(3, endTime);
			rset = pst.executeQuery();
			while (rset.next()) {
				flag = true;
				VOintfExecInfo vo = new VOintfExecInfo();
				vo.setBegin_time(rset.getString("start_time"));
				vo.setEnd_time(rset.getString("end_time"));
				vo.setInput_info(rset.getString("input"));
				vo.setOutput_info(rset.getString("output"));
				vo.setCost_time(rset.getString("cost_time"));
				vo.setException_info(rset.getString("exception_desc"));
				coll.add(vo);
			}
			// An empty result is reported as an error through rvo, not returned as a plain empty
			// list.
			if (!flag) {
				throw new Exception("没有查到符合条件的记录");
			}

		} catch (Exception ex) {
			rvo.setErrorFunName("");
			rvo.setIReturnFlag( -1);
			rvo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} finally {
			cleanUp(conn, null, pst, rset);
		}
		return coll;
	}

	/**
	 * <p>
	 * 功能简述 : 得到地区列表
	 * <p>
	 * 
	 * @param superRegionId
	 *            String 上级区域ID,为空时查询顶级区域
	 * @return Collection 地区列表
	 */
	public Collection qryAreaList(String superRegionId, ReturnInfoVO rvo) {
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rset = null;
		Collection coll = new ArrayList();
		try {
			conn = createConnection();
			StringBuffer sb = new StringBuffer();
			// A null or empty parent selects top-level regions, sorted by number. Child lists come
			// back in database order.
			if (superRegionId != null && superRegionId.compareTo("") != 0) {
				sb.append("select region_id, region_no, region_name ");
				sb.append("from spc_region ");
				sb.append("where super_region_id=? and delete_state='0' ");
				pst = conn.prepareStatement(sb.toString());
				pst.setString(1, superRegionId);
				rset = pst.executeQuery();
			} else {
				sb.append("select region_id, region_no, region_name ");
				sb.append("from spc_region ");
				sb.append("where super_region_id is null and delete_state='0' ");
				sb.append("order by region_no asc ");
				pst = conn.prepareStatement(sb.toString());
				rset = pst.executeQuery();
			}
			while (rset.next()) {
				ResVO resVO = new ResVO();
				resVO.setResId(rset.getString("region_id"));
				resVO.setResName(rset.getString("region_name"));
				resVO.setResNo(rset.getString("region_no"));
				coll.add(resVO);
			}
		} catch (Exception ex) {
			rvo.setErrorFunName("qryAreaList");
			rvo.setIReturnFlag( -1);
			rvo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} finally {
			cleanUp(conn, null, pst, rset);
		}
		return coll;
	}

	//查询代码归属(递归查询)
	public void qryRescureCodeHead(String superCode,Collection coll,ReturnInfoVO rvo){
		PreparedStatement pst=null;
		ResultSet rst=null;
		ArrayList list=new ArrayList();
		StringBuffer sb=new StringBuffer();
		Connection conn=null;
		try{
			// Each recursion level opens its own connection and holds it until all descendants are
			// done.
			conn = createConnection();
			sb.append("select code_head_name, code_head_id ");
			sb.append("from code_head ");
			sb.append("where super_head_id=? and delete_state='0' ");
			pst = conn.prepareStatement(sb.toString());
			pst.setString(1, superCode);
			rst = pst.executeQuery();
			boolean flag=false;
			while (rst.next()) {
				flag=true;
				list.add(rst.getString("code_head_id"));
			}
			// Depth-first walk that collects only leaf ids. A code head with no children is added
			// itself, so an unknown id ends up in coll unchanged.
			if(flag==true){
				for(int i=0;i<list.size();i++){
					qryRescureCodeHead((String)list.get(i),coll,rvo);
				}
			}else{
				coll.add(superCode);
			}
		} catch (Exception ex) {
			rvo.setErrorFunName("");
			rvo.setIReturnFlag( -1);
			rvo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} finally {
			cleanUp(conn, null, pst, rst);
		}
	}
	
	//查询范围(递归查询)
	public void qryRescureRegion(Connection conn,String superRegionId,Collection coll,ReturnInfoVO rvo){
		PreparedStatement pst=null;
		ResultSet rst=null;
		ArrayList list=new ArrayList();
		StringBuffer sb=new StringBuffer();
		try{
			sb.append("select region_name, region_id ");
			sb.append("from spc_region ");
			sb.append("where super_region_id=? and delete_state='0' ");
			pst = conn.prepareStatement(sb.toString());
			pst.setString(1, superRegionId);
			rst = pst.executeQuery();
			boolean flag=false;
			while (rst.next()) {
				flag=true;
				list.add(rst.getString("region_id"));
			}
			// Adds only leaf region ids. If superRegionId has no children, the result is just that
			// id, so a successful call always adds at least one entry.
			if(flag==true){
				for(int i=0;i<list.size();i++){
					qryRescureRegion(conn,(String)list.get(i),coll,rvo);
				}
			}else{
				coll.add(superRegionId);
			}
		} catch (Exception ex) {
			rvo.setErrorFunName("");
			rvo.setIReturnFlag( -1);
			rvo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} finally {
			cleanUp(null, null, pst, rst);
		}
	}
	
	public Collection statisticIntegrityByDev(String regionId,String stationId,ReturnInfoVO rvo){
		Collection coll=new ArrayList();
		Connection conn = null;
		PreparedStatement pst =null;
		ResultSet rst=null;
		int resTypeId=2800;
		try{
			if(regionId==null || regionId.compareTo("")==0){
				throw new Exception("区域ID不可以为空");
			}
			conn=createConnection();
			Collection regionList=new ArrayList();
			// On success regionList is never empty, and on failure the flag check below throws.
			// The placeholder list built next therefore always has at least one "?".
			qryRescureRegion(conn,regionId,regionList,rvo);
			if(rvo.getIReturnFlag()==-1){
				throw new Exception(rvo.getRtnMessage());
			}
			// one bind placeholder per region id
			String region="(";
			for(int i=0;i<regionList.size();i++){
				region+="?,";
			}
			// Drops the trailing comma. For example, 3 ids give "(?,?,?) ".
			region=region.substring(0, region.length()-1)+") ";
			
			StringBuffer sb=new StringBuffer();
			sb.append("select distinct d.REGION_NAME, f.STATION_NO, a.EQP_NO, a.EQP_ID ");
			sb.append("from rme_eqp a,EXC_STATION_DIRECTION b, SPC_EXC_EQP_RELA c, ");
			sb.append("SPC_REGION d, SPC_ROOM e, SPC_STATION f ");
			sb.append("where a.RES_TYPE_ID=? ");
			sb.append("and d.REGION_ID in "+region);
			if(stationId!=null && stationId.compareTo("")!=0){
				sb.append("and f.station_id=? ");
			}
			sb.append("and a.delete_state='0' and b.delete_state='0' ");
			sb.append("and c.delete_state='0' and d.delete_state='0' ");
			sb.append("and e.delete_state='0' and f.delete_state='0' ");
			sb.append("and b.REGION_ID=d.REGION_ID and a.EQP_ID=c.EQP_ID ");
			sb.append("and c.DIRE_ID=b.DIRE_ID and a.POSIT_ID=e.ROOM_ID ");
			sb.append("and e.STATION_ID=f.STATION_ID ");
			pst=conn.prepareStatement(sb.toString());
			pst.setInt(1, resTypeId);
			// Parameter layout: index 1 is the resource type, indexes 2..n+1 are the n region ids,
			// and n+2 is the optional station id.
			int paramIndex=2;
			for(int i=0;i<regionList.size();i++){
				pst.setString(paramIndex++, (String)((ArrayList)regionList).get(i));
			}
			if(stationId!=null && stationId.compareTo("")!=0){
				pst.setString(paramIndex, stationId);
			}
			rst=pst.executeQuery();
			double inteNum=0,allNum=0,rate=0;
			// Formatting uses the default locale, which can add grouping separators, and keeps at
			// most two decimals.
			NumberFormat nf=NumberFormat.getNumberInstance();
			nf.setMaximumFractionDigits(2);
			
			while(rst.next()){
				VOqryCodeByDev volist=new VOqryCodeByDev();
				volist.setRegion_no(rst.getString("region_name"));
				volist.setStation_no(rst.getString("station_no"));
				volist.setDevice_no(rst.getString("eqp_no"));
				// Runs a stored procedure on the same connection while this result set is still
				// open. A failure here sets the flag on rvo but does not stop the loop.
				VOintegrity integrity=qryCodeNum(conn,rst.getString("eqp_id"),rvo);
				inteNum=integrity.getInte_num();
				allNum=integrity.getAll_num();
				// A device with no codes gets 0% instead of a division by zero. For example, 3
				// complete of 8 gives 37.5%.
				if(allNum!=0){
					rate=(inteNum/allNum)*100;
				}else{
					rate=0;
				}
				// The counts are doubles, so they appear as text like "3.0" and "8.0".
				volist.setIntegrityCodeNum(String.valueOf(inteNum));
				volist.setAllCodeNum(String.valueOf(allNum));
				volist.setRate(nf.format(rate)+"%");
				coll.add(volist);
			}
		}catch(SQLException ex){
			rvo.setErrorFunName("statisticIntegrityByDev");
            rvo.setIReturnFlag( -1);
            rvo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
		}catch(Exception ex){
			rvo.setErrorFunName("statisticIntegrityByDev");
			rvo.setIReturnFlag( -1);
			rvo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} finally {
			cleanUp(conn, null, pst, rst);
		}
		return coll;
	}
	
	/**
	 * Does not close the connection it is given; the caller owns it. On failure the returned VO
	 * has had neither count set.
	 */
	public VOintegrity qryCodeNum(Connection conn,String deviceId,ReturnInfoVO rvo){
		CallableStatement cstm=null;
		ResultSet rst=null;
		VOintegrity vo=new VOintegrity();
		try{
			int inteNum=0,allNum=0;
			cstm=conn.prepareCall("{call stat_inte_by_eqp(?,?,?)}");
			cstm.setString(1, deviceId);
			// Out parameter 2 is the total code count and 3 is the complete count; they are read
			// in that order below.
			cstm.registerOutParameter(2, java.sql.Types.NUMERIC);
			cstm.registerOutParameter(3, java.sql.Types.NUMERIC);
			cstm.executeQuery();
			allNum=cstm.getInt(2);
			inteNum=cstm.getInt(3);
			vo.setAll_num(allNum);
			vo.setInte_num(inteNum);
		}catch(Exception ex){
			rvo.setErrorFunName("qryCodeNum");
			rvo.setIReturnFlag( -1);
			rvo.setRtnMessage("统计设备"+deviceId+"路由完整率失败.\n"+ex.getMessage());
			ex.printStackTrace();
		}finally{
			cleanUp(null, cstm, null, rst);
		}
		return vo;
	}
	
	
	
}
