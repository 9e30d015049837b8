/*
 * Groups reusable JDBC reads and writes for circuits and IP segments, built on the connection
 * handling inherited from AbstractDAOImpl. The query methods open a connection with getConnection
 * and bind parameters to a PreparedStatement. They copy rows into plain lists, arrays or a
 * UserCircuitBaseInfoVO and release resources through cleanUp in finally. backupCircuitHis drives
 * circuit history in two steps: backupCircuitHisByTag inserts a row into pub_log_circuit_his, then
 * backupCircuitRoute writes the route text into the newest such row, so the insert must come
 * first. splitByMask uses the integer helpers at the end of the class to cut an IP segment into
 * equal child subnets through IPManageDAO.
 */
package com.talletia.resmaster.logic.dat.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.dat.dispatch.UserCircuitDesign;
import com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitBaseInfoVO;
import com.talletia.resmaster.logic.ipmanage.dao.IPManageDAO;
import com.talletia.resmaster.logic.ipmanage.dao.IPManageDAOFactory;
import com.talletia.resmaster.logic.ipmanage.model.IPManageModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 *
 *  *存放一些可以重复利用的数据查询
 */
public class DataDAOOracle extends AbstractDAOImpl implements DataDAO {
    /**
     * 构造函数
     */
    public DataDAOOracle() {
    }

    /**
     * 构造函数
     * @param connection String
     */
    public DataDAOOracle(String connection) {
        super(connection);
    }

    /**
     * 1、输入id
     * 2、根据sql语句
     * 3、返回相应ID与名称的集合
     * 比如说网元集合什么的
     * 出错时返回已取得的结果
     * @param sql String
     * @param id String
     * @return Collection
     * @throws DBFinderException
     */
    public Collection queryObjectWithSql(String sql, String id) throws
            DBFinderException {
        // Holds at most one entry, because only the first row is read below; it stays empty when
        // the query matches nothing.
        ArrayList ids = new ArrayList();
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Debug.println("queryObjectWithSql:" + sql);
        try {
            con = getConnection();
            ps = con.prepareStatement(sql);
            // The caller's SQL must contain a first ? placeholder, and id is bound to it as a
            // string.
            ps.setString(1, id);
            rs = ps.executeQuery();
            // Only the first row is used, as a two-element list of its first and second columns; a
            // row ("101", "NE-A") gives ids = [["101", "NE-A"]].
            if (rs.next()) {
                ArrayList temp = new ArrayList();
                int i = 1;
                temp.add(rs.getString(i++));
                temp.add(rs.getString(i++));
                ids.add(temp);
            }
        }
        catch (SQLException s) {
            throw new DAOSysException(s.getMessage() + TransConstants.transInfo_0045 + sql);
        } finally {
            cleanUp(con, null, ps, rs);
            // The return inside finally discards the DAOSysException thrown above, so on an SQL
            // error the caller receives ids holding whatever was added before the failure.
            return ids;
        }
    }

