package com.talletia.resmaster.rme.buizJump.business;

import com.talletia.resmaster.rme.buizJump.dao.ModuleQLinkBuizDao;
import com.talletia.resmaster.rme.buizJump.dao.QConfigBuizDao;
import com.talletia.resmaster.rme.buizJump.model.BuizMsgModel;
import com.talletia.resmaster.rme.buizJump.model.PObjLinkBuizModel;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.objcls.ObjValuModel;
import com.talletia.resmaster.rme.queryEqpForPort.business.QueryModuleEqpForPort;
import com.talletia.resmaster.rme.queryEqpForPort.model.CaModuleEqpModule;
import com.talletia.resmaster.rme.util.RMEBuizUtil;
import com.talletia.resmaster.system.exceptions.AppException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p><b>Description:</b><br>
 * 查询DDM、ODM端子或接口板端口的连接关系及其业务配置信息，
 * 连接关系中包含对端端口所在的机框模块和设备信息
 * </p>
 **/
public class QDDFLinkConfigBuiz implements RMEBuizUtil {

    /**
     * Shared base DAO: it is passed into the equipment lookup for every link and cleaned up in the
     * finally block of processRmeBuiz, and the getter creates it on first use.
     */
    private RMEBaseDao rmeBaseDao = null;
    private RMEBaseDao getRmeBaseDao(){
        if(rmeBaseDao==null)
            rmeBaseDao = new RMEBaseDao();
        return rmeBaseDao;
    }

    /**
     * Created on first request by its getter; the null check and the assignment are not
     * synchronized.
     */
    private ModuleQLinkBuizDao moduleQLinkBuizDao = null;
    private ModuleQLinkBuizDao getModuleQLinkBuizDao(){
        if(moduleQLinkBuizDao==null)
            moduleQLinkBuizDao = new ModuleQLinkBuizDao();
        return moduleQLinkBuizDao;
    }

    /**
     * Lazily created like the other helpers; it supplies the business configuration records for
     * each terminal.
     */
    private QConfigBuizDao qConfigBuizDao = null;
    private QConfigBuizDao getQConfigBuizDao(){
        if(qConfigBuizDao ==null)
            qConfigBuizDao = new QConfigBuizDao();
        return qConfigBuizDao;
    }

    /**
     * Lazily created; it resolves the card module and equipment that hold each linked port.
     */
    private QueryModuleEqpForPort queryModuleEqpForPort = null;
    private QueryModuleEqpForPort getQueryModuleEqpForPort(){
        if(queryModuleEqpForPort ==null)
            queryModuleEqpForPort = new QueryModuleEqpForPort();
        return queryModuleEqpForPort;
    }

    //当前的队列消息记录
    public List messageList = Collections.synchronizedList(new LinkedList());

