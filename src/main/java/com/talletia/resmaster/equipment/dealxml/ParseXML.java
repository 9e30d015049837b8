/*
 * Turns XML message strings into model objects: graph rows, a byte array, or bind-restriction
 * property models. Each public method parses the text with XMLDocUtils.fromXML, reads the root
 * element and rethrows XMLDocException as DAOSysException. parseXMLtoGraph asks the DAO from
 * ConnEQPDAOFactory for field definitions and uses them to place column values at fixed positions.
 * parseXMLtoImageStream joins hex data from consecutive image elements into one array, and
 * parseXMLtoBindRestrict builds one model per field element; the methods share no state.
 */
package com.talletia.resmaster.equipment.dealxml;

import com.talletia.resmaster.equipment.dao.ConnEQPDAOFactory;
import com.talletia.resmaster.equipment.model.BindPropModel;
import com.talletia.resmaster.equipment.model.EQPGraphModel;
import com.talletia.resmaster.equipment.model.FieldModel;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.EqpConstants;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ParseXML extends AbstractDAOImpl {
	private static final String XML_INSTANCE = "instance";
	private static final String XML_DATA = "data";
	private static final String XML_RESOBJECT = "resobjectid";
	
	/**
	 * Returns one EQPGraphModel per data element under the root. Throws DAOSysException when the
	 * instance child has an empty restypeid or no data rows exist.
	 */
	public EQPGraphModel[] parseXMLtoGraph(String xmlMessage) throws DAOSysException {
		try {

			Document xmlDoc = null;
			Element eqp = null;
			Element instance = null;
			EQPGraphModel[] eqpGraphArr = null;

			xmlDoc = XMLDocUtils.fromXML(xmlMessage, false);
			if (xmlDoc == null) {
				throw new XMLDocException(EqpConstants.msg_error3);
			}

			eqp = xmlDoc.getDocumentElement();
			String restypeid = eqp.getAttribute("restypeid");
			String resobjectid = eqp.getAttribute("resobjectid");

			instance = XMLDocUtils.getChild(eqp, XML_INSTANCE, false);
			// The restypeid used for the field lookup and for every model comes from the instance
			// child and replaces the root's value read above.
			restypeid = instance.getAttribute("restypeid");
			// totalsize can be 0 while rows did come back, so the rows are counted instead.
			if (restypeid.equals("") || eqp.getElementsByTagName(XML_DATA).getLength() == 0) {
				throw new DAOSysException("not record return!");
			}
			// Each field definition links a column name, matched case-insensitively against
			// FIELD_DESCRIPTION, to a buffer index held as text in is_used.
			FieldModel[] temp = ConnEQPDAOFactory.getDAO().getFields(restypeid);

			NodeList nodeList = eqp.getElementsByTagName(XML_DATA);

			List dataList = new ArrayList();
			for (int i = 0; i < nodeList.getLength(); i++) {
				NodeList dataNode = ((Element) nodeList.item(i))
						.getElementsByTagName("column");
				EQPGraphModel EqpModel = null;
				// A new 16-slot buffer is made for each row, so is_used values must parse to
				// 0..15. Slots that no column fills stay null; for example, a matching column
				// whose field has is_used "3" writes its value to buffer[3].
				String[] buffer = new String[16];
				for (int j = 0; j < dataNode.getLength(); j++) {
					Element column = (Element) dataNode.item(j);

					for (int k = 0; k < temp.length; k++) {
						if (column.getAttribute("name").equalsIgnoreCase(
								temp[k].FIELD_DESCRIPTION)) {

							if (!temp[k].is_used.equals("")) {
								String nodeValue = column.getAttribute("value");
								buffer[Integer.parseInt(temp[k].is_used)] = (nodeValue == null) ? " "
										: nodeValue;
							} else {
								buffer[Integer.parseInt(temp[k].is_used)] = " ";
							}
							// The first matching definition wins, and later definitions with the
							// same description are not checked for this column.
							break;
						}
					}
				}
				EqpModel = new EQPGraphModel(restypeid, buffer);
				dataList.add(EqpModel);
			}
			eqpGraphArr = new EQPGraphModel[dataList.size()];
			dataList.toArray(eqpGraphArr);
			return eqpGraphArr;
		} catch (XMLDocException ex) {
			throw new DAOSysException(EqpConstants.msg_error4 + ex.getMessage());
		}
	}
	
	
	/**
	 * Returns null when the declared sizes disagree with the data. Throws DAOSysException when
	 * totalsize is 0, while a non-numeric size escapes as NumberFormatException.
	 */
	public byte[] parseXMLtoImageStream(String xmlMessage) throws DAOSysException {
		try {
			Document xmlDoc = XMLDocUtils.fromXML(xmlMessage, false);

			if (xmlDoc == null) {
				throw new XMLDocException("XML文档格式错误！");
			}

			Element eqp = xmlDoc.getDocumentElement();
			String resobject_id = eqp.getAttribute("id");

			String temp = eqp.getAttribute("totalsize");
			int totalsize = Integer.parseInt(temp);
			if (totalsize == 0)
				throw new DAOSysException("no stream!");
			// the hex pairs of all image elements are part of the message itself
			if (totalsize < 0 || totalsize > xmlMessage.length() / 2) {
				return null;
			}

			// The walk starts at the first image child, and getSibling inside the loop moves to
			// the next one until it returns null.
			Element image = XMLDocUtils.getChild(eqp, "image", false);

			byte[] bufferbuffer= new byte[totalsize];
			char[] hex = new char[2];
			int size = 0;
			int offset = 0;

			// each image element carries "size" bytes as hex pairs in "value"
			while (image != null) {
				temp = image.getAttribute("size");
				size = Integer.parseInt(temp);
				temp = image.getAttribute("value");
				// A chunk is rejected if its size is negative, would run past totalsize from the
				// current offset, or has fewer than 2*size hex characters. For example, totalsize
				// 4, offset 3 and size 2 give 2 > 1, so the method returns null.
				if (size < 0 || size > totalsize - offset || temp.length() / 2 < size) {
					return null;
				}
				
				for (int i = 0; i < size; i++) {
					hex[0] = temp.charAt(2 * i);
					hex[1] = temp.charAt(2 * i + 1);
					// Each pair of characters is read as base 16, so "ff" gives 255, which
					// byteValue narrows to -1.
					int data = Integer.parseInt(String.valueOf(hex), 16);
					bufferbuffer[offset + i] = (new Integer(data))
							.byteValue();
				}
				image = XMLDocUtils.getSibling(image, true);
				offset += size;
			}
			// If the image elements together supply fewer bytes than totalsize, the result is null
			// rather than a partly filled array.
			if (offset != totalsize) {
				return null;
			} else {
				return bufferbuffer;
			}

		} catch (XMLDocException ex) {
			throw new DAOSysException(EqpConstants.msg_error5 + ex.getMessage());
		}
	}
	
	//将装配关系限制的值转换为BindPropModel对象
	public BindPropModel[] parseXMLtoBindRestrict(String xmlDoc) throws DAOSysException{
		Document doc;
		BindPropModel[] boundRestrictProps;
		try {
			doc = XMLDocUtils.fromXML(xmlDoc, false);
			if (doc == null) {
				throw new XMLDocException("XML文档格式错误！");
			}
			Element rootElement=doc.getDocumentElement();
			
			// Only roots named fields1 or fields2 are accepted. restypeid and each field name must
			// be decimal integers, or NumberFormatException escapes uncaught.
			String rootName=rootElement.getNodeName();
			if(!(rootName.equals("fields1") || rootName.equals("fields2"))){
				throw new XMLDocException("XML文档格式错误！");
			}
			
			int restypeid=Integer.parseInt(rootElement.getAttribute("restypeid"));
			
			// getElementsByTagName searches all descendants in document order, not just direct
			// children.
			NodeList fieldsList=rootElement.getElementsByTagName("field");

			BindPropModel bindPropModel = null;
			List boundRestrictList = new ArrayList();

			Element field = null;
			String name = "";
			String value="";
			String displayStyle="";
			for (int i = 0; i < fieldsList.getLength(); i++) {
				field = (Element) fieldsList.item(i);
				name = field.getAttribute("name");
				value = field.getAttribute("value");
				displayStyle=field.getAttribute("displaystyle");

				// The field name becomes the integer property id, and every model shares the
				// root's restypeid.
				bindPropModel = new BindPropModel(Integer.parseInt(name), restypeid, displayStyle, value);
				boundRestrictList.add(bindPropModel);
			}

			boundRestrictProps = new BindPropModel[boundRestrictList.size()];
			boundRestrictList.toArray(boundRestrictProps);
			
			return boundRestrictProps;
		} catch (XMLDocException e) {
			throw new DAOSysException(e.getMessage());
		}
		
	}
	
	/**
	 * Runs parseXMLtoBindRestrict on a literal sample and prints each model's property value.
	 */
	public static void main(String[] args) {
		ParseXML parse=new ParseXML();
		BindPropModel[] models=parse.parseXMLtoBindRestrict("<fields restypeid=\"310\"><field name=\"487\" value=\"000103100000000000001378\" displaystyle=\"1\"/><field name=\"496\" value=\"000103080000000000000421\" displaystyle=\"1\"/></fields>");
		for(int i=0;i<models.length;i++) {
			System.out.println("-----\n"+models[i].getPropertyValue());
		}
	}
}
