/*
 * Holds one IP user query row as thirteen public Strings: the user and segment, grade and type
 * ids, contract and list ids, address, contact, phone and email, and the network level, area and
 * device.
 */
package com.talletia.resmaster.logic.ipmanage.model;

public class USERIPWEBQueryModel {
    //IP_User             -- IP用户
    //IP_Segment          -- IP地址段
    //USER_GRADE_ID       -- IP用户等级
    //USER_TYPE_ID        -- IP用户类型
    //CONTRACT_ID         -- 合同ID
    //List_ID             -- 清单ID
    //IP_User_Addr        -- IP用户详细地址
    //Link_Man            -- IP用户归属联系人
    //Tel                 -- IP用户电话
    //Email               -- IP用户地址电邮
    //Citynet             -- 网络级别
    //Area                -- 分域名称
    //Node					-- 设备名称
    
    
    
    public String IP_User;           
    public String IP_Segment;
    public String USER_GRADE_ID;
    public String USER_TYPE_ID;
    public String CONTRACT_ID;
    public String List_ID;
    public String IP_User_Addr;
    public String Link_Man;
    public String Tel;
    public String Email;
    public String Citynet;
    public String Area;
    public String Node;                     
    
    
    /**
     * Parameters match the field order one to one, and each value is stored unchanged, including
     * null or empty strings, because nothing here rejects them.
     */
    public USERIPWEBQueryModel(String IP_User,String IP_Segment,
                           String USER_GRADE_ID,String USER_TYPE_ID, String CONTRACT_ID,
                           String List_ID, String IP_User_Addr,
                           String Link_Man, String Tel,
                           String Email, String Citynet,String Area,String Node
                           ){
        this.IP_User = IP_User;
        this.IP_Segment = IP_Segment;
        this.USER_GRADE_ID = USER_GRADE_ID;
        this.USER_TYPE_ID = USER_TYPE_ID;
        this.CONTRACT_ID = CONTRACT_ID;
        this.List_ID = List_ID;
        this.IP_User_Addr = IP_User_Addr;
        this.Link_Man = Link_Man;
        this.Tel = Tel;
        this.Email = Email;
        this.Citynet = Citynet;
        this.Area = Area;
        this.Node = Node;
    }

}
