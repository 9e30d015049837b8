package com.talletia.resmaster.query.dao;

import com.talletia.resmaster.helpers.DAOSysException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * DAO interface for the web resource queries.
 */
public interface QueryWebDAO 
{
	/**
	 * Runs the TS query.
	 * @param paramElement Condition list of fetch elements.
	 * @param doc Document
	 * @param startIndex Value start index.
	 * @param setpSize Value step index.
	 * @return result element
	 */
    public Element QueryTS(Element paramElement, Document doc, int startIndex, int setpSize);
	
	/**
	 * Runs the circuit query.
	 * @param paramElement Condition list of fetch elements.
	 * @param doc Document
	 * @param startIndex Value start index.
	 * @param setpSize Value step index.
	 * @return result element
	 */
    public Element QueryCircuit(Element paramElement , Document doc, int startIndex, int setpSize);
	
	/**
	 * Runs the port query.
	 * @param paramElement Condition list of fetch elements.
	 * @param doc Document
	 * @param startIndex Value start index.
	 * @param setpSize Value step index.
	 * @return result element
	 */
    public Element QueryPort(Element paramElement, Document doc, int startIndex, int setpSize);

  /**
   * Runs the route query.
   * @param paramElement Condition list of fetch elements.
   * @param doc Document
   * @param startIndex Value start index.
   * @param setpSize Value step index.
   * @return result element
  */
    public Element QueryRoute(Element paramElement, Document doc, int startIndex, int setpSize);
  
    // ------------------------------------------------------------------------------
    /* Retrieves the specialityName according to the input specialityId */
    // ------------------------------------------------------------------------------
    public String getSpecialityNameById(int specialityId) throws DAOSysException;

    // ------------------------------------------------------------------------------
    /* Retrieves the queryName according to the input queryId */
    // ------------------------------------------------------------------------------
    public String getQueryNameById(int queryId) throws DAOSysException;
}
