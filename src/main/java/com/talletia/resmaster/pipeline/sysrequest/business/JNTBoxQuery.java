/*
 * Answers a paged query for JNT box records that arrives as XML on the handler's data bus.
 * processBuiz reads the paging attributes of the Action element and its non-empty Param filters
 * into a ParamsModel. It passes that model to JntBoxDao.QueryJNT and turns the returned list into
 * an Output element, which holds an ErrorFlag, paging attributes, sixteen column descriptions and
 * one row per record. Failures in the parsing phase and the query phase are collected as text
 * instead of thrown, so a reply is built even when either phase fails. main runs the handler once
 * against a sample request.
 */
package com.talletia.resmaster.pipeline.sysrequest.business;

import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysrequest.dao.JntBoxDao;
import com.talletia.resmaster.pipeline.sysrequest.model.JNTBOXDataModel;
import com.talletia.resmaster.pipeline.sysrequest.model.ParamsModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Extends BuizLogicHandler for getInputContent, getDOM and setOutputContent; the PipeLineConstants
 * interface supplies the outdoors_error texts used unqualified below.
 */
public class JNTBoxQuery extends BuizLogicHandler implements PipeLineConstants {
	/**
	 * 
	 * 查询总对象和相关信息
	 */
	public void processBuiz() throws XMLDocException, AppException {
		// Gains one line of text for each failed phase; an empty string at the end is what marks
		// the reply as successful in ErrorFlag.
		String msgBuf = new String();        //保存出错信息
		//保存查询参数
		ParamsModel qryData = new ParamsModel();
		// Replaced by the DAO's result list when the query succeeds; if the DAO throws, this empty
		// list stays and no row elements are produced.
		List OutList = Collections.synchronizedList(new LinkedList());
		NodeList nodes;                 //用于保存输入的节点信息
		
		// Any exception in this block is caught below and recorded instead of propagated. That
		// includes a NumberFormatException from parseInt on a missing or non-numeric attribute,
		// and a NullPointerException when the Action or Params element is absent.
		try {
			
			Element munDom = (Element) this.getInputContent();//取得请求报文对象
			Element actionDom = (Element) munDom.getElementsByTagName("Action").item(0);//取<Action>子节点
			
			
			//取得<Params>节点下<Param>节点
			Element pemele = (Element) actionDom.getElementsByTagName("Params").item(0);
			nodes = pemele.getElementsByTagName("Param");
			
			int PropertyId=0;//ResType属性id
			int Type =0;   //传输类型
			// Restypeid, StartIndex and StepSize must all be numeric; for example StartIndex="0"
			// and StepSize="0" reach setInfo as 0 and 0, alongside the parsed Restypeid.
			String RestypeidStr = actionDom.getAttribute("Restypeid");
			PropertyId = Integer.parseInt(RestypeidStr);
			String StartIndex = actionDom.getAttribute("StartIndex");
			int StartIndexInt = Integer.parseInt(StartIndex);
			String StepSize = actionDom.getAttribute("StepSize");
			int StepSizeInt = Integer.parseInt(StepSize);
			qryData.setInfo(PropertyId, StartIndexInt, StepSizeInt);
			
			int leng = nodes.getLength();
			String ParamName = new String();//属性项
			String strValue = new String();//值
			
			String strPropertyId=null;
			String strType = null;
			// Each kept Param becomes one filter in qryData, added in the document order of the
			// Param elements.
			for (int i = 0; i < leng; i++) {
				strValue = ((Element) nodes.item(i)).getAttribute("Value");
				// Params with an empty Value are skipped, so a blank filter field does not
				// constrain the query; DOM getAttribute returns an empty string for an absent
				// attribute, so a Param with no Value is skipped too.
				if(strValue==null||strValue.equals(""))
				{
					continue;
				}
//				对传过来的值按属性id  类型  操作符 值的方式存储以便生成SQL
				strPropertyId= ((Element) nodes.item(i)).getAttribute("PropertyId");
				// Reset for each Param, so a Param without a PropertyId gets 0 rather than the
				// previous Param's id or the Restypeid parsed above.
				PropertyId = 0;
				if(strPropertyId!=null &&strPropertyId.equals("")==false)
				{
					PropertyId = Integer.parseInt(strPropertyId);
				}
				ParamName= ((Element) nodes.item(i)).getAttribute("Name");
				
				strType= ((Element) nodes.item(i)).getAttribute("Type");
				// Same reset for Type: an absent or empty Type attribute is passed on as 0.
				Type = 0;
				if(strType!=null &&strType.equals("")==false)
				{
					Type= Integer.parseInt(strType);
				}
				// Condition is passed through exactly as written in the request, and as an empty
				// string when it is absent.
				qryData.addParam(PropertyId, ParamName, strValue, Type, ((Element) nodes.item(i)).getAttribute("Condition"));
			}
		} catch (Exception e) {
			// The message is prefixed with the outdoors_error260 text; the query step still runs
			// afterwards, with whatever parameters were added before the failure.
			msgBuf = msgBuf + PipeLineConstants.outdoors_error260 + e.getMessage()+"\n";
		}
		
		// A failure here appends the exception message without a prefix, after any parsing
		// message.
		try {
			JntBoxDao dao = new JntBoxDao();
			OutList = dao.QueryJNT(qryData);
		} catch (Exception e) {
			msgBuf = msgBuf +  e.getMessage()+"\n";
			
		}
		
		/*
		 * 创建返回消息节点
		 */
		Element output = getDOM().createElement("Output");
		Element ErrorFlag = getDOM().createElement("ErrorFlag");
		output.appendChild(ErrorFlag);
		// ErrorFlag Value is 1 with outdoors_error20 as the description when both phases
		// succeeded, and 0 with the collected messages as the description otherwise.
		if(msgBuf.equals("")){
			ErrorFlag.setAttribute("Value","1");
			ErrorFlag.setAttribute("Description",PipeLineConstants.outdoors_error20);
		}
		else{
			ErrorFlag.setAttribute("Value","0");
			ErrorFlag.setAttribute("Description",msgBuf);
		}
		Element data = getDOM().createElement("Data");
		output.appendChild(data);
		// HasMore, StartIndex and TotalSize are read from qryData after the DAO call, so they show
		// the model's state at the end of both phases, even when one of them failed.
		if(qryData.getHasMore()){
			data.setAttribute("HasMore","1");
		}else{			
			data.setAttribute("HasMore","0");
		}
		data.setAttribute("StartIndex",String.valueOf(qryData.getStartIndex()));
		data.setAttribute("TotalSize",String.valueOf(qryData.getTotalSize()));//需要小于这个值才可以继续下页
		
		
		// The FieldDescription elements define the columns; a row's Field carries only a Value and
		// is matched to its description by position, so the two orders must stay identical.
		Element FieldDescriptions = getDOM().createElement("FieldDescriptions");
		data.appendChild(FieldDescriptions);
		
		Element FieldDescription = getDOM().createElement("FieldDescription");//   JNT_BOX_ID
		FieldDescriptions.appendChild(FieldDescription);
		// SetElementAttribute takes Id, Name, Description, Type, Display and FieldSize in that
		// order; this first column is the only one given Display 0, all others get 1.
		SetElementAttribute(FieldDescription,"100","jnt_box_id",outdoors_error269,"4","0","24");				
		
		FieldDescription = getDOM().createElement("FieldDescription");//             JNT_BOX_NO
		FieldDescriptions.appendChild(FieldDescription);
		SetElementAttribute(FieldDescription,"101","jnt_box_no",outdoors_error270,"4","1","40");				
		
		FieldDescription = getDOM().createElement("FieldDescription");//            JNT_BOX_Name
		FieldDescriptions.appendChild(FieldDescription);
		SetElementAttribute(FieldDescription,"102","jnt_box_name",outdoors_error271,"4","1","80");
		
		FieldDescription = getDOM().createElement("FieldDescription");//            Free Term Count
		FieldDescriptions.appendChild(FieldDescription);
		SetElementAttribute(FieldDescription,"115","FreeTermCount",outdoors_error272,"4","1","10");					
		
		FieldDescription = getDOM().createElement("FieldDescription");//            Region_Id
		FieldDescriptions.appendChild(FieldDescription);		
		SetElementAttribute(FieldDescription,"103","region_name",outdoors_error135,"4","1","80");			
		
		FieldDescription = getDOM().createElement("FieldDescription");//            Street_ID
		FieldDescriptions.appendChild(FieldDescription);
		SetElementAttribute(FieldDescription,"104","street",outdoors_error273,"4","1","80");
		
		FieldDescription = getDOM().createElement("FieldDescription");//             Door_NO
		FieldDescriptions.appendChild(FieldDescription);
		SetElementAttribute(FieldDescription,"105","door_no",outdoors_error274,"4","1","40");
		
		FieldDescription = getDOM().createElement("FieldDescription");//            Location
		FieldDescriptions.appendChild(FieldDescription);
		SetElementAttribute(FieldDescription,"106","location",outdoors_error275,"4","1","80");
		
		FieldDescription = getDOM().createElement("FieldDescription");//           Fix_type_id
		FieldDescriptions.appendChild(FieldDescription);
		SetElementAttribute(FieldDescription,"107","fix_type",outdoors_error276,"4","1","40");
		
		FieldDescription = getDOM().createElement("FieldDescription");//            Capacity
		FieldDescriptions.appendChild(FieldDescription);
		SetElementAttribute(FieldDescription,"108","capacity",outdoors_error277,"4","1","20");
		
		FieldDescription = getDOM().createElement("FieldDescription");//           Begin_Line_no
		FieldDescriptions.appendChild(FieldDescription);
		SetElementAttribute(FieldDescription,"109","beg_line_no",outdoors_error278,"4","1","40");
		
		FieldDescription = getDOM().createElement("FieldDescription");//            End_Line_no
		FieldDescriptions.appendChild(FieldDescription);
		SetElementAttribute(FieldDescription,"110","end_line_no",outdoors_error279,"4","1","40");
		
		FieldDescription = getDOM().createElement("FieldDescription");//            Begin_Cable_no
		FieldDescriptions.appendChild(FieldDescription);
		SetElementAttribute(FieldDescription,"111","begincableno",outdoors_error280,"4","1","40");
		
		FieldDescription = getDOM().createElement("FieldDescription");//            End_Cable_no
		FieldDescriptions.appendChild(FieldDescription);		
		SetElementAttribute(FieldDescription,"112","endcableno",outdoors_error281,"4","1","40");
		
		FieldDescription = getDOM().createElement("FieldDescription");//            Begin_Term_no
		FieldDescriptions.appendChild(FieldDescription);
		SetElementAttribute(FieldDescription,"113","beginterminalno",outdoors_error282,"4","1","40");
		
		FieldDescription = getDOM().createElement("FieldDescription");//            End_Term_no
		FieldDescriptions.appendChild(FieldDescription);		
		SetElementAttribute(FieldDescription,"114","endterminalno",outdoors_error283,"4","1","40");
			
		
	
		
		//返回数据字段,需要按照相的字段类型添加进来
		for(int i = 0; i < OutList.size(); i++){
			
			// Each entry is cast to JNTBOXDataModel outside any try block, so a list holding
			// another type throws ClassCastException out of processBuiz.
			JNTBOXDataModel JNTBOXData = (JNTBOXDataModel)OutList.get(i);
			
			// Each row gets sixteen Field elements in the same order as the descriptions above;
			// adding or moving a column means changing both sequences together.
			Element row = getDOM().createElement("row");
			data.appendChild(row);
			Element Field = getDOM().createElement("Field");//            JNT_BOX_ID
			row.appendChild(Field);
			Field.setAttribute("Value",JNTBOXData.JNT_BOX_ID);
			
			Field = getDOM().createElement("Field");//     JNT_BOX_NO
			row.appendChild(Field);
			Field.setAttribute("Value",JNTBOXData.JNT_BOX_NO);
			
			Field = getDOM().createElement("Field");//    JNT_BOX_Name
			row.appendChild(Field);			
			Field.setAttribute("Value",JNTBOXData.JNT_BOX_Name);
			
			Field = getDOM().createElement("Field");//     Free_Term_Count
			row.appendChild(Field);			
			Field.setAttribute("Value",JNTBOXData.Free_Term_Count);
			
			Field = getDOM().createElement("Field");//       Region_ID
			row.appendChild(Field);			
			Field.setAttribute("Value",JNTBOXData.Region_ID);

			Field = getDOM().createElement("Field");//        Street_ID
			row.appendChild(Field);		
			Field.setAttribute("Value",JNTBOXData.Street_ID);
			
			Field = getDOM().createElement("Field");//         Door_NO
			row.appendChild(Field);			
			Field.setAttribute("Value",JNTBOXData.Door_NO);
			
			Field = getDOM().createElement("Field");//       Location
			row.appendChild(Field);			
			Field.setAttribute("Value",JNTBOXData.Location);
			
			Field = getDOM().createElement("Field");//      Fix_type_id
			row.appendChild(Field);		
			Field.setAttribute("Value",JNTBOXData.Fix_type_id);
			
			Field = getDOM().createElement("Field");//     Capacity
			row.appendChild(Field);			
			Field.setAttribute("Value",JNTBOXData.Capacity);
			
			Field = getDOM().createElement("Field");//       Begin_Line_no
			row.appendChild(Field);			
			Field.setAttribute("Value",JNTBOXData.Begin_Line_no);
			
			Field = getDOM().createElement("Field");//      End_Line_no
			row.appendChild(Field);			
			Field.setAttribute("Value",JNTBOXData.End_Line_no);
			
			Field = getDOM().createElement("Field");//     Begin_Cable_no
			row.appendChild(Field);			
			Field.setAttribute("Value",JNTBOXData.Begin_Cable_no);
			
			Field = getDOM().createElement("Field");//   End_Cable_no
			row.appendChild(Field);			
			Field.setAttribute("Value",JNTBOXData.End_Cable_no);
			
			Field = getDOM().createElement("Field");//  Begin_Term_no
			row.appendChild(Field);			
			Field.setAttribute("Value",JNTBOXData.Begin_Term_no);
			
			Field = getDOM().createElement("Field");//     End_Term_no
			row.appendChild(Field);			
			Field.setAttribute("Value",JNTBOXData.End_Term_no);
		}
		
		
		// Publishes the built Output tree as the handler's output; nothing is published if an
		// exception escapes earlier in the method.
		setOutputContent(output);	

	}
	
