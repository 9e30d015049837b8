package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resService.SrvBizAppImpl;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.EqpInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ResVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportMessages;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportModCreateRela;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class OraAssignPortImpl extends OracleDAOFactory implements AssignPortDAO {

    /**
     * 自动端口方案设计
     */
    public void autoAssignForeLinkPort(String srvId, String linkId, ReturnInfoVO ret) {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            con = createConnection();
            boolean tempAutoCommit = con.getAutoCommit();
            con.setAutoCommit(false);
            // The first two branches match a port through a live rme_elec_line: the port is the z
            // end in the first branch and the a end in the second. The opposite end's type is
            // reported as port_horiz_type_id, and that end's term, module, shelf and rack must all
            // be undeleted. The third branch covers a port with no undeleted line at either end.
            String sql = "select /*+ FIRST_ROWS */ a.eqp_id, " +
                    "a.res_type_id as eqp_type_id, " +
                    "c.port_id, " +
                    "c.res_type_id as port_type_id, " +
                    "to_char(e.a_type_id) as port_horiz_type_id, " +
                    "f.term_id, i.rack_id " +
                    "from rme_eqp a, rme_res_union b,rme_port c, rme_elec_line e, rme_elec_term f, rme_module g, rme_cnct_shelf h, rme_rack i " +
                    "where c.port_id = ? and c.opr_state_id = '170001' and c.delete_state = '0' and nvl(c.mnt_state_id, '160004') = '160004' and c.card_id = b.z_res_id and b.a_res_id = a.eqp_id and b.delete_state = '0' and a.res_type_id = '2800' and a.delete_state = '0' and c.port_id = e.z_id and e.delete_state = '0' and e.a_id = f.term_id and f.opr_state_id = '170001' and f.delete_state = '0' and nvl(f.mnt_state_id, '160004') = '160004' and f.module_id = g.module_id and g.delete_state = '0' and g.shelf_id = h.shelf_id and h.delete_state = '0' and h.rack_id = i.rack_id and i.delete_state = '0' " +
                    "union all " +
                    "select  a.eqp_id, " +
                    "a.res_type_id as eqp_type_id, " +
                    "c.port_id, " +
                    "c.res_type_id as port_type_id, " +
                    "to_char(e.z_type_id) as port_horiz_type_id, " +
                    "f.term_id, i.rack_id " +
                    "from rme_eqp a, rme_res_union b,rme_port c, rme_elec_line e, rme_elec_term f, rme_module g, rme_cnct_shelf h, rme_rack i " +
                    "where c.port_id = ? and c.opr_state_id = '170001' and c.delete_state = '0' and nvl(c.mnt_state_id, '160004') = '160004' and c.card_id = b.z_res_id and b.delete_state = '0' and b.a_res_id = a.eqp_id and a.res_type_id = '2800' and a.delete_state = '0' and c.port_id = e.a_id and e.delete_state = '0' and e.z_id = f.term_id and f.opr_state_id = '170001' and f.delete_state = '0' and nvl(f.mnt_state_id, '160004') = '160004' and f.module_id = g.module_id and g.delete_state = '0' and g.shelf_id = h.shelf_id and h.delete_state = '0' and h.rack_id = i.rack_id and i.delete_state = '0' " +
                    "union all " +
                    "select  a.eqp_id, " +
                    "a.res_type_id as eqp_type_id, " +
                    "c.port_id, " +
                    "c.res_type_id as port_type_id, " +
                    "'' \"port_horiz_type_id\", " +
                    "'' \"term_id\", '' \"rack_id\" " +
                    "from rme_eqp a, rme_res_union b,rme_port c " +
                    "where c.port_id = ? and c.opr_state_id = '170001' and c.delete_state = '0' and nvl(c.mnt_state_id, '160004') = '160004' and c.card_id = b.z_res_id and b.delete_state = '0' and b.a_res_id = a.eqp_id and a.res_type_id = '2800' and a.delete_state = '0' and 0 = (select count(*) count from rme_elec_line dd where dd.delete_state = '0' and (c.port_id = dd.a_id or c.port_id = dd.z_id)) ";
            VOportMessages message = new VOportMessages();
            ps = con.prepareStatement(sql);
            // Each union branch has its own placeholder, so the same linkId is bound three times
            // and is matched against c.port_id. Adding or removing a branch means changing these
            // bindings to match.
            ps.setString(1, linkId);
            ps.setString(2, linkId);
            ps.setString(3, linkId);
            rs = ps.executeQuery();
            // Only the first row is used. The query has no ORDER BY, so if a port matches more
            // than one branch, the database decides which row comes first.
            if (rs.next()) {
                // This is always 0, so this path never marks the message as a conjunction.
                int conjunction = Integer.parseInt("0");
                message.setEqpID(rs.getString("eqp_id"));
                message.setEqpTypeID(rs.getString("eqp_type_id"));
                message.setPortID(rs.getString("port_id"));
                message.setPortTypeID(rs.getString("port_type_id"));
                // Oracle reads '' as NULL, so a row from the third branch gives null term_id,
                // rack_id and port_horiz_type_id to these setters.
                message.setPortHorizID(rs.getString("term_id"));
                message.setPortHorizTypeID(rs.getString("port_horiz_type_id"));
                // rack_id fills both the MDF and the vertical MDF id, and term_id plus
                // port_horiz_type_id fill both the horizontal and vertical term. The type id "302"
                // is fixed for both racks.
                message.setMdfID(rs.getString("rack_id"));
                message.setMdfTypeID("302");
                message.setIsConjunction(conjunction);
                message.setMdfVerticId(rs.getString("rack_id"));
                message.setMdfVerticTypeId("302");
                message.setMdfVerticTermId(rs.getString("term_id"));
                message.setMdfVerticTermTypeId(rs.getString("port_horiz_type_id"));

                VOportModCreateRela portModCreateRela = new VOportModCreateRela();
                portModCreateRela.setAccessID(srvId);

                portModCreateRela.setPortMessages(message);
                //设置更新端口关系
                portMod(con, ps, rs, portModCreateRela, ret);
            } else {
                // An empty result is turned into a DAOException so it shares the
                // rollback-and-report path below. The caller sees flag -1 and this text in ret.
                throw new DAOException("没有查到符合条件的端口，请检查端口状态及所连配线架横列的数据");
            }
            con.commit();
            con.setAutoCommit(tempAutoCommit);
        }
        catch (DAOException daoe) {
            if (con != null) {
                try {
                    con.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            // Failures are never rethrown; callers must check ret for flag -1 and the message.
            ret.setIReturnFlag(-1);
            ret.setRtnMessage(daoe.getMessage());
            daoe.printStackTrace();
        } catch (SQLException sqle) {
            if (con != null) {
                try {
                    con.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            ret.setIReturnFlag(-1);
            ret.setRtnMessage(sqle.getMessage());
            sqle.printStackTrace();
        } catch (Exception e) {
            if (con != null) {
                try {
                    con.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            ret.setIReturnFlag(-1);
            ret.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } finally {
            cleanUp(con, null, ps, rs);
        }
    }


    /**
     * 主方法，用于测试
     *
     * @param args 传入参数
     */
    public static void main(String[] args) {

        // This only constructs the DAO and calls no query.
        new OraAssignPortImpl();
    }

    /**
     * 查询用户端口对应的设备标识和终端标识
     *
     * @param con con
     * @param vo vo
     * @param ret ret
     * @return VOcreateRouteByEndLine[]
     */
    public VOcreateRouteByEndLine[] qryUserPortRela(Connection con,VOcreateRouteByEndLine vo, ReturnInfoVO ret) {
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The array always has length 2. Both elements stay null when no pub_log_userport row
        // matches or the query fails, and the failure is reported only through ret.
        VOcreateRouteByEndLine[] r = new VOcreateRouteByEndLine[2];
        try {
            StringBuffer sBuffer = new StringBuffer();
            sBuffer.append("select eqp_flag,terminal_flag ");
            sBuffer.append("from pub_log_userport ");
            sBuffer.append("where port_id=?");
            String sql = sBuffer.toString();
            ps = con.prepareStatement(sql);
            ps.setString(1, vo.getRES_ID());
            rs = ps.executeQuery();
            // Only the first matching row is read. Element 0 carries eqp_flag with type 28130 and
            // element 1 carries terminal_flag with type 28131. Each flag value is copied into the
            // parent id, parent number, resource id and resource number.
            if (rs.next()) {
                VOcreateRouteByEndLine vo1 = new VOcreateRouteByEndLine();
                vo1.setLINK_ID(vo.getLINK_ID());
                vo1.setLINK_TYPE_ID(vo.getLINK_TYPE_ID());
                vo1.setPARENT_RES_ID(rs.getString("eqp_flag"));
                vo1.setPARENT_RES_TYPE_ID(String.valueOf(28130));
                vo1.setPARENT_RES_NO(rs.getString("eqp_flag"));
                vo1.setRES_ID(rs.getString("eqp_flag"));
                vo1.setRES_TYPE_ID(String.valueOf(28130));
                vo1.setRES_TYPE("设备标识");
                vo1.setRES_NO(rs.getString("eqp_flag"));
                r[0] = vo1;
                VOcreateRouteByEndLine vo2 = new VOcreateRouteByEndLine();
                vo2.setLINK_ID(vo.getLINK_ID());
                vo2.setLINK_TYPE_ID(vo.getLINK_TYPE_ID());
                vo2.setPARENT_RES_ID(rs.getString("terminal_flag"));
                vo2.setPARENT_RES_TYPE_ID(String.valueOf(28131));
                vo2.setPARENT_RES_NO(rs.getString("terminal_flag"));
                vo2.setRES_ID(rs.getString("terminal_flag"));
                vo2.setRES_TYPE_ID(String.valueOf(28131));
                vo2.setRES_TYPE("终端标识");
                vo2.setRES_NO(rs.getString("terminal_flag"));
                r[1] = vo2;
            }
        }
        catch (DAOException daoe) {
            ret.setIReturnFlag(-1);
            ret.setRtnMessage(daoe.getMessage());
            daoe.printStackTrace();
        } catch (SQLException sqle) {
            ret.setIReturnFlag(-1);
            ret.setRtnMessage(sqle.getMessage());
            sqle.printStackTrace();
        } catch (Exception e) {
            ret.setIReturnFlag(-1);
            ret.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } finally {
            // The connection belongs to the caller, so only the statement and result set are
            // passed here and con is left for the caller to manage.
            cleanUp(null, null, ps, rs);
        }
        return r;
    }

    /**
     * 按位置查询设备类型（eqpTypeId为-1时）或该类型的设备
     *
     * @param positId positId
     * @param eqpTypeId eqpTypeId
     * @return EqpInfoVO[]
     */
    public EqpInfoVO[] qryEqp(String positId, int eqpTypeId) {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<EqpInfoVO> lst = new ArrayList<EqpInfoVO>();
        EqpInfoVO[] r = null;
        try {
            con = createConnection();
            String sql=null;
            // A value of -1 lists the distinct equipment types at the position, with eqp_id and
            // eqp_no coming back null. Any other value lists the equipment of that type, with
            // eqp_type null. nvl makes a null delete_state count as not deleted.
            if (eqpTypeId==-1){
                sql = "select distinct a.eqp_type_id,b.eqp_type,'' eqp_id,'' eqp_no from rme_eqp a,rme_eqp_type b where a.posit_id=? and a.eqp_type_id=b.eqp_type_id and nvl(a.delete_state,'0')='0' and nvl(b.delete_state,'0')='0'";
            }else{
                sql = "select a.eqp_id,a.eqp_no,a.eqp_type_id,'' eqp_type from rme_eqp a where a.posit_id=? and a.eqp_type_id=? and nvl(a.delete_state,'0')='0'";
            }
            ps = con.prepareStatement(sql);
            ps.setString(1, positId);
            // The second placeholder exists only in the typed query, so it is bound only then.
            if (eqpTypeId != -1) {
                ps.setInt(2, eqpTypeId);
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                EqpInfoVO vo = new EqpInfoVO();
                vo.setEqp_id(rs.getString("eqp_id"));
                vo.setEqp_no(rs.getString("eqp_no"));
                vo.setRes_type(rs.getString("eqp_type"));
                vo.setRes_type_id(rs.getString("eqp_type_id"));
                lst.add(vo);
            }
        }
        catch (DAOException daoe) {
            daoe.printStackTrace();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cleanUp(con, null, ps, rs);
        }
        // Returns null rather than an empty array when nothing matches. It also returns null when
        // an exception occurs, because errors here are only printed.
        if (lst.size() > 0) {
            r = lst.toArray(new EqpInfoVO[lst.size()]);
        }
        return r;
    }


    /**
     * 按机房查询传输网元型号（model为-1时）或该型号的网元
     *
     * @param roomId roomId
     * @param model model
     * @return EqpInfoVO[]
     */
    public EqpInfoVO[] qryEqpPlus(String roomId, int model) {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<EqpInfoVO> lst = new ArrayList<EqpInfoVO>();
        EqpInfoVO[] r = null;
        try {
            con = createConnection();
            String sql=null;
            // Unlike qryEqp, delete_state is compared without nvl, so rows with a null
            // delete_state are left out. A type is listed only if it has a pub_restriction row
            // whose serial_no equals ne_model.
            if (model==-1){
                sql = "select distinct b.serial_no eqp_type_id,b.desc_china eqp_type,'' eqp_id,'' eqp_no from trs_trs_ne a,pub_restriction b where a.room_id=?  and a.ne_model=b.serial_no and a.delete_state='0' and b.delete_state='0'";
            }else{
                sql = "select  a.trs_ne_id eqp_id,a.ne_no eqp_no,a.ne_model eqp_type_id,'' eqp_type from trs_trs_ne a where a.room_id=?  and a.ne_model=? and a.delete_state='0'";
            }
            ps = con.prepareStatement(sql);
            ps.setString(1, roomId);
            if (model != -1) {
                ps.setInt(2, model);
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                EqpInfoVO vo = new EqpInfoVO();
                vo.setEqp_id(rs.getString("eqp_id"));
                vo.setEqp_no(rs.getString("eqp_no"));
                vo.setRes_type(rs.getString("eqp_type"));
                vo.setRes_type_id(rs.getString("eqp_type_id"));
                lst.add(vo);
            }
        }
        catch (DAOException daoe) {
            daoe.printStackTrace();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cleanUp(con, null, ps, rs);
        }
        if (lst.size() > 0) {
            r = lst.toArray(new EqpInfoVO[lst.size()]);
        }
        return r;
    }

    /**
     * 端口归档
     *
     * @param bothway 为0时才处理
     * @param atomId 环节标识
     * @param arvDesc 未使用
     * @param srvId 业务标识
     * @param archived true时置端口为归档状态并标记记录删除，否则恢复端口状态并删除记录
     * @return 归档结果
     */
    public ReturnInfoVO archivePort(int bothway, String atomId, String arvDesc, int srvId, boolean archived) {
        ReturnInfoVO ret = new ReturnInfoVO();
        int notConfiguredFlag = 1;
        Connection con = null;
        PreparedStatement ps = null;
        String sql = "";
        try {
            // Any other bothway value returns a ReturnInfoVO with no flag or message set by this
            // method.
            if (bothway == 0) {

                SrvBizAppImpl sbai = new SrvBizAppImpl();
                // Ports and records are changed only when isAssignRes reports the step as
                // configured. Otherwise the result carries flag 1 and a not-configured message.
                if (sbai.isAssignRes(atomId)) {

                    con = createConnection();
                    // The stored atom_id is trimmed before comparison, so padded values still
                    // match the given atomId.
                    sql = "update rme_port set opr_state_id=? where port_id in(select resid from pub_dispatch_design_record where trim(atom_id)=? and srv_id=?)";
                    ps = con.prepareStatement(sql);
                    if (archived) {
                        ps.setInt(1, 170003);
                    } else {
                        ps.setInt(1, 170001);
                    }
                    ps.setString(2, atomId);
                    ps.setInt(3, srvId);
                    ps.execute();
                    // The port update above must stay first. Its subquery reads
                    // pub_dispatch_design_record, and when archived is false those rows are
                    // deleted here, so running this step earlier would leave no ports for the
                    // update to find.
                    if (archived) {
                        sql = "update pub_dispatch_design_record set delete_state='1',delete_time=sysdate where trim(atom_id)=? and srv_id=?";
                    } else {
                        sql = "delete pub_dispatch_design_record  where trim(atom_id)=? and srv_id=?";
                    }
                    ps = con.prepareStatement(sql);
                    ps.setString(1, atomId);
                    ps.setInt(2, srvId);
                    ps.execute();
                } else {
                    ret.setIReturnFlag(notConfiguredFlag);
                    ret.setRtnMessage("端口方案设计未配置");
                }

            }

        }
        catch (SQLException sqle) {
            ret.setIReturnFlag(-1);
            ret.setRtnMessage(sqle.getMessage());
            sqle.printStackTrace();
        } catch (Exception e) {
            ret.setIReturnFlag(-1);
            ret.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } finally {
            cleanUp(con, null, ps, null);
        }

        return ret;
    }

    /**
     * 按上级资源查询机框及端口、板卡或端口
     *
     * @param type type
     * @param id id
     * @return ResVO[]
     */
    public ResVO[] qryRes(int type, String id) {

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<ResVO> lst = new ArrayList<ResVO>();
        ResVO[] r = null;
        try {
            String sql = "";
            con = createConnection();
            // For 305 the shelves under id and the ports whose super_res_id is id are returned
            // together. UNION also drops duplicate rows. Both halves use their own placeholder,
            // which is why id is bound twice below.
            if (type==305){
                sql = new StringBuffer()
                        .append("select b.shelf_id id,b.shelf_no no, b.shelf_name name,305 res_type_id,'")
                        .append(getRimErrorDesc("RIM_0149")).append("' res_type,'' rate")
                        .append(" from rme_res_union a, rme_shelf b").append(" where a.a_res_id =?")
                        .append(" and a.z_res_type_id = 305").append(" and a.z_res_id = b.shelf_id")
                        .append(" and nvl(a.delete_state,'0')='0'").append(" and nvl(b.delete_state,'0')='0'")
                        .toString();
                sql = new StringBuffer().append(sql)
                        .append(" union select a.port_id id,a.port_no no,a.port_no name,a.res_type_id,'")
                        .append(getRimErrorDesc("RIM_0148")).append("' res_type,b.desc_china rate  ")
                        .append(" from rme_port a,pub_restriction b")
                        .append(" where a.super_res_id=? and a.opr_state_id=170001 and a.port_rate=b.serial_no ")
                        .append(" and nvl(a.delete_state,'0')='0' ").toString();
            }else if(type==308){
                // This query selects only id, no and name, so the loop below reads rate and
                // res_type_id only for 305 and 310.
                sql="select c.card_id id,c.card_no no,c.card_name name from rme_slot a,rme_slot_card b,rme_card c  where a.shelf_id=? and a.slot_id=b.slot_id and b.card_id=c.card_id  and nvl(a.delete_state,'0')='0' and nvl(b.delete_state,'0')='0' and nvl(c.delete_state,'0')='0'";
            }else if(type==310){
                sql="select a.port_id id,a.port_no no,a.port_name name,a.res_type_id,b.desc_china rate   from rme_port a,pub_restriction b where a.card_id=? and a.opr_state_id=170001 and a.port_rate=b.serial_no  and nvl(a.delete_state,'0')='0' ";
            }
            ps = con.prepareStatement(sql);
            ps.setString(1, id);
            if (type==305){
                ps.setString(2, id);
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                ResVO vo = new ResVO();
                vo.setResId(rs.getString("id"));
                vo.setResName(rs.getString("no"));
                vo.setResNo(rs.getString("name"));
                if (type==310){
                    vo.setRate(rs.getString("rate"));
                    vo.setResTypeId(rs.getInt("res_type_id"));
                }
                if (type==305){
                    vo.setRate(rs.getString("rate"));
                    vo.setResTypeId(rs.getInt("res_type_id"));
                    vo.setResType(rs.getString("res_type"));
                }
                lst.add(vo);
            }
        }
        catch (DAOException daoe) {
            daoe.printStackTrace();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cleanUp(con, null, ps, rs);
        }
        if (lst.size() > 0) {
            r = lst.toArray(new ResVO[lst.size()]);
        }
        return r;
    }
    /**
     * 按上级资源查询机框、板卡、端口或子端口
     *
     * @param type type
     * @param id id
     * @param portOprTypes array
     * @return ResVO[]
     */
    public ResVO[] qryResAndPort(int type, String id,String[] portOprTypes) {

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<ResVO> lst = new ArrayList<ResVO>();
        ResVO[] r = null;
        String[] boundOprTypes = null;
        try {
            String sql = "";
            con = createConnection();
            if (type==305){
                sql="select b.shelf_id id,b.shelf_no no, b.shelf_name name from rme_res_union a, rme_shelf b where a.a_res_id =? and a.z_res_type_id = 305 and a.z_res_id = b.shelf_id and nvl(a.delete_state,'0')='0' and nvl(b.delete_state,'0')='0'";
            }else if(type==308){
                sql="select c.card_id id,c.card_no no,c.card_name name from rme_slot a,rme_slot_card b,rme_card c  where a.shelf_id=? and a.slot_id=b.slot_id and b.card_id=c.card_id  and nvl(a.delete_state,'0')='0' and nvl(b.delete_state,'0')='0' and nvl(c.delete_state,'0')='0'";
            }else if(type==0){
                // For type 0, only top-level ports on the card are returned, because super_port_id
                // must be null. Type 1 below returns the child ports of the port given as id.
                sql="select a.port_id id,a.port_no no,a.port_name name,a.res_type_id,b.desc_china rate   from rme_port a,pub_restriction b where a.card_id=? and a.opr_state_id=170001 and a.port_rate=b.serial_no  and nvl(a.delete_state,'0')='0' and a.super_port_id is null";
                if (portOprTypes!=null){
                    String tempPortOprIds="";
                    for (int i=0;i<portOprTypes.length;i++){
                        if(i>0){
                            tempPortOprIds=new StringBuffer().append(tempPortOprIds).append(",").append(portOprTypes[i]).toString();
                        }else{
                            tempPortOprIds=portOprTypes[i];
                        }
                    }
                    // The joined string only decides whether to filter. An empty array or a single
                    // empty element adds no filter. Otherwise each element gets its own
                    // placeholder, e.g. {"a","b"} adds " in (?,?)".
                    if (!tempPortOprIds.equals("")){
                        sql=new StringBuffer().append(sql).append(" and a.port_opr_type_id in (").append(placeholders(portOprTypes.length)).append(")").toString();
                        boundOprTypes=portOprTypes;
                    }
                }
            }else if(type==1){
                sql="select a.port_id id,a.port_no no,a.port_name name,a.res_type_id,b.desc_china rate   from rme_port a,pub_restriction b where a.super_port_id=? and a.opr_state_id=170001 and a.port_rate=b.serial_no  and nvl(a.delete_state,'0')='0' ";
                if (portOprTypes!=null){
                    String tempPortOprIds="";
                    for (int i=0;i<portOprTypes.length;i++){
                        if(i>0){
                            tempPortOprIds=new StringBuffer().append(tempPortOprIds).append(",").append(portOprTypes[i]).toString();
                        }else{
                            tempPortOprIds=portOprTypes[i];
                        }
                    }
                    if (!tempPortOprIds.equals("")){
                        sql=new StringBuffer().append(sql).append(" and a.port_opr_type_id in (").append(placeholders(portOprTypes.length)).append(")").toString();
                        boundOprTypes=portOprTypes;
                    }
                }
            }
            ps = con.prepareStatement(sql);
            System.out.println(new StringBuffer().append("端口服务SQL:").append(sql).toString());
            ps.setString(1, id);
            if (boundOprTypes!=null){
                for (int i=0;i<boundOprTypes.length;i++){
                    // Index 1 is taken by id, so filter values start at 2. For example, two values
                    // are bound at 2 and 3.
                    ps.setString(i+2, boundOprTypes[i]);
                }
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                ResVO vo = new ResVO();
                vo.setResId(rs.getString("id"));
                vo.setResName(rs.getString("no"));
                vo.setResNo(rs.getString("name"));
                if (type==0 || type==1){
                    vo.setRate(rs.getString("rate"));
                    vo.setResTypeId(rs.getInt("res_type_id"));
                }
                lst.add(vo);
            }
        }
        catch (DAOException daoe) {
            daoe.printStackTrace();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cleanUp(con, null, ps, rs);
        }
        if (lst.size() > 0) {
            r = lst.toArray(new ResVO[lst.size()]);
        }
        return r;
    }

    /**
     * 生成以逗号分隔的绑定参数占位符
     */
    private static String placeholders(int count) {
        // Produces count question marks separated by commas, e.g. 3 gives "?,?,?" and 0 gives an
        // empty string.
        StringBuffer marks = new StringBuffer();
        for (int i=0;i<count;i++){
            if(i>0){
                marks.append(",");
            }
            marks.append("?");
        }
        return marks.toString();
    }
}
