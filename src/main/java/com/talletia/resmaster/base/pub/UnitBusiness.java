/*
 * Handles unit requests by visiting every action element under the objectaction input. For each
 * one it either binds a unit to a resource, lists units for a speciality, or deletes a unit. The
 * relation child is read once before the loop and checked first on each pass, so a bind relation
 * takes priority over the action's own name. Listed units are rendered by UnitModel under one unit
 * element that is set as output. The data-access object is created lazily and shared by all
 * passes.
 */
package com.talletia.resmaster.base.pub;

import com.talletia.resmaster.base.pub.dao.PubDAO;
import com.talletia.resmaster.base.pub.dao.PubDAOFactory;
import com.talletia.resmaster.base.pub.exceptions.PUBDAOAppException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAODBUpdateException;
import com.talletia.resmaster.base.pub.model.UnitModel;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class UnitBusiness extends BuizLogicHandler {
    /**
     * Root element name for listing results.
     */
    public static final String XML_PUBOBJ = "unit";
    public static final String XML_ACTION = "action";
    public static final String XML_RELATION = "relation";
    public static final String XML_RELANAME = "name";
    public static final String XML_OBJID = "objid";
    /**
     * The relation's unit ID comes from the unitid attribute, while an action's unit ID comes from
     * objid.
     */
    public static final String XML_UNITID = "unitid";

    public static final String XML_RESID = "resid";
    public static final String XML_RESTYPEID = "restypeid";
    public static final String BIND_ACTION = "bind";
    public static final String UNBIND_ACTION = "unbind";

    public static final String XML_SPECIALITY = "speciality";

    /**
     * Action names compared case-insensitively with each action's name attribute.
     */
    public static final String GET_UNITS = "getunits";
    public static final String DEL_OBJS = "deleteobjs";
    /**
     * Cached data-access object, set on the first getDAO call.
     */
    private PubDAO pubDao;

    public UnitBusiness() {
    }

    /**
     * Creates the DAO once per handler and returns the cached instance afterwards.
     */
    private PubDAO getDAO() throws DAOSysException {
        if (pubDao == null)
            pubDao = PubDAOFactory.getDAO();

        return pubDao;
    }

    public void processBuiz() throws AppException, XMLDocException {
        Node obj_op = this.getInputContent("objectaction", false);

        if (obj_op instanceof Element) {
            Element obj = (Element) obj_op;
            Element actElem = XMLDocUtils.getChild(obj, "action", false);

            String act = XMLDocUtils.getAttributeAsString(actElem,
                    UnitBusiness.XML_RELANAME, false);
            String speciality = XMLDocUtils.getAttributeAsString(actElem,
                    "speciality", false);
            String unitID = XMLDocUtils.getAttributeAsString(actElem,
                    UnitBusiness.XML_OBJID, false);

            Element relation = XMLDocUtils.getChild(obj,
                    UnitBusiness.XML_RELATION, false);
            String relation_act = XMLDocUtils.getAttributeAsString(relation,
                    UnitBusiness.XML_RELANAME, false);
            String relation_unitID = XMLDocUtils.getAttributeAsString(relation,
                    UnitBusiness.XML_UNITID, false);
            String relation_resID = XMLDocUtils.getAttributeAsString(relation,
                    UnitBusiness.XML_RESID, false);
            String relation_resTypeID = XMLDocUtils.getAttributeAsString(
                    relation, UnitBusiness.XML_RESTYPEID, false);

            // getElementsByTagName returns action elements at any depth, in document order.
            NodeList actList = obj.getElementsByTagName("action");

            Element rtnDataDom = this.getDOM().createElement(XML_PUBOBJ);

            for (int i = 0; i <= actList.getLength(); i++) {
                Node curAct = actList.item(i);

                // DOM item returns null at an index equal to the list length, so that pass is
                // skipped.
                if (curAct == null)
                    continue;
                actElem = (Element) curAct;
                act = XMLDocUtils.getAttributeAsString(actElem,
                        UnitBusiness.XML_RELANAME, false);
                speciality = XMLDocUtils.getAttributeAsString(actElem,
                        "speciality", false);
                unitID = XMLDocUtils.getAttributeAsString(actElem,
                        UnitBusiness.XML_OBJID, false);

                PubDAO pubDAO = this.getDAO();

                try {
                    // When the relation name is bind, bindUnitToRes runs on every action pass with
                    // the same relation values, and the action's own name is not checked.
                    if (relation_act.equalsIgnoreCase(BIND_ACTION)) {
                        pubDAO.bindUnitToRes(relation_resID, relation_unitID,
                                             relation_resTypeID);
                    } else if (relation_act.equalsIgnoreCase(UNBIND_ACTION)) {
                    }

                    else if (act.equalsIgnoreCase(GET_UNITS)) {
                        // An empty string is passed as the first argument and the action's
                        // speciality as the second.
                        UnitModel[] pubObj = pubDAO.getUnits("", speciality);

                        // Each getunits action appends another UnitModel rendering to the same
                        // unit element, which is then set again as the output.
                        rtnDataDom.appendChild( (new UnitModel()).toDOM(this.
                                getDOM(), pubObj));
                        this.setOutputContent(rtnDataDom);
                    } else if (act.equalsIgnoreCase(DEL_OBJS)) {
                        if (unitID != "") {
                            pubDAO.deleteUnit(unitID);
                        }
                    }
                } catch (PUBDAODBUpdateException pe) {
                    // Only the three DAO exception types are converted to AppException with their
                    // message; other runtime exceptions pass through unchanged.
                    throw new AppException(pe.getMessage());
                } catch (PUBDAOAppException pe) {
                    throw new AppException(pe.getMessage());
                } catch (DAOSysException pe) {
                    throw new AppException(pe.getMessage());
                }
            }

        }
    }
}
