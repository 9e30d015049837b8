/*
 * Reads a resource type, a resource id and a map id from the input DOM and passes them to
 * PaintResObjectToMapDao.PaintToMap, between ConnectToDB and DisConnectToDB. It then writes an
 * Outputs element whose ErrorFlag reflects the DAO's return code. The three values are taken by
 * position, from the first, second and third children of the first child of the input content, and
 * each comes from a different attribute: Type, Id and MapId. Any exception is rethrown as
 * AppException with only its message.
 */
package com.talletia.resmaster.pipeline.dataCheckTool.business;

import com.talletia.resmaster.pipeline.dataCheckTool.dao.PaintResObjectToMapDao;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PaintResObjectToMap extends BuizLogicHandler implements PipeLineConstants{

	/**
	 * 画放资源对象到GIS地图
	 * 
	 * @throws AppException
	 * @throws XMLDocException
	 */
	public void processBuiz() throws AppException, XMLDocException {
		try {	
			Element input = (Element)this.getInputContent();
			Utility.log("PaintResObjectToMap processBuiz:"+"getInputContent()");
			NodeList inputsList = input.getChildNodes();    //获得所有Input的子节点列表
			// getChildNodes also returns text nodes, so whitespace between tags would make item(0)
			// a Text node and the Element cast would fail; the input must be compact XML, as in
			// main.
			Element inputE = (Element)inputsList.item(0);   //得到Input的数据
			
			NodeList dataList = inputE.getChildNodes();     //获得输入的Data数据的列表:Res
			Element resTypeE = null;						//资源类型标识
			Element resIdE = null;							//资源实例标识
			Element MapIdE = null;							//GIS地图标识
			resTypeE = (Element)dataList.item(0);
			String resType = resTypeE.getAttribute("Type");
			resIdE = (Element)dataList.item(1);
			String resId = resIdE.getAttribute("Id");
			MapIdE = (Element)dataList.item(2);
			String MapId = MapIdE.getAttribute("MapId");
			
			Utility.log(outdoors_error155 );
			PaintResObjectToMapDao dao = new PaintResObjectToMapDao();
			dao.ConnectToDB();
			int ret;
			try {
			// Type and MapId must parse as int: for example "705" and "27621" become 705 and
			// 27621, while an empty or non-numeric value throws NumberFormatException, which
			// becomes AppException. resId is passed as text and may be empty.
			ret = dao.PaintToMap(Integer.parseInt(resType), resId, Integer.parseInt(MapId));  //进行画图操作
			} finally {
			// The DAO is disconnected whether or not PaintToMap returns normally.
			dao.DisConnectToDB();
			}


			Utility.log(outdoors_error156 );
			
			// The output nodes are created from the handler's own DOM so that they can be set as
			// its output content.
			Document doc = this.getDOM();		
			Element outputsE = doc.createElement("Outputs");		
			Element outputE = doc.createElement("Output");
			Element ErrorFlagE = doc.createElement("ErrorFlag");
			Element DataE= doc.createElement("Data");
			

			outputsE.appendChild(outputE);
			outputE.appendChild(ErrorFlagE);
			outputE.appendChild(DataE);	
				
				// 1 sets Value to "-1" and 0 sets it to "0"; any other return leaves ErrorFlag
				// with no attributes.
				if(ret==1){
					ErrorFlagE.setAttribute("Description", "error:"+outdoors_error157);
					ErrorFlagE.setAttribute("Value", "-1");
				}
				else if(ret==0){
					ErrorFlagE.setAttribute("Description", outdoors_error20);
					ErrorFlagE.setAttribute("Value", "0");
				}
				
				// Outputs holds one Output containing an ErrorFlag and an empty Data element.
				this.setOutputContent(outputsE);

			
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}
	}
	
	public static void main(String[] args) {
		PaintResObjectToMap psl = new PaintResObjectToMap();
		String appFlag = "";
		String input ="<?xml version=\"1.0\" encoding=\"GB2312\"?><Input><Data><Res Type=\"705\"/><Res Id=\"\"/><Res MapId=\"27621\"/></Data></Input>";
		String resourceType = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Input><Data><Res Type=\"705\"/><Res Id=\"\"/><Res MapId=\"27621\"/></Data></Input>";
		try {
			// The data bus is built from resourceType, which carries Type 705, an empty Id and
			// MapId 27621, so PaintToMap receives an empty resource id.
			DOMDataBusImpl dom = new DOMDataBusImpl(resourceType);
			psl.init(dom, null, null);
			psl.processBuiz();
			System.out.println(dom.outputToXML());
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
}
