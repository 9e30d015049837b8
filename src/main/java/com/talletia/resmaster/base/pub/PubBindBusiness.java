/*
 * Handles an objectaction XML request that links public resources to business objects. processBuiz
 * reads the name, objid, resid, restypeid and objtype attributes of the relation element, switches
 * on the numeric objtype to pick a DAO from its factory, and dispatches on the relation name to
 * bind, unbind, query, clean or fetch bound objects. Any reply is wrapped in a new relation
 * element built on the handler's DOM and passed to setOutputContent. PubBindRes repeats only the
 * bind path of that switch for Java callers and reports the outcome as a string instead of
 * throwing. main shows the call order: construct, init with a DOMDataBusImpl, then processBuiz.
 */
package com.talletia.resmaster.base.pub;

import com.talletia.resmaster.base.pub.bargain.dao.BargainDAO;
import com.talletia.resmaster.base.pub.bargain.dao.BargainDAOFactory;
import com.talletia.resmaster.base.pub.dao.CleanRelationDAO;
import com.talletia.resmaster.base.pub.dao.PubDAO;
import com.talletia.resmaster.base.pub.dao.PubDAOFactory;
import com.talletia.resmaster.base.pub.item.dao.ItemDAO;
import com.talletia.resmaster.base.pub.item.dao.ItemDAOFactory;
import com.talletia.resmaster.base.pub.manufacture.dao.MFRDAO;
import com.talletia.resmaster.base.pub.manufacture.dao.MFRDAOFactory;
import com.talletia.resmaster.base.pub.model.PubResRelateModel;
import com.talletia.resmaster.base.pub.model.RelateModel;
import com.talletia.resmaster.base.pub.model.ResTypeModel;
import com.talletia.resmaster.base.pub.property.dao.PropertyDAO;
import com.talletia.resmaster.base.pub.property.dao.PropertyDAOFactory;
import com.talletia.resmaster.base.pub.provider.dao.ProviderDAO;
import com.talletia.resmaster.base.pub.provider.dao.ProviderDAOFactory;
import com.talletia.resmaster.base.pub.pubres.dao.PubResDAO;
import com.talletia.resmaster.base.pub.pubres.dao.PubResDAOFactory;
import com.talletia.resmaster.base.pub.relatetool.dao.RelateToolDAOFactory;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <p>
 * Title: 公共资源关系操作类
 * </p>
 * 
 * <p>
 * 此类提供公共资源和业务模块的资源绑定、解除绑定和查询绑定的资源数据等方法
 * </p>
 * 
 */

public class PubBindBusiness extends BuizLogicHandler {

	/**
	 * Child element whose name attribute is read as the request's action; XML_RELANAME is the
	 * attribute name read on both this element and the relation element.
	 */
	public static final String XML_ACTION = "action";
	/**
	 * Child element carrying the operation attributes, and also the tag of every output element
	 * this handler builds.
	 */
	public static final String XML_RELATION = "relation";
	public static final String XML_RELANAME = "name";
	/**
	 * Values of the relation element's name attribute. processBuiz compares them with
	 * equalsIgnoreCase, so "BIND" and "bind" select the same branch.
	 */
	public static final String BIND_ACTION = "bind";
	public static final String UNBIND_ACTION = "unbind";
	public static final String QUERY_BIND = "querybind";
	/**
	 * Returns the objects bound to a given resource, looked up by resid and restypeid rather than
	 * by objid.
	 */
	public static final String GET_OBJECT = "getbindobj";
	/**
	 * Only acted on when objid is empty; it replies with the resource types for the objtype and
	 * does not touch any binding.
	 */
	public static final String BIND_RESTYPE = "getbindrestype";
	/**
	 * These mixed-case names are matched case-insensitively, like the lower-case ones.
	 */
	public static final String CLEAN_RELATION = "CleanRelation";
	public static final String VW_GET_BIND_OBJ = "VwGetBindObj";
	/**
	 * Attribute names read from the relation element; objtype must parse as an int for the switch
	 * in processBuiz.
	 */
	public static final String XML_RESID = "resid";
	public static final String XML_RESTYPEID = "restypeid";
	public static final String XML_OBJID = "objid";
	public static final String XML_OBJTYPE = "objtype";

	/**
	 * Constructor.
	 */
	public PubBindBusiness() {
	}

