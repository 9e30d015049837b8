package com.talletia.resmaster.dispatchDesign.resService;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvBizAppIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvAtom;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SrvBizApp
{
	private SrvBizAppIntf bizAppDAO = null;
	/*******************************************************************************************************************
	 * 形参：	-- VOqryResAssignRela[] qryResRouteRelas : 资源路由关系vo数组
	 * 			--	String sequence : 序列号
	 * 			--	String objId : 对象ID，为空时使用默认服务信息
	 * 			--	ReturnInfoVO     vo : 错误信息
	 *	功能 	：按条件查询查询资源路由信息数据转成xml
	 ********************************************************************************************************************/
	public String parseRIMObjToXML(VOqryResAssignRela[] qryResRouteRelas,String sequence,String objId,ReturnInfoVO vo){
		// This starts as an empty string, so any failure caught below returns an empty string
		// rather than null.
		String xmlstr = "";//内存数据转xml，xmlstr存在xml字符串
		Document document = null;//XML文档对象
		Element rootEl;
		Element paramEl;
		Element fieldsEl;
		Element fieldsEl2;
		Element rowsEl;
		Element rowEl;//加个子节点
		ArrayList<String> colums = null;
		try{
			// A null or empty array goes through the DAOException catch below, so the caller gets
			// an empty string and a flag of -1 instead of an exception. Passing this check also
			// guarantees that qryResRouteRelas[0] exists for resObjectId.
			if(qryResRouteRelas==null || qryResRouteRelas.length ==0) {
				throw new DAOException("\u6ca1\u6709\u6570\u636e");
			}
			//创建文档
			document = XMLDocUtils.createDocument();
			//Data项目打开
			rootEl = document.createElement("Data");
			paramEl = document.createElement("Param");
			fieldsEl = document.createElement("Fields");
			fieldsEl2 = document.createElement("Fields");
			rowsEl = document.createElement("Rows");
			rootEl.appendChild(paramEl);
			rootEl.appendChild(fieldsEl);
			rootEl.appendChild(rowsEl);
			document.appendChild(rootEl);
			colums = bizAppDAO.getParamDataForResult(sequence,objId,vo);
			// The entries are read by position: 0 to 4 become DataType, WorkOrderId, ProcessTime,
			// ExchangeId and ExchangeName in that order. When the list is null or empty, Param
			// stays an empty element.
			if(colums != null && colums.size() > 0){
				Element  element_path_code_name = document.createElement("DataType");
				element_path_code_name.appendChild(document.createTextNode(colums.get(0)));
				paramEl.appendChild(element_path_code_name);

				Element  element_action_code_name = document.createElement("WorkOrderId");
				element_action_code_name.appendChild(document.createTextNode(colums.get(1)));
				paramEl.appendChild(element_action_code_name);

				Element  element_place_code_name = document.createElement("ProcessTime");
				element_place_code_name.appendChild(document.createTextNode(colums.get(2)));
				paramEl.appendChild(element_place_code_name);

				Element  element_path_name = document.createElement("ExchangeId");
				element_path_name.appendChild(document.createTextNode(colums.get(3)));
				paramEl.appendChild(element_path_name);

				Element element_input_user = document.createElement("ExchangeName");
				element_input_user.appendChild(document.createTextNode(colums.get(4)));
				paramEl.appendChild(element_input_user);
			}
			Element field1 = document.createElement("FieldDesc");
			field1.setAttribute("Name", "srvId");//FieldDesc项目的属性
			field1.setAttribute("Desc", "");
			field1.setAttribute("Display", "0");
			fieldsEl.appendChild(field1);

			Element field2 = document.createElement("FieldDesc");
			field2.setAttribute("Name", "srvDesc");//FieldDesc项目的属性
			field2.setAttribute("Desc", "");
			field2.setAttribute("Display", "0");
			fieldsEl.appendChild(field2);

			Element field3 = document.createElement("FieldDesc");
			field3.setAttribute("Name", "actType");//FieldDesc项目的属性
			field3.setAttribute("Desc", "");
			field3.setAttribute("Display", "0");
			fieldsEl.appendChild(field3);

			Element field4 = document.createElement("FieldDesc");
			field4.setAttribute("Name", "state");//FieldDesc项目的属性
			field4.setAttribute("Desc", "");
			field4.setAttribute("Display", "0");
			fieldsEl.appendChild(field4);

			Element field5 = document.createElement("FieldDesc");
			field5.setAttribute("Name", "sequence");//FieldDesc项目的属性
			field5.setAttribute("Desc", "");
			field5.setAttribute("Display", "0");
			fieldsEl.appendChild(field5);

			Element field6 = document.createElement("FieldDesc");
			field6.setAttribute("Name", "resObjectNo");//FieldDesc项目的属性
			field6.setAttribute("Desc", "");
			field6.setAttribute("Display", "0");
			fieldsEl.appendChild(field6);

			Element field7 = document.createElement("FieldDesc");
			field7.setAttribute("Name", "resObjectId");//FieldDesc项目的属性
			field7.setAttribute("Desc", "");
			field7.setAttribute("Display", "0");
			fieldsEl.appendChild(field7);

			// The nested Fields is appended as the last child of the outer Fields. The outer seven
			// FieldDesc describe the top-level Field entries under Rows. This inner list describes
			// the columns of every nested Rows record added in the loop below, so its Name values
			// must match those records exactly, including the spellings objcectNo and cObjcectNo.
			fieldsEl.appendChild(fieldsEl2);
			Element field21 = document.createElement("FieldDesc");
			field21.setAttribute("Name", "typeId");//FieldDesc项目的属性
			// Nested column descriptions come from getRimErrorDesc with codes RIM_0106 to RIM_0117
			// in column order. The seven top-level fields keep an empty Desc. Display is 1 only
			// for typeDesc, objcectNo, cTypeDesc and cObjcectNo.
			field21.setAttribute("Desc", getRimErrorDesc("RIM_0106"));
			field21.setAttribute("Display", "0");
			fieldsEl2.appendChild(field21);

			Element field22 = document.createElement("FieldDesc");
			field22.setAttribute("Name", "typeDesc");//FieldDesc项目的属性
			field22.setAttribute("Desc", getRimErrorDesc("RIM_0107"));
			field22.setAttribute("Display", "1");
			fieldsEl2.appendChild(field22);

			Element field23 = document.createElement("FieldDesc");
			field23.setAttribute("Name", "objectId");//FieldDesc项目的属性
			field23.setAttribute("Desc", getRimErrorDesc("RIM_0108"));
			field23.setAttribute("Display", "0");
			fieldsEl2.appendChild(field23);

			Element field24 = document.createElement("FieldDesc");
			field24.setAttribute("Name", "objcectNo");//FieldDesc项目的属性
			field24.setAttribute("Desc", getRimErrorDesc("RIM_0109"));
			field24.setAttribute("Display", "1");
			fieldsEl2.appendChild(field24);

			Element field25 = document.createElement("FieldDesc");
			field25.setAttribute("Name", "orientation");//FieldDesc项目的属性
			field25.setAttribute("Desc", getRimErrorDesc("RIM_0110"));
			field25.setAttribute("Display", "0");
			fieldsEl2.appendChild(field25);

			Element field26 = document.createElement("FieldDesc");
			field26.setAttribute("Name", "direId");//FieldDesc项目的属性
			field26.setAttribute("Desc", getRimErrorDesc("RIM_0111"));
			field26.setAttribute("Display", "0");
			fieldsEl2.appendChild(field26);

			Element field27 = document.createElement("FieldDesc");
			field27.setAttribute("Name", "direName");//FieldDesc项目的属性
			field27.setAttribute("Desc", getRimErrorDesc("RIM_0112"));
			field27.setAttribute("Display", "0");
			fieldsEl2.appendChild(field27);

			Element field28 = document.createElement("FieldDesc");
			field28.setAttribute("Name", "otherAttr");//FieldDesc项目的属性
			field28.setAttribute("Desc", getRimErrorDesc("RIM_0113"));
			field28.setAttribute("Display", "0");
			fieldsEl2.appendChild(field28);

			Element field30 = document.createElement("FieldDesc");
			field30.setAttribute("Name", "cTypeId");//FieldDesc项目的属性
			field30.setAttribute("Desc", getRimErrorDesc("RIM_0114"));
			field30.setAttribute("Display", "0");
			fieldsEl2.appendChild(field30);

			Element field31 = document.createElement("FieldDesc");
			field31.setAttribute("Name", "cTypeDesc");//FieldDesc项目的属性
			field31.setAttribute("Desc", getRimErrorDesc("RIM_0115"));
			field31.setAttribute("Display", "1");
			fieldsEl2.appendChild(field31);

			Element field32 = document.createElement("FieldDesc");
			field32.setAttribute("Name", "cObjectId");//FieldDesc项目的属性
			field32.setAttribute("Desc", getRimErrorDesc("RIM_0116"));
			field32.setAttribute("Display", "0");
			fieldsEl2.appendChild(field32);

			Element field33 = document.createElement("FieldDesc");
			field33.setAttribute("Name", "cObjcectNo");//FieldDesc项目的属性
			field33.setAttribute("Desc", getRimErrorDesc("RIM_0117"));
			field33.setAttribute("Display", "1");
			fieldsEl2.appendChild(field33);

			// These three Field elements are created before the branch so both paths fill the same
			// nodes. They are appended afterwards in the same order as the first three FieldDesc.
			Element rows_field1 = document.createElement("Field");
			rows_field1.setAttribute("Name", "srvId");//Field项目的属性

			Element rows_field2 = document.createElement("Field");
			rows_field2.setAttribute("Name", "srvDesc");//Field项目的属性

			Element rows_field3 = document.createElement("Field");
			rows_field3.setAttribute("Name", "actType");//Field项目的属性
			VOSrvAtom resDTO = null;
			// An empty objId skips the atomic service lookup and writes fixed values for the three
			// service fields, with actType left empty.
			if(objId.equals("")){

				
				rows_field1.setAttribute("Value", "832");
				rows_field2.setAttribute("Value", getRimErrorDesc("RIM_0118"));
				rows_field3.setAttribute("Value", "");
				
			}else{
				//获取原子服务信息
				resDTO=bizAppDAO.getAtomSrvResult(sequence,objId,vo);
				rows_field1.setAttribute("Value", resDTO.getSrvId());
				rows_field2.setAttribute("Value", resDTO.getSrvDesc());
				rows_field3.setAttribute("Value", resDTO.getResTypeId());
			}
			rowsEl.appendChild(rows_field1);
			rowsEl.appendChild(rows_field2);
			rowsEl.appendChild(rows_field3);

			Element rows_field4 = document.createElement("Field");
			rows_field4.setAttribute("Name", "state");//Field项目的属性
			rows_field4.setAttribute("Value", "");
			rowsEl.appendChild(rows_field4);

			Element rows_field5 = document.createElement("Field");
			rows_field5.setAttribute("Name", "sequence");//Field项目的属性
			rows_field5.setAttribute("Value", sequence);
			rowsEl.appendChild(rows_field5);

			Element rows_field6 = document.createElement("Field");
			rows_field6.setAttribute("Name", "resObjectNo");//Field项目的属性
			rows_field6.setAttribute("Value", "");
			rowsEl.appendChild(rows_field6);

			Element rows_field7 = document.createElement("Field");
			rows_field7.setAttribute("Name", "resObjectId");//Field项目的属性
			// Only the first relation's link id is written at the top level, even when several
			// relations follow.
			rows_field7.setAttribute("Value", qryResRouteRelas[0].getLink_id());
			rowsEl.appendChild(rows_field7);

			/**
			 1|2:实例数据的条数，根据查到的数据决定，不固定
			 */
			for(int i=0;i<qryResRouteRelas.length;i++){

				VOcreateRouteByEndLine[] lines=qryResRouteRelas[i].getLinkInfo();//关联资源LINK
				String routeid=qryResRouteRelas[i].getRouteTxt();//路由文本
				//路由记录写进去
				if(routeid!=null && routeid.compareTo("") != 0){
					// Each record is a nested Rows element inside the outer Rows, placed after the
					// seven top-level Field entries.
					rowEl = document.createElement("Rows");
					rowsEl.appendChild(rowEl);

					Element field_1 = document.createElement("Field");
					field_1.setAttribute("Name", "typeId");//Field项目的属性
					field_1.setAttribute("Value", "");
					rowEl.appendChild(field_1);

					Element field_2 = document.createElement("Field");
					field_2.setAttribute("Name", "typeDesc");//Field项目的属性
					field_2.setAttribute("Value", getRimErrorDesc("RIM_0119"));
					rowEl.appendChild(field_2);

					Element field_3 = document.createElement("Field");
					field_3.setAttribute("Name", "objectId");//Field项目的属性
					field_3.setAttribute("Value", "");
					rowEl.appendChild(field_3);

					Element field_4 = document.createElement("Field");
					field_4.setAttribute("Name", "objcectNo");//Field项目的属性
					field_4.setAttribute("Value", routeid);
					rowEl.appendChild(field_4);

					Element field_5 = document.createElement("Field");
					field_5.setAttribute("Name", "orientation");//Field项目的属性
					field_5.setAttribute("Value", "");
					rowEl.appendChild(field_5);

					Element field_6 = document.createElement("Field");
					field_6.setAttribute("Name", "direId");//Field项目的属性
					field_6.setAttribute("Value", "");
					rowEl.appendChild(field_6);

					Element field_7 = document.createElement("Field");
					field_7.setAttribute("Name", "direName");//Field项目的属性
					field_7.setAttribute("Value", "");
					rowEl.appendChild(field_7);

					Element field_8 = document.createElement("Field");
					field_8.setAttribute("Name", "otherAttr");//Field项目的属性
					// otherAttr receives the same RIM_0113 text that describes this column in the
					// nested Fields list.
					field_8.setAttribute("Value", getRimErrorDesc("RIM_0113"));
					rowEl.appendChild(field_8);

					Element field_9 = document.createElement("Field");
					field_9.setAttribute("Name", "cTypeId");//Field项目的属性
					field_9.setAttribute("Value", "");
					rowEl.appendChild(field_9);

					Element field_10 = document.createElement("Field");
					field_10.setAttribute("Name", "cTypeDesc");//Field项目的属性
					field_10.setAttribute("Value", "");
					rowEl.appendChild(field_10);

					Element field_11 = document.createElement("Field");
					field_11.setAttribute("Name", "cObjectId");//Field项目的属性
					field_11.setAttribute("Value", "");
					rowEl.appendChild(field_11);

					Element field_12 = document.createElement("Field");
					field_12.setAttribute("Name", "cObjcectNo");//Field项目的属性
					field_12.setAttribute("Value", "");
					rowEl.appendChild(field_12);

				}

				//链路数据记录写进来
				if(lines!=null && lines.length>0){
					// Each line adds one nested Rows. The parent resource values fill the first
					// four columns and the line's own resource values fill the c-prefixed columns.
					// Orientation is always written empty.
					for(int j=0;j<lines.length;j++){
						rowEl = document.createElement("Rows");
						rowsEl.appendChild(rowEl);

						VOcreateRouteByEndLine line=lines[j];
						Element field1_1 = document.createElement("Field");
						field1_1.setAttribute("Name", "typeId");//Field项目的属性
						field1_1.setAttribute("Value", line.getPARENT_RES_TYPE_ID());
						rowEl.appendChild(field1_1);

						Element field1_2 = document.createElement("Field");
						field1_2.setAttribute("Name", "typeDesc");//Field项目的属性
						field1_2.setAttribute("Value", line.getPARENT_RES_TYPE());
						rowEl.appendChild(field1_2);

						Element field1_3 = document.createElement("Field");
						field1_3.setAttribute("Name", "objectId");//Field项目的属性
						field1_3.setAttribute("Value", line.getPARENT_RES_ID());
						rowEl.appendChild(field1_3);

						Element field1_4 = document.createElement("Field");
						field1_4.setAttribute("Name", "objcectNo");//Field项目的属性
						field1_4.setAttribute("Value", line.getPARENT_RES_NO());
						rowEl.appendChild(field1_4);

						Element field1_5 = document.createElement("Field");
						field1_5.setAttribute("Name", "orientation");//Field项目的属性
						field1_5.setAttribute("Value", "");
						rowEl.appendChild(field1_5);

						Element field1_6 = document.createElement("Field");
						field1_6.setAttribute("Name", "direId");//Field项目的属性
						field1_6.setAttribute("Value", line.getDireId());
						rowEl.appendChild(field1_6);

						Element field1_7 = document.createElement("Field");
						field1_7.setAttribute("Name", "direName");//Field项目的属性
						field1_7.setAttribute("Value", line.getDireName());
						rowEl.appendChild(field1_7);

						Element field1_8 = document.createElement("Field");
						field1_8.setAttribute("Name", "otherAttr");//Field项目的属性
						field1_8.setAttribute("Value", getRimErrorDesc("RIM_0113"));
						rowEl.appendChild(field1_8);

						Element field1_9 = document.createElement("Field");
						field1_9.setAttribute("Name", "cTypeId");//Field项目的属性
						field1_9.setAttribute("Value", line.getRES_TYPE_ID());
						rowEl.appendChild(field1_9);

						Element field1_10 = document.createElement("Field");
						field1_10.setAttribute("Name", "cTypeDesc");//Field项目的属性
						field1_10.setAttribute("Value", line.getRES_TYPE());
						rowEl.appendChild(field1_10);

						Element field1_11 = document.createElement("Field");
						field1_11.setAttribute("Name", "cObjectId");//Field项目的属性
						field1_11.setAttribute("Value", line.getRES_ID());
						rowEl.appendChild(field1_11);

						Element field1_12 = document.createElement("Field");
						field1_12.setAttribute("Name", "cObjcectNo");//Field项目的属性
						field1_12.setAttribute("Value", line.getRES_NO());
						rowEl.appendChild(field1_12);
					}
				}

			}
			//转成xml
			xmlstr = XMLDocUtils.toXML(document, null,null);

		}catch(XMLDocException e){
			// Only XMLDocException and DAOException are turned into a -1 flag and a message on vo.
			// Any other exception leaves this method and reaches the caller.
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (DAOException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		return xmlstr;
	}
	
}
