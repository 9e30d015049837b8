package com.talletia.resmaster.system.resobject.dao;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.system.model.MutablePropertyModel;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ResobjectDAOOracle extends AbstractDAOImpl implements ResobjectDAO
{

	/**
	 * Test entry point: queries resource objects and prints them as XML.
	 */
	@SuppressWarnings("unchecked")
	public static void main(String[] args)
	{

		try
		{
			// Only the first entry of the data list is read, and it must be a Collection of
			// PropertyModel. An empty list makes next() throw, which the catch below reports.
			PropertyModel[] pmodels = (PropertyModel[])((Collection)new ResobjectDAOOracle().queryObjectWithOption("0",0,7901,
					"SPC_COM.COM_ID='000179010000000021333508'",0,true).getDataList().iterator().next()).toArray(new PropertyModel[0]);
			
			Document doc = XMLDocUtils.createDocument();
			Element element = doc.createElement("objectdata");
			element.appendChild(MutablePropertyModel.toDOM(doc,pmodels,2));
			doc.appendChild(element);
			
			
			// The XML names the MutablePropertyModel DTD public and system identifiers.
			String str  = XMLDocUtils.toXML(doc,MutablePropertyModel.DTD_PUBLIC_ID,MutablePropertyModel.DTD_SYSTEM_ID);
			System.out.println(str);


		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
