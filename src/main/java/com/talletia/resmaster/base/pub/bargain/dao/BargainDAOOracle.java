/*
 * Reads and writes bargain rows and bargain-to-resource bindings with JDBC. Each method takes a
 * connection from getConnection, runs one prepared statement, maps rows into model objects and
 * releases everything through cleanUp in a finally block, turning SQLException into
 * DAOSysException with its message. Deleting a bargain marks it with delete_state '1' instead of
 * removing the row, and the reads skip such rows. Binding consults PubFuncs helpers to detect and
 * remove existing bindings before inserting a new row.
 */
package com.talletia.resmaster.base.pub.bargain.dao;

import com.talletia.resmaster.base.pub.common.PubConst;
import com.talletia.resmaster.base.pub.common.PubFuncs;
import com.talletia.resmaster.base.pub.exceptions.PUBDAOAppException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAODBUpdateException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAOFinderException;
import com.talletia.resmaster.base.pub.model.BargainModel;
import com.talletia.resmaster.base.pub.model.RelateModel;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BargainDAOOracle extends AbstractDAOImpl implements BargainDAO {
    private PubConst pubconst = new PubConst();

    private PubFuncs pubfuncs = new PubFuncs();

    /**
     * unit_id must not be null. "10000" lists every non-deleted bargain; any other value lists
     * bargains whose speciality row has resource type 44 and a unit equal to that value or 10000,
     * with neither row deleted, so "23" matches units 23 and 10000.
     */
    public BargainModel[] getBargains(String unit_id) throws DAOSysException {
        String sql = null;
        String sql1 = null;
        boolean dq = false;
        if (unit_id.equals("10000")) {
            sql1 = "select * from Pub_Bargain where (delete_state='0' or " + "delete_state is null)";
            dq = true;
        }
        else {
            sql = "select a.* from Pub_Bargain a,Pub_Res_Speciality b  where a.bargain_id=b.res_id"
                    + " and b.res_type_id=44  and (b.unit_id=? or b.unit_id=10000) "

                    + " and (a.delete_state='0' or a.delete_state is null) " + " and (b.delete_state='0' or "
                    + "b.delete_state is null) ";
        }
        String sql2 = null;
        if (dq) {
            sql2 = sql1;
        }
        else {
            sql2 = sql;
        }

        Connection _con = null;
        CallableStatement _cs = null;
        PreparedStatement _pst = null;
        ResultSet _rs = null;
        try {
            _con = getConnection();
            _pst = _con.prepareStatement(sql2);
            // Only the joined query has a placeholder, so the unit id is bound only on that path;
            // a non-numeric id throws NumberFormatException, which the SQLException handler does
            // not catch.
            if (!dq) {
                _pst.setInt(1, Integer.parseInt(unit_id));
            }
            _rs = _pst.executeQuery();
            List a = new ArrayList();
            while (_rs.next()) {
                String bargain_id = _rs.getString("bargain_id");
                String bargain_no = _rs.getString("bargain_no");
                String item_no = _rs.getString("item_no");
                String item_name = _rs.getString("item_name");
                String item_date = _rs.getString("item_date");
                String bargain_money = _rs.getString("bargain_money");
                BargainModel bargain = new BargainModel(bargain_id, bargain_no, item_no, item_name,
                        item_date, bargain_money);
                a.add(bargain);
            }
            // No matching rows gives an empty array, not null.
            return (BargainModel[]) a.toArray(new BargainModel[0]);
        }
        catch (SQLException e) {

            throw new DAOSysException(e.getMessage());
        }
        finally {
            // The callable statement is never opened here, so cleanUp always receives it as null.
            cleanUp(_con, _cs, _pst, _rs);
        }

    }
    
    
    
    public RelateModel[] queryBARGAINRes(String bargain_id, String res_type_id) throws PUBDAOFinderException, PUBDAOAppException, DAOSysException {
        String sql = null;

        // An empty type returns all of the bargain's bindings ordered by type; any other value
        // returns only bindings of that type. Both forms match delete_state '0' only, while
        // getBargains also accepts null.
        if (res_type_id.equals("")) {
            sql = "select * from PUB_BARGAIN_RES where bargain_id =?"
                    + " and delete_state='0'"
                    + " order by res_type_id";
        } else {
            sql = "select * from PUB_BARGAIN_RES where bargain_id =?"
                    + " and res_type_id=?"
                    + " and delete_state='0'";
        }

        Connection _con = null;
        CallableStatement _cs = null;
        PreparedStatement _pst = null;
        ResultSet _rs = null;
        try {
            _con = getConnection();
            _pst = _con.prepareStatement(sql);

            // bargain_id, and res_type_id when given, must parse as integers.
            _pst.setInt(1,Integer.parseInt(bargain_id));
            if (!res_type_id.equals("")) {
                _pst.setInt(2,Integer.parseInt(res_type_id));
            }

            _rs = _pst.executeQuery();
            List a = new ArrayList();
            while (_rs.next()) {
                String id = _rs.getString("bargain_res_id");
                String pub_id = _rs.getString("bargain_id");
                String res_id = _rs.getString("res_id");
                String res_type = _rs.getString("res_type_id");
                // Bargains are always reported as type 44, the same resource type code getBargains
                // joins on.
                String pub_type = "44";
                // Each row makes two PubFuncs calls, one for the type name and one for the
                // resource's display name.
                String res_type_name = pubfuncs.getResTypeName(res_type); //资源类型名称
                String res_label_name = pubfuncs.getDisplayName(res_type, res_id); //资源标识
                RelateModel relate = new RelateModel(id, pub_id, res_id,
                        res_type, // 资源类型
                        pub_type,
                        res_type_name, //资源类型名称
                        res_label_name); //资源标识名称
                a.add(relate);
            }
            return (RelateModel[]) a.toArray(new RelateModel[0]);
        } catch (SQLException e) {

            throw new DAOSysException(e.getMessage());
        } finally {
            cleanUp(_con, _cs, _pst, _rs);
        }

    }

	public void bindBargainToRes(String res_id, String bargain_id, String res_type_id)
			throws PUBDAODBUpdateException, PUBDAOAppException,
			DAOSysException {
		// If this exact bargain, type and resource binding already exists, the method returns
		// without change, so repeating a bind writes nothing.
		boolean flag = pubfuncs.isExistingBind(bargain_id, res_type_id, res_id,
				pubconst.PUB_BARGAIN_RES_NAME, //表名称
				pubconst.PUB_BARGAIN_ID_NAME); //obj主键ID名称

		if (flag) {
			return;
		}
		// Looks up a binding of the same type and resource with an empty object id; a positive
		// result is passed to deleteBind in the object-id position before the new row is written.
		int id = pubfuncs
				.isExistingBindEx("", res_type_id, res_id,
						PubConst.PUB_BARGAIN_RES_NAME, //表名称
						PubConst.PUB_BARGAIN_ID_NAME); //obj主键ID名称

		if (id > 0) {

			pubfuncs.deleteBind(String.valueOf(id), res_type_id, res_id,
					PubConst.PUB_BARGAIN_RES_NAME, //表名称
					PubConst.PUB_BARGAIN_ID_NAME); //obj主键ID名称
		}

		// An empty bargain id stops here, after the removal step, so such a call only removes and
		// never inserts.
		if (bargain_id.equalsIgnoreCase(""))
			return;
		// The key comes from the seq_pub_bargain_res_id sequence; bargain_id and res_type_id are
		// bound as integers and res_id as a string.
		String sql = "insert into Pub_bargain_Res (bargain_res_id,"
				+ "bargain_id,res_type_id,res_id) "
				+ "values(seq_pub_bargain_res_id.nextval,?,?,?)";
		Connection _con = null;
		CallableStatement _cs = null;
		PreparedStatement _pst = null;
		ResultSet _rs = null;
		try {
			_con = getConnection();
			_pst = _con.prepareStatement(sql);
			_pst.setInt(1,Integer.parseInt(bargain_id));
			_pst.setInt(2,Integer.parseInt(res_type_id));
			_pst.setString(3, res_id);
			int _result = _pst.executeUpdate();
			// Any count other than exactly one inserted row raises PUBDAODBUpdateException.
			if (_result != 1) {
				throw new PUBDAODBUpdateException(pubconst.PUB_OBJRELATEERR);
			}
		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage());
		} finally {
			cleanUp(_con, _cs, _pst, _rs);
		}

	}

	/**
	 * The soft delete stamps delete_time with the database's sysdate and sets delete_state to '1',
	 * with the id bound as a string. An already deleted bargain still matches its row, so deleting
	 * it again succeeds; a count other than one, such as zero for an unknown id, raises
	 * PUBDAODBUpdateException.
	 */
	public void deleteBargain(String bargain_Id) throws PUBDAODBUpdateException, DAOSysException {
		String sql = "update pub_bargain set delete_time=sysdate,"
				+ "delete_state='1' where bargain_id=?";
		Connection _con = null;
		CallableStatement _cs = null;
		PreparedStatement _pst = null;
		ResultSet _rs = null;
		try {
			_con = getConnection();
			_pst = _con.prepareStatement(sql);
			_pst.setString(1, bargain_Id);
			int _result = _pst.executeUpdate();
			if (_result != 1) {
				throw new PUBDAODBUpdateException(pubconst.PUB_OBJDELETEERR);
			}
		} catch (SQLException e) {

			throw new DAOSysException(e.getMessage());
		} finally {
			cleanUp(_con, _cs, _pst, _rs);
		}

	}
}
