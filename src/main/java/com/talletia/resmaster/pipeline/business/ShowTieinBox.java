/*
 * Builds the monitoring view of a tie-in box. processBuiz reads a tie-in type and id from the
 * input XML and accepts only type 808 or 705. It then runs the section query model that matches
 * the type and swaps the query's data block for a new Data element. That element's Value is the
 * tie-in code found by SetTieInCode, and it holds one Sect child per returned section, each with
 * Id and Code. For each section, AddPairChildNodes queries its pair rows and appends Pair ranges
 * of consecutive sequence numbers. The type and id are kept in two fields set at the start of
 * processBuiz, so both helpers read them and can only run after that parse.
 */
package com.talletia.resmaster.pipeline.business;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <p>Description: 用于监控处显示光装箱，范围子架等信息。 </p>
 */

public class ShowTieinBox extends BuizLogicHandler implements PipeLineConstants {

    /**
     * Tie-in type, read from the first input field; processBuiz and both helpers branch on it
     * being "808" or "705".
     */
    private String m_TieInType = null;
    /**
     * Tie-in id, read from the second input field; it is a query value for both the section model
     * and the tie-in code lookup.
     */
    private String m_TieInId = null;

    /**
     * The input's last child must hold the fields in order, type then id, as in main's sample
     * where Operation's last child is Fields with ObjType and ObjID. The result is an Outputs
     * element wrapping the section query result.
     */
    public void processBuiz() throws XMLDocException,AppException{

//--------------------------------------------------------------------
//从输入xml文档中取出输入端子架类型编号和全局标识。
//--------------------------------------------------------------------
        Element elInputF = null;
        // Any failure here is caught and rethrown as an AppException prefixed with
        // outdoors_error31, such as a null last child or a non-element node in the first two
        // positions.
        try{
    //      取出输入xml
            elInputF = (Element)getInputContent();
    //      取规定的值。
            NodeList nlLast = elInputF.getLastChild().getChildNodes();

//Value 属性中读出输入数据
            m_TieInType = ((Element)nlLast.item(0)).getAttribute("Value");
            m_TieInId = ((Element)nlLast.item(1)).getAttribute("Value");
        } catch (Exception e){
            throw new AppException(outdoors_error31+ e.getMessage());
        }

        // getAttribute gives an empty string for an absent Value, so this catches both a missing
        // and a blank type. The check below uses exact equals, so a value such as " 808" is
        // rejected.
        if (m_TieInType.equals("")) {
            throw new AppException(outdoors_error31+ outdoors_error32);
        } else if (!m_TieInType.equals(String.valueOf(808))
            && !m_TieInType.equals(String.valueOf(705))
            ) {
                throw new AppException(outdoors_error31+outdoors_error33+ 808+outdoors_error34+705);
        }
//--------------------------------------------------------------------

//--------------------------------------------------------------------
//  查询光（电）缆段信息。
//--------------------------------------------------------------------
    Document objDomF = getDOM();
    Element elRowsF = null;
    Element elRowF = null;
    Element elAFieldF = null;
    // The model receives four positional Field values in the order type, id, type, id; only the id
    // entries carry an explicit String type.
    Element elFieldsF = objDomF.createElement("Fields");

    elAFieldF = objDomF.createElement("Field");
    elFieldsF.appendChild(elAFieldF);
    elAFieldF.setAttribute("Value", m_TieInType);
    elAFieldF = objDomF.createElement("Field");
    elFieldsF.appendChild(elAFieldF);
    elAFieldF.setAttribute("Value", m_TieInId);
    elAFieldF.setAttribute("Type", "java.lang.String");

    elAFieldF = objDomF.createElement("Field");
    elFieldsF.appendChild(elAFieldF);
    elAFieldF.setAttribute("Value",m_TieInType);
    elAFieldF = objDomF.createElement("Field");
    elFieldsF.appendChild(elAFieldF);
    elAFieldF.setAttribute("Value",m_TieInId);
    elAFieldF.setAttribute("Type", "java.lang.String");


    String strSectId = null;
    String strSectNo = null;

    // The type is already limited to exactly 808 or 705, so one branch always runs. strSectId and
    // strSectNo name the columns read from each row below.
    if (m_TieInType.compareToIgnoreCase(String.valueOf(808)) == 0) {
        elRowsF = DynamicDAO.ExecuteSQLModel("QueryCableSect", elFieldsF, objDomF);
        strSectId = "CBL_SECT_ID";
        strSectNo = "CBL_SECT_NO";
    } else if (m_TieInType.compareToIgnoreCase(String.valueOf(705)) == 0) {
        elRowsF = DynamicDAO.ExecuteSQLModel("QueryOpticalSect", elFieldsF, objDomF);
        strSectId = "OPT_SECT_ID";
        strSectNo = "OPT_SECT_NO";
    }

    // The first child of the result is a status row: a Value of -1 marks failure, and its
    // Description is appended to the error.
    elRowF = (Element)elRowsF.getFirstChild();
    if (elRowF.getAttribute("Value").equals("-1")) {
        throw new AppException(outdoors_error375+elRowF.getAttribute("Description"));
    }
//-----------------------------------------------------------------------------
//重新设置返回字段
//-----------------------------------------------------------------------------
    Element elDataRows = (Element)elRowsF.getLastChild();
    // The row list is taken before the data block is swapped out. The detached old element keeps
    // its children, so the loop below still walks the returned rows while writing into the new
    // Data element.
    NodeList nlDRows = elDataRows.getChildNodes();
    Element elOldRows = elDataRows;

    elDataRows = objDomF.createElement("Data");
    elRowsF.replaceChild(elDataRows,elOldRows);

    // This runs before any section is added, so Data gets its Value attribute first. A failed or
    // empty tie-in lookup throws here, before any Sect is built.
    SetTieInCode(elDataRows);//设置查询端子架用用户可见代码

    for (int i = 0; i < nlDRows.getLength(); i++) {
//光(缆)格线，获得个数

        NodeList nlDRowsDetail = ((Element)nlDRows.item(i)).getChildNodes();

        Element elSect = objDomF.createElement("Sect");
        elDataRows.appendChild(elSect);

        String strName, strValue;
        // Columns are matched by their Name attribute, and other columns are dropped. The Pair
        // children are appended inside the Sect as soon as its id column is seen.
        for(int j = 0; j < nlDRowsDetail.getLength(); j++){
            elAFieldF = (Element)nlDRowsDetail.item(j);
            strName = elAFieldF.getAttribute("Name");
            strValue = elAFieldF.getAttribute("Value");

            if(strName.equals(strSectId)){
                elSect.setAttribute("Id",strValue);
                AddPairChildNodes(elSect,strValue);
            } else if(strName.equals(strSectNo))
                elSect.setAttribute("Code",strValue);
        }
    }    
    // The whole query result, status row included, becomes the single child of Outputs.
    elRowF = objDomF.createElement("Outputs");
    elRowF.appendChild(elRowsF);
    setOutputContent(elRowF);

  }

