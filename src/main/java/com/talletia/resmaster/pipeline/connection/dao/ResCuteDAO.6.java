package com.talletia.resmaster.pipeline.connection.dao;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;

public class ResCuteDAO extends BasicDAO implements PipeLineConstants
{
	/**
	 * 
	 * descriptions:根据资源类型和资源Id获取资源编号
	 *  
	 * @param resTypeId
	 * @param resId
	 * @return
	 */
	public String getResNo(int resTypeId, String resId)
	{
		if(resId==null || resId.equals(""))
		{
			return "";
		}
		
		String resNo = "";
		String sql = "";
		switch(resTypeId)
		{
			case 302:
				sql = new StringBuffer()
						.append("SELECT RACK_NO AS RESNO FROM RME_RACK WHERE RACK_ID=?")
						.toString();
				break;
			case 310:
				sql = new StringBuffer()
						.append("SELECT PORT_NO AS RESNO FROM RME_PORT WHERE PORT_ID=?")
						.toString();
				break;
			case 315:
				sql = new StringBuffer()
						.append("SELECT TERM_NO AS RESNO FROM RME_ELEC_TERM WHERE TERM_ID=?")
						.toString();
				break;
			case 317:
				sql = new StringBuffer()
						.append("SELECT TERM_NO AS RESNO FROM RME_OPTIC_TERM WHERE TERM_ID=?")
						.toString();
				break;
			case 700:
				sql = new StringBuffer()
						.append("SELECT OPT_NO AS RESNO FROM OPT_OPTICAL WHERE OPT_ID=?")
						.toString();
				break;
			case 701:
				sql = new StringBuffer()
						.append("SELECT OPT_SECT_NO AS RESNO FROM OPT_OPTICAL_SECT WHERE OPT_SECT_ID=?")
						.toString();
				break;
			case 702:
				sql = new StringBuffer()
						.append("SELECT PAIR_NO AS RESNO FROM OPT_PAIR WHERE PAIR_ID=?")
						.toString();
				break;
			case 703:
				sql = new StringBuffer()
						.append("SELECT CNT_BOX_NO AS RESNO FROM OPT_CONNECT_BOX WHERE CNT_BOX_ID=?")
						.toString();
				break;
			case 704:
				sql = new StringBuffer()
						.append("SELECT JNT_BOX_NO AS RESNO FROM OPT_JNT_BOX WHERE JNT_BOX_ID=?")
						.toString();
				break;
			case 800:
				sql = new StringBuffer()
						.append("SELECT CBL_NO AS RESNO FROM CBL_CABLE WHERE CBL_ID=?")
						.toString();
				break;
			case 801:
				sql = new StringBuffer()
						.append("SELECT CBL_SECT_NO AS RESNO FROM CBL_CABLE_SECT WHERE CBL_SECT_ID=?")
						.toString();
				break;
			case 802:
				sql = new StringBuffer()
						.append("SELECT LITTLE_PAIR_NO AS RESNO FROM CBL_PAIR WHERE PAIR_ID=?")
						.toString();
				break;
			case 803:
				sql = new StringBuffer()
						.append("SELECT CNT_BOX_NO AS RESNO FROM CBL_CONNECT_BOX WHERE CNT_BOX_ID=?")
						.toString();
				break;
			case 804:
				sql = new StringBuffer()
						.append("SELECT JNT_BOX_NO AS RESNO FROM CBL_JNT_BOX WHERE JNT_BOX_ID=?")
						.toString();
				break;
			case 1008:
				sql = new StringBuffer()
						.append("select r.opt_road_no RESNO from opt_road r where r.opt_road_id = ?")
						.toString();
				break;
			default:
				return "";
		}
		
		SimpleDAO sdao = new SimpleDAO();
		try
		{
			PreparedStatement psmt = sdao.setPreSQL(sql);
			psmt.setString(1, resId);
			ResultSet rs = psmt.executeQuery();
			if(rs.next())
			{
				resNo = rs.getString("RESNO");
			}
			rs.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return "";
		}
		finally
		{
			sdao.cleanUp();
		}
		return resNo;
	}
	
