package com.talletia.resmaster.logic.dispatch.idc.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCCustInfoVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCOperationCustVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCUserEqpVO;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Title:IDC增值
 * Description:数据访问类
 */

public class IDCDispatchDAOOracle extends AbstractDAOImpl implements IDCDispatchDAO {

    /**
     * 释放配置资源
     */
    public String ReleaseChangedUserEqp(IDCUserEqpVO[] eqpVO,boolean clearBayEqpType){
        // Returns an empty string on success, when no entry carries a changed id, and also after
        // an exception, where the message is put in the result. Only a failed update returns early
        // with a message.
        Debug.println("ReleaseUserEqp --- begin");
        String sResult = "";
        String eqpId = "";
        
        String sn = "";
        String sCHANGED_EQP_ID = "";		
        String sPlaceholders = "";
        List eqpIds = new ArrayList();
        try {
            for (int i = 0; i < eqpVO.length; i++) {
                if (ChkNullString(eqpVO[i].getCHANGED_EQP_ID()).length() > 0) {
                    eqpIds.add(eqpVO[i].getCHANGED_EQP_ID());
                    // Builds one placeholder per collected id. Three ids give "?,?,?", matching
                    // the size of eqpIds.
                    sPlaceholders = sPlaceholders.length() == 0 ? "?" : sPlaceholders + ",?";
                    if (sCHANGED_EQP_ID.length() == 0) {
                        sCHANGED_EQP_ID = "'" + eqpVO[i].getCHANGED_EQP_ID() + "'";
                    } else {
                        sCHANGED_EQP_ID = sCHANGED_EQP_ID + ",'"
                                + eqpVO[i].getCHANGED_EQP_ID() + "'";
                    }
                }				
            }			
            if(sCHANGED_EQP_ID.length() == 0){
            	return sResult;
            }
            Debug.println("sCHANGED_EQP_ID---"+sCHANGED_EQP_ID);
            // 170005 资源待释放                
            String sql = "update idc_user_eqp set opr_state_id=170005 where USER_EQP_ID in ("+sPlaceholders+") ";
            // The equipment rows are marked first. If this fails, the bays are left untouched.
            if (!execUpdate(sql, eqpIds)) {
                sResult = "资源配置释放执行异常";                                    
                Debug.println(sResult);
                return sResult;
            }
			// Uses the same id list as the update above. Bays are marked only for equipment rows
			// that are not deleted.
			if(clearBayEqpType == true){
                // 槽位状态置为待释放
            	sql=" update rme_eqp_bay set opr_state_id=170005"
            	        +" where eqp_bay_id in (select bay_id from idc_user_eqp where nvl(delete_state,'0')='0' " 
            	        +" and USER_EQP_ID in ("+sPlaceholders+"))";
                if (!execUpdate(sql, eqpIds)) {
                    sResult = "资源配置释放执行异常";
                    return sResult;
                }                
			}
        } catch (Exception e) {
            // The exception message is returned as the result instead of an empty string.
            sResult = "InitDispatchData,error=" + e.getMessage();
        }				
		Debug.println("ReleaseUserEqp --- end");
        return sResult;
    }
    
