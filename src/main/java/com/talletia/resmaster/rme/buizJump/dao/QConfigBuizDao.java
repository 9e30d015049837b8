/*
 * Collects the business information attached to one resource. It reads the business SQL statements
 * configured for the resource type and keeps those of the wanted business type. It then runs each
 * kept statement with the resource ID and turns every returned row into a BuizMsgModel. The config
 * rows are read in full and their statement closed before any configured statement runs.
 */
package com.talletia.resmaster.rme.buizJump.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.rme.buizJump.model.BuizMsgModel;
import com.talletia.resmaster.rme.dao.RMEBaseDao;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询配置表(RME_BUIZSQL_CONFIG)中资源类型的业务SQL，得到资源上的业务信息
 */
public class QConfigBuizDao extends RMEBaseDao
{
    public QConfigBuizDao()
    {
    }

    /**
     * @param resTypeID     资源类型
     * @param resObjID      资源ID（业务SQL的唯一参数）
     * @param resObjNo      资源编号（显示用）
     * @param buizResTypeID 业务资源类型，"-1"为所有业务
     * @return BuizMsgModel 列表，每条业务SQL结果一条：第一列业务ID，第二列业务信息
     */
    public List QueryConfigBuiz(String resTypeID, String resObjID, String resObjNo, String buizResTypeID)
    {
        List result = new ArrayList();
        // Through nvl, a null DELETE_STATE counts as not deleted, so only rows marked with another
        // value are skipped.
        String sql = "select buiz_desc,SQLSTR,buiz_restypeID from rme_BuizSQL_Config "
            + "where res_type_ID=? and nvl(DELETE_STATE,'0')='0'";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        List configs = new ArrayList();
        try {
            stmt = getConn().prepareStatement(sql);
            stmt.setString(1, resTypeID);
            rs = stmt.executeQuery();
            while (rs.next()) {
                String buizType = rs.getString(3);
                // The value -1 keeps every config; otherwise the stored business type must equal
                // buizResTypeID as text.
                if ("-1".equals(buizResTypeID) || String.valueOf(buizType).equals(buizResTypeID))
                    configs.add(new String[] {rs.getString(1), rs.getString(2), buizType});
            }
            cleanUp(null, null, stmt, rs);
            for (int i = 0; i < configs.size(); i++) {
                String[] config = (String[]) configs.get(i);
                // Each configured statement must have a first ? for the resource ID and must
                // return the business ID and the message as its first two columns. Because sql is
                // reassigned here, an exception message names the statement that failed.
                sql = config[1];
                stmt = getConn().prepareStatement(sql);
                stmt.setString(1, resObjID);
                rs = stmt.executeQuery();
                while (rs.next()) {
                    BuizMsgModel vo = new BuizMsgModel();
                    // parseInt runs for each row, so a non-numeric resTypeID throws
                    // NumberFormatException only when some configured statement returns a row.
                    vo.setResTypeID(Integer.parseInt(resTypeID));
                    vo.setResID(resObjID);
                    vo.setResDisp(resObjNo);
                    vo.setBuizID(rs.getString(1));
                    vo.setBuizTypeID(config[2]);
                    vo.setBuizDisp(config[0]);
                    vo.setBuizMsg(rs.getString(2));
                    result.add(vo);
                }
                // stmt and rs are reused for the next config, so each pair is closed before the
                // next statement is prepared.
                cleanUp(null, null, stmt, rs);
            }
        }
        catch (SQLException e) {
            throw new DAOSysException("--" + e.toString() + "," + sql + "\n");
        }
        finally {
            cleanUp(conn, null, stmt, rs);
        }
        return result;
    }
}
