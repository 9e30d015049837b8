/*
 * Describes one connection as flat strings: a down_eqp_ side, a cbl_ section and pair, an up_eqp_
 * side, an operation state, a terminal type and face_inverse, plus a ReturnInfoVO.
 * VOqryUpLineDetailByDev carries arrays of these in resInfo. Every accessor just stores or returns
 * a field with no checks, so a reader must not assume that any pair of related fields agrees. With
 * no constructor declared, a new instance has every field null.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOqryUpConnectionByDev {
	/**
	 * The down_eqp_ fields have a term_id but no 97_no, while the up_eqp_ fields further on have
	 * up_eqp_97_no but no term_id, so the two sides do not match field for field.
	 */
	private String down_eqp_no;
	private String down_eqp_id;
	private String down_eqp_res_type;
	private String down_eqp_res_type_id;
	private String down_eqp_term_id;
	private String down_eqp_term_no;
	private String down_eqp_term_alias;
	private String down_eqp_term_label;
	/**
	 * The cbl_ fields give a section and a pair, each as an id and a no, plus cbl_pair_cableno,
	 * all kept as separate strings.
	 */
	private String cbl_sect_id;
	private String cbl_sect_no;
	private String cbl_pair_id;
	private String cbl_pair_no;
	private String cbl_pair_cableno;
    private String up_eqp_res_type;
    private String up_eqp_res_type_id;
    private String up_eqp_id;
    private String up_eqp_no;
    private String up_eqp_97_no;
    private String up_eqp_term_no;
    private String up_eqp_term_label;
    private String up_eqp_term_alias;
	/**
	 * opr_state_id with opr_state_desc, term_type_id with term_type, and the res_type_id/res_type
	 * pairs on each side are set by separate calls, so each id and its text can drift apart.
	 */
	private String opr_state_id;
	private String opr_state_desc;
	private String term_type;
	private String term_type_id;
	/**
	 * face_inverse is a String, not a boolean, so callers decide what values it takes and nothing
	 * here checks them.
	 */
	private String face_inverse;
	private ReturnInfoVO rtnVO;

	public void setDown_eqp_no(String down_eqp_no) {
		this.down_eqp_no = down_eqp_no;
	}

	public void setDown_eqp_id(String down_eqp_id) {
		this.down_eqp_id = down_eqp_id;
	}

	public void setDown_eqp_res_type(String down_eqp_res_type) {
		this.down_eqp_res_type = down_eqp_res_type;
	}

	public void setDown_eqp_res_type_id(String down_eqp_res_type_id) {
		this.down_eqp_res_type_id = down_eqp_res_type_id;
	}

	public void setDown_eqp_term_id(String down_eqp_term_id) {
		this.down_eqp_term_id = down_eqp_term_id;
	}

	public void setDown_eqp_term_no(String down_eqp_term_no) {
		this.down_eqp_term_no = down_eqp_term_no;
	}

	public void setCbl_sect_id(String cbl_sect_id) {
		this.cbl_sect_id = cbl_sect_id;
	}

	public void setCbl_sect_no(String cbl_sect_no) {
		this.cbl_sect_no = cbl_sect_no;
	}

	public void setCbl_pair_id(String cbl_pair_id) {
		this.cbl_pair_id = cbl_pair_id;
	}

	public void setCbl_pair_no(String cbl_pair_no) {
		this.cbl_pair_no = cbl_pair_no;
	}

    public void setUp_eqp_res_type(String up_eqp_res_type) {
        this.up_eqp_res_type = up_eqp_res_type;
    }

    public void setUp_eqp_res_type_id(String up_eqp_res_type_id) {
        this.up_eqp_res_type_id = up_eqp_res_type_id;
    }

	public void setUp_eqp_id(String up_eqp_id) {
		this.up_eqp_id = up_eqp_id;
	}

	public void setUp_eqp_no(String up_eqp_no) {
		this.up_eqp_no = up_eqp_no;
	}


	public void setOpr_state_id(String opr_state_id) {
		this.opr_state_id = opr_state_id;
	}

	public void setOpr_state_desc(String opr_state_desc) {
		this.opr_state_desc = opr_state_desc;
	}

	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}

	public void setTerm_type(String term_type) {
		this.term_type = term_type;
	}

	public void setTerm_type_id(String term_type_id) {
		this.term_type_id = term_type_id;
	}

	public void setFace_inverse(String face_inverse) {
		this.face_inverse = face_inverse;
	}

	/**
	 * From here to the end of the setters come the label, alias, cableno, up_eqp_term_no and
	 * up_eqp_97_no setters; their getters are grouped in the same order at the end of the class.
	 */
	public void setDown_eqp_term_label(String down_eqp_term_label) {
		this.down_eqp_term_label = down_eqp_term_label;
	}

	public void setCbl_pair_cableno(String cbl_pair_cableno) {
		this.cbl_pair_cableno = cbl_pair_cableno;
	}

	public void setUp_eqp_term_label(String up_eqp_term_label) {
		this.up_eqp_term_label = up_eqp_term_label;
	}

    public void setUp_eqp_term_no(String up_eqp_term_no) {
        this.up_eqp_term_no = up_eqp_term_no;
    }

	public void setDown_eqp_term_alias(String down_eqp_term_alias) {
		this.down_eqp_term_alias = down_eqp_term_alias;
	}

    public void setUp_eqp_term_alias(String up_eqp_term_alias) {
        this.up_eqp_term_alias = up_eqp_term_alias;
    }

	public void setUp_eqp_97_no(String up_eqp_97_no) {
		this.up_eqp_97_no = up_eqp_97_no;
	}

	/**
	 * Getters return the stored references unchanged; a field never set reads as null, since no
	 * field has an empty-string default.
	 */
	public String getDown_eqp_no() {
		return down_eqp_no;
	}

	public String getDown_eqp_id() {
		return down_eqp_id;
	}

	public String getDown_eqp_res_type() {
		return down_eqp_res_type;
	}

	public String getDown_eqp_res_type_id() {
		return down_eqp_res_type_id;
	}

	public String getDown_eqp_term_id() {
		return down_eqp_term_id;
	}

	public String getDown_eqp_term_no() {
		return down_eqp_term_no;
	}

	public String getCbl_sect_id() {
		return cbl_sect_id;
	}

	public String getCbl_sect_no() {
		return cbl_sect_no;
	}

	public String getCbl_pair_id() {
		return cbl_pair_id;
	}

	public String getCbl_pair_no() {
		return cbl_pair_no;
	}

    public String getUp_eqp_res_type() {
        return up_eqp_res_type;
    }

    public String getUp_eqp_res_type_id() {
        return up_eqp_res_type_id;
    }

	public String getUp_eqp_id() {
		return up_eqp_id;
	}

	public String getUp_eqp_no() {
		return up_eqp_no;
	}

	public String getOpr_state_id() {
		return opr_state_id;
	}

	public String getOpr_state_desc() {
		return opr_state_desc;
	}

	/**
	 * rtnVO sits among the string getters, but it is the only field in the class that is not a
	 * String.
	 */
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}

	public String getTerm_type() {
		return term_type;
	}

	public String getTerm_type_id() {
		return term_type_id;
	}

	public String getFace_inverse() {
		return face_inverse;
	}

    public String getDown_eqp_term_label() {
        return down_eqp_term_label;
    }

    public String getCbl_pair_cableno() {
        return cbl_pair_cableno;
    }

    public String getUp_eqp_term_label() {
        return up_eqp_term_label;
    }

    public String getUp_eqp_term_no() {
        return up_eqp_term_no;
    }

    public String getDown_eqp_term_alias() {
        return down_eqp_term_alias;
    }

    public String getUp_eqp_term_alias() {
        return up_eqp_term_alias;
    }

    public String getUp_eqp_97_no() {
        return up_eqp_97_no;
    }



	

}
