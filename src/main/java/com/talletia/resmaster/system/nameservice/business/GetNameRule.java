/*
 * Looks up the active naming rules for one resource type and property and returns them as XML.
 * processBuiz reads the ResTypeID and PropertyID fields from the input, builds a PUB_NAME_RULE
 * query with DELETE_STATE = 0 and both ids, runs it through AbstractRMEDAOImpl, and writes one
 * Field element per returned row under Output/Rule. When the input root carries
 * GetSerialNoCount="1", each rule also gets a SERIALNOCOUNT attribute from NamingDAOOracle. main
 * runs the handler on a hand-built input through a DOMDataBusImpl.
 */
package com.talletia.resmaster.system.nameservice.business;

import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.nameservice.dao.AbstractRMEDAOImpl;
import com.talletia.resmaster.system.nameservice.dao.NamingDAOOracle;
import com.talletia.resmaster.system.nameservice.model.ValueModel;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** <p>类型 java类.</p>
 *  <p>功能 依据资源类型和属性id获构成该属性的所有构成规则.</p>
 *  <p>用法 
 *      输入参数
 *          <?xml version="1.0" encoding="GB2312"?>
 *              <Fields>
 *                  <Field Name="ResTypeID" Value="301"/>
 *                  <Field Name="PropertyID" Value="773"/>
 *              </Fields>
 *
 *      输出参数
 *          <?xml version="1.0" encoding="GB2312"?>
 *              <Output>
 *                  <Rule>
 *                     <Field RULE_ID="1087761" RULE_DESC="多个值以逗号隔开『,』隔开" USEAGE="2" RES_TYPE_ID="301" PROPERTY_ID="773"/>
 *                  </Rule> 
 *             </Output>
 *  </p>
 */
  
public class GetNameRule extends BuizLogicHandler {

	private static final String XML_INPUT_FIELDS="Fields";
	private static final String XML_INPUT_FIELD="Field";
	private static final String XML_INPUT_NAME="Name";
	private static final String XML_INPUT_VALUE="Value";
	
	private static final String XML_OUTPUT_DESCRIPTION="Description";

  
	public GetNameRule() {
	}
	
