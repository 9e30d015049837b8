/*
 * Handles cut-over requests. processBuiz reads the input's first operation element and picks a
 * branch by its action attribute. For actions it does not finish itself, it then picks a branch by
 * the type attribute, and it answers with an Output element through setOutputContent. Project
 * steps (recording, creating, locking, archiving, rolling back, name refresh) turn params into
 * value objects and hand them to CutOverDAO and related DAOs. Section, joint-box, module and
 * expansion cuts run through the private cut helpers and expandEqp. The helpers share one fixed
 * sequence: stamp the new object, persist its DOM node, build pairs, set relation codes, connect
 * ends, call replaceEndConnForNewCblSectToOld, reset connection state, record history. The class
 * keeps no fields, so the order of calls inside each method is the only sequencing it enforces.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.pipeline.connection.dao.ConnectionDAO;
import com.talletia.resmaster.pipeline.connection.dao.CutOverChangeRouteDAO;
import com.talletia.resmaster.pipeline.connection.dao.CutOverDAO;
import com.talletia.resmaster.pipeline.connection.dao.CutOverRefreshDAO;
import com.talletia.resmaster.pipeline.connection.dao.CutOverRouteDAO;
import com.talletia.resmaster.pipeline.connection.module.AsnAccessVO;
import com.talletia.resmaster.pipeline.connection.module.AsnResLinkVO;
import com.talletia.resmaster.pipeline.connection.module.AsnResRequestVO;
import com.talletia.resmaster.pipeline.connection.module.CutOverDetailVO;
import com.talletia.resmaster.pipeline.connection.module.ProdChangeVO;
import com.talletia.resmaster.pipeline.connection.module.ProjBatchVO;
import com.talletia.resmaster.pipeline.connection.module.ProjVO;
import com.talletia.resmaster.pipeline.connection.module.ReconRefreshCompVO;
import com.talletia.resmaster.pipeline.connection.module.RouteChangeVO;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.pipeline.javabean.BatchAddPairByCableID;
import com.talletia.resmaster.rim.resAssign.workorder.AssignWorkOrder;
import com.talletia.resmaster.rme.business.CreateByFomus;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.model.MutableActionModel;
import com.talletia.resmaster.system.model.TempletPath;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOFactory;
import com.talletia.resmaster.system.restemplet.dao.RestempletDAO;
import com.talletia.resmaster.system.restemplet.dao.RestempletDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The class declares no fields. Every branch builds its own DAOs, so nothing shown here carries
 * data from one processBuiz call to the next. Input comes from getInputContent of the
 * BuizLogicHandler base, and output goes back through setOutputContent.
 */
public class CutOver extends BuizLogicHandler implements PipeLineConstants {
    /**
     * Creates a new CutOver object.
     */
    public CutOver() {
    }

    /**
     * Turns a ResObject into a detached Row element built on the document from getDOM. It adds one
     * child per non-null FieldObject, and the child tag is "Feild" as written. Each child carries
     * Name, DescChina (filled from the field's type, not a description) and Value. A null object
     * gives null, and an object with an empty fields collection gives a Row with no children. The
     * result belongs to getDOM's document, so it can be appended there directly; a different
     * document would need importNode.
     */
    private Element ObjectToXml(ResObject aResObject) throws Exception {
        if (aResObject == null) {
            return null;
        }

        // fields is read directly and each entry is cast to FieldObject, so any other element type
        // in the collection throws ClassCastException.
        Collection c = aResObject.fields;
        Object o = null;
        FieldObject t;
        Document doc = getDOM();
        Element eleCon = doc.createElement("Row");

        for (Iterator iter = c.iterator(); iter.hasNext();) {
            t = (FieldObject) iter.next();

            if (t != null) {
                Element e = doc.createElement("Feild");
                e.setAttribute("Name", t.getName());
                e.setAttribute("DescChina", t.getType());
                e.setAttribute("Value", t.getValue());
                eleCon.appendChild(e);
            }
        }

        return eleCon;
    }

    /**
     * String counterpart of ObjectToXml. It opens with "<Row>", adds one self-closing Field tag
     * per non-null field with Name, Value and DescChina (again the field's type), then closes the
     * Row. A null object returns null. Example: one field named ADDR with value A1 and type T
     * gives <Row><Field Name="ADDR" Value="A1" DescChina="T" /></Row>.
     */
    private String objectToStr(ResObject aResObject) {
        if (aResObject == null) {
            return null;
        }

        Collection c = aResObject.fields;
        Object o = null;
        FieldObject t;
        String strCon = "<Row>";

        for (Iterator iter = c.iterator(); iter.hasNext();) {
            t = (FieldObject) iter.next();

            if (t != null) {
                strCon = strCon + "<Field " + "Name" + "=\"" + t.getName() +
                    "\"" + " " + "Value" + "=\"" + t.getValue() + "\"" + " " +
                    "DescChina" + "=\"" + t.getType() + "\"" + " />";
            }
        }

        strCon = strCon + "</Row>";

        return strCon;
    }

    /**
     * Builds a ResObject from a resource element. resobjectid becomes resID, restypeid becomes
     * resTypeID, and each param descendant becomes a FieldObject built from its field, type, value
     * and id attributes. Example: an element with resobjectid="A", restypeid="801" and one param
     * field="END_ID" value="B" id="7" yields resID A with a single field END_ID = B whose field id
     * is 7. A null element returns null. processBuiz uses this for every section and box element
     * it receives.
     */
    private ResObject xmlToObject(Element e) {
        if (e == null) {
            return null;
        }

        // getElementsByTagName searches all descendants in document order, not only direct
        // children. Params nested deeper are therefore included, and the array keeps their
        // document order.
        NodeList cons = e.getElementsByTagName("param");
        Object aField = null;
        ResObject source = new ResObject();
        source.resID = e.getAttribute("resobjectid");
        source.resTypeID = e.getAttribute("restypeid");

        // The array is sized from the list length before filling. With no params, setAllField
        // receives an empty array, not null.
        FieldObject[] fields = new FieldObject[cons.getLength()];

        for (int i = 0; i < cons.getLength(); i++) {
            fields[i] = new FieldObject();

            Element child = (Element) cons.item(i);
            fields[i].setName(child.getAttribute("field"));
            fields[i].setType(child.getAttribute("type"));
            fields[i].setValue(child.getAttribute("value"));
            fields[i].setFieldID(child.getAttribute("id"));
        }

        source.setAllField(fields);

        return source;
    }

    /**
     * Runs a whole sub-section cut in one call. It persists the new section from its DOM node and
     * records it with type code "801". It then builds its pairs, sets relation codes
     * "170001"/"170045", connects its start with halfConnect(0), calls
     * replaceEndConnForNewCblSectToOld with the new and old ids, and sets connection state 0. Next
     * it queues refresh rows when the begin fields match, and finally calls changeRouteForSubCut.
     * The returned id is newCblSubSect.resID, which xmlToObject took from the node's resobjectid.
     */
    private String cblSubSectCut(Element senderNode, Element cblSubSectNode,
        ResObject oldCblSubSect, ResObject newCblSubSect,
        Element elementRouteChange, String user, String projId, String type)
        throws Exception {
        // The date and operator are set on the in-memory ResObject only. processObject below works
        // from cblSubSectNode, while the stamped object is what changeRouteForSubCut receives at
        // the end.
        newCblSubSect.setFieldByName(Utility.getTime(), "MODIRY_DATE");
        Debug.println("modiry_date is:" +
            newCblSubSect.getFieldValue("MODIRY_DATE"));
        newCblSubSect.setFieldByName(user, "MODIFY_OP");

        SimpleDAO dao = new SimpleDAO();
        // The ConnectionDAO wraps the SimpleDAO's connection. Both are released by the cleanUp
        // calls further down, which run only when every step before them returns normally.
        ConnectionDAO conDao = new ConnectionDAO(dao.getConn());

        // The node is written before any step uses newCblSubSect.resID. The pair, relation and
        // connection calls below all address the id the node itself carried.
        String resObjectId = ResobjectDAOFactory.getDAO().processObject(MutableActionModel.fromDOM(
                    cblSubSectNode));
        Utility.log("resObjectId is:" + resObjectId);

        //记录新旧电缆段
        CutOverDAO utDao = new CutOverDAO();
        // History is recorded here before pairs exist. cblMainSectCut records only after its
        // connection steps, so the two paths write the history row at different points.
        utDao.recordAllNewRes("801", newCblSubSect.resID, projId, type);

        //创建配对数据
        BatchAddPairByCableID cpair = new BatchAddPairByCableID();
        cpair.doBatchAdd(newCblSubSect.resID);

        //设置新建电缆段与配对传输关系
        utDao.setRelateResOpr("801", newCblSubSect.resID, "170001", "170045");

        //电缆段连接（起点）
        CableSectConnect cut = new CableSectConnect(newCblSubSect.resID);
        // halfConnect(0) is also what expandEqp calls after pointing a section's BEGIN_ID at new
        // equipment. expandEqp calls halfConnect(1) after changing END_ID instead.
        cut.halfConnect(0);

        //从旧的电缆段放出新的电缆段
        utDao.replaceEndConnForNewCblSectToOld(newCblSubSect.resID,
            oldCblSubSect.resID);

        //修改新电缆段的割接状态
        utDao.setConnState("801", newCblSubSect.resID, 0);

        // replaceEndConnForNewCblSectToOld and setConnState have already run. The handles are
        // released before the refresh and route steps, which build their own DAO objects.
        conDao.cleanUp();
        dao.cleanUp();

        //维护本端网络
        if ((newCblSubSect.getFieldValue("BEGIN_TYPE_ID").equals("803")) &&
                (newCblSubSect.getFieldValue("BEGIN_ID").equals("804"))) {
            // Reached only when BEGIN_TYPE_ID is "803" and BEGIN_ID is "804". Both rows target the
            // END_ID object under type code 804. Example: END_ID "E1" gives (E1, PARENT_TYPE, old
            // null, new "803") and (E1, CNT_BOX_ID, old null, new BEGIN_ID), which the condition
            // fixes to "804".
            CutOverRefreshDAO refreshDao = new CutOverRefreshDAO();

            //(1)加分线盒父结点类型
            ReconRefreshCompVO componentBox = new ReconRefreshCompVO(projId,
                    804,
                    newCblSubSect.getFieldValue("END_ID"), "PARENT_TYPE", null,
                    "803");
            // The old value is passed as null, so each row states only the new value for its
            // field.
            refreshDao.insertRefreshComp(componentBox);

            //(2)加本端地址
            ReconRefreshCompVO componentLocation = new ReconRefreshCompVO(projId,
                    804,
                    newCblSubSect.getFieldValue("END_ID"), "CNT_BOX_ID", null,
                    newCblSubSect.getFieldValue("BEGIN_ID"));
            refreshDao.insertRefreshComp(componentLocation);
        }

        // Route rewriting runs last and receives the stamped old and new objects plus the
        // route-change element. It runs only after every earlier step has returned normally.
        CutOverChangeRouteDAO changeRoutedao = new CutOverChangeRouteDAO();
        changeRoutedao.changeRouteForSubCut(projId, oldCblSubSect,
            newCblSubSect, elementRouteChange, user);

        // The id string that processObject returned was only logged; the caller gets the id
        // carried on the input object.
        return newCblSubSect.resID;
    }

    //维护网络
    private String cblSubSectCut2(Element senderNode, Element cblSubSectNode,
        ResObject oldCblSubSect, ResObject newCblSubSect, String user,
        String projId, String type) throws Exception {
        // Step-one variant used by processBuiz for type "1" with step "1". It repeats
        // cblSubSectCut's persistence, pairing, relation, connection and refresh steps. It writes
        // history as a CutOverDetailVO instead of recordAllNewRes and performs no route change.
        // processBuiz does the route change in a later call whose step is not "1".
        newCblSubSect.setFieldByName(Utility.getTime(), "MODIRY_DATE");
        Debug.println("modiry_date is:" +
            newCblSubSect.getFieldValue("MODIRY_DATE"));
        newCblSubSect.setFieldByName(user, "MODIFY_OP");

        SimpleDAO dao = new SimpleDAO();
        ConnectionDAO conDao = new ConnectionDAO(dao.getConn());

        // The stamped MODIRY_DATE and MODIFY_OP stay on the ResObject; this call works from the
        // DOM node.
        String resObjectId = ResobjectDAOFactory.getDAO().processObject(MutableActionModel.fromDOM(
                    cblSubSectNode));
        Utility.log("resObjectId is:" + resObjectId);

        //记录新旧电缆段
        CutOverDAO utDao = new CutOverDAO();

        // The detail marks the new section with IsMainRes "1" and IsNewRes "2". The later
        // route-change call in processBuiz sends the same project, type and resource id to
        // updateNewResDetail with IsNewRes "1".
        CutOverDetailVO detailVO = new CutOverDetailVO();
        detailVO.setCutOverType(type);
        detailVO.setIsMainRes("1");
        detailVO.setIsNewRes("2");
        detailVO.setProjectNO(projId);
        detailVO.setResID(newCblSubSect.resID);
        detailVO.setResTypeID("801");
        utDao.insertCutOverDetail(detailVO);

        //创建配对数据
        BatchAddPairByCableID cpair = new BatchAddPairByCableID();
        // Pairs are built from the section id after processObject has written the node.
        cpair.doBatchAdd(newCblSubSect.resID);

        //设置新建电缆段与配对传输关系
        utDao.setRelateResOpr("801", newCblSubSect.resID, "170001", "170045");

        //电缆段连接（起点）
        CableSectConnect cut = new CableSectConnect(newCblSubSect.resID);
        cut.halfConnect(0);

        //从旧的电缆段放出新的电缆段
        utDao.replaceEndConnForNewCblSectToOld(newCblSubSect.resID,
            oldCblSubSect.resID);

        //修改新电缆段的割接状态
        utDao.setConnState("801", newCblSubSect.resID, 0);

        // cleanUp runs only if every step above returned normally; the refresh block below builds
        // its own CutOverRefreshDAO.
        conDao.cleanUp();
        dao.cleanUp();

        //维护本端网络
        if ((newCblSubSect.getFieldValue("BEGIN_TYPE_ID").equals("803")) &&
                (newCblSubSect.getFieldValue("BEGIN_ID").equals("804"))) {
            // Same rule as in cblSubSectCut: BEGIN_TYPE_ID "803" and BEGIN_ID "804" add
            // PARENT_TYPE and CNT_BOX_ID rows for the END_ID object.
            CutOverRefreshDAO refreshDao = new CutOverRefreshDAO();

            //(1)加分线盒父结点类型
            ReconRefreshCompVO componentBox = new ReconRefreshCompVO(projId,
                    804,
                    newCblSubSect.getFieldValue("END_ID"), "PARENT_TYPE", null,
                    "803");
            refreshDao.insertRefreshComp(componentBox);

            //(2)加本端地址
            ReconRefreshCompVO componentLocation = new ReconRefreshCompVO(projId,
                    804,
                    newCblSubSect.getFieldValue("END_ID"), "CNT_BOX_ID", null,
                    newCblSubSect.getFieldValue("BEGIN_ID"));
            refreshDao.insertRefreshComp(componentLocation);
        }

        // No route change happens in this variant; the caller receives the new section id and puts
        // it in Data RES_ID.
        return newCblSubSect.resID;
    }

