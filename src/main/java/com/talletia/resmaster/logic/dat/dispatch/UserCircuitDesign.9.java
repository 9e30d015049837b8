package com.talletia.resmaster.logic.dat.dispatch;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class UserCircuitDesign extends AbstractDAOImpl
{
    /**
     * Opened lazily by each method when null. Methods that pass it to cleanUp and then set it to
     * null make the next call fetch a fresh connection.
     */
    private Connection conn = null;
    /**
     * Controls whether getCircuitVlanInfo keeps the management VLAN section.
     */
    private String isHB = "0";

    /**
     * Returns "<br>"-separated lines for the circuit's IP segment, or "" when either lookup finds
     * no row or a SQLException occurs. oprHistory changes only the allocation table.
     */
    public String getCircuitIPInfoEx(String circuitId, boolean oprHistory)
    {
        ResultSet rs = null;
        PreparedStatement stmt = null;
        String opr_alloc_history = "ipaddr_allot";
        String pub_ip_subsegm = "ipaddr_ipsubnet";
        String ret = "";
        String ip_segm_id = "";
        String sql = "";
        if (oprHistory)
            opr_alloc_history += "_history";

        try
        {
            if (conn == null)
                conn = getConnection();

            // Only the first active allocation row is used. If there is none, ip_segm_id stays
            // empty and the lookup below still runs with it.
            sql = (new StringBuffer()).append("select a.ip_segm_id from ").append(opr_alloc_history).append(" a ").append("where a.res_id = ? and a.delete_state = '0'").toString();
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, circuitId);
            rs = stmt.executeQuery();
            if (rs.next())
                ip_segm_id = rs.getString("ip_segm_id");
            cleanUp(null, null, stmt, rs);
            // rownum < 2 keeps the gateway subquery to one row, as a scalar subquery must not
            // return more. The gateway is a segment with the same parent_segm_id. Both
            // placeholders take the same segment id.
            sql = (new StringBuffer()).append("select a.ip_segm_id,a.vlan, a.ip_segment, a.ip_mask, c.purpose_name as ip_vrf, (select f.ip_segment from ").append(pub_ip_subsegm).append(" e, ").append(pub_ip_subsegm).append(" f ").append("where e.ip_segm_id = ? and e.parent_segm_id = f.parent_segm_id ").append("and f.stop_reason = '21010181' ").append("and e.delete_state = '0' ").append("and f.delete_state = '0' ").append("and rownum < 2) as ip_gateway ").append("from ").append(pub_ip_subsegm).append(" a, ipaddr_purpose c ").append("where a.ip_segm_id = ? ").append("and a.purpose_id = c.purpose_id ").append("and a.delete_state = '0' ").append("and c.delete_state = '0' ").toString();
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, ip_segm_id);
            stmt.setString(2, ip_segm_id);
            rs = stmt.executeQuery();
            if (rs.next())
            {
                // Every column is read into locals first, because the VLAN lookup below closes
                // this result set.
                String vlanno = "";
                String ip_addr = rs.getString("ip_segment");
                String ip_mask = rs.getString("ip_mask");
                String ip_vrf = rs.getString("ip_vrf");
                String vlan_id = rs.getString("vlan");
                String gw_ip = rs.getString("ip_gateway");
                if (vlan_id != null && !vlan_id.equals(""))
                {
                    cleanUp(null, null, stmt, rs);
                    sql = (new StringBuffer()).append("select b.vlan_name from ipaddr_ipsubnet a,dat_vlan b where a.vlan = b.vlan_id and a.vlan = ? ").append("and a.delete_state = '0' ").append("and b.delete_state = '0' ").toString();
                    stmt = conn.prepareStatement(sql);
                    stmt.setString(1, vlan_id);
                    rs = stmt.executeQuery();
                    if (rs.next())
                        vlanno = rs.getString("vlan_name");
                }
                // The address line is always written once a segment row exists. The other lines
                // appear only for non-empty values.
                ret = (new StringBuffer()).append(ret).append("IP\u5730\u5740: ").append(ip_addr).append("<br>").toString();
                if (ip_mask != null && !ip_mask.equals(""))
                {
                    ret = (new StringBuffer()).append(ret).append("\u5B50\u7F51\u63A9\u7801: ").append(ip_mask != null && !ip_mask.equals("") ? ip_mask : "").append("<br>").toString();
                }
                if (ip_vrf != null && !ip_vrf.equals(""))
                {
                    ret = (new StringBuffer()).append(ret).append("VRF: ").append(ip_vrf != null && !ip_vrf.equals("") ? ip_vrf : "").append("<br>").toString();
                }
                if (vlanno != null && !vlanno.equals(""))
                {
                    ret = (new StringBuffer()).append(ret).append("VLAN: ").append(vlanno != null && !vlanno.equals("") ? vlanno : "").append("<br>").toString();
                }
                if (gw_ip != null && !gw_ip.equals(""))
                {
                    ret = (new StringBuffer()).append(ret).append("\u7F51\u5173\u5730\u5740: ").append(gw_ip != null && !gw_ip.equals("") ? gw_ip : "").append("<br>").toString();
                }
            }
        }
        catch(SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, stmt, rs);
        }
        return ret;
    }

    public String getCircuitVlanInfo(String circuitId, boolean oprHistory)
    {
        String vlanInfo = "";
        String vlanInfosm = "\u4E1A\u52A1VLAN:<br>";
        // The management VLAN is the one whose vlan_id equals the circuit's TRS_STARTPORT_ID.
        String sql = "select v.vlan_id,v.vlan_name from pub_log_circuit c,dat_vlan v where c.delete_state='0' and v.delete_state='0' and c.TRS_STARTPORT_ID=v.vlan_id and c.circuit_id=?";
        PreparedStatement stat = null;
        ResultSet rs = null;
        try
        {
            if (conn == null)
                conn = getConnection();
            stat = conn.prepareStatement(sql);
            stat.setString(1, circuitId);
            for(rs = stat.executeQuery(); rs.next();)
                vlanInfo = (new StringBuffer()).append(vlanInfo).append("\u7BA1\u7406VLAN:<br>").append(rs.getString("vlan_name")).toString();

            stat.close();
            // Unless isHB is "1", the management VLAN text is dropped and the heading becomes
            // plain "VLAN:<br>".
            if (!isHB.equals("1"))
            {
                vlanInfo = "";
                vlanInfosm = "VLAN:<br>";
            }
            // oprHistory switches to dat_vlan_history. A VLAN belongs to the circuit by buz_id or
            // by the circuit's vlan_id. Names are tab-separated in vlan_no order.
            sql = (new StringBuffer()).append("select v.vlan_id,v.vlan_name from dat_vlan").append(oprHistory ? "_history" : "").append(" v,pub_log_circuit l where v.delete_state='0' and ").append("l.delete_state='0' and (v.buz_id=l.circuit_id or v.vlan_id=l.vlan_id) ").append("and l.circuit_id=? order by v.vlan_no").toString();
            stat = conn.prepareStatement(sql);
            stat.setString(1, circuitId);
            for(rs = stat.executeQuery(); rs.next();)
                vlanInfosm = (new StringBuffer()).append(vlanInfosm).append(rs.getString("vlan_name")).append("\t").toString();

            stat.close();
            // The heading ends in its only ">", so when no VLAN name was appended, indexOf(">")
            // equals length-1 and the section is left out; "VLAN:<br>" has ">" at 8 and length 9.
            if (vlanInfosm.indexOf(">") != vlanInfosm.length() - 1)
                vlanInfo = (new StringBuffer()).append(vlanInfo).append(vlanInfosm).toString();
        }
        catch(SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            cleanUp(null, null, null, rs);
        }
        return vlanInfo;
    }

    /**
     * Writes the circuit's text route into route_name of its res_type_id 1007 route rows. Returns
     * false on SQLException, possibly after some chunks were written.
     */
    public boolean updateExcCircuitRouteInfo(int opr_typeid, String oprid, boolean oprHistory, boolean isLongTextDesc)
    {
        boolean ret = true;
        PreparedStatement stat = null;
        ResultSet resset = null;
        String exp_sql = "";
        String tmp_DMainSM = "";
        String maxLenStr = "";
        String routeText = getCircuitTextRouteDesc(opr_typeid, oprid, oprHistory, isLongTextDesc);
        // the route text is written in chunks of at most 888 characters
        if (routeText.length() > 888)
        {
            tmp_DMainSM = routeText.substring(0, 888);
            maxLenStr = routeText.substring(888);
        } else
        {
            tmp_DMainSM = routeText;
        }
        try
        {
            exp_sql = "update pub_opr_route set route_name=? where opr_id=? and res_type_id=1007 and nvl(delete_state,'0')='0'";
            if (conn == null)
                conn = getConnection();
            cleanUp(null, null, stat, resset);
            stat = conn.prepareStatement(exp_sql);
            stat.setString(1, tmp_DMainSM);
            stat.setString(2, oprid);
            stat.executeUpdate();
            // The update clause runs after the body has prepared the next chunk, so each pass
            // executes the statement just built; the loop stops once the last chunk has been sent.
            // For 2000 characters: set 888, append 888, append 224.
            for(; maxLenStr.length() > 0; stat.executeUpdate())
            {
                if (maxLenStr.length() > 888)
                {
                    tmp_DMainSM = maxLenStr.substring(0, 888);
                    maxLenStr = maxLenStr.substring(888);
                }
                else
                {
                    tmp_DMainSM = maxLenStr;
                    maxLenStr = "";
                }
                // Later chunks use || so they append to the value already stored instead of
                // replacing it.
                exp_sql = "update pub_opr_route set route_name=route_name||? where opr_id=? and res_type_id=1007 and nvl(delete_state,'0')='0'";
                if (conn == null)
                    conn = getConnection();
                cleanUp(null, null, stat, resset);
                stat = conn.prepareStatement(exp_sql);
                stat.setString(1, tmp_DMainSM);
                stat.setString(2, oprid);
            }

        }
        catch(SQLException e)
        {
            e.printStackTrace();
            ret = false;
        }
        finally
        {
            // Resetting the field makes the next call on this instance obtain a new connection.
            cleanUp(conn, null, stat, resset);
            conn = null;
        }

        return ret;
    }

    /**
     * Removes the stored history records for the given circuit.
     */
    public boolean deleteCircuitHis(int opr_typeid, String circuit_id)
    {
        PreparedStatement stat = null;
        ResultSet resset = null;
        boolean flag = true;
        String sql = "";
        try
        {
            if (conn == null)
                conn = getConnection();

            // Each delete runs on its own. A failure stops the sequence and returns false without
            // undoing earlier deletes here.
            sql = "delete from pub_log_circuit_history where circuit_id = ?";
            cleanUp(null, null, stat, resset);
            stat = conn.prepareStatement(sql);
            stat.setString(1, circuit_id);
            stat.executeUpdate();

            sql = "delete from pub_opr_route_history where opr_id = ?";
            cleanUp(null, null, stat, resset);
            stat = conn.prepareStatement(sql);
            stat.setString(1, circuit_id);
            stat.executeUpdate();

            sql = "delete from ipaddr_allot_history where res_id = ?";
            cleanUp(null, null, stat, resset);
            stat = conn.prepareStatement(sql);
            stat.setString(1, circuit_id);
            stat.executeUpdate();
        }
        catch(SQLException e)
        {
            e.printStackTrace();
            flag = false;
        }
        finally
        {
            cleanUp(conn, null, stat, resset);
            conn = null;
        }
        return flag;
    }

    /**
     * Closes the specified circuit.
     */
    public boolean closeCircuit(int opr_typeid, String circuit_id)
    {
        if (!CircuitDispatchBackup(opr_typeid, circuit_id))
            return false;

        return circuitDesignConfirmOK(opr_typeid, circuit_id, 170005, 170005, 170005, false);
    }

    /**
     * 业务配置数据备份
     */
    public boolean CircuitDispatchBackup(int opr_typeid, String oprid)
    {
        boolean bFlag = true;
        PreparedStatement stat = null;
        ResultSet resset = null;
        String exp_sql = "";
        String exp_sql1 = "";
        String exp_sql2 = "";
        String exp_sql3 = "";
        int cont = 0;
        int cont1 = 0;
        try
        {
            // Only whether the circuit already has history matters (cont zero or not). An existing
            // snapshot is left as it is and not overwritten.
            exp_sql1 = "select * from pub_log_circuit_history where circuit_id = ?";
            if (conn == null)
                conn = getConnection();
            cleanUp(null, null, stat, resset);
            stat = conn.prepareStatement(exp_sql1);
            stat.setString(1, oprid);
            resset = stat.executeQuery();
            while(resset.next()) 
                ++cont;
            
            exp_sql2 = " insert into pub_log_circuit_history select * from  pub_log_circuit where circuit_id = ?";
            if (cont == 0)
            {
                cleanUp(null, null, stat, resset);
                stat = conn.prepareStatement(exp_sql2);
                stat.setString(1, oprid);
                stat.executeUpdate();
            }
            // For 2804 the route copy depends on its own route-history check. For other types it
            // follows the circuit-history check.
            if (opr_typeid == 2804)
            {
                exp_sql = "select * from pub_opr_route_history where opr_id = ?";
                if (conn == null)
                    conn = getConnection();
                cleanUp(null, null, stat, resset);
                stat = conn.prepareStatement(exp_sql);
                stat.setString(1, oprid);
                resset = stat.executeQuery();
                while(resset.next()) 
                {
                    ++cont1;
                }
            }
            exp_sql = " insert into pub_opr_route_history select * from  pub_opr_route where opr_id = ?";
            if (opr_typeid == 2804)
            {
                if (cont1 == 0)
                {
                    cleanUp(null, null, stat, resset);
                    stat = conn.prepareStatement(exp_sql);
                    stat.setString(1, oprid);
                    stat.executeUpdate();
                }
            }
            else
            if (cont == 0)
            {
                cleanUp(null, null, stat, resset);
                stat = conn.prepareStatement(exp_sql);
                stat.setString(1, oprid);
                stat.executeUpdate();
            }
            // IP allocations are copied only for these three types and only when there was no
            // circuit history yet.
            if (opr_typeid == 2559 || opr_typeid == 1702 || opr_typeid == 2582)
            {
                exp_sql3 = " insert into ipaddr_allot_history select a.* from  ipaddr_allot a,ipaddr_ipsubnet b where a.res_id = ? and a.delete_state = '0' and a.ip_segm_id = b.ip_segm_id and b.delete_state = '0'";
                if (cont == 0)
                {
                    cleanUp(null, null, stat, resset);
                    stat = conn.prepareStatement(exp_sql3);
                    stat.setString(1, oprid);
                    stat.executeUpdate();
                }
                // VLAN history for these types is always replaced, whatever cont is: rows are
                // removed by the current VLAN ids and by buz_id, then copied again, so a repeat
                // backup does not pile up rows.
                exp_sql = " delete dat_vlan_history where vlan_id in (select a.vlan_id from  dat_vlan a where a.buz_id = ? and a.delete_state = '0') ";
                cleanUp(null, null, stat, resset);
                stat = conn.prepareStatement(exp_sql);
                stat.setString(1, oprid);
                stat.executeUpdate();
                exp_sql = " delete dat_vlan_history where buz_id = ?";
                cleanUp(null, null, stat, resset);
                stat = conn.prepareStatement(exp_sql);
                stat.setString(1, oprid);
                stat.executeUpdate();
                exp_sql = " insert into dat_vlan_history select a.* from  dat_vlan a where a.buz_id = ? and a.delete_state = '0' ";
                cleanUp(null, null, stat, resset);
                stat = conn.prepareStatement(exp_sql);
                stat.setString(1, oprid);
                stat.executeUpdate();
            }
        }
        catch(SQLException e)
        {
            e.printStackTrace();
            bFlag = false;
        }
        finally
        {
            cleanUp(conn, null, stat, resset);
            conn = null;
        }
        return bFlag;
    }

    /**
     * 业务配置数据备份
     */
    public boolean CircuitDispatchBackupEx(int opr_typeid, String oprid)
    {
        boolean bFlag = true;
        PreparedStatement stat = null;
        ResultSet resset = null;
        String exp_sql = "";
        try
        {
            if (conn == null)
                conn = getConnection();
            exp_sql = " insert into pub_log_circuit_history select * from  pub_log_circuit where circuit_id = ?";
            cleanUp(null, null, stat, resset);
            stat = conn.prepareStatement(exp_sql);
            stat.setString(1, oprid);
            stat.executeUpdate();
            exp_sql = " insert into pub_opr_route_history select * from  pub_opr_route where opr_id = ?";
            cleanUp(null, null, stat, resset);
            stat = conn.prepareStatement(exp_sql);
            stat.setString(1, oprid);
            stat.executeUpdate();
            if (opr_typeid == 2559)
            {
                exp_sql = "insert into dat_vlan_history select a.* from  dat_vlan a where a.buz_id = ? and a.delete_state = '0'";
                cleanUp(null, null, stat, resset);
                stat = conn.prepareStatement(exp_sql);
                stat.setString(1, oprid);
                stat.executeUpdate();
                stat.close();
            }
            if (opr_typeid == 2559 || opr_typeid == 1702 || opr_typeid == 156)
            {
                exp_sql = " insert into ipaddr_allot_history select a.* from  ipaddr_allot a,ipaddr_ipsubnet b where a.res_id = ? and a.delete_state = '0' and a.ip_segm_id = b.ip_segm_id and b.delete_state = '0'";
                cleanUp(null, null, stat, resset);
                stat = conn.prepareStatement(exp_sql);
                stat.setString(1, oprid);
                stat.executeUpdate();
            }
        }
        catch(SQLException e)
        {
            e.printStackTrace();
            bFlag = false;
        }
        finally
        {
            cleanUp(conn, null, stat, resset);
            conn = null;
        }
        return bFlag;
    }


    /**
     * 业务管理：获取业务配置中客户名称
     */
    public String getCustNameByCircuitID(String circuit_id)
    {
        String custName = null;
        String sql_edit = (new StringBuffer()).append("select bb.cust_id,aa.circuit_user,bb.cust_name from pub_log_circuit aa,pub_cust bb ").append(" where aa.circuit_user = bb.cust_id and aa.circuit_id = ?").toString();
        PreparedStatement stat_edit = null;
        ResultSet rs = null;
        try
        {
            if (conn == null)
                conn = getConnection();
            stat_edit = conn.prepareStatement(sql_edit);
            stat_edit.setString(1, circuit_id);
            for(rs = stat_edit.executeQuery(); rs.next();)
            {
                custName = rs.getString("cust_name");
            }

            if (stat_edit != null)
                stat_edit.close();
        }
        catch(SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, null, rs);
            conn = null;
        }
        return custName;
    }

    /**
     * dispatch_method 0 rolls back a new dispatch, 1 a modification, 2 a deletion; any other value
     * returns false.
     */
    public boolean CircuitDispatchRollback(int iMode, String oprid, int opr_typeid, int dispatch_method)
    {
        boolean ret = false;
        if (dispatch_method == 0)
            ret = CircuitDispatchNewRollback(iMode, oprid, opr_typeid);
        else if (dispatch_method == 2)
            ret = CircuitDispatchDelRollbackEx(iMode, oprid, opr_typeid);
        else if (dispatch_method == 1)
            ret = CircuitDispatchModiRollbackEx(iMode, oprid, opr_typeid);
        return ret;
    }

    /**
     * 业务配置新建回退
     */
    public boolean CircuitDispatchNewRollback(int iMode, String oprid, int opr_typeid)
    {
        boolean bFlag = true;
        PreparedStatement stmt2 = null;
        ResultSet rs2 = null;
        PreparedStatement stat = null;
        circuitDesignConfirmOK(iMode, oprid, 170001, 170001, 170007, false);
        String delete_opr_route = "";
        PreparedStatement stat1 = null;
        PreparedStatement stat2 = null;
        try
        {
            if (conn == null)
                conn = getConnection();
            // For iMode 2582 route rows are neither released nor deleted.
            if (iMode != 2582)
            {
                delete_opr_route = "select route_id,res_type_id,res_id from pub_opr_route where opr_id = ? and delete_state  = '0'";
                stmt2 = conn.prepareStatement(delete_opr_route);
                stmt2.setString(1, oprid);
                // Resources are released before the route rows are deleted, since those rows
                // supply the resource ids.
                for(rs2 = stmt2.executeQuery(); rs2.next();)
                {
                    String tmpResId = rs2.getString("res_id");
                    int tmpResType = rs2.getInt("res_type_id");
                    // release the resource unless another circuit still uses it
                    if ((tmpResType == 310 || tmpResType == 2420) && !QueryResUseByCir(tmpResId, tmpResType, oprid))
                        SetResOprStateID(tmpResId, tmpResType, Integer.toString(170001), true);
                }

                delete_opr_route = "delete from pub_opr_route where opr_id = ?";
                if (stat1 != null)
                    stat1.close();
                stat1 = conn.prepareStatement(delete_opr_route);
                stat1.setString(1, oprid);
                stat1.executeUpdate();
            }
            String delete_opr_allot = "delete from ipaddr_allot where res_id = ?";
            if (stat1 != null)
                stat1.close();
            stat2 = conn.prepareStatement(delete_opr_allot);
            stat2.setString(1, oprid);
            stat2.executeUpdate();
            // The circuit row is deleted last, after its routes and IP allocations.
            delete_opr_route = "delete from pub_log_circuit where circuit_id = ?";
            if (stat2 != null)
                stat2.close();
            stat = conn.prepareStatement(delete_opr_route);
            stat.setString(1, oprid);
            stat.executeUpdate();
            if (stat != null)
                stat.close();
        }
        catch(SQLException e)
        {
            e.printStackTrace();
            bFlag = false;
        }
        finally
        {
            cleanUp(conn, null, stmt2, rs2);
            conn = null;
        }
        return bFlag;
    }

    /**
     * 业务配置删除回退
     */
    public boolean CircuitDispatchDelRollback(int iMode, String oprid, int opr_typeid)
    {
        boolean ret = CircuitDispatchModiRollback(iMode, oprid, opr_typeid);
        return ret;
    }

    /**
     * 业务配置删除回退
     */
    public boolean CircuitDispatchDelRollbackEx(int iMode, String oprid, int opr_typeid)
    {
        boolean ret = CircuitDispatchModiRollbackEx(iMode, oprid, opr_typeid);
        return ret;
    }
}