  /**
   * 根据光缆段ID添加光（电）缆对
   * @param pParent Element
   * @param strValue String 光（电）缆段ID
   */
  private void AddPairChildNodes(Element pParent, String strValue) throws AppException {
    Element elFieldsF = null;
    Element elFieldF = null;
    Element elQuery = null;
    Element elTable = null;

    Document objDomF = getDOM();

    // Both branches build the same query on different tables. It filters by section id with Output
    // N so the id is not returned, keeps rows with DELETE_STATE 0, orders by the column aliased
    // SMALL_SEQUENCE and returns the big number aliased BIG_SEQUENCE. processBuiz has already
    // limited the type to these two values.
    if (m_TieInType.equals(String.valueOf(808))) {
        //电缆段

        elQuery = objDomF.createElement("Table");
        elQuery.setAttribute("Name", "CBL_PAIR");

        elFieldsF = objDomF.createElement("Fields");
        elQuery.appendChild(elFieldsF);

        elFieldF = objDomF.createElement("Field");
        elFieldsF.appendChild(elFieldF);

        elFieldF.setAttribute("Name", "CABLE_SECT_ID");
        elFieldF.setAttribute("Output", "N");
        elFieldF.setAttribute("Condition", "=");
        elFieldF.setAttribute("Type", "java.lang.String");
        elFieldF.setAttribute("Value", strValue);

        elFieldF = objDomF.createElement("Field");
        elFieldsF.appendChild(elFieldF);
        elFieldF.setAttribute("Condition", "=");
        elFieldF.setAttribute("Name", "DELETE_STATE");
        elFieldF.setAttribute("Value", "0");
        elFieldF.setAttribute("Type", "java.lang.String");

        elFieldF = objDomF.createElement("Field");
        elFieldsF.appendChild(elFieldF);
        elFieldF.setAttribute("Name", "LITTLE_PAIR_NO");
        elFieldF.setAttribute("Alias", "SMALL_SEQUENCE");
        elFieldF.setAttribute("Order", "Y");

        elFieldF = objDomF.createElement("Field");
        elFieldsF.appendChild(elFieldF);
        elFieldF.setAttribute("Name", "BIG_PAIR_NO");
        elFieldF.setAttribute("Alias","BIG_SEQUENCE");

    } else if (m_TieInType.equals(String.valueOf(705))) { //光段

        elQuery = objDomF.createElement("Table");
        elQuery.setAttribute("Name", "OPT_PAIR");

        elFieldsF = objDomF.createElement("Fields");
        elQuery.appendChild(elFieldsF);

        elFieldF = objDomF.createElement("Field");
        elFieldsF.appendChild(elFieldF);

        elFieldF.setAttribute("Name", "OPT_SECT_ID");
        elFieldF.setAttribute("Output", "N");
        elFieldF.setAttribute("Condition", "=");
        elFieldF.setAttribute("Type", "java.lang.String");
        elFieldF.setAttribute("Value", strValue);

        elFieldF = objDomF.createElement("Field");
        elFieldsF.appendChild(elFieldF);
        elFieldF.setAttribute("Condition", "=");
        elFieldF.setAttribute("Name", "DELETE_STATE");
        elFieldF.setAttribute("Value", "0");
        elFieldF.setAttribute("Type", "java.lang.String");


        elFieldF = objDomF.createElement("Field");
        elFieldsF.appendChild(elFieldF);
        elFieldF.setAttribute("Name", "PAIR_NO");
        elFieldF.setAttribute("Alias", "SMALL_SEQUENCE");
        elFieldF.setAttribute("Order", "Y");

        elFieldF = objDomF.createElement("Field");
        elFieldsF.appendChild(elFieldF);
        elFieldF.setAttribute("Name", "BIG_SEQUENCE");
        elFieldF.setAttribute("Alias","BIG_SEQUENCE");
    }
     // The status row comes first, and a Value of -1 aborts with the query's Description as the
     // message.
     elQuery = DynamicDAO.QueryModel(elQuery, objDomF);
     elFieldF = (Element)elQuery.getFirstChild();
     if (elFieldF.getAttribute("Value").equals("-1")) {
         throw new AppException(elFieldF.getAttribute("Description"));
     }
//-----------------------------------------------------------------------------
//重新设置返回字段
//-----------------------------------------------------------------------------
    elTable = (Element)elQuery.getLastChild();
    NodeList nlRows = elTable.getChildNodes();
    String strName, strValue2;

    int iStart = 0;
    int iEnd  = 0;
    int iSEQ = -1;
    Element elPair = null;
    for (int i = 0; i < nlRows.getLength(); i++) {
        NodeList nlF = ((Element)nlRows.item(i)).getChildNodes();
        for (int j = 0; j < nlF.getLength(); j++) {
            elFieldF = (Element)nlF.item(j);
            strName = elFieldF.getAttribute("Name");
            strValue2 = elFieldF.getAttribute("Value");
            // 连续的序号归入同一个 Pair 区间
            if(strName.equals("BIG_SEQUENCE") && !strValue2.equals("")){
                // Empty values are skipped. A non-numeric value makes parseInt throw
                // NumberFormatException, which is not caught here.
                int iValue = Integer.
                    parseInt(strValue2);

                // A value that does not follow the previous one by exactly one starts a new Pair
                // whose MinSeq and MaxSeq both equal it; a following value widens the current
                // Pair. For example, row values 1,2,3,7,8: 1 opens Pair 1..1, 2 and 3 raise MaxSeq
                // to 3, 7 opens Pair 7..7 and 8 raises it to 8, giving Pairs 1..3 and 7..8. Rows
                // arrive ordered by SMALL_SEQUENCE, so runs are judged in that order.
                if (iValue != iSEQ + 1) {
                    objDomF.createElement("Sect");
                    iStart = iValue;
                    iEnd = iValue;
                    elPair = objDomF.createElement("Pair");
                    pParent.appendChild(elPair);
                    elPair.setAttribute("MinSeq",String.valueOf(iStart));
                    elPair.setAttribute("MaxSeq",String.valueOf(iEnd));
                } else if (iStart > iValue) {
                    iStart = iValue;
                    elPair.setAttribute("MinSeq",String.valueOf(iStart));
                } else if (iEnd < iValue){
                    iEnd = iValue;
                    elPair.setAttribute("MaxSeq",String.valueOf(iEnd));
                }
                // This is updated for every parsed value, so the next comparison is against the
                // immediately preceding row, not against the run's bounds.
                iSEQ = iValue;
            }
        }
    }
  }
  //---------------------------------------------------------
  //    取当前子架端子代码
  //---------------------------------------------------------
  private  void  SetTieInCode(Element pData)throws AppException
  {
    Element elQuery = null;
    Element elFieldF = null;
    Element elFieldsF = null;
    Element elRowF = null;
    Document objDomF = getDOM();

        // Both branches build the same lookup on the table chosen by the type: filter TIE_IN_ID by
        // m_TieInId without returning it, and return TIE_IN_NO. Any type other than 808 takes the
        // else branch.
        if(m_TieInType.equals(String.valueOf(808))){ //电缆
            elQuery = objDomF.createElement("Table");
            elQuery.setAttribute("Name", "CBL_TIE_IN");

            elFieldsF = objDomF.createElement("Fields");
            elQuery.appendChild(elFieldsF);
            elFieldF = objDomF.createElement("Field");
            elFieldsF.appendChild(elFieldF);
            elFieldF.setAttribute("Name", "TIE_IN_ID");
            elFieldF.setAttribute("Value", m_TieInId);
            elFieldF.setAttribute("Type", "java.lang.String");
            elFieldF.setAttribute("Condition", "=");
            elFieldF.setAttribute("Output", "N");

            elFieldF = objDomF.createElement("Field");
            elFieldsF.appendChild(elFieldF);
            elFieldF.setAttribute("Name", "TIE_IN_NO");
        } else {
            elQuery = objDomF.createElement("Table");
            elQuery.setAttribute("Name", "OPT_TIE_IN");

            elFieldsF = objDomF.createElement("Fields");
            elQuery.appendChild(elFieldsF);
            elFieldF = objDomF.createElement("Field");
            elFieldsF.appendChild(elFieldF);
            elFieldF.setAttribute("Name", "TIE_IN_ID");
            elFieldF.setAttribute("Value", m_TieInId);
            elFieldF.setAttribute("Type", "java.lang.String");
            elFieldF.setAttribute("Condition", "=");
            elFieldF.setAttribute("Output", "N");

            elFieldF = objDomF.createElement("Field");
            elFieldsF.appendChild(elFieldF);
            elFieldF.setAttribute("Name", "TIE_IN_NO");
        }
        elQuery = DynamicDAO.QueryModel(elQuery, objDomF);
        elRowF = (Element)elQuery.getFirstChild();
        // A status Value of -1 aborts with the Description, and a status Value of 0 also aborts,
        // with outdoors_error35.
        if (elRowF.getAttribute("Value").equals("-1")) {
            throw new AppException(elRowF.getAttribute("Description"));
        }
        if(elRowF.getAttribute("Value").equals("0")){
            throw new AppException(outdoors_error35);
        }
        NodeList nlQuery = elQuery.getLastChild().getChildNodes();
        String strCode;
        // Every returned column value is written to the same Value attribute of Data, so with
        // several rows the last one wins.
        for (int i = 0; i < nlQuery.getLength(); i++) {
            NodeList nlF = ((Element)nlQuery.item(i)).getChildNodes();
            for (int j = 0; j < nlF.getLength(); j++){
                strCode = ((Element)nlF.item(j)).getAttribute("Value");
                pData.setAttribute("Value",strCode);
            }
        }

  }
    /**
     * Runs processBuiz once on an inline sample with type 705 and prints the bus XML afterward;
     * any exception is only printed.
     */
    public static void main(String[] args) {
    String testx = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Operation><Fields><Field Name = \"ObjType\" Value=\"705\"/><Field Name = \"ObjID\" Value=\"000107050000000000000880\"/></Fields></Operation>";
    System.out.println(testx);
    try {
      ShowTieinBox spg = new ShowTieinBox();
      DOMDataBusImpl ddb=new DOMDataBusImpl(testx);
      spg.init(ddb,null,null);
      spg.processBuiz();
      System.out.println(ddb.outputToXML());
    } catch (Exception ex1) {
      ex1.printStackTrace();
    }
  }
}
