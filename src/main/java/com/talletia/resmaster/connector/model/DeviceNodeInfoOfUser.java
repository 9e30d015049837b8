/*
 * Describes one node by its own object type and number plus those of a parent and a child node,
 * all as Strings. It is Serializable.
 */
package com.talletia.resmaster.connector.model;

import java.io.Serializable;

public class DeviceNodeInfoOfUser implements Serializable
{
    public String objecttype;

    public String objectno;

    public String parentobjecttype;

    public String parentobjectno;

    public String childobjecttype;

    public String childobjectno;

    /**
     * The father* arguments fill the parent* fields.
     */
    public DeviceNodeInfoOfUser(String objecttype, String objectno,
            String fatherobjecttype, String fatherobjectno,
            String childobjecttype, String childobjectno)
    {
        this.objecttype = objecttype;
        this.objectno = objectno;
        this.parentobjecttype = fatherobjecttype;
        this.parentobjectno = fatherobjectno;
        this.childobjecttype = childobjecttype;
        this.childobjectno = childobjectno;
    }

    public DeviceNodeInfoOfUser()
    {

    }
}
