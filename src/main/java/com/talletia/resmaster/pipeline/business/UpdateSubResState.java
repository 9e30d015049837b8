/*
 * Sets the business state of a resource, and of every terminal, port and pair linked to it
 * directly or through others of those types, switching between the codes 170001 and 170003.
 * processBuiz reads four positional input fields and calls doUpdateAllRes. That method uses
 * queryAllLinkedRes to walk the links layer by layer, with queryLinkedRes supplying each node's
 * direct neighbours, and then updates each matching row. Resources pass between these methods as
 * flat ArrayLists of alternating type and ID strings, with pair k at indexes 2k and 2k+1.
 */
package com.talletia.resmaster.pipeline.business;

import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.sql.ResultSet;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 修改微观资源状态MB
 *
 */
public class UpdateSubResState extends BuizLogicHandler implements PipeLineConstants
{
	/**
	 * 处理业务，直接从XML中取出即可
	 *
	 * @throws AppException	处理参数解析、编辑出错
	 * @throws XMLDocException	编辑输出XML出错
	 */
	public void processBuiz() throws AppException, XMLDocException
	{
		String objType = null;
		String objID = null;
		String oprStateID = null;
		String staffID = null;

		System.out.println("UpdateSubResState processBuiz...");

		try
		{
			// The four values are read by position, not by the Name attribute, so children 0 to 3
			// must be elements in the order type, ID, state, staff. A text node, a missing child
			// or any other failure here becomes the AppException below.
			NodeList fieldList = getInputContent("Fields", false).getChildNodes();

			objType = ((Element) fieldList.item(0)).getAttribute("Value");
			objID = ((Element) fieldList.item(1)).getAttribute("Value");
			oprStateID = ((Element) fieldList.item(2)).getAttribute("Value");
			staffID = ((Element) fieldList.item(3)).getAttribute("Value");
		}
		catch(Exception e)
		{
			throw new AppException("微观资源业务状态业务入参不正确！");
		}

		/* 创建输出节点 */
		Document doc = getDOM();
		Node outputNode = doc.createElement("Output");

		try
		{
			// ErrorFlag 0 is written only when every update ran without throwing; any failure
			// surfaces as an AppException instead of an error flag.
			this.doUpdateAllRes(objType, objID, oprStateID, staffID);

			Element elem = doc.createElement("ErrorFlag");
			outputNode.appendChild(elem);
			elem.setAttribute("Value", "0");
			elem.setAttribute("Description", "正确");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AppException("修改微观资源状态出错！");
		}

		setOutputContent(outputNode);
	}

