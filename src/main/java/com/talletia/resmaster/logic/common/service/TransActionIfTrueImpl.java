/*
 * Runs a conditional transaction from an XML input element. The input's SQL template is split into
 * an if section and an action section. The if section is filled from the if child and run as a
 * check, then the action section is filled from the action child and executed. The check always
 * runs first, so a failing check stops the action. Outcomes come back as success or error nodes
 * built in the given document.
 */
package com.talletia.resmaster.logic.common.service;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.service.dao.TransServiceDAO;
import com.talletia.resmaster.logic.common.service.dao.TransServiceFactory;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;

import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TransActionIfTrueImpl implements TransService
{
	/**
	 * Prefix for the error messages of this service.
	 */
	String desc = TransConstants.transInfo_0033;
	
	public Element performService( Element input, Document doc ) throws TransAppException
	{
		//首先判断输入数据有效性
		if( input == null || doc == null )
			return TransXMLUtils.getErrorNode( doc, desc + TransConstants.transInfo_0034, "", "" );

		//取出输入参数
		TransParseInput parsedInput = new TransParseInput( input );
		
		Element ifNode = null;
		Element actionNode = null;
		String sql = null;

		//从XML获得DBFactory，连接数据库
		TransServiceDAO dao = null;
		try
		{
			// The DAO is obtained before the template is read, so a factory failure is reported
			// even for input that has nothing to execute.
			dao = TransServiceFactory.getDAO( );
		}
		catch( Exception e )
		{
			return TransXMLUtils.getErrorNode( doc, desc + TransConstants.transInfo_0035 + e.getMessage(),
					parsedInput.getMainType(), parsedInput.getSubType() );
		}
		
		//根据输入值得到对应的SQL语句
		String originalSQL = parsedInput.getTransSQL();
		//验证输入
		if (originalSQL == null || originalSQL.equals(""))
		{
			//无SQL操作，直接返回成功
			return TransXMLUtils.getSuccessNode( doc, parsedInput.getMainType(), parsedInput.getSubType() );
		}

		//处理if部分
		ifNode = parsedInput.getChild( "if" );
		//定位sql模板
		sql = TransPubTools.getSQLByTagName( originalSQL, "if" );
		//若if为空则不进行处理
		if( sql != null && !sql.equals( "" ) && ifNode != null )
		{
			//获得if语句，可以有多个if也可以没有
			Collection ifSQL = TransXMLUtils.getSQLs( sql, ifNode );
			// The check is skipped when the template has no if section, when there is no if child,
			// or when no statements are produced.
			if( ifSQL != null && ifSQL.size() > 0 )
			{
				try
				{
					// Any TransAppException from the check ends the call with its message in an
					// error node, so the action is never run.
					dao.executeIfQuery( ifSQL );
				}
				catch( TransAppException te )
				{
					return TransXMLUtils.getErrorNode( doc, te.getMessage(), parsedInput.getMainType(), parsedInput.getSubType() );
				}
			}
		}
		
		//再处理action部分
		actionNode = parsedInput.getChild( "action" );
		//定位sql模板
		sql = TransPubTools.getSQLByTagName( originalSQL, "action" );
		//若action为空则不进行处理
		if( sql != null && !sql.equals( "" ) && actionNode != null )
		{
			//获得action语句
			Collection sqlActions = TransXMLUtils.getSQLs( sql, actionNode );
			// An empty statement list falls through to the final success return instead of
			// reaching the DAO.
			if( sqlActions != null && sqlActions.size() >= 1 )
			{
				try
				{
					// Only TransAppException is turned into an error node; other exceptions from
					// the DAO leave this method.
					dao.executeAction( sqlActions );
					return TransXMLUtils.getSuccessNode( doc, parsedInput.getMainType(), parsedInput.getSubType() );				
				}
				catch( TransAppException te )
				{
					return TransXMLUtils.getErrorNode( doc, te.getMessage(), parsedInput.getMainType(), parsedInput.getSubType() );				
				}
			}
		}
		
		//若if、action没有，直接返回成功
		return TransXMLUtils.getSuccessNode( doc, parsedInput.getMainType(), parsedInput.getSubType() );				
	}

	public static void main( String[] args )
	{
		// Runs the service once on input read from a fixed file, with debug output switched on,
		// and discards the result.
		TransPubTools.debugFlag = true;
		
		Element input = TransXMLUtils.debugGetInputFromFile("C:\\ZXT10\\Resmaster20\\Bin\\XXinput.xml");
		TransActionIfTrueImpl api = new TransActionIfTrueImpl();
		try
		{
			api.performService(input, input.getOwnerDocument());
		}
		catch (Exception e )
		{
			e.printStackTrace();
		}
	}

}
