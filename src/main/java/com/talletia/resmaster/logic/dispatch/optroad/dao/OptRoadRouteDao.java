/*
 * DAO for optical road routes, stored as a link row (opt_pair_link) with ordered router points
 * (opt_pair_router). The search methods fill instance state instead of returning it:
 * searchOptRoadRoute and searchOptRoadRoutePort replace m_route, which getOptRoadRoute() exposes.
 * BatchQryOptRoadTxtRoute fills m_txtRoute and arrRouteToStr turns that into OptRoadRouteStr, so
 * these two must run in that order on one instance. Save, pre-release, commit and rollback move
 * pairs, links and roads between the state codes 170001, 170002, 170003 and 170005 with plain
 * updates.
 */
package com.talletia.resmaster.logic.dispatch.optroad.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.dispatch.optroad.vo.OptRoadVO;
import com.talletia.resmaster.logic.dispatch.optroad.vo.RouteVO;
import com.talletia.resmaster.logic.dispatch.relaycircuit.vo.PortVO;
import com.talletia.resmaster.logic.optroad.dao.OptRoadDaoOracle;
import com.talletia.resmaster.logic.optroad.dao.OptRoadRouteTextDao;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 光路路由的DAO：光路路由（opt_pair_link / opt_pair_router）的查询、保存、预释放、提交与回退，
 * 可用纤芯的查找，光路路由文本，以及调度单显示配置。
 * 查询结果放在 getOptRoadRoute() 返回的列表中，路由文本放在 OptRoadRouteStr 中。
 */
public class OptRoadRouteDao extends AbstractDAOImpl {

    /** 路由文本的起止局站（机房）ID。 */
    public String m_begin_id = "";
    /**
     * m_begin_id, m_end_id and m_OPR_STATE_ID are overwritten on every GetOptRoadRouteText call,
     * so after GetOptRoadRouteTextByChildRoad they hold the last child's values.
     */
    public String m_end_id = "";
    /** 光路的业务状态（路由文本按此状态取）。 */
    public String m_OPR_STATE_ID = "";
    /** arrRouteToStr 生成的路由文本。 */
    public String OptRoadRouteStr = "";

    /** 最近一次查询得到的路由（RouteVO 列表）。 */
    private ArrayList m_route = new ArrayList();
    /** BatchQryOptRoadTxtRoute 得到的各光路路由行：{光路ID, 序号, 资源类型ID, 资源ID, 资源名称, 所属机房ID}。 */
    private ArrayList m_txtRoute = new ArrayList();

    /**
     * For each router point, the number and name come from whichever of port, optical terminal or
     * pair matches ept_id, tried in that order through nested nvl. parent_id is the port's device
     * or the pair's section. room_id comes only from a port's device, so it is empty for other
     * points. The columns are indexed 0 to 6, and callers append the state filter and ordering.
     */
    private static final String ROUTE_SQL = "select b.sequence, b.ept_type_id, b.ept_id, "
            + "nvl((select p.port_no from rme_port p where p.port_id=b.ept_id),nvl((select t.term_no from rme_optic_term t where t.term_id=b.ept_id),"
            + "(select op.pair_no from opt_pair op where op.pair_id=b.ept_id))) ept_no, "
            + "nvl((select p.port_name from rme_port p where p.port_id=b.ept_id),nvl((select t.term_name from rme_optic_term t where t.term_id=b.ept_id),"
            + "(select op.pair_name from opt_pair op where op.pair_id=b.ept_id))) ept_name, "
            + "nvl((select p.super_res_id from rme_port p where p.port_id=b.ept_id),(select op.opt_sect_id from opt_pair op where op.pair_id=b.ept_id)) parent_id, "
            + "nvl((select e.room_id from rme_port p, rme_eqp e where p.port_id=b.ept_id and e.eqp_id=p.super_res_id),'') room_id "
            + "from opt_pair_link a, opt_pair_router b where a.link_id=b.link_id and a.opt_road_id=? "
            + "and nvl(a.delete_state,'0')='0' and nvl(b.delete_state,'0')='0'";

