package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignQueryDAO;
import com.talletia.resmaster.rim.resAssign.DataPaging;
import com.talletia.resmaster.rim.resAssign.vo.QueryVO;
import com.talletia.resmaster.rim.resAssign.vo.ResVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOEquipInfo;
import com.talletia.resmaster.rim.resAssign.vo.VOPubResType;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 *资源配号查询服务
 */
public class OraAssignQueryImpl extends OracleDAOFactory implements AssignQueryDAO {
    /**
     * 根据资源类型和父资源标识分页查询下属资源信息
     *
     * @param vo         查询条件
     * @param paging     翻页信息
     * @param return_vo  返回信息
     *
     * @return Collection 资源对象数组
     */
    public Collection queryResInfo(QueryVO vo, DataPaging paging,
        ReturnInfoVO return_vo) {
        /*Collection type:VOEquipInfo Description:列表数据  */
        Collection res_info_set = new ArrayList();
        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        String qry = null;
        StringBuffer sql = new StringBuffer();
        try {
            /** 从oracleDAOFactory这个基类继承连接的创建连接 */
            conn = this.createConnection();
            // trim() throws NullPointerException if any of these three getters returns null. Like
            // the parse below, this is not caught here.
            String parentId = vo.getResTypeId().trim();
            String res_id = vo.getResId().trim();
            String res_no = vo.getEqpNo().trim();
            // Wrapped for a contains match, e.g. "12" becomes "%12%". An empty number gives "%%",
            // which matches every non-null term number.
            res_no = new StringBuffer("%").append(res_no).append("%").toString();
            int len = 0;

            // A non-numeric type id throws NumberFormatException, which neither catch handles, so
            // it leaves the method after finally closes the connection. A type id with no case
            // adds nothing to sql.
            switch (Integer.parseInt(parentId)) {
            case 302:
                sql.append(
                    "select f.module_id parentId,f.module_no parentNo,e.res_type parentResType,");
                sql.append(
                    "a.term_id eqpid,a.term_no eqpno,a.term_name eqpname,d.res_type restype,");
                sql.append(
                    "a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
                // The subquery walks from the term to its link o, then to access h, then to every
                // access i on the same access_id with access_type '1', then to link j of resource
                // type 6000 and its code_res row k. Every hop must be undeleted.
                sql.append(
                    ",(select k.code_name from ");
                sql.append(
                    "asn_res_link o ,asn_access h,asn_access i,asn_res_link j,code_res k ");
                sql.append(
                    "where a.term_id=o.res_id ");
                sql.append(
                    "and o.link_id=h.link_id ");
                sql.append(
                    "and h.access_id=i.access_id ");
                sql.append(
                    "and i.access_type='1' ");
                sql.append(
                    "and i.link_id=j.link_id ");
                sql.append(
                    "and j.res_type_id='6000' ");
                sql.append(
                    "and j.res_id=k.code_id ");
                sql.append("and o.delete_state='0' ");
                sql.append(
                    "and h.delete_state='0' ");
                sql.append(
                    "and i.delete_state='0' ");
                sql.append(
                    "and j.delete_state='0' ");
                // rownum=1 keeps the scalar subquery to at most one row. A term may reach several
                // code rows through its links, and Oracle rejects a scalar subquery that returns
                // more than one. With no matching link, codename is null.
                sql.append("and k.delete_state='0' and rownum=1) codename ");
                sql.append(
                    "from rme_elec_term a ,pub_restriction b,pub_restriction c,pub_res_type d,pub_res_type e,");
                sql.append(
                    "rme_module f,rme_cnct_shelf g ");
                // Every branch must keep exactly two markers in this order: the parent key, bound
                // to res_id, then the LIKE pattern, bound to res_no.
                sql.append("where g.rack_id=? ");
                sql.append("and a.term_no like ? ");

                sql.append("and g.shelf_id =f.shelf_id ");
                sql.append("and f.module_id =a.module_id ");
                // Oracle outer join: terms without an operating or maintenance state are still
                // returned, with null state text.
                sql.append("and a.opr_state_id=b.serial_no(+) ");
                sql.append("and a.mnt_state_id=c.serial_no(+) ");
                sql.append("and a.delete_state='0' ");
                sql.append("and d.delete_state='0' ");
                sql.append("and e.delete_state='0' ");
                sql.append("and g.delete_state='0' ");
                // d and e are joined to no other table. Each is pinned to one type row by
                // res_type_id, so every term gets the same two type names. This holds only while
                // each id has one undeleted row; otherwise each term is repeated per extra row.
                // The ids are appended as literals inside quotes and compared as strings.
                sql.append("and d.res_type_id='").append(315).
                append("' and e.res_type_id='").append(313).
                append("' ");
                break;

            case 306:
                sql.append(
                    "select f.module_id parentId,f.module_no parentNo,e.res_type parentResType,");
                sql.append(
                    "a.term_id eqpid,a.term_no eqpno,a.term_name eqpname,d.res_type restype,");
                sql.append(
                    "a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
                sql.append(
                    ",(select k.code_name from ");
                sql.append(
                    "asn_res_link o ,asn_access h,asn_access i,asn_res_link j,code_res k ");
                sql.append(
                    "where a.term_id=o.res_id ");
                sql.append(
                    "and o.link_id=h.link_id ");
                sql.append(
                    "and h.access_id=i.access_id ");
                sql.append(
                    "and i.access_type='1' ");
                sql.append(
                    "and i.link_id=j.link_id ");
                sql.append(
                    "and j.res_type_id='6000' ");
                sql.append(
                    "and j.res_id=k.code_id ");
                sql.append("and o.delete_state='0' ");
                sql.append(
                    "and h.delete_state='0' ");
                sql.append(
                    "and i.delete_state='0' ");
                sql.append(
                    "and j.delete_state='0' ");
                sql.append("and k.delete_state='0' and rownum=1) codename ");
                sql.append(
                    "from rme_elec_term a ,pub_restriction b,pub_restriction c,pub_res_type d,pub_res_type e,");
                sql.append(
                    "rme_module f ");
                // Here the bound parent is the shelf itself, so rme_cnct_shelf is not joined.
                sql.append("where f.shelf_id=? ");
                sql.append("and a.term_no like ? ");
                sql.append("and f.module_id =a.module_id ");
                sql.append("and a.opr_state_id=b.serial_no(+) ");
                sql.append("and a.mnt_state_id=c.serial_no(+) ");
                sql.append("and a.delete_state='0' ");
                sql.append("and d.delete_state='0' ");
                sql.append("and e.delete_state='0' ");
                sql.append("and d.res_type_id='").append(315).
                append("' and e.res_type_id='").append(313).
                append("' ");
                break;

            case 804:
                sql.append(
                    "select f.module_id parentId,f.module_no parentNo,e.res_type parentResType,");
                sql.append(
                    "a.term_id eqpid,a.term_no eqpno,a.term_name eqpname,d.res_type restype,");
                sql.append(
                    "a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
                sql.append(
                    ",(select k.code_name from ");
                sql.append(
                    "asn_res_link o ,asn_access h,asn_access i,asn_res_link j,code_res k ");
                sql.append(
                    "where a.term_id=o.res_id ");
                sql.append(
                    "and o.link_id=h.link_id ");
                sql.append(
                    "and h.access_id=i.access_id ");
                sql.append(
                    "and i.access_type='1' ");
                sql.append(
                    "and i.link_id=j.link_id ");
                sql.append(
                    "and j.res_type_id='6000' ");
                sql.append(
                    "and j.res_id=k.code_id ");
                sql.append("and o.delete_state='0' ");
                sql.append(
                    "and h.delete_state='0' ");
                sql.append(
                    "and i.delete_state='0' ");
                sql.append(
                    "and j.delete_state='0' ");
                sql.append("and k.delete_state='0' and rownum=1) codename ");
                sql.append(
                    "from rme_elec_term a ,pub_restriction b,pub_restriction c,pub_res_type d,pub_res_type e,");
                sql.append(
                    "rme_module f,rme_cnct_shelf g ");
                sql.append("where g.eqp_id=? ");
                sql.append("and a.term_no like ? ");

                sql.append("and g.shelf_id=f.shelf_id ");
                sql.append("and f.module_id=a.module_id ");
                sql.append("and a.opr_state_id=b.serial_no(+) ");
                sql.append("and a.mnt_state_id=c.serial_no(+) ");
                sql.append("and a.delete_state='0' ");
                sql.append("and d.delete_state='0' ");
                sql.append("and e.delete_state='0' ");
                sql.append("and f.delete_state='0' ");
                sql.append("and g.delete_state='0' ");
                sql.append("and d.res_type_id='").append(315).
                append("' and e.res_type_id='").append(313).
                append("' ");
                break;

            case 803:
                sql.append(
                    "select f.module_id parentId,f.module_no parentNo,e.res_type parentResType,");
                sql.append(
                    "a.term_id eqpid,a.term_no eqpno,a.term_name eqpname,d.res_type restype,");
                sql.append(
                    "a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
                sql.append(
                    ",(select k.code_name from ");
                sql.append(
                    "asn_res_link o ,asn_access h,asn_access i,asn_res_link j,code_res k ");
                sql.append(
                    "where a.term_id=o.res_id ");
                sql.append(
                    "and o.link_id=h.link_id ");
                sql.append(
                    "and h.access_id=i.access_id ");
                sql.append(
                    "and i.access_type='1' ");
                sql.append(
                    "and i.link_id=j.link_id ");
                sql.append(
                    "and j.res_type_id='6000' ");
                sql.append(
                    "and j.res_id=k.code_id ");
                sql.append("and o.delete_state='0' ");
                sql.append(
                    "and h.delete_state='0' ");
                sql.append(
                    "and i.delete_state='0' ");
                sql.append(
                    "and j.delete_state='0' ");
                sql.append("and k.delete_state='0' and rownum=1) codename ");
                sql.append(
                    "from rme_elec_term a ,pub_restriction b,pub_restriction c,pub_res_type d,pub_res_type e,");
                sql.append(
                    "rme_module f,rme_cnct_shelf g ");
                sql.append("where g.eqp_id=? ");
                sql.append("and a.term_no like ? ");
                sql.append("and g.shelf_id =f.shelf_id ");
                sql.append("and f.module_id =a.module_id ");
                sql.append("and a.opr_state_id=b.serial_no(+) ");
                sql.append("and a.mnt_state_id=c.serial_no(+) ");
                sql.append("and a.delete_state='0' ");
                sql.append("and d.delete_state='0' ");
                sql.append("and e.delete_state='0' ");
                sql.append("and g.delete_state='0' ");
                sql.append("and d.res_type_id='").append(315).
                append("' and e.res_type_id='").append(313).
                append("' ");
                break;

            case 801:
                sql.append(
                    "select f.cbl_sect_id parentId,f.cbl_sect_no parentNo,e.res_type parentResType,");
                sql.append(
                    "a.pair_id eqpid,a.little_pair_no eqpno,d.res_type restype,");
                sql.append(
                    "a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
                sql.append(
                    ",(select k.code_name from ");
                sql.append(
                    "asn_res_link g ,asn_access h,asn_access i,asn_res_link j,code_res k ");
                sql.append(
                    "where a.pair_id=g.res_id ");
                sql.append(
                    "and g.link_id=h.link_id ");
                sql.append(
                    "and h.access_id=i.access_id ");
                sql.append(
                    "and i.access_type='1' ");
                sql.append(
                    "and i.link_id=j.link_id ");
                sql.append(
                    "and j.res_type_id='6000' ");
                sql.append(
                    "and j.res_id=k.code_id ");
                sql.append("and g.delete_state='0' ");
                sql.append(
                    "and h.delete_state='0' ");
                sql.append(
                    "and i.delete_state='0' ");
                sql.append(
                    "and j.delete_state='0' ");
                sql.append("and k.delete_state='0' and rownum=1) codename ");
                sql.append(
                    "from cbl_pair a ,pub_restriction b,pub_restriction c,pub_res_type d,pub_res_type e,cbl_cable_sect f ");
                // Pairs hang directly off the cable section, whose id is both the bound parent key
                // and the join column.
                sql.append("where f.cbl_sect_id=? ");
                sql.append("and a.little_pair_no like ? ");
                sql.append("and f.cbl_sect_id =a.cable_sect_id ");
                sql.append("and a.opr_state_id=b.serial_no(+) ");
                sql.append("and a.mnt_state_id=c.serial_no(+) ");
                sql.append("and a.delete_state='0' ");
                sql.append("and d.delete_state='0' ");
                sql.append("and e.delete_state='0' ");
                sql.append("and f.delete_state='0' ");
                sql.append("and d.res_type_id='").append(802).
                append("' and e.res_type_id='").append(801).
                append("' ");
                break;

            case 2401:
            case 2422:
            case 2800:
                sql.append(
                    "select g.card_id parentId,g.card_no parentNo,d.res_type parentResType,");
                sql.append(
                    "a.port_id eqpid,a.port_no eqpno,a.port_name eqpname,e.res_type restype,");
                sql.append(
                    "a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
                sql.append(
                    ",(select k.code_name from ");
                sql.append(
                    "asn_res_link o ,asn_access h,asn_access i,asn_res_link j,code_res k ");
                sql.append(
                    "where a.port_id=o.res_id ");
                sql.append(
                    "and o.link_id=h.link_id ");
                sql.append(
                    "and h.access_id=i.access_id ");
                sql.append(
                    "and i.access_type='1' ");
                sql.append(
                    "and i.link_id=j.link_id ");
                sql.append(
                    "and j.res_type_id='6000' ");
                sql.append(
                    "and j.res_id=k.code_id ");
                sql.append("and o.delete_state='0' ");
                sql.append(
                    "and h.delete_state='0' ");
                sql.append(
                    "and i.delete_state='0' ");
                sql.append(
                    "and j.delete_state='0' ");
                sql.append("and k.delete_state='0' and rownum=1) codename ");
                sql.append("from rme_port a ,pub_restriction b,pub_restriction c,");
                sql.append("pub_res_type d,pub_res_type e, ");
                sql.append("rme_res_union f,rme_card g ");
                // 2401, 2422 and 2800 share one query: the parent is the a side of rme_res_union,
                // and its cards are the z side.
                sql.append("where f.a_res_id=? ");
                sql.append("and a.port_no like ? ");

                sql.append("and f.z_res_id=g.card_id ");
                sql.append("and g.card_id=a.card_id ");
                sql.append("and a.opr_state_id=b.serial_no(+) ");
                sql.append("and a.mnt_state_id=c.serial_no(+) ");
                sql.append("and a.delete_state='0' ");
                sql.append("and d.delete_state='0' ");
                sql.append("and e.delete_state='0' ");
                sql.append("and g.delete_state='0' ");
                // Unlike the fixed-id branches, the type names come from the card's and port's own
                // res_type_id. Here d names the parent and e names the child.
                sql.append("and d.res_type_id=g.res_type_id ");
                sql.append("and e.res_type_id=a.res_type_id ");

                break;
          
            }

            //查询记录总数
            if (paging.isIsGetRecordCount()) {
                // Runs only when the caller asks for a total, and binds the same two values as the
                // page query.
                pStmt = conn.prepareStatement(paging.getCountSql(sql.toString()));
                pStmt.setString(1, res_id);
                pStmt.setString(2, res_no);

                rs = pStmt.executeQuery();

                if (rs.next()) {
                    // The count wrapper must expose its total under the column name count. With no
                    // row, the record count is left unchanged.
                    return_vo.setIRecordCount(rs.getInt("count"));
                }

                // Closes only the count statement and result set. Passing null for the connection
                // keeps it open for the page query. If the count query throws, finally closes
                // these instead.
                cleanUp(null, null, pStmt, rs);
            }

            pStmt = conn.prepareStatement(paging.getQrySql(sql.toString()));
            pStmt.setString(1, res_id);
            pStmt.setString(2, res_no);

            if (paging.isPagingSuccess()) {
                // The row bounds go to placeholders 3 and 4, so the paging wrapper must put its
                // two markers after the two in the inner query. When paging is not in force, the
                // wrapped SQL must carry no further markers.
                pStmt.setInt(3, paging.getBeginRow());
                pStmt.setInt(4, paging.getEndRow());
            }

            rs = pStmt.executeQuery();

            while (rs.next()) {
                VOEquipInfo res_info_vo = new VOEquipInfo();
                res_info_vo.setParentId(rs.getString("parentId"));
                res_info_vo.setParentNo(rs.getString("parentNo"));
                res_info_vo.setParentResType(rs.getString("parentResType"));
                res_info_vo.setEqpId(rs.getString("eqpid"));
                res_info_vo.setEqpNo(rs.getString("eqpno"));
                // Branch 801 selects no eqpname column, so reading it there would raise
                // SQLException for an unknown column. Every other branch selects it.
                if (Integer.parseInt(parentId)!=801){
                	res_info_vo.setEqpName(rs.getString("eqpname"));
                }
                res_info_vo.setResType(rs.getString("restype"));
                res_info_vo.setNotes(rs.getString("notes"));
                res_info_vo.setModifyOp(rs.getString("modifyop"));
                res_info_vo.setModifyDate(rs.getString("modifydate"));
                res_info_vo.setOprStateId(rs.getString("oprstate"));
                res_info_vo.setMntStateId(rs.getString("mntstate"));
                //增加ResTypeId,CodeName
                res_info_vo.setResTypeId(parentId);
                res_info_vo.setCodeName(rs.getString("codename"));
                res_info_set.add(res_info_vo);
            }

            return res_info_set;
        } catch (DAOException dex) {
            // Errors are reported through the flag -1 and the message. The collection is still
            // returned and holds any rows read before the failure, so callers must check the flag.
            return_vo.setIReturnFlag( -1); //错误
            return_vo.setRtnMessage(dex.getMessage());
            dex.printStackTrace();

            return res_info_set;
        } catch (SQLException sqlex) {
            return_vo.setIReturnFlag( -1); //错误
            return_vo.setRtnMessage("queryResInfo error:" + sqlex.getMessage());
            sqlex.printStackTrace();

            return res_info_set;
        } finally {
            cleanUp(conn, null, pStmt, rs);
        }
    }

    /**
     * 查询可选的资源类型
     * @param returnVo 返回信息
     * @return Collection 资源类型对象数组
     */
    public Collection qryPubResType(ReturnInfoVO returnVo) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        /** 返回资源类型集合 */
        Collection res_info_set = new ArrayList();
        ReturnInfoVO return_vo = null;

        try {
            conn = this.createConnection();
            StringBuffer sql = new StringBuffer();
            // Only these type ids are returned. With no order by, they come in whatever order
            // Oracle yields.
            sql.append(
                "select a.res_type_id, a.res_type from pub_res_type a where a.res_type_id in('2800','2422','2401','302','803','804','801','308')");

            ps = conn.prepareStatement(sql.toString());
            rs = ps.executeQuery();

            while (rs.next()) {
                VOPubResType pub_res_type_vo = new VOPubResType();
                pub_res_type_vo.setResTypeId(rs.getString("res_type_id"));
                pub_res_type_vo.setResType(rs.getString("res_type"));
                res_info_set.add(pub_res_type_vo);
            }

            return res_info_set;
        } catch (DAOException dex) {
            returnVo.setIReturnFlag( -1); //错误
            returnVo.setRtnMessage(dex.getMessage());
            dex.printStackTrace();

            return res_info_set;
        } catch (SQLException sqlex) {
            returnVo.setIReturnFlag( -1); //错误
            returnVo.setRtnMessage("qryNbrType error:" + sqlex.getMessage());
            sqlex.printStackTrace();

            return res_info_set;
        } finally {
            cleanUp(conn, null, ps, rs);
        }
    }

    /**
     * 查询区号资源:
     *  <ul>
     *   <li>定义进行区号查询的StringBuffer<li>完成类型转换,连接创建和句柄初始化
     *   <li>进行相关的查询验证,完成封装VO,并装入数据集       *   <li>异常处理    *   <li>释放连接
     *  </ul>
     * @return  存储区号是数据集对象
     */
    public Collection qryAreaCode() {
        StringBuffer sql = new StringBuffer();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        /*返回资源信息集合*/
        Collection areaCodes = new ArrayList();
        ReturnInfoVO getReturnVO = new ReturnInfoVO();

        try {
            conn = this.createConnection();

            sql.append("select regioncode_id,regioncode ");
            sql.append("from code_regioncode ");
            sql.append("where delete_state='0'");
            // Sorted by the code text, not by its id.
            sql.append("order by regioncode ");
            ps = conn.prepareStatement(sql.toString());

            rs = ps.executeQuery();

            while (rs.next()) {
                ResVO vo = new ResVO();
                vo.setResId(rs.getString(1));
                vo.setResNo(rs.getString(2));
                // Every area code is marked with resource type "0".
                vo.setResType("0");
                areaCodes.add(vo);
            }
        } catch (SQLException se) {
            // The status is kept in the local getReturnVO only. The caller gets just the list,
            // which is empty or partial on failure.
            getReturnVO.setIReturnFlag( -1);
            getReturnVO.setRtnMessage(se.getMessage());
            getReturnVO.setErrorFunName("qryAreaCode");
            se.printStackTrace();
        } catch (Exception ex) {
            getReturnVO.setIReturnFlag( -1);
            getReturnVO.setRtnMessage(ex.getMessage());
            getReturnVO.setErrorFunName("qryAreaCode");
            ex.printStackTrace();
        } finally {
            cleanUp(conn, null, ps, rs);
        }

        return areaCodes;
    }

    /**
     * 取得指定父子关系的资源信息:
     *  <ul>
     *   <li>定义取资源的SQL     *   <li>取资源信息       *   <li>关闭流     *   <li>返回资源信息
     *  </ul>
     * @param  queryVo  查询条件
     * @param  paging   翻页信息
     * @param  returnVo 返回信息
     *
     * @return Collection 对象数组
     */
    public Collection queryEquipInfo(QueryVO queryVo, DataPaging paging,
        ReturnInfoVO returnVo) {
        /*Collection type:VOEquipInfo Description:列表数据  */
        Collection column_data_set = new ArrayList();
        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        String qry = null;
        try {
            /** 从oracleDAOFactory这个基类继承连接的创建连接 */
            conn = this.createConnection();
            // All five fields are trimmed before any branching, so each getter must return
            // non-null even when its value is not used.
            String regionNo = queryVo.getRegionNo().trim();
            String direId = queryVo.getDireId().trim();
            String resTypeId = queryVo.getResTypeId().trim();
            String parentId = queryVo.getParentId().trim();
            String resId = queryVo.getResId().trim();
            // Contains match on the resource id, e.g. "A1" becomes "%A1%".
            resId = new StringBuffer("%").append(resId).append("%").toString();
            String sSql = getSql(queryVo);
            int recordCount = 0;

            //查询记录总数
            if (paging.isIsGetRecordCount()) {
                pStmt = conn.prepareStatement(paging.getCountSql(sSql));
                // Same bind sequence as the page query below; k tracks the next free marker.
                int k = 1;
                if (parentId.equals("")) {
                    if (direId.equals("-1")) {
                        pStmt.setString(k++, regionNo);
                    } else {
                        pStmt.setString(k++, direId);
                    }
                    pStmt.setString(k++, resId);
                    int tres_id = Integer.parseInt(resTypeId);
                    if (tres_id == 2800 || tres_id == 2422 || tres_id == 2401) {
                        pStmt.setString(k++, resTypeId);
                    }

                } else {
                    pStmt.setString(k++, parentId);
                }

                rs = pStmt.executeQuery();

                if (rs.next()) {
                    returnVo.setIRecordCount(rs.getInt("count"));
                }

                // Keeps the connection open for the page query.
                cleanUp(null, null, pStmt, rs);
            }

            pStmt = conn.prepareStatement(paging.getQrySql(sSql));
            int i = 1;
            // Bind order must match the markers getSql builds for the same queryVo, and the count
            // block above binds the same values. With no parent, the first value is the region
            // number when direId is "-1", otherwise direId. Next comes the resId pattern, then
            // resTypeId only for 2800, 2422 and 2401. With a parent, parentId is the only bound
            // value.
            if (parentId.equals("")) {
                if (direId.equals("-1")) {
                    pStmt.setString(i++, regionNo);
                } else {
                    pStmt.setString(i++, direId);
                }
                pStmt.setString(i++, resId);
                // resTypeId is parsed only when there is no parent. A non-numeric id therefore
                // throws NumberFormatException only on this path, and it is not caught.
                int tres_id = Integer.parseInt(resTypeId);
                if (tres_id == 2800 || tres_id == 2422 ||  tres_id == 2401) {
                    pStmt.setString(i++, resTypeId);
                }

            } else {
                pStmt.setString(i++, parentId);
            }

            // i now points past the filter values, so the row bounds follow them however many
            // filters were bound.
            if (paging.isPagingSuccess()) {
                pStmt.setInt(i++, paging.getBeginRow());
                pStmt.setInt(i++, paging.getEndRow());
            }
            System.out.println("resId=" + resId);
            rs = pStmt.executeQuery();

            while (rs.next()) {
                // Each row is built by makeData from the same queryVo and returnVo.
                column_data_set.add(makeData(rs, queryVo, returnVo));
            }
        } catch (DAOException dex) {
            returnVo.setIReturnFlag( -1); //错误
            returnVo.setRtnMessage(dex.getMessage());
            dex.printStackTrace();

            return column_data_set;
        } catch (SQLException sqlex) {
            returnVo.setIReturnFlag( -1); //错误
            returnVo.setRtnMessage("queryRmeEquipInfo error:" +
                sqlex.getMessage());
            sqlex.printStackTrace();

            return column_data_set;
        } finally {
            cleanUp(conn, null, pStmt, rs);
        }

        // Reached on success. The error paths return the same collection early.
        return column_data_set;
    }
}
