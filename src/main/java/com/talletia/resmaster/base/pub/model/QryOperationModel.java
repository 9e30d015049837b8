/*
 * Carries the fields of one operation record: its id, number, type and description, the resource
 * it applies to, an operation item, and a customer name. All of them are private and set only by
 * the eleven-argument constructor.
 */
package com.talletia.resmaster.base.pub.model;

import java.io.Serializable;

/**
 * 
 * <p>
 * Title:QryOperationModel
 * </p>
 */
public class QryOperationModel implements Serializable
{
    private String oprid;

    private String oprno;

    private String oprtype;

    private String oprdesc;

    private String restypeid;

    private String restype;

    private String resid;

    private String resname;

    private String itemid;

    private String itemno;

    private String custname;

    public QryOperationModel()
    {
        super();
    }

    /**
     * Stores the arguments in order, so Operation_Item_Source_No goes to itemno and Custom_Name
     * goes to custname. The no-argument constructor leaves every field null.
     */
    public QryOperationModel( String Id, String No, String Type, String Desc,
            String Resource_Type_ID, String Resource_Type, String Resource_ID,
            String Resource_Name, String Operation_Item_ID,
            String Operation_Item_Source_No, String Custom_Name )
    {
        this.oprid = Id;
        this.oprno = No;
        this.oprtype = Type;
        this.oprdesc = Desc;
        this.restypeid = Resource_Type_ID;
        this.restype = Resource_Type;
        this.resid = Resource_ID;
        this.resname = Resource_Name;
        this.itemid = Operation_Item_ID;
        this.itemno = Operation_Item_Source_No;
        this.custname = Custom_Name;
    }

}
