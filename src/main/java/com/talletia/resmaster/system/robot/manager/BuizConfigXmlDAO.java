/*
 * Reads a business configuration XML document and builds a map from business name to
 * BuizConfigModel. Each model holds that business's process entries, keyed by process number.
 * loadBuizConfigMappings parses the file through loadDocument and hands the root to
 * getBuizConfigMappings. That method walks every business element and its process elements,
 * building a ProcessConfigModel from each process's attributes and its input and output children.
 * Duplicate names or numbers keep the first entry and only log the rest.
 */
package com.talletia.resmaster.system.robot.manager;

import com.talletia.resmaster.system.model.BuizConfigModel;
import com.talletia.resmaster.system.model.ProcessConfigModel;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class BuizConfigXmlDAO {

	/**
	 * Both DTD identifiers are null and VALIDATING is false, so the document is never checked
	 * against a DTD. VALIDATING is also the last argument to every XMLDocUtils lookup below.
	 */
	public final static String DTD_PUBLIC_ID = null;

	public final static String DTD_SYSTEM_ID = null;
	
	public static final boolean VALIDATING = false;

	public static final String XML_BUSINESS = "business";

	public static final String XML_BUSINESS_NAME = "name";

	public static final String XML_PROCESS = "process";

	public static final String XML_PROCESS_NO = "no";

	public static final String XML_PROCESS_HANDLER = "handlerclass";

	public static final String XML_INPUT = "input";
    
	public static final String XML_PARAM = "param";
    
	public static final String XML_OUTPUT = "output";

	
	/**
	 * The argument must be a URL string with a protocol, such as a file URL. A malformed URL
	 * raises MalformedURLException, which is an IOException, so it surfaces as XMLDocException
	 * just like a missing file.
	 */
	public static Element loadDocument(String filepath) throws XMLDocException {
		Element element = null;
		try{
		URL xmlurl = new URL(filepath);
		Document doc = XMLDocUtils.fromXML(new InputSource(xmlurl.openStream()), DTD_PUBLIC_ID, DTD_SYSTEM_ID, VALIDATING);
		element = doc.getDocumentElement();
		element.normalize();
		} catch (IOException e) {
			Debug.print(e);
			throw new XMLDocException("BuizConfig.xml not found. Error Info:" + e.getMessage());
		}
		return element;
	}
	
	public static HashMap loadBuizConfigMappings(String filepath) throws XMLDocException {
		Element element = loadDocument(filepath);
		return getBuizConfigMappings(element);
	}
    
	/**
	 * For example, a business named a with processes numbered 1, 2 and 1 yields {a -> model with
	 * {1 -> first, 2 -> second}}, and the third process is logged. getElementsByTagName searches
	 * all descendants, so elements nested at any depth are collected.
	 */
	public static HashMap getBuizConfigMappings(Element root) throws XMLDocException {
        BuizConfigModel buizModel = null; 
        HashMap buizMappings = new HashMap();
		
		
		NodeList business_list = root.getElementsByTagName(XML_BUSINESS);
		
		for(int i = 0; i <  business_list.getLength(); i++) {
			Node buiznode = business_list.item(i);
			if(buiznode == null) continue;
			
			String buiz_name = null;
			Element process_elem = null;
			HashMap model_list = null;
			
			if(buiznode instanceof Element) {
				Element buiz_elem = (Element)buiznode;
				//extract businessname
				buiz_name = buiz_elem.getAttribute(XML_BUSINESS_NAME);
				
				//extract process
				NodeList process_list = buiz_elem.getElementsByTagName(XML_PROCESS);
				// The process map exists only when at least one process element is present, so a
				// business without processes is stored with a null map.
				if(process_list.getLength() > 0) {
					model_list = new HashMap();
				}
				
				for (int j = 0; j < process_list.getLength(); j++) {
					Node process_node = process_list.item(j);
					if(process_node instanceof Element) {
						process_elem = (Element)process_node;	
						int process_no = XMLDocUtils.getAttributeAsInt(process_elem, XML_PROCESS_NO, VALIDATING);
						String process_handler = XMLDocUtils.getAttribute(process_elem, XML_PROCESS_HANDLER, VALIDATING);
						Element input_elem = XMLDocUtils.getFirstChild(process_elem, XML_INPUT, VALIDATING);
						// The output element is found only as a following sibling of the input
						// element.
						Element output_elem = XMLDocUtils.getNextSibling(input_elem, XML_OUTPUT, VALIDATING); 
						//record process into process model
						ProcessConfigModel process_model = new ProcessConfigModel(process_no, process_handler, input_elem, output_elem);
						if(!model_list.containsKey(new Integer(process_no))) {
							model_list.put(new Integer(process_no), process_model);
						} else {
							Debug.println("*** Non Fatal errror: Screen " + process_no + " <"+ process_handler + " >" + "\" defined more than one time");
						}
					}
				}
			}
			
			//record business element into the mappings
			buizModel = new BuizConfigModel(buiz_name, model_list);
			// getAttribute returns an empty string when the name is absent, so unnamed businesses
			// share the empty key and only the first is kept.
			if(!buizMappings.containsKey(buiz_name)) {
				buizMappings.put(buiz_name, buizModel);
			} else {
				Debug.println("*** Non Fatal errror: Screen " + buiz_name + " defined more than once in definitions file");
			}
		}
				
		return buizMappings;
	}

	public static void main(String[] args) {
		try {
			HashMap business = loadBuizConfigMappings("config/BuizConfig.xml");
			Debug.println("loaded BuizConfig Sucess");
			Debug.println("Initialization complete");
			
			BuizConfigModel bModel = (BuizConfigModel)business.get("businessname");
			Debug.println(bModel.getInitProcessConfig().getBuizHandler());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
