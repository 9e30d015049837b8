/*
 * Reads and updates network resource records over JDBC. It sets a resource's operational state,
 * maps external numbering to internal terminal or port IDs, replaces jumper lines in
 * rme_elec_line, stores phone numbers on ports, walks CBL_CONJUNCTION to collect pair IDs, draws
 * batch IDs from a sequence, records sync results and looks up station codes. The class holds no
 * fields. Each method opens its own connection with getConnection and releases it through cleanUp
 * in a finally block. procConnectModify calls trans97NoToResID to count existing lines before it
 * inserts, and getPairList repeatedly calls getConjunctionObjection, which merges rows through
 * compareListObject. SQL failures are logged through Debug and turned into 0 or an empty string,
 * never rethrown.
 */
package com.talletia.resmaster.connector.ressync.dao;

import com.talletia.resmaster.connector.ressync.model.ResObject;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

public class ResSyncDAO extends AbstractDAOImpl {
    public ResSyncDAO() {
    }

    /**
     * 根据资源类型、资源ID、状态ID来设置97资源的状态(通过直接修改数据库表的方式)
     * @param resType
     * @param resid
     * @param stateId
     * 返回值描述 返回被修改的记录数，0表示未设置状态
     */
    public int setResState(String resType, String resid, String stateId) {
        // Stays 0 both when no row matches and when the update throws, so callers cannot tell
        // these two cases apart.
        int i = 0;
        String TABLE_NAME = "", IDFIELD = "", NAMEFIELD = "";

        // resType must be numeric text, otherwise parseInt throws NumberFormatException, which is
        // not caught here. Codes 310, 2415, 2813 and 904 all map to RME_PORT.
        switch (Integer.parseInt(resType)) {
        case 310:
            TABLE_NAME = "RME_PORT";
            IDFIELD = "PORT_ID";
            NAMEFIELD = "MODULENO_ALIAS";
            break;
            case 315:
                TABLE_NAME = "RME_ELEC_TERM";
                IDFIELD = "TERM_ID";
                NAMEFIELD = "ALIAS";
                break;
            case 317:
                TABLE_NAME = "RME_OPTIC_TERM";
                IDFIELD = "TERM_ID";
                NAMEFIELD = "ALIAS";
                break;
            case 702:
                TABLE_NAME = "OPT_PAIR";
                IDFIELD = "PAIR_ID";
                NAMEFIELD = "";
                break;
            case 706:
                TABLE_NAME = "OPT_PAIR_LINK";
                IDFIELD = "LINK_ID";
                NAMEFIELD = "";
                break;
            case 802:
                TABLE_NAME = "CBL_PAIR";
                IDFIELD = "PAIR_ID";
                NAMEFIELD = "";
                break;
            case 818:
                TABLE_NAME = "CBL_PAIR_LINK";
                IDFIELD = "LINK_ID";
                NAMEFIELD = "";
                break;
            case 819:
                TABLE_NAME = "CBL_ROAD";
                IDFIELD = "CBL_ROAD_ID";
                NAMEFIELD = "";
                break;
            case 1008:
                TABLE_NAME = "OPT_ROAD";
                IDFIELD = "OPT_ROAD_ID";
                NAMEFIELD = "";
                break;
            case 2415:
                TABLE_NAME = "RME_PORT";
                IDFIELD = "PORT_ID";
                NAMEFIELD = "MODULENO_ALIAS";
                break;
            case 2813:
                TABLE_NAME = "RME_PORT";
                IDFIELD = "PORT_ID";
                NAMEFIELD = "MODULENO_ALIAS";
                break;
                case 904:
                    TABLE_NAME = "RME_PORT";
                    IDFIELD = "PORT_ID";
                    NAMEFIELD = "MODULENO_ALIAS";
                    break;
            // An unmapped code leaves the table and key column empty, so the statement becomes
            // "update  set opr_state_id= ? where  = ?". Preparing it raises SQLException, which is
            // logged, and 0 is returned.
            default:
                break;
        }
        // Only the table and key column come from the fixed mapping above, and the state and id
        // are bound as parameters. For example, resType "315" yields "update RME_ELEC_TERM set
        // opr_state_id= ? where TERM_ID = ?".
        StringBuffer sbBuffer = new StringBuffer();
        sbBuffer.append("update ");
        sbBuffer.append(TABLE_NAME);
        sbBuffer.append(" set opr_state_id= ?");
        sbBuffer.append(" where ");
        sbBuffer.append(IDFIELD + " = ?");
        java.sql.Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = sbBuffer.toString();
        try {
            conn = getConnection();
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, stateId);
            stmt.setString(2, resid);
            // The count can exceed 1 if the key column matches several rows.
            i = stmt.executeUpdate();
            if (i > 0)
            { 
                Debug.println("----------成功设置资源" + resType+ "/" + resid+ "的状态为"+ stateId+"------------");
            }
             else 
            { 
                Debug.println("----------未成功设置资源" + resType + "/" + resid+ "的状态为"+ stateId+"------------");
            }

        } catch (SQLException e) {
            Debug.println("设置资源" + resType + "/" + resid + "状态为" + stateId+ "失败：" + e.getMessage());
        } finally {
            // Only a PreparedStatement is used, so the callable-statement slot gets null, and rs
            // is never assigned.
            cleanUp(conn, null , stmt, rs);
        }
        return i;
    }
    /**
     * 根据要转换的编码类型，还有父id来转换对应值
     * @param queryType
     *            查询类型,99996:获取列结构总数 ; 99997:获取行结构总数; 99998:获取模块位置；
     *            99999:获取链接其它元素数目;803:获取配线架芯线 ;804节点芯线;2415:接入型DSLAM端口ID;
     *            2813:接入点端口ID;3021:内线设备局向ID
     * @param parentId
     *            父id
     * @param eqpId
     *            被查元素ID
     * @return 返回相应的ID
     */
    public String trans97NoToResID(String queryType, String parentId,
            String eqpId) {
        // An empty or null eqpId returns the literal "invalid", not "", so callers that test only
        // for "" or "0" treat it as a real result.
        if (!stringisNotNull(eqpId))
            return "invalid";
        // 结果
        String result = new String();
        // sql语句
        String sql = new String();
        // 按占位符顺序绑定的参数
        String[] params = new String[0];

        switch (Integer.parseInt(queryType)) {
        // Counts live lines (DELETE_STATE '0') between two terminals in either direction. The bind
        // order A, Z, Z, A makes the argument order irrelevant.
        case 99999:
            sql = "select count(*) from rme_elec_line where A_TYPE_ID = 315"
                    + " and Z_TYPE_ID = 315 and ((A_ID = ?"
                    + "  and Z_ID = ? ) or ( A_ID = ?"
                    + "  and Z_ID = ? )) and DELETE_STATE = '0' ";
            params = new String[] { parentId, eqpId, eqpId, parentId };
            break;
        // eqpId is parsed and spliced in as an integer, so it must be numeric, and leading zeros
        // drop ("007" becomes 7). The nested subqueries go from the connect box alias through
        // shelf and module to the terminal.
        case 803:
            sql = "select term_id from rme_elec_term where position = "
                    + Integer.parseInt(eqpId)
                    + " and "
                    + " module_id in (select module_id from rme_module where shelf_id in (select shelf_id from RME_CNCT_SHELF where eqp_id in (select CNT_BOX_ID from CBL_CONNECT_BOX where ALIAS = ?"
                    + "  )))";
            params = new String[] { parentId };
            break;
        // Same chain as 803, but starting from the joint box table.
        case 804:
            sql = "select term_id from rme_elec_term where position = "
                    + Integer.parseInt(eqpId)
                    + " and "
                    + " module_id in (select module_id from rme_module where shelf_id in (select shelf_id from RME_CNCT_SHELF where eqp_id in (select JNT_BOX_ID from CBL_JNT_BOX where ALIAS = ?"
                    + "  )))";
            params = new String[] { parentId };
            break;
        case 2813:
            sql = "select port_id from rme_port where alias = ?"
                    + " and station_no=?";
            params = new String[] { eqpId, parentId };
            break;
        case 2415:
            sql = "select port_id from rme_port where alias = ? "; 
            params = new String[] { eqpId };
            break;
        // Cases 99998, 99997 and 99996 read one module attribute by alias and serve as helpers for
        // case 3022.
        case 99998:
            sql = "select POSITION from rme_module where alias = ?";
            params = new String[] { eqpId };
            break;
        case 99997:
            sql = "select TOTAL_ROW from rme_module where alias = ?";
            params = new String[] { eqpId };
            break;
        case 99996:
            sql = "select TOTAL_COL from rme_module where alias = ?";
            params = new String[] { eqpId };
            break;
        // eqpId needs at least 12 characters. The first 9 are the module alias and characters 9 to
        // 11 are a numeric offset, and a shorter value throws StringIndexOutOfBoundsException. The
        // three recursive lookups each open their own connection.
        case 3022:
        {
            String parentIdResult = trans97NoToResID("99998", "", eqpId
                    .substring(0, 9));
            String totalRowNoResult = trans97NoToResID("99997", "", eqpId
                    .substring(0, 9));
            String totalColNOResult = trans97NoToResID("99996", "", eqpId
                    .substring(0, 9));
            // If any of the three module lookups found nothing or failed, "" is returned before
            // any parsing.
            if( !( stringisNotNull(totalRowNoResult) && stringisNotNull(parentIdResult) && stringisNotNull(totalColNOResult) ) )
                return "";
            int parentIdResultInt = Integer.parseInt(parentIdResult);
            int totalRowNoResultInt = Integer.parseInt(totalRowNoResult);
            int totalColNOResultInt = Integer.parseInt(totalColNOResult);
            // Absolute position is offset + (module position - 1) * rows * columns. For example,
            // module position 2, 10 rows, 8 columns and offset "015" give 15 + 1 * 80 = 95.
            int num = Integer.parseInt(eqpId.substring(9, 12))
                    + (parentIdResultInt - 1) * totalRowNoResultInt
                    * totalColNOResultInt;
            sql = "select term_id from rme_elec_term where LABEL = ?"
                    + " and "
                    + " module_id in (select module_id from rme_module where ALIAS = ?"
                    + ") and POSITION = " + num;
            params = new String[] { parentId, eqpId.substring(0, 9) };
        }
            break;
        case 3021:
            // Matches a terminal by both alias (eqpId) and label (parentId).
            sql = "select term_id from rme_elec_term where alias = ?"
                    + "  and " + " LABEL = ?";
            params = new String[] { eqpId, parentId };
            break;
        default:
            break;
        }
        java.sql.Connection conn = null;
        CallableStatement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            conn = getConnection();
            pstmt = conn.prepareStatement(sql);
            // Parameters are bound as strings in array order, so each params array must follow its
            // placeholder order.
            for (int k = 0; k < params.length; k++)
                pstmt.setString(k + 1, params[k]);
            rs = pstmt.executeQuery();
            // Only the first column of the first row is read. When several rows match, the
            // database's row order decides, and no row yields "".
            if (rs.next())
                result = rs.getString(1) ;
            else
                result = "";
        } catch (SQLException e) {
            
            // The statement text is logged with the error, and the finally block still releases
            // the connection before "" is returned.
            Debug.println(e.getMessage() + " 执行的SQL语句是:" + sql);
            return "";
        } finally {
            // stmt is never assigned in this method, so null is passed for it.
            cleanUp(conn, stmt, pstmt, rs);
        }
        return result;
    }

    /**
     * 修改跳接数据
     * @param termA
     * @param termB
     * @param opType
     *            操作类型
     * @return 受影响的记录数
     */
    public int procConnectModify(String modifyOp,String termA,String termB,int opType) {
        String sql = new String();
        PreparedStatement pstmt = null;
        int i = 0;
        
        // opType 1 replaces a jumper. If a live line already exists between termA and termB, it is
        // first soft-deleted (opType 0), and the result of that delete is discarded. The new line
        // is then inserted (opType 2), and the insert's row count is returned.
        if(opType == 1)
        {
            String sourceQuery = trans97NoToResID("99999",termA,termB);
            // sourceQuery is "0" when no live line exists and "" after a lookup failure, and both
            // skip the delete. "invalid" (empty termB) or any positive count triggers it.
            if( !( sourceQuery.equalsIgnoreCase("0") || sourceQuery.length() == 0 ) )
            {
                
                procConnectModify("",termA,termB,0);
            }
            return procConnectModify("",termA,termB,2);
        }
        else
        {
            // Any opType other than 0, 1 or 2 leaves sql empty, so prepareStatement fails in the
            // try below.
            switch (opType) {
            case 0:
                // Soft delete: live rows in either direction get DELETE_STATE '1' and the current
                // time, and no row is removed.
                sql = "update rme_elec_line set DELETE_STATE = '1' , DELETE_TIME = ? where  ((A_ID = ? and  Z_ID = ? ) or (A_ID = ? and  Z_ID = ?)) "
                    + "and DELETE_STATE = '0' ";
                break;
            case 2:
                // Sixteen columns against sixteen placeholders. The bind sequence in case 2 below
                // must follow this column order exactly.
                sql = "insert into rme_elec_line ( LINE_DESC, LINE_LENGTH, A_TYPE_ID, A_ID, A_NO, A_EQP_TYPE_ID, A_EQP_ID, " +
                    		"Z_TYPE_ID, Z_ID, Z_NO, Z_EQP_TYPE_ID, Z_EQP_ID, DELETE_TIME, DELETE_STATE, MODIFY_OP, MODIRY_DATE ) VALUES " +
                    		"( ?, ?, ?, ?, ?,? " +
                    		", ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            default:
                break;
            }
        }
        
        
        java.sql.Connection conn = null;
        CallableStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = getConnection();
            pstmt = conn.prepareStatement(sql);
            // index advances after every bind, so reordering the set calls shifts every later
            // value into the wrong column.
            int index = 1;
            switch (opType) {
            case 0:
                // The delete time comes from the JVM clock, not the database clock.
                pstmt.setTimestamp(index++,new Timestamp(new java.util.Date().getTime()));
                pstmt.setString(index++, termA);
                pstmt.setString(index++, termB);
                pstmt.setString(index++, termB);
                pstmt.setString(index++, termA);
                break;
            case 2:
                // Both ends are typed 315 and DELETE_STATE is '0', so the new row is found by the
                // 99999 count and by later soft deletes. The remaining attributes are left null.
                pstmt.setString(index++,"97资源同步");//line_desc
                pstmt.setNull(index++,java.sql.Types.INTEGER);
                pstmt.setInt(index++,315);//a type_id
                pstmt.setString(index++, termA);//a id
                pstmt.setNull(index++,java.sql.Types.CHAR);//a no
                pstmt.setNull(index++,java.sql.Types.INTEGER);//a eqp type_id
                pstmt.setNull(index++,java.sql.Types.CHAR);//a eqp id
                pstmt.setInt(index++,315);//z type_id
                pstmt.setString(index++, termB);//z id
                pstmt.setNull(index++,java.sql.Types.CHAR);//z no
                pstmt.setNull(index++,java.sql.Types.INTEGER);//z eqp type_id
                pstmt.setNull(index++,java.sql.Types.CHAR);//z eqp id
                pstmt.setNull(index++,java.sql.Types.DATE);//delete time
                pstmt.setString(index++,"0");//delete state
                pstmt.setNull(index++,java.sql.Types.INTEGER);//modify op
                pstmt.setTimestamp(index++,new Timestamp(new java.util.Date().getTime()));//modify date
            default:
                break;
            }
            // For opType 0 the count can be 2 when live lines exist in both directions.
            i = pstmt.executeUpdate();
            if (i > 0)
            { 
                Debug.println("----------成功修改跳接" + termA+ "/" + termB + "为" + opType + "------------");
            }
             else 
            { 
                Debug.println("----------未成功修改跳接" + termA + "/" + termB + "为" + opType + "------------");
            }


        } catch (SQLException e) {
            // i stays 0 on failure, just as it does when nothing matched.
            Debug.println("修改跳接" + termA + "/" + termB + "为" + opType + "失败：" + e.getMessage());
        } finally {
            cleanUp(conn, null, pstmt, rs);
        }
        return i;
    }

    /**
     * 端口修改
     * @param resType
     *            资源类型 
     * @param portID
     *            端口Id
     * @param phoneno
     *            号码
     * @return 受影响的记录数
     */
    public int procPortNumModify(String resType, String portID, String phoneno) {
        // Only 2415 and 2813 are mapped. Any other numeric code leaves the table and columns
        // empty, so preparing "update  set  = ? ..." fails, and the error is logged with 0
        // returned.
        String TABLE_NAME = "", IDFIELD = "", FIELD = "";
        switch (Integer.parseInt(resType)) {
        case 2415:
            TABLE_NAME = "RME_DSLAM_PORT";
            IDFIELD = "PORT_ID";
            FIELD = "SERVICE_NO";
            break;
        case 2813:
            TABLE_NAME = "PUB_LOG_USERPORT";
            IDFIELD = "PORT_ID";
            FIELD = "TEL_NUMBER";
            break;
        default:
            break;
        }
        StringBuffer sbBuffer = new StringBuffer();

        sbBuffer.append("update ");
        sbBuffer.append(TABLE_NAME);
        // For example, 2813 yields "update PUB_LOG_USERPORT set TEL_NUMBER = ?  where PORT_ID =
        // ?".
        sbBuffer.append(" set " + FIELD + " = ? ");
        sbBuffer.append(" where ");
        sbBuffer.append(IDFIELD + " = ?");
        java.sql.Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        int i = 0;
        String sql = sbBuffer.toString();
        try {
            conn = getConnection();
            stmt = conn.prepareStatement(sql);
            // The number is bound to the first placeholder and the port id to the second, in line
            // with the SET-then-WHERE order.
            stmt.setString(1, phoneno);
            stmt.setString(2, portID);
            i = stmt.executeUpdate();
            if (i > 0)
            {
                Debug.println("----------成功修改端口" + portID + "的号码为" + phoneno + "------------");
            }
             else 
            { 
                Debug.println("----------未成功修改端口" + portID + "的号码为" + phoneno	+ "------------");
            }

        } catch (SQLException e) {
            Debug.println("修改端口" + portID + "的号码为" + phoneno + "失败："	+ e.getMessage());
        } finally {
            cleanUp(conn, null, stmt, rs);
        }
        return i;
    }

    /**
     * 从给定端子出发，沿CBL_CONJUNCTION逐级查找连接链，
     * 返回所经过的导线对(类型802)的资源ID
     * 
     * @param portID
     *            起始端子的资源ID
     * @return 返回一个链表，链表中存放所经过的导线对的资源ID
     */
    public LinkedList getPairList(String portID) {

        // relultList collects every visited ResObject, and relultList2 receives only the matching
        // pair IDs returned to the caller.
        LinkedList relultList = new LinkedList();
        LinkedList relultList2 = new LinkedList();
        // An empty id returns an empty list without touching the database.
        if (portID.equalsIgnoreCase("") || portID.length() == 0)
            return relultList2;
        String sql = new String();
        // The start object is typed 315, the same terminal type used for jumper lines.
        ResObject resObject = new ResObject(315,portID);
        relultList.add(resObject);
        int oldsize = 0;
        // Each pass expands only the most recently appended object, and the loop stops once a pass
        // adds nothing. Example: start T; pass 1 finds T–P, giving [T,P]; pass 2 finds P–Q, giving
        // [T,P,Q]; pass 3 finds only Q–P, already present, so the size is unchanged and the loop
        // ends. A failed query also returns the list unchanged, which ends the loop.
        while (oldsize != relultList.size()) {
            oldsize = relultList.size();
            relultList = getConjunctionObjection(relultList,((ResObject) relultList.get(relultList.size()-1)).getResid());
        }
        // Keeps the IDs of type 802 objects in discovery order.
        for (int i = 0; i < relultList.size(); i++)
            if (((ResObject) relultList.get(i)).getRestype() == 802)
                relultList2.add(((ResObject) relultList.get(i)).getResid());

        return relultList2;
    }

    /**
     * Reads every conjunction row with parentId on either side and offers both ends of each row to
     * compareListObject. The passed list is extended in place and returned, and on SQL error it is
     * returned unchanged.
     */
    private LinkedList getConjunctionObjection(LinkedList currentList,
            String parentId) {
        java.sql.Connection conn = null;
        CallableStatement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "select RES_TYPEA_ID,RESA_ID,RES_TYPEB_ID,RESB_ID from CBL_CONJUNCTION where RESA_ID = ? or RESB_ID = ? ";
        try {
            conn = getConnection();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, parentId);
            pstmt.setString(2, parentId);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                ResObject parentObj = new ResObject(rs.getInt(1), rs
                        .getString(2));
                ResObject childObj = new ResObject(rs.getInt(3), rs.getString(4));
                // parentId's own end of the row is already in the list, so only the opposite end
                // gets added.
                currentList = compareListObject(currentList, parentObj);
                currentList = compareListObject(currentList, childObj);
            }
            return currentList;

        } catch (SQLException e) {
            Debug.println(e.getMessage() + " 执行的SQL语句是:" + sql);

            return currentList;
        } finally {
            cleanUp(conn, stmt, pstmt, rs);
        }
    }

    /**
     * Scans linearly and compares IDs case-insensitively while ignoring type, so an ID already
     * present under another type counts as a duplicate. A new object is appended to the same list
     * that is returned.
     */
    private LinkedList compareListObject(LinkedList sourceList, ResObject newObj) {
        boolean sament = false;
        for (int i = 0; i < sourceList.size(); i++) {
            if (((ResObject) sourceList.get(i)).getResid().equalsIgnoreCase(
                    newObj.getResid())) {
                sament = true;
                break;
            }
        }
        if (!sament)
            sourceList.add(newObj);
        else
            sament = false;

        return sourceList;
    }

    /**
     * 判断字符串是否为空
     * 
     * @param str
     *            待判断的字符串
     * @return true表示非空 false表示为空
     */
    private boolean stringisNotNull(String str) {
        // Returns false for null and for length 0.
        if (str == null)
            return false;
        if (str.length() == 0)
            return false;
        if (str.equalsIgnoreCase(""))
            return false;

        return true;
    }
    /**
     * Draws the next sequence value and formats it as 16 zero-padded digits behind a fixed
     * 8-character prefix, giving a 24-character ID. For example, value 123 yields the prefix
     * followed by "0000000000000123". Each call consumes a sequence value, and a failure returns
     * "".
     */
    public String getBatchIDSequence()
    {
        String batchID = new String();
        java.sql.Connection conn = null;
        CallableStatement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "select '97000000'||TO_CHAR(SEQ_PUB_RES_SYNC_BATCHID.NEXTVAL,'FM0000000000000000') FROM dual";       
        try {
            conn = getConnection();
            pstmt = conn.prepareStatement(sql);
            rs = pstmt.executeQuery();
            if (rs.next())
                batchID = rs.getString(1) ;
            else
                batchID = "";
        } catch (SQLException e) {
            Debug.println(e.getMessage() + " 执行的SQL语句是:" + sql);
            return "";
        } finally {
            cleanUp(conn, stmt, pstmt, rs);
        }
        return batchID;
    }
    /**
    * 将需要的值插入到库中
    * @param hm 需要输入到库中的对应值
    * @param inserType 插入类型
    * @return 受影响的记录数
    */    
    public int insertGerneral(HashMap hm,int inserType)
    {
        java.sql.Connection conn = null;
        CallableStatement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        int ret = 0;
        String sql = new String();
        // Only type 0 has a statement, so any other type leaves sql empty and the prepare fails
        // into the catch.
        switch(inserType)
        {
            case 0: //PUB_RES_SYNC_RESULT
                sql = "insert into PUB_RES_SYNC_RESULT ( BATCH_ID, SUB_NUM, " +
                "BUSINESS97_NO, TEL_NUM,PROC_TIME ) VALUES ( ?,  ?, ?, ?, ?)";
                break;
            default:
                break;
        }
        try {
            conn = getConnection();
            pstmt = conn.prepareStatement(sql);
            int index = 1;
            switch(inserType)
            {
                case 0: //PUB_RES_SYNC_RESULT
                    // The map must hold String values under these keys, and SUB_NUM must be
                    // numeric text. A missing SUB_NUM makes parseInt(null) throw
                    // NumberFormatException, and a non-String value throws ClassCastException,
                    // neither of which is caught here.
                    pstmt.setString(index++,(String)hm.get("BatchIDSequence"));// batch_id
                    pstmt.setInt(index++,Integer.parseInt((String)hm.get("SUB_NUM")));
                    pstmt.setString(index++, (String)hm.get("BUSINESS97_NO"));
                    pstmt.setString(index++, (String)hm.get("TEL_NUM"));
                    // PROC_TIME is stamped from the JVM clock at insert time.
                    pstmt.setTimestamp(index++, new java.sql.Timestamp(new java.util.Date().getTime()));
                    break;
                default:
                    break;
            }
            
            ret = pstmt.executeUpdate();
            if (ret > 0)
                Debug.println("----------记录插入成功------------");
            else
                Debug.println("----------记录插入失败------------");
            // The finally block runs cleanUp before this return. After an SQLException, control
            // falls through to return 0.
            return ret;
        } catch (SQLException e) {
            Debug.println("记录插入失败：" + e.getMessage());
        } finally {
            cleanUp(conn, stmt, pstmt, rs);
        }
        return 0;
    }
    /**
     * 根據與維線狀況回傳對應局向編碼
     * @param jh
     * @param sblx
     * @return 局向編碼，未找到或出錯時為空字串
     */
    public String findStationNo(String jh,String sblx)
    {
        // jh must match exactly, while sblx matches as a substring because it is wrapped in %
        // below. Any % or _ inside sblx also acts as a wildcard.
        String sql = "select mjbm from pub_res_sync_station  where jh=?" +
        " and sblx like ?";
        Connection conn = null;
        CallableStatement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            conn = getConnection();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, jh);
            pstmt.setString(2, "%" + sblx + "%");
            rs = pstmt.executeQuery();
            String mjbm;
            // Only the first matching row's mjbm is used, and no match gives "".
            if (rs.next())
                mjbm = rs.getString("mjbm");
            else
                mjbm = "";
            return mjbm;
        } catch (SQLException e) {
            // Unlike the other methods, the failure is not logged, so an error looks the same as
            // "not found".
            return "";
        } finally {
            cleanUp(conn, stmt, pstmt, rs);
        }
    }

}