    /**
     * Full trunk cut in one call. The start end is chosen by BEGIN_TYPE_ID: "302" attaches the new
     * section to BEGIN_ID through connectCableToRack with elementRes, and any other value uses
     * halfConnect(0). History via recordAllNewRes follows the connection steps, and routes change
     * last through changeRouteForMainCut2. The Time lines on standard output mark the start of
     * each phase.
     */
    private String cblMainSectCut(Element senderNode, Element cblMainSectNode,
        ResObject oldCblMainSect, ResObject newCblMainSect,
        Element elementRouteChange, Element elementRes, String user,
        String projId, String type) throws Exception {
        System.out.println("---主干割接---");

        System.out.println("Time:" + System.currentTimeMillis());

        // Stamps go onto the ResObject that changeRouteForMainCut2 later receives; the persisted
        // node is cblMainSectNode itself.
        newCblMainSect.setFieldByName(Utility.getTime(), "MODIRY_DATE");
        Debug.println("modiry_date is:" +
            newCblMainSect.getFieldValue("MODIRY_DATE"));
        newCblMainSect.setFieldByName(user, "MODIFY_OP");

        SimpleDAO dao = new SimpleDAO();
        ConnectionDAO conDao = new ConnectionDAO(dao.getConn());

        // Persisting the node first gives the pair and connection steps below a section row under
        // newCblMainSect.resID.
        String resObjectId = ResobjectDAOFactory.getDAO().processObject(MutableActionModel.fromDOM(
                    cblMainSectNode));
        Utility.log("resObjectId is:" + resObjectId);

        //创建配对数据
        BatchAddPairByCableID cpair = new BatchAddPairByCableID();
        // Pairs are built before utDao exists; the CutOverDAO is only created for the relation and
        // connection steps that follow.
        cpair.doBatchAdd(newCblMainSect.resID);

        CutOverDAO utDao = new CutOverDAO();

        //设置新建电缆段与配对传输关系
        utDao.setRelateResOpr("801", newCblMainSect.resID, "170001", "170045");

        //电缆段连接（起点）
        CableSectConnect cut = new CableSectConnect(newCblMainSect.resID);

        System.out.println("---MDF架与主干电缆成端---");
        System.out.println("Time:" + System.currentTimeMillis());

        // Example: BEGIN_TYPE_ID "302" with BEGIN_ID "R9" calls connectCableToRack("R9", newId,
        // elementRes). Any other type, such as "803", calls halfConnect(0) on the section instead.
        if (newCblMainSect.getFieldValue("BEGIN_TYPE_ID").equals("302")) {
            utDao.connectCableToRack(newCblMainSect.getFieldValue("BEGIN_ID"),
                newCblMainSect.resID, elementRes);
        } else {
            cut.halfConnect(0);
        }

        //从旧的电缆段放出新的电缆段
        utDao.replaceEndConnForNewCblSectToOld(newCblMainSect.resID,
            oldCblMainSect.resID);

        //修改新电缆段的割接状态
        utDao.setConnState("801", newCblMainSect.resID, 0);

        //记录新旧电缆段
        utDao.recordAllNewRes("801", newCblMainSect.resID, projId, type);

        // cleanUp runs only on the normal path; the route step below builds its own DAO.
        conDao.cleanUp();
        dao.cleanUp();

        System.out.println("---更改路由---");
        System.out.println("Time:" + System.currentTimeMillis());

        // The whole old and new objects go to changeRouteForMainCut2, unlike the two-step trunk
        // path, which later passes only ids to changeRouteForMainCut3.
        CutOverChangeRouteDAO changeRoutedao = new CutOverChangeRouteDAO();
        changeRoutedao.changeRouteForMainCut2(projId, oldCblMainSect,
            newCblMainSect, elementRouteChange, user);

        return newCblMainSect.resID;
    }

    //主干割接 跳过第一步
    private String cblMainSectCut2(Element senderNode, Element cblMainSectNode,
        ResObject oldCblMainSect, ResObject newCblMainSect, Element elementRes,
        String user, String projId, String type) throws Exception {
        // Step-one trunk cut used by processBuiz for type "4" with step "1". It performs the same
        // persistence, pairing, start-end choice, replaceEndConnForNewCblSectToOld and
        // connection-state steps as cblMainSectCut. It then writes a CutOverDetailVO with
        // IsMainRes "1" and IsNewRes "2" in place of recordAllNewRes, and leaves routes to the
        // later call.
        System.out.println("---主干割接---");

        System.out.println("Time:" + System.currentTimeMillis());

        newCblMainSect.setFieldByName(Utility.getTime(), "MODIRY_DATE");
        Debug.println("modiry_date is:" +
            newCblMainSect.getFieldValue("MODIRY_DATE"));
        newCblMainSect.setFieldByName(user, "MODIFY_OP");

        SimpleDAO dao = new SimpleDAO();
        ConnectionDAO conDao = new ConnectionDAO(dao.getConn());

        String resObjectId = ResobjectDAOFactory.getDAO().processObject(MutableActionModel.fromDOM(
                    cblMainSectNode));
        Utility.log("resObjectId is:" + resObjectId);

        //创建配对数据
        BatchAddPairByCableID cpair = new BatchAddPairByCableID();
        cpair.doBatchAdd(newCblMainSect.resID);

        CutOverDAO utDao = new CutOverDAO();

        //设置新建电缆段与配对传输关系
        utDao.setRelateResOpr("801", newCblMainSect.resID, "170001", "170045");

        //电缆段连接（起点）
        CableSectConnect cut = new CableSectConnect(newCblMainSect.resID);

        System.out.println("---MDF架与主干电缆成端---");
        System.out.println("Time:" + System.currentTimeMillis());

        // elementRes comes from objectaction 2 of the step-one request and is used only on the
        // "302" branch.
        if (newCblMainSect.getFieldValue("BEGIN_TYPE_ID").equals("302")) {
            utDao.connectCableToRack(newCblMainSect.getFieldValue("BEGIN_ID"),
                newCblMainSect.resID, elementRes);
        } else {
            cut.halfConnect(0);
        }

        System.out.println("---与电缆段终止设施成端---");

        //从旧的电缆段放出新的电缆段
        utDao.replaceEndConnForNewCblSectToOld(newCblMainSect.resID,
            oldCblMainSect.resID);

        //修改新电缆段的割接状态
        utDao.setConnState("801", newCblMainSect.resID, 0);
        System.out.println("---记录割接历史---");

        // Written after the connection state is set, so the detail row appears only when all
        // earlier steps succeeded.
        CutOverDetailVO detailVO = new CutOverDetailVO();
        detailVO.setCutOverType(type);
        detailVO.setIsMainRes("1");
        detailVO.setIsNewRes("2");
        detailVO.setProjectNO(projId);
        detailVO.setResID(newCblMainSect.resID);
        detailVO.setResTypeID("801");
        utDao.insertCutOverDetail(detailVO);

        // No route step follows in this variant; the handles are released and the new id is
        // returned for Data RES_ID.
        conDao.cleanUp();
        dao.cleanUp();

        return newCblMainSect.resID;
    }

    /**
     * Trunk T-joint cut used by processBuiz for type "0", done in a single call. It follows
     * cblMainSectCut's sequence but passes null as the element to connectCableToRack. After
     * cleanUp it calls cutOverMainT with the old and new ids instead of a route-change DAO. A
     * non-empty error id from that call aborts with an AppException.
     */
    private String cblMainTSectCut(Element senderNode,
        Element cblMainTSectNode, ResObject oldCblMainTSect,
        ResObject newCblMainTSect, String user, String projId, String type)
        throws Exception {
        System.out.println("---主干割接---");

        System.out.println("Time:" + System.currentTimeMillis());

        // Only the stamp fields are set; nothing is printed about them in this variant.
        newCblMainTSect.setFieldByName(Utility.getTime(), "MODIRY_DATE");
        newCblMainTSect.setFieldByName(user, "MODIFY_OP");

        SimpleDAO dao = new SimpleDAO();
        ConnectionDAO conDao = new ConnectionDAO(dao.getConn());

        // The id string returned by processObject is discarded here; later steps use
        // newCblMainTSect.resID.
        ResobjectDAOFactory.getDAO().processObject(MutableActionModel.fromDOM(cblMainTSectNode));

        //创建配对数据
        BatchAddPairByCableID cpair = new BatchAddPairByCableID();
        cpair.doBatchAdd(newCblMainTSect.resID);

        CutOverDAO utDao = new CutOverDAO();

        //设置新建电缆段与配对传输关系
        utDao.setRelateResOpr("801", newCblMainTSect.resID, "170001", "170045");

        //电缆段连接（起点）
        CableSectConnect cut = new CableSectConnect(newCblMainTSect.resID);

        System.out.println("---MDF架与主干电缆成端---");
        System.out.println("Time:" + System.currentTimeMillis());

        // "302" attaches to BEGIN_ID with a null element; any other begin type uses
        // halfConnect(0).
        if (newCblMainTSect.getFieldValue("BEGIN_TYPE_ID").equals("302")) {
            utDao.connectCableToRack(newCblMainTSect.getFieldValue("BEGIN_ID"),
                newCblMainTSect.resID, null);
        } else {
            cut.halfConnect(0);
        }

        //从旧的电缆段放出新的电缆段
        utDao.replaceEndConnForNewCblSectToOld(newCblMainTSect.resID,
            oldCblMainTSect.resID);

        //修改新电缆段的割接状态
        utDao.setConnState("801", newCblMainTSect.resID, 0);

        //记录新旧电缆段
        utDao.recordAllNewRes("801", newCblMainTSect.resID, projId, type);

        conDao.cleanUp();
        dao.cleanUp();

        System.out.println("---更改路由---");
        System.out.println("Time:" + System.currentTimeMillis());

        // cutOverMainT returns an error id string rather than throwing on its own failure.
        String errid = utDao.cutOverMainT(oldCblMainTSect.resID,
                newCblMainTSect.resID);

        // Example: errid null or "" means success and falls through; errid "E12" throws
        // AppException("E12") after all earlier writes have run.
        if ((errid == null) || errid.equals("")) {
        } else {
            throw new AppException(errid);
        }

        return newCblMainTSect.resID;
    }

    //对一端或两端都是分线盒的割接
    private void cblJntBoxCut(ArrayList oldModuleNodes,
        ArrayList newModuleNodes, ArrayList oldRess, ArrayList oldBoxs,
        String new_box_id, String user, String projId, String tache)
        throws Exception {
        // Joint-box cut. oldModuleNodes holds section elements and newModuleNodes holds the
        // ResObjects parsed from them at the same index, so the two lists must match in length.
        // oldRess holds type-801 ids and oldBoxs type-804 ids, both from the oldres element. With
        // sections present, each one is created, recorded and auto-connected. With none, the first
        // old cable is briefly pointed at new_box_id to connect its end, restored, and refresh
        // rows are queued. Routes change last in both cases.
        CutOverDAO utDao = new CutOverDAO();
        SimpleDAO simpDAO = new SimpleDAO();
        ConnectionDAO conDao = new ConnectionDAO(simpDAO.getConn());

        //记录旧有资源
        if (oldModuleNodes.size() > 0) {
            // With section elements supplied, every old id is recorded with flag "1"; with none,
            // with flag "0". Example: two old cable ids and one new section record both ids with
            // "1".
            for (int i = 0; i < oldRess.size(); i++) {
                utDao.recordOldRes("801", (String) oldRess.get(i), projId,
                    tache, "1");
            }
        } else {
            for (int i = 0; i < oldRess.size(); i++) {
                utDao.recordOldRes("801", (String) oldRess.get(i), projId, tache,
                    "0");
            }
        }

        //新建电缆段及其连接
        for (int i = 0; i < oldModuleNodes.size(); i++) {
            // Index i reads both lists. A newModuleNodes list shorter than oldModuleNodes throws
            // IndexOutOfBoundsException.
            ResObject newResObject = (ResObject) newModuleNodes.get(i);
            Element Node = (Element) oldModuleNodes.get(i);
            newResObject.setFieldByName(Utility.getTime(), "MODIRY_DATE");
            Debug.println("modiry_date is:" +
                newResObject.getFieldValue("MODIRY_DATE"));
            newResObject.setFieldByName(user, "MODIFY_OP");

            // Each section's DOM node is persisted before its id is recorded, paired or connected.
            String resObjectId = ResobjectDAOFactory.getDAO().processObject(MutableActionModel.fromDOM(
                        Node));
            Utility.log("resObjectId is:" + resObjectId);

            //记录电缆段及分线盒
            utDao.recordAllNewRes("801", newResObject.resID, projId, tache);
            // The section's END_ID is recorded as a type-804 resource next to the section itself,
            // so each new section also records the box it ends at.
            utDao.recordAllNewRes("804", newResObject.getFieldValue("END_ID"),
                projId, tache);

            BatchAddPairByCableID cpair = new BatchAddPairByCableID();
            cpair.doBatchAdd(newResObject.resID);

            //新建段自动连接
            CableSectConnect cut = new CableSectConnect(newResObject.resID);
            // AutoConnect is used here instead of halfConnect, and the section's connection state
            // is then set to 0.
            cut.AutoConnect();
            utDao.setConnState("801", newResObject.resID, 0);
        }

        // Box-only case. It needs at least one entry in oldRess and one in oldBoxs, and a non-null
        // new_box_id, which processBuiz supplies from newres in exactly this case. Empty lists
        // throw IndexOutOfBoundsException at get(0).
        if (oldModuleNodes.size() == 0) {
            String old_cable_id = (String) oldRess.get(0);

            // The result is taken before END_ID is rewritten. Elements 0 and 2 are used below, so
            // the array must have at least three entries.
            String[] tmpArray = utDao.queryCblBeginEqp("801", old_cable_id);

            //将旧电缆段的终点变成新分线盒
            utDao.changeCblSectEndId(old_cable_id, "804", new_box_id);

            // Between the two changeCblSectEndId calls the cable ends at new_box_id.
            // halfConnect(1) and setConnState therefore act while the new box is the end, and the
            // second call puts the first old box back as END_ID.
            CableSectConnect cutOldCable = new CableSectConnect(old_cable_id);
            cutOldCable.halfConnect(1);
            utDao.setConnState("804", new_box_id, 0);

            //复原为旧分线盒
            utDao.changeCblSectEndId(old_cable_id, "804", (String) oldBoxs.get(0));

            //维护电缆段的局向
            CutOverRefreshDAO refreshDao = new CutOverRefreshDAO();

            // When getFjFunc() is "1", CNT_BOX_ID comes from getStationIdByRes(tmpArray[0],
            // tmpArray[2]); otherwise tmpArray[2] is used directly. The other two rows are the
            // same in both branches: the old cable's END_ID moves from the first old box to
            // new_box_id, and the new box's PARENT_TYPE becomes tmpArray[0].
            if (utDao.getFjFunc().equals("1")) {
                String cnt_box_id = utDao.getStationIdByRes(tmpArray[0],
                        tmpArray[2]);

                //(1)更改局向
                ReconRefreshCompVO componentLocation = new ReconRefreshCompVO(projId,
                        801, old_cable_id, "END_ID",
                        (String) oldBoxs.get(0), new_box_id);
                refreshDao.insertRefreshComp(componentLocation);

                //(2)加分线盒父结点类型
                ReconRefreshCompVO componentBox = new ReconRefreshCompVO(projId,
                        804, new_box_id, "PARENT_TYPE", null,
                        tmpArray[0]);
                refreshDao.insertRefreshComp(componentBox);

                //(3)加分线盒所属站信息
                ReconRefreshCompVO componentStation = new ReconRefreshCompVO(projId,
                        804, new_box_id, "CNT_BOX_ID", null,
                        cnt_box_id);
                refreshDao.insertRefreshComp(componentStation);
            } else {
                //(1)更改局向
                ReconRefreshCompVO componentLocation = new ReconRefreshCompVO(projId,
                        801, old_cable_id, "END_ID",
                        (String) oldBoxs.get(0), new_box_id);
                refreshDao.insertRefreshComp(componentLocation);

                //(2)加分线盒父结点类型
                ReconRefreshCompVO componentBox = new ReconRefreshCompVO(projId,
                        804, new_box_id, "PARENT_TYPE", null,
                        tmpArray[0]);
                refreshDao.insertRefreshComp(componentBox);

                //(3)加分线盒所属站信息
                ReconRefreshCompVO componentStation = new ReconRefreshCompVO(projId,
                        804, new_box_id, "CNT_BOX_ID", null,
                        tmpArray[2]);
                refreshDao.insertRefreshComp(componentStation);
            }

            // The new box is recorded only in the box-only case; with sections, their END_ID boxes
            // were recorded in the loop above.
            utDao.recordAllNewRes("804", new_box_id, projId, tache);
        }

        // cleanUp runs only if the steps above all returned. changeRouteForCblJntCut gets the old
        // ids, the parsed ResObjects and new_box_id, which is null whenever section elements were
        // supplied.
        conDao.cleanUp();
        simpDAO.cleanUp();

        CutOverChangeRouteDAO changeRoutedao = new CutOverChangeRouteDAO();
        changeRoutedao.changeRouteForCblJntCut(projId, oldRess, newModuleNodes,
            new_box_id, user);
    }

