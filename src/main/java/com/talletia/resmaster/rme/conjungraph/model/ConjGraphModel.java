package com.talletia.resmaster.rme.conjungraph.model;

import com.talletia.resmaster.helpers.RMEConstants;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * RMEConstants is implemented so toString can use its constants unqualified; every field below is
 * a String or an int.
 */
public class ConjGraphModel implements Serializable, RMEConstants {


        private String eqp_ID;

        private int eqp_typeID;

        private String shelf_ID;

        private String shelf_NO;

        private String module_ID;

        private String module_NO;

        /*
         * 端子起始位置
         * */
        private int term_position_str;

        /*
         * 端子结束位置
         * */
        private int term_position_end;

        private String sect_ID;

        private String sect_NO;

        /*
         *线对起始号码
         */
        private int pair_No_str;

        /*
         *线对结束号码
         */
        private int pair_No_end;

        public ConjGraphModel() {
            term_position_str = -1;
            term_position_end = -1;
            module_ID = "";
            module_NO = "";
            shelf_ID = "";
            shelf_NO = "";
            eqp_typeID = -1;
            eqp_ID = "";
            pair_No_str = -1;
            pair_No_end =-1;
            sect_ID = "";
            sect_NO = "";
        };

        public ConjGraphModel(int eqp_typeID,String eqp_ID,String shelf_ID,String shelf_NO,String module_ID,String module_NO,int term_position_str,int term_position_end,String sect_ID,String sect_NO,int pair_No_str,int pair_No_end) {
            this.eqp_typeID = eqp_typeID;
            this.eqp_ID = eqp_ID;
            this.shelf_ID = shelf_ID;
            this.shelf_NO = shelf_NO;
            this.module_ID = module_ID;
            this.module_NO = module_NO;
            this.term_position_str = term_position_str;
            this.term_position_end = term_position_end;
            this.sect_ID = sect_ID;
            this.sect_NO = sect_NO;
            this.pair_No_str = pair_No_str;
            this.pair_No_end = pair_No_end;
        }

    public void setEqp_typeID(int eqp_typeID) {
            this.eqp_typeID = eqp_typeID;
        }

        public int getEqp_typeID() {
            return eqp_typeID;
        }

        public void setEqp_ID(String eqp_ID) {
            this.eqp_ID = eqp_ID;
        }

        public String getEqp_ID() {
            return eqp_ID;
        }

        public void setShelf_ID(String shelf_ID) {
            this.shelf_ID = shelf_ID;
        }

        public String getShelf_ID() {
            return shelf_ID;
        }

        public void setShelf_NO(String shelf_NO) {
            this.shelf_NO = shelf_NO;
        }

        public String getShelf_NO() {
            return shelf_NO;
        }

        public void setModule_ID(String module_ID) {
            this.module_ID = module_ID;
        }

        public String getModule_ID() {
            return module_ID;
        }

        public void setModule_NO(String module_NO) {
            this.module_NO = module_NO;
        }

        public String getModule_NO() {
            return module_NO;
        }

        public int getTerm_position_str() {
            return term_position_str;
        }

        public void setTerm_position_str(int term_position_str) {
            this.term_position_str = term_position_str;
        }

        public int getTerm_position_end() {
            return term_position_end;
        }

        public void setTerm_position_end(int term_position_end) {
            this.term_position_end = term_position_end;
        }

        public String getSectID() {
            return sect_ID;
        }

        public void setSectID(String sect_ID) {
            this.sect_ID = sect_ID;
        }

        public String getSectNO() {
            return sect_NO;
        }

        public void setSectNO(String sect_NO) {
            this.sect_NO = sect_NO;
        }

        public void setPairNo_str(int pair_No_str) {
            this.pair_No_str = pair_No_str;
        }

        public int getPairNo_str() {
            return pair_No_str;
        }
        public void setPairNo_end(int pair_No_end) {
            this.pair_No_end = pair_No_end;
        }

        public int getPairNo_end() {
            return pair_No_end;
        }

