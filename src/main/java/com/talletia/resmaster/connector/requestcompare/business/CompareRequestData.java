/*
 * Reads request rows from the input DOM element, turns each row into a CompareInputDataModel, and
 * passes that list to CompareRequestDAO.compareUsedResource for comparison. Parse problems are
 * gathered into one message string instead of stopping the method. Any message at all skips the
 * DAO call and sets the ErrorFlag to -1. The method then builds an Output tree holding an
 * ErrorFlag, eleven column descriptions and one record per output model, and hands it to
 * setOutputContent. main builds sample XML strings and runs processBuiz on one of them through a
 * DOMDataBusImpl.
 */
package com.talletia.resmaster.connector.requestcompare.business;

import com.talletia.resmaster.connector.requestcompare.dao.CompareRequestDAO;
import com.talletia.resmaster.connector.requestcompare.model.CompareInputDataModel;
import com.talletia.resmaster.connector.requestcompare.model.CompareOutputDataModel;
import com.talletia.resmaster.connector.requestcompare.model.CompareRes97DataModel;
import com.talletia.resmaster.connector.requestcompare.model.CompareResMasterDataModel;
import com.talletia.resmaster.connector.requestcompare.model.CompareResultDataModel;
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

// 比对申请单在ResMaster与97系统中的资源占用情况，并输出比对结果
public class CompareRequestData extends BuizLogicHandler
{

