package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignQueryDAO;
import com.talletia.resmaster.rim.resAssign.DataPaging;
import com.talletia.resmaster.rim.resAssign.vo.QueryVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOAccess;
import com.talletia.resmaster.rim.resAssign.vo.VONbrAssign;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.VOqryResAssignRela;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Oracle queries for resource assignment. Failures are not thrown to callers but reported by
 * setting the return flag to -1 and a message on ReturnInfoVO, so callers must check that flag.
 */
public class OraAssignQueryImpl extends OracleDAOFactory implements
		AssignQueryDAO {

    private void getResAssignRela(ResultSet rs,VOqryResAssignRela vo,ReturnInfoVO returnInfoVO){
        ArrayList arrLink = new ArrayList();
        ArrayList arrLinkID=new ArrayList();
        ArrayList arrAccess = new ArrayList();
        VOcreateRouteByEndLine linkVO=null;
        VOAccess accessVO=null;
        String accessID;
        try{
            accessID="";
            while(rs.next())
            {
                linkVO=new VOcreateRouteByEndLine();
                linkVO.setLINK_ID(rs.getString("link_id"));
                linkVO.setLAYER(rs.getString("layer"));
                linkVO.setSEQ(rs.getString("seq"));
                linkVO.setLINK_TYPE_ID(rs.getString("link_type_id"));
                linkVO.setPARENT_RES_ID(rs.getString("parent_res_id"));
                linkVO.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
                linkVO.setRES_ID(rs.getString("res_id"));
                linkVO.setRES_TYPE_ID(rs.getString("res_type_id"));
                linkVO.setIS_CONJUNCTION(rs.getString("is_conjunction"));
                // Overwritten on every row, so the last row's link_id and access_id win.
                // getExchInfo looks up by that access_id.
                vo.setLink_id(rs.getString("link_id"));
                vo.setAccess_id(rs.getString("access_id"));
                // Access entries are only de-duplicated against the previous row, so rows must
                // arrive grouped by link_id. accessID starts as "", so the first row with a
                // non-empty link_id always adds an entry. A null link_id throws here and ends up
                // in the generic catch.
                if (accessID.compareTo(rs.getString("link_id")) != 0) {
                    accessVO=new VOAccess();
                    accessID=rs.getString("link_id");
                    accessVO.setAccessId(rs.getString("access_id"));
                    accessVO.setAccessType(rs.getString("access_type"));
                    accessVO.setLinkId(accessID);
                    accessVO.setMntStateId(rs.getString("mnt_state_id"));
                    arrAccess.add(accessVO);
                }
                RIMDAOFactory.getDAOFactory(1).getAssignLineDAO().qryResInfo(linkVO,returnInfoVO);
                // Links of type "30" or "31" are set aside and appended after all other links, in
                // reverse order of arrival. For example, rows A(30), B, C(31), D give B, D, C, A.
                if (linkVO.getLINK_TYPE_ID().compareTo("30")==0 || linkVO.getLINK_TYPE_ID().compareTo("31")==0){
                    arrLinkID.add(linkVO);
                }else{
                    arrLink.add(linkVO);}
            }
            if (!arrLinkID.isEmpty()){
                for(int i=arrLinkID.size()-1;i>=0;i--){
                    arrLink.add(arrLinkID.get(i));}}

            if (!arrAccess.isEmpty()) {
                VOAccess[] arrAccessRela = new VOAccess[0];
                arrAccessRela = (VOAccess[]) arrAccess.toArray(arrAccessRela);
                vo.setAccessInfo(arrAccessRela);
            }

            // When no rows came back, linkInfo and accessInfo are left untouched on vo rather than
            // set to empty arrays.
            if (!arrLink.isEmpty()) {
                VOcreateRouteByEndLine[] arrRela = new VOcreateRouteByEndLine[0];
                arrRela = (VOcreateRouteByEndLine[]) arrLink.toArray(arrRela);
                vo.setLinkInfo(arrRela);
            }
            getExchInfo(vo,returnInfoVO);
            // The flag can also have been set earlier by qryResInfo, since every row writes to the
            // same returnInfoVO.
            if(returnInfoVO.getIReturnFlag()==-1)
                throw new DAOException(returnInfoVO.getRtnMessage());
        }catch(DAOException e){
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }catch(Exception e){
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
    }

	/**
	 * 按接入ID取局向、工单号及申请时间
	 */
	private void getExchInfo(VOqryResAssignRela vo,ReturnInfoVO returnInfoVO) {
		Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String strSql;
        String direId="";
        String direName="";
        String workOrderCode="";
        String requestTime="";
		try {

			conn = createConnection();
	        // request_time is returned as text, e.g. 2020-01-31:14:05:09, with a colon between
	        // date and time.
	        strSql = "select a.work_order_code, " +
	        			"to_char(a.request_time, 'yyyy-mm-dd:hh24:mi:ss') request_time," +
	        			" b.dire_id, b.dire_name " +
	        		"From asn_res_request a, exc_station_direction b " +
	        		"where a" +
	        			".access_id = ? and a" +
	        			".delete_state = '0' and a" +
	        			".dire_id = b" +
	        			".dire_id and b" +
	        			".delete_state = '0' ";
	        ps = conn.prepareStatement(strSql);
	     	ps.setString(1, vo.getAccess_id());
     		rs = ps.executeQuery();
     		// Only the first matching row is used. With no match, the four fields are set to empty
     		// strings, not null.
     		if(rs.next()){
     			direId=rs.getString("dire_id");
     			direName=rs.getString("dire_name");
     			workOrderCode=rs.getString("work_order_code");
     			requestTime=rs.getString("request_time");
     		}
     		vo.setDireId(direId);
     		vo.setDireName(direName);
     		vo.setWorkOrderCode(workOrderCode);
     		vo.setRequestTime(requestTime);
		} catch (DAOException daoe) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("getExchInfo error:" + daoe.getMessage());
            daoe.printStackTrace();
        } catch (SQLException sqle) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("getExchInfo error:" + sqle.getMessage());
            sqle.printStackTrace();
        } catch (Exception e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("getExchInfo error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            cleanUp(conn, null, ps, rs);
        }
	}

	public Collection queryCodeResDeposit(QueryVO queryVO,DataPaging dataPaging,ReturnInfoVO returnInfoVO) {
		ArrayList alNumGroup=new ArrayList();
		Connection conn=null;
		PreparedStatement psmt=null;
		ResultSet rs=null;
		try{
			conn=createConnection();
			int recordCount=0;
			// A null direId, resTypeId or codeName throws NullPointerException out of this method,
			// because only DAOException and SQLException are caught.
			String direId=queryVO.getDireId().trim();
			String resTypeId=queryVO.getResTypeId().trim();
			String codeName=queryVO.getCodeName().trim();
			// Substring match. Any % or _ typed by the user also acts as a LIKE wildcard.
			codeName="%" + codeName+ "%";
			String sql;
			
			StringBuffer sbf;
			String strTable="code_res";
			// The table is chosen by resource type. Its name is concatenated into the SQL, while
			// all filter values are bound.
			if(resTypeId.equals(String.valueOf(6039)))
				strTable="code_shlr_logic";
			else if(resTypeId.equals(String.valueOf(6066)))
				strTable="code_catv";
			sbf=new StringBuffer();
			sbf.append(
					"select a.code_id codeid,c.code_name codename,b.code_type codetype,"
					);
			sbf.append("to_char(a.begin_time, 'yyyy-mm-dd') begintime,to_char(a.end_time, 'yyyy-mm-dd') endtime ");
			sbf.append("from code_res_deposit a,code_number_type b,"+strTable+" c ");
			if (!direId.equals("-1"))
				sbf.append("where c.dire_id=? ");
			else{
				// Lets every later condition start with "and" whatever branch was taken.
				sbf.append("where 1=1 ");
				}
			// Placeholder order in both queries must match this build order: dire_id (unless -1),
			// res_type_id (unless 6066), code name pattern, then paging rows if paging succeeded.
			if(!resTypeId.equals(String.valueOf(6066)))
				sbf.append("and c.res_type_id= ? ");
			sbf.append("and c.code_name like ? ");
			sbf.append("and a.res_type_id = b.res_type_id ");
			sbf.append("and c.code_id=a.code_id ");
			sbf.append("and a.delete_state='0' ");			
			sbf.append("and c.delete_state='0' ");
			
			System.out.println("direId=" + direId);
			System.out.println(sbf.toString());

			if (dataPaging.isIsGetRecordCount()) {
				sql=dataPaging.getCountSql(sbf.toString());				
				psmt=conn.prepareStatement(sql);
				int iIndex=1;
				if (!direId.equals("-1"))
					psmt.setString(iIndex++, direId);
				if(!resTypeId.equals(String.valueOf(6066)))
					psmt.setString(iIndex++, resTypeId);				
				psmt.setString(iIndex++, codeName);
				rs=psmt.executeQuery();
				if(rs.next()){
					// Reads the column named "count" from the wrapped count query.
					returnInfoVO.setIRecordCount(rs.getInt("count"));						
				}				
				// Closes the count statement before psmt is reused for the page query. The
				// connection stays open.
				cleanUp(null, null,psmt, rs);
			}
			
			sql=dataPaging.getQrySql(sbf.toString());
			psmt=conn.prepareStatement(sql);
			int iIndex=1;
			if (!direId.equals("-1"))
				psmt.setString(iIndex++, direId);
			if(!resTypeId.equals(String.valueOf(6066)))
				psmt.setString(iIndex++, resTypeId);			
			psmt.setString(iIndex++, codeName);
			if(dataPaging.isPagingSuccess()){
				psmt.setInt(iIndex++,dataPaging.getBeginRow());
				psmt.setInt(iIndex++,dataPaging.getEndRow());
			}
			rs=psmt.executeQuery();
			while(rs.next()){
				VONbrAssign voNain=new VONbrAssign();
				voNain.setCodeId(rs.getString("codeid"));
				voNain.setCodeName(rs.getString("codename"));
				voNain.setResTypeId(rs.getString("codetype"));
				voNain.setBeginTime(rs.getString("begintime"));
				voNain.setEndTime(rs.getString("endtime"));
				alNumGroup.add(voNain);
			}
		}catch(DAOException daoe){
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(daoe.getMessage());
            daoe.printStackTrace();
        }catch (SQLException sqle) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("queryCodeResDeposit error:" + sqle.getMessage());
            sqle.printStackTrace();
        } finally {
            cleanUp(conn, null,psmt, rs);
        }
		return alNumGroup;
	}

	public ReturnInfoVO modifyCodeResDepositTime(String[] codeIds,String modifyTime){
		ReturnInfoVO returnInfoVO=new ReturnInfoVO();
		Connection conn=null;
		PreparedStatement psmt=null;
		ResultSet rs=null;
		String codeId=null;
		String updateResAssign="update code_res_deposit a set a.end_time=to_date(?,'yyyy-mm-dd')"
							   + "where a.code_id = ? ";
		System.out.println("updateResAssign="+updateResAssign);
		System.out.println("modifyTime=" + modifyTime);
		try{
			conn=createConnection();
			// One update per code id. If one fails, the loop stops and earlier updates have
			// already been executed. An empty array updates nothing and returns the default
			// ReturnInfoVO.
			for(int i=0;i<codeIds.length;i++){
				codeId = codeIds[i];			
				System.out.println("codeId="+codeId);
				psmt=conn.prepareStatement(updateResAssign);
				// modifyTime must be in yyyy-mm-dd form for to_date.
				psmt.setString(1,modifyTime);
				psmt.setString(2,codeId);
				psmt.executeUpdate();
			}			
		}catch(DAOException daoe){
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("modifyCodeResDepositTime error:" + daoe.getMessage());
            daoe.printStackTrace();
        }catch (SQLException sqle) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("modifyCodeResDepositTime error:" + sqle.getMessage());
            sqle.printStackTrace();
        } catch (Exception e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("modifyCodeResDepositTime error:" + e.getMessage());
            e.printStackTrace();
        }finally{
            cleanUp(conn, null, psmt, rs);
        }
		return returnInfoVO;
	}

	public Collection queryCodeRes(QueryVO queryVO,DataPaging dataPaging,ReturnInfoVO returnInfoVO){
		ArrayList arrRes=new ArrayList();
		Connection conn=null;
		PreparedStatement psmt=null;
		ResultSet rs=null;
		String sql;
		String direId,strTemp=null,namePattern,resTypeId;
		try{
			conn=createConnection();
			int recordCount=0;
			String regionNo=queryVO.getRegionNo().trim();
			direId = queryVO.getDireId().trim();
			resTypeId=queryVO.getResTypeId().trim();
			String codeName=queryVO.getCodeName().trim();
			String areaCode = queryVO.getAreaCode().trim();
			// direId doubles as a mode marker. -3 is area code lookup, -2 is a region code prefix
			// in the name, -1 is all directions of regionNo, and anything else is a literal
			// dire_id.
			if(!areaCode.equals("")) direId = "-3";
			// A hyphen after the first character splits the name at its first hyphen. For example,
			// "AB-12-3" searches region code "AB" with names like "%12-3%". A leading hyphen does
			// not split. The -2 mode overrides -3.
			if(codeName.indexOf("-") > 0){
				strTemp=codeName.substring(0,codeName.indexOf("-"));
				codeName=codeName.substring(codeName.indexOf("-")+1,codeName.length());
				direId = "-2";
			}
			namePattern="%"+codeName+"%";
			String strTable="code_res";
			
			if(resTypeId.equals(String.valueOf(6039)))
				strTable="code_shlr_logic";
			else if(resTypeId.equals(String.valueOf(6066)))
				strTable="code_catv";
			StringBuffer sbf = new StringBuffer();
			
			sbf.append("select a.dire_id,a.code_id,a.code_name,b.desc_china,c.code_type from ");
			sbf.append(strTable);
			sbf.append(" a,pub_restriction b,code_number_type c ");
			// Each branch puts exactly one value into direId, and that value is always bound to
			// the first placeholder.
			if("-3".equals(direId))
			{
				direId = areaCode;
				sbf.append(" where a.regioncode_id =? ");
			}
			else if("-2".equals(direId))
			{
				direId = strTemp;
				sbf.append(",code_regioncode d where d.regioncode =? ");
				sbf.append("and a.regioncode_id= d.regioncode_id ");
				sbf.append("and d.delete_state= '0' ");				
			}
			else if("-1".equals(direId))
			{				
				direId = regionNo;
				sbf.append("where a.dire_id in (select dire_id from exc_station_direction d,spc_region e" +
						" where e.region_no=? ");
				sbf.append("and e.region_id= d.region_id ");
				sbf.append("and e.delete_state= '0' ");
				sbf.append("and d.delete_state= '0') ");
			}
			else
			{
				sbf.append("where dire_id=? ");
			}
			if(!resTypeId.equals(String.valueOf(6066)))
				sbf.append("and a.res_type_id= ? ");
			sbf.append("and a.code_name like ? ");			
			sbf.append("and a.delete_state='0' ");
			// code_catv rows join on code_type_id and are not filtered by res_type_id, matching
			// the skipped bind below.
			if(resTypeId.equals(String.valueOf(6066)))
				sbf.append("and a.code_type_id = c.code_type_id ");
			else
				sbf.append("and a.res_type_id = c.res_type_id ");
			// Outer join, so codes with no pub_restriction row are still returned, with a null
			// desc_china.
			sbf.append("and a.opr_state_id = b.serial_no(+) ");
			// These state ids are inlined literals, not placeholders, so they do not shift the
			// bind indexes.
			if(areaCode.equals(""))
			{
				sbf.append("and a.opr_state_id in('");
				sbf.append("170002");
				sbf.append("','");
				sbf.append("170003");
				sbf.append("')");
			}
			else
			{
				sbf.append("and a.opr_state_id =");
				sbf.append("170001");
			}
			System.out.println("direId=" + direId);
			System.out.println(sbf.toString());
			
			if (dataPaging.isIsGetRecordCount()) {
				sql=dataPaging.getCountSql(sbf.toString());				
				psmt=conn.prepareStatement(sql);
				int iIndex=1;
				psmt.setString(iIndex++, direId);
				if(!resTypeId.equals(String.valueOf(6066)))
					psmt.setString(iIndex++,resTypeId);				
				psmt.setString(iIndex++, namePattern);
				rs=psmt.executeQuery();
				if(rs.next()){
					returnInfoVO.setIRecordCount(rs.getInt("count"));						
				}
				
				cleanUp(null, null,psmt, rs);
			}
			sql=dataPaging.getQrySql(sbf.toString());
			psmt=conn.prepareStatement(sql);
			int iIndex=1;
			psmt.setString(iIndex++, direId);
			if(!resTypeId.equals(String.valueOf(6066)))
				psmt.setString(iIndex++, resTypeId);
			psmt.setString(iIndex++, namePattern);
			
			if(dataPaging.isPagingSuccess()){
				psmt.setInt(iIndex++,dataPaging.getBeginRow());
				psmt.setInt(iIndex++,dataPaging.getEndRow());
			}
			rs=psmt.executeQuery();
			while(rs.next()){

				VONbrAssign voNain=new VONbrAssign();			
				voNain.setDireId(rs.getString("dire_id"));			
				voNain.setCodeId(rs.getString("code_id"));
				voNain.setCodeName(rs.getString("code_name"));
				// Stores the state description text, not the state id.
				voNain.setOprStateId(rs.getString("desc_china"));
				voNain.setResTypeId(rs.getString("code_type"));
				
				arrRes.add(voNain);
			}
		}catch(DAOException daoe){
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(daoe.getMessage());
            daoe.printStackTrace();
        }catch (SQLException sqle) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("queryCodeRes error:" + sqle.getMessage());
            sqle.printStackTrace();
        } finally {
            cleanUp(conn, null,psmt, rs);
        }
		
    return arrRes;
	}
}
