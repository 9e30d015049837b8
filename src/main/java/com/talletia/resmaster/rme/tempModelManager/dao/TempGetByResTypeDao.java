/*
 * Looks up equipment templates for one of three resource kinds and returns them as model objects.
 * getTemp builds one Oracle-style SQL string, with outer joins written as (+), whose tables depend
 * on resType: 302 uses rack type and model tables, 305 shelf tables, and 308 card tables plus a
 * slot-type subquery. Each optional filter appends an AND clause and pushes its value onto a
 * parameter list in the same order as its placeholder. getTemp then binds those values, runs the
 * query and maps each row into RackTempModel, ShelfTempModel or CardTempModel by the same resType.
 * getInst separately maps template ids to an instance id and description; both methods take a
 * connection from the inherited getConnection and release it through cleanUp.
 */
package com.talletia.resmaster.rme.tempModelManager.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.rme.tempModelManager.model.CardTempModel;
import com.talletia.resmaster.rme.tempModelManager.model.InstTempModel;
import com.talletia.resmaster.rme.tempModelManager.model.RackTempModel;
import com.talletia.resmaster.rme.tempModelManager.model.ShelfTempModel;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Declares no fields of its own, so no query state is kept between calls; each method call gets
 * and releases its own connection.
 */
public class TempGetByResTypeDao extends AbstractDAOImpl {

