package com.talletia.resmaster.system.model;

import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ResultModel implements Serializable
{
    static public final String RESULT_OK = "ok";
    static public final String RESULT_ERROR = "error";
    static public final String XML_RESULT = "result";
    static public final String XML_RESULTNAME = "name";
    static public final String XML_INFO = "info";

    private boolean resultFlag; 
    private String information;
	
	public ResultModel(boolean resultFlag, String information)
    {
	this.resultFlag = resultFlag;
	this.information = information;
    }
	
    public boolean isResult()
    {
	return resultFlag;
    }
	
    public String getResult()
    {
	return this.resultFlag ? RESULT_OK : RESULT_ERROR;
    }
	
    public String getInformation()
    {
	return information;
    }
	
    /**
     * The element is created by doc but not attached, so the caller must append it. Example: new
     * ResultModel(false, "x") gives a result element with name="error" and an info child built
     * from "x".
     */
    public static Node toDOM(Document doc, ResultModel aResultModel) throws XMLDocException
    {
	Element element = doc.createElement(XML_RESULT);
	element.setAttribute(XML_RESULTNAME, aResultModel.getResult());
		
	Element infoElement = XMLDocUtils.createElement(doc, XML_INFO, aResultModel.getInformation());
	element.appendChild(infoElement);
		
	return element;
    }
}
