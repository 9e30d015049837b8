/*
 * Executes a two-part transaction from one XML input: a single part, then a batch part. Each part
 * has an optional if check and an action, filled from matching child nodes and sections of the
 * input's SQL template. Check failures return an error node at once, but action failures are not
 * caught and propagate as TransAppException. In the batch part, record elements under the action
 * child run the action template once per record; otherwise it runs once for the whole child.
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

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TransComplexImpl implements TransService
{
	/**
	 * Empty, so the error messages here carry only the info constant.
	 */
	String desc = "";
	
	public Element performService( Element input, Document doc ) throws TransAppException
	{
		//首先判断输入数据有效性
		if( input == null || doc == null )
			return TransXMLUtils.getErrorNode( doc, desc + TransConstants.transInfo_0036, "", "" );
		
		//提取数据
		TransParseInput parsedInput = new TransParseInput( input );
		
		Element singleNode = null;
		Element batchNode = null;
		Element ifNode = null;
		Element actionNode = null;
		String singleSQL = null;
		String batchSQL = null;
		String sql = null;
		
		//从XML获得DBFactory，连接数据库
		TransServiceDAO dao = null;
		try
		{
			// Obtained before the template check, so a factory failure becomes an error node even
			// for input with nothing to execute.
			dao = TransServiceFactory.getDAO( );
		}
		catch( Exception e )
		{
			return TransXMLUtils.getErrorNode( doc, desc + TransConstants.transInfo_0037 + e.getMessage(),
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

		//现在开始处理single节点
		singleNode = parsedInput.getChild( "single" );
		//定位sql模板
		singleSQL = TransPubTools.getSQLByTagName( originalSQL, "single" );

		//先处理if部分
		ifNode = TransXMLUtils.getChild( singleNode, "if" );
		//定位sql模板
		sql = TransPubTools.getSQLByTagName( singleSQL, "if" );
		//若if为空则不进行处理
		if( sql != null && !sql.equals( "" ) && ifNode != null )
		{
			//获得if语句，可以有多个if也可以没有
			Collection ifSql = TransXMLUtils.getSQLs( sql, ifNode );
			// A TransAppException from the single check returns an error node before the single
			// action or any batch work runs.
			if( ifSql != null && ifSql.size() > 0 )
			{
				try
				{
					dao.executeIfQuery( ifSql );
				}
				catch( TransAppException te )
				{
					return TransXMLUtils.getErrorNode( doc, te.getMessage(), parsedInput.getMainType(), parsedInput.getSubType() );
				}
			}
		}
		//再处理action部分
		actionNode = TransXMLUtils.getChild( singleNode, "action" );
		//定位sql模板
		sql = TransPubTools.getSQLByTagName( singleSQL, "action" );
		//若action为空则不进行处理
		if( sql != null && !sql.equals( "" ) && actionNode != null )
		{
			//获得action语句
			Collection singleActionSql = TransXMLUtils.getSQLs( sql, actionNode );
			if( singleActionSql != null && singleActionSql.size() >= 1 )
			{
				// Failures of the single action are not caught, so they leave the method and the
				// batch part is never reached.
				dao.executeAction( singleActionSql );
			}
		}
		
		//现在开始处理batch部分
		batchNode = parsedInput.getChild( "batch" );
		//定位sql模板
		batchSQL = TransPubTools.getSQLByTagName( originalSQL, "batch" );

		//先处理if部分
		ifNode = TransXMLUtils.getChild( batchNode, "if" );
		//定位sql模板
		sql = TransPubTools.getSQLByTagName( batchSQL, "if" );
		//若if为空则不进行处理
		if( sql != null && !sql.equals( "" ) && ifNode != null )
		{
			//获得if语句，可以有多个if也可以没有
			Collection ifSql = TransXMLUtils.getSQLs( sql, ifNode );
			if( ifSql != null && ifSql.size() > 0 )
			{
				try
				{
					dao.executeIfQuery( ifSql );
				}
				catch( TransAppException te )
				{
					// A failed batch check stops the batch action, but by this point the single
					// action has already been passed to the DAO.
					return TransXMLUtils.getErrorNode( doc, te.getMessage(), parsedInput.getMainType(), parsedInput.getSubType() );
				}
			}
		}
		//再处理action部分
		actionNode = TransXMLUtils.getChild( batchNode, "action" );
		//定位sql模板
		sql = TransPubTools.getSQLByTagName( batchSQL, "action" );
		//若action为空则不进行处理
		if( sql != null && !sql.equals( "" ) && actionNode != null )
		{
			Collection actionSql = null;
			//判断一个节点下有没有record节点，如果有，逐条执行
			NodeList items = actionNode.getElementsByTagName( TransXMLUtils.NODE_RECORD );
			// getElementsByTagName finds record elements at any depth under the action node, and
			// each one is filled against the same action template on its own.
			if ( items != null && items.getLength() != 0 )
			{
				for ( int i = 0; i < items.getLength(); i++ )
				{
					actionSql = TransXMLUtils.getSQLs( sql, (Element)(items.item(i) ) );
					if( actionSql != null && actionSql.size() >= 1 )
					{
						// Each record goes to the DAO in a separate call, e.g. three records mean
						// three executeAction calls in document order. A failure partway through
						// leaves the earlier records already sent.
						dao.executeAction( actionSql );
					}
					else
					{
						// A record that yields no statements ends the method with success at once,
						// so any later records are skipped.
						return TransXMLUtils.getSuccessNode( doc, parsedInput.getMainType(), parsedInput.getSubType() );
					}
				}
			}
			else
			{
				// Without record elements, the action node itself supplies the parameters, as in
				// the single part.
				actionSql = TransXMLUtils.getSQLs( sql, actionNode );
				if( actionSql != null && actionSql.size() >= 1 )
				{
					dao.executeAction( actionSql );
				}
				else
				{
					return TransXMLUtils.getSuccessNode( doc, parsedInput.getMainType(), parsedInput.getSubType() );
				}
			}
		}
		//最后直接返回成功
		return TransXMLUtils.getSuccessNode( doc, parsedInput.getMainType(), parsedInput.getSubType() );				
	}

	public static void main( String[] args )
	{
		System.out.println( "im in!" );
		//定义输入
		InputStream fin = null;
		byte[] temp = null;
		String ss = "";

		TransComplexImpl api = new TransComplexImpl();
		try
		{
			//读取输入
			fin = new FileInputStream( "input.xml" );
			// The size comes from available() and is filled by a single read; the bytes are
			// decoded with the platform default charset.
			temp = new byte[ fin.available() ];
			fin.read( temp );
			fin.close();
			ss = new String( temp );

			//运行
			long t1 = System.currentTimeMillis();
			Element input = TransXMLUtils.getInput(ss);
			System.out.println( "input:" + input );
			System.out.println();
			// The input's own document serves as the output document, so result nodes are created
			// beside the input.
			Element result = api.performService(input, input.getOwnerDocument());
			long t2 = System.currentTimeMillis();
			System.out.println( "end:" + ( t2 - t1 ) );
			System.out.println( "output:" + result );
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}

}
