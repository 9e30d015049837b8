/*
 * Holds one relation between an A-side and a Z-side resource, with the Z-side type name and
 * resource name, and renders an array of such records as a DOM "data" element. Fields are set only
 * by the six-argument constructor; the no-argument one leaves them null. The getters expose the A
 * side as the pub object and pub type, and the Z side as the resource and resource type.
 */
package com.talletia.resmaster.base.pub.model;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 
 * <p>
 * Title:PubResRelateModel
 * </p>
 */
public class PubResRelateModel implements Serializable
{
    private String        a_res_id;

    private String        a_res_type_id;

    private String        z_res_id;

    private String        z_res_type_id;

    private String        restype_name;

    private String        res_name;

    public PubResRelateModel()
    {
        super();
    }

    /**
     * @param a_res_id
     * @param a_res_type_id
     * @param z_res_id
     * @param z_res_type_id
     * @param restype_name
     * @param res_name
     */
    public PubResRelateModel( String a_res_id, String a_res_type_id,
            String z_res_id, String z_res_type_id, String restype_name,
            String res_name )
    {
        super();
        this.a_res_id = a_res_id;
        this.a_res_type_id = a_res_type_id;
        this.z_res_id = z_res_id;
        this.z_res_type_id = z_res_type_id;
        this.restype_name = restype_name;
        this.res_name = res_name;
    }

    /**
     * Returns the A-side resource id; getResID gives the Z side.
     */
    public String getPubobjID()
    {
        return a_res_id;
    }

    public String getPubtypeID()
    {
        return a_res_type_id;
    }

    public String getResID()
    {
        return z_res_id;
    }

    public String getRestypeID()
    {
        return z_res_type_id;
    }

    public String getRestypeName()
    {
        return restype_name;
    }

    public String getResName()
    {
        return res_name;
    }

    /**
     * Builds a "data" element; consecutive records with the same resource
     * type are grouped under one "restype" element.
     * 
     * @param doc
     * @param record
     * @return
     */
    public Node toDOM( Document doc, PubResRelateModel[] record )
    {
        // Reads only the record array, not this instance's fields, so it can be called on any
        // instance. Every record's z_res_type_id must be non-null, since equals is called on it.
        Element data = doc.createElement( "data" );
        Element ele = null;
        Element e2 = null;
        // An empty array yields an empty data element, and this check also keeps record[0] below
        // in range.
        if ( record.length == 0 )
            return data;
        Element br = doc.createElement( "restype" );
        br.setAttribute( "id", record[ 0 ].z_res_type_id );
        br.setAttribute( "name", record[ 0 ].restype_name );
        // type tracks the current run, and each restype element takes its name from the first
        // record of its run. Types A, A, B, A give three restype elements holding 2, 1 and 1
        // columns.
        String type = record[ 0 ].z_res_type_id;
        for ( int i = 0; i < record.length; i++ )
        {
            ele = doc.createElement( "column" );
            ele.setAttribute( "objid", record[ i ].a_res_id );
            ele.setAttribute( "objtypeid", record[ i ].a_res_type_id );
            ele.setAttribute( "resid", record[ i ].z_res_id );
            ele.setAttribute( "restypeid", record[ i ].z_res_type_id );
            ele.setAttribute( "resname", record[ i ].res_name );
            if ( record[ i ].z_res_type_id.equals( type ) )
            {
                br.appendChild( ele );
                type = record[ i ].z_res_type_id;
            }
            else
            {
                // A type change closes the current group by attaching it to data, then starts a
                // new group with the current record.
                data.appendChild( br );
                br = doc.createElement( "restype" );
                br.setAttribute( "id", record[ i ].z_res_type_id );
                br.setAttribute( "name", record[ i ].restype_name );
                br.appendChild( ele );
                type = record[ i ].z_res_type_id;
            }
        }
        // The last group is never closed inside the loop, so it is attached here.
        data.appendChild( br );
        return data;
    }
}
