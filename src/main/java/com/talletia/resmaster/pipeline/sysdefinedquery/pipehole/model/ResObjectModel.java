/*
 * Carries one resource object as a serializable bean: its type id, id, number and name, pipe-hole
 * and sub-hole sequence, length, hole counts and ratios, the start and end objects it joins, and a
 * public block of parent and related-resource fields. Callers fill it through one of four
 * constructors and then the setters. Nothing here computes or checks a value, so counts and ratios
 * agree only if the caller sets them together. Private fields are reached through accessors, while
 * the parent and related fields are read and written directly.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.pipehole.model;

import java.io.Serializable;

/**
 * 管道信息
 * 
 */
public class ResObjectModel implements Serializable {

    //对象类型id
    private int      iTypeId             = 0;

    //对象id
    private String   strObjectId         = null;

    //对象编号
    private String   strObjectNo         = null;

    /** 对象名称   */
    private String   strObjectName             = "";

    /**
     * 孔位编号
     */
    private String   strPipeHoleSeq             = null;

    /**
     * 子管道位编号
     */
    private String   strSubHoleSeq             = null;

    /**
     * 长度
     */
    private double   fLength             = 0;

    /**
     * 管道总孔位数量
     */
    private int      iPipeHoleTotal             = 0;

    /**
     * 空余管道孔位数量
     */
    private int      iEmptyPipeHole             = 0;

    /**
     * 已用管道孔位数量
     */
    private int      iUsedPipeHole             = 0;
    
    /**
     * 管道剩余孔位比例
     */
    private double      fEmptyPipeHolePer             = 1;

    /**
     * 管道已用孔位比例
     */
    private double      fUsedPipeHolePer             = 0;

	//起点对象类型id
	private int    iStartTypeId               = 0;

	//起点对象id
    private String strStartObjectId           = null;

    //起点对象编号
    private String strStartObjectNo           = null;

    //终点对象类型id
    private int iEndTypeId               = 0;

    //终点对象id
    private String   strEndObjectId         = null;

    //终点对象编号
    private String   strEndObjectNo         = null;

    /**
     * 父资源类型id
     */
    public int        iParentTypeID       = 0;

    /**
     * 父资源id
     */
    public String     sParentID           = null;

    /**
     * 父资源编号
     */
    public String     sParentNo           = null;

    /**
     * 关联资源id
     */
    public String     sConResID           = null;

    /**
     * 关联光纤对比信息group字符串
     */
    public String     sPairNoGroupInfo    = "";

    /**
     * Leaves every field at its declared default: type ids 0, ids and numbers null, name and
     * pair-group string empty, empty ratio 1 and used ratio 0.
     */
    public ResObjectModel()
    {

    }

    /**
     * Sets only the type and id. For example, GetStartTypeId() still returns 0 and
     * GetStartObjectId() returns null afterwards.
     */
    public ResObjectModel(int iTypeId, String strObjectId)
    {
        this.iTypeId = iTypeId;
        this.strObjectId = strObjectId;
    }

    /**
     * Fills the object and both endpoints by type and id, but the endpoint numbers stay null until
     * SetStartObjectNo and SetEndObjectNo are called.
     */
    public ResObjectModel(int iTypeId, String strObjectId,int iStartTypeId, String strStartObjectId,int iEndTypeId,String strEndObjectId)
    {
        this.iTypeId = iTypeId;
        this.strObjectId = strObjectId;
        this.iStartTypeId = iStartTypeId;
        this.strStartObjectId = strStartObjectId;
        this.iEndTypeId = iEndTypeId;
        this.strEndObjectId = strEndObjectId;
    }

    /**
     * Same as the six-argument form plus the two sequences. The sequence strings sit between the
     * object id and the start type id in the argument order, so swapping them compiles silently.
     */
    public ResObjectModel(int iTypeId, String strObjectId, String pipeHoleSeq, String subHoleSeq,
        int iStartTypeId, String strStartObjectId,int iEndTypeId,String strEndObjectId)
    {
        this.iTypeId = iTypeId;
        this.strObjectId = strObjectId;
        this.strPipeHoleSeq = pipeHoleSeq;
        this.strSubHoleSeq = subHoleSeq;
        this.iStartTypeId = iStartTypeId;
        this.strStartObjectId = strStartObjectId;
        this.iEndTypeId = iEndTypeId;
        this.strEndObjectId = strEndObjectId;
    }

    /**
     * @param strObjectId The strObjectId to set.
     */
    public void SetObjectId(String strObjectId)
    {
        this.strObjectId = strObjectId;
    }

    /**
     * Returns null until a setter runs or any constructor except the no-argument one sets it.
     */
    public String GetObjectId()
    {
        return strObjectId;
    }


    /**
     * @param strObjectNo The strObjectNo to set.
     */
    public void SetObjectNo(String strObjectNo)
    {
        this.strObjectNo = strObjectNo;
    }

    public String GetObjectNo()
    {
        return strObjectNo;
    }


    /**
     * @param iTypeId The iTypeId to set.
     */
    public void SetTypeId(int iTypeId)
    {
        this.iTypeId = iTypeId;
    }

    public int GetTypeId()
    {
        return iTypeId;
    }

    /**
     * @param strStartObjectId The strStartObjectId to set.
     */
    public void SetStartObjectId(String strStartObjectId)
    {
        this.strStartObjectId = strStartObjectId;
    }

    public String GetStartObjectId()
    {
        return strStartObjectId;
    }


