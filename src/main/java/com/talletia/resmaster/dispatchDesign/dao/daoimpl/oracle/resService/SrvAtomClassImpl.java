/*
 * Maintains the srv_atom_class rows of atomic service classes over JDBC. It lists live rows, adds
 * a class under a unique name, renames one, and soft-deletes one that no live srv_atom row uses.
 * Each method opens its own connection through the inherited createConnection and releases it with
 * cleanUp in finally. Failures are not thrown: they set the passed ReturnInfoVO flag to -1 with
 * the exception message, and the writing methods roll back first.
 */
package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resService;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvAtomClassIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvAtomClass;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A row is live only while delete_state is '0', and every query here filters on that, so a
 * soft-deleted class leaves the list and its name may be reused.
 */
public class SrvAtomClassImpl extends OracleDAOFactory implements SrvAtomClassIntf {

	/**
	 * rtn is written only on failure, so an error yields the rows read so far, possibly none, with
	 * flag -1; callers must check rtn rather than the collection size.
	 */
	public Collection getAtomClassList(ReturnInfoVO rtn) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Collection col = new ArrayList();
		try {
			conn = createConnection();
			
			StringBuffer sqlsb = new StringBuffer();
			sqlsb.append("select a.class_id, a.class_name ");
			sqlsb.append("from srv_atom_class a where a.delete_state = '0'");
			ps = conn.prepareStatement(sqlsb.toString());
			rs = ps.executeQuery();
			
			while(rs.next()) {
				VOSrvAtomClass vo = new VOSrvAtomClass();
				vo.setClassId(rs.getString("class_id"));
				vo.setClassName(rs.getString("class_name"));
				
				col.add(vo);
			}
		} catch (DAOException e) {
			rtn.setIReturnFlag(-1);
			rtn.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			rtn.setIReturnFlag(-1);
			rtn.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			rtn.setIReturnFlag(-1);
			rtn.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		
		return col;
	}

	/**
	 * The new id comes from getSEQOrigin for seq_srv_atom_class_id, so any classId already set on
	 * atomClass is ignored.
	 */
	public void addAtomClass(VOSrvAtomClass atomClass, ReturnInfoVO rtn) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			conn = createConnection();
			
			boolean isAuto = conn.getAutoCommit();
			// Auto-commit is turned off so the duplicate check and the insert commit together, and
			// isAuto restores the earlier mode after the commit.
			conn.setAutoCommit(false);
			
			// Validation throws DAOException, which takes the same catch path as database errors:
			// rollback, flag -1 and this message.
			if(atomClass.getClassName() == null || atomClass.getClassName().compareTo("") == 0) {
				throw new DAOException("原子服务类别名称不能为空");
			}
			
			StringBuffer sqlsb = new StringBuffer();
			sqlsb.append("select count(*) count from srv_atom_class a ");
			sqlsb.append("where a.class_name = ? and a.delete_state = '0' ");
			ps = conn.prepareStatement(sqlsb.toString());
			ps.setString(1, atomClass.getClassName());
			rs = ps.executeQuery();
			
			int count = 0;
			// The value is read by the alias count; if no row comes back, count stays 0 and the
			// insert goes on.
			if(rs.next()) {
				count = rs.getInt("count");
			}
			
			// A live row with the same name (count 1 or more) stops the insert; deleted rows with
			// that name do not.
			if(count > 0) {
				throw new DAOException("已存在相同的服务类别名称");
			}
			
			sqlsb.setLength(0);
			sqlsb.append("insert into srv_atom_class(class_id,class_name) values (?,?) ");
			
			String classId = getSEQOrigin("seq_srv_atom_class_id");
			ps = conn.prepareStatement(sqlsb.toString());
			ps.setString(1, classId);
			ps.setString(2, atomClass.getClassName());
			
			ps.executeUpdate();
			
