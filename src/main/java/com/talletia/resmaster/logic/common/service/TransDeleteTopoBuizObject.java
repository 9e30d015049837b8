/*
 * Turns a numeric object type and an id into a deletion request and runs it through
 * TransActionIfTrueImpl. getInput finds the SQL template for the mapped subtype and counts the
 * parameters in its if and action sections. It then builds if and action nodes that bind the same
 * id to every parameter.
 */
package com.talletia.resmaster.logic.common.service;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TransDeleteTopoBuizObject
{
	public static void main( String[] args )
	{
		try
		{
			Document document = XMLDocUtils.createDocument();
			// Builds a request for type 1003 with a sample id and appends the returned node as the
			// document root.
			Element e = delete( 1003, "ddd", document );
			document.appendChild( e );
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}
	
	private static Element getInput( int type, String id, Document doc )
	{
		String maintype = "logic_delete";
		String subtype = null;
		// Only 1002 and 1003 are mapped; any other type makes getInput return null, which delete
		// turns into an error node.
		switch( type )
		{
			case 1002: subtype = "trs_ne";
			break;
			case 1003: subtype = "trs_seg";
			break;
			default: subtype = "unknown";
			break;
		}
		
		if( subtype.equals( "unknown" ) )
			return null;
		
		// Reads the sql column of the trs_service row matched by maintype and subtype; the where
		// text is built by concatenating both values.
		String sqlTemplate = TransPubTools.getAttrValue( "trs_service", "sql", "maintype = '" + maintype + "'" + " and subtype = '" + subtype + "'" );
		String ifSql = TransPubTools.getSQLByTagName( sqlTemplate, "if" );
		String actionSql = TransPubTools.getSQLByTagName( sqlTemplate, "action" );
		
		//得到输入参数的个数
		int count1 = TransPubTools.getSQLParamNum( ifSql );
		int count2 = TransPubTools.getSQLParamNum( actionSql );
		
		//生成转义XML整体文档
		Element root = doc.createElement( TransXMLUtils.NODE_INPUT );
		root.setAttribute( TransXMLUtils.NODE_INPUT_MAINTYPE, maintype );
		root.setAttribute( TransXMLUtils.NODE_INPUT_SUBTYPE, subtype );

		//生成if和action的DOM节点
		Element ifNode = doc.createElement( "if" );
		// Parameter ids are numbered from 1, e.g. a count of 2 gives params 1 and 2, both holding
		// the same id as type string.
		for ( int i = 0; i < count1; i++ )
		{
			TransParseInput.appendParam( ifNode, Integer.toString( i + 1 ), id, "string" );
		}
		Element actionNode = doc.createElement( "action" );
		for ( int i = 0; i < count2; i++ )
		{
			TransParseInput.appendParam( actionNode, Integer.toString( i + 1 ), id, "string" );
		}
		root.appendChild( ifNode );
		root.appendChild( actionNode );

		return root;
	}

	public static Element delete( int type, String id, Document doc ) throws TransAppException
	{
		//获得输入
		Element input = getInput( type, id, doc );
		//首先非空判断
		if( input == null )
		{
			return( TransXMLUtils.getErrorNode( doc, TransConstants.transInfo_0032, "", "" ) );
		}
		TransPubTools.println( "", input.toString() );

		//调用service完成参数转换
		TransActionIfTrueImpl api = new TransActionIfTrueImpl();
		return api.performService( input, doc );
	}

}
