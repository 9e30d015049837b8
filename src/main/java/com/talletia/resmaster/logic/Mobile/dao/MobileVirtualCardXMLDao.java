/*
 * Builds a DOM tree for a virtual rack. It reads the rack row, lays out generated shelves and
 * slots under it, places the rack's carriers into those slots, and adds two standby slots to each
 * carrier shelf. GetVirtualCardXML first finds the card's rack through GetRackWithCard, while
 * GetVirtualRackXML takes the rack ID directly; both end in GetVirtualXML. The methods share the
 * stored connection, which is reopened when it is null or closed. They also share the m_SEQ
 * counter, which keeps rising across calls on one instance, so generated keys carry on from the
 * previous call.
 */
package com.talletia.resmaster.logic.Mobile.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MobileVirtualCardXMLDao extends AbstractDAOImpl {

    /**
     * Shared by every query below. A null value from the constructor is allowed, because each
     * query method opens a connection through getConnection when this is null or already closed.
     */
    Connection          m_Conn = null; // 数据库对象
    /**
     * Feeds the last three digits of every generated shelf and slot KEY_FIELD: 1000 + m_SEQ is
     * turned into text and characters 1 to 3 are kept, so 1 gives "001" and 27 gives "027". The
     * suffix repeats every 1000 values; for example, 1 and 1001 both give "001".
     */
    long                m_SEQ  = 1;    // 生成虚拟资源ID的序号

    public MobileVirtualCardXMLDao(Connection Conn) {
        m_Conn = Conn;
    }

    /**
     * 根据槽位对应虚拟机架ID
     * 
     * @param CardId
     * @return RackId
     */

    private String GetRackWithCard(String CardId) {
        PreparedStatement Ps = null; // SQL指针
        ResultSet Rs = null; // 数据集
        String SQL = "";
        String RackId = "";

        try {
            // Reconnects when the stored connection is missing or already closed, so the method
            // can run without a connection from the constructor and after earlier calls.
            if (null == m_Conn || m_Conn.isClosed())
                m_Conn = getConnection();

            // Only cards whose delete_state is null or '0' count, so a deleted or unknown card
            // returns no row.
            SQL = new StringBuffer().append("select a.rack_id id    from rme_card a     where a.card_id = ? ").append("   and nvl(a.delete_state, '0') = '0'").toString();
            // Every query's text is printed to standard output before it runs.
            System.out.println(SQL);
            Ps = m_Conn.prepareStatement(SQL);
            Ps.setString(1, CardId);

            Rs = Ps.executeQuery();
            // If several rows match, the last one read wins. With no row, or after any exception,
            // RackId stays the empty string, which callers treat as no rack.
            while (Rs.next()) {
                RackId = Rs.getString("id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cleanUp(m_Conn, null, Ps, Rs);
        }
        return RackId;
    }

    /**
     * 主要为移动专线虚拟机架的定制
     * 
     * @param CardId
     * @param Root
     * @param Doc
     * @return 找不到机架时返回false
     */
    public boolean GetVirtualCardXML(String CardId, Element Root, Document Doc) {
        String RackId = GetRackWithCard(CardId);
        boolean Ret = false;

        // An empty rack ID returns false without touching Root. This covers a missing card, a
        // deleted card or a failed query. Otherwise the result comes from GetVirtualXML, which is
        // true on every path.
        if (RackId.equals(""))
            return Ret;
        Ret = GetVirtualXML(RackId, Root, Doc);
        return Ret;
    }

    /**
     * 主要为移动专线虚拟机架的定制
     * 
     * @param RackId
     * @param Root
     * @param Doc
     * @return 总是返回true
     */
    public boolean GetVirtualRackXML(String RackId, Element Root, Document Doc) {
        // Returns true even when the rack is not found, so the result does not tell a caller
        // whether anything was appended.
        return GetVirtualXML(RackId, Root, Doc);
    }

    /**
     * 主要为移动专线虚拟机架的定制
     * 
     * @param RackId
     * @param Root
     * @param Doc
     * @return 总是返回true
     */
    public boolean GetVirtualXML(String RackId, Element Root, Document Doc) {
        PreparedStatement Ps = null; // SQL指针
        ResultSet Rs = null; // 数据集
        String SQL = "";
        int iCount = 0;

        try {
            if (null == m_Conn || m_Conn.isClosed())
                m_Conn = getConnection();
            // The rack row comes back with res_type_id fixed to '302', and with height and width
            // set to '0' when they are null. Deleted racks are excluded.
            SQL = new StringBuffer().append(" select b.rack_id id,                          b.rack_no name,                        nvl(b.height, '0') height,             nvl(b.width, '0') width,               '302' res_type_id,                     b.opr_state_id,                        b.mnt_state_id                    from rme_rack b                       where b.rack_id = ?").append("   ").append("    and nvl(b.delete_state, '0') = '0' ").toString();

            System.out.println(SQL);

            Ps = m_Conn.prepareStatement(SQL);
            Ps.setString(1, RackId);
            Rs = Ps.executeQuery();

            Element EleOffset = null; // 首位
            String Id = "";
            // Each matching row appends a rack element to Root. EleOffset and Id end up holding
            // the last row's element and ID, and all shelves below are built under that element.
            while (Rs.next()) {
                Id = Rs.getString("id");

                EleOffset = Doc.createElement("data");
                Root.appendChild(EleOffset);
                EleOffset.setAttribute("ARRANGE_PATTERN_ID", "767"); //不接受默认模板，使用定制模板
                EleOffset.setAttribute("DISPLAY_FIELD", Rs.getString("name")); // 显示名称
                EleOffset.setAttribute("GRAPH_H", "");
                EleOffset.setAttribute("GRAPH_ID", "");
                EleOffset.setAttribute("GRAPH_W", "");
                EleOffset.setAttribute("HEIGHT", Rs.getString("height"));
                EleOffset.setAttribute("ISOFFSET", "0"); // 是否偏移

                EleOffset.setAttribute("KEY_FIELD", Rs.getString("id")); // ID

                EleOffset.setAttribute("MNT_STATE", Rs.getString("mnt_state_id"));
                EleOffset.setAttribute("OPR_STATE", Rs.getString("opr_state_id"));
                EleOffset.setAttribute("PARENT_ID", "");
                EleOffset.setAttribute("POS_X", "");
                EleOffset.setAttribute("POS_Y", "");
                EleOffset.setAttribute("RESTYPEID", Rs.getString("res_type_id"));

                EleOffset.setAttribute("WIDTH", Rs.getString("width"));
            }
            // With no rack row, Id stays empty and nothing has been appended, yet the method still
            // returns true.
            if (Id.equals(""))
                return true; // 不存在虚拟机架

            // Counts the rack's cards of res_type_id 6704, the same cards the carrier query joins
            // below, and finds their highest position; maxpos is '0' when none has a position.
            SQL = new StringBuffer().append("select count(1) count, nvl(max(a.position), '0') maxpos   from rme_card a                                        where a.res_type_id = 6704                                and a.rack_id = ?").append("                       ").append("   and nvl(a.delete_state, '0') = '0'                   ").toString();
            System.out.println(SQL);

            Ps = m_Conn.prepareStatement(SQL);
            Ps.setString(1, Id);
            Rs = Ps.executeQuery();
            while (Rs.next()) {
                // Takes the larger of count and highest position, so every stored position fits in
                // a shelf. For example, 8 carriers with highest position 10 gives 10.
                iCount = Rs.getInt("count") > Rs.getInt("maxpos") ? Rs.getInt("count") : Rs.getInt("maxpos");
            }

            // Six carriers per shelf, rounded up: 10 gives 1 + 1 = 2, 12 gives 2 and 0 gives 0.
            int iShelf = iCount / 6 + (iCount % 6 > 0 ? 1 : 0);
            Element EleChild = null;

            // The added shelf is index 0, the 15-slot shelf that never receives carriers. Carrier
            // shelves are indexes 1 to iShelf - 1, so the 10-carrier example builds 3 shelves in
            // all, and a rack with no carriers gets only shelf 0.
            iShelf += 1; // 增加热备板位

            // 生成虚拟机架的下级资源
            Element EleShelf = null;
            for (int i = 0; i < iShelf; i++) {
                EleShelf = Doc.createElement("data");
                EleOffset.appendChild(EleShelf);
                // Shelf 0 gets pattern 764, shelf 1 gets 765 and every later shelf gets 766.
                EleShelf.setAttribute("ARRANGE_PATTERN_ID", i == 0 ? "764" : (i == 1 ? "765" : "766"));//不接受默认模板，使用定制模板
                EleShelf.setAttribute("COL_NUM", "3050001");
                EleShelf.setAttribute("DISPLAY_FIELD", "VirtualShelf");
                EleShelf.setAttribute("FACE_INVERSE", "3050001");
                EleShelf.setAttribute("GRAPH_H", "");
                EleShelf.setAttribute("GRAPH_ID", "");
                EleShelf.setAttribute("GRAPH_W", "");
                EleShelf.setAttribute("HEIGHT", "0");
                EleShelf.setAttribute("ISOFFSET", "0");

                // Shelves, slots and standby slots all draw from m_SEQ in the order they are
                // created, so a key depends on how many elements were generated before it, in this
                // call and in earlier ones.
                EleShelf.setAttribute("KEY_FIELD", "000103050900000000000" + String.valueOf(1000 + m_SEQ++).substring(1, 4));

                EleShelf.setAttribute("MNT_STATE", "160004");
                EleShelf.setAttribute("OPR_STATE", "170003");
                EleShelf.setAttribute("PARENT_ID", "");
                EleShelf.setAttribute("POSITION", String.valueOf(i + 1));
                EleShelf.setAttribute("POS_X", "");
                EleShelf.setAttribute("POS_Y", "");
                EleShelf.setAttribute("RESTYPEID", "305");
                EleShelf.setAttribute("ROW_NUM", "3050001");
                EleShelf.setAttribute("SUB_POSITION", "");
                EleShelf.setAttribute("WIDTH", "0");

                // Shelf 0 has 15 slots numbered 1 to 15. Carrier shelf i has six slots numbered (i
                // - 1) * 6 + 1 to i * 6; for example, shelf 2 holds 7 to 12.
                int iCardCount = i == 0 ? 15 : 6;
                for (int j = 0; j < iCardCount; j++) {
                    EleChild = Doc.createElement("data");
                    EleShelf.appendChild(EleChild);
                    EleChild.setAttribute("DISPLAY_FIELD", String.valueOf(i == 0 ? j + 1 : (i - 1) * 6 + j + 1)); // 显示名称

                    EleChild.setAttribute("GRAPH_H", "");
                    EleChild.setAttribute("GRAPH_ID", "");
                    EleChild.setAttribute("GRAPH_W", "");
                    EleChild.setAttribute("ISOFFSET", "0"); // 是否偏移

                    EleChild.setAttribute("KEY_FIELD", "000103070900000000000" + String.valueOf(1000 + m_SEQ++).substring(1, 4));

                    EleChild.setAttribute("MNT_STATE", "160004");
                    EleChild.setAttribute("OPR_STATE", "170003");
                    EleChild.setAttribute("PARENT_ID", "");
                    EleChild.setAttribute("POSITION", String.valueOf(i == 0 ? j + 1 : (i - 1) * 6 + j + 1));
                    EleChild.setAttribute("POS_X", "");
                    EleChild.setAttribute("POS_Y", "");
                    EleChild.setAttribute("RESTYPEID", "307");
                }

            }

            // 查询载频并放入对应槽位
            SQL = new StringBuffer().append("select b.carrier_id id,                                   b.carrier_name name,                               (select name                                          from (select '1' id, 'CTGA' name                           from dual                                        union                                              select '2', 'HVTG'                                   from dual                                        union                                              select '3', 'TSGA'                                   from dual                                        union                                              select '4', 'TSGB' from dual)               where id = b.carrier_model_id) card_model,       b.opr_state_id,                                    b.mnt_state_id,                                    a.res_type_id,                                     nvl(a.position,'-1') seq                      from rme_card a, wls_carrier b                    where a.res_type_id = 6704                           and a.card_id = b.carrier_id                       and a.rack_id = ?").append("                  ").append("   and nvl(a.delete_state, '0') = '0'              ").append(" order by a.position                               ").toString();

            System.out.println(SQL);

            // The carrier query maps carrier_model_id 1 to 4 to a model name through an inline
            // list, giving null when no id matches, and turns a null position into -1. It orders
            // by the raw position, and Oracle's default ascending order puts null positions last,
            // so carriers with a stored position claim their slots before the gap-filling branch
            // runs.
            Ps = m_Conn.prepareStatement(SQL);
            Ps.setString(1, Id);
            Rs = Ps.executeQuery();

            int iPos = 0, iRow = 0, iCol = 0;
            // 无位置的载频放入第一个空槽位（首个机框除外）
            while (Rs.next()) {
                iPos = Rs.getInt("seq"); // 获取位置

                // Position p maps to shelf ceil(p / 6) and column p - (shelf - 1) * 6. For
                // example, p = 8 gives shelf 2, column 2, which is the slot displayed as 8, and p
                // = 6 gives shelf 1, column 6. The child index equals the shelf index because
                // EleOffset's only children are the shelves, with shelf 0 first.
                if (iPos > 0) {
                    iRow = (iPos / 6) + ((iPos % 6 > 0) ? 1 : 0); // 根据位置计算槽位
                    EleChild = Doc.createElement("data");
                    iCol = iPos - (iRow - 1) * 6;
                    EleOffset.getChildNodes().item(iRow).getChildNodes().item(iCol - 1).appendChild(EleChild);
                } else {
                    // A carrier with no position goes into the first empty slot, scanning shelves
                    // from 1 upward and columns 0 to 5 on each. If every such slot is taken, the
                    // element is still created and filled in below but attached nowhere, so it
                    // does not appear in the tree.
                    EleChild = Doc.createElement("data");
                    boolean isFind = false;
                    for (int i = 1; i < iShelf; i++) {
                        for (int j = 0; j < 6; j++) {
                            if (!EleOffset.getChildNodes().item(i).getChildNodes().item(j).hasChildNodes()) {
                                EleOffset.getChildNodes().item(i).getChildNodes().item(j).appendChild(EleChild);
                                isFind = true;
                                break;
                            }
                        }
                        if (isFind) {
                            break;
                        }

                    }
                }

                EleChild.setAttribute("ARRANGE_PATTERN_ID", ""); // 接受默认模板（槽位）
                EleChild.setAttribute("CARD_MODEL", Rs.getString("card_model"));
                EleChild.setAttribute("CARD_TYPE", Rs.getString("card_model")); // 同上
                EleChild.setAttribute("DISPLAY_FIELD", Rs.getString("name")); // 显示名称
                EleChild.setAttribute("GRAPH_H", "");
                EleChild.setAttribute("GRAPH_ID", "");
                EleChild.setAttribute("GRAPH_W", "");
                EleChild.setAttribute("ISOFFSET", "0"); // 是否偏移

                EleChild.setAttribute("KEY_FIELD", Rs.getString("id")); // ID

                EleChild.setAttribute("MNT_STATE", Rs.getString("mnt_state_id"));
                EleChild.setAttribute("OPR_STATE", Rs.getString("opr_state_id"));
                EleChild.setAttribute("PARENT_ID", "");
                EleChild.setAttribute("POS_X", "");
                EleChild.setAttribute("POS_Y", "");
                EleChild.setAttribute("RESTYPEID", Rs.getString("res_type_id"));

            }

            // 热备
            for (int i = 1; i < iShelf; i++) {
                // Runs after carrier placement and appends two standby slots after the six regular
                // slots on each carrier shelf. They sit at child indexes 6 and 7, outside the 0 to
                // 5 range the carrier pass uses, so they stay empty. Shelf 1 numbers them 13 and
                // 14, and every later shelf numbers them 15 and 16.
                for (int j = 0; j < 2; j++) {
                    EleChild = Doc.createElement("data");
                    EleOffset.getChildNodes().item(i).appendChild(EleChild);
                    EleChild.setAttribute("DISPLAY_FIELD", String.valueOf(i == 1 ? 13 + j : 15 + j)); // 显示名称
                    EleChild.setAttribute("GRAPH_H", "");
                    EleChild.setAttribute("GRAPH_ID", "");
                    EleChild.setAttribute("GRAPH_W", "");
                    EleChild.setAttribute("ISOFFSET", "0"); // 是否偏移

                    EleChild.setAttribute("KEY_FIELD", "000103070900000000000" + String.valueOf(1000 + m_SEQ++).substring(1, 4));

                    EleChild.setAttribute("MNT_STATE", "160004");
                    EleChild.setAttribute("OPR_STATE", "170003");
                    EleChild.setAttribute("PARENT_ID", "");
                    EleChild.setAttribute("POSITION", String.valueOf(i == 1 ? 13 + j : 15 + j));
                    EleChild.setAttribute("POS_X", "");
                    EleChild.setAttribute("POS_Y", "");
                    EleChild.setAttribute("RESTYPEID", "307");
                }
            }

        } catch (Exception e) {
            // Any SQL or DOM error, such as a null result from item(), is printed and swallowed.
            // Elements already appended stay in Root, and the method still returns true.
            e.printStackTrace();
        } finally {
            cleanUp(m_Conn, null, Ps, Rs);
        }
        return true;

    }
}