    /**
     * 根据条件获得符合条件的模板信息
     *
     * @param resType
     *            模板所在的资源类型
     * @param specialityId
     *            模板所在专业的编号
     * @param aSlotType
     *            槽位类型
     * @param portCount
     *            端口数
     * @param modelName
     *            模板所在的资源名称
     * @param instDesc
     *            模板所组合的实例描述名称...
     * @param tempDesc
     *            模板名称...
     * @throws DAOSysException
     * @return 符合条件的模板信息
     */
    public List getTemp(int resType, String specialityId, String aSlotType, String portCount, String modelName,
            String instDesc, String tempDesc, String aBelongOp) throws DAOSysException {
        // Filled with one model object per result row; its element type depends on resType.
        List modeList = new ArrayList();
        Connection conn = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        StringBuffer sql = new StringBuffer();
        // values bound to the '?' placeholders, in the order they appear in sql
        List params = new ArrayList();

        // Columns selected by the instance subquery (p5, or p8 for cards); BELONG_OP is added only
        // when aBelongOp is non-empty. aBelongOp and the other string filters must be non-null,
        // because equals and trim are called on them directly.
        String column = "a.inst_id,a.inst_desc,b.temp_id ";

        if (!aBelongOp.equals("")) {
            column = "a.inst_id,a.inst_desc,b.temp_id,a.BELONG_OP ";
        }
        // Only 302, 305 and 308 append any SQL text; every other value leaves sql empty.
        switch (resType) {
        case 305:
            // Shelf query: P1 joins each template to its shelf type through property 455, P2 to
            // its shelf model through property 1009, P3 to its undeleted speciality relation, P4
            // to speciality names, and p5 to its combination instances.
            sql
                    .append(" SELECT P1.TEMP_ID,p5.inst_id,p5.inst_desc,P1.MFR,P1.TEMP_DESC,P1.SHELF_TYPE,P1.SHELF_TYPE_ID,P1.").append(
                            "ARRANGE_PATTERN_ID,P1.NAME,P2.SHELF_MODEL_ID,P2.SHELF_MODEL,P2.HEIGHT,P2.WIDTH,P2.DEPTH ").append(
                            ",P3.SPECIALITY_ID,P4.SPECIALITY ").append("FROM ( ").append(
                            "SELECT A.TEMP_ID,A.TEMP_DESC,NVL(A.ARRANGE_PATTERN_ID,-1) ").append(
                            "ARRANGE_PATTERN_ID,C.SHELF_TYPE,C.SHELF_TYPE_ID,D.MFR,E.NAME ").append(
                            "FROM PUB_TEMP_UNIT A,PUB_TEMP_UNIT_DATA B,RME_SHELF_TYPE C,PUB_MFR D,").append(
                            "PUB_ARRANGE_PATTERN_MAIN E  ").append(
                            "WHERE A.TEMP_ID = B.TEMP_ID AND B.PROPERTY_ID = 455 AND B.PROPERTY_VALUE = C.SHELF_TYPE_ID  ")
                    .append("AND A.MFR_ID = D.MFR_ID(+) AND A.ARRANGE_PATTERN_ID = E.ARRANGE_PATTERN_ID(+) ").append(
                            " ORDER BY A.TEMP_ID ").append(") P1, (  ").append(
                            "SELECT A.TEMP_ID,A.TEMP_DESC,D.SHELF_MODEL,D.SHELF_MODEL_ID,D.HEIGHT,D.DEPTH,D.WIDTH ").append(
                            "FROM PUB_TEMP_UNIT A,PUB_TEMP_UNIT_DATA B,RME_SHELF_MODEL D ").append(
                            "WHERE A.TEMP_ID = B.TEMP_ID AND B.PROPERTY_ID = 1009 AND B.PROPERTY_VALUE = D.SHELF_MODEL_ID ").append(
                            "ORDER BY A.TEMP_ID ").append(") P2, ").append(
                            "(select TEMP_ID,TEMP_TYPE_ID,DELETE_STATE,SPECIALITY_ID from PUB_TEMP_SPEC_RELA where  DELETE_STATE = '0' AND TEMP_TYPE_ID = 111)P3,")
                    .append("(select SPECIALITY,SPECIALITY_ID from PUB_SPECIALITY) P4,  ").append("(select ").append(column)
                    .append("from pub_temp_comb_inst a,pub_temp_comb b ").append("where  b.seq_id=a.comb_seq_id ");
            // The BELONG_OP placeholder sits inside the p5 subquery, which comes before the outer
            // WHERE filters in the text, so its value has to be added to params first. Every
            // params.add must follow the textual order of the '?' marks, because binding is purely
            // positional.
            if (!aBelongOp.equals("")) {
                sql.append("and a.BELONG_OP =").append("?");
                params.add(aBelongOp);
            }
            sql.append(" order by b.temp_id )p5 ");
            // The (+) outer joins keep every P1 template even when it has no model, speciality or
            // instance row. Any later filter on an outer-joined column drops those rows again,
            // since a null never satisfies = or LIKE.
            sql.append(" WHERE P1.TEMP_ID = P2.TEMP_ID(+) AND P1.TEMP_ID = P3.TEMP_ID(+) ").append(
                    "and P3.SPECIALITY_ID=P4.SPECIALITY_ID(+) and P1.TEMP_ID =p5.TEMP_ID(+) ");
            // The emptiness test uses the trimmed value, so a whitespace-only filter is ignored; a
            // non-blank value is bound as given, without trimming.
            if (!specialityId.trim().equalsIgnoreCase("")) {
                sql.append("and P4.SPECIALITY_ID =").append("?").append(" ");
                params.add(specialityId);
            }
            if (!modelName.trim().equalsIgnoreCase("")) {
                sql.append("and P2.SHELF_MODEL like ").append("? ");
                // The value is wrapped for a contains match: modelName "A1" binds "%A1%", which
                // matches any shelf model containing A1. Any % or _ typed by the caller also acts
                // as a wildcard.
                params.add("%" + modelName + "%");
            }
            if (!instDesc.trim().equalsIgnoreCase("")) {
                sql.append("and p5.inst_desc like ").append("? ");
                params.add("%" + instDesc + "%");
            }
            if (!tempDesc.trim().equalsIgnoreCase("")) {
                sql.append("and P1.TEMP_DESC like ").append("? ");
                params.add("%" + tempDesc + "%");
            }
            break;
        // Rack query: same shape as the shelf case, with rack type found through property 947,
        // rack model through property 948, and THICK in place of DEPTH.
        case 302:
            sql
                    .append("SELECT P1.TEMP_ID,p5.inst_id,p5.inst_desc,P1.MFR,P1.TEMP_DESC,P1.RACK_TYPE,P1.RACK_TYPE_ID,P1").append(
                            ".ARRANGE_PATTERN_ID,P1.NAME,P2.RACK_MODEL_ID,P2.RACK_MODEL,P2.HEIGHT,P2.WIDTH ,").append(
                            "P2.THICK,P3.SPECIALITY_ID,P4.SPECIALITY ").append("FROM ( ").append(
                            "SELECT A.TEMP_ID,A.TEMP_DESC,NVL(A.ARRANGE_PATTERN_ID,-1) ").append(
                            "ARRANGE_PATTERN_ID,C.RACK_TYPE,C.RACK_TYPE_ID,D.MFR,E.NAME ").append(
                            " FROM PUB_TEMP_UNIT A,PUB_TEMP_UNIT_DATA B,RME_RACK_TYPE C,PUB_MFR D,").append(
                            "PUB_ARRANGE_PATTERN_MAIN E  ").append(
                            "WHERE A.TEMP_ID = B.TEMP_ID AND B.PROPERTY_ID = 947 AND B.PROPERTY_VALUE").append(
                            " = C.RACK_TYPE_ID  ").append("AND A.MFR_ID = D.MFR_ID(+) AND ").append(
                            "A.ARRANGE_PATTERN_ID = E.ARRANGE_PATTERN_ID(+) ").append(" ORDER BY A.TEMP_ID ").append(") P1, (  ")
                    .append("SELECT A.TEMP_ID,A.TEMP_DESC,D.RACK_MODEL,D.RACK_MODEL_ID, D.HEIGHT,D.WIDTH,D.THICK ").append(
                            "FROM PUB_TEMP_UNIT A,PUB_TEMP_UNIT_DATA B,RME_RACK_MODEL D ").append(
                            "WHERE A.TEMP_ID = B.TEMP_ID AND B.PROPERTY_ID = 948 AND B.PROPERTY_VALUE = D.RACK_MODEL_ID ")
                    .append("ORDER BY A.TEMP_ID ").append(") P2, ").append(
                            "(select TEMP_ID,TEMP_TYPE_ID,DELETE_STATE,SPECIALITY_ID from PUB_TEMP_SPEC_RELA where  DELETE_STATE = '0' AND TEMP_TYPE_ID = 111)P3,")
                    .append("(select SPECIALITY,SPECIALITY_ID from PUB_SPECIALITY) P4,  ").append("(select ").append(column)
                    .append("from pub_temp_comb_inst a,pub_temp_comb b ").append("where  b.seq_id=a.comb_seq_id ");
            // Same rule as the shelf case: this placeholder precedes the outer filters in the
            // text, so its value goes into params first.
            if (!aBelongOp.equals("")) {
                sql.append("and a.BELONG_OP =").append("?");
                params.add(aBelongOp);
            }
            sql.append(" order by b.temp_id )p5 ");
            sql.append(" WHERE P1.TEMP_ID = P2.TEMP_ID(+) AND P1.TEMP_ID = P3.TEMP_ID(+) ").append(
                    "AND P3.SPECIALITY_ID=P4.SPECIALITY_ID(+) and P1.TEMP_ID =p5.TEMP_ID(+)  ");
            // Speciality, model name, instance description and template description filters follow
            // the same rules as in the shelf case.
            if (!specialityId.trim().equalsIgnoreCase("")) {
                sql.append("and P4.SPECIALITY_ID=").append("?").append(" ");
                params.add(specialityId);
            }
            if (!modelName.trim().equalsIgnoreCase("")) {
                sql.append("and P2.RACK_MODEL like ").append("? ");
                params.add("%" + modelName + "%");
            }
            if (!instDesc.trim().equalsIgnoreCase("")) {
                sql.append("and p5.inst_desc like ").append("? ");
                params.add("%" + instDesc + "%");
            }
            if (!tempDesc.trim().equalsIgnoreCase("")) {
                sql.append("and P1.TEMP_DESC like ").append("? ");
                params.add("%" + tempDesc + "%");
            }
            break;
        // Card query: P1 holds card type (property 485), P2 card model (property 486), with slot
        // count and port count defaulting to 0 through NVL, P3 the property-1248 value exposed as
        // FUNC_DESC, P5 and P6 speciality, p7 slot types reached through combination details and
        // property 528, and p8 instances.
        case 308:
            sql
                    .append(" SELECT P1.TEMP_ID,p8.inst_id,p8.inst_desc,P1.MFR,P1.TEMP_DESC,P1.CARD_TYPE,P1.CARD_TYPE_ID,P1.").append(
                            "ARRANGE_PATTERN_ID,P1.NAME,P2.CARD_MODEL_ID,P2.CARD_MODEL,P2.OCCUPYED_SLOT_COUNT,").append(
                            "P3.FUNC_DESC,p2.PORT_COUNT, P5.SPECIALITY_ID,P6.SPECIALITY ").append(" FROM ( ").append(
                            "SELECT A.TEMP_ID,A.TEMP_DESC,NVL(A.ARRANGE_PATTERN_ID,-1) ").append(
                            "ARRANGE_PATTERN_ID,C.CARD_TYPE,C.CARD_TYPE_ID,D.MFR,E.NAME ").append(
                            "FROM PUB_TEMP_UNIT A,PUB_TEMP_UNIT_DATA B,RME_CARD_TYPE C,PUB_MFR D,").append(
                            "PUB_ARRANGE_PATTERN_MAIN E ").append(
                            "WHERE A.TEMP_ID = B.TEMP_ID AND B.PROPERTY_ID = 485 AND B.PROPERTY_VALUE = ").append(
                            "C.CARD_TYPE_ID ").append(
                            " AND A.MFR_ID = D.MFR_ID(+) AND A.ARRANGE_PATTERN_ID = E.ARRANGE_PATTERN_ID(+)").append(
                            " ").append("ORDER BY A.TEMP_ID ").append(" ) P1, ( ").append(
                            "SELECT A.TEMP_ID,A.TEMP_DESC,D.CARD_MODEL,NVL(D.OCCUPYED_SLOT_COUNT,0) ").append(
                            "OCCUPYED_SLOT_COUNT,D.CARD_MODEL_ID,NVL(D.PORT_NUM,0) PORT_COUNT ").append(
                            "FROM PUB_TEMP_UNIT A,PUB_TEMP_UNIT_DATA B,RME_CARD_MODEL D ").append(
                            "WHERE A.TEMP_ID = B.TEMP_ID AND B.PROPERTY_ID = 486 AND B.PROPERTY_VALUE = D.CARD_MODEL_ID")
                    .append(" ").append("ORDER BY A.TEMP_ID ").append(" ) P2,( ").append(
                            "SELECT A.TEMP_ID,B.PROPERTY_VALUE FUNC_DESC  ").append(
                            "FROM PUB_TEMP_UNIT A,PUB_TEMP_UNIT_DATA B ").append(
                            "WHERE A.TEMP_ID = B.TEMP_ID AND B.PROPERTY_ID = 1248 ").append("ORDER BY A.TEMP_ID ").append(
                            ") P3, ").append(
                            "(select TEMP_ID,TEMP_TYPE_ID,DELETE_STATE,SPECIALITY_ID from PUB_TEMP_SPEC_RELA where  DELETE_STATE = '0' AND TEMP_TYPE_ID = 111) P5, ")
                    .append("(select SPECIALITY,SPECIALITY_ID from PUB_SPECIALITY) p6 , ").append(
                            "(select bb.temp_id ,ee.slot_type_id ").append(
                            "from PUB_TEMP_COMB aa, PUB_TEMP_COMB_DTL  bb,PUB_TEMP_UNIT cc, PUB_TEMP_UNIT_DATA dd, RME_Slot_TYPE ee ")
                    .append("where bb.temp_comb_id=aa.temp_comb_id and aa.temp_id=cc.temp_id ").append(
                            "and cc.temp_id=dd.temp_id and dd.property_id=528 ")
                    .append(" and ee.slot_type_id=dd.property_value  ").append(" ) p7, ").append("(select ").append(column)
                    .append("from pub_temp_comb_inst a,pub_temp_comb b ").append("where  b.seq_id=a.comb_seq_id ");
            // p8 is the last subquery in the FROM list, so the BELONG_OP value is again the first
            // bound parameter.
            if (!aBelongOp.equals("")) {
                sql.append("and a.BELONG_OP =").append("?");
                params.add(aBelongOp);
            }
            sql.append(" order by b.temp_id )p8 ");
            // P5 and p7 are joined without (+), so a card template appears only if it has an
            // undeleted speciality relation and at least one p7 row. A template with several p7
            // rows comes back once per row.
            sql.append("WHERE P1.TEMP_ID = P2.TEMP_ID(+) AND P1.TEMP_ID = P3.TEMP_ID(+) ").append(" AND P1.TEMP_ID = P5.TEMP_ID ")
                    .append(" AND P5.SPECIALITY_ID = P6.SPECIALITY_ID(+) ").append(
                            "and p1.TEMP_ID=p7.temp_id  and P1.TEMP_ID =p8.TEMP_ID(+) ");

            // Unlike the other two cases, "0" here also means no speciality filter, and the value
            // is tested without trimming; for example "0" adds no clause.
            if (!specialityId.equalsIgnoreCase("") && !specialityId.equalsIgnoreCase("0")) {
                sql.append("and P6.SPECIALITY_ID =").append("?").append("  ");
                params.add(specialityId);
            }
            // aSlotType is read only in the card case; "" or "0" leaves the slot type
            // unrestricted.
            if (!aSlotType.equalsIgnoreCase("") && !aSlotType.equalsIgnoreCase("0")) {
                sql.append("and P7.SLOT_TYPE_ID=").append("? ");
                params.add(aSlotType);
            }
            if (!modelName.trim().equalsIgnoreCase("")) {
                sql.append("and P2.CARD_MODEL like ").append("? ");
                params.add("%" + modelName + "%");
            }
            if (!instDesc.trim().equalsIgnoreCase("")) {
                sql.append("and p8.inst_desc like ").append("? ");
                params.add("%" + instDesc + "%");
            }
            if (!tempDesc.trim().equalsIgnoreCase("")) {
                sql.append("and P1.TEMP_DESC like ").append("? ");
                params.add("%" + tempDesc + "%");
            }
        }
        try {
            conn = getConnection();
            Debug.println(sql.toString());
            // The SQL text is printed through Debug before it is prepared, which shows the
            // finished query with '?' placeholders rather than values.
            preparedStatement = conn.prepareStatement(sql.toString());
            // JDBC parameter indexes start at 1, hence k + 1. Every value is bound with setString,
            // so each element of params is a String.
            for (int k = 0; k < params.size(); k++) {
                preparedStatement.setString(k + 1, (String) params.get(k));
            }
            resultSet = preparedStatement.executeQuery();
            // The row mapping must use the same resType as the query builder, because each model
            // reads columns that only its own query selects, such as RACK_MODEL_ID, CARD_TYPE or
            // shelf_model_ID.
            switch (resType) {
            case 302:
                while (resultSet.next())
                    modeList.add(new RackTempModel(resultSet.getString("inst_id"), resultSet.getString("inst_desc"), resultSet
                            .getString("TEMP_ID"), resultSet.getString("TEMP_DESC"), resultSet.getString("SPECIALITY_ID"),
                            resultSet.getString("speciality"), resultSet.getString("RACK_TYPE_ID"), resultSet
                                    .getString("RACK_MODEL_ID"), resultSet.getString("rack_model"), resultSet.getString("height"),
                            resultSet.getString("width"), resultSet.getString("thick"), resultSet.getString("mfr")));
                // The rack model also receives THICK and MFR.
                break;
            case 308:
                while (resultSet.next())
                    modeList.add(new CardTempModel(resultSet.getString("inst_id"), resultSet.getString("inst_desc"), resultSet
                            .getString("TEMP_ID"), resultSet.getString("TEMP_DESC"), resultSet.getString("SPECIALITY_ID"),
                            resultSet.getString("SPECIALITY"), resultSet.getString("CARD_TYPE_ID"), resultSet
                                    .getString("CARD_TYPE"), resultSet.getString("CARD_MODEL_ID"), resultSet
                                    .getString("CARD_MODEL"), resultSet.getString("PORT_COUNT"), resultSet.getString("func_desc"),
                            resultSet.getString("mfr")));
                // The card model receives the card type name, the port count, FUNC_DESC and MFR,
                // but no model dimensions.
                break;
            case 305:
                while (resultSet.next())
                    modeList.add(new ShelfTempModel(resultSet.getString("inst_id"), resultSet.getString("inst_desc"), resultSet
                            .getString("TEMP_ID"), resultSet.getString("TEMP_DESC"), resultSet.getString("SPECIALITY_ID"),
                            resultSet.getString("speciality"), resultSet.getString("SHELF_TYPE_ID"), resultSet
                                    .getString("shelf_model_ID"), resultSet.getString("shelf_model"), resultSet
                                    .getString("height"), resultSet.getString("width"), resultSet.getString("depth")));
                // The shelf model receives height, width and depth but no manufacturer, even
                // though the query selects MFR.
                break;
            }
        } catch (SQLException se) {
            // The SQLException is rethrown as DAOSysException, with the full SQL text appended to
            // its message; bound values are not included.
            throw new DAOSysException(se.getMessage() + ",sql:" + sql.toString());
        } finally {
            // Runs on success and on failure, so the connection, statement and result set are
            // released either way.
            cleanUp(conn, null, preparedStatement, resultSet);
        }
        // A query that matches nothing returns an empty list, not null.
        return modeList;
    }

