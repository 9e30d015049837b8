/*
 * Holds the attributes of one engineering project in public string fields, with getters for the
 * first thirteen and a setter only for design. The constructor fills those thirteen, turning null
 * projtype, projprop and mntstate into empty strings. The dates, charge, bargain, notes and
 * deletion fields are left null until assigned directly through their public fields. Unlike most
 * records in this package there is no DOM output; validity and equality rest on id.
 */
package com.talletia.resmaster.base.pub.model;

import java.io.Serializable;

/**
 * 工程项目属性类
 */
public class ProjectModel implements Serializable{

    public String id;
    public String no;
    public String name;
    public String projtype;
    public String projprop;
    public String mntstate;
    public String design;
    public String auth_unit;
    public String bldg_unit;
    public String design_unit;
    public String con_unit;
    public String man_unit;
    public String chk_unit;
    public String start_date;
    public String finish_date;
    public String used_date;
    public String bldg_charge;
    public String bargain;
    public String notes;
    public String del_time;
    public String del_state;

    public ProjectModel() {}

    public ProjectModel(String id,String no,String name,String projtype,String projprop,
                                        String mntstate,String design,String auth_unit,String bldg_unit,String design_unit,
                                        String con_unit,String man_unit,String chk_unit) {
        this.id=id;
        this.no=no;
        this.name=name;
        // These three fields are never null after this constructor, so callers can compare them as
        // text without a null check; the no-argument constructor does not give this guarantee.
        this.projtype=projtype==null?"":projtype;
        this.projprop=projprop==null?"":projprop;
        this.mntstate=mntstate==null?"":mntstate;
        this.design=design;
        this.auth_unit=auth_unit;
        this.bldg_unit=bldg_unit;
        this.design_unit=design_unit;
        this.con_unit=con_unit;
        this.man_unit=man_unit;
        this.chk_unit=chk_unit;
    }

    public String getId() {
        return id;
    }
    
    public String getNo() {
        return no;
    }
    
    public String getName() {
        return name;
    }
    
    public String getProjType() {
        return projtype;
    }
    
    public String getProjProp() {
        return this.projprop;
    }
    
    public String getMntState() {
        return this.mntstate;
    }

    public String getDesign() {
        return this.design;
    }
    
    public String getAuth_unit() {
        return this.auth_unit;
    }
    
    public String getBldg_unit() {
        return this.bldg_unit;
    }
    
    public String getDesign_unit() {
        return this.design_unit;
    }
    
    public String getCon_unit() {
        return this.con_unit;
    }
    
    public String getMan_unit() {
        return this.man_unit;
    }
    
    public String getChk_unit() {
        return this.chk_unit;
    }
    
    /**
     * design is the only field with a setter; every other change goes through the public fields.
     */
    public void setDesign(String ins) {
        this.design = ins;
    }
    
    public void setProjectAttr(String[] objs,String[] attrs,int num) {
            for(int i=0;i<num;i++) {
            }
    }
    
    public boolean isValidData() {
            // id, no and name must be non-null and id at most 8 characters, so a 9-character id
            // fails.
            if (this.id == null || this.no == null || this.name == null || this.id.length() > 8)
                    return false;
            return true;
    }
     
    @Override
    public boolean equals(Object obj) {
            // Projects compare equal by id alone; other or null arguments fall to Object's
            // identity test and give false.
            if(obj instanceof ProjectModel) {
                    ProjectModel md=(ProjectModel)obj;
                    return md.getId().equals(this.id);
            }
            return super.equals(obj);
    }

    @Override
    public String toString() {

        // Display text is the project name.
        return name;
    }
    
}
