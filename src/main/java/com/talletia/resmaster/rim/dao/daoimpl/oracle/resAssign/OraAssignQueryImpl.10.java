package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignQueryDAO;
import com.talletia.resmaster.rim.resAssign.DataPaging;
import com.talletia.resmaster.rim.resAssign.vo.QueryVO;
import com.talletia.resmaster.rim.resAssign.vo.ResVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOintegrity;
import com.talletia.resmaster.rim.resAssign.vo.VOqryCodeByDev;
import com.talletia.resmaster.rim.resAssign.vo.VOqryCodeRoute;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

public class OraAssignQueryImpl  extends OracleDAOFactory implements AssignQueryDAO
{	
	/**
	 * The caller owns conn; only the statement is closed here. On failure the returned object
	 * keeps its default counts and rtnvo carries the error.
	 */
	public VOintegrity qryCodeInfo(Connection conn,String code_head_id,ReturnInfoVO rtnvo)
	{	
		CallableStatement callStmt = null;

		VOintegrity voInte = new VOintegrity();
		try
		{				
			int all_num = 0 ;
			int inte_num = 0 ;
			// The procedure returns the total count in OUT parameter 2 and the integrity count in
			// OUT parameter 3.
			callStmt = conn.prepareCall("{call stat_inte_by_code_head(?,?,?)}");
			callStmt.setString(1,code_head_id); //code_head_id
			callStmt.registerOutParameter(2,java.sql.Types.NUMERIC);
			callStmt.registerOutParameter(3,java.sql.Types.NUMERIC);
			callStmt.executeQuery();
			all_num = callStmt.getInt(2);
			inte_num = callStmt.getInt(3);
			voInte.setAll_num(all_num);
			voInte.setInte_num(inte_num);
				
		}
		catch(Exception e)
		{
			rtnvo.setErrorFunName("qryCodeInfo");
			rtnvo.setIReturnFlag(-1);
			rtnvo.setRtnMessage(e.getMessage());	
			e.printStackTrace();		
		}
		finally
		{
			cleanUp(null, callStmt, null, null);
		}
		return voInte;
	}
	
	public Collection qryCodeHead(String code_head_id,int res_type_id,ReturnInfoVO rtnvo)
	{
		Collection collVOResInfo = new ArrayList();
		
		java.sql.Connection conn = null;
		java.sql.ResultSet rs = null;
		java.sql.PreparedStatement stmt = null;		

		try
		{			
			StringBuffer strSql = new StringBuffer();			
			strSql.append("select a.code_head_name, a.code_head_id ");
			strSql.append("from code_head a ");
			
			// With res_type_id 0 the id is bound as a region code and only top-level heads are
			// returned; otherwise it is bound as the parent head id and its children are returned.
			if(res_type_id == 0 )
				{
					strSql.append("where a.regioncode_id=? ");
					strSql.append("and a.delete_state='0' ");					
					strSql.append("and (a.super_head_id is null or a.super_head_id='') ");					
				}
			else
				{
					strSql.append("where a.super_head_id=? ");	
					strSql.append("and a.delete_state='0' ");
				}	
			strSql.append("order by a.code_head_name ");
			System.out.println("执行的SQL:"+strSql.toString());			
			conn = createConnection();
			stmt = conn.prepareStatement(strSql.toString());
			stmt.setString(1,code_head_id);
			rs = stmt.executeQuery();
			while(rs.next())
			{
				ResVO voResInfo = new ResVO();
				voResInfo.setResNo(rs.getString("code_head_name"));
				voResInfo.setResId(rs.getString("code_head_id"));
				voResInfo.setResType("1");
				collVOResInfo.add(voResInfo);
			}
			// On error the rows read so far are still returned, so callers must check the rtnvo
			// flag, not the collection size.
			return collVOResInfo;
		}
		catch(Exception exp)
		{
			rtnvo.setErrorFunName("qryCodeHead");
			rtnvo.setIReturnFlag(-1);
			rtnvo.setRtnMessage(exp.getMessage());	
			exp.printStackTrace();
			return collVOResInfo;		
		}
		finally
		{
			cleanUp(conn, null, stmt, rs);
		}
	}
	
	
	/**
	 * Returns the kind code from sf_judge_res_type; on failure it returns 0 and sets the rtnvo
	 * flag to -1, which matches no case in the route switch.
	 */
	public int judge_res_type(Connection conn,int res_type_id,
			String res_id,int parent_res_type_id,ReturnInfoVO rtnvo)
	{	
		CallableStatement callStmt = null;
		int SysMetric = 0 ;
		try
		{	
			// The function result takes parameter 1, so the three inputs shift to positions 2 to
			// 4.
			callStmt = conn.prepareCall("{?=call sf_judge_res_type(?,?,?)}");
			callStmt.registerOutParameter(1,java.sql.Types.NUMERIC);
			callStmt.setInt(2,res_type_id);
			callStmt.setString(3,res_id);
			callStmt.setInt(4,parent_res_type_id);
			callStmt.execute();
			SysMetric = callStmt.getInt(1);
		}
		catch(Exception e)
		{
			rtnvo.setErrorFunName("judge_res_type");
			rtnvo.setIReturnFlag(-1);
			rtnvo.setRtnMessage(e.getMessage());		
			e.printStackTrace();
			return SysMetric;
		}
		finally
		{
			cleanUp(null, callStmt, null, null);
		}
		return SysMetric;
	}
	
