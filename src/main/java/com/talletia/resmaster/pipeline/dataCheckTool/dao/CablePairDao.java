/*
 * Reads the pairs of one cable section whose little_pair_no falls within a numeric range, and
 * looks up a Chinese description of each pair's operation state. The range becomes an OR list of
 * equality tests, while the section ID is bound as a parameter. A second prepared statement runs
 * against PUB_RESTRICTION once per pair row. Each row becomes a CablePairModel carrying the
 * caller's section number, and the models are returned as an array in query order.
 */
package com.talletia.resmaster.pipeline.dataCheckTool.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.dataCheckTool.model.CablePairModel;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * 类功能描述：中缆线对查询DAO类，
 * getCablePairInfo，通过电缆段ID和线号范围去查询线对
 */
public class CablePairDao extends AbstractDAOImpl implements
		PipeLineConstants {
	
    /**
     * These column names are shared by the SELECT text and the ResultSet getters, so both must
     * change together.
     */
    private static final String PAIRID = "PAIR_ID";
    private static final String LITTLEPAIRNO = "little_pair_no";
    private static final String CABLESECTID = "CABLE_SECT_ID";
    private static final String OPR_STATE_ID = "opr_state_id";
    private static final String BIGPAIRNO = "big_pair_no";

    /**
     * 函数功能描述：选择线对
     * 
     * 参数1：电缆段ID（ESN）
     * 参数2：电缆段No（逻辑编号）
     * 参数3：起始线
     * 参数4：终止线
     * <p>
     * 返回类型：返回线对信息的数组
     */
    public CablePairModel[] getCablePairInfo(String cableSectID,
            String cableSectNo, String startPairNo, String endPairNo)
            throws DAOSysException {

    	
        // Both bounds are parsed as decimal ints outside the try block. A non-numeric value throws
        // NumberFormatException rather than DAOSysException.
        int startNo = Integer.parseInt(startPairNo);
        int endNo = Integer.parseInt(endPairNo);

        StringBuffer condition= new StringBuffer();
        // For startPairNo 3 and endPairNo 5 this builds "little_pair_no=3 or little_pair_no=4 or
        // little_pair_no=5 or ".
        for (int i1 = startNo; i1 <= endNo; i1++) {
            condition.append(LITTLEPAIRNO + "=").append(i1).append(" or ");
        }
        String selectCondition = condition.toString();
        // Cutting the last four characters drops the trailing " or ". If endNo is below startNo
        // the buffer stays empty and substring(0, -4) throws StringIndexOutOfBoundsException.
        selectCondition = selectCondition.substring(0, (
                selectCondition.length() - 4));//去掉最后一个" or "

        StringBuffer SQL = new StringBuffer();
        // Produces: select PAIR_ID, little_pair_no,OPR_state_ID,big_pair_no from cbl_pair where
        // CABLE_SECT_ID=? and ( <range>).
        SQL
                .append("select ")
                .append(PAIRID + ", ")
                .append(LITTLEPAIRNO + ",")
                .append("OPR_state_ID,")
                .append(BIGPAIRNO + " ")
                .append("from cbl_pair where ")
                .append(CABLESECTID + "=")
                .append("?")
                .append(" and ( " + selectCondition).append(")");

        List list = new LinkedList();
        CablePairModel pairModel;
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        // stmt and rs serve the per-row PUB_RESTRICTION lookup and are reopened for every pair.
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String pairID = "";
        int littlePairNo;
        int bigPairNo;
        String operationID = "";
        try {
            connection = getConnection();
            statement = connection.prepareStatement(SQL.toString());
            statement.setString(1, cableSectID);
            resultSet = statement.executeQuery();
            while (resultSet.next()) {
                pairID = resultSet.getString(PAIRID);
                littlePairNo = resultSet.getInt(LITTLEPAIRNO);            
                operationID = resultSet.getString("OPR_state_ID");
                bigPairNo = resultSet.getInt(BIGPAIRNO);
                //从PUB_RESTRICTION表，通过SERIAL_NO去取desc_china字段的值
                cleanUp(null, null, stmt, rs);
                // The previous row's lookup statement and result set are closed before a new one
                // is prepared on the same connection.
                stmt = connection.prepareStatement(
                        "select desc_china from PUB_RESTRICTION where serial_no=?");
                stmt.setString(1, operationID);
                rs = stmt.executeQuery();
                // If several restriction rows match, the last desc_china wins; with no match the
                // property stays empty.
                String operationProperty = "";
                while (rs.next()) {
                	operationProperty = rs.getString("desc_china");
                }
                // cableSectNo comes from the caller, not from the query.
                pairModel = CablePairModel.getInstance(pairID, littlePairNo,
                        cableSectNo, operationProperty, bigPairNo);
                list.add(pairModel);
            }
        } catch (SQLException ex) {
            // The main query text is appended so the failing SQL shows up in the exception.
            throw new DAOSysException(ex.getMessage() + "." +
                                      PipeLineConstants.outdoors_error16 + ":" +
                                      SQL.toString());
        } finally {
        	// The lookup statement is closed first, then the main statement, its result set and
        	// the connection.
        	cleanUp(null, null, stmt, rs);
            cleanUp(connection, null, statement, resultSet);
        }
        // When no pair matches, a zero-length array is returned rather than null.
        return (CablePairModel[]) list.toArray(new CablePairModel[0]);
    }
    
    public static void main(String args[]){
    	CablePairDao test=new CablePairDao();
    }
}
