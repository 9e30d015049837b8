/*
 * Handles a create-or-edit request for a pair-lay record. It reads the operation mode and the ID,
 * name and map fields from the XML input and passes them to BlobFieldDAO.setOptPairLay, which
 * writes the row and its Blob. The map is not a plain attribute but the first child element of the
 * PairLayMap field, and that element is turned into text before being stored.
 */
package com.talletia.resmaster.pipeline.business;

import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BlobFieldUpdate extends BuizLogicHandler implements PipeLineConstants
{
    public BlobFieldUpdate()
    {

    }

    public void processBuiz() throws AppException, XMLDocException
    {
    	
        try
        {
			Element mainElement = (Element) getInputContent();			//Input
			
	        Element operModal = (Element) mainElement.getElementsByTagName("OperModal").item(0);
	        
	        String strModal = new String(operModal.getAttribute("Modal"));
	        
	        // Modal "Update" gives 0 and "Insert" gives 1. Any other value leaves 0, so an
	        // unrecognised mode is processed as an update.
	        int iModal = 0;
	        if (strModal.compareTo("Update") == 0) 
	        	iModal = 0;
	        else if(strModal.compareTo("Insert") == 0)
	        	iModal = 1;
	        
	        Element fields = (Element)mainElement.getElementsByTagName("Fields").item(0);
	        NodeList fieldNodes = fields.getChildNodes();

	        // Fields that never appear in the input stay as empty strings and are passed on that
	        // way.
	        String strOptPairNID = "";
	        String strOptPairNName = "";
	        String strOptPairMap = "";
	        
	        for (int i = 0; i < fieldNodes.getLength(); i++)
        	{
                // Text nodes between Field elements are skipped. Fields with other names are
                // ignored, and a repeated name keeps its last value.
                if (fieldNodes.item(i).getNodeType() != Node.ELEMENT_NODE)
                	continue;
                Element officeField = (Element) fieldNodes.item(i);

                String strTemp = officeField.getAttribute("Name");
                if(strTemp.compareTo("PairLayID") == 0)
                {
                	strOptPairNID = officeField.getAttribute("Value");
                }
                else if(strTemp.compareTo("PairLayName") == 0)
                {
                	strOptPairNName = officeField.getAttribute("Value");
                }
                else if(strTemp.compareTo("PairLayMap") == 0)
                {
                	NodeList OptPairNodes = officeField.getChildNodes();
                	// The loop walks past leading text nodes, so the map is the first element
                	// child, such as the inner Data element in the sample in main, and not
                	// surrounding whitespace.
                	Node mapNode = officeField.getFirstChild();
                	while (mapNode != null && mapNode.getNodeType() != Node.ELEMENT_NODE)
                		mapNode = mapNode.getNextSibling();
                	strOptPairMap = Utility.NodeToStr(mapNode);
                	
                	Utility.log("OptPairNodes.toString()=" + strOptPairMap);
                }
               
                
        	}
	        
	        BlobFieldDAO blobFieldDAO = new BlobFieldDAO();
	        // In insert mode the DAO discards the PairLayID read above in favour of a sequence
	        // value, so the sample's ID 22 is not the stored ID.
	        blobFieldDAO.setOptPairLay(strOptPairNID, strOptPairNName, strOptPairMap, iModal);
        }
        catch (Exception e)
        {
        	// Every failure, including DAO exceptions, is reported as an AppException with the
        	// original message.
        	e.printStackTrace();
            throw new AppException(e.getMessage());
        }
    }
    
    public static void main(String[] args)
    {
    	

    	try
		{
    		String strInput = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
    			+ "<Data>"
    			+ "<OperModal Modal=\"Insert\" />"
    			+ "<Fields>"
    			+ "<Field Name=\"PairLayID\" Value=\"22\" />"
    			+ "<Field Name=\"PairLayName\" Value=\"1111111\"/>"
    			+ "<Field Name=\"PairLayMap\" Value=\"Blob\">"
    			+ "<Data>"
    			+ "<Field Name=\"\" Value=\"test\" />"
    			+ "</Data>"
    			+ "</Field>"
    			+ "</Fields>"
    			+"</Data>";
			
			BlobFieldUpdate BlobField = new BlobFieldUpdate();
			DOMDataBusImpl busDataImpl = new DOMDataBusImpl(strInput);
			BlobField.init(busDataImpl, null, null);
			BlobField.processBuiz();
			System.out.println(busDataImpl.outputToXML());

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
    }
}
