/*
 * Holds one row of IP allocation history as ten public String fields, filled once through the
 * constructor and then read directly by callers; nothing here checks or converts any value.
 */
package com.talletia.resmaster.logic.ipmanage.model;

public class IPAllotHisQueryModel {
    //ACTION_SCP -- 操作名称
    //IP_User -- IP用途
    //IP_Segment -- IP地址段
    //Area -- 分域名称
    //Citynet -- 网络级别
    //Node -- 设备名称
    //Addr_Kind -- IP地址节类型
    //Purpose -- 用途分类
    //Operater -- 操作人员
    //Operate_date -- 操作时间

    public String ACTION_SCP;
    public String IP_User;
    public String IP_Segment;
    public String Area;
    public String Citynet;
    public String Node;
    public String Addr_Kind;
    public String Purpose;
    public String Operater;
    public String Operate_date;


    /**
     * Each argument is stored under the field of the same name in the order given, from ACTION_SCP
     * through Operate_date, so callers must pass them in that sequence.
     */
    public IPAllotHisQueryModel(String ACTION_SCP,String IP_User,String IP_Segment,
                                String Area , String Citynet,String Node, String Addr_Kind, String Purpose,
                                String Operater, String Operate_date){
        this.ACTION_SCP = ACTION_SCP;
        this.IP_User = IP_User;
        this.IP_Segment = IP_Segment;
        this.Area = Area;
        this.Citynet = Citynet;
        this.Node = Node;
        this.Addr_Kind = Addr_Kind;
        this.Purpose = Purpose;
        this.Operater = Operater;
        this.Operate_date = Operate_date;

    }
}
