/*
 * Runs SQL text and stored procedures on a connection from getConnection and reports failure
 * through return values instead of exceptions. executeQuery, executeSingleUpdate and
 * executeMultiUpdate each roll back on error, set flag 1 and the message on an ExceptionInfoVO
 * inside a ResultVO, and always call cleanUp in finally. commonExecSP parses the XML with
 * DOMDataBusImpl and hands its input content to ExecSPModel. ExecSPModel builds an Output skeleton
 * with GetOutputElement, binds Field elements as call parameters in order, executes the call and
 * writes the output parameters back as XML.
 */
package com.talletia.resmaster.util.dbutils;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 
 * <p>
 * Utilities for executing sql and stored procedures. <br>
 * 
 */
public class DBUtils extends AbstractDAOImpl {

	/*
	 * 通用的调用存储过程接口，输入内容格式如下：
	 * <Fields Name="过程名"> <Field Type="类型" Condition="I/O" Value="值" /> </Fields>
	 * 输出内容格式如下：
	 * <Output> <ErrorFlag Value="0/-1" Description="..." /> <Data> <Row>
	 * <Field Name="参数序号" Value="输出出来的值" /> </Row> </Data> </Output>
	 * 
	 * Condition 属性的值：I —— 为输入参数。 O —— 为输出参数，此时 Type 为其 SQL 类型编号。
	 * 
	 * @param xmldoc The XML document
	 * @return  Output XML, or an empty string on failure
	 */

	public String commonExecSP(String xmldoc) {
		Element rootElementIn = null;
		Element textElementIn = null;
		Element contentElementIn = null;
		Element rowElementIn = null;
		String result = "";
		// 构造Document
		try {
			DOMDataBusImpl doc = new DOMDataBusImpl(xmldoc);
			Document documentIn = doc.getDOM();

			// 取得输入内容
			Element InputContent = (Element) doc.getInputContent();

			// 执行存储过程
			Element elementIn = ExecSPModel(InputContent,documentIn);

			// 获取输出内容
			doc.setOutputContent(elementIn);
			result = doc.outputToXML();
		} catch (Exception e) {
			System.out.println("=================通用调用存储过程函数失败");
			e.printStackTrace();
		} 

		// Any exception while parsing, calling or serializing leaves result as the empty string,
		// so callers see failure only as empty output.
		return result;
	}

