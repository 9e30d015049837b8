package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.connection.dao.ConnectionInfoDao;
import com.talletia.resmaster.pipeline.connection.module.ConnectionInfoVO;
import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.javabean.GetDisplayNameValue;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * @Description: 查询资源的所有连接信息。
 * 输入：strEqpTypeID为所属设备类型ID；strResTypeID为资源类型ID；strResID为资源ID；strOperationType为操作方式。
 * 输出：连接信息的XML
 */
public class ConnectionInfoShow extends BuizLogicHandler implements PipeLineConstants{
	private DynamicDAO dynamicDAO;
	private final static String PORT_TYPE_ELEC = "1";
	private final static String PORT_TYPE_OPT = "2";
	/**
	 * Passed as the field argument to the OPT_Another_InfoShow model in getLineInfo when the
	 * source type is 701; it starts as an empty string.
	 */
	private String optField = "";
	/**
	 * Passed as the field argument to the CBL_Another_InfoShow model in getLineInfo when the
	 * source type is 801; it starts as an empty string.
	 */
	private String cblField = "";
	/**
	 * Sent twice in every getLineInfo model call, whatever the source type; it starts as an empty
	 * string.
	 */
	private String portField = "";
	// 根据objectID、objectClassID和设备类型ID获得设备名称


	private String getEqpName (String nObjectClassID, String strObjectID, String nEQTypeID) {
		System.out.print("getEqpNam begin");
		String gtName = "";
		
		// Example: a B end of class 317 with id T1 resolves to GetEqpByTerm.GetEqp("T1",
		// "317").GetName().
		if (nObjectClassID.equals("317") ||
				nObjectClassID.equals("315")) {
			gtName = GetEqpByTerm.GetEqp(strObjectID, nObjectClassID).GetName();
			}
			// 端口资源类型ID为310
			else if(nObjectClassID.equals("310")) {
			gtName = GetEqpByPort.GetEqp(strObjectID).GetName();
			}
			else if (strObjectID == null || strObjectID.equals("")) {
			}
			else {	
			// Any other non-empty class, such as a non-port, non-term resource type, is resolved
			// from the id together with its class.
			gtName = GetSectByPair.GetSect(strObjectID, nObjectClassID).GetName();
			}
		System.out.print("getEqpNam end");
		return gtName;
	}
	/**
	 * Escapes a value for use inside a double-quoted XML attribute, because the queries here are
	 * built by string concatenation and then parsed. A null becomes the text "null" through
	 * String.valueOf. Example: a<b"c becomes a&lt;b&quot;c.
	 */
	private static String escapeAttr(String value) {
		String s = String.valueOf(value);
		// The capacity is only the unescaped length; the buffer grows as the longer entities are
		// appended.
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				// Apostrophes are escaped as well, so the result also fits inside single-quoted
				// attributes.
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Runs two queries on strTableName. The first matches the resource as the A end and returns
	 * the B type, B id and TIE_IN_ID. The second matches it as the B end and returns the A type, A
	 * id and TIE_IN_ID. The Vector is flat, with three strings per connection: the A-side matches
	 * first, then the B-side ones. Example: one A-side row and two B-side rows give nine entries.
	 */
	private static Vector GetAnotherRes(String strResID, String strTableName, String strResAorZTypeID) {
		Vector vRes = new Vector();
		String sqlSend = "";

		sqlSend = "";
		sqlSend = sqlSend + "<?xml version=\"1.0\" encoding=\"GB2312\"?>";
		sqlSend = sqlSend + "<Table Name=\"" + escapeAttr(strTableName) +"\">";
		sqlSend = sqlSend + "<Fields>";
		// The id and type are escaped because they go into the XML text before it is parsed; an
		// unescaped quote would end the attribute early.
		sqlSend = sqlSend + "<Field Name=\"RESA_ID\" Output=\"N\" Value=\"" + escapeAttr(strResID) + "\" Type=\"java.lang.String\" Condition=\"=\"/>";
		sqlSend = sqlSend + "<Field Name=\"RES_TYPEA_ID\" Output=\"N\" Value=\"" + escapeAttr(strResAorZTypeID) + "\" Type=\"java.lang.Integer\" Condition=\"=\"/>";
		sqlSend = sqlSend + "<Field Name=\"RES_TYPEB_ID\" Type=\"java.lang.String\"/>";
		sqlSend = sqlSend + "<Field Name=\"RESB_ID\" Type=\"java.lang.String\"/>";
		sqlSend = sqlSend + "<Field Name=\"TIE_IN_ID\" Type=\"java.lang.String\"/>";
		// Output N marks a condition-only field. DELETE_STATE = 0 limits the match without adding
		// a column, so each row carries just the three remaining fields.
		sqlSend = sqlSend + "<Field Name=\"DELETE_STATE\" Output=\"N\" Value=\"0\" Type=\"java.lang.String\" Condition=\"=\"/>";
		sqlSend = sqlSend + "</Fields>";
		sqlSend = sqlSend + "</Table>";
		try {
			org.w3c.dom.Document xmlDocument = XMLDocUtils.fromXML(sqlSend,false);
			Element table = (Element) xmlDocument .getElementsByTagName("Table").item(0);
			Element xmlReturn = DynamicDAO.QueryModel(table, xmlDocument);
			// A positive ErrorFlag Value is used as the count of Row elements. Zero or a negative
			// value skips the loop and adds nothing.
			int iErrorFlag = Integer.parseInt(((Element) xmlReturn.getElementsByTagName("ErrorFlag").item(0)).getAttribute("Value"));
			if (iErrorFlag > 0) {
				// The loop bound parses the same ErrorFlag attribute again on each pass, so it
				// equals iErrorFlag.
				for (int i = 0; i < Integer.parseInt(((Element) xmlReturn.getElementsByTagName("ErrorFlag").item(0)).getAttribute("Value")); i++) {
					Element rowA = (Element) xmlReturn.getElementsByTagName("Row").item(i);
					// The three fields are read by position, in the order the output fields were
					// listed: B type, B id, TIE_IN_ID.
					Element re1 = (Element) rowA.getElementsByTagName("Field").item(0);
					Element re2 = (Element) rowA.getElementsByTagName("Field").item(1);
					Element re3 = (Element) rowA.getElementsByTagName("Field").item(2);
					vRes.add(re1.getAttribute("Value"));
					vRes.add(re2.getAttribute("Value"));
					vRes.add(re3.getAttribute("Value"));
				}
			}

			// The same lookup with the roles swapped, so connections where this resource is the B
			// end are found too. Their triples come back as A type, A id, TIE_IN_ID.
			sqlSend = "";
			sqlSend = sqlSend + "<?xml version=\"1.0\" encoding=\"GB2312\"?>";
			sqlSend = sqlSend + "<Table Name=\"" + escapeAttr(strTableName) +"\">";
			sqlSend = sqlSend + "<Fields>";
			sqlSend = sqlSend + "<Field Name=\"RESB_ID\" Output=\"N\" Value=\"" + escapeAttr(strResID) + "\" Type=\"java.lang.String\" Condition=\"=\"/>";
			sqlSend = sqlSend + "<Field Name=\"RES_TYPEB_ID\" Output=\"N\" Value=\"" + escapeAttr(strResAorZTypeID) + "\" Type=\"java.lang.Integer\" Condition=\"=\"/>";
			sqlSend = sqlSend + "<Field Name=\"RES_TYPEA_ID\" Type=\"java.lang.String\"/>";
			sqlSend = sqlSend + "<Field Name=\"RESA_ID\" Type=\"java.lang.String\"/>";
			sqlSend = sqlSend + "<Field Name=\"TIE_IN_ID\" Type=\"java.lang.String\"/>";
			sqlSend = sqlSend + "<Field Name=\"DELETE_STATE\" Output=\"N\" Value=\"0\" Type=\"java.lang.String\" Condition=\"=\"/>";
			sqlSend = sqlSend + "</Fields>";
			sqlSend = sqlSend + "</Table>";
			xmlDocument = XMLDocUtils.fromXML(sqlSend,false);
			table = (Element) xmlDocument.getElementsByTagName("Table").item(0);
			xmlReturn = DynamicDAO.QueryModel(table, xmlDocument);
			iErrorFlag = Integer.parseInt(((Element) xmlReturn.getElementsByTagName("ErrorFlag").item(0)).getAttribute("Value"));
			if (iErrorFlag > 0) {
				for (int i = 0; i < Integer.parseInt(((Element) xmlReturn.getElementsByTagName("ErrorFlag").item(0)).getAttribute("Value")); i++) {
					Element rowA = (Element) xmlReturn.getElementsByTagName("Row").item(i);
					Element re1 = (Element) rowA.getElementsByTagName("Field").item(0);
					Element re2 = (Element) rowA.getElementsByTagName("Field").item(1);
					Element re3 = (Element) rowA.getElementsByTagName("Field").item(2);
					vRes.add(re1.getAttribute("Value"));
					vRes.add(re2.getAttribute("Value"));
					vRes.add(re3.getAttribute("Value"));
				}
			}
		}
		catch (Exception e) {
			// A parse or query failure is only printed. The caller gets whatever triples were
			// added before the failure, which may be none.
			e.printStackTrace();
		}

		return vRes;
	}

	/**
	 * Sends eight unnamed Fields to the GetTermByPair SQL model. The four inputs appear twice in
	 * the same order, and with no Name on them only their position binds them to the model's
	 * parameters. Each returned Row adds four strings: its first two field values, then
	 * strNextEqpID and strNextTypeID echoed back. Example: two rows give eight entries, and the
	 * next row's values start at index 4.
	 */
	private static Vector GetNextByPair (String strNextEqpID, String strNextTypeID, String strSectID, String strSectTypeID) {
		Vector vNext = new Vector();

		try {
			// Construct the XML document
			Document resModel = XMLDocUtils.createDocument();
			Element flds = resModel.createElement("Fields");
			Element fld = resModel.createElement("Field");
			flds.appendChild(fld);
			fld.setAttribute("Value",strNextEqpID);
			fld.setAttribute("Type","java.lang.String");
			fld = resModel.createElement("Field");
			flds.appendChild(fld);
			fld.setAttribute("Value",strNextTypeID);
			fld.setAttribute("Type","java.lang.String");
			fld = resModel.createElement("Field");
			flds.appendChild(fld);
			fld.setAttribute("Value",strSectID);
			fld.setAttribute("Type","java.lang.String");
			fld = resModel.createElement("Field");
			flds.appendChild(fld);
			fld.setAttribute("Value",strSectTypeID);
			fld.setAttribute("Type","java.lang.String");
			// From here the four values repeat in the same order, filling the last four parameter
			// positions.
			fld = resModel.createElement("Field");
			flds.appendChild(fld);
			fld.setAttribute("Value",strNextEqpID);
			fld.setAttribute("Type","java.lang.String");
			fld = resModel.createElement("Field");
			flds.appendChild(fld);
			fld.setAttribute("Value",strNextTypeID);
			fld.setAttribute("Type","java.lang.String");
			fld = resModel.createElement("Field");
			flds.appendChild(fld);
			fld.setAttribute("Value",strSectID);
			fld.setAttribute("Type","java.lang.String");
			fld = resModel.createElement("Field");
			flds.appendChild(fld);
			fld.setAttribute("Value",strSectTypeID);
			fld.setAttribute("Type","java.lang.String");

			System.out.println(flds);
			// Get and process the results of the query
			Element xmlFields = DynamicDAO.ExecuteSQLModel(
					"GetTermByPair",flds,resModel);

			fld = (Element)xmlFields.getElementsByTagName("ErrorFlag").item(0);

			String strErrorFlag = fld.getAttribute("Value");

			System.out.println(fld);

			// The ErrorFlag string is used as the row count here too; zero rows leave vNext empty.
			if (Integer.parseInt(strErrorFlag) > 0) {
				for (int j =0; j < Integer.parseInt(strErrorFlag); j++) {
					Element row = (Element)xmlFields.getElementsByTagName("Row").item(j);
					Element ree1 = (Element)row.getElementsByTagName("Field").item(0);
					Element ree2 = (Element)row.getElementsByTagName("Field").item(1);

					vNext.add(ree1.getAttribute("Value"));
					vNext.add(ree2.getAttribute("Value"));
					// The inputs are added to every row so that a caller can see which step
					// produced the pair.
					vNext.add(strNextEqpID);
					vNext.add(strNextTypeID);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return vNext;
	}

	// 根据termid和权限获得对应端。


	private static Vector GetCorrespondPoint (String strTermId, String strAuthority) {
		Vector vTerm = new Vector();
		try {
			// Construct the XML document
            Document resModel = XMLDocUtils.createDocument();
            Element flds = resModel.createElement("Fields");
            Element fld = resModel.createElement("Field");
            flds.appendChild(fld);
            // The term id Fields carry no Type attribute; only the authority Fields are typed as
            // String. The four values go in as term, authority, term, authority.
            fld.setAttribute("Value",strTermId);
            fld = resModel.createElement("Field");
            flds.appendChild(fld);
            fld.setAttribute("Value",strAuthority);
            fld.setAttribute("Type","java.lang.String");
            fld = resModel.createElement("Field");
            flds.appendChild(fld);
            fld.setAttribute("Value",strTermId);
            fld = resModel.createElement("Field");
            flds.appendChild(fld);
            fld.setAttribute("Value",strAuthority);
            fld.setAttribute("Type","java.lang.String");
            fld = resModel.createElement("Field");
            System.out.println(flds);

            // Get and process the results of the query
            Element xmlFields = DynamicDAO.ExecuteSQLModel(
                    "GetPairByTerm",flds,resModel);

            fld = (Element)xmlFields.getElementsByTagName("ErrorFlag").item(0);

            String strErrorFlag = fld.getAttribute("Value");
            System.out.println(fld);
            //得到输出参数（端信息）。
            Element row = (Element)xmlFields.getElementsByTagName("Row").item(0);
            Element ree1 = (Element)row.getElementsByTagName("Field").item(0);
            Element ree2 = (Element)row.getElementsByTagName("Field").item(1);

            String strPairEqpID = ree1.getAttribute("Value");
            String strPairTypeID = ree2.getAttribute("Value");
            // follow the pairs while the next resource is of type 702
            Vector vNext = GetNextByPair(strPairEqpID,strPairTypeID,strTermId,strAuthority);
			while (vNext.get(0).equals("702")) {
				// Later steps pass the first pair's id and type as the section arguments, not the
				// original term and authority. Only the first row of each result feeds the next
				// step.
				vNext = GetNextByPair((String)vNext.get(0),(String)vNext.get(1),strPairEqpID,strPairTypeID);
            }
			System.out.println(vNext);
			// The first row of the last step becomes the whole result: two strings.
			vTerm.add(vNext.get(0));
			vTerm.add(vNext.get(1));

		}
		catch(Exception e) {
			e.printStackTrace();
		}

		return vTerm;
	}

	/**
	 * Looks up one port in RME_PORT by PORT_ID among rows with DELETE_STATE 0. It returns PORT_ID,
	 * PORT_NO and PORT_TYPE_ID, three strings per matching row.
	 */
	private static Vector GetSpecifiedPort(String strPortID) {
		Vector vPort = new Vector();

		try {

            // Construct the XML document
            Document document = XMLDocUtils.createDocument();
            // construct the XML table element
            Element table = document.createElement("Table");
            table.setAttribute("Name","RME_PORT");
            // construct the XML FIELDS element
            Element flds = document.createElement("Fields");
            // construct the PORT_ID XML fld element， use PK
            Element fld  = document.createElement("Field");
            flds.appendChild(fld);
            // Fields is attached to the Table before the rest of its children; DOM children are
            // live, so Fields added later still belong to the query.
            table.appendChild(flds);
            fld.setAttribute("Name","PORT_ID");
            fld.setAttribute("Value",strPortID);
            fld.setAttribute("Type","java.lang.String");
            // PORT_ID has a condition but no Output N, so it both filters and comes back as the
            // first field of each row.
            fld.setAttribute("Condition","=");

            // construct the element fld -- PORT_NO
            fld  = document.createElement("Field");
            flds.appendChild(fld);
            fld.setAttribute("Name","PORT_NO");
            fld.setAttribute("Type","java.lang.String");

            // construct the element fld -- PORT_TYPE_ID
            fld  = document.createElement("Field");
            flds.appendChild(fld);
            fld.setAttribute("Name","PORT_TYPE_ID");
            fld.setAttribute("Type","java.lang.String");

            // construct the fld -- DELETE_STATE
            fld  = document.createElement("Field");
            flds.appendChild(fld);
            fld.setAttribute("Name","DELETE_STATE");
            fld.setAttribute("Output","N");
            fld.setAttribute("Value","0");
            fld.setAttribute("Type","java.lang.String");
            fld.setAttribute("Condition","=");

            // Query data and store the results in the return XML document
            Element xmlFields = DynamicDAO.QueryModel(table,document);

            //返回端信息
            String strErrorFlag = ((Element)xmlFields .getElementsByTagName("ErrorFlag").item(0)).getAttribute("Value");
            // The row loop reads three Fields per Row by position, matching PORT_ID, PORT_NO,
            // PORT_TYPE_ID.
            if (Integer.parseInt(strErrorFlag) > 0) {
                    for (int j =0; j < Integer.parseInt(strErrorFlag); j++) {
                    Element row = (Element)xmlFields.getElementsByTagName("Row").item(j);
                    Element ree1 = (Element)row.getElementsByTagName("Field").item(0);
                    Element ree2 = (Element)row.getElementsByTagName("Field").item(1);
                    Element ree3 = (Element)row.getElementsByTagName("Field").item(2);

                    vPort.add(ree1.getAttribute("Value"));
                    vPort.add(ree2.getAttribute("Value"));
                    vPort.add(ree3.getAttribute("Value"));
                }
            }
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		return vPort;
	}

	/**
	 * Chooses the term table from the equipment type: 317 reads rme_optic_term and 315 reads
	 * rme_elec_term. For any other type the table name stays null. The query matches TERM_ID with
	 * DELETE_STATE 0 and returns TERM_ID and TERM_NO, two strings per row.
	 */
	private static Vector GetSpecifiedTerm(String strEqpTypeID, String strTermID) {
		Vector vTerm = new Vector();
		String strTableName = null;

		if (strEqpTypeID.equals("317")) {
			strTableName = "rme_optic_term";
		} else if (strEqpTypeID.equals("315")) {
			strTableName = "rme_elec_term";
		}

		 try {
	            // Construct the XML document
	            Document document = XMLDocUtils.createDocument();
	            // construct the XML table element
	            Element table = document.createElement("Table");
	            table.setAttribute("Name",strTableName);
	            // construct the XML FIELDS element
	            Element flds = document.createElement("Fields");
	            // construct the TERM_ID XML fld element， use PK
	            Element fld = document.createElement("Field");
	            flds.appendChild(fld);
	            table.appendChild(flds);
	            fld.setAttribute("Name","TERM_ID");
	            // TERM_ID is both the key condition and an output column, since it has no Output
	            // N.
	            fld.setAttribute("Value",strTermID);
	            fld.setAttribute("Type","java.lang.String");
	            fld.setAttribute("Condition","=");

	            // construct the element fld -- TERM_NO
	            fld  = document.createElement("Field");
	            flds.appendChild(fld);
	            fld.setAttribute("Name","TERM_NO");
	            fld.setAttribute("Type","java.lang.String");

	            // construct the fld -- DELETE_STATE
	            fld  = document.createElement("Field");
	            flds.appendChild(fld);
	            fld.setAttribute("Name","DELETE_STATE");
	            fld.setAttribute("Output","N");
	            fld.setAttribute("Value","0");
	            fld.setAttribute("Type","java.lang.String");
	            fld.setAttribute("Condition","=");

	            // Query data and store the results in the return XML document
	            Element xmlFields = DynamicDAO.QueryModel(table,document);

	            //返回端信息
	            String strErrorFlag = ((Element)xmlFields .getElementsByTagName("ErrorFlag").item(0)).getAttribute("Value");
	            if (Integer.parseInt(strErrorFlag) > 0) {
	                    for (int j =0; j < Integer.parseInt(strErrorFlag); j++) {
	                    Element row = (Element)xmlFields.getElementsByTagName("Row").item(j);
	                    Element ree1 = (Element)row.getElementsByTagName("Field").item(0);
	                    Element ree2 = (Element)row.getElementsByTagName("Field").item(1);
	                    // Pairs are appended in output order: TERM_ID first, then TERM_NO.
	                    vTerm.add(ree1.getAttribute("Value"));
	                    vTerm.add(ree2.getAttribute("Value"));
	                }
	            }
	        }
	        catch(Exception e) {
	            e.printStackTrace();
	        }
	        return vTerm;
	}
	
	/**
	 * Passes the equipment type, rate and domain, in that order, as the three parameters of the
	 * GetPortByRate SQL model. It returns three strings per matching row, in the model's column
	 * order.
	 */
	private static Vector GetPortByRate(String strEqpTypeID, String strRate, String strDomain) {
		Vector vPort = new Vector();

		try {
		// Construct the XML document
	       Document resModel = XMLDocUtils.createDocument();
	       Element flds = resModel.createElement("Fields");

	       Element fld = resModel.createElement("Field");
	       flds.appendChild(fld);
	       fld.setAttribute("Value",strEqpTypeID);
	       fld.setAttribute("Type","java.lang.String");

	       fld = resModel.createElement("Field");
	       flds.appendChild(fld);
	       fld.setAttribute("Value",strRate);
	       fld.setAttribute("Type","java.lang.String");

	       fld = resModel.createElement("Field");
	       flds.appendChild(fld);
	       fld.setAttribute("Value",strDomain);
	       fld.setAttribute("Type","java.lang.String");

			System.out.println(flds);
			// Get and process the results of the query
			Element xmlFields = DynamicDAO.ExecuteSQLModel(
					"GetPortByRate",flds,resModel);

			fld = (Element)xmlFields.getElementsByTagName("ErrorFlag").item(0);

			String strErrorFlag = fld.getAttribute("Value");

			System.out.println(fld);

			if (Integer.parseInt(strErrorFlag) > 0) {
				for (int i =0; i < Integer.parseInt(strErrorFlag); i++) {
					Element row = (Element)xmlFields.getElementsByTagName("Row").item(i);
					Element ree1 = (Element)row.getElementsByTagName("Field").item(0);
					Element ree2 = (Element)row.getElementsByTagName("Field").item(1);
					Element ree3 = (Element)row.getElementsByTagName("Field").item(2);
					vPort.add(ree1.getAttribute("Value"));
					vPort.add(ree2.getAttribute("Value"));
					vPort.add(ree3.getAttribute("Value"));
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return vPort;
	}

	/**
	 * Lists the ports of a card from RME_PORT, where CARD_ID matches and DELETE_STATE is 0. The
	 * result holds two Vectors: the first is flat with PORT_ID, PORT_NO, PORT_TYPE_ID per port,
	 * and the second holds one PORT_OPR_TYPE_ID per port. Port i's triple sits at indexes 3i to
	 * 3i+2 of the first Vector, and its fourth value at index i of the second. If anything fails
	 * before the two Vectors are added, the result has size zero.
	 */
	private static Vector GetPortByCard(String strCardID) {
		Vector vPort = new Vector();
		Vector vAllPort = new Vector();
		Vector vAllPortAuthority = new Vector();
		try {
	        // Construct the XML document
	        Document document = XMLDocUtils.createDocument();
	        // construct the XML table element
	        Element table = document.createElement("Table");
	        table.setAttribute("Name","RME_PORT");
	        // construct the XML FIELDS element
	        Element flds = document.createElement("Fields");
	        // construct the CARD_ID XML fld element as the condition
	        Element fld = document.createElement("Field");
	        flds.appendChild(fld);
	        table.appendChild(flds);
	        fld.setAttribute("Name","CARD_ID");
	        // CARD_ID carries Output N, so it filters without being returned, and each row starts
	        // at PORT_ID.
	        fld.setAttribute("Output","N");
	        fld.setAttribute("Value",strCardID);
	        fld.setAttribute("Type","java.lang.String");
	        fld.setAttribute("Condition","=");

	        // construct the element fld -- PORT_ID, PORT_NO, PORT_TYPE_ID, PORT_OPR_TYPE_ID
	        fld  = document.createElement("Field");
	        flds.appendChild(fld);
	        fld.setAttribute("Name","PORT_ID");
	        fld.setAttribute("Type","java.lang.String");

	        fld  = document.createElement("Field");
	        flds.appendChild(fld);
	        fld.setAttribute("Name","PORT_NO");
	        fld.setAttribute("Type","java.lang.String");

	        fld  = document.createElement("Field");
	        flds.appendChild(fld);
	        fld.setAttribute("Name","PORT_TYPE_ID");
	        fld.setAttribute("Type","java.lang.String");

	        fld  = document.createElement("Field");
	        flds.appendChild(fld);
	        fld.setAttribute("Name","PORT_OPR_TYPE_ID");
	        fld.setAttribute("Type","java.lang.String");

	        // construct the fld -- DELETE_STATE
	        fld  = document.createElement("Field");
	        flds.appendChild(fld);
	        fld.setAttribute("Name","DELETE_STATE");
	        fld.setAttribute("Output","N");
	        fld.setAttribute("Value","0");
	        fld.setAttribute("Type","java.lang.String");
	        fld.setAttribute("Condition","=");

	        // Query data and store the results in the return XML document
	        Element xmlFields = DynamicDAO.QueryModel(table,document);

	        //返回端信息
	        String strErrorFlag = ((Element)xmlFields .getElementsByTagName("ErrorFlag").item(0)).getAttribute("Value");
	        if (Integer.parseInt(strErrorFlag) > 0) {
	                for (int j =0; j < Integer.parseInt(strErrorFlag); j++) {
	                Element row = (Element)xmlFields.getElementsByTagName("Row").item(j);
	                Element ree1 = (Element)row.getElementsByTagName("Field").item(0);
	                Element ree2 = (Element)row.getElementsByTagName("Field").item(1);
	                Element ree3 = (Element)row.getElementsByTagName("Field").item(2);
	                Element ree4 = (Element)row.getElementsByTagName("Field").item(3);
	                vAllPort.add(ree1.getAttribute("Value"));
	                vAllPort.add(ree2.getAttribute("Value"));
	                vAllPort.add(ree3.getAttribute("Value"));
	                // The fourth column goes into a separate Vector, so the triples in vAllPort
	                // keep a stride of three.
	                vAllPortAuthority.add(ree4.getAttribute("Value"));
	            }
	        }
			vPort.add(vAllPort);
			vPort.add(vAllPortAuthority);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return vPort;
	}

	/**
	 * Chooses the term table from the equipment type: 4, 5 or 6 give rme_optic_term and 1, 2 or 3
	 * give rme_elec_term; any other type leaves it null. The table name and module id go to the
	 * GetTermByModule SQL model, in that order. Two strings come back per row.
	 */
	private static Vector GetTermByModule(String strEqpTypeID, String strModuleID) {
	        Vector vTerm = new Vector();
	        String strTableName = null;
	 
	        if (strEqpTypeID.equals("4")
	            || strEqpTypeID.equals("5") || strEqpTypeID.equals("6")) {
            strTableName = "rme_optic_term";
	        }else if(strEqpTypeID.equals("1")  || strEqpTypeID.equals("2")
	                  || strEqpTypeID.equals("3")){
            strTableName = "rme_elec_term";
	        }

	        try {
	            Document resModel = XMLDocUtils.createDocument();
	       
	            Element flds = resModel.createElement("Fields");
            Element fld = resModel.createElement("Field");
	            flds.appendChild(fld);
	            // The table name is sent as a parameter value, so the model receives the table to
	            // read from.
	            fld.setAttribute("Value",strTableName);
	            fld.setAttribute("Type","java.lang.Integer");
            fld = resModel.createElement("Field");
	            flds.appendChild(fld);
	            fld.setAttribute("Value",strModuleID);
	            fld.setAttribute("Type","java.lang.String");

            fld = resModel.createElement("Field");

	           // Get and process the results of the query
            Element xmlFields = DynamicDAO.ExecuteSQLModel("GetTermByModule",flds,resModel);

            fld = (Element)xmlFields.getElementsByTagName("ErrorFlag").item(0);

            String strErrorFlag = fld.getAttribute("Value");
            System.out.println("Print terms of the specified module：");

            // Zero rows return an empty Vector; each row adds its first two field values.
            if (Integer.parseInt(strErrorFlag) > 0) {
                for (int i =0; i < Integer.parseInt(strErrorFlag); i++) {
                    Element row = (Element)xmlFields.getElementsByTagName("Row").item(i);
                    Element ree1 = (Element)row.getElementsByTagName("Field").item(0);
                    Element ree2 = (Element)row.getElementsByTagName("Field").item(1);

                    vTerm.add(ree1.getAttribute("Value"));
                    vTerm.add(ree2.getAttribute("Value"));
                    
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return vTerm;
	}
	
	/**
	 * Queries the terms of an equipment through the optical or cable conjunction.
	 * @param strSelectTypeID selected resource type ID, decides the term table and conjunction
	 * @param strEqpID equipment ID
	 * @param strFieldName value passed to both conjunction conditions
	 * @return the term values, two per row
	 */
	private static Vector GetTermByEqp(String strSelectTypeID, String strEqpID, String strFieldName)
	{
			Vector vTerm = new Vector();
			String strTableName = null;
			String strDBSqlIndicator = null;

			// Types 703, 704 and 705 read rme_optic_term with opt_conjunction, and 803, 804 and
			// 808 read rme_elec_term with cbl_conjunction. Any other type leaves both values null.
			if(strSelectTypeID.equals("703") || strSelectTypeID.equals("704") || strSelectTypeID.equals("705"))
			{
				strTableName = "rme_optic_term";
				strDBSqlIndicator = "opt_conjunction";
			}
			else if(strSelectTypeID.equals("803") || strSelectTypeID.equals("804") || strSelectTypeID.equals("808"))
			{
				strTableName = "rme_elec_term";
				strDBSqlIndicator = "cbl_conjunction";
			}

			 try
			 {
		            // Construct the XML document
		            Document resModel = XMLDocUtils.createDocument();
		            Element flds = resModel.createElement("Fields");

		            // Seven parameters go to GetTermByEqp in this order: table, equipment id,
		            // select type, conjunction, field name, conjunction, field name.
		            Element fld = resModel.createElement("Field");
		            fld.setAttribute("Value",strTableName);
		            fld.setAttribute("Type","java.lang.Integer");
		            flds.appendChild(fld);
		            fld = resModel.createElement("Field");
		            fld.setAttribute("Value",strEqpID);
		            fld.setAttribute("Type","java.lang.String");
		            flds.appendChild(fld);
		            fld = resModel.createElement("Field");
		            fld.setAttribute("Value",strSelectTypeID);
		            fld.setAttribute("Type","java.lang.String");
		            flds.appendChild(fld);
		            fld = resModel.createElement("Field");
		            fld.setAttribute("Value",strDBSqlIndicator);
		            fld.setAttribute("Type","java.lang.Integer");
		            flds.appendChild(fld);
		            fld = resModel.createElement("Field");
		            fld.setAttribute("Value",strFieldName);
		            fld.setAttribute("Type","java.lang.String");
		            flds.appendChild(fld);
		            fld = resModel.createElement("Field");
		            fld.setAttribute("Value",strDBSqlIndicator);
		            fld.setAttribute("Type","java.lang.Integer");
		            flds.appendChild(fld);
		            fld = resModel.createElement("Field");
		            fld.setAttribute("Value",strFieldName);
		            fld.setAttribute("Type","java.lang.String");
		            flds.appendChild(fld);
		            System.out.println(flds);
		            // Get and process the results of the query
		            Element xmlFields = DynamicDAO.ExecuteSQLModel("GetTermByEqp",flds,resModel);

		            fld = (Element)xmlFields.getElementsByTagName("ErrorFlag").item(0);
		            String strErrorFlag = fld.getAttribute("Value");
		            System.out.println(fld);

		            //返回端信息
		            if(Integer.parseInt(strErrorFlag)>0)
		            {
		            	// Each matching row adds two strings, so n rows give 2n entries.
		            	for (int j =0; j < Integer.parseInt(strErrorFlag); j++)
		            	{
		            		Element row = (Element)xmlFields.getElementsByTagName("Row").item(j);
		            		Element ree1 = (Element)row.getElementsByTagName("Field").item(0);
		            		Element ree2 = (Element)row.getElementsByTagName("Field").item(1);
		            		vTerm.add(ree1.getAttribute("Value"));
		            		vTerm.add(ree2.getAttribute("Value"));
		            	}
		            }
		        }
		        catch(Exception e)
		        {
		            e.printStackTrace();
		        }
		        return vTerm;
		}
	/**
	 * Gets the connection information of the other end from the given table,
	 * looking the resource up as the A end and then as the Z end.
	 * @param strResID resource id
	 * @param strTableName name of the connection table
	 * @param strResAorZTypeID resource type id
	 * @return six values per connection
	 */
	public static Vector GetAnotherResFromCNCTLINE(String strResID, String strTableName, String strResAorZTypeID)
	{
		Vector vRes = new Vector();
		String sqlSend = "";

		sqlSend = "";
		sqlSend = sqlSend + "<?xml version=\"1.0\" encoding=\"GB2312\"?>";
		sqlSend = sqlSend + "<Table Name=\"" + escapeAttr(strTableName) +"\">";
		sqlSend = sqlSend + "<Fields>";
		sqlSend = sqlSend + "<Field Name=\"A_ID\" Output=\"N\" Value=\"" + escapeAttr(strResID) + "\" Type=\"java.lang.String\" Condition=\"=\"/>";
		// The A-side query returns six columns for the other end: Z_TYPE_ID, Z_ID, Z_NO, Z_EQP_ID,
		// LINE_DESC and LINE_LENGTH.
		sqlSend = sqlSend + "<Field Name=\"A_TYPE_ID\" Output=\"N\" Value=\"" + escapeAttr(strResAorZTypeID) + "\" Type=\"java.lang.Integer\" Condition=\"=\"/>";
		sqlSend = sqlSend + "<Field Name=\"Z_TYPE_ID\" Type=\"java.lang.Integer\"/>";
		sqlSend = sqlSend + "<Field Name=\"Z_ID\" Type=\"java.lang.String\"/>";
		sqlSend = sqlSend + "<Field Name=\"Z_NO\" Type=\"java.lang.String\"/>";
		sqlSend = sqlSend + "<Field Name=\"Z_EQP_ID\" Type=\"java.lang.String\"/>";
		sqlSend = sqlSend + "<Field Name=\"LINE_DESC\" Type=\"java.lang.String\"/>";
		sqlSend = sqlSend + "<Field Name=\"LINE_LENGTH\" Type=\"java.lang.String\"/>";
		sqlSend = sqlSend + "<Field Name=\"DELETE_STATE\" Output=\"N\" Value=\"0\" Type=\"java.lang.String\" Condition=\"=\"/>";
		sqlSend = sqlSend + "</Fields>";
		sqlSend = sqlSend + "</Table>";
		try
		{
			System.currentTimeMillis();
			org.w3c.dom.Document xmlDocument = XMLDocUtils.fromXML(sqlSend,false);
			Element table = (Element) xmlDocument .getElementsByTagName("Table").item(0);
			Element xmlReturn = DynamicDAO.QueryModel(table, xmlDocument);
			int iErrorFlag = Integer.parseInt(((Element) xmlReturn.getElementsByTagName("ErrorFlag").item(0)).getAttribute("Value"));
			if (iErrorFlag > 0)
			{
				for (int i = 0; i < Integer.parseInt(((Element) xmlReturn.getElementsByTagName("ErrorFlag").item(0)).getAttribute("Value")); i++)
				{
					Element rowA = (Element) xmlReturn.getElementsByTagName("Row").item(i);
					Element re1 = (Element) rowA.getElementsByTagName("Field").item(0);
					Element re2 = (Element) rowA.getElementsByTagName("Field").item(1);
					Element re3 = (Element) rowA.getElementsByTagName("Field").item(2);
					Element re4 = (Element) rowA.getElementsByTagName("Field").item(3);
					Element re5 = (Element) rowA.getElementsByTagName("Field").item(4);
					Element re6 = (Element) rowA.getElementsByTagName("Field").item(5);
					Element re7 = (Element) rowA.getElementsByTagName("Field").item(6);
					// The first six fields are added by position, so each connection fills six
					// consecutive entries. Example: one A-side and one Z-side row give twelve.
					vRes.add(re1.getAttribute("Value"));
					vRes.add(re2.getAttribute("Value"));
					vRes.add(re3.getAttribute("Value"));
					vRes.add(re4.getAttribute("Value"));
					vRes.add(re5.getAttribute("Value"));
					vRes.add(re6.getAttribute("Value"));
				}
			}

			// The same lookup with this resource as the Z end. It reports the A-side columns in
			// the same six positions, so callers can read both halves alike.
			sqlSend = "";
			sqlSend = sqlSend + "<?xml version=\"1.0\" encoding=\"GB2312\"?>";
			sqlSend = sqlSend + "<Table Name=\"" + escapeAttr(strTableName) +"\">";
			sqlSend = sqlSend + "<Fields>";
			sqlSend = sqlSend + "<Field Name=\"Z_ID\" Output=\"N\" Value=\"" + escapeAttr(strResID) + "\" Type=\"java.lang.String\" Condition=\"=\"/>";
			sqlSend = sqlSend + "<Field Name=\"Z_TYPE_ID\" Output=\"N\" Value=\"" + escapeAttr(strResAorZTypeID) + "\" Type=\"java.lang.Integer\" Condition=\"=\"/>";
			sqlSend = sqlSend + "<Field Name=\"A_TYPE_ID\" Type=\"java.lang.String\"/>";
			sqlSend = sqlSend + "<Field Name=\"A_ID\" Type=\"java.lang.String\"/>";
			sqlSend = sqlSend + "<Field Name=\"A_NO\" Type=\"java.lang.String\"/>";
			sqlSend = sqlSend + "<Field Name=\"A_EQP_ID\" Type=\"java.lang.String\"/>";
			sqlSend = sqlSend + "<Field Name=\"LINE_DESC\" Type=\"java.lang.String\"/>";
			sqlSend = sqlSend + "<Field Name=\"LINE_LENGTH\" Type=\"java.lang.String\"/>";
			sqlSend = sqlSend + "<Field Name=\"DELETE_STATE\" Output=\"N\" Value=\"0\" Type=\"java.lang.String\" Condition=\"=\"/>";
			sqlSend = sqlSend + "</Fields>";
			sqlSend = sqlSend + "</Table>";
			xmlDocument = XMLDocUtils.fromXML(sqlSend,false);
			table = (Element) xmlDocument.getElementsByTagName("Table").item(0);
			xmlReturn = DynamicDAO.QueryModel(table, xmlDocument);
			iErrorFlag = Integer.parseInt(((Element) xmlReturn.getElementsByTagName("ErrorFlag").item(0)).getAttribute("Value"));
			if (iErrorFlag > 0)
			{
				for (int i = 0; i < Integer.parseInt(((Element) xmlReturn.getElementsByTagName("ErrorFlag").item(0)).getAttribute("Value")); i++)
				{
					Element rowA = (Element) xmlReturn.getElementsByTagName("Row").item(i);
					Element re1 = (Element) rowA.getElementsByTagName("Field").item(0);
					Element re2 = (Element) rowA.getElementsByTagName("Field").item(1);
					Element re3 = (Element) rowA.getElementsByTagName("Field").item(2);
					Element re4 = (Element) rowA.getElementsByTagName("Field").item(3);
					Element re5 = (Element) rowA.getElementsByTagName("Field").item(4);
					Element re6 = (Element) rowA.getElementsByTagName("Field").item(5);
					Element re7 = (Element) rowA.getElementsByTagName("Field").item(6);
					vRes.add(re1.getAttribute("Value"));
					vRes.add(re2.getAttribute("Value"));
					vRes.add(re3.getAttribute("Value"));
					vRes.add(re4.getAttribute("Value"));
					vRes.add(re5.getAttribute("Value"));
					vRes.add(re6.getAttribute("Value"));
				}
			}
		}
		catch (Exception e)
		{
			// As in the other helpers, a failure is only printed and the entries gathered so far
			// are returned.
			e.printStackTrace();
		}

		return vRes;
	}	
		
		/**
		 * Answers whether the A–B link is flagged with ISVIRTURAL = 1 and DELETE_STATE 0. It first
		 * tries strResA as RESA_ID with strType as its type. Only if that finds no row does it try
		 * the swapped direction, where strType is checked as RES_TYPEB_ID, so the type stays tied
		 * to strResA. A positive row count in either query gives true; a failure gives false.
		 */
		private static boolean isVirtural(String strResA, String strResB, String strTableName, String strType) {

			boolean isVirtual = false;

			String sqlSend = "";
			sqlSend = "";
			sqlSend = sqlSend + "<?xml version=\"1.0\" encoding=\"GB2312\"?>";
			sqlSend = sqlSend + "<Table Name=\"" + escapeAttr(strTableName) +"\">";
			sqlSend = sqlSend + "<Fields>";
			sqlSend = sqlSend + "<Field Name=\"RESA_ID\" Output=\"N\" Value=\"" + escapeAttr(strResA) + "\" Type=\"java.lang.String\" Condition=\"=\"/>";
			sqlSend = sqlSend + "<Field Name=\"RESB_ID\" Output=\"N\" Value=\"" + escapeAttr(strResB) + "\" Type=\"java.lang.String\" Condition=\"=\"/>";
			sqlSend = sqlSend + "<Field Name=\"RES_TYPEA_ID\" Output=\"N\" Value=\"" + escapeAttr(strType) + "\" Type=\"java.lang.Integer\" Condition=\"=\"/>";
			// ISVIRTURAL is listed once as an output and again below as a condition on value 1;
			// only the row count is used.
			sqlSend = sqlSend + "<Field Name=\"ISVIRTURAL\" Type=\"java.lang.String\"/>";
			sqlSend = sqlSend + "<Field Name=\"DELETE_STATE\" Output=\"N\" Value=\"0\" Type=\"java.lang.String\" Condition=\"=\"/>";
			sqlSend = sqlSend + "<Field Name=\"ISVIRTURAL\" Output=\"N\" Value=\"1\" Type=\"java.lang.String\" Condition=\"=\"/>";
			sqlSend = sqlSend + "</Fields>";
			sqlSend = sqlSend + "</Table>";

			// the same check with the A and B ends swapped
			String sqlSendReverse = "";
			sqlSendReverse = sqlSendReverse + "<?xml version=\"1.0\" encoding=\"GB2312\"?>";
			sqlSendReverse = sqlSendReverse + "<Table Name=\"" + escapeAttr(strTableName) +"\">";
			sqlSendReverse = sqlSendReverse + "<Fields>";
			sqlSendReverse = sqlSendReverse + "<Field Name=\"RESA_ID\" Output=\"N\" Value=\"" + escapeAttr(strResB) + "\" Type=\"java.lang.String\" Condition=\"=\"/>";
			sqlSendReverse = sqlSendReverse + "<Field Name=\"RESB_ID\" Output=\"N\" Value=\"" + escapeAttr(strResA) + "\" Type=\"java.lang.String\" Condition=\"=\"/>";
			sqlSendReverse = sqlSendReverse + "<Field Name=\"RES_TYPEB_ID\" Output=\"N\" Value=\"" + escapeAttr(strType) + "\" Type=\"java.lang.Integer\" Condition=\"=\"/>";
			sqlSendReverse = sqlSendReverse + "<Field Name=\"ISVIRTURAL\" Type=\"java.lang.String\"/>";
			sqlSendReverse = sqlSendReverse + "<Field Name=\"DELETE_STATE\" Output=\"N\" Value=\"0\" Type=\"java.lang.String\" Condition=\"=\"/>";
			sqlSendReverse = sqlSendReverse + "<Field Name=\"ISVIRTURAL\" Output=\"N\" Value=\"1\" Type=\"java.lang.String\" Condition=\"=\"/>";
			sqlSendReverse = sqlSendReverse + "</Fields>";
			sqlSendReverse = sqlSendReverse + "</Table>";
			try
			{
				org.w3c.dom.Document xmlDocument = XMLDocUtils.fromXML(sqlSend,false);
				Element table = (Element) xmlDocument .getElementsByTagName("Table").item(0);
				Element xmlReturn = DynamicDAO.QueryModel(table, xmlDocument);
				int iErrorFlag = Integer.parseInt(((Element) xmlReturn.getElementsByTagName("ErrorFlag").item(0)).getAttribute("Value"));
				// A positive count ends the check without running the reverse query.
				if (iErrorFlag > 0) {
					isVirtual = true;
				}
				else
				{
					xmlDocument = XMLDocUtils.fromXML(sqlSendReverse,false);
					table = (Element) xmlDocument .getElementsByTagName("Table").item(0);
					xmlReturn = DynamicDAO.QueryModel(table, xmlDocument);
					iErrorFlag = Integer.parseInt(((Element) xmlReturn.getElementsByTagName("ErrorFlag").item(0)).getAttribute("Value"));
					if (iErrorFlag > 0) {
						isVirtual = true;
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			return isVirtual;
		}		
	/**
	 * Loads the section row, runs the OPT_ or CBL_Another_InfoShow SQL model with twelve
	 * positional fields, and writes one output Row per returned Row. Each output Row holds
	 * A_TYPE_ID, A_ID, A_NO, B_TYPE_ID, B_ID, B_NO, Eqp, "A or Z", Desp and Length. Only source
	 * types 701 and 801 build a query and choose a model.
	 */
	public void getLineInfo(String sourceResID, String sourceResType) throws AppException, XMLDocException
	{
		System.out.println("getLineInfo Begin at:"+ System.currentTimeMillis());		
		
		//getSectInfo
		String sectInfo = "";
		if(sourceResType.equals("701")){
			// For 701 the lookup is OPT_OPTICAL_SECT keyed by OPT_SECT_ID; the 801 branch below
			// mirrors it on CBL_CABLE_SECT.
			sectInfo =
				"<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
				"<Table Name=\"" + "OPT_OPTICAL_SECT" + "\">"+
				"<Fields>"+
					"<Field Name=\"OPT_SECT_NO\" Type=\"java.lang.String\"/>"+
					"<Field Name=\"OPT_SECT_ID\" Output=\"N\" Value=\"" + escapeAttr(sourceResID) + "\" Type=\"java.lang.String\" Condition=\"=\"/>"+
					"<Field Name=\"BEGIN_ID\" Type=\"java.lang.Integer\" />"+
					"<Field Name=\"BEGIN_TYPE_ID\" Type=\"java.lang.String\"/>"+
					"<Field Name=\"END_ID\" Type=\"java.lang.String\"/>"+
					"<Field Name=\"END_TYPE_ID\" Type=\"java.lang.String\"/>"+
				"</Fields>"+
			"</Table>";
		}
		if(sourceResType.equals("801")){
			sectInfo = 
				"<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
				"<Table Name=\"" + "CBL_CABLE_SECT" + "\">"+
				"<Fields>"+
					"<Field Name=\"CBL_SECT_NO\" Type=\"java.lang.String\"/>"+
					"<Field Name=\"CBL_SECT_ID\" Output=\"N\" Value=\"" + escapeAttr(sourceResID) + "\" Type=\"java.lang.String\" Condition=\"=\"/>"+
					"<Field Name=\"BEGIN_ID\" Type=\"java.lang.Integer\" />"+
					"<Field Name=\"BEGIN_TYPE_ID\" Type=\"java.lang.String\"/>"+
					"<Field Name=\"END_ID\" Type=\"java.lang.String\"/>"+
					"<Field Name=\"END_TYPE_ID\" Type=\"java.lang.String\"/>"+
				"</Fields>"+
			"</Table>";
		}
		Document xmlDocument = XMLDocUtils.fromXML(sectInfo,false);
		Element table = (Element) xmlDocument .getElementsByTagName("Table").item(0);
		Element xmlReturn = DynamicDAO.QueryModel(table, xmlDocument);
		String sectName = "";
		String strBeginType = "";
		String strBeginName = "";
		String strEndType = "";
		String strEndName = "";
		String sectNumber = "";
		int errorFlag = Integer.parseInt(((Element) xmlReturn.getElementsByTagName("ErrorFlag").item(0)).getAttribute("Value"));
		// Only the first Row is read. Its five output fields arrive in request order (number,
		// BEGIN_ID, BEGIN_TYPE_ID, END_ID, END_TYPE_ID), so item(1) and item(2) hold the begin
		// values and item(3) and item(4) the end values.
		if(errorFlag > 0){
			Element rowS = (Element) xmlReturn.getElementsByTagName("Row").item(0);
			Element ree1 = (Element) rowS.getElementsByTagName("Field").item(0);
			sectNumber = ree1.getAttribute("Value");
			Element ree2 = (Element) rowS.getElementsByTagName("Field").item(1);
			strBeginType = ree2.getAttribute("Value");
			Element ree3 = (Element) rowS.getElementsByTagName("Field").item(2);
			// GetDiasplayValue takes item(2) as its first argument and item(1), held in
			// strBeginType, as its second; the end name below follows the same order.
			strBeginName = GetDisplayNameValue.GetDiasplayValue(ree3.getAttribute("Value"),strBeginType);
			System.out.println("strBeginName is:"+strBeginName);

			Element ree4 = (Element) rowS.getElementsByTagName("Field").item(3);
			strEndType = ree4.getAttribute("Value");
			Element ree5 = (Element) rowS.getElementsByTagName("Field").item(4);
			strEndName = GetDisplayNameValue.GetDiasplayValue(ree5.getAttribute("Value"),strEndType);
			System.out.println("strEndName is:"+strEndName);
		}
		System.out.println("get sect info end");

		//get another infoShow
		String packageName = "";
		String fieldName = "";
		if(sourceResType.equals("701")){
			packageName = "OPT_Another_InfoShow";
			fieldName = optField;
		}
		if(sourceResType.equals("801")){
			packageName = "CBL_Another_InfoShow";
			fieldName = cblField;
		}
		System.out.println("get field name end");
		// The model's parameters go into a DOM from getDOM. The order below is id, id, field, id,
		// field, id, port, id, port, id, id, id: twelve values in all.
		Document rowModel = getDOM();
		Element addFields = rowModel.createElement("Fields");

		Element addFld = rowModel.createElement("Field");
		addFields.appendChild(addFld);
		addFld.setAttribute("Value",sourceResID);
		addFld.setAttribute("Type","java.lang.String");

		addFld = rowModel.createElement("Field");
		addFields.appendChild(addFld);
		addFld.setAttribute("Value",sourceResID);
		addFld.setAttribute("Type","java.lang.String");

		addFld = rowModel.createElement("Field");
		addFields.appendChild(addFld);
		addFld.setAttribute("Value",fieldName);
		// The fieldName and portField parameters carry an empty Type, unlike the id parameters,
		// which are typed as String.
		addFld.setAttribute("Type","");

		addFld = rowModel.createElement("Field");
		addFields.appendChild(addFld);
		addFld.setAttribute("Value",sourceResID);
		addFld.setAttribute("Type","java.lang.String");

		addFld = rowModel.createElement("Field");
		addFields.appendChild(addFld);
		addFld.setAttribute("Value",fieldName);
		addFld.setAttribute("Type","");	
		
		addFld = rowModel.createElement("Field");
		addFields.appendChild(addFld);
		addFld.setAttribute("Value",sourceResID);
		addFld.setAttribute("Type","java.lang.String");

		addFld = rowModel.createElement("Field");
		addFields.appendChild(addFld);
		addFld.setAttribute("Value",portField);
		addFld.setAttribute("Type","");
		
		addFld = rowModel.createElement("Field");
		addFields.appendChild(addFld);
		addFld.setAttribute("Value",sourceResID);
		addFld.setAttribute("Type","java.lang.String");

		addFld = rowModel.createElement("Field");
		addFields.appendChild(addFld);
		addFld.setAttribute("Value",portField);
		addFld.setAttribute("Type","");
		
		addFld = rowModel.createElement("Field");
		addFields.appendChild(addFld);
		addFld.setAttribute("Value",sourceResID);
		addFld.setAttribute("Type","java.lang.String");

		addFld = rowModel.createElement("Field");
		addFields.appendChild(addFld);
		addFld.setAttribute("Value",sourceResID);
		addFld.setAttribute("Type","java.lang.String");
		
		addFld = rowModel.createElement("Field");
		addFields.appendChild(addFld);
		addFld.setAttribute("Value",sourceResID);
		addFld.setAttribute("Type","java.lang.String");			
		
		System.out.println("get pair begin");
		Element infoShow = DynamicDAO.ExecuteSQLModel(packageName, addFields, rowModel);
		// The first child of the model's result is read as ErrorFlag. A Value of "-1" turns its
		// Description into an AppException, and any other value continues to the Rows.
		Element elementErrorFlag = (Element)infoShow.getChildNodes().item(0);
		if(elementErrorFlag.getAttribute("Value").equals("-1")){
			throw new AppException(elementErrorFlag.getAttribute("Description"));
		}
		NodeList nodeListPair = infoShow.getElementsByTagName("Row");
		
		System.out.println("nodeListPair length is:"+nodeListPair.getLength());

		// The output is built in a fresh DOM; rootElement is handed to setOutputContent at the end
		// without being appended to the document.
		Document document = getDOM();
		Element rootElement = document.createElement("ConnectionInfo");

		Vector vPortID = new Vector();
		String strEqpName = ""; //the infoDTO's EQP Name
		// Cache keys for the B-end name lookup: intAPreEqpID and intZPreEqpID store a B type,
		// intAPreTypeID and intZPreTypeID a B id. The third and fourth slots store only an id.
		String intAPreEqpID = "";	
		String intAPreTypeID = "";
		String intZPreEqpID = "";
		String intZPreTypeID = "";

		String strSecondEqpName = "";
		String strThirdEqpName = "";
		String strFourthEqpName = "";

		String strThirdPreTypeID = "";
		String strFourthPreTypeID = "";
		long timeStart = System.currentTimeMillis();
	
		int intNodeListNumber = nodeListPair.getLength();
		// Rows are walked through sibling links from the first Row, so each Row's next sibling
		// must be the next Row; the number of passes comes from getLength.
		Node nodeA = nodeListPair.item(0);
		for(int nodeIndex = 0; nodeIndex < intNodeListNumber; nodeIndex ++){		
			Element itemRow = document.createElement("Row");
			rootElement.appendChild(itemRow);
			// Each Row's child nodes are read as eight positional Fields: A id, A no, B id, B
			// type, B no, B equipment type, description flag and A-or-Z. Every child must be an
			// Element for the casts to hold.
			NodeList nodeListDTO = nodeA.getChildNodes();
			nodeA = nodeA.getNextSibling();
		
			String strAResID = ((Element)nodeListDTO.item(0)).getAttribute("Value");
			String strAResNO =  ((Element)nodeListDTO.item(1)).getAttribute("Value");
			String strBResID = ((Element)nodeListDTO.item(2)).getAttribute("Value");
			String strBResType = ((Element)nodeListDTO.item(3)).getAttribute("Value");
			String strBResNO = ((Element)nodeListDTO.item(4)).getAttribute("Value");
			String strBEqpTypeID = ((Element)nodeListDTO.item(5)).getAttribute("Value");
			String strDespFlag = ((Element)nodeListDTO.item(6)).getAttribute("Value");
			String strAorZ = ((Element)nodeListDTO.item(7)).getAttribute("Value");
			
			// A B end that HasBeenDelete rejects is cleared, and strDespFlag "0" then makes Desp
			// "true". Example: B type 310 whose id has no RME_PORT row in delete state 0 gives
			// B_TYPE_ID "0", empty B_ID, B_NO and Eqp, and Desp "true".
			if(HasBeenDelete(strBResType, strBResID)){
				strBResType = "0";
				strBResID = "";
				strBResNO = "";
				strBEqpTypeID = "";
				strDespFlag = "0";
				strAorZ = ""; 
			}

			Element itemDTO = document.createElement("Field");
			itemRow.appendChild(itemDTO);
			itemDTO.setAttribute("Name","A_TYPE_ID");	
			// 701 writes 702 and 801 writes 802; any other source type leaves this Field without a
			// Value.
			if(sourceResType.equals("701")){
				itemDTO.setAttribute("Value", "702");
			}
			if(sourceResType.equals("801")){
				itemDTO.setAttribute("Value", "802");
			}
			itemDTO = document.createElement("Field");
			itemRow.appendChild(itemDTO);
			itemDTO.setAttribute("Name","A_ID");
			itemDTO.setAttribute("Value",strAResID);
			
			itemDTO = document.createElement("Field");
			itemRow.appendChild(itemDTO);
			itemDTO.setAttribute("Name","A_NO");
			itemDTO.setAttribute("Value",strAResNO);
			
			itemDTO = document.createElement("Field");
			itemRow.appendChild(itemDTO);
			itemDTO.setAttribute("Name","B_TYPE_ID");
			itemDTO.setAttribute("Value",strBResType);

			itemDTO = document.createElement("Field");
			itemRow.appendChild(itemDTO);
			itemDTO.setAttribute("Name","B_ID");
			itemDTO.setAttribute("Value",strBResID);	
			
			itemDTO = document.createElement("Field");
			itemRow.appendChild(itemDTO);
			itemDTO.setAttribute("Name","B_NO");
			itemDTO.setAttribute("Value",strBResNO);
			
			// equipment name of the B end; up to four looked-up names are reused for a repeated B end
			itemDTO = document.createElement("Field");
			itemRow.appendChild(itemDTO);
			itemDTO.setAttribute("Name","Eqp");	
		
			// The B-end name is looked up at most once for each distinct pair of resource type and
			// B_ID in the first two slots; only a later row with the same B end reuses the cached
			// name. The third and fourth slots match on the B_ID together with the second slot's
			// resource type. Any B end beyond those four is looked up again on every row.
			if(strBResID != null && !strBResID.equals("")){
				// Example: B ends (310,P1), (310,P1), (317,T1) and (310,P2) in turn. The first
				// fills slot one by lookup, and the second reuses it. The third fills slot two.
				// The fourth fills slot three with id P2. A later (310,P2) row reuses slot three
				// only if its type equals slot two's type 317, so here it is looked up again.
				if(intAPreEqpID.equals("") && intAPreTypeID.equals("")){
					strEqpName = getEqpName(strBResType, strBResID, strBEqpTypeID);
					itemDTO.setAttribute("Value", strEqpName);
					intAPreEqpID = strBResType;
					intAPreTypeID = strBResID;
				}
				else if(intAPreEqpID.equals(strBResType) && intAPreTypeID.equals(strBResID)){
					itemDTO.setAttribute("Value", strEqpName);
				}else{			
					if(intZPreEqpID.equals("") && intZPreTypeID.equals("")){
						strSecondEqpName = getEqpName(strBResType, strBResID, strBEqpTypeID);
						itemDTO.setAttribute("Value", strSecondEqpName);
						intZPreEqpID = strBResType;
						intZPreTypeID = strBResID;
					}else if(intZPreEqpID.equals(strBResType) && intZPreTypeID.equals(strBResID)){
						itemDTO.setAttribute("Value", strSecondEqpName);
					}else{
						if(strThirdPreTypeID.equals("")){
							strThirdEqpName = getEqpName(strBResType, strBResID, strBEqpTypeID);
							itemDTO.setAttribute("Value", strThirdEqpName);
							strThirdPreTypeID = strBResID;
						}else if(intZPreEqpID.equals(strBResType) && strThirdPreTypeID.equals(strBResID)){
							itemDTO.setAttribute("Value", strThirdEqpName);
						}else{
							if(strFourthPreTypeID.equals("")){
								strFourthEqpName = getEqpName(strBResType, strBResID, strBEqpTypeID);
								itemDTO.setAttribute("Value", strFourthEqpName);
								strFourthPreTypeID = strBResID;
							}else if(intZPreEqpID.equals(strBResType) && strFourthPreTypeID.equals(strBResID)){
								itemDTO.setAttribute("Value", strFourthEqpName);
							}else{
									itemDTO.setAttribute("Value", getEqpName(strBResType, strBResID, strBEqpTypeID));
							}
						}
					}
				}
			}else{
				// An empty B id gives an empty Eqp, which always happens after HasBeenDelete has
				// cleared the B end.
				itemDTO.setAttribute("Value", "");
			}	
			itemDTO = document.createElement("Field");
			itemRow.appendChild(itemDTO);
			itemDTO.setAttribute("Name","A or Z");
			itemDTO.setAttribute("Value", strAorZ);

			itemDTO = document.createElement("Field");
			itemRow.appendChild(itemDTO);
			itemDTO.setAttribute("Name","Desp");
			
			// Desp is "true" only when the flag is exactly "0"; any other value, including empty,
			// gives "false".
			if(strDespFlag.equals("0")){
				itemDTO.setAttribute("Value","true");
			}else{
				itemDTO.setAttribute("Value","false");
			}
			
			itemDTO = document.createElement("Field");
			itemRow.appendChild(itemDTO);
			itemDTO.setAttribute("Name","Length");
			// Length is always written with an empty Value on this path.
			itemDTO.setAttribute("Value","");
		}
		System.out.println("for end at:"+(System.currentTimeMillis() - timeStart));
		setOutputContent(rootElement);
		System.out.println("getLineInfo end at:"+System.currentTimeMillis());
	}

	/**
	 * 输入：strEqpTypeID为所属设备类型ID；strResTypeID为资源类型ID；strResID为资源ID；strOperationType为操作方式
	 * 输出：连接信息的XML
	 */
	public void processBuiz() throws AppException, XMLDocException{
		long timeStart = System.currentTimeMillis();
		Element dataObject = (Element)this.getInputContent();
		String strBeginPort = "";
		String strEndPort = "";
		//获取所属设备类型ID
		String strEqpTypeID = ((Element) dataObject.getElementsByTagName("Field").item(0)).getAttribute("Value");
		System.out.println("strEqpTypeID is:"+strEqpTypeID);
		//获取资源类型
		String strResTypeID = ((Element) dataObject.getElementsByTagName("Field").item(1)).getAttribute("Value");
		System.out.println("strResTypeID is:"+strResTypeID);
		//获取资源ID
		String strResID = ((Element) dataObject.getElementsByTagName("Field").item(2)).getAttribute("Value");
		System.out.println("strResID is:"+strResID);
		//获取操作类型
		String strOperationType = ((Element) dataObject.getElementsByTagName("Field").item(3)).getAttribute("Value");
		System.out.println("strOperationType is:"+strOperationType);

		ArrayList outArrayList = null;
		// getAttribute gives "" rather than null for a missing attribute, so this check also
		// covers a Field with no Value.
		if (strResID.equals("")) {
			throw new AppException("RESID：strResID is NULL！");
		}else  {
			ConnectionInfoDao infoDao = new ConnectionInfoDao();
			try{
				infoDao.ConnectToDB();
				// A non-numeric resource type makes parseInt throw, and the catch turns that into
				// an AppException with only the message kept.
				outArrayList = infoDao.GetConnectionInfo(Integer.parseInt(strResTypeID), strResID);
				// DisConnectToDB runs only when the query succeeds; cleanUp in the finally block
				// runs on both paths.
				infoDao.DisConnectToDB();
			}catch (Exception e) {
				throw new AppException(e.getMessage());
            }finally{
            	infoDao.cleanUp();
            }
		}
		System.out.println("**********"+System.currentTimeMillis());
        
        	// outArrayList is assigned by this point, because the empty-id branch throws and
        	// every failure inside the try rethrows.
        	setOutputContent(ConnectionInfoVO.toDOM(getDOM(),outArrayList));
        	
        // The elapsed time covers reading the input, the DAO call and the DOM conversion, and it
        // goes to Debug instead of stdout.
        long lTime= System.currentTimeMillis() - timeStart;
        Debug.println("ConnectionInfoShow:processBuiz:");
        Debug.println(Long.toString(lTime));
	}
	/**
	 * Returns true when the B end should be treated as gone: a null or empty type or id, no
	 * matching row in state 0, or an empty number column. Types 310, 317 and 315 are checked in
	 * RME_PORT, RME_OPTIC_TERM and RME_ELEC_TERM; any other type returns false without a query.
	 * Example: type 317 with a TERM_NO of "5" returns false.
	 */
	private boolean   HasBeenDelete(String nEqpTypeID, String sourceObjectID) {
		//Check it throuth EQP type ...
		if(nEqpTypeID == null || sourceObjectID == null  ||nEqpTypeID.equals("") || sourceObjectID.equals("")){
			 return true;
		}
		
		// A non-numeric type throws NumberFormatException here, which is not caught in this
		// method.
		int nType = Integer.parseInt(nEqpTypeID);
		String strTable = "";
		String strFNoField = "";
		String strFIDField = "";
		if(nType == 310){
			strTable = "RME_PORT";
			strFNoField = "PORT_NO";
			strFIDField = "PORT_ID";
		}else if(nType == 317){
			strTable = "RME_OPTIC_TERM";
			strFNoField = "TERM_NO";
			strFIDField = "TERM_ID";
 		}else if(nType == 315){
 			strTable = "RME_ELEC_TERM";
 			strFNoField = "TERM_NO";
 			strFIDField = "TERM_ID";
 		}else{
 			return false;	
 		}
		// Table and column names come from the three fixed choices above; only the id comes from
		// input and goes through escapeAttr.
		String sqlSend = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
							"<Table Name=\"" + strTable + "\">"+
								"<Fields>"+
									"<Field Name=\"" + strFIDField + "\" Output=\"N\" Value=\"" + escapeAttr(sourceObjectID) +"\" Type=\"java.lang.String\" Condition=\"=\"/>"+
									"<Field Name=\"delete_state\" Output=\"N\" Value=\"0\" Type=\"java.lang.String\" Condition=\"=\"/>"+
									"<Field Name=\"" + strFNoField + "\" Type=\"java.lang.String\"/>"+
								"</Fields>"+
							"</Table>";

		Document xmlDocument = null;
		try
		{
			xmlDocument = XMLDocUtils.fromXML(sqlSend,false);
		}
		catch (XMLDocException e)
		{
			// On a parse failure only a debug line with the id is written.
			Debug.println(outdoors_error79 + sourceObjectID);
		}
		String role_port = "";
		Element table = (Element) xmlDocument.getElementsByTagName("Table").item(0);
		Element xmlReturn = DynamicDAO.QueryModel(table, xmlDocument);
		// The first Field element anywhere in the result is taken as the number column of the
		// matching row; no Field at all means no match.
		Element fld = (Element) xmlReturn.getElementsByTagName("Field").item(0);
		if(fld == null){
			return true;
		}
		role_port = fld.getAttribute("Value");
		if( role_port == null ||  role_port.equals("")  ) {
			return true;
		}
		return  false;	
	}
	/**
	 * Runs processBuiz on a fixed six-Field input through a DOMDataBusImpl, then prints the output
	 * XML and the elapsed milliseconds. Only the first four Field values are read: 302 as
	 * equipment type, 313 as resource type, the long id, and 4 as operation type.
	 */
	public static void main(String [] args){
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"GB2312\"?>")
		.append("<Fields>")
		.append("<Field Value=\"302\" Type=\"java.lang.String\"/>")
		.append("<Field Value=\"313\" Type=\"java.lang.String\"/>")
		.append("<Field Value=\"000103130000000000815845\" Type=\"java.lang.String\"/>")
		.append("<Field Value=\"4\" Type=\"java.lang.String\"/>")
		.append("<Field Value=\"\" Type=\"java.lang.String\"/>")
		.append("<Field Value=\"\" Type=\"java.lang.String\"/>")
		.append("</Fields>");

		try{
			ConnectionInfoShow action = new ConnectionInfoShow();
	    	DOMDataBusImpl dataBus = new DOMDataBusImpl(sb.toString());
	    	// init binds the data bus, so getInputContent and setOutputContent inside processBuiz
	    	// read from and write to it.
	    	action.init(dataBus, null, null);

			long t0 = System.currentTimeMillis();
			action.processBuiz();
	    	System.out.println(dataBus.outputToXML());
	    	System.out.println(System.currentTimeMillis() - t0);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	}
