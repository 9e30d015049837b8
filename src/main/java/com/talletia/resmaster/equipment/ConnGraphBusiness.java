/*
 * Builds a connection graph for a resource. It reads the type, object id, view type and relation
 * path from the request and loads the relation tree through ResrelationDAO. The tree is then
 * turned into XML, parsed into EQPGraphModel objects and rendered as DOM output.
 */
package com.talletia.resmaster.equipment;

import com.talletia.resmaster.equipment.dealxml.ParseXML;
import com.talletia.resmaster.equipment.model.EQPGraphModel;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.model.ResrelationData;
import com.talletia.resmaster.system.model.ResrelationPath;
import com.talletia.resmaster.system.resrelation.dao.ResrelationDAO;
import com.talletia.resmaster.system.resrelation.dao.ResrelationDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ConnGraphBusiness extends BuizLogicHandler
{
  
  public void processBuiz()
    throws AppException,XMLDocException
  {
    
    //Get the input content
    Node reqNode = getInputContent("objectaction",false);
      if(reqNode instanceof Element)
        {
          Element reqEle = (Element)reqNode;
          Element actionEle = XMLDocUtils.getChild(reqEle, "action", false);
          int resTypeId     = XMLDocUtils.getAttributeAsInt(actionEle,"restypeid",false);
          String resObjectId = XMLDocUtils.getAttributeAsString(actionEle,"resobjectid",false);
          int viewType  = XMLDocUtils.getAttributeAsInt(actionEle,"viewtype",false);
          
          Element resPathELe = XMLDocUtils.getChild(reqEle,"resrelationpath",false);
          
          EQPGraphModel[] eqpMod = null;
          
          try
            {
              ResrelationDAO connDAO = ResrelationDAOFactory.getDAO();
                
              ResrelationData resData = null;
              // 1 获取关系树的相关信息
              ResrelationPath resPath = ResrelationPath.fromXML(  XMLDocUtils.toXML( resPathELe , null , null )  );
              
              // An empty resobjectid loads the top-level objects of resTypeId. Any other id loads
              // that object's children along resPath, which is parsed above in both cases.
              if(resObjectId.equals("")){
                  resData = connDAO.getResObject( "0" , -1 , resTypeId , "" , true  );
              }
              else {
                  
                  resData = connDAO.getChildResObject( "0" , -1 , resTypeId,
                          resObjectId , resPath , true );
              }
              
              // 2 将关系树转换成XML
              String dataXML = ResrelationData.toXML( resData );
              // The tree reaches ParseXML as XML text, so the graph model depends only on the
              // format ResrelationData.toXML writes.
              eqpMod = new ParseXML().parseXMLtoGraph(dataXML);
              Node graphELe = null;
              
              if(viewType == 1){
                  graphELe = eqpMod[0].toDOM_e( getDOM() , eqpMod );
              }
              else {
                  graphELe = eqpMod[0].toDOM( getDOM() , eqpMod );
              }
              
              setOutputContent(graphELe);
          }
          catch(Exception e)
            {
              // Any failure is rethrown as DAOSysException carrying only the message.
              throw new DAOSysException(e.getMessage());
            }
          
        }
  }
  
}
