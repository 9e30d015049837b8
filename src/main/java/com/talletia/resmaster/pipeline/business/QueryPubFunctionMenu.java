/*
 * Loads the function menu entries for one menu speciality and resource type from PUB_FUNCTION_MENU
 * and returns them as an XML OutPut element. processBuiz reads the two filter values from the
 * Condition element of the handler's input, runs one parameterised query, and turns each result
 * row into a Row of Field elements holding name and value pairs. The MENU_IMAGE blob is sent as a
 * hex string together with its byte count. JDBC resources are closed before the output is set, and
 * on any failure they are closed quietly and the error is rethrown as an AppException.
 */
package com.talletia.resmaster.pipeline.business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class QueryPubFunctionMenu extends BuizLogicHandler
{

	public QueryPubFunctionMenu()
	{
		super();		
	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see com.talletia.resmaster.system.handlers.BuizLogicHandler#processBuiz()
	 */
	public void processBuiz() throws AppException, XMLDocException
	{
		PreparedStatement pst = null;
		ResultSet rs = null;
		Connection conn = null;
		try
		{
			// Only the first Condition element is read; if there is none, item(0) gives null and
			// the attribute reads fail into the outer catch.
			Element elInput = (Element) this.getInputContent();
			Element elCondition = (Element) elInput
					.getElementsByTagName("Condition").item(0);
			String MENU_SPECIALITY_ID = XMLDocUtils.getAttributeAsString(
					elCondition, "MENU_SPECIALITY_ID", false);
			String RES_TYPE_ID = XMLDocUtils.getAttributeAsString(elCondition,
					"RES_TYPE_ID", false);

			StringBuffer sbSQL = new StringBuffer();
			// Rows with RES_TYPE_ID -2 match whatever type is requested, so they appear for every
			// resource type. Rows whose DELETE_STATE is NULL or '0' count as live. Ordering by
			// MENU_SEQ and then MENU_PARENT sets the order of the Row elements.
			sbSQL
					.append(
							" SELECT T.MENU_SPECIALITY_ID,"
									+ "  T.RES_TYPE_ID,"
									+ "  T.MENU_ID,"
									+ "  T.MENU_PARENT,"
									+ "  T.MENU_NAME,"
									+ "  T.MENU_SEQ,"
									+ "  T.MENU_IMAGE,"
									+ "  T.FUN_SPECIALITY_ID,"
									+ "  T.FUNCTION_ID,"
									+ "  T.ROLE_ID,"
									+ "  T.NOTES,"
									+ "  T.DLL_NAME"
									+ "  FROM PUB_FUNCTION_MENU T ")
					.append(" WHERE T.MENU_SPECIALITY_ID = ").append(
							"?").append(" AND ").append(
							"(T.RES_TYPE_ID = ").append("?").append(
							" OR T.RES_TYPE_ID = -2 ) AND ")
					.append(" NVL(T.DELETE_STATE, '0') = '0' ").append(
							" ORDER BY T.MENU_SEQ , T.MENU_PARENT ");


			// The Begin and End timestamps around the query and the blob read exist only for
			// timing in the debug log.
			Debug.println("Begin executeSql:" + this.GetTime());
			BasicDAO basicDAO = new BasicDAO();
			conn = basicDAO.getConnection();
			pst = conn.prepareStatement(sbSQL.toString());
			// Both filters are bound as strings, so the database does any conversion to the column
			// type.
			pst.setString(1, MENU_SPECIALITY_ID);
			pst.setString(2, RES_TYPE_ID);
			rs = pst.executeQuery();
			Debug.println("End executeSql:" + this.GetTime());
			Document doc = this.getDOM();		
			
			// ErrorFlag "1" with Desc "OK" marks success; a failure never builds this element and
			// throws instead.
			Element elOutPut = doc.createElement("OutPut");
			elOutPut.setAttribute("ErrorFlag", "1");
			elOutPut.setAttribute("Desc", "OK");
			
			Element elRow = null;
			Element elField = null;
			
			// Each column becomes a Field whose FieldValue is "" when the column is SQL NULL, so
			// clients always see every field name, even when empty.
			while (rs.next())
			{
				elRow = doc.createElement("Row");
				elOutPut.appendChild(elRow);
				
				String MENU_SPECIALITY_ID1 = rs.getString("MENU_SPECIALITY_ID");
				elField = doc.createElement("Field");
				elRow.appendChild(elField);
				elField.setAttribute("FieldName", "MENU_SPECIALITY_ID");
				elField.setAttribute("FieldValue", MENU_SPECIALITY_ID1==null?"":MENU_SPECIALITY_ID1);
				
				String RES_TYPE_ID1 = rs.getString("RES_TYPE_ID");		
				elField = doc.createElement("Field");
				elRow.appendChild(elField);
				elField.setAttribute("FieldName", "RES_TYPE_ID");
				elField.setAttribute("FieldValue", RES_TYPE_ID1==null?"":RES_TYPE_ID1);
				
				String MENU_ID1 = rs.getString("MENU_ID");		
				elField = doc.createElement("Field");
				elRow.appendChild(elField);
				elField.setAttribute("FieldName", "MENU_ID");
				elField.setAttribute("FieldValue", MENU_ID1 == null ? "" : MENU_ID1);
				
				String MENU_PARENT1 = rs.getString("MENU_PARENT");		
				elField = doc.createElement("Field");
				elRow.appendChild(elField);
				elField.setAttribute("FieldName", "MENU_PARENT");
				elField.setAttribute("FieldValue", MENU_PARENT1==null?"":MENU_PARENT1);
				
				String MENU_NAME1 = rs.getString("MENU_NAME");		
				elField = doc.createElement("Field");
				elRow.appendChild(elField);
				elField.setAttribute("FieldName", "MENU_NAME");
				elField.setAttribute("FieldValue", MENU_NAME1==null?"":MENU_NAME1);
				
				String MENU_SEQ1 = rs.getString("MENU_SEQ");		
				elField = doc.createElement("Field");
				elRow.appendChild(elField);
				elField.setAttribute("FieldName", "MENU_SEQ");
				elField.setAttribute("FieldValue", MENU_SEQ1==null?"":MENU_SEQ1);
				
				Debug.println("Begin get Blob:" + this.GetTime());
				Blob b = rs.getBlob("MENU_IMAGE");
				StringBuffer sb = new StringBuffer("");
				int len = 0;
				if (b != null)
				{
					// The whole blob is read into memory, and its length is cast to int, so an
					// image must fit in a single array. Blob offsets start at 1, not 0.
					byte ab[] = b.getBytes(1L, (int) b.length());
					len = ab.length;
					for (int i = 0; i < len; i++)
					{
						// Java bytes are signed, so adding 256 to a negative value gives its
						// unsigned value: byte -1 becomes 255.
						int j = ab[i];
						if (j < 0)
						{
							j += 256;
						}

						// Values below 16 have a single hex digit, so a "0" is put in front to
						// keep two characters per byte: 10 gives "0a", 255 gives "ff".
						if (j < 16)
						{
							sb.append("0");
							sb.append(Integer.toHexString(j).charAt(0));
						}
						else
						{
							sb.append(Integer.toHexString(j).charAt(0));
							sb.append(Integer.toHexString(j).charAt(1));
						}
					}
				}
				Debug.println("End get Blob:" + this.GetTime());
				elField = doc.createElement("Field");
				elRow.appendChild(elField);
				elField.setAttribute("FieldName", "MENU_IMAGE");
				elField.setAttribute("FieldValue", sb.toString() == null ? "" : sb.toString());
				// ByteLen is the byte count, so FieldValue is always twice as long. A null blob
				// gives an empty value and a ByteLen of 0.
				elField.setAttribute("ByteLen", String.valueOf(len));
				
				String FUN_SPECIALITY_ID1 = rs.getString("FUN_SPECIALITY_ID");
				elField = doc.createElement("Field");
				elRow.appendChild(elField);
				elField.setAttribute("FieldName", "FUN_SPECIALITY_ID");
				elField.setAttribute("FieldValue", FUN_SPECIALITY_ID1==null?"":FUN_SPECIALITY_ID1);
				
				String FUNCTION_ID = rs.getString("FUNCTION_ID");
				elField = doc.createElement("Field");
				elRow.appendChild(elField);
				elField.setAttribute("FieldName", "FUNCTION_ID");
				elField.setAttribute("FieldValue", FUNCTION_ID == null ? "" : FUNCTION_ID);
				
				String ROLE_ID1 = rs.getString("ROLE_ID");		
				elField = doc.createElement("Field");
				elRow.appendChild(elField);
				elField.setAttribute("FieldName", "ROLE_ID");
				elField.setAttribute("FieldValue", ROLE_ID1==null?"":ROLE_ID1);
				
				String NOTES1 = rs.getString("NOTES");		
				elField = doc.createElement("Field");
				elRow.appendChild(elField);
				elField.setAttribute("FieldName", "NOTES");
				elField.setAttribute("FieldValue", NOTES1==null?"":NOTES1);
				
				String DLL_NAME1 = rs.getString("DLL_NAME");		
				elField = doc.createElement("Field");
				elRow.appendChild(elField);
				elField.setAttribute("FieldName", "DLL_NAME");
				elField.setAttribute("FieldValue", DLL_NAME1==null?"":DLL_NAME1);
			}
			// The nested finally blocks close the result set, then the statement, then the
			// connection, and each close still runs if an earlier one throws.
			try
			{
				try
				{
					if (rs != null)
					{
						rs.close();
					}
				}
				finally
				{
					try
					{
						if (pst != null)
						{
							pst.close();
						}
					}
					finally
					{
						if (conn != null)
						{
							conn.close();
						}
					}
				}
			}
			catch (SQLException se)
			{
				// A close failure is rethrown as DAOSysException; the outer catch then closes
				// again quietly and turns it into an AppException.
				throw new DAOSysException("clean database resource error:"
						+ se.getMessage());
			}
			basicDAO.cleanUp();
			// The output is set only after the resources are closed, so a close failure leaves no
			// output.
			this.setOutputContent(elOutPut);
		}
		catch (Exception sqle)
		{
			closeQuietly(rs, pst, conn);
			sqle.printStackTrace();
			Debug.println(sqle.getMessage());
			throw new AppException(sqle.getMessage());
		}
	}
	
	/**
	 * Each close has its own try, so a failure on one resource does not stop the others from being
	 * closed; close errors are dropped.
	 */
	private void closeQuietly(ResultSet rs, PreparedStatement pst, Connection conn)
	{
		try { if (rs != null) rs.close(); } catch (SQLException e) { }
		try { if (pst != null) pst.close(); } catch (SQLException e) { }
		try { if (conn != null) conn.close(); } catch (SQLException e) { }
	}
	
	/**
	 * Builds a local timestamp of the form year-month-day-hour-minute-second-millis with no zero
	 * padding. Calendar months start at 0, so 1 is added. A time of 9:05:07.042 gives the fields
	 * "9-5-7-42".
	 */
	private String GetTime()
	{
		java.util.Calendar cal = new java.util.GregorianCalendar();
		String year = String.valueOf(cal.get(java.util.Calendar.YEAR));
		String month = String.valueOf(cal.get(java.util.Calendar.MONTH) + 1);
		String date = String.valueOf(cal.get(java.util.Calendar.DATE));
		String hour = String.valueOf(cal.get(java.util.Calendar.HOUR_OF_DAY));
		String minute = String.valueOf(cal.get(java.util.Calendar.MINUTE));
		String second = String.valueOf(cal.get(java.util.Calendar.SECOND));
		String mili = String.valueOf(cal.get(java.util.Calendar.MILLISECOND));
		StringBuffer sb = new StringBuffer();
		sb.append(year).append("-").append(month).append("-").append(date)
				.append("-").append(hour).append("-").append(minute).append("-")
				.append(second).append("-").append(mili);
		return sb.toString();
	}
	
	/**
	 * Runs the handler by hand: it wraps a sample Condition in a DOMDataBusImpl, calls init before
	 * processBuiz, and prints the bus output. It needs a database reachable through BasicDAO.
	 */
	public static void main(String arg[])
	{
		String str_test = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Input><Condition MENU_SPECIALITY_ID=\"10\" RES_TYPE_ID=\"9259\" /></Input>"; 
		System.out.println(str_test);
	
		try
		{			
			QueryPubFunctionMenu test = new com.talletia.resmaster.pipeline.business.QueryPubFunctionMenu();
			DOMDataBusImpl dpi = new DOMDataBusImpl(str_test);
			test.init(dpi, null, null);
			test.processBuiz();
			System.out.println(dpi.outputToXML());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	
	}
}
