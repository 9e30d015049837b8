/*
 * Answers an optical-cable query request with one page of results as XML. processBuiz reads the
 * first input element and dispatches on its Name attribute; "query" goes to doSystemQuery. That
 * method collects the Param elements into a ParamsModel and appends one WHERE clause per non-empty
 * parameter to a fixed join of cables to their rack, bay, room and station. It then hands the SQL
 * and paging values to QueryOptDAO. Operators and connectors from the request pass through
 * checkToken against fixed lists, and values are single-quoted with inner quotes doubled. Failures
 * come back either as an Output with ErrorFlag -1 or as an AppException.
 */
package com.talletia.resmaster.pipeline.business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.PowerConstants;
import com.talletia.resmaster.pipeline.dao.QueryOptDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.pipeline.sysrequest.model.ParamsModel;
import com.talletia.resmaster.pipeline.sysrequest.model.SingleParamModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class QueryOptByStation extends BuizLogicHandler implements PipeLineConstants{

	public void processBuiz() throws XMLDocException, AppException {
		Element inputRoot = (Element) ((Element) super.getInputContent())
		.getFirstChild();
		String ProcedureName = XMLDocUtils.getAttribute(inputRoot, "Name", false);			
		Document doc = getDOM();
		Node output;

		try {
			if(ProcedureName.equals("GeneralProcedure"))
				output = doGeneralProcedure(doc, inputRoot);
			else if (ProcedureName.equals("query"))
				output = doSystemQuery(doc, inputRoot);
			else {
				// Any other Name gives an Output whose ErrorFlag is -1 with the error2
				// description, not an exception.
				output = doc.createElement("Output");
				Element errFlg = doc.createElement("ErrorFlag");
				output.appendChild(errFlg);
				errFlg.setAttribute("Value", "-1");
				errFlg.setAttribute("Description", PipeLineConstants.error2);
				
			}
		
		}	catch(DBFinderException sysExp) {
			Utility.log("user exception is " + sysExp.toString());
			output = doc.createElement("Output");
			Element errFlg = doc.createElement("ErrorFlag");
			output.appendChild(errFlg);
			errFlg.setAttribute("Value", "-1");
			errFlg.setAttribute("Description", sysExp.getMessage());
		} catch (DAOSysException e) {
			// A DAOSysException that reaches here comes from XML attribute errors. doSystemQuery
			// rethrows it from its own catch clause, so it never becomes a DBFinderException; it
			// is escalated to AppException instead.
			Utility.log("user exception is " + e.getMessage());
			throw new AppException(e.getMessage());
		}
		
		super.setOutputContent(output);

		return;
	}

	private Node doSystemQuery(Document doc, Element action)
			throws DBFinderException {

		Node retComp = null;
		int inPos = 0, outPos = 0;
		Element params = null;
		NodeList nodes = null;
		Element item = null;
		int StartIndex = 0;
		int StepSize = 0;
		try {
			// StartIndex
			StartIndex = XMLDocUtils.getAttributeAsInt(action, "StartIndex",
					false);
			// StepSize
			StepSize = XMLDocUtils.getAttributeAsInt(action, "StepSize", false);
			// A StepSize of 0 falls back to pages of 100 rows, while StartIndex is used as given.
			if (StepSize == 0) {
				StepSize = 100;
			}

			params = XMLDocUtils.getChild(action, "Params", false);
			// getElementsByTagName finds Param elements at any depth under Params, in document
			// order, which is also the order their clauses are appended.
			nodes = params.getElementsByTagName("Param");

			ParamsModel params_model = new ParamsModel();
			params_model.setInfo(9899, StartIndex, StepSize);
			for (int i = 0; i < nodes.getLength(); i++) {
				item = (Element) nodes.item(i);
				int PropertyId = XMLDocUtils.getAttributeAsInt(item,
						"PropertyId", false);
				String PropertyName = XMLDocUtils.getAttributeAsString(item,
						"Name", false);
				String Value = XMLDocUtils.getAttributeAsString(item, "Value",
						false);
				String Condition = XMLDocUtils.getAttributeAsString(item,
						"Condition", false);
				int Type = XMLDocUtils.getAttributeAsInt(item, "Type", false);

				params_model.addParam(PropertyId, PropertyName, Value, Type,
						Condition);
			}

			// The (+) outer joins keep cables whose rack, bay, room or station is absent. NVL
			// reads a null DELETE_STATE as '0', so the null columns those outer joins produce
			// still pass the live-record filter.
			String sql = " SELECT TA.OPT_ID,"+
			" TA.OPT_NO,"+
			" TA.OPT_NAME,"+
			" TA.OPT_SIMPLE_NO,"+
			" TA.ALIAS,"+
			" SF_GET_RES_NO(TA.REGION_ID) AS REGION_NO,"+
			" SF_GET_DESC_CHINA(TA.OPT_LEVEL) AS OPT_LEVEL,"+
			" SF_GET_RES_TYPE(TA.BEGIN_TYPE_ID) AS BEGIN_TYPE,"+
			" SF_GET_RES_NO(TA.BEGIN_ID) AS BEGIN_NO,"+
			" TE.STATION_NO,"+
			" TA.CAPACITY,"+
			" TA.LENGTH,"+
			" SF_GET_DESC_CHINA(TA.MNT_STATE_ID) AS MNT_STATE,"+
			" SF_GET_DESC_CHINA(TA.OPR_STATE_ID) AS OPR_STATE,"+
			" TA.MNT_MODE,"+
			" SF_GET_DESC_CHINA(TA.OPT_TYPE_ID) AS OPT_TYPE,"+
			" SF_GET_DESC_CHINA(TA.OPT_MODEL) AS OPT_MODEL,"+
			" SF_GET_DESC_CHINA(TA.PROP_CHAR_ID) AS PROP_CHINA_NAME"+
			" FROM OPT_OPTICAL TA, RME_RACK TB, RME_BAY TC, SPC_ROOM TD, SPC_STATION TE"+
			" WHERE TA.BEGIN_ID = TB.RACK_ID(+) AND TB.BAY_ID = TC.BAY_ID(+) AND"+ 
			"  TC.POSIT_ID = TD.ROOM_ID(+) AND TD.STATION_ID = TE.STATION_ID(+) AND"+
			"  NVL(TA.DELETE_STATE, '0') = '0' AND NVL(TA.DELETE_STATE, '0') = '0' AND"+
			"  NVL(TB.DELETE_STATE, '0') = '0' AND NVL(TC.DELETE_STATE, '0') = '0' AND"+ 
			"  NVL(TD.DELETE_STATE, '0') = '0' AND NVL(TE.DELETE_STATE, '0') = '0' ";

			//创建查询语句
			for (int i = 0; i < params_model.getParamsLenth(); i++) {
				SingleParamModel temp = params_model.getParam(i);
				// Null or empty values add no clause, so the sample in main filters only on
				// STATION_NO.
				if (temp.Value == null || temp.Value.equals("")) {

				} else {
					//处理模糊查询
					String pre="";//查询前缀
					// Only OPT_NO and STATION_NO get a table alias, TA for the cable and TE for
					// the station. The name is matched ignoring case but appended as sent.
					if(temp.PropertyName.equalsIgnoreCase("OPT_NO")){
						pre=" TA." + temp.PropertyName;
					}else if (temp.PropertyName.equalsIgnoreCase("STATION_NO")){
						pre=" TE." + temp.PropertyName;
					}
					// For a single condition, Condition "like" with Value 郑州 appends AND
					// TE.STATION_NO like '郑州', and a value O'Neil is quoted as 'O''Neil'.
					if(!temp.Condition.equalsIgnoreCase("MultipleValue"))
					sql += " AND " + pre + " " + checkToken(temp.Condition, CONDITION_OPERATORS) + " "
							+ "'" + temp.Value.replaceAll("'", "''") + "' ";
					else{
						//多条件查询
						StringTokenizer sTemp = new StringTokenizer(temp.Value,
						"^");
						// MultipleValue splits Value on ^ and cycles ii through 0 to 3. Step 0
						// writes the column prefix without consuming a token, then come an
						// operator, a quoted value and a connector. For OPT_NO, "=^A1^or^like^B%"
						// gives, spacing aside, AND ( TA.OPT_NO = 'A1' or TA.OPT_NO like 'B%' ).
						sql += " AND (";
						int ii = 0;
						while (sTemp.hasMoreTokens()) {
							if (ii == 0) {
								// KEY, no token consumed
								sql += " " + pre ;
							} else if (ii == 2) {
								// Value
								sql += " '" + sTemp.nextToken().replaceAll("'", "''") + "'";
							} else {
								// Condition or connector
								sql += " " + checkToken(sTemp.nextToken(), ii == 1 ? CONDITION_OPERATORS : CONDITION_CONJUNCTIONS);
							}
							ii++;
							// Wrapping at 4 returns to the prefix step, so each connector is
							// followed by a fresh column reference.
							ii = ii % 4;
						}
						sql += " ) ";
					}

				}
			}

			// Output
			Node output = doc.createElement("Output");
			Element errFlg = doc.createElement("ErrorFlag");
			output.appendChild(errFlg);
			// Success is flagged as 1 here, and the rows fetched by QueryOptDAO with StartIndex
			// and StepSize are appended after the flag.
			errFlg.setAttribute("Value", "1");
			errFlg.setAttribute("Description",
					PipeLineConstants.outdoors_error20);
			// DataBase Access
			output.appendChild(new QueryOptDAO().GetDataToXML(doc, sql,
					StartIndex, StepSize));
			retComp = output;
		} catch (DAOSysException e) {
			Utility.log(e.toString());
			throw new DBFinderException(e.getMessage());
		} catch (XMLDocException e) {
			Utility.log(e.toString());
			throw new DAOSysException(e.getMessage());
		}
		return retComp;
	}

	/**
	 * Condition tokens are compared in lowercase against these lists, so "not like" must have
	 * exactly one inner space after trimming.
	 */
	private static final String[] CONDITION_OPERATORS = {"=", "<>", "!=", "<", ">", "<=", ">=", "like", "not like"};
	private static final String[] CONDITION_CONJUNCTIONS = {"and", "or"};

	// An operator or connector outside its list aborts the query
	private static String checkToken(String token, String[] allowed) {
		// Trims and lowercases before an exact match, so " LIKE " is accepted and returned as
		// "like", while a null token becomes "" and never matches. A miss throws DAOSysException
		// with power_error33, which doSystemQuery turns into DBFinderException.
		String s = token == null ? "" : token.trim().toLowerCase();
		for (int k = 0; k < allowed.length; k++) {
			if (allowed[k].equals(s)) {
				return s;
			}
		}
		throw new DAOSysException(PowerConstants.power_error33);
	}

	private Node doGeneralProcedure(Document doc, Element action) {

		return null;
	}

	private String ProMultiValue(String Value) {
		StringTokenizer sTemp = new StringTokenizer(Value, "^");
		StringBuffer cTemp = new StringBuffer(" ");
		int i = 0;
		while (sTemp.hasMoreTokens()) {
			String tempT = sTemp.nextToken();
			cTemp.append(" ");
			switch (i % 3) {
			case 0:
				// KEY and condition
				cTemp.append("TT.OPT_NO ");
				cTemp.append(tempT);
				break;
			case 1:
				// Value
				cTemp.append("'");
				cTemp.append(tempT);
				cTemp.append("'");
				break;
			case 2:
				// Connector
				cTemp.append(tempT);
				break;
			}
			i++;
		}
		return cTemp.toString();
	}

	/**
	 * Runs a two-parameter query request through the handler; the output stays on the bus and is
	 * not printed.
	 */
	public static void main(String[] args) {

		String body = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<Objectaction>"
				+ "<Action Name=\"query\" Restypeid=\"9899\" StartIndex=\"0\" StepSize=\"0\">"
				+ "<Params>"
				+ "<Param PropertyId=\"128020\" Name=\"OPT_NO\" Value=\"\" Type=\"4\" Condition=\"like\"/>"
				+ "<Param PropertyId=\"128021\" Name=\"STATION_NO\" Value=\"郑州\" Type=\"4\" Condition=\"like\"/>"
				
				+ "</Params>"
				+ "</Action>" + "</Objectaction>";

		try {
			QueryOptByStation myQueryOptByStation = new QueryOptByStation();

			DOMDataBusImpl busiImpl = null;
			try {
				busiImpl = new DOMDataBusImpl(body);
				myQueryOptByStation.init(busiImpl, null, null);
				myQueryOptByStation.processBuiz();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
