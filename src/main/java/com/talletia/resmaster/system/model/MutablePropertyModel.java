package com.talletia.resmaster.system.model;

import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <p>Title:MutablePropertyModel.java</p>
 * <p>Description:定义资源属性Model的可变部分，主要用于实现XML文档对象和资源属性Model之间的转换工作</p>
 * <p>根据不同的应用将资源属性Model的可变部分定义如下：</p>
 * <p>风格0：PROPERTY_STYLE ===> MDM系统属性Model的可变部分</p>
 * <p>风格1：PARAM_STYLE    ===> 查询条件参数</p>
 * <p>风格2：VALUE_STYLE    ===> 属性值</p>
 * <p>风格3：DROPITEM_STYLE ===> 下拉框数据项</p>
 */

public class MutablePropertyModel {

    /**
     * 资源属性模版类型
     */
    public static final int PROPERTY_STYLE = 0;
    public static final int PARAM_STYLE = 1;
    public static final int VALUE_STYLE = 2;
    public static final int DROPITEM_STYLE = 3;
    public static final int TEMPLETDATA_STYLE = 4;
    /**
     * DTD的PublicID和SystemID
     */
    public static final String DTD_PUBLIC_ID = null;
    /**
     * Both DTD identifiers are null and are passed unchanged to XMLDocUtils.toXML by toXML; no
     * method in this class reads VALIDATING.
     */
    public static final String DTD_SYSTEM_ID = null;
    public static final boolean VALIDATING = false;
    /**
     * Patterns chosen by getPropertyValue for type 5: the full pattern when the text contains both
     * '-' and ':' after its first character, the date pattern for '-' alone, and the time pattern
     * for ':' alone.
     */
    public static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String TIME_FORMAT = "HH:mm:ss";

    /**
     * XML元素的标识名称
     */
    public static final String XML_OBJECTPROPERTYDEFINE = "ObjectPropertyDefine";
    public static final String XML_PROPERTYDEFINE = "PropertyDefine";
    public static final String XML_PROPERTYID = "PropertyId";
    public static final String XML_RESTYPEID = "ResTypeId";
    public static final String XML_PROPERTYDESC = "PropertyDesc";
    public static final String XML_VIEWNAME = "ViewName";
    public static final String XML_VIEWFIELDNAME = "ViewFieldName";
    public static final String XML_VIEWFIELDTYPE = "ViewFieldType";
    public static final String XML_VIEWFIELDSIZE = "ViewFieldSize";
    public static final String XML_ISGEOFIELD = "isGeoField";
    public static final String XML_ISDISPLAY = "isDisplay";
    public static final String XML_ISNULL = "isNull";
    public static final String XML_ISREADONLY = "IsReadOnly";
    public static final String XML_DISPLAYSTYLE = "DisplayStyle";
    public static final String XML_TABLENAME = "TableName";
    public static final String XML_TABLEFIELDNAME = "TableFieldName";
    public static final String XML_TABLEFIELDTYPE = "TableFieldType";
    public static final String XML_TABLEFIELDSIZE = "TableFieldSize";
    public static final String XML_ISKEYFIELD = "isKeyField";
    public static final String XML_SEQNAME = "SeqName";
    public static final String XML_MINVALUE = "MinValue";
    public static final String XML_MAXVALUE = "MaxValue";
    public static final String XML_STARTCHARS = "StartChars";
    public static final String XML_VALIDCHARS = "ValidChars";
    public static final String XML_PROPERTYORDER = "PropertyOrder";

    /**
     * Names from here on are attribute or element names for the attribute-based styles and the
     * array containers, not child elements of the definition style.
     */
    public static final String XML_PARAM = "param";
    public static final String XML_ID = "id";
    public static final String XML_NAME = "name";
    public static final String XML_FIELD = "field";
    public static final String XML_TYPE = "type";
    public static final String XML_VALUE = "value";
    public static final String XML_CODE = "code";

    /**
     * Lower-case attribute name written only on value-style column elements; the template-data
     * style writes XML_RESTYPEID instead, so the two names are not interchangeable.
     */
    public static final String XML_COLUMNRESTYPEID = "restypeid";

