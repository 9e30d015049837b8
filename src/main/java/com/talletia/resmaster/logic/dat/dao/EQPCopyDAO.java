/*
 * Copies equipment, card and port records into new rows of the same tables, and records links
 * between the copies. Each copy reads the live source row by its old id, matching only rows whose
 * delete_state is '0'. It then inserts the values under a new id, and some copy steps go on to a
 * second, type-specific table. New ids come from getSequenceID, and the copy methods cut a
 * two-character suffix out of the new id, so that id must be generated before the copy is called.
 * Every query or insert opens its own connection from getConnection and passes it to cleanUp in a
 * finally block. Failures are logged through Debug and reported as 0, an empty result or an empty
 * list; SQLException is never thrown to the caller.
 */
package com.talletia.resmaster.logic.dat.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.LinkedList;
import java.util.regex.Pattern;

/**
 * Holds no per-call state; the only field is the shared, immutable identifier pattern, so one
 * instance can serve concurrent callers as far as this code is concerned.
 */
public class EQPCopyDAO extends AbstractDAOImpl {

    /**
     * Accepts a letter followed by letters, digits, '_', '$' or '#', with at most one
     * dot-qualified second part: "rme_card" and "owner.rme_card" match, while "a.b.c", "rme_card
     * x" and "1abc" do not.
     */
    private static final Pattern SQL_IDENTIFIER =
        Pattern.compile("[A-Za-z][A-Za-z0-9_$#]*(\\.[A-Za-z][A-Za-z0-9_$#]*)?");

    /**
     * Returns false for null and trims before matching, so " rme_port " passes; callers still
     * concatenate the untrimmed argument into SQL.
     */
    private static boolean isIdentifier(String name) {
        return name != null && SQL_IDENTIFIER.matcher(name.trim()).matches();
    }

    /**
     * 构造函数
     *
     * @throws DAOSysException DAO异常基类
     */
    public EQPCopyDAO() throws DAOSysException {}

    /**
     * Builds a new resource id as "0001", then the decimal eqpType, then a 16-digit value from the
     * Oracle sequence that _flag selects. Returns "" if the query fails, so callers must check the
     * result before passing it to addEQP, addCard or addPort.
     */
    public String getSequenceID(int eqpType, int _flag) {

        Connection conn = null;
        CallableStatement cstmt = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String lid = "";
        String _sql = "";
        // _flag chooses the sequence: 0 for equipment, 1 for cards, 2 for ports.
        switch (_flag) {
            case 0:
                // The FM prefix drops the padding that TO_CHAR adds for the sign, and the sixteen
                // zeros force zero-padding, so the value 57 becomes "0000000000000057".
                _sql = "select TO_CHAR(SEQ_RME_EQP.NEXTVAL,'FM0000000000000000') FROM dual";
                break;
            case 1:
                _sql = "select TO_CHAR(SEQ_RME_CARD.NEXTVAL,'FM0000000000000000') FROM dual";
                break;
            case 2:
                _sql = "select TO_CHAR(SEQ_RME_PORT.NEXTVAL,'FM0000000000000000') FROM dual";
                break;
            default:

        }
        try {
            conn = this.getConnection();
            ps = conn.prepareStatement(_sql);
            rs = ps.executeQuery();
            // Reading NEXTVAL from dual yields one row; the value is read as text so that its
            // leading zeros survive.
            if (rs.next()) {
                lid = rs.getString(1);
            }
        } catch (SQLException sqle) {
            Debug.println(sqle.getMessage() + " 执行的SQL语句是:" + _sql);
            // The finally block still runs after this return, so the connection is handed to
            // cleanUp on the error path as well.
            return "";
        } finally {
            cleanUp(conn, cstmt, ps, rs);
        }
        // Example: eqpType 2401 with sequence value 57 gives "0001" + "2401" + "0000000000000057"
        // = "000124010000000000000057", which is 24 characters. The later substring(22, 24) calls
        // depend on this length, which holds only when eqpType has four digits.
        return "0001" + Integer.toString(eqpType) + lid;
    }


    /**
     * Inserts one row into pub_log_node_eqp_union and returns the update count: 1 on success, or 0
     * if no row was inserted or an SQLException was caught.
     */
    public int addNodeEQPUnion(String eqpID, String nodeID) {

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        String sql = new String();
        int k = 0;

        sql = "insert into pub_log_node_eqp_union ( NODE_ID, EQP_ID ) VALUES ( ?,  ? )";
        try {
            conn = this.getConnection();
            pstmt = conn.prepareStatement(sql);
            int i = 1;
            // Values are bound by position, so the order of these setString calls decides which
            // column receives each argument.
            pstmt.setString(i++, eqpID);
            pstmt.setString(i++, nodeID);
            k = pstmt.executeUpdate();
            if (k > 0)
                Debug.println("----------记录插入成功------------");
            else
                Debug.println("----------记录插入失败------------");
            // The update count is returned as it stands rather than forced to 1.
            return k;
        } catch (SQLException sqle) {
            Debug.println("记录插入失败：" + sqle.getMessage());
            return 0;
        } finally {
            this.cleanUp(conn, null, pstmt, rset);
        }
    }


