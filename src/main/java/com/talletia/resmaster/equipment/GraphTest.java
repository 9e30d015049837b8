/*
 * Only calls TemplateDAOFactory.getDAO() and discards the returned DAO.
 */
package com.talletia.resmaster.equipment;

import com.talletia.resmaster.equipment.template.dao.TemplateDAOFactory;

public class GraphTest
{
  public void Test()
  {
      
      TemplateDAOFactory.getDAO();
      
  }
}
