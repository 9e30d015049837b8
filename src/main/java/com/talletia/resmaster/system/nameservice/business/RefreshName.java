/*
 * Handles a request to rename an existing named object. processBuiz takes the input element from
 * the data bus and reads the Name and Value attributes of every Field element, keeping the five
 * names it recognises. Only when all five are non-empty does it pass them to Naming.RefeshObjName.
 * It then turns that object's messageList into an Output element of Message children and sets it
 * as the handler's output. If any of the five is empty or absent it throws AppException instead,
 * so no output is set; main runs the handler on a sample document, while RouteNode and Print only
 * write values through Debug.
 */
package com.talletia.resmaster.system.nameservice.business;

import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.nameservice.model.ValueModel;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 *更新已经存在的命名对象
 * 传入的XML:<Fields><Field Name="ResTypeID" Value="200"/><Field Name="PropertyID" Value="306"/><Field Name="ObjID" Value="xxxxxxx"/><Field Name="NewObjName" Value="xxxxxxxx"/><Field Name="OldObjName" Value="xxxxxxx"/></Fields>
 *
 */
public class RefreshName extends BuizLogicHandler{

    private static final String XML_INPUT_FIELDS = "Fields" ;


    /** XMLElement：信息对象*/
    private static final String XML_INPUT_FIELD = "Field" ;


    /** Element的Attribute：名称*/
    private static final String XML_INPUT_NAME = "Name" ;


    /** Element的Attribute：值*/
    private static final String XML_INPUT_VALUE = "Value" ;


    /** 输出XML中的Description*/
    private static final String XML_OUTPUT_DESCRIPTION = "Description" ;
	
	
	
	
	 /**
	   * 处理入口方法
	   */
        public void processBuiz() throws XMLDocException,AppException{
              //取得DATABUS中保存下来的输入XML信息
              Element inputElement = (Element)getInputContent();
              //业务请求中取得字段信息
              NodeList fields = inputElement.getElementsByTagName(XML_INPUT_FIELD);
              // getElementsByTagName matches Field elements at any depth below the input element,
              // in document order, not only direct children.
              int nSize = fields.getLength();
              // Every value starts as an empty string, which is exactly what the check after the
              // loop treats as missing.
              String name =new String();
              String value =new String();
              String resTypeID =new String();
              String propertyId =new String();
              String objID =new String();
              String newObjName =new String();
              String oldObjName =new String();

              // Later Fields overwrite earlier ones, so with two ObjID entries the last one wins;
              // names that match none of the five are ignored.
              for (int i = 0; i < nSize; i++) {
                 // DOM getAttribute returns an empty string for a missing attribute, so a Field
                 // without Value counts the same as an absent field.
                 name = ((Element)fields.item(i)).getAttribute(XML_INPUT_NAME);
                 value = ((Element)fields.item(i)).getAttribute(XML_INPUT_VALUE);
                 // Matching ignores case, so a Field named "restypeid" also fills resTypeID.
                 if(name.equalsIgnoreCase("ResTypeID")){
                  resTypeID = value;
                 }
                 if(name.equalsIgnoreCase("PropertyID")){
                  propertyId = value;
                 }
                 if(name.equalsIgnoreCase("ObjID")){
                  objID = value;
                 }
                 if(name.equalsIgnoreCase("NewObjName")){
                  newObjName = value;
                 }
                 if(name.equalsIgnoreCase("OldObjName")){
                  oldObjName = value;
                 }
              }

              Naming name1=new Naming();
              // All five must be non-empty. For example, if OldObjName is missing, oldObjName
              // stays "" and the request goes to the exception branch. Values are not trimmed, so
              // a single space passes.
              if(!resTypeID.equals("")&&!propertyId.equals("")&&!objID.equals("")&&!newObjName.equals("")&&!oldObjName.equals("")){
                  // RefeshObjName takes the changed object's id first (its third parameter is not read)
                  name1.RefeshObjName(objID,propertyId,resTypeID,newObjName,oldObjName);


                // 设置输出的RTN值
               Element outputElement = getDOM().createElement("Output");
               // Each messageList entry becomes one Message whose Description is the entry's
               // toString(). For example, two entries give two Message children; an empty list
               // gives one Message with the fallback text.
               if(name1.messageList.size()!=0){
                  for(int j=0;j<name1.messageList.size();j++){
                   Element messageElement = getDOM().createElement("Message");
                   outputElement.appendChild(messageElement);
                   // 设置Message的属性
                   messageElement.setAttribute(XML_OUTPUT_DESCRIPTION, name1.messageList.get(j).toString());
                 }
               }else{
                // 设置Message
                Element messageElement = getDOM().createElement("Message");
                outputElement.appendChild(messageElement);
                // 设置Message的属性
                messageElement.setAttribute(XML_OUTPUT_DESCRIPTION, "unknown error！");

               }
               // 输出信息
               setOutputContent(outputElement);

              }else{
                  // The exception text is looked up under the key lessParameter in the system
                  // message resources.
                  throw new AppException(MessageManagerImpl.getSystemResource().getMessage("lessParameter"));
              }

	      }
            /**
             * 保存路径节点信息
             *
             */
            class RouteNode {
                //A 端
                public String A_field = new String();
                //Z 端
                public String Z_field = new String();
                //表名
                public String RelationTable = new String();

