/*
 * Stores property records in PUB_Property and their links to resources in PUB_Prop_Res. Each
 * method uses its own connection from AbstractDAOImpl and releases it through cleanUp in a finally
 * block. Deletes are soft: rows get delete_state '1', and reads filter on that column. Numeric
 * keys arrive as strings and are parsed with Integer.parseInt before binding, so non-numeric text
 * fails with NumberFormatException before that statement runs; only queryPropRes wraps that in
 * DAOSysException. PubFuncs supplies relation checks, bind lookups and display names.
 */
package com.talletia.resmaster.base.pub.property.dao;

import com.talletia.resmaster.base.pub.common.PubConst;
import com.talletia.resmaster.base.pub.common.PubFuncs;
import com.talletia.resmaster.base.pub.exceptions.PUBDAOAppException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAODBUpdateException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAOFinderException;
import com.talletia.resmaster.base.pub.model.PropertyModel;
import com.talletia.resmaster.base.pub.model.RelateModel;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class PropertyDAOOracle extends AbstractDAOImpl implements PropertyDAO {

    /**
     * Helper for relation checks, bind lookups and name lookups; one is created per DAO instance.
     */
    private PubFuncs pubfuncs;

    public PropertyDAOOracle() {
        pubfuncs = new PubFuncs();
    }

    /**
     * Inserts only when property.isValidData() is true; invalid data returns without error and
     * without touching the database.
     */
    public void insertProperty(PropertyModel property)
            throws PUBDAODBUpdateException, PUBDAOAppException,
            DAOSysException {
        if (property.isValidData()) {
            // Rejects the insert when any row whose delete_state is not '1' already has the same
            // id or the same card number, so both must be unique among such rows.
            if (this.propExists(property.getId(), property.getCardNo())) {
                throw new PUBDAOAppException(new StringBuffer().append(
                        property).append(":").append(
                        PubConst.PUB_OBJEXISTS).toString());
            }
            String sqlQuery = "insert into PUB_Property (property_id,prop_card_no,prop_char_id,prop_unit,use_unit,asset_cost,longevity,dpr_term,notes,use_date) values(?,?,?,?,?,?,?,?,?, to_date(?,'YYYY-MM-DD'))";

            Connection connection = null;
            CallableStatement callableStatement = null;
            PreparedStatement preparedStatement = null;
            ResultSet resultSet = null;

            try {
                connection = getConnection();
                preparedStatement = connection.prepareStatement(sqlQuery);

                // n numbers the ten placeholders from 1, and the setter order must match the
                // column list above, where use_date comes last and is converted by to_date with
                // the pattern YYYY-MM-DD.
                int n = 1;
                // id, charId, propUnit, useUnit, longevity and dprterm must be integer text; asset
                // cost is trimmed first, so " 12.50 " is stored as 12.50.
                preparedStatement.setInt(n++, Integer.parseInt(property
                        .getId()));
                preparedStatement.setString(n++, property.getCardNo());
                preparedStatement.setInt(n++, Integer.parseInt(property
                        .getCharId()));
                preparedStatement.setInt(n++, Integer.parseInt(property
                        .getPropUnit()));
                preparedStatement.setInt(n++, Integer.parseInt(property
                        .getUseUnit()));
                // A BigDecimal keeps every digit: "12345678.9" is sent as 12345678.9.
                preparedStatement.setBigDecimal(n++, new BigDecimal(property
                        .getAssetCost().trim()));
                preparedStatement.setInt(n++, Integer.parseInt(property
                        .getLongevity()));
                preparedStatement.setInt(n++, Integer.parseInt(property
                        .getDprterm()));
                preparedStatement.setString(n++, property.getNotes());
                preparedStatement.setString(n++, property.getUseDate());
                int numRec = preparedStatement.executeUpdate();

                // Anything other than exactly one inserted row is reported as
                // PUBDAODBUpdateException, built from the model's text and the insert-error
                // constant.
                if (numRec != 1) {
                    throw new PUBDAODBUpdateException(new StringBuffer()
                            .append(property).append(
                                    PubConst.PUB_OBJINSERTERR).toString());
                }
            } catch (SQLException e) {
                throw new DAOSysException(e.getMessage());
            } finally {
                cleanUp(connection, callableStatement, preparedStatement,
                        resultSet);
            }
        }
    }

    /**
     * Soft-deletes a property. It refuses with DAOSysException while PubFuncs.pubRelateRes reports
     * a Pub_Prop_Res row referencing the property, and otherwise marks the row deleted and stamps
     * delete_time with the database clock.
     */
    public void deleteProperty(String objectID)
            throws PUBDAODBUpdateException, DAOSysException {
        if (pubfuncs.pubRelateRes(objectID, "Pub_Prop_Res",
                "property_id")) {
            throw new DAOSysException(PubConst.PUB_OBJRELATE);
        }
        // The WHERE clause has no delete_state filter, so a row already marked deleted matches
        // again and the call still succeeds.
        String sqlUpdate = "update Pub_Property set delete_state='1',delete_time=sysdate where property_id=?";

        Connection connection = null;
        CallableStatement callableStatement = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            connection = getConnection();
            preparedStatement = connection.prepareStatement(sqlUpdate);
            preparedStatement.setInt(1, Integer
                    .parseInt(objectID));
            int numRec = preparedStatement.executeUpdate();

            // Zero matching rows, such as an unknown id, raise PUBDAODBUpdateException.
            if (numRec != 1) {
                throw new PUBDAODBUpdateException(
                        PubConst.PUB_OBJDELETEERR);
            }
        } catch (SQLException e) {
            throw new DAOSysException(e.getMessage());
        } finally {
            cleanUp(connection, callableStatement, preparedStatement,
                    resultSet);
        }
    }

    public void updateProperty(PropertyModel property)
            throws PUBDAODBUpdateException, PUBDAOAppException,
            DAOSysException {}

    /**
     * Returns the property with this id among rows whose delete_state is '0'; a missing row, or
     * one with any other state including null, raises PUBDAOFinderException.
     */
    public PropertyModel getProperty(String propertyID)
            throws PUBDAOFinderException, PUBDAOAppException,
            DAOSysException {
        String sqlQuery = "select * from pub_property where delete_state ='0' and property_id=?";

        Connection connection = null;
        CallableStatement callableStatement = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            connection = getConnection();
            preparedStatement = connection.prepareStatement(sqlQuery);
            preparedStatement.setInt(1, Integer
                    .parseInt(propertyID));

            resultSet = preparedStatement.executeQuery();
            if (resultSet.next()) {
                // The id comes from the argument, not from the row; the other nine columns are
                // read as text whatever their database types.
                String id = propertyID;
                String cardNo = resultSet.getString("prop_card_no");
                String charId = resultSet.getString("prop_char_id");
                String propUnit = resultSet.getString("prop_unit");
                String useUnit = resultSet.getString("use_unit");
                String assetCost = resultSet.getString("asset_cost");
                String longevity = resultSet.getString("longevity");
                String useDate = resultSet.getString("use_date");
                String dprterm = resultSet.getString("dpr_term");
                String notes = resultSet.getString("notes");

                // The constructor takes useDate before dprterm, the reverse of the insert column
                // order.
                PropertyModel property = new PropertyModel(id,
                        cardNo, charId, propUnit, useUnit, assetCost,
                        longevity, useDate, dprterm, notes);
                // Returning from inside the try still runs the finally block, so the connection is
                // released.
                return property;
            } else {
                throw new PUBDAOFinderException(new StringBuffer().append(
                        propertyID).append(":").append(
                        PubConst.PUB_OBJFINDERERR).toString());
            }
        } catch (SQLException e) {
            throw new DAOSysException(e.getMessage());
        } finally {
            cleanUp(connection, callableStatement, preparedStatement,
                    resultSet);
        }
    }

    /**
     * Replaces the property bound to a resource. It returns at once when this exact binding
     * already exists; otherwise it deletes the binding that isExistingBindEx reports for the
     * resource and inserts the new one.
     */
    public void bindPropToRes(String resID, String propertyID,
            String restypeID) throws PUBDAODBUpdateException,
            PUBDAOAppException, DAOSysException {
        // 如果已经有关联则不进行绑定
        if (pubfuncs.isExistingBind(propertyID, restypeID, resID,
                "pub_prop_res", "property_id")) {
            return;
        }

        // 判断一个固定资产是否已被绑定

        int propRes = pubfuncs.isExistingBindEx("", restypeID, resID,
                "pub_prop_res", "property_id");
        // 删除原有bind
        if (propRes > 0)
            pubfuncs.deleteBind(String.valueOf(propRes), restypeID,
                    resID, "pub_prop_res", "property_id");

        // The old binding is removed before this check, so an empty propertyID unbinds the
        // resource and adds nothing.
        if (propertyID.equalsIgnoreCase("")) {
            return;
        }

        // The binding key comes from the database sequence seq_pub_prop_res_id; only property,
        // type and resource are bound.
        String sqlQuery = "insert into PUB_Prop_Res (prop_res_id,property_id,res_type_id,res_id) values(seq_pub_prop_res_id.nextval,?,?,?)";

        Connection connection = null;
        CallableStatement callableStatement = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            connection = getConnection();
            preparedStatement = connection.prepareStatement(sqlQuery);
            preparedStatement.setInt(1, Integer
                    .parseInt(propertyID));
            preparedStatement.setInt(2, Integer
                    .parseInt(restypeID));
            // resID is bound as text, while the property and type ids are bound as integers.
            preparedStatement.setString(3, resID);
            int numRec = preparedStatement.executeUpdate();

            if (numRec != 1) {
                throw new PUBDAODBUpdateException(
                        PubConst.PUB_OBJRELATEERR);
            }
        } catch (SQLException e) {
            throw new DAOSysException(e.getMessage());
        } finally {
            cleanUp(connection, callableStatement, preparedStatement,
                    resultSet);
        }
    }

    /**
     * Reports whether a row matches on id or on card number and has a delete_state other than '1';
     * under SQL null rules a row with a null delete_state never matches. Both values are bound as
     * strings.
     */
    public boolean propExists(String propertyID, String cardNo)
            throws DAOSysException {
        boolean existed = false;
        String sqlQuery = "select property_ID from PUB_Property where (property_ID=? or prop_card_no=?) and delete_state<>'1'";
        Connection connection = null;
        CallableStatement callableStatement = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            connection = getConnection();
            preparedStatement = connection.prepareStatement(sqlQuery);
            preparedStatement.setString(1, propertyID);
            preparedStatement.setString(2, cardNo);
            resultSet = preparedStatement.executeQuery();
            if (resultSet.next()) {
                existed = true;
            }
            return existed;
        } catch (SQLException e) {
            throw new DAOSysException(e.getMessage());
        } finally {
            cleanUp(connection, callableStatement, preparedStatement,
                    resultSet);
        }
    }

    /**
     * Lists the bindings of one property that are not marked deleted, ordered by prop_res_id and
     * limited to one resource type unless restypeId is empty; no match yields an empty array, not
     * null.
     */
    public RelateModel[] queryPropRes(String propertyID,
            String restypeId) throws PUBDAOFinderException,
            PUBDAOAppException, DAOSysException {
        String sqlQuery = null;
        if (restypeId.equals("")) {
            sqlQuery = "select * from PUB_PROP_RES where delete_state<>'1' and property_id=? order by prop_res_id";
        } else {
            sqlQuery = "select * from PUB_PROP_RES where delete_state<>'1' and property_id=? and res_type_id =? order by prop_res_id";

        }

        Connection connection = null;
        CallableStatement callableStatement = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            connection = getConnection();
            preparedStatement = connection.prepareStatement(sqlQuery);
            preparedStatement.setInt(1, Integer
                    .parseInt(propertyID));
            // The second placeholder exists only in the filtered query, so it is bound under the
            // same test that chose the SQL.
            if (!restypeId.equals(""))
                preparedStatement.setInt(2, Integer
                        .parseInt(restypeId));
            resultSet = preparedStatement.executeQuery();
            ArrayList relateModels = new ArrayList();
            RelateModel relateModel = null;
            while (resultSet.next()) {
                String relationid = resultSet.getString("prop_res_id");
                String objid = resultSet.getString("property_id");
                String resid = resultSet.getString("res_id");
                String restypeid = resultSet.getString("res_type_id");
                // resource type id of a property
                String S_restypeid = "4";
                // Each row costs two PubFuncs lookups, one for the type name and one for the
                // resource's display name.
                String restypename = pubfuncs.getResTypeName(restypeid);
                String resname = pubfuncs
                        .getDisplayName(restypeid, resid);

                relateModel = new RelateModel(relationid, objid, resid,
                        restypeid, S_restypeid, restypename, resname);
                relateModels.add(relateModel);
            }
            return (RelateModel[]) relateModels
                    .toArray(new RelateModel[0]);
        } catch (Exception e) {
            // This handler catches every Exception, so a parse failure on propertyID or restypeId
            // also surfaces as DAOSysException.
            throw new DAOSysException(e.getMessage());
        } finally {
            cleanUp(connection, callableStatement, preparedStatement,
                    resultSet);
        }
    }

    /**
     * Lists properties not marked deleted and treats a null delete_state as not deleted. The
     * speciality "10000" returns all of them; any other id returns properties linked in
     * PUB_RES_SPECIALITY under type 4 to that unit or to unit 10000, so speciality 25 yields rows
     * tied to 25 plus rows tied to 10000.
     */
    public PropertyModel[] getPropertys(String specialityID)
            throws PUBDAOFinderException, PUBDAOAppException,
            DAOSysException {
        String sqlQuery = null;
        // Set when the query has no placeholder, so no parameter is bound below.
        boolean oracleVersion = false;
        if (specialityID.equals("10000")) {
            sqlQuery = "select * from PUB_Property where delete_state='0' or delete_state is null";
            oracleVersion = true;
        } else {
            // Both tables are filtered on delete_state, so a deleted speciality link hides the
            // property even when the property row itself is not deleted.
            sqlQuery = "select a.* from PUB_Property a,PUB_RES_SPECIALITY b  "
                    + "where a.property_id = b.res_id and b.res_type_id=4  "
                    + "and (b.unit_id=? or b.unit_id=10000)  "
                    + "and (a.delete_state='0' or a.delete_state is null)  "
                    + "and (b.delete_state='0' or b.delete_state is null) ";
        }

        Connection connection = null;
        CallableStatement callableStatement = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            connection = getConnection();
            preparedStatement = connection.prepareStatement(sqlQuery);
            if (!oracleVersion)
                preparedStatement.setInt(1, Integer
                        .parseInt(specialityID));
            resultSet = preparedStatement.executeQuery();
            // Rows become models in result order; an empty result gives an empty array.
            ArrayList propertys = new ArrayList();
            PropertyModel property = null;
            while (resultSet.next()) {
                String propertyid = resultSet
                        .getString("property_id");
                String cardno = resultSet.getString("prop_card_no");
                String propcharid = resultSet
                        .getString("prop_char_id");
                String propUnit = resultSet.getString("prop_unit");
                String useUnit = resultSet.getString("use_unit");
                String assetcost = resultSet.getString("asset_cost");
                String longevity = resultSet.getString("longevity");
                String usedate = resultSet.getString("use_date");
                String dprterm = resultSet.getString("dpr_term");
                String notes = resultSet.getString("notes");

                property = new PropertyModel(propertyid, cardno,
                        propcharid, propUnit, useUnit, assetcost,
                        longevity, usedate, dprterm, notes);
                propertys.add(property);
            }
            return (PropertyModel[]) propertys
                    .toArray(new PropertyModel[0]);
        } catch (SQLException e) {
            throw new DAOSysException(e.getMessage());
        } finally {
            cleanUp(connection, callableStatement, preparedStatement,
                    resultSet);
        }
    }
}