    /**
     * 删除资源配置信息
     * 
     */
    public String DeleteIDCDispatchInfo(String idc_plat_id,
            String work_order_id) {
        Debug.println("DeleteIDCDispatchInfo --- begin");
        String sResult = "";
        String sql="";
        try {
            // 设置资源状态为非占用
            if(!SetIDCResOprState(idc_plat_id, "","", " and workorder_id='"+escapeLiteral(work_order_id)+"'",170001,0)){
               sResult="设置资源状态失败！";   
            } else {
                // Both values are bound in this order by every statement below, so each must keep
                // busi_id before workorder_id.
                List params = new ArrayList();
                params.add(idc_plat_id);
                params.add(work_order_id);
                //删除订单
                sql="update idc_operation_cust set delete_state='1',delete_time=sysdate where busi_id = ?"
                    + " and workorder_id= ? ";

                if (!execUpdate(sql, params)) {
                    return "SQL执行异常";
                }
                //删除资源装配信息
                sql = "update idc_res_union set delete_state='1',delete_time=sysdate where busi_id = ?"
                    + " and workorder_id= ? ";
                if (!execUpdate(sql, params)) {
                    return "SQL执行异常";
                }
                //设置槽位信息为空闲
                sql = "update rme_eqp_bay set opr_state_id=170001 where eqp_bay_id in (select bay_id from idc_user_eqp where busi_id = ?"
                    + " and workorder_id= ?  and nvl(delete_state,'0')<>'1') ";
                // This must run before idc_user_eqp is soft-deleted below. Its subquery skips rows
                // with delete_state '1', so swapping the two would leave the bays occupied.
                if (!execUpdate(sql, params)) {
                     return "SQL执行异常";
                }            
                //删除设备信息
                sql = "update idc_user_eqp set delete_state='1',delete_time=sysdate where busi_id = ?"
                    + " and workorder_id= ? ";
                if (!execUpdate(sql, params)) {
                    return "SQL执行异常";
                }            
            }
        } catch (Exception e) {
            sResult = "DeleteIDCDispatchInfo,error=" + e.getMessage();
            Debug.println(sResult);
            Debug.println(sql);
        }

        Debug.println("DeleteIDCDispatchInfo --- end");
        return sResult;
    }

    /**
     * Binds every entry with setString in list order, so the list must line up with the
     * placeholders. A statement matching no rows still counts as success. Only SQLException is
     * turned into false.
     */
    private boolean execUpdate(String sql, List params) {
        Connection conn = null;
        PreparedStatement stmt = null;
        try {
            conn = this.getConnection();
            stmt = conn.prepareStatement(sql);
            for (int i = 0; i < params.size(); i++) {
                stmt.setString(i + 1, (String) params.get(i));
            }
            stmt.executeUpdate();
            return true;
        } catch (SQLException e) {
            Debug.println(e.getMessage() + " 。所执行的sql语句为：" + sql);
            return false;
        } finally {
            cleanUp(conn, null, stmt, null);
        }
    }

    private static String escapeLiteral(String value) {
        // Doubles single quotes so the value stays inside one SQL literal. For example, O'Neil
        // becomes O''Neil. Null stays null.
        return value == null ? null : value.replace("'", "''");
    }
    
