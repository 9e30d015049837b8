/*
 * Serves XML requests about copper cable and optical fibre logic pairs: processBuiz reads the
 * first operation element, picks a handler by its name attribute, and wraps the handler's Data
 * element in an Output element with an ErrorFlag. Each handler walks the child elements of a reses
 * or pairs node, calls the LogicPairDao from LogicPairDaoFactory, and turns value objects into
 * elements of the same Document that getDOM returned, so they can be appended to the output. A
 * DaoException is rethrown as AppException with only its message, and processBuiz reports that as
 * ErrorFlag Value -1. The recreate handlers first collect existing pairs reachable from a
 * resource, then ask the DAO to rebuild each one.
 */
package com.talletia.resmaster.pipeline.logicpair.business;

import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.pipeline.logicpair.dao.LogicPairDao;
import com.talletia.resmaster.pipeline.logicpair.dao.LogicPairDaoFactory;
import com.talletia.resmaster.pipeline.logicpair.exception.DaoException;
import com.talletia.resmaster.pipeline.logicpair.module.CblLogicCablePairVO;
import com.talletia.resmaster.pipeline.logicpair.module.CblLogicPairRouteVO;
import com.talletia.resmaster.pipeline.logicpair.module.OptLogicOptPairVO;
import com.talletia.resmaster.pipeline.logicpair.module.OptLogicPairRouteVO;
import com.talletia.resmaster.pipeline.sysdefinedquery.pipehole.model.ResObjectModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 描述：业务处理类
 */
public class LogicPairProcess extends BuizLogicHandler {

    /**
     * Sets no state; the request document and input come from the handler's init call, which main
     * makes before processBuiz.
     */
    public LogicPairProcess() {

    }

    /**
     * Must run after init has bound a data bus, because getDOM and getInputContent read the
     * request from it; the handlers receive this same Document so that the elements they build can
     * be appended to Output.
     */
    public void processBuiz() throws AppException, XMLDocException {

        Debug.println("-----------LogicPairProcess Begin-----------");

        Document doc = getDOM();

        Element elementInput = (Element) getInputContent();

        Debug.println("elementInput is:" + Utility.NodeToStr(elementInput));

        // Only the first operation element is used; any further operation elements in the input
        // are ignored.
        Element element = (Element) elementInput.getElementsByTagName("operation").item(0);

        String operationName = element.getAttribute("name");
        Debug.println("operate name:" + operationName);

        try {

            Element requestData = null;
            // Names are compared ignoring case, so getcbllogicpairdetail also matches; every
            // branch either returns a Data element or throws AppException.
            if (operationName.equalsIgnoreCase("getCblLogicPairDetail")) {
                requestData = this.getCblLogicPairDetailProcess(doc, element);
            }
            else if (operationName.equalsIgnoreCase("getCblLogicPairDetailWithoutRoute")) {
                requestData = this.getCblLogicPairDetailWithoutRouteProcess(doc, element);
            }
            else if (operationName.equalsIgnoreCase("recreateCblLogicPair")) {
                requestData = this.recreateCblLogicPairProcess(doc, element);

            }
            else if (operationName.equalsIgnoreCase("saveCblLogicPairRoute")) {
                requestData = this.saveCblLogicPairRouteProcess(doc, element);

            }
            else if (operationName.equalsIgnoreCase("getOptLogicPairDetail")) {
                requestData = this.getOptLogicPairDetailProcess(doc, element);
            }
            else if (operationName.equalsIgnoreCase("getOptLogicPairDetailWithoutRoute")) {
                requestData = this.getOptLogicPairDetailWithoutRouteProcess(doc, element);
            }
            else if (operationName.equalsIgnoreCase("recreateOptLogicPair")) {
                requestData = this.recreateOptLogicPairProcess(doc, element);

            }
            else if (operationName.equalsIgnoreCase("saveOptLogicPairRoute")) {
                requestData = this.saveOptLogicPairRouteProcess(doc, element);

            }
            else if (operationName.equalsIgnoreCase("getParentResDetail")) {
                requestData = this.getParentResDetailProcess(doc, element);

            }
            else if (operationName.equalsIgnoreCase("updateOptLogPairNODesc")) {
                requestData = this.updateOptLogPairNODesc(doc, element);

            }
            else if (operationName.equalsIgnoreCase("RouteAnalyse")) {
                // This is the only handler with an extra argument; the literal 1 is passed
                // unchanged to the DAO as the analyse type.
                requestData = this.RouteAnalyse(doc, element, "1");
            }
            else {
                // The throw is inside the try, so the catch below turns an unknown name into an
                // error Output carrying this message.
                throw new AppException("操作类型不正确！");
            }

            Element output = doc.createElement("Output");
            Element errorFlag = doc.createElement("ErrorFlag");
            output.appendChild(errorFlag);

            // ErrorFlag Value is the number of child nodes of Data: three appended pair elements
            // give Value 3, and an empty Data gives 0. On this path Description is always the
            // constant outdoors_error20.
            int childSize = 0;
            if (requestData != null) {
                childSize = requestData.getChildNodes().getLength();

            }

            errorFlag.setAttribute("Value", Integer.toString(childSize));
            errorFlag.setAttribute("Description", PipeLineConstants.outdoors_error20);
            // Data is appended after ErrorFlag, so ErrorFlag is always the first child of Output.
            output.appendChild(requestData);
            Debug.println("elementOutput is:" + Utility.NodeToStr(output));
            // Exactly one of the two paths sets the output for a call: this one on success, or the
            // catch block on AppException.
            setOutputContent(output);
            Debug.println("-----------LogicPairProcess End-----------");

        } catch (AppException ae) {

            // Only AppException is handled. Runtime exceptions, such as NumberFormatException from
            // parsing an attribute, propagate out of processBuiz and no output is set.
            ae.printStackTrace();

            // The error Output has no Data child. Its Value of -1 distinguishes it from a success
            // count, which is always 0 or more.
            Element output = doc.createElement("Output");
            Element errorFlag = doc.createElement("ErrorFlag");
            output.appendChild(errorFlag);
            errorFlag.setAttribute("Value", "-1");
            errorFlag.setAttribute("Description", ae.getMessage());

            Debug.println("elementOutput is:" + Utility.NodeToStr(output));
            setOutputContent(output);
            Debug.println("-----------LogicPairProcess Except-----------");

        }

    }

