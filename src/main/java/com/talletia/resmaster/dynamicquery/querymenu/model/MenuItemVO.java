/*
 * Serializable value holder pairing a description string with an integer message id; both are set
 * only through the two-argument constructor and exposed read-only.
 */
package com.talletia.resmaster.dynamicquery.querymenu.model;

import java.io.Serializable;

public class MenuItemVO implements  Serializable {

    private String description;  /**菜单描述*/
    private int messageId;       /**消息标识Id*/

    public MenuItemVO() {
    }

    public MenuItemVO(String description, int messageId) {
        this.description=description;
        this.messageId=messageId;
    }

    public String getDescription(){
        return description;
    }

    public int getMessageId(){
        return messageId;
    }




}
