/*
 * Bundles one sync request: an integer flag plus five LinkedLists handed in at construction. The
 * constructor stores the given list references as they are. Only getters exist, so the references
 * are fixed afterwards, but anyone holding a list can still change its contents.
 */
package com.talletia.resmaster.connector.ressync.model;

import java.util.LinkedList;

/**
 * Title:        ResSyncModel.java
 * Description:  VP接口的Model
 */
public class ResSyncModel
{
    private int NewFlag; //全量增量标志

    private LinkedList PortList;//前转移所列表（增量必须填，前转移）

    private LinkedList TermList;// 转移所-终端挂接关系列表（增量必填）

    private LinkedList PairPxList;// 关口-局向关联关系表（增量必填，前转移）

    private LinkedList PairZgList;// 关口-局向关联关系表（增量必填，中关村）

    private LinkedList NumList;//电话号码列表


    /**
     * Parameter order differs from field order: the number list comes second, right after the
     * flag, so callers must follow this order and not the order of the fields.
     */
    public ResSyncModel(int newflag, LinkedList numlist, LinkedList portlist, LinkedList termlist, LinkedList pairpxlist, LinkedList pairzglist){
        this.NewFlag = newflag;
        this.NumList = numlist;
        this.PairPxList = pairpxlist;
        this.PairZgList = pairzglist;
        this.PortList = portlist;
        this.TermList = termlist;
    }

    public int getNewFlag(){
        return this.NewFlag;
    }

    public LinkedList getNumList(){
        return this.NumList;
    }

    public LinkedList getPortList(){
        return this.PortList;
    }

    public LinkedList getTermList(){
        return this.TermList;
    }

    public LinkedList getPairPxList(){
        return this.PairPxList;
    }

    public LinkedList getPairZgList(){
        return this.PairZgList;
    }
}
