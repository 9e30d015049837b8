/*
 * Serves template and icon requests selected by the lowercase action attribute "name", compared
 * ignoring case. gettemplate chooses unit or user template rows by temptype. getimageinfo loads
 * one icon by imageid, geticonlist lists icons by imagetype, and setimageinfo stores an icon
 * element. The read branches append a model DOM under a "template" element and set it as output,
 * while setimageinfo sets no output. Every exception in the dispatch, including a DAO failure or a
 * null or empty result, is rethrown as DAOSysException carrying only the message.
 */
package com.talletia.resmaster.equipment;

import com.talletia.resmaster.equipment.model.TempIconModel;
import com.talletia.resmaster.equipment.model.TempUnitModel;
import com.talletia.resmaster.equipment.template.dao.TemplateDAO;
import com.talletia.resmaster.equipment.template.dao.TemplateDAOFactory;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.EqpConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TemplateBusiness extends BuizLogicHandler {

	public void processBuiz() throws AppException, XMLDocException{
		Node contentNode = getInputContent("objectaction", false);
		if(contentNode instanceof Element){
			Element action = XMLDocUtils.getChild((Element)contentNode,"action",false);
			String name = XMLDocUtils.getAttributeAsString(action,"name",false);
			String restypeid = XMLDocUtils.getAttributeAsString(action,"restypeid",false);
			String temptype = XMLDocUtils.getAttributeAsString(action, "temptype", false);
			String imageid = XMLDocUtils.getAttributeAsString(action, "imageid", false);
			String imagetype = XMLDocUtils.getAttributeAsString(action, "imagetype", false);
			// Output is created up front; a name that matches no branch leaves the output content
			// unset.
			Element output = getDOM().createElement("template");
			try{
				TemplateDAO dao = TemplateDAOFactory.getDAO();
				if(name.equalsIgnoreCase("gettemplate")){
					//取框面板模板信息
					TempUnitModel[] tempUnits = null;
					TempUnitModel[] tempUsers = null;
					// A missing or non-numeric temptype throws NumberFormatException, which is
					// turned into DAOSysException below. A value other than 0 or 1 sets no output.
					switch(Integer.parseInt(temptype)){
						case 0 : {
							tempUnits = dao.getTempUnit(restypeid);
							output.appendChild(new TempUnitModel().toDOM(getDOM(), tempUnits));
							setOutputContent(output);
							break;
						}
						case 1 : {
							tempUsers = dao.getTempUser(restypeid);
							output.appendChild(new TempUnitModel().toDOM(getDOM(), tempUsers));
							setOutputContent(output);
							break;
						}
						default: break;
					}
					
				} else if(name.equalsIgnoreCase("getimageinfo")){
					//根据视图Id取对应的图元信息
					TempIconModel temp = dao.getGraphfromDB(imageid);
					// A missing icon becomes an exception with msg_error35, so the caller gets
					// DAOSysException rather than an empty template.
					if(temp == null)
						throw new Exception(EqpConstants.msg_error35);
					output.appendChild(new TempIconModel().toDOM(getDOM(), temp));
					setOutputContent(output);
				} else if(name.equalsIgnoreCase("geticonlist")){
					//取图元列表（根据imagetype）
					TempIconModel[] temp = dao.getIconList(imagetype);
					output.appendChild(new TempIconModel().toListDOM(getDOM(), temp));
					setOutputContent(output);
				} else if(name.equalsIgnoreCase("setimageinfo")){
					//存图元
					Element icon = XMLDocUtils.getChild(action, "icon", false);
					// The icon's attributes go into the model, and the whole icon element is
					// serialized as XML and passed alongside it.
					String icoid=icon.getAttribute("imageid");
					String icodesc=icon.getAttribute("imagedesc");
					String icotype =icon.getAttribute("imagetype");
					TempIconModel model = new TempIconModel(icoid,icodesc,icotype,null);
					
					String result = dao.setGraphtoDB(model, XMLDocUtils.toXML(icon,null,null));
					// An empty result string from the save is treated as failure, reported with
					// msg_error36.
					if(result.equals(""))
						throw new Exception(EqpConstants.msg_error36);
				}
			}catch(Exception e){
				// Only the message survives; the original exception type is not kept in the
				// rethrown exception.
				throw new DAOSysException(e.getMessage());
			}
		}
	} 
	
}
