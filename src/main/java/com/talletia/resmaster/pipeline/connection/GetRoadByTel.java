/*
 * Resolves a line for a phone or access number through named SQL models run by DynamicDAO. GetRoad
 * takes an XML string, sends the Value of its first Field to the "GetRoadByTel" model and returns
 * the first Value of the result, or an empty string on any exception. processBuiz reads a type
 * code and a number from the handler's input. It picks the "GetRoadByServiceNum" model for type
 * codes 30801 to 30817 and "GetRoadByTel" otherwise, and sets the model's result element as the
 * output content. main runs a sample two-Field input through init and processBuiz.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**

 *@Function:该类为根据电话号码查找线路的类
 */
public class GetRoadByTel extends BuizLogicHandler {

    //||=========================================================================||
    //|| 	           Process primaryKey and Query the record                    ||
    //||=========================================================================||
    public static String  GetRoad( String strServiceNum)
    {
         // The parameter holds XML text, not a bare number. A parse failure, a missing Field or an
         // empty result all end in the catch below and give "".
         try{
             Document doc =XMLDocUtils.fromXML(strServiceNum,false);

             //查找接入号码
             Element OutPutField =(Element)doc.getDocumentElement().getElementsByTagName("Field").item(0);
             String strAccessNo = OutPutField.getAttribute("Value");

             //构造输出结果集
             Document doc1 = XMLDocUtils.createDocument();
             // The query input is a Fields element with one Field, whose Value is the number taken
             // from the first Field of the given XML.
             Element FieldsElement = doc1.createElement("Fields");
             Element FieldElement = doc1.createElement("Field");
             FieldsElement.appendChild(FieldElement);
             FieldElement.setAttribute("Value",strAccessNo);
             FieldElement.setAttribute("Type","java.lang.String");
             System.out.println(FieldsElement);

             //sql model
             Element OutFields = DynamicDAO.ExecuteSQLModel("GetRoadByTel",FieldsElement,doc1);
             System.out.println(OutFields);
             OutPutField =(Element)OutFields.getElementsByTagName("Field").item(0);
             return OutPutField.getAttribute("Value");
         }
         catch(Exception e)
         {
        	 // A caller cannot tell a failure from a found empty Value, since both return "".
        	 e.printStackTrace();
             return "";
         }
    }


    //||=========================================================================||
    //|| 	  Process the data and return the updated outputDataBus to caller     ||
    //||=========================================================================||
	public void processBuiz() throws AppException, XMLDocException
	{
		// Input order matters: Field 0 carries the type code and Field 1 the number. A missing
		// Field throws NullPointerException, which is not caught here.
		Element objEntityFields = (Element) getInputContent();
		Element objFieldElement =(Element)objEntityFields.getElementsByTagName("Field").item(1);
		String strServiceNum = objFieldElement.getAttribute("Value");//接入号码
		objFieldElement =(Element)objEntityFields.getElementsByTagName("Field").item(0);
		String strBuilcodeType = objFieldElement.getAttribute("Value");//接入号码类型

		//构造输出结果集
		Document doc = getDOM();
		Element FieldsElement = doc.createElement("Fields");
		Element FieldElement = doc.createElement("Field");
		FieldsElement.appendChild(FieldElement);
		FieldElement.setAttribute("Value",strServiceNum);
		FieldElement.setAttribute("Type","java.lang.String");

		if(Integer.parseInt(strBuilcodeType)<30818&&Integer.parseInt(strBuilcodeType)>30800){
			FieldElement.setAttribute("Type","java.lang.String");
		}
		System.out.println(FieldsElement);

		Element OutFields = null;
		//sql model
		if(Integer.parseInt(strBuilcodeType)<30818&&Integer.parseInt(strBuilcodeType)>30800){
			OutFields = DynamicDAO.ExecuteSQLModel("GetRoadByServiceNum",FieldsElement,doc);
		}
		else{
			OutFields = DynamicDAO.ExecuteSQLModel("GetRoadByTel",FieldsElement,doc);

		}
		System.out.println("TestVersion");
		System.out.println(OutFields);
		// The model's result element becomes the output as returned, with no reshaping.
		setOutputContent(OutFields);
	}

    //||=========================================================================||
    //|| 	                Main Method Used for Testing Purposes                 ||
    //||=========================================================================||
    public static void main(String[] args)
    {
        // The sample puts the type code first and the number second, matching the indexes that
        // processBuiz reads.
        String strRawInput = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
                             "<Fields>" +
                             "<Field Value=\"30101\" Type=\"java.lang.String\"/>"+
                             "<Field Value=\"2380849\" Type=\"java.lang.String\"/>"+
                             "</Fields>";
        try
        {
            GetRoadByTel objGetRoadByTel = new GetRoadByTel();
            DOMDataBusImpl objInputBus = new DOMDataBusImpl(strRawInput);
            objGetRoadByTel.init(objInputBus, null, null);

            // Only processBuiz is timed, and the printed figure is in milliseconds.
            long lStart = System.currentTimeMillis();
            objGetRoadByTel.processBuiz();
            System.out.println(objInputBus.outputToXML());
            System.out.println(System.currentTimeMillis() - lStart);
        }
        catch(Exception objException)
        {
        	objException.printStackTrace();
        }
    }
}
