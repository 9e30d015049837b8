/*
 * Recomputes and stores a text summary of connections for cable and optical sections, driven by a
 * list of Field elements in the request XML. processBuiz reads each Field's type and id and hands
 * it to updateSectField, which resolves the affected section ids and writes the result of
 * getConnInfoBySect into CONNECTION_INFO. getConnInfoBySect reads the section's two endpoints and,
 * for each one, labels it through getResNo and lists its matched pairs through getAllPairConn.
 * Every database step opens its own BasicDAO and releases it in a finally block, and any failure
 * is rethrown as an AppException carrying only the message.
 */
package com.talletia.resmaster.pipeline.javabean;

import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.ResultSet;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Runs as a business-logic handler: the request comes from getInputContent, and the single output
 * element is handed to setOutputContent.
 */
public class GetSectConnInfo extends BuizLogicHandler {
	/**
	 * Upper bound, in characters, on the summary stored per section; getConnInfoBySect cuts longer
	 * text to this length.
	 */
	private int INFO_LENGTH = 1500;

	/**
	 * Escapes single quotes so the value can be embedded in a SQL string literal.
	 */
	private static String sqlValue(String value) {
		// A null value passes through unchanged; for example O'Brien becomes O''Brien, which
		// closes no quote inside the literal.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Produces one output element whose ErrorFlag holds Value 0 when all fields are processed, or
	 * -1 with the exception message when one fails.
	 */
	public void processBuiz() throws AppException, XMLDocException {
		Debug.println("GetSectConnInfo processBuiz");
		Document dom = getDOM();
		Element elem = (Element) getInputContent();
		int subSize;
		Element element;
		String resType, resId;
		int type;
		try {
			// The Field list is searched again on each pass, so item(n) indexes the same
			// descendant order that getLength counted.
			subSize = elem.getElementsByTagName("Field").getLength();
			for (int n = 0; n < subSize; n++) {
				element = (Element) elem.getElementsByTagName("Field").item(n);
				resType = element.getAttribute("restypeid");
				// A restypeid that is not an integer throws NumberFormatException, which is not an
				// AppException and so does not produce the -1 ErrorFlag.
				type = Integer.parseInt(resType);
				resId = element.getAttribute("resid");
				updateSectField(type, resId);
			}
		} catch (AppException e) {
			Element outElement = dom.createElement("output");
			Element errElem = dom.createElement("ErrorFlag");
			outElement.appendChild(errElem);
			errElem.setAttribute("Value", "-1");
			errElem.setAttribute("Description", e.getMessage());
			setOutputContent(outElement);
			return;
		}
		Element outElement = dom.createElement("output");
		Element errElem = dom.createElement("ErrorFlag");
		outElement.appendChild(errElem);
		errElem.setAttribute("Value", "0");
		errElem.setAttribute("Description", "正确");
		setOutputContent(outElement);
	}

	/**
	 * Types 801 and 701 refresh one cable or optical section by its own id; 800 and 700 treat
	 * resId as a parent id and refresh every live section under it. Any other type does nothing,
	 * and the method returns without error.
	 */
	public void updateSectField(int resType, String resId) throws AppException {
		BasicDAO dao = new BasicDAO();
		ResultSet rs;
		String sql;
		try {
			// Type 801 maps to CBL_CABLE_SECT keyed by CBL_SECT_ID.
			if (resType == 801) {
				String connInfo = this.getConnInfoBySect(resType, resId);
				sql = new StringBuffer().append(
						"UPDATE CBL_CABLE_SECT SET CONNECTION_INFO='").append(
						sqlValue(connInfo)).append("' WHERE CBL_SECT_ID='").append(sqlValue(resId))
						.append("' AND DELETE_STATE='0'").toString();
				dao.excuteUpdate(sql);
			} else if (resType == 701) {
				String connInfo = this.getConnInfoBySect(resType, resId);
				sql = new StringBuffer().append(
						"UPDATE OPT_OPTICAL_SECT SET CONNECTION_INFO='")
						.append(sqlValue(connInfo)).append("' WHERE OPT_SECT_ID='")
						.append(sqlValue(resId)).append("' AND DELETE_STATE='0'")
						.toString();
				dao.excuteUpdate(sql);
			} else if (resType == 800) {
				sql = new StringBuffer().append(
						"SELECT CBL_SECT_ID FROM CBL_CABLE_SECT WHERE CBL_ID='")
						.append(sqlValue(resId)).append("' AND DELETE_STATE='0'")
						.toString();
				// Section ids are gathered and the cursor closed before any per-section work
				// begins, so the nested lookups and updates run with this result set already
				// closed.
				ArrayList sectIds = new ArrayList();
				rs = dao.excuteQuery(sql);
				while (rs.next()) {
					sectIds.add(rs.getString("CBL_SECT_ID"));
				}
				rs.close();
				for (int n = 0; n < sectIds.size(); n++) {
					String sectId = (String) sectIds.get(n);
					String connInfo = this.getConnInfoBySect(801, sectId);
					sql = new StringBuffer().append(
							"UPDATE CBL_CABLE_SECT SET CONNECTION_INFO='")
							.append(sqlValue(connInfo)).append("' WHERE CBL_SECT_ID='")
							.append(sqlValue(sectId)).append("' AND DELETE_STATE='0'")
							.toString();
					dao.excuteUpdate(sql);
				}
			} else if (resType == 700) {
				sql = new StringBuffer().append(
						"SELECT OPT_SECT_ID FROM OPT_OPTICAL_SECT WHERE OPT_ID='")
						.append(sqlValue(resId)).append("' AND DELETE_STATE='0'")
						.toString();
				ArrayList sectIds = new ArrayList();
				rs = dao.excuteQuery(sql);
				while (rs.next()) {
					sectIds.add(rs.getString("OPT_SECT_ID"));
				}
				rs.close();
				for (int n = 0; n < sectIds.size(); n++) {
					String sectId = (String) sectIds.get(n);
					String connInfo = this.getConnInfoBySect(701, sectId);
					sql = new StringBuffer().append(
							"UPDATE OPT_OPTICAL_SECT SET CONNECTION_INFO='")
							.append(sqlValue(connInfo)).append("' WHERE OPT_SECT_ID='")
							.append(sqlValue(sectId)).append("' AND DELETE_STATE='0'")
							.toString();
					dao.excuteUpdate(sql);
				}
			}
		} catch (Exception ex) {
			// The stack trace is printed here because only the message survives in the rethrown
			// AppException.
			ex.printStackTrace();
			throw new AppException(ex.getMessage());
		} finally {
			dao.cleanUp();
		}
	}

	/**
	 * Type 701 reads the optical section table; any other value reads the cable table. Only the
	 * first matching live row is used. If none matches, both endpoint types stay 0 and both ids
	 * null, so nothing is appended and the result is an empty string.
	 */
	public String getConnInfoBySect(int resType, String resId)
			throws AppException {
		StringBuffer strBuf = new StringBuffer();
		ResultSet rs = null;
		String sql;
		if (resType == 701) {
			sql = new StringBuffer()
					.append(
							"SELECT BEGIN_TYPE_ID,BEGIN_ID,END_TYPE_ID,END_ID FROM OPT_OPTICAL_SECT WHERE OPT_SECT_ID='")
					.append(sqlValue(resId)).append("' AND DELETE_STATE='0'").toString();
		} else {
			sql = new StringBuffer()
					.append(
							"SELECT BEGIN_TYPE_ID,BEGIN_ID,END_TYPE_ID,END_ID FROM CBL_CABLE_SECT WHERE CBL_SECT_ID='")
					.append(sqlValue(resId)).append("' AND DELETE_STATE='0'").toString();
		}
		int beginTypeId = 0;
		int endTypeId = 0;
		String beginId = null, endId = null, tmpStr;
		ArrayList beginSectIds = new ArrayList();
		ArrayList endSectIds = new ArrayList();
		BasicDAO dao = new BasicDAO();
		try {
			rs = dao.excuteQuery(sql);
			if (rs.next()) {
				beginTypeId = rs.getInt("BEGIN_TYPE_ID");
				beginId = rs.getString("BEGIN_ID");
				endTypeId = rs.getInt("END_TYPE_ID");
				endId = rs.getString("END_ID");
			}
			rs.close();
			// An endpoint of type 808 or 705 is not labelled directly: the code lists every live
			// cable (808) or optical (705) section whose begin or end id equals that endpoint. The
			// table chosen depends only on the endpoint type, and the list can include the section
			// being summarised.
			if (beginTypeId == 705 || beginTypeId == 808) {
				if (beginTypeId == 808) {
					sql = new StringBuffer()
							.append(
									"SELECT CBL_SECT_ID AS SECTID FROM CBL_CABLE_SECT WHERE (BEGIN_ID='")
							.append(sqlValue(beginId)).append("' OR END_ID='").append(
									sqlValue(beginId)).append("') AND DELETE_STATE='0'")
							.toString();
				} else {
					sql = new StringBuffer()
							.append(
									"SELECT OPT_SECT_ID AS SECTID FROM OPT_OPTICAL_SECT WHERE (BEGIN_ID='")
							.append(sqlValue(beginId)).append("' OR END_ID='").append(
									sqlValue(beginId)).append("') AND DELETE_STATE='0'")
							.toString();
				}
				rs = dao.excuteQuery(sql);
				while (rs.next()) {
					beginSectIds.add(rs.getString("SECTID"));
				}
				rs.close();
			}
			if (endTypeId == 705 || endTypeId == 808) {
				if (endTypeId == 808) {
					sql = new StringBuffer()
							.append(
									"SELECT CBL_SECT_ID AS SECTID FROM CBL_CABLE_SECT WHERE (BEGIN_ID='")
							.append(sqlValue(endId)).append("' OR END_ID='").append(sqlValue(endId))
							.append("') AND DELETE_STATE='0'").toString();
				} else {
					sql = new StringBuffer()
							.append(
									"SELECT OPT_SECT_ID AS SECTID FROM OPT_OPTICAL_SECT WHERE (BEGIN_ID='")
							.append(sqlValue(endId)).append("' OR END_ID='").append(sqlValue(endId))
							.append("') AND DELETE_STATE='0'").toString();
				}
				rs = dao.excuteQuery(sql);
				while (rs.next()) {
					endSectIds.add(rs.getString("SECTID"));
				}
				rs.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao.cleanUp();
		}

		// Other endpoint types are treated as a device: its label comes from getResNo with the
		// endpoint's own type, and its pairs from getAllPairConn with that type as subResType.
		if (beginTypeId != 705 && beginTypeId != 808) {
			// A null id means no row was found or the column was empty, and in that case the begin
			// part is left out entirely.
			if (beginId != null) {
				strBuf.append("起始设备:");
				String[] resNo = getResNo(beginTypeId, beginId);
				strBuf.append("[").append(resNo[0]).append("]").append(resNo[1]);
				strBuf.append('\n');
				strBuf.append("成端分组:");
				strBuf.append(getAllPairConn(resType, resId, beginTypeId,
						beginId));
				strBuf.append('\n');
			}
		} else {
			// Each section found at a 705/808 endpoint gets its own block, labelled and paired as
			// a section of the same type as the one being summarised.
			String beginSectId;
			for (int n = 0; n < beginSectIds.size(); n++) {
				beginSectId = (String) beginSectIds.get(n);
				strBuf.append("起始设备:");
				String[] resNo = getResNo(resType, beginSectId);
				strBuf.append("[").append(resNo[0]).append("]").append(resNo[1]);
				strBuf.append('\n');
				strBuf.append("接续分组:");
				strBuf.append(getAllPairConn(resType, resId, resType,
						beginSectId));
				strBuf.append('\n');
			}
		}
		// The end side follows the same two cases as the begin side, using endTypeId, endId and
		// endSectIds.
		if (endTypeId != 705 && endTypeId != 808) {
			if (endId != null) {
				strBuf.append("终止设备:");
				String[] resNo = getResNo(endTypeId, endId);
				strBuf.append("[").append(resNo[0]).append("]").append(resNo[1]);
				strBuf.append('\n');
				strBuf.append("成端分组:");
				strBuf
						.append(getAllPairConn(resType, resId, endTypeId, endId));
				strBuf.append('\n');
			}
		} else {
			String endSectId;
			for (int n = 0; n < endSectIds.size(); n++) {
				endSectId = (String) endSectIds.get(n);
				strBuf.append("起始设备:");
				String[] resNo = getResNo(resType, endSectId);
				strBuf.append("[").append(resNo[0]).append("]").append(resNo[1]);
				strBuf.append('\n');
				strBuf.append("接续分组:");
				strBuf.append(getAllPairConn(resType, resId, resType, endSectId));
				strBuf.append('\n');
			}
		}

		tmpStr = strBuf.toString();
		// Cut by character count, not bytes; for example 1600 characters of text keep the first
		// 1500.
		if (tmpStr.length() > INFO_LENGTH) {
			tmpStr = tmpStr.substring(0, INFO_LENGTH);
		}
		return tmpStr;
	}

	/**
	 * Lists which pairs of section resId connect to subResId, with runs of consecutive numbers
	 * merged. resType 701 reads OPT_ tables and 801 reads CBL_ tables. A subResType equal to
	 * resType joins pair to pair through the conjunction table. 703/704 or 803/804 join to
	 * terminals on shelves whose EQP_ID is subResId. 302 does the same by RACK_ID. Other
	 * combinations return "".
	 */
	public String getAllPairConn(int resType, String resId, int subResType,
			String subResId) throws AppException {
		String sql = null;
		BasicDAO dao = new BasicDAO();
		ResultSet rs;
		ArrayList pairIDs = new ArrayList();
		ArrayList pairNOs = new ArrayList();
		ArrayList subIDs = new ArrayList();
		ArrayList subNOs = new ArrayList();
		ArrayList moduleNOs = new ArrayList();
		try {
			if (resType == 701) {
				if (subResType == 701) {
					// The conjunction link is matched in both directions, since either pair may be
					// stored as RESA_ID or RESB_ID.
					sql = new StringBuffer()
							.append(
									"SELECT A.PAIR_ID AS PAIRID, A.PAIR_NO AS PAIRSEQ, " +
									"B.PAIR_ID AS SUBID, B.PAIR_NO AS SUBSEQ FROM OPT_PAIR A, OPT_PAIR B, OPT_CONJUNCTION C " +
									"WHERE A.OPT_SECT_ID='").append(sqlValue(resId))
							.append("' AND B.OPT_SECT_ID='").append(sqlValue(subResId))
							.append(
									"' AND ((A.PAIR_ID=C.RESA_ID AND B.PAIR_ID=C.RESB_ID) OR " +
									"(A.PAIR_ID=C.RESB_ID AND B.PAIR_ID=C.RESA_ID)) AND A.DELETE_STATE='0' AND " +
									"B.DELETE_STATE='0' AND C.DELETE_STATE='0' ORDER BY PAIRSEQ")
							.toString();
				} else if (subResType == 703 || subResType == 704) {
					sql = new StringBuffer()
							.append(
									"SELECT A.PAIR_ID AS PAIRID, A.PAIR_NO AS PAIRSEQ, " +
									"B.TERM_ID AS SUBID, B.POSITION AS SUBSEQ, C.MODULE_NO AS MODULENO " +
									"FROM OPT_PAIR A, RME_OPTIC_TERM B, RME_MODULE C, RME_CNCT_SHELF D, " +
									"OPT_CONJUNCTION E " +
									"WHERE A.OPT_SECT_ID='").append(sqlValue(resId))
							.append("' AND D.EQP_ID='").append(sqlValue(subResId))
							.append("' AND B.MODULE_ID=C.MODULE_ID AND C.SHELF_ID = D.SHELF_ID " +
									"AND ((A.PAIR_ID=E.RESA_ID AND B.TERM_ID =E.RESB_ID) OR " +
									"(A.PAIR_ID=E.RESB_ID AND B.TERM_ID=E.RESA_ID)) AND A.DELETE_STATE='0' AND " +
									"B.DELETE_STATE='0' AND C.DELETE_STATE='0' AND D.DELETE_STATE='0' " +
									"AND E.DELETE_STATE='0' ORDER BY PAIRSEQ")
							.toString();
				} else if (subResType == 302) {
					sql = new StringBuffer()
							.append(
									"SELECT A.PAIR_ID AS PAIRID, A.PAIR_NO AS PAIRSEQ, " +
									"B.TERM_ID AS SUBID, B.POSITION AS SUBSEQ, C.MODULE_NO AS MODULENO " +
									"FROM OPT_PAIR A, RME_OPTIC_TERM B, RME_MODULE C, RME_CNCT_SHELF D, " +
									"OPT_CONJUNCTION E " +
									"WHERE A.OPT_SECT_ID='").append(sqlValue(resId))
							.append("' AND D.RACK_ID='").append(sqlValue(subResId))
							.append("' AND B.MODULE_ID=C.MODULE_ID AND C.SHELF_ID = D.SHELF_ID " +
									"AND ((A.PAIR_ID=E.RESA_ID AND B.TERM_ID =E.RESB_ID) OR " +
									"(A.PAIR_ID=E.RESB_ID AND B.TERM_ID=E.RESA_ID)) AND A.DELETE_STATE='0' AND " +
									"B.DELETE_STATE='0' AND C.DELETE_STATE='0' AND D.DELETE_STATE='0' " +
									"AND E.DELETE_STATE='0' ORDER BY PAIRSEQ")
							.toString();
				} else {
					return "";
				}
			} else if (resType == 801) {
				if (subResType == 801) {
					sql = new StringBuffer()
							.append(
									"SELECT A.PAIR_ID AS PAIRID, A.LITTLE_PAIR_NO AS PAIRSEQ, " +
									"B.PAIR_ID AS SUBID, B.LITTLE_PAIR_NO AS SUBSEQ FROM CBL_PAIR A, CBL_PAIR B, " +
									"CBL_CONJUNCTION C " +
									"WHERE A.CABLE_SECT_ID='").append(sqlValue(resId))
							.append("' AND B.CABLE_SECT_ID='")
							.append(sqlValue(subResId))
							.append(
									"' AND ((A.PAIR_ID=C.RESA_ID AND B.PAIR_ID=C.RESB_ID) OR " +
									"( A.PAIR_ID=C.RESB_ID AND B.PAIR_ID = C.RESA_ID)) AND A.DELETE_STATE='0' AND " +
									"B.DELETE_STATE='0' AND C.DELETE_STATE='0' ORDER BY PAIRSEQ")
							.toString();
				} else if (subResType == 803 || subResType == 804) {
					sql = new StringBuffer()
							.append(
									"SELECT A.PAIR_ID AS PAIRID, A.LITTLE_PAIR_NO AS PAIRSEQ, " +
									"B.TERM_ID AS SUBID, B.POSITION AS SUBSEQ, C.MODULE_NO AS MODULENO " +
									"FROM CBL_PAIR A, RME_ELEC_TERM B, RME_MODULE C, RME_CNCT_SHELF D, " +
									"CBL_CONJUNCTION E " +
									"WHERE A.CABLE_SECT_ID='").append(sqlValue(resId))
							.append("' AND D.EQP_ID='").append(sqlValue(subResId))
							.append("' AND B.MODULE_ID=C.MODULE_ID AND C.SHELF_ID = D.SHELF_ID " +
									"AND ((A.PAIR_ID=E.RESA_ID AND B.TERM_ID =E.RESB_ID) OR " +
									"(A.PAIR_ID=E.RESB_ID AND B.TERM_ID=E.RESA_ID)) AND A.DELETE_STATE='0' AND " +
									"B.DELETE_STATE='0' AND C.DELETE_STATE='0' AND D.DELETE_STATE='0' " +
									"AND E.DELETE_STATE='0' ORDER BY PAIRSEQ")
							.toString();
				} else if (subResType == 302) {
					sql = new StringBuffer()
							.append(
									"SELECT A.PAIR_ID AS PAIRID, A.LITTLE_PAIR_NO AS PAIRSEQ, " +
									"B.TERM_ID AS SUBID, B.POSITION AS SUBSEQ, C.MODULE_NO AS MODULENO " +
									"FROM CBL_PAIR A, RME_ELEC_TERM B, RME_MODULE C, RME_CNCT_SHELF D, " +
									"CBL_CONJUNCTION E " +
									"WHERE A.CABLE_SECT_ID='").append(sqlValue(resId))
							.append("' AND D.RACK_ID='").append(sqlValue(subResId))
							.append("' AND B.MODULE_ID=C.MODULE_ID AND C.SHELF_ID = D.SHELF_ID " +
									"AND ((A.PAIR_ID=E.RESA_ID AND B.TERM_ID =E.RESB_ID) OR " +
									"(A.PAIR_ID=E.RESB_ID AND B.TERM_ID=E.RESA_ID)) AND A.DELETE_STATE='0' AND " +
									"B.DELETE_STATE='0' AND C.DELETE_STATE='0' AND D.DELETE_STATE='0' " +
									"AND E.DELETE_STATE='0' ORDER BY PAIRSEQ")
							.toString();
				} else {
					return "";
				}

			}
			// Rows arrive ordered by the section's own pair number, which is what makes the run
			// merging below work.
			rs = dao.excuteQuery(sql);
			while (rs.next()) {
				String pairId = rs.getString("PAIRID");
				String subId = rs.getString("SUBID");
				String pairSeq = rs.getString("PAIRSEQ");
				String subSeq = rs.getString("SUBSEQ");
				String moduleNo = null;

				// MODULENO exists only in the terminal queries, so it is read and stored only when
				// subResType is neither 701 nor 801; under that same condition moduleNOs stays
				// index-aligned with pairNOs.
				if (subResType != 701 && subResType != 801) {
					moduleNo = rs.getString("MODULENO");
				}
				pairIDs.add(pairId);
				// A null sequence number is stored as "" so that the merge loop can treat it as a
				// break between runs.
				pairNOs.add(pairSeq == null ? "" : pairSeq);
				subIDs.add(subId);
				subNOs.add(subSeq == null ? "" : subSeq);
				if (subResType != 701 && subResType != 801) {
					moduleNOs.add(moduleNo);
				}
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao.cleanUp();
		}

		// Merge runs of consecutive pair/sub sequence numbers into ranges
		StringBuffer strBuf = new StringBuffer("");
		// curPairSeq 0 means no run is open; cur holds where the open run starts and last where it
		// currently ends, on both the pair side and the sub side.
		int curPairSeq = 0, lastPairSeq = 0;
		int curSubSeq = 0, lastSubSeq = 0;
		String moduleNo = null;
		for (int n = 0; n < pairNOs.size(); n++) {
			String pairSeq = (String) pairNOs.get(n);
			String subSeq = (String) subNOs.get(n);
			// A row with a missing number flushes any open run, then is skipped without starting a
			// new one.
			if (pairSeq.equals("") || subSeq.equals("")) {
				if (curPairSeq != 0) {
					if (curPairSeq == lastPairSeq) {
						strBuf.append("(").append(curPairSeq).append(":");
						if (subResType != 701 && subResType != 801) {
							strBuf.append("[").append(moduleNo).append("]");
						}
						strBuf.append(curSubSeq).append(")");
					} else {
						strBuf.append("(").append(curPairSeq).append("-")
								.append(lastPairSeq).append(":");
						if (subResType != 701 && subResType != 801) {
							strBuf.append("[").append(moduleNo).append("]");
						}
						strBuf.append(curSubSeq).append("-").append(
								lastSubSeq).append(")");
					}
					curPairSeq = 0;
				}
				continue;
			}
			if (curPairSeq == 0) {
				curPairSeq = Integer.parseInt(pairSeq);
				lastPairSeq = curPairSeq;
				curSubSeq = Integer.parseInt(subSeq);
				lastSubSeq = curSubSeq;
				if (subResType != 701 && subResType != 801) {
					// The module label is taken from the row that opens the run.
					moduleNo = (String) moduleNOs.get(n);
				}
			} else {
				int tmpPairSeq = Integer.parseInt(pairSeq);
				int tmpSubSeq = Integer.parseInt(subSeq);
				// A row extends the run only when both numbers rise by exactly one. Pairs 1,2,3 on
				// terminals 5,6,7 stay in a single run.
				if ((tmpPairSeq == lastPairSeq + 1)
						&& (tmpSubSeq == lastSubSeq + 1)) {
					lastPairSeq++;
					lastSubSeq++;
				} else {
					// A break writes the run just closed: a single row gives (5:9), and a longer
					// run gives (1-3:5-7), with [module] placed before the sub number for terminal
					// joins. The current row then opens a new run.
					if (curPairSeq == lastPairSeq) {
						strBuf.append("(").append(curPairSeq).append(":");
						if (subResType != 701 && subResType != 801) {
							strBuf.append("[").append(moduleNo).append("]");
						}
						strBuf.append(curSubSeq).append(")");
					} else {
						strBuf.append("(").append(curPairSeq).append("-")
								.append(lastPairSeq).append(":");
						if (subResType != 701 && subResType != 801) {
							strBuf.append("[").append(moduleNo).append("]");
						}
						strBuf.append(curSubSeq).append("-").append(
								lastSubSeq).append(")");
					}
					curPairSeq = Integer.parseInt(pairSeq);
					lastPairSeq = curPairSeq;
					curSubSeq = Integer.parseInt(subSeq);
					lastSubSeq = curSubSeq;
					if (subResType != 701 && subResType != 801) {
						moduleNo = (String) moduleNOs.get(n);
					}
				}
			}
		}
		// The last open run is written after the loop, since no later row arrives to flush it.
		if (curPairSeq != 0) {
			if (curPairSeq == lastPairSeq) {
				strBuf.append("(").append(curPairSeq).append(":");
				if (subResType != 701 && subResType != 801) {
					strBuf.append("[").append(moduleNo).append("]");
				}
				strBuf.append(curSubSeq).append(")");
			} else {
				strBuf.append("(").append(curPairSeq).append("-").append(
						lastPairSeq).append(":");
				if (subResType != 701 && subResType != 801) {
					strBuf.append("[").append(moduleNo).append("]");
				}
				strBuf.append(curSubSeq).append("-").append(lastSubSeq).append(
						")");
			}
		}
		return strBuf.toString();
	}

	/**
	 * Returns a pair of strings: a display label for the type in slot 0, and the resource number
	 * read from the matching live row in slot 1. Slot 1 stays null when no row matches. An unknown
	 * type returns two empty strings without touching the database.
	 */
	public String[] getResNo(int resType, String resId) throws AppException {
		String sql = null;
		ResultSet rs = null;
		String[] ss = new String[2];
		if (resType == 302) {
			ss[0] = "机架";
			sql = new StringBuffer().append(
					"SELECT RACK_NO AS RESNO FROM RME_RACK WHERE RACK_ID='")
					.append(sqlValue(resId)).append("' AND DELETE_STATE='0'").toString();
		} else if (resType == 701) {
			ss[0] = "光缆段";
			sql = new StringBuffer().append(
					"SELECT OPT_SECT_NO AS RESNO FROM OPT_OPTICAL_SECT WHERE OPT_SECT_ID='")
					.append(sqlValue(resId)).append("' AND DELETE_STATE='0'").toString();
		} else if (resType == 703) {
			// For types 703 and 704 the id column itself is what gets read back as the number.
			ss[0] = "光交接箱";
			sql = new StringBuffer().append(
					"SELECT CNT_BOX_ID AS RESNO FROM OPT_CONNECT_BOX WHERE CNT_BOX_ID='")
					.append(sqlValue(resId)).append("' AND DELETE_STATE='0'").toString();
		} else if (resType == 704) {
			ss[0] = "光分纤箱";
			sql = new StringBuffer().append(
					"SELECT JNT_BOX_ID AS RESNO FROM OPT_JNT_BOX WHERE JNT_BOX_ID='")
					.append(sqlValue(resId)).append("' AND DELETE_STATE='0'").toString();
		} else if (resType == 801) {
			ss[0] = "电缆段";
			sql = new StringBuffer().append(
					"SELECT CBL_SECT_NO AS RESNO FROM CBL_CABLE_SECT WHERE CBL_SECT_ID='")
					.append(sqlValue(resId)).append("' AND DELETE_STATE='0'").toString();
		} else if (resType == 803) {
			ss[0] = "电交接箱";
			sql = new StringBuffer().append(
					"SELECT CNT_BOX_NO AS RESNO FROM CBL_CONNECT_BOX WHERE CNT_BOX_ID='")
					.append(sqlValue(resId)).append("' AND DELETE_STATE='0'").toString();
		} else if (resType == 804) {
			ss[0] = "电分线箱";
			sql = new StringBuffer().append(
					"SELECT JNT_BOX_NO AS RESNO FROM CBL_JNT_BOX WHERE JNT_BOX_ID='")
					.append(sqlValue(resId)).append("' AND DELETE_STATE='0'").toString();
		} else {
			ss[0] = "";
			ss[1] = "";
			return ss;
		}
		BasicDAO dao = new BasicDAO();
		try {
			rs = dao.excuteQuery(sql);
			if (rs.next()) {
				ss[1] = rs.getString("RESNO");
			}
			rs.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AppException(ex.getMessage());
		} finally {
			dao.cleanUp();
		}
		return ss;
	}

	/**
	 * Runs the handler once on a single 701 field, then prints the elapsed milliseconds and the
	 * resulting XML.
	 */
	public static void main(String[] args) {
		String tmp = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Fields><Field restypeid=\"701\" resid=\"000107010000000000000407\"/></Fields>";
		try {
			GetSectConnInfo p = new GetSectConnInfo();
			DOMDataBusImpl dom = new DOMDataBusImpl(tmp);
			long t1 = System.currentTimeMillis();
			// The handler is initialised with the parsed data bus before processBuiz runs.
			p.init(dom, null, null);

			p.processBuiz();
			long t2 = System.currentTimeMillis();
			System.out.println(t2 - t1);
			System.out.println(dom.outputToXML());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
