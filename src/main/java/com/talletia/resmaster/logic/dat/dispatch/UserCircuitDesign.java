package com.talletia.resmaster.logic.dat.dispatch;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.service.buiz.ResmasterClientBuiz;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * <p>Title: 资调网系统</p>
 * <p>Description: 电路设计</p>
 */
public class UserCircuitDesign extends AbstractDAOImpl
{
    /**
     * Shared by most methods: each reuses this connection if it is set and opens one through
     * getConnection otherwise. Only the constructor, GetResByCircuit and SetResOprStateID (when
     * AutoCommit is false) clear it afterwards.
     */
    private Connection conn = null;
    // 区别是否走环测
    private String isHB = "0";

    /**
     * 是否查功能历史表
     */
    public boolean isHis = false;

    /**
     * Reads the action of pub_function_conf row 961 into isHB. If there is no row or the query
     * fails, isHB keeps "0". If there are several rows, the last one read wins.
     */
    public UserCircuitDesign()
    {
        isHis = false;

        conn = null;
        String strSql = "";
        PreparedStatement pre = null;
        ResultSet rs = null;

        try
        {
            strSql = "select action from pub_function_conf where function_id=961";

            if (conn == null)
            {
                conn = this.getConnection();
            }
            this.cleanUp(null, null, pre, rs);
            pre = conn.prepareStatement(strSql);
            rs = pre.executeQuery();
            while (rs.next())
            {
                this.isHB = rs.getString("action");
            }
            pre.close();
            rs.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // The field is cleared after cleanUp so the next method call gets a new connection
            // from getConnection.
            this.cleanUp(conn, null, pre, rs);
            conn = null;
        }
    }

    private String nvl_String(String strIn, String strNull)
    {
        return strIn == null ? strNull : strIn;
    }

    /**
     * Moves the text between the "→ " + 20 '=' marker and the 30 '=' marker to the end, after 40
     * spaces and 20 '='. For example, "A→ ====================X==============================B"
     * becomes "AB" + 40 spaces + "====================X". A marker at index 0 is left unchanged,
     * because the test is > 0.
     */
    private String deal_trs_channel(String ls_busi_info)
    {
        String ls_busi_info_new = null;

        ls_busi_info_new = ls_busi_info;

        if (ls_busi_info_new.indexOf("→ ====================") > 0)
        {
            // The offset 22 is the marker length: one arrow, one space and 20 '='. The 30 '='
            // marker must come after it, or substring throws.
            String ls_busi_info1 = ls_busi_info.substring(
                    ls_busi_info.indexOf("→ ====================") + 22, ls_busi_info.indexOf("==============================")
                    );

            String ls_busi_info2 = ls_busi_info.substring(0, ls_busi_info.indexOf("→ ===================="));

            String ls_busi_info3 = ls_busi_info.substring(
                    ls_busi_info.indexOf("==============================") + 30, ls_busi_info.length()
                    );

            String ls_busi_info4 = ls_busi_info2 + ls_busi_info3;
            System.out.println(ls_busi_info1);
            System.out.println(ls_busi_info4);

            StringBuffer strSql = new StringBuffer(4000);

            strSql.append(ls_busi_info4);
            strSql.append("                                        ====================");
            strSql.append(ls_busi_info1);
            ls_busi_info4 = strSql.toString();

            System.out.println(ls_busi_info4);
            ls_busi_info_new = ls_busi_info4;
        }
        return ls_busi_info_new;
    }

