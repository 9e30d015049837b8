/*
 * Reads spare-part bill details, spares and tank slots from the database and adds them to
 * collections or maps that the caller supplies, instead of returning new ones. Each method takes a
 * connection from the inherited getConnection, runs one prepared query, builds a model per row and
 * passes the connection, statement and result set to the inherited cleanUp in a finally block.
 * SQLExceptions are printed and rethrown as the unchecked DAOSysException carrying only their
 * message. The outbound and inbound detail queries differ only in the isswitch flag, the column
 * the ID is matched against and the quantity column read.
 */
package com.talletia.resmaster.spare.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.spare.model.BillDetailModel;
import com.talletia.resmaster.spare.model.SpareModel;
import com.talletia.resmaster.spare.model.TankSlotModel;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * ****************************************************************************
 * 模块名称: 备件管理 该类用于实现备件管理对象Oracle数据库的所有CRUD操作
 *
 ******************************************************************************
 */
public class SpareDAOOracle extends AbstractDAOImpl implements SpareDAO {
    /**
     * 构造函数
     *
     * @throws com.talletia.resmaster.helpers.DAOSysException
     */
    public SpareDAOOracle() throws DAOSysException {
        super();
    }

    public static void main(String args[])
            throws DAOSysException {
        SpareDAOOracle spareDAO = new SpareDAOOracle();
    }

