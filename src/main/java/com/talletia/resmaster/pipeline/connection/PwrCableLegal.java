/*
 * Calls the stored procedure SP_PWR_CABLE_LEGAL with a source, a destination and a line type
 * through DynamicDAO.ExecSPModel. processBuiz describes the procedure's five parameters as Field
 * elements under a Table element and runs the call. It then names the two output values in the
 * first result row Ret_ID and Msg, and returns the whole result element.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.sql.Types;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PwrCableLegal extends BuizLogicHandler implements PipeLineConstants {
	

	public void processBuiz() throws AppException,XMLDocException 
	{
		String errorStr="";
		String ErrorCode="";
		String assistTable="";
		String src=""; 
		String dest="";
		String linetype;
		
		// Input Fields are read by position: 0 is the source, 1 the destination and 2 the line
		// type. With fewer than three Fields, getAttribute is called on null and throws a
		// NullPointerException.
		Element eleInput=(Element) this.getInputContent();
		NodeList childs = eleInput.getElementsByTagName("Field");
		Element nodChild;
		
		nodChild = (Element)childs.item(0);
		src = nodChild.getAttribute("Value");
		nodChild = (Element)childs.item(1);
		dest = nodChild.getAttribute("Value");
		nodChild = (Element)childs.item(2);
		linetype = nodChild.getAttribute("Value");

		Document dom1 = this.getDOM();
		// The Table's Name holds the JDBC call text, and its five placeholders match the five
		// Field elements below, in order.
		Element root = dom1.createElement("Table");
		root.setAttribute("Name","{call SP_PWR_CABLE_LEGAL(?, ?, ?, ?, ?)}");
		//Field1:传入参数1，源点
		Element elementPoint1 = dom1.createElement("Fields");
		Element fieldElement1 = dom1.createElement("Field");
		elementPoint1.appendChild(fieldElement1);
		// Appending the already attached Fields element again only moves it to the end of root, so
		// root keeps a single Fields child however often this repeats.
		root.appendChild(elementPoint1);
		fieldElement1.setAttribute("Value",src);
		fieldElement1.setAttribute("Condition","I");
		
		//传入参数2，目的点
		Element fieldElement2 = dom1.createElement("Field");
		elementPoint1.appendChild(fieldElement2);
		root.appendChild(elementPoint1);
		fieldElement2.setAttribute("Value",dest);
		fieldElement2.setAttribute("Condition","I");
		
		//传入参数3，线缆类型
		Element fieldElement3 = dom1.createElement("Field");
		elementPoint1.appendChild(fieldElement3);
		root.appendChild(elementPoint1);
		fieldElement3.setAttribute("Value",linetype);
		fieldElement3.setAttribute("Condition","I");
		

		//Field4:传出参数，返回ID
		Element fieldElement4 = dom1.createElement("Field");
		elementPoint1.appendChild(fieldElement4);
		root.appendChild(elementPoint1);
		// Output fields carry no Value, only a Condition of O and a Type holding the
		// java.sql.Types code as text.
		fieldElement4.setAttribute("Type",String.valueOf(Types.INTEGER));//4
		fieldElement4.setAttribute("Condition","O");
		
		//Field5:传出参数，返回信息
		Element fieldElement5 = dom1.createElement("Field");
		elementPoint1.appendChild(fieldElement5);
		root.appendChild(elementPoint1);
		fieldElement5.setAttribute("Type",String.valueOf(Types.VARCHAR));//12
		fieldElement5.setAttribute("Condition","O");		

		// The PipeLineConstants labels are printed before each XML dump of the call and its
		// result.
		System.out.println(outdoors_error68);
		System.out.println(XMLDocUtils.toXML(root,null,null));
		
		int iCount = 0;
		iCount = (root.getElementsByTagName("Field")).getLength();
		Element result=DynamicDAO.ExecSPModel(root,dom1); 
		System.out.println(outdoors_error69);
		System.out.println(XMLDocUtils.toXML(result,null,null));
		
		// Only the first Row is relabelled: its Field 0 becomes Ret_ID and Field 1 becomes Msg,
		// matching the order of the two output parameters.
		Element rowResult = (Element)result.getElementsByTagName("Row").item(0);
		Element e1 =(Element)rowResult.getElementsByTagName("Field").item(0);
		e1.setAttribute("Name","Ret_ID");
		e1 =(Element)rowResult.getElementsByTagName("Field").item(1);
		e1.setAttribute("Name","Msg");	
			
		System.out.println(outdoors_error70);
		System.out.println(XMLDocUtils.toXML(result,null,null));	
		this.setOutputContent(result);
	}

	/**
	 * A sample run with two point IDs and line type 80 that prints the output XML and the elapsed
	 * milliseconds.
	 */
	public static void main(String[] args) {
		String xmlStr = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" + 
		
		"<Fields><Field Value=\"000135510000000000000122\" Type=\"java.lang.String\"/>" +
		"<Field Value=\"000135510000000000000123\" Type=\"java.lang.String\"/>" +
		"<Field Value=\"80\" Type=\"java.lang.Integer\"/></Fields>" ;
		
		try {
			PwrCableLegal testobj = new PwrCableLegal();
			DOMDataBusImpl dataBus = new DOMDataBusImpl(xmlStr);
			testobj.init(dataBus, null, null);
			long t1 = System.currentTimeMillis();
			testobj.processBuiz();
			System.out.println(dataBus.outputToXML());
			long t2 = System.currentTimeMillis();
			System.out.println(t2 - t1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



}
