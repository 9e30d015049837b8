package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.rim.resAssign.vo.AutoServNbrVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOqryExch;
import com.talletia.resmaster.rim.resAssign.vo.VOqryGroupShort;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.AccNbr;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class OraAssignServNbrImpl extends OracleDAOFactory implements AssignServNbrDAO {

    /**
     * @param phyCodeId 物理号码ID
     * @param rtnInfo 错误返回信息
     * @return
     * @function 根据物理号码查询所属中继组
     */
    public AccNbr getGroupByPhyCode(String phyCodeId, ReturnInfoVO rtnInfo) {
        Connection conn = null;
        PreparedStatement pst = null;
        ResultSet rst = null;
        AccNbr accNbr = null;
        StringBuffer buff = new StringBuffer();

        buff.append(" select b.group_id,b.group_no ");
        buff.append(" from code_res_relation a,code_relay_group b ");
        buff.append(" where a.relation_type=4 ");
        buff.append(" and a.z_res_id=? "); /////物理号码ID
        buff.append(" and a.z_res_type_id=6000 ");
        buff.append(" and a.a_res_type_id=6062 ");
        buff.append(" and a.a_res_id=b.group_id ");
        buff.append(" and a.delete_state='0' ");
        buff.append(" and b.delete_state='0' ");

        try {
            conn = this.createConnection();
            System.out.println("getGroupByPhyCode_sql=" + buff);
            System.out.println("phyCodeId=" + phyCodeId);
            pst = conn.prepareStatement(buff.toString());
            pst.setString(1, phyCodeId);
            rst = pst.executeQuery();

            // Only the first matching group is read; the method returns null when there is no
            // match or when an error has been recorded in rtnInfo.
            if (rst.next()) {
                accNbr = new AccNbr();
                accNbr.setGroupNbrId(rst.getString("group_id"));
                accNbr.setGroupNbr(rst.getString("group_no"));

            }
        } catch (SQLException se) {

            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage(se.getMessage());
            se.printStackTrace();

        } catch (Exception se) {

            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage(se.getMessage());
            se.printStackTrace();

        } finally {
            // This method opened the connection itself, so it is closed here together with the
            // statement and result set.
            this.cleanUp(conn, null, pst, rst);
        }

        return accNbr;
    }

    /**
     * @param conn 数据库链接
     * @param pst PreparedStatement
     * @param rst ResultSet
     * @param accNbr 资源参数对象
     * @param areaNo 地方区号
     * @param rtnInfo 错误返回信息
     * @function 判断专线号是否存在，不存在则新增
     */
    public void isMatchSpecLineCodeId(Connection conn,
        PreparedStatement pst,
        ResultSet rst,
        AccNbr accNbr,
        String areaNo,
        ReturnInfoVO rtnInfo) {
        String matchCodeId = "";

        try {
            // A null or empty line code is rejected before any SQL runs.
            if (accNbr.getAccNbr() == null
                || accNbr.getAccNbr().compareTo("") == 0) {
                throw new DAOException("所传专线号为空");
            }

            String lockLineSql =
                "select a.spec_line_id as code_id from code_spec_line a "
                    + "where a.spec_line_code = ? and a.delete_state = '0' ";
            pst = conn.prepareStatement(lockLineSql);
            pst.setString(1, accNbr.getAccNbr());

            rst = pst.executeQuery();
            if (rst.next()) {
                matchCodeId = rst.getString("code_id");
                this.cleanUp(null, null, pst, rst);
                // An existing line is matched by code; a caller-supplied id that is neither null
                // nor empty must equal the stored id, otherwise this is an error and accNbrId is
                // left unchanged.
                if (accNbr.getAccNbrId() != null
                    && accNbr.getAccNbrId().compareTo("") != 0
                    && matchCodeId.compareTo(accNbr.getAccNbrId()) != 0) {
                    throw new DAOException("所传专线号ID错误:专线号 "
                        + accNbr.getAccNbr());
                }
            } else {
                this.cleanUp(null, null, pst, rst);
                // A new id is drawn with getResSEQ before the insert, so the same value can be
                // written both to the row and to accNbr.
                matchCodeId = getResSEQ("SEQ_CODE_SPEC_LINE_SPEC_LINE_I", "6030");
                String insertLineSql =
                    "insert into code_spec_line(spec_line_id,spec_line_code,"
                        + "delete_state,regioncode_id)"
                        + " values(?,?,'0',(select regioncode_id from code_regioncode"
                        + " where regioncode = lpad(?,4,'0') and delete_state = '0')) ";
                pst = conn.prepareStatement(insertLineSql);
                pst.setString(1, matchCodeId);
                pst.setString(2, accNbr.getAccNbr());
                pst.setString(3, areaNo);
                pst.executeUpdate();
            }
            // Reached only on success, so accNbrId holds either the stored id or the newly
            // inserted one. On any error it keeps its earlier value.
            accNbr.setAccNbrId(matchCodeId);

        } catch (DAOException de) {
            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage("isMatchSpecLineCodeId error:" + de.getMessage());
            de.printStackTrace();
        } catch (SQLException se) {
            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage("isMatchSpecLineCodeId error:" + se.getMessage());
            se.printStackTrace();

        } catch (Exception ne) {
            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage("isMatchSpecLineCodeId error:" + ne.getMessage());
            ne.printStackTrace();
        } finally {
            // Errors are reported only through rtnInfo, flag -1 with a message, and never thrown,
            // so callers must check rtnInfo after the call. The connection is the caller's and
            // stays open.
            this.cleanUp(null, null, pst, rst);
        }

    }

    /**
     *
     * @param conn Connection to DB
     * @param vo 需要分配的资源参数信息VO
     * @return 被预占掉的物理号码在表code_res的CODE_ID
     * @throws SQLException , Exception
     * @function (新增号码)预占一个优先的空闲物理号码
     */
    public String preUsePriPhyCode(Connection conn, AutoServNbrVO vo)
        throws SQLException, Exception {

        PreparedStatement pst = null;
        ResultSet rst = null;
        String priPhyCodeId = "";
        StringBuffer lockSameCodeStr = new StringBuffer();
        lockSameCodeStr.append("select b.code_id ");
        lockSameCodeStr.append("from exc_station_direction a, code_res b ");
        lockSameCodeStr.append("where a.dire_no = ? ");
        lockSameCodeStr.append("and nvl(a.delete_state,'0') = '0' ");
        lockSameCodeStr.append("and a.dire_id=b.dire_id ");
        lockSameCodeStr.append("and b.code_name=? ");
        lockSameCodeStr.append("and nvl(b.delete_state,'0') = '0' ");
        lockSameCodeStr.append("and b.res_type_id = 6000 ");
        lockSameCodeStr.append("and b.opr_state_id = 170001 ");
        lockSameCodeStr.append("and rownum < 2 ");

        StringBuffer lockDiffCodeStr = new StringBuffer();
        lockDiffCodeStr.append("select b.code_id ");
        lockDiffCodeStr.append("from exc_station_direction a, code_res b ");
        lockDiffCodeStr.append("where a.dire_no = ? ");
        lockDiffCodeStr.append("and nvl(a.delete_state,'0') = '0' ");
        lockDiffCodeStr.append("and a.dire_id=b.dire_id ");
        lockDiffCodeStr.append("and nvl(b.delete_state,'0') = '0' ");
        lockDiffCodeStr.append("and b.res_type_id = 6000 ");
        lockDiffCodeStr.append("and b.opr_state_id = 170001 ");
        lockDiffCodeStr.append("and rownum < 2 ");

        StringBuffer updateStr = new StringBuffer();
        updateStr.append("update code_res ");
        updateStr.append("set opr_state_id=170002 ");
        updateStr.append("where code_id=? ");
        // Repeating the select's state condition makes the update a compare-and-set: it changes at
        // most the one row that is still in state 170001.
        updateStr.append("and opr_state_id=170001 ");
        updateStr.append("and delete_state = '0' ");

        try {
            boolean findSamePhyCode = false;
            boolean oneSamePhyCode = false;
            // This loop retries until the conditional update claims a row or no matching row is
            // left; when none is left the else branch ends the loop with findSamePhyCode false.
            while (!oneSamePhyCode) {
                pst = conn.prepareStatement(lockSameCodeStr.toString());
                pst.setString(1, vo.getExchId());
                pst.setString(2, vo.getOld_nbr());
                rst = pst.executeQuery();
                System.out.println("lockSameCode=" + lockSameCodeStr);
                if (rst.next()) {
                    findSamePhyCode = true;
                    priPhyCodeId = rst.getString("code_id");
                    pst = conn.prepareStatement(updateStr.toString());
                    pst.setString(1, priPhyCodeId);
                    int iChange = pst.executeUpdate();

                    // The update only applies while opr_state_id is still 170001, so 0 rows means
                    // another session changed the row after the select and the search runs again.
                    if (iChange == 0) { //被别人抢占走了
                        oneSamePhyCode = false;

                    } else if (iChange == 1) { //预占成功
                        oneSamePhyCode = true;
                    }
                    this.cleanUp(null, null, pst, rst);
                } else { //局向下没有同号码的空闲物理号码

                    findSamePhyCode = false;
                    oneSamePhyCode = true;
                    this.cleanUp(null, null, pst, rst);
                }

            }

            // This is reached only when no row in the direction has code_name equal to the old
            // number; any row in state 170001 under the direction is taken instead.
            if (!findSamePhyCode) { //改为预占局向下任一空闲物理号码

                boolean oneFreePhyCode = false;

                while (!oneFreePhyCode) {
                    pst = conn.prepareStatement(lockDiffCodeStr.toString());
                    pst.setString(1, vo.getExchId());
                    rst = pst.executeQuery();
                    System.out.println("lockDiffFreeCode=" + lockDiffCodeStr);
                    if (rst.next()) {
                        priPhyCodeId = rst.getString("code_id");

                        pst = conn.prepareStatement(updateStr.toString());
                        pst.setString(1, priPhyCodeId);
                        int iChange = pst.executeUpdate();

                        if (iChange == 0) { //被别人抢占走了
                            oneFreePhyCode = false;

                        } else if (iChange == 1) { //预占成功
                            oneFreePhyCode = true;
                        }
                        this.cleanUp(null, null, pst, rst);
                    } else {

                        // This DAOException is caught by the Exception handler below and rethrown
                        // as a plain Exception with the method prefix, so callers see Exception,
                        // not DAOException.
                        throw new DAOException("没有可用的空闲物理号码！");
                    }

                }
            }
        } catch (SQLException e) {

            e.printStackTrace();
            throw new SQLException("preUsePriPhyCode exception:"
                + e.getMessage() + "; ");

        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("preUsePriPhyCode exception:"
                + e.getMessage() + "; ");

        } finally {
            // Only the statement and result set are cleaned up here; the connection belongs to the
            // caller, which also decides when the state change is committed.
            this.cleanUp(null, null, pst, rst);
        }

        // The result is the claimed code_id, moved from 170001 to 170002; it is never empty when
        // the method returns normally.
        return priPhyCodeId;

    }

    /**
     *
     * @param regionNo 地区编号
     * @param rtnInfo 错误返回信息
     * @return
     * @function 根据地区编号查询其下所有区号的ID
     */
    public Collection qryRegionCode(String regionNo, ReturnInfoVO rtnInfo) {
        Connection conn = null;
        PreparedStatement pst = null;
        ResultSet rst = null;
        String sql = "";
        ArrayList arrayList = new ArrayList();
        try {
            sql = "select b.regioncode_id, b.regioncode "
                + "from spc_region a, code_regioncode b "
                + "where a.region_no = ? "
                + "and a.delete_state = '0' "
                + "and a.region_id = b.region_id "
                + "and b.delete_state = '0' ";
            conn = this.createConnection();
            pst = conn.prepareStatement(sql);
            pst.setString(1, regionNo);
            rst = pst.executeQuery();

            // Each region code id is carried in the dire_id field of a VOqryExch. The list is
            // empty when nothing matches or on error.
            while (rst.next()) {
                VOqryExch voQryExch = new VOqryExch();
                voQryExch.setDire_id(rst.getString("regioncode_id"));
                arrayList.add(voQryExch);
            }
        } catch (DAOException de) {
            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage("qryRegionCode error:" + de.getMessage());
            de.printStackTrace();
        } catch (SQLException se) {

            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage("qryRegionCode error:" + se.getMessage());
            se.printStackTrace();

        } finally {
            this.cleanUp(conn, null, pst, rst);
        }

        return arrayList;
    }

    /**
     *
     * @param voqryGroupShort 号码组、班组、组ID参数VO
     * @param rtnInfo 错误返回信息
     * @return
     * @function 根据地方区号查询组与简号的关系
     */
    public Collection qryGroupShort(VOqryGroupShort voqryGroupShort,
        ReturnInfoVO rtnInfo
    ) {
        Connection conn = null;
        PreparedStatement pst = null;
        PreparedStatement st = null;
        ResultSet rst = null;
        StringBuffer buff = null;
        StringBuffer buffBase = null;
        ArrayList arrayList = new ArrayList();
        // 主查询的绑定参数，按出现顺序
        ArrayList params = new ArrayList();
        String regionCodeId = "";
        try {
            // A null or empty region code id is rejected. The DAOException is caught below and the
            // result is an empty list with flag -1.
            if (voqryGroupShort.getRegionCodeId() == null
                || voqryGroupShort.getRegionCodeId().compareTo("") == 0) {
                throw new DAOException("区号为空");
            }
            regionCodeId = voqryGroupShort.getRegionCodeId();
            buff = new StringBuffer();
            buff.append("select d.code_id as groupId, d.code_name, ");
            buff.append("d.dire_id, a.eqp_id, ");
            buff.append("b.team_id, b.team_name, c.code_id as shortId, ");
            buff.append("c.pstn_phs_code_id, c.group_short_code ");
            buff.append("from code_res d, code_virtual_group a, ");
            buff.append("code_virtual_group_team  b, ");
            buff.append("code_virtual_group_short c ");
            buff.append("where d.regioncode_id = ? ");
            params.add(regionCodeId);
            buff.append("and d.delete_state = '0' ");
            if (voqryGroupShort.getGroupNo() != null
                && voqryGroupShort.getGroupNo().compareTo("") != 0) {
                buff.append("and d.code_name = ? ");
                params.add(voqryGroupShort.getGroupNo());
            }
            if (voqryGroupShort.getDireId() != null
                && voqryGroupShort.getDireId().compareTo("") != 0) {
                buff.append("and d.dire_id = ? ");
                params.add(voqryGroupShort.getDireId());
            }
            buff.append("and d.code_id = a.code_id and a.delete_state = '0' ");
            buff.append("and a.team_id = b.team_id ");
            if (voqryGroupShort.getTeamName() != null
                && voqryGroupShort.getTeamName().compareTo("") != 0) {
                // The team name is matched as a substring, e.g. "ab" matches "xaby".
                buff.append("and b.team_name like '%' || ? || '%' ");
                params.add(voqryGroupShort.getTeamName());
            }
            buff.append("and b.delete_state = '0' ");
            buff.append("and a.code_id = c.group_code_id ");
            buff.append("and c.opr_state_id = '170001' ");
            if (voqryGroupShort.getShortNo() != null
                && voqryGroupShort.getShortNo().compareTo("") != 0) {
                buff.append("and c.group_short_code = ? ");
                params.add(voqryGroupShort.getShortNo());
            }
            // The rownum cap of 999 rows is applied before the order by, so the sort orders only
            // the rows already picked by the cap.
            buff.append("and c.delete_state = '0' and rownum < 1000 ");
            buff.append("order by b.team_name,d.code_name,c.group_short_code ");

            conn = this.createConnection();
            pst = conn.prepareStatement(buff.toString());
            for (int i = 0; i < params.size(); i++) {
                pst.setString(i + 1, (String) params.get(i));
            }
            rst = pst.executeQuery();

            while (rst.next()) {
                VOqryGroupShort voqry = new VOqryGroupShort();
                voqry.setGroupNoId(rst.getString("groupId"));
                voqry.setGroupNo(rst.getString("code_name"));
                voqry.setTeamNameId(rst.getString("team_id"));
                voqry.setTeamName(rst.getString("team_name"));
                voqry.setShortNoId(rst.getString("shortId"));
                voqry.setShortNo(rst.getString("group_short_code"));
                // The three lookups below run once per result row on the same connection, and each
                // runs only when its id column is neither null nor empty.
                buffBase = new StringBuffer();
                String direId = rst.getString("dire_id");
                if (direId != null && direId.compareTo("") != 0) {
                    buffBase.delete(0, buffBase.length());
                    buffBase.
                        append("select dire_no from exc_station_direction ");
                    buffBase.append("where dire_id = '").append(direId);
                    buffBase.append("' and delete_state = '0' ");
                    st = conn.prepareStatement(buffBase.toString());
                    ResultSet rstTemp = st.executeQuery();
                    if (rstTemp.next()) {
                        voqry.setDireNo(rstTemp.getString("dire_no"));
                    }
                    this.cleanUp(null, null, st, rstTemp);
                }
                String eqpId = rst.getString("eqp_id");
                if (eqpId != null && eqpId.compareTo("") != 0) {
                    buffBase.delete(0, buffBase.length());
                    buffBase.append("select eqp_no from rme_eqp ");
                    buffBase.append("where eqp_id = '").append(eqpId);
                    buffBase.append("' and delete_state = '0' ");
                    st = conn.prepareStatement(buffBase.toString());
                    ResultSet rstTemp = st.executeQuery();
                    if (rstTemp.next()) {
                        voqry.setRelaEqp(rstTemp.getString("eqp_no"));
                    }
                    this.cleanUp(null, null, st, rstTemp);
                }
                String codeId = rst.getString("pstn_phs_code_id");
                if (codeId != null && codeId.compareTo("") != 0) {
                    buffBase.delete(0, buffBase.length());
                    // The related code is looked up first in code_shlr_logic; code_res is queried
                    // only when that finds no row.
                    buffBase.append("select code_name from code_shlr_logic ");
                    buffBase.append("where code_id = '").append(codeId);
                    buffBase.append("' and delete_state = '0' ");
                    st = conn.prepareStatement(buffBase.toString());
                    ResultSet rstTemp = st.executeQuery();
                    if (rstTemp.next()) {
                        voqry.setRelaCode(rstTemp.getString("code_name"));
                    } else {
                        buffBase.delete(0, buffBase.length());
                        buffBase.append("select code_name from code_res ");
                        buffBase.append("where code_id = '").append(codeId);
                        buffBase.append("' and delete_state = '0' ");
                        st = conn.prepareStatement(buffBase.toString());
                        rstTemp = st.executeQuery();
                        if (rstTemp.next()) {
                            voqry.setRelaCode(rstTemp.getString("code_name"));
                        }
                    }
                    this.cleanUp(null, null, st, rstTemp);
                }
                // Fields whose lookup found no row stay unset in the VO, and the row is still
                // added.
                arrayList.add(voqry);
            }
        } catch (DAOException de) {
            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage("qryGroupShort error:" + de.getMessage());
            de.printStackTrace();
        } catch (SQLException se) {

            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage("qryGroupShort error:" + se.getMessage());
            se.printStackTrace();

        } finally {
            this.cleanUp(conn, null, pst, rst);
        }

        return arrayList;
    }

}
