package com.talletia.resmaster.base.pub.model;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 客户维护实体类
 */
public class CustModel implements Serializable{

    public String id; //客户ID
    public String no; //客户编号
    public String name; //客户名称
    public String custtype; //客户类型
    public String spell; //助记码
    public String link_man; //联系人
    public String link_tele; //联系电话
    public String cttype; //证件类型
    public String ctno; //证件号
    public String stationid; //关联局站ID
    public String email; //电子邮件
    public String address; //通信地址
    public String zip; //邮编
    public String grade; //客户等级
    public String status; //客户状态
    public String bank; //开户行
    public String username; //账户名称
    public String accounts; //账号

    public CustModel () {}

    public CustModel (String id,String no,String name,String custtype,String spell,
                                        String link_man,String link_tele,String cttype,String ctno,
                                        String stationid,String email,String address,String zip,
                                        String grade,String status,String bank,String username,String accounts) {
        this.id=id;
        this.no=no;
        this.name=name;
        this.custtype=custtype;
        this.spell=spell;
        this.link_man=link_man;
        this.link_tele=link_tele;
        this.cttype=cttype;
        this.ctno=ctno;
        this.stationid=stationid;
        this.email=email;
        this.address=address;
        this.zip=zip;
        this.grade=grade;
        this.status=status;
        this.bank=bank;
        this.username=username;
        this.accounts=accounts;
    }
    
    public String getId() {
        return id;
    }
    
    public String getNo() {
        return no;
    }
    
    public String getName() {
            return name;
    }
    
    public boolean isValidData() {
            // Valid only when id, no, name, custtype, cttype and ctno are all non-null and id has
            // at most 16 characters; contact, bank and address fields may be null.
            if (this.id == null || this.no == null || this.name == null || this.id.length() > 16 
                    || this.custtype == null || this.cttype == null ||this.ctno==null)
                    return false;
            return true;
    }
     
    @Override
    public boolean equals(Object obj) {
            // Customers compare equal by id alone; a non-customer or null argument falls through
            // to Object's identity test and so gives false.
            if(obj instanceof CustModel) {
                    CustModel md=(CustModel)obj;
                    return md.getId().equals(this.id);
            }
            return super.equals(obj);
    }

    @Override
    public String toString() {

        // Display text is the customer name rather than the number.
        return name;
    }
    
    public Node toDOM (Document ownerdoc,String marker) {
        Element node;
        Element temp =  null;
        node = ownerdoc.createElement("data");
        //id
        temp=ownerdoc.createElement("column");
        temp.setAttribute("name","cust_id");
        // The id column carries type 1 and the number and name columns carry type 4, matching the
        // typing used for the contract record's columns.
        temp.setAttribute("type","1");
        temp.setAttribute("value",id);
        node.appendChild(temp);
        //no
        temp=ownerdoc.createElement("column");
        temp.setAttribute("name","cust_no");
        temp.setAttribute("type","4");
        temp.setAttribute("value",no);
        node.appendChild(temp);
        //name
        temp=ownerdoc.createElement("column");
        temp.setAttribute("name","cust_name");
        temp.setAttribute("type","4");
        temp.setAttribute("value",name);
        node.appendChild(temp);

        return node;

    }
    
    public Node toDOM (Document ownerdoc,CustModel[] array) {
        Element node=ownerdoc.createElement("data");
        Element temp=null;
        // Each customer adds one column in array order and an empty array gives an empty data
        // element; the other fifteen fields are not emitted.
        for(int i=0;i<array.length;i++) {
            temp=ownerdoc.createElement("column");
            temp.setAttribute("id",array[i].id);
            temp.setAttribute("no",array[i].no);
            temp.setAttribute("name",array[i].name);
            node.appendChild(temp);
        }
        return node;
    }
}
