/*
 * Checks whether a number range is valid under a rule through AnalyseDao and returns a true or
 * false result element. performService reads params 1, 2 and 3 as range start, range end and rule
 * id, and rejects the first one that is missing. It then calls rangeAnalyse and maps 0 to true and
 * any other value to false. Exceptions are logged and returned as an error node that carries the
 * exception text.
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
 * 号码区段有效性分析
 */

public class RangeAnalyse implements TransService {
	/**
	 * Static, so one DAO object is shared by all instances and calls.
	 */
	private static AnalyseDao anadao= new AnalyseDao();
	public RangeAnalyse() {
		
	}

	public Element performService(Element inputParam, Document doc)
			throws TransAppException {
		if (inputParam == null || doc == null) {
			// 必须的参数为空
			return TransXMLUtils.getErrorNode(doc, "输入为空！", "",
					"");
		}
		String codestart;
		String codeend;
		String ruleid;
		String resultCode = "F";
		String resultMessage = null;
		Element resultData = null;
		try {
			
			TransParseInput parseInput = new TransParseInput(inputParam);
			//取得各参数值
			codestart = parseInput.getValueByID("1");
			codeend = parseInput.getValueByID("2");
			ruleid = parseInput.getValueByID("3");

			// The checks run in param order, so only the first missing value is named in the
			// error. Start and end are not compared with each other here; they go to the DAO as
			// given.
			if (codestart == null || codestart.equals("")) {
				// 必须的参数为空
				return TransXMLUtils.getErrorNode(doc, "传入参数codestart为空", "", "");
			}
			else if (codeend == null || codeend.equals("")) {
				// 必须的参数为空
				return TransXMLUtils.getErrorNode(doc, "传入参数codeend为空", "", "");
			}
			else if (ruleid == null || ruleid.equals("")) {
				// 必须的参数为空
				return TransXMLUtils.getErrorNode(doc, "传入参数ruleid为空", "", "");
			}

			/*
			 * 开始分析数据
			 */
			int anares = anadao.rangeAnalyse(codestart,codeend,ruleid);
			resultData = doc.createElement(TransXMLUtils.NODE_RESULTDATA);
			Element outputNode = doc.createElement(TransXMLUtils.NODE_OUTPUT);
			// Only a return of 0 counts as a valid range; every other value yields false.
			if (anares == 0){
				outputNode.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");
			}
			else{
				outputNode.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "false");
			}
			resultData.appendChild(outputNode);
			return resultData;

		} catch (Exception e) {
			// Both the log entry and the returned error node carry e.toString(), so the caller
			// sees the exception class as well as its message.
			TransPubTools.PrintToFile("data提示", "业务接口处理失败:" + e.toString());
			return TransXMLUtils.getErrorNode(doc, "业务接口处理失败:" + e.toString(), "", "");
		}

	}

	/**
	 * Runs the service once on a sample range and rule and prints the input and elapsed time; the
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
				    + "<input maintype= \"Number\" subtype =\"num_ana_range\" >"
					+ "<param id= \"1\" value= \"87664555\" type=\"string\" />" 
					+ "<param id= \"2\" value= \"87664599\" type=\"string\" />"
					+ "<param id= \"3\" value= \"000160120000000000000001\" type=\"string\" />"		
					+ "</input>" + "</operation>";
			doc = XMLDocUtils.fromXML(inputXml, false);

			input = TransXMLUtils.getChild(doc, "input");
			System.out.println("***************input********************");
			System.out.println(input);

			RangeAnalyse mm = new RangeAnalyse();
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
