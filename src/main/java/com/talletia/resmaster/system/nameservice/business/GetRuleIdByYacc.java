/*
 * Works out which naming rule id applies to one property of a resource, given the resource's
 * current property values. processBuiz sorts the input Field elements into parent type, parent
 * object id, resource type, target property id and a list of the other non-empty property values.
 * It passes them to a Naming instance and asks getNameRuleByYacc for the target property. The
 * answer goes out as the RuleId attribute of Output/Rule. main feeds a sample field set through a
 * DOMDataBusImpl.
 */
package com.talletia.resmaster.system.nameservice.business;

import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.nameservice.model.ValueModel;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**根据表达式查询构成该字段的RULEID<p>
 */
public class GetRuleIdByYacc extends BuizLogicHandler {
	private static final String XML_INPUT_NAME = "Name";
	private static final String XML_INPUT_VALUE = "Value";
	private static final String XML_INPUT_DISPLAYSTYLE = "DisplayStyle";
	private static final String XML_INPUT_TYPE = "Type";
	private static final String XML_INPUT_FIELDS = "Fields";
	private static final String XML_INPUT_FIELD = "Field";

	private static final String XML_OUTPUT_DESCRIPTION = "Description";

	/**
	 * 默认构造函数
	 * 
	 */
	public GetRuleIdByYacc() {
	}

	/**
	 * <p>
	 * 业务处理方法
	 */
	public void processBuiz() throws XMLDocException, AppException {

		Element elem0 = (Element) getInputContent();
		NodeList elems0 = elem0.getElementsByTagName(XML_INPUT_FIELD);
		Element elem = null;
		
		// 查询条件
		ValueModel vcond = new ValueModel();
		ValueModel vrescond = new ValueModel();
		String sLogicalOperator = "";
		String sOperator = "";
		String fieldName = "";
		String fieldValue = "";
		String displaystyle = "";
		String fieldtype = "";
		int objType = 0;
		String objId = "";
		int typeid = 0;
		int propertyid = 0;
		boolean islookup = true;
		Collection proplist = new ArrayList();
		
		// The four reserved names are compared case-insensitively, and an empty value keeps the
		// default, so objType, typeid and propertyid stay 0 and objId stays "".
		for (int i = 0; i < elems0.getLength(); i++) {
			elem = (Element) elems0.item(i);
			fieldName = elem.getAttribute(XML_INPUT_NAME);
			fieldValue = elem.getAttribute(XML_INPUT_VALUE);
			displaystyle = elem.getAttribute(XML_INPUT_DISPLAYSTYLE);
			
			// Integer.parseInt throws NumberFormatException on a non-numeric value, and
			// processBuiz then ends without setting any output.
			if (fieldName.equalsIgnoreCase("parentResTypeID")) {
				if (!fieldValue.equalsIgnoreCase(""))
					objType = Integer.parseInt(fieldValue);
			} else if (fieldName.equalsIgnoreCase("parentResObjectID")) {
				if (!fieldValue.equalsIgnoreCase(""))
					objId = fieldValue;
			} else if (fieldName.equalsIgnoreCase("resTypeID")) {
				if (!fieldValue.equalsIgnoreCase(""))
					typeid = Integer.parseInt(fieldValue);
			} else if (fieldName.equalsIgnoreCase("PropertyID")) {
				if (!fieldValue.equalsIgnoreCase(""))
					propertyid = Integer.parseInt(fieldValue);
			} else {
				if (!fieldValue.equals("")) {
					PropertyModel pty = new PropertyModel(Integer.parseInt(fieldName), "",
							4, fieldValue);
					proplist.add(pty);
				}
			}
		}

		// 查询配置文件
		if (proplist != null) {
			// toArray with a zero-length array returns a new PropertyModel array sized to the
			// list, in insertion order.
			PropertyModel[] lnkproperties = (PropertyModel[]) proplist.toArray(new PropertyModel[0]);
			islookup = true;
			// Naming receives the parent type and object, the resource type, the collected
			// properties and the lookup flag, all gathered before the rule is asked for.
			Naming getnaming = new Naming(objType, objId, typeid, lnkproperties, islookup);
			// The rule id comes back as a String and is written unchanged as the RuleId attribute.
			String arulet = getnaming.getNameRuleByYacc(propertyid);
			Element elemRoot = getDOM().createElement("Output");
			Element elemfield = getDOM().createElement("Rule");
			elem = null;
			elemRoot.appendChild(elemfield );
			elemfield.setAttribute("RuleId", arulet);

			setOutputContent(elemRoot);
		}

	}

