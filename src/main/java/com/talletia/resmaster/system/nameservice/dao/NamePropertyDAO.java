/*
 * Answers the naming service's property questions with small JDBC queries: the properties of a
 * resource type that have active naming rules, the property a rule names, the view field of a
 * style-6 property, and whether a YACC config row exists. Methods that return full PropertyModel
 * objects read only ids with SQL and then ask PropertyDAO for each model. Each query opens and
 * releases its own connection.
 */
package com.talletia.resmaster.system.nameservice.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.property.dao.PropertyDAO;
import com.talletia.resmaster.system.property.dao.PropertyDAOFactory;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 命名服务所用的属性查询: 命名属性、主键属性、YACC 配置.
 * 属性的完整配置经 PropertyDAO 取得.
 */
public class NamePropertyDAO extends AbstractDAOImpl {

    /**
     * Null until getPropertyDAO first runs and then reused; other code reads it only through that
     * method, so it is never used while unset.
     */
    private PropertyDAO propertyDAO = null;

    public NamePropertyDAO() {
    }

    /**
     * 资源类型的命名属性: 在 PUB_NAME_RULE 中有未删除命名规则的属性, 按 property_order 排序
     * @param resTypeId 资源类型ID
     * @return PropertyModel 的列表, 无则为空列表
     * @throws DBFinderException
     */
    public ArrayList findNamePropertyByResType(int resTypeId) throws DBFinderException {
        // EXISTS lists each property once even when several active rules point at it, where a join
        // would repeat it; delete_state '0' leaves out deleted rules.
        String sql = "SELECT a.property_id FROM PUB_OBJECT_PROPERTY a WHERE a.res_type_id=? "
            + "AND EXISTS (SELECT 1 FROM PUB_NAME_RULE b WHERE b.res_type_id=a.res_type_id "
            + "AND b.property_id=a.property_id AND b.delete_state='0') ORDER BY a.property_order";
        // The ids are gathered first and the models are fetched only after cleanUp, so this
        // connection is already released before PropertyDAO does its lookups.
        ArrayList ids = new ArrayList();
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Debug.println(sql);
        try {
            con = getConnection();
            ps = con.prepareStatement(sql);
            ps.setInt(1, resTypeId);
            rs = ps.executeQuery();
            while (rs.next()) {
                ids.add(Integer.valueOf(rs.getInt(1)));
            }
        } catch (SQLException se) {
            // DAOSysException needs no throws clause (findDisplayStyle declares none), and it
            // carries the SQL text for the log.
            throw new DAOSysException(se.getMessage() + " SQL:" + sql);
        } finally {
            cleanUp(con, null, ps, rs);
        }
        ArrayList properties = new ArrayList();
        for (int i = 0; i < ids.size(); i++) {
            // One PropertyDAO call per id, in property_order; three named properties mean three
            // more lookups.
            properties.add(getPropertyDAO().findProperty(((Integer) ids.get(i)).intValue()));
        }
        return properties;
    }

    /**
     * 资源类型的主键属性
     * @param resTypeId 资源类型ID
     * @return PropertyModel
     * @throws DBFinderException 无主键属性时
     */
    public PropertyModel findKeyPropertyByRestype(int resTypeId) throws DBFinderException {
        return getPropertyDAO().findPropertyByRestypeAndKey(resTypeId, "1");
    }

    /**
     * 命名规则所命名的属性
     * @param ruleId 命名规则ID
     * @return PropertyModel
     * @throws DBFinderException 规则不存在时
     */
    public PropertyModel getProperInfobyRuleID(String ruleId) throws DBFinderException {
        String sql = "SELECT property_id FROM PUB_NAME_RULE WHERE rule_id=?";
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int propertyId;
        Debug.println(sql);
        try {
            con = getConnection();
            ps = con.prepareStatement(sql);
            ps.setString(1, ruleId);
            rs = ps.executeQuery();
            // Only the first row is read; if rule_id is not unique, the property of whichever row
            // the database returns first is used.
            if (!rs.next()) {
                throw new DBFinderException("PUB_NAME_RULE has no rule " + ruleId);
            }
            propertyId = rs.getInt(1);
        } catch (SQLException se) {
            throw new DAOSysException(se.getMessage() + " SQL:" + sql);
        } finally {
            cleanUp(con, null, ps, rs);
        }
        // propertyId is always assigned here because the no-row path throws, and the rule query's
        // connection is already closed.
        return getPropertyDAO().findProperty(propertyId);
    }

    /**
     * 展示样式为6的属性在视图中的字段名
     * @param propertyId 属性ID
     * @return 字段名, 属性不存在或展示样式不为6时为 null
     */
    public String findDisplayStyle(String propertyId) {
        String sql = "SELECT field_name FROM PUB_OBJECT_PROPERTY WHERE property_id=? AND display_style='6'";
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Debug.println(sql);
        try {
            con = getConnection();
            ps = con.prepareStatement(sql);
            // propertyId arrives as text; a non-numeric value throws NumberFormatException, which
            // this catch does not handle.
            ps.setInt(1, Integer.parseInt(propertyId));
            rs = ps.executeQuery();
            // A return inside try still runs finally, so the connection is released before the
            // caller gets the field name.
            return rs.next() ? rs.getString(1) : null;
        } catch (SQLException se) {
            throw new DAOSysException(se.getMessage() + " SQL:" + sql);
        } finally {
            cleanUp(con, null, ps, rs);
        }
    }

    /**
     * 属性的命名规则是否由 YACC 配置(PUB_NAME_YACC_CONF, TYPE 为 1)选取
     * @param resTypeId 资源类型ID
     * @param propertyId 属性ID
     * @return 有配置时为 true
     */
    public boolean findYacc(int resTypeId, int propertyId) {
        String sql = "SELECT COUNT(*) FROM PUB_NAME_YACC_CONF WHERE NAME_RES_TYPE_ID=? AND NAME_PROPERTY_ID=? AND TYPE='1'";
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Debug.println(sql);
        try {
            con = getConnection();
            ps = con.prepareStatement(sql);
            ps.setInt(1, resTypeId);
            ps.setInt(2, propertyId);
            rs = ps.executeQuery();
            // COUNT(*) always returns one row; any count of one or more, such as 2, gives true.
            return rs.next() && rs.getInt(1) > 0;
        } catch (SQLException se) {
            throw new DAOSysException(se.getMessage() + " SQL:" + sql);
        } finally {
            cleanUp(con, null, ps, rs);
        }
    }

    private PropertyDAO getPropertyDAO() throws DAOSysException {
        if (propertyDAO == null) {
            propertyDAO = PropertyDAOFactory.getDAO();
        }
        return propertyDAO;
    }
}
