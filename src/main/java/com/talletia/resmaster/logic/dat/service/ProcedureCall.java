/*
 * Calls a named stored procedure with positional parameters taken from an XML input element, and
 * returns its single string OUT value as the result attribute. CallInputProcedure checks the name
 * in param 0 with isProcedureName and builds a JDBC call escape with one placeholder per typed
 * parameter plus a trailing OUT slot. It binds the values in order and reads the OUT value back.
 * performService wraps that string in an output element and turns any failure into an error node.
 */
package com.talletia.resmaster.logic.dat.service;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;
import java.util.LinkedList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ProcedureCall extends AbstractDAOImpl implements TransService {

	//通用的调用存储过程数据方案设计,专门搭配对存储过程的处理
	//Parameter为Input
	public String CallInputProcedure(Element input) {
		Connection conn = null;
		CallableStatement cStmt = null;
		StringBuffer strSQL = new StringBuffer("");
		String strReturn = null;
		//按顺序绑定到语句中的参数值
		LinkedList paramValues = new LinkedList();

		try {
			TransParseInput tpi = new TransParseInput(input);

			String strTemp = "";
			int i = 0;
			// Param 0 must hold the procedure name. Because the name is concatenated into the call
			// text, it is checked first and rejected with IllegalArgumentException.
			String strTemp1 = tpi.getValueByID(Integer.toString(i));
			if (!isProcedureName(strTemp1))
				throw new IllegalArgumentException("invalid procedure name: " + strTemp1);
			strTemp = "{call " + strTemp1 + "(";
			
			//放入参数
			i++;
			// Params are read from id 1 upward and stop at the first missing id, so ids 1, 2 and 4
			// bind only two values. A type other than string or number gets no placeholder and no
			// value, but the id still advances.
			while (tpi.findParamByID(Integer.toString(i)) != null) {
				//取得参数值
				String strValue = tpi.getValueByID(Integer.toString(i));
				String strType = tpi.getTypeByID(Integer.toString(i));
				if (strType.compareToIgnoreCase("string") == 0) {
					strTemp += "?,";
					paramValues.add(strValue);
				} else if (strType.compareToIgnoreCase("number") == 0) {
					strTemp += "?,";
					// Numbers are bound as BigDecimal from the trimmed text; a non-numeric value
					// throws NumberFormatException here.
					paramValues.add(strValue == null ? null : new BigDecimal(strValue.trim()));
				}

				i++;
			}

			//生成存储过程
			strTemp += "?)}";
			strSQL.append(strTemp);

			conn = this.getConnection();
			cStmt = conn.prepareCall(strSQL.toString());

			for (int k = 0; k < paramValues.size(); k++) {
				// Null values are bound as VARCHAR nulls, because setObject cannot infer a SQL
				// type from null.
				if (paramValues.get(k) == null)
					cStmt.setNull(k + 1, Types.VARCHAR);
				else
					cStmt.setObject(k + 1, paramValues.get(k));
			}

			//输出参数位于所有输入参数之后
			int outIndex = paramValues.size() + 1;
			cStmt.registerOutParameter(outIndex, Types.VARCHAR);

			cStmt.executeQuery();

			strReturn = cStmt.getString(outIndex);

		} catch (Exception e) {
			e.printStackTrace();
			// Failures are printed and rethrown unchecked. The finally block passes the connection
			// and statement to cleanUp on both the success and failure paths.
			throw new RuntimeException(e);
		} finally {
			this.cleanUp(conn, null, cStmt, null);
		}

		return strReturn;
	}

	//存储过程名由标识符组成，可带模式名或包名前缀(以"."分隔)
	private static boolean isProcedureName(String name) {
		// Each dot-separated part must start with a letter or underscore and continue with
		// letters, digits, _, $ or #. For example, "pkg.proc" passes, "pkg..proc" fails on the
		// empty part that the -1 split limit keeps, and "p;x" fails at the semicolon.
		if (name == null || name.length() == 0)
			return false;
		String[] parts = name.split("\\.", -1);
		for (int p = 0; p < parts.length; p++) {
			String part = parts[p];
			if (part.length() == 0)
				return false;
			char first = part.charAt(0);
			if (!Character.isLetter(first) && first != '_')
				return false;
			for (int c = 1; c < part.length(); c++) {
				char ch = part.charAt(c);
				if (!Character.isLetterOrDigit(ch) && ch != '_' && ch != '$' && ch != '#')
					return false;
			}
		}
		return true;
	}

	//调用输入存储过程的接口，输入格式如下
	/*
	<input maintype = "Data" subtype = "ProcedureCall" >
		<param id= "0" value="EMS_ExchgCrsConn" type="string"/>
		<param id= "1" value="111" type="number"/>
		<param id= "2" value="222" type="string"/>
		<param id= "3" value="333" type="number"/>
	 </input>
	 */
	public Element performService(Element input, Document docResultDoc)
		throws TransAppException {
		Element resultDataElement = null;
		String dbReturnResult = "";

		if (input == null || docResultDoc == null) {
			resultDataElement =
				TransXMLUtils.getErrorNode(
					docResultDoc,
					TransConstants.transInfo_0060,
					"",
					"");

			return resultDataElement;
		}

		try {
			// Any exception from the call, including a rejected name, is logged and ends in the
			// generic failure node below.
			dbReturnResult = CallInputProcedure(input);

			//处理输出节点
			resultDataElement =
				docResultDoc.createElement(TransXMLUtils.NODE_RESULTDATA);
			Element outputElement =
				docResultDoc.createElement(TransXMLUtils.NODE_OUTPUT);

			outputElement.setAttribute(
				TransXMLUtils.NODE_OUTPUT_RESULT,
				dbReturnResult);
			resultDataElement.appendChild(outputElement);
			System.out.println(
				outputElement.getAttribute("result"));

			return resultDataElement;
		} catch (Exception e) {
			TransPubTools.PrintToFile("提示", "业务接口处理失败");
		}
		return TransXMLUtils.getErrorNode(docResultDoc, "业务接口处理失败", "", "");
	}

	/**
	 * Debug harness that reads input from a local file, times a CircuitRoute service on it, and
	 * prints the returned element.
	 */
	public static void main(String[] args) {
		TransPubTools.debugFlag = true;

		//1.准备输入参数
		String filename = "";
		Document doc = null;
		Element element = null;
		filename = "c://input.xml";

		try {
			doc = TransXMLUtils.debugGetDOMFromFile(filename);
			element = TransXMLUtils.getChild(doc, "input");

			System.out.println("***************input********************");
			System.out.println(element);

			//2.准备查询对象
			CircuitRoute pc = new CircuitRoute();

			long btime = System.currentTimeMillis();

			//3.调用查询对象
			Element rd = pc.performService(element, doc);
			System.out.println(

				"time:" + (System.currentTimeMillis() - btime));

			System.out.println("***************result********************");
			System.out.println(rd);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
