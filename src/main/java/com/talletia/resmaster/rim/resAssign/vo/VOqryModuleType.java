/*
 * Pairs a module_type String with a module_type_id String and a ReturnInfoVO. The getter and
 * setter for each field pass values through unchanged, and no method keeps the type text in step
 * with its ID.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOqryModuleType 
{ 
    private String module_type;
    
    private String module_type_id;
    
    private ReturnInfoVO rtnVO;

    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }

    public String getModule_type_id() {
        return module_type_id;
    }

    public void setModule_type_id(String module_type_id) {
        this.module_type_id = module_type_id;
    }

    public String getModule_type() {
        return module_type;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }
    

    
}
