package com.talletia.resmaster.pipeline.dataCheckTool.model;

import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

//"关于CablePair基本信息"
public class CablePairModel implements Serializable,PipeLineConstants//关于电缆对基本信息
{
	private String pairID = "";			//string	ID
	private int littlePairNo;	//integer	logic pair no
	private String cableSectNo = "";	//string	cableSect NO
	private String oprStateID;	//string	
	private int bigPairNo;		//integer cablePairTieId
	
	/**
	 * Reached only through getInstance(), which yields a record holding the field defaults.
	 */
	private CablePairModel()
	{
		
	}
	
	public CablePairModel(String pairID, int littlePairNo, String cableSectNo,
			String oprStateID, int bigPairNo) 
	{
		super();
		this.pairID = pairID;
		this.littlePairNo = littlePairNo;
		this.cableSectNo = cableSectNo;
		this.oprStateID = oprStateID;
		this.bigPairNo = bigPairNo;
	}

	/**
	 * @return the pairID
	 */
	public String getPairID() {
		return pairID;
	}
	
	/**
	 * 获取一个CablePairModel实例,pairID与cableSectNo为空串,oprStateID为null,其余为0.
	 * @return a instance of CablePairModel
	 */
	public static CablePairModel getInstance()
	{
		return new CablePairModel();
	}
	
	/**
	 * 获取一个初始化的实例.
	 * @param pairID string	ID
	 * @param littlePairNo integer	logic pair no
	 * @param cableSectNo string	cableSect NO
	 * @param oprStateID string	
	 * @param bigPairNo integer cablePairTieId
	 * @return a instance of CablePairModel
	 */
	public static CablePairModel getInstance(String pairID, int littlePairNo, String cableSectNo,
			String oprStateID, int bigPairNo)
	{
		return new CablePairModel(pairID, littlePairNo, cableSectNo, oprStateID, bigPairNo);
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		// Alternates constants inherited from PipeLineConstants with the five field values in
		// declaration order; a null oprStateID appears as the text null, since StringBuffer.append
		// writes null that way.
		return sb.append(outdoors_error198).append(pairID).append(outdoors_error199).append(littlePairNo)
			.append(outdoors_error200).append(cableSectNo).append(outdoors_error201).append(oprStateID)
			.append(outdoors_error202).append(bigPairNo).toString();
		
	}
	
	//将本类的所有字段转换为xml.
	public Node toDOM(Document doc,CablePairModel[] cablepairs)
	{
		Element dataNode = doc.createElement("data");//data根节点.
		
		// Null or empty input still yields one column whose five attributes are all empty, so
		// every call returns a data element with at least one child.
		if(cablepairs == null || cablepairs.length == 0)
		{
			Element pairNode = null;
			pairNode = doc.createElement("column");
			pairNode.setAttribute("pairID","");				
			pairNode.setAttribute("littlePairNo","");
			pairNode.setAttribute("cableSectNo","");
			pairNode.setAttribute("oprStateID","");
			pairNode.setAttribute("bigPairNo","");
			dataNode.appendChild(pairNode);
			return dataNode;
		}

		for(int i = 0; i < cablepairs.length; i++)
		{
			Element pairNode = null;
			pairNode = doc.createElement("column");
			// Null strings become empty attributes, while the two ints are always written as
			// decimal text, for example a littlePairNo of 7 gives the value 7.
			pairNode.setAttribute("pairID",cablepairs[i].pairID == null ? "" : cablepairs[i].pairID);				
			pairNode.setAttribute("littlePairNo",Integer.toString(cablepairs[i].littlePairNo));
			pairNode.setAttribute("cableSectNo",cablepairs[i].cableSectNo == null ? "" : cablepairs[i].cableSectNo);
			pairNode.setAttribute("oprStateID",cablepairs[i].oprStateID == null ? "" : cablepairs[i].oprStateID);
			pairNode.setAttribute("bigPairNo",Integer.toString(cablepairs[i].bigPairNo));
			dataNode.appendChild(pairNode);//在data根节点下面添加column
		}
		// The element is created by doc but not attached to it; the caller must append it.
		return dataNode;
	}
	
}
