package com.talletia.resmaster.base.pub.model;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 合同实体类
 */
public class BargainModel implements Serializable{

    public String id; //合同ID
    public String no; //合同编号
    public String item_no; //项目编号
    public String item_name; //项目名称
    public String date; //签定日期
    public String money; //合同金额

    public BargainModel () {}

    public BargainModel (String id,String no,String item_no,String item_name,
                                        String date,String money) {
        this.id=id;
        this.no=no;
        this.item_no=item_no;
        this.item_name=item_name;
        this.date=date;
        this.money=money;
    }
    
    public String getId() {
        return id;
    }
    
    public String getNo() {
        return no;
    }
    
    public String getItemName() {
            return item_name;
    }
    
    /**
     * Returns false when id or no is null or id is longer than 16 characters, so a 16-character id
     * passes and a 17-character one fails; item_name, date and money are not checked.
     */
    public boolean isValidData() {
            if (this.id == null || this.no == null || this.id.length() > 16)
                    return false;
            return true;
    }
     
    @Override
    public boolean equals(Object obj) {
            // Two contracts are equal when their ids match, whatever their other fields hold; any
            // other argument, including null, reaches Object's identity test and so yields false.
            if(obj instanceof BargainModel) {
                    BargainModel md=(BargainModel)obj;
                    return md.getId().equals(this.id);
            }
            return super.equals(obj);
    }

    @Override
    public String toString() {

        // The contract number is what lists and text displays of this object show.
        return no;
    }
    
    public Node toDOM (Document ownerdoc,String marker) {
        Element node;
        Element temp =  null;
        node = ownerdoc.createElement("data");
        //id
        temp=ownerdoc.createElement("column");
        temp.setAttribute("name","bargain_id");
        // The id column is typed 1 while the two text columns below are typed 4; readers of this
        // XML tell the columns apart by these values.
        temp.setAttribute("type","1");
        temp.setAttribute("value",id);
        node.appendChild(temp);
        //no
        temp=ownerdoc.createElement("column");
        temp.setAttribute("name","bargain_no");
        temp.setAttribute("type","4");
        temp.setAttribute("value",no);
        node.appendChild(temp);
        //item_no
        temp=ownerdoc.createElement("column");
        temp.setAttribute("name","item_no");
        temp.setAttribute("type","4");
        temp.setAttribute("value",item_no);
        node.appendChild(temp);

        return node;

    }
    
    public Node toDOM (Document ownerdoc,BargainModel[] array) {
        Element node=ownerdoc.createElement("data");
        Element temp=null;
        // One column per array element in array order, so an empty array yields an empty data
        // element; the receiver's own fields are never read, only the array's.
        for(int i=0;i<array.length;i++) {
            temp=ownerdoc.createElement("column");
            temp.setAttribute("id",array[i].id);
            temp.setAttribute("no",array[i].no);
            node.appendChild(temp);
        }
        return node;
    }  

}
