/*
 * Picks an RMEBuizUtil implementation from the numeric Operation attribute of the first Input
 * element and runs its processRmeBuiz on that element. The returned element is wrapped in Output
 * and set as this handler's output content. A new handler object is created for each request, so
 * no state carries over between calls. A code that matches no case raises AppException built from
 * RME_error76 and the code text.
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.buizJump.business.QDDFLinkConfigBuiz;
import com.talletia.resmaster.rme.buizJump.business.QueryFromConfigBuiz;
import com.talletia.resmaster.rme.conjungraph.business.ReleaseSectEqp;
import com.talletia.resmaster.rme.createModuleAutoSHelf.CreateModuleAutoSHelf;
import com.talletia.resmaster.rme.createRackAutoBay.CreateRackAutoBay;
import com.talletia.resmaster.rme.createRackAutoBay.TempCreateRackAutoBay;
import com.talletia.resmaster.rme.createRackAutoBay.TempCreateRackDeleteAutoedBay;
import com.talletia.resmaster.rme.cutRes.CoomLineBuiz;
import com.talletia.resmaster.rme.cutRes.RelayCircuitCutBuiz;
import com.talletia.resmaster.rme.eqpbay.EqpBayBuiz;
import com.talletia.resmaster.rme.extrafresh.FreshBuiz;
import com.talletia.resmaster.rme.rmedevbind.BindedRes;
import com.talletia.resmaster.rme.rulecreate.CardPortRule;
import com.talletia.resmaster.rme.rulecreate.ShelfSlotRule;
import com.talletia.resmaster.rme.userQueryManage.buizness.PortBusiQueryForAsnLinkBuiz;
import com.talletia.resmaster.rme.util.RMEBuizUtil;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RMEDispatchBuiz extends BuizLogicHandler {
	
	public RMEDispatchBuiz() {
		try {
			// jbInit has an empty body, so construction does no work; any exception would only be
			// printed.
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void processBuiz() throws AppException, XMLDocException {
		Element inputEle = null;
		RMEBuizUtil util = null;
		try {
			inputEle = (Element) this.getInputContent();
			Document doc = this.getDOM();
			Element outPutEle = doc.createElement("Output");
			// Only the first Input element at any depth is used. Without one, item(0) is null, and
			// the resulting exception is rewrapped as AppException by the catch below.
			inputEle = (Element) inputEle.getElementsByTagName("Input").item(0);
			String method = inputEle.getAttribute("Operation");
			// Operation must be a decimal integer; a missing attribute gives an empty string,
			// parseInt throws, and the failure reaches the caller as AppException.
			int intMode = Integer.parseInt(method);
			switch (intMode) {
			case 1:
				util = new CreateRackAutoBay();
				break;
			// 机架代号模板BUIZ
			case 2:
				util = new TempCreateRackAutoBay();
				break;
			// 机架生成完毕后模板自主销毁
			case 3:
				util = new TempCreateRackDeleteAutoedBay();
				break;
			case 4:
				util = new BindedRes();
				break;
			case 5:
				util = new ShelfSlotRule();
				break;
			case 6:
				util = new CardPortRule();
				break;
			case 7:
				util = new EqpBayBuiz();
				break;
			case 8:
				util = new CreateModuleAutoSHelf();
				break;
			case 9:
				util = new StationDireBandEqp();
				break;
			//成卡刷新端口集合  	
			case 10:
				util =new FreshBuiz();
				break;
			//带宽账号资源绑定系列BUIZ
			case 11:
				// PortBindAccount reads the InputObject elements found beneath this Input element.
				util = new PortBindAccount();
				break;
			//出缆框图结构设备解绑BUIZ
			case 12:
				util = new ReleaseSectEqp();
				break;	
			//转移下级资源到另外的上级结构BUIZ
			case 13:
				util = new ResMoveToOthers();
				break;
			//转接段剪裁
			case 14:
				util = new RelayCircuitCutBuiz();
				break;
			//中间点管线剪裁
			case 15:
				util = new CoomLineBuiz();
				break;
			// 这些操作码没有对应的处理类
			case 16:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 29:
			case 30:
				break;
			//资源采集操作界面 ---条件查询BUIZ
			case 17:
				util = new QueryFromConfigBuiz();
				break;
			//QDDF配置端面跳线
			case 28:
				util = new QDDFLinkConfigBuiz();
				break;
			//用户查询管理操作界面 ---端口按级联信息配置查询的BUIZ
			case 31:
				util = new PortBusiQueryForAsnLinkBuiz();
				break;
			//删除对象资源BUIZ
			case 33:
				util = new DeleteObjectBuiz();
				break;				
			// Codes not listed above end here. For example, 32 or 0 produce an AppException whose
			// message ends with that code.
			default:
				throw new AppException("RMEDispatchBuiz"
						+ RMEConstants.RME_error76 + method);
			}
			// The handler builds its result in the same DOM document, so the element can be
			// appended directly to Output.
			Element result = util.processRmeBuiz(doc,inputEle);
			outPutEle.appendChild(result);
			this.setOutputContent(outPutEle);
			
		} catch (Exception e) {
			// Handler failures and parse errors are rethrown as AppException carrying only the
			// message.
			throw new AppException(e.getMessage());
		}
	}
	 /**
	  * Builds a sample request with Operation 31 and prints the data bus output, exercising the
	  * PortBusiQueryForAsnLinkBuiz route.
	  */
	 public static void main(String [] args){
	    	StringBuffer inputxml = new StringBuffer();
	    	inputxml.append("<Objectaction>")
			.append("<Input Operation=\"31\">")
			.append("<data TypeID=\"1\"><ResInfo resTypeId=\"2800\" AccessId=\"N09910000000000003001351\"/></data>")
			.append("</Input>")
			.append("</Objectaction>");
	    	
			try {
	    		RMEDispatchBuiz rmeBuiz =new RMEDispatchBuiz();
	        	DOMDataBusImpl domDataBus = new DOMDataBusImpl(inputxml.toString());
	        	rmeBuiz.init( domDataBus , null, null );
	    		rmeBuiz.processBuiz();
	        	Debug.println(domDataBus.outputToXML());
		    }   catch (Exception ex) {
		    	ex.printStackTrace();
		    }
		}

    private void jbInit() throws Exception {
        
    }
}
