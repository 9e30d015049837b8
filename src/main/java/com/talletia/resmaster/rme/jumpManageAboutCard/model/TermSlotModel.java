package com.talletia.resmaster.rme.jumpManageAboutCard.model;

import com.talletia.resmaster.helpers.RMEConstants;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TermSlotModel implements Serializable, RMEConstants {

	private int term_typeID; // -1 when unset

	private String str_TermID;

	private String str_termNo;

	/**
	 * Assigned only by the no-argument constructor or its setter; the other two constructors leave
	 * it null, and the same holds for end_termType.
	 */
	private String str_termType;


	private String end_TermID;

	private String end_termNo;

	private String end_termType;

	
	private String eqpType;

	private String eqpID;

	private String eqpNo;
	
	private int str_port_position; // -1 when unset

	private int end_port_position; // -1 when unset


	private String slot_ID;

	private String slot_No;

	/**
	 * @return Returns the term_typeID.
	 */
	public int getTermTypeID() {
		return term_typeID;
	}

	/**
	 * @param term_typeID The term_typeID to set.
	 */
	public void setTermTypeID(int term_typeID) {
		this.term_typeID = term_typeID;
	}

	public String getStrTermID() {
		return str_TermID;
	}

	/**
	 * @param str_termID The str_TermID to set.
	 */
	public void setStrTermID(String str_termID) {

		this.str_TermID = str_termID;
	}

	/**
	 * @return Returns the str_termNo.
	 */
	public String getStrTermNo() {

		return str_termNo;
	}

	/**
	 * @param str_termNo The str_termNo to set.
	 */
	public void setStrTermNo(String str_termNo) {

		this.str_termNo = str_termNo;
	}

	/**
	 * @return Returns the str_termType.
	 */
	public String getStrTermType() {

		return str_termType;
	}

	/**
	 * @param str_termType The str_termType to set.
	 */
	public void setStrTermType(String str_termType) {

		this.str_termType = str_termType;
	}

	/**
	 * @return Returns the end_TermID.
	 */
	public String getEndTermID() {

		return end_TermID;
	}

	/**
	 * @param end_termID The end_TermID to set.
	 */
	public void setEndTermID(String end_termID) {

		this.end_TermID = end_termID;
	}

	/**
	 * @return Returns the end_termNo.
	 */
	public String getEndTermNo() {

		return end_termNo;
	}

	/**
	 * @param end_termNo The end_termNo to set.
	 */
	public void setEndTermNo(String end_termNo) {

		this.end_termNo = end_termNo;
	}

	/**
	 * @return Returns the end_termType.
	 */
	public String getEndTermType() {

		return end_termType;
	}

	/**
	 * @param end_termType The end_termType to set.
	 */
	public void setEndTermType(String end_termType) {

		this.end_termType = end_termType;
	}

	/**
	 * @return Returns the slot_ID.
	 */
	public String getSlotID() {
		return slot_ID;
	}

	/**
	 * @param slot_ID The slot_ID to set.
	 */
	public void setSlotID(String slot_ID) {
		this.slot_ID = slot_ID;
	}

	/**
	 * @return Returns the slot_No.
	 */
	public String getSlotNo() {
		return slot_No;
	}

	/**
	 * @param slotNo The slot_No to set.
	 */
	public void setSlotNo(String slotNo) {
		this.slot_No = slotNo;
	}

	/**
	 * @return Returns the eqpID.
	 */
	public String getEqpID() {
		return eqpID;
	}

	/**
	 * @param parmEqpID The eqpID to set.
	 */
	public void setEqpID(String parmEqpID) {
		this.eqpID = parmEqpID;
	}

	/**
	 * @return Returns the eqpNo.
	 */
	public String getEqpNO() {
		return eqpNo;
	}

	/**
	 * @param eqpNo The eqpNo to set.
	 */
	public void setEqpNO(String eqpNo) {
		this.eqpNo = eqpNo;
	}

	/**
	 * @return Returns the eqpType.
	 */
	public String getEqpType() {
		return eqpType;
	}

	/**
	 * @param eqpType The eqpType to set.
	 */
	public void setEqpType(String eqpType) {
		this.eqpType = eqpType;
	}
	
	/**
	 * @return Returns the str_port_position.
	 */
	public int getStrPortPosition() {
		return str_port_position;
	}

    /**
	 * @param str_port_position The str_port_position to set.
	 */
	public void setStrPortPosition(int str_port_position) {
		this.str_port_position = str_port_position;
	}
	
	/**
	 * @return Returns the end_port_position.
	 */
	public int getEndPortPosition() {
		return end_port_position;
	}

	/**
	 * @param end_port_position The end_port_position to set.
	 */
	public void setEndPortPosition(int end_port_position) {
		this.end_port_position = end_port_position;
	}

	public TermSlotModel(int term_typeID, String str_termID, String str_termNo,
			String end_termID, String end_termNo, String slotID, String slotNo,int str_port_position,int end_port_position	) {

		this.term_typeID = term_typeID;
		this.str_TermID = str_termID;
		this.str_termNo = str_termNo;		
	
		this.end_TermID = end_termID;
		this.end_termNo = end_termNo;
		
		this.slot_ID = slotID;
		this.slot_No = slotNo;
		
		this.str_port_position = str_port_position;
		this.end_port_position = end_port_position;

	}
	
	/**
	 * Like the nine-argument form but leaves both port positions at 0, not -1; e.g. new
	 * TermSlotModel(2, "a", "b", "c", "d", "e", "f") exports port Fields "0" and "0".
	 */
	public TermSlotModel(int term_typeID, String str_termID, String str_termNo,
			String end_termID, String end_termNo, String slotID, String slotNo) {

		this.term_typeID = term_typeID;
		this.str_TermID = str_termID;
		this.str_termNo = str_termNo;		
	
		this.end_TermID = end_termID;
		this.end_termNo = end_termNo;
		
		this.slot_ID = slotID;
		this.slot_No = slotNo;

	}
	/**
	 * Creates a model whose strings are empty and whose numbers are -1 (unset).
	 */
	public TermSlotModel() {
		// The three equipment strings are not assigned here and remain null until their setters
		// are called.
		this.term_typeID = -1;
		
		this.str_termType = "";
		
		this.str_TermID = "";
		
		this.str_termNo = "";
		
		this.end_TermID = "";
		
		this.end_termType = "";
		
		this.end_termNo = "";
		
		this.slot_ID = "";

		this.slot_No = "";
		
		this.str_port_position = -1;
		
		this.end_port_position =-1; 	

	}
	
	/**
	 * Converts a list of term/slot models into a "Data" element with field
	 * descriptions and one row per model.
	 */
	public static Element toDOM(Document doc, List modelList) {
		Element ele = doc.createElement("Data");

		ele.setAttribute("HasMore", "0");
		ele.setAttribute("StartIndex", "1");
		// TotalSize counts the list's models, so an empty list also reports "0"; HasMore and
		// StartIndex are constant, so the list is always sent as a single page.
		if (modelList == null) {
			ele.setAttribute("TotalSize", "0");
		} else {
			ele.setAttribute("TotalSize", String.valueOf(modelList.size()));
		}
		// The fourteen FieldDescription entries that follow fix the column order; each row's Field
		// children carry no name, so they are matched to these entries only by position.
		Element eleHead = doc.createElement("FieldDescriptions");
		ele.appendChild(eleHead);

		/**
		 * term_typeID
		 * */
		Element eleString = doc.createElement("FieldDescription");
		eleString.setAttribute("ID", "1");
		eleString.setAttribute("Name", "TERM_TYPE_ID");
		eleString.setAttribute("Description", RME_error135);
		eleString.setAttribute("Type", "4");
		eleString.setAttribute("Display", "1");
		eleString.setAttribute("FieldSize", "8");
		eleHead.appendChild(eleString);

		/**
		 * str_TermID
		 * */
		Element eleString1 = doc.createElement("FieldDescription");
		eleString1.setAttribute("ID", "1");
		eleString1.setAttribute("Name", "STR_TERMID");
		eleString1.setAttribute("Description", RME_error148);
		eleString1.setAttribute("Type", "4");
		eleString1.setAttribute("Display", "1");
		eleString1.setAttribute("FieldSize", "24");
		eleHead.appendChild(eleString1);
		
		/**
		 * str_termNo
		 * */
		Element eleString2 = doc.createElement("FieldDescription");
		eleString2.setAttribute("ID", "1");
		eleString2.setAttribute("Name", "STR_TERMNO");
		eleString2.setAttribute("Description", RME_error149);
		eleString2.setAttribute("Type", "4");
		eleString2.setAttribute("Display", "1");
		eleString2.setAttribute("FieldSize", "40");
		eleHead.appendChild(eleString2);
		
		/**
		 * str_termType
		 * */
		Element eleString3 = doc.createElement("FieldDescription");
		eleString3.setAttribute("ID", "1");
		eleString3.setAttribute("Name", "STR_TERM_TYPE");
		eleString3.setAttribute("Description", RME_error150);
		eleString3.setAttribute("Type", "4");
		eleString3.setAttribute("Display", "1");
		eleString3.setAttribute("FieldSize", "40");
		eleHead.appendChild(eleString3);
		

		/**
		 * end_TermID
	     *  */
	    Element eleString4 = doc.createElement("FieldDescription");
	    eleString4.setAttribute("ID", "1");
	    eleString4.setAttribute("Name", "END_TERMID");
	    eleString4.setAttribute("Description",
					RME_error151);
	    eleString4.setAttribute("Type", "1");
	    eleString4.setAttribute("Display", "1");
	    eleString4.setAttribute("FieldSize", "24");
	    eleHead.appendChild(eleString4);
		
	    /**
	     * end_termNo
	     * */

		Element eleString5 = doc.createElement("FieldDescription");
		eleString5.setAttribute("ID", "1");
		eleString5.setAttribute("Name", "END_TERMNO");
	    eleString5.setAttribute("Description",
						RME_error152);

		eleString5.setAttribute("Type", "4");
		eleString5.setAttribute("Display", "1");
		eleString5.setAttribute("FieldSize", "40");
		eleHead.appendChild(eleString5);
		
	    /**
	     * end_termType
	     * */

		Element eleString6 = doc.createElement("FieldDescription");
		eleString6.setAttribute("ID", "1");
		eleString6.setAttribute("Name", "END_TERM_TYPE");
	    eleString6.setAttribute("Description",
						RME_error153);

		eleString6.setAttribute("Type", "4");
		eleString6.setAttribute("Display", "1");
		eleString6.setAttribute("FieldSize", "40");
		eleHead.appendChild(eleString6);

		/**
		 * eqpType
		 * */
		Element eleString7 = doc.createElement("FieldDescription");
		eleString7.setAttribute("ID", "1");
		eleString7.setAttribute("Name", "EQP_TYPE");
	    eleString7.setAttribute("Description",
							RME_error154);

		eleString7.setAttribute("Type", "4");
		eleString7.setAttribute("Display", "1");
		eleString7.setAttribute("FieldSize", "40");
		eleHead.appendChild(eleString7);
		
		/**
		 * eqpID
		 * */
		Element eleString8 = doc.createElement("FieldDescription");
		eleString8.setAttribute("ID", "1");
		eleString8.setAttribute("Name", "EQP_ID");
	    eleString8.setAttribute("Description",
							RME_error155);

		eleString8.setAttribute("Type", "4");
		eleString8.setAttribute("Display", "1");
		eleString8.setAttribute("FieldSize", "24");
		eleHead.appendChild(eleString8);	

		/**
		 * eqpNO
		 * */
		Element eleString9 = doc.createElement("FieldDescription");
		eleString9.setAttribute("ID", "1");
		eleString9.setAttribute("Name", "EQP_NO");
	    eleString9.setAttribute("Description",
							RME_error156);

		eleString9.setAttribute("Type", "4");
		eleString9.setAttribute("Display", "1");
		eleString9.setAttribute("FieldSize", "40");
		eleHead.appendChild(eleString9);

		/** str_port_position */
		Element eleString10 = doc.createElement("FieldDescription");
		eleString10.setAttribute("ID", "1");
		eleString10.setAttribute("Name", "STR_PORT_POSIITON");
	    eleString10.setAttribute("Description",
						RME_error157);

		eleString10.setAttribute("Type", "1");
		eleString10.setAttribute("Display", "1");
		eleString10.setAttribute("FieldSize", "8");
		eleHead.appendChild(eleString10);
	    
		Element eleString11 = doc.createElement("FieldDescription");
		eleString11.setAttribute("ID", "1");
		eleString11.setAttribute("Name", "END_PORT_POSIITON");
	    eleString11.setAttribute("Description",
						RME_error158);

		eleString11.setAttribute("Type", "4");
		eleString11.setAttribute("Display", "1");
		eleString11.setAttribute("FieldSize", "8");
		eleHead.appendChild(eleString11);
	    
		Element eleString12 = doc.createElement("FieldDescription");
		eleString12.setAttribute("ID", "1");
		eleString12.setAttribute("Name", "SLOT_ID");
	    eleString12.setAttribute("Description",
						RME_error139);

		eleString12.setAttribute("Type", "4");
		eleString12.setAttribute("Display", "1");
		eleString12.setAttribute("FieldSize", "24");
		eleHead.appendChild(eleString12);

		Element eleString13 = doc.createElement("FieldDescription");
		eleString13.setAttribute("ID", "1");
		eleString13.setAttribute("Name", "SLOT_NO");
	    eleString13.setAttribute("Description",
						RME_error140);

		eleString13.setAttribute("Type", "4");
		eleString13.setAttribute("Display", "1");
		eleString13.setAttribute("FieldSize", "40");
		eleHead.appendChild(eleString13);

		// A null list returns the header alone; an empty list passes this check and the loop adds
		// no rows.
		if (modelList == null) {
			return ele;
		}

		// one row per model; -1 numbers and null strings are written as ""
		Element valueEle;
		// Each element must be a TermSlotModel or the cast throws ClassCastException; values are
		// appended in exactly the header's order, so adding, removing or moving a column means
		// changing both places together.
		for (Iterator iter = modelList.iterator(); iter.hasNext();) {
			Element childEle = doc.createElement("row");
			ele.appendChild(childEle);
			TermSlotModel myModel = (TermSlotModel) iter.next();
			
			valueEle = doc.createElement("Field");
			// Example: term_typeID 3 gives "3", while the unset marker -1 gives "".
			valueEle
					.setAttribute(
							"Value",
							myModel.term_typeID == -1 ? "" : String
									.valueOf(myModel.term_typeID));
			childEle.appendChild(valueEle);

			if (myModel.str_TermID == null) {
				myModel.str_TermID = "";
			}
			valueEle = doc.createElement("Field");
			valueEle.setAttribute("Value", myModel.str_TermID);
			childEle.appendChild(valueEle);

			if (myModel.str_termNo == null) {
				myModel.str_termNo = "";
			}
			valueEle = doc.createElement("Field");
			valueEle.setAttribute("Value", myModel.str_termNo);
			childEle.appendChild(valueEle);

			if (myModel.str_termType == null) {
				myModel.str_termType = "";
			}
			valueEle = doc.createElement("Field");
			valueEle.setAttribute("Value", myModel.str_termType);
			childEle.appendChild(valueEle);
			
			if (myModel.end_TermID == null) {
				myModel.end_TermID = "";
			}
			valueEle = doc.createElement("Field");
			valueEle.setAttribute("Value", myModel.end_TermID);
			childEle.appendChild(valueEle);

			if (myModel.end_termNo == null) {
				myModel.end_termNo = "";
			}
			valueEle = doc.createElement("Field");
			valueEle.setAttribute("Value", myModel.end_termNo);
			childEle.appendChild(valueEle);

			if (myModel.end_termType == null) {
				myModel.end_termType = "";
			}
			valueEle = doc.createElement("Field");
			valueEle.setAttribute("Value", myModel.end_termType);
			childEle.appendChild(valueEle);
			
			if (myModel.eqpType == null) {
				myModel.eqpType = "";
			}
			valueEle = doc.createElement("Field");
			valueEle.setAttribute("Value", myModel.eqpType);
			childEle.appendChild(valueEle);
			
			if (myModel.eqpID == null) {
				myModel.eqpID = "";
			}
			valueEle = doc.createElement("Field");
			valueEle.setAttribute("Value", myModel.eqpID);
			childEle.appendChild(valueEle);
			
			if (myModel.eqpNo == null) {
				myModel.eqpNo = "";
			}
			valueEle = doc.createElement("Field");
			valueEle.setAttribute("Value", myModel.eqpNo);
			childEle.appendChild(valueEle);
			
			// Ports use the same -1 rule as term_typeID; a model from the seven-argument
			// constructor holds 0 here and exports "0".
			valueEle = doc.createElement("Field");
			valueEle.setAttribute("Value", myModel.str_port_position == -1 ? "" : String
					.valueOf(myModel.str_port_position));
			childEle.appendChild(valueEle);
			
			valueEle = doc.createElement("Field");
			valueEle.setAttribute("Value", myModel.end_port_position == -1 ? "" : String
					.valueOf(myModel.end_port_position));
			childEle.appendChild(valueEle);
			
	
			// Slot columns come last, after both ports, matching SLOT_ID and SLOT_NO at the end of
			// the header.
			if (myModel.slot_ID == null) {
				myModel.slot_ID = "";
			}
			valueEle = doc.createElement("Field");
			valueEle.setAttribute("Value", myModel.slot_ID);
			childEle.appendChild(valueEle);

			if (myModel.slot_No == null) {
				myModel.slot_No = "";
			}
			valueEle = doc.createElement("Field");
			valueEle.setAttribute("Value", myModel.slot_No);
			childEle.appendChild(valueEle);
		}
		return ele;
	}

	public String toString() {
		// Joins label, colon and raw value in this order: type ID, start term ID and number, end
		// term ID and number, start and end port, slot ID and number. Unset numbers print as -1
		// and null strings as "null"; the term type strings and the equipment fields are not
		// included.
		return RME_error135 + ":" + this.term_typeID +
			   RME_error148 + ":" + this.str_TermID +
			   RME_error149 + ":" + this.str_termNo +			  
			   RME_error151 + ":" + this.end_TermID +
			   RME_error152 + ":" + this.end_termNo +
			   RME_error159 + ":" + this.str_port_position +	
			   RME_error160 + ":" + this.end_port_position +	
			   RME_error139 + ":" + this.slot_ID +
			   RME_error140 + ":" + this.slot_No;
	}

	public static void main(String[] args) {
		TermSlotModel slotModel = new TermSlotModel();
	}
}
