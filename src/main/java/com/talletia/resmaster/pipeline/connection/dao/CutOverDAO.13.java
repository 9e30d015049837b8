package com.talletia.resmaster.pipeline.connection.dao;
import com.talletia.resmaster.pipeline.connection.module.ProjBatchVO;
import com.talletia.resmaster.pipeline.connection.module.ProjVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Each method makes its own SimpleDAO and releases it in finally through cleanUp; any failure is
 * printed and rethrown as an AppException carrying only the message. error1 comes through
 * PipeLineConstants.
 */
public class CutOverDAO implements PipeLineConstants{

    /**
     * 查询机架下的模块
     * 
     * @param objClass
     *            未使用
     * @param objectID
     *            机架id
     * @param intfaceType
     *            1 查询面3050004, 2 查询面3050003, 3 不限面
     * @return 模块信息, 每个模块依次为子架ID、子架编号、模块ID、模块编号、面、位置、行数、列数
     * @throws AppException
     * @see AppException
     */
    public String[] queryModuleByRack(String objClass, String objectID, int intfaceType) throws AppException {
        ArrayList arrayResults = new ArrayList();
        String szSQL = null;
        SimpleDAO dao = new SimpleDAO();
        try {
            // 1 keeps face 3050004, 2 keeps face 3050003, 3 applies no face filter. Rows of every
            // type are ordered by POSITION.
            if (intfaceType == 1) {
                szSQL = new StringBuffer()
                        .append("SELECT B.SHELF_ID,B.SHELF_NO,C.MODULE_ID,C.MODULE_NO,C.POSITION,C.ROW_NUM,C.COL_NUM,B.FACE_INVERSE ")
                        .append(" FROM RME_CNCT_SHELF B, RME_MODULE C ").append(" WHERE B.RACK_ID=? ")
                        .append(" AND B.FACE_INVERSE='3050004' ").append(" AND B.SHELF_ID=C.SHELF_ID ")
                        .append(" AND B.DELETE_STATE='0' ").append(" AND C.DELETE_STATE='0' ")
                        .append(" ORDER BY POSITION").toString();
            } else if (intfaceType == 2) {
                szSQL = new StringBuffer()
                        .append("SELECT B.SHELF_ID,B.SHELF_NO,C.MODULE_ID,C.MODULE_NO,C.POSITION,C.ROW_NUM,C.COL_NUM,B.FACE_INVERSE ")
                        .append(" FROM RME_CNCT_SHELF B, RME_MODULE C ").append(" WHERE B.RACK_ID=? ")
                        .append(" AND B.FACE_INVERSE='3050003' ").append(" AND B.SHELF_ID=C.SHELF_ID ")
                        .append(" AND B.DELETE_STATE='0' ").append(" AND C.DELETE_STATE='0' ")
                        .append(" ORDER BY POSITION").toString();
            } else if (intfaceType == 3) {
                szSQL = new StringBuffer()
                        .append("SELECT B.SHELF_ID,B.SHELF_NO,C.MODULE_ID,C.MODULE_NO,C.POSITION,C.ROW_NUM,C.COL_NUM,B.FACE_INVERSE ")
                        .append(" FROM RME_CNCT_SHELF B, RME_MODULE C ").append(" WHERE B.RACK_ID=? ")
                        .append(" AND B.SHELF_ID=C.SHELF_ID ").append(" AND B.DELETE_STATE='0' ")
                        .append(" AND C.DELETE_STATE='0' ").append(" ORDER BY POSITION").toString();
            }
            PreparedStatement psModule = dao.getConn().prepareStatement(szSQL);
            psModule.setString(1, objectID);
            ResultSet rstModule = psModule.executeQuery();
            String strShelfID = null;
            String strShelfNo = null;
            String strModuleID = null;
            String strModuleNo = null;
            String strFaceInverse = null;
            String strPosition = null;
            String strRowNum = null;
            String strColNum = null;
            while (rstModule.next()) {
                strShelfID = rstModule.getString("SHELF_ID");
                strShelfNo = rstModule.getString("SHELF_NO");
                strModuleID = rstModule.getString("MODULE_ID");
                strModuleNo = rstModule.getString("MODULE_NO");
                strFaceInverse = rstModule.getString("FACE_INVERSE");
                strPosition = rstModule.getString("POSITION");
                strRowNum = rstModule.getString("ROW_NUM");
                strColNum = rstModule.getString("COL_NUM");
                // Null columns become "", so every module always contributes exactly eight
                // strings.
                strShelfID = (strShelfID == null) ? "" : strShelfID;
                strShelfNo = (strShelfNo == null) ? "" : strShelfNo;
                strModuleID = (strModuleID == null) ? "" : strModuleID;
                strModuleNo = (strModuleNo == null) ? "" : strModuleNo;
                strFaceInverse = (strFaceInverse == null) ? "" : strFaceInverse;
                strPosition = (strPosition == null) ? "" : strPosition;
                strRowNum = (strRowNum == null) ? "" : strRowNum;
                strColNum = (strColNum == null) ? "" : strColNum;
                // Flat layout, eight per module: shelf id, shelf no, module id, module no, face,
                // position, row, col. Callers index in steps of 8.
                arrayResults.add(strShelfID);
                arrayResults.add(strShelfNo);
                arrayResults.add(strModuleID);
                arrayResults.add(strModuleNo);
                arrayResults.add(strFaceInverse);
                arrayResults.add(strPosition);
                arrayResults.add(strRowNum);
                arrayResults.add(strColNum);
            }
            psModule.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }

        // No matching module gives a zero-length array.
        return (String[]) arrayResults.toArray(new String[0]);
    }