    public IDCCustInfoVO[] GetCustInfo(IDCCustInfoVO vo) {
        Debug.println("GetCustInfo -- begin");
        List lstRet = new ArrayList();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String custName = "";
        String areaId = null;
        // 查询条件的绑定参数
        List params = new ArrayList();

        // The outer join to region keeps customers that have no matching region. Only undeleted
        // customers of resource type 5900 are listed.
        String sql =
                "select CUST_ID,CUST_NO,CUST_NAME,PACT_CUST_NAME_EN,ADDRESS, LINK_MAN,LINK_TELE,sf_get_desc_china(CT_TYPE) CT_TYPE,"
                        + " decode(GRADE,'0','集团级','1','省级','2','市级','') GRADE,"
                        + " decode(IS_MEMBER,'1','是','2','否','') IS_MEMBER ,"
                        + " decode(IS_PIGEONHOLE,'1','是','2','否','') IS_PIGEONHOLE,"
                        + " decode(STATUS,'0','正式用户','1','测试用户','2','终止用户','') STATE,"
                        + " REGION_NAME,REGION_NO from pub_cust cust,"
                        + " (select region_id,region_no,region_name from spc_region where nvl(delete_state,'0')='0') region "
                        + " where nvl(delete_state,'0')='0' and res_type_id=5900 and CUST_SERIAL = region.region_id(+) ";
        Debug.println(sql);
        String[] regionIds = GetQyIdByStaffId(vo.getSTAFF_ID());
        Debug.println(regionIds[0]+","+regionIds[1]+","+regionIds[2]);
        // An empty region list returns null, not an empty array.
        if(regionIds[1].length()==0){
        	return null;
        }
        // "-1" means no region restriction. Otherwise the value is a comma list placed inside IN
        // and matched against a region or its parent region.
        if (!regionIds[1].equalsIgnoreCase("-1")) {
            sql=sql
            + " and CUST_SERIAL in (select region_id from spc_region where region_id in ("+regionIds[1]+") or super_region_id in ("+regionIds[1]+"))";
        }
        // Placeholders are appended in the same order as params, which are bound positionally
        // below.
        if (vo != null) {
            if (ChkNullString(vo.getCUST_NAME()).length() > 0) {
                // Text fields are matched as substrings. The code fields further down match
                // exactly on the stored codes, not on the decoded labels.
                sql = sql + " and CUST_NAME like ?";
                params.add("%" + vo.getCUST_NAME() + "%");
            }
            if (ChkNullString(vo.getCUST_NO()).length() > 0) {
                sql = sql + " and CUST_NO like ?";
                params.add("%" + vo.getCUST_NO() + "%");
            }
            if (ChkNullString(vo.getADDRESS()).length() > 0) {
                sql = sql + " and ADDRESS like ?";
                params.add("%" + vo.getADDRESS() + "%");
            }
            if (ChkNullString(vo.getPACT_CUST_NAME_EN()).length() > 0) {
                sql = sql + " and PACT_CUST_NAME_EN like ?";
                params.add("%" + vo.getPACT_CUST_NAME_EN() + "%");
            }
            if (ChkNullString(vo.getREGION_NAME()).length() > 0) {
                sql = sql + " and REGION_NAME like ?";
                params.add("%" + vo.getREGION_NAME() + "%");
            }
            if (ChkNullString(vo.getREGION_NO()).length() > 0) {
                sql = sql + " and REGION_NO like ?";
                params.add("%" + vo.getREGION_NO() + "%");
            }
            if (ChkNullString(vo.getGRADE()).length() > 0) {
                sql = sql + " and GRADE=?";
                params.add(vo.getGRADE());
            }
            if (ChkNullString(vo.getSTATE()).length() > 0) {
                sql = sql + " and STATUS=?";
                params.add(vo.getSTATE());
            }
            if (ChkNullString(vo.getIS_MEMBER()).length() > 0) {
                sql = sql + " and IS_MEMBER=?";
                params.add(vo.getIS_MEMBER());
            }
            if (ChkNullString(vo.getIS_PIGEONHOLE()).length() > 0) {
                sql = sql + " and IS_PIGEONHOLE=?";
                params.add(vo.getIS_PIGEONHOLE());
            }
        }

        try {
            conn = this.getConnection();
            Debug.println("GetCustInfo sql:" + sql);
            stmt = conn.prepareStatement(sql);
            for (int i = 0; i < params.size(); i++) {
                stmt.setString(i + 1, (String) params.get(i));
            }
            rs = stmt.executeQuery();
            while (rs.next()) {
                IDCCustInfoVO pVO = new IDCCustInfoVO();
                pVO.setCUST_ID((ChkNullString(rs
                        .getString("CUST_ID"))));
                pVO
                        .setCUST_NO((ChkNullString(rs
                                .getString("CUST_NO"))));
                pVO.setCUST_NAME((ChkNullString(rs
                        .getString("CUST_NAME"))));
                pVO.setLINK_MAN((ChkNullString(rs
                        .getString("LINK_MAN"))));
                pVO.setLINK_TELE((ChkNullString(rs
                        .getString("LINK_TELE"))));
                pVO.setCT_TYPE((ChkNullString(rs
                        .getString("CT_TYPE"))));
                pVO.setPACT_CUST_NAME_EN((ChkNullString(rs
                        .getString("PACT_CUST_NAME_EN"))));
                pVO.setADDRESS((ChkNullString(rs
                        .getString("ADDRESS"))));
                pVO.setGRADE((ChkNullString(rs
                         .getString("GRADE"))));
                pVO.setIS_MEMBER((ChkNullString(rs
                        .getString("IS_MEMBER"))));
                pVO.setIS_PIGEONHOLE((ChkNullString(rs
                        .getString("IS_PIGEONHOLE"))));            
                pVO.setREGION_NAME(ChkNullString(rs
                        .getString("REGION_NAME")));
                pVO.setREGION_NO(ChkNullString(rs
                        .getString("REGION_NO")));
                pVO.setSTATE(ChkNullString(rs
                        .getString("STATE")));
                lstRet.add(pVO);
            }
        } catch (SQLException e) {
            // On a query error the rows read so far are still returned.
            Debug.println(e.getMessage() + " 。所执行的sql语句为：" + sql);
        } finally {
            cleanUp(conn, null, stmt, rs);
        }
        Debug.println("GetCustInfo -- end");
        return (IDCCustInfoVO[]) lstRet.toArray(new IDCCustInfoVO[0]);

    }  
    
    
    /**
     * 获取IDC客户编号
     */
    public String GetIDCCustNO(IDCCustInfoVO vo) {       
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;       
        String re = null;       
        String sql =null;
        // Example: grade "1", region_no "0571" and archive flag "1" with 41 existing matches give
        // IDC00000001057110000042.
        String cust_no="IDC";
        //IDC+8位客户分组+区域编号+归档标志(1归档,0不归档)+7位序号
        try {       
            
            // Any grade other than "0" or "1" gets the local group.
            if(vo.getGRADE().equalsIgnoreCase("0")){
                //集团级客户
                cust_no=cust_no+"00010000";                
            }else if(vo.getGRADE().equalsIgnoreCase("1")){
                //省内集团
                cust_no=cust_no+"00000001";                
            }else{
                //本地客户
                cust_no=cust_no+"00000000";                                                
            }
            conn = getConnection();
            
            sql = "select region_no from spc_region where region_id=?";
            Debug.println("GetIDCCustNO sql:" + sql);
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, vo.getREGION_ID());
            rs = stmt.executeQuery();
            // If the region is not found, the region part is omitted and the prefix is shorter.
            if (rs.next()) {
                cust_no = cust_no + rs.getString("region_no");
            }
            if(vo.getIS_PIGEONHOLE().equalsIgnoreCase("1")){
                //需要归档
                cust_no=cust_no+"1";
            }else{
                //无需归档
                cust_no=cust_no+"0";
            }           
            
            // The count covers every pub_cust row with this prefix, including soft-deleted ones.
            // For example, 41 matches give sequence 42, padded to 0000042.
            sql = "select count(*)+1 icount from pub_cust where cust_no like '" + cust_no
                    + "%'";
            Debug.println("GetIDCCustNO sql:" + sql);
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();
            if (rs.next()) {
                String secailNo=rs.getString("icount");
                // A count longer than 7 digits makes n negative, so no padding is added and the
                // number grows longer.
                int n = 7 - secailNo.length();
                for (int i = 0; i < n; i++) {
                    cust_no = cust_no + "0";
                }
                cust_no=cust_no+secailNo;                
            }
            re = cust_no;
        } catch (Exception e) {             
            // On failure the message text is returned in place of a number.
            re = e.getMessage()+" 。所执行的sql语句为："+sql;
        } finally {
            cleanUp(conn, null, stmt, rs);            
        }
        
