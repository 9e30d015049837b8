package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignQueryDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ResVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOEquipInfo;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOPubResType;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Oracle implementation of the resource-assignment queries. Each method opens its own connection
 * and reports failures through a ReturnInfoVO instead of throwing. It returns a list that is empty
 * when nothing matched or the query failed early.
 */
public class OraAssignQueryImpl extends OracleDAOFactory implements AssignQueryDAO {
    
    
    /*************************************************************************
     * 查询指定设备下面的资源记录<br>
     * 
     * @param queryVo
     *            QueryVO 资源分配模块查询条件
     * @param dataPaging
     *            DataPaging 分页类
     * @param rtnInfo
     *            ReturnInfoVO 返回信息类
     * @return Collection 符合条件的资源记录集合
     ************************************************************************/
    public Collection queryResInfo(QueryVO queryVo, DataPaging dataPaging, ReturnInfoVO rtnInfo) {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Collection list = new ArrayList();
        String sql = null;
        StringBuffer sb = new StringBuffer();
        int index = 1;
        try {
            con = this.createConnection();
            
            // These fields must be non-null, because trim on null throws NullPointerException.
            // parseInt below throws NumberFormatException for a non-numeric type. Neither
            // exception is caught here, though finally still releases the connection.
            String resTypeId = queryVo.getResTypeId().trim();
            String parentNo = queryVo.getResId().trim();
            String eqNo = queryVo.getEqpNo().trim();
            // Wraps the number for a contains match; for example, "12" becomes "%12%" and matches
            // "A12-3". An empty number gives "%%", which matches every non-null number.
            String eqNo2 = "%".concat(eqNo).concat("%");
            
            // Every case leaves exactly two placeholders: the parent id first and the number
            // pattern second, matching the bindings below. Types 302 and 306 filter terminals by
            // rack and by shelf. Types 803 and 804 filter by equipment, 801 filters cable pairs by
            // cable section, and the port types filter by the resource linked through
            // rme_res_union.
            switch (Integer.parseInt(resTypeId)) {
            case 302:
                sb.append("select f.module_id parentId,f.module_no parentNo,e.res_type parentResType,");
                sb.append("a.term_id eqpid,a.term_no eqpno,a.term_name eqpname,d.res_type restype,");
                sb.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
                // The scalar subquery follows the resource's link to an access of type '1' and on
                // to a link of resource type 6000. Because of rownum=1 it returns at most one code
                // name; with no such chain, codename is null.
                sb.append(",(select k.code_name from ");
                sb.append("asn_res_link o ,asn_access h,asn_access i,asn_res_link j,code_res k ");
                sb.append("where a.term_id=o.res_id ");
                sb.append("and o.link_id=h.link_id ");
                sb.append("and h.access_id=i.access_id ");
                sb.append("and i.access_type='1' ");
                sb.append("and i.link_id=j.link_id ");
                sb.append("and j.res_type_id='");
                sb.append(6000);
                sb.append("' ");
                sb.append("and j.res_id=k.code_id ");
                sb.append("and o.delete_state='0' ");
                sb.append("and h.delete_state='0' ");
                sb.append("and i.delete_state='0' ");
                sb.append("and j.delete_state='0' ");
                sb.append("and k.delete_state='0' and rownum=1) codename ");
                sb.append("from rme_elec_term a ,pub_restriction b,pub_restriction c,pub_res_type d,pub_res_type e,");
                sb.append("rme_module f,rme_cnct_shelf g ");
                sb.append("where g.rack_id=? ");
                sb.append("and a.term_no like ? ");
                sb.append("and g.shelf_id =f.shelf_id ");
                sb.append("and f.module_id =a.module_id ");
                // The (+) outer joins keep terminals whose state ids match no pub_restriction row,
                // and their state texts are then null.
                sb.append("and a.opr_state_id=b.serial_no(+) ");
                sb.append("and a.mnt_state_id=c.serial_no(+) ");
                sb.append("and a.delete_state='0' ");
                sb.append("and d.delete_state='0' ");
                sb.append("and e.delete_state='0' ");
                sb.append("and g.delete_state='0' ");
                // d and e are each narrowed to one fixed type row, so they add type names without
                // multiplying rows. The ids are written as quoted literals.
                sb.append("and d.res_type_id='");
                sb.append(315);
                sb.append("' and e.res_type_id='");
                sb.append(313);
                sb.append("' ");
                break; 
            case 306: 
                sb.append("select f.module_id parentId,f.module_no parentNo,e.res_type parentResType,");
                sb.append("a.term_id eqpid,a.term_no eqpno,a.term_name eqpname,d.res_type restype,");
                sb.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
                sb.append(",(select k.code_name from ");
                sb.append("asn_res_link o ,asn_access h,asn_access i,asn_res_link j,code_res k ");
                sb.append("where a.term_id=o.res_id ");
                sb.append("and o.link_id=h.link_id ");
                sb.append("and h.access_id=i.access_id ");
                sb.append("and i.access_type='1' ");
                sb.append("and i.link_id=j.link_id ");
                sb.append("and j.res_type_id='");
                sb.append(6000);
                sb.append("' ");
                sb.append("and j.res_id=k.code_id ");
                sb.append("and o.delete_state='0' ");
                sb.append("and h.delete_state='0' ");
                sb.append("and i.delete_state='0' ");
                sb.append("and j.delete_state='0' ");
                sb.append("and k.delete_state='0' and rownum=1) codename ");
                sb.append("from rme_elec_term a ,pub_restriction b,pub_restriction c,pub_res_type d,pub_res_type e,");
                sb.append("rme_module f ");
                sb.append("where f.shelf_id=? ");
                sb.append("and a.term_no like ? ");
                sb.append("and f.module_id =a.module_id ");
                sb.append("and a.opr_state_id=b.serial_no(+) ");
                sb.append("and a.mnt_state_id=c.serial_no(+) ");
                sb.append("and a.delete_state='0' ");
                sb.append("and d.delete_state='0' ");
                sb.append("and e.delete_state='0' ");
                sb.append("and d.res_type_id='");
                sb.append(315);
                sb.append("' and e.res_type_id='");
                sb.append(313);
                sb.append("' ");
                break;   
            case 801:
                sb.append("select f.cbl_sect_id parentId,f.cbl_sect_no parentNo,e.res_type parentResType,");
                sb.append("a.pair_id eqpid,a.little_pair_no eqpno,d.res_type restype,");
                sb.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
                sb.append(",(select k.code_name from ");
                sb.append("asn_res_link g ,asn_access h,asn_access i,asn_res_link j,code_res k ");
                sb.append("where a.pair_id=g.res_id ");
                sb.append("and g.link_id=h.link_id ");
                sb.append("and h.access_id=i.access_id ");
                sb.append("and i.access_type='1' ");
                sb.append("and i.link_id=j.link_id ");
                sb.append("and j.res_type_id='");
                sb.append(6000);
                sb.append("' ");
                sb.append("and j.res_id=k.code_id ");
                sb.append("and g.delete_state='0' ");
                sb.append("and h.delete_state='0' ");
                sb.append("and i.delete_state='0' ");
                sb.append("and j.delete_state='0' ");
                sb.append("and k.delete_state='0' and rownum=1) codename ");
                sb.append("from cbl_pair a ,pub_restriction b,pub_restriction c,pub_res_type d,pub_res_type e,cbl_cable_sect f ");
                sb.append("where f.cbl_sect_id=? ");
                sb.append("and a.little_pair_no like ? "); 
                sb.append("and f.cbl_sect_id =a.cable_sect_id ");
                sb.append("and a.opr_state_id=b.serial_no(+) ");
                sb.append("and a.mnt_state_id=c.serial_no(+) ");
                sb.append("and a.delete_state='0' ");
                sb.append("and d.delete_state='0' ");
                sb.append("and e.delete_state='0' ");
                sb.append("and f.delete_state='0' ");
                sb.append("and d.res_type_id='");
                sb.append(802);
                sb.append("' and e.res_type_id='");
                sb.append(801);
                sb.append("' ");
                break; 
            
            case 803:
                sb.append("select f.module_id parentId,f.module_no parentNo,e.res_type parentResType,");
                sb.append("a.term_id eqpid,a.term_no eqpno,a.term_name eqpname,d.res_type restype,");
                sb.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
                sb.append(",(select k.code_name from ");
                sb.append("asn_res_link o ,asn_access h,asn_access i,asn_res_link j,code_res k ");
                sb.append("where a.term_id=o.res_id ");
                sb.append("and o.link_id=h.link_id ");
                sb.append("and h.access_id=i.access_id ");
                sb.append("and i.access_type='1' ");
                sb.append("and i.link_id=j.link_id ");
                sb.append("and j.res_type_id='");
                sb.append(6000);
                sb.append("' ");
                sb.append("and j.res_id=k.code_id ");
                sb.append("and o.delete_state='0' ");
                sb.append("and h.delete_state='0' ");
                sb.append("and i.delete_state='0' ");
                sb.append("and j.delete_state='0' ");
                sb.append("and k.delete_state='0' and rownum=1) codename ");
                sb.append("from rme_elec_term a ,pub_restriction b,pub_restriction c,pub_res_type d,pub_res_type e,");
                sb.append("rme_module f,rme_cnct_shelf g ");
                sb.append("where g.eqp_id=? ");
                sb.append("and a.term_no like ? ");
                sb.append("and g.shelf_id =f.shelf_id ");
                sb.append("and f.module_id =a.module_id ");
                sb.append("and a.opr_state_id=b.serial_no(+) ");
                sb.append("and a.mnt_state_id=c.serial_no(+) ");
                sb.append("and a.delete_state='0' ");
                sb.append("and d.delete_state='0' ");
                sb.append("and e.delete_state='0' ");
                sb.append("and g.delete_state='0' ");
                sb.append("and d.res_type_id='");
                sb.append(315);
                sb.append("' and e.res_type_id='");
                sb.append(313);
                sb.append("' ");
                break;
            case 804:
                sb.append("select f.module_id parentId,f.module_no parentNo,e.res_type parentResType,");
                sb.append("a.term_id eqpid,a.term_no eqpno,a.term_name eqpname,d.res_type restype,");
                sb.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
                sb.append(",(select k.code_name from ");
                sb.append("asn_res_link o ,asn_access h,asn_access i,asn_res_link j,code_res k ");
                sb.append("where a.term_id=o.res_id ");
                sb.append("and o.link_id=h.link_id ");
                sb.append("and h.access_id=i.access_id ");
                sb.append("and i.access_type='1' ");
                sb.append("and i.link_id=j.link_id ");
                sb.append("and j.res_type_id='");
                sb.append(6000);
                sb.append("' ");
                sb.append("and j.res_id=k.code_id ");
                sb.append("and o.delete_state='0' ");
                sb.append("and h.delete_state='0' ");
                sb.append("and i.delete_state='0' ");
                sb.append("and j.delete_state='0' ");
                sb.append("and k.delete_state='0' and rownum=1) codename ");
                sb.append("from rme_elec_term a ,pub_restriction b,pub_restriction c,pub_res_type d,pub_res_type e,");
                sb.append("rme_module f,rme_cnct_shelf g ");
                sb.append("where g.eqp_id=? ");
                sb.append("and a.term_no like ? ");
                sb.append("and g.shelf_id=f.shelf_id ");
                sb.append("and f.module_id=a.module_id ");
                sb.append("and a.opr_state_id=b.serial_no(+) ");
                sb.append("and a.mnt_state_id=c.serial_no(+) ");
                sb.append("and a.delete_state='0' ");
                sb.append("and d.delete_state='0' ");
                sb.append("and e.delete_state='0' ");
                // Of the terminal queries, this case alone also requires the module to be
                // undeleted.
                sb.append("and f.delete_state='0' ");
                sb.append("and g.delete_state='0' ");
                sb.append("and d.res_type_id='");
                sb.append(315);
                sb.append("' and e.res_type_id='");
                sb.append(313);
                sb.append("' ");
                break;
            case 2401:
            case 2422:
            case 2800:
                sb.append("select g.card_id parentId,g.card_no parentNo,d.res_type parentResType,");
                sb.append("a.port_id eqpid,a.port_no eqpno,a.port_name eqpname,e.res_type restype,");
                sb.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
                sb.append(",(select k.code_name from ");
                sb.append("asn_res_link o ,asn_access h,asn_access i,asn_res_link j,code_res k ");
                sb.append("where a.port_id=o.res_id ");
                sb.append("and o.link_id=h.link_id ");
                sb.append("and h.access_id=i.access_id ");
                sb.append("and i.access_type='1' ");
                sb.append("and i.link_id=j.link_id ");
                sb.append("and j.res_type_id='");
                sb.append(6000);
                sb.append("' ");
                sb.append("and j.res_id=k.code_id ");
                sb.append("and o.delete_state='0' ");
                sb.append("and h.delete_state='0' ");
                sb.append("and i.delete_state='0' ");
                sb.append("and j.delete_state='0' ");
                sb.append("and k.delete_state='0' and rownum=1) codename ");
                sb.append("from rme_port a ,pub_restriction b,pub_restriction c,");
                sb.append("pub_res_type d,pub_res_type e, ");
                sb.append("rme_res_union f,rme_card g ");
                sb.append("where f.a_res_id=? ");
                sb.append("and a.port_no like ? ");  
                sb.append("and f.z_res_id=g.card_id ");
                sb.append("and g.card_id=a.card_id ");
                sb.append("and a.opr_state_id=b.serial_no(+) ");
                sb.append("and a.mnt_state_id=c.serial_no(+) ");
                sb.append("and a.delete_state='0' ");
                sb.append("and d.delete_state='0' ");
                sb.append("and e.delete_state='0' ");
                sb.append("and g.delete_state='0' ");
                // Unlike the fixed-type cases, the parent and child type names come from the
                // card's and the port's own res_type_id.
                sb.append("and d.res_type_id=g.res_type_id ");
                sb.append("and e.res_type_id=a.res_type_id ");
                break;
            default:
            }
            sql = sb.toString();
            
            int recordCount = 0;
            // 如果需要返回记录的个数
            if (dataPaging.isIsGetRecordCount()) {
                pstmt = con.prepareStatement(dataPaging.getCountSql(sql));
                // parentNo holds queryVo.getResId() and goes to the first placeholder. Depending
                // on the type, it is matched as a rack, shelf, equipment, cable section or linked
                // resource id.
                pstmt.setString(index++, parentNo);
                pstmt.setString(index++, eqNo2);
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    // The count wrapper's result must expose the total as a column named count.
                    recordCount = rs.getInt("count");
                    rtnInfo.setIRecordCount(recordCount);
                }
            }
            // The count statement advanced index to 3, so it is reset before the main statement
            // binds the same two values again from position 1.
            index = 1;
            pstmt = con.prepareStatement(dataPaging.getQrySql(sql));
            pstmt.setString(index++, parentNo);
            pstmt.setString(index++, eqNo2);
            
            // Paging values are bound after the two filter values, at positions 3 and 4. The
            // paging wrapper's placeholders must therefore come after every placeholder in the
            // query itself.
            if (dataPaging.isPagingSuccess()) {
                pstmt.setInt(index++, dataPaging.getBeginRow());
                pstmt.setInt(index++, dataPaging.getEndRow());
            }
            rs = pstmt.executeQuery();
            // Each row becomes one VOEquipInfo. The numeric type id is taken from the request,
            // since the query returns only the type name.
            while (rs.next()) {
                VOEquipInfo vo = new VOEquipInfo();
                vo.setParentId(rs.getString("parentId"));
                vo.setParentNo(rs.getString("parentNo"));
                vo.setParentResType(rs.getString("parentResType"));
                vo.setEqpId(rs.getString("eqpid"));
                vo.setEqpNo(rs.getString("eqpno"));
                // Only the cable-pair query (801) selects no eqpname column. Reading that column
                // for this type would raise SQLException for an unknown column name, so the name
                // stays unset.
                if (Integer.parseInt(resTypeId) != 801){
                    vo.setEqpName(rs.getString("eqpname"));
                }
                vo.setResType(rs.getString("restype"));
                vo.setNotes(rs.getString("notes"));
                vo.setModifyOp(rs.getString("modifyop"));
                vo.setModifyDate(rs.getString("modifydate"));
                vo.setOprStateId(rs.getString("oprstate"));
                vo.setMntStateId(rs.getString("mntstate"));
                vo.setResTypeId(resTypeId);
                vo.setCodeName(rs.getString("codename"));
                list.add(vo);
            }
        
        }catch (DAOException e) {
            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }catch (SQLException e) {
            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage("queryResInfo error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            this.cleanUp(con, null, pstmt, rs);
        }
        return list;
    }
    /*************************************************************************
     * 查询所有的配线资源类型 <br>
     * 
     * @param rtnInfo
     *            ReturnInfoVO 返回信息类
     * @return Collection<VOPubResType> 所有的配线资源类型集合
     ************************************************************************/
    public Collection qryPubResType(ReturnInfoVO rtnInfo) {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList resTypeList = new ArrayList();
        String sql = null;
        VOPubResType rt = null;
        
        try {
            con = this.createConnection();
            
            StringBuffer sb = new StringBuffer();
            // Lists the eight resource types offered for selection, written as quoted literals
            // like the type ids in the other queries. The order of the result follows the
            // database, since no order by is given.
            sb.append("select a.res_type_id, a.res_type from pub_res_type a where a.res_type_id in(");
            sb.append("'");
            sb.append(2800);
            sb.append("'");
            sb.append(",");
            sb.append("'");
            sb.append(2422);
            sb.append("'");
            sb.append(",");
            sb.append("'");
            sb.append(2401);
            sb.append("'");
            sb.append(",");
            sb.append("'");
            sb.append(302);
            sb.append("'");
            sb.append(",");
            sb.append("'");
            sb.append(803);
            sb.append("'");
            sb.append(",");
            sb.append("'");
            sb.append(804);
            sb.append("'");
            sb.append(",");
            sb.append("'");
            sb.append(801);
            sb.append("'");
            sb.append(",");
            sb.append("'");
            sb.append(308);
            sb.append("'");
            sb.append(")");
            sql = sb.toString();
            pstmt = con.prepareStatement(sql);
            rs = pstmt.executeQuery();
            
            while (rs.next()) {
                rt = new VOPubResType();
                rt.setResTypeId(rs.getString("res_type_id"));
                rt.setResType(rs.getString("res_type"));
                
                resTypeList.add(rt);
            }
        }catch (DAOException e) {
            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage("qryNbrType error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            this.cleanUp(con, null, pstmt, rs);
        }
        return resTypeList;
    }
    
    
    /*************************************************************************
     * 查询所有的“局向”信息编码信息<br>
     * 
     * @return Collection 所有的局向编码信息集合
     ************************************************************************/
    public Collection qryAreaCode() {
    
        StringBuffer sb = new StringBuffer();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        ArrayList stateList = new ArrayList();
        // rtnInfo is local and never returned. A failure therefore leaves only the stack trace and
        // an empty or partial list for the caller.
        ReturnInfoVO rtnInfo = new ReturnInfoVO();
        try {
            con = this.createConnection();
            
            sb.append("select regioncode_id,regioncode ");
            sb.append("from code_regioncode ");
            sb.append("where delete_state='0'");
            sb.append("order by regioncode ");
            
            pstmt = con.prepareStatement(sb.toString());
            rs = pstmt.executeQuery();
            
            while (rs.next()) {
                ResVO vo = new ResVO();
                vo.setResId(rs.getString(1));
                vo.setResNo(rs.getString(2));
                // Every area-code entry is marked with resource type "0".
                vo.setResType("0");
                
                stateList.add(vo);
            }
        }catch (SQLException e) {
            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage(e.getMessage());
            rtnInfo.setErrorFunName("qryAreaCode");
            e.printStackTrace();
        } catch (Exception e) {
            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage(e.getMessage());
            rtnInfo.setErrorFunName("qryAreaCode");
            e.printStackTrace();
        } finally {
            this.cleanUp(con, null, pstmt, rs);
        }
        return stateList;
    }
    
    /*************************************************************************
     * 查询指定条件下的资源信息<br>
     * 
     * @param queryVo
     *            QueryVO 资源分配模块查询条件
     * @param dataPaging
     *            DataPaging 分页类
     * @param rtnInfo
     *            ReturnInfoVO 返回信息类
     * @return Collection 返回的资源集合
     ************************************************************************/
    public Collection queryEquipInfo(QueryVO queryVo, DataPaging dataPaging,
            ReturnInfoVO rtnInfo) {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Collection list = new ArrayList();
        String sql = null;
        
        int index = 1;
        try {
            con = this.createConnection();
            
            // Each of these fields must be non-null, since trim is called on it. resTypeId is
            // parsed only when parentId is empty.
            String regionNo = queryVo.getRegionNo().trim();
            String direId = queryVo.getDireId().trim();
            String resTypeId = queryVo.getResTypeId().trim();
            String parentId = queryVo.getParentId().trim();
            String eqNo = queryVo.getResId().trim();
            String eqNo2 = "%".concat(eqNo).concat("%");
            
            // The placeholders in this statement must match the binding order below. With no
            // parent, they are the region or direction id, then the number pattern, then the type
            // id only for the port types 2800, 2422 and 2401. With a parent, the parent id is the
            // only value.
            sql = getSql(queryVo);
            
            int recordCount = 0;
            index = 1;
            // 查询记录的个数
            if (dataPaging.isIsGetRecordCount()) {
                pstmt = con.prepareStatement(dataPaging.getCountSql(sql));
                if (parentId.equals("")) {
                    // When direId is "-1", the region number is bound in place of a direction id.
                    if (direId.equals("-1")) {
                        pstmt.setString(index++, regionNo);
                    } else {
                        pstmt.setString(index++, direId);
                    }
                    pstmt.setString(index++, eqNo2);
                    // parseInt throws NumberFormatException for a non-numeric type, and that
                    // exception leaves the method uncaught.
                    if (Integer.parseInt(resTypeId) == 2800 ||
                    		Integer.parseInt(resTypeId) == 2422 || 
                    		Integer.parseInt(resTypeId) == 2401 ){
                    	pstmt.setString(index++, resTypeId);
                    }
                } else {
                    pstmt.setString(index++, parentId);
                }
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    recordCount = rs.getInt("count");
                    rtnInfo.setIRecordCount(recordCount);
                }
            }
            
            index = 1;
            // Binds exactly as the count statement does, so the count and the page are taken over
            // the same rows. The paging values follow these.
            pstmt = con.prepareStatement(dataPaging.getQrySql(sql));
            if (parentId.equals("")) {
                if (direId.equals("-1")) {
                    pstmt.setString(index++, regionNo);
                } else {
                    pstmt.setString(index++, direId);
                }
                pstmt.setString(index++, eqNo2);
                if (Integer.parseInt(resTypeId) == 2800 ||
                		Integer.parseInt(resTypeId) == 2422 || 
                		Integer.parseInt(resTypeId) == 2401 ){
                    pstmt.setString(index++, resTypeId);
                }
            } else {
                pstmt.setString(index++, parentId);
            }
            if (dataPaging.isPagingSuccess()) {
                pstmt.setInt(index++, dataPaging.getBeginRow());
                pstmt.setInt(index++, dataPaging.getEndRow());
            }
            
	        System.out.println("resId=" + eqNo2);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                list.add(makeData(rs,queryVo,rtnInfo));
            }
        
        }catch (DAOException e) {
            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage("queryRmeEquipInfo error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            this.cleanUp(con, null, pstmt, rs);
        }
        return list;
    }
    
}