    public static final String XML_COLUMN = "column";
    /**
     * XML_ROWDATA and XML_DROPDATA have the same text, so a row container and a drop-down item
     * cannot be told apart by tag name alone.
     */
    public static final String XML_ROWDATA = "data";
    public static final String XML_RESOBJECTID = "resobjectid";
    public static final String XML_DISPLAYVALUE = "displayvalue";
    public static final String XML_OBJECTDATA = "objectdata";
    public static final String XML_OPRSTATEID = "oprstateid";
    public static final String XML_ICON = "icon";

    public static final String XML_DROPDATA = "data";

    /**
     * 转换Model的可变部分为DOM对象
     * @param document Document
     * @param model PropertyModel
     * @param styleId int
     * @return Node
     */
    public static Node toDOM(Document document, PropertyModel model, int styleId) {
        // Stays null for any style code outside 0 to 4, so this overload returns null rather than
        // throwing; the array overloads only pass codes 0, 2 and 4 through.
        Element root = null;
        switch(styleId) {
            case PROPERTY_STYLE: // 风格0
                // Every field is written as a child element unconditionally, in the order below;
                // unlike the attribute styles, there are no null checks in this branch.
                root = document.createElement(XML_PROPERTYDEFINE);
                // 1.资源属性标识、资源类型标识、属性描述
                XMLDocUtils.appendChild(document, root, XML_PROPERTYID, model.getPropertyId());
                XMLDocUtils.appendChild(document, root, XML_RESTYPEID, model.getResTypeId());
                XMLDocUtils.appendChild(document, root, XML_PROPERTYDESC, model.getPropertyDesc());
                // 2.视图参数
                XMLDocUtils.appendChild(document, root, XML_VIEWNAME, model.getViewName());
                XMLDocUtils.appendChild(document, root, XML_VIEWFIELDNAME, model.getViewFieldName());
                XMLDocUtils.appendChild(document, root, XML_VIEWFIELDTYPE, model.getViewFieldType());
                XMLDocUtils.appendChild(document, root, XML_VIEWFIELDSIZE, model.getViewFieldSize());
                XMLDocUtils.appendChild(document, root, XML_ISGEOFIELD, model.getGeometryField());
                XMLDocUtils.appendChild(document, root, XML_ISDISPLAY, model.getDisplayFlag());
                XMLDocUtils.appendChild(document, root, XML_ISNULL, model.getNullFlag());
                XMLDocUtils.appendChild(document, root, XML_ISREADONLY, model.getReadOnlyFlag());
                XMLDocUtils.appendChild(document, root, XML_DISPLAYSTYLE, model.getDisplayStyle());
                // 3.数据库参数
                XMLDocUtils.appendChild(document, root, XML_TABLENAME, model.getTableName());
                XMLDocUtils.appendChild(document, root, XML_TABLEFIELDNAME, model.getTableFieldName());
                XMLDocUtils.appendChild(document, root, XML_TABLEFIELDTYPE, model.getTableFieldType());
                XMLDocUtils.appendChild(document, root, XML_TABLEFIELDSIZE, model.getTableFieldSize());
                XMLDocUtils.appendChild(document, root, XML_ISKEYFIELD, model.getKeyFieldFlag());
                XMLDocUtils.appendChild(document, root, XML_SEQNAME, model.getSeqName());
                // 4.属性取值限制参数
                XMLDocUtils.appendChild(document, root, XML_MINVALUE, model.getMinValue());
                XMLDocUtils.appendChild(document, root, XML_MAXVALUE, model.getMaxValue());
                XMLDocUtils.appendChild(document, root, XML_STARTCHARS, model.getStartChars());
                XMLDocUtils.appendChild(document, root, XML_VALIDCHARS, model.getValidChars());
                XMLDocUtils.appendChild(document, root, XML_PROPERTYORDER, model.getPropertyOrder()); 
                break;
            case PARAM_STYLE: // 风格1
                root = document.createElement(XML_PARAM);
                root.setAttribute(XML_ID, String.valueOf(model.getPropertyId()).trim());
                // A query type of 0 or less counts as unset and the type attribute is omitted;
                // fromDOM then gets 0 for the type, and getPropertyValue returns null for 0.
                if (model.getQueryType() > 0)
                    root.setAttribute(XML_TYPE, String.valueOf(model.getQueryType()).trim());
                if (model.getPropertyValue() != null)
                    root.setAttribute(XML_VALUE, model.getPropertyValue().toString().trim());
                break;
            case VALUE_STYLE: // 风格2
                // Value style writes one column element per property; the name attribute comes
                // from the description, which is trimmed without a null check, and the code
                // attribute carries the optional display code used by the array overloads.
                root = document.createElement(XML_COLUMN);
                root.setAttribute(XML_COLUMNRESTYPEID, String.valueOf(model.getResTypeId()));
                root.setAttribute(XML_ID, String.valueOf(model.getPropertyId()).trim());
                root.setAttribute(XML_NAME, model.getPropertyDesc().trim());
                if (model.getQueryField() != null)
                    root.setAttribute(XML_FIELD, model.getQueryField().trim());
                if (model.getQueryType() > 0)
                    root.setAttribute(XML_TYPE, String.valueOf(model.getQueryType()).trim());
                if (model.getPropertyValue() != null)
                    root.setAttribute(XML_VALUE, model.getPropertyValue().toString().trim());
                if (model.getPropertyCode() != null)
                    root.setAttribute(XML_CODE, model.getPropertyCode().trim());
                break;
            case DROPITEM_STYLE: // 风格3
                // Drop-item style always writes a value attribute and falls back to an empty
                // string, so every item element has both name and value.
                root = document.createElement(XML_DROPDATA);
                root.setAttribute(XML_NAME, model.getPropertyDesc().trim());
                if (model.getPropertyValue() != null)
                    root.setAttribute(XML_VALUE, model.getPropertyValue().toString().trim());
                else
                    root.setAttribute(XML_VALUE, "");
                break;
            case TEMPLETDATA_STYLE: // 风格4
                // Template-data style shares the param tag with the parameter style but adds
                // resource type, table field type and metadata attributes; the three numeric
                // attributes are always written, and these are the ones fromDOM reads with the
                // flag false.
                root = document.createElement(XML_PARAM);
                root.setAttribute(XML_ID, String.valueOf(model.getPropertyId()).trim());
                // The resource type goes under the capitalised XML_RESTYPEID name here, which is
                // the name fromDOM reads for this style.
                root.setAttribute(XML_RESTYPEID, String.valueOf(model.getResTypeId()).trim());
                root.setAttribute(XML_TABLEFIELDTYPE, String.valueOf(model.getTableFieldType()).trim());
                if (model.getPropertyDesc() != null)
                    root.setAttribute(XML_NAME, model.getPropertyDesc().trim());
                if (model.getQueryField() != null)
                    root.setAttribute(XML_FIELD, model.getQueryField().trim());
                if (model.getQueryType() > 0)
                    root.setAttribute(XML_TYPE, String.valueOf(model.getQueryType()).trim());
                if (model.getPropertyValue() != null)
                    root.setAttribute(XML_VALUE, model.getPropertyValue().toString().trim());
                // String flags are written as trimmed text only when present, and fromDOM reads
                // them back as plain strings.
                if (model.getGeometryField() != null)
                    root.setAttribute(XML_ISGEOFIELD, model.getGeometryField().trim());
                if (model.getDisplayFlag() != null)
                    root.setAttribute(XML_ISDISPLAY, model.getDisplayFlag().trim());
                if (model.getTableName() != null)
                    root.setAttribute(XML_TABLENAME, model.getTableName().trim());
                if (model.getTableFieldName() !=null)
                    root.setAttribute(XML_TABLEFIELDNAME, model.getTableFieldName().trim());
                if (model.getKeyFieldFlag() != null)
                    root.setAttribute(XML_ISKEYFIELD, model.getKeyFieldFlag().trim());
                if (model.getSeqName() !=null)
                    root.setAttribute(XML_SEQNAME, model.getSeqName().trim());
                break;
        }
        return root;
    }