	// 事务处理
	public void processBuiz() throws XMLDocException, AppException
	{
		// 从传递进来的XML文档中定位需要操作的数据记录
		Element elem = null;

		// 上游输入的数据
		String strReqID = new String();
		// Each of these locals is reset at the top of every row iteration, so a field missing from
		// one row cannot inherit a value from the row before it.
		String strReqName = new String();
		String strCaseTypeID = new String();
		String strCaseTypeName = new String();
		int iCaseTypeID;

		// Filled from the TotalSize attribute. A missing or non-numeric value shows up only as
		// text in strErrorMess.
		int iITMCount = 0;

		//返回错误信息
		String strErrorMess = new String();

		// inputData receives one model per parsed row. outputData starts empty, so when the DAO
		// call is skipped the output loops below run zero times.
		List inputData = Collections.synchronizedList(new LinkedList());
		List outputData = Collections.synchronizedList(new LinkedList());

		// This outer try covers the whole parse. An exception on any row stops the reading of
		// later rows, but rows already added stay in inputData.
		try
		{
			// 获得需要取出其中数据的DOM对象
			elem = (Element) getInputContent();

			// DOM getAttribute returns an empty string for an absent attribute, so the
			// empty-string test is the check that catches a missing TotalSize.
			if (elem.getAttribute("TotalSize") != null && !elem.getAttribute("TotalSize").equals(""))
			{
				try
				{
					// For example TotalSize="2" gives 2. A value such as "two" throws
					// NumberFormatException, which the catch below turns into a message.
					iITMCount = Integer.parseInt(elem.getAttribute("TotalSize"));
				} catch (Exception ex)
				{
					// Messages are appended with a trailing newline, so several problems can be
					// reported together in one Description.
					strErrorMess = strErrorMess + "转化记录数出错：" + ex.getMessage() + "\n";
				}
			} else
			{
				// A missing TotalSize counts as an error on its own, and it blocks the comparison
				// even when every row is well formed.
				strErrorMess = strErrorMess + "读取记录数出错：" + "\n";
			}

			// 读取申请单记录
			NodeList msDis = elem.getElementsByTagName("row");

			// getElementsByTagName matches tag names exactly, so the FieldDescription headers are
			// not picked up here and only data rows are walked.
			for (int i = 0; i < msDis.getLength(); i++)
			{
				// Clear the previous row's values before reading this one.
				strReqID = "";
				strReqName = "";
				strCaseTypeID = "";
				strCaseTypeName = "";
				iCaseTypeID = 0;

				// 读取该记录的字段
				NodeList rowData = ((Element) msDis.item(i)).getElementsByTagName("Field");

				// 读取申请单编号
				if (((Element) rowData.item(1)).getAttribute("Value") != null && !((Element) rowData.item(1)).getAttribute("Value").equals(""))
				{
					// Field index 1 is the request number. An empty value leaves strReqName as ""
					// and adds no error, unlike the other fields read here.
					strReqName = ((Element) rowData.item(1)).getAttribute("Value");
				}

				// 读取业务类型ID
				if (((Element) rowData.item(4)).getAttribute("Value") != null && !((Element) rowData.item(4)).getAttribute("Value").equals(""))
				{
					// Field index 4 is the case type ID. A row with fewer than five Field elements
					// makes item(4) return null, and the resulting exception lands in the outer
					// catch.
					strCaseTypeID = ((Element) rowData.item(4)).getAttribute("Value");
					try
					{
						// For example "30101" parses to 30101. A value that does not parse leaves
						// iCaseTypeID at 0 and adds a conversion message.
						iCaseTypeID = Integer.parseInt(strCaseTypeID);
					} catch (Exception ex)
					{
						// The parser's own message is appended so the caller can see the offending
						// text.
						strErrorMess = strErrorMess + "业务类型ID转化错误" + ex.getMessage() + "\n";
					}
				} else
				{
					// i is zero-based, so the first row in the input is reported as row 0.
					strErrorMess = strErrorMess + "传入的第：" + i + "条记录缺少业务类型信息，无法进行比对\n";
				}

				// 读取首字段（申请单内部流水号）和末字段（附加属性信息）
				if (((Element) rowData.item(0)).getAttribute("Value") != null && ((Element) rowData.item(rowData.getLength() - 1)).getAttribute("Value") != null && !((Element) rowData.item(0)).getAttribute("Value").equals("") && !((Element) rowData.item(rowData.getLength() - 1)).getAttribute("Value").equals(""))
				{
					// Both the first and the last Field must be non-empty. If either is empty,
					// both strReqID and strCaseTypeName stay "" and a message is added.
					strReqID = ((Element) rowData.item(0)).getAttribute("Value");
					// The last Field is found through getLength() - 1, so this works for rows of
					// any width. It is 22 fields in the str2 sample and 24 in strIn.
					strCaseTypeName = ((Element) rowData.item(rowData.getLength() - 1)).getAttribute("Value");
				} else
				{
					strErrorMess = strErrorMess + "传入的第：" + i + "条记录的信息不全，无法进行比对\n";
				}

				// A model is added even for a row that produced an error. Because any error blocks
				// the DAO call, such a list is only printed.
				inputData.add(new CompareInputDataModel(strReqID, strReqName, iCaseTypeID, strCaseTypeName));
			}
		} catch (Exception ex)
		{
			// This also catches a non-Element input content, which fails at the cast, and a null
			// Field returned by item().
			strErrorMess = strErrorMess + "解析输入的XML文档错误： " + ex.getMessage() + "\n";
		}

		Debug.println("************传入的参数************");
		// Prints whatever was parsed, including partial rows, before the error check decides
		// whether to compare.
		for (int i = 0; i < inputData.size(); i++)
		{
			((CompareInputDataModel) inputData.get(i)).Print();
		}

		// The comparison runs only when no message at all was collected. A single bad row
		// therefore suppresses results for every row.
		if (strErrorMess.equals(""))
		{
			try
			{
				CompareRequestDAO requestDAO = new CompareRequestDAO();
				// outputData is replaced by the DAO's list. The loops below cast each element to
				// CompareOutputDataModel.
				outputData = requestDAO.compareUsedResource(inputData);
			} catch (Exception e)
			{

				// The DAO's exception message becomes the ErrorFlag description. outputData stays
				// as it was, which is empty if the call failed before returning.
				strErrorMess = strErrorMess + e.getMessage() + "\n";
			}
		}

		Debug.println("************输出的参数************");
		for (int i = 0; i < outputData.size(); i++)
		{
			Debug.println("************记录：" + i + "************");
			((CompareOutputDataModel) outputData.get(i)).Print();
		}

		// All output elements are created from getDOM() and assembled under Output. The tree is
		// handed over only at the end of the method.
		Element e_Data = getDOM().createElement("Output");
		Element e_ErrorFlag = getDOM().createElement("ErrorFlag");
		e_Data.appendChild(e_ErrorFlag);
		// The flag is decided after the DAO call, so a DAO failure also yields -1.
		if (strErrorMess.equals(""))
		{
			// "1" marks success with a fixed description.
			e_ErrorFlag.setAttribute("Value", "1");
			e_ErrorFlag.setAttribute("Description", "正确");
		} else
		{
			// "-1" carries every accumulated message as one newline-separated Description.
			e_ErrorFlag.setAttribute("Value", "-1");
			e_ErrorFlag.setAttribute("Description", strErrorMess);
		}

		Element e_Record;
		// Data holds the FieldDescriptions header first, then one record element per output model.
		Element e_AssignData = getDOM().createElement("Data");
		e_Data.appendChild(e_AssignData);
		Element e_FieldDescs = getDOM().createElement("FieldDescriptions");
		e_AssignData.appendChild(e_FieldDescs);
		Element e_FieldName;

		// The order of these eleven descriptions must match the order of the Field elements each
		// output row writes. Column 0 is Type 0, columns 1–5 are Type 1 and filled from
		// resMasterData, and columns 6–10 are Type 2 and filled from res97Data.
		e_FieldName = getDOM().createElement("FieldDescription");
		e_FieldDescs.appendChild(e_FieldName);
		e_FieldName.setAttribute("Name", "");
		e_FieldName.setAttribute("Description", "申请单关键信息");
		e_FieldName.setAttribute("Type", "0");
		e_FieldName.setAttribute("Display", "1");
		e_FieldName.setAttribute("FieldSize", "80");
		// Start of the five Type 1 columns: resource type, alias, office, state and message.
		e_FieldName = getDOM().createElement("FieldDescription");
		e_FieldDescs.appendChild(e_FieldName);
		e_FieldName.setAttribute("Name", "");
		e_FieldName.setAttribute("Description", "资源类型");
		e_FieldName.setAttribute("Type", "1");
		e_FieldName.setAttribute("Display", "1");
		e_FieldName.setAttribute("FieldSize", "80");
		e_FieldName = getDOM().createElement("FieldDescription");
		e_FieldDescs.appendChild(e_FieldName);
		e_FieldName.setAttribute("Name", "");
		e_FieldName.setAttribute("Description", "设备别名");
		e_FieldName.setAttribute("Type", "1");
		e_FieldName.setAttribute("Display", "1");
		e_FieldName.setAttribute("FieldSize", "80");
		// This is the only description here that carries an Id attribute and a non-empty Name.
		e_FieldName = getDOM().createElement("FieldDescription");
		e_FieldDescs.appendChild(e_FieldName);
		e_FieldName.setAttribute("Id", "");
		e_FieldName.setAttribute("Name", "StationName");
		e_FieldName.setAttribute("Description", "所属局名");
		e_FieldName.setAttribute("Type", "1");
		e_FieldName.setAttribute("Display", "1");
		e_FieldName.setAttribute("FieldSize", "80");
		e_FieldName = getDOM().createElement("FieldDescription");
		e_FieldDescs.appendChild(e_FieldName);
		e_FieldName.setAttribute("Name", "");
		e_FieldName.setAttribute("Description", "业务状态");
		e_FieldName.setAttribute("Type", "1");
		e_FieldName.setAttribute("Display", "1");
		e_FieldName.setAttribute("FieldSize", "80");
		e_FieldName = getDOM().createElement("FieldDescription");
		e_FieldDescs.appendChild(e_FieldName);
		e_FieldName.setAttribute("Name", "");
		e_FieldName.setAttribute("Description", "信息");
		e_FieldName.setAttribute("Type", "1");
		e_FieldName.setAttribute("Display", "1");
		e_FieldName.setAttribute("FieldSize", "80");
		// Start of the five Type 2 columns, in the same order as the Type 1 group: resource type,
		// logical number, office, state and message.
		e_FieldName = getDOM().createElement("FieldDescription");
		e_FieldDescs.appendChild(e_FieldName);
		e_FieldName.setAttribute("Name", "");
		e_FieldName.setAttribute("Description", "资源类型");
		e_FieldName.setAttribute("Type", "2");
		e_FieldName.setAttribute("Display", "1");
		e_FieldName.setAttribute("FieldSize", "80");
		e_FieldName = getDOM().createElement("FieldDescription");
		e_FieldDescs.appendChild(e_FieldName);
		e_FieldName.setAttribute("Name", "");
		e_FieldName.setAttribute("Description", "网管逻辑号");
		e_FieldName.setAttribute("Type", "2");
		e_FieldName.setAttribute("Display", "1");
		e_FieldName.setAttribute("FieldSize", "80");
		e_FieldName = getDOM().createElement("FieldDescription");
		e_FieldDescs.appendChild(e_FieldName);
		e_FieldName.setAttribute("Name", "");
		e_FieldName.setAttribute("Description", "所属局名");
		e_FieldName.setAttribute("Type", "2");
		e_FieldName.setAttribute("Display", "1");
		e_FieldName.setAttribute("FieldSize", "80");
		e_FieldName = getDOM().createElement("FieldDescription");
		e_FieldDescs.appendChild(e_FieldName);
		e_FieldName.setAttribute("Name", "");
		e_FieldName.setAttribute("Description", "业务状态");
		e_FieldName.setAttribute("Type", "2");
		e_FieldName.setAttribute("Display", "1");
		e_FieldName.setAttribute("FieldSize", "80");
		e_FieldName = getDOM().createElement("FieldDescription");
		e_FieldDescs.appendChild(e_FieldName);
		e_FieldName.setAttribute("Name", "");
		e_FieldName.setAttribute("Description", "信息");
		e_FieldName.setAttribute("Type", "2");
		e_FieldName.setAttribute("Display", "1");
		e_FieldName.setAttribute("FieldSize", "80");

		// One record is written per output model, as a sibling of FieldDescriptions under Data.
		for (int i = 0; i < outputData.size(); i++)
		{
			CompareOutputDataModel outData = (CompareOutputDataModel) outputData.get(i);

			e_Record = getDOM().createElement("record");
			e_AssignData.appendChild(e_Record);
			// The record's Value carries the request name, so each row's first Field can stay
			// empty.
			e_Record.setAttribute("Value", outData.getReqName());
			
			// getIsEqual() true writes "1" and false writes "0" into the isSanme attribute.
			if(outData.getIsEqual())
			{
				e_Record.setAttribute("isSanme", "1");
			}else
			{
				e_Record.setAttribute("isSanme", "0");
			}
                       
			// Each comparison result of this model becomes one row. A model with a result count of
			// 0 produces a record with no rows.
			for (int j = 0; j < outData.getResultCount(); j++)
			{
				// Shared loop counter for the two padding loops below.
				int k;
				CompareResultDataModel resultData = outData.getCompareResult(j);

				CompareResMasterDataModel resMasterData = resultData.getResMasterData();
				CompareRes97DataModel res97Data = resultData.getRes97Data();

				Element e_row = getDOM().createElement("row");
				e_Record.appendChild(e_row);

				// Column 0 is always written empty, so the ResMaster values start at column 1.
				Element e_Field = getDOM().createElement("Field");
				e_row.appendChild(e_Field);
				e_Field.setAttribute("Value", "");

				// When resMasterData is null, four empty Fields are written instead, so every row
				// always has 11 Fields and stays aligned with the 11 descriptions.
				if (resMasterData != null)
				{
					e_Field = getDOM().createElement("Field");
					e_row.appendChild(e_Field);
					e_Field.setAttribute("Value", resMasterData.EPT_TYPE);
					e_Field = getDOM().createElement("Field");
					e_row.appendChild(e_Field);
					e_Field.setAttribute("Value", resMasterData.EPT_ALIAS);
					e_Field = getDOM().createElement("Field");
					e_row.appendChild(e_Field);
					e_Field.setAttribute("Value", resMasterData.OfficeName);
					e_Field = getDOM().createElement("Field");
					e_row.appendChild(e_Field);
					e_Field.setAttribute("Value", resMasterData.EPT_OPR_STATE);
				} else
				{
					// Pads columns 1–4 when no ResMaster data exists.
					for (k = 0; k < 4; k++)
					{
						e_Field = getDOM().createElement("Field");
						e_row.appendChild(e_Field);
						e_Field.setAttribute("Value", "");
					}
				}
				
				// Column 5 holds the ResMaster message and is written whether or not resMasterData
				// is null.
				e_Field = getDOM().createElement("Field");
				e_row.appendChild(e_Field);
				e_Field.setAttribute("Value", resultData.getResMasterMess());
				
				// Columns 6–9 come from res97Data, following the same padding rule as the
				// ResMaster side.
				if (res97Data != null)
				{
					e_Field = getDOM().createElement("Field");
					e_row.appendChild(e_Field);
					e_Field.setAttribute("Value", res97Data.ResTypeName);
					e_Field = getDOM().createElement("Field");
					e_row.appendChild(e_Field);
					e_Field.setAttribute("Value", res97Data.UniqueName);
					e_Field = getDOM().createElement("Field");
					e_row.appendChild(e_Field);
					e_Field.setAttribute("Value", res97Data.OfficeName);
					e_Field = getDOM().createElement("Field");
					e_row.appendChild(e_Field);
					e_Field.setAttribute("Value", res97Data.OprStateName);
				} else
				{
					// Pads columns 6–9 when no 97-side data exists.
					for (k = 0; k < 4; k++)
					{
						e_Field = getDOM().createElement("Field");
						e_row.appendChild(e_Field);
						e_Field.setAttribute("Value", "");
					}
				}
				// Column 10 holds the 97-side message and is always written, which completes the
				// 11-field row.
				e_Field = getDOM().createElement("Field");
				e_row.appendChild(e_Field);
				e_Field.setAttribute("Value", resultData.getRes97Mess());
			}
		}

		// Hands the finished Output tree to the base handler as this step's result.
		setOutputContent(e_Data);
	}