    /**
     * Like deal_trs_channel, but it cuts the prefix back to its last "→" and puts "<br>" before
     * the padding. For example, "A→B→ ====================X==============================C"
     * becomes "A→BC<br>" + 40 spaces + "====================X".
     */
    private String deal_trs_channelEx(String ls_busi_info)
    {
        String ls_md_busi_info_new = null;
        String ls_md_busi_info1 = null;
        String ls_md_busi_info2 = null;
        ls_md_busi_info2 = null;
        ls_md_busi_info_new = ls_busi_info;

        if (ls_md_busi_info_new.indexOf("====================") > 0)
        {
            ls_md_busi_info1 = ls_busi_info.substring(
                    ls_busi_info.indexOf("====================") + 20, ls_busi_info.indexOf("==============================")
                    );

            String ls_md_busi_info3 = ls_busi_info.substring(0, ls_busi_info.indexOf("===================="));

            String ls_md_busi_info4 = ls_busi_info.substring(
                    ls_busi_info.indexOf("==============================") + 30, ls_busi_info.length()
                    );

            // The text before the first run of 20 '=' must contain "→". Otherwise lastIndexOf
            // returns -1 and substring throws.
            String ls_md_busi_info5 = ls_md_busi_info3.substring(0, ls_md_busi_info3.lastIndexOf("→"));

            ls_md_busi_info5 = ls_md_busi_info5 + ls_md_busi_info4;
            System.out.println(ls_md_busi_info1);
            System.out.println(ls_md_busi_info5);

            StringBuffer strSql = new StringBuffer(4000);

            strSql.append(ls_md_busi_info5);
            strSql.append("<br>                                        ====================");
            strSql.append(ls_md_busi_info1);
            ls_md_busi_info_new = strSql.toString();

            System.out.println(ls_md_busi_info_new);
        }
        else
        {
            ls_md_busi_info_new = ls_busi_info;
        }
        ls_busi_info = null;
        ls_md_busi_info1 = null;
        ls_md_busi_info2 = null;
        return ls_md_busi_info_new;
    }

