/*
 * Handles an XML request found under the objectaction input node and runs provider operations
 * against the ProviderDAO. The relation attributes (type, provider, resource, resource type) are
 * read once from the relation child. Each action element below the request supplies its own name,
 * speciality and object id. A relation type of bind takes precedence over any action name, and
 * unbind does nothing. Otherwise the action name selects either listing the providers for a
 * speciality, whose XML is written to the output, or deleting one provider. Any failure inside an
 * action is rethrown as AppException carrying the original message.
 */
package com.talletia.resmaster.base.pub.provider;

import com.talletia.resmaster.base.pub.model.ProviderModel;
import com.talletia.resmaster.base.pub.provider.dao.ProviderDAO;
import com.talletia.resmaster.base.pub.provider.dao.ProviderDAOFactory;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*提供商交易类
*/
public class ProviderBusiness extends BuizLogicHandler {

    public static final String XML_PUBOBJ = "provider";
    public static final String XML_ACTION = "action";
    public static String XML_RELATION = "relation";
    /**
     * Serves as the attribute key for both the action name and the relation type.
     */
    public static String XML_RELANAME = "name";
    public static String BIND_ACTION = "bind";
    public static String UNBIND_ACTION = "unbind";
    public static String XML_RESID = "resid";
    public static String XML_RESTYPEID = "restypeid";
    public static String XML_OBJID = "objid";
    public static String XML_SPECIALITY = "speciality";
    public static final String GET_MFRS = "getproviders";
    public static final String DEL_OBJS = "deleteobjs";

    private ProviderDAO pubDao;

    public ProviderBusiness() {
        super();
    }

    public void processBuiz()throws AppException,XMLDocException{
        // Anything other than an element, including null, skips all processing and leaves the
        // output unset.
        Node transNode=getInputContent("objectaction",false);
        if(transNode instanceof Element){
            Element actionEle=(Element)transNode;
            Element child01 = XMLDocUtils.getChild(actionEle,XML_ACTION,false);
            String action = XMLDocUtils.getAttributeAsString(child01,XML_RELANAME,false);  //交易类型
            String unitID = XMLDocUtils.getAttributeAsString(child01,XML_SPECIALITY,false);//专业
            String objid = XMLDocUtils.getAttributeAsString(child01,XML_OBJID,false); //对象标识
            Element relation = XMLDocUtils.getChild(actionEle,XML_RELATION,false);
            String relType=XMLDocUtils.getAttributeAsString(relation,XML_RELANAME,false);  //关联类型
            String providerId = XMLDocUtils.getAttributeAsString(relation,XML_OBJID, false); //供应商标识
            String resId = XMLDocUtils.getAttributeAsString(relation,XML_RESID,false);        //资源标识
            String resTypeId = XMLDocUtils.getAttributeAsString(relation,XML_RESTYPEID,false);  //资源类型标识

            // getElementsByTagName searches all descendants, so the body runs once per action
            // element found, each time with the attributes of that action element. item(getLength())
            // returns null, and the null check skips that pass.
            NodeList nl=actionEle.getElementsByTagName(XML_ACTION);
            // One provider element collects the results of every getproviders action in the
            // request; it is passed to setOutputContent again each time results are appended.
            Element returnEl=getDOM().createElement(XML_PUBOBJ);
            for(int i=0;i<=nl.getLength();i++){
                if(nl.item(i)!=null){
                    child01 = (Element)nl.item(i);
                    action = XMLDocUtils.getAttributeAsString(child01,XML_RELANAME,false);
                    unitID = XMLDocUtils.getAttributeAsString(child01,XML_SPECIALITY,false);
                    objid = XMLDocUtils.getAttributeAsString(child01,XML_OBJID,false);
                    ProviderDAO pDao = this.getDAO();
                    try{
                        // The relation type is the same on every pass, so with bind the action
                        // name is ignored and the same binding is attempted once per action
                        // element; the DAO returns early when that binding already exists.
                        if(relType.equalsIgnoreCase(this.BIND_ACTION)){
                           if((!"".equals(providerId))&&(!"".equals(resId))&&(!"".equals(resTypeId)))
                            pDao.bindProviderToRes(resId,providerId,resTypeId);
                        }
                        else if(relType.equalsIgnoreCase(this.UNBIND_ACTION)){
                            //解除绑定时不做处理
                        }
                        else if(action.equalsIgnoreCase(this.GET_MFRS)){
                            // Speciality 10000 makes the DAO return every provider that is not
                            // deleted.
                            ProviderModel[] pModels= pDao.getProviders(unitID);
                            returnEl.appendChild(new ProviderModel().toDOM(getDOM(),pModels));
                            this.setOutputContent(returnEl);
                        }else if(action.equalsIgnoreCase(this.DEL_OBJS)){
                            pDao.deleteProvider(objid);
                        }
                    }catch(Exception e){
                       throw new AppException(e.getMessage());
                    }
                }
            }
        }
    }
    /**
     * Lazily creates one DAO per handler instance and caches it.
     */
    private ProviderDAO getDAO() throws DAOSysException {
        if (this.pubDao == null) {
            this.pubDao = ProviderDAOFactory.getDAO();
        }
        return pubDao;
    }
}