	// 包含主函数用于实现外部调试
	public static void main(String[] args)
	{
		// A two-row sample with TotalSize 2 and 24 described columns. It is only echoed through
		// Debug.println below.
		String strIn = "<?xml version=\"1.0\" encoding=\"GB2312\"?>";
		strIn = strIn + "<Data TotalSize=\"2\">";
		strIn = strIn + "<FieldDescriptions>";
		strIn = strIn + "<FieldDescription Description=\"申请单内部流水号\" Display=\"0\" FieldSize=\"40\" Id=\"\" Name=\"ReqID\" Type=\"\"/>";
		strIn = strIn + "<FieldDescription Description=\"申请单编号\" Display=\"1\" FieldSize=\"40\" Id=\"\" Name=\"ReqNo\" Type=\"\"/>";
		strIn = strIn + "<FieldDescription Description=\"业务管理局ID\" Display=\"0\" FieldSize=\"40\" Id=\"\" Name=\"StationID\" Type=\"\"/>";
		strIn = strIn + "<FieldDescription Description=\"业务管理局\" Display=\"1\" FieldSize=\"40\" Id=\"\" Name=\"StationName\" Type=\"\"/>";
		strIn = strIn + "<FieldDescription Description=\"业务类型ID\" Display=\"0\" FieldSize=\"4\" Id=\"\" Name=\"CaseTypeID\" Type=\"\"/>";
		strIn = strIn + "<FieldDescription Description=\"业务类型\" Display=\"1\" FieldSize=\"40\" Id=\"\" Name=\"CaseTypeName\" Type=\"\"/>";
		strIn = strIn + "<FieldDescription Description=\"来源ID\" Display=\"0\" FieldSize=\"4\" Id=\"\" Name=\"OriginID\" Type=\"\"/>";
		strIn = strIn + "<FieldDescription Description=\"来源\" Display=\"1\" FieldSize=\"40\" Id=\"\" Name=\"OriginName\" Type=\"\"/>";
		strIn = strIn + "<FieldDescription Description=\"申请人\" Display=\"1\" FieldSize=\"20\" Id=\"\" Name=\"ReqMan\" Type=\"\"/>";
		strIn = strIn + "<FieldDescription Description=\"客户编号\" Display=\"1\" FieldSize=\"20\" Id=\"\" Name=\"CustID\" Type=\"\"/>";
		strIn = strIn + "<FieldDescription Description=\"调度类型ID\" Display=\"0\" FieldSize=\"20\" Id=\"\" Name=\"DisTypeID\" Type=\"\"/>";
		strIn = strIn + "<FieldDescription Description=\"调度类型\" Display=\"1\" FieldSize=\"20\" Id=\"\" Name=\"DisTypeName\" Type=\"\"/>";
		strIn = strIn + "<FieldDescription Description=\"申请时间\" Display=\"1\" FieldSize=\"20\" Id=\"\" Name=\"ReqDate\" Type=\"\"/>";
		strIn = strIn + "<FieldDescription Description=\"截至完成时间\" Display=\"1\" FieldSize=\"20\" Id=\"\" Name=\"LimiteDate\" Type=\"\"/>";
		strIn = strIn + "<FieldDescription Description=\"填单人\" Display=\"1\" FieldSize=\"20\" Id=\"\" Name=\"FillManNo\" Type=\"\"/>";
		strIn = strIn + "<FieldDescription Description=\"填单日期\" Display=\"1\" FieldSize=\"20\" Id=\"\" Name=\"FillDate\" Type=\"\"/>";
		strIn = strIn + "<FieldDescription Description=\"申请单状态ID\" Display=\"0\" FieldSize=\"20\" Id=\"\" Name=\"StatusID\" Type=\"\"/>";
		strIn = strIn + "<FieldDescription Description=\"申请单状态\" Display=\"1\" FieldSize=\"20\" Id=\"\" Name=\"StatusName\" Type=\"\"/>";
		strIn = strIn + "<FieldDescription Description=\"备注\" Display=\"1\" FieldSize=\"80\" Id=\"\" Name=\"Notes\" Type=\"\"/>";
		strIn = strIn + "<FieldDescription Description=\"电话号码\" Display=\"1\" FieldSize=\"40\" Id=\"\" Name=\"\" Type=\"\"/>";
		strIn = strIn + "<FieldDescription Description=\"临近电话\" Display=\"1\" FieldSize=\"40\" Id=\"\" Name=\"\" Type=\"\"/>";
		strIn = strIn + "<FieldDescription Description=\"长途类型\" Display=\"1\" FieldSize=\"40\" Id=\"\" Name=\"\" Type=\"\"/>";
		strIn = strIn + "<FieldDescription Description=\"97受理编号\" Display=\"1\" FieldSize=\"40\" Id=\"\" Name=\"\" Type=\"\"/>";
		strIn = strIn + "<FieldDescription Description=\"附加属性信息\" Display=\"0\" FieldSize=\"40\" Id=\"\" Name=\"AttachAttributeInfo\" Type=\"\"/>";
		strIn = strIn + "</FieldDescriptions>";
		// Each row's Field elements follow the FieldDescriptions order above. processBuiz reads
		// indices 0, 1 and 4 and the last one, here index 23.
		strIn = strIn + "<row><Field Value=\"3106\"/><Field Value=\"30101200306000195\"/><Field Value=\"\"/><Field Value=\"\"/><Field Value=\"30101\"/><Field Value=\"普通电话装机\"/><Field Value=\"1\"/><Field Value=\"惠州97系统\"/><Field Value=\"张三\"/><Field Value=\"666666666666\"/><Field Value=\"1\"/><Field Value=\"正常调度\"/><Field Value=\"2003-06-30\"/><Field Value=\"2004-01-01\"/><Field Value=\"张三\"/><Field Value=\"2003-01-01\"/><Field Value=\"1030\"/><Field Value=\"申请单待调度\"/><Field Value=\"\"/><Field Value=\"1234567\"/><Field Value=\"\"/><Field Value=\"\"/><Field Value=\"1234567890123\"/><Field Value=\"8^1234567890123^9^2891111\"/></row>";
		strIn = strIn + "<row><Field Value=\"3108\"/><Field Value=\"30301200306000197\"/><Field Value=\"\"/><Field Value=\"\"/><Field Value=\"30101\"/><Field Value=\"ISDN装机\"/><Field Value=\"1\"/><Field Value=\"惠州97系统\"/><Field Value=\"张三\"/><Field Value=\"666666666666\"/><Field Value=\"1\"/><Field Value=\"正常调度\"/><Field Value=\"2003-06-30\"/><Field Value=\"2004-01-01\"/><Field Value=\"张三\"/><Field Value=\"2003-01-01\"/><Field Value=\"1010\"/><Field Value=\"申请单创建\"/><Field Value=\"\"/><Field Value=\"\"/><Field Value=\"7654321\"/><Field Value=\"市话\"/><Field Value=\"\"/><Field Value=\"8^市话^9^2898888\"/></row>";
		strIn = strIn + "</Data>";

		// A second two-row sample with the same 24-column layout as strIn. Its rows carry case
		// type IDs 3010 and 3030 instead of 30101.
		String str1 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>";
		str1 = str1 + "<Data TotalSize=\"2\">";
		str1 = str1 + "<FieldDescriptions>";
		str1 = str1 + "<FieldDescription Description=\"申请单内部流水号\" Display=\"0\" FieldSize=\"40\" Id=\"\" Name=\"ReqID\" Type=\"\"/>";
		str1 = str1 + "<FieldDescription Description=\"申请单编号\" Display=\"0\" FieldSize=\"40\" Id=\"\" Name=\"ReqNo\" Type=\"\"/>";
		str1 = str1 + "<FieldDescription Description=\"业务管理局ID\" Display=\"0\" FieldSize=\"40\" Id=\"\" Name=\"StationID\" Type=\"\"/>";
		str1 = str1 + "<FieldDescription Description=\"业务管理局\" Display=\"1\" FieldSize=\"40\" Id=\"\" Name=\"StationName\" Type=\"\"/>";
		str1 = str1 + "<FieldDescription Description=\"业务类型ID\" Display=\"0\" FieldSize=\"4\" Id=\"\" Name=\"CaseTypeID\" Type=\"\"/>";
		str1 = str1 + "<FieldDescription Description=\"业务类型\" Display=\"1\" FieldSize=\"40\" Id=\"\" Name=\"CaseTypeName\" Type=\"\"/>";
		str1 = str1 + "<FieldDescription Description=\"来源ID\" Display=\"0\" FieldSize=\"4\" Id=\"\" Name=\"OriginID\" Type=\"\"/>";
		str1 = str1 + "<FieldDescription Description=\"来源\" Display=\"1\" FieldSize=\"40\" Id=\"\" Name=\"OriginName\" Type=\"\"/>";
		str1 = str1 + "<FieldDescription Description=\"申请人\" Display=\"1\" FieldSize=\"20\" Id=\"\" Name=\"ReqMan\" Type=\"\"/>";
		str1 = str1 + "<FieldDescription Description=\"客户编号\" Display=\"1\" FieldSize=\"20\" Id=\"\" Name=\"CustID\" Type=\"\"/>";
		str1 = str1 + "<FieldDescription Description=\"调度类型ID\" Display=\"0\" FieldSize=\"20\" Id=\"\" Name=\"DisTypeID\" Type=\"\"/>";
		str1 = str1 + "<FieldDescription Description=\"调度类型\" Display=\"1\" FieldSize=\"20\" Id=\"\" Name=\"DisTypeName\" Type=\"\"/>";
		str1 = str1 + "<FieldDescription Description=\"申请时间\" Display=\"1\" FieldSize=\"20\" Id=\"\" Name=\"ReqDate\" Type=\"\"/>";
		str1 = str1 + "<FieldDescription Description=\"截至完成时间\" Display=\"1\" FieldSize=\"20\" Id=\"\" Name=\"LimiteDate\" Type=\"\"/>";
		str1 = str1 + "<FieldDescription Description=\"填单人\" Display=\"1\" FieldSize=\"20\" Id=\"\" Name=\"FillManNo\" Type=\"\"/>";
		str1 = str1 + "<FieldDescription Description=\"填单日期\" Display=\"1\" FieldSize=\"20\" Id=\"\" Name=\"FillDate\" Type=\"\"/>";
		str1 = str1 + "<FieldDescription Description=\"申请单状态ID\" Display=\"0\" FieldSize=\"20\" Id=\"\" Name=\"StatusID\" Type=\"\"/>";
		str1 = str1 + "<FieldDescription Description=\"申请单状态\" Display=\"1\" FieldSize=\"20\" Id=\"\" Name=\"StatusName\" Type=\"\"/>";
		str1 = str1 + "<FieldDescription Description=\"备注\" Display=\"1\" FieldSize=\"80\" Id=\"\" Name=\"Notes\" Type=\"\"/>";
		str1 = str1 + "<FieldDescription Description=\"电话号码\" Display=\"1\" FieldSize=\"40\" Id=\"\" Name=\"\" Type=\"\"/>";
		str1 = str1 + "<FieldDescription Description=\"临近电话\" Display=\"1\" FieldSize=\"40\" Id=\"\" Name=\"\" Type=\"\"/>";
		str1 = str1 + "<FieldDescription Description=\"长途类型\" Display=\"1\" FieldSize=\"40\" Id=\"\" Name=\"\" Type=\"\"/>";
		str1 = str1 + "<FieldDescription Description=\"97受理编号\" Display=\"1\" FieldSize=\"40\" Id=\"\" Name=\"\" Type=\"\"/>";
		str1 = str1 + "<FieldDescription Description=\"附加属性信息\" Display=\"0\" FieldSize=\"40\" Id=\"\" Name=\"AttachAttributeInfo\" Type=\"\"/>";
		str1 = str1 + "</FieldDescriptions>";
		str1 = str1 + "<row><Field Value=\"3106\"/><Field Value=\"30101200306000195\"/><Field Value=\"\"/><Field Value=\"\"/><Field Value=\"3010\"/><Field Value=\"普通电话装机\"/><Field Value=\"1\"/><Field Value=\"惠州97系统\"/><Field Value=\"张三\"/><Field Value=\"666666666666\"/><Field Value=\"1\"/><Field Value=\"正常调度\"/><Field Value=\"2003-06-30\"/><Field Value=\"2004-01-01\"/><Field Value=\"张三\"/><Field Value=\"2003-01-01\"/><Field Value=\"1030\"/><Field Value=\"申请单待调度\"/><Field Value=\"\"/><Field Value=\"1234567\"/><Field Value=\"\"/><Field Value=\"\"/><Field Value=\"1234567890123\"/><Field Value=\"8^1234567890123^9^1234567\"/></row>";
		str1 = str1 + "<row><Field Value=\"3108\"/><Field Value=\"30301200306000197\"/><Field Value=\"\"/><Field Value=\"\"/><Field Value=\"3030\"/><Field Value=\"ISDN装机\"/><Field Value=\"1\"/><Field Value=\"惠州97系统\"/><Field Value=\"张三\"/><Field Value=\"666666666666\"/><Field Value=\"1\"/><Field Value=\"正常调度\"/><Field Value=\"2003-06-30\"/><Field Value=\"2004-01-01\"/><Field Value=\"张三\"/><Field Value=\"2003-01-01\"/><Field Value=\"1010\"/><Field Value=\"申请单创建\"/><Field Value=\"\"/><Field Value=\"\"/><Field Value=\"7654321\"/><Field Value=\"市话\"/><Field Value=\"\"/><Field Value=\"8^市话^9^7654321\"/></row>";
		str1 = str1 + "</Data>";

		// A one-row sample with 22 described columns. This is the string passed to the data bus
		// below.
		String str2 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>";
		str2 = str2 + "<Data TotalSize=\"1\">";
		str2 = str2 + "<FieldDescriptions>";
		str2 = str2 + "<FieldDescription Description=\"申请单内部流水号\" Display=\"0\" FieldSize=\"40\" Id=\"\" Name=\"ReqID\" Type=\"\"/>";
		str2 = str2 + "<FieldDescription Description=\"申请单编号\" Display=\"0\" FieldSize=\"40\" Id=\"\" Name=\"ReqNo\" Type=\"\"/>";
		str2 = str2 + "<FieldDescription Description=\"业务管理局ID\" Display=\"0\" FieldSize=\"40\" Id=\"\" Name=\"StationID\" Type=\"\"/>";
		str2 = str2 + "<FieldDescription Description=\"业务管理局\" Display=\"1\" FieldSize=\"40\" Id=\"\" Name=\"StationName\" Type=\"\"/>";
		str2 = str2 + "<FieldDescription Description=\"业务类型ID\" Display=\"0\" FieldSize=\"4\" Id=\"\" Name=\"CaseTypeID\" Type=\"\"/>";
		str2 = str2 + "<FieldDescription Description=\"业务类型\" Display=\"1\" FieldSize=\"40\" Id=\"\" Name=\"CaseTypeName\" Type=\"\"/>";
		str2 = str2 + "<FieldDescription Description=\"来源ID\" Display=\"0\" FieldSize=\"4\" Id=\"\" Name=\"OriginID\" Type=\"\"/>";
		str2 = str2 + "<FieldDescription Description=\"来源\" Display=\"1\" FieldSize=\"40\" Id=\"\" Name=\"OriginName\" Type=\"\"/>";
		str2 = str2 + "<FieldDescription Description=\"申请人\" Display=\"1\" FieldSize=\"20\" Id=\"\" Name=\"ReqMan\" Type=\"\"/>";
		str2 = str2 + "<FieldDescription Description=\"客户编号\" Display=\"1\" FieldSize=\"20\" Id=\"\" Name=\"CustID\" Type=\"\"/>";
		str2 = str2 + "<FieldDescription Description=\"调度类型ID\" Display=\"0\" FieldSize=\"20\" Id=\"\" Name=\"DisTypeID\" Type=\"\"/>";
		str2 = str2 + "<FieldDescription Description=\"调度类型\" Display=\"1\" FieldSize=\"20\" Id=\"\" Name=\"DisTypeName\" Type=\"\"/>";
		str2 = str2 + "<FieldDescription Description=\"申请时间\" Display=\"1\" FieldSize=\"20\" Id=\"\" Name=\"ReqDate\" Type=\"\"/>";
		str2 = str2 + "<FieldDescription Description=\"截至完成时间\" Display=\"1\" FieldSize=\"20\" Id=\"\" Name=\"LimiteDate\" Type=\"\"/>";
		str2 = str2 + "<FieldDescription Description=\"填单人\" Display=\"1\" FieldSize=\"20\" Id=\"\" Name=\"FillManNo\" Type=\"\"/>";
		str2 = str2 + "<FieldDescription Description=\"填单日期\" Display=\"1\" FieldSize=\"20\" Id=\"\" Name=\"FillDate\" Type=\"\"/>";
		str2 = str2 + "<FieldDescription Description=\"申请单状态ID\" Display=\"0\" FieldSize=\"20\" Id=\"\" Name=\"StatusID\" Type=\"\"/>";
		str2 = str2 + "<FieldDescription Description=\"申请单状态\" Display=\"1\" FieldSize=\"20\" Id=\"\" Name=\"StatusName\" Type=\"\"/>";
		str2 = str2 + "<FieldDescription Description=\"备注\" Display=\"1\" FieldSize=\"80\" Id=\"\" Name=\"Notes\" Type=\"\"/>";
		str2 = str2 + "<FieldDescription Description=\"97受理编号\" Display=\"1\" FieldSize=\"40\" Id=\"\" Name=\"\" Type=\"\"/>";
		str2 = str2 + "<FieldDescription Description=\"现电话号码\" Display=\"1\" FieldSize=\"40\" Id=\"\" Name=\"\" Type=\"\"/>";
		str2 = str2 + "<FieldDescription Description=\"附加属性信息\" Display=\"0\" FieldSize=\"40\" Id=\"\" Name=\"AttachAttributeInfo\" Type=\"\"/>";
		str2 = str2 + "</FieldDescriptions>";
		// Traced through processBuiz, this row gives ReqID "3070", request name
		// "30103200308000191" and case type ID 30101, and the 22nd Field (index 21) goes to
		// strCaseTypeName. All checked fields are non-empty, so no message is added and the DAO is
		// called.
		str2 = str2 + "<row><Field Value=\"3070\"/><Field Value=\"30103200308000191\"/><Field Value=\"000102010000000000002062\"/><Field Value=\"三栋\"/><Field Value=\"30101\"/><Field Value=\"普通电话局内移机\"/><Field Value=\"1\"/><Field Value=\"惠州97系统\"/><Field Value=\"张三\"/><Field Value=\"666666666666\"/><Field Value=\"1\"/><Field Value=\"正常调度\"/><Field Value=\"2003-06-30\"/><Field Value=\"2004-01-01\"/><Field Value=\"张三\"/><Field Value=\"2003-01-01\"/><Field Value=\"1060\"/><Field Value=\"申请单已归档\"/><Field Value=\"\"/><Field Value=\"00010304032816\"/><Field Value=\"2897865\"/><Field Value=\"^8^00010304032816^9^2897865\"/></row>";
		str2 = str2 + "</Data>";

		Debug.println(strIn);

		CompareRequestData AssignData = new CompareRequestData();
		try
		{
			// The data bus is built directly from the str2 XML text.
			DOMDataBusImpl dataBus = new DOMDataBusImpl(str2);
			// The bus is passed to init before processBuiz runs. The other two init arguments are
			// given as null here.
			AssignData.init(dataBus, null, null);
			AssignData.processBuiz();
			// The same bus object is then serialized to print the Output that processBuiz
			// produced.
			Debug.println(dataBus.outputToXML());

		} catch (Exception ex)
		{
			// Any failure, including the AppException or XMLDocException that processBuiz
			// declares, is printed as a stack trace.
			ex.printStackTrace();
		}
	}
}
