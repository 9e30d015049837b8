package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.RimHelper;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VORouteSegment;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryAddrSegm;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryEndDevice;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Oracle DAO for line assignment. Each query method opens its own connection and releases it in
 * finally. Failures are mostly reported through rif (flag -1 plus a message) rather than thrown,
 * so callers must check rif and not rely on an empty or non-empty result.
 */
public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO
{
    public ProjectConf projConf = null;
	/**
	 * Two modes chosen by strBeginEqpType. For any type other than "801", it lists cable sections
	 * that start at strBeginEqp, skipping sections whose begin and end are the same. For "801",
	 * strBeginEqp is taken as a cable section id and the joint box (804) or connect box (803) at
	 * its far end is returned.
	 */
	public Collection qryEndRelaEqpWithCbl( String strBeginEqp,String strBeginEqpType,String ActionID,
			DataPaging dataPaging, ReturnInfoVO rif )
	{
		Collection os = new ArrayList();
		Connection con=null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try	{
		    con = createConnection();
		    
		    // A null type throws NullPointerException here, and the generic catch below turns it
		    // into flag -1.
		    if (strBeginEqpType.compareTo("801")!=0)
		    {
		        StringBuffer strSql=new StringBuffer();		    
		        strSql.append("select a.cbl_sect_id as res_id, a.cbl_sect_no as res_no, ");
		        strSql.append("a.capacity, '0' \"location\", "); 
		        strSql.append("b.res_type_id, b.res_type ");
		        strSql.append("from cbl_cable_sect a, pub_res_type b ");
		        strSql.append("where a.begin_type_id = ? ");
		        strSql.append("and a.begin_id = ? ");
		        strSql.append("and a.begin_id <> a.end_id ");
		        strSql.append("and a.delete_state = '0' ");
		        strSql.append("and a.res_type_id = b.res_type_id ");
		        strSql.append("and b.delete_state = '0' ");
		        // rownum < 10001 caps the rows at 10000 before paging, so the record count also
		        // never exceeds 10000.
		        strSql.append("and rownum < ?  ");
				
		        
		        if (dataPaging.isIsGetRecordCount())
		        {
		            // The count SQL is built from the same text, so it takes the same three
		            // parameters in the same order. The count is read from a column named count.
		            ps = con.prepareStatement(dataPaging.getCountSql(strSql.toString()));
		        
		            ps.setString(1, strBeginEqpType);
		            ps.setString(2, strBeginEqp);
		            ps.setInt(3, 10001);
		            
		            rs = ps.executeQuery();
		        
		            if (rs.next()) rif.setIRecordCount(rs.getInt("count"));
		        }
		        
		        
		        ps = con.prepareStatement(dataPaging.getQrySql(strSql.toString()));
		    
		        
		        ps.setString(1 ,strBeginEqpType);
		        ps.setString(2 ,strBeginEqp);	        
		        ps.setInt(3, 10001);
		        
		        // Begin and end rows go to placeholders 4 and 5, after the three in the base SQL.
		        // They are bound only when paging succeeded.
		        if (dataPaging.isPagingSuccess())
		        {
		            ps.setInt(4, dataPaging.getBeginRow() );
		            ps.setInt(5, dataPaging.getEndRow() );
		        }
		        
		    	rs =ps.executeQuery();
		    	
		    	while(rs.next()){
		    		VOqryEndDevice aVOqryEndDevice = new VOqryEndDevice();
		    		String isEndDevice = "0";
		    		aVOqryEndDevice.setDire_id(ActionID);
		    		aVOqryEndDevice.setDire_no("");
		    		aVOqryEndDevice.setRes_type(rs.getString("res_type"));
		    		aVOqryEndDevice.setRes_type_id(rs.getString("res_type_id"));
		    		aVOqryEndDevice.setEqp_id(rs.getString("res_id"));
		    		aVOqryEndDevice.setEqp_name(rs.getString("res_no"));
		    		aVOqryEndDevice.setCapacity(rs.getString("capacity"));
		    		aVOqryEndDevice.setLocation(rs.getString("location"));
		        	
		    		os.add(aVOqryEndDevice);
		    	}
		    }
		    else if(strBeginEqpType.compareTo("801")==0)
		    {
                StringBuffer strSql=new StringBuffer();
                
                strSql.append("select /*+ FIRST_ROWS */  b.jnt_box_id as res_id, b.jnt_box_no as res_no, ");
                strSql.append("b.location, b.capacity, c.res_type_id, c.res_type ");
                // The alias column must be added to both union halves together, or the two selects
                // no longer have matching column lists.
                if (projConf.CUTTING_97_DATA.compareTo("1")==0)
                {
                    strSql.append(",b.alias ");
                }
                strSql.append("from cbl_cable_sect a, cbl_jnt_box b, pub_res_type c ");
                strSql.append("where a.cbl_sect_id = ? ");
                strSql.append("and a.delete_state = '0' ");
                strSql.append("and a.end_type_id = '804' ");
                strSql.append("and a.end_type_id = c.res_type_id ");
                strSql.append("and c.delete_state = '0' ");
                strSql.append("and a.end_id = b.jnt_box_id ");
                strSql.append("and b.delete_state = '0' ");
                strSql.append("and rownum < ? ");
                
                // Each half has its own rownum cap, so union all can return up to 10000 rows per
                // half, and duplicates are kept.
                strSql.append("union all ");

                
                strSql.append("select b.cnt_box_id as res_id, b.cnt_box_no as res_no, ");
                strSql.append("b.location, b.capacity, c.res_type_id, c.res_type ");
                if (projConf.CUTTING_97_DATA.compareTo("1")==0)
                {
                    strSql.append(",b.alias ");
                }
                strSql.append("from cbl_cable_sect a, cbl_connect_box b, pub_res_type c ");
                strSql.append("where a.cbl_sect_id = ? ");
                strSql.append("and a.delete_state = '0' ");
                strSql.append("and a.end_type_id = '803' ");
                strSql.append("and a.end_type_id = c.res_type_id ");
                strSql.append("and c.delete_state = '0' ");
                strSql.append("and a.end_id = b.cnt_box_id ");
                strSql.append("and b.delete_state = '0' ");
                strSql.append("and rownum < ? ");
                
		        if (dataPaging.isIsGetRecordCount())
		        {
		            ps = con.prepareStatement(dataPaging.getCountSql(strSql.toString()));
		            
		            // Parameters alternate id, cap, id, cap to follow the two union halves.
		            ps.setString(1, strBeginEqp);
		            ps.setInt(2, 10001);
		            ps.setString(3, strBeginEqp);
		            ps.setInt(4, 10001);
		        
		            rs = ps.executeQuery();
		            
		            if (rs.next()) rif.setIRecordCount(rs.getInt("count"));
		        }
		        
		        
		        ps = con.prepareStatement(dataPaging.getQrySql(strSql.toString()));
		    
		        ps.setString(1 ,strBeginEqp);
		        ps.setInt(2, 10001);
		        ps.setString(3 ,strBeginEqp);
		        ps.setInt(4, 10001);
		        
		        if (dataPaging.isPagingSuccess())
		        {
		            // Paging placeholders here are 5 and 6, because the union already uses four.
		            ps.setInt(5, dataPaging.getBeginRow() );
		            ps.setInt(6, dataPaging.getEndRow() );
		        }
		        
		    	rs =ps.executeQuery();
		    	
		    	while(rs.next()){
		    		VOqryEndDevice aVOqryEndDevice = new VOqryEndDevice();
		    		String isEndDevice = "0";
		    		aVOqryEndDevice.setDire_id(ActionID);
		    		aVOqryEndDevice.setDire_no("");
		    		aVOqryEndDevice.setRes_type(rs.getString("res_type"));
		    		aVOqryEndDevice.setRes_type_id(rs.getString("res_type_id"));
		    		aVOqryEndDevice.setEqp_id(rs.getString("res_id"));
		    		aVOqryEndDevice.setEqp_name(rs.getString("res_no"));
		    		aVOqryEndDevice.setCapacity(rs.getString("capacity"));
                    aVOqryEndDevice.setCode_97(rs.getString("alias"));
		    		aVOqryEndDevice.setLocation(rs.getString("location"));
		        	
		    		os.add(aVOqryEndDevice);
		    	}
			}
		}
		catch(DAOException de) {
			rif.setIReturnFlag(-1);
			rif.setRtnMessage("qryEndRelaEqp error"+de.getMessage());
			de.printStackTrace();
		}
		catch(SQLException se) {
			rif.setIReturnFlag(-1);
			rif.setRtnMessage("qryEndRelaEqp error"+se.getMessage());
			se.printStackTrace();
		}
		catch(Exception e){
			rif.setIReturnFlag(-1);
			rif.setRtnMessage("qryEndRelaEqp error"+e.getMessage());
			e.printStackTrace();
		}
		finally {
			// Runs on every path. os is returned even after an error and may hold only part of the
			// rows.
			cleanUp(con, null, ps, rs);
		}
		return os;
	}
	/**
	 * Contains-match on the standard name, limited to status '160004' and the given region number.
	 * An empty result counts as error RIM_0001.
	 */
	public Collection qryAddrSegm( String strNameCode, String strRegion_No, 
		DataPaging dataPaging, ReturnInfoVO rif )
	{
		
		Collection oc = new ArrayList();
		Connection con=null;
		PreparedStatement ps = null;
		ResultSet rs = null;
					
		try{
			StringBuffer strSql=new StringBuffer();
			
			strSql.append("select a.segm_id, a.stand_name ");
			strSql.append("from addr_segm a , spc_region b ");
			strSql.append("where a.stand_name like ? ");
			strSql.append("and a.status = '160004' ");
			strSql.append("and a.delete_state = '0' ");
			strSql.append("and a.region_id = b.region_id ");
			strSql.append("and b.delete_state = '0' ");
			strSql.append("and b.region_no = ? ");
			strSql.append("and rownum < ? ");

			String sqlString = strSql.toString();
			// % or _ inside strNameCode are not escaped, so they act as wildcards. A null name
			// becomes "%null%".
			String strNameCodeTemp = "%" + strNameCode + "%";
			con = createConnection();

			if (dataPaging.isIsGetRecordCount())
			{
				ps = con.prepareStatement(dataPaging.getCountSql(sqlString));
				ps.setString(1, strNameCodeTemp);
				ps.setString(2, strRegion_No);
				ps.setInt(3, 10001);

				rs = ps.executeQuery();

				if (rs.next()) rif.setIRecordCount(rs.getInt("count"));
			}

			sqlString = dataPaging.getQrySql(sqlString);
			ps = con.prepareStatement(sqlString);
			ps.setString(1 ,strNameCodeTemp);
			ps.setString(2, strRegion_No);
			ps.setInt(3, 10001);
			
			if (dataPaging.isPagingSuccess())
			{
				 ps.setInt(4, dataPaging.getBeginRow() );
				 ps.setInt(5, dataPaging.getEndRow() );
			}
			
			rs =ps.executeQuery();
			
			while(rs.next()){
			    
				VOqryAddrSegm aVOqryAddrSegm = new VOqryAddrSegm();
				aVOqryAddrSegm.setSegmID(rs.getString("segm_id"));
				aVOqryAddrSegm.setStandName(rs.getString("stand_name"));

				oc.add(aVOqryAddrSegm);
				
			}
			// oc is never null here. The thrown DAOException is caught below, which rewrites the
			// message with the "qryAddrSegm error:" prefix.
			if (oc==null || oc.isEmpty()){
				/*出错！找不到满足条件的信息*/
				rif.setIReturnFlag(-1);
			    rif.setRtnMessage(getRimErrorDesc("RIM_0001"));
				throw new DAOException(getRimErrorDesc("RIM_0001"));
			}
		}
	
		catch(DAOException de){
			rif.setIReturnFlag(-1);
			rif.setRtnMessage("qryAddrSegm error:"+de.getMessage());
			de.printStackTrace();
		}
		catch(SQLException se){
			rif.setIReturnFlag(-1);
			rif.setRtnMessage("qryAddrSegm error:"+se.getMessage());
			se.printStackTrace();
		}

		finally {
			cleanUp(con, null, ps, rs);
		}
		return oc;

	}
	/**
	 * Same as qryAddrSegm, but the name must start with strNameCode (prefix match only).
	 */
	public Collection qryAddrSegmRight( String strNameCode, String strRegion_No, 
		DataPaging dataPaging, ReturnInfoVO rif )
	{
		
		Collection oc = new ArrayList();
		Connection con=null;
		PreparedStatement ps = null;
		ResultSet rs = null;
					
		try{
			StringBuffer strSql=new StringBuffer();
			
			strSql.append("select a.segm_id, a.stand_name ");
			strSql.append("from addr_segm a , spc_region b ");
			strSql.append("where a.stand_name like ? ");
			strSql.append("and a.status = '160004' ");
			strSql.append("and a.delete_state = '0' ");
			strSql.append("and a.region_id = b.region_id ");
			strSql.append("and b.delete_state = '0' ");
			strSql.append("and b.region_no = ? ");
			strSql.append("and rownum < ? ");

			String sqlString = strSql.toString();
			String strNameCodeTemp = strNameCode + "%";
			con = createConnection();

			if (dataPaging.isIsGetRecordCount())
			{
				ps = con.prepareStatement(dataPaging.getCountSql(sqlString));
				ps.setString(1, strNameCodeTemp);
				ps.setString(2, strRegion_No);
				ps.setInt(3, 10001);

				rs = ps.executeQuery();

				if (rs.next()) rif.setIRecordCount(rs.getInt("count"));
			}

			sqlString = dataPaging.getQrySql(sqlString);
			ps = con.prepareStatement(sqlString);
			ps.setString(1 ,strNameCodeTemp);
			ps.setString(2, strRegion_No);
			ps.setInt(3, 10001);
			
			if (dataPaging.isPagingSuccess())
			{
				 ps.setInt(4, dataPaging.getBeginRow() );
				 ps.setInt(5, dataPaging.getEndRow() );
			}
			
			rs =ps.executeQuery();
			
			while(rs.next()){
			    
				VOqryAddrSegm aVOqryAddrSegm = new VOqryAddrSegm();
				aVOqryAddrSegm.setSegmID(rs.getString("segm_id"));
				aVOqryAddrSegm.setStandName(rs.getString("stand_name"));

				oc.add(aVOqryAddrSegm);
				
			}
			if (oc==null || oc.isEmpty()){
				/*出错！找不到满足条件的信息*/
				rif.setIReturnFlag(-1);
			    rif.setRtnMessage(getRimErrorDesc("RIM_0001"));
				throw new DAOException(getRimErrorDesc("RIM_0001"));
			}
		}
	
		catch(DAOException de){
			rif.setIReturnFlag(-1);
			rif.setRtnMessage("qryAddrSegmRight error:"+de.getMessage());
			de.printStackTrace();
		}
		catch(SQLException se){
			rif.setIReturnFlag(-1);
			rif.setRtnMessage("qryAddrSegmRight error:"+se.getMessage());
			se.printStackTrace();
		}

		finally {
			cleanUp(con, null, ps, rs);
		}
		return oc;

	}
    /**
     * Only types "803" and "804" are handled. Any other type returns an empty collection without
     * setting rif.
     */
    public Collection qryUpConnectionByDev(String strDevId, String strDevType, boolean positive, 
        QueryVO queryVO, DataPaging dataPaging, ReturnInfoVO rif)
	{
        Collection colReturn = new ArrayList();

	    if (strDevType.compareTo("803")==0)
        {
            //在交接箱上找连接
            //返回应该是连接

            colReturn = qryUpConnByCntBox(strDevId, strDevType, positive,
							  queryVO, dataPaging, rif);
        }
        else if (strDevType.compareTo("804")==0)
        {
            //在接头盒上找连接
            //返回应该是连接
            colReturn = qryUpConnByJntBox(strDevId, strDevType, positive,
							  queryVO, dataPaging, rif);
        }
        return colReturn;
	}

	/**
	 * Reuses old route segments in order, starting at index lineSegIdx.size(). The links of each
	 * reused segment are appended to res, and "" is appended to lineSegIdx, so its size always
	 * counts the segments already consumed.
	 */
	public VOcreateRouteByEndLine useOldLineSeg(VORouteSegment[] oldRoutes, ArrayList lineSegIdx, ArrayList res, ReturnInfoVO rif)
	{
		VOcreateRouteByEndLine retLink = null;

		int intSegNum = lineSegIdx.size();
		int intSkySegNum = oldRoutes.length;

		if (intSegNum < 0)
		{
			throw new DAOException("没有可以重用的旧线路");
		}

		// These checks run outside the try block. DAOException is unchecked here, so it reaches
		// the caller without releasing res or setting rif.
		if (intSegNum >= intSkySegNum)
		{
			throw new DAOException("没有可以重用的旧线路");
		}

		int intLayer =1;

		try
		{
		RimHelper helper = new RimHelper();
		while (true)
		{

			VOcreateRouteByEndLine voLink = null;
			int intResSize = res.size();

			if (intResSize > 0)
			{
				voLink = (VOcreateRouteByEndLine)res.get(intResSize - 1);
				VOcreateRouteByEndLine voPreTerm = null;
				voPreTerm = getPreConnectTerm(voLink, res, rif);
				if (rif.getIReturnFlag() == -1) throw new DAOException(rif.getRtnMessage());

				if (voPreTerm != null)
				{
					throw new DAOException("线路存在预连接，不能重用线路");
				}

				// Reaching a link whose parent type is "302" ends reuse at once, and the terminal
				// lookup below is skipped.
				if (voLink.getPARENT_RES_TYPE_ID().compareTo("302") == 0)
				{
					//返回请求
					return voLink;
				}
			}

			if (intSegNum >= intSkySegNum) break;

			// An empty linkInfo leaves intSegNum unchanged, so the same segment is revisited until
			// the RimHelper timeout raises RIM_0013.
			VOcreateRouteByEndLine[] linkInfo = oldRoutes[intSegNum].getLinkInfo();
			if (linkInfo.length > 0)
			{
				String strCurSeg = linkInfo[0].getPARENT_RES_ID();

				// The first segment is taken whole. Later segments are taken only if their first
				// link shares the previous link's parent resource; otherwise the loop stops.
				if (voLink == null && res.isEmpty())
				{
					for (int i=0; i<linkInfo.length; i++)
					{
						linkInfo[i].setLAYER(String.valueOf(intLayer));
						res.add(linkInfo[i]);
						intLayer ++;
					}
					
					intSegNum = intSegNum + 1;
					lineSegIdx.add("");
				}
				else if (strCurSeg.compareTo(voLink.getPARENT_RES_ID())==0)
				{
					for (int i=0; i<linkInfo.length; i++)
					{
						linkInfo[i].setLAYER(String.valueOf(intLayer));
						res.add(linkInfo[i]);
						intLayer ++;
					}

					intSegNum = intSegNum + 1;
					lineSegIdx.add("");
				}
				else
				{
					break;
				}

			}

		      if(helper.timeOut())
		      {
				  throw new DAOException(getRimErrorDesc("RIM_0013"));
		      }
		}

		VOcreateRouteByEndLine voLink = null;
		if (res.size()>0)
		{
			voLink = (VOcreateRouteByEndLine)res.get(res.size() -1);
		}
		if (voLink != null)
		{
			retLink = getCntTermIgnoreFace(voLink.getPARENT_RES_ID(),voLink.getRES_ID(),
					voLink.getRES_NO(),res,rif);
			if (retLink == null)
			{
				throw new DAOException(rif.getRtnMessage());
			}
			else if (rif.getIReturnFlag() == -1)
			{
				throw new DAOException(rif.getRtnMessage());
			}
			else
			{
				//终端落在交接箱上时继续重用后续线路
				if (retLink.getPARENT_RES_ID().compareTo("803") == 0)
				{
					// The recursive call resumes at lineSegIdx.size(). If no segments remain, it
					// throws at the precondition, which this call's catch then handles.
					retLink = useOldLineSeg(oldRoutes, lineSegIdx, res, rif);
					if ( rif.getIReturnFlag() == -1)
					{
						throw new DAOException(rif.getRtnMessage());
					}
				}
			}
		}
		else
		{
			throw new DAOException("重用线路失败");
		}
		}
		catch (DAOException de)
		{
			// On any failure, every resource gathered in res is released with "170002". retLink
			// may still be non-null, so callers must check the flag.
			releaseResList("", res, "170002", rif);
			rif.setIReturnFlag(-1);
			rif.setRtnMessage(de.getMessage());
			de.printStackTrace();
		}
		catch(Exception e)
		{
			releaseResList("", res, "170002", rif);
			rif.setIReturnFlag(-1);
			rif.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		return retLink;

	}
}
