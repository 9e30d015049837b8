/*
 * Handles an "objectaction" request for cust records. Every action element in the input is
 * processed in document order. A getcusts action queries customers through CustDAO and appends
 * their DOM form to one shared output action element, while a deleteobjs action marks one record
 * deleted by objid. The DAO is created lazily through CustDAOFactory and kept in a field, so all
 * actions and later calls on the same object share it. DAO failures are rewrapped as AppException,
 * and input that is not an element raises XMLDocException.
 */
package com.talletia.resmaster.base.pub.cust;

import com.talletia.resmaster.base.pub.cust.dao.CustDAO;
import com.talletia.resmaster.base.pub.cust.dao.CustDAOFactory;
import com.talletia.resmaster.base.pub.model.CustModel;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.PubConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p/>
 * 业务逻辑处理类 根据公共传入的参数的不同 进行相应的业务逻辑处理
 */
public class CustBusiness extends BuizLogicHandler {

    // 节点常量
    // 设备大类
    public static final String XML_PUBOBJ = "cust";
    // 操作
    public static final String XML_ACTION = "action";
    // 关系名称
    public static final String XML_RELATION = "relation";
    // 当前关系名称
    public static final String XML_RELANAME = "name";
    // 站址ID
    public static final String XML_STATIONID = "stationid";
    // 对象id(删除时需要)
    public static final String XML_OBJID = "objid";
    // 专业
    public static final String XML_SPECIALITY = "speciality";

    // Action常量
    // 查询 维护人员
    public static final String GET_CUSTS = "getcusts";
    // 删除维护人员
    public static final String DEL_OBJS = "deleteobjs";

    // 定义DAO
    private com.talletia.resmaster.base.pub.cust.dao.CustDAO custDao;


    /**
     * Values read before the loop come from the first action child and the relation child. Inside
     * the loop, action, speciality, objid and stationid are read again from each action element,
     * so the loop values are the ones used.
     */
    public void processBuiz() throws AppException, XMLDocException {


        // 得到传入的XML
        Node anode = getInputContent("objectaction", false);

        // 判断传入的是否是DOM
        if (anode instanceof Element) {
            // 转换成DOM
            Element oent = (Element) anode;

            // fetch action/////////////////操作
            Element actionE = XMLDocUtils.getChild(oent, XML_ACTION, false);
            String action = XMLDocUtils.getAttributeAsString(actionE,
                    "name", false);//传入的action名称 得到

            // fetch 专业 得到
            String speciality = XMLDocUtils.getAttributeAsString(actionE,
                    XML_SPECIALITY, false);

            // fetch 对象id  删除时候用到
            String objid = XMLDocUtils.getAttributeAsString(actionE,
                    XML_OBJID, false);

            // fetch 关系/////////////////////////////////
            Element relaE = XMLDocUtils.getChild(oent, XML_RELATION, false);
            // 当前关系节点名称
            String relationName = XMLDocUtils.getAttributeAsString(relaE,
                    XML_RELANAME, false);

            // fetch 站址ID
            String stationid = XMLDocUtils.getAttributeAsString(actionE,
                    XML_STATIONID, false);

            // 如果有多个action 轮询每一个
            NodeList nd = oent.getElementsByTagName(XML_ACTION);

            // getDOM supplies the document that owns every output node, and the single outaction
            // element collects the results of all getcusts actions in this request.
            Document doc = getDOM();
            // 用于保存输出结果
            Element outaction = doc.createElement(XML_ACTION);
            // getElementsByTagName finds action elements at any depth, not only direct children.
            // The bound runs one past the last index, where item returns null, so the null check
            // below skips that pass.
            for (int i = 0; i <= nd.getLength(); i++) {
                if (nd.item(i) != null) {
                    actionE = (Element) nd.item(i);
                    action = XMLDocUtils.getAttributeAsString(actionE,
                            "name", false);
                    speciality = XMLDocUtils.getAttributeAsString(actionE,
                            XML_SPECIALITY, false);
                    objid = XMLDocUtils.getAttributeAsString(actionE,
                            XML_OBJID, false);
                    stationid = XMLDocUtils.getAttributeAsString(actionE,
                            XML_STATIONID, false);
                    // After the first call this returns the cached DAO, so every action in the
                    // loop works through the same instance.
                    CustDAO custDAO = getDAO();
                    // 按照action调用相应的dao方法
                    // 代维管理查询
                    if (action.equalsIgnoreCase(GET_CUSTS)) {
                        try {
                            // 查询出所有代维单位信息
                            CustModel[] custs = custDAO.getCusts(stationid,
                                    speciality);
                            // setOutputContent receives the same outaction each time, and by then
                            // it also holds earlier results; e.g. two getcusts actions leave two
                            // appended blocks in order.
                            outaction.appendChild(new CustModel().toDOM(
                                    getDOM(), custs));
                            // 把获得的节点信息设置到 输出内容
                            setOutputContent(outaction);
                        }// 若数据库错误，抛出应用异常
                        catch (DAOSysException daoE) {
                            // Only the message is carried into AppException; the DAOSysException
                            // itself is not passed along.
                            throw new AppException(daoE.getMessage());
                        }
                    }

                    // 如果是删除操作
                    else if (action.equalsIgnoreCase(DEL_OBJS)) {
                        // 如果id不为空
                        if (!"".equals(objid)) {
                            // An empty objid skips the delete without raising any error for that
                            // action.
                            try {
                                custDAO.deleteCust(objid);
                            }// 数据库删除失败时,抛出应用异常
                            catch (DAOSysException daoE) {
                                throw new AppException(daoE.getMessage());
                            }// 其它错误抛出应用异常
                            catch (Exception e) {
                                // Also catches PUBDAODBUpdateException, which deleteCust raises
                                // when the update does not change exactly one row, and any runtime
                                // failure.
                                throw new AppException(e.getMessage());
                            }
                        }
                    }
                }
            }
        } else {
            // A missing node also lands here, since null is not an instance of Element.
            throw new XMLDocException(PubConstants.pub_error1);
        }
    }

    /**
     * Only the first call goes to the factory; the instance then stays in custDao for the life of
     * this object.
     */
    private CustDAO getDAO() throws DAOSysException {
        if (custDao == null) {
            custDao = CustDAOFactory.getDAO();
        }
        return custDao;
    }
}
