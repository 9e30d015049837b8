package com.talletia.resmaster.pipeline.dataCheckTool.model;

import com.talletia.resmaster.pipeline.helpers.Utility;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

//          "ODF资源查询的VO"

public class ODFQueryVO 
{
    private String eqpID;//string PK
    private String eqpNO;//string PK
    /**
     * The setter takes any string; nothing limits the type to the values noted here.
     */
    private String eqpType;//string  ODF/DDF/DPO
    private String shelfID;//string PK
    private String shelfNO;
    private String moduleID;//string PK
    private String moduleNO;
    /**
     * Terminals and pairs each come as a begin and an end entry with an ID and a number, and
     * terminals add a position; the section and optical entries have one ID and number each, and
     * the optical entry adds an alias and a capacity.
     */
    private String termBeginID;//string PK
    private String termBeginNO;
    private String termBeginPos;
    private String termEndID;//string PK
    private String termEndNO;
    private String termEndPos;
    private String pairBeginID;//string PK
    private String pairBeginNO;
    private String pairEndID;//string PK
    private String pairEndNO;
    private String sectID;//string PK
    private String sectNO;
    private String optID;//string PK
    private String optNO;
    private String optAlias;
    private String optCapacity;
    
    public static void main(String[] args)
    {
        new ODFQueryVO();
    }
    
    /**
     * 取得EqpID
     * @return EqpID
     */
    public String getEqpID()
    {
        return this.eqpID;
    }
    /**
     * 取得EqpNO
     * @return EqpNO
     */
    public String getEqpNO()
    {
        return this.eqpNO;
    }
    /**
     * 设置EqpID
     * @param id EqpID
     */
    public void setEqpID(String id)
    {
        // Keeps the reference as given, including null or an empty string, with no trimming or
        // validation.
        eqpID = id;
    }
    /**
     * 设置EqpNO
     * @param no EqpNO
     */
    public void setEqpNO(String no)
    {
        eqpNO = no;
    }
    /**
     * 设置EqpType
     * @param type EqpType
     */
    public void setEqpType(String type)
    {
        eqpType = type;
    }
    /**
     * 取得EqpType
     * @return eqpType
     */
    public String getEqpType()
    {
        return this.eqpType;
    }
    /**
     * 取得ModuleID
     * @return ModuleID
     */
    public String getModuleID()
    {
        return this.moduleID;
    }
    /**
     * 设置ModuleID
     * @param id ModuleID
     */
    public void setModuleID(String id)
    {
        moduleID = id;
    }
    /**
     * 设置ModuleNO
     * @param no ModuleNO
     */
    public void setModuleNO(String no)
    {
        moduleNO = no;
    }

