/*
 * Holds a port_opr_type_id and port_opr_type string pair with a ReturnInfoVO, through plain
 * accessors; every field starts null.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOqrySwtPortFunction {
    
    
    
    private ReturnInfoVO rtnVO;
    
    private String  port_opr_type_id;
    private String  port_opr_type;
    
    

    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }

    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    public String  getPort_opr_type_id() {
        return port_opr_type_id;
    }

    /**
     * Each setter writes only its own field, so the id and the port_opr_type text stay in step
     * only if a caller sets both.
     */
    public void setPort_opr_type_id(String  port_opr_type_id) {
        this.port_opr_type_id = port_opr_type_id;
    }

    public String  getPort_opr_type() {
        return port_opr_type;
    }

    public void setPort_opr_type(String  port_opr_type) {
        this.port_opr_type = port_opr_type;
    }


}
