/*
 * Holds one port's ID, number, resource type ID, port type ID, card ID, position and opr_state_ID
 * as a mutable bean, with a getter and setter for each field. The no-argument constructor marks
 * the int fields -1 and the strings empty. The seven-argument constructor stores its arguments
 * unchanged. toString joins labelled values whose labels come from RMEConstants.
 */
package com.talletia.resmaster.rme.jumpManageAboutCard.model;

import com.talletia.resmaster.helpers.RMEConstants;

/*
 * 端口的字段描述
 */

public class PortModel implements RMEConstants {
    // 端口ID
    private String portID;
    // 端口NO
    private String portNO;
    // 模型资源类型ID
    private int res_type_ID;
    // 端口类型ID
    private int port_type_ID;
    // 板卡ID
    private String cardID;
    // 在板卡上位置
    private int position;
    // 操作状态ID
    private int opr_state_ID;

    /**
     * 所有字段的set/get方法集
     */
    public void setPortID( String PortID ) {
        this.portID = PortID;
    }
    public String getPortID() {
        return portID;
    }
    /**
     * The accessors for portNO are named setPortNo/getPortNo rather than after the field, so
     * bean-style lookups by field name will not find them.
     */
    public void setPortNo( String PortNo ) {
        this.portNO = PortNo;
    }
    public String getPortNo() {
        return portNO;
    }
    public void setRes_type_ID( int ResTypeID ) {
        this.res_type_ID = ResTypeID;
    }
    public int getRes_type_ID() {
        return res_type_ID;
    }
    public void setPort_type_ID( int Port_type_ID ) {
        this.port_type_ID = Port_type_ID;
    }
    public int getPort_type_ID() {
        return port_type_ID;
    }
    public void setCardID( String CardID ) {
        this.cardID = CardID;
    }
    public String getCardID() {
        return cardID;
    }
    public void setPosition( int position ) {
        this.position = position;
    }
    public int getPosition() {
        return position;
    }
    public void setOpr_state_ID( int opr_state_ID ) {
        this.opr_state_ID = opr_state_ID;
    }
    public int getOpr_state_ID() {
        return opr_state_ID;
    }
    // 构造函数
    public PortModel() {
        // -1 for ints and empty strings are the unset values, matching the other models in this
        // package.
        portID = "";
        portNO = "";
        res_type_ID = -1;
        port_type_ID = -1;
        cardID = "";
        position = -1;
        opr_state_ID = -1;
    }
    /**
     * Arguments are stored as given, so null strings stay null, and toString prints them as
     * "null".
     */
    public PortModel( String PortID , String PortNo , int ResTypeID , int Port_type_ID ,
        String CardID , int position , int opr_state_ID
    ) {
        this.portID = PortID;
        this.portNO = PortNo;
        this.res_type_ID = ResTypeID;
        this.port_type_ID = Port_type_ID;
        this.cardID = CardID;
        this.position = position;
        this.opr_state_ID = opr_state_ID;
    }

    /**
     * The resource type label is RME_error59 followed by the literal text "ID". Each value runs
     * straight into the next label with no separator, so a default instance prints -1 and empty
     * strings between the labels.
     */
    public String toString() {
        return RMEConstants.RME_error143 + ":" + portID + RMEConstants.RME_error144 + ":" + portNO +
            RMEConstants.RME_error59 + "ID:" + res_type_ID + RMEConstants.RME_error145 + ":" + port_type_ID + RMEConstants.RME_error141 +
            ":" + cardID + RMEConstants.RME_error146 + ":" + position + RMEConstants.RME_error147 + ":" +
            opr_state_ID;
    }
    // 用于直接测试，可以运行运行
    public static void main( String[] args ) {
        // Only constructs a default instance; nothing is printed.
        PortModel df = new PortModel();
    }

}