	public Collection qryCodeRouteByStation(QueryVO vo,DataPaging dp,ReturnInfoVO rtnvo)
	{	
		java.sql.Connection conn = null;
		java.sql.PreparedStatement stmt = null,stmt2=null;
		java.sql.ResultSet rs = null,rs2=null;
		Collection totalChildColl = new ArrayList();		
		StringBuffer sql = new StringBuffer();
		try
		{			
			conn = createConnection();
			// A null or empty station id is rejected before any query runs.
			if(vo.getParentId()!=null && vo.getParentId().compareTo("")!=0)
			{	
				sql.setLength(0);
				sql.append("select distinct a.STATION_NO,e.ACCESS_ID ");
				sql.append("from SPC_STATION a,SPC_ROOM b, RME_EQP c, ");
				sql.append("ASN_RES_LINK d,ASN_ACCESS e,ASN_ACCESS f, ");
				sql.append("ASN_RES_LINK g ,code_res h ");
				sql.append("where a.STATION_ID=? ");
				sql.append("and b.STATION_ID=a.STATION_ID ");
				
				sql.append("and c.POSIT_ID=b.ROOM_ID ");
				sql.append("and c.EQP_ID=d.PARENT_RES_ID ");
				sql.append("and d.LINK_ID=e.LINK_ID ");
				sql.append("and f.ACCESS_ID=e.ACCESS_ID ");				
				sql.append("and g.LINK_ID=f.LINK_ID ");
				sql.append("and g.RES_TYPE_ID=6000 ");
				sql.append("and g.res_id=h.code_id ");
				sql.append("and h.opr_state_id=170003 ");
								
				sql.append("and a.DELETE_STATE='0' ");
				sql.append("and b.DELETE_STATE='0' ");
				sql.append("and c.DELETE_STATE='0' ");
				sql.append("and d.DELETE_STATE='0' ");
				sql.append("and e.DELETE_STATE='0' ");
				sql.append("and f.DELETE_STATE='0' ");
				sql.append("and g.DELETE_STATE='0' ");
				sql.append("and h.DELETE_STATE='0' ");
							
				sql.append("and exists (");
				sql.append(" select 1 from ASN_PROD_RES_RELA i ");
				sql.append(" where i.ACCESS_ID=e.ACCESS_ID ");
				sql.append(" and i.DELETE_STATE='0') ");
				
				int colNum=0;
				if(dp.isIsGetRecordCount())  //是否统计总的记录数
				{	
					stmt = conn.prepareStatement(dp.getCountSql(sql.toString()));
					stmt.setString(1,vo.getParentId());
					rs = stmt.executeQuery();
					if(rs.next())
						{
							// The column name "count" must match the alias produced by
							// getCountSql.
							colNum=rs.getInt("count");
							rtnvo.setIRecordCount(colNum);							
							// A zero count ends the method with an error flag and an empty
							// collection instead of running the page query.
							if(colNum==0)
								throw new Exception("没有查询到符合条件的记录");
						}
					// The count statement must be closed here because stmt is reassigned just
					// below; without this it would stay open until the connection closes.
					cleanUp(null, null, stmt, rs);
				}
				
				// Parameter 1 is always the station id; parameters 2 and 3 are the page bounds and
				// are bound only when DataPaging built a paged query.
				stmt = conn.prepareStatement(dp.getQrySql(sql.toString()));
				stmt.setString(1,vo.getParentId());
				if(dp.isPagingSuccess())
				{
					stmt.setInt(2,dp.getBeginRow());
					stmt.setInt(3,dp.getEndRow());
				}	
				
				rs = stmt.executeQuery();
				while(rs.next())
				{
					VOqryCodeRoute routeVO = new VOqryCodeRoute();
					routeVO.setStationName(rs.getString("STATION_NO"));
					routeVO.setRtnVO(rtnvo);

					String integrity = "否";
					int code_num = 0;
					int port_num = 0;
					int hori_num = 0;				
					int main_line_num = 0;
					int drop_block_num = 0;

					String code_name = "";
					String port_no = null;
					String hori_term_no = null;
					String hori_term_seq = null;
					String vert_term_no = null;
					String vert_term_seq = null;
					String con_box_up_term_no = null;
					String con_box_up_term_seq = null;
					String con_box_down_term_no = null;
					String con_box_down_term_seq = null;
					String jntbox_term_no = null;					
					
					String access_id = rs.getString("ACCESS_ID");
					StringBuffer sql2 = new StringBuffer();
					sql2.append("select distinct b.layer,b.res_id,b.res_type_id,");
					sql2.append("b.parent_res_id,b.parent_res_type_id  ");
					sql2.append("from asn_access a, asn_res_link b ");
					sql2.append("where a.link_id=b.link_id and a.access_id=? ");
					sql2.append("and a.delete_state='0' and b.delete_state='0' ");		
					sql2.append("order by b.layer ");
					stmt2 = conn.prepareStatement(sql2.toString());
					stmt2.setString(1,access_id);

					rs2 = stmt2.executeQuery();
					// These hold the current link row and are overwritten on every row, so only
					// the parent of the row being handled is ever looked up.
					int res_type_id=0;
					String res_id="";
					int parent_res_type_id=0;
					String parent_res_id="";
					int loop_num = 0;					
					
					while(rs2.next())
					{												
						res_type_id=rs2.getInt("res_type_id");
						res_id=rs2.getString("res_id");
						parent_res_type_id=rs2.getInt("parent_res_type_id");
						parent_res_id=rs2.getString("parent_res_id");
						int res_type=judge_res_type(conn,res_type_id,res_id,parent_res_type_id,rtnvo);	
						// judge_res_type and qryResInfo report failure only through rtnvo, not by
						// throwing, so the flag must be checked after each call to stop the row
						// loop.
						if(rtnvo.getIReturnFlag() == -1) throw new Exception(rtnvo.getRtnMessage());

						ResVO voCurResInfo = new ResVO();
						ResVO voPaResInfo = new ResVO();
						voCurResInfo = qryResInfo(conn,res_type_id,res_id,rtnvo);
						if(rtnvo.getIReturnFlag() == -1) throw new Exception(rtnvo.getRtnMessage());
						
						// resource kind as classified by sf_judge_res_type
						switch(res_type)
						{
							case 1:							
							code_num = 1;
							code_name = voCurResInfo.getResName();
							routeVO.setCodeName(code_name);
							break;

							case 2:							
							port_num = 1;
							port_no=voCurResInfo.getResNo();
							routeVO.setPortNo(port_no);
							break;

							case 3:							
							hori_num = 1;
							hori_term_no=voCurResInfo.getResNo();
							hori_term_seq=voCurResInfo.getResName();	
							routeVO.setHoriTermNo(hori_term_no);							
							routeVO.setHoriTermSeq(hori_term_seq);
							break;

							case 4:														
							vert_term_no=voCurResInfo.getResNo();
							vert_term_seq=voCurResInfo.getResName();
							routeVO.setVertiTermNo(vert_term_no);							
							routeVO.setVertiTermSeq(vert_term_seq);
							break;
								
							case 5:							
							case 10:							
							
							main_line_num = 1;
							
							voPaResInfo = qryResInfo(conn,parent_res_type_id,parent_res_id,rtnvo);
							if(rtnvo.getIReturnFlag() == -1) throw new Exception(rtnvo.getRtnMessage());
							
							// Later rows are prepended with "||", so the value lists the last-read
							// layer first: parents numbered A then B give "B||A"; a parent without
							// a number adds "-1" so positions stay aligned with MainLineSeq.
							if(routeVO.getMainLineNo()!=null && routeVO.getMainLineNo()!="")
							{
								if(voPaResInfo.getResNo()!=null && voPaResInfo.getResNo().compareTo("")!=0)
									routeVO.setMainLineNo(voPaResInfo.getResNo()+"||"+routeVO.getMainLineNo());
								else
									routeVO.setMainLineNo("-1"+"||"+routeVO.getMainLineNo());
							}
							else								
							{
								if( voPaResInfo.getResNo() != null && voPaResInfo.getResNo().compareTo("") != 0 )
									routeVO.setMainLineNo(voPaResInfo.getResNo());
								else routeVO.setMainLineNo("");
							}	
							
							if(routeVO.getMainLineSeq()!=null && routeVO.getMainLineSeq()!="")
							{
								if( voCurResInfo.getResName() != null && voCurResInfo.getResName().compareTo("") != 0 )
									routeVO.setMainLineSeq(voCurResInfo.getResName()+"||"+routeVO.getMainLineSeq());
								else
									routeVO.setMainLineSeq("-1"+"||"+routeVO.getMainLineSeq());
							}
							else						
							{
								if( voCurResInfo.getResName() != null &&  voCurResInfo.getResName().compareTo("") != 0 )
									routeVO.setMainLineSeq(voCurResInfo.getResName());
								else routeVO.setMainLineSeq("");
							}	

							break;
								
							case 6:							
							loop_num++;							
									
							// loop_num counts only case 6 rows, and rows arrive ordered by layer,
							// so the 1st, 3rd, 5th such rows go to the down terminal and the 2nd,
							// 4th to the up terminal.
							if(loop_num % 2 ==1)	/* odd occurrences fill the down terminal, even ones the up terminal */
							{
								if( isSpaceOrNull(routeVO.getConBoxDownTermNo() ))
								{
									con_box_down_term_no=voCurResInfo.getResNo();
									con_box_down_term_seq=voCurResInfo.getResName();
									routeVO.setConBoxDownTermNo(con_box_down_term_no);									
									routeVO.setConBoxDownTermSeq(con_box_down_term_seq);
								}
								else
								{	
									routeVO.setConBoxDownTermNo(voCurResInfo.getResNo()+"||"+routeVO.getConBoxDownTermNo());
									routeVO.setConBoxDownTermSeq(voCurResInfo.getResName()+"||"+routeVO.getConBoxDownTermSeq());
								}
							}
							else
							{
								if( isSpaceOrNull(routeVO.getConBoxUpTermNo()))
								{	
									con_box_up_term_no=voCurResInfo.getResNo();
									con_box_up_term_seq=voCurResInfo.getResName();
									routeVO.setConBoxUpTermNo(con_box_up_term_no);									
									routeVO.setConBoxUpTermSeq(con_box_up_term_seq);
								}
								else
								{	
									routeVO.setConBoxUpTermNo(voCurResInfo.getResNo()+"||"+routeVO.getConBoxUpTermNo());
									routeVO.setConBoxUpTermSeq(voCurResInfo.getResName()+"||"+routeVO.getConBoxUpTermSeq());
								}								
							}								
							break;								
								
							case 7:							
							case 8:
							voPaResInfo = qryResInfo(conn,parent_res_type_id,parent_res_id,rtnvo);
							if(rtnvo.getIReturnFlag() == -1) throw new Exception(rtnvo.getRtnMessage());
							// Same prepend rule as the main line: each later parent number goes in
							// front, and "-1" holds the place of a parent without a number.
							if(routeVO.getDetailLineNo()!=null && routeVO.getDetailLineNo()!="")
							{	
								if(voPaResInfo.getResNo()!=null && voPaResInfo.getResNo().compareTo("")!=0)
									routeVO.setDetailLineNo(voPaResInfo.getResNo()+"||"+routeVO.getDetailLineNo());
								else
									routeVO.setDetailLineNo("-1"+"||"+routeVO.getDetailLineNo());
							}
							else
							{
								if(voPaResInfo.getResNo()!=null && voPaResInfo.getResNo().compareTo("")!=0)
									routeVO.setDetailLineNo(voPaResInfo.getResNo());
								else
									routeVO.setDetailLineNo("");
							}
							
							if(routeVO.getDetailLineSeq()!=null && routeVO.getDetailLineSeq()!="")
							{
								if( voCurResInfo.getResName()!=null && voCurResInfo.getResName().compareTo("")!=0)
									routeVO.setDetailLineSeq(voCurResInfo.getResName()+"||"+routeVO.getDetailLineSeq());
								else
									routeVO.setDetailLineSeq("-1"+"||"+routeVO.getDetailLineSeq());
							}
							else
							{							
								if( voCurResInfo.getResName() != null && voCurResInfo.getResName().compareTo("")!=0)
									routeVO.setDetailLineSeq(voCurResInfo.getResName());
								else
									routeVO.setDetailLineSeq("");
							}	
							break;
							
							case 9:							
							jntbox_term_no=voCurResInfo.getResNo();
							routeVO.setJntBoxTermNo(jntbox_term_no);							
							drop_block_num = 1;
							break;
						}							
					}
					
					// The per-access statement is closed before the next access row prepares a new
					// one; the finally block closes only the last one.
					cleanUp(null, null, stmt2, rs2);

					// Each of these five flags is set to 1, never incremented, so the sum reaches
					// 5 only when a code, port, horizontal terminal, main line and drop block all
					// appear on this access's route; vertical terminals, case 6 and cases 7 and 8
					// never count toward integrity.
					if(code_num + port_num + hori_num + main_line_num + drop_block_num == 5)
							integrity = "是";
					
					routeVO.setIsIntegrity(integrity);
					totalChildColl.add(routeVO);						
				}
			}
			else throw new Exception("局站不可以为空");
		}
		catch(Exception e)
		{
			rtnvo.setErrorFunName("");
			rtnvo.setIReturnFlag(-1);
			rtnvo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return totalChildColl;					
		}
		finally
		{
			cleanUp(conn, null, stmt, rs);
			cleanUp(null, null, stmt2, rs2);
		}
		return totalChildColl;
	}
	
	
	public VOintegrity qryCodeInfoByRegioncode(Connection conn, String regioncode_id, ReturnInfoVO rtnvo)
	{	
		CallableStatement callStmt = null;

		VOintegrity voInte = new VOintegrity();
		try
		{			
			
			int all_num = 0;
			int inte_num = 0;
			// Same OUT parameter layout as stat_inte_by_code_head, keyed by region code instead of
			// code head.
			callStmt = conn.prepareCall("{call stat_inte_by_regioncode(?,?,?)}");
			callStmt.setString(1,regioncode_id); //regioncode_id
			callStmt.registerOutParameter(2,java.sql.Types.NUMERIC);
			callStmt.registerOutParameter(3,java.sql.Types.NUMERIC);
			callStmt.executeQuery();
			all_num = callStmt.getInt(2);
			inte_num = callStmt.getInt(3);
			
			voInte.setAll_num(all_num);
			voInte.setInte_num(inte_num);			
		}
		catch(Exception e)
		{
			rtnvo.setErrorFunName("qryCodeInfoByRegioncode");
			rtnvo.setIReturnFlag(-1);
			rtnvo.setRtnMessage(e.getMessage());		
			e.printStackTrace();
			return voInte;
		}	
		finally
		{
			cleanUp(null, callStmt, null, null);
		}	
		return voInte;
	}
	
