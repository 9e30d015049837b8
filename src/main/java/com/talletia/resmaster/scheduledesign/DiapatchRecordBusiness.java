/*
 * Applies dispatch-record operations described by an input element. The operttype attribute picks
 * the operation and roadid names the route. The field children carry typeid/objectid pairs, which
 * are passed one by one to a single DispatchRecord. The reply is a dispatchdesign element whose
 * result child has error 0 and value OK on success, or error 1 and the exception message when any
 * step throws.
 */
package com.talletia.resmaster.scheduledesign;

import com.talletia.resmaster.scheduledesign.handler.CustomHandler;
import com.talletia.resmaster.scheduledesign.record.DispatchRecord;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DiapatchRecordBusiness extends CustomHandler {

    /**
     * These strings are compared with operttype in processBuiz, so changing one changes the
     * request text that clients must send.
     */
    public static String XML_RES_SELECT   = "resselect";   // xml 中的操作类型描述,选中资源

    public static String XML_RES_RELEASE  = "release";     // xml 中的操作类型描述,释放资源

    public static String XML_RES_RELEASEALL = "releaseall"; // xml 中的操作类型描述,释放掉所有的资源

    public static String XML_EXEC_PROC    = "execProc";    // xml 中的操作描述,执行指定的数据库过程

    public static String XML_DISPATCH_DESIGN = "recordDesign"; // 记录调度设计
    
    public void processBuiz() throws AppException, XMLDocException {

        // 取得返回信息应有的格式
        Document doc = getDOM();
        Element outputXML = doc.createElement( "dispatchdesign" );
        Element result = doc.createElement( "result" );
        result.setAttribute( "error", "0" );
        result.setAttribute( "value", "OK" );
        outputXML.appendChild( result );

        // 在处理过程中出现异常时的返回信息的格式
        Element ioutputXML = doc.createElement( "dispatchdesign" );
        Element irev = doc.createElement( "result" );
        // One DispatchRecord instance serves every field of the request.
        DispatchRecord record = new DispatchRecord();
        // 取得输入信息
        Element inputXML, obtainXML;

        try {
            obtainXML = (Element) getInputContent( "input", false );

            String operttype = XMLDocUtils.getAttributeAsString( obtainXML, "operttype", false );
            String roadid = XMLDocUtils.getAttributeAsString( obtainXML, "roadid", false );
            // The first field child starts the walk; the loops below advance through its following
            // siblings until getSibling returns null.
            inputXML = XMLDocUtils.getFirstChild( obtainXML, "field", true );

            // 选中经过的路由的相关资源
            if ( operttype.equals( XML_RES_SELECT ) ) {
                // Fields are handled in document order. If one call throws, the loop stops and the
                // error reply is sent, and calls already made for earlier fields are not reversed
                // here.
                for ( ; inputXML != null; inputXML = XMLDocUtils.getSibling( inputXML, true ) ) {

                    String typeid = XMLDocUtils.getAttributeAsString( inputXML, "typeid", false );
                    String objectid = XMLDocUtils.getAttributeAsString( inputXML, "objectid", false );
                    record.selectResInDispatch( roadid, typeid, objectid );
                }
            }
            // 释放选中的资源
            if ( operttype.equals( XML_RES_RELEASE ) ) {
                for ( ; inputXML != null; inputXML = XMLDocUtils.getSibling( inputXML, true ) ) {

                    String typeid = XMLDocUtils.getAttributeAsString( inputXML, "typeid", false );
                    String objectid = XMLDocUtils.getAttributeAsString( inputXML, "objectid", false );
                    record.deleteResDispatchByID( roadid, typeid, objectid );
                }
            }
            // 释放所有的资源
            if ( operttype.equals( XML_RES_RELEASEALL ) ) {
                // releaseall uses only roadid and ignores any field children.
                record.deleteResDispatchByID( roadid );
            }
            
            // 记录调度设计
            if( operttype.equals( XML_DISPATCH_DESIGN )){
                for ( ; inputXML != null; inputXML = XMLDocUtils.getSibling( inputXML, true ) ) {

                    String typeid = XMLDocUtils.getAttributeAsString( inputXML, "typeid", false );
                    String objectid = XMLDocUtils.getAttributeAsString( inputXML, "objectid", false );
                    record.insertDispatchDesign( roadid, typeid, objectid );
                }
            }
            
            // checkrecord reads only the first field and writes the value returned by
            // checkDispatchRecord into the roadid attribute of the success result. Note that
            // objectid is passed before typeid.
            if ( operttype.equals( "checkrecord" ) ) {
                String typeid = XMLDocUtils.getAttributeAsString( inputXML, "typeid", false );
                String objectid = XMLDocUtils.getAttributeAsString( inputXML, "objectid", false );
                result.setAttribute( "roadid", record.checkDispatchRecord( objectid,typeid ));
            }

            // An operttype that matches none of the branches does nothing and still answers OK.
            setOutputContent( outputXML );
        } catch ( Exception e ) {
            // 出现异常时的返回信息
            irev.setAttribute( "error", "1" );
            // The caught exception's message becomes the value attribute, so the client sees the
            // raw error text.
            irev.setAttribute( "value", e.getMessage() );
            ioutputXML.appendChild( irev );
            outputXML = ioutputXML;
            setOutputContent( outputXML );
        }
    }

    public static void main( String args[] ) {

        String str1 = "<?xml version=\"1.0\" encoding=\"GB2312\" ?>"
                + "<input  operttype=\"checkrecord\" roadid =\"108010000000000151102\"  ><field typeid=\"20101\" objectid=\"100156000000222200003345\"/></input>";
        String str = "<?xml version=\"1.0\" encoding=\"GB2312\" ?>"
                + "<input operttype=\"recordDesign\" roadid=\"000108190000000000056359\" ><field typeid=\"30102\" objectid=\"\"/></input>";

        // Runs the recordDesign sample str through init and processBuiz, then prints the reply or
        // the exception message.
        DiapatchRecordBusiness obj = new DiapatchRecordBusiness();
        try {
            DOMDataBusImpl iDOMBuz = new DOMDataBusImpl( str );
            obj.init( iDOMBuz, null, null );
            obj.processBuiz();
            Debug.println( iDOMBuz.outputToXML() );
        } catch ( Exception e ) {
            Debug.println( e.getMessage() );
        }

    }

}
