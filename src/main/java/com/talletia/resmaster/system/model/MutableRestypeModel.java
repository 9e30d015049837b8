package com.talletia.resmaster.system.model;

import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MutableRestypeModel {
    
    /**
     * DTD的PublicID和SystemID
     */
    public static final String DTD_PUBLIC_ID = null;
    public static final String DTD_SYSTEM_ID = null;
    
    /**
     * Passed by fromXML as the validating argument of XMLDocUtils.fromXML.
     */
    public static final boolean VALIDATING = false;
    
    /**
     * XML元素的标识名称
     */
    public static final String XML_RESTYPE = "ResType";
    public static final String XML_RESTYPEID = "ResTypeId";
    public static final String XML_RESTYPENAME = "ResTypeName";
    public static final String XML_TABLENAME = "TableName";
    public static final String XML_GEOTYPEID = "GeoTypeId";
    public static final String XML_VIEWNAME = "ViewName";
    public static final String XML_SPECIALITYID = "SpecialityId";
    public static final String XML_ISRESOURCE = "IsResource";
    
    
    /**
     * 转换资源类型Model为DOM对象
     * @param document Document
     * @param model RestypeModel 
     * @return Node
     */
    public static Node toDOM(Document document, RestypeModel model) {
        // 1.将全部转换为XML元素
        Element root = document.createElement(XML_RESTYPE);
        // fromDOM finds each element through getNextSibling from the one before, starting at
        // ResTypeId, so this append order must stay matched with that chain.
        XMLDocUtils.appendChild(document, root, XML_RESTYPEID, model.getResTypeId());
        XMLDocUtils.appendChild(document, root, XML_RESTYPENAME, model.getResTypeName());
        XMLDocUtils.appendChild(document, root, XML_TABLENAME, model.getTableName());
        XMLDocUtils.appendChild(document, root, XML_GEOTYPEID, model.getGeoTypeId());
        XMLDocUtils.appendChild(document, root, XML_VIEWNAME, model.getViewName());
        XMLDocUtils.appendChild(document, root, XML_SPECIALITYID, model.getSpecialityId());
        XMLDocUtils.appendChild(document, root, XML_ISRESOURCE, model.getIsResource());
        return root;
    }

    /**
     * 转换资源类型Model为XML文档
     * @param model RestypeModel
     * @return String
     * @throws XMLDocException
     */
    public static String toXML(RestypeModel model) throws XMLDocException {
        Document document = XMLDocUtils.createDocument();
        Node root = MutableRestypeModel.toDOM(document, model);
        document.appendChild(root);
        return XMLDocUtils.toXML(document, DTD_PUBLIC_ID, DTD_SYSTEM_ID);
    }

    /**
     * 转换XML文档为资源类型Model
     * @param value String
     * @return RestypeModel
     * @throws XMLDocException
     */
    public static RestypeModel fromXML(String value) throws XMLDocException {
        // The root element of the parsed document must be ResType, or fromDOM throws.
        Document document = XMLDocUtils.fromXML(value, VALIDATING);
        return fromDOM(document.getDocumentElement());
    }
    
    /**
     * 转换DOM对象为资源类型Model
     * @param node Node
     * @return RestypeModel
     * @throws XMLDocException
     */
    private static RestypeModel fromDOM(Node node) throws XMLDocException {
        RestypeModel model = null;
        Element element = null;
        // Non-element nodes and elements with any other tag leave model null and reach the
        // exception at the end.
        if (node.getNodeType() == Node.ELEMENT_NODE) {
            element = (Element)node;
            if (element.getTagName().equals(XML_RESTYPE)) {
                // Each following lookup uses the previous element as its starting point, so the
                // reads follow document order from ResTypeId onward.
                Element resTypeIdElement = XMLDocUtils.getFirstChild(element, XML_RESTYPEID, false);
                int resTypeId = XMLDocUtils.getContentAsInt(resTypeIdElement, false);
                
                Element resTypeNameElement = XMLDocUtils.getNextSibling(resTypeIdElement, XML_RESTYPENAME, false);
                String resTypeName = XMLDocUtils.getContentAsString(resTypeNameElement, false);
                
                Element tableNameElement = XMLDocUtils.getNextSibling(resTypeNameElement, XML_TABLENAME, false);
                String tableName = XMLDocUtils.getContentAsString(tableNameElement, false);
                
                // From here on the lookups pass true, and the numeric contents are read with 0 as
                // the default value argument.
                Element geoTypeIdElement = XMLDocUtils.getNextSibling(tableNameElement, XML_GEOTYPEID, true);
                int geoTypeId = XMLDocUtils.getContentAsInt(geoTypeIdElement, 0, true);
                
                Element viewNameElement = XMLDocUtils.getNextSibling(geoTypeIdElement, XML_VIEWNAME, true);
                String viewName = XMLDocUtils.getContentAsString(viewNameElement, true);
                
                Element specialityIdElement = XMLDocUtils.getNextSibling(viewNameElement, XML_SPECIALITYID, true);
                int specialityId = XMLDocUtils.getContentAsInt(specialityIdElement, 0, true);
                
                Element isResourceElement = XMLDocUtils.getNextSibling(specialityIdElement, XML_ISRESOURCE, true);
                String isResource = XMLDocUtils.getContentAsString(isResourceElement, true);
                
                model = new RestypeModel(resTypeId, resTypeName, tableName, geoTypeId, viewName, specialityId, isResource);
                
            }
        }
        if (model == null)
            throw new XMLDocException("ResType element expected.");
        return model;
    }
    
    /**
     * Debug helper used by main that prints each field through Debug.println; String.valueOf turns
     * a null string into the text "null".
     */
    private static void println(RestypeModel perceptionModel) {    
        Debug.println(String.valueOf(perceptionModel.getResTypeId()));
        Debug.println(String.valueOf(perceptionModel.getResTypeName()));
        Debug.println(String.valueOf(perceptionModel.getTableName()));
        Debug.println(String.valueOf(perceptionModel.getGeoTypeId()));
        Debug.println(String.valueOf(perceptionModel.getViewName()));
        Debug.println(String.valueOf(perceptionModel.getSpecialityId()));
        Debug.println(String.valueOf(perceptionModel.getIsResource()));
    }
    
    /**
     * 测试用
     * @param args String[]
     */
    public static void main(String[] args) {
        try {
            System.out.println(System.currentTimeMillis());
            // The sample leaves the last four elements empty, which exercises the reads made with
            // the flag true and the default of 0.
            RestypeModel resTypeModel = MutableRestypeModel.fromXML("<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
                                                                " <ResType>"+
                                                                " <ResTypeId>11</ResTypeId>"+ 
                                                                " <ResTypeName>absadfsda</ResTypeName>"+ 
                                                                " <TableName>ffsdf</TableName>"+ 
                                                                " <GeoTypeId/>"+
                                                                " <ViewName/>"+
                                                                "<SpecialityId/>"+
                                                                " <IsResource/>"+
                                                                "</ResType>");
            
            println(resTypeModel);
            System.out.println(System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
