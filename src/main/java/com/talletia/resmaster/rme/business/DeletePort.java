/*
 * Marks a port and the lines attached to it as deleted, or deletes them, by building
 * Table/Fields/Field request elements and passing them to DynamicDAO. processBuiz reads the port
 * id from the input, and unless Force is "true" it first queries rme_port twice and stops with a
 * -1 status if the port is occupied or jumpered. Otherwise it runs one request against the a end
 * and then the z end of electrical and optical lines, then the transmission port, possibly the
 * power port, and last rme_port. Each step uses DeleteModel when Delete is "true" and UpdateModel
 * otherwise. Every result is wrapped in an Info element collected under the shared Ret2 element,
 * and deleteRecord filters those Info blocks before the output is set.
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.util.Date;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 删除端口，经过后台不允许直接删除端口，先调用后台的逻辑将端口与端口下连的线路的删除状态改过
 * 这时候才能真正的删除端
 */

public class DeletePort extends BuizLogicHandler {
	/**
	 * The XML_INPUT names are the element and attribute names of the request model: a Table
	 * element, named by its Name attribute, holds one Fields element of Field elements, each with
	 * Name, Value, Type and Condition. The same names are used to read Type and Value from the
	 * input and from DAO results.
	 */
	public static final String XML_INPUT_OPERATION = "Operation";

	public static final String XML_INPUT_TABLE = "Table";

	public static final String XML_INPUT_NAME = "Name";

	public static final String XML_INPUT_ID = "Id";

	public static final String XML_INPUT_VALUE = "Value";

	public static final String XML_INPUT_TYPE = "Type";

	public static final String XML_INPUT_FIELDS = "Fields";

	public static final String XML_INPUT_FIELD = "Field";

	public static final String XML_INPUT_CONDITION = "Condition";

	public static final int XML_OPERATION_INSERT = 1;

	public static final int XML_OPERATION_DELETE = 2;

	public static final int XML_OPERATION_UPDATE = 3;

	public static final int XML_OPERATION_QUERY = 4;

	public static final int XML_OPERATION_EXECSQL = 5;

	/**
	 * Builds a new Output element holding deep clones of those children of srcElement whose own
	 * first child has a Value attribute other than "0", compared case-insensitively. processBuiz
	 * passes Ret2, whose children are Info blocks, so an Info whose first copied record reports
	 * "0" is left out. Each child and its first child must be Elements, or the casts throw
	 * ClassCastException; a child with no children gives a null first child and a
	 * NullPointerException. An empty srcElement yields an empty Output.
	 */
	public Element deleteRecord(Element srcElement) {
		NodeList srcNodeList = srcElement.getChildNodes();
		Element toRemove;
		Element retElement = this.getDOM().createElement("Output");
		int totalCount = srcNodeList.getLength();
		for (int i = 0; i < totalCount; i++) {
			toRemove = (Element) srcNodeList.item(i);
			Element toRemoveInfo = (Element) toRemove.getFirstChild();
			// Example: if the first Info's first record has Value "0" and the second's has Value
			// "2", only a clone of the second Info reaches the returned Output.
			if (!toRemoveInfo.getAttribute("Value").equalsIgnoreCase("0")) {
				retElement.appendChild(srcNodeList.item(i).cloneNode(true));
			}
		}

		return retElement;
	}

