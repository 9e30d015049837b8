package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.rim.resAssign.DataPaging;
import com.talletia.resmaster.rim.resAssign.RimHelper;
import com.talletia.resmaster.rim.resAssign.vo.QueryVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VORouteSegment;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.VOqryAddrSegm;
import com.talletia.resmaster.rim.resAssign.vo.VOqryEndDevice;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class OraAssignLineImpl extends OracleDAOFactory implements
        AssignLineDAO {
    // -------------------------------begin of the public global variables
    // declare-------------
	public ProjectConf projConf = null;


    /**
     * Two modes, chosen by beginRes: when it is "801", beginDevId is a cable section id and the
     * result is that section's end box. Otherwise the result is the live cable sections that start
     * at beginDevId. Errors set flag -1 in returnInfo and return the rows collected so far.
     */
    public Collection qryEndRelaEqpWithCbl(String beginDevId, String beginRes, String direId,DataPaging dataPaging, ReturnInfoVO returnInfo)
    {
    	Collection endEqpList=new ArrayList();
		Connection conn=null ;
		PreparedStatement pst = null;
		ResultSet rs =null;
		String sReturnValue = "0";
		try
		{
			conn=this.createConnection();
			if(beginRes.compareTo("801")!=0)
			{//光交接箱查询所有
			
				// 从Cbl_cable_sect中查询end_res
				StringBuffer sql = new StringBuffer();
				sql.append("select a.cbl_sect_id as res_id, a.cbl_sect_no as res_no, ");
				// This branch has no location column, so a literal '0' is selected for every row.
				sql.append("a.capacity, '0' \"location\", ");
				sql.append("b.res_type_id, b.res_type ");
				sql.append("from cbl_cable_sect a, pub_res_type b ");
				sql.append("where a.begin_type_id = ? ");
				sql.append("and a.begin_id = ? ");
				sql.append("and a.begin_id <> a.end_id ");
				sql.append("and a.delete_state = '0' ");
				sql.append("and a.res_type_id = b.res_type_id ");
				sql.append("and b.delete_state = '0' ");
				// The bound value 10001 caps the query at 10000 rows, before counting or paging.
				sql.append("and rownum < ?  ");
				if (dataPaging.isIsGetRecordCount())
				{		
					pst = conn.prepareStatement(dataPaging.getCountSql(sql.toString()));
					pst.setString(1, beginRes);
					pst.setString(2, beginDevId);
					pst.setInt(3,10001);
					rs = pst.executeQuery();
					if (rs.next())
					{
						returnInfo.setIRecordCount(rs.getInt("count"));
					}
				}
		
				// Paging binds must follow the three filter binds, at positions 4 and 5. The count
				// query above binds only the filter values.
				pst = conn.prepareStatement(dataPaging.getQrySql(sql.toString()));
				pst.setString(1, beginRes);
				pst.setString(2, beginDevId);
				pst.setInt(3, 10001);
				if (dataPaging.isPagingSuccess())
				{
					pst.setInt(4, dataPaging.getBeginRow()); //分页起始位置
					pst.setInt(5, dataPaging.getEndRow()); //分页结束位置
				}	
				rs=pst.executeQuery();
				while(rs.next()){
					VOqryEndDevice end=new VOqryEndDevice();
					end.setDire_id(direId);
					sReturnValue="0";//引跳缆标记		
					end.setDire_no("");				
					end.setRes_type(rs.getString("res_type"));// 终端资源类型
					end.setRes_type_id(rs.getString("res_type_id"));
					end.setEqp_id(rs.getString("res_id"));
					end.setEqp_name(rs.getString("res_no"));
					end.setCapacity(rs.getString("capacity"));
					end.setLocation(rs.getString("location"));//引跳标识
					endEqpList.add(end);
				}     

			}else if(beginRes.compareTo("801")==0){
				//光缆段查询本光缆段始终端是否有光交接箱
				StringBuffer sql = new StringBuffer();
				sql.append("select /*+ FIRST_ROWS */  b.jnt_box_id as res_id, b.jnt_box_no as res_no, ");
				sql.append("b.location, b.capacity, c.res_type_id, c.res_type ");
				// The alias column must be added to both halves of the union or to neither, or
				// their column counts no longer match.
				if (projConf.CUTTING_97_DATA.compareTo("1")==0)
				{	
					sql.append(",b.alias ");
				}
				sql.append("from cbl_cable_sect a, cbl_jnt_box b, pub_res_type c ");
				sql.append("where a.cbl_sect_id = ? ");
				sql.append("and a.delete_state = '0' ");
				sql.append("and a.end_type_id = '804' ");
				sql.append("and a.end_type_id = c.res_type_id ");
				sql.append("and c.delete_state = '0' ");
				sql.append("and a.end_id = b.jnt_box_id ");
				sql.append("and b.delete_state = '0' ");
				sql.append("and rownum < ? ");
				// Each half of the union keeps its own rownum cap, so the combined result can
				// reach 20000 rows. Type "804" rows come from cbl_jnt_box and "803" rows from
				// cbl_connect_box.
				sql.append("union all ");
				sql.append("select b.cnt_box_id as res_id, b.cnt_box_no as res_no, ");
				sql.append("b.location, b.capacity, c.res_type_id, c.res_type ");
				if (projConf.CUTTING_97_DATA.compareTo("1")==0)
				{	
					sql.append(",b.alias ");
				}
				sql.append("from cbl_cable_sect a, cbl_connect_box b, pub_res_type c ");
				sql.append("where a.cbl_sect_id = ? ");
				sql.append("and a.delete_state = '0' ");
				sql.append("and a.end_type_id = '803' ");
				sql.append("and a.end_type_id = c.res_type_id ");
				sql.append("and c.delete_state = '0' ");
				sql.append("and a.end_id = b.cnt_box_id ");
				sql.append("and b.delete_state = '0' ");
				sql.append("and rownum < ? ");

				if (dataPaging.isIsGetRecordCount())
				{		
					pst = conn.prepareStatement(dataPaging.getCountSql(sql.toString()));
					pst.setString(1, beginDevId);
					pst.setInt(2,10001);
					pst.setString(3, beginDevId);
					pst.setInt(4,10001);
					rs = pst.executeQuery();
					if (rs.next())
					{
						returnInfo.setIRecordCount(rs.getInt("count"));
					}
				}
		
				pst = conn.prepareStatement(dataPaging.getQrySql(sql.toString()));
				pst.setString(1, beginDevId);
				pst.setInt(2, 10001);
				pst.setString(3, beginDevId);
				pst.setInt(4, 10001);
				if (dataPaging.isPagingSuccess())
				{
					pst.setInt(5, dataPaging.getBeginRow()); //分页起始位置
					pst.setInt(6, dataPaging.getEndRow()); //分页结束位置
				}	
				rs=pst.executeQuery();
				while(rs.next()){
					VOqryEndDevice end=new VOqryEndDevice();
					end.setDire_id(direId);
					sReturnValue="0";//引跳缆标记		
					end.setDire_no("");				
					end.setRes_type(rs.getString("res_type"));// 终端资源类型
					end.setRes_type_id(rs.getString("res_type_id"));
					end.setEqp_id(rs.getString("res_id"));
					end.setEqp_name(rs.getString("res_no"));
					end.setCapacity(rs.getString("capacity"));
					// alias 列只在上面的查询选了它时才存在
					if (projConf.CUTTING_97_DATA.compareTo("1")==0)
					{	
						end.setCode_97(rs.getString("alias"));
					}
					end.setLocation(rs.getString("location"));//引跳标识
					endEqpList.add(end);
				}     
			}

		}catch (DAOException e) {
	    	returnInfo.setIReturnFlag(-1);
	    	returnInfo.setRtnMessage("qryEndRelaEqp error"+e.getMessage());
	        e.printStackTrace();			
		}catch (SQLException e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("qryEndRelaEqp error"+e.getMessage());
			e.printStackTrace();
		}catch (Exception e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("qryEndRelaEqp error"+e.getMessage());
			e.printStackTrace();
		}finally{
			cleanUp(conn,null,pst, rs);
		}    	
		return endEqpList;
    }
    
    
    
    /**
     * 查询地址段
     * 
     *	addr_segm a , spc_region b
     * 	a.stand_name like '%标准地址名称%' 
     *  and a.status ='160004'  -- 正常
     *  and a.region_id = b.region_id  
     *  and b.region_no = '421002' -- 选择的县区局
     */
    public Collection qryAddrSegm (String standName, String regionId, DataPaging dataPaging, ReturnInfoVO returnInfo){
    	Collection addrSegList=new ArrayList();
		Connection conn=null;
		PreparedStatement pst = null;
		ResultSet rs =null;
		try{	
			StringBuffer qryTemp = new StringBuffer();
			qryTemp.append("select a.segm_id, a.stand_name from addr_segm a , spc_region b ");
			qryTemp.append("where a.stand_name like ? ");
			qryTemp.append("and a.status = '160004' ");
			qryTemp.append("and a.delete_state = '0' ");
			qryTemp.append("and a.region_id = b.region_id ");
			qryTemp.append("and b.delete_state = '0' ");
			// regionId is matched against region_no, not region_id.
			qryTemp.append("and b.region_no = ? ");
			qryTemp.append("and rownum < ? ");

			String sql=qryTemp.toString();
			// standName is wrapped as %name%, a contains match. Any % or _ inside standName also
			// acts as a wildcard.
			StringBuffer conditon=new StringBuffer();
			conditon.append("%");
			conditon.append(standName);
			conditon.append("%");

			conn=this.createConnection();
			if (dataPaging.isIsGetRecordCount())
			{		
				pst = conn.prepareStatement(dataPaging.getCountSql(sql));
				pst.setString(1, conditon.toString());
				pst.setString(2, regionId);
				pst.setInt(3, 10001);
				rs = pst.executeQuery();
				if (rs.next())
				{
					returnInfo.setIRecordCount(rs.getInt("count"));
				}
			}

			pst = conn.prepareStatement(dataPaging.getQrySql(sql));
			pst.setString(1, conditon.toString());
			pst.setString(2, regionId);
			pst.setInt(3, 10001);
			if (dataPaging.isPagingSuccess())
			{
				pst.setInt(4, dataPaging.getBeginRow());
				pst.setInt(5, dataPaging.getEndRow());
			}	
			rs=pst.executeQuery();
			while (rs.next()){
				VOqryAddrSegm addrSegm=new VOqryAddrSegm();
				addrSegm.setSegmID(rs.getString("segm_id"));
				addrSegm.setStandName(rs.getString("stand_name"));
				addrSegList.add(addrSegm);
			}
			// An empty result is reported as an error. The message set here is replaced in the
			// catch by one with a "qryAddrSegm error:" prefix, and an empty list is returned.
			if (addrSegList==null || addrSegList.isEmpty()){
				returnInfo.setIReturnFlag(-1);
				returnInfo.setRtnMessage(getRimErrorDesc("RIM_0001"));
				throw new DAOException(getRimErrorDesc("RIM_0001"));
			}
		}
		catch(DAOException e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("qryAddrSegm error:"+e.getMessage());
			e.printStackTrace();
		}
		catch(SQLException e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("qryAddrSegm error:"+e.getMessage());
			e.printStackTrace();
		}finally{
			cleanUp(conn,null,pst, rs);
		}
		return addrSegList;
   }
   
   
   /**
     * 指定终端设备,查询该终端设备的所有上联，包含上联设备，上联线路
     */
    public Collection qryUpConnectionByDev(String dev_id,String res_type_id,boolean isGetCount,QueryVO queryCondition,DataPaging dataPaging,ReturnInfoVO returnInfo)    {
      Collection uplinkList = new ArrayList();

	// Any type other than "803" or "804" returns an empty list and leaves returnInfo unchanged.
	if (res_type_id.compareTo("803")==0)
    {  
      //按终端(依据光交接箱id)查询预占及所有上联
	    uplinkList = qryUpConnByCntBox(dev_id,res_type_id,isGetCount,queryCondition,dataPaging,returnInfo);      
    }
    else if(res_type_id.compareTo("804")==0) {
      //  按终端(依据接头箱ID（端子）查询预占及所有上联
	    uplinkList = qryUpConnByJntBox(dev_id,res_type_id,isGetCount,queryCondition,dataPaging,returnInfo);      
    }
    return uplinkList;
    }
   
    
    //重用旧路
    public VOcreateRouteByEndLine useOldLineSeg(VORouteSegment[] routeSegment,ArrayList usedRouteResList,ArrayList lineParentResList,ReturnInfoVO returnVO){
		// The size of usedRouteResList is the index of the next unused routeSegment. Each consumed
		// segment adds one "" entry to it.
		int useSegmCount=usedRouteResList.size(); // 已经用过的线路
		int routeTotal=routeSegment.length; //所有重用的线路
		if(useSegmCount<0){
			throw new DAOException("没有可以重用的旧线路");
		}
		// These throws sit outside the try, so lineParentResList is not released here. In a
		// recursive call, the outer catch releases it.
		if(useSegmCount>=routeTotal){ //超出可重用的旧线路
			throw new DAOException("没有可以重用的旧线路");
		}
		VOcreateRouteByEndLine retVO = null;
		int cableToRoute = 1;    
		try{
			RimHelper timeHelper =new RimHelper();
			do  
			{
				 VOcreateRouteByEndLine vo=null;
				 int listSize=lineParentResList.size(); //已重用的资源
				 if(listSize>0){ //已有记录
					vo=(VOcreateRouteByEndLine)lineParentResList.get(listSize-1);
					VOcreateRouteByEndLine preTerm = getPreConnectTerm(vo,lineParentResList,returnVO);
					if(returnVO.getIReturnFlag()==-1){
					  throw new DAOException(returnVO.getRtnMessage());
					}
					if(preTerm!=null) 
					{ 
						throw new DAOException("线路存在预连接，不能重用线路");
					}
					// A last resource whose parent type is "302" ends the reuse at once, without
					// the terminal lookup below.
					if (vo.getPARENT_RES_TYPE_ID().compareTo("302")==0)
					{
						retVO=vo;
						return retVO;
					}
				 } // if (listSize>0)
				 if (useSegmCount>=routeTotal){	//没有whilebreak引起
					break;
				 }
				 VOcreateRouteByEndLine[] segmLineParent=routeSegment[useSegmCount].getLinkInfo();
				 if (segmLineParent.length>0)
				 {
					 //一条记录中的父信息应该都是一样的
					String strParentRes=segmLineParent[0].getPARENT_RES_ID();

					// The next segment is added only when the list is still empty or its parent
					// matches the last added resource. A different parent ends the loop.
					if ((vo==null)&&(lineParentResList.isEmpty()))
					{ 
					  for(int cableToItem=0;cableToItem<segmLineParent.length;cableToItem++)
					  { 
						// LAYER counts from 1 within each call. For example, two segments of 2 and
						// 3 items get layers 1 to 5.
						segmLineParent[cableToItem].setLAYER(""+cableToRoute);
						lineParentResList.add(segmLineParent[cableToItem]);
						cableToRoute++;
					  }					
					  useSegmCount++;
					  usedRouteResList.add(""); //标记此条旧路由已用,由于下面的比较，不在usedRouteResList上记得其它信息
					 }
					 else if (strParentRes.compareTo(vo.getPARENT_RES_ID())==0) 
					 {
					  for(int j=0;j<segmLineParent.length;j++){ //连接的到的线缆段
						segmLineParent[j].setLAYER(""+cableToRoute);
						lineParentResList.add(segmLineParent[j]);
						cableToRoute++;
					  }
					  useSegmCount++;
					  usedRouteResList.add(""); //标记此条旧路由已用
					}
					else{
						break;
					}
				  }//if (segmLineParent.length>0)
				// The loop is checked for a time limit on every pass and fails with the RIM_0013
				// message.
				if(timeHelper.timeOut())//判断计算有否超时
				{
					throw new DAOException(getRimErrorDesc("RIM_0013"));
				}
			}while(true);
			VOcreateRouteByEndLine vo=null;
			if(lineParentResList.size()>0)
			{
			  vo=(VOcreateRouteByEndLine)lineParentResList.get(lineParentResList.size()-1);
			}
			if(vo!=null)
			{
			  retVO= getCntTermIgnoreFace(vo.getPARENT_RES_ID(),vo.getRES_ID(),vo.getRES_NO(),lineParentResList,returnVO);
			  if (retVO==null)
			  {
				 throw new DAOException(returnVO.getRtnMessage());
			  }
			 if(returnVO.getIReturnFlag()==-1) 
			  {
			   	throw new DAOException(returnVO.getRtnMessage());
			  }
			  // A terminal whose parent id is "803" continues reuse by recursion. The recursive
			  // call shares the same lists, so it resumes at the next unused segment.
			  if(retVO.getPARENT_RES_ID().compareTo("803")==0)
			  {  //重用完当前旧路，重新循环查询光交接箱成端
				retVO=useOldLineSeg(routeSegment,usedRouteResList,lineParentResList,returnVO);
				if(returnVO.getIReturnFlag()==-1) 
				{
					throw new DAOException(returnVO.getRtnMessage());
				}
			  }		
			  return retVO;  //最终成端对象
			}
			throw new DAOException("重用线路失败");
			
		}catch (DAOException e) {
			// Every resource gathered so far is released with status "170002". retVO may already
			// be set, so callers must check the return flag rather than rely on a null result.
			this.releaseResList("", lineParentResList, "170002", returnVO);				
      		returnVO.setIReturnFlag(-1);
      		returnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		catch(Exception e)
		{
			this.releaseResList("", lineParentResList, "170002", returnVO);				
      		returnVO.setIReturnFlag(-1);
      		returnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
	 	return retVO;
   }

}