	/**
	 * <p>方法. 虚函数处理业务逻辑.
	 */
 	public void processBuiz() throws XMLDocException, AppException {
 		Element elem0 = (Element)getInputContent();
		// Only the exact string "1" turns on the per-rule serial-number count; any other value, or
		// a missing attribute, leaves it off.
		String getSerialNoCount = elem0.getAttribute("GetSerialNoCount");
		boolean bl_Serial = false;
		if(getSerialNoCount != null && getSerialNoCount.equals("1"))
			bl_Serial = true;
		// getElementsByTagName searches all descendants, so Field elements nested at any depth are
		// read too.
		NodeList elems0 = elem0.getElementsByTagName(this.XML_INPUT_FIELD);

		int len0 = elems0.getLength();
     	Element elem;	
		//查询条件
 		ValueModel vinput = new ValueModel("");				//输入Model

		String sLogicalOperator = "";	//某次输入查询条件的逻辑连接符
		String sOperator = "";			//某次输入查询条件的运算符
		String fieldName = "";			//某次输入查询条件的字段名称
		String fieldValue = "";			//某次输入查询条件的字段值
		
		//保存其中的名称元素值，本例中是名称值（字串）
		String RESTYPEID = "";
		String PROPERTYID = "";
		
		int fieldindex = 1;
		
 		for(int i = 0; i < len0; i ++){
			elem = (Element )elems0.item(i);
			fieldName = elem .getAttribute(this.XML_INPUT_NAME);
			fieldValue = elem .getAttribute(this.XML_INPUT_VALUE);
			// Names match case-insensitively, a repeated name keeps its last value, and other
			// names are ignored; an id that never appears stays "" and is still used as the
			// condition value.
			if (fieldName.equalsIgnoreCase("ResTypeID")) {
				RESTYPEID = fieldValue;
			} else if (fieldName.equalsIgnoreCase("PropertyID")) {
				PROPERTYID = fieldValue;
			}
			
 		}
		
		ValueModel vrule = new ValueModel("PUB_NAME_RULE");

		// Three equality conditions are set up: DELETE_STATE = 0, RES_TYPE_ID and PROPERTY_ID; the
		// first two carry "and" as their link word, the last one none.
		vrule.setKeyFieldValue("DELETE_STATE","0");
		vrule.setkeyFieldoperValue("DELETE_STATE","=");
		vrule.setlinkedcondition("DELETE_STATE","and");
		vrule.setKeyFieldValue("RES_TYPE_ID",RESTYPEID);
		vrule.setkeyFieldoperValue("RES_TYPE_ID","=");
		vrule.setlinkedcondition("RES_TYPE_ID","and");
		vrule.setKeyFieldValue("PROPERTY_ID",PROPERTYID);
		vrule.setkeyFieldoperValue("PROPERTY_ID","=");
		// Only these three columns are requested as result fields.
		vrule.appendResultField("RULE_ID");
		vrule.appendResultField("USEAGE");
		vrule.appendResultField("RULE_DESC");
		AbstractRMEDAOImpl dao = new AbstractRMEDAOImpl();	
		Iterator iter = dao.getModel(vrule).iterator();

		// The Rule wrapper is created before the loop, so an empty result still yields an Output
		// holding one empty Rule.
		Element elemRoot = getDOM().createElement("Output");
		Element elemfield = getDOM().createElement("Rule");				
		elem = null;
		elemRoot.appendChild(elemfield);
		
		while(iter.hasNext()) {
			// vrule is reused to hold each result row, since the query model is no longer needed.
			vrule = (ValueModel )iter.next();
			elem = getDOM().createElement("Field");
			// RULE_ID, RES_TYPE_ID and PROPERTY_ID are written only when present, while RULE_DESC
			// defaults to "" and USEAGE to "0".
			if (vrule.getFieldValue("RULE_ID")!=null)
				elem.setAttribute("RULE_ID",vrule.getFieldValue("RULE_ID").toString());
			if (vrule.getFieldValue("RULE_DESC")!=null)
				elem.setAttribute("RULE_DESC",vrule.getFieldValue("RULE_DESC").toString());
			else 
				elem.setAttribute("RULE_DESC","");
			if (vrule.getFieldValue("RES_TYPE_ID")!=null)
				elem.setAttribute("RES_TYPE_ID",vrule.getFieldValue("RES_TYPE_ID").toString());
			if (vrule.getFieldValue("PROPERTY_ID")!=null)
				elem.setAttribute("PROPERTY_ID", vrule.getFieldValue("PROPERTY_ID").toString());
			if (vrule.getFieldValue("USEAGE")!=null)
				elem.setAttribute("USEAGE", vrule.getFieldValue("USEAGE").toString());
			else 
				elem.setAttribute("USEAGE", "0");
			//获取起始编号配置情况
			if (bl_Serial == true && vrule.getFieldValue("RULE_ID").toString() != null){
				String rule_id = vrule.getFieldValue("RULE_ID").toString();
				NamingDAOOracle namedao = new NamingDAOOracle();
				String serialno_cnt = namedao.GetSerialNoOptionCount(rule_id);
				elem.setAttribute("SERIALNOCOUNT", serialno_cnt);
			}
			elemfield.appendChild(elem);
		}
		setOutputContent(elemRoot );

 	}

	/**
	 * <p>方法. 测试方法.
	 */
	public static void main(String[] args) {

		// Sample input with ResTypeID 301 and PropertyID 773; processBuiz ignores the Type
		// attribute.
		StringBuffer inputstr = new StringBuffer();
		inputstr.append("<?xml version=\"1.0\" encoding=\"GB2312\"?>" ) ;
		inputstr.append("<Fields>" ) ;
		inputstr.append("<Field Name=\"ResTypeID\" Value=\"301\" Type=\"java.lang.String\"/>" ) ;
		inputstr.append("<Field Name=\"PropertyID\" Value=\"773\" Type=\"java.lang.String\"/>" ) ;
		inputstr.append("</Fields>" ) ;

		Debug.println(inputstr.toString());

    	GetNameRule getNameRule = new GetNameRule();
 		try {
			DOMDataBusImpl db = new DOMDataBusImpl(inputstr.toString());
      		// init binds the handler to the bus before processBuiz runs, and the output is then
      		// read back from that same bus.
      		getNameRule.init(db,null,null);
      		getNameRule.processBuiz();
			Debug.println(db.outputToXML());
    
		} catch (Exception e) {
			e.printStackTrace();
		}

 	}
 	
	/**
	 * Prints each field name and value of a ValueModel between dashed lines.
	 */
	private static void Print(ValueModel vmResult) {
		Iterator iter1 = vmResult.getAllFieldNames();
		Debug.println("-------"+vmResult.getModelName()+"---------");
            while (iter1.hasNext()) {
                String Key1 = (String) iter1.next();
                Debug.println(Key1 + " = " + vmResult.getFieldValue(Key1));
            }
        Debug.println("--------------------------");
	}
  
}
