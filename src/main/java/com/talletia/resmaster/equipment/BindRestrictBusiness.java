/*
 * Handles a bind-restriction check request. The two field groups under the action element are
 * serialised back to XML, parsed into BindPropModel arrays and checked by the DAO. The outcome is
 * written as a restrict element under bindresult. If the input is not an Element, nothing is
 * output.
 */
package com.talletia.resmaster.equipment;

import com.talletia.resmaster.equipment.bindrestrict.dao.BindRestrictDAO;
import com.talletia.resmaster.equipment.bindrestrict.dao.BindRestrictDAOFactory;
import com.talletia.resmaster.equipment.dealxml.ParseXML;
import com.talletia.resmaster.equipment.model.BindPropModel;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class BindRestrictBusiness extends BuizLogicHandler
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
          String actionName = XMLDocUtils.getAttributeAsString(actionEle,"name",false);
          
          Element fields1Ele = XMLDocUtils.getChild(actionEle,"fields1",false);
          Element fields2Ele = XMLDocUtils.getChild(actionEle,"fields2",false);
          
          // 检查捆绑限制，返回检查结果
          BindRestrictDAO connDAO = BindRestrictDAOFactory.getDAO();
          
          try
            {
              Element resultEle = getDOM().createElement("bindresult");
              // Stays 0 when either parsed group is null, so an unparsable group reports result
              // "0" without calling the DAO.
              int ifBind = 0;
              // 将xml中的两组字段解析成实体模型类
              String fields1XML = XMLDocUtils.toXML( fields1Ele , null , null );
              BindPropModel[] fields1 = new ParseXML().parseXMLtoBindRestrict(fields1XML);
              String fields2XML = XMLDocUtils.toXML( fields2Ele , null , null );
              BindPropModel[] fields2 = new ParseXML().parseXMLtoBindRestrict(fields2XML);
              if(fields1 != null && fields2 != null){
                  ifBind = connDAO.BindCheck(fields1, fields2);
              }
              
              Element restrictEle = getDOM().createElement("restrict");
                // Only 0, 1 and 2 pass through; any other code from BindCheck is reported as "0",
                // so a new code needs its own case here.
                switch(ifBind){
                case 0:
                    restrictEle.setAttribute("result","0");
                    break;
                case 1:
                    restrictEle.setAttribute("result","1");
                    break;
                case 2:
                    restrictEle.setAttribute("result","2");
                    break;
                default:
                    restrictEle.setAttribute("result","0");
                }
              resultEle.appendChild(restrictEle);
                setOutputContent( resultEle );
          }
          catch(Exception e)
            {
              // Every failure, including parsing and DAO errors, is rethrown as DAOSysException
              // built from the message alone.
              throw new DAOSysException(e.getMessage());
            }
          
        }
  }
  
}
