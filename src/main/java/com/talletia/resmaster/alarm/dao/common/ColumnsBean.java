/*
 * Holds one column's metadata and, for writes, the value to store: name, display caption, width,
 * display flag, SQL type code, a new name and the value. The full constructor keeps the field
 * defaults ("" for strings, -1 for width, display and type, null for value) whenever it is passed
 * null or -1. The shorter constructors delegate to it. Setters are package-private, so outside
 * this package a bean is read-only once built. updateForOracle and updateWithValues read the name
 * for the SET clause, the type to choose a binding and the value to bind.
 */
package com.talletia.resmaster.alarm.dao.common;

/**
 * <p>Title: ResMaster</p>
 *
 * <p>Description: 操作数据库后所记录的一组列对象，类中包含了名称，标题，数据类型，宽度 </p>
 *
 */
public class ColumnsBean {
    //列名称
    private String name = "";
//显示名称
    private String caption = "";
//缺省Bean宽度
    private int width = -1;
//是否显示
    private int display = -1;
//列的数据类型
    private int type = -1;
//新的列名称
    private String newName = "";
//列的value值，用于存储更细，插入是的列对应的值
    private Object value = null;
    
    
    /**
     * 自动宽度
     */
	private int atuoWidth = 0;
	
	public ColumnsBean(String name, int type, Object value)
    {
        // This is the form used for update columns: caption and newName stay "", and width and
        // display stay -1.
        this(name, null, null, -1, -1, type, value);
    }



    public ColumnsBean(String name, String newName, String caption,
        int width, int display, int type)
    {
        this(name, newName, caption, width, display, type, null);
    }

//缺省的列信息类，传入列名，列的显示名，列的数据类型，列的宽度，传入参数为null时按缺省值来设定
    public ColumnsBean(String name, String newName, String caption,
                       int width, int display, int type, Object value) {

        // Passing -1 for width, display or type leaves the field at its default, which is already
        // -1, so the outcome is the same.
        if (name != null) {
            setName(name);
        }
        if (caption != null) {
            setCaption(caption);
        }
        if (width != -1) {
            setWidth(width);
        }
        if (display != -1) {
            setDisplay(display);
        }
        if (type != -1) {
            setType(type);
        }
        if (newName != null) {
            setNewName(newName);
        }
        if (value != null) {
            setValue(value);
        }
    }

//专门提供给bean初始化的方法
    void setName(String name) {
        this.name = name;
    }

    void setCaption(String caption) {
        this.caption = caption;
    }

    /**
	 * @param atuoWidth The atuoWidth to set.
	 */
	void setAtuoWidth(int atuoWidth) {
		// No constructor sets this, so it stays 0 until this setter is called.
		this.atuoWidth = atuoWidth;
	}


	void setWidth(int width) {
        this.width = width;
    }

    void setDisplay(int display) {
        this.display = display;
    }

    void setType(int type) {
        this.type = type;
    }


    void setNewName(String newName) {
        this.newName = newName;
    }

    void setValue(Object value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }


    public String getCaption() {
        return caption;
    }
    
    /**
	 * @return Returns the atuoWidth.
	 */
	public int getAtuoWidth() {
		return atuoWidth;
	}


    public int getWidth() {
        return width;
    }


    public int getDisplay() {
        return display;
    }


    public int getType() {
        return type;
    }


    public String getNewName() {
        return newName;
    }


    public Object getValue() {
        return value;
    }


}
