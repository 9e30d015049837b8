/*
 * Adds a pair group and pair colour to the fields handled by CableOptPairModel. It can copy them
 * into an optical connection-graph record as a term-pair entry.
 */
package com.talletia.resmaster.rme.conjungraph.model;

/**
 *
 * 光纤专用线对表
 *包含线对，光纤，纤芯，端口，线序
 *
 */
public class OptPairModel extends CableOptPairModel{

   private String pair_Group;
   private  String pair_Color;

    public String getPair_Color() {
        return pair_Color;
    }

    public void setPair_Group(String pair_Group) {
        this.pair_Group = pair_Group;
    }

    public void setPair_Color(String pair_Color) {
        this.pair_Color = pair_Color;
    }

    public String getPair_Group() {
        return pair_Group;
    }
    /**
     * The first four arguments pass unchanged to the CableOptPairModel constructor.
     */
    public OptPairModel(String sect_id,int sect_port_no,String opt_fibre_type,int fibre_port_no,String pair_Group,String pair_Color) {
        super(sect_id,sect_port_no,opt_fibre_type,fibre_port_no);
        this.pair_Group=pair_Group;
        this.pair_Color=pair_Color;
    }

    public String toString(){
        String ss= super.toString();
        StringBuffer sb=new StringBuffer();
        sb.append(ss).append("Pair_Color:").append(this.getPair_Color()).append("Pair_Group:").append(this.getPair_Group());
        return sb.toString();
    }

/**
 * conj must be an OptConjGraphModel or the cast throws ClassCastException. opr_state is stored in
 * the new entry's term ID slot, next to this pair's group and colour.
 */
public void addToConjGraph(ConjGraphModel conj,String opr_state){
    ((OptConjGraphModel)conj).addTermPairlst(opr_state,this.getPair_Group(),this.getPair_Color());

}
}
