/*
 * Answers a paged query request for records made of room, rack, shelf and module names, a terminal
 * range, a cable section name, a cable range and a FACE value. processBuiz parses the paging
 * attributes of the Action element and its non-empty Param filters into a ParamsModel. It then
 * makes two chained MDFRelationDAO calls: QueryDataForCondition on the model, followed by
 * QueryData on that result and the same model. The returned records become an Output element with
 * an ErrorFlag, paging attributes, ten column descriptions and one row per record. Failures in
 * either phase are collected as text instead of thrown, and main runs the handler on a sample
 * request.
 */
package com.talletia.resmaster.pipeline.sysrequest.business;

import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysrequest.dao.MDFRelationDAO;
import com.talletia.resmaster.pipeline.sysrequest.model.MDFRelationDataModule;
import com.talletia.resmaster.pipeline.sysrequest.model.ParamsModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads its request through getInputContent and builds its reply with getDOM and setOutputContent
 * from BuizLogicHandler; the outdoors_error texts come from PipeLineConstants.
 */
public class MDFRelation extends BuizLogicHandler implements PipeLineConstants {
	/**
	 * 查询配线关系
	 */
	public void processBuiz() throws XMLDocException, AppException {
		// Stays empty until a phase fails; whether it is empty at the end decides the ErrorFlag
		// value.
		String msgBuf = new String();        //保存出错信息
		ParamsModel qryData = new ParamsModel();
		// Stays empty if the DAO step throws, so the reply then has column descriptions but no
		// rows.
		List OutList = Collections.synchronizedList(new LinkedList());
		NodeList nodes;                 //用于保存输入的节点信息	
		// A missing Action or Params element, or a non-numeric Restypeid, StartIndex or StepSize,
		// throws inside this block and is recorded in msgBuf instead of propagated.
		try {
			Element munDom = (Element) this.getInputContent();//取得请求报文对象
			Element actionDom = (Element) munDom.getElementsByTagName("Action").item(0);//取<Action>子节点 	
			Element pemele = (Element) actionDom.getElementsByTagName("Params").item(0);//获得Params子对象
			nodes = pemele.getElementsByTagName("Param");//获得所有的Param信息
			
			int PropertyId=0;//ResType属性id
			int Type =0;   //传输类型
			// For the floor_no sample in main, Restypeid="710", StartIndex="0" and StepSize="0"
			// reach setInfo as 710, 0 and 0.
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
			for (int i = 0; i < leng; i++) {
				strValue = ((Element) nodes.item(i)).getAttribute("Value");
				// Value is compared directly with an empty string; DOM getAttribute yields an
				// empty string, not null, for an absent attribute, so Params with no Value are
				// skipped as well.
				if(strValue.equals("")){
					continue;
				}
//				对传过来的值按属性id  类型  操作符 值的方式存储以便生成SQL
				strPropertyId= ((Element) nodes.item(i)).getAttribute("PropertyId");
				// Reset for every Param, so an absent PropertyId becomes 0 instead of carrying
				// over the previous value or the Restypeid.
				PropertyId = 0;
				if(strPropertyId!=null &&strPropertyId.equals("")==false){
					PropertyId = Integer.parseInt(strPropertyId);
				}
				ParamName= ((Element) nodes.item(i)).getAttribute("Name");
				
				strType= ((Element) nodes.item(i)).getAttribute("Type");
				// Type likewise falls back to 0 when it is absent or empty.
				Type = 0;
				if(strType!=null &&strType.equals("")==false){
					Type= Integer.parseInt(strType);
				}
				// Each kept Param is stored as property id, name, value, type and the raw
				// Condition text, such as = or like, exactly as given in the request.
				qryData.addParam(PropertyId, ParamName, strValue, Type, ((Element) nodes.item(i)).getAttribute("Condition"));
			}
		} catch (Exception e) {
			// Parsing errors get the outdoors_error260 prefix; the DAO step still runs on whatever
			// qryData holds at that point.
			msgBuf = msgBuf + PipeLineConstants.outdoors_error260 + e.getMessage()+"\n";
		}
		
		try {
			MDFRelationDAO dao = new MDFRelationDAO();
			// QueryDataForCondition is evaluated first from qryData, and its result is passed with
			// the same qryData to QueryData; the list QueryData returns replaces OutList.
			OutList = dao.QueryData(dao.QueryDataForCondition(qryData),qryData);
		} catch (Exception e) {
			msgBuf = msgBuf +  e.getMessage()+"\n";
			
		}
		
		/*
		 * 创建返回消息节点
		 */
		Element output = getDOM().createElement("Output");
		Element ErrorFlag = getDOM().createElement("ErrorFlag");
		output.appendChild(ErrorFlag);
		// ErrorFlag Value is 1 on success, with outdoors_error20 as the description, and -1 when
		// any message was collected, with those messages as the description.
		if(msgBuf.equals("")){
			ErrorFlag.setAttribute("Value","1");
			ErrorFlag.setAttribute("Description",PipeLineConstants.outdoors_error20);
		}
		else{
			ErrorFlag.setAttribute("Value","-1");
			ErrorFlag.setAttribute("Description",msgBuf);
		}
		Element data = getDOM().createElement("Data");
		output.appendChild(data);
		// Paging attributes are read from qryData after the DAO calls, so they show its state at
		// that point even if a phase failed.
		if(qryData.getHasMore()){
			data.setAttribute("HasMore","1");
		}else{			
			data.setAttribute("HasMore","0");
		}
		data.setAttribute("StartIndex",String.valueOf(qryData.getStartIndex()));
		data.setAttribute("TotalSize",String.valueOf(qryData.getTotalSize()));//需要小于这个值才可以继续下页
		
		
		// Ten FieldDescription elements follow, each with empty Id, Name and Type and with Display
		// 1; only Description and FieldSize vary. Their order is the column order that each row's
		// Field elements must follow.
		Element FieldDescriptions = getDOM().createElement("FieldDescriptions");
		data.appendChild(FieldDescriptions);
		
		Element FieldDescription = getDOM().createElement("FieldDescription");//            RoomName
		FieldDescriptions.appendChild(FieldDescription);
		FieldDescription.setAttribute("Id","");
		FieldDescription.setAttribute("Name","");
		FieldDescription.setAttribute("Description",outdoors_error284);
		FieldDescription.setAttribute("Type","");
		FieldDescription.setAttribute("Display","1");
		FieldDescription.setAttribute("FieldSize","40");
		
		FieldDescription = getDOM().createElement("FieldDescription");//             RackName
		FieldDescriptions.appendChild(FieldDescription);
		FieldDescription.setAttribute("Id","");
		FieldDescription.setAttribute("Name","");
		FieldDescription.setAttribute("Description",outdoors_error285);
		FieldDescription.setAttribute("Type","");
		FieldDescription.setAttribute("Display","1");
		FieldDescription.setAttribute("FieldSize","40");		
		
		FieldDescription = getDOM().createElement("FieldDescription");//            ShelfName
		FieldDescriptions.appendChild(FieldDescription);
		FieldDescription.setAttribute("Id","");
		FieldDescription.setAttribute("Name","");
		FieldDescription.setAttribute("Description",outdoors_error286);
		FieldDescription.setAttribute("Type","");
		FieldDescription.setAttribute("Display","1");
		FieldDescription.setAttribute("FieldSize","40");

		FieldDescription = getDOM().createElement("FieldDescription");//            ModuleName
		FieldDescriptions.appendChild(FieldDescription);
		FieldDescription.setAttribute("Id","");
		FieldDescription.setAttribute("Name","");
		FieldDescription.setAttribute("Description",outdoors_error287);
		FieldDescription.setAttribute("Type","");
		FieldDescription.setAttribute("Display","1");
		FieldDescription.setAttribute("FieldSize","40");
		
		FieldDescription = getDOM().createElement("FieldDescription");//             BeginTerminalNo
		FieldDescriptions.appendChild(FieldDescription);
		FieldDescription.setAttribute("Id","");
		FieldDescription.setAttribute("Name","");
		FieldDescription.setAttribute("Description",outdoors_error288);
		FieldDescription.setAttribute("Type","");
		FieldDescription.setAttribute("Display","1");
		// Terminal and cable number columns get FieldSize 4, the room, rack, shelf and module name
		// columns 40, and the cable section name 50.
		FieldDescription.setAttribute("FieldSize","4");
		
		FieldDescription = getDOM().createElement("FieldDescription");//            EndTerminalNo
		FieldDescriptions.appendChild(FieldDescription);
		FieldDescription.setAttribute("Id","");
		FieldDescription.setAttribute("Name","");
		FieldDescription.setAttribute("Description",outdoors_error289);
		FieldDescription.setAttribute("Type","");
		FieldDescription.setAttribute("Display","1");
		FieldDescription.setAttribute("FieldSize","4");
		
		FieldDescription = getDOM().createElement("FieldDescription");//            CblCableSectName
		FieldDescriptions.appendChild(FieldDescription);
		FieldDescription.setAttribute("Id","");
		FieldDescription.setAttribute("Name","");
		FieldDescription.setAttribute("Description",outdoors_error252);
		FieldDescription.setAttribute("Type","");
		FieldDescription.setAttribute("Display","1");
		FieldDescription.setAttribute("FieldSize","50");

		FieldDescription = getDOM().createElement("FieldDescription");//         BeginCableNo
		FieldDescriptions.appendChild(FieldDescription);
		FieldDescription.setAttribute("Id","");
		FieldDescription.setAttribute("Name","");
		FieldDescription.setAttribute("Description",outdoors_error61);
		FieldDescription.setAttribute("Type","");
		FieldDescription.setAttribute("Display","1");
		FieldDescription.setAttribute("FieldSize","4");
		
		FieldDescription = getDOM().createElement("FieldDescription");//             EndCableNo
		FieldDescriptions.appendChild(FieldDescription);
		FieldDescription.setAttribute("Id","");
		FieldDescription.setAttribute("Name","");
		FieldDescription.setAttribute("Description",outdoors_error62);
		FieldDescription.setAttribute("Type","");
		FieldDescription.setAttribute("Display","1");
		FieldDescription.setAttribute("FieldSize","4");
		
		FieldDescription = getDOM().createElement("FieldDescription");//             FACE
		FieldDescriptions.appendChild(FieldDescription);
		FieldDescription.setAttribute("Id","");
		FieldDescription.setAttribute("Name","");
		FieldDescription.setAttribute("Description",PipeLineConstants.outdoors_error290);
		FieldDescription.setAttribute("Type","");
		FieldDescription.setAttribute("Display","1");
		FieldDescription.setAttribute("FieldSize","4");
		//返回数据字段,需要按照相的字段类型添加进来
		for(int i = 0; i < OutList.size(); i++){
			
			// Entries are cast to MDFRelationDataModule outside any try block, so a list holding
			// another type throws ClassCastException out of processBuiz.
			MDFRelationDataModule Data = (MDFRelationDataModule)OutList.get(i);
			
			Element row = getDOM().createElement("row");
			data.appendChild(row);
			Element Field = getDOM().createElement("Field");//            RoomName
			row.appendChild(Field);
			// A string field that is null or empty is written as an empty Value, so every Field
			// still carries a Value attribute; the same check repeats for each string column
			// below.
			if(Data.RoomName!=null && Data.RoomName.equals("")==false){
				Field.setAttribute("Value",Data.RoomName);
			}
			else{		
				Field.setAttribute("Value","");
			}
			
			Field = getDOM().createElement("Field");//            RackName
			row.appendChild(Field);
			if(Data.RackName!=null && Data.RackName.equals("")==false){
				Field.setAttribute("Value",Data.RackName);
			}
			else{		
				Field.setAttribute("Value","");
			}
			
			Field = getDOM().createElement("Field");//            ShelfName
			row.appendChild(Field);
			if(Data.ShelfName!=null && Data.ShelfName.equals("")==false){
				Field.setAttribute("Value",Data.ShelfName);
			}
			else{		
				Field.setAttribute("Value","");
			}
			
			Field = getDOM().createElement("Field");//            ModuleName
			row.appendChild(Field);
			if(Data.ModuleName!=null && Data.ModuleName.equals("")==false){
				Field.setAttribute("Value",Data.ModuleName);
			}
			else{		
				Field.setAttribute("Value","");
			}
			
			Field = getDOM().createElement("Field");//            BeginTerminalNo
			row.appendChild(Field);			
			// Terminal and cable numbers are converted with String.valueOf and get no empty check,
			// so 12, for example, is written as the text 12.
			Field.setAttribute("Value",String.valueOf(Data.BeginTerminalNo));
			
			Field = getDOM().createElement("Field");//     EndTerminalNo
			row.appendChild(Field);			
			Field.setAttribute("Value",String.valueOf(Data.EndTerminalNo));
			
			Field = getDOM().createElement("Field");//            CblCableSectName
			row.appendChild(Field);
			if(Data.CblCableSectName!=null && Data.CblCableSectName.equals("")==false){
				Field.setAttribute("Value",Data.CblCableSectName);
			}
			else{		
				Field.setAttribute("Value","");
			}
			
			Field = getDOM().createElement("Field");//            BeginCableNo
			row.appendChild(Field);			
			Field.setAttribute("Value",String.valueOf(Data.BeginCableNo));
			
			Field = getDOM().createElement("Field");//           EndCableNo
			row.appendChild(Field);			
			Field.setAttribute("Value",String.valueOf(Data.EndCableNo));
			
			// FACE is the last column, matching the last FieldDescription; a new column must be
			// added at the same position in both lists.
			Field = getDOM().createElement("Field");//           FACE
			row.appendChild(Field);
			if(Data.FACE!=null && Data.FACE.equals("")==false){
				Field.setAttribute("Value",Data.FACE);
			}
			else{				
				Field.setAttribute("Value","");			
			}			
		}
		// Sets the finished Output element as the handler's output, which main reads back through
		// outputToXML.
		setOutputContent(output);	

	}
	