    /**
     * 功能：  生成逻辑线对（铜缆系统）
     */
    public Element recreateCblLogicPairProcess(Document document, Element element) throws AppException {

        // Pairs for all resources are gathered into one Data element in request order; a resource
        // that yields no pairs adds nothing.
        Element requestData = document.createElement("Data");

        // staffid comes from the operation element, not from each res, so one staff id applies to
        // every resource in the request; a missing attribute gives an empty string and
        // NumberFormatException.
        int staffId = Integer.parseInt(element.getAttribute("staffid"));

        Element resNode = (Element) element.getElementsByTagName("reses").item(0);
        // Every child of reses is cast to Element, so the request must carry no text nodes,
        // including whitespace, between the res elements.
        NodeList resList = resNode.getChildNodes();
        try {
            for (int i = 0; i < resList.getLength(); i++) {
                Element res = (Element) resList.item(i);
                int resTypeId = Integer.parseInt(res.getAttribute("RES_TYPE_ID"));
                String resId = res.getAttribute("RES_ID");

                // recreateCblLogicPair both finds and rebuilds the pairs; the returned VOs are
                // serialized against this document so they can be appended directly.
                CblLogicCablePairVO[] pairVos = recreateCblLogicPair(resTypeId, resId, staffId);
                for (int j = 0; j < pairVos.length; j++) {
                    requestData.appendChild(pairVos[j].toElement(document));
                }

            }

        } catch (DaoException e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }

        return requestData;

    }

    /**
     * 功能：  获取逻辑线对详细信息（铜缆系统）
     */
    public Element getCblLogicPairDetailProcess(Document document, Element element) throws AppException {

        // Produces the copper pair details, with the DAO flags set for the full, routed view.
        Element requestData = document.createElement("Data");
        Element resNode = (Element) element.getElementsByTagName("reses").item(0);
        NodeList resList = resNode.getChildNodes();
        try {
            // One DAO instance from the factory serves the whole loop.
            LogicPairDao pairDao = LogicPairDaoFactory.getDao();
            for (int i = 0; i < resList.getLength(); i++) {
                Element res = (Element) resList.item(i);
                int resTypeId = Integer.parseInt(res.getAttribute("RES_TYPE_ID"));
                String resId = res.getAttribute("RES_ID");

                // 逻辑线对
                if (resTypeId == 836) {
                    // A type 836 id is looked up as a single pair. The first true flag is the only
                    // difference from getCblLogicPairDetailWithoutRouteProcess, which passes false
                    // there.
                    CblLogicCablePairVO pairVo = pairDao.getCblLogicPairByPairId(resId, true, true);

                    requestData.appendChild(pairVo.toElement(document));
                }
                else {
                    // Any other type is treated as equipment and may give several pairs, appended
                    // in DAO order; an empty array adds nothing for that resource.
                    CblLogicCablePairVO[] pairVos = pairDao.getCblLogicPairByEqpId(resTypeId, resId, true);
                    for (int j = 0; j < pairVos.length; j++) {
                        requestData.appendChild(pairVos[j].toElement(document));
                    }
                }

            }

        } catch (DaoException e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }

        return requestData;

    }

    /**
     * 功能：  获取逻辑线对详细信息，不包含逻辑线对路由（铜缆系统）
     */
    public Element getCblLogicPairDetailWithoutRouteProcess(Document document, Element element) throws AppException {

        // Same walk as getCblLogicPairDetailProcess, but passes false as the first flag to both
        // DAO lookups.
        Element requestData = document.createElement("Data");
        Element resNode = (Element) element.getElementsByTagName("reses").item(0);
        NodeList resList = resNode.getChildNodes();
        try {
            LogicPairDao pairDao = LogicPairDaoFactory.getDao();
            for (int i = 0; i < resList.getLength(); i++) {
                Element res = (Element) resList.item(i);
                int resTypeId = Integer.parseInt(res.getAttribute("RES_TYPE_ID"));
                String resId = res.getAttribute("RES_ID");

                //逻辑线对
                if (resTypeId == 836) {
                    // Flags false, true: the second flag matches the routed variant and the first
                    // differs from it.
                    CblLogicCablePairVO pairVo = pairDao.getCblLogicPairByPairId(resId, false, true);

                    requestData.appendChild(pairVo.toElement(document));
                }
                else {
                    // For equipment the single flag is false here, where the routed variant passes
                    // true.
                    CblLogicCablePairVO[] pairVos = pairDao.getCblLogicPairByEqpId(resTypeId, resId, false);
                    for (int j = 0; j < pairVos.length; j++) {
                        requestData.appendChild(pairVos[j].toElement(document));
                    }
                }

            }

        } catch (DaoException e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }

        return requestData;

    }

