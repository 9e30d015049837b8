/*
 * Holds one processing step: a process number, a handler name and input and output DOM nodes, all
 * set by the constructor and only read afterwards since no setters exist. The Node objects are
 * stored and returned by reference, so a change made to a node through a getter is seen by every
 * holder of it.
 */
package com.talletia.resmaster.system.model;

import java.io.Serializable;

import org.w3c.dom.Node;

public class ProcessConfigModel implements Serializable {
    private int processNO;
    private String buizHandler;
    private Node inputNode;
    private Node outputNode;

    /**
     * 构造函数
     */
    public ProcessConfigModel(int processNO, String buizHandler,
        Node inputNode, Node outputNode) {
        this.processNO = processNO;
        this.buizHandler = buizHandler;
        this.inputNode = inputNode;
        this.outputNode = outputNode;
    }

    public int getProcessNO() {
        return processNO;
    }

    public String getBuizHandler() {
        return buizHandler;
    }

    public Node getInputNode() {
        return inputNode;
    }

    public Node getOutputNode() {
        return outputNode;
    }
}
