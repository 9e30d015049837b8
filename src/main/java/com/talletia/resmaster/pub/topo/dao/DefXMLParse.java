/*
 * Wraps a topology definition as a DOM tree: basic properties are attributes of the root element,
 * and each layer's settings are a nested sqlconfig element whose children describe the next layer
 * down. Either parse or setXMLDoc must run first, since every other method uses the document and
 * root they set. saveSQLConfig walks the tree depth-first and hands each element to the DAO
 * together with its level and the serial the DAO returned for its parent.
 */
package com.talletia.resmaster.pub.topo.dao;

import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.sql.SQLException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 拓扑图定义XML的解析与生成。
 * <p>格式：根元素 topodef 的属性为定义的基本属性（topodefid, rootlayerid, rootlayername,
 * topomaptypeid, haverootres, implmethod, spcalltext, layerlevelcount）；
 * 每个图层的SQL配置为一个 sqlconfig 元素（属性 parent_type, filterqueryid, serial, nodesql,
 * nodeposrule, nodetyperulesql, nodetyperule, linksql, linkwidthrule, linkcolorrule），
 * 下一层的配置为其子 sqlconfig 元素。
 */
public class DefXMLParse
{
	public static final String ROOT_NAME = "topodef";
	public static final String SQLCONFIG_NAME = "sqlconfig";

	private Document doc;
	private Element root;

	/** 解析拓扑图定义XML */
	public void parse(String strXML) throws XMLDocException
	{
		doc = XMLDocUtils.fromXML(strXML, false);
		root = doc.getDocumentElement();
	}

	/** 用给定文档生成拓扑图定义XML（根元素不挂到文档上） */
	public void setXMLDoc(Document doc)
	{
		this.doc = doc;
		// The new root is not appended to the document, so serializing doc alone would leave it
		// out; createSQLConfigNode still attaches children to it.
		root = doc.createElement(ROOT_NAME);
	}

	public Element getRootElement()
	{
		return root;
	}

	public String getBasicProp(String strName)
	{
		return root.getAttribute(strName);
	}

	public void setBasicProp(String strName, String strValue)
	{
		// Null is stored as an empty string, and getAttribute returns an empty string for a
		// missing attribute, so readers can't tell null from unset.
		root.setAttribute(strName, strValue == null ? "" : strValue);
	}

	/** 在 parent（为null时为根元素）下新建一个图层SQL配置元素 */
	public Element createSQLConfigNode(Element parent, String strParentType)
	{
		Element record = doc.createElement(SQLCONFIG_NAME);
		record.setAttribute("parent_type", strParentType == null ? "" : strParentType);
		(parent == null ? root : parent).appendChild(record);
		return record;
	}

	public String getSQLConfig(String strName, Element record)
	{
		return record.getAttribute(strName);
	}

	public void setSQLConfig(String strName, String strValue, Element record)
	{
		record.setAttribute(strName, strValue == null ? "" : strValue);
	}

	/** 逐层保存图层SQL配置：第一层的父序列号为0，下一层的父序列号为上一层保存后的序列号 */
	public void saveSQLConfig(PubTopoDefDaoOracle dao) throws SQLException
	{
		saveSQLConfig(dao, root, 1, 0);
	}

	private void saveSQLConfig(PubTopoDefDaoOracle dao, Element parent, int iLevel, int nParentSerial) throws SQLException
	{
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n instanceof Element && SQLCONFIG_NAME.equals(n.getNodeName()))
			{
				// Each element is saved before its children so that its serial exists to pass
				// down; e.g. children of the root get level 1 and parent serial 0, and their own
				// children get level 2 and the serial just returned.
				int nSerial = dao.saveTopoDefSQLConfig(this, iLevel, (Element) n, nParentSerial);
				saveSQLConfig(dao, (Element) n, iLevel + 1, nSerial);
			}
		}
	}
}