    /**
     * The label comes from typeId: "702" and "317" have fixed labels and every other type gets the
     * port label, so callers building other kinds ("701", "301") override it with setRestype;
     * typeId must be non-null.
     */
    private static RouteVO routeVO(String typeId, String id, String no, String name) {
        RouteVO vo = new RouteVO();
        vo.setRestypeid(typeId);
        vo.setRestype(typeId.equals("702") ? "纤芯" : typeId.equals("317") ? "光端子" : "端口");
        vo.setResid(id);
        vo.setResno(no);
        vo.setResname(name);
        return vo;
    }

    public ArrayList getOptRoadRoute() {
        return m_route;
    }

    // ---------------------------------------------------------------- 可用纤芯/端口查询

    /**
     * 查询光缆段（sectIDs）上的空闲纤芯：每段取 pairNum 芯（sepDirection 为真时收发两芯分开计），
     * 结果为 RouteVO（纤芯）及其所属光缆段（relatedres）。typeid 为 702（纤芯）时 ids 为纤芯ID，
     * 其他为光缆段ID；isDown 为真时只取已下联（已成端）的纤芯。
     */
    public void searchOptRoadRoute(ArrayList ids, int typeid, boolean isDown, Object exceptIds, Document doc) {
        m_route = new ArrayList();
        // typeid doubles as a limit: values 1 to 99 cap the pairs taken per ID, and anything else,
        // including 702, means no cap. Example: typeid 4 takes up to 4 pairs per section, or 8
        // when isDown is true.
        int num = typeid > 0 && typeid < 100 ? typeid : 0;
        for (Object o : ids) {
            String id = String.valueOf(o);
            // Pairs with a null state count as free through nvl, and ordering by pair_no makes any
            // cap take the lowest-numbered pairs.
            String sql = "select op.pair_id, op.pair_no, op.pair_name, s.opt_sect_id, s.opt_sect_no, s.opt_sect_name from opt_pair op, opt_optical_sect s "
                    + "where s.opt_sect_id=op.opt_sect_id and nvl(op.delete_state,'0')='0' and nvl(op.opr_state_id,'170001')='170001' and "
                    + (typeid == 702 ? "op.pair_id=?" : "op.opt_sect_id=?")
                    + (isDown ? " and (op.a_term_id is not null or op.z_term_id is not null)" : "")
                    + " order by op.pair_no";
            int taken = 0;
            for (String[] r : queryRows(sql, id)) {
                // The check runs before a row is added, so the cap is exact: with num 4 and isDown
                // false, the fifth row breaks out.
                if (num > 0 && taken >= num * (isDown ? 2 : 1)) {
                    break;
                }
                RouteVO vo = routeVO("702", r[0], r[1], r[2]);
                // Each pair carries its section as relatedres, built as type "701" with its label
                // replaced.
                RouteVO sect = routeVO("701", r[3], r[4], r[5]);
                sect.setRestype("光缆段");
                vo.setRelatedres(sect);
                m_route.add(vo);
                taken++;
            }
        }
    }

    /** 端口（ids）所连的纤芯：端口 - 光端子（跳接 rme_optic_line）- 纤芯 的成端关系，或端口与纤芯的接续（opt_conjunction）。 */
    public void searchOptRoadRoutePort(ArrayList ids) {
        m_route = new ArrayList();
        for (Object o : ids) {
            String portId = String.valueOf(o);
            RouteVO port = getRouteUnitByPort(portId);
            // Jumpers are followed one step in either direction, from both the a_id and z_id sides
            // of rme_optic_line; union removes repeated partners.
            List<String[]> ends = queryRows("select z_id from rme_optic_line where a_id=? and nvl(delete_state,'0')='0' union "
                    + "select a_id from rme_optic_line where z_id=? and nvl(delete_state,'0')='0'", portId, portId);
            // The port itself goes first so that pairs terminated or spliced directly on it are
            // found, followed by pairs on each jumper partner.
            ends.add(0, new String[] {portId});
            for (String[] end : ends) {
                // A pair matches when either of its terminals is the end, or when it is spliced to
                // the end in either direction; end[0] fills all four placeholders.
                for (String[] r : queryRows("select op.pair_id, op.pair_no, op.pair_name from opt_pair op where nvl(op.delete_state,'0')='0' and "
                        + "(op.a_term_id=? or op.z_term_id=? or op.pair_id in (select resb_id from opt_conjunction where resa_id=? and nvl(delete_state,'0')='0' "
                        + "union select resa_id from opt_conjunction where resb_id=? and nvl(delete_state,'0')='0')) order by op.pair_no", end[0], end[0], end[0], end[0])) {
                    RouteVO vo = routeVO("702", r[0], r[1], r[2]);
                    // Every pair found, including those reached through a jumper partner, points
                    // back to the original port's VO.
                    vo.setRelatedres(port);
                    m_route.add(vo);
                }
            }
        }
    }

