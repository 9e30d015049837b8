/*
 * Keeps work orders for service numbers in rim_work_order and moves finished or withdrawn ones to
 * rim_work_order_his. insertWorkOrder is the main path: on one connection it checks the number's
 * code_res state and the existing rows, picks or creates so_id and service_id, and inserts the
 * row. It may then rebuild the number configuration, assign a port or archive. Removal paths send
 * requests through resAssignOpr, mark asn_* route rows deleted, and copy rows to history before
 * deleting them. webResConfigService runs a batch through one of four operations named by a flag
 * code, and outcomes come back as ReturnInfoVO flags and messages.
 */
package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.pipeline.connection.CutOverQuery;
import com.talletia.resmaster.pipeline.connection.module.ProjVO;
import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.WorkOrderDAO;
import com.talletia.resmaster.rim.resAssign.AssignResponse;
import com.talletia.resmaster.rim.resAssign.DataPaging;
import com.talletia.resmaster.rim.resAssign.vo.QueryVO;
import com.talletia.resmaster.rim.resAssign.vo.ResCutVO;
import com.talletia.resmaster.rim.resAssign.vo.ResVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOPubRestriction;
import com.talletia.resmaster.rim.resAssign.vo.WorkOrderVO;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.AccNbr;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.Access;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.Cust;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.DependProdOrder;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.IndepProdOrder;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.Linkman;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;
import com.talletia.resmaster.rim.resAssign.workorder.NotBlankException;
import com.talletia.resmaster.rim.resAssign.workorder.OrderInfo;
import com.talletia.resmaster.system.login.dao.RoleDAOOracle;
import com.talletia.resmaster.system.login.vo.StaffRoleVO;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Extends OracleDAOFactory for createConnection, cleanUp and getSEQ, and declares no fields, so
 * nothing carries over between calls except database rows. Each method that calls createConnection
 * hands that connection to cleanUp in its finally block. Private helpers that receive a Connection
 * pass null for it to cleanUp and leave closing it to their caller.
 */