	/**
	 * 方法描述 该方法是简单测试处理过程的对象。
	 */
	public static void main(String[] args) {
		// The first sample sets parent type 205 and a parent object id, and carries many
		// properties with empty values that the loop skips.
		StringBuffer inputstr = new StringBuffer();
		inputstr
				.append("<?xml version=\"1.0\" encoding=\"GB2312\"?>" + "<Fields>"
						+ "<Field Name=\"resTypeID\" Value=\"50\"/>"
						+ "<Field Name=\"PropertyID\" Value=\"11093\"/>"
						+ "<Field Name=\"parentResTypeID\" Value=\"205\"/>"
						+ "<Field Name=\"parentResObjectID\" Value=\"000102050000000000011880\"/>"
						+ "<Field Name=\"11092\" Value=\"000100500000000000016501\" DisplayStyle=\"1\"/>"
						+ "<Field Name=\"11093\" Value=\"\" DisplayStyle=\"6\"/>"
						+ "<Field Name=\"11094\" Value=\"\" DisplayStyle=\"6\"/>"
						+ "<Field Name=\"11095\" Value=\"2080001\" DisplayStyle=\"3\"/>"
						+ "<Field Name=\"11096\" Value=\"000102050000000000011880\" DisplayStyle=\"5\"/>"
						+ "<Field Name=\"11097\" Value=\"\" DisplayStyle=\"3\"/>"
						+ "<Field Name=\"11098\" Value=\"35070006\" DisplayStyle=\"3\"/>"
						+ "<Field Name=\"11099\" Value=\"242\" DisplayStyle=\"5\"/>"
						+ "<Field Name=\"11105\" Value=\"\" DisplayStyle=\"1\"/>"
						+ "<Field Name=\"11100\" Value=\"\" DisplayStyle=\"3\"/>"
						+ "<Field Name=\"11101\" Value=\"\" DisplayStyle=\"3\"/>"
						+ "<Field Name=\"11102\" Value=\"50\" DisplayStyle=\"1\"/>"
						+ "<Field Name=\"11103\" Value=\"\" DisplayStyle=\"1\"/>"
						+ "<Field Name=\"11104\" Value=\"\" DisplayStyle=\"1\"/>"
						+ "<Field Name=\"125238\" Value=\"\" DisplayStyle=\"6\"/>"
						+ "<Field Name=\"125474\" Value=\"\" DisplayStyle=\"1\"/>" + "</Fields>");
		

		// In the second sample, parentResTypeID and parentResObjectID are blank, so objType stays
		// 0 and objId stays ""; resTypeID is 3560 and the target PropertyID is 6748.
		StringBuffer inputstr1 = new StringBuffer();
		inputstr1
				.append("<?xml version=\"1.0\" encoding=\"GB2312\"?>" + "<Fields>"
						+ "<Field Name=\"resTypeID\" Value=\"3560\"/>"
						+ "<Field Name=\"PropertyID\" Value=\"6748\"/>"
						+ "<Field Name=\"parentResTypeID\" Value=\"\"/>"
						+ "<Field Name=\"parentResObjectID\" Value=\"\"/>"
						+ "<Field Name=\"6747\" Value=\"000135600000000000022501\" DisplayStyle=\"1\"/>"
						+ "<Field Name=\"6748\" Value=\"(752HC.CJJ00PO1/GYBP/BYQ01/380VAC/O-1)-(752LM.ZTJ00Z01/LTG01/-48VDC/O-0124)\" DisplayStyle=\"6\"/>"
						+ "<Field Name=\"6749\" Value=\"0\" DisplayStyle=\"3\"/>"
						+ "<Field Name=\"6750\" Value=\"3551\" DisplayStyle=\"3\"/>"
						+ "<Field Name=\"6751\" Value=\"000135510000000000052186\" DisplayStyle=\"5\"/>"
						+ "<Field Name=\"6752\" Value=\"302\" DisplayStyle=\"3\"/>"
						+ "<Field Name=\"6753\" Value=\"000135510000000000038546\" DisplayStyle=\"5\"/>"
						+ "<Field Name=\"7594\" Value=\"\" DisplayStyle=\"1\"/>"
						+ "<Field Name=\"7595\" Value=\"\" DisplayStyle=\"1\"/>"
						+ "<Field Name=\"7596\" Value=\"\" DisplayStyle=\"1\"/>"
						+ "<Field Name=\"7597\" Value=\"3.5\" DisplayStyle=\"1\"/>"
						+ "<Field Name=\"7598\" Value=\"\" DisplayStyle=\"1\"/>"
						+ "<Field Name=\"7600\" Value=\"\" DisplayStyle=\"1\"/>"
						+ "<Field Name=\"7601\" Value=\"\" DisplayStyle=\"1\"/>"
						+ "<Field Name=\"7602\" Value=\"3550\" DisplayStyle=\"3\"/>"
						+ "<Field Name=\"7603\" Value=\"000135550000000000005246\" DisplayStyle=\"5\"/>"
						+ "<Field Name=\"7604\" Value=\"\" DisplayStyle=\"1\"/>"
						+ "<Field Name=\"7605\" Value=\"\" DisplayStyle=\"3\"/>"
						+ "<Field Name=\"7606\" Value=\"000135370000000000003354\" DisplayStyle=\"5\"/>"
						+ "<Field Name=\"7607\" Value=\"\" DisplayStyle=\"1\"/>"
						+ "<Field Name=\"7608\" Value=\"\" DisplayStyle=\"1\"/>"
						+ "<Field Name=\"7837\" Value=\"\" DisplayStyle=\"5\"/>"
						+ "<Field Name=\"124208\" Value=\"11\" DisplayStyle=\"1\"/>"
						+ "<Field Name=\"124209\" Value=\"2005-04-21 13:53:40.0\" DisplayStyle=\"c\"/>" + "</Fields>");
		
		
		Debug.println(inputstr.toString());

		GetRuleIdByYacc getNameRule = new GetRuleIdByYacc();
		try {
			// The second sample, inputstr1, is the one parsed and processed.
			DOMDataBusImpl db = new DOMDataBusImpl(inputstr1.toString());
			getNameRule.init(db, null, null);
			getNameRule.processBuiz();
			Debug.println(db.outputToXML());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
