/*
 * Checks each Param of the input Operation and runs a resource-type path tree query for it, then
 * sets an Output element with no content as the handler's output. processBuiz reads its input and
 * document from the BuizLogicHandler base, and main drives it through a DOMDataBusImpl built from
 * an inline request.
 */
package com.talletia.resmaster.rme.buizJump.business;

import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.resrelation.dao.ResrelationDAOOracle;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <p><b>Description:</b><br>
 * 查询非连线业务信息
 * 根据资源类型、资源ID、路径号校验输入并查询资源类型路径树，<br>
 * 输出空的Output节点 <br>
 * <p/>
 */
public class QueryBuizInfo extends BuizLogicHandler {

    public QueryBuizInfo() {
    }

    /**
     * Any Param with an empty ResTypeID or ResObjID stops processing with an AppException that
     * names both values; Params already processed before it have run their queries.
     */
    public void processBuiz() throws AppException, XMLDocException {
        Element eOperation = (Element) getInputContent();
        Document domSource = getDOM();
        NodeList nlParam = eOperation.getElementsByTagName("Param");
        Element eRtnFactNo = domSource.createElement("Output");
        String pResTypeID = "";                         //路径对象类型ID
        String pResObjID = "";                          //路径对象ID
        String pathID = "";                             //路径号
        for (int j = 0; j < nlParam.getLength(); j++) {
            pResTypeID = ((Element) nlParam.item(j)).getAttribute("ResTypeID");
            pResObjID = ((Element) nlParam.item(j)).getAttribute("ResObjID");
            pathID = ((Element) nlParam.item(j)).getAttribute("PathID");

            //输入信息合法性判断
            if (pResObjID.equalsIgnoreCase("") || pResTypeID.equals("") ) {
                throw new AppException(RMEConstants.Input_param_wrong+":ResTypeID="+pResTypeID+" ResObjID="+pResObjID);
            }

            //查询路径信息
            ResrelationDAOOracle resrelationDAOOracle=new ResrelationDAOOracle();
            // An empty PathID is passed to the path tree query as 0.
            int iPathID=0;
            if(!pathID.equals("")){
                iPathID=Integer.parseInt(pathID);
            }
            // A non-numeric ResTypeID or PathID makes parseInt throw NumberFormatException, which
            // leaves processBuiz before the output is set.
            resrelationDAOOracle.getResTypePathTree(Integer.parseInt(pResTypeID),iPathID);
        }
        setOutputContent(eRtnFactNo);

    }

     /**
      * Runs the handler once against an inline request and prints the resulting XML; any exception
      * is printed rather than rethrown.
      */
     public static void main(String[] args) {
          QueryBuizInfo test = new QueryBuizInfo();
          DOMDataBusImpl domDataBusImpl = null;
          try {
               domDataBusImpl = new DOMDataBusImpl("<?xml version=\"1.0\" encoding=\"GB2312\" ?><Objectaction><Input><Param ResTypeID=\"801\" ResObjId=\"000108010000000000201620\" PathID=\"\"></Param></Input></Objectaction>");
               test.init(domDataBusImpl, null, null);
               test.processBuiz();
               Debug.println(domDataBusImpl.outputToXML());
               Debug.println("***********************************************");
          }
          catch (Exception e) {             
               e.printStackTrace();
          }
     }

   }
