/*
 * Removes one card and everything attached to it by turning an XML Operation request into a series
 * of DynamicDAO calls, each described by a Table element holding Field children. processBuiz first
 * rewrites the request with change so that it targets rme_port, runs the requested operation code,
 * and collects every PORT_ID value from the result. Unless Force is "true", it then stops with an
 * Info reply at the first port or card that fails one of its rme_port or rme_card queries.
 * Otherwise it calls DeleteModel or UpdateModel, chosen by the Delete attribute, on line, port and
 * card tables, in a fixed order. Each DAO result is wrapped in an Info element under one shared
 * output element, and deleteRecord filters that element before it goes to setOutputContent.
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Node;

/**
 * A BuizLogicHandler whose work is done in processBuiz. It reads its request through
 * getInputContent, creates every new node with getDOM so all nodes belong to one document, and
 * publishes exactly one element through setOutputContent.
 */
public class DeleteCard extends BuizLogicHandler{
  /**
   * Input type elements and attributes Name
   */
  public static final String XML_INPUT_OPERATION =  "Operation";

  /**
   *  Table Element
   */
  public static final String XML_INPUT_TABLE =  "Table";

  /**
   * Field Attribute: "Name"
   */
  public static final String XML_INPUT_NAME =  "Name";
  public static final String XML_INPUT_ID = "Id";

  /**
   * Field Attribute: "Value"
   */
  public static final String XML_INPUT_VALUE =  "Value";

  /**
   * Field Attribute: "Type"
   */
  public static final String XML_INPUT_TYPE =  "Type";

  /**
   * "Fields"
   */
  public static final String XML_INPUT_FIELDS =  "Fields";

  /**
   * Field Element
   */
  public static final String XML_INPUT_FIELD =  "Field";


  /**
   * Field Attribute: "Condition"
   */
  public static final String XML_INPUT_CONDITION =  "Condition";

  /**
   * Insert operation Code
   */
  public static final int  XML_OPERATION_INSERT = 1;
  /**
   * Delete operation Code
   */
  public static final int  XML_OPERATION_DELETE = 2;
  /**
   * Update operation Code
   */
  public static final int  XML_OPERATION_UPDATE = 3;
  /**
   * Query operation Code
   */
  public static final int  XML_OPERATION_QUERY = 4;
  /**
   * Execute SQL Statement operation Code
   */
  public static final int  XML_OPERATION_EXECSQL = 5;

  /**
   * Copies into a new Output element every record whose first child
   * does not have the Value "0".
   * @param outputContent the collected results
   * @return the filtered Output element
   */
  public Element deleteRecord(Element outputContent)
  {
    // Walks the direct children of outputContent, which processBuiz fills with one Info element
    // per DAO step. The casts require every child to be an Element whose first child is also an
    // Element.
    NodeList outputContentList=outputContent.getChildNodes();
    // A fresh Output element is built instead of removing nodes from outputContent, so the live
    // NodeList indexed by i never shrinks during the loop.
    Element new_outputContent=getDOM().createElement("Output");
    int len=outputContentList.getLength();
    for(int i=0;i<len;i++){
     Element sub_output=(Element)outputContentList.item(i);
      // The first child of each Info is the first node the DAO step returned, either a clone or a
      // moved node, and it carries the step's Value.
      sub_output=(Element)sub_output.getFirstChild();
      String result=sub_output.getAttribute("Value");
      // The comparison ignores case. For example, children whose first nodes have Values "3", "0"
      // and "-1" leave two Info elements in the result.
      if(!result.equalsIgnoreCase("0")){
        // A deep clone is appended, so outputContent keeps all its own children and the returned
        // element shares no nodes with it.
        new_outputContent.appendChild(outputContentList.item(i).cloneNode(true));
      }
    }
    return new_outputContent;
  }

  /**
   * 添加dataset元素节点
   * @param s the Operation element
   * @return the Operation element, now holding a rme_port Table
   */
  public Element change(Element s){
    // First get the first child under the Operation element
    Element tempel = (Element) s.getFirstChild().cloneNode(true);
    // Remove it from the Operation element
    s.removeChild(s.getChildNodes().item(0));
    // Create the dataset element
    Element dataset = this.getDOM().createElement("Table");
    // The Table name always targets rme_port, whatever the request named. For example,
    // <Operation><Fields>F</Fields></Operation> becomes <Operation><Table
    // Name="rme_port"><Fields>F, port_id, delete_state</Fields></Table></Operation>.
    dataset.setAttribute("Name", "rme_port");
    // now put the dataset under the Operation element.
    s.appendChild(dataset);
    // And put the copied child under the dataset
    dataset.appendChild(tempel);

    // port_id is added without a Value or Condition. processBuiz later collects the Value of every
    // Field named PORT_ID, in any letter case, from the result of running this Table.
    Element field = this.getDOM().createElement("Field");
    field.setAttribute("Name","port_id");
    field.setAttribute("Type","java.lang.String");
    // The new Fields are appended to the clone after the clone is placed in the Table, so they
    // come after the request's own Fields, such as card_ID in main.
    tempel.appendChild(field);

    // This Field adds the condition that delete_state equals "0".
    field = this.getDOM().createElement("Field");
    field.setAttribute("Name","delete_state");
    field.setAttribute("Type","java.lang.String");
    field.setAttribute("Value","0");
    field.setAttribute("Condition","=");
    tempel.appendChild(field);
    // The same Operation element is modified in place and returned, so any other reference to it
    // also sees the new Table.
    return s;
  }