        return re;

    }     
    
    /**
     * 删除客户
     */
	public String DeleteIDCCust(String cust_id) {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet ret = null;
        String sql =null;
        String re="";
        try {            
            conn = this.getConnection();
            // UNION drops a duplicate row when both counts are equal, and the descending order
            // puts the larger count first. So the first row is above zero exactly when either
            // table still references the customer.
            sql = "select count(*) icount from idc_operation_cust where cust_id=? and nvl(delete_state,'0')='0' " +
            		"union select count(*) icount from idc_res_union where a_res_id=? and nvl(delete_state,'0')='0' " +            		
            		"order by icount desc ";
            Debug.println("DeleteIDCCust sql:" + sql);
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, cust_id);
            stmt.setString(2, cust_id);
            ret = stmt.executeQuery();
            if(ret.next()){
            	// The customer is soft-deleted only when nothing references it. Success leaves the
            	// result empty.
            	if(ret.getInt("icount")>0){
            		//客户存在关联业务，不能删除
            		re="该客户存在关联的业务获取资源配置信息,不能删除!";
            	}else {
            		// 删除该客户            	
            		sql = "update pub_cust set delete_state='1',delete_time=sysdate where cust_id=?";
            		Debug.println("DeleteIDCCust sql:" + sql);
            		stmt = conn.prepareStatement(sql);
            		stmt.setString(1, cust_id);
            		stmt.executeUpdate();
            	}            	
            }
        } catch (Exception e) {              
            re = e.getMessage()+" 。所执行的sql语句为："+sql;
        } finally {
            cleanUp(conn, null, stmt, ret);            
        }        
        return re;
     }     

    /**
     * 关联IDC产品名称/套餐名称,价格,机房名称,机房规模,机房等级,区县名称,区县等级,区县规模
     * 
     */
    public boolean IDCOperationCustVOSetName(IDCOperationCustVO vo) {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet ret = null;
        String re = "";
        // 查询条件的绑定参数
        List params = new ArrayList();
        String sql = " select prod_name,item_name,item_price,room_name,room_grade,room_modulus,region_name,region_grade,region_modulus "
                + " from idc_prod a,idc_prod_item b,"
                + " (select prod_id,room_id from idc_prod_room where nvl(delete_state,'0')='0' and room_id=?) c,"
                + " (select a1.room_id,a1.china_name room_name,b1.desc_china room_grade,b1.code room_modulus,"
                + "   c1.region_name,d1.desc_china region_grade,d1.code region_modulus"
                + "   from spc_room a1,pub_restriction b1,spc_region c1,pub_restriction d1"
                + "   where nvl(a1.delete_state,'0')='0'"
                + "   and a1.graph_id=b1.serial_no(+) and a1.region_id=c1.region_id(+)"
                + "   and c1.grade_id=d1.serial_no(+)) d"
                + " where a.prod_id=b.prod_id and b.idc_prod_item_id=c.prod_id(+)"
                + " and c.room_id=d.room_id(+) and nvl(a.delete_state,'0')='0'"
                + " and nvl(b.delete_state,'0')='0' ";        
        // The room id is always bound first, because the first placeholder sits inside subquery c.
        // This holds even when the room id is empty.
        params.add(ChkNullString(vo.getROOM_ID()));
        if (ChkNullString(vo.getPROD_ID()).length() > 0) {
            sql = sql + " and a.prod_id = ?";
            params.add(vo.getPROD_ID());
        }
        if (ChkNullString(vo.getIDC_PROD_ITEM_ID()).length() > 0) {
            sql = sql + " and b.idc_prod_item_id = ?";
            params.add(vo.getIDC_PROD_ITEM_ID());
        }
        try {
            conn = this.getConnection();
            Debug.println("IDCOperationCustVOSetName sql:" + sql);
            stmt = conn.prepareStatement(sql);
            for (int i = 0; i < params.size(); i++) {
                stmt.setString(i + 1, (String) params.get(i));
            }
            ret = stmt.executeQuery();
            // When several rows match, each one overwrites the fields, so the last row's values
            // remain.
            while (ret.next()) {             	
                vo.setPROD_NAME(ChkNullString(ret.getString("prod_name")));
                vo.setITEM_NAME(ChkNullString(ret.getString("item_name")));
                vo.setITEM_PRICE(ChkNullString(ret.getString("item_price")));                
                vo.setROOM_NAME(ChkNullString(ret.getString("room_name")));
                vo.setROOM_GRADE(ChkNullString(ret.getString("room_grade")));
                vo.setROOM_MODULUS(ChkNullString(ret.getString("room_modulus")));
                vo.setREGION_NAME(ChkNullString(ret.getString("region_name")));
                vo.setREGION_GRADE(ChkNullString(ret.getString("region_grade")));
                vo.setREGION_MODULUS(ChkNullString(ret.getString("region_modulus")));
            }
        } catch (SQLException e) {            
            re= e.getMessage()+" 。所执行的sql语句为："+sql;
            Debug.println(re);
            return true;
        } finally {
            cleanUp(conn, null, stmt,ret);
        }       
        return true;
    }
}
