/*
 * Builds SELECT statements that join address-segment links with equipment, segment, resource-type
 * and restriction tables, and runs such a statement into a collection of EqpAddressUnionVO
 * records. createSystemQuerySQLString picks a base query from the equipment type ID and appends
 * one AND clause for each non-empty filter. ProMultiValue expands filters whose operator is
 * MultipleValue. queryEqpAddressUnion executes the finished string through the shared BasicDAO and
 * maps the ten selected columns by name, so both base queries must keep those column names.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.eqpaddressunion.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.sysdefinedquery.eqpaddressunion.model.EqpAddressUnionVO;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

/**
 * 提供设备与地址段关联查询的SQL语句生成及查询功能
 */
public class EqpAddressDao 
{
	/**
	 * One BasicDAO per instance. queryEqpAddressUnion runs every query through it and calls
	 * cleanUp on it after each query, whether the query succeeded or failed.
	 */
	BasicDAO dao = new BasicDAO();

	public EqpAddressDao() 
	{
	}	
	/**
	 * 提供关联地址段查询或者根据关联地址段查询的生成的SQL语句
	 * @param eqpTypeID 设备类型ID
	 * @param eqpTypeOperator 设备类型ID条件操作符
	 * @param eqpName 设备名称
	 * @param eqpNameOperator 设备名称条件操作符
	 * @param eqpNo 设备唯一代码
	 * @param eqpNoOperator 设备唯一代码条件操作符
	 * @param segmTypeID 地址段类型ID
	 * @param segmTypeOperator 地址段类型ID操作符
	 * @param segmName 地址段名称
	 * @param segmNameOperator 地址段名称条件操作符
	 * @param segmNo 地址段唯一代码
	 * @param segmNoOperator 地址段唯一代码操作符
	 * @return 生成的SQL语句
	 */
	public String createSystemQuerySQLString(String eqpTypeID, String eqpTypeOperator,String eqpName,String eqpNameOperator,String eqpNo,String eqpNoOperator,String segmTypeID,String segmTypeOperator,String segmName,String segmNameOperator,String segmNo,String segmNoOperator)
	{
		// No argument may be null, since each is compared with equals before use; an empty string
		// means the matching clause is left out.
		String sql="";
		// Both base queries select the same ten columns in the same order, so they can be joined
		// with UNION ALL and read by the same names in queryEqpAddressUnion. They differ in the
		// equipment table and its join key, EQUIPMENT_ID here and EQP_ID in eqpSQl, and eqpSQl
		// also fixes B.RES_TYPE_ID to 2800.
		String connectSql="SELECT A.RES_TYPE_ID, D.RES_TYPE, A.RES_ID, B.EQP_NO, B.EQP_NAME, A.ADDR_SEGM_TYPE, E.DESC_CHINA, A.ADDR_SEGM_ID, C.SEGM_NAME, C.SEGM_NO FROM ADDR_SEGM_EQP A, RME_CNCT_EQP B, ADDR_SEGM C, PUB_RES_TYPE D, PUB_RESTRICTION E WHERE A.RES_ID = B.EQUIPMENT_ID AND A.ADDR_SEGM_ID = C.SEGM_ID AND A.RES_TYPE_ID = D.RES_TYPE_ID AND A.ADDR_SEGM_TYPE = E.SERIAL_NO ";
		String eqpSQl="SELECT A.RES_TYPE_ID, D.RES_TYPE, A.RES_ID, B.EQP_NO, B.EQP_NAME, A.ADDR_SEGM_TYPE, E.DESC_CHINA, A.ADDR_SEGM_ID, C.SEGM_NAME, C.SEGM_NO FROM ADDR_SEGM_EQP A, RME_EQP B, ADDR_SEGM C, PUB_RES_TYPE D, PUB_RESTRICTION E WHERE B.RES_TYPE_ID = 2800 AND A.RES_ID = B.EQP_ID AND A.ADDR_SEGM_ID = C.SEGM_ID AND A.RES_TYPE_ID = D.RES_TYPE_ID AND A.ADDR_SEGM_TYPE = E.SERIAL_NO ";
		// Collects the AND clauses. String values are quoted with the operator placed right before
		// them, e.g. operator = and eqpNo X1 give " AND B.EQP_NO ='X1'". The two type IDs go in
		// unquoted, e.g. " AND A.RES_TYPE_ID =2800".
		String sqlCondition="";
		//设备大类非空时：2800按设备表查询，其他按连接设备表查询；设备大类为NullValue或空时，两者联合查询
		if(!eqpTypeID.equals("NullValue")&&!eqpTypeID.equals(""))
		{
			// Only the exact string 2800 selects the RME_EQP query; any other non-empty type ID
			// uses the connected-equipment query.
			if(eqpTypeID.equals("2800"))
			{
				sqlCondition=sqlCondition+" AND A.RES_TYPE_ID "+eqpTypeOperator+eqpTypeID;
				if(!eqpNo.equals(""))
				{
			
					// The operator MultipleValue means the value is a ^-separated list that
					// ProMultiValue turns into the clause; any other operator is inserted
					// literally.
					if (eqpNoOperator.equals("MultipleValue"))
					{
						sqlCondition=sqlCondition+ProMultiValue(eqpNo," AND B.EQP_NO ");
					}
					else
					{
						sqlCondition=sqlCondition+" AND B.EQP_NO "+eqpNoOperator+"'"+eqpNo+"'";
					}
				}
				if(!eqpName.equals(""))
				{
			
					if (eqpNameOperator.equals("MultipleValue"))
					{
						sqlCondition=sqlCondition+ProMultiValue(eqpName," AND B.EQP_NAME ");
					}
					else
					{
						sqlCondition=sqlCondition+" AND B.EQP_NAME "+eqpNameOperator+"'"+eqpName+"'";
					}
				}
				if(!segmTypeID.equals(""))
				{
					sqlCondition=sqlCondition+" AND A.ADDR_SEGM_TYPE "+segmTypeOperator+segmTypeID;
				}
				if(!segmName.equals(""))
				{
			
					if (segmNameOperator.equals("MultipleValue"))
					{
						sqlCondition=sqlCondition+ProMultiValue(segmName," AND C.SEGM_NAME ");
					}
					else
					{
						sqlCondition=sqlCondition+" AND C.SEGM_NAME "+segmNameOperator+"'"+segmName+"'";
					}
				}
				if(!segmNo.equals(""))
				{
			
					if (segmNoOperator.equals("MultipleValue"))
					{
						sqlCondition=sqlCondition+ProMultiValue(segmNo," AND C.SEGM_NO ");
					}
					else
					{
						sqlCondition=sqlCondition+" AND C.SEGM_NO "+segmNoOperator+"'"+segmNo+"'";
					}
				}
				sql=eqpSQl+sqlCondition;
			}
			else
			{
				// The outer check already excludes an empty eqpTypeID, so this clause is always
				// added in this branch.
				if(!eqpTypeID.equals(""))
				{
					sqlCondition=sqlCondition+" AND A.RES_TYPE_ID "+eqpTypeOperator+eqpTypeID;
				}
				if(!eqpNo.equals(""))
				{
			
					if (eqpNoOperator.equals("MultipleValue"))
					{
						sqlCondition=sqlCondition+ProMultiValue(eqpNo," AND B.EQP_NO ");
					}
					else
					{
						sqlCondition=sqlCondition+" AND B.EQP_NO "+eqpNoOperator+"'"+eqpNo+"'";
					}
				}
				if(!eqpName.equals(""))
				{
			
					if (eqpNameOperator.equals("MultipleValue"))
					{
						sqlCondition=sqlCondition+ProMultiValue(eqpName," AND B.EQP_NAME ");
					}
					else
					{
						sqlCondition=sqlCondition+" AND B.EQP_NAME "+eqpNameOperator+"'"+eqpName+"'";
					}
				}
				if(!segmTypeID.equals(""))
				{
					sqlCondition=sqlCondition+" AND A.ADDR_SEGM_TYPE "+segmTypeOperator+segmTypeID;
				}
				if(!segmName.equals(""))
				{
			
					if (segmNameOperator.equals("MultipleValue"))
					{
						sqlCondition=sqlCondition+ProMultiValue(segmName," AND C.SEGM_NAME ");
					}
					else
					{
						sqlCondition=sqlCondition+" AND C.SEGM_NAME "+segmNameOperator+"'"+segmName+"'";
					}
				}
				if(!segmNo.equals(""))
				{
			
					if (segmNoOperator.equals("MultipleValue"))
					{
						sqlCondition=sqlCondition+ProMultiValue(segmNo," AND C.SEGM_NO ");
					}
					else
					{
						sqlCondition=sqlCondition+" AND C.SEGM_NO "+segmNoOperator+"'"+segmNo+"'";
					}
				}
				sql=connectSql+sqlCondition;
			}
			// Only the two single-query branches log the SQL; the union branch returns without
			// logging.
			Debug.println(sql);
		}
		else
		{
			// With a type ID of NullValue or empty, no RES_TYPE_ID clause is added and the filters
			// are applied to both halves of a union.
			if(!eqpNo.equals(""))
			{
			
				if (eqpNoOperator.equals("MultipleValue"))
				{
					sqlCondition=sqlCondition+ProMultiValue(eqpNo," AND B.EQP_NO ");
				}
				else
				{
					sqlCondition=sqlCondition+" AND B.EQP_NO "+eqpNoOperator+"'"+eqpNo+"'";
				}
			}
			if(!eqpName.equals(""))
			{
			
				if (eqpNameOperator.equals("MultipleValue"))
				{
					sqlCondition=sqlCondition+ProMultiValue(eqpName," AND B.EQP_NAME ");
				}
				else
				{
					sqlCondition=sqlCondition+" AND B.EQP_NAME "+eqpNameOperator+"'"+eqpName+"'";
				}
			}
			if(!segmTypeID.equals(""))
			{
				sqlCondition=sqlCondition+" AND A.ADDR_SEGM_TYPE "+segmTypeOperator+segmTypeID;
			}
			if(!segmName.equals(""))
			{
			
				if (segmNameOperator.equals("MultipleValue"))
				{
					sqlCondition=sqlCondition+ProMultiValue(segmName," AND C.SEGM_NAME ");
				}
				else
				{
					sqlCondition=sqlCondition+" AND C.SEGM_NAME "+segmNameOperator+"'"+segmName+"'";
				}
			}
			if(!segmNo.equals(""))
			{
			
				if (segmNoOperator.equals("MultipleValue"))
				{
					sqlCondition=sqlCondition+ProMultiValue(segmNo," AND C.SEGM_NO ");
				}
				else
				{
					sqlCondition=sqlCondition+" AND C.SEGM_NO "+segmNoOperator+"'"+segmNo+"'";
				}
			}
			String sqlConnectTemp=connectSql+sqlCondition;
			//设备部分（条件在连接设备部分的条件之后继续追加）
			if(!eqpNo.equals(""))
			{
			
				if (eqpNoOperator.equals("MultipleValue"))
				{
					sqlCondition=sqlCondition+ProMultiValue(eqpNo," AND B.EQP_NO ");
				}
				else
				{
					sqlCondition=sqlCondition+"AND B.EQP_NO "+eqpNoOperator+"'"+eqpNo+"'";
				}
			}
			if(!eqpName.equals(""))
			{
			
				if (eqpNameOperator.equals("MultipleValue"))
				{
					sqlCondition=sqlCondition+ProMultiValue(eqpName," AND B.EQP_NAME ");
				}
				else
				{
					sqlCondition=sqlCondition+" AND B.EQP_NAME "+eqpNameOperator+"'"+eqpName+"'";
				}
			}
			if(!segmTypeID.equals(""))
			{
				sqlCondition=sqlCondition+" AND A.ADDR_SEGM_TYPE "+segmTypeOperator+segmTypeID;
			}
			if(!segmName.equals(""))
			{
			
				if (segmNameOperator.equals("MultipleValue"))
				{
					sqlCondition=sqlCondition+ProMultiValue(segmName," AND C.SEGM_NAME ");
				}
				else
				{
					sqlCondition=sqlCondition+" AND C.SEGM_NAME "+segmNameOperator+"'"+segmName+"'";
				}
			}
			if(!segmNo.equals(""))
			{
			
				if (segmNoOperator.equals("MultipleValue"))
				{
					sqlCondition=sqlCondition+ProMultiValue(segmNo," AND C.SEGM_NO ");
				}
				else
				{
					sqlCondition=sqlCondition+" AND C.SEGM_NO "+segmNoOperator+"'"+segmNo+"'";
				}
			}
			String sqleqpTemp=eqpSQl+sqlCondition;
			// The connected-equipment half comes first. UNION ALL keeps rows that appear in both
			// halves, and the result has the ten columns both halves share.
			sql=sqlConnectTemp+"UNION ALL "+sqleqpTemp;
		}
		return sql;	
	}

