/*
 * Handles one request: it reads the Action element from the input, dispatches on its Name
 * attribute and sets an Output element as the result. A "query" request reads paging attributes
 * and Params, asks the query DAO for circuits, and puts the result after an ErrorFlag of 1. An
 * unknown name gives an ErrorFlag of -1. A DAO failure also becomes an ErrorFlag -1 output, while
 * an input attribute that cannot be read ends as an AppException. The DAO is created on first use
 * and kept in a field.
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

public class CircuitBuiz extends BuizLogicHandler {

	private QueryWebDAO queryWebDAO;
	/**
	 * Creates the DAO on first call and reuses it on later calls.
	 */
	private QueryWebDAO getQueryWebDAO(){
		if (queryWebDAO==null){
			queryWebDAO = QueryWebDAOFactory.getQueryWebDAO();
		}
		return queryWebDAO;
	}


	public CircuitBuiz(){

	}

	public  void processBuiz()
						throws XMLDocException, AppException{

		Debug.println("PowerBuiz`s processBuiz is beging");
		Element root = (Element)getInputContent();
        // The action is taken as the very first child node. Whitespace or any other non-element
        // node before Action in the input would make this cast fail.
        Element action = (Element)root.getFirstChild();
        String operation = XMLDocUtils.getAttribute(action,"Name",false);

        Debug.println("operation is " + operation);

        Document  dom = getDOM();

        Node out=null;

		try{
			 // Names are matched exactly and case-sensitively, so "Query" goes to the error
			 // branch.
			 if(operation.equals("GeneralProcedure")){
			         out=doGeneralProcedure(dom,action);
			 }else if(operation.equals("query")){
				 out=doSystemQuery(dom,action);
			 }else{
				out=dom.createElement("Output");
				Element errornod=dom.createElement("ErrorFlag");
				out.appendChild(errornod);
				errornod.setAttribute("Value","-1");
				errornod.setAttribute("Description", PowerConstants.power_error33);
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

		// Reached on every path that did not throw, including both error branches.
		this.setOutputContent(out);

	}

	private Node doGeneralProcedure(Document dom,Element action){

		return null;
	}


	/**
	 * Builds Output with an ErrorFlag of Value 1 first and appends the DAO result after it, so the
	 * flag comes before the data. If the DAO throws, this partial Output is dropped. DAO errors
	 * become DBFinderException, which processBuiz reports, and XML read errors become
	 * DAOSysException.
	 */
	private Node doSystemQuery(Document dom,Element action)throws DBFinderException{
			QueryWebDAO queryWebDAO = getQueryWebDAO();
			Node out=null;
			Node queryResult=null;
			try {

				int start= XMLDocUtils.getAttributeAsInt(action,"StartIndex",false);
        		int count= XMLDocUtils.getAttributeAsInt(action,"StepSize",false);
                // A StepSize of 0 falls back to 100 rows. The sample in main asks for start 0 and
                // 10 rows.
                if(count == 0){
                	count = 100;
                }
        		Element pro = XMLDocUtils.getChild(action,"Params",false);
        		out = dom.createElement("Output");
				Element errornod=dom.createElement("ErrorFlag");
				out.appendChild(errornod);
				errornod.setAttribute("Value","1");
				errornod.setAttribute("Description", PowerConstants.power_error8);
        		// dom is passed in so the returned node belongs to the same Document, which
        		// appendChild requires.
        		queryResult=queryWebDAO.QueryCircuit(pro,dom,start,count);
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
	 * Runs one circuit query by hand. It wraps the XML string in a data bus and calls init to give
	 * the bus to the handler before processBuiz reads its input. It then prints the bus output as
	 * XML.
	 */
	public static void main(String[] args) {
		 try {

        	String input="<?xml version=\"1.0\" encoding=\"GB2312\" ?><Objectaction><Action Name=\"query\" Restypeid=\"9029\" StartIndex=\"0\"  StepSize=\"10\" ><Params><Param PropertyId=\"30\" Name=\"CircuitNO\" Value=\"3\"  Type=\"4\" Condition=\">\" /><Param PropertyId=\"30\" Name=\"ANetNO\" Value=\"3\"  Type=\"4\" Condition=\">\" /><Param PropertyId=\"30\" Name=\"ZNetNO\" Value=\"1\"  Type=\"4\" Condition=\">\" /><Param PropertyId=\"30\" Name=\"Rate\" Value=\"1\"  Type=\"4\" Condition=\">\" /><Param PropertyId=\"30\" Name=\"Useage\" Value=\"1\"  Type=\"4\" Condition=\">\" /><Param PropertyId=\"30\" Name=\"Status\" Value=\"1\"  Type=\"4\" Condition=\">\" /><Param PropertyId=\"30\" Name=\"Department\" Value=\"1\"  Type=\"4\" Condition=\">\" /><Param PropertyId=\"30\" Name=\"DispatchNO\" Value=\"1\"  Type=\"4\" Condition=\">\" /></Params></Action></Objectaction>";
            CircuitBuiz _handle = new CircuitBuiz();
            DOMDataBusImpl input_DataBus= new DOMDataBusImpl(input);
        	_handle.init(input_DataBus,null,null);
            _handle.processBuiz();
            Debug.println(input_DataBus.outputToXML());
    	 }catch(Exception e) {
			 e.printStackTrace();
		 }

	}

}
