/*
 * Handles an objectaction request document by reading its relation element once and then walking
 * every action element in it. If the relation name is bind, each action pass asks the DAO to bind
 * the relation's resource to the relation's MFR. If it is neither bind nor unbind, each action's
 * name selects one of two operations: listing MFRs for a speciality into the response, or deleting
 * one MFR. One DAO instance is created lazily and reused by all passes. The first exception from
 * any pass stops the rest and is rethrown as AppException.
 */
package com.talletia.resmaster.base.pub.manufacture;

import com.talletia.resmaster.base.pub.manufacture.dao.MFRDAO;
import com.talletia.resmaster.base.pub.manufacture.dao.MFRDAOFactory;
import com.talletia.resmaster.base.pub.model.MFRModel;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * xml的内容：
 * <objectaction>
 * <action name="getmfrs" speciality="10000" objid=""/>
 * <relation name="" objid="" resid="" restypeid=""/>
 * </objectaction>
 *
 */
public class MFRBusiness extends BuizLogicHandler {

    public MFRBusiness() {
        super();
    }

    /**
     * Tag name of the response element that collects getmfrs results.
     */
    public static final String XML_PUBOBJ = "mfr";
    public static final String XML_ACTION = "action";
    public static String XML_RELATION = "relation";
    public static String XML_RELANAME = "name";
    /**
     * Compared, ignoring case, with the relation element's name attribute, not with an action's
     * name.
     */
    public static String BIND_ACTION = "bind";
    public static String UNBIND_ACTION = "unbind";
    public static String XML_RESID = "resid";
    public static String XML_RESTYPEID = "restypeid";
    public static String XML_OBJID = "objid";
    public static String XML_SPECIALITY = "speciality";

    /**
     * Matched, ignoring case, against each action element's name, but only when the relation name
     * is neither bind nor unbind.
     */
    public static final String GET_MFRS = "getmfrs";
	public static final String DEL_OBJS = "deleteobjs" ;

    /**
     * MFR业务处理
     *
     * @throws AppException 应用异常
     * @throws XMLDocException xml异常
     */
    @Override
    public void processBuiz() throws AppException, XMLDocException {

        Node actionDoc = this.getInputContent("objectaction", false);

        // A null or non-Element input skips all processing, so no output content is set.
        if (actionDoc instanceof Element) {
            Element oActDoc = (Element) actionDoc;

            //取出<action name="" speciality="" objid=""/>
            Element specElement = XMLDocUtils.getChild(oActDoc, XML_ACTION, false);
            // The relation attributes are read once, before the loop. The action attributes are
            // read again from each action element in the loop below.
            String actionName = XMLDocUtils.getAttributeAsString(specElement, XML_RELANAME, false);
            String speid = XMLDocUtils.getAttributeAsString(specElement, XML_SPECIALITY, false);
            String id = XMLDocUtils.getAttributeAsString(specElement,XML_OBJID,false);

            //取出<relation name="" objid="" resid="" restypeid=""/>
            Element relationElement = XMLDocUtils.getChild(oActDoc, XML_RELATION, false);
            // relationNm decides the branch for every action in the loop, so one request either
            // binds or runs its named actions, never both.
            String relationNm = XMLDocUtils.getAttributeAsString(relationElement, XML_RELANAME, false);
            String reMfrId = XMLDocUtils.getAttributeAsString(relationElement, XML_OBJID, false);
            String resId = XMLDocUtils.getAttributeAsString(relationElement, XML_RESID, false);
            String resTypeId = XMLDocUtils.getAttributeAsString(relationElement, XML_RESTYPEID, false);

            // 取得所有ACTION 记录
            NodeList actionNl = oActDoc.getElementsByTagName(XML_ACTION);

            //返回的结果报文
            Element mfrElements = this.getDOM().createElement(XML_PUBOBJ);

            // 根据客户端报文中action类型的个数进行动作
            for (int i = 0; i <= actionNl.getLength(); i++) {
                // 如果当前的ACTION ITEM 为空则跳过
                if (actionNl.item(i) == null) {
                    // NodeList.item returns null for an index outside the list, which is the case
                    // when i reaches getLength; that pass is skipped here.
                    continue;
                }
                // getElementsByTagName yields only elements, so the cast holds; it also finds
                // action elements nested at any depth, not just direct children.
                specElement = (Element) actionNl.item(i);
                actionName = XMLDocUtils.getAttributeAsString(specElement, XML_RELANAME, false);
                speid = XMLDocUtils.getAttributeAsString(specElement, XML_SPECIALITY, false);
                id = XMLDocUtils.getAttributeAsString(specElement,XML_OBJID,false);
                // 取得MFRDAO
                MFRDAO mfrDAO = getDAO();

                try {
                    // 如果关系是绑定，则绑定mfr和资源
                    if (relationNm.equalsIgnoreCase(BIND_ACTION)) {
                        // Binding needs all three relation ids; if any is empty the pass does
                        // nothing and produces no output.
                        if (!"".equals(reMfrId) && !"".equals(resId) && !"".equals(resTypeId)) {
                            mfrDAO.bindMFRToRes(resId, reMfrId, resTypeId);
                        }
                    } else if (relationNm.equalsIgnoreCase(UNBIND_ACTION)) {


                    } else {
                        // speid is passed as the unit filter of getMFRs; for example "10000" lists
                        // every undeleted MFR.
                        if (actionName.equalsIgnoreCase(GET_MFRS)) {
                            MFRModel[] oMFRModel = mfrDAO.getMFRs(speid);
                            mfrElements.appendChild(new MFRModel().toDOM(getDOM(), oMFRModel));
                            this.setOutputContent(mfrElements);
                        } else if(actionName.equalsIgnoreCase(DEL_OBJS) && id!= ""){
						    // The DAO marks the row deleted rather than removing it, and refuses
						    // when resources are still related to the MFR.
						    mfrDAO.deleteMFR(id);
                        }
                    }

                } catch (Exception ex) {
                    // Only the message survives; the original exception type and stack trace are
                    // not passed on.
                    throw new AppException(ex.getMessage());
                }

            }

        }
    }


    /**
     * Filled on first use by getDAO and kept for the life of this handler instance.
     */
    private MFRDAO pubDao;

    /**
     * The factory builds a new instance by reflection on every call, so caching here avoids
     * repeating that for each action.
     */
    private MFRDAO getDAO() throws DAOSysException {
        if (pubDao == null) {
            pubDao = MFRDAOFactory.getDAO();
        }
        return pubDao;
    }

}
