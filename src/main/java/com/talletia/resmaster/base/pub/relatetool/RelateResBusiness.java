/*
 * Handles an XML relation request by reading parameters from the action and relation children of
 * the objectaction input. It then dispatches on their name attributes to one of three jobs:
 * listing resource types for a speciality, listing a page of resources of one type, or binding a
 * list of res elements to one object. The two list jobs go through a RelateToolDAO and write a
 * relation element as output. Binding picks a DAO by the numeric object type and writes nothing.
 * Any exception raised inside the dispatch reaches the caller as an AppException built from the
 * original message.
 */
package com.talletia.resmaster.base.pub.relatetool;

import com.talletia.resmaster.base.pub.bargain.dao.BargainDAO;
import com.talletia.resmaster.base.pub.bargain.dao.BargainDAOFactory;
import com.talletia.resmaster.base.pub.dao.PubDAO;
import com.talletia.resmaster.base.pub.dao.PubDAOFactory;
import com.talletia.resmaster.base.pub.manufacture.dao.MFRDAO;
import com.talletia.resmaster.base.pub.manufacture.dao.MFRDAOFactory;
import com.talletia.resmaster.base.pub.model.RelateResModel;
import com.talletia.resmaster.base.pub.model.ResTypeModel;
import com.talletia.resmaster.base.pub.property.dao.PropertyDAO;
import com.talletia.resmaster.base.pub.property.dao.PropertyDAOFactory;
import com.talletia.resmaster.base.pub.provider.dao.ProviderDAO;
import com.talletia.resmaster.base.pub.provider.dao.ProviderDAOFactory;
import com.talletia.resmaster.base.pub.pubres.dao.PubResDAO;
import com.talletia.resmaster.base.pub.pubres.dao.PubResDAOFactory;
import com.talletia.resmaster.base.pub.relatetool.dao.RelateToolDAO;
import com.talletia.resmaster.base.pub.relatetool.dao.RelateToolDAOFactory;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <p>Description: 关联工具箱</p>
 */
public class RelateResBusiness extends BuizLogicHandler
{
    //XML常用前缀
    public final static String XML_ACTION       = "action";
    public final static String XML_RELATION     = "relation";
    public final static String XML_RELANAME     = "name";

    /**
     * GET_RESTYPE is compared with the action element's name, while GET_RELATERES and BIND_ACTION
     * are compared with the relation element's name; all three comparisons ignore case.
     */
    public final static String BIND_ACTION      = "bind";
    public final static String UNBIND_ACTION    = "unbind";
    public final static String QUERY_BIND       = "querybind";
    public final static String GET_OBJECT       = "getbindobj";
    public final static String GET_RELATERES    = "getrelateres";
    public final static String GET_RESTYPE      = "getrestype";
    /**
     * Attribute names read from the relation element and, for resid and restypeid, from each res
     * child during binding.
     */
    public final static String XML_RESID        = "resid";
    public final static String XML_RESTYPEID    = "restypeid";
    public final static String XML_OBJID        = "objid";
    public final static String XML_OBJTYPE      = "objtype";
    public final static String XML_STARTINDEX   = "startindex";
    public final static String XML_COUNT        = "count";
    public final static String XML_RES          = "res";
    public final static String XML_SPECIALITY   = "speciality";


    public RelateResBusiness()
    {
        super();
    }

