/*
 * Holds a speciality's id and name, plus super_id and super_name when the four-argument
 * constructor is used. It renders an array of specialities as a DOM "data" element.
 */
package com.talletia.resmaster.base.pub.model;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 
 * <p>
 * Title:SpecialityModel
 * </p>
 */
public class SpecialityModel implements Serializable
{
    private String id;

    private String name;

    private String super_id;

    private String super_name;

    public SpecialityModel()
    {
        super();
    }

    /**
     * @param id
     * @param name
     */
    public SpecialityModel( String id, String name )
    {
        // The two-argument form leaves super_id and super_name null.
        super();
        this.id = id;
        this.name = name;
    }

    public SpecialityModel( String id, String name, String super_id,
            String super_name )
    {
        super();
        this.id = id;
        this.name = name;
        this.super_id = super_id;
        this.super_name = super_name;
    }

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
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
    public Node toDOM( Document doc, SpecialityModel[] record )
    {
        // Reads only the record array and turns each entry into one column with id and name, in
        // array order; super_id and super_name are not written.
        Element data = doc.createElement( "data" );
        Element ele = null;
        for ( int i = 0; i < record.length; i++ )
        {
            ele = doc.createElement( "column" );
            ele.setAttribute( "id", record[ i ].id );
            ele.setAttribute( "name", record[ i ].name );
            data.appendChild( ele );
        }
        return data;

    }
}
