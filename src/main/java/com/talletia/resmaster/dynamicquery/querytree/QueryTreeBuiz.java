/*
 * Builds an XML tree of query objects grouped by speciality and sets it as the handler's output.
 * processBuiz reads an optional SpecialityId from the input and then walks either every root
 * speciality or a single one. Both paths feed createSubTree, which recurses through child
 * specialities via the DAO and adds Query elements under each Speciality element. Every element
 * comes from the inherited DOM, and the DAO is fetched lazily and shared by all methods. Whether
 * the lookups succeed or throw, the output is an Output root holding an ErrorFlag followed by a
 * Data element.
 */
package com.talletia.resmaster.dynamicquery.querytree;

import com.talletia.resmaster.dynamicquery.model.QueryObjectVO;
import com.talletia.resmaster.dynamicquery.querytree.dao.QueryTreeDAO;
import com.talletia.resmaster.dynamicquery.querytree.dao.QueryTreeDAOFactory;
import com.talletia.resmaster.dynamicquery.querytree.model.SpecialityVO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 查询树业务处理类
 *
 */
public class QueryTreeBuiz extends BuizLogicHandler {

  private static final String XML_OUTPUT = "Output";

  private static final String XML_ERRORFLAG = "ErrorFlag";
  private static final String XML_DATA = "Data";
  private static final String XML_SPECIALITY = "Speciality";
  private static final String XML_SPECIALITYID = "SpecialityId";
  private static final String XML_QUERY = "Query";
  private static final String XML_NAME = "Name";   //对应queryobjectvo中的type属性,要传给页面显示的
  private static final String XML_ID = "Id";       //对应queryobjectvo中的id
  private static final String XML_TYPE = "Type";   //对应queryobjectvo中的queryType
  private static final String XML_VALUE = "Value";
  private static final String XML_DESCRIPTION = "Description";
  private static final String XML_DELETE = "Delete";
  private static final String XML_USERUSE = "UserUse";
  private static final String XML_WEBUSE = "WebUse";

  /**
   * Codes written to each Query element's Type attribute; createSubTree picks one from the stored
   * type below.
   */
  private static final String SYSTEM_DEFIND_QUERY = "0";
  private static final String USER_DEFIND_QUERY = "1";
  private static final String USE_SQL_DEFINED_QUERY = "2";

  /**
   * Stored query-type values as returned by getQueryType; only "2" and "5" are matched explicitly,
   * and any other value maps to the user code.
   */
  private static final String FIELD_SYSTEM_DEFIND_QUERY = "2";
  private static final String FIELD_USER_DEFIND_QUERY = "3";
  private static final String FIELD_USE_SQL_DEFINED_QUERY = "5";


  private QueryTreeDAO queryTreeDAO = null;

  public void processBuiz() throws XMLDocException, AppException {
    // 1. 利用父类中的内容进行初始化
    getDAO();
    Document dom = getDOM();

    // 2. Create the output root element
    Element elemRoot = dom.createElement(XML_OUTPUT);
    Node xmlnodQuery = null;

    // bSuccess selects the branch: it stays true (all roots) unless the input names a nonzero
    // speciality. For example, SpecialityId=12 sets it false, and only speciality 12's subtree is
    // built.
    boolean bSuccess = true;
    int specialityId = 0;
    try {
      Element elem = (Element) getInputContent();

      if (elem != null) {
        // Only the first child of the input element is read; with no input element, specialityId
        // stays 0, which also means all roots.
        Element xmlnodSpeciality = (Element) elem.getFirstChild();
        specialityId = XMLDocUtils.getAttributeAsInt(xmlnodSpeciality, XML_SPECIALITYID, true);
        if (specialityId != 0) {
          bSuccess = false;
        }
      }

      if (bSuccess) {

        // 取出所有根类型
        xmlnodQuery = findQueryTree();
      } else {

        // 取出指定专业的子树
        xmlnodQuery = findQueryTree(specialityId);

      }

      // Both outcomes place ErrorFlag before Data under Output, so callers see the same shape.
      Element xmlnodErrorFlag = dom.createElement(XML_ERRORFLAG);
      elemRoot.appendChild(xmlnodErrorFlag);
      xmlnodErrorFlag.setAttribute(XML_VALUE, "1");
       xmlnodErrorFlag.setAttribute(XML_DESCRIPTION, "正确");
      elemRoot.appendChild(xmlnodQuery);
    } catch (Exception e) {
      // Any lookup exception ends here, including DBFinderException for an unknown or deleted
      // speciality id; Value 0, the exception message and an empty Data element replace the tree.
      Element xmlnodErrorFlag = dom.createElement(XML_ERRORFLAG);
      elemRoot.appendChild(xmlnodErrorFlag);
      xmlnodErrorFlag.setAttribute(XML_VALUE, "0");
      xmlnodErrorFlag.setAttribute(XML_DESCRIPTION, e.getMessage());
      Element xmlnodTmp = dom.createElement(XML_DATA);
      elemRoot.appendChild(xmlnodTmp);
    }
    setOutputContent(elemRoot);
  }

