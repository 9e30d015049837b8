/*
 * Builds and runs SQL from XML descriptions and returns the outcome as an XML result tree. Each
 * public static entry point wraps its input element in an inner worker class, created through the
 * shared instance basic so that it can use the inherited getConnection and cleanUp. Each worker
 * first builds an Output element with GetOutputElement and then turns the Field children of the
 * input into an INSERT, DELETE, UPDATE or SELECT statement, a stored procedure call, or a
 * statement looked up by id in the SQL configuration XML loaded once at class load. Field values
 * whose Type is java.lang.String are bound as parameters, and other values are written directly
 * into the SQL text. Every path returns the Output tree: its ErrorFlag Value holds a row count on
 * success or "-1" with a description on failure, and rows read back go under Data.
 */
package com.talletia.resmaster.rme.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.NamingHelper;
import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.net.URL;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.LinkedList;
import java.util.List;

import javax.naming.Context;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class DynamicDAO extends AbstractDAOImpl {

	/**
	 * Result tree names: an Output element holds ErrorFlag first and Data second, and the Row
	 * children of Data hold Field elements that carry Name and Value attributes.
	 */
	private static final String XML_OUTPUT_ROOT = "Output";

	private static final String XML_OUTPUT_ERRORFLAG = "ErrorFlag";

	private static final String XML_OUTPUT_DATA = "Data";

	private static final String XML_OUTPUT_DESCRIPTION = "Description";

	private static final String XML_OUTPUT_VALUE = "Value";

	private static final String XML_OUTPUT_ROW = "Row";

	private static final String XML_OUTPUT_FIELD = "Field";

	private static final String XML_OUTPUT_NAME = "Name";

	/**
	 * ErrorFlag Value written on any failure; success writes a row count of zero or more instead,
	 * so callers can tell the two apart by the sign.
	 */
	private static final String XML_OUTPUT_ERRORVALUE = "-1";

	/**
	 * Input names: a Table element whose Name is the table or call string, with a Fields child
	 * that holds Field elements carrying these attributes.
	 */
	private static final String XML_INPUT_TABLE = "Table";

	private static final String XML_INPUT_NAME = "Name";

	private static final String XML_INPUT_ALIAS = "Alias";

	private static final String XML_INPUT_ID = "Id";

	private static final String XML_INPUT_VALUE = "Value";

	private static final String XML_INPUT_TYPE = "Type";

	private static final String XML_INPUT_FIELDS = "Fields";

	private static final String XML_INPUT_FIELD = "Field";

	/**
	 * Read as an SQL operator (for example "=" or ">") by the insert, delete, update and query
	 * workers, but as a parameter direction, "I" or "O", by the stored procedure worker.
	 */
	private static final String XML_INPUT_CONDITION = "Condition";

	private static final String XML_INPUT_JOIN = "Join";

	private static final String XML_INPUT_OUTPUT = "Output";

	private static final String XML_INPUT_ORDER = "Order";
	
	/**
	 * Set from the JNDI entry DeleteConfigXML during class load; it stays null if the earlier
	 * SQLConfigXML lookup throws, because both lookups share one try block.
	 */
	public static String DeleteConfigURL = null;

	/**
	 * Root element of the parsed SQL configuration, searched by ExecuteSQLElement; it stays null
	 * when the lookup or parsing fails, which that worker reports as RME_error108.
	 */
	private static Element SQLConfigElement = null;

	static {
		// Runs once at class load: it reads the configuration URL from JNDI, opens it as a stream
		// and parses it, printing any failure instead of letting it stop class loading.
		try {
			Context env = NamingHelper.singleton().getInitialContext();
			String sqlXml = (String) env.lookup("java:comp/env/SQLConfigXML");
			DeleteConfigURL = (String) env.lookup("java:comp/env/DeleteConfigXML");
			try {
				URL url = new URL(sqlXml);
				SQLConfigElement = XMLDocUtils.fromXML(
						new InputSource(url.openStream()), null, null, false).getDocumentElement();
				// Merges adjacent text nodes and drops empty ones before the tree is searched by
				// id later.
				SQLConfigElement.normalize();
			} catch (Exception e) {

				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Carries the affected row count as its message.
	private static class InfluenceRowCount extends Exception {

		final private DynamicDAO dao;

		InfluenceRowCount(DynamicDAO dao) {
			this.dao = dao;
		}

		InfluenceRowCount(DynamicDAO dao, String msg) {
			super(msg);
			this.dao = dao;
		}
	}

	/**
	 * The only DynamicDAO instance, created right after the configuration block above; the inner
	 * workers are non-static, so each needs this enclosing instance for its database helpers.
	 */
	private static DynamicDAO basic = null;

	static {
		basic = new DynamicDAO();
	}

	/**
	 * Builds a fresh Output element in doc with ErrorFlag (Value "0", Description RME_error22) as
	 * child 0 and an empty Data as child 1; workers find both by these positions, so the child
	 * order must stay fixed. Returns null for a null doc.
	 */
	private static Element GetOutputElement(Document doc) {
		if (doc == null) {
			return null;
		}

		Element output = doc.createElement(XML_OUTPUT_ROOT);
		Element errFlag = doc.createElement(XML_OUTPUT_ERRORFLAG);
		output.appendChild(errFlag);
		errFlag.setAttribute(XML_OUTPUT_VALUE, "0");
		errFlag.setAttribute(XML_OUTPUT_DESCRIPTION, RMEConstants.RME_error22);
		Element dataE = doc.createElement(XML_OUTPUT_DATA);
		output.appendChild(dataE);
		return output;
	}

	/**
	 * Private so that the static field basic remains the only instance.
	 */
	private DynamicDAO() {
	}

	/**
	 * Builds an INSERT from the Fields list and reports the affected row count in ErrorFlag Value.
	 */
	private class InsertElement {
		private Element elementInput;

		InsertElement(Element elementInput) {
			this.elementInput = elementInput;
		}

		public Element execute(Document doc) {
			Element output = GetOutputElement(doc);
			// Works on a deep copy of the new Output tree; doc must not be null, since
			// GetOutputElement returns null for it and this call would then throw.
			output = (Element) output.cloneNode(true);
			Element errFlag = (Element) output.getChildNodes().item(0);
			Element dataE = (Element) output.getChildNodes().item(1);

			// Two buffers grow side by side, column names in the first and values or placeholders
			// in the second, so each position in one matches the same position in the other.
			StringBuffer sbFirst = new StringBuffer("(");
			StringBuffer sbSecond = new StringBuffer("(");
			List<String> params = new LinkedList<String>();
			String strSQL = "";
			Connection myConnection = null;
			PreparedStatement preStmt = null;
			try {
				String strTableName = XMLDocUtils.getAttribute(elementInput,
						XML_INPUT_NAME, false);
				Element elementFields = XMLDocUtils.getChild(elementInput,
						XML_INPUT_FIELDS, false);
				Element elementField = XMLDocUtils.getFirstChild(
						elementFields, XML_INPUT_FIELD, false);
				while (elementField != null) {
					String strFieldName = elementField.getAttribute(XML_INPUT_NAME);
					String strFieldValue = elementField.getAttribute(XML_INPUT_VALUE);
					String strFieldType = elementField.getAttribute(XML_INPUT_TYPE);
					sbFirst.append(strFieldName);
					// Only an exact java.lang.String Type becomes a bound "?"; any other Type,
					// including a missing one, puts the Value text directly into the SQL.
					if (strFieldType.equals("java.lang.String")) {
						sbSecond.append("?");
						params.add(strFieldValue);
					} else {
						sbSecond.append(strFieldValue);
					}

					elementField = XMLDocUtils.getNextSibling(elementField,
							XML_INPUT_FIELD, true);

					// A comma is added only when another Field follows, so neither list ends with
					// one.
					if (elementField != null) {
						sbFirst.append(",");
						sbSecond.append(",");
					}
				}
				sbFirst.append(")");
				sbSecond.append(")");

				// Example: fields a (String "x") and b (Type int, Value 5) on table T give "INSERT
				// INTO T(a,b) VALUES(?,5)" with params ["x"].
				strSQL = "INSERT INTO " + strTableName + sbFirst.toString()
						+ " VALUES" + sbSecond.toString();
			} catch (XMLDocException e) {
				errFlag.setAttribute(XML_OUTPUT_VALUE, XML_OUTPUT_ERRORVALUE);
				errFlag.setAttribute(XML_OUTPUT_DESCRIPTION, e.getMessage());
				return output;
			}

			try {
				myConnection = getConnection();
				preStmt = myConnection.prepareStatement(strSQL);
				for (int p = 0; p < params.size(); p++) {
					preStmt.setString(p + 1, params.get(p));
				}
				// The count is thrown as an InfluenceRowCount so that the catch just below writes
				// it into ErrorFlag Value, leaving the Description set by GetOutputElement.
				int rowCount = preStmt.executeUpdate();
				throw new InfluenceRowCount(DynamicDAO.this, String.valueOf(rowCount));
			} catch (InfluenceRowCount ec) {
				errFlag.setAttribute(XML_OUTPUT_VALUE, ec.getMessage());
			} catch (SQLException e) {
				errFlag.setAttribute(XML_OUTPUT_VALUE, XML_OUTPUT_ERRORVALUE);
				errFlag.setAttribute(XML_OUTPUT_DESCRIPTION, "SQL:" + strSQL
						+ "  reason:" + e.getMessage());
			} finally {
				cleanUp(myConnection, null, preStmt, null);
				return output;
			}
		}

	}

	/**
	 * Entry point for inserts; the output is built in doc and is not attached to it.
	 */
	public static Element InsertModel(Element elementInput, Document doc) {
		return basic.new InsertElement(elementInput).execute(doc);
	}

	/**
	 * Builds a DELETE whose WHERE clause comes only from Fields that have a Condition.
	 */
	private class DeleteElement {

		private Element elementInput;

		DeleteElement(Element elementInput) {
			this.elementInput = elementInput;
		}

		public Element execute(Document doc) {
			Element output = GetOutputElement(doc);
			output = (Element) output.cloneNode(true);
			Element errFlag = (Element) output.getChildNodes().item(0);

			StringBuffer sbWhere = new StringBuffer("");
			List<String> params = new LinkedList<String>();
			String strSQL = "";
			Connection myConnection = null;
			PreparedStatement preStmt = null;
			try {
				String strTableName = XMLDocUtils.getAttribute(elementInput,
						XML_INPUT_NAME, false);
				Element elementFields = XMLDocUtils.getChild(elementInput,
						XML_INPUT_FIELDS, false);
				Element elementField = XMLDocUtils.getFirstChild(
						elementFields, XML_INPUT_FIELD, false);
				boolean first = true;
				while (elementField != null) {
					String strFieldName = elementField.getAttribute(XML_INPUT_NAME);
					String strFieldValue = elementField.getAttribute(XML_INPUT_VALUE);
					String strFieldType = elementField.getAttribute(XML_INPUT_TYPE);
					String strCondition = elementField.getAttribute(XML_INPUT_CONDITION);
					String strJoin = elementField.getAttribute(XML_INPUT_JOIN);

					// A Field without a Condition adds nothing to the statement; it only advances
					// the loop.
					if (strCondition.equals("")) {
						elementField = XMLDocUtils.getNextSibling(
								elementField, XML_INPUT_FIELD, true);
						continue;
					} else {
						// The first condition opens the clause with WHERE; later ones join with
						// their Join attribute, or with AND when Join is empty.
						if (!first) {
							if (strJoin.equals("")) {
								sbWhere.append(" AND ");
							} else {
								sbWhere.append(" ");
								sbWhere.append(strJoin);
								sbWhere.append(" ");
							}
						} else {
							sbWhere.append(" WHERE ");
						}
					}
					sbWhere.append(strFieldName);
					sbWhere.append(" ");
					sbWhere.append(strCondition);
					sbWhere.append(" ");
					if (strFieldType.equals("java.lang.String")) {
						sbWhere.append("?");
						params.add(strFieldValue);
					} else {
						sbWhere.append(strFieldValue);
					}
					first = false;
					elementField = XMLDocUtils.getNextSibling(elementField,
							XML_INPUT_FIELD, true);
				}
				// Example: a (Condition "=", String "x") and b (Condition ">", Join "OR", Value 3)
				// give "DELETE T WHERE a = ? OR b > 3". If no Field has a Condition, the statement
				// has no WHERE clause.
				strSQL = "DELETE " + strTableName + sbWhere.toString();
			} catch (XMLDocException e) {
				errFlag.setAttribute(XML_OUTPUT_VALUE, XML_OUTPUT_ERRORVALUE);
				errFlag.setAttribute(XML_OUTPUT_DESCRIPTION, e.getMessage());
				return output;
			}
			try {
				myConnection = getConnection();
				preStmt = myConnection.prepareStatement(strSQL);
				for (int p = 0; p < params.size(); p++) {
					preStmt.setString(p + 1, params.get(p));
				}
				int rowCount = preStmt.executeUpdate();
				throw new InfluenceRowCount(DynamicDAO.this,
						String.valueOf(rowCount));
			} catch (InfluenceRowCount ec) {
				errFlag.setAttribute(XML_OUTPUT_VALUE, ec.getMessage());
			} catch (SQLException e) {
				errFlag.setAttribute(XML_OUTPUT_VALUE, XML_OUTPUT_ERRORVALUE);
				errFlag.setAttribute(XML_OUTPUT_DESCRIPTION, "SQL:" + strSQL
						+ "  reason:" + e.getMessage());
			} finally {
				cleanUp(myConnection, null, preStmt, null);
				return output;
			}
		}
	}

	public static Element DeleteModel(Element elementInput, Document doc) {
		return basic.new DeleteElement(elementInput).execute(doc);
	}

	/**
	 * Builds an UPDATE: Fields without a Condition become SET assignments, and Fields with one
	 * become WHERE terms.
	 */
	private class UpdateElement {
		private Element elementInput;

		UpdateElement(Element elementInput) {
			this.elementInput = elementInput;
		}

		public Element execute(Document doc) {
			Element output = GetOutputElement(doc);
			output = (Element) output.cloneNode(true);
			Element errFlag = (Element) output.getChildNodes().item(0);

			StringBuffer sbFirst = new StringBuffer(" SET ");
			StringBuffer sbWhere = new StringBuffer("");
			List<String> params = new LinkedList<String>();
			List<String> whereParams = new LinkedList<String>();
			String strSQL = "";
			Connection myConnection = null;
			PreparedStatement preStmt = null;
			try {
				String strTableName = XMLDocUtils.getAttribute(elementInput,
						XML_INPUT_NAME, false);
				Element elementFields = XMLDocUtils.getChild(elementInput,
						XML_INPUT_FIELDS, false);
				Element elementField = XMLDocUtils.getFirstChild(
						elementFields, XML_INPUT_FIELD, false);
				boolean first = true;
				boolean firstWhere = true;
				while (elementField != null) {
					String strFieldName = elementField.getAttribute(XML_INPUT_NAME);
					String strFieldValue = elementField.getAttribute(XML_INPUT_VALUE);
					String strFieldType = elementField.getAttribute(XML_INPUT_TYPE);
					String strCondition = elementField.getAttribute(XML_INPUT_CONDITION);
					String strJoin = elementField.getAttribute(XML_INPUT_JOIN);

					// No Condition means an assignment; if every Field has a Condition, the text
					// after SET stays empty.
					if (strCondition.equals("")) {
						if (!first) {
							sbFirst.append(",");
						}
						first = false;
						sbFirst.append(strFieldName);
						sbFirst.append("=");
						if (strFieldType.equals("java.lang.String")) {
							sbFirst.append("?");
							params.add(strFieldValue);
						} else {
							sbFirst.append(strFieldValue);
						}
					} else {
						if (!firstWhere) {
							if (strJoin.equals("")) {
								sbWhere.append(" AND ");
							} else {
								sbWhere.append(" ");
								sbWhere.append(strJoin);
								sbWhere.append(" ");
							}
						} else {
							sbWhere.append(" WHERE ");
						}
						firstWhere = false;
						sbWhere.append(strFieldName);
						sbWhere.append(" ");
						sbWhere.append(strCondition);
						sbWhere.append(" ");
						if (strFieldType.equals("java.lang.String")) {
							sbWhere.append("?");
							whereParams.add(strFieldValue);
						} else {
							sbWhere.append(strFieldValue);
						}
					}
					elementField = XMLDocUtils.getNextSibling(elementField,
							XML_INPUT_FIELD, true);
				}
				// Example: name (String "x", no Condition) and id (Condition "=", String "7") give
				// "UPDATE T SET name=? WHERE id = ?".
				strSQL = "UPDATE " + strTableName
						+ sbFirst.append(sbWhere.toString()) .toString();
				// The WHERE values are appended after the SET values because every SET placeholder
				// comes before every WHERE placeholder in the text, so params ends as ["x","7"] in
				// the example above.
				params.addAll(whereParams);

			} catch (XMLDocException e) {
				errFlag.setAttribute(XML_OUTPUT_VALUE, XML_OUTPUT_ERRORVALUE);
				errFlag.setAttribute(XML_OUTPUT_DESCRIPTION, e.getMessage());
				return output;
			}

			try {
				myConnection = getConnection();
				preStmt = myConnection.prepareStatement(strSQL);
				for (int p = 0; p < params.size(); p++) {
					preStmt.setString(p + 1, params.get(p));
				}
				int rowCount = preStmt.executeUpdate();
				throw new InfluenceRowCount(DynamicDAO.this,
						String.valueOf(rowCount));
			} catch (InfluenceRowCount ec) {
				errFlag.setAttribute(XML_OUTPUT_VALUE, ec.getMessage());
			} catch (SQLException e) {
				errFlag.setAttribute(XML_OUTPUT_VALUE, XML_OUTPUT_ERRORVALUE);
				errFlag.setAttribute(XML_OUTPUT_DESCRIPTION, "SQL:" + strSQL
						+ "  reason:" + e.getMessage());
			} finally {
				cleanUp(myConnection, null, preStmt, null);
				return output;
			}
		}
	}

	public static Element UpdateModel(Element elementInput, Document doc) {
		return basic.new UpdateElement(elementInput).execute(doc);
	}

	/**
	 * Builds a SELECT from one Fields list, where each Field can add a select column, a WHERE term
	 * and an ORDER BY column, and copies every result row into Data.
	 */
	private class QueryElement {
		private Element elementInput;

		QueryElement(Element elementInput) {
			this.elementInput = elementInput;
		}

		public Element execute(Document doc) {
			Element output = GetOutputElement(doc);
			output = (Element) output.cloneNode(true);
			Element errFlag = (Element) output.getChildNodes().item(0);
			Element dataE = (Element) output.getChildNodes().item(1);

			StringBuffer sbSelect = new StringBuffer("");
			StringBuffer sbWhere = new StringBuffer("");
			StringBuffer sbOrder = new StringBuffer("");
			List<String> params = new LinkedList<String>();
			String strSQL = "";
			Connection myConnection = null;
			PreparedStatement preStmt = null;
			ResultSet result = null;
			int rowCount = 0;
			try {
				String strTableName = XMLDocUtils.getAttribute(elementInput,
						XML_INPUT_NAME, false);
				Element elementFields = XMLDocUtils.getChild(elementInput,
						XML_INPUT_FIELDS, false);
				Element elementField = XMLDocUtils.getFirstChild(
						elementFields, XML_INPUT_FIELD, false);
				boolean first = true;
				boolean firstWhere = true;
				boolean firstOrder = true;
				while (elementField != null) {
					String strFieldName = elementField.getAttribute(XML_INPUT_NAME);
					String strFieldValue = elementField.getAttribute(XML_INPUT_VALUE);
					String strFieldType = elementField.getAttribute(XML_INPUT_TYPE);
					String strCondition = elementField.getAttribute(XML_INPUT_CONDITION);
					String strJoin = elementField.getAttribute(XML_INPUT_JOIN);
					String strAlias = elementField.getAttribute(XML_INPUT_ALIAS);
					String strOut = elementField.getAttribute(XML_INPUT_OUTPUT);
					String strOrder = elementField.getAttribute(XML_INPUT_ORDER);

					// Every Field is selected unless its Output is exactly "N"; if all are "N",
					// the select list is empty.
					if (!strOut.equals("N")) {
						if (!first) {
							sbSelect.append(",");
						}
						first = false;
						sbSelect.append(strFieldName);
						if (!strAlias.equals("")) {
							sbSelect.append(" AS ");
							sbSelect.append(strAlias);
						}
					}
					if (!strCondition.equals("")) {
						if (!firstWhere) {
							if (strJoin.equals("")) {
								sbWhere.append(" AND ");
							} else {
								sbWhere.append(" ");
								sbWhere.append(strJoin);
								sbWhere.append(" ");
							}
						} else {
							sbWhere.append(" WHERE ");
						}
						firstWhere = false;
						sbWhere.append(strFieldName);
						sbWhere.append(" ");
						sbWhere.append(strCondition);
						sbWhere.append(" ");
						if (strFieldType.equals("java.lang.String")) {
							sbWhere.append("?");
							params.add(strFieldValue);
						} else {
							sbWhere.append(strFieldValue);
						}

					}
					// Only an Order of exactly "Y" adds the column, in Field order; no direction
					// is written.
					if (strOrder.equals("Y")) {
						if (!firstOrder) {
							sbOrder.append(",");
						} else {
							sbOrder.append(" ORDER BY ");
						}
						sbOrder.append(strFieldName);
						firstOrder = false;
					}
					elementField = XMLDocUtils.getNextSibling(elementField,
							XML_INPUT_FIELD, true);
				}
				// Example: a (Alias "x"), b (Output "N", Condition "=", String "1") and c (Order
				// "Y") on T give "SELECT a AS x,c FROM T WHERE b = ? ORDER BY c".
				strSQL = "SELECT "
						+ sbSelect.append(" FROM ").append(strTableName)
								.append(sbWhere.toString())
								.append(sbOrder.toString()).toString();

			} catch (XMLDocException e) {
				errFlag.setAttribute(XML_OUTPUT_VALUE, XML_OUTPUT_ERRORVALUE);
				errFlag.setAttribute(XML_OUTPUT_DESCRIPTION, e.getMessage());
				return output;
			}

			try {
				myConnection = getConnection();
				preStmt = myConnection.prepareStatement(strSQL);
				for (int p = 0; p < params.size(); p++) {
					preStmt.setString(p + 1, params.get(p));
				}
				result = preStmt.executeQuery();

				ResultSetMetaData meta = result.getMetaData();
				int columnNum = meta.getColumnCount();
				// Each row becomes a Row element with one Field per column, named from the
				// metadata; SQL NULL becomes an empty Value. ErrorFlag Value then holds the number
				// of rows read.
				while (result.next()) {
					int column = 1;
					rowCount++;
					Element rowE = doc.createElement(XML_OUTPUT_ROW);
					dataE.appendChild(rowE);
					for (int i = 1; i <= columnNum; i++) {
						Element fieldE = doc.createElement(XML_OUTPUT_FIELD);
						rowE.appendChild(fieldE);
						fieldE.setAttribute(XML_OUTPUT_NAME, meta.getColumnName(i));
						fieldE.setAttribute(XML_OUTPUT_VALUE,result.getObject(column) == null ? "" : result.getObject(column).toString());
						column++;
					}
				}
				throw new InfluenceRowCount(DynamicDAO.this,String.valueOf(rowCount));
			} catch (InfluenceRowCount ec) {
				errFlag.setAttribute(XML_OUTPUT_VALUE, ec.getMessage());
			} catch (SQLException e) {
				errFlag.setAttribute(XML_OUTPUT_VALUE, XML_OUTPUT_ERRORVALUE);
				errFlag.setAttribute(XML_OUTPUT_DESCRIPTION, "SQL:" + strSQL
						+ "  reason:" + e.getMessage());
			} finally {
				cleanUp(myConnection, null, preStmt, result);
				return output;
			}

		}
	}

	public static Element QueryModel(Element elementInput, Document doc) {
		return basic.new QueryElement(elementInput).execute(doc);
	}

	/**
	 * Calls a stored procedure whose full call string is the input Name, binding input parameters
	 * and returning output parameters as one Row.
	 */
	private class ExecSPElement {
		private Element elementInput;

		ExecSPElement(Element elementInput) {
			this.elementInput = elementInput;
		}

		public Element execute(Document doc) {

			Element output = GetOutputElement(doc);
			output = (Element) output.cloneNode(true);
			Element errFlag = (Element) output.getChildNodes().item(0);
			Element dataE = (Element) output.getChildNodes().item(1);

			CallableStatement callStmt = null;
			Connection con = null;
			String strSP = "";
			int rowCount = 0;

			try {
				strSP = XMLDocUtils.getAttribute(elementInput, XML_INPUT_NAME,
						false);
				Element elementFields = XMLDocUtils.getChild(elementInput,XML_INPUT_FIELDS, false);
				Element elementField = XMLDocUtils.getFirstChild(elementFields,XML_INPUT_FIELD, false);
				con = getConnection();

				// The statement is prepared before the loop, because the loop binds parameters to
				// it directly.
				callStmt = con.prepareCall(strSP);

				int i = 0;

				List<Integer> outParas = new LinkedList<Integer>();

				while (elementField != null) {
					
					String strFieldName = elementField.getAttribute(XML_INPUT_NAME);
					String strFieldValue = elementField.getAttribute(XML_INPUT_VALUE);
					String strFieldType = elementField.getAttribute(XML_INPUT_TYPE);
					String strDirect = elementField.getAttribute(XML_INPUT_CONDITION);

					// The position grows for every Field, including one with neither "I" nor "O",
					// so positions follow the order of the Fields list. For example, the third
					// Field is parameter 3.
					i++;

					if ("O".equals(strDirect)) {// 输出参数
						// For output parameters, Type holds a numeric java.sql.Types code; a value
						// that is not a number throws NumberFormatException, which the
						// RuntimeException catch reports.
						callStmt.registerOutParameter(i, Integer.valueOf(strFieldType).intValue());
						outParas.add(new Integer(i));
					} else if ("I".equals(strDirect)) {// 输入参数
						// Input values are always passed as strings, whatever the Type attribute
						// says.
						callStmt.setObject(i, strFieldValue);
					}
					elementField = XMLDocUtils.getNextSibling(elementField,XML_INPUT_FIELD, true);

				}

				callStmt.execute();

				// All output parameters go into a single Row, and each Field Name is the parameter
				// position, such as "3".
				Element rowE = doc.createElement(XML_OUTPUT_ROW);
				dataE.appendChild(rowE);

				for (Integer outPara : outParas) {
					Element fieldE = doc.createElement(XML_OUTPUT_FIELD);
					rowE.appendChild(fieldE);
					fieldE.setAttribute(XML_OUTPUT_NAME, outPara.toString());
					fieldE.setAttribute(XML_OUTPUT_VALUE, callStmt.getObject(outPara.intValue()) == null ? "" : callStmt.getObject(outPara.intValue()).toString());

				}
				// A successful call always reports 1 in ErrorFlag Value, whatever the procedure
				// changed.
				rowCount = 1;
				throw new InfluenceRowCount(DynamicDAO.this, String.valueOf(rowCount));
			} catch (XMLDocException e) {

				errFlag.setAttribute(XML_OUTPUT_VALUE, XML_OUTPUT_ERRORVALUE);
				errFlag.setAttribute(XML_OUTPUT_DESCRIPTION, e.getMessage());
			} catch (InfluenceRowCount ec) {
				errFlag.setAttribute(XML_OUTPUT_VALUE, ec.getMessage());
			} catch (SQLException e) {
				errFlag.setAttribute(XML_OUTPUT_VALUE, XML_OUTPUT_ERRORVALUE);
				errFlag.setAttribute(XML_OUTPUT_DESCRIPTION, "reason:"
						+ e.getMessage());
			} catch (RuntimeException e) {
				errFlag.setAttribute(XML_OUTPUT_VALUE, XML_OUTPUT_ERRORVALUE);
				errFlag.setAttribute(XML_OUTPUT_DESCRIPTION, "reason:"
						+ e.getMessage());
			} finally {
				cleanUp(con, null, callStmt, null);
				return output;
			}

		}

	}

	public static Element ExecSPModel(Element elementInput, Document doc) {
		return basic.new ExecSPElement(elementInput).execute(doc);
	}

	/**
	 * Runs a statement looked up by SQLID in the configuration XML, filling its "?" marks in order
	 * from the child elements of the input.
	 */
	private class ExecuteSQLElement {

		private Element elementInput;

		private String SQLID;

		ExecuteSQLElement(String SQLID, Element elementInput) {
			this.elementInput = elementInput;
			this.SQLID = SQLID;
		}

		public Element execute(Document doc) {
			Element output = GetOutputElement(doc);
			output = (Element) output.cloneNode(true);
			Element errFlag = (Element) output.getChildNodes().item(0);
			Element dataE = (Element) output.getChildNodes().item(1);
			
			// Without a loaded configuration, it fails with RME_error108 and makes no database
			// call.
			if (SQLConfigElement == null) {
				errFlag.setAttribute(XML_OUTPUT_VALUE, XML_OUTPUT_ERRORVALUE);
				errFlag.setAttribute(XML_OUTPUT_DESCRIPTION,RMEConstants.RME_error108);
				return output;
			}
			
			String baseSQL = "";
			
			NodeList sqlNodes = SQLConfigElement.getChildNodes();
			int count = sqlNodes.getLength();
			boolean find = false;
			// Only direct element children are checked, and the first one whose Id matches ends
			// the search; its first CDATA section child becomes the SQL.
			for (int i=0; i < count; i++) {
				
				if (sqlNodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
					Element sqlE = (Element)sqlNodes.item(i);
					if (sqlE.getAttribute(XML_INPUT_ID).equals(SQLID)) {
						for (int j = 0; j < sqlE.getChildNodes().getLength(); j++) {
							if (sqlE.getChildNodes().item(j).getNodeType()==Node.CDATA_SECTION_NODE) {
								CDATASection cds =(CDATASection)sqlE.getChildNodes().item(j);
								baseSQL = cds.getData();
								find =true;
								break;
							}
						}
						break;
					}
				}
			}
			
			// Also reached when the matching element has no CDATA section, since find is set only
			// where one is read.
			if (find == false) {
				errFlag.setAttribute(XML_OUTPUT_VALUE, XML_OUTPUT_ERRORVALUE);
				errFlag.setAttribute(XML_OUTPUT_DESCRIPTION,RMEConstants.RME_error109+"'"+SQLID+"'");
				return output;
			}
			
			
			NodeList paraNodes = elementInput.getChildNodes();
			int paraCount = paraNodes.getLength();
			int start =0;
			List<String> params = new LinkedList<String>();
			String strSQL = "";
			Connection myConnection = null;
			PreparedStatement preStmt = null;
			ResultSet result = null;
			int rowCount = 0;
			
			// Replace each "?" placeholder in turn with the parameter value; string values are bound
			for (int i=0;i<paraCount;i++) {
				// Each child element of the input uses up the next "?" found at or after start;
				// text and other non-element nodes are skipped, and extra elements are ignored
				// once no "?" remains.
				StringBuffer sb = new StringBuffer("");
				if (paraNodes.item(i).getNodeType() != Node.ELEMENT_NODE) {
					continue;
				}
				Element para = (Element)paraNodes.item(i);
				
				int index = baseSQL.indexOf("?",start);
				if (index != -1) {
					sb.append(baseSQL.substring(0,index));
					String strFieldType = para.getAttribute(XML_INPUT_TYPE);
					if (strFieldType.equals("java.lang.String")) {
						sb.append("?");
						params.add(para.getAttribute(XML_INPUT_VALUE).toString());
					} else {
						sb.append(para.getAttribute(XML_INPUT_VALUE));
					}
					// start moves past the inserted text, so a "?" kept for binding, or one inside
					// an inlined value, is not used again. Example: "a=? AND b=?" with String "x"
					// then int 5 gives "a=? AND b=5" and params ["x"].
					start = sb.length();
					if (index < baseSQL.length()) {
						sb.append(baseSQL.substring(index+1,baseSQL.length()));
					}
					baseSQL = sb.toString();
				}
			}
			
			
			try {
				myConnection = getConnection();
				preStmt = myConnection.prepareStatement(baseSQL);
				for (int p = 0; p < params.size(); p++) {
					preStmt.setString(p + 1, params.get(p));
				}
				// Text that does not begin with SELECT once trimmed and uppercased runs as an
				// update, and its affected row count becomes the result; no rows are added to
				// Data.
				if (!baseSQL.trim().toUpperCase().startsWith("SELECT")) {
					rowCount = preStmt.executeUpdate();
					throw new InfluenceRowCount(DynamicDAO.this, String.valueOf(rowCount));
				}
				result = preStmt.executeQuery();

				ResultSetMetaData meta = result.getMetaData();
				int columnNum = meta.getColumnCount();
				while (result.next()) {
					int column = 1;
					rowCount++;
					Element rowE = doc.createElement(XML_OUTPUT_ROW);
					dataE.appendChild(rowE);
					for (int ii = 1; ii <= columnNum; ii++) {
						Element fieldE = doc.createElement(XML_OUTPUT_FIELD);
						rowE.appendChild(fieldE);
						fieldE.setAttribute(XML_OUTPUT_NAME, meta.getColumnName(ii));
						fieldE.setAttribute(XML_OUTPUT_VALUE,result.getObject(column) == null ? "" : result.getObject(column).toString());
						column++;
					}
				}
				throw new InfluenceRowCount(DynamicDAO.this,String.valueOf(rowCount));
			} catch (InfluenceRowCount ec) {
				errFlag.setAttribute(XML_OUTPUT_VALUE, ec.getMessage());
			} catch (Exception e) {
				errFlag.setAttribute(XML_OUTPUT_VALUE, XML_OUTPUT_ERRORVALUE);
				errFlag.setAttribute(XML_OUTPUT_DESCRIPTION, "SQL:" + baseSQL
						+ "  reason:" + e.getMessage());
			} finally {
				cleanUp(myConnection, null, preStmt, result);
				return output;
			}

		}

	}

	/**
	 * Entry point for configured statements; SQLID must match an Id attribute of an element
	 * directly under the configuration root.
	 */
	public static Element ExecuteSQLModel(String SQLID,Element elementInput, Document doc) {
		return basic.new ExecuteSQLElement(SQLID,elementInput).execute(doc);
	}

	/**
	 * Builds a sample table description and prints it, then builds a stored procedure description
	 * with two inputs and one integer output, runs it through ExecSPModel and prints the result
	 * tree.
	 */
	public static void main(String[] args) {

		try {
			Document doc = XMLDocUtils.createDocument();
			Element root = doc.createElement(XML_INPUT_TABLE);
			doc.appendChild(root);
			root.setAttribute(XML_INPUT_NAME, "GDW_RJ");
			Element fields = doc.createElement(XML_INPUT_FIELDS);
			root.appendChild(fields);

			Element field = doc.createElement(XML_INPUT_FIELD);
			fields.appendChild(field);
			field.setAttribute(XML_INPUT_NAME, "GDRJID");
			field.setAttribute(XML_INPUT_VALUE, "100010020%");
			field.setAttribute(XML_INPUT_TYPE, "".getClass().getName());
			field.setAttribute(XML_INPUT_CONDITION, "<=");

			Element field1 = doc.createElement(XML_INPUT_FIELD);
			fields.appendChild(field1);
			field1.setAttribute(XML_INPUT_NAME, "RJBH");
			field1.setAttribute(XML_INPUT_VALUE, "HELLOW5");
			field1.setAttribute(XML_INPUT_TYPE, "".getClass().getName());
			System.out.println(XMLDocUtils.toXML(doc, null, null));
			
			Document doc2 = XMLDocUtils.createDocument();
			Element id = doc2.createElement(XML_INPUT_TABLE);
			doc2.appendChild(id);
			// For calls, the Name is the complete JDBC call escape with one "?" per Field.
			id.setAttribute(XML_INPUT_NAME, "{call sp_show_manhole(?,?,?)}");
			Element fields2 = doc2.createElement(XML_INPUT_FIELDS);
			id.appendChild(fields2);
			Element field2 = doc2.createElement(XML_INPUT_FIELD);
			fields2.appendChild(field2);
			field2.setAttribute(XML_INPUT_CONDITION, "I");
			field2.setAttribute(XML_INPUT_VALUE, "508");
			Element field3 = doc2.createElement(XML_INPUT_FIELD);
			fields2.appendChild(field3);
			field3.setAttribute(XML_INPUT_CONDITION, "I");
			field3.setAttribute(XML_INPUT_VALUE, "123412341234123412341234");
			Element fieldend = doc2.createElement(XML_INPUT_FIELD);
			fields2.appendChild(fieldend);
			fieldend.setAttribute(XML_INPUT_CONDITION, "O");
			// The output Type is given as the numeric java.sql.Types code, which is the form
			// ExecSPElement parses.
			fieldend.setAttribute(XML_INPUT_TYPE, String.valueOf(Types.INTEGER));
			System.out.println(XMLDocUtils.toXML(ExecSPModel(id, doc2),null,null));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
