/*
 * Decodes and answers three request kinds keyed by OPERATE_TYPE 1016, 1017 and 1018, each with its
 * own set of fields. decode parses the XML, stores the document on the base object, and reads only
 * the tags belonging to the given type. encode reuses that document to build a RIM_OPERATE_PACKAGE
 * whose single OPERATE_CONTENT carries that type's fields plus status; any other type gets status
 * only. decode never reads cardStatus, simId, xuniNumId, jianquanNum, distnum or sernum. These
 * must be set through the setters between decode and encode, or they are written empty.
 */
package com.talletia.resmaster.number.model;

import com.talletia.resmaster.system.tools.SystemTime;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.io.ByteArrayOutputStream;

import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CdsPHSVO extends BaseVO
{
	/**
	 * All fields start as empty strings, so a field that was never set is written as an empty tag
	 * rather than null.
	 */
	private String type = "";
	private String opType = "";
	private String simId = "";
	private String simNum = "";
	private String xuniNumId = "";
	private String xuniNum = "";
	private String jianquanNum = "";
	private String cardStatus = ""; // 卡状态
	private String borough = "";
	private String distnum = "";
	private String sernum = "";

	public BaseVO decode(String xmlRequest) throws XMLDocException
	{
		super.setDocument(XMLDocUtils.fromXML(xmlRequest, false));

		setOperateType(getElementsByTagName("OPERATE_TYPE", false));
		String sOpratetype = getOperateType();
		// The decoded value must match exactly. For example, " 1016" with a leading space falls
		// through every branch, and only OPERATE_TYPE is kept.
		if (sOpratetype.equals("1016"))
		{
			setSimNum(getElementsByTagName("SIM_NUM", true));
			setXuniNum(getElementsByTagName("XUNINUM", true));
			// Re-reads the same OPERATE_TYPE tag, so the stored operate type does not change.
			setOperateType(getElementsByTagName("OPERATE_TYPE", false));
			setBorough(getElementsByTagName("BOROUGH", false));
		}
		else if (sOpratetype.equals("1017"))
		{
			setXuniNum(getElementsByTagName("XUNINUM", true));
			setBorough(getElementsByTagName("BOROUGH", false));
		}
		else if (sOpratetype.equals("1018"))
		{
			setType(getElementsByTagName("TYPE", false));
			setOpType(getElementsByTagName("OPTYPE", false));
			setSimNum(getElementsByTagName("SIM_NUM", true));
			setXuniNum(getElementsByTagName("XUNINUM", true));
			setBorough(getElementsByTagName("BOROUGH", false));
		}

		return this;
	}

	public String encode()throws Exception
	{
		Document doc = super.getDocument();
		Element root = doc.createElement("RIM_OPERATE_PACKAGE");

		//<OPERATE_TYPE>
		XMLDocUtils.appendChild(root, "OPERATE_TYPE", getOperateType());
		// Filled by exactly one branch below and attached to root only after that branch has run.
		Element operate = super.getDocument().createElement("OPERATE_CONTENT");

		// The branch is chosen from the stored operate type set by decode. encode therefore writes
		// the shape the request came in with, unless setOperateType was called in between.
		if (getOperateType().equals("1016"))
		{
			// <SIM_NUM>
			XMLDocUtils.appendChild(operate, "SIM_NUM", simNum);
			// <XUNINUM>
			XMLDocUtils.appendChild(operate, "XUNINUM", xuniNum);
			// <CARD_STATUS>
			XMLDocUtils.appendChild(operate, "CARD_STATUS", cardStatus);
			// <STATE>
			XMLDocUtils.appendChild(operate, "STATE", getState());
			// <RESULT>
			XMLDocUtils.appendChild(operate, "RESULT", getResult());
			// <ERROR_DESC>
			XMLDocUtils.appendChild(operate, "ERROR_DESC", getErrorDesc());
			//<STATE_DATE>
			XMLDocUtils.appendChild(operate, "STATE_DATE", SystemTime.GetSystemTime());
			// Only the 1016 reply adds BOROUGH, DISTNUM and SERNUM after STATE_DATE; distnum and
			// sernum come solely from the setters.
			XMLDocUtils.appendChild(operate, "BOROUGH", borough);
			XMLDocUtils.appendChild(operate, "DISTNUM", distnum);
			XMLDocUtils.appendChild(operate, "SERNUM", sernum);
		}
		else if (getOperateType().equals("1017"))
		{
			// <XUNNUM_ID>
			XMLDocUtils.appendChild(operate, "XUNNUM_ID", xuniNumId);
			// <XUNINUM>
			XMLDocUtils.appendChild(operate, "XUNINUM", xuniNum);
			// <JIANQUANNUM>
			XMLDocUtils.appendChild(operate, "JIANQUANNUM", jianquanNum);
			// <STATE>
			XMLDocUtils.appendChild(operate, "STATE", getState());
			// <RESULT>
			XMLDocUtils.appendChild(operate, "RESULT", getResult());
			// <ERROR_DESC>
			XMLDocUtils.appendChild(operate, "ERROR_DESC", getErrorDesc());
			//<STATE_DATE>
			XMLDocUtils.appendChild(operate, "STATE_DATE", SystemTime.GetSystemTime());
			// Ends the 1017 reply. This reply's id tag is XUNNUM_ID, whereas the 1018 reply writes
			// XUNINUM_ID, so a reader must use the tag of each type.
			XMLDocUtils.appendChild(operate, "BOROUGH", borough);
		}

		else if (getOperateType().equals("1018"))
		{
			// <TYPE>
			XMLDocUtils.appendChild(operate, "TYPE", type);
			// <OPTYPE>
			XMLDocUtils.appendChild(operate, "OPTYPE", opType);
			// <SIM_NUM>
			XMLDocUtils.appendChild(operate, "SIM_NUM", simNum);
			// <XUNINUM>
			XMLDocUtils.appendChild(operate, "XUNINUM", xuniNum);
			// <SIM_ID>
			XMLDocUtils.appendChild(operate, "SIM_ID", simId);
			// <XUNINUM_ID>
			XMLDocUtils.appendChild(operate, "XUNINUM_ID", xuniNumId);
			// <STATE>
			XMLDocUtils.appendChild(operate, "STATE", getState());
			// <RESULT>
			XMLDocUtils.appendChild(operate, "RESULT", getResult());
			// <ERROR_DESC>
			XMLDocUtils.appendChild(operate, "ERROR_DESC", getErrorDesc());
			//<STATE_DATE>
			XMLDocUtils.appendChild(operate, "STATE_DATE", SystemTime.GetSystemTime());
			XMLDocUtils.appendChild(operate, "BOROUGH", borough);

		}
		else
		{
			// <STATE>
			XMLDocUtils.appendChild(operate, "STATE", getState());
			// <RESULT>
			XMLDocUtils.appendChild(operate, "RESULT", getResult());
			// <ERROR_DESC>
			XMLDocUtils.appendChild(operate, "ERROR_DESC", getErrorDesc());
			//<STATE_DATE>
			XMLDocUtils.appendChild(operate, "STATE_DATE", SystemTime.GetSystemTime());
		}
		// Attaching operate after it is filled makes it the last child after OPERATE_TYPE for
		// every type, including the status-only fallback.
		root.appendChild(operate);
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		XMLDocUtils.toXML(root, null, null, "UTF-8", new StreamResult(output));
		return output.toString("UTF-8");
	}

	public String getCardStatus()
	{
		return cardStatus;
	}

	public void setCardStatus(String cardStatus)
	{
		this.cardStatus = cardStatus;
	}

	public String getSimNum()
	{
		return simNum;
	}

	public void setSimNum(String simNum)
	{
		this.simNum = simNum;
	}

	public String getXuniNum()
	{
		return xuniNum;
	}

	public void setXuniNum(String xuniNum)
	{
		this.xuniNum = xuniNum;
	}

	public String getJianquanNum()
	{
		return jianquanNum;
	}

	public void setJianquanNum(String jianquanNum)
	{
		this.jianquanNum = jianquanNum;
	}

	public String getOpType()
	{
		return opType;
	}

	public void setOpType(String opType)
	{
		this.opType = opType;
	}

	public String getSimId()
	{
		return simId;
	}

	public void setSimId(String simId)
	{
		this.simId = simId;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getXuniNumId()
	{
		return xuniNumId;
	}

	public void setXuniNumId(String xuniNumId)
	{
		this.xuniNumId = xuniNumId;
	}

	/**
	 * @return Returns the borough.
	 */
	public String getBorough()
	{
		return borough;
	}
	/**
	 * @param borough The borough to set.
	 */
	public void setBorough(String borough)
	{
		this.borough = borough;
	}
	/**
	 * @return Returns the distnum.
	 */
	public String getDistnum()
	{
		return distnum;
	}
	/**
	 * @param distnum The distnum to set.
	 */
	public void setDistnum(String distnum)
	{
		this.distnum = distnum;
	}
	/**
	 * @return Returns the sernum.
	 */
	public String getSernum()
	{
		return sernum;
	}
	/**
	 * @param sernum The sernum to set.
	 */
	public void setSernum(String sernum)
	{
		this.sernum = sernum;
	}

	/**
	 * Builds a multi-line dump of this class's fields and the base status fields, one name and
	 * value per line, in a fixed order.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("type=" + type + "\n");
		sb.append("opType" + opType + "\n");
		sb.append("operateType=" + getOperateType() + "\n");
		sb.append("operateContent=" + getOperateContent() + "\n");
		sb.append("simId=" + simId + "\n");
		sb.append("simNum=" + simNum + "\n");
		sb.append("xuniNumId=" + xuniNumId + "\n");
		sb.append("xuniNum=" + xuniNum + "\n");
		sb.append("jianquanNum=" + jianquanNum + "\n");
		sb.append("cardStatus=" + cardStatus + "\n");
		sb.append("state=" + getState() + "\n");
		sb.append("result=" + getResult() + "\n");
		sb.append("errorDesc=" + getErrorDesc() + "\n");
		sb.append("stateDate=" + getStateDate() + "\n");
		sb.append("borough=" + borough + "\n");
		sb.append("distnum=" + distnum + "\n");
		sb.append("sernum=" + sernum + "\n");

		return sb.toString();
	}
}
