/*
 * Reads and writes version records in CATV_VERSION_MANAGER through JDBC, and joins them with
 * CATV_VERSION_OBJ to find the versions tied to a resource. New version IDs are built from the
 * version type, the zero-padded project and operator IDs, a yyMMdd date and a zero-padded number
 * taken from the database sequence Seq_CATV_VERSION. Every public method opens its own connection
 * from getConnection and releases it through cleanUp in a finally block. Within GenerateVersionId,
 * the helper getVersionSEQ uses a separate connection. Failures come back as codes or booleans, or
 * as DAOSysException for SQL errors.
 */
package com.talletia.resmaster.pipeline.version.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.version.model.VersionVO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class VersionControlDAO extends AbstractDAOImpl
{
	/**
	 * These widths set the padded size of each ID segment; values longer than the width are kept
	 * whole, so the ID then grows.
	 */
	private static final int PROJECT_LENGTH = 5;     //流水号中项目名的长度
	private static final int OPERATOR_LENGTH = 4;	 //流水号中操作人id的长度
	private static final int SEQUENCE_LENGTH = 8;	 //流水号中顺序号的长度
	/**
	 * Padding is always inserted on the left.
	 */
	private static final String AFFIX_CHAR = "0";   //补位字符

	/**
	 * Returns the new version ID, or "-2", "-3" or "-1" as failure codes; the caller tells them
	 * apart only by these exact strings.
	 */
	public String GenerateVersionId(VersionVO version)
	{
		StringBuffer strSql = new StringBuffer();

    	strSql.append("insert into CATV_VERSION_MANAGER(edition_id,version_id,");
		strSql.append("operator,supervisor,project_id,versiondate,version_state,parentversion,lockstate,notes)");
		strSql.append(" values(?,?,?,?,?,sysdate,?,?,?,?)");

        //生成四位的操作人id
        //生成五位的项目号
        //生成六位的日期
        //生成八位顺序号

        //生成顺序号
        int versionSEQ = getVersionSEQ();

        // Null or empty operator or supervisor gives "-2" before any insert is attempted.
        if (version.getStrOperator()==null || "".equals(version.getStrOperator())
        	|| version.getStrSuperVisior()==null || "".equals(version.getStrSuperVisior()))
        {
        	return "-2";
		}
        if (version.getStrProjectId()== "")
		{
			// "00000" already fills PROJECT_LENGTH, so repairKeyValue leaves it unchanged.
			version.setStrProjectId("00000");
		}
        if ("".equals(version.getStrVersionState()))
		{
			return "-3";
		}

		// Example: type "1", project "442", operator "11", sequence 57 gives "1" + "00442" +
		// "0011" + six date digits + "00000057", 24 characters when the type is one character.
		StringBuffer strVersionId = new StringBuffer();
        strVersionId.append(version.getStrVersionType());
		strVersionId.append(repairKeyValue(version.getStrProjectId(),PROJECT_LENGTH));
		strVersionId.append(repairKeyValue(version.getOperatorId(),OPERATOR_LENGTH));
		strVersionId.append(getVersionDate());
		strVersionId.append(repairKeyValue(java.lang.Integer.toString(versionSEQ),SEQUENCE_LENGTH));

		Debug.println(strVersionId.toString());
        Connection conn = null;
		java.sql.CallableStatement cstmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		int sign = 0;
        try
		{
			conn = this.getConnection();
			pstmt = conn.prepareStatement(strSql.toString());
			Debug.println("GenerateVersionId:" + strSql.toString());

			// edition_id receives the raw sequence integer, while versiondate is filled by the
			// database's sysdate rather than by the Java date used in the ID.
			pstmt.setInt(1,versionSEQ);
			pstmt.setString(2,strVersionId.toString());
			pstmt.setString(3,version.getStrOperator());
			pstmt.setString(4,version.getStrSuperVisior());
			pstmt.setString(5,version.getStrProjectId());
			pstmt.setString(6,version.getStrVersionState());
			pstmt.setString(7,version.getStrParentVersion());
			pstmt.setString(8,version.getLockState());
			pstmt.setString(9,version.getNotes());

			sign = pstmt.executeUpdate();
			// Returning here still runs the finally block, so the connection is released on this
			// path too.
			if (sign != 1)
			{
				return "-1";
			}
        }catch(SQLException e){
             // Because the method declares no checked exception, DAOSysException must be
             // unchecked; callers see it instead of a code.
             throw new DAOSysException(e.getMessage());
        }finally{
           cleanUp(conn,cstmt,pstmt,rs);
        }

		return strVersionId.toString();
	}

	/**
	 * Sets version_state for one version_id and reports success only when exactly one row was
	 * updated.
	 */
	public boolean commitVersion(String strVersionId, String strValue)
	{
		StringBuffer strSql = new StringBuffer();

		strSql.append("update CATV_VERSION_MANAGER set version_state=?");
    	strSql.append(" where version_id=?");

		Debug.println(strSql.toString());
		Connection conn = null;
		java.sql.CallableStatement cstmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		int sign = 0;
		try
		{
			conn = this.getConnection();
			pstmt = conn.prepareStatement(strSql.toString());
			Debug.println("commitVersion:" + strSql.toString());
			pstmt.setString(1,strValue);
			pstmt.setString(2,strVersionId);
			sign = pstmt.executeUpdate();
			if (sign != 1)
			{
				return false;
			}
		}catch(SQLException e){
			throw new DAOSysException(e.getMessage());
		}finally{
			cleanUp(conn,cstmt,pstmt,rs);
		}
		return true;
	}

	private int getVersionSEQ()
	{
		// Each call draws a new value from the sequence, so numbers are never reused even if the
		// later insert fails.
		String strSql = "select Seq_CATV_VERSION.nextval seq from dual";
		int seq = -1;
        Connection conn = null;
		java.sql.CallableStatement cstmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try
		{
			conn  = this.getConnection();
			pstmt = conn.prepareStatement(strSql);
			rs = pstmt.executeQuery();
			// If the query returns no row, -1 is returned, which would be padded to "000000-1" in
			// the ID.
			if(rs.next())
			{
				seq = rs.getInt("seq");
			}
        }catch(SQLException e){
            throw new DAOSysException(e.getMessage());
        }finally{
            cleanUp(conn,cstmt,pstmt,rs);
		}

		return seq;
	}

	/**
	 * 生成四位字符的操作人ID，五位的项目ID，顺序号
	 * */
	private String repairKeyValue(String key, int length)
	{
		// Left-pads key to length with AFFIX_CHAR: "442" with length 5 gets two zeros and becomes
		// "00442". The loop bound uses the unchanged key, so the count stays fixed while the
		// buffer grows.
		StringBuffer fixedKey = new StringBuffer(key);
		for (int i=0; i < length-key.length(); i++)
		{
			fixedKey.insert(0,AFFIX_CHAR);
		}
		return fixedKey.toString();
	}

	/**
	 * 生成六位的日期 -> yy mm dd
	 * */
	private String getVersionDate()
	{
		GregorianCalendar dNow = new GregorianCalendar();
		String yy = String.valueOf(dNow.get(Calendar.YEAR));
		// Calendar months start at zero, hence the +1; single-digit months and days are
		// zero-padded to keep exactly six digits.
		String mm = String.valueOf(dNow.get(Calendar.MONTH) + 1);
		String dd = String.valueOf(dNow.get(Calendar.DAY_OF_MONTH));
		String hh = String.valueOf(dNow.get(Calendar.HOUR_OF_DAY));
		String mi = String.valueOf(dNow.get(Calendar.MINUTE));
		String ss = String.valueOf(dNow.get(Calendar.SECOND));

		// A four-digit year keeps only its last two digits.
		if (yy.length() == 4 )
			yy = yy.substring(2,4);

		if (mm.length() == 1)
			mm = new StringBuffer(AFFIX_CHAR).append(mm).toString();

		if (dd.length() == 1)
			dd = new StringBuffer(AFFIX_CHAR).append(dd).toString();

		return new StringBuffer(yy).append(mm).append(dd).toString();
	}

	/**
	 * 给资源添加版本信息
	 *
	 * */
	public int QueryResVersionInfo(Document d, NodeList p)
	{
		Connection conn = null;
		java.sql.CallableStatement cstmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Element data = null;
		Element versionInfo = null;
		String resId;
		String sql = "";
		String versionId;
		String operator;
		String administrator;
		String project;
		String versionDate;
		String versionState;
		String lockState;
		String notes;

		String strSql =
			" SELECT " +
				"A.OBJID, " +
				" A.RES_TYPE_ID, " +
				" A.VERSION_ID,  " +
				" B.EDITION_ID,  " +
				" B.OPERATOR, " +
				" B.SUPERVISOR,  " +
				" B.PROJECT_ID,  " +
				" B.VERSIONDATE,  " +
				" B.VERSION_STATE, " +
				" B.PARENTVERSION,  " +
				" B.LOCKSTATE, " +
				" B.NOTES " +
			" FROM CATV_VERSION_OBJ A, CATV_VERSION_MANAGER B " +
			" WHERE A.VERSION_ID = B.VERSION_ID AND A.OBJID = ? AND A.RES_TYPE_ID = ? ";
		try
		{

			conn = this.getConnection();
			// One prepared statement is reused for every resource, with its parameters replaced on
			// each pass.
			pstmt = conn.prepareStatement(strSql);

			for(int i = 0; i <p.getLength(); i++)
			{
				data = (Element)p.item(i);
				resId = XMLDocUtils.getAttributeAsString(data, "ResId",false);
				// ResTypeId must parse as an integer; a parsing failure falls into the catch block
				// and yields -1.
				int resType = XMLDocUtils.getAttributeAsInt(data, "ResTypeId", false);

				pstmt.setString(1,resId);
				pstmt.setInt(2,resType);

				rs = pstmt.executeQuery();
				// Each matching row adds its own VersionInfo child, so a resource can get several
				// children or none.
				while(rs.next())
				{
					versionId = rs.getString("VERSION_ID");
					operator = rs.getString("OPERATOR");
					administrator = rs.getString("SUPERVISOR");
					project = rs.getString("PROJECT_ID");
					versionDate = rs.getString("VERSIONDATE");
					versionState = rs.getString("VERSION_STATE");
					lockState = rs.getString("LOCKSTATE");
					notes = rs.getString("NOTES");

					versionInfo = d.createElement("VersionInfo");
					versionInfo.setAttribute("VersionId",versionId);
					versionInfo.setAttribute("Operator",operator);
					versionInfo.setAttribute("Administrator",administrator);
					versionInfo.setAttribute("ProjectId",project);
					versionInfo.setAttribute("VersionDate",versionDate);
					versionInfo.setAttribute("VersionState",versionState);
					versionInfo.setAttribute("LockState",lockState);
					versionInfo.setAttribute("Notes",notes);
					// The new element is created from d but attached to the input's ResData
					// element, so the caller's node list is modified in place.
					data.appendChild(versionInfo);
				}
			}

		}
		catch(Exception e)
		{
			// Any exception, not only SQLException, gives -1; children appended before the failure
			// stay attached.
			e.printStackTrace();
			return -1;
		}
		finally
		{
			cleanUp(conn,cstmt,pstmt,rs);
		}

		// 1 is also returned for an empty node list, when no query runs.
		return 1;
	}

	public static void main(String[] args)
	{
		// Only constructs an instance; no database call is made.
		VersionControlDAO o = new VersionControlDAO();
	}
}
