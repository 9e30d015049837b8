/*
 * Loads data-check statistics rows into DataStatisticModel arrays and removes them by session id.
 * getStatisticInfo runs a query the caller has already built. callDataStatisticFun asks the
 * database function Uf_pipelinecheckstatistic in package pg_PipeLineDataCheck25 to generate
 * statistics for a session and reads the cursor it returns. Both read paths map the same column
 * labels, in the same order, into the model constructor. deleteStatisticInfo clears
 * sta_dataCheck_Statistic rows for one session id, and every method opens its own connection
 * through getConnection, releases it through cleanUp in a finally block and turns SQLException
 * into DAOSysException.
 */
package com.talletia.resmaster.pipeline.dataCheckTool.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.dataCheckTool.model.DataStatisticModel;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.util.tracer.Debug;

import oracle.jdbc.OracleTypes;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

/**
 * The class keeps no fields, so calls are independent of each other; the outdoors_error constants
 * used in the exception messages are referenced unqualified.
 */
public class DataStatisticDao extends AbstractDAOImpl implements
        PipeLineConstants {


    /**
     * Runs the caller's complete SELECT as given, with no parameters bound, so the text in sql
     * must already hold every filter value. The result must expose every column label read below,
     * or getString throws and the call fails with DAOSysException. Rows come back in the query's
     * order, and a query with no rows gives a zero-length array rather than null.
     */
    public DataStatisticModel[] getStatisticInfo(StringBuffer sql)
            throws DAOSysException {
        // Trace output only; it has no effect on the result.
        Debug.println("getStatisticInfo...");
        // Raw list collecting one model per row until it is copied into a typed array.
        ArrayList list = new ArrayList();
        // Declared outside the try so the finally block can hand whatever was opened to cleanUp,
        // including nulls if getConnection or prepareStatement failed first.
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            con = getConnection();
            // The string is passed through unchanged, so the caller owns the whole content of the
            // statement.
            stmt = con.prepareStatement(sql.toString());
            rs = stmt.executeQuery();
            // One model per row; the loop ends when next returns false.
            while (rs.next()) {
                // Builds one model from 169 string columns passed by position. There are eight for
                // the first end (terminal range, position range, module id and number, shelf id
                // and number), then 25 groups of six numbered 1 to 25 (pair id range, pair number
                // range, cable section id and number), then eight for the second end and three for
                // equipment type, id and number: 8 + 25 × 6 + 11 = 169. The order must agree with
                // the DataStatisticModel constructor.
                DataStatisticModel item = new DataStatisticModel(
                        rs.getString("termid1_str"),
                        rs.getString("termid1_end"),
                        rs.getString("position1_str"),
                        rs.getString("position1_end"),
                        rs.getString("moduleid1"),
                        rs.getString("moduleno1"),
                        rs.getString("shelfid1"),
                        rs.getString("shelfno1"),
                        rs.getString("pairid1_str"),
                        rs.getString("pairid1_end"),
                        rs.getString("pairno1_str"),
                        rs.getString("pairno1_end"),
                        rs.getString("cableSectid1"),
                        rs.getString("CBLsectNO1"),
                        rs.getString("pairid2_str"),
                        rs.getString("pairid2_end"),
                        rs.getString("pairno2_str"),
                        rs.getString("pairno2_end"),
                        rs.getString("cableSectid2"),
                        rs.getString("CBLsectNO2"),
                        rs.getString("pairid3_str"),
                        rs.getString("pairid3_end"),
                        rs.getString("pairno3_str"),
                        rs.getString("pairno3_end"),
                        rs.getString("cableSectid3"),
                        rs.getString("CBLsectNO3"),
                        rs.getString("pairid4_str"),
                        rs.getString("pairid4_end"),
                        rs.getString("pairno4_str"),
                        rs.getString("pairno4_end"),
                        rs.getString("cableSectid4"),
                        rs.getString("CBLsectNO4"),
                        rs.getString("pairid5_str"),
                        rs.getString("pairid5_end"),
                        rs.getString("pairno5_str"),
                        rs.getString("pairno5_end"),
                        rs.getString("cableSectid5"),
                        rs.getString("CBLsectNO5"),
                        rs.getString("pairid6_str"),
                        rs.getString("pairid6_end"),
                        rs.getString("pairno6_str"),
                        rs.getString("pairno6_end"),
                        rs.getString("cableSectid6"),
                        rs.getString("CBLsectNO6"),
                        rs.getString("pairid7_str"),
                        rs.getString("pairid7_end"),
                        rs.getString("pairno7_str"),
                        rs.getString("pairno7_end"),
                        rs.getString("cableSectid7"),
                        rs.getString("CBLsectNO7"),
                        rs.getString("pairid8_str"),
                        rs.getString("pairid8_end"),
                        rs.getString("pairno8_str"),
                        rs.getString("pairno8_end"),
                        rs.getString("cableSectid8"),
                        rs.getString("CBLsectNO8"),
                        rs.getString("pairid9_str"),
                        rs.getString("pairid9_end"),
                        rs.getString("pairno9_str"),
                        rs.getString("pairno9_end"),
                        rs.getString("cableSectid9"),
                        rs.getString("CBLsectNO9"),
                        rs.getString("pairid10_str"),
                        rs.getString("pairid10_end"),
                        rs.getString("pairno10_str"),
                        rs.getString("pairno10_end"),
                        rs.getString("cableSectid10"),
                        rs.getString("CBLsectNO10"),
                        rs.getString("pairid11_str"),
                        rs.getString("pairid11_end"),
                        rs.getString("pairno11_str"),
                        rs.getString("pairno11_end"),
                        rs.getString("cableSectid11"),
                        rs.getString("CBLsectNO11"),
                        rs.getString("pairid12_str"),
                        rs.getString("pairid12_end"),
                        rs.getString("pairno12_str"),
                        rs.getString("pairno12_end"),
                        rs.getString("cableSectid12"),
                        rs.getString("CBLsectNO12"),
                        rs.getString("pairid13_str"),
                        rs.getString("pairid13_end"),
                        rs.getString("pairno13_str"),
                        rs.getString("pairno13_end"),
                        rs.getString("cableSectid13"),
                        rs.getString("CBLsectNO13"),
                        rs.getString("pairid14_str"),
                        rs.getString("pairid14_end"),
                        rs.getString("pairno14_str"),
                        rs.getString("pairno14_end"),
                        rs.getString("cableSectid14"),
                        rs.getString("CBLsectNO14"),
                        rs.getString("pairid15_str"),
                        rs.getString("pairid15_end"),
                        rs.getString("pairno15_str"),
                        rs.getString("pairno15_end"),
                        rs.getString("cableSectid15"),
                        rs.getString("CBLsectNO15"),
                        rs.getString("pairid16_str"),
                        rs.getString("pairid16_end"),
                        rs.getString("pairno16_str"),
                        rs.getString("pairno16_end"),
                        rs.getString("cableSectid16"),
                        rs.getString("CBLsectNO16"),
                        rs.getString("pairid17_str"),
                        rs.getString("pairid17_end"),
                        rs.getString("pairno17_str"),
                        rs.getString("pairno17_end"),
                        rs.getString("cableSectid17"),
                        rs.getString("CBLsectNO17"),
                        rs.getString("pairid18_str"),
                        rs.getString("pairid18_end"),
                        rs.getString("pairno18_str"),
                        rs.getString("pairno18_end"),
                        rs.getString("cableSectid18"),
                        rs.getString("CBLsectNO18"),
                        rs.getString("pairid19_str"),
                        rs.getString("pairid19_end"),
                        rs.getString("pairno19_str"),
                        rs.getString("pairno19_end"),
                        rs.getString("cableSectid19"),
                        rs.getString("CBLsectNO19"),
                        rs.getString("pairid20_str"),
                        rs.getString("pairid20_end"),
                        rs.getString("pairno20_str"),
                        rs.getString("pairno20_end"),
                        rs.getString("cableSectid20"),
                        rs.getString("CBLsectNO20"),
                        rs.getString("pairid21_str"),
                        rs.getString("pairid21_end"),
                        rs.getString("pairno21_str"),
                        rs.getString("pairno21_end"),
                        rs.getString("cableSectid21"),
                        rs.getString("CBLsectNO21"),
                        rs.getString("pairid22_str"),
                        rs.getString("pairid22_end"),
                        rs.getString("pairno22_str"),
                        rs.getString("pairno22_end"),
                        rs.getString("cableSectid22"),
                        rs.getString("CBLsectNO22"),
                        rs.getString("pairid23_str"),
                        rs.getString("pairid23_end"),
                        rs.getString("pairno23_str"),
                        rs.getString("pairno23_end"),
                        rs.getString("cableSectid23"),
                        rs.getString("CBLsectNO23"),
                        rs.getString("pairid24_str"),
                        rs.getString("pairid24_end"),
                        rs.getString("pairno24_str"),
                        rs.getString("pairno24_end"),
                        rs.getString("cableSectid24"),
                        rs.getString("CBLsectNO24"),
                        rs.getString("pairid25_str"),
                        rs.getString("pairid25_end"),
                        rs.getString("pairno25_str"),
                        rs.getString("pairno25_end"),
                        rs.getString("cableSectid25"),
                        rs.getString("CBLsectNO25"),
                        rs.getString("termid2_str"),
                        rs.getString("termid2_end"),
                        rs.getString("position2_str"),
                        rs.getString("position2_end"),
                        rs.getString("moduleid2"),
                        rs.getString("moduleno2"),
                        rs.getString("shelfid2"),
                        rs.getString("shelfno2"),
                        rs.getString("EQPtypeID2"),
                        rs.getString("eqpid2"),
                        rs.getString("eqpno2"));
                list.add(item);
            }
            // Passing a zero-length typed array lets toArray allocate a DataStatisticModel[] of
            // the list's size; the cast is needed because the list is raw.
            return (DataStatisticModel[]) list
                    .toArray(new DataStatisticModel[] {});
        } catch (SQLException e) {
            // The message joins the driver's text, a dot, the outdoors_error16 constant, a colon
            // and the full SQL, so the failing statement travels with the error.
            throw new DAOSysException(e.getMessage() + "." +
                    outdoors_error16 + ":" + sql.toString());
        } finally {
            // Runs on success and failure alike; the return value is already built by then, and
            // the result set and statement are released together with the connection.
            this.cleanUp(con, null, stmt, rs);
        }
    }
    
    
    /**
     * Deletes every sta_dataCheck_Statistic row whose sessionId equals the argument. It returns
     * true whenever no SQLException occurs, including when no rows match, so the value never tells
     * how many rows were removed; failures arrive as DAOSysException instead.
     */
    public boolean deleteStatisticInfo(String sessionID) throws DAOSysException {
    	Debug.println("delete StatisticInfo...");
    	Connection conn = null;
    	PreparedStatement statement = null;
        StringBuffer sql = new StringBuffer();
        sql.append("delete from sta_dataCheck_Statistic ");
        sql.append("where sessionId=?");
        try {
            conn = this.getConnection();            
            statement = conn.prepareStatement(sql.toString());
            // The session id is bound as parameter 1 rather than joined into the SQL text.
            statement.setString(1, sessionID);
            // execute is used rather than executeUpdate, so the affected row count is never read.
            statement.execute();
            // The statement is closed here, which is why cleanUp below receives null for it.
            statement.close();
        } catch (SQLException e) {
            throw new DAOSysException(e.getMessage() + "." + outdoors_error16
                    + ":" + sql.toString());
        } finally {
            // Only the connection is handed to cleanUp, since the statement was already closed
            // inside the try.
            this.cleanUp(conn, null, null, null);
        }
    	// Reached only when the delete ran without error.
    	return true;
    } 
    
    /**
     * call Db Function it's use to generate statistic information
     *
     * @param sessionID
     *            String
     * @param type
     *            String, "0" only runs the function and returns null
     * @throws DAOSysException
     *             Exception
     */
    public DataStatisticModel[] callDataStatisticFun(String sessionID,String type)
            throws DAOSysException {
        // Start time for two elapsed-time trace lines: one after the function call and one at the
        // end.
        long beginTime = System.currentTimeMillis();
        Connection con =null;
        CallableStatement stmt = null;
        try {
            // Acquired inside the try so the finally block can release it even if prepareCall
            // fails.
            con = this.getConnection();
            // JDBC escape syntax for a stored function: placeholder 1 is the return value, 2 and 3
            // are the inputs, and 4 is an output the function fills with a status.
            stmt = con
                    .prepareCall("{ ? = call pg_PipeLineDataCheck25.Uf_pipelinecheckstatistic(?,?,?)}");
            // The function returns an Oracle REF CURSOR, which is read later through getObject(1).
            stmt.registerOutParameter(1, OracleTypes.CURSOR);
            // Both inputs are bound as strings, in the order the call text lists them.
            stmt.setString(2, sessionID);
            stmt.setString(3, type);
            // The status is registered as CHAR but read with getInt below, so the function must
            // return a value the driver can convert to an integer.
            stmt.registerOutParameter(4, Types.CHAR);
            // Created before execute so that every path that neither throws nor returns null still
            // returns an array, empty when no rows were read.
            ArrayList list = new ArrayList();
            stmt.execute();
            // Status 0 aborts with DAOSysException carrying outdoors_error168. Status 1 means the
            // statistics were produced. Any other value skips the cursor and falls through to
            // return an empty array.
            int rudeCount = stmt.getInt(4);
            if (rudeCount == 0) {
                // This DAOSysException is not an SQLException, so it passes the catch below
                // unchanged and reaches the caller after finally releases the connection.
                throw new DAOSysException(outdoors_error168);
            } else if (rudeCount == 1) {
                long endTime = System.currentTimeMillis();
                // Logs how long the function call itself took, in milliseconds.
                Debug.println("Uf_pipelinecheckstatistic time is:"
                        + (endTime - beginTime));
                // This check comes after the status test, so a status of 0 still throws for type
                // "0"; type must not be null because equals is called on it.
                if(type.equals("0")){
                	return null;
                }
                // Opens the cursor returned as the function result; it is read forward once.
                ResultSet rs = (ResultSet) stmt.getObject(1);
                // Asks the driver to pull rows in batches of up to 1000, so a cursor of 2500 rows
                // needs about three round trips.
                rs.setFetchSize(1000);
                // Each row becomes one model, in cursor order.
                while (rs.next()) {
                    // Same column-to-constructor mapping as in getStatisticInfo; the two lists
                    // must be changed together if the model gains or loses a field.
                    DataStatisticModel item = new DataStatisticModel(
                            rs.getString("termid1_str"),
                            rs.getString("termid1_end"),
                            rs.getString("position1_str"),
                            rs.getString("position1_end"),
                            rs.getString("moduleid1"),
                            rs.getString("moduleno1"),
                            rs.getString("shelfid1"),
                            rs.getString("shelfno1"),
                            rs.getString("pairid1_str"),
                            rs.getString("pairid1_end"),
                            rs.getString("pairno1_str"),
                            rs.getString("pairno1_end"),
                            rs.getString("cableSectid1"),
                            rs.getString("CBLsectNO1"),
                            rs.getString("pairid2_str"),
                            rs.getString("pairid2_end"),
                            rs.getString("pairno2_str"),
                            rs.getString("pairno2_end"),
                            rs.getString("cableSectid2"),
                            rs.getString("CBLsectNO2"),
                            rs.getString("pairid3_str"),
                            rs.getString("pairid3_end"),
                            rs.getString("pairno3_str"),
                            rs.getString("pairno3_end"),
                            rs.getString("cableSectid3"),
                            rs.getString("CBLsectNO3"),
                            rs.getString("pairid4_str"),
                            rs.getString("pairid4_end"),
                            rs.getString("pairno4_str"),
                            rs.getString("pairno4_end"),
                            rs.getString("cableSectid4"),
                            rs.getString("CBLsectNO4"),
                            rs.getString("pairid5_str"),
                            rs.getString("pairid5_end"),
                            rs.getString("pairno5_str"),
                            rs.getString("pairno5_end"),
                            rs.getString("cableSectid5"),
                            rs.getString("CBLsectNO5"),
                            rs.getString("pairid6_str"),
                            rs.getString("pairid6_end"),
                            rs.getString("pairno6_str"),
                            rs.getString("pairno6_end"),
                            rs.getString("cableSectid6"),
                            rs.getString("CBLsectNO6"),
                            rs.getString("pairid7_str"),
                            rs.getString("pairid7_end"),
                            rs.getString("pairno7_str"),
                            rs.getString("pairno7_end"),
                            rs.getString("cableSectid7"),
                            rs.getString("CBLsectNO7"),
                            rs.getString("pairid8_str"),
                            rs.getString("pairid8_end"),
                            rs.getString("pairno8_str"),
                            rs.getString("pairno8_end"),
                            rs.getString("cableSectid8"),
                            rs.getString("CBLsectNO8"),
                            rs.getString("pairid9_str"),
                            rs.getString("pairid9_end"),
                            rs.getString("pairno9_str"),
                            rs.getString("pairno9_end"),
                            rs.getString("cableSectid9"),
                            rs.getString("CBLsectNO9"),
                            rs.getString("pairid10_str"),
                            rs.getString("pairid10_end"),
                            rs.getString("pairno10_str"),
                            rs.getString("pairno10_end"),
                            rs.getString("cableSectid10"),
                            rs.getString("CBLsectNO10"),
                            rs.getString("pairid11_str"),
                            rs.getString("pairid11_end"),
                            rs.getString("pairno11_str"),
                            rs.getString("pairno11_end"),
                            rs.getString("cableSectid11"),
                            rs.getString("CBLsectNO11"),
                            rs.getString("pairid12_str"),
                            rs.getString("pairid12_end"),
                            rs.getString("pairno12_str"),
                            rs.getString("pairno12_end"),
                            rs.getString("cableSectid12"),
                            rs.getString("CBLsectNO12"),
                            rs.getString("pairid13_str"),
                            rs.getString("pairid13_end"),
                            rs.getString("pairno13_str"),
                            rs.getString("pairno13_end"),
                            rs.getString("cableSectid13"),
                            rs.getString("CBLsectNO13"),
                            rs.getString("pairid14_str"),
                            rs.getString("pairid14_end"),
                            rs.getString("pairno14_str"),
                            rs.getString("pairno14_end"),
                            rs.getString("cableSectid14"),
                            rs.getString("CBLsectNO14"),
                            rs.getString("pairid15_str"),
                            rs.getString("pairid15_end"),
                            rs.getString("pairno15_str"),
                            rs.getString("pairno15_end"),
                            rs.getString("cableSectid15"),
                            rs.getString("CBLsectNO15"),
                            rs.getString("pairid16_str"),
                            rs.getString("pairid16_end"),
                            rs.getString("pairno16_str"),
                            rs.getString("pairno16_end"),
                            rs.getString("cableSectid16"),
                            rs.getString("CBLsectNO16"),
                            rs.getString("pairid17_str"),
                            rs.getString("pairid17_end"),
                            rs.getString("pairno17_str"),
                            rs.getString("pairno17_end"),
                            rs.getString("cableSectid17"),
                            rs.getString("CBLsectNO17"),
                            rs.getString("pairid18_str"),
                            rs.getString("pairid18_end"),
                            rs.getString("pairno18_str"),
                            rs.getString("pairno18_end"),
                            rs.getString("cableSectid18"),
                            rs.getString("CBLsectNO18"),
                            rs.getString("pairid19_str"),
                            rs.getString("pairid19_end"),
                            rs.getString("pairno19_str"),
                            rs.getString("pairno19_end"),
                            rs.getString("cableSectid19"),
                            rs.getString("CBLsectNO19"),
                            rs.getString("pairid20_str"),
                            rs.getString("pairid20_end"),
                            rs.getString("pairno20_str"),
                            rs.getString("pairno20_end"),
                            rs.getString("cableSectid20"),
                            rs.getString("CBLsectNO20"),
                            rs.getString("pairid21_str"),
                            rs.getString("pairid21_end"),
                            rs.getString("pairno21_str"),
                            rs.getString("pairno21_end"),
                            rs.getString("cableSectid21"),
                            rs.getString("CBLsectNO21"),
                            rs.getString("pairid22_str"),
                            rs.getString("pairid22_end"),
                            rs.getString("pairno22_str"),
                            rs.getString("pairno22_end"),
                            rs.getString("cableSectid22"),
                            rs.getString("CBLsectNO22"),
                            rs.getString("pairid23_str"),
                            rs.getString("pairid23_end"),
                            rs.getString("pairno23_str"),
                            rs.getString("pairno23_end"),
                            rs.getString("cableSectid23"),
                            rs.getString("CBLsectNO23"),
                            rs.getString("pairid24_str"),
                            rs.getString("pairid24_end"),
                            rs.getString("pairno24_str"),
                            rs.getString("pairno24_end"),
                            rs.getString("cableSectid24"),
                            rs.getString("CBLsectNO24"),
                            rs.getString("pairid25_str"),
                            rs.getString("pairid25_end"),
                            rs.getString("pairno25_str"),
                            rs.getString("pairno25_end"),
                            rs.getString("cableSectid25"),
                            rs.getString("CBLsectNO25"),
                            rs.getString("termid2_str"),
                            rs.getString("termid2_end"),
                            rs.getString("position2_str"),
                            rs.getString("position2_end"),
                            rs.getString("moduleid2"),
                            rs.getString("moduleno2"),
                            rs.getString("shelfid2"),
                            rs.getString("shelfno2"),
                            rs.getString("EQPtypeID2"),
                            rs.getString("eqpid2"),
                            rs.getString("eqpno2"));
                    list.add(item);
                }
                

            }  
            // Total time, including reading the cursor; it is also logged when the status was
            // neither 0 nor 1.
            long endTime = System.currentTimeMillis();
            Debug.println("count total time is:" + (endTime - beginTime));
            // A zero-length array when the cursor had no rows or the status was not 1.
            return (DataStatisticModel[]) list
                    .toArray(new DataStatisticModel[] {});

        } catch (SQLException e) {
            // Unlike the other methods, this message carries no separator or SQL text, only the
            // driver message followed by outdoors_error169.
            throw new DAOSysException(e.getMessage()+outdoors_error169);

        } finally {
            // Releases the callable statement and the connection on every path, including the null
            // return for type "0" and the status-0 exception.
            this.cleanUp(con, null, stmt, null);
        }
    }


 
    /**
     * Manual entry point that runs the statistic function for session "123456" with type "1", so
     * the cursor is read, and prints each row's toString through Debug. Any exception, including
     * DAOSysException, is caught and printed rather than rethrown.
     */
    public static void main(String[] args) {
    DataStatisticDao data=new DataStatisticDao();
        try {
            DataStatisticModel[] items=data.callDataStatisticFun("123456","1");
            for(int i=0;i<items.length;i++){
                Debug.println(items[i].toString());
            }


        } catch (Exception e) {
            Debug.println(e.toString());
        }

    }

}
