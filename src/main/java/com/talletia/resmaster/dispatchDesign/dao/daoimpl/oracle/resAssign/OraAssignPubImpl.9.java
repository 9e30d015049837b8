package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.LineConnectVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Oracle implementation of the resource assignment DAO: connection list building,
 * account and resource state updates, and the undo and release operations for
 * resource assignments.
 */
public class OraAssignPubImpl
    extends OracleDAOFactory
    implements AssignPubDAO {

    /**
     * Fills one end of a connection from the route's end line and adds a finished A/Z pair to lst
     * on every even attachstatus. An odd value sets the A end and an even value sets the Z end, so
     * an odd call followed by an even call gives one entry. Failures are reported through
     * retInfoVO with flag -1 and are never thrown.
     */
    public void inputConnList(ArrayList lst, LineConnectVO x,
                                         int attachstatus,
                                         VOcreateRouteByEndLine rtEndLine,
                                         ReturnInfoVO retInfoVO) {
        try {
            String resTypeId = rtEndLine.getRES_TYPE_ID();
            String aeqpid = rtEndLine.getRES_ID();
            String zeqptypeid = rtEndLine.getPARENT_RES_TYPE_ID();
            String zeqpid = rtEndLine.getPARENT_RES_ID();
            // Java's remainder keeps the sign, so a negative odd attachstatus (e.g. -3 % 2 = -1)
            // matches neither branch: no field is set and nothing is added to lst.
            if (!(attachstatus % 2 == 1)) {
                if (attachstatus % 2 == 0) {
                    x.setField_Z_EQP_ID(zeqpid);
                    // A null or non-numeric type id throws NumberFormatException here. The generic
                    // catch reports it, and the EQP id set on the line before stays on x.
                    x.setField_Z_EQP_TYPE_ID(new Integer(zeqptypeid));
                    x.setField_Z_ID(aeqpid);
                    x.setField_Z_TYPE_ID(new Integer(resTypeId));
                }
            }
            else {
                // On both ends the EQP fields take the parent resource and the plain ID fields
                // take the resource itself.
                x.setField_A_EQP_ID(zeqpid);
                x.setField_A_EQP_TYPE_ID(new Integer(zeqptypeid));
                x.setField_A_ID(aeqpid);
                x.setField_A_TYPE_ID(new Integer(resTypeId));
            }

            if (attachstatus % 2 == 0) {
                // Once the Z end is set, a copy of the completed A/Z pair is added to the list.
                LineConnectVO lcnnew = new LineConnectVO();
                lcnnew.setField_A_EQP_ID(x.getField_A_EQP_ID());
                lcnnew.setField_A_EQP_TYPE_ID(x.getField_A_EQP_TYPE_ID());
                lcnnew.setField_A_ID(x.getField_A_ID());
                lcnnew.setField_A_TYPE_ID(x.getField_A_TYPE_ID());

                lcnnew.setField_Z_EQP_ID(x.getField_Z_EQP_ID());
                lcnnew.setField_Z_EQP_TYPE_ID(x.getField_Z_EQP_TYPE_ID());
                lcnnew.setField_Z_ID(x.getField_Z_ID());
                lcnnew.setField_Z_TYPE_ID(x.getField_Z_TYPE_ID());

                // Adding a fresh object rather than x lets the caller reuse x for the next pair
                // without changing entries already listed. Two even calls in a row add two entries
                // that share the same A end.
                lst.add(lcnnew);
            }
        }
        catch (DAOException e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch (Exception e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Marks an account as deleted when stateID is "170001". Any other state does nothing and
     * leaves retInfoVO untouched. Access types "6024", "6025" and "6026" also have their own
     * account table marked. Every other type updates only code_account.
     */
    public void modAccountState(Connection accessCon,
                                PreparedStatement modPS, ResultSet modRS,
                                String accessTypeID, String accessId,
                                String stateID, ReturnInfoVO retInfoVO) {
        try {
            StringBuffer buff = new StringBuffer();

            if (stateID.compareTo("170001") == 0) {
                if (accessTypeID.compareTo("6024") == 0) {
                    buff.append("update code_xdsl_account a ");
                    buff.append("set a.delete_state = '1',a.delete_time = sysdate where a.account_id = ?");
                    modPS = accessCon.prepareStatement(buff.toString());
                    modPS.setString(1, accessId);
                    int updacc = modPS.executeUpdate();
                } else if (accessTypeID.compareTo("6025") == 0) {
                    buff.append("update code_tape_account a ");
                    buff.append("set a.delete_state = '1',a.delete_time = sysdate where a.account_id = ?");
                    modPS = accessCon.prepareStatement(buff.toString());
                    modPS.setString(1, accessId);
                    int updacc = modPS.executeUpdate();
                } else if (accessTypeID.compareTo("6026") ==
                           0) {
                    buff.append("update code_lan_account a ");
                    buff.append("set a.delete_state = '1',a.delete_time = sysdate where a.account_id = ?");
                    modPS = accessCon.prepareStatement(buff.toString());
                    modPS.setString(1, accessId);
                    int updacc = modPS.executeUpdate();
                }
                // The buffer may still hold the type-specific statement. Without the reset, the
                // code_account SQL would be appended to it.
                buff.setLength(0);
                buff.append("update code_account a ");
                buff.append("set a.delete_state = '1',a.delete_time = sysdate where a.account_id = ?");
                modPS = accessCon.prepareStatement(buff.toString());
                modPS.setString(1, accessId);
                // Update counts are not checked, so an account id that matches no row is not an
                // error.
                int updacc = modPS.executeUpdate();
            }
        }
        catch (DAOException e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("modAccountState error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (SQLException e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("modAccountState error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (Exception e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("modAccountState error:" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            // modPS here is this method's own copy of the reference. Reassigning and closing it
            // does not change the variable the caller passed in.
            cleanUp(null, null, modPS, modRS);
        }
    }

    /**
     * Sets the operational state of one resource. Account-like types are handed to
     * modAccountState. Every other type is updated through the table and key column registered in
     * pub_object_property.
     */
    public void modResState(Connection accessCon,
                            PreparedStatement modPS, ResultSet modRS,
                            String resTypeId, String resId, String stateID,
                            ReturnInfoVO retInfoVO) {
        try {
            if (resTypeId.compareTo("6023") == 0 ||
                resTypeId.compareTo("6024") == 0 ||
                resTypeId.compareTo("6025") == 0 ||
                resTypeId.compareTo("6026") == 0 ||
                resTypeId.compareTo("6027") == 0 ||
                resTypeId.compareTo("6028") == 0 ||
                resTypeId.compareTo("6030") == 0 ||
                resTypeId.compareTo("6031") == 0 ||
                resTypeId.compareTo("6032") == 0) {

                // Nested errors come back with both prefixes, e.g. "modResState
                // error:modAccountState error:<cause>". For these types only stateID "170001" has
                // any effect, and the method returns before any table lookup.
                modAccountState(accessCon, modPS, modRS, resTypeId, resId,
                                stateID, retInfoVO);
                if (retInfoVO.getIReturnFlag() == -1) {
                    throw new DAOException(retInfoVO.getRtnMessage());
                }

                return;
            }
            else if (resTypeId.compareTo(String.valueOf(2101)) == 0) {
                if (stateID.compareTo("170001") == 0) {
                    stateID = "170007";
                }
                else if (stateID.compareTo("170003") == 0) {
                    stateID = "170008";
                }
            }
            // For state "170003" and the listed types, active deposit rows for the resource are
            // deleted before the state change. The delete only runs when the select found at least
            // one row.
            if (stateID.compareTo("170003") == 0 &&
                (resTypeId.compareTo(String.valueOf(6043)) == 0 ||
                 resTypeId.compareTo(String.valueOf(6002)) == 0 ||
                 resTypeId.compareTo(String.valueOf(6000)) == 0 ||
                 resTypeId.compareTo(String.valueOf(6001)) == 0 ||
                 resTypeId.compareTo(String.valueOf(6039)) == 0 ||
                 resTypeId.compareTo(String.valueOf(6005)) == 0 ||
                 resTypeId.compareTo(String.valueOf(6042)) == 0 ||
                 resTypeId.compareTo(String.valueOf(6003)) == 0)) {
                boolean hasDep = false;
                modPS = accessCon.prepareStatement(
                    "select code_id from code_res_deposit where code_id = ? and delete_state = '0' ");
                modPS.setString(1, resId);
                modRS = modPS.executeQuery();
                if (modRS.next()) {
                    hasDep = true;
                }
                cleanUp(null, null, modPS, modRS);
                // Nulling after each cleanUp keeps the finally block from handling a statement
                // that was already cleaned up.
                modPS = null;
                modRS = null;
                if (hasDep == true) {
                    modPS = accessCon.prepareStatement(
                        "delete from code_res_deposit where code_id = ? and delete_state = '0' ");
                    modPS.setString(1, resId);
                    modPS.executeUpdate();
                    cleanUp(null, null, modPS, modRS);
                    modPS = null;
                    modRS = null;
                }
            }

            // Only the first key-field row is used if the type has several.
            modPS = accessCon.prepareStatement(
                "select field_update_table, field_update_name from pub_object_property where res_type_id = ? and is_keyfield='1' ");
            modPS.setString(1, resTypeId);
            modRS = modPS.executeQuery();

            String tabName = "";
            String fldName = "";
            if (modRS.next()) {
                tabName = modRS.getString("field_update_table");
                fldName = modRS.getString("field_update_name");
            }
            else {
                // A type with no key-field row fails here, before any update. The message puts the
                // type id between two error descriptions.
                throw new DAOException(getRimErrorDesc("RIM_0029") + resTypeId +
                                       getRimErrorDesc("RIM_0030"));
            }
            cleanUp(null, null, modPS, modRS);
            modPS = null;
            modRS = null;

            // The table and column names are joined into the SQL text because bind parameters
            // cannot stand for identifiers. Their values come only from pub_object_property.
            modPS = accessCon.prepareStatement("update " + tabName +
                                               " set opr_state_id = ? where " +
                                               fldName +
                                               " = ? and delete_state = '0' ");
            modPS.setString(1, stateID);
            modPS.setString(2, resId);
            // Rows with delete_state other than '0' are not touched. A zero count is not treated
            // as an error.
            int co = modPS.executeUpdate();

            // Type 6001 also updates related records through the AssignServNbrDAO, except when the
            // new state is "170014". A failure there is rethrown so that it carries this method's
            // prefix.
            if (resTypeId.compareTo(String.valueOf(6001)) == 0) {
                AssignServNbrDAO dao = RIMDAOFactory.getDAOFactory(
                    1).getAssignServNbrDAO();
                if (stateID.compareTo("170014") !=
                    0) {
                    dao.modPhsCodeRelaState(accessCon, modPS, modRS, resId,
                                            resTypeId, stateID, retInfoVO);
                    if (retInfoVO.getIReturnFlag() == -1) {
                        throw new DAOException(retInfoVO.getRtnMessage());
                    }
                }
            }
        }
        catch (DAOException e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("modResState error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (SQLException e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("modResState error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (Exception e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("modResState error:" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            cleanUp(null, null, modPS, modRS);
        }
    }

    /**
     * Dispatches on the first character of the order's operation type. Other characters do nothing
     * and leave retInfoVO unchanged. 'R' reaches an empty method, so it also changes nothing.
     */
    public void resUndoNoTrans(ResAssignOrder resAssignOrder,
                               ReturnInfoVO retInfoVO) {
        // An empty operation type throws StringIndexOutOfBoundsException to the caller, because it
        // is not inside a try block.
        switch (resAssignOrder.getServOptType().charAt(0)) {
            case 'A':
                resUndoANoTrans(resAssignOrder, retInfoVO);
                break;
            case 'M':
                resUndoMNoTrans(resAssignOrder, retInfoVO);
                break;
            case 'R':
                resUndoRNoTrans(resAssignOrder, retInfoVO);
                break;
            default:
        }
    }

    /**
     * Same dispatch as resUndoNoTrans, but each branch runs its releases in one transaction.
     */
    public void resUndo(ResAssignOrder resAssignOrder, ReturnInfoVO retInfoVO) {
        switch (resAssignOrder.getServOptType().charAt(0)) {
            case 'A':
                resUndoA(resAssignOrder, retInfoVO);
                break;
            case 'M':
                resUndoM(resAssignOrder, retInfoVO);
                break;
            case 'R':
                resUndoR(resAssignOrder, retInfoVO);
                break;
            default:
        }
    }

    /**
     * Releases every access id found for the order's resource assignment. This variant never calls
     * commit or rollback, so what remains after a failure depends on the connection's commit mode.
     */
    public void resUndoANoTrans(ResAssignOrder resAssignOrder,
                                ReturnInfoVO retInfoVO) {
        Connection assignCon = null;
        PreparedStatement assignPS = null;
        ResultSet assignRS = null;
        Connection queryCon = null;
        PreparedStatement queryPS = null;
        ResultSet queryRS = null;
        String relaType = "8";
        try {
            assignCon = createConnection();
            queryCon = createConnection();
            String accessId = "";
            String downView = null;

            String resTypeId = "";
            String[] list3 = qryAccessIdByProdResAssign(resAssignOrder.
                getResAssign(), 0,
                retInfoVO);
            // A failed lookup is not an error for an undo: nothing to release
            if (retInfoVO.getIReturnFlag() == -1) {
                retInfoVO.setIReturnFlag(0);
                return;
            }
            if (resAssignOrder.getAssignDetail() != null) {
                resTypeId = resAssignOrder.getAssignDetail().getResTypeId();
            }

            // Releases stop at the first failure, and the remaining ids are not attempted.
            for (int i = 0; i < list3.length; i++) {
                resReleaseByAccess(assignCon, assignPS, assignRS,
                                   list3[i], "", "",
                                   resAssignOrder.getRequestType(),
                                   relaType, resTypeId,
                                   resAssignOrder.getStaffId(),
                                   false, retInfoVO);
                if (retInfoVO.getIReturnFlag() == -1) {
                    throw new DAOException(retInfoVO.getRtnMessage());
                }

            }

        }
        catch (DAOException e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("resUndoA error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (SQLException e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("resUndoA error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (Exception e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("resUndoA error:" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            cleanUp(assignCon, null, assignPS, assignRS);
            cleanUp(queryCon, null, queryPS, queryRS);

        }
    }

    /**
     * Transactional form of resUndoANoTrans. All releases commit together, and any failure rolls
     * back every release made so far.
     */
    public void resUndoA(ResAssignOrder resAssignOrder,
                         ReturnInfoVO retInfoVO) {
        Connection assignCon = null;
        PreparedStatement assignPS = null;
        ResultSet assignRS = null;
        Connection queryCon = null;
        PreparedStatement queryPS = null;
        ResultSet queryRS = null;
        String relaType = "8";
        try {
            assignCon = createConnection();
            queryCon = createConnection();
            // The original auto-commit setting is kept so it can be restored after a successful
            // commit.
            boolean ifAutoCommit = assignCon.getAutoCommit();
            assignCon.setAutoCommit(false);
            String accessId = "";
            String downView = null;

            String resTypeId = "";
            String[] list3 = qryAccessIdByProdResAssign(resAssignOrder.
                getResAssign(), 0,
                retInfoVO);
            // A failed lookup is not an error for an undo: nothing to release
            if (retInfoVO.getIReturnFlag() == -1)
            {
                retInfoVO.setIReturnFlag(0);
                return;
            }
            if (resAssignOrder.getAssignDetail() != null) {
                resTypeId = resAssignOrder.getAssignDetail().getResTypeId();
            }

            for (int i = 0; i < list3.length; i++) {
                resReleaseByAccess(assignCon, assignPS, assignRS,
                                   list3[i], "", "",
                                   resAssignOrder.getRequestType(),
                                   relaType, resTypeId,
                                   resAssignOrder.getStaffId(),
                                   false, retInfoVO);
                if (retInfoVO.getIReturnFlag() == -1) {
                    throw new DAOException(retInfoVO.getRtnMessage());
                }
            }
            // Commit happens only after every access id has been released without error.
            assignCon.commit();
            assignCon.setAutoCommit(ifAutoCommit);
        }
        catch (DAOException e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("resUndoA error:" + e.getMessage());
            if (assignCon != null) {
                try {
                    // A rollback failure is only printed. retInfoVO still carries the original
                    // error.
                    assignCon.rollback();
                }
                catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
            e.printStackTrace();
        }
        catch (SQLException e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("resUndoA error:" + e.getMessage());
            if (assignCon != null) {
                try {
                    assignCon.rollback();
                }
                catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
            e.printStackTrace();
        }
        catch (Exception e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("resUndoA error:" + e.getMessage());
            if (assignCon != null) {
                try {
                    assignCon.rollback();
                }
                catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
            e.printStackTrace();
        }
        finally {
            cleanUp(assignCon, null, assignPS, assignRS);
            cleanUp(queryCon, null, queryPS, queryRS);

        }
    }

    /**
     * Has no body, so undoing an 'R' order changes nothing and leaves retInfoVO as it was.
     */
    public void resUndoR(ResAssignOrder resAssignOrder,
                         ReturnInfoVO retInfoVO) {

    }

    public void resUndoRNoTrans(ResAssignOrder resAssignOrder,
                                ReturnInfoVO retInfoVO) {

    }

    /**
     * Undo for 'M' orders. It releases each access id the same way as resUndoANoTrans, with no
     * commit or rollback of its own.
     */
    public void resUndoMNoTrans(ResAssignOrder resAssignOrder,
                                ReturnInfoVO retInfoVO) {
        Connection assignCon = null;
        PreparedStatement assignPS = null;
        ResultSet assignRS = null;
        Connection queryCon = null;
        PreparedStatement queryPS = null;
        ResultSet queryRS = null;
        String relaType = "8";
        try {
            assignCon = createConnection();
            queryCon = createConnection();
            String accessId = "";
            String downView = null;

            String[] list3 = qryAccessIdByProdResAssign(resAssignOrder.
                getResAssign(), 0,
                retInfoVO);
            // A failed lookup is not an error for an undo: nothing to release
            if (retInfoVO.getIReturnFlag() == -1) {
                retInfoVO.setIReturnFlag(0);
                return;
            }

            for (int i = 0; i < list3.length; i++) {
                accessId = list3[i];

                String ifSubView = "";
                String destAccessId = "";
                String resTypeId = "";
                // The type id comes from the assign detail and is an empty string when there is no
                // detail.
                if (resAssignOrder.getAssignDetail() != null) {
                    resTypeId = resAssignOrder.getAssignDetail().getResTypeId();
                }

                resReleaseByAccess(assignCon, assignPS, assignRS,
                                   accessId, ifSubView, destAccessId,
                                   resAssignOrder.getRequestType(),
                                   relaType, resTypeId,
                                   resAssignOrder.getStaffId(),
                                   false, retInfoVO);
                if (retInfoVO.getIReturnFlag() == -1) {
                    throw new DAOException(retInfoVO.getRtnMessage());
                }
            }
        }
        catch (DAOException e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("resUndoM error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (SQLException e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("resUndoM error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (Exception e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("resUndoM error:" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            cleanUp(assignCon, null, assignPS, assignRS);
            cleanUp(queryCon, null, queryPS, queryRS);

        }
    }

    /**
     * Transactional form of resUndoMNoTrans. All releases commit together, or all roll back on the
     * first failure.
     */
    public void resUndoM(ResAssignOrder resAssignOrder,
                         ReturnInfoVO retInfoVO) {
        Connection assignCon = null;
        PreparedStatement assignPS = null;
        ResultSet assignRS = null;
        Connection queryCon = null;
        PreparedStatement queryPS = null;
        ResultSet queryRS = null;
        String relaType = "8";
        try {
            assignCon = createConnection();
            queryCon = createConnection();
            boolean ifAutoCommit = assignCon.getAutoCommit();
            assignCon.setAutoCommit(false);
            String accessId = "";
            String downView = null;

            String[] list3 = qryAccessIdByProdResAssign(resAssignOrder.
                getResAssign(), 0,
                retInfoVO);
            // A failed lookup is not an error for an undo: nothing to release
            if (retInfoVO.getIReturnFlag() == -1)
            {
                retInfoVO.setIReturnFlag(0);
                return;
            }

            for (int i = 0; i < list3.length; i++) {
                accessId = list3[i];

                String ifSubView = "";
                String destAccessId = "";
                String resTypeId = "";
                if (resAssignOrder.getAssignDetail() != null) {
                    resTypeId = resAssignOrder.getAssignDetail().getResTypeId();
                }

                resReleaseByAccess(assignCon, assignPS, assignRS,
                                   accessId, ifSubView, destAccessId,
                                   resAssignOrder.getRequestType(),
                                   relaType, resTypeId,
                                   resAssignOrder.getStaffId(),
                                   false, retInfoVO);
                if (retInfoVO.getIReturnFlag() == -1) {
                    throw new DAOException(retInfoVO.getRtnMessage());
                }
            }
            assignCon.commit();
            assignCon.setAutoCommit(ifAutoCommit);
        }
        catch (DAOException e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("resUndoM error:" + e.getMessage());
            if (assignCon != null) {
                try {
                    assignCon.rollback();
                }
                catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
            e.printStackTrace();
        }
        catch (SQLException e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("resUndoM error:" + e.getMessage());
            if (assignCon != null) {
                try {
                    assignCon.rollback();
                }
                catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
            e.printStackTrace();
        }
        catch (Exception e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("resUndoM error:" + e.getMessage());
            if (assignCon != null) {
                try {
                    assignCon.rollback();
                }
                catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
            e.printStackTrace();
        }
        finally {
            cleanUp(assignCon, null, assignPS, assignRS);
            cleanUp(queryCon, null, queryPS, queryRS);

        }
    }

    /**
     * Releases the order's resources on request. Unlike the undo paths, a failed access id lookup
     * is reported as an error, and no id still related to a product may be released. It runs
     * without commit or rollback of its own.
     */
    public void resReleaseForIOMNoTrans(ResAssignOrder resAssignOrder,
                                        ReturnInfoVO retInfoVO) {
        Connection assignCon = null;
        PreparedStatement assignPS = null;
        ResultSet assignRS = null;
        Connection queryCon = null;
        PreparedStatement queryPS = null;
        ResultSet queryRS = null;
        String reasonNo = "9";
        try {
            assignCon = createConnection();
            queryCon = createConnection();
            String accessId = "";
            String downView = null;

            String[] list3 = qryAccessIdByProdResAssign(resAssignOrder.
                getResAssign(), 0,
                retInfoVO);
            // The lookup's own message is kept and gets the "resReleaseForIOM error:" prefix in
            // the catch.
            if (retInfoVO.getIReturnFlag() == -1) {
                throw new DAOException(retInfoVO.getRtnMessage());
            }
            int len = list3.length;
            for (int i = 0; i < len; i++) {
                accessId = list3[i];
                // Archived resources (still related to a product) must not be released
                queryPS = queryCon.
                    prepareStatement("select count(*) count from asn_prod_res_rela a where a.access_id = ? and a.delete_state = '0'");
                queryPS.setString(1, accessId);
                queryRS = queryPS.executeQuery();
                int count = 0;
                if (queryRS.next()) {
                    count = queryRS.getInt("count");
                }
                // The check runs for each id just before its release. Ids listed ahead of a
                // related one have already been released when this exception stops the loop.
                if (count != 0) {
                    throw new DAOException("资源已经归档，不允许释放");
                }

                // Unlike the undo paths, the order's resAssign value is passed in the third string
                // position. The type id is null instead of empty, and the reason is "9" instead of
                // "8".
                resReleaseByAccess(assignCon, assignPS, assignRS,
                                   accessId, "", resAssignOrder.getResAssign(),
                                   resAssignOrder.getRequestType(),
                                   reasonNo,
                                   null,
                                   resAssignOrder.getStaffId(),
                                   false, retInfoVO);
                if (retInfoVO.getIReturnFlag() == -1) {
                    throw new DAOException(retInfoVO.getRtnMessage());
                }
            }
        }
        catch (DAOException e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("resReleaseForIOM error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (SQLException e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("resReleaseForIOM error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (Exception e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("resReleaseForIOM error:" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            // Both connections are cleaned up on every path, including the exception paths.
            cleanUp(assignCon, null, assignPS, assignRS);
            cleanUp(queryCon, null, queryPS, queryRS);
        }
    }

}