	/**
	 * Call only after init has attached a data bus, since the input, the DOM and the output all
	 * come from it. Absent attributes read as "" under DOM getAttribute, so a missing Delete or
	 * Force counts as not "true".
	 */
	public void processBuiz() throws XMLDocException, AppException {
		Element inputContent = (Element) getInputContent();
		System.out.println(inputContent);

		String operationType = inputContent.getAttribute(XML_INPUT_TYPE);

		inputContent.getAttribute("Value");
		String realDelete = inputContent.getAttribute("Delete");
		String realUpdate = inputContent.getAttribute("Force");
		// An empty or absent Type aborts with AppException before any database call is made.
		if (operationType.equals("")) {
			throw new AppException("找不到操作类型！");
		}
		// 得到这条线 上面的端口情况

		String portId = ((Element) ((Element) inputContent.getFirstChild())
				.getFirstChild()).getAttribute(XML_INPUT_VALUE);
		// portId is the Value of the first child of the input's first child, as in Operation, then
		// Fields, then Field; both nodes must be Elements for the casts. Force "true" skips both
		// checks below, so lines and ports are changed even when the port is occupied or jumpered.
		if (!realUpdate.equalsIgnoreCase("true")) {
			// 判断这个端口有没有被占用
			// 查询模板
			Element Ret1;

			// First check: rme_port rows with this port_id and an opr_state_id other than
			// "170001".
			Element SearchElemP1 = this.getDOM().createElement(XML_INPUT_TABLE);
			SearchElemP1.setAttribute(XML_INPUT_NAME, "rme_port");
			{
				Element portModel = getDOM().createElement(XML_INPUT_FIELDS);
				// 添加查询条件

				SearchElemP1.appendChild(portModel);
				{
					Element houseId = this.getDOM()
							.createElement(XML_INPUT_FIELD);
					houseId.setAttribute(XML_INPUT_NAME, "port_id");
					houseId.setAttribute(XML_INPUT_VALUE, portId);
					houseId.setAttribute(XML_INPUT_TYPE, "java.lang.String");
					houseId.setAttribute(XML_INPUT_CONDITION, "=");
					houseId.setAttribute("Output", "N");
					portModel.appendChild(houseId);
				}
				{
					Element houseId = this.getDOM()
							.createElement(XML_INPUT_FIELD);
					houseId.setAttribute(XML_INPUT_NAME, "opr_state_id");
					houseId.setAttribute(XML_INPUT_CONDITION, "!=");
					houseId.setAttribute(XML_INPUT_VALUE, "170001");
					portModel.appendChild(houseId);
				}
			}
			// The result's first child must carry a numeric Value, which is parsed as a count; a
			// non-numeric Value throws NumberFormatException. Any count above zero refuses the
			// port, and the query is then run a second time to get the result that is reported.
			if (Integer.parseInt(((Element) DynamicDAO.QueryModel(
					SearchElemP1, getDOM()).getFirstChild())
					.getAttribute(XML_INPUT_VALUE)) > 0) {
				Ret1 = DynamicDAO.QueryModel(SearchElemP1, getDOM());
				Element retHouseE = (Element) Ret1.getFirstChild();
				NodeList retHouses = Ret1.getChildNodes();
				// The first result child becomes the status: Value -1 and a Description naming the
				// port. The Info holds a clone of it plus an empty Data element, and the return
				// skips every update and delete below.
				retHouseE.setAttribute(XML_INPUT_VALUE, "-1");
				retHouseE.setAttribute("Description", "端口" + portId + "被占用");
				Element info1 = getDOM().createElement("Info");
				info1.appendChild(retHouses.item(0).cloneNode(true));
				info1.appendChild(getDOM().createElement("Data"));
				Element output = getDOM().createElement("Output");
				output.appendChild(info1);
				this.setOutputContent(output);
				return;
			}
			// 判断这个端口有没有被跳纤
			{
				// Second check: the same port_id filter with link_flag = "1". A positive count
				// refuses the port with the jumpered description, reported in the same Info and
				// Output shape.
				Element SearchElemP = this.getDOM().createElement(
						XML_INPUT_TABLE);
				SearchElemP.setAttribute(XML_INPUT_NAME, "rme_port");
				{
					Element portModel = getDOM().createElement(
							XML_INPUT_FIELDS);
					// 添加查询条件

					SearchElemP.appendChild(portModel);
					// 查询
					{
						Element houseId = this.getDOM().createElement(
								XML_INPUT_FIELD);
						houseId.setAttribute(XML_INPUT_NAME, "port_id");
						houseId.setAttribute(XML_INPUT_VALUE, portId);
						houseId.setAttribute(XML_INPUT_TYPE,
								"java.lang.String");
						houseId.setAttribute(XML_INPUT_CONDITION, "=");
						houseId.setAttribute("Output", "N");
						portModel.appendChild(houseId);
					}
					{
						Element houseId = this.getDOM().createElement(
								XML_INPUT_FIELD);
						houseId.setAttribute(XML_INPUT_NAME, "link_flag");
						houseId.setAttribute(XML_INPUT_TYPE,
								"java.lang.String");
						houseId.setAttribute(XML_INPUT_CONDITION, "=");
						houseId.setAttribute(XML_INPUT_VALUE, "1");
						portModel.appendChild(houseId);
					}
				}

				if (Integer.parseInt(((Element) DynamicDAO.QueryModel(
						SearchElemP, getDOM()).getFirstChild())
						.getAttribute(XML_INPUT_VALUE)) > 0) {
					Ret1 = DynamicDAO.QueryModel(SearchElemP, getDOM());
					Element retHouseE = (Element) Ret1.getFirstChild();
					NodeList retHouses = Ret1.getChildNodes();
					retHouseE.setAttribute(XML_INPUT_VALUE, "-1");
					retHouseE.setAttribute("Description", "端口" + portId
							+ "被跳纤");
					Element info1 = getDOM().createElement("Info");
					info1.appendChild(retHouses.item(0).cloneNode(true));
					info1.appendChild(getDOM().createElement("Data"));
					Element output = getDOM().createElement("Output");
					output.appendChild(info1);
					this.setOutputContent(output);
					return;
				}
			}
		}

		// 修改电线路
		Element Ret2 = null;
		{
			// Request for rme_elec_line: a_id equal to portId and a_type_id equal to "310" carry
			// Condition "=", while delete_state "1" and delete_time carry no Condition. The same
			// element goes to either DeleteModel or UpdateModel.
			Element SearchElem1 = this.getDOM().createElement(XML_INPUT_TABLE);
			SearchElem1.setAttribute(XML_INPUT_NAME, "rme_elec_line");
			Element portModel = getDOM().createElement(XML_INPUT_FIELDS);
			// 添加查询条件

			SearchElem1.appendChild(portModel);
			// 查询a端
			{
				Element houseId = this.getDOM()
						.createElement(XML_INPUT_FIELD);
				houseId.setAttribute(XML_INPUT_NAME, "a_id");
				houseId.setAttribute(XML_INPUT_VALUE, portId);
				houseId.setAttribute(XML_INPUT_TYPE, "java.lang.String");
				houseId.setAttribute(XML_INPUT_CONDITION, "=");
				portModel.appendChild(houseId);
			}
			{
				Element houseId = this.getDOM()
						.createElement(XML_INPUT_FIELD);
				houseId.setAttribute(XML_INPUT_NAME, "a_type_id");
				houseId.setAttribute(XML_INPUT_VALUE, "310");
				houseId.setAttribute(XML_INPUT_CONDITION, "=");
				houseId.setAttribute(XML_INPUT_TYPE, "java.lang.String");
				portModel.appendChild(houseId);
			}
			{
				Element houseId = this.getDOM()
						.createElement(XML_INPUT_FIELD);
				houseId.setAttribute(XML_INPUT_NAME, "delete_state");
				houseId.setAttribute(XML_INPUT_TYPE, "java.lang.String");
				houseId.setAttribute(XML_INPUT_VALUE, "1");
				portModel.appendChild(houseId);
			}
			{
				Element houseId = this.getDOM()
						.createElement(XML_INPUT_FIELD);
				houseId.setAttribute(XML_INPUT_NAME, "delete_time");
				new Date();
				// delete_time gets the literal string "Sysdate", not a formatted Java date.
				houseId.setAttribute(XML_INPUT_VALUE, "Sysdate");
				portModel.appendChild(houseId);
			}

			// Ret2 is still null on this first call, so the whole DAO result becomes Ret2. Its
			// last child gets the table Name, all its children are cloned into an Info, the
			// originals are removed, and the Info is appended, leaving Ret2 with one Info child.
			if (Ret2 == null) {
				if (realDelete.equalsIgnoreCase("true")) {
					Ret2 = DynamicDAO.DeleteModel(SearchElem1, getDOM());
					((Element) Ret2.getLastChild()).setAttribute(XML_INPUT_NAME,
							"RME_ELEC_LINE");
				} else {
					Ret2 = DynamicDAO.UpdateModel(SearchElem1, getDOM());
					((Element) Ret2.getLastChild()).setAttribute(XML_INPUT_NAME,
							"RME_ELEC_LINE");
				}
				NodeList record = Ret2.getChildNodes();
				Element info1 = getDOM().createElement("Info");
				int size = record.getLength();
				for (int k = 0; k < size; k++) {
					info1.appendChild(record.item(k).cloneNode(true));
				}
				for (int k = 0; k < size; k++) {
					// Removing item(0) size times works because the NodeList is live and each
					// removal shifts the rest down. Example: with 2 children, the first removal
					// leaves 1 and the second leaves none.
					Ret2.removeChild(record.item(0));
				}
				Ret2.appendChild(info1);
			} else {
				// Once Ret2 exists, each new result's children are moved into a fresh Info that is
				// appended to Ret2. Here the Name is set on item(1), which needs at least two
				// children in the result.
				NodeList record = null;
				if (realDelete.equalsIgnoreCase("true")) {
					record = DynamicDAO.DeleteModel(SearchElem1, getDOM())
							.getChildNodes();
					((Element) record.item(1)).setAttribute(XML_INPUT_NAME,
							"RME_ELEC_LINE");
				} else {
					record = DynamicDAO.UpdateModel(SearchElem1, getDOM())
							.getChildNodes();
					((Element) record.item(1)).setAttribute(XML_INPUT_NAME,
							"RME_ELEC_LINE");
				}

				int size = record.getLength();
				Element info1 = getDOM().createElement("Info");
				for (int k = 0; k < size; k++) {
					// appendChild moves a node out of its old parent, so item(0) of the live list
					// is always the next unmoved record. After size moves the DAO result is empty
					// and every record sits in info1.
					info1.appendChild(record.item(0));
				}
				Ret2.appendChild(info1);
			}

			// 修改z端口的z

			NodeList retELinein = portModel.getChildNodes();
			((Element) retELinein.item(0)).setAttribute(XML_INPUT_NAME, "z_id");
			((Element) retELinein.item(1)).setAttribute(XML_INPUT_NAME,
					"z_type_id");

			// The two renames just above turn the same request into a match on z_id and z_type_id,
			// so the z end of each line gets the same treatment. This relies on a_id and a_type_id
			// being the first two fields. After the a-end step Ret2 is non-null, so the else
			// branch runs here.
			if (Ret2 == null) {
				if (realDelete.equalsIgnoreCase("true")) {
					Ret2 = DynamicDAO.DeleteModel(SearchElem1, getDOM());
					((Element) Ret2.getLastChild()).setAttribute(XML_INPUT_NAME,
							"RME_ELEC_LINE");
				} else {
					Ret2 = DynamicDAO.UpdateModel(SearchElem1, getDOM());
					((Element) Ret2.getLastChild()).setAttribute(XML_INPUT_NAME,
							"RME_ELEC_LINE");
				}
				NodeList record = Ret2.getChildNodes();
				Element info1 = getDOM().createElement("Info");
				int size = record.getLength();
				for (int k = 0; k < size; k++) {
					info1.appendChild(record.item(k).cloneNode(true));
				}
				for (int k = 0; k < size; k++) {
					Ret2.removeChild(record.item(0));
				}
				Ret2.appendChild(info1);
			} else {
				NodeList record = null;
				if (realDelete.equalsIgnoreCase("true")) {
					record = DynamicDAO.DeleteModel(SearchElem1, getDOM())
							.getChildNodes();
					((Element) record.item(1)).setAttribute(XML_INPUT_NAME,
							"RME_ELEC_LINE");
				} else {
					record = DynamicDAO.UpdateModel(SearchElem1, getDOM())
							.getChildNodes();
					((Element) record.item(1)).setAttribute(XML_INPUT_NAME,
							"RME_ELEC_LINE");
				}

				int size = record.getLength();
				Element info1 = getDOM().createElement("Info");
				for (int k = 0; k < size; k++) {
					info1.appendChild(record.item(0));
				}
				Ret2.appendChild(info1);
			}
		}
		// 修改光线路
		{
			// Same a-end then z-end sequence for rme_optic_line. With Ret2 already set by the
			// electrical steps, this adds two more Info blocks.
			Element SearchElem1 = this.getDOM().createElement(XML_INPUT_TABLE);
			SearchElem1.setAttribute(XML_INPUT_NAME, "rme_optic_line");
			Element portModel = getDOM().createElement(XML_INPUT_FIELDS);
			// 添加查询条件

			SearchElem1.appendChild(portModel);
			// 查询a端
			{
				Element houseId = this.getDOM()
						.createElement(XML_INPUT_FIELD);
				houseId.setAttribute(XML_INPUT_NAME, "a_id");
				houseId.setAttribute(XML_INPUT_VALUE, portId);
				houseId.setAttribute(XML_INPUT_TYPE, "java.lang.String");
				houseId.setAttribute(XML_INPUT_CONDITION, "=");
				portModel.appendChild(houseId);
			}
			{
				Element houseId = this.getDOM()
						.createElement(XML_INPUT_FIELD);
				houseId.setAttribute(XML_INPUT_NAME, "a_type_id");
				houseId.setAttribute(XML_INPUT_VALUE, "310");
				houseId.setAttribute(XML_INPUT_CONDITION, "=");
				houseId.setAttribute(XML_INPUT_TYPE, "java.lang.String");
				portModel.appendChild(houseId);
			}
			{
				Element houseId = this.getDOM()
						.createElement(XML_INPUT_FIELD);
				houseId.setAttribute(XML_INPUT_NAME, "delete_state");
				houseId.setAttribute(XML_INPUT_TYPE, "java.lang.String");
				houseId.setAttribute(XML_INPUT_VALUE, "1");
				portModel.appendChild(houseId);
			}
			{
				Element houseId = this.getDOM()
						.createElement(XML_INPUT_FIELD);
				houseId.setAttribute(XML_INPUT_NAME, "delete_time");
				new Date();
				houseId.setAttribute(XML_INPUT_VALUE, "Sysdate");
				portModel.appendChild(houseId);
			}

			if (Ret2 == null) {
				if (realDelete.equalsIgnoreCase("true")) {
					Ret2 = DynamicDAO.DeleteModel(SearchElem1, getDOM());
					((Element) Ret2.getLastChild()).setAttribute(XML_INPUT_NAME,
							"RME_OPTIC_LINE");
				} else {
					Ret2 = DynamicDAO.UpdateModel(SearchElem1, getDOM());
					((Element) Ret2.getLastChild()).setAttribute(XML_INPUT_NAME,
							"RME_OPTIC_LINE");
				}
				NodeList record = Ret2.getChildNodes();
				Element info1 = getDOM().createElement("Info");
				int size = record.getLength();
				for (int k = 0; k < size; k++) {
					info1.appendChild(record.item(k).cloneNode(true));
				}
				for (int k = 0; k < size; k++) {
					Ret2.removeChild(record.item(0));
				}
				Ret2.appendChild(info1);
			} else {
				NodeList record = null;
				if (realDelete.equalsIgnoreCase("true")) {
					record = DynamicDAO.DeleteModel(SearchElem1, getDOM())
							.getChildNodes();
					((Element) record.item(1)).setAttribute(XML_INPUT_NAME,
							"RME_OPTIC_LINE");
				} else {
					record = DynamicDAO.UpdateModel(SearchElem1, getDOM())
							.getChildNodes();
					((Element) record.item(1)).setAttribute(XML_INPUT_NAME,
							"RME_OPTIC_LINE");
				}

				int size = record.getLength();
				Element info1 = getDOM().createElement("Info");
				for (int k = 0; k < size; k++) {
					info1.appendChild(record.item(0));
				}
				Ret2.appendChild(info1);
			}

			// 修改z端口的z

			NodeList retELinein = portModel.getChildNodes();
			((Element) retELinein.item(0)).setAttribute(XML_INPUT_NAME, "z_id");
			((Element) retELinein.item(1)).setAttribute(XML_INPUT_NAME,
					"z_type_id");

			if (Ret2 == null) {
				if (realDelete.equalsIgnoreCase("true")) {
					Ret2 = DynamicDAO.DeleteModel(SearchElem1, getDOM());
					((Element) Ret2.getLastChild()).setAttribute(XML_INPUT_NAME,
							"RME_OPTIC_LINE");
				} else {
					Ret2 = DynamicDAO.UpdateModel(SearchElem1, getDOM());
					((Element) Ret2.getLastChild()).setAttribute(XML_INPUT_NAME,
							"RME_OPTIC_LINE");
				}
				NodeList record = Ret2.getChildNodes();
				Element info1 = getDOM().createElement("Info");
				int size = record.getLength();
				for (int k = 0; k < size; k++) {
					info1.appendChild(record.item(k).cloneNode(true));
				}
				for (int k = 0; k < size; k++) {
					Ret2.removeChild(record.item(0));
				}
				Ret2.appendChild(info1);
			} else {
				NodeList record = null;
				if (realDelete.equalsIgnoreCase("true")) {
					record = DynamicDAO.DeleteModel(SearchElem1, getDOM())
							.getChildNodes();
					((Element) record.item(1)).setAttribute(XML_INPUT_NAME,
							"RME_OPTIC_LINE");
				} else {
					record = DynamicDAO.UpdateModel(SearchElem1, getDOM())
							.getChildNodes();
					((Element) record.item(1)).setAttribute(XML_INPUT_NAME,
							"RME_OPTIC_LINE");
				}

				int size = record.getLength();
				Element info1 = getDOM().createElement("Info");
				for (int k = 0; k < size; k++) {
					info1.appendChild(record.item(0));
				}
				Ret2.appendChild(info1);
			}
		}
		// 修改光传送端口
		Element SearchElemP1 = this.getDOM().createElement(XML_INPUT_TABLE);
		// One request element is reused for rme_trs_port, rme_power_port and rme_port by changing
		// only its Name. All three therefore match port_ID to portId and carry the same
		// delete_state and delete_time fields.
		SearchElemP1.setAttribute(XML_INPUT_NAME, "rme_trs_port");
		// Appending the request into inputContent changes the input DOM as a side effect of this
		// step.
		inputContent.appendChild(SearchElemP1);
		Element portModel = getDOM().createElement(XML_INPUT_FIELDS);
		SearchElemP1.appendChild(portModel);
		{
			Element houseId = this.getDOM()
					.createElement(XML_INPUT_FIELD);
			houseId.setAttribute(XML_INPUT_NAME, "port_ID");
			houseId.setAttribute(XML_INPUT_VALUE, portId);
			System.out.println(portId);
			houseId.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			houseId.setAttribute(XML_INPUT_CONDITION, "=");
			portModel.appendChild(houseId);
		}
		{
			Element houseId = this.getDOM()
					.createElement(XML_INPUT_FIELD);
			houseId.setAttribute(XML_INPUT_NAME, "delete_state");
			houseId.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			houseId.setAttribute(XML_INPUT_VALUE, "1");
			portModel.appendChild(houseId);
		}
		{
			Element houseId = this.getDOM()
					.createElement(XML_INPUT_FIELD);
			houseId.setAttribute(XML_INPUT_NAME, "delete_time");
			new Date();
			houseId.setAttribute(XML_INPUT_VALUE, "Sysdate");
			portModel.appendChild(houseId);
		}
		// 删除
		Element trsPortRet = null;
		if (realDelete.equalsIgnoreCase("true")) {
			trsPortRet = DynamicDAO.DeleteModel(SearchElemP1, getDOM());
			((Element) trsPortRet.getLastChild()).setAttribute(
					XML_INPUT_NAME, "RME_TRS_PORT");
		} else {
			trsPortRet = DynamicDAO.UpdateModel(SearchElemP1, getDOM());
			((Element) trsPortRet.getLastChild()).setAttribute(
					XML_INPUT_NAME, "RME_TRS_PORT");
		}
		System.out.println(trsPortRet);
		// failCount and secondRet both read the Value of the result's first child. A value other
		// than "0" appends the transmission port result to Ret2, and "0" sends the request on to
		// rme_power_port instead. Example: Value "1" appends it and skips the power port; Value
		// "0" appends nothing here and tries the power port.
		String failCount = ((Element) trsPortRet.getChildNodes().item(0))
				.getAttribute(XML_INPUT_VALUE);
		String secondRet = ((Element) trsPortRet.getFirstChild())
				.getAttribute(XML_INPUT_VALUE);
		if (!failCount.equalsIgnoreCase("0")) // 有一条是成功的
		{
			// Ret2 is non-null after the line steps, so here trsPortRet's children are moved into
			// a new Info appended to Ret2.
			if (Ret2 == null) {
				Element info1 = getDOM().createElement("Info");
				// 复制new Record的内容到infoelement中
				Ret2 = trsPortRet;
				NodeList record = Ret2.getChildNodes();
				int size = record.getLength();
				for (int k = 0; k < size; k++) {
					info1.appendChild(record.item(k).cloneNode(true));
				}
				for (int k = 0; k < size; k++) {
					Ret2.removeChild(record.item(0));
				}
				Ret2.appendChild(info1);
			} else {
				NodeList record = trsPortRet.getChildNodes();
				int size = record.getLength();
				Element info1 = getDOM().createElement("Info");
				for (int k = 0; k < size; k++) {
					info1.appendChild(record.item(0));
				}
				Ret2.appendChild(info1);
			}
		}
		System.out.println(secondRet);
		if (secondRet.equalsIgnoreCase("0")) {
			// Renaming the table makes the next call act on power ports with the same port_ID and
			// delete fields.
			SearchElemP1.setAttribute(XML_INPUT_NAME, "rme_power_port");
			// 删除
			if (Ret2 == null) {
				if (realDelete.equalsIgnoreCase("true")) {
					Ret2 = DynamicDAO.DeleteModel(SearchElemP1, getDOM());
					((Element) Ret2.getLastChild()).setAttribute(
							XML_INPUT_NAME, "RME_POWER_PORT");
				} else {
					Ret2 = DynamicDAO.UpdateModel(SearchElemP1, getDOM());
					((Element) trsPortRet.getLastChild()).setAttribute(
							XML_INPUT_NAME, "RME_POWER_PORT");
				}

				Element info1 = getDOM().createElement("Info");
				NodeList record = Ret2.getChildNodes();

				int size = record.getLength();
				for (int k = 0; k < size; k++) {
					info1.appendChild(record.item(k).cloneNode(true));
				}
				for (int k = 0; k < size; k++) {
					Ret2.removeChild(record.item(0));
				}
				Ret2.appendChild(info1);
			} else {
				NodeList record = null;
				if (realDelete.equalsIgnoreCase("true")) {
					record = DynamicDAO.DeleteModel(SearchElemP1, getDOM())
							.getChildNodes();
					((Element) record.item(1)).setAttribute(XML_INPUT_NAME,
							"RME_POWER_PORT");
				} else {
					record = DynamicDAO.UpdateModel(SearchElemP1, getDOM())
							.getChildNodes();
					((Element) record.item(1)).setAttribute(XML_INPUT_NAME,
							"RME_POWER_PORT");
				}

				int size = record.getLength();
				Element info1 = getDOM().createElement("Info");
				for (int k = 0; k < size; k++) {
					info1.appendChild(record.item(0));
				}
				Ret2.appendChild(info1);
			}
		}
		// 删除rmeport

		SearchElemP1.setAttribute(XML_INPUT_NAME, "rme_port");
		// 删除
		if (Ret2 == null) {
			// The rme_port step runs every time, whatever the transmission and power port results
			// were, and its result becomes the last Info in Ret2.
			if (realDelete.equalsIgnoreCase("true")) {
				Ret2 = DynamicDAO.DeleteModel(SearchElemP1, getDOM());
				((Element) Ret2.getLastChild()).setAttribute(
						XML_INPUT_NAME, "RME_PORT");
			} else {
				Ret2 = DynamicDAO.UpdateModel(SearchElemP1, getDOM());
				((Element) Ret2.getLastChild()).setAttribute(
						XML_INPUT_NAME, "RME_PORT");
			}

			Element info1 = getDOM().createElement("Info");
			NodeList record = Ret2.getChildNodes();

			int size = record.getLength();
			for (int k = 0; k < size; k++) {
				info1.appendChild(record.item(k).cloneNode(true));
			}
			for (int k = 0; k < size; k++) {
				Ret2.removeChild(record.item(0));
			}
			Ret2.appendChild(info1);
		} else {
			NodeList record = null;
			if (realDelete.equalsIgnoreCase("true")) {
				record = DynamicDAO.DeleteModel(SearchElemP1, getDOM())
						.getChildNodes();
				((Element) record.item(1)).setAttribute(XML_INPUT_NAME,
						"RME_PORT");
			} else {
				record = DynamicDAO.UpdateModel(SearchElemP1, getDOM())
						.getChildNodes();
				((Element) record.item(1)).setAttribute(XML_INPUT_NAME,
						"RME_PORT");
			}

			int size = record.getLength();
			Element info1 = getDOM().createElement("Info");
			for (int k = 0; k < size; k++) {
				info1.appendChild(record.item(0));
			}
			Ret2.appendChild(info1);
		}

		// Example: if the electrical a-end Info's first record has Value "0" and the z-end one has
		// "1", only the z-end Info and the later nonzero ones reach the output.
		this.setOutputContent(deleteRecord(Ret2));

	}

	/**
	 * Builds a Type 4 request with one Field whose Value is "1", so portId is "1". Without Delete
	 * or Force it runs both checks and then the UpdateModel path, and it needs DynamicDAO to reach
	 * a database.
	 */
	public static void main(String[] args) {
		String testInput = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<Operation Type = \"4\" >"
				+ "<Fields><Field Name=\"port_ID\" Value=\"1\" Type=\"java.lang.String\" Condition=\"=\" /></Fields></Operation>";
		System.out.println(testInput);
		try {
			DeletePort dh = new DeletePort();
			DOMDataBusImpl db = new DOMDataBusImpl(testInput);

			// init comes first so that processBuiz can read its input from db; outputToXML then
			// prints what setOutputContent stored.
			dh.init(db, null, null);
			dh.processBuiz();
			System.out.println(db.outputToXML());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
