/*
 * Handles an "objectaction" request made of action and relation elements by dispatching it to
 * PropertyDAO calls. processBuiz reads the relation once and then visits every action element. A
 * relation named bind links a property to a resource, a relation named unbind does nothing, and
 * otherwise each action either lists the properties of a speciality into the output or
 * soft-deletes a property. Listed properties accumulate under one "property" element, which
 * becomes the output content.
 */
package com.talletia.resmaster.base.pub.property;

import com.talletia.resmaster.base.pub.model.PropertyModel;
import com.talletia.resmaster.base.pub.property.dao.PropertyDAO;
import com.talletia.resmaster.base.pub.property.dao.PropertyDAOFactory;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PropertyBusiness extends BuizLogicHandler {

    public PropertyBusiness() {

    }

    public static final String XML_PUBOBJ = "property";

    public static final String XML_ACTION = "action";

    public static String XML_RELATION = "relation";

    /**
     * The same attribute name is read as the action name and as the relation name.
     */
    public static String XML_RELANAME = "name";

    public static String BIND_ACTION = "bind";

    public static String UNBIND_ACTION = "unbind";

    public static String XML_RESID = "resid";

    public static String XML_RESTYPEID = "restypeid";

    public static String XML_OBJID = "objid";

    public static String XML_SPECIALITY = "speciality";

    public static final String GET_MFRS = "getprops";

    public static final String DEL_OBJS = "deleteobjs";

    /**
     * Filled by getDAO on first use and null until then.
     */
    private PropertyDAO pubDao;

    public void processBuiz() throws AppException, XMLDocException {
        Node anyChild = getInputContent("objectaction", false);
        if (anyChild instanceof Element) {
            Element rootNode = (Element) anyChild;
            // Values come from the first action element and the first relation element; each
            // further action element is read again in its own loop pass.
            Element actrivity = XMLDocUtils.getChild(rootNode,
                    XML_ACTION, false);
            String actionname = XMLDocUtils.getAttributeAsString(
                    actrivity, XML_RELANAME, false);
            String specialityID = XMLDocUtils.getAttributeAsString(
                    actrivity, XML_SPECIALITY, false);
            String objectID = XMLDocUtils.getAttributeAsString(
                    actrivity, XML_OBJID, false);

            Element actrivity1 = XMLDocUtils.getChild(rootNode,
                    XML_RELATION, false);

            String relationname = XMLDocUtils.getAttributeAsString(
                    actrivity1, XML_RELANAME, false);
            String objID = XMLDocUtils.getAttributeAsString(
                    actrivity1, XML_OBJID, false);
            String resID = XMLDocUtils.getAttributeAsString(actrivity1,
                    XML_RESID, false);
            String restypeID = XMLDocUtils.getAttributeAsString(
                    actrivity1, XML_RESTYPEID, false);
            // getElementsByTagName searches all descendants in document order, so action elements
            // nested below the direct children are visited too.
            NodeList actionList = rootNode.getElementsByTagName(XML_ACTION);
            Element root = getDOM().createElement(XML_PUBOBJ);

            // The loop runs one index past the last element; item() returns null there, and the
            // check below skips it.
            for (int i = 0; i <= actionList.getLength(); i++) {
                if (actionList.item(i) == null) {
                    continue;
                }
                actrivity = (Element) actionList.item(i);
                actionname = XMLDocUtils.getAttributeAsString(
                        actrivity, XML_RELANAME, false);
                specialityID = XMLDocUtils.getAttributeAsString(
                        actrivity, XML_SPECIALITY, false);
                objectID = XMLDocUtils.getAttributeAsString(
                        actrivity, XML_OBJID, false);
                PropertyDAO pubDao = getDAO();
                try {
                    // The relation branch sits inside the action loop, so a bind request with
                    // three action elements calls bindPropToRes three times with the same
                    // arguments. Binding happens only when objID, resID and restypeID are all
                    // non-empty.
                    if (relationname.equalsIgnoreCase(BIND_ACTION)) {
                        if (!"".equals(objID)
                                && !"".equals(resID)
                                && !"".equals(restypeID)) {
                            pubDao.bindPropToRes(resID, objID, restypeID);
                        }
                    } else if (relationname.equalsIgnoreCase(UNBIND_ACTION)) {} else {
                        // For any relation name other than bind or unbind, the action name picks
                        // the work, compared without regard to case.
                        if (actionname.equalsIgnoreCase(GET_MFRS)) {
                            PropertyModel[] res = pubDao.getPropertys(specialityID);
                            // Each getprops action appends another result block to the same root
                            // and sets it as output again, so two such actions give one output
                            // holding both lists.
                            root.appendChild(new PropertyModel().toDOM(getDOM(), res));
                            setOutputContent(root);
                        } else if (actionname.equalsIgnoreCase(DEL_OBJS)) {
                            if (objectID != "") {
                                pubDao.deleteProperty(objectID);
                            }
                        }

                    }
                } catch (Exception e) {
                    // Any failure, checked or unchecked, reaches the caller as an AppException
                    // that carries only the original message.
                    throw new AppException(e.getMessage());
                }

            }

        }
    }

    /**
     * Creates the DAO through the factory on the first call and returns the same instance
     * afterwards.
     */
    private PropertyDAO getDAO() throws DAOSysException {
        if (pubDao == null) {
            pubDao = PropertyDAOFactory.getDAO();
        }
        return pubDao;
    }
}
