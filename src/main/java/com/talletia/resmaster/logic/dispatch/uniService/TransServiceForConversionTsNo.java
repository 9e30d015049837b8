/*
 * Turns a number string, read from the value attribute of the first param element, into a list of
 * TS_NO values and wraps them in a result XML tree. performService copies the input into its own
 * document and reads the value. It asks TrsPubTools for the version function code, and calls
 * UniversalServiceDAOOracle.conversionTsNo only when that code is "5". For any other code the data
 * element is returned with no records. The result is an output element typed TRS/GETTSNO, marked
 * result "true", inside a resultData element; any exception is printed and null is returned.
 */
package com.talletia.resmaster.logic.dispatch.uniService;

import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.uniService.dao.TrsPubTools;
import com.talletia.resmaster.logic.dispatch.uniService.dao.UniversalServiceDAOOracle;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.io.FileInputStream;
import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TransServiceForConversionTsNo
    implements
    TransService {

	/* （非 Javadoc）
	 * @see com.talletia.resmaster.logic.common.TransService#performService(org.w3c.dom.Element, org.w3c.dom.Document)
	 */
	public Element performService(Element input, Document doc) {
		if (null == input) {
			return null;
		}
		Element output = null;
		String verFun = null;
		String conversionTsNoStr="";
		TrsPubTools trsPubTools = null;
		UniversalServiceDAOOracle universalDAOOR = null;


		try{
			Element inputTmp = null;
			// Serialising and reparsing gives a standalone copy holding only the input subtree, so
			// the tag search below cannot match param elements elsewhere in doc, while every new
			// element is still created in doc.
			Document tmpDoc = XMLDocUtils.fromXML(XMLDocUtils.toXML(input,null,null),false);
			// Only the first param is read; with no param, item(0) is null, getAttribute throws,
			// and the catch makes the method return null.
			inputTmp = (Element)tmpDoc.getElementsByTagName("param").item(0);
			conversionTsNoStr = inputTmp.getAttribute("value");
			trsPubTools = new TrsPubTools();
			universalDAOOR = new UniversalServiceDAOOracle();

			//根据“4000”、“50”取版本功能号。
			verFun = trsPubTools.getVerFunction("4000","50");

			Element tmpData = null;
			Element tmpRec = null;
			Element tmpCol = null;

			boolean isTSNO = true;

			tmpData =doc.createElement(TransXMLUtils.NODE_DATA);
			tmpData.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER,"1");
			// A null verFun would throw here and end in the catch with a null result.
			if (verFun.equals("5")) {
				//转换业务编号
				String [] conversionTsNos = universalDAOOR.conversionTsNo(conversionTsNoStr,isTSNO);

				//组织返回XML
				if (null != conversionTsNos && conversionTsNos.length > 0) {
					// The record count is set only when at least one number comes back; for an
					// empty or null array the data element has no record count and no children.
					// Example: three numbers give record count "3" and three records, each with
					// one TS_NO column.
					tmpData.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM,Integer.toString(conversionTsNos.length));

					for (int i=0; i<conversionTsNos.length; i++) {
						tmpRec = doc.createElement(TransXMLUtils.NODE_RECORD);
						tmpRec.setAttribute(TransXMLUtils.NODE_RECORD_COLUMNNUM,"1");

						tmpCol = doc.createElement(TransXMLUtils.NODE_COLUMN);
						tmpCol.setAttribute("name","TS_NO");
						tmpCol.setAttribute("value",conversionTsNos[i] );

						tmpRec.appendChild(tmpCol);
						tmpData.appendChild(tmpRec);
					}
				}
			}

			output =doc.createElement(TransXMLUtils.NODE_OUTPUT);
			Element resultData =doc.createElement(TransXMLUtils.NODE_RESULTDATA);
			// The data element is attached whether or not any records were added, so callers
			// always find one data child.
			output.appendChild(tmpData);

			output.setAttribute(TransXMLUtils.NODE_OUTPUT_MAINTYPE,"TRS");
			output.setAttribute(TransXMLUtils.NODE_OUTPUT_SUBTYPE,"GETTSNO");
			output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT,"true");

			// output is wrapped only after its attributes are set; resultData is what callers
			// receive, not output.
			resultData.appendChild(output);

			return resultData;

		}catch(Exception e){
			e.printStackTrace();
		}

		return null;
	}

    public static void main(String[] args) {
	System.out.println("im in!");
	Element output = null;

	TransServiceForConversionTsNo tssdcrfpg=new TransServiceForConversionTsNo();

	try{
	    InputStream in = new FileInputStream("C:\\XXinput.xml");
	    byte[] bt = new byte[in.available()];
	    in.read(bt);
	    in.close();
	    // new String(bt) decodes the file with the platform default charset.
	    String xml = new String(bt);
	    long startTime=System.currentTimeMillis();
	    Element input = TransXMLUtils.getInput(xml);
	    System.out.println("input:" + input);
	    System.out.println();
	    // The input's owner document is passed so the output elements belong to the same document
	    // as the input.
	    output=tssdcrfpg.performService(input,input.getOwnerDocument());
	    System.out.println("end:" + (System.currentTimeMillis() - startTime));
	    System.out.println("output:" + output);
	}catch(Exception e){
	    e.printStackTrace();
	}

    }
}