	/**
	 * get and analyze the input xml, call the matching DAO to bind, unbind
	 * or query the related resources
	 * 
	 * @throws AppException
	 * @throws XMLDocException
	 * 
	 */
	public void processBuiz() throws AppException, XMLDocException {
		// The input must contain an objectaction element; a missing node or a non-element makes
		// the call return with no output set.
		Node n = getInputContent("objectaction", false);
		if (n == null || !(n instanceof Element))
			return;
		Element e = (Element) n;
		// Only the name attribute of the action element is read.
		Element ele1 = XMLDocUtils.getChild(e, XML_ACTION, false);
		String action = XMLDocUtils.getAttributeAsString(ele1, XML_RELANAME,
				false);
		Element ele2 = XMLDocUtils.getChild(e, XML_RELATION, false);
		String action2 = XMLDocUtils.getAttributeAsString(ele2, XML_RELANAME,
				false);
		// Later code calls equals directly on objId and action2, so these reads must yield
		// non-null strings for the request to go on.
		String objId = XMLDocUtils.getAttributeAsString(ele2, XML_OBJID, false);
		String ResId = XMLDocUtils
				.getAttributeAsString(ele2, XML_RESID, false);
		String ResTypeId = XMLDocUtils.getAttributeAsString(ele2,
				XML_RESTYPEID, false);
		// objtype is read with getAttribute rather than getAttributeAsString. It is parsed with
		// Integer.parseInt inside the try, so a value that is not a decimal int surfaces as an
		// AppException.
		String objType = XMLDocUtils.getAttribute(ele2, XML_OBJTYPE, false);
		e.getElementsByTagName(XML_ACTION);
		
		// Resource-type lookup. With an empty objid and getbindrestype the output is set here, and
		// control then goes on to the switch. getbindrestype matches none of the branch names
		// there, so no later branch replaces this output, but a non-numeric objtype still raises
		// AppException afterwards.
		if(objId.equals("") && action2.equalsIgnoreCase(BIND_RESTYPE)) {
			ResTypeModel[] objs = RelateToolDAOFactory
					.getDAO().getResTypesInObj(objType);
			
			Element elm = this.getDOM().createElement(XML_RELATION);
			elm.appendChild( new ResTypeModel().toDOM( getDOM() , objs ));

			setOutputContent(elm);
		}

		// An objid equal to this fixed all-nines value ends the call before any DAO work; output
		// set just above is kept.
		if(objId.equals("999999999999999999999999"))
			return;
		
		// Every exception thrown inside, including NumberFormatException from parseInt and DAO
		// failures, is rethrown as an AppException built from the message string alone.
		try {
			// Shared PubDAO used by every numbered case for unbind and getbindobj, while bind and
			// querybind use the DAO picked by that case.
			PubDAO dao1 = PubDAOFactory.getDAO();

			// Each numbered case picks its own DAO for bind and querybind; any other int goes to
			// default, where PubResDAO handles every action and receives objtype as an argument.
			// For example, objtype "4" binds through PropertyDAO.bindPropToRes, while "12" would
			// bind through PubResDAO.BindPubResToRes.
			switch (Integer.parseInt(objType)) {
			// Cases 3 and 2 both use PubDAO and differ only in bindProjToRes and queryProjRes
			// versus bindUnitToRes and queryUnitRes.
			case 3:
				PubDAO dao_pro = PubDAOFactory.getDAO();
				if (action2.equalsIgnoreCase(BIND_ACTION)) {
					// Bind is skipped without error when resid or restypeid is empty; objid is not
					// checked in the numbered cases. The DAO takes the resource id first, then the
					// object id.
					if (!"".equals(ResId) && !"".equals(ResTypeId)) {
						dao_pro.bindProjToRes(ResId, objId, ResTypeId);
					}
				} else if (action2.equalsIgnoreCase(UNBIND_ACTION)) {
					if (!"".equals(ResId) && !"".equals(ResTypeId)) {
						// Unbind receives no objid, so it is keyed by resource id, resource type
						// and objtype only.
						dao1.unbindPubfromRes(ResId, ResTypeId, objType);
					}
				} else if (action2.equalsIgnoreCase(QUERY_BIND)) {
					// cleanRelation runs before the query, so the returned rows reflect relations
					// as they stand after that call. Moving or dropping it changes what querybind
					// returns.
					CleanRelationDAO clt=new CleanRelationDAO(objId,Integer.parseInt(objType));
					clt.cleanRelation();
					RelateModel[] objb = dao_pro.queryProjRes(objId,
							ResTypeId);
					Element elem = this.getDOM().createElement(XML_RELATION);
					Node n1 = null; 
					// A null or empty result still produces output: an empty data element inside
					// relation, so querybind always replies with a relation element.
					if( objb != null && objb.length > 0 )
						n1 = new RelateModel().toDOM( getDOM() , objb );
					else
						n1= (Node) getDOM().createElement("data");	
					elem.appendChild(n1);

					setOutputContent(elem);
				}else if (action2.equalsIgnoreCase(GET_OBJECT)) {
	                RelateModel[] objs = dao1.getBindObject(ResId, ResTypeId,objType);
	                if(objs != null) {
		                Element elm = this.getDOM().createElement(XML_RELATION);
	                    elm.appendChild( new RelateModel().toDOM( getDOM() , objs ));

	                    setOutputContent(elm);
	                }		
				}else if (action2.equalsIgnoreCase(CLEAN_RELATION)) {
	 	           // Clean-only action. Once cleanRelation returns, the reply is a fixed relation
	 	           // element holding a Flag with Description "Ok"; a failure instead surfaces as
	 	           // AppException from the catch.
	 	           CleanRelationDAO clt=new CleanRelationDAO(objId,Integer.parseInt(objType));
	 	           clt.cleanRelation();
		            Element elm = this.getDOM().createElement(XML_RELATION);
		            Element flg = this.getDOM().createElement("Flag");
		            flg.setAttribute("Description", "Ok");
		            elm.appendChild( flg);

		            setOutputContent(elm);	
				}else if (action2.equalsIgnoreCase(VW_GET_BIND_OBJ)) {
 					// View-based lookup keyed by objtype and objid through PubResDAO, the same
 					// call in every numbered case.
 					PubResRelateModel [] models =PubResDAOFactory.getDAO().getBindObjectfromVW(objType,objId);
	                Element elm = this.getDOM().createElement(XML_RELATION);
                    elm.appendChild( new PubResRelateModel().toDOM( getDOM() , models ));

                    setOutputContent(elm);	
				}
				break;
			// Case 2 differs from case 3 only in the unit-specific bind and query methods of
			// PubDAO.
			case 2:
				PubDAO dao_uit = PubDAOFactory.getDAO();
				if (action2.equalsIgnoreCase(BIND_ACTION)) {
					if (!"".equals(ResId) && !"".equals(ResTypeId)) {
						// Same argument order as the other cases: resource id, object id, resource
						// type id.
						dao_uit.bindUnitToRes(ResId, objId, ResTypeId);
					}
				} else if (action2.equalsIgnoreCase(UNBIND_ACTION)) {
					if (!"".equals(ResId) && !"".equals(ResTypeId)) {
						dao1.unbindPubfromRes(ResId, ResTypeId, objType);
					}
				} else if (action2.equalsIgnoreCase(QUERY_BIND)) {
					CleanRelationDAO clt=new CleanRelationDAO(objId,Integer.parseInt(objType));
					clt.cleanRelation();
					RelateModel[] objb = dao_uit.queryUnitRes(objId,
							ResTypeId);
					Element elem = this.getDOM().createElement(XML_RELATION);
					Node n1 = null;
					if(objb != null && objb.length > 0)
						n1 = new RelateModel().toDOM(getDOM(), objb);
					else
						n1= (Node) getDOM().createElement("data");
					elem.appendChild(n1);

					setOutputContent(elem);
				}else if (action2.equalsIgnoreCase(GET_OBJECT)) {
	                RelateModel[] objs = dao1.getBindObject(ResId, ResTypeId,objType);
	                if(objs != null) {
		                Element elm = this.getDOM().createElement(XML_RELATION);
	                    elm.appendChild( new RelateModel().toDOM( getDOM() , objs ));

	                    setOutputContent(elm);
	                }		
				}else if (action2.equalsIgnoreCase(CLEAN_RELATION)) {
	 	           CleanRelationDAO clt=new CleanRelationDAO(objId,Integer.parseInt(objType));
	 	           clt.cleanRelation();
		            Element elm = this.getDOM().createElement(XML_RELATION);
		            Element flg = this.getDOM().createElement("Flag");
		            flg.setAttribute("Description", "Ok");
		            elm.appendChild( flg);

		            setOutputContent(elm);	
				}else if (action2.equalsIgnoreCase(VW_GET_BIND_OBJ)) {
 					PubResRelateModel [] models =PubResDAOFactory.getDAO().getBindObjectfromVW(objType,objId);
	                Element elm = this.getDOM().createElement(XML_RELATION);
                    elm.appendChild( new PubResRelateModel().toDOM( getDOM() , models ));

                    setOutputContent(elm);	
				}
				break;
			// Case 4 uses PropertyDAO for bind and query; the other actions match case 3.
			case 4:
				PropertyDAO dao_prop = PropertyDAOFactory.getDAO();
				if (action2.equalsIgnoreCase(BIND_ACTION)) {
					if (!"".equals(ResId) && !"".equals(ResTypeId)) {
						dao_prop.bindPropToRes(ResId, objId, ResTypeId);
					}
				} else if (action2.equalsIgnoreCase(UNBIND_ACTION)) {
					if (!"".equals(ResId) && !"".equals(ResTypeId)) {
						dao1.unbindPubfromRes(ResId, ResTypeId, objType);
					}
				} else if (action2.equalsIgnoreCase(QUERY_BIND)) {
					CleanRelationDAO clt=new CleanRelationDAO(objId,Integer.parseInt(objType));
					clt.cleanRelation();
					RelateModel[] objb = dao_prop.queryPropRes(objId,
							ResTypeId);
					Element elem = this.getDOM().createElement(XML_RELATION);
					Node n1 = null;
					if(objb != null && objb.length > 0)
						n1 = new RelateModel().toDOM(getDOM(), objb);
					else
						n1= (Node) getDOM().createElement("data");
					elem.appendChild(n1);

					setOutputContent(elem);
				}else if (action2.equalsIgnoreCase(GET_OBJECT)) {
	                RelateModel[] objs = dao1.getBindObject(ResId, ResTypeId,objType);
	                if(objs != null) {
		                Element elm = this.getDOM().createElement(XML_RELATION);
	                    elm.appendChild( new RelateModel().toDOM( getDOM() , objs ));

	                    setOutputContent(elm);
	                }		
				}else if (action2.equalsIgnoreCase(CLEAN_RELATION)) {
	 	           CleanRelationDAO clt=new CleanRelationDAO(objId,Integer.parseInt(objType));
	 	           clt.cleanRelation();
		            Element elm = this.getDOM().createElement(XML_RELATION);
		            Element flg = this.getDOM().createElement("Flag");
		            flg.setAttribute("Description", "Ok");
		            elm.appendChild( flg);

		            setOutputContent(elm);	
				}else if (action2.equalsIgnoreCase(VW_GET_BIND_OBJ)) {
 					PubResRelateModel [] models =PubResDAOFactory.getDAO().getBindObjectfromVW(objType,objId);
	                Element elm = this.getDOM().createElement(XML_RELATION);
                    elm.appendChild( new PubResRelateModel().toDOM( getDOM() , models ));

                    setOutputContent(elm);	
				}
				break;
			// Case 5 uses MFRDAO for bind and query; the other actions match case 3.
			case 5:
				MFRDAO dao_mfr = MFRDAOFactory.getDAO();
				if (action2.equalsIgnoreCase(BIND_ACTION)) {
					if (!"".equals(ResId) && !"".equals(ResTypeId)) {
						dao_mfr.bindMFRToRes(ResId, objId, ResTypeId);
					}
				} else if (action2.equalsIgnoreCase(UNBIND_ACTION)) {
					if (!"".equals(ResId) && !"".equals(ResTypeId)) {
						dao1.unbindPubfromRes(ResId, ResTypeId, objType);
					}
				} else if (action2.equalsIgnoreCase(QUERY_BIND)) {
					CleanRelationDAO clt=new CleanRelationDAO(objId,Integer.parseInt(objType));
					clt.cleanRelation();
					RelateModel[] objb = dao_mfr.queryMFRRes(objId,
							ResTypeId);
					Element elem = this.getDOM().createElement(XML_RELATION);
					Node n1 = null;
					if(objb != null && objb.length > 0)
						n1 = new RelateModel().toDOM(getDOM(), objb);
					else
						n1= (Node) getDOM().createElement("data");
					elem.appendChild(n1);

					setOutputContent(elem);
				}else if (action2.equalsIgnoreCase(GET_OBJECT)) {
	                RelateModel[] objs = dao1.getBindObject(ResId, ResTypeId,objType);
	                if(objs != null) {
		                Element elm = this.getDOM().createElement(XML_RELATION);
	                    elm.appendChild( new RelateModel().toDOM( getDOM() , objs ));

	                    setOutputContent(elm);
	                }		
				}else if (action2.equalsIgnoreCase(CLEAN_RELATION)) {
	 	           CleanRelationDAO clt=new CleanRelationDAO(objId,Integer.parseInt(objType));
	 	           clt.cleanRelation();
		            Element elm = this.getDOM().createElement(XML_RELATION);
		            Element flg = this.getDOM().createElement("Flag");
		            flg.setAttribute("Description", "Ok");
		            elm.appendChild( flg);

		            setOutputContent(elm);	
				}else if (action2.equalsIgnoreCase(VW_GET_BIND_OBJ)) {
 					PubResRelateModel [] models =PubResDAOFactory.getDAO().getBindObjectfromVW(objType,objId);
	                Element elm = this.getDOM().createElement(XML_RELATION);
                    elm.appendChild( new PubResRelateModel().toDOM( getDOM() , models ));

                    setOutputContent(elm);	
				}
				break;
			// Case 6 uses ProviderDAO for bind and query; the other actions match case 3.
			case 6:
				ProviderDAO dao_suip = ProviderDAOFactory.getDAO();
				if (action2.equalsIgnoreCase(BIND_ACTION)) {
					if (!"".equals(ResId) && !"".equals(ResTypeId)) {
						dao_suip.bindProviderToRes(ResId, objId, ResTypeId);
					}
				} else if (action2.equalsIgnoreCase(UNBIND_ACTION)) {
					if (!"".equals(ResId) && !"".equals(ResTypeId)) {
						dao1.unbindPubfromRes(ResId, ResTypeId, objType);
					}
				} else if (action2.equalsIgnoreCase(QUERY_BIND)) {
					CleanRelationDAO clt=new CleanRelationDAO(objId,Integer.parseInt(objType));
					clt.cleanRelation();
					RelateModel[] objb = dao_suip.queryProviderRes(objId,
							ResTypeId);
					Element elem = this.getDOM().createElement(XML_RELATION);
					Node n1 = null;
					if(objb != null && objb.length > 0)
						n1 = new RelateModel().toDOM(getDOM(), objb);
					else
						n1= (Node) getDOM().createElement("data");
					elem.appendChild(n1);

					setOutputContent(elem);
				}else if (action2.equalsIgnoreCase(GET_OBJECT)) {
	                RelateModel[] objs = dao1.getBindObject(ResId, ResTypeId,objType);
	                if(objs != null) {
		                Element elm = this.getDOM().createElement(XML_RELATION);
	                    elm.appendChild( new RelateModel().toDOM( getDOM() , objs ));

	                    setOutputContent(elm);
	                }		
				}else if (action2.equalsIgnoreCase(CLEAN_RELATION)) {
	 	           CleanRelationDAO clt=new CleanRelationDAO(objId,Integer.parseInt(objType));
	 	           clt.cleanRelation();
		            Element elm = this.getDOM().createElement(XML_RELATION);
		            Element flg = this.getDOM().createElement("Flag");
		            flg.setAttribute("Description", "Ok");
		            elm.appendChild( flg);

		            setOutputContent(elm);	
				}else if (action2.equalsIgnoreCase(VW_GET_BIND_OBJ)) {
 					PubResRelateModel [] models =PubResDAOFactory.getDAO().getBindObjectfromVW(objType,objId);
	                Element elm = this.getDOM().createElement(XML_RELATION);
                    elm.appendChild( new PubResRelateModel().toDOM( getDOM() , models ));

                    setOutputContent(elm);	
				}
				break;
			// These types accept every action and do nothing, giving no output and no error.
			case 7:
			case 8:
				// no binding for these object types
				break;
			// Case 35 uses the fault methods of ItemDAO for bind and query.
			case 35:
				ItemDAO dao_frd = ItemDAOFactory.getDAO();
				if (action2.equalsIgnoreCase(BIND_ACTION)) {
					if (!"".equals(ResId) && !"".equals(ResTypeId)) {
						dao_frd.bindFaultToRes( ResId,objId , ResTypeId);
					}
				} else if (action2.equalsIgnoreCase(UNBIND_ACTION)) {
					if (!"".equals(ResId) && !"".equals(ResTypeId)) {
						dao1.unbindPubfromRes(ResId, ResTypeId, objType);
					}
				} else if (action2.equalsIgnoreCase(QUERY_BIND)) {
					CleanRelationDAO clt=new CleanRelationDAO(objId,Integer.parseInt(objType));
					clt.cleanRelation();
					RelateModel[] objb = dao_frd.queryFaultRes(objId,
							ResTypeId);
					Element elem = this.getDOM().createElement(XML_RELATION);
					Node n1 = null;
					if(objb != null && objb.length > 0)
						n1 = new RelateModel().toDOM(getDOM(), objb);
					else
						n1= (Node) getDOM().createElement("data");
					elem.appendChild(n1);

					setOutputContent(elem);
				}else if (action2.equalsIgnoreCase(GET_OBJECT)) {
	                RelateModel[] objs = dao1.getBindObject(ResId, ResTypeId,objType);
	                if(objs != null) {
		                Element elm = this.getDOM().createElement(XML_RELATION);
	                    elm.appendChild( new RelateModel().toDOM( getDOM() , objs ));

	                    setOutputContent(elm);
	                }		
				}else if (action2.equalsIgnoreCase(CLEAN_RELATION)) {
	 	           CleanRelationDAO clt=new CleanRelationDAO(objId,Integer.parseInt(objType));
	 	           clt.cleanRelation();
		            Element elm = this.getDOM().createElement(XML_RELATION);
		            Element flg = this.getDOM().createElement("Flag");
		            flg.setAttribute("Description", "Ok");
		            elm.appendChild( flg);

		            setOutputContent(elm);	
				}else if (action2.equalsIgnoreCase(VW_GET_BIND_OBJ)) {
 					PubResRelateModel [] models =PubResDAOFactory.getDAO().getBindObjectfromVW(objType,objId);
	                Element elm = this.getDOM().createElement(XML_RELATION);
                    elm.appendChild( new PubResRelateModel().toDOM( getDOM() , models ));

                    setOutputContent(elm);	
				}
				break;
			
			// Case 44 uses BargainDAO, whose query method is queryBARGAINRes.
			case 44:
				BargainDAO dao_brin = BargainDAOFactory.getDAO();
				if (action2.equalsIgnoreCase(BIND_ACTION)) {
					if (!"".equals(ResId) && !"".equals(ResTypeId)) {
						dao_brin.bindBargainToRes(ResId,objId , ResTypeId);
					}
				} else if (action2.equalsIgnoreCase(UNBIND_ACTION)) {
					if (!"".equals(ResId) && !"".equals(ResTypeId)) {
						dao1.unbindPubfromRes(ResId, ResTypeId, objType);
					}
				} else if (action2.equalsIgnoreCase(QUERY_BIND)) {
					CleanRelationDAO clt=new CleanRelationDAO(objId,Integer.parseInt(objType));
					clt.cleanRelation();
					RelateModel[] objb = dao_brin.queryBARGAINRes(objId,
							ResTypeId);
					Element elem = this.getDOM().createElement(XML_RELATION);
					Node n1 = null;
					if(objb != null && objb.length > 0)
						n1 = new RelateModel().toDOM(getDOM(), objb);
					else
						n1= (Node) getDOM().createElement("data");
					elem.appendChild(n1);

					setOutputContent(elem);
				}else if (action2.equalsIgnoreCase(GET_OBJECT)) {
	                RelateModel[] objs = dao1.getBindObject(ResId, ResTypeId,objType);
	                if(objs != null) {
		                Element elm = this.getDOM().createElement(XML_RELATION);
	                    elm.appendChild( new RelateModel().toDOM( getDOM() , objs ));

	                    setOutputContent(elm);
	                }		
				}else if (action2.equalsIgnoreCase(CLEAN_RELATION)) {
	 	           CleanRelationDAO clt=new CleanRelationDAO(objId,Integer.parseInt(objType));
	 	           clt.cleanRelation();
		            Element elm = this.getDOM().createElement(XML_RELATION);
		            Element flg = this.getDOM().createElement("Flag");
		            flg.setAttribute("Description", "Ok");
		            elm.appendChild( flg);

		            setOutputContent(elm);	
				}else if (action2.equalsIgnoreCase(VW_GET_BIND_OBJ)) {
 					PubResRelateModel [] models =PubResDAOFactory.getDAO().getBindObjectfromVW(objType,objId);
	                Element elm = this.getDOM().createElement(XML_RELATION);
                    elm.appendChild( new PubResRelateModel().toDOM( getDOM() , models ));

                    setOutputContent(elm);	
				}
				break;
			// Fallback for any other int objtype: PubResDAO takes objId and objType together as
			// arguments, so one DAO serves all remaining types.
			default:
				PubResDAO dao = PubResDAOFactory.getDAO();
				if (action2.equalsIgnoreCase(BIND_ACTION)) {
					// Unlike the numbered cases, bind and unbind here need all four values
					// non-empty, and the order is object id, object type, resource id, resource
					// type id.
					if (!"".equals(objId) && !"".equals(objType) && !"".equals(ResId)
							&& !"".equals(ResTypeId))
						dao.BindPubResToRes(objId, objType, ResId, ResTypeId);
				} else if (action2.equalsIgnoreCase(UNBIND_ACTION)) {
					if (!"".equals(objId) && !"".equals(objType) && !"".equals(ResId)
							&& !"".equals(ResTypeId))
						dao.UnbindPubResToRes(objId, objType, ResId, ResTypeId);
				} else if (action2.equalsIgnoreCase(GET_OBJECT)) {
					// getbindobj here takes objType first and always sets output from whatever
					// array the DAO returns, whereas the numbered cases skip output on null.
					PubResRelateModel[] obja = dao.getBindObject(objType,
							ResId, ResTypeId);
					Element elem = this.getDOM().createElement(XML_RELATION);
					elem.appendChild(new PubResRelateModel().toDOM(getDOM(),obja));
					setOutputContent(elem);
				} else if (action2.equalsIgnoreCase(QUERY_BIND)) {
					 // As in the numbered cases, relations are cleaned before QueryBindedRes reads
					 // them with objId, objType and ResTypeId.
					 CleanRelationDAO clt=new CleanRelationDAO(objId,Integer.parseInt(objType));
					 clt.cleanRelation();
					PubResRelateModel[] objb = dao.QueryBindedRes(objId,
							objType, ResTypeId);
					Element elem = this.getDOM().createElement(XML_RELATION);
					Node n1 = null;
					if(objb != null && objb.length > 0)
						n1 = new PubResRelateModel().toDOM(getDOM(), objb);
					else
						n1= (Node) getDOM().createElement("data");
					elem.appendChild(n1);
					setOutputContent(elem);	
				}else if (action2.equalsIgnoreCase(CLEAN_RELATION)) {
		 	           CleanRelationDAO clt=new CleanRelationDAO(objId,Integer.parseInt(objType));
		 	           clt.cleanRelation();
			            Element elm = this.getDOM().createElement(XML_RELATION);
			            Element flg = this.getDOM().createElement("Flag");
			            flg.setAttribute("Description", "Ok");
			            elm.appendChild( flg);

			            setOutputContent(elm);	
				}else if (action2.equalsIgnoreCase(VW_GET_BIND_OBJ)) {
					// Same view lookup as in the numbered cases, reusing the dao already obtained
					// for this branch.
					PubResRelateModel [] models =dao.getBindObjectfromVW(objType,objId);
					Element elem = this.getDOM().createElement(XML_RELATION);
					elem.appendChild(new PubResRelateModel().toDOM(getDOM(), models));

					setOutputContent(elem);
				}
			}
		} catch (Exception ex) {
			throw new AppException(ex.getMessage());
		}
	}

