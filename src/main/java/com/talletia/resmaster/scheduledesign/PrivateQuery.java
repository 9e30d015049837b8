/*
 * Turns an XML query description into three SQL fragments and runs them through DynamicDAO's
 * GeneralQuery model. Each table element adds its name to a comma list and its associate element
 * to a join condition. Its field elements feed the select list, the filter conditions and the
 * order by list. The fragments are trimmed of trailing separators, wrapped as three Field elements
 * and passed to ExecuteSQLModel, whose result element is returned. processBuiz exposes the same
 * query to the handler framework, while other classes call excuteQuery directly.
 */
package com.talletia.resmaster.scheduledesign;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.scheduledesign.handler.CustomHandler;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PrivateQuery extends CustomHandler {

    /**
     * Returns the query result, or null after printing the stack trace when anything fails. That
     * includes a table without an associate or fields element, and a description with no table or
     * no output column, since the trailing-separator trims then run on an empty string.
     */
    public static Element excuteQuery( String xmlString, Document doc ) {

        try {
            // Only tempsqlTable, tempsqlField, tempsqlWhere and tempsqlOrderBy accumulate across
            // tables; the rest are overwritten on each step.
            String tempsqlTableName = "";
            String tempsqlTable = "";
            String tempsqlField = "";
            String tempsqlWhere = "";
            String tempsqlCondition = "";
            String tempFieldName = "";
            String tempFieldCondition = "";
            String tempFieldValue = "";
            String tempFieldOutPut = "";
            String lastIsAnd = "";
            String tempsqlOrderBy = "";
            String tempFieldOrderBy = "";
            String tempFieldAndCondition = "";
            String tempFieldOrCondition = "";
            String strTable = "";
            String strKey = "";
            String strAssTable = "";
            String strAssKey = "";

            int tableNum = 0;
            int fieldNum = 0;
            int fieldInTableNum = 0;
            //解析查询xml
            Element pretreat = XMLDocUtils.fromXML( xmlString, false ).getDocumentElement();
            //得到表的数目
            tableNum = pretreat.getElementsByTagName( "table" ).getLength();
            //循环得到各个表的信息
            for ( int i = 0; i < tableNum; i++ ) {
                // getElementsByTagName searches all descendants, so tables are taken in document
                // order across the whole query.
                Element TableElement = (Element) pretreat.getElementsByTagName( "table" ).item( i );
                //取表名
                strTable = TableElement.getAttribute( "name" );
                tempsqlTableName = strTable;
                tempsqlTable += strTable;
                tempsqlTable += " ";
                tempsqlTable += ",";

                // Reset for every table, so default output on one table does not suppress the
                // named columns of another.
                boolean fieldAll = false;

                //取表的关联关系
                Element AssociateElement = (Element) TableElement.getElementsByTagName( "associate" ).item( 0 );
                strKey = AssociateElement.getAttribute( "key" );
                strAssTable = AssociateElement.getAttribute( "associatetable" );
                strAssKey = AssociateElement.getAttribute( "associatekey" );

                String tempJoinCondition = AssociateElement.getAttribute( "condition" );
                tempFieldAndCondition = AssociateElement.getAttribute( "isand" );

                // 关联信息齐全时，加表的关联条件
                if ( !strKey.equals( "" ) && !strAssTable.equals( "" ) && !strAssKey.equals( "" )
                        && !tempJoinCondition.equals( "" ) ) {

                    // A join is added only when key, associatetable, associatekey and condition
                    // are all non-empty. It is written as table.key, condition,
                    // associatetable.associatekey with no spaces, for example
                    // pub_dispatch_conf.dispatch_id=pub_casetypeid_dispatchid_conf.dispatch_id.
                    tempsqlWhere += tempsqlTableName;

                    tempsqlWhere += ".";

                    tempsqlWhere += strKey;

                    tempsqlWhere += tempJoinCondition;

                    tempsqlWhere += strAssTable;

                    tempsqlWhere += ".";

                    tempsqlWhere += strAssKey;

                    tempsqlWhere += " ";
                    // Here only isand="false" gives or; a missing isand reads as "" and gives and,
                    // the opposite of the field rule below.
                    if ( tempFieldAndCondition.equals( "false" ) ) {
                        tempsqlWhere += "or";
                    } else {
                        tempsqlWhere += "and";
                    }

                    tempsqlWhere += " ";
                }

                //取输出字段							
                Element FieldElement = (Element) TableElement.getElementsByTagName( "fields" ).item( 0 );
                fieldInTableNum = FieldElement.getElementsByTagName( "field" ).getLength();
                // output="default" selects table.* and makes the per-field output flags of this
                // table irrelevant.
                if ( FieldElement.getAttribute( "output" ).equals( "default" ) ) {
                    tempsqlField = tempsqlField + tempsqlTableName + ".*" + " ,";
                    fieldAll = true;
                }

                for ( int j = 0; j < fieldInTableNum; j++ ) {

                    Element SingleField = (Element) TableElement.getElementsByTagName( "field" ).item( j );

                    //取字段属性
                    tempFieldName = SingleField.getAttribute( "name" );
                    tempFieldCondition = SingleField.getAttribute( "condition" );
                    tempFieldValue = SingleField.getAttribute( "value" );
                    tempFieldOutPut = SingleField.getAttribute( "output" );
                    tempFieldAndCondition = SingleField.getAttribute( "isand" );
                    tempFieldOrderBy = SingleField.getAttribute( "orderby" );

                    //只输出字段	

                    if ( tempFieldOutPut.equals( "true" ) && fieldAll == false ) {
                        tempsqlField = tempsqlField + tempsqlTableName + "." + tempFieldName + " ,";
                    }

                    //如果条件和值不为空，加字段的查询条件
                    if ( !tempFieldCondition.equals( "" ) && !tempFieldValue.equals( "" ) ) {
                        // A field becomes a filter only when both condition and value are
                        // non-empty. The value is inserted as is, with no quoting, so any quotes
                        // it needs must be part of the value.
                        tempsqlWhere += tempsqlTableName;

                        tempsqlWhere += ".";

                        tempsqlWhere += tempFieldName;

                        tempsqlWhere += tempFieldCondition;

                        tempsqlWhere += tempFieldValue;

                        tempsqlWhere += " ";

                        // Field connectors default the other way: only isand="true" gives and, so
                        // a missing isand joins with or.
                        if ( tempFieldAndCondition.equals( "true" ) ) {
                            tempsqlWhere += "and";
                        } else {
                            tempsqlWhere += "or";
                        }

                        tempsqlWhere += " ";

                    }

                    //处理排序
                    if ( tempFieldOrderBy.equals( "true" ) ) {
                        // Order-by entries use the bare field name, without the table prefix.
                        tempsqlOrderBy += tempFieldName;
                        tempsqlOrderBy += " ,";
                    }

                }

            }
            // Each list ends in " ,". Dropping the last character leaves a trailing space, so "a
            // ,b ," becomes "a ,b ".
            tempsqlTable = tempsqlTable.substring( 0, tempsqlTable.length() - 1 );
            tempsqlField = tempsqlField.substring( 0, tempsqlField.length() - 1 );
            if ( !tempsqlOrderBy.equals( "" ) ) {
                tempsqlOrderBy = tempsqlOrderBy.substring( 0, tempsqlOrderBy.length() - 1 );
            }
            // Only the final connector is removed. "x=1 and " loses "and " (4 characters) and "x=1
            // or " loses "or " (3), keeping the space before it.
            if ( tempsqlWhere.endsWith( "and " ) ) {
                tempsqlWhere = tempsqlWhere.substring( 0, tempsqlWhere.length() - 4 );
            } else if ( tempsqlWhere.endsWith( "or " ) ) {
                tempsqlWhere = tempsqlWhere.substring( 0, tempsqlWhere.length() - 3 );
            }
            Debug.println( tempsqlTable );
            Debug.println( tempsqlField );
            Debug.println( tempsqlWhere );

            // 排序
            if ( !tempsqlOrderBy.equals( "" ) ) {
                // The order by clause is appended to the where text. For the sample in main, the
                // where part becomes cbl_pair_router.link_id= followed by the value, then " order
                // by sequence ".
                tempsqlWhere += "order by ";
                tempsqlWhere += tempsqlOrderBy;
            }

            //把查询条件放到结点里去
            try {
                // A null doc makes this call throw, so a fresh document is created; a supplied doc
                // is reused, so the result elements belong to it.
                doc.getNodeName();
            } catch ( Exception e ) {
                doc = XMLDocUtils.createDocument();
            }

            // The three Field elements carry only a Value, so their order (select list, table
            // list, where text) is all that tells them apart.
            Element queryConditionXML = doc.createElement( "Fields" );

            Element tempnodeField = doc.createElement( "Field" );
            queryConditionXML.appendChild( tempnodeField );
            tempnodeField.setAttribute( "Value", tempsqlField );

            tempnodeField = doc.createElement( "Field" );
            queryConditionXML.appendChild( tempnodeField );
            tempnodeField.setAttribute( "Value", tempsqlTable );

            tempnodeField = doc.createElement( "Field" );
            queryConditionXML.appendChild( tempnodeField );
            tempnodeField.setAttribute( "Value", tempsqlWhere );

            Element out = DynamicDAO.ExecuteSQLModel( "GeneralQuery", queryConditionXML, doc );
            System.out.println( out );
            return out;

        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return null;

    }

    public void processBuiz() throws AppException, XMLDocException {

        // The input element is serialized back to text because excuteQuery parses its own string.
        // The handler's document is passed so the result can go straight into the output.
        String xmlString = XMLDocUtils.toXML( (Element) this.getInputContent(), null, null );

        Debug.println( xmlString );

        setOutputContent( PrivateQuery.excuteQuery( xmlString, this.getDOM() ) );
    }

    public static void main( String sa[] ) {
        // Single-table sample: default output selects cbl_pair_router.*, link_id becomes the only
        // filter, and sequence becomes the sort column; the associate entry adds no join because
        // its key is empty.
        String test = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" + "<Query>"
                + "<table name=\"cbl_pair_router\" >"
                + "<associate key=\"\" associatetable=\"\" associatekey=\"\" condition=\"=\" isand=\"true\"/>"
                + "<fields output=\"default\">"
                + "<field name=\"link_id\" condition=\"=\" value=\"000108180000000000000451\" output=\"true\" isand=\"true\"/>"
                + "<field name=\"sequence\" condition=\"\" value=\"\" output=\"true\" isand=\"true\" orderby=\"true\"/>"
                + "</fields>"
                + "</table>" + "</Query>";

        try {
            PrivateQuery tempQuery = new PrivateQuery();

            DOMDataBusImpl impl = new DOMDataBusImpl( test );
            tempQuery.init( impl, null, null );

            // Times processBuiz and prints the elapsed milliseconds after the output.
            long starttime = System.currentTimeMillis();
            tempQuery.processBuiz();

            System.out.println( impl.outputToXML() );
            System.out.println( System.currentTimeMillis() - starttime );
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
}
