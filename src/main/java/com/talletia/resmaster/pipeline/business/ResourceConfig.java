/*
 * Reads or saves resource configuration order data according to the type attribute of the input's
 * operation element. Type 1 fetches entries through ResourceConfigDao.getOrder and lists each as a
 * row of fields under a data element. Type 2 builds one ResourceConfigVO from the ORDER_ID
 * attribute and the row's fields, stores it with setOrder, and reports 0 or -1 in the result
 * attribute. Any other type, and any exception along the way, ends as an AppException carrying the
 * message.
 */
package com.talletia.resmaster.pipeline.business;

import com.talletia.resmaster.pipeline.dao.ResourceConfigDao;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.vo.ResourceConfigVO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ResourceConfig extends BuizLogicHandler implements PipeLineConstants {
	public void processBuiz() throws AppException, XMLDocException {

		Debug.print("ResourceConfig...");
		try{
		
		Document doc = this.getDOM();
		Element elem_output=doc.createElement("Output");
		Element elem_input=(Element)getInputContent();
		
		// Tag lookups are case sensitive and take the first match, so the input must use lowercase
		// operation and row elements, as main's sample does.
		Element elem_operation=(Element)elem_input.getElementsByTagName("operation").item(0);
		String operation_type=elem_operation.getAttribute("type");
		
		if(operation_type.equals("1"))
		{
			Element elem_data=doc.createElement("data");
			elem_output.appendChild(elem_data);
			
			ResourceConfigDao dao=new ResourceConfigDao();
			ResourceConfigVO[] vo_array=dao.getOrder();
			
			// Each VO yields one row with three named fields, with the product type id turned into
			// a decimal string; an empty array gives an empty data element.
			for(int i=0;i<vo_array.length;i++)
			{
				ResourceConfigVO vo=vo_array[i];
				Element elem_row=doc.createElement("row");
				elem_data.appendChild(elem_row);
				
				Element elem_field1=doc.createElement("field");
				elem_row.appendChild(elem_field1);
				elem_field1.setAttribute("name","PRODUCT_TYPE_ID");
				elem_field1.setAttribute("value",Integer.toString(vo.getProductTypeId()));
				
				Element elem_field2=doc.createElement("field");
				elem_row.appendChild(elem_field2);
				elem_field2.setAttribute("name","PRODUCT_DESCRIPTION");
				elem_field2.setAttribute("value",vo.getProductDescription());
				
				Element elem_field3=doc.createElement("field");
				elem_row.appendChild(elem_field3);
				elem_field3.setAttribute("name","ORDER_ID");
				elem_field3.setAttribute("value",vo.getOrderId());
				
			}
		}
		else if(operation_type.equals("2"))
		{
			ResourceConfigVO vo=new ResourceConfigVO();
			
			vo.setOrderId(elem_operation.getAttribute("ORDER_ID"));
			
			Element elem_row=(Element)elem_input.getElementsByTagName("row").item(0);
			NodeList row_list=elem_row.getChildNodes();
			// Fields other than RESOURCE_INFO and PROCESS_MARK are ignored, and a repeated name
			// overwrites the earlier value. With the sample, PROCESS_MARK "2" parses to int 2,
			// while a non-numeric value would throw NumberFormatException.
			for(int i=0;i<row_list.getLength();i++)
			{
				Element elem_field=(Element)row_list.item(i);
				if(elem_field.getAttribute("name").equals("RESOURCE_INFO"))
				{
					vo.setResourceInfo(elem_field.getAttribute("value"));
				}
				else if(elem_field.getAttribute("name").equals("PROCESS_MARK"))
				{
					vo.setProcessMark(Integer.parseInt(elem_field.getAttribute("value")));
				}
			}
			
			ResourceConfigDao dao=new ResourceConfigDao();
			if(dao.setOrder(vo))
				elem_output.setAttribute("result","0");
			else
				elem_output.setAttribute("result","-1");
			
		}
		else
		{
			// This AppException is caught below, printed, and rethrown as a new AppException with
			// the same message.
			throw new AppException("输入参数格式不正确！");
		}


		setOutputContent(elem_output);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
	}
	
	public static void main(String[] args) 
	{
		
		String strResXML = "<?xml version='1.0' encoding='GB2312' ?><input><operation type='2' ORDER_ID='test1'/><row><field name='RESOURCE_INFO' type='blob' value='666666666666'/><field name='PROCESS_MARK'  type='Integer' value = '2'/></row></input>";
		
		try
		{
			ResourceConfig handler = new ResourceConfig();
			DOMDataBusImpl db = new DOMDataBusImpl(strResXML);
			
			handler.init(db, null, null);
			handler.processBuiz();
			System.out.println(db.outputToXML());
		}
		catch(Exception e){
			e.printStackTrace();
		}		

	}
}
