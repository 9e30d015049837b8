/*
 * Marks as deleted those relation rows of one public resource whose bound resources are missing or
 * already flagged deleted. cleanRelation first collects the live (type id, resource id) pairs from
 * a relation table chosen by the resource type. It then loads each distinct type's key table and
 * column from pub_object_property, and finally checks every bound resource's delete_state,
 * flagging the relation row when that resource is gone or flagged. The resource id and type are
 * fixed at construction, and connections from AbstractDAOImpl are swapped for fresh ones after
 * every 250 statements.
 */
package com.talletia.resmaster.base.pub.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

public class CleanRelationDAO extends AbstractDAOImpl {
    private String strPubResId = new String();
    private int iPubResTypeId;

    /**
     * PubResId is always bound as a string parameter. PubResTypeId picks the relation table and,
     * for the PUB_RES_UNION fallback, is concatenated into the SQL text.
     */
    public CleanRelationDAO(String PubResId, int PubResTypeId) {
        super();
        strPubResId = PubResId;
        iPubResTypeId = PubResTypeId;
    }

    // 将要被删除的表应该在关系表中的关系去掉
    public void cleanRelation() {
        Debug.println("Clean begin...   PubResId=" + strPubResId + "  PubResTypeId=" + iPubResTypeId);
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";

        try {


            conn = getConnection();

            // 根据PubResId和和PubResTypeId找到该pubres所关联的所有信息
            sql = "select res_type_id,res_id from ";
            // Types 2, 3, 4, 5, 6, 35 and 44 each have their own relation table keyed by a column
            // for this resource. Any other type falls back to PUB_RES_UNION, where this resource
            // is the a side and the related z columns are aliased to res_type_id and res_id.
            switch (iPubResTypeId) {
                case 2: // 代维单位
                    sql += "PUB_UNIT_RES where unit_id = ?";
                    break;
                case 3: // 项目
                    sql += "PUB_PROJ_RES where project_id = ?";
                    break;
                case 4: // 资产
                    sql += "PUB_PROP_RES where property_id = ?";
                    break;
                case 5: // 厂商
                    sql += "PUB_MFR_RES where mfr_id = ?";
                    break;
                case 6: // 供应商
                    sql += "PUB_PROVIDER_RES where provider_id = ?";
                    break;
                case 35: // 故障
                    sql += "PUB_FAULT_RES where fault_id = ?";
                    break;
                case 44: // 合同
                    sql += "PUB_BARGAIN_RES where bargain_id = ?";
                    break;
                default:
                    sql = "select z_res_type_id as res_type_id,z_res_id as res_id from PUB_RES_UNION where a_res_id = ? and a_res_type_id = " + String.valueOf(iPubResTypeId);
                    break;
            }
            // Appended after every branch, so only relation rows with delete_state null or '0' are
            // considered.
            sql += " and nvl(delete_state,'0') = '0'";
            ArrayList arCom = new ArrayList();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, strPubResId);
            rs = pstmt.executeQuery();
            // Pairs are flattened: each even index holds a res_type_id and the next odd index its
            // res_id, e.g. two rows give [t1, r1, t2, r2].
            while (rs.next()) {
                arCom.add(rs.getString(1));
                arCom.add(rs.getString(2));
            }
            // Closes the statement and result set but keeps the connection for the lookups that
            // follow.
            cleanUp(null, null, pstmt, rs);
            // No live relations means nothing to check, and the method returns before any update.
            if (arCom.isEmpty()) {
                Debug.println("The PubRes has no ralated res!");
                return;
            }
            //remove same type id
            ArrayList arTypeId = new ArrayList();
            // Keeps the distinct type ids in first-seen order by linear scan; e.g. [7, 101, 7,
            // 102, 9, 55] yields [7, 9].
            for (int i = 0; i < arCom.size(); i = i + 2) {
                boolean bFind = false;
                for (int j = 0; j < arTypeId.size(); j++) {
                    if (arTypeId.get(j).equals(arCom.get(i))) {
                        bFind = true;
                        break;
                    }
                }
                if (bFind == false) {
                    arTypeId.add(arCom.get(i));
                }
            }

            //获取资源的表名和字段名,用来验证res_id有效性
            if (conn == null) {
                conn = getConnection();
            }
            ArrayList arTable = new ArrayList();
            // For each distinct type, the first is_keyfield='1' row names the table and key column
            // that hold that type's resources. arTable stores flat triples (type id, table,
            // column), and types without such a row are absent.
            sql = "select field_update_table,field_update_name from pub_object_property " +
                    " where is_keyfield ='1'  and res_type_id = ?";
            pstmt = conn.prepareStatement(sql);
            for (int i = 0; i < arTypeId.size(); i++) {
                String sTypeId = (String) arTypeId.get(i);
                pstmt.setInt(1, Integer.parseInt(sTypeId));
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    arTable.add(sTypeId);
                    arTable.add(rs.getString(1));
                    arTable.add(rs.getString(2));
                }
            }
            cleanUp(null, null, pstmt, rs);
            int iDel = 0;
            int iStep = 0;
            for (int i = 0; i < arCom.size(); i = i + 2) {
                if (conn == null) {
                    conn = getConnection();
                }
                // Closes the statement left open by the previous pass, including the lookup
                // statement abandoned by the continue paths below.
                cleanUp(null, null, pstmt, rs);

                //验证被绑定资源有效性
                String sTable = "";
                String sField = "";
                for (int j = 0; j < arTable.size(); j = j + 3) {
                    if (arTable.get(j).equals(arCom.get(i))) {
                        sTable = (String) arTable.get(j + 1);
                        sField = (String) arTable.get(j + 2);
                        break;
                    }
                }
                // Still holding the initial empty literals means no triple matched this type, so
                // the relation is kept.
                if (sTable == "" || sField == "") {
                    continue;
                }
                // Table and column names come from pub_object_property and are concatenated into
                // the SQL; only the resource id is bound.
                sql = "select delete_state from " + sTable + " where " + sField + " = ? ";
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, (String) arCom.get(i + 1));

