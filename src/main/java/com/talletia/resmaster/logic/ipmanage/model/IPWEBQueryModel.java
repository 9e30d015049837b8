/*
 * Holds one row of an IP web query result as ten public String fields, set once by the constructor
 * and read directly.
 */
package com.talletia.resmaster.logic.ipmanage.model;

public class IPWEBQueryModel {
    //IP_Segment          -- IP地址段
    //Opr_State           -- 状态
    //Citynet             -- 网络级别
    //Area                -- 分域名称
    //Node                -- 设备名称
    //Addr_Kind           -- IP地址节类型
    //Purpose             -- 用途分类
    //IP_User             -- IP用途
    //IP_User_ID          -- IP用途编号
    //Purpose_Scp         -- 用途
    
    public String IP_Segment;          
    public String Opr_State;           
    public String Citynet;             
    public String Area;                
    public String Node;                
    public String Addr_Kind;           
    public String Purpose;             
    public String IP_User;
    public String IP_User_ID;
    public String Purpose_Scp;
    
    
    /**
     * The ninth argument fills Purpose_Scp and the tenth fills IP_User_ID, the reverse of the
     * field order above. Both are Strings, so a caller passing values in field order would swap
     * these two fields with no compile error.
     */
    public IPWEBQueryModel(String IP_Segment,String Opr_State,
                           String Citynet,String Area, String Node,
                           String Addr_Kind, String Purpose,
                           String IP_User, String Purpose_Scp,
                           String IP_User_ID
                           ){
        this.IP_Segment = IP_Segment;
        this.Opr_State = Opr_State;
        this.Citynet = Citynet;
        this.Area = Area;
        this.Node = Node;
        this.Addr_Kind = Addr_Kind;
        this.Purpose = Purpose;
        this.IP_User = IP_User;
        this.IP_User_ID = IP_User_ID;
        this.Purpose_Scp = Purpose_Scp;
    }

}