    /**
     * 具体执行的业务逻辑
     *
     * @param domSource   输入XML的消息内容
     * @param shareAgment 共享变量
     * @return 输出的document节点对象
     * @throws AppException 出错异常
     */
    public Element processRmeBuiz(Document domSource, Element shareAgment) throws AppException {
        // The finally block releases the base DAO's resources whether the loop completes or an
        // exception is thrown.
        try{
            Element eRtn = domSource.createElement("Module");//输出的节点信息
            String sRtnNobuizFlag = shareAgment.getAttribute("RtnNobuizFlag");//业务结果不存在是否返回标记
            // The default of 1 applies when RtnNobuizFlag is absent, since DOM getAttribute
            // returns an empty string for a missing attribute; a non-numeric value makes parseInt
            // throw NumberFormatException out of this method.
            int rtnNobuizFlag = 1;
            if (sRtnNobuizFlag != null && sRtnNobuizFlag.compareTo("") != 0)
                rtnNobuizFlag = Integer.parseInt(sRtnNobuizFlag);
            NodeList nlRes = shareAgment.getElementsByTagName("Operation");//节点信息
            int listSize = nlRes.getLength();
            //对象的类型
            String pResTypeID = "";
            //点击菜单中所要转向的业务资源类型Id
            String buizResTypeID = "";
            //对象的实例编号
            String pResObjID = "";
            // 游历公用信息列表
            for (int i = 0; i < listSize; i++) {
                if (nlRes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    Element eOperation = (Element) nlRes.item(i);
                    //从Op中取出转向的业务资源类型编号、资源类型和资源实例编号
                    buizResTypeID = eOperation.getAttribute("BuizResTypeID");//转向目标业务资源类型Id
                    pResTypeID = eOperation.getAttribute("Res_Type_ID");
                    pResObjID = eOperation.getAttribute("Res_ID");
                    //将Res_Type_ID和Res_ID写入输出节点
                    eRtn.setAttribute("Res_Type_ID", pResTypeID);
                    eRtn.setAttribute("Res_ID", pResObjID);
                    Element eRtnCurrResType = QueryLinkBuiz(domSource,buizResTypeID,pResTypeID,pResObjID,rtnNobuizFlag);
                    if (eRtnCurrResType != null)
                        eRtn.appendChild(eRtnCurrResType);
                }
            }
            return eRtn;
        }finally {
            getRmeBaseDao().cleanUp();
        }
    }

