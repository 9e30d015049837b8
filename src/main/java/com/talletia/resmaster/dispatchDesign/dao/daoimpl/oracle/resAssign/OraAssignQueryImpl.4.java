package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignQueryDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VONbrAssign;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/*
 * <p>Title: ora-layer implementation</p>
 */

public class OraAssignQueryImpl
        extends OracleDAOFactory implements AssignQueryDAO {




    /**
     * modify coderes list
     *
     * @param codeIdList
     * @param  modifyTime
     * @return ReturnInfoVO
     */
    public ReturnInfoVO modifyCodeResDepositTime(String[] codeIdList, String modifyTime) {
        ReturnInfoVO ret = new ReturnInfoVO();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        // All updates share this one statement text, so the time string must be in year-month-day
        // form with hyphens, as the to_date mask expects. Otherwise the database rejects it and
        // every update is rolled back.
        String updateResAssign = new StringBuffer()
                .append("update code_res_deposit a ")
                .append("set a.end_time=to_date(")
                .append("?,").append("'yyyy-mm-dd')")
                .append("where a.code_id = ? ").toString();
        System.out.println(new StringBuffer().append("updateResAssign=").append(updateResAssign).toString());
        System.out.println(new StringBuffer().append("modifyTime=").append(modifyTime).toString());

        try {
            con = createConnection();
            // Auto-commit is turned off so all code ids are updated in one transaction: either
            // every row gets the new end time or none does. The earlier setting is restored only
            // after a successful commit.
            boolean autoCommit = con.getAutoCommit();
            con.setAutoCommit(false);

            String codeId;
            // An empty list runs no update and still commits, leaving the return flag untouched.
            for (int i = 0; i < codeIdList.length; i++) {
                codeId = codeIdList[i];
                System.out.println(new StringBuffer().append("codeId=").append(codeId).toString());

                pstmt = con.prepareStatement(updateResAssign);
                pstmt.setString(1, modifyTime);
                pstmt.setString(2, codeId);
                pstmt.executeUpdate();
            }
            con.commit();
            con.setAutoCommit(autoCommit);

        } catch (DAOException e) {
            if (con != null)
                try {
                    con.rollback();
                } catch (SQLException sqle) {
                    sqle.printStackTrace();
                }
            ret.setIReturnFlag(-1);
            ret.setRtnMessage(new StringBuffer()
                    .append("modifyCodeResDepositTime error:").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (SQLException e) {
            if (con != null)
                try {
                    con.rollback();
                } catch (SQLException sqle) {
                    sqle.printStackTrace();
                }
            ret.setIReturnFlag(-1);
            ret.setRtnMessage(new StringBuffer()
                    .append("modifyCodeResDepositTime error:").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (Exception e) {
            if (con != null)
                try {
                    con.rollback();
                } catch (SQLException sqle) {
                    sqle.printStackTrace();
                }
            ret.setIReturnFlag(-1);
            ret.setRtnMessage(new StringBuffer()
                    .append("modifyCodeResDepositTime error:").append(e.getMessage()).toString());
            e.printStackTrace();
        } finally {
            cleanUp(con, null, pstmt, rs);
        }

        return ret;
    }


    /**
     * select coderes list
     *
     * @param mvoCond
     * @param dp
     * @param ret
     * @return Collection
     */
    public Collection queryCodeRes(QueryVO mvoCond, DataPaging dp, ReturnInfoVO ret) {
        ArrayList resultColl = new ArrayList();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            con = createConnection();

            // A null field in mvoCond throws a NullPointerException. This method does not catch
            // it, but cleanUp still runs.
            String regionNo = mvoCond.getRegionNo().trim();
            String direId = mvoCond.getDireId().trim();
            String resTypeId = mvoCond.getResTypeId().trim();
            String codeName = mvoCond.getCodeName().trim();
            String szAreaCode = mvoCond.getAreaCode().trim();
            String areaCode = null;

            // -3 指定地区 ，-1 区域
            if (!("").equals(szAreaCode)) { // 地区,这个属性可以有值了
                direId = "-3";
            }

            // -2 指定局向
            if (codeName.indexOf("-") > 0) {
                areaCode = codeName.substring(0, codeName.indexOf("-"));
                codeName = codeName.substring(codeName.indexOf("-") + 1, codeName.length());
                direId = "-2";
            }

            // 前后都是通配符的
            final String codeName2 = new StringBuffer().append("%")
                    .append(codeName).append("%").toString();

            String codetable = "code_res";

            //共享资源
            if (resTypeId.equals(String.valueOf(6039))) {
                codetable = "code_shlr_logic";
            }

            StringBuffer szQry = new StringBuffer();
            szQry.append("select a.dire_id,a.code_id,a.code_name,b.desc_china,c.code_type from ")
                    .append(codetable);
            szQry.append(" a,")
                    .append("pub_restriction b,code_number_type c ");

            // Each branch sets direId to the value its own first placeholder needs, so both
            // statements below can always bind direId as parameter 1.
            if ("-3".equals(direId)) { // 地区
                direId = szAreaCode;
                szQry.append(" where a.regioncode_id =? ");
            } else if ("-2".equals(direId)) { // 本地网
                direId = areaCode;
                szQry.append(",code_regioncode d where d.regioncode =? ");
                szQry.append("and a.regioncode_id= d.regioncode_id ");
                szQry.append("and d.delete_state= '0' ");
            } else if ("-1".equals(direId)) { // 区域
                direId = regionNo;
                szQry.append("where a.dire_id in (select dire_id from exc_station_direction d,spc_region e ");
                szQry.append("where e.region_no=? ");
                szQry.append("and e.region_id= d.region_id ");
                szQry.append("and e.delete_state= '0' ");
                szQry.append("and d.delete_state= '0') ");
            } else {
                szQry.append("where dire_id=? ");
            }
            szQry.append("and a.res_type_id= ? ");
            szQry.append("and a.code_name like ? ");
            szQry.append("and a.delete_state='0' ");
            szQry.append("and a.res_type_id = c.res_type_id ");
            szQry.append("and a.opr_state_id = b.serial_no(+) ");
            // The state filter follows szAreaCode, not direId, so a split name with an area code
            // still uses the single-state filter.
            if (("").equals(szAreaCode)) {
                szQry.append("and a.opr_state_id in('");
                szQry.append("170002").append("','");
                szQry.append("170003").append("')");
            } else {
                szQry.append("and a.opr_state_id =");
                szQry.append("170001");
            }

            System.out.println(new StringBuffer().append("direId=").append(direId).toString());
            System.out.println(new StringBuffer().append(szQry).toString());

            String szQryCnt;
            // The count query binds the same three values in the same order as the main query. The
            // record count is left unchanged if no row comes back.
            if (dp.isIsGetRecordCount()) {
                szQryCnt = dp.getCountSql(szQry.toString());
                pstmt = con.prepareStatement(szQryCnt);
                pstmt.setString(1, direId);
                pstmt.setString(2, resTypeId);
                pstmt.setString(3, codeName2);
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    ret.setIRecordCount(rs.getInt("count"));
                }
            }

            String sql = dp.getQrySql(szQry.toString());
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, direId);
            pstmt.setString(2, resTypeId);
            pstmt.setString(3, codeName2);
            // Parameters 4 and 5 are bound only when paging succeeded, because only then does the
            // paged text carry the row-range placeholders.
            if (dp.isPagingSuccess()) {
                pstmt.setInt(4, dp.getBeginRow());
                pstmt.setInt(5, dp.getEndRow());
            }

            rs = pstmt.executeQuery();
            while (rs.next()) {
                VONbrAssign vo = new VONbrAssign();

                vo.setDireId(rs.getString("dire_id")); //局向
                vo.setCodeId(rs.getString("code_id")); //号码
                vo.setCodeName(rs.getString("code_name"));//号码段
                vo.setOprStateId(rs.getString("desc_china"));//状态
                vo.setResTypeId(rs.getString("code_type"));//号码类型
                resultColl.add(vo);
            }
        } catch (DAOException e) {
            // On failure the flag is set to -1 and the rows read so far are still returned, so
            // callers must check the flag before using the collection.
            ret.setIReturnFlag(-1);
            ret.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            ret.setIReturnFlag(-1);
            ret.setRtnMessage(new StringBuffer()
                    .append("queryCodeRes error:").append(e.getMessage()).toString());
            e.printStackTrace();
        } finally {
            cleanUp(con, null, pstmt, rs);
        }
        return resultColl;
    }


}
