/*
 * Walks equipment links one level at a time. Each Query*Collection method takes the value objects
 * of the previous level and runs the query that BuildSQLString picks for the given type code, once
 * per object. It then maps each RESID/RESTYPE row into a value object of the next level:
 * ExchangeVO to MDFVO, MDFVO to JJXVO, JJXVO to FXXVO. QueryEqpAddress ends the chain by fetching
 * address segments for each FXXVO with code 214. DAOSysException is rethrown with its message; any
 * other exception is printed and the rows gathered so far are returned.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.terraceeqpaddress.DAO;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysdefinedquery.eqpaddressunion.model.EqpAddressUnionVO;
import com.talletia.resmaster.pipeline.sysdefinedquery.terraceeqpaddress.Model.ExchangeVO;
import com.talletia.resmaster.pipeline.sysdefinedquery.terraceeqpaddress.Model.FXXVO;
import com.talletia.resmaster.pipeline.sysdefinedquery.terraceeqpaddress.Model.JJXVO;
import com.talletia.resmaster.pipeline.sysdefinedquery.terraceeqpaddress.Model.MDFVO;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class TerracEqpAddressDAO extends BasicDAO implements PipeLineConstants
{
/**
 * One shared builder serves every query, since it keeps no state between calls.
 */
BuildSQLString Sql;

	Element elementInput;

	public TerracEqpAddressDAO()
	{	
		 Sql = new BuildSQLString();
	}


	/**
	 * 根据分线箱查询地址段落
	 */
	public ArrayList QueryEqpAddress(String Sql_str, ArrayList strSQL)
	{
		ArrayList AddressList = new ArrayList();
		try
		{
			ArrayList targtVOList = new ArrayList();

			// This method runs its queries through a separate BasicDAO, while the collection
			// methods use the inherited excuteQuery.
			BasicDAO dao = new BasicDAO();

			// Elements must be FXXVO; any other type throws ClassCastException, which the generic
			// catch swallows, returning only the rows gathered before it.
			List list = strSQL;

			for (int i = 0; i < list.size(); i++)
			{

				ResultSet rs = dao.excuteQuery(Sql.SelectSQL("214", ((FXXVO) list.get(i)).getStrEqpID()));

				while (rs.next())
				{

					// 将专业段落类型。名称,编号,代表分线箱
					EqpAddressUnionVO vo_s = new EqpAddressUnionVO();
					// Type 804 and its label are fixed for every row; the segment fields and the
					// box number and name come from the 214 query's columns.
					vo_s.strEqpTypeID = "804";
					vo_s.strSegmID = rs.getString("ADDR_SEGM_ID");
					vo_s.strSegmName = rs.getString("SEGM_NAME");
					vo_s.strSegmNO = rs.getString("SEGM_NO");

					vo_s.strSegmTypeID = rs.getString("ADDR_SEGM_TYPE");
					vo_s.strSegmType = rs.getString("DESC_CHINA");// 段落类型
					vo_s.strSegmStandName = rs.getString("STAND_NAME");

					vo_s.strEqpNO = rs.getString("EQPNO");
					vo_s.strEqpName = rs.getString("EQPNAME");
					vo_s.strEqpType = "分线箱";

					AddressList.add(vo_s);
				}
				rs.close();
			}
		} catch (DAOSysException e)
		{
			e.printStackTrace();
			// Only DAOSysException reaches the caller, rewrapped with its message; every other
			// failure is printed and yields a partial or empty list.
			throw new DAOSysException(e.getMessage());
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{

		}
		return AddressList;
	}

	
	/**
	 * 未实现，始终返回0
	 */

	public int QueryAddressByParentEqpAll(String EqpID, ArrayList TargetCollection)
	{
		Statement colStatement = null;
		ResultSet colResultSet = null;
		Statement indexStatement = null;
		ResultSet indexResultSet = null;
		try
		{
		} finally
		{

		}
		return 0;
	}

	/**
	 * 根据车间查询出相关的mdf设备
	 */
	public ArrayList QueryMDFCollection(String Sql_str, ArrayList strSQL)
	{
		ArrayList AddressList = new ArrayList();
		// The caller's list is copied without a check, so elements must be ExchangeVO or the cast
		// in the loop fails. Sql_str must be a code whose query returns RESID and RESTYPE, such as
		// 302, 803 or 2800.
		ArrayList<ExchangeVO> list = new ArrayList<ExchangeVO>(strSQL);
		ResultSet rs = null;
		try
		{
			for (int i = 0; i < list.size(); i++)
			{

				rs = super.excuteQuery(Sql.SelectSQL(Sql_str, (list.get(i)).getStrEqpID()));
				while (rs.next())
				{
					MDFVO vo_s = new MDFVO();
					// new String throws on a null column, and the generic catch turns that into an
					// early return of the rows collected so far.
					vo_s.strEqpID = new String(rs.getString("RESID"));
					vo_s.strEqpType = new String(rs.getString("RESTYPE"));
					
					AddressList.add(vo_s);
					
					Debug.println(vo_s.toString());
				}
				rs.close();
			}
		} catch (DAOSysException e)
		{
			e.printStackTrace();
			throw new DAOSysException(e.getMessage());
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{

		}
		return AddressList;
	}

	/**
	 * 根据mdf，查询出相应的jjx
	 */
	public ArrayList QueryJJXCollection(String Sql_str, ArrayList strSQL)

	{
		ArrayList AddressList = new ArrayList();
		// Input items must be MDFVO; each one's ID is fed to the query chosen by Sql_str and every
		// row becomes a JJXVO.
		ArrayList<MDFVO> list = new ArrayList<MDFVO>(strSQL);
		ResultSet rs = null;
		try
		{
			for (int i = 0; i < list.size(); i++)
			{
				rs = super.excuteQuery(Sql.SelectSQL(Sql_str, (list.get(i)).getStrEqpID()));

				while (rs.next())
				{
					JJXVO vo_s = new JJXVO();
					vo_s.strEqpID = new String(rs.getString("RESID"));
					
					
					vo_s.strEqpType = new String(rs.getString("RESTYPE"));
					
					AddressList.add(vo_s);
					
					Debug.println(vo_s.toString());
				}
				rs.close();
			}

		} catch (DAOSysException e)
		{
			e.printStackTrace();
			throw new DAOSysException(e.getMessage());
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{

		}
		return AddressList;
	}

	/**
	 * 根据jjx，查询出相应的fxx
	 */

	public ArrayList QueryFXXCollection(String Sql_str, ArrayList strSQL)
	{
		ArrayList AddressList = new ArrayList();

		ArrayList jjxVO_lst = new ArrayList();

		ArrayList List1 = new ArrayList();

		// This aliases the caller's list instead of copying it, unlike the other lookups; items
		// must be JJXVO.
		jjxVO_lst = strSQL;

		ResultSet rs = null;

		try
		{
			for (int i = 0; i < jjxVO_lst.size(); i++)
			{
				rs = super.excuteQuery(Sql.SelectSQL(Sql_str, (((JJXVO) jjxVO_lst.get(i)).getStrEqpID())));
				

				while (rs.next())
				{
					FXXVO vo_s = new FXXVO();
					vo_s.strEqpID = new String(rs.getString("RESID"));

					vo_s.strEqpType = new String(rs.getString("RESTYPE"));
					
					AddressList.add(vo_s);
					
					Debug.println(vo_s.toString());
				}
				rs.close();
			}

		} catch (DAOSysException e)
		{
			e.printStackTrace();
			throw new DAOSysException(e.getMessage());
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{

		}
		return AddressList;
	}

}
