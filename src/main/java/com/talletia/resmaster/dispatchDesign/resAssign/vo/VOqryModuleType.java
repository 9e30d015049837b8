/*
 * Holds a module_type_id string, a module_type string and a ReturnInfoVO, each set and read
 * through plain accessors with no checks; all three start null.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOqryModuleType {

    private ReturnInfoVO rtnVO;
    private String  module_type_id;
    private String  module_type;

    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }

    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    public String  getModule_type_id() {
        return module_type_id;
    }

    /**
     * Setting the id leaves module_type as it was, so nothing here keeps the two strings in step.
     */
    public void setModule_type_id(String  module_type_id) {
        this.module_type_id = module_type_id;
    }

    public String  getModule_type() {
        return module_type;
    }

    public void setModule_type(String  module_type) {
        this.module_type = module_type;
    }

}
