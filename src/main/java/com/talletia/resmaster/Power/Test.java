/*
 * Small handler for trying out pieces by hand. processBuiz does nothing, while the other methods
 * run a parameterized DAO query, build an Output element with an ErrorFlag, and print the tokens
 * of a caret-separated string. main runs only the tokenizer check.
 */
package com.talletia.resmaster.Power;

import com.talletia.resmaster.Power.dao.PowerDAO;
import com.talletia.resmaster.Power.dao.PowerDAOFactory;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Test extends BuizLogicHandler {
	private PowerDAO powerDAO;
	
	/**
	  * PowerDAO 工厂 
	  */
	private PowerDAO GetPowerDAO() {
		if(powerDAO==null) {
			powerDAO = PowerDAOFactory.getPowerDAO();
		}
		return powerDAO;
	}
		
	public void processBuiz() throws XMLDocException, AppException {
	}
	
	public void QueryTest()
	{
		// The SQL keeps its placeholder as "?"; how it is bound is up to the DAO.
		GetPowerDAO().QueryTest("select t.cbl_sect_no from cbl_cable_sect t where t.cbl_sect_id = ?");
	}
	
	public void XmlTest()
	{
		try{
			String strTmp = "";
			Document document = getDOM();
			// Builds the same Output/ErrorFlag shape as PowerBuiz and hands it to the handler as
			// the output content.
			Node node = document.createElement("Output");
			Element element = document.createElement("ErrorFlag");
			element.setAttribute("Value", strTmp);
			node.appendChild(element);
			if (element.getAttribute("tt1") == null)
			{
				strTmp = "result";
			}
			setOutputContent(node);
		}catch (Exception e) {
			e.printStackTrace();	
		}
	}
	
	public void StokenTest() {
		// With returnDelims false, the doubled '^' separators produce no empty tokens, so five
		// tokens are printed.
		StringTokenizer st = new StringTokenizer("^^&gt;^^2003-07-01^^and^^&lt;^^2003-07-18^^","^",false);
		int i = 0;
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			Debug.println(token);
		}
	}
	
	public static void main(String [] args) {
		String xml2 = "<?xml version=\"1.0\" encoding=\"GB2312\" ?>" +
					"<Objectaction>" +
					"<Action Name=\"query\" Restypeid=\"9029\" StartIndex=\"0\" " + 
					" StepSize=\"0\" >" +
					"<Params>" +
					"<Param PropertyId=\"30\" Name=\"HOLE_NO\" Value=\"%HC#165%\" " + 
					" Type=\"4\" Condition=\"like\" />" +
					"</Params>" +
					"</Action>" +
					"</Objectaction>";
		try {
			Test power = new Test();
			power.StokenTest();
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
