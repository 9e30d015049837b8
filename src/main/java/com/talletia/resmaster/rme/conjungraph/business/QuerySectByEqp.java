package com.talletia.resmaster.rme.conjungraph.business;

import com.talletia.resmaster.rme.conjungraph.dao.CableSectDao;
import com.talletia.resmaster.rme.conjungraph.dao.OptSectDao;
import com.talletia.resmaster.rme.conjungraph.model.CableOptSectModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class QuerySectByEqp extends BuizLogicHandler{
		
	
	public QuerySectByEqp() {
		super();
	}

    /**
     * the processbuiz function,called by buizlogic
     */
	@Override
	public void processBuiz() throws AppException, XMLDocException{
		
		/**   getInputContent获得request请求解析后的DOM对象，继承自BuizLogicHandler
		 *解析输入节点内容***        <Param Method="1" EqpId="..."></Param>
		 *注意--Method为1时查询电缆段，为2时查询光缆段
		 */
		
		Element nodeInputSource = (Element)getInputContent();
		Document InputDc = getDOM();
		NodeList nodeParamList = nodeInputSource.getElementsByTagName("Param");
		try{
			Element nodeOut = InputDc.createElement("Output");

			String method = "";
			String eqpID = "";
			
		    int iMethod;
		   for(int i = 0;i < nodeParamList.getLength();i++){
			   
			   method = ((Element) nodeParamList.item(i)).getAttribute("Method");
			   eqpID = ((Element) nodeParamList.item(i)).getAttribute("EqpId");
			   
			   
			   // A missing or non-numeric Method throws NumberFormatException, which the catch
			   // below turns into an AppException.
			   iMethod = Integer.parseInt(method);
			   Element nodeSect = null;
			  	switch(iMethod){
			  		case 1 :
			  			nodeSect = CableOptSectModel.toDOM(InputDc,new CableSectDao().getCBLSectInfoByEqpID(eqpID),1);
			  			break;
			  		case 2 :
			  	
			  			nodeSect =CableOptSectModel.toDOM(InputDc,new OptSectDao().getOptSectInfoByEqpID(eqpID),2);
			  			break;
	
			  		default:
			  		
			  	}
			  	nodeOut.appendChild(nodeSect);

		   }

		   setOutputContent(nodeOut);

		}catch(Exception e){
			// Only the message is kept, so the original exception type and stack trace do not
			// reach the caller.
			throw new AppException(e.getMessage());
		}
	
	}
	


	/**
	 * Runs the handler on a fixed two-Param request, one cable and one optical, and prints the
	 * output XML.
	 */
	public static void main(String[] args) {
		QuerySectByEqp eqp = new QuerySectByEqp();
		try {
			String pCD = "<?xml version=\"1.0\" encoding=\"GB2312\" ?><Objectaction><Input><Param Method=\"1\" EqpId=\"000103020000000000000007\"></Param><Param Method=\"2\" EqpId=\"000107050000000000000011\"></Param></Input></Objectaction>";
			DOMDataBusImpl DataBus = new DOMDataBusImpl(pCD);
			eqp.init(DataBus, null, null);
			eqp.processBuiz();
			Debug.println(DataBus.outputToXML());
			Debug.println("***********************************************");
		}catch(Exception eException){
			eException.printStackTrace();
		}

	}

}
