/*
 * Builds DOM result fragments of the form resultdata/output/... from data the caller already
 * holds. Each static method creates a resultdata element with one output child that carries
 * maintype, subtype and result="true". It then adds either a conclusion flag or a record with an
 * itemcount attribute and one item per collection element. The elements are created from the
 * passed document but never attached to it, so the caller must append the returned resultdata
 * where it belongs. Any Throwable is swallowed: a failure before resultdata exists returns null,
 * and a later failure returns a partly built resultdata.
 */
package com.talletia.resmaster.logic.exc.xmlutil;

import com.talletia.resmaster.logic.exc.common.EXCPubData;

import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EXCXMLUtils
{

	public EXCXMLUtils()
	{

	}

	/**
	 * 构造唯一性验证结果节点　resultdata/output节点
	 * 
	 * @param document
	 *            Document
	 * @param maintype
	 *            String
	 * @param subtype
	 *            String
	 * @param bValidate
	 *            boolean
	 * @return Element
	 */
	public static Element PropertyValueIsUnique(org.w3c.dom.Document document,
			String maintype, String subtype, boolean bValidate)
	{
		org.w3c.dom.Element resultData = null;
		org.w3c.dom.Element output = null;
		org.w3c.dom.Element conclusion = null;

		resultData = null;
		try
		{
			//创建resultdata/output节点
			resultData = document.createElement("resultdata");
			output = document.createElement("output");
			output.setAttribute("maintype", maintype);
			output.setAttribute("subtype", subtype);
			// result is always "true" here whatever bValidate is; only the conclusion's isunique
			// attribute carries the outcome of the check.
			output.setAttribute("result", "true");

			conclusion = document.createElement("conclusion");
			if (bValidate)
			{
				conclusion.setAttribute("isunique", "true");
			}
			else
			{
				conclusion.setAttribute("isunique", "false");
			}
			output.appendChild(conclusion);
			resultData.appendChild(output);
		}
		catch (Throwable ex)
		{

		}
		// A null document throws inside the try and is caught, so the caller gets null instead of
		// an exception.
		return resultData;

	}

	/**
	 * 构造取备选端子列表结果节点　resultdata/output/record/item
	 * 
	 * @param document
	 *            Document
	 * @param maintype
	 *            String
	 * @param subtype
	 *            String
	 * @param recset
	 *            Collection
	 * @return Element
	 */
	public static Element GetValidUserPort(org.w3c.dom.Document document,
			String maintype, String subtype, Collection recset)
	{
		org.w3c.dom.Element resultData = null;
		org.w3c.dom.Element output = null;
		org.w3c.dom.Element record = null;
		org.w3c.dom.Element item = null;
		resultData = null;
		EXCPubData.EXCValidUserPortInfo vuport;
		try
		{
			//创建resultdata/output节点
			resultData = document.createElement("resultdata");
			output = document.createElement("output");
			output.setAttribute("maintype", maintype);
			output.setAttribute("subtype", subtype);
			output.setAttribute("result", "true");

			//resultData/output/recode节点
			record = document.createElement("record");
			// itemcount is the collection size at this point, e.g. three ports give itemcount="3"
			// and three item children in the collection's iteration order; a null recset throws
			// here and an empty resultdata is returned.
			int iCount = recset.toArray().length;
			record.setAttribute("itemcount", Integer.toString(iCount));
			//创建resultData/output/recode/item节点
			for (int i = 0; i < iCount; i++)
			{
				// Each element must be an EXCPubData.EXCValidUserPortInfo; any other type throws
				// ClassCastException, which the catch absorbs before record is attached to output,
				// so the returned resultdata has no output child.
				vuport = (EXCPubData.EXCValidUserPortInfo) recset.toArray()[i];
				item = document.createElement("item");
				item.setAttribute("PortID", vuport.getPortID());
				item.setAttribute("PortNO", vuport.getPortNO());
				item.setAttribute("NodeID", vuport.getNodeID());
				item.setAttribute("NodeName", vuport.getNodeName());
				record.appendChild(item);
			}
			output.appendChild(record);
			resultData.appendChild(output);
		}
		catch (Throwable ex)
		{

		}
		return resultData;
	}

	/**
	 * 构造获取已分配链路列表结果节点 resultdata/output/record/item
	 * 
	 * @param document
	 *            Document
	 * @param maintype
	 *            String
	 * @param subtype
	 *            String
	 * @param recset
	 *            Collection
	 * @return Element
	 */
	public static Element GetTrsCircuitInfo(org.w3c.dom.Document document,
			String maintype, String subtype, Collection recset)
	{
		org.w3c.dom.Element resultData = null;
		org.w3c.dom.Element output = null;
		org.w3c.dom.Element record = null;
		org.w3c.dom.Element item = null;

		resultData = null;
		EXCPubData.EXCTrsCircuitInfo tcInfo;
		try
		{
			//创建resultdata/output节点
			resultData = document.createElement("resultdata"); //resultData
			output = document.createElement("output"); //resultData/output
			output.setAttribute("maintype", maintype);
			output.setAttribute("subtype", subtype);
			output.setAttribute("result", "true");

			//创建resultData/output/recode节点
			record = document.createElement("record"); //resultData/output/recode
			// Same layout as the port list, with every element cast to
			// EXCPubData.EXCTrsCircuitInfo; a failing cast or getter again leaves resultdata
			// without its output child.
			int i = recset.toArray().length;
			record.setAttribute("itemcount", Integer.toString(i));
			//创建resultData/output/recode/item节点
			for (int k = 0; k < i; k++)
			{
				//指定节点的值
				tcInfo = (EXCPubData.EXCTrsCircuitInfo) recset.toArray()[k];
				item = document.createElement("item");

				// Attributes come in three groups: port, terminal and node of the A end, the same
				// six for the Z end, then media, notes and validity.
				item.setAttribute("APortID", tcInfo.getAPortID());
				item.setAttribute("APortNO", tcInfo.getAPortNO());
				item.setAttribute("ATermID", tcInfo.getATermID());
				item.setAttribute("ATermNO", tcInfo.getATermNO());
				item.setAttribute("ANodeID", tcInfo.getANodeID());
				item.setAttribute("ANodeName", tcInfo.getANodeName());

				item.setAttribute("ZPortID", tcInfo.getZPortID());
				item.setAttribute("ZPortNO", tcInfo.getZPortNO());
				item.setAttribute("ZTermID", tcInfo.getZTermID());
				item.setAttribute("ZTermNO", tcInfo.getZTermNO());
				item.setAttribute("ZNodeID", tcInfo.getZNodeID());
				item.setAttribute("ZNodeName", tcInfo.getZNodeName());

				item.setAttribute("MediaID", tcInfo.getMediaID());
				item.setAttribute("MediaNO", tcInfo.getMediaNO());
				item.setAttribute("Notes", tcInfo.getNotes());
				item.setAttribute("IsValid", tcInfo.getIsValid());

				record.appendChild(item);

			}
			output.appendChild(record);
			resultData.appendChild(output);
		}
		catch (Throwable ex)
		{

		}
		return resultData;

	}
}