    /** 端口所在的路由单元：端口本身，relatedres 为端口所在设备。 */
    public RouteVO getRouteUnitByPort(String portId) {
        // The left join keeps the port row even when it has no device, leaving the device columns
        // null.
        List<String[]> r = queryRows("select p.port_id, p.port_no, p.port_name, p.super_res_id, e.eqp_no, e.eqp_name from rme_port p left join rme_eqp e on e.eqp_id=p.super_res_id "
                + "where p.port_id=?", portId);
        // Blank VOs are built first, so an unknown port still yields a port VO with an empty
        // device instead of null.
        RouteVO vo = routeVO("310", portId, "", "");
        RouteVO eqp = routeVO("301", "", "", "");
        eqp.setRestype("设备");
        if (!r.isEmpty()) {
            vo.setResno(r.get(0)[1]);
            vo.setResname(r.get(0)[2]);
            eqp.setResid(r.get(0)[3]);
            eqp.setResno(r.get(0)[4]);
            eqp.setResname(r.get(0)[5]);
        }
        vo.setRelatedres(eqp);
        return vo;
    }

    /** 起止设备（type 0）或起止机房（其他）之间的可用端口。 */
    public ArrayList getPorts(int type, String beginID, String endID) {
        ArrayList list = new ArrayList();
        // Both IDs go into one IN list, so ports at either end come back mixed, ordered only by
        // port_no; a null state counts as free through nvl.
        String sql = type == 0
                ? "select p.port_id, p.port_no, p.port_name, p.super_res_id from rme_port p where p.super_res_id in (?,?) and nvl(p.opr_state_id,'170001')='170001' order by p.port_no"
                : "select p.port_id, p.port_no, p.port_name, p.super_res_id from rme_port p, rme_eqp e where e.eqp_id=p.super_res_id and e.room_id in (?,?) "
                        + "and nvl(p.opr_state_id,'170001')='170001' order by p.port_no";
        for (String[] r : queryRows(sql, beginID, endID)) {
            PortVO vo = new PortVO();
            vo.setPortID(r[0]);
            vo.setPortNo(r[1]);
            vo.setPortName(r[2]);
            // The termID slot receives the port's parent ID (super_res_id), not a terminal ID.
            vo.setTermID(r[3]);
            list.add(vo);
        }
        return list;
    }

    // ---------------------------------------------------------------- 路由保存与读取

    /** 起止资源间保存的路由（按序号）。 */
    public ArrayList getOptRoadRouteFromDB(String beginID, String endID) {
        // Null means no live link exists, unlike an empty list, which means a link exists with no
        // live points.
        String linkId = linkOf(beginID, endID);
        if (linkId == null) {
            return null;
        }
        ArrayList list = new ArrayList();
        for (String[] r : queryRows("select ept_type_id, ept_id from opt_pair_router where link_id=? and nvl(delete_state,'0')='0' order by sequence", linkId)) {
            // Only type and ID are read, so number and name stay empty and the label comes from
            // routeVO.
            list.add(routeVO(r[0], r[1], "", ""));
        }
        return list;
    }

