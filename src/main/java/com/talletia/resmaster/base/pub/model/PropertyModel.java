package com.talletia.resmaster.base.pub.model;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PropertyModel implements Serializable{

    public String id;
    public String card_no;
    public String char_id;
    public String prop_unit;
    public String use_unit;
    public String asset_cost;
    public String longevity;
    public String use_date;
    public String dpr_term;
    public String notes;
    public String del_time;
    public String del_state;

    public PropertyModel() {}

    public PropertyModel(String id,String card_no,String char_id,String prop_unit,String use_unit,
                                        String asset_cost,String longevity,String use_date,
                                        String dpr_term,String notes) {
        this.id=id;
        this.card_no=card_no;
        this.char_id=char_id==null?"":char_id;
        this.prop_unit=prop_unit==null?"":prop_unit;
        this.use_unit=use_unit==null?"":use_unit;
        this.asset_cost=asset_cost;
        this.longevity=longevity;
        this.use_date=use_date;
        this.dpr_term=dpr_term;
        this.notes=notes;
    }
    
    public String getId() {
        return id;
    }
    
    public String getCardNo() {
        return card_no;
    }
    
    public String getCharId() {
            return char_id;
    }
    
    public String getPropUnit() {
            return prop_unit;
    }
    
    public String getUseUnit() {
            return use_unit;
    }
    
    public String getAssetCost() {
            return asset_cost;
    }
    
    public String getLongevity(){
        return longevity;
    }
    
    public String getUseDate(){
        return use_date;
    }
    
    public String getDprterm() {
            return dpr_term;
    }
    
    public String getNotes() {
            return notes;
    }

    public boolean isValidData() {
            // id and card_no must be non-null and id at most 8 characters; cost, dates and notes
            // are not checked.
            if (this.id == null || this.card_no == null || this.id.length() > 8)
                    return false;
            return true;
    }
     
    @Override
    public boolean equals(Object obj) {
            // Assets compare equal by id alone; other or null arguments fall to Object's identity
            // test and give false.
            if(obj instanceof PropertyModel) {
                    PropertyModel md=(PropertyModel)obj;
                    return md.getId().equals(this.id);
            }
            return super.equals(obj);
    }

    @Override
    public String toString() {

        // Display text is the card number.
        return card_no;
    }
    
    public Node toDOM (Document doc,PropertyModel[] models) {
        Element node=doc.createElement("data");
        Element temp=null;
        // Only id, card_no, char_id, prop_unit and use_unit are written, one column per asset in
        // array order; cost, dates and notes are left out.
        for(int i=0;i<models.length;i++){
            temp=doc.createElement("column");
            temp.setAttribute("id",models[i].id);
            temp.setAttribute("card_no",models[i].card_no);
            temp.setAttribute("char_id",models[i].char_id);
            temp.setAttribute("prop_unit",models[i].prop_unit);
            temp.setAttribute("use_unit",models[i].use_unit);
            node.appendChild(temp);
        }
        return node;
    }

}