    /**
     * 转换DOM对象为Model的可变部分
     * @param node Node
     * @param styleId int
     * @return PropertyModel
     * @throws XMLDocException
     */
    public static PropertyModel fromDOM(Node node, int styleId) throws XMLDocException {
        Element element = null;
        PropertyModel model = null;
        // Only the three attribute-based styles can be read back; the definition and drop-item
        // styles leave model null and end in the exception below.
        if (styleId == PARAM_STYLE || styleId == VALUE_STYLE || styleId == TEMPLETDATA_STYLE) {
            // VALUE_STYLE reads back the "column" element toDOM writes for it; the others read "param".
            if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(styleId == VALUE_STYLE ? XML_COLUMN : XML_PARAM)) {
                element = (Element)node;
                // 获取查询类型
                int queryType = XMLDocUtils.getAttributeAsInt(element, XML_TYPE, 0, true);
                // 获取属性值
                String propertyValue = XMLDocUtils.getAttribute(element, XML_VALUE, true);
                // 获取相关信息生成PropertyModel对象
                switch(styleId) {
                    // Example: a param element with id 7, type 1 and value 42 gives a model with
                    // id 7, query type 1 and the Integer 42.
                    case PARAM_STYLE:
                        int propertyId = XMLDocUtils.getAttributeAsInt(element, XML_ID, false);
                        model = new PropertyModel(propertyId, queryType, getPropertyValue(queryType, propertyValue));
                        break;
                    case VALUE_STYLE:
                        String propertyDesc = XMLDocUtils.getAttribute(element, XML_NAME, false);
                        model = new PropertyModel(propertyDesc, queryType, getPropertyValue(queryType, propertyValue));
                        break;
                    case TEMPLETDATA_STYLE:
                        int propertyId1 = XMLDocUtils.getAttributeAsInt(element, XML_ID, false);
                        String propertyDesc1 = XMLDocUtils.getAttribute(element, XML_NAME, true);
                        if (propertyDesc1 == null) propertyDesc1 = "";
                        Object paramvalue = getPropertyValue(queryType, propertyValue);
                        int resTypeId1 = XMLDocUtils.getAttributeAsInt(element, XML_RESTYPEID, false);
                        String isGeoField = XMLDocUtils.getAttribute(element, XML_ISGEOFIELD, true);
                        String isDisplay = XMLDocUtils.getAttribute(element, XML_ISDISPLAY, true);
                        String tableName = XMLDocUtils.getAttribute(element, XML_TABLENAME, true);
                        String tableFieldName = XMLDocUtils.getAttribute(element, XML_TABLEFIELDNAME, true);
                        int tableFieldType = XMLDocUtils.getAttributeAsInt(element, XML_TABLEFIELDTYPE, false);
                        String isKeyField = XMLDocUtils.getAttribute(element, XML_ISKEYFIELD, true);
                        String seqName = XMLDocUtils.getAttribute(element, XML_SEQNAME, true);
                        String DisplayStyle = XMLDocUtils.getAttribute(element, XML_DISPLAYSTYLE, true);
                        model = new PropertyModel(propertyId1, propertyDesc1, paramvalue, resTypeId1, 
                                                  isGeoField, isDisplay, tableName, tableFieldName, tableFieldType,
                                                  isKeyField, seqName, DisplayStyle);                        
                        break;
                }
            }
        }