    /**
     * 根据类型返回其自定义sql语句
     * @param typeid int
     * @return String
     * @throws DBFinderException
     */
    public String getResTypeSql(int typeid) throws DBFinderException {
        // Reads the query_sql text stored for one resource type in pub_res_type.
        String sql = "select query_sql from pub_res_type where res_type_id= ?";
        String resSql = null;
        Debug.println(sql.toString());
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            con = getConnection();
            ps = con.prepareStatement(sql);
            ps.setInt(1,typeid);
            rs = ps.executeQuery();
            // resSql stays null when no type row matches, and only the first match is read.
            if (rs.next()) {
                resSql = rs.getString(1);
            }
        }
        catch (SQLException s) {
            throw new DAOSysException(s.getMessage() + TransConstants.transInfo_0046 + sql);
        } finally {
            cleanUp(con, null, ps, rs);
            // As in queryObjectWithSql, the return in finally replaces any thrown DAOSysException,
            // so an SQL error yields null, the same result as a missing type.
            return resSql;
        }
    }

    /**
     * 查询线路的基本信息
     * 包括线路ID、资源类型与是否同步
     * @param Circuit_id String
     * @return UserCircuitBaseInfoVO
     * @throws DBFinderException
     */
    public UserCircuitBaseInfoVO getBaseCirInfo(String Circuit_id) throws
            DBFinderException {
        // Reads from the view keyed by original_cir_id, so the id given must be an original
        // circuit id; the three selected columns map in order to the three setters below.
        String sql =
                "select vdc.original_cir_id,vdc.res_type_id,vdc.if_synch " +
                " from vw_dat_user_cir_original vdc " +
                " where vdc.original_cir_id = ?";
        // Created before the query, so a lookup with no matching row returns this fresh VO
        // untouched instead of null.
        UserCircuitBaseInfoVO cir_attr = new UserCircuitBaseInfoVO();

        Debug.println(sql.toString());
        Debug.println(Circuit_id);

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            con = getConnection();
            ps = con.prepareStatement(sql);
            ps.setString(1, Circuit_id);
            rs = ps.executeQuery();
            // Only the first matching row is copied.
            if (rs.next()) {
                cir_attr.setOriginal_cir_id(rs.getString(1));
                cir_attr.setRes_type_id(rs.getString(2));
                cir_attr.setIf_synch(rs.getString(3));
            }
        }
        catch (SQLException s) {
           throw new DAOSysException(s.getMessage() + TransConstants.transInfo_0046 + sql);
        } finally {
            cleanUp(con, null, ps, rs);
        }
        // An SQL error reaches the caller as a DAOSysException.
        return cir_attr;

    }
    /**
     * 根据sql语句得出其ID与Name
     * 例如说网元的
     * 网元的selectbox需要用到的
     * 根据sql得出id与name的字符串
     *
     * @param sql 查询语句
     * @return 字符串ID与name数组
     */
    public String[] getIdNameBySql(String sql) {
        // Flat list of alternating id and name values, one pair per row.
        List result = new ArrayList();
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            con = getConnection();
            ps = con.prepareStatement(sql);
            rs = ps.executeQuery();
            // The query must expose columns labelled id and name; rows (1,'A') and (2,'B') give
            // {"1","A","2","B"}, so entry 2k is an id and 2k+1 its name.
            while (rs.next()) {
                result.add(rs.getString("id"));
                result.add(rs.getString("name"));
            }
        } catch (SQLException s) {
            throw new DAOSysException(s.getMessage() + TransConstants.transInfo_0047 + sql);
        } finally {
            cleanUp(con, null, ps, rs);
        }
        // No rows yields an empty array; here the DAOSysException from the catch does reach the
        // caller because nothing returns inside finally.
        return (String[]) result.toArray(new String [0]);
    }

    /**
     * 根据SQL查询,按给定的字段名逐行取值
     * 每行结果保存为 字段名,字段值,字段名,字段值... 的字符串数组
     */
    public ArrayList getObjectBySql(String strSqlText, String[] strssField) {
        // One String[] per result row, in query order.
        ArrayList Result = new ArrayList();
        ArrayList Item ;
        Connection Con = null;
        PreparedStatement FPatmore = null;
        ResultSet FResultSet = null;
        int i;
        Debug.println("getObjectBySql:" + strSqlText);
        try {
            Con = getConnection();
            FPatmore = Con.prepareStatement(strSqlText);
            FResultSet = FPatmore.executeQuery();
            while (FResultSet.next()) {
                Item = new ArrayList();
                // Each row array has 2 × strssField.length entries, name then value; with fields
                // {"id","name"} a row becomes {"id","7","name","X"}. Every name must be a column
                // label of the query or getString throws, and an empty field list gives one empty
                // array per row.
                for(i=0;i< strssField.length;i++){
                    Item.add(strssField[i]);
                    Item.add(FResultSet.getString(strssField[i]));
                }
                Result.add((String[]) Item.toArray(new String[0]));
            }

        } catch (SQLException s) {
            Debug.println(s.getMessage()+ " 。所执行的sql语句为："+strSqlText);
            throw new DAOSysException(s.getMessage() + TransConstants.transInfo_0048 + strSqlText);
        } finally {
            cleanUp(Con, null, FPatmore, FResultSet);
        }
        // An error reaches the caller as a DAOSysException instead of the rows read so far.
        return Result;
    }

    /**
     * 更新线路的状态,由于实体线路如果拆除了
     * 我们是不能毁灭其资源的
     * 只能说更新为停止使用
     * @param routeSql String
     * @return boolean
     */
    public boolean stopCircuit(String routeSql) {
        // Reports only whether the update ran without an SQL error; a circuit id that matches no
        // row still yields true.
        boolean result = false;

        Connection con = null;
        PreparedStatement ps = null;

        // Only opr_state_id is overwritten, with the fixed value 170005; the row itself stays in
        // trs_circuit.
        String strSql =
                "update trs_circuit set opr_state_id=170005 where circuit_id=?";
        try {
            con = getConnection();
            ps = con.prepareStatement(strSql);
            // routeSql is bound as the circuit_id value, not executed as SQL.
            ps.setString(1, routeSql);
            ps.execute();
            result = true;
        }
        catch (SQLException s) {
            result = false;
            Debug.println(s.getMessage()+ " 。所执行的sql语句为："+strSql);
            throw new DAOSysException(s.getMessage() + TransConstants.transInfo_0049 +
                                      strSql);
        } finally {
            cleanUp(con, null, ps, null);
            // The return in finally cancels the DAOSysException from the catch block, so a failure
            // reaches the caller only as false.
            return result;
        }
    }

