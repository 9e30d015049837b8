/*
 * Reads named Param elements from the handler's input XML and collects a rack-type code, a
 * speciality, a resource-type id and several filter strings. It then asks TempGetByResTypeDao for
 * matching template models. The rack-type code chooses which model class writes the list into the
 * DOM: 302 goes to RackTempModel, 305 to ShelfTempModel, and 308 to CardTempModel, which also
 * receives the resource-type id. The result is wrapped in an Output element with an ErrorFlag and
 * handed back through setOutputContent.
 */
package com.talletia.resmaster.rme.tempModelManager.business;

import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.tempModelManager.dao.TempGetByResTypeDao;
import com.talletia.resmaster.rme.tempModelManager.model.CardTempModel;
import com.talletia.resmaster.rme.tempModelManager.model.RackTempModel;
import com.talletia.resmaster.rme.tempModelManager.model.ShelfTempModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TempModelManage extends BuizLogicHandler {

	public void processBuiz() throws AppException, XMLDocException {

		// 获取输入内容
		Element me = (Element) this.getInputContent();
		Document dom = this.getDOM();
		
		// This matches every descendant named Param, and the Name attribute is compared without
		// regard to case. If a name repeats, the later value overwrites the earlier one.
		NodeList NodeList = me.getElementsByTagName("Param");
		int rackTypeNum = 0;
		int resTypeId = -1;
		// Parameters that are not supplied stay as empty strings, and those empty strings are
		// passed on to the DAO.
		String rackType = "", specialityId = "", rackTypeId = "", seqId = "", propertyValue = "";
		String resTypeIdStr = "", rackModel = "", tempCombDesc ="", modifyOp = "";
		int ParamnodeCount = NodeList.getLength();
		for (int i = 0; i < ParamnodeCount; i++) {
			String paramName = ((Element) NodeList.item(i)).getAttribute("Name");
			if (paramName.equalsIgnoreCase("RACK_TYPE")) {
				rackType = ((Element) NodeList.item(i)).getAttribute("Value");
			} else if (paramName.equalsIgnoreCase("SPECIALITY_ID")) {
				specialityId = ((Element) NodeList.item(i)).getAttribute("Value");
			}else if(paramName.equalsIgnoreCase("RES_TYPE_ID")){
				resTypeIdStr = ((Element) NodeList.item(i)).getAttribute("Value");
			}else if(paramName.equalsIgnoreCase("RACK_MODEL")){
				rackModel = ((Element) NodeList.item(i)).getAttribute("Value");
			}else if(paramName.equalsIgnoreCase("TEMP_COMB_DESC")){
				tempCombDesc = ((Element) NodeList.item(i)).getAttribute("Value");
			}else if(paramName.equalsIgnoreCase("SEQ_ID")){
				seqId = ((Element) NodeList.item(i)).getAttribute("Value");
			}else if(paramName.equalsIgnoreCase("MODIFY_OP")){
				modifyOp = ((Element) NodeList.item(i)).getAttribute("Value");
			}
		}
		// RES_TYPE_ID must be present and numeric. If it is absent, parseInt receives "" and
		// throws NumberFormatException before any query is made.
		resTypeId = Integer.parseInt(resTypeIdStr);
		// A second pass is needed because RACK_TYPE_ID and PROPERTY_VALUE count only when the rack
		// type is 308, and RACK_TYPE may come after them in the list. With the sample in main,
		// RACK_TYPE is 305, so both values stay "".
		for (int i = 0; i < ParamnodeCount; i++) {
			String paramName = ((Element) NodeList.item(i)).getAttribute("Name");
			// If RACK_TYPE is empty, rackTypeNum stays 0. The switch below then matches no case.
			if(!rackType.equalsIgnoreCase("")){
				rackTypeNum = Integer.parseInt(rackType);
				if (rackTypeNum == 308 && paramName.equalsIgnoreCase("RACK_TYPE_ID")) {
					rackTypeId = ((Element) NodeList.item(i)).getAttribute("Value");
				}
				if (rackTypeNum == 308 && paramName.equalsIgnoreCase("PROPERTY_VALUE")) {
					propertyValue = ((Element) NodeList.item(i)).getAttribute("Value");
				}
			}
		}
		Debug.println(RMEConstants.RME_error59 +":"+ rackType + RMEConstants.RME_error77 +":"+ specialityId
		+RMEConstants.RME_error183+":"+ rackTypeId + RMEConstants.RME_error184+":"+ propertyValue);
		// 根据条件获取模板数据
		TempGetByResTypeDao dao = new TempGetByResTypeDao();

		List tempModels = dao.getTemp(rackTypeNum, specialityId, rackTypeId, propertyValue, rackModel, tempCombDesc, seqId, modifyOp);
		Element countE = null;
		// Any code other than 302, 305 or 308 leaves countE null, so Output holds only the
		// ErrorFlag.
		switch (rackTypeNum) {
		case 302:
			countE = RackTempModel.toDOM(dom, tempModels);
			break;
		case 305:
			countE = ShelfTempModel.toDOM(dom, tempModels);
			break;
		case 308:
			countE = CardTempModel.toDOM(dom, tempModels, resTypeId);
			break;
		}
		Element sumOutput = this.getDOM().createElement("Output");
		Element error = this.getDOM().createElement("ErrorFlag");
		// The flag is set to "1" on every path, whether or not a case matched.
		error.setAttribute("Value", "1");
		error.setAttribute("Description", RMEConstants.RME_error22);
		sumOutput.appendChild(error);
		if (countE != null) {
			sumOutput.appendChild(countE);
		}
		this.setOutputContent(sumOutput);
	}
	
	public static void main(String[] args) {
		TempModelManage tempModelManage = new TempModelManage();
		try {
			StringBuffer sb  = new StringBuffer();
			// The sample request uses RACK_TYPE 305, so it follows the ShelfTempModel path.
			// RES_TYPE_ID is "0", which parses without error.
			sb.append("<?xml version=\"1.0\" encoding=\"GB2312\"?>")
			.append("<Objectaction>")
				.append("<Action Name=\"query\" Restypeid=\"9863\" StartIndex=\"0\" StepSize=\"0\">")
					.append("<Params>")
						.append("<Param PropertyId=\"123768\" Name=\"RACK_TYPE_ID\" Value=\"\" Type=\"4\" Condition=\"=\"/>")
						.append("<Param PropertyId=\"125534\" Name=\"SEQ_ID\" Value=\"\" Type=\"4\" Condition=\"like\"/>")
	                    .append("<Param PropertyId=\"125535\" Name=\"TEMP_COMB_DESC\" Value=\"\" Type=\"4\" Condition=\"like\"/>")
	                    .append("<Param PropertyId=\"125454\" Name=\"RACK_MODEL\" Value=\"\" Type=\"4\" Condition=\"like\"/>")
	                    .append("<Param PropertyId=\"123767\" Name=\"RACK_TYPE\" Value=\"305\" Type=\"1\" Condition=\"=\"/>")
	                    .append("<Param PropertyId=\"123769\" Name=\"SPECIALITY_ID\" Value=\"50\" Type=\"1\" Condition=\"NullValue\"/>")
	                    .append("<Param PropertyId=\"123770\" Name=\"PROPERTY_VALUE\" Value=\"0\" Type=\"1\" Condition=\"NullValue\"/>")
	                    .append("<Param PropertyId=\"125457\" Name=\"RES_TYPE_ID\" Value=\"0\" Type=\"1\" Condition=\"=\"/>")
	                .append("</Params>")
                .append("</Action>")
            .append("</Objectaction>");
			
			DOMDataBusImpl data = new DOMDataBusImpl(sb.toString());
			
			// processBuiz reads its input and DOM through the handler, so the parsed request is
			// attached with init first.
			tempModelManage.init(data, null, null);
			
			tempModelManage.processBuiz();
			// This prints the data bus output after processBuiz has set the Output element.
			Debug.println(data.outputToXML());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