                iStep++;
                rs = pstmt.executeQuery();
                // 资源存在且有效时保留关系
                if (rs.next()) {
                    String sState = rs.getString(1);
                    if (sState == null || sState.equals("0")) {
                        continue;
                    }
                }

                String sRelationType = new String();

                // Mirrors the table choice of the first query. The three parameters are this
                // resource id, the related type id and the related resource id.
                switch (iPubResTypeId) {
                    case 2: // 代维单位
                        sql = "update PUB_UNIT_RES set delete_state = '1' where unit_id = ? and res_type_id = ? and res_id = ?";
                        break;
                    case 3: // 项目
                        sql = "update PUB_PROJ_RES set delete_state = '1' where project_id = ? and res_type_id = ? and res_id = ?";
                        break;
                    case 4: // 资产
                        sql = "update PUB_PROP_RES set delete_state = '1' where property_id = ? and res_type_id = ? and res_id = ?";
                        break;
                    case 5: // 厂商
                        sql = "update PUB_MFR_RES set delete_state = '1' where mfr_id = ? and res_type_id = ? and res_id = ?";
                        break;
                    case 6: // 供应商
                        sql = "update PUB_PROVIDER_RES set delete_state = '1' where provider_id = ? and res_type_id = ? and res_id = ?";
                        break;
                    case 35: // 故障
                        sql = "update PUB_FAULT_RES set delete_state = '1' where fault_id = ? and res_type_id = ? and res_id = ?";
                        break;
                    case 44: // 合同
                        sql = "update PUB_BARGAIN_RES set delete_state = '1' where bargain_id = ? and res_type_id = ? and res_id = ?";
                        break;
                    default:
                        sql = "update PUB_RES_UNION set delete_state = '1' where a_res_id = ? and a_res_type_id = " + Integer.toString(iPubResTypeId) + " and z_res_type_id = ? and z_res_id = ?";
                        break;
                }
                cleanUp(null, null, pstmt, rs);
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, strPubResId);
                pstmt.setString(2, (String) arCom.get(i));
                pstmt.setString(3, (String) arCom.get(i + 1));
                iStep++;
                int iDone = 0;
                iDone = pstmt.executeUpdate();
                iDel += iDone;
                // 操作达到一定次数后释放连接，下次循环重新获取
                if (iStep >= 250) {
                    cleanUp(conn, null, pstmt, rs);
                    conn = null;
                    iStep = 0;
                    System.out.println("Connection Closed");
                }
            }


            Debug.println("Cleaned Relation Number : " + iDel);
        } catch (Exception e) {
            // Every failure, including a non-numeric type id at parseInt, is only logged together
            // with the SQL last built. cleanRelation returns normally, so callers cannot tell a
            // failed cleanup from a finished one.
            Debug.println("Clean Relation Error :" + sql + " " + e.getMessage());
        } finally {
            cleanUp(conn, null, pstmt, rs);
        }
    }


    /**
     * Runs a cleanup for resource id "1" with type 5, which takes the PUB_MFR_RES branch.
     */
    public static void main(String arg[]) {
        CleanRelationDAO cdao = new CleanRelationDAO("1", 5);

        cdao.cleanRelation();


    }

}