	/**
	 * 
	 * descriptions:根据资源类型和资源Id获取资源名称(仅支持光路)
	 *  
	 * @param resTypeId
	 * @param resId
	 * @return
	 */
	public String getResName(int resTypeId, String resId)
	{
		if(resId==null || resId.equals(""))
		{
			return "";
		}
		
		String resName = "";
		switch(resTypeId)
		{
			case 1008:
			{
				String sql = new StringBuffer()
							.append("select r.opt_road_name RESNAME from opt_road r where r.opt_road_id = ?")
							.toString();
				SimpleDAO sdao = new SimpleDAO();
				try
				{
					PreparedStatement psmt = sdao.setPreSQL(sql);
					psmt.setString(1, resId);
					ResultSet rs = psmt.executeQuery();
					if(rs.next())
					{
						resName = rs.getString("RESNAME");
					}
					rs.close();
				}
				catch(Exception e)
				{
					e.printStackTrace();
					return "";
				}
				finally
				{
					sdao.cleanUp();
				}
				return resName;
			}
			default:
				return "";
		}
	}
	
	/**
	 * 
	 * descriptions:按对应关系把新线对逐个插入业务路由
	 *  
	 * @param resAL
	 * @param newPairAL
	 */
	public void UpdateBuizRoute(ArrayList resAL, ArrayList newPairAL)
	{
		if(resAL.size()==0)
		{
			return;
		}
		if(resAL.size()!=newPairAL.size())
		{
			return;
		}
		for(int i=0;i<resAL.size();i++)
		{
			UpdateRouteByInsertNewPair(resAL.get(i).toString(), newPairAL.get(i).toString());
		}
	}
	
	/**
	 * 
	 * descriptions:在经过某资源的路由中，于该资源所在层插入新线对，原有层次后移
	 *  
	 * @param resId
	 * @param newPairId
	 */
	public void UpdateRouteByInsertNewPair(String resId, String newPairId)
	{
		if(resId.equals("") || newPairId.equals(""))
		{
			return;
		}
		
		String sectId = GetSectByPair(newPairId);
		ArrayList routeAL = new ArrayList();
		
	  //取经过该资源的路由信息，每条路由占5项
		String sql = new StringBuffer()
					.append("select alr.link_id,alr.layer,alr.res_type_id,alr.parent_res_type_id,alr.link_type_id")
					.append(" from asn_link_route alr")
					.append(" where alr.delete_state = '0' and alr.res_id = ?")
					.toString();
		SimpleDAO sdao = new SimpleDAO();
		try
		{
			PreparedStatement psmt = sdao.setPreSQL(sql);
			psmt.setString(1, resId);
			ResultSet rs = psmt.executeQuery();
			while(rs.next())
			{
				routeAL.add(rs.getString("link_id"));
				routeAL.add(rs.getString("layer"));
				routeAL.add(rs.getString("res_type_id"));
				routeAL.add(rs.getString("parent_res_type_id"));
				routeAL.add(rs.getString("link_type_id"));
			}
			rs.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			sdao.cleanUp();
		}
		
		for(int i=0;i<routeAL.size()/5;i++)
		{
			String linkId = routeAL.get(i*5).toString();
			String layer = routeAL.get(i*5+1).toString();
			String resTypeId = routeAL.get(i*5+2).toString();
			String parentResTypeId = routeAL.get(i*5+3).toString();
			String linkTypeId = routeAL.get(i*5+4).toString();
			
		  //该层及其后的路由层次后移
			sql = new StringBuffer()
						.append("update asn_link_route alr set alr.layer = alr.layer+1,alr.seq = alr.seq+1")
						.append(" where alr.delete_state = '0' and alr.link_id = ?")
						.append(" and alr.layer >= ?")
						.toString();
			try
			{
				PreparedStatement psmt = sdao.setPreSQL(sql);
				psmt.setString(1, linkId);
				psmt.setInt(2, Integer.parseInt(layer));
				sdao.executePreSQL();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				sdao.cleanUp();
			}
			
		  //插入新线对
			sql = "insert into asn_link_route(link_id,seq,layer,res_type_id,res_id,parent_res_type_id,parent_res_id,link_type_id,is_conjunction,delete_state) values (?,?,?,?,?,?,?,?,?,'0')";
			try
			{
				PreparedStatement psmt = sdao.setPreSQL(sql);
				psmt.setString(1, linkId);
				psmt.setInt(2, Integer.parseInt(layer));
				psmt.setInt(3, Integer.parseInt(layer));
				psmt.setInt(4, Integer.parseInt(resTypeId));
				psmt.setString(5, newPairId);
				psmt.setInt(6, Integer.parseInt(parentResTypeId));
				psmt.setString(7, sectId);
				psmt.setInt(8, Integer.parseInt(linkTypeId));
				psmt.setString(9, "0");
				sdao.executePreSQL();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				sdao.cleanUp();
			}
		}
	}
	
