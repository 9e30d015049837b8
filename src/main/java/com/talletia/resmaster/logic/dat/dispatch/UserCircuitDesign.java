package com.talletia.resmaster.logic.dat.dispatch;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.service.buiz.ResmasterClientBuiz;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import com.talletia.resmaster.logic.dat.dao.CommonDAO;
import com.talletia.resmaster.logic.dat.dao.CommonDAOOracle;
import com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitPortInfoVO;
import com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitVlanInfoVO;
import com.talletia.resmaster.logic.dispatch.uniService.dao.UniversalServiceDAOOracle;
import java.util.List;
import com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitIPInfoVO;
import com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitRouteVO;
import java.sql.Statement;
import java.sql.Types;
import java.sql.CallableStatement;
import com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitVO;
import com.talletia.resmaster.logic.dat.dispatch.vo.UserRelayCircuitRoute;
import com.talletia.resmaster.logic.dispatch.optroad.dao.OptRoadRouteDao;
import com.talletia.resmaster.logic.optroad.dao.OptRoadDao;
import com.talletia.resmaster.logic.optroad.dao.OptRoadDaoFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import com.talletia.resmaster.logic.dat.dispatch.vo.mainCircuitVO;
import java.util.HashMap;
import java.util.Iterator;
import com.talletia.resmaster.logic.dat.dao.DataDAO;
import com.talletia.resmaster.logic.dat.dao.DataDAOFactory;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.BizParam;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitIPNewInfo;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.resService.SrvBizApp;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvInstance;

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

	/**
	 * Builds the id/name query for the option list picked by queryType. Where a list depends on a
	 * parent, strId carries that parent id and is inlined as a quoted literal.
	 */
	public String[] GetOptionToSelect(String queryType, String strId ) {
		CommonDAO common = new CommonDAOOracle();
		List list = new ArrayList();
		StringBuffer strSQL = new StringBuffer();
		// equalsIgnoreCase means "EQP_TYPE" and "eqp_type" pick the same query.
		if (queryType.equalsIgnoreCase("eqp_type"))
		{
			// 传输设备规范及以下
			strSQL = new StringBuffer();
			strSQL.append("select eqp_type_id id,eqp_type name from rme_Eqp_type");
			strSQL.append(" where speciality_id in (70,74,78) order by eqp_type_id");
			return common.getIdNameBySql(strSQL.toString());
		}
		else if (queryType.equalsIgnoreCase("eqp_model"))
		{
			strSQL = new StringBuffer();
			strSQL.append("select eqp_model_id id,eqp_model name from rme_Eqp_model a");
			strSQL.append(" where a.eqp_type_id = ").append(quoteLiteral(strId));
			strSQL.append(" order by eqp_model_id");
			return common.getIdNameBySql(strSQL.toString());
		}
		else if (queryType.equalsIgnoreCase("port_rate"))
		{
			strSQL = new StringBuffer();
			strSQL.append("select desc_id id,DESC_CHINA name from pub_restriction a");
			strSQL.append(" where a.keyword = 'RME_TRS_OPT_PORT_RATE' order by desc_id");
			return common.getIdNameBySql(strSQL.toString());
		}
		else if (queryType.equalsIgnoreCase("circuit_type"))
		{
			// 客户 /传输辅助电路类型
			strSQL = new StringBuffer();
			strSQL.append("select serial_no id,desc_china name from pub_restriction where KEYWORD='TRS_CIRCUIT_TYPE' and is_display='1' order by name");
			return common.getIdNameBySql(strSQL.toString());
		}
		else if (queryType.equalsIgnoreCase("circuit_rate"))
		{
			//客户 / 传输辅助电路电路速率
			strSQL = new StringBuffer();
			strSQL.append("select serial_no id,desc_china name from pub_restriction where KEYWORD='TRS_CIRCUIT_RATE' and is_display='1' order by name");
			return common.getIdNameBySql(strSQL.toString());
		}
		else if (queryType.equalsIgnoreCase("opr_state"))
		{
			strSQL = new StringBuffer();
			strSQL.append("select serial_no id,desc_china name from pub_restriction where KEYWORD='OPERATE_STATE' and is_display='1' order by id");
			return common.getIdNameBySql(strSQL.toString());
		}
		else if(queryType.equalsIgnoreCase("equipByNode"))
		{
			strSQL = new StringBuffer();
			strSQL.append(new StringBuffer("select b.eqp_id id,b.eqp_name name").append(" from pub_log_node_eqp_union a, rme_eqp b").append(" where a.node_id = ").append(quoteLiteral(strId)).append(" and a.eqp_id = b.eqp_id").append(" and a.delete_state = 0").append(" and b.delete_state = 0"));

			return common.getIdNameBySql(strSQL.toString());

		}
		else if(queryType.equalsIgnoreCase("equipByAccessNode"))
		{
			strSQL = new StringBuffer();
			strSQL.append(new StringBuffer("select b.eqp_id id,b.eqp_name name").append(" from pub_log_node_eqp_union a, rme_eqp b").append(" where a.node_id = ").append(quoteLiteral(strId)).append(" and a.eqp_id = b.eqp_id").append(" and a.delete_state = 0").append(" and b.delete_state = 0 ")
					.append("UNION ALL ")
					.append("SELECT B.EQP_ID,B.EQP_NAME FROM  PUB_LOG_NODE C,RME_EQP B ")
					.append("WHERE C.POSIT_ID=B.POSIT_ID ")
					.append("AND C.NODE_ID=").append(quoteLiteral(strId)).append(" ")
					.append("AND B.DELETE_STATE='0' ")
					.append("AND C.DELETE_STATE='0' ")
					.append("AND B.RES_TYPE_ID=2800 ")
					.append("AND B.EQP_TYPE_ID=7689"));			

			return common.getIdNameBySql(strSQL.toString());

		}
		else if (queryType.equalsIgnoreCase("cardByEquip"))
		{
			// 本侧板卡列表，机框插槽位+板卡位置 --板卡名称;
			strSQL = new StringBuffer();
			// The name joins shelf number and card number with "--", so shelf 2, card 5 gives
			// "2--5".
			strSQL.append("select d.card_id id,e.shelf_no ||'--'||d.card_no name");
			strSQL.append(" from rme_res_union a, rme_slot b, rme_slot_card c, rme_card d,rme_shelf e");
			strSQL.append(" where a.a_res_id = ").append(quoteLiteral(strId));
			strSQL.append(" and e.shelf_id = b.shelf_id");
			strSQL.append(" and a.z_res_id = b.shelf_id");
			strSQL.append(" and b.slot_id = c.slot_id");
			strSQL.append(" and c.card_id = d.card_id ");
			strSQL.append(" and a.delete_state = '0'");
			strSQL.append(" and b.delete_state = '0'");
			strSQL.append(" and c.delete_state = '0'");
			strSQL.append(" and d.delete_state = '0'");
		
			return common.getIdNameBySql(strSQL.toString());
		}
		else if (queryType.equalsIgnoreCase("cardByAgEquip"))
		{
			// 本侧板卡列表，机框插槽位+板卡位置 --板卡名称
			strSQL = new StringBuffer();
			strSQL.append("select d.card_id id,e.shelf_no ||'--'||d.card_no name");
			strSQL.append(" from rme_res_union a, rme_slot b, rme_slot_card c, rme_card d,rme_shelf e");
			strSQL.append(" where a.a_res_id = ").append(quoteLiteral(strId));
			strSQL.append(" and e.shelf_id = b.shelf_id");
			strSQL.append(" and a.z_res_id = b.shelf_id");
			strSQL.append(" and b.slot_id = c.slot_id");
			strSQL.append(" and c.card_id = d.card_id");		
			// Same as cardByEquip, except that only cards with speciality_id 70 or 90 are listed.
			strSQL.append(" and d.speciality_id in(70,90)");
			strSQL.append(" and a.delete_state = '0'");
			strSQL.append(" and b.delete_state = '0'");
			strSQL.append(" and c.delete_state = '0'");
			strSQL.append(" and d.delete_state = '0'");
			
			return common.getIdNameBySql(strSQL.toString());
		}
		else if (queryType.equalsIgnoreCase("ipAccNode"))
		{
			strSQL = new StringBuffer();
			strSQL.append("select node_id as id,node_name as name from ipaddr_node");
			strSQL.append(" where delete_state = '0'");
		
			return common.getIdNameBySql(strSQL.toString());
		
		}
		else if (queryType.equalsIgnoreCase("ipKind"))
		{
			strSQL = new StringBuffer();
			strSQL.append("select addr_kind_id as id,addr_kind_name as name ");
			strSQL.append(" from ipaddr_kind ");
			strSQL.append(" where delete_state = '0'");
		
			return common.getIdNameBySql(strSQL.toString());
		
		}
		else if (queryType.equalsIgnoreCase("getIPPurposeByKind"))
		{
			strSQL = new StringBuffer();
			strSQL.append("  select a.purpose_id as id,a.purpose_name as name");
			strSQL.append(" from ipaddr_purpose a,IPADDR_PURPOSE_KIND_MAP b");
			strSQL.append("  where a.purpose_id = b.purpose_id");
			strSQL.append(" and a.delete_state = '0'");
			strSQL.append(" and b.addr_kind_id = ").append(quoteLiteral(strId));
			
			return common.getIdNameBySql(strSQL.toString());
			
		}
		else if(queryType.equalsIgnoreCase("HaveRouter"))
		{
			strSQL = new StringBuffer();
			strSQL.append("select purpose_id as id,purpose_name as name ");
			strSQL.append(" from  IPADDR_PURPOSE");
			// Purposes are matched by exact name, so renaming those rows changes the result. This
			// option returns both names, while NoRouter returns only the second.
			strSQL.append(" where purpose_name in('互联CNC端IP地址','用户可自用IP地址')");
			strSQL.append(" and delete_state = '0'");
			
			return common.getIdNameBySql(strSQL.toString());
		}
		else if(queryType.equalsIgnoreCase("NoRouter"))
		{
			strSQL = new StringBuffer();
			strSQL.append("select purpose_id as id,purpose_name as name ");
			strSQL.append(" from  IPADDR_PURPOSE");
			strSQL.append(" where purpose_name in('用户可自用IP地址')");
			strSQL.append(" and delete_state = '0'");
			
			return common.getIdNameBySql(strSQL.toString());
		}
		else if(queryType.equalsIgnoreCase("equipByRoute"))
		{
			// idList is used both as port ids and as route owner ids (opr_id). The query combines
			// equipment of ports listed directly with equipment of ports found in route records of
			// those ids.
			String idList = quoteList(strId);
			strSQL = new StringBuffer();
			strSQL.append("select f1.eqp_id as id,");
			strSQL.append(" f1.eqp_no as name ");
			strSQL.append(" from rme_port a1,rme_card b1, rme_slot c1, rme_slot_card d1, rme_eqp f1, rme_res_union g1");
			strSQL.append("  where a1.card_id = b1.card_id");
			strSQL.append("    and b1.card_id = d1.card_id");
			strSQL.append("    and d1.slot_id = c1.slot_id");
			strSQL.append("    and c1.shelf_id = g1.z_res_id");
			strSQL.append("    and f1.eqp_id = g1.a_res_id");
			strSQL.append("    and f1.delete_state = '0'");
			strSQL.append("    and g1.delete_state = '0'");
			strSQL.append("    and c1.delete_state = '0'");
			strSQL.append("    and d1.delete_state = '0'");
			strSQL.append("    and b1.delete_state = '0'");
			strSQL.append("    and a1.delete_state = '0'");
			strSQL.append("    and a1.port_id in (").append(idList).append(")");				
			// The plain union removes equipment found by both halves, so each id/name pair appears
			// once.
			strSQL.append(" union");
			strSQL.append(" select f1.eqp_id as id, f1.eqp_no as name");
			strSQL.append("   from rme_port      a1,");
			strSQL.append("        rme_card      b1,");
			strSQL.append("        rme_slot      c1,");
			strSQL.append("        rme_slot_card d1,");
			strSQL.append("        rme_eqp       f1,");
			strSQL.append("        rme_res_union g1");
			strSQL.append("  where a1.card_id = b1.card_id");
			strSQL.append("    and b1.card_id = d1.card_id");
			strSQL.append("    and d1.slot_id = c1.slot_id");
			strSQL.append("    and c1.shelf_id = g1.z_res_id");
			strSQL.append("    and f1.eqp_id = g1.a_res_id");
			strSQL.append("    and f1.delete_state = '0'");
			strSQL.append("    and g1.delete_state = '0'");
			strSQL.append("    and c1.delete_state = '0'");
			strSQL.append("    and d1.delete_state = '0'");
			strSQL.append("    and b1.delete_state = '0'");
			strSQL.append("    and a1.delete_state = '0'");
			// These are ports reached through route rows, read from both pub_opr_route_history and
			// pub_opr_route. A port matches if it has res_type_id 310 directly under the given
			// ids, or if it sits under a res_type_id 156 row that is itself under those ids. Only
			// one intermediate level is followed.
			strSQL.append("    and a1.port_id in");
			strSQL.append("        (select res_id");
			strSQL.append("           from pub_opr_route_history");
			strSQL.append("          where opr_id in (").append(idList).append(")");
			strSQL.append("            and res_type_id = 310 and delete_state='0'");
			strSQL.append("         union");
			strSQL.append("         select res_id");
			strSQL.append("           from pub_opr_route_history");
			strSQL.append("          where opr_id in (select res_id");
			strSQL.append("                             from pub_opr_route_history");
			strSQL.append("                            where opr_id in (").append(idList).append(")");
			strSQL.append("                              and res_type_id = 156 and delete_state='0') and delete_state='0'");
			strSQL.append("         union");
			strSQL.append("         select res_id");
			strSQL.append("           from pub_opr_route");
			strSQL.append("          where opr_id in (").append(idList).append(")");
			strSQL.append("            and res_type_id = 310 and delete_state='0'");
			strSQL.append("         union");
			strSQL.append("         select res_id");
			strSQL.append("           from pub_opr_route");
			strSQL.append("          where opr_id in (select res_id");
			strSQL.append("                             from pub_opr_route");
			strSQL.append("                            where opr_id in (").append(idList).append(")");
			strSQL.append("                              and res_type_id = 156 and delete_state='0') and delete_state='0')");
			
			return common.getIdNameBySql(strSQL.toString());
		}
		
		// Any queryType not matched above falls through to an empty array. A null queryType throws
		// NullPointerException at the first comparison.
		return (String[])list.toArray(new String[0]);
	}

	/**
	 * Wraps the value in single quotes and doubles any quote inside, so O'Neil becomes 'O''Neil'.
	 * A null value becomes the literal 'null', not SQL NULL.
	 */
	private static String quoteLiteral(String value) {
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	/**
	 * Turns a comma list into quoted literals for an IN clause, so "12, 34" gives '12','34'. Items
	 * are trimmed. Empty items between commas stay as '', trailing empty items are dropped by
	 * split, and an empty input yields a single ''.
	 */
	private static String quoteList(String values) {
		String[] items = String.valueOf(values).split(",");
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < items.length; i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append(quoteLiteral(items[i].trim()));
		}
		return sb.toString();
	}

	public UserCircuitPortInfoVO[] GetFreePortByCard(String strCardId, int nPortCapacity) {
		// 去板卡上的端口；
		ArrayList list = new ArrayList();
		list.clear();
		PreparedStatement stmt = null;
		ResultSet rst = null;

		String strSql;
		UserCircuitPortInfoVO[] userCircuit;
		String blank = " ";
		strSql = "";

		UserCircuitPortInfoVO temp=null;
		try {
			strSql = new StringBuffer().append("select a.port_id,")
					.append("a.port_no as port_name,")
					.append("a.port_opr_type_id,")
					.append("b.port_opr_type as port_type,")
					.append("a.port_rate as port_rate_id,")
					.append(" c.desc_china as port_rate,")  
					.append(" a.opr_state_id,")
					.append("d.desc_china as port_opr,")
					.append("a.res_type_id ")
					.append(" from rme_port a,rme_opr_port_type b,pub_restriction c,pub_restriction d")
					.append(" where a.card_id = ?")
					.append(" and a.port_opr_type_id = b.port_opr_type_id(+) ")
					.toString();
			// When isHB is not "1", only ports with res_type_id 310 or 2803 are kept. The previous
			// fragment ends with a space, which this clause needs to join cleanly.
			if (!isHB.equals("1")) {
				strSql = new StringBuffer().append(strSql).append("and (a.res_type_id = 310 or a.res_type_id = 2803) ").toString();
			}
			strSql =
				new StringBuffer()
					.append(strSql)
					.append(" and a.port_rate = c.serial_no(+) and a.opr_state_id = d.serial_no(+) " + " and nvl(a.delete_state,'0')='0' ")
					.append(blank)
					.append(" order by a.port_id")
					.toString();

			if (conn == null) {
				conn = this.getConnection();
			}
			cleanUp(null, null, stmt, rst);

			stmt = conn.prepareStatement(strSql);
			stmt.setString(1, strCardId);
			rst = stmt.executeQuery();

			

			while (rst.next()) {
				// Each row adds a new VO, and the following lines fill the last list element,
				// which is that VO.
				list.add(new UserCircuitPortInfoVO());
				((UserCircuitPortInfoVO) list.get(list.size() - 1)).setPort_Name(rst.getString("port_name"));
				((UserCircuitPortInfoVO) list.get(list.size() - 1)).setPort_Type(rst.getString("port_type"));
				((UserCircuitPortInfoVO) list.get(list.size() - 1)).setPort_Rate(rst.getString("port_rate"));
				((UserCircuitPortInfoVO) list.get(list.size() - 1)).setPort_Opr(rst.getString("port_opr"));
				((UserCircuitPortInfoVO) list.get(list.size() - 1)).setPort_ID(rst.getString("port_id"));
				((UserCircuitPortInfoVO) list.get(list.size() - 1)).setRes_type_id(rst.getString("res_type_id"));
				// With isHB "1", each port also looks up its term over the same open connection,
				// before finally releases it. The returned list must hold the id at index 0 and
				// the number at index 1.
				if(isHB.equals("1"))
				{
					ArrayList termArray=new ArrayList();
					termArray=UniversalServiceDAOOracle.getTermFromPort(rst.getString("port_id"),conn);
					((UserCircuitPortInfoVO) list.get(list.size() - 1)).setTerm_id((String)termArray.get(0));
					((UserCircuitPortInfoVO) list.get(list.size() - 1)).setTerm_no((String)termArray.get(1));
				}
			}
			
			userCircuit = (UserCircuitPortInfoVO[]) list.toArray(new UserCircuitPortInfoVO[0]);
			return userCircuit;
		}
		catch (Exception ex)
		{
			// A failure returns null, while a card with no matching ports returns an empty array,
			// so callers must handle both.
			ex.printStackTrace();
			return null;
		}finally{
			cleanUp(conn, null, stmt, rst);
			conn=null;
		}
	}

	/**
	 *<p>根据 网元查关联VLAN</p>
	 * */
	public UserCircuitVlanInfoVO[] GetVlanListByEQP(String strEqpID, boolean IsFree, boolean vlanRange, int nBeginVLANNumber, int nEndVLANNumber, int RowBegin, int nRowEnd, boolean isByNodeId, String nodeId) {

		String freeString = "";
		String vlanRangeString = "";
		ArrayList list = new ArrayList();
		list.clear();
		PreparedStatement stmt = null;
		ResultSet rs = null;

		UserCircuitVlanInfoVO[] userCircuit=null;
		String strSql = "";
		// true 代表空闲的vlan端口
		// false 非特定vlan端口
		if (IsFree) {
			// The trailing "and" needs this fragment to sit right after " where " and before
			// another predicate. It keeps only VLANs with opr_state_id 170001.
			freeString = " a.opr_state_id = 170001 and ";
		}
		// true 时按VLAN起始号范围过滤
		if (vlanRange) {
			// BETWEEN includes both ends, so 100 and 200 keeps begin numbers from 100 through 200.
			// A begin above the end yields no rows.
			vlanRangeString = new StringBuffer().append(" and a.begin_vlan_number between ").append(Integer.toString(nBeginVLANNumber)).append(" and ").append(Integer.toString(nEndVLANNumber)).toString();

		}
		try {
			// rownum is assigned after the inner order by, so RowBegin and nRowEnd are 1-based
			// inclusive positions in the sorted result: 1 and 20 return the first 20 rows, and 21
			// and 40 the next page. This branch fills the group columns with '' so both union
			// branches have the same six columns.
			strSql = " select *  from (select tt1.*, rownum rowno from (select a.vlan_id,a.vlan_no,b.desc_china as opr_state_id,c.circuit_no,'' vlan_group_id,'' vlan_group_no " +
					" from dat_vlan a,pub_restriction b,pub_log_circuit c " ;
					// Adding an_node_vlan here must stay paired with the d.node_id predicate
					// below. Without it the join becomes a cross product. Each branch has its own
					// pair.
					if(isByNodeId)
					{
						strSql=new StringBuffer().append(strSql).append(",an_node_vlan d ").toString();
					}
		
			strSql =
				new StringBuffer().append(strSql).append(" where ").append(freeString).append(" a.opr_state_id = b.serial_no(+) ").append(vlanRangeString).append(" and a.buz_id=c.circuit_id(+) and a.delete_state = '0'").append(" and a.eqp_id = ? ").toString();

			if(isByNodeId)
			{
				strSql=new StringBuffer().append(strSql).append(" and a.vlan_id = d.vlan_id  and d.delete_state='0'  and d.node_id=? ").toString();
			
			}
				
			// The previous fragment ends with a space, which is needed because the pieces are
			// joined with no separator before "union ".
			strSql =new StringBuffer().append(strSql).append("union ")
				.append("select a.vlan_id,a.vlan_no,b.desc_china as opr_state_id,c.circuit_no,vg.vlan_group_id,vg.vlan_group_no from dat_vlan a,pub_restriction b, ")
				.append(" pub_log_circuit c,dat_vlan_group vg ").toString();
			if(isByNodeId)
			{
				strSql=new StringBuffer().append(strSql).append(",an_node_vlan d ").toString();
			}
			// This branch links the circuit by its vlan_id and adds the VLAN group, where the
			// first branch links it by buz_id.
			strSql =
				new StringBuffer().append(strSql).append(" where ").append(freeString).append(" a.opr_state_id = b.serial_no(+) ").append(vlanRangeString).append(" and a.vlan_id = c.vlan_id(+) and a.delete_state = '0'").append(" and a.eqp_id = ? and vg.delete_state='0' and a.vlan_group_id=vg.vlan_group_id(+) "+" ").toString();
			if(isByNodeId)
			{
				strSql=new StringBuffer().append(strSql).append(" and a.vlan_id = d.vlan_id  and d.delete_state='0'  and d.node_id=? ").toString();
			}
			// The order by covers the whole union, so paging runs over the combined rows.
			strSql =	new StringBuffer().append(strSql).append("order by vlan_id ) tt1 ) where rowno between ").append(Integer.toString(RowBegin)).append(" and ").append(Integer.toString(nRowEnd)).toString();
			System.out.println(new StringBuffer().append("搜索VLAN的sql语句为： ").append(strSql).toString());
			if (conn == null) {
				conn = this.getConnection();
			}
			cleanUp(null, null, stmt, rs);
			stmt = conn.prepareStatement(strSql);
			// 参数顺序与两段子查询中的占位符一致
			int paramIndex = 1;
			stmt.setString(paramIndex++, strEqpID);
			if (isByNodeId) {
				stmt.setString(paramIndex++, nodeId);
			}
			stmt.setString(paramIndex++, strEqpID);
			if (isByNodeId) {
				stmt.setString(paramIndex++, nodeId);
			}
			rs = stmt.executeQuery();
			while (rs.next()) {
				list.add(new UserCircuitVlanInfoVO());
				((UserCircuitVlanInfoVO) list.get(list.size() - 1)).setVlan_No(rs.getString("vlan_no"));
				((UserCircuitVlanInfoVO) list.get(list.size() - 1)).setVlan_ID(rs.getString("vlan_id"));
				((UserCircuitVlanInfoVO) list.get(list.size() - 1)).setOpr_state_id(rs.getString("opr_state_id"));
				((UserCircuitVlanInfoVO) list.get(list.size() - 1)).setCircuit_no(rs.getString("circuit_no"));
				((UserCircuitVlanInfoVO) list.get(list.size() - 1)).setVlan_group_no(rs.getString("vlan_group_no"));
				((UserCircuitVlanInfoVO) list.get(list.size() - 1)).setVlan_group_id(rs.getString("vlan_group_id"));
			}
		
			userCircuit = (UserCircuitVlanInfoVO[]) list.toArray(new UserCircuitVlanInfoVO[0]);
			return userCircuit;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}finally{
			cleanUp(conn, null, stmt, rs);
			conn = null;
		}

	}
	/**
	 * <p>根据电路与VLAN的关联关系查询VLAN</p>
	 * */
	public UserCircuitVlanInfoVO[] getVlanFromCircuit(String strCircuitID)
	{
		ArrayList list = new ArrayList();
		list.clear();
		PreparedStatement stmt = null;
		ResultSet rs = null;

		String strSql = "";
		
		// Combines VLANs whose buz_id is the circuit with the VLAN that the circuit row points to.
		// The union drops a VLAN found both ways. The subquery must return at most one row; more
		// make the query fail, and the method then returns null.
		strSql=new StringBuffer().append("select v.vlan_id,v.vlan_no from dat_vlan v where v.buz_id=?").append(" and v.delete_state='0'")
		.append("union select v.vlan_id,v.vlan_no from dat_vlan v where v.vlan_id=(select c.vlan_id from pub_log_circuit c")
		.append(" where c.delete_state='0' and c.circuit_id=?").append(") and v.delete_state='0'").toString();
		
		try{
			if(conn==null)
			{
				conn=this.getConnection();
				
			}
			stmt=conn.prepareStatement(strSql);
			// Both placeholders take the same circuit id.
			stmt.setString(1, strCircuitID);
			stmt.setString(2, strCircuitID);
			rs=stmt.executeQuery();
			while(rs.next())
			{
				UserCircuitVlanInfoVO userCircuit1=new UserCircuitVlanInfoVO();
				userCircuit1.setVlan_ID(rs.getString("vlan_id"));
				userCircuit1.setVlan_No(rs.getString("vlan_no"));
				list.add(userCircuit1);
			}
			UserCircuitVlanInfoVO userCircuit[] = (UserCircuitVlanInfoVO[]) list.toArray(new UserCircuitVlanInfoVO[0]);
			
			return userCircuit;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}finally{
			cleanUp(conn, null, stmt, rs);
			conn=null;
		}
		
		// Reached only after an exception, since success returns inside try.
		return null;
	}
	

	public UserCircuitVlanInfoVO[] GetVlanListByNODE(String strNODEID) {
		ArrayList list = new ArrayList();
		list.clear();
		PreparedStatement stmt = null;
		ResultSet rs = null;

		UserCircuitVlanInfoVO[] userCircuit;
		String strSql = "";
		try {
			strSql = "";
			// The first branch links circuits by the VLAN's id and the second by buz_id. The union
			// drops only rows identical in all four columns, so a VLAN tied to different circuits
			// the two ways appears twice.
			strSql =
				new StringBuffer()
					.append("select a.vlan_id,a.vlan_no,b.desc_china as opr_state_id,c.circuit_no from dat_vlan a,pub_restriction b, ")
					.append(" pub_log_circuit c where a.opr_state_id = b.serial_no(+) and a.vlan_id = c.vlan_id(+) and a.delete_state = '0' ")
					.append(" and a.node_id = ?")
					.append(" union ")
					.append("select a.vlan_id,a.vlan_no,b.desc_china as opr_state_id,c.circuit_no from dat_vlan a,pub_restriction b,")
					.append(" pub_log_circuit c where a.opr_state_id = b.serial_no(+) and a.buz_id = c.circuit_id(+) and a.delete_state = '0' ")
					.append("and a.node_id = ?")
					.append(" order by vlan_id,vlan_no")
					.toString();
				
			if (conn == null) {
				conn = this.getConnection();
			}
			cleanUp(null, null, stmt, rs);
			stmt = conn.prepareStatement(strSql);
			// The same node id fills both placeholders, one per union branch.
			stmt.setString(1, strNODEID);
			stmt.setString(2, strNODEID);
			rs = stmt.executeQuery();
			while (rs.next()) {
				list.add(new UserCircuitVlanInfoVO());
				((UserCircuitVlanInfoVO) list.get(list.size() - 1)).setVlan_No(rs.getString("vlan_no"));
				((UserCircuitVlanInfoVO) list.get(list.size() - 1)).setVlan_ID(rs.getString("vlan_id"));
				((UserCircuitVlanInfoVO) list.get(list.size() - 1)).setOpr_state_id(rs.getString("opr_state_id"));
				((UserCircuitVlanInfoVO) list.get(list.size() - 1)).setCircuit_no(rs.getString("circuit_no"));
			}
			

			userCircuit = (UserCircuitVlanInfoVO[]) list.toArray(new UserCircuitVlanInfoVO[0]);
			return userCircuit;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}finally{
			cleanUp(conn, null, stmt, rs);
			conn = null;
		}
	}
    /**
     * Lists IP segments for the display grid, numbered from 1 in result order. Each argument that
     * is an empty string adds no filter. An empty result gives an empty array, and any exception,
     * including a null argument, gives null.
     */
    public UserCircuitIPInfoVO[] queryIP(String ip_segm_id, String node_id,
            String addr_kind_id, String usage_id) {
        ArrayList<UserCircuitIPInfoVO> usercircuitip_array = new ArrayList<>();
        usercircuitip_array.clear();
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = null;
        // values bound to the placeholders, in the order they appear in sql
        ArrayList<String> params = new ArrayList<>();
        try {
            sql = "select distinct a.ip_segm_id,"
                    + "a.ip_segment,"
                    + "b.desc_china as opr_state,"
                    + "a.citynet_id,"
                    + "a.area_id,"
                    + "a.node_id,"
                    + "c.node_name,"
                    + "a.addr_kind_id, d.addr_kind_id as addr_kind_id_id,d.addr_kind_name,"
                    + "a.purpose_id,"
                    + "a.opr_state_id,"
                    + "e.purpose_id as purpose_id_id,e.purpose_name, "
                    + "a.split_mod,"
                    + "a.operater_code,"
                    + "a.operate_date,a.first_ipaddr,a.second_ipaddr,a.ipaddr_long,"
                    +"(select eqp_no from rme_eqp where delete_state='0' and eqp_id=a"
                    +".ACCE_EQU) ACCE_EQU"
                    +",(select port_no from rme_port where delete_state='0' and port_id=a"
                    +".ACCE_PORT) ACCE_PORT "
                    + " from "
                    + "ipaddr_ipsubnet a,"
                    + "pub_restriction b,"
                    + "ipaddr_node c,"
                    + "ipaddr_kind d,"
                    + "ipaddr_purpose  e "
                    + " where nvl(e.delete_state, '0') = '0' and nvl(d.delete_state, '0') = '0' and nvl(c.delete_state, '0') = '0' "
                    + " and nvl(a.delete_state, '0') = '0' "
                    + "and a.opr_state_id = 170007 and a.split_mod = 21010800 "
                    + " and a.opr_state_id = b.serial_no and a.node_id = c.node_id(+) "
                    + " and a.addr_kind_id = d.addr_kind_id(+) "
                    + " and a.purpose_id = e.purpose_id(+) "
                    + " and to_number(nvl(a.service_type_id,0)) != 21011203";
            if (conn == null) {
                conn = getConnection();
            }

            // Each filter appends its placeholder and its value together, so params stays in
            // placeholder order. The segment filter matches a substring: "10.1" is bound as
            // "%10.1%".
            if (ip_segm_id.compareToIgnoreCase("") != 0) {
                sql = sql + " and a.ip_segment like ? ";
                params.add("%" + ip_segm_id + "%");
            }
            if (node_id.compareToIgnoreCase("") != 0) {
                sql = sql + " and a.node_id = ? ";
                params.add(node_id);
            }
            if (addr_kind_id.compareToIgnoreCase("") != 0) {
                sql = sql + " and a.addr_kind_id = ? ";
                params.add(addr_kind_id);

            }
            if (usage_id.compareToIgnoreCase("") != 0) {
                sql = sql + " and a.purpose_id = ? ";
                params.add(usage_id);
            }
            String orderBy = " order by a.first_ipaddr asc, a.second_ipaddr asc, a.ipaddr_long asc ";
            cleanUp(null, null, ps, rs);
            ps = conn.prepareStatement(sql);
            for (int k = 0; k < params.size(); k++) {
                ps.setString(k + 1, params.get(k));
            }

            rs = ps.executeQuery();
            // Serial numbers are per call and count returned rows: 1, 2, 3, …
            int count = 1;
            while (rs.next()) {

                usercircuitip_array.add(new UserCircuitIPInfoVO());
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setSerial_no(Integer.toString(count++));
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setIp_segm_id(rs.getString("ip_segm_id"));
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setIp_segment(rs.getString("ip_segment"));
                // The grid's id fields are filled with display text: opr_state is the description
                // from pub_restriction, and node, kind and purpose get their names rather than
                // their ids.
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setOpr_state_id(rs.getString("opr_state"));
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setNode_id(rs.getString("node_name"));
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setAddr_kind_id(rs.getString("addr_kind_name"));
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setPurpose_id(rs.getString("purpose_name"));
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setOperater_code(rs.getString("operater_code"));
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setOperate_date(rs.getString("operate_date"));
            }
            return usercircuitip_array
                    .toArray(new UserCircuitIPInfoVO[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The connection is closed here and cleared, so the next call on this instance opens a
            // new one.
            cleanUp(conn, null, ps, rs);
            conn = null;
        }
    }

    /*
     * 某条专线配置的IP信息
     */
    public UserCircuitIPInfoVO[] queryCircuitIP(boolean isHistory,
            String pipe_opr_id) {
        // Builds the IP entries of one circuit. One database row can give one or two entries,
        // depending on ip_show_type. No rows gives an empty array, and any exception gives null.
        ArrayList<UserCircuitIPInfoVO> usercircuitip_array = new ArrayList<>();
        usercircuitip_array.clear();
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = null;
        // The table name is one of two literals chosen by isHistory. It is never taken from input,
        // so it can be concatenated into the SQL.
        String TableName = "ipaddr_allot";
        if (isHistory) {
            TableName = "ipaddr_allot_history";
        }
        try {
            sql = new StringBuffer()
                    .append(
                            "select a.res_id,b.ip_segm_id,b.ip_segment,b.purpose_id,c.purpose_name,b.ip_show_main,b.ip_show_sub,b.ip_show_type ,(select port_no from rme_port where delete_state='0' and port_id=b.acce_port) acce_port"
                                    + ",(select eqp_no from rme_eqp where delete_state='0' and eqp_id=b.acce_equ) acce_equ,(select substr(b.ip_segment,instr(b.ip_segment,'/')+1,length(b.ip_segment)) from dual) mask_length from ")
                    .append(TableName)
                    .append(" a, ")
                    .append(
                            " ipaddr_ipsubnet b,ipaddr_purpose c  where a.ip_segm_id = b.ip_segm_id and b.purpose_id = c.purpose_id(+)")
                    .append(" and a.res_id = ?").append(
                            " and a.delete_state = '0' and b.delete_state = '0' order by c.purpose_name ").toString();
            if (conn == null) {
                conn = getConnection();
            }
            cleanUp(null, null, ps, rs);
            ps = conn.prepareStatement(sql);
            ps.setString(1, pipe_opr_id);
            rs = ps.executeQuery();

            String key_ip_type = "";
            String tmp_purpose_id = "";
            String sub_mask = "";
            int ordinal = 1;
            // ordinal counts output entries, not rows. A type "1" row followed by a type "3" row
            // gives serials 1, 2 and 3. A row of any other type gives one entry with no bound and
            // no purpose set.
            while (rs.next()) {
                sub_mask = rs.getString("mask_length");
                tmp_purpose_id = rs.getString("purpose_name");
                key_ip_type = rs.getString("ip_show_type");
                usercircuitip_array.add(new UserCircuitIPInfoVO());
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setSerial_no(Integer.toString(ordinal++));
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setIp_segm_id(rs.getString("ip_segm_id"));
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setIp_segment(rs.getString("ip_segment"));
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setOpr_state_id("");
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setIp_show_type(rs.getString("ip_show_type"));
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setNode_id("");
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setAddr_kind_id("");
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setOperater_code("");
                usercircuitip_array.get(usercircuitip_array.size() - 1)
                        .setOperate_date("");

                // Type "1" gives two entries: the first uses ip_show_main and the second uses
                // ip_show_sub, each with its own fixed purpose label.
                if (key_ip_type != null && !key_ip_type.equals("")
                        && key_ip_type.compareToIgnoreCase("1") == 0) {
                    usercircuitip_array
                            .get(usercircuitip_array.size() - 1)
                            .setIp_segment_bound(rs.getString("ip_show_main"));
                    // The database purpose name is kept only when isHB is "1" and the mask is
                    // exactly "32". Otherwise the fixed label is used.
                    if (isHB.equals("1") && sub_mask.equals("32"))
                        usercircuitip_array.get(usercircuitip_array.size() - 1)
                                .setPurpose_id(tmp_purpose_id);
                    else
                        usercircuitip_array
                                .get(usercircuitip_array.size() - 1)
                                .setPurpose_id("互联CNC端IP地址");
                    usercircuitip_array.add(new UserCircuitIPInfoVO());
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setSerial_no(Integer.toString(ordinal++));
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setIp_segm_id(rs.getString("ip_segm_id"));
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setIp_segment(rs.getString("ip_segment"));
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setOpr_state_id("");
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setIp_show_type(rs.getString("ip_show_type"));
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setNode_id("");
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setAddr_kind_id("");
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setOperater_code("");
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setOperate_date("");

                    usercircuitip_array
                            .get(usercircuitip_array.size() - 1)
                            .setIp_segment_bound(rs.getString("ip_show_sub"));
                    if (isHB.equals("1") && sub_mask.equals("32"))
                        usercircuitip_array.get(usercircuitip_array.size() - 1)
                                .setPurpose_id(tmp_purpose_id);
                    else
                        usercircuitip_array
                                .get(usercircuitip_array.size() - 1)
                                .setPurpose_id("互联用户端IP地址");
                } else if (key_ip_type.compareToIgnoreCase("3") == 0) {
                    // Type "3" gives a single entry with ip_show_main as its bound.
                    usercircuitip_array
                            .get(usercircuitip_array.size() - 1)
                            .setIp_segment_bound(rs.getString("ip_show_main"));
                    if (isHB.equals("1") && sub_mask.equals("32"))
                        usercircuitip_array.get(usercircuitip_array.size() - 1)
                                .setPurpose_id(tmp_purpose_id);
                    else
                        usercircuitip_array
                                .get(usercircuitip_array.size() - 1)
                                .setPurpose_id("用户可自用IP地址");
                }
                // This is a separate if rather than an else-if. Because "1", "3" and "2" are
                // distinct values, a row still takes only one branch. Type "2" gives a main entry
                // and then a gateway entry from ip_show_sub.
                if (key_ip_type.compareToIgnoreCase("2") == 0) {
                    usercircuitip_array
                            .get(usercircuitip_array.size() - 1)
                            .setIp_segment_bound(rs.getString("ip_show_main"));
                    if (isHB.equals("1") && sub_mask.equals("32"))
                        usercircuitip_array.get(usercircuitip_array.size() - 1)
                                .setPurpose_id(tmp_purpose_id);
                    else
                        usercircuitip_array
                                .get(usercircuitip_array.size() - 1)
                                .setPurpose_id("用户可自用IP地址");
                    usercircuitip_array.add(new UserCircuitIPInfoVO());

                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setSerial_no(Integer.toString(ordinal++));
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setIp_segm_id(rs.getString("ip_segm_id"));
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setIp_segment(rs.getString("ip_segment"));
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setOpr_state_id("");
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setIp_show_type(rs.getString("ip_show_type"));
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setNode_id("");
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setAddr_kind_id("");
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setOperater_code("");
                    usercircuitip_array.get(usercircuitip_array.size() - 1)
                            .setOperate_date("");

                    usercircuitip_array
                            .get(usercircuitip_array.size() - 1)
                            .setIp_segment_bound(rs.getString("ip_show_sub"));
                    if (isHB.equals("1") && sub_mask.equals("32")) {
                        usercircuitip_array.get(usercircuitip_array.size() - 1)
                                .setPurpose_id(tmp_purpose_id);
                    } else {
                        usercircuitip_array
                                .get(usercircuitip_array.size() - 1)
                                .setPurpose_id("用户网关IP地址");
                    }
                }
            }
            return usercircuitip_array
                    .toArray(new UserCircuitIPInfoVO[0]);

        } catch (SQLException e) {
            System.out.println("Error SQL is:\t" + sql);
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Only the statement and result set are released. conn stays assigned, so a later call
            // on this instance reuses it.
            cleanUp(null, null, ps, rs);
        }
    }

    /**
     * Walks port, card, slot, shelf and then equipment through rme_res_union to get the
     * equipment's res_type_id. If several rows match, the last one read is returned. No match or
     * an exception gives null.
     */
    public String getEqpResTypeIDByportID(String sPortID) {
        String resTypeID = null;
        String sql = "select f1.eqp_id,f1.eqp_name,f1.res_type_id,"
                + "a1.port_id,a1.port_no"
                + " from  rme_port a1,rme_card b1,rme_slot c1,rme_slot_card d1, rme_eqp f1,rme_res_union g1 "
                + "where  f1.delete_state = '0' and a1.delete_state = '0' and b1.delete_state = '0' "
                + " and c1.delete_state = '0' and g1.delete_state = '0' "
                + " and a1.card_id = b1.card_id and b1.card_id = d1.card_id "
                + " and d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id "
                + " and f1.eqp_id = g1.a_res_id and a1.port_id = ?";
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            if (conn == null) {
                conn = getConnection();
            }
            cleanUp(null, null, ps, rs);
            ps = conn.prepareStatement(sql);
            ps.setString(1, sPortID);
            rs = ps.executeQuery();
            while (rs.next()) {
                resTypeID = rs.getString("res_type_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            cleanUp(conn, null, ps, rs);
            conn = null;
        }
        return resTypeID;

    }

    // 返回“端口编号.vlan编号”形式的子接口编号
    public String getDataSubInterfaceNO(String portID, String vlanID) {
        String sql = "";
        String dataSubInterfaceNO = null;
        // Port "1/0/1" with VLAN "100" gives "1/0/1.100". Both ids are looked up independently, so
        // a missing port or a missing VLAN yields no row.
        sql = "select aa.port_no||'.'||bb.vlan_no  as interface_no "
                + "from rme_port aa,dat_vlan bb "
                + "where  aa.port_id = ? and "
                + "bb.vlan_id = ?";

        ResultSet rs = null;
        PreparedStatement stmt =null;
        try {
            if (conn == null) {
                conn = getConnection();
            }
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, portID);
            stmt.setString(2, vlanID);
            rs = stmt.executeQuery();

            // If several rows come back, the last one read wins. No row leaves the result null.
            while (rs.next()) {
                dataSubInterfaceNO = rs.getString("interface_no");
            }
            if (stmt != null)
                stmt.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {

            cleanUp(null, null, null, rs);
            // conn is cleared, so the next call on this instance gets a new connection from
            // getConnection.
            conn = null;
        }
        return dataSubInterfaceNO;
    }

    /*
     * 如果已经存在，返回portid，否则插入子端口，并返回portid。
     */
    public String getDataSubInterfaceID(String portID, String Interface_NO,
            String insert_portId) {
        ResultSet rs = null;
        String sql = "";
        String interface_id = "";
        // 根据super_port_id,port_no查询
        sql = "select a.port_id as interface_id " + " from rme_port a"
                + " where a.delete_state = '0' " + " and a.super_port_id = ?"
                + " and a.port_no = ?";

        try {
            if (conn == null) {
                conn = getConnection();
            }
            PreparedStatement stmt = null;
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, portID);
            stmt.setString(2, Interface_NO);
            rs = stmt.executeQuery();

            while (rs.next()) {
                interface_id = rs.getString("interface_id");
            }

            // interface_id starts as "", so an empty value here means no live sub-port exists yet
            // under portID with that number. The method returns the found id or insert_portId, and
            // returns "" on SQLException.
            if (interface_id.compareToIgnoreCase("") == 0) {
                // 插入子接口
                interface_id = insert_portId;
                // The new sub-port takes the caller-supplied id, links to portID as its super
                // port, and gets operation state 170001 and resource type 2444. Type 2444 is one
                // of the types SetRes_Opr_State_ID updates in rme_port.
                sql = "insert into rme_port a "
                        + " (a.port_id,a.port_no,a.super_port_id,a.opr_state_id,a.res_type_id,a.link_flag) "
                        + " (select ?,?,?,170001,"
                        + Integer.toString(2444) + ",'0' from dual )";
                if (stmt != null)
                    stmt.close();
                stmt = conn.prepareStatement(sql);
                stmt.setString(1, insert_portId);
                stmt.setString(2, Interface_NO);
                stmt.setString(3, portID);
                stmt.executeUpdate();

            }
            if (stmt != null)
                stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
            return "";
        } finally {
            cleanUp(null, null, null, rs);
            conn = null;
        }
        return interface_id;
    }

    /*
     * 通过路由ID删除路由
     */
    public boolean DelCircuitRouteByRouteID(String strRouteID, String res_id,
            int res_type_id, String newOprStateID) {
        // Deletes one route and may then update the operation state of the resource it used.
        // Returns false only when an exception is thrown. Every other path, including a failed
        // state update, returns true.
        String sqlRouteDel = "";
        PreparedStatement stmt = null;
        try {
            if (conn == null) {
                conn = getConnection();
            }
            // 删除路由
            sqlRouteDel = " delete from pub_opr_route where route_id = ?";
            stmt = conn.prepareStatement(sqlRouteDel);
            stmt.setString(1, strRouteID);
            // The state update is attempted only when exactly one route row was deleted and the
            // new state is not "00000001".
            if (stmt.executeUpdate() == 1) {
                if ((newOprStateID
                        .compareToIgnoreCase("00000001") != 0)) {
                    // Resource types 700 and 156 never get a state update from this method.
                    if (res_type_id == 700
                            || res_type_id == 156) {
                        return true;
                    }

                    // 根据路由所占资源的ID，更改路由所占资源的操作状态
                    if (SetRes_Opr_State_ID(res_id, res_type_id, newOprStateID))
                        return true;
                }
            }
            if (stmt != null)
                stmt.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /*
     * 如果有除该专线以外的其他路由也在占用该端口，其ip地址的操作状态有特殊的处理。
     */

    public boolean SetRes_Opr_State_ID(String res_id, int res_type_id,
            String opr_state_id) {
        // Sets a resource's operation state. Type 1006 is handed to ResmasterClientBuiz. For other
        // types, the states 170001, 170005 and 170002 are first checked against other live
        // circuits that still route over the same resource. Returns false only on an exception in
        // the check or in the update.
        String sql = null;

        // Type 1006 returns before the sharing check. opr_state_id must be numeric here, because
        // parseInt throws otherwise and this path has no catch.
        if (res_type_id == 1006) {
            ResmasterClientBuiz resmasterclientbuiz = new ResmasterClientBuiz();

            int iOprType = Integer.parseInt(opr_state_id);
            int iOprTag = 1;
            int iStatus = 0;

            // 170005 maps to tag 2 with status 1, and 170002 maps to tag 2 with status 0. Every
            // other state keeps tag 1 with status 0.
            switch (iOprType) {
            case 170005:
                iOprTag = 2;
                iStatus = 1;
                break;
            case 170002:
                iOprTag = 2;
                iStatus = 0;
                break;
            default:
                break;
            }
            resmasterclientbuiz.TransResStateOpr(res_type_id, res_id, iOprTag,
                    iStatus);
            return true;
        }

        // Counts routes on res_id whose circuit is live and not in state 170005 or 170010. For any
        // other state sql stays null and the check is skipped.
        if ("170001".equals(opr_state_id)||"170005".equals(opr_state_id)) {

            sql = new StringBuffer("select a.route_id,a.res_id")
                    .append(" from pub_opr_route a,pub_log_circuit b")
                    .append(" where a.opr_id = b.circuit_id")
                    .append(" and  a.res_id = ?")
                    .append(" and nvl(a.delete_state,'0')='0'")
                    .append(" and nvl(b.delete_state,'0')='0'")
                    .append(" and b.opr_state_id != 170005 and b.opr_state_id != 170010")
                    .toString();
        } else if ("170002".equals(opr_state_id)) {
            // For 170002, circuits already in 170002 are also excluded, so only circuits in other
            // states count as still using the resource.
            sql = new StringBuffer("select a.route_id,a.res_id")
                    .append(" from pub_opr_route a,pub_log_circuit b")
                    .append(" where a.opr_id = b.circuit_id")
                    .append(" and  a.res_id = ?")
                    .append(" and nvl(a.delete_state,'0')='0'")
                    .append(" and nvl(b.delete_state,'0')='0'")
                    .append(" and b.opr_state_id != 170002 and b.opr_state_id != 170005 and b.opr_state_id != 170010")
                    .toString();
        }

        if (sql != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            int count = 0;
            try {
                if (conn == null) {
                    conn = getConnection();
                }
                cleanUp(null, null, ps, rs);
                ps = conn.prepareStatement(sql);
                ps.setString(1, res_id);
                rs = ps.executeQuery();
                while (rs.next()) {
                    // 还有其他电路继续使用该端口
                    count++;

                }
                // A single other user is enough to leave the resource's state unchanged, and this
                // still reports success.
                if (count >= 1) {
                    System.out.println("还有其他中继还继续占用该端口");
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println(sql);
                return false;
            } finally {
                cleanUp(null, null, ps, rs);
            }
        }

        // Maps the resource type to its table and key column. Types 310, 2444 and 2803 all live in
        // rme_port. Any unmapped type returns true without an update.
        switch (res_type_id) {
        case 310:
        case 2444:
        case 2803:
            sql = new StringBuffer("update rme_port set opr_state_id = ?")
                    .append(" where port_id = ?").toString();
            break;
        case 317:
            sql = new StringBuffer("update RME_OPTIC_TERM set opr_state_id = ?")
                    .append(" where TERM_ID = ?").toString();
            break;
        case 702:
            sql = new StringBuffer("update OPT_PAIR set opr_state_id = ?")
                    .append(" where PAIR_ID = ?").toString();
            break;
        case 731:
            sql = new StringBuffer("update opt_logic_opt_pair set opr_state_id = ?")
                    .append(" where PAIR_ID = ?").toString();
            break;
        case 2101:
            sql = new StringBuffer("update ipaddr_ipsubnet set opr_state_id = ?")
                    .append(" where ip_segm_id = ?").toString();
            break;
        case 2414:
            sql = new StringBuffer("update dat_vlan set opr_state_id = ?")
                    .append(" where vlan_id = ?").toString();
            break;
        case 2420:
            sql = new StringBuffer("update dat_ddn_chain set opr_state_id = ?")
                    .append(" where circuit_id = ?").toString();
            break;
        default:
            return true;
        }

        PreparedStatement stmt = null;
        try {
            if (conn == null) {
                conn = getConnection();
            }
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, opr_state_id);
            stmt.setString(2, res_id);

            // Updating zero rows, for example when the id is unknown, still returns true.
            if (stmt.executeUpdate() < 1) {
                if (stmt != null)
                    stmt.close();
                return true;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(sql);
            return false;
        }

    }

    /**
     * Parameters bind from index 1 in array order; a null is bound as SQL NULL of type VARCHAR.
     * The statement is closed even when the update throws. Returns the affected row count.
     */
    private int executeBoundUpdate(String sql, Object... params) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(sql);
        try {
            for (int i = 0; i < params.length; i++) {
                if (params[i] == null) {
                    ps.setNull(i + 1, Types.VARCHAR);
                } else {
                    ps.setObject(i + 1, params[i]);
                }
            }
            return ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    /**
     * Opens the shared connection on first use. Errors are printed and dropped, so callers cannot
     * see a failed update.
     */
    private void updateIPSubnet(String sql, Object... params) {
        try {
            if (conn == null) {
                conn = getConnection();
            }
            executeBoundUpdate(sql, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns true, even when an update throws; the exception is only printed.
     */
    public boolean saveCirVlanRelation(String strCircuitID, String[] vlan) {

        String strVlanID = "";
        String sql = "";
        List<Object> vlanParams = new ArrayList<Object>();

        if (vlan != null) {
            for (int i = 0; i < vlan.length; i++) {
                // One placeholder per VLAN, e.g. three VLANs give "?,?,?" once the last comma is
                // removed.
                strVlanID = new StringBuffer().append(strVlanID).append("?,").toString();
                vlanParams.add(vlan[i]);
            }
            //把最后的逗号去掉
            strVlanID = strVlanID.substring(0, strVlanID.length() - 1);
        }
        try {
            if (conn == null) {
                conn = getConnection();
            }
            //如果电路标识为空，则不处理
            if (strCircuitID == "" || strCircuitID.equals("")) {
                conn = null;
                return true;
            }
            //把原有对应于此电路的VLAN置空
            sql = new StringBuffer().append("update dat_vlan set opr_state_id=170001,buz_id='',buz_type_id=to_number(null) ")
                    .append("where buz_id=?").toString();
            System.out.println(sql);
            // Old links are cleared first, then the new VLANs are linked, then history VLANs
            // outside the new set are released; later steps rely on the earlier ones having run.
            executeBoundUpdate(sql, strCircuitID);
            sql = new StringBuffer().append("update pub_log_circuit set vlan_id='' where circuit_id=?")
                    .toString();
            System.out.println(sql);
            executeBoundUpdate(sql, strCircuitID);

            //如果VLAN不为空，则把当前电路和VLAN作对应
            if (strVlanID != null && !strVlanID.equals("")) {
                sql = new StringBuffer().append("update dat_vlan set buz_id=?,")
                        .append("buz_type_id=?,")
                        .append("opr_state_id=170002")
                        .append(" where vlan_id in (").append(strVlanID).append(")").toString();
                List<Object> relationParams = new ArrayList<Object>();
                relationParams.add(strCircuitID);
                // Characters 4 to 8 of the circuit ID become buz_type_id, so the ID needs at least
                // 8 characters. Example: "ABCD2804XY" gives "2804".
                relationParams.add(strCircuitID.substring(4, 8));
                relationParams.addAll(vlanParams);

                System.out.println(sql);
                executeBoundUpdate(sql, relationParams.toArray());
            } else {
                strVlanID = "?";
                // Binds the text "NULL" rather than SQL null so the NOT IN list has one entry and
                // stays valid SQL; a null there would make NOT IN match no rows, and no history
                // VLAN would be released.
                vlanParams.add("NULL");
            }
            //把历史表里的VLAN除去当前已对应的VLAN后置为“已释放”状态
            sql = new StringBuffer().append("update dat_vlan set buz_id='',buz_type_id=to_number(null),opr_state_id=170005 ")
                    .append("where vlan_id not in (").append(strVlanID).append(") and vlan_id in (")
                    .append("select vlan_id from dat_vlan_history where  buz_id=?)").toString();
            // Parameter order follows the placeholders: the VLAN IDs of the NOT IN list first,
            // then the circuit ID for the subquery.
            List<Object> releaseParams = new ArrayList<Object>(vlanParams);
            releaseParams.add(strCircuitID);
            System.out.println(sql);
            executeBoundUpdate(sql, releaseParams.toArray());
            conn = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns false when any update throws; updates that already ran are not undone here.
     */
    public boolean SaveCircuitVlan(String strCircuitID, String strVlanID, String OperateState) {
        String sql = "";
        String vlan = "?";
        List<Object> params = new ArrayList<Object>();
        try {
            if (conn == null) {
                conn = getConnection();
            }

            if (strVlanID.compareToIgnoreCase("") == 0) {
                // With no VLAN IDs given, the target rows are chosen by buz_id, and each state
                // selects a different update.
                if (OperateState != null && OperateState.equals("170010")) {
                    sql = new StringBuffer().append("update dat_vlan a set a.opr_state_id=170001,a.buz_id='',a.buz_type_id=''")
                            .append(" where a.buz_id=? and a.delete_state='0'").toString();
                    params.add(strCircuitID);

                } else if (OperateState != null && OperateState.equals("170001")) {
                    sql = new StringBuffer().append("update dat_vlan a set a.opr_state_id=?")
                            .append(",buz_id='',buz_type_id=''")
                            .append(" where a.buz_id=? and a.delete_state='0' and a.opr_state_id=170002").toString();
                    params.add(OperateState);
                    params.add(strCircuitID);

                } else {
                    sql = new StringBuffer().append("update dat_vlan a set a.opr_state_id=?")
                            .append(" where a.buz_id=? and a.delete_state='0'").toString();
                    params.add(OperateState);
                    params.add(strCircuitID);

                }
                //如果不为空
            } else {
                params.add(OperateState);
                // "0" becomes the first IN value, ahead of the parsed IDs, so the list always has
                // at least one entry. Example: 48 characters give "?,?,?" bound to state, "0",
                // id1, id2.
                params.add("0");
                //解析VLAN
                for (int i = 0; i < strVlanID.length() / 24; i++) {
                    vlan = new StringBuffer().append(vlan).append(",?").toString();
                    params.add(strVlanID.substring(i * 24, (i + 1) * 24));

                }
                sql = new StringBuffer().append("update dat_vlan a set a.opr_state_id = ?")
                        .append(" where vlan_id in (").append(vlan).append(")").toString();

            }
            //更新VLAN表的状态
            executeBoundUpdate(sql, params.toArray());

            //状态为170001时，回收该链路下所有已经设计的VLAN
            if (OperateState != null && OperateState.equals("170001")) {
                //把原有链路对应的VLAN置空
                sql = new StringBuffer().append("update dat_vlan a set a.buz_id='',a.opr_state_id=170001 ")
                        .append("where a.buz_id=?").toString();

                // Clears the current links before the history restore below; in the other order
                // this update would blank the buz_id just restored.
                executeBoundUpdate(sql, strCircuitID);

                //历史表中此链路的VLAN全部恢复
                sql = new StringBuffer().append("update dat_vlan a set a.opr_state_id=170003,a.buz_id=")
                        .append("? where a.vlan_id in (select v.vlan_id from dat_vlan_history v where ")
                        .append("v.buz_id=?)").toString();

                executeBoundUpdate(sql, strCircuitID, strCircuitID);

                //在链路的变更日志表中的VLAN置空
                sql = new StringBuffer().append("update pub_log_circuit a set a.vlan_id='' ")
                        .append("where a.circuit_id=?").toString();

                executeBoundUpdate(sql, strCircuitID);
            }

            // Only VLANs from this circuit's history that are in state 170005 go back to 170001.
            if (OperateState != null && OperateState.equals("170003")) {
                //释放VLAN状态 并将VLAN原先对应关系解除
                sql = new StringBuffer().append("update dat_vlan a set a.buz_id='',a.buz_type_id='',a.opr_state_id=170001 ").append(
                                "where a.vlan_id in ").append("(select c.vlan_id from dat_vlan_history c where c.delete_state='0' ").append(
                                "and c.buz_id=?) and a.opr_state_id=170005 ").toString();

                executeBoundUpdate(sql, strCircuitID);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 保存DDN电路的路由，并设置各资源的状态
     *
     * @param arrCircuitRouteVO UserCircuitRouteVO[]
     * @return boolean
     */
    public boolean SaveCircuitRouteForDDN(UserCircuitRouteVO[] arrCircuitRouteVO) {
        Statement st = null;
        String sql = "";
        ResultSet rs = null;
        String strRouteName = "";
        String route_id = "";
        String opr_id = "";
        String serial_no = "";
        String route_no = "";
        String key_id = "";
        String res_id = "";
        int res_type_id = 0;
        //端口方向
        String reverse = "false";
        try {
            sql = new StringBuffer().append("delete from pub_opr_route where opr_id=?").toString();
            if (conn == null) {
                conn = getConnection();
            }
            // Every route in the array is stored under the first element's key_id, whose old
            // routes are deleted first. The array must hold at least one element; otherwise the
            // method returns false.
            executeBoundUpdate(sql, arrCircuitRouteVO[0].getKey_id());
            for (int i = 0; i < arrCircuitRouteVO.length; i++) {
                res_id = arrCircuitRouteVO[i].getRes_id();
                res_type_id = Integer.parseInt(arrCircuitRouteVO[i].getRes_type_id());
                opr_id = arrCircuitRouteVO[i].getOpr_id();
                strRouteName = arrCircuitRouteVO[i].getRoute_name();
                key_id = arrCircuitRouteVO[i].getKey_id();
                route_id = arrCircuitRouteVO[i].getRoute_id();
                serial_no = arrCircuitRouteVO[i].getSerial_no();
                route_no = arrCircuitRouteVO[i].getRoute_no();
                // The "0" check comes before the -1 check, so a res_id of "0" never reaches
                // substring.
                if (res_id.equals("0")) {
                    res_type_id = 1023;
                }
                //取类型信息
                if (res_type_id == -1) {
                    // Type -1 means the type is read from characters 4 to 8 of res_id. Example:
                    // "XXXX0700..." gives 700.
                    res_type_id = Integer.parseInt(res_id.substring(4, 8));
                }
                if (opr_id == null || opr_id.equals("")) {
                    opr_id = "170003";
                }
                sql = new StringBuffer().append("insert into pub_opr_route (route_id,opr_id,serial_no,route_name,route_no,res_type_id,res_id,reverse) ( select ")
                        .append("?,?,?,?,?,?,?,? from dual )").toString();
                // reverse is always bound as "false" for DDN routes.
                executeBoundUpdate(sql, route_id, key_id, serial_no, strRouteName, route_no, Integer.valueOf(res_type_id), res_id, reverse);
                //插入路由后再改资源状态
                SetRes_Opr_State_ID(res_id, res_type_id, opr_id);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            conn = null;
        }
        return true;
    }

    /**
     * 为每个资源分层插入路由表中每条记录
     *
     * @param strRouteID String
     * @param strOprID String
     * @param strRouteNo String
     * @param strSerialNo String
     * @param strRouteName String
     * @param strResID String
     * @param iResTypeID int
     * @param strOperateState String
     * @return boolean
     */
    public boolean SaveCircuitRoute(String strRouteID, String strOprID, String strRouteNo, String strSerialNo, String strRouteName,
                                    String strResID, int iResTypeID, String strOperateState, String reverse) {
        Statement st = null;
        String sql = "";
        ResultSet rs = null;
        int updRow = 0;
        try {
            //取类型信息
            if (strResID.equals("0")) {
                iResTypeID = 1023;
            }
            if (iResTypeID == -1) {
                iResTypeID = Integer.parseInt(strResID.substring(4, 8));
            }
            //链路状态为空时默认为170003
            if (strOperateState == null || strOperateState.equals("")) {
                strOperateState = "170003";
            }
            //干线电路、无中继段时清空路由名称
            //如果电路类型为2804，则将设计信息保存到pub_log_circuit中的media_id字段中
            if (iResTypeID == 1007 || iResTypeID == 19) { //当为干线电路、无中继段
                strRouteName = "";
                // Characters 4 to 8 of strOprID decide whether the resource ID is copied into
                // pub_log_circuit.media_id.
                if (strOprID.substring(4, 8).compareToIgnoreCase("2804") == 0) {
                    sql = new StringBuffer().append("update pub_log_circuit set media_id = ?")
                            .append(",interface_style = 36120001 where circuit_id = ?").toString();

                    if (conn == null) {
                        conn = getConnection();
                    }
                    executeBoundUpdate(sql, strResID, strOprID);
                }
            }
            // Deleting by route_id first lets a re-save replace the row instead of adding a second
            // one.
            sql = new StringBuffer().append("delete from pub_opr_route where route_id=?").toString();

            if (conn == null) {
                conn = getConnection();
            }
            executeBoundUpdate(sql, strRouteID);
            sql = new StringBuffer().append(" insert into pub_opr_route a  (a.route_id,a.opr_id,a.serial_no,a.route_name,a.route_no,a.res_type_id,a.res_id,a.reverse) ( select ")
                    .append("?,?,?,?,?,?,?,? from dual )").toString();
            if (conn == null) {
                conn = getConnection();
            }
            updRow = executeBoundUpdate(sql, strRouteID, strOprID, strSerialNo, strRouteName, strRouteNo,
                    Integer.valueOf(iResTypeID), strResID, reverse);

            // If the insert adds no row, the resource state is left alone but the VLAN update
            // below still runs.
            if (updRow >= 1) {
                //线路资源不改状态
                if (iResTypeID == 700 || iResTypeID == 156 || iResTypeID == 19 || iResTypeID == 2419) {

                    // These types skip both the resource state change and the VLAN update.
                    return true;
                }
                //设置资源状态
                if (!SetRes_Opr_State_ID(strResID, iResTypeID, strOperateState)) {
                    // A false result from SetRes_Opr_State_ID still returns true but skips the
                    // VLAN update.
                    return true;
                }
            }
            //更新VLAN表状态
            sql = new StringBuffer().append("update dat_vlan a set a.opr_state_id = ?")
                    .append(" where a.buz_id=?").toString();
            Object[] vlanParams = new Object[]{strOperateState, strOprID};
            //状态为170002时，不更新已释放(170005)的VLAN
            if (strOperateState != null && strOperateState.equals("170002")) {
                sql = new StringBuffer().append("update dat_vlan set opr_state_id=170002 where delete_state='0' and buz_id=?")
                        .append(" ").append("and opr_state_id<>170005").toString();
                vlanParams = new Object[]{strOprID};

            }
            executeBoundUpdate(sql, vlanParams);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on the early returns too, so the next call always fetches a connection through
            // getConnection.
            conn = null;
        }
        return true;
    }

    /**
     * Unlike SaveCircuitRoute, nothing is deleted first, and the port state is set without the
     * type checks.
     */
    public boolean SaveVpnCircuitRoute(String strRouteID, String strOprID, String strRouteNo, String strSerialNo, String strRouteName,
                                       String strResID, int iResTypeID, String strOperateState, String reverse) {
        Statement st = null;
        ResultSet rs = null;
        String sql = "";
        boolean isSuccess = false;
        int updRow = 0;
        try {

            sql = new StringBuffer().append(" insert into pub_opr_route a  (a.route_id,a.opr_id,a.serial_no,a.route_name,a.route_no,a.res_type_id,a.res_id,a.reverse) ( select ")
                    .append("?,?,?,?,?,?,?,? from dual )").toString();

            if (conn == null) {
                conn = getConnection();
            }

            updRow = executeBoundUpdate(sql, strRouteID, strOprID, strSerialNo, strRouteName, strRouteNo,
                    Integer.valueOf(iResTypeID), strResID, reverse);
            if (updRow >= 1) {
                //同时把接口的状态置为指定状态
                sql = new StringBuffer().append("update rme_port set opr_state_id = ?")
                        .append(" where port_id = ?").toString();

                updRow = executeBoundUpdate(sql, strOperateState, strResID);
                isSuccess = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            conn = null;
        }
        // True only when the insert added a row; the row count of the port update is not checked.
        return isSuccess;
    }

    /**
     * 修改分层的排序，和是否为倒转的方向
     *
     * @param strRouteID String
     * @param strSerialNo String
     * @return boolean
     */
    public boolean UpdateCircuitRouteSerialNOByRouteID(String strRouteID, String strSerialNo, String reverse) {
        Statement st = null;
        ResultSet rs = null;
        int updRow = 0;
        String sql = "";
        sql = new StringBuffer().append(" update pub_opr_route a set a.serial_no = ?").append(",a.reverse = ?").
                append(" where a.route_id = ?").toString();

        try {
            if (conn == null) {
                conn = getConnection();
            }
            //更新表
            updRow = executeBoundUpdate(sql, strSerialNo, reverse, strRouteID);
            if (updRow >= 1) {
                // Returns true whether or not a row was updated.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Hands the connection to cleanUp and then drops the reference.
            cleanUp(conn, null, null, null);
            conn = null;
        }
        //没有更新到记录时同样返回true
        return true;
    }

    /**
     * 重新计算分层的排序
     *
     * @param strOprID String
     * @param strRouteNo String
     * @return boolean
     */
    public boolean UpdateCircuitRouteSerialNo(String strOprID, String strRouteNo) {
        Statement st = null;
        ResultSet rs = null;
        int updRow = 0;
        String sql = "";
        // Renumbers serial_no as a rank within the same opr_id and route_no: the count of rows
        // with serial_no at or below its own. Example: 2, 5, 9 become 1, 2, 3; with 2, 5, 5 both
        // 5s become 3.
        sql = new StringBuffer().append(" update pub_opr_route a set a.serial_no = (select count(*) from pub_opr_route b where  b.opr_id = ?")
                .append(" and b.serial_no <= a.serial_no and ").append(" b.route_no = ?").append(" and ")
                .append(" b.delete_state = '0') where a.route_no = ?").append(" and a.delete_state = '0' and a.opr_id = ?")
                .toString();

        try {
            if (conn == null) {
                conn = getConnection();
            }
            //更新表
            updRow = executeBoundUpdate(sql, strOprID, strRouteNo, strRouteNo, strOprID);
            if (updRow >= 1) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            cleanUp(conn, null, null, null);
            conn = null;
        }
        // False when no row matched the opr_id and route_no.
        return false;
    }

    /**
     * 保存ip地址数据，并更新网段的接入网元和接入端口
     *
     * @param iOperateType int
     * @param strIPCustomerInfo String
     * @param strIPProperty String
     * @param strIPAttribute String
     * @param strResID String
     * @param iAssignType int
     * @param strIPSegmID String
     * @param strIPSegName String
     * @param strIPShow String
     * @param isCNCMain boolean
     * @param isUserMain boolean
     * @param portID String
     * @return boolean
     */
    public boolean DatIPInterfaceForCircuitDesign(int iOperateType,
                                                  String strIPCustomerInfo, String strIPProperty, String strIPAttribute,
                                                  String strResID, int iAssignType, String strIPSegmID, String strIPSegName,
                                                  String strIPShow, boolean isCNCMain,
                                                  boolean isUserMain,
                                                  String portID) {

        PreparedStatement ps = null;
        ResultSet rs = null;

        // The overload's result is returned only if the port lookup and subnet update below do not
        // throw; its writes are not undone when they do.
        boolean isSuccess = DatIPInterfaceForCircuitDesign(iOperateType, strIPCustomerInfo, strIPProperty, strIPAttribute, strResID,
                iAssignType, strIPSegmID, strIPSegName, strIPShow, isCNCMain, isUserMain);

        String nodeID = "";
        // Walks port to card to slot to shelf, then takes the a_res_id linked to that shelf.
        String sql = new StringBuffer().append("select u.a_res_id from rme_res_union u where u.delete_state='0' and u.z_res_id ")
                .append("in (select s.shelf_id from rme_slot s where s.delete_state='0' and s.slot_id ")
                .append("in (select sc.slot_id from rme_slot_card sc where sc.delete_state='0' and sc.card_id ")
                .append("in (select p.card_id from rme_port p where p.delete_state='0' and p.port_id=?)))").toString();
        Object[] params = new Object[]{portID};
        //取到网元信息之后要更新网段的接入端口
        try {
            if (conn == null) {
                conn = getConnection();
            }
            ps = conn.prepareStatement(sql);
            ps.setString(1, portID);
            rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getString("a_res_id") != null && !rs.getString("a_res_id").equals("")) {
                    // With several matches, the last non-empty a_res_id wins.
                    nodeID = rs.getString("a_res_id");
                }
            }
            ps.close();
            rs.close();
            if (!nodeID.equals("")) {
                sql = new StringBuffer().append("update ipaddr_ipsubnet a set a.acce_equ=?,a.acce_port=?")
                        .append(" where ").append("a.delete_state='0' and a.ip_segm_id=?").toString();
                params = new Object[]{nodeID, portID, strIPSegmID};

            }

            executeBoundUpdate(sql, params);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            cleanUp(conn, null, ps, rs);
        }
        return isSuccess;
    }

    /**
     * 更新IP显示信息，并分配IP地址
     *
     * @param iOperateType int
     * @param strIPCustomerInfo String
     * @param strIPProperty String
     * @param strIPAttribute String
     * @param strResID String
     * @param iAssignType int
     * @param strIPSegmID String
     * @param strIPSegName String
     * @param strIPShow String
     * @param isCNCMain boolean
     * @param isUserMain boolean
     * @return boolean
     */
    public boolean DatIPInterfaceForCircuitDesign(int iOperateType,
                                                  String strIPCustomerInfo, String strIPProperty, String strIPAttribute,
                                                  String strResID, int iAssignType, String strIPSegmID, String strIPSegName,
                                                  String strIPShow, boolean isCNCMain,
                                                  boolean isUserMain) {

        String strIPUserID = "";
        String strIPShowTYPE = "";
        //isUserMain为false时才更新IP显示信息
        if (!isUserMain) {
            if (isCNCMain) { //互联CNC端IP地址
                if (strIPAttribute.compareToIgnoreCase("用户可自用IP地址") == 0) {
                    strIPShowTYPE = "3";
                } else if (strIPAttribute.compareToIgnoreCase("互联CNC端IP地址") == 0) {
                    strIPShowTYPE = "1";
                } else if (strIPAttribute.compareToIgnoreCase("用户网关IP地址") == 0) { //用户网关时，不能变更主IP地址，只能更新辅显IP
                    String sql = new StringBuffer().append(" update ipaddr_ipsubnet set IP_SHOW_SUB =?")
                            .append(" where IP_SEGM_ID=?").toString();

                    System.out.println(sql);
                    // updateIPSubnet swallows errors, so display updates never change the method's
                    // result.
                    updateIPSubnet(sql, strIPShow, strIPSegmID);
                } else if (strIPAttribute.compareToIgnoreCase("互联用户端IP地址") == 0) {
                    String sql = new StringBuffer().append(" update ipaddr_ipsubnet set IP_SHOW_SUB =?")
                            .append(" where IP_SEGM_ID=?").toString();

                    System.out.println(sql);
                    updateIPSubnet(sql, strIPShow, strIPSegmID);
                }
                //只有确定了主显IP类型时才更新主显IP
                if (!strIPShowTYPE.equals("")) {
                    String sql = new StringBuffer().append(" update ipaddr_ipsubnet set IP_SHOW_MAIN =?")
                            .append(",IP_SHOW_TYPE = ").append(strIPShowTYPE).append("  where IP_SEGM_ID=?").toString();

                    System.out.println(sql);
                    updateIPSubnet(sql, strIPShow, strIPSegmID);
                }
            } else { //互联用户端IP地址的主IP,即辅IP
                if (strIPAttribute.compareToIgnoreCase("用户可自用IP地址") == 0) { //用户可自用IP地址，主
                    String sql = new StringBuffer().append(" update ipaddr_ipsubnet set IP_SHOW_MAIN =?")
                            .append(",IP_SHOW_TYPE = ").append(Integer.toString(2)).append("  where IP_SEGM_ID=?").toString();

                    System.out.println(sql);
                    updateIPSubnet(sql, strIPShow, strIPSegmID);
                } else if (strIPAttribute.compareToIgnoreCase("用户网关IP地址") == 0) { //用户网关IP地址，辅
                    String sql = new StringBuffer().append(" update ipaddr_ipsubnet set IP_SHOW_SUB =?")
                            .append(" where IP_SEGM_ID=?").toString();

                    System.out.println(sql);
                    updateIPSubnet(sql, strIPShow, strIPSegmID);
                }

            }
        }
        // Display updates above run even when the segment is already allocated; allocation and
        // history are then skipped and the result is true.
        if (is_allot(strResID, strIPSegmID)) {
            return true;
        }
        //IP客户信息为空时使用默认的客户信息
        if (strIPCustomerInfo == null || strIPCustomerInfo.compareToIgnoreCase("") == 0) {
            // Default customer text used for the IP user lookup below.
            strIPCustomerInfo = "客户信息为空";
        }
        //根据客户信息到IP用户信息中去取IP用户ID
        strIPUserID = GetIPUserID(strIPCustomerInfo);
        //如果没有取到相应的IP用户ID,则把相应的客户信息添加到IP用户信息表中
        if (strIPUserID == null || strIPUserID.compareToIgnoreCase("") == 0) {
            //如果添加新的IP 用户信息不成功则返回失败
            if (!addnewuser(strIPCustomerInfo, "", "", "")) {
                return false;
            }
        }

        //分配IP地址
        if (!IPAddressAssgin(strIPSegmID, iAssignType, strResID, iOperateType)) {
            return false;
        }

        //记录分配历史，不成功则返回
        if (!IPAddressAllotHis(strIPSegName, "", "分配", "", "", "", "", strIPProperty, strIPAttribute, strIPUserID, Integer.toString(
                iOperateType))) {
            return false;
        }
        //将IP地址状态改为已用
        if (!IPAddressOPRState("170008", Integer.toString(iOperateType), strIPUserID, "", "", strIPSegmID)) {
            return false;
        }
        return true;
    }

    /**
     * 判断资源是否已分配了该网段
     *
     * @param strResID String
     * @param strIPSegmID String
     */
    public boolean is_allot(String strResID, String strIPSegmID) {
        String sql = new StringBuffer().append("select res_id,ip_segm_id from ipaddr_allot where res_id = ?")
                .append(" and ip_segm_id = ?").append(" and nvl(delete_state,'0')='0'").toString();
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            if (conn == null) {
                conn = getConnection();
            }
            cleanUp(null, null, ps, rs);
            ps = conn.prepareStatement(sql);
            ps.setString(1, strResID);
            ps.setString(2, strIPSegmID);
            rs = ps.executeQuery();

            if (rs.next()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Any error yields false, which callers read as "not allocated".
            e.printStackTrace();
            return false;
        } finally {
            cleanUp(null, null, ps, rs);
        }
    }
	
	public String[] ip_purpose_router(String ip_Addr, String purpose_name,boolean router_flag)
	{
		int ip_int[] = {0,0,0,0,0};
		ip_int = sepipaddrstr(ip_Addr);
		
		List arrIp = new ArrayList();
		// hostCount is 2^(32 - mask), so /30 gives 4 and /24 gives 256. Java masks a shift count
		// to five bits, so mask 0 shifts by 0 and gives 1, not 2^32.
		int hostCount= 1 << (32 - ip_int[4]);
		
		//用户可自用IP地址，过滤掉网关和广播地址，不需要过滤IP地址段本身和掩码
		if(purpose_name.compareToIgnoreCase("用户可自用IP地址") == 0 && !router_flag)
		{
			arrIp.add(Integer.toString(ip_int[0]) + "." + Integer.toString(ip_int[1]) + "." + Integer.toString(ip_int[2]) + "." + Integer.toString((ip_int[3] + 2))  + "/" + Integer.toString(ip_int[4]) + "  ~~~  " + Integer.toString(ip_int[0]) + "." + Integer.toString(ip_int[1]) + "." + Integer.toString(ip_int[2]) + "." + Integer.toString((ip_int[3] + hostCount - 2))  + "/" + Integer.toString(ip_int[4]));
			arrIp.add(Integer.toString(ip_int[0]) + "." + Integer.toString(ip_int[1]) + "." + Integer.toString(ip_int[2]) + "." + Integer.toString((ip_int[3] + 1))  + "/" + Integer.toString(ip_int[4]));
		}
		
		//用户可自用IP地址，过滤掉网关和广播地址，不需要过滤IP地址段本身和掩码，1用于过滤互连CNC端路由
		if(purpose_name.compareToIgnoreCase("用户可自用IP地址") == 0 && router_flag)
		{
			// This gives the same two entries as the branch above, so for this purpose name the
			// output does not depend on router_flag.
			arrIp.add(Integer.toString(ip_int[0]) + "." + Integer.toString(ip_int[1]) + "." + Integer.toString(ip_int[2]) + "." + Integer.toString((ip_int[3] + 2))  + "/" + Integer.toString(ip_int[4]) + "  ~~~  " + Integer.toString(ip_int[0]) + "." + Integer.toString(ip_int[1]) + "." + Integer.toString(ip_int[2]) + "." + Integer.toString((ip_int[3] + hostCount - 2))  + "/" + Integer.toString(ip_int[4]));
			arrIp.add(Integer.toString(ip_int[0]) + "." + Integer.toString(ip_int[1]) + "." + Integer.toString(ip_int[2]) + "." + Integer.toString((ip_int[3] + 1))  + "/" + Integer.toString(ip_int[4]));
		}
		
		//互联CNC端IP地址，用于过滤掉网关和广播地址，不需要过滤IP地址段本身和掩码，1用于过滤互连CNC端电路
		if(purpose_name.compareToIgnoreCase("互联CNC端IP地址") == 0 && router_flag)
		{
			arrIp.add(Integer.toString(ip_int[0]) + "." + Integer.toString(ip_int[1]) + "." + Integer.toString(ip_int[2]) + "." + Integer.toString((ip_int[3] + 1))  + "/" + Integer.toString(ip_int[4]));
			arrIp.add(Integer.toString(ip_int[0]) + "." + Integer.toString(ip_int[1]) + "." + Integer.toString(ip_int[2]) + "." + Integer.toString((ip_int[3] + 2))  + "/" + Integer.toString(ip_int[4]));
		}
		
		return (String[]) arrIp.toArray(new String[0]);
	}
	
	/**
	 * Expects "a.b.c.d/m" and returns {a, b, c, d, m}. A missing dot or slash makes substring
	 * throw, and a non-numeric part makes parseInt throw.
	 */
	public int[] sepipaddrstr(String ip_Addr)
	{
		int ip_int[] = {0,0,0,0,0};
		String ip_string = ip_Addr;
		int i= ip_string .length();
		int j=0;

		for (int k=0;k<3;k++)
		{
			j=ip_string.indexOf(".");
			ip_int[k] = Integer.parseInt(ip_string.substring(0, j));
			ip_string = ip_string.substring(j+1,i);
			i= ip_string .length();
		}
		int jj=ip_string.indexOf("/");
		String ipbegin =ip_string.substring(0, jj);
		String ipmask =ip_string.substring(jj + 1, i);
		ip_int[3] = Integer.parseInt(ipbegin);
		ip_int[4] = Integer.parseInt(ipmask);
		return ip_int;
	}
	
	//判断该电路是否是路由,返回""表示不是路由电路，不是""表示是路由电路和路由方式；
	public String is_route(String circuit_id)
	{
		String strSql= "";
		PreparedStatement ps=null;
		ResultSet rs = null;
		
		// A row whose route_code_come is NULL returns null, not "". "" comes back only when no row
		// matches or the query fails.
		strSql="select circuit_id,route_code_come from pub_log_circuit where circuit_id = ?";
		try
		{
			if(null==conn)
				conn=this.getConnection();
			// 释放临时参数
			cleanUp(null, null, ps, rs);
			ps = conn.prepareStatement(strSql);
			ps.setString(1, circuit_id);
			rs = ps.executeQuery();

			if(rs.next())
				return rs.getString("route_code_come");
			else
				return "";
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return "";
		}
		finally
		{
			// Only the statement and result set are released. The connection stays in the field
			// for later calls on this instance.
			cleanUp(null, null, ps, rs);
		}

	}
	public boolean updateIPInfo(String sql)
	{
		PreparedStatement ps=null;
		try
		{
			if(null==conn)
				conn=this.getConnection();
			//释放临时参数
			cleanUp(null,null,ps,null);
			// The SQL text is run as given, with no parameters bound.
			ps= conn.prepareStatement(sql);
			if(ps.executeUpdate()>=1)
				return true;
			
			if(ps!=null)ps.close();
			return false;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * The steps run in this order and stop at the first one that fails. This method issues no
	 * rollback, so earlier steps stay applied.
	 */
	public boolean DatIPInterfaceForCircuitFree(String showIpDesc,String ipSegmId,int resTypeId,String resId,int operatorCode)
	{
		
		if(!offIPAddrSubnetUpdate(showIpDesc,operatorCode,ipSegmId))
			return false;
		
		if(!DelIPSingleNetRecord(ipSegmId))
			return false;
	
		if(!DelIPAssignInfo(ipSegmId,resId))
			return false;
	
		// The history row copies kind and purpose from the subnet row whose ip_segment equals
		// showIpDesc. If that row is missing or deleted, nothing is inserted and the whole call
		// returns false.
		if(!IPAddressAllotHis(showIpDesc,"","回收", "","", "", "","","","",Integer.toString(operatorCode)))
			return false;
		
		return true;
	}
	
	public boolean offIPAddrSubnetUpdate(String showIpDesc,int operatorCode,String ipSegmId)
	{
		PreparedStatement ps=null;
		int retval= 0;
		ResultSet rs = null; 
		// Clears every assignment column and sets state 170007, the same value IPAddressAssgin
		// writes as ACTION_SCP. operatorCode is an int, so concatenating it cannot break the SQL.
		String strSql = new StringBuffer().append("update IPADDR_IPSUBNET set opr_state_id=170007,route_pro='',acce_equ='',acce_port='',link_man='',link_tele='',")
						 .append(" req_dept='',dispatch_no='',job_order_no='',apply_no='',ip_user_id='',show_desc='',show_ipdesc=")
						 .append("?").append(",operater_code= ").append(Integer.toString(operatorCode)).append(",")
						 .append(" operate_date=sysdate where ip_segm_id=").append("?").toString();
	
		try
		{
			if(null==conn)
				conn=this.getConnection();
			cleanUp(null,null,ps,null);
			ps= conn.prepareStatement(strSql);
			ps.setString(1, showIpDesc);
			ps.setString(2, ipSegmId);
		    if(ps.executeUpdate()>=1)
		    	return true;
		    
		    if(ps!=null)ps.close();
		    return false;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * resId is matched against ip_segm_id in both tables. Deleting zero rows still counts as
	 * success.
	 */
	public boolean DelIPSingleNetRecord(String resId)
	{
		String strSql = "";
		PreparedStatement ps=null;
		ResultSet rs = null;
		
		
		try
		{
			if(null==conn)
				conn=this.getConnection();
			strSql = "delete from IPADDR_SINGLE where ip_segm_id=?";
			cleanUp(null,null,ps,null);
			ps= conn.prepareStatement(strSql);
			ps.setString(1, resId);
			ps.executeUpdate();
			
			strSql = "delete from IPADDR_NET_SINGLE where ip_segm_id=?";
			cleanUp(null,null,ps,null);
			ps= conn.prepareStatement(strSql);
			ps.setString(1, resId);
			ps.executeUpdate();
			
			if(ps!=null)ps.close();
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	public boolean DelIPAssignInfo(String ipSegm_id,String resId)
	{
		String strSql = "";
		PreparedStatement ps=null;
		ResultSet rs = null;
		
		try
		{
			if(null==conn)
				conn=this.getConnection();
			strSql = "delete from ipaddr_allot where ip_segm_id=? and res_id = ?";
			cleanUp(null,null,ps,null);
			ps= conn.prepareStatement(strSql);
			ps.setString(1, ipSegm_id);
			ps.setString(2, resId);
			ps.executeUpdate();
			if(ps!=null)ps.close();
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	public String GetIPUserID(String ip_user_name)
	{
		String strID = "";
		String strSql = "select ip_user_id from ipaddr_user where ip_user_name like ? and nvl(delete_state,'0')='0'";
		PreparedStatement ps=null;
		ResultSet rs = null; 
		
		try
		{
			if(null==conn)
				conn=this.getConnection();
			cleanUp(null, null,ps, rs);
			ps= conn.prepareStatement(strSql);
			// The name is wrapped in % for a substring match, and any % or _ in it also act as
			// wildcards.
			ps.setString(1, "%" + ip_user_name + "%");
			rs=ps.executeQuery();
			
			// When several users match, the id from the last row read is returned. Without ORDER
			// BY, which row comes last is not fixed.
			while (rs.next())
			{
				strID = rs.getString("ip_user_id");
			}
			return strID;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return "";
		}
		finally
		{
			cleanUp(null, null,ps, rs);
		}
		
		
	}
	
	public boolean addnewuser(String ip_user_name, String list_id, String citynet_id, String area_id)
	{
		PreparedStatement ps=null;
		int ret = 0;
		// Adding 10^16 and dropping the leading "1" zero-pads the sequence to 16 digits. Sequence
		// value 42 gives "0000000000000042", so the id is "000121120000000000000042".
		String strSql = new StringBuffer().append("insert into ipaddr_user(ip_user_id,ip_user_name,list_id,citynet_id,area_id,operate_date) ")
					 .append(" (select '00012112'||substr(to_char(SEQ_IPADDR_USER_ID.nextval + 10000000000000000),2,16),")
					 .append("?,?,?,?,sysdate from dual)").toString();
		try
		{
			if(null==conn)
				conn=this.getConnection();

			//释放临时参数
			cleanUp(null, null,ps, null);
			ps= conn.prepareStatement(strSql);
			ps.setString(1, ip_user_name);
			ps.setString(2, list_id);
			ps.setString(3, citynet_id);
			ps.setString(4, area_id);
			ret = ps.executeUpdate();
			
			if(ret >= 1)
				return true;
			else
				return false;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally{
			cleanUp(null, null,ps, null);
		}
	}

	public boolean IPAddressAssgin(String aSegment,int aTypeID,String aResID,int aStaffID)
	{
		PreparedStatement ps=null;
		int retval= 0;
		ResultSet rs = null; 
		String strSql = new StringBuffer()
					.append(" insert into ipaddr_allot (IPADDR_ALLOT_ID,IP_SEGM_ID,TYPE_ID,RES_ID,ACTION_SCP,OPERATE_DATE,STAFF_ID) ")
					.append(" (select '000121040'||substr(to_char(seq_ipaddr_allot_id.nextval + 1000000000000000),2,15) as ipaddr_allot_id, ")
					.append("?,").append(Integer.toString(aTypeID)).append(",?")
					.append(",170007,sysdate,").append(Integer.toString(aStaffID)).append(" from dual)").toString();
		try
		{
			if(null==conn)
				conn=this.getConnection();

			cleanUp(null, null,ps, null);
			ps= conn.prepareStatement(strSql);
			ps.setString(1, aSegment);
			ps.setString(2, aResID);
			retval = ps.executeUpdate();
			
			if(retval >= 1)
				return true;
			else
				return false;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			cleanUp(null, null,ps, null);
		}
	}

	public boolean IPAddressAllotHis(String aSegment,String aLongID,String aSCP,String aAreaID,String aCityNetID,String aNodeID,String aServiceTypeID,String aKindID, String aPurposeID,String aIPUserID, String aOper)
	{
		PreparedStatement ps=null;
		int retval= 0;
		ResultSet rs = null; 
		
		// Empty long id and service type are stored as "0". A null argument throws here instead.
		if(aLongID.compareToIgnoreCase("") == 0)
			aLongID = "0";
		if(aServiceTypeID.compareToIgnoreCase("") == 0)
			aServiceTypeID = "0";
		String strSql = new StringBuffer().append("insert into IPADDR_ALLOT_HIS (ip_segment,ipaddr_long,action_scp,area_id,citynet_id,node_id,service_type_id,addr_kind_id,purpose_id,ip_user_id,operater,operate_date) ")
		.append("(select ?,?,?,?,?,?,?,addr_kind_id, purpose_id,?,?")
		.append(",sysdate from ipaddr_ipsubnet where ip_segment = ? and delete_state = '0')").toString();
		try
		{
			if(null==conn)
				conn=this.getConnection();

			//释放临时参数
			cleanUp(null, null,ps, null);
			ps= conn.prepareStatement(strSql);
			ps.setString(1, aSegment);
			ps.setString(2, aLongID);
			ps.setString(3, aSCP);
			ps.setString(4, aAreaID);
			ps.setString(5, aCityNetID);
			ps.setString(6, aNodeID);
			ps.setString(7, aServiceTypeID);
			ps.setString(8, aIPUserID);
			ps.setString(9, aOper);
			ps.setString(10, aSegment);
			retval = ps.executeUpdate();
			
			if(retval >= 1)
				return true;
			else
				return false;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			cleanUp(null, null,ps, null);
		}
	}
	
	public boolean IPAddressOPRState(String oprStateID,String resID,String userID,String ipType,String purposeID,String IPAddr)
	{
		PreparedStatement ps=null;
		int retval= 0;
		ResultSet rs = null; 
		List<String> params = new ArrayList<String>();
		// The params list must stay in the same order as the placeholders. resID goes into
		// operater_code and IPAddr is matched against ip_segm_id.
		StringBuffer sb = new StringBuffer("update IPADDR_IPSUBNET set opr_state_id=?,operater_code=?, ip_user_id=?");
		params.add(oprStateID);
		params.add(resID);
		params.add(userID);
		
		// An empty ipType or purposeID leaves that column unchanged.
		if(ipType.compareToIgnoreCase("") != 0)
		{
			sb.append(",addr_kind_id = ?");
			params.add(ipType);
		}
		if(purposeID.compareToIgnoreCase("") != 0)
		{
			sb.append(",purpose_id = ?");
			params.add(purposeID);
		}
	
		sb.append(",operate_date=sysdate where ip_segm_id=?");
		params.add(IPAddr);
		
		String strSql = sb.toString();
		
		try
		{
			if(null==conn)
				conn=this.getConnection();

			cleanUp(null, null,ps, null);
			ps= conn.prepareStatement(strSql);
			for(int k = 0; k < params.size(); k++)
				ps.setString(k + 1, params.get(k));
			retval = ps.executeUpdate();
			
			if(retval >= 1)
				return true;
			else
				return false;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			cleanUp(null, null,ps, null);
		}
	}
	
	/**
	 * 功能:查询一条电路的所有规划路由
	 * 参数:isHistory:是否是从历史表中进行的查询
	 */
	public UserCircuitRouteVO[] qryCircuitRoute(long temp, String circuit_id,String res_id,boolean isHistory)
	{
		return qryCircuitRouteForCollect(temp, circuit_id, res_id, isHistory,false);
	}
	
	public UserCircuitRouteVO[] qryCircuitRouteForCollect(long temp, String circuit_id,String res_id,boolean isHistory,boolean colletedRes)
	{
		
		// isHis is only ever set to true here and is never reset. The qryCircuitRoute wrapper
		// always sets it.
		if(colletedRes==false){
		   isHis=true;
		}
		String strSql = "";
		String objTable = "";
		if(isHistory)
			objTable = " pub_opr_route_history ";
		else
			objTable = " pub_opr_route ";
		
		List<UserCircuitRouteVO> list=new ArrayList<UserCircuitRouteVO>();
		list.clear();
		
		PreparedStatement ps=null;
		ResultSet rs = null; 
		UserCircuitRouteVO circuitRouteVO = null;
		CallableStatement cStmt=null;
		StringBuffer sb = new StringBuffer();		
		try
		{
			if(null==conn)
				conn=this.getConnection();
			boolean isPTN=false;
			//1702、2419 类型先调用存储过程更新路由
			if((temp == 1702)||(temp == 2419))
			{  
				isPTN=true;
				strSql = new StringBuffer().append("{call sp_update_dat_circuit_route(1704,").append("?,").append("?,").toString();
				strSql = new StringBuffer().append(strSql).append("?)}").toString();
				conn = this.getConnection();
				sb.append(strSql);
				cStmt = conn.prepareCall(sb.toString());
				cStmt.setString(1, circuit_id);
				cStmt.setString(2, res_id);
				cStmt.registerOutParameter(3, Types.VARCHAR);
				cStmt.executeQuery();
				cStmt.getString(3);
				//更新路由完成后再继续下面的查询
			}
			
			// The (+) outer join keeps route rows that have no matching rme_port row, leaving
			// z_port_no and z_port_id null.
			strSql = new StringBuffer().append("select a.*,b.port_no as z_port_no,b.port_id as z_port_id from ").append(objTable).append(" a,rme_port b where a.opr_id = ?")
					 .append(" and a.delete_state = '0'  and a.res_id = b.z_port_id(+) order by a.serial_no").toString();
			
			if(temp==1008L){
				// The aliases reproduce the column names that the loop reads. The empty reverse
				// becomes "false" through nvl_String.
				strSql = new StringBuffer().append(" select c.link_id as route_id,a.opt_road_id as opr_id,c.sequence as route_no,c.sequence as serial_no,c.ept_type_id as res_type_id,c.ept_id as res_id,'' as z_port_id,'' as z_port_no,'' as reverse from opt_road a, opt_pair_link b, opt_pair_router c").append("  where a.opt_road_id = ?")
						.append("    and a.opt_road_id = b.opt_road_id")
						.append("    and b.link_id = c.link_id")
						.append("    and a.delete_state = '0'").append("    and b.delete_state = '0'").append("    and c.delete_state = '0'")
						.append("    order by c.sequence").toString();				
			}
			
			
			//释放临时参数
			cleanUp(null, null,ps, rs);
			ps= conn.prepareStatement(strSql);
			ps.setString(1, circuit_id);
			rs=ps.executeQuery();
			
			int count=1;
			System.out.println(new StringBuffer().append("buzcircuit_route_out_begin:").append(strSql).toString());
			
			while (rs.next())
			{
				//res_type_id<=0 的路由跳过
				if(rs.getInt("res_type_id") <= 0)
				{
					continue;
				}
				
				list.add(new UserCircuitRouteVO());
				list.get(list.size()-1).setRoute_id(rs.getString("route_id"));
				list.get(list.size()-1).setOpr_id(rs.getString("opr_id"));
				// For types 1702 and 2419, serial numbers are renumbered 1, 2, 3 over the kept
				// rows only, so skipped rows leave no gaps.
				list.get(list.size()-1).setSerial_no((isPTN==true)?Integer.toString(count++):rs.getString("serial_no"));
				list.get(list.size()-1).setRes_type_id(rs.getString("res_type_id"));
				list.get(list.size()-1).setRes_id(rs.getString("res_id"));
				list.get(list.size()-1).setRoute_no(rs.getString("route_no"));
				boolean bReserser = false;
				if(nvl_String(rs.getString("reverse"), "false").compareToIgnoreCase("true") == 0)
					bReserser = true;
				list.get(list.size()-1).setReverse(nvl_String(rs.getString("reverse"), "false"));
				if(isPTN==true)
				{
				    // These columns must exist in the route table, because they are read only on
				    // the 1702/2419 path.
				    list.get(list.size()-1).setRoute_name(rs.getString("route_name"));
				    list.get(list.size()-1).setEqp_name(rs.getString("eqp_name"));
				    list.get(list.size()-1).setEqp_model(rs.getString("eqp_model"));
				    list.get(list.size()-1).setCard_model(rs.getString("card_model"));
					list.get(list.size()-1).setRoute_res_type(rs.getString("route_res_type"));
					list.get(list.size()-1).setKey_id(rs.getString("key_id"));
					list.get(list.size()-1).setParent_key_id(rs.getString("parent_key_id"));					
				}
				else
				{
					list.get(list.size()-1).setRoute_name(getRouteNameByResTypeID(rs.getInt("res_type_id"),
											rs.getString("res_id"),rs.getString("route_id"),bReserser));
					list.get(list.size()-1).setZ_port_no(rs.getString("z_port_no"));
					list.get(list.size()-1).setZ_port_id(rs.getString("z_port_id"));
				}
			}
			return list.toArray(new UserCircuitRouteVO[0]);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// null means the query failed. A circuit with no routes returns an empty array.
			return null;
		}
		finally
		{
			// Closes the connection and clears the field, so the next call on this instance opens
			// a new one.
			cleanUp(conn, cStmt,ps, rs);	
			conn = null;

		}
	}
	
	
	public String CircuitPropertySet(String aCircuitID,int aAPtype,String aAPID,int aStaffID)
	{
		String iCircuitID = aCircuitID;
		String iCircuitProperty = Integer.toString(aAPtype);
		String iLabelID = aAPID;
		String iOprID = Integer.toString(aStaffID);

		
		
		PreparedStatement ps=null;
		ResultSet rs = null; 
		
		CallableStatement cStmt=null;
		StringBuffer sb = new StringBuffer();
		String outStr = "";
		String strSql = "";
		try
		{
			if(null==conn)
				conn=this.getConnection();
		
			// The property type and staff id are ints concatenated into the call text. The circuit
			// id and label are bound.
			strSql = new StringBuffer().append("{call sp_cir_property_set(?,").append(iCircuitProperty).append(",?")
											.append(",").append(iOprID).append(",?)}").toString();
			conn = this.getConnection();
			sb.append(strSql);
			cStmt = conn.prepareCall(sb.toString());
			cStmt.setString(1, iCircuitID);
			cStmt.setString(2, iLabelID);
			cStmt.registerOutParameter(3, Types.VARCHAR);
			cStmt.executeQuery();
			outStr = cStmt.getString(3);
			
			return outStr;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			cleanUp(conn, cStmt,ps, rs);	
			conn = null;
		}
	}

	/*
	 * 电路编号生成
	 * iSeqGenType 选择存储过程：
	 * 1：sp_pub_seq_gen_getnew
	 * 2：sp_pub_seq_gen_use
	 * 3：sp_pub_seq_gen_free
	 */
	public String CircuitSerialGen(int iSeqType,int iSeqGenType)
	{
		String iRegionalID = "25590901";		//默认的归属地
		String iSequenceTypeID = Integer.toString(iSeqType);
		String istrAppend = "1";

		
		String strSql = "";
		PreparedStatement ps=null;
		ResultSet rs = null;
		CallableStatement cStmt=null;
		StringBuffer sb = new StringBuffer();
		String outStr = "";
		
		//指定生成的类型
		strSql = "sp_pub_seq_gen_getnew";
		// Any iSeqGenType other than 1, 2 or 3 falls back to sp_pub_seq_gen_getnew.
		if(iSeqGenType == 1)
			strSql = "sp_pub_seq_gen_getnew";
		else if (iSeqGenType == 2)
			strSql = "sp_pub_seq_gen_use";
		else if (iSeqGenType == 3)
			strSql = "sp_pub_seq_gen_free";

		
		try
		{
			if(null==conn)
				conn=this.getConnection();

			// The region, type and append flag are literals in the call text, so the output is
			// parameter 1.
			String procedureSql = new StringBuffer().append("{call ").append(strSql).append("(").append(iRegionalID).append(",").append(iSequenceTypeID)
											.append(",").append(istrAppend).append(",?)}").toString();
			conn = this.getConnection();
			sb.append(procedureSql);
			cStmt = conn.prepareCall(sb.toString());
			cStmt.registerOutParameter(1, Types.VARCHAR);
			cStmt.executeQuery();
			outStr = cStmt.getString(1);
			
			return outStr;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			cleanUp(conn, cStmt,ps, rs);	
			conn = null;
		}
	}

    public String CircuitSubNoGen(String circuitNo, int resTypeId, int specialityId) {
        String subNo = circuitNo;
        int count = 0;
        String resTypeStr = Integer.toString(resTypeId);
        String specialityStr = Integer.toString(specialityId);
        String sql = new StringBuffer().append("SELECT count(*) as cir_num FROM pub_log_circuit plc WHERE plc.circuit_no = ? ").append("AND plc.res_type_id = to_number(nvl('").append(resTypeStr).append("', 0)) ").append("AND plc.speciality_id = to_number(nvl('").append(specialityStr).append("', 0))").toString();
        switch (resTypeId) {
        case 1007:
            sql = new StringBuffer().append("SELECT count(*) as cir_num FROM trs_circuit tc WHERE tc.circuit_no = ? ").toString();
            break;
        }
        PreparedStatement preparedstatement = null;
        ResultSet resultset = null;
        try {
            if (conn == null)
                conn = getConnection();
            cleanUp(null, null, preparedstatement, resultset);
            preparedstatement = conn.prepareStatement(sql);
            preparedstatement.setString(1, circuitNo);
            resultset = preparedstatement.executeQuery();
            for (; resultset.next();)
                count = Integer.parseInt(resultset.getString("cir_num"));

            // an existing circuit number gets a numbered suffix
            if (count >= 1)
                subNo = new StringBuffer().append(subNo).append("-").append(Integer.toString(count + 1)).toString();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            cleanUp(conn, null, preparedstatement, resultset);
            conn = null;
        }
        return subNo;
    }
    
    public UserCircuitRouteVO[] qryVpnCircuitRoute(long id, String oprId,String userrole, boolean history) {
        String tableName = "";
        if (history)
            tableName = " pub_opr_route_history ";
        else
            tableName = " pub_opr_route ";
        ArrayList arraylist = new ArrayList();
        arraylist.clear();
        PreparedStatement preparedstatement = null;
        Object obj = null;
        ResultSet resultset = null;
        try {
            if (conn == null)
                conn = getConnection();
            String sql = new StringBuffer().append("select a.route_id,a.opr_id,a.serial_no,a.res_type_id,a.res_id,a.route_no,a.route_name,b.port_no as z_port_no, a.reverse, b.port_id as z_port_id from ").append(tableName).append(" a,rme_port b where a.opr_id = ?").append(" and a.delete_state = '0'  and a.res_id = b.z_port_id(+) order by a.serial_no").toString();
            cleanUp(null, null, preparedstatement, resultset);
            preparedstatement = conn.prepareStatement(sql);
            preparedstatement.setString(1, oprId);
            resultset = preparedstatement.executeQuery();
            System.out.println(new StringBuffer().append("asdfasdfasdfasdfasdf").append(sql).toString());
            int i;
            for (i = 1; resultset.next(); i++) {
                arraylist.add(new UserCircuitRouteVO());
                ((UserCircuitRouteVO)arraylist.get(arraylist.size() - 1)).setRoute_id(resultset.getString("route_id"));
                ((UserCircuitRouteVO)arraylist.get(arraylist.size() - 1)).setOpr_id(resultset.getString("opr_id"));
                ((UserCircuitRouteVO)arraylist.get(arraylist.size() - 1)).setSerial_no(resultset.getString("serial_no"));
                ((UserCircuitRouteVO)arraylist.get(arraylist.size() - 1)).setRes_type_id(resultset.getString("res_type_id"));
                ((UserCircuitRouteVO)arraylist.get(arraylist.size() - 1)).setRes_id(resultset.getString("res_id"));
                ((UserCircuitRouteVO)arraylist.get(arraylist.size() - 1)).setRoute_no(resultset.getString("route_no"));
                boolean reverse = false;
                if (nvl_String(resultset.getString("reverse"), "false").compareToIgnoreCase("true") == 0)
                    reverse = true;
                ((UserCircuitRouteVO)arraylist.get(arraylist.size() - 1)).setReverse(nvl_String(resultset.getString("reverse"), "false"));
                
                ((UserCircuitRouteVO)arraylist.get(arraylist.size() - 1)).setRoute_name(getRouteNameByResTypeID(resultset.getInt("res_type_id"), resultset.getString("res_id"), resultset.getString("route_id"), reverse));
                ((UserCircuitRouteVO)arraylist.get(arraylist.size() - 1)).setZ_port_no(resultset.getString("z_port_no"));
                ((UserCircuitRouteVO)arraylist.get(arraylist.size() - 1)).setZ_port_id(resultset.getString("z_port_id"));
            }
            return (UserCircuitRouteVO[])arraylist.toArray(new UserCircuitRouteVO[0]);
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            cleanUp(conn, null, preparedstatement, resultset);
            conn = null;
        }
        return null;
    }

    public String getCircuitHistoryVlan(String circuitId){
        PreparedStatement preparedstatement = null;
        ResultSet resultset = null;
        String vlanId = "";
        String unused = "";
        try {
            String sql = new StringBuffer().append("select a.circuit_id,a.vlan_id from pub_log_circuit_history a where  a.circuit_id = ?").append("union select b.buz_id,b.vlan_id from dat_vlan_history b where b.buz_id=?").toString();
            if (conn == null)
                conn = getConnection();
            cleanUp(null, null, preparedstatement, resultset);
            preparedstatement = conn.prepareStatement(sql);
            preparedstatement.setString(1, circuitId);
            preparedstatement.setString(2, circuitId);
            
            for(resultset = preparedstatement.executeQuery(); resultset.next();)
                vlanId = nvl_String(resultset.getString("vlan_id"), "无");
            return vlanId;
        } catch (Exception exception) {
        	exception.printStackTrace();
        } finally {
        	cleanUp(conn, null, preparedstatement, resultset);
            conn = null;
        }
		return null;
            
    }
    public String getOneDataBySQL(String sql) {
        PreparedStatement preparedstatement = null;
        Object obj = null;
        ResultSet resultset = null;
        String value = null;
        Connection connection = null;
        try {
            connection = getConnection();
            cleanUp(null, null, preparedstatement, resultset);
            preparedstatement = connection.prepareStatement(sql);
            resultset = preparedstatement.executeQuery();
            if (resultset.next())
                value = resultset.getString(1);
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            cleanUp(connection, null, preparedstatement, resultset);
            connection = null;
        }
        return value;
    }
    public UserCircuitVO[] qryCircuit(String sql){
        ArrayList
            arraylist = new ArrayList();
        arraylist.clear();
        PreparedStatement preparedstatement = null;
        ResultSet resultset = null;
        try {
            if (conn == null)
                conn = getConnection();
            cleanUp(null, null, preparedstatement, resultset);
            preparedstatement = conn.prepareStatement(sql);
            resultset = preparedstatement.executeQuery();
            int i;
            for (i = 1; resultset.next(); i++) {
                arraylist.add(new UserCircuitVO());
                ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setCircuit_id(resultset.getString("circuit_id"));
                ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setCircuit_no(resultset.getString("circuit_no"));
                ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setRes_type_id(resultset.getString("res_type_id"));
                ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setRes_type(resultset.getString("res_type"));
                ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setZ_node_name(resultset.getString("z_node_name"));
                ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setA_node_name(resultset.getString("a_node_name"));
                ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setCust_name(resultset.getString("cust_name"));
                ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setOperate_ip(resultset.getString("operate_ip"));
                ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setLan_ip(resultset.getString("lan_ip"));        
                ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setA_ip(resultset.getString("a_ip"));
                ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setZ_ip(resultset.getString("z_ip"));
            }
            return (UserCircuitVO[])arraylist.toArray(new UserCircuitVO[0]);
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            cleanUp(conn, null, preparedstatement, resultset);
            conn = null;
        }
        return null;
    }   
    public UserCircuitVO[] qryCircuit(String device_id,String type_id,String speciality_id){
    	ArrayList
        arraylist = new ArrayList();
	    arraylist.clear();
	    PreparedStatement preparedstatement = null;
	    ResultSet resultset = null;
	    String specialityCond = "";
	    if (type_id.compareToIgnoreCase("156") == 0)
	    	specialityCond = new StringBuffer().append(" and speciality_id = ").append(speciality_id).toString();
	    else
	    	specialityCond = "";
	    try {
	        String sql = new StringBuffer().append("select * from (")
	        .append("select a.speciality_id,a.circuit_id,a.res_type_id,decode(a.res_type_id,19,'逻辑中继电路',156,'内部中继电路','2559','业务电路','其他')")
	        .append(" as res_type, a.z_node_id,c.node_name as z_node_name,d.node_name as a_node_name,a.circuit_no,b.opr_id,e.cust_name")
	        .append(" from pub_log_circuit a,  pub_opr_route   b,rme_port a1, rme_card  b1,rme_slot c1,")
	        .append(" rme_slot_card   d1,rme_eqp f1,  rme_res_union   g1,  pub_log_node c, pub_log_node d,pub_cust e where a.circuit_id = b.opr_id")
	        .append(" and a1.card_id = b1.card_id and b1.card_id = d1.card_id and d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id and  f1.eqp_id = g1.a_res_id")
	        .append(" and a1.port_id = b.res_id and a.z_node_id = c.node_id(+) and a.a_node_id = d.node_id(+) and a.res_type_id = 2559 and ")
	        .append(" f1.eqp_id = ?").append(" and a.delete_state = '0' ")  	        
	        .append(" and a.circuit_user = e.cust_id(+) ")
	        .append(" and nvl(a.if_backup,'0')!='1' ")
	        
	        .append("  union ").append(" select a.speciality_id, a.circuit_id, a.res_type_id")
	        .append(",decode(a.res_type_id,19,'逻辑中继电路',156,'内部中继电路','2559','业务电路','其他')")
	        .append("as res_type,").append(" a.z_node_id, c.node_name as z_node_name,d.node_name as a_node_name,a.circuit_no, b.opr_id,e.cust_name from pub_log_circuit a,")
	        .append(" pub_opr_route b, pub_log_node c , pub_log_node d,pub_cust e where a.circuit_id = b.opr_id and a.delete_state = '0' and ")
	        .append(" a.z_node_id = c.node_id( +) and a.a_node_id = d.node_id( +) and a.res_type_id = 2559 and a.circuit_user = e.cust_id(+) and  b.res_id in ")
	        .append(" (select a.circuit_id  from pub_log_circuit a, pub_opr_route b,rme_port a1, rme_card b1, ")
	        .append(" rme_slot c1,rme_slot_card d1,rme_eqp f1,rme_res_union g1, pub_log_node c  where a.circuit_id = b.opr_id and ")
	        .append(" a1.card_id = b1.card_id and b1.card_id = d1.card_id and d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id and ")
	        .append(" f1.eqp_id = g1.a_res_id and a1.port_id = b.res_id and a.z_node_id = c.node_id( +) and a.res_type_id = 156 and ")
	        .append(" f1.eqp_id = ?").append(" and a.delete_state ='0'").append(" union ")
	        .append(" select a.circuit_id from pub_log_circuit a, pub_opr_route b,rme_port a1,rme_card b1,rme_slot c1,").append(" rme_slot_card d1,rme_eqp f1,rme_res_union g1, pub_log_node c where a.circuit_id = b.opr_id and ")
	        .append(" a1.card_id = b1.card_id and b1.card_id = d1.card_id and d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id and ")
	        .append(" f1.eqp_id = g1.a_res_id and a1.port_id = b.res_id and  a.z_node_id = c.node_id( +) and a.res_type_id = 19 and ")
	        .append(" f1.eqp_id = ?").append(" and a.delete_state ='0' ").append(" union ")
	        .append(" select a.circuit_id from pub_log_circuit a, pub_opr_route b, pub_log_node c ")
	        .append(" where a.circuit_id = b.opr_id and a.delete_state = '0' and a.z_node_id = c.node_id( +) and a.res_type_id = 19 and ")
	        .append(" ").append(" b.res_id in ").append(" ").append(" (select a.circuit_id from pub_log_circuit a, pub_opr_route b, rme_port a1,rme_card b1, rme_slot c1,")
	        .append(" ").append(" rme_slot_card d1,rme_eqp f1,rme_res_union g1, pub_log_node c where a.circuit_id = b.opr_id and a1.card_id = b1.card_id ").append(" ").append(" and ").append(" ")
	        .append(" b1.card_id = d1.card_id and d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id and f1.eqp_id = g1.a_res_id and ")
	        .append(" ").append(" a1.port_id = b.res_id and a.z_node_id = c.node_id( +) and a.res_type_id = 156").append("and a.delete_state = '0' and ")
	        .append(" ").append(" f1.eqp_id = ?))").append(" ")
	        .append(" and nvl(a.if_backup,'0')!='1' ").append(" union ")
	        .append(" select a.speciality_id,a.circuit_id,a.res_type_id,decode(a.res_type_id,19,'逻辑中继电路',156,'内部中继电路','2559','业务电路','其他')as res_type,")
	        .append(" a.z_node_id,c.node_name as z_node_name,d.node_name as a_node_name,a.circuit_no, b.opr_id,e.cust_name from pub_log_circuit a, ").append(" pub_opr_route b, rme_port a1, rme_card b1,rme_slot c1,rme_slot_card d1, rme_eqp f1,")
	        .append(" rme_res_union g1,pub_log_node c,pub_log_node d,pub_cust e where a.circuit_id = b.opr_id and a1.card_id = b1.card_id and b1.card_id = d1.card_id  and ")
	        .append(" d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id  and f1.eqp_id = g1.a_res_id and a1.port_id = b.res_id and ").append(" ")
	        .append(" a.z_node_id = c.node_id( +) and a.circuit_user = e.cust_id(+) and a.a_node_id = d.node_id( +) and a.res_type_id = 156 and f1.eqp_id = ?")
	        .append(" and a.delete_state = '0' and nvl(a.if_backup,'0')!='1' ")
	        .append("  union ").append(" select a.speciality_id,a.circuit_id, a.res_type_id,decode(a.res_type_id,19,'逻辑中继电路',156,'内部中继电路','2559','业务电路','其他')as res_type,")
	        .append(" a.z_node_id, c.node_name as z_node_name,d.node_name as a_node_name,a.circuit_no,b.opr_id,e.cust_name from pub_log_circuit a, pub_opr_route b, rme_port a1,")
	        .append(" rme_card b1,rme_slot c1,rme_slot_card d1, rme_eqp f1, rme_res_union g1, pub_log_node c, pub_log_node d,pub_cust e where a.circuit_id = b.opr_id and ")
	        .append(" a1.card_id = b1.card_id and b1.card_id = d1.card_id and d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id and ").append(" ")
	        .append(" f1.eqp_id = g1.a_res_id and a1.port_id = b.res_id and a.z_node_id = c.node_id(+) and a.a_node_id = d.node_id(+) and a.res_type_id =19 and ").append(" ")
	        .append(" f1.eqp_id = ?").append(" and a.delete_state = '0' and a.circuit_user = e.cust_id(+) ").append(" union ")
	        .append(" select a.speciality_id,a.circuit_id, a.res_type_id,decode(a.res_type_id,19,'逻辑中继电路',156,'内部中继电路','2559','业务电路','其他')as res_type,")
	        .append(" a.z_node_id,c.node_name as z_node_name,d.node_name as a_node_name,a.circuit_no,b.opr_id,e.cust_name from pub_log_circuit a, pub_opr_route b,")
	        .append(" pub_log_node c,pub_log_node d,pub_cust e where a.circuit_id = b.opr_id and a.delete_state = '0'and a.circuit_user = e.cust_id(+) and ")
	        .append(" a.z_node_id = c.node_id(+) and a.a_node_id = d.node_id(+) and a.res_type_id = 19 and b.res_id in (select a.circuit_id from pub_log_circuit a, ")
	        .append(" pub_opr_route b, rme_port a1,rme_card b1,rme_slot c1,rme_slot_card d1,rme_eqp f1,rme_res_union g1, ")
	        .append(" pub_log_node c  where a.circuit_id = b.opr_id and a1.card_id = b1.card_id and b1.card_id = d1.card_id and d1.slot_id = c1.slot_id and ").append(" ")
	        .append(" c1.shelf_id = g1.z_res_id and f1.eqp_id = g1.a_res_id and a1.port_id = b.res_id and a.z_node_id = c.node_id( +) and ")
	        .append(" a.res_type_id = 156 and a.delete_state ='0' and f1.eqp_id = ?) and nvl(a.if_backup,'0')!='1' ")
	        .append(") where res_type_id = ?").toString();      
	        System.out.println(sql);
	        if (conn == null)
	            conn = getConnection();
	        cleanUp(null, null, preparedstatement, resultset);
	        preparedstatement = conn.prepareStatement(sql);
	        // the device id fills the first seven placeholders, the type id the last one
	        for (int p = 1; p <= 7; p++)
	            preparedstatement.setString(p, device_id);
	        preparedstatement.setString(8, type_id);
	        resultset = preparedstatement.executeQuery();
	        int i;
	        for (i = 1; resultset.next(); i++) {
	            arraylist.add(new UserCircuitVO());
	            ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setCircuit_id(resultset.getString("circuit_id"));
	            ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setCircuit_no(resultset.getString("circuit_no"));
	            ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setRes_type_id(resultset.getString("res_type_id"));
	            ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setRes_type(resultset.getString("res_type"));
	            ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setZ_node_name(resultset.getString("z_node_name"));
	            ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setA_node_name(resultset.getString("a_node_name"));
	            ((UserCircuitVO)arraylist.get(arraylist.size() - 1)).setCust_name(resultset.getString("cust_name"));
	        }
	
	        return (UserCircuitVO[])arraylist.toArray(new UserCircuitVO[0]);
	    } catch (Exception exception) {
	        exception.printStackTrace();
	    } finally {
	        cleanUp(conn, null, preparedstatement, resultset);
	        conn = null;
	    }
	    return null;    	
    }
	
	/**
	 * Starting from portID, collects relay circuits (types 19 and 156) linked end to start. It
	 * stops at equipment of type 2558, at a missing or ambiguous next hop, or at a repeated
	 * circuit.
	 */
	public UserRelayCircuitRoute[] getRelayCircuitByPortID(String portID)
	{
		// Set before any route lookup, because GetTransCircuitRoute receives this flag for type
		// 1007 circuits.
		isHis = true;
		String relayCircuitLine = "";
		String eqp_id="";
		int res_type_id=0;
		PreparedStatement pstmt = null;
		PreparedStatement sm = null;
		ResultSet rs = null;
		StringBuffer sql_stmt = null, sql_stmt3 = null;
		int count = 0;
		String portId = null;
		ArrayList UserRelayCircuitRouteLine = new ArrayList();
		ArrayList UserRelayCircuitLine = new ArrayList();
		UserRelayCircuitLine.clear();
		UserRelayCircuitRouteLine.clear();

		try {
			portId = portID;
			// Each pass maps the current port to its equipment. It then finds the single relay
			// circuit leaving that equipment and moves on to the resource at the end of that
			// circuit's route.
			while (true) {
					sql_stmt = new StringBuffer();
				    // With an empty port ID the equipment lookup is skipped, and eqp_id and
				    // res_type_id keep their previous values. On the first pass those are "" and
				    // 0.
				    if(portId.compareToIgnoreCase("")!=0)
				    {
					sql_stmt.append(" select f1.eqp_id,f1.eqp_name,f1.res_type_id,a1.port_id,a1.port_no from ").append(
							" rme_port a1, rme_card b1, rme_slot c1, rme_slot_card d1, ").append(
							" rme_eqp f1, rme_res_union g1 where ").append(" f1.delete_state = '0' and a1.delete_state = '0' and ").append(
							"b1.delete_state = '0' "
									).append(
							" and c1.delete_state = '0' and g1.delete_state = '0' ").append(
							" and a1.card_id = b1.card_id and b1.card_id = d1.card_id ").append(
							" and d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id ").append(
							" and f1.eqp_id = g1.a_res_id and a1.port_id = ?");
					System.out.println("根据端口得到设备ID的SQL语句为:" + sql_stmt.toString());
                 
					if (conn == null)
      			        conn = this.getConnection();	

					// Closes the previous pass's statement and result set before the variables are
					// reused.
					cleanUp(null,null,pstmt,rs);
					pstmt = conn.prepareStatement(sql_stmt.toString());
					pstmt.setString(1, portId);

					// 根据SQL生成ResultSet对象
	                rs = pstmt.executeQuery();

	                // 取端口所在设备
	                 while (rs.next()) {
                         // If the port matches several rows, the last row wins. If it matches
                         // none, the previous equipment stays in effect.
                         eqp_id=rs.getString("eqp_id");  
                         res_type_id=rs.getInt("res_type_id");
						 }
                  
                
	                rs.close();
				    }
	        
				   // 设备类型为2558时停止查找
				   if (res_type_id == 2558)
					   break;
				   
				    sql_stmt3 = new StringBuffer();
					sql_stmt3.append(" select a.circuit_id,a.res_type_id,decode(a.res_type_id,"
							+ 19
							+ ",'逻辑中继电路',"
							+ 156
							+ ",'内部中继电路','其他') as res_type, ").append(
									" a.z_node_id,c.node_name as z_node_name,a.circuit_no,b.opr_id,")
							.append(
									" b.res_id  from pub_log_circuit a,pub_opr_route b,pub_log_node c ")
							.append(" where a.circuit_id = b.opr_id ")
							.append(" and b.serial_no = 1 ")
							.append(
									" and a.z_node_id = c.node_id(+) and a.delete_state = '0' ")
							.append(
									" and a.res_type_id in ("
											+ 19 + ","
											+ 156 + ")")
							.append(
									" and b.res_id in (select a.circuit_id from pub_log_circuit a,pub_opr_route b,rme_port a1,rme_card b1,rme_slot c1, rme_slot_card")
							.append(
									"   d1,   rme_eqp f1,rme_res_union   g1, pub_log_node  c  ")
							.append(
									" where a.circuit_id = b.opr_id and a.delete_state = '0' and ")
							.append(
									" b.serial_no = 1 and a1.card_id = b1.card_id and b1.card_id = d1.card_id")
							.append(
									" and d1.slot_id = c1.slot_id and   c1.shelf_id = g1.z_res_id")
							.append(
									" and f1.eqp_id = g1.a_res_id and a1.port_id = b.res_id and ")
							.append(
									" a.z_node_id = c.node_id(+) and  a1.delete_state = '0' and ")
							.append(
									" b1.delete_state = '0'  and d1.delete_state = '0' and  g1.delete_state = '0' and ")
							.append(
									"   f1.eqp_id = ?"
											+ " and a.res_type_id = "
											+ 156 + ")");

		// The first branch finds circuits whose first route segment is an internal relay circuit
		// (type 156) starting on the equipment. The second finds circuits whose first segment is a
		// port on it. Both placeholders take the same equipment ID.
		sql_stmt3.append(" union all");
		sql_stmt3.append(" select a.circuit_id,a.res_type_id,decode(a.res_type_id,"
				+ 19
				+ ",'逻辑中继电路',"
				+ 156
				+ ",'内部中继电路','其他') as res_type, ").append(
						" a.z_node_id,c.node_name as z_node_name,a.circuit_no,b.opr_id, b.res_id ")
				.append(" from pub_log_circuit a,pub_opr_route b,rme_port a1,rme_card b1,rme_slot c1, rme_slot_card   d1,")
				.append(" rme_eqp f1,rme_res_union   g1, pub_log_node  c ")
				.append(
						" where a.circuit_id = b.opr_id and b.serial_no = 1 and a.delete_state = '0' and ")
				.append(
						"a1.card_id = b1.card_id and b1.card_id = d1.card_id and ")
				.append(
						"d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id and ")
				.append(
						"f1.eqp_id = g1.a_res_id and a1.port_id = b.res_id and a.res_type_id in ("
								+ 19 + ","
								+ 156 + ") and ")
				.append(
						"a.z_node_id = c.node_id(+) and a1.delete_state = '0' and b1.delete_state = '0' ")
				.append(
						" and d1.delete_state = '0' and  g1.delete_state = '0' and f1.eqp_id = ?");
       
					System.out.println("根据设备查找中继电路D的SQL语句为:" + sql_stmt3.toString());

					if (conn == null)
						conn = this.getConnection();

					// A scrollable result set is needed so that last() and getRow() can count the
					// rows and first() can return to the row used.
					sm = conn.prepareStatement(sql_stmt3.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE,

					ResultSet.CONCUR_READ_ONLY);
					sm.setString(1, eqp_id);
					sm.setString(2, eqp_id);

					rs = sm.executeQuery();
					rs.last();
					int count1 = rs.getRow();
					// Only an unambiguous next hop is followed. No candidate ends the chain, and
					// several candidates also end it rather than picking one.
					if (count1 == 0)
						break;
					else if (count1 > 1)
						break;

					    //首点一般只一条
						rs.first();
						relayCircuitLine = "";
						
                        //根据电路记录查询其所属的电路路由,电路有唯一的电路ID
						if(UserRelayCircuitRouteLine.indexOf(nvl_String(rs.getString("circuit_id"),""))!=-1)
						{
							  System.out.println(nvl_String(rs.getString("circuit_id"),"")+"该电路已选取！");
							  break;
						}

						UserRelayCircuitLine.add(new UserRelayCircuitRoute());
						((UserRelayCircuitRoute) UserRelayCircuitLine
								.get(UserRelayCircuitLine.size() - 1))
								.setCircuit_id(rs.getString("circuit_id"));
						((UserRelayCircuitRoute) UserRelayCircuitLine
								.get(UserRelayCircuitLine.size() - 1))
								.setCircuit_no(rs.getString("circuit_no"));
						UserRelayCircuitRouteLine.add(nvl_String(rs.getString("circuit_id"),""));
						
						    System.out.println(rs.getString("circuit_no"));

							relayCircuitLine = getRouteNameByResTypeID(rs.getInt("res_type_id"),
									rs.getString("circuit_id"), "", false);

							System.out.println(relayCircuitLine);
							((UserRelayCircuitRoute) UserRelayCircuitLine
									.get(UserRelayCircuitLine.size() - 1))
									.setCircuit_route(relayCircuitLine);
							((UserRelayCircuitRoute) UserRelayCircuitLine
									.get(UserRelayCircuitLine.size() - 1))
									.setRes_type_id(rs.getString("res_type_id"));
	                        //得到本记录所属电路的最后一段路由的资源ID,用以查找下一段的路由
							portId = getRelayCircuitLastRouteResID(
									rs.getInt("res_type_id"), rs
											.getString("circuit_id"));
						
			}
			if (sm != null)
				sm.close();
	
			// Circuits come back in walk order. The array is empty when the walk stops before
			// taking a circuit, and null after any exception.
			return (UserRelayCircuitRoute[])UserRelayCircuitLine.toArray(new UserRelayCircuitRoute[0]);
		}
		
	
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

		finally {
			// The route helpers called in the loop reused this connection and closed only their
			// own statements. So conn has to stay open until this point, where it is closed and
			// cleared for the next call.
			cleanUp(conn, null, pstmt, rs);
			conn = null;
		}
	}
	
	/**
	 * Searches by circuit number pattern when circuitNo is not empty, otherwise by equipment. The
	 * equipment ID comes from portID, or stays Netaddress when portID is empty or matches no row.
	 */
	public UserRelayCircuitRoute[] qryRelayCircuitRoute(
			String circuitNo, String nodeText,String Netaddress, String portID,int resType, int speciality_id)
	{
		isHis = true;
  
		PreparedStatement pstmt = null;
		StringBuffer sql_stmt = null;
		ResultSet rs = null;
		String relayCircuitLine = null, eqp_id = Netaddress;
		String bindValue = null;
		int bindCount = 0;
		ArrayList UserRelayCircuitLine = new ArrayList();
		UserRelayCircuitLine.clear();
		int sp_id=speciality_id;
		
		try {
					
				if(portID.compareToIgnoreCase("")!=0)
				{
					sql_stmt = new StringBuffer();
					sql_stmt
					    .append(" select f1.eqp_id,f1.eqp_name,f1.res_type_id,a1.port_id,a1.port_no from ").append(
							" rme_port a1, rme_card b1, rme_slot c1, rme_slot_card d1, ").append(
							" rme_eqp f1, rme_res_union g1 where ").append(" f1.delete_state = '0' and a1.delete_state = '0' and ").append(
							"b1.delete_state = '0' "
									).append(
							" and c1.delete_state = '0' and g1.delete_state = '0' ").append(
							" and a1.card_id = b1.card_id and b1.card_id = d1.card_id ").append(
							" and d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id ").append(
							" and f1.eqp_id = g1.a_res_id and a1.port_id = ?");
					System.out.println("根据端口得到设备ID的SQL语句为:" + sql_stmt.toString());
                   
					if (conn == null)

						conn = this.getConnection();

					cleanUp(null,null,pstmt,rs);
					pstmt = conn.prepareStatement(sql_stmt.toString());
					pstmt.setString(1, portID);
			
					// 根据SQL生成ResultSet对象
	                rs = pstmt.executeQuery();

	                // 取端口所在设备
	                 while (rs.next()) {
                         eqp_id=rs.getString("eqp_id");
                        
						} 
				}
	           //线路ID
				if (circuitNo.compareToIgnoreCase("") != 0) {
					if (resType == 156) {
						// 内部中继电路查询
						sql_stmt = new StringBuffer();
						sql_stmt
								        .append(
												"select a.circuit_id,a.circuit_no,a.res_type_id from pub_log_circuit a,pub_log_node b where ")
										.append(" a.speciality_id = ").append(
												Integer.toString(sp_id)).append(" and ").append(" a.res_type_id = ")
										.append(Integer.toString(resType))
										.append(
												" and a.delete_state = '0' and a.z_node_id = b.node_id(+) ");
						sql_stmt.append(" and circuit_no like ?");
						// The number is matched anywhere in circuit_no and passed as a bind value.
						// For example, circuitNo "A1" becomes "%A1%".
						bindValue = "%" + circuitNo + "%";
						bindCount = 1;

					} 
					else if(resType == 19)
					{
						// 逻辑中继电路查询
						sql_stmt = new StringBuffer();
						sql_stmt
								.append(
										"select a.circuit_id,a.circuit_no,a.res_type_id from pub_log_circuit a,pub_log_node b where ")
								.append(" a.res_type_id = ")
								.append(Integer.toString(resType))
								.append(
										" and a.delete_state = '0' and a.z_node_id = b.node_id(+) ");
						sql_stmt.append(" and circuit_no like ?");
						bindValue = "%" + circuitNo + "%";
						bindCount = 1;
						
					}
					else if (resType == 1007) {
						// 传输电路查询
						sql_stmt = new StringBuffer();

						sql_stmt
								.append(" select circuit_id,circuit_no,")
								.append(
										1007
												+ " as res_type_id,'传输中继电路' as res_type ")
								.append(" from trs_circuit where ")
								.append(" circuit_level = 10070602")
								.append(" and circuit_no like ?").append(
										" and delete_state = '0' ");
						bindValue = "%" + circuitNo + "%";
						bindCount = 1;
					}
				}
				else 
				{
					String tablePubNode = "";
					String tableType = "";
					if (sp_id == 70) {
						tablePubNode = "";
						tableType = " and a.speciality_id = 70 ";
					} else if (sp_id == 90) {
						tablePubNode = "";
						tableType = " and a.speciality_id = 90 ";
					}

				
					sql_stmt = new StringBuffer();
					// UNION drops rows that both branches return, unlike the UNION ALL in
					// getRelayCircuitByPortID.
					sql_stmt
							.append(
									" select a.circuit_id,a.res_type_id,decode(a.res_type_id,"
											+ 19 + ",'逻辑中继电路',"
											+ 156
											+ ",'内部中继电路','其他') as res_type, ")
							.append(
									" a.z_node_id,c.node_name as z_node_name,a.circuit_no,b.opr_id, b.res_id ")
							.append(" from pub_log_circuit a,pub_opr_route b,rme_port a1,rme_card b1,rme_slot c1, rme_slot_card   d1, ")
							.append(
									" rme_eqp f1,rme_res_union   g1, pub_log_node  c ")
							.append(
									" where a.circuit_id = b.opr_id and b.serial_no = 1 and a.delete_state = '0' and ")
							.append(
									" a1.card_id = b1.card_id and b1.card_id = d1.card_id and ")
							.append(
									" d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id and ")
							.append(
									" f1.eqp_id = g1.a_res_id and a1.port_id = b.res_id and a.res_type_id in ("
											+ 19 + ","
											+ 156 + ") and ")
							.append(
									" a.z_node_id = c.node_id(+) and  a1.delete_state = '0' and b1.delete_state = '0' ")
							.append(
									" and d1.delete_state = '0' and  g1.delete_state = '0' and ").append(
									" f1.eqp_id = ?")
							.append(" union ").append(
									" select a.circuit_id,a.res_type_id,decode(a.res_type_id,"
											+ 19 + ",'逻辑中继电路',"
											+ 156
											+ ",'内部中继电路','其他') as res_type, ").append(
									" a.z_node_id,c.node_name as z_node_name,a.circuit_no,b.opr_id,b.res_id ")
							.append(" from pub_log_circuit a,pub_opr_route b,pub_log_node c  ")
							.append(" where a.circuit_id = b.opr_id and b.serial_no = 1 " +
									"and a.z_node_id = c.node_id(+) and a.delete_state = '0' ")

							.append(
									" and a.res_type_id in ("
											+ 19 + ","
											+ 156
											+ ") and b.res_id in ").append(
									"(select a.circuit_id from pub_log_circuit a,pub_opr_route b,rme_port a1,rme_card b1,rme_slot c1, rme_slot_card   d1, ").append(
									"  rme_eqp f1,rme_res_union   g1, ").append(
									" pub_log_node  c  where a.circuit_id = b.opr_id and ").append(
									" a.delete_state = '0' and ").append(
									" b.serial_no = 1 and a1.card_id = b1.card_id and b1.card_id = d1.card_id and ").append(
									" d1.slot_id = c1.slot_id and  ").append(
									" c1.shelf_id = g1.z_res_id and f1.eqp_id = g1.a_res_id and a1.port_id = b.res_id and ").append(
									" a.z_node_id = c.node_id(+) and ").append(
									" a1.delete_state = '0' and b1.delete_state = '0' ").append(
									" and d1.delete_state = '0' and  g1.delete_state = '0' and  ").append(
									" f1.eqp_id = ?").append(" and a.res_type_id = ").append(
									156).append(")");
					bindValue = eqp_id;
					bindCount = 2;
					System.out.println("根据设备查找中继电路D的SQL语句为:"
							+ sql_stmt.toString());
				}
				if (conn == null)

					conn = this.getConnection();

				cleanUp(null,null,pstmt,rs);
				pstmt = conn.prepareStatement(sql_stmt.toString());
				// Every placeholder gets the same value, so each query built above may need only
				// one distinct value.
				for (int k = 1; k <= bindCount; k++)
					pstmt.setString(k, bindValue);

				// 根据SQL生成ResultSet对象
				rs = pstmt.executeQuery();

				int linecount = 1;
	    	
				while (rs.next()) {
					UserRelayCircuitLine.add(new UserRelayCircuitRoute());
					((UserRelayCircuitRoute) UserRelayCircuitLine
							.get(UserRelayCircuitLine.size() - 1))
							.setCircuit_id(rs.getString("circuit_id"));
					((UserRelayCircuitRoute) UserRelayCircuitLine
							.get(UserRelayCircuitLine.size() - 1))
							.setCircuit_no(rs.getString("circuit_no"));
				
					System.out.println(rs.getString("circuit_no"));

					// Type 1007 rows get fixed prompt text instead of a route lookup. All other
					// rows are described using the resType argument, not the row's own
					// res_type_id.
					if (resType == 1007)
						relayCircuitLine = "双击显示传输电路的路由";
					else
						relayCircuitLine = getRouteNameByResTypeID(resType, rs
								.getString("circuit_id"), "", false);
	
					System.out.println(relayCircuitLine);
					((UserRelayCircuitRoute) UserRelayCircuitLine
							.get(UserRelayCircuitLine.size() - 1))
							.setCircuit_route(relayCircuitLine);
					((UserRelayCircuitRoute) UserRelayCircuitLine
							.get(UserRelayCircuitLine.size() - 1))
							.setRes_type_id(rs.getString("res_type_id"));

				}

       //最后放数组
				return (UserRelayCircuitRoute[])UserRelayCircuitLine.toArray(new UserRelayCircuitRoute[0]);

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

		finally {
			cleanUp(conn, null, pstmt, rs);
			conn = null;
		}
	}
	
	/**
	 * 根据资源类型和资源ID得到其路由描述
	 * 
	 * @param RES_TYPE_ID 资源类型ID
	 * @param RES_ID 资源ID
	 * @param route_ID 路由ID
	 * @return 路由描述
	 */
	public String getRouteNameByResTypeID(int RES_TYPE_ID, String RES_ID,String route_ID,
			boolean asc) {
		String routeDesc = "";
		// Types not listed return "".
		switch (RES_TYPE_ID) {
			case 19:
				//逻辑中继电路
				routeDesc = logicRelayRoute(RES_TYPE_ID, RES_ID, asc);
				break;
				
			case 156:
				//内部中继电路
                routeDesc = GetRelayCircuitRoute(RES_TYPE_ID, RES_ID, asc);
				break;

			// These types are named by a single lookup in GetRoutNameByResID. route_ID only
			// matters there for type 700, and asc is not passed on.
			case 310:
			case 700:
			case 731:
			case 2803:
			case 2813:
				routeDesc=GetRoutNameByResID(RES_TYPE_ID, RES_ID,route_ID);
				break;

			case 1007:
				//传输电路
				routeDesc = GetTransCircuitRoute(RES_ID, asc, isHis);
				break;
				
			// refreshByConn is always false here, so any route_text stored in opt_road is skipped
			// and the route is built fresh.
			case 1008:
				//光路
				routeDesc = getOptRouteTextByResID(RES_TYPE_ID, RES_ID, false);
				break;
				
			case 2420:
				//系统链路
				routeDesc = GetDDNLinkRoute(RES_TYPE_ID, RES_ID, asc);
				break;

			case 2559:
				//电路信号源
				routeDesc = getCircuitTextRouteDesc(RES_TYPE_ID, RES_ID, false, asc);
				break;
			default:
				;
		}
		return routeDesc;
	}
	/**
	 * 根据光路ID得到光路路由
	 * 
	 * @param resID
	 *            光路ID
	 * @param refreshByConn
	 *            是否先读取opt_road中已存的路由描述
	 * @return 光路路由描述
	 */
	public String getOptRouteTextByResID(int RES_TYPE_ID,
			String resID, boolean refreshByConn) {
		String optRoadRouteText = null;
		// When true, a non-null stored route_text is returned as is. A missing row, null text or
		// failed query falls through to building the route.
		if (refreshByConn) {
			PreparedStatement pstmt = null;
			ResultSet rslt = null;
			StringBuffer sql_stmt = new StringBuffer();
			sql_stmt.append("select route_text from opt_road where opt_road_id=?")
					.append(" and delete_state='0'");
			try {
				if (conn == null) {
					conn = this.getConnection();
				}
				pstmt = conn.prepareStatement(sql_stmt.toString());
				pstmt.setString(1, resID);
				rslt = pstmt.executeQuery();
				if (rslt.next()) {
					optRoadRouteText = rslt.getString("route_text");
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				 // Only the statement is closed; conn stays open for the calling method.
				 cleanUp(null, null, pstmt, rslt);
			}
			if (null != optRoadRouteText) {
				return optRoadRouteText;
			}
		}
		
		OptRoadRouteDao dao = new OptRoadRouteDao();
		OptRoadDao daoOptRoad;
		String strOptRoadId;
		try {
			// If the DAO cannot be obtained, the result is "" rather than an exception.
			daoOptRoad = OptRoadDaoFactory.getDao();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		String opr_id = resID;
		strOptRoadId = opr_id;
		// A null or empty ID returns "" without any lookup.
		if (strOptRoadId != null && !strOptRoadId.equals("")) {
			return dao.GetOptRoadRouteText(strOptRoadId, daoOptRoad.getRoadOprState(strOptRoadId), null, null);
		}
		return "";
	}
	
	/**
	 * 根据资源类型和资源ID得到端口路由名称
	 * 
	 * @param RES_TYPE_ID 资源类型ID
	 * @param RES_ID 资源ID
	 * @param route_ID 路由ID,资源类型为700时使用
	 * @return 路由名称
	 */
	public String GetRoutNameByResID(int RES_TYPE_ID, String RES_ID,String route_ID
	) {
		ResultSet rs_qry = null;
		PreparedStatement pstmt_qry = null;
		String sql_stmt = "";
		String routeName="";
		String port_no="";
		String eqp_id="";
		String eqp_name = "";
		String queryResID = RES_ID;

		// This switch also covers types 19, 156, 315, 317, 702, 1007 and 2562, which
		// getRouteNameByResTypeID never sends here. Any other type returns "" without a query.
		switch (RES_TYPE_ID) {
		case 19:
		case 156:
			//中继电路
			sql_stmt = new StringBuffer().append(
					"select circuit_id,'' as eqp_name,circuit_no as port_no from pub_log_circuit where circuit_id  = ")
					.append("?").toString();
		
			break;

		case 310:
		case 2803:
		case 2813:
			// The outer joins keep the port row even when its card, slot or equipment link is
			// missing. eqp_name then comes back null and is treated as "".
			sql_stmt = new StringBuffer().append(
			"select  f1.eqp_id,f1.eqp_name,f1.res_type_id,a1.port_id,a1.port_no from ").append(
			" rme_port a1, rme_card b1, rme_slot c1, rme_slot_card d1, ").append(
			" rme_eqp f1, rme_res_union g1 where ").append(" a1.card_id = b1.card_id( +) and b1.card_id = d1.card_id( +) ").append(
			" and d1.slot_id = c1.slot_id( +) and c1.shelf_id = g1.z_res_id( +) ").append(
			" and f1.eqp_id( +) = g1.a_res_id and a1.port_id = ?").toString();
		
			break;
			 
		case 315:
		     /**电子端子*/
			 sql_stmt = new StringBuffer().append(
		     "select '' as eqp_name,a.term_no as port_no from rme_elec_term a  where a.term_id = ").append(
			 "?").toString();
		
			 break;
		case 317:
			sql_stmt = new StringBuffer().append(
				"select '' as eqp_name,a.term_no as port_no from rme_optic_term a  where a.term_id = ").append(
				"?").toString();
		
			 break;
		case 702://路由芯对
			 sql_stmt = new StringBuffer().append(
		     		"select '' as eqp_name,a.PAIR_NO as port_no from OPT_PAIR a  where a.PAIR_ID = ").append(
					"?").toString();
			break;
		case 700:
			sql_stmt = new StringBuffer()
			.append(
					"select route_id,'' as eqp_name,route_name as port_no from pub_opr_route where route_id  = ")
			.append("?").toString();
			// Type 700 looks up the route itself, so the bound ID is route_ID instead of RES_ID.
			queryResID = route_ID;
			break;

		case 731:
			sql_stmt = new StringBuffer().append(
				 " select mb.opt_name as eqp_name, ma.pair_no as port_no ").append(
				 "   from opt_logic_opt_pair ma, opt_optical mb ").append(
				 " where ma.optic_id = mb.opt_id ").append(
				 "   and ma.delete_state = '0' ").append(
				 "   and mb.delete_state = '0' ").append(
				 "   and ma.pair_id = ").append("?").toString();
			break;

		case 1007:
			sql_stmt = new StringBuffer()
					.append(
							"select circuit_id,'' as eqp_name,circuit_no as port_no from trs_circuit where circuit_id  = ")
					.append("?").toString();
			break;

		case 2562:
			sql_stmt = new StringBuffer().append(
					" select f1.eqp_id,f1.eqp_name||' '||a1.port_no || '-'||f1.eqp_name||' '||  h1.ts_no as eqp_name, ''as port_no ")
					.append("from  rme_port a1, rme_card b1, rme_slot c1, rme_slot_card d1,  ").append(
							"rme_eqp f1, rme_res_union g1, an_ts h1 where  ").append(
							"a1.card_id = b1.card_id and b1.card_id = d1.card_id  ").append(
							"and d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id  ").append(
							"and f1.eqp_id = g1.a_res_id and a1.port_id = h1.parent_id  ").append("and h1.ts_id = ").append("?").toString();
			break;

		default:
			return "";
		}

		try {
			System.out.println("根据资源类型和资源ID得到端口路由的SQL语句为:" + sql_stmt);
			if (conn == null) {
				conn = this.getConnection();
			}
			cleanUp(null,null,pstmt_qry,rs_qry);
			pstmt_qry = conn.prepareStatement(sql_stmt);
			pstmt_qry.setString(1, queryResID);
			// 执行
			rs_qry = pstmt_qry.executeQuery();

			// With several rows the last one wins. With none, both values stay "" and the result
			// is "".
			while (rs_qry.next()) {
			
				port_no = rs_qry.getString("port_no") == null ? "" : rs_qry
						.getString("port_no");
				eqp_name = rs_qry.getString("eqp_name") == null ? ""
						: rs_qry.getString("eqp_name");

			}

			// For example, eqp_name "E1" with port_no "3" gives "E1 3". An empty eqp_name gives "
			// 3" with a leading space, and an empty port_no gives "E1".
			if (port_no.compareToIgnoreCase("") != 0) {

				routeName = eqp_name + " " + port_no;
			} else {
				routeName = eqp_name;
			}
			return routeName;
		} catch (Exception e) {
			e.printStackTrace();
			// A failure returns null, which differs from the "" returned when no row matches.
			return null;
		} finally {
			// Closes only the statement; conn is left open for the calling method.
			cleanUp(null,null, pstmt_qry, rs_qry);
		}
	}
	/**
	 * 取逻辑中继电路的路由
	 * 
	 * @param resTypeID
	 *            成对资源类型id
	 * @param oprId
	 *            电路id
	 * @param bResultEnd2End
	 *            true:电路端到端的路由;false:资源端到端的路由
	 * @return 路由信息，出错时为null
	 */
	public String logicRelayRoute(int resTypeID, String oprId,
			boolean bResultEnd2End) {
		String routeID = "", resType_id = "", resourceID = "";
		// The pub_log_circuit tests make the two branches exclusive. Rows come from pub_opr_route
		// while the circuit's opr_state_id is not 170021, and from pub_opr_route_history when it
		// is. ORDER BY sorts the whole union.
		String sql = " SELECT res_id, route_id, serial_no, res_type_id, route_name "
				+ "  FROM pub_opr_route aa  "
				+ "WHERE aa.delete_state = '0' "
				+ "       AND aa.opr_id = ? "
				+ "       and exists (select 1 from pub_log_circuit plc where plc.circuit_id=?"
				+ " and plc.opr_state_id != 170021) "
				+ "union all "
				+ "SELECT res_id, route_id, serial_no, res_type_id, route_name "
				+ "  FROM pub_opr_route_history aa "
				+ " WHERE aa.delete_state = '0' "
				+ "       AND aa.opr_id = ? "
				+ "       and exists (select 1 from pub_log_circuit plc where plc.circuit_id=?"
				+ " and plc.opr_state_id = 170021) "
				+ " ORDER BY serial_no ASC ";

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String relay_Route = "";
		try {
			System.out.println("根据资源类型和资源ID得到逻辑中继电路路由的SQL语句为:" + sql);

			if (conn == null) {
				conn = getConnection();
			}
			cleanUp(null, null, pstmt, rs);
			pstmt = conn.prepareStatement(sql);
			// All four placeholders take oprId, so oprId serves both as the route opr_id and as
			// the pub_log_circuit circuit_id.
			for (int n = 1; n <= 4; n++) {
				pstmt.setString(n, oprId);
			}
			rs = pstmt.executeQuery();

			while (rs.next()) {
				routeID = rs.getString("route_id");
				resourceID = rs.getString("res_id");
				resType_id = rs.getInt("res_type_id") + "";

				String tmp_Route_Name = getRouteNameByResTypeID(Integer
						.parseInt(resType_id), resourceID, routeID,
						bResultEnd2End);
				if (relay_Route.compareToIgnoreCase("") == 0) {
					relay_Route = tmp_Route_Name;
				} else {
					if (!bResultEnd2End) {
						relay_Route += "<br>　→ " + tmp_Route_Name;
					} else {
						relay_Route = tmp_Route_Name + "<br>　→ " + relay_Route;
					}
				}
			}
			return relay_Route;
		} catch (Exception e) {
			e.printStackTrace();
			// null means an error, while "" means the circuit has no route rows.
			return null;
		} finally {
			cleanUp(null, null, pstmt, rs);
		}
	}

	/**
	 * 取内部中继电路的路由
	 * 
	 * @param resTypeID
	 *            成对资源类型id
	 * @param oprId
	 *            电路id
	 * @param bResultEnd2End
	 *            true:电路端到端的路由;false:资源端到端的路由
	 * @return 路由信息，出错时为null
	 */
	public String GetRelayCircuitRoute(int resTypeID, String oprId,
			boolean bResultEnd2End) {

		String relay_Route = "", routeID = "", resType_id = "", resourceID = "";
		String sql = "select res_id,route_id,serial_no,res_type_id,route_name from pub_opr_route aa  where aa.delete_state = '0' and aa.opr_id = ?"
				+ " order by aa.serial_no asc ";

		// 按序号取电路的各段路由
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			System.out.println("根据资源类型和资源ID得到内部中继电路路由的SQL语句为:" + sql);

			if (conn == null) {
				conn = getConnection();
			}
			cleanUp(null, null, pstmt, rs);
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, oprId);
			rs = pstmt.executeQuery();

			while (rs.next()) {
				routeID = rs.getString("route_id");
				resourceID = rs.getString("res_id");
				resType_id = rs.getInt("res_type_id") + "";

				String tmp_Route_Name = GetRoutNameByResID(Integer
						.parseInt(resType_id), resourceID, routeID);
				if (relay_Route.compareToIgnoreCase("") == 0) {
					relay_Route = tmp_Route_Name;
				} else {
					if (!bResultEnd2End) {
						relay_Route += "<br>　→ " + tmp_Route_Name;
					} else {
						relay_Route = tmp_Route_Name + "<br>　→ " + relay_Route;
					}
				}
			}
			return relay_Route;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			cleanUp(null, null, pstmt, rs);
		}
	}

	/**
	 * 取DDN链路的路由
	 * 
	 * @param resTypeID
	 *            成对资源类型id
	 * @param oprId
	 *            电路id oprId==chg_oprId
	 * @param bResultEnd2End
	 *            true:查历史表;false:查当前表
	 * @return 路由信息，出错时为null
	 */
	public String GetDDNLinkRoute(int resTypeID, String oprId,
			boolean bResultEnd2End) {

		String relay_Route = "";
		String sql = " select distinct a.res_id,a.route_id, a.res_type_id, a.serial_no, a.route_name,a.substitute_res_id,b.a_port_id from pub_opr_route a,dat_ddn_ts b  where a.opr_id=?"
				+ " and nvl(b.delete_state, '0') = '0'   and nvl(a.delete_state, '0') = '0' and a.route_name=b.ts_name(+) and a.substitute_res_id=b.parent_id(+) order by serial_no";
		// true switches both tables to their _history forms. The (+) outer joins keep route rows
		// that have no matching time-slot row.
		if (bResultEnd2End) {
			sql = " select distinct a.res_id,a.route_id, a.res_type_id, a.serial_no, a.route_name,a.substitute_res_id,b.a_port_id from pub_opr_route_history a,dat_ddn_ts_history b  where a.opr_id=?"
					+ " and nvl(b.delete_state, '0') = '0'   and nvl(a.delete_state, '0') = '0' and a.route_name=b.ts_name(+) and a.substitute_res_id=b.parent_id(+) order by serial_no";
		}
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			System.out.println("根据资源类型和资源ID得到ddnlink路由的SQL语句为:" + sql);

			if (conn == null) {
				conn = getConnection();
			}
			cleanUp(null, null, pstmt, rs);
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, oprId);
			rs = pstmt.executeQuery();

			while (rs.next()) {
				rs.getString("res_id");
				long resT_id = rs.getInt("res_type_id");
				rs.getInt("serial_no");
				String route_name = rs.getString("route_name");
				String substitute_res_id = rs.getString("substitute_res_id");
				rs.getString("a_port_id");
				// Type ids 310, 315 and 700 print the bracketed route name. Any other type prints
				// the slot span of its substitute resource, then a VCC or TS label.
				if (resT_id == 310 || resT_id == 315 || resT_id == 700) {
					relay_Route = relay_Route + " →【 " + route_name + " 】";
					relay_Route = relay_Route + " <br> ";
				} else {
					relay_Route = relay_Route + " → ";
					// 取替代资源下的时隙路由，首尾以【--】连起
					String str22 = " select route_name from pub_opr_route where opr_id = ?"
							+ "  and res_type_id in (310, 700) and delete_state='0' order by serial_no";
					PreparedStatement pstmt22 = null;
					ResultSet rs22 = null;
					int ts_count = 0;
					String c_port_id = "";
					if (conn == null) {
						conn = getConnection();
					}
					cleanUp(null, null, pstmt22, rs22);
					pstmt22 = conn.prepareStatement(str22);
					// substitute_res_id is used as the opr_id, so this reads the route recorded
					// under the substitute resource.
					pstmt22.setString(1, substitute_res_id);
					rs22 = pstmt22.executeQuery();
					while (rs22.next()) {
						c_port_id = rs22.getString("route_name");
						// Only the first and last route_name are shown. Slots T1, T2, T3 give
						// "【T1--T3 】", a single slot T1 gives "【T1--T1 】", and no rows add
						// nothing.
						if (ts_count++ == 0) {
							relay_Route = relay_Route + "【" + c_port_id + "--";
						}
					}
					if (ts_count > 0) {
						relay_Route = relay_Route + c_port_id + " 】";
					}
					cleanUp(null, null, pstmt22, rs22);
					// A "/" after the first character selects VCC, otherwise TS. Names of 3 or
					// more characters lose their first two characters, so "ab12" prints "TS(12) ".
					if (route_name.indexOf("/") > 0) {
						relay_Route = relay_Route
								+ "VCC("
								+ (route_name.length() >= 3 ? route_name
										.substring(2, route_name.length())
										: route_name) + ") ";
						relay_Route = relay_Route + " <br> ";
					} else {
						relay_Route = relay_Route
								+ "TS("
								+ (route_name.length() >= 3 ? route_name
										.substring(2, route_name.length())
										: route_name) + ") ";
						relay_Route = relay_Route + " <br> ";
					}
				}
			}
			return relay_Route;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			cleanUp(null, null, pstmt, rs);
		}
	}

	/**
	 * 电路资源端到端取反方法
	*/
	public String ConverseRouteForSHCNC(String route) {
		// Strips every "<br>====================<br>" marker, cuts the text into pieces that each
		// end in "<br><br>", then rebuilds them in reverse. Pieces [A, B, C] give
		// SEP+C+SEP+B+SEP+A, where SEP is the marker. Text after the last "<br><br>" is dropped,
		// and with no such piece the result is "". A match at index 0 stops either loop, because
		// the tests use indexOf > 0.
		ArrayList list = new ArrayList();
		String tempStr = "";
		String search = "<br>====================<br>";
		while (route.indexOf(search) > 0) {
			String split = route.substring(0, route.indexOf(search));
			tempStr += split;
			route = route.substring(route.indexOf(search) + search.length(),
					route.length());
		}
		route = tempStr + route;
		tempStr = "";

		search = "<br><br>";
		while (route.indexOf(search) > 0) {
			list
					.add(route.substring(0, route.indexOf(search)
							+ search.length()));
			route = route.substring(route.indexOf(search) + search.length(),
					route.length());
		}

		for (int n = (list.size() - 1); n >= 1; n--) {
			tempStr += list.get(n) + "<br>====================<br>";
		}

		if (list.size() > 0) {
			tempStr = "<br>====================<br>" + tempStr;
			tempStr += list.get(0);
		}
		return tempStr;
	}


	/**
	 * 传输电路路由
	 * @param oprId
	 *            电路id oprId==chg_oprId
	*/
	public String GetTransCircuitRoute(String oprId, boolean isBandWay,
			boolean bResultEnd2End) {
		UniversalServiceDAOOracle uniDao = new UniversalServiceDAOOracle();
		String _result = "";
		if (_result.indexOf("备注") > 0) {
			_result = _result.substring(0, _result.indexOf("备注"));
		}
		// _result is still "", so the result is "  " followed by the uniDao text. The third
		// argument is the inverse of isBandWay.
		_result = _result
				+ "  "
				+ uniDao.getCircuitRouteForSHSDData(oprId, bResultEnd2End,
						!isBandWay, true);
		System.out
				.print("---------========getCircuitRouteForSHSDData:"
								+ (bResultEnd2End ? "true" : "false")
								+ "=======------endline");
		// For band-way circuits the segment order is reversed by ConverseRouteForSHCNC.
		if (isBandWay) {
			_result = ConverseRouteForSHCNC(_result);
		}
		// The closing rule is added only when a "=" run appears after position 0.
		if (_result.indexOf("====================") > 0) {
			_result += " ==============================";
		}
		return _result;
	}

	/**
	 * 得到建立完毕的中继电路的对端的资源ID
	 * 
	 * @param resTypeID
	 *            资源类型ID
	 * @param oprId
	 *            电路ID
	 * @return 对端的资源ID，出错时为null
	 */
	public String getRelayCircuitLastRouteResID(int resTypeID, String oprId) {
		String resType_id = "", resourceID = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = null;

		try {
			sql = "select res_id,res_type_id,serial_no,route_name from pub_opr_route aa  where aa.delete_state = '0' and aa.opr_id = ?"
					+ " order by aa.serial_no desc ";

			if (conn == null) {
				conn = getConnection();
			}
			cleanUp(null, null, pstmt, rs);
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, oprId);
			rs = pstmt.executeQuery();

			// Rows are ordered by serial_no descending, so the first row is the last segment; no
			// rows leaves the result null.
			if (rs.next()) {
				resType_id = rs.getInt("res_type_id") + "";
				resourceID = rs.getString("res_id");

				// 内部中继电路下一的路由是逻辑中继电路时候，查找逻辑电路下的路由的对端。

				if (Integer.parseInt(resType_id) == 156) {
					sql = "select res_id,res_type_id,serial_no,route_name from pub_opr_route aa  where aa.delete_state = '0' and aa.opr_id = ?"
							+ " order by aa.serial_no desc ";
					cleanUp(null, null, pstmt, rs);
					pstmt = conn.prepareStatement(sql);
					pstmt.setString(1, resourceID);
					rs = pstmt.executeQuery();

					if (rs.next()) {
						resourceID = rs.getString("res_id");
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// The connection goes to cleanUp and the field is cleared, so the next call opens a
			// new one.
			cleanUp(conn, null, pstmt, rs);
			conn = null;
		}
		return resourceID;
	}

	public boolean closeCircuitEx(int baseRes, String chgOprId, String pubOprPlanId){
		// The steps run in order, and evaluation stops at the first false.
		return CircuitDispatchBackup(baseRes, chgOprId) && circuitDesignConfirmOK(baseRes, chgOprId, 170005, 170005, 170005, false) && 
				updateCircuitSeq(baseRes, chgOprId,pubOprPlanId);
	}

	public boolean updateCircuitSeq(int baseRes, String chgOprId, String pubOprPlanId){
		PreparedStatement pstmtEx = null ;
		ResultSet rsEx = null ;
		String sql = null;
		// When baseRes is 0 or negative, nothing is updated and true is still returned.
		if (baseRes>0){
			sql = "update pub_log_circuit set atom_id = ? where circuit_id = ?" ;
			try {
				if (conn == null) {
					conn = getConnection();
				}

				cleanUp(null,null,pstmtEx,rsEx);	
				pstmtEx = conn.prepareStatement(sql);
				pstmtEx.setString(1, pubOprPlanId);
				pstmtEx.setString(2, chgOprId);
				pstmtEx.executeUpdate() ;     
			} catch (SQLException e) {
				e.printStackTrace();
				return false ;
			} finally {
				cleanUp(conn, null, pstmtEx, rsEx);
				conn = null;
			}
			return true;
			
		}
		return true;
	}

	public String GetCircuitSeq(int baseRes, String chgOprId,boolean bResultEnd2End){
		ResultSet rsEx = null ;
		String atom_id = null;
		// true reads pub_log_circuit_history. The result is null when no row is found or an
		// SQLException occurs.
		String sql = "select atom_id from pub_log_circuit"+(bResultEnd2End?"_history":"")+" where circuit_id = ?" ;
		try {
			if (conn == null) {
				conn = getConnection();
			}
			PreparedStatement stmt = conn.prepareStatement(sql) ;
			stmt.setString(1, chgOprId);
			rsEx = stmt.executeQuery();    	
			if (rsEx.next()) {
				atom_id=rsEx.getString("atom_id");	
			}
			if(stmt!=null){
				stmt.close();
			}			
		} catch (SQLException e) {
			e.printStackTrace();
			return atom_id ;
		} finally {
			cleanUp(conn, null, null, rsEx);
			conn = null;
		}
		return atom_id;
	}
	
	public String getExcCircuitRouteInfo(String oprId, boolean bResultEnd2End){
		String sqlEx = "select aa.route_name from pub_opr_route"+(bResultEnd2End?"_history":"")+" aa "
			+ " where aa.opr_id = ? and aa.res_type_id = 1007 " ;
		ResultSet rsEx = null ;
		String returnStr = null;
		try {
			if (conn == null) {
				conn = getConnection();
			}
			PreparedStatement stmt = conn.prepareStatement(sqlEx) ;
			stmt.setString(1, oprId);
			rsEx = stmt.executeQuery();    	
			// No ORDER BY is given, so only the last row's route_name survives, in whatever order
			// the database returns. The result is null when there are no rows.
			while (rsEx.next()) {
				returnStr=rsEx.getString("route_name");	
			}
			if(stmt!=null){
				stmt.close();
			}			
		} catch (SQLException e) {
			e.printStackTrace();
			return returnStr ;
		} finally {
			cleanUp(null, null, null, rsEx);
		}
		return returnStr;
	}
	
	/**
	 * 根据电路ID，获取该电路所对应的IP地址信息
	 */
	public String getCircuitIPInfo(String chgOprId,boolean bResultEnd2End){
		// chgOprId needs at least 8 characters with digits at positions 4 to 7. Otherwise a
		// runtime exception leaves the method, since only SQLException is caught.
		Integer.parseInt(chgOprId.substring(4,8));
		
		String returnStr = "";
		// mask_length is the text after "/" in ip_segment, so "x/30" yields "30". A null
		// ip_show_type defaults to '1'.
		String sql2 = "select a.res_id,b.ip_segm_id,b.ip_segment,b.purpose_id,c.addr_kind_name,SF_GET_VRF(b.purpose_id) as vrf,SF_GET_VLAN_NO_BY_IP(b.ip_segm_id) as vlan_name,nvl(d.purpose_name,'') purpose_name,nvl(b.ip_show_type,'1') ip_show_type,nvl(b.ip_show_main,'') ip_show_main,nvl(b.ip_show_sub,'') ip_show_sub " +
		",(select substr(b.ip_segment,instr(b.ip_segment,'/')+1,length(b.ip_segment)) from dual) mask_length"+
		" from ipaddr_allot"+(bResultEnd2End?"_history":"")+" a, "+
		" ipaddr_ipsubnet b,ipaddr_kind c,ipaddr_purpose d where a.ip_segm_id = b.ip_segm_id and a.res_id = ? and b.addr_kind_id = c.addr_kind_id(+) and b.purpose_id = d.purpose_id(+) and "+
		" a.delete_state = '0' and b.delete_state = '0' and c.delete_state='0' and "+
		"d.delete_state='0' order by b.ip_show_type";
		
		
		
		ResultSet rsEx = null ;
		try {
			if (conn == null) {
				conn = getConnection();
			}
			PreparedStatement stmt = conn.prepareStatement(sql2) ;
			stmt.setString(1, chgOprId);
			rsEx = stmt.executeQuery();   
			String cnc_Ip="互联CNC端IP地址： ";
			String user_Ip="互联用户端IP地址：";
			String gateway="用户网关IP地址：　";
			String subUserIp="用户可自用IP地址：";
			String cnc_Ip2="用户可自用IP地址：";
			while (rsEx.next()) {
				// The labels are reset for every row because the isHB branch replaces them only
				// for the row it matches.
				cnc_Ip="互联CNC端IP地址： ";
				user_Ip="互联用户端IP地址：";
				gateway="用户网关IP地址：　";
				subUserIp="用户可自用IP地址：";
				cnc_Ip2="用户可自用IP地址：";
				int ip_type = Integer.parseInt(rsEx.getString("ip_show_type"));
				String main_ip = rsEx.getString("ip_show_main");
				String sub_ip = rsEx.getString("ip_show_sub");
				String mask_length = rsEx.getString("mask_length");
				String purpose_name = rsEx.getString("purpose_name");
				
				String vrf = rsEx.getString("vrf");
				String vlan_name = rsEx.getString("vlan_name");
				
				// When isHB is "1", a /32 segment shows purpose_name in place of every label.
				if(isHB.equals("1") && mask_length.equals("32")){
					cnc_Ip=purpose_name;
					user_Ip=purpose_name;
					gateway=purpose_name;
					subUserIp=purpose_name;
					cnc_Ip2=purpose_name;
				}
				
				/**
				 * 1:互联地址
				 * 2:网关IP
				 * 3:自用IP
				 */
				switch(ip_type){
					case 1:
						returnStr = returnStr+"有Router<br>";
						returnStr = returnStr+cnc_Ip+main_ip+"<br>";
						returnStr = returnStr+user_Ip+sub_ip+"<br>";
						if(vrf!=null && !vrf.equals("")){
						returnStr = returnStr+"vrf: "+(vrf!=null &&!vrf.equals("")?vrf:"")+"<br>";}
						if(vlan_name!=null && !vlan_name.equals("")){
						returnStr = returnStr+"vrf关联VLAN: "+(vlan_name!=null &&!vlan_name.equals("")?vlan_name:"")+"<br>";}
						break;
					case 2:
						returnStr = returnStr+"无Router<br>";
						returnStr = returnStr+gateway+sub_ip+"<br>";
						returnStr = returnStr+subUserIp+main_ip+"<br>";
						if(vrf!=null && !vrf.equals("")){
							returnStr = returnStr+"vrf: "+(vrf!=null &&!vrf.equals("")?vrf:"")+"<br>";}
						if(vlan_name!=null && !vlan_name.equals("")){
							returnStr = returnStr+"vrf关联VLAN: "+(vlan_name!=null &&!vlan_name.equals("")?vlan_name:"")+"<br>";}
						break;
					case 3:
						returnStr = returnStr+cnc_Ip2+main_ip+"<br>";
						break;
					default:
						break;
				}
			}
			if(stmt!=null){
				stmt.close();
			}			
		} catch (SQLException e) {
			e.printStackTrace();
			return returnStr ;
		} finally {
			cleanUp(null, null, null, rsEx);
		}
		return returnStr;
	}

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
        return CircuitDispatchModiRollback(iMode, oprid, opr_typeid);
    }

    /**
     * 业务配置删除回退
     */
    public boolean CircuitDispatchDelRollbackEx(int iMode, String oprid, int opr_typeid)
    {
        return CircuitDispatchModiRollbackEx(iMode, oprid, opr_typeid);
    }

	/**
	 * Restores a circuit's log row, VLAN links, route rows and, for optID 2559, IP allocations
	 * from the history tables, releasing current holdings first. Returns false on SQLException.
	 */
	public boolean CircuitDispatchModiRollback(int optID, String circuitID, int ip_type)
	{
		boolean isResult = true;
		PreparedStatement pstm = null;
		ResultSet rs = null;
		String custName = getCustNameByCircuitID(circuitID);
		String strSql;
		String strTemp;
		String strID;
		String strResID;
		int ResTypeID;
		// 回退预占用VLAN

		SaveCircuitVlan(circuitID, "", "170001");
		try {
			// 从历史表恢复日志表
			strSql = "update pub_log_circuit "
					+ "set(circuit_id,"
					+ "circuit_no,"
					+ "circuit_name,"
					+ "res_type_id,"
					+ "speciality_id,"
					+ "group_id,"
					+ "a_node_id,"
					+ "z_node_id,"
					+ "a_port_id,"
					+ "z_port_id,"
					+ "circuit_rate,"
					+ "operation_type,"
					+ "circuit_type,"
					+ "product_no,"
					+ "circuit_level,"
					+ "interface_style,"
					+ "circuit_user,"
					+ "purpose,"
					+ "opera_route,"
					+ "route_code,"
					+ "tele_num,"
					+ "if_signal,"
					+ "signal_num,"
					+ "if_synch,"
					+ "use_time,"
					+ "opr_state_id,"
					+ "mnt_state_id,"
					+ "alias,"
					+ "notes,"
					+ "delete_state,"
					+ "delete_time,"
					+ "route_protocol,"
					+ "a_principle,"
					+ "a_telephone,"
					+ "z_principle,"
					+ "z_telephone,"
					+ "a_node_type,"
					+ "z_node_type,"
					+ "z_excstat_name,"
					+ "z_signal_code,"
					+ "start_devno,"
					+ "start_cic,"
					+ "pcm,"
					+ "group_no,"
					+ "media_id,"
					+ "a_term_id,"
					+ "a_term_desc,"
					+ "z_term_id,"
					+ "z_term_desc,"
					+ "z_port_desc,"
					+ "media_no,"
					+ "a_port_desc,"
					+ "dis_no,"
					+ "a_eqp_id,"
					+ "z_eqp_id,"
					+ "atom_id,"
					+ "if_backup,"
					+ "circuit_code,"
					+ "route_code_come,"
					+ "z_opera_route,"
					+ "z_route_code,"
					+ "z_route_code_come,"
					+ "cust_level,"
					+ "cust_circuit_grade,"
					+ "circuit_group,"
					+ "group_id_num,"
					+ "circuit_grade,"
					+ "stop_use_time,"
					+ "vlan_id,"
					+ "create_time,"
					+ "stm,"
					+ "vc12,"
					+ "a_port_no,"
					+ "z_port_no,"
					+ "trs_startport_id,"
					+ "request_open_time,"
					+ "receive_dispatch_time,"
					+ "cust_access_address,"
					+ "cust_access_type,"
					+ "z_cust_access_address,"
					+ "z_cust_access_type,"
					+ "third_circuit_no,"
					+ "opr_circuit_no,"
					+ "formal_circuit_no"
					+ ")= (select circuit_id,"
					+ "circuit_no,"
					+ "circuit_name,"
					+ "res_type_id,"
					+ "speciality_id,"
					+ "group_id,"
					+ "a_node_id,"
					+ "z_node_id,"
					+ "a_port_id,"
					+ "z_port_id,"
					+ "circuit_rate,"
					+ "operation_type,"
					+ "circuit_type,"
					+ "product_no,"
					+ "circuit_level,"
					+ "interface_style,"
					+ "circuit_user,"
					+ "purpose,"
					+ "opera_route,"
					+ "route_code,"
					+ "tele_num,"
					+ "if_signal,"
					+ "signal_num,"
					+ "if_synch,"
					+ "use_time,"
					+ "opr_state_id,"
					+ "mnt_state_id,"
					+ "alias,"
					+ "notes,"
					+ "delete_state,"
					+ "delete_time,"
					+ "route_protocol,"
					+ "a_principle,"
					+ "a_telephone,"
					+ "z_principle,"
					+ "z_telephone,"
					+ "a_node_type,"
					+ "z_node_type,"
					+ "z_excstat_name,"
					+ "z_signal_code,"
					+ "start_devno,"
					+ "start_cic,"
					+ "pcm,"
					+ "group_no,"
					+ "media_id,"
					+ "a_term_id,"
					+ "a_term_desc,"
					+ "z_term_id,"
					+ "z_term_desc,"
					+ "z_port_desc,"
					+ "media_no,"
					+ "a_port_desc,"
					+ "dis_no,"
					+ "a_eqp_id,"
					+ "z_eqp_id,"
					+ "atom_id,"
					+ "if_backup,"
					+ "circuit_code,"
					+ "route_code_come,"
					+ "z_opera_route,"
					+ "z_route_code,"
					+ "z_route_code_come,"
					+ "cust_level,"
					+ "cust_circuit_grade,"
					+ "circuit_group,"
					+ "group_id_num,"
					+ "circuit_grade,"
					+ "stop_use_time,"
					+ "vlan_id,"
					+ "create_time,"
					+ "stm,"
					+ "vc12,"
					+ "a_port_no,"
					+ "z_port_no,"
					+ "trs_startport_id,"
					+ "request_open_time,"
					+ "receive_dispatch_time,"
					+ "cust_access_address,"
					+ "cust_access_type,"
					+ "z_cust_access_address,"
					+ "z_cust_access_type,"
					+ "third_circuit_no,"
					+ "opr_circuit_no,"
					+ "formal_circuit_no "
					+ "from pub_log_circuit_history  where circuit_id = ?)"
					+ " where circuit_id = ?";

			if (conn == null)
			{
				conn = getConnection();
			}
			cleanUp(null, null, pstm, rs);
			// If pub_log_circuit_history has no row for the circuit, the subquery yields nulls and
			// every listed column is set to null. More than one history row raises SQLException.
			pstm = conn.prepareStatement(strSql);
			pstm.setString(1, circuitID);
			pstm.setString(2, circuitID);
			pstm.executeUpdate();
			pstm.close();

			// Links are cleared before the history VLANs are relinked, so a VLAN present in both
			// ends up linked to the circuit.
			String str1 = "update dat_vlan v set v.buz_id='' where v.buz_id=?";
			pstm = conn.prepareStatement(str1);
			pstm.setString(1, circuitID);
			pstm.executeUpdate();
			pstm.close();

			String str2 = "update dat_vlan set buz_id=?"
					+ " where vlan_id in (select v.vlan_id from dat_vlan_history v " +
					"where v.buz_id=? and v.delete_state='0') and delete_state='0'";
			pstm = conn.prepareStatement(str2);
			pstm.setString(1, circuitID);
			pstm.setString(2, circuitID);
			pstm.executeUpdate();
			pstm.close();

			// This must follow the relink, which reads this history. After it, a second rollback
			// finds no VLAN history and leaves the circuit without linked VLANs.
			String str3 = "delete dat_vlan_history where buz_id=?";
			pstm = conn.prepareStatement(str3);
			pstm.setString(1, circuitID);
			pstm.executeUpdate();
			pstm.close();

			SaveCircuitVlan(circuitID, "", "170003");

			//取路由
			strSql = "select route_id,res_id,res_type_id from pub_opr_route where opr_id = ?";

			cleanUp(null, null, pstm, rs);
			pstm = conn.prepareStatement(strSql);
			pstm.setString(1, circuitID);
			rs = pstm.executeQuery();
			// Current routes are read and released before the history copy is inserted. Reversing
			// the order would make this query return the restored routes too and release them.
			while (rs.next())
			{
				strID = rs.getString("route_id");
				strResID = rs.getString("res_id");
				ResTypeID = rs.getInt("res_type_id");
				//删除占用
				DelCircuitRouteByRouteID(strID, strResID, ResTypeID, "170001");
			}
			// 从历史表中将电路占用的路由插入到原表中
			strSql = "insert into pub_opr_route "
					+ "select * from  pub_opr_route_history where opr_id = ?";
			// select * relies on pub_opr_route_history having the same columns in the same order
			// as pub_opr_route.
			cleanUp(null, null, pstm, rs);
			pstm = conn.prepareStatement(strSql);
			pstm.setString(1, circuitID);
			pstm.executeUpdate();
			//取内容
			strSql = "select route_id,res_id,res_type_id from pub_opr_route_history where opr_id = ?";
			cleanUp(null, null, pstm, rs);
			pstm = conn.prepareStatement(strSql);
			pstm.setString(1, circuitID);
			rs = pstm.executeQuery();
			// 回退预占用资源
			while (rs.next())
			{
				strTemp = rs.getString("route_id");
				strResID = rs.getString("res_id");
				ResTypeID = rs.getInt("res_type_id");

				//先回退路由，再设置资源状态
				SetRes_Opr_State_ID(strResID, ResTypeID, "170002");
			}
			if (optID == 2559)
			{
				// 回退IP地址交割
				strSql = "select a.ip_segm_id,a.ip_segment from ipaddr_ipsubnet a,ipaddr_allot b where a.ip_segm_id = b.ip_segm_id " +
				" and a.delete_state = '0' and b.delete_state = '0' " +
				" and b.res_id = ?";
				cleanUp(null, null, pstm, rs);
				pstm = conn.prepareStatement(strSql);
				pstm.setString(1, circuitID);
				rs = pstm.executeQuery();
				// Current allocations are freed before the history allocations are passed to
				// DatIPInterfaceForCircuitDesign, so a segment in both is handled by the history
				// step last.
				while(rs.next())
				{
					 DatIPInterfaceForCircuitFree(rs.getString("ip_segment"), rs.getString("ip_segm_id"), 170007, circuitID, 11);
				}

				// 回退IP地址交割
				strSql = "select a.ip_segm_id,a.ip_segment from ipaddr_ipsubnet a,ipaddr_allot_history b where a.ip_segm_id = b.ip_segm_id " +
				" and a.delete_state = '0' and b.delete_state = '0' " +
				" and b.res_id = ?";
				cleanUp(null, null, pstm, rs);
				pstm = conn.prepareStatement(strSql);
				pstm.setString(1, circuitID);
				rs = pstm.executeQuery();
				while(rs.next())
				{
					String SegList = rs.getString("ip_segment");
					DatIPInterfaceForCircuitDesign(ip_type, custName, "",
	                		"", circuitID, optID, rs.getString("ip_segm_id"),
	                		SegList, "", false, true);
				}
			}
		} catch (SQLException e) {
			isResult = false;
			e.printStackTrace();
			return isResult;
		}

		finally
		{
			cleanUp(conn, null, pstm, rs);
			// Cleared after cleanUp so the next call fetches a connection through getConnection
			// again.
			conn = null;
		}

		return isResult;
	}

	/**
	 * Variant of the rollback. With optID 2582 it only restores the log row. Ports of type 1006
	 * change state through TransResStateOpr, and type-1007 resources are left as they are for
	 * optID 2559, 2556, 19 and 156.
	 */
	public boolean CircuitDispatchModiRollbackEx(int optID, String circuitID, int ip_type)
	{
		boolean isResult = true;
		PreparedStatement pstm = null;
		ResultSet rs = null;
		String custName = getCustNameByCircuitID(circuitID);
		String strSql;
		String strTemp;
		String strID;
		String strResID;
		int ResTypeID;
		// 回退预占用VLAN

		if(optID != 2582)
		{
			SaveCircuitVlan(circuitID, "", "170001");
		}

		try {
			// 从历史表恢复日志表
			strSql = "update pub_log_circuit "
					+ "set(circuit_id,"
					+ "circuit_no,"
					+ "circuit_name,"
					+ "res_type_id,"
					+ "speciality_id,"
					+ "group_id,"
					+ "a_node_id,"
					+ "z_node_id,"
					+ "a_port_id,"
					+ "z_port_id,"
					+ "circuit_rate,"
					+ "operation_type,"
					+ "circuit_type,"
					+ "product_no,"
					+ "circuit_level,"
					+ "interface_style,"
					+ "circuit_user,"
					+ "purpose,"
					+ "opera_route,"
					+ "route_code,"
					+ "tele_num,"
					+ "if_signal,"
					+ "signal_num,"
					+ "if_synch,"
					+ "use_time,"
					+ "opr_state_id,"
					+ "mnt_state_id,"
					+ "alias,"
					+ "notes,"
					+ "delete_state,"
					+ "delete_time,"
					+ "route_protocol,"
					+ "a_principle,"
					+ "a_telephone,"
					+ "z_principle,"
					+ "z_telephone,"
					+ "a_node_type,"
					+ "z_node_type,"
					+ "z_excstat_name,"
					+ "z_signal_code,"
					+ "start_devno,"
					+ "start_cic,"
					+ "pcm,"
					+ "group_no,"
					+ "media_id,"
					+ "a_term_id,"
					+ "a_term_desc,"
					+ "z_term_id,"
					+ "z_term_desc,"
					+ "z_port_desc,"
					+ "media_no,"
					+ "a_port_desc,"
					+ "dis_no,"
					+ "a_eqp_id,"
					+ "z_eqp_id,"
					+ "atom_id,"
					+ "if_backup,"
					+ "circuit_code,"
					+ "route_code_come,"
					+ "z_opera_route,"
					+ "z_route_code,"
					+ "z_route_code_come,"
					+ "cust_level,"
					+ "cust_circuit_grade,"
					+ "circuit_group,"
					+ "group_id_num,"
					+ "circuit_grade,"
					+ "stop_use_time,"
					+ "vlan_id,"
					+ "create_time,"
					+ "stm,"
					+ "vc12,"
					+ "a_port_no,"
					+ "z_port_no,"
					+ "trs_startport_id,"
					+ "request_open_time,"
					+ "receive_dispatch_time,"
					+ "cust_access_address,"
					+ "cust_access_type,"
					+ "z_cust_access_address,"
					+ "z_cust_access_type,"
					+ "third_circuit_no,"
					+ "opr_circuit_no,"
					+ "formal_circuit_no"
					+ ")= (select circuit_id,"
					+ "circuit_no,"
					+ "circuit_name,"
					+ "res_type_id,"
					+ "speciality_id,"
					+ "group_id,"
					+ "a_node_id,"
					+ "z_node_id,"
					+ "a_port_id,"
					+ "z_port_id,"
					+ "circuit_rate,"
					+ "operation_type,"
					+ "circuit_type,"
					+ "product_no,"
					+ "circuit_level,"
					+ "interface_style,"
					+ "circuit_user,"
					+ "purpose,"
					+ "opera_route,"
					+ "route_code,"
					+ "tele_num,"
					+ "if_signal,"
					+ "signal_num,"
					+ "if_synch,"
					+ "use_time,"
					+ "opr_state_id,"
					+ "mnt_state_id,"
					+ "alias,"
					+ "notes,"
					+ "delete_state,"
					+ "delete_time,"
					+ "route_protocol,"
					+ "a_principle,"
					+ "a_telephone,"
					+ "z_principle,"
					+ "z_telephone,"
					+ "a_node_type,"
					+ "z_node_type,"
					+ "z_excstat_name,"
					+ "z_signal_code,"
					+ "start_devno,"
					+ "start_cic,"
					+ "pcm,"
					+ "group_no,"
					+ "media_id,"
					+ "a_term_id,"
					+ "a_term_desc,"
					+ "z_term_id,"
					+ "z_term_desc,"
					+ "z_port_desc,"
					+ "media_no,"
					+ "a_port_desc,"
					+ "dis_no,"
					+ "a_eqp_id,"
					+ "z_eqp_id,"
					+ "atom_id,"
					+ "if_backup,"
					+ "circuit_code,"
					+ "route_code_come,"
					+ "z_opera_route,"
					+ "z_route_code,"
					+ "z_route_code_come,"
					+ "cust_level,"
					+ "cust_circuit_grade,"
					+ "circuit_group,"
					+ "group_id_num,"
					+ "circuit_grade,"
					+ "stop_use_time,"
					+ "vlan_id,"
					+ "create_time,"
					+ "stm,"
					+ "vc12,"
					+ "a_port_no,"
					+ "z_port_no,"
					+ "trs_startport_id,"
					+ "request_open_time,"
					+ "receive_dispatch_time,"
					+ "cust_access_address,"
					+ "cust_access_type,"
					+ "z_cust_access_address,"
					+ "z_cust_access_type,"
					+ "third_circuit_no,"
					+ "opr_circuit_no,"
					+ "formal_circuit_no "
					+ "from pub_log_circuit_history  where circuit_id = ?)"
					+ " where circuit_id = ?";

			if (conn == null)
			{
				conn = getConnection();
			}
			cleanUp(null, null, pstm, rs);
			// Same log restore as in CircuitDispatchModiRollback, with the same null and multi-row
			// behaviour. It runs for every optID, including 2582.
			pstm = conn.prepareStatement(strSql);
			pstm.setString(1, circuitID);
			pstm.setString(2, circuitID);
			pstm.executeUpdate();
			pstm.close();

			if(optID != 2582)
			{

				// Unlike the plain rollback, this also resets opr_state_id and buz_type_id. The
				// history VLANs relinked below get state 170003.
				String str1 = "update dat_vlan v set v.opr_state_id=170001,v.buz_id='',v.buz_type_id='' where v.buz_id=?";
				pstm = conn.prepareStatement(str1);
				pstm.setString(1, circuitID);
				pstm.executeUpdate();
				pstm.close();

				String str2 = "update dat_vlan set buz_id=?"
						+ ",opr_state_id=170003 where vlan_id in (select v.vlan_id from dat_vlan_history v " +
						"where v.buz_id=? and v.delete_state='0') and delete_state='0'";
				pstm = conn.prepareStatement(str2);
				pstm.setString(1, circuitID);
				pstm.setString(2, circuitID);
				pstm.executeUpdate();
				pstm.close();

				String str3 = "delete dat_vlan_history where buz_id=?";
				pstm = conn.prepareStatement(str3);
				pstm.setString(1, circuitID);
				pstm.executeUpdate();
				pstm.close();

				//取路由
				strSql = "select a.route_id, a.res_id, a.res_type_id, b.opr_state_id  from pub_opr_route a, rme_port b where opr_id = ?"
					+ "   and a.res_id = b.port_id(+)"
					+ "   and nvl(b.opr_state_id, '170001') != '170030'"
					+ " and nvl(a.delete_state, '0') = '0'"
					+ "   and nvl(b.delete_state, '0') = '0'"
					+ " and a.res_id not in (select d.res_id"
					+ "  from pub_opr_route c, pub_opr_route d"
					+ " where c.opr_id = ?"
					+ " and c.res_id = d.res_id"
					+ "  and nvl(c.delete_state, '0') = '0'"
					+ " and nvl(d.delete_state, '0') = '0'"
					+ "  and c.res_type_id = '310'"
					+ "  group by d.res_id"
					+ "  having count(1) > 1)";
				cleanUp(null, null, pstm, rs);
				pstm = conn.prepareStatement(strSql);
				pstm.setString(1, circuitID);
				pstm.setString(2, circuitID);
				rs = pstm.executeQuery();
				while (rs.next())
				{
					strID = rs.getString("route_id");
					strResID = rs.getString("res_id");
					ResTypeID = rs.getInt("res_type_id");
					// Ports are released through TransResStateOpr instead of
					// DelCircuitRouteByRouteID. The restore loop below passes 1 for the same type.
					if(ResTypeID == 1006)
					{
						ResmasterClientBuiz buz = new ResmasterClientBuiz();
						//释放端口
						buz.TransResStateOpr(ResTypeID, strResID, 4, 0);
					}
					else if(ResTypeID ==1007 && (optID == 2559 || optID == 2556
							|| optID == 19  || optID == 156))
					{
						// 保持不变
					}
					else
					{
						//删除占用
						DelCircuitRouteByRouteID(strID, strResID, ResTypeID, "170001");
					}
				}

				String str4 = null;
				if(conn == null)
				{
					conn = getConnection();
				}
				//删除所有的占用
				str4 = " delete from pub_opr_route "
					+ "where opr_id = ?";
				cleanUp(null, null, pstm, rs);
				pstm = conn.prepareStatement(str4);
				pstm.setString(1, circuitID);
				pstm.executeUpdate();

				// 从历史表中将电路占用的路由插入到原表中
				strSql = "insert into pub_opr_route "
						+ "select * from  pub_opr_route_history where opr_id = ?";
				cleanUp(null, null, pstm, rs);
				pstm = conn.prepareStatement(strSql);
				pstm.setString(1, circuitID);
				pstm.executeUpdate();

				//取回退的路由
				strSql = "select a.route_id, a.res_id, a.res_type_id, b.opr_state_id  from pub_opr_route_history a, rme_port b where opr_id = ?"
					+ "   and a.res_id = b.port_id(+)"
					+ "   and nvl(b.opr_state_id, '170001') != '170030'"
					+ " and nvl(a.delete_state, '0') = '0'"
					+ "   and nvl(b.delete_state, '0') = '0'"
					+ " and a.res_id not in (select d.res_id"
					+ "  from pub_opr_route c, pub_opr_route d"
					+ " where c.opr_id = ?"
					+ " and c.res_id = d.res_id"
					+ "  and nvl(c.delete_state, '0') = '0'"
					+ " and nvl(d.delete_state, '0') = '0'"
					+ "  and c.res_type_id = '310'"
					+ "  group by d.res_id"
					+ "  having count(1) > 1)";
				cleanUp(null, null, pstm, rs);
				pstm = conn.prepareStatement(strSql);
				pstm.setString(1, circuitID);
				pstm.setString(2, circuitID);
				rs = pstm.executeQuery();
				// 回退预占用资源
				while (rs.next())
				{
					strTemp = rs.getString("route_id");
					strResID = rs.getString("res_id");
					ResTypeID = rs.getInt("res_type_id");
					if(ResTypeID == 1006)
					{
						ResmasterClientBuiz buz = new ResmasterClientBuiz();
						//占用端口
						buz.TransResStateOpr(ResTypeID, strResID, 4, 1);
					}
					else if(ResTypeID == 1007 && (optID == 2559 || optID == 2556
							|| optID == 19  || optID == 156))
					{
						// 保持不变
					}
					else
					{
						//先回退路由，再设置资源状态
						SetRes_Opr_State_ID(strResID, ResTypeID, "170003");
					}
				}
			}
			// This is independent of the 2582 check above. Only optID 2559 and 156 enter, so 2582
			// never reaches the IP steps.
			if (optID == 2559 || optID == 156)
			{
				// 回退IP地址交割
				strSql = "select a.ip_segm_id,a.ip_segment from ipaddr_ipsubnet a,ipaddr_allot b where a.ip_segm_id = b.ip_segm_id " +
				" and a.delete_state = '0' and b.delete_state = '0' " +
				" and b.res_id = ?";
				cleanUp(null, null, pstm, rs);
				pstm = conn.prepareStatement(strSql);
				pstm.setString(1, circuitID);
				rs = pstm.executeQuery();
				while(rs.next())
				{
					DatIPInterfaceForCircuitFree(rs.getString("ip_segment"), rs.getString("ip_segm_id"), 170007, circuitID, 11);
				}

				// 回退IP地址交割
				strSql = "select a.ip_segm_id,a.ip_segment from ipaddr_ipsubnet a,ipaddr_allot_history b where a.ip_segm_id = b.ip_segm_id " +
				" and a.delete_state = '0' and b.delete_state = '0' " +
				" and b.res_id = ?";
				cleanUp(null, null, pstm, rs);
				pstm = conn.prepareStatement(strSql);
				pstm.setString(1, circuitID);
				rs = pstm.executeQuery();
				while(rs.next())
				{
					String SegList = rs.getString("ip_segment");
					DatIPInterfaceForCircuitDesign(ip_type, custName, "",
	                		"", circuitID, optID, rs.getString("ip_segm_id"),
	                		SegList, "", false, true);
				}
			}
		} catch (SQLException e) {
			isResult = false;
			e.printStackTrace();
			return isResult;
		}
		finally
		{
			cleanUp(conn, null, pstm, rs);
			conn = null;
		}
		return isResult;
	}

	/**
	 * Marks states without moving any rows. History VLANs and resources go to 170005 first, then
	 * current ones to 170002, so a resource in both ends at 170002. Type-1007 resources are
	 * skipped for optID 2559, 2556, 19 and 156.
	 */
	public boolean CircuitDispatchModiPrepare(int optID, String circuitID)
	{
		boolean isResult = true;
		PreparedStatement pstm = null;
		ResultSet rs = null;
		getCustNameByCircuitID(circuitID);
		String strSql;
		String strTemp;
		String strResID;
		int ResTypeID;

		try {
			// 回退预占用VLAN
			if(conn == null)
			{
				conn = getConnection();
			}
			String str7 = "update dat_vlan v set v.opr_state_id=170005 where v.delete_state='0' and v.vlan_id in " +
					"(select vh.vlan_id from dat_vlan_history vh where vh.delete_state='0' and vh.buz_id=?)";
			pstm = conn.prepareStatement(str7);
			pstm.setString(1, circuitID);
			pstm.executeUpdate();
			pstm.close();

			SaveCircuitVlan(circuitID, "", "170002");

			//取路由
			strSql = "select a.route_id, a.res_id, a.res_type_id, b.opr_state_id  from pub_opr_route_history a, rme_port b where opr_id = ?"
				+ "   and a.res_id = b.port_id(+)"
				+ "   and nvl(b.opr_state_id, '170001') != '170030'"
				+ " and nvl(a.delete_state, '0') = '0'"
				+ "   and nvl(b.delete_state, '0') = '0'"
				+ " and a.res_id not in (select d.res_id"
				+ "  from pub_opr_route c, pub_opr_route d"
				+ " where c.opr_id = ?"
				+ " and c.res_id = d.res_id"
				+ "  and nvl(c.delete_state, '0') = '0'"
				+ " and nvl(d.delete_state, '0') = '0'"
				+ "  and c.res_type_id = '310'"
				+ "  group by d.res_id"
				+ "  having count(1) > 1)";

			cleanUp(null, null, pstm, rs);
			pstm = conn.prepareStatement(strSql);
			pstm.setString(1, circuitID);
			pstm.setString(2, circuitID);
			rs = pstm.executeQuery();
			// 回退预占用资源
			while (rs.next())
			{
				strTemp = rs.getString("route_id");
				strResID = rs.getString("res_id");
				ResTypeID = rs.getInt("res_type_id");
				if(ResTypeID ==1007 && (optID == 2559 || optID == 2556
						|| optID == 19  || optID == 156))
				{
					continue;
				}
				SetRes_Opr_State_ID(strResID, ResTypeID, "170005");
			}

			//取路由
			strSql = "select a.route_id, a.res_id, a.res_type_id, b.opr_state_id  from pub_opr_route a, rme_port b where opr_id = ?"
				+ "   and a.res_id = b.port_id(+)"
				+ "   and nvl(b.opr_state_id, '170001') != '170030'"
				+ " and nvl(a.delete_state, '0') = '0'"
				+ "   and nvl(b.delete_state, '0') = '0'"
				+ " and a.res_id not in (select d.res_id"
				+ "  from pub_opr_route c, pub_opr_route d"
				+ " where c.opr_id = ?"
				+ " and c.res_id = d.res_id"
				+ "  and nvl(c.delete_state, '0') = '0'"
				+ " and nvl(d.delete_state, '0') = '0'"
				+ "  and c.res_type_id = '310'"
				+ "  group by d.res_id"
				+ "  having count(1) > 1)";
			cleanUp(null, null, pstm, rs);
			pstm = conn.prepareStatement(strSql);
			pstm.setString(1, circuitID);
			pstm.setString(2, circuitID);
			rs = pstm.executeQuery();
			while (rs.next())
			{
				strTemp = rs.getString("route_id");
				strResID = rs.getString("res_id");
				ResTypeID = rs.getInt("res_type_id");
				if(ResTypeID ==1007 && (optID == 2559 || optID == 2556
						|| optID == 19  || optID == 156))
				{
					continue;
				}
				SetRes_Opr_State_ID(strResID, ResTypeID, "170002");
			}
			// IP segments follow the same order: history segments are set to 170005 before current
			// ones are set to 170002, so a segment in both ends at 170002.
			if (optID == 2559)
			{
				// 设置历史分配的IP地址段状态
				strSql = "select a.ip_segm_id,a.ip_segment from ipaddr_ipsubnet a,ipaddr_allot_history b where a.ip_segm_id = b.ip_segm_id " +
				" and a.delete_state = '0' and b.delete_state = '0' " +
				" and b.res_id = ?";
				cleanUp(null, null, pstm, rs);
				pstm = conn.prepareStatement(strSql);
				pstm.setString(1, circuitID);
				rs = pstm.executeQuery();
				while(rs.next())
				{
					String SegList = rs.getString("ip_segment");
					SetRes_Opr_State_ID(rs.getString("ip_segm_id"), 2101, "170005");
				}

				// 设置当前分配的IP地址段状态
				strSql = "select a.ip_segm_id,a.ip_segment from ipaddr_ipsubnet a,ipaddr_allot b where a.ip_segm_id = b.ip_segm_id " +
				" and a.delete_state = '0' and b.delete_state = '0' " +
				" and b.res_id = ?";
				cleanUp(null, null, pstm, rs);
				pstm = conn.prepareStatement(strSql);
				pstm.setString(1, circuitID);
				rs = pstm.executeQuery();
				while(rs.next())
				{
					String SegList = rs.getString("ip_segment");
					SetRes_Opr_State_ID(rs.getString("ip_segm_id"), 2101, "170002");
				}
			}
		} catch (SQLException e) {
			isResult = false;
			e.printStackTrace();
			return isResult;
		}
		finally
		{
			cleanUp(conn, null, pstm, rs);
			conn = null;
		}
		return isResult;
	}

	/**
	 * 电路确认(无非调单)功能
	 * @param OperatorID 操作类型
	 * @param circuitID 电路编号
	 * @param KeepSegment 传给确认操作
	 * @param KeepSegment2 传给确认操作
	 * @param ip_type 传给确认操作
	 * @param confirm true:确认，false:回退
	 */

	public boolean circuitArchives(int OperatorID, String circuitID,  int KeepSegment, int KeepSegment2, int ip_type, boolean confirm)
	{
		boolean 			isResult 	= true;

		if (confirm)
		{
			isResult = circuitDesignConfirmOK(OperatorID,  circuitID,KeepSegment, KeepSegment2, ip_type, true);
		}
		else {
			// Rollback always passes 11 as ip_type. The ip_type, KeepSegment and KeepSegment2
			// arguments are used only on confirm.
			isResult = CircuitDispatchModiRollback(OperatorID, circuitID, 11);
		}
		return isResult;

	}
	
	/**
	 * Frees the route resources and VLANs of circuit resObjectId, and for type 2559 also its IP
	 * segments. Route rows go to DelCircuitRouteByRouteID with state 170001. It returns false
	 * after printing a SQLException, and true otherwise.
	 */
	public boolean releaseCircuitRes(int resType, String resObjectId) {
		
		ResultSet rs = null;
		String sql = null;
		PreparedStatement stmt = null;
		
		try {
			if (conn == null)
				conn = this.getConnection();
			cleanUp(null, null, stmt, rs);

			if (sql != null) {
				stmt = conn.prepareStatement(sql);
				stmt.executeUpdate();
			}
			sql = "select route_id,res_id,res_type_id from pub_opr_route where opr_id = ?";
			cleanUp(null, null, stmt, rs);

			stmt = conn.prepareStatement(sql);
			stmt.setString(1, resObjectId);
			rs = stmt.executeQuery();
			while(rs.next()) {			
				DelCircuitRouteByRouteID(
					rs.getString("route_id"),
					rs.getString("res_id"),
					rs.getInt("res_type_id"),
					"170001");
			}
			SaveCircuitVlan(resObjectId, "", "170001");
		// Only type 2559 circuits also free the IP segments bound through ipaddr_allot.
		if (resType == 2559){		
			sql = new StringBuffer()
						.append("select a.ip_segm_id,a.ip_segment from ipaddr_ipsubnet a,ipaddr_allot b where")
						.append(" a.ip_segm_id = b.ip_segm_id ")
						.append(" and a.delete_state = '0' and b.delete_state = '0' ")
						.append(" and b.res_id = ?")
						.toString();
			
			cleanUp(null, null, stmt, rs);

			stmt = conn.prepareStatement(sql);
			stmt.setString(1, resObjectId);
			rs = stmt.executeQuery();
			while(rs.next()) {
				DatIPInterfaceForCircuitFree(rs.getString("ip_segment"), 
					rs.getString("ip_segm_id"), 170007, resObjectId, 11);
			}
		}
		
		} catch(SQLException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Passing conn here closes it; setting it to null makes the next call fetch a new one.
			cleanUp(conn, null, stmt, rs);
			conn = null;
		}
		return true;
	}
	
	/**
	 * On success, dispatch types 0 and 2 confirm with circuit 170003, route 170003 and IP 170008.
	 * Type 1 uses 170010, 170001 and 170001. Any other type returns false and changes nothing. On
	 * failure the dispatch is rolled back with 11.
	 */
	public boolean circuitArchieveForDispatch(
		int resTypeID, 
		String resObjectID, 
		int dispatchType, 
		boolean isComparisonSuccess,
		int oprType) {
			
		if (isComparisonSuccess) {
			//调用转储程序
			if (dispatchType == 0 || dispatchType == 2)
				return circuitDesignConfirmOK(
					resTypeID, resObjectID, 170003, 170003, 170008, true);	
			else if (dispatchType == 1) 
				return circuitDesignConfirmOK(resTypeID, resObjectID, 170010, 170001, 170001, true);
			else
				return false;
		} else {
					
			return CircuitDispatchRollback(resTypeID, resObjectID, 11, dispatchType);
		}
	}

	/**
	 * Order matters here. The port reset reads pub_opr_route_history, so it must run before the
	 * isAchive block deletes that table. After that come circuit state, route resources, IP
	 * segments, VLAN, and history cleanup last.
	 */
	public boolean circuitDesignConfirmOK(
		int resTypeID, String resObjectID, 
		int circuitOprState, 
		int routeOprState, 
		int ipSegmOprState, 
		boolean isAchive) {
		
		ResultSet rs = null;
		// circuitOprState is an int, so only digits go into the SQL text.
		String sql = new StringBuffer()
											.append("update pub_log_circuit")
											.append(" set opr_state_id = ")
											.append(Integer.toString(circuitOprState))
											.append(" where circuit_id = ?")
											.toString();
		PreparedStatement stmt = null;
		
		try {
			//更新电路自身的运行状态
			if (conn == null)
				conn = this.getConnection();
			cleanUp(null, null, stmt, rs);
			
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, resObjectID);
			stmt.executeUpdate();
			
			if (resTypeID == 2559 || resTypeID == 7003 || resTypeID == 2419){
			//历史路由中已不在当前路由里、且端口状态为预留(170005)的端口，还原为空闲(170001)
				sql=new StringBuffer()
						.append("update rme_port set opr_state_id=170001 where port_id in (select rp1.port_id from pub_opr_route_history po9,rme_port rp1 where po9.opr_id=?")
						.append(" and po9.res_type_id=310 and po9.res_id not in (select po1.res_id from pub_opr_route po1,pub_opr_route_history po2 where po1.opr_id=po2.opr_id and po1.res_id=po2.res_id and po1.opr_id=?") 
						.append(") and po9.res_id=rp1.port_id and rp1.opr_state_id=170005)")
						.toString();
				if (conn == null)
					conn = this.getConnection();
				cleanUp(null, null, stmt, rs);
				stmt = conn.prepareStatement(sql);
				// opr_id is bound twice: once for the history rows and once for the subquery that
				// excludes ports still on the current route.
				stmt.setString(1, resObjectID);
				stmt.setString(2, resObjectID);
				stmt.executeUpdate();
			}
			//释放电路的预留、占用资源
			sql = new StringBuffer()
										.append("select route_id,res_type_id,res_id from pub_opr_route where opr_id = ?")
										.append(" and delete_state  = '0'")
										.toString();
			cleanUp(null, null, stmt, rs);
			
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, resObjectID);
			rs = stmt.executeQuery();
			while(rs.next()) {
				SetRes_Opr_State_ID(rs.getString("res_id"), 
						rs.getInt("res_type_id"), Integer.toString(routeOprState));
			}
			
			//释放得到的IP地址资源
			sql = new StringBuffer()
							.append("select a.ip_segm_id,ip_segment from ipaddr_ipsubnet a,ipaddr_allot b where")
							.append(" a.ip_segm_id = b.ip_segm_id ")
							.append(" and a.delete_state = '0' and b.delete_state = '0'")
							.append(" and b.res_id = ?")
							.toString();
			
			cleanUp(null, null, stmt, rs);
			
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, resObjectID);
			rs = stmt.executeQuery();
			
			while(rs.next()) {
				String segmID = rs.getString("ip_segm_id");
				String ipSegment = rs.getString("ip_segment");				
				
				SetRes_Opr_State_ID(segmID, 2101, Integer.toString(ipSegmOprState));
			}
			
			// When archiving, or when the new state is not 170001, SaveCircuitVlan records the
			// state. Only a non-archive release to 170001 clears buz_id and buz_type_id directly.
			if (isAchive==true || circuitOprState!=170001){
					//处理vlan
					SaveCircuitVlan(resObjectID, "", Integer.toString(circuitOprState));
			}else{
					//释放电路占用的vlan
					sql=new StringBuffer()
							.append("update dat_vlan a set a.opr_state_id=170001,a.buz_id='',a.buz_type_id='' where a.buz_id=?")
							.append(" and a.delete_state='0'")
							.toString();
					cleanUp(null, null, stmt, rs);
					
					stmt = conn.prepareStatement(sql);
					stmt.setString(1, resObjectID);
					stmt.executeUpdate();
			}
			if (isAchive) {
			//  释放电路相应的日志数据
				sql = "delete from pub_log_circuit_history where circuit_id = ?";
				cleanUp(null, null, stmt, rs);

				stmt = conn.prepareStatement(sql);
				stmt.setString(1, resObjectID);
				stmt.executeUpdate();
				//删除路由历史数据
				sql = "delete from pub_opr_route_history where opr_id = ?";
				cleanUp(null, null, stmt, rs);

				stmt = conn.prepareStatement(sql);
				stmt.setString(1, resObjectID);
				stmt.executeUpdate();
				
				//删除IP地址分配历史数据
				sql = "delete from ipaddr_allot_history where res_id = ?";
				cleanUp(null, null, stmt, rs);

				stmt = conn.prepareStatement(sql);
				stmt.setString(1, resObjectID);
				stmt.executeUpdate();
				
				//删除VLAN占用历史数据
				sql = "delete from dat_vlan_history where buz_id = ?";
				cleanUp(null, null, stmt, rs);

				stmt = conn.prepareStatement(sql);
				stmt.setString(1, resObjectID);
				stmt.executeUpdate();
			}
			
		} catch(SQLException e) {
			e.printStackTrace();
			return false;
		} finally {
			cleanUp(conn, null, stmt, rs);
			conn = null;
		}
		return true;
	}

	/**
	 * Sets the circuit state, then the route resources by type, then the IP segments (type 2101),
	 * then the VLAN. It returns false on SQLException.
	 */
	public boolean circuitDesignConfirm(int resTypeID, String resObjectID, 
		int circuitOprState, int routeOprState, int ipSegmOprState){
		ResultSet rs = null;
		
		PreparedStatement stmt = null;
		
		
		String sql;
		String sCircuitOprState = Integer.toString(circuitOprState);

		try {
			System.out.println("circuitDesignConfirm01");
			//电路当前为故障保护(170012)时，保持该状态
			if (circuitOprState==170003) {
				if (conn == null)
					conn = this.getConnection();
				sql = new StringBuffer()
										.append("select opr_state_id from pub_log_circuit")
										.append(" where circuit_id = ?")
										.append(" and delete_state  = '0'")
										.toString();
				
				cleanUp(null, null, stmt, rs);
				
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, resObjectID);
				rs = stmt.executeQuery();
				String oprStateID="";
				// If several rows match, the last one read wins. If none match, oprStateID stays
				// "" and the target state is kept.
				while (rs.next()){
					oprStateID =rs.getString("opr_state_id");
				}
				if (oprStateID!=null && oprStateID.compareToIgnoreCase("170012")==0)
					//保持为故障保护
					sCircuitOprState = "170012";
			}
			//更新电路自身的状态
			SetResOprStateID(resObjectID, resTypeID, sCircuitOprState, true);

			if (conn == null)
				conn = this.getConnection();
			
			// Type 1702 leaves route resources unchanged, and 2582 updates only its IP segments.
			// Every other type walks its route rows, outer-joined to rme_port.
			if (resTypeID == 1702){
				//该类型不修改路由资源的状态
				System.out.println("circuitDesignConfirm01--no change route res");
			}
			else if (resTypeID == 2582) {
				String[] resList = GetResByCircuit(resObjectID, 2101, false, 1);
				int isize = 0;
				if (resList == null)
					isize = 0;
				else
					isize = resList.length;
				for (int i = 0; i < isize; i ++) {
					SetResOprStateID(resList[i], 2101, Integer.toString(ipSegmOprState), true);
				}		
			} else {
				//更新资源注册表
				sql = new StringBuffer()
					.append("select a.route_id, a.res_type_id, a.res_id, b.opr_state_id ")
					.append(" from pub_opr_route a, rme_port b where opr_id = ?")
					.append(" ")
					.append(" and a.res_id = b.port_id(+) ")
					.append(" and nvl(a.delete_state, '0') = '0'")
					.append(" and nvl(b.delete_state, '0') = '0'")
					.toString();

				cleanUp(null, null, stmt, rs);
				
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, resObjectID);
				rs = stmt.executeQuery();
				
				while(rs.next()) {
					String resID = rs.getString("res_id");
					// getInt gives 0 for SQL NULL, so a route row with no matching port never
					// equals 170030.
					int resOprStateID = rs.getInt("opr_state_id");
					int resTypeID2 = rs.getInt("res_type_id");
					// Type 1006 goes through TransResStateOpr instead and skips the checks below.
					if (resTypeID2 == 1006) {
						ResmasterClientBuiz buiz = new ResmasterClientBuiz();
						buiz.TransResStateOpr(resTypeID2, resID, 3, 0);
					}
					else if (resID != null) {
						System.out.println(new StringBuffer().append(resOprStateID).append(":").append(resTypeID2).toString());
						//以下几种情况不修改该资源的状态
						if (resOprStateID == 170030){
							continue;
						}
						// When the route state is 170001 or 170005, a resource for which
						// QueryResUse returns true keeps its state.
						if ((routeOprState == 170001 || routeOprState == 170005) && QueryResUse(resID, resTypeID2))
							continue;
						// Type 1007 resources keep their state on circuits of types 2559, 2556, 19
						// and 156.
						if (resTypeID2 == 1007 && (resTypeID == 2559 || resTypeID == 2556 || resTypeID == 19 || resTypeID ==156))
							continue;

						SetResOprStateID(resID, resTypeID2, 
								Integer.toString(routeOprState),true);
					}
				}
			}
			
			// This runs for every type, so on type 2582 the IP segments are set twice with the
			// same state.
			String[] resList = GetResByCircuit(resObjectID, 2101, false, 1);
			int isize = 0;
			if (resList == null)
				isize = 0;
			else
				isize = resList.length;
			for (int i = 0; i < isize; i ++) {
				SetResOprStateID(resList[i], 2101,Integer.toString(ipSegmOprState), true);
			}
			//处理vlan
			SaveCircuitVlan(resObjectID, "", Integer.toString(circuitOprState));
		} catch(SQLException e) {
			e.printStackTrace();
			System.out.println(new StringBuffer().append("circuitDesignConfirm:").append(e.toString()).toString());
			return false;
		} finally {
			System.out.println("circuitDesignConfirm02");
			cleanUp(conn, null, stmt, rs);
			conn = null;
		}
		return true;
	}

	/**
	 * Only types 2559, 1702, 7003 and 156 change anything; any other type returns true without
	 * touching data. A failed comparison frees the IP segments and deletes the current route rows.
	 * A successful one sets the IP segments to 170007.
	 */
	public boolean circuitDesignConfirmRelation(int resTypeID, String resObjectID, boolean isComparisonSuccess) {
		ResultSet rs = null;
		String sql = null;
		PreparedStatement stmt = null;
	
	try {
		if (resTypeID == 2559 || resTypeID == 1702 || resTypeID ==7003 || resTypeID ==156) {
			System.out.println("circuitDesignConfirmRelation01");
			if (isComparisonSuccess == false) {
				//第一步，先将电路的IP属性还原为闲
				sql = new StringBuffer()
									.append("select a.ip_segm_id,ip_segment from ipaddr_ipsubnet a,ipaddr_allot")
								.append(isComparisonSuccess ? "_history" : "")
								.append(" b where a.ip_segm_id = b.ip_segm_id ")
								.append(" and a.delete_state = '0' and b.delete_state = '0'")
								.append(" and b.res_id = ?")
								.toString();
			
				if (conn == null)
					conn = this.getConnection();
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, resObjectID);
				rs = stmt.executeQuery();

				while (rs.next()) {
					String ipSegmId = rs.getString("ip_segm_id");
					String ipSegment = rs.getString("ip_segment");
				
					// Rows without a segment id are skipped.
					if (ipSegmId != null) {
						DatIPInterfaceForCircuitFree(ipSegment,
							ipSegmId, 170007, resObjectID, 11);
					}
				}
				stmt.close();
				rs.close();
			
				//第二步，删除电路的相应路由资源
				sql = new StringBuffer()
										.append("delete pub_opr_route")
									.append(isComparisonSuccess ? "_history" : "")
									.append(" where opr_id = ?")
									.append(" and delete_state  = '0'")
									.toString();
				if (conn == null)
					conn = this.getConnection();
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, resObjectID);
				stmt.executeUpdate();
				stmt.close();
			}  else {
			//比对成功，将电路关联的IP资源状态置为170007
			
				String[] resList = GetResByCircuit(resObjectID, 2101, isComparisonSuccess, 1);
				int size = 0;
				if (resList == null)
					size = 0;
				else
					size = resList.length;

				for (int i = 0; i < size; i ++) {
					SetResOprStateID(resList[i], 2101, "170007", true);
				}
			
		}
		}
	} catch(SQLException e) {
		e.printStackTrace();
		return false;
	} finally {
		System.out.println("circuitDesignConfirmRelation02");
		cleanUp(conn, null, stmt, rs);
		conn = null;
		System.out.println("circuitDesignConfirmRelation03");
	}
	return true;
	}

	/**
	 * vlanID is a run of fixed 24-character ids. Characters past the last full multiple of 24 are
	 * ignored. Example: 48 characters give the list '0',?,? and bind parameters 3 and 4. The
	 * literal '0' keeps the IN list valid when vlanID is shorter than 24. This method uses its own
	 * local connection, not the field.
	 */
	public boolean saveCircuitVlanRelation(String resObjectID, String vlanID){
		System.out.println("in saveCircuitVlanRelation");
	String sNum = "'0'";
	int i = 0;
	Connection conn = null;
	String sql;
	
	//每24个字符为一个vlan_id
	for (i = 0; i < vlanID.length()/24; i++) {
		sNum = new StringBuffer()
							.append(sNum)
							.append(",?")
							.toString();
	}
	
	// resObjectID needs at least 8 characters, since characters at index 4 to 7 become
	// buz_type_id.
	String buzTypeID = resObjectID.substring(4, 8);
	sql = new StringBuffer()
									.append("update dat_vlan set opr_state_id=170002,buz_id=?")
									.append(",buz_type_id=?")
									.append(" where ")
									.append("vlan_id in (")
									.append(sNum)
									.append(")")
									.toString();
	
	try {
		
		conn=this.getConnection();
		PreparedStatement stmt	= conn.prepareStatement(sql);
		stmt.setString(1, resObjectID);
		stmt.setString(2, buzTypeID);
		for (i = 0; i < vlanID.length()/24; i++) {
			// Parameters 1 and 2 hold buz_id and buz_type_id, so VLAN i binds at i + 3.
			stmt.setString(i + 3, vlanID.substring(i*24, (i+1)*24));
		}
		stmt.execute();
		
		stmt.close();
		conn.close();
	} catch(Exception e) {
		e.printStackTrace();
		return false;
	} 
		return true;
	}
	
	/**
	 * Inserts an objectdata element with isNormalRoute="0" right after the opening new, edit or
	 * old tag. Which tag is chosen by matching archieveOperation, case-insensitively, against
	 * three fixed names. Any other operation returns null.
	 */
	public String prepareXMLForArchieve(
				String unArchiedXML,
				String archieveOperation,
				String resObjectId,
				String restypeid,
				String sequence){

		String sDoc = null;
		StringBuffer sBuffer = new StringBuffer(unArchiedXML);
		
		if (archieveOperation.compareToIgnoreCase("\u5f00\u901a") == 0){
			// Example: in "<a><new></new></a>", indexOf gives 3, so the split falls at 8, between
			// <new> and </new>. If the tag is absent, indexOf gives -1 and the split falls at
			// index 4.
			String sTop = unArchiedXML.substring(0, unArchiedXML.indexOf("<new>") + 5);
			String sBottom = unArchiedXML.substring(unArchiedXML.indexOf("<new>") + 5,
						 unArchiedXML.length());
			String newStr = new StringBuffer()
					.append("<objectdata restypeid=\"")
					.append(restypeid)
					.append("\" resobjectid=")
					.append("\"" + resObjectId + "\"")
					.append(" sequence=\"")
					.append(sequence)
					.append("\" isNormalRoute=\"0\"></objectdata>")
					.toString();
			System.out.println(sTop);
			System.out.println(sBottom);
			sDoc = new StringBuffer()
						.append(sTop)
						.append(newStr)
						.append(sBottom)
						.toString();
		} else if (archieveOperation.compareToIgnoreCase("\u8c03\u6574") == 0){
			//修改电路
			String sTop = unArchiedXML.substring(0, unArchiedXML.indexOf("<edit>") + 6);
			String sBottom = unArchiedXML.substring(unArchiedXML.indexOf("<edit>") + 6,
						 unArchiedXML.length());
			String newStr = new StringBuffer()
					.append("<objectdata restypeid=\"")
					.append(restypeid)
					.append("\" resobjectid=")
					.append("\"" + resObjectId + "\"")
					.append(" sequence=\"")
					.append(sequence)
					.append("\" isNormalRoute=\"0\"></objectdata>")
					.toString();
			sDoc = new StringBuffer()
						.append(sTop)
						.append(newStr)
						.append(sBottom)
						.toString();
		} else if (archieveOperation.compareToIgnoreCase("\u505c\u95ed") == 0) {
			String sTop = unArchiedXML.substring(0, unArchiedXML.indexOf("<old>") + 5);
			String sBottom = unArchiedXML.substring(unArchiedXML.indexOf("<old>") + 5,
						 unArchiedXML.length());
			String newStr = new StringBuffer()
									.append("<objectdata restypeid=\"")
									.append(restypeid)
									.append("\" resobjectid=")
									.append("\"" + resObjectId + "\"")
									.append(" sequence=\"")
									.append(sequence)
									.append("\" isNormalRoute=\"0\"></objectdata>")
									.toString();
			sDoc = new StringBuffer()
						.append(sTop)
						.append(newStr)
						.append(sBottom)
						.toString();
		}
		return sDoc;
	}
	
	/**
	 * Builds a dispatch/output document with one new, edit or old element for each objectdata in
	 * the input. Entries with an empty resobjectid or restypeid stay as empty placeholders that
	 * keep only their sequence. Any exception is printed and null is returned.
	 */
	public String assembleXMLForArchieve(String unArchiedXML,boolean isHis) {
		
				
				String archiedXML = null;
		Document doc1 = null;
		Document pubDoc = null;
		Element dispatch = null;
		Element newData = null;
		Element editData = null;
		Element oldData = null;
		NodeList list_new = null;
		NodeList list_edit = null;
		NodeList list_old = null;
		
		Element rootEle = null;
		Element objectData = null;
		try {
			doc1 = XMLDocUtils.fromXML(unArchiedXML, false);
			pubDoc = XMLDocUtils.createDocument();

			dispatch = pubDoc.createElement("dispatch");
			Element output = pubDoc.createElement("output");
			dispatch.appendChild(output);
			output.setAttribute("error", "");
	
		//从原始串中获得开通、停闭、调整的部分
			rootEle = doc1.getDocumentElement();
			list_edit = rootEle.getElementsByTagName("edit");
			list_new = rootEle.getElementsByTagName("new");
			list_old = rootEle.getElementsByTagName("old");

			// Only the first new, edit and old element of the input are read.
			NodeList list_detail = (list_new.getLength() > 0) ? ((Element) list_new.item(0)).getElementsByTagName("objectdata") : null;
			NodeList list_detail1 = (list_edit.getLength() > 0) ? ((Element) list_edit.item(0)).getElementsByTagName("objectdata") : null;
			NodeList list_detail2 = (list_old.getLength()>0) ? ((Element) list_old.item(0)).getElementsByTagName("objectdata") : null;
			
			String resTypeID;
			String resObjectID;
			String isNormalRoute;
			String sequence;
			if (list_detail != null) {
				for(int i = 0; i < list_detail.getLength(); i++) {
					newData = pubDoc.createElement("new");					
					output.appendChild(newData);
					newData.setAttribute("buizinfo", "");
					newData.setAttribute("exception", "");
					newData.setAttribute("isshow", "false");
					newData.setAttribute("output_format", "");
					newData.setAttribute("resobjectid", "");
					newData.setAttribute("resobjectno", "");
					newData.setAttribute("restype", "");
					newData.setAttribute("restypeid", "");
					newData.setAttribute("sequence", "");
					newData.setAttribute("restype", "");

					objectData = (Element) list_detail.item(i);
					resObjectID = objectData.getAttribute("resobjectid");
		   			resTypeID = objectData.getAttribute("restypeid");	
					// getAttribute returns "" for a missing attribute, so any value other than
					// "0", even a missing one, passes true.
					isNormalRoute = objectData.getAttribute("isNormalRoute");
					sequence = objectData.getAttribute("sequence");
					
					newData.setAttribute("sequence", sequence );
					if (resObjectID.compareToIgnoreCase("") == 0 || resTypeID.compareToIgnoreCase("") == 0) 
						continue;
					
					newData.appendChild(getCircuitInfoNode(pubDoc, Integer.parseInt(resTypeID), resObjectID, false,
									isNormalRoute.compareToIgnoreCase("0") == 0 ? false : true, sequence, isHis));
				}
			}
			
			if (list_detail1 != null) {
				System.out.println("get it");
				for(int i = 0; i < list_detail1.getLength(); i++) {
					editData = pubDoc.createElement("edit");					
					output.appendChild(editData);
					editData.setAttribute("buizinfo", "");
					editData.setAttribute("exception", "");
					editData.setAttribute("isshow", "false");
					editData.setAttribute("output_format", "");
					editData.setAttribute("resobjectid", "");
					editData.setAttribute("resobjectno", "");
					editData.setAttribute("restype", "");
					editData.setAttribute("restypeid", "");
					editData.setAttribute("sequence", "");
					editData.setAttribute("restype", "");

					objectData = (Element) list_detail1.item(i);
					resObjectID = objectData.getAttribute("resobjectid");
		   			resTypeID = objectData.getAttribute("restypeid");	
					isNormalRoute = objectData.getAttribute("isNormalRoute");
					sequence = objectData.getAttribute("sequence");
					editData.setAttribute("sequence", sequence);
		
					if (resObjectID.compareToIgnoreCase("") == 0 || resTypeID.compareToIgnoreCase("") == 0) 
						continue;

					// Each edit entry gets two nodes, first with the flag true and then with it
					// false.
					editData.appendChild(getCircuitInfoNode(pubDoc, Integer.parseInt(resTypeID), resObjectID, true,
									isNormalRoute.compareToIgnoreCase("0") == 0 ? false : true, sequence, isHis));
					editData.appendChild(getCircuitInfoNode(pubDoc, Integer.parseInt(resTypeID), resObjectID, false,
									isNormalRoute.compareToIgnoreCase("0") == 0 ? false : true, sequence, isHis));
				}
			}

			if (list_detail2 != null) {
				for(int i = 0; i < list_detail2.getLength(); i++) {
					oldData = pubDoc.createElement("old");					
					output.appendChild(oldData);
					oldData.setAttribute("buizinfo", "");
					oldData.setAttribute("exception", "");
					oldData.setAttribute("isshow", "false");
					oldData.setAttribute("output_format", "");
					oldData.setAttribute("resobjectid", "");
					oldData.setAttribute("resobjectno", "");
					oldData.setAttribute("restype", "");
					oldData.setAttribute("restypeid", "");
					oldData.setAttribute("sequence", "");
					oldData.setAttribute("restype", "");
					// The field isHis is true only while one old entry is built, and is reset to
					// false after it.
					this.isHis = true;
					objectData = (Element) list_detail2.item(i);
					resObjectID = objectData.getAttribute("resobjectid");
		   			resTypeID = objectData.getAttribute("restypeid");	
					isNormalRoute = objectData.getAttribute("isNormalRoute");
					sequence = objectData.getAttribute("sequence");
					
					oldData.setAttribute("sequence", sequence);
		
					if (resObjectID.compareToIgnoreCase("") != 0 && resTypeID.compareToIgnoreCase("") != 0) {
						oldData.appendChild(getCircuitInfoNode(pubDoc, Integer.parseInt(resTypeID), resObjectID, true,
									isNormalRoute.compareToIgnoreCase("0") == 0 ? false : true, sequence, isHis));	
					}
					
					this.isHis = false;				
				}
			}		
		
			archiedXML = XMLDocUtils.toXML(dispatch, null, null);
		} catch(Exception e) {
			e.printStackTrace();
		}
		conn = null;
		return archiedXML;
	}

  /**
   * Builds a dispatch/output XML answer from the request, with one element per objectdata in the
   * request. Returns null if parsing or any step throws.
   */
  public String assembleXMLForArchieveCollect(String xmlRequest,
	      boolean isStandbyList)
	  {
	    String requestID = null;
	    String auditID = null;
	    String moduleName = null;
	    String buizButton = null;
	    String output_type = null;
	    String callback = null;
	    String callFields = null;

	    String xmlString = null;
	    try
	    {
	      Document requestDoc = XMLDocUtils.fromXML(xmlRequest, false);

	      Document resultDoc = XMLDocUtils.createDocument();
	      Element xmlNode_dispatch = resultDoc.createElement("dispatch");
	      Element xmlNode_output = resultDoc.createElement("output");
	      xmlNode_dispatch.appendChild(xmlNode_output);
	      xmlNode_output.setAttribute("error", "");

	      Element xmlNode_acctions = requestDoc.getDocumentElement();

	      NodeList editActionList = xmlNode_acctions.getElementsByTagName("edit");
	      NodeList addActionList = xmlNode_acctions.getElementsByTagName("new");
	      NodeList delActionList = xmlNode_acctions.getElementsByTagName("old");

	      NodeList addObjects = null;
	      NodeList editObjects = null;
	      NodeList delObjects = null;

	      // Only the first new, edit or old element is used. A kind that is absent leaves its list
	      // null and produces no output.
	      if (addActionList.getLength() > 0)
	      {
	        Element addActionElement = (Element)addActionList.item(0);
	        addObjects = addActionElement.getElementsByTagName("objectdata");
	      }
	      if (editActionList.getLength() > 0)
	      {
	        Element editActionElement = (Element)editActionList.item(0);
	        editObjects = editActionElement.getElementsByTagName("objectdata");
	      }
	      if (delActionList.getLength() > 0)
	      {
	        Element delActionElement = (Element)delActionList.item(0);
	        delObjects = delActionElement.getElementsByTagName("objectdata");
	      }

	      if (addObjects != null)
	      {
	        for (int k = 0; k < addObjects.getLength(); k++)
	        {
	          // The action element is appended and given its sequence before the ID check, so an
	          // objectdata with an empty resobjectid or restypeid still yields an element carrying
	          // only the defaults and its sequence.
	          Element newNode_action = resultDoc.createElement("new");
	          xmlNode_output.appendChild(newNode_action);
	          newNode_action.setAttribute("buizinfo", "");
	          newNode_action.setAttribute("exception", "");
	          newNode_action.setAttribute("isshow", "false");
	          newNode_action.setAttribute("output_format", "");
	          newNode_action.setAttribute("resobjectid", "");
	          newNode_action.setAttribute("resobjectno", "");
	          newNode_action.setAttribute("restype", "");
	          newNode_action.setAttribute("restypeid", "");
	          newNode_action.setAttribute("sequence", "");
	          newNode_action.setAttribute("restype", "");

	          Element childNode_objectData = (Element)addObjects.item(k);

	          String resObjectIDStr = 
	            childNode_objectData.getAttribute("resobjectid");
	          String resTypeIDStr = childNode_objectData.getAttribute("restypeid");
	          String normalRouteStr = 
	            childNode_objectData.getAttribute("isNormalRoute");
	          String sequenceStr = childNode_objectData.getAttribute("sequence");

	          newNode_action.setAttribute("sequence", sequenceStr);

	          // getAttribute returns "" for a missing attribute, so missing and empty IDs are both
	          // skipped.
	          if ((resObjectIDStr.compareToIgnoreCase("") == 0) || 
	            (resTypeIDStr.compareToIgnoreCase("") == 0)) {
	            continue;
	          }

	          // isNormalRoute is true for any value but "0", including an absent attribute, which
	          // reads as "". A non-numeric restypeid makes parseInt throw, which abandons the
	          // whole document and returns null.
	          newNode_action.appendChild(getCircuitInfoNode(resultDoc, 
	            Integer.parseInt(resTypeIDStr), resObjectIDStr, false, 
	            normalRouteStr.compareToIgnoreCase("0") != 0, sequenceStr, 
	            isStandbyList, true));
	        }
	      }

	      if (editObjects != null)
	      {
	        System.out.println("get it");
	        for (int m = 0; m < editObjects.getLength(); m++)
	        {
	          Element editNode_action = resultDoc.createElement("edit");
	          xmlNode_output.appendChild(editNode_action);
	          editNode_action.setAttribute("buizinfo", "");
	          editNode_action.setAttribute("exception", "");
	          editNode_action.setAttribute("isshow", "false");
	          editNode_action.setAttribute("output_format", "");
	          editNode_action.setAttribute("resobjectid", "");
	          editNode_action.setAttribute("resobjectno", "");
	          editNode_action.setAttribute("restype", "");
	          editNode_action.setAttribute("restypeid", "");
	          editNode_action.setAttribute("sequence", "");
	          editNode_action.setAttribute("restype", "");

	          Element childNode_objectData = (Element)editObjects.item(m);

	          String resObjectIDStr = 
	            childNode_objectData.getAttribute("resobjectid");
	          String resTypeIDStr = childNode_objectData.getAttribute("restypeid");
	          String normalRouteStr = 
	            childNode_objectData.getAttribute("isNormalRoute");
	          String sequenceStr = childNode_objectData.getAttribute("sequence");

	          editNode_action.setAttribute("sequence", sequenceStr);

	          if ((resObjectIDStr.compareToIgnoreCase("") == 0) || 
	            (resTypeIDStr.compareToIgnoreCase("") == 0)) {
	            continue;
	          }

	          // Each edit produces two circuit nodes: first one built with isForRemove true, then
	          // one with false. New objects get only the false form and old objects only the true
	          // form.
	          editNode_action.appendChild(getCircuitInfoNode(resultDoc, 
	            Integer.parseInt(resTypeIDStr), resObjectIDStr, true, 
	            normalRouteStr.compareToIgnoreCase("0") != 0, sequenceStr, 
	            isStandbyList, true));

	          editNode_action.appendChild(getCircuitInfoNode(resultDoc, 
	            Integer.parseInt(resTypeIDStr), resObjectIDStr, false, 
	            normalRouteStr.compareToIgnoreCase("0") != 0, sequenceStr, 
	            isStandbyList, true));
	        }
	      }
	      if (delObjects != null)
	      {
	        for (int n = 0; n < delObjects.getLength(); n++)
	        {
	          Element delNode_action = resultDoc.createElement("old");
	          xmlNode_output.appendChild(delNode_action);
	          delNode_action.setAttribute("buizinfo", "");
	          delNode_action.setAttribute("exception", "");
	          delNode_action.setAttribute("isshow", "false");
	          delNode_action.setAttribute("output_format", "");
	          delNode_action.setAttribute("resobjectid", "");
	          delNode_action.setAttribute("resobjectno", "");
	          delNode_action.setAttribute("restype", "");
	          delNode_action.setAttribute("restypeid", "");
	          delNode_action.setAttribute("sequence", "");
	          delNode_action.setAttribute("restype", "");

	          Element childNode_objectData = (Element)delObjects.item(n);

	          String resObjectIDStr = 
	            childNode_objectData.getAttribute("resobjectid");
	          String resTypeIDStr = childNode_objectData.getAttribute("restypeid");
	          String normalRouteStr = 
	            childNode_objectData.getAttribute("isNormalRoute");
	          String sequenceStr = childNode_objectData.getAttribute("sequence");

	          delNode_action.setAttribute("sequence", sequenceStr);

	          if ((resObjectIDStr.compareToIgnoreCase("") == 0) || 
	            (resTypeIDStr.compareToIgnoreCase("") == 0)) {
	            continue;
	          }

	          delNode_action.appendChild(getCircuitInfoNode(resultDoc, 
	            Integer.parseInt(resTypeIDStr), resObjectIDStr, true, 
	            normalRouteStr.compareToIgnoreCase("0") != 0, sequenceStr, 
	            isStandbyList, true));
	        }
	      }

	      // Only the dispatch element is serialized. It is never attached to resultDoc.
	      xmlString = XMLDocUtils.toXML(xmlNode_dispatch, null, null);
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }

	    // Dropping the reference makes the next query method obtain a new connection through
	    // getConnection.
	    this.conn = null;

	    return xmlString;
	  }

	  /**
	   * Returns the routes of a circuit ordered by serial_no, with names and numbers filled in
	   * from the matching resource. Returns null on any exception.
	   */
	  public UserCircuitRouteVO[] getCirRouteForCircuit(String circuitID)
	  {
	    ResultSet routeRs = null;
	    PreparedStatement cs = null;
	    ResultSet rs = null;
	    List routelist = new ArrayList();

	    StringBuffer sqlStr = new StringBuffer();
	    sqlStr.append("select route_id,res_id,res_type_id,route_name,serial_no from pub_opr_route where delete_state='0' and opr_id=?");

	    // The second half renames its columns to line up with the first: circuit_id as route_id,
	    // route_id as res_id, route_type as res_type_id. UNION drops duplicate rows, and the ORDER
	    // BY sorts the combined result.
	    sqlStr.append(" union select circuit_id route_id,route_id res_id,route_type res_type_id,route_name,serial_no from trs_circuit_route where ");

	    sqlStr.append("delete_state='0' and circuit_id=?");
	    sqlStr.append(" order by serial_no");

	    String sql = sqlStr.toString();
	    try {
	      if (this.conn == null)
	        this.conn = getConnection();
	      PreparedStatement stmt = this.conn.prepareStatement(sql);
	      stmt.setString(1, circuitID);
	      // The same circuit ID feeds both halves of the union.
	      stmt.setString(2, circuitID);
	      routeRs = stmt.executeQuery();

	      while (routeRs.next()) {
	    	  UserCircuitRouteVO route = new UserCircuitRouteVO();
	        // For rows from the second half, Route_id gets that route's route_id and Opr_id gets
	        // the circuit_id.
	        route.setRes_id(circuitID);
	        route.setRoute_id(routeRs.getString("res_id"));
	        route.setRoute_res_type(routeRs.getString("res_type_id"));
	        route.setOpr_id(routeRs.getString("route_id"));
	        route.setRoute_name(routeRs.getString("route_name"));
	        routelist.add(route);
	      }

	      stmt.close();
	      routeRs.close();

	      // The same route ID is bound to all seven placeholders, so it is looked up in every
	      // table at once. If several rows match, the last one read sets the name and number.
	      String sqlStr1 = "select p.port_no res_no,p.port_name res_name from rme_port p where p.delete_state='0' and p.port_id=? union select t.term_no res_no,t.term_name res_name from rme_elec_term t where t.delete_state='0' and t.term_id=? union select t.term_no res_no,t.term_name res_name from rme_optic_term t where t.delete_state='0' and t.term_id=? union select ch.channel_no res_no,ch.channel_name res_name from trs_channel ch where ch.delete_state='0' and ch.channel_id=? union select circuit_no res_no,circuit_name res_name from pub_log_circuit where delete_state='0' and circuit_id=? union select d.circuit_no res_no,d.circuit_name res_name from dat_ddn_chain d where d.delete_state='0' and d.circuit_id=? union select c.circuit_no res_no,c.circuit_name res_name from trs_circuit c where c.delete_state='0' and c.circuit_id=?";

	      for (int i = 0; i < routelist.size(); i++) {
	        // Routes of type "1023", and routes with no match, keep the name read by the first
	        // query.
	        if (!((UserCircuitRouteVO)routelist.get(i)).getRoute_res_type().equals(
	          "1023")) {
	          cs = this.conn.prepareStatement(sqlStr1);
	          cs.setString(1, ((UserCircuitRouteVO)routelist.get(i)).getRoute_id());
	          cs.setString(2, ((UserCircuitRouteVO)routelist.get(i)).getRoute_id());
	          cs.setString(3, ((UserCircuitRouteVO)routelist.get(i)).getRoute_id());
	          cs.setString(4, ((UserCircuitRouteVO)routelist.get(i)).getRoute_id());
	          cs.setString(5, ((UserCircuitRouteVO)routelist.get(i)).getRoute_id());
	          cs.setString(6, ((UserCircuitRouteVO)routelist.get(i)).getRoute_id());
	          cs.setString(7, ((UserCircuitRouteVO)routelist.get(i)).getRoute_id());

	          rs = cs.executeQuery();

	          while (rs.next()) {
	            ((UserCircuitRouteVO)routelist.get(i)).setRoute_name(rs.getString("res_name"));

	            ((UserCircuitRouteVO)routelist.get(i)).setRoute_no(rs.getString("res_no"));
	          }
	          cs.close();
	          rs.close();
	        }
	      }

	      UserCircuitRouteVO[] routes = (UserCircuitRouteVO[])routelist.toArray(
	        new UserCircuitRouteVO[0]);
	      return routes;
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }return null;
	  }

	  /**
	   * Returns a VO with no fields set when no circuit matches, and null on exception. If several
	   * rows match, the last row wins.
	   */
	  public mainCircuitVO getCirProperty(String cirID)
	  {
		  mainCircuitVO circuitVO = new mainCircuitVO();

	    String sql = "select c.circuit_id,c.circuit_no,c.circuit_name,sf_get_desc_china(c.circuit_type) circuit_type,sf_get_desc_china(c.opr_state_id) opr_state_ID,sf_get_desc_china(c.circuit_rate) circuit_rate,sf_get_room_name(SF_GET_room_from_node(c.a_node_id)) A_NODE_ID,sf_get_room_name(SF_GET_room_from_node(c.z_node_id)) Z_NODE_ID,(select a.port_no from rme_port a where a.port_id=c.a_port_id and a.delete_state='0') A_PORT_ID,(select a.port_no from rme_port a where a.port_id=c.z_port_id and a.delete_state='0')  Z_PORT_ID,dis_no from pub_log_circuit c where c.delete_state='0' and c.circuit_id=?";

	    PreparedStatement cs = null;
	    ResultSet rs = null;
	    try {
	      if (this.conn == null)
	        this.conn = getConnection();
	      cs = this.conn.prepareStatement(sql);
	      cs.setString(1, cirID);
	      rs = cs.executeQuery();
	      while (rs.next()) {
	        circuitVO.setCircuitID(rs.getString("circuit_id"));
	        circuitVO.setCircuitNo(rs.getString("circuit_no"));

	        circuitVO.setCircuitName(rs.getString("circuit_name"));

	        circuitVO.setCircuitRate(rs.getString("circuit_rate"));
	        circuitVO.setCircuitType(rs.getString("circuit_type"));

	        circuitVO.setCircuitOpr(rs.getString("opr_state_ID"));

	        // These columns hold room names and port numbers, not the IDs their aliases suggest.
	        circuitVO.setCircuitBeginRoom(rs.getString("A_NODE_ID"));
	        circuitVO.setCircuiEndRoom(rs.getString("Z_NODE_ID"));
	        circuitVO.setA_port_no(rs.getString("A_PORT_ID"));
	        circuitVO.setZ_port_no(rs.getString("Z_PORT_ID"));

	        circuitVO.setDispatch_no(rs.getString("dis_no"));
	      }
	      cs.close();
	      return circuitVO;
	    } catch (Exception e) {
	      e.printStackTrace();
	    } finally {
	      // Runs on both the success and the exception path.
	      cleanUp(this.conn, null, null, rs);
	    }
	    return null;
	  }

   /**
    * Forwards with the final flag false. assembleXMLForArchieveCollect calls the eight-argument
    * form with true instead.
    */
   public Element getCircuitInfoNode(Document doc, int resTypeID,
		      String resObjectID, boolean isForRemove, boolean isNormalRoute,
		      String sequence, boolean isStandbyList) {
		    return getCircuitInfoNode(doc, resTypeID, resObjectID, isForRemove, isNormalRoute, sequence, isStandbyList, false);
	  }

	/**
	 * Returns an element named "origin" when isHis is set, else "current". It holds one "circuit"
	 * child, with an "objectdata" child per configured field (only when canExpand), a route
	 * element, and optional IP and VLAN elements. An SQLException returns the part built so far;
	 * node is null only if a failure happens before it is created.
	 */
	public Element getCircuitInfoNode( Document doc, int res_type, String circuit_id, boolean isHis, 
			boolean withSubResource, String user_level, boolean canExpand,boolean isOnlyCircuit )
	{
		Element node = null;
		try{
			String sql_circuit = null;
			String resTypeDes="";
			PreparedStatement pstmt = null;
			ResultSet rs=null;

			PreparedStatement pstmtSplicing = null;
			ResultSet rsSplicing=null;
			
			// A res_type matched by none of these branches leaves the restype label empty.
			if(res_type == 19){
				resTypeDes="逻辑中继电路";
			}
			else if(res_type == 156){
				if(isHB.equals("1")){
					resTypeDes = "数据电路";
				}else{
					resTypeDes = "内部中继电路";
				}
			}
			else if(res_type == 2559){
				resTypeDes="接入电路";
			}
			else if(res_type == 2804){
				resTypeDes="语音电路";
			}else if(res_type == 2469){
				resTypeDes="VPN";
			}else if(res_type == 1702){
				resTypeDes="LAN专线上网电路";
			}else if(res_type == 2419){
				resTypeDes="DDN用户电路";
			}
			// Must stay after the chain above, because it replaces the labels for 2559 and 156
			// when isHB is "1".
			if(this.isHB.equals("1")){
				if(res_type == 2559){
					resTypeDes="数据用户电路";
				}else if(res_type == 156){
					resTypeDes="数据中继电路";
				}
			}
			String nodeName = "current";
			if (isHis){
				nodeName = "origin";
				this.isHis=true;
			}else
			{
				nodeName = "current";
				this.isHis=false;
			}

			// Only the field changes here. Table and label choices below read the isHis parameter,
			// so they still follow the caller's flag.
			if (isOnlyCircuit==false && res_type != 1007) {
				this.isHis=true;
			}
			
			ArrayList fieldnames=new ArrayList();
			ArrayList fieldabels=new ArrayList();
			HashMap map=new HashMap();
			node=doc.createElement( nodeName );
			Element circuitNode = doc.createElement( "circuit" );
			circuitNode.setAttribute( "buizinfo", "" );
			circuitNode.setAttribute( "exception", "" );	
			circuitNode.setAttribute( "is_main_circuit", "false" );
			circuitNode.setAttribute( "isshow", "true" );
			circuitNode.setAttribute( "output_format", "" );
			// Placeholder attributes. resobjectno is filled from CIRCUIT_NO once the circuit row
			// is read.
			circuitNode.setAttribute( "resobjectid", nvl_String(circuit_id,"") );
			circuitNode.setAttribute( "resobjectno", "" );	
			circuitNode.setAttribute( "restype", nvl_String(resTypeDes,"") );
			circuitNode.setAttribute( "restypeid", nvl_String(Integer.toString(res_type),"") );
			circuitNode.setAttribute( "route_serial_no", "0" );
			circuitNode.setAttribute( "sequence", nvl_String(user_level,"") );
			node.appendChild( circuitNode );

			// The order by sets the order of the objectdata children. Every configured
			// res_field_name must be a column label of the circuit query chosen below for this
			// res_type. Otherwise getString throws, and the SQLException handler returns a partial
			// node.
			String sqlGetCols  = new StringBuffer().
			append("select aa.res_field_name,bb.field_description from pub_dispatch_display_conf aa,pub_object_property bb ")  
            .append("where aa.res_type_id=").append(Integer.toString(res_type)).append(" and aa.isshow='1'  and ")
            .append("aa.res_type_id = bb.res_type_id and trim(aa.res_field_name) = bb.field_update_name ")
            .append("order by bb.query_order,bb.property_id").toString();
			 
		 
		
		 try
			{
			 // The connection is kept on the instance and reused by later queries and calls.
			 if( conn == null ) conn = getConnection(); 
			 cleanUp( null, null, pstmt, rs );	
			 pstmt=conn.prepareStatement(sqlGetCols);
			 rs=pstmt.executeQuery();
			 int i=0;
			 
			 while(rs.next())
		     {
				// Trimmed because the join compares trim(res_field_name). The name is later used
				// as a result-set column label and map key.
				String resfieldname = rs.getString("res_field_name").trim();
				System.out.println(resfieldname);
				String resdescription = rs.getString("field_description").trim();
				System.out.println(resdescription);
				// fieldnames and fieldabels must stay index-aligned. The display loop reads labels
				// by the same position m.
				fieldnames.add(i, resfieldname);
				fieldabels.add(i++, resdescription);
			 } 
			 	String TelName="";
		        String HisFlag="";
		        // The parameter picks the current or history table. HisFlag is passed as the third
		        // argument of SF_GET_VLAN.
		        if (isHis) 
		        {
					TelName="pub_log_circuit_history";
					HisFlag="1";
		        }else
		        {
					TelName="pub_log_circuit";
					HisFlag="0";
		        }
		        
		         sql_circuit ="";
		        if(res_type == 2804)
		        {
		        	sql_circuit=
				" select CIRCUIT_ID,CIRCUIT_NO,CIRCUIT_NAME, CIRCUIT_USER,(select b.cust_name from pub_cust b where a.circuit_user = b.cust_id(+)) as CIRCUIT_USER_DESC,"+
			     " PRODUCT_NO, ROUTE_CODE, Z_ROUTE_CODE,A_PORT_DESC,Z_PORT_DESC,A_TERM_DESC,Z_TERM_DESC, "+
			     " SF_GET_VLAN(A.CIRCUIT_ID,0,"+
			     HisFlag+") VLAN_ID,"+
			     "SF_GET_VLAN(A.CIRCUIT_ID,1,"+
				 HisFlag+") VLAN_ID_DESC,"+
			     " DIS_NO, CIRCUIT_LEVEL,(select b.desc_china from pub_restriction b where a.circuit_level = b.serial_no(+)) as CIRCUIT_LEVEL_DESC,"+
			     " OPERATION_TYPE,(select b.desc_china from pub_restriction b where a.operation_type = b.serial_no(+)) as OPERATION_TYPE_DESC,"+
			     " ALIAS, CIRCUIT_RATE,(select d.desc_china from pub_restriction d where a.CIRCUIT_RATE = d.serial_no(+)) as CIRCUIT_RATE_DESC,"+
			     " INTERFACE_STYLE,(select d.desc_china from pub_restriction d where a.INTERFACE_STYLE = d.serial_no(+)) as INTERFACE_STYLE_DESC,"+
			     " MNT_STATE_ID,(select d.desc_china from pub_restriction d where a.MNT_STATE_ID = d.serial_no(+)) as MNT_STATE_ID_DESC,"+
			     " MEDIA_ID,BILLINGRELAYNO,OPERA_ROUTE, "+
			     " (select rpa.port_no from rme_port rpa where a.A_PORT_ID = rpa.port_id(+)) as A_PORT_ID,"+
			     " (select rpb.port_no from rme_port rpb where a.Z_PORT_ID = rpb.port_id(+)) as Z_PORT_ID,"+
			     " SPECIALITY_ID,(select d.SPECIALITY from pub_speciality d where a.SPECIALITY_ID = d.SPECIALITY_ID(+)) as SPECIALITY_ID_DESC,"+
			     " A_NODE_ID,(select d.node_name from pub_log_node d where a.A_NODE_ID = d.node_id(+)) as A_NODE_ID_DESC,"+
			     " Z_NODE_ID,(select d.node_name from pub_log_node d where a.Z_NODE_ID = d.node_id(+)) as Z_NODE_ID_DESC,"+
			     " PURPOSE, OPR_STATE_ID,(select d.desc_china from pub_restriction d where a.OPR_STATE_ID = d.serial_no(+)) as OPR_STATE_ID_DESC,"+
			     " OPR_CIRCUIT_NO, FORMAL_CIRCUIT_NO, THIRD_CIRCUIT_NO,"+
			     " CUST_ACCESS_ADDRESS, CUST_ACCESS_TYPE, Z_CUST_ACCESS_ADDRESS,Z_CUST_ACCESS_TYPE, RECEIVE_DISPATCH_TIME, REQUEST_OPEN_TIME, CREATE_TIME,"+
			     " USE_TIME, STOP_USE_TIME, OPERA_ROUTE, NOTES";
			       // Extra columns for the isHB variant. a_term_id and z_term_id are replaced by
			       // the term_no from either term table.
			       if(this.isHB.equals("1")){
			    	   sql_circuit =sql_circuit+",z_info,CIRCUIT_SLA,(select t.term_no from rme_elec_term t where t.delete_state='0' and t.term_id=a_term_id union select t.term_no from rme_optic_term t where t.delete_state='0' and t.term_id=a_term_id) a_term_id,(select t.term_no from rme_elec_term t where t.delete_state='0' and t.term_id=z_term_id union select t.term_no from rme_optic_term t where t.delete_state='0' and t.term_id=z_term_id) z_term_id ";
			       }
			     sql_circuit =sql_circuit+" from "+ TelName +" a where circuit_id = ?";
		        }
                else if(res_type == 2419){
                	// Always reads pub_log_circuit whatever isHis says. It returns '' for each
                	// _DESC column so the later getString calls for those labels still find a
                	// column.
                	sql_circuit =" select c.circuit_id,c.circuit_no,c.circuit_name,"
                    +" sf_get_desc_china(c.circuit_type) circuit_type,"
                    +" sf_get_desc_china(c.opr_state_id) opr_state_ID,"
                    +" sf_get_desc_china(c.circuit_rate) circuit_rate,"
                    +" SF_GET_room_from_node(c.a_node_id) A_NODE_ID,"
                    +" SF_GET_room_from_node(c.z_node_id) Z_NODE_ID,"
                    +" (select a.port_no from rme_port a where a.port_id=c.a_port_id and a.delete_state='0') A_PORT_ID,"
                    +" (select a.port_no from rme_port a where a.port_id=c.z_port_id and a.delete_state='0')  Z_PORT_ID,"
                    +" '' CIRCUIT_USER_DESC,"
                    +" '' VLAN_ID_DESC,"
                    +" '' CIRCUIT_LEVEL_DESC,"
                    +" '' OPERATION_TYPE_DESC,"
                    +" '' CIRCUIT_RATE_DESC,"
                    +" '' INTERFACE_STYLE_DESC,"
                    +" '' MNT_STATE_ID_DESC,"
                    +" '' MNT_STATE_ID_DESC,"
                    +" '' SPECIALITY_ID_DESC,"
                    +" '' A_NODE_ID_DESC,"
                    +" '' Z_NODE_ID_DESC,"
                    +" '' OPR_STATE_ID_DESC,"
                    +" '' SPECIALITY_ID_DESC,"
                    +" '' A_PORT_ID,"
                    +" '' Z_PORT_ID"
                    +" from pub_log_circuit c  where c.delete_state='0' and c.circuit_id=?";
                }
		        else{
		        	 sql_circuit=
				" select CIRCUIT_ID,CIRCUIT_NO,CIRCUIT_NAME, CIRCUIT_USER,(select b.cust_name from pub_cust b where a.circuit_user = b.cust_id(+)) as CIRCUIT_USER_DESC,"+
			    " PRODUCT_NO, ROUTE_CODE, Z_ROUTE_CODE,A_PORT_DESC,Z_PORT_DESC,A_TERM_DESC,Z_TERM_DESC, "+
			    " SF_GET_VLAN(A.CIRCUIT_ID,0,"+HisFlag+") VLAN_ID,"+
			    "SF_GET_VLAN(A.CIRCUIT_ID,1,"+HisFlag+") VLAN_ID_DESC,"+
			    " DIS_NO, CIRCUIT_LEVEL,(select b.desc_china from pub_restriction b where a.circuit_level = b.serial_no(+)) as CIRCUIT_LEVEL_DESC,"+
			    " OPERATION_TYPE,(select b.desc_china from pub_restriction b where a.operation_type = b.serial_no(+)) as OPERATION_TYPE_DESC,"+
			    " ALIAS, CIRCUIT_RATE,(select d.desc_china from pub_restriction d where a.CIRCUIT_RATE = d.serial_no(+)) as CIRCUIT_RATE_DESC,"+
			    " INTERFACE_STYLE,(select d.desc_china from pub_restriction d where a.INTERFACE_STYLE = d.serial_no(+)) as INTERFACE_STYLE_DESC,"+
			    " MNT_STATE_ID,(select d.desc_china from pub_restriction d where a.MNT_STATE_ID = d.serial_no(+)) as MNT_STATE_ID_DESC,"+
			    " MEDIA_ID,A_NODE_ID,Z_NODE_ID, "+
			    " SPECIALITY_ID,(select d.SPECIALITY from pub_speciality d where a.SPECIALITY_ID = d.SPECIALITY_ID(+)) as SPECIALITY_ID_DESC," +
			    		" (select d.node_name from pub_log_node d where a.A_NODE_ID = d.node_id(+)) as A_NODE_ID_DESC," +
			    		" (select d.node_name from pub_log_node d where a.Z_NODE_ID = d.node_id(+)) as Z_NODE_ID_DESC," +
			    " PURPOSE, OPR_STATE_ID,(select d.desc_china from pub_restriction d where a.OPR_STATE_ID = d.serial_no(+)) as OPR_STATE_ID_DESC,"+
			    " OPR_CIRCUIT_NO, FORMAL_CIRCUIT_NO, THIRD_CIRCUIT_NO,"+
			    " CUST_ACCESS_ADDRESS, CUST_ACCESS_TYPE, Z_CUST_ACCESS_ADDRESS,Z_CUST_ACCESS_TYPE, RECEIVE_DISPATCH_TIME, REQUEST_OPEN_TIME, CREATE_TIME,"+
			    " USE_TIME, STOP_USE_TIME, OPERA_ROUTE, NOTES";
			     // A_PORT_ID and Z_PORT_ID keep the same labels in both branches: port_no lookups
			     // for isHB, raw ids otherwise.
			     if(this.isHB.equals("1"))
			     {
			    	 if(res_type==2559 || res_type==156){
			    		 sql_circuit =sql_circuit+",operate_ip,lan_ip,a_ip,z_ip";
			    	 }
			    	 sql_circuit =sql_circuit+",z_info,CIRCUIT_SLA,(select t.term_no from rme_elec_term t where t.delete_state='0' and t.term_id=a_term_id union select t.term_no from rme_optic_term t where t.delete_state='0' and t.term_id=a_term_id) a_term_id,(select t.term_no from rme_elec_term t where t.delete_state='0' and t.term_id=z_term_id union select t.term_no from rme_optic_term t where t.delete_state='0' and t.term_id=z_term_id) z_term_id,"+
			    	 					" (select rpa.port_no from rme_port rpa where a.A_PORT_ID = rpa.port_id(+)) as A_PORT_ID," +
				 					" (select rpb.port_no from rme_port rpb where a.Z_PORT_ID = rpb.port_id(+)) as Z_PORT_ID ";
			     }else{
			    	 sql_circuit =sql_circuit+",A_PORT_ID,Z_PORT_ID ";
			     }
			    sql_circuit =sql_circuit+" from "+ TelName +" a where circuit_id = ?";
		        }
		        if( conn == null ) conn = getConnection(); 
				cleanUp( null, null, pstmtSplicing, null );	
				pstmtSplicing = conn.prepareStatement(sql_circuit);
				// circuit_id is bound, not concatenated, unlike res_type in the column query.
				pstmtSplicing.setString(1, circuit_id);
				rsSplicing= pstmtSplicing.executeQuery();
				Element elem;

				Iterator itf;
				// Zero rows leave the circuit with no field children. Several rows append a full
				// set of children per row, and the map is not cleared between rows.
				while(rsSplicing.next()){
					 circuitNode.setAttribute("resobjectno",nvl_String(rsSplicing.getString("CIRCUIT_NO"),""));
					 // Without canExpand only resobjectno is taken from the row.
					 if(canExpand)
					 {
						 for(itf=fieldnames.iterator();itf.hasNext();)
						 {
							 String apff=((String)itf.next());
							 System.out.println(apff);
				             map.put(apff, nvl_String(rsSplicing.getString(apff),""));
						 }
				       
				       // Stored without nvl_String, so a null here reaches the display loop, which
				       // applies nvl_String when reading.
				       map.put("CIRCUIT_USER_DESC", rsSplicing.getString("CIRCUIT_USER_DESC"));
				       // For other types VLAN_ID_DESC is not in the map, so a configured VLAN_ID
				       // shows its raw value.
				       if (res_type == 2559 ){
				        map.put("VLAN_ID_DESC",nvl_String(rsSplicing.getString("VLAN_ID_DESC"),""));
				       }
				        map.put("CIRCUIT_LEVEL_DESC", nvl_String(rsSplicing.getString("CIRCUIT_LEVEL_DESC"),""));
				        map.put("OPERATION_TYPE_DESC", nvl_String(rsSplicing.getString("OPERATION_TYPE_DESC"),""));
				        map.put("CIRCUIT_RATE_DESC", nvl_String(rsSplicing.getString("CIRCUIT_RATE_DESC"),""));
				        map.put("INTERFACE_STYLE_DESC", nvl_String(rsSplicing.getString("INTERFACE_STYLE_DESC"),""));
				        map.put("MNT_STATE_ID_DESC", nvl_String(rsSplicing.getString("MNT_STATE_ID_DESC"),""));
                        map.put("SPECIALITY_ID_DESC", nvl_String(rsSplicing.getString("SPECIALITY_ID_DESC"),""));
                        map.put("A_NODE_ID_DESC", nvl_String(rsSplicing.getString("A_NODE_ID_DESC"),""));
                        map.put("Z_NODE_ID_DESC", nvl_String(rsSplicing.getString("Z_NODE_ID_DESC"),""));
                        map.put("OPR_STATE_ID_DESC", nvl_String(rsSplicing.getString("OPR_STATE_ID_DESC"),""));
                        map.put("SPECIALITY_ID_DESC", nvl_String(rsSplicing.getString("SPECIALITY_ID_DESC"),""));
                        // Entries put here only appear if a configured field, or its _DESC
                        // partner, names them, because the display loop walks fieldnames.
                        if(this.isHB.equals("1"))
                        {
                        	map.put("A_PORT_ID", nvl_String(rsSplicing.getString("A_PORT_ID"),""));
                        	map.put("Z_PORT_ID", nvl_String(rsSplicing.getString("Z_PORT_ID"),""));
                        	if(res_type==156){
                        		 map.put("CIRCUIT_SLA", nvl_String(rsSplicing.getString("CIRCUIT_SLA"),""));
                        	}
                        }
				        Iterator itr = fieldnames.iterator();
				        int m=0;
				        while(itr.hasNext())
				        {	
				        	Object obj=itr.next();
				        	elem = doc.createElement( "objectdata" );
							circuitNode.appendChild(elem);
						    elem.setAttribute( "isshow", "true" );	
							elem.setAttribute( "restype", nvl_String((String)fieldabels.get(m++),"") );
							
							elem.setAttribute( "type", nvl_String((String)obj,"") );
							// Pairs a field with its description column, ignoring case. For
							// example, field CIRCUIT_RATE with value "3" and CIRCUIT_RATE_DESC
							// "2M" gives resobjectid "3" and resobjectno "2M". Without a match,
							// resobjectid stays "" and resobjectno holds the raw value.
							String temp =obj+ "_DESC";
				            elem.setAttribute( "resobjectid","");	
							elem.setAttribute( "resobjectno", nvl_String((String) map.get(obj),""));
				            for(Object iter1:map.keySet())
							{
								if (temp.compareToIgnoreCase((String)iter1)==0) {
						            elem.setAttribute( "resobjectid", nvl_String((String) map.get(obj),""));	
						            elem.setAttribute( "resobjectno", nvl_String((String) map.get(iter1),""));	
				                }
							}
				        }  
					 }
				}
				  // The route element is appended even when no circuit row was found.
				  elem = doc.createElement( "objectdata" );
		          circuitNode.appendChild(elem);
		          elem.setAttribute( "isshow", "true" );	
		          if (isHis) elem.setAttribute( "restype", "电路历史路由" );
		          else elem.setAttribute( "restype", "电路路由" );
		          elem.setAttribute( "resobjectid", "" );	
		          boolean flag = false;
                 // The count query runs only for history requests with a positive res_type.
                 if(isHis&& res_type>0)
                 {
                	
                     String selectSql2 = new StringBuffer().
                     append("select count(res_id) as trs_count from pub_opr_route").append((isHis?"_history":"")).append(" where res_type_id = 1007 and route_name is not null and opr_id = ?")  
                     .toString();	   
					 if( conn == null ) conn = getConnection(); 
					 PreparedStatement pstm=conn.prepareStatement(selectSql2);
					 pstm.setString(1, circuit_id);
					 ResultSet rst = pstm.executeQuery();
					 if ((rst.next())&& (Integer.parseInt(rst.getString("trs_count"))>0)) 
					 {
						flag = true;
					 }
                 }
                 		
		         // These two types use the Ex route text builder and skip the route-count result.
		         if(res_type==2419 ||
		        		 res_type==1702
		        		 ) {		
		        	 elem.setAttribute( "resobjectno", nvl_String(
		                     getCircuitTextRouteDescEx(res_type, circuit_id, isHis,withSubResource), ""));
		         }
		         
		         else {
				  if (flag) 
				     elem.setAttribute( "resobjectno", nvl_String(
                  getCircuitTextRouteDesc(res_type, circuit_id, isHis,withSubResource,isOnlyCircuit), ""));
				  else 
				  {
					  elem.setAttribute( "resobjectno", nvl_String(

								getCircuitTextRouteDesc(res_type, circuit_id, isHis,withSubResource,isOnlyCircuit), ""));
				  }
		         }
				
				  elem.setAttribute( "type", "CIRCUIT_ROUTE" );
		         // Only these types get an IP element. 2582 uses the Ex IP lookup.
		         if (res_type==2559 || res_type == 1702 || res_type==156 || res_type==2582) 
		         {
		        	  elem = doc.createElement( "circuitip" );
		        	  circuitNode.appendChild(elem);
		        	  
		        	  elem.setAttribute( "isshow", "true" );	
		              if (isHis) elem.setAttribute( "restype", "电路历史IP地址信息" );
		              else elem.setAttribute( "restype", "电路IP地址信息" );
		              elem.setAttribute( "resobjectid", "" );
		   
		              if (res_type==2582) elem.setAttribute( "resobjectno", nvl_String(
		                                 getCircuitIPInfoEx(circuit_id, isHis), ""));
		              else elem.setAttribute( "resobjectno", nvl_String(
		                                 getCircuitIPInfo(circuit_id, isHis), ""));

				      elem.setAttribute( "type", "CIRCUIT_IP" );
				  
		         }
				   // A VLAN element is added only in the isHB variant for 2559.
				   if(isHB.equals("1") && res_type==2559)
				     {
				    	 elem = doc.createElement( "objectdata" );
			        	 circuitNode.appendChild(elem);	  	  
			        	 elem.setAttribute( "isshow", "true" );	
			             if (isHis) elem.setAttribute( "restype", "电路历史VLAN信息" );
			             else elem.setAttribute( "restype", "电路VLAN信息" );
			             elem.setAttribute( "resobjectid", "" );
			             elem.setAttribute( "resobjectno", nvl_String(
			                                getCircuitVlanInfo(circuit_id, isHis), ""));
					     elem.setAttribute( "type", "CIRCUIT_VLAN" );
					  }
			}catch (SQLException e) {
				e.printStackTrace();
			}      
			return node;
		}catch(Exception e){
			e.printStackTrace();
		}
		return node;
	}

	public String getIPFromCircuit(String xlbh, String _azflag,
			boolean _history_flag) {
		String return_string = "";
		String ip_segment = "";
		PreparedStatement pstm = null;
		ResultSet rs = null;
		String table_name;
		table_name = (_history_flag ? "pub_log_circuit_history"
				: "pub_log_circuit");
		String vrsql = "";
		if (_azflag.equals("A"))
			vrsql = (new StringBuffer())
					.append(
							"select a.ip_segment from ipaddr_ipsubnet a where a.delete_state='0' and a.acce_port=")
					.append("(select c.a_port_id from ").append(table_name)
					.append(" c where c.delete_state='0' and c.circuit_id=?)")
					.toString();
		else
			vrsql = (new StringBuffer())
					.append(
							"select a.ip_segment from ipaddr_ipsubnet a where a.delete_state='0' and a.acce_port=")
					.append("(select c.z_port_id from ").append(table_name)
					.append(" c where c.delete_state='0' and c.circuit_id=?)")
					.toString();

		try {
			if (conn == null)
				conn = this.getConnection();
			pstm = conn.prepareStatement(vrsql);
			pstm.setString(1, xlbh);
			rs = pstm.executeQuery();
			while (rs.next()) {
				return_string = (new StringBuffer()).append(return_string)
						.append(rs.getString("ip_segment")).append("\\")
						.toString();
			}
			if (return_string.length() > 0)
				return_string = return_string.substring(0, return_string
						.length() - 1);
			pstm.close();
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, pstm, rs);
			conn = null;
		}
		return return_string;
	}

	public String assembleVpnXMLForArchieve(String exportXML,
			boolean doclockedObject) {
		String xmlString = null;
		Document doc = null;
		Document retDoc = null;
		Element rootElement = null;
		Element paramNode = null;
		Element resultObjNode = null;
		NodeList paramArr = null;
		try {
			doc = XMLDocUtils.fromXML(exportXML, false);
			retDoc = XMLDocUtils.createDocument();
			rootElement = retDoc.createElement("response");
			rootElement.setAttribute("proc_result", "SUCCESS");
			rootElement.setAttribute("error_info", "");

			// add paramNode
			paramNode = retDoc.createElement("param");
			paramNode.appendChild(this.assembleElement(retDoc, "workflow_num",
					"工单号"));
			paramNode.appendChild(this.assembleElement(retDoc, "process_time",
					"处理时间"));
			paramNode.appendChild(this.assembleElement(retDoc, "operator",
					"工号"));
			rootElement.appendChild(paramNode);

			// add results
			resultObjNode = this.assembleResultObjNode(retDoc, "11");
			rootElement.appendChild(resultObjNode);

			NodeList edits = doc.getDocumentElement().getElementsByTagName(
					"edit");

			// get objectdata from document
			if (edits.getLength() > 0) {
				Element firstedit = (Element) edits.item(0);
				paramArr = firstedit.getElementsByTagName("objectdata");
			}
			if (paramArr != null) {
				System.out.println("get it");
				for (int i = 0; i < paramArr.getLength(); i++) {
					Element node = (Element) paramArr.item(i);
					String resObjectID = node.getAttribute("resobjectid");
					String resTypeId = node.getAttribute("restypeid");
				}
			}

			xmlString = XMLDocUtils.toXML(rootElement, null, null);
			System.out.println("aleady print");
			System.out.println(xmlString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.conn = null;
		return xmlString;
	}

	private Element assembleResultObjNode(Document retDoc, String oprID) {
		Element resultObjNode = null;
		Element objInfoNode = null;
		Element parentObjNode = null;
		Element childObjNode = null;
		PreparedStatement pstm = null;
		ResultSet rs = null;
		String sql = (new StringBuffer())
				.append(
						"select eqp.res_type_id as parent_type_id,type2.res_type as parent_type_desc,eqp.eqp_id as parent_object_id,nvl(eqp.eqp_name,eqp.eqp_no) as parent_object_name, ")
				.append(
						"p.res_type_id as type_id,type1.res_type as type_desc,p.port_id as object_id,nvl(p.port_name,p.port_no) as object_name  ")
				.append(
						"from pub_opr_route a,rme_eqp eqp,rme_res_union res_union,rme_slot slot, rme_slot_card slot_card,rme_port p,pub_res_type type1,pub_res_type type2 ")
				.append(
						"where a.res_id = p.port_id and p.card_id = slot_card.card_id and slot_card.slot_id = slot.slot_id and slot.shelf_id = res_union.z_res_id  ")
				.append(
						" and res_union.a_res_id = eqp.eqp_id and p.res_type_id = type1.res_type_id and eqp.res_type_id = type2.res_type_id ")
				.append(
						"and p.delete_state = '0' and res_union.delete_state = '0' and slot_card.delete_state = '0' and slot.delete_state = '0' and ")
				.append("a.opr_id = '").append(oprID).append(
						"' order by a.serial_no").toString();
		try {
			resultObjNode = retDoc.createElement("result");
			if (conn == null)
				conn = this.getConnection();
			this.cleanUp(null, null, pstm, rs);
			pstm = conn.prepareStatement(sql);
			rs = pstm.executeQuery();
			while (rs.next()) {
				objInfoNode = retDoc.createElement("obj_info");
				resultObjNode.appendChild(objInfoNode);

				// parent object node
				parentObjNode = retDoc.createElement("object");
				objInfoNode.appendChild(parentObjNode);
				parentObjNode.setAttribute("type_id", rs
						.getString("parent_type_id"));
				parentObjNode.setAttribute("type_desc", rs
						.getString("parent_type_desc"));
				parentObjNode.setAttribute("object_id", rs
						.getString("parent_object_id"));
				parentObjNode.setAttribute("object_desc", rs
						.getString("parent_object_name"));
				parentObjNode.setAttribute("orientation", "eqp_position");
				parentObjNode.setAttribute("other_attr", "");
				// child object node
				childObjNode = retDoc.createElement("object");
				parentObjNode.appendChild(childObjNode);
				childObjNode.setAttribute("type_id", rs.getString("type_id"));
				childObjNode.setAttribute("type_desc", rs
						.getString("type_desc"));
				childObjNode.setAttribute("object_id", rs
						.getString("object_id"));
				childObjNode.setAttribute("object_desc", rs
						.getString("object_name"));
				childObjNode.setAttribute("orientation", "eqp_position");
				childObjNode.setAttribute("other_attr", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.cleanUp(null, null, pstm, rs);
		}
		return resultObjNode;
	}

	private Element assembleElement(Document retDoc, String elementName,
			String value) {
		Element element = null;
		try {
			element = retDoc.createElement(elementName);
			element.appendChild(retDoc.createTextNode(value));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return element;
	}

	public Element getVpnCircuitInfoNode(Document retDoc, int _resType,
			String _resId) {
		Element result = null;
		Document doc = null;
		String resType = "";
		String classTreeCode = null;
		try {
			if (_resType == 2469)
				resType = "VPN";
			String outputFormat = "";
			doc = retDoc;
			Element resultInfoElt = doc.createElement("circuit");
			resultInfoElt.setAttribute("buizinfo", "");
			resultInfoElt.setAttribute("exception", "");
			resultInfoElt.setAttribute("is_main_circuit", "false");
			resultInfoElt.setAttribute("isshow", "true");
			resultInfoElt.setAttribute("output_format", outputFormat);
			resultInfoElt.setAttribute("resobjectid", nvl_String(_resId, ""));
			resultInfoElt.setAttribute("resobjectno", "");
			resultInfoElt.setAttribute("restype", nvl_String(resType, ""));
			resultInfoElt.setAttribute("restypeid", nvl_String(Integer
					.toString(_resType), ""));
			resultInfoElt.setAttribute("route_serial_no", "0");

			result = doc.createElement(classTreeCode);
			result.appendChild(resultInfoElt);

			// 构造系统所有字段名称
			StringBuffer sqlb = (new StringBuffer())
					.append(
							"select aa.res_field_name,bb.field_description from pub_dispatch_display_conf aa,pub_object_property bb where aa.res_type_id=")
					.append(Integer.toString(_resType)).append(
							" and aa.isshow='1' ").append(
							" and aa.res_type_id = bb.res_type_id ").append(
							" and trim(aa.res_field_name) = bb.field_update_name").append(
							" order by aa.display_order");

			PreparedStatement pstm = null;
			ResultSet rs = null;
			try {
				int fieldCount = 0;
				String sqlc = "";
				StringBuffer sqlb1 = (new StringBuffer())
						.append(" where ").append("circuit_id = ?");
				sqlc = sqlb1.toString();
				if (conn == null)
					conn = this.getConnection();
				this.cleanUp(null, null, pstm, null);
				pstm = conn.prepareStatement(sqlc);
				pstm.setString(1, _resId);
				rs = pstm.executeQuery();
				Element objectdataElt = doc.createElement("objectdata");
				resultInfoElt.appendChild(objectdataElt);
				objectdataElt.setAttribute("isshow", "true");
				objectdataElt.setAttribute("resobjectid", "");
				objectdataElt.setAttribute("type", "CIRCUIT_ROUTE");
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				this.cleanUp(null, null, pstm, rs);
			}
			String xmltext = XMLDocUtils.toXML(result, null, null);
			System.out.println("print Result XML:");
			System.out.println(xmltext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public String getCircuitIPDesc(String _resId, boolean _isHistory) {
		String s = "";
		UserCircuitIPInfoVO[] ips = this.queryCircuitIP(_isHistory, _resId);
		for (int i = 0; i < ips.length; i++) {
			s = new StringBuffer().append(s).append("IP地址用途:").append(
					ips[i].getPurpose_id()).append(",IP地址段:").append(
					ips[i].getIp_segment()).append(",可用IP地址范围:").append(
					ips[i].getIp_segment_bound()).append("; ").toString();
		}
		return s;
	}

	public String getOptRoadRouteEx(String _id) {
		PreparedStatement pstm = null;
		ResultSet rs = null;
		String temSQL = new StringBuffer().append(
				"select aa.res_id, aa.route_id, aa.serial_no, ").append(
				"aa.res_type_id, aa.route_name, aa.REVERSE,b.opr_state_id ").append(
				"from pub_opr_route aa,pub_log_circuit b ").append(
				"where aa.delete_state = '0'  ").append("and aa.opr_id = ?")
				.append(
						" and aa.res_id=b.circuit_id(+) ").append(
						" and nvl(b.delete_state,'0')='0'").append(
						" order by aa.route_no, aa.serial_no asc ").toString();

		String resultStr = "";
		String route_name = "";
		String res_id_str = "";
		String super_road_id = "";
		String serial_no_str = "";
		String res_type_id_police = "";
		String op_state_id_str = "";
		try {
			if (this.conn == null)
				this.conn = this.getConnection();
			pstm = this.conn.prepareStatement(temSQL);
			pstm.setString(1, _id);
			rs = pstm.executeQuery();
			while (rs.next()) {
				if (rs.getString("res_type_id").equals("1008")) {
					res_id_str = rs.getString("res_id");
					break;
				}
			}
			this.cleanUp(null, null, pstm, rs);
			if (!res_id_str.equals("")) {
				temSQL = new StringBuffer().append(
						"select a.super_road_id from opt_road a ").append(
						"where a.opt_road_id = ?").append(
						" and a.delete_state = '0' ").toString();
				pstm = this.conn.prepareStatement(temSQL);
				pstm.setString(1, res_id_str);
				rs = pstm.executeQuery();
				if (rs.next()) {
					super_road_id = rs.getString("super_road_id");

				}
			}
			this.cleanUp(null, null, pstm, rs);
			if (super_road_id != null && !super_road_id.equals("")) {
				temSQL = new StringBuffer()
						.append("select a.route_text from opt_road a ").append(
								"where a.opt_road_id = ?").append(
								" and a.delete_state = '0' ")
						.toString();
				pstm = this.conn.prepareStatement(temSQL);
				pstm.setString(1, super_road_id);
				rs = pstm.executeQuery();
				if (rs.next()) {
					route_name = rs.getString("route_text");

				}
			}
			this.cleanUp(null, null, pstm, rs);
			if (!route_name.equals("")) {
				temSQL = new StringBuffer().append(
						"select aa.serial_no, aa.REVERSE,b.opr_state_id ")
						.append(
								"from pub_opr_route_history aa,pub_log_circuit b ").append(
								"where aa.delete_state = '0'  ").append(
								"and aa.opr_id = ?")
						.append(" and aa.res_id=b.circuit_id(+) ").append(
								" and nvl(b.delete_state,'0')='0'").append(
								" order by aa.route_no, aa.serial_no desc ")
						.toString();
				pstm = this.conn.prepareStatement(temSQL);
				pstm.setString(1, _id);
				rs = pstm.executeQuery();
				if (rs.next()) {
					serial_no_str = rs.getString("serial_no");
					rs.getString("REVERSE");

					op_state_id_str = rs.getString("opr_state_id");

				}
				resultStr = new StringBuffer().append("select '").append(
						super_road_id).append("' as res_id, ").append(
						"'000150080000000000000000' as route_id, ").append(
						serial_no_str).append(" + 1 as ").append(
						"serial_no, 1008 as res_type_id, '")
						.append(route_name).append("' as route_name, ").append(
								"'false' as REVERSE,").append(op_state_id_str)
						.append(" as opr_state_id ").append("from dual").toString();

			}
			return resultStr;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			this.cleanUp(null, null, pstm, rs);
		}
		return resultStr;
	}

	public String getCircuitTextRouteDesc(int resType, String resId,
			boolean tableFlag, boolean isReverse) {
		return this.getCircuitTextRouteDesc(resType, resId, tableFlag,
				isReverse, false);
	}

	public String getCircuitTextRouteDesc(int resType, String resId,
			boolean tableFlag, boolean isReverse, boolean isAllLevel) {

		if (resType == 1008) {
			return this.getOptRouteTextByResID(resType, resId, tableFlag);
		}
		String routeString = "";
		PreparedStatement pstm = null;
		ResultSet rs = null;
		String tableName = "";

		String istrscs_sql = (new StringBuffer())
				.append(
						"select count(*) from (select a.circuit_id as num from pub_log_circuit a, ")
				.append(
						"pub_opr_route b, trs_circuit c where a.circuit_id = ?")
				.append(" and a.opr_state_id = '170021' ")
				.append("and c.opr_state_id = '170021' ").append(
						"and a.circuit_id = b.opr_id ").append(
						"and b.res_id = c.circuit_id ").append(
						"and a.delete_state = '0' ").append(
						"and b.delete_state = '0' ").append(
						"and c.delete_state = '0' ").append(
						"union select a.circuit_id as num ").append(
						"from pub_log_circuit a, pub_opr_route_history b, ")
				.append("trs_circuit c ")
				.append("where a.circuit_id = ?").append(
						" and a.opr_state_id = '170021' ").append(
						"and c.opr_state_id = '170021' ").append(
						"and a.circuit_id = b.opr_id ").append(
						"and b.res_id = c.circuit_id ").append(
						"and a.delete_state = '0' ").append(
						"and b.delete_state = '0' ").append(
						"and c.delete_state = '0')").toString();
		Connection countConn = null;
		PreparedStatement countPstm = null;
		ResultSet countRs = null;
		try {
			countConn = this.getConnection();
			countPstm = countConn.prepareStatement(istrscs_sql);
			countPstm.setString(1, resId);
			countPstm.setString(2, resId);
			countRs = countPstm.executeQuery();
			countRs.next();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.cleanUp(countConn, null, countPstm, countRs);
		}
		String sql;
		if (tableFlag) {
			sql = (new StringBuffer())
					.append(
							"select aa.res_id, aa.route_id, aa.serial_no, ")
					.append(
							"aa.res_type_id, aa.route_name, aa.REVERSE,b.opr_state_id ")
					.append(
							"from pub_opr_route_history aa,pub_log_circuit b ")
					.append("where aa.delete_state = '0'  ").append(
							"and aa.opr_id = ?")
					.append(" and aa.res_id=b.circuit_id(+) ").append(
							" and nvl(b.delete_state,'0')='0'").append(
							" order by aa.route_no, aa.serial_no asc ")
					.toString();
			// 全程路由时并入上级光路的路由
			if (isAllLevel) {
				String yLuJiaSQL = getOptRoadRouteEx(resId);
				if (!yLuJiaSQL.equals("")) {
					sql = (new StringBuffer())
							.append(
									"select cc.res_id,cc.route_id,cc.serial_no,cc.res_type_id,cc.route_name,cc.REVERSE,cc.opr_state_id from (")
							.append(sql).append(
									") cc union all ")
							.append(
									"select cc.res_id,cc.route_id,cc.serial_no,cc.res_type_id,cc.route_name,cc.REVERSE,cc.opr_state_id ")
							.append("from (").append(yLuJiaSQL).append(
									") cc ").toString();
				}

			}
		} else {
			sql = (new StringBuffer()).append("select aa.res_id, ").append(
					"aa.route_id, aa.serial_no, aa.res_type_id, aa.route_name, ")
					.append("aa.REVERSE,b.opr_state_id ").append(
							"from pub_opr_route aa,pub_log_circuit b ").append(
							"where aa.delete_state = '0' ")
					.append(" and aa.opr_id = ?")
					.append(" and aa.res_id=b.circuit_id(+) ")
					.append(" and nvl(b.delete_state,'0')='0'")
					.append(" order by aa.route_no, aa.serial_no asc ")
					.toString();
		}
		Connection conn = null;
		try {
			conn = this.getConnection();
			this.cleanUp(null, null, pstm, rs);
			pstm = conn.prepareStatement(sql);
			pstm.setString(1, resId);
			rs = pstm.executeQuery();
			while (rs.next()) {
				String _resObjectID = rs.getString("res_id");
				String _resObjectType = rs.getString("res_type_id");
				String _routeId = rs.getString("route_id");
				String reverseStr = rs.getString("REVERSE");
				String op_state_id_str = rs.getString("opr_state_id");
				String segmentString = null;
				boolean reverseFlag = false;
				if (reverseStr != null)
					if (reverseStr.trim().equalsIgnoreCase("true")) {
						reverseFlag = true;
					} else
						reverseFlag = false;

				if (resType == 2559 && isReverse) {
					reverseFlag = !reverseFlag;
				}
				if (_resObjectType != null
						&& _resObjectType.trim().equalsIgnoreCase("1007")) {
					if (isAllLevel) {
						if (tableFlag)
						{
							segmentString = this.getPreTrsCirRoute(_resObjectID,
									1);
							if (segmentString == null
									|| segmentString.compareToIgnoreCase("") == 0) {
								segmentString = this.getPreTrsCirRoute(
										_resObjectID, 2);
							}
						} else {
							segmentString = this.getPreTrsCirRoute(_resObjectID,
									2);
						}
					} else {
						if (resType == 19)
							segmentString = this
									.getPreTrsCirRoute(_resObjectID, 1);
						else
							segmentString = this
									.getPreTrsCirRoute(_resObjectID, 2);
					}
				} else if ((_resObjectType.trim().equalsIgnoreCase("19") || _resObjectType
						.trim().equalsIgnoreCase("156"))
						&& op_state_id_str.trim().equalsIgnoreCase("170021")) {
					segmentString = this.getCircuitTextRouteDesc(Integer
							.parseInt(_resObjectType), _resObjectID, true,
							reverseFlag);
				}
				else {
					if (isAllLevel && _resObjectType.equals("2559")) {
						segmentString = getCircuitTextRouteDesc(Integer
								.parseInt(_resObjectType), _resObjectID,
								tableFlag, reverseFlag);
					} else if (isAllLevel && _resObjectType.equals("1008")) {
						segmentString = rs.getString("route_name");
					} else {
						segmentString = getRouteNameByResTypeID(Integer
								.parseInt(_resObjectType), _resObjectID,
								_routeId, reverseFlag);
					}
				}
				// - 如果未解决相应路由，以路由表为主
				if (segmentString == null
						|| segmentString.compareToIgnoreCase("") == 0) {
					segmentString = rs.getString("route_name");
				}

				if (segmentString != null
						&& segmentString.compareToIgnoreCase("") != 0) {
					// 拼串处理
					if (routeString.compareToIgnoreCase("") == 0) {
						routeString = segmentString;
					} else {
						if (isReverse) {
							routeString = new StringBuffer().append(
									segmentString).append("<br> → ").append(
									routeString).toString();
						} else {
							routeString = new StringBuffer().append(
									routeString).append("<br> → ").append(
									segmentString).toString();
						}
					}
				}
			}

			if (resType == 2804) {
				tableName = "pub_log_circuit";
				if (tableFlag) {
					tableName = "pub_log_circuit_history";
				}

				sql = new StringBuffer().append(
						" select a.circuit_id,nvl(a.a_port_id,'111') as a_port_id,a1.res_type_id as a_res_type_id,nvl(a.a_term_desc,'null') as a_term_desc,")
						.append(
								"nvl(a.z_port_id,'111') as z_port_id, a2.res_type_id as z_res_type_id,nvl(a.z_term_desc,'null') as z_term_desc ")
						.append("from ").append(tableName).append(
								" a,rme_port a1,rme_port a2 ")
						.append(
								" where a.a_port_id = a1.port_id(+) and a.z_port_id = a2.port_id(+) ")
						.append(" and a.circuit_id = ?").toString();
				this.cleanUp(null, null, pstm, rs);
				pstm = conn.prepareStatement(sql);
				pstm.setString(1, resId);
				rs = pstm.executeQuery();
				while (rs.next()) {
					String temAPortID = rs.getString("a_port_id");
					int temAPortRType = rs.getInt("a_res_type_id");
					String temZPortID = rs.getString("z_port_id");
					int temZPortRType = rs.getInt("z_res_type_id");
					String temAPortDesc = rs.getString("a_term_desc");
					String temZPortDesc = rs.getString("z_term_desc");
					String tem1 = "";
					String tem2 = "";
					if (temAPortDesc.compareToIgnoreCase("null") != 0) {
						tem1 = new StringBuffer().append("[").append(
								temAPortDesc).append("]").toString();
					}
					if (temZPortDesc.compareToIgnoreCase("null") != 0) {
						tem2 = new StringBuffer().append("[").append(
								temZPortDesc).append("]").toString();
					}
					if (temAPortID.compareToIgnoreCase("111") != 0) {
						routeString = new StringBuffer().append(
								this.getRouteNameByResTypeID(temAPortRType,
										temAPortID, "", false)).append(tem1)
								.append("<br> → ").append(routeString)
								.toString();
					}

					if (temZPortID.compareToIgnoreCase("111") != 0) {
						routeString = new StringBuffer().append(routeString)
								.append("<br> → ").append(tem2).append(
										this.getRouteNameByResTypeID(
												temZPortRType, temZPortID, "",
												false)).toString();
					}
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally
		{
			this.cleanUp(conn, null, pstm, rs);
		}
		if (isFromHighChannel(resId))
		{
			return this.deal_trs_channelEx(routeString);
		}
		return routeString;
	}

	/**
	 * True if any transmission-circuit resource (type 1007) on the operation's route runs through
	 * a high-order channel. Any exception also returns false, so false does not tell "no" from
	 * "failed".
	 */
	public boolean isFromHighChannel(String opr_id) {
		PreparedStatement pst = null;
		ResultSet rst = null;
		String strSql = "";

		List l = new ArrayList();

		try {
			if (conn == null) {
				conn = this.getConnection();
			}
			strSql = new StringBuffer()
					.append("select distinct res_id from pub_opr_route where delete_state='0' and opr_id=?")
					.append(" and res_type_id='1007'")
					.toString();
			pst = conn.prepareStatement(strSql);
			pst.setString(1, opr_id);
			rst = pst.executeQuery();
			while (rst.next()) {
				l.add(rst.getString("res_id"));
			}
			pst.close();
			rst.close();
			// Stops at the first circuit that matches.
			for (int i = 0; i < l.size(); i++)
				if (this.isFromHighOrderChannel((String) l.get(i)))
					return true;
			return false;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			this.cleanUp(null, null, pst, rst);
		}
	}

	/**
	 * True when at least one non-deleted route entry of the circuit is a channel flagged
	 * is_high_channel = '1'. Only whether a row exists matters.
	 */
	public boolean isFromHighOrderChannel(String strcircuit_id) {
		PreparedStatement pst = null;
		ResultSet rst = null;
		String strSql = "";
		try {
			if (conn == null) {
				conn = this.getConnection();
			}

			strSql = new StringBuffer()
					.append("select ch.channel_id from trs_circuit_route cir,trs_channel ch where ch.channel_id=cir.route_id and cir.circuit_id=?")
					.append(
							" and ch.is_high_channel='1' and cir.delete_state='0' and ch.delete_state='0'")
					.toString();
			pst = conn.prepareStatement(strSql);
			pst.setString(1, strcircuit_id);
			rst = pst.executeQuery();
			if (rst.next()) {
				pst.close();
				rst.close();
				return true;
			} else
				return false;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			this.cleanUp(null, null, pst, rst);
		}

	}

	/**
	 * Builds an HTML route text from the route entries, in route_no then serial_no order. bOldOpr
	 * reads the history table instead of the live one.
	 */
	public String getRelayCircuitTextRouteDesc(int intFlag, String opr_id,
			boolean bOldOpr, boolean isReversed) {
		String str_ReturnStr = "";
		PreparedStatement pst = null;
		ResultSet rst = null;
		String strSql = "";
		if (bOldOpr) {
			strSql = new StringBuffer()
					.append(
							"select res_id,serial_no,res_type_id,route_name from pub_opr_route_history aa ")
					.append(" where aa.delete_state = '0'  and aa.opr_id = ?")
					.append(" order by aa.route_no,aa.serial_no").append(" asc ")
					.toString();
		} else {
			strSql = new StringBuffer()
					.append(
							"select res_id,serial_no,res_type_id,route_name from pub_opr_route aa ")
					.append(" where aa.delete_state = '0'  and aa.opr_id = ?")
					.append(" order by aa.route_no,aa.serial_no").append(" asc ")
					.toString();
		}
		try {
			if (conn == null) {
				conn = this.getConnection();
			}
			this.cleanUp(null, null, pst, rst);
			pst = conn.prepareStatement(strSql);
			pst.setString(1, opr_id);
			rst = pst.executeQuery();
			while (rst.next()) {
				String res_id = rst.getString("res_id");
				String res_type_id = rst.getString("res_type_id");
				String route_name = "";
				// 得到路由名称
				if (res_type_id.compareToIgnoreCase("700") == 0) {
					route_name = rst.getString("route_name");
				} else {
					route_name = getRouteName(Integer.parseInt(res_type_id),
							res_id);
				}

				// Empty names are skipped, so there is never an empty segment or a leading
				// separator.
				if (route_name.compareToIgnoreCase("") != 0) {
					if (str_ReturnStr.compareToIgnoreCase("") == 0) {
						str_ReturnStr = route_name;
					} else {
						// Reversed prepends each name. For names A, B, C the result is "C<br> →
						// B<br> → A" instead of "A<br> → B<br> → C".
						if (isReversed) {
							str_ReturnStr = new StringBuffer().append(
									route_name).append("<br> → ").append(
									str_ReturnStr).toString();
						} else {
							str_ReturnStr = new StringBuffer().append(
									str_ReturnStr).append("<br> → ").append(
									route_name).toString();
						}
					}
				}
			}
		} catch (SQLException sqlex) {
			sqlex.printStackTrace();
			return str_ReturnStr;
		} finally {
			this.cleanUp(null, null, pst, rst);
		}
		return str_ReturnStr;
	}
	/**
	 * Returns "equipment port" text for the resource types 310, 315, 317, 2444 and 2562. Any other
	 * type gives "".
	 */
	public String getRouteName(int iRes_typ_id, String str_Res_ID) {
		String str_return = "";
		String strSql = "";
		// 按资源类型选择设备名称和端口号等信息
		switch (iRes_typ_id) {
		// Port: resolved through card, slot and shelf to the equipment that owns the shelf.
		case 310:
			strSql = new StringBuffer()
					.append(" select f1.eqp_id,f1.eqp_name,f1.res_type_id,a1.port_id,a1.port_no from ")
					.append(" rme_port a1, rme_card b1, rme_slot c1, rme_slot_card d1, ")
					.append(" rme_eqp f1, rme_res_union g1")
					.append(" where  f1.delete_state = '0' and a1.delete_state = '0' and b1.delete_state = '0' ")
					.append(" and c1.delete_state = '0' and g1.delete_state = '0' ")
					.append(" and a1.card_id = b1.card_id and b1.card_id = d1.card_id ")
					.append(" and d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id ")
					.append(" and f1.eqp_id = g1.a_res_id and a1.port_id = ?")
					.toString();

			break;
		// Terminals have no equipment, so eqp_name is selected as ''.
		case 315:
			strSql = new StringBuffer()
					.append(" select '' as eqp_name,a.term_no as port_no from rme_elec_term a ")
					.append(" where a.term_id = ?").toString();
			break;
		case 317:
			strSql = new StringBuffer()
					.append("select '' as eqp_name,a.term_no as port_no from rme_optic_term a ")
					.append(" where a.term_id = ?").toString();
			break;
		// Sub-port: the equipment is found through its super port a1, and a2 is the port asked
		// for.
		case 2444:
			strSql = new StringBuffer()
					.append(" select f1.eqp_id,f1.eqp_name,f1.res_type_id,a2.port_id,a2.port_no from ")
					.append(" rme_port a1,rme_port a2, rme_card b1, rme_slot c1, rme_slot_card d1, ")
					.append(" rme_eqp f1, rme_res_union g1")
					.append(" where  f1.delete_state = '0' and a1.delete_state = '0' and b1.delete_state = '0' ")
					.append(" and c1.delete_state = '0' and g1.delete_state = '0' ")
					.append(" and a2.super_port_id = a1.port_id and a1.card_id = b1.card_id and b1.card_id = d1.card_id ")
					.append(" and d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id ")
					.append(" and f1.eqp_id = g1.a_res_id and a2.port_id = ?")
					.toString();
			break;
		// Timeslot: the whole label is built in SQL as "eqp port-eqp ts" and port_no is '', so the
		// else branch below returns it as is.
		case 2562:
			strSql = new StringBuffer()
					.append("select f1.eqp_id,f1.eqp_name||' '||a1.port_no || '-'||f1.eqp_name||' '|| ")
					.append(" h1.ts_no as eqp_name, ''as port_no from ")
					.append(" rme_port a1, rme_card b1, rme_slot c1, rme_slot_card d1, ")
					.append(" rme_eqp f1, rme_res_union g1, an_ts h1 where ")
					.append(" g1.delete_state = '0' and a1.card_id = b1.card_id and b1.card_id = d1.card_id ")
					.append(" and d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id ")
					.append(" and f1.eqp_id = g1.a_res_id and a1.port_id = h1.parent_id ")
					.append(" and h1.ts_id = ?")
					.toString();
			break;
		default:
			return "";
		}

		PreparedStatement sm = null;
		ResultSet rs = null;
		String str_port_no = null;
		String str_eqp_name = null;
		try {
			if (conn == null) {
				conn = this.getConnection();
			}
			sm = conn.prepareStatement(strSql);
			sm.setString(1, str_Res_ID);
			rs = sm.executeQuery();

			// If several rows match, the last row's values are used.
			while (rs.next()) {
				str_port_no = rs.getString("port_no");
				str_eqp_name = rs.getString("eqp_name");
			}
			// 得到端口名称
			if (str_port_no != null && str_port_no.compareToIgnoreCase("") != 0) {
				str_return = new StringBuffer().append(str_eqp_name).append(" ")
						.append(str_port_no).toString();
			} else {
				str_return = str_eqp_name;
			}
			if (sm != null) {
				sm.close();
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
			return str_return;
		} finally {
			// Closes the shared connection and clears the field, so the next use reopens it.
			this.cleanUp(conn, null, null, rs);
			conn = null;
		}
		return str_return;
	}
	// 取电路信息(附带光缆)(带上电路的起始端)
	public mainCircuitVO[] getAllCircuitfoForCollect(String[] astrFromto,
			int intCircuitInfo) {
		ArrayList circuitsListDown = new ArrayList();

		ArrayList circuitsList = new ArrayList();
		ArrayList circuits = new ArrayList();
		circuitsListDown.clear();

		String strSqlStatement = null;
		PreparedStatement pstmt = null;
		ResultSet rst = null;

		if (astrFromto == null) {
			return null;
		}

		try {
			if (conn == null) {
				conn = this.getConnection();
			}
			for (int i = 0; i < astrFromto.length; i++) {
				// The work lists are reused for each ID. The sub-circuit array is copied out by
				// toArray before the next clear.
				circuits.clear();
				circuitsList.clear();
				String strBusID = astrFromto[i].trim();

				// The union branches are matched by column position, so each branch must list the
				// same columns in the same order.
				strSqlStatement = " select * from ("
																	// 取电路

						+ "select c.circuit_id,c.circuit_no,"
						+ "(select desc_china from pub_restriction where serial_no=c.circuit_rate) circuit_rate,"
						+ "(select desc_china from pub_restriction where serial_no=c.opr_state_id) opr_state,";
				if (isHB.equals("1")) {
					strSqlStatement = new StringBuffer()
							.append(strSqlStatement)
							.append(
									"c.a_port_id,c.z_port_id,c.a_term_id,c.z_term_id,sf_get_port_no(c.a_port_id) a_port_no,sf_get_port_no(c.z_port_id) z_port_no,(select term_no from vie_rme_term where delete_state='0' and term_id=c.a_term_id) a_term_no,(select term_no from vie_rme_term where delete_state='0' and term_id=c.z_term_id) z_term_no,")
							.toString();
				}
				// Transmission circuits, labelled type 1007. Circuit type 10070709 is left out.
				strSqlStatement = new StringBuffer().append(strSqlStatement)
						.append("'传输电路' circuit_type,")
						.append("1007 circuit_type_id,trim(c.atom_id) as atom_id,")
						.append("ra.china_name a_room,rz.china_name z_room ")
						.append(
								"from (select * from trs_circuit where nvl(delete_state,'0')='0') c,")
						.append(
								"(select * from spc_room where nvl(delete_state,'0')='0') ra,")
						.append(
								"(select * from spc_room where nvl(delete_state,'0')='0') rz ")
						.append("where trim(c.atom_id)=?").append(
								" and c.begin_room_id=ra.room_id(+) ").append(
								"and c.end_room_id=rz.room_id(+) ").append(
								"and c.circuit_type<>10070709 ").toString();
				if (isHB.equals("1")) {
					// 取光路
					strSqlStatement = new StringBuffer()
							.append(strSqlStatement)
							.append(
									" union all select c.opt_road_id circuit_id,c.opt_road_no circuit_no,")
							.append(
									"(select desc_china from pub_restriction where serial_no =c.rate) circuit_rate,")
							.append(
									"(select desc_china from pub_restriction where serial_no = c.opr_state_id) opr_state,")
							.append(
									"c.a_port_id,c.z_port_id,'' a_term_id,'' z_term_id,sf_get_port_no(c.a_port_id) a_port_no,sf_get_port_no(c.z_port_id) z_port_no,'' a_term_no,'' z_term_no,")
							.append("'光路' circuit_type,")
							.append(
									"1008 circuit_type_id,trim(c.atom_id) as atom_id,")
							.append(
									"ra.china_name a_room,rz.china_name z_room ")
							.append(
									"from (select * from opt_road where nvl(delete_state, '0') = '0') c,")
							.append(
									"(select * from spc_room where nvl(delete_state, '0') = '0') ra,")
							.append(
									"(select * from spc_room where nvl(delete_state, '0') = '0') rz ")
							.append("where trim(c.atom_id)=?").append(
									" and c.begin_room_id = ra.room_id(+) ")
							.append("and c.end_room_id = rz.room_id(+) ")
							.toString();
				}
				// This optical-road branch matches the ID against srv_instance.dis_seq instead of
				// atom_id, and returns dis_seq as atom_id.
				strSqlStatement = new StringBuffer().append(strSqlStatement)
						.append(
								" union all select c.opt_road_id circuit_id,c.opt_road_no circuit_no,")
						.append(
								"(select desc_china from pub_restriction where serial_no =c.rate) circuit_rate,")
						.append(
								"(select desc_china from pub_restriction where serial_no = c.opr_state_id) opr_state,")
						.append(isHB.equals("1") ? "c.a_port_id,c.z_port_id,'' a_term_id,'' z_term_id,sf_get_port_no(c.a_port_id) a_port_no,sf_get_port_no(c.z_port_id) z_port_no,'' a_term_no,'' z_term_no," : "")
						.append("'光路' circuit_type,")
						.append(
								"1008 circuit_type_id,c.dis_seq as atom_id,")
						.append("ra.china_name a_room,rz.china_name z_room ")
						.append("from ")
						.append("(select m.*,n.dis_seq from opt_road m,")
						.append(
								" (select distinct route_id,dis_seq from srv_instance where dis_seq = ?")
						.append(
								" and delete_state = '0') n ")
						.append(
								"where m.opt_road_id=n.route_id and m.delete_state = '0') c,")
						.append("(select * from spc_room where nvl(delete_state, ")
						.append("'0') = '0') ra,")
						.append(
								"(select * from spc_room where nvl(delete_state, '0') = '0') rz ")
						.append(
								"where c.begin_room_id = ra.room_id(+) and c.end_room_id = rz.room_id(+) ")
						.toString();

				strSqlStatement = new StringBuffer()
						.append(strSqlStatement)
						.append(
								" union all select c.circuit_id,c.circuit_no, ")
						.append(
								"(select desc_china from pub_restriction where serial_no=c.circuit_rate) circuit_rate, ")
						.append(
								"(select desc_china from pub_restriction where serial_no=c.opr_state_id) opr_state,")
						.toString();
				if (isHB.equals("1")) {
					strSqlStatement = new StringBuffer()
							.append(strSqlStatement)
							.append(
									"c.a_port_id,c.z_port_id,c.a_term_id,c.z_term_id,sf_get_port_no(c.a_port_id) a_port_no,sf_get_port_no(c.z_port_id) z_port_no,(select term_no from vie_rme_term where delete_state='0' and term_id=c.a_term_id) a_term_no,(select term_no from vie_rme_term where delete_state='0' and term_id=c.z_term_id) z_term_no,")
							.toString();
				}
				strSqlStatement = new StringBuffer()
						.append(strSqlStatement)
						.append(
								" (select res_type from pub_res_type where res_type_id=c.res_type_id) circuit_type,")
						.append("c.res_type_id circuit_type_id,")
						.append("trim(c.atom_id) as atom_id, ")
						.append(
								"na.node_name a_room,nz.node_name z_room ")
						.append(
								" from (select * from pub_log_circuit where nvl(delete_state,'0')='0') c,")
						.append(
								" (select * from pub_log_node where nvl(delete_state,'0')='0') na,")
						.append(
								" (select * from pub_log_node where nvl(delete_state,'0')='0') nz ")
						.append(" where trim(c.atom_id)=?").append(
								" and c.a_node_id=na.node_id(+) ").append(
								" and c.z_node_id=nz.node_id(+) )").append(
								" order by").toString();
				// 0 ranks by fixed type: 2804, 2559, 156, 19, 1007, 1008, 2419, then all others
				// (99). Otherwise rows are ordered by distance from the requested type. For 1008,
				// type 1008 sorts at 0 and 1007 at 1, so an exact match always comes first.
				if (intCircuitInfo == 0) {

					strSqlStatement = new StringBuffer()
							.append(strSqlStatement)
							.append(
									" decode(circuit_type_id,2804,1,2559,2,156,3,19,4,1007,5,1008,6,2419,7,99)")
							.toString();
				} else {
					strSqlStatement = new StringBuffer().append(
							strSqlStatement).append("  abs(circuit_type_id - ")
							.append(Integer.toString(intCircuitInfo)).append(
									")").toString();
				}

				System.out.println(strSqlStatement);
				pstmt = conn.prepareStatement(strSqlStatement);
				// 每个子查询都按同一业务编号过滤
				int intParamCount = isHB.equals("1") ? 4 : 3;
				for (int k = 1; k <= intParamCount; k++) {
					pstmt.setString(k, strBusID);
				}
				rst = pstmt.executeQuery();

				boolean blnFirst = true;
				int intDownFlag = 0;

				int intTempIndex;
				while (rst.next()) {
					intDownFlag += 1;

					if (blnFirst) {
						blnFirst = false;
						// An exact type match would have sorted first. A differing first row means
						// this ID has no circuit of the requested type, so the ID is skipped.
						if (intCircuitInfo > 0
								&& rst.getInt("circuit_type_id") != intCircuitInfo) {
							break;
						}
						circuits.add(new mainCircuitVO());
						((mainCircuitVO) circuits.get(circuits.size() - 1))
								.setCircuitID(this.nvl_String(rst
										.getString("circuit_id"), ""));
						((mainCircuitVO) circuits.get(circuits.size() - 1))
								.setCircuitNo(nvl_String(rst
										.getString("circuit_no"), ""));
						((mainCircuitVO) circuits.get(circuits.size() - 1))
								.setCircuitRate(nvl_String(rst
										.getString("circuit_rate"), ""));
						((mainCircuitVO) circuits.get(circuits.size() - 1))
								.setCircuitType(nvl_String(rst
										.getString("circuit_type"), ""));
						((mainCircuitVO) circuits.get(circuits.size() - 1))
								.setCircuitTypeID(nvl_String(rst
										.getString("circuit_type_id"), ""));
						((mainCircuitVO) circuits.get(circuits.size() - 1))
								.setBusID(nvl_String(rst.getString("atom_id"),
										""));
						((mainCircuitVO) circuits.get(circuits.size() - 1))
								.setCircuitOpr(nvl_String(rst
										.getString("opr_state"), ""));
						((mainCircuitVO) circuits.get(circuits.size() - 1))
								.setCircuitBeginRoom(nvl_String(rst
										.getString("a_room"), ""));
						((mainCircuitVO) circuits.get(circuits.size() - 1))
								.setCircuiEndRoom(nvl_String(rst
										.getString("z_room"), ""));
						((mainCircuitVO) circuits.get(circuits.size() - 1))
								.setBusNo("TEST_BUSI");
						// These columns exist in the query only when isHB is "1".
						if (isHB.equals("1")) {
							((mainCircuitVO) circuits.get(circuits.size() - 1))
									.setA_port_id(nvl_String(rst
											.getString("a_port_id"), ""));
							((mainCircuitVO) circuits.get(circuits.size() - 1))
									.setZ_port_id(nvl_String(rst
											.getString("z_port_id"), ""));
							((mainCircuitVO) circuits.get(circuits.size() - 1))
									.setA_term_id(nvl_String(rst
											.getString("a_term_id"), ""));
							((mainCircuitVO) circuits.get(circuits.size() - 1))
									.setZ_term_id(nvl_String(rst
											.getString("z_term_id"), ""));
							((mainCircuitVO) circuits.get(circuits.size() - 1))
									.setA_port_no(nvl_String(rst
											.getString("a_port_no"), ""));
							((mainCircuitVO) circuits.get(circuits.size() - 1))
									.setZ_port_no(nvl_String(rst
											.getString("z_port_no"), ""));
							((mainCircuitVO) circuits.get(circuits.size() - 1))
									.setA_term_no(nvl_String(rst
											.getString("a_term_no"), ""));
							((mainCircuitVO) circuits.get(circuits.size() - 1))
									.setZ_term_no(nvl_String(rst
											.getString("z_term_no"), ""));
						}

					} else {
						// Always true here, because the first row has already set the counter to
						// 1.
						if (intDownFlag > 1) {
							circuitsList.add(new mainCircuitVO());
							intTempIndex = circuitsList.size() - 1;
							((mainCircuitVO) circuitsList.get(intTempIndex))
									.setCircuitID(this.nvl_String(rst
											.getString("circuit_id"), ""));
							((mainCircuitVO) circuitsList.get(intTempIndex))
									.setCircuitNo(nvl_String(rst
											.getString("circuit_no"), ""));
							((mainCircuitVO) circuitsList.get(intTempIndex))
									.setCircuitRate(nvl_String(rst
											.getString("circuit_rate"), ""));
							((mainCircuitVO) circuitsList.get(intTempIndex))
									.setCircuitType(nvl_String(rst
											.getString("circuit_type"), ""));
							((mainCircuitVO) circuitsList.get(intTempIndex))
									.setCircuitTypeID(nvl_String(rst
											.getString("circuit_type_id"), ""));
							((mainCircuitVO) circuitsList.get(intTempIndex))
									.setBusID(nvl_String(rst
											.getString("atom_id"), ""));
							((mainCircuitVO) circuitsList.get(intTempIndex))
									.setCircuitOpr(nvl_String(rst
											.getString("opr_state"), ""));
							((mainCircuitVO) circuitsList.get(intTempIndex))
									.setCircuitBeginRoom(nvl_String(rst
											.getString("a_room"), ""));
							((mainCircuitVO) circuitsList.get(intTempIndex))
									.setCircuiEndRoom(nvl_String(rst
											.getString("z_room"), ""));
							((mainCircuitVO) circuitsList.get(intTempIndex))
									.setBusNo("TEST_BUSI");

							if (isHB.equals("1")) {
								((mainCircuitVO) circuitsList.get(intTempIndex))
										.setA_port_id(nvl_String(rst
												.getString("a_port_id"), ""));
								((mainCircuitVO) circuitsList.get(intTempIndex))
										.setZ_port_id(nvl_String(rst
												.getString("z_port_id"), ""));
								((mainCircuitVO) circuitsList.get(intTempIndex))
										.setA_term_id(nvl_String(rst
												.getString("a_term_id"), ""));
								((mainCircuitVO) circuitsList.get(intTempIndex))
										.setZ_term_id(nvl_String(rst
												.getString("z_term_id"), ""));
								((mainCircuitVO) circuitsList.get(intTempIndex))
										.setA_port_no(nvl_String(rst
												.getString("a_port_no"), ""));
								((mainCircuitVO) circuitsList.get(intTempIndex))
										.setZ_port_no(nvl_String(rst
												.getString("z_port_no"), ""));
								((mainCircuitVO) circuitsList.get(intTempIndex))
										.setA_term_no(nvl_String(rst
												.getString("a_term_no"), ""));
								((mainCircuitVO) circuitsList.get(intTempIndex))
										.setZ_term_no(nvl_String(rst
												.getString("z_term_no"), ""));
							}
						}

					}

				}
				// A circuit from a single row gets no sub-circuit array set.
				if (intDownFlag > 1) {
					((mainCircuitVO) circuits.get(0))
							.setSubCircuitVO((mainCircuitVO[]) circuitsList
									.toArray(new mainCircuitVO[0]));
				}
				intTempIndex = 0;
				// Empty when the query returned no rows or the type check broke out on the first
				// row.
				if (circuits.size() > 0) {
					circuitsListDown.add(circuits.get(intTempIndex));// 电路信息
				}

			}

			return (mainCircuitVO[]) circuitsListDown
					.toArray(new mainCircuitVO[0]);
		} catch (Exception ex) {
			// Any failure discards the circuits already collected for earlier IDs and returns
			// null.
			ex.printStackTrace();
			return null;
		} finally {
			// Closes the shared connection. The next call on this object opens a new one.
			this.cleanUp(conn, null, pstmt, rst);
			conn = null;
		}
	}


	public boolean WriteVlanRouteForDesign(String strOldOprOrderID,
			String strNewOprOrderID) {
		// The new IDs arrive joined as fixed 24-character pieces. For a length of 50 this gives 2
		// pieces (0-24 and 24-48), and the last 2 characters are dropped. The return value is true
		// whatever each write does.
		int intLengthAllRoute = strNewOprOrderID.length() / 24;
		int i;
		for (i = 0; i < intLengthAllRoute; i++) {
			String strInsertNewOprOrderID = strNewOprOrderID.substring(i * 24,
					(i + 1) * 24);
			WriteVlanRoute(strOldOprOrderID, strInsertNewOprOrderID);
		}

		return true;
	}

    // ============================================================
    // WriteVlanRoute - add/update VLAN value
    // ============================================================
    public boolean WriteVlanRoute( String ids , String vlanID ) {
        PreparedStatement pStmt = null ;

        String sql_delete_vlan = " " ;
        String sql_add_vlan = "";

        // An empty ids string still splits into one element, so the placeholder list is never
        // empty and the SQL stays well formed even though the insert is then skipped.
        String[] idList = ids.split(",");
        String idPlaceholders = buildPlaceholders(idList.length);

         try {
            // The delete always runs, so a call with empty ids just clears every port from this
            // VLAN.
            sql_delete_vlan = new StringBuffer().append(" delete from dat_vlan_port_union "+
            		          "where vlan_id = ?").toString();
            
            // 利用子查询返回电路主接入节点下所有的vlan_port，并且返回其vlanId
            sql_add_vlan = new StringBuffer().append("insert into dat_vlan_port_union (port_id,vlan_id) ").
                       append("(select a1.port_id,? as vlan_id from rme_port a1,rme_card b1,rme_slot c1,rme_slot_card d1,").
                       append(" rme_eqp f1,rme_res_union g1 where a1.card_id = b1.card_id and b1.card_id = d1.card_id ").
                       append(" and d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id and f1.eqp_id = g1.a_res_id  and f1.delete_state = '0' ").
                       append(" and g1.delete_state = '0' and c1.delete_state = '0' and d1.delete_state = '0' and a1.port_id in (").append(idPlaceholders).append(")").
                       append(" union ").
                       append(" select a1.port_id,? as vlan_id from rme_port a1,rme_card b1,rme_slot c1,rme_slot_card d1,").
                       append(" rme_eqp f1,rme_res_union g1 where a1.card_id = b1.card_id and b1.card_id = d1.card_id ").
                       append(" and d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id and f1.eqp_id = g1.a_res_id  and f1.delete_state = '0' ").
                       append(" and g1.delete_state = '0' and c1.delete_state = '0' and d1.delete_state = '0' and a1.port_id in (").
                       append(" select res_id from pub_opr_route where opr_id in(").append(idPlaceholders).append(") and res_type_id = 310 ").
                       append(" union ").
                       append(" select res_id from pub_opr_route where opr_id in (select res_id from pub_opr_route where opr_id in(").
                              append(idPlaceholders).append(") and res_type_id = 156)))").toString();

             if ( conn  == null ) {
                conn = this.getConnection();
            }
            
            //先清空vlanID对应的vlan_port值
            cleanUp(null, null, pStmt, null);
            pStmt = conn.prepareStatement(sql_delete_vlan);
            pStmt.setString(1, vlanID);
            pStmt.executeUpdate();
            pStmt.close();
            
            //还原vlanId与电路的关系
            if (ids.compareToIgnoreCase("") != 0){
               cleanUp(null,null,pStmt,null);
               pStmt = conn.prepareStatement(sql_add_vlan);
               // Bind order must follow the placeholders in sql_add_vlan: vlanID, ids, vlanID,
               // ids, ids. For ids "11,12" that is 1+2+1+2+2 = 8 parameters.
               int paramIndex = 1;
               pStmt.setString(paramIndex++, vlanID);
               paramIndex = bindIds(pStmt, paramIndex, idList);
               pStmt.setString(paramIndex++, vlanID);
               paramIndex = bindIds(pStmt, paramIndex, idList);
               paramIndex = bindIds(pStmt, paramIndex, idList);
               pStmt.executeUpdate();
               pStmt.close();
            }

        } catch (SQLException se) {
            se.printStackTrace();
            return false;
        }
        finally {
            cleanUp(conn, null, pStmt, null);
            // Dropping the reference makes the next call fetch a new connection instead of reusing
            // the one cleanUp just received.
            conn = null;
        }

        return true;
    }

    /**
     * Builds one "?" per id, comma separated; count 3 gives "?,?,?". Count 0 gives "", which is
     * never passed here since split returns at least one element.
     */
    private static String buildPlaceholders(int count) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }

    /**
     * Binds each id as a trimmed string from startIndex and returns the next free index, so calls
     * can be chained. Ids "11, 12" bind "11" and "12".
     */
    private static int bindIds(PreparedStatement pStmt, int startIndex, String[] idList) throws SQLException {
        int index = startIndex;
        for (int i = 0; i < idList.length; i++) {
            pStmt.setString(index++, idList[i].trim());
        }
        return index;
    }

    // ============================================================
    // qryDevicePort - query device port information
    // ============================================================
    public UserCircuitPortInfoVO[] qryDevicePort( String eqp_name, String eqp_type, String eqp_model,
            String city, String port_name, String port_no,
            String startIndex, String endIndex ) 
    {
        String mySqlStr = "" ;   
        ArrayList <UserCircuitPortInfoVO> UserCircuitPortlist = 
        	new ArrayList<UserCircuitPortInfoVO>();
        UserCircuitPortlist.clear();
        PreparedStatement pStmt = null ;
        ResultSet rs = null ;

        try {
             if ( conn == null ) {
                    conn = this.getConnection();
                }

             // Where statement, with its bind values in order
             String whereSQL = " ";
             // Values are added in the same order their placeholders are added to whereSQL,
             // because they are bound by position.
             ArrayList<String> params = new ArrayList<String>();
            
             if ( eqp_name.compareToIgnoreCase("") != 0 ) {
                whereSQL = new StringBuffer().append(whereSQL).append(" and f1.eqp_name like ? ").toString();
                // Name, port name and port number match as substrings: "abc" is bound as "%abc%".
                params.add("%" + eqp_name + "%");
             }
            
             if ( eqp_type.compareToIgnoreCase("") != 0 ){
                whereSQL = new StringBuffer().append(whereSQL).append(" and f1.eqp_type_id = ?").toString();
                params.add(eqp_type);
             }
             
             if ( eqp_model.compareToIgnoreCase("") != 0 ){
                whereSQL = new StringBuffer().append(whereSQL).append(" and f1.eqp_model_id = ?").toString();
                params.add(eqp_model);
             }
               
             if ( city.compareToIgnoreCase("") != 0 ){
                
             }
            
             if ( port_name.compareToIgnoreCase("") != 0 ){
                whereSQL = new StringBuffer().append(whereSQL).append(" and a1.port_name like ? ").toString();
                params.add("%" + port_name + "%");
             }
            
             if ( port_no.compareToIgnoreCase("") != 0 ){
                whereSQL = new StringBuffer().append(whereSQL).append(" and a1.port_no like ? ").toString();
                params.add("%" + port_no + "%");
             }
            
            String tmpSQL = new StringBuffer().
            	append(" select rownum,f1.eqp_id,f1.eqp_name,eqp_type.eqp_type,eqp_model.eqp_model,b1.card_name,a1.port_id,a1.port_no,").
            	append(" nvl(a1.port_name,a1.port_no) as port_name,'' as port_type,'ip addres' as ip_address,a1.res_type_id,rate.desc_china as port_rate,port_opr.port_opr_type as port_opr").
            	append(" from ").
                append(" rme_eqp f1,rme_eqp_type eqp_type,rme_eqp_model eqp_model,rme_card b1, rme_slot c1, rme_slot_card d1, "). 
                append(" rme_port a1,  rme_res_union g1,pub_restriction rate,rme_opr_port_type port_opr where "). 
                append(" f1.delete_state = '0' and a1.delete_state = '0' and b1.delete_state = '0' "). 
                append(" and c1.delete_state = '0' and g1.delete_state = '0' "). 
                append(" and f1.eqp_type_id = eqp_type.eqp_type_id and f1.eqp_model_id = eqp_model.eqp_model_id(+) "). 
                append(" and a1.card_id = b1.card_id and b1.card_id = d1.card_id "). 
                append(" and d1.slot_id = c1.slot_id and c1.shelf_id = g1.z_res_id "). 
                append(" and f1.eqp_id = g1.a_res_id and a1.port_rate = rate.serial_no(+) "). 
                append(" and a1.port_opr_type_id = port_opr.port_opr_type_id ").append(whereSQL).toString();
            
            // The page bounds go on the outer query, so they are added after every filter value to
            // match the last two placeholders.
            mySqlStr = new StringBuffer().
                append(" select * from (").append(tmpSQL).append(")").
                append(" where rownum between ? and ?").toString();
            params.add(startIndex);
            params.add(endIndex);
            
            System.out.println(mySqlStr); //for test

            // execute SQL statement
            cleanUp(null, null, pStmt, rs);
            pStmt = conn.prepareStatement( mySqlStr );
            // Every value, page bounds included, is bound as a string.
            for (int index = 0; index < params.size(); index++) {
                pStmt.setString(index + 1, params.get(index));
            }
            rs = pStmt.executeQuery();

            while( rs.next() ) {
                UserCircuitPortlist.add(new UserCircuitPortInfoVO());
                UserCircuitPortlist.get(UserCircuitPortlist.size()-1).setEqp_name(rs.getString("eqp_name"));
                UserCircuitPortlist.get(UserCircuitPortlist.size()-1).setEqp_type(rs.getString("eqp_type"));
                UserCircuitPortlist.get(UserCircuitPortlist.size()-1).setEqp_model(rs.getString("eqp_model"));
                UserCircuitPortlist.get(UserCircuitPortlist.size()-1).setCard_name(rs.getString("card_name"));
                UserCircuitPortlist.get(UserCircuitPortlist.size()-1).setPort_Name(rs.getString("port_name"));
                UserCircuitPortlist.get(UserCircuitPortlist.size()-1).setPort_Type(rs.getString("port_type"));
                UserCircuitPortlist.get(UserCircuitPortlist.size()-1).setPort_Rate(rs.getString("port_rate"));
                UserCircuitPortlist.get(UserCircuitPortlist.size()-1).setPort_Opr(rs.getString("port_opr"));
                UserCircuitPortlist.get(UserCircuitPortlist.size()-1).setPort_ID(rs.getString("port_id"));
                UserCircuitPortlist.get(UserCircuitPortlist.size()-1).setRes_type_id(rs.getString("res_type_id"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            cleanUp(conn, null, pStmt, rs);
            conn = null;
        }

        return UserCircuitPortlist.toArray(new UserCircuitPortInfoVO[0]);
    }

    /**
     * Returns false on any exception, after printing it.
     */
    public boolean DeleteVpnroute( String opr_id )
    {
        PreparedStatement stmt = null ;
        
        try {
            if ( conn == null ) {
                conn = this.getConnection();
            }
            
            // Port states must be updated first: the subquery reads the pub_opr_route rows that
            // the next statement deletes, so the reverse order would update no ports.
            String update_sql = new StringBuffer().
            	append(" update rme_port set opr_state_id = 170001 where port_id in (select res_id from"). 
            	append(" pub_opr_route where opr_id = ?)").toString();
            
            stmt = conn.prepareStatement( update_sql );
            stmt.setString(1, opr_id);
            stmt.executeUpdate();
            String delete_sql = new StringBuffer().
            	append(" delete from pub_opr_route where opr_id = ?").toString();
            // Close the previous statement and release the resources
            if ( stmt != null ) {
                stmt.close();
            }
            // Create a new statement.
            stmt = conn.prepareStatement(delete_sql);
            stmt.setString(1, opr_id);
            // Executes an SQL command
            stmt.executeUpdate();

            // Close the local statement and release the resources
            if ( stmt != null ) {
                stmt.close();
            }
        } catch ( Exception e ) {
            e.printStackTrace();
            return false;
        }
         
        return true ;
    }
    
    /**
     * With option false, nothing is archived: the call goes straight to CircuitDispatchRollback
     * with 11 and the given phase. With option true, the steps for the phase are chained with &&,
     * so each one runs only if the ones before it returned true. A phase other than 0, 1 or 2 runs
     * no step and returns false.
     */
    public boolean circuitArchieveForDispatchEx(int circuitID, String operation,int phase,boolean option,int holdTime)
    {
    	if (option)
    	{
	        DataDAO dao = null ;
        	boolean isok = false ;
        	try
        	{
        		if (phase == 0)
        		{
                    if (circuitDesignConfirm(circuitID,operation,170003,170003,170008) &&
                    	circuitDesignResDelHistory(circuitID,operation))
                    {
                    	isok = true;
                    }
        		}
        		else if (phase == 1)
        		{
                    // Phase 1 confirms with a different set of status codes than phases 0 and 2,
                    // then confirms relations with false.
                    if (circuitDesignConfirm(circuitID,operation,170010,170001,170007) &&
                    	circuitDesignConfirmRelation(circuitID,operation,false) &&
                    	circuitDesignResDelHistory(circuitID,operation))
                    {
                               isok = true;
                    }
        		}
                else if (phase == 2)
                {
                	System.out.println("start:circuitArchieveForDispatchEx: actionType == 2");
                	
                	// Phase 2 releases route ports and confirms relations with true before running
                	// the same confirm and history cleanup as phase 0.
                	if ((circuitDesignRelRoutePort(circuitID,operation) &&
                		circuitDesignConfirmRelation(circuitID,operation,true) &&
                    	circuitDesignConfirm(circuitID,operation,170003,170003,170008) &&
                    	circuitDesignResDelHistory(circuitID,operation)))
                    {
                    	isok = true;
                    	System.out.println("end:circuitArchieveForDispatchEx: actionType == 2");
                    }
                }
        	}
        	catch (Exception ee)
        	{
        		// A thrown step is only printed and leaves isok false.
        		ee.printStackTrace();
        	}
        	finally
        	{
        		try
        		{
        			dao = DataDAOFactory.getDAO();
        		}
        		catch (Exception ee)
        		{
        			ee.printStackTrace();
        		}
        		
        		// Circuit history is backed up whether or not the steps succeeded.
        		dao.backupCircuitHis(operation,circuitID);
                cleanUp(conn,null,null,null);
                conn = null;
        	}
            return isok ;
    	}
    	else
    	{
            return CircuitDispatchRollback(circuitID,operation,11,phase);
    	}
    }
    
    /**
     * Same flow as circuitArchieveForDispatchEx, except that phase 2 skips
     * circuitDesignRelRoutePort.
     */
    public boolean circuitArchieveForAccessNode(int circuitID, String operation,int phase,boolean option,int holdTime)
    {
    	if (option)
    	{
	        DataDAO dao = null ;
        	boolean isok = false ;
        	try
        	{
        		if (phase == 0)
        		{
                    if (circuitDesignConfirm(circuitID,operation,170003,170003,170008) &&
                    	circuitDesignResDelHistory(circuitID,operation))
                    {
                    	isok = true;
                    }
        		}
        		else if (phase == 1)
        		{
                    if (circuitDesignConfirm(circuitID,operation,170010,170001,170007) &&
                    	circuitDesignConfirmRelation(circuitID,operation,false) &&
                    	circuitDesignResDelHistory(circuitID,operation))
                    {
                               isok = true;
                    }
        		}
                else if (phase == 2)
                {
                	System.out.println("start:circuitArchieveForDispatchEx: actionType == 2");
                	
                	// Phase 2 here starts directly with the relation confirm.
                	if ((circuitDesignConfirmRelation(circuitID,operation,true) &&
                    	circuitDesignConfirm(circuitID,operation,170003,170003,170008) &&
                    	circuitDesignResDelHistory(circuitID,operation)))
                    {
                    	isok = true;
                    	System.out.println("end:circuitArchieveForDispatchEx: actionType == 2");
                    }
                }
        	}
        	catch (Exception ee)
        	{
        		ee.printStackTrace();
        	}
        	finally
        	{
        		try
        		{
        			dao = DataDAOFactory.getDAO();
        		}
        		catch (Exception ee)
        		{
        			ee.printStackTrace();
        		}
        		
        		dao.backupCircuitHis(operation,circuitID);
                cleanUp(conn,null,null,null);
                conn = null;
        	}
            return isok ;
    	}
    	else
    	{
            return CircuitDispatchRollback(circuitID,operation,11,phase);
    	}
    }
    
    /**
     * Same steps for each phase as circuitArchieveForDispatchEx, including
     * circuitDesignRelRoutePort in phase 2.
     */
    public boolean circuitRelayArchieveForDispatchEx(int circuitID, String operation,int phase,boolean option,int holdTime)
    {
    	if (option)
    	{
	        DataDAO dao = null ;
        	boolean isok = false ;
        	try
        	{
        		if (phase == 0)
        		{
                    if (circuitDesignConfirm(circuitID,operation,170003,170003,170008) &&
                    	circuitDesignResDelHistory(circuitID,operation))
                    {
                    	isok = true;
                    }
        		}
        		else if (phase == 1)
        		{
                    if (circuitDesignConfirm(circuitID,operation,170010,170001,170007) &&
                    	circuitDesignConfirmRelation(circuitID,operation,false) &&
                    	circuitDesignResDelHistory(circuitID,operation))
                    {
                               isok = true;
                    }
        		}
                else if (phase == 2)
                {
                	System.out.println("start:circuitArchieveForDispatchEx: actionType == 2");
                	
                	if ((circuitDesignRelRoutePort(circuitID,operation) &&
                		circuitDesignConfirmRelation(circuitID,operation,true) &&
                    	circuitDesignConfirm(circuitID,operation,170003,170003,170008) &&
                    	circuitDesignResDelHistory(circuitID,operation)))
                    {
                    	isok = true;
                    	System.out.println("end:circuitArchieveForDispatchEx: actionType == 2");
                    }
                }
        	}
        	catch (Exception ee)
        	{
        		ee.printStackTrace();
        	}
        	finally
        	{
        		try
        		{
        			dao = DataDAOFactory.getDAO();
        		}
        		catch (Exception ee)
        		{
        			ee.printStackTrace();
        		}
        		
        		dao.backupCircuitHis(operation,circuitID);
                cleanUp(conn,null,null,null);
                conn = null;
        	}
            return isok ;
    	}
    	else
    	{
            return CircuitDispatchRollback(circuitID,operation,11,phase);
    	}
    }
	
	/**
	 * 归档电路的URM信息编码
	 * @param oprtype 保留参数
	 * @param circuitid 待归档的电路id
	 * @param paramInfo 归档的URM信息
	 * @return 成功,true; 失败,false
	 */
	public boolean circuitArchieveInsertCode(int oprtype, String circuitid,BizParam[] paramInfo){
		System.out.println("circuitArchieveInsertCode()\u5f00\u59cb\u8c03\u7528===========================");
		
		String sqlString = "";
		String sr1 = "update pub_log_circuit ";
		String sr2 = "";
		// 按SQL中?的顺序存放要绑定的值
		ArrayList<String> paramValues = new ArrayList<String>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		boolean ret = true;
		boolean bUpSupplier = true;
		// first records whether the SET clause has begun. The first usable value opens it with
		// "set col = ? " and later ones append ", col = ? ". paramValues grows in the same order,
		// so the placeholders and the bound values stay aligned. Example: UNITE_ADDR="A",
		// PROC_DATE="", UNITE_RTN_DATE="D" gives "set z_port_alias = ? , z_route_code_come = ?
		// where circuit_id = ? and delete_state = '0'", bound to A, D, circuitid.
		boolean first = false;
		int i = 0;
        String strSupplier = "";
		// Parameters are applied in array order, so the column order in the SQL follows the
		// caller's array. Codes not listed here are ignored.
		for (i = 0; i < paramInfo.length; i++) {
            // Column mapping for pub_log_circuit: UNITE_CIRCUIT_TYPE to circuit_sla,
            // UNITE_RENT_AGENT to z_telephone, UNITE_ADDR to z_port_alias, UNITE_TIME_SLIDE to
            // a_telephone, PROC_DATE to a_port_alias, UNITE_RTN_DATE to z_route_code_come,
            // UNITE_RTN_CONTRACT to z_principle.
            if (paramInfo[i].getParamCode().equals("UNITE_CIRCUIT_TYPE")) {
				if(first==true){
                    sr2 = sr2
                            + ", circuit_sla = ? ";
                    paramValues.add(paramInfo[i].getValue());
                }
				else{
                    if (paramInfo[i].getValue() != null
                            && !paramInfo[i].getValue().equals("")) {
                        sr2 = "set circuit_sla = ? ";
                        paramValues.add(paramInfo[i].getValue());
                        first = true;
                    }
                }
            }
            if (paramInfo[i].getParamCode().equals("UNITE_RENT_AGENT")) {
				if(first==true){
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = sr2
                                    + ", z_telephone = ? ";
                            paramValues.add(paramInfo[i].getValue());
                        }
                    }
				}
				else{
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = "set z_telephone = ? ";
                            paramValues.add(paramInfo[i].getValue());
                            first = true;
                        }
                    }
                }
				
				// The agent value is kept even when it is null or empty. The check before
				// updatePubProvider decides whether it is used.
				strSupplier=paramInfo[i].getValue();
            }
            if (paramInfo[i].getParamCode().equals("UNITE_ADDR")) {
				if(first==true){
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = sr2
                                    + ", z_port_alias = ? ";
                            paramValues.add(paramInfo[i].getValue());
                        }
                    }
				}
				else{
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = "set z_port_alias = ? ";
                            paramValues.add(paramInfo[i].getValue());
                            first = true;
                        }
                    }
                }
            }
            if (paramInfo[i].getParamCode().equals("UNITE_TIME_SLIDE")) {
				if(first==true){
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = sr2
                                    + ", a_telephone = ? ";
                            paramValues.add(paramInfo[i].getValue());
                        }
                    }
				}
				else{
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = "set a_telephone = ? ";
                            paramValues.add(paramInfo[i].getValue());
                            first = true;
                        }
                    }
                }
            }
            if (paramInfo[i].getParamCode().equals("PROC_DATE")) {
				if(first==true){
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = sr2
                                    + ", a_port_alias = ? ";
                            paramValues.add(paramInfo[i].getValue());
                        }
                    }
				}
				else{
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = "set a_port_alias = ? ";
                            paramValues.add(paramInfo[i].getValue());
                            first = true;
                        }
                    }
                }
            }
            
            
            if (paramInfo[i].getParamCode().equals("UNITE_RTN_DATE")){
				if(first==true){
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = sr2
                                + ", z_route_code_come = ? ";
                            paramValues.add(paramInfo[i].getValue());
                        }
                    }
				}
				else{
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = "set z_route_code_come = ? ";
                            paramValues.add(paramInfo[i].getValue());
                            first = true;
                        }
                    }
                }
            }
            if (paramInfo[i].getParamCode().equals("UNITE_RTN_CONTRACT")) {
				if(first==true){
                        if (paramInfo[i].getValue() != null) {
                            if (!paramInfo[i].getValue().equals("")) {
                                sr2 = sr2
                                    + ", z_principle = ? ";
                                paramValues.add(paramInfo[i].getValue());
                            }
                        }
                    }
				else{
                        if (paramInfo[i].getValue() != null) {
                            if (!paramInfo[i].getValue().equals("")) {
                                sr2 = "set z_principle = ? ";
                                paramValues.add(paramInfo[i].getValue());
                                first = true;
                            }
                        }
                    }
                }
        }
        // If no parameter carried a non-empty value, no SQL is run and the supplier is not
        // maintained; this still counts as success.
        if (first == false) {
            return true;
        }

        // The circuit id is appended last because it fills the final placeholder in the WHERE
        // clause. Only rows with delete_state '0' are updated.
        sr2 = sr2 + "where circuit_id = ? and delete_state = '0'";
        paramValues.add(circuitid);
        sqlString = sr1 + sr2;

        try {
            if (conn == null) {
                conn = getConnection();
            }
            cleanUp(null, null, ps, rs);

            System.out.println(sqlString);
            ps = conn.prepareStatement(sqlString);
            // JDBC positions are 1-based, so list index k binds placeholder k+1. Every value is
            // bound as a string.
            for (int k = 0; k < paramValues.size(); k++) {
                ps.setString(k + 1, paramValues.get(k));
            }
            ps.executeUpdate();

			// Supplier upkeep reuses the same connection and runs only after the update has
			// executed. An empty or null agent value skips it.
			if(strSupplier!= null && !strSupplier.equals("")){
				  bUpSupplier = updatePubProvider(conn, strSupplier);
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
			ret = false;
		} finally {
			cleanUp(conn, null, ps, rs);
		}

		// False is returned if the update threw, or if supplier upkeep reported failure after the
		// update had already run.
		if (ret != true)
			return false;

		if (bUpSupplier != true)
			return false;

		return true;
	}
	
	/**
	 * 归档电路的URM信息编码(更新TRS_CIRCUIT表)
	 * @param oprtype 保留参数
	 * @param circuitid 待归档的电路id
	 * @param paramInfo 归档的URM信息参数
	 * @return 成功,true; 失败,false
	 */
	public boolean circuitArchieveInsertCodeTrans(int oprtype, String circuitid,BizParam[] paramInfo){
		String sqlString = "";
		// Same construction as circuitArchieveInsertCode, but it targets TRS_CIRCUIT. Each
		// parameter code is also the column name it writes.
		String sr1 = "update TRS_CIRCUIT ";
		String sr2 = "";
		// 按SQL中?的顺序存放要绑定的值
		ArrayList<String> paramValues = new ArrayList<String>();
		PreparedStatement ps = null;
		ResultSet rs = null;

		boolean ret = true;
		boolean bUpSupplier = true;
		boolean first = false;
		int i = 0;
		String strSupplier = "";
		for (i = 0; i < paramInfo.length; i++) {
            if (paramInfo[i].getParamCode().equals("UNITE_CIRCUIT_TYPE")) {
				if(first==true){
                    sr2 = sr2
                            + ", UNITE_CIRCUIT_TYPE = ? ";
                    paramValues.add(paramInfo[i].getValue());
                }
				else{
                    if (paramInfo[i].getValue() != null
                            && !paramInfo[i].getValue().equals("")) {
                        sr2 = "set UNITE_CIRCUIT_TYPE = ? ";
                        paramValues.add(paramInfo[i].getValue());
                        first = true;
                    }
                }
            }
			if (paramInfo[i].getParamCode().equals("UNITE_RENT_AGENT")) {
				if(first==true){
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = sr2
                                    + ", UNITE_RENT_AGENT = ? ";
                            paramValues.add(paramInfo[i].getValue());
                        }
                    }
				}
				else{
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = "set UNITE_RENT_AGENT = ? ";
                            paramValues.add(paramInfo[i].getValue());
                            first = true;
                        }
                    }
                }
				
				strSupplier=paramInfo[i].getValue();
			}
            if (paramInfo[i].getParamCode().equals("UNITE_ADDR")) {
				if(first==true){
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = sr2
                                    + ", UNITE_ADDR = ? ";
                            paramValues.add(paramInfo[i].getValue());
                        }
                    }
				}
				else{
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = "set UNITE_ADDR = ? ";
                            paramValues.add(paramInfo[i].getValue());
                            first = true;
                        }
                    }
                }
            }
            if (paramInfo[i].getParamCode().equals("UNITE_TIME_SLIDE")) {
				if(first==true){
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = sr2
                                    + ", UNITE_TIME_SLIDE = ? ";
                            paramValues.add(paramInfo[i].getValue());
                        }
                    }
				}
				else{
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = "set UNITE_TIME_SLIDE = ? ";
                            paramValues.add(paramInfo[i].getValue());
                            first = true;
                        }
                    }
                }
            }
            if (paramInfo[i].getParamCode().equals("PROC_DATE")) {
				if(first==true){
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = sr2
                                    + ", PROC_DATE = ? ";
                            paramValues.add(paramInfo[i].getValue());
                        }
                    }
				}
				else{
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = "set PROC_DATE = ? ";
                            paramValues.add(paramInfo[i].getValue());
                            first = true;
                        }
                    }
                }
            }
            if (paramInfo[i].getParamCode().equals("UNITE_RTN_DATE")) {
				if(first==true){
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = sr2
                                + ", UNITE_RTN_DATE = ? ";
                            paramValues.add(paramInfo[i].getValue());
                        }
                    }
				}
				else{
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = "set UNITE_RTN_DATE = ? ";
                            paramValues.add(paramInfo[i].getValue());
                            first = true;
                        }
                    }
                }
            }
            if(paramInfo[i].getParamCode().equals("UNITE_RTN_CONTRACT")){
				if(first==true){
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = sr2
                                    + ", UNITE_RTN_CONTRACT = ? ";
                            paramValues.add(paramInfo[i].getValue());
                        }
                    }
				}
				else{
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = "set UNITE_RTN_CONTRACT = ? ";
                            paramValues.add(paramInfo[i].getValue());
                            first = true;
                        }
                    }
                }
			}
        }
        // Nothing to update; success is returned without a database call.
        if (first == false) {
            return true;
        }

		sr2 = sr2 + "where circuit_id = ? and delete_state = '0'";
		paramValues.add(circuitid);
		sqlString = sr1 + sr2;

		try {
			if(conn==null){
				conn = getConnection();
			}
			cleanUp(null, null, ps, rs);

			System.out.println(sqlString);
			ps = conn.prepareStatement(sqlString);
			for (int k = 0; k < paramValues.size(); k++) {
				ps.setString(k + 1, paramValues.get(k));
			}
			ps.executeUpdate();

			if(strSupplier!= null && !strSupplier.equals("")){
				bUpSupplier = updatePubProvider(conn, strSupplier);
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
			ret = false;
		} finally {
			cleanUp(conn, null, ps, rs);
		}

		if (ret != true)
			return false;

		if (bUpSupplier != true)
			return false;

		return true;
	}
	
	/** 
	 * 更新电路URM信息时维护供应商 
	 * @param conn  连接
	 * @param strSupplier 供应商名称
	 * @return 成功,true; 失败,false
	 */  
	public boolean updatePubProvider(Connection conn,String strSupplier)
	{
		boolean ret = true;
		int counts = 0;
		String sqlString = "";
		// Any non-deleted row with this Chinese name counts as existing; the number of matches
		// does not matter.
		sqlString = "select * from PUB_PROVIDER where CHINESE_NAME = ? and delete_state = '0' ";
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			if(conn==null){
				conn = getConnection();
			}
			cleanUp(null, null, ps, rs);
			
			System.out.println(sqlString);
			
			ps = conn.prepareStatement(sqlString);
			ps.setString(1, strSupplier);
			rs = ps.executeQuery();
			if(rs.next()){
				counts = 1;
			}
			
			// 供应商不存在时才新增
			if(counts == 0){
				// The new id comes from SEQ_PUB_PROVIDER_ID, and the row is created with
				// delete_state '0', so the lookup above will find it next time.
				sqlString = "insert into PUB_PROVIDER(PROVIDER_ID,CHINESE_NAME,DELETE_STATE) values(SEQ_PUB_PROVIDER_ID.nextval,?,'0')";
				// The query's statement and result set are released before ps is reused for the
				// insert.
				cleanUp(null, null, ps, rs);
				ps = conn.prepareStatement(sqlString);
				ps.setString(1, strSupplier);
				ps.executeUpdate();
			}
			
			
		} catch (SQLException ex) {
			// On failure false is returned; the exception is only printed.
			ex.printStackTrace();
			ret = false;

			return ret;
		} finally {
			// The connection is passed as null here, so the caller's connection is left for the
			// caller to release.
			cleanUp(null, null, ps, rs);
		}
		
		return ret;
	}
	
	/**
	 * 根据操作ID和预览的指定方向构造电路路由字符串
	 * @param modf 保留参数
	 * @param strResId 操作ID
	 * @param isBusinessPreView 为true时查pub_opr_route_history表，否则查pub_opr_route表
	 * @param bReverseDir 是否要显示反向的路由图
	 * @return 电路路由字符串
	 */
	public String getCircuitTextRouteDescEx(int modf, String strResId ,boolean isBusinessPreView, boolean bReverseDir) {
		String sRet = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sqlString = "";
		if (isBusinessPreView) {
			sqlString = new StringBuffer().append(
					"select aa.* from pub_opr_route_history aa ")
					.append(" where aa.delete_state = '0' ").append(
							" and aa.opr_id = ? ")
					.append("order by aa.route_no,aa.serial_no asc ")
					.toString();
		} else {
			sqlString = new StringBuffer().append(
					"select aa.* from pub_opr_route aa ")
					.append(" where aa.delete_state = '0' ").append(
							" and aa.opr_id = ? ")
					.append("order by aa.route_no,aa.serial_no asc ")
					.toString();

		}

		try {
			if (conn == null) {
				conn = getConnection();
			}

			cleanUp(null, null, ps, rs);
			ps = conn.prepareStatement(sqlString);
			ps.setString(1, strResId);
			rs = ps.executeQuery();

			// Rows arrive ordered by route_no and then serial_no. Rows whose res_type_id is 0 or
			// negative contribute nothing.
			while (rs.next()) {
				rs.getString("res_id");
				if (rs.getLong("res_type_id") <= 0)
					continue;
				rs.getString("route_id");
				String sName = rs.getString("route_name");
				String strEqpName = rs.getString("eqp_name");
				// A non-empty equipment name is shown in parentheses after the route name.
				if (strEqpName != null && strEqpName.compareToIgnoreCase("") != 0) {
					sName += "(" + strEqpName + ")";
				}

				String strTmp = rs.getString("REVERSE");
				int iReverse = 0;
				if (strTmp != null && strTmp.trim().equalsIgnoreCase("true")) {
					iReverse = 1;
				} else {
					iReverse = 0;
				}

				if (bReverseDir) {
					iReverse = iReverse == 0 ? 1 : 0;
				}

				// Names are joined with "<br> → ". In the reverse direction each new name is
				// prepended, so the whole chain reads backwards. Example: A, B(E1), C gives "A<br>
				// → B(E1)<br> → C" forward and "C<br> → B(E1)<br> → A" reversed.
				if (sName.compareToIgnoreCase("") != 0) {
					if (sRet.compareToIgnoreCase("") == 0) {
						sRet = sName;
					} else {
						if (bReverseDir) {
							sRet = sName + "<br> \u2192 " + sRet;
						} else {
							sRet = sRet + "<br> \u2192 " + sName;
						}
					}
				}
			}

		} catch (SQLException ex) {
			// On an SQL error the text built so far is still returned.
			ex.printStackTrace();
		} finally {
			cleanUp(null, null, ps, rs);
		}

		return deal_trs_channelEx(sRet);
	}
	
	
	/**
	 * 设置/重置电路备份标记
	 * @param  strCurId 对应电路的ID号
	 * @param  bSet true,set(置"是"标志); false,reset(置"否"标志)
	 * @return 成功,true; 失败,false
	 */
	public boolean SetCircuitArchMode(String strCurId, boolean bSet)
	{
		// Only two fixed literals can be inlined here, and the circuit id stays bound. Reset
		// writes SQL null rather than a value.
		String strState = bSet ? "'1'" : "null";
        // Every row with this circuit id is updated, whatever its delete_state.
        String sqlString = " update pub_log_circuit set if_backup = " + strState
                + " where " + " circuit_id = ?";

        PreparedStatement st = null;
		try {
			
			if(conn==null){
				conn = getConnection();
			}

			st = conn.prepareStatement(sqlString);
			st.setString(1, strCurId);
			st.executeUpdate();

            if (st != null) {
                st.close();
            }
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			cleanUp(conn, null, null, null);
			// The field is cleared so the next call obtains its own connection.
			conn = null;
		}	
		return true;
	}
	
	/**
	 * 查询电路的备份标记
	 * @param circuitid 电路ID
	 * @param bBackup true,查pub_log_circuit_history表; false,查pub_log_circuit表
	 * @return 所有记录都设置了备份标记时为true,否则为false
	 */
	public boolean GetCircuitArchMode(String circuitid, boolean bBackup) 
	{
		String sqlString = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		boolean ret = true;

		if (bBackup) {
			sqlString = new StringBuffer().append(
					"select aa.if_backup from pub_log_circuit_history aa")
					.append(
							" where aa.delete_state = '0' and aa.circuit_id = ? ")
					.toString();

		} else {
			sqlString = new StringBuffer().append(
					"select aa.if_backup from pub_log_circuit aa ").append(
					" where aa.delete_state = '0' ").append(
					" and aa.circuit_id = ? ")
					.toString();

		}

		try {
			if (conn == null) {
				conn = getConnection();
			}

			cleanUp(null, null, ps, rs);
			ps = conn.prepareStatement(sqlString);
			ps.setString(1, circuitid);
			rs = ps.executeQuery();

			// Any row whose if_backup is null or empty makes the result false. A circuit with no
			// rows yields true.
			while (rs.next()) {
				String strTemp = "";
				strTemp = rs.getString("if_backup");
				if (strTemp != null
						&& strTemp.compareToIgnoreCase("") != 0)
					continue;
				ret = false;

			}

		} catch (SQLException ex) {
			// An SQL error is only printed, and the value found so far is returned.
			ex.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
			conn = null;
		}

		return ret;
	}
	
	/**
	 * 根据操作ID查询side_tag大于0的路由资源
	 * @param id 操作ID
	 * @param isBizCircuitId 未使用
	 * @return 资源
	 */
	public UserCircuitRouteVO[] qrySrvGroupAttr(String id,String isBizCircuitId) throws Exception{
		ArrayList al = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		UserCircuitRouteVO curRute;
		String sqlString = "";
		// Results are ordered by side_tag first, then route_no and serial_no. Only res_id,
		// res_type_id and side_tag are copied into each VO.
		sqlString = new StringBuffer()
						.append("select res_id,route_id,serial_no,res_type_id,route_name ,REVERSE,side_tag from vw_dat_cir_route_for_ejb aa")
						.append(" where aa.delete_state = '0' ")
						.append(" and aa.opr_id = ?")
						.append(" and aa.side_tag > 0 ")
						.append("order by aa.side_tag,aa.route_no,aa.serial_no asc ")
						.toString();

		try {
			if (conn == null) {
				conn = getConnection();
			}
			
			cleanUp(null, null, ps, rs);
			ps = conn.prepareStatement(sqlString);
			ps.setString(1, id);
			rs = ps.executeQuery();


			while(rs.next()){
				curRute = new UserCircuitRouteVO();
				curRute.setRes_id(rs.getString("res_id"));
				curRute.setRes_type_id(rs.getString("res_type_id"));
				curRute.setSerial_no(rs.getString("side_tag")); //借用里面的serial_no字段来存放side_tag
				al.add(curRute);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
			System.out.println(sqlString);
			// Only the message survives the rethrow; the stack trace is printed here.
			throw new Exception(ex.getMessage());
		} finally {

			cleanUp(conn, null, ps, rs);
			conn = null;
		}		
		
		return (UserCircuitRouteVO[])al.toArray(new UserCircuitRouteVO[0]);
	}
	
	/**
	 * 删除操作ID下的电路路由资源
	 * @param id 操作ID
	 * @param isBizCircuitId 未使用
	 */
	public void delBindSrvAtomInst(String id,String isBizCircuitId) throws Exception{

		PreparedStatement ps = null;
		ResultSet rs = null;
		String sqlString = "";
		// The same operation id is bound to both placeholders. UNION drops duplicate rows, so a
		// resource present in both sources is processed once.
		sqlString = new StringBuffer()
				.append("select res_id,route_id,serial_no,res_type_id,route_name ,REVERSE from vw_dat_cir_route_for_ejb aa")
				.append(" where aa.delete_state = '0' ")
				.append(" and aa.opr_id = ? and aa.side_tag > 0 ")
				.append(" union ")
				.append("select res_id,route_id,serial_no,res_type_id,route_name ,REVERSE from pub_opr_route aa")
				.append(" where aa.delete_state = '0' ").append(" and aa.opr_id = ? ")
				.append("order by serial_no asc ")
				.toString();

		try {
			if (conn == null) {
				conn = getConnection();
			}
			
			cleanUp(null, null, ps, rs);
			ps = conn.prepareStatement(sqlString);
			ps.setString(1, id);
			ps.setString(2, id);
			rs = ps.executeQuery();
			String curResId ;
			int curResTypeId;

			while(rs.next()){
				
				curResId = rs.getString("res_id");
				curResTypeId = rs.getInt("res_type_id");
				// Each row is removed individually, in serial_no order.
				this.DelCircuitRouteByRouteID(rs.getString("route_id"), curResId, curResTypeId,"00000001");

			}
		} catch (SQLException ex) {
			ex.printStackTrace();
			System.out.println(sqlString);
			throw new Exception(ex.getMessage());
		} finally {

			cleanUp(conn, null, ps, rs);
			conn = null;
		}		

	}
	
	/**
	 * 获取预执行电路的路由
	 * @param circuitid 预执行的电路ID
	 * @param bReverseDir 路由方向。1,反向路由；其他,正向路由
	 * @return 电路路由
	 */
	public String getPreTrsCirRoute(String circuitid, int bReverseDir) throws Exception{
				
		UniversalServiceDAOOracle POAdapter = new UniversalServiceDAOOracle();	
		// Only 1 selects the reverse direction; every other value means forward.
		boolean bReverseDirTemp = bReverseDir ==1 ? true : false;
		return POAdapter.getCircuitRouteForSHSD(circuitid, bReverseDirTemp, true);		
	}
	
	/**
	 * 按电路的操作订单回滚指定电路
	 * @param circuitId 要回滚的操作订单所在的电路ID
	 * @param orderId 订单用户ID
	 */
	public void rollbackSrvGroup (String circuitId, String orderId) throws Exception {
		// orderId must parse as an int. Otherwise NumberFormatException is thrown before any
		// database change is made here.
		this.circuitDesignConfirmOK(Integer.parseInt(orderId), circuitId, 170010, 170001, 170001, true);
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sqlString = null;
		boolean ret = true;
		int iCnt = 0;
		
		try {
			if(conn==null){
				conn = getConnection();
			}
			
			// The circuit is marked deleted (delete_state '1') rather than removed, for every row
			// with this id.
			sqlString = new StringBuffer().append(
					"update pub_log_circuit set delete_state='1'").append(
					" where circuit_id = ?").toString();
			
			PreparedStatement st = null;
			st = conn.prepareStatement(sqlString);
			st.setString(1, circuitId);
			iCnt = st.executeUpdate();
			if (iCnt != 1) {
				ret = false;
			}
			if (st != null) {
				st.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(sqlString);
			throw new Exception(ex.getMessage());
		} finally {
			cleanUp(conn, null, ps, rs);
			conn = null;
		}
		
		// This runs after the finally block has cleared conn, so route removal obtains a fresh
		// connection. The circuit id is used as the operation id. An exception from the update
		// above skips this step.
		delBindSrvAtomInst(circuitId, orderId);
		
	}

	/**
	 * 绑定业务资源原子实例
	 */
	public void bindSrvAtomInst(String opr_id, String route_type_id,
			UserCircuitRouteVO[] routes) throws Exception {
		delBindSrvAtomInst(opr_id, route_type_id);
		PreparedStatement pstmt = null;
		PreparedStatement st = null;
		ResultSet rs = null;

		String sql = null;
		String opr_state_id = "170003"; // 已占用
		String circuit_name = "";
		String eqp_id = "", eqp_name = "", rack_id = "", port_name = "", unit_name = "";
		String res_id = "", res_type_id = "", route_no = "", route_name = "";
		String a_address_id = "", z_address_id = "", a_port_id = "", z_port_id = "", type_id = "";
		int serial_no_num = 0, i = 0;
		int i_kvlan = 0;
		int indexa = 0, indexz = 1;
		int offset = 0;
		String room_name = "";
		int indexCounter = 0;
		String lan_id = "";
		String lan_code = "";
		int indexn = 0;
		// 路由类型为2446时，按A、Z端接口写入路由
		boolean isTRScircuit = false;
		try {
			if (conn == null) {
				conn = this.getConnection();
			}

			// 查询电路的A、Z端接口ID，没有时新建A、Z端接口
			if (route_type_id.compareToIgnoreCase("2446") == 0) {
				isTRScircuit = true;
				sql = "select plc.a_trs_ne_id,plc.z_trs_ne_id,nvl(plc.circuit_name,plc.circuit_no) as circuit_name from pub_log_circuit plc " 
					+ "where plc.circuit_id=? and nvl(plc.delete_state,'0')='0' ";
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, opr_id);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					a_address_id = rs.getString("a_trs_ne_id");
					z_address_id = rs.getString("z_trs_ne_id");
					circuit_name = rs.getString("circuit_name");
				}
				this.cleanUp(null, null, pstmt, rs);
				
				if (a_address_id == null
						|| a_address_id.compareToIgnoreCase("") == 0) {
					// A端id
					sql = "select ('00012447'||lpad(to_char(Seq_Dat_Basenet_Interface_Id.nextval),16,'0')) id from DUAL";
					pstmt = conn.prepareStatement(sql);
					rs = pstmt.executeQuery();
					while (rs.next()) {
						a_address_id = rs.getString("id");
					}
					this.cleanUp(null, null, pstmt, rs);
					// Z端id
					pstmt = conn.prepareStatement(sql);
					rs = pstmt.executeQuery();
					while (rs.next()) {
						z_address_id = rs.getString("id");
					}
					this.cleanUp(null, null, pstmt, rs);
					String insert_a_sql = " insert into dat_basenet_interface a  (a.INTERFACE_ID,a.INTERFACE_NO,a.INTERFACE_NAME) ( select ?,?,? from dual )";
					
					if (st != null) {
						st.close();
					}
					st = conn.prepareStatement(insert_a_sql);
					st.setString(1, a_address_id);
					st.setString(2, circuit_name + "-A");
					st.setString(3, circuit_name + "-A");
					st.executeUpdate();
					
					String insert_z_sql = " insert into dat_basenet_interface a  (a.INTERFACE_ID,a.INTERFACE_NO,a.INTERFACE_NAME) ( select ?,?,? from dual )";
					
					if(st != null) {
						st.close();
					}
					st = conn.prepareStatement(insert_z_sql);
					st.setString(1, z_address_id);
					st.setString(2, circuit_name + "-Z");
					st.setString(3, circuit_name + "-Z");
					st.executeUpdate();
					
					// 更新逻辑电路表
					String update_sql = "update pub_log_circuit plc set plc.a_trs_ne_id =?"
							+ ",plc.z_trs_ne_id=?"
							+ " where plc.circuit_id=?"
							+ " and nvl(plc.delete_state,'0')='0'";
					if(st != null) {
						st.close();
					}
					st = conn.prepareStatement(update_sql);
					st.setString(1, a_address_id);
					st.setString(2, z_address_id);
					st.setString(3, opr_id);
					st.executeUpdate();
				}
			}
			for (; routes.length > indexCounter; indexCounter++) {
				indexn = 0;
				res_id = routes[indexCounter].getRes_id();
				res_type_id = routes[indexCounter].getRes_type_id();
				route_name = routes[indexCounter].getRoute_name();
				Integer.parseInt(res_type_id);
				route_no = Integer.toString(indexCounter + offset + 1);
				String is_major = "1";
				room_name = "";
				if (isTRScircuit) {
					int serial = 0;
					String a_parent_id = "";
					String serial_route_no = "";
					serial = Integer.parseInt(routes[indexCounter].getSerial_no());
					if (1 == serial) {
						a_parent_id = a_address_id;
						serial_no_num++;
						serial_route_no = Integer.toString(100 - serial_no_num);
						a_port_id = res_id;
					}else if (3 == serial) {
						a_parent_id = z_address_id;
						indexa++;
						serial_route_no = Integer.toString(indexa);
						if (z_port_id == null
								|| z_port_id.compareToIgnoreCase("") == 0) {
							z_port_id = res_id;
						}
					}
					sql = " insert into pub_opr_route a  "
							+ " (a.route_id,a.opr_id,a.serial_no,a.route_name,a.route_no,a.res_type_id,a.res_id,a.reverse,a.room_name,a.eqp_name) "
							+ " ( select '"+ "00015008'||substr(to_char(seq_pub_opr_route_id.nextval + 10000000000000000),2,16)||'"
							+ "',?,"
							+ serial_route_no
							+ ",decode("
							+ res_type_id
							+ ",1007,'',1008,'',?),"
							+ is_major
							+ ","
							+ res_type_id
							+ ",?,?,"
							+ "decode("
							+ res_type_id
							+ ",1007,'Trans Circuit Name:',1008,'Optical Road Name:',''),"
							+ "decode("
							+ res_type_id
							+ ",1007,SF_GET_RES_NAME(?),1008,SF_GET_RES_NAME(?),802,SF_GET_RES_NAME(?),'') from dual )";
					
					if(st != null) {
						st.close();
					}
					st = conn.prepareStatement(sql);
					st.setString(1, a_parent_id);
					st.setString(2, route_name);
					st.setString(3, res_id);
					st.setString(4, room_name);
					st.setString(5, res_id);
					st.setString(6, res_id);
					st.setString(7, res_id);
					st.executeUpdate();
				}else {
					if (res_type_id.equals("2101")) {// 是否已经分配IP
						if (!this.is_allot(opr_id, res_id)) {
							this.IPAddressAssgin(res_id, Integer
									.parseInt(res_type_id), opr_id, 11);
						}
					} else {
						sql = " insert into pub_opr_route a  "
								+ " (a.route_id,a.opr_id,a.serial_no,a.route_name,a.route_no,a.res_type_id,a.res_id,a.reverse,a.room_name,a.eqp_name) "
								+ " ( select '"+ "00015008'||substr(to_char(seq_pub_opr_route_id.nextval + 10000000000000000),2,16)||'"
								+ "',?,"
								+ route_no
								+ ",decode("
								+ res_type_id
								+ ",1007,'',1008,'',?),"
								+ is_major
								+ ","
								+ res_type_id
								+ ",?,?,"
								+ "decode("
								+ res_type_id
								+ ",1007,'Trans Circuit Name:',1008,'Optical Road Name:',''),"
								+ "decode("
								+ res_type_id
								+ ",1007,SF_GET_RES_NAME(?),1008,SF_GET_RES_NAME(?),802,SF_GET_RES_NAME(?),'') from dual )";
						
						if(st != null) {
							st.close();
						}
						st = conn.prepareStatement(sql);
						st.setString(1, opr_id);
						st.setString(2, route_name);
						st.setString(3, res_id);
						st.setString(4, room_name);
						st.setString(5, res_id);
						st.setString(6, res_id);
						st.setString(7, res_id);
						st.executeUpdate();
					}
				}
			}
			// 将A、Z端端口写入接口表
			if(isTRScircuit){
			    if (a_port_id != null && a_port_id.compareToIgnoreCase("") != 0) {
					String port_sql = "update dat_basenet_interface dbi set dbi.an_port=(select nvl(rp.super_port_id,rp.port_id) from rme_port rp where rp.port_id = ?) where dbi.interface_id=?";							
					if(st != null) {
						st.close();
					}
					st = conn.prepareStatement(port_sql);
					st.setString(1, a_port_id);
					st.setString(2, a_address_id);
					st.executeUpdate();
				}
				if(z_port_id != null && z_port_id.compareToIgnoreCase("") != 0 ){
					String port_sql = "update dat_basenet_interface dbi set dbi.an_port=(select nvl(rp.super_port_id,rp.port_id) from rme_port rp where rp.port_id = ?) where dbi.interface_id=?";
					if(st != null) {
						st.close();
					}
					st = conn.prepareStatement(port_sql);
					st.setString(1, z_port_id);
					st.setString(2, z_address_id);
					st.executeUpdate();
				}
			}
			if(st != null) {
				st.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(sql);
			throw new Exception(e.getMessage());
		} finally {
			this.cleanUp(conn, null, pstmt, rs);
			conn = null;
		}
	}

	public boolean CloseConnecton() {
		this.cleanUp(this.conn, null, null, null);
		this.conn = null;
		return true;
	}

	/**
	 * 获得电路或光路编号
	 * 
	 * @param route_type_id 未使用
	 * @param opr_id 电路或光路ID
	 */
	public String getRouteNo(int route_type_id, String opr_id) {
		String route_no = "",sql = "";
		Statement stmt = null;
		ResultSet rs = null;
		try {
			if (this.conn == null) {
				this.conn = this.getConnection();
			}
			sql = new StringBuffer().append(
					"select circuit_no as no from pub_log_circuit where circuit_id='")
					.append(opr_id).append("' and delete_state='0'").append(
							" union all").append(
							" select opt_road_no as no from opt_road where opt_road_id='")
					.append(opr_id).append("' and delete_state='0'").append(
							" union all").append(
							" select circuit_no as no from trs_circuit where circuit_id='")
					.append(opr_id).append("' and delete_state='0'").toString();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			if (rs.next()) {
				route_no = rs.getString("no");
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			this.cleanUp(this.conn, null, null, null);
			this.conn = null;
		}
		return route_no;
	}
	
	/**
	 * 检查是否在割接，只要有一个在割接批次中割接中，则不能调整
	 * 
	 * @param circuits 多个电路编号数组
	 * @return "0"表示都不在割接中，否则为提示信息
	 */
	public String checkIfCircuitInCut(String[] circuits) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "", result = "0";
		try {
			if (conn == null) {
				conn = this.getConnection();
			}			
			for (int i=0; i<circuits.length; i++) {
				sql = new StringBuffer().append("select a.opr_id from pub_opr_route a, dat_vlan b, pub_log_circuit c, dat_vlan d, pub_restriction e, pub_restriction f where c.circuit_no = '")
						                .append(circuits[i]).append("' ")
						                .append("and a.substitute_res_id = b.vlan_id ")
						                .append("and b.buz_id = c.circuit_id ")
						                .append("and a.res_id = d.vlan_id ")
						                .append("and b.opr_state_id = e.serial_no ")
						                .append("and d.opr_state_id = f.serial_no ")
						                .append("and nvl(a.delete_state, '0') = '0' ")
						                .append("and nvl(b.delete_state, '0') = '0' ")
						                .append("and nvl(c.delete_state, '0') = '0' ")
						                .append("and nvl(d.delete_state, '0') = '0' ")
						                .append("and nvl(e.delete_state, '0') = '0' ")
						                .append("and nvl(f.delete_state, '0') = '0' ").toString();
				pstmt = conn.prepareStatement(sql);
				rs = pstmt.executeQuery();
				if (rs.next()) {
					result = "编号为【" + circuits[i] + "】的电路处于割接批次中，割接完才能做调整！";
					break;
				}
				this.cleanUp(null, null, pstmt, rs);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return result;
		} finally {
			this.cleanUp(conn, null, pstmt, rs);
		}
		return result;
	}
	
	/**
	 * 根据VLAN编号和设备ID，检查同节点的设备VLAN编号是否被占用
	 * 
	 * @param vlanNo VLAN编号
	 * @param eqpId 设备ID
	 * @return 第一个元素表示检查结果: 0=未占用, 1=已被电路占用(第二个元素为电路编号),
	 *         2=同节点另一设备下的VLAN已被占用(第二个元素为前端提示信息)
	 */
	public String[] ifExitSameVlan(String vlanNo, String eqpId) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String[] result = {"0", ""};
		String sql = "", nodeId = "";
		try {
			if (conn == null) {
				conn = this.getConnection();
			}
			
			sql = new StringBuffer().append("SELECT eqp_id, node_id FROM pub_log_node_eqp_union a ")
				                    .append(" WHERE a.eqp_id = ?").toString();			
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, eqpId);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				nodeId = rs.getString("node_id");
			}
			this.cleanUp(null, null, pstmt, rs);
			
			sql = new StringBuffer().append("SELECT DISTINCT c.vlan_id, b.eqp_id, b.eqp_name,d.circuit_no FROM pub_log_node_eqp_union a, rme_eqp b, dat_vlan c,pub_log_circuit d ")
									.append("WHERE a.eqp_id = b.eqp_id AND b.eqp_id = c.eqp_id AND c.buz_id = d.circuit_id AND a.node_id = ? ")
									.append("AND c.vlan_no = ? ").append("AND a.delete_state = '0' ")
									.append("AND b.delete_state = '0' ").append("AND c.delete_state = '0' ").append("AND d.delete_state = '0' ").toString();
			
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, nodeId);
			pstmt.setString(2, vlanNo);
			rs = pstmt.executeQuery();
			if(rs.next()) {
				result[0] = "1";
				result[1] = rs.getString("circuit_no");
			}
			
			if (result[0].equals("0")) {
				this.cleanUp(null, null, pstmt, rs);
				// 同节点其他设备下相同编号的VLAN已被占用时给出提示信息
				sql = new StringBuffer().append("SELECT DISTINCT c.vlan_id, c.opr_state_id, c.vlan_no, b.eqp_no FROM pub_log_node_eqp_union a, rme_eqp b, dat_vlan c ")
					                    .append("WHERE a.eqp_id = b.eqp_id AND b.eqp_id = c.eqp_id AND a.node_id = ? ")
					                    .append("AND c.vlan_no = ? ")
					                    .append("AND b.eqp_id != ? ")
					                    .append("AND a.delete_state = '0' ")
					                    .append("AND b.delete_state = '0' ")
					                    .append("AND c.delete_state = '0' ")
					                    .toString();
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, nodeId);
				pstmt.setString(2, vlanNo);
				pstmt.setString(3, eqpId);
				rs = pstmt.executeQuery();								
				while (rs.next()) {
					if (rs.getString("opr_state_id").equals("170003")) {
						result[0] = "2";
						result[1] = "相同节点的另一设备【" + rs.getString("eqp_no") + "】下编号为: " + rs.getString("vlan_no") + " 的VLAN已经被占用，是否继续分配?";
						break;
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return result;
		} finally {
			this.cleanUp(conn, null, pstmt, rs);
		}
		return result;
	}
	
	/**
	 * 获得IP资源信息(针对IP段查询)
	 * @param res_id 资源ID，未指定IP段ID时用来查找IP段ID
	 * @param ip_segm_id IP段ID
	 * @return IP资源信息
	 */
	public UserCircuitIPNewInfo getIPNewInfo(String res_id, String ip_segm_id) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		UserCircuitIPNewInfo ipNewInfo = new UserCircuitIPNewInfo();	
		try {
			if (conn == null) {
				conn = this.getConnection();
			}
			// 根据资源ID获得IP网段信息(查询IP占用和分配表)
			sql = new StringBuffer().append("select a.ip_segm_id from ipaddr_allot a where a.res_id = '")
					                .append(res_id).append("' and a.delete_state = '0'").toString();
			if(ip_segm_id == null || ip_segm_id.equals("")){
				pstmt = conn.prepareStatement(sql);
				rs = pstmt.executeQuery();
				if(rs.next()) {
					ip_segm_id =  rs.getString("ip_segm_id");
				}
				this.cleanUp(null, null, pstmt, rs);
			}
			// 获得现有IP资源信息(查询IP网段信息表)
			String ip_vlan = "", ip_vlan_name = "";
			sql = new StringBuffer().append("select a.ip_segm_id,a.vlan, a.ip_segment, a.ip_mask, c.purpose_name as ip_vrf, (")
					                .append("select f.ip_segment from ipaddr_ipsubnet e, ipaddr_ipsubnet f where e.ip_segm_id = '").append(ip_segm_id).append("' ")
					                .append("and e.parent_segm_id = f.parent_segm_id ").append("and f.stop_reason = '21010181' ")
					                .append("and e.delete_state = '0' ").append("and f.delete_state = '0' ")
					                .append("and rownum < 2) as ip_gateway ").append("from ipaddr_ipsubnet a, ipaddr_purpose c ")
					                .append("where a.ip_segm_id = '").append(ip_segm_id).append("' ")
					                .append("and a.purpose_id = c.purpose_id ").append("and a.delete_state = '0' ")
					                .append("and c.delete_state = '0' ").toString();
			pstmt = conn.prepareStatement(sql);			
			rs = pstmt.executeQuery();			
			if (rs.next()) {
				ip_vlan = rs.getString("vlan");
				ipNewInfo.setIp_segm_id(rs.getString("ip_segm_id"));
				ipNewInfo.setIp_segment(rs.getString("ip_segment"));
				ipNewInfo.setIp_mask(rs.getString("ip_mask"));
				ipNewInfo.setIp_vrf(rs.getString("ip_vrf"));
				ipNewInfo.setIp_gateway(rs.getString("ip_gateway"));
			}
			
			// 获得VLAN名称
			if (ip_vlan != null && !ip_vlan.equals("")) {
				this.cleanUp(null, null, pstmt, rs);
				sql = new StringBuffer().append("select b.vlan_name from ipaddr_ipsubnet a,dat_vlan b where a.vlan = b.vlan_id and a.vlan = '")
						                .append(ip_vlan).append("' ").append("and a.delete_state = '0' ")
						                .append("and b.delete_state = '0' ").toString();
				pstmt = conn.prepareStatement(sql);
				rs = pstmt.executeQuery();
				if(rs.next()){
					ip_vlan_name = rs.getString("vlan_name");
					ipNewInfo.setIp_vlan(ip_vlan_name);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return ipNewInfo;
		} finally {
			this.cleanUp(conn, null, pstmt, rs);
			conn = null;
		}
		return ipNewInfo;
	}
	
	/**
	 * 智能网IP分配
	 * @return 分配到的IP资源信息，没有可分配的IP段时为null
	 */
	public UserCircuitIPNewInfo assignIP(String z_eqp_name, String ip_segment_id) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "", end_sql = "";
		String ip_segm_id = "";
		UserCircuitIPNewInfo ipnewinfo=null;
		try {
			if (conn == null) {
				conn = this.getConnection();
			}
			// 获得Z端节点的IP网段
			sql = new StringBuffer().append(
					"select b.ip_segm_id from pub_log_node a, ipaddr_ipsubnet b, ipaddr_purpose c")
					.append(" where a.opera_node = b.node_id and b.purpose_id = c.purpose_id and c.purpose_name = 'NGN-zhinengwang' and a.node_name = '")
					.append(z_eqp_name).append("' ").toString();
			
			// IP段ID排除本身已经选择的IP地址段
			if(ip_segment_id != null && !ip_segment_id.equals("")){
				sql = new StringBuffer().append(sql).append("and b.ip_segment_id != '").append(ip_segment_id).append("' ").toString();
			}
			end_sql = new StringBuffer().append("and b.is_family = '0' and b.opr_state_id = 170001 and a.delete_state = '0' and b.delete_state = '0' ")
					                    .append("and c.delete_state = '0' order by b.ip_segment ").toString();
			
			sql = sql + end_sql;
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				ip_segm_id = rs.getString("ip_segm_id");
				break;
			}
			if (ip_segm_id != null && !ip_segm_id.equals("")) {
				ipnewinfo = this.getIPNewInfo("",ip_segm_id);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return ipnewinfo;
		} finally {
			this.cleanUp(conn, null, pstmt, rs);
		}
		return ipnewinfo;
	}
	
	/**
	 * 重新自动分配IP段(不再指定IP段)
	 * @param zNodeName Z端节点名称
	 * @param opt_type 操作类型, 103表示备用路由
	 * @param ip_segm_id 旧IP段ID(排除本身已选择的IP段)
	 * @param rv 未使用
	 * @return 分配到的IP段ID
	 */
	public String autoAssignIP(String zNodeName, String opt_type, String ip_segm_id,ReturnInfoVO rv) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "", end_sql = "";
		String ip_segment_id = "";
		try {
			if (conn == null) {
				conn = this.getConnection();
			}
			// 获得Z端节点的IP网段
			sql = new StringBuffer().append(
					"select b.ip_segm_id from pub_log_node a, ipaddr_ipsubnet b, ipaddr_purpose c")
					.append(" where a.opera_node = b.node_id and b.purpose_id = c.purpose_id and c.purpose_name = 'NGN-zhinengwang' and a.node_name = '")
					.append(zNodeName).append("' ").toString();
					
			// 备用路由排除本身已经选择的IP段
			if(opt_type.equals("103")){
				sql = new StringBuffer().append(sql).append("and b.ip_segm_id != '").append(ip_segm_id).append("' ").toString();
			}
			end_sql = new StringBuffer().append("and b.is_family = '0' ").append("and b.opr_state_id = 170007 ")
					                    .append("and a.delete_state = '0' ").append("and b.delete_state = '0' ")
					                    .append("and c.delete_state = '0' ").append("order by b.ip_segment ").toString();
			
			sql = sql + end_sql;
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				ip_segment_id = rs.getString("ip_segm_id");
				break;
			}		
		} catch (SQLException e) {
			e.printStackTrace();
			return ip_segment_id;
		} finally {
			this.cleanUp(conn, null, pstmt, rs);
			conn = null;
		}
		return ip_segment_id;
	}
    /**
     * 为EJB提供自动分配IP地址的功能
     */
    public String autoAssignIPForEJB(BizParam[] params,VOSrvInstance instDe,ReturnInfoVO vo) {
        PreparedStatement psmt=null;
        ResultSet rs=null;

        VOSrvInstance[] instances = new VOSrvInstance[1];
        instances[0] = instDe;

        String s_xml = "<?xml version=\"1.0\" encoding=\"GB2312\" ?><dispatch><new></new><edit></edit><old></old></dispatch>";
        String actType = instDe.getActType();
        String disSeq = instDe.getDisSeq();

        String circuitId = "";
        String op="";
        String accessRegionName = "";//小区名称
        String circuitNo = "";//电路编码

        String CustName="";
        String strSql="";

        // A later parameter with the same code overwrites an earlier one. A parameter whose code
        // is null throws a NullPointerException in compareTo.
        if(params!=null&&params.length>0){
            for(int i=0;i<params.length;i++){
                if(params[i].getParamCode().compareTo("accessRegionName")==0){
                    accessRegionName=params[i].getValue();
                }
                else if(params[i].getParamCode().compareTo("circuitNo")==0){
                    circuitNo=params[i].getValue();
                }
                else if(params[i].getParamCode().compareTo("CustName")==0){
                    CustName=params[i].getValue();
                }
            }
        }

        // These two checks run before the try, so their DAOException goes to the caller. Because
        // the method declares no throws clause, it must be unchecked.
        if(accessRegionName==null||accessRegionName.equals(""))
            throw new DAOException("小区名称没有传值！");
        if(circuitNo==null||circuitNo.equals(""))
            throw new DAOException("电路编码不能为空！");

        // Exceptions thrown inside this try, including the DAOExceptions below, are caught and
        // printed and do not reach the caller. The caller has to check vo and the returned
        // instance id to see a failure.
        try{
            if(conn==null)
            conn = this.getConnection();

            // Only "101", "103" and "102" do any work; any other act type leaves op empty and goes
            // straight to building the archive XML.
            if(actType.equals("101")){
                op="开通";
                // createCircuit closes the shared connection in its finally block and sets conn to
                // null. Nothing later in this branch uses conn directly.
                String cln_circuitid=createCircuit(params,vo);//生成电路信息
                if(vo.getIReturnFlag()==-1)
                    throw new DAOException(vo.getRtnMessage());

                circuitId=cln_circuitid;

                boolean if_set_arch=SetCircuitArchMode(circuitId, true);
                if(!if_set_arch){
                    vo.setIReturnFlag(-1);
                    vo.setRtnMessage("设置电路流程状态失败！");
                    throw new DAOException("设置电路流程状态失败！");
                }

                String var_ip_linkid=autoAssignIP(accessRegionName, actType, "", vo);//分配ip资源
                if(vo.getIReturnFlag()==-1)
                    throw new DAOException(vo.getRtnMessage());
                if(var_ip_linkid==null||var_ip_linkid.equals("")){
                    vo.setIReturnFlag(-1);
                    vo.setRtnMessage("没有可以分配的IP资源！");
                    throw new DAOException("没有可以分配的IP资源！");
                }
                new UserCircuitIPNewInfo();

                boolean if_ins_ip=DatIPInterfaceForCircuitDesign(11,CustName,"000121170000000000000023","",cln_circuitid,2582,var_ip_linkid,
                        getIPNewInfo("", var_ip_linkid).getIp_segment(),"",false,true);//绑定ip资源
                if(!if_ins_ip){
                    vo.setIReturnFlag(-1);
                    vo.setRtnMessage("保存电路IP信息失败！");
                    throw new DAOException("保存电路IP信息失败！");
                }

                SetResOprStateID(var_ip_linkid,2101,"170002",false);
            }
            if(actType.equals("103")){
                op="调整";
                // 此处查到的电路不回写到服务实例的路由上
                String routeId="";

                // Only the first route of the product instance is used. If there are several,
                // which one comes first is not fixed by the query.
                strSql="select distinct a.route_id from srv_instance a where a.prod_inst_id=? "+
                        "and a.route_type is not null "+
                        "and a.route_type = 2582 "+
                        "and a.delete_state='0'";
                psmt=conn.prepareStatement(strSql);
                psmt.setString(1, instDe.getProdInstId());
                rs=psmt.executeQuery();
                if(rs.next()){
                    routeId=rs.getString("route_id");
                }
                if(routeId==null||routeId.equals("")){
                    vo.setIReturnFlag(-1);
                    vo.setRtnMessage("根据产品实例没有找到电路资源！");
                    throw new DAOException("根据产品实例没有找到电路资源！");
                }

                // The backup runs before if_backup is set to 1, so the flag is only written once
                // the backup call has returned without throwing. It closes the shared connection.
                CircuitDispatchBackupEx(2582,routeId);//备份电路
                conn = this.getConnection();

                this.cleanUp(null, null, psmt, rs);

                strSql="update pub_log_circuit set if_backup = 1  where circuit_id = ?";
                psmt=conn.prepareStatement(strSql);
                psmt.setString(1, routeId);
                psmt.executeUpdate();
                String ipLinkId="";

                this.cleanUp(null, null, psmt, rs);

                // Only the first row is used. If no IP is allotted to the route, ipLinkId stays
                // empty and the update below matches no rows.
                strSql="select distinct a.route_id,b.ip_segm_id from srv_instance a,ipaddr_allot b where a.prod_inst_id=? "+
                "and a.route_type is not null "+
                "and a.route_id = b.res_id "+
                "and a.route_type = 2582 "+
                "and a.delete_state='0' "+
                "and b.delete_state='0'";
                psmt=conn.prepareStatement(strSql);
                psmt.setString(1, instDe.getProdInstId());
                rs=psmt.executeQuery();
                if(rs.next()){
                    ipLinkId=rs.getString("ip_segm_id");
                }

                this.cleanUp(null, null, psmt, rs);

                // The old segment is moved to 170005 before a new segment is assigned. Its id is
                // also passed to autoAssignIP.
                strSql="update ipaddr_ipsubnet set opr_state_id = 170005 where ip_segm_id = ? and delete_state = '0'";
                psmt=conn.prepareStatement(strSql);
                psmt.setString(1, ipLinkId);
                psmt.executeUpdate();

                String var_ip_linkid=autoAssignIP(accessRegionName, actType, ipLinkId, vo);//分配ip资源
                if(vo.getIReturnFlag()==-1)
                    throw new DAOException(vo.getRtnMessage());
                if(var_ip_linkid==null||var_ip_linkid.equals("")){
                    vo.setIReturnFlag(-1);
                    vo.setRtnMessage("没有可以分配的IP资源！");
                    throw new DAOException("没有可以分配的IP资源！");
                }

                new UserCircuitIPNewInfo();

                boolean if_ins_ip=DatIPInterfaceForCircuitDesign(11,CustName,"000121170000000000000023","",routeId,2582,var_ip_linkid,
                        getIPNewInfo("", var_ip_linkid).getIp_segment(),"",false,true);//绑定ip资源
                if(!if_ins_ip){
                    vo.setIReturnFlag(-1);
                    vo.setRtnMessage("保存电路IP信息失败！");
                    throw new DAOException("保存电路IP信息失败！");
                }

                this.cleanUp(null, null, psmt, rs);

                // The new segment is set to 170002 only after binding succeeds, so a failed bind
                // leaves its state untouched.
                strSql="update ipaddr_ipsubnet set opr_state_id = 170002 where ip_segm_id = ? and delete_state = '0'";
                psmt=conn.prepareStatement(strSql);
                psmt.setString(1, var_ip_linkid);
                psmt.executeUpdate();
            }
            if(actType.equals("102")){
                op="停闭";
                // 此处查到的电路不回写到服务实例的路由上
                String routeId="";
                strSql="select distinct a.route_id from srv_instance a where a.prod_inst_id=? "+
                        "and a.route_type is not null "+
                        "and a.route_type = 2582 "+
                        "and a.delete_state='0'";
                psmt=conn.prepareStatement(strSql);
                psmt.setString(1, instDe.getProdInstId());
                rs=psmt.executeQuery();
                if(rs.next()){
                    routeId=rs.getString("route_id");
                }
                if(routeId==null||routeId.equals("")){
                    vo.setIReturnFlag(-1);
                    vo.setRtnMessage("根据产品实例没有找到电路资源！");
                    throw new DAOException("根据产品实例没有找到电路资源！");
                }

                boolean if_close = this.closeCircuitEx(2582, routeId, instDe.getDisSeq());

                if(!if_close){
                    vo.setIReturnFlag(-1);
                    vo.setRtnMessage("停闭电路失败！");
                    throw new DAOException("停闭电路失败！");
                }
            }

            // In the "103" and "102" branches circuitId is still empty, so the route written back
            // has an empty id.
            String stringXML = prepareXMLForArchieve(s_xml, op, circuitId, "2582", disSeq);
            stringXML =assembleXMLForArchieve(stringXML, true);
            // The design result is written onto the order's instance (instDe's id).
            instDe.setRouteId(circuitId);
            instDe.setRouteType("2582");
            instDe.setRouteContent(stringXML);
            instDe.setXmlFormat("1");

            ReturnInfoVO vo1 = new SrvBizApp().writeSrvInstanceForEJB(instances);

            if(vo1.getIReturnFlag()==-1)
                throw new Exception(vo1.getRtnMessage());
        } catch (SQLException e) {
        	e.printStackTrace();
        } catch (Exception e) {
			e.printStackTrace();
		} finally{
            // The field is not set to null here, so a later call on this instance passes the
            // connection check at the top and keeps this same object.
            this.cleanUp(this.conn, null, psmt, rs);
        }
        return instDe.getInstId();
    }

    /**
     * 生成新电路资源
     */
    public String createCircuit(BizParam[] params,ReturnInfoVO vo){
    	 PreparedStatement psmt=null;
         ResultSet rs=null;
         String strSql = "";
         String accessRegionName="";//小区名称
         String custLinkMan="";
         String circuitNo = "";
         String cln_circuitid = "";
         String circuitid = "";

         if(params!=null&&params.length>0){
             for(int i=0;i<params.length;i++){
                 if(params[i].getParamCode().compareTo("accessRegionName")==0){
                     accessRegionName=params[i].getValue();
                 }
                 else if(params[i].getParamCode().compareTo("circuitNo")==0){
                     circuitNo=params[i].getValue();
                 }
                 else if(params[i].getParamCode().compareTo("custLinkMan")==0){
                     custLinkMan=params[i].getValue();
                 }
             }
         }

         try {
        	 if(conn==null)
            	 conn = this.getConnection();

            // The id is "00012582" followed by the sequence value left-padded with zeros to 16
            // digits. For example, 123 gives 000125820000000000000123, which is 24 characters.
            strSql = "select '00012582'||lpad(seq_pub_log_circuit.nextval,16,'0') circuitid from dual";
            psmt  = conn.prepareStatement(strSql);
            rs  = psmt.executeQuery();
            // If no row comes back, circuitid stays empty and the insert still runs with an empty
            // key.
            if(rs.next()){
                circuitid = rs.getString("circuitid");
                cln_circuitid = circuitid;
            }
            this.cleanUp(null, null, psmt, rs);

            strSql = new StringBuffer()
            .append("insert into pub_log_circuit (circuit_id,circuit_no,circuit_name,cust_access_address,unite_addr, speciality_id,OPR_STATE_ID,OPERATION_TYPE,delete_state,res_type_id ) values ( ")
            .append("?,")
            .append("?,")
            .append("?,")
            .append("?,")
            .append("?,")
            .append("80").append(",").append(170002).append(",").append(10071084).append(",'0',").append(2582).append(") ")
            .toString();

            psmt  = conn.prepareStatement(strSql);
            psmt.setString(1, circuitid);
            psmt.setString(2, circuitNo);
            // circuitNo fills both circuit_no and circuit_name. custLinkMan goes to
            // cust_access_address and accessRegionName to unite_addr.
            psmt.setString(3, circuitNo);
            psmt.setString(4, custLinkMan);
            psmt.setString(5, accessRegionName);
            psmt.executeUpdate();

         } catch (SQLException e) {
             // A failure is reported through vo and an empty return value rather than an
             // exception.
             cln_circuitid="";
             vo.setIReturnFlag(-1);
             vo.setRtnMessage("生成电路失败！");
             e.printStackTrace();
         } finally{
             this.cleanUp(conn, null, psmt, rs);
             // The connection is nulled here so that the next method on this instance fetches a
             // fresh one.
             conn=null;
         }
        return cln_circuitid;
    }
	public static void main(String args[]) throws Exception {
		UserCircuitDesign t = new UserCircuitDesign();
		String[] circuitId={"21D007431"};
		t.getIPNewInfo("","000121010000000000165999");
		String xmlStr="<?xml version='1.0' encoding='GB2312' ?>"
			+"<dispatch><new></new><edit><objectdata restypeid='2559' "
			+"resobjectid='000125590000000000091447' sequence='255499' isNormalRoute='0'></objectdata>"
			+"</edit><old></old></dispatch>";
		System.out.println(circuitId);
	}

} // end of class
