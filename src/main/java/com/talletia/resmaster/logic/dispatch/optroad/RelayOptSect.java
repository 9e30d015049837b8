/*
 * Handles a transaction-service request that updates a relay section (中继段) from the ids and
 * resource types given in the input. On success it answers with a resultdata element whose output
 * child has result true. On failure it answers with an error node built from desc plus the
 * exception message. main replays a saved input file for debugging.
 */
package com.talletia.resmaster.logic.dispatch.optroad;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.optroad.dao.RelayOptSectDao;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RelayOptSect implements TransService {

	/**
	 * Prefix for the error message; any exception from parsing or the update is reported through
	 * it instead of being thrown.
	 */
	String desc = TransConstants.transInfo_0092;//"更新中继段名称失败："

	public RelayOptSect() {
		super();
	}

	public Element performService(Element inRootNode, Document parent)
	throws TransAppException {

	    System.out.println("输入：：");
	    System.out.println(inRootNode);
	    String iLevel = null;   // 级别
	    String iObjectId = null;    // 业务类型id
	    String strType = null;  // 资源信息

	    RelayOptSectDao dao = new RelayOptSectDao();
	    
		try {
			TransParseInput inPar = new TransParseInput(inRootNode);
            // Both values go to the DAO unchanged; a parsing failure here lands in the catch
            // below.
            String  RelayOptSectName_id    = inPar.getValueByID("resIDs");//中继段ID
            String  RelayOptSectName_type  = inPar.getValueByID("resTypeIDs");//资源类型

			//根据中继段ID更新中继段信息
			dao.updateRelayOptSect(RelayOptSectName_id,RelayOptSectName_type);


			//返回XML串
			Element outNode  = parent.createElement(TransXMLUtils.NODE_OUTPUT);
			// The output node is nested inside resultdata, and resultdata is what the method
			// returns.
			Element dataNode =  parent.createElement(TransXMLUtils.NODE_RESULTDATA);
			outNode.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT ,"true");
			dataNode.appendChild(outNode);

			return dataNode;
		} catch (Exception e) {
			return TransXMLUtils.getErrorNode(parent, desc + e.getMessage(),
					"", "");
		}
	}

	//function for debug
	public static void main(String[] args) {
		TransPubTools.debugFlag = true;
		Document debugDoc = null;
		String iFileName = "d:\\debug\\relayoptsect.xml";
		Document oDoc = null;

		try {
			debugDoc = TransXMLUtils.debugGetDOMFromFile(iFileName);
			//step1:从在XML文件中取得输入对应的XML节点
			Element inputNode = TransXMLUtils.getChild(debugDoc,"input");

			//step2:初始化并调用本业务处理类获取服务调用处理返回结果
			RelayOptSect transRequest = new RelayOptSect();

			// The debug document itself serves as the owner document for the response nodes.
			Element rootNode = transRequest.performService(inputNode,debugDoc);
			System.out.println("***************result********************");
			System.out.println(rootNode);
		} catch (Exception e) {
			e.printStackTrace();
		}//end of try-catch;
	}//end of main;
}
