/*
 * Calls the SP_UPDATE_ROW_COL_NO stored procedure with seven inputs and two outputs and turns its
 * result code into an error string. An empty string means success.
 */
package com.talletia.resmaster.rme.updateRowColNo.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.RMEConstants;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;

public class UpdateRowColNoOracleDAO extends AbstractDAOImpl implements UpdateRowColNoDAO
{

	public UpdateRowColNoOracleDAO()throws DAOSysException{
		super();
	}

	@Override
	public String UpdateRowColNo(int res_type_id,String res_id,String res_caption,int row_count,int col_count,String no_rule,String no_dire)
	{
		Connection conn = null;
		CallableStatement cstmt = null;
		StringBuffer sql=new StringBuffer("");
		String sErrorMsg = "";
		
		try
		{
			conn=getConnection();	
			sql.append("{call SP_UPDATE_ROW_COL_NO(?,?,?,?,?,?,?,?,?)}");
			cstmt = conn.prepareCall(sql.toString());
			// Both checks run, and the later one overwrites the earlier message. If the type is
			// invalid and res_id and res_caption are both empty, RME_error209 is returned.
			if(res_type_id!=313&& res_type_id!=306)
			{
				sErrorMsg=RMEConstants.RME_error207;
			}
			if("".equals(res_id)&& "".equals(res_caption))
			{
				sErrorMsg=RMEConstants.RME_error209;
			}
			if(sErrorMsg=="")
			{
				cstmt.setInt(1,res_type_id);
				// An empty text argument is bound as SQL NULL, here and likewise for parameters 3,
				// 6 and 7.
				if(res_id=="")
				{
					cstmt.setString(2,null);
				}
				else
				{
					cstmt.setString(2,res_id);
				}
				if(res_caption=="")
				{
					cstmt.setString(3,null);
				}
				else
				{
					cstmt.setString(3,res_caption);
				}
				cstmt.setInt(4,row_count);
				cstmt.setInt(5,col_count);
				if(no_rule=="")
				{
					cstmt.setString(6,null);
				}
				else
				{
					cstmt.setString(6,no_rule);
				}
				if(no_dire=="")
				{
					cstmt.setString(7,null);
				}
				else
				{
					cstmt.setString(7,no_dire);
				}
				
				// Parameter 8 receives an integer result code and parameter 9 the procedure's
				// message text.
				cstmt.registerOutParameter(8, Types.INTEGER);
				cstmt.registerOutParameter(9, Types.VARCHAR);
				cstmt.executeQuery();
				// a non-zero result code means the procedure reported an error message
				if(cstmt.getInt(8)!=0)
				{
					sErrorMsg=cstmt.getString(9);
				}
			}				
		}
		catch (Exception e)
		{			
			// On any exception, the message gathered so far is prefixed to the exception text, and
			// the finally block still runs before this value is returned.
			return sErrorMsg+e.toString();
		}
		finally
		{
			// cleanUp releases the connection and the statement on every path, including
			// validation failures where the call never executes.
			cleanUp(conn, null, cstmt, null);
		}
		return sErrorMsg;
	}
	
	public static void main(String []args) throws DAOSysException{
		UpdateRowColNoOracleDAO dao = new UpdateRowColNoOracleDAO();
	}

}