	/**
	 * Copies the six column attributes onto one FieldDescription element; the IsEdit argument is
	 * written to the Display attribute.
	 */
	private void SetElementAttribute(Element E,String ID,String FieldName,String MeanName,String FieldType,String IsEdit,String FieldLength)
	{
		E.setAttribute("Id",ID);
		E.setAttribute("Name",FieldName);
		E.setAttribute("Description",MeanName);
		E.setAttribute("Type",FieldType);
		E.setAttribute("Display",IsEdit);
		E.setAttribute("FieldSize",FieldLength);
	}
	
	/**
	 * Runs the handler outside the pipeline: the sample request is wrapped in a DOMDataBusImpl,
	 * the handler is bound to it, and the reply is printed.
	 */
	public static void main(String[] args) {
		
		// Only the first Param carries a Value, so the loop skips the other two and qryData holds
		// a single like filter.
		String DoorNo_LevelRegion="<?xml version=\"1.0\" encoding=\"GB2312\"?><Objectaction><Action Name=\"query\" Restypeid=\"9855\" StartIndex=\"0\" StepSize=\"0\"><Params><Param PropertyId=\"102421\" Name=\"JNT_BOX_NO\" Value=\"%752HC.HNA00/J010%\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"102422\" Name=\"JNT_BOX_NAME\" Value=\"\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"102423\" Name=\"LOCATION\" Value=\"\" Type=\"4\" Condition=\"like\"/></Params></Action></Objectaction>";
		Debug.println(DoorNo_LevelRegion);
		JNTBoxQuery JNTBoxQueryTag = new JNTBoxQuery();
		try {
			DOMDataBusImpl bus = new DOMDataBusImpl(DoorNo_LevelRegion);	
			// init binds the bus before processBuiz runs, and outputToXML then reads the reply
			// back from the same bus.
			JNTBoxQueryTag.init(bus, null, null);			
			JNTBoxQueryTag.processBuiz();			
			String outXML = bus.outputToXML();	
			Debug.println(outXML);
		} catch (Exception e) {
			e.printStackTrace();			
		}
		

	}

}
