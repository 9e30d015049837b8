/*
 * Answers a route query for one piece of equipment. processBuiz reads the equipment type id and id
 * from the input XML, and findRoute gets the route's objects from the route DAO and fills in each
 * object's number and type name. buildXMLResult then writes them as a field-described table. Each
 * object number comes from a query that buildSQL makes from the property definitions of the
 * object's resource type. The route models are changed in place, and the same collection goes on
 * to the XML builder.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.findroute;

import com.talletia.resmaster.pipeline.sysdefinedquery.findroute.dao.FindRouteDAO;
import com.talletia.resmaster.pipeline.sysdefinedquery.findroute.dao.FindRouteDAOFactory;
import com.talletia.resmaster.pipeline.sysdefinedquery.findroute.model.RouteEqpModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.model.RestypeModel;
import com.talletia.resmaster.system.property.dao.PropertyDAO;
import com.talletia.resmaster.system.property.dao.PropertyDAOFactory;
import com.talletia.resmaster.system.restype.dao.RestypeDAO;
import com.talletia.resmaster.system.restype.dao.RestypeDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FindRouteBuiz extends  BuizLogicHandler{

    /**
     *
     * @throws XMLDocException
     * @throws AppException
     */
    public  void    processBuiz()       throws XMLDocException,AppException{
        Element el = (Element)getInputContent();
        // Walks down three first children to the node whose Value attribute holds the type id; its
        // next sibling holds the equipment id. Both nodes are cast to Element, so whitespace text
        // nodes between the tags would make the casts fail.
        el=(Element)el.getFirstChild().getFirstChild().getFirstChild();

        setOutputContent( buildXMLResult(
            findRoute(XMLDocUtils.getAttributeAsInt( el, "Value" , false ),
                      XMLDocUtils.getAttribute( (Element)el.getNextSibling(),"Value",false)
            )
        ));
    }
    /**
     * @description getRoute info
     * @param eqpTypeID
     * @param eqpID
     * @return
     */
    private Collection findRoute(int eqpTypeID,String eqpID)    throws DBFinderException{
        FindRouteDAO fdao   =FindRouteDAOFactory.getDAO();
        PropertyDAO prdao   =PropertyDAOFactory.getDAO();
        RestypeDAO  rdao    =RestypeDAOFactory.getDAO();

        // An empty result skips the loop and yields a table with TotalSize 0.
        Collection ctobjs=fdao.findRoute(eqpTypeID,eqpID);
        Iterator it=ctobjs.iterator();

        while(it.hasNext()){
            RouteEqpModel route=(RouteEqpModel)it.next();
            int rtypeid=route.getResTypeId();

            // For this resource type, property key 1 gives the column compared with the object id
            // and key 2 the column holding its number; buildSQL dereferences both without checks.
            PropertyModel idfield=prdao.findPropertyByRestypeAndKey(rtypeid,"1");
            PropertyModel nofield=prdao.findPropertyByRestypeAndKey(rtypeid,"2");

            String sql=buildSQL(route,idfield,nofield);
            // Gets the first column of the first matching row, or null when no row matches, and
            // that becomes the object number.
            String no=fdao.executeSQL(sql);

            RestypeModel rmodel=rdao.findRestype( rtypeid );
            route.setObjectNo(no);
            // rmodel is used without a null check, so the resource type must exist.
            route.setResType(rmodel.getResTypeName());
        }

        return ctobjs;
    }
    // selects the number field of the object, looked up by its id field
    private String buildSQL(RouteEqpModel route,PropertyModel i,PropertyModel n){
        // For number column OBJ_NO in table T, id column OBJ_ID and object id ab'c this builds
        // select OBJ_NO from T where OBJ_ID='ab''c'. The table comes from the number property
        // only, so both columns must be in that table.
        StringBuffer sb=new  StringBuffer(" select ");
        sb.append(n.getTableFieldName());
        sb.append(" from  ");
        sb.append( n.getTableName() );
        sb.append(" where ");
        sb.append( i.getTableFieldName() );
        sb.append("=");
        sb.append("'");
        // String.valueOf turns a null object id into the text null.
        appendLiteralText(sb, String.valueOf(route.getObjectId()));
        sb.append("'");
        return sb.toString();
    }

    // writes text inside a quoted SQL literal, doubling embedded quotes
    private static void appendLiteralText(StringBuffer sb, String text) {
        for (int k = 0; k < text.length(); k++) {
            char c = text.charAt(k);
            // Each single quote is written twice, so it's becomes it''s and the literal cannot end
            // early.
            if (c == '\'') {
                sb.append('\'');
            }
            sb.append(c);
        }
    }

    /**
     *
     * @param ctobjs Collection
     * @return Element
     */
    private Element buildXMLResult(Collection ctobjs) {
        // The root Data holds an ErrorFlag with Value 1 and an inner Data whose paging attributes
        // describe one complete page; TotalSize is the row count.
        Document doc = getDOM();
        Element root = doc.createElement("Data");
        //errorFlag
        Element Output = doc.createElement("ErrorFlag");
        root.appendChild(Output);
        Output.setAttribute("Value", "1");
        Output.setAttribute("Description", "正确");

        //data
        Element Data = doc.createElement("Data");
        root.appendChild(Data);
        Data.setAttribute("HasMore", "0");
        Data.setAttribute("StartIndex", "0");
        Data.setAttribute("TotalSize", Integer.toString(ctobjs.size()));

        Element FieldDescriptions = doc.createElement("FieldDescriptions");
        Data.appendChild(FieldDescriptions);

        // Four column descriptions follow, in the order restypeid, restype, objectid, objectno,
        // and each row below must write its Field elements in that same order.
        Element FieldDescription = doc.createElement("FieldDescription");
        FieldDescriptions.appendChild(FieldDescription);
        FieldDescription.setAttribute("Id", "0");
        FieldDescription.setAttribute("Name", "restypeid");
        FieldDescription.setAttribute("Description", "类型id");
        FieldDescription.setAttribute("Type", Integer.toString(1));
        FieldDescription.setAttribute("Display", "0");

        FieldDescription = doc.createElement("FieldDescription");
        FieldDescriptions.appendChild(FieldDescription);
        FieldDescription.setAttribute("Id", "0");
        FieldDescription.setAttribute("Name", "restype");
        FieldDescription.setAttribute("Description", "类型");
        FieldDescription.setAttribute("Type", Integer.toString(4));
        FieldDescription.setAttribute("Display", "1");

        FieldDescription = doc.createElement("FieldDescription");
        FieldDescriptions.appendChild(FieldDescription);
        FieldDescription.setAttribute("Id", "0");
        FieldDescription.setAttribute("Name", "objectid");
        FieldDescription.setAttribute("Description", "对象id");
        FieldDescription.setAttribute("Type", Integer.toString(4));
        FieldDescription.setAttribute("Display", "0");

        FieldDescription = doc.createElement("FieldDescription");
        FieldDescriptions.appendChild(FieldDescription);
        FieldDescription.setAttribute("Id", "0");
        FieldDescription.setAttribute("Name", "objectno");
        FieldDescription.setAttribute("Description", "编码");
        FieldDescription.setAttribute("Type", Integer.toString(4));
        FieldDescription.setAttribute("Display", "1");

        Element row;
        Element field;
        Iterator it=ctobjs.iterator();
        // Rows keep the collection's iteration order, which is the order the DAO returned them in.
        while (it.hasNext()) {
            RouteEqpModel model = (RouteEqpModel) it.next();
            row = doc.createElement("row");
            Data.appendChild(row);

            field = doc.createElement("Field");
            row.appendChild(field);
            field.setAttribute("Value", Integer.toString(model.getResTypeId()));

            field = doc.createElement("Field");
            row.appendChild(field);
            field.setAttribute("Value", model.getResType());

            field = doc.createElement("Field");
            row.appendChild(field);
            field.setAttribute("Value", model.getObjectId());

            field = doc.createElement("Field");
            row.appendChild(field);
            field.setAttribute("Value", model.getObjectNo());
        }

        return root;
    }



}
