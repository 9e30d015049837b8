package com.talletia.resmaster.rme.conjungraph.model;

import com.talletia.resmaster.helpers.RMEConstants;

import java.io.Serializable;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p/>
 * Description: 光缆段表实体</p>
 */

public class CableOptSectModel implements Serializable, RMEConstants {

    /**
     * "段ID"
     */
    private String CBLOPT_sectID;

    /**
     * "段NO"
     */
    private String CBLOPT_sectNo;

    /**
     * "段名称"
     */

    private String CBLOPT_SectName;

    /**
     * "起端设备类型ID"
     */
    private int beginTypeId;

    /**
     * "起端设备ID"
     */
    private String beginID;


    /**
     * "终端设备类型ID"
     */


    private int endTypeID;

    /**
     * "终端设备ID"
     */
    private String endID;

    /**
     * "起端设备通道组"
     */
    private String CBLOPT_beginGP;

    /**
     * "终端设备通道组"
     */
    private String CBLOPT_endGP;

    /**
     * "起端设备光缆号码"
     */
    private String beginCableNo;

    /**
     * "终端设备光缆号码"
     */
    private String endCableNo;

    /**
     * "起端设备光源终端号"
     */
    private String CBLOPT_beginTerminalNo;

    /**
     * "终端设备光源终端号"
     */
    private String CBLOPT_endTerminalNo;

    /**
     * 别名
     */
    private String Optalias;

    /**
     * 容量描述
     */
    private int capacity;

    /**
     * 构造函数
     */
    private CableOptSectModel() {
        CBLOPT_sectID = "";
        CBLOPT_sectNo = "";
        CBLOPT_SectName = "";
        beginTypeId = -1;
        beginID = "";
        endTypeID = -1;
        endID = "";
        CBLOPT_beginGP = "";
        CBLOPT_endGP = "";
        beginCableNo = "";
        endCableNo = "";
        CBLOPT_beginTerminalNo = "";
        CBLOPT_endTerminalNo = "";
        Optalias = "";
        capacity = -1;
    }

    /**
     * 构造函数
     */
    public CableOptSectModel(String CBLOPT_sectID, String CBLOPT_sectNo,
                             String CBLOPT_SectName, int beginTypeId,
                             String beginID, // "起端设备ID"
                             int endTypeID, // "终端设备类型ID"
                             String endID,
                             String CBLOPT_beginGP, // "起端设备通道组";
                             String CBLOPT_endGP, // "终端设备通道组";
                             String beginCableNo, // "起端设备光缆号码";
                             String endCableNo, // "终端设备光缆号码";
                             String CBLOPT_beginTerminalNo, // "起端设备光源终端号"
                             String CBLOPT_endTerminalNo, // "终端设备光源终端号"
                             String Optalias, // 别名
                             int capacity // 容量
                             ) {
        this.CBLOPT_sectID = CBLOPT_sectID;
        this.CBLOPT_sectNo = CBLOPT_sectNo;
        this.CBLOPT_SectName = CBLOPT_SectName;
        this.beginTypeId = beginTypeId;
        this.beginID = beginID;
        this.endTypeID = endTypeID;
        this.endID = endID;
        this.CBLOPT_beginGP = CBLOPT_beginGP;
        this.CBLOPT_endGP = CBLOPT_endGP;
        this.beginCableNo = beginCableNo;
        this.endCableNo = endCableNo;
        this.CBLOPT_beginTerminalNo = CBLOPT_beginTerminalNo;
        this.CBLOPT_endTerminalNo = CBLOPT_endTerminalNo;
        this.Optalias = Optalias;
        this.capacity = capacity;
    }

    /**
     * 工厂
     */
    public static CableOptSectModel getInstance(String CBLOPT_sectID, String CBLOPT_sectNo,
                                                String CBLOPT_SectName, int beginTypeId,
                                                String beginID, // "起端设备ID"
                                                int endTypeID, // "终端设备类型ID"
                                                String endID,
                                                String CBLOPT_beginGP, // "起端设备通道组";
                                                String CBLOPT_endGP, // "终端设备通道组";
                                                String beginCableNo, // "起端设备光缆号码";
                                                String endCableNo, // "终端设备光缆号码";
                                                String CBLOPT_beginTerminalNo, // "起端设备光源终端号"
                                                String CBLOPT_endTerminalNo, // "终端设备光源终端号"
                                                String Optalias, // 别名
                                                int capacity // 容量
                                                ) {
        // Adds nothing to the constructor. OptSectDao calls it for each result row, passing empty
        // cable numbers and putting the CDQX and CDZX columns in the terminal-number positions.
        return new CableOptSectModel(CBLOPT_sectID, CBLOPT_sectNo,
                                     CBLOPT_SectName, beginTypeId,
                                     beginID, // "起端设备ID"
                                     endTypeID, // "终端设备类型ID"
                                     endID, CBLOPT_beginGP, // "起端设备通道组";
                                     CBLOPT_endGP, // "终端设备通道组";
                                     beginCableNo, // "起端设备光缆号码";
                                     endCableNo, // "终端设备光缆号码";
                                     CBLOPT_beginTerminalNo, // "起端设备光源终端号"
                                     CBLOPT_endTerminalNo, // "终端设备光源终端号"
                                     Optalias, // 别名
                                     capacity // 容量
                                     );
    }


    /**
     * 段ID
     *
     * @return String
     */
    public String getCblSectID() {
        return CBLOPT_sectID;
    }

    /**
     * 段ID
     *
     * @param sectID String
     */
    public void setCblSectID(String sectID) {
        this.CBLOPT_sectID = sectID;
    }

