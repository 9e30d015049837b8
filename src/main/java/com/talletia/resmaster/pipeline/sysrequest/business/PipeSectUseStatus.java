/*
 * Answers a pipe-section usage query: processBuiz parses the request's Action element into a
 * ParamsModel plus a separate collection of hole-count filters, passes both to
 * PipeSectUseStatusDAO.findPipeSect, and builds an Output element. That element holds an
 * ErrorFlag, paging attributes, eleven field descriptions and one row per returned section.
 * Parsing and query failures are not thrown; their messages are collected into one error string
 * that decides the ErrorFlag, and the output is still built with whatever rows were found. The
 * main method feeds a sample request through a DOMDataBusImpl in the order init, processBuiz,
 * outputToXML.
 */
package com.talletia.resmaster.pipeline.sysrequest.business;

import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysrequest.dao.PipeSectUseStatusDAO;
import com.talletia.resmaster.pipeline.sysrequest.model.ParamsModel;
import com.talletia.resmaster.pipeline.sysrequest.model.PipeSectRequestDataModel;
import com.talletia.resmaster.pipeline.sysrequest.model.SingleParamModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <p>Title: 管道段使用情况</p>
 *
 * <p>Description:管道段Hole使用情况，管道段列表</p>
 */
public class PipeSectUseStatus extends BuizLogicHandler
		implements PipeLineConstants
{
	public PipeSectUseStatus()
	{
	}

	/**
	 * "管道段使用情况"
	 * 查询语句：进入业务处理的类中后首先独处组装xml时所用的元素，再读出属性值，同时保存在VO类
	 * 中，随后调用findPipeSect()读出VO中的实际数据进行查询，并按规定的格式组装一次以传入
	 * 输出流中。所有的异常都要记录。
	 * @throws XMLDocException
	 * @throws AppException
	 */
	public void processBuiz() throws XMLDocException, AppException
	{
		// Collects the message of each caught exception, one per line; it stays empty only when
		// both parsing and the query succeed, which is what the ErrorFlag check tests.
		String errortext = new String();
		ParamsModel paramsmodel = new ParamsModel();
		Collection parammodels = new ArrayList();
		// Starts as an empty list so that, if findPipeSect throws, the row loop sees size 0 and
		// emits no rows.
		List pipesectlist = java.util.Collections.synchronizedList(new LinkedList());
		try
		{
			//input content to xml file
			Element node = (Element) getInputContent();
			// Only the first Action, its first Params and that element's Param children are read;
			// a missing Action or Params makes item(0) return null, and the next call throws into
			// the catch below.
			Element action = (Element) node.getElementsByTagName("Action").item(0);

			Element paraElement = (Element) action.getElementsByTagName("Params").item(0);
			NodeList paramlist = paraElement.getElementsByTagName("Param");

			String strval = "";
			strval = action.getAttribute("Restypeid");
			// Restypeid, StartIndex and StepSize are required: DOM getAttribute returns an empty
			// string for an absent attribute, so Integer.parseInt throws NumberFormatException and
			// the remaining parsing is skipped.
			int restypeid = Integer.parseInt(strval);

			strval = action.getAttribute("StartIndex");
			int startindex = Integer.parseInt(strval);

			strval = action.getAttribute("StepSize");
			int stepsize = Integer.parseInt(strval);

			// Stored before any Param is read, so the query keeps the type and paging values even
			// if a later Param fails to parse.
			paramsmodel.setInfo(restypeid, startindex, stepsize);

			int listlength = paramlist.getLength();

			strval = new String();

			int propertyid = 0;
			int ptype = 0;

			String pname;
			String pvalue;
			String pcondition;

			for (int i = 0; i < listlength; i++)
			{
				// Each value is reset per Param so that an absent PropertyId or Type gives 0
				// rather than the previous Param's value.
				propertyid = 0;
				ptype = 0;
				strval = "";
				pname = "";
				pvalue = "";
				pcondition = "";

				strval =
						((Element) paramlist.item(i)).getAttribute("PropertyId");
				// PropertyId and Type are optional: empty leaves them 0, but a non-numeric value
				// throws and ends the loop, keeping the Params already added.
				if ((strval != null) && !(strval.equals("")))
				{
					propertyid = Integer.parseInt(strval);
				}

				pname = ((Element) paramlist.item(i)).getAttribute("Name");
				pvalue = ((Element) paramlist.item(i)).getAttribute("Value");

				strval = ((Element) paramlist.item(i)).getAttribute("Type");
				if ((strval != null) && !(strval.equals("")))
				{
					ptype = Integer.parseInt(strval);
				}

				pcondition =
						((Element) paramlist.item(i)).getAttribute("Condition");

				// HOLE_TOTAL, HOLE_USED and HOLE_EMPTY, matched ignoring case, go to parammodels,
				// as does a Param with an empty Name, which is renamed HOLE_BAD; every other name
				// goes to paramsmodel. With main's sample request, PROJ_NAME, PIPELINE_NO and
				// PIPE_SECT_NO land in paramsmodel and the other four Params in parammodels.
				if (pname.equalsIgnoreCase("HOLE_TOTAL"))
				{
					parammodels.add(new SingleParamModel(propertyid, pname,
							pvalue, ptype, pcondition));
				}
				else if (pname.equalsIgnoreCase("HOLE_USED"))
				{
					parammodels.add(new SingleParamModel(propertyid, pname,
							pvalue, ptype, pcondition));
				}
				else if (pname.equalsIgnoreCase("HOLE_EMPTY"))
				{
					parammodels.add(new SingleParamModel(propertyid, pname,
							pvalue, ptype, pcondition));
				}
				else if (pname.equals(""))
				{
					parammodels.add(new SingleParamModel(propertyid, "HOLE_BAD",
							pvalue, ptype, pcondition));
				}
				else
				{
					paramsmodel.addParam(propertyid, pname, pvalue, ptype,
							pcondition);
				}
			}
		}
		catch (Exception e)
		{
			// The outdoors_error260 constant is prefixed to the message; nothing is rethrown, so
			// the query below still runs.
			errortext = errortext + outdoors_error260 + e.getMessage() + "\n";
		}

		// 从数据库获取表
		try
		{
			// Runs even after a parsing failure, with both models holding only what was parsed
			// before the exception.
			PipeSectUseStatusDAO pipe = new PipeSectUseStatusDAO();
			pipesectlist = pipe.findPipeSect(paramsmodel, parammodels);
		}
		catch (Exception e)
		{
			// A query failure adds its message without a prefix and leaves pipesectlist as the
			// empty list.
			errortext = errortext + e.getMessage() + "\n";
		}

		// 创建输出内容
		Element output = getDOM().createElement("Output");

		Element errorflag = getDOM().createElement("ErrorFlag");
		output.appendChild(errorflag);
		// Value 1 with the outdoors_error20 description marks success; Value -1 carries the
		// collected messages as its Description.
		if (errortext.equals(""))
		{
			errorflag.setAttribute("Value", "1");
			errorflag.setAttribute("Description", outdoors_error20);
		}
		else
		{
			errorflag.setAttribute("Value", "-1");
			errorflag.setAttribute("Description", errortext);
		}

		Element data = getDOM().createElement("Data");
		output.appendChild(data);

		// HasMore, StartIndex and TotalSize are read from paramsmodel after the DAO call, so they
		// reflect whatever state findPipeSect left in it.
		if (paramsmodel.getHasMore())
		{
			data.setAttribute("HasMore", "1");
		}
		else
		{
			data.setAttribute("HasMore", "0");
		}
		data.setAttribute("StartIndex",
				String.valueOf(paramsmodel.getStartIndex()));
		data.setAttribute("TotalSize",
				String.valueOf(paramsmodel.getTotalSize()));

		// The FieldDescriptions match row Fields by position: each row appends its eleven Fields
		// in this same order, so adding, removing or moving a column must be done in both places.
		// Only PIPE_SECT_ID has a Name and Display 0; the rest carry caption constants and Display
		// 1.
		Element fielddescriptions = getDOM().createElement("FieldDescriptions");
		data.appendChild(fielddescriptions);

		//"管道段属性ID"
		Element fd1 = getDOM().createElement("FieldDescription");
		fielddescriptions.appendChild(fd1);
		fd1.setAttribute("Id", "");
		fd1.setAttribute("Name", "PIPE_SECT_ID");
		fd1.setAttribute("Description", "PIPE_SECT_ID");
		fd1.setAttribute("Type", "4");
		fd1.setAttribute("Display", "0");
		fd1.setAttribute("FieldSize", "40");
		//"工程名称"
		Element fd2 = getDOM().createElement("FieldDescription");
		fielddescriptions.appendChild(fd2);
		fd2.setAttribute("Id", "");
		fd2.setAttribute("Name", "");
		fd2.setAttribute("Description", outdoors_error261);
		fd2.setAttribute("Type", "4");
		fd2.setAttribute("Display", "1");
		fd2.setAttribute("FieldSize", "40");
		//"管道线路名称"
		Element fd3 = getDOM().createElement("FieldDescription");
		fielddescriptions.appendChild(fd3);
		fd3.setAttribute("Id", "");
		fd3.setAttribute("Name", "");
		fd3.setAttribute("Description", outdoors_error297);
		fd3.setAttribute("Type", "4");
		fd3.setAttribute("Display", "1");
		fd3.setAttribute("FieldSize", "40");
		//"管道段名称"
		Element fd4 = getDOM().createElement("FieldDescription");
		fielddescriptions.appendChild(fd4);
		fd4.setAttribute("Id", "");
		fd4.setAttribute("Name", "");
		fd4.setAttribute("Description", outdoors_error298);
		fd4.setAttribute("Type", "4");
		fd4.setAttribute("Display", "1");
		fd4.setAttribute("FieldSize", "40");
		//"管道段长度"
		Element fd5 = getDOM().createElement("FieldDescription");
		fielddescriptions.appendChild(fd5);
		fd5.setAttribute("Id", "");
		fd5.setAttribute("Name", "");
		fd5.setAttribute("Description", outdoors_error299);
		fd5.setAttribute("Type", "2");
		fd5.setAttribute("Display", "1");
		fd5.setAttribute("FieldSize", "8");
		//"管孔总数"
		Element fd6 = getDOM().createElement("FieldDescription");
		fielddescriptions.appendChild(fd6);
		fd6.setAttribute("Id", "");
		fd6.setAttribute("Name", "");
		fd6.setAttribute("Description", outdoors_error300);
		fd6.setAttribute("Type", "1");
		fd6.setAttribute("Display", "1");
		fd6.setAttribute("FieldSize", "4");
		//"占用管孔数"
		Element fd7 = getDOM().createElement("FieldDescription");
		fielddescriptions.appendChild(fd7);
		fd7.setAttribute("Id", "");
		fd7.setAttribute("Name", "");
		fd7.setAttribute("Description", outdoors_error301);
		fd7.setAttribute("Type", "1");
		fd7.setAttribute("Display", "1");
		fd7.setAttribute("FieldSize", "4");
		//"空余管孔数"
		Element fd8 = getDOM().createElement("FieldDescription");
		fielddescriptions.appendChild(fd8);
		fd8.setAttribute("Id", "");
		fd8.setAttribute("Name", "");
		fd8.setAttribute("Description", outdoors_error302);
		fd8.setAttribute("Type", "1");
		fd8.setAttribute("Display", "1");
		fd8.setAttribute("FieldSize", "4");
		//"坏孔数"
		Element fd9 = getDOM().createElement("FieldDescription");
		fielddescriptions.appendChild(fd9);
		fd9.setAttribute("Id", "");
		fd9.setAttribute("Name", "");
		fd9.setAttribute("Description", outdoors_error303);
		fd9.setAttribute("Type", "1");
		fd9.setAttribute("Display", "1");
		fd9.setAttribute("FieldSize", "4");
		//"管孔占用率"
		Element fd10 = getDOM().createElement("FieldDescription");
		fielddescriptions.appendChild(fd10);
		fd10.setAttribute("Id", "");
		fd10.setAttribute("Name", "");
		fd10.setAttribute("Description", outdoors_error304);
		fd10.setAttribute("Type", "2");
		fd10.setAttribute("Display", "1");
		fd10.setAttribute("FieldSize", "4");
		//"备注"
		Element fd11 = getDOM().createElement("FieldDescription");
		fielddescriptions.appendChild(fd11);
		fd11.setAttribute("Id", "");
		fd11.setAttribute("Name", "");
		fd11.setAttribute("Description", outdoors_error146);
		fd11.setAttribute("Type", "4");
		fd11.setAttribute("Display", "1");
		fd11.setAttribute("FieldSize", "80");

		PipeSectRequestDataModel requestdatamodelvo = null;
		Element row = null;
		Element field = null;

		int vsize = pipesectlist.size();
		// Each list entry is cast to PipeSectRequestDataModel, and its row is appended to Data
		// only after all eleven Fields are added.
		for (int i = 0; i < vsize; i++)
		{
			requestdatamodelvo = (PipeSectRequestDataModel) pipesectlist.get(i);

			row = getDOM().createElement("row");

			//"管道段属性ID"
			field = getDOM().createElement("Field");
			row.appendChild(field);
			// PipeSectID is written as is, with no null check.
			field.setAttribute("Value", requestdatamodelvo.PipeSectID);

			//"工程名称"
			field = getDOM().createElement("Field");
			row.appendChild(field);
			// A null or empty ProjectName becomes an empty Value; PipeLineName, PipeSectName and
			// PipeSectNote follow the same pattern.
			if (requestdatamodelvo.ProjectName == null ||
					requestdatamodelvo.ProjectName.equals(""))
			{
				field.setAttribute("Value", "");
			}
			else
			{
				field.setAttribute("Value", requestdatamodelvo.ProjectName);
			}

			//"管道线路名称"
			field = getDOM().createElement("Field");
			row.appendChild(field);
			if ((requestdatamodelvo.PipeLineName == null) ||
					requestdatamodelvo.PipeLineName.equals(""))
			{
				field.setAttribute("Value", "");
			}
			else
			{
				field.setAttribute("Value", requestdatamodelvo.PipeLineName);
			}

			//"管道段名称"
			field = getDOM().createElement("Field");
			row.appendChild(field);
			if ((requestdatamodelvo.PipeSectName == null) ||
					requestdatamodelvo.PipeSectName.equals(""))
			{
				field.setAttribute("Value", "");
			}
			else
			{
				field.setAttribute("Value", requestdatamodelvo.PipeSectName);
			}

			//"管道段长度"
			field = getDOM().createElement("Field");
			row.appendChild(field);
			// Numeric values go through String.valueOf, so they appear in Java's default string
			// form without formatting.
			field.setAttribute("Value", String.valueOf(
					requestdatamodelvo.PipeSectLength));

			//"管孔总数"
			field = getDOM().createElement("Field");
			row.appendChild(field);
			field.setAttribute("Value", String.valueOf(
					requestdatamodelvo.PipeHoleCount));

			//"占用管孔数"

			field = getDOM().createElement("Field");
			row.appendChild(field);
			field.setAttribute("Value", String.valueOf(
					requestdatamodelvo.PipeHoleUsedCount));

			//"空余管孔数"
			field = getDOM().createElement("Field");
			row.appendChild(field);
			field.setAttribute("Value", String.valueOf(
					requestdatamodelvo.PipeHoleFreeCount));

			//"坏孔数"
			field = getDOM().createElement("Field");
			row.appendChild(field);
			field.setAttribute("Value", String.valueOf(
					requestdatamodelvo.PipeHoleBadCount));

			//"管孔占用率"
			field = getDOM().createElement("Field");
			row.appendChild(field);
			field.setAttribute("Value", String.valueOf(
					requestdatamodelvo.PipeHoleUsedRate));

			//"备注"
			field = getDOM().createElement("Field");
			row.appendChild(field);
			if (requestdatamodelvo.PipeSectNote == null ||
					requestdatamodelvo.PipeSectNote.equals(""))
			{
				field.setAttribute("Value", "");
			}
			else
			{
				field.setAttribute("Value",
						String.valueOf(requestdatamodelvo.PipeSectNote));
			}

			data.appendChild(row);
		}
		// The Output tree is handed over only once fully built.
		setOutputContent(output);
	}

	/**
	 * Runs the handler once on the moreless request: the bus is built from the XML string, init
	 * gives it to the handler, processBuiz fills the output, and outputToXML prints it.
	 */
	public static void main(String[] args)
	{
		String nullcmd =
				"<?xml version=\"1.0\" encoding=\"GB2312\"?><Objectaction><Action Name=\"query\" Restypeid=\"512\" StartIndex=\"0\" StepSize=\"0\"><Params><Param PropertyId=\"9640\" Name=\"PROJ_NAME\" Value=\"\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"9642\" Name=\"PIPELINE_NAME\" Value=\"\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"9643\" Name=\"PIPE_SECT_NAME\" Value=\"\" Type=\"4\" Condition=\"like\"/></Params></Action></Objectaction>";

		String without =
				"<?xml version=\"1.0\" encoding=\"GB2312\"?><Objectaction><Action Name=\"query\" Restypeid=\"512\" StartIndex=\"0\" StepSize=\"0\"><Params><Param PropertyId=\"9640\" Name=\"PROJ_NAME\" Value=\"aaa\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"9642\" Name=\"PIPELINE_NAME\" Value=\"   &gt; asfsasf and &lt; dfdf\" Type=\"4\" Condition=\"MultipleValue\"/><Param PropertyId=\"9643\" Name=\"PIPE_SECT_NAME\" Value=\"   &gt; a or &lt; b\" Type=\"4\" Condition=\"MultipleValue\"/></Params></Action></Objectaction>";

		String moreless =
				"<?xml version=\"1.0\" encoding=\"GB2312\"?><Objectaction><Action Name=\"query\" Restypeid=\"512\" StartIndex=\"0\" StepSize=\"0\"><Params><Param PropertyId=\"9720\" Name=\"PROJ_NAME\" Value=\"\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"9721\" Name=\"PIPELINE_NO\" Value=\"\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"9722\" Name=\"PIPE_SECT_NO\" Value=\"\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"130942\" Name=\"HOLE_TOTAL\" Value=\"\" Type=\"1\" Condition=\"=\"/><Param PropertyId=\"130943\" Name=\"HOLE_USED\" Value=\"\" Type=\"1\" Condition=\"&gt;=\"/><Param PropertyId=\"130944\" Name=\"HOLE_EMPTY\" Value=\"^^&gt;^12^and^!=^20^\" Type=\"1\" Condition=\"MultipleValue\"/><Param PropertyId=\"130946\" Name=\"\" Value=\"\" Type=\"1\" Condition=\"NullValue\"/></Params></Action></Objectaction>";

		Debug.println(moreless);
		PipeSectUseStatus sect = new PipeSectUseStatus();
		try
		{
			DOMDataBusImpl msg = new DOMDataBusImpl(moreless);
			sect.init(msg, null, null);
			sect.processBuiz();
			Debug.println(msg.outputToXML());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