    /**
     * 功能：  生成逻辑线对（铜缆系统）
     */
    public CblLogicCablePairVO[] recreateCblLogicPair(int resTypeId, String resId, int staffId) throws DaoException, AppException {

        // Candidates are collected first and rebuilt only after the switch, so an unsupported type
        // throws before the DAO rebuilds anything.
        ArrayList pairVoList = new ArrayList();
        LogicPairDao pairDao = LogicPairDaoFactory.getDao();

        // Each case finds existing pairs reachable from the resource, either by terminal with
        // findCblLogicPairByTermId and type 315, or by pair id with findCblLogicPairByPairId and
        // type 802. Lookups that return null are skipped.
        switch (resTypeId) {

            // Type 302: each sub-resource id of the equipment is looked up as a type 315 terminal.
            case 302: {
                String[] cblSubResIds = pairDao.getCblSubResIdByEqpId(resTypeId, resId);
                for (int i = 0; i < cblSubResIds.length; i++) {
                    CblLogicCablePairVO pairVo = pairDao.findCblLogicPairByTermId(
                                                    315, cblSubResIds[i]);
                    if (pairVo != null) {
                        pairVoList.add(pairVo);
                    }
                }
                break;
            }
            // Type 315 is itself a terminal id, so there is at most one candidate.
            case 315: {
                CblLogicCablePairVO pairVo = pairDao.findCblLogicPairByTermId(
                                                315, resId);
                if (pairVo != null) {
                    pairVoList.add(pairVo);
                }
                break;
            }
            // Type 800 goes down two levels: getBeginCableByCableId gives ids that are expanded as
            // type 801, and each of those sub ids is looked up as type 802. For example, 2 ids
            // with 3 sub ids each give up to 6 candidates.
            case 800: {
                String[] cabinetIds = pairDao.getBeginCableByCableId(800, resId);
                for (int i = 0; i < cabinetIds.length; i++) {
                    String[] dpids = pairDao.getCblSubResIdByEqpId(801, cabinetIds[i]);
                    for (int j = 0; j < dpids.length; j++) {
                        CblLogicCablePairVO pairVo = pairDao.findCblLogicPairByPairId(
                                                        802, dpids[j]);
                        if (pairVo != null) {
                            pairVoList.add(pairVo);
                        }
                    }
                }
                break;
            }
            // Type 801 is the second level of the 800 path, starting from a single id.
            case 801: {
                String[] cblSubResIds = pairDao.getCblSubResIdByEqpId(resTypeId, resId);
                for (int i = 0; i < cblSubResIds.length; i++) {
                    CblLogicCablePairVO pairVo = pairDao.findCblLogicPairByPairId(
                                                    802, cblSubResIds[i]);
                    if (pairVo != null) {
                        pairVoList.add(pairVo);
                    }
                }
                break;
            }
            // Type 802 is looked up directly by its own id, giving at most one candidate.
            case 802: {
                CblLogicCablePairVO pairVo = pairDao.findCblLogicPairByPairId(
                                                802, resId);
                if (pairVo != null) {
                    pairVoList.add(pairVo);
                }
                break;
            }
            // Type 803 can write to the database before any candidate is collected, so a later
            // DaoException leaves those updates in place.
            case 803: {

                // 存在上级分段资源时，为 A 端设备为空的线对补填该设备
                String subsectionEqp = pairDao.getSectSupRes(resTypeId, resId);
                if (subsectionEqp != null && (!subsectionEqp.equals(""))) {
                    // The update runs only for a non-empty superior resource. The equipment's pair
                    // ids are mapped to access records, filtered by the clause below, and each
                    // remaining item's toString is updated with resId.
                    ArrayList tmpLogicPairIds = pairDao.getCblLogicPairIDsByEqpId(resTypeId, resId);
                    // This is an SQL condition fragment passed as text to getPairByAccess; it uses
                    // the alias C, which that query must define.
                    String where = "C.A_EQP_TYPE = 804 AND C.A_EQP IS NULL";
                    ArrayList aPairList = pairDao.getPairByAccess(pairDao.getAccesByLogicPair(tmpLogicPairIds), where);
                    // A null list from getPairByAccess means there is nothing to update.
                    if (aPairList != null) {
                        for (int i = 0; i < aPairList.size(); i++) {
                            pairDao.updateCBLLogicPairEQP(aPairList.get(i).toString(), resId);
                        }
                    }
                }

                // After the optional update, collection is the same as for types 302 and 804.
                String[] cblSubResIds = pairDao.getCblSubResIdByEqpId(resTypeId, resId);
                for (int i = 0; i < cblSubResIds.length; i++) {
                    CblLogicCablePairVO pairVo = pairDao.findCblLogicPairByTermId(
                                                    315, cblSubResIds[i]);
                    if (pairVo != null) {
                        pairVoList.add(pairVo);
                    }
                }
                break;

            }

            // Type 804 collects exactly as type 302 does.
            case 804:

            {
                String[] cblSubResIds = pairDao.getCblSubResIdByEqpId(resTypeId, resId);
                for (int i = 0; i < cblSubResIds.length; i++) {
                    CblLogicCablePairVO pairVo = pairDao.findCblLogicPairByTermId(
                                                    315, cblSubResIds[i]);
                    if (pairVo != null) {
                        pairVoList.add(pairVo);
                    }
                }
                break;

            }

            //由逻辑线对生成逻辑线对
            case 836: {

                // The pair is loaded with both flags false only to read its A terminal. The
                // candidate is whatever pair is found for that terminal as type 315, and pairVo is
                // reassigned, so a null lookup adds nothing.
                CblLogicCablePairVO pairVo = pairDao.getCblLogicPairByPairId(resId, false, false);
                pairVo = pairDao.findCblLogicPairByTermId(315, pairVo.getATermId());

                if (pairVo != null) {
                    pairVoList.add(pairVo);
                }
                break;
            }
            // Unlisted types throw before any rebuild, which ends the whole request through the
            // caller's loop.
            default:
                throw new AppException("不支持由该设备生成逻辑线对");

        }

        // A zero-length typed array makes toArray return a CblLogicCablePairVO[], so the cast
        // succeeds; with no candidates the result is empty.
        CblLogicCablePairVO[] pairVos = (CblLogicCablePairVO[]) pairVoList.toArray(new CblLogicCablePairVO[0]);

        // Each candidate is replaced in place by the VO the DAO returns, so the result has one
        // entry per candidate in collection order. Duplicates from overlapping lookups are not
        // removed here.
        for (int i = 0; i < pairVos.length; i++) {
            pairVos[i] = pairDao.recreateCblLogicPair(pairVos[i], staffId);
        }

        return pairVos;

    }

