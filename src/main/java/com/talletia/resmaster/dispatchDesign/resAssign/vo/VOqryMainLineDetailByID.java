/*
 * Holds one pair-detail row as strings: the pair's identity and numbering, the terminal it reaches
 * and a resource type id, plus a ReturnInfoVO. Its fields are a subset of those in
 * VOqryLineDetailById, without term_97_no, label, state or linked terminal fields, and the two
 * classes are not related by inheritance.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

/*
 * 根据主干电缆下的配线对ID查询主干电缆下的芯线
 */
public class VOqryMainLineDetailByID
{
    private String pair_id;
    /**
     * little_pair_no and big_pair_no are separate strings; nothing here orders or validates them
     * against each other or against pair_id.
     */
    private String little_pair_no;
    private String term_id;
    private String term_no;
    private String res_type_id;
    private String big_pair_no;
    private ReturnInfoVO rtnVO;
    
    public void setPair_id(String pair_id)
    {
        this.pair_id = pair_id;
    }

    public void setLittle_pair_no(String little_pair_no)
    {
        this.little_pair_no = little_pair_no;
    }

    public void setTerm_id(String term_id)
    {
        this.term_id = term_id;
    }

    public void setTerm_no(String term_no)
    {
        this.term_no = term_no;
    }

    public void setRes_type_id(String res_type_id)
    {
        this.res_type_id = res_type_id;
    }

    public void setBig_pair_no(String big_pair_no)
    {
        this.big_pair_no = big_pair_no;
    }

    public void setRtnVO(ReturnInfoVO rtnVO)
    {
        this.rtnVO = rtnVO;
    }
    
    public String getPair_id()
    {
        return pair_id;
    }

    public String getLittle_pair_no()
    {
        return little_pair_no;
    }

    public String getTerm_id()
    {
        return term_id;
    }

    public String getTerm_no()
    {
        return term_no;
    }

    public String getRes_type_id()
    {
        return res_type_id;
    }

    public String getBig_pair_no()
    {
        return big_pair_no;
    }

    public ReturnInfoVO getRtnVO()
    {
        return rtnVO;
    }

}