//为了记录日志的问题（目前处理的方式是分别记录的）

    /**
     * 备份线路的历史信息
     * 主要针对线路的参数表记录
     * @param circuitId String
     * @param ifSynch boolean
     * @return boolean
     */
    public boolean backupCircuitHisByTag(String circuitId,boolean ifSynch) throws
            DBFinderException {
            String sql = null;
            Connection con = null;
            PreparedStatement ps = null;
            ResultSet rs = null;
            String result = null;
            // Starts true and is returned unchanged when the insert runs; any failure returns
            // false from the catch instead.
            boolean isSuccessful = true;
            try{
            con = getConnection();

            // ifSynch chooses the source: true copies from the vw_dat_user_cir_original view keyed
            // by original_cir_id, and false copies from pub_log_circuit keyed by circuit_id. Both
            // variants have exactly one ? placeholder, bound below.
            if (ifSynch){
                // Many id columns pass through sf_get_* and SF_GET_* database functions rather
                // than being copied raw, and original_cir_id is also written into circuit_id, so
                // history rows from this branch are found by the original id. modify_time falls
                // back to sysdate, giving every row a time that backupCircuitRoute can match with
                // max(modify_time).
                sql =
                        "insert into pub_log_circuit_his plch (" +
                        "plch.original_cir_id,plch.circuit_no,plch.circuit_name,"+
                        "plch.ROUTE_PROTOCOL,plch.OPR_CIRCUIT_NO,plch.THIRD_CIRCUIT_NO,"+
                        "plch.A_PORT_DESC,plch.Z_PORT_DESC,plch.circuit_type,"+
                        "plch.alias,plch.product_no,plch.purpose,"+
                        "plch.speciality_id,plch.operation_type,plch.opr_state_id,"+
                        "plch.mnt_state_id,plch.trs_startport_id,plch.a_eqp_id,"+
                        "plch.a_port_id,plch.a_port_no,plch.a_port_alias,"+
                        "plch.z_eqp_id,plch.z_port_id,plch.z_port_no,"+
                        "plch.stm,plch.pcm,plch.GROUP_NO,"+
                        "plch.circuit_rate,plch.base_rate,plch.a_trs_ne_id,"+
                        "plch.a_principle,plch.vlan_id,plch.START_DEVNO,"+
                        "plch.a_term_desc,plch.cust_access_address,plch.cust_access_type,"+
                        "plch.z_trs_ne_id,plch.z_principle,plch.group_id,"+
                        "plch.z_term_desc,plch.z_cust_access_address,plch.z_cust_access_type,"+
                        "plch.notes,plch.dis_no,plch.circuit_code,"+
                        "plch.use_time,plch.a_telephone,plch.z_telephone,"+
                        "plch.Z_EXCSTAT_NAME,plch.Z_SIGNAL_CODE,plch.res_type_id,"+
                        "plch.modify_op,plch.modify_time,plch.CUST_LEVEL,"+
                        "plch.cust_circuit_grade,plch.interface_style,plch.media_id,"+
                        "plch.VC12,plch.circuit_grade,plch.formal_circuit_no,"+
                        "plch.circuit_level,plch.if_synch,plch.circuit_id)"+
                        " (select vdc.original_cir_id,vdc.circuit_no,vdc.circuit_name," +
                        "vdc.ROUTE_PROTOCOL,vdc.OPR_CIRCUIT_NO,vdc.THIRD_CIRCUIT_NO,"+
                        "vdc.A_PORT_DESC,vdc.Z_PORT_DESC,sf_get_desc_china(vdc.circuit_type)," +
                        "vdc.alias,vdc.product_no,vdc.purpose,"+
                        "vdc.speciality_id,sf_get_desc_china(vdc.operation_type),sf_get_desc_china(vdc.opr_state_id),"+
                        "sf_get_desc_china(vdc.mnt_state_id),sf_get_port_no(vdc.trs_startport_id),sf_get_eqp_name(vdc.a_eqp_id),"+
                        "vdc.a_port_id,sf_get_port_no(vdc.a_port_id),vdc.a_port_alias,"+
                        "sf_get_eqp_name(vdc.z_eqp_id),vdc.z_port_id,sf_get_port_no(vdc.z_port_id),"+
                        "sf_get_desc_china(vdc.stm),vdc.pcm,vdc.GROUP_NO,"+
                        "sf_get_desc_china(vdc.circuit_rate),sf_get_desc_china(vdc.base_rate),SF_GET_TRSNENAME(vdc.a_trs_ne_id),"+
                        "vdc.a_principle,SF_GET_VLAN_NO(vdc.vlan_id),vdc.START_DEVNO,"+
                        "vdc.a_term_desc,vdc.cust_access_address,vdc.cust_access_type," +
                        "SF_GET_TRSNENAME(vdc.z_trs_ne_id),vdc.z_principle,SF_GET_VLAN_NO(vdc.group_id),"+
                        "vdc.z_term_desc,vdc.z_cust_access_address,vdc.z_cust_access_type,"+
                        "vdc.notes,vdc.dis_no,vdc.circuit_code,"+
                        "vdc.use_time,vdc.a_telephone,vdc.z_telephone,"+
                        "vdc.Z_EXCSTAT_NAME,vdc.Z_SIGNAL_CODE,vdc.res_type_id,"+
                        "vdc.modify_op,nvl(vdc.modify_time,sysdate),sf_get_desc_china(vdc.CUST_LEVEL),"+
                        "vdc.cust_circuit_grade,sf_get_desc_china(vdc.interface_style),sf_get_media_no(vdc.media_id),"+
                        "sf_get_desc_china(vdc.VC12),vdc.circuit_grade,vdc.formal_circuit_no," +
                        "sf_get_desc_china(vdc.circuit_level),vdc.if_synch," +
                        "vdc.original_cir_id as circuit_id "+
                        " from vw_dat_user_cir_original vdc "+
                        " where vdc.original_cir_id = ?)";

            }else{
                // Insert columns and select expressions pair up by position, so adding a column
                // means editing both lists at the same place; modify_time again defaults to
                // sysdate through nvl.
                sql =
                        "insert into pub_log_circuit_his plch (" +
                        "plch.CIRCUIT_ID,plch.CIRCUIT_NO,plch.CIRCUIT_NAME,"+
                        "plch.RES_TYPE_ID,plch.SPECIALITY_ID,plch.GROUP_ID,"+
                        "plch.A_NODE_ID,plch.Z_NODE_ID,plch.A_PORT_ID,"+
                        "plch.Z_PORT_ID,plch.CIRCUIT_RATE,plch.OPERATION_TYPE,"+
                        "plch.CIRCUIT_TYPE,plch.PRODUCT_NO,plch.CIRCUIT_LEVEL,"+
                        "plch.INTERFACE_STYLE,plch.CIRCUIT_USER,plch.PURPOSE,"+
                        "plch.OPERA_ROUTE,plch.ROUTE_CODE,plch.ROUTE_CODE_COME,"+
                        "plch.Z_OPERA_ROUTE,plch.Z_ROUTE_CODE,plch.Z_ROUTE_CODE_COME,"+
                        "plch.TELE_NUM,plch.SIGNAL_NUM,plch.IF_SIGNAL,"+
                        "plch.IF_SYNCH,plch.IF_BACKUP,plch.USE_TIME,"+
                        "plch.OPR_STATE_ID,plch.MNT_STATE_ID,plch.ALIAS,"+
                        "plch.NOTES,plch.DELETE_STATE,plch.DELETE_TIME,"+
                        "plch.ROUTE_PROTOCOL,plch.A_PRINCIPLE,plch.A_TELEPHONE,"+
                        "plch.Z_PRINCIPLE,plch.Z_TELEPHONE,plch.A_NODE_TYPE,"+
                        "plch.Z_NODE_TYPE,plch.Z_EXCSTAT_NAME,plch.Z_SIGNAL_CODE,"+
                        "plch.START_DEVNO,plch.START_CIC,plch.PCM,"+
                        "plch.GROUP_NO,plch.MEDIA_ID,plch.A_TERM_ID,"+
                        "plch.A_TERM_DESC,plch.Z_TERM_ID,plch.Z_TERM_DESC,"+
                        "plch.A_PORT_DESC,plch.Z_PORT_DESC,plch.MEDIA_NO,"+
                        "plch.DIS_NO,plch.A_EQP_ID,plch.Z_EQP_ID,"+
                        "plch.ATOM_ID,plch.CIRCUIT_CODE,plch.CUST_LEVEL,"+
                        "plch.CUST_CIRCUIT_GRADE,plch.CIRCUIT_GROUP,plch.GROUP_ID_NUM,"+
                        "plch.CIRCUIT_GRADE,plch.VLAN_ID,plch.A_PORT_NO,"+
                        "plch.Z_PORT_NO,plch.Z_PORT_ALIAS,plch.A_PORT_ALIAS,"+
                        "plch.A_EQP_RES_TYPE_ID,plch.A_TRS_NE_ID,plch.Z_EQP_RES_TYPE_ID,"+
                        "plch.Z_TRS_NE_ID,plch.STM,plch.VC12,"+
                        "plch.TRS_STARTPORT_ID,plch.OPERATOR_ID,plch.MODIFY_OP,"+
                        "plch.MODIFY_TIME,plch.STOP_USE_TIME,plch.CREATE_TIME,"+
                        "plch.SEND_DISPATCH_TIME,plch.REQUEST_OPEN_TIME,plch.RECEIVE_DISPATCH_TIME,"+
                        "plch.CUST_ACCESS_ADDRESS,plch.CUST_ACCESS_TYPE,plch.Z_CUST_ACCESS_ADDRESS,"+
                        "plch.Z_CUST_ACCESS_TYPE,plch.THIRD_CIRCUIT_NO,plch.OPR_CIRCUIT_NO,"+
                        "plch.FORMAL_CIRCUIT_NO,plch.BASE_RATE,plch.RATE_COUNT,"+
                        "plch.BILLINGRELAYNO,plch.ROUTE_DESC,plch.ORIGINAL_CIR_ID)"+
                        "(select plc.CIRCUIT_ID,plc.CIRCUIT_NO,plc.CIRCUIT_NAME,"+
                        "plc.RES_TYPE_ID,plc.SPECIALITY_ID,plc.GROUP_ID,"+
                        "sf_get_node_name(plc.A_NODE_ID),sf_get_node_name(plc.Z_NODE_ID),plc.A_PORT_ID,"+
                        "plc.Z_PORT_ID,sf_get_desc_china(plc.CIRCUIT_RATE),sf_get_desc_china(plc.OPERATION_TYPE),"+
                        "sf_get_desc_china(plc.CIRCUIT_TYPE),plc.PRODUCT_NO,sf_get_desc_china(plc.CIRCUIT_LEVEL),"+
                        "sf_get_desc_china(plc.INTERFACE_STYLE),sf_get_cust_name(plc.CIRCUIT_USER),plc.PURPOSE,"+
                        "plc.OPERA_ROUTE,plc.ROUTE_CODE,plc.ROUTE_CODE_COME,"+
                        "plc.Z_OPERA_ROUTE,plc.Z_ROUTE_CODE,plc.Z_ROUTE_CODE_COME,"+
                        "plc.TELE_NUM,plc.SIGNAL_NUM,plc.IF_SIGNAL,"+
                        "plc.IF_SYNCH,plc.IF_BACKUP,plc.USE_TIME,"+
                        "sf_get_desc_china(plc.OPR_STATE_ID),sf_get_desc_china(plc.MNT_STATE_ID),plc.ALIAS,"+
                        "plc.NOTES,plc.DELETE_STATE,plc.DELETE_TIME,"+
                        "sf_get_desc_china(plc.ROUTE_PROTOCOL),plc.A_PRINCIPLE,plc.A_TELEPHONE,"+
                        "plc.Z_PRINCIPLE,plc.Z_TELEPHONE,plc.A_NODE_TYPE,"+
                        "plc.Z_NODE_TYPE,plc.Z_EXCSTAT_NAME,plc.Z_SIGNAL_CODE,"+
                        "plc.START_DEVNO,plc.START_CIC,plc.PCM,"+
                        "plc.GROUP_NO,sf_get_media_no(plc.MEDIA_ID),SF_GET_TERM_NO(plc.A_TERM_ID),"+
                        "plc.A_TERM_DESC,SF_GET_TERM_NO(plc.Z_TERM_ID),plc.Z_TERM_DESC,"+
                        "plc.A_PORT_DESC,plc.Z_PORT_DESC,plc.MEDIA_NO,"+
                        "plc.DIS_NO,sf_get_eqp_name(plc.A_EQP_ID),sf_get_eqp_name(plc.Z_EQP_ID),"+
                        "plc.ATOM_ID,plc.CIRCUIT_CODE,plc.CUST_LEVEL,"+
                        "plc.CUST_CIRCUIT_GRADE,plc.CIRCUIT_GROUP,plc.GROUP_ID_NUM,"+
                        "plc.CIRCUIT_GRADE,SF_GET_VLAN_NO(plc.VLAN_ID),sf_get_port_no(plc.A_PORT_id),"+
                        "sf_get_port_no(plc.Z_PORT_id),plc.Z_PORT_ALIAS,plc.A_PORT_ALIAS,"+
                        "sf_get_res_type(plc.A_EQP_RES_TYPE_ID),sf_get_port_no(plc.A_TRS_NE_ID),sf_get_res_type(plc.Z_EQP_RES_TYPE_ID),"+
                        "sf_get_port_no(plc.Z_TRS_NE_ID),plc.STM,plc.VC12,"+
                        "plc.TRS_STARTPORT_ID,plc.OPERATOR_ID,plc.MODIFY_OP,"+
                        "nvl(plc.MODIFY_TIME,sysdate),plc.STOP_USE_TIME,plc.CREATE_TIME,"+
                        "plc.SEND_DISPATCH_TIME,plc.REQUEST_OPEN_TIME,plc.RECEIVE_DISPATCH_TIME,"+
                        "plc.CUST_ACCESS_ADDRESS,plc.CUST_ACCESS_TYPE,plc.Z_CUST_ACCESS_ADDRESS,"+
                        "plc.Z_CUST_ACCESS_TYPE,plc.THIRD_CIRCUIT_NO,plc.OPR_CIRCUIT_NO,"+
                        "plc.FORMAL_CIRCUIT_NO,sf_get_desc_china(plc.BASE_RATE),plc.RATE_COUNT,"+
                        "plc.BILLINGRELAYNO,plc.ROUTE_DESC,plc.ORIGINAL_CIR_ID "+
                        "from pub_log_circuit plc where plc.circuit_id = ?)";
            }

            ps = con.prepareStatement(sql);

            Debug.println(sql);
            Debug.println(circuitId);

            // The same circuitId is bound in either branch, and the caller decides whether it is
            // an original or a plain circuit id.
            ps.setString(1, circuitId);
            // Inserts one history row per matched source row; a key that matches nothing inserts
            // none and the method still returns true.
            ps.execute();

            }catch (Exception e){
                // Every exception, including one from getConnection, is printed and turned into
                // false; nothing is rethrown.
                e.printStackTrace();
                return false;
            }finally{
                cleanUp(con, null, ps, rs);
            }
            return isSuccessful;
    }