    private String linkOf(String beginID, String endID) {
        // When several live links share the same ends, only the first row returned is used.
        List<String[]> r = queryRows("select link_id from opt_pair_link where begin_id=? and end_id=? and nvl(delete_state,'0')='0'", beginID, endID);
        return r.isEmpty() ? null : r.get(0)[0];
    }

    /** 保存起止资源间的路由：新建（或复用）路由链，按数组顺序写路由点及其父资源（relatedres），资源置预占。 */
    public void saveOptRoadRouteToDB(String beginID, String endID, RouteVO[] route) {
        String linkId = linkOf(beginID, endID);
        if (linkId == null) {
            // A new link's ID is beginID + "_" + endID; the two deletes first clear any rows under
            // that ID that linkOf did not find, such as logically deleted ones.
            linkId = beginID + "_" + endID;
            updateRows("delete from opt_pair_router where link_id=?", linkId);
            updateRows("delete from opt_pair_link where link_id=?", linkId);
            // The link is created in state 170002, with beginID bound as both opt_road_id and
            // begin_id.
            updateRows("insert into opt_pair_link(link_id, opt_road_id, begin_id, end_id, opr_state_id, delete_state) values(?,?,?,?,'170002','0')",
                    linkId, beginID, beginID, endID);
        } else {
            updateRows("delete from opt_pair_router where link_id=?", linkId);
        }
        // Sequence numbers start at 1 and follow array order. Each point's relatedres must be
        // non-null because its type and ID fill the relate columns. Each point's ID is then set to
        // 170002 in opt_pair, which changes only IDs that are pairs.
        for (int i = 0; i < route.length; i++) {
            RouteVO parent = route[i].getRelatedres();
            updateRows("insert into opt_pair_router(link_id, sequence, ept_type_id, ept_id, relate_res_type_id, relate_res_id, delete_state) values(?,?,?,?,?,?,'0')",
                    linkId, Integer.valueOf(i + 1), route[i].getRestypeid(), route[i].getResid(), parent.getRestypeid(), parent.getResid());
            updateRows("update opt_pair set opr_state_id='170002' where pair_id=?", route[i].getResid());
        }
    }

    /** 预释放路由链（routId）上的纤芯：纤芯置空闲，路由点逻辑删除。 */
    public void preReleaseOptRoadRoute(String routId) {
        // Pairs are released before their router rows are marked deleted; the subquery selects
        // router rows by link only, not by delete state.
        updateRows("update opt_pair set opr_state_id='170001' where pair_id in (select ept_id from opt_pair_router where link_id=?)", routId);
        updateRows("update opt_pair_router set delete_state='1' where link_id=?", routId);
    }

    /** 光路（fid）在状态 oprStateId 下的路由，格式为“光路ID@路由XML”（output/data/record/column）。 */
    public String getOptRoadRouteFormDB2(String fid, String oprStateId) {
        // Ordering by link and then sequence keeps each link's points together when a road has
        // several links in this state.
        List<String[]> rows = queryRows(ROUTE_SQL + " and a.opr_state_id=? order by a.link_id, b.sequence", fid, oprStateId);
        return routeXml(fid, rows);
    }

    /** 光路历史路由（opt_pair_link 中状态为 170005 的链）。 */
    public String getOptRoadHisRoute(String fid) {
        return getOptRoadRouteFormDB2(fid, "170005");
    }

    /**
     * Escapes for a double-quoted XML attribute; & is replaced first so that the entities added
     * afterwards are not escaped twice, while > and ' are left unchanged.
     */
    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    private static String routeXml(String fid, List<String[]> rows) {
        // Eight output names against seven query columns: index 7 (parent_id) reuses column 5, so
        // parent_res_id and parent_id always carry the same value.
        String[] names = {"sequence", "res_type_id", "res_id", "res_no", "res_name", "parent_res_id", "room_id", "parent_id"};
        // The output starts with the road ID and "@", then the XML; two router points give
        // recordnum="2" followed by two record elements.
        StringBuffer buf = new StringBuffer(fid).append("@<resultdata><output result=\"true\"><data seqnumber=\"1\" recordnum=\"")
                .append(rows.size()).append("\">");
        for (String[] r : rows) {
            buf.append("<record columnnum=\"").append(names.length).append("\">");
            for (int i = 0; i < names.length; i++) {
                String v = i < 7 ? r[i] : r[5];
                buf.append("<column name=\"").append(names[i]).append("\" value=\"").append(esc(v)).append("\"/>");
            }
            buf.append("</record>");
        }
        return buf.append("</data></output></resultdata>").toString();
    }

