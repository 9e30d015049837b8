/*
 * Runs a paged query of IP user records and writes the answer as an Output XML message.
 * processBuiz parses the request's Action element into a ParamsModel, made of resource type, start
 * index, step size and one condition per Param. It hands that model to
 * USERIPWEBQueryDAO.getUSERWEBInfo, then builds an ErrorFlag, a paging header, thirteen column
 * descriptions and one row per returned model. Parse and DAO failures do not stop processing:
 * their messages are gathered in one string and reported through ErrorFlag, and the Data section
 * is still emitted. The inherited getInputContent, getDOM and setOutputContent supply the request,
 * the node factory and the reply.
 */
package com.talletia.resmaster.logic.ipmanage.service;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.ipmanage.dao.USERIPWEBQueryDAO;
import com.talletia.resmaster.logic.ipmanage.model.USERIPWEBQueryModel;
import com.talletia.resmaster.pipeline.sysrequest.model.ParamsModel;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * IP用户信息查询
 */

public class USERIPWEBQuery extends com.talletia.resmaster.system.handlers.BuizLogicHandler {
  /**
   * No setup happens here; main attaches the data bus through init before calling processBuiz.
   */
  public USERIPWEBQuery() {
  }

  /**
   * Steps run in a fixed order: parse, query, build output, publish. The output is built even if
   * the first two steps recorded errors, so a failed parse or query still yields a reply with an
   * ErrorFlag and a Data element.
   */
  public void processBuiz() throws 
      com.talletia.resmaster.system.util.xmldocs.XMLDocException, com.talletia.resmaster.system.exceptions.AppException {
	  //1.定义
	        String errInfo = new String();
	        //   定义条件类
	        ParamsModel Parameters = new ParamsModel();
	        // Starts empty so that, if the DAO call throws, the row loop below writes no rows; a
	        // successful DAO call replaces it with the returned list.
	        List USERIPEQ=Collections.synchronizedList(new LinkedList());
	        try 
	        { 
	            //2.解析输入
	            Element input = (Element)getInputContent();
	            // Only the first Action and, inside it, the first Params element are read; any
	            // later ones are ignored. If either is absent, the null item leads to an exception
	            // that the catch below turns into an error message.
	            Element action = (Element)input.getElementsByTagName("Action").item(0);
	            Element Tparams = (Element)action.getElementsByTagName("Params").item(0);
	            NodeList param = Tparams.getElementsByTagName("Param");
	            int nodeCnt = param.getLength();
	            String sResTypeIDs = new String();
	            // getAttribute returns an empty string for an absent attribute. A missing
	            // Restypeid, StartIndex or StepSize therefore makes parseInt throw, and the whole
	            // parse is reported as an error.
	            String sResTypeID = action.getAttribute("Restypeid");
	            String sStartIndex = action.getAttribute("StartIndex");
	            String sStepSize = action.getAttribute("StepSize");
	            // For example, Restypeid="9865" StartIndex="0" StepSize="10000" are passed as
	            // 9865, 0 and 10000. If any of the three fails to parse, setInfo and every
	            // condition are skipped, yet the DAO below is still called with Parameters as it
	            // was constructed.
	            Parameters.setInfo(Integer.parseInt(sResTypeID),Integer.parseInt(sStartIndex),Integer.parseInt(sStepSize));
	          
	            //   处理条件
	            for (int i=0;i<nodeCnt;i++)
	            {
	                // PropertyId and Type fall back to 0 when empty. A non-numeric value throws
	                // and abandons the remaining Params, though conditions added for earlier
	                // Params stay in Parameters.
	                int PId = 0;
	                String tempP = ((Element)param.item(i)).getAttribute("PropertyId");
	                if(tempP==null||tempP.equals(""))
	                    PId = 0;
	                else
	                    PId = Integer.parseInt(tempP);
	                String pName = ((Element)param.item(i)).getAttribute("Name");
	                String pValue = ((Element)param.item(i)).getAttribute("Value");
	                int pType = 0;
	                String tempT = ((Element)param.item(i)).getAttribute("Type");
	                if(tempT==null||tempT.equals(""))
	                    pType = 0;
	                else
	                    pType = Integer.parseInt(tempT);
	                // The condition keyword is passed through as given. For example,
	                // PropertyId="12303" Name="IP_USER_NAME" Type="4" Condition="like" adds
	                // (12303, "IP_USER_NAME", value, 4, "like").
	                String Condition = ((Element)param.item(i)).getAttribute("Condition");//条件关键字
	                Parameters.addParam(PId, pName, pValue, pType,Condition);
	          
	            }
	        }
	        catch (Exception e)
	        {
	            //======================================================
	            //  如果解析xml报错，则发送错误消息给客户
	            //======================================================
	            errInfo += TransConstants.transInfo_0163+e.getMessage()+"\n";
	        }
	      
	        //3.调用DAO处理
	        try
	        {
	            // Runs even when parsing recorded an error. A DAO exception's message is appended
	            // to errInfo after any parse message, and each message ends with a newline.
	            USERIPWEBQueryDAO dao = new USERIPWEBQueryDAO();      
	           // The elements of the returned list are cast to USERIPWEBQueryModel in the row
	           // loop.
	           USERIPEQ= dao.getUSERWEBInfo(Parameters);
	        }
	        catch (Exception ex)
	        {
	            //======================================================
	            // 如果dao报错，则发送错误消息给客户
	            //======================================================
	            errInfo += ex.getMessage()+"\n";
	        }

	        //4.生成输出消息
	        // 返回客户端 的xml
	        org.w3c.dom.Element response = getDOM().createElement("Output");
	        // ErrorFlag is the first child of Output, and its Value and Description depend only on
	        // whether any message was collected.
	        org.w3c.dom.Element ErrorFlag =getDOM().createElement("ErrorFlag");
	        response.appendChild(ErrorFlag);
	        if(errInfo.equals("")){
	            // Value 1 with a fixed description meaning "correct" is written only when errInfo
	            // is still empty.
	            ErrorFlag.setAttribute("Value", "1");
	            ErrorFlag.setAttribute("Description", "正确");
	        }
	        else
	        {
	            // Otherwise Value is -1 and Description holds every collected message. For
	            // example, a missing StepSize gives transInfo_0163 followed by the parse
	            // exception's message and a newline.
	            ErrorFlag.setAttribute("Value", "-1");
	            ErrorFlag.setAttribute("Description", errInfo);
	        }
	        // Data carries the paging attributes, then the column headers, then the rows, in that
	        // order.
	        Element Data = getDOM().createElement("Data");
	        response.appendChild(Data);
	        //5.更新出错/继续标识
	        if(Parameters.getHasMore())
	        	Data.setAttribute("HasMore", "1");
	    	else
	    		Data.setAttribute("HasMore", "0");
	    	// HasMore, StartIndex and TotalSize are read from Parameters after the DAO call. They
	    	// show its state at that point, including when parsing or the query failed.
	    	Data.setAttribute("StartIndex", String.valueOf(Parameters.getStartIndex()));
	    	Data.setAttribute("TotalSize", String.valueOf(Parameters.getTotalSize()));
	    	//6.输出FieldDescription
	    	Element FieldDescriptions =getDOM().createElement("FieldDescriptions");    
	        Data.appendChild(FieldDescriptions);
	        Element FieldDescription0 =getDOM().createElement("FieldDescription");    
	        FieldDescriptions.appendChild(FieldDescription0);
	        FieldDescription0.setAttribute("Id", "");    
	        FieldDescription0.setAttribute("Name", "");    
	        FieldDescription0.setAttribute("Description","用户名称");    
	        FieldDescription0.setAttribute("Type", "");    
	        FieldDescription0.setAttribute("Display", "1");    
	        // FieldSize is sent as a plain number string per column, for example 100 here and 30
	        // for the address segment column below.
	        FieldDescription0.setAttribute("FieldSize", "100");    
	        Element FieldDescription1 =getDOM().createElement("FieldDescription");   
	        FieldDescriptions.appendChild(FieldDescription1);    
	        FieldDescription1.setAttribute("Id", "");    
	        FieldDescription1.setAttribute("Name", "");    
	        FieldDescription1.setAttribute("Description","地址段");    
	        FieldDescription1.setAttribute("Type", "");    
	        FieldDescription1.setAttribute("Display", "1");    
	        FieldDescription1.setAttribute("FieldSize", "30");    
	        Element FieldDescription2 =getDOM().createElement("FieldDescription");    
	        FieldDescriptions.appendChild(FieldDescription2);    
	        FieldDescription2.setAttribute("Id", "");    
	        FieldDescription2.setAttribute("Name", "");    
	        FieldDescription2.setAttribute("Description","用户等级");    
	        FieldDescription2.setAttribute("Type", "");    
	        FieldDescription2.setAttribute("Display", "1");    
	        FieldDescription2.setAttribute("FieldSize", "50");    
	        Element FieldDescription3 =getDOM().createElement("FieldDescription");    
	        FieldDescriptions.appendChild(FieldDescription3);    
	        FieldDescription3.setAttribute("Id", "");    
	        FieldDescription3.setAttribute("Name", "");    
	        FieldDescription3.setAttribute("Description","用户类型");    
	        FieldDescription3.setAttribute("Type", "");    
	        FieldDescription3.setAttribute("Display", "1");    
	        FieldDescription3.setAttribute("FieldSize", "50");    
	        Element FieldDescription4 =getDOM().createElement("FieldDescription");    
	        FieldDescriptions.appendChild(FieldDescription4);    
	        FieldDescription4.setAttribute("Id", "");    
	        FieldDescription4.setAttribute("Name", "");    
	        FieldDescription4.setAttribute("Description","合同编号");    
	        FieldDescription4.setAttribute("Type", "");    
	        FieldDescription4.setAttribute("Display", "1");    
	        FieldDescription4.setAttribute("FieldSize", "80");    
	        Element FieldDescription5 =getDOM().createElement("FieldDescription");    
	        FieldDescriptions.appendChild(FieldDescription5);    
	        FieldDescription5.setAttribute("Id", "");    
	        FieldDescription5.setAttribute("Name", "");    
	        FieldDescription5.setAttribute("Description","调单编号");    
	        FieldDescription5.setAttribute("Type", "");    
	        FieldDescription5.setAttribute("Display", "1");    
	        FieldDescription5.setAttribute("FieldSize", "80");   
	        Element FieldDescription6 =getDOM().createElement("FieldDescription");    
	        FieldDescriptions.appendChild(FieldDescription6);    
	        FieldDescription6.setAttribute("Id", "");    
	        FieldDescription6.setAttribute("Name", "");    
	        FieldDescription6.setAttribute("Description","用户通讯地址");    
	        FieldDescription6.setAttribute("Type", "");    
	        FieldDescription6.setAttribute("Display", "1");    
	        FieldDescription6.setAttribute("FieldSize", "100");   
	        Element FieldDescription7 =getDOM().createElement("FieldDescription");    
	        FieldDescriptions.appendChild(FieldDescription7);    
	        FieldDescription7.setAttribute("Id", "");    
	        FieldDescription7.setAttribute("Name", "");    
	        FieldDescription7.setAttribute("Description","联系人姓名"); 
	        FieldDescription7.setAttribute("Type", "");    
	        FieldDescription7.setAttribute("Display", "1");    
	        FieldDescription7.setAttribute("FieldSize", "50");        
	        Element FieldDescription8 =getDOM().createElement("FieldDescription");    
	        FieldDescriptions.appendChild(FieldDescription8);    
	        FieldDescription8.setAttribute("Id", "");    
	        FieldDescription8.setAttribute("Name", "");    
	        FieldDescription8.setAttribute("Description","手机");    
	        FieldDescription8.setAttribute("Type", "");    
	        FieldDescription8.setAttribute("Display", "1");    
	        FieldDescription8.setAttribute("FieldSize", "20");
	        
	        Element FieldDescription9 =getDOM().createElement("FieldDescription");    
	        FieldDescriptions.appendChild(FieldDescription9);    
	        FieldDescription9.setAttribute("Id", "");    
	        FieldDescription9.setAttribute("Name", "");    
	        FieldDescription9.setAttribute("Description","电子邮件");    
	        FieldDescription9.setAttribute("Type", "");    
	        FieldDescription9.setAttribute("Display", "1");    
	        FieldDescription9.setAttribute("FieldSize", "50"); 
	        Element FieldDescription10 =getDOM().createElement("FieldDescription");    
	        FieldDescriptions.appendChild(FieldDescription10);    
	        FieldDescription10.setAttribute("Id", "");    
	        FieldDescription10.setAttribute("Name", "");    
	        FieldDescription10.setAttribute("Description","上级区域");    
	        FieldDescription10.setAttribute("Type", "");    
	        FieldDescription10.setAttribute("Display", "1");    
	        FieldDescription10.setAttribute("FieldSize", "50");  
	        Element FieldDescription11 =getDOM().createElement("FieldDescription");    
	        FieldDescriptions.appendChild(FieldDescription11);    
	        FieldDescription11.setAttribute("Id", "");    
	        FieldDescription11.setAttribute("Name", "");    
	        FieldDescription11.setAttribute("Description","管理区域");    
	        FieldDescription11.setAttribute("Type", "");    
	        FieldDescription11.setAttribute("Display", "1");    
	        FieldDescription11.setAttribute("FieldSize", "50"); 
	        // This is the last header. A new column needs a header after this one and a Field
	        // after Field12 in the row loop, or headers and values stop lining up by position.
	        Element FieldDescription12 =getDOM().createElement("FieldDescription");    
	        FieldDescriptions.appendChild(FieldDescription12);    
	        FieldDescription12.setAttribute("Id", "");    
	        FieldDescription12.setAttribute("Name", "");    
	        FieldDescription12.setAttribute("Description","接入节点");    
	        FieldDescription12.setAttribute("Type", "");    
	        FieldDescription12.setAttribute("Display", "1");    
	        FieldDescription12.setAttribute("FieldSize", "50"); 
	        //7.输出行的数据
	        for(int i=0;i<USERIPEQ.size();i++){
	        	// The cast requires every list element to be a USERIPWEBQueryModel; any other type
	        	// raises ClassCastException, which this method does not catch.
	        	USERIPWEBQueryModel USERIPEQModel_Out=(USERIPWEBQueryModel)USERIPEQ.get(i);
	        	org.w3c.dom.Element row =getDOM().createElement("row");
	            Data.appendChild(row);
	            Element Field0 =getDOM().createElement("Field");
	            row.appendChild(Field0);
	            // Null and empty both produce Value="", so the attribute is present on every
	            // Field. For example, IP_User null gives Value="", and IP_User "abc" gives
	            // Value="abc".
	            if(USERIPEQModel_Out.IP_User != null && !USERIPEQModel_Out.IP_User.equals("")){
	            	 Field0.setAttribute("Value", USERIPEQModel_Out.IP_User);
	        	}
	            else{
	            	 Field0.setAttribute("Value", "");
	            }
	            Element Field1 =getDOM().createElement("Field");
	            row.appendChild(Field1);
	            // The same rule holds for each later column: the model's public field is copied as
	            // it is, or an empty string is written when the field is null or empty.
	            if(USERIPEQModel_Out.IP_Segment != null && !USERIPEQModel_Out.IP_Segment.equals("")){
	            	Field1.setAttribute("Value", USERIPEQModel_Out.IP_Segment);
	            }
	            else{
	            	 Field1.setAttribute("Value", "");
	            }
	            
	            Element Field2 =getDOM().createElement("Field");
	            row.appendChild(Field2);
	            // Grade and type are written as the strings stored in the model; nothing here maps
	            // them to labels.
	            if(USERIPEQModel_Out.USER_GRADE_ID != null && !USERIPEQModel_Out.USER_GRADE_ID.equals("")){
	            	 Field2.setAttribute("Value", USERIPEQModel_Out.USER_GRADE_ID);
	            }
	            else{
	            	 Field2.setAttribute("Value", "");
	            }
	            
	            Element Field3 =getDOM().createElement("Field");
	            row.appendChild(Field3);
	            if(USERIPEQModel_Out.USER_TYPE_ID != null && !USERIPEQModel_Out.USER_TYPE_ID.equals("")){
	        	     	Field3.setAttribute("Value", USERIPEQModel_Out.USER_TYPE_ID);
	            }
	            else{
	            	Field3.setAttribute("Value", "");
	            }
	            Element Field4 =getDOM().createElement("Field");
	            row.appendChild(Field4);
	            if(USERIPEQModel_Out.CONTRACT_ID != null && !USERIPEQModel_Out.CONTRACT_ID.equals("")){
	        	     	Field4.setAttribute("Value", USERIPEQModel_Out.CONTRACT_ID);
	            }
	            else{
	            	Field4.setAttribute("Value", "");
	            }
	            Element Field5 =getDOM().createElement("Field");
	            row.appendChild(Field5);
	            // List_ID fills the sixth column, the order number header.
	            if(USERIPEQModel_Out.List_ID != null && !USERIPEQModel_Out.List_ID.equals("")){
	        	     	Field5.setAttribute("Value", USERIPEQModel_Out.List_ID);
	            }
	            else{
	            	Field5.setAttribute("Value", "");
	            }
	          
	            Element Field6 =getDOM().createElement("Field");
	            row.appendChild(Field6);
	            // IP_User_Addr fills the contact address column, and Link_Man, Tel and Email
	            // follow in header order.
	            if(USERIPEQModel_Out.IP_User_Addr != null && !USERIPEQModel_Out.IP_User_Addr.equals("")){
	        	     	Field6.setAttribute("Value", USERIPEQModel_Out.IP_User_Addr);
	            }
	            else{
	            	Field6.setAttribute("Value", "");
	            }
	            Element Field7 =getDOM().createElement("Field");
	            row.appendChild(Field7);
	            if(USERIPEQModel_Out.Link_Man != null && !USERIPEQModel_Out.Link_Man.equals("")){
	        	     	Field7.setAttribute("Value", USERIPEQModel_Out.Link_Man);
	            }
	            else{
	            	Field7.setAttribute("Value", "");
	            }
	            
	            Element Field8 =getDOM().createElement("Field");
	            row.appendChild(Field8);
	            if(USERIPEQModel_Out.Tel != null && !USERIPEQModel_Out.Tel.equals("")){
	        	     	Field8.setAttribute("Value", USERIPEQModel_Out.Tel);
	            }
	            else{
	            	Field8.setAttribute("Value", "");
	            }
	            Element Field9 =getDOM().createElement("Field");
	            row.appendChild(Field9);
	            if(USERIPEQModel_Out.Email != null && !USERIPEQModel_Out.Email.equals("")){
	        	     	Field9.setAttribute("Value", USERIPEQModel_Out.Email);
	            }
	            else{
	            	Field9.setAttribute("Value", "");
	            }
		        Element Field10 =getDOM().createElement("Field");
		        row.appendChild(Field10);
		        // Citynet fills the parent area column and Area the management area column,
		        // matching the eleventh and twelfth headers.
		        if(USERIPEQModel_Out.Citynet != null && !USERIPEQModel_Out.Citynet.equals("")){
		    	     	Field10.setAttribute("Value", USERIPEQModel_Out.Citynet);
		        }
		        else{
		        	Field10.setAttribute("Value", "");
		        }
		        Element Field11 =getDOM().createElement("Field");
		        row.appendChild(Field11);
		        if(USERIPEQModel_Out.Area != null && !USERIPEQModel_Out.Area.equals("")){
		    	     	Field11.setAttribute("Value", USERIPEQModel_Out.Area);
		        }
		        else{
		        	Field11.setAttribute("Value", "");
		        }
		        Element Field12 =getDOM().createElement("Field");
		        row.appendChild(Field12);
		        // Node fills the last column, access node.
		        if(USERIPEQModel_Out.Node != null && !USERIPEQModel_Out.Node.equals("")){
		    	     	Field12.setAttribute("Value", USERIPEQModel_Out.Node);
		        }
		        else{
		        	Field12.setAttribute("Value", "");
		        }
	        }
	        
	         //8.返回输出消息
	        setOutputContent(response);


  }

