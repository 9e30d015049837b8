/*
 * Starts automatic connection of one cable section through CableSectConnect and reports the
 * outcome as an output ErrorFlag element with a value and a description. processBuiz takes the
 * section ID from the input's Cbl_Sect_Id field. It calls halfConnect(0) when the input contains
 * any ADDHZ element and AutoConnect otherwise; any failure sets flag -1.
 */
package com.talletia.resmaster.pipeline.javabean;

import com.talletia.resmaster.pipeline.connection.CableSectConnect;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CableSectAutoConnect extends BuizLogicHandler implements PipeLineConstants {
	private String ErrorDescription = PipeLineConstants.outdoors_error20;
	private String retValue = "1";
	public void processBuiz() throws AppException,XMLDocException {
		try {
			
			Element fields = (Element) getInputContent();
			String sCbl_Sect_Id = null;
			
			int size = fields.getElementsByTagName("Field").getLength();
			
			// ADDHZ is matched at any depth under the input, and only its presence counts; none of
			// its attributes are read.
			int nCount =fields.getElementsByTagName("ADDHZ").getLength();
			for (int i = 0; i < size; i++) {
				Element field = (Element) fields.getElementsByTagName("Field")
													.item(i);
				if (field.getAttribute("Name").equals("Cbl_Sect_Id")) {
					sCbl_Sect_Id = field.getAttribute("Value");
				}
			}
			
			// Only a 24-character ID is passed on; any other length replies -1 with
			// outdoors_error228. A missing ID throws into the outer catch, which gives
			// outdoors_error227.
			if(sCbl_Sect_Id.length()==24){
			    try{
				   CableSectConnect Cse= new CableSectConnect(sCbl_Sect_Id);
				   if(nCount>0)
				   {
					Cse.halfConnect(0);
				   }else{
				    	Cse.AutoConnect();
						}
				 }catch(Exception ee){
					   this.ErrorDescription = PipeLineConstants.outdoors_error227;
					   this.retValue= "-1";
					   ee.printStackTrace();
					  } 	
			     }
			      else
				  {  
				   this.ErrorDescription = PipeLineConstants.outdoors_error228;
				   this.retValue= "-1";
				  }
		}
			 catch(Exception ex) {

				this.ErrorDescription = PipeLineConstants.outdoors_error227;
				this.retValue= "-1";
				ex.printStackTrace();
			}
			
		Document doc = getDOM();
		Element root = doc.createElement("output");
		Element value = doc.createElement("ErrorFlag");
		root.appendChild(value);
		value.setAttribute("Value",this.retValue);
		value.setAttribute("Description",ErrorDescription);
		setOutputContent(root); 	
	}

  

	public static void main(String[] args) {
		// The sample input includes an empty ADDHZ element, so this run goes through the
		// halfConnect branch.
		String s = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Fields><Field Name=\"Cbl_Sect_Id\" Value=\"000108010000000000377316\" Type=\"java.lang.String\"/><ADDHZ/></Fields>";
		try {
			
			CableSectAutoConnect b = new CableSectAutoConnect();
			DOMDataBusImpl ib = new DOMDataBusImpl(s);
			b.init(ib,null,null);
			b.processBuiz();
			System.out.println(ib.outputToXML());
			
			} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
