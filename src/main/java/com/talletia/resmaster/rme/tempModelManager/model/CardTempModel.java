package com.talletia.resmaster.rme.tempModelManager.model;

import com.talletia.resmaster.helpers.RMEConstants;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CardTempModel implements Serializable , RMEConstants{
    private String instID;
    private String instDesc;
    private String unitID;
    private String unitDesc;
    private String  specialityID;
    private String  speciality;
    private String cardType;
    private String  cardTypeID;
    private String cardModelID;
    private String  cardModel;
    private String  portnum;
    private String  func_desc;
    private String   mfr;

    public CardTempModel() {
    }

    /**
     * Arguments take each type and model pair ID first (cardTypeID, cardType, cardModelID,
     * cardModel), as the XML columns do, which differs from the field declaration order for the
     * type pair; adjacent String arguments can be swapped without a compile error, so check
     * positions at call sites.
     */
    public CardTempModel(String instID, String instDesc, String unitID, String unitDesc, String specialityID, String speciality, String cardTypeID, String cardType, String cardModelID,
                         String cardModel, String portnum, String func_desc, String mfr) {
        this.instID = instID;
        this.unitID = unitID;
        this.unitDesc=unitDesc;
        this.instDesc = instDesc;
        this.specialityID = specialityID;
        this.speciality = speciality;
        this.cardType = cardType;
        this.cardTypeID = cardTypeID;
        this.cardModelID = cardModelID;
        this.cardModel = cardModel;
        this.portnum = portnum;
        this.func_desc = func_desc;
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
     * Builds the Data element for lst and returns it without attaching it to doc. When model is 1,
     * records whose instID is null or empty are dropped first and TotalSize counts only the
     * survivors; any other value uses lst as is. For example, three records with instIDs "7", ""
     * and null give TotalSize "1" and one row under model 1, but TotalSize "3" and three rows
     * under model 0, the last two with an empty INST_ID field.
     */
    public static Element toDOM(Document doc, List lst,int model) {
        // The filtered copy is a new list, so model 1 never adds or removes entries in the
        // caller's list, though the records it keeps are still shared and are mutated below.
        List allLst = Collections.synchronizedList(new LinkedList());

        if(model==1){
            for (Iterator i = lst.iterator(); i.hasNext();) {
                CardTempModel tmp = (CardTempModel)i.next();
                if(!(tmp.instID==null||tmp.instID.equalsIgnoreCase("")))
                allLst.add(tmp);
            }
        }else{
            // Here allLst aliases the caller's list, so the loop below visits its entries in their
            // own order.
            allLst = lst;
        }
        
        Element dataEle = doc.createElement("Data");  //dom树根节点  
        // The header always reports one complete block starting at index 1, with HasMore 0,
        // whatever the list size; no paging is done here.
        dataEle.setAttribute("HasMore", "0");
        dataEle.setAttribute("StartIndex", "1");
        // allLst can only be null on the non-filtering path when lst itself is null; TotalSize
        // then reads 0.
        if (allLst == null) {
            dataEle.setAttribute("TotalSize", "0");
        } else {
            dataEle.setAttribute("TotalSize", String.valueOf(allLst.size()));
        }
        // The thirteen FieldDescription entries below define the column order and must stay
        // aligned with the thirteen Field children appended to each row, because row Fields carry
        // no column names and are matched by position.
        Element fieldsEle = doc.createElement("FieldDescriptions");
        dataEle.appendChild(fieldsEle);

        // Every description uses ID 1 and Type 4; Display is 0 for UNIT_ID, SPECIALITY_ID,
        // TYPE_ID, MODEL_ID and INST_ID and 1 for the rest, while FieldSize varies per column.
        Element fieldEle = doc.createElement("FieldDescription");
        fieldEle.setAttribute("ID", "1");
        fieldEle.setAttribute("Name", "UNIT_ID");
        // Descriptions take the consecutive constants RME_error185 through RME_error197 in column
        // order, and toString reuses several of the same constants as labels.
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
        fieldEle7.setAttribute("Description", RME_error190);
        fieldEle7.setAttribute("Type", "4");
        fieldEle7.setAttribute("Display", "0");
        fieldEle7.setAttribute("FieldSize", "60");
        fieldsEle.appendChild(fieldEle7);
        
        Element fieldEle8 = doc.createElement("FieldDescription");
        fieldEle8.setAttribute("ID", "1");
        fieldEle8.setAttribute("Name", "CARD_TYPE");
        fieldEle8.setAttribute("Description", RME_error191);
        fieldEle8.setAttribute("Type", "4");
        fieldEle8.setAttribute("Display", "1");
        fieldEle8.setAttribute("FieldSize", "60");
        fieldsEle.appendChild(fieldEle8);

        Element fieldEle9 = doc.createElement("FieldDescription");
        fieldEle9.setAttribute("ID", "1");
        fieldEle9.setAttribute("Name", "MODEL_ID");
        fieldEle9.setAttribute("Description", RME_error192);
        fieldEle9.setAttribute("Type", "4");
        fieldEle9.setAttribute("Display", "0");
        fieldEle9.setAttribute("FieldSize", "8");
        fieldsEle.appendChild(fieldEle9);
        
        Element fieldEle10 = doc.createElement("FieldDescription");
        fieldEle10.setAttribute("ID", "1");
        fieldEle10.setAttribute("Name", "CARD_MODEL");
        fieldEle10.setAttribute("Description", RME_error193);
        fieldEle10.setAttribute("Type", "4");
        fieldEle10.setAttribute("Display", "1");
        fieldEle10.setAttribute("FieldSize", "60");
        fieldsEle.appendChild(fieldEle10);

        Element fieldEle11 = doc.createElement("FieldDescription");
        fieldEle11.setAttribute("ID", "1");
        fieldEle11.setAttribute("Name", "PORT_NUM");
        fieldEle11.setAttribute("Description", RME_error194);
        fieldEle11.setAttribute("Type", "4");
        fieldEle11.setAttribute("Display", "1");
        fieldEle11.setAttribute("FieldSize", "8");
        fieldsEle.appendChild(fieldEle11);
                                
        Element fieldEle12 = doc.createElement("FieldDescription");
        fieldEle12.setAttribute("ID", "1");
        fieldEle12.setAttribute("Name", "FUNC_DESC");
        fieldEle12.setAttribute("Description",RME_error195);
        fieldEle12.setAttribute("Type", "4");
        fieldEle12.setAttribute("Display", "1");
        fieldEle12.setAttribute("FieldSize", "60");
        fieldsEle.appendChild(fieldEle12);
                        
        Element fieldEle13 = doc.createElement("FieldDescription");
        fieldEle13.setAttribute("ID", "1");
        fieldEle13.setAttribute("Name", "MFR");
        fieldEle13.setAttribute("Description",RME_error196);
        fieldEle13.setAttribute("Type", "4");
        fieldEle13.setAttribute("Display", "1");
        fieldEle13.setAttribute("FieldSize", "60");
        fieldsEle.appendChild(fieldEle13);
                
        // INST_ID is declared last even though it is the filtering key, so it is also the last
        // Field of each row.
        Element fieldEle14 = doc.createElement("FieldDescription");
        fieldEle14.setAttribute("ID", "1");
        fieldEle14.setAttribute("Name", "INST_ID");
        fieldEle14.setAttribute("Description",RME_error197);
        fieldEle14.setAttribute("Type", "4");
        fieldEle14.setAttribute("Display", "0");
        fieldEle14.setAttribute("FieldSize", "8");
        fieldsEle.appendChild(fieldEle14);                      
         
        for (Iterator i = allLst.iterator(); i.hasNext();) {
            CardTempModel rackType = (CardTempModel)i.next();
            // The model 1 test here applies the same rule that produced TotalSize, so the number
            // of row elements matches it.
            if(model==1){
                if(rackType.instID==null||rackType.instID.equalsIgnoreCase("")){
                    continue;
                }
            }
            // Each surviving record gets its own row, appended directly under Data after the
            // FieldDescriptions element, so rows follow list order.
            Element rowEle1 = doc.createElement("row");
            dataEle.appendChild(rowEle1);
            
            // Null properties are overwritten with "" in the record itself, not in a copy, before
            // each value is written. Every Value attribute is therefore written, and after this
            // call the record's getters return "" where they returned null.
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
            
            if (rackType.cardTypeID == null) {
                rackType.cardTypeID = "";
            }
            Element fieldEle1_6 = doc.createElement("Field");
            fieldEle1_6.setAttribute("Value", rackType.cardTypeID);
            rowEle1.appendChild(fieldEle1_6);
                    
            if (rackType.cardType == null) {
                rackType.cardType = "";
            }
            Element fieldEle1_7 = doc.createElement("Field");
            fieldEle1_7.setAttribute("Value", rackType.cardType);
            rowEle1.appendChild(fieldEle1_7);

            if (rackType.cardModelID == null) {
                rackType.cardModelID= "";
            }
            Element fieldEle1_8 = doc.createElement("Field");
            fieldEle1_8.setAttribute("Value", rackType.cardModelID);
            rowEle1.appendChild(fieldEle1_8);
                    
            if (rackType.cardModel == null) {
                rackType.cardModel = "";
            }
            Element fieldEle1_9 = doc.createElement("Field");
            fieldEle1_9.setAttribute("Value", rackType.cardModel);
            rowEle1.appendChild(fieldEle1_9);                       
                        
            if (rackType.portnum == null) {
                rackType.portnum = "";
            }
            Element fieldEle1_10 = doc.createElement("Field");
            fieldEle1_10.setAttribute("Value", rackType.portnum);
            rowEle1.appendChild(fieldEle1_10);
                        
            if (rackType.func_desc== null) {
                rackType.func_desc = "";
            }
            Element fieldEle1_11 = doc.createElement("Field");
            fieldEle1_11.setAttribute("Value", rackType.func_desc);
            rowEle1.appendChild(fieldEle1_11);
                                                
            if (rackType.mfr== null) {
                rackType.mfr = "";
            }
            Element fieldEle1_12 = doc.createElement("Field");
            fieldEle1_12.setAttribute("Value", rackType.mfr);
            rowEle1.appendChild(fieldEle1_12);      
          
            // instID is null-checked even here because, under any model other than 1, unfiltered
            // records reach this point with a null instID.
            if (rackType.instID== null) {
                rackType.instID = "";
            }
            Element fieldEle1_13 = doc.createElement("Field");
            fieldEle1_13.setAttribute("Value", rackType.instID);
            rowEle1.appendChild(fieldEle1_13); 
                                    
        }
        // The returned element belongs to doc and already holds the header and all rows.
        return dataEle;

    }

    public String toString() {
        StringBuffer str = new StringBuffer();
        // The first label is RME_error197 followed by a literal "ID:", while instDesc uses a plain
        // literal label.
        str.append(RME_error197).append("ID:").append(this.instID);
        str.append("instDesc:").append(this.instDesc);
        str.append(RME_error189).append(":").append(this.speciality);
        str.append(RME_error193).append(":").append(this.cardModel);
        str.append(RME_error194).append(":").append(this.portnum);
        str.append(RME_error195).append(":").append(this.func_desc);
        str.append(RME_error196).append(":").append(this.mfr);
        return str.toString();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        CardTempModel crds = new CardTempModel();
    }

}