    /**
     * 查询业务逻辑图信息
     */
    private Element QueryLinkBuiz(Document domSource,String buizResTypeID,
                                  String pResTypeID,String pResObjID,int rtnNobuizFlag){
        //输出的业务配置节点
        Element configElement = null;
        // Holds the link list of the current terminal and is reassigned on each pass of the 313
        // loops.
        List tmpList = null;
        List pobjLinkBuizModelList = new ArrayList();

        // An exact string match on the parent type picks the branch: 313 collects DDM terminals
        // and then ODM terminals into one list, and 308 collects interface card ports.
        if(pResTypeID.compareTo("313")==0){
            List ddmTermList = getModuleQLinkBuizDao().queryDDMTerms(Integer.parseInt(pResTypeID),pResObjID);
            Iterator it = ddmTermList.iterator();
            while(it.hasNext()){
                ObjValuModel objVal = (ObjValuModel) it.next();
                String termResTypeID = objVal.getResTypeID();
                String termResObjID = objVal.getObjID();
                // Falls back to the position when the object number is null; for example, objNo
                // null and pos "5" give "5". This number is passed to the configuration query.
                String termResObjNo = objVal.getObjNo() == null ? objVal.getPos() : objVal.getObjNo();
                String termUserNotes = objVal.getObjName();

                //查询DDM端子的连接关系
                tmpList = getModuleQLinkBuizDao().getDDMLinkInfo(Integer.parseInt(termResTypeID),termResObjID);
                //查询业务配置信息(分析号码以及其DDF,ODF端口配置信息)
                List buizLst = getQConfigBuizDao().QueryConfigBuiz(termResTypeID,termResObjID,termResObjNo,buizResTypeID);
                // Each terminal's model repeats the parent type and ID next to the terminal's own
                // type, ID, number and name.
                PObjLinkBuizModel pobjLinkBuizModel = new PObjLinkBuizModel();
                pobjLinkBuizModel.setPResObjID(pResObjID);
                pobjLinkBuizModel.setPResTypeID(pResTypeID);
                pobjLinkBuizModel.setTermResObjID(termResObjID);
                pobjLinkBuizModel.setTermResTypeID(termResTypeID);
                pobjLinkBuizModel.setTermResObjNo(termResObjNo);
                pobjLinkBuizModel.setUserNotes(termUserNotes);
                // Links fill the Link1 and Link2 fields, and configuration records are then
                // appended through addBuizLst.
                parseLinkLstToLinkBuizM(tmpList,pobjLinkBuizModel);
                parseBuizLstToLinkBuizM(buizLst,pobjLinkBuizModel);
                pobjLinkBuizModelList.add(pobjLinkBuizModel);
            }

            // ODM terminals are added to the same list after all DDM terminals, so the list holds
            // DDM models first and ODM models after them.
            List odmTermList = getModuleQLinkBuizDao().queryODMTerms(Integer.parseInt(pResTypeID),pResObjID);
            it = odmTermList.iterator();
            while(it.hasNext()){
                ObjValuModel objVal = (ObjValuModel) it.next();
                String termResTypeID = objVal.getResTypeID();
                String termResObjID = objVal.getObjID();
                // Same number fallback as for DDM terminals.
                String termResObjNo = objVal.getObjNo() == null ? objVal.getPos() : objVal.getObjNo();
                String termUserNotes = objVal.getObjName();

                //查询ODM端子的连接关系
                tmpList = getModuleQLinkBuizDao().getODMLinkInfo(Integer.parseInt(termResTypeID),termResObjID);
                //查询业务配置信息(分析号码以及其DDF,ODF端口配置信息)
                List buizLst = getQConfigBuizDao().QueryConfigBuiz(termResTypeID,termResObjID,termResObjNo,buizResTypeID);
                PObjLinkBuizModel pobjLinkBuizModel = new PObjLinkBuizModel();
                pobjLinkBuizModel.setPResObjID(pResObjID);
                pobjLinkBuizModel.setPResTypeID(pResTypeID);
                pobjLinkBuizModel.setTermResObjID(termResObjID);
                pobjLinkBuizModel.setTermResTypeID(termResTypeID);
                pobjLinkBuizModel.setTermResObjNo(termResObjNo);
                pobjLinkBuizModel.setUserNotes(termUserNotes);
                parseLinkLstToLinkBuizM(tmpList,pobjLinkBuizModel);
                parseBuizLstToLinkBuizM(buizLst,pobjLinkBuizModel);
                pobjLinkBuizModelList.add(pobjLinkBuizModel);
            }
        }else if(pResTypeID.compareTo("308")==0){
            // Card ports get their links from getCardPortLinkInfo but use the same configuration
            // query as the terminals.
            List ddmTermList = getModuleQLinkBuizDao().queryCardPorts(Integer.parseInt(pResTypeID),pResObjID);
            Iterator it = ddmTermList.iterator();
            while(it.hasNext()){
                ObjValuModel objVal = (ObjValuModel) it.next();
                String termResTypeID = objVal.getResTypeID();
                String termResObjID = objVal.getObjID();
                String termResObjNo = objVal.getObjNo() == null ? objVal.getPos() : objVal.getObjNo();
                String termUserNotes = objVal.getObjName();

                //查询接口板接口连接关系
                List tmpLinks = getModuleQLinkBuizDao().getCardPortLinkInfo(Integer.parseInt(termResTypeID),termResObjID);
                //查询业务配置信息(分析号码以及其DDF,ODF端口配置信息)
                List buizLst = getQConfigBuizDao().QueryConfigBuiz(termResTypeID,termResObjID,termResObjNo,buizResTypeID);
                PObjLinkBuizModel pobjLinkBuizModel = new PObjLinkBuizModel();
                pobjLinkBuizModel.setPResObjID(pResObjID);
                pobjLinkBuizModel.setPResTypeID(pResTypeID);
                pobjLinkBuizModel.setTermResObjID(termResObjID);
                pobjLinkBuizModel.setTermResTypeID(termResTypeID);
                pobjLinkBuizModel.setTermResObjNo(termResObjNo);
                pobjLinkBuizModel.setUserNotes(termUserNotes);
                parseLinkLstToLinkBuizM(tmpLinks,pobjLinkBuizModel);
                parseBuizLstToLinkBuizM(buizLst,pobjLinkBuizModel);
                pobjLinkBuizModelList.add(pobjLinkBuizModel);
            }
        }

        // Conversion to DOM happens once for the whole list, with the flag forwarded from the
        // request.
        configElement = PObjLinkBuizModel.toDOM(domSource,pobjLinkBuizModelList,rtnNobuizFlag);
        return configElement;
    }