    /**
     * 功能：  另存逻辑线对路由（铜缆系统）
     */
    public Element saveCblLogicPairRouteProcess(Document document, Element element) throws AppException {

        // Each saved pair is reloaded and appended, so Data mirrors the pairs element one to one.
        Element requestData = document.createElement("Data");

        // One staffid is applied to every pair saved in this request.
        int staffId = Integer.parseInt(element.getAttribute("staffid"));

        Element pairsNode = (Element) element.getElementsByTagName("pairs").item(0);
        NodeList pairList = pairsNode.getChildNodes();

        try {
            LogicPairDao pairDao = LogicPairDaoFactory.getDao();
            // Each child of pairs must be an element. Numeric attributes are parsed with
            // Integer.parseInt, so a missing one is an empty string and throws
            // NumberFormatException.
            for (int i = 0; i < pairList.getLength(); i++) {

                CblLogicCablePairVO pairVo = new CblLogicCablePairVO();
                Element pair = (Element) pairList.item(i);

                String pairId = pair.getAttribute("PAIR_ID");
                String cableId = pair.getAttribute("CABLE_ID");
                int mnt = Integer.parseInt(pair.getAttribute("MNT_STATE_ID"));
                int opr = Integer.parseInt(pair.getAttribute("OPR_STATE_ID"));
                String term1Id = pair.getAttribute("A_TERM");
                String term2Id = pair.getAttribute("Z_TERM");

                int pairType = Integer.parseInt(pair.getAttribute("PAIR_TYPE"));

                pairVo.setPairId(pairId);
                pairVo.setPairType(pairType);
                pairVo.setCableId(cableId);
                pairVo.setMntStateId(mnt);
                pairVo.setOprStateId(opr);
                pairVo.setATermId(term1Id);
                pairVo.setZTermId(term2Id);

                // Every child of a pair element is read as one route step; SEQUENCE is taken as
                // sent and is not checked for order or gaps.
                NodeList routeList = pair.getChildNodes();
                ArrayList routeVoList = new ArrayList();
                for (int j = 0; j < routeList.getLength(); j++) {
                    CblLogicPairRouteVO routeVo = new CblLogicPairRouteVO();
                    Element pairRoute = (Element) routeList.item(j);

                    // Each step's own PAIR_ID is used as sent and is not compared with the
                    // enclosing pair's PAIR_ID.
                    String pid = pairRoute.getAttribute("PAIR_ID");
                    int seq = Integer.parseInt(pairRoute.getAttribute("SEQUENCE"));
                    int ntid = Integer.parseInt(pairRoute.getAttribute("NODE_TYPE_ID"));
                    String nid = pairRoute.getAttribute("NODE_ID");

                    int rtid = Integer.parseInt(pairRoute.getAttribute("ROOT_TYPE_ID"));
                    String rid = pairRoute.getAttribute("ROOT_ID");

                    routeVo.setPairId(pid);
                    routeVo.setSequence(seq);
                    routeVo.setNodeTypeId(ntid);
                    routeVo.setNodeId(nid);
                    routeVo.setRootTypeId(rtid);
                    routeVo.setRootId(rid);

                    routeVoList.add(routeVo);
                }

                // A pair with no child elements gets an empty route array, not null.
                CblLogicPairRouteVO[] tmp = (CblLogicPairRouteVO[]) routeVoList.toArray(new CblLogicPairRouteVO[0]);

                pairVo.setRouteVOs(tmp);

                // The save comes before the reload below, so the returned element shows what the
                // DAO stored rather than echoing the request.
                pairDao.saveCblLogicPair(pairVo, staffId);

                // Both flags true gives the same routed view as getCblLogicPairDetailProcess.
                requestData.appendChild(pairDao.getCblLogicPairByPairId(pairVo.getPairId(), true, true).toElement(
                        document));

            }

        } catch (DaoException e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }

        return requestData;
    }

    /**
     * 功能：  生成宽带逻辑线对（宽带系统）
     */
    public Element recreateOptLogicPairProcess(Document document, Element element) throws AppException {

        // Optical version of recreateCblLogicPairProcess; it returns only the pairs that
        // recreateOptLogicPair reports as new.
        Element requestData = document.createElement("Data");

        int staffId = Integer.parseInt(element.getAttribute("staffid"));

        Element resNode = (Element) element.getElementsByTagName("reses").item(0);
        NodeList resList = resNode.getChildNodes();
        try {

            for (int i = 0; i < resList.getLength(); i++) {
                Element res = (Element) resList.item(i);
                int resTypeId = Integer.parseInt(res.getAttribute("RES_TYPE_ID"));
                String resId = res.getAttribute("RES_ID");

                // The array can be shorter than the number of pairs processed, because
                // recreateOptLogicPair filters on getIsNew.
                OptLogicOptPairVO[] pairVos = recreateOptLogicPair(resTypeId, resId, staffId);
                for (int j = 0; j < pairVos.length; j++) {
                    requestData.appendChild(pairVos[j].toElement(document));
                }

            }

        } catch (DaoException e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }

        return requestData;

    }

