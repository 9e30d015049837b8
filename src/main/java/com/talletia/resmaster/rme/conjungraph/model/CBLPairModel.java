/*
 * Pair model whose addToConjGraph records its pair id against a terminal id in a
 * CBLConjGraphModel, replacing the inherited method that does nothing.
 */
package com.talletia.resmaster.rme.conjungraph.model;

/**
 * <p>Description:
 * 光缆线对model</p>
 */
public class CBLPairModel extends CableOptPairModel {

  public CBLPairModel() {
  }

  public CBLPairModel(String pair_id, int pair_no, String sect_id, int opr_state_id) {
    super(pair_id, pair_no, sect_id, opr_state_id);
  }

  public void addToConjGraph(ConjGraphModel cgm, String term_id) {
    ( (CBLConjGraphModel) cgm).addTermPairlst(term_id, this.getPairID());
  }
}