    /**
     * 取得ModuleNO
     * @return ModuleNO
     */
    public String getModuleNO()
    {
        return this.moduleNO;
    }
    /**
     * 取得OptAlias
     * @return OptAlias
     */
    public String getOptAlias()
    {
        return this.optAlias;
    }
    /**
     * 取得OptCapacity
     * @return OptCapacity
     */
    public String getOptCapacity()
    {
        return this.optCapacity;
    }
    /**
     * 设置OptAlias
     * @param a OptAlias
     */
    public void setOptAlias(String a)
    {
        optAlias = a;
    }
    /**
     * 设置OptCapacity
     * @param c OptCapacity
     */
    public void setOptCapacity(String c)
    {
        optCapacity = c;
    }
    /**
     * 设置OptID
     * @param id OptID
     */
    public void setOptID(String id)
    {
        optID = id;
    }
    /**
     * 取得OptID
     * @return OptID
     */
    public String getOptID()
    {
        return this.optID;
    }
    /**
     * 取得OptNO
     * @return OptNO
     */
    public String getOptNO()
    {
        return this.optNO;
    }
    /**
     * 设置OptNO
     * @param no OptNO
     */
    public void setOptNO(String no)
    {
        optNO = no;
    }
    /**
     * 设置PairBeginID
     * @param id PairBeginID
     */
    public void setPairBeginID(String id)
    {
        // Begin and end pair IDs are set independently; nothing checks that they form an ordered
        // range.
        pairBeginID = id;
    }
    /**
     * 取得PairBeginID
     * @return PairBeginID
     */
    public String getPairBeginID()
    {
        return this.pairBeginID;
    }
    /**
     * 取得PairBeginNO
     * @return PairBeginNO
     */
    public String getPairBeginNO()
    {
        return this.pairBeginNO;
    }
    /**
     * 设置PairBeginNO
     * @param no PairBeginNO
     */
    public void setPairBeginNO(String no)
    {
        pairBeginNO = no;
    }
    /**
     * 设置PairEndID
     * @param id PairEndID
     */
    public void setPairEndID(String id)
    {
        pairEndID = id;
    }
    /**
     * 取得PairEndID
     * @return PairEndID
     */
    public String getPairEndID()
    {
        return this.pairEndID;
    }
    /**
     * 取得PairEndNO
     * @return PairEndNO
     */
    public String getPairEndNO()
    {
        return this.pairEndNO;
    }
    /**
     * 设置PairEndNO
     * @param no PairEndNO
     */
    public void setPairEndNO(String no)
    {
        pairEndNO = no;
    }
    /**
     * 设置SectID
     * @param id SectID
     */
    public void setSectID(String id)
    {
        sectID = id;
    }
    /**
     * 取得SectID
     * @return SectID
     */
    public String getSectID()
    {
        return this.sectID;
    }
    /**
     * 取得SectNO
     * @return SectNO
     */
    public String getSectNO()
    {
        return this.sectNO;
    }
    /**
     * 设置SectNO
     * @param no SectNO
     */
    public void setSectNO(String no)
    {
        sectNO = no;
    }
    /**
     * 设置ShelfID
     * @param id ShelfID
     */
    public void setShelfID(String id)
    {
        shelfID = id;
    }
    /**
     * 取得ShelfID
     * @return ShelfID
     */
    public String getShelfID()
    {
        return this.shelfID;
    }
    /**
     * 取得ShelfNO
     * @return ShelfNO
     */
    public String getShelfNO()
    {
        return this.shelfNO;
    }
    /**
     * 设置ShelfNO
     * @param no ShelfNO
     */
    public void setShelfNO(String no)
    {
        shelfNO = no;
    }
    /**
     * 设置TermBeginID
     * @param id TermBeginID
     */
    public void setTermBeginID(String id)
    {
        // Begin and end terminal values are likewise independent of each other.
        termBeginID = id;
    }
    /**
     * 取得TermBeginID
     * @return TermBeginID
     */
    public String getTermBeginID()
    {
        return this.termBeginID;
    }
    /**
     * 取得TermBeginNO
     * @return TermBeginNO
     */
    public String getTermBeginNO()
    {
        return this.termBeginNO;
    }
    /**
     * 设置TermBeginNO
     * @param no TermBeginNO
     */
    public void setTermBeginNO(String no)
    {
        termBeginNO = no;
    }
    /**
     * 设置TermBeginPos
     * @param pos TermBeginPos
     */
    public void setTermBeginPos(String pos)
    {
        termBeginPos = pos;
    }
    /**
     * 取得TermBeginPos
     * @return TermBeginPos
     */
    public String getTermBeginPos()
    {
        return this.termBeginPos;
    }
    /**
     * 取得TermEndID
     * @return TermEndID
     */
    public String getTermEndID()
    {
        return this.termEndID;
    }
    /**
     * 设置TermEndID
     * @param id TermEndID
     */
    public void setTermEndID(String id)
    {
        termEndID = id;
    }
    /**
     * 设置TermEndNO
     * @param no TermEndNO
     */
    public void setTermEndNO(String no)
    {
        termEndNO = no;
    }
    /**
     * 取得TermEndNO
     * @return TermEndNO
     */
    public String getTermEndNO()
    {
        return this.termEndNO;
    }
    /**
     * 取得TermEndPos
     * @return TermEndPos
     */
    public String getTermEndPos()
    {
        return this.termEndPos;
    }
    /**
     * 设置TermEndPos
     * @param pos TermEndPos
     */
    public void setTermEndPos(String pos)
    {
        termEndPos = pos;
    }
    
