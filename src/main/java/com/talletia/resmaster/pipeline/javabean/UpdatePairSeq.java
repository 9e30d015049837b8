/*
 * Renumbers the cable and terminal sequence numbers of the pairs in one cable section. processBuiz
 * takes RESTYPEID and RESID from Field elements and calls updatePair. updatePair reads the
 * section's start and end number lists, expands them through getSeqNo, and assigns the numbers in
 * order to the section's pairs sorted by LITTLE_PAIR_NO. The output ErrorFlag carries the number
 * of pairs updated, 0 when the section is not found, or -1 with the exception's message.
 */
package com.talletia.resmaster.pipeline.javabean;

import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.sql.ResultSet;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UpdatePairSeq extends BuizLogicHandler {
	
	public void processBuiz() throws AppException,XMLDocException {
		Element ele = (Element)this.getInputContent();
		// Names are matched ignoring case, and when a name appears more than once the last Field
		// with that name wins.
		NodeList fieldNodes = ele.getElementsByTagName("Field");
		String strResTypeId = null;
		String strResId = null;
		for(int i=0;i<fieldNodes.getLength();i++)
		{
			Element field = (Element)fieldNodes.item(i);
			if(field.getAttribute("Name").equalsIgnoreCase("RESTYPEID"))
			{
				strResTypeId = field.getAttribute("Value");
			}
			if(field.getAttribute("Name").equalsIgnoreCase("RESID"))
			{
				strResId = field.getAttribute("Value");
			}
		}
		// ret stays -1 only when updatePair throws; errMsg then holds the exception's message
		// instead of the default text.
		int ret = -1;
		String errMsg = "正确";
		try{
			ret = updatePair(strResTypeId,strResId);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			errMsg = e.getMessage();
		}

		Document doc = this.getDOM();
		Element output = doc.createElement("output"); 
		Element FlagField = doc.createElement("ErrorFlag") ;
		output.appendChild(FlagField);
		FlagField.setAttribute("Value",Integer.toString(ret));
		FlagField.setAttribute("Description",errMsg);
		this.setOutputContent(output);
	}
	/**
	 * Splits both comma lists, skipping empty entries, pairs the i-th start with the i-th end, and
	 * expands each range inclusively. Example: "1,10" and "5,12" give 1,2,3,4,5,10,11,12, while
	 * two empty strings give an empty list.
	 */
	public ArrayList getSeqNo(String seqHead,String seqSwitch) throws AppException
	{
		ArrayList seqNoFrom = new ArrayList();
		ArrayList seqNoTo = new ArrayList();
		ArrayList allSeqNo = new ArrayList();
		String seqFrom = "";
		String seqTo = "";
		seqHead = seqHead.trim();
		while(seqHead.indexOf(",")>=0)
		{
			seqFrom = seqHead.substring(0,seqHead.indexOf(",")).trim();
			seqHead = seqHead.substring(seqHead.indexOf(",")+1).trim();
			if(!seqFrom.equals(""))
			{
				seqNoFrom.add(seqFrom);
			}
		}
		if(!seqHead.equals(""))
		{
			seqNoFrom.add(seqHead);
		}
		seqSwitch = seqSwitch.trim();
		while(seqSwitch.indexOf(",")>=0)
		{
			seqTo = seqSwitch.substring(0,seqSwitch.indexOf(",")).trim();
			seqSwitch = seqSwitch.substring(seqSwitch.indexOf(",")+1).trim();
			if(!seqTo.equals(""))
			{
				seqNoTo.add(seqTo);
			}
		}
		if(!seqSwitch.equals(""))
		{
			seqNoTo.add(seqSwitch);
		}
		// Lists of different lengths, or an end below its start, raise AppException. A non-numeric
		// entry raises NumberFormatException and a null argument raises NullPointerException
		// instead.
		if(seqNoFrom.size()!=seqNoTo.size())
		{
			throw new AppException("序号数目填写不一致！");
		}
		int seqCount = seqNoFrom.size();
		for(int j=0;j<seqCount;j++)
		{
			int begin = Integer.parseInt((String)seqNoFrom.get(j));
			int end = Integer.parseInt((String)seqNoTo.get(j));
			if(end<begin)
			{
				throw new AppException("终止端序必须大于或者等于起始端序！");
			}
			for(int k=begin;k<=end;k++)
			{
				allSeqNo.add(Integer.toString(k));
			}
		}
		return allSeqNo;
	}
	//转义SQL字符串中的单引号
	private static String escapeSql(String value)
	{
		return value==null?null:value.replace("'","''");
	}
	public int updatePair(String resTypeId,String resId) throws AppException
	{
		int ret = 0;
		String seqHeadCable = null;
		String seqSwitchCable = null;
		String seqHeadTerminal = null;
		String seqSwitchTerminal = null;
		String sql = null;
		//根据资源类型获取对应的端序信息
		if(resTypeId.equals("801"))
		{
			//缆段
			sql = new StringBuffer().append("SELECT " +
					"BEGINCABLENO,ENDCABLENO,BEGINTERMINALNO,ENDTERMINALNO " +
					"FROM CBL_CABLE_SECT " +
					"WHERE ").append("CBL_SECT_ID='").append(escapeSql(resId)).append("'")
					.append(" AND DELETE_STATE='0'").toString();
		}
		// Only resource type "801" gets a query built; for any other type sql is still null here.
		BasicDAO dao = new BasicDAO();
		try{
			ResultSet rs = dao.excuteQuery(sql);
			if(rs.next())
			{
				// Null columns become empty strings, which getSeqNo turns into empty lists.
				seqHeadCable = (rs.getString("BEGINCABLENO")==null?"":rs.getString("BEGINCABLENO").trim());
				seqSwitchCable = (rs.getString("ENDCABLENO")==null?"":rs.getString("ENDCABLENO").trim());
				seqHeadTerminal = (rs.getString("BEGINTERMINALNO")==null?"":rs.getString("BEGINTERMINALNO").trim());
				seqSwitchTerminal = (rs.getString("ENDTERMINALNO")==null?"":rs.getString("ENDTERMINALNO").trim());
			}
			else
			{
				//要更新端序的资源记录不存在
				rs.close();
				// A section that does not exist returns 0 with nothing updated, and the finally
				// block still runs cleanUp.
				return 0;
			}
			rs.close();
		}catch(Exception e)
		{
			// A failure here is only printed. The four range strings then stay null, so getSeqNo's
			// trim throws a NullPointerException, which processBuiz reports as -1.
			e.printStackTrace();
		}
		finally
		{
			dao.cleanUp();
		}
		//计算得到端序
		ArrayList cableSeqNo = new ArrayList();
		ArrayList terminalSeqNo = new ArrayList();
		try{
			cableSeqNo = getSeqNo(seqHeadCable,seqSwitchCable);
			terminalSeqNo = getSeqNo(seqHeadTerminal,seqSwitchTerminal);
			
		}catch(AppException e)
		{
			e.printStackTrace();
			throw e;
		}
		//查询该缆段下的线对
		if(resTypeId.equals("801"))
		{
			sql = new StringBuffer().append("SELECT PAIR_ID FROM CBL_PAIR " +
					"WHERE CABLE_SECT_ID='").append(escapeSql(resId)).append("'").append(" AND " +
							"DELETE_STATE='0' ORDER BY LITTLE_PAIR_NO").toString();
		}
		ArrayList pairId = new ArrayList();
		try{
			ResultSet rs = dao.excuteQuery(sql);
			while(rs.next())
			{
				pairId.add(rs.getString("PAIR_ID"));
			}
			rs.close();
			//更新缆序和线序
			for(int i=0;i<pairId.size();i++)
			{
				String id = (String)pairId.get(i);
				String terminalNo = "NULL";
				String cableNo = "NULL";
				// The i-th pair in LITTLE_PAIR_NO order takes the i-th number of each list, and
				// past a list's end the column is set to SQL NULL. Example: three pairs with cable
				// numbers 1,2 and terminal numbers 7,8,9 give the third pair CABLENO NULL and
				// TERMINALNO 9.
				if(i<terminalSeqNo.size())
				{
					terminalNo = (String)terminalSeqNo.get(i);
				}
				if(i<cableSeqNo.size())
				{
					cableNo = (String)cableSeqNo.get(i);
				}
				// The numbers go in unquoted, since each is either Integer.toString output or the
				// NULL literal; only the pair id is quoted and escaped.
				String updateSql = new StringBuffer().append("UPDATE CBL_PAIR SET CABLENO=").append(cableNo)
					.append(",TERMINALNO=").append(terminalNo)
					.append(" WHERE PAIR_ID='").append(escapeSql(id)).append("'")
					.append(" AND DELETE_STATE='0'").toString();
				dao.excuteUpdate(updateSql);
				// ret counts the UPDATE statements issued, not the rows they report as changed.
				ret++;
			}
		}catch(Exception e)
		{
			e.printStackTrace();
			// Any failure while listing or updating pairs is rethrown as an AppException carrying
			// the same message.
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}
		return ret;
	}
	/**
	 * Runs one renumbering against a sample section, then prints the time taken in milliseconds
	 * and the output XML.
	 */
	public static void main(String[] args)
	{
		String strin = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
				"<Fields>" +
				"<Field Name=\"RESTYPEID\" Value=\"801\"/>" +
				"<Field Name=\"RESID\" Value=\"000108010000000003014849\"/>" +
				"</Fields>";
		try
		{
			UpdatePairSeq pipe = new UpdatePairSeq();
			DOMDataBusImpl bus = new DOMDataBusImpl(strin);
			long begin = System.currentTimeMillis();
			pipe.init(bus,null,null);
			pipe.processBuiz();
			System.out.println(System.currentTimeMillis()-begin);
			System.out.println(bus.outputToXML());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
