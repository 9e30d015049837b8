package com.talletia.resmaster.rme.tempModelManager.model;

import com.talletia.resmaster.helpers.RMEConstants;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RackTempModel implements Serializable ,RMEConstants{
    private String instID;
    private String instDesc;
    private String unitID;
    private String unitDesc;
    private String specialityID;
    private String  speciality;
    private String  rackTypeID;
    private String rackModelID;
    private String rackModel;
    private String height;
    private String width;
    private String thick;
    private String mfr;

    public RackTempModel() {
    }

    public RackTempModel(String instID, String instDesc, String unitID, String unitDesc, String specialityID, String speciality, String rackTypeID, 
                    String rackModelID,String rackModel, String height, String width, String thick, String mfr) {
        this.instID = instID;
        this.instDesc = instDesc;
        this.unitID = unitID;
        this.unitDesc=unitDesc;
        this.specialityID = specialityID;
        this.speciality = speciality;
        this.rackTypeID = rackTypeID;
        this.rackModelID=rackModelID;
        this.rackModel=rackModel;
        this.height = height;
        this.width = width;
        this.thick = thick;
        this.mfr = mfr;
    }

    /**
     * @param instID the instID to set
     */
    public void setInstID(String instID) {
        this.instID = instID;
    }

    /**
     * @return the instID
     */
    public String getInstID() {
        return instID;
    }

    /**
     * @param unitID the unitID to set
     */
    public void setUnitID(String unitID) {
        this.unitID = unitID;
    }

    /**
     * @return the unitID
     */
    public String getUnitID() {
        return unitID;
    }

    /**
     * @param instDesc the instDesc to set
     */
    public void setInstDesc(String instDesc) {
        this.instDesc = instDesc;
    }

    /**
     * @return the instDesc
     */
    public String getInstDesc() {
        return instDesc;
    }

    /**
     * @param unitDesc the unitDesc to set
     */
    public void setUnitDesc(String unitDesc) {
        this.unitDesc=unitDesc;
    }

    /**
     * @return the unitDesc
     */
    public String getUnitDesc() {
        return unitDesc;
    }

    /**
     * Builds the Data element for every entry of lst and returns it without attaching it to doc. A
     * null lst is accepted: TotalSize is 0 and the loop never starts, so the result holds only the
     * header. For example, two records give TotalSize "2" and two row elements of thirteen Fields
     * each, and an empty list gives TotalSize "0" and no rows.
     */
    public static Element toDOM(Document doc, List lst) {
        
        Element dataEle = doc.createElement("Data");  //dom树根节点  
        // HasMore and StartIndex are fixed at 0 and 1, so the whole list is reported as one
        // complete block.
        dataEle.setAttribute("HasMore", "0");
        dataEle.setAttribute("StartIndex", "1");
        if (lst == null) {
            dataEle.setAttribute("TotalSize", "0");
        } else {
            dataEle.setAttribute("TotalSize", String.valueOf(lst.size()));
        }
        // The thirteen FieldDescription entries below set the column order, and each row's
        // thirteen Field children must keep the same order, because Fields carry no names and are
        // matched by position.
        Element fieldsEle = doc.createElement("FieldDescriptions");
        dataEle.appendChild(fieldsEle);

        // Every description uses ID 1 and Type 4; Display is 0 for UNIT_ID, SPECIALITY_ID,
        // TYPE_ID, MODEL_ID and INST_ID and 1 for the rest.
        Element fieldEle = doc.createElement("FieldDescription");
        fieldEle.setAttribute("ID", "1");
        fieldEle.setAttribute("Name", "UNIT_ID");
        fieldEle.setAttribute("Description", RME_error185);
        fieldEle.setAttribute("Type", "4");
        fieldEle.setAttribute("Display", "0");
        fieldEle.setAttribute("FieldSize", "8");
        fieldsEle.appendChild(fieldEle);

        Element fieldEle3 = doc.createElement("FieldDescription");
        fieldEle3.setAttribute("ID", "1");
        fieldEle3.setAttribute("Name", "UNIT_DESC");
        fieldEle3.setAttribute("Description", RME_error186);
        fieldEle3.setAttribute("Type", "4");
        fieldEle3.setAttribute("Display", "1");
        fieldEle3.setAttribute("FieldSize", "60");
        fieldsEle.appendChild(fieldEle3); 
        
        Element fieldEle4 = doc.createElement("FieldDescription");
        fieldEle4.setAttribute("ID", "1");
        fieldEle4.setAttribute("Name", "INST_DESC");
        fieldEle4.setAttribute("Description", RME_error187);
        fieldEle4.setAttribute("Type", "4");
        fieldEle4.setAttribute("Display", "1");
        fieldEle4.setAttribute("FieldSize", "60");
        fieldsEle.appendChild(fieldEle4);
        
        Element fieldEle5 = doc.createElement("FieldDescription");
        fieldEle5.setAttribute("ID", "1");
        fieldEle5.setAttribute("Name", "SPECIALITY_ID");
        fieldEle5.setAttribute("Description", RME_error188);
        fieldEle5.setAttribute("Type", "4");
        fieldEle5.setAttribute("Display", "0");
        fieldEle5.setAttribute("FieldSize", "40");
        fieldsEle.appendChild(fieldEle5);
        
        Element fieldEle6 = doc.createElement("FieldDescription");
        fieldEle6.setAttribute("ID", "1");
        fieldEle6.setAttribute("Name", "SPECIALITY");
        fieldEle6.setAttribute("Description",RME_error189);
        fieldEle6.setAttribute("Type", "4");
        fieldEle6.setAttribute("Display", "1");
        fieldEle6.setAttribute("FieldSize", "40");
        fieldsEle.appendChild(fieldEle6);
        
        Element fieldEle7 = doc.createElement("FieldDescription");
        fieldEle7.setAttribute("ID", "1");
        fieldEle7.setAttribute("Name", "TYPE_ID");
        // The two ID columns reuse label constants with "ID" appended: TYPE_ID's description is
        // RME_error198 plus "ID", and MODEL_ID's is RME_error199 plus "ID", while RACK_MODEL uses
        // RME_error199 alone.
        fieldEle7.setAttribute("Description",RME_error198+"ID");
        fieldEle7.setAttribute("Type", "4");
        fieldEle7.setAttribute("Display", "0");
        fieldEle7.setAttribute("FieldSize", "60");
        fieldsEle.appendChild(fieldEle7);
                
        Element fieldEle8 = doc.createElement("FieldDescription");
        fieldEle8.setAttribute("ID", "1");
        fieldEle8.setAttribute("Name", "MODEL_ID");
        fieldEle8.setAttribute("Description",RME_error199+"ID");
        fieldEle8.setAttribute("Type", "4");
        fieldEle8.setAttribute("Display", "0");
        fieldEle8.setAttribute("FieldSize", "8");
        fieldsEle.appendChild(fieldEle8);
                
        Element fieldEle9 = doc.createElement("FieldDescription");
        fieldEle9.setAttribute("ID", "1");
        fieldEle9.setAttribute("Name", "RACK_MODEL");
        fieldEle9.setAttribute("Description",RME_error199);
        fieldEle9.setAttribute("Type", "4");
        fieldEle9.setAttribute("Display", "1");
        fieldEle9.setAttribute("FieldSize", "60");
        fieldsEle.appendChild(fieldEle9);
                
        // HEIGHT, WIDTH and THICK are declared with FieldSize 8, the same size as the ID columns
        // UNIT_ID, MODEL_ID and INST_ID.
        Element fieldEle10 = doc.createElement("FieldDescription");
        fieldEle10.setAttribute("ID", "1");
        fieldEle10.setAttribute("Name", "HEIGHT");
        fieldEle10.setAttribute("Description",RME_error200);
        fieldEle10.setAttribute("Type", "4");
        fieldEle10.setAttribute("Display", "1");
        fieldEle10.setAttribute("FieldSize", "8");
        fieldsEle.appendChild(fieldEle10);
                
        Element fieldEle11 = doc.createElement("FieldDescription");
        fieldEle11.setAttribute("ID", "1");
        fieldEle11.setAttribute("Name", "WIDTH");
        fieldEle11.setAttribute("Description",RME_error201);
        fieldEle11.setAttribute("Type", "4");
        fieldEle11.setAttribute("Display", "1");
        fieldEle11.setAttribute("FieldSize", "8");
        fieldsEle.appendChild(fieldEle11);
                
        Element fieldEle12 = doc.createElement("FieldDescription");
        fieldEle12.setAttribute("ID", "1");
        fieldEle12.setAttribute("Name", "THICK");
        fieldEle12.setAttribute("Description",RME_error202);
        fieldEle12.setAttribute("Type", "4");
        fieldEle12.setAttribute("Display", "1");
        fieldEle12.setAttribute("FieldSize", "8");
        fieldsEle.appendChild(fieldEle12);
                
        // MFR and INST_ID reuse RME_error196 and RME_error197, the same constants CardTempModel
        // uses for those columns.
        Element fieldEle13 = doc.createElement("FieldDescription");
        fieldEle13.setAttribute("ID", "1");
        fieldEle13.setAttribute("Name", "MFR");
        fieldEle13.setAttribute("Description",RME_error196);
        fieldEle13.setAttribute("Type", "4");
        fieldEle13.setAttribute("Display", "1");
        fieldEle13.setAttribute("FieldSize", "60");
        fieldsEle.appendChild(fieldEle13);
                
        Element fieldEle14 = doc.createElement("FieldDescription");
        fieldEle14.setAttribute("ID", "1");
        fieldEle14.setAttribute("Name", "INST_ID");
        fieldEle14.setAttribute("Description",RME_error197);
        fieldEle14.setAttribute("Type", "4");
        fieldEle14.setAttribute("Display", "0");
        fieldEle14.setAttribute("FieldSize", "8");
        fieldsEle.appendChild(fieldEle14);                      
         
        // The ternary yields a null iterator for a null list, and the i != null test stops the
        // loop at once, so a missing list produces no rows rather than a NullPointerException.
        for (Iterator i = (lst == null) ? null : lst.iterator(); i != null && i.hasNext();) {
            // The row is appended to Data before its record is read, so rows appear in list order
            // after the FieldDescriptions element.
            Element rowEle1 = doc.createElement("row");
            dataEle.appendChild(rowEle1);
            // Each entry must be a RackTempModel; the unchecked cast throws ClassCastException for
            // anything else.
            RackTempModel rackType = (RackTempModel)i.next();
            
            // Null properties are overwritten with "" in the caller's record, not a copy, so every
            // Value attribute is written and the record's getters afterwards return "" instead of
            // null.
            if (rackType.unitID == null) {
                rackType.unitID = "";
            }
            Element fieldEle1_1 = doc.createElement("Field");
            fieldEle1_1.setAttribute("Value", rackType.unitID);
            rowEle1.appendChild(fieldEle1_1);
            
            if (rackType.unitDesc == null) {
                rackType.unitDesc = "";
            }
            Element fieldEle1_2 = doc.createElement("Field");
            fieldEle1_2.setAttribute("Value", rackType.unitDesc);
            rowEle1.appendChild(fieldEle1_2); 

            if (rackType.instDesc == null) {
                rackType.instDesc = "";
            }
            Element fieldEle1_3 = doc.createElement("Field");
            fieldEle1_3.setAttribute("Value", rackType.instDesc);
            rowEle1.appendChild(fieldEle1_3); 

            if (rackType.specialityID == null) {
                rackType.specialityID = "";
            }
            Element fieldEle1_4 = doc.createElement("Field");
            fieldEle1_4.setAttribute("Value", rackType.specialityID);
            rowEle1.appendChild(fieldEle1_4);                       

            if (rackType.speciality == null) {
                rackType.speciality = "";
            }
            Element fieldEle1_5 = doc.createElement("Field");
            fieldEle1_5.setAttribute("Value", rackType.speciality);
            rowEle1.appendChild(fieldEle1_5); 
            
            // rackTypeID is written as the sixth Field under TYPE_ID; there is no rack type name
            // column, so the seventh Field is the model ID.
            if (rackType.rackTypeID == null) {
                rackType.rackTypeID = "";
            }
            Element fieldEle1_6 = doc.createElement("Field");
            fieldEle1_6.setAttribute("Value", rackType.rackTypeID);
            rowEle1.appendChild(fieldEle1_6);
                    
            if (rackType.rackModelID == null) {
                rackType.rackModelID = "";
            }
            Element fieldEle1_7 = doc.createElement("Field");
            fieldEle1_7.setAttribute("Value", rackType.rackModelID);
            rowEle1.appendChild(fieldEle1_7);

            if (rackType.rackModel == null) {
                rackType.rackModel= "";
            }
            Element fieldEle1_8 = doc.createElement("Field");
            fieldEle1_8.setAttribute("Value", rackType.rackModel);
            rowEle1.appendChild(fieldEle1_8);
                    
            if (rackType.height == null) {
                rackType.height = "";
            }
            Element fieldEle1_9 = doc.createElement("Field");
            fieldEle1_9.setAttribute("Value", rackType.height);
            rowEle1.appendChild(fieldEle1_9);                       
                        
            if (rackType.width == null) {
                rackType.width = "";
            }
            Element fieldEle1_10 = doc.createElement("Field");
            fieldEle1_10.setAttribute("Value", rackType.width);
            rowEle1.appendChild(fieldEle1_10);
                        
            if (rackType.thick== null) {
                rackType.thick = "";
            }
            Element fieldEle1_11 = doc.createElement("Field");
            fieldEle1_11.setAttribute("Value", rackType.thick);
            rowEle1.appendChild(fieldEle1_11);
                                                
            if (rackType.mfr== null) {
                rackType.mfr = "";
            }
            Element fieldEle1_12 = doc.createElement("Field");
            fieldEle1_12.setAttribute("Value", rackType.mfr);
            rowEle1.appendChild(fieldEle1_12);      
          
            // instID is written last to match the INST_ID description, which is the final header
            // entry.
            if (rackType.instID== null) {
                rackType.instID = "";
            }
            Element fieldEle1_13 = doc.createElement("Field");
            fieldEle1_13.setAttribute("Value", rackType.instID);
            rowEle1.appendChild(fieldEle1_13); 
                                    
        }
        // The returned element belongs to doc and already holds the header and all rows; the
        // caller still has to append it to a parent node or to the document.
        return dataEle;

    }

    public String toString() {
        StringBuffer str = new StringBuffer();
        str.append(RME_error197).append(":\t").append(this.instID);
        str.append("\tinstDesc:\t").append(this.instDesc);
        str.append("\tspeciality:\t").append(this.speciality);
        str.append("\trackModel:\t").append(this.rackModel);
        str.append("\theight:\t").append(this.height);
        str.append("\twidth:\t").append(this.width);
        str.append("\tthick:\t").append(this.thick);
        str.append("\tmfr:\t").append(this.mfr);
        return str.toString();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        RackTempModel crds = new RackTempModel();
    }

}
