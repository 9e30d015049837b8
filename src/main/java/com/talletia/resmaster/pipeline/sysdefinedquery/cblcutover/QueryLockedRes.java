/*
 * Answers a paged query for resources held by cutover projects and batches. It reads StartIndex,
 * StepSize and every Param from the input XML. Params with a non-empty Value are turned into table
 * and column names through QueryLockedResDAO.getTableFiled, and the four resulting parallel lists
 * go to doQuery, which returns at most StepSize LockedResVO records starting at StartIndex. The
 * page is written as an Output element holding an ErrorFlag and a Data element. Data carries the
 * paging attributes, eleven fixed FieldDescription entries and one row per record, whose Field
 * children follow the same order as the descriptions.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.cblcutover;

import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.pipeline.sysdefinedquery.cblcutover.dao.QueryLockedResDAO;
import com.talletia.resmaster.pipeline.sysdefinedquery.cblcutover.vo.LockedResVO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *查询占用锁定资源信息
 * 判断input查询条件为空时就不用过滤
 */
public class QueryLockedRes extends BuizLogicHandler {
	public QueryLockedRes() {
	}

	/**
	 * Expects at least one Action element, because item(0) is used without a check. StartIndex and
	 * StepSize must be integer strings, since Integer.parseInt throws NumberFormatException on an
	 * empty or missing attribute.
	 */
	public void processBuiz() throws AppException, XMLDocException {
		Debug.println("QueryLockedRes processBuiz...");
		Element elem = (Element) getInputContent();
		Element actionElem = (Element) elem.getElementsByTagName("Action").
				item(0);
		//开始查询点索引
		int startIndex = Integer.parseInt(actionElem.getAttribute("StartIndex"));
		//步长
		int stepSize = Integer.parseInt(actionElem.getAttribute("StepSize"));
		// A StepSize of 0 selects the default page of 100 rows, so StartIndex 0 with StepSize 0
		// asks for records 0 to 99.
		if (stepSize == 0) {
			stepSize = 100;
		}
		// getElementsByTagName searches all descendants, so Param elements are found at any depth
		// under the input, for example inside Params.
		NodeList allparams = elem.getElementsByTagName("Param");
		QueryLockedResDAO querydao = new QueryLockedResDAO();
		//定义参与联合查询的表集合
		ArrayList tableNames = new ArrayList();
		//定义参与联合查询的字段集合
		ArrayList fieldNames = new ArrayList();
		//定义参与查询的字段集合对应的值集合
		ArrayList values = new ArrayList();
		//与fieldNames对应的条件
		ArrayList conditions = new ArrayList();
		//循环整理查询条件
		for (int i = 0; i < allparams.getLength(); i++) {
			// The four lists grow together, one entry per kept Param, so index i in each of them
			// describes the same filter; doQuery reads them by that shared index.
			Element param = (Element) allparams.item(i);
			String propertyId = param.getAttribute("PropertyId");
			String value = param.getAttribute("Value");
			String condition = param.getAttribute("Condition");
			//当用户在界面上没有输入任何的查询条件是,过滤处条件
			if (value!=null&&!value.equals("")) {
				// Reached only for a non-empty Value; getAttribute gives an empty string for a
				// missing attribute. With no filled values the lists stay empty and doQuery adds
				// no extra filter, returning every locked resource.
				PropertyModel vo = querydao.getTableFiled(propertyId);
				tableNames.add(vo.getTableName());
				fieldNames.add(vo.getTableFieldName());
				values.add(value);
				conditions.add(condition);
			}
		}
		//调用查询
		ArrayList da = querydao.doQuery(startIndex, stepSize, tableNames,
										fieldNames, values, conditions);
		//返回正确输出
		Document dom = getDOM();
		Node root = dom.createElement("Output");
		setOutputContent(root);
		// ErrorFlag Value 1 marks success. This point is reached only after doQuery returns,
		// because doQuery rethrows database failures as RuntimeException.
		Node errorFlag = dom.createElement("ErrorFlag");
		root.appendChild(errorFlag);
		((Element) errorFlag).setAttribute("Value", "1");
		((Element) errorFlag).setAttribute("Description", "正确");
		// HasMore is 1 when the page came back full, for example StepSize 100 and 100 records.
		// StartIndex is the index for the next call, so 0 plus 100 gives 100. TotalSize is the
		// size of this page, not of the whole result.
		Node Data = dom.createElement("Data");
		root.appendChild(Data);

		((Element) Data).setAttribute("HasMore",
									  (da.size() == stepSize) ? "1" : "0");
		((Element) Data).setAttribute("StartIndex",
									  Integer.toString(startIndex + da.size()));
		((Element) Data).setAttribute("TotalSize", Integer.toString(da.size()));

		// Each Field in a row carries only a Value, so its position is the only link to the
		// description at the same position in this list.
		Node FieldDescriptions = dom.createElement("FieldDescriptions");
		Data.appendChild(FieldDescriptions);
		//定义相关字段属性
		Node FieldDescription1 = dom.createElement("FieldDescription");
		// In this list the ID columns have Display 0 and the readable columns Display 1. Only
		// RES_TYPE_ID has Type 1, and its row value is an int converted with Integer.toString.
		FieldDescriptions.appendChild(FieldDescription1);
		((Element) FieldDescription1).setAttribute("Description", "割接工程ID");
		((Element) FieldDescription1).setAttribute("Display", "0");
		((Element) FieldDescription1).setAttribute("FieldSize", "24");
		((Element) FieldDescription1).setAttribute("Id", "");
		((Element) FieldDescription1).setAttribute("Name", "PROJ_ID");
		((Element) FieldDescription1).setAttribute("Type", "4");

		Node FieldDescription2 = dom.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription2);
		((Element) FieldDescription2).setAttribute("Description", "割接工程编号");
		((Element) FieldDescription2).setAttribute("Display", "1");
		((Element) FieldDescription2).setAttribute("FieldSize", "60");
		((Element) FieldDescription2).setAttribute("Id", "");
		((Element) FieldDescription2).setAttribute("Name", "PROJ_NO");
		((Element) FieldDescription2).setAttribute("Type", "4");