    /**
     * 功能：  获取局向光纤详细信息（宽带系统）
     */
    public Element getOptLogicPairDetailProcess(Document document, Element element) throws AppException {

        Element requestData = document.createElement("Data");
        Element resNode = (Element) element.getElementsByTagName("reses").item(0);
        NodeList resList = resNode.getChildNodes();
        try {
            LogicPairDao pairDao = LogicPairDaoFactory.getDao();
            for (int i = 0; i < resList.getLength(); i++) {
                Element res = (Element) resList.item(i);

                int resTypeId = Integer.parseInt(res.getAttribute("RES_TYPE_ID"));
                String resId = res.getAttribute("RES_ID");
                // only_deal_undelete is stored in staffIdType. getAttribute gives an empty string
                // when the attribute is absent, so only an explicit 0 selects the four-argument
                // lookup with false as the last flag.
                String staffIdType = res.getAttribute("only_deal_undelete");
                // 逻辑线对
                if (resTypeId == 731) {
                    OptLogicOptPairVO pairVo = null;

                    if (staffIdType != null && staffIdType.equals("0")) {
                        pairVo = pairDao.getOptLogicPairByPairId(resId, true, true, false);
                    }
                    else {
                        // The three-argument lookup is used for any other value, including an
                        // absent attribute.
                        pairVo = pairDao.getOptLogicPairByPairId(resId, true, true);
                    }
                    // 线对ID为空时不输出
                    if (pairVo.getPairId() != null && !pairVo.getPairId().equals("")) {
                        requestData.appendChild(pairVo.toElement(document));

                    }
                }
                else {
                    // Equipment lookups ignore only_deal_undelete and always pass true.
                    OptLogicOptPairVO[] pairVos = pairDao.getOptLogicPairByEqpId(resTypeId, resId, true);
                    for (int j = 0; j < pairVos.length; j++) {
                        requestData.appendChild(pairVos[j].toElement(document));
                    }
                }

            }

        } catch (DaoException e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }

        return requestData;

    }

    /**
     * 功能：  获取逻辑线对详细信息，不包含逻辑线对路由（宽带系统）
     */
    public Element getOptLogicPairDetailWithoutRouteProcess(Document document, Element element) throws AppException {

        Element requestData = document.createElement("Data");
        Element resNode = (Element) element.getElementsByTagName("reses").item(0);
        NodeList resList = resNode.getChildNodes();
        try {
            LogicPairDao pairDao = LogicPairDaoFactory.getDao();
            for (int i = 0; i < resList.getLength(); i++) {
                Element res = (Element) resList.item(i);

                int resTypeId = Integer.parseInt(res.getAttribute("RES_TYPE_ID"));
                String resId = res.getAttribute("RES_ID");
                // Flag handling is the same as in getOptLogicPairDetailProcess, with false as the
                // first lookup flag.
                String staffIdType = res.getAttribute("only_deal_undelete");
                //逻辑线对
                if (resTypeId == 731) {
                    OptLogicOptPairVO pairVo = null;
                    if (staffIdType != null && staffIdType.equals("0")) {
                        pairVo = pairDao.getOptLogicPairByPairId(resId, false, true, false);
                    }
                    else {
                        pairVo = pairDao.getOptLogicPairByPairId(resId, false, true);
                    }
                    // Unlike the routed variant, the pair is appended without checking for an
                    // empty pair id.
                    requestData.appendChild(pairVo.toElement(document));

                }
                else {
                    // False here, where the routed variant passes true for equipment.
                    OptLogicOptPairVO[] pairVos = pairDao.getOptLogicPairByEqpId(resTypeId, resId, false);
                    for (int j = 0; j < pairVos.length; j++) {
                        requestData.appendChild(pairVos[j].toElement(document));
                    }
                }

            }

        } catch (DaoException e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }

        return requestData;

    }

