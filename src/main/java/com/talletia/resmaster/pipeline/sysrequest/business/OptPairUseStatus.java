/*
 * Answers a paged query on optical pair usage. It reads an <Action> request (Restypeid,
 * StartIndex, StepSize and a list of <Param> filters) into one ParamsModel, passes that model to
 * two OptPairUseStatusDAO calls in sequence, and renders the returned OptPairRequestDataModel
 * records as an <Output> document. Each stage catches its own exceptions and appends the message
 * to a shared error text, so the DAO stage and the output stage still run after an earlier
 * failure. The same ParamsModel is filled by parsing, handed to both DAO calls, and then read back
 * for the paging attributes of <Data>.
 */
package com.talletia.resmaster.pipeline.sysrequest.business;

import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysrequest.dao.OptPairUseStatusDAO;
import com.talletia.resmaster.pipeline.sysrequest.model.OptPairRequestDataModel;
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
 * Runs as a BuizLogicHandler. The request element comes from getInputContent, new elements are
 * created on getDOM's document, and the finished tree is handed back through setOutputContent.
 * main calls init on the handler before processBuiz.
 */
public class OptPairUseStatus extends BuizLogicHandler implements PipeLineConstants{
	/**
	 * 业务处理
	 */
	public void processBuiz() throws XMLDocException,AppException {
		/**
		 * 定义错误消息（为空说明无异常）
		 */
		String operatError = new String();
		/**
		 * 实例化参数对象
		 */
		ParamsModel iParams = new ParamsModel();
		/**
		 * 实例化数组
		 */
		List iList = Collections.synchronizedList(new LinkedList());
		/****************************************
		 * 1.解析请求报文
		 *****************************************/
		try {
			/**
			 * 请求的<Action>
			 * */
			Element reqElement = (Element) ((Element) getInputContent())
					.getElementsByTagName("Action").item(0);

			/**
			 * 请求的<Params>
			 * */
			Element paramsElement = (Element) reqElement
					.getElementsByTagName("Params").item(0);

			/**
			 * 请求的<Param>
			 * */
			NodeList paramlist = paramsElement.getElementsByTagName("Param");

			// getAttribute returns an empty string for a missing attribute, so an absent
			// Restypeid, StartIndex or StepSize makes Integer.parseInt below throw. A missing
			// <Action> or <Params> element causes a NullPointerException instead. Both are caught
			// at the end of this block and recorded.
			String restypeid = reqElement.getAttribute("Restypeid");

			String startindex = reqElement.getAttribute("StartIndex");

			String stepsize = reqElement.getAttribute("StepSize");

			// With main's sample request (Restypeid="710", StartIndex="0", StepSize="10000") this
			// becomes setInfo(710, 0, 10000). It runs before any Param is added, so a bad number
			// here leaves the model with no filters at all.
			iParams.setInfo(Integer.parseInt(restypeid), Integer
					.parseInt(startindex), Integer.parseInt(stepsize));
			/**
			 * 定义Param
			 * */
			int paramLength = paramlist.getLength();
			// Holds only the current Param's Value on each pass and is passed straight to
			// addParam, so nothing carries over from one Param to the next.
			String paramsvalue = new String();
			for (int i = 0; i < paramLength; i++) {

				/**
				 * 设置PropertyId
				 * */
				String propertyid = ((Element) paramlist.item(i))
						.getAttribute("PropertyId");
				// An empty PropertyId becomes 0. A non-numeric one throws and ends the loop, and
				// the Params already added stay in the model.
				int iPropertyId = 0;
				if (propertyid != null && !propertyid.equals(""))
					iPropertyId = Integer.parseInt(propertyid);

				/**
				 * 设置name
				 * */
				String name = ((Element) paramlist.item(i)).getAttribute("Name");

				/**
				 * 设置value
				 * */
				paramsvalue = ((Element) paramlist.item(i))
						.getAttribute("Value");

				/**
				 * 设置type
				 * */
				String type = ((Element) paramlist.item(i)).getAttribute("Type");
				// Type also defaults to 0 when empty. Name, Value and Condition go to addParam
				// unchanged, empty strings included, as with Value="" in main's sample.
				int iType = 0;
				if (type != null && !type.equals(""))
					iType = Integer.parseInt(type);

				/**
				 * 设置condition
				 * */
				String condition = ((Element) paramlist.item(i))
						.getAttribute("Condition");

				/**
				 * 往容器里面添加参数
				 * */
				iParams.addParam(iPropertyId, name, paramsvalue, iType,
						condition);

			}

		} catch (Exception e) {
			// Each parse failure adds the constant prefix, the exception message and a newline. A
			// null message appends the text "null" through string concatenation. Any non-empty
			// operatError later turns ErrorFlag to -1.
			operatError = operatError + PipeLineConstants.outdoors_error260+ e.getMessage() + "\n";
		}

		/****************************************
		 * 2.调用操作数据库的方法,得到返回数据
		 *****************************************/

		try {
			// Runs even when parsing failed, so the DAO may receive a partly filled ParamsModel.
			// The list from findOptPairSect is the input of findData, so the two calls must stay
			// in this order.
			OptPairUseStatusDAO dao = new OptPairUseStatusDAO();
			List optId = dao.findOptPairSect(iParams);
			// iList is replaced only when both calls succeed. On failure it keeps the empty list
			// built at the start, so the response has column descriptions but no rows.
			iList = dao.findData(optId, iParams);
		} catch (Exception e) {
			// DAO messages are appended without the parse prefix. Description can therefore hold
			// several newline-separated messages from both stages.
			operatError = operatError + e.getMessage() + "\n";
		}

		/****************************************
		 * 3.创建返回报文
		 *****************************************/

		/**
		 * 定义报文的节点<Output>
		 * */
		Element outputElement = getDOM().createElement("Output");

		/**
		 * 定义报文的节点<ErrorFlag>
		 * */
		Element errorflagElement = getDOM().createElement("ErrorFlag");
		// The response nests ErrorFlag first, then Data, which holds FieldDescriptions followed by
		// one row element per record.
		outputElement.appendChild(errorflagElement);

		/**
		 * 处理操作有无错误反应在报文上
		 * */
		if (operatError.equals(""))// 正确
		{
			// Value 1 with a fixed description is written only when no stage recorded an error.
			// Otherwise Value is -1 and Description carries the accumulated text.
			errorflagElement.setAttribute("Value", "1");
			errorflagElement.setAttribute("Description",PipeLineConstants.outdoors_error20);
		} else
		// 错误
		{
			errorflagElement.setAttribute("Value", "-1");
			errorflagElement.setAttribute("Description", operatError);
		}

		/**
		 * 定义节点<Data>
		 * */
		Element dataElement = getDOM().createElement("Data");
		// HasMore, StartIndex and TotalSize are read from iParams after the DAO calls. When
		// parsing failed, whatever the model then holds is written.
		outputElement.appendChild(dataElement);

		/**
		 * 定义<Data>的属性HasMore
		 * */
		if (iParams.getHasMore())
			dataElement.setAttribute("HasMore", "1");
		else
			dataElement.setAttribute("HasMore", "0");

		/**
		 * 定义StartIndex
		 * */
		dataElement.setAttribute("StartIndex", String.valueOf(iParams
				.getStartIndex()));

		/**
		 * 定义TotalSize
		 * */
		dataElement.setAttribute("TotalSize", String.valueOf(iParams
				.getTotalSize()));

		/**
		 * 定义<FieldDescriptions>
		 * */
		Element fieldDescriptions = getDOM().createElement("FieldDescriptions");
		dataElement.appendChild(fieldDescriptions);

		/**
		 * 定义字段
		 * */
		Element FieldDescription1 = getDOM()
				.createElement("FieldDescription");
		// Nine FieldDescription elements define the columns. Rows carry unnamed Field elements, so
		// columns are matched purely by position. Adding, removing or reordering a descriptor
		// needs the same change in the row loop.
		fieldDescriptions.appendChild(FieldDescription1);
		FieldDescription1.setAttribute("Id", "");
		FieldDescription1.setAttribute("Name", "");
		FieldDescription1.setAttribute("Description",PipeLineConstants.outdoors_error261);
		FieldDescription1.setAttribute("Type", "4");
		FieldDescription1.setAttribute("Display", "1");
		FieldDescription1.setAttribute("FieldSize", "40");

		Element FieldDescription2 = getDOM()
				.createElement("FieldDescription");
		fieldDescriptions.appendChild(FieldDescription2);
		FieldDescription2.setAttribute("Id", "");
		FieldDescription2.setAttribute("Name", "");
		FieldDescription2.setAttribute("Description", PipeLineConstants.outdoors_error48);
		FieldDescription2.setAttribute("Type", "4");
		FieldDescription2.setAttribute("Display", "1");
		FieldDescription2.setAttribute("FieldSize", "40");

		Element FieldDescription3 = getDOM()
		.createElement("FieldDescription");
		fieldDescriptions.appendChild(FieldDescription3);
		FieldDescription3.setAttribute("Id", "");
		FieldDescription3.setAttribute("Name", "");
		FieldDescription3.setAttribute("Description", PipeLineConstants.outdoors_error291);
		FieldDescription3.setAttribute("Type", "4");
		FieldDescription3.setAttribute("Display", "1");
		FieldDescription3.setAttribute("FieldSize", "40");

		Element FieldDescription4 = getDOM()
				.createElement("FieldDescription");
		fieldDescriptions.appendChild(FieldDescription4);
		FieldDescription4.setAttribute("Id", "");
		FieldDescription4.setAttribute("Name", "");
		FieldDescription4.setAttribute("Description", PipeLineConstants.outdoors_error292);
		FieldDescription4.setAttribute("Type", "2");
		FieldDescription4.setAttribute("Display", "1");
		// Fourth column, with its own Type and FieldSize. It pairs with OptOpticalSectLength in
		// each row.
		FieldDescription4.setAttribute("FieldSize", "8");

		Element FieldDescription5 = getDOM()
				.createElement("FieldDescription");
		fieldDescriptions.appendChild(FieldDescription5);
		FieldDescription5.setAttribute("Id", "");
		FieldDescription5.setAttribute("Name", "");
		FieldDescription5.setAttribute("Description", PipeLineConstants.outdoors_error293);
		FieldDescription5.setAttribute("Type", "1");
		FieldDescription5.setAttribute("Display", "1");
		FieldDescription5.setAttribute("FieldSize", "4");

		Element FieldDescription6 = getDOM()
				.createElement("FieldDescription");
		fieldDescriptions.appendChild(FieldDescription6);
		FieldDescription6.setAttribute("Id", "");
		FieldDescription6.setAttribute("Name", "");
		FieldDescription6.setAttribute("Description", PipeLineConstants.outdoors_error294);
		FieldDescription6.setAttribute("Type", "1");
		FieldDescription6.setAttribute("Display", "1");
		FieldDescription6.setAttribute("FieldSize", "4");

		Element FieldDescription7 = getDOM()
				.createElement("FieldDescription");
		fieldDescriptions.appendChild(FieldDescription7);
		FieldDescription7.setAttribute("Id", "");
		FieldDescription7.setAttribute("Name", "");
		FieldDescription7.setAttribute("Description",PipeLineConstants.outdoors_error266);
		FieldDescription7.setAttribute("Type", "2");
		FieldDescription7.setAttribute("Display", "1");
		// Seventh column. It pairs with OptPairUsedRate.
		FieldDescription7.setAttribute("FieldSize", "4");
		
		Element FieldDescription8 = getDOM()
		.createElement("FieldDescription");
		fieldDescriptions.appendChild(FieldDescription8);
		FieldDescription8.setAttribute("Id", "");
		FieldDescription8.setAttribute("Name", "");
		FieldDescription8.setAttribute("Description", PipeLineConstants.outdoors_error295);
		FieldDescription8.setAttribute("Type", "4");
		FieldDescription8.setAttribute("Display", "1");
		FieldDescription8.setAttribute("FieldSize", "40");
		
		Element FieldDescription9 = getDOM()
		.createElement("FieldDescription");
		fieldDescriptions.appendChild(FieldDescription9);
		FieldDescription9.setAttribute("Id", "");
		FieldDescription9.setAttribute("Name", "");
		FieldDescription9.setAttribute("Description", PipeLineConstants.outdoors_error296);
		FieldDescription9.setAttribute("Type", "4");
		FieldDescription9.setAttribute("Display", "1");
		// Ninth and widest column (FieldSize 80). It pairs with OptPairNote, the last Field of
		// each row.
		FieldDescription9.setAttribute("FieldSize", "80");

		// Each list element is cast to OptPairRequestDataModel. A ClassCastException is not caught
		// in this method and would leave processBuiz before setOutputContent runs. Rows are
		// appended after FieldDescriptions, so descriptors always come first inside Data.
		for (int i = 0; i < iList.size(); i++) {
			OptPairRequestDataModel oModel = (OptPairRequestDataModel) iList
					.get(i);

			Element rowElement = getDOM().createElement("row");
			dataElement.appendChild(rowElement);

			Element ProjectName = getDOM().createElement("Field");
			rowElement.appendChild(ProjectName);
			// A null and an empty string both become "", so every Field carries a Value attribute.
			// Non-empty text is copied as is. The same rule applies to the other text columns
			// below.
			if (oModel.ProjectName != null && !oModel.ProjectName.equals(""))
				ProjectName.setAttribute("Value", oModel.ProjectName);
			else
				ProjectName.setAttribute("Value", "");

			Element OptOpticalName = getDOM().createElement("Field");
			rowElement.appendChild(OptOpticalName);
			if (oModel.OptOpticalName != null
					&& !oModel.OptOpticalName.equals(""))
				OptOpticalName.setAttribute("Value",
						oModel.OptOpticalName);
			else
				OptOpticalName.setAttribute("Value", "");

			Element OptOpticalSectName = getDOM().createElement("Field");
			rowElement.appendChild(OptOpticalSectName);
			if (oModel.OptOpticalSectName != null
					&& !oModel.OptOpticalSectName.equals(""))
				OptOpticalSectName.setAttribute("Value",
						oModel.OptOpticalSectName);
			else
				OptOpticalSectName.setAttribute("Value", "");

			Element OptOpticalSectLength = getDOM().createElement("Field");
			rowElement.appendChild(OptOpticalSectLength);
			// Numeric columns go through String.valueOf with no empty-string substitution and no
			// formatting.
			OptOpticalSectLength.setAttribute("Value", String
					.valueOf(oModel.OptOpticalSectLength));

			Element OptPairCount = getDOM().createElement("Field");
			rowElement.appendChild(OptPairCount);
			OptPairCount.setAttribute("Value", String
					.valueOf(oModel.OptPairCount));

			Element OptPairUsedCount = getDOM().createElement("Field");
			rowElement.appendChild(OptPairUsedCount);
			OptPairUsedCount.setAttribute("Value", String
					.valueOf(oModel.OptPairUsedCount));

			Element OptPairUsedRate = getDOM().createElement("Field");
			rowElement.appendChild(OptPairUsedRate);
			// The rate is written exactly as the model holds it. No rounding or scaling happens
			// here.
			OptPairUsedRate.setAttribute("Value", String
					.valueOf(oModel.OptPairUsedRate));

			Element OptPairName = getDOM().createElement("Field");
			rowElement.appendChild(OptPairName);
			if (oModel.OptPairName != null
					&& !oModel.OptPairName.equals(""))
				OptPairName
						.setAttribute("Value", oModel.OptPairName);
			else
				OptPairName.setAttribute("Value", "");

			Element OptPairNote = getDOM().createElement("Field");
			rowElement.appendChild(OptPairNote);
			if (oModel.OptPairNote != null
					&& !oModel.OptPairNote.equals(""))
				OptPairNote
						.setAttribute("Value", oModel.OptPairNote);
			else
				OptPairNote.setAttribute("Value", "");

		}
		// The output tree is attached only here. An exception that escapes earlier in this method
		// leaves no output set.
		setOutputContent(outputElement);
	}
	/**
	 * Builds sample request strings and runs the handler on xmlQuery3. Each sample has an Action
	 * with paging attributes and three Params whose Condition is "like" or "MultipleValue".
	 */
	public static void main(String[] args) {
		String xmlQuery1 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
			+ "<Objectaction>"
			+ "<Action Name=\"query\" Restypeid=\"710\" StartIndex=\"0\" StepSize=\"10000\">"
			+ "<Params><Param PropertyId=\"9660\" Name=\"PROJ_NAME\" Value=\"\" Type=\"4\" Condition=\"like\"/>"
			+ "<Param PropertyId=\"9661\" Name=\"OPT_NAME\" Value=\"\" Type=\"4\" Condition=\"like\"/>"
			+ "<Param PropertyId=\"9662\" Name=\"OPT_SECT_NAME\" Value=\"\" Type=\"4\" Condition=\"MultipleValue\"/>"
			+ "</Params>" + "</Action>" + "</Objectaction>";

		String xmlQuery2 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
			+ "<Objectaction>"
			+ "<Action Name=\"query\" Restypeid=\"710\" StartIndex=\"0\" StepSize=\"0\">"
			+ "<Params><Param PropertyId=\"9660\" Name=\"PROJ_NAME\" Value=\"%fddf%\" Type=\"4\" Condition=\"like\"/>"
			+ "<Param PropertyId=\"9661\" Name=\"OPT_NAME\" Value=\"   &gt; a and &lt; v\" Type=\"4\" Condition=\"MultipleValue\"/>"
			+ "<Param PropertyId=\"9662\" Name=\"OPT_SECT_NAME\" Value=\"   &gt; w and &gt; v\" Type=\"4\" Condition=\"MultipleValue\"/>"
			+ "</Params>" + "</Action>" + "</Objectaction>";
		
		String xmlQuery3 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
			+ "<Objectaction>"
			+ "<Action Name=\"query\" Restypeid=\"710\" StartIndex=\"0\" StepSize=\"10000\">"
			+ "<Params><Param PropertyId=\"9723\" Name=\"PROJ_NAME\" Value=\"\" Type=\"4\" Condition=\"like\"/>"
			+ "<Param PropertyId=\"9724\" Name=\"OPT_NAME\" Value=\"中原大厦机房光缆03\" Type=\"4\" Condition=\"like\"/>"
			+ "<Param PropertyId=\"9725\" Name=\"OPT_SECT_NAME\" Value=\"01-1-1中原大厦机房-永清街绿化广场前交接箱\" Type=\"4\" Condition=\"MultipleValue\"/>"
			+ "</Params>" + "</Action>" + "</Objectaction>";

		com.talletia.resmaster.util.tracer.Debug.println(xmlQuery3);
		OptPairUseStatus obj = new OptPairUseStatus();
		try {
			// The handler is initialised with the bus before processBuiz, and the result is read
			// back from the same bus through outputToXML.
			DOMDataBusImpl iDom = new DOMDataBusImpl(xmlQuery3);
			obj.init(iDom, null, null);
			obj.processBuiz();
			com.talletia.resmaster.util.tracer.Debug.println(iDom.outputToXML());
			System.out.println(iDom.outputToXML());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
