package com.talletia.resmaster.dispatchDesign.resService;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.BizNode;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.BizNodeEdit;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.BizNodeNew;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.BizNodeOld;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.Dispatch;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.Objectdata;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.Output;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.RouteNode;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Keeps no state between calls. All results go into the returned Dispatch and the supplied
 * ReturnInfoVO.
 */
public class SrvBizApp {

    /**
     * Reads dispatch output XML and builds the matching Dispatch object tree.
     */
    public Dispatch parseXMLToObject(String xml, ReturnInfoVO vo) {
        // Created before the try so that the DAOException path below can still return an object,
        // possibly with only some outputs filled in.
        Dispatch lObjDispatch = new Dispatch();
        try {
            // Built inside the try so that a DAOException or XMLDocException raised while reading
            // the input is handled by the catches below.
            DOMDataBusImpl lObjDOMDataBus = new DOMDataBusImpl(xml);
            Document ducment = lObjDOMDataBus.getDOM();
            Element root = ducment.getDocumentElement();
            // getElementsByTagName searches all descendants in document order and never matches
            // the root element itself. A document whose root is the dispatch element therefore
            // yields no match.
            NodeList lObjNodeList_dispatch = root.getElementsByTagName("dispatch");
            // With no dispatch element, the method returns an empty Dispatch whose outputs are
            // never set, and vo is left untouched.
            if(lObjNodeList_dispatch != null && lObjNodeList_dispatch.getLength() > 0){
                // Only the first dispatch element is read, and outputs are collected from any
                // depth below it, not just its direct children.
                NodeList lObjNodeList_outputs = ((Element)lObjNodeList_dispatch.item(0)).getElementsByTagName("output");
                if(lObjNodeList_outputs != null && lObjNodeList_outputs.getLength() > 0){
                    List<Output> lLstOutput = new ArrayList<Output>();
                    // Every output element produces one Output, in document order, even when it
                    // has none of new, old or edit. The output array index therefore matches the
                    // element's position among the output elements.
                    for(int l=0;l<lObjNodeList_outputs.getLength();l++){
                        Output lObjOutput = new Output();
                        // The four Output attributes are read from the output element itself,
                        // before any child node is examined.
                        lObjOutput.setError(XMLDocUtils.getAttribute((Element)lObjNodeList_outputs.item(l),"error",true) );
                        lObjOutput.setWorkReq(XMLDocUtils.getAttribute((Element)lObjNodeList_outputs.item(l),"workReq",true) );
                        lObjOutput.setSrvId(XMLDocUtils.getAttribute((Element)lObjNodeList_outputs.item(l),"srvId",true) );
                        lObjOutput.setSrvDesc(XMLDocUtils.getAttribute((Element)lObjNodeList_outputs.item(l),"srvDesc",true) );
                        
                        // resolve the new xml node
                        NodeList lObjNodeList_new = ((Element)lObjNodeList_outputs.item(l)).getElementsByTagName("new");
                        // Only the first new element inside this output is used. Without one, the
                        // Output's BizNodeNew is never set.
                        if(lObjNodeList_new != null && lObjNodeList_new.getLength() > 0){
                            BizNodeNew lObjBizNodeNew = new BizNodeNew();
                            // Attached to the Output before its fields are read. If an attribute
                            // read throws, the partly filled node is already linked.
                            lObjOutput.setBizNodeNew(lObjBizNodeNew);                         
                            lObjBizNodeNew.setBuizInfo(XMLDocUtils.getAttribute((Element)lObjNodeList_new.item(0),"buizinfo",true) );
                            lObjBizNodeNew.setException(XMLDocUtils.getAttribute((Element)lObjNodeList_new.item(0),"exception",true) );
                            lObjBizNodeNew.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_new.item(0),"isshow",true) );
                            lObjBizNodeNew.setOutputFormat(XMLDocUtils.getAttribute((Element)lObjNodeList_new.item(0),"output_format",true) );
                            lObjBizNodeNew.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_new.item(0),"resobjectid",true) );
                            lObjBizNodeNew.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_new.item(0),"resobjectno",true) );
                            lObjBizNodeNew.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_new.item(0),"restype",true) );
                            lObjBizNodeNew.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_new.item(0),"restypeid",true) );
                            lObjBizNodeNew.setSequence(XMLDocUtils.getAttribute((Element)lObjNodeList_new.item(0),"sequence",true) );
                            // resolve a child node in the new node  
                            NodeList lObjNodeList_current = ((Element)lObjNodeList_new.item(0)).getElementsByTagName("current");
                            // Only the first current element is read, and it may sit at any depth
                            // below new.
                            if(lObjNodeList_current != null && lObjNodeList_current.getLength() > 0){
                                BizNode lObjBizNode = new BizNode();
                                // Attached before it is filled. The route nodes set later on this
                                // same object are visible through BizNodeNew without reattaching.
                                lObjBizNodeNew.setCurrent(lObjBizNode);
                                // Collects at most two route nodes: one for the first trans and
                                // one for the first circuit.
                                List<RouteNode> lLstRouteNode = new ArrayList<RouteNode>();
                                // resolve the trans node in the current node 
                                NodeList lObjNodeList_trans = ((Element)lObjNodeList_current.item(0)).getElementsByTagName("trans");
                                // Only the first trans element counts. Further trans elements
                                // under current are ignored.
                                if(lObjNodeList_trans != null && lObjNodeList_trans.getLength() > 0){
                                    RouteNode lObjRouteNode = new RouteNode();
                                    lObjRouteNode.setBuizInfo(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"buizinfo",true) );
                                    lObjRouteNode.setException(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"exception",true) );
                                    lObjRouteNode.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"isshow",true) );
                                    lObjRouteNode.setOutputFormat(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"output_format",true) );
                                    lObjRouteNode.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"resobjectid",true) );
                                    lObjRouteNode.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"resobjectno",true) );
                                    lObjRouteNode.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"restype",true) );
                                    lObjRouteNode.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"restypeid",true) );
                                    lObjRouteNode.setSequence(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"sequence",true) );
                                    lObjRouteNode.setIsMainCircuit(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"is_main_circuit",true) );
                                    lObjRouteNode.setRouteSerialNo(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"route_serial_no",true) );
                                    // resolve the objectdata of the transportation node
                                    List<Objectdata> lLstObjectData = new ArrayList<Objectdata>();
                                    // This search matches objectdata at any depth below the trans
                                    // element, in document order.
                                    NodeList lObjNodeList_trans_objectdata = ((Element)lObjNodeList_trans.item(0)).getElementsByTagName("objectdata");
                                    if(lObjNodeList_trans_objectdata != null && lObjNodeList_trans_objectdata.getLength() > 0){
                                        for(int i=0;i<lObjNodeList_trans_objectdata.getLength();i++){
                                            Objectdata lObjObjectData = new Objectdata();
                                            lObjObjectData.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"isshow",true) );
                                            lObjObjectData.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"resobjectid",true) );
                                            lObjObjectData.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"resobjectno",true) );
                                            lObjObjectData.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"restype",true) );
                                            lObjObjectData.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"restypeid",true) );
                                            lObjObjectData.setType(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"type",true) );
                                            lLstObjectData.add(lObjObjectData);
                                        }
                                        if(!lLstObjectData.isEmpty()){
                                            // The array keeps document order. When no objectdata
                                            // exists, the setter is never called, so the field
                                            // keeps its initial value instead of an empty array.
                                            lObjRouteNode.setObjectData(lLstObjectData.toArray(new  Objectdata[0]));
                                        }
                                    }
                                    // The trans route node is added before the circuit route node,
                                    // so when both exist, routeNode[0] is trans and routeNode[1]
                                    // is circuit. With only one of them, that one sits at index 0,
                                    // so callers cannot rely on a fixed index per kind.
                                    lLstRouteNode.add(lObjRouteNode);
                                }
                                // resolve the circuit node in the current node   
                                NodeList lObjNodeList_circuit = ((Element)lObjNodeList_current.item(0)).getElementsByTagName("circuit");
                                // Only the first circuit element counts. Further circuit elements
                                // under current are ignored.
                                if(lObjNodeList_circuit != null && lObjNodeList_circuit.getLength() > 0){
                                    RouteNode lObjRouteNode = new RouteNode();
                                    lObjRouteNode.setBuizInfo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"buizinfo",true) );
                                    lObjRouteNode.setException(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"exception",true) );
                                    lObjRouteNode.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"isshow",true) );
                                    lObjRouteNode.setOutputFormat(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"output_format",true) );
                                    lObjRouteNode.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"resobjectid",true) );
                                    lObjRouteNode.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"resobjectno",true) );
                                    lObjRouteNode.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"restype",true) );
                                    lObjRouteNode.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"restypeid",true) );
                                    lObjRouteNode.setSequence(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"sequence",true) );
                                    lObjRouteNode.setIsMainCircuit(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"is_main_circuit",true) );
                                    lObjRouteNode.setRouteSerialNo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"route_serial_no",true) );
                                    // resolve the objectdata node of the circuit node
                                    List<Objectdata> lLstObjectData = new ArrayList<Objectdata>();
                                    // This search matches objectdata at any depth below the
                                    // circuit element, not only its direct children.
                                    NodeList lObjNodeList_circuit_objectdata = ((Element)lObjNodeList_circuit.item(0)).getElementsByTagName("objectdata");
                                    if(lObjNodeList_circuit_objectdata != null && lObjNodeList_circuit_objectdata.getLength() > 0){
                                        for(int i=0;i<lObjNodeList_circuit_objectdata.getLength();i++){
                                            Objectdata lObjObjectData = new Objectdata();
                                            lObjObjectData.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"isshow",true) );
                                            lObjObjectData.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"resobjectid",true) );
                                            lObjObjectData.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"resobjectno",true) );
                                            lObjObjectData.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"restype",true) );
                                            lObjObjectData.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"restypeid",true) );
                                            lObjObjectData.setType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"type",true) );
                                            lLstObjectData.add(lObjObjectData);
                                        }
                                    }
                                    // resolve the circuitip node of the circuit node
                                    NodeList lObjNodeList_circuitip = ((Element)lObjNodeList_circuit.item(0)).getElementsByTagName("circuitip");
                                    // circuitip elements become plain Objectdata entries with the
                                    // same six attributes, appended after all objectdata entries.
                                    // Example: 2 objectdata and 1 circuitip give an array of
                                    // length 3, ordered [objectdata0, objectdata1, circuitip0].
                                    // Element kind is not recorded beyond the type attribute.
                                    if(lObjNodeList_circuitip != null && lObjNodeList_circuitip.getLength() > 0){                                       
                                        for(int i=0;i<lObjNodeList_circuitip.getLength();i++){
                                            Objectdata lObjObjectData = new Objectdata();
                                            lObjObjectData.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"isshow",true) );
                                            lObjObjectData.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"resobjectid",true) );
                                            lObjObjectData.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"resobjectno",true) );
                                            lObjObjectData.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"restype",true) );
                                            lObjObjectData.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"restypeid",true) );
                                            lObjObjectData.setType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"type",true) );
                                            lLstObjectData.add(lObjObjectData);
                                        }
                                    }
                                    // When the circuit has neither objectdata nor circuitip,
                                    // objectData is left unset rather than given an empty array.
                                    if(!lLstObjectData.isEmpty()){
                                        lObjRouteNode.setObjectData(lLstObjectData.toArray(new  Objectdata[0]));
                                    }     
                                    lLstRouteNode.add(lObjRouteNode);
                                }
                                // A current holding neither trans nor circuit still leaves an
                                // attached BizNode, but its routeNode is never set.
                                if(!lLstRouteNode.isEmpty()){
                                    lObjBizNode.setRouteNode(lLstRouteNode.toArray(new  RouteNode[0]));
                                }
                            }
                            // end resolving the current node
                        }                  
                        // resolve the old xml node
                        NodeList lObjNodeList_old = ((Element)lObjNodeList_outputs.item(l)).getElementsByTagName("old");
                        // The old element is handled like new, except that its child is origin and
                        // is stored through setOrigin. Only the first old element inside this
                        // output is used.
                        if(lObjNodeList_old != null && lObjNodeList_old.getLength() > 0){
                            BizNodeOld lObjBizNodeOld = new BizNodeOld();
                            lObjOutput.setBizNodeOld(lObjBizNodeOld);                         
                            lObjBizNodeOld.setBuizInfo(XMLDocUtils.getAttribute((Element)lObjNodeList_old.item(0),"buizinfo",true) );
                            lObjBizNodeOld.setException(XMLDocUtils.getAttribute((Element)lObjNodeList_old.item(0),"exception",true) );
                            lObjBizNodeOld.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_old.item(0),"isshow",true) );
                            lObjBizNodeOld.setOutputFormat(XMLDocUtils.getAttribute((Element)lObjNodeList_old.item(0),"output_format",true) );
                            lObjBizNodeOld.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_old.item(0),"resobjectid",true) );
                            lObjBizNodeOld.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_old.item(0),"resobjectno",true) );
                            lObjBizNodeOld.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_old.item(0),"restype",true) );
                            lObjBizNodeOld.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_old.item(0),"restypeid",true) );
                            lObjBizNodeOld.setSequence(XMLDocUtils.getAttribute((Element)lObjNodeList_old.item(0),"sequence",true) );
                            // resolve a child node in the old node  
                            NodeList lObjNodeList_origin = ((Element)lObjNodeList_old.item(0)).getElementsByTagName("origin");
                            // Only the first origin element is read. Without one, BizNodeOld keeps
                            // no origin.
                            if(lObjNodeList_origin != null && lObjNodeList_origin.getLength() > 0){
                                BizNode lObjBizNode = new BizNode();
                                lObjBizNodeOld.setOrigin(lObjBizNode);
                                List<RouteNode> lLstRouteNode = new ArrayList<RouteNode>();
                                // resolve the trans node in the origin node 
                                NodeList lObjNodeList_trans = ((Element)lObjNodeList_origin.item(0)).getElementsByTagName("trans");
                                // The route node rules match the new branch: first trans, then
                                // first circuit, in that array order.
                                if(lObjNodeList_trans != null && lObjNodeList_trans.getLength() > 0){
                                    RouteNode lObjRouteNode = new RouteNode();
                                    lObjRouteNode.setBuizInfo(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"buizinfo",true) );
                                    lObjRouteNode.setException(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"exception",true) );
                                    lObjRouteNode.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"isshow",true) );
                                    lObjRouteNode.setOutputFormat(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"output_format",true) );
                                    lObjRouteNode.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"resobjectid",true) );
                                    lObjRouteNode.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"resobjectno",true) );
                                    lObjRouteNode.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"restype",true) );
                                    lObjRouteNode.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"restypeid",true) );
                                    lObjRouteNode.setSequence(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"sequence",true) );
                                    lObjRouteNode.setIsMainCircuit(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"is_main_circuit",true) );
                                    lObjRouteNode.setRouteSerialNo(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"route_serial_no",true) );
                                    // resolve the objectdata of the transportation node
                                    List<Objectdata> lLstObjectData = new ArrayList<Objectdata>();
                                    // This search matches objectdata at any depth below the trans
                                    // element, in document order.
                                    NodeList lObjNodeList_trans_objectdata = ((Element)lObjNodeList_trans.item(0)).getElementsByTagName("objectdata");
                                    if(lObjNodeList_trans_objectdata != null && lObjNodeList_trans_objectdata.getLength() > 0){
                                        for(int i=0;i<lObjNodeList_trans_objectdata.getLength();i++){
                                            Objectdata lObjObjectData = new Objectdata();
                                            lObjObjectData.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"isshow",true) );
                                            lObjObjectData.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"resobjectid",true) );
                                            lObjObjectData.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"resobjectno",true) );
                                            lObjObjectData.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"restype",true) );
                                            lObjObjectData.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"restypeid",true) );
                                            lObjObjectData.setType(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"type",true) );
                                            lLstObjectData.add(lObjObjectData);
                                        }
                                        if(!lLstObjectData.isEmpty()){
                                            lObjRouteNode.setObjectData(lLstObjectData.toArray(new  Objectdata[0]));
                                        }
                                    }
                                    // The trans entry goes in first, so it takes index 0 whenever
                                    // it exists.
                                    lLstRouteNode.add(lObjRouteNode);
                                }
                                // resolve the circuit node in the origin node   
                                NodeList lObjNodeList_circuit = ((Element)lObjNodeList_origin.item(0)).getElementsByTagName("circuit");
                                if(lObjNodeList_circuit != null && lObjNodeList_circuit.getLength() > 0){
                                    RouteNode lObjRouteNode = new RouteNode();
                                    lObjRouteNode.setBuizInfo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"buizinfo",true) );
                                    lObjRouteNode.setException(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"exception",true) );
                                    lObjRouteNode.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"isshow",true) );
                                    lObjRouteNode.setOutputFormat(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"output_format",true) );
                                    lObjRouteNode.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"resobjectid",true) );
                                    lObjRouteNode.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"resobjectno",true) );
                                    lObjRouteNode.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"restype",true) );
                                    lObjRouteNode.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"restypeid",true) );
                                    lObjRouteNode.setSequence(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"sequence",true) );
                                    lObjRouteNode.setIsMainCircuit(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"is_main_circuit",true) );
                                    lObjRouteNode.setRouteSerialNo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"route_serial_no",true) );
                                    // resolve the objectdata node of the circuit node
                                    List<Objectdata> lLstObjectData = new ArrayList<Objectdata>();
                                    // This search matches objectdata at any depth below the
                                    // circuit element.
                                    NodeList lObjNodeList_circuit_objectdata = ((Element)lObjNodeList_circuit.item(0)).getElementsByTagName("objectdata");
                                    if(lObjNodeList_circuit_objectdata != null && lObjNodeList_circuit_objectdata.getLength() > 0){
                                        for(int i=0;i<lObjNodeList_circuit_objectdata.getLength();i++){
                                            Objectdata lObjObjectData = new Objectdata();
                                            lObjObjectData.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"isshow",true) );
                                            lObjObjectData.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"resobjectid",true) );
                                            lObjObjectData.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"resobjectno",true) );
                                            lObjObjectData.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"restype",true) );
                                            lObjObjectData.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"restypeid",true) );
                                            lObjObjectData.setType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"type",true) );
                                            lLstObjectData.add(lObjObjectData);
                                        }
                                    }
                                    // resolve the circuitip node of the circuit node
                                    NodeList lObjNodeList_circuitip = ((Element)lObjNodeList_circuit.item(0)).getElementsByTagName("circuitip");
                                    // circuitip entries are appended after the objectdata entries,
                                    // as in the new branch.
                                    if(lObjNodeList_circuitip != null && lObjNodeList_circuitip.getLength() > 0){                                       
                                        for(int i=0;i<lObjNodeList_circuitip.getLength();i++){
                                            Objectdata lObjObjectData = new Objectdata();
                                            lObjObjectData.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"isshow",true) );
                                            lObjObjectData.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"resobjectid",true) );
                                            lObjObjectData.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"resobjectno",true) );
                                            lObjObjectData.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"restype",true) );
                                            lObjObjectData.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"restypeid",true) );
                                            lObjObjectData.setType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"type",true) );
                                            lLstObjectData.add(lObjObjectData);
                                        }
                                    }
                                    // When both lists are empty, objectData is left unset.
                                    if(!lLstObjectData.isEmpty()){
                                        lObjRouteNode.setObjectData(lLstObjectData.toArray(new  Objectdata[0]));
                                    }     
                                    lLstRouteNode.add(lObjRouteNode);
                                }
                                // An origin with neither trans nor circuit still leaves an
                                // attached BizNode with routeNode unset.
                                if(!lLstRouteNode.isEmpty()){
                                    lObjBizNode.setRouteNode(lLstRouteNode.toArray(new  RouteNode[0]));
                                }
                            }
                            // end resolving the origin node
                        }
                        // resolve the edit xml node
                        NodeList lObjNodeList_edit = ((Element)lObjNodeList_outputs.item(l)).getElementsByTagName("edit");
                        // The edit element may carry both current and origin. Without any edit
                        // element, BizNodeEdit is never set on this Output.
                        if(lObjNodeList_edit != null && lObjNodeList_edit.getLength() > 0){
                            BizNodeEdit lObjBizNodeEdit = new BizNodeEdit();
                            lObjOutput.setBizNodeEdit(lObjBizNodeEdit);                         
                            // The BizNodeEdit attributes come only from the first edit element,
                            // even though the loop below reads child nodes from every edit
                            // element.
                            lObjBizNodeEdit.setBuizInfo(XMLDocUtils.getAttribute((Element)lObjNodeList_edit.item(0),"buizinfo",true) );
                            lObjBizNodeEdit.setException(XMLDocUtils.getAttribute((Element)lObjNodeList_edit.item(0),"exception",true) );
                            lObjBizNodeEdit.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_edit.item(0),"isshow",true) );
                            lObjBizNodeEdit.setOutputFormat(XMLDocUtils.getAttribute((Element)lObjNodeList_edit.item(0),"output_format",true) );
                            lObjBizNodeEdit.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_edit.item(0),"resobjectid",true) );
                            lObjBizNodeEdit.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_edit.item(0),"resobjectno",true) );
                            lObjBizNodeEdit.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_edit.item(0),"restype",true) );
                            lObjBizNodeEdit.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_edit.item(0),"restypeid",true) );
                            lObjBizNodeEdit.setSequence(XMLDocUtils.getAttribute((Element)lObjNodeList_edit.item(0),"sequence",true) );
                            // resolve  the child node in the edit node  
                            for(int p =0; p<lObjNodeList_edit.getLength();p++){
                                // resole the current child node in the edit node  
                                NodeList lObjNodeList_edit_current = ((Element)lObjNodeList_edit.item(p)).getElementsByTagName("current");
                                // This loop walks every edit element, but the current and origin
                                // it finds are written into the same BizNodeEdit each time. A
                                // later edit element that has a current therefore replaces the one
                                // taken from an earlier element. Example: edit #1 has current A
                                // and origin B, and edit #2 has only current C. The result holds
                                // current C and origin B, with the attributes taken from edit #1.
                                if(lObjNodeList_edit_current != null && lObjNodeList_edit_current.getLength() > 0){
                                    BizNode lObjBizNode = new BizNode();
                                    // Each iteration attaches a new BizNode here, so only the
                                    // BizNode from the last edit element that has a current
                                    // survives.
                                    lObjBizNodeEdit.setCurrent(lObjBizNode);
                                    List<RouteNode> lLstRouteNode = new ArrayList<RouteNode>();
                                    // resolve the trans node in the current node 
                                    NodeList lObjNodeList_trans = ((Element)lObjNodeList_edit_current.item(0)).getElementsByTagName("trans");
                                    // Within one edit element, only the first trans below its
                                    // first current is read.
                                    if(lObjNodeList_trans != null && lObjNodeList_trans.getLength() > 0){
                                        RouteNode lObjRouteNode = new RouteNode();
                                        lObjRouteNode.setBuizInfo(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"buizinfo",true) );
                                        lObjRouteNode.setException(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"exception",true) );
                                        lObjRouteNode.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"isshow",true) );
                                        lObjRouteNode.setOutputFormat(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"output_format",true) );
                                        lObjRouteNode.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"resobjectid",true) );
                                        lObjRouteNode.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"resobjectno",true) );
                                        lObjRouteNode.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"restype",true) );
                                        lObjRouteNode.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"restypeid",true) );
                                        lObjRouteNode.setSequence(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"sequence",true) );
                                        lObjRouteNode.setIsMainCircuit(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"is_main_circuit",true) );
                                        lObjRouteNode.setRouteSerialNo(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"route_serial_no",true) );
                                        // resolve the objectdata of the transportation node
                                        List<Objectdata> lLstObjectData = new ArrayList<Objectdata>();
                                        // This search matches objectdata at any depth below the
                                        // trans element.
                                        NodeList lObjNodeList_trans_objectdata = ((Element)lObjNodeList_trans.item(0)).getElementsByTagName("objectdata");
                                        if(lObjNodeList_trans_objectdata != null && lObjNodeList_trans_objectdata.getLength() > 0){
                                            for(int i=0;i<lObjNodeList_trans_objectdata.getLength();i++){
                                                Objectdata lObjObjectData = new Objectdata();
                                                lObjObjectData.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"isshow",true) );
                                                lObjObjectData.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"resobjectid",true) );
                                                lObjObjectData.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"resobjectno",true) );
                                                lObjObjectData.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"restype",true) );
                                                lObjObjectData.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"restypeid",true) );
                                                lObjObjectData.setType(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"type",true) );
                                                lLstObjectData.add(lObjObjectData);
                                            }
                                            if(!lLstObjectData.isEmpty()){
                                                lObjRouteNode.setObjectData(lLstObjectData.toArray(new  Objectdata[0]));
                                            }
                                        }
                                        // The trans entry goes in first and takes index 0 when
                                        // present.
                                        lLstRouteNode.add(lObjRouteNode);
                                    }
                                    // resolve the circuit node in the current node   
                                    NodeList lObjNodeList_circuit = ((Element)lObjNodeList_edit_current.item(0)).getElementsByTagName("circuit");
                                    // Only the first circuit below this edit's first current is
                                    // read.
                                    if(lObjNodeList_circuit != null && lObjNodeList_circuit.getLength() > 0){
                                        RouteNode lObjRouteNode = new RouteNode();
                                        lObjRouteNode.setBuizInfo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"buizinfo",true) );
                                        lObjRouteNode.setException(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"exception",true) );
                                        lObjRouteNode.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"isshow",true) );
                                        lObjRouteNode.setOutputFormat(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"output_format",true) );
                                        lObjRouteNode.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"resobjectid",true) );
                                        lObjRouteNode.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"resobjectno",true) );
                                        lObjRouteNode.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"restype",true) );
                                        lObjRouteNode.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"restypeid",true) );
                                        lObjRouteNode.setSequence(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"sequence",true) );
                                        lObjRouteNode.setIsMainCircuit(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"is_main_circuit",true) );
                                        lObjRouteNode.setRouteSerialNo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"route_serial_no",true) );
                                        // resolve the objectdata node of the circuit node
                                        List<Objectdata> lLstObjectData = new ArrayList<Objectdata>();
                                        NodeList lObjNodeList_circuit_objectdata = ((Element)lObjNodeList_circuit.item(0)).getElementsByTagName("objectdata");
                                        if(lObjNodeList_circuit_objectdata != null && lObjNodeList_circuit_objectdata.getLength() > 0){
                                            for(int i=0;i<lObjNodeList_circuit_objectdata.getLength();i++){
                                                Objectdata lObjObjectData = new Objectdata();
                                                lObjObjectData.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"isshow",true) );
                                                lObjObjectData.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"resobjectid",true) );
                                                lObjObjectData.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"resobjectno",true) );
                                                lObjObjectData.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"restype",true) );
                                                lObjObjectData.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"restypeid",true) );
                                                lObjObjectData.setType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"type",true) );
                                                lLstObjectData.add(lObjObjectData);
                                            }
                                        }
                                        // resolve the circuitip node of the circuit node
                                        NodeList lObjNodeList_circuitip = ((Element)lObjNodeList_circuit.item(0)).getElementsByTagName("circuitip");
                                        // circuitip entries follow objectdata entries in the same
                                        // array.
                                        if(lObjNodeList_circuitip != null && lObjNodeList_circuitip.getLength() > 0){                                       
                                            for(int i=0;i<lObjNodeList_circuitip.getLength();i++){
                                                Objectdata lObjObjectData = new Objectdata();
                                                lObjObjectData.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"isshow",true) );
                                                lObjObjectData.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"resobjectid",true) );
                                                lObjObjectData.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"resobjectno",true) );
                                                lObjObjectData.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"restype",true) );
                                                lObjObjectData.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"restypeid",true) );
                                                lObjObjectData.setType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"type",true) );
                                                lLstObjectData.add(lObjObjectData);
                                            }
                                        }
                                        // When there are no objectdata and no circuitip entries,
                                        // objectData is left unset.
                                        if(!lLstObjectData.isEmpty()){
                                            lObjRouteNode.setObjectData(lLstObjectData.toArray(new  Objectdata[0]));
                                        }     
                                        lLstRouteNode.add(lObjRouteNode);
                                    }
                                    // routeNode is left unset when this current has neither trans
                                    // nor circuit.
                                    if(!lLstRouteNode.isEmpty()){
                                        lObjBizNode.setRouteNode(lLstRouteNode.toArray(new  RouteNode[0]));
                                    }
                                }
                                // end resolving the current node in the edit node 
                                
                                // resole the origin node in the edit node  
                                NodeList lObjNodeList_edit_origin = ((Element)lObjNodeList_edit.item(p)).getElementsByTagName("origin");
                                // The origin is looked up in the same edit element as the current
                                // above, independently of whether a current was found.
                                if(lObjNodeList_edit_origin != null && lObjNodeList_edit_origin.getLength() > 0){
                                    BizNode lObjBizNode = new BizNode();
                                    // Same overwrite rule as for current: the last edit element
                                    // that has an origin supplies the BizNodeEdit origin.
                                    lObjBizNodeEdit.setOrigin(lObjBizNode);
                                    List<RouteNode> lLstRouteNode = new ArrayList<RouteNode>();
                                    // resolve the trans node in the origin node 
                                    NodeList lObjNodeList_trans = ((Element)lObjNodeList_edit_origin.item(0)).getElementsByTagName("trans");
                                    // Only the first trans below this edit's first origin is read.
                                    if(lObjNodeList_trans != null && lObjNodeList_trans.getLength() > 0){
                                        RouteNode lObjRouteNode = new RouteNode();
                                        lObjRouteNode.setBuizInfo(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"buizinfo",true) );
                                        lObjRouteNode.setException(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"exception",true) );
                                        lObjRouteNode.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"isshow",true) );
                                        lObjRouteNode.setOutputFormat(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"output_format",true) );
                                        lObjRouteNode.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"resobjectid",true) );
                                        lObjRouteNode.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"resobjectno",true) );
                                        lObjRouteNode.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"restype",true) );
                                        lObjRouteNode.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"restypeid",true) );
                                        lObjRouteNode.setSequence(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"sequence",true) );
                                        lObjRouteNode.setIsMainCircuit(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"is_main_circuit",true) );
                                        lObjRouteNode.setRouteSerialNo(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"route_serial_no",true) );
                                        // resolve the objectdata of the transportation node
                                        List<Objectdata> lLstObjectData = new ArrayList<Objectdata>();
                                        // This search matches objectdata at any depth below the
                                        // trans element.
                                        NodeList lObjNodeList_trans_objectdata = ((Element)lObjNodeList_trans.item(0)).getElementsByTagName("objectdata");
                                        if(lObjNodeList_trans_objectdata != null && lObjNodeList_trans_objectdata.getLength() > 0){
                                            for(int i=0;i<lObjNodeList_trans_objectdata.getLength();i++){
                                                Objectdata lObjObjectData = new Objectdata();
                                                lObjObjectData.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"isshow",true) );
                                                lObjObjectData.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"resobjectid",true) );
                                                lObjObjectData.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"resobjectno",true) );
                                                lObjObjectData.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"restype",true) );
                                                lObjObjectData.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"restypeid",true) );
                                                lObjObjectData.setType(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"type",true) );
                                                lLstObjectData.add(lObjObjectData);
                                            }
                                            if(!lLstObjectData.isEmpty()){
                                                lObjRouteNode.setObjectData(lLstObjectData.toArray(new  Objectdata[0]));
                                            }
                                        }
                                        // The trans entry precedes the circuit entry in the route
                                        // node array.
                                        lLstRouteNode.add(lObjRouteNode);
                                    }
                                    // resolve the circuit node in the origin node   
                                    NodeList lObjNodeList_circuit = ((Element)lObjNodeList_edit_origin.item(0)).getElementsByTagName("circuit");
                                    // Only the first circuit below this edit's first origin is
                                    // read.
                                    if(lObjNodeList_circuit != null && lObjNodeList_circuit.getLength() > 0){
                                        RouteNode lObjRouteNode = new RouteNode();
                                        lObjRouteNode.setBuizInfo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"buizinfo",true) );
                                        lObjRouteNode.setException(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"exception",true) );
                                        lObjRouteNode.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"isshow",true) );
                                        lObjRouteNode.setOutputFormat(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"output_format",true) );
                                        lObjRouteNode.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"resobjectid",true) );
                                        lObjRouteNode.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"resobjectno",true) );
                                        lObjRouteNode.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"restype",true) );
                                        lObjRouteNode.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"restypeid",true) );
                                        lObjRouteNode.setSequence(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"sequence",true) );
                                        lObjRouteNode.setIsMainCircuit(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"is_main_circuit",true) );
                                        lObjRouteNode.setRouteSerialNo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"route_serial_no",true) );
                                        // resolve the objectdata node of the circuit node
                                        List<Objectdata> lLstObjectData = new ArrayList<Objectdata>();
                                        NodeList lObjNodeList_circuit_objectdata = ((Element)lObjNodeList_circuit.item(0)).getElementsByTagName("objectdata");
                                        if(lObjNodeList_circuit_objectdata != null && lObjNodeList_circuit_objectdata.getLength() > 0){
                                            for(int i=0;i<lObjNodeList_circuit_objectdata.getLength();i++){
                                                Objectdata lObjObjectData = new Objectdata();
                                                lObjObjectData.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"isshow",true) );
                                                lObjObjectData.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"resobjectid",true) );
                                                lObjObjectData.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"resobjectno",true) );
                                                lObjObjectData.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"restype",true) );
                                                lObjObjectData.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"restypeid",true) );
                                                lObjObjectData.setType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"type",true) );
                                                lLstObjectData.add(lObjObjectData);
                                            }
                                        }
                                        // resolve the circuitip node of the circuit node
                                        NodeList lObjNodeList_circuitip = ((Element)lObjNodeList_circuit.item(0)).getElementsByTagName("circuitip");
                                        // circuitip entries are appended after objectdata entries.
                                        if(lObjNodeList_circuitip != null && lObjNodeList_circuitip.getLength() > 0){                                       
                                            for(int i=0;i<lObjNodeList_circuitip.getLength();i++){
                                                Objectdata lObjObjectData = new Objectdata();
                                                lObjObjectData.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"isshow",true) );
                                                lObjObjectData.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"resobjectid",true) );
                                                lObjObjectData.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"resobjectno",true) );
                                                lObjObjectData.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"restype",true) );
                                                lObjObjectData.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"restypeid",true) );
                                                lObjObjectData.setType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"type",true) );
                                                lLstObjectData.add(lObjObjectData);
                                            }
                                        }
                                        // When both lists are empty, objectData is left unset.
                                        if(!lLstObjectData.isEmpty()){
                                            lObjRouteNode.setObjectData(lLstObjectData.toArray(new  Objectdata[0]));
                                        }     
                                        lLstRouteNode.add(lObjRouteNode);
                                    }
                                    // routeNode is left unset when this origin has neither trans
                                    // nor circuit.
                                    if(!lLstRouteNode.isEmpty()){
                                        lObjBizNode.setRouteNode(lLstRouteNode.toArray(new  RouteNode[0]));
                                    }
                                }
                                // end resolving the origin node in the edit node 
                            }                            
                        }
                        // end resolving the edit node  
                        lLstOutput.add(lObjOutput);
                    }
                    if(!lLstOutput.isEmpty()){
                        // The output array follows document order. The guard above ensures at
                        // least one output element, so this array is never empty.
                        lObjDispatch.setOutputs(lLstOutput.toArray(new Output[0]));
                    }
                }
            }
        }
        catch(DAOException e) {
            // A DAOException is reported through vo rather than thrown, and the Dispatch built so
            // far is still returned below. Callers must check the flag on vo before trusting the
            // result. vo is touched only on this path, so a null vo passes unnoticed unless this
            // exception occurs.
            vo.setIReturnFlag(-1);
            String rtvoMsg = e.getMessage();
            vo.setRtnMessage(rtvoMsg);
            // The stack trace is printed in addition to the message copied into vo. The method
            // still returns normally.
            e.printStackTrace();
        }
        catch (XMLDocException e) {           
            // Printed before rethrowing, so the trace is logged even if the caller discards the
            // wrapped exception.
            e.printStackTrace();            
            // This throw leaves the method, because the DAOException catch above does not cover
            // exceptions thrown from a sibling catch clause. On this path vo is not updated and no
            // Dispatch is returned. The method declares no throws clause, so the caller receives
            // this as an unchecked exception.
            throw new DAOException(e.getMessage());
        }
        // Reached after a normal parse or after a DAOException. In either case, parts that were
        // absent in the XML remain unset on the returned object.
        return lObjDispatch;
    }   
}
