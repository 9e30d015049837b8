/*
 * Holds one restriction entry with a serial number, description id, Chinese description and
 * keywords, exposed both as public fields and through getters.
 */
package com.talletia.resmaster.base.pub.model;

import java.io.Serializable;

/**
 * 
 * <p>
 * Title:Restriction
 * </p>
 */
public class Restriction implements Serializable
{
    public String serialno; //SerialNo

    public String descid; //Restriction_Description_ID

    public String descchina; //Restriction_Description_Chinese

    public String keyword; //Restriction_Description_Keywords

    public Restriction()
    {
        super();
    }

    /**
     * @param serialno
     * @param descid
     * @param descchina
     * @param keyword
     */
    public Restriction( String serialno, String descid, String descchina,
            String keyword )
    {
        super();
        this.serialno = serialno;
        this.descid = descid;
        this.descchina = descchina;
        this.keyword = keyword;
    }

    public String getSerialno()
    {
        return serialno;
    }

    public String getDescid()
    {
        return descid;
    }

    public String getDescchina()
    {
        return descchina;
    }

    public String getKeyword()
    {
        return keyword;
    }

    public String toString()
    {
        // Joins the description id and text with a hyphen, so descid "12" and descchina "abc" give
        // "12-abc". A null part appears as "null", because that is how StringBuffer.append prints
        // it.
        return new StringBuffer().append( descid ).append( '-' ).append( descchina )
                .toString();
    }

}
