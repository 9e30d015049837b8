package com.talletia.resmaster.base.pub.model;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 
 * <p>
 * Title:UnitModel
 * </p>
 */
public class UnitModel implements Serializable
{
    public String id;

    public String name;

    public String unitkind;

    public String linkman;

    public String linktele;

    public String del_time;

    public String del_state;
    
    public String [] other_attrname = null;
    
    public String [] other_attrvalue = null;

    public UnitModel()
    {
        super();
    }

    public UnitModel( String id, String name, String type, String linkman,
            String linktele, String del_time, String del_state )
    {
        super();
        this.id = id;
        this.name = name;
        this.unitkind = type;
        this.linkman = linkman;
        this.linktele = linktele;
        this.del_time = del_time;
        this.del_state = del_state;
    }

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getUnitKind()
    {
        return unitkind;
    }

    public String getLinkman()
    {
        return linkman;
    }

    public String getLinktele()
    {
        return linktele;
    }

    public String getDelTime()
    {
        return del_time;
    }

    public String getDelState()
    {
        return del_state;
    }

    /**
     * @param   names,values,len
     */
    public void setUnitAttr(String[] names, String[] values,int len)
    {
        for(int i = 0; i < len; i++)
        {
        }
    }
    
    /**
     * Valid when id and name are set and id is at most 8 characters long.
     * 
     * @return
     */
    public boolean isValidData( )
    {
        // A nine-character id such as "123456789" fails the length limit, as does a null id or
        // name; the other fields are not checked.
        if ( this.id == null ||this.name == null ||this.id.length( )>8)
        {
            return false;
        }
        return true;
    }

    public boolean equals(Object obj) {
       if (obj instanceof UnitModel) {
           UnitModel rhs = (UnitModel) obj;
           // Equality depends only on id, which matches hashCode.
           return rhs.getId().equals(id); 
       
       } else {
           // For any object that is not a UnitModel this falls back to Object.equals, which
           // compares identity and so returns false here.
           return super.equals(obj);
       }
    }

    public int hashCode()
    {
        // A null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }

    public String toString()
    {
        return name;
    }

    /**
     * @param doc
     * @param record
     * @return
     */
    public Node toDOM( Document doc, UnitModel[] record )
    {
        // Reads only the record array and gives each unit one column with id, name and unitkind;
        // the other fields are not written.
        Element data = doc.createElement( "data" );
        Element ele = null;
    
        for ( int i = 0; i < record.length; i++ )
        {
        
            ele = doc.createElement( "column" );
            ele.setAttribute( "id", record[ i ].getId() );
            ele.setAttribute( "name", record[ i ].getName() );
            ele.setAttribute( "unitkind", record[ i ].getUnitKind() );
            data.appendChild(ele);
        }
        return data;
    }
}
