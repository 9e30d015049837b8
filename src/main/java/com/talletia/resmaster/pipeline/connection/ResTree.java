/*
 * Builds one level of a resource tree as DOM rows for a business handler. processBuiz reads a
 * parent type code and parent ID from the positional Field elements of the input, and picks a
 * query by that code. Codes 701 and 801 get one row that echoes the ID with a looked-up number, a
 * room gets its racks, and other equipment codes get shelves or modules. The helper methods run
 * further DynamicDAO queries and append cloned child rows into each parent row, so racks carry
 * shelves and shelves carry cards or modules. The built element is returned through
 * setOutputContent.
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
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 通道拓扑树生成
 */

public class ResTree extends BuizLogicHandler{
    
	//机架类型:ODF架
	private static final String RACK_TYPE_ODF = "1";
	//机架类型:DDF架
	private static final String RACK_TYPE_DDF = "2";
	//机架类型:INF架
	private static final String RACK_TYPE_INF = "3";
	//机架类型:EQF架
	private static final String RACK_TYPE_EQF = "4";
	//操作类型
	private static String strOperationType;
	
	private DynamicDAO dynamicDAO;

	/**
	 * 转义XML属性值中的特殊字符
	 * @param strValue 属性值
	 * @return 转义后的属性值
	 */
	private static String escapeXml(String strValue)
	{
		// Escapes the five XML-reserved characters one at a time so a value can sit inside a
		// double-quoted attribute of the hand-built query XML; for example a<b&c becomes
		// a&lt;b&amp;c. A null value throws NullPointerException at length().
		StringBuffer sbValue = new StringBuffer();
		for (int nIndex = 0; nIndex < strValue.length(); nIndex++)
		{
			char ch = strValue.charAt(nIndex);
			switch (ch)
			{
				case '&': sbValue.append("&amp;"); break;
				case '<': sbValue.append("&lt;"); break;
				case '>': sbValue.append("&gt;"); break;
				case '"': sbValue.append("&quot;"); break;
				case '\'': sbValue.append("&apos;"); break;
				default: sbValue.append(ch);
			}
		}
		return sbValue.toString();
	}
	
