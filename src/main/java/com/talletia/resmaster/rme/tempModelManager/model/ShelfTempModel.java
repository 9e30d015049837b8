package com.talletia.resmaster.rme.tempModelManager.model;

import com.talletia.resmaster.helpers.RMEConstants;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 架模板模型,可转换为xml格式的Data结构.
 */
public class ShelfTempModel implements Serializable,RMEConstants{
    
    private String instID = null;
    private String instDesc = null;
    private String unitID = null;
    private String unitDesc = null;
    private String specialityID = null;
    private String speciality = null;
    private String shelfTypeID = null;
    private String shelfModelID = null;
    private String shelfModel = null;
    /**
     * The dimensions are kept as plain strings and are copied verbatim into Value attributes;
     * nothing in this class parses or checks them as numbers.
     */
    private String height = null;    
    private String width = null;
    private String depth = null;
    
    public ShelfTempModel() {
    }
    
    public ShelfTempModel(String instID,
                                 String instDesc,
                                 String unitID,
                                 String unitDesc,
                                 String specialityID,
                                 String speciality,
                                 String shelfTypeID,
                                 String shelfModelID,
                                 String shelfModel,
                                 String height    ,
                                 String width,
                                 String depth) {
        this.instID = instID ;
        this.unitID = unitID ;
        this.unitDesc = unitDesc ;
        this.instDesc = instDesc ;
        this.specialityID  = specialityID ;
        this.speciality = speciality;
        this.shelfTypeID = shelfTypeID ;

        this.shelfModelID = shelfModelID ;
        this.shelfModel = shelfModel;
        this.height = height ;
        this.width = width  ;
        this.depth = depth ;

    }
    
    public void setInstID(String instID){
        this.instID = instID ;
    }
    
    public String getInstID(){
        return instID ;
    }
    
    public void setUnitID(String unitID){
        this.unitID = unitID ;
    }
    
    public String getUnitID(){
        return unitID ;
    }
    
    public void setInstDesc(String instDesc){
        this.instDesc = instDesc ;
    }
    
    public String getInstDesc(){
        return instDesc ;
    }
    
    public void setUnitDesc(String unitDesc){
        this.unitDesc = unitDesc ;
    }
    