    /**
     * 根据条件查询相应的ID列表
     * @param pspecID 查询返回的字段名
     * @param pname2 查询条件字段名
     * @param pvalue2 查询条件值
     * @param pname3 查询的表名
     * @param pvalue3 第二条件值
     * @param pspecID2 第二条件字段名
     * @return 查询到的ID列表
     */
    public LinkedList getIDList(String pspecID, String pname2, String pvalue2, String pname3, long pvalue3, String pspecID2) {
        // The result list is created before validation, so every path, including rejected names
        // and SQL errors, returns a non-null list.
        LinkedList list = new LinkedList();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        String sql = null;
        // Column and table names cannot be bound as JDBC parameters, so they are spliced into the
        // SQL text. They are therefore checked against SQL_IDENTIFIER first, and only the two
        // condition values go through placeholders.
        if (!isIdentifier(pspecID) || !isIdentifier(pname2)
            || !isIdentifier(pname3) || !isIdentifier(pspecID2)) {
            Debug.println("查询id信息错误，字段名或表名不合法");
            return list;
        }
        // Example: pspecID "port_id", pname3 "rme_port", pname2 "card_id" and pspecID2 "position"
        // give " select port_id from rme_port where card_id = ? and delete_state = '0' and
        // position = ?".
        sql = " select " + pspecID + " from " + pname3
              + " where " + pname2 + " = ? and delete_state = '0' and "
              + pspecID2 + " = ?";
        Debug.println("==================sql is :" + sql + "==================");

        try {
            conn = this.getConnection();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, pvalue2);
            // The second condition value is bound as a long, so pspecID2 must name a column that
            // compares against a number.
            pstmt.setLong(2, pvalue3);
            rset = pstmt.executeQuery();
            while (rset.next()) {
                // Values are read by the column label pspecID, in whatever order the database
                // returns the rows.
                list.add(rset.getString(pspecID));
            }

        } catch (SQLException sqle) {
            Debug.println("查询id信息错误，执行的SQL语句为："
                          + sql + sqle.getMessage());
            // If the exception comes from rset.next() or getString partway through the loop, the
            // list returned still holds the rows added before the failure.
            return list;
        } finally {
            this.cleanUp(conn, null, pstmt, rset);
        }
        return list;
    }


    /**
     * Links a piece of equipment (the a side, with resource type `type`) to a card (the z side) in
     * rme_res_union. Returns the update count, or 0 on an SQLException.
     */
    public int addEQPCardUnion(int type, String eqpID, String cardID) {

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        String sql = new String();
        int k = 0;

        // The z-side type is fixed at 2426, the same value addCard uses as its default
        // RES_TYPE_ID.
        sql = "insert into rme_res_union ( a_res_ID, a_res_type_id, z_res_id, z_res_type_id ) VALUES ( ?,  ?,  ?, 2426) ";
        try {
            conn = this.getConnection();
            pstmt = conn.prepareStatement(sql);
            int i = 1;
            pstmt.setString(i++, eqpID);
            pstmt.setInt(i++, type);
            pstmt.setString(i++, cardID);
            k = pstmt.executeUpdate();
            if (k > 0)
                Debug.println("----------记录插入成功------------");
            else
                Debug.println("----------记录插入失败------------");
            return k;
        } catch (SQLException sqle) {
            Debug.println("记录插入失败：" + sqle.getMessage());
            return 0;
        } finally {
            this.cleanUp(conn, null, pstmt, rset);
        }

    }


    /**
     * Copies the rme_equipment row pEQPID to the new id eqpID, then copies the type-specific
     * detail row for `type`. Returns 0 if the lookup or the main insert fails, and 1 otherwise,
     * whatever the detail copy does.
     */
    public int addEQP(int type, String pEQPID, String eqpID) {

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        String sql = null;

        String EQP_NO = new String();

        String EQP_NAME = new String();

        String STATION_ID = new String();
        // These initial values go into the insert only when no live source row is found; when a
        // row exists, each one is overwritten below.
        long POSIT_TYPE_ID = 205;

        String POSIT_ID = new String();

        String EQP_SEQUENCE = new String();

        long SPECIALITY_ID = 70;
        long EQP_TYPE_ID = 2401;

        long EQP_MODEL_ID = 7000003;

        String HDWE_VER = new String();

        String SW_VER = new String();

        long PROTECT_STYLE_ID = 28000201;

        String FUNCTION_NAME = new String();

        String FUNCTION_DESC = new String();

        long OPR_STATE_ID = 170001;
        long MNT_STATE_ID = 160100;

        String ALIAS = new String();

        String NOTES = new String();

        String SUPER_EQP_ID = new String();
        long POWER_INFO = 28000102;

        String PARENT_ID = new String();
        float POS_X = 0;
        float POS_Y = 0;
        float GRAPH_WIDTH = 0;
        float GRAPH_HEIGHT = 0;
        // RES_TYPE_ID starts as the `type` argument but is replaced by the source row's value when
        // that row exists; the detail-table switch further down always uses `type`.
        long RES_TYPE_ID = type;
        // Each time field defaults to the moment the method runs, and these defaults are used when
        // there is no source row.
        Timestamp INSTALL_TIME = new Timestamp(System.currentTimeMillis());

        String EQP_FROM = new String();
        float SERVICEL_TIME = 0;

        String LOOPBACK = new String();

        long SLOT_COUNT = 0;
        Timestamp STOP_TIME = new Timestamp(System.currentTimeMillis());

        long CHECK_STATE = 0;
        Timestamp CHECK_DATE = new Timestamp(System.currentTimeMillis());

        String ISIS_NET = new String();

        String RACK_ID = new String();
        Timestamp USE_TIME = new Timestamp(System.currentTimeMillis());

        String ASSET_INFO = new String();

        String MANAGE_IPADDRESS = new String();

        String RMA = new String();

        String IS_DOUBLE = new String();

        String BARGAIN_NO = new String();

        String IOS_VER = new String();

        long MODIFY_OP = 0;
        Timestamp MODIRY_DATE = new Timestamp(System.currentTimeMillis());
        String NODE_ID = new String();


        // Only rows with delete_state '0' are copied, so a source that has been logically deleted
        // acts as if it were missing.
        sql = " select * from rme_eqp where eqp_id = ? and delete_state = '0' ";

        Debug.println("==================sql is :" + sql + "==================");

        try {
            conn = this.getConnection();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, pEQPID);
            rset = pstmt.executeQuery();
            // Only the first matching row is read. When none matches, the method still goes on to
            // insert a row built from the defaults above.
            if (rset.next()) {


                // The suffix is characters 22 and 23 of the new id, which are the last two digits
                // of its sequence part: for "000124010000000000000057" it is "57", so EQP_NO "R1"
                // becomes "R157". An eqpID shorter than 24 characters throws
                // StringIndexOutOfBoundsException, which the SQLException handler does not catch.
                EQP_NO = rset.getString("EQP_NO") + eqpID.substring(22, 24);
                EQP_NAME = rset.getString("EQP_NAME") + eqpID.substring(22, 24);
                STATION_ID = rset.getString("STATION_ID");
                POSIT_TYPE_ID = rset.getLong("POSIT_TYPE_ID");
                POSIT_ID = rset.getString("POSIT_ID");
                // EQP_SEQUENCE gets the same two-character suffix as EQP_NO and EQP_NAME, so the
                // copy differs from its source in these three fields.
                EQP_SEQUENCE = rset.getString("EQP_SEQUENCE") + eqpID.substring(22, 24);
                SPECIALITY_ID = rset.getLong("SPECIALITY_ID");
                EQP_TYPE_ID = rset.getLong("EQP_TYPE_ID");
                EQP_MODEL_ID = rset.getLong("EQP_MODEL_ID");
                HDWE_VER = rset.getString("HDWE_VER");
                SW_VER = rset.getString("SW_VER");
                PROTECT_STYLE_ID = rset.getLong("PROTECT_STYLE_ID");
                FUNCTION_NAME = rset.getString("FUNCTION_NAME");
                FUNCTION_DESC = rset.getString("FUNCTION_DESC");
                // The two state ids are not copied: every copy gets these fixed values whatever
                // state the source is in.
                OPR_STATE_ID = 170001;
                MNT_STATE_ID = 160100;
                ALIAS = rset.getString("ALIAS");
                NOTES = rset.getString("NOTES");
                SUPER_EQP_ID = rset.getString("SUPER_EQP_ID");
                POWER_INFO = rset.getLong("POWER_INFO");
                PARENT_ID = rset.getString("PARENT_ID");
                POS_X = rset.getFloat("POS_X");
                POS_Y = rset.getFloat("POS_Y");
                GRAPH_WIDTH = rset.getFloat("GRAPH_WIDTH");
                GRAPH_HEIGHT = rset.getFloat("GRAPH_HEIGHT");
                RES_TYPE_ID = rset.getLong("RES_TYPE_ID");
                INSTALL_TIME = rset.getTimestamp("INSTALL_TIME");
                EQP_FROM = rset.getString("EQP_FROM");
                SERVICEL_TIME = rset.getFloat("SERVICEL_TIME");
                LOOPBACK = rset.getString("LOOPBACK");
                SLOT_COUNT = rset.getLong("SLOT_COUNT");
                STOP_TIME = rset.getTimestamp("STOP_TIME");

                CHECK_STATE = rset.getLong("CHECK_STATE");
                CHECK_DATE = rset.getTimestamp("CHECK_DATE");

                ISIS_NET = rset.getString("ISIS_NET");

                RACK_ID = rset.getString("RACK_ID");
                USE_TIME = rset.getTimestamp("USE_TIME");

                ASSET_INFO = rset.getString("ASSET_INFO");

                MANAGE_IPADDRESS = rset.getString("MANAGE_IPADDRESS");

                RMA = rset.getString("RMA");

                IS_DOUBLE = rset.getString("IS_DOUBLE");

                BARGAIN_NO = rset.getString("BARGAIN_NO");

                IOS_VER = rset.getString("IOS_VER");

                MODIFY_OP = rset.getLong("MODIFY_OP");
                MODIRY_DATE = rset.getTimestamp("MODIRY_DATE");
                NODE_ID = rset.getString("NODE_ID");


            }
        } catch (SQLException sqle) {
            Debug.println("查询id信息错误，执行的SQL语句为："
                          + sql + sqle.getMessage());
            // A failed lookup returns before anything is inserted, so no partial copy exists on
            // this path.
            return 0;
        } finally {
            // The lookup's resources go to cleanUp before the insert opens a second connection
            // through getConnection.
            this.cleanUp(conn, null, pstmt, rset);
        }

        // The column list and the setter sequence below must stay in the same order and have the
        // same length; adding a column means adding both a name here, a '?' in VALUES and a setter
        // at the matching position.
        sql = "insert into rme_eqp ( eqp_id, EQP_NO  "
              + ",EQP_NAME "
              + ",STATION_ID "
              + ",POSIT_TYPE_ID "
              + ",POSIT_ID "
              + ",EQP_SEQUENCE "
              + ",SPECIALITY_ID "
              + ",EQP_TYPE_ID "
              + ",EQP_MODEL_ID"
              + ",HDWE_VER  "
              + ",SW_VER "
              + ",PROTECT_STYLE_ID  "
              + ",FUNCTION_NAME "
              + ",FUNCTION_DESC"
              + ",OPR_STATE_ID "
              + ",MNT_STATE_ID "
              + ",ALIAS "
              + ",NOTES "
              + ",SUPER_EQP_ID "
              + ",POWER_INFO "
              + ",PARENT_ID "
              + ",POS_X "
              + ",POS_Y "
              + ",GRAPH_WIDTH "
              + ",GRAPH_HEIGHT "
              + ",RES_TYPE_ID "
              + ",INSTALL_TIME "
              + ",EQP_FROM "
              + ",SERVICEL_TIME "
              + ",LOOPBACK"
              + ",SLOT_COUNT "
              + ",STOP_TIME "
              + ",CHECK_STATE "
              + ",CHECK_DATE "
              + ",ISIS_NET "
              + ",RACK_ID "
              + ",USE_TIME "
              + ",ASSET_INFO  "
              + ",MANAGE_IPADDRESS  "
              + ",RMA  "
              + ",IS_DOUBLE "
              + ",BARGAIN_NO "
              + ",IOS_VER"
              + ",MODIFY_OP"
              + ",MODIRY_DATE "
              + ",NODE_ID ) VALUES ( ?, ?, ?, ?, ?, ?,?, ?, ?,?, ?, ?, ?, ?, ?,"
              + "?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?,"
              + "?, ?, ?, ?, ?, ?,?, ?, ?,?) ";
        try {
            conn = this.getConnection();
            pstmt = conn.prepareStatement(sql);
            // The index i advances with each bind, so inserting or removing one setter shifts
            // every later value into the wrong column.
            int i = 1;
            pstmt.setString(i++, eqpID);
            pstmt.setString(i++, EQP_NO);
            pstmt.setString(i++, EQP_NAME);
            pstmt.setString(i++, STATION_ID);
            pstmt.setLong(i++, POSIT_TYPE_ID);
            pstmt.setString(i++, POSIT_ID);
            pstmt.setString(i++, EQP_SEQUENCE);
            pstmt.setLong(i++, SPECIALITY_ID);
            pstmt.setLong(i++, EQP_TYPE_ID);
            pstmt.setLong(i++, EQP_MODEL_ID);
            pstmt.setString(i++, HDWE_VER);
            pstmt.setString(i++, SW_VER);
            pstmt.setLong(i++, PROTECT_STYLE_ID);
            pstmt.setString(i++, FUNCTION_NAME);
            pstmt.setString(i++, FUNCTION_DESC);
            pstmt.setLong(i++, OPR_STATE_ID);
            pstmt.setLong(i++, MNT_STATE_ID);
            pstmt.setString(i++, ALIAS);
            pstmt.setString(i++, NOTES);
            pstmt.setString(i++, SUPER_EQP_ID);
            pstmt.setLong(i++, POWER_INFO);
            pstmt.setString(i++, PARENT_ID);
            pstmt.setFloat(i++, POS_X);
            pstmt.setFloat(i++, POS_Y);
            pstmt.setFloat(i++, GRAPH_WIDTH);
            pstmt.setFloat(i++, GRAPH_HEIGHT);
            pstmt.setLong(i++, RES_TYPE_ID);
            pstmt.setTimestamp(i++, INSTALL_TIME);
            pstmt.setString(i++, EQP_FROM);
            pstmt.setFloat(i++, SERVICEL_TIME);
            pstmt.setString(i++, LOOPBACK);
            pstmt.setLong(i++, SLOT_COUNT);
            pstmt.setTimestamp(i++, STOP_TIME);
            pstmt.setLong(i++, CHECK_STATE);
            pstmt.setTimestamp(i++, CHECK_DATE);
            pstmt.setString(i++, ISIS_NET);
            pstmt.setString(i++, RACK_ID);
            pstmt.setTimestamp(i++, USE_TIME);
            pstmt.setString(i++, ASSET_INFO);
            pstmt.setString(i++, MANAGE_IPADDRESS);
            pstmt.setString(i++, RMA);
            pstmt.setString(i++, IS_DOUBLE);
            pstmt.setString(i++, BARGAIN_NO);
            pstmt.setString(i++, IOS_VER);
            pstmt.setLong(i++, MODIFY_OP);
            pstmt.setTimestamp(i++, MODIRY_DATE);
            pstmt.setString(i++, NODE_ID);

            // A zero count returns 0 before any detail copy, so no detail row is created without
            // its rme_eqp row.
            int k = pstmt.executeUpdate();
            if (k > 0)
                Debug.println("----------记录插入成功------------");
            else
            {
                Debug.println("----------记录插入失败------------");
		        return 0;
            }

        } catch (SQLException sqle) {
            Debug.println("记录插入失败：" + sqle.getMessage());
            return 0;
        } finally {
            this.cleanUp(conn, null, pstmt, rset);
        }

		 // The detail table depends on the `type` argument: 2400 to rme_route_eqp, 2401 to
		 // RME_SWITCH_EQP, 2402 to RME_COMPUTER_EQP, 2406 to RME_BROADBAND_EQP. Any other value
		 // copies only the rme_eqp row.
		 switch(type)
        {
            case 2400:
			this.addEQPA(pEQPID,eqpID);
			break;
		    case 2401:
			this.addEQPB(pEQPID,eqpID);
			break;
            case 2402:
			this.addEQPC(pEQPID,eqpID);
			break;
			case 2406:
			this.addEQPD(pEQPID,eqpID);
			break;
			default:

		}
		// Reached after a successful main insert. The detail helpers return void and only log
		// their failures, so 1 does not mean the detail row was copied.
		return 1;
    }

    /**
     * Copies the rme_route_eqp detail row of pEQPID to eqpID in two steps on separate connections,
     * a lookup followed by an insert; failures are only logged.
     */
    private void addEQPA(String pEQPID, String eqpID) {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        String sql = null;

        // These defaults are inserted when the source has no live rme_route_eqp row.
        long MEMORY_CONTENT = 0;
        long FLASH_CONTENT = 0;
        String PROTOCOL = new String();

        String READ_CLUSTER = new String();

        String WRITE_CLUSTER = new String();

        String RMA_REC = new String();

        String EQP_DESCRIPTION = new String();

        String KEEP_TIME = new String();

        String INTEGRATION_UNIT = new String();

        Timestamp USE_TIME = new Timestamp(System.currentTimeMillis());
        String MNT_DEPT = new String();

        String PROJECT_NO = new String();

        String ASSERT_NO = new String();

        long OPERATION_TYPE = 0;
        long NET_LEVEL = 0;


        sql = " select * from rme_route_eqp where eqp_id = ? and delete_state = '0' ";

        Debug.println("==================sql is :" + sql + "==================");

        try {
            conn = this.getConnection();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, pEQPID);
            rset = pstmt.executeQuery();
            // Only the first live row is used; with no match, the insert below writes the defaults
            // under eqpID.
            if (rset.next()) {

                MEMORY_CONTENT = rset.getLong("MEMORY_CONTENT");
                FLASH_CONTENT = rset.getLong("FLASH_CONTENT");
                PROTOCOL = rset.getString("PROTOCOL");
                READ_CLUSTER = rset.getString("READ_CLUSTER");
                WRITE_CLUSTER = rset.getString("WRITE_CLUSTER");
                RMA_REC = rset.getString("RMA_REC");
                EQP_DESCRIPTION = rset.getString("EQP_DESCRIPTION");
                KEEP_TIME = rset.getString("KEEP_TIME");
                INTEGRATION_UNIT = rset.getString("INTEGRATION_UNIT");
                USE_TIME = rset.getTimestamp("USE_TIME");
                MNT_DEPT = rset.getString("MNT_DEPT");
                PROJECT_NO = rset.getString("PROJECT_NO");
                ASSERT_NO = rset.getString("ASSERT_NO");
                OPERATION_TYPE = rset.getLong("OPERATION_TYPE");
                NET_LEVEL = rset.getLong("NET_LEVEL");

            }
        } catch (SQLException sqle) {
            Debug.println("查询rme_route_eqp信息错误，执行的SQL语句为："
                          + sql + sqle.getMessage());
            // A lookup failure skips the insert entirely, leaving the rme_eqp copy without a route
            // detail row.
            return;
        } finally {
            this.cleanUp(conn, null, pstmt, rset);
        }

        // The sixteen columns and sixteen placeholders match the sixteen setters below in order,
        // starting with the new eqp_id.
        sql = "insert into rme_route_eqp ( eqp_id, MEMORY_CONTENT,FLASH_CONTENT,PROTOCOL,READ_CLUSTER,WRITE_CLUSTER,RMA_REC,EQP_DESCRIPTION,KEEP_TIME,INTEGRATION_UNIT,USE_TIME,MNT_DEPT,PROJECT_NO,ASSERT_NO,OPERATION_TYPE,NET_LEVEL ) VALUES ( ?, ?, ?, ?, ?, ?,?, ?, ?,?, ?, ?, ?, ?, ?,?) ";
        try {
            conn = this.getConnection();
            pstmt = conn.prepareStatement(sql);
            int i = 1;
            pstmt.setString(i++, eqpID);
            pstmt.setLong(i++, MEMORY_CONTENT);
            pstmt.setLong(i++, FLASH_CONTENT);
            pstmt.setString(i++, PROTOCOL);
            pstmt.setString(i++, READ_CLUSTER);
            pstmt.setString(i++, WRITE_CLUSTER);
            pstmt.setString(i++, RMA_REC);
            pstmt.setString(i++, EQP_DESCRIPTION);
            pstmt.setString(i++, KEEP_TIME);
            pstmt.setString(i++, INTEGRATION_UNIT);
            pstmt.setTimestamp(i++, USE_TIME);
            pstmt.setString(i++, MNT_DEPT);
            pstmt.setString(i++, PROJECT_NO);
            pstmt.setString(i++, ASSERT_NO);
            pstmt.setLong(i++, OPERATION_TYPE);
            pstmt.setLong(i++, NET_LEVEL);


            // The outcome is only logged; the caller receives nothing either way.
            int k = pstmt.executeUpdate();
            if (k > 0)
                Debug.println("----------记录插入成功------------");
            else
                Debug.println("----------记录插入失败------------");

        } catch (SQLException sqle) {
            Debug.println("记录插入失败：" + sqle.getMessage());
            return;
        } finally {
            this.cleanUp(conn, null, pstmt, rset);
        }
        return ;
    }


    /**
     * Copies the RME_SWITCH_EQP detail row of pEQPID to eqpID with the same lookup-then-insert
     * pattern as addEQPA, over a wider column set.
     */
    private void addEQPB(String pEQPID, String eqpID) {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        String sql = null;
        long NET_LEVEL = 0;
        long OPERATION_TYPE = 0;
        long MEMORY_CONTENT = 0;
        long FLASH_CONTENT = 0;
        String THIRD_CHANGE = new String();
        long PORT_NUM = 0;

        String PROTOCOL = new String();

        String READ_CLUSTER = new String();

        String WRITE_CLUSTER = new String();

        String VDOM_NAME = new String();
        String VDOM_NODE = new String();
        String RMA_REC = new String();

        String EQP_DESCRIPTION = new String();

        String KEEP_TIME = new String();

        String INTEGRATION_UNIT = new String();

        Timestamp USE_TIME = new Timestamp(System.currentTimeMillis());
        String MNT_DEPT = new String();

        String PROJECT_NO = new String();

        String ASSERT_NO = new String();

        String THIRD_IP = new String();
        String THIRD_NAME = new String();
        String THIRD_IOS = new String();


        sql = " select * from RME_SWITCH_EQP where eqp_id = ? and delete_state = '0' ";

        Debug.println("==================sql is :" + sql + "==================");

        try {
            conn = this.getConnection();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, pEQPID);
            rset = pstmt.executeQuery();
            // With no live source row, the initial values above are written for every column.
            if (rset.next()) {

                NET_LEVEL = rset.getLong("NET_LEVEL");
                OPERATION_TYPE = rset.getLong("OPERATION_TYPE");
                MEMORY_CONTENT = rset.getLong("MEMORY_CONTENT");
                FLASH_CONTENT = rset.getLong("FLASH_CONTENT");
                THIRD_CHANGE = rset.getString("THIRD_CHANGE");
                PORT_NUM = rset.getLong("PORT_NUM");
                PROTOCOL = rset.getString("PROTOCOL");
                READ_CLUSTER = rset.getString("READ_CLUSTER");
                WRITE_CLUSTER = rset.getString("WRITE_CLUSTER");
                VDOM_NAME = rset.getString("VDOM_NAME");
                VDOM_NODE = rset.getString("VDOM_NODE");
                RMA_REC = rset.getString("RMA_REC");
                EQP_DESCRIPTION = rset.getString("EQP_DESCRIPTION");
                KEEP_TIME = rset.getString("KEEP_TIME");
                INTEGRATION_UNIT = rset.getString("INTEGRATION_UNIT");
                USE_TIME = rset.getTimestamp("USE_TIME");
                MNT_DEPT = rset.getString("MNT_DEPT");
                PROJECT_NO = rset.getString("PROJECT_NO");
                ASSERT_NO = rset.getString("ASSERT_NO");
                THIRD_IP = rset.getString("THIRD_IP");
                THIRD_NAME = rset.getString("THIRD_NAME");
                THIRD_IOS = rset.getString("THIRD_IOS");

            }
        } catch (SQLException sqle) {
            // A failed lookup is logged and the insert is skipped; addEQP still returns 1.
            Debug.println("查询RME_SWITCH_EQP信息错误，执行的SQL语句为："
                          + sql + sqle.getMessage());
            return;
        } finally {
            this.cleanUp(conn, null, pstmt, rset);
        }

        // The column order here fixes the setter order below, beginning with eqp_id; the VDOM and
        // THIRD columns must keep their positions relative to the other columns.
        sql = "insert into RME_SWITCH_EQP ( eqp_id, NET_LEVEL,OPERATION_TYPE,MEMORY_CONTENT,FLASH_CONTENT,THIRD_CHANGE,PORT_NUM,PROTOCOL,READ_CLUSTER,WRITE_CLUSTER,VDOM_NAME,VDOM_NODE,RMA_REC,EQP_DESCRIPTION,KEEP_TIME,INTEGRATION_UNIT,USE_TIME,MNT_DEPT,PROJECT_NO,ASSERT_NO,THIRD_IP,THIRD_NAME,THIRD_IOS ) VALUES ( ?, ?, ?, ?, ?, ?,?, ?, ?,?, ?, ?, ?,  ?, ?, ?,?, ?, ?,?, ?, ?, ?) ";
        try {
            conn = this.getConnection();
            pstmt = conn.prepareStatement(sql);
            int i = 1;
            pstmt.setString(i++, eqpID);
            pstmt.setLong(i++, NET_LEVEL);
            pstmt.setLong(i++, OPERATION_TYPE);
            pstmt.setLong(i++, MEMORY_CONTENT);
            pstmt.setLong(i++, FLASH_CONTENT);
            pstmt.setString(i++, THIRD_CHANGE);
            pstmt.setLong(i++, PORT_NUM);
            pstmt.setString(i++, PROTOCOL);
            pstmt.setString(i++, READ_CLUSTER);
            pstmt.setString(i++, WRITE_CLUSTER);
            pstmt.setString(i++, VDOM_NAME);
            pstmt.setString(i++, VDOM_NODE);

            pstmt.setString(i++, RMA_REC);
            pstmt.setString(i++, EQP_DESCRIPTION);
            pstmt.setString(i++, KEEP_TIME);
            pstmt.setString(i++, INTEGRATION_UNIT);
            pstmt.setTimestamp(i++, USE_TIME);
            pstmt.setString(i++, MNT_DEPT);
            pstmt.setString(i++, PROJECT_NO);
            pstmt.setString(i++, ASSERT_NO);
            pstmt.setString(i++, THIRD_IP);
            pstmt.setString(i++, THIRD_NAME);
            pstmt.setString(i++, THIRD_IOS);

            // The update count is logged only; the result is not passed back to addEQP.
            int k = pstmt.executeUpdate();
            if (k > 0)
                Debug.println("----------记录插入成功------------");
            else
                Debug.println("----------记录插入失败------------");

        } catch (SQLException sqle) {
            Debug.println("记录插入失败：" + sqle.getMessage());
            return;
        } finally {
            this.cleanUp(conn, null, pstmt, rset);
        }
        return ;
    }

    /**
     * Copies the RME_COMPUTER_EQP detail row of pEQPID to eqpID, first a lookup and then an insert
     * on a fresh connection.
     */
    private void addEQPC(String pEQPID, String eqpID) {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        String sql = null;
        long OPERATION_TYPE = 0;
        String MEMORY = new String();
        String HD = new String();
        String USED_INFO = new String();
        // The Java variable has a trailing underscore, but it reads and writes the column
        // INTERFACE.
        String INTERFACE_ = new String();
        String PORT_NO = new String();
        long SERIAL_NUM = 0;
        String OPERATE_SYSTEM = new String();
        String IP_ADDRESS = new String();
        String MAC_ADDRESS = new String();
        String SUBNET_MASK = new String();
        String CPU = new String();

        String DOMAIN_NAME = new String();

        String SERIAL = new String();


        sql = " select * from RME_COMPUTER_EQP where eqp_id = ? and delete_state = '0' ";

        Debug.println("==================sql is :" + sql + "==================");

        try {
            conn = this.getConnection();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, pEQPID);
            rset = pstmt.executeQuery();
            // Only the first live row is read; if none exists, the initial values are inserted.
            if (rset.next()) {

                OPERATION_TYPE = rset.getLong("OPERATION_TYPE");
                MEMORY = rset.getString("MEMORY");
                HD = rset.getString("HD");
                USED_INFO = rset.getString("USED_INFO");
                INTERFACE_ = rset.getString("INTERFACE");
                PORT_NO = rset.getString("PORT_NO");
                SERIAL_NUM = rset.getLong("SERIAL_NUM");
                OPERATE_SYSTEM = rset.getString("OPERATE_SYSTEM");
                IP_ADDRESS = rset.getString("IP_ADDRESS");
                MAC_ADDRESS = rset.getString("MAC_ADDRESS");
                SUBNET_MASK = rset.getString("SUBNET_MASK");
                CPU = rset.getString("CPU");
                DOMAIN_NAME = rset.getString("DOMAIN_NAME");
                SERIAL = rset.getString("SERIAL");

            }
        } catch (SQLException sqle) {
            Debug.println("查询RME_COMPUTER_EQP信息错误，执行的SQL语句为："
                          + sql + sqle.getMessage());
            return;
        } finally {
            this.cleanUp(conn, null, pstmt, rset);
        }

        // The fifteen columns match the fifteen setters below in order.
        sql = "insert into RME_COMPUTER_EQP ( eqp_id, OPERATION_TYPE,MEMORY,HD,USED_INFO,INTERFACE,PORT_NO,SERIAL_NUM,OPERATE_SYSTEM,IP_ADDRESS,MAC_ADDRESS,SUBNET_MASK,CPU,DOMAIN_NAME,SERIAL ) VALUES ( ?, ?, ?, ?, ?, ?,?, ?, ?,?, ?, ?, ?,  ?, ? ) ";
        try {
            conn = this.getConnection();
            pstmt = conn.prepareStatement(sql);
            int i = 1;
            pstmt.setString(i++, eqpID);
            pstmt.setLong(i++, OPERATION_TYPE);
            pstmt.setString(i++, MEMORY);
            pstmt.setString(i++, HD);
            pstmt.setString(i++, USED_INFO);
            pstmt.setString(i++, INTERFACE_);
            pstmt.setString(i++, PORT_NO);
            pstmt.setLong(i++, SERIAL_NUM);
            pstmt.setString(i++, OPERATE_SYSTEM);
            pstmt.setString(i++, IP_ADDRESS);
            pstmt.setString(i++, MAC_ADDRESS);
            pstmt.setString(i++, SUBNET_MASK);
            pstmt.setString(i++, CPU);

            pstmt.setString(i++, DOMAIN_NAME);
            pstmt.setString(i++, SERIAL);


            int k = pstmt.executeUpdate();
            if (k > 0)
                Debug.println("----------记录插入成功------------");
            else
                Debug.println("----------记录插入失败------------");

        } catch (SQLException sqle) {
            Debug.println("记录插入失败：" + sqle.getMessage());
            return;
        } finally {
            this.cleanUp(conn, null, pstmt, rset);
        }
        return ;
    }

    /**
     * Copies the two-column RME_BROADBAND_EQP detail row of pEQPID to eqpID; with no live source
     * row, both counters are inserted as 0.
     */
    private void addEQPD(String pEQPID, String eqpID){

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        String sql = null;
        long FULL_CONTENT = 0;
        long LINK_PORT_CONTENT = 0;

        sql = " select * from RME_BROADBAND_EQP where eqp_id = ? and delete_state = '0' ";

        Debug.println("==================sql is :" + sql + "==================");

        try {
            conn = this.getConnection();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, pEQPID);
            rset = pstmt.executeQuery();
            if (rset.next()) {

                FULL_CONTENT = rset.getLong("FULL_CONTENT");
                LINK_PORT_CONTENT = rset.getLong("LINK_PORT_CONTENT");


            }
        } catch (SQLException sqle) {
            Debug.println("查询RME_BROADBAND_EQP信息错误，执行的SQL语句为："
                          + sql + sqle.getMessage());
            // Returning here skips the insert, so the equipment copy has no broadband detail row.
            return;
        } finally {
            this.cleanUp(conn, null, pstmt, rset);
        }

        // The new eqp_id comes first, followed by the two copied counters in the same order as the
        // setters.
        sql = "insert into RME_BROADBAND_EQP ( eqp_id, FULL_CONTENT,LINK_PORT_CONTENT) VALUES ( ?, ?, ?) ";
        try {
            conn = this.getConnection();
            pstmt = conn.prepareStatement(sql);
            int i = 1;
            pstmt.setString(i++, eqpID);
            pstmt.setLong(i++, FULL_CONTENT);
            pstmt.setLong(i++, LINK_PORT_CONTENT);


            int k = pstmt.executeUpdate();
            if (k > 0)
                Debug.println("----------记录插入成功------------");
            else
                Debug.println("----------记录插入失败------------");

        } catch (SQLException sqle) {
            Debug.println("记录插入失败：" + sqle.getMessage());
            return;
        } finally {
            this.cleanUp(conn, null, pstmt, rset);
        }
        return ;


    }



    /**
     * Copies the rme_card row pCardID to cardId and then its RME_IP_CARD row, each step as its own
     * lookup and insert. Returns 1 only when the last insert succeeds. pSuperCardId chooses the
     * parent card of the copy.
     */
    public int addCard(String pCardID, String cardId, String pSuperCardId) {

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        String sql = null;

        String SW_VER = new String();
        String CARD_NAME = new String();

        // These defaults apply only when the source card has no live row; 2426 is also the z type
        // written by addEQPCardUnion.
        long RES_TYPE_ID = 2426;

        String CARD_FUNCTION = new String();

        String ALIAS = new String();

        String NOTES = new String();

        long OPR_STATE_ID = 170001;
        long MNT_STATE_ID = 160100;

        String CARD_SERIAL_NO = new String();

        long PORT_COUNT = 0;

        String PARENT_ID = new String();
        float POS_X = 0;
        float POS_Y = 0;
        float GRAPH_WIDTH = 0;
        float GRAPH_HEIGHT = 0;


        String ISOFFSET = new String();

        long SPECIALITY_ID = 70;

        String CARD_NO = new String();

        long CARD_TYPE_ID = 1;

        long CARD_MODEL_ID = 1;

        String SUPER_CARD_ID = new String();
        String MAINSLOT = new String();
        Timestamp USE_TIME = new Timestamp(System.currentTimeMillis());
        Timestamp STOP_TIME = new Timestamp(System.currentTimeMillis());
        String POSIT_ID = new String();
        long POSITION = 0;


        sql = " select * from rme_card where card_id = ? and delete_state = '0' ";
        Debug.println("==================sql is :" + sql + "==================");

        try {
            conn = this.getConnection();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, pCardID);
            rset = pstmt.executeQuery();
            // With no live source row, the insert below still runs using the defaults, and
            // pSuperCardId is not examined.
            if (rset.next()) {

                SW_VER = rset.getString("SW_VER");
                CARD_NAME = rset.getString("CARD_NAME");
                RES_TYPE_ID = rset.getLong("RES_TYPE_ID");
                CARD_FUNCTION = rset.getString("CARD_FUNCTION");
                ALIAS = rset.getString("ALIAS");
                NOTES = rset.getString("NOTES");
                // Both state ids are reset to fixed values instead of being copied, the same as in
                // addEQP.
                OPR_STATE_ID = 170001;
                MNT_STATE_ID = 160100;
                // The same suffix rule as in addEQP: for the new id "000124260000000000000012" the
                // suffix is "12". A cardId shorter than 24 characters throws
                // StringIndexOutOfBoundsException, which is not caught here.
                CARD_SERIAL_NO = rset.getString("CARD_SERIAL_NO") + cardId.substring(22, 24);
                PORT_COUNT = rset.getLong("PORT_COUNT");
                PARENT_ID = rset.getString("PARENT_ID");
                POS_X = rset.getFloat("POS_X");
                POS_Y = rset.getFloat("POS_Y");
                GRAPH_WIDTH = rset.getFloat("GRAPH_WIDTH");
                GRAPH_HEIGHT = rset.getFloat("GRAPH_HEIGHT");
                ISOFFSET = rset.getString("ISOFFSET");
                SPECIALITY_ID = rset.getLong("SPECIALITY_ID");
                CARD_NO = rset.getString("CARD_NO");
                CARD_TYPE_ID = rset.getLong("CARD_TYPE_ID");
                CARD_MODEL_ID = rset.getLong("CARD_MODEL_ID");
                // A 24-character pSuperCardId, the length getSequenceID produces for a four-digit
                // type, becomes the copy's parent card; any other length keeps the source's
                // SUPER_CARD_ID. A null pSuperCardId throws NullPointerException when a source row
                // exists.
                if(pSuperCardId.length() == 24){
                	SUPER_CARD_ID = pSuperCardId;
                }else{
                	SUPER_CARD_ID = rset.getString("SUPER_CARD_ID");
                }
                
                MAINSLOT = rset.getString("MAINSLOT");
                USE_TIME = rset.getTimestamp("USE_TIME");
                STOP_TIME = rset.getTimestamp("STOP_TIME");
                POSIT_ID = rset.getString("POSIT_ID");
                POSITION = rset.getLong("POSITION");


            }
        } catch (SQLException sqle) {
            Debug.println("查询rme_card信息错误，执行的SQL语句为："
                          + sql + sqle.getMessage());
            return 0;
        } finally {
            this.cleanUp(conn, null, pstmt, rset);
        }

        // The order of the column names is the order in which the setters below must bind,
        // starting with the new card_id.
        sql = "insert into rme_card ( card_id, SW_VER"
              + ",CARD_NAME"
              + ",RES_TYPE_ID"
              + ",CARD_FUNCTION"
              + ",ALIAS"
              + ",NOTES"
              + ",OPR_STATE_ID"
              + ",MNT_STATE_ID"
              + ",CARD_SERIAL_NO"
              + ",PORT_COUNT"
              + ",PARENT_ID"
              + ",POS_X"
              + ",POS_Y"
              + ",GRAPH_WIDTH"
              + ",GRAPH_HEIGHT"
              + ",ISOFFSET"
              + ",SPECIALITY_ID"
              + ",CARD_NO"
              + ",CARD_TYPE_ID"
              + ",CARD_MODEL_ID"
              + ",SUPER_CARD_ID"
              + ",MAINSLOT"
              + ",USE_TIME"
              + ",STOP_TIME"
              + ",POSIT_ID"
              + ",POSITION ) VALUES ( ?, ?, ?,"
              + "?, ?, ?,?, ?, ?,?, ?, ?, ?, ?, ?,"
              + "?, ?, ?,?, ?, ?,?, ?, ?,?,?,?) ";
        try {
            conn = this.getConnection();
            pstmt = conn.prepareStatement(sql);
            int i = 1;
            pstmt.setString(i++, cardId);
            pstmt.setString(i++, SW_VER);
            pstmt.setString(i++, CARD_NAME);
            pstmt.setLong(i++, RES_TYPE_ID);
            pstmt.setString(i++, CARD_FUNCTION);
            pstmt.setString(i++, ALIAS);
            pstmt.setString(i++, NOTES);
            pstmt.setLong(i++, OPR_STATE_ID);
            pstmt.setLong(i++, MNT_STATE_ID);
            pstmt.setString(i++, CARD_SERIAL_NO);
            pstmt.setLong(i++, PORT_COUNT);
            pstmt.setString(i++, PARENT_ID);
            pstmt.setFloat(i++, POS_X);
            pstmt.setFloat(i++, POS_Y);
            pstmt.setFloat(i++, GRAPH_WIDTH);
            pstmt.setFloat(i++, GRAPH_HEIGHT);
            pstmt.setString(i++, ISOFFSET);
            pstmt.setLong(i++, SPECIALITY_ID);
            pstmt.setString(i++, CARD_NO);
            pstmt.setLong(i++, CARD_TYPE_ID);
            pstmt.setLong(i++, CARD_MODEL_ID);
            pstmt.setString(i++, SUPER_CARD_ID);
            pstmt.setString(i++, MAINSLOT);
            pstmt.setTimestamp(i++, USE_TIME);
            pstmt.setTimestamp(i++, STOP_TIME);
            pstmt.setString(i++, POSIT_ID);
            pstmt.setLong(i++, POSITION);
            int k = pstmt.executeUpdate();
            if (k > 0) {
                Debug.println("----------记录插入成功------------");
            } else{
                Debug.println("----------记录插入失败------------");
                // Returning 0 here skips the RME_IP_CARD stage.
                return 0;
            }
        } catch (SQLException sqle) {
            Debug.println("记录插入失败：" + sqle.getMessage());
            return 0;
        } finally {
            this.cleanUp(conn, null, pstmt, rset);
        }

        // The second stage copies the IP detail row. These defaults are used when the source card
        // has no live RME_IP_CARD row.
        String ROUTE_MEM = new String();
        String PACKET_MEM = new String();
        String L3_ENGINE = new String();
        String RMA_REC = new String();
        String CARD_DESC = new String();


        sql = " select * from RME_IP_CARD where card_id = ? and delete_state = '0' ";
        Debug.println("==================sql is :" + sql + "==================");

        try {
            conn = this.getConnection();
            pstmt = conn.prepareStatement(sql);
            // The lookup still uses the source id pCardID, while the insert below uses the new
            // cardId.
            pstmt.setString(1, pCardID);
            rset = pstmt.executeQuery();
            if (rset.next()) {

                ROUTE_MEM = rset.getString("ROUTE_MEM");
                PACKET_MEM = rset.getString("PACKET_MEM");
                L3_ENGINE = rset.getString("L3_ENGINE");
                RMA_REC = rset.getString("RMA_REC");
                CARD_DESC = rset.getString("CARD_DESC");


            }
        } catch (SQLException sqle) {
            Debug.println("查询RME_IP_CARD信息错误，执行的SQL语句为："
                          + sql + sqle.getMessage());
            // Returning 0 here leaves the rme_card row inserted above in place, because this
            // method issues no delete or rollback for it.
            return 0;
        } finally {
            this.cleanUp(conn, null, pstmt, rset);
        }

        sql = "insert into RME_IP_CARD ( card_id, ROUTE_MEM,PACKET_MEM,L3_ENGINE,RMA_REC,CARD_DESC) VALUES ( ?, ?, ?,"
              + "?, ?, ?) ";
        try {
            conn = this.getConnection();
            pstmt = conn.prepareStatement(sql);
            int i = 1;
            pstmt.setString(i++, cardId);
            pstmt.setString(i++, ROUTE_MEM);
            pstmt.setString(i++, PACKET_MEM);
            pstmt.setString(i++, L3_ENGINE);
            pstmt.setString(i++, RMA_REC);
            pstmt.setString(i++, CARD_DESC);

            int k = pstmt.executeUpdate();
            if (k > 0) {
                Debug.println("----------记录插入成功------------");
                // The method's result is the outcome of the RME_IP_CARD insert, so 1 means both
                // card rows were written.
                return 1;
            } else {
                Debug.println("----------记录插入失败------------");
                return 0;
            }
        } catch (SQLException sqle) {
            Debug.println("记录插入失败：" + sqle.getMessage());
            return 0;
        } finally {
            this.cleanUp(conn, null, pstmt, rset);
        }


    }

    /**
     * Copies the rme_card row pCardID to cardId over a smaller set of columns than addCard, with
     * no RME_IP_CARD stage. Returns 1 only when that single insert affects a row.
     */
    public int addCardEtc(String pCardID, String cardId, String pSuperCardId) {

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        String sql = null;

        String CARD_NAME = new String();

        // The default resource type differs from addCard's; it is replaced by the source value
        // whenever a live source row is found.
        long RES_TYPE_ID = 2432;

        String NOTES = new String();

        long OPR_STATE_ID = 170001;
        long MNT_STATE_ID = 160100;

        String CARD_SERIAL_NO = new String();

        long SPECIALITY_ID = 70;

        String CARD_NO = new String();

        long CARD_TYPE_ID = 1;

        long CARD_MODEL_ID = 1;

        String SUPER_CARD_ID = new String();

        Timestamp USE_TIME = new Timestamp(System.currentTimeMillis());
        Timestamp STOP_TIME = new Timestamp(System.currentTimeMillis());
        String POSIT_ID = new String();


        sql = " select * from rme_card where card_id = ? and delete_state = '0' ";
        Debug.println("==================sql is :" + sql + "==================");

        try {
            conn = this.getConnection();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, pCardID);
            rset = pstmt.executeQuery();
            if (rset.next()) {

                CARD_NAME = rset.getString("CARD_NAME");
                RES_TYPE_ID = rset.getLong("RES_TYPE_ID");
                NOTES = rset.getString("NOTES");
                OPR_STATE_ID = 170001;
                MNT_STATE_ID = 160100;
                // The serial number gets the same two-character suffix taken from the new id as in
                // addCard, so cardId must be at least 24 characters long.
                CARD_SERIAL_NO = rset.getString("CARD_SERIAL_NO") + cardId.substring(22, 24);
                SPECIALITY_ID = rset.getLong("SPECIALITY_ID");
                CARD_NO = rset.getString("CARD_NO");
                CARD_TYPE_ID = rset.getLong("CARD_TYPE_ID");
                CARD_MODEL_ID = rset.getLong("CARD_MODEL_ID");
                // The same parent rule as in addCard: a 24-character pSuperCardId overrides the
                // source's SUPER_CARD_ID, and a null value throws when a source row exists.
                if(pSuperCardId.length() == 24){
                	SUPER_CARD_ID = pSuperCardId;
                }else{
                	SUPER_CARD_ID = rset.getString("SUPER_CARD_ID");
                }
                USE_TIME = rset.getTimestamp("USE_TIME");
                STOP_TIME = rset.getTimestamp("STOP_TIME");
                POSIT_ID = rset.getString("POSIT_ID");


            }
        } catch (SQLException sqle) {
            Debug.println("查询rme_card信息错误，执行的SQL语句为："
                          + sql + sqle.getMessage());
            return 0;
        } finally {
            this.cleanUp(conn, null, pstmt, rset);
        }

        // Fifteen columns; the setter sequence below must follow this order exactly.
        sql = "insert into rme_card ( card_id, CARD_NAME"
              + ",RES_TYPE_ID"

              + ",NOTES"
              + ",OPR_STATE_ID"
              + ",MNT_STATE_ID"
              + ",CARD_SERIAL_NO"

              + ",SPECIALITY_ID"
              + ",CARD_NO"
              + ",CARD_TYPE_ID"
              + ",CARD_MODEL_ID"
              + ",SUPER_CARD_ID"

              + ",USE_TIME"
              + ",STOP_TIME"
              + ",POSIT_ID ) VALUES ( ?, ?, ?,"
              + " ?, ?, ?, ?, ?, ?,"
              + " ?, ?, ?, ?, ?, ?) ";
        try {
            conn = this.getConnection();
            pstmt = conn.prepareStatement(sql);
            int i = 1;
            pstmt.setString(i++, cardId);
            pstmt.setString(i++, CARD_NAME);
            pstmt.setLong(i++, RES_TYPE_ID);

            pstmt.setString(i++, NOTES);
            pstmt.setLong(i++, OPR_STATE_ID);
            pstmt.setLong(i++, MNT_STATE_ID);
            pstmt.setString(i++, CARD_SERIAL_NO);

            pstmt.setLong(i++, SPECIALITY_ID);
            pstmt.setString(i++, CARD_NO);
            pstmt.setLong(i++, CARD_TYPE_ID);
            pstmt.setLong(i++, CARD_MODEL_ID);
            pstmt.setString(i++, SUPER_CARD_ID);

            pstmt.setTimestamp(i++, USE_TIME);
            pstmt.setTimestamp(i++, STOP_TIME);
            pstmt.setString(i++, POSIT_ID);

            int k = pstmt.executeUpdate();
            if (k > 0) {
                Debug.println("----------记录插入成功------------");
                // Success here is final, since there is no follow-up table to copy for this kind
                // of card.
                return 1;
            } else {
                Debug.println("----------记录插入失败------------");
                return 0;
            }
        } catch (SQLException sqle) {
            Debug.println("记录插入失败：" + sqle.getMessage());
            return 0;
        } finally {
            this.cleanUp(conn, null, pstmt, rset);
        }

    }

    /**
     * Copies the rme_port row pPortId to portId and attaches it to cardId, then copies the port's
     * RME_IP_PORT row. Returns 1 only when that last insert affects a row.
     */
    public int addPort(String pPortId, String portId, String cardId) {

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        String sql = null;
        String PORT_NO = new String();

        String CARD_ID = new String();
        long PORT_TYPE_ID = 1;
        long POSITION = 0;
        String PORT_NAME = new String();

        String PORT_PURPOSE = new String();


        long OPR_STATE_ID = 170001;
        long MNT_STATE_ID = 160100;


        String PARENT_ID = new String();
        float POS_X = 0;
        float POS_Y = 0;
        float GRAPH_WIDTH = 0;
        float GRAPH_HEIGHT = 0;
        String ALIAS = new String();

        String NOTES = new String();

        String ISOFFSET = new String();

        // These defaults, including the port rate and resource type, are inserted unchanged when
        // no live source port exists.
        long PORT_RATE = 28030101;
        long RES_TYPE_ID = 2410;
        long PORT_MODEL_ID = 1;
        String DISPATCH_NO = new String();

        String TS = new String();


        long PORT_OPR_TYPE_ID = 24100001;
        String SUPER_PORT_ID = new String();
        String IS_LOG_PORT = new String();

        long MODIFY_OP = 0;

        sql = " select * from rme_port where port_id = ? and delete_state = '0' ";

        Debug.println("==================sql is :" + sql + "==================");

        try {
            conn = this.getConnection();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, pPortId);
            rset = pstmt.executeQuery();
            if (rset.next()) {

            	PORT_NO = rset.getString("PORT_NO");
                // CARD_ID is set from the argument only inside this branch; when no source row is
                // found, the insert keeps CARD_ID at its initial value rather than cardId.
                CARD_ID = cardId;
                PORT_TYPE_ID = rset.getLong("PORT_TYPE_ID");
                POSITION = rset.getLong("POSITION");
                PORT_NAME = rset.getString("PORT_NAME");
                PORT_PURPOSE = rset.getString("PORT_PURPOSE");

                // The state ids are reset to fixed values, consistent with the equipment and card
                // copies.
                OPR_STATE_ID = 170001;
                MNT_STATE_ID = 160100;


                PARENT_ID = rset.getString("PARENT_ID");
                POS_X = rset.getFloat("POS_X");
                POS_Y = rset.getFloat("POS_Y");
                GRAPH_WIDTH = rset.getFloat("GRAPH_WIDTH");
                GRAPH_HEIGHT = rset.getFloat("GRAPH_HEIGHT");
                ALIAS = rset.getString("ALIAS");

                NOTES = rset.getString("NOTES");

                ISOFFSET = rset.getString("ISOFFSET");

                PORT_RATE = rset.getLong("PORT_RATE");
                RES_TYPE_ID = rset.getLong("RES_TYPE_ID");

                PORT_MODEL_ID = rset.getLong("PORT_MODEL_ID");

                DISPATCH_NO = rset.getString("DISPATCH_NO");

                TS = rset.getString("TS");


                // JDBC getLong returns 0 for SQL NULL, so a NULL and a stored 0 both fall back to
                // 24100001.
                PORT_OPR_TYPE_ID = rset.getLong("PORT_OPR_TYPE_ID");
                if (PORT_OPR_TYPE_ID == 0) {
                    PORT_OPR_TYPE_ID = 24100001;
                }

                SUPER_PORT_ID = rset.getString("SUPER_PORT_ID");

                IS_LOG_PORT = rset.getString("IS_LOG_PORT");

                MODIFY_OP = rset.getLong("MODIFY_OP");


            }
        } catch (SQLException sqle) {
            Debug.println("查询rme_port信息错误，执行的SQL语句为："
                          + sql + sqle.getMessage());
            // A failed lookup returns 0 before anything is inserted for this port.
            return 0;
        } finally {
            this.cleanUp(conn, null, pstmt, rset);
        }

        // The twenty-six column names and the twenty-six setters below must stay in the same
        // order, starting with the new port_id.
        sql = "insert into rme_port ( port_id, PORT_NO,CARD_ID,PORT_TYPE_ID,POSITION,PORT_NAME,PORT_PURPOSE,OPR_STATE_ID,MNT_STATE_ID,PARENT_ID,POS_X,POS_Y,GRAPH_WIDTH,GRAPH_HEIGHT,ALIAS,NOTES,ISOFFSET,PORT_RATE,RES_TYPE_ID,PORT_MODEL_ID,DISPATCH_NO,TS,PORT_OPR_TYPE_ID,SUPER_PORT_ID,IS_LOG_PORT,MODIFY_OP ) VALUES ( ?, ?, ?,?, ?, ?, "
              + "?,?, ?, ?,?, ?, ?,?, ?, ?,?, ?, ?,?, ?, ?,?, ?, ?,?) ";
        try {
            conn = this.getConnection();
            pstmt = conn.prepareStatement(sql);
            int i = 1;
            pstmt.setString(i++, portId);
            pstmt.setString(i++, PORT_NO);
            pstmt.setString(i++, CARD_ID);
            pstmt.setLong(i++, PORT_TYPE_ID);
            pstmt.setLong(i++, POSITION);
            pstmt.setString(i++, PORT_NAME);
            pstmt.setString(i++, PORT_PURPOSE);
            pstmt.setLong(i++, OPR_STATE_ID);
            pstmt.setLong(i++, MNT_STATE_ID);
            pstmt.setString(i++, PARENT_ID);
            pstmt.setFloat(i++, POS_X);
            pstmt.setFloat(i++, POS_Y);
            pstmt.setFloat(i++, GRAPH_WIDTH);
            pstmt.setFloat(i++, GRAPH_HEIGHT);
            pstmt.setString(i++, ALIAS);
            pstmt.setString(i++, NOTES);
            pstmt.setString(i++, ISOFFSET);
            pstmt.setLong(i++, PORT_RATE);
            pstmt.setLong(i++, RES_TYPE_ID);
            pstmt.setLong(i++, PORT_MODEL_ID);
            pstmt.setString(i++, DISPATCH_NO);
            pstmt.setString(i++, TS);
            pstmt.setLong(i++, PORT_OPR_TYPE_ID);
            pstmt.setString(i++, SUPER_PORT_ID);
            pstmt.setString(i++, IS_LOG_PORT);
            pstmt.setLong(i++, MODIFY_OP);
            int k = pstmt.executeUpdate();
            if (k > 0){
                Debug.println("----------记录插入成功------------");
            }else{
                Debug.println("----------记录插入失败------------");
                // A zero update count stops the method before the IP stage.
                return 0;
            }
        } catch (SQLException sqle) {
            Debug.println("记录插入失败：" + sqle.getMessage());
            return 0;
        } finally {
            this.cleanUp(conn, null, pstmt, rset);
        }
        //带IP功能的端口
        	String IP_ADDRESS=new String();
        	// The second stage copies the IP detail row. Both values keep these initial values
        	// when the source port has no live RME_IP_PORT row.
        	String VLAN_RANGE=new String();
            sql = " select * from RME_IP_PORT where PORT_id = ? and delete_state = '0' ";

            Debug.println("==================sql is :" + sql + "==================");

            try {
                conn = this.getConnection();
                pstmt = conn.prepareStatement(sql);
                // The lookup uses the source port id, and the insert below writes under the new
                // portId.
                pstmt.setString(1, pPortId);
                rset = pstmt.executeQuery();
                if (rset.next()) {
                    IP_ADDRESS = rset.getString("IP_ADDRESS");
                    VLAN_RANGE = rset.getString("VLAN_RANGE");
                }
            } catch (SQLException sqle) {
                Debug.println("查询RME_IP_PORT信息错误，执行的SQL语句为："
                              + sql + sqle.getMessage());
                // Returning 0 here leaves the rme_port copy in place without an IP row.
                return 0;
            } finally {
                this.cleanUp(conn, null, pstmt, rset);
            }

            // Three columns bound in order: the new port id, then the two copied values.
            sql = "insert into RME_IP_PORT ( port_id, IP_ADDRESS,"
                  + " VLAN_RANGE) VALUES ( ?, ?, ?"
                  + " ) ";
            try {
                conn = this.getConnection();
                pstmt = conn.prepareStatement(sql);
                int i = 1;
                pstmt.setString(i++, portId);
                pstmt.setString(i++, IP_ADDRESS);
                pstmt.setString(i++, VLAN_RANGE);
                int k = pstmt.executeUpdate();
                if (k > 0) {
                    Debug.println("----------记录插入成功------------");
                    // The method's result reflects only this final insert, so 1 means both port
                    // rows were written.
                    return 1;
                } else {
                    Debug.println("----------记录插入失败------------");
                    return 0;
                }
            } catch (SQLException sqle) {
                Debug.println("记录插入失败：" + sqle.getMessage());
                return 0;
            } finally {
                this.cleanUp(conn, null, pstmt, rset);
            }
    }




}
