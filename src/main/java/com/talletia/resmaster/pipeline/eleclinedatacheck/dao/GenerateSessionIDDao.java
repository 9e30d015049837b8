/*
 * Draws the next value of the database sequence SEQ_RandomSession_ID with a select from dual and
 * left-pads it with zeros to six characters for use as a session ID; main runs one draw and prints
 * the result.
 */
package com.talletia.resmaster.pipeline.eleclinedatacheck.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class GenerateSessionIDDao extends AbstractDAOImpl implements PipeLineConstants{
	
	/**
	 * 统一填充方式:000001--099999
	 */
	private static String[] strAdd={"0","00","000","0000","00000"};
	/**
	 * 从序列SEQ_RandomSession_ID产生SessionID
	 * @return 返回sessionID
	 * @throws DAOSysException
	 */
	public String generateSessionID()throws DAOSysException
	{
		int iSessionID=0;
		StringBuffer sbSql=new StringBuffer();
		sbSql.append("select SEQ_RandomSession_ID.NEXTVAL from dual");
		Connection conn=null;
		PreparedStatement stmt=null;
		ResultSet rs=null;
		String strID="";
		try{
			conn=getConnection();
			stmt=conn.prepareStatement(sbSql.toString());
			rs=stmt.executeQuery();
			while (rs.next()) {
				iSessionID=rs.getInt(1);
	           }
			strID=String.valueOf(iSessionID);
			// The padding is picked by 5 minus the digit count, so 42 (two digits) takes
			// strAdd[3], "0000", and gives "000042". A value of six or more digits makes the index
			// negative, and the lookup throws ArrayIndexOutOfBoundsException.
			strID=new StringBuffer().append(strAdd[5-strID.length()]).append(strID).toString();

			return strID;

		}
		catch ( SQLException e )
		{
			throw new DAOSysException(e.getMessage()+"."+outdoors_error16+":"+sbSql.toString());
		}
		finally{
			cleanUp(conn,null,stmt,rs);
			
		}
		
	}
	
	public static void main(String[] args)
	{
		GenerateSessionIDDao IDdao=new GenerateSessionIDDao();
		Debug.print(IDdao.generateSessionID()+",");
	}

}
