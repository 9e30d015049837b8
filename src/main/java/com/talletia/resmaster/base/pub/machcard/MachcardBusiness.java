/*
 * Executes the actions of an objectaction request against the card DAO. Each action element under
 * the request is read for its name, speciality, objid and contentid attributes. It is then
 * dispatched by name to one of four DAO calls. The two lookups serialize their model arrays into
 * one shared mach_card element, which becomes the output, while the two deletes produce no output.
 * The DAO is created on first use and kept in a field, and an exception from a DAO call stops the
 * remaining actions.
 */
package com.talletia.resmaster.base.pub.machcard;

import com.talletia.resmaster.base.pub.machcard.dao.MachcardDAO;
import com.talletia.resmaster.base.pub.machcard.dao.MachcardDAOFactory;
import com.talletia.resmaster.base.pub.model.MachContentModel;
import com.talletia.resmaster.base.pub.model.MachcardModel;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MachcardBusiness extends BuizLogicHandler {
	
	 public static final String XML_PUBOBJ = "mach_card";
     public static final String XML_ACTION = "action";    
     public static String XML_RELATION = "relation";
     public static String XML_RELANAME = "name";
     public static String BIND_ACTION = "bind";
     public static String UNBIND_ACTION = "unbind";     
     public static String XML_RESID = "resid";
     public static String XML_RESTYPEID = "restypeid";
     public static String XML_OBJID = "objid";
     public static String XML_CONTENTID = "contentid";
     public static String XML_SPECIALITY = "speciality";
     
     public static final String GET_CARDS ="getmachcards";   
     public static final String GET_CONTENTS ="getmachcontents";
     public static final String DEL_OBJS ="deleteobjs";
     public static final String DEL_CONTENTS ="deletecontents";
	 /**
	  * Created by getDAO on first use and reused for every later action handled by this instance.
	  */
	 private MachcardDAO pubDao = null;

	@Override
	public void processBuiz() throws AppException, XMLDocException {
		Node mainNode = null;
		 mainNode = getInputContent("objectaction",false);
		 // instanceof is false for null, so a missing or non-element input leaves the output
		 // unset.
		 if (mainNode instanceof Element)
		 {
			 Element mainElement = (Element) mainNode;
			  // The name and ids are first read from the first action child. Every pass of the
			  // loop below reads them again from its own action element.
			  Element eAction = XMLDocUtils.getChild(mainElement,XML_ACTION, false);
			  String strActionName = XMLDocUtils.getAttributeAsString(eAction,XML_RELANAME, false);
			  
			  String strSpeId = XMLDocUtils.getAttributeAsString(eAction,XML_SPECIALITY, false);
			  String strObjId = XMLDocUtils.getAttributeAsString(eAction,XML_OBJID, false);
			  String strContentId = XMLDocUtils.getAttributeAsString(eAction,XML_CONTENTID, false);

			  Element eRelation = XMLDocUtils.getChild(mainElement,XML_RELATION, false);
			  String strRelName = XMLDocUtils.getAttributeAsString(eRelation,XML_RELANAME, false);
			  String strObjId2 = XMLDocUtils.getAttributeAsString(eRelation,XML_OBJID, false);
			  String strRelResId = XMLDocUtils.getAttributeAsString(eRelation,XML_RESID, false);
			  String strRelResTypeId = XMLDocUtils.getAttributeAsString(eRelation,XML_RESTYPEID, false);
			  
			  // Matches every descendant named action in document order, not only direct children,
			  // so actions nested deeper are processed too.
			  NodeList actionElementsList = mainElement.getElementsByTagName(XML_ACTION);
			 
			  // Shared by all actions: two lookup actions append two result lists under this
			  // single element, and each setOutputContent call passes the same element.
			  Element eMachObj = getDOM().createElement(XML_PUBOBJ);
			        
			  for (int i=0; i <= actionElementsList.getLength(); i++) 
			  {
					// item returns null once i reaches the length, so the null check skips the
					// final pass.
					Node actionNode = actionElementsList.item(i);
					if (actionNode != null) 
					{
					   eAction = (Element) actionNode;
					   strActionName = XMLDocUtils.getAttributeAsString(eAction,XML_RELANAME, false);
					   strSpeId = XMLDocUtils.getAttributeAsString(eAction,XML_SPECIALITY, false);
					   strObjId = XMLDocUtils.getAttributeAsString(eAction,XML_OBJID, false);
					   strContentId = XMLDocUtils.getAttributeAsString(eAction,XML_CONTENTID, false);
					   MachcardDAO dao = this.getDAO();
					   try
					   {
						   // Names match ignoring case, so GetMachCards works; a name matching
						   // none of the four does nothing.
						   if (strActionName.equalsIgnoreCase(GET_CARDS))
					       {
						      	 // An empty speciality lists every undeleted card; any other value
						      	 // must parse as an integer in the DAO.
						      	 MachcardModel[]  machcards = dao.getMechcards(strSpeId);
					       	     eMachObj.appendChild((new MachcardModel()).toDOM(getDOM(),machcards));
								 setOutputContent(eMachObj);
							
						   }
						   else if (strActionName.equalsIgnoreCase(GET_CONTENTS))
					       {
						      	 MachContentModel[]  machcontents = dao.getMachcontents(strObjId);
					       	     eMachObj.appendChild((new MachContentModel()).toDOM(getDOM(),machcontents));
								 setOutputContent(eMachObj);
					       }
						   else if (strActionName.equalsIgnoreCase(DEL_OBJS))
					       {
					       	    if(strObjId!="")
					       	    {
						       	    dao.deleteMachcard(strObjId);
					       	    }
					       }
						   else if (strActionName.equalsIgnoreCase(DEL_CONTENTS))
					       {
					       	    if(strObjId!="")
					       	    {
					       	    	// The card id comes from objid, and an empty contentid marks
					       	    	// every content of that card deleted.
					       	    	dao.deleteMachContent(strObjId,strContentId);
					       	    }
					       }
					   }
					   catch(Exception e)
					   {
						   // Only the message survives; the original exception type and stack
						   // trace are dropped.
						   throw new AppException(e.getMessage());
					   }
				  }
			  }
		 }
	}

	private MachcardDAO getDAO() throws DAOSysException {
		if (pubDao == null) {
			pubDao = MachcardDAOFactory.getDAO();
		}
		return pubDao;
	}

}
