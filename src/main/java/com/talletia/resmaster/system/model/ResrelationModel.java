/*
 * Describes one relation between an A and a Z resource type. It holds the relation table and the
 * field names on each side that join them. relationId alone is the identity: equals and hashCode
 * compare only it. It has no setter, so the hash stays stable while an instance sits in a set or
 * map. The reverse and more-link flags always start false and can be switched afterwards.
 */
package com.talletia.resmaster.system.model;

/**
 * 
 * 资源关联关系模型 <p> RRfile： ResrelationModel.java
 * 
 */
public class ResrelationModel
{

    private int relationId;

    private int aResTypeId;

    private int zResTypeId;

    private String p_c_Relation;

    private String relatedTable;

    private String aRelatedField;

    private String zRelatedField;

    private String aRestypeField;

    private String zRestypeField;
    
    private boolean isReverseRelation;

    private boolean hasMoreLink;

    public ResrelationModel(int relationId, int aResTypeId, int zResTypeId, String p_c_Relation,
            String relatedTable, String aRelatedField, String zRelatedField,
            String aRestypeField, String zRestypeField)
    {
        this.relationId = relationId;
        this.aResTypeId = aResTypeId;
        this.zResTypeId = zResTypeId;
        this.p_c_Relation = p_c_Relation;
        this.relatedTable = relatedTable;
        this.aRelatedField = aRelatedField;
        this.zRelatedField = zRelatedField;
        this.aRestypeField = aRestypeField;
        this.zRestypeField = zRestypeField;
        // Both flags start false here; only setReverseRelation and setMoreLink change them later.
        this.isReverseRelation = false;
        this.hasMoreLink = false;
    }

    public int getRelationId()
    {
        return relationId;
    }

    public int getAResTypeId()
    {
        return aResTypeId;
    }

    public int getZResTypeId()
    {
        return zResTypeId;
    }

    public String getP_c_Relation()
    {
        return p_c_Relation;
    }

    public boolean isP_c_Relation()
    {
        // True only when the stored string is exactly "1"; a null p_c_Relation makes this throw
        // NullPointerException.
        return p_c_Relation.equals("1");
    }

    public String getRelatedTable()
    {
        return relatedTable;
    }

    public String getARelatedField()
    {
        return aRelatedField;
    }

    public String getZRelatedField()
    {
        return zRelatedField;
    }

    public String getARestypeField()
    {
        return aRestypeField;
    }

    public String getZRestypeField()
    {
        return zRestypeField;
    }

    /**
     * Only the four field names can be rewritten after construction; the ids, the table and
     * p_c_Relation stay fixed.
     */
    public void setARelatedField(String relatedField)
    {
        aRelatedField = relatedField;
    }

    public void setZRelatedField(String relatedField)
    {
        zRelatedField = relatedField;
    }

    public void setARestypeField(String restypeField)
    {
        aRestypeField = restypeField;
    }

    public void setZRestypeField(String restypeField)
    {
        zRestypeField = restypeField;
    }

	public boolean isReverseRelation() {
		return this.isReverseRelation;
	}

	public void setReverseRelation(boolean isReverseRelation_) {
		this.isReverseRelation = isReverseRelation_;
	}
	
	public boolean getHasMoreLink() {
		return hasMoreLink;
	}
	
	public void setMoreLink(boolean hasMoreLink) {
		this.hasMoreLink = hasMoreLink;
	}

    /**
     * Returns relationId so hashing agrees with equals, which compares nothing else.
     */
    public int hashCode()
    {
        return relationId;
    }

    /**
     * Two models with the same relationId are equal even if every other field differs. Any object
     * of another type falls back to Object identity and is never equal.
     */
    public boolean equals(Object obj)
    {
        if (obj instanceof ResrelationModel)
        {
            ResrelationModel foo = (ResrelationModel) obj;
            return foo.getRelationId() == relationId;
        }
        else
            return super.equals(obj);
    }

    /**
     * For relationId 7 this yields "RelationId:7".
     */
    public String toString()
    {
        return new StringBuffer().append("RelationId:").append(relationId).toString();
    }
}