    /**
     * 处理关联请求：查询资源类型、查询可关联资源、绑定资源
     */
    @Override
	public void processBuiz()throws AppException,XMLDocException
    {
        // A null or non-element objectaction input ends processing quietly, with no output set.
        Node request = getInputContent("objectaction",false);
        //请求不是元素节点时不做处理
        if(!(request instanceof Element))
            return;
        Element eleRequest = (Element)request;
        Element xmlRelation = null;
        Element relaVal = null;

        //解析节点参数
        Element xmlAction = XMLDocUtils.getChild(eleRequest,XML_ACTION,false);
        // The action name only selects the resource-type listing; speciality is passed through to
        // getResType, where an empty value or 10000 means no speciality filter.
        String RelaAction = XMLDocUtils.getAttributeAsString(xmlAction,XML_RELANAME,false);
        String Speci = XMLDocUtils.getAttributeAsString(xmlAction,XML_SPECIALITY,false);
        // Every relation attribute is read up front, whichever branch runs; startindex, count and
        // objtype are parsed to int only in the branch that needs them.
        xmlRelation = XMLDocUtils.getChild(eleRequest,XML_RELATION,false);
        String RelaName = XMLDocUtils.getAttributeAsString(xmlRelation,XML_RELANAME,false);
        String InObjId = XMLDocUtils.getAttributeAsString(xmlRelation,XML_OBJID,false);
        XMLDocUtils.getAttributeAsString(xmlRelation,XML_RESID,false);
        String InResType = XMLDocUtils.getAttributeAsString(xmlRelation,XML_RESTYPEID,false);
        String InObjType = XMLDocUtils.getAttribute(xmlRelation,XML_OBJTYPE,false);
        String InIndex = XMLDocUtils.getAttribute(xmlRelation,XML_STARTINDEX,false);
        String num = XMLDocUtils.getAttribute(xmlRelation,XML_COUNT,false);
        String inres = XMLDocUtils.getAttribute(xmlRelation,XML_RESID,false);

        //用于组织通信返回
        Element response = getDOM().createElement(XML_RELATION);
        eleRequest.getElementsByTagName(XML_ACTION);

        try
        {
            RelateToolDAO relateTool = null;
            PubDAOFactory.getDAO();
            // The resource-type check runs first and returns, so a request whose action name
            // matches it is never treated as a listing or binding, even if the relation name also
            // matches.
            if(RelaAction.equalsIgnoreCase(GET_RESTYPE))
            {
                relateTool = RelateToolDAOFactory.getDAO();
                ResTypeModel objRes[] = relateTool.getResType(Speci);
                ResTypeModel resourceType = new ResTypeModel();
                Node tptype = resourceType.toDOM(getDOM(),objRes);
                response.appendChild(tptype);
                setOutputContent(response);
                return;
            }
            if(RelaName.equalsIgnoreCase(GET_RELATERES))
            {
                // A non-numeric or absent startindex or count fails parseInt here, and the catch
                // below reports it as an AppException.
                int startId = Integer.parseInt(InIndex);
                int recNum = Integer.parseInt(num);
                relateTool = RelateToolDAOFactory.getDAO();
                // inres is the exclusive lower bound on the key column and startId only numbers
                // the returned rows, so the caller pages by passing the last key it received. For
                // example, startindex 40, count 3 and resid 100 return up to three rows with keys
                // greater than 100, numbered 40 to 42.
                RelateResModel objRes[] = relateTool.getResources(InResType,startId,recNum,inres);
                RelateResModel resourceArray = new RelateResModel();
                // When getResources returns null because the type's table, key or name column is
                // unknown, this branch throws before any output is set, and the catch turns that
                // into an AppException.
                Node ObjArray = resourceArray.toDOM(getDOM(),objRes);
                ((Element)ObjArray).setAttribute(XML_RESTYPEID,InResType);
                String totalsize = "0";
                if(Integer.parseInt(InIndex)<=0)
                    totalsize="0";
                ((Element)ObjArray).setAttribute("totalsize",totalsize);
                ((Element)ObjArray).setAttribute("reccount",Integer.toString(objRes.length));
                response.appendChild(ObjArray);
                setOutputContent(response);
                return;
            }
            if(RelaName.equalsIgnoreCase(BIND_ACTION))
            {
                // The bound elements are the res children of relation, walked from the first one
                // through getSibling; a relation with no res child binds nothing and returns
                // without output.
                relaVal =  XMLDocUtils.getFirstChild(xmlRelation,XML_RES,true);
                if(null != relaVal )
                {
                    // objtype is parsed only once a res child exists, so a bad objtype fails only
                    // when there is something to bind.
                    int iobj = Integer.parseInt(InObjType);
                    switch(iobj)
                    {
                        // Each numbered case uses the DAO for that object kind and calls its bind
                        // method once per res element, with that element's resid and restypeid and
                        // the request's single objid.
                        case 2:
                            PubDAO pubTool = PubDAOFactory.getDAO();
                            while(null != relaVal)
                            {
                                String myResid = XMLDocUtils.getAttributeAsString(relaVal,XML_RESID,false);
                                String myObjid = InObjId;
                                String myResType = XMLDocUtils.getAttributeAsString(relaVal,XML_RESTYPEID,false);
                                pubTool.bindUnitToRes(myResid,myObjid,myResType);
                                relaVal = XMLDocUtils.getSibling(relaVal,true);
                            }
                            break;
                        case 3:
                            pubTool = PubDAOFactory.getDAO();
                            while(null != relaVal)
                            {
                                String myResid = XMLDocUtils.getAttributeAsString(relaVal,XML_RESID,false);
                                String myObjid = InObjId;
                                String myResType = XMLDocUtils.getAttributeAsString(relaVal,XML_RESTYPEID,false);
                                pubTool.bindProjToRes(myResid,myObjid,myResType);
                                relaVal = XMLDocUtils.getSibling(relaVal,true);
                            }
                            break;
                        case 5:
                            MFRDAO mfrTool = MFRDAOFactory.getDAO();
                            while(null != relaVal)
                            {
                                String myResid = XMLDocUtils.getAttributeAsString(relaVal,XML_RESID,false);
                                String myObjid = InObjId;
                                String myResType = XMLDocUtils.getAttributeAsString(relaVal,XML_RESTYPEID,false);
                                mfrTool.bindMFRToRes(myResid,myObjid,myResType);

                                relaVal = XMLDocUtils.getSibling(relaVal,true);
                            }
                            break;
                        case 4:
                            PropertyDAO propertyTool = PropertyDAOFactory.getDAO();
                            while(null != relaVal)
                            {
                                String myResid = XMLDocUtils.getAttributeAsString(relaVal,XML_RESID,false);
                                String myObjid = InObjId;
                                String myResType = XMLDocUtils.getAttributeAsString(relaVal,XML_RESTYPEID,false);
                                propertyTool.bindPropToRes(myResid,myObjid,myResType);

                                relaVal = XMLDocUtils.getSibling(relaVal,true);
                            }
                            break;

                        case 6:
                            ProviderDAO providerTool = ProviderDAOFactory.getDAO();
                            while(null != relaVal)
                            {
                                String myResid = XMLDocUtils.getAttributeAsString(relaVal,XML_RESID,false);
                                String myObjid = InObjId;
                                String myResType = XMLDocUtils.getAttributeAsString(relaVal,XML_RESTYPEID,false);
                                providerTool.bindProviderToRes(myResid,myObjid,myResType);

                                relaVal = XMLDocUtils.getSibling(relaVal,true);
                            }
                            break;
                        case 44:
                            BargainDAO BargainTool = BargainDAOFactory.getDAO();
                            while(null != relaVal)
                            {
                                String myResid = XMLDocUtils.getAttributeAsString(relaVal,XML_RESID,false);
                                String myObjid = InObjId;
                                String myResType = XMLDocUtils.getAttributeAsString(relaVal,XML_RESTYPEID,false);
                                BargainTool.bindBargainToRes(myResid,myObjid,myResType);

                                relaVal = XMLDocUtils.getSibling(relaVal,true);
                            }
                            break;
                        default:
                            PubResDAO pubResDAO = PubResDAOFactory.getDAO();
                            while(null != relaVal)
                            {
                                String myResid = XMLDocUtils.getAttributeAsString(relaVal,XML_RESID,false);
                                String myObjid = InObjId;
                                String myResType = XMLDocUtils.getAttributeAsString(relaVal,XML_RESTYPEID,false);

                                // Unlisted object types fall back to the generic DAO, which takes
                                // the object id first and also receives the raw objtype string,
                                // unlike the typed DAOs, which take the resource id first.
                                pubResDAO.BindPubResToRes(myObjid,InObjType, myResid,myResType);

                                relaVal = XMLDocUtils.getSibling(relaVal,true);
                            }
                            break;
                    }
                }
                // Binding writes no response, so the caller only learns of a failure through the
                // exception path. Requests matching none of the three names also leave without
                // output.
                return;
            }
        } catch(Exception e)
        {
            // Every exception from the branches, including parse and DAO failures, is rewrapped
            // here, and only its message is passed on to the AppException.
            throw new AppException(e.getMessage());
        }
    }
}