    /**
     * 功能：  生成光纤逻辑线对（宽带系统）
     */
    public OptLogicOptPairVO[] recreateOptLogicPair(int resTypeId, String resId, int staffId) throws DaoException, AppException {

        ArrayList pairVoList = new ArrayList();
        LogicPairDao pairDao = LogicPairDaoFactory.getDao();

        // Same structure as the copper switch, with terminal lookups as type 317 and pair-id
        // lookups as type 702; null results are skipped.
        switch (resTypeId) {
            // Type 302 is shared with the copper switch, but here it resolves through
            // getOptSubResIdByEqpId and type 317 terminals.
            case 302: {
                String[] opticIds = pairDao.getOptSubResIdByEqpId(resTypeId, resId);
                for (int i = 0; i < opticIds.length; i++) {
                    OptLogicOptPairVO pairVo = pairDao.findOptLogicPairByTermId(
                                                317, opticIds[i]);
                    if (pairVo != null) {
                        pairVoList.add(pairVo);
                    }
                }
                break;
            }
            case 317: {
                OptLogicOptPairVO pairVo = pairDao.findOptLogicPairByTermId(
                                                317, resId);
                if (pairVo != null) {
                    pairVoList.add(pairVo);
                }
                break;
            }
            // Type 700 mirrors copper type 800: ids from getBeginCableByCableId are expanded as
            // type 701, and each sub id is looked up as type 702.
            case 700: {
                String[] cabinetIds = pairDao.getBeginCableByCableId(700, resId);
                for (int i = 0; i < cabinetIds.length; i++) {
                    String[] dpids = pairDao.getOptSubResIdByEqpId(701, cabinetIds[i]);
                    for (int j = 0; j < dpids.length; j++) {
                        OptLogicOptPairVO pairVo = pairDao.findOptLogicPairByPairId(
                                                    702, dpids[j]);
                        if (pairVo != null) {
                            pairVoList.add(pairVo);
                        }
                    }
                }
                break;
            }
            // Type 701 is the second level of the 700 path, starting from a single id.
            case 701: {
                String[] opticIds = pairDao.getOptSubResIdByEqpId(resTypeId, resId);
                for (int i = 0; i < opticIds.length; i++) {
                    OptLogicOptPairVO pairVo = pairDao.findOptLogicPairByPairId(
                                                702, opticIds[i]);
                    if (pairVo != null) {
                        pairVoList.add(pairVo);
                    }
                }
                break;
            }

            // Type 702 is looked up directly by its own id.
            case 702: {
                OptLogicOptPairVO pairVo = pairDao.findOptLogicPairByPairId(
                                                702, resId);
                if (pairVo != null) {
                    pairVoList.add(pairVo);
                }

                break;
            }
            // Types 703 and 704 collect exactly as type 302 does; unlike copper type 803, there is
            // no update step.
            case 703: {
                String[] opticIds = pairDao.getOptSubResIdByEqpId(resTypeId, resId);
                for (int i = 0; i < opticIds.length; i++) {
                    OptLogicOptPairVO pairVo = pairDao.findOptLogicPairByTermId(
                                                317, opticIds[i]);
                    if (pairVo != null) {
                        pairVoList.add(pairVo);
                    }
                }
                break;
            }

            case 704: {
                String[] opticIds = pairDao.getOptSubResIdByEqpId(resTypeId, resId);
                for (int i = 0; i < opticIds.length; i++) {
                    OptLogicOptPairVO pairVo = pairDao.findOptLogicPairByTermId(
                                                317, opticIds[i]);
                    if (pairVo != null) {
                        pairVoList.add(pairVo);
                    }
                }
                break;
            }

            //由逻辑线对生成逻辑线对
            case 731: {

                // The pair is loaded only to read its A terminal, and the candidate is the pair
                // found for that terminal as type 317; a null lookup adds nothing.
                OptLogicOptPairVO pairVo = pairDao.getOptLogicPairByPairId(resId, false, false);
                pairVo = pairDao.findOptLogicPairByTermId(317, pairVo.getATermId());

                if (pairVo != null) {
                    pairVoList.add(pairVo);
                }
                break;
            }
            // Unlisted types throw before any rebuild, so nothing is written for this resource.
            default:
                throw new AppException("不支持由该设备生成局向光纤");

        }

        // Every candidate is rebuilt, but only VOs with getIsNew equal to 1 are returned. For
        // example, 5 candidates of which 2 come back new give a 2-element array, although all 5
        // went through the DAO.
        ArrayList tempList = new ArrayList();

        for (int i = 0; i < pairVoList.size(); i++) {
            OptLogicOptPairVO pairVo = pairDao.recreateOptLogicPair ((OptLogicOptPairVO)pairVoList.get(i), staffId);
			
            if (pairVo.getIsNew() == 1) {
                tempList.add(pairVo);
            }
        }

        return (OptLogicOptPairVO[]) tempList.toArray(new OptLogicOptPairVO[0]);

    }

    /**
     * 功能：  另存光纤逻辑线对路由（宽带系统）
     */
    public Element saveOptLogicPairRouteProcess(Document document, Element element) throws AppException {

        // Optical version of saveCblLogicPairRouteProcess; pairs carry OPTIC_ID in place of
        // CABLE_ID.
        Element requestData = document.createElement("Data");

        // One staffid is applied to every pair in the request.
        int staffId = Integer.parseInt(element.getAttribute("staffid"));

        Element pairsNode = (Element) element.getElementsByTagName("pairs").item(0);
        NodeList pairList = pairsNode.getChildNodes();

        try {
            LogicPairDao pairDao = LogicPairDaoFactory.getDao();
            // As in the copper version, every child must be an element with numeric attributes
            // that parse as integers.
            for (int i = 0; i < pairList.getLength(); i++) {

                OptLogicOptPairVO pairVo = new OptLogicOptPairVO();
                Element pair = (Element) pairList.item(i);

                String pairId = pair.getAttribute("PAIR_ID");
                String opticId = pair.getAttribute("OPTIC_ID");
                int mnt = Integer.parseInt(pair.getAttribute("MNT_STATE_ID"));
                int opr = Integer.parseInt(pair.getAttribute("OPR_STATE_ID"));
                String term1Id = pair.getAttribute("A_TERM");
                String term2Id = pair.getAttribute("Z_TERM");

                int pairType = Integer.parseInt(pair.getAttribute("PAIR_TYPE"));

                pairVo.setPairId(pairId);
                pairVo.setPairType(pairType);
                pairVo.setOpticId(opticId);
                pairVo.setMntStateId(mnt);
                pairVo.setOprStateId(opr);
                pairVo.setATermId(term1Id);
                pairVo.setZTermId(term2Id);

                NodeList routeList = pair.getChildNodes();
                ArrayList routeVoList = new ArrayList();
                // Each child of the pair element becomes one route step, in document order.
                for (int j = 0; j < routeList.getLength(); j++) {
                    OptLogicPairRouteVO routeVo = new OptLogicPairRouteVO();
                    Element pairRoute = (Element) routeList.item(j);

                    String pid = pairRoute.getAttribute("PAIR_ID");
                    int seq = Integer.parseInt(pairRoute.getAttribute("SEQUENCE"));
                    int ntid = Integer.parseInt(pairRoute.getAttribute("NODE_TYPE_ID"));
                    String nid = pairRoute.getAttribute("NODE_ID");

                    int rtid = Integer.parseInt(pairRoute.getAttribute("ROOT_TYPE_ID"));
                    String rid = pairRoute.getAttribute("ROOT_ID");

                    routeVo.setPairId(pid);
                    routeVo.setSequence(seq);
                    routeVo.setNodeTypeId(ntid);
                    routeVo.setNodeId(nid);
                    routeVo.setRootTypeId(rtid);
                    routeVo.setRootId(rid);

                    routeVoList.add(routeVo);
                }

                // With no route children, the pair gets an empty array, not null.
                OptLogicPairRouteVO[] tmp = (OptLogicPairRouteVO[]) routeVoList.toArray(new OptLogicPairRouteVO[0]);

                pairVo.setRouteVOs(tmp);

                // The save comes before the reload, so the response reflects the stored state.
                pairDao.saveOptLogicPair(pairVo, staffId);

                requestData.appendChild(pairDao.getOptLogicPairByPairId(pairVo.getPairId(), true, true).toElement(
                        document));

            }

        } catch (DaoException e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }

        return requestData;
    }

