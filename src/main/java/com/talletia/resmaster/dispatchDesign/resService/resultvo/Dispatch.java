/*
 * Root of the result tree: holds the Output array, one Output per entry.
 */
package com.talletia.resmaster.dispatchDesign.resService.resultvo;

/**
 * 调度结果
 */
public class Dispatch {

    private Output[] outputs;

    public void setOutputs(Output[] outputs){
        this.outputs = outputs;
    }
    public Output[] getOutputs(){
        return this.outputs;
    }
}
