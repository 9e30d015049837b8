/*
 * Carries one route row of eight string columns, filled either with all-empty strings or from a
 * NodeList of Field elements matched by Name. QueryRouter builds one per temp-table row in its
 * traverse branch, and the getters supply the attributes of each reordered Object.
 */
package com.talletia.resmaster.pipeline.business;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RouterQueryVO {
	public String ID ;
	public String LINE_CODE ;
	public String LINE_ID ;
	public String LINE_TYPE ;
	public String POINT_CODE ;
	public String POINT_ID ;
	public String POINT_TYPE ;
	public String SEQ ;
	
	
	public RouterQueryVO()
	{
		ID = new String("");
		LINE_CODE = new String("");
		LINE_ID = new String("");
		LINE_TYPE = new String("");
		POINT_CODE = new String("");
		POINT_ID = new String("");
		POINT_TYPE = new String("");
		SEQ = new String("");
	}
	
	/**
	 * Unlike the no-argument constructor, this one leaves every column null unless a field names
	 * it, including when nl is null. Names match ignoring case, and a later field with the same
	 * name overwrites an earlier one; for example, Name "seq" with Value "3" sets SEQ to "3".
	 */
	public RouterQueryVO(NodeList nl)
	{
		if(nl == null)
			return;
		
      for(int prop = 0; prop<nl.getLength(); prop ++)
      {
            // Each item must be an Element; a text node in the list would fail the cast.
            Element field = (Element)(nl.item(prop));
            String attName = field.getAttribute("Name");
            if(attName.compareToIgnoreCase("ID")==0)
            {
                ID=field.getAttribute("Value");
            }
            else if(attName.compareToIgnoreCase("SEQ")==0)
            {
                SEQ=field.getAttribute("Value");
            }
            else if(attName.compareToIgnoreCase("LINE_TYPE")==0)
            {
                LINE_TYPE=field.getAttribute("Value");
            }  
            else if(attName.compareToIgnoreCase("LINE_ID")==0)
            {
                LINE_ID=field.getAttribute("Value");
            }  
			else if(attName.compareToIgnoreCase("LINE_CODE")==0)
            {
                LINE_CODE=field.getAttribute("Value");
            }  
			else if(attName.compareToIgnoreCase("POINT_TYPE")==0)
            {
                POINT_TYPE=field.getAttribute("Value");
            }  
			else if(attName.compareToIgnoreCase("POINT_ID")==0)
            {
                POINT_ID=field.getAttribute("Value");
            }  
			else if(attName.compareToIgnoreCase("POINT_CODE")==0)
            {
                POINT_CODE=field.getAttribute("Value");
            }  
		}
	}	

	public java.lang.String getID() {
		return ID;
	}

	public java.lang.String getLINE_CODE() {
		return LINE_CODE;
	}

	public java.lang.String getLINE_ID() {
		return LINE_ID;
	}

	public java.lang.String getLINE_TYPE() {
		return LINE_TYPE;
	}

	public java.lang.String getPOINT_CODE() {
		return POINT_CODE;
	}

	public java.lang.String getPOINT_ID() {
		return POINT_ID;
	}

	public java.lang.String getPOINT_TYPE() {
		return POINT_TYPE;
	}

	public java.lang.String getSEQ() {
		return SEQ;
	}

	/**
	 * Setters ignore null, so a column once set cannot be cleared to null through them, though the
	 * public fields can still be assigned directly.
	 */
	public void setID(String newID) {
		if(newID!=null)
			ID = newID;
	}

	public void setLINE_CODE(String newLINE_CODE) {
		if(newLINE_CODE!=null)
			LINE_CODE = newLINE_CODE;
	}

	public void setLINE_ID(String newLINE_ID) {
		if(newLINE_ID!=null)
			LINE_ID = newLINE_ID;
	}

	public void setLINE_TYPE(String newLINE_TYPE) {
		if(newLINE_TYPE!=null)
			LINE_TYPE = newLINE_TYPE;
	}

	public void setPOINT_CODE(String newPOINT_CODE) {
		if(newPOINT_CODE!=null)
			POINT_CODE = newPOINT_CODE;
	}

	public void setPOINT_ID(String newPOINT_ID) {
		if(newPOINT_ID!=null)
			POINT_ID = newPOINT_ID;
	}

	public void setPOINT_TYPE(String newPOINT_TYPE) {
		if(newPOINT_TYPE!=null)
			POINT_TYPE = newPOINT_TYPE;
	}

	public void setSEQ(String newSEQ) {
		if(newSEQ!=null)
			SEQ = newSEQ;
	}
}
