package com.talletia.resmaster.rme.conjungraph.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *
 *光纤成端
 */
public class OptConjGraphModel extends ConjGraphModel {
    public void addTermPairlst(String termID,String pair_Group,String pair_Color){
         TermPair gp=new TermPair();
         gp.setTermID(termID);
         gp.setPair_Group(pair_Group);
         gp.setPair_Color(pair_Color);
         termPairlst.add(gp);
    }
    public List getTermPairlst(){
        return termPairlst;
    }

    private List termPairlst=new ArrayList();
    /**
     * Uses the same data/column layout as the parent's version but reads through the getters.
     * Every list entry must be an OptConjGraphModel or the cast throws ClassCastException, which
     * is printed and rethrown. For example, a record with two entries gets a column with two
     * TERM_PAIR children after its attributes.
     */
    public Element toDOM(Document doc, List lsModel) throws Exception {
        try {
            Element root = doc.createElement("data");
            Element column = null;
            OptConjGraphModel item = null;
            Iterator it = lsModel.iterator();
            String sTmp = "";
            while (it.hasNext()) {
                item = (OptConjGraphModel) it.next();

                column = doc.createElement("column");
                sTmp = item.getEqp_ID()==null?"":item.getEqp_ID();
                column.setAttribute("EQP_ID", sTmp);
                sTmp = item.getEqp_typeID()==-1?"":String.valueOf(item.getEqp_typeID());
                column.setAttribute("EQP_TYPE", sTmp);
                sTmp = item.getShelf_ID()==null?"":item.getShelf_ID();
                column.setAttribute("SHELF_ID", sTmp);
                sTmp = item.getShelf_NO()==null?"":item.getShelf_NO();
                column.setAttribute("SHELF_NO", sTmp);
                sTmp = item.getModule_ID()==null?"":item.getModule_ID();
                column.setAttribute("MODULE_ID", sTmp);
                sTmp = item.getModule_NO()==null?"":item.getModule_NO();
                column.setAttribute("MODULE_NO", sTmp);
                sTmp = item.getTerm_position_str()==-1?"":String.valueOf(item.getTerm_position_str());
                column.setAttribute("TERM_POSITION_STR", sTmp);
                sTmp = item.getTerm_position_end() == -1 ? "" : String.valueOf(item.getTerm_position_end());
                column.setAttribute("TERM_POSITION_END", sTmp);
                sTmp = item.getSectID() == null ? "" : item.getSectID();
                column.setAttribute("SECT_ID", sTmp);
                sTmp = item.getSectNO()==null?"":item.getSectNO();
                column.setAttribute("SECT_NO", sTmp);
                sTmp = item.getPairNo_str() == -1 ? "" : String.valueOf(item.getPairNo_str());
                column.setAttribute("PAIR_NO_STR", sTmp);
                sTmp = item.getPairNo_end() == -1 ? "" : String.valueOf(item.getPairNo_end());
                column.setAttribute("PAIR_NO_END", sTmp);
                List termList=item.getTermPairlst();
                // A record with no entries yields a column with attributes only.
                if(!termList.isEmpty()){
                    TermPair gp=null;
                  for(Iterator  eter=termList.iterator();eter.hasNext();){
                      gp=(TermPair)eter.next();
                      Element column1 = doc.createElement("TERM_PAIR");
                      sTmp = gp.getTermID()==null?"":gp.getTermID();
                      column1.setAttribute("TERMID",sTmp);
                      sTmp = gp.getPair_Group()==null?"":gp.getPair_Group();
                      column1.setAttribute("PAIR_GROUP",sTmp);
                      sTmp = gp.getPair_Color()==null?"":gp.getPair_Color();
                      column1.setAttribute("PAIR_COLOR",sTmp);
                      column.appendChild(column1);
                  }

                }
                root.appendChild(column);
            }
            return root;
        } catch (Exception e) {
            System.out.println(e.toString());
            throw e;
        }


    }
    /*
    *光路
    * */
    class TermPair implements java.io.Serializable{
       /**
        * TermPair is a non-static inner class, so each instance keeps a reference to its enclosing
        * OptConjGraphModel, and serializing it brings that record along.
        */
       private String termID;
       private  String pair_Group;
        private  String pair_Color;

        public String getTermID() {
            return termID;
        }

        public String getPair_Color() {
            return pair_Color;
        }

        public void setPair_Group(String pair_Group) {
            this.pair_Group = pair_Group;
        }

        public void setTermID(String termID) {
            this.termID = termID;
        }

        public void setPair_Color(String pair_Color) {
            this.pair_Color = pair_Color;
        }

        public String getPair_Group() {
            return pair_Group;
        }

        public TermPair(){

     }
        /**
         * Fills all three fields at once; addTermPairlst uses the no-argument constructor and
         * setters instead.
         */
        public TermPair(String termID,String pair_Group,String pair_Color){
        this.termID=termID;
        this.pair_Group=pair_Group;
        this.pair_Color=pair_Color;
        }


    }

    public static void main(String args[]){

    }

}