//增加对线路路由的记录
    /**
     * 备份线路的路由描述
     * 路由描述按块写入最近一条历史记录
     * @param circuitId String
     * @param resTypeId int
     * @param ifSynch boolean
     * @return boolean
     */
    public boolean backupCircuitRoute(String circuitId, int resTypeId,boolean ifSynch) throws
            DBFinderException {
            String sql = null;
            Connection con = null;
            PreparedStatement ps = null;
            ResultSet rs = null;
            String result = null;
            boolean isSuccessful = true;
            String componentCDIDs = "";

            // Supplies the route text and, for resTypeId 2559, the IP and VLAN text placed in
            // front of it.
            UserCircuitDesign userDesign = new UserCircuitDesign();
            try{

            String dualString = "";
            String circuitRoutDesc = userDesign.getCircuitTextRouteDesc(resTypeId,circuitId,false,false);

            //IP业务额外记录IP段与VLAN信息
            if (resTypeId == 2559){
                    dualString = userDesign.getCircuitIPInfo(circuitId,false);
                    dualString += userDesign.getCircuitVlanInfo(circuitId,false);

                    // The IP and VLAN text comes first, then the literal marker "  Route Info:",
                    // then the route itself.
                    circuitRoutDesc = dualString + "  Route Info:" + circuitRoutDesc;
            }

            // The text is written in blocks of at most 888 characters, the first replacing
            // route_desc and each later one appended. 2000 characters become writes of 888, 888
            // and 224.
            int circuitRoutLength = circuitRoutDesc.length();
            String designSQL = "";
            String designBlock = "";
            // A description of 888 characters or fewer goes out whole in the first update and
            // leaves nothing for the loop; an empty description still runs that first update with
            // an empty block.
            if (circuitRoutLength <= 888){

                designBlock = circuitRoutDesc;
                circuitRoutDesc  = "";
            }else{
                designBlock = circuitRoutDesc.substring(0,888);
                circuitRoutDesc  = circuitRoutDesc.substring(888);
            }
            // Targets the newest history row for the circuit through max(modify_time), and
            // rownum=1 keeps the update to one row if two rows share that time. With no history
            // row the update changes nothing and the method still returns true.
            designSQL = "update pub_log_circuit_his set route_desc=? where circuit_id=? and modify_time=(select max(modify_time) from pub_log_circuit_his "+
            " where circuit_id=?) " +
            " and rownum=1 ";
            // con is still null here, so the connection opens now and is reused for every later
            // block.
            if (con == null) {
                con = getConnection();
            }

            ps = con.prepareStatement(designSQL);
            // Bound in order: the text block, the circuit id for the row filter, and the circuit
            // id again for the subquery.
            ps.setString(1, designBlock);
            ps.setString(2, circuitId);
            ps.setString(3, circuitId);
            Debug.println(designSQL);
            Debug.println(circuitId);
            ps.executeUpdate();
            // 剩余部分按块追加到路由描述后面
            while ( circuitRoutDesc.length() > 0 )  {
                designBlock = "";
                 if (circuitRoutDesc.length() > 888){
                     designBlock = circuitRoutDesc.substring(0,888);
                     circuitRoutDesc   =    circuitRoutDesc.substring(888);
                }else{
                    designBlock = circuitRoutDesc;
                    circuitRoutDesc  = "";
                }
                 // || joins the new block onto the stored text, so blocks land in the order they
                 // were cut.
                 designSQL = "update pub_log_circuit_his set route_desc=route_desc||? where circuit_id=?"
                 + " and modify_time=(select max(modify_time) from pub_log_circuit_his "+
                          " where circuit_id=?) " +
                          " and rownum=1 ";
                if (con == null) {
                    con = getConnection();
                }

                ps = con.prepareStatement(designSQL);
                ps.setString(1, designBlock);
                ps.setString(2, circuitId);
                ps.setString(3, circuitId);
                Debug.println(sql);
                Debug.println(circuitId);
                ps.executeUpdate();
                }
            }catch (Exception e){
               // Any failure, including one raised inside UserCircuitDesign, is printed and
               // returns false.
               e.printStackTrace();
               return false;
            }finally {
                cleanUp(con, null, ps, rs);
            }

        return isSuccessful;
    }

    /**
     * 备份线路的历史信息
     * 主要针对线路的参数表记录
     * @param circuitId String
     * @param serialNumber int
     * @return String
     */
    public String backupCircuitHis(String circuitId, int serialNumber) {
        // Stays false unless both backup steps report success.
        boolean isSuccessful = false;
        UserCircuitBaseInfoVO cir_attr = new UserCircuitBaseInfoVO();
        try{
        // The stored if_synch and res_type_id decide how both steps run, and both are keyed by the
        // original circuit id from the view rather than by the id passed in.
        cir_attr = this.getBaseCirInfo(circuitId);
        String strIfSynch = cir_attr.getIf_synch();
        // A missing if_synch counts as not synchronised, and only the value "1" selects the
        // view-based insert.
        strIfSynch = ((strIfSynch) == null )?"":strIfSynch;
        isSuccessful = backupCircuitHisByTag(cir_attr.getOriginal_cir_id(),strIfSynch.equalsIgnoreCase("1"));
        //记录路由成功才表示成功
        if (isSuccessful){
            String strResTypeId = cir_attr.getRes_type_id();
            // A null resource type becomes 0, which skips the IP branch of backupCircuitRoute. A
            // non-numeric value makes parseInt throw into the catch below, leaving isSuccessful as
            // set by the history insert.
            strResTypeId = ((strResTypeId) == null )?"0":strResTypeId;
            isSuccessful = backupCircuitRoute(cir_attr.getOriginal_cir_id(),Integer.parseInt(strResTypeId),strIfSynch.equalsIgnoreCase("1"));
        }

        }catch (Exception e){
            // Exceptions are printed, not rethrown, and the flag keeps its last value.
            e.printStackTrace();
        }

        // Callers test the string: empty means success and "eRrOr" means a step failed.
        return  isSuccessful ? "" : "eRrOr";

    }



    /**
     *
     * @param i int
     * @param j int
     * @return int
     */
    //i的j次方  i、  j均为整数
    public int mathm_n(int i, int j) {
        int m;
        m = 1;
        // A j of zero returns 1 here, which the loop would also give; a negative j skips the loop
        // and returns 1 as well.
        if (j == 0) {
            m = 1;
            return m;
        }
        // Repeated multiplication, so mathm_n(2, 8) = 256 and mathm_n(3, 4) = 81. Results above
        // Integer.MAX_VALUE wrap, so mathm_n(2, 31) is Integer.MIN_VALUE.
        for (int k = 0; k < j; k++) {
            m = i * m;
        }
        return m;
    }

    /**
     *
     * @param ips String
     * @return int[]
     */
    //把形如 a.b.c.d/n 的地址拆成5个整数,最后一个为掩码位数
    public int[] sepipaddrstr(String ips) {
        int[] ipi = new int[5];
        int lenip;
        String is;
        is = ips;
        lenip = is.length();
        // Each pass turns the text before the next dot into an octet and keeps the rest. Input
        // with fewer than three dots makes indexOf return -1, and substring then throws.
        for (int i = 0; i < 3; i++) {
            int ilen = is.indexOf(".");
            ipi[i] = Integer.parseInt(is.substring(0, ilen));
            is = is.substring(ilen + 1, lenip);
            lenip = is.length();
        }
        // The last octet is what precedes the slash and the prefix what follows. A missing slash
        // throws the same way, non-digit parts throw NumberFormatException, and octets and prefix
        // get no range check.
        int ilen1 = is.indexOf("/");
        String is1 = is.substring(0, ilen1);
        String is2 = is.substring(ilen1 + 1, lenip);

        ipi[3] = Integer.parseInt(is1);
        ipi[4] = Integer.parseInt(is2);
        return ipi;
    }

    /**
     *
     * @param i int
     * @return int
     */
    public int mypower(int i) {
        // Returns 2 to the power i, so mypower(6) = 64; i of zero or less returns 1. Because
        // splitByMask passes 32 minus a prefix, a 31 wraps to Integer.MIN_VALUE and 32 or more
        // gives 0.
        int j = 1;
        for (int k = 0; k < i; k++) {
            j = j * 2;
        }
        return j;
    }

    /**
     * 根据子网掩码位数拆分地址段
     * @param strSubnetId String
     * @param iSeletedMod int
     * @param iSpareMod int
     * @param iNumofbit int
     * @return boolean
     */
    public boolean splitByMask(String strSubnetId, int iSeletedMod,
                               int iSpareMod, int iNumofbit) {
        IPManageDAO IpManagedao = null;
        Collection myresult = null;
        String aid = null;
        String strSubnetID = strSubnetId;
        try {
            // Failing to reach IPManageDAO or load the segment logs a fixed message to file and
            // returns false before anything is written.
            IpManagedao = IPManageDAOFactory.getDAO();
            myresult = IpManagedao.getIpSubnetById(strSubnetID);
        } catch (Exception e) {
            TransPubTools.PrintToFile("IP提示","" + " 根据子网掩码拆分地址失败");
            return false;
        }

        // 取得相应分配段的地址信息与掩码信息
        IPManageModel model_ip = (IPManageModel) (myresult.toArray())[0];
        // The parent's id, its a.b.c.d/n text and the attributes read below are copied onto every
        // child subnet.
        String strSegId = model_ip.ip_segm_id;
        String strSegSpan = model_ip.ip_segment;

        String myserviceid = model_ip.service_type_id;
        String myaddrkindid = model_ip.addr_kind_id;
        int myoprstateid = model_ip.opr_state_id;
        String mynodeid = model_ip.node_id;
        String mypurposeid = model_ip.purpose_id;
        String myareaid = model_ip.area_id;
        String mypid = model_ip.parent_segm_id;
        int mysolitmod = model_ip.split_mod;
        int mysol = model_ip.first_ipaddr;
        int mysmaxip = model_ip.second_ipaddr;
        // The split mode itself is handed to each child insert, in the argument slot after the
        // fixed 21010800.
        int mymaxipdiff = iSeletedMod;
        String myvlan = model_ip.vlan;
        String mycityid = model_ip.citynet_id;
        int myuserflag = model_ip.user_flag;
        String myisprivate = model_ip.is_private;
        String mynettypeid = model_ip.net_type_id;
        String mynetname = model_ip.net_name;
        String myspecialityid = model_ip.speciality_id;

        int[] ipaddr;
        // ipaddr[4] is the parent prefix and iNumofbit the child prefix, with 2^(iNumofbit -
        // ipaddr[4]) children. An iNumofbit equal to or below the parent prefix still gives one
        // child, because mypower of zero or less is 1.
        ipaddr = sepipaddrstr(strSegSpan);
        String strTempSubnet;
        int mask, istartip;
        mask = iNumofbit;
        // Each child spans mypower(32 - iNumofbit) addresses, 64 for a /26. istartip starts one
        // block below second_ipaddr and rises one block before each insert, so child k (from 0)
        // gets second_ipaddr + k × block.
        istartip = mysmaxip - this.mypower(32 - iNumofbit);
        int tempsub;
        String [] thesubnet = new String[4];
        tempsub = mask;

        for (int i1 = 0; i1 < 4; i1++) {
              thesubnet[i1] = "0";
              if (tempsub >= 8) {
                  thesubnet[i1] = Integer.toString(this.mathm_n(2, 8) - 1);
              } else {
                  if ((tempsub > 0) && (tempsub < 8)) {
                      thesubnet[i1] = Integer.toString(this.mathm_n(2, 8) -
                              this.mathm_n(2, 8 - tempsub));
                  }
              }
              tempsub = tempsub - 8;
          }
        String strMask = thesubnet[0] + "." + thesubnet[1] + "." +
                thesubnet[2] + "." + thesubnet[3];

        int n;
        n = mathm_n(2, iNumofbit - ipaddr[4]);

        try {
            // Parents shorter than /24 step the third and fourth octets together, while /24 and
            // longer change only the fourth octet.
            if (ipaddr[4] < 24) {
                // i serves only as an offset from ipaddr[2]: k = i − ipaddr[2] runs from 0 to the
                // child count minus 1.
                for (int i = ipaddr[2]; i < ipaddr[2] + mypower(iNumofbit - ipaddr[4]); i++) {
                    aid = "";
                    try {
                        aid = IPManageDAOFactory.getDAO().getID();
                    } catch (Exception e) {
                        TransPubTools.PrintToFile("IP提示"," 取ID失败");
                        return false;
                    }
                    strTempSubnet = Integer.toString(ipaddr[0]) + "." +
                            Integer.toString(ipaddr[1]) + "." +
                            Integer.toString(ipaddr[2] + (i - ipaddr[2]) *
                                             mypower(32 - iNumofbit) / 256) + "." +
                            Integer.toString(ipaddr[3] + (i - ipaddr[2]) *
                                             mypower(32 - iNumofbit) % 256) + "/" +
                            Integer.toString(iNumofbit);
                    istartip = istartip + mypower(32 - iNumofbit);
                    try {
                        IPManageDAO ipDao = IPManageDAOFactory.getDAO();
                        // Mode 1 keeps the parent and files each child under strSegId, while mode
                        // 2 files children under the parent's parent_segm_id and deletes the
                        // parent below. Any other mode still draws an id per child but inserts
                        // nothing.
                        if (iSeletedMod == 1) {
                            ipDao.InsertIpSubnet(aid,
                                                 strTempSubnet,
                                                 strMask,
                                                 strSegId,
                                                 mysol,
                                                 istartip,
                                                 mypower(32 - iNumofbit),
                                                 myoprstateid,
                                                 myareaid,
                                                 mynodeid,
                                                 myserviceid,
                                                 myaddrkindid,
                                                 mypurposeid,
                                                 21010800,
                                                 mymaxipdiff,
                                                 myvlan,
                                                 mycityid,
                                                 strTempSubnet,
                                                 myuserflag,
                                                 myisprivate,
                                                 mynettypeid,
                                                 mynetname,
                                                 myspecialityid);
                        } else if (iSeletedMod == 2) {
                            ipDao.InsertIpSubnet(aid,
                                                 strTempSubnet,
                                                 strMask,
                                                 mypid,
                                                 mysol,
                                                 istartip,
                                                 mypower(32 - iNumofbit),
                                                 myoprstateid,
                                                 myareaid,
                                                 mynodeid,
                                                 myserviceid,
                                                 myaddrkindid,
                                                 mypurposeid,
                                                 21010800,
                                                 mymaxipdiff,
                                                 myvlan,
                                                 mycityid,
                                                 strTempSubnet,
                                                 myuserflag,
                                                 myisprivate,
                                                 mynettypeid,
                                                 mynetname,
                                                 myspecialityid);
                        }
                    } catch (Exception e) {
                        // A failed insert returns false at once, and children inserted on earlier
                        // passes are not removed here.
                        TransPubTools.PrintToFile("IP提示"," 插入IPSUBNET失败");
                        return false;
                    }
                }
            }

            else {
                // Same child count as above; here the children differ only in the fourth octet.
                for (int j = ipaddr[3]; j < ipaddr[3] + mypower(iNumofbit - ipaddr[4]); j++) {
                    aid = "";
                    try {
                        aid = IPManageDAOFactory.getDAO().getID();
                    } catch (Exception e) {
                        TransPubTools.PrintToFile("IP提示"," 取ID失败");
                        return false;
                    }
                    strTempSubnet = Integer.toString(ipaddr[0]) + "." +
                            Integer.toString(ipaddr[1]) + "." +
                            Integer.toString(ipaddr[2]) + "." +
                            Integer.toString(ipaddr[3] + (j - ipaddr[3]) *
                                             mypower(32 - iNumofbit)) + "/" +
                            Integer.toString(iNumofbit);
                    istartip = istartip + mypower(32 - iNumofbit);
                    try {
                        IPManageDAO ipDao = IPManageDAOFactory.getDAO();
                        if (iSeletedMod == 1) {
                            ipDao.InsertIpSubnet(aid,
                                                 strTempSubnet,
                                                 strMask,
                                                 strSegId,
                                                 mysol,
                                                 istartip,
                                                 mypower(32 - iNumofbit),
                                                 myoprstateid,
                                                 myareaid,
                                                 mynodeid,
                                                 myserviceid,
                                                 myaddrkindid,
                                                 mypurposeid,
                                                 21010800,
                                                 mymaxipdiff,
                                                 myvlan,
                                                 mycityid,
                                                 strTempSubnet,
                                                 myuserflag,
                                                 myisprivate,
                                                 mynettypeid,
                                                 mynetname,
                                                 myspecialityid);
                        } else if (iSeletedMod == 2) {
                            ipDao.InsertIpSubnet(aid,
                                                 strTempSubnet,
                                                 strMask,
                                                 mypid,
                                                 mysol,
                                                 istartip,
                                                 mypower(32 - iNumofbit),
                                                 myoprstateid,
                                                 myareaid,
                                                 mynodeid,
                                                 myserviceid,
                                                 myaddrkindid,
                                                 mypurposeid,
                                                 21010800,
                                                 mymaxipdiff,
                                                 myvlan,
                                                 mycityid,
                                                 strTempSubnet,
                                                 myuserflag,
                                                 myisprivate,
                                                 mynettypeid,
                                                 mynetname,
                                                 myspecialityid);
                        }
                    } catch (Exception e) {
                        TransPubTools.PrintToFile("IP提示"," 插入IPSUBNET");
                        return false;
                    }
                }
            }

            // Reached only after every child insert succeeded: mode 1 updates the parent with
            // split value 21010803 and state 171111, and mode 2 deletes it.
            try {
                IPManageDAO ipDao = IPManageDAOFactory.getDAO();
                if (iSeletedMod == 1) {
                    ipDao.modsplitmod(strSegId, 21010803);
                    ipDao.updatestate(strSegId, 171111);
                } else if (iSeletedMod == 2) {
                    ipDao.delipsubnetbyid(strSegId);
                }
            } catch (Exception e) {
                TransPubTools.PrintToFile("IP提示"," Update拆分方式失败");
                return false;
            }
        } catch (Exception e) {
            // Logs a general split failure for anything thrown that the inner catches did not
            // handle, and returns false.
            TransPubTools.PrintToFile("IP提示","拆分最小互联地址失败");
            return false;
        }

        // True means every pass and the final parent step went through; for modes other than 1 and
        // 2 nothing is written and the result is still true.
        return true;

    }
}