	public static void main(String[] args)
	{
		ResCuteDAO dao = new ResCuteDAO();
		try
		{
			String[] busiArr = dao.queryAllBusi("801", "000108010000000003012052");
			for(int i=0;i<busiArr.length;i++)
			{
				System.out.println(busiArr[i]);
			}
			dao.cleanUp();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * descriptions:获取某根纤芯通过的光路
	 *  
	 * @param pairId
	 * @return
	 */
	public String GetOptRoadByPair(String pairId)
	{
		//返回值:光路Id
		String optRoadId = "";
		if(pairId==null || pairId.equals(""))
		{
			return "";
		}
		
		Connection con = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		try
		{
			con = getConnection();
			String sql = new StringBuffer()
						 .append("select l.opt_road_id")
						 .append(" from opt_pair_router r,opt_pair_link l")
						 .append(" where r.delete_state = '0' and l.delete_state = '0'")
						 .append(" and r.ept_id = ?")
						 .append(" and r.link_id = l.link_id")
						 .toString();
			psmt = con.prepareStatement(sql);
			psmt.setString(1, pairId);
			rs = psmt.executeQuery();
			while(rs.next())
			{
				optRoadId = rs.getString("opt_road_id");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			cleanUp(con, psmt, rs);
		}		
		return optRoadId;
	}
	

	/**
	 * 
	 * descriptions:需要删除的预留成端的线对集合处理
	 *  
	 * @param pairAL
	 */
	public void ClearPairNo(ArrayList pairAL)
	{
		SimpleDAO sdao = new SimpleDAO();
		String sql = "";
		String pairId = "";
	
		try
		{			
		  //更新缆芯的自定义编号
			for(int i=0;i<pairAL.size();i++)
			{
				pairId = (String)pairAL.get(i);
				if(pairId.equals(""))continue;
				sql = new StringBuffer()
						.append("update cbl_pair p set p.cableno = ''")
						.append(" where p.delete_state = '0' and p.pair_id = ?")
						.toString();
				PreparedStatement psmt = sdao.setPreSQL(sql);
				psmt.setString(1, pairId);
				sdao.executePreSQL();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			sdao.cleanUp();
		}
		
		return;
	}
	
	/**
	 * 
	 * descriptions:段缆芯字段开始结束序号重建
	 *  
	 * @param sectId
	 */
	public void SectCableNoReBuild(String sectId)
	{
		if(sectId.equals("")) return;
		SimpleDAO sdao = new SimpleDAO();
		String sql = "";
		ArrayList cabalAL = new ArrayList();
		ResultSet rs = null;
		String showTxt = "";
		String beginNo = "";
		String endNo = "";
		
		try
		{			
		  //取所有的缆芯序列
			sql = new StringBuffer()
						.append("select p.cableno from cbl_pair p")
						.append(" where p.delete_state = '0' and p.cableno is not null")
						.append(" and p.cable_sect_id = ?")
						.append(" order by p.cableno")
						.toString();
			PreparedStatement psmt = sdao.setPreSQL(sql);
			psmt.setString(1, sectId);
			rs = psmt.executeQuery();
			while(rs.next())
			{
				cabalAL.add(rs.getString("cableno"));
			}
			rs.close();
		  
		  //缆芯序列规整化显示
			showTxt = ShowOptimize(cabalAL);
			
		  //显示信息处理
			String pair1 = "";
			int beginInt = 0;
			int endInt = 0;			
			int position = 0;
			int position1= 0;
			
			String beginAL = "";
			String endAL = "";
			
			while (!showTxt.equals(""))
			{
				position = 0;
				position1= 0;
				
				position = showTxt.indexOf(";");
				pair1 = showTxt.substring(0,position);
				
				position1 = pair1.indexOf("-");
				beginAL = beginAL + pair1.substring(0, position1) + ",";
				endAL = endAL + pair1.substring(position1 + 1, pair1.length()) + ",";
				
				showTxt = showTxt.substring(position + 1, showTxt.length());
			}
			beginNo = beginAL.substring(0,beginAL.length()-1);
			endNo	= endAL.substring(0,endAL.length()-1);
			
			System.out.println("SectB的缆序为：");
			System.out.println("起始：" + beginNo);
			System.out.println("终止：" + endNo);
			
		  //更新缆芯信息	
			sql = new StringBuffer()
						.append("update cbl_cable_sect ccs set ccs.begincableno = ?,ccs.endcableno = ?")
						.append(" where ccs.delete_state = '0' and ccs.cbl_sect_id = ?")
						.toString();
			psmt = sdao.setPreSQL(sql);
			psmt.setString(1, beginNo);
			psmt.setString(2, endNo);
			psmt.setString(3, sectId);
			sdao.executePreSQL();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			sdao.cleanUp();
		}
		
		return;
	}
	
	/**
	 * 
	 * descriptions:显示信息优化处理
	 *  
	 * @param selectAL
	 * @return
	 */
	public String ShowOptimize(ArrayList selectAL)
	{
		String showTxt = "";
		String pairNo1 = "";
		String pairNo2 = "";
		int beginNo = 0;
		int endNo = 0;
		
		int leng = selectAL.size();		
		if(leng==0)	
		{
			return "";	
		}
		else if(leng==1)
		{
			pairNo1 = (String)selectAL.get(0);
			return pairNo1 + "-" + pairNo1 + ";";
		}
		
		try
		{
		  //线对优化处理
			int i = 0;
			pairNo1 = (String)selectAL.get(0);
			beginNo = Integer.parseInt(pairNo1);
			endNo   = beginNo;
				
			for(i=1;i<leng;i++)
			{
				pairNo2 = (String)selectAL.get(i);
				
				int pairNo = Integer.parseInt(pairNo2);		
				
				if(pairNo==endNo+1)
				{
					endNo = pairNo;
				}
				else
				{
					showTxt += String.valueOf(beginNo) + "-" + String.valueOf(endNo) + ";";
					beginNo	= pairNo;
					endNo 	= beginNo;
				}	
				
				if(i==leng-1)
				{
					showTxt += String.valueOf(beginNo) + "-" + String.valueOf(endNo) + ";";
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return showTxt;
	}
	
	/**
	 * 
	 * descriptions:删除预留点下的预留成端
	 * @param pointId
	 */
	public void DelPreHold(String pointId)
	{
		SimpleDAO sdao = new SimpleDAO();
		String sql = "";		
		ResultSet rs = null;	
		String pairNo = "";
		String sectId = "";
		
		ArrayList pairAL = new ArrayList();
		ArrayList pairAL1 = new ArrayList();
				
		try
		{			
		  //获得缆段和线对信息	
			sql = new StringBuffer()
						.append("select p.pairno,p.parent_id from cbl_preholdpoint p")
						.append(" where p.delete_state = '0' and p.point_id = ?")
						.toString();
			PreparedStatement psmt = sdao.setPreSQL(sql);
			psmt.setString(1, pointId);
			rs = psmt.executeQuery();
			while(rs.next())
			{
				pairNo = rs.getString("pairno");
				sectId = rs.getString("parent_id");
			}
			rs.close();
			
			if(sectId.equals("") || pairNo.equals(""))
			{
				System.out.println("电缆预留信息不完整，无法删除预留成端信息！预留ID：" + pointId);
				return;
			}

		  //处理线对		  
		  //如:24-30,32-36
			AnalysePairNo(pairNo,pairAL);
			if(pairAL.size()<=0)
			{
				System.out.println("没有找到电缆预留中的线对");
				return;
			}
			
			sql = new StringBuffer()
						.append("select pair.pair_id from cbl_pair pair")
						.append(" where pair.delete_state = '0' and pair.cable_sect_id = ?")
						.append(" and pair.cableno in(")
						.toString();
			
			for(int i=0;i<pairAL.size();i++)
			{
				pairNo = (String)pairAL.get(i);
				sql = new StringBuffer()
							.append(sql).append("?").append(",")
							.toString();
			}
			sql = sql.substring(0,sql.length()-1);
			sql = new StringBuffer()
						.append(sql)
						.append(")")
						.toString();
						
			System.out.println("查找预留中的线对sql:" + sql);
			
			psmt = sdao.setPreSQL(sql);
			psmt.setString(1, sectId);
			for(int i=0;i<pairAL.size();i++)
			{
				psmt.setString(i + 2, (String)pairAL.get(i));
			}
			rs = psmt.executeQuery();
			while(rs.next())
			{
				pairAL1.add(rs.getString("pair_id"));
			}
			rs.close();
			
		  //删除预留点下的预留成端
			String pairId = "";
			
			for(int i=0;i<pairAL1.size();i++)
			{
				pairId = (String)pairAL1.get(i);
				
				sql = new StringBuffer()
						  .append("update cbl_conjunction conj set conj.delete_state = '1'")
						  .append(" where conj.delete_state = '0'")
						  .append(" and (conj.resa_id = ? or conj.resb_id = ?)")
						  .toString();
				psmt = sdao.setPreSQL(sql);
				psmt.setString(1, pairId);
				psmt.setString(2, pairId);
				sdao.executePreSQL();
			}
			System.out.println("删除预留成端信息结束!");
			
		  //删除预留
			boolean flag  = false;
			int count1    = 0;
			int count2    = 0;
			
			sql = new StringBuffer()
						.append("select count(*) count from cbl_pair pair")
						.append(" where pair.delete_state = '0' and pair.cable_sect_id = ?")
						.toString();
			psmt = sdao.setPreSQL(sql);
			psmt.setString(1, sectId);
			rs = psmt.executeQuery();
			while(rs.next())
			{
				count1 = Integer.parseInt(rs.getString("count"));
			}
			rs.close();
			
			count2 = pairAL1.size();
					
			if(count1 == count2)
			{
				flag = true;
			}
					
			if(flag)
			{				
				sql = new StringBuffer()
						  .append("update cbl_cable_sect ccs set ccs.delete_state = '1',ccs.delete_time = sysdate")
						  .append(" where ccs.delete_state = '0'")
						  .append(" and ccs.cbl_sect_id = ?")
						  .toString();			
				psmt = sdao.setPreSQL(sql);
				psmt.setString(1, sectId);
				sdao.executePreSQL();
			}
			
			sql = new StringBuffer()
			     .append("update cbl_preholdpoint p set p.delete_state = '1',p.delete_time = sysdate")
			     .append(" where p.delete_state = '0' and p.point_id = ?")
			     .toString();
			psmt = sdao.setPreSQL(sql);
			psmt.setString(1, pointId);
			sdao.executePreSQL();
			System.out.println("删除预留结束！");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return;
	}
	
	/**
	 * 
	 * param:pairNo-> 单元序号,例如：1-6,8-10
	 * result:单元序号，例如：1,2,3,4,5,6,8,9,10
	 * 顺序:起始--终止,起始--终止
	 * 
	 * @param pairNo
	 * @param resultAL
	 */
	public void AnalysePairNo(String pairNo,ArrayList resultAL)
	{
		int position0 = 0;
		int position1 = 0;
		int beginNo = 0;		//起始单元
		int endNo   = 0;		//终止单元
		int ii = 0;
		boolean flag = false;
		
		do
		{
			position0 = pairNo.indexOf(",");
			position1 = pairNo.indexOf("-");
			
			if(position0 == -1)
			{
			 	beginNo = Integer.parseInt(pairNo.substring(0,position1));
			 	endNo   = Integer.parseInt(pairNo.substring(position1 + 1,pairNo.length()));
			 	
			 	flag = true;
			}
			else if(position0>0)
			{			
			 	beginNo = Integer.parseInt(pairNo.substring(0,position1));
			 	endNo   = Integer.parseInt(pairNo.substring(position1 + 1,position0));
			 	
			 	pairNo = pairNo.substring(position0 + 1,pairNo.length());
			}
						
			for(ii=beginNo;ii<endNo+1;ii++)
			{
				resultAL.add(String.valueOf(ii));				
			}
		}while(!flag);
		
		return;
	}
	
	/**
	 * desc：拷贝表数据
	 */
	public int copyDataBetweenTables(Connection con,String newTb , String oldTb, String whereStm) throws Exception{
		if(whereStm==null || whereStm.trim().equals("")){
			throw new Exception("备份表"+oldTb+"时失败，Where条件缺失！");
		}
		PreparedStatement psmt = null;
		String sql = "";
		int cnt = 0 ;
		try{
		sql = new StringBuffer()	
				.append("insert into ").append(newTb)
				.append(" select * from ").append(oldTb)
				.append(whereStm)
				.toString();
		psmt=con.prepareStatement(sql);
        cnt = psmt.executeUpdate();
        Utility.log("拷贝"+oldTb+" TO "+newTb+":"+cnt+"行");
        psmt.close();
        //更新老表的bak字段
        psmt = con.prepareStatement("update "+oldTb+" set is_bak='1' "+whereStm);
        psmt.executeUpdate();
        return cnt;
		}catch(Exception e){
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}finally{
			this.cleanUp(null, null, psmt,null);
		}
	}
	
	
	/**
	 * desc：拷贝表数据(只拷贝两表共有的字段)，Where条件缺失则返回-1
	 */
	public int copyDataBetweenTablesDefault(Connection con,String newTb , String oldTb, String whereStm) throws Exception{
		int rowCnt = 0 ;//拷贝行数
		int rowCnt1 = 0; //更新行数
		PreparedStatement psmt = null;
		if(whereStm==null || whereStm.trim().equals("")){
			return -1;
		}
		try{
			ArrayList newTbColList = new ArrayList();
			ArrayList  oldTbColList = new ArrayList();
			//获取新表列名称
			psmt = con.prepareStatement("select * from "+newTb+" where rownum=1");
			psmt.execute();
			ResultSetMetaData rsmd =  psmt.getMetaData();
			for (int i=0;i<rsmd.getColumnCount();i++ ){
				newTbColList.add(rsmd.getColumnName(i+1));
			}
			psmt.close();
			//获取原表列名称
			psmt = con.prepareStatement("select * from "+oldTb+" where rownum=1");
			psmt.execute();
			rsmd =  psmt.getMetaData();
			for (int i=0;i<rsmd.getColumnCount();i++ ){
				oldTbColList.add(rsmd.getColumnName(i+1));
			}
			psmt.close();
			
			//获取两个表都有的字段
			ArrayList sameColList = new ArrayList(newTbColList);
	 	    sameColList.retainAll(oldTbColList);
	 	    
			//合并字段序列
			String sameColList_ = "";
			for(int i=0;i< sameColList.size() ;i++ ){
				sameColList_+= ((String)sameColList.get(i))+",";
			}
			sameColList_ = sameColList_.substring(0, sameColList_.length()-1);
			
			psmt=con.prepareStatement("insert into "+newTb+"("+sameColList_+") select "+sameColList_+" from "+oldTb+" "+whereStm);
	    	rowCnt = psmt.executeUpdate();
	    	psmt.close();
	    	
	    	psmt=con.prepareStatement("update "+oldTb+" set is_bak='1' "+whereStm);
	    	rowCnt1 = psmt.executeUpdate();
	    	psmt.close();
	    	//简单校验是否成功
	    	if(rowCnt != rowCnt1){
	    		throw new Exception("拷贝表失败：数据不同步");
	    	}
	    	return rowCnt;
		}catch(Exception e){
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}finally{
			this.cleanUp(null, null, psmt,null);
		}
	}

}
