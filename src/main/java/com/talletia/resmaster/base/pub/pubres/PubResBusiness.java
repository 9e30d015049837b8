/*
 * Handles a request whose XML input names a relation between a public-domain resource and another
 * resource, and sends it to bind, query, unbind or delete work. processBuiz reads the request
 * root. It takes ids and type ids from the relation element and the action name from the action
 * element, then picks a branch by the relation's name attribute, using the action name only for
 * deletion. Binding, querying and deletion go through a PubResDAO created on first use, and the
 * query branch writes a relation element to the output content. Unbinding goes through PubFuncs.
 */
package com.talletia.resmaster.base.pub.pubres;

import com.talletia.resmaster.base.pub.common.PubFuncs;
import com.talletia.resmaster.base.pub.model.PubResRelateModel;
import com.talletia.resmaster.base.pub.pubres.dao.PubResDAO;
import com.talletia.resmaster.base.pub.pubres.dao.PubResDAOFactory;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.PubConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Title: PubRes原子类:PubRes public域和其它public域的关联关系
 */

public class PubResBusiness extends  BuizLogicHandler {
	public static final String  XML_PUBOBJ = "cust";
	public static final String XML_ACTION = "action";
	
	public static final String  XML_RELATION = "relation";
	public static final String  XML_RELANAME = "name";
	public static String XML_RESID= "resid";
	public static String XML_RESTYPEID = "restypeid";
	public static String XML_PUBRESID= "pubresid";
	public static String XML_PUBRESTYPEID = "pubrestypeid";
	public static String BIND_ACTION ="bind";
	public static String UNBIND_ACTION ="unbind";
	public static final String GET_RES = "get_res";
	public static final String DEL_PUBRES= "del_pubres";
	/**
	 * Created on first use by getDAO and reused by later calls on this handler.
	 */
	private PubResDAO pubresDao;
	private PubFuncs pubfuncs =  new PubFuncs();

	/**
	 * 运行函数
	 * @throws AppException
	 * @throws XMLDocException
	 */
	public void processBuiz() throws AppException, XMLDocException
	{
		// Any root that is not an Element is rejected with an XMLDocException in the else branch
		// below.
		Node root = getInputContent("objectaction", false);
		System.out.print(XMLDocUtils.toXML(root,"",""));

		if (root instanceof Element)
		{
				Element ele_objrelation = (Element) root;
				Element ele_arelation = XMLDocUtils.getChild(ele_objrelation, XML_RELATION, false);
				Element ele_action = XMLDocUtils.getChild(ele_objrelation, XML_ACTION, false);
				// The action name is used only by the delete branch, which is reached when the
				// relation name matches none of the other branches.
				String action = XMLDocUtils.getAttributeAsString(ele_action, XML_RELANAME, false);
				
				String str_pubresid = XMLDocUtils.getAttributeAsString(ele_arelation, XML_PUBRESID, false);
				String str_pubrestypeid = XMLDocUtils.getAttributeAsString(ele_arelation, XML_PUBRESTYPEID, false);
				
				String str_resid = XMLDocUtils.getAttributeAsString(ele_arelation, XML_RESID, false);
				String str_restypeid = XMLDocUtils.getAttributeAsString(ele_arelation, XML_RESTYPEID, false);
				// The relation name picks the branch below and is compared ignoring case, so BIND
				// and bind both take the bind branch.
				String str_relation = XMLDocUtils.getAttributeAsString(ele_arelation, XML_RELANAME, false);

				//系统功能请求
				NodeList actionList = ele_objrelation.getElementsByTagName("action");
				getDOM().createElement(XML_ACTION);
				// The body runs once for each action element found anywhere below the root. item
				// returns null for an index equal to the length, so that last pass does nothing.
				for(int i =0;i<=actionList.getLength();i++){
					if(actionList.item(i)!=null){
					//关联类操作
					PubResDAO dao = getDAO();
					if(str_relation.equalsIgnoreCase(BIND_ACTION)){//绑定pub与公共域的关系
						// Binding is attempted only when all four ids are non-empty; otherwise
						// this pass does nothing and reports no error.
						if(!"".equals(str_pubresid)&&!"".equals(str_pubrestypeid)&&!"".equals(str_resid)&&!"".equals(str_restypeid)){
							try{
								dao.BindPubResToRes(str_pubresid,str_pubrestypeid,str_resid,str_restypeid);
							}catch (DAOSysException _ex1){
								// DAO and other failures become AppException with only the message
								// kept.
								throw new AppException(_ex1.getMessage());
							}
							catch (Exception _ex){
								throw new AppException(_ex.getMessage());
							}
						}
					}else if(str_relation.equalsIgnoreCase(GET_RES)){//根据pub查找与pub绑定的公共域资源
						try{
							PubResRelateModel insitem[] = null;
							// An empty restypeid makes the DAO return bindings of every resource
							// type.
							insitem = dao.QueryBindedRes(str_pubresid,str_pubrestypeid,str_restypeid);
							Element relationEle = getDOM().createElement("relation");
							//添加设置结点
							PubResRelateModel pubres = new PubResRelateModel();
							// A new model instance builds the child element from the whole array
							// of bindings that was found.
							relationEle.appendChild(pubres.toDOM(getDOM(), insitem));
							setOutputContent(relationEle);
						}catch(DAOSysException _ex1){
							throw new AppException(_ex1.getMessage());
						}catch(Exception _ex){
							throw new AppException(_ex.getMessage());
						}
					}else if(str_relation.equalsIgnoreCase(UNBIND_ACTION)){
						// Unbinding goes through PubFuncs rather than the DAO and has no empty-id
						// check.
						pubfuncs.deleteBind(str_pubresid,str_pubrestypeid,str_resid,str_restypeid);
					}else if(action.equalsIgnoreCase(DEL_PUBRES)){//删除pub资源
						if(str_pubresid!=""){
							try{
								// DeletePubRes marks the resource row itself as deleted; its
								// bindings are not touched.
								dao.DeletePubRes(str_pubresid,str_pubrestypeid);
							}catch (DAOSysException _ex1) {
								throw new AppException(_ex1.getMessage());							
							}catch (Exception _ex){
								throw new AppException(_ex.getMessage());
							}
						}
					}
				}
			}
		}
		else{
			// A root that is not an element ends the request with the shared error text.
			throw new XMLDocException(PubConstants.pub_error1);		
		}
	}
	
	/**
	 * 返回接口实现对象
	 * @return
	 * @throws DAOSysException
	 */
	private PubResDAO getDAO() throws DAOSysException{
		// The factory builds a DAO by reflection only on the first call for each handler instance.
		if (pubresDao == null) {
			pubresDao = PubResDAOFactory.getDAO();
		}
		return pubresDao;
	}
}
