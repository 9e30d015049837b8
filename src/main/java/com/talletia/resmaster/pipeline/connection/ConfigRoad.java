/*
 * Walks a chain of connected devices that starts from one device type and ID, and returns one Row
 * for each device it reaches. processBuiz records the start device and then asks for the next
 * device over and over. Each lookup first goes through GetNextByConnLine; when the reply's
 * ErrorFlag value is zero or less, it goes through GetNext instead. Both lookups build the same
 * eight-field parameter list and run a named SQL model through DynamicDAO. A Vector of type/ID
 * pairs is the visited set that stops cycles and also supplies the previous device for each
 * lookup. All rows go into one Data element, which becomes the handler output.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ConfigRoad extends BuizLogicHandler implements PipeLineConstants
{

	/**
	 * 根据当前设备和下一设备，查找下一个设备的详细信息
	 * 
	 * @param currentId
	 * @param currentType
	 * @param nextId
	 * @param nextType
	 */
	public static String GetNext(String currentId, String currentType,
			String nextId, String nextType)
	{
		// Runs the "NextPoint" model with the four arguments supplied twice in the same order.
		// Only the second and fourth field of each group carry a java.lang.String Type attribute.
		// Any failure is printed and an empty string is returned instead of XML, so callers must
		// cope with an empty reply.
		try
		{
			Document dom = XMLDocUtils.createDocument();
			Element Fields = dom.createElement("Fields");

			// Field level stuff
			Element Field1 = dom.createElement("Field");
			Fields.appendChild(Field1);
			Field1.setAttribute("Value", currentId);

			Element Field2 = dom.createElement("Field");
			Fields.appendChild(Field2);
			Field2.setAttribute("Value", currentType);
			Field2.setAttribute("Type", "java.lang.String");

			Element Field3 = dom.createElement("Field");
			Fields.appendChild(Field3);
			Field3.setAttribute("Value", nextId);

			Element Field4 = dom.createElement("Field");
			Fields.appendChild(Field4);
			Field4.setAttribute("Value", nextType);
			Field4.setAttribute("Type", "java.lang.String");
			
			Element Field5 = dom.createElement("Field");
			Fields.appendChild(Field5);
			Field5.setAttribute("Value", currentId);

			Element Field6 = dom.createElement("Field");
			Fields.appendChild(Field6);
			Field6.setAttribute("Value", currentType);
			Field6.setAttribute("Type", "java.lang.String");

			Element Field7 = dom.createElement("Field");
			Fields.appendChild(Field7);
			Field7.setAttribute("Value", nextId);

			Element Field8 = dom.createElement("Field");
			Fields.appendChild(Field8);
			Field8.setAttribute("Value", nextType);
			Field8.setAttribute("Type", "java.lang.String");
			System.out.println(Fields);
			// The result element is serialized to a string with XMLDocUtils.toXML, and processBuiz
			// parses that string again.
			Element result = DynamicDAO.ExecuteSQLModel("NextPoint", Fields,
					dom);
			System.out.println(result);
			return XMLDocUtils.toXML(result, null, null);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 根据当前设备和上一设备，按连接线查找下一个设备的详细信息
	 * 
	 * @param currentId
	 * @param currentType
	 * @param lastId
	 * @param lastType
	 */
	public static String GetNextByConnLine(String currentId,
			String currentType, String lastId, String lastType)
	{
		// Uses the same eight-field layout as GetNext, with the previous device in place of the
		// next one, and runs the "NextPointByConnLine" model. A failure likewise yields an empty
		// string.
		try
		{
			Document dom = XMLDocUtils.createDocument();

			Element Fields = dom.createElement("Fields");

			// Field level stuff
			Element Field1 = dom.createElement("Field");
			Fields.appendChild(Field1);
			Field1.setAttribute("Value", currentId);

			Element Field2 = dom.createElement("Field");
			Fields.appendChild(Field2);
			Field2.setAttribute("Value", currentType);
			Field2.setAttribute("Type", "java.lang.String");

			Element Field3 = dom.createElement("Field");
			Fields.appendChild(Field3);
			Field3.setAttribute("Value", lastId);

			Element Field4 = dom.createElement("Field");
			Fields.appendChild(Field4);
			Field4.setAttribute("Value", lastType);
			Field4.setAttribute("Type", "java.lang.String");
			
			Element Field5 = dom.createElement("Field");
			Fields.appendChild(Field5);
			Field5.setAttribute("Value", currentId);

			Element Field6 = dom.createElement("Field");
			Fields.appendChild(Field6);
			Field6.setAttribute("Value", currentType);
			Field6.setAttribute("Type", "java.lang.String");

			Element Field7 = dom.createElement("Field");
			Fields.appendChild(Field7);
			Field7.setAttribute("Value", lastId);

			Element Field8 = dom.createElement("Field");
			Fields.appendChild(Field8);
			Field8.setAttribute("Value", lastType);
			Field8.setAttribute("Type", "java.lang.String");
			System.out.println(Fields);
			Element result = DynamicDAO.ExecuteSQLModel("NextPointByConnLine",
					Fields, dom);
			System.out.println(result);
			return XMLDocUtils.toXML(result, null, null);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return "";
	}

	public void processBuiz() throws AppException, XMLDocException
	{
		// The first Field Value in the input is read as the equipment type and the second as the
		// equipment ID. The start device becomes the first Row of the output.
		Element input = (Element) getInputContent();

		String NodeNo = null;
		String NodeId = null;
		String NodeType = null;
		String temp = null;
		int count = 1;

		// Holds flat pairs, with a type at each even index and its ID at the next odd index. It
		// starts with the start device, so a reply that points back to it ends the walk.
		Vector vct = new Vector();
		Element field = (Element) input.getElementsByTagName("Field").item(0);
		String curEqpType = field.getAttribute("Value");

		field = (Element) input.getElementsByTagName("Field").item(1);
		String curEqpID = field.getAttribute("Value");
		String nodeId = "";
		String nodeName = "";

		vct.add(curEqpType);
		vct.add(curEqpID);

		boolean found = false;
		// NODE_ID, NODE_TYPE and NODE_NO for the start row come from GetEqp. NODE_TYPE codes 801,
		// 803, 804 and 302 are replaced by message constants, and any other code is kept as
		// returned.
		nodeId = GetEqp.GetEqpID(curEqpType, curEqpID);
		nodeName = GetEqp.GetEqpType(curEqpType, curEqpID);
		String nodeNo = GetEqp.GetEqpNo(curEqpType, curEqpID);
		if (nodeName.equals("801"))
			nodeName = outdoors_error72;
		else if (nodeName.equals("803"))
			nodeName = outdoors_error73;
		else if (nodeName.equals("804"))
			nodeName = outdoors_error74;
		else if (nodeName.equals("302"))
			nodeName = outdoors_error75;

		Document dom = getDOM();
		Element Nodes = dom.createElement("Data");
		Element Node = dom.createElement("Row");
		Nodes.appendChild(Node);
		Element Symbol = dom.createElement("Field");
		Symbol.setAttribute("Name", "EPT_TYPE");
		Symbol.setAttribute("Value", curEqpType);
		Node.appendChild(Symbol);

		Symbol = dom.createElement("Field");
		Symbol.setAttribute("Name", "EPT_ID");
		Symbol.setAttribute("Value", curEqpID);
		Node.appendChild(Symbol);

		Symbol = dom.createElement("Field");
		Symbol.setAttribute("Name", "NODE_TYPE");
		Symbol.setAttribute("Value", nodeName);
		Node.appendChild(Symbol);

		Symbol = dom.createElement("Field");
		Symbol.setAttribute("Name", "NODE_ID");
		Symbol.setAttribute("Value", nodeId);
		Node.appendChild(Symbol);

		Element fieldEp = null;
		Symbol = dom.createElement("Field");
		Symbol.setAttribute("Name", "NODE_NO");
		Symbol.setAttribute("Value", nodeNo);
		Node.appendChild(Symbol);

		// For the first lookup, "0" is passed for both previous-device arguments.
		String ldpId = "0";
		String ldpType = "0";

		// Arguments go in as type, then ID, for both the current and the previous device, and the
		// loop keeps this order.
		String Result = GetNextByConnLine(curEqpType, curEqpID, ldpId,
				ldpType);

		Document doc = XMLDocUtils.fromXML(Result, false);
		Element ele = doc.getDocumentElement();
		Element ErrorFlag = (Element) ele.getElementsByTagName("ErrorFlag")
				.item(0);
		String ErrorCode = ErrorFlag.getAttribute("Value");
		// An ErrorFlag value of zero or less sends the same four values to GetNext instead. A
		// non-numeric value throws NumberFormatException, which this method does not catch.
		if (Integer.parseInt(ErrorCode) <= 0)
		{
			Result = GetNext(curEqpType, curEqpID, ldpId, ldpType);
		}
		doc = XMLDocUtils.fromXML(Result, false);
		ele = doc.getDocumentElement();
		// 逐个查找下一设备，直到取不到结果为止
		while (true)
		{
			String tempType = "";
			String tempID = "";
			// Once a reply has no Row or Field, reading it throws and the walk stops. It also
			// stops when a reply names a device already visited. Rows already added are kept.
			try
			{
				Element content = (Element) ele.getElementsByTagName("Data")
						.item(0);
				// Only the first Row of a reply is used: its first Field is read as the next type
				// and its second as the next ID.
				Element row = (Element) ele.getElementsByTagName("Row").item(0);
				Element Field = (Element) row.getElementsByTagName("Field")
						.item(0);
				tempType = Field.getAttribute("Value");
				Field = (Element) row.getElementsByTagName("Field").item(1);
				tempID = Field.getAttribute("Value");
				if (visited(vct, tempType, tempID))
					break;
				// The pair is recorded before the row is built, so the size-4 and size-3 reads
				// below find the device just left.
				vct.add(tempType);
				vct.add(tempID);

				// Type 315 devices are resolved through GetEqp with their own code mapping, where
				// 302 maps to outdoors_error76 rather than 75. Type 802 devices take their number
				// and ID from GetSectByPair and always get outdoors_error72. Any other type keeps
				// the nodeId, nodeName and nodeNo of the previous row.
				if (tempType.equals("315"))
				{
					nodeId = GetEqp.GetEqpID(tempType, tempID);
					nodeName = GetEqp.GetEqpType(tempType, tempID);
					nodeNo = GetEqp.GetEqpNo(tempType, tempID);
					if (nodeName.equals("803"))
						nodeName = outdoors_error73;

					if (nodeName.equals("804"))
						nodeName = outdoors_error74;

					if (nodeName.equals("302"))
						nodeName = outdoors_error76;
				} else if (tempType.equals("802"))
				{
					nodeNo = GetSectByPair.GetSect(tempID, tempType).GetName();
					nodeId = GetSectByPair.GetSect(tempID, tempType).GetID();
					String sectType = "801";
					nodeName = outdoors_error72;
				}

				Node = dom.createElement("Row");
				Nodes.appendChild(Node);
				Symbol = dom.createElement("Field");
				Symbol.setAttribute("Name", "EPT_TYPE");
				Symbol.setAttribute("Value", tempType);
				Node.appendChild(Symbol);

				Symbol = dom.createElement("Field");
				Symbol.setAttribute("Name", "EPT_ID");
				Symbol.setAttribute("Value", tempID);
				Node.appendChild(Symbol);

				Symbol = dom.createElement("Field");
				Symbol.setAttribute("Name", "NODE_TYPE");
				Symbol.setAttribute("Value", nodeName);
				Node.appendChild(Symbol);

				Symbol = dom.createElement("Field");
				Symbol.setAttribute("Name", "NODE_ID");
				Symbol.setAttribute("Value", nodeId);
				Node.appendChild(Symbol);

				Symbol = dom.createElement("Field");
				Symbol.setAttribute("Name", "NODE_NO");
				Symbol.setAttribute("Value", nodeNo);
				Node.appendChild(Symbol);
			} catch (Exception e)
			{
				e.printStackTrace();
				break;
			}

			curEqpType = tempType;
			curEqpID = tempID;

			// Example: after start 315/A and next 802/B, vct is [315, A, 802, B] with size 4.
			// ldpId becomes 315 and ldpType becomes A, so the next call is GetNextByConnLine(802,
			// B, 315, A).
			ldpId = (String) vct.get(vct.size() - 4);
			ldpType = (String) vct.get(vct.size() - 3);

			Result = GetNextByConnLine(curEqpType, curEqpID, ldpId, ldpType);

			doc = XMLDocUtils.fromXML(Result, false);
			ele = doc.getDocumentElement();
			ErrorFlag = (Element) ele.getElementsByTagName("ErrorFlag")
					.item(0);
			ErrorCode = ErrorFlag.getAttribute("Value");
			if (Integer.parseInt(ErrorCode) <= 0)
			{
				Result = GetNext(curEqpType, curEqpID, ldpId, ldpType);
			}
			doc = XMLDocUtils.fromXML(Result, false);
			ele = doc.getDocumentElement();
		}

		// Every row collected is returned, including when the walk ended on an exception.
		setOutputContent(Nodes);
	}

	/**
	 * Scans only even indices, and the i + 1 < size bound keeps an unpaired trailing entry from
	 * being read. Example: with [315, A, 802, B], visited(802, B) matches at i = 2 and returns
	 * true, while visited(802, A) returns false.
	 */
	private static boolean visited(Vector vct, String type, String id)
	{
		for (int i = 0; i + 1 < vct.size(); i += 2)
		{
			if (type.equals(vct.get(i)) && id.equals(vct.get(i + 1)))
				return true;
		}
		return false;
	}

	/**
	 * Runs processBuiz on a fixed two-field input, then prints the output XML and the elapsed
	 * milliseconds.
	 */
	public static void main(String[] args)
	{
		String inputFlow = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Fields><Field Value=\"315\" Type=\"java.lang.String\"/><Field Value=\"000103150000000003866255\" Type=\"java.lang.String\"/></Fields>";
		try
		{
			ConfigRoad config = new ConfigRoad();
			DOMDataBusImpl dom = new DOMDataBusImpl(inputFlow);
			config.init(dom, null, null);
			long startTime = System.currentTimeMillis();
			config.processBuiz();
			System.out.println(dom.outputToXML());
			System.out.println(System.currentTimeMillis() - startTime);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
