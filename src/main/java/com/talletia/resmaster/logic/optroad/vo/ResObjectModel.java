/*
 * Serializable carrier for one resource object, such as a segment between a start object and an
 * end object. It holds type and id, pipe hole and sub-hole sequence, length, pipe hole counts and
 * ratios, parent details, and equipment and line references. Values go in through the constructors
 * or setters and come back through getters. The exception is the parent, connected resource and
 * pair group fields, which are public and used directly. No method derives one value from another,
 * so callers must set related counts and ratios together.
 */
package com.talletia.resmaster.logic.optroad.vo;

import java.io.Serializable;

public class ResObjectModel implements Serializable {
    private int iTypeId = 0;

    private String strObjectId = null;

    private String strObjectNo = null;

    private String strPipeHoleSeq = null;

    private String strSubHoleSeq = null;

    private double fLength = 0;

    private int iPipeHoleTotal = 0;

    private int iEmptyPipeHole = 0;

    private int iUsedPipeHole = 0;

    /**
     * The empty ratio starts at 1 and the used ratio at 0, matching a record with nothing used;
     * setting the hole counts later leaves both ratios unchanged.
     */
    private double fEmptyPipeHolePer = 1;

    private double fUsedPipeHolePer = 0;

    private int iStartTypeId = 0;

    private String strStartObjectId = null;

    private String strStartObjectNo = null;

    private int iEndTypeId = 0;

    private String strEndObjectId = null;

    private String strEndObjectNo = null;

    /**
     * These five fields are public with no accessors; sPairNoGroupInfo starts as an empty string
     * while the other strings start as null.
     */
    public int iParentTypeID = 0;

    public String sParentID = null;

    public String sParentNo = null;

    public String sConResID = null;

    public String sPairNoGroupInfo = "";

    /**
     * The equipment and line references have no initialiser, so they read as 0 or null until set;
     * no constructor fills them.
     */
    private int EquipmentTypeId;

    private String EquipmentId;

    private int LineTypeId;

    private String LineId;


    public ResObjectModel() {
    }

    /**
     * Sets only type and id; number, length, ends and counts keep their defaults.
     */
    public ResObjectModel(int iResTypeId, String strObjectId) {
        this.iTypeId = iResTypeId;
        this.strObjectId = strObjectId;
    }

    /**
     * Fills type, id and both end types and ids; the number fields of the object and of its ends
     * stay null.
     */
    public ResObjectModel(int iTypeId, String strObjectId, int iStartTypeId, String strStartObjectId, int iEndTypeId,
            String strEndObjectId) {

        this.iTypeId = iTypeId;
        this.strObjectId = strObjectId;

        this.iStartTypeId = iStartTypeId;
        this.strStartObjectId = strStartObjectId;
        this.iEndTypeId = iEndTypeId;
        this.strEndObjectId = strEndObjectId;
    }

    /**
     * Same as the six-argument form plus the pipe hole and sub-hole sequences, which are kept as
     * strings.
     */
    public ResObjectModel(int iTypeId, String strObjectId, String strPipeHoleSeq, String strSubHoleSeq,
            int iStartTypeId, String strStartObjectId, int iEndTypeId, String strEndObjectId) {

        this.iTypeId = iTypeId;
        this.strObjectId = strObjectId;
        this.strPipeHoleSeq = strPipeHoleSeq;
        this.strSubHoleSeq = strSubHoleSeq;

        this.iStartTypeId = iStartTypeId;
        this.strStartObjectId = strStartObjectId;
        this.iEndTypeId = iEndTypeId;
        this.strEndObjectId = strEndObjectId;
    }

    /**
     * The capitalised Get and Set methods sit beside lowercase get and set ones. JavaBeans-style
     * introspection matches only the lowercase prefix, so code that maps properties by name sees
     * just the pipe hole count, ratio, equipment and line values.
     */
    public void SetObjectId(String strObjectId) {
        this.strObjectId = strObjectId;
    }

    public String GetObjectId() {
        return this.strObjectId;
    }

    public void SetObjectNo(String strObjectNo) {
        this.strObjectNo = strObjectNo;
    }

