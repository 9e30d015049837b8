/*
 * Fills in the database details of a tree of resource objects sent in the input and returns the
 * enriched tree. processBuiz walks every descendant of the first input node in breadth-first order
 * and calls AppendDetail on each one. AppendDetail maps the object's numeric Type to a table,
 * builds a DynamicDAO query from that type's property list, and copies the values it returns onto
 * the element as attributes. Property lists come from PUB_OBJECT_PROPERTY through GetObjProp and
 * are cached for each type in a static map. The result is wrapped with an ErrorFlag, whose value
 * is 0 on success and -1 after an AppException.
 */
package com.talletia.resmaster.pipeline.business;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class QueryResDetail extends BuizLogicHandler implements
		PipeLineConstants
{
	/**
	 * Maps a resource type string to its list of property maps. It is static, so all instances
	 * share it. Entries are only ever added, so a type is queried at most once unless two first
	 * lookups overlap.
	 */
	private static Map mObjProp = Collections.synchronizedMap(new HashMap());

	public QueryResDetail()
	{
		super();
	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see com.talletia.resmaster.system.handlers.BuizLogicHandler#processBuiz()
	 */
	public void processBuiz() throws XMLDocException
	{
		// This work queue grows while it is being read: each processed element adds its children,
		// so the index loop reaches every descendant level by level.
		List todo = Collections.synchronizedList(new LinkedList());
		int iErrorFlag = 0;
		// The default description with flag 0; it is replaced only when an AppException is caught.
		String sError = outdoors_error20;
		Element elInput = null;
		try
		{
			//只处理第一个子节点对应的对象
			elInput = (Element) this.getInputContent().getFirstChild();
			NodeList nlChild = elInput.getChildNodes();
			for (int i = 0; i < nlChild.getLength(); i++)
			{
				todo.add((Element) nlChild.item(i));
			}
			this.getDOM();
			// The size is read again on each pass, which is what lets the children added below be
			// visited. The first node itself is never passed to AppendDetail, only its
			// descendants.
			for (int i = 0; i < todo.size(); i++)
			{
				Element elObj = (Element) todo.get(i);
				this.AppendDetail(elObj);
				NodeList nlSubNode = elObj.getChildNodes();
				for (int j = 0; j < nlSubNode.getLength(); j++)
				{
					// Children are read after AppendDetail runs, so a Temp child that AppendDetail
					// inserts is queued and looked up like any other object.
					todo.add((Element) nlSubNode.item(j));
				}
			}
		}
		catch (AppException ae)
		{
			// Processing stops at the first failing object. The objects already enriched keep
			// their new attributes and are still returned in Data.
			iErrorFlag = -1;
			sError = ae.getMessage();
		}
		Document doc = this.getDOM();
		Element rootNode = doc.createElement("Outputs");
		Element elOutput = doc.createElement("Output");
		rootNode.appendChild(elOutput);
		// ErrorFlag
		Element elErr = doc.createElement("ErrorFlag");
		elOutput.appendChild(elErr);
		elErr.setAttribute("Value", String.valueOf(iErrorFlag));
		elErr.setAttribute("Description", sError);
		// Content
		Element elData = doc.createElement("Data");
		elOutput.appendChild(elData);
		// The input node, now carrying the added attributes, is moved into Data, so the output
		// echoes the caller's tree.
		elData.appendChild(elInput);
		this.setOutputContent(rootNode);
	}

	/**
	 * 
	 * @param elObj
	 *            Element
	 */
	private void AppendDetail(Element elObj) throws XMLDocException,
			AppException
	{
		// Throws NumberFormatException, which processBuiz does not catch, when Type is not an
		// integer. A type with no matching case leaves the Table without a Name.
		Document doc = this.getDOM();
		String sResType = elObj.getAttribute("Type");
		String sResId = elObj.getAttribute("Id");
		Element elGet = null;
		Element elFields = null;
		Element elField = null;
		elGet = doc.createElement("Table");
		switch (Integer.parseInt(sResType))
		{
		case CONST_OBJECT_STAYPOINT:
			elGet.setAttribute("Name", "PIP_STAYPOINT");
			break;
		case CONST_OBJECT_PIPEHOLE_GROUP:
			elGet.setAttribute("Name", "PIP_PIPE_GROUP");
			break;
		case CONST_OBJECT_PIPEHOLE:
			elGet.setAttribute("Name", "PIP_PIPEHOLE");
			break;
		case CONST_OBJECT_PIP_LINE:
			elGet.setAttribute("Name", "PIP_LINE");
			break;
		case CONST_OBJECT_LINESEAT:
			elGet.setAttribute("Name", "PIP_LINE_SEAT");
			break;
		case CONST_OBJECT_SUBHOLE:
			elGet.setAttribute("Name", "PIP_SUB_HOLE");
			break;
		case CONST_OBJECT_MAN_HOLE:
			elGet.setAttribute("Name", "PIP_HOLE");
			break;
		case CONST_OBJECT_PIPE_SECT:
			elGet.setAttribute("Name", "PIP_PIPE_SECT");
			break;
		case CONST_OBJECT_LINESEAT_CARRY:
			elGet.setAttribute("Name", "PIP_LINE_SEAT_CARRY");
			break;
		case CONST_OBJECT_OCCUPANCY:
			elGet.setAttribute("Name", "PIP_OCCUPY");
			break;
		case CONST_OBJECT_PIP_GATE:
			elGet.setAttribute("Name", "PIP_GATE");
		}
		
		elFields = doc.createElement("Fields");
		elGet.appendChild(elFields);
		
		// Properties with an empty FIELD_UPDATE_NAME are skipped. A key property gets the object's
		// Id with an "=" condition and Output "N", so it acts as the WHERE filter. Every other
		// property is a column to return.
		List lstProp = this.GetObjProp(sResType);
		for (int i = 0; i < lstProp.size(); i++)
		{
			Map mFItem = (Map)lstProp.get(i);
			String sUpdateName = mFItem.get("FIELD_UPDATE_NAME").toString();
			if (sUpdateName.length() == 0)
			{
				continue;
			}
			elField = doc.createElement("Field");
			elFields.appendChild(elField);
			
			elField.setAttribute("Name", sUpdateName);
			if(mFItem.get("IS_KEYFIELD").equals("1"))
			{
				elField.setAttribute("Value", sResId);
				elField.setAttribute("Type", "java.lang.String");
				elField.setAttribute("Condition", "=");
				elField.setAttribute("Output", "N");
			}
		}
		// The first child of the result is a status: Value -1 carries an error Description and 0
		// raises outdoors_error26. Any other value means the last child holds the rows.
		Element e = DynamicDAO.QueryModel(elGet, doc);
		Element eRet = (Element) e.getFirstChild();
		if(eRet.getAttribute("Value").equals("-1"))
		{
			throw new AppException(eRet.getAttribute("Description"));			
		}
		else if(eRet.getAttribute("Value").equals("0"))
		{
			throw new AppException(outdoors_error26);
		}
		eRet = (Element)e.getLastChild();
		NodeList nlRow = eRet.getChildNodes();
		for (int i = 0; i < nlRow.getLength(); i++)
		{
			NodeList nlCol = ((Element) nlRow.item(i)).getChildNodes();
			for (int j = 0; j < nlCol.getLength(); j++)
			{
				eRet = (Element) nlCol.item(j);
				String sName = eRet.getAttribute("Name");
				String sValue = eRet.getAttribute("Value");
				// Empty column values are skipped, so they never overwrite an attribute the caller
				// already sent.
				if(sValue.equals(""))
				{
					continue;
				}
				else
				{
					elObj.setAttribute(sName, sValue);
				}
			}
			Element elPipeline = null;
			// After the columns are copied, some types get extra attributes made of a literal
			// marker prefix and a column name.
			switch (Integer.parseInt(sResType))
			{
				case CONST_OBJECT_PIPEHOLE_GROUP:
					elObj.setAttribute("PIPE_SECT_ID", "???" + "PIPE_SECT_ID");
					break;
				case CONST_OBJECT_PIPEHOLE:
					elObj.setAttribute("PIPE_SECT_ID", "???" + "PIPE_SECT_ID");
					elObj.setAttribute("PIPE_GP_ID", "???" + "PIPE_GP_ID");
					break;
				case CONST_OBJECT_SUBHOLE:
					elObj.setAttribute("SUB_HOLE_ID", "***" + "PIPELINE_ID");
					elObj.setAttribute("PIPEHOLE_ID", "???" + "EQUIPMENT_ID");
					break;
				case CONST_OBJECT_OCCUPANCY:
					String sPipelineType = elObj.getAttribute("PIPELINE_TYPE_ID");
					// For PIPELINE_TYPE_ID 505, a Temp child is placed first. Its Type and Id come
					// from this row, so the traversal will look up the linked pipeline next.
					if (sPipelineType.equals("505"))
					{
						elPipeline = doc.createElement("Temp");
						Element fc = (Element) elObj.getFirstChild();
						if (fc == null)
						{
							elObj.appendChild(elPipeline);
						}
						else
						{
							elObj.insertBefore(elPipeline, fc);
						}
						elPipeline.setAttribute("Type", sPipelineType);
						elPipeline.setAttribute("Id", elObj
								.getAttribute("PIPELINE_ID"));
					}
					elObj.setAttribute("EQUIPMENT_ID", "???"
							+ "PIPEHOLE_ID||LINE_SEAT_ID||PIPELINE_ID");
					break;
				case CONST_OBJECT_LINESEAT:
					elObj.setAttribute("STAYPOINT_ID", "???" + "STAYPOINT_ID");
					elObj.setAttribute("LINE_SEAT_CARRY_ID", "???" + "LINE_SEAT_CARRY_ID");
					break;
				case CONST_OBJECT_LINESEAT_CARRY:
					elObj.setAttribute("STAYPOINT_ID", "???" + "STAYPOINT_ID");
					break;
			}
			// Id is removed once a row is applied, so the returned element carries the database
			// columns but not the lookup key.
			elObj.removeAttribute("Id");
		}
	}

	/**
	 * 获得制定类型的对象属性
	 * 
	 * @param sType
	 *            String
	 * @return List
	 * @throws XMLDocException
	 * @throws AppException
	 */
	List GetObjProp(String sType) throws XMLDocException,
			AppException
	{
		// A cache hit returns the shared list itself, so callers must not change it.
		Object oProp = mObjProp.get(sType);
		if(oProp != null)
		{
			return (List)oProp;
		}
		Document doc = this.getDOM();
		Element elProp = null;
		Element elFields = null;
		Element elField = null;
		// The query filters on RES_TYPE_ID, which is marked Output "N", and returns four columns:
		// PROPERTY_ID, FIELD_UPDATE_NAME, IS_KEYFIELD and FIELD_UPDATE_TYPE.
		elProp = doc.createElement("Table");
		elProp.setAttribute("Name", "PUB_OBJECT_PROPERTY");
		elFields = doc.createElement("Fields");
		elProp.appendChild(elFields);
		elField = doc.createElement("Field");
		elFields.appendChild(elField);
		elField.setAttribute("Name", "RES_TYPE_ID");
		elField.setAttribute("Value", sType);
		elField.setAttribute("Type", "java.lang.String");
		elField.setAttribute("Condition", "=");
		elField.setAttribute("Output", "N");
		elField = doc.createElement("Field");
		elFields.appendChild(elField);
		elField.setAttribute("Name", "PROPERTY_ID");
		elField = doc.createElement("Field");
		elFields.appendChild(elField);
		elField.setAttribute("Name", "FIELD_UPDATE_NAME");
		elField = doc.createElement("Field");
		elFields.appendChild(elField);
		elField.setAttribute("Name", "IS_KEYFIELD");
		elField = doc.createElement("Field");
		elFields.appendChild(elField);
		elField.setAttribute("Name", "FIELD_UPDATE_TYPE");
		Element e = DynamicDAO.QueryModel(elProp, doc);
		Element eRet = (Element) e.getFirstChild();
		// A status of -1 or 0 throws before anything is cached, so a failed type is queried again
		// on the next call.
		if(eRet.getAttribute("Value").equals("-1"))
		{
			throw new AppException(eRet.getAttribute("Description"));			
		}
		else if(eRet.getAttribute("Value").equals("0"))
		{
			throw new AppException(outdoors_error27);
		}
		eRet = (Element)e.getLastChild();
		List lObjProp = Collections.synchronizedList(new LinkedList());
		NodeList nlRow = eRet.getChildNodes();
		// Each result row becomes one map from column Name to Value; AppendDetail reads
		// FIELD_UPDATE_NAME and IS_KEYFIELD from it.
		for (int i = 0; i < nlRow.getLength(); i++)
		{
			NodeList nlCol = ((Element) nlRow.item(i)).getChildNodes();
			Map mProp = Collections.synchronizedMap(new HashMap());
			for (int j = 0; j < nlCol.getLength(); j++)
			{
				eRet = (Element) nlCol.item(j);
				mProp.put(eRet.getAttribute("Name"), eRet.getAttribute("Value"));
				
			}
			lObjProp.add(mProp);
		}
		
		mObjProp.put(sType, lObjProp);
		return lObjProp;
	}

	/**
	 * @param args
	 */
	public static void main(String[] args)
	{
		String saa = "<?xml version=\"1.0\" encoding=\"gb2312\"?><Obj Type=\"7\"><Obj Type=\"501\" Id=\"000105010000000000006746\" Description=\"\u6491\u70b91\"></Obj></Obj>";
		String sbb = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Operation Type=\"True\" Staffid=\"11\" Machineip=\"10.42.34.34\"><Obj Type=\"A\"><Obj Type=\"503\" Id=\"000105030000000001260282\" Description=\"1\" PROPERTY_ID=\"none\"><Obj Type=\"509\" Id=\"000105090000000000340525\" Description=\"1\"/></Obj></Obj></Operation>";
		
		try
		{
			QueryResDetail test=new QueryResDetail();
			DOMDataBusImpl dpi=new DOMDataBusImpl(sbb);
			test.init(dpi,null,null);
			test.processBuiz();
			System.out.println(dpi.outputToXML());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}

}
