/*
 * Holds one detail row as strings: a pair identified by id with big and little pair numbers, the
 * terminal on it, and a second linked terminal described by id, number, alias and label, plus a
 * ReturnInfoVO. The fields are independent and unchecked, so a row without a linked terminal
 * simply leaves the link_term fields null. Setters are listed first, then getters, each storing or
 * returning the value unchanged.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

/*
 * 根据终端设备或者utp端子查询终端设备或者UTP 端子下所挂的端子信息
 */
public class VOqryLineDetailById
{
    /**
     * pair_id and the two pair numbers are stored apart; nothing derives little_pair_no or
     * big_pair_no from pair_id, so they can disagree if only some are set.
     */
    private String pair_id;
    private String little_pair_no;
    private String term_id;
    private String term_no;
    private String term_97_no;  // 97端编码信息
    private String term_label;
    /**
     * term_state is a free string; no set of allowed values is checked here.
     */
    private String term_state;
    /**
     * res_type_id is kept as a plain string and is not tied to either terminal.
     */
    private String res_type_id;
    private String big_pair_no;
    private ReturnInfoVO rtnVO;
    
    /**
     * The link_term fields mirror term_id, term_no and term_label for a second terminal and add an
     * alias that the first terminal lacks.
     */
    private String link_term_id;
    private String link_term_no;
    private String link_term_alias;
    private String link_term_label;
    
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
    
    public void setTerm_label(String term_label)
    {
        this.term_label = term_label;
    }
    

    public void setTerm_state(String term_state)
    {
        this.term_state = term_state;
    }
    
    
    public void setTerm_97_no(String term_97_no)
    {
        this.term_97_no = term_97_no;
    }

    public void setLink_term_id(String link_term_id)
    {
        this.link_term_id = link_term_id;
    }

    public void setLink_term_no(String link_term_no)
    {
        this.link_term_no = link_term_no;
    }

    public void setLink_term_alias(String link_term_alias)
    {
        this.link_term_alias = link_term_alias;
    }

    public void setLink_term_label(String link_term_label)
    {
        this.link_term_label = link_term_label;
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
    
    public String getTerm_label()
    {
        return term_label;
    }
 
    public String getTerm_state()
    {
        return term_state;
    }      
   
    public String getTerm_97_no()
    {
        return term_97_no;
    }

    public String getLink_term_id()
    {
        return link_term_id;
    }

    public String getLink_term_no()
    {
        return link_term_no;
    }

    public String getLink_term_alias()
    {
        return link_term_alias;
    }

    public String getLink_term_label()
    {
        return link_term_label;
    }
}
