/*
 * Maps a resource type code plus resource ID to the resource's number text. GetResNo picks the
 * table, name column and key column for the code and delegates to GetNameByID.GetName. processBuiz
 * wraps GetResNo as a data-bus handler: it reads the type and ID from the input Fields and writes
 * the answer as the Value of a Data element. GetInEqp also calls GetResNo directly with type
 * "303".
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 根据不同情况调用此类方法，资源表名，资源名字段,资源ID段名都是本类中常量，常量资源ID来自其他模块；
 * 据资源ID查资源名，查询条件就是操作数据库本类中的常量。
 * 此类与其他模块的交互是封装成此类的一个静态方法，调用此这个 方法，返回资源的名字。
 */
public class GetNo extends BuizLogicHandler {
	public void processBuiz() throws AppException, XMLDocException {
		// Expects the type code in the first Field and the resource ID in the second. With fewer
		// than two Fields, a NullPointerException is thrown before any query.
		Element elementContentToBusiz = (Element) getInputContent();
		// 调用静态方法
		String resNo = "";
		String resTypeId = ((Element) elementContentToBusiz.getElementsByTagName("Field")
				.item(0)).getAttribute("Value");
		String resId = ((Element) elementContentToBusiz.getElementsByTagName("Field")
				.item(1)).getAttribute("Value");
		// Exceptions from the lookup are swallowed and resNo stays "", so the output is still
		// written, with an empty Value.
		try{
			resNo = GetResNo(resTypeId, resId);
		}catch(Exception ex){
			// nothing to be done
		}
		Document docContentToDataBus = getDOM();
		// The output is a lone Data element whose Value attribute carries the result, not a
		// Fields/Field list.
		Element elementDataField = docContentToDataBus.createElement("Data");
		elementDataField.setAttribute("Value", resNo);
		setOutputContent(elementDataField);
	}

