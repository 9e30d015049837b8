package com.talletia.resmaster.rme.jumpManageAboutCard.model;

import com.talletia.resmaster.helpers.RMEConstants;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SlotModel implements Serializable,RMEConstants{
	
    private String str_slotID ;  // slotID
	private String str_slotNo ;  // slotNo
	

	/**
	 * @return Returns the str_slotID.
	 */
	public String getStrSlotID() {
		return str_slotID;
	}

	/**
	 * @param str_slotID The str_slotID to set.
	 */
	public void setStrSlotID(String str_slotID) {
		this.str_slotID = str_slotID;
	}

	/**
	 * @return Returns the str_slotNo.
	 */
	public String getStrSlotNo() {
		return str_slotNo;
	}

	/**
	 * @param str_slotNo The str_slotNo to set.
	 */
	public void setStrSlotNo(String str_slotNo) {
		this.str_slotNo = str_slotNo;
	}

    public SlotModel(String str_slotID ,String str_slotNo ) {
    	this.str_slotID = str_slotID;
    	this.str_slotNo = str_slotNo;
    }
    /**
     * Creates a model whose fields are initialised to empty strings.
     */
    public SlotModel() {
    	this.str_slotID = "";
    	this.str_slotNo = "";
  
    }

	/**
	 * Converts a list of slot models into a "Data" element with field
	 * descriptions and one row per model.
	 */
	public static Element toDOM(Document doc, List modelList) {
		Element ele = doc.createElement("Data");

		ele.setAttribute("HasMore", "0");
		ele.setAttribute("StartIndex", "1");
		// TotalSize is the list's size, so an empty list also gives "0"; HasMore and StartIndex
		// are fixed, so the whole list goes out as one page.
		if (modelList == null) {
			ele.setAttribute("TotalSize", "0");
		} else {
			ele.setAttribute("TotalSize", String.valueOf(modelList.size()));
		}
		Element eleHead = doc.createElement("FieldDescriptions");
		ele.appendChild(eleHead);

		/**
		 * slotId
		 * */
		Element eleString = doc.createElement("FieldDescription");
		eleString.setAttribute("ID", "1");
		eleString.setAttribute("Name", "SLOT_ID");
		eleString.setAttribute("Description", RMEConstants.RME_error141);
		eleString.setAttribute("Type", "4");
		eleString.setAttribute("Display", "1");
		eleString.setAttribute("FieldSize", "24");
		eleHead.appendChild(eleString);

		/**
		 * slotNo
		 * */
		Element eleString1 = doc.createElement("FieldDescription");
		eleString1.setAttribute("ID", "1");
		eleString1.setAttribute("Name", "SLOT_NO");
		eleString1.setAttribute("Description", RMEConstants.RME_error142);
		eleString1.setAttribute("Type", "4");
		eleString1.setAttribute("Display", "1");
		eleString1.setAttribute("FieldSize", "40");
		eleHead.appendChild(eleString1);

		// A null list yields the header with no rows; an empty list reaches the loop and also adds
		// none.
		if (modelList == null) {
			return ele;
		}

		Element valueEle;
		// Every element must be a SlotModel or the cast throws ClassCastException; Fields carry no
		// name, so they must be added in header order, ID then number.
		for (Iterator iter = modelList.iterator(); iter.hasNext();) {
			Element childEle = doc.createElement("row");
			ele.appendChild(childEle);
			SlotModel myModel = (SlotModel) iter.next();

			// The empty string is written back into the model, so the caller's objects no longer
			// hold null after export.
			if (myModel.str_slotID == null) {
				myModel.str_slotID = "";
			}
			valueEle = doc.createElement("Field");
			valueEle.setAttribute("Value", myModel.str_slotID);
			childEle.appendChild(valueEle);

			if (myModel.str_slotNo == null) {
				myModel.str_slotNo = "";
			}
			valueEle = doc.createElement("Field");
			valueEle.setAttribute("Value", myModel.str_slotNo);
			childEle.appendChild(valueEle);

		}
		return ele;
	}
	
    public String toString(){
    	// Example: ID "7" and number "A2" give the RME_error141 text, ":7", the RME_error142 text
    	// and ":A2" joined directly; a null field prints as "null".
    	return RMEConstants.RME_error141 + ":" +
    			this.str_slotID +
    			RMEConstants.RME_error142 + ":" +
    	        this.str_slotNo;
    }

	public static void main(String[] args) {
		SlotModel slotModel = new SlotModel();
	}
}
