/*
 * Describes one parameter of an interface: InterfaceID links it to the InterfaceModel with the
 * same id, and further int fields give its type, data type, position, property id and parameter
 * id. The constructor sets eight of the nine fields. ParamValue is left null and is the only field
 * with a setter, so a value is attached after construction and read back with getParamValue.
 * PrintModel writes every field to Debug.
 */
package com.talletia.resmaster.connector.model;

import com.talletia.resmaster.util.tracer.Debug;

public class ParamConfModel {
	public int InterfaceID;
	public String ParaDesc;
	public String ParaCode;
	public int ParaType;
	public int DataType;
	public int ParaPos;
	public int PropertyID;
	public int ParaID;
	/**
	 * Typed Object, so it can hold any value; callers must cast it on reading. It is null until
	 * setParamValue is called.
	 */
	public Object ParamValue;
	
	public ParamConfModel(){
		
	}
	/**
	 * Eight positional arguments map in order onto InterfaceID, ParaDesc, ParaCode, ParaType,
	 * DataType, ParaPos, PropertyID and ParaID; ParamValue is not among them.
	 */
	public ParamConfModel(int ifaceID,String paraDesc,String paraCode,int paraType,int datatype
					  ,int paraPos,int propertyID,int paraID){
		this.InterfaceID=ifaceID;
		this.ParaDesc=paraDesc;
		this.ParaCode=paraCode;
		this.ParaType=paraType;
		this.DataType=datatype;
		this.ParaPos=paraPos;
		this.PropertyID=propertyID;
		this.ParaID=paraID;
	}
	
    public int getInterfaceID() {
        return InterfaceID;
    }
    public String getParaDesc() {
        return ParaDesc;
    }
    public String getParaCode() {
        return ParaCode;
    }
    public int getParaType() {
        return ParaType;
    }
    public int getDataType() {
        return DataType;
    }
    public int getParaPos() {
        return ParaPos;
    }
    public int getPropertyID() {
        return PropertyID;
    }
    public int getParaID() {
        return ParaID;
    }
    public Object getParamValue() {
        return ParamValue;
    }
    public void setParamValue(Object paramValue) {
        ParamValue = paramValue;
    }
    public void PrintModel()
    {
        Debug.println("------------ParamConfModel-----------");
        Debug.println("InterfaceID :  " + String.valueOf(this.InterfaceID));
        Debug.println("ParaDesc :     " + String.valueOf(this.ParaDesc));
        Debug.println("ParaCode :     " + String.valueOf(this.ParaCode));
        Debug.println("ParaType :     " + String.valueOf(this.ParaType));
        Debug.println("DataType :     " + String.valueOf(this.DataType));
        Debug.println("ParaPos :      " + String.valueOf(this.ParaPos));
        Debug.println("PropertyID :   " + String.valueOf(this.PropertyID));
        Debug.println("ParaID :       " + String.valueOf(this.ParaID));
        // String.valueOf prints "null" while no value has been set.
        Debug.println("ParamValue :   " + String.valueOf(this.ParamValue));
        Debug.println("-------------------------------------");
    }
    public static void main(String[] args) {
        // Fills the eight fields with 2, "3", "4", 5, 6, 7, 8 and 9 in that order, so PrintModel
        // shows InterfaceID 2 through ParaID 9 and ParamValue null.
        ParamConfModel param= new ParamConfModel(2,"3","4",5,6,7,8,9);
        param.PrintModel();
    }

}
