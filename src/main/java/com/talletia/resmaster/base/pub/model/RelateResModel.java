/*
 * Holds a related resource's id, name, number and index, and renders an array of them as a DOM
 * "data" element with one column per record.
 */
package com.talletia.resmaster.base.pub.model;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 
 * <p>
 * Title:RelateResModel
 * </p>
 */
public class RelateResModel implements Serializable
{
    public String resid;

    public String resname;

    public String resno;

    public String index;

    public RelateResModel()
    {
        super();
    }

    /**
     * @param id
     * @param name
     * @param resNo
     * @param index
     */
    public RelateResModel( String id, String name, String resNo, String index)
    {
        super();
        this.resid = id;
        this.resname = name;
        // Only resno is normalised: a null number becomes the empty string, while id, name and
        // index are stored as given.
        this.resno = (resNo ==null ? "" : resNo);
        this.index = index;
    }

    public String getId()
    {
        return resid;
    }

    /**
     * Returns only the resource name, so a null name gives null.
     */
    public String toString()
    {
        return resname;
    }

    /**
     * @param doc
     * @param record
     * @return
     */
    public Node toDOM( Document doc, RelateResModel[] record )
    {
        Element data = doc.createElement( "data" );
        Element ele = null;
        // Columns follow array order, and an empty array gives a data element with no children.
        // The method reads only the array, not this instance.
        for ( int i = 0; i < record.length; i++ )
        {
            ele = doc.createElement( "column" );
            ele.setAttribute( "index", record[ i ].index );
            ele.setAttribute( "resid", record[ i ].resid );
            ele.setAttribute( "resname", record[ i ].resname );
            ele.setAttribute( "resno", record[ i ].resno );
            data.appendChild( ele );
        }
        return data;
    }

}
