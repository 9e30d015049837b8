/*
 * Names a routing node or device by id and number, where equality compares ids only and toString
 * shows the number.
 */
package com.talletia.resmaster.logic.dispatch.path.model;

public class OutNode {
    private String id;//(路由节点/设备)id
    private String no;//(路由节点/设备)编号

    public OutNode(){}

    public OutNode(String id, String no) {
        this.id = id;
        this.no = no;
    }

    public String GetNodeId() {
        return id;
    }

    public String GetNo() {
        return no;
    }

    public String toString() {
        return no;
    }

    public boolean equals(Object obj) {
        if (obj instanceof OutNode) {
            // The argument's id must not be null.
            return ((OutNode)obj).GetNodeId().equals(id);
        } else {
            return super.equals(obj);
        }
    }
}
