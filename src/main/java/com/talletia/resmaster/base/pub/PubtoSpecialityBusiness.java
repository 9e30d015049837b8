/*
 * Handles speciality requests from the objectaction input, using the name attribute of its first
 * action child. getspeciality lists specialities, relatespeciality links an object to the
 * specialities given as children of the action, and getrelatespec returns the specialities linked
 * to an object. Listing results are rendered by SpecialityModel under a speciality element and set
 * as output, while relatespeciality produces no output. Any failure inside these branches becomes
 * an AppException.
 */
package com.talletia.resmaster.base.pub;

import com.talletia.resmaster.base.pub.dao.PubDAO;
import com.talletia.resmaster.base.pub.dao.PubDAOFactory;
import com.talletia.resmaster.base.pub.model.SpecialityModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>Title: PubtoSpecialityBusiness </p>
 */
public class PubtoSpecialityBusiness extends BuizLogicHandler {
    //XML文件节点以及属性定义

    public static final String XML_ACTION = "action";

    public static final String XML_RELATION = "relation";

    public static final String XML_RELANAME = "name";

    public static final String BIND_ACTION = "bind";

    public static final String UNBIND_ACTION= "unbind";

    public static final String QUERY_BIND= "querybind";

    public static final String XML_RESID = "resid";

    public static final String XML_RESTYPEID = "restypeid";

    public static final String XML_OBJID = "objid";

    public static final String XML_OBJTYPE="objtype";

    public static final String XML_SPECIALITY = "speciality";

    /**
     * Action names matched case-insensitively against the action's name attribute.
     */
    public static final String GET_SPECIALITY = "getspeciality";

    public static final String GET_Relate_SPEC="getrelatespec";

    public static final String Relate_SPECIALITY="relatespeciality";

	/**
	 * Attribute holding the speciality ID on each child of a relatespeciality action.
	 */
	public static final String XML_ID = "id";

    public void processBuiz() throws AppException, XMLDocException {
        Node obj_op = this.getInputContent("objectaction", false);	//取对象操作内容

        if (obj_op instanceof Element) {
            Element obj = (Element) obj_op;
            Element actElem = XMLDocUtils.getChild(obj, "action", false);

            String act = XMLDocUtils.getAttributeAsString(actElem, "name", false);
            obj.getElementsByTagName("action");

            // Root element of the response; each listing action appends one child to it.
            Element rtnDataDom = this.getDOM().createElement(XML_SPECIALITY);
            PubDAO dao = PubDAOFactory.getDAO();

            try {
                //根据参数加载公共参数专业列表
                if (act.equalsIgnoreCase(GET_SPECIALITY)) {
                    String speciality = XMLDocUtils.getAttributeAsString(
                            actElem,XML_SPECIALITY, false);
                    SpecialityModel[] pubObj = dao.getSpecialitys(true);
                    rtnDataDom.appendChild(new SpecialityModel().toDOM(this.getDOM(), pubObj));
                    this.setOutputContent(rtnDataDom);
                }
                else if(act.equalsIgnoreCase(Relate_SPECIALITY)) {
                	// Every child node of action is visited, and only element children are read.
                	// Whitespace text between speciality elements is skipped.
                	NodeList specnodes=actElem.getChildNodes();
                	int linenum=specnodes.getLength();
					// The object is identified by both its ID and its type attributes, which are
					// passed together to the DAO.
					String objid=XMLDocUtils.getAttributeAsString(actElem,XML_OBJID,false),
							objtype=XMLDocUtils.getAttributeAsString(actElem,XML_OBJTYPE,false),
							relspecid=null,relspecname=null;
					ArrayList lines=null;
					SpecialityModel[] modelsrel=null;
					lines=new ArrayList();
					//获取专业信息
					Element elemspec=XMLDocUtils.getChild(actElem, XML_SPECIALITY, false);
					// Any element child is read whatever its tag, and its id and name attributes
					// form one speciality model.
					for(int i=0;i<linenum;i++){
						 if(!(specnodes.item(i) instanceof Element)) continue;
						 elemspec=(Element)specnodes.item(i);
						 relspecid=XMLDocUtils.getAttributeAsString(elemspec,XML_ID,false);
						 relspecname=XMLDocUtils.getAttributeAsString(elemspec,XML_RELANAME,false);
						 SpecialityModel modelrel=new SpecialityModel(relspecid,relspecname);
						 lines.add(modelrel);
					}
					modelsrel = (SpecialityModel[]) lines.toArray(new SpecialityModel[0]);
					// All collected specialities go to the DAO in one call; an action without
					// element children passes an empty array.
					dao.relateSpeciality(objid,objtype,modelsrel);

				 }
                else if(act.equalsIgnoreCase(GET_Relate_SPEC)) {
					String objid=XMLDocUtils.getAttributeAsString(actElem,XML_OBJID,false),
							objtype=XMLDocUtils.getAttributeAsString(actElem,XML_OBJTYPE,false);
					// Uses the same objid and objtype pair as relatespeciality to read the linked
					// specialities back.
					SpecialityModel[] relatespecs=dao.getRelateSpecialitys(objid,objtype);
					rtnDataDom.appendChild(new SpecialityModel().toDOM(this.getDOM(), relatespecs));
					this.setOutputContent(rtnDataDom);
				}
            } catch (Exception e) {
                // Every exception from the branches, including DAO errors, is rethrown as an
                // AppException that keeps only the message.
                throw new AppException(e.getMessage());
            }
        }
    }
}