    //处理电缆模块的割接
    private void cblRackModuleCut(ArrayList oldModuleNodes,
        ArrayList newModuleNodes, NodeList rccnodeList, String cutAll,
        String user, String projId, String type) throws AppException {
        // Module cut for types "12" and "13". Both lists hold moduleId strings in document order.
        // changeConnForRackModule runs first, then each new module id is recorded with type code
        // "313", then routes change through changeRouteForRackModuleCut with the same two lists.
        CutOverDAO utDao = new CutOverDAO();
        utDao.changeConnForRackModule(oldModuleNodes, newModuleNodes, user,
            projId, type);

        //记录新资源
        for (int i = 0; i < newModuleNodes.size(); i++) {
            utDao.recordAllNewRes("313", (String) newModuleNodes.get(i), projId,
                type);
        }

        //更改电缆路由，终止设施，进行中的电路，端口与模块的关系
        CutOverChangeRouteDAO changeRoutedao = new CutOverChangeRouteDAO();
        changeRoutedao.changeRouteForRackModuleCut(oldModuleNodes,
            newModuleNodes, user, projId, type);
    }

    //转义SQL字符串中的单引号
    private static String escapeSql(String value) {
        // Doubles every single quote so that a value can sit inside a single-quoted SQL literal;
        // null stays null. Example: O'Neil becomes O''Neil.
        return (value == null) ? null : value.replace("'", "''");
    }

    //处理设备扩容
    private String expandEqp(String resType, String resId, NodeList dataNodes,
        Node templetNode, String projId, String type, String tache)
        throws AppException {
        // Returns the new equipment id. resType picks the follow-up work. "803" rewires every
        // cable section listed in dataNodes. "302" connects the rack internally and to each listed
        // section. Any other type gets only the relation codes and the history record. A null
        // templetNode throws at the end instead.
        String newEqpId = "";

        if (templetNode != null) {
            //模板实例生成设备单元
            try {
                Element elemRestempletUnitTree = (Element) templetNode;

                // parent_restype_id is trimmed and later parsed as an int; a non-numeric value
                // fails there and is reported through the catch below.
                String resTypeId = elemRestempletUnitTree.getAttribute(
                        "parent_restype_id").trim();
                String parentObjId = elemRestempletUnitTree.getAttribute(
                        "parent_obj_id").trim();

                // Only templates that carry a FomulaCreate attribute are scanned. ScanTree on the
                // element's last child must return exactly 1.
                if (elemRestempletUnitTree.hasAttribute("FomulaCreate")) {
                    CreateByFomus create = new CreateByFomus();
                    Debug.println(XMLDocUtils.toXML(templetNode, null, null));

                    if (1 != create.ScanTree(
                                templetNode.getLastChild())) {
                        // This is thrown inside the try, so the catch below rewraps it as a
                        // DAOSysException with RME_error168 followed by this exception's message.
                        throw new AppException(RMEConstants.RME_error167);
                    }
                }

                // The template node is serialised back to XML and parsed into a TempletPath, which
                // drives instance creation.
                String templetTree = XMLDocUtils.toXML(templetNode, null, null);
                RestempletDAO restemplet = RestempletDAOFactory.getDAO();
                TempletPath path = TempletPath.fromXML(templetTree);

                // The ResObjectId of the created instance becomes newEqpId, which every later step
                // uses.
                newEqpId = restemplet.createCombTempletInstance(Integer.parseInt(
                            resTypeId), parentObjId, path).getResObjectId();
            } catch (Exception e) {
                // Any failure while building the instance, including the ScanTree rejection,
                // becomes a single DAOSysException carrying RME_error168 plus the underlying
                // message.
                throw new DAOSysException(RMEConstants.RME_error168 + "," + e.getMessage());
            }

            // Relation codes "170001"/"170045" are set on the new equipment for every resType
            // before the type-specific work.
            CutOverDAO utDao = new CutOverDAO();

            //设置设备与物理连接的模板配对
            utDao.setRelateResOpr(resType, newEqpId, "170001", "170045");

            //如果是电缆段需要调整所有连接
            if (resType.equals("803")) {
                //将所有电缆段的终止端更改为新设备
                for (int i = 0; i < dataNodes.getLength(); i++) {
                    // Each data node's first child is expected to be the resource element, with
                    // its params as direct children. A text node in that position fails the cast.
                    Element con = (Element) dataNodes.item(i).getFirstChild();

                    String new_type = con.getAttribute("restypeid");
                    String new_id = con.getAttribute("resobjectid");

                    String begincable = null;
                    String endcable = null;
                    String old_begincable = null;
                    String old_endcable = null;
                    String old_beginterminal = null;
                    String old_endterminal = null;
                    String beginterminal = null;
                    String endterminal = null;
                    String sect_type = null;

                    // Fields are matched by exact name. Old_-prefixed ones hold the values to
                    // restore, and the plain ones the temporary values written first. A missing
                    // field leaves its variable null.
                    int len = con.getChildNodes().getLength();

                    for (int k = 0; k < len; k++) {
                        Element ele = (Element) con.getChildNodes().item(k);
                        String old_name = ele.getAttribute("field");
                        String old_value = ele.getAttribute("value");

                        if (old_name.equals("Old_BEGINCABLENO")) {
                            old_begincable = old_value;
                        } else if (old_name.equals("BEGINCABLENO")) {
                            begincable = old_value;
                        } else if (old_name.equals("Old_ENDCABLENO")) {
                            old_endcable = old_value;
                        } else if (old_name.equals("ENDCABLENO")) {
                            endcable = old_value;
                        } else if (old_name.equals("Old_BEGINTERMINALNO")) {
                            old_beginterminal = old_value;
                        } else if (old_name.equals("BEGINTERMINALNO")) {
                            beginterminal = old_value;
                        } else if (old_name.equals("Old_ENDTERMINALNO")) {
                            old_endterminal = old_value;
                        } else if (old_name.equals("ENDTERMINALNO")) {
                            endterminal = old_value;
                        }

                        else if (old_name.equals("CBL_SECT_TYPE")) {
                            sect_type = old_value;
                        }
                    }

                    // Each section gets its own BasicDAO, released in the finally block whether
                    // the updates succeed or throw.
                    BasicDAO dao = new BasicDAO();

                    try {
                        // sect_type picks which end moves. "M" rewrites END_ID and calls
                        // halfConnect(1); "S" rewrites BEGIN_ID and calls halfConnect(0); any
                        // other value leaves the row untouched. In both cases the row is first set
                        // to newEqpId with the new numbers, connected, then set back to resId with
                        // the Old_ numbers. The stored row therefore ends with the values it
                        // started with.
                        if (sect_type.equals("M")) {
                            //更改为临时连接
                            String sql = "UPDATE CBL_CABLE_SECT SET END_ID='" +
                                newEqpId + "',BEGINCABLENO='" + escapeSql(begincable) +
                                "',ENDCABLENO='" + escapeSql(endcable) +
                                "',BEGINTERMINALNO='" + escapeSql(beginterminal) +
                                "',ENDTERMINALNO='" + escapeSql(endterminal) +
                                "' WHERE CBL_SECT_ID='" + escapeSql(new_id) +
                                "' AND DELETE_STATE='0'";
                            // Example: for section "S1", new equipment "N1" and old equipment
                            // "B0", this sets END_ID to N1 where CBL_SECT_ID is S1 and
                            // DELETE_STATE is '0'. halfConnect(1) then runs on S1, and the second
                            // update sets END_ID back to B0.
                            dao.excuteUpdate(sql);

                            CableSectConnect cut = new CableSectConnect(new_id);
                            cut.halfConnect(1);

                            //复原为原先的放出线束
                            String sql2 = "UPDATE CBL_CABLE_SECT SET END_ID='" +
                                escapeSql(resId) + "',BEGINCABLENO='" + escapeSql(old_begincable) +
                                "',ENDCABLENO='" + escapeSql(old_endcable) +
                                "',BEGINTERMINALNO='" + escapeSql(old_beginterminal) +
                                "',ENDTERMINALNO='" + escapeSql(old_endterminal) +
                                "' WHERE CBL_SECT_ID='" + escapeSql(new_id) +
                                "' AND DELETE_STATE='0'";
                            dao.excuteUpdate(sql2);
                        } else if (sect_type.equals("S")) {
                            String sql = "UPDATE CBL_CABLE_SECT SET BEGIN_ID='" +
                                newEqpId + "',BEGINCABLENO='" + escapeSql(begincable) +
                                "',ENDCABLENO='" + escapeSql(endcable) +
                                "',BEGINTERMINALNO='" + escapeSql(beginterminal) +
                                "',ENDTERMINALNO='" + escapeSql(endterminal) +
                                "' WHERE CBL_SECT_ID='" + escapeSql(new_id) +
                                "' AND DELETE_STATE='0'";
                            dao.excuteUpdate(sql);

                            CableSectConnect cut = new CableSectConnect(new_id);
                            // Same pairing as elsewhere in this class: a BEGIN_ID change goes with
                            // halfConnect(0).
                            cut.halfConnect(0);

                            String sql2 = "UPDATE CBL_CABLE_SECT SET BEGIN_ID='" +
                                escapeSql(resId) + "',BEGINCABLENO='" + escapeSql(old_begincable) +
                                "',ENDCABLENO='" + escapeSql(old_endcable) +
                                "',BEGINTERMINALNO='" + escapeSql(old_beginterminal) +
                                "',ENDTERMINALNO='" + escapeSql(old_endterminal) +
                                "' WHERE CBL_SECT_ID='" + escapeSql(new_id) +
                                "' AND DELETE_STATE='0'";
                            dao.excuteUpdate(sql2);
                        }
                    } catch (Exception e) {
                        // A failure on one section is printed and rethrown as AppException with
                        // the same message, so the sections after it in dataNodes are not
                        // processed.
                        e.printStackTrace();
                        throw new AppException(e.getMessage());
                    } finally {
                        dao.cleanUp();
                    }
                }

                // Connection and line state are set to 0 for the new equipment under type code
                // "803" only after every section has been handled.
                CutOverDAO cutOverDAO = new CutOverDAO();
                cutOverDAO.setConnState("803", newEqpId, 0);
                cutOverDAO.setLineState("803", newEqpId, 0);
            } else if (resType.equals("302")) {
                // Every CBL_SECT_ID param of every node is collected in order. Duplicates are
                // kept, so a section listed twice is connected twice.
                ArrayList cableSectIds = new ArrayList();

                for (int i = 0; i < dataNodes.getLength(); i++) {
                    Element con = (Element) dataNodes.item(i).getFirstChild();
                    String cable_sect_id = null;

                    String new_type = con.getAttribute("restypeid");
                    String new_id = con.getAttribute("resobjectid");

                    int len = con.getChildNodes().getLength();

                    for (int k = 0; k < len; k++) {
                        Element ele = (Element) con.getChildNodes().item(k);
                        String old_name = ele.getAttribute("field");
                        String old_value = ele.getAttribute("value");

                        if (old_name.equals("CBL_SECT_ID")) {
                            cable_sect_id = old_value;
                            cableSectIds.add(cable_sect_id);
                        }
                    }
                }

                //对机架先内部连接，然后与电缆成端
                CutOverDAO cutOverDAO = new CutOverDAO();
                // Internal rack connections are made before any cable is attached; each collected
                // section is then connected to the new rack with a null element.
                cutOverDAO.connectRackInner(resType, newEqpId);

                for (int m = 0; m < cableSectIds.size(); m++) {
                    cutOverDAO.connectCableToRack(newEqpId,
                        (String) cableSectIds.get(m), null);
                }

                // States are set only after every section has been attached.
                cutOverDAO.setConnState("302", newEqpId, 0);
                cutOverDAO.setLineState("302", newEqpId, 0);
            }

            //记录新资源
            CutOverDAO utDao2 = new CutOverDAO();
            // History is recorded for every resType, including types that skip both branches
            // above.
            utDao2.recordAllNewRes(resType, newEqpId, projId, type);
        } else {
            // Reached when no restemplet node was found; the instance step never ran.
            throw new AppException("没有模板数据，请查明是否输入模板数据！");
        }

        return newEqpId;
    }

