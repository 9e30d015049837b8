/*
 * Handles one request whose input holds an "objectaction" element. It reads the relation
 * attributes once, then visits every descendant "action" element to bind a bargain to a resource,
 * list bargains for a unit or soft-delete a bargain through the DAO. The relation name is tested
 * before the action name, so a "bind" relation makes every action element repeat the same binding.
 * Listing results collect under one result element, which becomes the output content. The DAO is
 * created on first use and kept in a field for later iterations and calls, and input that is not
 * an element raises XMLDocException.
 */
package com.talletia.resmaster.base.pub.bargain;

import com.talletia.resmaster.base.pub.bargain.dao.BargainDAO;
import com.talletia.resmaster.base.pub.bargain.dao.BargainDAOFactory;
import com.talletia.resmaster.base.pub.model.BargainModel;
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

public class BargainBusiness extends BuizLogicHandler {

    public static final String XML_PUBOBJ = "cust";

    public static final String XML_ACTION = "action";

    public static final String XML_RELATION = "relation";

    public static final String XML_RELANAME = "name";

    public static final String XML_STATIONID = "stationid";

    public static final String XML_OBJID = "objid";

    public static final String XML_SPECIALITY = "speciality";

    public static final String GET_CUSTS = "getcusts";

    public static final String DEL_OBJS = "deleteobjs";

    public static String XML_RESID = "resid";

    public static String XML_RESTYPEID = "restypeid";

    public static String BIND_ACTION = "bind";

    public static String UNBIND_ACTION = "unbind";

    public static final String GET_BARGAINS = "get_bargains";

    /**
     * Holds the same string as DEL_OBJS, so an action named "deleteobjs" matches the delete branch
     * under either constant.
     */
    public static final String DEL_BARGAIN = "deleteobjs";

    private BargainDAO bargainDao;

    public void processBuiz() throws AppException, XMLDocException {

        Node nodeObjectAction = getInputContent("objectaction", false);
        // Writes the raw request XML to standard output before the element check runs.
        System.out.print(XMLDocUtils.toXML(nodeObjectAction, "", ""));
        if (nodeObjectAction instanceof Element) {
            Element objectAction = (Element) nodeObjectAction;
            // The relation child is read only here, so its object id, resource id, type id and
            // name apply unchanged to every action element in the loop.
            Element relation = XMLDocUtils.getChild(objectAction, XML_RELATION, false);
            Element action = XMLDocUtils.getChild(objectAction, XML_ACTION, false);
            String actionName = XMLDocUtils.getAttributeAsString(action, XML_RELANAME, false);
            String speciality = XMLDocUtils.getAttributeAsString(action, XML_SPECIALITY, false);
            String actionObjId = XMLDocUtils.getAttributeAsString(action, XML_OBJID, false);
            String relationObjId = XMLDocUtils.getAttributeAsString(relation, XML_OBJID, false);
            String resId = XMLDocUtils.getAttributeAsString(relation, XML_RESID, false);
            String resTypeId = XMLDocUtils.getAttributeAsString(relation, XML_RESTYPEID, false);
            String relationName = XMLDocUtils.getAttributeAsString(relation, XML_RELANAME, false);

            String stationid = XMLDocUtils.getAttributeAsString(action, XML_STATIONID, false);

            // The loop body reads the action attributes again from each action element, so
            // every action element runs with its own values.
            NodeList actionList = objectAction.getElementsByTagName("action");

            // One result element is shared by all iterations, so two get_bargains actions append
            // two bargain lists to it, and the output is set to the same element each time.
            Element actionResult = getDOM().createElement("action");
            // The bound includes getLength(), where NodeList.item returns null, so the null check
            // below skips that last pass. getElementsByTagName also returns the action element
            // read above and any nested ones, in document order.
            for (int i = 0; i <= actionList.getLength(); i++) {
                Node node = actionList.item(i);
                if (node != null) {
                    action = (Element) node;
                    actionName = XMLDocUtils.getAttributeAsString(action, XML_RELANAME, false);
                    speciality = XMLDocUtils.getAttributeAsString(action, XML_SPECIALITY, false);
                    actionObjId = XMLDocUtils.getAttributeAsString(action, XML_OBJID, false);
                    stationid = XMLDocUtils.getAttributeAsString(action, XML_STATIONID, false);
                    BargainDAO dao = getDAO();
                    if (relationName.equalsIgnoreCase(BIND_ACTION)) {
                        // Binding needs a non-empty relation object id, resource id and resource
                        // type id; if any is empty, the action passes without error and nothing is
                        // written.
                        if (!"".equals(relationObjId) && !"".equals(resId) && !"".equals(resTypeId)) {
                            try {
                                dao.bindBargainToRes(resId, relationObjId, resTypeId);
                            }
                            catch (DAOSysException e) {
                                // Only the message of the DAO failure is carried into the
                                // AppException; the original exception type is not kept.
                                throw new AppException(e.getMessage());
                            }
                            catch (Exception e) {
                                throw new AppException(e.getMessage());
                            }
                        }
                    }
                    else if (relationName.equalsIgnoreCase(UNBIND_ACTION)) {
                        // unbind is not handled here
                    }
                    else if (actionName.equalsIgnoreCase(GET_BARGAINS)) {
                        try {
                            // The speciality attribute is passed as the unit id, so "10000"
                            // selects every non-deleted bargain, and a non-numeric value ends in
                            // AppException through the general catch below.
                            BargainModel[] bargains = dao.getBargains(speciality);
                            Document doc = getDOM();
                            actionResult.appendChild(new BargainModel().toDOM(doc, bargains));
                            this.setOutputContent(actionResult);
                        }
                        catch (DAOSysException e) {
                            throw new AppException(e.getMessage());
                        }
                        catch (Exception e) {
                            throw new AppException(e.getMessage());
                        }
                    }
                    else if (actionName.equalsIgnoreCase(DEL_BARGAIN)) {
                        // An empty object id skips the delete without error; any other id goes to
                        // the DAO as a string, unparsed.
                        if (!"".equals(actionObjId)) {
                            try {
                                dao.deleteBargain(actionObjId);
                            }
                            catch (DAOSysException e) {
                                throw new AppException(e.getMessage());
                            }
                            catch (Exception e) {
                                throw new AppException(e.getMessage());
                            }
                        }
                    }
                }
            }
        }
        else {
            throw new XMLDocException(PubConstants.pub_error1);
        }

    }

    /**
     * Creates the DAO through the factory on the first call and returns the cached one afterwards,
     * so one DAO serves this handler instance.
     */
    private BargainDAO getDAO() throws DAOSysException {
        if (bargainDao == null) {
            bargainDao = BargainDAOFactory.getDAO();
        }
        return bargainDao;
    }

}
