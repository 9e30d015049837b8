/*
 * Holds one terminal's ID, number, parent ID and parent type ID along with a resource type ID,
 * built either empty or from the first four values at once.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

/**
 * 电子配线架终端VO
 */
public class ElecTermVO {
    //端子ID
    private String TERM_ID;
    //端子编号
    private String TERM_NO;
    //端子归属父类的ID
    private String PARENT_ID;
    //父类的类型ID
    private String PARENT_TYPE_ID;
    //资源类型ID，带参构造时为"315"
    private String RES_TYPE_ID;

    /**
     * Leaves every field null, RES_TYPE_ID included, so a caller using this form must set the
     * resource type itself.
     */
    public ElecTermVO() {
    }

    public ElecTermVO(String termId, String termNo, String parentId, String parentTypeId) {
        this.TERM_ID = termId;
        this.TERM_NO = termNo;
        this.PARENT_ID = parentId;
        this.PARENT_TYPE_ID = parentTypeId;
        // Fixed here whatever the arguments are; setRES_TYPE_ID can still replace it afterwards.
        this.RES_TYPE_ID = "315";
    }

    public void setTERM_ID(String tERM_ID) {
        TERM_ID = tERM_ID;
    }

    public String getTERM_ID() {
        return TERM_ID;
    }

    public void setTERM_NO(String tERM_NO) {
        TERM_NO = tERM_NO;
    }

    public String getTERM_NO() {
        return TERM_NO;
    }

    public void setPARENT_ID(String pARENT_ID) {
        PARENT_ID = pARENT_ID;
    }

    public String getPARENT_ID() {
        return PARENT_ID;
    }

    public void setPARENT_TYPE_ID(String pARENT_TYPE_ID) {
        PARENT_TYPE_ID = pARENT_TYPE_ID;
    }

    public String getPARENT_TYPE_ID() {
        return PARENT_TYPE_ID;
    }

    public void setRES_TYPE_ID(String rES_TYPE_ID) {
        RES_TYPE_ID = rES_TYPE_ID;
    }

    public String getRES_TYPE_ID() {
        return RES_TYPE_ID;
    }
}
