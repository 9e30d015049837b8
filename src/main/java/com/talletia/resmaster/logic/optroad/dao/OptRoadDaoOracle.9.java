package com.talletia.resmaster.logic.optroad.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.optroad.vo.OptPairRouteVo;
import com.talletia.resmaster.pipeline.connection.SetOprState;
import com.talletia.resmaster.rme.util.PubFunction;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

public class OptRoadDaoOracle extends AbstractDAOImpl implements OptRoadDao 
{	
	public boolean SaveOptRoadRouteToDB( String optRoadID,int nPairNum,String stateBegin,String stateEnd , OptPairRouteVo[] setRouteWordArray) throws Exception
	{
		//1.得到光路下面的PairLink列表数组,如果为空,按对数创建PairLink
		//2.否则把原有PairLink的路由资源置为空闲170001并删除原路由,再补建缺少的或删除多出的PairLink
		//3.按对数循环把路由写入opt_pair_router
		//4.把各PairLink的状态置为新状态
		Connection conn = null;
		PreparedStatement ps = null;
    
		boolean b = false;
		try {
			// b is set before any work, so this method returns true or throws; failures reach
			// callers only as exceptions.
			b = true;
			conn = this.getConnection();
			ArrayList PairLinkIDArray = GetOptRoadlinks( optRoadID, stateBegin);//第1步

			// New links are created in stateEnd. Reused links keep their old state until step 4
			// sets every link to stateEnd.
			if ( PairLinkIDArray.size()==0 )
			{
				PairLinkIDArray = new ArrayList();
				for (int i=0;i<nPairNum;i++)
				{
					 //创建一个新的pair_link
					String pairlinkid = getPairLinkID();
					PairLinkIDArray.add(pairlinkid);
					CreateOnePairLink(optRoadID,pairlinkid,stateEnd);
				}
			}
			else
			{
				for (int i=0;i<PairLinkIDArray.size();i++)
				{
					String pairlinkid = (String)PairLinkIDArray.get(i);
					//把PairLink的状态设置成空闲
					Debug.println("\u7f6e\u539f\u6765\u7684\u8def\u7531\u8d44\u6e90\u4e3a\u7a7a\u95f2170001\u5f00\u59cb:" + pairlinkid);
					// Each existing link's resources are reset and its old route rows deleted
					// before links are added or trimmed. Links removed further down therefore have
					// no route rows left by then.
					SetOprState.SetState("706",pairlinkid,"170001");//更新路由对应的路由资源的状态，都设置为空闲状态
					 //删除原先路由
					Debug.println("\u5220\u9664\u8def\u7531\u4e2d\u7684\u8d44\u6e90\u5f00\u59cb:" + pairlinkid);
					DeleteOnePairRoute(pairlinkid);
				}
				//创建新的轨道
				int nAddCount = nPairNum-PairLinkIDArray.size();
				for (int i=0;i<nAddCount;i++)
				{

					//创建一个新的pair_link
					String pairlinkid = getPairLinkID();
					PairLinkIDArray.add(pairlinkid);
					Debug.println("\u521b\u5efa\u65b0\u7684pair_link\u5f00\u59cb:"+ pairlinkid);
					CreateOnePairLink(optRoadID,pairlinkid,stateEnd);
				}
				//删除多余的pairLink
				int nDeleteCount = PairLinkIDArray.size()-nPairNum;
				for (int i=0;i<nDeleteCount;i++)
				{
					//删除pair_link
					String pairlinkid =  (String)PairLinkIDArray.get(PairLinkIDArray.size()-1);
					PairLinkIDArray.remove(PairLinkIDArray.size()-1);
					Debug.println("\u5220\u9664\u591a\u4f59\u7684link\u4ee5\u53ca\u8def\u7531\u5f00\u59cb:"+ pairlinkid);
					DeleteOnePairLink(pairlinkid);
				}


			}//第2步
			
			
			Debug.println("\u4fdd\u5b58\u8def\u7531\u5f00\u59cb");
			// Route items are spread round-robin over the pair links. For example, 5 items on 2
			// links give items 0, 2 and 4 to the first link and items 1 and 3 to the second. If
			// the list is empty and the array is not, the get below throws
			// IndexOutOfBoundsException.
			for (int i=0,nIndex=0;i<setRouteWordArray.length;i++)//第3步
			{
				if ( nIndex == PairLinkIDArray.size() )//对应对数循环使用
					nIndex = 0;
				OptPairRouteVo item = setRouteWordArray[i];
				int Ept_Type_ID = item.getIEptTypeID();
				String Ept_ID = item.getSEptID();
				String strParent_ID = item.getSParentID();
				int nParentTypeId = 0;
				// Only items without a parent are replaced. Both the parent id and the parent type
				// are then read from the object that getParentByMicRes returns.
				if (strParent_ID == null || strParent_ID.equals(""))
				{
					//对于微通道资源,返回相关的光纤资源
					item = getParentByMicRes(item);//得到关联ept
					strParent_ID = item.getSParentID();//父亲节点ID
				}
				nParentTypeId = item.getIParentTypeID();//父亲节点类型
				int iSequence = item.getISequence();//得到序号

					String strSql="insert into opt_pair_router (link_id, sequence, ept_type_id, ept_id, relate_res_type_id,relate_res_id,delete_state) values(?, ?, ?, ?, ?, ?,'0')";

					ps = conn.prepareStatement(strSql);
					ps.setString(1,String.valueOf((String)PairLinkIDArray.get(nIndex)));
					ps.setInt(2,iSequence);
					ps.setString(3,String.valueOf(Ept_Type_ID));
					ps.setString(4,String.valueOf(Ept_ID));
					ps.setString(5,String.valueOf(nParentTypeId));
					// String.valueOf turns a null parent id into the text "null", and that text is
					// what gets stored.
					ps.setString(6,String.valueOf(strParent_ID));
					ps.execute();
					Debug.println(strSql);
				  nIndex++;
			}
			
			Debug.println("\u4fdd\u5b58\u8def\u7531\u7ed3\u675f");
			//第4步:更新关联的路由状态
			for (int i=0;i<PairLinkIDArray.size();i++)
			{
				SetOprState.SetState("706",(String)PairLinkIDArray.get(i),stateEnd);
			}
			Debug.println("\u7f6e\u5f53\u524d\u8def\u7531\u72b6\u6001\u4e3a\u65b0\u72b6\u6001\u7ed3\u675f" + stateEnd);

		} catch (Exception e) {
			throw e;
		} finally {
			this.cleanUp(conn, null, ps, null);
		}
		return b;
	}
	/*
	stateEnd为光路路由的新状态
	*/
	public boolean SaveOptRoadRouteToDB( String optRoadID,int nPairNum,String stateBegin,String stateEnd , OptPairRouteVo[] setRouteWordArray,String strCutID,String strOpticalID) throws Exception
	{
		boolean b=false;
		b=SaveOptRoadRouteToDB(optRoadID,nPairNum,stateBegin,stateEnd,setRouteWordArray);
		if (b==false) return false;
	
		// Cut-over runs only when strCutID is exactly "1". It comes after the save so that the new
		// routes, already in stateEnd, count as the exclusion set.
		if (strCutID!=null && strCutID.equals("1"))//是否是割接
		{
			Debug.println("\u628a\u4e0d\u5728\u4e3b\u5b50\u5149\u8def\u8def\u7531\u4e2d\u7684\u4e3b\u5149\u8def\u65e7\u7684\u8def\u7531\u8d44\u6e90\u8bbe\u7f6e\u4e3a\u9884\u91ca\u653e\u5f00\u59cb");
			if( strOpticalID!=null &&strOpticalID!="")
				setExcludeMainRoadResStateEx(strOpticalID,stateEnd,"170005");
			Debug.println("\u628a\u4e0d\u5728\u4e3b\u5b50\u5149\u8def\u8def\u7531\u4e2d\u7684\u4e3b\u5149\u8def\u65e7\u7684\u8def\u7531\u8d44\u6e90\u8bbe\u7f6e\u4e3a\u9884\u91ca\u653e\u7ed3\u675f");
		}	
		return true;
	}
	public int setExcludeResState(String optRoadID,String strExcludeBeginState,String strMaxRouteStateBegin,String strMaxRouteStateEnd)throws Exception
	{
		
		// Selects resources on this road's links in strMaxRouteStateBegin that appear on no link
		// of the same road in strExcludeBeginState. Matching is by ept_id alone. Without distinct,
		// a resource on several links is updated and counted once per row.
		String strSql="select a.ept_type_id,a.ept_id from opt_pair_router a ,opt_pair_link b where a.link_id=b.link_id and b.opt_road_id=?"+
											" and a.delete_state='0' and b.delete_state='0' and b.opr_state_id=?"+
											" and not exists(select 1 from opt_pair_router a1 ,opt_pair_link b where a1.link_id=b.link_id and b.opt_road_id=?"+
											" and a1.delete_state='0' and b.delete_state='0' and b.opr_state_id=?"+
											" and a1.ept_id=a.ept_id)";
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs=null;
    int nResCount=0;
		try{
		conn = this.getConnection();
		ps = conn.prepareStatement(strSql);
		ps.setString(1,optRoadID);
		ps.setString(2,strMaxRouteStateBegin);
		ps.setString(3,optRoadID);
		ps.setString(4,strExcludeBeginState);
		rs = ps.executeQuery();
		Debug.println(strSql);	
		//计算所有link轨道中要更新的资源
		while(rs.next())
		{
			//设置对应资源的状态
			String strType=rs.getString("ept_type_id");
			String strEptID=rs.getString("ept_id");
			SetOprState.SetState(strType,strEptID,strMaxRouteStateEnd);//修改路由中的资源状态
			nResCount+=1;
		}
		Debug.println("\u66f4\u65b0\u8d44\u6e90\u6570:"+String.valueOf(nResCount));
		}
		
		finally
		{
				this.cleanUp(conn, null, ps, rs);
		}
		return nResCount;
	}
	public HashMap getIncludeRes(String optRoadID,String strMaxRouteStateBegin)throws Exception
	{
		HashMap hash = new HashMap();
		
		String strSql="select distinct a.ept_type_id,a.ept_id from opt_pair_router a ,opt_pair_link b where a.link_id=b.link_id and b.opt_road_id=?"+
											" and a.delete_state='0' and b.delete_state='0' and b.opr_state_id=?";
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs=null;
		try{
		conn = this.getConnection();
		ps = conn.prepareStatement(strSql);
		ps.setString(1,optRoadID);
		ps.setString(2,strMaxRouteStateBegin);
		rs = ps.executeQuery();
		Debug.println(strSql);	
		while(rs.next())
		{
			// Keyed by ept_id. If one ept_id appears with two types, the later row wins.
			hash.put(rs.getString("ept_id"),rs.getString("ept_type_id"));
		}
		}
		finally
		{
				this.cleanUp(conn, null, ps, rs);
		}
		return hash;	
	}
	int  setExcludeMainRoadResState(String optRoadID,String strExcludeBeginState,String strMaxRouteStateBegin)throws Exception
	{
		
		// Excluded resources are those found, by ept_id, on any child road (super_road_id equal to
		// this road) or on this road itself. Six parameters bind in order: road, begin state,
		// road, exclude state, road, exclude state.
		String strSql="select a.ept_type_id, a.ept_id from opt_pair_router a, opt_pair_link b "+
                  " where a.link_id = b.link_id "+
                  "   and b.opt_road_id = ? and a.delete_state = '0' and b.delete_state = '0' and b.opr_state_id = ?"+
                  " and not exists "+
                  " (select 1 from opt_pair_router a1, opt_pair_link b where a1.link_id = b.link_id"+
                  " and b.opt_road_id in (select opt_road_id from opt_road where super_road_id = ?"+
                  " and delete_state = '0') and a1.delete_state = '0'"+
                  " and b.delete_state = '0' and b.opr_state_id = ?  and a1.ept_id = a.ept_id  "+
                  
                  " union all"+
                  " select 1 from opt_pair_router a1, opt_pair_link b where a1.link_id = b.link_id"+
                  " and b.opt_road_id = ? and a.delete_state = '0'"+
                  " and b.delete_state = '0' and b.opr_state_id =? and a1.ept_id = a.ept_id)";

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs=null;
    int nResCount=0;
		try{
		conn = this.getConnection();
		ps = conn.prepareStatement(strSql);
		ps.setString(1,optRoadID);
		ps.setString(2,strMaxRouteStateBegin);
		ps.setString(3,optRoadID);
		ps.setString(4,strExcludeBeginState);
		ps.setString(5,optRoadID);
		ps.setString(6,strExcludeBeginState);
		rs = ps.executeQuery();
		Debug.println(strSql);	
		//计算所有link轨道中要更新的资源
		while(rs.next())
		{
			//设置对应资源的状态
			String strType=rs.getString("ept_type_id");
			String strEptID=rs.getString("ept_id");
			// The resource is set to the same state that selected its link.
			SetOprState.SetState(strType,strEptID,strMaxRouteStateBegin);//修改路由中的资源状态
			nResCount+=1;
		}
		Debug.println("\u66f4\u65b0\u8d44\u6e90\u6570:"+String.valueOf(nResCount));
		}
		
		finally
		{
				this.cleanUp(conn, null, ps, rs);
		}
		return nResCount;
	}
	int  setExcludeMainRoadResStateEx(String strOpticalID,String strExcludeBeginState,String strMaxRouteStateBegin)throws Exception
	{
		
		// Works across the whole cut group. Only resources on old roads (is_old='1') are
		// candidates, but the exclusion checks every live road of the group, old or new.
		String strSql= 
				"select a.ept_type_id,a.ept_id "+
				"  from opt_pair_router a "+
				"  join opt_pair_link b on b.link_id=a.link_id "+
				"  join opt_road c on c.opt_road_id=b.opt_road_id "+
				" where c.cut_group_id=?  "+
				"   and a.delete_state='0' "+
				"   and b.delete_state='0' "+
				"   and c.delete_state='0' "+
				"   and b.opr_state_id=? "+
				"   and c.is_old='1' "+
				"   and not exists (select 1 from opt_pair_router a1 "+
				"                            join opt_pair_link b1 on b1.link_id=a1.link_id "+
				"                            join opt_road c1 on c1.opt_road_id=b1.opt_road_id "+
				"                           where a1.delete_state='0' "+
				"                             and b1.delete_state='0' "+
				"                             and c1.delete_state='0' "+
				"                             and c1.cut_group_id=? "+
				"                             and b1.opr_state_id=? "+
				"                             and a1.ept_id=a.ept_id)";

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs=null;
    int nResCount=0;
		try{
		conn = this.getConnection();
		ps = conn.prepareStatement(strSql);
		ps.setString(1,strOpticalID);
		ps.setString(2,strMaxRouteStateBegin);
		ps.setString(3,strOpticalID);
		ps.setString(4,strExcludeBeginState);
		rs = ps.executeQuery();
		Debug.println(strSql);	
		//计算所有link轨道中要更新的资源
		while(rs.next())
		{
			//设置对应资源的状态
			String strType=rs.getString("ept_type_id");
			String strEptID=rs.getString("ept_id");			
			int nBack=0;
			// With function switch "100811" returning 1, only types 702, 731, 317 and 1023 are
			// updated and counted; otherwise every row is. A null ept_type_id throws while the
			// switch is on.
			if (PubFunction.getfunctionAction("100811")==1)
			{
				//只改指定类型的资源
				if (strType.equals("702") 
					||strType.equals("731")
					||strType.equals("317")
					||strType.equals("1023")
					)
					nBack=1;
			}
			else
			    nBack=1;
				
		    if (nBack==1)
		    {
				SetOprState.SetState(strType,strEptID,strMaxRouteStateBegin);//修改路由中的资源状态
				nResCount+=1;
			}
		}
		Debug.println("\u66f4\u65b0\u8d44\u6e90\u6570:"+String.valueOf(nResCount));
		}
		
		finally
		{
				this.cleanUp(conn, null, ps, rs);
		}
		return nResCount;
	}
	/**
	 * Returns null when no row matches or when any exception occurs; exceptions are only printed.
	 * delete_state is not checked here. The parent id, optical id and optical no fields carry
	 * super_road_id, cut_group_id and is_old.
	 */
	public OptPairRouteVo getRoadInfo(String sOptRoadID)
	{
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn=null;
		OptPairRouteVo opv=null;
		try
		{
			String strSQL="select opt_road_id,opt_road_no,opt_road_name,opr_state_id,opt_pair_num ,super_road_id,cut_group_id,is_old from opt_road where opt_road_id=?";
			conn=this.getConnection();
			ps = conn.prepareStatement(strSQL);   
			ps.setString(1,sOptRoadID);
			rs=ps.executeQuery();
	
			if (rs.next())
			{
		
		    opv = new OptPairRouteVo(1008,rs.getString("opt_road_id"),rs.getString("opt_road_no"),rs.getString("opt_road_name"));
				opv.setSOprStateID(rs.getString("opr_state_id"));
				opv.setSPairNum(rs.getString("opt_pair_num"));
				opv.setSParentID(rs.getString("super_road_id"));//父亲id
				opv.setSOpticalID(rs.getString("cut_group_id"));//光路组id
				opv.setSOpticalNo(rs.getString("is_old"));//is_old标志
				
		    // The finally block still releases the connection on this early return.
		    return opv;
			}
			rs.close();
		}
	    catch (Exception ex)
	    {	
			  ex.printStackTrace();
	    }	
		finally 
		{
			this.cleanUp(conn, null, ps, rs);	
		}		
		return opv;
	}

