/*
 * Holds one specification record used for modelling: four string identifiers, four loss values and
 * a branch loss as floats, and a branch count as an int. All ten values are set through the single
 * constructor, and each can later be read or replaced through its own getter and setter. No value
 * is checked, converted or derived, so every getter returns exactly what was last stored.
 */
package com.talletia.resmaster.pipeline.catv.model;

/**
 * 功能说明：建模需要规格信息
 */
public class SpecModelVo {
    /**
     * Each field is written only by the constructor or by its own setter.
     */
    private String strParamId;
    private String strModel;
    private String strSpec;
    private String strEqpType;
    /**
     * Loss values are plain floats with no range check, so zero, negative or NaN values are stored
     * as given.
     */
    private float fLoss85M;
    private float fLoss550M;
    private float fLoss860M;
    private float fLoss1G;
    private float fBranchLoss;
    /**
     * The branch count has no lower bound check, so zero or a negative count is accepted.
     */
    private int iBranchNum;

    /**
     * There is no no-argument constructor, so every instance needs all ten values in this order.
     * Swapping two adjacent float arguments still compiles, so the call order must be checked by
     * eye.
     */
    public SpecModelVo(String strParamId, String strModel, String strSpec, String strEqpType, float fLoss85M, float fLoss550M,
                       float fLoss860M, float fLoss1G, float fBranchLoss, int iBranchNum) {
        this.strParamId = strParamId;
        this.strModel = strModel;
        this.strSpec = strSpec;
        this.strEqpType = strEqpType;
        this.fLoss85M = fLoss85M;
        this.fLoss550M = fLoss550M;
        this.fLoss860M = fLoss860M;
        this.fLoss1G = fLoss1G;
        this.fBranchLoss = fBranchLoss;
        this.iBranchNum = iBranchNum;
    }

    public void setParamId(String strParamId) {
        this.strParamId = strParamId;
    }

    public void setModel(String strModel) {
        this.strModel = strModel;
    }

    public void setSpec(String strSpec) {
        this.strSpec = strSpec;
    }

    /**
     * The setter and getter for strEqpType are named setEqyType and getEqyType, and callers must
     * use those names.
     */
    public void setEqyType(String strEqpType) {
        this.strEqpType = strEqpType;
    }

    public void setLoss85M(float fLoss85M) {
        this.fLoss85M = fLoss85M;
    }

    public void setLoss550M(float fLoss550M) {
        this.fLoss550M = fLoss550M;
    }

    public void setLoss860M(float fLoss860M) {
        this.fLoss860M = fLoss860M;
    }

    public void setLoss1G(float fLoss1G) {
        this.fLoss1G = fLoss1G;
    }

    public void setBranchLoss(float fBranchLoss) {
        this.fBranchLoss = fBranchLoss;
    }

    public void setBranchNum(int iBranchNum) {
        this.iBranchNum = iBranchNum;
    }

    public String getParamId() {
        return strParamId;
    }

    public String getModel() {
        return strModel;
    }

    public String getSpec() {
        return strSpec;
    }

    public String getEqyType() {
        return strEqpType;
    }

    public float getLoss85M() {
        return fLoss85M;
    }

    public float getLoss550M() {
        return fLoss550M;
    }

    public float getLoss860M() {
        return fLoss860M;
    }

    public float getLoss1G() {
        return fLoss1G;
    }

    public float getBranchLoss() {
        return fBranchLoss;
    }

    public int getBranchNum() {
        return iBranchNum;
    }
}