	/**
	 * 根据所需板件类型，在单子框XML中追加表板件Row子节点
	 * @param elmURow 单子框Row节点
	 */
	private void InsertCardOfShelf(Element elmURow)
	{
		// The row's first Field Value is taken as the shelf ID. A row with fewer than two Field
		// descendants makes item(1) null, and getAttribute then throws NullPointerException
		// outside the try block, so the error reaches the caller.
		String strDOMSql = null;		
		
		//获取单子框id
		String strShelfID = ((Element)elmURow.getElementsByTagName("Field").item(0)).getAttribute("Value");
		
		//获取板件类型id
		String strCardTypeID = ((Element)elmURow.getElementsByTagName("Field").item(1)).getAttribute("Value");
		
		// Parameters for the named SQL model GetCardByShelf are a single SHELF_ID equality
		// condition. The ID is escaped so that quotes or ampersands in it cannot break the XML.
		strDOMSql = new StringBuffer().append("<?xml version=\"1.0\" encoding=\"GB2312\"?>")
							.append("<Fields>")
							.append("<Field Name=\"SHELF_ID\" Output=\"N\" ")
							.append("Value=\"").append(escapeXml(strShelfID)).append("\" ")
							.append("Type=\"java.lang.String\" Condition=\"=\"/>")
							.append("</Fields>")
							.toString();
		
		
		// Any parse or query failure is only printed, and the row keeps whatever card rows were
		// appended before the error.
		try
		{
			Document elmRootTemp = null;
			Element elmFields = null;
			elmRootTemp = XMLDocUtils.fromXML(strDOMSql, false);
			
			elmFields = (Element)elmRootTemp.getElementsByTagName("Fields").item(0);
			Element elmRowsDOM = DynamicDAO.ExecuteSQLModel("GetCardByShelf", elmFields, this.getDOM());
			System.out.println(elmRowsDOM);
			NodeList nlistRows = elmRowsDOM.getElementsByTagName("Row");
			for (int nRowIndex = 0; nRowIndex < nlistRows.getLength(); nRowIndex++) {
				// Each result row is deep-cloned so that its Field children come along. Cloning
				// also means the live NodeList being iterated is not shrunk by moving nodes out of
				// the result.
				Element elmCard = (Element)(((Element)nlistRows.item(nRowIndex)).cloneNode(true));
				elmURow.appendChild((Node)elmCard);				
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}		
	}
	
	/**
	 * 根据所需子框，在单元框XML中追加表模块Row子节点
	 * @param elmURow 单元框Row节点
	 */
	private void InsertModuleOfShelf(Element elmURow)
	{
		//通过单元框，子框，板件关系表获取子框中模块ID、模块编号信息
		String strDOMSql = null;		
		
		//获取单子框id
		String strShelfID = ((Element)elmURow.getElementsByTagName("Field").item(0)).getAttribute("Value");
		
		//获取板件类型id
		String strCardTypeID = ((Element)elmURow.getElementsByTagName("Field").item(1)).getAttribute("Value");
		
		// Here QueryModel takes a table description rather than a named model. The SHELF_ID field
		// carrying a Value and Condition filters rme_module, while the MODULE_ID and MODULE_NO
		// fields list the columns asked for.
		strDOMSql = new StringBuffer().append("<?xml version=\"1.0\" encoding=\"GB2312\"?>")
						.append("<Table Name=\"rme_module\">")
						.append("<Fields>")
						.append("<Field Name=\"SHELF_ID\" Output=\"N\" ")
						.append("Value=\"").append(escapeXml(strShelfID)).append("\" ")
						.append("Type=\"java.lang.String\" Condition=\"=\"/>")
						.append("<Field Name=\"MODULE_ID\" Type=\"java.lang.String\"/>")
						.append("<Field Name=\"MODULE_NO\" Type=\"java.lang.String\"/>")
						.append("</Fields>")
						.append("</Table>")
						.toString();
		try
		{
			Document elmRootTemp = null;
			elmRootTemp = XMLDocUtils.fromXML(strDOMSql, false);
			
			Element elmRowsDOM = DynamicDAO.QueryModel((Element)elmRootTemp.getElementsByTagName("Table").item(0), 			
									this.getDOM());
			System.out.println(elmRowsDOM);
			NodeList nlistRows = elmRowsDOM.getElementsByTagName("Row");
			for (int nRowIndex = 0; nRowIndex < nlistRows.getLength(); nRowIndex++) {
				// Each module row is cloned for the same reason as in the card lookup, so the live
				// result list keeps its length during the loop.
				Element elmCard = (Element)(((Element)nlistRows.item(nRowIndex)).cloneNode(true));
				elmURow.appendChild((Node)elmCard);				
			}
		}
		catch (Exception ex)
		{
			// Failures are printed and swallowed, so the shelf row may end up with no module rows
			// at all.
			ex.printStackTrace();
		}		
	}
	
	/**
	 * 根据所需框，在框XML中追加表子框Row子节点
	 * @param elmURow 框Row节点
	 */
	private void InsertShelfOfRack(Element elmURow)
	{
		//通过单元框，子框关系表获取子框ID、子框编号等信息
		String strDOMSql = null;		
		
		//获取框id
		String strRackID = ((Element)elmURow.getElementsByTagName("Field").item(0)).getAttribute("Value");
		
		//获取板件类型id
		String strCardTypeID = ((Element)elmURow.getElementsByTagName("Field").item(1)).getAttribute("Value");
		
		//判断框类型		
		String strRackType = GetNameByID.GetName("RME_RACK", "RACK_TYPE_ID", "RACK_ID", strRackID);
		
		// The rack type decides both the table and the child lookup. ODF and DDF racks (codes 1
		// and 2) read connection shelves from rme_cnct_shelf and later get modules. Any other type
		// reads rme_shelf and gets cards; for example, RACK_TYPE_ID 4 queries rme_shelf.
		String strDomTable = "";
		if (strRackType.equals(RACK_TYPE_ODF) || strRackType.equals(RACK_TYPE_DDF))
		{
			strDomTable = "rme_cnct_shelf";
		}
		else
		{
			strDomTable = "rme_shelf";
		}
		
		// The table name is not escaped because it is always one of the two constants chosen
		// above. Only the rack ID comes from input.
		strDOMSql = new StringBuffer().append("<?xml version=\"1.0\" encoding=\"GB2312\"?>")
						.append("<Table Name=\"").append(strDomTable).append("\">") 
						.append("<Fields>")
						.append("<Field Name=\"RACK_ID\" Output=\"N\" ")
						.append("Value=\"").append(escapeXml(strRackID)).append("\" ")
						.append("Type=\"java.lang.String\" Condition=\"=\"/>")
						.append("<Field Name=\"SHELF_ID\" Type=\"java.lang.String\"/>")
						.append("<Field Name=\"SHELF_NO\" Type=\"java.lang.String\"/>")
						.append("</Fields>")
						.append("</Table>")
						.toString();
		try
		{
			Document elmRootTemp = null;
			elmRootTemp = XMLDocUtils.fromXML(strDOMSql, false);
			
			Element elmRowsDOM = DynamicDAO.QueryModel((Element)elmRootTemp.getElementsByTagName("Table").item(0), 			
									this.getDOM());
			
			NodeList nlistRows = elmRowsDOM.getElementsByTagName("Row");
			
			// The walk starts at the first Row and follows getNextSibling, so each Row must be
			// directly followed by the next one. With no rows, item(0) is null but the loop body
			// never runs.
			Element elmShelf = (Element)nlistRows.item(0);
			
			//针对每个子框，判断子框中板件情况并添加到DOM中
			for (int nRowIndex = 0,nLen = nlistRows.getLength(); nRowIndex < nLen; nRowIndex++)
			{
				if (strRackType.equals(RACK_TYPE_ODF) || strRackType.equals(RACK_TYPE_DDF))
				{
					//获取子框内功能模块信息
					InsertModuleOfShelf(elmShelf);
				}
				else
				{
					//获取子框中板件信息
					InsertCardOfShelf(elmShelf);
					
				}
				
				// The shelf is filled first and then deep-cloned into the rack row, so the copy
				// under the rack already holds its cards or modules. The original stays in the
				// query result so the sibling walk can continue from it.
				elmURow.appendChild(elmShelf.cloneNode(true));
				elmShelf = (Element)elmShelf.getNextSibling();
				
			}

		}
		catch (Exception ex)
		{
			// Errors are printed only, and the rack row keeps the shelves appended before the
			// failure.
			ex.printStackTrace();
		}
		
		
	}
	
	/**
	 * Dispatches on the parent type code and sets the output element. The first two Fields are
	 * read by position before dispatch, so input with fewer than two Field elements fails with
	 * NullPointerException before any branch runs.
	 */
	public void processBuiz() throws AppException ,  XMLDocException
	{
		Document docOutput = null;
		Element elmData = null;
		Element elmRow = null;
		Element ele1 = null;
		Element ele2 = null;
		Element elmResRoot = (Element)this.getInputContent();
		System.out.println(elmResRoot);
		NodeList nlistRows;
		
		//获取上级节点类型信息
		String strTypeID = ((Element)elmResRoot.getElementsByTagName("Field").item(0)).getAttribute("Value");
		System.out.println(strTypeID);
		
		//获取上级节点信息
		String strUpID = ((Element)elmResRoot.getElementsByTagName("Field").item(1)).getAttribute("Value");
		System.out.println(strUpID);
		
		// Codes 701 and 801 produce the same shape: a Data element with one Row holding the given
		// ID and a number looked up by that ID. For example, 701 with ID 12 yields OPT_ID 12, and
		// OPT_NO is read from OPT_OPTICAL_SECT.
		if(strTypeID.equals("701"))
		{
			docOutput = getDOM();
			elmData = docOutput.createElement("Data");
			elmRow = docOutput.createElement("Row");
			
			ele1 = docOutput.createElement("Field");
			ele1.setAttribute("Name", "OPT_ID");
			ele1.setAttribute("Value", strUpID);
			elmRow.appendChild(ele1);

			ele2 = docOutput.createElement("Field");
			ele2.setAttribute("Name", "OPT_NO");
			ele2.setAttribute("Value", GetNameByID.GetName("OPT_OPTICAL_SECT", "OPT_SECT_NO", "OPT_SECT_ID", strUpID));
			elmRow.appendChild(ele2);
			
			elmData.appendChild(elmRow);
			System.out.println(elmData);
			// No DAO query runs on this branch; only the GetNameByID lookup is made.
			setOutputContent(elmData);
		}
		else if(strTypeID.equals("801"))
		{
			docOutput = getDOM();
			elmData = docOutput.createElement("Data");
			elmRow = docOutput.createElement("Row");
			
			ele1 = docOutput.createElement("Field");
			ele1.setAttribute("Name", "CBL_ID");
			ele1.setAttribute("Value", strUpID);
			elmRow.appendChild(ele1);

			ele2 = docOutput.createElement("Field");
			ele2.setAttribute("Name", "CBL_NO");
			ele2.setAttribute("Value", GetNameByID.GetName("CBL_CABLE_SECT", "CBL_SECT_NO", "CBL_SECT_ID", strUpID));
			elmRow.appendChild(ele2);
			
			elmData.appendChild(elmRow);
			System.out.println(elmData);
			setOutputContent(elmData);
		}
		//如果为机房，则获取所有机架
		else if (strTypeID.equals("205"))
		{
			String strTypeODF,strTypeDDF,strTypeINF,strTypeEQF;
			//获取操作类型 (the third Field)
			strOperationType = ((Element)elmResRoot.getElementsByTagName("Field").item(2)).getAttribute("Value");
			// Operations 1 and 3 include ODF racks and leave DDF out; any other value includes DDF
			// instead, and INF and EQF are always included. An excluded type is passed as an empty
			// string, so operation 3 yields the parameters 1, empty, 3, 4 and the room ID.
			if(strOperationType.equals("1") || strOperationType.equals("3"))
			{
				strTypeODF=RACK_TYPE_ODF;//odf架
				strTypeDDF="";//ddf架
				strTypeINF=RACK_TYPE_INF;//inf架
				strTypeEQF=RACK_TYPE_EQF;//eqf架
			}
			else
			{
				strTypeODF="";		//odf架
				strTypeDDF=RACK_TYPE_DDF;		//ddf架
				strTypeINF=RACK_TYPE_INF;		//inf架
				strTypeEQF=RACK_TYPE_EQF;		//eqf架
			}
			
//			  SQL需要的4种架类型+机房ID
			
			//构造参数XML传给缓存
			Document docFieldsDOM = null;
			Element eleFieldsDOM = null;
			Element eleFieldDOM = null;
	        // GetRackByRoom receives these Fields without Name attributes, in this order: ODF,
	        // DDF, INF and EQF rack types typed as Integer, then the room ID typed as String.
	        // Changing the append order changes which value lands where.
	        docFieldsDOM = XMLDocUtils.createDocument();
	        eleFieldsDOM = docFieldsDOM.createElement("Fields");
	        
			eleFieldDOM = docFieldsDOM.createElement("Field");
			eleFieldsDOM.appendChild(eleFieldDOM);
			eleFieldDOM.setAttribute("Value", strTypeODF);
			eleFieldDOM.setAttribute("Type", "java.lang.Integer");

			eleFieldDOM = docFieldsDOM.createElement("Field");
			eleFieldsDOM.appendChild(eleFieldDOM);
			eleFieldDOM.setAttribute("Value", strTypeDDF);
			eleFieldDOM.setAttribute("Type", "java.lang.Integer");	
			
			eleFieldDOM = docFieldsDOM.createElement("Field");
			eleFieldsDOM.appendChild(eleFieldDOM);
			eleFieldDOM.setAttribute("Value", strTypeINF);
			eleFieldDOM.setAttribute("Type", "java.lang.Integer");	
			
			eleFieldDOM = docFieldsDOM.createElement("Field");
			eleFieldsDOM.appendChild(eleFieldDOM);
			eleFieldDOM.setAttribute("Value", strTypeEQF);
			eleFieldDOM.setAttribute("Type", "java.lang.Integer");	
			
			eleFieldDOM = docFieldsDOM.createElement("Field");
			eleFieldsDOM.appendChild(eleFieldDOM);
			eleFieldDOM.setAttribute("Value", strUpID);
			eleFieldDOM.setAttribute("Type", "java.lang.String");		
			

			System.out.println(eleFieldsDOM);
			Element RowsDOM = DynamicDAO.ExecuteSQLModel("GetRackByRoom", eleFieldsDOM, this.getDOM());

			System.out.println(RowsDOM);
			//处理每个机架
			nlistRows = RowsDOM.getElementsByTagName("Row");
			int nLen = nlistRows.getLength();
			// Each rack row is expanded in place by InsertShelfOfRack, and the same RowsDOM, now
			// holding the nested shelves, becomes the output. The sibling walk needs rack rows to
			// be adjacent.
			Element elmRackRow = (Element)nlistRows.item(0);
			for (int nRackIndex = 0; nRackIndex < nLen; nRackIndex++)
			{
				
				
				//添加框中内容
				this.InsertShelfOfRack(elmRackRow);

				elmRackRow = (Element)elmRackRow.getNextSibling();
				
			}
			System.out.println(RowsDOM);
	        setOutputContent(RowsDOM);
	        
			
		}
		//如果为machine，返回shelf层标题
		else if(strTypeID.equals("704") || strTypeID.equals("804"))
		{
			// For codes 704 and 804, the parameters are the equipment ID followed by the type
			// code. The ModuleByEqp result is returned as is, with no nested insertion.
			Document docFieldsDOM = null;
			Element eleFieldsDOM = null;
			Element eleFieldDOM = null;
			docFieldsDOM = getDOM();
			eleFieldsDOM = docFieldsDOM.createElement("Fields");
	        
			eleFieldDOM = docFieldsDOM.createElement("Field");
			eleFieldsDOM.appendChild(eleFieldDOM);
			eleFieldDOM.setAttribute("Value", strUpID);
			eleFieldDOM.setAttribute("Type", "java.lang.String");
			
			eleFieldDOM = docFieldsDOM.createElement("Field");
			eleFieldsDOM.appendChild(eleFieldDOM);
			eleFieldDOM.setAttribute("Value", strTypeID);
			eleFieldDOM.setAttribute("Type", "java.lang.String");
			
			Element ns = DynamicDAO.ExecuteSQLModel("ModuleByEqp", eleFieldsDOM, docFieldsDOM);
 
	        System.out.println(ns);
			setOutputContent(ns);
	    }
		else if (strTypeID.equals("302"))//走纤cod层不需要后续节点
		{
			
		}
		else
		{
			
			// Any code not matched above, other than 302 (which sets no output), is treated as
			// equipment. Its connection shelves are read from rme_cnct_shelf, filtered by EQP_ID
			// and EQP_TYPE_ID, and each shelf row then gets its modules appended.
			StringBuffer sbXML = null;
			String strDOMSql = null;
			sbXML = new StringBuffer();
			
			sbXML.append( "<?xml version=\"1.0\" encoding=\"GB2312\"?>");
			sbXML.append( "<Table Name=\"rme_cnct_shelf\">");	
			sbXML.append( "<Fields>");
			sbXML.append( "<Field Name=\"EQP_ID\" Output=\"N\" ");
			sbXML.append( "Value=\"" + escapeXml(strUpID) + "\" Type=\"java.lang.String\" Condition=\"=\"/>");
			sbXML.append( "<Field Name=\"EQP_TYPE_ID\" Output=\"N\" ");
			// The type code is sent typed as Integer, while the branches above compare it as a
			// string.
			sbXML.append( "Value=\"" + escapeXml(strTypeID) + "\" Type=\"java.lang.Integer\" Condition=\"=\"/>");
			sbXML.append( "<Field Name=\"SHELF_ID\" Type=\"java.lang.String\"/>"); 
			sbXML.append( "<Field Name=\"SHELF_NO\" Type=\"java.lang.String\"/>");     
			sbXML.append( "</Fields>");
			sbXML.append( "</Table>");  
			
			strDOMSql = sbXML.toString();
			
			try
			{
				Document elmRootTemp = null;
				//构造参数XML传给缓存
				elmRootTemp = XMLDocUtils.fromXML(strDOMSql, false);
				Element RowsDOM = DynamicDAO.QueryModel((Element)elmRootTemp.getElementsByTagName("Table").item(0), 			
										this.getDOM());
				System.out.println(RowsDOM);
				//处理每个子框
				nlistRows = RowsDOM.getElementsByTagName("Row");
				int nLen = nlistRows.getLength();
				// The same adjacent-sibling walk as for racks applies here. An empty result leaves
				// item(0) null, and the loop body never runs.
				Element elmShelfRow = (Element)nlistRows.item(0);
				for (int nShelfIndex = 0; nShelfIndex < nLen; nShelfIndex++)
				{
					
					//添加子框中模块内容
					this.InsertModuleOfShelf(elmShelfRow);

					elmShelfRow = (Element)elmShelfRow.getNextSibling();
					
				}
				System.out.println(RowsDOM);
		        setOutputContent(RowsDOM);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				// The checked exceptions declared by processBuiz are rethrown as their own types,
				// runtime exceptions pass through unchanged, and anything else is wrapped. Unlike
				// the helpers, this branch therefore reports failure to its caller.
				if (ex instanceof AppException) throw (AppException)ex;
				if (ex instanceof XMLDocException) throw (XMLDocException)ex;
				if (ex instanceof RuntimeException) throw (RuntimeException)ex;
				throw new RuntimeException(ex);
			}
			
		}
		
		
	}
	
	
	public static void main(String[] args) {
		
		// Sample request for a room (type 205, ID 1), operation type 3.
		String reqXML = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
		"<Fields>"+
		"<Field Value=\"205\" Type=\"java.lang.String\"/>"+
		"<Field Value=\"1\" Type=\"java.lang.String\"/>"+
		"<Field Value=\"3\" Type=\"java.lang.String\"/>"+
		"</Fields>";
	    // Runs the handler standalone: the request is wrapped in a data bus, init binds the
	    // handler to it, processBuiz builds the tree, and the bus is printed as XML. Operation 3
	    // in this request selects ODF, INF and EQF racks.
	    System.out.println(reqXML);
		ResTree obj = null;
		DOMDataBusImpl databus = null;
		try {
		      obj = new ResTree();
		      databus = new DOMDataBusImpl(reqXML);
		      obj.init(databus, null, null);
		      obj.processBuiz();
		      String resXML = databus.outputToXML();
			  System.out.println(resXML);
		    } catch (Exception ex) {
		      ex.printStackTrace();
		    }
		
		
	}
}
