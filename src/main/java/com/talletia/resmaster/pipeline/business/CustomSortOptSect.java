/*
 * Stores a user-chosen order for optical sections. The Value attribute of each element under the
 * input's Fields is taken in document order as a section ID, and saveSectSeq gives each listed
 * section its position as SORT_SEQUENCE. On success the output is an ErrorFlag with Value 0.
 */
package com.talletia.resmaster.pipeline.business;

import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 按输入顺序保存光缆段的排序号
 */

public class CustomSortOptSect extends BuizLogicHandler implements PipeLineConstants
{
  /*
   *	读取光缆段ID列表并保存排序
   */
  public void processBuiz() throws AppException, XMLDocException
  {
  	System.out.println("CustomSortOptSect processBuiz...");
    ArrayList aryIds = new ArrayList();

    //获取输入ID列表
    try
    {
    	Node inputContent = getInputContent("Fields",false);
    	NodeList listOptFibers = inputContent.getChildNodes();
      for (int i = 0; i < listOptFibers.getLength(); i++)
      {
      	if (listOptFibers.item(i).getNodeType() != Node.ELEMENT_NODE)
      	  continue;
      	Element curOptFiber = (Element)listOptFibers.item(i);
      	String strId = curOptFiber.getAttribute("Value");
        aryIds.add(strId);
      }
    }
    catch (Exception e)
    {
      // Any error while reading the input, such as a missing Fields element, is replaced by a
      // fixed message, and no update is attempted.
      throw new AppException("微观资源业务状态业务入参不正确！");
    }

    //创建返回报文
    Document dom = getDOM();
    Node mainElement = dom.createElement("Output");

    try
    {
    	//按列表顺序保存排序
    	saveSectSeq(aryIds);
	    

      //创建错误标志元素
      Element errorFlag = dom.createElement("ErrorFlag");
      mainElement.appendChild(errorFlag);
      errorFlag.setAttribute("Value", "0");
      errorFlag.setAttribute("Description", "正确");
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new AppException("保存排序出错！");
    }

    //设置输出内容
    setOutputContent(mainElement);
  }

  //保存排序
 public void saveSectSeq(ArrayList seqIds) throws AppException {
 	SimpleDAO ds=new SimpleDAO();
 	
  	try
  	{
  		for (int i = 0; i < seqIds.size(); i++)
      {
      	String strSecID = (String)seqIds.get(i);
      	// Positions are zero-based, so IDs [X, Y, Z] get SORT_SEQUENCE 0, 1 and 2. Only rows with
      	// DELETE_STATE '0' change, each ID is quoted with embedded quotes doubled, and a duplicate
      	// ID ends with the position of its last occurrence.
      	String sql="UPDATE OPT_OPTICAL_SECT SET SORT_SEQUENCE="+i+" WHERE OPT_SECT_ID='"+strSecID.replace("'", "''")+"' AND DELETE_STATE='0'";
      	ds.executeUpdate(sql);
  		}
  	}
  	catch(Exception ex)
    {
  		ex.printStackTrace();
      throw new AppException(ex.getMessage());
    }
    finally
    {
       // cleanUp runs whether or not an update fails. The first failing update stops the loop, so
       // later IDs are left unchanged.
       ds.cleanUp();
    }
  }

  public static void main(String[] args)
  {

  }
}