    /**
     * Maps each template id to an InstTempModel holding inst_id and inst_desc. For ids ["7","9"]
     * the WHERE clause ends "and (b.temp_id=? or b.temp_id=?)", with "7" and "9" bound in list
     * order. List elements must be Strings because of the cast during binding.
     */
    public Map getInst(List temp_id) throws DAOSysException {
        Map map = new HashMap();
        Connection conn = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        StringBuffer sql = new StringBuffer();
        String inst_id = null;
        String inst_desc = null;
        sql.append("select a.inst_id,a.inst_desc,b.temp_id ").append("from pub_temp_comb_inst a,pub_temp_comb b ").append(
                "where  b.seq_id=a.comb_seq_id and (");
        for (Iterator it = temp_id.iterator(); it.hasNext();) {
            // The element value is not used here; each element only adds one placeholder.
            it.next();
            sql.append("b.temp_id=").append("?").append(" or ");
        }
        String temp = sql.toString();
        // Removes the trailing " or " (4 characters) left by the last loop pass before the closing
        // parenthesis is added.
        temp = temp.substring(0, temp.length() - 4);
        sql = new StringBuffer(temp);
        sql.append(")");
        try {
            conn = getConnection();
            Debug.println(sql.toString());
            preparedStatement = conn.prepareStatement(sql.toString());
            // Binds by index in list order, matching the placeholder order built above.
            for (int k = 0; k < temp_id.size(); k++) {
                preparedStatement.setString(k + 1, (String) temp_id.get(k));
            }
            resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                inst_id = resultSet.getString("inst_id");
                inst_desc = resultSet.getString("inst_desc");
                // Keyed by temp_id, so when a template has several instances, the row returned
                // last replaces the earlier ones.
                map.put(resultSet.getString("temp_id"), new InstTempModel(inst_id, inst_desc));
            }
        } catch (SQLException se) {
            throw new DAOSysException(se.getMessage() + ",sql:" + sql.toString());
        } finally {
            cleanUp(conn, null, preparedStatement, resultSet);
        }
        return map;
    }

    /**
     * Runs a card (308) lookup filtered only by template description and prints each result.
     * Arguments go to getTemp by position, so aAppId fills the slot-type parameter and aTempType
     * the port-count parameter.
     */
    public static void main(String[] args) {
        TempGetByResTypeDao dao = new TempGetByResTypeDao();
        int resType = 308;

        try {
            String aSpecialityId = "";
            String aAppId = "";
            String aTempType = "";
            String aModelName = "";
            String aInstDesc = "";
            String aTempDesc = "KRC-ROF 131 969/1";
            int aResType = resType;
            String aBelongOp = "";
            List modeList = dao.getTemp(aResType, aSpecialityId, aAppId, aTempType, aModelName, aInstDesc, aTempDesc, aBelongOp);

            // The cast in each branch matches the element type that getTemp produces for the same
            // resType.
            for (Iterator it = modeList.iterator(); it.hasNext();) {
                switch (resType) {
                case 302:
                    Debug.println(((RackTempModel) it.next()).toString());
                    break;
                case 308:
                    Debug.println(((CardTempModel) it.next()).toString());
                    break;
                case 305:
                    Debug.println(((ShelfTempModel) it.next()).toString());
                    break;
                }

            }
        } catch (Exception ee) {

        }
    }
}
