/*
 * Handles one route request: the Action element's Name picks the branch, and an Output element
 * becomes the handler's result. For "query" it reads StartIndex, StepSize and Params, calls the
 * DAO's route query, and appends the result after an ErrorFlag of 1. An unknown name gives
 * ErrorFlag -1 with a fixed description. A DAO failure gives ErrorFlag -1 with the exception's
 * message. An unreadable input attribute leads to AppException. The DAO is created lazily and
 * reused.
 */
package com.talletia.resmaster.query.business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.PowerConstants;
import com.talletia.resmaster.query.dao.QueryWebDAO;
import com.talletia.resmaster.query.dao.QueryWebDAOFactory;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class RouteBuiz extends BuizLogicHandler {

    private QueryWebDAO queryWebDAO;
	/**
	 * Creates the DAO through the factory the first time and returns the stored one afterwards.
	 */
	private QueryWebDAO getQueryWebDAO(){
		if (queryWebDAO==null){
			queryWebDAO = QueryWebDAOFactory.getQueryWebDAO();
		}
		return queryWebDAO;
	}

	public RouteBuiz(){

	}

	public  void processBuiz()
	throws XMLDocException, AppException{

		Debug.println("RouteBuiz`s processBuiz is beging");
		Element root = (Element)getInputContent();
        // Only the first child node is examined. Any whitespace or non-element node before Action
        // would make this cast fail.
        Element action = (Element)root.getFirstChild();
        String operation = XMLDocUtils.getAttribute(action,"Name",false);

        Debug.println("operation is " + operation);

        Document  dom = getDOM();

        Node out=null;

		try{
			 // The comparison is exact and case-sensitive; other names get the ErrorFlag -1 output
			 // below.
			 if(operation.equals("GeneralProcedure")){
			  	 out=doGeneralProcedure(dom,action);
			 }else if(operation.equals("query")){
			     out=doSystemQuery(dom,action);
			 }else{
				out=dom.createElement("Output");
				Element errornod=dom.createElement("ErrorFlag");
				out.appendChild(errornod);
				errornod.setAttribute("Value","-1");
				errornod.setAttribute("Description", "操作名错误");
			 }
		  	}catch(DBFinderException baf) {
				Debug.println("user exception is " + baf.toString());
			 	out =  dom.createElement("Output");
			 	Element errornod  = dom.createElement("ErrorFlag");
			 	out.appendChild(errornod);
				errornod.setAttribute("Value","-1");
				errornod.setAttribute("Description", baf.getMessage());

			}catch (DAOSysException baf) {
				Debug.println("user exception is " + baf.getMessage());
				throw new AppException(baf.getMessage());
			}

		// Set on every path that did not throw.
		this.setOutputContent(out);

	}

	private Node doGeneralProcedure(Document dom,Element action){

		return null;
	}


	/**
	 * The success ErrorFlag is written before QueryRoute runs. If QueryRoute throws, that Output
	 * is discarded. DAO errors map to DBFinderException and XML read errors to DAOSysException.
	 */
	private Node doSystemQuery(Document dom,Element action)throws DBFinderException{
			QueryWebDAO queryWebDAO = getQueryWebDAO();
			Node out=null;
			Node queryResult=null;
			try {

				int start= XMLDocUtils.getAttributeAsInt(action,"StartIndex",false);
        		int count= XMLDocUtils.getAttributeAsInt(action,"StepSize",false);
                // A StepSize of 0 is replaced by 100, while the sample's 10 is used as is.
                if(count == 0){
                	count = 100;
                }
        		Element pro = XMLDocUtils.getChild(action,"Params",false);
        		out = dom.createElement("Output");
				Element errornod=dom.createElement("ErrorFlag");
				out.appendChild(errornod);
				errornod.setAttribute("Value","1");
				errornod.setAttribute("Description", PowerConstants.power_error8);
        		// dom is passed so the result node is created in the same Document as out.
        		queryResult=queryWebDAO.QueryRoute(pro,dom,start,count);
        		out.appendChild(queryResult);
			}catch(DAOSysException e){
				Debug.println(e.toString());
				throw new DBFinderException(e.getMessage());
			}catch(XMLDocException e ){
				Debug.println(e.toString());
				throw new DAOSysException(e.getMessage());
			}
			return out;
	}

	/**
	 * Manual run of a route query whose sample passes a MultipleValue condition for CircuitNO. The
	 * XML is wrapped in a data bus, init hands it to the handler, processBuiz runs, and the output
	 * is printed.
	 */
	public static void main(String[] args) {
		 try {

        	String input="<?xml version=\"1.0\" encoding=\"GB2312\" ?><Objectaction><Action Name=\"query\" Restypeid=\"9029\" StartIndex=\"0\"  StepSize=\"10\" ><Params><Param PropertyId=\"30\" Name=\"CircuitNO\" Value=\">^10^and^>^20^and^>^30\"  Type=\"4\" Condition=\"MultipleValue\" /><Param PropertyId=\"30\" Name=\"CircuitName\" Value=\"3\"  Type=\"4\" Condition=\">\" /></Params></Action></Objectaction>";
            RouteBuiz _handle = new RouteBuiz();
            DOMDataBusImpl input_DataBus= new DOMDataBusImpl(input);
        	_handle.init(input_DataBus,null,null);
            _handle.processBuiz();
            Debug.println(input_DataBus.outputToXML());
    	 }catch(Exception e) {
			 e.printStackTrace();
		 }

	}

}
