/*
 * Looks up the terminals on one road from the ID in the first input Field by running the named SQL
 * model RoadQuery. It then appends six descriptive Fields to each returned Row and hands the whole
 * result back as output. Flags and a counter carried across the loop make the notes and type
 * labels depend on which node types appeared earlier, so row order changes the result. The labels
 * are the outdoors_error constants from PipeLineConstants.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.rme.business.GetTopObjFrLow;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RoadQuery extends BuizLogicHandler implements PipeLineConstants {

	public void processBuiz() throws AppException, XMLDocException {
		GetTopObjFrLow getObj = new GetTopObjFrLow();
		String nodeType = "";
		String nodeID = "";
		String nodeNO = "";
		String eptNO = "";
		String eptType = "";
		String notes = "";
		// These flags and iCount803 persist across all rows, so a node type's first occurrence can
		// be labelled differently from later ones.
		boolean LinkEpt325 = false;
		boolean LinkEpt798 = false;
		boolean LinkEpt801 = false;
		boolean LinkEpt801_1 = false;
		boolean LinkEpt801_2 = false;
		boolean LinkEpt803 = false;
		int iCount803 = 0;
		Element inputElem = (Element) this.getInputContent();
		Element OptRouteElem = (Element) inputElem.getElementsByTagName("Field").item(0);
		String OptRoadID = OptRouteElem.getAttribute("Value");

		Document doc = this.getDOM();
		Element fields = doc.createElement("Fields");
		Element roadID = doc.createElement("Field");
		fields.appendChild(roadID);
		roadID.setAttribute("Value", OptRoadID);
		roadID.setAttribute("Type", "java.lang.String");
	
		// Runs the named model with the road ID as its only parameter; rows are then read from the
		// first Data element of the result.
		Element outputElem = DynamicDAO.ExecuteSQLModel("RoadQuery", fields, doc);
		System.out.println(outputElem);
		Element rowsElem = (Element) outputElem.getElementsByTagName("Data").item(0);

		for (int i = 0; i < rowsElem.getElementsByTagName("Row").getLength(); i++) {
			Element rowElem = (Element) outputElem.getElementsByTagName("Row").item(i);
			// Rows are read by position: Field 1 holds the terminal type code and Field 2 its ID.
			Element EptTypeElem = (Element) rowElem.getElementsByTagName("Field").item(1);
			String EptType = EptTypeElem.getAttribute("Value");
			Element EptIDElem = (Element) rowElem.getElementsByTagName("Field").item(2);
			String EptID = EptIDElem.getAttribute("Value");

			// Only these three terminal types set the node fields; for any other type they stay
			// empty from the reset at the loop's end.
			if (EptType.equals("315")) {
				nodeNO = GetEqpByTerm.GetEqp(EptID, EptType).GetName();
				nodeID = GetEqpByTerm.GetEqp(EptID, EptType).GetID();
				nodeType = GetEqpByTerm.GetEqp(EptID, EptType).GetType();
				eptNO = GetNameByID.GetName("RME_ELEC_TERM", "TERM_NO",	"TERM_ID", EptID);

			}

			else if (EptType.equals("802")) {
				nodeNO = GetSectByPair.GetSect(EptID, EptType).GetName();
				nodeID = GetSectByPair.GetSect(EptID, EptType).GetID();
				nodeType = "801";
				eptNO = GetNameByID.GetName("CBL_PAIR", "LITTLE_PAIR_NO",
						"PAIR_ID", EptID);
			} // end else if
			else if (EptType.equals("2813")) {
				nodeID = getObj.getByID("2813", EptID, "2802");
				nodeNO = GetNameByID.GetName("PUB_LOG_NODE", "NODE_NAME",
						"NODE_ID", nodeID);
				nodeType = "2802";
				eptNO = GetNameByID.GetName("RME_PORT", "PORT_NO", "PORT_ID",   EptID);
			}

			// Before any 803 row, the first 801 row gets outdoors_error98/99 and later ones
			// 100/101; once an 803 row has set LinkEpt801_1, the first 801 row gets 102/103 and
			// later ones 104/105.
			if (nodeType.equals("801")) {
				if (LinkEpt801_1 == false && LinkEpt801 == false) {
					notes = outdoors_error98;
					LinkEpt801 = true;
					eptType = outdoors_error99;
				} else if (LinkEpt801_1 == false) {
					notes = outdoors_error100;
					eptType = outdoors_error101;
				} else if (LinkEpt801_2 == false) {
					notes = outdoors_error102;

					LinkEpt801_2 = true;

					eptType = outdoors_error103;
				} else {
					notes = outdoors_error104;
					eptType = outdoors_error105;
				} // end else
			}
			else if (nodeType.equals("804")) {
				// The first 804 row gets outdoors_error106/107 and every later one 108/109.
				if (LinkEpt798 == false) {
					notes = outdoors_error106;
					LinkEpt798 = true;
					eptType = outdoors_error107;
				} else {
					notes = outdoors_error108;
					eptType = outdoors_error109;
				} // end else
			} // end else if(nodeType.Equals("804"))
			else if (nodeType.equals("803")) {
				// iCount803 counts earlier 803 rows: notes switch from 113 to 110 at the third
				// such row, and eptType alternates by parity. Example: counts 0,1,2,3 give notes
				// 113,113,110,110 and types 112,111,112,111.
				if (iCount803 > 1) {
					notes = outdoors_error110;

					if (iCount803 % 2 == 1) {
						eptType = outdoors_error111;
					}

					else {
						eptType = outdoors_error112;
					}

				}

				else {
					notes = outdoors_error113;

					if (iCount803 % 2 == 1) {
						eptType = outdoors_error111;
					}

					else {
						eptType = outdoors_error112;
					}
				}

				// Setting this moves any later 801 rows onto the 102 to 105 branches.
				LinkEpt801_1 = true;
				iCount803++;
			}

			else {

				// Reached when the node type is not 801, 803 or 804. A 315 terminal has its node
				// type replaced by 302 and gets 116/117 the first time and 114/115 after; a 2813
				// terminal always gets 118/119.
				if (EptType.equals("315")) {
					nodeType = "302";

					if (LinkEpt325 == true) {
						notes = outdoors_error114;
						eptType = outdoors_error115;
					} // end if(LinkEpt325==true)
					else {

						notes = outdoors_error116;

						eptType = outdoors_error117;

						LinkEpt325 = true;
					}
				}

				else if (EptType.equals("2813")) {
					nodeType = "2802";
					notes = outdoors_error118;
					eptType = outdoors_error119;
				}

			}

			// The new Fields go onto the returned Row itself, so the augmented query result is
			// what becomes the output.
			Element EptNOElem = doc.createElement("Field");
			EptNOElem.setAttribute("Name", "EPT_NO");
			EptNOElem.setAttribute("Value", eptNO);
			rowElem.appendChild(EptNOElem);
			Element EptTypeIDElem = doc.createElement("Field");
			EptTypeIDElem.setAttribute("Name", "EPT_TYPE");
			EptTypeIDElem.setAttribute("Value", eptType);
			rowElem.appendChild(EptTypeIDElem);
			Element nodeTypeElem = doc.createElement("Field");
			nodeTypeElem.setAttribute("Name", "NodeType");
			nodeTypeElem.setAttribute("Value", nodeType);
			rowElem.appendChild(nodeTypeElem);

			Element nodeIDElem = doc.createElement("Field");
			nodeIDElem.setAttribute("Name", "NodeID");
			nodeIDElem.setAttribute("Value", nodeID);
			rowElem.appendChild(nodeIDElem);

			Element nodeNOElem = doc.createElement("Field");
			nodeNOElem.setAttribute("Name", "NodeNO");
			nodeNOElem.setAttribute("Value", nodeNO);
			rowElem.appendChild(nodeNOElem);

			Element notesElem = doc.createElement("Field");
			notesElem.setAttribute("Name", "Notes");
			notesElem.setAttribute("Value", notes);
			rowElem.appendChild(notesElem);
			// Cleared so the next row does not inherit this row's node and label values.
			nodeType = "";
			nodeID = "";
			nodeNO = "";
			notes = "";
			eptType = "";


		}
		this.setOutputContent(outputElem);

	}
	/**
	 * Runs the handler on a sample road ID and prints the data bus as XML, then the elapsed
	 * milliseconds.
	 */
	public static void main(String[] args) {
         
		   String xml ="<?xml version=\"1.0\" encoding=\"GB2312\"?><Fields><Field Value=\"000108190000000000001318\" Type=\"java.lang.String\"/></Fields>";
		   try {
		    RoadQuery BuizHandler = new RoadQuery();
			DOMDataBusImpl data = new DOMDataBusImpl(xml);
			BuizHandler.init(data, null, null);
			long starttime = System.currentTimeMillis();
			BuizHandler.processBuiz();
			System.out.println(data.outputToXML());
			System.out.println(System.currentTimeMillis()-starttime);
		} catch (Exception e) {
			e.printStackTrace();
		}


	}
}