	public ArrayList getSubRoads(String sOptRoadID)throws Exception
	{
		ArrayList arrSubRoad=new ArrayList();
		// Only live children are returned, in no fixed order. Group and old-flag fields are left
		// unset.
		String strSql="select m.opt_road_id,m.opt_road_no,m.opt_road_name,m.opr_state_id,opt_pair_num from opt_road m where m.super_road_id=?" + " and m.delete_state='0'";
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs=null;
			try{
				conn = this.getConnection();
				ps = conn.prepareStatement(strSql);
				ps.setString(1,sOptRoadID);
			
				rs = ps.executeQuery();
		    Debug.println(strSql);	
				while(rs.next())
				{
					OptPairRouteVo opv = new OptPairRouteVo(1008,rs.getString("opt_road_id"),rs.getString("opt_road_no"),rs.getString("opt_road_name"));
					opv.setSOprStateID(rs.getString("opr_state_id"));
					opv.setSPairNum(rs.getString("opt_pair_num"));
					arrSubRoad.add(opv);
				}
			}

			finally{
				this.cleanUp(conn, null, ps, null);
			}
	
			return arrSubRoad;
	}
	
	/*获取光路的父光路ID,如果没有父光路，返回空串
	*/
	public String getSuperRoad(String sOptRoadID)throws Exception
	{
		String strSql="select super_road_id from opt_road n where opt_road_id=?"+ " and n.delete_state='0'";
		    Connection conn = null;
		    PreparedStatement ps = null;
		    ResultSet rs=null;
		    try{
			
			    conn = this.getConnection();
			    ps = conn.prepareStatement(strSql);
			    ps.setString(1,sOptRoadID);
			    rs = ps.executeQuery();
	            Debug.println(strSql);	
	             // The empty string means no live row. A live row with a null super_road_id
	             // returns null.
	             if(rs.next())
					return rs.getString("super_road_id");
		    }
		finally{
				this.cleanUp(conn, null, ps, null);
		}
		return "";
		
	}
	/* 获取与传入光路同一组(cut_group_id)的光路
	*/
	public ArrayList getRelationRoads(String sOptRoadID)throws Exception
	{
			return getRelationRoadsEx(sOptRoadID,true);
	}
	public ArrayList getRelationRoadsEx(String sOptRoadID,boolean bFirst)throws Exception
	{
		ArrayList arrOpticals=new ArrayList();
		OptPairRouteVo optRoad=getRoadInfo(sOptRoadID);
		if(optRoad==null)
			return null;
		String sOpticalID=optRoad.getSOpticalID();
		if (sOpticalID==null || sOpticalID.equals("")) throw new Exception("\u672a\u627e\u5230\u5149\u8def\u6240\u5c5e\u7684\u7ec4ID\uff01");
		
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs=null;
		
		// A road with a null is_old is reported as "1". The passed road is in the result if it is
		// live.
		String strSql="select m.opt_road_id,m.opt_road_no,m.opt_road_name,m.opr_state_id,opt_pair_num,m.cut_group_id,nvl(m.is_old,1) is_old from opt_road m where m.cut_group_id=?" + " and m.delete_state='0'";
		try
		{
				conn = this.getConnection();
				ps = conn.prepareStatement(strSql);
				ps.setString(1,sOpticalID);
			
				rs = ps.executeQuery();
				while(rs.next())
				{
					OptPairRouteVo opv = new OptPairRouteVo(1008,rs.getString("opt_road_id"),rs.getString("opt_road_no"),rs.getString("opt_road_name"));
					opv.setSOprStateID(rs.getString("opr_state_id"));
					opv.setSPairNum(rs.getString("opt_pair_num"));
					opv.setSOpticalID(rs.getString("cut_group_id")); 
					opv.setSOpticalNo(rs.getString("is_old")); 
					arrOpticals.add(opv);
				}
		
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Callers get a plain Exception carrying only the message.
			throw new Exception(e.getMessage());
		}
		finally 
		{
			this.cleanUp(conn, null, ps, rs);
		}
		return arrOpticals;		
	}

