/*
 * Builds the full resource-type tree and returns it as a resrelationpath element. The constructor
 * creates the tree with a fixed root model. processBuiz calls buildResTree, which hangs every
 * speciality under that root and every resource type of a speciality under that speciality.
 * convertDataToDOM then serializes the tree into the response. The tree lives in the totalResPath
 * field, so it is filled and read on the same instance, and the input content is never read.
 */
package com.talletia.resmaster.system.business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.model.ResrelationPath;
import com.talletia.resmaster.system.model.ResrelationPathModel;
import com.talletia.resmaster.system.restype.dao.RestypeDAO;
import com.talletia.resmaster.system.restype.dao.RestypeDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p> Title:获取全量资源关系树对象的业务逻辑处理</p>
 */

public class GetTotalResTree extends BuizLogicHandler {

    private static String XML_RELATIONPATH  = "resrelationpath";
    private static String XML_PATHID        = "pathid";
    
    /**
     * Tree shared by buildResTree and convertDataToDOM; it is created with its root in the
     * constructor.
     */
    private ResrelationPath totalResPath;
    
    private RestypeDAO resTypeDAO;
    
    public GetTotalResTree() {
        // The root model's label comes from the system message resource; the other constructor
        // arguments are fixed values.
        totalResPath = new ResrelationPath(0);
        ResrelationPathModel rootParent =
            new ResrelationPathModel(8841,
            MessageManagerImpl.getSystemResource().getMessage("system_message009"),
            "1", "4", "1");
        totalResPath.addPathContent(rootParent);
    }
    
    
    
    public void processBuiz() throws AppException, XMLDocException {
        Debug.println("begin GetTotalResTree processBuiz:");
        
        Document doc                  = getDOM();
        ResrelationPathModel tmpModel = null;
        
        //结果按照约定的Node返回
        Element response = doc.createElement(XML_RELATIONPATH);
        // pathid "0" marks success. On failure it is replaced by the exception message, so callers
        // tell the two cases apart by this attribute alone.
        response.setAttribute(XML_PATHID, "0");

        try {
            buildResTree(); 
            convertDataToDOM(response);
        } catch(Exception e) {
            response.setAttribute(XML_PATHID, e.getMessage());
        }

        Debug.println("end GetTotalResTree processBuiz:");
        
        //结果按照约定的Node返回
        setOutputContent(response);
    }
    
    /**
     * The tree has two levels only: each speciality becomes a child of the root, and each resource
     * type returned for that speciality's id becomes a child of its node. Example: two
     * specialities with three and zero types give a root with two children, the first holding
     * three leaves. Each speciality costs one extra DAO query.
     */
    private void buildResTree() throws DBFinderException {
        RestypeDAO dao = getDAO();
        DefaultMutableTreeNode rootNode = totalResPath.getResrelationPath();
        Collection specialities = dao.findAllSpeciality();
        for (Iterator iterator = specialities.iterator();
            iterator.hasNext();) { 
            // Both DAO collections are cast to ResrelationPathModel without checking.
            ResrelationPathModel resPath = (ResrelationPathModel)iterator.next();
            int specialityId = resPath.getResTypeId();
            DefaultMutableTreeNode speciality = 
                totalResPath.addPathContent(rootNode, resPath);
           
            Collection resTypes = dao.findResTypeBySpecialityForTree(specialityId);
            for (Iterator iterator_ = resTypes.iterator();
                iterator_.hasNext();) {
                ResrelationPathModel resPath_ = (ResrelationPathModel)iterator_.next();
                totalResPath.addPathContent(speciality, resPath_);
            } 
        }        
    }

    private void convertDataToDOM(Element responseNode) throws XMLDocException {
        Document doc = getDOM();
        // Serializes the tree, starting from its root node, into the given response element.
        ResrelationPath.toDOM(totalResPath.getResrelationPath(), doc, responseNode);
    }
    
    
	/**
	 * Creates the DAO on first use and reuses it for later calls on this handler.
	 */
	private RestypeDAO getDAO() throws DAOSysException{
        if(resTypeDAO == null)
            resTypeDAO = RestypeDAOFactory.getDAO();
        return resTypeDAO;
    }



    /**
     * Sample run; processBuiz ignores the action in this input.
     */
    public static void main(String args[]){
		
		try{
			String xmlString = "<objectaction>"
				+   "<action restypeid=\"3501\" />"
				+ "</objectaction>";
			
			GetTotalResTree dropItems = new GetTotalResTree();
			DOMDataBusImpl busImpl = new DOMDataBusImpl(xmlString);
			dropItems.init(busImpl, null, null);						
			dropItems.processBuiz();
			
			System.out.println(busImpl.outputToXML());

		} catch(Exception exception){
			exception.printStackTrace();
		}
	}
}
