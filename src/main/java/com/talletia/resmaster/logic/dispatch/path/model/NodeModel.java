/*
 * Models one node of a path-search network: its sequence number, its parent's number, node id,
 * name, line id, a condition value and a reachability mark. Equality uses the node id alone.
 * IsBetter tests whether another node's condition is strictly larger. compareTo sorts reachable
 * nodes by ascending condition and places them ahead of unreachable ones. The mark is the only
 * field that can change after construction.
 */
package com.talletia.resmaster.logic.dispatch.path.model;

/**
 * 网络节点
 *
 * condition - 衡量两个节点间的优劣条件
 * - 节点A1<节点A2<节点A3 表示
 *        节点A1到下一节点的条件 < 节点A2到下一节点的条件 < 节点A3到下一节点的条件
 */
public class NodeModel implements java.lang.Comparable {
    private int no;       //节点序号
    private int parent_no;//父节点的序号
    private String node_id;//节点id
    private String node_no;//节点名称
    private String line_id;//线路id
    private double condition;//衡量两个节点间的优劣条件
    private int mark; //1表示不可达，0表示可达

    public NodeModel() {
    }

    public NodeModel(int no, int parent_no, String node_id, String node_no, String line_id, double condition, int mark) {
        this.no = no;
        this.parent_no = parent_no;
        this.node_id = node_id;
        this.node_no = node_no;
        this.line_id = line_id;
        this.condition = condition;
        this.mark = mark;
    }

    public int getNo() {
        return no;
    }

    public int getParentNo() {
        return parent_no;
    }

    public String getNodeId() {
        return node_id;
    }

    public String getNodeNo() {
        return node_no;
    }

    public String getLineId() {
        return line_id;
    }

    public double getCondition() {
        return condition;
    }

    public int getMark() {
        return mark;
    }

    /**
     * Changing the mark moves the node in compareTo order, so any sorted collection holding it
     * needs re-sorting afterwards.
     */
    public void setMark(int mark) {
        this.mark = mark;
    }

    /**
     * 判断两个节点是否相等
     * @param obj
     * @return boolean 表示两个节点是否相等
     */
    public boolean equals(Object obj) {
        if (obj instanceof NodeModel) {
            // Two nodes are equal when their node ids match, whatever their conditions or marks,
            // and the argument's node id must not be null.
            return ((NodeModel)obj).getNodeId().equals(node_id);
        } else {
            return super.equals(obj);
        }
    }

    /**
     * 判断两个节点间的优劣条件
     * @param obj
     * @return boolean 表示obj的条件是否大于该节点的条件
     */
    public boolean IsBetter(Object obj) {
        if (obj instanceof NodeModel) {
            // The comparison is strict, so equal conditions give false.
            return ((NodeModel)obj).getCondition() > condition;
        } else {
            return false;
        }
    }

    /**
     * 判断两个节点间的优劣条件
     * @param obj
     * @return int - 
     *       1.当前节点不可达而obj可达 --返回1
     *       2.两节点都可达时,condition > obj.condition --返回1
     *       3.两节点都可达时,condition == obj.condition --返回0
     *       4.两节点都不可达时 --返回0
     *       5.其他情况 --返回-1
     */
    public int compareTo(Object obj) {
        NodeModel nm = (NodeModel)obj;
        double cpvalue = condition - nm.getCondition();
        //当前节点不可达而比较节点可达时
        if((this.mark == 1) && (nm.getMark() == 0)) {
            return 1;
        }
        //两节点都不可达时视为相等
        if((this.mark == 1) && (nm.getMark() == 1)) {
            return 0;
        }
        //两节点都可达时按条件比较
        if((cpvalue > 0) && (this.mark == 0) && (nm.getMark() == 0)) {
            return 1;
        }
        if((cpvalue < 0) && (this.mark == 0) && (nm.getMark() == 0)) {
            return -1;
        }
        if((cpvalue == 0) && (this.mark == 0) && (nm.getMark() == 0)) {
            return 0; //相等
        } else {
            // Reached when this node is reachable and obj is not, or when a mark is neither 0 nor
            // 1. For example, this node with mark 0 and condition 5.0 against obj with mark 1
            // gives -1, so the reachable node sorts first.
            return -1;
        }
    }
}