public class OraWorkOrderImpl extends OracleDAOFactory
    implements WorkOrderDAO
{

    public OraWorkOrderImpl()
    {
    }

    /**
     * Validates one WorkOrderVO and inserts it, or returns the first rejection. A rejection found
     * here carries flag -1 and a Chinese message. Helpers set -100 (so_no taken), -200 (wo_no
     * taken) or -300 (order still has open rows) together with their own messages. The checks run
     * in a fixed order: existence, archive, number state, prerequisite work order, wo_no, then the
     * order lookup. An earlier failure therefore hides every later one.
     */
    public ReturnInfoVO insertWorkOrder(WorkOrderVO woVO)
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ReturnInfoVO returnInfoVO = new ReturnInfoVO();
        try
        {
            // One connection serves every check, the sequence reads, the state update and the
            // insert. The private helpers below receive it and never end it, so it ends only in
            // this method's finally block.
            conn = createConnection();
            // The number must exist as an active code_res row whose code_name is the service
            // number and whose regioncode_id is the area code. The area code here is therefore the
            // region id, not the region code text; webResConfigService converts that text
            // beforehand.
            if(!isServiceNoExist(woVO.getServiceNo(), woVO.getAreaCode(), conn))
            {
                Debug.println("＝＝＝＝＝＝＝＝业务号码不存在＝＝＝＝＝＝＝＝");
                returnInfoVO.setIReturnFlag(-1);
                returnInfoVO.setRtnMessage((new StringBuffer()).append("业务号码：").append(woVO.getServiceNo()).append("在该区号下不存在。").toString());
                return returnInfoVO;
            }
            // woType and soType are compared with equals on the value, so a null type throws
            // NullPointerException. The generic catch below reports that as flag -1 with the
            // prefix "insertWorkOrder error:".
            String woType = woVO.getWoType();
            // For wo_type 70241943, a history row with the same so_no, that wo_type and wo_state
            // 70241981 blocks the insert. It does so only while some code_res row with that number
            // as code_name is in state 170003. That code_res match ignores the region.
            if(woType.equals("70241943") && isHaveArchive(woVO, conn))
            {
                Debug.println("＝＝＝＝＝＝＝＝该号码在号线系统上已归档＝＝＝＝＝＝＝＝");
                returnInfoVO.setIReturnFlag(-1);
                returnInfoVO.setRtnMessage("该号码在号线系统上已归档。");
                return returnInfoVO;
            }
            String soType = woVO.getSoType();
            // The state gate depends on so_type and on the old number. so_type 70241946 refuses a
            // number already in state 170003. Any other so_type refuses a number in state 170001
            // when no old number is given, and one in state 170003 when an old number is given.
            // Example: so_type 70241948, old number blank, number in state 170001: refused with
            // the second message.
            if(soType.equals("70241946"))
            {
                if(judgeNumberStatePlus(woVO.getServiceNo(), woVO.getAreaCode(), "170003", conn))
                {
                    Debug.println("＝＝＝＝＝＝＝＝业务号码状态不正确＝＝＝＝＝＝＝＝");
                    returnInfoVO.setIReturnFlag(-1);
                    returnInfoVO.setRtnMessage((new StringBuffer()).append("号码：").append(woVO.getServiceNo()).append("在号线系统上已被占用,请联系本地管理员处理。").toString());
                    return returnInfoVO;
                }
            } else
            {
                // Trimming before the empty test means an old number made only of spaces counts as
                // no old number.
                String oldServiceNo = woVO.getOldServiceNo().trim();
                if(oldServiceNo == null || oldServiceNo.equals(""))
                {
                    if(judgeNumberStatePlus(woVO.getServiceNo(), woVO.getAreaCode(), "170001", conn))
                    {
                        Debug.println("＝＝＝＝＝＝＝＝业务号码状态不正确＝＝＝＝＝＝＝＝");
                        returnInfoVO.setIReturnFlag(-1);
                        returnInfoVO.setRtnMessage((new StringBuffer()).append("号码：").append(woVO.getServiceNo()).append("在号线系统上为空闲未在用状态,请联系本地管理员处理。").toString());
                        return returnInfoVO;
                    }
                } else
                if(judgeNumberStatePlus(woVO.getServiceNo(), woVO.getAreaCode(), "170003", conn))
                {
                    Debug.println("＝＝＝＝＝＝＝＝业务号码状态不正确＝＝＝＝＝＝＝＝");
                    returnInfoVO.setIReturnFlag(-1);
                    returnInfoVO.setRtnMessage((new StringBuffer()).append("号码：").append(woVO.getServiceNo()).append("在号线系统上已被占用,请联系本地管理员处理。").toString());
                    return returnInfoVO;
                }
            }
            // Except under so_type 70241947, a wo_type 70241943 request needs an earlier active
            // work order of wo_type 70241941 or 70241942 for the same number and area. Without one
            // the insert stops here.
            if(!soType.equals("70241947") && woType.equals("70241943") && !isLineOrPortWorkOrderExist(woVO, conn))
            {
                Debug.println("＝＝＝＝＝＝＝＝非拆机归档单尚未配线或配号＝＝＝＝＝＝＝＝");
                returnInfoVO.setIReturnFlag(-1);
                returnInfoVO.setRtnMessage((new StringBuffer()).append("该号码：").append(woVO.getServiceNo()).append("还没有进行配线或配号。").toString());
                return returnInfoVO;
            }
            // isWoNoExist has already written flag -200 and its message, so returning passes them
            // through unchanged. The wo_no is checked against every active row, not only this
            // number's rows.
            if(isWoNoExist(woVO, conn, returnInfoVO))
            {
                System.out.println("＝＝＝＝＝＝＝＝工单号已经存在＝＝＝＝＝＝＝＝");
                return returnInfoVO;
            }
            // The path splits here. A number that already has an active row in this area reuses
            // that row's service_id and joins an existing order. A number without one starts a new
            // order with a new so_id.
            String serviceId = getServiceIdByServiceNo(woVO, conn, returnInfoVO);
            int i = 0;
            if(serviceId != null)
            {
                woVO.setServiceId(serviceId);
                // Only rows with the same so_type count. A null soId therefore means every active
                // row of the number belongs to an order of another so_type, and the request is
                // refused.
                String soId = getSoIdByServiceNo(woVO, conn, returnInfoVO);
                if(soId == null)
                {
                    Debug.println("＝＝＝＝＝＝＝＝该业务号码存在未完成的其他类型定单工单。＝＝＝＝＝＝＝＝");
                    returnInfoVO.setIReturnFlag(-1);
                    returnInfoVO.setRtnMessage((new StringBuffer()).append("该业务号码[").append(woVO.getServiceNo()).append("]存在未完成的其他类型定单工单。").toString());
                    return returnInfoVO;
                }
                System.out.println("＝＝＝＝＝＝＝＝定单类型的工单已经存在＝＝＝＝＝＝＝＝");
                woVO.setSoId(soId);
                // isWorkOrderExist matches area, number and wo_type but not so_id. A number can
                // therefore hold one active work order of each wo_type, whichever order it belongs
                // to.
                if(isWorkOrderExist(woVO, conn))
                {
                    Debug.println("＝＝＝＝＝＝＝＝该业务号码已存在该类型工单。＝＝＝＝＝＝＝＝");
                    returnInfoVO.setIReturnFlag(-1);
                    returnInfoVO.setRtnMessage((new StringBuffer()).append("该业务号码[").append(woVO.getServiceNo()).append("]已存在该类型工单。").toString());
                    return returnInfoVO;
                }
                // For wo_type 70241943, isSoidComplete returns true while any active row of this
                // so_id is still in wo_state 70241980, the state insertData gives every new row.
                // It has already set flag -300 and its message. Example: the order's 70241941 row
                // is still in 70241980, so the 70241943 row is refused.
                if(woVO.getWoType().equals("70241943") && isSoidComplete(woVO, conn, returnInfoVO))
                {
                    Debug.println("＝＝＝＝＝＝＝＝定单下还有未完成的配号配线工单＝＝＝＝＝＝＝＝");
                    return returnInfoVO;
                }
            } else
            {
                // There is no active row for the number, so this is a new order. isSoNoExist sets
                // -100 and its message when any active row already uses this so_no.
                Debug.println("rim_work_order表没有相关业务号码信息");
                if(isSoNoExist(woVO, conn, returnInfoVO))
                    return returnInfoVO;
                // The new so_id comes from getSEQ on seq_rim_work_order_so_id. The same value is
                // later bound as assign_id in the asn_res_assign_rela lookups of getAccessId,
                // deleteResLink and qryOrderByAssign.
                woVO.setSoId(getSEQ("seq_rim_work_order_so_id", conn));
                String oldServiceNo = woVO.getOldServiceNo().trim();
                // An old number was given, so the order changes number. The old number must exist
                // in the area, must not be in state 170001, and must have no active work order of
                // its own. Its product id is then read from the route chain of the old number.
                if(oldServiceNo != null && !oldServiceNo.equals(""))
                {
                    if(!isServiceNoExist(woVO.getOldServiceNo(), woVO.getAreaCode(), conn))
                    {
                        Debug.println("＝＝＝＝＝＝＝＝原业务号码不存在＝＝＝＝＝＝＝＝");
                        returnInfoVO.setIReturnFlag(-1);
                        returnInfoVO.setRtnMessage((new StringBuffer()).append("原业务号码：").append(woVO.getOldServiceNo()).append("在该区号下不存在。").toString());
                        return returnInfoVO;
                    }
                    if(judgeNumberStatePlus(woVO.getOldServiceNo().trim(), woVO.getAreaCode(), "170001", conn))
                    {
                        returnInfoVO.setIReturnFlag(-1);
                        returnInfoVO.setRtnMessage((new StringBuffer()).append("号码：").append(woVO.getOldServiceNo()).append("在号线系统上为空闲未在用状态,请联系本地管理员处理。").toString());
                        return returnInfoVO;
                    }
                    // getServiceIdByOldServiceNo returns the service_id of any active row for the
                    // old number. A non-null result means the old number still sits in another
                    // order, so this request is refused.
                    String oldSerIdByOldNo = getServiceIdByOldServiceNo(woVO, conn, returnInfoVO);
                    if(oldSerIdByOldNo != null)
                    {
                        returnInfoVO.setIReturnFlag(-1);
                        returnInfoVO.setRtnMessage((new StringBuffer()).append("原号码：").append(woVO.getOldServiceNo()).append("还有未完成的配置单。").toString());
                        return returnInfoVO;
                    }
                    // getServiceIdByResLink binds getOldServiceNo, so the product id found is the
                    // one routed to the old number, and the new row keeps it.
                    serviceId = getServiceIdByResLink(woVO, conn, returnInfoVO);
                    Debug.println((new StringBuffer()).append("原号码＝").append(oldServiceNo).toString());
                    Debug.println((new StringBuffer()).append("＝＝＝＝＝＝＝＝移机，改业务时 改号码取原号码产品实例id＝").append(serviceId).toString());
                    if(serviceId == null)
                    {
                        returnInfoVO.setIReturnFlag(-1);
                        returnInfoVO.setRtnMessage("移机改号码时，原号码在号线系统上暂无路由关系，请补录。");
                        return returnInfoVO;
                    }
                    woVO.setServiceId(serviceId);
                    // i = 1 marks the two branches that move the number to state 170014, so
                    // codeResInit runs after the insert. The reuse branch and the last else branch
                    // leave i at 0.
                    i = 1;
                    Debug.println("＝＝＝＝＝＝＝＝修改业务号码状态为预选 ＝＝＝＝＝＝＝＝");
                    // updateServiceNoState binds getServiceNo, so the new number moves to state
                    // 170014, not the old one. queryResAssignOrderById reads code_id only for
                    // numbers in state 170014, so this update must come before codeResInit.
                    updateServiceNoState(woVO, conn, "170014");
                } else
                if(soType.equals("70241946"))
                {
                    Debug.println("＝＝＝＝＝＝＝＝新装号码，取业务号码序列号＝＝＝=====");
                    // so_type 70241946 with no old number has no route to read, so the service_id
                    // is a fresh value from seq_rim_work_order_service_id.
                    woVO.setServiceId(getSEQ("seq_rim_work_order_service_id", conn));
                    i = 1;
                    Debug.println("＝＝＝＝＝＝＝＝修改业务号码状态为预选 ＝＝＝＝＝＝＝＝");
                    updateServiceNoState(woVO, conn, "170014");
                } else
                {
                    // Other so_types without an old number keep their existing product.
                    // getServiceIdByResLink reads getOldServiceNo, so the current number is copied
                    // there first to make the route lookup use it.
                    woVO.setOldServiceNo(woVO.getServiceNo());
                    serviceId = getServiceIdByResLink(woVO, conn, returnInfoVO);
                    Debug.println((new StringBuffer()).append("＝＝＝＝＝＝＝＝通过号码取号码产品实例id＝").append(serviceId).toString());
                    if(serviceId == null)
                    {
                        returnInfoVO.setIReturnFlag(-1);
                        returnInfoVO.setRtnMessage("该号码在号线系统上暂无路由关系，请补录。");
                        return returnInfoVO;
                    }
                    woVO.setServiceId(serviceId);
                }
            }
            // The wo_id sequence is read only after every check has passed, so a refused request
            // consumes no wo_id value.
            woVO.setWoId(getSEQ("seq_rim_work_order_wo_id", conn));
            // insertData throws on a database error, and the SQLException catch then sets flag -1.
            // So the steps below run only after the row was written.
            insertData(woVO, conn, returnInfoVO);
            if(i != 0)
            {
                Debug.println("＝＝＝＝＝＝＝＝开始增加号码配置信息 ＝＝＝＝＝＝＝＝");
                // codeResInit reports through the same returnInfoVO. If it ends with -1 it has
                // already deleted the new row again, and the -1 keeps the wo_id out of the
                // message.
                codeResInit(woVO, returnInfoVO);
            }
            // Follow-up depends on wo_type: 70241942 tries automatic port assignment and 70241943
            // tries automatic archiving. Their ordinary failures are written to notes and the
            // debug log without touching returnInfoVO. An exception thrown out of autoAssign, for
            // example by getAccessId, reaches the generic catch and turns the result into -1 even
            // though the row exists.
            if(woVO.getWoType().equalsIgnoreCase("70241942"))
                autoAssign(woVO);
            if(woVO.getWoType().equalsIgnoreCase("70241943"))
                autoArchive(woVO);
        }
        catch(DAOException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage((new StringBuffer()).append("insertWorkOrder error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        catch(SQLException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage((new StringBuffer()).append("insertWorkOrder error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        catch(Exception e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage((new StringBuffer()).append("insertWorkOrder error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        // the early returns inside the try skip this line and keep their texts, and so does a
        // failure; after a completed insert the caller reads the new wo_id from the message field.
        if(returnInfoVO.getIReturnFlag() != -1)
            returnInfoVO.setRtnMessage(woVO.getWoId());
        return returnInfoVO;
    }

    /**
     * Writes the row with 19 placeholders, bound in column order through the running index i. room
     * and room_alias get empty-string literals, which Oracle stores as NULL. wo_state,
     * delete_state and modify_time are fixed to 70241980, '0' and sysdate. A new column needs both
     * a placeholder and a setString at the same position, or every later bind shifts.
     */
    private void insertData(WorkOrderVO woVO, Connection conn, ReturnInfoVO returnInfoVO)
        throws SQLException
    {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("insert into rim_work_order(service_id,service_no,so_id,so_type,so_no,wo_id,");
        stringBuffer.append("wo_type,wo_no,product_name,emergency,wo_alias,area_code,area_code_alias,");
        stringBuffer.append("sta_direction,dire_alias,room,room_alias,");
        stringBuffer.append("dept,dept_alias,req_time,wo_state,delete_state,modify_op,modify_time) ");
        stringBuffer.append("values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'','',?,?,to_date(?,'yyyy-mm-dd hh24:mi:ss'),'70241980','0',?,sysdate)");
        Debug.println((new StringBuffer()).append("插入工单记录 sql=").append(stringBuffer.toString()).toString());
        PreparedStatement ps = conn.prepareStatement(stringBuffer.toString());
        int i = 0;
        ps.setString(++i, woVO.getServiceId());
        ps.setString(++i, woVO.getServiceNo());
        ps.setString(++i, woVO.getSoId());
        ps.setString(++i, woVO.getSoType());
        ps.setString(++i, woVO.getSoNo());
        ps.setString(++i, woVO.getWoId());
        ps.setString(++i, woVO.getWoType());
        ps.setString(++i, woVO.getWoNo());
        ps.setString(++i, woVO.getProductName());
        ps.setString(++i, woVO.getEmergency());
        ps.setString(++i, woVO.getWoAlias());
        ps.setString(++i, woVO.getAreaCode());
        ps.setString(++i, woVO.getAreaCodeAlias());
        ps.setString(++i, woVO.getStaDirection());
        ps.setString(++i, woVO.getDireAlias());
        ps.setString(++i, woVO.getDept());
        ps.setString(++i, woVO.getDeptAlias());
        // req_time passes through to_date with the mask 'yyyy-mm-dd hh24:mi:ss'. Null or empty
        // text is bound as SQL NULL, so the column stays NULL. Text in any other layout makes the
        // insert fail with an SQLException.
        String reqTime = woVO.getReqTime();
        if(reqTime == null || reqTime.equals(""))
            ps.setNull(++i, Types.VARCHAR);
        else
            ps.setString(++i, reqTime);
        ps.setString(++i, woVO.getModifyOp());
        ps.executeUpdate();
        cleanUp(null, null, ps, null);
    }

    /**
     * Builds the ResAssignOrder for the new order's so_id and wo_type and hands it to
     * codeResObjInit of the AssignServNbrDAO from RIMDAOFactory.getDAOFactory(1). Both steps share
     * returnInfoVO. An error in the query skips the second step, and an error in the second step
     * removes the work order again through deleteWorkOrder(woId).
     */
    private void codeResInit(WorkOrderVO woVO, ReturnInfoVO returnInfoVO)
    {
        // queryResAssignOrderById returns null without setting -1 when no row joins to an active
        // direction and region. That null is still passed to codeResObjInit.
        ResAssignOrder resAssignOrder = queryResAssignOrderById(woVO.getSoId(), woVO.getWoType(), returnInfoVO);
        if(returnInfoVO.getIReturnFlag() != -1)
        {
            (RIMDAOFactory.getDAOFactory(1)).getAssignServNbrDAO().codeResObjInit(resAssignOrder, returnInfoVO);
            if(returnInfoVO.getIReturnFlag() == -1)
            {
                Debug.println("删除工单信息");
                // deleteWorkOrder opens its own connection, sends a release or rollback request
                // through resAssignOpr depending on the number's row count, and moves the row to
                // rim_work_order_his. Its returned result is not read here.
                deleteWorkOrder(woVO.getWoId());
            }
        } else
        {
            Debug.println("－－－－－－－－－查询号码配置信息出现错误 queryResAssignOrderById（）－－－－－－－－");
        }
    }

    /**
     * Lists the region codes a staff member may use as ResVO, with resId set to regioncode_id and
     * resNo to regioncode. It returns null when nothing matches or on any error. Only roles with
     * id 4013 count. A QyId of "-1" grants every active code_regioncode row; otherwise QyIds whose
     * characters 4 to 7 parse to 6040 are collected into an IN list.
     */
    public ResVO[] getAreaCodeByStaffId(String sStaffId)
    {
        Debug.println((new StringBuffer()).append(" GetAreaCodeByStaffId -- begin  sStaffId=").append(sStaffId).toString());
        boolean isallow = false;
        String sReposition = "";
        String asrQyId = "";
        ArrayList list = new ArrayList();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        try
        {
            // sStaffId must be numeric. A parse failure, like every other exception in this
            // method, is caught below and ends in null.
            StaffRoleVO aStaffRoleVO[] = (StaffRoleVO[])(new RoleDAOOracle()).getStaffRole(Integer.parseInt(sStaffId)).toArray(new StaffRoleVO[0]);
            for(int i = 0; i < aStaffRoleVO.length; i++)
                if(aStaffRoleVO[i].getRoleId() == 4013)
                    if(aStaffRoleVO[i].getQyId().equalsIgnoreCase("-1"))
                    {
                        // This break sits directly in the for body, so it ends the whole role
                        // loop. The breaks inside the switch only leave the switch.
                        isallow = true;
                        break;
                    } else
                    {
                        asrQyId = aStaffRoleVO[i].getQyId();
                        // Example: a QyId whose characters at positions 4 to 7 read "6040" parses
                        // to 6040 and is added; two such ids give 'id1','id2'. A QyId shorter than
                        // 8 characters, or not numeric there, throws and aborts the method with
                        // null.
                        switch(Integer.parseInt(asrQyId.substring(4, 8)))
                        {
                        case 6040:
                            if(sReposition.length() > 0)
                                sReposition = (new StringBuffer()).append(sReposition).append(",'").append(asrQyId).append("'").toString();
                            else
                                sReposition = (new StringBuffer()).append("'").append(asrQyId).append("'").toString();
                            break;

                        default:
                            break;
                        }
                    }

            // An unrestricted role wins even if some ids were collected before it, because the IN
            // query is used only while isallow is false. The IN query does not filter
            // delete_state, while the unrestricted one keeps only delete_state '0'. With no usable
            // role the method throws and ends in null.
            if(sReposition.length() > 0 && !isallow)
                sql = (new StringBuffer()).append("select * from  code_regioncode where regioncode_id in (").append(sReposition).append(")").toString();
            else
            if(isallow)
                sql = "select * from code_regioncode where delete_state='0' ";
            else
                throw new Exception((new StringBuffer()).append("根据员工标识：").append(sStaffId).append("查询区号信息失败，请联系系统管理员。").toString());
            conn = createConnection();
            ps = conn.prepareStatement(sql);
            for(rs = ps.executeQuery(); rs.next();)
            {
                ResVO resVO = new ResVO();
                resVO.setResId(rs.getString("regioncode_id"));
                resVO.setResNo(rs.getString("regioncode"));
                list.add(resVO);
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        // An empty result and a caught failure both come back as null.
        if(list.size() > 0)
            return (ResVO[])list.toArray(new ResVO[0]);
        else
            return null;
    }

    /**
     * Uses the same role rules as getAreaCodeByStaffId, but collects QyIds whose characters 4 to 7
     * parse to 200 (for example "0200", since parseInt drops the leading zero). It reads
     * spc_region into resId, resNo and resName. The unrestricted query joins code_regioncode
     * without DISTINCT, so a region appears once for each active region code it has.
     */
    public ResVO[] getAreaByStaffId(String sStaffId)
    {
        Debug.println((new StringBuffer()).append(" GetAreaCodeByStaffId -- begin  sStaffId=").append(sStaffId).toString());
        boolean isallow = false;
        String sReposition = "";
        String asrQyId = "";
        ArrayList list = new ArrayList();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        try
        {
            StaffRoleVO aStaffRoleVO[] = (StaffRoleVO[])(new RoleDAOOracle()).getStaffRole(Integer.parseInt(sStaffId)).toArray(new StaffRoleVO[0]);
            for(int i = 0; i < aStaffRoleVO.length; i++)
                if(aStaffRoleVO[i].getRoleId() == 4013)
                    if(aStaffRoleVO[i].getQyId().equalsIgnoreCase("-1"))
                    {
                        isallow = true;
                        break;
                    } else
                    {
                        asrQyId = aStaffRoleVO[i].getQyId();
                        switch(Integer.parseInt(asrQyId.substring(4, 8)))
                        {
                        case 200:
                            if(sReposition.length() > 0)
                                sReposition = (new StringBuffer()).append(sReposition).append(",'").append(asrQyId).append("'").toString();
                            else
                                sReposition = (new StringBuffer()).append("'").append(asrQyId).append("'").toString();
                            break;

                        default:
                            break;
                        }
                    }

            if(sReposition.length() > 0 && !isallow)
                sql = (new StringBuffer()).append("select distinct region_id,region_no, region_name from  spc_region where region_id in (").append(sReposition).append(")").toString();
            else
            if(isallow)
                sql = "SELECT a.region_id, a.region_no, a.region_name   FROM spc_region a, code_regioncode b  WHERE a.region_id = b.region_id    AND a.delete_state = '0'    AND b.delete_state = '0' ";
            else
                throw new Exception((new StringBuffer()).append("根据员工标识：").append(sStaffId).append("查询区域信息失败，请联系系统管理员。").toString());
            conn = createConnection();
            ps = conn.prepareStatement(sql);
            for(rs = ps.executeQuery(); rs.next();)
            {
                ResVO resVO = new ResVO();
                resVO.setResId(rs.getString("region_id"));
                resVO.setResNo(rs.getString("region_no"));
                resVO.setResName(rs.getString("region_name"));
                list.add(resVO);
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        if(list.size() > 0)
            return (ResVO[])list.toArray(new ResVO[0]);
        else
            return null;
    }

    /**
     * Returns true when any active row already carries this wo_no. It then sets flag -200 and a
     * message naming the service number, which the caller returns as they are.
     */
    private boolean isWoNoExist(WorkOrderVO woVO, Connection conn, ReturnInfoVO returnInfoVO)
        throws SQLException
    {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("select a.wo_no from rim_work_order a ");
        stringBuffer.append("where a.wo_no = ? and a.delete_state = '0'");
        PreparedStatement ps = conn.prepareStatement(stringBuffer.toString());
        ps.setString(1, woVO.getWoNo());
        ResultSet rs = ps.executeQuery();
        if(rs.next())
        {
            returnInfoVO.setIReturnFlag(-200);
            returnInfoVO.setRtnMessage((new StringBuffer()).append("业务号码").append(woVO.getServiceNo()).append("的工单号已经存在").toString());
            cleanUp(null, null, ps, rs);
            return true;
        } else
        {
            cleanUp(null, null, ps, rs);
            return false;
        }
    }

    /**
     * Returns true when an active code_res row has this code_name under this regioncode_id.
     * insertWorkOrder uses it for both the new and the old number.
     */
    private boolean isServiceNoExist(String serviceNo, String areaCode, Connection conn)
        throws SQLException
    {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("select * from code_res a ");
        stringBuffer.append("where a.code_name = ? and a.regioncode_id=? and a.delete_state = '0'");
        boolean result = false;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            ps = conn.prepareStatement(stringBuffer.toString());
            ps.setString(1, serviceNo);
            ps.setString(2, areaCode);
            for(rs = ps.executeQuery(); rs.next();)
            {
                result = true;
                break;
            }

        }
        finally
        {
            // returning here swallows any failure; the lookup then counts as not found
            cleanUp(null, null, ps, rs);
            return result;
        }
    }

    /**
     * Returns true when an active row exists for this area, number and wo_type. Because the return
     * sits in finally, a failed query ends as false, and insertWorkOrder then goes on as if no
     * such work order existed.
     */
    private boolean isWorkOrderExist(WorkOrderVO woVO, Connection conn)
        throws SQLException
    {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("select * from rim_work_order a ");
        sBuffer.append("where a.area_code=? and a.service_no = ? and a.wo_type=? and a.delete_state = '0'");
        boolean result = false;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            ps = conn.prepareStatement(sBuffer.toString());
            ps.setString(1, woVO.getAreaCode());
            ps.setString(2, woVO.getServiceNo());
            ps.setString(3, woVO.getWoType());
            Debug.println((new StringBuffer()).append("no:").append(woVO.getServiceNo()).append("type:").append(woVO.getWoType()).toString());
            for(rs = ps.executeQuery(); rs.next();)
            {
                result = true;
                break;
            }

        }
        finally
        {
            cleanUp(null, null, ps, rs);
            return result;
        }
    }

    /**
     * Returns true when the number has an active work order of wo_type 70241941 or 70241942 in the
     * area. Its SQL is written to the debug log before running.
     */
    private boolean isLineOrPortWorkOrderExist(WorkOrderVO woVO, Connection conn)
        throws SQLException
    {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("select * from rim_work_order a ");
        sBuffer.append("where a.area_code=? and a.service_no = ? and a.wo_type in('70241941','70241942') and a.delete_state = '0'");
        boolean result = false;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            ps = conn.prepareStatement(sBuffer.toString());
            ps.setString(1, woVO.getAreaCode());
            ps.setString(2, woVO.getServiceNo());
            Debug.println(sBuffer.toString());
            for(rs = ps.executeQuery(); rs.next();)
            {
                result = true;
                break;
            }

        }
        finally
        {
            cleanUp(null, null, ps, rs);
            return result;
        }
    }

    /**
     * Searches rim_work_order_his, not the live table. wo_type and wo_state are bound with setInt
     * from fixed texts, so those columns are compared as numbers. The EXISTS part matches code_res
     * on code_name and state 170003 only, with no region or delete_state filter.
     */
    private boolean isHaveArchive(WorkOrderVO woVO, Connection conn)
        throws SQLException
    {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("select a.* from rim_work_order_his a ");
        sBuffer.append("where a.so_no = ? and a.wo_type=? ");
        sBuffer.append("and a.wo_state = ? and exists ( ");
        sBuffer.append(" select 1 from code_res b ");
        sBuffer.append(" where b.code_name =a.service_no ");
        sBuffer.append(" and b.opr_state_id=170003 ");
        sBuffer.append(")");
        boolean result = false;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            ps = conn.prepareStatement(sBuffer.toString());
            ps.setString(1, woVO.getSoNo());
            ps.setInt(2, Integer.parseInt("70241943"));
            ps.setInt(3, Integer.parseInt("70241981"));
            Debug.println((new StringBuffer()).append("isHaveArchive:").append(sBuffer.toString()).toString());
            for(rs = ps.executeQuery(); rs.next();)
            {
                result = true;
                break;
            }

        }
        finally
        {
            cleanUp(null, null, ps, rs);
            return result;
        }
    }

    /**
     * Returns true while the order still has an active row in wo_state 70241980, and in that case
     * sets flag -300 and a message. It returns false once every active row of the so_id has left
     * that state.
     */
    private boolean isSoidComplete(WorkOrderVO woVO, Connection conn, ReturnInfoVO returnInfoVO)
        throws SQLException
    {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("select a.wo_no from rim_work_order a ");
        stringBuffer.append("where a.so_id = ? and a.wo_state='70241980' and a.delete_state = '0'");
        PreparedStatement ps = conn.prepareStatement(stringBuffer.toString());
        ps.setString(1, woVO.getSoId());
        ResultSet rs = ps.executeQuery();
        if(rs.next())
        {
            returnInfoVO.setIReturnFlag(-300);
            returnInfoVO.setRtnMessage((new StringBuffer()).append("业务号码").append(woVO.getServiceNo()).append("定单下还有未完成的配号或配线工单").toString());
            cleanUp(null, null, ps, rs);
            return true;
        } else
        {
            cleanUp(null, null, ps, rs);
            return false;
        }
    }

    /**
     * Returns true when any active row already uses this so_no, and then sets flag -100 and a
     * message naming the service number.
     */
    private boolean isSoNoExist(WorkOrderVO woVO, Connection conn, ReturnInfoVO returnInfoVO)
        throws SQLException
    {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("select a.so_no from rim_work_order a ");
        stringBuffer.append("where a.so_no = ? and a.delete_state = '0'");
        PreparedStatement ps = conn.prepareStatement(stringBuffer.toString());
        ps.setString(1, woVO.getSoNo());
        ResultSet rs = ps.executeQuery();
        if(rs.next())
        {
            returnInfoVO.setIReturnFlag(-100);
            returnInfoVO.setRtnMessage((new StringBuffer()).append("业务号码").append(woVO.getServiceNo()).append("的定单号已经存在").toString());
            cleanUp(null, null, ps, rs);
            return true;
        } else
        {
            cleanUp(null, null, ps, rs);
            return false;
        }
    }

    /**
     * Returns the service_id of an active row for the number in the area, or null when there is
     * none. There is no ORDER BY, so with several rows the database decides which service_id comes
     * back.
     */
    private String getServiceIdByServiceNo(WorkOrderVO woVO, Connection conn, ReturnInfoVO returnInfoVO)
        throws SQLException
    {
        String serviceId = null;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("select a.service_id from rim_work_order a ");
        stringBuffer.append("where a.service_no = ? and a.area_code=? and a.delete_state = '0' ");
        PreparedStatement ps = conn.prepareStatement(stringBuffer.toString());
        ps.setString(1, woVO.getServiceNo());
        ps.setString(2, woVO.getAreaCode());
        ResultSet rs = ps.executeQuery();
        if(rs.next())
            serviceId = rs.getString("service_id");
        cleanUp(null, null, ps, rs);
        return serviceId;
    }

    /**
     * Runs the same query as getServiceIdByServiceNo but with the old number. insertWorkOrder
     * treats a non-null result as the old number still being inside another order.
     */
    private String getServiceIdByOldServiceNo(WorkOrderVO woVO, Connection conn, ReturnInfoVO returnInfoVO)
        throws SQLException
    {
        String serviceId = null;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("select a.service_id from rim_work_order a ");
        stringBuffer.append("where a.service_no = ? and a.area_code=? and a.delete_state = '0' ");
        PreparedStatement ps = conn.prepareStatement(stringBuffer.toString());
        ps.setString(1, woVO.getOldServiceNo());
        ps.setString(2, woVO.getAreaCode());
        ResultSet rs = ps.executeQuery();
        if(rs.next())
            serviceId = rs.getString("service_id");
        cleanUp(null, null, ps, rs);
        return serviceId;
    }

    /**
     * Follows the route chain from the old number's code_res row in the area to asn_res_link rows
     * whose res_id is its code_id. From there it goes to asn_access rows on those links and to
     * asn_res_request rows on those accesses; every table must have delete_state '0'. It returns
     * one prod_id, or null when the chain breaks anywhere, which insertWorkOrder reports as a
     * missing route.
     */
    private String getServiceIdByResLink(WorkOrderVO woVO, Connection conn, ReturnInfoVO returnInfoVO)
        throws SQLException
    {
        String serviceId = null;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("select distinct d.prod_id from code_res a,asn_res_link b,asn_access c,asn_res_request d ");
        stringBuffer.append("where a.code_name= ? and a.regioncode_id=? and a.delete_state = '0'");
        stringBuffer.append("and a.code_id=b.res_id and b.delete_state = '0'");
        stringBuffer.append("and b.link_id=c.link_id and c.delete_state = '0'");
        stringBuffer.append("and c.access_id=d.access_id and d.delete_state = '0'");
        Debug.println((new StringBuffer()).append("通过路由关系查找号码id sql=").append(stringBuffer.toString()).toString());
        PreparedStatement ps = conn.prepareStatement(stringBuffer.toString());
        ps.setString(1, woVO.getOldServiceNo());
        ps.setString(2, woVO.getAreaCode());
        ResultSet rs = ps.executeQuery();
        if(rs.next())
            serviceId = rs.getString("prod_id");
        cleanUp(null, null, ps, rs);
        return serviceId;
    }

    /**
     * Returns the so_id of the number's active rows that share this so_type in the area, or null.
     * DISTINCT collapses the rows of one order to a single value.
     */
    private String getSoIdByServiceNo(WorkOrderVO woVO, Connection conn, ReturnInfoVO returnInfoVO)
        throws SQLException
    {
        String soId = null;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("select distinct a.so_id from rim_work_order a ");
        stringBuffer.append("where a.service_no = ? and a.so_type = ? and a.area_code=? and a.delete_state = '0'");
        Debug.println((new StringBuffer()).append("stringBuffer=").append(stringBuffer.toString()).toString());
        PreparedStatement ps = conn.prepareStatement(stringBuffer.toString());
        ps.setString(1, woVO.getServiceNo());
        ps.setString(2, woVO.getSoType());
        ps.setString(3, woVO.getAreaCode());
        ResultSet rs = ps.executeQuery();
        if(rs.next())
            soId = rs.getString("so_id");
        cleanUp(null, null, ps, rs);
        return soId;
    }

    /**
     * Sets opr_state_id of the number's active code_res rows in the area. The state is written
     * into the SQL text rather than bound; the calls in this class pass only the fixed codes
     * 170014 and 170001.
     */
    private void updateServiceNoState(WorkOrderVO woVO, Connection conn, String oprStateId)
        throws SQLException
    {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append((new StringBuffer()).append("update code_res a set a.opr_state_id='").append(oprStateId).append("' ").toString());
        stringBuffer.append("where a.code_name = ? and a.regioncode_id=? and a.delete_state = '0'");
        Debug.println((new StringBuffer()).append("stringBuffer=").append(stringBuffer.toString()).toString());
        PreparedStatement ps = conn.prepareStatement(stringBuffer.toString());
        ps.setString(1, woVO.getServiceNo());
        ps.setString(2, woVO.getAreaCode());
        ps.executeUpdate();
        cleanUp(null, null, ps, null);
    }

    /**
     * Returns true when the product (service_id) still has an active asn_res_request row for a
     * code_name other than the current number, that is, when the product's number differs from
     * this work order's number. Both values are trimmed before binding.
     */
    private boolean isChangeServiceNo(WorkOrderVO woVO, Connection conn)
        throws SQLException
    {
        boolean result = false;
        String serviceNo = woVO.getServiceNo().trim();
        String serviceId = woVO.getServiceId().trim();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("select * from asn_res_request a  ");
        stringBuffer.append("where a.prod_id = ? and a.code_name != ? ");
        stringBuffer.append("and a.delete_state='0' ");
        Debug.println((new StringBuffer()).append("isChangeServiceNo sql=").append(stringBuffer.toString()).toString());
        PreparedStatement ps = conn.prepareStatement(stringBuffer.toString());
        ps.setString(1, serviceId);
        ps.setString(2, serviceNo);
        ResultSet rs = ps.executeQuery();
        if(rs.next())
            result = true;
        cleanUp(null, null, ps, rs);
        return result;
    }

    /**
     * Withdraws one active work order by wo_id. It first sends a request through resAssignOpr,
     * then copies the row to rim_work_order_his and deletes it from the live table. A missing
     * wo_id gives flag -1 with a "does not exist" message, unless the lookup itself failed and
     * already holds an error message.
     */
    public ReturnInfoVO deleteWorkOrder(String woId)
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ReturnInfoVO returnInfoVO = new ReturnInfoVO();
        try
        {
            conn = createConnection();
            WorkOrderVO woVO = queryWorkOrderInfoById(woId, returnInfoVO);
            if(woVO == null)
            {
                if(returnInfoVO.getIReturnFlag() != -1)
                    returnInfoVO.setRtnMessage((new StringBuffer()).append("工单：").append(woId).append("不存在").toString());
                returnInfoVO.setIReturnFlag(-1);
                return returnInfoVO;
            }
            // The count covers every active row of the number in this area, including the one
            // being removed, so 1 means this is the number's last work order.
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("select count(*) count from rim_work_order a ");
            stringBuffer.append("where a.service_no= ? ");
            stringBuffer.append("and a.area_code= ? ");
            stringBuffer.append("and a.delete_state = '0' ");
            Debug.println((new StringBuffer()).append("sql=").append(stringBuffer.toString()).toString());
            ps = conn.prepareStatement(stringBuffer.toString());
            ps.setString(1, woVO.getServiceNo());
            ps.setString(2, woVO.getAreaCode());
            rs = ps.executeQuery();
            if(rs.next())
            {
                int count = rs.getInt("count");
                String soType = woVO.getSoType();
                String oprType = "";
                // so_type chooses the service operation: 70241946 gives "A", 70241947 gives "R",
                // and 70241948 or 70241949 give "M". Any other so_type sends an empty ServOptType.
                if(soType.equals("70241946"))
                    oprType = "A";
                else
                if(soType.equals("70241947"))
                    oprType = "R";
                else
                if(soType.equals("70241948") || soType.equals("70241949"))
                    oprType = "M";
                // With one row left, the whole assignment is released: type "-1", action "R". With
                // more rows, only this work order's step is rolled back with action "U": "3" for
                // wo_type 70241941 and "2" for 70241942. These are the same codes
                // queryResAssignOrderById uses as request types. Example: rows 70241941 and
                // 70241942 under so_type 70241948; removing the 70241942 row sends ("2", soId,
                // "U", "M").
                if(count == 1)
                {
                    Debug.println("====只有1条工单记录===");
                    resAssignOpr("-1", woVO.getSoId(), "R", oprType);
                } else
                {
                    if(woVO.getWoType().equals("70241941"))
                        resAssignOpr("3", woVO.getSoId(), "U", oprType);
                    if(woVO.getWoType().equals("70241942"))
                        resAssignOpr("2", woVO.getSoId(), "U", oprType);
                }
            }

            Debug.println("====写入工单历史表===");
            // The history copy runs even when the count query returned no row, and resAssignOpr
            // only logs its outcome, so the row moves to history regardless of what the request
            // answered.
            insertHisWorkOrderByWoId(woId, conn);
        }
        catch(DAOException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch(SQLException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage((new StringBuffer()).append("deleteWorkOrder error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        return returnInfoVO;
    }

    /**
     * Deletes every row of the order from rim_work_order, active or not. Nothing is copied to
     * history, and code_res and the route tables stay as they are. Errors come back as flag -1
     * with the driver message.
     */
    public ReturnInfoVO deleteOrder(String soId)
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        ReturnInfoVO returnInfoVo = new ReturnInfoVO();
        try
        {
            conn = createConnection();
            ps = conn.prepareStatement("delete rim_work_order where so_id=?");
            ps.setString(1, soId);
            ps.execute();
        }
        catch(DAOException e)
        {
            returnInfoVo.setIReturnFlag(-1);
            returnInfoVo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch(SQLException e)
        {
            returnInfoVo.setIReturnFlag(-1);
            returnInfoVo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        return returnInfoVo;
    }

    /**
     * Sets modify_op of the row with this wo_id to the staff id, parsed as an int. true means the
     * statement ran, even when no row matched the wo_id.
     */
    public boolean updateDealStaff(String WOID, String staffId)
    {
        Connection conn = null;
        PreparedStatement ps = null;
        String sql = "";
        boolean result = false;
        try
        {
            conn = createConnection();
            ps = conn.prepareStatement("update rim_work_order set modify_op=? where wo_id=?");
            ps.setInt(1, Integer.parseInt(staffId));
            ps.setString(2, WOID);
            ps.execute();
            result = true;
        }
        catch(SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // any other failure is swallowed and reported as false
            cleanUp(conn, null, ps, null);
            return result;
        }
    }

    /**
     * Steps an order back. It deletes the work order with this wo_id outright, without a history
     * copy. It then returns the order's rows of the wo_type named by wotype to wo_state 70241980,
     * so they count as open again for isSoidComplete.
     */
    public ReturnInfoVO backWorkOrder(String woid, String soid, String wotype)
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        ReturnInfoVO returnInfoVO = new ReturnInfoVO();
        try
        {
            conn = createConnection();
            ps = conn.prepareStatement("delete rim_work_order where wo_id=?");
            ps.setString(1, woid);
            ps.execute();
            // The state value is written into the SQL text as a number, while so_id and wo_type
            // are bound; wo_type is bound with setInt.
            ps = conn.prepareStatement((new StringBuffer()).append("update rim_work_order set wo_state=").append(Integer.parseInt("70241980")).append(" where so_id=? and wo_type=?").toString());
            ps.setString(1, soid);
            String type = "0";
            // wotype is compared with two fixed escaped texts, mapped to 70241966 and 70241965.
            // Any other text binds 0 as the wo_type.
            if(wotype.equals("\u5F52\u6863"))
                type = "70241966";
            else
            if(wotype.equals("\u6B63\u5F0F\u5272\u63A5"))
                type = "70241965";
            ps.setInt(2, Integer.parseInt(type));
            ps.execute();
        }
        catch(DAOException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch(SQLException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        return returnInfoVO;
    }

    /**
     * Marks the route rows of one order as deleted, found through asn_res_assign_rela with the
     * so_id as assign_id. so_type 70241947 changes nothing. 70241948 and 70241949 drop the
     * access_type '1' links only when isChangeServiceNo is true. Every other so_type drops all
     * links of the access. Whenever links are dropped, the number's code_res state is set to
     * 170001.
     */
    private void deleteResLink(WorkOrderVO woVO, Connection conn)
        throws SQLException
    {
        StringBuffer stringBuffer = new StringBuffer();
        String soType = woVO.getSoType().trim();
        PreparedStatement ps = null;
        // For 70241948 and 70241949 without a number change, the links stay, but the access,
        // request and relation rows below are still marked deleted.
        if(soType.equals("70241948") || soType.equals("70241949"))
        {
            boolean isChangeServiceNo = isChangeServiceNo(woVO, conn);
            Debug.println((new StringBuffer()).append("是否改号=").append(isChangeServiceNo).toString());
            if(isChangeServiceNo)
            {
                stringBuffer.append("update asn_res_link a set a.delete_state='1' ");
                stringBuffer.append("where a.link_id in (select link_id from asn_access b ");
                stringBuffer.append("where b.access_id=(select c.access_id from asn_res_assign_rela c ");
                stringBuffer.append("where c.assign_id= ? and c.delete_state='0') ");
                stringBuffer.append("and b.delete_state='0' and b.access_type='1') and a.delete_state='0' ");
                Debug.println((new StringBuffer()).append("asn_res_link=").append(stringBuffer.toString()).toString());
                ps = conn.prepareStatement(stringBuffer.toString());
                ps.setString(1, woVO.getSoId());
                ps.executeUpdate();
                cleanUp(null, null, ps, null);
                stringBuffer.delete(0, stringBuffer.length());
                updateServiceNoState(woVO, conn, "170001");
            }
        } else
        {
            // so_type 70241947 leaves before any update, so none of the four tables changes for
            // it.
            if(soType.equals("70241947"))
                return;
            stringBuffer.append("update asn_res_link a set a.delete_state='1' ");
            stringBuffer.append("where a.link_id in (select link_id from asn_access b ");
            stringBuffer.append("where b.access_id=(select c.access_id from asn_res_assign_rela c ");
            stringBuffer.append("where c.assign_id= ? and c.delete_state='0') ");
            stringBuffer.append("and b.delete_state='0') and a.delete_state='0' ");
            Debug.println((new StringBuffer()).append("asn_res_link=").append(stringBuffer.toString()).toString());
            ps = conn.prepareStatement(stringBuffer.toString());
            ps.setString(1, woVO.getSoId());
            ps.executeUpdate();
            cleanUp(null, null, ps, null);
            stringBuffer.delete(0, stringBuffer.length());
            updateServiceNoState(woVO, conn, "170001");
        }
        // The three updates that follow all find their access_id through asn_res_assign_rela rows
        // with delete_state '0'. The relation row must therefore be marked last; marking it first
        // would leave the access and request updates with nothing to match.
        stringBuffer.append("update asn_access b set b.delete_state='1' ");
        stringBuffer.append("where b.access_id=(select c.access_id from asn_res_assign_rela c ");
        stringBuffer.append("where c.assign_id= ? and c.delete_state='0') ");
        stringBuffer.append("and b.delete_state='0' ");
        Debug.println((new StringBuffer()).append("asn_access=").append(stringBuffer.toString()).toString());
        ps = conn.prepareStatement(stringBuffer.toString());
        ps.setString(1, woVO.getSoId());
        ps.executeUpdate();
        cleanUp(null, null, ps, null);
        stringBuffer.delete(0, stringBuffer.length());
        stringBuffer.append("update asn_res_request b set b.delete_state='1' ");
        stringBuffer.append("where b.access_id=(select c.access_id from asn_res_assign_rela c ");
        stringBuffer.append("where c.assign_id= ? and c.delete_state='0') ");
        stringBuffer.append("and b.delete_state='0' ");
        Debug.println((new StringBuffer()).append("asn_res_request=").append(stringBuffer.toString()).toString());
        ps = conn.prepareStatement(stringBuffer.toString());
        ps.setString(1, woVO.getSoId());
        ps.executeUpdate();
        cleanUp(null, null, ps, null);
        stringBuffer.delete(0, stringBuffer.length());
        // This is the last step: after it, no later lookup through this assign_id finds the
        // access.
        stringBuffer.append("update asn_res_assign_rela c set c.delete_state='1' ");
        stringBuffer.append("where c.assign_id= ? and c.delete_state='0'");
        Debug.println((new StringBuffer()).append("asn_res_assign_rela=").append(stringBuffer.toString()).toString());
        ps = conn.prepareStatement(stringBuffer.toString());
        ps.setString(1, woVO.getSoId());
        ps.executeUpdate();
        cleanUp(null, null, ps, null);
    }

    /**
     * Moves one active work order to history. INSERT ... SELECT * copies it, which needs
     * rim_work_order_his to have the same columns in the same order. Only then is the live row
     * deleted; in the other order the copy would find nothing.
     */
    private void insertHisWorkOrderByWoId(String woId, Connection conn)
        throws SQLException
    {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("insert into rim_work_order_his ");
        stringBuffer.append("(select * from rim_work_order where wo_id=? and delete_state='0') ");
        Debug.println((new StringBuffer()).append("insert rim_work_order_his sql=").append(stringBuffer.toString()).toString());
        PreparedStatement ps = conn.prepareStatement(stringBuffer.toString());
        ps.setString(1, woId);
        ps.executeUpdate();
        cleanUp(null, null, ps, null);
        stringBuffer.delete(0, stringBuffer.length());
        stringBuffer.append("delete from rim_work_order a ");
        stringBuffer.append("where a.wo_id=? and a.delete_state='0' ");
        ps = conn.prepareStatement(stringBuffer.toString());
        ps.setString(1, woId);
        ps.executeUpdate();
        cleanUp(null, null, ps, null);
    }

    /**
     * Writes notes on the row with this wo_id using its own connection. A failure is only printed,
     * so callers cannot see whether the note was stored.
     */
    private void recordNotes(String woId, String notes)
    {
        Connection conn = null;
        PreparedStatement ps = null;
        StringBuffer stringBuffer = new StringBuffer();
        try
        {
            conn = createConnection();
            stringBuffer.append("update rim_work_order set notes=? where wo_id=?");
            ps = conn.prepareStatement(stringBuffer.toString());
            ps.setString(1, notes);
            ps.setString(2, woId);
            ps.execute();
        }
        catch(SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, ps, null);
        }
    }

    /**
     * Moves every active row of the order to rim_work_order_his and then deletes them, in the same
     * copy-then-delete order as insertHisWorkOrderByWoId. Any failure gives flag -1 with the
     * prefix "insertHisWorkOrder error:".
     */
    public ReturnInfoVO insertHisWorkOrder(String soId)
    {
        ReturnInfoVO returnInfoVO = new ReturnInfoVO();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        StringBuffer stringBuffer = new StringBuffer();
        try
        {
            conn = createConnection();
            stringBuffer.append("insert into rim_work_order_his ");
            stringBuffer.append("(select * from rim_work_order where so_id=? and delete_state='0') ");
            Debug.println((new StringBuffer()).append("insert rim_work_order_his sql=").append(stringBuffer.toString()).toString());
            Debug.println((new StringBuffer()).append("soId=").append(soId).toString());
            ps = conn.prepareStatement(stringBuffer.toString());
            ps.setString(1, soId);
            ps.executeUpdate();
            cleanUp(null, null, ps, rs);
            stringBuffer.delete(0, stringBuffer.length());
            stringBuffer.append("delete from rim_work_order a ");
            stringBuffer.append("where a.so_id=? and a.delete_state='0' ");
            ps = conn.prepareStatement(stringBuffer.toString());
            ps.setString(1, soId);
            ps.executeUpdate();
        }
        catch(DAOException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage((new StringBuffer()).append("insertHisWorkOrder error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        catch(SQLException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage((new StringBuffer()).append("insertHisWorkOrder error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        catch(Exception e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage((new StringBuffer()).append("insertHisWorkOrder error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        return returnInfoVO;
    }

    /**
     * Searches work orders for a staff member with optional filters and paging, returning
     * WorkOrderVO rows. Errors set flag -1 in the caller's returnInfoVO and return whatever was
     * read so far. When the count is requested, the total goes into returnInfoVO through
     * setIRecordCount.
     */
    public Collection queryWorkOrderInfo(QueryVO queryVo, DataPaging dataPaging, ReturnInfoVO returnInfoVO)
    {
        ArrayList list = new ArrayList();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = createConnection();
            // The staff title decides the department filter further down; a missing staff row
            // leaves title at -1.
            int title = -1;
            String staffId = queryVo.getStaffId().trim();
            ps = conn.prepareStatement("select title from staff where staff_id=?");
            ps.setString(1, staffId);
            rs = ps.executeQuery();
            if(rs.next())
                title = rs.getInt("title");
            String areaCode = queryVo.getAreaCode().trim();
            String serviceNo = queryVo.getServiceNo().trim();
            String soNo = queryVo.getSoNo().trim();
            String workOrderNo = queryVo.getWoNo().trim();
            String linkSoType = queryVo.getSoType().trim();
            String linkWoType = queryVo.getWoType().trim();
            String linkWoState = queryVo.getWoState().trim();
            String deleteState = queryVo.getDeleteState().trim();
            String modifyTime = queryVo.getModifyTime().trim();
            // Number filters become substring matches. Example: serviceNo "123" becomes "%123%"
            // and is bound to a LIKE. Empty filters are skipped in both the SQL text and the
            // binds.
            if(!"".equals(serviceNo))
                serviceNo = (new StringBuffer()).append("%").append(serviceNo).append("%").toString();
            if(!"".equals(soNo))
                soNo = (new StringBuffer()).append("%").append(soNo).append("%").toString();
            if(!"".equals(workOrderNo))
                workOrderNo = (new StringBuffer()).append("%").append(workOrderNo).append("%").toString();
            // deleteState 70241981 switches the whole query to the history table; the
            // a.delete_state = '0' condition still applies there.
            String table = "rim_work_order";
            if(deleteState.equals("70241981"))
                table = "rim_work_order_his";
            StringBuffer buffer = new StringBuffer();
            buffer.append("select a.wo_id woid,a.so_no sono,a.wo_no wono,a.wo_alias woalias,a.so_id soid,");
            buffer.append("a.req_time reqtime,a.service_id serviceid,a.service_no serviceno,a.area_code_alias areacodealias,");
            buffer.append("a.dire_alias direalias,a.room_alias roomalias,a.dept_alias deptalias,");
            buffer.append("b.desc_china wotype,c.desc_china productname,d.desc_china emergency,e.desc_china wostate,");
            buffer.append("f.regioncode areacode,g.dire_no stadirection,g.dire_name stadirectionId,h.room_no room,i.dept_name dept,");
            buffer.append("k.desc_china sotype,a.modify_op modifyop,a.modify_time modifytime,a.notes");
            buffer.append((new StringBuffer()).append(" from ").append(table).append(" a,pub_restriction b,pub_restriction c,pub_restriction d, ").toString());
            buffer.append("pub_restriction e,code_regioncode f,exc_station_direction g, ");
            buffer.append("spc_room h,department i,staff j,pub_restriction k ");
            buffer.append("where j.staff_id=? ");
            // The caller gives the region code text, which getAreaCodeId turns into the
            // regioncode_id stored in area_code. If that lookup throws, areaCode keeps the
            // caller's text and that text is bound.
            if(!"".equals(areaCode))
            {
                try
                {
                    areaCode = getAreaCodeId(areaCode);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                if(areaCode != null && !areaCode.equals(""))
                    buffer.append("and a.area_code=? ");
            }
            // Each condition appended here has a matching if around its setString below, in the
            // same order. Adding a filter means changing the text and both bind blocks together,
            // or the placeholders shift.
            if(!"".equals(serviceNo))
                buffer.append("and a.service_no like ? ");
            if(!"".equals(soNo))
                buffer.append("and a.so_no like ? ");
            if(!"".equals(workOrderNo))
                buffer.append("and a.wo_no like ? ");
            if(!"".equals(linkSoType))
                buffer.append("and so_type=? ");
            if(!"".equals(linkWoType))
                buffer.append("and wo_type=? ");
            if(!"".equals(linkWoState))
                buffer.append("and a.wo_state =? ");
            if(!"".equals(modifyTime))
                buffer.append("and to_char(modify_time,'yyyy-mm-dd hh24:mi:ss')>=? ");
            // Title 50 limits the results to work orders whose dept is the staff's own site. Title
            // 30 takes the staff's site and every department below it through CONNECT BY on
            // parent_id. Other titles add no department limit beyond the join. Example: a title 30
            // staff whose site has two child departments sees the orders of all three.
            if(title == 50)
                buffer.append("and j.site_id = i.dept_id ");
            else
            if(title == 30)
                buffer.append("and i.dept_id in (select dept_id from department connect by prior department.dept_id=department.parent_id start with department.dept_id = j.site_id) ");
            buffer.append("and i.dept_id = a.dept  ");
            buffer.append("and a.delete_state = '0' ");
            // The (+) outer joins keep a work order even when its code description, region code,
            // direction or room row is missing. Department and staff are inner joins, so a work
            // order whose dept has no active department row never appears.
            buffer.append("and f.delete_state(+) = '0' ");
            buffer.append("and g.delete_state(+) = '0' ");
            buffer.append("and h.delete_state(+) = '0' ");
            buffer.append("and i.delete_state = '0' ");
            buffer.append("and j.delete_state = '0' ");
            buffer.append("and a.wo_type = b.serial_no(+) ");
            buffer.append("and a.product_name = c.serial_no(+) ");
            buffer.append("and a.emergency = d.serial_no(+) ");
            buffer.append("and a.wo_state = e.serial_no(+) ");
            buffer.append("and a.area_code = f.regioncode_id(+) ");
            buffer.append("and a.sta_direction = g.dire_id(+) ");
            buffer.append("and a.room = h.room_id(+) ");
            buffer.append("and a.so_type = k.serial_no(+) order by modify_time desc ");
            Debug.println((new StringBuffer()).append("stringBuffer=").append(buffer.toString()).toString());
            int i = 0;
            // The count SQL that DataPaging builds from this text is expected to return a column
            // named count. It gets exactly the same binds as the page query.
            if(dataPaging.isIsGetRecordCount())
            {
                ps = conn.prepareStatement(dataPaging.getCountSql(buffer.toString()));
                ps.setString(++i, staffId);
                if(areaCode != null && !areaCode.equals(""))
                    ps.setString(++i, areaCode);
                if(!"".equals(serviceNo))
                    ps.setString(++i, serviceNo);
                if(!"".equals(soNo))
                    ps.setString(++i, soNo);
                if(!"".equals(workOrderNo))
                    ps.setString(++i, workOrderNo);
                if(!"".equals(linkSoType))
                    ps.setString(++i, linkSoType);
                if(!"".equals(linkWoType))
                    ps.setString(++i, linkWoType);
                if(!"".equals(linkWoState))
                    ps.setString(++i, linkWoState);
                if(!"".equals(modifyTime))
                    ps.setString(++i, modifyTime);
                rs = ps.executeQuery();
                if(rs.next())
                    returnInfoVO.setIRecordCount(rs.getInt("count"));
            }
            // The index restarts at 0 because the page query has its own statement and its own
            // placeholders.
            ps = conn.prepareStatement(dataPaging.getQrySql(buffer.toString()));
            i = 0;
            ps.setString(++i, staffId);
            if(areaCode != null && !areaCode.equals(""))
                ps.setString(++i, areaCode);
            if(!"".equals(serviceNo))
                ps.setString(++i, serviceNo);
            if(!"".equals(soNo))
                ps.setString(++i, soNo);
            if(!"".equals(workOrderNo))
                ps.setString(++i, workOrderNo);
            if(!"".equals(linkSoType))
                ps.setString(++i, linkSoType);
            if(!"".equals(linkWoType))
                ps.setString(++i, linkWoType);
            if(!"".equals(linkWoState))
                ps.setString(++i, linkWoState);
            if(!"".equals(modifyTime))
                ps.setString(++i, modifyTime);
            // When paging applies, the begin and end rows are bound after every filter, so the SQL
            // from getQrySql must put its two paging placeholders after all filter placeholders.
            if(dataPaging.isPagingSuccess())
            {
                ps.setInt(++i, dataPaging.getBeginRow());
                ps.setInt(++i, dataPaging.getEndRow());
            }
            for(rs = ps.executeQuery(); rs.next();)
            {
                WorkOrderVO wovo = new WorkOrderVO();
                wovo.setWoId(rs.getString("woid"));
                wovo.setSoId(rs.getString("soid"));
                wovo.setSoNo(rs.getString("sono"));
                wovo.setWoNo(rs.getString("wono"));
                wovo.setWoAlias(rs.getString("woalias"));
                wovo.setReqTime(rs.getString("reqtime"));
                wovo.setServiceId(rs.getString("serviceid"));
                wovo.setServiceNo(rs.getString("serviceno"));
                wovo.setAreaCodeAlias(rs.getString("areacodealias"));
                wovo.setDireAlias(rs.getString("direalias"));
                wovo.setRoomAlias(rs.getString("roomalias"));
                wovo.setDeptAlias(rs.getString("deptalias"));
                // wotype, productname, emergency, wostate and sotype hold desc_china texts, and
                // areacode holds the region code text. These VOs carry display values, not the
                // codes that insertWorkOrder and the other methods compare against.
                wovo.setWoType(rs.getString("wotype"));
                wovo.setProductName(rs.getString("productname"));
                wovo.setEmergency(rs.getString("emergency"));
                wovo.setWoState(rs.getString("wostate"));
                wovo.setAreaCode(rs.getString("areacode"));
                wovo.setStaDirection(rs.getString("stadirection"));
                wovo.setStaDirectionId(rs.getString("stadirectionId"));
                wovo.setRoom(rs.getString("room"));
                wovo.setDept(rs.getString("dept"));
                wovo.setSoType(rs.getString("sotype"));
                wovo.setModifyOp(rs.getString("modifyop"));
                wovo.setModifyTime(rs.getString("modifytime"));
                wovo.setNotes(rs.getString("notes"));
                list.add(wovo);
            }

        }
        catch(DAOException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch(SQLException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage((new StringBuffer()).append("qryAssignInfo error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        return list;
    }

    /**
     * Reads one active work order with the raw stored codes, unlike queryWorkOrderInfo. It returns
     * null when the wo_id has no active row and also on error; only the flag in returnInfoVO tells
     * the two apart.
     */
    public WorkOrderVO queryWorkOrderInfoById(String woId, ReturnInfoVO returnInfoVO)
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        WorkOrderVO wovo = null;
        try
        {
            conn = createConnection();
            StringBuffer buffer = new StringBuffer();
            buffer.append("select a.wo_id woid,a.so_no sono,a.wo_no wono,a.wo_alias woalias,a.so_id soid,");
            buffer.append("a.req_time reqtime,a.service_no serviceno,a.area_code_alias areacodealias,");
            buffer.append("a.dire_alias direalias,a.room_alias roomalias,a.dept_alias deptalias,");
            buffer.append("a.wo_type wotype,a.product_name productname,a.emergency emergency,a.wo_state wostate,");
            buffer.append("a.area_code areacode,a.sta_direction stadirection,a.room room,a.dept dept, ");
            buffer.append("a.so_type sotype,a.service_id serviceid ");
            buffer.append("from rim_work_order a ");
            buffer.append("where a.wo_id=? ");
            buffer.append("and a.delete_state = '0' ");
            ps = conn.prepareStatement(buffer.toString());
            ps.setString(1, woId);
            rs = ps.executeQuery();
            if(rs.next())
            {
                wovo = new WorkOrderVO();
                wovo.setWoId(rs.getString("woid"));
                wovo.setSoId(rs.getString("soid"));
                wovo.setSoNo(rs.getString("sono"));
                wovo.setWoNo(rs.getString("wono"));
                wovo.setWoAlias(rs.getString("woalias"));
                wovo.setReqTime(rs.getString("reqtime"));
                wovo.setServiceNo(rs.getString("serviceno"));
                wovo.setAreaCodeAlias(rs.getString("areacodealias"));
                wovo.setDireAlias(rs.getString("direalias"));
                wovo.setRoomAlias(rs.getString("roomalias"));
                wovo.setDeptAlias(rs.getString("deptalias"));
                wovo.setWoType(rs.getString("wotype"));
                wovo.setProductName(rs.getString("productname"));
                wovo.setEmergency(rs.getString("emergency"));
                wovo.setWoState(rs.getString("wostate"));
                wovo.setAreaCode(rs.getString("areacode"));
                wovo.setStaDirection(rs.getString("stadirection"));
                wovo.setRoom(rs.getString("room"));
                wovo.setDept(rs.getString("dept"));
                wovo.setSoType(rs.getString("sotype"));
                wovo.setServiceId(rs.getString("serviceid"));
            }

        }
        catch(DAOException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch(SQLException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage((new StringBuffer()).append("queryAssignInfoById error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        return wovo;
    }

    /**
     * Builds the ResAssignOrder for the work order of the given so_id and wo_type. The fields come
     * from the row, its direction's region, the product description and the number's code_id. The
     * remaining parts are filled with fixed literal texts. It returns null when nothing matches;
     * DAO and SQL errors set flag -1 in returnInfoVO.
     */
    public ResAssignOrder queryResAssignOrderById(String soId, String woType, ReturnInfoVO returnInfoVO)
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ResAssignOrder aro = null;
        try
        {
            conn = createConnection();
            // Short codes are accepted too: "30" means 70241941 and "20" means 70241942; any other
            // value is used as given.
            if(woType.equals("30"))
                woType = "70241941";
            else
            if(woType.equals("20"))
                woType = "70241942";
            StringBuffer buffer = new StringBuffer();
            buffer.append("select a.wo_id woid,a.so_id soid,a.product_name productType,a.wo_no wono,a.so_no sono,a.so_type sotype,");
            buffer.append("a.req_time reqtime,a.wo_type wotype,a.service_id serviceid,a.service_no serviceno,a.modify_op staffId,");
            buffer.append("c.region_no regionno,a.sta_direction stadirection,d.desc_china productname,a.area_code areacode ");
            // The direction and region are inner joins with delete_state '0', so a work order
            // without an active direction or region yields no row and a null result.
            buffer.append("from rim_work_order a,exc_station_direction b,spc_region c,pub_restriction d ");
            buffer.append("where a.so_id=? ");
            buffer.append("and a.wo_type=? ");
            buffer.append("and a.delete_state = '0' ");
            buffer.append("and a.sta_direction = b.dire_id ");
            buffer.append("and b.delete_state = '0' ");
            buffer.append("and b.region_id = c.region_id ");
            buffer.append("and c.delete_state = '0' ");
            buffer.append("and a.product_name = d.serial_no(+) ");
            Debug.println((new StringBuffer()).append("stringBuffer=").append(buffer.toString()).toString());
            Debug.println((new StringBuffer()).append("soId=").append(soId).toString());
            Debug.println((new StringBuffer()).append("woType=").append(woType).toString());
            ps = conn.prepareStatement(buffer.toString());
            ps.setString(1, soId);
            ps.setString(2, woType);
            rs = ps.executeQuery();
            if(rs.next())
            {
                aro = new ResAssignOrder();
                aro.setStaffId(rs.getString("staffId"));
                aro.setOrderCode(rs.getString("sono"));
                aro.setResAssign(soId);
                aro.setWorkOrderCode(rs.getString("woid"));
                aro.setRequestTime(rs.getString("reqtime"));
                aro.setIsHaveLine("2");
                aro.setIsSHLR("1");
                aro.setProductInstance(rs.getString("serviceId"));
                // The request type follows the same mapping as deleteWorkOrder: 70241941 gives "3"
                // and 70241942 gives "2". Other wo_types leave it unset.
                if(woType.equals("70241941"))
                    aro.setRequestType("3");
                else
                if(woType.equals("70241942"))
                    aro.setRequestType("2");
                aro.setAreaCode(rs.getString("regionno"));
                String soType = rs.getString("sotype");
                // The action is "A" for so_type 70241946 and "M" for 70241948, 70241949 and
                // 70241951. Every other so_type, 70241947 included, leaves the action unset.
                if(soType.equals("70241946"))
                    aro.setAction("A");
                else
                if(soType.equals("70241948"))
                    aro.setAction("M");
                else
                if(soType.equals("70241949"))
                    aro.setAction("M");
                else
                if(soType.equals("70241951"))
                    aro.setAction("M");
                Access access = new Access();
                access.setExchId(rs.getString("stadirection"));
                aro.setAccess(access);
                IndepProdOrder ipo = new IndepProdOrder();
                ipo.setIndepProdId(rs.getString("productType"));
                ipo.setIndepProdName(rs.getString("productname"));
                aro.setIndepProdOrder(ipo);
                // The dependent product array always holds one entry filled with the literal "1"
                // in all four fields.
                DependProdOrder dpos[] = new DependProdOrder[1];
                DependProdOrder dpo = new DependProdOrder();
                dpo.setDependProdId("1");
                dpo.setDependProdName("1");
                dpo.setDependProdType("1");
                dpo.setEvtWithProdId("1");
                dpos[0] = dpo;
                aro.setDependProdOrders(dpos);
                AccNbr accnbr = new AccNbr();
                String serviceNo = rs.getString("serviceno");
                String areaCode = rs.getString("areacode");
                // The code_id is read only while the number is in state 170014, the state
                // insertWorkOrder sets just before codeResInit. In any other state accNbrId stays
                // unset and the rest is filled anyway.
                ps = conn.prepareStatement("select code_id codeid from code_res a where a.code_name=? and a.regioncode_id=? and delete_state='0' and opr_state_id='170014'");
                ps.setString(1, serviceNo);
                ps.setString(2, areaCode);
                rs = ps.executeQuery();
                if(rs.next())
                {
                    String strID = rs.getString("codeid");
                    Debug.println((new StringBuffer()).append("codeid=").append(strID).toString());
                    accnbr.setAccNbrId(strID);
                }
                cleanUp(null, null, ps, rs);
                accnbr.setAccNbr(serviceNo);
                accnbr.setPriAccNbr("dsgdsg45434");
                accnbr.setAccNbrAb("dsg45433");
                accnbr.setPrefix("号码前缀");
                accnbr.setPASSWORD("密码");
                accnbr.setAccNbrType(String.valueOf(6000));
                accnbr.setComments("说明");
                accnbr.setParam1("号码参数值一");
                accnbr.setParam2("号码参数值二");
                accnbr.setActType("ADD");
                aro.setAccNbr(accnbr);
                AccNbr accnbrs[] = new AccNbr[1];
                accnbrs[0] = accnbr;
                aro.setAccNbrs(accnbrs);
                Cust cust = new Cust();
                cust.setCustId("客户id");
                cust.setCustName("客户名称");
                cust.setImpGradeId("重要等级id");
                cust.setImpGradeName("重要等级名称");
                cust.setCustType("客户类型id");
                cust.setCustTypeName("客户类型名称");
                cust.setEmail("EMAIL");
                cust.setZipcode("邮政编码");
                cust.setAddress("地址");
                cust.setUpdateDate("客户修改时间");
                Linkman linkman = new Linkman();
                linkman.setName("名称");
                linkman.setSurname("姓");
                linkman.setOfficePhone("办公电话");
                linkman.setHomePhone("住宅电话");
                linkman.setMobilePhone("移动电话");
                linkman.setFax("传真号码");
                linkman.setZipCode("邮政编码");
                linkman.setMailAddr("通讯地址");
                linkman.setEmail("Email");
                linkman.setMainComm("首选联系方式");
                linkman.setComments("说明");
                linkman.setActType("ADD");
                cust.setLinkman(linkman);
                aro.setCust(cust);
            }

        }
        catch(DAOException e)
        {
            e.printStackTrace();
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch(SQLException e)
        {
            e.printStackTrace();
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage((new StringBuffer()).append("queryResAssignOrderById error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        return aro;
    }

    /**
     * Sets wo_state 70241981 on the active row with this wo_id. judgeOrderOver reads this state as
     * finished. A wo_id that matches nothing still returns without an error flag.
     */
    public ReturnInfoVO updateWorkOrderState(String woId)
    {
        ReturnInfoVO returnInfoVO = new ReturnInfoVO();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = createConnection();
            StringBuffer buffer = new StringBuffer();
            buffer.append("update  rim_work_order set wo_state='");
            buffer.append("70241981");
            buffer.append("' where wo_id=? ");
            buffer.append("and delete_state='0' ");
            ps = conn.prepareStatement(buffer.toString());
            ps.setString(1, woId);
            ps.executeUpdate();
        }
        catch(DAOException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage((new StringBuffer()).append("updateWorkOrderState error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        catch(SQLException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage((new StringBuffer()).append("updateWorkOrderState error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        catch(Exception e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage((new StringBuffer()).append("updateWorkOrderState error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        return returnInfoVO;
    }

    /**
     * Lists serial_no and desc_china pairs of pub_restriction for one keyword as VOPubRestriction.
     * With isdisplay true, only rows whose is_display is '1' are listed.
     */
    public Collection getResState(String keyword, boolean isdisplay, ReturnInfoVO returnInfoVO)
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ArrayList list = new ArrayList();
        try
        {
            conn = createConnection();
            String sql = "";
            if(isdisplay)
                sql = "select a.serial_no, a.desc_china from pub_restriction a where a.keyword = ? and a.is_display='1'";
            else
                sql = "select a.serial_no, a.desc_china from pub_restriction a where a.keyword = ?";
            ps = conn.prepareStatement(sql);
            ps.setString(1, keyword);
            for(rs = ps.executeQuery(); rs.next();)
            {
                VOPubRestriction vo = new VOPubRestriction();
                vo.setSerialNo(rs.getString("serial_no"));
                vo.setDescChina(rs.getString("desc_china"));
                list.add(vo);
            }

        }
        catch(DAOException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch(SQLException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        return list;
    }

    /**
     * Looks for an existing order of the given so_type for the number in the area. It returns null
     * when there is none. Otherwise it returns a WorkOrderVO with the service number and that
     * order's so_no, plus the wo_no of a row with the requested wo_type, or "" when no such row
     * exists. The area code here is the regioncode_id.
     */
    public WorkOrderVO checkServiceNo(QueryVO queryVo, ReturnInfoVO returnInfoVO)
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        WorkOrderVO wovo = null;
        try
        {
            conn = createConnection();
            String areaCodeId = queryVo.getAreaCode().trim();
            String serviceNo = queryVo.getServiceNo().trim();
            String soType = queryVo.getSoType().trim();
            String woType = queryVo.getWoType().trim();
            StringBuffer buffer = new StringBuffer();
            buffer.append("select distinct a.so_no sono,a.wo_no wono ");
            buffer.append("from rim_work_order a where a.service_no= ? ");
            buffer.append("and a.area_code=? and a.so_type=? and a.delete_state='0'");
            Debug.println((new StringBuffer()).append("stringBuffer=").append(buffer.toString()).toString());
            ps = conn.prepareStatement(buffer.toString());
            ps.setString(1, serviceNo);
            ps.setString(2, areaCodeId);
            ps.setString(3, soType);
            rs = ps.executeQuery();
            if(rs.next())
            {
                wovo = new WorkOrderVO();
                wovo.setServiceNo(serviceNo);
                wovo.setSoNo(rs.getString("sono"));
                wovo.setWoNo("");
                cleanUp(null, null, ps, rs);
                buffer.delete(0, buffer.length());
                buffer.append("select a.wo_no wono from rim_work_order a ");
                buffer.append("where a.service_no= ? and a.area_code = ? ");
                buffer.append("and a.wo_type = ? and a.so_type = ? and a.delete_state='0'");
                Debug.println((new StringBuffer()).append("stringBuffer=").append(buffer.toString()).toString());
                ps = conn.prepareStatement(buffer.toString());
                ps.setString(1, serviceNo);
                ps.setString(2, areaCodeId);
                ps.setString(3, woType);
                ps.setString(4, soType);
                rs = ps.executeQuery();
                if(rs.next())
                    wovo.setWoNo(rs.getString("wono"));
            }
        }
        catch(DAOException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch(SQLException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage((new StringBuffer()).append("checkServiceNo error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        return wovo;
    }

    /**
     * Withdraws one work order identified by wo_id, checking the number through the region code
     * text rather than the regioncode_id. When this is the number's last active row, it first
     * frees the number and marks its route rows deleted. In every case where the count query
     * returns a row, it then copies the work order to history and deletes it.
     */
    public ReturnInfoVO deleteWorkOrder(String soId, String woId, String serviceNo, String areaCode)
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ReturnInfoVO returnInfoVO = new ReturnInfoVO();
        try
        {
            conn = createConnection();
            StringBuffer buffer = new StringBuffer();
            // The join to code_regioncode lets the caller pass the region code text; the count
            // includes the row being removed.
            buffer.append("select count(*) count from rim_work_order a,code_regioncode b ");
            buffer.append("where a.service_no= ? ");
            buffer.append("and b.regioncode= ? ");
            buffer.append("and a.area_code= b.regioncode_id ");
            buffer.append("and a.delete_state = '0' ");
            buffer.append("and b.delete_state = '0' ");
            ps = conn.prepareStatement(buffer.toString());
            ps.setString(1, serviceNo);
            ps.setString(2, areaCode);
            rs = ps.executeQuery();
            if(rs.next())
            {
                int ns = rs.getInt("count");
                Debug.println((new StringBuffer()).append("count=").append(ns).toString());
                // Only when ns is 1 is the number set back to state 170001 and its route dropped.
                // With more rows the number and route stay, and only the work order moves to
                // history.
                if(ns == 1)
                {
                    buffer.delete(0, buffer.length());
                    buffer.append("update code_res a set a.opr_state_id='");
                    buffer.append("170001");
                    buffer.append("' where a.code_name= ? and a.delete_state='0' ");
                    buffer.append("and a.regioncode_id=(select regioncode_id from code_regioncode b ");
                    buffer.append("where b.regioncode=? and b.delete_state='0' )");
                    Debug.println((new StringBuffer()).append("stringBuffer=").append(buffer.toString()).toString());
                    ps = conn.prepareStatement(buffer.toString());
                    ps.setString(1, serviceNo);
                    ps.setString(2, areaCode);
                    ps.executeUpdate();
                    cleanUp(null, null, ps, rs);
                    buffer.delete(0, buffer.length());
                    // The three route updates find their rows through the asn_res_request row
                    // whose prod_id is the work order's service_id. The request row is therefore
                    // marked last. Each subquery uses "=", so a level that yields more than one
                    // row makes Oracle raise an error, which arrives here as SQLException.
                    buffer.append("update asn_res_link a set a.delete_state='1' ");
                    buffer.append("where a.link_id=(select link_id from asn_access b ");
                    buffer.append("where b.access_id=(select c.access_id from asn_res_request c ");
                    buffer.append("where c.prod_id=(select d.service_id from rim_work_order d ");
                    buffer.append("where d.wo_id= ? and d.delete_state='0') ");
                    buffer.append("and c.delete_state='0') and b.delete_state='0') and a.delete_state='0' ");
                    Debug.println((new StringBuffer()).append("asn_res_link=").append(buffer.toString()).toString());
                    ps = conn.prepareStatement(buffer.toString());
                    ps.setString(1, woId);
                    ps.executeUpdate();
                    cleanUp(null, null, ps, rs);
                    buffer.delete(0, buffer.length());
                    buffer.append("update asn_access b set b.delete_state='1' ");
                    buffer.append("where b.access_id=(select c.access_id from asn_res_request c ");
                    buffer.append("where c.prod_id=(select d.service_id from rim_work_order d ");
                    buffer.append("where d.wo_id= ? and d.delete_state='0') ");
                    buffer.append("and c.delete_state='0') and b.delete_state='0' ");
                    Debug.println((new StringBuffer()).append("asn_access=").append(buffer.toString()).toString());
                    ps = conn.prepareStatement(buffer.toString());
                    ps.setString(1, woId);
                    ps.executeUpdate();
                    cleanUp(null, null, ps, rs);
                    buffer.delete(0, buffer.length());
                    buffer.append("update asn_res_request c set c.delete_state='1' ");
                    buffer.append("where c.prod_id=(select d.service_id from rim_work_order d ");
                    buffer.append("where d.wo_id= ? and d.delete_state='0') ");
                    buffer.append("and c.delete_state='0' ");
                    Debug.println((new StringBuffer()).append("asn_res_request=").append(buffer.toString()).toString());
                    ps = conn.prepareStatement(buffer.toString());
                    ps.setString(1, woId);
                    ps.executeUpdate();
                    cleanUp(null, null, ps, rs);
                }
                // The history copy must come before the delete, and the work order must still be
                // active; otherwise the route subqueries above, which read service_id by wo_id,
                // find nothing.
                buffer.delete(0, buffer.length());
                buffer.append("insert into rim_work_order_his ");
                buffer.append("(select * from rim_work_order where wo_id=? and delete_state='0') ");
                Debug.println((new StringBuffer()).append("insert rim_work_order_his sql=").append(buffer.toString()).toString());
                Debug.println((new StringBuffer()).append("soId=").append(soId).toString());
                ps = conn.prepareStatement(buffer.toString());
                ps.setString(1, woId);
                ps.executeUpdate();
                cleanUp(null, null, ps, rs);
                buffer.delete(0, buffer.length());
                buffer.append("delete from rim_work_order a ");
                buffer.append("where a.wo_id=? and a.delete_state='0' ");
                ps = conn.prepareStatement(buffer.toString());
                ps.setString(1, woId);
                ps.executeUpdate();
            }

        }
        catch(DAOException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch(SQLException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage((new StringBuffer()).append("deleteWorkOrder error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        return returnInfoVO;
    }

    /**
     * Creates one cut-over work order per project id, reading each project through
     * CutOverQuery.QueryProjInfoByProjID and copying its fields into a ResCutVO. All projects
     * share one connection and one returnInfoVO. A failure in one project is recorded by the
     * private overload and the loop goes on with the next project.
     */
    public ReturnInfoVO insertResCutWorkOrder(String projId[], int type, String staffId)
    {
        CutOverQuery query = new CutOverQuery();
        ProjVO pvo = null;
        ReturnInfoVO returnInfoVO = new ReturnInfoVO();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = createConnection();
            for(int i = 0; i < projId.length; i++)
            {
                pvo = query.QueryProjInfoByProjID(projId[i]);
                ResCutVO resCutVO = new ResCutVO();
                resCutVO.setProjId(pvo.getProjID());
                resCutVO.setProjNo(pvo.getProjNo());
                resCutVO.setProjName(pvo.getProjName());
                resCutVO.setProjAlias(pvo.getProjAlias());
                resCutVO.setMigrateTypeId(pvo.getMigrateTypeID());
                resCutVO.setMigrateProjBatchId(String.valueOf(pvo.getProjBatchID()));
                resCutVO.setWoNo(pvo.getBatchName());
                resCutVO.setStep(type);
                resCutVO.setStaffId(staffId);
                // returnInfoVO is shared across iterations, so a -1 set by an earlier project is
                // still set when later projects run.
                insertResCutWorkOrder(resCutVO, conn, ps, rs, returnInfoVO);
            }

        }
        catch(DAOException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage((new StringBuffer()).append("insertResCutWorkOrder error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        catch(SQLException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage((new StringBuffer()).append("insertResCutWorkOrder error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        catch(Exception e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage((new StringBuffer()).append("insertResCutWorkOrder error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        return returnInfoVO;
    }

    /**
     * Inserts one cut-over work order on the caller's connection. Every exception is caught here
     * and turned into flag -1 with the prefix "insertResCutWorkOrder error:", so nothing
     * propagates to the loop.
     */
    private ReturnInfoVO insertResCutWorkOrder(ResCutVO resCutVO, Connection conn, PreparedStatement ps, ResultSet rs, ReturnInfoVO returnInfoVO)
    {
        StringBuffer buffer = new StringBuffer();
        try
        {
            int type = resCutVO.getStep();
            // Step 1 gives wo_type 70241965, step 2 gives 70241966, and step 3 gives 70241943. Any
            // other step leaves wo_type unset and the row is inserted with it null. so_type is
            // always 70241952.
            if(type == 1)
                resCutVO.setWoType("70241965");
            else
            if(type == 2)
                resCutVO.setWoType("70241966");
            else
            if(type == 3)
                resCutVO.setWoType("70241943");
            resCutVO.setSoType("70241952");
            resCutVO.setWoId(getSEQ("seq_rim_work_order_wo_id", conn));
            buffer.append("select a.site_id from staff a ");
            buffer.append("where a.staff_id = ? and a.delete_state = '0'");
            Debug.println((new StringBuffer()).append("stringBuffer=").append(buffer.toString()).toString());
            ps = conn.prepareStatement(buffer.toString());
            ps.setString(1, resCutVO.getStaffId());
            rs = ps.executeQuery();
            // The dept is the staff's site_id; a missing or deleted staff row leaves dept unset.
            if(rs.next())
                resCutVO.setDept(rs.getString("site_id"));

            String projId = resCutVO.getProjId();
            // so_no is built as "GJ" followed by the project id from index 2 on. Example:
            // "000000000000000000000139" gives "GJ" + "0000000000000000000139". A project id
            // shorter than 2 characters throws StringIndexOutOfBoundsException.
            String soNo = (new StringBuffer()).append("GJ").append(projId.substring(2, projId.length())).toString();
            buffer.delete(0, buffer.length());
            // The binds do not follow the column names one to one. The built "GJ…" text goes into
            // so_id, the project number into so_no, the batch name into wo_no, the project batch
            // id into service_no, and the migrate type id into service_id. product_name is fixed
            // to '110001' and wo_state to 70241980.
            buffer.append("insert into rim_work_order(so_id,so_no,wo_id,wo_no,wo_type,product_name,service_no,");
            buffer.append("dept,service_id,so_type,modify_op,wo_state,modify_time) values(");
            buffer.append("?,?,?,?,?,'110001',?,?,?,?,?,'70241980',sysdate)");
            Debug.println((new StringBuffer()).append("stringBuffer=").append(buffer.toString()).toString());
            PreparedStatement psInsert = conn.prepareStatement(buffer.toString());
            int idx = 0;
            psInsert.setString(++idx, soNo);
            psInsert.setString(++idx, resCutVO.getProjNo());
            psInsert.setString(++idx, resCutVO.getWoId());
            psInsert.setString(++idx, resCutVO.getWoNo());
            psInsert.setString(++idx, resCutVO.getWoType());
            psInsert.setString(++idx, resCutVO.getMigrateProjBatchId());
            psInsert.setString(++idx, resCutVO.getDept());
            psInsert.setString(++idx, resCutVO.getMigrateTypeId());
            psInsert.setString(++idx, resCutVO.getSoType());
            psInsert.setString(++idx, resCutVO.getStaffId());
            psInsert.executeUpdate();
            // The shared flag is checked after the insert, so once an earlier project has failed,
            // this project's row is still written but the stored message is wrapped with the
            // prefix once more.
            if(returnInfoVO.getIReturnFlag() == -1)
                throw new DAOException(returnInfoVO.getRtnMessage());
        }
        catch(DAOException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage((new StringBuffer()).append("insertResCutWorkOrder error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        catch(SQLException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage((new StringBuffer()).append("insertResCutWorkOrder error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        catch(Exception e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage((new StringBuffer()).append("insertResCutWorkOrder error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        return returnInfoVO;
    }

    /**
     * Finds the port bound to the number, used by autoAssign. It returns the port_id and sets flag
     * 0 when rme_ex_cust_port_code has an active row for the number's code_id. With no binding it
     * sets flag 2 and returns "". An unknown number or an error sets -1 with a message. The area
     * code is the regioncode_id.
     */
    private String judgeForeBindNumber(WorkOrderVO woVO, ReturnInfoVO returnInfoVO)
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        StringBuffer buffer = new StringBuffer();
        String result = "";
        try
        {
            conn = createConnection();
            String serviceNo = woVO.getServiceNo().trim();
            String areaCode = woVO.getAreaCode().trim();
            buffer.append("select a.code_id from code_res a ");
            buffer.append("where a.code_name= ? and a.regioncode_id=? and a.delete_state='0'");
            ps = conn.prepareStatement(buffer.toString());
            ps.setString(1, serviceNo);
            ps.setString(2, areaCode);
            rs = ps.executeQuery();
            if(rs.next())
            {
                String codeId = rs.getString("code_id");
                buffer.delete(0, buffer.length());
                buffer.append("select * from rme_ex_cust_port_code a ");
                buffer.append("where a.code_id=? and a.delete_state='0'");
                Debug.println((new StringBuffer()).append("stringBuffer=").append(buffer.toString()).toString());
                ps = conn.prepareStatement(buffer.toString());
                ps.setString(1, codeId);
                rs = ps.executeQuery();
                if(rs.next())
                {
                    result = rs.getString("port_id");
                    returnInfoVO.setIReturnFlag(0);
                } else
                {
                    returnInfoVO.setIReturnFlag(2);
                }
            } else
            {
                returnInfoVO.setIReturnFlag(-1);
                returnInfoVO.setRtnMessage((new StringBuffer()).append("区号").append(areaCode).append("下不存在号码").append(serviceNo).toString());
            }
        }
        catch(DAOException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage((new StringBuffer()).append("judgeBangding error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        catch(SQLException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage((new StringBuffer()).append("judgeBangding error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        return result;
    }

    /**
     * Reports whether the number is bound to a port, without returning the port. The area code
     * here is the region code text, joined through code_regioncode. Flag 0 means a direct binding
     * row or the route check below found one, 2 means neither did, and -1 means the number does
     * not exist in that area or an error occurred.
     */
    private ReturnInfoVO judgeBindNumber(WorkOrderVO woVO)
    {
        ReturnInfoVO returnInfoVO = new ReturnInfoVO();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        StringBuffer buffer = new StringBuffer();
        try
        {
            conn = createConnection();
            String serviceNo = woVO.getServiceNo().trim();
            String areaCode = woVO.getAreaCode().trim();
            buffer.append("select a.code_id from code_res a,code_regioncode b ");
            buffer.append("where a.code_name= ? and b.regioncode=? ");
            buffer.append("and a.regioncode_id=b.regioncode_id and a.delete_state='0'");
            ps = conn.prepareStatement(buffer.toString());
            ps.setString(1, serviceNo);
            ps.setString(2, areaCode);
            rs = ps.executeQuery();
            if(rs.next())
            {
                String codeId = rs.getString("code_id");
                buffer.delete(0, buffer.length());
                buffer.append("select * from rme_ex_cust_port_code a ");
                buffer.append("where a.code_id=? and a.delete_state='0'");
                Debug.println((new StringBuffer()).append("stringBuffer=").append(buffer.toString()).toString());
                ps = conn.prepareStatement(buffer.toString());
                ps.setString(1, codeId);
                rs = ps.executeQuery();
                if(rs.next())
                {
                    returnInfoVO.setIReturnFlag(0);
                } else
                {
                    // Fallback check through the route tables. It needs an asn_res_link of
                    // link_type 10 or 14 whose res_id is the number's code_id, on an access of
                    // type '1'. The same access must also be of type '2' with a layer '1' link,
                    // and must carry an active request in state 170018. Any such row counts as
                    // bound.
                    ps = conn.prepareStatement("select d1.res_type_id, d1.res_id as code_id, a1.res_id as port_id from asn_res_link a1,asn_access   b1,asn_access   c1,asn_res_link    d1,asn_res_request e1 where a1.delete_state = '0' and a1.layer = '1' and a1.link_id = b1.link_id and b1.access_type = '2' and b1.delete_state = '0' and b1.access_id = c1.access_id and c1.access_type = '1' and c1.delete_state = '0' and c1.link_id = d1.link_id and d1.link_type_id in ('10', '14') and d1.delete_state = '0' and c1.access_id = e1.access_id and e1.delete_state = '0' and e1.opr_state_id = '170018' and d1.res_id=?");
                    ps.setString(1, codeId);
                    rs = ps.executeQuery();
                    if(rs.next())
                        returnInfoVO.setIReturnFlag(0);
                    else
                        returnInfoVO.setIReturnFlag(2);
                }
            } else
            {
                returnInfoVO.setIReturnFlag(-1);
                returnInfoVO.setRtnMessage((new StringBuffer()).append("区号").append(areaCode).append("下不存在号码").append(serviceNo).toString());
            }
        }
        catch(DAOException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage((new StringBuffer()).append("judgeBangding error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        catch(SQLException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage((new StringBuffer()).append("judgeBangding error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        return returnInfoVO;
    }

    /**
     * Withdraws a whole order found by so_no. It sends a release request (type "-1", action "R")
     * with ServOptType "A", "M" or "R" according to so_type, then moves every active row of the
     * so_id to history. An unknown so_no gives flag -1 with a message.
     */
    private ReturnInfoVO cancelOrder(WorkOrderVO woVO)
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ReturnInfoVO returnInfoVO = new ReturnInfoVO();
        try
        {
            conn = createConnection();
            String soNo = woVO.getSoNo();
            StringBuffer buffer = new StringBuffer();
            buffer.append("select distinct a.service_no serviceno,a.so_id,a.so_type from rim_work_order a ");
            buffer.append("where a.so_no= ? and  a.delete_state = '0' ");
            ps = conn.prepareStatement(buffer.toString());
            ps.setString(1, soNo);
            rs = ps.executeQuery();
            // Only the first DISTINCT row is used. An so_type outside 70241946 to 70241949 sends
            // no request but still moves the rows to history.
            if(rs.next())
            {
                rs.getString("serviceno");
                if(rs.getString("so_type").equals("70241946"))
                    resAssignOpr("-1", rs.getString("so_id"), "R", "A");
                if(rs.getString("so_type").equals("70241948") || rs.getString("so_type").equals("70241949"))
                    resAssignOpr("-1", rs.getString("so_id"), "R", "M");
                if(rs.getString("so_type").equals("70241947"))
                    resAssignOpr("-1", rs.getString("so_id"), "R", "R");
                Debug.println("====写入工单历史表===");
                // insertHisWorkOrder opens its own connection and returns its own result, which is
                // not read here.
                insertHisWorkOrder(rs.getString("so_id"));
            } else
            {
                returnInfoVO.setIReturnFlag(-1);
                returnInfoVO.setRtnMessage((new StringBuffer()).append("定单号").append(soNo).append("不存在").toString());
            }
        }
        catch(DAOException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage((new StringBuffer()).append("cancelOrder error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        catch(SQLException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage((new StringBuffer()).append("cancelOrder error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        return returnInfoVO;
    }

    /**
     * Answers whether a work order, found by wo_no, is finished. wo_state 70241981 gives flag 0
     * with a fixed escaped message. Any other state gives flag 1 with the stored notes, where
     * autoAssign and autoArchive record their failures. An unknown wo_no gives -1.
     */
    private ReturnInfoVO judgeOrderOver(WorkOrderVO woVO)
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ReturnInfoVO returnInfoVO = new ReturnInfoVO();
        try
        {
            conn = createConnection();
            String workOrderNo = woVO.getWoNo();
            ps = conn.prepareStatement("select wo_state,notes from rim_work_order where wo_no= ? and  delete_state = '0' ");
            ps.setString(1, workOrderNo);
            rs = ps.executeQuery();
            if(rs.next())
            {
                if(rs.getString("wo_state").equals("70241981"))
                {
                    returnInfoVO.setIReturnFlag(0);
                    returnInfoVO.setRtnMessage("\u5B8C\u6210");
                } else
                {
                    returnInfoVO.setIReturnFlag(1);
                    returnInfoVO.setRtnMessage((new StringBuffer()).append("未完成：").append(rs.getString("notes")).toString());
                }
            } else
            {
                returnInfoVO.setIReturnFlag(-1);
                returnInfoVO.setRtnMessage((new StringBuffer()).append("工单号：").append(workOrderNo).append("不存在").toString());
            }
        }
        catch(SQLException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage((new StringBuffer()).append("judgeOrderOver error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        return returnInfoVO;
    }

    /**
     * Turns a region code text into its regioncode_id in code_regioncode. No active match throws
     * NotBlankException with the code in the message, so a returned value is always a found id.
     */
    private String getAreaCodeId(String regionCode)
        throws Exception
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        StringBuffer buffer = new StringBuffer();
        String result = null;
        try
        {
            conn = createConnection();
            buffer.append("select a.regioncode_id regioncodeid from code_regioncode a ");
            buffer.append("where a.regioncode= ? and a.delete_state='0' ");
            Debug.println((new StringBuffer()).append("stringBuffer=").append(buffer.toString()).toString());
            ps = conn.prepareStatement(buffer.toString());
            ps.setString(1, regionCode);
            rs = ps.executeQuery();
            if(!rs.next())
                throw new NotBlankException((new StringBuffer()).append("没有查询到指定区域").append(regionCode).toString());
            result = rs.getString("regioncodeid");
        }
        catch(DAOException e)
        {
            throw new DAOException();
        }
        catch(SQLException e)
        {
            throw new SQLException();
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        return result;
    }

    /**
     * Checks the number's state on a connection of its own. It returns true when an active
     * code_res row of the number in the area has this state, and throws NotBlankException when
     * none does, so the method never returns false.
     */
    private boolean judgeNumberState(String serviceNo, String areaCode, String oprStateId)
        throws Exception
    {
        boolean result = false;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        StringBuffer buffer = new StringBuffer();
        try
        {
            conn = createConnection();
            buffer.append("select *  from code_res a ");
            buffer.append("where a.code_name= ? and a.regioncode_id= ? and a.delete_state='0' ");
            buffer.append("and a.opr_state_id=? ");
            Debug.println((new StringBuffer()).append("stringBuffer=").append(buffer.toString()).toString());
            ps = conn.prepareStatement(buffer.toString());
            ps.setString(1, serviceNo);
            ps.setString(2, areaCode);
            ps.setInt(3, Integer.parseInt(oprStateId));
            rs = ps.executeQuery();
            if(!rs.next())
                throw new NotBlankException((new StringBuffer()).append("该区号下号码:").append(serviceNo).append("状态不符合").toString());
            result = true;
        }
        catch(DAOException e)
        {
            throw new DAOException();
        }
        catch(SQLException e)
        {
            throw new SQLException();
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        return result;
    }

    /**
     * Returns true when an active code_res row of the number in the area is in the given state,
     * using the caller's connection. The return in finally turns a failed query into false, which
     * insertWorkOrder reads as "not in that state" and lets the request pass that gate.
     */
    private boolean judgeNumberStatePlus(String serviceNo, String areaCode, String oprStateId, Connection conn)
    {
        boolean result = false;
        PreparedStatement ps = null;
        ResultSet rs = null;
        StringBuffer buffer = new StringBuffer();
        try
        {
            buffer.append("select *  from code_res a ");
            buffer.append("where a.code_name= ? and a.regioncode_id= ? and a.delete_state='0' ");
            buffer.append("and a.opr_state_id=? ");
            Debug.println((new StringBuffer()).append("stringBuffer=").append(buffer.toString()).toString());
            Debug.println((new StringBuffer()).append("code_name=").append(serviceNo).toString());
            Debug.println((new StringBuffer()).append("regioncode_id=").append(areaCode).toString());
            Debug.println((new StringBuffer()).append("opr_state_id=").append(oprStateId).toString());
            ps = conn.prepareStatement(buffer.toString());
            ps.setString(1, serviceNo);
            ps.setString(2, areaCode);
            // The state is bound as an int, so a non-numeric state text throws
            // NumberFormatException inside the try, which again ends as false.
            ps.setInt(3, Integer.parseInt(oprStateId));
            for(rs = ps.executeQuery(); rs.next();)
            {
                result = true;
                break;
            }

        }
        finally
        {
            cleanUp(null, null, ps, rs);
            return result;
        }
    }

    /**
     * Turns a department code into its dept_id. No active match throws NotBlankException naming
     * the code.
     */
    private String getDeptId(String deptCode)
        throws Exception
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        StringBuffer buffer = new StringBuffer();
        String result = null;
        try
        {
            conn = createConnection();
            buffer.append("select a.dept_id deptid from department a ");
            buffer.append("where a.dept_code= ? and a.delete_state='0' ");
            Debug.println((new StringBuffer()).append("stringBuffer=").append(buffer.toString()).toString());
            ps = conn.prepareStatement(buffer.toString());
            ps.setString(1, deptCode);
            rs = ps.executeQuery();
            if(!rs.next())
                throw new NotBlankException((new StringBuffer()).append("没有查询到指定部门").append(deptCode).toString());
            result = rs.getString("deptid");
        }
        catch(DAOException e)
        {
            throw new DAOException();
        }
        catch(SQLException e)
        {
            throw new SQLException();
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        return result;
    }

    /**
     * Returns the access_id linked to an assign_id in asn_res_assign_rela; autoAssign passes the
     * so_id as assign_id. No active match throws NotBlankException.
     */
    private String getAccessId(String assignId)
        throws Exception
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        StringBuffer buffer = new StringBuffer();
        String result = null;
        try
        {
            conn = createConnection();
            buffer.append("select a.access_id from ASN_RES_ASSIGN_RELA a ");
            buffer.append("where a.assign_id= ? and a.delete_state='0' ");
            Debug.println((new StringBuffer()).append("stringBuffer=").append(buffer.toString()).toString());
            ps = conn.prepareStatement(buffer.toString());
            ps.setString(1, assignId);
            rs = ps.executeQuery();
            if(!rs.next())
                throw new NotBlankException((new StringBuffer()).append("没查到对应的access_id").append(result).toString());
            result = rs.getString("access_id");
        }
        catch(DAOException e)
        {
            throw new DAOException();
        }
        catch(SQLException e)
        {
            throw new SQLException();
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        return result;
    }

    /**
     * Turns a direction number into its dire_id in exc_station_direction. No active match throws
     * NotBlankException naming the number.
     */
    private String getDireId(String direNo)
        throws Exception
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        StringBuffer buffer = new StringBuffer();
        String result = null;
        try
        {
            conn = createConnection();
            buffer.append("select a.dire_id from exc_station_direction a ");
            buffer.append("where a.dire_no= ? and a.delete_state='0' ");
            Debug.println((new StringBuffer()).append("stringBuffer=").append(buffer.toString()).toString());
            ps = conn.prepareStatement(buffer.toString());
            ps.setString(1, direNo);
            rs = ps.executeQuery();
            if(!rs.next())
                throw new NotBlankException((new StringBuffer()).append("没有查询到指定局向编号").append(direNo).toString());
            result = rs.getString("dire_id");
        }
        catch(DAOException e)
        {
            throw new DAOException();
        }
        catch(SQLException e)
        {
            throw new SQLException();
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        return result;
    }

    /**
     * Runs each WorkOrderVO in orderInfo's list through the operation named by its code:
     * createflow inserts, judgebangding checks the port binding, revocateflow cancels the order,
     * and judgeorder asks whether a work order is finished. The last result decides orderInfo's
     * flag ("0", "2" or "1") and reason. Lookup exceptions from createflow propagate to the
     * caller.
     */
    public void webResConfigService(OrderInfo orderInfo)
        throws Exception
    {
        ReturnInfoVO returnInfoVO = null;
        WorkOrderVO woVO = null;
        String flagCode = orderInfo.getCode();
        ArrayList list = orderInfo.getList();
        if(list != null && list.size() > 0)
        {
            for(int i = 0; i < list.size(); i++)
            {
                woVO = (WorkOrderVO)list.get(i);
                if(flagCode.equalsIgnoreCase("createflow"))
                {
                    // createflow receives readable codes and converts them first: the region code
                    // to regioncode_id, the department code to dept_id and the direction number to
                    // dire_id. Any of them unknown throws before insertWorkOrder runs.
                    woVO.setAreaCode(getAreaCodeId(woVO.getAreaCode()));
                    String s = woVO.getOldServiceNo().trim();
                    if(s != null && s.equals(""));
                    woVO.setDept(getDeptId(woVO.getDept()));
                    woVO.setStaDirection(getDireId(woVO.getStaDirection()));
                    returnInfoVO = insertWorkOrder(woVO);
                } else
                if(flagCode.equalsIgnoreCase("judgebangding"))
                    returnInfoVO = judgeBindNumber(woVO);
                else
                if(flagCode.equalsIgnoreCase("revocateflow"))
                    returnInfoVO = cancelOrder(woVO);
                else
                if(flagCode.equalsIgnoreCase("judgeorder"))
                    returnInfoVO = judgeOrderOver(woVO);
                // The batch moves to the next item only while the last result has flag 0 or 2. Any
                // other flag stops the loop, so later items are not processed and that result
                // becomes the reply.
                if(returnInfoVO.getIReturnFlag() == 0 || returnInfoVO.getIReturnFlag() == 2)
                    continue;
                break;
            }

        }
        // Flag 0 maps to "0", flag 2 to "2", and everything else, -1 and the -100 to -300 codes
        // included, maps to "1".
        if(returnInfoVO.getIReturnFlag() == 0)
            orderInfo.setFlag("0");
        else
        if(returnInfoVO.getIReturnFlag() == 2)
            orderInfo.setFlag("2");
        else
            orderInfo.setFlag("1");
        orderInfo.setReason(returnInfoVO.getRtnMessage());
    }

    /**
     * Loads the work order by wo_id and runs autoAssign on it; errors from the lookup go to a
     * ReturnInfoVO that nobody reads.
     */
    public boolean autoAssignByWoId(String woId)
        throws Exception
    {
        int i = 0;
        return autoAssign(queryWorkOrderInfoById(woId, new ReturnInfoVO()));
    }

    /**
     * Tries to connect the work order's access to the port already bound to its number. It returns
     * true only when a bound port is found, the port DAO reports 0, and updateWorkOrderState then
     * reports 0. When the port DAO refuses, its message is written to the work order's notes; the
     * other failures reach only the debug log.
     */
    public boolean autoAssign(WorkOrderVO woVO)
        throws Exception
    {
        boolean result = false;
        ReturnInfoVO returnInfoVO = new ReturnInfoVO();
        String portId = judgeForeBindNumber(woVO, returnInfoVO);
        // Proceeds only with flag 0 and a non-empty port_id. An unbound number (flag 2) or an
        // unknown number (-1) ends here with false.
        if(returnInfoVO.getIReturnFlag() == 0 && portId != null && !portId.equals(""))
        {
            ReturnInfoVO rivo = new ReturnInfoVO();
            (RIMDAOFactory.getDAOFactory(1)).getAssignPortDAO().autoAssignForeLinkPort(getAccessId(woVO.getSoId()), portId, rivo);
            if(rivo.getIReturnFlag() == 0)
            {
                rivo = new ReturnInfoVO();
                rivo = updateWorkOrderState(woVO.getWoId());
                if(rivo.getIReturnFlag() == 0)
                    result = true;
            } else
            {
                recordNotes(woVO.getWoId(), (new StringBuffer()).append("自动配置端口失败：").append(rivo.getRtnMessage()).toString());
                Debug.println((new StringBuffer()).append("自动绑定端口失败2：").append(rivo.getRtnMessage()).toString());
            }
        } else
        {
            Debug.println((new StringBuffer()).append("自动绑定端口失败1：").append(returnInfoVO.getRtnMessage()).toString());
        }
        return result;
    }

    /**
     * Asks AssignResponse.resAssign to finish the assignment ("F") for the order, with ServOptType
     * "A", "R" or "M" chosen from so_type the same way as in deleteWorkOrder. On flag 0 it marks
     * the work order finished and moves every active row of the order to history. Otherwise the
     * answer's message goes into the notes.
     */
    private void autoArchive(WorkOrderVO woVO)
    {
        AssignResponse assignResponse = new AssignResponse();
        String soType = woVO.getSoType();
        String oprType = "";
        if(soType.equals("70241946"))
            oprType = "A";
        else
        if(soType.equals("70241947"))
            oprType = "R";
        else
        if(soType.equals("70241948") || soType.equals("70241949"))
            oprType = "M";
        ReturnInfoVO rivo = assignResponse.resAssign(woVO.getSoId(), "F", oprType);
        if(rivo != null && rivo.getIReturnFlag() == 0)
        {
            updateWorkOrderState(woVO.getWoId());
            insertHisWorkOrder(woVO.getSoId());
        } else
        {
            recordNotes(woVO.getWoId(), (new StringBuffer()).append(" ").append(rivo.getRtnMessage()).toString());
            Debug.println((new StringBuffer()).append("自动归档失败：").append(rivo.getRtnMessage()).toString());
        }
    }

    /**
     * Sends one request to AssignResponse.resAssignOpr as XML and only logs the outcome. type,
     * soId, txType and oprType fill RequestType, ResAssign, Action and ServOptType; the other
     * elements stay empty. Example: ("3", soId, "U", "M") yields <RequestType>3</RequestType> …
     * <Action>U</Action><ServOptType>M</ServOptType>.
     */
    public void resAssignOpr(String type, String soId, String txType, String oprType)
    {
        String xml = (new StringBuffer()).append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<ResAssignOrder>").append("<WorkOrderCode></WorkOrderCode>").append("<StaffId></StaffId>").append("<RequestType>").append(type).append("</RequestType>").append("<ResAssign>").append(soId).append("</ResAssign>").append("<ProductInstance></ProductInstance>").append("<Action>").append(txType).append("</Action>").append("<ServOptType>").append(oprType).append("</ServOptType>").append("<IndepProdOrder><IndepProdId></IndepProdId></IndepProdOrder>").append("</ResAssignOrder>").toString();
        ReturnInfoVO rivo = new ReturnInfoVO();
        Debug.println((new StringBuffer()).append("conditionXML：").append(xml).toString());
        AssignResponse.resAssignOpr(xml, rivo);
        if(rivo.getIReturnFlag() == -1)
            Debug.println((new StringBuffer()).append("回退或释放：").append(rivo.getRtnMessage()).toString());
        else
            Debug.println("resAssignOpr success!");
    }

    /**
     * Rebuilds a ResAssignOrder for the so_id from the active asn_res_request joined through
     * asn_res_assign_rela with the so_id as assign_id. It fills order code, product, action,
     * customer name, region and direction, with IsHaveLine "2". The object is returned even when
     * nothing matches, then with only IsHaveLine set; errors set flag -1 in returnInfoVO.
     */
    public ResAssignOrder qryOrderByAssign(String soId, ReturnInfoVO returnInfoVO)
    {
        ResAssignOrder ordered = new ResAssignOrder();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = createConnection();
            StringBuffer buffer = new StringBuffer();
            buffer.append("select a.cust_name, a.order_code, a.request_action, ");
            buffer.append("a.region_no, a.prod_id, a.dire_id, a.dire_name ");
            buffer.append("from asn_res_request a, asn_res_assign_rela b ");
            buffer.append("where b.assign_id = ? ");
            buffer.append("and a.delete_state = '0' and b.access_id = a.access_id and b.delete_state = '0' ");
            ps = conn.prepareStatement(buffer.toString());
            ps.setString(1, soId);
            rs = ps.executeQuery();
            if(rs.next())
            {
                ordered.setOrderCode(rs.getString("order_code"));
                ordered.setResAssign(soId);
                ordered.setProductInstance(rs.getString("prod_id"));
                ordered.setAction(rs.getString("request_action"));
                Cust cust = new Cust();
                cust.setCustName(rs.getString("cust_name"));
                ordered.setCust(cust);
                ordered.setAreaCode(rs.getString("region_no"));
                Access access = new Access();
                access.setExchId(rs.getString("dire_id"));
                access.setExchName(rs.getString("dire_name"));
                ordered.setAccess(access);
                ordered.setIsHaveLine("2");
            }

        }
        catch(DAOException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch(SQLException e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch(Exception e)
        {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        return ordered;
    }

    public static void main(String argv[])
    {
        OraWorkOrderImpl impl = new OraWorkOrderImpl();
        ResCutVO resCutVO = new ResCutVO();
        resCutVO.setStaffId("14");
        resCutVO.setProjId("000000000000000000000139");
        resCutVO.setProjAlias("305122");
        resCutVO.setStep(3);
        resCutVO.setMigrateProjBatchId("221");
        resCutVO.setMigrateTypeId("000108330000000000000104");
    }
}
