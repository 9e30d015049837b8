/*
 * Builds a parameterised SQL query joining equipment to address segments, runs it, and maps each
 * row to an EqpAddressUnionVO. createSystemQuerySQLString picks the base SELECT from the equipment
 * type and appends one AND fragment per non-empty filter. Each value goes into the shared params
 * list through bind, and ProMultiValue turns a ^-separated list into one bracketed group.
 * checkToken admits only operators and conjunctions from the two whitelists. queryEqpAddressUnion
 * executes the SQL with the params left by the latest build on the same instance, so the build
 * must come first.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.eqpaddressunion.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.sysdefinedquery.eqpaddressunion.model.EqpAddressUnionVO;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.StringTokenizer;

/**
 * 提供设备与地址段关联查询的SQL语句生成及查询功能
 */
public class EqpAddressDao 
{
	/**
	 * Shared query helper; its cleanUp runs after every query in queryEqpAddressUnion.
	 */
	BasicDAO dao = new BasicDAO();
	/** createSystemQuerySQLString所生成SQL中各?依次绑定的值 */
	ArrayList params = new ArrayList();
	/** 条件中可用的操作符与连接词 */
	private static final String[] CONDITION_OPERATORS = {"=", "<>", "!=", "<", ">", "<=", ">=", "like", "not like"};
	private static final String[] CONDITION_CONJUNCTIONS = {"and", "or"};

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
	 * @return 生成的SQL语句，其中各?的值依次在params中
	 */
	public String createSystemQuerySQLString(String eqpTypeID, String eqpTypeOperator,String eqpName,String eqpNameOperator,String eqpNo,String eqpNoOperator,String segmTypeID,String segmTypeOperator,String segmName,String segmNameOperator,String segmNo,String segmNoOperator)
	{
		String sql="";
		String connectSql="SELECT A.RES_TYPE_ID, D.RES_TYPE, A.RES_ID, B.EQP_NO, B.EQP_NAME, A.ADDR_SEGM_TYPE, E.DESC_CHINA, A.ADDR_SEGM_ID, C.SEGM_NAME, C.SEGM_NO FROM ADDR_SEGM_EQP A, RME_CNCT_EQP B, ADDR_SEGM C, PUB_RES_TYPE D, PUB_RESTRICTION E WHERE A.RES_ID = B.EQUIPMENT_ID AND A.ADDR_SEGM_ID = C.SEGM_ID AND A.RES_TYPE_ID = D.RES_TYPE_ID AND A.ADDR_SEGM_TYPE = E.SERIAL_NO ";
		// Differs from connectSql by reading RME_EQP and fixing B.RES_TYPE_ID to 2800; both select
		// the same ten columns in the same order, which the UNION ALL below relies on.
		String eqpSQl="SELECT A.RES_TYPE_ID, D.RES_TYPE, A.RES_ID, B.EQP_NO, B.EQP_NAME, A.ADDR_SEGM_TYPE, E.DESC_CHINA, A.ADDR_SEGM_ID, C.SEGM_NAME, C.SEGM_NO FROM ADDR_SEGM_EQP A, RME_EQP B, ADDR_SEGM C, PUB_RES_TYPE D, PUB_RESTRICTION E WHERE B.RES_TYPE_ID = 2800 AND A.RES_ID = B.EQP_ID AND A.ADDR_SEGM_ID = C.SEGM_ID AND A.RES_TYPE_ID = D.RES_TYPE_ID AND A.ADDR_SEGM_TYPE = E.SERIAL_NO ";
		String sqlCondition="";
		// Values from any earlier build are dropped here, so only the SQL returned by the latest
		// call matches params.
		params.clear();
		//设备大类非空时：2800按设备表查询，其他按连接设备表查询；设备大类为NullValue或空时，两者联合查询
		if(!eqpTypeID.equals("NullValue")&&!eqpTypeID.equals(""))
		{
			// Only the exact string 2800 selects the RME_EQP query; any other type ID, e.g. 2801,
			// goes to the connected-equipment query with RES_TYPE_ID compared through the given
			// operator.
			if(eqpTypeID.equals("2800"))
			{
				// Concatenation evaluates left to right, so checkToken can throw before bind runs,
				// and each value is added only after the text before its ? is built; this keeps
				// params in the order of the ?s.
				sqlCondition=sqlCondition+" AND A.RES_TYPE_ID "+checkToken(eqpTypeOperator, CONDITION_OPERATORS)+bind(eqpTypeID);
				// An empty string means no filter; every value argument must be non-null because
				// equals is called on it, while an operator argument is only read when its value
				// is non-empty.
				if(!eqpNo.equals(""))
				{
			
					// MultipleValue means the value holds a ^-separated operator/value/conjunction
					// list rather than one value; any other operator must be in
					// CONDITION_OPERATORS.
					if (eqpNoOperator.equals("MultipleValue"))
					{
						sqlCondition=sqlCondition+ProMultiValue(eqpNo," AND B.EQP_NO ");
					}
					else
					{
						sqlCondition=sqlCondition+" AND B.EQP_NO "+checkToken(eqpNoOperator, CONDITION_OPERATORS)+bind(eqpNo);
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
						sqlCondition=sqlCondition+" AND B.EQP_NAME "+checkToken(eqpNameOperator, CONDITION_OPERATORS)+bind(eqpName);
					}
				}
				if(!segmTypeID.equals(""))
				{
					// Segment type has no MultipleValue form, so its operator always goes through
					// checkToken.
					sqlCondition=sqlCondition+" AND A.ADDR_SEGM_TYPE "+checkToken(segmTypeOperator, CONDITION_OPERATORS)+bind(segmTypeID);
				}
				if(!segmName.equals(""))
				{
			
					if (segmNameOperator.equals("MultipleValue"))
					{
						sqlCondition=sqlCondition+ProMultiValue(segmName," AND C.SEGM_NAME ");
					}
					else
					{
						sqlCondition=sqlCondition+" AND C.SEGM_NAME "+checkToken(segmNameOperator, CONDITION_OPERATORS)+bind(segmName);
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
						sqlCondition=sqlCondition+" AND C.SEGM_NO "+checkToken(segmNoOperator, CONDITION_OPERATORS)+bind(segmNo);
					}
				}
				sql=eqpSQl+sqlCondition;
			}
			else
			{
				if(!eqpTypeID.equals(""))
				{
					sqlCondition=sqlCondition+" AND A.RES_TYPE_ID "+checkToken(eqpTypeOperator, CONDITION_OPERATORS)+bind(eqpTypeID);
				}
				if(!eqpNo.equals(""))
				{
			
					if (eqpNoOperator.equals("MultipleValue"))
					{
						sqlCondition=sqlCondition+ProMultiValue(eqpNo," AND B.EQP_NO ");
					}
					else
					{
						sqlCondition=sqlCondition+" AND B.EQP_NO "+checkToken(eqpNoOperator, CONDITION_OPERATORS)+bind(eqpNo);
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
						sqlCondition=sqlCondition+" AND B.EQP_NAME "+checkToken(eqpNameOperator, CONDITION_OPERATORS)+bind(eqpName);
					}
				}
				if(!segmTypeID.equals(""))
				{
					sqlCondition=sqlCondition+" AND A.ADDR_SEGM_TYPE "+checkToken(segmTypeOperator, CONDITION_OPERATORS)+bind(segmTypeID);
				}
				if(!segmName.equals(""))
				{
			
					if (segmNameOperator.equals("MultipleValue"))
					{
						sqlCondition=sqlCondition+ProMultiValue(segmName," AND C.SEGM_NAME ");
					}
					else
					{
						sqlCondition=sqlCondition+" AND C.SEGM_NAME "+checkToken(segmNameOperator, CONDITION_OPERATORS)+bind(segmName);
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
						sqlCondition=sqlCondition+" AND C.SEGM_NO "+checkToken(segmNoOperator, CONDITION_OPERATORS)+bind(segmNo);
					}
				}
				sql=connectSql+sqlCondition;
			}
			// Only the single-query branches log the SQL; the UNION ALL branch returns without
			// logging.
			Debug.println(sql);
		}
		else
		{
			// With no equipment type, the connected-equipment half is built first, leaving its N
			// values in params and its conditions in sqlCondition.
			if(!eqpNo.equals(""))
			{
			
				if (eqpNoOperator.equals("MultipleValue"))
				{
					sqlCondition=sqlCondition+ProMultiValue(eqpNo," AND B.EQP_NO ");
				}
				else
				{
					sqlCondition=sqlCondition+" AND B.EQP_NO "+checkToken(eqpNoOperator, CONDITION_OPERATORS)+bind(eqpNo);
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
					sqlCondition=sqlCondition+" AND B.EQP_NAME "+checkToken(eqpNameOperator, CONDITION_OPERATORS)+bind(eqpName);
				}
			}
			if(!segmTypeID.equals(""))
			{
				sqlCondition=sqlCondition+" AND A.ADDR_SEGM_TYPE "+checkToken(segmTypeOperator, CONDITION_OPERATORS)+bind(segmTypeID);
			}
			if(!segmName.equals(""))
			{
			
				if (segmNameOperator.equals("MultipleValue"))
				{
					sqlCondition=sqlCondition+ProMultiValue(segmName," AND C.SEGM_NAME ");
				}
				else
				{
					sqlCondition=sqlCondition+" AND C.SEGM_NAME "+checkToken(segmNameOperator, CONDITION_OPERATORS)+bind(segmName);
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
					sqlCondition=sqlCondition+" AND C.SEGM_NO "+checkToken(segmNoOperator, CONDITION_OPERATORS)+bind(segmNo);
				}
			}
			// sqlCondition is not reset, so the equipment half gets these conditions plus a second
			// copy appended below, 2N ?s. ArrayList.addAll copies its argument first, so adding
			// params to itself doubles it, and the N values bound again make 3N, in the order of
			// the ?s.
			String sqlConnectTemp=connectSql+sqlCondition;
			//设备部分重复连接设备部分的条件，其值也再绑定一次
			params.addAll(params);
			//设备部分（条件在连接设备部分的条件之后继续追加）
			if(!eqpNo.equals(""))
			{
			
				if (eqpNoOperator.equals("MultipleValue"))
				{
					sqlCondition=sqlCondition+ProMultiValue(eqpNo," AND B.EQP_NO ");
				}
				else
				{
					sqlCondition=sqlCondition+" AND B.EQP_NO "+checkToken(eqpNoOperator, CONDITION_OPERATORS)+bind(eqpNo);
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
					sqlCondition=sqlCondition+" AND B.EQP_NAME "+checkToken(eqpNameOperator, CONDITION_OPERATORS)+bind(eqpName);
				}
			}
			if(!segmTypeID.equals(""))
			{
				sqlCondition=sqlCondition+" AND A.ADDR_SEGM_TYPE "+checkToken(segmTypeOperator, CONDITION_OPERATORS)+bind(segmTypeID);
			}
			if(!segmName.equals(""))
			{
			
				if (segmNameOperator.equals("MultipleValue"))
				{
					sqlCondition=sqlCondition+ProMultiValue(segmName," AND C.SEGM_NAME ");
				}
				else
				{
					sqlCondition=sqlCondition+" AND C.SEGM_NAME "+checkToken(segmNameOperator, CONDITION_OPERATORS)+bind(segmName);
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
					sqlCondition=sqlCondition+" AND C.SEGM_NO "+checkToken(segmNoOperator, CONDITION_OPERATORS)+bind(segmNo);
				}
			}
			String sqleqpTemp=eqpSQl+sqlCondition;
			// Column names of the union come from the first SELECT, which queryEqpAddressUnion
			// reads them by; UNION ALL keeps duplicate rows.
			sql=sqlConnectTemp+" UNION ALL "+sqleqpTemp;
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
		// Tokens are read in threes: operator, value, conjunction. For example =^A1^or^like^B%
		// with header " AND B.EQP_NO " gives " AND (B.EQP_NO = ? or B.EQP_NO like ?)", spacing
		// aside, and binds A1 then B%.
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
				//拼装字段名（各条件括在一起，只第一个带header的AND）
				m_StringBuffer.append(m_iIndex == 0 ? header.replaceFirst("AND ", "AND (") : header.replaceFirst(" AND ", " "));
				m_StringBuffer.append(checkToken(m_target, CONDITION_OPERATORS));
				break;
				case 1:
				m_StringBuffer.append(bind(m_target));//拼装字段值
				break;
				case 2:
				m_StringBuffer.append(checkToken(m_target, CONDITION_CONJUNCTIONS));//拼装操作符号
				break;
			}
			m_iIndex++;
		}
		// The bracket closes only if a token was read; a string of only ^ yields no tokens and a
		// bare space, adding no condition. The list should end on a value (2, 5, 8 tokens), or the
		// group ends in an operator or conjunction.
		return m_StringBuffer.append(m_iIndex > 0 ? ")" : "").toString();	
	}

	/**
	 * 操作符或连接词在allowed中（不计大小写与首尾空格）时原样返回，否则拒绝查询
	 */
	private static String checkToken(String token, String[] allowed)
	{
		// The trimmed lower-case form is compared with the lower-case lists, e.g. " LIKE " passes
		// and "in" does not; the untrimmed token is what goes into the SQL.
		if (!Arrays.asList(allowed).contains(token.trim().toLowerCase()))
		{
			// Propagates unchecked out of createSystemQuerySQLString, leaving params with whatever
			// was bound before the rejected token.
			throw new DAOSysException("Unsupported condition: " + token);
		}
		return token;
	}

	/**
	 * 把value加入params，返回绑定它的?
	 */
	private String bind(String value)
	{
		// Calls must follow the order of the ?s in the SQL text, since params is bound by
		// position.
		params.add(value);
		return "?";
	}
	/** 
	根据传入的SQL语句执行查询并返回结果集合
	@param strPostSQL 查询SQL语句
	@return collection 条件查询集合
	@throws Exception
	*/
	public Collection queryEqpAddressUnion(String strPostSQL) throws Exception
	{
		Collection collection = new ArrayList();
		ResultSet rs =null;

		try
		{
			//查询结果集
			rs = dao.excuteQuery(strPostSQL, (String[])params.toArray(new String[0]));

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

			// Closed only when the loop finishes without error; dao.cleanUp in finally runs in
			// every case.
			rs.close();

		} 
		catch(SQLException e)
		{
			e.printStackTrace();
			// Only the message survives in DAOSysException; the catch below does not see this
			// exception, as it is thrown from a catch clause.
			throw new DAOSysException(e.getMessage());
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			// Any other failure is printed, then rethrown as a plain Exception carrying only its
			// message, so the caller loses its type and stack.
			throw new Exception(e.getMessage());
		} 
		finally 
		{
			dao.cleanUp();
		}

		return collection;
	}
}
