/*
 * Handles a release request given as a DOM element. Each InputObject child carries a ResTypeID and
 * a ResObjectID, and the type code decides whether the ID goes to the cable-section DAO, the
 * optical-section DAO or both. The counts the DAOs return are summed for each object. Each sum is
 * written back, in input order, as one ObjRtn element with a num attribute under a new OutputData
 * element. The two DAOs are created on first use and reused by later calls on the same instance.
 */
package com.talletia.resmaster.rme.conjungraph.business;

import com.talletia.resmaster.rme.conjungraph.dao.CableSectDao;
import com.talletia.resmaster.rme.conjungraph.dao.OptSectDao;
import com.talletia.resmaster.rme.util.RMEBuizUtil;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *
 * <p/>
 * 本类需要在RMEServer中实现的业务逻辑类，为RME提供的一个释放的统一服务接口
 */
public class ReleaseSectEqp implements RMEBuizUtil {

    /**
     * Created by releaseCableBeginEndEqp on first use and kept for later calls on this instance.
     */
    private CableSectDao cableSectDao = null;
    /**
     * Created by releaseOpticalBeginEndEqp on first use and kept for later calls on this instance.
     */
    private OptSectDao opticalSectDao = null;

    /* (non-Javadoc)
     * @see com.talletia.resmaster.rme.util.RMEBuizUtil#processRmeBuiz(org.w3c.dom.Document, org.w3c.dom.Element)
     * 查询DTD:
     *   <!-- 释放路由线路 -->
     *   <!ELEMENT ReleaseSectEqpData(InputObject+)>
     *	我们需要返回,<OutputData><ObjRtn num=数量></ObjRtn></OutputData>
     */
    public Element processRmeBuiz(Document _document,
                                  Element _inputDataElement)
            throws AppException {
        Debug.println("-- RME ReleaseSectEqp Buiz --");
        Element outputElement = null;
        try {
            //---------------------建立输出对象-------------
            outputElement = _document.createElement("OutputData");

            //遍历每个输入对象,按资源类型释放起终端设备
            NodeList inputObjElementList = _inputDataElement.getElementsByTagName("InputObject");
            long cntObjects = inputObjElementList.getLength();
            for (int i = 0; i < cntObjects; i++) {
                if (inputObjElementList.item(i).getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }
                // Reset for each input object. A type code that matches no case leaves it at 0,
                // but an ObjRtn is still emitted, so output entries stay one-to-one with the input
                // objects.
                int num = 0;
                Element inputobject = (Element) inputObjElementList.item(i);
                String resTypeID = inputobject.getAttribute("ResTypeID");
                String resObjectID = inputobject.getAttribute("ResObjectID");

                // getAttribute returns an empty string for a missing attribute, and
                // Integer.parseInt throws on that or on any non-numeric text. The catch below
                // turns this into an AppException, so objects after it are not processed.
                switch (Integer.parseInt(resTypeID)) {
                    //路由释放
                    case 302:
                        // Type 302 goes to both DAOs and adds both counts, e.g. 2 from the cable
                        // side plus 1 from the optical side gives num=3.
                        num += releaseCableBeginEndEqp(resObjectID); //关联(电缆)Z/A 站
                        num += releaseOpticalBeginEndEqp(resObjectID); //关联(原纤)Z/A 站
                        break;
                    //原纤段释放起终端设备
                    case 703:
                    case 704:
                        num += releaseOpticalBeginEndEqp(resObjectID); //关联(原纤)Z/A 站
                        break;
                    //电缆端
                    case 803:
                    case 804:
                        num += releaseCableBeginEndEqp(resObjectID); //关联(电缆)Z/A 站
                        break;
                }
                Element objectrtn = _document.createElement("ObjRtn");
                objectrtn.setAttribute("num",String.valueOf(num));
                outputElement.appendChild(objectrtn);
            }
            return outputElement;
        } catch (Exception e) {
            // Every exception, unchecked ones included, is rethrown as an AppException carrying
            // only its message, and the partly built output is dropped.
            throw new AppException(e.getMessage());
        }
    }

    /**
     * 同时将电缆的两点交接点更新成交接点类型
     * @param cable_sectID
     */
    public int releaseCableBeginEndEqp(String cable_sectID){
        if(cableSectDao == null) cableSectDao = new CableSectDao();
        // The count the DAO reports is added straight into the ObjRtn num.
        return cableSectDao.releaseBeginEndEqp(cable_sectID);
    }

    /**
     * 原纤A/B/CP
     * @param optical_sectID
     */
    public int releaseOpticalBeginEndEqp(String optical_sectID){
        if(opticalSectDao == null) opticalSectDao = new OptSectDao();
        return opticalSectDao.releaseBeginEndEqp(optical_sectID);
    }

    public static void main(String[] args) {
        ReleaseSectEqp releaseSectEqp = new ReleaseSectEqp();
    }
}
