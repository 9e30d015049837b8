/*
 * Handles a delete request for route data. It reads one action element from the input, and when
 * its name is delete it picks a DeleteRouteNodeDAO method by resource type id and passes that id
 * along with the object id. Two result trees are built up front: a success one with delete flag 0
 * and a failure one with flag 1. Whichever matches the outcome becomes the handler output.
 */
package com.talletia.resmaster.scheduledesign;

import com.talletia.resmaster.scheduledesign.deleteroute.DeleteRouteNodeDAO;
import com.talletia.resmaster.scheduledesign.deleteroute.DeleteRouteNodeDAOFactory;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <p>标题: 拓扑 </p>删除沿等 
 */

public class DeleteRouteBusiness extends BuizLogicHandler {

    public DeleteRouteBusiness() {
        super();
    }

    /*
     * 删除沿等事务处理类
     */
    public void processBuiz() throws AppException, XMLDocException {

        // Both outcomes are prepared before any work, so the catch block only has to attach and
        // publish the failure tree.
        Document doc = getDOM();
        Element outputXML;
        Element result = doc.createElement( "result" );
        Element rev = doc.createElement( "delete" );
        rev.setAttribute( "flag", "0" );
        result.appendChild( rev );
        Element ioutputXML = doc.createElement( "result" );
        Element irev = doc.createElement( "delete" );
        irev.setAttribute( "flag", "1" );
        ioutputXML.appendChild( irev );
        outputXML = result;

        Element inputXML;
        Element delroute = doc.createElement( "delteroute" );
        try {
            Node nd = getInputContent();
            // Input that is not an Element skips all work and still returns the flag 0 result.
            if ( nd instanceof Element ) {
                inputXML = (Element) nd;
                Element action_node = XMLDocUtils.getChild( inputXML, "action", false );
                String action_name = XMLDocUtils.getAttributeAsString( action_node, "name", false );
                String resid = XMLDocUtils.getAttributeAsString( action_node, "restypeid", false );
                String resobjid = XMLDocUtils.getAttributeAsString( action_node, "resobjectid", false );
                if ( action_name.equals( "delete" ) ) {
                    DeleteRouteNodeDAO dao = DeleteRouteNodeDAOFactory.getDAO();
                    // parseInt throws NumberFormatException on a non-numeric restypeid, which
                    // lands in the catch and yields flag 1. Type ids not listed below fall out of
                    // the switch without any delete and still report flag 0.
                    switch ( Integer.parseInt( resid ) ) {
                    // 删除沿等
                        case 825:
                        case 715:
                            dao.deleteRouteNodeByLink( resid, resobjid );
                            break;
                        // 删除电路 路由
                        case 819:
                        case 1008:
                            dao.deleteRouteRoad( resid, resobjid );
                            break;
                        // 删除链路 路由
                        case 706:
                        case 818:
                            dao.deleteRouteLink( resid, resobjid );
                            break;
                    }
                }

            }

            setOutputContent( outputXML );
        }
        catch ( Exception e ) {
            // The exception itself, whether from parsing or from the DAO, is dropped; the caller
            // only sees flag 1 with an empty delteroute child.
            ioutputXML.appendChild( delroute );
            outputXML = ioutputXML;
            setOutputContent( outputXML );
        }

    }

    public static void main( String[] args ) {

        // Sample request with type 825, which the switch routes to deleteRouteNodeByLink; any
        // exception ends the run without output.
        String str = "<?xml version=\"1.0\" encoding=\"GB2312\" ?>"
                + "<objectaction><action name=\"delete\" restypeid=\"825\" resobjectid=\"000108180000000000052621\"/></objectaction>";
        try {
            DeleteRouteBusiness builzobj = new DeleteRouteBusiness();
            DOMDataBusImpl tlDOMBusiness = new DOMDataBusImpl( str );
            builzobj.init( tlDOMBusiness, null, null );
            builzobj.processBuiz();
            System.out.println( tlDOMBusiness.outputToXML() );
        }
        catch ( Exception e ) {

        }
    }

}