    // ---------------------------------------------------------------- 光路信息

    public String GetOptRoadIDBySequence(String sequence) {
        // The value is matched against both atom_id and sequence, and the first row returned wins.
        List<String[]> r = queryRows("select opt_road_id from opt_road where (atom_id=? or sequence=?) and nvl(delete_state,'0')='0'", sequence, sequence);
        return r.isEmpty() ? null : r.get(0)[0];
    }

    /**
     * The select list ends before FROM so that callers can append opt_road or opt_road_his,
     * aliased o; its column order must match the indices 0 to 9 used in roadVO.
     */
    private static final String ROAD_SQL = "select opt_road_id, opt_road_name, opt_road_no, opr_state_id, begin_room_id, end_room_id, atom_id, super_road_id, "
            + "nvl((select room_name from spc_room where room_id=o.begin_room_id),''), nvl((select room_name from spc_room where room_id=o.end_room_id),'') ";

    private static OptRoadVO roadVO(String[] r) {
        OptRoadVO vo = new OptRoadVO();
        vo.setOpt_road_id(r[0]);
        vo.setOpt_road_name(r[1]);
        vo.setOpt_road_no(r[2]);
        vo.setOPR_STATE_ID(r[3]);
        vo.setBegin_room_id(r[4]);
        vo.setEnd_room_id(r[5]);
        vo.setAtom_id(r[6]);
        vo.setSuper_road_id(r[7]);
        vo.setBegin_room(r[8]);
        vo.setEnd_room(r[9]);
        return vo;
    }

    public OptRoadVO getOptRoadVOByOptRoadID(String optRoadID) {
        List<String[]> r = queryRows(ROAD_SQL + "from opt_road o where opt_road_id=?", optRoadID);
        return r.isEmpty() ? null : roadVO(r.get(0));
    }

    /** 按调度单序列号（atom_id）取光路。 */
    public OptRoadVO getOptRoadVO(String sequence) {
        // Null when no road matches the sequence; otherwise a second query loads the road by its
        // ID.
        String id = GetOptRoadIDBySequence(sequence);
        return id == null ? null : getOptRoadVOByOptRoadID(id);
    }

    public OptRoadVO[] getChildRoad(String fid) {
        List<OptRoadVO> list = new ArrayList<OptRoadVO>();
        // Only live children are returned, ordered by number; the history version below has no
        // delete filter.
        for (String[] r : queryRows(ROAD_SQL + "from opt_road o where super_road_id=? and nvl(delete_state,'0')='0' order by opt_road_no", fid)) {
            list.add(roadVO(r));
        }
        return list.toArray(new OptRoadVO[0]);
    }

    public OptRoadVO[] getHisChildRoad(String fid) {
        List<OptRoadVO> list = new ArrayList<OptRoadVO>();
        for (String[] r : queryRows(ROAD_SQL + "from opt_road_his o where super_road_id=? order by opt_road_no", fid)) {
            list.add(roadVO(r));
        }
        return list.toArray(new OptRoadVO[0]);
    }