    /**
     * Entry point. It reads action, type, operator and prjno from the first operation element.
     * Actions recordProj, createProj, createProj_cy, lockOldRes, resCutOver, submitName, archieve
     * and rollback are handled and return. refreshName throws its result. changeRoute and any
     * unrecognised action fall through to the type switch, and an unmatched type returns without
     * output. Each success path writes an Output whose ErrorFlag Value is "0" with
     * outdoors_error20 as description. Every exception is printed and rethrown as a new
     * AppException carrying only its message.
     */
    public void processBuiz() throws AppException, XMLDocException {
        try {
            Debug.println("CutOver processBuiz..........");

            Element input = (Element) this.getInputContent();
            Utility.log("elementInput is:" + Utility.NodeToStr(input));
            // Only the first operation element is used; without one, item(0) is null and the
            // getAttribute calls below fail.
            Element inputOperation = (Element) input.getElementsByTagName(
                    "operation").item(0);
            // objectaction elements are collected from anywhere under the input. Branches address
            // them by position and usually read the first child of the objectaction at that
            // position.
            NodeList objectActions = input.getElementsByTagName("objectaction");

            String strAction = inputOperation.getAttribute("action");
            String strType = inputOperation.getAttribute("type");
            String strUser = inputOperation.getAttribute("operator");

            String strProjID = inputOperation.getAttribute("prjno");

            // Objectaction 0's first child holds the project params and objectaction 1's first
            // child the batch params; the id returned by recordProjBatchInfo goes into Data
            // PROJ_ID.
            if (strAction.equals("recordProj")) {
                String proj_id = "";
                proj_id = doRecordProjBatch((Element) objectActions.item(0)
                                                                   .getFirstChild(),
                        (Element) objectActions.item(1).getFirstChild(),
                        strUser);

                Document doc = getDOM();
                Element elementOutput = doc.createElement("Output");

                Element elementFlag = doc.createElement("ErrorFlag");
                elementOutput.appendChild(elementFlag);
                elementFlag.setAttribute("Value", "0");
                elementFlag.setAttribute("Description",
                    PipeLineConstants.outdoors_error20);

                Element elementData = doc.createElement("Data");
                elementOutput.appendChild(elementData);
                elementData.setAttribute("PROJ_ID", proj_id);
                Utility.log("elementOutput is:" +
                    Utility.NodeToStr(elementOutput));
                this.setOutputContent(elementOutput);

                return;
            } else if (strAction.equals("createProj")) {
                // All project elements sit under objectaction 0. The ids returned are passed to
                // insertResCutWorkOrder with 1 and the operator, and each id is echoed back as a
                // Field.
                String[] proj_ids = doCreateProj((Element) objectActions.item(0),
                        strUser);

                AssignWorkOrder assignWorkOrder = new AssignWorkOrder();
                int result = assignWorkOrder.insertResCutWorkOrder(proj_ids, 1,
                        strUser).getIReturnFlag();

                // A flag of -1 is the only result treated as failure; any other value continues to
                // the success output.
                if (result == -1) {
                    throw new AppException("创建割接工单出错！");
                }

                Document doc = getDOM();
                Element elementOutput = doc.createElement("Output");

                Element elementFlag = doc.createElement("ErrorFlag");
                elementOutput.appendChild(elementFlag);
                elementFlag.setAttribute("Value", "0");
                elementFlag.setAttribute("Description",
                    PipeLineConstants.outdoors_error20);

                Element elementData = doc.createElement("Data");
                elementOutput.appendChild(elementData);

                // One Field per id, in the order the DAO returned them.
                for (int i = 0; i < proj_ids.length; i++) {
                    Element pro = doc.createElement("Field");
                    pro.setAttribute("PROJ_ID", proj_ids[i]);
                    elementData.appendChild(pro);
                }

                Utility.log("elementOutput is:" +
                    Utility.NodeToStr(elementOutput));
                this.setOutputContent(elementOutput);

                return;
            } else if (strAction.equals("createProj_cy")) {
                // Insert, update and delete requests all arrive under objectaction 0; the output
                // carries an empty Data element.
                doCreateProj_cy((Element) objectActions.item(0), strUser);

                Document doc = getDOM();
                Element elementOutput = doc.createElement("Output");

                Element elementFlag = doc.createElement("ErrorFlag");
                elementOutput.appendChild(elementFlag);
                elementFlag.setAttribute("Value", "0");
                elementFlag.setAttribute("Description",
                    PipeLineConstants.outdoors_error20);

                Element elementData = doc.createElement("Data");
                elementOutput.appendChild(elementData);
                Utility.log("elementOutput is:" +
                    Utility.NodeToStr(elementOutput));
                this.setOutputContent(elementOutput);

                return;
            } else if (strAction.equals("lockOldRes")) {
                Document doc = getDOM();
                Element elementOldRes = (Element) objectActions.item(0)
                                                               .getFirstChild();
                // doLockOldRes returns a rows element only when validation failed, and null
                // otherwise.
                Element rows = doLockOldRes(elementOldRes, strUser, doc);

                // Failed validation gives ErrorFlag "-2" with the rows under Data. Validation
                // comes before setProjSche in doLockOldRes, so the project schedule has not
                // changed in that case.
                if (rows != null) {
                    Element elementOutput = doc.createElement("Output");

                    Element elementFlag = doc.createElement("ErrorFlag");
                    elementOutput.appendChild(elementFlag);
                    elementFlag.setAttribute("Value", "-2");
                    elementFlag.setAttribute("Description", "割接信息异常！");

                    Element elementData = doc.createElement("Data");
                    elementOutput.appendChild(elementData);
                    elementData.appendChild(rows);
                    Utility.log("elementOutput is:" +
                        Utility.NodeToStr(elementOutput));
                    this.setOutputContent(elementOutput);

                    return;
                } else {
                    Element elementOutput = doc.createElement("Output");

                    Element elementFlag = doc.createElement("ErrorFlag");
                    elementOutput.appendChild(elementFlag);
                    elementFlag.setAttribute("Value", "0");
                    elementFlag.setAttribute("Description",
                        PipeLineConstants.outdoors_error20);

                    Element elementData = doc.createElement("Data");
                    elementOutput.appendChild(elementData);
                    Utility.log("elementOutput is:" +
                        Utility.NodeToStr(elementOutput));
                    this.setOutputContent(elementOutput);

                    return;
                }
            } else if (strAction.equals("resCutOver")) {
                // Only types "10" and "14" in the element's own type attribute do any work; the
                // operation's type is not consulted here.
                Element elementNew = (Element) objectActions.item(0)
                                                            .getFirstChild();
                doResCutOver(elementNew, strUser);

                Document doc = getDOM();
                Element elementOutput = doc.createElement("Output");

                Element elementFlag = doc.createElement("ErrorFlag");
                elementOutput.appendChild(elementFlag);
                elementFlag.setAttribute("Value", "0");
                elementFlag.setAttribute("Description",
                    PipeLineConstants.outdoors_error20);

                Element elementData = doc.createElement("Data");
                elementOutput.appendChild(elementData);
                Utility.log("elementOutput is:" +
                    Utility.NodeToStr(elementOutput));
                this.setOutputContent(elementOutput);

                return;
            } else if (strAction.equals("changeRoute")) {
                //按割接类型继续处理
            } else if (strAction.equals("refreshName")) {
                // The XML built by refreshName becomes the message of the thrown AppException. The
                // outer catch rewraps it with the same message, so the caller receives the XML
                // through the exception path, never through setOutputContent.
                Element elementData = (Element) objectActions.item(0)
                                                             .getFirstChild();
                String result = refreshName(elementData);
                throw new AppException(result);
            } else if (strAction.equals("submitName")) {
                Element elementData = (Element) objectActions.item(0)
                                                             .getFirstChild();
                // The success output for submitName has an ErrorFlag but no Data element.
                submitName(elementData);

                Document doc = getDOM();
                Element elementOutput = doc.createElement("Output");

                Element elementFlag = doc.createElement("ErrorFlag");
                elementOutput.appendChild(elementFlag);
                elementFlag.setAttribute("Value", "0");
                elementFlag.setAttribute("Description",
                    PipeLineConstants.outdoors_error20);

                this.setOutputContent(elementOutput);

                return;
            } else if (strAction.equals("archieve")) {
                // Archive failures do not propagate. The catch below reports ErrorFlag "-1" with
                // the exception's message as description.
                try {
                    doResArchieve((Element) objectActions.item(0).getFirstChild(),
                        strUser);

                    Document doc = getDOM();
                    Element elementOutput = doc.createElement("Output");

                    Element elementFlag = doc.createElement("ErrorFlag");
                    elementOutput.appendChild(elementFlag);
                    elementFlag.setAttribute("Value", "0");
                    elementFlag.setAttribute("Description",
                        PipeLineConstants.outdoors_error20);

                    Element elementData = doc.createElement("Data");
                    elementOutput.appendChild(elementData);
                    Utility.log("elementOutput is:" +
                        Utility.NodeToStr(elementOutput));
                    this.setOutputContent(elementOutput);

                    return;
                } catch (Exception e) {
                    // This catch replaces the normal output; the outer catch of processBuiz is not
                    // reached for archive failures.
                    e.printStackTrace();

                    Document doc = getDOM();
                    Element elementOutput = doc.createElement("Output");

                    Element elementFlag = doc.createElement("ErrorFlag");
                    elementOutput.appendChild(elementFlag);
                    elementFlag.setAttribute("Value", "-1");
                    elementFlag.setAttribute("Description", e.getMessage());

                    Element elementData = doc.createElement("Data");
                    elementOutput.appendChild(elementData);
                    Utility.log("elementOutput is:" +
                        Utility.NodeToStr(elementOutput));
                    this.setOutputContent(elementOutput);

                    return;
                }
            } else if (strAction.equals("rollback")) {
                // Rollback exceptions are not caught here, so they reach the outer catch and are
                // rethrown as AppException.
                doResRollback((Element) objectActions.item(0).getFirstChild(),
                    strUser);

                Document doc = getDOM();
                Element elementOutput = doc.createElement("Output");

                Element elementFlag = doc.createElement("ErrorFlag");
                elementOutput.appendChild(elementFlag);
                elementFlag.setAttribute("Value", "0");
                elementFlag.setAttribute("Description",
                    PipeLineConstants.outdoors_error20);

                Element elementData = doc.createElement("Data");
                elementOutput.appendChild(elementData);
                Utility.log("elementOutput is:" +
                    Utility.NodeToStr(elementOutput));
                this.setOutputContent(elementOutput);

                return;
            }

            // Type "1" first sets the schedule to 160002. With step "1" it runs cblSubSectCut2,
            // which builds and records the new section. With any other step it updates the new
            // section's detail and rewrites routes, using objectaction 0 as the old section, 1 as
            // the new one and 2 as the route element. Example: step "2" skips section creation
            // entirely and needs that third objectaction.
            if (strType.equals("1")) { //主干分段割接
                CutOverDAO dao = new CutOverDAO();

                //更改工程进度
                try {
                    // The schedule update comes before any section work in this branch; its
                    // failure aborts the request with the DAO's message.
                    dao.setProjSche(strProjID, "160002");
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new AppException(e.getMessage());
                }

                if (inputOperation.getAttribute("step").equals("1")) {
                    Element elementNewSubSect = (Element) objectActions.item(0)
                                                                       .getFirstChild();
                    // Despite its name, elementNewSubSect is objectaction 0 and is parsed as the
                    // old section; objectaction 1 supplies the new one.
                    ResObject bOldSubSect = xmlToObject(elementNewSubSect);

                    Element elementNewSubSectAfter = (Element) objectActions.item(1)
                                                                             .getFirstChild();
                    ResObject bNewSubSect = xmlToObject(elementNewSubSectAfter);

                    Element elementRoute = null;

                    String resId = CutOver.this.cblSubSectCut2(elementNewSubSect,
                            elementNewSubSectAfter, bOldSubSect, bNewSubSect,
                            strUser, strProjID, strType);

                    Document doc = getDOM();
                    Element elementOutput = doc.createElement("Output");

                    Element elementFlag = doc.createElement("ErrorFlag");
                    elementOutput.appendChild(elementFlag);
                    elementFlag.setAttribute("Value", "0");
                    elementFlag.setAttribute("Description",
                        PipeLineConstants.outdoors_error20);

                    Element elementData = doc.createElement("Data");
                    elementOutput.appendChild(elementData);
                    elementData.setAttribute("RES_ID", resId);
                    Utility.log("elementOutput is:" +
                        Utility.NodeToStr(elementOutput));
                    this.setOutputContent(elementOutput);

                    return;
                }

                // The second step reparses the old and new sections from the request instead of
                // reading anything saved by step one.
                ResObject bOldSubSect = xmlToObject((Element) objectActions.item(0)
                                                                           .getFirstChild());

                ResObject bNewSubSect = xmlToObject((Element) objectActions.item(1)
                                                                           .getFirstChild());
                Element elementRoute = (Element) objectActions.item(2)
                                                              .getFirstChild();

                // The detail sent here has IsNewRes "1", against "2" written in step one, for the
                // same project, type and new section id.
                CutOverDAO tDao = new CutOverDAO();
                CutOverDetailVO detailVO = new CutOverDetailVO();
                detailVO.setCutOverType(strType);
                detailVO.setIsMainRes("1");
                detailVO.setIsNewRes("1");
                detailVO.setProjectNO(strProjID);
                detailVO.setResID(bNewSubSect.resID);
                detailVO.setResTypeID("801");

                tDao.updateNewResDetail(detailVO);

                System.out.println("---更改路由---");
                System.out.println("Time:" + System.currentTimeMillis());

                CutOverChangeRouteDAO changeRoutedao = new CutOverChangeRouteDAO();
                // The whole old and new objects and the route element go to changeRouteForSubCut;
                // the new section's id is echoed as RES_ID.
                changeRoutedao.changeRouteForSubCut(strProjID, bOldSubSect,
                    bNewSubSect, elementRoute, strUser);

                Document doc = getDOM();
                Element elementOutput = doc.createElement("Output");

                Element elementFlag = doc.createElement("ErrorFlag");
                elementOutput.appendChild(elementFlag);
                elementFlag.setAttribute("Value", "0");
                elementFlag.setAttribute("Description",
                    PipeLineConstants.outdoors_error20);

                Element elementData = doc.createElement("Data");
                elementOutput.appendChild(elementData);
                elementData.setAttribute("RES_ID", bNewSubSect.resID);
                Utility.log("elementOutput is:" +
                    Utility.NodeToStr(elementOutput));
                this.setOutputContent(elementOutput);

                return;
            } else if (strType.equals("0")) { // 主干"T"接头割接

                // Type "0" has no steps. Objectaction 0 is the old cable and 1 the new one,
                // cblMainTSectCut does the whole cut, and its returned id goes into Data RES_ID.
                CutOverDAO dao = new CutOverDAO();

                //更改工程进度
                try {
                    dao.setProjSche(strProjID, "160002");
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new AppException(e.getMessage());
                }

                Element elementOldCable = (Element) objectActions.item(0)
                                                                  .getFirstChild();
                ResObject bOldCable = xmlToObject(elementOldCable);

                Element elementNewCable = (Element) objectActions.item(1)
                                                                  .getFirstChild();

                ResObject bNewCable = xmlToObject(elementNewCable);

                String id = CutOver.this.cblMainTSectCut(elementOldCable,
                        elementNewCable, bOldCable, bNewCable, strUser,
                        strProjID, strType);

                Document doc = getDOM();
                Element elementOutput = doc.createElement("Output");

                Element elementFlag = doc.createElement("ErrorFlag");
                elementOutput.appendChild(elementFlag);
                elementFlag.setAttribute("Value", "0");
                elementFlag.setAttribute("Description",
                    PipeLineConstants.outdoors_error20);

                Element elementData = doc.createElement("Data");
                elementOutput.appendChild(elementData);
                elementData.setAttribute("RES_ID", id);
                Utility.log("elementOutput is:" +
                    Utility.NodeToStr(elementOutput));
                this.setOutputContent(elementOutput);

                return;
            } else if (strType.equals("4")) { //主干割接

                // Type "4" sets the schedule to 160002. With step "1" it runs cblMainSectCut2; any
                // other step updates the detail and rewrites routes through
                // changeRouteForMainCut3.
                CutOverDAO dao = new CutOverDAO();

                //更改工程进度
                try {
                    dao.setProjSche(strProjID, "160002");
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new AppException(e.getMessage());
                }

                if (inputOperation.getAttribute("step").equals("1")) {
                    Element elementOldCable = (Element) objectActions.item(0)
                                                                      .getFirstChild();
                    ResObject bOldCable = xmlToObject(elementOldCable);

                    Element elementNewCable = (Element) objectActions.item(1)
                                                                      .getFirstChild();
                    ResObject bNewCable = xmlToObject(elementNewCable);

                    // Objectaction 2 has a different role per step: here it is the element handed
                    // to connectCableToRack, and in the later step it is the route element.
                    Element elementRes = (Element) objectActions.item(2)
                                                                .getFirstChild();

                    String id = CutOver.this.cblMainSectCut2(elementOldCable,
                            elementNewCable, bOldCable, bNewCable, elementRes,
                            strUser, strProjID, strType);

                    Document doc = getDOM();
                    Element elementOutput = doc.createElement("Output");

                    Element elementFlag = doc.createElement("ErrorFlag");
                    elementOutput.appendChild(elementFlag);
                    elementFlag.setAttribute("Value", "0");
                    elementFlag.setAttribute("Description",
                        PipeLineConstants.outdoors_error20);

                    Element elementData = doc.createElement("Data");
                    elementOutput.appendChild(elementData);
                    elementData.setAttribute("RES_ID", id);
                    Utility.log("elementOutput is:" +
                        Utility.NodeToStr(elementOutput));
                    this.setOutputContent(elementOutput);

                    return;
                }

                ResObject bOldCable = xmlToObject((Element) objectActions.item(0)
                                                                         .getFirstChild());

                ResObject bNewCable = xmlToObject((Element) objectActions.item(1)
                                                                         .getFirstChild());
                Element elementRoute = (Element) objectActions.item(2)
                                                              .getFirstChild();

                CutOverDAO tDao = new CutOverDAO();
                CutOverDetailVO detailVO = new CutOverDetailVO();
                detailVO.setCutOverType(strType);
                detailVO.setIsMainRes("1");
                detailVO.setIsNewRes("1");
                detailVO.setProjectNO(strProjID);
                detailVO.setResID(bNewCable.resID);
                detailVO.setResTypeID("801");

                tDao.updateNewResDetail(detailVO);

                System.out.println("---更改路由---");
                System.out.println("Time:" + System.currentTimeMillis());

                CutOverChangeRouteDAO changeRoutedao = new CutOverChangeRouteDAO();
                // Only the two resource ids are passed here, while the sub-section path passes the
                // whole objects.
                changeRoutedao.changeRouteForMainCut3(strProjID, bOldCable.resID,
                    bNewCable.resID, elementRoute, strUser);

                Document doc = getDOM();
                Element elementOutput = doc.createElement("Output");

                Element elementFlag = doc.createElement("ErrorFlag");
                elementOutput.appendChild(elementFlag);
                elementFlag.setAttribute("Value", "0");
                elementFlag.setAttribute("Description",
                    PipeLineConstants.outdoors_error20);

                Element elementData = doc.createElement("Data");
                elementOutput.appendChild(elementData);
                elementData.setAttribute("RES_ID", bNewCable.resID);
                Utility.log("elementOutput is:" +
                    Utility.NodeToStr(elementOutput));
                this.setOutputContent(elementOutput);

                return;
            }

            else if (inputOperation.getAttribute("type").equals("2")) { //设备扩容

                // Equipment expansion with the old resource type fixed to "803". The first
                // restemplet element anywhere in the input is the template, resid names the old
                // equipment, and every objectaction describes a cable section to rewire.
                CutOverDAO dao = new CutOverDAO();

                //更改工程进度
                try {
                    dao.setProjSche(strProjID, "160002");
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new AppException(e.getMessage());
                }

                long timeStart = System.currentTimeMillis();

                // Only the first restemplet element is used; if there is none, the node is null
                // and expandEqp throws its no-template AppException.
                Node resTemplet = input.getElementsByTagName("restemplet")
                                       .item(0);

                String restemplet_xml = 	Utility.NodeToStr(resTemplet);
                String old_res_type = "803";
                String res_id = inputOperation.getAttribute("resid");
                String res_no = inputOperation.getAttribute("resno");
                String is_expand = inputOperation.getAttribute("isexpand");
                String is_main_cable = inputOperation.getAttribute("ismaincbl");

                // The full objectaction list is passed as dataNodes, so every objectaction is
                // treated as a section.
                String newResId = expandEqp(old_res_type, res_id, objectActions,
                        resTemplet, strProjID, strType, strUser);

                // A null or empty id stops the request before any output is written.
                if ((newResId == null) || newResId.equals("")) {
                    throw new AppException("生成交接箱出错！");
                }

                Document doc = getDOM();
                Element elementOutput = doc.createElement("Output");

                Element elementFlag = doc.createElement("ErrorFlag");
                elementOutput.appendChild(elementFlag);
                elementFlag.setAttribute("Value", "0");
                elementFlag.setAttribute("Description",
                    PipeLineConstants.outdoors_error20);

                Element elementData = doc.createElement("Data");
                elementOutput.appendChild(elementData);
                elementData.setAttribute("RES_ID", newResId);
                Utility.log("elementOutput is:" +
                    Utility.NodeToStr(elementOutput));
                this.setOutputContent(elementOutput);

                return;
            }

            //机架扩容
            else if (inputOperation.getAttribute("type").equals("9")) {

                // Rack expansion: same flow as type "2" but with old type "302". Each objectaction
                // here only needs CBL_SECT_ID params naming the sections to attach to the new
                // rack.
                CutOverDAO dao = new CutOverDAO();

                //更改工程进度
                try {
                    dao.setProjSche(strProjID, "160002");
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new AppException(e.getMessage());
                }

                long timeStart = System.currentTimeMillis();

                Node resTemplet = input.getElementsByTagName("restemplet")
                                       .item(0);

                String restemplet_xml = 	Utility.NodeToStr(resTemplet);
                String old_res_type = "302";
                String res_id = inputOperation.getAttribute("resid");
                String res_no = inputOperation.getAttribute("resno");
                String is_expand = inputOperation.getAttribute("isexpand");
                String is_main_cable = inputOperation.getAttribute("ismaincbl");

                // The schedule was set to 160002 before expansion, so it already holds that value
                // if expansion fails.
                String newResId = expandEqp(old_res_type, res_id, objectActions,
                        resTemplet, strProjID, strType, strUser);

                if ((newResId == null) || newResId.equals("")) {
                    throw new AppException("生成机架出错！");
                }

                Document doc = getDOM();
                Element elementOutput = doc.createElement("Output");

                Element elementFlag = doc.createElement("ErrorFlag");
                elementOutput.appendChild(elementFlag);
                elementFlag.setAttribute("Value", "0");
                elementFlag.setAttribute("Description",
                    PipeLineConstants.outdoors_error20);

                Element elementData = doc.createElement("Data");
                elementOutput.appendChild(elementData);
                elementData.setAttribute("RES_ID", newResId);
                Utility.log("elementOutput is:" +
                    Utility.NodeToStr(elementOutput));
                this.setOutputContent(elementOutput);

                return;
            }

            //分线盒割接
            else if (inputOperation.getAttribute("type").equals("11")) {
                // Joint-box cut: schedule first, then every objectaction's first child is kept
                // both as an element and as a parsed ResObject at the same index. cblJntBoxCut
                // relies on that index pairing.
                CutOverDAO dao = new CutOverDAO();

                //更改工程进度
                try {
                    dao.setProjSche(strProjID, "160002");
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new AppException(e.getMessage());
                }

                //取得新旧分线盒的数组
                ArrayList newModuleNodes = new ArrayList();
                ArrayList oldModuleNodes = new ArrayList();

                for (int i = 0; i < objectActions.getLength(); i++) {
                    Element element = (Element) objectActions.item(i)
                                                              .getFirstChild();
                    oldModuleNodes.add(element);

                    ResObject destination = xmlToObject(element);
                    newModuleNodes.add(destination);
                }

                // The first oldres element's children are split by restypeid: "801" ids go to the
                // cable list, "804" ids to the box list, and anything else is ignored. Order is
                // kept, so the first "804" child is the box restored in the box-only case. Every
                // child must be an Element for the cast.
                NodeList oldRess = input.getElementsByTagName("oldres")
                                        .item(0).getChildNodes();
                ArrayList oldRess_id = new ArrayList();
                ArrayList oldRess_box_id = new ArrayList();

                for (int i = 0; i < oldRess.getLength(); i++) {
                    Element ele = (Element) oldRess.item(i);

                    if (ele.getAttribute("restypeid").equals("801")) {
                        String cable_id = ele.getAttribute("resid");
                        oldRess_id.add(cable_id);
                    } else if (ele.getAttribute("restypeid").equals("804")) {
                        String box_id = ele.getAttribute("resid");
                        oldRess_box_id.add(box_id);
                    }
                }

                String new_box_id = null;

                // new_box_id is read only when no objectactions were sent; with sections present
                // it stays null.
                if (oldModuleNodes.size() == 0) {
                    //从newres中取新分线盒
                    Element elementNewRes = (Element) input.getElementsByTagName(
                            "newres").item(0);

                    // Only the first newres element is consulted; a restypeid other than "804"
                    // stops the request.
                    if (elementNewRes.getAttribute("restypeid").equals("804")) {
                        new_box_id = elementNewRes.getAttribute("resid");
                    } else {
                        throw new AppException("未获取新分线盒的参数！");
                    }
                }

                CutOver.this.cblJntBoxCut(oldModuleNodes, newModuleNodes,
                    oldRess_id, oldRess_box_id, new_box_id, strUser, strProjID,
                    strType);

                Document doc = getDOM();
                Element elementOutput = doc.createElement("Output");

                Element elementFlag = doc.createElement("ErrorFlag");
                elementOutput.appendChild(elementFlag);
                elementFlag.setAttribute("Value", "0");
                elementFlag.setAttribute("Description",
                    PipeLineConstants.outdoors_error20);

                Utility.log("elementOutput is:" +
                    Utility.NodeToStr(elementOutput));
                this.setOutputContent(elementOutput);

                return;
            } //模块割接
            else if (inputOperation.getAttribute("type").equals("12") ||
                    inputOperation.getAttribute("type").equals("13")) {
                // Module cut for types "12" and "13". isonlyprod is read into cutAll. The old, new
                // and prod elements are searched only under the first objectaction, and each old
                // or new element contributes its moduleId in document order. The output has no
                // Data element.
                CutOverDAO dao = new CutOverDAO();

                //更改工程进度
                try {
                    dao.setProjSche(strProjID, "160002");
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new AppException(e.getMessage());
                }

                String cutAll = inputOperation.getAttribute("isonlyprod");

                ArrayList newModuleNodes = new ArrayList();
                ArrayList oldModuleNodes = new ArrayList();

                Node con = input.getElementsByTagName("objectaction").item(0);
                NodeList tmpList = ((Element) con).getElementsByTagName("old");
                NodeList tmpNewList = ((Element) con).getElementsByTagName("new");
                NodeList relationList = ((Element) con).getElementsByTagName(
                        "prod");

                //得到旧的模块id
                for (int i = 0; i < tmpList.getLength(); i++) {
                    Element tmpEle = (Element) tmpList.item(i);
                    String module_id = tmpEle.getAttribute("moduleId");

                    oldModuleNodes.add(module_id);
                }

                //得到新的模块id
                for (int i = 0; i < tmpNewList.getLength(); i++) {
                    Element tmpEle = (Element) tmpNewList.item(i);
                    String module_id = tmpEle.getAttribute("moduleId");

                    newModuleNodes.add(module_id);
                }

                CutOver.this.cblRackModuleCut(oldModuleNodes, newModuleNodes,
                    relationList, cutAll, strUser, strProjID, strType);

                Document doc = getDOM();
                Element elementOutput = doc.createElement("Output");

                Element elementFlag = doc.createElement("ErrorFlag");
                elementOutput.appendChild(elementFlag);
                elementFlag.setAttribute("Value", "0");
                elementFlag.setAttribute("Description",
                    PipeLineConstants.outdoors_error20);

                Utility.log("elementOutput is:" +
                    Utility.NodeToStr(elementOutput));
                this.setOutputContent(elementOutput);

                return;
            } else if (strType.equals("15")) { //电路割接
                //步骤1：准备割接资源
                if (inputOperation.getAttribute("step").equals("1")) {
                    // Type "15" step "1": every child of objectaction 0's first child becomes a
                    // ProdChangeVO, with attribute names spelled with "ID" (prodID, oldCodeTypeID
                    // and so on). The whole list goes to resCutReady in one call. This branch
                    // never touches the project schedule.
                    Element elementData = (Element) objectActions.item(0)
                                                                 .getFirstChild();
                    ArrayList moList = new ArrayList();
                    NodeList ms = elementData.getChildNodes();

                    for (int i = 0; i < ms.getLength(); i++) {
                        Element child = (Element) ms.item(i);
                        ProdChangeVO vo = new ProdChangeVO();
                        vo.setProdID(child.getAttribute("prodID"));
                        vo.setProdTypeID(child.getAttribute("prodTypeID"));

                        vo.setOldCodeTypeID(child.getAttribute("oldCodeTypeID"));
                        vo.setOldCodeID(child.getAttribute("oldCodeID"));
                        vo.setNewCodeTypeID(child.getAttribute("newCodeTypeID"));
                        vo.setNewCodeID(child.getAttribute("newCodeID"));
                        vo.setOldLogicCodeTypeID(child.getAttribute(
                                "oldLogicCodeTypeID"));
                        vo.setOldLogicCodeID(child.getAttribute("oldLogicCodeID"));
                        vo.setNewLogicCodeTypeID(child.getAttribute(
                                "newLogicCodeTypeID"));
                        vo.setNewLogicCodeID(child.getAttribute("newLogicCodeID"));

                        vo.setOldPortTypeID(child.getAttribute("oldPortTypeID"));
                        vo.setOldPortID(child.getAttribute("oldPortID"));
                        vo.setNewPortID(child.getAttribute("newPortID"));
                        vo.setNewPortTypeID(child.getAttribute("newPortTypeID"));

                        vo.setEqpID(child.getAttribute("eqpID"));
                        vo.setEqpTypeID(child.getAttribute("eqpTypeID"));

                        vo.setNewTermID(child.getAttribute("newTermID"));
                        vo.setNewRackID(child.getAttribute("newRackID"));

                        vo.setLinkTypeID(child.getAttribute("linkTypeID"));
                        vo.setRelaProdID(child.getAttribute("relaProdID"));
                        moList.add(vo);
                    }

                    CutOverRouteDAO dao = new CutOverRouteDAO();
                    dao.resCutReady(strProjID, strType, moList, strUser);

                    Document doc = getDOM();
                    Element elementOutput = doc.createElement("Output");

                    Element elementFlag = doc.createElement("ErrorFlag");
                    elementOutput.appendChild(elementFlag);
                    elementFlag.setAttribute("Value", "0");
                    elementFlag.setAttribute("Description",
                        PipeLineConstants.outdoors_error20);
                    Utility.log("elementOutput is:" +
                        Utility.NodeToStr(elementOutput));
                    this.setOutputContent(elementOutput);

                    return;
                }

                //只处理第一条记录，进行电路割接
                else {
                    // With no children the loop never runs and the method returns without setting
                    // any output; otherwise the return inside the loop ends the request after
                    // changeRoute handles child 0.
                    Element elementData = (Element) objectActions.item(0)
                                                                 .getFirstChild();
                    NodeList ms = elementData.getChildNodes();

                    for (int i = 0; i < ms.getLength(); i++) {
                        Element child = (Element) ms.item(i);
                        ProdChangeVO vo = new ProdChangeVO();
                        vo.setProdID(child.getAttribute("prodID"));
                        vo.setProdTypeID(child.getAttribute("prodTypeID"));

                        vo.setOldCodeTypeID(child.getAttribute("oldCodeTypeID"));
                        vo.setOldCodeID(child.getAttribute("oldCodeID"));
                        vo.setNewCodeTypeID(child.getAttribute("newCodeTypeID"));
                        vo.setNewCodeID(child.getAttribute("newCodeID"));
                        vo.setOldLogicCodeTypeID(child.getAttribute(
                                "oldLogicCodeTypeID"));
                        vo.setOldLogicCodeID(child.getAttribute("oldLogicCodeID"));
                        vo.setNewLogicCodeTypeID(child.getAttribute(
                                "newLogicCodeTypeID"));
                        vo.setNewLogicCodeID(child.getAttribute("newLogicCodeID"));

                        vo.setOldPortTypeID(child.getAttribute("oldPortTypeID"));
                        vo.setOldPortID(child.getAttribute("oldPortID"));
                        vo.setNewPortID(child.getAttribute("newPortID"));
                        vo.setNewPortTypeID(child.getAttribute("newPortTypeID"));

                        vo.setEqpID(child.getAttribute("eqpID"));
                        vo.setEqpTypeID(child.getAttribute("eqpTypeID"));

                        vo.setNewTermID(child.getAttribute("newTermID"));
                        vo.setNewRackID(child.getAttribute("newRackID"));

                        vo.setLinkTypeID(child.getAttribute("linkTypeID"));
                        vo.setRelaProdID(child.getAttribute("relaProdID"));
                        CutOverRouteDAO dao = new CutOverRouteDAO();
                        dao.changeRoute(strProjID, strType, vo, strUser);

                        Document doc = getDOM();
                        Element elementOutput = doc.createElement("Output");

                        Element elementFlag = doc.createElement("ErrorFlag");
                        elementOutput.appendChild(elementFlag);
                        elementFlag.setAttribute("Value", "0");
                        elementFlag.setAttribute("Description",
                            PipeLineConstants.outdoors_error20);
                        Utility.log("elementOutput is:" +
                            Utility.NodeToStr(elementOutput));
                        this.setOutputContent(elementOutput);

                        return;
                    }

                    return;
                }
            } else if (strType.equals("16")) { //电路割接

                //步骤1：准备割接资源
                if (inputOperation.getAttribute("step").equals("1")) {
                    // Type "16" step "1" reads only prodId and prodTypeId, spelled with "Id". DOM
                    // attribute names are case-sensitive, so type-15 style names such as prodID
                    // are not seen here. There is no return in this block; control falls through
                    // to the return after the type branches.
                    Element elementData = (Element) objectActions.item(0)
                                                                 .getFirstChild();
                    ArrayList moList = new ArrayList();
                    NodeList ms = elementData.getChildNodes();

                    for (int i = 0; i < ms.getLength(); i++) {
                        Element child = (Element) ms.item(i);
                        ProdChangeVO vo = new ProdChangeVO();

                        vo.setProdID(child.getAttribute("prodId"));
                        vo.setProdTypeID(child.getAttribute("prodTypeId"));
                        moList.add(vo);
                    }

                    CutOverRouteDAO dao = new CutOverRouteDAO();
                    dao.resCutReady(strProjID, strType, moList, strUser);

                    Document doc = getDOM();
                    Element elementOutput = doc.createElement("Output");

                    Element elementFlag = doc.createElement("ErrorFlag");
                    elementOutput.appendChild(elementFlag);
                    elementFlag.setAttribute("Value", "0");
                    elementFlag.setAttribute("Description",
                        PipeLineConstants.outdoors_error20);
                    Utility.log("elementOutput is:" +
                        Utility.NodeToStr(elementOutput));
                    this.setOutputContent(elementOutput);
                } else {
                    // Each child maps to a RouteChangeVO with old and new code, port and pair ids.
                    // As in type "15", the return inside the loop ends the request after the first
                    // child.
                    Element elementData = (Element) objectActions.item(0)
                                                                 .getFirstChild();
                    NodeList ms = elementData.getChildNodes();

                    for (int i = 0; i < ms.getLength(); i++) {
                        Element child = (Element) ms.item(i);
                        RouteChangeVO vo = new RouteChangeVO();
                        vo.setProdId(child.getAttribute("prodId"));
                        vo.setProdTypeId(child.getAttribute("prodTypeId"));
                        vo.setOldCodeId(child.getAttribute("oldCodeId"));
                        vo.setNewCodeId(child.getAttribute("newCodeId"));
                        vo.setOldCodeTypeId(child.getAttribute("oldCodeTypeId"));
                        vo.setNewCodeTypeId(child.getAttribute("newCodeTypeId"));
                        vo.setOldPortTypeId(child.getAttribute("oldPortTypeId"));
                        vo.setNewPortTypeId(child.getAttribute("newPortTypeId"));

                        vo.setOldPortId(child.getAttribute("oldPortId"));
                        vo.setNewPortId(child.getAttribute("newPortId"));

                        vo.setOldPairRelayId(child.getAttribute("oldPairRelayId"));
                        vo.setNewPairRelayId(child.getAttribute("newPairRelayId"));
                        vo.setOldPairMainId(child.getAttribute("oldPairMainId"));
                        vo.setNewPairMainId(child.getAttribute("newPairMainId"));
                        vo.setOldPairSubId(child.getAttribute("oldPairSubId"));
                        vo.setNewPairSubId(child.getAttribute("newPairSubId"));

                        String codeModify = child.getAttribute("isModLogicCode");
                        boolean isModCode = false;

                        // Example: isModLogicCode "1" sets isModCode to true; "0" or any other
                        // non-null value leaves it false.
                        if ((codeModify == null) || codeModify.equals("1")) {
                            isModCode = true;
                        }

                        CutOverRouteDAO dao = new CutOverRouteDAO();
                        dao.changeBusiRoute(strProjID, strType, vo, isModCode,
                            strUser);

                        Document doc = getDOM();
                        Element elementOutput = doc.createElement("Output");

                        Element elementFlag = doc.createElement("ErrorFlag");
                        elementOutput.appendChild(elementFlag);
                        elementFlag.setAttribute("Value", "0");
                        elementFlag.setAttribute("Description",
                            PipeLineConstants.outdoors_error20);
                        Utility.log("elementOutput is:" +
                            Utility.NodeToStr(elementOutput));
                        this.setOutputContent(elementOutput);

                        return;
                    }
                }

                // Reached after type "16" step "1", or when the later step has no children; any
                // output set above stands.
                return;
            }
        } catch (Exception e) {
            // Every failure, whether thrown on purpose with a message or coming from a DAO, is
            // rewrapped, so callers see only an AppException with the original message; the stack
            // trace is printed only here.
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }
    }

