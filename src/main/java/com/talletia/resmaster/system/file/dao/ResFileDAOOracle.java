/*
 * Database implementation of ResFileDAO over the pub_res_file table, where rows are addressed by
 * file id or by resource type, property id and object id, and the reads filter on delete_state
 * '0'. Connections come from the inherited getConnection, and every method hands them back through
 * cleanUp in its finally block. Writing content takes two steps: the row is first inserted or
 * updated with an empty BLOB, then reselected FOR UPDATE, and the bytes are streamed into that
 * locked BLOB. Failures are printed and rethrown as DAOSysException with the SQL or I/O message.
 */
package com.talletia.resmaster.system.file.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.file.model.ResFileModel;
import com.talletia.resmaster.util.tracer.Debug;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class ResFileDAOOracle extends AbstractDAOImpl implements ResFileDAO {
	public ResFileDAOOracle() {
	}

	public ResFileDAOOracle(String typeName) {
		super(typeName);
	}

	public boolean setFileToDB(ResFileModel resFileModel)
			throws DAOSysException {
		boolean isOk;
		// The content column is created empty here and filled afterwards through the locked BLOB
		// selected below.
		String sql = "insert into pub_res_file(file_id,res_type_id,object_id,property_id,file_name,file_content) values(?,?,?,?,?,empty_blob())";
		ResultSet rs = null;
		Connection conn = null;
		CallableStatement cs = null;
		PreparedStatement ps = null;
		try {
			conn = getConnection();
			// Auto-commit is turned off so that the insert and the BLOB write share one
			// transaction; only the else branch below commits it.
			conn.setAutoCommit(false);
			ps = conn.prepareStatement(sql);

			ps.setInt(1, resFileModel.fileId);
			ps.setInt(2, resFileModel.resType);
			ps.setString(3, resFileModel.resObjectId);
			ps.setInt(4, resFileModel.propertyId);
			ps.setString(5, resFileModel.fileName);
			// Returns false when the insert does not affect exactly one row.
			if (ps.executeUpdate() != 1)
				return false;
			ps.close();
			// The file id is appended directly into the query text; FOR UPDATE locks the new row
			// so its BLOB can be written.
			sql = new StringBuffer().append("select FILE_CONTENT from pub_res_file where file_id=").append(resFileModel.fileId).append(" and delete_state='0' for update").toString();
			ps = conn.prepareStatement(sql);
	
		    rs = ps.executeQuery();			
			// If the reselect finds no live row, nothing is written and the method still returns
			// true.
			if (rs.next()) {
				ByteArrayInputStream fin = new ByteArrayInputStream(
						resFileModel.file);
				String appserver;
				// The server is recognised from java.home: a path containing WebSphere writes
				// without a commit here; any other path writes and commits.
				appserver = System.getProperty("java.home");
				Debug.println(new StringBuffer().append("the java home is ").append(appserver).toString());
				// the BLOB class to write through depends on the application server
				if (appserver.indexOf("WebSphere") != -1) {
					Blob blob = rs.getBlob(1);
					OutputStream fout = blob.setBinaryStream(1);
					// The stream reads the file array into itself. For a 10-byte file the first
					// read returns 10, those 10 bytes are written, and the next read returns -1,
					// which ends the loop. An empty array writes nothing, and a null one fails
					// earlier, in the ByteArrayInputStream constructor.
					int len = fin.read(resFileModel.file);
					while (len > 0) {
						fout.write(resFileModel.file, 0, len);
						len = fin.read(resFileModel.file);
					}
					fout.flush();
					fout.close();	
				} else {
					Blob blob = rs
							.getBlob(1);
					OutputStream fout = blob.setBinaryStream(1);
					int len = fin.read(resFileModel.file);
					while (len > 0) {
						fout.write(resFileModel.file, 0, len);
						len = fin.read(resFileModel.file);
					}
					fout.flush();
					fout.close();
					// Commits the insert and the content write together.
					conn.commit();
				}
			}
			isOk = true;

		} catch (IOException e) {
			e.printStackTrace();
			throw new DAOSysException(e.getMessage());
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DAOSysException(e.getMessage());
		}

		finally {
			// Runs on every exit, including the early return of false and the exception paths.
			cleanUp(conn, cs, ps, rs);
		}
		return isOk;
	}

	public ResFileModel getFileFromDB(int fileId) throws DAOSysException {
		// Only the first matching live row is read; if no row matches, the method returns null.
		String strQry = new StringBuffer().append("select * from pub_res_file where file_id=").append(fileId).append(" and delete_state='0'").toString();

		Debug.println(new StringBuffer().append("strQry:").append(strQry).toString());
		Connection conn = null;
		CallableStatement cs = null;
		PreparedStatement ps = null;
		ResultSet rs=null;
		try {
			conn = getConnection();

		 ps = conn.prepareStatement(strQry);
            rs = ps.executeQuery();
			int iFileId = 0;
			int iResType = 0;
			int iPropertyId = 0;
			String strFileName = null;
			String strObjectId = null;
			byte[] byteFileContent = null;
			if (rs.next()) {
				iFileId = rs.getInt("file_id");
				iResType = rs.getInt("res_type_id");
				iPropertyId = rs.getInt("property_id");
				strFileName = rs.getString("file_name");
				strObjectId = rs.getString("object_id");
				Debug.println("Blob Start");
				Blob dbBlob = rs.getBlob("file_content");
				Debug.println("Blob end");
				// The BLOB length is cast to int and the whole content is read in one call,
				// starting at position 1 because JDBC BLOB positions are 1-based.
				int blobLength = (int) dbBlob.length();
				byteFileContent = dbBlob.getBytes(1, blobLength);
				return (new ResFileModel(iFileId, iResType, iPropertyId,
						strObjectId, strFileName, byteFileContent));
			}
			return null;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DAOSysException(e.getMessage());
		} finally {
			cleanUp(conn, cs, ps, rs);
		}
	}

	public ResFileModel[] getFileName(ResFileModel resFileModel)
			throws DAOSysException {
		// Resource type and property id are appended as numbers, while the object id is bound as
		// the single parameter.
		String strQry = new StringBuffer().append("select * from pub_res_file where res_type_id=").append(resFileModel.resType).append(" and property_id=").append(resFileModel.propertyId).append(" and object_id=? and delete_state='0'").toString();
		Connection conn = null;
		CallableStatement cs = null;
		PreparedStatement ps = null;
		ResultSet rs=null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(strQry);
			ps.setString(1, resFileModel.resObjectId);
			rs = ps.executeQuery();
			int iFileId = 0;
			int iResType = 0;
			int iPropertyId = 0;
			String strFileName = null;
			String strObjectId = null;
			// Stays null, so each listed model carries names and ids but no content; getFileFromDB
			// is the way to get the bytes. If nothing matches, the result is an empty array.
			byte[] byteFileContent = null;
			ArrayList list = new ArrayList();
			while (rs.next()) {
				iFileId = rs.getInt("file_id");
				iResType = rs.getInt("res_type_id");
				iPropertyId = rs.getInt("property_id");
				strFileName = rs.getString("file_name");
				strObjectId = rs.getString("object_id");
				list
						.add(new ResFileModel(iFileId, iResType, iPropertyId,
								strObjectId, strFileName, byteFileContent));
			}
			return (ResFileModel[]) list.toArray(new ResFileModel[0]);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DAOSysException(e.getMessage());
		} finally {
			cleanUp(conn, cs, ps, rs);
		}
	}

	public boolean delFile(int fileId) throws DAOSysException {
		// Soft delete: the row is kept, flagged with delete_state '1' and stamped with the
		// database time, which hides it from the queries here that filter on delete_state '0'.
		String strUpdate = new StringBuffer().append("update pub_res_file set delete_state='1',delete_time=sysdate where file_id=").append(fileId).append(" and delete_state='0'").toString();
		Connection conn = null;
		CallableStatement cs = null;
		PreparedStatement ps = null;
		ResultSet rs=null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(strUpdate);
			// Returns false when the row is missing or already deleted, because then no row
			// changes.
			if (ps.executeUpdate() != 1)
				return false;
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DAOSysException(e.getMessage());
		} finally {
			cleanUp(conn, cs, ps, rs);
		}
	}

	public boolean clearFile(ResFileModel resFileModel) throws DAOSysException {
		// Empties the content of matching live rows but keeps the rows and their names.
		String strUpdate = new StringBuffer().append("update pub_res_file set file_content=empty_blob() where res_type_id=").append(resFileModel.resType).append(" and property_id=").append(resFileModel.propertyId).append(" and object_id=? and delete_state='0'").toString();

		Connection conn = null;
		CallableStatement cs = null;
		PreparedStatement ps = null;
		ResultSet rs=null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(strUpdate);
			ps.setString(1, resFileModel.resObjectId);
			// The result is true only when exactly one row matched.
			if (ps.executeUpdate() != 1)
				return false;
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DAOSysException(e.getMessage());
		} finally {
			cleanUp(conn, cs, ps, rs);
		}
	}

	public boolean updateFile(ResFileModel resFileModel) throws DAOSysException {
		boolean isOk;
		// The new name is bound as a parameter and the file id is appended. This first update does
		// not check delete_state, but the reselect below only finds live rows.
		String sql = new StringBuffer().append("update pub_res_file set file_name=?,file_content=empty_blob() where file_id=").append(resFileModel.fileId).toString();
		ResultSet rs = null;
		Connection conn = null;
		CallableStatement cs = null;
		PreparedStatement ps = null;
		try {
			conn = getConnection();
			// As in setFileToDB, the rename and the content write share one transaction.
			conn.setAutoCommit(false);
			ps = conn.prepareStatement(sql);
			ps.setString(1, resFileModel.fileName);

			// Returns false when no row, or more than one, has this file id.
			if (ps.executeUpdate() != 1)
				return false;
			sql = new StringBuffer().append("select FILE_CONTENT from pub_res_file where file_id=").append(resFileModel.fileId).append(" and delete_state='0' for update").toString();
			ps.close();
			ps = conn.prepareStatement(sql);
			// A deleted row passes the rename above but is not reselected here, so its content
			// stays empty and the method still returns true.
			rs = ps.executeQuery();
			if (rs.next()) {
				ByteArrayInputStream fin = new ByteArrayInputStream(
						resFileModel.file);
				String appserver;
				appserver = System.getProperty("java.home");
				Debug.println(new StringBuffer().append("the java home is ").append(appserver).toString());
				// the BLOB class to write through depends on the application server
				if (appserver.indexOf("WebSphere") != -1) {
					Blob blob = rs.getBlob(1);
					OutputStream fout = blob.setBinaryStream(1);
					// Same self-read loop as in setFileToDB: the whole array is copied once and
					// written in a single pass.
					int len = fin.read(resFileModel.file);
					while (len > 0) {
						fout.write(resFileModel.file, 0, len);
						len = fin.read(resFileModel.file);
					}
					fout.flush();
					fout.close();
				} else {
					Blob blob = rs
							.getBlob(1);
					OutputStream fout = blob.setBinaryStream(1);
					int len = fin.read(resFileModel.file);
					while (len > 0) {
						fout.write(resFileModel.file, 0, len);
						len = fin.read(resFileModel.file);
					}
					fout.flush();
					fout.close();
					// Commits the rename and the new content together; the other branch commits
					// neither here.
					conn.commit();
				}
			}
			isOk = true;

		} catch (IOException e) {
			e.printStackTrace();
			throw new DAOSysException(e.getMessage());
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DAOSysException(e.getMessage());
		}

		finally {
			cleanUp(conn, cs, ps, rs);
		}
		return isOk;
	}
}
