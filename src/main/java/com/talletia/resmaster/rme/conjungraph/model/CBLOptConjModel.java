/*
 * Serializable holder for one link between an A resource and a B resource, each given as a type id
 * and an object id, plus an int link flag.
 */
package com.talletia.resmaster.rme.conjungraph.model;

import java.io.Serializable;

/**
 * <p/>
 * Description: 光接续关系</p>
 */

public class CBLOptConjModel implements Serializable{
    private int resTypeAID;
    private String resAID;
    private int resTypeBID;
    private String resBID;
    private int linkFlag;

    /**
     * Marks unset ids with -1 and empty strings; linkFlag is set neither here nor in the
     * four-argument constructor, so it stays 0 until setLinkFlag is called.
     */
    public CBLOptConjModel() {
      resTypeAID=-1;
      resAID="";
      resTypeBID=-1;
      resBID="";
    }

    public CBLOptConjModel(int resTypeAID, String resAID, int resTypeBID, String resBID) {
      this.resTypeAID=resTypeAID;
      this.resAID=resAID;
      this.resTypeBID=resTypeBID;
      this.resBID=resBID;
    }

    public void setResTypeAID(int resTypeAID) {
      this.resTypeAID=resTypeAID;
    }

    public int getResTypeAID() {
      return resTypeAID;
    }

    public void setResAID(String resAID) {
      this.resAID=resAID;
    }

    public String getResAID() {
      return resAID;
    }

    public void setResTypeBID(int resTypeBID) {
      this.resTypeBID=resTypeBID;
    }

    public int getResTypeBID() {
      return resTypeBID;
    }

    public void setResBID(String resBID) {
      this.resBID=resBID;
    }

    public void setLinkFlag(int linkFlag){
      this.linkFlag=linkFlag;
    }

    public String getResBID() {
      return resBID;
    }

    public int getLinkFlag() {
      return linkFlag;
    }


    /**
     * Fields are appended with no separator; for example, types 3 and 5, ids x and y and flag 1
     * give A_TYPEID: 3A_OBJID: xB_TYPEID: 5B_OBJID: yLinkFLag: 1.
     */
    public String toString() {
      StringBuffer buf=new StringBuffer();
      buf.append("A_TYPEID: ").append(resTypeAID);
      buf.append("A_OBJID: ").append(resAID);
      buf.append("B_TYPEID: ").append(resTypeBID);
      buf.append("B_OBJID: ").append(resBID);
      buf.append("LinkFLag: ").append(linkFlag);
      return buf.toString();
    }

}