			conn.commit();
			conn.setAutoCommit(isAuto);
		} catch (DAOException e) {
			// conn is null when createConnection failed, so nothing is rolled back; a failed
			// rollback is only printed, and the flag and message are still set.
			try {
				if (conn != null)
					conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			
			rtn.setIReturnFlag(-1);
			rtn.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			try {
				if (conn != null)
					conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			
			rtn.setIReturnFlag(-1);
			rtn.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			try {
				if (conn != null)
					conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			
			rtn.setIReturnFlag(-1);
			rtn.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}
	}

	/**
	 * Renames the class given by getClassId and stamps modiry_date with the database time, with no
	 * null or empty check on the name. An id matching no row updates nothing and still commits
	 * with rtn untouched.
	 */
	public void modAtomClassName(VOSrvAtomClass atomClass, ReturnInfoVO rtn) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			conn = createConnection();
			
			boolean isAuto = conn.getAutoCommit();
			conn.setAutoCommit(false);
			
			StringBuffer sqlsb = new StringBuffer();
			sqlsb.append("select count(*) count from srv_atom_class a ");
			sqlsb.append("where a.class_name = ? and a.delete_state = '0' ");
			ps = conn.prepareStatement(sqlsb.toString());
			ps.setString(1, atomClass.getClassName());
			rs = ps.executeQuery();
			
			int count = 0;
			if(rs.next()) {
				count = rs.getInt("count");
			}
			
			// Any live row already holding the new name rejects the rename before the update runs.
			if(count > 0) {
				throw new DAOException("不能修改，已存在相同的服务类别名称");
			}
			
			sqlsb.setLength(0);
			sqlsb.append("update srv_atom_class a ");
			sqlsb.append("set a.class_name = ?, a.modiry_date = sysdate ");
			sqlsb.append("where a.class_id = ? ");
			ps = conn.prepareStatement(sqlsb.toString());
			ps.setString(1, atomClass.getClassName());
			ps.setString(2, atomClass.getClassId());
			
			ps.executeUpdate();
			
			conn.commit();
			conn.setAutoCommit(isAuto);
		} catch (DAOException e) {
			try {
				if (conn != null)
					conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			
			rtn.setIReturnFlag(-1);
			rtn.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			try {
				if (conn != null)
					conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			
			rtn.setIReturnFlag(-1);
			rtn.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			try {
				if (conn != null)
					conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			
			rtn.setIReturnFlag(-1);
			rtn.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}
	}

	/**
	 * Soft-deletes by setting delete_state to '1' and delete_time instead of removing the row.
	 * This happens only when classId is non-empty and no live srv_atom row refers to it.
	 */
	public void delAtomClass(String classId, ReturnInfoVO rtn) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			conn = createConnection();
			
			boolean isAuto = conn.getAutoCommit();
			conn.setAutoCommit(false);
			
			if(classId == null || classId.compareTo("") == 0) {
				throw new DAOException("classId为空");
			}
			
			StringBuffer sqlsb = new StringBuffer();
			sqlsb.append("select count(*) count from srv_atom a ");
			sqlsb.append("where a.class_id = ? and a.delete_state = '0' ");
			ps = conn.prepareStatement(sqlsb.toString());
			ps.setString(1, classId);
			rs = ps.executeQuery();
			
			int count = 0;
			if(rs.next()) {
				count = rs.getInt("count");
			}
			
			// Even one live atomic service (count 1) blocks the delete, so those services must be
			// removed first.
			if(count > 0) {
				throw new DAOException("该服务类别还包含原子资源服务，不能删除。请先删除原子资源服务");
			}
			
			sqlsb.setLength(0);
			sqlsb.append("update srv_atom_class a ");
			sqlsb.append("set a.delete_state = '1', a.delete_time = sysdate ");
			sqlsb.append("where a.class_id = ? ");
			ps = conn.prepareStatement(sqlsb.toString());
			ps.setString(1, classId);
			
			ps.executeUpdate();
			
			conn.commit();
			conn.setAutoCommit(isAuto);
		} catch (DAOException e) {
			try {
				if (conn != null)
					conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			
			rtn.setIReturnFlag(-1);
			rtn.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			try {
				if (conn != null)
					conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			
			rtn.setIReturnFlag(-1);
			rtn.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			try {
				if (conn != null)
					conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			
			rtn.setIReturnFlag(-1);
			rtn.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}
	}

	public static void main(String[] args) {
		SrvAtomClassImpl impl = new SrvAtomClassImpl();
	}

}
