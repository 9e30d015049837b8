/*
 * Handles a Query request on the XML data bus. processBuiz reads a type id and a resource id from
 * the first two children of Params and passes them to GetTerraeEqpaddress. That method chooses a
 * chain of TerracEqpAddressDAO queries by type id and returns address records. processBuiz then
 * writes each record as a Row of ten named Fields under Outputs/Output/Data. Any failure inside
 * the try, including an action other than Query, is rethrown as an AppException carrying only the
 * message. main builds a sample request and prints the resulting XML.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.terraceeqpaddress.Business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysdefinedquery.eqpaddressunion.model.EqpAddressUnionVO;
import com.talletia.resmaster.pipeline.sysdefinedquery.terraceeqpaddress.DAO.TerracEqpAddressDAO;
import com.talletia.resmaster.pipeline.sysdefinedquery.terraceeqpaddress.Model.ExchangeVO;
import com.talletia.resmaster.pipeline.sysdefinedquery.terraceeqpaddress.Model.JJXVO;
import com.talletia.resmaster.pipeline.sysdefinedquery.terraceeqpaddress.Model.MDFVO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Terraceeqpaddress	extends BuizLogicHandler implements PipeLineConstants{

	public void processBuiz() throws AppException, XMLDocException
	{
		Debug.println("Begin Bussin Start ....");

	    // 获得输入容器的根元素Objectaction
	    Element root = (Element) this.getInputContent();

	    // 从根元素节点的数据来获得操作类型
	    Element action = (Element) root.getElementsByTagName("Action").item(0);
	    // Only the first Action and first Params elements are read. A missing Action makes this
	    // line throw a NullPointerException, which is outside the try and so is not wrapped in
	    // AppException.
	    String strAction = action.getAttribute("Name");

	    // 从根元素中获得元素Params
	    Element Params = (Element) root.getElementsByTagName("Params").item(0);

	    // The output tree is built with the DOM from getDOM(). It reaches setOutputContent only
	    // after the try completes, so an exception means it is never handed over.
	    Document doc=this.getDOM();
	    Element parent = doc.createElement("Outputs");
	    //解析数据
	    try
	    {	if(strAction.equals("Query"))
	        	{
	    			//解析数据节点
	        			Element EQP_TYPE_ID = (Element) Params.getChildNodes().item(0);
	        			// Parameters are taken by position, not by their Name attribute: the first
	        			// child is the type id and the second is the resource id, as in main's
	        			// RES_TYPE_ID and RES_ID. Whitespace text between them would shift the
	        			// positions and make the cast fail, and the catch below turns that into an
	        			// AppException.
	        			String strEQP_TYPE_ID = EQP_TYPE_ID.getAttribute("Value");

	        			Element  RES_ID = (Element) Params.getChildNodes().item(1);
	        			String strRES_ID = RES_ID.getAttribute("Value");


	    			// A type id that is not an integer makes parseInt throw a
	    			// NumberFormatException, which also ends up as an AppException.
	    			ArrayList result = GetTerraeEqpaddress(strEQP_TYPE_ID, strRES_ID);
	    			 System.out.println("Println OutPut !");
	    		    //将数据构造成XML格式

	    		    Element Output = doc.createElement("Output");
	    		    parent.appendChild(Output);

	    		    Element Output_ErrorFlag =doc.createElement("ErrorFlag");
	    	    	Output.appendChild(Output_ErrorFlag);
	    	    	// Value holds the row count, not an error code: three records give Value="3".
	    	    	// Description is set from the outdoors_error20 constant on this path.
	    	    	Output_ErrorFlag.setAttribute("Value", Integer.toString(result.size()));
	    	    	Output_ErrorFlag.setAttribute("Description", outdoors_error20);

	    		    Element Output_Data =doc.createElement("Data");
	    	    	Output.appendChild(Output_Data);
	    	    	Debug.println(Integer.toString(result.size()));
	    	    	for(int i = 0;i<result.size();i++)
	    	    	{
	    	        	// The list is a raw ArrayList, so each element is cast. An element of any
	    	        	// other type throws a ClassCastException, which is wrapped as an
	    	        	// AppException.
	    	        	EqpAddressUnionVO itemVO = (EqpAddressUnionVO)result.get(i);
	    	        	Element row_item =doc.createElement("Row");

	    	        	Output_Data.appendChild(row_item);

	    	        	// Every row gets ten Field elements in this fixed order, each named as a
	    	        	// column and filled from the matching public field of the record.
	    	        	Element Field_item0=doc.createElement("Field");
	    				row_item.appendChild(Field_item0);
	    				Field_item0.setAttribute("Name", "EQP_TYPE_ID");
	    				Field_item0.setAttribute("Value", itemVO.strEqpTypeID);


	    	 			Element Field_item1=doc.createElement("Field");
	    	 			row_item.appendChild(Field_item1);
	    	 			Field_item1.setAttribute("Name", "EQP_TYPE");
	    	 			Field_item1.setAttribute("Value", itemVO.strEqpType);

	    	 			Element Field_item2=doc.createElement("Field");
	    	 			row_item.appendChild(Field_item2);
	    	 			Field_item2.setAttribute("Name", "EQP_ID");
	    	 			Field_item2.setAttribute("Value", itemVO.strEqpID);

	    	 			Element Field_item3=doc.createElement("Field");
	    	 			row_item.appendChild(Field_item3);
	    	 			Field_item3.setAttribute("Name", "EQP_NO");
	    	 			Field_item3.setAttribute("Value", itemVO.strEqpNO);

	    	 			Element Field_item4=doc.createElement("Field");
	    	 			row_item.appendChild(Field_item4);
	    	 			Field_item4.setAttribute("Name", "EQP_NAME");
	    	 			Field_item4.setAttribute("Value", itemVO.strEqpName);


	    	 			Element Field_item5=doc.createElement("Field");
	    	 			row_item.appendChild(Field_item5);
	    	 			Field_item5.setAttribute("Name", "SEGM_TYPE_ID");
	    	 			Field_item5.setAttribute("Value", itemVO.strSegmTypeID);

	    	 			Element Field_item6=doc.createElement("Field");
	    	 			row_item.appendChild(Field_item6);
	    	 			Field_item6.setAttribute("Name", "SEGM_TYPE");
	    	 			Field_item6.setAttribute("Value", itemVO.strSegmType);

	    	 			Element Field_item7=doc.createElement("Field");
	    	 			row_item.appendChild(Field_item7);
	    	 			Field_item7.setAttribute("Name", "SEGM_ID");
	    	 			Field_item7.setAttribute("Value", itemVO.strSegmID);

	    	 			Element Field_item8=doc.createElement("Field");
	    	 			row_item.appendChild(Field_item8);
	    	 			Field_item8.setAttribute("Name", "SEGM_NAME");
	    	 			Field_item8.setAttribute("Value", itemVO.strSegmName);

	    	 			Element Field_item9=doc.createElement("Field");
	    	 			row_item.appendChild(Field_item9);
	    	 			Field_item9.setAttribute("Name", "SEGM_NO");
	    	 			Field_item9.setAttribute("Value", itemVO.strSegmNO);

	    	 			Element Field_item10=doc.createElement("Field");
	    	 			row_item.appendChild(Field_item10);
	    	 			Field_item10.setAttribute("Name", "SEGM_STAND_NAME");
	    	 			Field_item10.setAttribute("Value", itemVO.strSegmStandName);

	    			}
	        	}
	        	else
	        		throw new AppException("操作名不正确！");
	    }
	    catch (DAOSysException e)
		{
			Debug.println("user exception is "+e.getMessage());
			// Both catch blocks log and rethrow with only the message, so the original exception
			// type and stack trace are not passed on.
			throw new AppException(e.getMessage());
		}
		catch (Exception e)
		{
			// This also catches the AppException thrown for a wrong action name and rethrows a new
			// one with the same message.
			Debug.println("user exception is "+e.getMessage());
			throw new AppException(e.getMessage());
		}
	    // Reached only without an exception. An empty result still yields one Output whose
	    // ErrorFlag Value is "0" and whose Data has no rows.
	    this.setOutputContent(parent);
	}
	/**
	 * Wraps the given id in a one-element list of MDFVO for 302, JJXVO for 803 or ExchangeVO for
	 * 2800. Each DAO call's result list feeds the next call, and every chain ends in
	 * QueryEqpAddress. Any other type id matches no case and returns the empty list created above.
	 */
	public ArrayList GetTerraeEqpaddress(String EQPTYPEID, String EQPPID)
	{
		ArrayList arJJXCollection;
		ArrayList arMDFCollection;
		ArrayList arEqpAddress=new ArrayList();

		TerracEqpAddressDAO TerracEqpAddressdao = new TerracEqpAddressDAO();
		// A null or non-numeric type id throws a NumberFormatException here, which processBuiz
		// turns into an AppException.
		switch(Integer.parseInt(EQPTYPEID))
		{
		  case 302:
			  //当查询主配线架时，直接查询出主配线架下面所有的终端盒。
			  arMDFCollection = new ArrayList();
			  MDFVO FXXMDFVO = new MDFVO();
			  FXXMDFVO.setStrstrEqpID(EQPPID);
			  arMDFCollection.add(FXXMDFVO);
			  // The 302 chain makes three calls: QueryJJXCollection, then QueryFXXCollection on
			  // its result, then QueryEqpAddress on that.
			  arJJXCollection = TerracEqpAddressdao.QueryJJXCollection("302",arMDFCollection);
			  arEqpAddress = TerracEqpAddressdao.QueryEqpAddress("804",TerracEqpAddressdao.QueryFXXCollection("803",arJJXCollection));
			  break;
		  case 803:
			  //当查询接线箱时，直接查询接线箱下面所有的终端盒。
			  arMDFCollection = new ArrayList();
			  JJXVO FXXJJXVO = new JJXVO();
			  FXXJJXVO.setStrstrEqpID(EQPPID);
			  arMDFCollection.add(FXXJJXVO);
			  // The 803 chain sends the one-element list straight to QueryFXXCollection, one step
			  // shorter than the 302 chain.
			  arEqpAddress = TerracEqpAddressdao.QueryEqpAddress("804",TerracEqpAddressdao.QueryFXXCollection("803",arMDFCollection));
			  break;
		  case 2800:
			  //当查询接入网交换机时，需要先找到下面挂的主配线架，再找到主配线架下面的接线箱，最后找到接线箱下面挂的终端盒，直接查询出终端盒下地址数据

    			  arMDFCollection = new ArrayList();
    			  ExchangeVO exVO = new ExchangeVO();
    			  exVO.setStrstrEqpID(EQPPID);
    			  arMDFCollection.add(exVO);
    			  // The 2800 chain puts QueryMDFCollection in front, for four DAO calls. The two
    			  // list variables are reused between steps, and the result is returned directly
    			  // instead of leaving the switch with break.
    			  arJJXCollection = TerracEqpAddressdao.QueryMDFCollection("2800",arMDFCollection);

    			  arJJXCollection = TerracEqpAddressdao.QueryJJXCollection("302",arJJXCollection);

    			  arMDFCollection = TerracEqpAddressdao.QueryFXXCollection("803",arJJXCollection);

    			  return TerracEqpAddressdao.QueryEqpAddress("804",arMDFCollection);

		}
		return arEqpAddress;
	}
	public static void main(String args[])
	   {
		   Terraceeqpaddress o=null;
		   // Shows the input shape processBuiz expects: an Action named Query wrapping Params,
		   // with the type id first, the resource id second, and no whitespace between the
		   // elements.
		   String    Package_XML  = "<?xml version='1.0' encoding='GB2312'?>"+
									"<Objectaction><Action Name='Query'><Params>"+
									"<Param Name='RES_TYPE_ID' Value='2800'/><Param Name='RES_ID' Value='000128000000000000034922'/></Params></Action></Objectaction>";
        try
        {
          o=new Terraceeqpaddress();
          DOMDataBusImpl dDataBus=new DOMDataBusImpl(Package_XML);
          // processBuiz runs on the handler after init has been given this data bus, and the
          // output is then read back from the same dDataBus.
          o.init(dDataBus,null,null);
          o.processBuiz();
          Debug.println(dDataBus.outputToXML());
          System.out.println(dDataBus.outputToXML());

       }
       catch(Exception e)
       {
         e.printStackTrace();
       }
	   }
}
