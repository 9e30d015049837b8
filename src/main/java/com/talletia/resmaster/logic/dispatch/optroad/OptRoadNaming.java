/*
 * Service handler that reads BeginRoomID, EndRoomID and OptRoadType from the request XML and
 * passes them to OptRoadNamingDao, which builds the reply element; a missing type is sent as an
 * empty string.
 */
package com.talletia.resmaster.logic.dispatch.optroad;

import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.optroad.dao.OptRoadNamingDao;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 光路命名服务（maintype logic_dispatch，subtype getOptRoadNo_Name）：
 * 按起止机房（BeginRoomID、EndRoomID）取光路的编号和名称。
 */
public class OptRoadNaming implements TransService {

	public Element performService(Element input, Document doc) {
		try {
			TransParseInput parseInput = new TransParseInput(input);
			String beginRoomId = parseInput.getValueByID("BeginRoomID");
			String endRoomId = parseInput.getValueByID("EndRoomID");
			String optRoadType = parseInput.getValueByID("OptRoadType");
			return new OptRoadNamingDao().getOptRoadNo_Name(beginRoomId, endRoomId, optRoadType == null ? "" : optRoadType, doc, "");
		} catch (Exception e) {
			e.printStackTrace();
			return TransXMLUtils.getErrorNode(doc, e.getMessage(), "", "");
		}
	}
}
