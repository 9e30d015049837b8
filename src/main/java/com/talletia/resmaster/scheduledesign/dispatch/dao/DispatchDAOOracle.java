/*
 * Builds each query by joining type-specific SQL text with the caller's value, after doubling that
 * value's single quotes, and maps the result rows into ResVO objects. Each query method picks its
 * statement from a switch on the numeric type, runs it on a connection from getConnection and
 * hands the connection and statement to cleanUp in a finally block. The connection, statement,
 * result set and SQL text live in instance fields, so every call overwrites what the previous call
 * stored there. On SQLException the message and the failing SQL are printed through Debug and
 * rethrown in a DAOSysException.
 */
package com.talletia.resmaster.scheduledesign.dispatch.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.scheduledesign.dispatch.vo.ResVO;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DispatchDAOOracle extends AbstractDAOImpl implements DispatchDAO {
    /**
     * These are shared by all three query methods, and each call reassigns them before use.
     */
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs=null;
    String sSql="";
    
    public void test() {
        
    }
    
    //转义单引号，使传入值只能作为SQL字符串字面量的内容
    private static String escapeLiteral(String pValue) {
        // Example: O'Brien becomes O''Brien, so the quote no longer ends the literal. Percent and
        // underscore are left as they are, so they still act as LIKE wildcards. A null input stays
        // null, and StringBuffer.append then writes the text null.
        return pValue == null ? null : pValue.replace("'", "''");
    }
    
    /**
     * A match means the value appears anywhere in the number or the name, because it is wrapped as
     * '%value%' in both LIKE tests. Example: type 803 with A1 returns every CBL_CONNECT_BOX row
     * whose CNT_BOX_NO or CNT_BOX_NAME contains A1.
     */
    public ResVO[] SearchEQPInfoByNameNO(int pResTypeId,String pNameNO){
    	ResVO lResVO;
    	List lList = new ArrayList();
    	String lNameNO = escapeLiteral(pNameNO);
        //按名称或编号查找所有设备，并以列表形式返回结果	        
    	 switch(pResTypeId){
    	 		//DDF
    	 		case 302:
    	 			// The scalar subquery looks up the type's display name in pub_res_type, so
    	 			// every row carries it as typename.
    	 			sSql = new StringBuffer().append("select (select res_type from pub_res_type where res_type_id=").append(Integer.toString(pResTypeId)).append(") typename,").toString();
    	 			// nvl turns a null number or name into a single space, so the value object
    	 			// gets " " instead of null.
    	 			sSql = new StringBuffer().append(sSql).append("RACK_ID id,nvl(RACK_NO,' ') no,nvl(RACK_NAME,' ') name from RME_RACK ").toString();
    	 			// Only racks with rack_type_id '3' are searched. The parentheses keep that
    	 			// filter on both LIKE branches; without them, the OR would let a name match
    	 			// bypass it.
    	 			sSql = new StringBuffer().append(sSql).append("where rack_type_id='3' and (RACK_NO like '%").append(lNameNO).append("%' or RACK_NAME like '%").append(lNameNO).append("%')").toString();
    	 			break;
    	 		//电缆段
    	 		case 801:
    	 			sSql = new StringBuffer().append("select (select res_type from pub_res_type where res_type_id=").append(Integer.toString(pResTypeId)).append(") typename,").toString();
    	 			sSql = new StringBuffer().append(sSql).append("cbl_sect_id id,nvl(cbl_sect_no,' ') no,nvl(cbl_sect_name,' ') name from CBL_CABLE_SECT ").toString();
    	 			// This branch has no extra filter, so its OR needs no grouping.
    	 			sSql = new StringBuffer().append(sSql).append("where cbl_sect_no like '%").append(lNameNO).append("%' or cbl_sect_name like '%").append(lNameNO).append("%'").toString();
    	 			break;
    	 		//交接箱
    	 		case 803:
    	 			sSql = new StringBuffer().append("select (select res_type from pub_res_type where res_type_id=").append(Integer.toString(pResTypeId)).append(") typename,").toString();
    	 			sSql = new StringBuffer().append(sSql).append("CNT_BOX_ID id,nvl(CNT_BOX_NO,' ') no,nvl(CNT_BOX_NAME,' ') name from CBL_CONNECT_BOX ").toString();
    	 			sSql = new StringBuffer().append(sSql).append("where CNT_BOX_NO like '%").append(lNameNO).append("%' or CNT_BOX_NAME like '%").append(lNameNO).append("%'").toString();
    	 			break;
    	 		//接头盒
    	 		case 804:
    	 			sSql = new StringBuffer().append("select (select res_type from pub_res_type where res_type_id=").append(Integer.toString(pResTypeId)).append(") typename,").toString();
    	 			sSql = new StringBuffer().append(sSql).append("JNT_BOX_ID id,nvl(JNT_BOX_NO,' ') no,nvl(JNT_BOX_NAME,' ') name from CBL_JNT_BOX ").toString();
    	 			sSql = new StringBuffer().append(sSql).append("where JNT_BOX_NO like '%").append(lNameNO).append("%' or JNT_BOX_NAME like '%").append(lNameNO).append("%'").toString();
    	 			break;
    	 	default:
    	 		break;
    	 }

        
        
        try {
        	conn = super.getConnection();
            ps = conn.prepareStatement(sSql);
            rs = ps.executeQuery();
            // The aliases id, no, name and typename feed the setters. The type ID is copied from
            // the argument, not read from the row.
            while (rs.next()) {
                lResVO=new ResVO();
                lResVO.setResID(rs.getString("id"));
                lResVO.setResNO(rs.getString("no"));
                lResVO.setResName(rs.getString("name"));
                lResVO.setResTypeID(Integer.toString(pResTypeId));
                lResVO.setResTypeName(rs.getString("typename"));
                lList.add(lResVO);
            }
        } catch (SQLException e) {
            // The SQL text goes into both the log line and the exception, so the failing statement
            // travels with the error.
            Debug.println(new StringBuffer().append(e.getMessage()).append(" 。所执行的sql语句为：").append(sSql).toString());
            throw new DAOSysException(new StringBuffer().append(e.getMessage()).append(" 。所执行的sql语句为：").append(sSql).toString());
        } finally {
            super.cleanUp(conn, null, ps, null);
        }
    	
    	// With no matching rows the result is an empty array, not null.
    	return (ResVO[])lList.toArray(new ResVO[0]);
    }
    
    /**
     * Each branch counts through nested IN subqueries, from the equipment down to its terminals or
     * pairs. The result stays 0 only if no row comes back. In every branch, a row whose
     * delete_state is null counts as not deleted.
     */
    public int GetAvailableResNum(int pResTypeId,String pResID){
    	 int resSum = 0;
    	 String lResID = escapeLiteral(pResID);
         //根据传入的资源类型以及该资源的ID，返回来自该资源的空闲资源数目。	        
    	 switch(pResTypeId){
    	 		//DDF配线架
    	 		case 302:
    	 			// For type 302 the path runs rack, then shelf, then module, then terminal.
    	 			// Only shelves with face_inverse '3050004' are included, and only terminals
    	 			// with opr_state_id '170001' are counted.
    	 			sSql = "select count(*) icount from rme_elec_term d where nvl(d.delete_state,'0')='0' and opr_state_id='170001' and d.module_id in (";
    	 			sSql = new StringBuffer().append(sSql).append("select c.module_id from rme_module c where nvl(c.delete_state,'0')='0' and c.shelf_id in (").toString();
    	 			sSql = new StringBuffer().append(sSql).append("select b.shelf_id from rme_cnct_shelf b where nvl(b.delete_state,'0')='0' and b.face_inverse='3050004' and b.rack_id in (").toString();
    	 			sSql = new StringBuffer().append(sSql).append("select a.rack_id from rme_rack a where nvl(a.delete_state,'0')='0' and a.rack_id='").append(lResID).append("')))").toString();
    	 			break;
    	 		case 801:
    	 			// This branch counts every non-deleted pair in the cable section, with no
    	 			// state filter.
    	 			sSql = "select count(*) icount from cbl_pair b where nvl(b.delete_state,'0')='0' and b.cbl_sect_id in (";
    	 			sSql = new StringBuffer().append(sSql).append("select a.cbl_sect_id from cbl_cable_sect a where nvl(a.delete_state,'0')='0' and a.cbl_sect_id='").append(lResID).append("')").toString();
    	 			break;
    	 		//交接箱
    	 		case 803:
    	 			// Connection boxes reach their shelves through eqp_id rather than rack_id. No
    	 			// terminal state filter applies, so every non-deleted terminal is counted.
    	 			sSql = "select count(*) icount from rme_elec_term d where nvl(d.delete_state,'0')='0' and d.module_id in (";
    	 			sSql = new StringBuffer().append(sSql).append("select c.module_id from rme_module c where nvl(c.delete_state,'0')='0' and c.shelf_id in (").toString();
    	 			sSql = new StringBuffer().append(sSql).append("select b.shelf_id from rme_cnct_shelf b where nvl(b.delete_state,'0')='0' and b.eqp_id in (").toString();
    	 			sSql = new StringBuffer().append(sSql).append("select a.cnt_box_id from cbl_connect_box a where nvl(a.delete_state,'0')='0' and a.cnt_box_id='").append(lResID).append("')))").toString();
    	 			break;
    	 		//接头盒
    	 		case 804:
    	 			// This branch follows the same path as type 803, starting from cbl_jnt_box.
    	 			sSql = "select count(*) icount from rme_elec_term d where nvl(d.delete_state,'0')='0' and d.module_id in (";
    	 			sSql = new StringBuffer().append(sSql).append("select c.module_id from rme_module c where nvl(c.delete_state,'0')='0' and c.shelf_id in (").toString();
    	 			sSql = new StringBuffer().append(sSql).append("select b.shelf_id from rme_cnct_shelf b where nvl(b.delete_state,'0')='0' and b.eqp_id in (").toString();
    	 			sSql = new StringBuffer().append(sSql).append("select a.jnt_box_id from cbl_jnt_box a where nvl(a.delete_state,'0')='0' and a.jnt_box_id='").append(lResID).append("')))").toString();
    	 			break;
    	 	default:
    	 		break;
    	 }
         try {
         conn = super.getConnection();
         ps = conn.prepareStatement(sSql);
         rs = ps.executeQuery();
         // count(*) always returns one row, so a single if is enough to read it.
         if (rs.next()) {
             resSum = rs.getInt("icount");
         }
        } catch (SQLException e) {
            Debug.println(new StringBuffer().append(e.getMessage()).append(" 。所执行的sql语句为：").append(sSql).toString());
            throw new DAOSysException(new StringBuffer().append(e.getMessage()).append(" 。所执行的sql语句为：").append(sSql).toString());
        } finally {
            super.cleanUp(conn, null, ps, null);
        }
    	
    	return resSum;
    }

    /**
     * Each branch sets a type-specific query together with a fixed child type code and label. Rows
     * are read by the aliases resid, resname, resno and OprState.
     */
    public ResVO[] GetChildResInfo(int pResTypeId,String pResID){
    	ResVO lResVO;
    	List lList = new ArrayList();
    	String lResID = escapeLiteral(pResID);
    	String childType = "";
    	String childTypeName = "";
        //根据传入的资源类型以及该资源的ID，返回来自该资源的子资源信息。	        
    	 switch(pResTypeId){
	 		//DDF
	 		case 302:
	 			sSql = "select count(*) icount from rme_elec_term d where nvl(d.delete_state,'0')='0' and opr_state_id='170001' and d.module_id in (";
	 			sSql = new StringBuffer().append(sSql).append("select c.module_id from rme_module c where nvl(c.delete_state,'0')='0' and c.shelf_id in (").toString();
	 			sSql = new StringBuffer().append(sSql).append("select b.shelf_id from rme_cnct_shelf b where nvl(b.delete_state,'0')='0' and b.face_inverse='3050004' and b.rack_id in (").toString();
	 			sSql = new StringBuffer().append(sSql).append("select a.rack_id from rme_rack a where nvl(a.delete_state,'0')='0' and a.rack_id='").append(lResID).append("')))").toString();
	 			// The child type and its label are constants, not read from the database. Types
	 			// 302, 803 and 804 all set "315" with the same label.
	 			childType = "315";
	 			childTypeName = "电端子";
	 			break;
	 		//电缆段
	 		case 801:
	 			sSql = "select b.pair_id resid,  from cbl_pair b where nvl(b.delete_state,'0')='0' and b.cbl_sect_id in (";
	 			sSql = new StringBuffer().append(sSql).append("select a.cbl_sect_id from cbl_cable_sect where nvl(a.delete_state,'0')='0' and a.cbl_sect_id='").append(lResID).append("'").toString();
	 			// A cable section's children get type "802".
	 			childType = "802";
	 			childTypeName = "电缆线对";
	 			break;
	 		//交接箱
	 		case 803:
	 			sSql = "select TERM_ID resid, from rme_elec_term d where nvl(d.delete_state,'0')='0' and d.module_id in (";
	 			sSql = new StringBuffer().append(sSql).append("select c.module_id from rme_module c where nvl(c.delete_state,'0')='0' and c.shelf_id in (").toString();
	 			sSql = new StringBuffer().append(sSql).append("select b.shelf_id from rme_cnct_shelf b where nvl(b.delete_state,'0')='0' and b.eqp_id in (").toString();
	 			sSql = new StringBuffer().append(sSql).append("select a.cnt_box_id from cbl_connect_box a where nvl(a.delete_state,'0')='0' and a.cnt_box_id='").append(lResID).append("'").toString();
	 			childType = "315";
	 			childTypeName = "电端子";
	 			break;
	 		//接头盒
	 		case 804:
	 			sSql = "select count(*) icount from rme_elec_term d where nvl(d.delete_state,'0')='0' and d.module_id in (";
	 			sSql = new StringBuffer().append(sSql).append("select c.module_id from rme_module c where nvl(c.delete_state,'0')='0' and c.shelf_id in (").toString();
	 			sSql = new StringBuffer().append(sSql).append("select b.shelf_id from rme_cnct_shelf b where nvl(b.delete_state,'0')='0' and b.eqp_id in (").toString();
	 			sSql = new StringBuffer().append(sSql).append("select a.jnt_box_id from cbl_jnt_box a where nvl(a.delete_state,'0')='0' and a.jnt_box_id='").append(lResID).append("'").toString();
	 			childType = "315";
	 			childTypeName = "电端子";
	 			break;
	 	default:
	 		break;
	 }
         try {
         conn = super.getConnection();
         ps = conn.prepareStatement(sSql);
         rs = ps.executeQuery();
         while (rs.next()) {
             lResVO=new ResVO();
             lResVO.setResID(rs.getString("resid"));
             lResVO.setResName(rs.getString("resname"));
             lResVO.setResNO(rs.getString("resno"));
             lResVO.setResTypeID(childType);
             lResVO.setResTypeName(childTypeName);
             lResVO.setOprState(rs.getString("OprState"));
             
             
             lList.add(lResVO);
         }
        } catch (SQLException e) {
            Debug.println(new StringBuffer().append(e.getMessage()).append(" 。所执行的sql语句为：").append(sSql).toString());
            throw new DAOSysException(new StringBuffer().append(e.getMessage()).append(" 。所执行的sql语句为：").append(sSql).toString());
        } finally {
            super.cleanUp(conn, null, ps, null);
        }
    	
       // With no rows the result is an empty array, not null.
       return (ResVO[])lList.toArray(new ResVO[0]);
    }

    

}