    public String getUnitDesc(){
        return unitDesc ;
    }
    
    
    /**
     * 生成Data结构:
     * <Data HasMore="0" StartIndex="1" TotalSize="n">
     *     <FieldDescriptions>
     *          <FieldDescription ID="1" Name="UNIT_ID" Description="..." Display="0" Type="4" FieldSize="8" />
     *     </FieldDescriptions>
     *      <row> 
     *          <Field Value="..."/> 
     *      </row>
     * 
     * </Data>
     */
     public static Element toDOM(Document doc,final List AllSubTransTempModels) {    
         // Every node is created in doc, but the returned Data element is not appended anywhere,
         // so the caller must attach it. All rows go into this single element, which is why
         // HasMore is fixed at "0" and StartIndex at "1".
         Element data = doc.createElement("Data");
         data.setAttribute("HasMore", "0");
         data.setAttribute("StartIndex", "1");
         // A null list yields TotalSize "0" and, through the early return below, a Data element
         // with descriptions but no rows. Otherwise TotalSize is the full list size: a list of 3
         // models gives "3", and an empty list gives "0" with no rows.
         if (AllSubTransTempModels == null)
           data.setAttribute("TotalSize", "0");
         else
           data.setAttribute("TotalSize", String.valueOf(AllSubTransTempModels.size()));//定义所有模型列表大小，而非currentPageSize
     
         // The twelve descriptions are appended in a fixed order that must stay in step with the
         // order of Field elements in the row loop; reordering one side without the other shifts
         // every value under the wrong column.
         Element fieldDescriptions = doc.createElement("FieldDescriptions");
         data.appendChild(fieldDescriptions);
     
         //添加栏位描述行
         Element fieldDes = doc.createElement("FieldDescription");
         // Every description carries ID "1", so columns are told apart by Name and position rather
         // than by ID.
         fieldDes.setAttribute("ID", "1");
         fieldDes.setAttribute("Name", "UNIT_ID");
         fieldDes.setAttribute("Description", RME_error185);
         fieldDes.setAttribute("Type", "4");
         // Display is "0" on the five id columns (UNIT_ID, SPECIALITY_ID, TYPE_ID, MODEL_ID,
         // INST_ID) and "1" on the seven others.
         fieldDes.setAttribute("Display", "0");
         fieldDes.setAttribute("FieldSize", "8");
         fieldDescriptions.appendChild(fieldDes);
     
         fieldDes = doc.createElement("FieldDescription");
         fieldDes.setAttribute("ID", "1");
         fieldDes.setAttribute("Name", "UNIT_DESC");        
         fieldDes.setAttribute("Description", RME_error186);
         fieldDes.setAttribute("Type", "4");
         fieldDes.setAttribute("Display", "1");
         fieldDes.setAttribute("FieldSize", "80");
         fieldDescriptions.appendChild(fieldDes);
         
         fieldDes = doc.createElement("FieldDescription");
         fieldDes.setAttribute("ID", "1");
         fieldDes.setAttribute("Name", "INST_DESC");        
         fieldDes.setAttribute("Description", RME_error187);
         fieldDes.setAttribute("Type", "4");
         fieldDes.setAttribute("Display", "1");
         fieldDes.setAttribute("FieldSize", "80");
         fieldDescriptions.appendChild(fieldDes);
         
         fieldDes = doc.createElement("FieldDescription");
         fieldDes.setAttribute("ID", "1");
         fieldDes.setAttribute("Name", "SPECIALITY_ID");        
         fieldDes.setAttribute("Description", RME_error188);
         fieldDes.setAttribute("Type", "4");
         fieldDes.setAttribute("Display", "0");
         fieldDes.setAttribute("FieldSize", "40");
         fieldDescriptions.appendChild(fieldDes);
         
         fieldDes = doc.createElement("FieldDescription");
         fieldDes.setAttribute("ID", "1");
         fieldDes.setAttribute("Name", "SPECIALITY"); 
         fieldDes.setAttribute("Description", RME_error189);
         fieldDes.setAttribute("Type", "4");
         fieldDes.setAttribute("Display", "1");
         fieldDes.setAttribute("FieldSize", "40");
         fieldDescriptions.appendChild(fieldDes);
         
         fieldDes = doc.createElement("FieldDescription");
         fieldDes.setAttribute("ID", "1");
         fieldDes.setAttribute("Name", "TYPE_ID");        
         // TYPE_ID and MODEL_ID build their descriptions by appending "ID" to RME_error203 and
         // RME_error204, while SHELF_MODEL uses RME_error204 unchanged.
         fieldDes.setAttribute("Description", RME_error203+"ID");
         fieldDes.setAttribute("Type", "4");
         fieldDes.setAttribute("Display", "0");
         fieldDes.setAttribute("FieldSize", "80");
         fieldDescriptions.appendChild(fieldDes);
         
         fieldDes = doc.createElement("FieldDescription");
         fieldDes.setAttribute("ID", "1");
         fieldDes.setAttribute("Name", "MODEL_ID");        
         fieldDes.setAttribute("Description", RME_error204+"ID");
         fieldDes.setAttribute("Type", "4");
         fieldDes.setAttribute("Display", "0");
         fieldDes.setAttribute("FieldSize", "8");
         fieldDescriptions.appendChild(fieldDes);
         
         fieldDes = doc.createElement("FieldDescription");
         fieldDes.setAttribute("ID", "1");
         fieldDes.setAttribute("Name", "SHELF_MODEL");        
         fieldDes.setAttribute("Description", RME_error204);
         fieldDes.setAttribute("Type", "4");
         fieldDes.setAttribute("Display", "1");
         fieldDes.setAttribute("FieldSize", "80");
         fieldDescriptions.appendChild(fieldDes);
         
         fieldDes = doc.createElement("FieldDescription");
         fieldDes.setAttribute("ID", "1");
         fieldDes.setAttribute("Name", "HEIGHT");        
         fieldDes.setAttribute("Description", RME_error200);
         fieldDes.setAttribute("Type", "4");
         fieldDes.setAttribute("Display", "1");
         fieldDes.setAttribute("FieldSize", "8");
         fieldDescriptions.appendChild(fieldDes);
         
         fieldDes = doc.createElement("FieldDescription");
         fieldDes.setAttribute("ID", "1");
         fieldDes.setAttribute("Name", "WIDTH");        
         fieldDes.setAttribute("Description", RME_error201);
         fieldDes.setAttribute("Type", "4");
         fieldDes.setAttribute("Display", "1");
         fieldDes.setAttribute("FieldSize", "8");
         fieldDescriptions.appendChild(fieldDes);
         
         fieldDes = doc.createElement("FieldDescription");
         fieldDes.setAttribute("ID", "1");
         fieldDes.setAttribute("Name", "DEPTH");        
         fieldDes.setAttribute("Description", RME_error205);
         fieldDes.setAttribute("Type", "4");
         fieldDes.setAttribute("Display", "1");
         fieldDes.setAttribute("FieldSize", "8");
         fieldDescriptions.appendChild(fieldDes);
         
         
         fieldDes = doc.createElement("FieldDescription");
         fieldDes.setAttribute("ID", "1");
         // INST_ID is described last, matching the instID Field that closes each row.
         fieldDes.setAttribute("Name", "INST_ID");
         fieldDes.setAttribute("Description", RME_error197);
         fieldDes.setAttribute("Type", "4");
         fieldDes.setAttribute("Display", "0");
         fieldDes.setAttribute("FieldSize", "8");
         fieldDescriptions.appendChild(fieldDes);
         
       // Stops here for a null list; the descriptions above are emitted in every case.
       if (AllSubTransTempModels == null)
         return data;
       Element row;
         //添加数据行data
       Iterator allSubTransTempModelsIt = AllSubTransTempModels.iterator();
       while ( allSubTransTempModelsIt.hasNext()){
         row = doc.createElement("row");
         data.appendChild(row);
         // Each list element must be a ShelfTempModel, or the cast throws ClassCastException; a
         // null element throws NullPointerException at the first field access. The row has already
         // been appended by then.
         ShelfTempModel transTempModelTemp = (ShelfTempModel)allSubTransTempModelsIt.next();
         
         // Null is written back as "" on the model itself rather than only in the output, so the
         // Value attribute is always present and the caller's objects are changed by this call;
         // the same pattern repeats for each field below.
         if(transTempModelTemp.unitID == null)
           transTempModelTemp.unitID = "";
         Element field = doc.createElement("Field");
         field.setAttribute("Value", transTempModelTemp.unitID);
         row.appendChild(field);
         
         if(transTempModelTemp.unitDesc == null)
           transTempModelTemp.unitDesc = "";
         field = doc.createElement("Field");
         field.setAttribute("Value", transTempModelTemp.unitDesc);
         row.appendChild(field);
         
         if(transTempModelTemp.instDesc == null)
           transTempModelTemp.instDesc = "";
         field = doc.createElement("Field");
         field.setAttribute("Value", transTempModelTemp.instDesc);
         row.appendChild(field);
         
         if(transTempModelTemp.specialityID == null)
           transTempModelTemp.specialityID = "";
         field = doc.createElement("Field");
         field.setAttribute("Value", transTempModelTemp.specialityID);
         row.appendChild(field);
         
         if(transTempModelTemp.speciality == null)
           transTempModelTemp.speciality = "";
         field = doc.createElement("Field");
         field.setAttribute("Value", transTempModelTemp.speciality);
         row.appendChild(field);
         
         if(transTempModelTemp.shelfTypeID == null)
           transTempModelTemp.shelfTypeID = "";
         field = doc.createElement("Field");
         field.setAttribute("Value", transTempModelTemp.shelfTypeID);
         row.appendChild(field);
         
         if(transTempModelTemp.shelfModelID == null)
           transTempModelTemp.shelfModelID = "";
         field = doc.createElement("Field");
         field.setAttribute("Value", transTempModelTemp.shelfModelID);
         row.appendChild(field);
         
         if(transTempModelTemp.shelfModel == null)
           transTempModelTemp.shelfModel = "";
         field = doc.createElement("Field");
         field.setAttribute("Value", transTempModelTemp.shelfModel);
         row.appendChild(field);
         
         if(transTempModelTemp.height == null)
           transTempModelTemp.height = "";
         field = doc.createElement("Field");
         field.setAttribute("Value", transTempModelTemp.height);
         row.appendChild(field);
         
         if(transTempModelTemp.width == null)
           transTempModelTemp.width = "";
         field = doc.createElement("Field");
         field.setAttribute("Value", transTempModelTemp.width);
         row.appendChild(field);
         
         if(transTempModelTemp.depth == null)
           transTempModelTemp.depth = "";
         field = doc.createElement("Field");
         field.setAttribute("Value", transTempModelTemp.depth);
         row.appendChild(field);
                  
         // instID is written last, matching the INST_ID description at the end of the header.
         if(transTempModelTemp.instID == null)
           transTempModelTemp.instID = "";
         field = doc.createElement("Field");
         field.setAttribute("Value", transTempModelTemp.instID);
         row.appendChild(field);         
       }//while end
       return data;
     }
     
     public String toString() {
         StringBuffer   trnsString = new StringBuffer();
         trnsString.append( RME_error197 + ":" + instID+
                   RME_error187 + ":" + instDesc+
                    RME_error185 + ":" + unitID +
                    RME_error186 + ":" + unitDesc +
                    RME_error189 + ":" + speciality +
                     RME_error204 + ":" + shelfModel +
                     RME_error200 + ":" + height +
                     RME_error201 + ":" + width +
                    RME_error205 + ":" + depth);
 
       return (new String(trnsString));
      }
     
     public static void main(String[] args){
         // Builds an instance and discards it, producing no output.
         ShelfTempModel shelfTempModel = new ShelfTempModel();
     }
}