  //Test
    public static void main(String[] args){
        //模拟操作条件
        String inStr ="<?xml version=\"1.0\" encoding=\"GB2312\"?><Objectaction><Action Name=\"query\" Restypeid=\"9865\" StartIndex=\"0\" StepSize=\"10000\"><Params><Param PropertyId=\"12303\" Name=\"IP_USER_NAME\" Value=\"%DIA10M共享示例公司%\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"12304\" Name=\"CONTRACT_ID\" Value=\"\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"12306\" Name=\"IP_USER_ADDR\" Value=\"\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"12307\" Name=\"AREA_NAME\" Value=\"\" Type=\"4\" Condition=\"like\"/><Param PropertyId=\"12308\" Name=\"AREA_ID\" Value=\"\" Type=\"4\" Condition=\"like\"/></Params></Action></Objectaction>";
        // Test harness that builds a request with one Action (Restypeid 9865, StartIndex 0,
        // StepSize 10000) and five "like" conditions, four of them with empty values. It feeds the
        // request through a DOMDataBusImpl, runs processBuiz and prints the bus output.
        Debug.println(inStr);
        USERIPWEBQuery po = new USERIPWEBQuery();
        //模拟输出XML
        try
        {
            DOMDataBusImpl db = new DOMDataBusImpl(inStr);
            // init receives the bus before processBuiz runs, and the result is then read from the
            // same bus through outputToXML.
            po.init(db, null, null);
            po.processBuiz();
            Debug.println(db.outputToXML());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}