	/**
	 * Select sql
	 * 
	 * @param sql
	 *            The sql string
	 * @return recordset
	 */
	public ResultVO executeQuery(String sql) {
		ResultVO result = new ResultVO();
		ArrayList records = new ArrayList();
		ExceptionInfoVO exInfo = new ExceptionInfoVO();
		Connection conn = null;
		PreparedStatement pr = null;
		ResultSet rs = null;
		try {
			conn = getConnection();
			pr = conn.prepareStatement(sql);
			rs = pr.executeQuery();
			ResultSetMetaData rsmd = rs.getMetaData();

			// get the col name
			records.clear();
			// Record 0 holds the lowercased column names and every later record one row in that
			// order; e.g. columns ID and NAME give records[0] = [id, name], then one two-value
			// record per row.
			records.add(new RecordVO());
			String[] col = new String[rsmd.getColumnCount()];
			for (int i = 0; i < rsmd.getColumnCount(); i++)
				col[i] = rsmd.getColumnName(i + 1).toLowerCase();
			((RecordVO) records.get(0)).setCol(col);
			while (rs.next()) {
				String[] colVal = ((RecordVO) records.get(0)).getCol();
				String[] value = new String[colVal.length];
				RecordVO vo = new RecordVO();
				for (int i = 0; i < colVal.length; i++) {
					// Values are looked up by the lowercased name, which JDBC matches
					// case-insensitively; if two columns share a name, both slots get the first
					// matching column's value.
					value[i] = rs.getString(colVal[i]);
				}
				vo.setCol(value);
				records.add(vo);
			}
			// Records are set only on success, so after a failure getRecords stays null and only
			// exInfo describes the error.
			result.setRecords((RecordVO[]) records.toArray(new RecordVO[0]));
		} catch (SQLException e) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			exInfo.setFlag(1);
			exInfo.setMessage(e.getMessage());
			exInfo.setDetail(e.toString());
			e.printStackTrace();
		} catch (Exception e) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			exInfo.setFlag(1);
			exInfo.setMessage(e.getMessage());
			exInfo.setDetail(e.toString());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, pr, rs);
		}

		result.setExInfo(exInfo);
		return result;
	}
	
	/**
	 * Execute single sql
	 * 
	 * @param sql
	 *            The sql string
	 * @return Success or failure
	 */
	public ResultVO executeSingleUpdate(String sql) {
		ResultVO result = new ResultVO();
		ExceptionInfoVO exInfo = new ExceptionInfoVO();
		Connection conn = null;
		PreparedStatement pr = null;
		ResultSet rs = null;
		try {
			conn = getConnection();
			pr = conn.prepareStatement(sql);

			// The update count is discarded; the caller learns only whether an exception occurred.
			pr.executeUpdate();
		} catch (SQLException e) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			exInfo.setFlag(1);
			exInfo.setMessage(e.getMessage());
			exInfo.setDetail(e.toString());
			e.printStackTrace();
		} catch (Exception e) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			exInfo.setFlag(1);
			exInfo.setMessage(e.getMessage());
			exInfo.setDetail(e.toString());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, pr, rs);
		}
		result.setExInfo(exInfo);
		return result;
	}
	
	/**
	 * Execute multiple sqls
	 * 
	 * @param sql
	 *            The sql strings
	 * @return Success or failure
	 */
	public ResultVO executeMultiUpdate(String[] sql) {
		ResultVO result = new ResultVO();
		ExceptionInfoVO exInfo = new ExceptionInfoVO();

		Connection conn = null;
		PreparedStatement pr = null;
		ResultSet rs = null;

		int len = sql.length;
		// i lives outside the loop so the catch blocks can report the failing statement counting
		// from 1; a failure on sql[2] is reported as statement 3, and one before the loop as
		// statement 1.
		int i = 0;
		try {
			conn = getConnection();
			boolean bAutoCommit = conn.getAutoCommit();

			// All statements share one transaction, so either all commit below or the catch rolls
			// back every one already executed.
			conn.setAutoCommit(false);

			for (i = 0; i < len; i++) {
				// Closing the previous statement before preparing the next keeps only one open;
				// cleanUp closes the last.
				if (pr != null)
					pr.close();
				pr = conn.prepareStatement(sql[i]);
				pr.executeUpdate();
			}

			conn.commit();
			conn.setAutoCommit(bAutoCommit);

		} catch (SQLException e) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			exInfo.setFlag(1);
			exInfo.setMessage("执行第" + (i + 1) + "条sql语句时抛出异常：" + e.getMessage());
			exInfo.setDetail("执行第" + (i + 1) + "条sql语句时抛出异常：" + e.toString());
			e.printStackTrace();
		} catch (Exception e) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			exInfo.setFlag(1);
			exInfo.setMessage("执行第" + (i + 1) + "条sql语句时抛出异常：" + e.getMessage());
			exInfo.setDetail("执行第" + (i + 1) + "条sql语句时抛出异常：" + e.toString());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, pr, rs);
		}
		result.setExInfo(exInfo);
		return result;
	}
	
	/*
	 * Description：封装在XML中的调用存储过程的方法 Arguments：The XML document 第一步：
	 * 顺序就按照传进来的参数的顺序设置参数，注意参数类型 第二步，调用存储过程，并将输出参数的值按照XML格式进行填充
	 * Return：Output element
	 */
	public Element ExecSPModel(Element Content,Document documentIn) {
		Connection conn = null;
		Element elementOut = GetOutputElement(documentIn);
		elementOut = (Element) elementOut.cloneNode(true);

		// GetOutputElement appends ErrorFlag first and Data second, and these positional lookups
		// depend on that order.
		Element ErrorFlagNode = (Element) elementOut.getChildNodes().item(0);
		Element DataNode = (Element) elementOut.getChildNodes().item(1);

		String sValue = "";
		CallableStatement pstmt = null;

		try {
			// Name is passed unchanged to prepareCall, so it must be a complete JDBC call string
			// with one placeholder per Field.
			String StoreProcName = XMLDocUtils.getAttribute(Content, "Name",
					false);
			Element FieldsElement = XMLDocUtils.getChild(Content, "Fields",
					false);
			Element FieldElement = null;

			if (FieldsElement.getChildNodes().getLength() > 0)
				FieldElement = XMLDocUtils.getFirstChild(FieldsElement, "Field",
						false);

			// 设置输入参数
			conn = getConnection();
			pstmt = conn.prepareCall(StoreProcName);
			int ParaIndex = 0;
			String sType, sCondition;
			List result = new LinkedList();
			while (FieldElement != null) {
				sValue = FieldElement.getAttribute("Value");
				sType = FieldElement.getAttribute("Type");
				sCondition = FieldElement.getAttribute("Condition");
				ParaIndex++;
				if (sCondition.equals("O")) {
					// Type must be a numeric java.sql.Types code; a non-numeric value throws
					// NumberFormatException, which neither catch handles, so it reaches the caller
					// after cleanUp.
					pstmt
							.registerOutParameter(ParaIndex, Integer
									.valueOf(sType).intValue());
					result.add(new Integer(ParaIndex));
				} else if (sCondition.equals("I")) {
					// Inputs are always bound as String values.
					pstmt.setObject(ParaIndex, sValue);
				}
				FieldElement = XMLDocUtils.getNextSibling(FieldElement, "Field",
						true);
			}

			// 执行该步存储过程
			pstmt.execute();
			// All output parameters go into one Row, each Field named by its 1-based parameter
			// index, with a null output written as an empty string.
			Element GroupElement = documentIn.createElement("Row");
			DataNode.appendChild(GroupElement);
			for (Iterator iterator = result.iterator(); iterator.hasNext();) {
				Integer index = (Integer) iterator.next();
				Element RowElement = documentIn.createElement("Field");
				GroupElement.appendChild(RowElement);

				RowElement.setAttribute("Name", index.toString());
				Object outValue = pstmt.getObject(index.intValue());
				RowElement.setAttribute("Value", outValue == null ? ""
						: outValue.toString());
			}

		} catch (XMLDocException ex) {
			// On failure ErrorFlag becomes -1 and the element returns with whatever Data was
			// already appended; without an exception ErrorFlag keeps Value 0 and the default
			// description.
			ErrorFlagNode.setAttribute("Value", "-1");
			ErrorFlagNode.setAttribute("Description", ex.getMessage());
			return elementOut;
		} catch (SQLException ex) {
			ErrorFlagNode.setAttribute("Value", "-1");
			ErrorFlagNode.setAttribute("Description", PipeLineConstants.outdoors_error152+ ex.getMessage());
			return elementOut;
		} finally {
			cleanUp(conn, null, pstmt, null);
		}

		return elementOut;
	
	
	}

	
	/**
	 * Builds an Output element, not attached to the document, holding ErrorFlag with Value 0 and a
	 * default description, then an empty Data; a null document yields null.
	 */
	private static Element GetOutputElement(Document document) {
		
		if (document == null)
		return null;
		Element OutputElement = document.createElement("Output");
		Element ErrorFlagElement = document.createElement("ErrorFlag");
		OutputElement.appendChild(ErrorFlagElement);
		ErrorFlagElement.setAttribute("Value", "0");
		ErrorFlagElement.setAttribute("Description", PipeLineConstants.outdoors_error20);
		Element DataElement = document.createElement("Data");
		OutputElement.appendChild(DataElement);
		return OutputElement;
		
	}

}