    /**
     * 功能：  获取资源的上级资源信息
     */
    public Element getParentResDetailProcess(Document document, Element element) throws AppException {

        // Produces one res element per input resource, holding its parent's type, id, type
        // description and number.
        Element requestData = document.createElement("Data");
        Element resNode = (Element) element.getElementsByTagName("reses").item(0);
        NodeList resList = resNode.getChildNodes();
        try {
            LogicPairDao pairDao = LogicPairDaoFactory.getDao();
            for (int i = 0; i < resList.getLength(); i++) {
                Element res = (Element) resList.item(i);

                int resTypeId = Integer.parseInt(res.getAttribute("RES_TYPE_ID"));
                String resId = res.getAttribute("RES_ID");

                // The result is read as index 0 for the parent type id, parsed as an int, and
                // index 1 for the parent id; a non-numeric index 0 throws NumberFormatException.
                String[] result = pairDao.getParentRes(resTypeId, resId);

                int parentResTypeId = Integer.parseInt(result[0]);
                String parentResId = result[1];
                // The description and the number are looked up separately using the parsed parent
                // type id.
                String parentResTypeDesc = pairDao.getResTypeDesc(parentResTypeId);
                String parentResNo = pairDao.getResNo(parentResTypeId, parentResId);

                Element resEle = document.createElement("res");

                resEle.setAttribute("RES_TYPE_ID", Integer.toString(resTypeId));
                resEle.setAttribute("RES_ID", resId);
                // The raw string result[0] is written out rather than the parsed int.
                resEle.setAttribute("PARENT_RES_TYPE_ID", result[0]);
                resEle.setAttribute("PARENT_RES_ID", parentResId);
                resEle.setAttribute("PARENT_RES_TYPE_DESC", parentResTypeDesc);
                resEle.setAttribute("PARENT_RES_NO", parentResNo);

                requestData.appendChild(resEle);

            }

        } catch (DaoException e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }

        return requestData;

    }

    /**
     * 功能：  批量更新逻辑线对的端子DESC
     */
    public Element updateOptLogPairNODesc(Document document, Element element) throws AppException {

        // The start time is used only for the elapsed-time debug line at the end.
        long beginTime = System.currentTimeMillis();
        Element requestData = document.createElement("Data");
        Element resNode = (Element) element.getElementsByTagName("reses").item(0);
        NodeList resList = resNode.getChildNodes();
        try {
            LogicPairDao pairDao = LogicPairDaoFactory.getDao();
            for (int i = 0; i < resList.getLength(); i++) {
                Element res = (Element) resList.item(i);

                int resTypeId = Integer.parseInt(res.getAttribute("RES_TYPE_ID"));
                String resId = res.getAttribute("RES_ID");

                // The DAO returns a per-resource description, which is copied into ErrorDesc; a
                // DaoException aborts the remaining resources instead.
                String errorDesc = pairDao.updateOptLogPairNODescByEqpId(resTypeId, resId);

                Element resEle = document.createElement("res");

                resEle.setAttribute("RES_TYPE_ID", Integer.toString(resTypeId));
                resEle.setAttribute("RES_ID", resId);
                resEle.setAttribute("ErrorDesc", errorDesc);

                requestData.appendChild(resEle);

            }

        } catch (DaoException e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }
        // Elapsed time is logged in milliseconds; it is not logged when a DaoException is thrown.
        long totalExeTime = (System.currentTimeMillis() - beginTime);
        Debug.println("[Total Exe Time:]" + totalExeTime);
        return requestData;

    }