		Node FieldDescription22 = dom.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription22);
		((Element) FieldDescription22).setAttribute("Description", "割接工程名称");
		((Element) FieldDescription22).setAttribute("Display", "1");
		((Element) FieldDescription22).setAttribute("FieldSize", "60");
		((Element) FieldDescription22).setAttribute("Id", "");
		((Element) FieldDescription22).setAttribute("Name", "PROJ_NAME");
		((Element) FieldDescription22).setAttribute("Type", "4");

		Node FieldDescription23 = dom.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription23);
		((Element) FieldDescription23).setAttribute("Description", "割接批次id");
		((Element) FieldDescription23).setAttribute("Display", "0");
		((Element) FieldDescription23).setAttribute("FieldSize", "24");
		((Element) FieldDescription23).setAttribute("Id", "");
		((Element) FieldDescription23).setAttribute("Name", "BATCH_ID");
		((Element) FieldDescription23).setAttribute("Type", "4");

		Node FieldDescription3 = dom.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription3);
		((Element) FieldDescription3).setAttribute("Description", "割接批次名称");
		((Element) FieldDescription3).setAttribute("Display", "1");
		((Element) FieldDescription3).setAttribute("FieldSize", "255");
		((Element) FieldDescription3).setAttribute("Id", "");
		((Element) FieldDescription3).setAttribute("Name", "BATCH_NAME");
		((Element) FieldDescription3).setAttribute("Type", "4");

		Node FieldDescription4 = dom.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription4);
		((Element) FieldDescription4).setAttribute("Description", "资源类型ID");
		((Element) FieldDescription4).setAttribute("Display", "0");
		((Element) FieldDescription4).setAttribute("FieldSize", "8");
		((Element) FieldDescription4).setAttribute("Id", "");
		((Element) FieldDescription4).setAttribute("Name", "RES_TYPE_ID");
		((Element) FieldDescription4).setAttribute("Type", "1");

		Node FieldDescription5 = dom.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription5);
		((Element) FieldDescription5).setAttribute("Description", "资源ID");
		((Element) FieldDescription5).setAttribute("Display", "0");
		((Element) FieldDescription5).setAttribute("FieldSize", "24");
		((Element) FieldDescription5).setAttribute("Id", "");
		((Element) FieldDescription5).setAttribute("Name", "RES_ID");
		((Element) FieldDescription5).setAttribute("Type", "4");

		// RES_TYPE_DESC and RES_NO are not read by the main query; doQuery fills them afterwards
		// through getResDesc and getResNo.
		Node FieldDescription51 = dom.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription51);
		((Element) FieldDescription51).setAttribute("Description", "资源类型");
		((Element) FieldDescription51).setAttribute("Display", "1");
		((Element) FieldDescription51).setAttribute("FieldSize", "40");
		((Element) FieldDescription51).setAttribute("Id", "");
		((Element) FieldDescription51).setAttribute("Name", "RES_TYPE_DESC");
		((Element) FieldDescription51).setAttribute("Type", "4");

		Node FieldDescription6 = dom.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription6);
		((Element) FieldDescription6).setAttribute("Description",
												   "资源编号(名称)");
		((Element) FieldDescription6).setAttribute("Display", "1");
		((Element) FieldDescription6).setAttribute("FieldSize", "120");
		((Element) FieldDescription6).setAttribute("Id", "");
		((Element) FieldDescription6).setAttribute("Name", "RES_NO");
		((Element) FieldDescription6).setAttribute("Type", "4");

		// DIR_ID and DIR_NO come from an outer join, so doQuery stores empty strings for records
		// that have no linked direction.
		Node FieldDescription7 = dom.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription7);
		((Element) FieldDescription7).setAttribute("Description", "局向ID");
		((Element) FieldDescription7).setAttribute("Display", "0");
		((Element) FieldDescription7).setAttribute("FieldSize", "24");
		((Element) FieldDescription7).setAttribute("Id", "");
		((Element) FieldDescription7).setAttribute("Name", "DIR_ID");
		((Element) FieldDescription7).setAttribute("Type", "4");

		Node FieldDescription8 = dom.createElement("FieldDescription");
		FieldDescriptions.appendChild(FieldDescription8);
		((Element) FieldDescription8).setAttribute("Description", "所属局向");
		((Element) FieldDescription8).setAttribute("Display", "1");
		((Element) FieldDescription8).setAttribute("FieldSize", "80");
		((Element) FieldDescription8).setAttribute("Id", "");
		((Element) FieldDescription8).setAttribute("Name", "DIR_NO");
		((Element) FieldDescription8).setAttribute("Type", "4");

		// Writes one row per record in the page. The eleven Field children must keep the
		// FieldDescription order, so a new column needs a description and a field at the same
		// position.
		for (int i = 0; i < da.size(); i++) {
			LockedResVO lrvo = (LockedResVO) da.get(i);
			Node row = dom.createElement("row");
			Data.appendChild(row);

			Node field1 = dom.createElement("Field");
			row.appendChild(field1);
			((Element) field1).setAttribute("Value", lrvo.getProjId());

			Node field111 = dom.createElement("Field");
			row.appendChild(field111);
			((Element) field111).setAttribute("Value", lrvo.getProjNo());

			Node field112 = dom.createElement("Field");
			row.appendChild(field112);
			((Element) field112).setAttribute("Value", lrvo.getProjName());

			// BATCH_ID is filled from MIGRATE_PROJ_BATCH_ID in doQuery.
			Node field2 = dom.createElement("Field");
			row.appendChild(field2);
			((Element) field2).setAttribute("Value", lrvo.getBatchId());

			Node field3 = dom.createElement("Field");
			row.appendChild(field3);
			((Element) field3).setAttribute("Value", lrvo.getBatchName());

			Node field4 = dom.createElement("Field");
			row.appendChild(field4);
			((Element) field4).setAttribute("Value",
											Integer.toString(lrvo.getResTypeId()));

			Node field5 = dom.createElement("Field");
			row.appendChild(field5);
			((Element) field5).setAttribute("Value", lrvo.getResId());

			Node field6 = dom.createElement("Field");
			row.appendChild(field6);
			((Element) field6).setAttribute("Value", lrvo.getResTypeDesc());

			Node field7 = dom.createElement("Field");
			row.appendChild(field7);
			((Element) field7).setAttribute("Value", lrvo.getResNo());

			// The last two fields hold the direction ID and number, which doQuery reads from
			// DIRE_ID and DIRE_NO.
			Node field8 = dom.createElement("Field");
			row.appendChild(field8);
			((Element) field8).setAttribute("Value", lrvo.getStationDirId());

			Node field9 = dom.createElement("Field");
			row.appendChild(field9);
			((Element) field9).setAttribute("Value", lrvo.getStationDirNo());

		}
		System.out.println(Utility.NodeToStr(root));
		setOutputContent(root);
	}

	/**
	 * Runs the handler against a fixed request. StepSize 0 falls back to 100, and the only Param
	 * has an empty Value, so no extra filter is added and the first 100 records are returned.
	 */
	public static void main(String args[]) {
		String inputxml =
			"<?xml version='1.0' encoding='GB2312'?>"
			+ "<Objectaction>"
			+ "<Action Name='query' Restypeid='510' StartIndex='0' StepSize='0'>"
			+ "     <Params>"
			+ "<Param PropertyId='10956' Name='HOLE_NO' Value='' Type='4' Condition='like'/>"
			+ "</Params></Action></Objectaction>";

		try {
			QueryLockedRes temp = new QueryLockedRes();
			DOMDataBusImpl ds = new DOMDataBusImpl(inputxml);
			// init is given the data bus built from the XML before processBuiz runs. outputToXML
			// is read afterwards to print the result.
			temp.init(ds, null, null);
			temp.processBuiz();
			System.out.println(ds.outputToXML());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