	/**
	 * 根据不同情况调用此静态方法供其他模块使用，此方法有两个参数：资源类型、资源id，返回值为资源名称
	 */
	public static String GetResNo(String resTypeId, String resId) {
		/** 根据资源类型不同，从相应的表中找到该资源的名称. */
		String resNo = "";
		// Codes are compared as exact strings. An unlisted code skips every branch and returns "",
		// and a null resTypeId throws a NullPointerException here. Some codes share a table: "310"
		// and "904" both read PORT_NO from RME_PORT, and "901" and "303" both read EQP_NO from
		// RME_EQP. Example: "305" with a shelf ID reads SHELF_NO from RME_SHELF where SHELF_ID
		// equals that ID.
		if (resTypeId.equals("315")) {
			resNo = GetNameByID.GetName("RME_ELEC_TERM","TERM_NO","TERM_ID", resId);
		} else if (resTypeId.equals("317")) { // 光电终端
			resNo = GetNameByID.GetName("RME_OPTIC_TERM","TERM_NO","TERM_ID", resId);
		} else if (resTypeId.equals("310")) { // 端口
			resNo = GetNameByID.GetName("RME_PORT","PORT_NO","PORT_ID", resId);
		} else if (resTypeId.equals("702")) { // 光纤对
			resNo = GetNameByID.GetName("OPT_PAIR","PAIR_NO","PAIR_ID", resId);
		} else if (resTypeId.equals("802")) { // 电缆小对
			resNo = GetNameByID.GetName("CBL_PAIR","LITTLE_PAIR_NO","PAIR_ID", resId);
		} else if (resTypeId.equals("701")) { // 光缆段
			resNo = GetNameByID.GetName("opt_optical_sect","opt_sect_no","opt_sect_id", resId);
		} else if (resTypeId.equals("801")) { // 电缆段
			resNo = GetNameByID.GetName("cbl_cable_sect","cbl_sect_no","cbl_sect_id", resId);
		} else if (resTypeId.equals("703")) { // 光纤交接箱
			resNo = GetNameByID.GetName("opt_connect_box","cnt_box_no","cnt_box_id", resId);
		} else if (resTypeId.equals("803")) { // 电缆交接箱
			resNo = GetNameByID.GetName("cbl_connect_box","cnt_box_no","cnt_box_id", resId);
		} else if (resTypeId.equals("704")) { // 光纤分纤箱
			resNo = GetNameByID.GetName("opt_jnt_box","jnt_box_no","jnt_box_id", resId);
		} else if (resTypeId.equals("804")) { // 电缆分线箱
			resNo = GetNameByID.GetName("cbl_jnt_box","jnt_box_no","jnt_box_id", resId);
		} else if (resTypeId.equals("705")) { // 连接点
			resNo = GetNameByID.GetName("opt_tie_in","tie_in_no","tie_in_id", resId);
		} else if (resTypeId.equals("808")) { // 电缆连接点
			resNo = GetNameByID.GetName("cbl_tie_in","tie_in_no","tie_in_id", resId);
		} else if (resTypeId.equals("302")) { // 机架
			resNo = GetNameByID.GetName("rme_rack","rack_no","rack_id", resId);
		} else if (resTypeId.equals("205")) { // 机房
			resNo = GetNameByID.GetName("spc_room","room_no","room_id", resId);
		} else if (resTypeId.equals("819")) { // 电缆路由
			resNo = GetNameByID.GetName("cbl_road","cbl_road_no","cbl_road_id", resId);
		}else if (resTypeId.equals("902")) { // 网管端口
			resNo = GetNameByID.GetName("CPN_COMMPORT","COM_PORT_NO","COM_PORT_ID", resId);
		}else if (resTypeId.equals("901")){//工控机
			resNo = GetNameByID.GetName("RME_EQP","EQP_NO","EQP_ID", resId);
		}else if (resTypeId.equals("904")){//转接板
			resNo = GetNameByID.GetName("RME_PORT","PORT_NO","PORT_ID", resId);
		}else if (resTypeId.equals("303")){//设备
			resNo = GetNameByID.GetName("RME_EQP","EQP_NO","EQP_ID", resId);
		}else if (resTypeId.equals("501")){//管道段
			resNo = GetNameByID.GetName("PIP_PIPE_SECT","PIPE_SECT_NO","PIPE_SECT_ID", resId);
		}else if (resTypeId.equals("508")){//管孔
			resNo = GetNameByID.GetName("PIP_HOLE","HOLE_NO","HOLE_ID", resId);
		}else if (resTypeId.equals("507")){//手孔井
			resNo = GetNameByID.GetName("PIP_GATE","GATE_NO","GATE_ID", resId);
		}else if (resTypeId.equals("601")){//中继点
			resNo = GetNameByID.GetName("PIP_STAYPOINT","STAYPOINT_NO","STAYPOINT_ID", resId);
		}else if (resTypeId.equals("607")){//杆路段
			resNo = GetNameByID.GetName("PIP_POLESECT","POLESECTNO","POLESECTID", resId);
		}
		else if (resTypeId.equals("1053")){
			resNo = GetNameByID.GetName("TRS_TRS_NE","NE_NO","TRS_NE_ID", resId);
		}else if(resTypeId.equals("305")){
			resNo = GetNameByID.GetName("RME_SHELF","SHELF_NO","SHELF_ID", resId);
		}else if (resTypeId.equals("308")){
			resNo = GetNameByID.GetName("RME_CARD","CARD_NO","CARD_ID", resId);
		}else if(resTypeId.equals("200")){
			resNo = GetNameByID.GetName("SPC_REGION","REGION_NO","REGION_ID", resId);
		}
		// resNo is "" for an unknown code, a missing row or a failed query, because GetName folds
		// the last two into the empty string.
		return resNo;

	}

	public static void main(String[] args) {
		// Test run with type "305" and one resource ID; prints the output XML and the elapsed
		// milliseconds.
		String data = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Fields><Field Value=\"305\" Type=\"java.lang.String\"/><Field Value=\"000103050000000000007036\" Type=\"java.lang.String\"/></Fields>";
		//输入的数据是资源类型305和资源id
		try {
			GetNo flow = new GetNo();
			//动态库传过来的参数进入ddbi
			DOMDataBusImpl ddbi = new DOMDataBusImpl(data);
			//将动态库传过来的参数ddbi，以及访问动态库时的各参数传给这个类 
			flow.init(ddbi, null, null);
			long startTime = System.currentTimeMillis();
			//调用自身的业务处理 
			flow.processBuiz();
			System.out.println(ddbi.outputToXML());
			System.out.println(System.currentTimeMillis() - startTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
