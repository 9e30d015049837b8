/*
 * Looks up, in Oracle transmission tables, the links that can be used from one network element
 * while dispatching a path, and turns them into candidate hops. Each neighbour lookup builds its
 * SQL text from the direction code way, the requested bandwidth and an optional 24-character
 * system id. It then runs mirrored queries on one connection: one with the node as the A end and
 * one with it as the Z end. Rows become NodeModel hops that carry an accumulated cost, or
 * RouteNode hops deduplicated through isContain. The funciton value read in the constructor can
 * widen the bandwidth filter, and getChannels walks growing prefixes of a node list through
 * TransCircuitDAOOracle and getZNeID.
 */
package com.talletia.resmaster.logic.dispatch.path.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.logic.common.util.TransParseOutput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.circuit.dao.TransCircuitDAOOracle;
import com.talletia.resmaster.logic.dispatch.path.model.NodeModel;
import com.talletia.resmaster.logic.dispatch.path.model.RouteNode;
import com.talletia.resmaster.logic.dispatch.uniService.dao.TrsPubTools;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The five neighbour lookups and getNofromId each take their own connection from getConnection and
 * turn failures into DAOSysException. Because these methods declare no throws clause, that
 * exception type must be unchecked, so callers are not forced to catch it.
 */
public class PathDAOOracle
    extends AbstractDAOImpl implements PathDAO
{
    /**
     * Set once by the constructor and read by getRelationForNearest and
     * getRelationForNearest_tsnum. Only the value "4" changes their behaviour, by widening the
     * bandwidth IN list. The field is public and not final, so assigning it later changes how
     * later queries are built.
     */
    public String funciton;

    public PathDAOOracle()
    {
        TrsPubTools trsPubTools = new TrsPubTools();
        // The value is fetched at construction, so each instance keeps what it saw then for its
        // whole life.
        funciton = trsPubTools.getVerFunction("4000","50");
    }

    /**
     * 根据与源节点连接的最近的节点,取得相应的段路和调度节点
     *
     * @param nextNode NodeModel 源节点
     * @param orderNo int          调度顺序
     * @param bw int          需要的线路的带宽大小
     * @param way int          调度方向
     * @param systemId String      系统ID
     * @return Collection          调度节点的集合
     */
    public Collection getRelationForNearest(NodeModel nextNode,
                                            int orderNo,
                                            int dispatchType,
                                            int bw,
                                            int way,
                                            String systemId,
                                            String aNeID,
                                            String zNeID
                                            )
    {
        // sql and ps_sql are the forward and reverse segment queries. chnl_sql and chnl_ps_sql,
        // the channel pair, stay null when way is 1 and run only when way is 0. params holds the
        // bind values in placeholder order: the node id first, then the system id when one is
        // given. With a 24-character systemId, each of the four query strings therefore has
        // exactly two placeholders.
        String sql = null, ps_sql = null, chnl_sql = null, chnl_ps_sql = null;
        Collection params = new ArrayList();
        params.add(nextNode.getNodeId());
        // Only a system id of exactly 24 characters adds the sys_id condition; any other length,
        // the empty string included, adds none. systemId must not be null, because length() is
        // called on it.
        if(systemId.length()==24){
            params.add(systemId);
        }

        // The bandwidth is spliced into the SQL text as an IN list rather than bound. It adds no
        // placeholder, so params stays aligned with the question marks.
        String bandWidth = Integer.toString(bw);

        // When funciton is "4", either of the two codes accepts slots of both. For example, bw
        // 10040009 yields the list "10040003,10040009", so a segment qualifies with a matching
        // slot of either code. Any other bw or funciton value keeps Integer.toString(bw).
        if(funciton.equals("4")){
            if(bw==10040003 || bw==10040009){
                bandWidth = "10040003,10040009";
            }
        }
        // For way 1 the bandwidth is ignored. A segment qualifies when at least one undeleted
        // trs_dwdmwave row in state 170001 belongs to it, and no channel queries are prepared.
        if (way == 1) //DWDM波长
        {
            // Forward query: segments whose A end is the current node, returning the Z end as
            // neighbour with the segment distance and the neighbour's name. The delete_state test
            // keeps rows that are 0 or null.
            sql = "SELECT seg.SEG_ID,seg.Z_ID,seg.distance,ne.NE_Name FROM TRS_SEG seg,TRS_NE ne,TRS_SYSNE sysne WHERE (seg.delete_state=0 or seg.delete_state is null) AND seg.Z_ID = ne.NE_ID AND seg.A_ID =?";
            //网管端出去
            if(systemId.length()==24){
                // The sysne join is appended here so that the system id placeholder follows the
                // A_ID placeholder, matching the order in params.
                sql = new StringBuffer().
                    append(sql).
                    append(" and sysne.ne_id=ne.NE_ID and sysne.sys_id=?").toString();
            }
            // ORDER BY SEG_ID makes rows, and so the tag numbers assigned later, follow segment id
            // order within this query.
            sql = new StringBuffer().
                append(sql).
                append(" and exists (select * from trs_dwdmwave where seg_id=seg.seg_id").
                append(" and delete_state='0' and opr_state_id = 170001 ").
                append(")").
                append("  ORDER BY SEG_ID ").
                toString();

            // Reverse query: the node is the Z end and the A end becomes the neighbour, so links
            // stored in either orientation are found.
            ps_sql = "SELECT seg.SEG_ID,seg.A_ID,seg.distance,ne.NE_Name FROM TRS_SEG seg,TRS_NE ne,TRS_SYSNE sysne WHERE (seg.delete_state=0 or seg.delete_state is null) and seg.A_ID =ne.NE_ID AND Z_ID =?";
            //网管端出去
            if(systemId.length()==24){
                ps_sql = new StringBuffer().
                    append(ps_sql).
                    append(" and sysne.ne_id=ne.NE_ID and sysne.sys_id=?").toString();
            }
            ps_sql = new StringBuffer().
                append(ps_sql).
                append(" and exists (select * from trs_dwdmwave where seg_id=seg.seg_id").
                append(" and delete_state='0' and opr_state_id = 170001 ").
                append(")").
                append("  ORDER BY SEG_ID ").
                toString();
        }
        else
        {
            //sdh,otn
            sql = "SELECT seg.SEG_ID,seg.Z_ID,seg.distance,ne.NE_Name FROM TRS_SEG seg,TRS_NE ne,TRS_SYSNE sysne WHERE (seg.delete_state=0 or seg.delete_state is null) AND seg.Z_ID = ne.NE_ID AND seg.A_ID =?";
            //网管端出去
            if(systemId.length()==24){
                sql = new StringBuffer().
                    append(sql).
                    append(" and sysne.ne_id=ne.NE_ID and sysne.sys_id=?").toString();
            }
            // A segment qualifies only if it owns an undeleted trs_ts row in state 170030 or
            // 170001 whose BAND_WIDTH is in the list. EXISTS yields one row per segment however
            // many slots match.
            sql = new StringBuffer().
                append(sql).
                append(" and exists (select * from trs_ts where parent_id=seg.seg_id").
                append(" and delete_state='0' and opr_state_id in (170030,170001) and BAND_WIDTH in (").
                append(bandWidth).
                append("))  ORDER BY SEG_ID ").
                toString();

            // Reverse segment query with the same time-slot condition as the forward one, appended
            // below.
            ps_sql = "SELECT seg.SEG_ID,seg.A_ID,seg.distance,ne.NE_Name FROM TRS_SEG seg,TRS_NE ne,TRS_SYSNE sysne WHERE (seg.delete_state=0 or seg.delete_state is null) and seg.A_ID =ne.NE_ID AND Z_ID =?";
            //网管端出去
            if(systemId.length()==24){
                ps_sql = new StringBuffer().
                    append(ps_sql).
                    append(" and sysne.ne_id=ne.NE_ID and sysne.sys_id=?").toString();
            }
            ps_sql = new StringBuffer().
                append(ps_sql).
                append(" and exists (select * from trs_ts where parent_id=seg.seg_id").
                append(" and delete_state='0' and opr_state_id in (170001,170030) and BAND_WIDTH in (").
                append(bandWidth).
                append("))  ORDER BY SEG_ID ").
                toString();

            //通道
            chnl_sql = "SELECT seg.CHANNEL_ID seg_id,seg.Z_ID,0 distance,ne.NE_Name FROM TRS_CHANNEL seg,TRS_NE ne,TRS_SYSNE sysne,trs_sys sys WHERE (seg.delete_state=0 or seg.delete_state is null) AND seg.Z_ID = ne.NE_ID AND seg.A_ID =?";
            //网管端出去
            if(systemId.length()==24){
                chnl_sql = new StringBuffer().
                    append(chnl_sql).
                    append(" and sysne.ne_id=ne.NE_ID and sysne.sys_id=?").toString();
            }
            // Channels join trs_sys through the sysne row. They are kept when protect_mode is not
            // 10010402, or when it is and is_planning is '1'. The distance column is the constant
            // 0, so a channel hop adds nothing to the accumulated cost.
            chnl_sql = new StringBuffer().
                append(chnl_sql).
                append(" and sys.sys_id=sysne.sys_id and (sys.protect_mode <>10010402 or (sys.protect_mode = 10010402 and seg.is_planning = '1')) and exists (select 1 from trs_ts where parent_id=seg.CHANNEL_ID").
                append(" and delete_state='0' and opr_state_id  in (170001,170030) and BAND_WIDTH in (").
                append(bandWidth).
                append("))  ORDER BY SEG_ID ").
                toString();

            // Mirror of chnl_sql with the node as Z end. It keeps the same placeholder layout, so
            // the same params array binds it.
            chnl_ps_sql = "SELECT seg.CHANNEL_ID SEG_ID,seg.A_ID,0 distance,ne.NE_Name FROM TRS_CHANNEL seg,TRS_NE ne,TRS_SYSNE sysne,trs_sys sys WHERE (seg.delete_state=0 or seg.delete_state is null) and seg.A_ID =ne.NE_ID AND Z_ID =?";
            //网管端出去
            if(systemId.length()==24){
                chnl_ps_sql = new StringBuffer().
                    append(chnl_ps_sql).
                    append(" and sysne.ne_id=ne.NE_ID and sysne.sys_id=?").toString();
            }
            chnl_ps_sql = new StringBuffer().
                append(chnl_ps_sql).
                append(" and sys.sys_id=sysne.sys_id and (sys.protect_mode <>10010402 or (sys.protect_mode = 10010402 and seg.is_planning = '1')) and exists (select 1 from trs_ts where parent_id=seg.CHANNEL_ID").
                append(" and delete_state='0' and opr_state_id in (170001,170030) and BAND_WIDTH in (").
                append(bandWidth).
                append("))  ORDER BY SEG_ID ").
                toString();
        }

        // ps and solution are reassigned for each query; the outer finally hands the connection
        // and whatever they last held to cleanUp.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet solution = null;
        Collection nodes = new ArrayList();
        try
        {
            // One connection serves the system-type lookup and every neighbour query of this call.
            conn = getConnection();
            String version1 = "";
            // Finds the sys_type of the systems the current node belongs to, skipping deleted
            // memberships and deleted systems. nvl maps a null delete_state to '0'.
            ps = conn.prepareStatement( new StringBuffer().
                append("select s.sys_type from trs_sys s,trs_sysne sn where sn.ne_id=?").
                append(" and sn.sys_id=s.sys_id and nvl(sn.delete_state,'0')='0' and nvl(s.delete_state,'0')='0'").toString());
            setParams(ps, new Object[] {nextNode.getNodeId()});
            solution = ps.executeQuery();
            // With several rows only the last sys_type survives. With no rows version1 stays the
            // empty string, and a null column leaves it null, which the next test allows for.
            while (solution.next()) {
                version1 = solution.getString("sys_type");
            }
            // Direct channels between the two end points are looked up first only for way 0 on a
            // node whose system type is "5001".
            if(way == 0&&(version1!=null&&version1.equals("5001"))){
                // The query finds undeleted channels linking aNeID and zNeID in either orientation
                // that have a trs_ts slot in state 170001 or 170030 with a listed bandwidth. The
                // scalar subquery supplies zNeID's name on every row.
                ps = conn.prepareStatement( new StringBuffer().
                    append("select ch.channel_id,(select ne_name from trs_ne where ne_id=?").
                    append(" and nvl(delete_state,'0')='0') ne_name from trs_channel ch ").
                    append("where ((ch.a_id=? and ch.z_id=?) ").
                    append("or (ch.a_id=? and ch.z_id=?)) ").
                    append("and nvl(ch.delete_state,'0')='0' ").
                    append("and (select count(*) from trs_ts ts where ts.parent_id=ch.channel_id and ts.opr_state_id in (170001,170030) and ts.band_width in (").
                    append(bandWidth).append("))<>0 ").toString());
                // The bind order follows the placeholders: zNeID for the name subquery, aNeID and
                // zNeID for the A-to-Z test, then zNeID and aNeID for the Z-to-A test.
                setParams(ps, new Object[] {zNeID, aNeID, zNeID, zNeID, aNeID});
                solution = ps.executeQuery();
                int tag = orderNo;
                while(solution.next()) {
                    String channel_id = solution.getString("channel_id");
                    String ne_id = zNeID;
                    double cost = 0;
                    String ne_name = solution.getString("ne_name");
                    // Each such channel becomes a hop straight to zNeID at zero added cost,
                    // carrying the parent's getNo() and dispatchType like the other hops.
                    nodes.add(new NodeModel(tag, nextNode.getNo(),
                            ne_id.trim(),
                            ne_name.trim(), channel_id.trim(),
                            nextNode.getCondition() + cost,
                            dispatchType
                            ));
                    tag ++;
                }
            }
            // tag is shared by the forward segment, reverse segment and channel loops. For
            // example, orderNo 5 with two forward segments and one reverse segment gives tags 5, 6
            // and 7.
            int tag = orderNo;
            try
            {
                // The inner try hands the first statement and result set to cleanUp even if
                // reading fails, before ps and solution point at the next query.
                ps = conn.prepareStatement(sql);
                setParams(ps, params.toArray());
                solution = ps.executeQuery();
                while(solution.next()) {
                    // Columns are read by position in SELECT order: segment or channel id,
                    // neighbour id, distance, neighbour name.
                    int i=1;
                    String channel_id = solution.getString(i++);
                    String ne_id = solution.getString(i++);
                    double cost = solution.getDouble(i++);
                    String ne_name = solution.getString(i++);
                    // Cost accumulates along the path as the parent's getCondition() plus the
                    // distance, for example 12.5 + 3.0 = 15.5. The id and name values are trimmed
                    // before they are stored.
                    nodes.add(new NodeModel(tag, nextNode.getNo(),
                            ne_id.trim(),
                            ne_name.trim(), channel_id.trim(),
                            nextNode.getCondition() + cost,
                            dispatchType
                            ));
                    tag ++;
                }
            }
            finally
            {
                cleanUp(null,null,ps,solution);
            }
            // The reverse query has the same placeholders as the forward one, so the same params
            // array is bound again.
            ps = conn.prepareStatement(ps_sql);
            setParams(ps, params.toArray());
            solution = ps.executeQuery();
            while(solution.next()) {
                int i=1;
                String channel_id = solution.getString(i++);
                String ne_id = solution.getString(i++);
                double cost = solution.getDouble(i++);
                String ne_name = solution.getString(i++);
                nodes.add(new NodeModel(tag, nextNode.getNo(),
                        ne_id.trim(),
                        ne_name.trim(), channel_id.trim(),
                        nextNode.getCondition() + cost,
                        dispatchType
                        ));
                tag ++;
            }
            // Channel hops are added only for way 0. Any other value except 1 still builds the
            // channel SQL, but only segments are returned.
            if (way == 0)
            {
                ps = conn.prepareStatement(chnl_sql);
                setParams(ps, params.toArray());
                solution = ps.executeQuery();
                while(solution.next()) {
                    int i=1;
                    String channel_id = solution.getString(i++);
                    String ne_id = solution.getString(i++);
                    double cost = solution.getDouble(i++);
                    String ne_name = solution.getString(i++);
                    nodes.add(new NodeModel(tag, nextNode.getNo(),
                            ne_id.trim(),
                            ne_name.trim(), channel_id.trim(),
                            nextNode.getCondition() + cost,
                            dispatchType
                            ));
                    tag ++;
                }
                ps = conn.prepareStatement(chnl_ps_sql);
                setParams(ps, params.toArray());
                solution = ps.executeQuery();
                while(solution.next()) {
                    int i=1;
                    String channel_id = solution.getString(i++);
                    String ne_id = solution.getString(i++);
                    double cost = solution.getDouble(i++);
                    String ne_name = solution.getString(i++);
                    nodes.add(new NodeModel(tag, nextNode.getNo(),
                            ne_id.trim(),
                            ne_name.trim(), channel_id.trim(),
                            nextNode.getCondition() + cost,
                            dispatchType
                            ));
                    tag ++;
                }
            }
            // The list holds any direct "5001" channels first, then forward and reverse segments,
            // then for way 0 forward and reverse channels. It is empty, not null, when nothing
            // matches.
            return nodes;
        }
        catch (SQLException sqle)
        {
            // Only the message text is kept; the SQLException is not attached to the
            // DAOSysException.
            throw new DAOSysException(sqle.getMessage());
        }
        finally
        {
            cleanUp(conn, null, ps, solution );
        }
    }

    /**
     * 按顺序把参数值绑定到语句的占位符上
     */
    private static void setParams(PreparedStatement ps, Object[] values) throws SQLException
    {
        // Binds values[i] to placeholder i+1 as a string through toString. For example,
        // {"N1","SYS"} sets parameter 1 to "N1" and parameter 2 to "SYS". A null element binds SQL
        // NULL, and an empty array binds nothing.
        for (int i = 0; i < values.length; i++)
        {
            ps.setString(i + 1, values[i] == null ? null : values[i].toString());
        }
    }

    /**
     * 根据与源节点连接的最近的节点,取得相应的段路和调度节点(要求空闲时隙数不少于minTsNum)
     *
     * @param nextNode NodeModel 源节点
     * @param orderNo int          调度顺序
     * @param bw int          需要的线路的带宽大小
     * @param way int          调度方向
     * @param systemId String      系统ID
     * @return Collection          调度节点的集合
     */
    public Collection getRelationForNearest_tsnum(NodeModel nextNode,
                                            int orderNo,
                                            int dispatchType,
                                            int bw,
                                            int way,
                                            String systemId,
                                            String aNeID,
                                            String zNeID,
                                            String minTsNum
                                            )
    {
        // Works like getRelationForNearest, except that a segment or channel must own at least
        // minTsNum matching slots. minTsNum is bound as a parameter, while the bandwidth list is
        // still spliced into the text.
        String sql = null, ps_sql = null, chnl_sql = null, chnl_ps_sql = null;
        Collection params = new ArrayList();
        params.add(nextNode.getNodeId());
        if(systemId.length()==24){
            params.add(systemId);
        }
        // chnlParams binds the channel queries, which are UNION ALL pairs and so contain the
        // segment placeholder set twice.
        Collection chnlParams = new ArrayList();

        String bandWidth = Integer.toString(bw);

        if(funciton.equals("4")){
            if(bw==10040003 || bw==10040009){
                bandWidth = "10040003,10040009";
            }
        }
        // Way 1 ignores minTsNum: params keeps only the node and optional system id, and the wave
        // queries have no count condition.
        if (way == 1) //DWDM波长
        {
            sql = "SELECT seg.SEG_ID,seg.Z_ID,seg.distance,ne.NE_Name FROM TRS_SEG seg,TRS_NE ne,TRS_SYSNE sysne WHERE (seg.delete_state=0 or seg.delete_state is null) AND seg.Z_ID = ne.NE_ID AND seg.A_ID =?";
            //网管端出去
            if(systemId.length()==24){
                sql = new StringBuffer().
                    append(sql).
                    append(" and sysne.ne_id=ne.NE_ID and sysne.sys_id=?").toString();
            }
            sql = new StringBuffer().
                append(sql).
                append(" and exists (select * from trs_dwdmwave where seg_id=seg.seg_id").
                append(" and delete_state='0' and opr_state_id = 170001 ").
                append(")").
                append("  ORDER BY SEG_ID ").
                toString();

            ps_sql = "SELECT seg.SEG_ID,seg.A_ID,seg.distance,ne.NE_Name FROM TRS_SEG seg,TRS_NE ne,TRS_SYSNE sysne WHERE (seg.delete_state=0 or seg.delete_state is null) and seg.A_ID =ne.NE_ID AND Z_ID =?";
            //网管端出去
            if(systemId.length()==24){
                ps_sql = new StringBuffer().
                    append(ps_sql).
                    append(" and sysne.ne_id=ne.NE_ID and sysne.sys_id=?").toString();
            }
            ps_sql = new StringBuffer().
                append(ps_sql).
                append(" and exists (select * from trs_dwdmwave where seg_id=seg.seg_id").
                append(" and delete_state='0' and opr_state_id = 170001 ").
                append(")").
                append("  ORDER BY SEG_ID ").
                toString();
        }
        else
        {
            // minTsNum goes last to match the HAVING count(1)>=? placeholder, which follows the
            // A_ID and sys_id placeholders in each segment query.
            params.add(minTsNum);
            // Two copies of params are added, one per half of each UNION ALL. With a 24-character
            // systemId this gives [node, sys, min, node, sys, min], six values for six
            // placeholders; without one it gives [node, min, node, min].
            chnlParams.addAll(params);
            chnlParams.addAll(params);

            sql = "SELECT seg.SEG_ID,seg.Z_ID,seg.distance,ne.NE_Name FROM TRS_SEG seg,TRS_NE ne,TRS_SYSNE sysne WHERE (seg.delete_state=0 or seg.delete_state is null) AND seg.Z_ID = ne.NE_ID AND seg.A_ID =?";
            //网管端出去
            if(systemId.length()==24){
                sql = new StringBuffer().
                    append(sql).
                    append(" and sysne.ne_id=ne.NE_ID and sysne.sys_id=?").toString();
            }
            // The grouped EXISTS passes only when the segment's matching-slot count reaches
            // minTsNum. A minTsNum of "0" still requires one matching slot, because GROUP BY over
            // no rows yields no group.
            sql = new StringBuffer().
                append(sql).
                append(" and exists (select parent_id,count(1) from trs_ts where parent_id=seg.seg_id").
                append(" and delete_state='0' and opr_state_id in (170030,170001) and BAND_WIDTH in (").
                append(bandWidth).
                append(") group by parent_id having count(1)>=?").
                append(")  ORDER BY SEG_ID ").
                toString();

            ps_sql = "SELECT seg.SEG_ID,seg.A_ID,seg.distance,ne.NE_Name FROM TRS_SEG seg,TRS_NE ne,TRS_SYSNE sysne WHERE (seg.delete_state=0 or seg.delete_state is null) and seg.A_ID =ne.NE_ID AND Z_ID =?";
            //网管端出去
            if(systemId.length()==24){
                ps_sql = new StringBuffer().
                    append(ps_sql).
                    append(" and sysne.ne_id=ne.NE_ID and sysne.sys_id=?").toString();
            }
            ps_sql = new StringBuffer().
                append(ps_sql).
                append(" and exists (select  parent_id,count(1) from trs_ts where parent_id=seg.seg_id").
                append(" and delete_state='0' and opr_state_id in (170001,170030) and BAND_WIDTH in (").
                append(bandWidth).
                append(") group by parent_id having count(1)>=?").
                append(")  ORDER BY SEG_ID ").
                toString();

            //通道: 非保护模式10010402的系统, 或保护模式10010402且为规划通道
            chnl_sql = "SELECT seg.CHANNEL_ID seg_id,seg.Z_ID,0 distance,ne.NE_Name FROM TRS_CHANNEL seg,TRS_NE ne,TRS_SYSNE sysne,trs_sys sys WHERE (seg.delete_state=0 or seg.delete_state is null) AND seg.Z_ID = ne.NE_ID AND seg.A_ID =?";
            //网管端出去
            if(systemId.length()==24){
                chnl_sql = new StringBuffer().
                    append(chnl_sql).
                    append(" and sysne.ne_id=ne.NE_ID and sysne.sys_id=?").toString();
            }
            // First half of the UNION ALL: channels in systems whose protect_mode is not 10010402.
            // The string ends with a new A_ID placeholder, so the sys_id filter appended next
            // lands in the second SELECT.
            chnl_sql = new StringBuffer().
                append(chnl_sql).
                append(" and sys.sys_id=sysne.sys_id and sys.protect_mode <>10010402  and exists (select parent_id,count(1) from trs_ts where parent_id=seg.CHANNEL_ID").
                append(" and delete_state='0' and opr_state_id  in (170001,170030) and BAND_WIDTH in (").
                append(bandWidth).
                append(") group by parent_id having count(1)>=?").
                append(") union all ").
                append("SELECT seg.CHANNEL_ID seg_id,seg.Z_ID,0 distance,ne.NE_Name FROM TRS_CHANNEL seg,TRS_NE ne,TRS_SYSNE sysne,trs_sys sys WHERE (seg.delete_state=0 or seg.delete_state is null) AND seg.Z_ID = ne.NE_ID AND seg.A_ID =?").
                toString();
            //网管端出去
            if(systemId.length()==24){
                chnl_sql = new StringBuffer().
                    append(chnl_sql).
                    append(" and sysne.ne_id=ne.NE_ID and sysne.sys_id=?").toString();
            }
            // Second half: channels in systems with protect_mode 10010402 and is_planning '1'.
            // Splitting the OR this way is what doubles the bind values, and the single trailing
            // ORDER BY sorts the combined rows.
            chnl_sql = new StringBuffer().
                append(chnl_sql).
                append(" and sys.sys_id=sysne.sys_id and sys.protect_mode = 10010402 and seg.is_planning = '1' and exists (select parent_id,count(1) from trs_ts where parent_id=seg.CHANNEL_ID").
                append(" and delete_state='0' and opr_state_id  in (170001,170030) and BAND_WIDTH in (").
                append(bandWidth).
                append(") group by parent_id having count(1)>=?").
                append(") ORDER BY SEG_ID ").
                toString();

            chnl_ps_sql = "SELECT seg.CHANNEL_ID SEG_ID,seg.A_ID,0 distance,ne.NE_Name FROM TRS_CHANNEL seg,TRS_NE ne,TRS_SYSNE sysne,trs_sys sys WHERE (seg.delete_state=0 or seg.delete_state is null) and seg.A_ID =ne.NE_ID AND Z_ID =?";
            //网管端出去
            if(systemId.length()==24){
                chnl_ps_sql = new StringBuffer().
                    append(chnl_ps_sql).
                    append(" and sysne.ne_id=ne.NE_ID and sysne.sys_id=?").toString();
            }
            // The reverse channel query repeats the same two-half layout with the node as Z end,
            // so chnlParams fits it as well.
            chnl_ps_sql = new StringBuffer().
                append(chnl_ps_sql).
                append(" and sys.sys_id=sysne.sys_id and sys.protect_mode <>10010402 and exists (select parent_id,count(1)  from trs_ts where parent_id=seg.CHANNEL_ID").
                append(" and delete_state='0' and opr_state_id in (170001,170030) and BAND_WIDTH in (").
                append(bandWidth).
                append(") group by parent_id having count(1)>=?").
                append(") union all ").
                append("SELECT seg.CHANNEL_ID SEG_ID,seg.A_ID,0 distance,ne.NE_Name FROM TRS_CHANNEL seg,TRS_NE ne,TRS_SYSNE sysne,trs_sys sys WHERE (seg.delete_state=0 or seg.delete_state is null) and seg.A_ID =ne.NE_ID AND Z_ID =?").
                toString();
            //网管端出去
            if(systemId.length()==24){
                chnl_ps_sql = new StringBuffer().
                    append(chnl_ps_sql).
                    append(" and sysne.ne_id=ne.NE_ID and sysne.sys_id=?").toString();
            }
            chnl_ps_sql = new StringBuffer().
                append(chnl_ps_sql).
                append(" and sys.sys_id=sysne.sys_id and sys.protect_mode = 10010402 and seg.is_planning = '1' and exists (select parent_id,count(1)  from trs_ts where parent_id=seg.CHANNEL_ID").
                append(" and delete_state='0' and opr_state_id in (170001,170030) and BAND_WIDTH in (").
                append(bandWidth).
                append(") group by parent_id having count(1)>=?").
                append(")  ORDER BY SEG_ID ").
                toString();
        }

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet solution = null;
        Collection nodes = new ArrayList();
        try
        {
            conn = getConnection();
            String version1 = "";
            ps = conn.prepareStatement( new StringBuffer().
                append("select s.sys_type from trs_sys s,trs_sysne sn where sn.ne_id=?").
                append(" and sn.sys_id=s.sys_id and nvl(sn.delete_state,'0')='0' and nvl(s.delete_state,'0')='0'").toString());
            setParams(ps, new Object[] {nextNode.getNodeId()});
            solution = ps.executeQuery();
            while (solution.next()) {
                version1 = solution.getString("sys_type");
            }
            // Here the direct "5001" channel lookup needs at least minTsNum matching slots instead
            // of a nonzero count.
            if(way == 0&&(version1!=null&&version1.equals("5001"))){
                ps = conn.prepareStatement( new StringBuffer().
                    append("select ch.channel_id,(select ne_name from trs_ne where ne_id=?").
                    append(" and nvl(delete_state,'0')='0') ne_name from trs_channel ch ").
                    append("where ((ch.a_id=? and ch.z_id=?) ").
                    append("or (ch.a_id=? and ch.z_id=?)) ").
                    append("and nvl(ch.delete_state,'0')='0' ").
                    append("and (select count(*) from trs_ts ts where ts.parent_id=ch.channel_id and ts.opr_state_id in (170001,170030) and ts.band_width in (").
                    append(bandWidth).append("))>=?").toString());
                // minTsNum is bound after the five end-point values, matching the trailing >=?
                // placeholder.
                setParams(ps, new Object[] {zNeID, aNeID, zNeID, zNeID, aNeID, minTsNum});
                solution = ps.executeQuery();
                int tag = orderNo;
                while(solution.next()) {
                    String channel_id = solution.getString("channel_id");
                    String ne_id = zNeID;
                    double cost = 0;
                    String ne_name = solution.getString("ne_name");
                    nodes.add(new NodeModel(tag, nextNode.getNo(),
                            ne_id.trim(),
                            ne_name.trim(), channel_id.trim(),
                            nextNode.getCondition() + cost,
                            dispatchType
                            ));
                    tag ++;
                }
            }
            // As in getRelationForNearest, tag numbers the segment and channel hops consecutively
            // from orderNo.
            int tag = orderNo;
            try
            {
                ps = conn.prepareStatement(sql);
                setParams(ps, params.toArray());
                solution = ps.executeQuery();
                while(solution.next()) {
                    int i=1;
                    String channel_id = solution.getString(i++);
                    String ne_id = solution.getString(i++);
                    double cost = solution.getDouble(i++);
                    String ne_name = solution.getString(i++);
                    nodes.add(new NodeModel(tag, nextNode.getNo(),
                            ne_id.trim(),
                            ne_name.trim(), channel_id.trim(),
                            nextNode.getCondition() + cost,
                            dispatchType
                            ));
                    tag ++;
                }
            }
            finally
            {
                cleanUp(null,null,ps,solution);
            }
            ps = conn.prepareStatement(ps_sql);
            setParams(ps, params.toArray());
            solution = ps.executeQuery();
            while(solution.next()) {
                int i=1;
                String channel_id = solution.getString(i++);
                String ne_id = solution.getString(i++);
                double cost = solution.getDouble(i++);
                String ne_name = solution.getString(i++);
                nodes.add(new NodeModel(tag, nextNode.getNo(),
                        ne_id.trim(),
                        ne_name.trim(), channel_id.trim(),
                        nextNode.getCondition() + cost,
                        dispatchType
                        ));
                tag ++;
            }
            if (way == 0)
            {
                ps = conn.prepareStatement(chnl_sql);
                // The channel queries take chnlParams rather than params because their placeholder
                // set is doubled.
                setParams(ps, chnlParams.toArray());
                solution = ps.executeQuery();
                while(solution.next()) {
                    int i=1;
                    String channel_id = solution.getString(i++);
                    String ne_id = solution.getString(i++);
                    double cost = solution.getDouble(i++);
                    String ne_name = solution.getString(i++);
                    nodes.add(new NodeModel(tag, nextNode.getNo(),
                            ne_id.trim(),
                            ne_name.trim(), channel_id.trim(),
                            nextNode.getCondition() + cost,
                            dispatchType
                            ));
                    tag ++;
                }
                ps = conn.prepareStatement(chnl_ps_sql);
                setParams(ps, chnlParams.toArray());
                solution = ps.executeQuery();
                while(solution.next()) {
                    int i=1;
                    String channel_id = solution.getString(i++);
                    String ne_id = solution.getString(i++);
                    double cost = solution.getDouble(i++);
                    String ne_name = solution.getString(i++);
                    nodes.add(new NodeModel(tag, nextNode.getNo(),
                            ne_id.trim(),
                            ne_name.trim(), channel_id.trim(),
                            nextNode.getCondition() + cost,
                            dispatchType
                            ));
                    tag ++;
                }
            }
            return nodes;
        }
        catch (SQLException sqle)
        {
            throw new DAOSysException(sqle.getMessage());
        }
        finally
        {
            cleanUp(conn, null, ps, solution );
        }
    }

    /**
     * 根据源点和目的点取得两者之间的段路和调度节点
     *
     * @param nextNode RouteNode源节点
     * @param bw int               需要的线路的带宽大小
     * @param way int               调度方向
     * @param systemId String           系统ID
     * @return Collection               调度节点的集合
     */
    public Collection getRelation(RouteNode nextNode,
                                  int bw,
                                  int way,
                                  String systemId)
    {
        // Returns RouteNode entries with no cost and no tag, drops duplicates through isContain,
        // and never queries channels.
        String sql = null, ps_sql=null;
        Collection params = new ArrayList();
        params.add(nextNode.GetNodeId());
        if(systemId.length()==24){
            params.add(systemId);
        }
        if (way == 1) //DWDM波长
        {
            // Three columns are selected: segment id, neighbour id and neighbour name. This branch
            // has no ORDER BY, so row order is whatever the database returns.
            sql = "SELECT seg.SEG_ID,seg.Z_ID,ne.NE_Name FROM TRS_SEG seg,TRS_NE ne,TRS_SYSNE sysne WHERE (seg.delete_state=0 or seg.delete_state is null) and seg.Z_ID = ne.NE_ID AND seg.A_ID =?";

            //网管端出去
            if(systemId.length()==24){
                sql = new StringBuffer().
                    append(sql).
                    append(" and sysne.ne_id=ne.ne_id and sysne.sys_id=?").toString();
            }

            sql = new StringBuffer().
                append(sql).
                append(" and exists (select * from trs_dwdmwave where seg_id=seg.seg_id").
                append(" and delete_state='0' and opr_state_id = 170001 ").
                append(")").
                toString();

            ps_sql = "SELECT seg.SEG_ID,seg.A_ID,ne.NE_Name FROM TRS_SEG seg,TRS_NE ne,TRS_SYSNE sysne WHERE (seg.delete_state=0 or seg.delete_state is null) and seg.A_ID =ne.NE_ID AND Z_ID =?";

            //网管端出去
            if(systemId.length()==24){
                ps_sql = new StringBuffer().
                    append(ps_sql).
                    append(" and sysne.ne_id=ne.NE_ID and sysne.sys_id=?").toString();
            }

            ps_sql = new StringBuffer().
                append(ps_sql).
                append(" and exists (select * from trs_dwdmwave where seg_id=seg.seg_id").
                append(" and delete_state='0' and opr_state_id = 170001 ").
                append(")").
                toString();
        }
        else
        {
            sql = "SELECT seg.SEG_ID,seg.Z_ID,ne.NE_Name FROM TRS_SEG seg,TRS_NE ne,TRS_SYSNE sysne WHERE (seg.delete_state=0 or seg.delete_state is null) and seg.Z_ID = ne.NE_ID AND seg.A_ID =?";

            //网管端出去
            if(systemId.length()==24){
                sql = new StringBuffer().
                    append(sql).
                    append(" and sysne.ne_id=ne.NE_ID and sysne.sys_id=?").toString();
            }
            // The bandwidth must equal bw exactly. funciton is not consulted, so no pair of codes
            // is merged as in getRelationForNearest.
            sql = new StringBuffer().
                append(sql).
                append(" and exists (select * from trs_ts where parent_id=seg.seg_id").
                append(" and delete_state='0' and opr_state_id  in (170001,170030) and BAND_WIDTH =").
                append(bw).append(")").toString();

            ps_sql = "SELECT seg.SEG_ID,seg.A_ID,ne.NE_Name FROM TRS_SEG seg,TRS_NE ne,TRS_SYSNE sysne WHERE (seg.delete_state=0 or seg.delete_state is null) and seg.A_ID =ne.NE_ID AND Z_ID =?";

            //网管端出去
            if(systemId.length()==24){
                ps_sql = new StringBuffer().
                    append(ps_sql).
                    append(" and sysne.ne_id=ne.NE_ID and sysne.sys_id=?").toString();
            }
            // Only this reverse query in the branch is ordered by SEG_ID.
            ps_sql = new StringBuffer().
                append(ps_sql).
                append(" and exists (select * from trs_ts where parent_id=seg.seg_id").
                append(" and delete_state='0' and opr_state_id  in (170001,170030) and BAND_WIDTH =").
                append(bw).append(")").
                append("  ORDER BY SEG_ID ").toString();
        }

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet solution = null;
        Collection nodes = new ArrayList();
        try
        {
            conn = getConnection();
            try
            {
                ps = conn.prepareStatement(sql);
                setParams(ps, params.toArray());
                solution = ps.executeQuery();
                while (solution.next())
                {
                    int i = 1;
                    // nodeNo receives NE_Name, the neighbour's name.
                    String lineId = solution.getString(i++);
                    String nodeId = solution.getString(i++);
                    String nodeNo = solution.getString(i++);

                    // A segment hop is built from neighbour id, name, segment id and 0;
                    // getRelationForBoth uses 1 or 2 in that position for channels.
                    RouteNode model = new RouteNode(nodeId.trim(),
                            nodeNo.trim(),
                            lineId.trim(),
                            0
                    );
                    // Entries that isContain reports as present are skipped. The forward and
                    // reverse loops share nodes, so a reverse row can be rejected because of a
                    // forward one.
                    if (!isContain(nodes, model))
                    {
                        nodes.add(model);
                    }
                }
            } finally
            {
                cleanUp(null,null,ps,solution);
            }
            ps = conn.prepareStatement(ps_sql);
            setParams(ps, params.toArray());
            solution = ps.executeQuery();
            while(solution.next())
            {
                int i = 1;
                String lineId = solution.getString(i++);
                String nodeId = solution.getString(i++);
                String nodeNo = solution.getString(i++);

                RouteNode model = new RouteNode(nodeId.trim(),
                        nodeNo.trim(),
                        lineId.trim(),
                        0
                );
                if (!isContain(nodes, model))
                {
                    nodes.add(model);
                }
            }
            // The collection is never null; forward rows come first, then reverse rows.
            return nodes;
        }
        catch (SQLException sqle)
        {
            throw new DAOSysException(sqle.getMessage());
        }
        finally
        {
            cleanUp(conn, null, ps, solution);
        }
    }

    /**
     * 根据源点取得与之相连的段路、高阶通道和调度节点
     *
     * @param nextNode RouteNode   源节点
     * @param bw int               需要的线路的带宽大小
     * @param systemId String      系统ID
     * @return Collection          调度节点的集合
     */
    public Collection getRelationForBoth(RouteNode nextNode,
                                       int bw,
                                       String systemId)
    {
        // Collects plain segments (sql1, sql2) and high-order channels (ps_sql1, ps_sql2) around
        // the node, with the exact bandwidth bw and no way switch. All four queries share params.
        String sql1 = null, sql2 = null, ps_sql1 = null, ps_sql2 = null;
        Collection params = new ArrayList();
        params.add(nextNode.GetNodeId());
        if(systemId.length()==24)
        {
            params.add(systemId);
        }

        // nvl maps a null delete_state to '0', so undeleted rows and rows with no state are both
        // kept.
        sql1 = "SELECT seg.SEG_ID,seg.Z_ID,ne.NE_Name FROM TRS_SEG seg,TRS_NE ne,TRS_SYSNE sysne WHERE nvl(seg.delete_state,'0')='0'  and seg.Z_ID = ne.NE_ID AND seg.A_ID =?";
        if(systemId.length()==24)
        {
            sql1 = new StringBuffer().
                append(sql1).append(" and sysne.ne_id=ne.NE_ID and sysne.sys_id=?").toString();
        }
        sql1 = new StringBuffer().
            append(sql1).
            append(" and exists (select * from trs_ts where parent_id=seg.seg_id").
            append(" and nvl(delete_state,'0')='0' and opr_state_id  in (170001,170030) and BAND_WIDTH =").
            append(bw).
            append(")").toString();

        sql2 = "SELECT seg.SEG_ID,seg.A_ID,ne.NE_Name FROM TRS_SEG seg,TRS_NE ne,TRS_SYSNE sysne WHERE nvl(seg.delete_state,'0')='0'  and seg.A_ID =ne.NE_ID AND Z_ID =?";
        if(systemId.length()==24)
        {
            sql2 = new StringBuffer().
                append(sql2).append(" and sysne.ne_id=ne.NE_ID and sysne.sys_id=?").toString();
        }
        sql2 = new StringBuffer().
            append(sql2).
            append(" and exists (select * from trs_ts where parent_id=seg.seg_id").
            append(" and nvl(delete_state,'0')='0' and opr_state_id  in (170001,170030) and BAND_WIDTH =").
            append(bw).
            append(")").toString();

        //高阶通道
        ps_sql1 = "SELECT cha.CHANNEL_ID,cha.Z_ID,ne.NE_Name,cha.type FROM TRS_CHANNEL cha,TRS_NE ne,TRS_SYSNE sysne WHERE nvl(cha.delete_state,'0')='0' AND cha.IS_HIGH_CHANNEL = '1' AND cha.Z_ID = ne.NE_ID AND cha.A_ID =?";
        // High-order channels are those with IS_HIGH_CHANNEL '1'. The fourth column, type, decides
        // the RouteNode kind below.
        if(systemId.length()==24)
        {
            ps_sql1 = new StringBuffer().
                append(ps_sql1).append(" and sysne.ne_id=ne.NE_ID and sysne.sys_id=?").toString();
        }
        ps_sql1 = new StringBuffer().
            append(ps_sql1).
            append(" and exists (select * from trs_ts where parent_id=cha.channel_id").
            append(" and nvl(delete_state,'0')='0' and opr_state_id  in (170001,170030) and BAND_WIDTH =").
            append(bw).
            append(")").toString();

        ps_sql2 = "SELECT cha.CHANNEL_ID,cha.A_ID,ne.NE_Name,cha.type FROM TRS_CHANNEL cha,TRS_NE ne,TRS_SYSNE sysne WHERE nvl(cha.delete_state,'0')='0' AND cha.IS_HIGH_CHANNEL = '1' AND cha.A_ID = ne.NE_ID AND cha.Z_ID =?";
        if(systemId.length()==24)
        {
            ps_sql2 = new StringBuffer().
                append(ps_sql2).append(" and sysne.ne_id=ne.NE_ID and sysne.sys_id=?").toString();
        }
        ps_sql2 = new StringBuffer().
            append(ps_sql2).
            append(" and exists (select * from trs_ts where parent_id=cha.channel_id").
            append(" and nvl(delete_state,'0')='0' and opr_state_id  in (170001,170030) and BAND_WIDTH =").
            append(bw).
            append(")").toString();

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet solution = null;
        Collection nodes = new ArrayList();
        try
        {
            conn = getConnection();
            try{
                ps = conn.prepareStatement(sql1);
                setParams(ps, params.toArray());
                solution = ps.executeQuery();
                while (solution.next())
                {
                    int i = 1;
                    String lineId = solution.getString(i++);
                    String nodeId = solution.getString(i++);
                    String nodeNo = solution.getString(i++);

                    // Segment rows get 0 as the fourth RouteNode argument.
                    RouteNode model = new RouteNode(nodeId.trim(),
                                             nodeNo.trim(),
                                             lineId.trim(),
                                             0
                                             );
                    if (!isContain(nodes, model))
                    {
                        nodes.add(model);
                    }
                }
            }finally{
                cleanUp(null, null, ps, solution);
            }
            try{
                ps = conn.prepareStatement(sql2);
                setParams(ps, params.toArray());
                solution = ps.executeQuery();
                while (solution.next())
                {
                    int i = 1;
                    String lineId = solution.getString(i++);
                    String nodeId = solution.getString(i++);
                    String nodeNo = solution.getString(i++);

                    RouteNode model = new RouteNode(nodeId.trim(),
                                             nodeNo.trim(),
                                             lineId.trim(),
                                             0
                                             );
                    if (!isContain(nodes, model))
                    {
                        nodes.add(model);
                    }
                }
            }finally{
                cleanUp(null, null, ps, solution);
            }
            try{
                ps = conn.prepareStatement(ps_sql1);
                setParams(ps, params.toArray());
                solution = ps.executeQuery();
                while(solution.next())
                {
                    int i = 1;
                    String lineId = solution.getString(i++);
                    String nodeId = solution.getString(i++);
                    String nodeNo = solution.getString(i++);
                    // type is read with getInt, so a null column reads as 0 and falls into the
                    // kind-1 branch.
                    int type = solution.getInt(i++);

                    RouteNode model = null;
                    // A channel of type 10060302 becomes kind 2; every other channel type becomes
                    // kind 1.
                    if (type != 10060302)
                    {
                        model = new RouteNode(nodeId.trim(), nodeNo.trim(), lineId.trim(), 1);
                    }
                    else
                    {
                        model = new RouteNode(nodeId.trim(), nodeNo.trim(), lineId.trim(), 2);
                    }
                    if (!isContain(nodes, model))
                    {
                        nodes.add(model);
                    }
                }
            }finally{
                cleanUp(null, null, ps, solution);
            }
            // The last query has no inner try; the outer finally hands its statement and result
            // set to cleanUp.
            ps = conn.prepareStatement(ps_sql2);
            setParams(ps, params.toArray());
            solution = ps.executeQuery();
            while(solution.next())
            {
                int i = 1;
                String lineId = solution.getString(i++);
                String nodeId = solution.getString(i++);
                String nodeNo = solution.getString(i++);
                int type = solution.getInt(i++);

                RouteNode model = null;
                if (type != 10060302)
                {
                    model = new RouteNode(nodeId.trim(), nodeNo.trim(), lineId.trim(), 1);
                }
                else
                {
                    model = new RouteNode(nodeId.trim(), nodeNo.trim(), lineId.trim(), 2);
                }
                if (!isContain(nodes, model))
                {
                    nodes.add(model);
                }
            }
            // The result holds forward segments, reverse segments, forward channels and then
            // reverse channels, minus any entries isContain rejected.
            return nodes;
        }
        catch (SQLException sqle)
        {
            throw new DAOSysException(sqle.getMessage());
        }
        finally
        {
            cleanUp(conn, null, ps, solution);
        }
    }

    /**
     * 判断RouteNode在某个Collection中是否存在
     *
     * @param nodes Collection  节点集合
     * @param cell RouteNode  比较节点
     * @return boolean  true - 在Collection 中已存在
     */
    private boolean isContain(Collection nodes, RouteNode cell)
    {
        // An entry counts as present only when RouteNode.equals holds and the GetNo() values are
        // equal, so equal nodes with different GetNo() are both kept. An empty collection returns
        // false at once.
        if (nodes.size() > 0)
        {
            for (int i = 0; i < nodes.size(); i++)
            {
                // Each pass takes the element from a fresh toArray() copy. The cast needs every
                // element of nodes to be a RouteNode, which holds for the collections built in
                // this class.
                RouteNode n = (RouteNode) nodes.toArray()[i];
                //调度次序相同，挡掉重复
                if (n.equals(cell) && n.GetNo() == cell.GetNo())
                {
                    return true;
                }
            }
            // Both branches return false when no match is found.
            return false;
        }
        else
        {
            return false;
        }
    }

    /**
     * 根据与源节点连接的最近的节点,取得相应的段路和调度节点(每跳代价计为1)
     *
     * @param nextNode NodeModel 源节点
     * @param fromNo int          调度顺序
     * @param bw int          需要的线路的带宽大小
     * @param way int          调度方向
     * @param systemId String      系统ID
     * @return Collection          调度节点的集合
     */
    public Collection getRelationForLeast(NodeModel nextNode,
                                          int fromNo, //调度次序
                                          int dispatchType, //调度种类
                                          int bw,
                                          int way,
                                          String systemId
                                          )
    {
        // Hop-count variant: every neighbour costs exactly 1.0 more than nextNode, whatever the
        // distance. For example, three hops from a node whose condition is 0 reach 3.0.
        String sql = null, ps_sql = null, chnl_sql = null, chnl_ps_sql = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet solution = null;
        Collection nodes = new ArrayList();
        Collection params = new ArrayList();
        params.add(nextNode.getNodeId());
        if(systemId.length()==24){
            params.add(systemId);
        }
        // Way 1 runs only the two trs_dwdmwave segment queries. Any other value runs segments and
        // high-order channels with the exact bandwidth bw.
        if(way == 1)   //DWDM波长
        {
            sql = "SELECT seg.SEG_ID,seg.Z_ID,ne.NE_Name FROM TRS_SEG seg,TRS_NE ne,TRS_SYSNE sysne WHERE (seg.delete_state=0 or seg.delete_state is null) and seg.Z_ID = ne.NE_ID AND seg.A_ID =?";
            //网管端出去
            if(systemId.length()==24){
                sql = new StringBuffer().
                    append(sql).
                    append(" and sysne.ne_id=ne.NE_ID and sysne.sys_id=?").toString();
            }

            sql = new StringBuffer().
                append(sql).
                append(" and exists (select * from trs_dwdmwave where seg_id=seg.seg_id").
                append(" and delete_state='0' and opr_state_id = 170001 ").
                append(")").
                toString();
            ps_sql = "SELECT seg.SEG_ID,seg.A_ID,ne.NE_Name FROM TRS_SEG seg,TRS_NE ne,TRS_SYSNE sysne WHERE (seg.delete_state=0 or seg.delete_state is null) and seg.A_ID =ne.NE_ID AND Z_ID =?";
            //网管端出去
            if(systemId.length()==24){
                ps_sql = new StringBuffer().
                    append(ps_sql).
                    append(" and sysne.ne_id=ne.NE_ID and sysne.sys_id=?").toString();
            }

            ps_sql = new StringBuffer().
                append(ps_sql).
                append(" and exists (select * from trs_dwdmwave where seg_id=seg.seg_id").
                append(" and delete_state='0' and opr_state_id = 170001 ").
                append(")").
                append("  ORDER BY SEG_ID ").
                toString();
        }
        else
        {
            sql = "SELECT seg.SEG_ID,seg.Z_ID,ne.NE_Name FROM TRS_SEG seg,TRS_NE ne,TRS_SYSNE sysne WHERE (seg.delete_state=0 or seg.delete_state is null) and seg.Z_ID = ne.NE_ID AND seg.A_ID =?";
            //网管端出去
            if(systemId.length()==24){
                sql = new StringBuffer().
                    append(sql).
                    append(" and sysne.ne_id=ne.NE_ID and sysne.sys_id=?").toString();
            }

            sql = new StringBuffer().
                append(sql).
                append(" and exists (select * from trs_ts where parent_id=seg.seg_id").
                append(" and delete_state='0' and opr_state_id  in (170001,170030) and BAND_WIDTH =").
                append(bw).
                append(")").
                toString();
            ps_sql = "SELECT seg.SEG_ID,seg.A_ID,ne.NE_Name FROM TRS_SEG seg,TRS_NE ne,TRS_SYSNE sysne WHERE (seg.delete_state=0 or seg.delete_state is null) and seg.A_ID =ne.NE_ID AND Z_ID =?";

            //网管端出去
            if(systemId.length()==24){
                ps_sql = new StringBuffer().
                    append(ps_sql).
                    append(" and sysne.ne_id=ne.NE_ID and sysne.sys_id=?").toString();
            }

            ps_sql = new StringBuffer().
                append(ps_sql).
                append(" and exists (select * from trs_ts where parent_id=seg.seg_id").
                append(" and delete_state='0' and opr_state_id  in (170001,170030) and BAND_WIDTH =").
                append(bw).
                append(")").
                toString();

            //高阶通道
            chnl_sql = "SELECT cha.CHANNEL_ID,cha.Z_ID,ne.NE_Name,cha.type FROM TRS_CHANNEL cha,TRS_NE ne,TRS_SYSNE sysne WHERE (cha.delete_state = 0 or cha.delete_state is null) AND cha.IS_HIGH_CHANNEL <> '0' AND cha.Z_ID = ne.NE_ID AND cha.A_ID =?";
            //网管端出去
            if(systemId.length()==24){
                // Channels are taken when IS_HIGH_CHANNEL <> '0', which in SQL also excludes a
                // null flag, and protect_mode is not examined.
                chnl_sql = new StringBuffer().
                    append(chnl_sql).
                    append(" and sysne.ne_id=ne.NE_ID and sysne.sys_id=?").toString();
            }
            chnl_sql = new StringBuffer().
                append(chnl_sql).
                append(" and exists (select * from trs_ts where parent_id=cha.channel_id").
                append(" and delete_state='0' and opr_state_id  in (170001,170030) and BAND_WIDTH =").
                append(bw).
                append(")").
                toString();

            chnl_ps_sql = "SELECT cha.CHANNEL_ID,cha.A_ID,ne.NE_Name,cha.type FROM TRS_CHANNEL cha,TRS_NE ne,TRS_SYSNE sysne WHERE (cha.delete_state = 0 or cha.delete_state is null) AND cha.IS_HIGH_CHANNEL <> '0' AND cha.A_ID = ne.NE_ID AND cha.Z_ID =?";
            //网管端出去
            if(systemId.length()==24){
                chnl_ps_sql = new StringBuffer().
                    append(chnl_ps_sql).
                    append(" and sysne.ne_id=ne.NE_ID and sysne.sys_id=?").toString();
            }
            chnl_ps_sql = new StringBuffer().
                append(chnl_ps_sql).
                append(" and exists (select * from trs_ts where parent_id=cha.channel_id").
                append(" and delete_state='0' and opr_state_id  in (170001,170030) and BAND_WIDTH =").
                append(bw).
                append(")").
                toString();
        }

        try
        {
            conn = getConnection();
            // tag starts at fromNo and runs across every query of this call; nothing is
            // deduplicated.
            int tag = fromNo;

            try{
                ps = conn.prepareStatement(sql);
                setParams(ps, params.toArray());
                solution = ps.executeQuery();
                while(solution.next())
                {
                    int i = 1;
                    String lineId = solution.getString(i++);
                    String nodeId = solution.getString(i++);
                    String nodeNo = solution.getString(i++);

                    // Cost grows by a fixed 1.0 per hop, so a parent at condition 4.0 gives each
                    // neighbour 5.0.
                    nodes.add(new NodeModel(tag,
                            nextNode.getNo(),
                            nodeId.trim(),
                            nodeNo.trim(),
                            lineId.trim(),
                            nextNode.getCondition() + 1.0,
                            dispatchType
                    ));
                    tag++;
                }
            }finally{
                cleanUp(null,null,ps,solution);
            }
            // The way 1 branch runs the reverse wave query without an inner try, and its resources
            // go to the outer finally.
            if (way == 1)
            {
                ps = conn.prepareStatement(ps_sql);
                setParams(ps, params.toArray());
                solution = ps.executeQuery();
                while(solution.next())
                {
                    int i = 1;
                    String lineId = solution.getString(i++);
                    String nodeId = solution.getString(i++);
                    String nodeNo = solution.getString(i++);
                    nodes.add(new NodeModel(tag,
                            nextNode.getNo(),
                            nodeId.trim(),
                            nodeNo.trim(),
                            lineId.trim(),
                            nextNode.getCondition() + 1.0,
                            dispatchType
                    ));
                    tag ++;
                }
            }
            else
            {
                // For other way values, the reverse segment query and both channel queries run in
                // turn, each releasing its statement before the next.
                try{
                    ps = conn.prepareStatement(ps_sql);
                    setParams(ps, params.toArray());
                    solution = ps.executeQuery();
                    while(solution.next())
                    {
                        int i = 1;
                        String lineId = solution.getString(i++);
                        String nodeId = solution.getString(i++);
                        String nodeNo = solution.getString(i++);
                        nodes.add(new NodeModel(tag,
                                nextNode.getNo(),
                                nodeId.trim(),
                                nodeNo.trim(),
                                lineId.trim(),
                                nextNode.getCondition() + 1.0,
                                dispatchType
                        ));
                        tag ++;
                    }
                }finally{
                    cleanUp(null,null,ps,solution);
                }
                try{
                    ps = conn.prepareStatement(chnl_sql);
                    setParams(ps, params.toArray());
                    solution = ps.executeQuery();
                    while(solution.next())
                    {
                        int i = 1;
                        String lineId = solution.getString(i++);
                        String nodeId = solution.getString(i++);
                        String nodeNo = solution.getString(i++);
                        // The type column is read and discarded. Unlike getRelationForBoth, every
                        // channel hop here is a plain NodeModel.
                        solution.getInt(i++);
                        nodes.add(new NodeModel(tag,
                                nextNode.getNo(),
                                nodeId.trim(),
                                nodeNo.trim(),
                                lineId.trim(),
                                nextNode.getCondition() + 1.0,
                                dispatchType
                        ));
                        tag ++;
                    }
                }finally{
                    cleanUp(null,null,ps,solution);
                }
                ps = conn.prepareStatement(chnl_ps_sql);
                setParams(ps, params.toArray());
                solution = ps.executeQuery();
                while(solution.next())
                {
                    int i = 1;
                    String lineId = solution.getString(i++);
                    String nodeId = solution.getString(i++);
                    String nodeNo = solution.getString(i++);
                    solution.getInt(i++);
                    nodes.add(new NodeModel(tag,
                            nextNode.getNo(),
                            nodeId.trim(),
                            nodeNo.trim(),
                            lineId.trim(),
                            nextNode.getCondition() + 1.0,
                            dispatchType
                    ));
                    tag ++;
                }
            }
            // The list holds forward segments, reverse segments and, unless way is 1, forward and
            // reverse channels. It is empty rather than null when nothing matches.
            return nodes;
        }
        catch (SQLException sqle)
        {
            throw new DAOSysException(sqle.getMessage());
        }
        finally
        {
            cleanUp(conn, null, ps, solution);
        }
    }

    /**
     * 通过ID取得相应结点名称
     */
    public String getNofromId(String key)
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet solution = null;
        String sql = "SELECT NE_Name FROM TRS_NE WHERE NE_ID = ?";
        // key is trimmed before the try, so a null key raises NullPointerException directly rather
        // than DAOSysException.
        String neId = key.trim();

        String name = null;
        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setString(1, neId);
            solution = ps.executeQuery();
            // If several rows share the id, the last name read wins.
            while (solution.next())
            {
                int i = 1;
                name = solution.getString(i++);
            }
            // With no matching row, name is still null, the trim call throws, and the catch turns
            // that into a DAOSysException like any other failure.
            return name.trim();
        }
        catch (Exception e)
        {
            // Every Exception is caught, not only SQLException, and only its message is kept.
            throw new DAOSysException(e.getMessage());
        }
        finally
        {
            cleanUp(conn, null, ps, solution);
        }
    }

    /**
     * Label that getZNeID passes to TransPubTools.println to tag its SQL trace output.
     */
    String debugTitle = "PathDAOOracle";

    /**
     * 根据电路通道取出通道tandem网元的Z端网元ID
     * @param aid 发送设备
     * @param trsChannelsId 电路通道
     * @return 通道另一端的网元ID, 查不到时为null
     */
    String getZNeID(String aid, String trsChannelsId){
        // Null or empty inputs return null without touching the database.
        if(aid ==null || aid.equals(""))
            return null;
        if(trsChannelsId==null || trsChannelsId.equals(""))
            return null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet solution = null;
        String sql = null;
        String ret = null;
        try
        {
            conn = getConnection();
            // The channel must be in state 170001 or have no state, and be undeleted or have no
            // delete state. The state is written into the text as a literal, while the channel id
            // is bound.
            sql = new StringBuffer().
                append("select a_id, z_id from trs_channel where channel_id = ?").
                append(" and (opr_state_id = ").
                append(170001).
                append(" or opr_state_id is null)").
                append(" and (delete_state = 0 or delete_state is null)").
                toString();
            // The assembled SQL is traced under debugTitle before it runs.
            TransPubTools.println(debugTitle, "sql:\n" + sql);
            ps = conn.prepareStatement(sql);
            ps.setString(1, trsChannelsId);
            solution = ps.executeQuery();
            // Only the first row is examined; with no row, ret stays null and null is returned.
            if(solution.next()){
                ret = solution.getString("a_id");
                // A null or empty A end makes the whole lookup return null.
                if(ret==null || ret.equals(""))
                    return null;
                //是Tandem
                if(aid.trim().equals(ret.trim())){
                    // When aid is the channel's A end, the Z end is returned; otherwise the A end
                    // itself is returned. For example, aid "N1" on channel N1→N7 yields "N7",
                    // while aid "N1" on N5→N7 yields "N5".
                    ret = solution.getString("z_id");
                }//非tandem
            }
        }
        catch (Exception e)
        {
            // Any failure is printed and reported as null rather than thrown.
            e.printStackTrace();
            return null;
        }
        finally
        {
            cleanUp(conn, null, ps, solution);
        }
        // The returned id is not trimmed, although both ends were trimmed for the comparison.
        return ret;
    }

    /**
     * For nodes n0..nk, asks TransCircuitDAOOracle for the channels of each prefix n0..ni with i
     * from 1 to k, and turns every record into a RouteNode whose node is the end found by getZNeID
     * from n0. It returns null for fewer than two ids, an empty first id, no records or any
     * exception.
     */
    public Collection getChannels(Collection nodeIds, int linkLevel) {
        // 顺序遍历节点集合，依次取出始发点到第i个点之间的通道

        if(nodeIds==null || nodeIds.size()<2)
            return null;
        // A new TransCircuitDAOOracle is created per call; its getChannels receives each prefix,
        // linkLevel and the shared Document.
        TransCircuitDAOOracle dao = new TransCircuitDAOOracle();
        Collection col = new ArrayList();

        Document doc;
        try {
            Element oneElem = null;

            // The same Document is passed to every dao.getChannels call below.
            doc = XMLDocUtils.createDocument();
            Collection nodeId = null;
            Element record = null;
            String channelID = null;
            String channelNO = null;
            String zNeID = null;
            //取出始发地点ID
            Object[] oTemp = nodeIds.toArray();
            // The first id is the origin. The cast requires String elements, and a null or empty
            // origin ends the method with null.
            String aNeID = (String)oTemp[0];
            if(aNeID==null || aNeID .equals(""))
                return null;
            NodeList records = null;
            // i is the prefix length, from 2 to size. For example, five ids give prefixes of
            // length 2, 3, 4 and 5, four calls in all, the first covering only the first two
            // nodes.
            for(int i =2;i < nodeIds.size()+1;i++){
                nodeId  = new ArrayList();
                // The prefix is rebuilt from a new toArray() copy each time, keeping the
                // collection's iteration order.
                for(int j=0;j<i;j++){
                    //取出前i个点
                    oTemp = nodeIds.toArray();
                    nodeId.add(oTemp[j]);
                }

                // A null element skips this prefix, and so does an element without NODE_RECORD
                // children, through the continue.
                oneElem = dao.getChannels(nodeId,linkLevel,doc);
                if(oneElem!=null){
                    records = oneElem.getElementsByTagName(TransXMLUtils.NODE_RECORD);
                    if(records == null || records.getLength()==0)
                        continue;
                    for(int m =0;m<records.getLength();m++){
                        record = (Element) records.item(m);
                        // channel_id and channel_no are read from each record by name through
                        // TransParseOutput.
                        channelID = TransParseOutput.getRecordValue(record, "channel_id");
                        channelNO = TransParseOutput.getRecordValue(record, "channel_no");
                        // The channel end is resolved against the origin aNeID, not the last node
                        // of the prefix.
                        zNeID = getZNeID(aNeID, channelID);

                        // Stored with 0 in the last position, as for segments in getRelation. If
                        // getZNeID returns null, trim throws and the catch below discards
                        // everything collected so far.
                        col.add(new RouteNode(zNeID.trim(),channelNO.trim(),channelID.trim(),0));
                    }

                }

            }
            // An empty result is reported as null.
            if(col.size()!=0)
                return col;
            else
                return null;
        }catch(Exception e){
            // Any exception, including one from the nested DAO, becomes a null result with no
            // logging.
            return null;

        }

    }

    /**
     * Builds five literal node ids, calls getChannels with linkLevel 2 and prints the line id,
     * node id and name of each returned RouteNode. It needs a working connection from
     * getConnection.
     */
    public static void main(String[] args) {
        PathDAOOracle dao =new PathDAOOracle();
        Collection cl = new ArrayList();
        cl.add("11111");
        cl.add("33333");
        cl.add("55555");
        cl.add("66666");
        cl.add("77777");

        Collection result = dao.getChannels(cl , 2);
        for(int i =0 ;i < result.size();i ++){
            System.out.println  ("line:"+((RouteNode)result.toArray()[i]).GetLineId());
            System.out.println  ("nodeid:"+((RouteNode)result.toArray()[i]).GetNodeId());
            System.out.println  ("nodeno:"+((RouteNode)result.toArray()[i]).GetNodeNo());
        }

    }

}
