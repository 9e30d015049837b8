package com.talletia.resmaster.system.model;

import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TempletPath
{
    /**
     * The null DTD ids are passed to XMLDocUtils.toXML, and VALIDATING is the validation flag
     * passed to XMLDocUtils.fromXML.
     */
    public static final String DTD_PUBLIC_ID = null;
    public static final String DTD_SYSTEM_ID = null;
    public static final boolean VALIDATING = false;
    
    public static final String XML_RESTEMPLET = "restemplet";
    public static final String XML_INSTANCEID = "instanceid";
    public static final String XML_TEMPLET = "templet";
    public static final String XML_SERIALID = "serialid";
    public static final String XML_TEMPLETID = "templetid";
    public static final String XML_TEMPLETDESC = "templetdesc";
    public static final String XML_RESTYPEID = "restypeid";
    public static final String XML_TEMPLETCOUNT = "templetcount";
    public static final String XML_A_POS_X = "a_pos_x";
    public static final String XML_A_POS_Y = "a_pos_y";
    public static final String XML_Z_POS_X = "z_pos_x";
    public static final String XML_Z_POS_Y = "z_pos_y";
    public static final String XML_WIDTH = "width";
    public static final String XML_HEIGHT = "height";
    public static final String XML_GRAPHID = "graphid";
    public static final String XML_ROWNUM = "rownum";
    public static final String XML_COLNUM = "colnum";
    /**
     * The position attribute carries the model's serialNO, and fromDOM reads it back into
     * serialNO.
     */
    public static final String XML_POSITION = "position";
    public static final String XML_ARRANGE_PATTERN_ID = "arrange_pattern_id";
    public static final String XML_MFR_ID = "mfr_id";
    public static final String XML_FUNC_DESC = "func_desc";
    
    private int instanceId = 0;
    /**
     * Set only by the two-argument constructor or from the isNameBuffer attribute in fromXML.
     * toXML does not write it, so a round trip through XML resets it to 0.
     */
    private int isNameBuffer = 0;
    
    /**
     * Root node with no user object. Templets added without a parent become its children, and
     * getTempletPath returns the first of them.
     */
    private DefaultMutableTreeNode templetTree;
	public TempletPath()
	{
		this(0);
	}
	
	public TempletPath(int instanceId)
	{
		this.instanceId = instanceId;
		templetTree = new DefaultMutableTreeNode();
	}
	
	
    public TempletPath(int instanceId,int isNameBuffer)
    {
        this.instanceId = instanceId;
        this.isNameBuffer =isNameBuffer;
        templetTree = new DefaultMutableTreeNode();
    }
	public DefaultMutableTreeNode addTemplet(TempletModel aTempletModel)
	{
		return addTemplet(null, aTempletModel);
	}
	
	/**
	 * Wraps the model in a new node and attaches it; a null parent means the root. The parent is
	 * not checked to belong to this tree. Returns the new node so that children can be added under
	 * it.
	 */
	public DefaultMutableTreeNode addTemplet(DefaultMutableTreeNode aParentTemplet, TempletModel aTempletModel)
	{
		DefaultMutableTreeNode alarmTemplet = new DefaultMutableTreeNode(aTempletModel);
		if (aParentTemplet == null)
		{
			templetTree.add(alarmTemplet);
		}
		else
		{
			aParentTemplet.add(alarmTemplet);
		}
		
		return alarmTemplet;
	}
	
	//返回根相关路径
	public DefaultMutableTreeNode getRootPath()
	{
		return this.templetTree;
	}
	
	/**
	 * DefaultMutableTreeNode.getFirstChild throws NoSuchElementException when no templet has been
	 * added yet. Only this first top-level templet and its descendants are written by toXML.
	 */
	public DefaultMutableTreeNode getTempletPath()
	{
		return (DefaultMutableTreeNode)templetTree.getFirstChild();
	}
	
	public int getInstanceId()
	{
		return this.instanceId;
	}
	
    /**
     * Builds a new document, sets instanceid, writes the first top-level templet subtree under the
     * root element, then attaches that element and returns the text. Top-level templets after the
     * first are not written.
     */
    static public String toXML(TempletPath aTempletPath) throws XMLDocException
    {
		Document doc = XMLDocUtils.createDocument();
		Element element = doc.createElement(XML_RESTEMPLET);
		element.setAttribute(XML_INSTANCEID, String.valueOf(aTempletPath.getInstanceId()));
		//对节点进行递归
		toDOM(aTempletPath.getTempletPath(), doc, element);
		
		doc.appendChild(element);
		return XMLDocUtils.toXML(doc, DTD_PUBLIC_ID, DTD_SYSTEM_ID);
    }
	
    /**
     * Depth-first: the node's model is written and appended to the parent, then each child
     * recurses with the new element as its parent, so the XML nesting mirrors the tree. Each
     * node's user object must be a TempletModel, or the cast throws ClassCastException.
     */
    static private void toDOM(DefaultMutableTreeNode root, Document doc, Node aParentNode) throws XMLDocException
    {
    	Node newNode = toDOM(doc, (TempletModel)root.getUserObject());
    	aParentNode.appendChild(newNode);
    	for (Enumeration e = root.children(); e.hasMoreElements(); )
		{
    		toDOM((DefaultMutableTreeNode)e.nextElement(), doc, newNode);
		}
    }
	
	/**
	 * Writes each scalar field as a string attribute. templetDesc is left out when null, and
	 * mfr_id and func_desc are never written. The property array becomes a child through
	 * MutablePropertyModel in efficient detail mode; with no array an empty data element is added,
	 * which fromDOM reads back as a null array. Example: serialId 3, templetId 7 and width 2.5
	 * give serialid="3", templetid="7" and width="2.5".
	 */
	public static Node toDOM(Document doc, TempletModel aTempletModel) throws XMLDocException
	{
		Element element = doc.createElement(XML_TEMPLET);
		element.setAttribute(XML_SERIALID, String.valueOf(aTempletModel.getSerialId()));
		element.setAttribute(XML_TEMPLETID, String.valueOf(aTempletModel.getTempletId()));
		if(aTempletModel.getTempletDesc()!=null){
			element.setAttribute(XML_TEMPLETDESC, aTempletModel.getTempletDesc());}
		element.setAttribute(XML_RESTYPEID, String.valueOf(aTempletModel.getResTypeId()));
		element.setAttribute(XML_TEMPLETCOUNT, String.valueOf(aTempletModel.getTempletCount()));
		element.setAttribute(XML_A_POS_X, String.valueOf(aTempletModel.getA_Pos_X()));
		
		element.setAttribute(XML_A_POS_Y, String.valueOf(aTempletModel.getA_Pos_Y()));
		element.setAttribute(XML_Z_POS_X, String.valueOf(aTempletModel.getZ_Pos_X()));
		element.setAttribute(XML_Z_POS_Y, String.valueOf(aTempletModel.getZ_Pos_Y()));
		element.setAttribute(XML_WIDTH, String.valueOf(aTempletModel.getWidth()));
		element.setAttribute(XML_HEIGHT, String.valueOf(aTempletModel.getHeight()));
		element.setAttribute(XML_GRAPHID, String.valueOf(aTempletModel.getGraphId()));
		
		element.setAttribute(XML_ROWNUM, String.valueOf(aTempletModel.getRowNum()));
		element.setAttribute(XML_COLNUM, String.valueOf(aTempletModel.getColNum()));
		element.setAttribute(XML_POSITION,String.valueOf(aTempletModel.getSerialNO()));
		element.setAttribute(XML_ARRANGE_PATTERN_ID,String.valueOf(aTempletModel.getArrange_pattern_id()));
		
		if (aTempletModel.getTempletDatas() != null)
		{
			Node propertyNode = MutablePropertyModel.toDOM(doc, aTempletModel.getTempletDatas(), SysConstant.GET_DETAIL_EFFICIENCY);
			element.appendChild(propertyNode);
		}
		else
		{
		    element.appendChild(doc.createElement("data"));	
		}
		
		return element;
	}
	/**
	 * Lighter variant that writes identity, type, coordinates, size, graph id and, when set,
	 * func_desc. It writes no count, row, column, position, arrange pattern or property data.
	 * fromDOM never reads func_desc back.
	 */
	public static Node temp_Comb_toDOM(Document doc, TempletModel aTempletModel) throws XMLDocException
	{
		Element element = doc.createElement(XML_TEMPLET);
		element.setAttribute(XML_SERIALID, String.valueOf(aTempletModel.getSerialId()));
		element.setAttribute(XML_TEMPLETID, String.valueOf(aTempletModel.getTempletId()));
		if(aTempletModel.getTempletDesc()!=null){
			element.setAttribute(XML_TEMPLETDESC, aTempletModel.getTempletDesc());}
		element.setAttribute(XML_RESTYPEID, String.valueOf(aTempletModel.getResTypeId()));
		element.setAttribute(XML_A_POS_X, String.valueOf(aTempletModel.getA_Pos_X()));
		
		element.setAttribute(XML_A_POS_Y, String.valueOf(aTempletModel.getA_Pos_Y()));
		element.setAttribute(XML_Z_POS_X, String.valueOf(aTempletModel.getZ_Pos_X()));
		element.setAttribute(XML_Z_POS_Y, String.valueOf(aTempletModel.getZ_Pos_Y()));
		element.setAttribute(XML_WIDTH, String.valueOf(aTempletModel.getWidth()));
		element.setAttribute(XML_HEIGHT, String.valueOf(aTempletModel.getHeight()));
		element.setAttribute(XML_GRAPHID, String.valueOf(aTempletModel.getGraphId()));
		if(aTempletModel.getFunc_desc()!=null) 
		{
			element.setAttribute(XML_FUNC_DESC, aTempletModel.getFunc_desc());
		}
		return element;
	}
	
	/**
	 * Any root element other than restemplet raises an XMLDocException with a localized message.
	 * The templet child returned by XMLDocUtils.getFirstChild becomes the top-level node under the
	 * root, matching the single subtree that toXML writes.
	 */
	static public TempletPath fromXML(String aXMLDoc) throws XMLDocException
	{
		Document doc = XMLDocUtils.fromXML(aXMLDoc, VALIDATING);
		Element element = doc.getDocumentElement();
		TempletPath templetPath = null;
		
		if (element.getTagName().equals(XML_RESTEMPLET))
		{
			int instanceId = XMLDocUtils.getAttributeAsInt(element, XML_INSTANCEID, 0, true);
			// The attribute name here is a literal, not one of the constants, and toXML never
			// writes it. It is therefore present only in XML built elsewhere.
			int isNameBuffer=XMLDocUtils.getAttributeAsInt(element,"isNameBuffer",0, true);
			templetPath = new TempletPath(instanceId,isNameBuffer);

			Element subElement = XMLDocUtils.getFirstChild(element, XML_TEMPLET, false);
			parseTempletPath(templetPath, templetPath.getRootPath(), subElement);
		}
		else
		{
			throw new XMLDocException(MessageManagerImpl.getSystemResource().getMessage("system_message018"));
		}
		
		return templetPath;
	}
	
	/**
	 * Recursion visits every child node, including text nodes and the data element. fromDOM
	 * returns null for anything that is not a templet element, which ends that branch, so only
	 * nested templet elements become child tree nodes.
	 */
	static private void parseTempletPath(TempletPath aTempletPath, DefaultMutableTreeNode parentTemplet, Node curNode) throws XMLDocException
	{
		TempletModel model = fromDOM(curNode);
		if (model != null)
		{
			DefaultMutableTreeNode templetNode = aTempletPath.addTemplet(parentTemplet, model);
			
			NodeList nodeList = curNode.getChildNodes();
			for (int i = 0; i < nodeList.getLength(); i++)
			{
				parseTempletPath(aTempletPath, templetNode, nodeList.item(i));
			}
		}
	}	
	/**
	 * 
	 * 方法摘要：解析XML字符串，并返回模板对象 <br>
	 * @param curNode
	 * @return 模板对象
	 * @throws XMLDocException
	 */
	static public TempletModel fromDOM(Node curNode) throws XMLDocException
	{
		// Non-element nodes and elements with other names give null rather than an exception;
		// parseTempletPath relies on this to skip them.
		if (curNode.getNodeType() == Node.ELEMENT_NODE && curNode.getNodeName().equals(XML_TEMPLET))
		{
			Element alarmElem = (Element) curNode;
			int serialId = XMLDocUtils.getAttributeAsInt(alarmElem, XML_SERIALID, 0, true);
			// templetid and restypeid use the overload that takes no default value, unlike the
			// other attributes.
			int templetId = XMLDocUtils.getAttributeAsInt(alarmElem, XML_TEMPLETID, false);
			String templetDesc = XMLDocUtils.getAttribute(alarmElem, XML_TEMPLETDESC, true);
			int resTypeId = XMLDocUtils.getAttributeAsInt(alarmElem, XML_RESTYPEID, false);
			int templetCount = XMLDocUtils.getAttributeAsInt(alarmElem, XML_TEMPLETCOUNT, 0, true);
			float a_pos_x = XMLDocUtils.getAttributeAsFloat(alarmElem, XML_A_POS_X, 0, true);
			
			float a_pos_y = XMLDocUtils.getAttributeAsFloat(alarmElem, XML_A_POS_Y, 0, true);
			float z_pos_x = XMLDocUtils.getAttributeAsFloat(alarmElem, XML_Z_POS_X, 0, true);
			float z_pos_y = XMLDocUtils.getAttributeAsFloat(alarmElem, XML_Z_POS_Y, 0, true);
			float width = XMLDocUtils.getAttributeAsFloat(alarmElem, XML_WIDTH, 0, true);
			float height = XMLDocUtils.getAttributeAsFloat(alarmElem, XML_HEIGHT, 0, true);
			
			long graphId = XMLDocUtils.getAttributeAsLong(alarmElem, XML_GRAPHID, 0L, true);
			int rowNum = XMLDocUtils.getAttributeAsInt(alarmElem, XML_ROWNUM, 0, true);
			int colNum = XMLDocUtils.getAttributeAsInt(alarmElem, XML_COLNUM, 0, true);
			int posNO = XMLDocUtils.getAttributeAsInt(alarmElem, XML_POSITION, 0, true);
			int arrPatternId = XMLDocUtils.getAttributeAsInt(alarmElem, XML_ARRANGE_PATTERN_ID, 0, true);
			PropertyModel[] propertyModel = null;
			// getElementsByTagName searches all descendants of data in document order, so every
			// param element becomes one PropertyModel. With no data element, or no params under
			// it, the array stays null.
			Element dataElem = XMLDocUtils.getChild(alarmElem, "data", true);
			if (dataElem != null)
			{
				NodeList paramsList = dataElem.getElementsByTagName("param");
				int length = paramsList.getLength();
				if (length > 0)
				{
					propertyModel = new PropertyModel[length];
					for (int i = 0; i < length; i ++)
					{
						propertyModel[i] = MutablePropertyModel.fromDOM(paramsList.item(i), SysConstant.GET_DETAIL_EFFICIENCY);
					}
				}
			}
			// mfr_id and func_desc are not read, so the rebuilt model has them as 0 and null.
			return new TempletModel(serialId, templetId, templetDesc, resTypeId,
					templetCount, a_pos_x, a_pos_y, z_pos_x, z_pos_y, width, height, 
					graphId, rowNum, colNum, posNO, arrPatternId, propertyModel);
		}
		
		return null;
	}

    public int getIsNameBuffer()
    {
        return isNameBuffer;
    }
}
