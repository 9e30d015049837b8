/*
 * Maps a numeric resource type to one resource table and its key column, then changes the
 * operational state of a single row in that table. The static method builds an XML Table
 * description that names the key, the new OPR_STATE_ID and a DELETE_STATE field, and passes it to
 * DynamicDAO.UpdateModel. Types with no mapping are only printed.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>
 * Description: 按资源类型确定资源表，直接修改单张资源表的状态
 * </p>
 */
public class SetResOprState {


    private SetResOprState() {
    }

    /**
     * 设置资源状态
     */
    public static void SetState(String typeId, String id, String state) {
        String table = "";
        String key = "";
        String tmpPortType = "";
        // typeId must be a decimal integer. Integer.parseInt runs before the try block, so a
        // non-numeric value throws NumberFormatException directly rather than the wrapped
        // RuntimeException.
        String where = "";
        //1、按资源类型确定表名和主键
        switch (Integer.parseInt(typeId)) {
            //线路端口
            case 310:
            // Together with the case above, twelve type codes share the port table. For example,
            // typeId "2410" resolves to RME_PORT keyed by PORT_ID.
            case 311:
            case 904:
            case 1602:
            case 2410:
            case 2411:
            case 2413:
            case 2415:
            case 2515:
            case 2803:
            case 2812:
            case 2813:

                table = "RME_PORT";
                key = "PORT_ID";
                break;
            //电配线架终端
            case 315:
                table = "RME_ELEC_TERM";
                key = "TERM_ID";
                break;
            //光配线架终端
            case 317:
                table = "RME_OPTIC_TERM";
                key = "TERM_ID";
                break;
            //光纤对象
            case 702:
                table = "OPT_PAIR";
                key = "PAIR_ID";
                break;
            //光缆段
            case 706:
                table = "OPT_PAIR_LINK";
                key = "LINK_ID";
                break;
            //逻辑光纤
            case 731:
				table = "opt_logic_opt_pair";
				key = "pair_id";
				break;
            //电缆对象
            case 802:
                table = "CBL_PAIR";
                key = "PAIR_ID";
                break;
            //电缆段
            case 818:
                table = "CBL_PAIR_LINK";
                key = "LINK_ID";
                break;
            //电缆路由
            case 819:
                // Example: typeId "819", as used in main, resolves to CBL_ROAD keyed by
                // CBL_ROAD_ID.
                table = "CBL_ROAD";
                key = "CBL_ROAD_ID";
                break;
            case 836:
                table = "CBL_LOGIC_CABLE_PAIR";
                key = "PAIR_ID";
                break;
            //光纤路由
            case 1008:
                table = "OPT_ROAD";
                key = "OPT_ROAD_ID";

                break;
            default:
                // Any other type, such as "999", is printed and the method returns. It does not
                // touch the database and raises no error, so the caller gets no sign that the row
                // was skipped.
                System.out.println("未处理 " + "类型" + typeId + " " + "id:" + id + " " + "状态:" + state);
                return;
        }
        try {
            //2、修改资源表中状态

            Document doc1 = XMLDocUtils.createDocument();

            Element eleTable1 = doc1.createElement("Table");
            eleTable1.setAttribute("Name", table);
            Element eleFields1 = doc1.createElement("Fields");
            Element eleField1 = doc1.createElement("Field");
            eleFields1.appendChild(eleField1);
            eleTable1.appendChild(eleFields1);
            // The key field carries Condition "=", and so does DELETE_STATE below, while
            // OPR_STATE_ID carries none. SetReturnValue's update uses the same split between
            // fields that identify the row and fields whose values are written.
            eleField1.setAttribute("Name", key);
            eleField1.setAttribute("Value", id);
            eleField1.setAttribute("Type", "java.lang.String");
            eleField1.setAttribute("Condition", "=");

            Element eleField2 = doc1.createElement("Field");
            eleFields1.appendChild(eleField2);
            eleField2.setAttribute("Name", "OPR_STATE_ID");
            eleField2.setAttribute("Value", state);
            
            Element eleField3 = doc1.createElement("Field");
            eleFields1.appendChild(eleField3);
            eleField3.setAttribute("Name", "DELETE_STATE");
            eleField3.setAttribute("Output", "N");
            // Sent with Condition "=" and Value "0", so by that split DELETE_STATE is matched
            // rather than written. Only this field sets Output, to "N".
            eleField3.setAttribute("Value", "0");
            eleField3.setAttribute("Type", "java.lang.String");
            eleField3.setAttribute("Condition", "=");
            
            Element XMLResult = DynamicDAO.UpdateModel(eleTable1, doc1);

            System.out.println(XMLResult);

            System.out.println("类型" + typeId + " " + "id:" + id + " " + "状态:" + state);

        } catch (Exception e) {
            // Any failure in document creation or in the update is passed on to the caller
            // as an unchecked exception.
            throw new RuntimeException("状态修改失败 类型" + typeId + " id:" + id + " 状态:" + state, e);
        }
    }


    public static void main(String[] args) {
        // Sets one cable route row (type 819) to the given state by hand.
        SetState("819","000108190000000000049868","170003");
    }
}