	/**
	 * 修改所有关联资源的状态
	 *
	 * @param objType	所列资源类型
	 * @param objID		所列资源标识
	 * @param oprStateID	资源业务状态
	 * @param staffID	修改人id
	 * @throws AppException	修改时错误
	 */
	public void doUpdateAllRes(String objType, String objID, String oprStateID, String staffID) throws AppException
	{
		SimpleDAO dao = null;
		String desOprStateID = null;
		String sql = null;

		// Only these two codes trigger work, and any other code returns without querying anything.
		// desOprStateID is the state a row must currently hold: a request for 170001 changes only
		// rows now at 170003.
		if(oprStateID.equals("170001"))
		{
			desOprStateID = "170003";
		}
		else if(oprStateID.equals("170003"))
		{
			desOprStateID = "170001";
		}
		else
			return;

		// The list begins with the requested object itself, so that object is updated too when its
		// type is handled below.
		ArrayList resList = this.queryAllLinkedRes(objType, objID);

		dao = new SimpleDAO();
		try
		{
			// Rows already in the requested state, or in any third state, fail the OPR_STATE_ID
			// condition and stay untouched.
			for(int i = 0;i < resList.size()/2;i ++)
			{
				String tempType = (String) resList.get(i * 2);
				String tempID = (String) resList.get(i * 2 + 1);

				if(tempType.equals("315"))
				{
					// oprStateID goes in unquoted; the checks above limit it to one of two numeric
					// codes.
					sql = new StringBuffer().append("UPDATE RME_ELEC_TERM SET OPR_STATE_ID=")
								.append(oprStateID).append(",MODIFY_OP='").append(quoteLiteral(staffID))
								.append("',MODIRY_DATE=SYSDATE WHERE TERM_ID='").append(quoteLiteral(tempID))
								.append("' AND OPR_STATE_ID='").append(desOprStateID).append("' AND DELETE_STATE='0'").toString();
				}
				else if(tempType.equals("310"))
				{
					sql = new StringBuffer().append("UPDATE RME_PORT SET OPR_STATE_ID=")
								.append(oprStateID).append(",MODIFY_OP='").append(quoteLiteral(staffID))
								.append("',MODIRY_DATE=SYSDATE WHERE PORT_ID='").append(quoteLiteral(tempID))
								.append("' AND OPR_STATE_ID='").append(desOprStateID).append("' AND DELETE_STATE='0'").toString();
				}
				else if(tempType.equals("802"))
				{
					sql = new StringBuffer().append("UPDATE CBL_PAIR SET OPR_STATE_ID=")
								.append(oprStateID).append(" WHERE PAIR_ID='").append(quoteLiteral(tempID))
								.append("' AND OPR_STATE_ID='").append(desOprStateID).append("' AND DELETE_STATE='0'").toString();
				}
				else
					continue;

				dao.executeUpdate(sql);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}
	}

	/**
	 * 查找所有关联交割资源
	 *
	 * @param objType	初始资源类型
	 * @param objID	初始资源id
	 * @return ArrayList	所有关联资源
	 * @throws AppException	操作错误限制
	 */
	public ArrayList queryAllLinkedRes(String objType, String objID) throws AppException
	{
		ArrayList allResList = new ArrayList();
		ArrayList tempViewList = new ArrayList();

		tempViewList.add(objType);
		tempViewList.add(objID);

		/* 采用逐层搜索搜索法 */
		while(tempViewList.size() > 0)
		{
			allResList.addAll(tempViewList);

			ArrayList list = new ArrayList();

			/* 搜索下一层*/
			for(int i = 0;i < tempViewList.size()/2;i ++)
			{
				ArrayList tempList = this.queryLinkedRes((String) tempViewList.get(i * 2), (String) tempViewList.get(i * 2 + 1));

				list.addAll(tempList);
			}

			tempViewList = list;

			/* 过滤掉已存在的资源 */
			for (int i = 0; i < tempViewList.size()/2; i ++)
			{
				// Drops a neighbour whose ID already appears in allResList, so cycles do not loop
				// forever. Both removals use the same index because the ID shifts into the type's
				// slot, and i steps back so the pair that moves up is checked next. For example,
				// [310,P1,802,C1] with P1 already seen becomes [802,C1], and C1 is then tested at
				// i=0.
				if (allResList.indexOf((String) tempViewList.get(i * 2 + 1)) != -1)
				{
					tempViewList.remove(i * 2);
					tempViewList.remove(i * 2);
					i = i - 1;
				}
			}
		}

		return allResList;
	}

	/**
	 * 查找直接关联的资源
	 *
	 * @param objType	初始资源类型
	 * @param objID	初始资源id
	 * @return ArrayList	所有关联资源
	 * @throws AppException	操作错误限制
	 */
	public ArrayList queryLinkedRes(String objType, String objID) throws AppException
	{
		SimpleDAO dao = null;
		String sql = null;
		ArrayList resList = new ArrayList();

		dao = new SimpleDAO();
		try
		{
			ResultSet rs = null;
			// A connection has two ends, so both directions are queried and joined with UNION to
			// find the far end whichever side objID is on. Columns are read by alias, so their
			// differing order in the two SELECTs does not matter.
			sql = new StringBuffer()
					.append("SELECT A.RESB_ID AS RESID,A.RES_TYPEB_ID AS RESTYPE FROM CBL_CONJUNCTION A WHERE A.RESA_ID='").append(quoteLiteral(objID)).append("' AND A.DELETE_STATE='0' UNION ")
					.append("SELECT A.RESA_ID AS RESID,A.RES_TYPEA_ID AS RESTYPE FROM CBL_CONJUNCTION A WHERE A.RESB_ID='").append(quoteLiteral(objID)).append("' AND A.DELETE_STATE='0'")
					.toString();
			rs = dao.executeQuery(sql);
			while(rs.next())
			{
				resList.add(rs.getString("RESTYPE"));
				resList.add(rs.getString("RESID"));
			}

			rs.close();

			sql = new StringBuffer()
					.append("SELECT A.Z_TYPE_ID AS RESTYPE, A.Z_ID AS RESID FROM RME_ELEC_LINE A WHERE A.A_ID='").append(quoteLiteral(objID)).append("' AND A.DELETE_STATE='0' UNION ")
					.append("SELECT A.A_TYPE_ID AS RESTYPE, A.A_ID AS RESID FROM RME_ELEC_LINE A WHERE A.Z_ID='").append(quoteLiteral(objID)).append("' AND A.DELETE_STATE='0'")
					.toString();
			rs = dao.executeQuery(sql);

			while(rs.next())
			{
				resList.add(rs.getString("RESTYPE"));
				resList.add(rs.getString("RESID"));
			}

			rs.close();

			/* 需要再做一次过滤，因为连接和连接线的另外一端资源可能不存在，需要过滤掉 */
			for(int i = 0;i < resList.size()/2;i ++)
			{
				String resType = (String) resList.get(i * 2);
				String resID = (String) resList.get(i * 2 + 1);

				// Keeps only neighbours of the three handled types whose row exists and is not
				// deleted; any other type is dropped without a query.
				if(resType.equals("315"))
				{
					sql = new StringBuffer()
							.append("SELECT TERM_ID FROM RME_ELEC_TERM WHERE TERM_ID='").append(quoteLiteral(resID)).append("' AND DELETE_STATE='0'")
							.toString();
				}
				else if(resType.equals("310"))
				{
					sql = new StringBuffer()
							.append("SELECT PORT_ID FROM RME_PORT WHERE PORT_ID='").append(quoteLiteral(resID)).append("' AND DELETE_STATE='0'")
							.toString();
				}
				else if(resType.equals("802"))
				{
					sql = new StringBuffer()
							.append("SELECT PAIR_ID FROM CBL_PAIR WHERE PAIR_ID='").append(quoteLiteral(resID)).append("' AND DELETE_STATE='0'")
							.toString();
				}
				else
				{
					resList.remove(i * 2);
					resList.remove(i * 2);
					i = i - 1;
					continue;
				}

				rs = dao.executeQuery(sql);
				if(!rs.next())
				{
					resList.remove(i * 2);
					resList.remove(i * 2);
					i = i - 1;
				}

				rs.close();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}

		return resList;
	}

	/**
	 * 转义SQL字符串常量中的单引号
	 *
	 * @param value	原始值
	 * @return String	转义后的值
	 */
	private static String quoteLiteral(String value)
	{
		// Doubles each single quote, so a'b is embedded as 'a''b'. A null stays null, and
		// StringBuffer.append then writes the text null into the SQL.
		return value == null ? null : value.replaceAll("'", "''");
	}

	/**
	 * 对此类进行单元测试
	 *
	 * @param args	输入的参数
	 */
	public static void main(String[] args)
	{
		// Runs the handler once against the database for a sample pair with state 170001 and
		// prints the output XML.
		String xml = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Fields><Field Name = \"ObjType\" Value=\"802\"/><Field Name = \"ObjID\" Value=\"000108020000000016781079\"/><Field Name = \"OprStateID\" Value=\"170001\"/><Field Name = \"StaffID\" Value=\"11\"/></Fields>";

		System.out.println(xml);

		try
		{
			UpdateSubResState handler = new UpdateSubResState();

			DOMDataBusImpl dBus = new DOMDataBusImpl(xml);

			handler.init(dBus, null, null);

			handler.processBuiz();

			System.out.println(dBus.outputToXML());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
