/*
 * Describes a relation between a pub object and a resource, with type ids, a type name, a resource
 * name and two state values. It renders an array of such records as a DOM "data" element grouped
 * by resource type. The constructors fill the core fields, while propertyid and objname are set
 * only through their setters. objid can be replaced later with setPubojbID.
 */
package com.talletia.resmaster.base.pub.model;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 
 * <p>
 * Title:RelateModel
 * </p>
 */
public class RelateModel implements Serializable
{
    private String relateid;

    private String objid;

    private String resid;

    private String restypeid;

    private String objtypeid;

    private String restype_name;

    private String res_name;

    private String mnt_state;

    private String opr_state;

    private String propertyid;

    private String objname;

    public RelateModel()
    {
        super();
    }

    /**
     * @param acceptres_id
     * @param pubobj_id
     * @param res_id
     * @param restype_id
     * @param pubtype_id
     * @param restype_name
     * @param res_name
     * @param mnt_state
     * @param opr_state
     */
    public RelateModel( String acceptres_id, String pubobj_id, String res_id,
            String restype_id, String pubtype_id, String restype_name,
            String res_name, String mnt_state, String opr_state )
    {
        super();
        this.relateid = acceptres_id;
        this.objid = pubobj_id;
        this.resid = res_id;
        this.restypeid = restype_id;
        this.objtypeid = pubtype_id;
        this.restype_name = restype_name;
        this.res_name = res_name;
        this.mnt_state = mnt_state;
        this.opr_state = opr_state;
    }

    /**
     * @param acceptres_id
     * @param pubobj_id
     * @param res_id
     * @param restype_id
     * @param pubtype_id
     * @param restype_name
     * @param res_name
     */
    public RelateModel( String acceptres_id, String pubobj_id, String res_id,
            String restype_id, String pubtype_id, String restype_name,
            String res_name )
    {
        super();
        this.relateid = acceptres_id;
        this.objid = pubobj_id;
        this.resid = res_id;
        this.restypeid = restype_id;
        this.objtypeid = pubtype_id;
        this.restype_name = restype_name;
        this.res_name = res_name;
        this.mnt_state = "";
        this.opr_state = "";
    }

    public String getResID()
    {
        return resid;
    }

    public String getRestypeID()
    {
        return restypeid;
    }

    public String getRestypeName()
    {
        return restype_name;
    }

    /**
     * Returns objtypeid, which the constructors fill from the pubtype_id argument.
     */
    public String getPubtypeID()
    {
        return objtypeid;
    }

    /**
     * Returns objid, which is filled from pubobj_id or replaced by setPubojbID.
     */
    public String getPubobjID()
    {
        return objid;
    }

    public void setPubojbID( String PubobjID )
    {
        objid = PubobjID;
    }

    public String getPropertyID()
    {
        return propertyid;
    }

    public void setPropertyID( String PropertyID )
    {
        propertyid = PropertyID;
    }

    public String getobjectName()
    {
        return objname;
    }

    public void setobjectName( String objectName )
    {
        objname = objectName;
    }

    /**
     * Builds a "data" element; consecutive records with the same resource
     * type are grouped under one "restype" element.
     * 
     * @param doc
     * @param record
     * @return
     */
    public Node toDOM( Document doc, RelateModel[] record )
    {
        // Reads only the record array and needs at least one record, because record[0] is read
        // before the loop. Every restypeid must be non-null, since equals is called on it.
        Element data = doc.createElement( "data" );
        Element ele = null;
        Element e2 = null;
        Element restype = doc.createElement( "restype" );
        restype.setAttribute( "id", record[ 0 ].restypeid );
        restype.setAttribute( "name", record[ 0 ].restype_name );
        // type holds the resource type of the current run, and each restype element takes its id
        // and name from the first record of that run.
        String type = record[ 0 ].restypeid;
        for ( int i = 0; i < record.length; i++ )
        {
            // Every record yields one column element carrying all its ids, its resource name and
            // both states; propertyid and objname are not written.
            ele = doc.createElement( "column" );
            ele.setAttribute( "relateid", record[ i ].relateid );
            ele.setAttribute( "objid", record[ i ].objid );
            ele.setAttribute( "resid", record[ i ].resid );
            ele.setAttribute( "restypeid", record[ i ].restypeid );
            ele.setAttribute( "objtypeid", record[ i ].objtypeid );
            ele.setAttribute( "resname", record[ i ].res_name );
            ele.setAttribute( "mntstate", record[ i ].mnt_state );
            ele.setAttribute( "oprstate", record[ i ].opr_state );
            if ( record[ i ].restypeid.equals( type ) )
            {
                restype.appendChild( ele );
                type = record[ i ].restypeid;
            }
            else
            {
                // On a type change the finished group goes into data and a new group starts. Only
                // adjacent records are merged, so types X, X, Y, X produce three restype elements
                // with 2, 1 and 1 columns.
                data.appendChild( restype );
                restype = doc.createElement( "restype" );
                restype.setAttribute( "id", record[ i ].restypeid );
                restype.setAttribute( "name", record[ i ].restype_name );
                restype.appendChild( ele );
                type = record[ i ].restypeid;
            }
        }
        // The group still open when the loop ends is attached here, so the last run is kept.
        data.appendChild( restype );
        return data;
    }

}
