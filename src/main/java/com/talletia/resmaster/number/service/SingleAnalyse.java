/*
 * Checks whether a single number is valid under a rule through AnalyseDao and returns a true or
 * false result element. performService reads param 1 as the code and param 2 as the rule id, and
 * rejects the first one that is missing. It then calls singleAnalyse and maps 0 to true and
 * anything else to false. Any exception becomes an error node instead of being thrown.
 */
package com.talletia.resmaster.number.service;

import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.number.dao.AnalyseDao;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/*
 * 单号码有效性分析
 */

public class SingleAnalyse implements TransService {
	/**
	 * Static DAO shared by every instance and every call.
	 */
	private static AnalyseDao anadao= new AnalyseDao();
	public SingleAnalyse() {
		
	}

	public Element performService(Element inputParam, Document doc)
			throws TransAppException {
		if (inputParam == null || doc == null) {
			// 必须的参数为空
			return TransXMLUtils.getErrorNode(doc, "输入为空！", "",
					"");
		}
		String codestart;
		String ruleid;
		String resultCode = "F";
		String resultMessage = null;
		Element resultData = null;
		try {
			
			TransParseInput parseInput = new TransParseInput(inputParam);
			//取得各参数值
			codestart = parseInput.getValueByID("1");
			ruleid = parseInput.getValueByID("2");

			// Param 1 is checked first, so when both params are missing only the codeid error is
			// returned.
			if (codestart == null || codestart.equals("")) {
				// 必须的参数为空
				return TransXMLUtils.getErrorNode(doc, "传入参数codeid为空", "", "");
			}
			else if (ruleid == null || ruleid.equals("")) {
				// 必须的参数为空
				return TransXMLUtils.getErrorNode(doc, "传入参数ruleid为空", "", "");
			}

			/*
			 * 开始分析数据
			 */
			int anares = anadao.singleAnalyse(codestart,ruleid);
			resultData = doc.createElement(TransXMLUtils.NODE_RESULTDATA);
			Element outputNode = doc.createElement(TransXMLUtils.NODE_OUTPUT);
			// Only 0 counts as valid; every other return value yields false.
			if (anares == 0){
				outputNode.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");
			}
			else{
				outputNode.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "false");
			}
			resultData.appendChild(outputNode);
			return resultData;

		} catch (Exception e) {
			// The log gets e.toString() while the returned node gets only e.getMessage(). The
			// caller therefore sees the message without the exception class, and the text null
			// when the exception has no message.
			TransPubTools.PrintToFile("data提示", "业务接口处理失败：" + e.toString());
			return TransXMLUtils.getErrorNode(doc, "业务接口处理失败：" + e.getMessage(), "", "");
		}

	}

	/**
	 * Runs the service on a sample code and rule and prints the input and elapsed time; the
	 * returned element is not printed.
	 */
	public static void main(String args[]) {
		TransPubTools.debugFlag = true;
		Element input = null;
		Element out = null;
		Document doc = null;
		try {
			String inputXml = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
					+ "<operation>"
				    + "<input maintype= \"Number\" subtype =\"num_ana_single\" >"
					+ "<param id= \"1\" value= \"000160000000000000000097\" type=\"string\" />" 
					+ "<param id= \"2\" value= \"000160120000000000000001\" type=\"string\" />"		
					+ "</input>" + "</operation>";
			doc = XMLDocUtils.fromXML(inputXml, false);

			input = TransXMLUtils.getChild(doc, "input");
			System.out.println("***************input********************");
			System.out.println(input);

			SingleAnalyse mm = new SingleAnalyse();
			long start = System.currentTimeMillis();
			out = mm.performService(input, doc);
			System.out.println("time:"+(System.currentTimeMillis()-start));
			System.out.println("***************result********************");

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

}