                public RouteNode() {

                }
                /**
                 * Writes the three fields between dashed lines through Debug.
                 */
                public void print(){
                    Debug.println("----------------");
                    Debug.println("A_relation_field:" + A_field);
                    Debug.println("Z_relation_field:" + Z_field);
                    Debug.println("RelationTable:" + RelationTable);
                    Debug.println("----------------");
                }

            }
            // 测试
            public static void main(String[] args) {
                RefreshName br=new RefreshName();
               String result="<?xml version=\"1.0\" encoding=\"GB2312\"?><Fields><Field Name=\"ResTypeID\" Value=\"201\"/><Field Name=\"PropertyID\" Value=\"393\"/><Field Name=\"ObjID\" Value=\"1\"/><Field Name=\"NewObjName\" Value=\"cc\"/><Field Name=\"OldObjName\" Value=\"aa\"/></Fields>";
               String result1="<?xml version=\"1.0\" encoding=\"GB2312\"?><Fields><Field Name=\"ResTypeID\" Value=\"301\"/><Field Name=\"ObjID\" Value=\"000103010000000000027860\"/><Field Name=\"PropertyID\" Value=\"777\"/><Field Name=\"NewObjName\" Value=\"2\"/><Field Name=\"OldObjName\" Value=\"2\"/></Fields>";
               String result2="<?xml version=\"1.0\" encoding=\"GB2312\"?><Fields><Field Name=\"ResTypeID\" Value=\"301\"/><Field Name=\"ObjID\" Value=\"000103010000000000027939\"/><Field Name=\"PropertyID\" Value=\"773\"/><Field Name=\"NewObjName\" Value=\"test22/9-9\"/><Field Name=\"OldObjName\" Value=\"test22/8-8\"/></Fields>";
                Debug.println(result2);
                RefreshName buil=new RefreshName();
                try {
                    // The bus is built from the XML text, and init receives it before processBuiz
                    // reads its input; the bus is then printed as XML.
                    DOMDataBusImpl db =  new DOMDataBusImpl(result2);
                    buil.init(db,null,null);
                    buil.processBuiz();
                    Debug.println(db.outputToXML());
                }catch (Exception ee){
                    ee.printStackTrace();
                }
            }
            /**
             * Prints the model name, then one "name = value" line for each field name from the
             * model's iterator, cast to String.
             */
            private static void Print(ValueModel model){
                      Iterator iter = model.getAllFieldNames();
                      Debug.println("-------" + model.getModelName() + "---------");
                      while(iter.hasNext()){
                          String name = (String)iter.next();
                          Debug.println(name + " = " + model.getFieldValue(name));
                      }
                      Debug.println("--------------------------");
            }


        }
