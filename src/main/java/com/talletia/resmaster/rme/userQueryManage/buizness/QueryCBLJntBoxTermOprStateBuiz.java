package com.talletia.resmaster.rme.userQueryManage.buizness;

import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.userQueryManage.dao.QueryCBLJntBoxTermOprStateDao;
import com.talletia.resmaster.rme.userQueryManage.model.CblJntBoxTermOprStateModel;
import com.talletia.resmaster.rme.userQueryManage.model.QueryParamModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class QueryCBLJntBoxTermOprStateBuiz extends BuizLogicHandler {

	public QueryCBLJntBoxTermOprStateBuiz() {
		super();
	}

	/**
	 * Builds a sample request with region authority, StepSize 0 and three Params, runs processBuiz
	 * on it, and prints the resulting data bus XML.
	 */
	public static void main(String[] args) {
		QueryCBLJntBoxTermOprStateBuiz objBuiz = new QueryCBLJntBoxTermOprStateBuiz();
		try {
			StringBuffer sb = new StringBuffer();
			sb.append("<?xml version=\"1.0\" encoding=\"GB2312\"?>")
			.append("<Objectaction>")
			.append("<Action Name=\"query\" Restypeid=\"11050\" StartIndex=\"0\" StepSize=\"0\" SaveData=\"0\">")

			.append("<authority>")
			.append("<regions>")
			.append("<region id=\"000102000000000000007127\" name=\"南京市\" superid=\"000102000000000000007126\"/>")
			.append("<region id=\"000102000000000000007127\" name=\"南京市\" superid=\"000102000000000000007126\"/>")
			.append("<region id=\"000102000000000000007127\" name=\"南京市\" superid=\"000102000000000000007126\"/>")
			.append("<region id=\"000102000000000000007141\" name=\"高淳县\" superid=\"000102000000000000007127\"/>")
			.append("<region id=\"000102000000000000007142\" name=\"江宁区\" superid=\"000102000000000000007127\"/>")
			.append("<region id=\"000102000000000000007144\" name=\"溧水县\" superid=\"000102000000000000007127\"/>")
			.append("<region id=\"000102000000000000007145\" name=\"六合区\" superid=\"000102000000000000007127\"/>")
			.append("<region id=\"000102000000000000007396\" name=\"玄武区\" superid=\"000102000000000000007127\"/>")
			.append("<region id=\"000102000000000000007397\" name=\"白下区\" superid=\"000102000000000000007127\"/>")
			.append("<region id=\"000102000000000000007400\" name=\"鼓楼区\" superid=\"000102000000000000007127\"/>")
			.append("<region id=\"000102000000000000007401\" name=\"建邺区\" superid=\"000102000000000000007127\"/>")
			.append("<region id=\"000102000000000000007402\" name=\"浦口区\" superid=\"000102000000000000007127\"/>")
			.append("<region id=\"000102000000000000007403\" name=\"雨花台区\" superid=\"000102000000000000007127\"/>")
			.append("<region id=\"000102000000000000007405\" name=\"下关区\" superid=\"000102000000000000007127\"/>")
			.append("<region id=\"000102000000000000007406\" name=\"栖霞区\" superid=\"000102000000000000007127\"/>")
			.append("<region id=\"000102000000000000007407\" name=\"秦淮区\" superid=\"000102000000000000007127\"/>")
			.append("</regions>")
			.append("<specialities>")
			.append("<speciality id=\"-1\" name=\"无限制\" superid=\"0\"/>")
			.append("</specialities>")
			.append("</authority>")
			
			.append("<Params>")
			
			.append("<Param PropertyId=\"130253\" Name=\"JNT_BOX_NO\" Value=\"\" Type=\"4\" Condition=\"like\"/>")
			.append("<Param PropertyId=\"130254\" Name=\"JNT_BOX_NAME\" Value=\"%天同苑4楼%\" Type=\"4\" Condition=\"like\"/>")
			.append("<Param PropertyId=\"130255\" Name=\"REGION_NAME\" Value=\"\" Type=\"4\" Condition=\"like\"/>")
			.append("</Params>")
			.append("</Action>").append("</Objectaction>");
			DOMDataBusImpl dataBus = new DOMDataBusImpl(sb.toString());
			objBuiz.init(dataBus, null, null);
			objBuiz.processBuiz();
			Debug.println(dataBus.outputToXML());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * (非 Javadoc)
	 * @see com.talletia.resmaster.system.handlers.BuizLogicHandler#processBuiz()
	 */
	@Override
	public void processBuiz() throws AppException, XMLDocException {
		// getElementsByTagName searches all descendants, so Action, Param and region elements are
		// found at any depth below this root.
		Element root = (Element) this.getInputContent();
		int nStartIndex = 0;
		int nStepCount = 0;
		String sFetchTotalRecord = "";

		//Dom document
		Document oDom = this.getDOM();

		NodeList oActionTagNodes = root.getElementsByTagName("Action");
		// Without an Action element, the query runs with start 0, step 0 and an empty SaveData.
		// With one, a missing or non-numeric StartIndex or StepSize makes parseInt throw
		// NumberFormatException out of this method.
		if (oActionTagNodes.getLength() > 0) {
			Element oActionTagNode = (Element) oActionTagNodes.item(0);
			nStartIndex = Integer.parseInt(oActionTagNode
					.getAttribute("StartIndex"));
			nStepCount = Integer
					.parseInt(oActionTagNode.getAttribute("StepSize"));
			// SaveData is passed to doQuery unparsed, as sFetchTotalRecord.
			sFetchTotalRecord = oActionTagNode.getAttribute("SaveData");
		}
		NodeList nodes = root.getElementsByTagName("Param");
		int nodeLen = nodes.getLength();

		// There is one model per recognised Name. A repeated Name reuses the same object, so its
		// last values win and the list holds that object twice.
		QueryParamModel cblModel = new QueryParamModel();
		QueryParamModel ductModel = new QueryParamModel();
		QueryParamModel regionModel = new QueryParamModel();
		
		List paramsList = new ArrayList();
		for (int i = 0; i < nodeLen; i++) {
			// Unrecognised names are skipped and names match case-insensitively. Every attribute
			// is trimmed before it is stored, so a Value of " x " is passed as "x".
			String name = ((Element) nodes.item(i)).getAttribute("Name");//condition name
			String value = ((Element) nodes.item(i)).getAttribute("Value");//condition value
			String condition = ((Element) nodes.item(i)).getAttribute("Condition");//condition
			String propertyId = ((Element) nodes.item(i)).getAttribute("PropertyId");//property id
			String paramType = ((Element) nodes.item(i)).getAttribute("Type");//condition type

			if(name.equalsIgnoreCase("JNT_BOX_NO")){
				ductModel.setName(name.trim())
					.setPropertyId(propertyId.trim())
					.setType(paramType.trim())
					.setValue(value.trim())
					.setCondition(condition.trim());
				// paramsList keeps document order and carries every matched filter, even one with
				// an empty Value, like JNT_BOX_NO in the sample.
				paramsList.add(ductModel);
			}		
			else if(name.equalsIgnoreCase("JNT_BOX_NAME")){
				cblModel.setName(name.trim())
					.setPropertyId(propertyId.trim())
					.setType(paramType.trim())
					.setValue(value.trim())
					.setCondition(condition.trim());
				paramsList.add(cblModel);
			}
			else if(name.equalsIgnoreCase("REGION_NAME")){//REGION_NAME
				// REGION_NAME is kept out of paramsList and passed to doQuery on its own. If no
				// such Param exists, a default-constructed model is passed.
				regionModel.setName(name.trim())
				.setPropertyId(propertyId.trim())
				.setType(paramType.trim())
				.setValue(value.trim())
				.setCondition(condition.trim());
			}
		}

		List regionIdArray = new ArrayList();
		// Region ids are copied as given, duplicates included: the sample's sixteen region
		// elements, three of them identical, yield sixteen ids.
		NodeList nodeList = root.getElementsByTagName("region");
		int nodeCount = nodeList.getLength();
		for(int i = 0; i < nodeCount; i++){
			String sId = ((Element)nodeList.item(i)).getAttribute("id");
			regionIdArray.add(sId);
		}

		ArrayList outList = new ArrayList();
		// toArray with a zero-length String array yields a String[]. With no region elements, the
		// result is an empty array, not null.
		String szRegionId[] = (String [])regionIdArray.toArray(new String[0]);
		int nCount = new QueryCBLJntBoxTermOprStateDao().doQuery(outList,paramsList, regionModel, 
				szRegionId, nStartIndex, nStepCount, sFetchTotalRecord);
		
		Element recordSet = null;
		recordSet = CblJntBoxTermOprStateModel.toDOM(oDom,outList,nStartIndex,nCount);

		Element retElement = this.getDOM().createElement("Output");//return field
		
		Element elementTagError = this.getDOM().createElement("ErrorFlag");
		// Value 1 is set unconditionally; no path in this method builds an ErrorFlag for failure.
		elementTagError.setAttribute("Value", "1");
		elementTagError.setAttribute("Description", RMEConstants.RME_error22);//最终全局操作成功结果信息
		retElement.appendChild(elementTagError);//<ErrorFlag Value="1" Description="操作成功"/>
		// ErrorFlag is appended before the record set, which fixes the child order of Output.
		retElement.appendChild(recordSet);
		
		this.setOutputContent(retElement);
	}

}
