/*
 * Holds one object on a route. The resource type id and object id are set at construction from the
 * DAO row, and the type name and object number stay null until FindRouteBuiz sets them through the
 * setters.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.findroute.model;

import java.io.Serializable;

public class RouteEqpModel implements Serializable{

    private  int    resTypeId;
    private  String resType;
    private  String  objectId;
    private  String  objectNo;


    public RouteEqpModel(int resType_Id,String objectID) {
        resTypeId = resType_Id;
        objectId=objectID;
    }

    public void setObjectNo(String no){
        objectNo=no;
    }
    public void setResType(String rt){
        resType=rt;
    }
    public  int    getResTypeId(){
        return resTypeId;
    }
    public  String getResType(){
        return resType;
    }
    public  String getObjectId(){
        return objectId;
    }
    public  String getObjectNo(){
        return objectNo;
    }

}