    /**
     * 根据Module_id查询出Module的详细信息
     * 
     * @param objectID
     *            模块的Module_ID号
     * @return 各模块信息, 最后两项为机架ID和机架编号
     * @throws AppException
     * @see AppException
     */
    public String[] queryModuleDetailById(String[] objectID) throws AppException {
        SimpleDAO dao = new SimpleDAO();
        ArrayList module = new ArrayList();
        String strRackId = null;
        String strRackNo = null;
        try {
            String sql = new StringBuffer()
                    .append("SELECT A.MODULE_ID,A.MODULE_NO,A.POSITION,A.ROW_NUM,A.COL_NUM,B.FACE_INVERSE,B.SHELF_ID,B.SHELF_NO,C.RACK_ID,C.RACK_NO ")
                    .append(" FROM RME_MODULE A, RME_CNCT_SHELF B, RME_RACK C ").append(" WHERE A.MODULE_ID=? ")
                    .append(" AND A.SHELF_ID=B.SHELF_ID ")
                    .append(" AND B.RACK_ID=C.RACK_ID ").append(" AND A.DELETE_STATE='0' ")
                    .append(" AND B.DELETE_STATE='0' ").append(" AND C.DELETE_STATE='0'").toString();
            PreparedStatement psModule = dao.getConn().prepareStatement(sql);
            // One prepared statement is reused and rebound for each id; an id with no live module,
            // shelf and rack adds nothing. An empty id array yields only the two trailing entries.
            for (int i = 0; i < objectID.length; i++) {
                psModule.setString(1, objectID[i]);
                ResultSet rstModule = psModule.executeQuery();
                String strShelfID = null;
                String strShelfNo = null;
                String strModuleID = null;
                String strModuleNo = null;
                String strFaceInverse = null;
                String strPosition = null;
                String strRowNum = null;
                String strColNum = null;
                while (rstModule.next()) {
                    strShelfID = rstModule.getString("SHELF_ID");
                    strShelfNo = rstModule.getString("SHELF_NO");
                    strModuleID = rstModule.getString("MODULE_ID");
                    strModuleNo = rstModule.getString("MODULE_NO");
                    strFaceInverse = rstModule.getString("FACE_INVERSE");
                    strPosition = rstModule.getString("POSITION");
                    strRowNum = rstModule.getString("ROW_NUM");
                    strColNum = rstModule.getString("COL_NUM");
                    strRackId = rstModule.getString("RACK_ID");
                    strRackNo = rstModule.getString("RACK_NO");
                    strShelfID = (strShelfID == null) ? "" : strShelfID;
                    strShelfNo = (strShelfNo == null) ? "" : strShelfNo;
                    strModuleID = (strModuleID == null) ? "" : strModuleID;
                    strModuleNo = (strModuleNo == null) ? "" : strModuleNo;
                    strFaceInverse = (strFaceInverse == null) ? "" : strFaceInverse;
                    strPosition = (strPosition == null) ? "" : strPosition;
                    strRowNum = (strRowNum == null) ? "" : strRowNum;
                    strColNum = (strColNum == null) ? "" : strColNum;
                    module.add(strShelfID);
                    module.add(strShelfNo);
                    module.add(strModuleID);
                    module.add(strModuleNo);
                    module.add(strFaceInverse);
                    module.add(strPosition);
                    module.add(strRowNum);
                    module.add(strColNum);
                }
            }
            psModule.close();
            // Rack id and number are appended once, after all ids, taken from the last matched
            // row; they are not defaulted to "", so with no match the array ends in two nulls. The
            // length is 8 per matched module plus 2.
            module.add(strRackId);
            module.add(strRackNo);
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        return (String[]) module.toArray(new String[0]);
    }

    /**
     * 根据模块查询产品
     * 
     * @param objectID
     *            主要模块id
     * @return 接入产品信息
     * @throws AppException
     * @see AppException
     */
    public String[] queryProdByModule(String[] objectID) throws AppException {
        ArrayList arrayModule = new ArrayList();
        ArrayList arrayTmp = new ArrayList();
        ArrayList resultArray = new ArrayList();
        ArrayList vctSubRes = null;
        for (int i = 0; i < objectID.length; i++) {
            // 先查询出subres
            vctSubRes = querySubRes("313", objectID[i]);
            arrayModule.addAll(vctSubRes);
            // arrayModule is never cleared, so for each id this loop walks every five-entry group
            // gathered so far, including groups from earlier ids, and tags the found products with
            // the current id.
            for (int j = 0; j < (arrayModule.size() / 5); j++) {
                // 再查询busires
                ArrayList vctBusi = queryBusiBySubRes((String) arrayModule.get(j * 5), (String) arrayModule.get(j * 5 + 1));
                // Busi results are read as pairs.
                for (int k = 0; k < vctBusi.size() / 2; k++) {
                    arrayTmp.add(objectID[i]);
                    arrayTmp.add(vctBusi.get(k * 2));
                    arrayTmp.add(vctBusi.get(k * 2 + 1));
                }
            }
        }

        // 最后查询ASN_RES_REQUEST
        SimpleDAO dao = new SimpleDAO();
        try {
            String strProductId = null;
            String strModule = null;
            String sqlModule = new StringBuffer().append("SELECT PROD_TYPE_NAME,CODE_NAME,CUST_NAME,LINK_MAN,LINK_TEL ")
                    .append(" FROM ASN_RES_REQUEST ").append(" WHERE PROD_ID=? ")
                    .append(" AND DELETE_STATE='0'").toString();
            PreparedStatement psProduct = dao.getConn().prepareStatement(sqlModule);
            // arrayTmp is read in triples: index 0 the module id from objectID, 1 and 2 the busi
            // pair.
            for (int i = 0; i < arrayTmp.size() / 3; i++) {
                // Each arrayTmp triple is the module id, then the two entries of a busi pair; the
                // first entry of the pair is bound as PROD_ID and the second is reported as the
                // module.
                strModule = (String) arrayTmp.get(i * 3 + 2);
                strProductId = (String) arrayTmp.get(i * 3 + 1);
                psProduct.setString(1, strProductId);
                ResultSet rProduct = psProduct.executeQuery();
                // Only the first ASN_RES_REQUEST row is used, and a product with no live row is
                // left out. Each kept product adds five entries: module, product id, type name,
                // code name, module id from the request.
                if (rProduct.next()) {
                    resultArray.add(strModule);
                    resultArray.add(strProductId);
                    resultArray.add(rProduct.getString("PROD_TYPE_NAME"));
                    resultArray.add(rProduct.getString("CODE_NAME"));
                    resultArray.add(arrayTmp.get(i * 3));
                }
                rProduct.close();
            }
            psProduct.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        return (String[]) resultArray.toArray(new String[0]);
    }

    public boolean recordBatchInfo(ProjBatchVO projBatch, String projAlias, String staffID) throws AppException {
        SimpleDAO dao = new SimpleDAO();
        try {
            String sql = new StringBuffer()
                    .append("SELECT MIGRATE_PROJ_BATCH_ID ")
                    .append(" FROM RIM_MIGRATE_PROJ_BATCH ")
                    .append(" WHERE MIGRATE_PROJ_BATCH_ID='")
                    .append(projBatch.getMigrateProjBatchID())
                    .append("' ")
                    .append(" AND DELETE_STATE='0'")
                    .toString();
            
            String projQuery = new StringBuffer()
                    .append("SELECT PROJ_ID ")
                    .append(" FROM RIM_MIGRATE_PROJ ")
                    .append(" WHERE PROJ_ALIAS=? ")
                    .append(" AND DELETE_STATE='0'")
                    .toString();
            
            String sqlInsertB = new StringBuffer()
                    .append("insert into RIM_MIGRATE_PROJ_BATCH(MIGRATE_PROJ_BATCH_ID,BATCH_NAME,MIGRATE_COMMENTS,MIGRATE_PROJ_ID,EXECUTE_STAFF_ID,EXECUTE_DATE,CREATE_DATE,DELETE_TIME,DELETE_STATE) ")
                    .append("values(?,?,?,?,?")
                    .append(",sysdate,sysdate,null,'0')")
                    .toString();
            
            ResultSet rs = dao.executeQuery(sql);
            // A batch that already exists is left untouched and the method still returns true.
            if (!rs.next()) {
                PreparedStatement psProj = dao.getConn().prepareStatement(projQuery);
                psProj.setString(1, projAlias);
                rs = psProj.executeQuery();
                // With no live project for the alias, MIGRATE_PROJ_ID keeps whatever projBatch
                // already held.
                if (rs.next()) {
                    projBatch.setMigrateProjID(rs.getString("PROJ_ID"));
                }
                rs.close();
                psProj.close();
                PreparedStatement ps = dao.getConn().prepareStatement(sqlInsertB);

                ps.setLong(1, projBatch.getMigrateProjBatchID());
                ps.setString(2, projBatch.getBatchName());
                ps.setString(3, projBatch.getMigrateComments());
                ps.setString(4, projBatch.getMigrateProjID());
                ps.setString(5, staffID);
                ps.execute();
                ps.close();
                
            } else {
                rs.close();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        return true;
    }

    public String recordProjBatchInfo(ProjVO projInfo, ProjBatchVO projBatch,
                                      String staffID) throws AppException {
        SimpleDAO dao = new SimpleDAO();
        String projId = null;

        try {
            String sql = new StringBuffer()
                    .append("SELECT A.PROJ_ID ")
                    .append(" FROM RIM_MIGRATE_PROJ A, RIM_MIGRATE_PROJ_BATCH B ")
                    .append(" WHERE A.PROJ_ID=B.MIGRATE_PROJ_ID ")
                    .append(" AND A.PROJ_ALIAS=? ")
                    .append(" AND B.MIGRATE_PROJ_BATCH_ID=? ")
                    .append(" AND NVL(A.DELETE_STATE,'0')=0 ")
                    .append(" AND NVL(B.DELETE_STATE,'0')=0")
                    .toString();
            PreparedStatement psQuery = dao.getConn().prepareStatement(sql);
            psQuery.setString(1, projInfo.getProjAlias());
            // The batch id is bound as its decimal string.
            psQuery.setString(2, String.valueOf(projBatch.getMigrateProjBatchID()));
            ResultSet rs = psQuery.executeQuery();
            // A new project is inserted whenever this alias and batch pair is missing, even if the
            // alias already exists with another batch.
            if (!rs.next()) {
                // lpad makes a 24-character id, e.g. 123 gives 000000000000000000000123. If no row
                // comes back, projId stays null and is inserted as such.
                sql = "SELECT lpad(SEQ_RIM_MIGRATE_PROJ.NEXTVAL, 24, '0') SEQ FROM DUAL";
                ResultSet rsTmp3 = dao.executeQuery(sql);
                if (rsTmp3.next()) {
                    projId = rsTmp3.getString("SEQ");
                }
                rsTmp3.close();
                StringBuffer sbSQL = new StringBuffer(
                        "INSERT INTO RIM_MIGRATE_PROJ(PROJ_ID,PROJ_ALIAS,PROJ_NO,PROJ_NAME,PROJ_TYPE,PROJ_SCHE,MIGRATE_TYPE_ID,STATE,REASON,REMARK,MODIFY_OP,MODIFY_DATE,DELETE_STATE,OUT_EXCH,IN_EXCH) ");
                sbSQL.append("values(?,?,?,?,?,?,?,?,?,?,?,SYSDATE,'0',?,?)");
                PreparedStatement psInsert = dao.getConn().prepareStatement(sbSQL.toString());
                psInsert.setString(1, projId);
                psInsert.setString(2, projInfo.getProjAlias());
                psInsert.setString(3, projInfo.getProjNo());
                psInsert.setString(4, projInfo.getProjName());
                psInsert.setString(5, projInfo.getProjType());
                // A schedule of 0 is stored as 160030; any other value is stored as given.
                psInsert.setInt(6, projInfo.getProjSche() == 0 ? 160030 : projInfo.getProjSche());
                psInsert.setString(7, projInfo.getMigrateTypeID());
                psInsert.setString(8, projInfo.getState());
                psInsert.setString(9, projInfo.getReason());
                psInsert.setString(10, projInfo.getRemark());
                psInsert.setString(11, staffID);
                psInsert.setString(12, projInfo.getOutExch());
                psInsert.setString(13, projInfo.getInExch());
                psInsert.executeUpdate();
                psInsert.close();

                // A batch id of 0 means none was given: a new one is drawn from the same project
                // sequence, without padding, and written back into projBatch.
                if (projBatch.getMigrateProjBatchID() == 0) {
                    sql = "SELECT SEQ_RIM_MIGRATE_PROJ.NEXTVAL SEQ FROM DUAL";
                    ResultSet rsTmp5 = dao.executeQuery(sql);
                    if (rsTmp5.next()) {
                        projBatch.setMigrateProjBatchID(rsTmp5.getLong("SEQ"));
                    }
                    rsTmp5.close();
                }
                sbSQL = new StringBuffer(
                        "INSERT INTO RIM_MIGRATE_PROJ_BATCH(MIGRATE_PROJ_BATCH_ID,BATCH_NAME,MIGRATE_COMMENTS,MIGRATE_PROJ_ID,EXECUTE_STAFF_ID,EXECUTE_DATE,CREATE_DATE,DELETE_TIME,DELETE_STATE) ");
                sbSQL.append("values(?,?,?,?,?,SYSDATE" +
                        ",SYSDATE,NULL,'0')");
                PreparedStatement psBatch = dao.getConn().prepareStatement(sbSQL.toString());
                psBatch.setLong(1, projBatch.getMigrateProjBatchID());
                psBatch.setString(2, projBatch.getBatchName());
                psBatch.setString(3, projBatch.getMigrateComments());
                psBatch.setString(4, projId);
                psBatch.setString(5, staffID);
                psBatch.executeUpdate();
                psBatch.close();
            } else {
                projId = rs.getString("PROJ_ID");
                rs.close();
            }
            psQuery.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        return projId;
    }


    public String recordProjInfo(ProjVO projInfo, String staffID)
            throws AppException {
        SimpleDAO dao = new SimpleDAO();
        String result = null;
        try {
            String sql = new StringBuffer()
                    .append("SELECT PROJ_ID ")
                    .append(" FROM RIM_MIGRATE_PROJ ")
                    .append(" WHERE PROJ_ALIAS=? ")
                    .append(" AND DELETE_STATE='0'")
                    .toString();
            String sql2 = new StringBuffer()
                    .append("INSERT INTO RIM_MIGRATE_PROJ(PROJ_ID,PROJ_ALIAS,PROJ_NO,PROJ_NAME,PROJ_TYPE,PROJ_SCHE,MIGRATE_TYPE_ID,STATE,REASON,REMARK,MODIFY_OP,MODIFY_DATE,DELETE_STATE,OUT_EXCH,IN_EXCH) ")
                    .append("VALUES(TO_CHAR(SEQ_RIM_MIGRATE_PROJ.NEXTVAL,'FM000000000000000000000000'),?,?,?,?,?,?,?,?,?,?")
                    .append(",SYSDATE,'0',?,?)")
                    .toString();
            PreparedStatement psQuery = dao.getConn().prepareStatement(sql);
            psQuery.setString(1, projInfo.getProjAlias());
            ResultSet rs = psQuery.executeQuery();
            // Existing live project for the alias wins: its PROJ_ID is returned and nothing is
            // inserted.
            if (!rs.next()) {
                rs.close();
                psQuery.close();
                // psQuery is closed before the insert runs on the statement from setPreSQL.
                PreparedStatement ps = dao.setPreSQL(sql2);
                ps.setString(1, projInfo.getProjAlias());
                ps.setString(2, projInfo.getProjNo());
                ps.setString(3, projInfo.getProjName());
                ps.setString(4, projInfo.getProjType());
                ps.setInt(5, projInfo.getProjSche());
                ps.setString(6, projInfo.getMigrateTypeID());
                ps.setString(7, projInfo.getState());
                ps.setString(8, projInfo.getReason());
                ps.setString(9, projInfo.getRemark());
                ps.setString(10, staffID);
                ps.setString(11, projInfo.getOutExch());
                ps.setString(12, projInfo.getInExch());
                ps.executeUpdate();

                // PROJ_ID is read through dao.executePreQuery after the insert; if it gives no
                // row, error1 is thrown.
                rs = dao.executePreQuery();
                if (rs.next()) {
                    result = rs.getString("PROJ_ID");
                } else {
                    rs.close();
                    throw new AppException(error1);
                }
                rs.close();
            } else {
                result = rs.getString("PROJ_ID");
                rs.close();
                psQuery.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        return result;
    }

    public void setProjSche(String projID, String state) throws AppException {
        SimpleDAO dao = new SimpleDAO();
        try {
            String sql = null;
            // Only state 160003 also marks the project deleted and stamps DELETE_TIME. A null
            // state throws inside the try and comes out as an AppException.
            if (state.equals("160003"))
                sql = new StringBuffer()
                        .append("UPDATE RIM_MIGRATE_PROJ ")
                        .append("SET PROJ_SCHE=?")
                        .append(",DELETE_STATE='1',")
                        .append("DELETE_TIME=SYSDATE " + "WHERE PROJ_ID=? ")
                        .append("AND DELETE_STATE='0'")
                        .toString();
            else
                sql = new StringBuffer()
                        .append("UPDATE RIM_MIGRATE_PROJ ")
                        .append("SET PROJ_SCHE=?")
                        .append(" ")
                        .append("WHERE PROJ_ID=? ")
                        .append("AND DELETE_STATE='0'")
                        .toString();
            PreparedStatement ps = dao.getConn().prepareStatement(sql);
            ps.setString(1, state);
            ps.setString(2, projID);
            // Only rows with DELETE_STATE '0' are updated, so once a project is marked deleted,
            // later calls change nothing.
            ps.executeUpdate();
            ps.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
    }

}