    /**
     * Passes each BuizMsgModel's type ID, ID, message and name to addBuizLst in list order; an
     * empty list adds nothing.
     */
    private void parseBuizLstToLinkBuizM(List buizLst, PObjLinkBuizModel pobjLinkBuizModel){
        Iterator it = buizLst.iterator();
        while(it.hasNext()){
            BuizMsgModel buizMsg = (BuizMsgModel) it.next();
            pobjLinkBuizModel.addBuizLst(buizMsg.getBuizTypeID(),buizMsg.getBuizID(),buizMsg.getBuizMsg(),buizMsg.getBuizName());
        }
    }

    /**
     * Copies the first link into the Link1 fields and the second into the Link2 fields, adding the
     * card module and equipment that QueryModuleEqpForPort finds for each port through the shared
     * base DAO. With a single link the Link2 fields are left unset, and any later links are
     * ignored. A link's own number comes straight from getObjNo, without the position fallback
     * used for terminals.
     */
    private void parseLinkLstToLinkBuizM(List linkLst, PObjLinkBuizModel pobjLinkBuizModel){
        Iterator it = linkLst.iterator();
        int index = 0;
        //仅处理前两条连接关系
        while(it.hasNext()){
            ObjValuModel objVal = (ObjValuModel) it.next();
            String resTypeID = objVal.getResTypeID();
            String objID = objVal.getObjID();
            CaModuleEqpModule caModuleEqpModule = getQueryModuleEqpForPort().getCaModuleEqp(getRmeBaseDao(),Integer.parseInt(resTypeID),objID);
            if(index==0){
                pobjLinkBuizModel.setLink1ResTypeID(resTypeID);
                pobjLinkBuizModel.setLink1ResID(objID);
                pobjLinkBuizModel.setLink1ResObjNo(objVal.getObjNo());
                pobjLinkBuizModel.setLink1CaModuleResID(caModuleEqpModule.getCaModuleID());
                pobjLinkBuizModel.setLink1CaModuleResNo(caModuleEqpModule.getCaModuleNo());
                pobjLinkBuizModel.setLink1CaModuleResTypeID(caModuleEqpModule.getCaModuleResTypeID());
                pobjLinkBuizModel.setLink1EqpResID(caModuleEqpModule.getEqpResID());
                pobjLinkBuizModel.setLink1EqpResNo(caModuleEqpModule.getEqpResNo());
                pobjLinkBuizModel.setLink1EqpResTypeID(caModuleEqpModule.getEqpResTypeID());
            }else if(index==1){
                pobjLinkBuizModel.setLink2ResTypeID(resTypeID);
                pobjLinkBuizModel.setLink2ResID(objID);
                pobjLinkBuizModel.setLink2ResObjNo(objVal.getObjNo());
                pobjLinkBuizModel.setLink2CaModuleResID(caModuleEqpModule.getCaModuleID());
                pobjLinkBuizModel.setLink2CaModuleResNo(caModuleEqpModule.getCaModuleNo());
                pobjLinkBuizModel.setLink2CaModuleResTypeID(caModuleEqpModule.getCaModuleResTypeID());
                pobjLinkBuizModel.setLink2EqpResID(caModuleEqpModule.getEqpResID());
                pobjLinkBuizModel.setLink2EqpResNo(caModuleEqpModule.getEqpResNo());
                pobjLinkBuizModel.setLink2EqpResTypeID(caModuleEqpModule.getEqpResTypeID());
            }else
                break;
            // Counting after the assignments maps index 0 to the first link and 1 to the second;
            // the third pass reaches the break before this line.
            index ++;
        }
    }

    /**
     * Only constructs an instance; no query runs.
     */
    public static void main(String[] args) {
        QDDFLinkConfigBuiz test = new QDDFLinkConfigBuiz();
    }
}