	/*
	 * 实现公共资源与业务对象的绑定，成功返回 "1"，失败返回异常信息
	 */
	public String PubBindRes(String objType, String objId, String ResTypeId,
			String ResId) {

		// Mirrors the bind branches of processBuiz case by case, without XML. "1" comes back after
		// any path that throws nothing, including the skips when resid or restypeid is empty and
		// the no-op types 7 and 8.
		try {

			// A non-numeric objType throws NumberFormatException here, which the catch turns into
			// its message instead of "1".
			switch (Integer.parseInt(objType)) {
			case 3:
				PubDAO dao_pro = PubDAOFactory.getDAO();
				// Only resid and restypeid are checked in the numbered cases; objId is passed on
				// as given.
				if (!"".equals(ResId) && !"".equals(ResTypeId)) {
					dao_pro.bindProjToRes(ResId, objId, ResTypeId);
				}
				break;
			case 2:
				PubDAO dao_uit = PubDAOFactory.getDAO();
				if (!"".equals(ResId) && !"".equals(ResTypeId)) {
					dao_uit.bindUnitToRes(ResId, objId, ResTypeId);
				}
				break;
			case 4:
				PropertyDAO dao_prop = PropertyDAOFactory.getDAO();
				if (!"".equals(ResId) && !"".equals(ResTypeId)) {

					dao_prop.bindPropToRes(ResId, objId, ResTypeId);
				}
				break;
			case 5:
				MFRDAO dao_mfr = MFRDAOFactory.getDAO();
				if (!"".equals(ResId) && !"".equals(ResTypeId)) {
					dao_mfr.bindMFRToRes(ResId, objId, ResTypeId);
				}
				break;
			case 6:
				ProviderDAO dao_suip = ProviderDAOFactory.getDAO();

				if (!"".equals(ResId) && !"".equals(ResTypeId)) {

					dao_suip.bindProviderToRes(ResId, objId, ResTypeId);
				}

				break;
			case 7:
			case 8:
				break;
			case 35:
				ItemDAO dao_frd = ItemDAOFactory.getDAO();
				if (!"".equals(ResId) && !"".equals(ResTypeId)) {

					dao_frd.bindFaultToRes(ResId, objId, ResTypeId);
				}
				break;
			
			case 44:
				BargainDAO dao_brin = BargainDAOFactory.getDAO();
				if (!"".equals(ResId) && !"".equals(ResTypeId)) {

					dao_brin.bindBargainToRes(ResId, objId, ResTypeId);
				}
				break;
				
			// The default path also needs objId and objType non-empty before it binds through
			// PubResDAO.
			default:
				PubResDAO dao = PubResDAOFactory.getDAO();
				if (!"".equals(objId) && !"".equals(objType) && !"".equals(ResId)
						&& !"".equals(ResTypeId))
					dao.BindPubResToRes(objId, objType, ResId, ResTypeId);
				break;
			}
			return "1";
		} catch (Exception e) {
			// getMessage can be null for some exceptions, so a caller should treat any value other
			// than "1", null included, as failure.
			return e.getMessage();
		}

	}
	