  private Node findQueryTree() {
    // 1. 利用父类中的内容进行初始化
    Document dom = getDOM();
    QueryTreeDAO obj = getDAO();

    Element xmlnodData = dom.createElement(XML_DATA);

    // 2. 取出所有根专业类型
    Collection colSpecility = obj.findRootSpeciality();
    // 3. 对每个根创建子树
    Iterator iterator = colSpecility.iterator();
    while (iterator.hasNext()) {
      SpecialityVO speculityVO = (SpecialityVO) iterator.next();
      createSubTree(speculityVO, dom, xmlnodData);
    }
    return xmlnodData;
  }

  /**
   * findSpeciality throws DBFinderException when the id has no non-deleted row; processBuiz turns
   * that into an error flag.
   */
  private Node findQueryTree(int specialityId) throws DBFinderException{
    // 1. 利用父类中的内容进行初始化
    Document dom = getDOM();
    QueryTreeDAO obj = getDAO();
    Element xmlnodData = dom.createElement(XML_DATA);

    // 2. 取出指定专业
    SpecialityVO SpecialityVO = obj.findSpeciality(specialityId);

    createSubTree(SpecialityVO, dom, xmlnodData);

    return xmlnodData;
  }

  /**
   * Appends a Speciality element for vo under elem and recurses into child specialities first, so
   * each Speciality lists its sub-Speciality elements before its own Query elements; each visited
   * speciality costs two DAO queries.
   */
  private void createSubTree(SpecialityVO vo, Document dom, Element elem) {
    //查询文档树获得是静态定义的专业与具体专业的查询对象
    QueryTreeDAO obj = getDAO();
    Element xmlnodSpeciality = dom.createElement(XML_SPECIALITY);
    elem.appendChild(xmlnodSpeciality);
    xmlnodSpeciality.setAttribute(XML_NAME, vo.getName());
    xmlnodSpeciality.setAttribute(XML_SPECIALITYID, Integer.toString(vo.getId()));

    //查找该专业的子专业
    Collection colSpeciality = obj.findSpecialityBySuperId(vo.getId());
    Iterator iterator = colSpeciality.iterator();
    while (iterator.hasNext()) {
      SpecialityVO subVo = (SpecialityVO) iterator.next();
      createSubTree(subVo, dom, xmlnodSpeciality);
    }

    Element xmlnodQuery;
    Collection colQuery = obj.findQueryObjectBySpecialityId(vo.getId());
    iterator = colQuery.iterator();
    while (iterator.hasNext()) {

      QueryObjectVO qovo = (QueryObjectVO) iterator.next();
      xmlnodQuery = dom.createElement(XML_QUERY);

      xmlnodSpeciality.appendChild(xmlnodQuery);
      xmlnodQuery.setAttribute(XML_NAME, qovo.getType());
      xmlnodQuery.setAttribute(XML_ID, (new Integer(qovo.getId())).toString());
      String type = qovo.getQueryType();
      String new_type = null;
      // Example: a stored type "5" becomes Type="2", "2" becomes "0", and "3" or any other value
      // becomes "1".
      if (type.equals(FIELD_SYSTEM_DEFIND_QUERY)) { //静态查询
        new_type = SYSTEM_DEFIND_QUERY;  //对应要设置的值设为"0"
      } else if (type.equals(FIELD_USE_SQL_DEFINED_QUERY)) {            //使用sql定义的查询,"5"
        new_type = USE_SQL_DEFINED_QUERY;//2,设置为USE_SQL_DEFINED_QUERY="2"
      } else {                               //其它的都标为用户查询
        new_type = USER_DEFIND_QUERY;//1
      }
      xmlnodQuery.setAttribute(XML_TYPE, new_type);
      xmlnodQuery.setAttribute(XML_DELETE, new Integer(qovo.getDeleteType()).toString());
      xmlnodQuery.setAttribute(XML_USERUSE, new Integer(qovo.getUserUseType()).toString());
      xmlnodQuery.setAttribute(XML_WEBUSE, new Integer(qovo.getWebUseType()).toString());
    }
  }

  /**
   * Each factory call does a JNDI lookup and a reflective instantiation, so the first result is
   * cached in the field.
   */
  private QueryTreeDAO getDAO() {
    if (queryTreeDAO == null) {
      queryTreeDAO = QueryTreeDAOFactory.getDAO();
    }
    return queryTreeDAO;
  }

  // 测试程序
  public static void main(String[] args) {
    try {

      String str =
          "";
      QueryTreeBuiz handler = new QueryTreeBuiz();
      DOMDataBusImpl db = new DOMDataBusImpl(str);
      handler.init(db, null, null);
      handler.processBuiz();
      Debug.println(db.outputToXML());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