    /*
     * 根据一个端子得到一条从头到尾的的光纤全路由
     */
    public Element RouteAnalyse(Document document, Element element, String AnalyseType) throws AppException {
        // Builds, for each input resource, a RES element holding a Routers list with one Router
        // per route the DAO found.
        Debug.println("RouteAnalyseForSH is beging");

        Element requestData = document.createElement("Data");
        Element resNode = (Element) element.getElementsByTagName("reses").item(0);

        // As in the other handlers, every child of reses must be an element.
        NodeList resList = resNode.getChildNodes();

        try {
            LogicPairDao pairDao = LogicPairDaoFactory.getDao();

            for (int i = 0; i < resList.getLength(); i++) {
                Element res = (Element) resList.item(i);

                int resTypeId = Integer.parseInt(res.getAttribute("RES_TYPE_ID"));
                String resId = res.getAttribute("RES_ID");

                // The start resource is wrapped with zero and empty values for the remaining four
                // constructor arguments.
                ResObjectModel param = new ResObjectModel(resTypeId, resId, 0, "", 0, "");
                ArrayList tmpResult = new ArrayList();
                // The DAO fills tmpResult in place; the new ArrayList passed second is not kept
                // here. Each entry of tmpResult is read as an ArrayList of ResObjectModel
                // segments, one list per route.
                pairDao.RouteAnalyse(param, new ArrayList(), AnalyseType, tmpResult);

                Element resEle = document.createElement("RES");

                resEle.setAttribute("RES_TYPE_ID", Integer.toString(resTypeId));
                resEle.setAttribute("RES_ID", resId);

                requestData.appendChild(resEle);

                Element RoutersEle = document.createElement("Routers");
                // RouterCount is set on RES, not on Routers, and equals the number of routes
                // found.
                resEle.setAttribute("RouterCount", Integer.toString(tmpResult.size()));

                resEle.appendChild(RoutersEle);

                for (int iR = 0; iR < tmpResult.size(); iR++) {
                    ArrayList tmpPMResult = (ArrayList) tmpResult.get(iR);
                    // A Router element is created for every route, even one with no segments, in
                    // which case it has no fields.
                    Element Node = document.createElement("Router");
                    for (int iF = 0; iF < tmpPMResult.size(); iF++) {
                        ResObjectModel model = (ResObjectModel) tmpPMResult.get(iF);
                        // A segment of type 731 gives two fields, its start object and the segment
                        // itself; any other segment gives only its start object.
                        if (model.GetTypeId() == 731) {
                            Element child = document.createElement("field");
                            child.setAttribute("ResTypeId", Integer.toString(model.GetStartTypeId()));
                            child.setAttribute("ResId", model.GetStartObjectId());
                            // getResNOName is read as index 0 for the number and index 1 for the
                            // name.
                            String[] temp = pairDao.getResNOName(model.GetStartTypeId(), model.GetStartObjectId());
                            String ResNO = temp[0];
                            String ResName = temp[1];
                            child.setAttribute("ResNo", ResNO);
                            child.setAttribute("ResName", ResName);
                            Node.appendChild(child);
                            child = document.createElement("field");
                            child.setAttribute("ResTypeId", Integer.toString(model.GetTypeId()));
                            child.setAttribute("ResId", model.GetObjectId());
                            temp = pairDao.getResNOName(model.GetTypeId(), model.GetObjectId());
                            ResNO = temp[0];
                            ResName = temp[1];
                            child.setAttribute("ResNo", ResNO);
                            child.setAttribute("ResName", ResName);
                            Node.appendChild(child);
                        }
                        else {
                            Element child = document.createElement("field");
                            child.setAttribute("ResTypeId", Integer.toString(model.GetStartTypeId()));
                            child.setAttribute("ResId", model.GetStartObjectId());
                            String[] temp = pairDao.getResNOName(model.GetStartTypeId(), model.GetStartObjectId());
                            String ResNO = temp[0];
                            String ResName = temp[1];
                            child.setAttribute("ResNo", ResNO);
                            child.setAttribute("ResName", ResName);
                            Node.appendChild(child);
                        }

                        // The end object is added only after the last segment, so a route of n
                        // segments gives between n+1 and 2n+1 fields. For example, two segments of
                        // other types give startA, startB and endB.
                        if (iF == tmpPMResult.size() - 1) {
                            Element child = document.createElement("field");
                            child.setAttribute("ResTypeId", Integer.toString(model.GetEndTypeId()));
                            child.setAttribute("ResId", model.GetEndObjectId());
                            String[] temp = pairDao.getResNOName(model.GetEndTypeId(), model.GetEndObjectId());
                            String ResNO = temp[0];
                            String ResName = temp[1];
                            child.setAttribute("ResNo", ResNO);
                            child.setAttribute("ResName", ResName);
                            Node.appendChild(child);
                        }
                    }
                    RoutersEle.appendChild(Node);
                }
                // resEle is still the last child of Data, so appending it again leaves the order
                // unchanged.
                requestData.appendChild(resEle);
            }

        } catch (DaoException e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }

        return requestData;

    }

    /**
     * Runs one RouteAnalyse request from an inline XML string. It prints the elapsed time in whole
     * seconds, so a run under one second prints 0s.
     */
    public static void main(String[] args) {
        LogicPairProcess tt = new LogicPairProcess();
        try {
            StringBuffer tmp = new StringBuffer();
            // The XML has no whitespace between elements, which the handlers need because they
            // cast every child node to Element.
            tmp.append("<?xml version=\"1.0\" encoding=\"GB2312\"?><input><operation name=\"RouteAnalyse\" staffid=\"0\"><reses><res RES_TYPE_ID=\"310\" RES_ID=\"000103100000000000603216\"/></reses></operation></input>");

            long beginTime = System.currentTimeMillis();
            // init must come before processBuiz so that getDOM and getInputContent have a request
            // to read.
            tt.init(new DOMDataBusImpl(tmp.toString()), null, null);

            tt.processBuiz();
            long totalExeTime = (System.currentTimeMillis() - beginTime) / 1000;
            System.out.println(totalExeTime + "s");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }//main
}
