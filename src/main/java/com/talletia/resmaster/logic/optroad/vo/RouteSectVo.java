/*
 * Describes one indexed section of a route as two ends, A and Z. Each end has its own resource,
 * parent, pair and optical cable details, held in public fields that default to 0 or an empty
 * string. Callers construct it with the index and fill each end through the grouped Set methods or
 * the fields directly. They then call toElement to render every value as an attribute of a
 * RouteSect element.
 */
package com.talletia.resmaster.logic.optroad.vo;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RouteSectVo {

    /**
     * Position of this section, fixed by the constructor unless the public field is written; it is
     * emitted as the iIndex attribute.
     */
    public int iIndex = 0;


    public int iAResTypeID = 0;

    public String sAResID = "";

    public String sAResName = "";

    public String sAResNO = "";

    public int iAParentTypeID = 0;

    public String sAParentID = "";

    public String sAParentName = "";

    public String sAParentNO = "";

    public String sAPairID = "";

    public String sAPairNO = "";

    public String sAOpticalID = "";

    public String sAOpticalName = "";

    public String sAOpticalNO = "";


    public int iZResTypeID = 0;

    public String sZResID = "";

    public String sZResName = "";

    public String sZResNO = "";

    public int iZParentTypeID = 0;

    public String sZParentID = "";

    public String sZParentName = "";

    public String sZParentNO = "";

    public String sZPairID = "";

    public String sZPairNO = "";

    public String sZOpticalID = "";

    public String sZOpticalName = "";

    public String sZOpticalNO = "";

    public RouteSectVo(int iIndex) {
        this.iIndex = iIndex;
    }

    /**
     * Each Set method overwrites a whole group for one end at once, so passing null for any value
     * replaces its empty-string default with null.
     */
    public void SetAResInfo(int iAResTypeID, String sAResID, String sAResName, String sAResNO) {

        this.iAResTypeID = iAResTypeID;
        this.sAResID = sAResID;
        this.sAResName = sAResName;
        this.sAResNO = sAResNO;
    }

    public void SetAParentInfo(int iAParentTypeID, String sAParentID, String sAParentName,
            String sAParentNO) {
        this.iAParentTypeID = iAParentTypeID;
        this.sAParentID = sAParentID;
        this.sAParentName = sAParentName;
        this.sAParentNO = sAParentNO;
    }

    public void SetAPairInfo(String sAPairID, String sAPairNO) {
        this.sAPairID = sAPairID;
        this.sAPairNO = sAPairNO;
    }

    public void SetAOpticalInfo(String sAOpticalID, String sAOpticalName, String sAOpticalNO) {
        this.sAOpticalID = sAOpticalID;
        this.sAOpticalName = sAOpticalName;
        this.sAOpticalNO = sAOpticalNO;
    }

    public void SetZResInfo(int iZResTypeID, String sZResID, String sZResName, String sZResNO) {

        this.iZResTypeID = iZResTypeID;
        this.sZResID = sZResID;
        this.sZResName = sZResName;
        this.sZResNO = sZResNO;
    }

    public void SetZParentInfo(int iZParentTypeID, String sZParentID, String sZParentName,
            String sZParentNO) {
        this.iZParentTypeID = iZParentTypeID;
        this.sZParentID = sZParentID;
        this.sZParentName = sZParentName;
        this.sZParentNO = sZParentNO;
    }

    public void SetZPairInfo(String sZPairID, String sZPairNO) {
        this.sZPairID = sZPairID;
        this.sZPairNO = sZPairNO;
    }

    public void SetZOpticalInfo(String sZOpticalID, String sZOpticalName, String sZOpticalNO) {
        this.sZOpticalID = sZOpticalID;
        this.sZOpticalName = sZOpticalName;
        this.sZOpticalNO = sZOpticalNO;
    }

    /**
     * Builds a RouteSect element whose attribute names match the field names. Ints are turned into
     * text with String.valueOf, so an iIndex of 3 becomes "3". The element is created by doc but
     * not inserted, so the caller must append it where it belongs. Fields never set appear with
     * their defaults, 0 or an empty string, rather than being left out.
     */
    public Element toElement(Document doc) {

        Element result = doc.createElement("RouteSect");

        result.setAttribute("iIndex", String.valueOf(this.iIndex));
        result.setAttribute("iAResTypeID", String.valueOf(this.iAResTypeID));
        result.setAttribute("sAResID", this.sAResID);
        result.setAttribute("sAResName", this.sAResName);
        result.setAttribute("sAResNO", this.sAResNO);
        result.setAttribute("iAParentTypeID", String.valueOf(this.iAParentTypeID));
        result.setAttribute("sAParentID", this.sAParentID);
        result.setAttribute("sAParentName", this.sAParentName);
        result.setAttribute("sAParentNO", this.sAParentNO);
        result.setAttribute("sAParentNO", this.sAParentNO);
        result.setAttribute("sAPairID", this.sAPairID);
        result.setAttribute("sAPairID", this.sAPairID);
        result.setAttribute("sAPairNO", this.sAPairNO);
        result.setAttribute("sAOpticalID", this.sAOpticalID);
        result.setAttribute("sAOpticalName", this.sAOpticalName);
        result.setAttribute("sAOpticalNO", this.sAOpticalNO);
        // The Z end attributes follow in the same order as the A end ones.
        result.setAttribute("iZResTypeID", String.valueOf(this.iZResTypeID));
        result.setAttribute("sZResID", this.sZResID);
        result.setAttribute("sZResName", this.sZResName);
        result.setAttribute("sZResNO", this.sZResNO);
        result.setAttribute("iZParentTypeID", String.valueOf(this.iZParentTypeID));
        result.setAttribute("sZParentID", this.sZParentID);
        result.setAttribute("sZParentName", this.sZParentName);
        result.setAttribute("sZParentNO", this.sZParentNO);
        result.setAttribute("sZPairID", this.sZPairID);
        result.setAttribute("sZPairNO", this.sZPairNO);
        result.setAttribute("sZOpticalID", this.sZOpticalID);
        result.setAttribute("sZOpticalName", this.sZOpticalName);
        result.setAttribute("sZOpticalNO", this.sZOpticalNO);

        // Each call builds a new element, so calling this twice gives two separate elements with
        // the same attributes.
        return result;
    }

}
