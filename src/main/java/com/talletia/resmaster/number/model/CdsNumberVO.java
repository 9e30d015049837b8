/*
 * Decodes a number-search request into flat fields and encodes a reply listing matching numbers.
 * decode parses the XML, stores the document on the base object, and uses the tele type to pick
 * whether COUNTY_ID and BOROUGH are read as character data. encode reuses that stored document to
 * build a RIM_OPERATE_PACKAGE with a status header and one OPERATE_CONTENT per NumberVO held in
 * list. A caller fills that list between the two calls. The county id and tele type captured by
 * decode are repeated in every result row.
 */
package com.talletia.resmaster.number.model;

import com.talletia.resmaster.system.tools.SystemTime;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CdsNumberVO extends BaseVO
{
	private String teleType = ""; //号码类型
	private String resultNum = ""; // 最大结果集限制
	private String countyId = ""; // 区县ID
	private String startNumber = ""; // 起始范围
	private String endNumber = ""; // 结束范围
	private String isRandom = ""; // 随机标志：”1”表随机；”0”表非随机
	/**
	 * These four fields have no initial value, so they stay null until decode sets them.
	 */
	private String numberGrade; // 号码等级
	private String conditions; // 筛选条件
	private String bogough; // 区县
	private String numberChar; // 特征数
	/**
	 * Holds NumberVO entries for encode; an element of any other type makes encode throw
	 * ClassCastException.
	 */
	private ArrayList list;

	public BaseVO decode(String xmlRequest) throws XMLDocException
	{
		super.setDocument(XMLDocUtils.fromXML(xmlRequest, false));

		setOperateType(getElementsByTagName("OPERATE_TYPE", false));
		String sTeleType = getElementsByTagName("TELETYPE", false);
		String sConditions = "";
		String sCountyId = null;
		String sIsRandom = "0";
		String sBogough = "";

		// TELETYPE must be an integer string. A blank or non-numeric value makes parseInt throw
		// NumberFormatException, and decode stops with only the operate type set.
		int iTeleType = Integer.parseInt(sTeleType);
		sConditions = getElementsByTagName("CONDITIONS", true);

		if (iTeleType == 6001 || iTeleType == 6002 || iTeleType == 6042 || iTeleType == 6043 || iTeleType == 6031 || iTeleType == 6005)
		{
			sCountyId = getElementsByTagName("COUNTY_ID", true);
		}
		// For type 6000 the county id is read only when CDMS or SCDMA appears after the first
		// character. A match at position 0 gives indexOf 0, which fails the test, and with no
		// match sCountyId stays null.
		if (iTeleType == 6000)
		{
			if (sConditions.indexOf("CDMS") > 0 || sConditions.indexOf("SCDMA") > 0)
			{
				sCountyId = getElementsByTagName("COUNTY_ID", true);
			}
		}
		else
		{
			// Every type other than 6000 reaches this branch, including the six listed above.
			// Their COUNTY_ID is re-read without the character-data flag and replaces the value
			// read earlier, so for 6001 the plain read is the one kept.
			sCountyId = getElementsByTagName("COUNTY_ID", false);
		}

		// Only "Y" after trimming maps to "1"; "y", "N" or an empty value all give "0".
		if (getElementsByTagName("ISRANDOM", false).trim().equals("Y"))
			sIsRandom = "1";
		else
			sIsRandom = "0";
		// Types 6002 and 6043 read BOROUGH as character data; every other type reads it plainly.
		if (iTeleType == 6002 || iTeleType == 6043)
		{
			sBogough = getElementsByTagName("BOROUGH", true);
		}
		else
		{
			sBogough = getElementsByTagName("BOROUGH", false);
		}
		setTeleType(sTeleType);
		setCountyId(sCountyId);
		setIsRandom(sIsRandom);
		setBogough(sBogough);

		setResultNum(getElementsByTagName("RESULTNUM", false));
		setStartNumber(getElementsByTagName("START_NUMBER", true));
		setEndNumber(getElementsByTagName("END_NUMBER", true));
		setNumberGrade(getElementsByTagName("NUMBER_GRADE", true));
		setConditions(sConditions);
		// Each '*' becomes '%', so a pattern such as "*88*" is stored as "%88%".
		setNumberChar(getElementsByTagName("NumberChar", true).replace('*', '%'));
		return this;
	}

	public String encode()throws Exception
	{
		Document doc = super.getDocument();
		// Created by the request document but never attached to it, so only this element and its
		// children are serialized.
		Element root = doc.createElement("RIM_OPERATE_PACKAGE");

		///返回包头
		//<OPERATE_TYPE>
		XMLDocUtils.appendChild(root, "OPERATE_TYPE", getOperateType());
		//<RESULT>
		XMLDocUtils.appendChild(root, "RESULT", super.getResult());
		//<ERROR_DESC>
		XMLDocUtils.appendChild(root, "ERROR_DESC", super.getErrorDesc());
		// <STATE>
		XMLDocUtils.appendChild(root, "STATE", "");
		//<STATE_DATE>
		XMLDocUtils.appendChild(root, "STATE_DATE", SystemTime.GetSystemTime());

		//结果为“N”时，返回空的OPERATE_CONTENT
		if (super.getResult().equals("N"))
		{

			// When the result is "N", one OPERATE_CONTENT with every row tag left empty is added,
			// so the reply still has the row shape. If list is also non-empty, the real rows
			// follow this empty block.
			Element operate = super.getDocument().createElement("OPERATE_CONTENT");
			root.appendChild(operate);
			///如果OPERATE_CONTENT内容为空，返回以下节点：
			XMLDocUtils.appendChild(operate, "NUMBER_ID", ""); // 号码ID
			XMLDocUtils.appendChild(operate, "BOROUGH", "");  // 区域
			// The number tag is spelled NUNBER here and in the row loop, so both shapes match for
			// a reader.
			XMLDocUtils.appendChild(operate, "NUNBER", "");  // 号码
			XMLDocUtils.appendChild(operate, "COUNTY_ID", ""); // 区县编码ID
			XMLDocUtils.appendChild(operate, "TELETYPE", "");  //号码类型
			XMLDocUtils.appendChild(operate, "NUMBER_HEAD", "");  //号码头
			XMLDocUtils.appendChild(operate, "NUMBER_GRADE", "");  //号码级别
			XMLDocUtils.appendChild(operate, "STATUS", "");  //号码状态
			XMLDocUtils.appendChild(operate, "PRICE", "");  //价格
			XMLDocUtils.appendChild(operate, "CRM1", "");  //特征1
			XMLDocUtils.appendChild(operate, "CRM2", "");  //特征2
			XMLDocUtils.appendChild(operate, "CRM3", "");  //特征3
			XMLDocUtils.appendChild(operate, "CRM4", "");  //特征4
			XMLDocUtils.appendChild(operate, "CRM5", "");  //特征5
			XMLDocUtils.appendChild(operate, "CRM6", "");  //特征6
			XMLDocUtils.appendChild(operate, "CRM7", "");  //特征7
			XMLDocUtils.appendChild(operate, "CRM8", "");  //特征8
			XMLDocUtils.appendChild(operate, "CRM9", "");  //特征9
			XMLDocUtils.appendChild(operate, "CRM10", "");  //特征10
			XMLDocUtils.appendChild(operate, "CRM11", "");  //特征11
			XMLDocUtils.appendChild(operate, "CRM12", "");  //特征12
		}
		// A null or empty list adds no rows, so with any result other than "N" the reply carries
		// only the header.
		if (list != null && list.size() > 0)
		{
			for (int i = 0; i < list.size(); i++)
			{
				NumberVO vo = (NumberVO) list.get(i);
				Element operate = super.getDocument().createElement("OPERATE_CONTENT");
				// Each block is appended in list order, so the rows keep the order of list.
				root.appendChild(operate);
				//<NUMBER_ID>
				XMLDocUtils.appendChild(operate, "NUMBER_ID", vo.getCodeId());
				//<BOROUGH>
				XMLDocUtils.appendChild(operate, "BOROUGH", vo.getRegionCode());
				//<NUNBER>
				XMLDocUtils.appendChild(operate, "NUNBER", vo.getCodeName());
				//<COUNTY_ID>
				XMLDocUtils.appendChild(operate, "COUNTY_ID", getCountyId());
				//<TELETYPE>
				XMLDocUtils.appendChild(operate, "TELETYPE", getTeleType());

				//<NUMBER_HEAD>
				XMLDocUtils.appendChild(operate, "NUMBER_HEAD", vo.getCodeHeadName());
				//<NUMBER_GRADE>
				XMLDocUtils.appendChild(operate, "NUMBER_GRADE", vo.getCodeGradeName());

				//<STATUS>
				XMLDocUtils.appendChild(operate, "STATUS", vo.getOprStateChinese());

				//<PRICE>
				XMLDocUtils.appendChild(operate, "PRICE", String.valueOf(vo.getMoney()));

				// <CRM1>
				XMLDocUtils.appendChild(operate, "CRM1", vo.getCRM1());
				// <CRM2>
				XMLDocUtils.appendChild(operate, "CRM2", vo.getCRM2());
				// <CRM3>
				XMLDocUtils.appendChild(operate, "CRM3", vo.getCRM3());
				// <CRM4>
				XMLDocUtils.appendChild(operate, "CRM4", vo.getCRM4());
				// <CRM5>
				XMLDocUtils.appendChild(operate, "CRM5", vo.getCRM5());
				// <CRM6>
				XMLDocUtils.appendChild(operate, "CRM6", vo.getCRM6());
				// <CRM7>
				XMLDocUtils.appendChild(operate, "CRM7", vo.getCRM7());
				// <CRM8>
				XMLDocUtils.appendChild(operate, "CRM8", vo.getCRM8());
				// <CRM9>
				XMLDocUtils.appendChild(operate, "CRM9", vo.getCRM9());
				// <CRM10>
				XMLDocUtils.appendChild(operate, "CRM10", vo.getCRM10());
				// <CRM11>
				XMLDocUtils.appendChild(operate, "CRM11", vo.getCRM11());
				// <CRM12>
				XMLDocUtils.appendChild(operate, "CRM12", vo.getCRM12());

			}
		}
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		XMLDocUtils.toXML(root, null, null, "UTF-8", new StreamResult(output));
		// The string is decoded with the same charset given to toXML, so multi-byte text survives.
		return output.toString("UTF-8");
	}

	public String getBogough()
	{
		return bogough;
	}
	public void setBogough(String bogough)
	{
		this.bogough = bogough;
	}
	public String getConditions()
	{
		return conditions;
	}
	public void setConditions(String conditions)
	{
		this.conditions = conditions;
	}
	/**
	 * @return Returns the countyId.
	 */
	public String getCountyId()
	{
		return countyId;
	}
	/**
	 * @param countyId The countyId to set.
	 */
	public void setCountyId(String countyId)
	{
		this.countyId = countyId;
	}
	/**
	 * @return Returns the endNumber.
	 */
	public String getEndNumber()
	{
		return endNumber;
	}
	/**
	 * @param endNumber The endNumber to set.
	 */
	public void setEndNumber(String endNumber)
	{
		this.endNumber = endNumber;
	}
	/**
	 * @return Returns the isRandom.
	 */
	public String getIsRandom()
	{
		return isRandom;
	}
	/**
	 * @param isRandom The isRandom to set.
	 */
	public void setIsRandom(String isRandom)
	{
		this.isRandom = isRandom;
	}
	/**
	 * @return Returns the list.
	 */
	public ArrayList getList()
	{
		return list;
	}
	/**
	 * @param list The list to set.
	 */
	public void setList(ArrayList list)
	{
		this.list = list;
	}
	/**
	 * @return Returns the numberChar.
	 */
	public String getNumberChar()
	{
		return numberChar;
	}
	/**
	 * @param numberChar The numberChar to set.
	 */
	public void setNumberChar(String numberChar)
	{
		this.numberChar = numberChar;
	}

	/**
	 * @return Returns the numberGrade.
	 */
	public String getNumberGrade()
	{
		return numberGrade;
	}
	/**
	 * @param numberGrade The numberGrade to set.
	 */
	public void setNumberGrade(String numberGrade)
	{
		this.numberGrade = numberGrade;
	}
	/**
	 * @return Returns the resultNum.
	 */
	public String getResultNum()
	{
		return resultNum;
	}
	/**
	 * @param resultNum The resultNum to set.
	 */
	public void setResultNum(String resultNum)
	{
		this.resultNum = resultNum;
	}
	/**
	 * @return Returns the startNumber.
	 */
	public String getStartNumber()
	{
		return startNumber;
	}
	/**
	 * @param startNumber The startNumber to set.
	 */
	public void setStartNumber(String startNumber)
	{
		this.startNumber = startNumber;
	}
	/**
	 * @return Returns the teleType.
	 */
	public String getTeleType()
	{
		return teleType;
	}
	/**
	 * @param teleType The teleType to set.
	 */
	public void setTeleType(String teleType)
	{
		this.teleType = teleType;
	}
}