	/**
	 * Returns the main road together with its children. bFirst puts the main road at index 0,
	 * otherwise at the end. If the road has children it is the main road; if it has a parent, the
	 * parent and the parent's children are used instead; otherwise the road is returned alone.
	 */
	public ArrayList getRelationRoads(String sOptRoadID,boolean bFirst)throws Exception
	{
		OptPairRouteVo optRoad=getRoadInfo(sOptRoadID);
		if(optRoad==null)
			return null;			
			Debug.println("\u67e5\u627e" + sOptRoadID + "\u7684\u5b50\u5149\u8def");
			ArrayList arrRoads=getSubRoads(sOptRoadID);
			Debug.println(sOptRoadID+"\u7684\u5b50\u5149\u8def\u6570\u91cf:" + arrRoads.size());
			if (arrRoads.size()>0)//传入的带子光路
			{
				optRoad.setBMainRoad(true);
				if (bFirst)
				    arrRoads.add(0,optRoad);
				else
					arrRoads.add(optRoad);
				return arrRoads;
			}
			else
			{			
				String sSuperID=optRoad.getSParentID();
				Debug.println(	 sOptRoadID + "\u7684\u7236\u5149\u8def\u4e3a" +sSuperID);
				// A parent id stored as the text "null" is treated as having no parent.
				if (sSuperID!=null&& !sSuperID.equals("null") && !sSuperID.equals(""))
				{
					OptPairRouteVo super1=getRoadInfo(sSuperID);
					// Only a missing row raises this exception, because getRoadInfo does not
					// filter deleted roads.
					if (super1==null)
						throw new Exception("\u6570\u636e\u95ee\u9898\uff0c\u5149\u8def\u7684\u7236\u5149\u8def\u53ef\u80fd\u5df2\u7ecf\u88ab\u5220\u9664,\u7236\u5149\u8defID:"+sSuperID); 
					super1.setBMainRoad(true);
					Debug.println("\u67e5\u627e" + sSuperID + "\u7684\u5b50\u5149\u8def");
					ArrayList arrSubRoads=getSubRoads(sSuperID);
					if (bFirst)
					    arrSubRoads.add(0,super1);
					else
						arrSubRoads.add(super1);
					return arrSubRoads;
				}
				else//无父光路
				{
					Debug.println(sOptRoadID + "\u65e0\u7236\u5149\u8def\uff0c\u8fd4\u56de\u81ea\u5df1");
					optRoad.setBMainRoad(true);
					if (bFirst)
					    arrRoads.add(0,optRoad);
					else 
						arrRoads.add(optRoad);
					return arrRoads;
				}
			}			
	}
	//清除光路的父光路ID
	public boolean ClearSuperRoadID(String sOptRoadID)throws Exception
	{
		boolean b = true;
		String strSql="update opt_road set super_road_id='' where opt_road_id=?";
		Connection conn = null;
	    PreparedStatement ps = null;	
		
	    try
		{
	    	conn = this.getConnection();
    		ps = conn.prepareStatement(strSql);
    		ps.setString(1,sOptRoadID);
		  	// Always returns true; the affected row count is only logged, so zero rows is not an
		  	// error.
		  	int iResult=ps.executeUpdate();
		    Debug.println(strSql+":" +iResult);
       				
		} finally {
			this.cleanUp(conn, null, ps, null);
		}
	    
	
		return b;
				
	}
	
	
	
	
	/*
	  获取一般文字路由的信息
	*/
	OptPairRouteVo getRouteTextVo(String sOldID )
	{
		// The id is wrapped with type 1023 before the lookup.
		return getRouteTextVo(new OptPairRouteVo(1023,sOldID));
	}
	/**
	 * Fills the given object in place and returns it. Outer joins keep a text row even when a room
	 * is missing, and then the room fields are null. With no row the object is returned unchanged;
	 * with several rows the last one wins. Exceptions are only printed.
	 */
	OptPairRouteVo getRouteTextVo(OptPairRouteVo optItem )
	{
		Connection conn=null;
		PreparedStatement ps=null;		
		ResultSet rs=null;	
		String sOldCableID=optItem.getSEptID();
		try
		{
			 //查询文字路由及其起止机房
	  	   	 String strSql="select a.text_id, "+
                           "        a.text_content, "+
                           "      ra.china_name a_room, "+
                           "       ra.room_id a_room_id, "+
                           "       rz.china_name z_room, "+
                      	  "        rz.room_id z_room_id "+
                          "   from trs_text_route a, spc_room ra, spc_room rz "+
                          "   where a.text_id = ? "+
                          "   and a.begin_room_id = ra.room_id(+)"+
                         "   and a.end_room_id = rz.room_id(+)  "+
                         "   and nvl(a.delete_state, '0') = '0' ";

						
				conn=this.getConnection();
				ps = conn.prepareStatement(strSql);
				ps.setString(1,sOldCableID);
				rs=ps.executeQuery();
				
				while  (rs.next())
				{
					optItem.setSEptName(rs.getString("text_content"));
                    // The text content is used as both the name and the number.
                    optItem.setSEptNo(rs.getString("text_content"));
                    optItem.setSARoomID(rs.getString("a_room_id"));
                    optItem.setSARoomName(rs.getString("a_room"));
                    optItem.setSZRoomID(rs.getString("z_room_id"));
                    optItem.setSZRoomName(rs.getString("z_room"));

				}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally 
		{
				this.cleanUp(conn, null, ps, rs);
		}
		return optItem;	
	} 
}
