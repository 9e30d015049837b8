package com.talletia.resmaster.logic.optroad.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.dispatch.optroad.dao.OptRoadNamingDao;
import com.talletia.resmaster.logic.dispatch.optroad.dao.OptRoadRouteDao;
import com.talletia.resmaster.logic.optroad.vo.OptPairRouteVo;
import com.talletia.resmaster.logic.optroad.vo.ResObjectModel;
import com.talletia.resmaster.pipeline.logicpair.dao.LogicPairDaoFactory;
import com.talletia.resmaster.pipeline.logicpair.module.OptLogicOptPairVO;
import com.talletia.resmaster.pipeline.logicpair.module.OptLogicPairRouteVO;
import com.talletia.resmaster.rme.util.PubFunction;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

public class OptRoadDaoOracle
	extends AbstractDAOImpl
	implements OptRoadDao {
	public OptPairRouteVo getLogicPairInfo(OptPairRouteVo curOptVO,boolean bQueryFlag1,boolean bQueryFlag2)
	throws Exception{
		// The VO's ept ID is used as the logic pair ID. The same VO is filled with the pair, its
		// number and its state, then returned.
		String sPairID=curOptVO.getSEptID();
		OptLogicOptPairVO logicPairVO=LogicPairDaoFactory.getDao().getOptLogicPairByPairId(sPairID,bQueryFlag1,bQueryFlag2);
		curOptVO.setLogicPairVo(logicPairVO);
		curOptVO.setSEptNo(logicPairVO.getPairNoDesc());
		curOptVO.setSOprStateID(String.valueOf(logicPairVO.getOprStateId()));
		return curOptVO;
	}
	public String getLanSpecialityByAZEqp(int aEqpType,String aEqpId,int zEqpType,String zEqpId)
	throws Exception{
		String sALANRegionID="";
		String sZLANRegionID="";
		// A blank equipment ID gives "" here and in getLANRegionID, so it ends up in the "not
		// found" exception below.
		sALANRegionID=getLANRegionID(getRegionID(aEqpType,aEqpId));
		sZLANRegionID=getLANRegionID(getRegionID(zEqpType,zEqpId));
		String sProblem="";
		// Both checks run before throwing, so a failure on both ends reports both messages
		// together.
		if(sALANRegionID==null|| sALANRegionID.equals("") 
		|| sALANRegionID.equals("null") )
			sProblem="未找到起始设施对应的本地网";
		if(sZLANRegionID==null|| sZLANRegionID.equals("") 
		|| sZLANRegionID.equals("null") )
			sProblem=sProblem+"未找到终止设施对应的本地网";
		if(!sProblem.equals("") )
			throw new Exception(sProblem);
		//如果在同一本地网,则跨网类型=本地网
		if(sALANRegionID.equals(sZLANRegionID)) {
			String sSpeciality_type=getDescIDByLANRegionID(sALANRegionID);
			if(sSpeciality_type==null||sSpeciality_type.equals("")||sSpeciality_type.equals("null")){
				throw new Exception("约束表中未找到"+sALANRegionID+"对应的desc_id");
			}
			else
			return sSpeciality_type;
		}else return "5902"; //跨网
	}
	
	String getDescIDByLANRegionID(String sLANRegionID) throws Exception {
		String sql ="select desc_id lanSpeciality from pub_restriction z where "+
					"z.keyword='LAN_REGION' and " +
					"z.delete_state='0' and "+
					"z.keyword_desc=?";
		Connection connect = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sDescID="";
		try {
			connect = getConnection();
			stmt = connect.prepareStatement(sql);
			stmt.setString(1, sLANRegionID);
			rs = stmt.executeQuery();
			Debug.println(sql);
			// Only the first matching row is used. With no match, "" is returned and the caller
			// rejects it.
			if (rs.next()) {
				sDescID =rs.getString("lanSpeciality");
			}
		} finally {
			cleanUp(connect, null, stmt, rs);
		}
		Debug.println("desc_id为"+sDescID);
		return sDescID;
	}
	
	public String getRegionID(int EptTypeID,String EptID) throws Exception{
		String sRegionID="";
		String sql = "";
		Debug.println("查找"+EptID+"所在区域");
		if (EptID==null||EptID.equals("")||EptID.equals("null"))return "";
		//类型为0时，从ID的第5到8位取资源类型
		if(EptTypeID==0){
			// Type 0 means the type is encoded in the ID: characters 4 to 7 are parsed as the type
			// number. For example, "00010302…" gives "0302", which is 302. The ID must have at
			// least 8 characters and digits at that position, or this throws.
			EptTypeID=Integer.parseInt(EptID.substring(4,8));
		}

		if (EptTypeID==302){
			// Each supported type maps to its own table. Type 205 takes the region of the room's
			// station. An unsupported type, or no live row, throws instead of returning "".
			sql = "select region_id from rme_rack where rack_id=? and delete_state='0'";
		}
		else
		if (EptTypeID==205){
			sql ="select b.region_id from spc_room a ,spc_station b where a.station_id=b.station_id and room_id=? and a.delete_state='0' and b.delete_state='0'";
		}
		else
		if (EptTypeID==704){
			sql ="select region_id from opt_jnt_box where jnt_box_id=? and delete_state='0'";
		}
		else
		if (EptTypeID==703){
			sql ="select region_id from opt_connect_box where cnt_box_id=? and delete_state='0'";
		}
		else
		throw new Exception("getRegionID不支持此类资源"+String.valueOf(EptTypeID));

		Connection connect = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			connect = getConnection();
			stmt = connect.prepareStatement(sql);
			stmt.setString(1, EptID);
			rs = stmt.executeQuery();
			Debug.println(sql);
			if (!rs.next()) {
				throw new Exception("数据库中未找到资源记录"+EptID);
			}
			sRegionID = rs.getString("region_id");
		} finally {
			cleanUp(connect, null, stmt, rs);
		}
		Debug.println("所在区域为"+sRegionID);
		return sRegionID;
	}
	public String getLANRegionID(String sRegionID) {
		Debug.println("查找"+sRegionID+"所在本地网");
		if (sRegionID==null||sRegionID.equals("")||sRegionID.equals("null"))return "";
		Connection connect = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;
		String sLANRegionID="";
		try {
			// This walks up the super_region_id chain from the given region and keeps the first
			// ancestor, or the region itself, with grade 2000004. Errors are only printed, so a
			// failed lookup returns "" just like a missing one.
			sql = "select a.region_id from spc_region a where a.grade_id = 2000004 "+
						"start with a.region_id = ? "+
						"connect by prior a.super_region_id = a.region_id ";
			connect = getConnection();
			stmt = connect.prepareStatement(sql);
			stmt.setString(1, sRegionID);
			rs = stmt.executeQuery();
			Debug.println(sql);
			if (rs.next()) {
				sLANRegionID = rs.getString("region_id");

			}else{
				Debug.println("未找到"+sRegionID+"对应的本地网");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(connect, null, stmt, rs);
		}
		Debug.println("所在本地网为"+sLANRegionID);
		return sLANRegionID;
	}
	public int UpdateBatchOptRoadRouteText() {
		Connection connect = null;
		PreparedStatement stat = null;
		ResultSet rs = null;
		String sql = "";
		OptRoadRouteDao optRoadRouteDao = new OptRoadRouteDao();

		int batch = 0;
		try {
			sql = "select a.opt_road_id from BAT_RES_UPDATE a where a.OPT_ROAD_STATE ='0'";

			connect = getConnection();
			stat = connect.prepareStatement(sql);
			rs = stat.executeQuery();
			Debug.println(sql);

			// Each road is marked done in BAT_RES_UPDATE only after its route text is written. The
			// first failed write stops the run and leaves that row at '0' for the next run. The
			// return value counts the roads finished before any stop or exception.
			while (rs.next()) {
				String sRoadId = rs.getString("opt_road_id");
				String sRoadOprStateId = getRoadOprStateEx(sRoadId);
				Debug.println("sRoadId:=" + sRoadId + "  OprState:=" +
							  sRoadOprStateId);
				String routeText = optRoadRouteDao.GetOptRoadRouteText(sRoadId,
						sRoadOprStateId, "", "");
				if (!updateRouteText(sRoadId, routeText, routeText))
					return batch;
				updateOptRoadState(sRoadId);
				batch++;
			}

		}

		catch (Exception e) {
			e.printStackTrace();
			return batch;
		} finally {
			cleanUp(connect, null, stat, rs);
		}
		return batch;
	}
	private boolean updateRouteText(String sRoadID, String routeText,
									String routeTextCur) {
		String sql = "update opt_road set route_text=? , route_text_cur=? where opt_road_id=?";
		Connection connect = null;
		PreparedStatement stmt = null;

		try {
			connect = getConnection();
			stmt = connect.prepareStatement(sql);
			stmt.setString(1, routeText);
			stmt.setString(2, routeTextCur);
			stmt.setString(3, sRoadID);
			stmt.executeUpdate();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			cleanUp(connect, null, stmt, null);
		}
	}
	public boolean updateOptRoadState(String sRoadID) {
		String sql = "update BAT_RES_UPDATE set OPT_ROAD_STATE='1' where opt_road_id=?";
		Connection connect = null;
		PreparedStatement stmt = null;

		try {
			connect = getConnection();
			stmt = connect.prepareStatement(sql);
			stmt.setString(1, sRoadID);
			stmt.executeUpdate();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			cleanUp(connect, null, stmt, null);
		}
	}
	public int CommitPreAdjustRoad(String sRoadID) throws Exception{
		//取出本主/辅路的所有关联主辅路，
		ArrayList roadlist=getRelationRoads(sRoadID,true);
		for(int i=0;i<roadlist.size();i++) {
			OptPairRouteVo curRoadVO = (OptPairRouteVo)roadlist.get(i);
			boolean bCurMainRoad=curRoadVO.isBMainRoad();
			String sCurRoadID=curRoadVO.getSEptID();
			//根据路径提交各自调整
			CommitPreAdjustRoad(sCurRoadID,bCurMainRoad);
		}
		return roadlist.size();
	}
	public String[] RollBackPreAdjustRoad(String sRoadID) throws Exception{
		//取出本主/辅路的所有关联主辅路，
		String[] retStringArray=null;
		ArrayList roadlist=getRelationRoads(sRoadID,false);
		//主路还原调整，删除辅路
		for(int i=0;i<roadlist.size();i++) {
			OptPairRouteVo curRoadVO = (OptPairRouteVo)roadlist.get(i);
			boolean bCurMainRoad=curRoadVO.isBMainRoad();
			String sCurRoadID=curRoadVO.getSEptID();
			if(bCurMainRoad)
				retStringArray=RollBackPreAdjustRoad(sCurRoadID,true);
			else
				DeleteRoad(sCurRoadID,true);

		}
		return retStringArray;
	}
	
	OptPairRouteVo getParentByMicRes(OptPairRouteVo curOptVO) {
		int iCurEptTypeID=curOptVO.getIEptTypeID();
		// Types 731 and 1023 act as their own parent. Types 317 and 702 have dedicated lookups,
		// and any other type is treated as a port.
		if(iCurEptTypeID==317)
		  return getParentByTerm(curOptVO,0);
		else  if(iCurEptTypeID==702)
		  return getParentByOptPair(curOptVO);
		  else if(iCurEptTypeID==731||iCurEptTypeID==1023)
			  	{
				curOptVO.setSParentID(curOptVO.getSEptID());
				curOptVO.setIParentTypeID(iCurEptTypeID);
				return curOptVO;
				} //无需获取父母，直接作为自己的父母就好了
		else return getParentByPort(curOptVO);
	}


	
	String getOptRoadID() throws Exception{
		Connection connect = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "";
		String newRoadID = null;
		try {

			// The ID is the fixed prefix plus the sequence value left-padded to 16 digits. For
			// example, nextval 42 gives "00011008" followed by "0000000000000042", 24 characters.
			// It returns null if the query gives no row.
			sql ="select '00011008'||lpad(seq_opt_road_id.nextval, 16, '0') seq from dual";

			connect = getConnection();
			stmt = connect.prepareStatement(sql);
			rs = stmt.executeQuery();

			while (rs.next()) {
				newRoadID = rs.getString("seq");
			}
			stmt.close();
			rs.close();


		} finally {
			cleanUp(connect, null, stmt, rs);
		}
		return newRoadID;
	}

	String CreateOptRoad(String sOptRoadID,String sOptRoadNO,String sOptRoadName,int iOptPairNum, int iModifyOP)
	throws Exception{

		Connection connect = null;
		PreparedStatement stmt = null;
		String sql = "";
		String existingRoadID = null;

		// A new road is inserted as type 0, state '170003', not deleted. The same state is passed
		// to SaveOptRoadRouteToDB by CreateOptRoadByPortVsPort.
		try {
			sql = "insert into opt_road("+
			"opt_road_type,opr_state_id,delete_state,opt_road_id,opt_road_no,opt_road_name,opt_pair_num,modify_op"+
			")values("+
			"0,'170003','0',?,?,?,?,?"+
			")";

			connect = getConnection();
			stmt = connect.prepareStatement(sql);
			stmt.setString(1, sOptRoadID);
			stmt.setString(2, sOptRoadNO);
			stmt.setString(3, sOptRoadName);
			stmt.setInt(4, iOptPairNum);
			stmt.setInt(5, iModifyOP);
			stmt.executeUpdate();
			stmt.close();

		} finally {
			cleanUp(connect, null, stmt, null);
		}
		return existingRoadID;
	}
	String UpdateRoadPortInfo(String sOptRoadID,String sAPortID,String sAEqpID,String sZPortID,String sZEqpID)
	throws Exception{

		Connection connect = null;
		PreparedStatement stmt = null;
		String sql = "";
		String existingRoadID = null;
		OptRoadNamingDao optRoadNamingDao=new OptRoadNamingDao();

		try {

			sql ="update opt_road set a_port_id=?,z_port_id=?,a_eqp_id=?,z_eqp_id=? where "+
				"opt_road_id=? and delete_state='0'";

			connect = getConnection();
			stmt = connect.prepareStatement(sql);
			stmt.setString(1, sAPortID);
			stmt.setString(2, sZPortID);
			stmt.setString(3, sAEqpID);
			stmt.setString(4, sZEqpID);
			stmt.setString(5, sOptRoadID);
			stmt.executeUpdate();
			stmt.close();

		} finally {
			cleanUp(connect, null, stmt, null);
		}
		return existingRoadID;
	}
	//根据已有资源查找已占用光路
	String GetRoadByMicRes(String sEquipID) throws Exception{

		Connection connect = null;
		PreparedStatement stmt = null;
		String sql="";
		ResultSet rs = null;
		String requeryRoadID=null;
		try {
			sql="select a.opt_road_id from opt_pair_router c, opt_pair_link b, opt_road a "+
			"where a.opt_road_id = b.opt_road_id and b.link_id = c.link_id "+
			"and c.ept_id ='"+sEquipID+" and a.delete_state = '0' "+
			"and b.delete_state = '0' and c.delete_state='0'";
			// Road IDs are collected both through direct router rows and through logic pairs whose
			// pair_id is the same ept_id. Both placeholders take the same ID.
			sql=
			"select a.opt_road_id, a.opt_road_no, a.opt_road_name from opt_pair_router c, opt_pair_link b, opt_road a "+
			"where a.opt_road_id = b.opt_road_id and b.link_id = c.link_id "+
			"and c.ept_id=? and a.delete_state = '0' "+
			"and b.delete_state = '0' and c.delete_state = '0' "+
			"union all "+
			"select a.opt_road_id, a.opt_road_no, a.opt_road_name from opt_logic_pair_route e, opt_logic_opt_pair d, opt_pair_router c, opt_pair_link b, opt_road a "+
			"where a.opt_road_id = b.opt_road_id and b.link_id = c.link_id "+
			"and c.ept_id =? and c.ept_id = d.pair_id and e.pair_id = d.pair_id "+
			"and a.delete_state = '0' and b.delete_state = '0' "+
			"and c.delete_state = '0' and d.delete_state = '0' and e.delete_state = '0'";


			connect = getConnection();
			stmt = connect.prepareStatement(sql);
			stmt.setString(1, sEquipID);
			stmt.setString(2, sEquipID);
			Debug.println(sql);
			rs = stmt.executeQuery();


			// Only the last matching road ID is kept. It is null when the resource is unused.
			while (rs.next()) {
				requeryRoadID = rs.getString("opt_road_id");
			}
			stmt.close();
			rs.close();


		} finally {
			cleanUp(connect, null, stmt, rs);
		}
		return requeryRoadID;
	}


	public String[] CreateOptRoadByPortVsPort(String sAPortID,String sZPortID,ArrayList errorList, int iModifyOP) throws Exception{
		QueryResRouteDao queryRouteDAO=new QueryResRouteDao();
		ArrayList routeList=new ArrayList();
		//取到多条路由
		int iRouteNum=queryRouteDAO.QueryRoutePortVsPort(sAPortID, sZPortID,routeList,errorList);
		String[] ret={"",""};
		// No route found returns {"",""}; all routes occupied returns null. Callers must tell
		// these apart.
		if(iRouteNum<=0) return ret;
		//显示找到的路由
		String sTmp="";
		for(int i=0;i<routeList.size();i++){
			ArrayList route_i=(ArrayList)routeList.get(i);
			sTmp += "\r\n route "+i;
			for(int j=0;j<route_i.size();j++){
				ResObjectModel ro=(ResObjectModel)route_i.get(j);
				sTmp += " "+ro.GetObjectId();
			}
		}
		Debug.println(sTmp);
		//检验每段资源是否已经被占用，及找到光路后应该删除该条路由


			for(int i=0;i<iRouteNum;i++){
				ArrayList route_i=(ArrayList)routeList.get(i);
				for(int j=0;j<route_i.size();j++){
					ResObjectModel ro=(ResObjectModel)route_i.get(j);
					String sOptRoadID=GetRoadByMicRes(ro.GetObjectId());
					if(sOptRoadID!=null&&!sOptRoadID.equals("null")&&!sOptRoadID.equals("")){
						//已经被占用，不能采用本条路由建光路
						Debug.println("资源"+ro.GetObjectId()+"已经被光路"+sOptRoadID+"占用");
						//从routeList中删除本条路由
						routeList.remove(i);
						iRouteNum--;
						//后一条路由移到当前位置，需重新检验
						i--;
						break;
					}
				}
			}

			if(iRouteNum==0) {
				//没有可用路由
				errorList.add("找到了路由,但部分路由资源已经被占用"+sTmp);
				return null;
			}

		//检验多条路由的有效性：相同节点数、相同序号的节点类型相同
		//检验节点数目
		int iNodeCount=0;	//第一条路由的节点数
		// Mismatches in node count or node type are only recorded in errorList; this method still
		// goes on to build the road.
		for(int i=0;i<iRouteNum;i++){
			ArrayList nodelist=(ArrayList)routeList.get(i);
			if(i==0){
				iNodeCount=nodelist.size();
			}else{
				if(iNodeCount!=nodelist.size()){
					errorList.add("得到的两条路由对应的节点数量不符"+sTmp);
					break;
				}
			}
		}
		//检验每序号上的节点是否为相同类型
		for(int j=0;j<iNodeCount;j++){
			int iNodeTypeID=0;
			for(int i=0;i<iRouteNum;i++){
				ResObjectModel ro=(ResObjectModel)((ArrayList)routeList.get(i)).get(j);
				if(i==0){	//取第一路由的类型为日后比较的基础数据
					iNodeTypeID=ro.GetTypeId();
					continue;
				}
				if(ro.GetTypeId()!=iNodeTypeID) {
					errorList.add("得到的路由对应的节点类型不符"+sTmp);
					break;
				}

			}
		}


		//组织光路vo1
		int i=0;
		ArrayList al1=new ArrayList();
		// VOs are grouped by node position, not by route. With 2 routes of 3 nodes, al1 gets 6
		// entries with sequences 1,1,2,2,3,3. So ar1[0] is route 0's first node, and the last
		// entry is the last route's final node.
		for(int j=0;j<iNodeCount;j++){
			for(i=0;i<iRouteNum;i++){
				ResObjectModel ro=(ResObjectModel)((ArrayList)routeList.get(i)).get(j);
				OptPairRouteVo vo1=new OptPairRouteVo(ro.GetTypeId(),ro.GetObjectId());
				vo1.setISequence(j+1);
				al1.add(vo1);
				}
			}
			//本次存盘的光路ID
			String sRoadID=getOptRoadID();
			Debug.println("光路ID:"+sRoadID);
			//本次存盘的光路编号，同时用作光路名
			OptRoadNamingDao nameDAO=new OptRoadNamingDao();
			String sRoadNO=nameDAO.getOptStandNoGX("0",null);
			Debug.println("光路NO:"+sRoadNO);
			//存盘，然后写路由
			CreateOptRoad(sRoadID,sRoadNO,sRoadNO,iRouteNum,iModifyOP);
			ret[0]=sRoadID;
			ret[1]=sRoadNO;
			OptPairRouteVo[] ar1 = (OptPairRouteVo[]) al1.toArray(new OptPairRouteVo[0]);
			//写光路路由
			SaveOptRoadRouteToDB(sRoadID,iRouteNum,"170003","170003",ar1);
			//写光路中的端口信息
			OptPairRouteVo mapVO = null;
			OptPairRouteVo mapVO1 = null;
			mapVO=ar1[0];
			mapVO1=ar1[ar1.length-1];
			UpdateRoadPortInfo(sRoadID,mapVO.getSEptID(),mapVO.getSParentID(),mapVO1.getSEptID(),mapVO1.getSParentID());
			return ret;
	}



	void ReverseRoute(OptLogicPairRouteVO[] rotueVOs){
		int i;
		int iRouteLength=rotueVOs.length;
		// The array is swapped in place from both ends. For a length of 5, slots 0↔4 and 1↔3 swap,
		// and the middle slot stays.
		for(i=0;i<iRouteLength/2;i++) {
			OptLogicPairRouteVO tempVO=rotueVOs[iRouteLength-1-i];
			rotueVOs[iRouteLength-1-i]=rotueVOs[i];
			rotueVOs[i]=tempVO;
		}
	}
	public String GetOptRoadRouteText(String _strOptRoadID)
	throws Exception{
		String strOprStateID=getRoadOprStateEx(_strOptRoadID);
		String strRevSRUser="";
		String strRemember="";

		PubFunction.getfunctionAction("100810");

		String strRouteText;
		OptRoadRouteTextDao routeTextDao=new OptRoadRouteTextDao();
		OptRoadRouteDao optRoadRouteDao = new OptRoadRouteDao();
		// The route text is built with empty user and remember values, as in the batch update.
		strRouteText=optRoadRouteDao.GetOptRoadRouteText(_strOptRoadID,strOprStateID, strRevSRUser, strRemember);
		return strRouteText;
	}
	public static void main(String[] args) {
		OptRoadDaoOracle optRoadDaoOracle = new OptRoadDaoOracle();
	}

}
