package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.rim.resAssign.DataPaging;
import com.talletia.resmaster.rim.resAssign.vo.QueryVO;
import com.talletia.resmaster.rim.resAssign.vo.ResVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOcblSectInfo;
import com.talletia.resmaster.rim.resAssign.vo.VOqryLineDetailById;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Each query opens its own connection and releases it in finally. Errors are not thrown to the
 * caller; they set the return flag to -1 and a message on rtnVO, and the rows gathered so far are
 * returned.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO {

    // 用于读取切割97数据的配置，参数在属性CUTTING_97_DATA中
    public ProjectConf projConf = null;

    // Lists cable sections of type 801 that begin at the given resource and end on a different
    // resource type, each with the number and type of its end resource.
    public Collection qryMainLineByMdf(String MdfId, String MdfType, ReturnInfoVO rtnVO) {
        Collection c = new ArrayList();
        PreparedStatement preStmt = null;
        Connection conn = null;
        ResultSet rs = null;
        // 查询主干电缆信息
        try {
            String sql = "select a.cbl_sect_id, a.cbl_sect_no, b.res_type_id, b.res_type, a.end_id, a.end_type_id, a.cbl_sect_id" +
                    " from cbl_cable_sect a, pub_res_type b" +
                    " where (a.begin_id = ? and a.begin_type_id = ?)" +
                    " and (a.begin_type_id != a.end_type_id)" +
                    " and a.delete_state = '0'" +
                    " and a.res_type_id  = '801'" +
                    " and a.res_type_id = b.res_type_id ";

            conn = this.createConnection();
            preStmt = conn.prepareStatement(sql);
            preStmt.setString(1, MdfId);
            preStmt.setString(2, MdfType);
            rs = preStmt.executeQuery();
            while (rs.next()) {
                VOcblSectInfo irrVO = new VOcblSectInfo();
                irrVO.setCbl_sect_id(rs.getString("cbl_sect_id"));
                irrVO.setCbl_sect_no(rs.getString("cbl_sect_no"));
                irrVO.setRes_type_id(rs.getString("res_type_id"));
                irrVO.setRes_type(rs.getString("res_type"));

                ResVO endVO = new ResVO();
                if (rs.getInt("end_type_id") == 808) {
                    // 交接箱
                    endVO = qryLinkEqpByCbl(rs.getString("cbl_sect_id"),
                            rs.getString("end_id"), rtnVO);
                    // End fields are filled only while rtnVO is not flagged -1; a failed lookup
                    // still adds the section without end fields.
                    if (rtnVO.getIReturnFlag() != -1) {
                        irrVO.setEnd_res_no(endVO.getResNo());
                        irrVO.setEnd_res_type(endVO.getResType());
                    }
                }
                else {
                    // Only types 803 and 804 are resolved there; any other end type flags rtnVO
                    // with -1.
                    endVO = qryResNoAndType(rs.getString("end_id"),
                            rs.getInt("end_type_id"), rtnVO);
                    if (rtnVO.getIReturnFlag() != -1) {
                        irrVO.setEnd_res_no(endVO.getResNo());
                        irrVO.setEnd_res_type(endVO.getResType());
                    }
                }
                c.add(irrVO);
            }
        }
        catch (DAOException ex) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("qryMainLineByMdf error:" + ex.getMessage());
            ex.printStackTrace();
            return c;
        }
        catch (SQLException ex) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("qryMainLineByMdf error:" + ex.getMessage());
            ex.printStackTrace();
            return c;
        }
        catch (Exception ex) {
            // Only this catch records the method name; the two above only set the flag and
            // message.
            rtnVO.setErrorFunName("qryMainLineByMdf");
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
            return c;
        }
        finally {
            this.cleanUp(conn, null, preStmt, rs);
        }
        return c;
    }

    // Reads the pairs of a cable section and the terminals they reach on the given rack, matching
    // the conjunction in either direction: pair as side a in the first half, pair as side b in the
    // union half.
    public Collection qryAllMainLineDetailById(String lineId, String RackId,
            DataPaging dp, ReturnInfoVO rtnVO) {
        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        Collection c = new ArrayList();

    	StringBuffer sql = new StringBuffer();
		sql.append("select /*+ FIRST_ROWS */ a.pair_id, a.little_pair_no, ");
		sql.append("c.term_id, c.term_no, c.label, ");
		sql.append("sf_get_desc_china(c.opr_state_id) term_state, ");
		sql.append("b.res_typeb_id res_type_id ");
		// The alias column must be added to both halves or to neither, since UNION ALL needs the
		// same column count on each side. Row reading checks the same flag before reading alias.
		if (this.projConf.CUTTING_97_DATA.compareTo("1") == 0) {
			sql.append(",c.alias ");
		}
		sql.append("from cbl_pair a, cbl_conjunction b, ");
		sql.append("rme_elec_term c, rme_module d, rme_cnct_shelf e ");
		sql.append("where a.cable_sect_id = ? ");// $1$
		sql.append("and a.delete_state = '0' ");
		// nvl makes a pair with no maintenance state count as '160004', so it is kept.
		sql.append("and nvl(a.mnt_state_id,'160004') = '160004' ");
		// 子适配条件
		sql.append("and a.pair_id = b.resa_id ");
		sql.append("and b.delete_state = '0' ");
		sql.append("and b.res_typeb_id = '315' ");
		// 子接端子条件
		sql.append("and b.resb_id = c.term_id ");
		sql.append("and nvl(c.mnt_state_id,'160004') = '160004' ");
		sql.append("and c.delete_state = '0' ");
		// 子机架条件
		sql.append("and c.module_id = d.module_id ");
		sql.append("and d.delete_state = '0' ");
		sql.append("and d.shelf_id = e.shelf_id ");
		sql.append("and e.rack_id = ? ");// $2$
		// Each half stops below 10001 rows, so the union returns at most 20000 rows, and the
		// record count is capped the same way.
		sql.append("and rownum < ? "); // $3$
		// 联合查询
		sql.append("union all ");
		sql.append("select a.pair_id, a.little_pair_no, c.term_id, c.term_no, ");
		sql.append("c.label, sf_get_desc_china(c.opr_state_id) term_state, ");
		sql.append("b.res_typea_id res_type_id ");
		if (this.projConf.CUTTING_97_DATA.compareTo("1") == 0) {
			sql.append(",c.alias ");
		}
		sql.append("from cbl_pair a, cbl_conjunction b, rme_elec_term c, ");
		sql.append("rme_module d, rme_cnct_shelf e ");
		sql.append("where a.cable_sect_id = ? ");// $4$
		sql.append("and a.delete_state = '0' ");
		sql.append("and nvl(a.mnt_state_id,'160004') = '160004' ");
		// 联合适配条件
		sql.append("and a.pair_id = b.resb_id ");
		sql.append("and b.delete_state = '0' ");
		sql.append("and b.res_typea_id = '315' ");
		// 联合接端子条件
		sql.append("and b.resa_id = c.term_id ");
		sql.append("and nvl(c.mnt_state_id,'160004') = '160004' ");
		sql.append("and c.delete_state = '0' ");
		// 联合机架条件
		sql.append("and c.module_id = d.module_id ");
		sql.append("and d.delete_state = '0' ");
		sql.append("and d.shelf_id = e.shelf_id ");
		sql.append("and e.rack_id = ? ");// $5$
		sql.append("and rownum < ? "); // $6$
		// The order applies to the whole union, not only to its second half.
		sql.append("order by term_no ");

        try {
            conn = this.createConnection();
            if (dp.isIsGetRecordCount()) {
                pStmt = conn.prepareStatement(dp
                        .getCountSql(sql.toString()));
                // Bind order follows the $n$ markers: lineId, RackId and the row cap for the first
                // half, then the same three for the union half.
                pStmt.setString(1, lineId);
						pStmt.setString(2, RackId);
                pStmt.setInt(3, 10001);
						pStmt.setString(4, lineId);
						pStmt.setString(5, RackId);
                pStmt.setInt(6, 10001);
						rs = pStmt.executeQuery();
                if (rs.next()) {
                    rtnVO.setIRecordCount(rs.getInt("count"));
                }
            }

                pStmt = conn.prepareStatement(dp.getQrySql(sql.toString()));
                pStmt.setString(1, lineId);
						pStmt.setString(2, RackId);
                pStmt.setInt(3, 10001);
						pStmt.setString(4, lineId);
						pStmt.setString(5, RackId);
                pStmt.setInt(6, 10001);
                // The paging bounds take positions 7 and 8 only when paging succeeded; otherwise
                // only the six half-query positions are bound.
                if (dp.isPagingSuccess()) {
					pStmt.setInt(7, dp.getBeginRow());
					pStmt.setInt(8, dp.getEndRow());
				}
						rs = pStmt.executeQuery();
            while (rs.next()) {
                VOqryLineDetailById irrVO = new VOqryLineDetailById();
                irrVO.setPair_id(rs.getString("pair_id"));
                irrVO.setBig_pair_no(rs.getString("little_pair_no"));
                irrVO.setTerm_id(rs.getString("term_id"));
                irrVO.setTerm_no(rs.getString("term_no"));
                if (this.projConf.CUTTING_97_DATA.compareTo("1") == 0) {
                    irrVO.setTerm_97_no(rs.getString("alias"));
                }
                irrVO.setTerm_label(rs.getString("label"));
                irrVO.setTerm_state(rs.getString("term_state"));
                irrVO.setRes_type_id(rs.getString("res_type_id"));
                c.add(irrVO);
            }
        }
        catch (DAOException ex) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("qryMainLineDetailByID error:"
                    + ex.getMessage());
            ex.printStackTrace();
            return c;
        }
        catch (SQLException ex) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("qryMainLineDetailByID error:"
                    + ex.getMessage());
            ex.printStackTrace();
            return c;
        }
        finally {
            this.cleanUp(conn, null, pStmt, rs);
        }
        return c;
    }

    /**
     * 按线对号、端子序号条件查询主干电缆在机架上的在用线对及端子，并查询对应的交接端子信息
     */
    public Collection qryMainLineDetailById(String lineId, String RackId,
            QueryVO opt, DataPaging dp, ReturnInfoVO rtnVO) {
        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        Collection c = new ArrayList();
        StringBuffer optSql = new StringBuffer();
        // 条件值以绑定变量传入，顺序与optSql中的占位符一致
        ArrayList<String> optParams = new ArrayList<>();
        // Leaves out pairs that already have a row in asn_tmp_route with type 802.
        String optSqlType = "AND NOT exists (SELECT 1 FROM asn_tmp_route f" +
        		    " WHERE f.res_type_id = 802 and f.res_id=a.pair_id) ";

        if (opt != null) {
            // An empty string is treated like null, so that bound adds no condition.
            if ((opt.getBegin_pair_no() != null)
                    && (opt.getBegin_pair_no().compareTo("") != 0)) {
                optSql.append(" and a.cableno>=? ");
                optParams.add(opt.getBegin_pair_no());
            }
            if ((opt.getEnd_pair_no() != null)
                    && (opt.getEnd_pair_no().compareTo("") != 0)) {
                optSql.append(" and a.cableno<=? ");
                optParams.add(opt.getEnd_pair_no());
            }
            if ((opt.getBegin_term_seq() != null)
                    && (opt.getBegin_term_seq().compareTo("") != 0)) {
                optSql.append(" and c.label>=? ");
                optParams.add(opt.getBegin_term_seq());
            }
            if ((opt.getEnd_term_seq() != null)
                    && (opt.getEnd_term_seq().compareTo("") != 0)) {
                optSql.append(" and c.label<=? ");
                optParams.add(opt.getEnd_term_seq());
            }
        }

		StringBuffer sql = new StringBuffer();
        sql.append("select /*+ FIRST_ROWS */ a.pair_id, a.little_pair_no, ");
		sql.append("c.term_id, c.term_no, c.label, ");
		sql.append("sf_get_desc_china(c.opr_state_id) term_state, ");
		sql.append("b.res_typeb_id res_type_id ");
		if (this.projConf.CUTTING_97_DATA.compareTo("1") == 0) {
			sql.append(",c.alias ");
		}
		sql.append("from cbl_pair a, cbl_conjunction b, ");
		sql.append("rme_elec_term c, rme_module d, rme_cnct_shelf e ");
		sql.append("where a.cable_sect_id = ? ");
		// The optional range conditions sit between the cable section and rack placeholders, which
		// fixes where their values are bound.
		sql.append(optSql.toString());
		sql.append("and a.delete_state = '0' ");
		sql.append("and a.opr_state_id ='170001' ");
		sql.append("and nvl(a.mnt_state_id,'160004') = '160004' ");
		sql.append(optSqlType);
		// 子适配条件
		sql.append("and a.pair_id = b.resa_id ");
		sql.append("and b.delete_state = '0' ");
		sql.append("and b.res_typeb_id = '315' ");
		// 子接端子条件
		sql.append("and b.resb_id = c.term_id ");
		sql.append("and c.opr_state_id = '170001' ");
		sql.append("and nvl(c.mnt_state_id,'160004') = '160004' ");
		sql.append("and c.delete_state = '0' ");
		// 子机架条件
		sql.append("and c.module_id = d.module_id ");
		sql.append("and d.delete_state = '0' ");
		sql.append("and d.shelf_id = e.shelf_id ");
		sql.append("and e.rack_id = ? ");
		sql.append("and e.delete_state = '0' ");
		sql.append("and rownum < ? ");
		// 联合查询
		sql.append("union all ");
		sql.append("select a.pair_id, a.little_pair_no, c.term_id, c.term_no, ");
		sql.append("c.label, sf_get_desc_china(c.opr_state_id) term_state, ");
		sql.append("b.res_typea_id res_type_id ");
		if (this.projConf.CUTTING_97_DATA.compareTo("1") == 0) {
			sql.append(",c.alias ");
		}
		sql.append("from cbl_pair a, cbl_conjunction b, rme_elec_term c, ");
		sql.append("rme_module d, rme_cnct_shelf e ");
		sql.append("where a.cable_sect_id = ? ");
		sql.append(optSql.toString());
		sql.append("and a.delete_state = '0' ");
		sql.append("and a.opr_state_id ='170001' ");
		sql.append("and nvl(a.mnt_state_id,'160004') = '160004' ");
		sql.append(optSqlType);
        // 联合适配条件
        sql.append("and a.pair_id = b.resb_id ");
        sql.append("and b.delete_state = '0' ");
        sql.append("and b.res_typea_id = '315' ");
        // 联合接端子条件
        sql.append("and b.resa_id = c.term_id ");
        sql.append("and c.opr_state_id = '170001' ");
        sql.append("and nvl(c.mnt_state_id,'160004') = '160004' ");
        sql.append("and c.delete_state = '0' ");
        // 联合机架条件
        sql.append("and c.module_id = d.module_id ");
        sql.append("and d.delete_state = '0' ");
        sql.append("and d.shelf_id = e.shelf_id ");
        sql.append("and e.rack_id = ? ");
        sql.append("and e.delete_state = '0' ");
        sql.append("and rownum < ? ");
        sql.append("order by term_no ");

        try
        {
            conn = this.createConnection();
            int index;
            if (dp.isIsGetRecordCount())
            {
                pStmt = conn.prepareStatement(dp
                        .getCountSql(sql.toString()));
                // Positions run lineId, the optional conditions, RackId, the row cap, then the
                // same four again for the union half, because optSql is appended to both halves.
                // With a begin and an end pair number given, RackId is at 4, the cap at 5, the
                // second lineId at 6, its conditions at 7 and 8, RackId at 9 and the cap at 10.
                index = 1;
                pStmt.setString(index++, lineId);
                for (String param : optParams) {
                    pStmt.setString(index++, param);
                }
				pStmt.setString(index++, RackId);
                pStmt.setInt(index++, 10001);
						pStmt.setString(index++, lineId);
                for (String param : optParams) {
                    pStmt.setString(index++, param);
                }
						pStmt.setString(index++, RackId);
                pStmt.setInt(index, 10001);
						rs = pStmt.executeQuery();
                if (rs.next())
                {
                    rtnVO.setIRecordCount(rs.getInt("count"));
                }
            }
            pStmt = conn.prepareStatement(dp.getQrySql(sql.toString()));
            // Same order as the count statement; the paging bounds follow the ten or more
            // positions above, for example at 11 and 12 when two optional conditions are set.
            index = 1;
            pStmt.setString(index++, lineId);
            for (String param : optParams) {
                pStmt.setString(index++, param);
            }
			pStmt.setString(index++, RackId);
            pStmt.setInt(index++, 10001);
						pStmt.setString(index++, lineId);
            for (String param : optParams) {
                pStmt.setString(index++, param);
            }
						pStmt.setString(index++, RackId);
            pStmt.setInt(index++, 10001);
            if (dp.isPagingSuccess()) {
					pStmt.setInt(index++, dp.getBeginRow());
					pStmt.setInt(index, dp.getEndRow());
				}
					rs = pStmt.executeQuery();
            while (rs.next())
            {
                VOqryLineDetailById irrVO = new VOqryLineDetailById();
                irrVO.setPair_id(rs.getString("pair_id"));
                irrVO.setBig_pair_no(rs.getString("little_pair_no"));
                irrVO.setTerm_id(rs.getString("term_id"));
                irrVO.setTerm_no(rs.getString("term_no"));
                if (this.projConf.CUTTING_97_DATA.compareTo("1") == 0) {
                    irrVO.setTerm_97_no(rs.getString("alias"));
                }
                // 查询交接端子
                ResVO superResVO = new ResVO();
                // The open connection is passed on while rs is still being read, so no second
                // connection is taken per row.
                superResVO = qrySuperTermInfo(conn, rs.getString("pair_id"), rs
                        .getString("term_id"), rtnVO);
                if (rtnVO.getIReturnFlag() == -1)
                {
                    // Raising here ends the loop; the catch below reports the error and returns
                    // the rows added so far, without the current one.
                    throw (new DAOException(rtnVO.getRtnMessage()));
                }
                irrVO.setLink_term_no(superResVO.getResNo());
                irrVO.setLink_term_label(superResVO.getResName());
                irrVO.setLink_term_alias(superResVO.getResType());
                irrVO.setTerm_label(rs.getString("label"));
                irrVO.setTerm_state(rs.getString("term_state"));
                irrVO.setRes_type_id(rs.getString("res_type_id"));
                c.add(irrVO);
            }
        }
        catch (DAOException ex)
        {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("qryMainLineDetailByID error:"
                    + ex.getMessage());
            ex.printStackTrace();
            return c;
        }
        catch (SQLException ex)
        {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("qryMainLineDetailByID error:"
                    + ex.getMessage());
            ex.printStackTrace();
            return c;
        }
        finally
        {
            this.cleanUp(conn, null, pStmt, rs);
        }
        return c;
    }

    // Opens its own connection. A type other than 803 or 804 is raised and caught below, which
    // flags rtnVO with -1 and records this method name.
    private ResVO qryResNoAndType(String resId, int resTypeId,
            ReturnInfoVO rtnVO) {
        Connection conn = null;
        ResVO resVo = new ResVO();
        PreparedStatement preStmt = null;
        ResultSet rs = null;
        try {
            conn = this.createConnection();
            String sql = "";
            // 根据资源类型分别生成sql
            switch (resTypeId) {
            case 803:
                // 连接箱
                sql = "select a.cnt_box_name res_name, a.cnt_box_no res_no, b.res_type " +
                        "from cbl_connect_box a, pub_res_type b " +
                        "where a.cnt_box_id=? and b.res_type_id=? ";
                break;
            case 804:
                // 接头盒
                sql = "select a.jnt_box_name res_name, a.jnt_box_no res_no, b.res_type " +
                        "from cbl_jnt_box a, pub_res_type b " +
                        "where a.jnt_box_id=? and b.res_type_id=? ";
                break;
            default:
                throw new Exception("不支持的资源类型");
            }

            preStmt = conn.prepareStatement(sql);
            preStmt.setString(1, resId);
            // The type id is bound as the res_type_id that selects the type name in pub_res_type.
            preStmt.setInt(2, resTypeId);
            rs = preStmt.executeQuery();
            // With no matching row, the empty ResVO created above is returned, and the flag is
            // left unchanged.
            if (rs.next()) {
                resVo.setResNo(rs.getString("res_no"));
                resVo.setResName(rs.getString("res_name"));
                resVo.setResType(rs.getString("res_type"));
            }
        }
        catch (Exception ex) {
            rtnVO.setErrorFunName("qryResNoAndType");
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
            return resVo;
        }
        finally {
            this.cleanUp(conn, null, preStmt, rs);
        }
        return resVo;
    }
}
