package com.talletia.resmaster.logic.dat.dispatch;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitRouteVO;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 链路设计/新装专用
 */
public class UserCircuitDesign extends AbstractDAOImpl {

    /**
     * Shared by all methods: each opens it through getConnection when it is null, and most set it
     * back to null when they finish.
     */
    private Connection conn = null;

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
        if (!IPAddressAllotHis(strIPProperty, "", "分配", "", "", "", "", strIPSegName, strIPAttribute, strIPUserID, Integer.toString(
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


}
