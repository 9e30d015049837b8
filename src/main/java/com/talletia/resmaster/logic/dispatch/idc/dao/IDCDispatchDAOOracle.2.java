package com.talletia.resmaster.logic.dispatch.idc.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCProdItemRoomVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.ResVO;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Oracle-only SQL (nvl, the (+) outer joins, sysdate). Each method opens its own connection and
 * releases it in finally through cleanUp. A SQLException is logged and never rethrown, so callers
 * only see it through the return value.
 */
public class IDCDispatchDAOOracle extends AbstractDAOImpl implements IDCDispatchDAO {

    // ===== Product info queries =====

    public IDCProdItemRoomVO[] GetProdInfo(IDCProdItemRoomVO prod) {
        List prodList = new ArrayList();
        List params = new ArrayList();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // nvl treats a null delete_state as not deleted. Queries that test delete_state='0'
        // directly leave such rows out.
        String sql = " select prod_id,prod_name,prod_code,prod_alias,prod_description,PROD_TYPE from idc_prod a,(select PROD_TYPE_DESC PROD_TYPE,PROD_TYPE_ID from idc_prod_type) b where nvl(delete_state,'0')='0' and a.prod_type_id=b.PROD_TYPE_ID";
        // A null prod, or one with every filter blank, lists all undeleted products. params must
        // be added in the same order as the clauses because they are bound by position.
        if (prod != null) {
            if (ChkNullString(prod.getPROD_NAME()).length() > 0) {
                sql += " and prod_name like ?";
                // Every filter is a prefix match: "AB" becomes "AB%".
                params.add(prod.getPROD_NAME() + "%");
            }
            if (ChkNullString(prod.getPROD_CODE()).length() > 0) {
                sql += " and prod_code like ?";
                params.add(prod.getPROD_CODE() + "%");
            }
            if (ChkNullString(prod.getPROD_TYPE()).length() > 0) {
                // prod_type here is the alias of PROD_TYPE_DESC from subquery b, so this matches
                // the type description, not its id.
                sql += " and prod_type like ?";
                params.add(prod.getPROD_TYPE() + "%");
            }
            if (ChkNullString(prod.getPROD_DESCRIPTION()).length() > 0) {
                sql += " and prod_description like ?";
                params.add(prod.getPROD_DESCRIPTION() + "%");
            }
            if (ChkNullString(prod.getPROD_ALIAS()).length() > 0) {
                sql += " and prod_alias like ?";
                params.add(prod.getPROD_ALIAS() + "%");
            }
        }
        try {
            conn = this.getConnection();
            Debug.println("GetProdInfo sql:" + sql);
            pstmt = conn.prepareStatement(sql);
            for (int i = 0; i < params.size(); i++) {
                pstmt.setString(i + 1, (String) params.get(i));
            }
            rs = pstmt.executeQuery();
            while (rs.next()) {
                IDCProdItemRoomVO vo = new IDCProdItemRoomVO();
                vo.setPROD_ID(ChkNullString(rs.getString("prod_id")));
                vo.setPROD_NAME(ChkNullString(rs.getString("prod_name")));
                vo.setPROD_CODE(ChkNullString(rs.getString("prod_code")));
                vo.setPROD_DESCRIPTION(ChkNullString(rs.getString("prod_description")));
                vo.setPROD_ALIAS(ChkNullString(rs.getString("prod_alias")));
                vo.setPROD_TYPE(ChkNullString(rs.getString("PROD_TYPE")));
                prodList.add(vo);
            }
        } catch (SQLException se) {
            Debug.println(se.getMessage() + " 。所执行的sql语句为：" + sql);
        } finally {
            this.cleanUp(conn, null, pstmt, rs);
        }
        // Never null. On a SQLException the caller gets the rows read so far, possibly none.
        return (IDCProdItemRoomVO[]) prodList.toArray(new IDCProdItemRoomVO[0]);
    }

