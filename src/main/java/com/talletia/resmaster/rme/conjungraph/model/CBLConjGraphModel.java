package com.talletia.resmaster.rme.conjungraph.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>Description: 记录接续关系</p>
 */
public class CBLConjGraphModel extends ConjGraphModel {

  public CBLConjGraphModel() {}

  /**
   * Duplicates are kept, so adding the same term and pair twice gives two entries and two
   * TERM_PAIR children.
   */
  public void addTermPairlst(String term_id, String pair_id) {
    TermPair tp = new TermPair();
    tp.setTermID(term_id);
    tp.setPair_id(pair_id);
    termPairlst.add(tp);
  }
  public List getTermPairlst(){
    return termPairlst;
  }

  /**
   * Because it is a non-static inner class, each TermPair holds a reference to its enclosing
   * CBLConjGraphModel.
   */
  class TermPair {
    private String termID;
    private String Pair_id;
    public TermPair() {
    }

    public TermPair(String termID , String Pair_id){
      this.termID = termID;
      this.Pair_id = Pair_id;
    }
    public void setTermID(String termID) {
      this.termID = termID;
    }

    public void setPair_id(String Pair_id) {
      this.Pair_id = Pair_id;
    }
    public String getTermID() {
      return termID;
    }
    public String getPair_id() {
      return Pair_id;
    }

  }

  private List termPairlst = new ArrayList();


  /**
   * Reads only the models in list, not this instance; any element of another type raises
   * ClassCastException, which is printed and rethrown.
   */
  public Element toDOM(Document doc,List list) throws Exception {
    try{
    Element data = doc.createElement("data");
    CBLConjGraphModel oigm;
    Element column;
    for(int i=0;i<list.size();i++){
      oigm = (CBLConjGraphModel)list.get(i);
      column = doc.createElement("column");
      column.setAttribute("EQP_ID",oigm.getEqp_ID()==null?"":oigm.getEqp_ID());
      column.setAttribute("EQP_TYPE", oigm.getEqp_typeID() == -1?"":String.valueOf(oigm.getEqp_typeID()));
      column.setAttribute("SHELF_ID",oigm.getShelf_ID()==null?"":oigm.getShelf_ID());
      column.setAttribute("SHELF_NO",oigm.getShelf_NO()==null?"":oigm.getShelf_NO());
      column.setAttribute("MODULE_ID",oigm.getModule_ID()==null?"":oigm.getModule_ID());
      column.setAttribute("MODULE_NO",oigm.getModule_NO()==null?"":oigm.getModule_NO());
      column.setAttribute("TERM_POSITION_STR",oigm.getTerm_position_str()==-1?"":String.valueOf(oigm.getTerm_position_str()));
      column.setAttribute("TERM_POSITION_END",oigm.getTerm_position_end()==-1?"":String.valueOf(oigm.getTerm_position_end()));
      column.setAttribute("SECT_ID",oigm.getSectID()==null?"":oigm.getSectID());
      column.setAttribute("SECT_NO",oigm.getSectNO()==null?"":oigm.getSectNO());
      column.setAttribute("PAIR_NO_STR",oigm.getPairNo_str()==-1?"":String.valueOf(oigm.getPairNo_str()));
      column.setAttribute("PAIR_NO_END",oigm.getPairNo_end()==-1?"":String.valueOf(oigm.getPairNo_end()));
      List pairList = oigm.getTermPairlst();
      if(!pairList.isEmpty())
      {
        TermPair tp = null;
        for(Iterator it1 = pairList.iterator();it1.hasNext();){
          tp = (TermPair)it1.next();
          Element tpColumn = doc.createElement("TERM_PAIR");
          // Only the term id is written; the pair id stored in the TermPair is not part of the
          // XML.
          tpColumn.setAttribute("TERMID",tp.getTermID()==null?"":tp.getTermID());
          column.appendChild(tpColumn);
        }
      }
      data.appendChild(column);
    }
    return data;
    }catch(Exception e){
      System.out.println(e.toString());
      throw e;
    }
  }

}