    /**
     * 函数名称 : QueryOutDetail 功能描述 : 根据议单ID查询议单中的所有备件议单出库明细模型，并装入到处理结果对象．
     * 参数及返回值说明： 由备件议单ID号得到所有备件议单出库明细模型对象
     *
     * @param whereStr 备件议单ID号
     * @param sppBillDetailSet 处理结果
     */
    public void QueryOutDetail(String whereStr, Collection sppBillDetailSet) {
        // Selects the outbound lines (isswitch='0') of one bill joined with their spare model;
        // account is computed in SQL as quantity times price, for example output_num 3 and price
        // 12.5 give 37.5.
        String billDetailSql = new StringBuffer()
                .append("select ")
                .append("B.spare_model, B.bar_code as code, B.description, B.spare_unit as unit, ")
                .append(" A.bill_detail_id, A.output_num as outcount, A.price, A.output_num * price as account, A.notes ")
                .append(" from SPP_BILL_DETAIL A, SPP_SPARE_MODEL B ")
                .append(" where A.bill_id=?").append(" and A.isswitch='0' and A.spare_model_id = B.spare_model_id").toString();
        Connection cn = null;
        PreparedStatement pst = null;
        ResultSet rs = null;

        try {
            Debug.println(billDetailSql);
            cn = getConnection();
            pst = cn.prepareStatement(billDetailSql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            pst.setString(1, whereStr);
            rs = pst.executeQuery();
            Object value = null;
            // Rows are appended to the caller's collection without clearing it first, so calling
            // twice with the same bill ID adds each line twice, and a bill with no lines leaves
            // the collection unchanged.
            while (rs.next()) {
                // 备件型号
                value = rs.getObject("spare_model");
                // A SQL NULL becomes an empty string and any other value is converted with
                // toString and trimmed, so no text field handed to the model is null; every string
                // column below follows this pattern.
                String spare_model = "";
                if (value == null) {
                    spare_model = "";
                } else {
                    spare_model = value.toString().trim();
                }
                // 备件代码
                value = rs.getObject("code");
                String code = "";
                if (value == null) {
                    code = "";
                } else {
                    code = value.toString().trim();
                }
                // 描述
                value = rs.getObject("description");
                String description = "";
                if (value == null) {
                    description = "";
                } else {
                    description = value.toString().trim();
                }
                //备件单位
                value = rs.getObject("unit");
                String spare_unit = "";
                if (value == null) {
                    spare_unit = "";
                } else {
                    spare_unit = value.toString().trim();
                }
                // 议单详细ID
                value = rs.getObject("bill_detail_id");
                String bill_detail_id = "";
                if (value == null) {
                    bill_detail_id = "";
                } else {
                    bill_detail_id = value.toString().trim();
                }
                // 出库数量
                int output_number = rs.getInt("outcount");
                // 金额
                float amount = rs.getFloat("account");
                // 单价
                value = rs.getObject("price");
                String spare_price = "";
                if (value == null) {
                    spare_price = "";
                } else {
                    spare_price = value.toString().trim();
                }
                // 备注
                value = rs.getObject("notes");
                String notes = "";
                if (value == null) {
                    notes = "";
                } else {
                    notes = value.toString().trim();
                }
                // outcount and account are read with getInt and getFloat, which yield 0 for SQL
                // NULL, whereas price keeps its trimmed text; the constructor takes no quantity,
                // so the outbound count is set on the model afterwards.
                BillDetailModel detailModel = new BillDetailModel(bill_detail_id, spare_model, code, description, spare_unit,
                        spare_price, amount, notes);
                detailModel.setSpareOutCount(output_number);
                sppBillDetailSet.add(detailModel);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            // Only the message is carried into DAOSysException; the original exception and its
            // cause are dropped once the stack trace has been printed.
            throw new DAOSysException(ex.getMessage());
        } finally {
            cleanUp(cn, null, pst, rs);
        }
    }

    /**
     * 函数名称 : QueryInDetail 功能描述 : 根据上级议单详细ID查询所有备件议单入库明细模型，并装入到处理结果对象．
     * 参数及返回值说明： 由上级议单详细ID得到所有备件议单入库明细模型对象
     *
     * @param whereStr 上级议单详细ID
     * @param sppBillDetailSet 处理结果，以上级议单详细ID为键
     */
    public void QueryInDetail(String whereStr, HashMap sppBillDetailSet) {
        // Selects the inbound lines (isswitch='1') whose super_bill_detail_id equals the given ID,
        // joined with their spare model; account is input_num times price, computed the same way
        // as in the outbound query.
        String billDetailSql = new StringBuffer()
                .append("select ")
                .append("B.spare_model, B.bar_code as code, B.description, B.spare_unit as unit, ")
                .append("A.bill_detail_id, A.input_num as incount, A.price, A.input_num * price as account, A.notes ")
                .append(" from SPP_BILL_DETAIL A, SPP_SPARE_MODEL B ")
                .append(" where A.super_bill_detail_id=?").append(" and A.isswitch='1' and A.spare_model_id = B.spare_model_id").toString();
        Connection cn = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        ArrayList en = null;
        boolean hasArray = false;
        // The map may already hold a list under this key from an earlier call; that value must be
        // an ArrayList or the cast throws ClassCastException, and new rows are appended to it,
        // e.g. 2 cached entries plus 3 matching rows give a list of 5.
        Object cachedObj = sppBillDetailSet.get(whereStr);
        if (cachedObj == null) {
            en = new ArrayList();
        } else {
            en = (ArrayList) cachedObj;
        }

        try {
            Debug.println(billDetailSql);
            // The cached list is fetched and cast before the connection is opened, so a wrong
            // value type in the map fails before any database work starts.
            cn = getConnection();
            pst = cn.prepareStatement(billDetailSql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            pst.setString(1, whereStr);
            rs = pst.executeQuery();
            Object value = null;
            while (rs.next()) {
                // 备件型号
                value = rs.getObject("spare_model");
                String spare_model = "";
                if (value == null) {
                    spare_model = "";
                } else {
                    spare_model = value.toString().trim();
                }
                // 备件代码
                value = rs.getObject("code");
                String code = "";
                if (value == null) {
                    code = "";
                } else {
                    code = value.toString().trim();
                }
                // 描述
                value = rs.getObject("description");
                String description = "";
                if (value == null) {
                    description = "";
                } else {
                    description = value.toString().trim();
                }
                //备件单位
                value = rs.getObject("unit");
                String spare_unit = "";
                if (value == null) {
                    spare_unit = "";
                } else {
                    spare_unit = value.toString().trim();
                }
                // 议单详细ID
                value = rs.getObject("bill_detail_id");
                String bill_detail_id = "";
                if (value == null) {
                    bill_detail_id = "";
                } else {
                    bill_detail_id = value.toString().trim();
                }
                // 入库数量
                int output_number = rs.getInt("incount");
                // 金额
                float amount = rs.getFloat("account");
                // 单价
                value = rs.getObject("price");
                String spare_price = "";
                if (value == null) {
                    spare_price = "";
                } else {
                    spare_price = value.toString().trim();
                }
                // 备注
                value = rs.getObject("notes");
                String notes = "";
                if (value == null) {
                    notes = "";
                } else {
                    notes = value.toString().trim();
                }
                BillDetailModel detailModel = new BillDetailModel(bill_detail_id, spare_model, code, description, spare_unit,
                        spare_price, amount, notes);
                detailModel.setSpareInCount(output_number);
                en.add(detailModel);
                hasArray = true;
            }
            // The list is put only when at least one row was read, so a key with no matching rows
            // and no earlier entry stays absent instead of mapping to an empty list; a cached list
            // is already in the map and has been changed in place either way.
            if (hasArray) {
                sppBillDetailSet.put(whereStr, en);
            }

        } catch (SQLException ex) {
            ex.printStackTrace();
            throw new DAOSysException(ex.getMessage());
        } finally {
            cleanUp(cn, null, pst, rs);
        }
    }

    /**
     * 函数名称 : getAllSpareInDealDetail 功能描述 : 根据入库议单详细ID，查询出所有属于该论议单详细中的入库备件
     * 参数及返回值说明：
     * @param dealDetailId
     * @param spares
     */
    public void getAllSpareInDealDetail(String dealDetailId, Collection spares) {
        // Lists the spares tied to one deal detail, leaving out rows whose delete_state is not
        // '0', in ascending spare_id order so the caller's collection receives them in that order.
        String sql = new StringBuffer()
                .append("select a.spare_id,a.spare_no,a.bar_code,a.spare_type_id,a.spare_model_id,a.speciality_id,a.room_id,")
                .append(" a.price,a.bill_detail_id,a.deal_detail_id,a.deposit_tank_id,a.tank_layer_id,a.tank_slot_id,a.slot_path_count")
                .append(" from spp_spare a where a.deal_detail_id=?")
                .append(" and a.delete_state='0' order by a.spare_id").toString();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Object tempObj = null;
        try {
            Debug.println(sql);
            conn = getConnection();
            stmt = conn.prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            stmt.setString(1, dealDetailId);
            rs = stmt.executeQuery();
            // Adds one SpareModel per row to the caller's collection; nothing in it is cleared or
            // replaced.
            while (rs.next()) {
                SpareModel model = new SpareModel();

                // 备件编号
                tempObj = rs.getObject("spare_id");
                if (tempObj == null) {
                    model.spare_id = "";
                } else {
                    model.spare_id = tempObj.toString().trim();
                }
                // 备件内码
                tempObj = rs.getObject("spare_no");
                if (tempObj == null) {
                    model.spare_no = "";
                } else {
                    model.spare_no = tempObj.toString().trim();
                }
                // 出厂条码
                tempObj = rs.getObject("bar_code");
                if (tempObj == null) {
                    model.bar_code = "";
                } else {
                    model.bar_code = tempObj.toString().trim();
                }
                // 备件类别(SPP_SPARE_TYPE)
                tempObj = rs.getObject("spare_type_id");
                if (tempObj == null) {
                    model.spare_type_id = "";
                } else {
                    model.spare_type_id = tempObj.toString().trim();
                }
                // 备件型号
                tempObj = rs.getObject("spare_model_id");
                if (tempObj == null) {
                    model.spare_model_id = "";
                } else {
                    model.spare_model_id = tempObj.toString().trim();
                }
                // 专业(SPP_VENDOR_CODE)
                tempObj = rs.getObject("speciality_id");
                if (tempObj == null) {
                    model.speciality_id = "";
                } else {
                    model.speciality_id = tempObj.toString().trim();
                }
                // 放置的机房(SPP_ROOM)
                tempObj = rs.getObject("room_id");
                if (tempObj == null) {
                    model.room_id = "";
                } else {
                    model.room_id = tempObj.toString().trim();
                }
                // 备件单价
                tempObj = rs.getObject("price");
                // A NULL price becomes 0.0; otherwise the text goes through Float.parseFloat,
                // whose NumberFormatException is not a SQLException and so leaves the method
                // unwrapped, with cleanUp still run by the finally block.
                if (tempObj == null) {
                    model.price = 0.0f;
                } else {
                    model.price = Float.parseFloat(tempObj.toString().trim());
                }
                //议单详细ID
                tempObj = rs.getObject("bill_detail_id");
                if (tempObj == null) {
                    model.bill_detail_id = "";
                } else {
                    model.bill_detail_id = tempObj.toString().trim();
                }
                // 处理详细ID
                tempObj = rs.getObject("deal_detail_id");
                if (tempObj == null) {
                    model.deal_detail_id = "";
                } else {
                    model.deal_detail_id = tempObj.toString().trim();
                }
                // 仓库ID
                tempObj = rs.getObject("deposit_tank_id");
                if (tempObj == null) {
                    model.deposit_tank_id = "";
                } else {
                    model.deposit_tank_id = tempObj.toString().trim();
                }
                // 层次ID
                tempObj = rs.getObject("tank_layer_id");
                if (tempObj == null) {
                    model.tank_layer_id = "";
                } else {
                    model.tank_layer_id = tempObj.toString().trim();
                }
                // 机槽ID
                tempObj = rs.getObject("tank_slot_id");
                if (tempObj == null) {
                    model.tank_slot_id = "";
                } else {
                    model.tank_slot_id = tempObj.toString().trim();
                }
                // 机槽可放置备件个数
                tempObj = rs.getObject("slot_path_count");
                // A NULL slot_path_count defaults to 1 rather than 0; text that is not a plain
                // integer, such as 2.5, makes Integer.parseInt throw NumberFormatException, which
                // is not caught here.
                if (tempObj == null) {
                    model.slot_path_count = 1;
                } else {
                    model.slot_path_count = Integer.parseInt(tempObj.toString().trim());
                }
                spares.add(model);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DAOSysException(e.getMessage());
        } finally {
            cleanUp(conn, null, stmt, rs);
        }
    }

    /**
     * 函数名称 : getAllTankSlotWithSql 功能描述 : 在整个系统的范围内，查询出所有的机框/机槽 参数及返回值说明：
     * @param sqlSentence 查询的SQL语句
     * @param tankSlotMap
     */
    public void getAllTankSlotWithSql(String sqlSentence, Map tankSlotMap) {
        // Runs caller-built SQL with no bound parameters; its result must carry columns named
        // tank_slot_id, tank_slot_no, tank_layer_id and opr_state_id, since reading a missing
        // column by name raises SQLException, which surfaces as DAOSysException.
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Object tempObj = null;
        try {
            Debug.println(sqlSentence);
            conn = getConnection();
            stmt = conn.prepareStatement(sqlSentence, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            rs = stmt.executeQuery();
            while (rs.next()) {
                // A fresh model is built per row, and each of its four fields is a non-null
                // trimmed string once this block has run.
                TankSlotModel model = new TankSlotModel();
                // 主键(TANK_SLOT_ID)
                tempObj = rs.getObject("tank_slot_id");
                if (tempObj == null) {
                    model.tank_slot_id = "";
                } else {
                    model.tank_slot_id = tempObj.toString().trim();
                }
                // 机槽序号(TANK_SLOT_NO)
                tempObj = rs.getObject("tank_slot_no");
                if (tempObj == null) {
                    model.tank_slot_no = "";
                } else {
                    model.tank_slot_no = tempObj.toString().trim();
                }
                // 机框ID(TANK_LAYER_ID)
                tempObj = rs.getObject("tank_layer_id");
                if (tempObj == null) {
                    model.tank_layer_id = "";
                } else {
                    model.tank_layer_id = tempObj.toString().trim();
                }
                // 操作状态ID(OPR_STATE_ID)
                tempObj = rs.getObject("opr_state_id");
                if (tempObj == null) {
                    model.opr_state_id = "";
                } else {
                    model.opr_state_id = tempObj.toString().trim();
                }
                // Entries are keyed by the trimmed slot ID, so a later row with the same ID
                // replaces the earlier one and every slot with a NULL ID shares the empty-string
                // key; entries already in the map stay unless a row overwrites them.
                tankSlotMap.put(model.tank_slot_id, model);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DAOSysException(e.getMessage());
        } finally {
            cleanUp(conn, null, stmt, rs);
        }
    }
}