    /**
     * @param strStartObjectNo The strStartObjectNo to set.
     */
    public void SetStartObjectNo(String strStartObjectNo)
    {
        this.strStartObjectNo = strStartObjectNo;
    }

    public String GetStartObjectNo()
    {
        return strStartObjectNo;
    }


    /**
     * @param iStartTypeId The iStartTypeId to set.
     */
    public void SetStartTypeId(int iStartTypeId)
    {
        this.iStartTypeId = iStartTypeId;
    }

    public int GetStartTypeId()
    {
        return iStartTypeId;
    }


    /**
     * @param strEndObjectId The strEndObjectId to set.
     */
    public void SetEndObjectId(String strEndObjectId)
    {
        this.strEndObjectId = strEndObjectId;
    }

    public String GetEndObjectId()
    {
        return strEndObjectId;
    }


    /**
     * @param strEndObjectNo The strEndObjectNo to set.
     */
    public void SetEndObjectNo(String strEndObjectNo)
    {
        this.strEndObjectNo = strEndObjectNo;
    }

    public String GetEndObjectNo()
    {
        return strEndObjectNo;
    }


    /**
     * @param iEndTypeId The iEndTypeId to set.
     */
    public void SetEndTypeId(int iEndTypeId)
    {
        this.iEndTypeId = iEndTypeId;
    }

    public int GetEndTypeId()
    {
        return iEndTypeId;
    }


    /**
     * @param fLength The fLength to set.
     */
    public void SetLength(double fLength)
    {
        // Stored as given, with no unit conversion or range check, so a negative length is kept.
        this.fLength = fLength;
    }

    public double GetLength()
    {
        return fLength;
    }


    /**
     * @param strHolePos The strHolePos to set.
     */
    public void SetPipeHoleSeq(String strHolePos)
    {
        // The parameter name differs from the field, but the value lands in strPipeHoleSeq, the
        // same field the eight-argument constructor fills.
        this.strPipeHoleSeq = strHolePos;
    }

    public String GetPipeHoleSeq()
    {
        return strPipeHoleSeq;
    }

    /**
     * @param strSubHolePos The strSubHolePos to set.
     */
    public void SetSubHoleSeq(String strSubHolePos)
    {
        this.strSubHoleSeq = strSubHolePos;
    }

    public String GetSubHoleSeq()
    {
        return strSubHoleSeq;
    }

	/**
	 * Starts at 1 while the used ratio starts at 0, so an object whose ratios are never set
	 * reports every hole empty even though its total is 0.
	 */
	public double getEmptyPipeHolePer() {
		return fEmptyPipeHolePer;
	}

	/**
	 * Stored apart from the used ratio and the hole counts, and nothing recomputes one from
	 * another. For example, setting a total of 10 and 4 used leaves the ratios at 1 and 0 until
	 * they are set too.
	 */
	public void setEmptyPipeHolePer(double emptyPipeHolePer) {
		fEmptyPipeHolePer = emptyPipeHolePer;
	}

	public double getUsedPipeHolePer() {
		return fUsedPipeHolePer;
	}

	public void setUsedPipeHolePer(double usedPipeHolePer) {
		fUsedPipeHolePer = usedPipeHolePer;
	}

	public int getEmptyPipeHole() {
		return iEmptyPipeHole;
	}

	public void setEmptyPipeHole(int emptyPipeHole) {
		iEmptyPipeHole = emptyPipeHole;
	}

	public int getPipeHoleTotal() {
		return iPipeHoleTotal;
	}

	/**
	 * Not compared with the empty and used counts, so a total smaller than their sum is kept as
	 * given.
	 */
	public void setPipeHoleTotal(int pipeHoleTotal) {
		iPipeHoleTotal = pipeHoleTotal;
	}

	public int getUsedPipeHole() {
		return iUsedPipeHole;
	}

	public void setUsedPipeHole(int usedPipeHole) {
		iUsedPipeHole = usedPipeHole;
	}

    /**
     * These four fields are separate from the public iParentTypeID and sParentID above. No code
     * here copies one pair into the other, so a reader must use the pair the producer filled. They
     * have no initializers, so the ints start at 0 and the strings at null.
     */
    private int EquipmentTypeId;//父资源类型ID
    private String EquipmentId;//父资源ID
    /**
     * The line type and id are only stored here. Nothing ties them to iTypeId or strObjectId.
     */
    private int LineTypeId;//查询资源类型ID
    private String LineId;//查询资源ID

	public String getEquipmentId() {
		return EquipmentId;
	}

	public void setEquipmentId(String equipmentId) {
		EquipmentId = equipmentId;
	}

	public int getEquipmentTypeId() {
		return EquipmentTypeId;
	}

	public void setEquipmentTypeId(int equipmentTypeId) {
		EquipmentTypeId = equipmentTypeId;
	}

	public String getLineId() {
		return LineId;
	}

	public void setLineId(String lineId) {
		LineId = lineId;
	}

	public int getLineTypeId() {
		return LineTypeId;
	}

	public void setLineTypeId(int lineTypeId) {
		LineTypeId = lineTypeId;
	}

	/**
	 * Unlike most string getters here, this returns an empty string rather than null when
	 * setObjectName was never called, because strObjectName is initialized to "".
	 */
	public String getObjectName() {
		return strObjectName;
	}

	public void setObjectName(String objectName) {
		strObjectName = objectName;
	}
}