    /**
     * 设置资源状态
     *
     * @param Res_Id
     * @param TypeID
     * @param ActID
     * @param AutoCommit
     *            为 true 时不释放连接
     * @return
     */
    public boolean SetResOprStateID(
            String Res_Id, int TypeID, String ActID, boolean AutoCommit
    )
    {
        String strSql = "";
        PreparedStatement pre = null;
        ResultSet rs = null;
        long rst;

        switch (TypeID)
        {
            case 156:
            case 19:
            case 2419:
            case 1702:
            case 2559:
            case 2582:
            case 2804:
            case 7003:
                // 治理电路
                strSql = "update pub_log_circuit set opr_state_id = ? where circuit_id = ?";
                break;
            case 2444:
            case 2803:
            case 310:
                // 治理端口
                strSql = "update rme_port set opr_state_id = ? where port_id = ?";
                break;
            case 2414:
                // 治理VLAN
                strSql = "update dat_vlan set opr_state_id = ? where vlan_id = ?";
                break;
            case 2420:
                // 治理DDN链路
                strSql = "update dat_ddn_chain set opr_state_id = ? where circuit_id = ?";
                break;
            case 2101:
                // 地址块
                strSql = "update ipaddr_ipsubnet set opr_state_id = ? where ip_segm_id = ?";
                break;
            default:
                return true;
        }

        try
        {
            if (conn == null)
            {
                conn = this.getConnection();
            }
            this.cleanUp(null, null, pre, rs);
            pre = conn.prepareStatement(strSql);
            pre.setString(1, ActID);
            pre.setString(2, Res_Id);
            rst = pre.executeUpdate();
            if (rst < 1)
            {
                return true;
            }
            else
            {
                return true;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return false;
        }
        finally
        {
            // If AutoCommit is true, the connection stays in the field, so the following calls on
            // this object run on the same connection.
            if (!AutoCommit)
            {
                this.cleanUp(conn, null, pre, rs);
                conn = null;
            }
        }
    }

    /**
     * 获取一个占用功能资源的电路设计对应的资源列表
     * @param Res_ID
     * @param res_type
     * @param isHis
     * @param nState
     * @return
     */
    public String[] GetResByCircuit(
            String Res_ID, int res_type, boolean isHis, int nState
    )
    {

        PreparedStatement pre = null;
        ResultSet rs = null;

        ArrayList list = new ArrayList();
        String strSql = "";
        int i = 0;

        try
        {
            if (nState != 1)
            {
                return null;
            }
            switch (res_type)
            {
                case 2414:
                    // 治理VLAN
                    strSql = new StringBuffer("select a.vlan_id as res_id from pub_log_circuit")
                            .append((isHis ? "_history" : ""))
                            .append(" a where a.circuit_id = ?").toString();
                    break;

                case 2101:
                    // 地址块
                    strSql = new StringBuffer("select ia.ip_segm_id as res_id from ipaddr_allot")
                            .append((isHis ? "_history" : ""))
                            .append(" ia,ipaddr_ipsubnet ii where ia.ip_segm_id=ii.ip_segm_id and ia.delete_state='0' and ia.res_id=?")
                            .toString();
                    break;

                default:
                    break;
            }

            if (conn == null)
            {
                conn = this.getConnection();
            }
            this.cleanUp(null, null, pre, rs);
            pre = conn.prepareStatement(strSql);
            pre.setString(1, Res_ID);
            rs = pre.executeQuery();
            while (rs.next())
            {
                i++;
                list.add(rs.getString("res_id"));
            }
            if (i > 0)
            {
                return (String[])list.toArray(new String[0]);
            }
            else
            {
                return null;
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            this.cleanUp(conn, null, pre, rs);
            conn = null;
        }
    }

    /**
     * 端口是否仍被其他有效电路的路由占用
     * @param res_id
     * @param res_type
     * @return
     */
    private boolean QueryResUse(String res_id, int res_type)
    {

        int i = 0;

        switch (res_type)
        {
            case 2444:
            case 2803:
            case 310:
            {
                // 获取不与当前电路相连的光口,电口
                String lsSql = new StringBuffer("select a.route_id,a.res_id from pub_opr_route a,pub_log_circuit b where a.opr_id = b.circuit_id and  a.res_id = ?")
                        .append(" and nvl(a.delete_state,'0')='0' and nvl(b.delete_state,'0')='0' and b.opr_state_id != 170005 and b.opr_state_id != 170010").toString();
                PreparedStatement ps = null;
                ResultSet rs = null;

                try
                {
                    if (conn == null)
                    {
                        conn = this.getConnection();
                    }
                    this.cleanUp(null, null, ps, rs);
                    ps = conn.prepareStatement(lsSql);
                    ps.setString(1, res_id);
                    rs = ps.executeQuery();
                    while (rs.next())
                    {
                        i++;
                    }
                    if (i < 1)
                    {
                        return false;
                    }
                    else
                    {
                        System.out.println("还有其他中继还继续占用该端口");
                        return true;
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return true;
                }
                finally
                {
                    this.cleanUp(null, null, ps, rs);
                }
            }
            default:
                return false;
        }

    }

    /**
     * 端口是否仍被指定电路以外的其他有效电路的路由占用
     * @param res_id
     * @param res_type
     * @param lsOpr_id
     * @return
     */
    private boolean QueryResUseByCir(
            String res_id, int res_type, String lsOpr_id
    )
    {

        int i = 0;
        switch (res_type)
        {
            case 2444:
            case 2803:
            case 310:
            {
                // 获取不与当前电路相连的光口,电口
                String lsSql = new StringBuffer("select a.route_id,a.res_id from pub_opr_route a,pub_log_circuit b where a.opr_id = b.circuit_id and b.circuit_id !=?")
                        .append(" and ").append(" a.res_id = ?")
                        .append(" and nvl(a.delete_state,'0')='0' and nvl(b.delete_state,'0')='0' and b.opr_state_id != 170005 and b.opr_state_id != 170010").toString();

                PreparedStatement ps = null;
                ResultSet rs = null;
                try
                {
                    if (conn == null)
                    {
                        conn = this.getConnection();
                    }
                    this.cleanUp(null, null, ps, rs);
                    ps = conn.prepareStatement(lsSql);
                    ps.setString(1, lsOpr_id);
                    ps.setString(2, res_id);
                    rs = ps.executeQuery();
                    while (rs.next())
                    {
                        i++;
                    }
                    if (i < 1)
                    {
                        return false;
                    }
                    else
                    {
                        System.out.println("还有其他中继还继续占用该端口");
                        return true;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return true;
                }
                finally
                {
                    this.cleanUp(null, null, ps, rs);
                }
            }
            default:
                return false;
        }
    }

    /**
     * For circuit lsOpr_id, sets ports (310) and DDN chains (2420) back to 170001. This applies
     * only to resources that are in the history route, are no longer in the current route, and are
     * still at 170005. The resource types 1006 in the history route are then handed to
     * TransResStateOpr one by one.
     */
    private boolean circuitDesignRelRoutePort(int lnType, String lsOpr_id)
    {

        PreparedStatement ps = null;
        ResultSet rs1 = null;
        try
        {
            String strUpdate1 = new StringBuffer("update rme_port set opr_state_id=170001 where port_id in ")
                    .append("(select rp1.port_id from pub_opr_route_history po9,rme_port rp1 ")
                    .append("where po9.opr_id=?").append(" and po9.res_type_id=310 ")
                    .append("and po9.res_id not in ")
                    .append("(select po1.res_id from pub_opr_route po1,pub_opr_route_history po2 where ")
                    .append("po1.opr_id=po2.opr_id and po1.res_id=po2.res_id and po1.opr_id=?")
                    .append(") and po9.res_id=rp1.port_id and rp1.opr_state_id=170005)").toString();

            if (conn == null)
            {
                conn = this.getConnection();
            }
            this.cleanUp(null, null, ps, null);
            ps = conn.prepareStatement(strUpdate1);
            ps.setString(1, lsOpr_id);
            ps.setString(2, lsOpr_id);
            ps.executeUpdate();

            String strUpdate2 = new StringBuffer("update dat_ddn_chain set opr_state_id=170001 where circuit_id in ")
                    .append("(select rp1.circuit_id from pub_opr_route_history po9,dat_ddn_chain rp1 ")
                    .append("where po9.opr_id=?")
                    .append(" and po9.res_type_id=2420 ")
                    .append("and po9.res_id not in ")
                    .append("(select po1.res_id from pub_opr_route po1,pub_opr_route_history po2 where ")
                    .append("po1.opr_id=po2.opr_id and po1.res_id=po2.res_id and po1.opr_id=?")
                    .append(") and po9.res_id=rp1.circuit_id and rp1.opr_state_id=170005)").toString();

            this.cleanUp(null, null, ps, null);
            ps = conn.prepareStatement(strUpdate2);
            ps.setString(1, lsOpr_id);
            ps.setString(2, lsOpr_id);
            ps.executeUpdate();

            String ls_task = new StringBuffer("select route_id,res_id,res_type_id from pub_opr_route_history ")
                    .append("where opr_id = ?").append(" and res_type_id = ")
                    .append(1006).append(" ").toString();

            this.cleanUp(null, null, ps, rs1);
            ps = conn.prepareStatement(ls_task);
            ps.setString(1, lsOpr_id);
            rs1 = ps.executeQuery();
            String ls_res_id = "";
            int li_res_type_id = -1;
            while (rs1.next())
            {
                ls_res_id = rs1.getString("res_id");
                li_res_type_id = rs1.getInt("res_type_id");

                // A new ResmasterClientBuiz is made for each row.
                ResmasterClientBuiz rmbuiz = new ResmasterClientBuiz();
                rmbuiz.TransResStateOpr(li_res_type_id, ls_res_id, 3, 1);
            }
            this.cleanUp(null, null, ps, rs1);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            System.out.println("circuitDesignRelRoutePort");
            this.cleanUp(null, null, ps, null);
        }
        return true;
    }

    /**
     * Removes the history rows of one circuit from four tables, in order. The first SQLException
     * stops the remaining deletes, and the deletes already executed are not undone here.
     */
    private boolean circuitDesignResDelHistory(int lnType, String lslog_id)
    {

        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            if (conn == null)
            {
                conn = this.getConnection();
            }
            String strUpdate = "delete from pub_log_circuit_history where circuit_id = ?";
            this.cleanUp(null, null, ps, rs);
            ps = conn.prepareStatement(strUpdate);
            ps.setString(1, lslog_id);
            ps.executeUpdate();

            String del = "delete from pub_opr_route_history where opr_id = ?";
            this.cleanUp(null, null, ps, rs);
            ps = conn.prepareStatement(del);
            ps.setString(1, lslog_id);
            ps.executeUpdate();

            String delAllot = "delete from ipaddr_allot_history where res_id = ?";
            this.cleanUp(null, null, ps, rs);
            ps = conn.prepareStatement(delAllot);
            ps.setString(1, lslog_id);
            ps.executeUpdate();

            String delVlan = "delete from dat_vlan_history where buz_id = ?";
            this.cleanUp(null, null, ps, rs);
            ps = conn.prepareStatement(delVlan);
            ps.setString(1, lslog_id);
            ps.executeUpdate();

        }
        catch (SQLException e)
        {
            e.printStackTrace();
            return false;

        }
        finally
        {
            this.cleanUp(null, null, ps, rs);
            System.out.println("circuitDesignResDelHistory01");
        }
        return true;
    }

    // 删除电路设计的历史记录

    public boolean circuitDelHistory(int lnType, String lslog_id)
    {
        try
        {
            return this.circuitDesignResDelHistory(lnType, lslog_id);
        }
        finally
        {
            // The shared connection is passed to cleanUp on both the return and the exception
            // path.
            this.cleanUp(conn, null, null, null);
            System.out.println("circuitDesignResDelHistory");
        }
    }

    /**
     * 通道设计进行VLAN与ROUTE关系的治理
     * @param lsVlanId
     * @param astrIds 由若干个24位ID连接而成的串
     * @return
     */
    public boolean UpdateVlanRouteForDesign(String lsVlanId, String astrIds)
    {
        String lsPort_ids = "'0'";
        for (int j = 0; j < astrIds.length() / 24; j++)
        {
            lsPort_ids = lsPort_ids + ",'"  + astrIds.substring(j * 24, (j + 1) * 24).replace("'", "''") + "'";
        }
        return this.UpdateVlanRoute(lsPort_ids, lsVlanId);
    }

    /*
     * 删除原DAT_VLAN_PORT_UNION该VLAN所涉及的所有相关配置信息 重新设置该VLAN相关联的端口相关信息
     */
    private boolean UpdateVlanRoute(String ids, String lsVlanId)
    {
        PreparedStatement ps = null;
        String lsSql = null;

        String sql0 = "";
        try
        {
            // All existing port links of the VLAN are deleted before the rebuild, so the result
            // holds only what the insert selects.
            sql0 = " delete from dat_vlan_port_union where vlan_id = ?";
            // Ports are taken from three sources: ports listed in ids, ports routed (310) by the
            // circuits in ids, and ports routed by the circuits that those circuits route through
            // (156). Only ports whose slot, equipment and union rows have delete_state '0' are
            // kept. UNION drops duplicate ports.
            lsSql = new StringBuffer("insert into dat_vlan_port_union ")
                    .append("(port_id,vlan_id) ")
                    .append("(select a1.port_id,?").append(" as vlan_id ")
                    .append("from rme_port a1,rme_card b1,rme_slot c1,rme_slot_card d1,")
                    .append(" rme_eqp f1,rme_res_union g1 where ")
                    .append("a1.card_id = b1.card_id and b1.card_id = d1.card_id ")
                    .append(" and d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id and f1.eqp_id = g1.a_res_id  ")
                    .append("and f1.delete_state = '0' ")
                    .append(" and g1.delete_state = '0' and c1.delete_state = '0' ")
                    .append("and d1.delete_state = '0' and a1.port_id in (")
                    .append(ids).append(")").append(" union ").append(" select a1.port_id,?").append(" as vlan_id ")
                    .append("from rme_port a1,rme_card b1,rme_slot c1,rme_slot_card d1,")
                    .append(" rme_eqp f1,rme_res_union g1 where")
                    .append(" a1.card_id = b1.card_id and b1.card_id = d1.card_id ")
                    .append(" and d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id and f1.eqp_id = g1.a_res_id ")
                    .append(" and f1.delete_state = '0' ")
                    .append(" and g1.delete_state = '0' and c1.delete_state = '0' ")
                    .append("and d1.delete_state = '0' and a1.port_id in (")
                    .append(" select res_id from pub_opr_route where opr_id in(").append(ids)
                    .append(") and res_type_id = 310 ")
                    .append(" union ")
                    .append(" select res_id from pub_opr_route where opr_id in (select res_id from pub_opr_route where opr_id in(")
                    .append(ids).append(") and res_type_id = 156)))").toString(); // 增加对光口路由id下挂MS口的处理

            if (conn == null)
            {
                conn = this.getConnection();
            }
            this.cleanUp(null, null, ps, null);
            ps = conn.prepareStatement(sql0);
            ps.setString(1, lsVlanId);
            ps.executeUpdate();
            // When called from UpdateVlanRouteForDesign, ids always starts with '0', so the insert
            // always runs. Both placeholders take the VLAN id.
            if (ids.compareToIgnoreCase("") != 0)
            {
                this.cleanUp(null, null, ps, null);
                ps = conn.prepareStatement(lsSql);
                ps.setString(1, lsVlanId);
                ps.setString(2, lsVlanId);
                ps.executeUpdate();
            }
            return true;
        }
        catch (SQLException e1)
        {
            e1.printStackTrace();
            return false;
        }
        finally
        {
            this.cleanUp(null, null, ps, null);
        }
    }



	public String[] GetRoadInfoBySequence(String ls_sequence_value) {
		// 始终返回空数组
		ArrayList<String> lsroadInfo = new ArrayList<String>();
        return lsroadInfo.toArray(new String[0]);

    }

} // end of class