	/**
	 * Runs the handler outside the pipeline on one of the sample requests and prints the reply
	 * XML.
	 */
	public static void main(String[] args) {
		String DoorNo_LevelRegion  = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Objectaction><Action Name=\"query\" Restypeid=\"710\" StartIndex=\"0\" StepSize=\"10000\"><Params><Param PropertyId=\"846\" Name=\"room_no\" Value=\"江苏/-1/DEV/02\" Type=\"4\" Condition=\"=\"/><Param PropertyId=\"10374\" Name=\"CBL_NO\" Value=\"\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"10375\" Name=\"CBL_sect_NO\" Value=\"\" Type=\"4\" Condition=\"MultipleValue\"/></Params></Action></Objectaction>";		
        // In this sample only the floor_no Param has a Value, so qryData receives one = filter and
        // the two MultipleValue Params are skipped.
        String  floor_no_Region="<?xml version=\"1.0\" encoding=\"GB2312\"?><Objectaction><Action Name=\"query\" Restypeid=\"710\" StartIndex=\"0\" StepSize=\"0\"><Params><Param PropertyId=\"1969\" Name=\"floor_no\" Value=\"江苏/DL001/01\" Type=\"4\" Condition=\"=\"/><Param PropertyId=\"10374\" Name=\"CBL_NO\" Value=\"\" Type=\"4\" Condition=\"MultipleValue\"/><Param PropertyId=\"10375\" Name=\"CBL_sect_NO\" Value=\"\" Type=\"4\" Condition=\"MultipleValue\"/></Params></Action></Objectaction>";
		
		MDFRelation MDFRelationTag = new MDFRelation();
		try {
			DOMDataBusImpl bus = new DOMDataBusImpl(floor_no_Region);	
			// init binds the bus before processBuiz runs, and outputToXML then reads the reply
			// back from the same bus.
			MDFRelationTag.init(bus, null, null);			
			MDFRelationTag.processBuiz();			
			String outXML = bus.outputToXML();	
			System.out.println(outXML);
		} catch (Exception e) {
			e.printStackTrace();			
		}
		

	}

}