	/**
	 * 将以^分割的多值条件拼装成SQL条件片段
	 */
	private String  ProMultiValue(String strSource,String header)
	{
		//解析条件（^分割）
		StringTokenizer m_StringTokenizer = new StringTokenizer(strSource, "^");
		// Tokens are taken in groups of three: the first of each group follows the column header,
		// the second is wrapped in single quotes, and the third is copied as is. For example,
		// "=^A" with header " AND B.EQP_NO " gives "   AND B.EQP_NO = 'A'". An empty source
		// returns a single space, and consecutive ^ separators yield no empty token, so "=^^A"
		// behaves like "=^A".
		StringBuffer m_StringBuffer = new StringBuffer(" ");
		int m_iIndex = 0;
		while(m_StringTokenizer.hasMoreTokens())
		{
			String m_target = m_StringTokenizer.nextToken();
			Debug.println(m_target);
			m_StringBuffer.append(" ");
			switch(m_iIndex%3)
			{
				case 0:
				m_StringBuffer.append(header);//拼装字段名
				m_StringBuffer.append(m_target);
				break;
				case 1:
				m_StringBuffer.append("'");//拼装字段值
				m_StringBuffer.append(m_target);
				m_StringBuffer.append("'");
				break;
				case 2:
				m_StringBuffer.append(m_target);//拼装操作符号
				break;
			}
			m_iIndex++;
		}
		return m_StringBuffer.toString();	
	}
	/** 
	根据传入的SQL语句执行查询并返回结果集合
	@param strPostSQL 查询SQL语句
	@return collection 条件查询集合
	@throws Exception
	*/
	public Collection queryEqpAddressUnion(String strPostSQL) throws Exception
	{
		// Returned even when no row matched, so callers get an empty ArrayList rather than null.
		Collection collection = new ArrayList();
		ResultSet rs =null;

		try
		{
			//查询结果集
			rs = dao.excuteQuery(strPostSQL);

			// Columns are read by their unqualified names from the SELECT lists above. DESC_CHINA
			// fills strSegmType and ADDR_SEGM_TYPE fills strSegmTypeID, and rows are kept in
			// result-set order.
			while ( rs.next() )
			{

				EqpAddressUnionVO addressUnionVO = new EqpAddressUnionVO();
				//RES_TYPE_ID, D.RES_TYPE, A.RES_ID, B.EQP_NO, B.EQP_NAME,A.ADDR_SEGM_TYPE, E.DESC_CHINA, A.ADDR_SEGM_ID, C.SEGM_NAME, C.SEGM_NO
				addressUnionVO.strEqpTypeID=rs.getString("RES_TYPE_ID");
				addressUnionVO.strEqpType=rs.getString("RES_TYPE");
				addressUnionVO.strEqpID=rs.getString("RES_ID");
				addressUnionVO.strEqpNO=rs.getString("EQP_NO");
				addressUnionVO.strEqpName=rs.getString("EQP_NAME");
				addressUnionVO.strSegmTypeID=rs.getString("ADDR_SEGM_TYPE");
				addressUnionVO.strSegmType=rs.getString("DESC_CHINA");
				addressUnionVO.strSegmID=rs.getString("ADDR_SEGM_ID");
				addressUnionVO.strSegmName=rs.getString("SEGM_NAME");
				addressUnionVO.strSegmNO=rs.getString("SEGM_NO");
				
				collection.add(addressUnionVO);
			}

			rs.close();

		} 
		catch(SQLException e)
		{
			// SQL errors become DAOSysException and other errors a plain Exception. Both print
			// their stack trace first and keep only the message.
			e.printStackTrace();
			throw new DAOSysException(e.getMessage());
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			throw new Exception(e.getMessage());
		} 
		finally 
		{
			// Runs after both success and failure, so the shared BasicDAO is cleaned up once per
			// query before the next call reuses it.
			dao.cleanUp();
		}

		return collection;
	}
}