    /**
     * Saves the code or IP changes of a cut-over from the element's children. Types "1" and "4" do
     * nothing. Type "10" builds ProdChangeVOs and calls saveCode, and type "14" builds
     * AsnResRequestVOs and calls saveIP. Any other type also does nothing.
     */
    private void doResCutOver(Element elementData, String strUser)
        throws AppException {
        String strType = elementData.getAttribute("type");

        NodeList childs = elementData.getChildNodes();
        NodeList ms = null;

        if (strType.equals("1")) { //子段割接
        } else if (strType.equals("4")) { //主干割接
        }

        else if (strType.equals("10")) { //IPOS割接
            // The project id comes from the element's projid attribute, not from a param.
            CutOverDAO dao = new CutOverDAO();
            String strProjId = elementData.getAttribute("projid");
            ArrayList vector = new ArrayList();

            ms = elementData.getChildNodes();

            // childs and ms are child lists of the same element, so the index stays in range;
            // every child must be an Element.
            for (int i = 0; i < childs.getLength(); i++) {
                Element child = (Element) ms.item(i);
                ProdChangeVO vo = new ProdChangeVO();
                vo.setProdID(child.getAttribute("prodID"));

                vo.setOldCodeTypeID(child.getAttribute("oldCodeTypeID"));

                vo.setOldCodeID(child.getAttribute("oldCodeID"));
                vo.setNewCodeID(child.getAttribute("newCodeID"));
                vo.setNewCodeTypeID(child.getAttribute("newCodeTypeID"));
                vo.setOldLogicCodeTypeID(child.getAttribute(
                        "oldLogicCodeTypeID"));
                vo.setOldLogicCodeID(child.getAttribute("oldLogicCodeID"));
                vo.setNewLogicCodeTypeID(child.getAttribute(
                        "newLogicCodeTypeID"));
                vo.setNewLogicCodeID(child.getAttribute("newLogicCodeID"));

                vo.setNewPortID(child.getAttribute("newPortID"));
                vo.setNewPortTypeID(child.getAttribute("newPortTypeID"));

                vo.setEqpID(child.getAttribute("eqpID"));
                vo.setEqpTypeID(child.getAttribute("eqpTypeID"));

                vo.setNewTermID(child.getAttribute("newTermID"));
                vo.setNewRackID(child.getAttribute("newRackID"));

                vo.setLinkTypeID(child.getAttribute("linkTypeID"));

                vo.setOldPortID(child.getAttribute("oldPortID"));
                vo.setOldPortTypeID(child.getAttribute("oldPortTypeID"));
                vo.setOldRackID(child.getAttribute("oldRackID"));

                vector.add(vo);
            }

            // The schedule moves to 160002 only after every child has been parsed, so a parse
            // failure leaves the schedule unchanged.
            dao.setProjSche(strProjId, "160002");
            dao.saveCode(strProjId, vector, strUser);
        }

        else if (strType.equals("14")) { //IP模板割接
            CutOverDAO dao = new CutOverDAO();
            String strProjId = elementData.getAttribute("projid");

            ArrayList vector = new ArrayList();
            ms = elementData.getChildNodes();

            for (int i = 0; i < childs.getLength(); i++) {
                Element child = (Element) ms.item(i);
                AsnResRequestVO vo = new AsnResRequestVO();
                vo.setProdID(child.getAttribute("prodID"));
                vo.setProdType(child.getAttribute("prodTypeID"));
                vo.setAccessID(child.getAttribute("accessID"));
                // Three access slots are always created. Slot 0 (access type 1) gets one link per
                // ip descendant, and slot 1 (access type 2) gets a three-entry link array. Slot 2
                // is attached with neither an access type nor links set.
                AsnAccessVO vo_access[] = new AsnAccessVO[3];
                vo_access[0] = new AsnAccessVO();
                vo_access[1] = new AsnAccessVO();
                vo_access[2] = new AsnAccessVO();
                vo.setAsnAccessVOs(vo_access);

                AsnResLinkVO vo_link[];
                vo_access[0].setAccessType(1);

                NodeList elemList = child.getElementsByTagName("ip");
                vo_link = new AsnResLinkVO[elemList.getLength()];

                // Example: two ip elements give a link array of length 2, each with link type 11.
                // An empty parentResTypeID becomes 0 through the ternary, while resTypeID is
                // parsed as given and must be numeric.
                for (int j = 0; j < elemList.getLength(); j++) {
                    Element n = (Element) elemList.item(j);
                    vo_link[j] = new AsnResLinkVO();
                    (vo_link[j]).setLinkTypeID(11);
                    (vo_link[j]).setResID(n.getAttribute("resID"));
                    (vo_link[j]).setResTypeID(Integer.parseInt(n.getAttribute(
                            "resTypeID")));
                    (vo_link[j]).setParentResID(n.getAttribute("parentResID"));
                    (vo_link[j]).setParentResTypeID(Integer.parseInt(n.getAttribute(
                            "parentResTypeID").equals("") ? "0"
                                                          : n.getAttribute(
                                "parentResTypeID")));
                }

                vo_access[0].setAsnResLinkVOs(vo_link);
                vo_access[1].setAccessType(2);

                // The array is attached before its entries are filled; the later assignments still
                // apply because the same array object is stored. Entry 2 is created but given no
                // values.
                AsnResLinkVO[] vo_links = new AsnResLinkVO[3];
                vo_access[1].setAsnResLinkVOs(vo_links);
                vo_links[0] = new AsnResLinkVO();
                vo_links[1] = new AsnResLinkVO();
                vo_links[2] = new AsnResLinkVO();
                vo_links[0].setLinkTypeID(20);
                vo_links[0].setResID(child.getAttribute("portID"));
                // Link 0 carries the port and its equipment, and link 1 the term and its rack,
                // both with link type 20. Each type id becomes 0 when its attribute is empty.
                vo_links[0].setResTypeID(Integer.parseInt(
                        child.getAttribute("portTypeID").equals("") ? "0"
                                                                    : child.getAttribute(
                                                                            "portTypeID")));
                vo_links[0].setParentResID(child.getAttribute("eqpID"));
                vo_links[0].setParentResTypeID(Integer.parseInt(
                        child.getAttribute("eqpTypeID").equals("") ? "0"
                                                                   : child.getAttribute(
                                                                            "eqpTypeID")));
                vo_links[1].setLinkTypeID(20);
                vo_links[1].setResID(child.getAttribute("termID"));
                vo_links[1].setResTypeID(Integer.parseInt(
                        child.getAttribute("termTypeID").equals("") ? "0"
                                                                    : child.getAttribute(
                                                                            "termTypeID")));
                vo_links[1].setParentResID(child.getAttribute("rackID"));
                vo_links[1].setParentResTypeID(Integer.parseInt(
                        child.getAttribute("rackTypeID").equals("") ? "0"
                                                                    : child.getAttribute(
                                                                            "rackTypeID")));
                vector.add(vo);
            }

            // The schedule is set after all children are parsed, then saveIP receives the whole
            // list.
            dao.setProjSche(strProjId, "160002");
            dao.saveIP(strProjId, vector, strUser);
        }
    }

