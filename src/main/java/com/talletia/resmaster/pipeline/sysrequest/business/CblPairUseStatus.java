/*
 * Reports pair usage figures for matching cable sections as an XML table: one row per section
 * model with project, cable and section names, length, pair count, and the used, bad, leisure and
 * OK counts and rates. processBuiz parses the Action's paging attributes and Param conditions into
 * a ParamsModel. It then asks the DAO first for the matching sections and then for the row models,
 * and builds Output with an ErrorFlag, paging attributes read back from the ParamsModel, twelve
 * column headers and the rows. Failures in parsing and in querying are gathered into one message
 * instead of ending the call, so an Output is produced either way.
 */
package com.talletia.resmaster.pipeline.sysrequest.business;

import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysrequest.dao.CblPairUseStatusDAO;
import com.talletia.resmaster.pipeline.sysrequest.model.CblPairRequestDataModel;
import com.talletia.resmaster.pipeline.sysrequest.model.ParamsModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CblPairUseStatus extends BuizLogicHandler implements PipeLineConstants
{

    public CblPairUseStatus() 
    {
      
    }
    
    
    public void processBuiz() throws XMLDocException,AppException
    {

        
        String errorMessage = new String();
        ParamsModel  QueryParams =  new ParamsModel();//查询DAO的参数结构
        
        // Starts empty and is replaced by the DAO's list; if the query throws, it stays empty and
        // no rows are written.
        List returnlist =  Collections.synchronizedList(new LinkedList());
        
        try
        {
            // Reads the first Action and its first Params; a missing element or attribute throws
            // and is caught below. Unlike CableQueryPair, StepSize 0 is passed on unchanged and
            // Params with an empty Value are still added.
            Element domelement = (Element)this.getInputContent();
            domelement = (Element)domelement.getElementsByTagName("Action").item(0);
            Element Paramselement =(Element)domelement.getElementsByTagName("Params").item(0) ;
            NodeList ParamsList = Paramselement.getElementsByTagName("Param");
            String DataType = domelement.getAttribute("Restypeid");
            String _iRecStartPos = domelement.getAttribute("StartIndex");
            String _iStepSize = domelement.getAttribute("StepSize");
            QueryParams.setInfo(Integer.parseInt(DataType),Integer.parseInt(_iRecStartPos),Integer.parseInt(_iStepSize));
            
            int len = ParamsList.getLength();
            String paramValue = new String();       
             //获得Param节点的所有属性值
            for(int j=0;j<len;j++)
            {
                // A blank PropertyId or Type becomes 0; Name, Value and Condition are passed on as
                // read, even when empty.
                int PropertyId=1;
                String property = ((Element)ParamsList.item(j)).getAttribute("PropertyId");
                if(property != null && !property.equals("")) 
                {
                    PropertyId = Integer.parseInt(property);
                }   
                else PropertyId = 0;
                property = ((Element)ParamsList.item(j)).getAttribute("Name");
                
                int Type=0;
                property = ((Element)ParamsList.item(j)).getAttribute("Type");
                if(property != null && !property.equals("") )
                {
                    Type = Integer.parseInt(property);
                }
                 
                QueryParams.addParam(PropertyId,((Element)ParamsList.item(j)).getAttribute("Name"),((Element)ParamsList.item(j)).getAttribute("Value"), Type, ((Element)ParamsList.item(j)).getAttribute("Condition"));
            }
            
        }
        catch (Exception e)
        {

            // Even a null message leaves errorMessage non-empty, because the newline is always
            // appended, so any parsing failure leads to ErrorFlag -1.
            errorMessage = errorMessage + outdoors_error260+ e.getMessage()+"\n";
        }
        
        // Runs even after a parsing failure, using whatever QueryParams received before the
        // exception; its own error is appended to the same message.
        try
        {
            
            // The section list found first is the input to findData, so the two calls must keep
            // this order.
            CblPairUseStatusDAO dao = new CblPairUseStatusDAO();
            
            //查出光缆段ID
            List list = dao.findCblCableSect(QueryParams);  
            //返回芯线使用情况处理数据
            returnlist = dao.findData(list,QueryParams);
                 
        }
        catch (Exception e)
        {
            errorMessage = errorMessage + e.getMessage() + "\n";
        } 
        

        Element OutputXML = getDOM().createElement("Output");
        Element ErrorFlag = getDOM().createElement("ErrorFlag");
        OutputXML.appendChild(ErrorFlag);        
        // An empty message means both steps succeeded and gives Value 1; otherwise Value is -1 and
        // Description holds every collected message, one per line.
        if(errorMessage.equals("")) 
        {
        	ErrorFlag.setAttribute("Value",  "1");
            ErrorFlag.setAttribute("Description",outdoors_error20);
        } 
        else 
        {
        	ErrorFlag.setAttribute("Value",  "-1");
        	ErrorFlag.setAttribute("Description", errorMessage); 
        	
        }
        // HasMore, StartIndex and TotalSize are read from QueryParams after the DAO calls, so they
        // reflect whatever those calls stored there; this method does no counting of its own.
        Element DataElmt=getDOM().createElement("Data");
        OutputXML.appendChild(DataElmt);

        //设置是否HasMore
        if(QueryParams.getHasMore())
        {
            DataElmt.setAttribute("HasMore","1");
        }
        else
        {
            DataElmt.setAttribute("HasMore","0");
        }
        
        //设置startile,和total_size
        DataElmt.setAttribute("StartIndex",String.valueOf(QueryParams.getStartIndex()));
        DataElmt.setAttribute("TotalSize",String.valueOf(QueryParams.getTotalSize())); 
       
        //构造FieldDescriptions和FieldDescription
        String[] FieldId = {"","","","","","","","","","","",""};
        // Twelve parallel column arrays indexed together by the loop below, which runs to
        // FieldId.length; every array must keep twelve entries, in the same order as the Fields
        // written per row. Ids and Names are sent empty.
        String[] Name = {"","","","","","","","","","","",""};
        String[] Description = {outdoors_error261,outdoors_error262,
                 outdoors_error72,
                 outdoors_error263,
                 outdoors_error264,
                 outdoors_error265,
                 outdoors_error266,
                 outdoors_error267,
                 outdoors_error268,
                 outdoors_error389,
                 outdoors_error390,
                 outdoors_error391};
        
        String[] Type = {"4","4","4","2","1","1","2","1","2","2","2","2"};
        String[] FieldSize = {"40","40","40","8","4","4","4","4","4","4","4","4"};
        String[] Display = {"1","1","1","1","1","1","1","1","1","1","1","1"};
        
        // Headers go into Data before any row, ahead of the table body.
        Element FieldDescriptionsElmt = getDOM().createElement("FieldDescriptions");
        DataElmt.appendChild(FieldDescriptionsElmt);        
        for(int i=0;i<FieldId.length;i++)
        {
            Element FieldDescriptionElmt = getDOM().createElement("FieldDescription");
            FieldDescriptionsElmt.appendChild(FieldDescriptionElmt);
            FieldDescriptionElmt.setAttribute("Id",FieldId[i]);
            FieldDescriptionElmt.setAttribute("Name",Name[i]);
            FieldDescriptionElmt.setAttribute("Description",Description[i]);
            FieldDescriptionElmt.setAttribute("Type",Type[i]);
            FieldDescriptionElmt.setAttribute("Display",Display[i]);
            FieldDescriptionElmt.setAttribute("FieldSize",FieldSize[i]);
        }
       
        // One row per model, in the DAO's list order, with twelve Fields each, matching the
        // headers by position.
        for( int i = 0; i < returnlist.size(); ++i )
        {
            CblPairRequestDataModel Model = (CblPairRequestDataModel)returnlist.get(i);
         
             Element RowElmt = getDOM().createElement("row");
             DataElmt.appendChild(RowElmt);
             Element FieldElmt = getDOM().createElement("Field");
             RowElmt.appendChild(FieldElmt);
             // A null or empty name is written as an empty Value.
             if(Model.ProjectName != null && !Model.ProjectName.equals(""))
                     FieldElmt.setAttribute("Value",Model.ProjectName);
             else
            	  FieldElmt.setAttribute("Value","");
                 
                 
              FieldElmt = getDOM().createElement("Field");
              RowElmt.appendChild(FieldElmt);
              if(Model.CblCableName != null && !Model.CblCableName.equals(""))
                  FieldElmt.setAttribute("Value",Model.CblCableName);
              else
            	  FieldElmt.setAttribute("Value","");
                 
              FieldElmt = getDOM().createElement("Field");
              RowElmt.appendChild(FieldElmt);
              if(Model.CblCableSectName != null && !Model.CblCableSectName.equals(""))
                  FieldElmt.setAttribute("Value",Model.CblCableSectName); 
              else
            	  FieldElmt.setAttribute("Value","");
              
              FieldElmt = getDOM().createElement("Field");
              RowElmt.appendChild(FieldElmt);
              // Numeric fields go through String.valueOf, so the text is Java's default string
              // form of the model field's type.
              FieldElmt.setAttribute("Value",String.valueOf(Model.CblCableSectLength));
              FieldElmt = getDOM().createElement("Field");
              RowElmt.appendChild(FieldElmt);
              FieldElmt.setAttribute("Value",String.valueOf(Model.CblPairCount));
              
           
              FieldElmt = getDOM().createElement("Field");
              RowElmt.appendChild(FieldElmt);
              FieldElmt.setAttribute("Value", String.valueOf( Model.CblPairUsedCount));
              FieldElmt = getDOM().createElement("Field");
              RowElmt.appendChild(FieldElmt);
              FieldElmt.setAttribute("Value", String.valueOf(Model.CblPairUsedRate));
              FieldElmt = getDOM().createElement("Field");
              RowElmt.appendChild(FieldElmt);
              FieldElmt.setAttribute("Value", String.valueOf(Model.CblPairBadCount));
              FieldElmt = getDOM().createElement("Field");
              RowElmt.appendChild(FieldElmt);
              FieldElmt.setAttribute("Value", String.valueOf(Model.CblPairBadRate));
              FieldElmt = getDOM().createElement("Field");
              RowElmt.appendChild(FieldElmt);
              FieldElmt.setAttribute("Value", String.valueOf(Model.CblPairLeisureCount));
              FieldElmt = getDOM().createElement("Field");
              RowElmt.appendChild(FieldElmt);
              FieldElmt.setAttribute("Value", String.valueOf(Model.CblPairLeisureRate));
              FieldElmt = getDOM().createElement("Field");
              RowElmt.appendChild(FieldElmt);
              FieldElmt.setAttribute("Value", String.valueOf(Model.CblPairOkCount));
            
              
         }
        
        // Output is set whether or not any error was collected.
        this.setOutputContent(OutputXML);
                
    }
    public static void main(String[] args) 
    {
        // Queries one cable number by equality with StartIndex 0 and StepSize 0, then prints the
        // input and the bus XML after processing.
        String xml="<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
                "<Objectaction><Action Name=\"query\" Restypeid=\"800\" StartIndex=\"0\" StepSize=\"0\"><Params>" +
                "<Param PropertyId=\"10953\" Name=\"CBL_NO\" Value=\"910TS.TRD00PX01\" Type=\"4\" Condition=\"=\"/>" +
                "</Params></Action></Objectaction>";
        Debug.println(xml);
        CblPairUseStatus obj = new CblPairUseStatus();
        try
        {
            DOMDataBusImpl dataBus = new DOMDataBusImpl(xml);
            obj.init( dataBus, null, null );
            obj.processBuiz();
            System.out.println( dataBus.outputToXML() );
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
