package com.talletia.resmaster.rme.rmedevbind;

import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.util.RMEBuizUtil;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BindedRes implements RMEBuizUtil{
	public Element processRmeBuiz(Document document, Element source)
		throws AppException {
		Element rootElement = null;
		Debug.println("-- RME Dev Bind BindedRes Buiz --");
		try{
			NodeList list = source.getElementsByTagName("InputObject");
			Element ele = null;
			long nlist = list.getLength();
			for(int n=0;n<nlist;n++){	
				if((list.item(n)).getNodeType()==Node.ELEMENT_NODE){
					ele = (Element)list.item(n);				
					String objectID = "";
					String res_type_id = ele.getAttribute("ResTypeID");
					String res_object_id = ele.getAttribute("ResObjectID");					
					// getAttribute returns an empty string when the attribute is absent, so a
					// missing ResObjectID also ends here with RME_error170.
					if(res_object_id.compareTo("")==0){
						throw new AppException(RMEConstants.RME_error170);
					}
					BindResDao dao = new BindResDao();
					EqpBindModel[] dataArray = dao.queryEqpBind(res_type_id, res_object_id);
					// Each InputObject replaces rootElement, so with several inputs only the last
					// one's result is returned, and with none the method returns null.
					rootElement = EqpBindModel.toDOM(document, dataArray);
				}
			}
		}catch(Exception e){
			// Every failure, including the AppException thrown above, is rewrapped and keeps only
			// its message text.
			throw new AppException(e.getMessage());
		}
		return rootElement;
	}
}