    /**
     * Archives the project named by every param whose field is PROJ_ID, in document order; each
     * child must be an Element. The first failing archive call stops the loop, and processBuiz
     * reports that failure as ErrorFlag "-1".
     */
    private void doResArchieve(Element element, String user)
        throws Exception {
        NodeList childnodes = element.getChildNodes();
        Element fild;

        CutOverDAO dao = new CutOverDAO();
        fild = null;

        for (int i = 0; i < childnodes.getLength(); i++) {
            fild = (Element) childnodes.item(i);

            if (fild.getAttribute("field").equals("PROJ_ID")) {
                String strField = fild.getAttribute("value");

                try {
                    dao.archieve(strField, user);
                } catch (Exception e) {
                    throw e;
                }
            }
        }
    }

    /**
     * Collects PROJ_ID and TACHE from the params; the last value seen for each field wins.
     * rollback is called once with the collected values, and projId is null if no PROJ_ID param
     * exists.
     */
    private void doResRollback(Element element, String strUser)
        throws Exception {
        NodeList childnodes = element.getChildNodes();
        Element fild;

        CutOverDAO dao = new CutOverDAO();
        fild = null;

        String projId = null;
        // Without a TACHE param the flag stays 1; a non-numeric TACHE fails in parseInt before
        // rollback is reached.
        int flag = 1;

        for (int i = 0; i < childnodes.getLength(); i++) {
            fild = (Element) childnodes.item(i);

            if (fild.getAttribute("field").equals("PROJ_ID")) {
                projId = fild.getAttribute("value");
            }

            if (fild.getAttribute("field").equals("TACHE")) {
                flag = Integer.parseInt(fild.getAttribute("value"));
            }
        }

        try {
            dao.rollback(projId, flag, strUser);

            return;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Locks a project's resources before cut-over, branching on the type attribute. Each branch
     * collects params and rejects the request if the schedule is already 160001, 160002, 160003 or
     * 160004. It then validates when validRes is null or "1", and only after validation sets
     * schedule 160001 and locks and records. A validation failure returns the rows element filled
     * by the DAO. Every other path returns null, including unknown types, which do nothing. Any
     * exception becomes an AppException with its message.
     */
    private Element doLockOldRes(Element element, String strUser, Document doc)
        throws AppException {
        String strCutOverType = element.getAttribute("type");
        String isValid = element.getAttribute("validRes");
        NodeList childnodes = element.getChildNodes();
        Element fild;
        CutOverDAO dao = new CutOverDAO();
        fild = null;

        try {
            // Type "0" never validates, even when validRes is "1"; it goes straight from the
            // schedule check to locking.
            if (strCutOverType.equals("0")) { //主干割接
                String projId = null;
                String strResTypeId = null;
                String strResId = null;

                // Later params overwrite earlier ones with the same field name, so only the last
                // PROJ_ID, RES_TYPE_ID and RES_ID count.
                for (int i = 0; i < childnodes.getLength(); i++) {
                    fild = (Element) childnodes.item(i);

                    if (fild.getAttribute("field").equals("PROJ_ID")) {
                        projId = fild.getAttribute("value");
                    }

                    if (fild.getAttribute("field").equals("RES_TYPE_ID")) {
                        strResTypeId = fild.getAttribute("value");
                    }

                    if (fild.getAttribute("field").equals("RES_ID")) {
                        strResId = fild.getAttribute("value");
                    }
                }

                //判断是否已经被预占，封锁
                ProjVO aProj = dao.getProjInfoByProjId(projId);

                // The checks run in this order and the first match throws; any other schedule
                // value passes.
                if (aProj.getProjSche() == 160001) {
                    throw new AppException("该割接工程已经封锁，不能重复封锁！");
                } else if (aProj.getProjSche() == 160002) {
                    throw new AppException("该割接工程已经预占，不能封锁！");
                } else if (aProj.getProjSche() == 160003) {
                    throw new AppException("该割接工程已经废弃，不能封锁！");
                } else if (aProj.getProjSche() == 160004) {
                    throw new AppException("该割接工程已经归档，不能封锁！");
                }

                //封锁相关所有资源
                Debug.println("更改工程进度为设计");

                try {
                    // After the checks the order is: schedule 160001, lock, record old resources,
                    // record products. Each exception is rethrown unchanged here and converted by
                    // the outer catch.
                    dao.setProjSche(projId, "160001");
                } catch (Exception e) {
                    throw e;
                }

                Debug.println("封锁所有资源");

                try {
                    dao.lockAllResForCutOver(strResTypeId, strResId, projId);
                } catch (Exception e) {
                    throw e;
                }

                Debug.println("记录旧资源");

                try {
                    dao.recordAllOldRes(strResTypeId, strResId, projId,
                        strCutOverType);
                } catch (Exception e) {
                    throw e;
                }

                Debug.println("记录旧产品");

                try {
                    dao.recordAllProd(strResTypeId, strResId, projId,
                        strCutOverType);
                } catch (Exception e) {
                    throw e;
                }

                return null;
            } else if (strCutOverType.equals("1") ||
                    strCutOverType.equals("2") ||
                    strCutOverType.equals("4") ||
                    strCutOverType.equals("9")) {
                // Types "1", "2", "4" and "9" handle a single resource, like type "0", but can
                // validate it first.
                String projId = null;
                String strResTypeId = null;
                String strResId = null;

                for (int i = 0; i < childnodes.getLength(); i++) {
                    fild = (Element) childnodes.item(i);

                    if (fild.getAttribute("field").equals("PROJ_ID")) {
                        projId = fild.getAttribute("value");
                    }

                    if (fild.getAttribute("field").equals("RES_TYPE_ID")) {
                        strResTypeId = fild.getAttribute("value");
                    }

                    if (fild.getAttribute("field").equals("RES_ID")) {
                        strResId = fild.getAttribute("value");
                    }
                }

                //判断是否已经被预占，封锁
                ProjVO aProj = dao.getProjInfoByProjId(projId);

                if (aProj.getProjSche() == 160001) {
                    throw new AppException("该割接工程已经封锁，不能重复封锁！");
                } else if (aProj.getProjSche() == 160002) {
                    throw new AppException("该割接工程已经预占，不能封锁！");
                } else if (aProj.getProjSche() == 160003) {
                    throw new AppException("该割接工程已经废弃，不能封锁！");
                } else if (aProj.getProjSche() == 160004) {
                    throw new AppException("该割接工程已经归档，不能封锁！");
                }

                // rows is created on the caller's document, so processBuiz can append it under
                // Data directly.
                Element nodes = doc.createElement("rows");

                //检测资源有效性
                if ((isValid == null) || isValid.equals("1")) {
                    // Validation comes before setProjSche. A failed check therefore returns rows
                    // with the schedule and locks untouched.
                    if (!dao.validateResForLock(strResTypeId, strResId,
                                projId, nodes, doc)) {
                        return nodes;
                    }
                }

                //封锁相关所有资源

                Debug.println("更改工程进度为设计");

                try {
                    dao.setProjSche(projId, "160001");
                } catch (Exception e) {
                    throw e;
                }

                Debug.println("封锁所有资源");

                try {
                    dao.lockAllResForCutOver(strResTypeId, strResId, projId);
                } catch (Exception e) {
                    throw e;
                }

                Debug.println("记录旧资源");

                try {
                    dao.recordAllOldRes(strResTypeId, strResId, projId,
                        strCutOverType);
                } catch (Exception e) {
                    throw e;
                }

                Debug.println("记录旧产品");

                try {
                    dao.recordAllProd(strResTypeId, strResId, projId,
                        strCutOverType);
                } catch (Exception e) {
                    throw e;
                }

                return null;
            } else if (strCutOverType.equals("10")) { //IPOS割接
                // Codes are gathered into parallel lists in param order. OLD_CODE_TYPE pairs with
                // OLD_CODE by position, and OLD_LOGIC_CODE_TYPE with OLD_LOGIC_CODE.
                String projId = null;
                ArrayList codeTypeId = new ArrayList();
                ArrayList codeId = new ArrayList();
                ArrayList logicCodeId = new ArrayList();
                ArrayList logicCodeTypeId = new ArrayList();

                for (int i = 0; i < childnodes.getLength(); i++) {
                    fild = (Element) childnodes.item(i);

                    if (fild.getAttribute("field").equals("OLD_CODE_TYPE")) {
                        codeTypeId.add(fild.getAttribute("value"));
                    } else if (fild.getAttribute("field").equals("PROJ_ID")) {
                        projId = fild.getAttribute("value");
                    } else if (fild.getAttribute("field").equals("OLD_CODE")) {
                        codeId.add(fild.getAttribute("value"));
                    } else if (fild.getAttribute("field")
                                       .equals("OLD_LOGIC_CODE_TYPE")) {
                        logicCodeTypeId.add(fild.getAttribute("value"));
                    } else if (fild.getAttribute("field")
                                       .equals("OLD_LOGIC_CODE")) {
                        logicCodeId.add(fild.getAttribute("value"));
                    }
                }

                //判断是否已经被预占，封锁
                ProjVO aProj = dao.getProjInfoByProjId(projId);

                if (aProj.getProjSche() == 160001) {
                    throw new AppException("该割接工程已经封锁，不能重复封锁！");
                } else if (aProj.getProjSche() == 160002) {
                    throw new AppException("该割接工程已经预占，不能封锁！");
                } else if (aProj.getProjSche() == 160003) {
                    throw new AppException("该割接工程已经废弃，不能封锁！");
                } else if (aProj.getProjSche() == 160004) {
                    throw new AppException("该割接工程已经归档，不能封锁！");
                }

                Element nodes = doc.createElement("rows");

                //IPOS割接时检测代码有效性
                if ((isValid == null) || isValid.equals("1")) {
                    // One call validates all codes together and fills rows with whatever it
                    // rejects.
                    if (!dao.validateIPCodeForLock(codeTypeId, codeId,
                                projId, nodes, doc)) {
                        return nodes;
                    }
                }

                // Product relations are recorded before the schedule change here, whereas the
                // resource branches record only after locking.
                dao.recordProdRelaCode(codeTypeId, codeId, projId,
                    strCutOverType);

                //更改工程进度
                try {
                    dao.setProjSche(projId, "160001");
                } catch (Exception e) {
                    throw e;
                }

                //记录旧代码
                try {
                    dao.saveOldCodeHis(codeTypeId, codeId, strCutOverType,
                        projId);
                } catch (Exception e) {
                    throw e;
                }

                //记录旧逻辑代码
                try {
                    dao.saveOldLogicCodeHis(logicCodeTypeId, logicCodeId,
                        strCutOverType, projId);
                } catch (Exception e) {
                    throw e;
                }

                return null;
            }

            else if (strCutOverType.equals("11")) { //分线盒割接
                // Types and ids are collected as separate lists and later paired by position.
                String projId = null;
                ArrayList resTypeId = new ArrayList();
                ArrayList resId = new ArrayList();

                for (int i = 0; i < childnodes.getLength(); i++) {
                    fild = (Element) childnodes.item(i);

                    if (fild.getAttribute("field").equals("PROJ_ID")) {
                        projId = fild.getAttribute("value");
                    }

                    if (fild.getAttribute("field").equals("RES_TYPE_ID")) {
                        resTypeId.add(fild.getAttribute("value"));
                    }

                    if (fild.getAttribute("field").equals("RES_ID")) {
                        resId.add(fild.getAttribute("value"));
                    }
                }

                //判断是否已经被预占，封锁
                ProjVO aProj = dao.getProjInfoByProjId(projId);

                if (aProj.getProjSche() == 160001) {
                    throw new AppException("该割接工程已经封锁，不能重复封锁！");
                } else if (aProj.getProjSche() == 160002) {
                    throw new AppException("该割接工程已经预占，不能封锁！");
                } else if (aProj.getProjSche() == 160003) {
                    throw new AppException("该割接工程已经废弃，不能封锁！");
                } else if (aProj.getProjSche() == 160004) {
                    throw new AppException("该割接工程已经归档，不能封锁！");
                }

                Element nodes = doc.createElement("rows");

                if ((isValid == null) || isValid.equals("1")) {
                    int isPass = 1;

                    // Every pair is validated even after a failure, so rows collects all problems.
                    // Only min(types, ids) pairs are checked. Example: three RES_TYPE_ID and two
                    // RES_ID params validate two pairs.
                    for (int i = 0;
                            (i < resTypeId.size()) && (i < resId.size()); i++) {
                        if (!dao.validateResForLock((String) resTypeId.get(i),
                                    (String) resId.get(i), projId, nodes, doc)) {
                            isPass = 0;
                        }
                    }

                    if (isPass == 0) {
                        return nodes;
                    }
                }

                //更改进度后封锁资源，记录旧资源及旧产品
                try {
                    dao.setProjSche(projId, "160001");
                } catch (Exception e) {
                    throw e;
                }

                // Locking and recording run pair by pair: lock, old resources and products for
                // pair 0, then the same for pair 1, and so on.
                for (int i = 0; (i < resTypeId.size()) && (i < resId.size());
                        i++) {
                    String restype_id = (String) resTypeId.get(i);
                    String res_id = (String) resId.get(i);

                    try {
                        dao.lockAllResForCutOver(restype_id, res_id, projId);
                    } catch (Exception e) {
                        throw e;
                    }

                    try {
                        dao.recordAllOldRes(restype_id, res_id, projId,
                            strCutOverType);
                    } catch (Exception e) {
                        throw e;
                    }

                    try {
                        dao.recordAllProd(restype_id, res_id, projId,
                            strCutOverType);
                    } catch (Exception e) {
                        throw e;
                    }
                }

                return null;
            }

            else if ((strCutOverType.equals("12")) ||
                    (strCutOverType.equals("13"))) {

                // A RACK_ID param is stored as strResId and also appended to the id list. Ids and
                // types are paired by position in document order, so where the rack appears among
                // the params decides which RES_TYPE_ID it is paired with.
                String projId = null;
                String strResId = null;
                ArrayList resTypeId = new ArrayList();
                ArrayList resId = new ArrayList();

                for (int i = 0; i < childnodes.getLength(); i++) {
                    fild = (Element) childnodes.item(i);

                    if (fild.getAttribute("field").equals("PROJ_ID")) {
                        projId = fild.getAttribute("value");
                    }

                    if (fild.getAttribute("field").equals("RES_TYPE_ID")) {
                        resTypeId.add(fild.getAttribute("value"));
                    }

                    if (fild.getAttribute("field").equals("RES_ID")) {
                        resId.add(fild.getAttribute("value"));
                    } else if (fild.getAttribute("field").equals("RACK_ID")) {
                        strResId = fild.getAttribute("value");
                        resId.add(fild.getAttribute("value"));
                    }
                }

                //判断是否已经被预占，封锁
                ProjVO aProj = dao.getProjInfoByProjId(projId);

                if (aProj.getProjSche() == 160001) {
                    throw new AppException("该割接工程已经封锁，不能重复封锁！");
                } else if (aProj.getProjSche() == 160002) {
                    throw new AppException("该割接工程已经预占，不能封锁！");
                } else if (aProj.getProjSche() == 160003) {
                    throw new AppException("该割接工程已经废弃，不能封锁！");
                } else if (aProj.getProjSche() == 160004) {
                    throw new AppException("该割接工程已经归档，不能封锁！");
                }

                Element nodes = doc.createElement("rows");

                if ((isValid == null) || isValid.equals("1")) {
                    // The rack is always validated as type "302" using the last RACK_ID value.
                    // Without a RACK_ID param, strResId is passed as null.
                    int isPass = 1;

                    //校验MDF架
                    if (!dao.validateResForLock("302", strResId, projId, nodes,
                                doc)) {
                        isPass = 0;
                    }

                    for (int i = 0;
                            (i < resTypeId.size()) && (i < resId.size()); i++) {
                        String resType = (String) resTypeId.get(i);

                        if (!dao.validateResForLock(resType,
                                    (String) resId.get(i), projId, nodes, doc)) {
                            isPass = 0;
                        }
                    }

                    if (isPass == 0) {
                        return nodes;
                    }
                }

                //    处理逻辑：
                //    （１）更改进度
                //    （２）封锁所有资源
                //    （３）记录旧资源
                //    （４）记录旧产品
                try {
                    dao.setProjSche(projId, "160001");
                } catch (Exception e) {
                    throw e;
                }

                for (int i = 0; (i < resTypeId.size()) && (i < resId.size());
                        i++) {
                    String restype_id = (String) resTypeId.get(i);
                    String res_id = (String) resId.get(i);

                    try {
                        dao.lockAllResForCutOver(restype_id, res_id, projId);
                    } catch (Exception e) {
                        throw e;
                    }

                    try {
                        dao.recordAllOldRes(restype_id, res_id, projId,
                            strCutOverType);
                    } catch (Exception e) {
                        throw e;
                    }

                    try {
                        dao.recordAllProd(restype_id, res_id, projId,
                            strCutOverType);
                    } catch (Exception e) {
                        throw e;
                    }
                }

                return null;
            }

            else if ((strCutOverType.equals("15")) ||
                    (strCutOverType.equals("16"))) { //电路割接
                // Circuit types "15" and "16" lock each pair with lockResForCutOver rather than
                // lockAllResForCutOver. They then record old resources and products once, passing
                // the whole lists.
                String projId = null;
                ArrayList resTypeId = new ArrayList();
                ArrayList resId = new ArrayList();

                for (int i = 0; i < childnodes.getLength(); i++) {
                    fild = (Element) childnodes.item(i);

                    if (fild.getAttribute("field").equals("PROJ_ID")) {
                        projId = fild.getAttribute("value");
                    }

                    if (fild.getAttribute("field").equals("RES_TYPE_ID")) {
                        resTypeId.add(fild.getAttribute("value"));
                    }

                    if (fild.getAttribute("field").equals("RES_ID")) {
                        resId.add(fild.getAttribute("value"));
                    }
                }

                //判断是否已经被预占，封锁
                ProjVO aProj = dao.getProjInfoByProjId(projId);

                if (aProj.getProjSche() == 160001) {
                    throw new AppException("该割接工程已经封锁，不能重复封锁！");
                } else if (aProj.getProjSche() == 160002) {
                    throw new AppException("该割接工程已经预占，不能封锁！");
                } else if (aProj.getProjSche() == 160003) {
                    throw new AppException("该割接工程已经废弃，不能封锁！");
                } else if (aProj.getProjSche() == 160004) {
                    throw new AppException("该割接工程已经归档，不能封锁！");
                }

                Element nodes = doc.createElement("rows");

                if ((isValid == null) || isValid.equals("1")) {
                    int isPass = 1;

                    for (int i = 0; (i < resTypeId.size()) && (i < resId.size());
                            i++) {
                        if (!dao.validateResForLock((String) resTypeId.get(i),
                                    (String) resId.get(i), projId, nodes, doc)) {
                            isPass = 0;
                        }
                    }

                    if (isPass == 0) {
                        return nodes;
                    }
                }

                //更改进度
                //循环封锁相关资源
                //记录旧资源及旧产品
                try {
                    dao.setProjSche(projId, "160001");
                } catch (Exception e) {
                    throw e;
                }

                for (int i = 0; (i < resTypeId.size()) && (i < resId.size());
                        i++) {
                    dao.lockResForCutOver((String) resTypeId.get(i),
                        (String) resId.get(i), projId);
                }

                // The list forms of recordAllOldRes and recordAllProd receive every collected type
                // and id, even beyond the pair count used for locking.
                dao.recordAllOldRes(resTypeId, resId, projId, strCutOverType);
                dao.recordAllProd(resTypeId, resId, projId, strCutOverType);

                return null;
            }

            else if (strCutOverType.equals("14")) { //割接类型为IP资源

                // IP cut: OLD_IP_TYPE and OLD_IP values pair by position in param order.
                Object resNodes = null;
                String projId = null;
                ArrayList codeTypeId = new ArrayList();
                ArrayList codeId = new ArrayList();

                for (int i = 0; i < childnodes.getLength(); i++) {
                    fild = (Element) childnodes.item(i);

                    if (fild.getAttribute("field").equals("CUTOVER_TYPE")) {
                        String cutover_type = fild.getAttribute("value");
                    }

                    if (fild.getAttribute("field").equals("OLD_IP_TYPE")) {
                        codeTypeId.add(fild.getAttribute("value"));
                    }

                    if (fild.getAttribute("field").equals("PROJ_ID")) {
                        projId = fild.getAttribute("value");
                    }

                    if (fild.getAttribute("field").equals("OLD_IP")) {
                        codeId.add(fild.getAttribute("value"));
                    }
                }

                //判断是否已经被预占，封锁
                ProjVO aProj = dao.getProjInfoByProjId(projId);

                if (aProj.getProjSche() == 160001) {
                    throw new AppException("该割接工程已经封锁，不能重复封锁！");
                } else if (aProj.getProjSche() == 160002) {
                    throw new AppException("该割接工程已经预占，不能封锁！");
                } else if (aProj.getProjSche() == 160003) {
                    throw new AppException("该割接工程已经废弃，不能封锁！");
                } else if (aProj.getProjSche() == 160004) {
                    throw new AppException("该割接工程已经归档，不能封锁！");
                }

                Element nodes = doc.createElement("rows");

                //检测IP有效性
                if ((isValid == null) || isValid.equals("1")) {
                    if (!dao.validateIPCodeForLock(codeTypeId, codeId,
                                projId, nodes, doc)) {
                        return nodes;
                    }
                }

                // As in the code branch, product relations are recorded before the schedule moves
                // to 160001.
                dao.recordProdRelaIP(codeTypeId, codeId, projId, strCutOverType);

                //更改工程进度
                try {
                    dao.setProjSche(projId, "160001");
                } catch (Exception e) {
                    throw e;
                }

                //记录旧IP
                try {
                    dao.saveOldIPHis(codeTypeId, codeId, strCutOverType,
                        projId);
                } catch (Exception e) {
                    throw e;
                }

                return null;
            } else {
                // An unknown type locks nothing and returns null, which processBuiz reports as
                // ErrorFlag "0".
                return null;
            }
        } catch (Exception e) {
            // Messages of deliberate AppExceptions, such as the schedule checks above, pass
            // through unchanged in the new AppException.
            throw new AppException(e.getMessage());
        }
    }

    /**
     * Builds a ProjVO from the first element's params and a ProjBatchVO from the second's.
     * recordProjBatchInfo stores both and returns the project id that processBuiz echoes as
     * PROJ_ID. Unknown field names are ignored, and a repeated name overwrites the earlier value.
     */
    private String doRecordProjBatch(Element elementProj,
        Element elementProjBatch, String strUser) throws AppException {
        ProjVO proj = null;
        proj = new ProjVO();

        NodeList nodes = elementProj.getChildNodes();
        Element n;

        for (int i = 0; i < nodes.getLength(); i++) {
            n = (Element) nodes.item(i);

            if (n.getAttribute("field").equals("PROJ_ALIAS")) {
                proj.setProjAlias(n.getAttribute("value"));
            }

            if (n.getAttribute("field").equals("PROJ_NO")) {
                proj.setProjNo(n.getAttribute("value"));
            }

            if (n.getAttribute("field").equals("PROJ_NAME")) {
                proj.setProjName(n.getAttribute("value"));
            }

            if (n.getAttribute("field").equals("PROJ_TYPE")) {
                proj.setProjType(n.getAttribute("value"));
            }

            if (n.getAttribute("field").equals("PROJ_SCHE")) {
                String strSche = n.getAttribute("value");

                // Example: PROJ_SCHE "" gives schedule 0 and "160001" gives 160001; non-numeric
                // text fails in parseInt.
                if ((strSche == null) || strSche.equals("")) {
                    proj.setProjSche(0);
                } else {
                    proj.setProjSche(Integer.parseInt(strSche));
                }
            }

            if (n.getAttribute("field").equals("MIGRATE_TYPE_ID")) {
                proj.setMigrateTypeID(n.getAttribute("value"));
            }

            if (n.getAttribute("field").equals("STATE")) {
                proj.setState(n.getAttribute("value"));
            }

            if (n.getAttribute("field").equals("REASON")) {
                proj.setReason(n.getAttribute("value"));
            }

            if (n.getAttribute("field").equals("REMARK")) {
                proj.setRemark(n.getAttribute("value"));
            }

            // Exchange values are trimmed; every other field is stored as sent.
            if (n.getAttribute("field").equals("OUT_EXCH")) {
                proj.setOutExch(n.getAttribute("value").trim());
            }

            if (n.getAttribute("field").equals("IN_EXCH")) {
                proj.setInExch(n.getAttribute("value").trim());
            }
        }

        ProjBatchVO projBatch = new ProjBatchVO();
        nodes = elementProjBatch.getChildNodes();
        n = null;

        for (int i = 0; i < nodes.getLength(); i++) {
            n = (Element) nodes.item(i);

            if (n.getAttribute("field").equals("MIGRATE_PROJ_BATCH_ID")) {
                // MIGRATE_PROJ_BATCH_ID must parse as a long; unlike PROJ_SCHE it has no fallback
                // for an empty value.
                projBatch.setMigrateProjBatchID(Long.parseLong(
                        n.getAttribute("value")));
            }

            if (n.getAttribute("field").equals("BATCH_NAME")) {
                projBatch.setBatchName(n.getAttribute("value"));
            }

            if (n.getAttribute("field").equals("MIGRATE_COMMENTS")) {
                projBatch.setMigrateComments(n.getAttribute("value"));
            }

            if (n.getAttribute("field").equals("MIGRATE_PROJ_ALIAS")) {
                String alias = n.getAttribute("value");
            }
        }

        CutOverDAO dao = new CutOverDAO();

        return dao.recordProjBatchInfo(proj, projBatch, strUser);
    }

    /**
     * Each child of the objectaction is one project whose params fill a fresh ProjVO. createProj
     * receives the whole list in one call, and the ids it returns come back as a String array in
     * the DAO's order. Batch name, execute date and comments are stored on the project VO here,
     * while doRecordProjBatch keeps batch data in its own ProjBatchVO.
     */
    private String[] doCreateProj(Element element, String user)
        throws AppException {
        ArrayList proj = new ArrayList();

        Element elementProj = null;
        ProjVO projT = null;
        NodeList listProj = element.getChildNodes();

        for (int i = 0; i < listProj.getLength(); i++) {
            NodeList nodes = ((Element) listProj.item(i)).getChildNodes();
            projT = new ProjVO();

            Element n;

            for (int j = 0; j < nodes.getLength(); j++) {
                n = (Element) nodes.item(j);

                if (n.getAttribute("field").equals("PROJ_ALIAS")) {
                    projT.setProjAlias(n.getAttribute("value"));
                }

                if (n.getAttribute("field").equals("PROJ_NO")) {
                    projT.setProjNo(n.getAttribute("value"));
                }

                if (n.getAttribute("field").equals("PROJ_NAME")) {
                    projT.setProjName(n.getAttribute("value"));
                }

                if (n.getAttribute("field").equals("PROJ_TYPE")) {
                    projT.setProjType(n.getAttribute("value"));
                }

                if (n.getAttribute("field").equals("PROJ_SCHE")) {
                    String strSche = n.getAttribute("value");

                    if ((strSche == null) || strSche.equals("")) {
                        projT.setProjSche(0);
                    } else {
                        projT.setProjSche(Integer.parseInt(strSche));
                    }
                }

                if (n.getAttribute("field").equals("MIGRATE_TYPE_ID")) {
                    projT.setMigrateTypeID(n.getAttribute("value"));
                }

                if (n.getAttribute("field").equals("STATE")) {
                    projT.setState(n.getAttribute("value"));
                }

                if (n.getAttribute("field").equals("REASON")) {
                    projT.setReason(n.getAttribute("value"));
                }

                if (n.getAttribute("field").equals("REMARK")) {
                    projT.setRemark(n.getAttribute("value"));
                }

                if (n.getAttribute("field").equals("BATCH_NAME")) {
                    projT.setBatchName(n.getAttribute("value"));
                }

                if (n.getAttribute("field").equals("EXECUTE_DATE")) {
                    projT.setExecuteDate(n.getAttribute("value"));
                }

                if (n.getAttribute("field").equals("MIGRATE_COMMENTS")) {
                    projT.setBatchComments(n.getAttribute("value"));
                }
            }

            proj.add(projT);
        }

        CutOverDAO dao = new CutOverDAO();
        ArrayList al = new ArrayList();

        try {
            // Any DAO failure is printed and rethrown as AppException with its message.
            al = dao.createProj(proj, user);
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }

        // toArray with a String[0] template needs every element of the DAO's list to be a String,
        // otherwise it throws ArrayStoreException.
        String projList[] = (String[]) al.toArray(new String[0]);

        return projList;
    }

    /**
     * Sorts each child project into insert, update or delete by its type attribute; any other type
     * value drops the project. PROJ_ID is read here as well as the descriptive fields. The three
     * DAO calls always run in insert, update, delete order, each with its own list even when
     * empty.
     */
    private void doCreateProj_cy(Element element, String user)
        throws AppException {
        ArrayList insertList = new ArrayList();
        ArrayList updateList = new ArrayList();
        ArrayList deleteList = new ArrayList();

        Element elementProj = null;
        ProjVO projT = null;
        NodeList listProj = element.getChildNodes();

        for (int i = 0; i < listProj.getLength(); i++) {
            elementProj = (Element) listProj.item(i);

            String actionType = elementProj.getAttribute("type");
            NodeList nodes = elementProj.getChildNodes();
            projT = new ProjVO();

            Element n;

            for (int j = 0; j < nodes.getLength(); j++) {
                n = (Element) nodes.item(j);

                if (n.getAttribute("field").equals("PROJ_ID")) {
                    projT.setProjID(n.getAttribute("value"));
                }

                if (n.getAttribute("field").equals("PROJ_ALIAS")) {
                    projT.setProjAlias(n.getAttribute("value"));
                }

                if (n.getAttribute("field").equals("PROJ_NO")) {
                    projT.setProjNo(n.getAttribute("value"));
                }

                if (n.getAttribute("field").equals("PROJ_NAME")) {
                    projT.setProjName(n.getAttribute("value"));
                }

                if (n.getAttribute("field").equals("PROJ_TYPE")) {
                    projT.setProjType(n.getAttribute("value"));
                }

                if (n.getAttribute("field").equals("PROJ_SCHE")) {
                    String strSche = n.getAttribute("value");

                    if ((strSche == null) || strSche.equals("")) {
                        projT.setProjSche(0);
                    } else {
                        projT.setProjSche(Integer.parseInt(strSche));
                    }
                }

                if (n.getAttribute("field").equals("MIGRATE_TYPE_ID")) {
                    projT.setMigrateTypeID(n.getAttribute("value"));
                }

                if (n.getAttribute("field").equals("STATE")) {
                    projT.setState(n.getAttribute("value"));
                }

                if (n.getAttribute("field").equals("REASON")) {
                    projT.setReason(n.getAttribute("value"));
                }

                if (n.getAttribute("field").equals("REMARK")) {
                    projT.setRemark(n.getAttribute("value"));
                }

                if (n.getAttribute("field").equals("BATCH_NAME")) {
                    projT.setBatchName(n.getAttribute("value"));
                }

                if (n.getAttribute("field").equals("EXECUTE_DATE")) {
                    projT.setExecuteDate(n.getAttribute("value"));
                }

                if (n.getAttribute("field").equals("MIGRATE_COMMENTS")) {
                    projT.setBatchComments(n.getAttribute("value"));
                }
            }

            // Matching ignores case, so "UPDATE" and "update" both go to the update list.
            if (actionType.equalsIgnoreCase("insert")) {
                insertList.add(projT);
            } else if (actionType.equalsIgnoreCase("update")) {
                updateList.add(projT);
            } else if (actionType.equalsIgnoreCase("delete")) {
                deleteList.add(projT);
            }
        }

        // The three DAO calls share one CutOverDAO; the first failure skips the calls after it.
        CutOverDAO dao = new CutOverDAO();

        try {
            dao.insertProj_cy(insertList, user);
            dao.updateProj_cy(updateList, user);
            dao.deleteProj_cy(deleteList, user);
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }
    }

    /**
     * Calls refreshAllRelateRes for each child's restypeid and resid; restypeid must be an integer
     * string. Unlike refreshName, it takes no project id and collects no differences.
     */
    private void refreshAllName(Element eleData)
        throws NumberFormatException, AppException, XMLDocException {
        CutOverDAO dao = new CutOverDAO();
        Element elementRes = null;
        NodeList nodes = eleData.getChildNodes();
        int resTypeId;
        String resId = "";

        for (int i = 0; i < nodes.getLength(); i++) {
            elementRes = (Element) nodes.item(i);
            resTypeId = Integer.parseInt(elementRes.getAttribute("restypeid"));
            resId = elementRes.getAttribute("resid");
            dao.refreshAllRelateRes(resTypeId, resId);
        }
    }

    /**
     * Collects ReconRefreshCompVO differences for every child resource under the element's projid.
     * It renders them as an Output document string with one property element per difference, using
     * single-quoted attributes. Example: one difference for object E1, field END_ID, from B0 to N1
     * gives <property projid='P' restypeid='801' objectid='E1' fieldname='END_ID' oldvalue='B0'
     * newvalue='N1'/>.
     */
    private String refreshName(Element eleData) throws AppException {
        CutOverDAO dao = new CutOverDAO();
        String projId = eleData.getAttribute("projid");
        Element elementRes = null;
        NodeList nodes = eleData.getChildNodes();
        int resTypeId;
        String resId = "";
        ArrayList diffs = new ArrayList();

        for (int i = 0; i < nodes.getLength(); i++) {
            elementRes = (Element) nodes.item(i);
            resTypeId = Integer.parseInt(elementRes.getAttribute("restypeid"));
            resId = elementRes.getAttribute("resid");
            // Differences from all resources go into one list in child order, so the output keeps
            // that order.
            diffs.addAll(dao.refreshRelateRes(projId, resTypeId, resId));
        }

        StringBuffer sb = new StringBuffer();
        // The header names GB2312 as encoding; the string itself is Java text, and the declaration
        // matters only to whoever turns it into bytes.
        sb.append("<?xml version='1.0' encoding='GB2312'?>");
        sb.append("<Output>");

        for (int i = 0; i < diffs.size(); i++) {
            ReconRefreshCompVO vo = (ReconRefreshCompVO) diffs.get(i);
            sb.append("<property ");
            sb.append("projid='").append(vo.getProjId()).append("'");
            sb.append(" restypeid='").append(Integer.toString(vo.getResTypeId()))
              .append("'");
            sb.append(" objectid='").append(vo.getObjectId()).append("'");
            sb.append(" fieldname='").append(vo.getFieldName()).append("'");
            sb.append(" oldvalue='").append(vo.getOldValue()).append("'");
            sb.append(" newvalue='").append(vo.getNewValue()).append("'");
            sb.append("/>");
        }

        sb.append("</Output>");

        return sb.toString();
    }

    /**
     * Reads property elements of the same shape refreshName writes and turns each into a
     * ReconRefreshCompVO. All of them are inserted with one call to the array form of
     * insertRefreshComp. restypeid must be numeric.
     */
    private void submitName(Element eleData) throws AppException {
        NodeList nodes = eleData.getChildNodes();
        ArrayList al = new ArrayList();
        Element ele;
        String value = null;
        ReconRefreshCompVO vo;

        for (int i = 0; i < nodes.getLength(); i++) {
            ele = (Element) nodes.item(i);
            value = ele.getAttribute("oldvalue");
            vo = new ReconRefreshCompVO();
            vo.setProjId(ele.getAttribute("projid"));
            vo.setResTypeId(Integer.parseInt(ele.getAttribute("restypeid")));
            vo.setObjectId(ele.getAttribute("objectid"));
            vo.setFieldName(ele.getAttribute("fieldname"));
            // Example: oldvalue="" stores a null old value, while oldvalue="B0" keeps B0.
            vo.setOldValue(value.equals("") ? null : value);
            vo.setNewValue(ele.getAttribute("newvalue"));
            al.add(vo);
        }

        CutOverRefreshDAO dao = new CutOverRefreshDAO();
        dao.insertRefreshComp((ReconRefreshCompVO[]) al.toArray(
                new ReconRefreshCompVO[0]));
    }

    /**
     * Manual run: builds an archieve request for one sample PROJ_ID, initialises the handler with
     * a DOMDataBusImpl over that XML and two nulls, runs processBuiz and prints the elapsed
     * milliseconds. Any exception is only printed.
     */
    public static void main(String[] args) {
        try {
            CutOver cutover = new CutOver();
            final String xml = new StringBuffer().append(
                    "<?xml version='1.0' encoding='GB2312'?><input><operation action='archieve' operator='11'/><objectaction><action><param field='PROJ_ID' value='000000000000000000000015'/></action></objectaction></input>")
                                                 .toString();
            long time = System.currentTimeMillis();
            // init must come before processBuiz, because getInputContent reads what init supplied.
            cutover.init(new DOMDataBusImpl(xml), null, null);
            cutover.processBuiz();
            System.out.println("time is:" + (System.currentTimeMillis() - time));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
