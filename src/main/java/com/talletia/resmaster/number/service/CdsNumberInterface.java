/*
 * Entry points here take and return XML strings, and cdsNumInterface does the real work. It reads
 * OPERATE_TYPE to pick a BaseVO subclass, lets that VO decode the whole request, and hands it to
 * CdsNumberDAO.cdsInterface. The VO is then re-encoded as the reply. On a parse error after the VO
 * exists, the reply is the VO marked "N" with the error text; in other failure cases the original
 * input string is returned.
 */
package com.talletia.resmaster.number.service;

import com.talletia.resmaster.number.dao.CdsNumberDAO;
import com.talletia.resmaster.number.model.BaseVO;
import com.talletia.resmaster.number.model.CdsNumberReverseVO;
import com.talletia.resmaster.number.model.CdsNumberVO;
import com.talletia.resmaster.number.model.CdsPHSVO;
import com.talletia.resmaster.number.model.CdsResourceVO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Element;

public class CdsNumberInterface{

	public CdsNumberInterface() {
		
	}

	public String cdsAccountUnique(String xml){
		Debug.println("cdsAccountUnique begin,input xml:\t" + xml);
		
		return null;
	}
	
	public String cdsPinQuery(String xml){
		Debug.println("cdsPinQuery begin,input xml:\t" + xml);
		
		return null;
	}
	
	public String cdsMkNumQuery(String xml){
		Debug.println("cdsMkNumQuery begin,input xml:\t" + xml);
		
		return null;
	}
	
	public String cdsMkNumConfig(String xml){
		Debug.println("cdsMkNumConfig begin,input xml:\t" + xml);
	
		return xml;
	}
	public String cdsMkNumBatConfig(String xml){
		Debug.println("cdsMkNumBatConfig begin,input xml:\t" + xml);
		
		return xml;
	}
	
	public String cdsNumInterface(String xml){
		Debug.println("cdsNumInterface begin,input xml:\t" + xml);
		BaseVO oVO=null;
		try {
			// The string is parsed twice: once here to find the type, and again when decode fills
			// the chosen VO.
			oVO = getInstance(xml);
			oVO.decode(xml);
			CdsNumberDAO oD = new CdsNumberDAO();
			oD.cdsInterface(oVO);
			xml = oVO.encode();
		} catch (XMLDocException pe) {
			// 输入无法解析时尚未创建VO
			if (oVO != null) {
				oVO.setResult("N");
				oVO.setErrorDesc(pe.getMessage());
				try {
					xml = oVO.encode();
				} catch (Exception pe1) {
					pe1.printStackTrace();
				}
			}
		} catch (Exception pe) {
			// An operate type with no matching case leaves oVO null, so decode throws and this
			// branch returns the input string as it was.
			pe.printStackTrace();
		} 
		return xml;
	}
	private BaseVO getInstance(String xml) throws XMLDocException{
		Element root = XMLDocUtils.fromXML(xml, false).getDocumentElement();
		Element oOperateTypeNode= (Element) root.getElementsByTagName("OPERATE_TYPE").item(0);
		int nOperateType = XMLDocUtils.getContentAsInt(oOperateTypeNode, false);
		BaseVO oVO = null;
		// Types 1016, 1017 and 1018 share one VO class; any other value matches no case and null
		// is returned.
		switch(nOperateType){
			case 1008: oVO = new CdsNumberVO();break;
			case 1016:
			case 1017:
			case 1018: oVO = new CdsPHSVO(); break;
			case 1002: oVO = new CdsNumberReverseVO();break;
			case 1015: oVO = new CdsResourceVO();break;			
		}
		return oVO;
	}
	
	/**
	 * Sends a sample type 1008 request through cdsNumInterface and prints the reply.
	 */
	public static void main(String[] args){
		CdsNumberInterface cni = new CdsNumberInterface();
		String xmlCode = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><RIM_OPERATE_PACKAGE><OPERATE_TYPE>1008</OPERATE_TYPE><OPERATE_CONTENT><TELETYPE>6000</TELETYPE><PREPAYFLAG></PREPAYFLAG><RESULTNUM>20</RESULTNUM><COUNTY_ID>991000255</COUNTY_ID><START_NUMBER/><END_NUMBER/><ISRANDOM>N</ISRANDOM><NUMBER_GRADE></NUMBER_GRADE><CONDITIONS/><BOROUGH>0991</BOROUGH><NumberChar></NumberChar></OPERATE_CONTENT></RIM_OPERATE_PACKAGE>";
		String ret = cni.cdsNumInterface(xmlCode);	
		System.out.println("xml="+ret);
		
	}
}
