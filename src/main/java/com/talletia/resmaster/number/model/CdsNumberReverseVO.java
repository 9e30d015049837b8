package com.talletia.resmaster.number.model;

import com.talletia.resmaster.system.tools.SystemTime;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.io.ByteArrayOutputStream;

import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Number reverse request. decode reads the request fields, and encode writes them back under
 * OPERATE_CONTENT with the result.
 */
public class CdsNumberReverseVO extends BaseVO
{
	/**
	 * Unlike the other fields this has no default. decode never sets it, so NUMBER_ID is written
	 * from setNumberId or stays null.
	 */
	private String numberId; // 号码ID
	private String number = ""; // 号码
	private String teleType = ""; //类别
	private String bogough = ""; // 区域
	private String opType = ""; // 操作方式
	private String depostion = ""; //号码成色

	public BaseVO decode(String xmlRequest) throws XMLDocException
	{
		// The request tags BOROUGH and DEPOSITION go into bogough and depostion. Keep these
		// pairings if either side is renamed.
		super.setDocument(XMLDocUtils.fromXML(xmlRequest, false));
		setOperateType(getElementsByTagName("OPERATE_TYPE", false));
		setTeleType(getElementsByTagName("TELETYPE", false));
		setBogough(getElementsByTagName("BOROUGH", false));
		setNumber(getElementsByTagName("NUMBER", false));
		setOpType(getElementsByTagName("OPTYPE", false));
		setDepostion(getElementsByTagName("DEPOSITION", false));

		return this;
	}

	public String encode()throws Exception
	{
		Document doc = super.getDocument();
		Element root = doc.createElement("RIM_OPERATE_PACKAGE");

		// <OPERATE_TYPE>
		XMLDocUtils.appendChild(root, "OPERATE_TYPE", getOperateType());
		// Only OPERATE_TYPE sits at the top level, and every other field goes into this single
		// OPERATE_CONTENT. STATE is always written empty, not from getState.
		Element operate = super.getDocument().createElement("OPERATE_CONTENT");
		root.appendChild(operate);

		// <NUMBER_ID>
		XMLDocUtils.appendChild(operate, "NUMBER_ID", getNumberId());

		// <DEPOSITION>
		XMLDocUtils.appendChild(operate, "DEPOSITION", getDepostion());
		
		// <TELETYPE>
		XMLDocUtils.appendChild(operate, "TELETYPE", getTeleType());

		//<BOROUGH>
		XMLDocUtils.appendChild(operate, "BOROUGH", getBogough());

		// <NUMBER>
		XMLDocUtils.appendChild(operate, "NUMBER", getNumber());

		//<OPTYPE>
		XMLDocUtils.appendChild(operate, "OPTYPE", getOpType());

		// <STATE>
		XMLDocUtils.appendChild(operate, "STATE", "");
		
		// <RESULT>
		XMLDocUtils.appendChild(operate, "RESULT", getResult());

		// <ERROR_DESC>
		XMLDocUtils.appendChild(operate, "ERROR_DESC", getErrorDesc());

		// <STATE_DATE>
		XMLDocUtils.appendChild(operate, "STATE_DATE", SystemTime.GetSystemTime());

		ByteArrayOutputStream output = new ByteArrayOutputStream();
		XMLDocUtils.toXML(root, null, null, "UTF-8", new StreamResult(output));
		return output.toString("UTF-8");
	}

	/**
	 * @return Returns the bogough.
	 */
	public String getBogough() {
		return bogough;
	}
	/**
	 * @param bogough The bogough to set.
	 */
	public void setBogough(String bogough) {
		this.bogough = bogough;
	}
	/**
	 * @return Returns the depostion.
	 */
	public String getDepostion() {
		return depostion;
	}
	/**
	 * @param depostion The depostion to set.
	 */
	public void setDepostion(String depostion) {
		this.depostion = depostion;
	}
	/**
	 * @return Returns the number.
	 */
	public String getNumber() {
		return number;
	}
	/**
	 * @param number The number to set.
	 */
	public void setNumber(String number) {
		this.number = number;
	}
	/**
	 * @return Returns the numberId.
	 */
	public String getNumberId() {
		return numberId;
	}
	/**
	 * @param numberId The numberId to set.
	 */
	public void setNumberId(String numberId) {
		this.numberId = numberId;
	}
	/**
	 * @return Returns the opType.
	 */
	public String getOpType() {
		return opType;
	}
	/**
	 * @param opType The opType to set.
	 */
	public void setOpType(String opType) {
		this.opType = opType;
	}
	/**
	 * @return Returns the teleType.
	 */
	public String getTeleType() {
		return teleType;
	}
	/**
	 * @param teleType The teleType to set.
	 */
	public void setTeleType(String teleType) {
		this.teleType = teleType;
	}
}
