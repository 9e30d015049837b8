/*
 * Updates a resource's row and column counts and its numbering settings. processBuiz reads the
 * first Param element and checks the resource type, then passes the values to the DAO that
 * UpdateRowColNoFactory supplies. Each stage writes into errMsg, and a later stage runs only while
 * errMsg is still empty, so the first failure decides the result. An Output element with an Error
 * attribute is produced only when a message exists; a successful update sets no output content.
 */
package com.talletia.resmaster.rme.updateRowColNo.business;

import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.updateRowColNo.dao.UpdateRowColNoDAO;
import com.talletia.resmaster.rme.updateRowColNo.dao.UpdateRowColNoFactory;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.SQLException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UpdateRowColNo   extends BuizLogicHandler {
	private int res_type_id = 0;
	private String res_id = "";
	private String res_caption = "";
	private int row_count = 0;
	private int col_count = 0;
	private String no_rule = "";//编号规则
	private String no_dire = "";//编号布置方向
	private String errMsg = "";
	private UpdateRowColNoDAO dao = null;
	
	@Override
	public void processBuiz() throws AppException, XMLDocException {
		Element ele=null;
		Element out = getDOM().createElement("Output");
		try{
			ele = (Element)this.getInputContent();
		}
		catch(Exception e1)
		{
			// If the input cannot be obtained as an Element, processing stops here with the fixed
			// RME_error206 message.
			errMsg += RMEConstants.RME_error206;
			out.setAttribute("Error",errMsg);
			setOutputContent(out);
			return;
		}
		try{
		   NodeList nodes = ele.getElementsByTagName("Param");
		   String str_res_type_id = "";
		   // Only the first Param element is read. If the input has none, item(0) is null,
		   // getAttribute throws, and the outer catch records the exception text.
		   str_res_type_id = ((Element)nodes.item(0)).getAttribute("res_type_id");
		   if(str_res_type_id!="")
		   {
			   try{
				   // A non-numeric value is ignored, which leaves res_type_id at 0 on a fresh
				   // instance, so the type check below fails.
				   res_type_id = Integer.parseInt(str_res_type_id);
			   }
			   catch(Exception e){}
		   }
		   // only resource types 306 and 313 are supported
		   if(res_type_id!=306 && res_type_id!=313)
		   {
			   errMsg = RMEConstants.RME_error207;
		   }
		   else
		   {
			   res_id = ((Element)nodes.item(0)).getAttribute("res_id");
			   res_caption = ((Element)nodes.item(0)).getAttribute("res_caption");
			   String str_row_count = ((Element)nodes.item(0)).getAttribute("row_count");
			   String str_col_count = ((Element)nodes.item(0)).getAttribute("col_count");
			   if(str_row_count!="" && str_col_count!="")
			   {
				   try{
					   // Both counts are parsed in one try block. With row_count "3" and col_count
					   // "x", row_count becomes 3, while col_count stays 0 on a fresh instance.
					   row_count = Integer.parseInt(str_row_count);
					   col_count = Integer.parseInt(str_col_count);
				   }
				   catch(Exception e){}
			   }
			   no_rule = ((Element)nodes.item(0)).getAttribute("no_rule");
			   no_dire = ((Element)nodes.item(0)).getAttribute("no_dire");
			 
		   }
		   
		}
		catch(Exception e)
		{
			errMsg += e.toString();
		}
		if(errMsg=="")
		{
			try{
				dao = UpdateRowColNoFactory.getDAO();
				if(dao!=null)
				{
					// The DAO's returned string replaces errMsg: the procedure's message,
					// validation text or exception text, and empty when the call succeeds.
					errMsg = dao.UpdateRowColNo(res_type_id,res_id,res_caption,row_count,col_count,no_rule,no_dire);
				}
			}
			catch(SQLException se)
			{
				errMsg = se.toString();
			}
		}
		if(errMsg!="")
		{
			out.setAttribute("Error",errMsg);
			setOutputContent(out);
		}
		
	}
	public static void main(String[] args)
	{
		UpdateRowColNo obj = new UpdateRowColNo();
		try{

			DOMDataBusImpl dataBus = new DOMDataBusImpl(
					"<?xml version=\"1.0\" encoding=\"GB2312\" ?>" +					
					"<Objectaction>" +
					"<Input>" +
					"<Param res_type_id=\"306\" res_id=\"\" res_caption=\"/DP001/001\" row_count=\"-1\" col_count=\"-1\" no_rule=\"\" no_dire=\"\"/>" +					
					"</Input>" +
					"</Objectaction>");
					obj.init(dataBus,null,null);
					obj.processBuiz();
					Debug.println(dataBus.outputToXML());
			
		}catch(Exception e)
		{
			e.printStackTrace();
		}

	}
}