        // Covers both an unsupported style and a node whose type or tag name does not match; both
        // report message key system_message016 from MessageManagerImpl.
        if (model == null) {
            throw new XMLDocException(MessageManagerImpl.getSystemResource().getMessage("system_message016"));
        }
        return model;
    }

    /**
     * 根据数据类型返回相应类型的数据值对象
     * @param dataType
     * @param propertyValue
     * @return Object
     */
    public static Object getPropertyValue(int dataType, String propertyValue) {
        // Returns null for null or empty input under the numeric and date types, and for any type
        // code other than 1 to 5; only type 4 passes null and empty strings through unchanged.
        Object v = null;
        switch(dataType) {
            case 1: // Integer
                // The numeric constructors throw NumberFormatException for text that is not a
                // number; nothing here catches it, so it propagates out of fromDOM as an unchecked
                // exception.
                if (propertyValue != null && !propertyValue.equals(""))
                    v = new Integer(propertyValue);
                break;
            case 2: // Float
                if (propertyValue != null && !propertyValue.equals(""))
                    v = new Float(propertyValue);
                break;
            case 3: // Double
                if (propertyValue != null && !propertyValue.equals(""))
                    v = new Double(propertyValue);
                break;
            case 4: // String
                v = propertyValue;
                break;
            case 5: // Date
                if (propertyValue != null && !propertyValue.equals("")) {
                    // indexOf(...) > 0 ignores a separator in the first position, so a leading '-'
                    // such as the sign of a negative number does not count as a date marker.
                    boolean hasDate = (propertyValue.indexOf("-") > 0);
                    boolean hasTime = (propertyValue.indexOf(":") > 0);
                    String format = null;
                    if (hasDate && hasTime)
                        format = DATETIME_FORMAT;
                    else if (hasDate)
                        format = DATE_FORMAT;
                    else if (hasTime)
                        format = TIME_FORMAT;
                    // Text with neither '-' nor ':' after its first character gets no pattern and
                    // yields null.
                    if (format != null) {
                        try {
                            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
                            // A new SimpleDateFormat is built on each call; a ParseException
                            // leaves the result null instead of failing the conversion.
                            v = dateFormat.parse(propertyValue);
                        }
                        catch(ParseException error) {
                            // do nothing
                        }
                    }
                }
                break;
        }
        return v;
    }

    /**
     * 转换Model的可变部分为DOM对象
     * @param document Document
     * @param model PropertyModel
     * @param styleId int
     * @return Node
     * @throws XMLDocException
     */
    public static Node toDOM(Document document, PropertyModel[] model, int styleId) throws XMLDocException {
        // Builds a container element with one child per model, then, for the value style only,
        // adds four summary attributes gathered while walking the array.
        Element root = null;
        //处理查询结果集时的额外信息
        Object resobjectId = null;
        Object displayValue = null;
        Object oprstateId = null;
        Object iconId = null;
        String tagName = null;
        // Parameter and drop-item styles have no container tag, so tagName stays null and the
        // method throws instead of returning null.
        switch(styleId) {
            case PROPERTY_STYLE:
                tagName = XML_OBJECTPROPERTYDEFINE;
                break;

            case VALUE_STYLE:
                tagName = XML_ROWDATA;
                break;

            case TEMPLETDATA_STYLE:
                tagName = XML_ROWDATA;
                break;
        }
        if (tagName != null) {
            root = document.createElement(tagName);
            for (int i = 0; i < model.length; i++) {
                root.appendChild(MutablePropertyModel.toDOM(document, model[i], styleId));
                //处理查询结果集时的额外信息
                if (styleId == VALUE_STYLE) {                  
                    //获取资源标识
                    if (model[i].isKeyField()) {
                        // When several models match a rule, each later match overwrites the
                        // earlier one, so for the key field, display field, state field and icon
                        // field, the last match in array order wins.
                        resobjectId = model[i].getPropertyValue();
                    }

                    //获取显示文本值
                    if (model[i].getDisplayFlag().equals("2")) {
                        // Display text prefers the property code and falls back to the raw value
                        // when the code is null or empty; only models whose display flag is
                        // exactly "2" take part.
                        if (model[i].getPropertyCode() == null || model[i].getPropertyCode().equals(""))
                            displayValue = model[i].getPropertyValue();
                        else
                            displayValue = model[i].getPropertyCode();
                    }

                    //获取状态标识
                    if (model[i].getTableFieldName() != null) {
                        // The state column is recognised by its table field name, compared without
                        // regard to case.
                        if (model[i].getTableFieldName().equalsIgnoreCase("opr_state_id"))
                            oprstateId = model[i].getPropertyValue();
                    }

                    //获取图标索引
                    if (model[i].getKeyFieldFlag().equalsIgnoreCase("a")) {
                        // The icon comes from the model whose key field flag is "a" in either
                        // case, which is a separate test from the isKeyField check used for the
                        // resource id.
                        iconId = model[i].getPropertyValue();
                    }
                }
            }

            //处理查询结果集时的额外信息
            if (styleId == VALUE_STYLE){
                // Missing summaries get fixed fallbacks: "0000" for the resource id, "UNKNOWN
                // VALUE" for the display text and empty strings for state and icon, so every
                // value-style row carries all four attributes.
                if (resobjectId != null){
                    // The resource id is written without trimming here, unlike the searchMode
                    // overload.
                    root.setAttribute(XML_RESOBJECTID, resobjectId.toString());
                }else{
                    root.setAttribute(XML_RESOBJECTID, "0000");
                }

                if (displayValue != null){
                    root.setAttribute(XML_DISPLAYVALUE, displayValue.toString());
                }else{
                    root.setAttribute(XML_DISPLAYVALUE, "UNKNOWN VALUE");
                }

                if (oprstateId != null){
                    root.setAttribute(XML_OPRSTATEID, oprstateId.toString());
                }else{
                    root.setAttribute(XML_OPRSTATEID, "");
                }

                if (iconId != null){
                    root.setAttribute(XML_ICON, iconId.toString());
                }else{
                    root.setAttribute(XML_ICON, "");
                }
            }

        }
        else {
            // Thrown for styles 1 and 3 and for any unknown code, with message key
            // system_message015.
            throw new XMLDocException(MessageManagerImpl.getSystemResource().getMessage("system_message015"));
        }
        return root;
    }

    /**
     * 转换含有多个相同资源类型的Model的可变部分为DOM对象
     * @param document Document
     * @param model PropertyModel
     * @param styleId int
     * @param searchMode int
     * @return Node
     * @throws XMLDocException
     */
    public static Node toDOM(Document document, PropertyModel[] model, int styleId, int searchMode) throws XMLDocException {
        // Handles result rows that mix resource types: the first model's resource type is the
        // reference, searchMode decides which children are appended, and value-style summaries
        // come only from models of the reference type.
        Element root = null;
        //处理查询结果集时的额外信息
        Object resobjectId = null;
        Object displayValue = null;
        Object oprstateId = null;
        Object iconId = null;
        String tagName = null;
        int resTypeId = 0;
        int resTypeIdTemp = 0;
        switch(styleId) {
            case PROPERTY_STYLE:
                tagName = XML_OBJECTPROPERTYDEFINE;
                break;

            case VALUE_STYLE:
                tagName = XML_ROWDATA;
                break;

            case TEMPLETDATA_STYLE:
                tagName = XML_ROWDATA;
                break;
        }
        if (tagName != null) {
            root = document.createElement(tagName);

            //按照第一个资源类型作为基准
            if (model.length > 0) resTypeId = model[0].getResTypeId();

            for (int i = 0; i < model.length; i++){
                resTypeIdTemp = model[i].getResTypeId();

                // Modes 0 and 4 append every model, and modes 1 and 5 append only models whose
                // type differs from the first; any other mode appends no children but still
                // collects the summaries. Example: types 7, 7, 9 in mode 1 give one child, for the
                // 9, while the two 7s still supply the summary attributes.
                if ((searchMode == 0) || (searchMode == 4)){//按照简单数据实体模板和高级数据实体模板处理
                    root.appendChild(MutablePropertyModel.toDOM(document, model[i], styleId));
                }else if ((searchMode == 1) || (searchMode == 5)){//按照简单动态数据实体和高级动态数据实体处理
                    if (resTypeIdTemp != resTypeId){//按照第一个资源类型作为基准,忽略第一个资源类型
                        root.appendChild(MutablePropertyModel.toDOM(document, model[i], styleId));
                    }
                }

                //处理查询结果集时的额外信息
                if (styleId == VALUE_STYLE) {
                    //获取资源标识
                    if (model[i].isKeyField() && resTypeIdTemp == resTypeId) {
                        // Each summary test also requires the reference resource type, so models
                        // of other types can be appended as children but never supply the row's
                        // id, display text, state or icon.
                        resobjectId = model[i].getPropertyValue();
                    }

                    //获取显示文本值
                    if (model[i].getDisplayFlag().equals("2") && resTypeIdTemp == resTypeId) {
                        if (model[i].getPropertyCode() == null || model[i].getPropertyCode().equals(""))
                            displayValue = model[i].getPropertyValue();
                        else
                            displayValue = model[i].getPropertyCode();
                    }

                    //获取状态标识
                    if (model[i].getTableFieldName() != null && resTypeIdTemp == resTypeId) {
                        if (model[i].getTableFieldName().equalsIgnoreCase("opr_state_id"))
                            oprstateId = model[i].getPropertyValue();
                    }

                    //获取图标索引
                    if (model[i].getKeyFieldFlag().equalsIgnoreCase("a") && resTypeIdTemp == resTypeId) {
                        iconId = model[i].getPropertyValue();
                    }
                }
            }

            //处理查询结果集时的额外信息
            if (styleId == VALUE_STYLE){
                if (resobjectId != null){
                    // The resource id is trimmed before it is written.
                    root.setAttribute(XML_RESOBJECTID, resobjectId.toString().trim());
                }else{
                    root.setAttribute(XML_RESOBJECTID, "0000");
                }

                if (displayValue != null){
                    root.setAttribute(XML_DISPLAYVALUE, displayValue.toString());
                }else{
                    root.setAttribute(XML_DISPLAYVALUE, "UNKNOWN VALUE");
                }

                if (oprstateId != null){
                    root.setAttribute(XML_OPRSTATEID, oprstateId.toString());
                }else{
                    root.setAttribute(XML_OPRSTATEID, "");
                }

                if (iconId != null){
                    root.setAttribute(XML_ICON, iconId.toString());
                }else{
                    root.setAttribute(XML_ICON, "");
                }
            }

        }
        else {
            // Same failure as the other array overload when the style has no container tag.
            throw new XMLDocException(MessageManagerImpl.getSystemResource().getMessage("system_message015"));
        }
        return root;
    }

    /**
     * 转换Model的可变部分为XML文档
     * @param model PropertyModel
     * @return String
     * @throws XMLDocException
     */
    public static String toXML(PropertyModel model) throws XMLDocException {
        // A single model is wrapped in a one-element array, so the output still has the
        // ObjectPropertyDefine container around one PropertyDefine element.
        PropertyModel[] propertyModule = new PropertyModel[1];
        propertyModule[0] = model;
        return toXML(propertyModule);
    }

    /**
     * 转换Model的可变部分为XML文档
     * @param model PropertyModel[]
     * @return String
     * @throws XMLDocException
     */
    public static String toXML(PropertyModel[] model) throws XMLDocException {
        Document document = XMLDocUtils.createDocument();
        // Serialization always uses the definition style, whatever layout the models were built
        // for; an empty array yields an empty container.
        Node root = toDOM(document, model, PROPERTY_STYLE);
        // The container becomes the document root, so ObjectPropertyDefine is the top element of
        // the returned text.
        document.appendChild(root);
        return XMLDocUtils.toXML(document, DTD_PUBLIC_ID, DTD_SYSTEM_ID);
    }

    /**
     * 转换Model的可变部分为XML文档
     * @param collection Collection
     * @return String
     * @throws XMLDocException
     */
    public static String toXML(Collection collection) throws XMLDocException {
        // toArray with a PropertyModel[0] template needs every element to be a PropertyModel, or
        // ArrayStoreException is thrown; an empty collection gives an empty container.
        return MutablePropertyModel.toXML((PropertyModel[])collection.toArray(new PropertyModel[0]));
    }

    /**
     * 测试用
     * @param args String[]
     */
    public static void main(String[] args) {
        try {
            PropertyModel propertyModel = null;
            // Prints the clock before and after serializing one sample model, giving a rough
            // timing of toXML.
            System.out.println(System.currentTimeMillis());
            propertyModel = new PropertyModel(  11 ,
                                                11 ,
                                                "属性描述" ,
                                                "视图名称" ,
                                                "视图字段名称" ,
                                                1 ,
                                                10 ,
                                                "1" ,
                                                "1" ,
                                                "0" ,
                                                "0" ,
                                                "1" ,
                                                "表格名称" ,
                                                "表格字段名称" ,
                                                1 ,
                                                10 ,
                                                "1" ,
                                                "序列名称" ,
                                                10.0f ,
                                                100.0f ,
                                                "T/X/Y" ,
                                                "r/r/r/r/" ,
                                                1  );
            System.out.println(MutablePropertyModel.toXML(propertyModel));
            System.out.println(System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
