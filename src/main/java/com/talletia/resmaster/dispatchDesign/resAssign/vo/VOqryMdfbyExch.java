/*
 * Holds one rack record as strings, with an id, a number, a rack_97_no value and its resource type
 * and type id, plus a ReturnInfoVO. The fields are plain, unchecked and null until set.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOqryMdfbyExch {

    /**
     * rack_id and rack_no are independent fields; neither is derived from the other, and nothing
     * checks that they refer to the same rack.
     */
    private String rack_id;
    private String rack_no;
    private String rack_97_no; // MDF机架的97端口编码
    private String res_type;
    private String res_type_id;
    private ReturnInfoVO rtnVO;

    public void setRack_id(String rack_id)
    {
        this.rack_id = rack_id;
    }

    public String getRack_no()
    {
        return rack_no;
    }

    public String getRack_id()
    {
        return rack_id;
    }

    public ReturnInfoVO getRtnVO()
    {
        return rtnVO;
    }

    public String getRes_type()
    {
        return res_type;
    }

    public String getRes_type_id()
    {
        return res_type_id;
    }

    public String getRack_97_no()
    {
        return rack_97_no;
    }


    public void setRack_no(String rack_no)
    {
        this.rack_no = rack_no;
    }

    public void setRtnVO(ReturnInfoVO rtnVO)
    {
        this.rtnVO = rtnVO;
    }

    public void setRes_type(String res_type)
    {
        this.res_type = res_type;
    }

    public void setRes_type_id(String res_type_id)
    {
        this.res_type_id = res_type_id;
    }
    
    public void setRack_97_no(String rack_97_no)
    {
        this.rack_97_no = rack_97_no;
    }
}
