package com.talletia.resmaster.equipment.model;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 关联关系Model
 * 
 */
public class PathModel implements Serializable
{
	private String restypeid;

	private String isdisplay;

	private String isresource;

	private String relationtype;
	/**
	 *名称 
	 */
	private String name;
	
	
    private String strwhere; 

	private int level;

	public PathModel()
	{

	}
	

	public PathModel(String restypeid, String isdisplay, String isresource,
        String name, String relationtype, String strwhere)
    {
      
        this.restypeid = restypeid;
	    this.isdisplay =isdisplay; 
	    this.isresource =isresource; 
	    this.relationtype =relationtype;
	    this.name = name; 
	    this.strwhere = strwhere;
	    
    }


	/**
	 * 获取ID
     * @return String
	 */
	public String getId()
	{
		return this.restypeid;
	}


	public void setDisplay(String isdisplay)
	{
		this.isdisplay = isdisplay;
	}


	public void setWhere(String strWhere)
	{
		this.strwhere = strWhere;
	}

	
	public int getLevel()
	{
		return level;
	}


	public void setLevel(int level)
	{
		this.level = level;
	}


	/**
	 * 数组转DOM树
	 * 
	 * @param doc
	 *            Document
	 * @param resTypeArry
	 *            给定资源类型对象数组
	 * @return Node
	 */
	public Node toDOM(Document doc, PathModel[] resTypeArry)
	{

		Element root = doc.createElement("resrelationpath");
		root.setAttribute("pathid", "0");

        Element tmp_parent  =root;

        Element ele;
        // Starting one below the first entry's level makes the first entry always nest under root.
        // An empty array throws here.
        int depth = resTypeArry[0].getLevel()-1;
		for (int i = 0; i < resTypeArry.length; i++)
		{
			ele = doc.createElement("path");
			ele.setAttribute("restypeid", resTypeArry[i].restypeid);
			
			ele.setAttribute("isdisplay", resTypeArry[i].isdisplay);
			
			ele.setAttribute("isresource", resTypeArry[i].isresource);
			
			ele.setAttribute("relationtype", resTypeArry[i].relationtype);
			
			ele.setAttribute("name", resTypeArry[i].name);
			
			// strwhere must not be null or this throws NullPointerException; an empty string
			// leaves out the "where" attribute.
			if(!resTypeArry[i].strwhere.equals(""))
			{
				ele.setAttribute("where", resTypeArry[i].strwhere);
			}
						
			// 层级更深则下挂为子节点，否则回退到同层级节点后挂到其父节点下
			if (depth < resTypeArry[i].getLevel())
			{

				// A deeper level nests under the current node and depth takes that level.
				// E.g. levels 1,2,2,3 give root>1>2 with the second 2 as a sibling, and 3
				// under the second 2.
				tmp_parent.appendChild(ele);

				tmp_parent = ele;
				depth = resTypeArry[i].getLevel();

			}
			else
			{
				// Walk back up to the node at this level, then this entry becomes its sibling
				// and the current node, so a later deeper entry nests under it.
				while (depth > resTypeArry[i].getLevel() && tmp_parent.getParentNode() != root)
				{
					tmp_parent = (Element) tmp_parent.getParentNode();
					depth--;
				}
				tmp_parent.getParentNode().appendChild(ele);
				tmp_parent = ele;
			}
			
		}

		return root;
	}

}