  /**
   * Business logic entry point of this handler.
   */
  public void processBuiz()
    throws XMLDocException, com.talletia.resmaster.system.exceptions.AppException
  {
    //get input content
    Element inputContent = (Element)this.getInputContent();
    System.out.println(inputContent);
    // Type selects the operation code, and Value is passed only to ExecuteSQLModel. Delete chooses
    // DeleteModel over UpdateModel in the later steps, and Force skips the in-use checks. An
    // absent Delete or Force attribute never equals "true", so it counts as false.
    String operationType = inputContent.getAttribute("Type");
    String strDynamicSql = inputContent.getAttribute("Value");
    String del = inputContent.getAttribute("Delete");
    String force =inputContent.getAttribute("Force");
    int type;
    // A request without Type is rejected with AppException before its DOM is changed.
    if (operationType.equals(""))
    {
      throw new com.talletia.resmaster.system.exceptions.AppException("\u627e\u4e0d\u5230\u64cd\u4f5c\u7c7b\u578b\uff01");
    }

    // From here on, inputContent holds the rme_port Table in place of its first child. The loop
    // below runs that Table, plus any later element children the request had.
    inputContent=change(inputContent);
    System.out.println(inputContent);
    // A non-numeric Type throws NumberFormatException here, after change has already rewritten the
    // request DOM.
    type = Integer.parseInt(operationType);
    Element tableElement = null;
    Element elementTemp = null;
    // Each element child of Operation is run as a Table. The node-type test skips text and other
    // non-element nodes.
    NodeList al=inputContent.getChildNodes();
    int len=al.getLength();
    // cardId ends up as the Value of the first Field under the first child of the last Table
    // visited. After change, that is the request's first Field, for example card_ID with Value 99
    // in main.
    String cardId="";
    Element outputcontentr=null;
    for(int i=0;i<len;i++){
      if(al.item(i).getNodeType()==Node.ELEMENT_NODE){
        tableElement=(Element)al.item(i);
        // Goes from the Table to its first child (Fields) and then to that child's first child
        // (the first Field). Both casts fail if whitespace text comes first.
        elementTemp=(Element)tableElement.getFirstChild();
        elementTemp=(Element)elementTemp.getFirstChild();
        cardId=elementTemp.getAttribute("Value");
        // outputcontentr holds the first DAO result, and the results of later Tables are merged
        // into it. Every case follows this same pattern.
        switch (type)
        {
          case XML_OPERATION_QUERY:
             //Table Query
             if (outputcontentr == null)
             {
               System.out.println(tableElement);
               outputcontentr = DynamicDAO.QueryModel(tableElement, this.getDOM());
             }
             else
             {
               // appendChild moves a node out of the live tempOutputContent list, so item(0) is
               // taken nodelen times. With 3 children, the list shrinks from 3 to 2 to 1 to 0.
               NodeList tempOutputContent = DynamicDAO.QueryModel(tableElement,this.getDOM()).getChildNodes();
               int nodelen=tempOutputContent.getLength();
               for (int j=0;j<nodelen;j++)
               {
                 outputcontentr.appendChild(tempOutputContent.item(0));
               }
             }
             break;
          // Same first-result and merge pattern as the query case, using DeleteModel.
          case XML_OPERATION_DELETE:
             //Table Delete
             if(outputcontentr== null)
             {
               outputcontentr = DynamicDAO.DeleteModel(tableElement,this.getDOM());
             }
             else
             {
               NodeList tempOutputContent = DynamicDAO.DeleteModel(tableElement,this.getDOM()).getChildNodes();
               int nodelen=tempOutputContent.getLength();
               for(int j=0;j<nodelen;j++)
               {
                  outputcontentr.appendChild(tempOutputContent.item(0));
               }
             }
              break;
          // Same pattern, using InsertModel.
          case XML_OPERATION_INSERT:
           //Table Insert
             System.out.println("This is a insert methord!");
             if (outputcontentr==null)
             {
               System.out.println(tableElement);
               outputcontentr=DynamicDAO.InsertModel(tableElement,this.getDOM());
             }
             else
             {
               NodeList tempOutputContent = DynamicDAO.InsertModel(tableElement,this.getDOM()).getChildNodes();
               int nodelen=tempOutputContent.getLength();
               for (int j=0;j<nodelen;j++)
               {
                 outputcontentr.appendChild(tempOutputContent.item(0));
               }
             }
             break;
          // Same pattern, using UpdateModel.
          case XML_OPERATION_UPDATE:
             //Table Update
             if(outputcontentr==null)
             {
               outputcontentr = DynamicDAO.UpdateModel(tableElement,this.getDOM());
             }
             else
             {
               NodeList tempOutputContent = DynamicDAO.UpdateModel(tableElement,this.getDOM()).getChildNodes();
               int nodelen=tempOutputContent.getLength();
               for(int j=0;j<nodelen;j++)
               {
                 outputcontentr.appendChild(tempOutputContent.item(0));
               }
             }
              break;
          case XML_OPERATION_EXECSQL:
              //ExecuteSQL
              if(outputcontentr==null)
              {
                // Only this case uses the request's Value attribute, passed in as strDynamicSql.
                outputcontentr = DynamicDAO.ExecuteSQLModel(strDynamicSql,tableElement,this.getDOM());
              }
              else
              {
                NodeList tempOutputContent = DynamicDAO.ExecuteSQLModel(strDynamicSql,tableElement,this.getDOM()).getChildNodes();
                int nodelen=tempOutputContent.getLength();
                for(int j=0;j<nodelen;j++){
                  outputcontentr.appendChild(tempOutputContent.item(0));
                }
              }
             break;
          default:
            // Any Type outside 1 to 5 is rejected with the same message as a missing Type.
            throw new com.talletia.resmaster.system.exceptions.AppException("\u627e\u4e0d\u5230\u64cd\u4f5c\u7c7b\u578b\uff01");
          } //end of switch

      }
    }
    if(tableElement==null)
      throw new com.talletia.resmaster.system.exceptions.AppException("\u5728Operation\u8282\u70b9\u4e0b\u65e0\u6cd5\u627e\u5230\u6839\u8282\u70b9\uff01");
    Element info;
    // getElementsByTagName searches every descendant in document order, so Fields at any depth of
    // the merged result are scanned.
    NodeList fields=outputcontentr.getElementsByTagName("Field");
    System.out.println(fields.item(1));
    List portList=new LinkedList();
    int size=fields.getLength();
    String slot_card_id="";
    String port_id="";
    for(int i=0;i<size;i++){
      Element fl=(Element)fields.item(i);
      String field_name=fl.getAttribute("Name");
      String field_value=fl.getAttribute("Value");
      // The comparison ignores case, so the lower-case port_id Field from change matches.
      // Duplicate Values are all kept, so a port listed twice is checked and processed twice.
      if(field_name.equalsIgnoreCase("PORT_ID")){
        portList.add(field_value);
      }
    }
    // size is the number of port ids and drives both port loops. With no ports, only the card
    // check and the card steps run.
    size=portList.size();
    // From here on the results of the delete/update steps are collected
    outputcontentr=null;
    System.out.println(portList);

    // Unless forced, stop when a port or the card is still in use
    if(!force.equalsIgnoreCase("true")){
      // Each port is run through two rme_port queries. The first query that reports a positive
      // number ends the whole request.
      for(int i=0;i<size;i++){
        // Check one matches rows where port_id equals this port and opr_state_id differs from
        // 170001.
        tableElement=this.getDOM().createElement("Table");
        tableElement.setAttribute("Name","rme_port");
        Element fl=this.getDOM().createElement("Fields");
        tableElement.appendChild(fl);
        Element field=this.getDOM().createElement("Field");
        field.setAttribute("Name","port_id");
        field.setAttribute("Value",(String)portList.get(i));
        field.setAttribute("Type","java.lang.String");
        field.setAttribute("Condition","=");
        field.setAttribute("Output","N");
        fl.appendChild(field);
        field=this.getDOM().createElement("Field");
        field.setAttribute("Name","opr_state_id");
        field.setAttribute("Condition","!=");
        field.setAttribute("Value","170001");
        fl.appendChild(field);

        // The Value of the query result's first child is parsed as an int, and anything above zero
        // fails the port. A non-numeric Value throws NumberFormatException.
        if(Integer.parseInt(((Element)DynamicDAO.QueryModel(tableElement,this.getDOM()).getFirstChild()).getAttribute("Value"))>0){
          // The query is run a second time to get a fresh result element for the reply, and only
          // that fresh element is changed.
          Element subOutputContent=DynamicDAO.QueryModel(tableElement,this.getDOM());
          Element table=(Element)subOutputContent.getFirstChild();
          NodeList info_node=subOutputContent.getChildNodes();
          // The first child is marked with Value -1 and a Description naming the port. The reply
          // is Output containing Info, which holds a clone of this child and an empty Data
          // element.
          table.setAttribute("Value","-1");
          table.setAttribute("Description","\u7aef\u53e3"+(String)portList.get(i)+"\u88ab\u5360\u7528");
          Element children=this.getDOM().createElement("Info");
          children.appendChild(info_node.item(0).cloneNode(true));
          children.appendChild(this.getDOM().createElement("Data"));
          Element outputContentr=this.getDOM().createElement("Output");
          outputContentr.appendChild(children);
          // The reply replaces the output and the method returns at once, so none of the delete or
          // update steps below run.
          this.setOutputContent(outputContentr);
          return;
        }
        // Check two on the same port matches rows where port_id equals the port and link_flag
        // equals "1".
        tableElement=this.getDOM().createElement("Table");
        tableElement.setAttribute("Name","rme_port");
        fl=this.getDOM().createElement("Fields");
        tableElement.appendChild(fl);
        field=this.getDOM().createElement("Field");
        field.setAttribute("Name","port_id");
        field.setAttribute("Value",(String)portList.get(i));
        field.setAttribute("Type","java.lang.String");
        field.setAttribute("Condition","=");
        field.setAttribute("Output","N");
        fl.appendChild(field);

        field=this.getDOM().createElement("Field");
        field.setAttribute("Name","link_flag");
        field.setAttribute("Type","java.lang.String");
        field.setAttribute("Condition","=");
        field.setAttribute("Value","1");
        fl.appendChild(field);

        if(Integer.parseInt(((Element)DynamicDAO.QueryModel(tableElement,this.getDOM()).getFirstChild()).getAttribute("Value"))>0){
          Element subOutputcontent=DynamicDAO.QueryModel(tableElement,this.getDOM());
          Element table=(Element)subOutputcontent.getFirstChild();
          NodeList infor_node=subOutputcontent.getChildNodes();
          table.setAttribute("Value","-1");
          // The reply has the same shape as for check one, but with a different Description text.
          table.setAttribute("Description","\u7aef\u53e3"+(String)portList.get(i)+"\u88ab\u8df3\u7ea4");
          Element children=this.getDOM().createElement("Info");
          children.appendChild(infor_node.item(0).cloneNode(true));
          children.appendChild(this.getDOM().createElement("Data"));
          Element outputContentr=this.getDOM().createElement("Output");
          outputContentr.appendChild(children);
          this.setOutputContent(outputContentr);
          return;
        }
      }
        //Card
        tableElement=this.getDOM().createElement("Table");
        tableElement.setAttribute("Name","rme_card");
        Element fl=this.getDOM().createElement("Fields");
        tableElement.appendChild(fl);
        Element field=this.getDOM().createElement("Field");
        field.setAttribute("Name","card_id");
        field.setAttribute("Value",cardId);
        field.setAttribute("Type","java.lang.String");
        field.setAttribute("Condition","=");
        field.setAttribute("Output","N");
        fl.appendChild(field);

        field=this.getDOM().createElement("Field");
        field.setAttribute("Name","opr_state_id");
        field.setAttribute("Condition","!=");
        field.setAttribute("Value","170001");
        fl.appendChild(field);

        // Uses the same positive-number test and the same reply shape as the port checks, with the
        // Description naming the card.
        if(Integer.parseInt(((Element)DynamicDAO.QueryModel(tableElement,this.getDOM()).getFirstChild()).getAttribute("Value"))>0){
          Element subOutputContent=DynamicDAO.QueryModel(tableElement,this.getDOM());
          Element table=(Element)subOutputContent.getFirstChild();
          NodeList info_node=subOutputContent.getChildNodes();
          table.setAttribute("Value","-1");
          table.setAttribute("Description","\u677f\u5361"+cardId+"\u88ab\u5360\u7528");
          Element children=this.getDOM().createElement("Info");
          children.appendChild(info_node.item(0).cloneNode(true));
          children.appendChild(this.getDOM().createElement("Data"));
          Element outputContentr=this.getDOM().createElement("Output");
          outputContentr.appendChild(children);
          this.setOutputContent(outputContentr);
          return;
        }
      }
      // For each port, steps run in a fixed order. First electrical lines at the a end and then
      // the z end, then optical lines at both ends, then rme_trs_port. rme_power_port runs only
      // when the trs port step reports "0", and rme_port always runs last.
      for(int i=0;i<size;i++){
        tableElement=this.getDOM().createElement("Table");
        // a_id equal to the port and a_type_id equal to 310 select the lines. The delete_state and
        // delete_time Fields carry no Condition attribute.
        tableElement.setAttribute("Name","rme_elec_line");
        Element fl=this.getDOM().createElement("Fields");
        tableElement.appendChild(fl);
        Element field=this.getDOM().createElement("Field");
        field.setAttribute("Name","a_id");
        field.setAttribute("Value",(String)portList.get(i));
        field.setAttribute("Type","java.lang.String");
        field.setAttribute("Condition","=");
        fl.appendChild(field);
        field=this.getDOM().createElement("Field");
        field.setAttribute("Name","a_type_id");
        field.setAttribute("Value","310");
        field.setAttribute("Condition","=");
        field.setAttribute("Type","java.lang.String");
        fl.appendChild(field);


        // delete_state is given Value "1" and delete_time the literal text "Sysdate", which goes
        // to the DAO as written.
        field=this.getDOM().createElement("Field");
        field.setAttribute("Name","delete_state");
        field.setAttribute("Type","java.lang.String");
        field.setAttribute("Value","1");
        fl.appendChild(field);

        field=this.getDOM().createElement("Field");
        field.setAttribute("Name","delete_time");
        java.util.Date d=new java.util.Date();
        field.setAttribute("Value","Sysdate");
        fl.appendChild(field);
        // This is the first step since outputcontentr was cleared. It calls DeleteModel when
        // Delete is "true" and UpdateModel otherwise, and the returned element becomes the shared
        // container.
        if(outputcontentr==null){
          if (del.equalsIgnoreCase("true")){
            outputcontentr=DynamicDAO.DeleteModel(tableElement,this.getDOM());
            // The last child of the result gets its Name attribute set to the upper-case table
            // name.
            Element table=(Element)outputcontentr.getLastChild();
            table.setAttribute("Name","RME_ELEC_LINE");
          }else{
            outputcontentr=DynamicDAO.UpdateModel(tableElement,this.getDOM());
            Element table=(Element)outputcontentr.getLastChild();
            table.setAttribute("Name","RME_ELEC_LINE");
          }
          // All children are cloned into a new Info and then removed by taking item(0) infoSize
          // times, because the live list shrinks. Children [A, B] become container(Info(A', B')).
          info=this.getDOM().createElement("Info");
          NodeList node=outputcontentr.getChildNodes();
          int infoSize=node.getLength();
          for(int j=0;j<infoSize;j++){
            info.appendChild(node.item(j).cloneNode(true));
          }
          for(int j=0;j<infoSize;j++){
            outputcontentr.removeChild(node.item(0));
          }
          outputcontentr.appendChild(info);
        }else{
          NodeList node;
          if(del.equalsIgnoreCase("true")){
            node= DynamicDAO.DeleteModel(tableElement,this.getDOM()).getChildNodes();
            Element table=(Element)node.item(1);
            table.setAttribute("Name","RME_ELEC_LINE");
          }else{
            node = DynamicDAO.UpdateModel(tableElement,this.getDOM()).getChildNodes();
            Element table=(Element)node.item(1);
            table.setAttribute("Name","RME_ELEC_LINE");
          }
          int infoSize = node.getLength();
          info = getDOM().createElement("Info");
          for(int j=0;j<infoSize;j++){
            // item(0) is taken each time because appendChild detaches the node from the live list.
            info.appendChild(node.item(0));
          }
          outputcontentr.appendChild(info);
        }
        //z_端节点
        NodeList fds=fl.getChildNodes();
        Element fd=(Element)fds.item(0);
        fd.setAttribute("Name","z_id");
        fd=(Element)fds.item(1);
        fd.setAttribute("Name","z_type_id");
        if(outputcontentr==null){
          if(del.equalsIgnoreCase("true")){
            outputcontentr=DynamicDAO.DeleteModel(tableElement,this.getDOM());
            Element table=(Element)outputcontentr.getLastChild();
            table.setAttribute("Name","RME_ELEC_LINE");
          }else{
            outputcontentr=DynamicDAO.UpdateModel(tableElement,this.getDOM());
            Element table=(Element)outputcontentr.getLastChild();
            table.setAttribute("Name","RME_ELEC_LINE");
          }
          info=this.getDOM().createElement("Info");
          NodeList node = outputcontentr.getChildNodes();
          int infoSize=node.getLength();
          for(int j=0;j<infoSize;j++){
            info.appendChild(node.item(j).cloneNode(true));
          }
          for(int j=0;j<infoSize;j++){
            outputcontentr.removeChild(node.item(0));
          }
          outputcontentr.appendChild(info);
        }else{
          NodeList node;
          if(del.equalsIgnoreCase("true")){
            node=DynamicDAO.DeleteModel(tableElement,this.getDOM()).getChildNodes();
            Element table=(Element)node.item(1);
            table.setAttribute("Name","RME_ELEC_LINE");
          }else{

            node = DynamicDAO.UpdateModel(tableElement,this.getDOM()).getChildNodes();
            Element table=(Element)node.item(1);
            table.setAttribute("Name","RME_ELEC_LINE");
          }
          int infoSize=node.getLength();
          info=this.getDOM().createElement("Info");
          for(int j=0;j<infoSize;j++){
            info.appendChild(node.item(0));
          }
          outputcontentr.appendChild(info);
        }
        //Optical Operation
        tableElement=this.getDOM().createElement("Table");
        tableElement.setAttribute("Name","rme_optic_line");
        fl=this.getDOM().createElement("Fields");
        tableElement.appendChild(fl);

        field=this.getDOM().createElement("Field");
        field.setAttribute("Name","a_id");
        field.setAttribute("Value",(String)portList.get(i));
        field.setAttribute("Type","java.lang.String");
        field.setAttribute("Condition","=");
        fl.appendChild(field);
        field=this.getDOM().createElement("Field");
        field.setAttribute("Name","a_type_id");
        field.setAttribute("Value","310");
        field.setAttribute("Condition","=");
        field.setAttribute("Type","java.lang.String");
        fl.appendChild(field);

        field=this.getDOM().createElement("Field");
        field.setAttribute("Name","delete_state");
        field.setAttribute("Type","java.lang.String");
        field.setAttribute("Value","1");
        fl.appendChild(field);

        field=this.getDOM().createElement("Field");
        field.setAttribute("Name","delete_time");
        d=new java.util.Date();
        field.setAttribute("Value","Sysdate");
        fl.appendChild(field);
        if( outputcontentr==null){
          if(del.equalsIgnoreCase("true")){
            outputcontentr=DynamicDAO.DeleteModel(tableElement,this.getDOM());
            Element table=(Element)outputcontentr.getLastChild();
            table.setAttribute("Name","RME_OPTIC_LINE");
          }else{
            outputcontentr=DynamicDAO.UpdateModel(tableElement,this.getDOM());
            Element table=(Element)outputcontentr.getLastChild();
            table.setAttribute("Name","RME_OPTIC_LINE");
          }
          info=this.getDOM().createElement("Info");
          NodeList node = outputcontentr.getChildNodes();
          int infoSize=node.getLength();
          for(int j=0;j<infoSize;j++){
            info.appendChild(node.item(j).cloneNode(true));
          }
          for(int j=0;j<infoSize;j++){
            outputcontentr.removeChild(node.item(0));
          }
          outputcontentr.appendChild(info);
        }else{
          NodeList node;
          if(del.equalsIgnoreCase("true")){
            node = DynamicDAO.DeleteModel(tableElement,this.getDOM()).getChildNodes();
            Element table=(Element)node.item(1);
            table.setAttribute("Name","RME_OPTIC_LINE");
          }else{
            node=DynamicDAO.UpdateModel(tableElement,this.getDOM()).getChildNodes();
            Element table=(Element)node.item(1);
            table.setAttribute("Name","RME_OPTIC_LINE");
          }
          int infoSize=node.getLength();
          info=this.getDOM().createElement("Info");
          for(int j=0;j<infoSize;j++){
            info.appendChild(node.item(0));
          }
          outputcontentr.appendChild(info);
        }
        //z_端节点
        fds=fl.getChildNodes();
        fd=(Element)fds.item(0);
        fd.setAttribute("Name","z_id");
        fd=(Element)fds.item(1);
        fd.setAttribute("Name","z_type_id");
        NodeList node;
        int infoSize;
        if(outputcontentr==null){
          if(del.equalsIgnoreCase("true")){
            outputcontentr=DynamicDAO.DeleteModel(tableElement,this.getDOM());
            Element table=(Element)outputcontentr.getLastChild();
            table.setAttribute("Name","RME_OPTIC_LINE");
          }else{
            outputcontentr=DynamicDAO.UpdateModel(tableElement,this.getDOM());
            Element table=(Element)outputcontentr.getLastChild();
            table.setAttribute("Name","RME_OPTIC_LINE");
          }
          info=this.getDOM().createElement("Info");
          node = outputcontentr.getChildNodes();
          infoSize=node.getLength();
          for(int j=0;j<infoSize;j++){
            info.appendChild(node.item(j).cloneNode(true));
          }
          for(int j=0;j<infoSize;j++){
            outputcontentr.removeChild(node.item(0));
          }
          outputcontentr.appendChild(info);
        }else{
          if(del.equalsIgnoreCase("true")){
            node = DynamicDAO.DeleteModel(tableElement,this.getDOM()).getChildNodes();
            Element table=(Element)node.item(1);
            table.setAttribute("Name","RME_OPTIC_LINE");
          }else{
            node=DynamicDAO.UpdateModel(tableElement,this.getDOM()).getChildNodes();
            Element table=(Element)node.item(1);
            table.setAttribute("Name","RME_OPTIC_LINE");
          }
          infoSize=node.getLength();
          info=this.getDOM().createElement("Info");
          for(int j=0;j<infoSize;j++){
            info.appendChild(node.item(0));
          }
          outputcontentr.appendChild(info);
        }
        // Port operation
        tableElement=this.getDOM().createElement("Table");
        tableElement.setAttribute("Name","rme_trs_port");
        inputContent.appendChild(tableElement);
        fl=this.getDOM().createElement("Fields");
        tableElement.appendChild(fl);
        field=this.getDOM().createElement("Field");
        field.setAttribute("Name","port_ID");
        field.setAttribute("Value",(String)portList.get(i));
        System.out.println((String)portList.get(i));
        field.setAttribute("Type","java.lang.String");
        field.setAttribute("Condition","=");
        fl.appendChild(field);

        field=this.getDOM().createElement("Field");
        field.setAttribute("Name","delete_state");
        field.setAttribute("Type","java.lang.String");
        field.setAttribute("Value","1");
        fl.appendChild(field);

        field=this.getDOM().createElement("Field");
        field.setAttribute("Name","delete_time");
        d=new java.util.Date();
        field.setAttribute("Value","Sysdate");
        fl.appendChild(field);

        Element table = null;
        Element subOutputcontent = null;
        // This result is held in subOutputcontent because it is inspected before it is merged into
        // the container.
        if(del.equalsIgnoreCase("true")){
          subOutputcontent=DynamicDAO.DeleteModel(tableElement,this.getDOM());
          table=(Element)subOutputcontent.getLastChild();
          table.setAttribute("Name","RME_TRS_PORT");
        }else{
          subOutputcontent=DynamicDAO.UpdateModel(tableElement,this.getDOM());
          table=(Element)subOutputcontent.getLastChild();
          table.setAttribute("Name","RME_TRS_PORT");
        }
        System.out.println(subOutputcontent);
        // info_port_id and is_power_port are both read from the first child's Value, so they
        // always hold the same string.
        table=(Element)subOutputcontent.getChildNodes().item(0);
        String info_port_id=table.getAttribute("Value");
        Element port=(Element)subOutputcontent.getFirstChild();
        String is_power_port=port.getAttribute("Value");

        // A Value other than "0" adds this result as an Info. A Value of "0" leaves it out and
        // runs the rme_power_port step below instead.
        if(!info_port_id.equalsIgnoreCase("0")){
          if(outputcontentr==null){
            info=this.getDOM().createElement("Info");
            outputcontentr=subOutputcontent;
            node=outputcontentr.getChildNodes();
            infoSize=node.getLength();
            for(int j=0;j<infoSize;j++){
               info.appendChild(node.item(j).cloneNode(true));
            }
            for(int j=0;j<infoSize;j++){
              outputcontentr.removeChild(node.item(0));
            }
            outputcontentr.appendChild(info);
          }else{
            node = subOutputcontent.getChildNodes();
            infoSize=node.getLength();
            info=this.getDOM().createElement("Info");
            for(int j=0;j<infoSize;j++)
              info.appendChild(node.item(0));
             outputcontentr.appendChild(info);
          }
        }

        System.out.println(is_power_port);
    //Dealing with Power port
        if(is_power_port.equalsIgnoreCase("0")){
          tableElement.setAttribute("Name","rme_power_port");
          if(outputcontentr==null){
            if(del.equalsIgnoreCase("true")){
              outputcontentr=DynamicDAO.DeleteModel(tableElement,this.getDOM());
              table=(Element)outputcontentr.getLastChild();
              table.setAttribute("Name","RME_POWER_PORT");
                }else{
              outputcontentr=DynamicDAO.UpdateModel(tableElement,this.getDOM());
              table=(Element)subOutputcontent.getLastChild();
              table.setAttribute("Name","RME_POWER_PORT");
            }
            info=this.getDOM().createElement("Info");
            node=outputcontentr.getChildNodes();
            infoSize=node.getLength();
            for(int j=0;j<infoSize;j++){
              info.appendChild(node.item(j).cloneNode(true));
            }
            for(int j=0;j<infoSize;j++){
              outputcontentr.removeChild(node.item(0));
            }
            outputcontentr.appendChild(info);
          }else{
            if(del.equalsIgnoreCase("true")){
              node=DynamicDAO.DeleteModel(tableElement,this.getDOM()).getChildNodes();
              table = (Element)node.item(1);
              table.setAttribute("Name","RME_POWER_PORT");
            }else{
              node = DynamicDAO.UpdateModel(tableElement,this.getDOM()).getChildNodes();
              table=(Element)node.item(1);
              table.setAttribute("Name","RME_POWER_PORT");
            }
            infoSize=node.getLength();
            info=this.getDOM().createElement("Info");
            for(int j=0;j<infoSize;j++)
               info.appendChild(node.item(0));
            outputcontentr.appendChild(info);
          }
        }
        //Handling rme_port
        tableElement.setAttribute("Name","rme_port");
        if(outputcontentr==null){
          if(del.equalsIgnoreCase("true")){
             outputcontentr=DynamicDAO.DeleteModel(tableElement,this.getDOM());
             table = (Element)outputcontentr.getLastChild();
             table.setAttribute("Name","RME_PORT");
          }else{
            outputcontentr=DynamicDAO.UpdateModel(tableElement,this.getDOM());
            table=(Element)outputcontentr.getLastChild();
            table.setAttribute("Name","RME_PORT");
          }
          info = this.getDOM().createElement("Info");
          node=outputcontentr.getChildNodes();
          infoSize=node.getLength();
          for(int j=0;j<infoSize;j++){
            info.appendChild(node.item(j).cloneNode(true));
          }
          for(int j=0;j<infoSize;j++){
            outputcontentr.removeChild(node.item(0));
          }
          outputcontentr.appendChild(info);
        }else{
          if (del.equalsIgnoreCase("true")){
            node=DynamicDAO.DeleteModel(tableElement,this.getDOM()).getChildNodes();
            table = (Element)node.item(1);
            table.setAttribute("Name","RME_PORT");
          }else{
            node=DynamicDAO.UpdateModel(tableElement,this.getDOM()).getChildNodes();
            table=(Element)node.item(1);
            table.setAttribute("Name","RME_PORT");
          }
          infoSize=node.getLength();
          info = this.getDOM().createElement("Info");
          for(int j=0;j<infoSize;j++){
            info.appendChild(node.item(0));
          }
          outputcontentr.appendChild(info);
        }
    }

    // The card-level steps start after all ports are done: rme_slot_card, then rme_trs_card, then
    // rme_card. Each is keyed by card_ID equal to cardId, with the same delete_state and
    // delete_time Fields.
    tableElement=this.getDOM().createElement("Table");
    tableElement.setAttribute("Name", "rme_slot_card");
    inputContent.appendChild(tableElement);
    Element fl=this.getDOM().createElement("Fields");
    tableElement.appendChild(fl);

    Element field=this.getDOM().createElement("Field");
    field.setAttribute("Name","card_ID");
    field.setAttribute("Value",cardId);
    field.setAttribute("Type","java.lang.String");
    field.setAttribute("Condition","=");
    fl.appendChild(field);

    field=this.getDOM().createElement("Field");
    field.setAttribute("Name","delete_state");
    field.setAttribute("Type","java.lang.String");
    field.setAttribute("Value","1");
    fl.appendChild(field);

    field=this.getDOM().createElement("Field");
    field.setAttribute("Name","delete_time");
    java.util.Date d=new java.util.Date();
    field.setAttribute("Value","Sysdate");
    fl.appendChild(field);
    // outputcontentr can still be null here only when portList was empty. In that case this step's
    // result becomes the container.
    if(outputcontentr==null){
      if(del.equalsIgnoreCase("true")){
        outputcontentr=DynamicDAO.DeleteModel(tableElement,this.getDOM());
        Element table=(Element)outputcontentr.getLastChild();
        table.setAttribute("Name","RME_SLOT_CARD");
      }else{
        outputcontentr=DynamicDAO.UpdateModel(tableElement,this.getDOM());
        Element table=(Element)outputcontentr.getLastChild();
        table.setAttribute("Name","RME_SLOT_CARD");
      }
      info=this.getDOM().createElement("Info");
      NodeList node = outputcontentr.getChildNodes();
      int infoSize=node.getLength();
      for(int j=0;j<infoSize;j++){
        info.appendChild(node.item(j).cloneNode(true));
      }
      for(int j=0;j<infoSize;j++){
        outputcontentr.removeChild(node.item(0));
      }
      outputcontentr.appendChild(info);
    }else{
      NodeList node;
      if(del.equalsIgnoreCase("true")){
        node=DynamicDAO.DeleteModel(tableElement,this.getDOM()).getChildNodes();
        Element table=(Element)node.item(1);
        table.setAttribute("Name","RME_SLOT_CARD");
      }else{
        node=DynamicDAO.UpdateModel(tableElement,this.getDOM()).getChildNodes();
        Element table=(Element)node.item(1);
        table.setAttribute("Name","RME_SLOT_CARD");
      }
      int infoSize=node.getLength();
      info=this.getDOM().createElement("Info");
      for(int j=0;j<infoSize;j++){
        info.appendChild(node.item(0));
      }
      outputcontentr.appendChild(info);
    }
    // Unlike the slot card and card Tables, this Table is not appended under inputContent.
    tableElement = this.getDOM().createElement("Table");
    tableElement.setAttribute("Name", "rme_trs_card");
    fl=this.getDOM().createElement("Fields");
    tableElement.appendChild(fl);

    field=this.getDOM().createElement("Field");
    field.setAttribute("Name","card_ID");
    field.setAttribute("Value",cardId);
    field.setAttribute("Type","java.lang.String");
    field.setAttribute("Condition","=");
    fl.appendChild(field);

    field=this.getDOM().createElement("Field");
    field.setAttribute("Name","delete_state");
    field.setAttribute("Type","java.lang.String");
    field.setAttribute("Value","1");
    fl.appendChild(field);

    field=this.getDOM().createElement("Field");
    field.setAttribute("Name","delete_time");
    d=new java.util.Date();
    field.setAttribute("Value","Sysdate");
    fl.appendChild(field);
    if(outputcontentr==null){
      if(del.equalsIgnoreCase("true")){
        outputcontentr = DynamicDAO.DeleteModel(tableElement,this.getDOM());
        Element table=(Element)outputcontentr.getLastChild();
        table.setAttribute("Name","RME_TRS_CARD");
      }else{
        outputcontentr=DynamicDAO.UpdateModel(tableElement,this.getDOM());
        Element table=(Element)outputcontentr.getLastChild();
        table.setAttribute("Name","RME_TRS_CARD");
      }
      info=this.getDOM().createElement("Info");
      NodeList node=outputcontentr.getChildNodes();
      int infoSize=node.getLength();
      for(int j=0;j<infoSize;j++){
        info.appendChild(node.item(j).cloneNode(true));
      }
      for(int j=0;j<infoSize;j++){
        outputcontentr.removeChild(node.item(0));
      }
      outputcontentr.appendChild(info);
    }else{
      NodeList node;
      if(del.equalsIgnoreCase("true")){
        node=DynamicDAO.DeleteModel(tableElement,this.getDOM()).getChildNodes();
        Element table=(Element)node.item(1);
        table.setAttribute("Name","RME_TRS_CARD");
      }else{
        node=DynamicDAO.UpdateModel(tableElement,this.getDOM()).getChildNodes();
        Element table=(Element)node.item(1);
        table.setAttribute("Name","RME_TRS_CARD");
      }
      int infoSize=node.getLength();
      info=this.getDOM().createElement("Info");
      for(int j=0;j<infoSize;j++){
        info.appendChild(node.item(0));
      }
      outputcontentr.appendChild(info);
    }
    //Card的删除
    tableElement=this.getDOM().createElement("Table");
    // rme_card is handled last, after every row tied to its ports and slots.
    tableElement.setAttribute("Name","rme_card");
    inputContent.appendChild(tableElement);
    fl=this.getDOM().createElement("Fields");
    tableElement.appendChild(fl);

    field=this.getDOM().createElement("Field");
    field.setAttribute("Name","card_ID");
    field.setAttribute("Value",cardId);
    field.setAttribute("Type","java.lang.String");
    field.setAttribute("Condition","=");
    fl.appendChild(field);

    field=this.getDOM().createElement("Field");
    field.setAttribute("Name","delete_state");
    field.setAttribute("Type","java.lang.String");
    field.setAttribute("Value","1");
    fl.appendChild(field);

    field=this.getDOM().createElement("Field");
    field.setAttribute("Name","delete_time");
    d=new java.util.Date();
    field.setAttribute("Value","Sysdate");
    fl.appendChild(field);
    if(outputcontentr==null){
      if(del.equalsIgnoreCase("true")){
        outputcontentr=DynamicDAO.DeleteModel(tableElement,this.getDOM());
        Element table=(Element)outputcontentr.getLastChild();
        table.setAttribute("Name","RME_CARD");
      }else{
        outputcontentr=DynamicDAO.UpdateModel(tableElement,this.getDOM());
        Element table=(Element)outputcontentr.getLastChild();
        table.setAttribute("Name","RME_CARD");
      }
      info=this.getDOM().createElement("Info");
      NodeList node=outputcontentr.getChildNodes();
      int infoSize=node.getLength();
      for(int j=0;j<infoSize;j++){
        info.appendChild(node.item(j).cloneNode(true));
      }
      for(int j=0;j<infoSize;j++){
        outputcontentr.removeChild(node.item(0));
      }
      outputcontentr.appendChild(info);
    }else{
      NodeList node;
      if(del.equalsIgnoreCase("true")){
        node =DynamicDAO.DeleteModel(tableElement,this.getDOM()).getChildNodes();
        Element table=(Element)node.item(1);
        table.setAttribute("Name","RME_CARD");
      }else{
        node=DynamicDAO.UpdateModel(tableElement,this.getDOM()).getChildNodes();
        Element table=(Element)node.item(1);
        table.setAttribute("Name","RME_CARD");
      }
      int infoSize=node.getLength();
      info=this.getDOM().createElement("Info");
      for(int j=0;j<infoSize;j++){
        info.appendChild(node.item(0));
      }
      outputcontentr.appendChild(info);
    }
    // Every Info whose first child has Value "0" is dropped. If every step reported "0", an empty
    // Output is published.
    setOutputContent(deleteRecord(outputcontentr));

  }

   /**
    * Runs the handler on a sample request with Type 4, card_ID 99, Delete false and no Force. The
    * in-use checks therefore run, and later steps would call UpdateModel.
    */
   public static void main(String[] args){
    String input="<?xml version=\"1.0\" encoding=\"GB2312\"?><Operation Type = \"4\" Delete=\"false\">"
            +"<Fields><Field Name=\"card_ID\" Value=\"99\" Type=\"java.lang.String\" Condition=\"=\" />" +
            "</Fields></Operation>";
    System.out.println(input);
    try{
    DeleteCard op=new DeleteCard();
    DOMDataBusImpl data=new DOMDataBusImpl(input);
    // init is given the bus before processBuiz, which reads its request through getInputContent.
    op.init(data,null,null);
    // LinkedList accepts a null element, so get(0) returns null and "enter" is printed. After
    // "675" is added, get(0) still prints null.
    List l=new LinkedList();
    l.add(null);
    if(l.get(0)==null){
      System.out.println("enter");
    }
    l.add("675");
    System.out.println(l.get(0));
    op.processBuiz();
    // Prints the bus content after processBuiz has set its output.
    System.out.println(data.outputToXML());
    }catch(Exception e){
      e.printStackTrace();
    }
  }
}
