/*
 * Finds the resources connected to a termination point and lists each one with its parent type and
 * a name. processBuiz reads the point's type code and ID, then runs ConjunctionQuery. For codes
 * 315, 310 and 317 it also runs ConnLineQuery. Each helper builds a six-field list for a named
 * DynamicDAO SQL model and returns the result as an XML string. The line rows are merged into the
 * conjunction result's first Data element, and every row is resolved through GetEqpByTerm or
 * GetSectByPair into four output Fields.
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
import org.w3c.dom.NodeList;

//获取与一个设备有连接的其他设备

public class PointConnInfo extends BuizLogicHandler {
	
	/**
	 * 根据资源类型和资源ID，查询成端信息表
	 * @param bPoint 资源类型
	 * @param sPoint 资源ID
	 * @return 查询结果的XML字符串，出错时返回空串
	 */
	public static String ConjunctionQuery(String bPoint,
			String sPoint){
		// Codes 315 and 802 select cbl_conjunction and 317 and 702 select opt_conjunction; any
		// other code leaves conj_table null for fields 1 and 4.
		String conj_table =null;
		if(bPoint.equals("315")||
				bPoint.equals("802")){
			conj_table="cbl_conjunction";			
		}
		else if(bPoint.equals("317")||bPoint.equals("702")){
			conj_table="opt_conjunction";
		}
		try{			
			Document dom1 = XMLDocUtils.createDocument();
			Element elementPoint = dom1.createElement("Fields");
			//Field1: conj_table
			Element fieldElement = dom1.createElement("Field");
			elementPoint.appendChild(fieldElement);
			fieldElement.setAttribute("Value",conj_table);
			//Field2: bPoint
			Element fieldElement1 = dom1.createElement("Field");
			elementPoint.appendChild(fieldElement1);
			fieldElement1.setAttribute("Value",bPoint);			
			//Field3: sPoint
			Element fieldElement2 = dom1.createElement("Field");
			elementPoint.appendChild(fieldElement2);
			fieldElement2.setAttribute("Value",sPoint);
			// Only the ID fields, 3 and 6, carry a Type attribute; the table name and type code
			// are passed as a Value alone.
			fieldElement2.setAttribute("Type","java.lang.String");

			//Field4: conj_table
			Element fieldElement3 = dom1.createElement("Field");
			// Fields 4 to 6 repeat the table, type and ID of fields 1 to 3, so the model receives
			// six positional values.
			elementPoint.appendChild(fieldElement3);
			fieldElement3.setAttribute("Value",conj_table);
			//Field5: bPoint
			Element fieldElement4 = dom1.createElement("Field");
			elementPoint.appendChild(fieldElement4);
			fieldElement4.setAttribute("Value",bPoint);
			//Field6: sPoint
			Element fieldElement5 = dom1.createElement("Field");
			elementPoint.appendChild(fieldElement5);
			fieldElement5.setAttribute("Value",sPoint);
			fieldElement5.setAttribute("Type","java.lang.String");
			System.out.println(elementPoint);
			Element connElement = DynamicDAO.ExecuteSQLModel("ConjunctionQuery",elementPoint,dom1);
			System.out.println(connElement);
			// The result element is turned into a string here, and processBuiz parses it back with
			// XMLDocUtils.fromXML before reading its rows.
			return XMLDocUtils.toXML(connElement,null,null);
			
			
			}catch(Exception e)
			{
				// Any failure, whether in building the document or in running the model, is
				// printed and becomes an empty string; for the line query, processBuiz then skips
				// the merge.
				e.printStackTrace();
				return "";
			}
				
	}
	
	//根据资源类型和资源ID，查询连接线缆表
	public static String ConnLineQuery(String iType, String ResId)
	{	
		String table_name = null;//连接代表的线缆或者光缆
		// Only 315 and 317 map to a line table; any other code, including 310 passed in by
		// processBuiz, leaves table_name null in fields 1 and 4.
		if(iType.equals("315"))
			table_name = "RME_ELEC_LINE";
		else if(iType.equals("317"))
			table_name = "RME_OPTIC_LINE";		
		try{		
			Document dom1 = XMLDocUtils.createDocument();
			Element elementPoint = dom1.createElement("Fields");
			//Field1: table_name
			Element fieldElement = dom1.createElement("Field");
			elementPoint.appendChild(fieldElement);
			fieldElement.setAttribute("Value",table_name);
			//Field2: iType
			Element fieldElement1 = dom1.createElement("Field");
			elementPoint.appendChild(fieldElement1);
			fieldElement1.setAttribute("Value",iType);			
			//Field3: ResId
			Element fieldElement2 = dom1.createElement("Field");
			elementPoint.appendChild(fieldElement2);
			fieldElement2.setAttribute("Value",ResId);
			fieldElement2.setAttribute("Type","java.lang.String");

			//Field4: table_name
			Element fieldElement3 = dom1.createElement("Field");
			// As in ConjunctionQuery, fields 4 to 6 mirror fields 1 to 3.
			elementPoint.appendChild(fieldElement3);
			fieldElement3.setAttribute("Value",table_name);
			//Field5: iType
			Element fieldElement4 = dom1.createElement("Field");
			elementPoint.appendChild(fieldElement4);
			fieldElement4.setAttribute("Value",iType);
			//Field6: ResId
			Element fieldElement5 = dom1.createElement("Field");
			elementPoint.appendChild(fieldElement5);
			fieldElement5.setAttribute("Value",ResId);
			fieldElement5.setAttribute("Type","java.lang.String");
	
			System.out.println(elementPoint);
			Element connElement = DynamicDAO.ExecuteSQLModel("ConnLineQuery",elementPoint,dom1);
			System.out.println(connElement);
			return XMLDocUtils.toXML(connElement,null,null);
			}catch(Exception e)
			{	e.printStackTrace();
				return "";
			}			

	}
	/**
	 * @throws XMLDocException 
	 * @throws AppException 
	 *
	* 功能描述：输入是成端点的资源类型和ResId，获得所有与点有连接的设备
	*/
	public void processBuiz() throws AppException, XMLDocException
	{		
		String ret = null;
		String line = null;
		// At least two Field elements must appear anywhere below the input element: the first
		// gives the point type code and the second its ID.
		Element eleInput=(Element) this.getInputContent();
		NodeList childs = eleInput.getElementsByTagName("Field");
		Element nodChild = (Element)childs.item(0);
		String bPoint=nodChild.getAttribute("Value");  //接点类型
		nodChild = (Element)childs.item(1);
		String sPoint=nodChild.getAttribute("Value");  //接点ID
		// Codes 802 and 702 query conjunctions only, while 315, 310 and 317 also query line
		// connections; any other code leaves both ret and line null.
		if(bPoint.equals("802"))
		{
			//综合电缆资源段, 综合电缆连接
			ret=ConjunctionQuery(bPoint,sPoint);				
		}
		else if(bPoint.equals("315"))
		{
			//电力线缆资源段，综合电缆连接和线缆连接
			ret=ConjunctionQuery(bPoint,sPoint);	
			line=ConnLineQuery(bPoint,sPoint);
		}
		else if(bPoint.equals("310"))
		{	//电力子顶关系表连接
			ret=ConjunctionQuery(bPoint,sPoint);
			line=ConnLineQuery(bPoint,sPoint);
		}
		else if(bPoint.equals("317"))
		{	//光缆资源段，光连接和线缆连接
			ret=ConjunctionQuery(bPoint,sPoint);	
			line=ConnLineQuery(bPoint,sPoint);
		}
		else if(bPoint.equals("702"))
		{	//光子顶关系表
			ret=ConjunctionQuery(bPoint,sPoint);
		}
	
		Element outdoors_Element = XMLDocUtils.fromXML(ret,false).getDocumentElement();
		// The line connections' rows join the conjunction rows in the first Data element.
		if(line!=null&&!line.equals(""))
		{
			// importNode makes deep copies owned by the conjunction document, because nodes from
			// the separately parsed line document cannot be appended to it directly.
			Element conjData = (Element)outdoors_Element.getElementsByTagName("Data").item(0);
			NodeList lineRows = XMLDocUtils.fromXML(line,false).getElementsByTagName("Row");
			for(int i = 0; i < lineRows.getLength(); i++)
				conjData.appendChild(outdoors_Element.getOwnerDocument().importNode(lineRows.item(i),true));
		}
		System.out.println(outdoors_Element);
		Document dom1 = this.getDOM();
		Element DataOut = dom1.createElement("Data");
		Element t1 = null;
		String TYPE=null;
		String No=null;
		int iCount=0;//记录次数
		// Row is the first Data element, while iCount counts every Row in the merged result; the
		// loop takes the iNo-th Row inside that Data, so all rows are expected under it.
		Element Row = (Element)outdoors_Element.getElementsByTagName("Data").item(0);
		iCount=(outdoors_Element.getElementsByTagName("Row")).getLength();
		for(int iNo = 0 ; iNo < iCount; iNo++)
		{	
			TYPE=null;
			No=null;
			//获得连接点ID
			t1 =(Element)Row.getElementsByTagName("Row").item(iNo);
			nodChild = (Element)t1.getElementsByTagName("Field").item(0);
			String cPointid=nodChild.getAttribute("Value");  //接点类型
			nodChild = (Element)t1.getElementsByTagName("Field").item(1);
			String cPoint=nodChild.getAttribute("Value");  //接点ID
			//根据成端表的资源类型，获取上级的TYPE
			if(cPointid.equals("315")||cPointid.equals("317"))
			{
				// The parent type for 315 and 317 comes from the equipment returned by
				// GetEqpByTerm.GetEqp(id, type); 802 maps to 801 and 702 to 701, and any other
				// code leaves TYPE null.
				GetEqpByTerm.Equipment eqp = null;
				eqp=GetEqpByTerm.GetEqp(cPoint,cPointid);
				TYPE = eqp.GetType();
			}
			else if(cPointid.equals("802"))
			{
				TYPE = "801";
			}
			else if(cPointid.equals("702"))
			{
				TYPE = "701";
			}
			// The name is looked up separately, so GetEqp runs a second time for 315 and 317; 802
			// and 702 take the name of the section from GetSectByPair.GetSect, and other codes
			// leave No null.
			if(cPointid.equals("315")||cPointid.equals("317"))
			{
				GetEqpByTerm.Equipment eqp = null;
				eqp=GetEqpByTerm.GetEqp(cPoint,cPointid);
				No = eqp.GetName();
			}
			else if(cPointid.equals("802")||cPointid.equals("702"))
			{
				GetSectByPair.Sect sect=null;
				sect=GetSectByPair.GetSect(cPoint,cPointid);
				No = sect.GetName();
			}
			// The output is one flat Data element: each row adds four Fields in the order type
			// code, ID, parent type and name. Two rows give eight Fields, so a reader must group
			// them by four.
			Element Link1 = dom1.createElement("Field");
			DataOut.appendChild(Link1);
			Link1.setAttribute("Value",cPointid);
			
			Element Link2 = dom1.createElement("Field");
			DataOut.appendChild(Link2);
			Link2.setAttribute("Value",cPoint);
			
			Element Link3 = dom1.createElement("Field");
			DataOut.appendChild(Link3);
			Link3.setAttribute("Value",TYPE);
			
			Element Link4 = dom1.createElement("Field");
			DataOut.appendChild(Link4);
			Link4.setAttribute("Value",No);
		}
		System.out.println(DataOut);
		setOutputContent(DataOut);
 
		
	}
	/**
	 * Runs processBuiz outside the pipeline on a sample type-315 input, then prints the output XML
	 * and the elapsed milliseconds.
	 */
	public static void main(String[] args) {
		String xmlStr = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" + 
		
		"<Fields><Field Value=\"315\" Type=\"java.lang.String\"/>" +
		"<Field Value=\"000103150000000003729547\" Type=\"java.lang.String\"/></Fields>" ;
		
		try {
			PointConnInfo testobj = new PointConnInfo();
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