    public static Element toDOM(Document doc,ODFQueryVO[] vos) throws Exception
    {
        // Element names here are capitalized as Data, Column and Param, unlike the lowercase data
        // and column written by the other models, so code reading this XML must match that case.
        Element dataNode = doc.createElement("Data");
        Element column = null;
        // vos must be non-null, since its length is read at once. There is no empty-input branch,
        // so a zero-length array yields a Data element with no children.
        int length = vos.length;
//        Param
        Element param = null;
        param = null;
        param = null;

        for(int i = 0;i < length; i++)
        {
            // Logs each row before converting it, giving one debug line per element; a null
            // element still passes this line but throws NullPointerException at the first getter
            // call below.
            Utility.debug("vo " + i + " is :" + vos[i]);
            column = null;
            // Each row becomes one Column whose children are Param elements; each Param has a name
            // attribute holding the field name and a value attribute holding that getter's result.
            column = doc.createElement("Column");
//            eqpID
            param = doc.createElement("Param");
            param.setAttribute("name","eqpID");
            // No null is replaced by an empty string here; the getter's result goes straight to
            // setAttribute.
            param.setAttribute("value",vos[i].getEqpID());
            column.appendChild(param);
            param = null;
//          eqpNO
            param = doc.createElement("Param");
            param.setAttribute("name","eqpNO");
            param.setAttribute("value",vos[i].getEqpNO());
            column.appendChild(param);
            param = null;
//          eqpType
            param = doc.createElement("Param");
            param.setAttribute("name","eqpType");
            param.setAttribute("value",vos[i].getEqpType());
            column.appendChild(param);
            param = null;
//          shelfID
            param = doc.createElement("Param");
            param.setAttribute("name","shelfID");
            param.setAttribute("value",vos[i].getShelfID());
            column.appendChild(param);
            param = null;
    //      shelfNO
            param = doc.createElement("Param");
            param.setAttribute("name","shelfNO");
            param.setAttribute("value",vos[i].getShelfNO());
            column.appendChild(param);
            param = null;             
//          moduleID
            param = doc.createElement("Param");
            param.setAttribute("name","moduleID");
            param.setAttribute("value",vos[i].getModuleID());
            column.appendChild(param);
            param = null;
//          moduleNO
            param = doc.createElement("Param");
            param.setAttribute("name","moduleNO");
            param.setAttribute("value",vos[i].getModuleNO());
            column.appendChild(param);
            param = null;
//          termBeginID
            param = doc.createElement("Param");
            // The begin-terminal group writes ID, number and position in that order, and the
            // end-terminal group below follows the same order.
            param.setAttribute("name","termBeginID");
            param.setAttribute("value",vos[i].getTermBeginID());
            column.appendChild(param);
            param = null;
//          termBeginNO
            param = doc.createElement("Param");
            param.setAttribute("name","termBeginNO");
            param.setAttribute("value",vos[i].getTermBeginNO());
            column.appendChild(param);
            param = null;
//          termBeginPos
            param = doc.createElement("Param");
            param.setAttribute("name","termBeginPos");
            param.setAttribute("value",vos[i].getTermBeginPos());
            column.appendChild(param);
            param = null;
//          termEndID
            param = doc.createElement("Param");
            param.setAttribute("name","termEndID");
            param.setAttribute("value",vos[i].getTermEndID());
            column.appendChild(param);
            param = null;
//          termEndNO
            param = doc.createElement("Param");
            param.setAttribute("name","termEndNO");
            param.setAttribute("value",vos[i].getTermEndNO());
            column.appendChild(param);
            param = null;
//          termEndPos
            param = doc.createElement("Param");
            param.setAttribute("name","termEndPos");
            param.setAttribute("value",vos[i].getTermEndPos());
            column.appendChild(param);
            param = null;
//          pairBeginID
            param = doc.createElement("Param");
            // The pair groups carry only an ID and a number, with no position.
            param.setAttribute("name","pairBeginID");
            param.setAttribute("value",vos[i].getPairBeginID());
            column.appendChild(param);
            param = null;
//          pairBeginNO
            param = doc.createElement("Param");
            param.setAttribute("name","pairBeginNO");
            param.setAttribute("value",vos[i].getPairBeginNO());
            column.appendChild(param);
            param = null;
//          pairEndID
            param = doc.createElement("Param");
            param.setAttribute("name","pairEndID");
            param.setAttribute("value",vos[i].getPairEndID());
            column.appendChild(param);
            param = null;
//          pairEndNO
            param = doc.createElement("Param");
            param.setAttribute("name","pairEndNO");
            param.setAttribute("value",vos[i].getPairEndNO());
            column.appendChild(param);
            param = null;
//          sectID
            param = doc.createElement("Param");
            param.setAttribute("name","sectID");
            param.setAttribute("value",vos[i].getSectID());
            column.appendChild(param);
            param = null;
//          sectNO
            param = doc.createElement("Param");
            param.setAttribute("name","sectNO");
            param.setAttribute("value", vos[i].getSectNO());
            column.appendChild(param);
            param = null;
//          optID
            param = doc.createElement("Param");
            param.setAttribute("name","optID");
            param.setAttribute("value", vos[i].getOptID());
            column.appendChild(param);
            param = null;
 //         optNO
            param = doc.createElement("Param");
            param.setAttribute("name","optNO");
            param.setAttribute("value",vos[i].getOptNO());
            column.appendChild(param);
            param = null;
 //         optAlias
            param = doc.createElement("Param");
            param.setAttribute("name","optAlias");
            param.setAttribute("value", vos[i].getOptAlias());
            column.appendChild(param);
            param = null;
 //         optCapacity
            param = doc.createElement("Param");
            // optCapacity is the last Param; a new field needs its own block here and a matching
            // entry in toString to keep both outputs complete.
            param.setAttribute("name","optCapacity");
            param.setAttribute("value", vos[i].getOptCapacity());
            column.appendChild(param);
            param = null;

           // Columns follow the array order, so the i-th Column matches vos[i].
           dataNode.appendChild(column);
        }    
        // The Data element is created by doc but not attached to it; the caller must append it
        // where it belongs.
        return dataNode;
    }
    
