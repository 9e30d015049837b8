/*
 * Runs one stored procedure, named by the input parameter with id 1. Bad input and DAO factory
 * failures come back as error nodes, and a completed call returns a success node.
 */
package com.talletia.resmaster.logic.common.service;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.service.dao.TransServiceDAO;
import com.talletia.resmaster.logic.common.service.dao.TransServiceFactory;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TransExecuteSP implements TransService
{
	String desc = TransConstants.transInfo_0028;
	
	public Element performService( Element input, Document doc ) throws TransAppException
	{
		//首先判断输入数据有效性
		if( input == null || doc == null )
			return TransXMLUtils.getErrorNode( doc, desc + TransConstants.transInfo_0029, "", "" );

		//取出输入参数
		TransParseInput parsedInput = new TransParseInput( input );

		//从XML获得DBFactory，连接数据库
		TransServiceDAO dao = null;
		try
		{
			dao = TransServiceFactory.getDAO();
		}
		catch( Exception e )
		{
			return TransXMLUtils.getErrorNode( doc, desc + TransConstants.transInfo_0030 + e.getMessage(),
					parsedInput.getMainType(), parsedInput.getSubType() );
		}
		
		//取sp的名字
		String sp = parsedInput.getValueByID( "1" );
		// A missing or empty procedure name is an error, and this error node leaves main and sub
		// types empty. Once a name is present, a failure in executeSP is not caught and leaves the
		// method.
		if ( sp == null || sp.equals( "" ) )
		{
			return TransXMLUtils.getErrorNode( doc, desc + TransConstants.transInfo_0031, "", "" );
		}
		
		//执行sp
		dao.executeSP( sp );
		
		//执行成功
		return TransXMLUtils.getSuccessNode( doc, parsedInput.getMainType(), parsedInput.getSubType() );
	}

}
