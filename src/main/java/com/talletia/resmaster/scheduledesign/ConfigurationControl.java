/*
 * Loads the dispatch configuration for one case type and keeps it in memory. Each constructor
 * builds an XML query that joins pub_dispatch_conf to pub_casetypeid_dispatchid_conf on
 * dispatch_id and filters on case_type_id. It runs that query through PrivateQuery.excuteQuery and
 * copies the Name/Value attributes of the returned Field elements into the fields below. All the
 * work happens during construction. The getters only return what was stored, and a column that did
 * not come back leaves its field at 0 or null.
 */
package com.talletia.resmaster.scheduledesign;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ConfigurationControl {

    /**
     * Set from the DISPATCH_ID column with Integer.parseInt, and stays 0 when that column is not
     * returned; iCaseTypeID below follows the same rule with CASE_TYPE_ID.
     */
    private int        iDispatchID;

    private int        iCaseTypeID;

    /**
     * The String fields hold the column text exactly as returned, and stay null when their column
     * is absent.
     */
    private String     strDispatchTypeID;

    private String     strDispatchDetailType;

    private String     strClientDll;

    private String     strClientFunction;

    /**
     * Filled from the SERVER_NAME column, not from a column carrying its own name.
     */
    private String     strServerClassPath;

    private String     strServerFuction;

    private String     strResType;                  //资源类型的ID

    private String     strDefaultRouteAlgorithm;    //默认的调度算法

    // 构造函数 根据案例类别id ，取得该案例的调度配置信息
    public ConfigurationControl( int caseTypeid ) {

        // The first table asks for all its columns (output default), so the two empty field
        // entries add neither columns nor conditions. Its associate element makes PrivateQuery
        // emit pub_dispatch_conf.dispatch_id=pub_casetypeid_dispatchid_conf.dispatch_id.
        StringBuffer tempString = new StringBuffer();
        tempString.append( "<?xml version=\"1.0\" encoding=\"GB2312\"?>" );
        tempString.append( "<Query>" );
        tempString.append( "<table name=\"pub_dispatch_conf\" >" );
        tempString
                .append( "<associate key=\"dispatch_id\" associatetable=\"pub_casetypeid_dispatchid_conf\" associatekey=\"dispatch_id\" condition=\"=\" isand=\"true\"/>" );
        tempString.append( "<fields output=\"default\">" );
        tempString.append( "<field name=\"\" condition=\"\" value=\"\" output=\"true\" isand=\"true\"/>" );
        tempString.append( "<field name=\"\" condition=\"\" value=\"\" output=\"true\" isand=\"true\"/>" );
        tempString.append( "</fields>" );
        tempString.append( "</table>" );
        tempString.append( "<table name=\"pub_casetypeid_dispatchid_conf\" >" );
        tempString.append( "<associate key=\"\" associatetable=\"\" associatekey=\"\" condition=\"\" isand=\"true\"/>" );
        tempString.append( "<fields output=\"custom\">" );
        // The case type id is the only filter. For caseTypeid 30101 the where text becomes the
        // join followed by "and pub_casetypeid_dispatchid_conf.case_type_id=30101", and
        // PrivateQuery trims the trailing connector.
        tempString.append( "<field name=\"case_type_id\" condition=\"=\" value=\"" + Integer.toString( caseTypeid )
                + "\" output=\"true\" isand=\"true\"/>" );
        tempString.append( "</fields>" );
        tempString.append( "</table>" );
        tempString.append( "</Query>" );

        // Passing null makes excuteQuery create its own document. excuteQuery returns null when
        // building or running the query throws, and the next line then throws
        // NullPointerException, so a failed lookup surfaces as an exception from the constructor.
        Element res = PrivateQuery.excuteQuery( tempString.toString(), null );

        // Only the first Row is read, so further rows for the same case type are ignored. With no
        // Row, item(0) is null and construction fails with NullPointerException.
        Element dispatchRow = (Element) res.getElementsByTagName( "Row" ).item( 0 );

        NodeList fields = dispatchRow.getElementsByTagName( "Field" );

        int count = fields.getLength();

        // Each Field is matched by its Name against the column names below. Unmatched names are
        // skipped, and a repeated name keeps the last value seen.
        for ( int i = 0; i < count; i++ ) {

            Element element = (Element) res.getElementsByTagName( "Field" ).item( i );

            String name = element.getAttribute( "Name" );
            String value = element.getAttribute( "Value" );

            if ( name.equals( "DISPATCH_ID" ) ) {
                // parseInt throws NumberFormatException on an empty or non-numeric value, which
                // aborts construction.
                iDispatchID = Integer.parseInt( value );
            }

            if ( name.equals( "CASE_TYPE_ID" ) ) {
                iCaseTypeID = Integer.parseInt( value );
            }

            if ( name.equals( "DISPATCH_TYPE_ID" ) ) {
                strDispatchTypeID = value;
            }

            if ( name.equals( "DISPATCH_DETAIL_TYPE" ) ) {
                strDispatchDetailType = value;
            }

            if ( name.equals( "SERVER_NAME" ) ) {
                strServerClassPath = value;
            }

            if ( name.equals( "SERVER_FUNCTION" ) ) {
                strServerFuction = value;
            }

            if ( name.equals( "RES_TYPE_ID" ) ) {
                strResType = value;
            }

            if ( name.equals( "DEFAULT_ROUTE_ALGORITHM" ) ) {
                strDefaultRouteAlgorithm = value;
            }

        }

    }

    /**
     * Same lookup as the int constructor, but the id text is spliced into the query exactly as
     * given. It is neither checked nor converted, so it must be the exact text that should follow
     * case_type_id=.
     */
    public ConfigurationControl( String caseTypeid ) {

        String tempString = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
                + "<Query>"
                + "<table name=\"pub_dispatch_conf\" >"
                + "<associate key=\"dispatch_id\" associatetable=\"pub_casetypeid_dispatchid_conf\" associatekey=\"dispatch_id\" condition=\"=\" isand=\"true\"/>"
                + "<fields output=\"default\">"
                + "<field name=\"\" condition=\"\" value=\"\" output=\"true\" isand=\"true\"/>"
                + "<field name=\"\" condition=\"\" value=\"\" output=\"true\" isand=\"true\"/>"
                + "</fields>"
                + "</table>"
                + "<table name=\"pub_casetypeid_dispatchid_conf\" >"
                + "<associate key=\"\" associatetable=\"\" associatekey=\"\" condition=\"\" isand=\"true\"/>"
                + "<fields output=\"custom\">"
                + "<field name=\"case_type_id\" condition=\"=\" value=\"" + caseTypeid + "\" output=\"true\" isand=\"true\"/>"
                + "</fields>" + "</table>" + "</Query>";

        Element res = PrivateQuery.excuteQuery( tempString, null );

        Element dispatchRow = (Element) res.getElementsByTagName( "Row" ).item( 0 );

        NodeList fields = dispatchRow.getElementsByTagName( "Field" );

        int count = fields.getLength();

        // Field parsing matches the int constructor line for line; keep the two in step when
        // adding a column.
        for ( int i = 0; i < count; i++ ) {

            Element element = (Element) res.getElementsByTagName( "Field" ).item( i );

            String name = element.getAttribute( "Name" );
            String value = element.getAttribute( "Value" );

            if ( name.equals( "DISPATCH_ID" ) ) {
                iDispatchID = Integer.parseInt( value );
            }

            if ( name.equals( "CASE_TYPE_ID" ) ) {
                iCaseTypeID = Integer.parseInt( value );
            }

            if ( name.equals( "DISPATCH_TYPE_ID" ) ) {
                strDispatchTypeID = value;
            }

            if ( name.equals( "DISPATCH_DETAIL_TYPE" ) ) {
                strDispatchDetailType = value;
            }

            if ( name.equals( "SERVER_NAME" ) ) {
                strServerClassPath = value;
            }

            if ( name.equals( "SERVER_FUNCTION" ) ) {
                strServerFuction = value;
            }

            if ( name.equals( "RES_TYPE_ID" ) ) {
                strResType = value;
            }

            if ( name.equals( "DEFAULT_ROUTE_ALGORITHM" ) ) {
                strDefaultRouteAlgorithm = value;
            }

        }

    }

    /**
     * The getters return the values captured at construction; nothing is re-queried.
     */
    public int getDispatchID() {
        return iDispatchID;
    }

    public int getCaseTypeID() {
        return iCaseTypeID;
    }

    public String getDispatchTypeID() {
        return strDispatchTypeID;
    }

    public String getDispatchDetailType() {
        return strDispatchDetailType;
    }

    public String getClinetDll() {
        return strClientDll;
    }

    public String getClientFunction() {
        return strClientFunction;
    }

    public String getServerClassPath() {
        return strServerClassPath;
    }

    public String getServerFunction() {
        return strServerFuction;
    }

    public String getResType() {
        return strResType;
    }

    public String getDefaultRouteAlgorithm() {
        return strDefaultRouteAlgorithm;
    }

    private String getConfigInfo() {

        StringBuffer tempString = new StringBuffer();
        tempString.append( "<?xml version=\"1.0\" encoding=\"GB2312\"?>" );
        tempString.append( "<Query>" );
        tempString.append( "<table name=\"pub_dispatch_conf\" >" );
        tempString
                .append( "<associate key=\"dispatch_id\" associatetable=\"pub_casetypeid_dispatchid_conf\" associatekey=\"dispatch_id\" condition=\"=\" isand=\"true\"/>" );
        tempString.append( "<fields output=\"default\">" );
        tempString.append( "<field name=\"\" condition=\"\" value=\"\" output=\"true\" isand=\"true\"/>" );
        tempString.append( "<field name=\"\" condition=\"\" value=\"\" output=\"true\" isand=\"true\"/>" );
        tempString.append( "</fields>" );
        tempString.append( "</table>" );
        tempString.append( "<table name=\"pub_casetypeid_dispatchid_conf\" >" );
        tempString.append( "<associate key=\"\" associatetable=\"\" associatekey=\"\" condition=\"\" isand=\"true\"/>" );
        tempString.append( "<fields output=\"custom\">" );
        tempString.append( "<field name=\"case_type_id\" condition=\"=\" value=\"8004\" output=\"true\" isand=\"true\"/>" );
        tempString.append( "</fields>" );
        tempString.append( "</table>" );
        tempString.append( "</Query>" );

        return PrivateQuery.ToString( PrivateQuery.excuteQuery( tempString.toString(), null ) );

    }

    /**
     * Runs a lookup for case type 30101 and prints the stored DISPATCH_DETAIL_TYPE value.
     */
    public static void main( String a[] ) {

        ConfigurationControl cc = new ConfigurationControl( 30101 );

        System.out.println( cc.getDispatchDetailType() );

    }

}
