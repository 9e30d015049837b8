/*
 * Handles one port request: it takes the Action element from the input, dispatches on its Name and
 * stores an Output element as the result. For "query" it reads paging attributes and Params, calls
 * the DAO's port query, and places the rows after an ErrorFlag of 1. An unknown name gives
 * ErrorFlag -1 with a fixed description. A DAO failure is reported the same way with the
 * exception's message. An unreadable input attribute is rethrown as AppException. The DAO instance
 * is created once and kept in a field.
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

public class PortBuiz extends BuizLogicHandler {

private QueryWebDAO queryWebDAO;
	/**
	 * Gets the DAO from the factory on first call only, then returns the cached instance.
	 */
	private QueryWebDAO getQueryWebDAO(){
		if (queryWebDAO==null){
			queryWebDAO = QueryWebDAOFactory.getQueryWebDAO();
		}
		return queryWebDAO;
	}

	public PortBuiz(){

	}

	public  void processBuiz()
		throws XMLDocException, AppException{

			Debug.println("PortBuiz`s processBuiz is beging");
			Element root = (Element)getInputContent();
	        // Action must be the first child node. A leading whitespace text node would make this
	        // cast fail.
	        Element action = (Element)root.getFirstChild();
	        String operation = XMLDocUtils.getAttribute(action,"Name",false);

	        Debug.println("operation is " + operation);

	        Document  dom = getDOM();

	        Node out=null;

			try{
				 // The match is exact and case-sensitive; any other name goes to the final else.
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

			// Runs only if nothing above threw.
			this.setOutputContent(out);

		}

		private Node doGeneralProcedure(Document dom,Element action){

			return null;
		}

		/**
		 * The success flag is appended before the query runs. If QueryPort throws, the half-built
		 * Output is discarded and the remapped exception goes up to processBuiz.
		 */
		private Node doSystemQuery(Document dom,Element action)throws DBFinderException{
				QueryWebDAO queryWebDAO = getQueryWebDAO();
				Node out=null;
				Node queryResult=null;
				try {

					int start= XMLDocUtils.getAttributeAsInt(action,"StartIndex",false);
	        		int count= XMLDocUtils.getAttributeAsInt(action,"StepSize",false);
	                // A StepSize of 0 becomes 100. With StepSize 10, as in main, 10 is passed
	                // unchanged.
	                if(count == 0){
	                	count = 100;
	                }
	        		Element pro = XMLDocUtils.getChild(action,"Params",false);
	        		out = dom.createElement("Output");
					Element errornod=dom.createElement("ErrorFlag");
					out.appendChild(errornod);
					errornod.setAttribute("Value","1");
					errornod.setAttribute("Description", PowerConstants.power_error8);
	        		// Passes dom so the returned node belongs to the same Document and can be
	        		// appended to out.
	        		queryResult=queryWebDAO.QueryPort(pro,dom,start,count);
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
		 * Manual run of a port query. The XML is wrapped in a data bus, init hands it to the
		 * handler, processBuiz runs, and the output is printed.
		 */
		public static void main(String[] args) {
				 try {

	        	String input="<?xml version=\"1.0\" encoding=\"GB2312\" ?><Objectaction><Action Name=\"query\" Restypeid=\"9029\" StartIndex=\"0\"  StepSize=\"10\" ><Params><Param PropertyId=\"30\" Name=\"NetNO\" Value=\"1\"  Type=\"4\" Condition=\">\" /><Param PropertyId=\"30\" Name=\"CardNO\" Value=\"00010\"  Type=\"4\" Condition=\">\" /><Param PropertyId=\"30\" Name=\"PortNO\" Value=\"00010\"  Type=\"4\" Condition=\">\" /><Param PropertyId=\"30\" Name=\"PortType\" Value=\"1\"  Type=\"4\" Condition=\"=\" /></Params></Action></Objectaction>";
				PortBuiz _handle = new PortBuiz();
				DOMDataBusImpl input_DataBus= new DOMDataBusImpl(input);
				_handle.init(input_DataBus,null,null);
				_handle.processBuiz();
				Debug.println(input_DataBus.outputToXML());
		    	 }catch(Exception e) {
						 e.printStackTrace();
					 }
		}

}