    /**
     * 段NO
     *
     * @param sectNO String
     */
    public void setCblSectNO(String sectNO) {
        this.CBLOPT_sectNo = sectNO;
    }

    /**
     * 获取段no
     *
     * @return String
     */
    public String getCblSectNO() {
        return CBLOPT_sectNo;
    }


    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Labels come from RME_error94 to RME_error105 in RMEConstants. beginCableNo, endCableNo
        // and Optalias are not printed. Only a colon sits between a label and its value, with
        // nothing between one field and the next label.
        sb.append(RME_error94).append(":").append(CBLOPT_sectID).append(RME_error95)
                .append(":").append(CBLOPT_sectNo).append(RME_error96).append(":").append(
                        CBLOPT_SectName).append(RME_error97).append(":").append(
                                beginTypeId).append(RME_error98).append(":")
                .append(beginID).append(RME_error99).append(":").append(
                        endTypeID).append(RME_error100).append(":").append(endID)
                .append(RME_error101).append(":").append(CBLOPT_beginGP).append(RME_error102)
                .append(":").append(CBLOPT_endGP).append(RME_error103).append(":").append(CBLOPT_beginTerminalNo)
                .append(RME_error104).append(":").append(CBLOPT_endTerminalNo)
                .append(RME_error105).append(":").append(capacity);
        return sb.toString();
    }

    /**
     * static 把list拼装成XML元素返回
     */
    public static Element toDOM(Document doc, List list, int num) throws
            Exception {
        try {
            Element data = doc.createElement("data");
            // An empty list gives a bare data element with no totalSize attribute and no columns.
            if (list.isEmpty()) {
                return data;
            }
            // totalSize counts every element of list, since each one becomes a column; for
            // example, three sections give totalSize 3.
            data.setAttribute("totalSize", String.valueOf(list.size()));
            CableOptSectModel cbl;
            Element column;
            for (int i = 0; i < list.size(); i++) {
                // Although the method is static, it reads each element's private fields directly,
                // which Java allows within the class; an element of another type throws
                // ClassCastException, which the catch below handles.
                cbl = (CableOptSectModel) list.get(i);
                column = doc.createElement("column");
                column.setAttribute("SECT_ID",
                                    cbl.CBLOPT_sectID == null ? "" : cbl.CBLOPT_sectID);
                column.setAttribute("SECT_NO",
                                    cbl.CBLOPT_sectNo == null ? "" : cbl.CBLOPT_sectNo);
                column.setAttribute("SECT_NAME",
                                    cbl.CBLOPT_SectName == null ? "" : cbl.
                                    CBLOPT_SectName);
                // -1 means unset and becomes an empty attribute, but a 0 stored from a null
                // database column is written as 0.
                column.setAttribute("BEGIN_TYPE_ID",
                                    cbl.beginTypeId == -1 ? "" : String.valueOf(cbl.beginTypeId));
                column.setAttribute("BEGIN_ID", cbl.beginID == null ? "" : cbl.beginID);
                column.setAttribute("END_TYPE_ID",
                                    cbl.endTypeID == -1 ? "" : String.valueOf(cbl.endTypeID));
                column.setAttribute("END_ID", cbl.endID == null ? "" : cbl.endID);
                column.setAttribute("BEGIN_GP", cbl.CBLOPT_beginGP == null ? "" :
                                    cbl.CBLOPT_beginGP);
                column.setAttribute("END_GP",
                                    cbl.CBLOPT_endGP == null ? "" : cbl.CBLOPT_endGP);
                column.setAttribute("CAPACITY",
                                    cbl.capacity == -1 ? "" : String.valueOf(cbl.capacity));

                // num chooses the extra attributes. A value of 1 writes both cable numbers and
                // both terminal numbers. A value of 2 writes the same terminal numbers again under
                // the names CDQX and CDZX, plus ALIAS. Any other value adds nothing beyond the
                // common attributes. For a section loaded by OptSectDao, num 2 gives back the CDQX
                // and CDZX columns as read, while num 1 gives empty BEGIN_CABLE_NO and
                // END_CABLE_NO.
                switch (num) {
                    case 1:
                        column.setAttribute("BEGIN_CABLE_NO",
                                            cbl.beginCableNo == null ? "" : cbl.
                                            beginCableNo);
                        column.setAttribute("END_CABLE_NO",
                                            cbl.endCableNo == null ? "" : cbl.
                                            endCableNo);
                        column.setAttribute("BEGIN_TERMINAL_NO",
                                            cbl.CBLOPT_beginTerminalNo == null ? "" :
                                            cbl.CBLOPT_beginTerminalNo);
                        column.setAttribute("END_TERMINAL_NO",
                                            cbl.CBLOPT_endTerminalNo == null ? "" :
                                            cbl.CBLOPT_endTerminalNo);
                        break;
                    case 2:
                        column.setAttribute("CDQX",
                                            cbl.CBLOPT_beginTerminalNo == null ? "" :
                                            cbl.CBLOPT_beginTerminalNo);
                        column.setAttribute("CDZX",
                                            cbl.CBLOPT_endTerminalNo == null ? "" :
                                            cbl.CBLOPT_endTerminalNo);
                        column.setAttribute("ALIAS",
                                            cbl.Optalias == null ? "" : cbl.Optalias);

                        break;
                }
                data.appendChild(column);
            }
            return data;
        }
        catch (Exception ex) {
            // The exception is logged to standard output and rethrown unchanged, so callers still
            // see the original failure.
            System.out.println(ex.toString());
            throw ex;
        }

    }
}