    public String toString()
    {
       // Builds a bracketed, comma-separated name=value list of all 23 fields in declaration
       // order, for example [eqpID=E1,eqpNO=null,...] when only eqpID was set to E1.
       StringBuffer sbuf = new StringBuffer();
       sbuf.append("[eqpID=");
       sbuf.append(eqpID);
       sbuf.append(",eqpNO=");
       sbuf.append(eqpNO);
       sbuf.append(",eqpType=");
       sbuf.append(eqpType);
       sbuf.append(",shelfID=");
       sbuf.append(shelfID);
       sbuf.append(",shelfNO=");
       sbuf.append(shelfNO);
       sbuf.append(",moduleID=");
       sbuf.append(moduleID);
       sbuf.append(",moduleNO=");
       sbuf.append(moduleNO);
       sbuf.append(",termBeginID=");
       sbuf.append(termBeginID);
       sbuf.append(",termBeginNO=");
       sbuf.append(termBeginNO);
       sbuf.append(",termBeginPos=");
       sbuf.append(termBeginPos);
       sbuf.append(",termEndID=");
       sbuf.append(termEndID);
       sbuf.append(",termEndNO=");
       sbuf.append(termEndNO);
       sbuf.append(",termEndPos=");
       sbuf.append(termEndPos);
       sbuf.append(",pairBeginID=");
       sbuf.append(pairBeginID);
       sbuf.append(",pairBeginNO=");
       sbuf.append(pairBeginNO);
       sbuf.append(",pairEndID=");
       sbuf.append(pairEndID);
       sbuf.append(",pairEndNO=");
       sbuf.append(pairEndNO);
       sbuf.append(",sectID=");
       sbuf.append(sectID);
       sbuf.append(",sectNO=");
       sbuf.append(sectNO);
       sbuf.append(",optID=");
       sbuf.append(optID);
       sbuf.append(",optNO=");
       sbuf.append(optNO);
       sbuf.append(",optAlias=");
       sbuf.append(optAlias);
       sbuf.append(",optCapacity=");
       sbuf.append(optCapacity);
       sbuf.append("]");
       return sbuf.toString();       
    }
}