    /** 光路路由文本（按光路状态），起止机房给出时从起始机房一端描述。 */
    public String GetOptRoadRouteText(String optRoadId, String oprStateId, String beginId, String endId) {
        // Null inputs become "" before being stored; the begin and end IDs are only stored and are
        // not passed to sGetRoadText_xjyd.
        m_begin_id = beginId == null ? "" : beginId;
        m_end_id = endId == null ? "" : endId;
        m_OPR_STATE_ID = oprStateId == null ? "" : oprStateId;
        try {
            // A null text and an exception both return "", so callers cannot tell a failure from a
            // road with no route text.
            String text = new OptRoadRouteTextDao().sGetRoadText_xjyd(optRoadId, m_OPR_STATE_ID);
            return text == null ? "" : text;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** 多光路：各子光路的路由文本，每条一行。 */
    public String GetOptRoadRouteTextByChildRoad(String fid) {
        StringBuffer buf = new StringBuffer();
        for (OptRoadVO child : getChildRoad(fid)) {
            // Children with empty text are skipped; each line is "name:text", for example
            // "R1:A-B\nR2:C-D".
            String text = GetOptRoadRouteText(child.getOpt_road_id(), child.getOPR_STATE_ID(), m_begin_id, m_end_id);
            if (text.length() > 0) {
                buf.append(buf.length() > 0 ? "\n" : "").append(child.getOpt_road_name()).append(":").append(text);
            }
        }
        return buf.toString();
    }

    /** 批量取各光路的路由点（路由文本用），路由链状态按光路的当前状态（getRoadOprStateEx）取。 */
    public void BatchQryOptRoadTxtRoute(ArrayList roadIds) {
        m_txtRoute = new ArrayList();
        for (Object id : roadIds) {
            // The state is looked up for each road, so each road's points are read from the links
            // in its own current state.
            String state = new OptRoadDaoOracle().getRoadOprStateEx(String.valueOf(id));
            for (String[] r : queryRows(ROUTE_SQL + " and a.opr_state_id=? order by a.link_id, b.sequence", String.valueOf(id), state)) {
                // The name slot falls back to the number when the name column is an empty string.
                m_txtRoute.add(new String[] {String.valueOf(id), r[0], r[1], r[2], r[4].equals("") ? r[3] : r[4], r[6]});
            }
        }
    }

    /** 路由点转为文本：资源名称用“-”相连。 */
    public void arrRouteToStr() {
        // Names from every loaded row, across all roads batched together, are joined with "-", so
        // A, B and C give "A-B-C"; nothing loaded gives an empty string.
        StringBuffer buf = new StringBuffer();
        for (Object o : m_txtRoute) {
            String[] r = (String[]) o;
            buf.append(buf.length() > 0 ? "-" : "").append(r[4]);
        }
        OptRoadRouteStr = buf.toString();
    }

    /** 同 arrRouteToStr()，起始机房不在路由首端时把路由倒过来。 */
    public void arrRouteToStr(String beginRoomId) {
        // The route is reversed only when the begin room matches the last point and not the first,
        // and m_txtRoute stays reversed afterwards. beginRoomId must be non-null. Rooms are set
        // only for port points, so a route starting or ending on a pair is never reversed.
        if (!m_txtRoute.isEmpty()) {
            String[] first = (String[]) m_txtRoute.get(0);
            String[] last = (String[]) m_txtRoute.get(m_txtRoute.size() - 1);
            if (!beginRoomId.equals(first[5]) && beginRoomId.equals(last[5])) {
                java.util.Collections.reverse(m_txtRoute);
            }
        }
        arrRouteToStr();
    }

    // ---------------------------------------------------------------- 调度提交与回退

    /** 调度单提交：mode 0 新建（预占->占用），1 调整（历史链删除），2 拆除（占用->空闲）。 */
    public boolean dispatchOptRoadCommit(int mode, String roadID) {
        String pairs = "select b.ept_id from opt_pair_link a, opt_pair_router b where a.link_id=b.link_id and a.opt_road_id=? and nvl(b.delete_state,'0')='0'";
        // Mode 2 frees every live route pair of the road whatever its link state, then frees the
        // road and marks it deleted.
        if (mode == 2) {
            updateRows("update opt_pair set opr_state_id='170001' where pair_id in (" + pairs + ")", roadID);
            // The result compares the update count with zero, so a count of 0 still returns true.
            return updateRows("update opt_road set opr_state_id='170001', delete_state='1' where opt_road_id=?", roadID) >= 0;
        }
        // Every mode other than 2, not only 0 and 1, takes this path. Pairs are moved to 170003
        // before the link update, because their subquery picks links still in 170002; reversing
        // the order would find none.
        updateRows("update opt_pair set opr_state_id='170003' where pair_id in (" + pairs + " and a.opr_state_id='170002')", roadID);
        updateRows("update opt_pair_link set delete_state='1' where opt_road_id=? and opr_state_id='170005'", roadID);
        updateRows("update opt_pair_link set opr_state_id='170003' where opt_road_id=? and opr_state_id='170002'", roadID);
        return updateRows("update opt_road set opr_state_id='170003' where opt_road_id=?", roadID) >= 0;
    }

    /** 调度单回退：预占的路由释放，历史路由（170005）恢复为占用。 */
    public boolean dipatchOptRoadRollBack(String operation, String roadID) {
        // As in commit, pairs are released while their link is still in 170002, before that link
        // is marked deleted.
        updateRows("update opt_pair set opr_state_id='170001' where pair_id in (select b.ept_id from opt_pair_link a, opt_pair_router b "
                + "where a.link_id=b.link_id and a.opt_road_id=? and a.opr_state_id='170002' and nvl(b.delete_state,'0')='0')", roadID);
        updateRows("update opt_pair_link set delete_state='1' where opt_road_id=? and opr_state_id='170002'", roadID);
        updateRows("update opt_pair_link set opr_state_id='170003' where opt_road_id=? and opr_state_id='170005'", roadID);
        // Operation "20101" sets the road to 170001 and any other operation sets it to 170003.
        return updateRows("update opt_road set opr_state_id=? where opt_road_id=?", operation.equals("20101") ? "170001" : "170003", roadID) >= 0;
    }

    /** 清除光路的历史资料（opt_road_his）。 */
    public void DelOptHis(String roadID) {
        // A physical delete: every history row of the road is removed, not marked.
        updateRows("delete from opt_road_his where opt_road_id=?", roadID);
    }

    // ---------------------------------------------------------------- 调度单显示

    /** 调度单上光路所承载的业务（电路）节点。 */
    public void appendChildElement_opt(Element transEle, String optRoadId, Document doc, int relationId, boolean isTest) {
        // Circuits are found through any route row pointing at the road ID; the route rows' delete
        // state is not checked.
        for (String[] r : queryRows("select c.circuit_id, c.circuit_no, c.circuit_name from trs_circuit c where nvl(c.delete_state,'0')='0' and exists "
                + "(select 1 from trs_circuit_route r where r.circuit_id=c.circuit_id and r.route_id=?)", optRoadId)) {
            Element e = doc.createElement("objectdata");
            e.setAttribute("restypeid", "1007");
            e.setAttribute("restype", "电路");
            e.setAttribute("resobjectid", r[0]);
            e.setAttribute("resobjectno", r[1]);
            e.setAttribute("resobjectname", r[2]);
            // isshow is "false" for test output, and nodetype carries relationId as text.
            e.setAttribute("isshow", isTest ? "false" : "true");
            e.setAttribute("nodetype", String.valueOf(relationId));
            transEle.appendChild(e);
        }
    }

    /** 资源类型的调度单显示字段（null 为未配置）。 */
    public ArrayList getDispatchDisplayConf(int resTypeId) {
        ArrayList list = new ArrayList();
        for (String[] r : queryRows("select res_field_name from pub_dispatch_display_conf where res_type_id=? order by display_order", Integer.valueOf(resTypeId))) {
            list.add(r[0]);
        }
        // Returns null rather than an empty list when the type has no configuration rows, so
        // callers must check for null.
        return list.isEmpty() ? null : list;
    }

    /** 资源类型调度单中显示（isshow=1）的字段。 */
    public ArrayList getDispatchDisplayConfFisshow(int resTypeId) {
        ArrayList list = new ArrayList();
        // Same query restricted to isshow '1'; also null when nothing matches.
        for (String[] r : queryRows("select res_field_name from pub_dispatch_display_conf where res_type_id=? and isshow='1' order by display_order",
                Integer.valueOf(resTypeId))) {
            list.add(r[0]);
        }
        return list.isEmpty() ? null : list;
    }
}