	/**for debug
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// Sample request strings in the shape processBuiz reads: an action element and a relation
		// element with name, objid, resid, restypeid and objtype.
		String objxml = "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectaction><action name=\"产权\"/><relation name=\"querybind\" objid=\"12877\" resid=\"\" restypeid=\"\" objtype=\"4\"/></objectaction>";
        String objxml2 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectaction><action name=\"工程\"/><relation name=\"CleeanRelation\" objid=\"10000604\" resid=\"\" restypeid=\"\" objtype=\"3\"/></objectaction>";
        // Traced: name querybind and objtype "5" select the MFRDAO case; cleanRelation runs for
        // objid "8", then queryMFRRes("8", "") fills the output, or an empty data element if
        // nothing is found.
        String objxml3 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectaction><action name=\"生产厂家\"/><relation name=\"querybind\" objid=\"8\" resid=\"\" restypeid=\"\" objtype=\"5\"/></objectaction>";
        System.out.println(objxml3);
		try {
			PubBindBusiness pb = new PubBindBusiness();
			// The handler reads its input through this data bus, so init must run before
			// processBuiz.
			DOMDataBusImpl input = new DOMDataBusImpl(objxml3);
			pb.init(input, null, null);
			pb.processBuiz();
			// The result is printed with outputToXML on the same bus object passed to init.
			System.out.println(input.outputToXML());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

};
