package com.talletia.resmaster.base.pub.model;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 
 * <p>
 * Title:QryResultModel
 * </p>
 */
public class QryResultModel implements Serializable
{
    private String     errflag;

    private String     errDesc;

    private String     hasmore;

    private String     start;

    private String     total;

    private Collection fielddesc  = null;

    private Collection fieldvalue = null;

    public QryResultModel()
    {
        super();
    }

    public QryResultModel( String Pflag, String PerrDesc, String PHasmore, String PStart, String Ptotal )
    {
        errflag = Pflag;
        errDesc = PerrDesc;
        hasmore = PHasmore;
        start = PStart;
        total = Ptotal;
    }

    public void setFieldDesc( Collection col )
    {
        fielddesc = col;
    }

    public void setFieldValue( Collection col )
    {
        fieldvalue = col;
    }

    /**
     * Builds the "Output" element; the data part is only added when the
     * error flag is "1".
     * 
     * @param doc
     * @param bm
     * @return
     */
    public Node toDOM( Document doc, QryResultModel bm )
    {
        // Reads only bm, not this instance, and bm.errflag must be non-null because equals is
        // called on it.
        Element ele = null;
        Element ele1 = null;
        ele1 = doc.createElement( "Output" );
        ele = doc.createElement( "ErrFlag" );
        ele.setAttribute( "Value", bm.errflag );
        if ( bm.errflag.equals( "1" ) )
        {
            ele.setAttribute( "Description", bm.errDesc );
            ele1.appendChild( ele );
        }
        else
        {
            // Any flag other than "1" returns the Output element with just ErrFlag and no Data.
            ele.setAttribute( "Description", bm.errDesc );
            ele1.appendChild( ele );
            return ele1;
        }
        //---data
        Element data = doc.createElement( "Data" );
        // HasMore, StartIndex and TotalSize are copied unchanged from the strings given to the
        // constructor.
        data.setAttribute( "HasMore", bm.hasmore );
        data.setAttribute( "StartIndex", bm.start );
        data.setAttribute( "TotalSize", bm.total );
        //---FieldDescriptions
        Element fd = doc.createElement( "FieldDescriptions" );
        QryFieldDescModel abm = null;
        Iterator iter = bm.fielddesc.iterator();
        while ( iter.hasNext() )
        {
            // Each element of fielddesc must be a QryFieldDescModel, and its six public fields
            // become the attributes of one FieldDescription.
            abm = ( QryFieldDescModel ) iter.next();
            ele = doc.createElement( "FieldDescription" );
            ele.setAttribute( "Id", abm.Id );
            ele.setAttribute( "Name", abm.Name );
            ele.setAttribute( "Description", abm.Description );
            ele.setAttribute( "Type", abm.Type );
            ele.setAttribute( "Display", abm.Display );
            ele.setAttribute( "FieldSize", abm.FieldSize );
            fd.appendChild( ele );
        }
        data.appendChild( fd );
        //---value
        int count = bm.fieldvalue.size();
        Collection bd = null;
        iter = bm.fieldvalue.iterator();
        while ( iter.hasNext() )
        {
            if ( count-- <= 0 )
                break;
            ele = doc.createElement( "row" );
            // Each element of fieldvalue must be a Collection of Strings, because toArray into a
            // String array fails for any other element type. A row of three strings gives one row
            // element with three Field children, in the collection's iteration order.
            bd = ( Collection ) iter.next();
            String object[] = ( String[] ) bd.toArray( new String[ 0 ] );
            int len = object.length;
            for ( int k = 0; k < object.length; k++ )
            {
                Element field = doc.createElement( "Field" );
                field.setAttribute( "Value", object[ k ] );
                ele.appendChild( field );
            }
            data.appendChild( ele );
        }
        ele1.appendChild( data );
        return ele1;
    }

}