	// Looks up the station's region and returns the integrity statistics by device for that station
	public VOqryCodeByDev[] statisticCodeByStation(String sStationId, ReturnInfoVO rtnvo)
	{		
		java.sql.Connection conn = null;
		java.sql.PreparedStatement stmt = null;
		java.sql.ResultSet rs=null;		
		String region_id="";		
		Collection coll=new ArrayList();
		VOqryCodeByDev vo_code = new VOqryCodeByDev();
		try
		{			
			conn=createConnection();
			stmt=conn.prepareStatement("select region_id from spc_station where station_id=? ");
			stmt.setString(1,sStationId);
			rs=stmt.executeQuery();			
			// A station with no row in spc_station is an error, so no statistics are computed
			// without a region.
			if(rs.next())
				region_id=rs.getString("region_id");
			else throw new Exception("通过局站获取区域失败");				
			coll = statisticIntegrityByDev(region_id,sStationId,rtnvo);	
			// statisticIntegrityByDev reports failure through rtnvo, so the flag is checked here.
			if(rtnvo.getIReturnFlag() == -1) throw new Exception(rtnvo.getRtnMessage());	
			if(coll==null)
			{	
				vo_code.setAllCodeNum("0");
				vo_code.setIntegrityCodeNum("0");
				vo_code.setRate("0%");			
				coll.add(vo_code);
			}
		}
		catch(Exception e)
		{
			rtnvo.setErrorFunName("statisticCodeByStation");
			rtnvo.setIReturnFlag(-1);
			rtnvo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			cleanUp(conn, null, stmt, rs);
		}
		// On failure the array holds whatever coll contained at that point, often nothing.
		return (VOqryCodeByDev[])coll.toArray(new VOqryCodeByDev[0]);
	}
	
	/**
	 * Only null or the empty string count; a string of spaces returns false.
	 */
	public boolean isSpaceOrNull(String s)
	{
		boolean result = false;
		if(s==null||s.equalsIgnoreCase(""))
			result = true;
		return result;
	}
		
	/**
	 * Pieces are trimmed and empty pieces dropped: split(" a, ,b ", ",") gives ["a", "b"]. A null
	 * s or separator throws.
	 */
	public String[] split(String s,String separator)
	{
		ArrayList array = new ArrayList();
        String tempStr = s.trim();        
        int separatorlen = separator.length();
        int temp = tempStr.indexOf(separator);
        while (temp != -1)
        {
            if (temp == 0)
            {
                // Drops a single leading character when the remaining text starts with the
                // separator.
                tempStr = tempStr.substring(1);
                temp = tempStr.indexOf(separator);
                continue;
            }
            String t = tempStr.substring(0, temp).trim();
            if (t.length() != 0)
            {
                array.add(t);
            }
            tempStr = tempStr.substring(temp + separatorlen).trim();
            temp = tempStr.indexOf(separator);
        }
        if (tempStr.length() != 0)
            array.add(tempStr);
        return (String[])array.toArray(new String[0]);
	}	
}
