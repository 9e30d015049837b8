/*
 * Handles a project request document by reading every action element under the objectaction input
 * and running the matching data-access call for each one. An action can list projects for a
 * speciality, delete one project, or change a project's maintenance state together with the state
 * of its linked resources. A relation child is read once before the loop, and it drives binding a
 * project to a resource when an action's name matches none of those three. Listed projects are
 * rendered by projtoDOM and gathered under one project element that becomes the output. The
 * data-access object is created lazily by getDAO and reused for every action in the request.
 */
package com.talletia.resmaster.base.pub;

import com.talletia.resmaster.base.pub.dao.PubDAO;
import com.talletia.resmaster.base.pub.dao.PubDAOFactory;
import com.talletia.resmaster.base.pub.model.ProjectModel;
import com.talletia.resmaster.base.pub.project.dao.ProjResDAOFactory;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *  <p>Title: 项目业务处理 </p>
 */
public class ProjBusiness extends BuizLogicHandler {

	/**
	 * Name of the root element that wraps every listing returned in one request.
	 */
	public static final String XML_PUBOBJ = "project";
	public static final String XML_ACTION = "action";
	/**
	 * Element and attribute names read from the request; the action name and the relation name are
	 * both taken from the name attribute.
	 */
	public static String XML_RELATION = "relation";
	public static String XML_RELANAME = "name";
	public static String BIND_ACTION = "bind";
	public static String UNBIND_ACTION = "unbind";

	public static String XML_RESID = "resid";
	public static String XML_RESTYPEID = "restypeid";
	public static String XML_OBJID = "objid";
	public static String XML_PROJID = "projid";
	public static final String XML_SPECIALITY = "speciality";

	/**
	 * Action names, compared case-insensitively against each action's name attribute.
	 */
	public static final String GET_PROJS = "getprojs";
	public static final String DEL_OBJS = "deleteobjs";
	public static final String CHANGE_STATE = "changestate";

	/**
	 * Cached data-access object, filled on first use by getDAO.
	 */
	private PubDAO pubDao;

	public ProjBusiness() {
	}

	public void processBuiz() throws AppException, XMLDocException {
		Node obj_op = this.getInputContent("objectaction", false);

		if (obj_op instanceof Element) {
			Element obj = (Element) obj_op;
			Element actElem = XMLDocUtils.getChild(obj, "action", false);

			String act = XMLDocUtils.getAttributeAsString(actElem,
					ProjBusiness.XML_RELANAME, false);
			String speciality = XMLDocUtils.getAttributeAsString(actElem,
					"speciality", false);
			String projID = XMLDocUtils.getAttributeAsString(actElem,
					ProjBusiness.XML_OBJID, false);
			String stateID = XMLDocUtils.getAttributeAsString(actElem,
					"stateid", false);
			String resTypeID = XMLDocUtils.getAttributeAsString(actElem,
					ProjBusiness.XML_RESTYPEID, false);

			Element relation = XMLDocUtils.getChild(obj,
					ProjBusiness.XML_RELATION, false);
			String relation_act = XMLDocUtils.getAttributeAsString(relation,
					ProjBusiness.XML_RELANAME, false);
			String relation_projID = XMLDocUtils.getAttributeAsString(relation,
					ProjBusiness.XML_OBJID, false);
			String relation_resID = XMLDocUtils.getAttributeAsString(relation,
					ProjBusiness.XML_RESID, false);
			String relation_resTypeID = XMLDocUtils.getAttributeAsString(
					relation, ProjBusiness.XML_RESTYPEID, false);

			// getElementsByTagName searches all descendants, so action elements nested at any
			// depth are run, in document order.
			NodeList actList = obj.getElementsByTagName("action");

			Element rtnDataDom = this.getDOM().createElement(XML_PUBOBJ);

			for (int i = 0; i <= actList.getLength(); i++) {
				Node curAct = actList.item(i);

				// DOM item returns null for an index at or past the list length, so such a pass
				// does nothing.
				if (curAct == null)
					continue;
				actElem = (Element) curAct;
				act = XMLDocUtils.getAttributeAsString(actElem,
						ProjBusiness.XML_RELANAME, false);
				speciality = XMLDocUtils.getAttributeAsString(actElem,
						"speciality", false);
				projID = XMLDocUtils.getAttributeAsString(actElem,
						ProjBusiness.XML_OBJID, false);
				stateID = XMLDocUtils.getAttributeAsString(actElem,
						"stateid", false);
				resTypeID = XMLDocUtils.getAttributeAsString(actElem,
						ProjBusiness.XML_RESTYPEID, false);

				PubDAO pubDAO = this.getDAO();

				try {
					if (act.equalsIgnoreCase(GET_PROJS)) {
						ProjectModel[] pubObj = pubDAO.getProjects(speciality);

						// Each getprojs action appends its own data element, so two such actions
						// give a project element with two data children; the output is set again
						// to that same element each time.
						rtnDataDom.appendChild(projtoDOM(this.getDOM(), pubObj));
						this.setOutputContent(rtnDataDom);
					} else if (act.equalsIgnoreCase(DEL_OBJS)) {
						pubDAO.deleteProject(projID);
					}
					// 改变项目维护状态及其关联资源的状态
					else if (act.equalsIgnoreCase(CHANGE_STATE)) {
						if (projID != "") {
							pubDAO.changeProjMNTStatus(projID, stateID);
							// The project's maintenance state is changed before its linked
							// resources are updated, and both calls use the same project ID.
							ProjResDAOFactory.getDAO().changeResStatusByProj(projID, resTypeID);
						}
					}

					else if (relation_act.equalsIgnoreCase(BIND_ACTION)) {
						// Binding runs only when the action name matched none of the earlier
						// branches, and only when the project, resource and resource type IDs are
						// all non-empty; the same relation values are used on every such pass.
						if (!"".equals(relation_projID) && !"".equals(relation_resID)
								&& !"".equals(relation_resTypeID)) {
							pubDAO.bindProjToRes(relation_resID,
									relation_projID, relation_resTypeID);
						}
					} else if (relation_act.equalsIgnoreCase(UNBIND_ACTION)) {
					}
				} catch (Exception e) {
					// Any failure from a branch, including DAO errors, is rethrown as an
					// AppException carrying only the original message, which stops the remaining
					// actions.
					throw new AppException(e.getMessage());
				}
			}

		}
	}

	/**
	 * Turns each project into a column element holding id, number, name, type, property and
	 * maintenance state attributes, all under one data element; an empty array yields an empty
	 * data element.
	 */
	private Node projtoDOM(Document doc, ProjectModel[] models) {
		Element dataElem = doc.createElement("data");
		Element colElem = null;
		for (int i = 0; i < models.length; i++) {
			colElem = doc.createElement("column");
			colElem.setAttribute("id", models[i].getId());
			colElem.setAttribute("no", models[i].getNo());
			colElem.setAttribute("name", models[i].getName());
			colElem.setAttribute("type", models[i].getProjType());
			colElem.setAttribute("prop", models[i].getProjProp());
			colElem.setAttribute("mntstate", models[i].getMntState());
			dataElem.appendChild(colElem);
		}
		return dataElem;

	}

	/**
	 * Creates the data-access object on the first call and returns the same instance afterwards.
	 */
	private PubDAO getDAO() throws DAOSysException {
		if (this.pubDao == null) {
			pubDao = PubDAOFactory.getDAO();
		}
		return pubDao;
	}
}