    public IDCProdItemRoomVO[] GetItemRoomByItemID(String item_id, String staffid) {
        List itemList = new ArrayList();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";
        Object[] getParaData = null;
        // The (+) outer joins keep rooms that have no graph or region restriction. Once the region
        // filter below is added, rooms without a region drop out.
        StringBuffer sb = new StringBuffer("select b.* from idc_prod_room a,(select a1.room_id,a1.china_name room_name,b1.desc_china room_grade,b1.code room_modulus, "
                + " c1.region_name,d1.desc_china region_grade,d1.code region_modulus  "
                + " from spc_room a1,pub_restriction b1,spc_region c1,pub_restriction d1  "
                + " where nvl(a1.delete_state,'0')='0'  "
                + " and a1.graph_id=b1.serial_no(+) and a1.region_id=c1.region_id(+)  "
                + " and c1.grade_id=d1.serial_no(+)");
        String[] areaint;
        List regionValues = new ArrayList();
        areaint = this.GetQyIdByStaffId(staffid);
        // Indexes 0 to 2 are read here, so GetQyIdByStaffId must return at least three entries.
        Debug.println(areaint[0] + "," + areaint[1] + "," + areaint[2]);
        // An empty region list returns null, not an empty array. "-1" means no region restriction.
        if (areaint[1].length() == 0) {
            return null;
        }
        if (!areaint[1].equalsIgnoreCase("-1")) {
            regionValues = splitInList(areaint[1]);
            String marks = inPlaceholders(regionValues.size());
            // The same markers appear twice, so the binding loop below binds regionValues twice,
            // in this order.
            sb.append(" and c1.region_id in (select region_id from spc_region where region_id in (" + marks + ") or super_region_id in (" + marks + "))");
        }
        sb.append(") b ");
        sb.append("where a.room_id=b.room_id ");
        // prod_id is the last placeholder. The binding below sets it only after both region lists.
        sb.append("and nvl(delete_state,'0')='0' and prod_id=?");
        sql = sb.toString();
        try {
            conn = this.getConnection();
            Debug.println("GetItemRoomByItemID sql:" + sql);
            pstmt = conn.prepareStatement(sql);
            int idx = 1;
            for (int i = 0; i < regionValues.size(); i++) {
                pstmt.setString(idx++, (String) regionValues.get(i));
            }
            for (int i = 0; i < regionValues.size(); i++) {
                pstmt.setString(idx++, (String) regionValues.get(i));
            }
            pstmt.setString(idx++, item_id);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                IDCProdItemRoomVO vo = new IDCProdItemRoomVO();
                vo.setROOM_ID(ChkNullString(rs.getString("room_id")));
                vo.setROOM_NAME(ChkNullString(rs.getString("room_name")));
                vo.setROOM_GRADE(ChkNullString(rs.getString("room_grade")));
                vo.setROOM_MODULUS(ChkNullString(rs.getString("room_modulus")));
                vo.setREGION_NAME(ChkNullString(rs.getString("region_name")));
                vo.setREGION_GRADE(ChkNullString(rs.getString("region_grade")));
                vo.setREGION_MODULUS(ChkNullString(rs.getString("region_modulus")));
                itemList.add(vo);
            }
        } catch (SQLException se) {
            Debug.println(se.getMessage() + " 。所执行的sql语句为：" + sql);
        } finally {
            this.cleanUp(conn, null, pstmt, rs);
        }
        return (IDCProdItemRoomVO[]) itemList.toArray(new IDCProdItemRoomVO[0]);
    }

    public boolean addProdRomm(String prod_id, String room_id) {
        boolean rtn = false;
        Connection conn = null;
        PreparedStatement pstmt = null;
        StringBuffer sb = new StringBuffer();
        try {
            conn = this.getConnection();
            // A new link is stored as live with delete_state '0'. true only means the insert
            // raised no SQLException.
            sb.append("insert into idc_prod_room (room_id,prod_id,delete_state)values(?,?,'0')");
            pstmt = conn.prepareStatement(sb.toString());
            pstmt.setString(1, room_id);
            pstmt.setString(2, prod_id);
            pstmt.execute();
            rtn = true;
        } catch (SQLException se) {
            Debug.println(se.getMessage() + " 。所执行的sql语句为：" + sb.toString());
        } finally {
            this.cleanUp(conn, null, pstmt, null);
        }
        return rtn;
    }

    public boolean delProdRoom(String prod_id, String room_id) {
        boolean rtn = false;
        Connection conn = null;
        PreparedStatement pstmt = null;
        StringBuffer sb = new StringBuffer();
        try {
            conn = this.getConnection();
            // Soft delete: the row stays and is only marked. true is returned even when no row
            // matched.
            sb.append("update idc_prod_room set delete_state='1',delete_time=sysdate where room_id=? and prod_id=?");
            pstmt = conn.prepareStatement(sb.toString());
            pstmt.setString(1, room_id);
            pstmt.setString(2, prod_id);
            pstmt.execute();
            rtn = true;
        } catch (SQLException se) {
            Debug.println(se.getMessage() + " 。所执行的sql语句为：" + sb.toString());
        } finally {
            this.cleanUp(conn, null, pstmt, null);
        }
        return rtn;
    }

    public int delSubProd(String sub_prod_id) {
        // Return codes: 0 means deleted, 3 means still referenced by a live idc_operation_cust row
        // and left unchanged, 1 means a SQLException occurred.
        int rtn = 1;
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";
        try {
            conn = this.getConnection();
            sql = "select * from idc_operation_cust a where a.idc_prod_item_id=? and a.delete_state='0'";
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, sub_prod_id);
            rs = pstmt.executeQuery();
            // Any live customer operation on this item blocks the deletion.
            if (rs.next()) {
                rtn = 3;
            } else {
                sql = "update idc_prod_item set delete_state='1',delete_time=sysdate where idc_prod_item_id=?";
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, sub_prod_id);
                pstmt.execute();
                rtn = 0;
            }
        } catch (SQLException se) {
            Debug.println(se.getMessage() + " 。所执行的sql语句为：" + sql);
        } finally {
            this.cleanUp(conn, null, pstmt, rs);
        }
        return rtn;
    }

    public int delProd(String prod_id) {
        // Same return codes as delSubProd: 0, 3 or 1.
        int rtn = 1;
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";
        try {
            conn = this.getConnection();
            sql = "select * from idc_operation_cust a where a.prod_id=? and a.delete_state='0'";
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, prod_id);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                rtn = 3;
            } else {
                // Items are soft-deleted before the product itself. These are two separate
                // statements. If the second one fails, 1 is returned, and whether the item update
                // persists depends on the connection's commit mode.
                sql = "update idc_prod_item set delete_state='1',delete_time=sysdate where idc_prod_item_id in (select idc_prod_item_id from idc_prod_item where prod_id=? and delete_state='0')";
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, prod_id);
                pstmt.execute();
                sql = "update idc_prod set delete_state='1',delete_time=sysdate where prod_id=?";
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, prod_id);
                pstmt.execute();
                rtn = 0;
            }
        } catch (SQLException se) {
            Debug.println(se.getMessage() + " 。所执行的sql语句为：" + sql);
        } finally {
            this.cleanUp(conn, null, pstmt, rs);
        }
        return rtn;
    }

    public boolean delAgio(String id) {
        boolean rtn = false;
        Connection conn = null;
        PreparedStatement pstmt = null;
        StringBuffer sb = new StringBuffer();
        try {
            conn = this.getConnection();
            // Soft delete of one price row by its id. true only means no SQLException was raised.
            sb.append("update idc_prod_item_price set delete_state='1',delete_time=sysdate where id=?");
            pstmt = conn.prepareStatement(sb.toString());
            pstmt.setString(1, id);
            pstmt.execute();
            rtn = true;
        } catch (SQLException se) {
            Debug.println(se.getMessage() + " 。所执行的sql语句为：" + sb.toString());
        } finally {
            this.cleanUp(conn, null, pstmt, null);
        }
        return rtn;
    }

    public ResVO[] GetResByID(String id, String area) {
        List list = new ArrayList();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String resTypeId = null;
        StringBuffer sb = new StringBuffer();
        try {
            conn = this.getConnection();
            // "-1" lists every undeleted product, each tagged with res_type_id '5927'.
            if (id.equals("-1")) {
                sb.append("select a.prod_id id,a.prod_name name,'5927' res_type_id from idc_prod a where a.delete_state='0'");
                pstmt = conn.prepareStatement(sb.toString());
            } else {
                // Characters 4 to 7 of the id pick the branch. For example, "00015927..." gives
                // "5927". An id shorter than 8 characters throws StringIndexOutOfBoundsException,
                // which the SQLException handler does not catch.
                resTypeId = id.substring(4, 8);
                if (resTypeId.equals("5927")) {
                    List areaValues = new ArrayList();
                    sb.append("select a.idc_prod_item_id id,a.item_name name,'5928' res_type_id from idc_prod_item a where a.prod_id=? and a.delete_state='0'");
                    if (area != null && !area.equals("") && !area.equals("-1")) {
                        areaValues = splitInList(area);
                        sb.append(" and a.region_id in(" + inPlaceholders(areaValues.size()) + ")");
                    }
                    // Rows in region '000102000000000000000001' are always added, whatever the
                    // area filter. UNION also drops duplicate rows.
                    sb.append(" union select a.idc_prod_item_id id,a.item_name name,'5928' res_type_id from idc_prod_item a where a.prod_id=? and a.delete_state='0' and a.region_id='000102000000000000000001'");
                    pstmt = conn.prepareStatement(sb.toString());
                    int idx = 1;
                    // id fills the first and the last placeholder, with the area values in
                    // between.
                    pstmt.setString(idx++, id);
                    for (int i = 0; i < areaValues.size(); i++) {
                        pstmt.setString(idx++, (String) areaValues.get(i));
                    }
                    pstmt.setString(idx++, id);
                } else if (resTypeId.equals("5928")) {
                    List areaValues = new ArrayList();
                    sb.append("select a.id id,a.agio_per_centum name,'5929' res_type_id from idc_prod_item_price a where a.idc_prod_item_id=? and a.delete_state='0'");
                    if (area != null && !area.equals("") && !area.equals("-1")) {
                        areaValues = splitInList(area);
                        sb.append(" and a.region_id in(" + inPlaceholders(areaValues.size()) + ")");
                    }
                    pstmt = conn.prepareStatement(sb.toString());
                    int idx = 1;
                    pstmt.setString(idx++, id);
                    for (int i = 0; i < areaValues.size(); i++) {
                        pstmt.setString(idx++, (String) areaValues.get(i));
                    }
                } else {
                    // An unrecognised type returns null before any query runs.
                    return null;
                }
            }
            Debug.println("GetRes sql:" + sb.toString());
            rs = pstmt.executeQuery();
            while (rs.next()) {
                ResVO res = new ResVO();
                res.setResId(rs.getString("id"));
                res.setResName(rs.getString("name"));
                res.setResTypeId(rs.getString("res_type_id"));
                list.add(res);
            }
        } catch (SQLException se) {
            Debug.println(se.getMessage() + " 。所执行的sql语句为：" + sb.toString());
        } finally {
            this.cleanUp(conn, null, pstmt, rs);
        }
        // An empty result and a failed query both return null, unlike GetProdInfo.
        if (list.size() > 0) {
            return (ResVO[]) list.toArray(new ResVO[0]);
        } else {
            return null;
        }
    }

    public IDCProdItemRoomVO[] GetSubProdByID(String prod_id, String area) {
        List list = new ArrayList();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";
        StringBuffer sb = new StringBuffer();
        try {
            conn = this.getConnection();
            List areaValues = new ArrayList();
            sb.append("select a.*,b.region_name,c.desc_china from idc_prod_item a,spc_region b,pub_restriction c where a.prod_id=? and a.region_id=b.region_id and a.property=c.serial_no and a.delete_state='0'");
            if (area != null && !area.equals("") && !area.equals("-1")) {
                areaValues = splitInList(area);
                sb.append(" and a.region_id in(" + inPlaceholders(areaValues.size()) + ")");
            }
            // Same fixed-region union as in GetResByID, so prod_id is bound again after the area
            // values.
            sb.append(" union  select a.*,b.region_name,c.desc_china from idc_prod_item a,spc_region b,pub_restriction c where a.prod_id=? and a.region_id=b.region_id and a.property=c.serial_no and a.delete_state='0' and a.region_id='000102000000000000000001'");
            pstmt = conn.prepareStatement(sb.toString());
            int idx = 1;
            pstmt.setString(idx++, prod_id);
            for (int i = 0; i < areaValues.size(); i++) {
                pstmt.setString(idx++, (String) areaValues.get(i));
            }
            pstmt.setString(idx++, prod_id);
            Debug.println("GetSubProd sql:" + sb.toString());
            rs = pstmt.executeQuery();
            while (rs.next()) {
                IDCProdItemRoomVO vo = new IDCProdItemRoomVO();
                vo.setITEM_NAME(rs.getString("item_name"));
                // item_price must not be null. getObject would return null, and toString would
                // then throw a NullPointerException that is not caught here.
                vo.setITEM_PRICE(rs.getObject("item_price").toString());
                vo.setREGION_NAME(rs.getString("region_name"));
                vo.setPROPERTY(rs.getString("desc_china"));
                vo.setIDC_PROD_ITEM_ID(rs.getString("idc_prod_item_id"));
                list.add(vo);
            }
        } catch (SQLException se) {
            Debug.println(se.getMessage() + " 。所执行的sql语句为：" + sb.toString());
        } finally {
            this.cleanUp(conn, null, pstmt, rs);
        }
        if (list.size() > 0) {
            return (IDCProdItemRoomVO[]) list.toArray(new IDCProdItemRoomVO[0]);
        } else {
            return null;
        }
    }

    public IDCProdItemRoomVO[] GetAgioByID(String id, String area) {
        List list = new ArrayList();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";
        StringBuffer sb = new StringBuffer();
        try {
            conn = this.getConnection();
            List areaValues = new ArrayList();
            sb.append("select a.*,b.region_name,c.desc_china from idc_prod_item_price a,spc_region b,pub_restriction c where a.idc_prod_item_id=? and a.grade_id=c.serial_no and a.region_id=b.region_id and a.delete_state='0'");
            if (area != null && !area.equals("") && !area.equals("-1")) {
                areaValues = splitInList(area);
                sb.append(" and a.region_id in(" + inPlaceholders(areaValues.size()) + ")");
            }
            pstmt = conn.prepareStatement(sb.toString());
            int idx = 1;
            pstmt.setString(idx++, id);
            for (int i = 0; i < areaValues.size(); i++) {
                pstmt.setString(idx++, (String) areaValues.get(i));
            }
            Debug.println("GetAgio sql:" + sb.toString());
            rs = pstmt.executeQuery();
            while (rs.next()) {
                IDCProdItemRoomVO vo = new IDCProdItemRoomVO();
                // AGIO_PER_CENTUM and PRICE_FLOATING_RATE must both be non-null for the same
                // reason.
                vo.setAGIO_PER_CENTUM(rs.getObject("AGIO_PER_CENTUM").toString());
                vo.setPRICE_FLOATING_RATE(rs.getObject("PRICE_FLOATING_RATE").toString());
                vo.setREGION_NAME(rs.getString("region_name"));
                vo.setREGION_GRADE(rs.getString("desc_china"));
                vo.setITEM_PROVINCE_PRICE(rs.getString("item_price"));
                // The price row id is carried in PROD_ID.
                vo.setPROD_ID(rs.getString("id"));
                list.add(vo);
            }

        } catch (SQLException se) {
            Debug.println(se.getMessage() + " 。所执行的sql语句为：" + sb.toString());
        } finally {
            this.cleanUp(conn, null, pstmt, rs);
        }
        if (list.size() > 0) {
            return (IDCProdItemRoomVO[]) list.toArray(new IDCProdItemRoomVO[0]);
        } else {
            return null;
        }
    }

    public IDCProdItemRoomVO[] GetProdRoomByID(String id) {
        List list = new ArrayList();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";
        StringBuffer sb = new StringBuffer();
        try {
            conn = this.getConnection();
            sb.append("select b.room_id,b.china_name,b.room_no from idc_prod_room a,spc_room b where a.prod_id=? and a.room_id=b.room_id and a.delete_state='0'");
            pstmt = conn.prepareStatement(sb.toString());
            pstmt.setString(1, id);
            Debug.println("GetProdRoom sql:" + sb.toString());
            rs = pstmt.executeQuery();

            while (rs.next()) {
                IDCProdItemRoomVO vo = new IDCProdItemRoomVO();
                vo.setROOM_ID(rs.getString("room_id"));
                vo.setROOM_NAME(rs.getString("china_name"));
                // room_no is carried in the ROOM_MODULUS field.
                vo.setROOM_MODULUS(rs.getString("room_no"));
                list.add(vo);
            }
        } catch (SQLException se) {
            Debug.println(se.getMessage() + " 。所执行的sql语句为：" + sb.toString());
        } finally {
            this.cleanUp(conn, null, pstmt, rs);
        }
        if (list.size() > 0) {
            return (IDCProdItemRoomVO[]) list.toArray(new IDCProdItemRoomVO[0]);
        } else {
            return null;
        }
    }

    /**
     * Turns a comma list into bind values, trimming each entry and removing one pair of
     * surrounding single quotes. Example: "'01', 02" gives ["01", "02"]. A lone "'" stays as it
     * is. An empty string gives one empty value.
     */
    private static List splitInList(String values) {
        List result = new ArrayList();
        String[] parts = values.split(",");
        for (int i = 0; i < parts.length; i++) {
            String v = parts[i].trim();
            if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
                v = v.substring(1, v.length() - 1);
            }
            result.add(v);
        }
        return result;
    }

    /**
     * Builds count comma-separated markers, e.g. 3 gives "?,?,?". A count of 0 gives "". Callers
     * pass the size of the splitInList result, so markers and bound values always match in number.
     */
    private static String inPlaceholders(int count) {
        StringBuffer marks = new StringBuffer();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                marks.append(",");
            }
            marks.append("?");
        }
        return marks.toString();
    }

}
