package com.talletia.resmaster.base.pub.model;

/**
 * 
 * <p>
 * Title:QryFieldDescModel
 * </p>
 */
public class QryFieldDescModel
{
    public String Id;

    public String Name;

    public String Description;

    public String Type;

    public String Display;

    public String FieldSize;

    public QryFieldDescModel()
    {
        super();
    }

    /**
     * @param id
     * @param name
     * @param desc
     * @param type
     * @param display
     * @param fieldsize
     */
    public QryFieldDescModel( String id, String name, String desc, String type,
            String display, String fieldsize )
    {
        super();
        this.Id = id;
        this.Name = name;
        this.Description = desc;
        this.Type = type;
        this.Display = display;
        this.FieldSize = fieldsize;
    }
}