    public String GetObjectNo() {
        return this.strObjectNo;
    }

    public void SetTypeId(int iTypeId) {
        this.iTypeId = iTypeId;
    }

    public int GetTypeId() {
        return this.iTypeId;
    }

    public void SetStartObjectId(String strStartObjectId) {
        this.strStartObjectId = strStartObjectId;
    }

    public String GetStartObjectId() {
        return this.strStartObjectId;
    }

    public void SetStartObjectNo(String strStartObjectNo) {
        this.strStartObjectNo = strStartObjectNo;
    }

    public String GetStartObjectNo() {
        return this.strStartObjectNo;
    }

    public void SetStartTypeId(int iStartTypeId) {
        this.iStartTypeId = iStartTypeId;
    }

    public int GetStartTypeId() {
        return this.iStartTypeId;
    }

    public void SetEndObjectId(String strEndObjectId) {
        this.strEndObjectId = strEndObjectId;
    }

    public String GetEndObjectId() {
        return this.strEndObjectId;
    }

    public void SetEndObjectNo(String strEndObjectNo) {
        this.strEndObjectNo = strEndObjectNo;
    }

    public String GetEndObjectNo() {
        return this.strEndObjectNo;
    }

    public void SetEndTypeId(int iEndTypeId) {
        this.iEndTypeId = iEndTypeId;
    }

    public int GetEndTypeId() {
        return this.iEndTypeId;
    }

    /**
     * Length is stored as given, with no unit conversion or sign check.
     */
    public void SetLength(double fLength) {
        this.fLength = fLength;
    }

    public double GetLength() {
        return this.fLength;
    }

    public void SetPipeHoleSeq(String strPipeHoleSeq) {
        this.strPipeHoleSeq = strPipeHoleSeq;
    }

    public String GetPipeHoleSeq() {
        return this.strPipeHoleSeq;
    }

    public void SetSubHoleSeq(String strSubHoleSeq) {
        this.strSubHoleSeq = strSubHoleSeq;
    }

    public String GetSubHoleSeq() {
        return this.strSubHoleSeq;
    }

    public double getEmptyPipeHolePer() {

        return this.fEmptyPipeHolePer;
    }

    public void setEmptyPipeHolePer(double fEmptyPipeHolePer) {
        this.fEmptyPipeHolePer = fEmptyPipeHolePer;
    }

    public double getUsedPipeHolePer() {

        return this.fUsedPipeHolePer;
    }

    public void setUsedPipeHolePer(double fUsedPipeHolePer) {
        this.fUsedPipeHolePer = fUsedPipeHolePer;
    }

    /**
     * The empty, used and total hole counts are separate fields; nothing here checks that empty
     * plus used equals the total.
     */
    public int getEmptyPipeHole() {
        return this.iEmptyPipeHole;
    }

    public void setEmptyPipeHole(int empty_pipehole) {
        this.iEmptyPipeHole = empty_pipehole;
    }

    public int getPipeHoleTotal() {
        return this.iPipeHoleTotal;
    }

    public void setPipeHoleTotal(int pipehole_total) {
        this.iPipeHoleTotal = pipehole_total;
    }

    public int getUsedPipeHole() {
        return this.iUsedPipeHole;
    }

    public void setUsedPipeHole(int used_pipehole) {
        this.iUsedPipeHole = used_pipehole;
    }

    public String getEquipmentId() {
        return this.EquipmentId;
    }

    public void setEquipmentId(String EquipmentId) {
        this.EquipmentId = EquipmentId;
    }

    public int getEquipmentTypeId() {
        return this.EquipmentTypeId;
    }

    public void setEquipmentTypeId(int EquipmentTypeId) {
        this.EquipmentTypeId = EquipmentTypeId;
    }

    public String getLineId() {
        return this.LineId;
    }

    public void setLineId(String LineId) {
        this.LineId = LineId;
    }

    public int getLineTypeId() {
        return this.LineTypeId;
    }

    public void setLineTypeId(int LineTypeId) {
        this.LineTypeId = LineTypeId;
    }
}
