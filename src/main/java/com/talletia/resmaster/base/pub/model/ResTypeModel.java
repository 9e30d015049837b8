/*
 * Describes a resource type with an id, name, database name, geo type, speciality and resource
 * flag. It renders an array of them as a DOM "data" element with one restype child per entry.
 */
package com.talletia.resmaster.base.pub.model;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 
 * <p>
 * Title:ResTypeModel
 * </p>
 */
public class ResTypeModel implements Serializable
{
    public String id;

    public String name;

    public String dbname;

    public String geo_type;

    public String speciality;

    public String isresource;

    public ResTypeModel()
    {
        super();
    }

    public ResTypeModel( String id, String name, String dbName, String geoType, String speciality,
            String isresource )
    {
        super();
        this.id = id;
        this.name = name;
        // dbName, geoType and speciality are changed from null to the empty string, while id, name
        // and isresource are kept as given, null included.
        this.dbname = (dbName ==null ? "" : dbName);
        this.geo_type = (geoType ==null ? "" : geoType);
        this.speciality = (speciality ==null ? "" : speciality);
        this.isresource = isresource;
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
    public Node toDOM( Document doc, ResTypeModel[] record )
    {
        // Reads only the record array and copies each entry's six fields as attributes in array
        // order; an empty array gives an empty data element.
        Element data = doc.createElement( "data" );
        Element ele = null;
        for ( int i = 0; i < record.length; i++ )
        {
            ele = doc.createElement( "restype" );
            ele.setAttribute( "id", record[ i ].id );
            ele.setAttribute( "name", record[ i ].name );
            ele.setAttribute( "dbname", record[ i ].dbname );
            ele.setAttribute( "geo_type", record[ i ].geo_type );
            ele.setAttribute( "speciality", record[ i ].speciality );
            ele.setAttribute( "isresource", record[ i ].isresource );
            data.appendChild( ele );
        }
        return data;

    }
}
