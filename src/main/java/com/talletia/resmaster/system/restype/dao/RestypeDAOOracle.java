/*
 * Reads resource types from PUB_RES_TYPE over JDBC on a connection from the inherited
 * getConnection, optionally named through the constructor. Each method prepares one query, binds
 * any id, maps rows by column position into RestypeModel or ResrelationPathModel, and hands
 * connection, statement and result set to cleanUp in finally. Single-row finders throw
 * DBFinderException when nothing matches, list finders return an empty list, and every
 * SQLException becomes DAOSysException whose message ends with the SQL text.
 */
package com.talletia.resmaster.system.restype.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.model.ResrelationPathModel;
import com.talletia.resmaster.system.model.RestypeModel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class RestypeDAOOracle extends AbstractDAOImpl implements RestypeDAO {

    public RestypeDAOOracle() {
    }

    /**
     * Hands the connection name to the AbstractDAOImpl constructor; the no-argument constructor
     * above is the one the factory's reflective path needs.
     */
    public RestypeDAOOracle(String connName) {
        super(connName);
    }

    /**
     * 通过信息类型ID，获得信息类型
     * @throws DBFinderException
     */
    public RestypeModel findRestype(int restypeId) throws DBFinderException {
        // res_type_id is not selected, since the argument itself goes into the model; the six
        // columns must keep this order because the reads below go by position.
        String query = "SELECT " + "res_type," + "database_name," + "geometry_type,"
                + "display_view," + "speciality_id," + "isresource"
                + " FROM PUB_RES_TYPE"
                + " WHERE res_type_id = ?";

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(query);
            ps.setInt(1, restypeId);
            System.currentTimeMillis();
            rs = ps.executeQuery();
            // Only the first row is read; any further rows with the same id are ignored, and an id
            // with no row goes to the else branch.
            if (rs.next()) {
                // i advances once per read, so geometry_type is read at index 3; adding a column
                // to the SELECT shifts every later read. getInt yields 0 for a SQL NULL.
                int i = 1;
                String resType = rs.getString(i++);
                String databaseName = rs.getString(i++);
                int geometryType = rs.getInt(i++);
                String displayView = rs.getString(i++);
                int specialtyId = rs.getInt(i++);
                String isResource = rs.getString(i++);
                return new RestypeModel(restypeId, resType, databaseName, geometryType, displayView, specialtyId, isResource);
            } else {
                // A missing id is a finder error: the message is the system_message040 text with
                // the id appended, so id 42 ends the message with 42.
                throw new DBFinderException((MessageManagerImpl.getSystemResource().getMessage("system_message040") + restypeId));
            }
        } catch (SQLException e) {
            // DAOSysException is unchecked, since findAllRestype throws it without declaring it,
            // so it passes callers that only catch DBFinderException; its message is the driver
            // text, the common_message001 text, then the whole query.
            throw new DAOSysException((e.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + query));
        } finally {
            // Runs after the return and after either throw, so the resources reach cleanUp on
            // every path.
            cleanUp(conn, null, ps, rs);
        }
    }

    /**
     * 通过模板id，获得信息类型
     * @throws DBFinderException
     */
    public RestypeModel findRestypeByTemplet(int templetId) throws DBFinderException {
        // Joins PUB_TEMP_UNIT to PUB_RES_TYPE on res_type_id, so a template id maps to the types
        // of its units; the reads below start with a.res_type_id.
        String query = "SELECT " + "a.res_type_id," + "a.res_type," + "a.database_name," + "a.geometry_type,a.display_view,"
                + "a.speciality_id," + "a.isresource" + " FROM PUB_RES_TYPE a ,PUB_TEMP_UNIT b"
                + " WHERE b.temp_id =? AND a.res_type_id = b.res_type_id ";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(query);
            ps.setInt(1, templetId);
            rs = ps.executeQuery();
            // If the template has several units, only the first returned row is used, and without
            // ORDER BY which row that is depends on the database.
            if (rs.next()) {
                int i = 1;
                int resTypeId = rs.getInt(i++);
                String resType = rs.getString(i++);
                String databaseName = rs.getString(i++);
                int geometryType = rs.getInt(i++);
                String displayView = rs.getString(i++);
                int specialtyId = rs.getInt(i++);
                String isResource = rs.getString(i++);
                return new RestypeModel(resTypeId, resType, databaseName, geometryType, displayView, specialtyId, isResource);
            } else {
                // Reached both when the template has no unit and when its unit's type has no
                // PUB_RES_TYPE row.
                throw new DBFinderException((MessageManagerImpl.getSystemResource().getMessage("system_message041") + templetId));
            }
        } catch (SQLException e) {
            throw new DAOSysException((e.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + query));

        } finally {
            cleanUp(conn, null, ps, rs);
        }
    }

    /**
     * 通过专业id，获得信息类型
     * @throws DBFinderException
     */
    public RestypeModel findRestypeBySpeciality(int specialityId) throws DBFinderException {
        // Only rows flagged isresource '4' count; speciality_id is not selected because it equals
        // the argument, which goes to the model directly.
        String query = "SELECT " + "res_type_id," + "res_type," + "database_name," + "geometry_type," + "display_view,"
                + "isresource" + " FROM PUB_RES_TYPE WHERE speciality_id = ? AND isresource='4' ";

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(query);
            ps.setInt(1, specialityId);
            rs = ps.executeQuery();
            // Several '4' rows for one speciality yield just the first, in no defined order.
            if (rs.next()) {
                int i = 1;
                int resTypeId = rs.getInt(i++);
                String resType = rs.getString(i++);
                String databaseName = rs.getString(i++);
                int geometryType = rs.getInt(i++);
                String displayView = rs.getString(i++);
                String isResource = rs.getString(i++);
                return new RestypeModel(resTypeId, resType, databaseName, geometryType, displayView, specialityId, isResource);
            } else {
                // Also reached when the speciality has types but none flagged '4'.
                throw new DBFinderException((MessageManagerImpl.getSystemResource().getMessage("system_message042") + specialityId));
            }
        } catch (SQLException e) {
            throw new DAOSysException((e.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + query));

        } finally {
            cleanUp(conn, null, ps, rs);
        }
    }

    /**
     * 获得所有信息类型的信息
     */
    public Collection findAllRestype() {
        // Filters nothing and sorts by res_type_id, so the list comes back in ascending id order.
        String query = "SELECT " + "res_type_id," + "res_type," + "database_name," + "geometry_type,"
                + "display_view," + "speciality_id," + "isresource" + " FROM PUB_RES_TYPE"
                + " ORDER BY res_type_id ";

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            // An empty table returns this empty list, never null or DBFinderException.
            Collection resTypes = new ArrayList();

            while (rs.next()) {
                int i = 1;
                int resTypeId = rs.getInt(i++);
                String resType = rs.getString(i++);
                String databaseName = rs.getString(i++);
                int geometryType = rs.getInt(i++);
                String displayView = rs.getString(i++);
                int specialtyId = rs.getInt(i++);
                String isResource = rs.getString(i++);
                resTypes.add(new RestypeModel(resTypeId, resType, databaseName, geometryType, displayView, specialtyId, isResource));
            }
            return resTypes;
        } catch (SQLException e) {
            throw new DAOSysException((e.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + query));

        } finally {
            cleanUp(conn, null, ps, rs);
        }
    }

    @Override
    public Collection findAllSpeciality() throws DBFinderException {
        // Yields one row per speciality owning at least one type flagged '0' or '1'; the DISTINCT
        // subquery stops a speciality with many such types from repeating. The literals give every
        // row isDisplay '1', isResource '4' and relationtype '1'.
        String query = "select b.speciality_id, b.speciality, '1' as isDisplay , '4' as isResource, '1' as relationtype "
                + "from (select distinct t.speciality_id from pub_res_type t where t.isresource in ('0', '1') ) a, pub_speciality b where a.speciality_id = b.speciality_id ";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            Collection restypes = new ArrayList();
            int i;
            while (rs.next()) {
                i = 1;
                // Although they fill the resTypeId and resTypeName slots, these are the speciality
                // id and name; that id is what findResTypeBySpecialityForTree takes.
                int resTypeId = rs.getInt(i++);
                String resTypeName = rs.getString(i++);
                String isDisplay = rs.getString(i++);
                String isResource = rs.getString(i++);
                String relationtype = rs.getString(i++);
                restypes.add(new ResrelationPathModel(resTypeId, resTypeName, isDisplay, isResource, relationtype));
            }
            return restypes;
        } catch (SQLException e) {
            throw new DAOSysException((e.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + query));

        } finally {
            cleanUp(conn, null, ps, rs);
        }
    }

    @Override
    public Collection findResTypeBySpecialityForTree(int specialityId) throws DBFinderException {
        // Returns one speciality's types flagged '0' or '1' with their real isresource value,
        // while isDisplay and relationtype are fixed to '1' as in findAllSpeciality; without ORDER
        // BY the order depends on the database.
        String query = "select t.res_type_id, t.res_type, '1' as isDisplay, t.isresource, '1' as relationtype from pub_res_type t where t.speciality_id=? and t.isresource in ('0', '1')";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(query);
            ps.setInt(1, specialityId);
            rs = ps.executeQuery();
            // An unknown speciality id gives an empty list, never DBFinderException, though the
            // method declares it.
            Collection restypes = new ArrayList();
            int i;
            while (rs.next()) {
                i = 1;
                int resTypeId = rs.getInt(i++);
                String resTypeName = rs.getString(i++);
                String isDisplay = rs.getString(i++);
                String isResource = rs.getString(i++);
                String relationtype = rs.getString(i++);
                restypes.add(new ResrelationPathModel(resTypeId, resTypeName, isDisplay, isResource, relationtype));
            }
            return restypes;
        } catch (SQLException e) {
            throw new DAOSysException((e.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + query));

        } finally {
            cleanUp(conn, null, ps, rs);
        }
    }
}
