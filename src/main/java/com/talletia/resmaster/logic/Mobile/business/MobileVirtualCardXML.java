/*
 * Answers a request for the drawing data of one card or rack. It reads the id and type from the
 * first Data element of the input and creates an OutPut element with fixed layer, colour and panel
 * attributes. The DAO then fills that element for the chosen type, and the element is stored as
 * the handler's output. Any failure is printed and rethrown as an AppException carrying only the
 * message.
 */
package com.talletia.resmaster.logic.Mobile.business;

import com.talletia.resmaster.logic.Mobile.dao.MobileVirtualCardXMLDao;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MobileVirtualCardXML  extends BuizLogicHandler {
	
	

	public void processBuiz() throws XMLDocException, AppException {
		try {
			Element oInput = (Element) this.getInputContent();// 得到输入XML对应的Element对象

			/**
			 *第一步：根据input中的构造对输入值进行检索
			 *<?xml version="1.0" encoding="GB2312"?>
			 *<Input>
			 *	<Data id="000103080000000000465267"  type="card"/>
			 *</Input>
			 * */
			Element dataNode = (Element) oInput.getElementsByTagName("Data")
					.item(0);

			String id = XMLDocUtils.getAttributeAsString(dataNode, "id", false);//用户输入的属性ID
			String type = XMLDocUtils.getAttributeAsString(dataNode, "type", false);//抽象类型


			Document outdoc = this.getDOM();// 根据当前Handler中的DOMDataBusImpl来获取新的节点Document对象

			//创建根节点：
			Element root = outdoc.createElement("OutPut");
		    root.setAttribute("LayerNums","4");     //层数 
            root.setAttribute("ColorFlag","0");     //颜色方案  0： 有颜色 ；1： 无颜色
            root.setAttribute("FaceFlag","0");      //面板图标 0：带面板图标 ；1：不带面板图标
            
			MobileVirtualCardXMLDao veDao=new MobileVirtualCardXMLDao(null);
			
            /*根据不同的抽象类型处理
             */ 
            if(type.equals("card"))//板卡
            {
            	// The DAO appends to root using outdoc to create nodes; DOM requires appended
            	// nodes to come from the same document, which root does.
            	veDao.GetVirtualCardXML(id,root, outdoc);
            }
            else if(type.equals("rack"))
            {
            	veDao.GetVirtualRackXML(id,root, outdoc);
            } 
			//把全值的节点放入输出值对象中
			this.setOutputContent(root);
		} catch (Exception e) {
			e.printStackTrace();
			Debug.println(e.getMessage());
			throw new AppException(e.getMessage());
		}
	}
	
	
	/** 
	 * 测试
	 * 
	 * @param args
	 */
	public static void main(String[] args) {

		// Sample input with a card id; change type to "rack" to test the other branch.
		String strInput = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<Input>"
				+ "<Data id=\"000103080000000000465267\" type = \"card\"/>" //card rack
				+ "</Input>";
		System.out.println(strInput);

		try {
			// init binds the handler to the data bus before processBuiz reads input, and
			// outputToXML serialises what processBuiz stored.
			MobileVirtualCardXML parser=new MobileVirtualCardXML();
			DOMDataBusImpl db_impl = new DOMDataBusImpl(strInput);
			parser.init(db_impl, null, null);
			parser.processBuiz();
			String result = db_impl.outputToXML();
			System.out.println(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