        /**
         * Builds a data element with one column child per list entry, in iteration order, each
         * with twelve attributes. The element is created by doc but not appended to it. An empty
         * list yields an empty data element. An entry that is not a ConjGraphModel throws
         * ClassCastException, and a null entry throws NullPointerException.
         */
        public Element toDOM(Document doc,List lsModel) throws Exception {
            try {
                Element root = doc.createElement("data");
                Element column = null;
                ConjGraphModel item = null;
                Iterator it = lsModel.iterator();
                String sTmp = "";
                while (it.hasNext()) {
                    item = (ConjGraphModel) it.next();

                    column = doc.createElement("column");
                    // Null strings become empty attributes rather than failing in setAttribute.
                    sTmp = item.eqp_ID==null?"":item.eqp_ID;
                    column.setAttribute("EQP_ID", sTmp);
                    // For example, eqp_typeID -1 gives EQP_TYPE="" while 7 gives EQP_TYPE="7"; any
                    // other negative value is written as is.
                    sTmp = item.eqp_typeID==-1?"":String.valueOf(item.eqp_typeID);
                    column.setAttribute("EQP_TYPE", sTmp);
                    sTmp = item.shelf_ID==null?"":item.shelf_ID;
                    column.setAttribute("SHELF_ID", sTmp);
                    sTmp = item.shelf_NO==null?"":item.shelf_NO;
                    column.setAttribute("SHELF_NO", sTmp);
                    sTmp = item.module_ID==null?"":item.module_ID;
                    column.setAttribute("MODULE_ID", sTmp);
                    sTmp = item.module_NO==null?"":item.module_NO;
                    column.setAttribute("MODULE_NO", sTmp);
                    sTmp = item.term_position_str==-1?"":String.valueOf(item.term_position_str);
                    column.setAttribute("TERM_POSITION_STR", sTmp);
                    sTmp = item.term_position_end==-1?"":String.valueOf(item.term_position_end);
                    column.setAttribute("TERM_POSITION_END", sTmp);
                    sTmp = item.sect_ID==null?"":item.sect_ID;
                    column.setAttribute("SECT_ID", sTmp);
                    sTmp = item.sect_NO==null?"":item.sect_NO;
                    column.setAttribute("SECT_NO", sTmp);
                    sTmp = item.pair_No_str==-1?"":String.valueOf(item.pair_No_str);
                    column.setAttribute("PAIR_NO_STR", sTmp);
                    sTmp = item.pair_No_end==-1?"":String.valueOf(item.pair_No_end);
                    column.setAttribute("PAIR_NO_END", sTmp);

                    // The column is attached only after all its attributes are set, and the caller
                    // must still attach root to its document.
                    root.appendChild(column);


                }
                return root;
            } catch (Exception e) {
               // The error is printed to standard output and the same exception is rethrown, so
               // the caller still sees the failure and no partial root is returned.
               System.out.println(e.toString());
                throw e;
            }

        }

    /**
     * Builds a fresh default instance and copies every field through the setters. Strings are
     * rebuilt with new String, so all six string fields must be non-null or a NullPointerException
     * is thrown. The result is always a plain ConjGraphModel, so an OptConjGraphModel's term-pair
     * list is not carried over.
     */
    public ConjGraphModel Clone(){
             ConjGraphModel cnjg=new ConjGraphModel();
            cnjg.setEqp_ID(new String(getEqp_ID()));
            cnjg.setEqp_typeID(getEqp_typeID());
            cnjg.setModule_ID(new String(getModule_ID()));
            cnjg.setModule_NO(new String(getModule_NO()));
            cnjg.setShelf_ID(new String(getShelf_ID()));
            cnjg.setShelf_NO(new String(getShelf_NO()));
            cnjg.setTerm_position_str(getTerm_position_str());
            cnjg.setTerm_position_end(getTerm_position_end());
            cnjg.setSectID(new String(getSectID()));
            cnjg.setSectNO(new String(getSectNO()));
            cnjg.setPairNo_str(getPairNo_str());
            cnjg.setPairNo_end(getPairNo_end());
        return cnjg;
    }
    /**
     * Labels and values are appended with no separators and the text ends with a newline.
     * Equipment and shelf fields are left out, and -1 prints as -1 rather than blank. The section
     * labels are RMEConstants values.
     */
    public String toString(){
        StringBuffer sb=new StringBuffer();
        sb.append("module ID:").append(module_ID).append("module no:").append(module_NO);

        sb.append("term_begin_No:").append(term_position_str).append("term_End_No:").append(term_position_end);


        sb.append(RME_error94).append("id:").append(sect_ID).append(RME_error95).append(":").append(sect_NO);

        sb.append("pair_begin_NO:").append(pair_No_str).append("pair_end_NO:").append(pair_No_end);
        sb.append("\n");
        return sb.toString();
    }

    public static void main(String args[]){
        ConjGraphModel gp = new ConjGraphModel();
    }
}
