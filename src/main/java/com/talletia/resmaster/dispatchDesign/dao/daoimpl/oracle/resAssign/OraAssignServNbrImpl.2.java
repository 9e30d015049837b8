package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateIPRela;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryAccount;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

// Oracle DAO implementation that assigns IP addresses and queries accounts and domain names
// for resource assignments.
public class OraAssignServNbrImpl extends OracleDAOFactory implements AssignServNbrDAO{


    /**
     * 生成IP资源库的IP地址资源并与资源分配绑定
     *
     * @param ipAddrRangeStart
     *            起始IP地址的四段
     * @param ipAddrRangeEnd
     *            结束IP地址的四段
     * @param SubNetMask
     *            子网掩码的四段
     * @param GateWay
     *            网关的四段
     * @param regionCode
     *            地域代码
     * @param assignDetailID
     *            资源分配流水
     * @param num
     *            需要生成的IP地址数量
     * @param result
     *            返回信息
     * @return 生成的IP地址集合
     */
    public Collection createIPRela(String[] ipAddrRangeStart,
                                   String[] ipAddrRangeEnd, String[] SubNetMask, String[] GateWay,
                                   String regionCode, String assignDetailID, int num, ReturnInfoVO result) {
        ArrayList IPAddrCollection = new ArrayList();
        ArrayList<String> IPArray = new ArrayList<String>();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            // This query compares ip_addr as text, so both bounds must be in the same
            // fifteen-character zero-padded form that the rows are stored in.
            String sqlcode_ip_addr = "select a.ip_addr from code_ip_addr a where a.ip_addr between ? and ? and a.delete_state = '0' order by a.ip_addr ";
            conn = createConnection();
            // The caller's auto-commit setting is kept so it can be put back once this method's
            // own transaction is committed.
            boolean isAutoCommit = conn.getAutoCommit();
            // Everything below runs as one transaction: the IP rows, the link rows and the access
            // row are committed together or rolled back together.
            conn.setAutoCommit(false);
            String access_id = null;
            int bNewLink = 0;
            // Reuses the access already bound to this assignment; otherwise a new access id is
            // drawn and its relation row is inserted.
            pstmt = conn.prepareStatement("select a.access_id from asn_res_assign_rela a where a.assign_id = ? and a.delete_state = '0' ");
            pstmt.setString(1, assignDetailID);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                access_id = rs.getString("access_id");
            } else {
                access_id = getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");
                pstmt = conn.prepareStatement("insert into asn_res_assign_rela(assign_id, access_id, delete_state) values(?, ?, ?) ");
                pstmt.setString(1, assignDetailID);
                pstmt.setString(2, access_id);
                pstmt.setString(3, "0");
                pstmt.executeUpdate();
            }
            String link_id = null;
            // A type "1" access that already has a link gets the new addresses appended to that
            // link. Otherwise a new link id is drawn, and bNewLink marks that its asn_access row
            // still has to be written.
            pstmt = conn.prepareStatement("select a.link_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ");
            pstmt.setString(1, access_id);
            pstmt.setString(2, "1");
            rs = pstmt.executeQuery();
            if (rs.next()) {
                link_id = rs.getString("link_id");
                bNewLink = 0;
            } else {
                link_id = getSEQ("seq_asn_res_link_link_id");
                bNewLink = 1;
            }
            String ipaddrStart = LapAdd(ipAddrRangeStart[0], 3, '0') + "."
                    + LapAdd(ipAddrRangeStart[1], 3, '0') + "."
                    + LapAdd(ipAddrRangeStart[2], 3, '0') + "."
                    + LapAdd(ipAddrRangeStart[3], 3, '0');
            String ipaddrEnd = LapAdd(ipAddrRangeEnd[0], 3, '0') + "."
                    + LapAdd(ipAddrRangeEnd[1], 3, '0') + "."
                    + LapAdd(ipAddrRangeEnd[2], 3, '0') + "."
                    + LapAdd(ipAddrRangeEnd[3], 3, '0');
            String SubNetMaskIP = LapAdd(SubNetMask[0], 3, '0')
                    + "." + LapAdd(SubNetMask[1], 3, '0') + "."
                    + LapAdd(SubNetMask[2], 3, '0') + "."
                    + LapAdd(SubNetMask[3], 3, '0');
            String GateWayIP = LapAdd(GateWay[0], 3, '0') + "."
                    + LapAdd(GateWay[1], 3, '0') + "."
                    + LapAdd(GateWay[2], 3, '0') + "."
                    + LapAdd(GateWay[3], 3, '0');

            // The fallback "1" matters only if the query returns no row. With nvl, an empty link
            // also yields 1, so numbering always starts after the highest existing seq.
            String maxseq = "1";
            pstmt = conn.prepareStatement("select nvl(max(a.seq),0)+1 maxseq from asn_res_link a where a.link_id = ? ");
            pstmt.setString(1, link_id);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                maxseq = rs.getString("maxseq");
            }
            int seq = Integer.parseInt(maxseq);

            // Passing the start address as both bounds only tests whether that exact address
            // already exists.
            pstmt = conn.prepareStatement(sqlcode_ip_addr);
            pstmt.setString(1, ipaddrStart);
            pstmt.setString(2, ipaddrStart);
            rs = pstmt.executeQuery();
            String lastUsedIP = null;
            if (rs.next()) {
                // An existing start address is itself the lower neighbour of the free run.
                lastUsedIP = ipaddrStart;
            } else {
                int ipaddrRangeStart1 = Integer.parseInt(ipAddrRangeStart[0]);
                int ipaddrRangeStart2 = Integer.parseInt(ipAddrRangeStart[1]);
                int ipaddrRangeStart3 = Integer.parseInt(ipAddrRangeStart[2]);
                int ipaddrRangeStart4 = Integer.parseInt(ipAddrRangeStart[3]);
                ipaddrRangeStart4 -= 1;
                if (ipaddrRangeStart4 == -1) {
                    ipaddrRangeStart4 = 255;
                    ipaddrRangeStart3 -= 1;
                    if (ipaddrRangeStart3 == -1) {
                        ipaddrRangeStart3 = 255;
                        ipaddrRangeStart2 -= 1;
                        if (ipaddrRangeStart2 == -1) {
                            ipaddrRangeStart2 = 255;
                            ipaddrRangeStart1 -= 1;
                            if (ipaddrRangeStart1 == -1) {
                                ipaddrRangeStart1 = 0;
                                ipaddrRangeStart2 = 0;
                                ipaddrRangeStart3 = 0;
                                ipaddrRangeStart4 = 0;
                            }
                        }
                    }
                }
                lastUsedIP = LapAdd(String.valueOf(ipaddrRangeStart1), 3, '0')
                        + "."
                        + LapAdd(String.valueOf(ipaddrRangeStart2), 3, '0')
                        + "."
                        + LapAdd(String.valueOf(ipaddrRangeStart3), 3, '0')
                        + "."
                        + LapAdd(String.valueOf(ipaddrRangeStart4), 3, '0');
            }
            // IPArray is built in ascending order: the lower sentinel, then every existing address
            // in the range, then the upper sentinel. Each adjacent pair bounds a run of unused
            // addresses.
            IPArray.add(lastUsedIP);

            // If the start address exists, it is added a second time here. The pair of equal
            // entries yields a negative gap and is never chosen.
            pstmt = conn.prepareStatement(sqlcode_ip_addr);
            pstmt.setString(1, ipaddrStart);
            pstmt.setString(2, ipaddrEnd);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                IPArray.add(rs.getString("ip_addr"));
            }
            pstmt = conn.prepareStatement(sqlcode_ip_addr);
            pstmt.setString(1, ipaddrEnd);
            pstmt.setString(2, ipaddrEnd);
            rs = pstmt.executeQuery();
            String nextUsedIP = null;
            if (rs.next()) {
                // An existing end address is itself the upper neighbour.
                nextUsedIP = ipaddrEnd;
            } else {
                int ipaddrRangeEnd1 = Integer.parseInt(ipAddrRangeEnd[0]);
                int ipaddrRangeEnd2 = Integer.parseInt(ipAddrRangeEnd[1]);
                int ipaddrRangeEnd3 = Integer.parseInt(ipAddrRangeEnd[2]);
                int ipaddrRangeEnd4 = Integer.parseInt(ipAddrRangeEnd[3]);
                ipaddrRangeEnd4 += 1;
                if (ipaddrRangeEnd4 == 256) {
                    ipaddrRangeEnd4 = 0;
                    ipaddrRangeEnd3 += 1;
                    if (ipaddrRangeEnd3 == 256) {
                        ipaddrRangeEnd3 = 0;
                        ipaddrRangeEnd2 += 1;
                        if (ipaddrRangeEnd2 == 256) {
                            ipaddrRangeEnd2 = 0;
                            ipaddrRangeEnd1 += 1;
                            if (ipaddrRangeEnd1 == 256) {
                                ipaddrRangeEnd1 = 255;
                                ipaddrRangeEnd2 = 255;
                                ipaddrRangeEnd3 = 255;
                                ipaddrRangeEnd4 = 255;
                            }
                        }
                    }
                }
                nextUsedIP = LapAdd(String.valueOf(ipaddrRangeEnd1), 3, '0')
                        + "." + LapAdd(String.valueOf(ipaddrRangeEnd2), 3, '0')
                        + "." + LapAdd(String.valueOf(ipaddrRangeEnd3), 3, '0')
                        + "." + LapAdd(String.valueOf(ipaddrRangeEnd4), 3, '0');
            }
            IPArray.add(nextUsedIP);

            int iIsFinish = 0;
            // look for the first gap between neighbouring used addresses that is large enough
            for (int i = 0; i < IPArray.size() - 1; i++) {
                // Entries are always in the fifteen-character padded form, so each octet sits at
                // fixed offsets 0, 4, 8 and 12.
                int ipaddr1 = Integer.parseInt(IPArray.get(i).substring(0, 3));
                int ipaddr2 = Integer.parseInt(IPArray.get(i).substring(4, 7));
                int ipaddr3 = Integer.parseInt(IPArray.get(i).substring(8, 11));
                int ipaddr4 = Integer.parseInt(IPArray.get(i).substring(12, 15));
                if (num < ((long) Integer.parseInt(IPArray.get(i + 1)
                        .substring(0, 3)) - ipaddr1)
                        * 256 * 256 * 256 + Integer.parseInt(IPArray.get(i + 1)
                        .substring(4, 7))
                        * 256 * 256 - ipaddr2
                        * 256 * 256 + Integer.parseInt(IPArray.get(i + 1)
                        .substring(8, 11))
                        * 256 - ipaddr3 * 256 + Integer.parseInt(IPArray
                        .get(i + 1).substring(12, 15))
                        - ipaddr4 - 1) {
                    // Addresses are handed out consecutively from the lower neighbour plus one,
                    // with carries between octets. The chosen gap guarantees they stay below the
                    // upper neighbour.
                    for (int j = 1; j < num + 1; j++) {
                        // The key is built by getSEQ on its own connection. It is prefixed with
                        // resource type 2101, and on failure it is null and the error is recorded
                        // in result.
                        String ipAddrID = getSEQ("seq_code_ip_addr_ip_addr_id", String.valueOf(2101), result);
                        ipaddr4 += 1;
                        if (ipaddr4 == 256) {
                            ipaddr4 = 0;
                            ipaddr3 += 1;
                            if (ipaddr3 == 256) {
                                ipaddr3 = 0;
                                ipaddr2 += 1;
                                if (ipaddr2 == 256) {
                                    ipaddr2 = 0;
                                    ipaddr1 += 1;
                                }
                            }
                        }
                        String ipAddr = LapAdd(String.valueOf(ipaddr1), 3, '0')
                                + "."
                                + LapAdd(String.valueOf(ipaddr2), 3, '0')
                                + "."
                                + LapAdd(String.valueOf(ipaddr3), 3, '0')
                                + "."
                                + LapAdd(String.valueOf(ipaddr4), 3, '0');

                        // The mask and gateway are the same padded values for every address
                        // generated in this call.
                        pstmt = conn.prepareStatement("insert into code_ip_addr(ip_addr_id, ip_addr, mask, gate_way, region_code, delete_state) values(?,?,?,?,?,?) ");
                        pstmt.setString(1, ipAddrID);
                        pstmt.setString(2, ipAddr);
                        pstmt.setString(3, SubNetMaskIP);
                        pstmt.setString(4, GateWayIP);
                        pstmt.setString(5, regionCode);
                        pstmt.setString(6, "0");
                        pstmt.executeUpdate();

                        // Each address becomes one layer-1 row of the link. The resource and its
                        // parent are both the new address, and seq increases by one per row.
                        pstmt = conn.prepareStatement("insert into asn_res_link(link_id, seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, link_type_id, is_conjunction, delete_state) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ");
                        pstmt.setString(1, link_id);
                        pstmt.setString(2, String.valueOf(seq));
                        pstmt.setString(3, "1");
                        pstmt.setString(4, String.valueOf(2101));
                        pstmt.setString(5, ipAddrID);
                        pstmt.setString(6, String.valueOf(2101));
                        pstmt.setString(7, ipAddrID);
                        pstmt.setString(8, "11");
                        pstmt.setString(9, "0");
                        pstmt.setString(10, "0");
                        pstmt.executeUpdate();
                        seq++;

                        String ipaddrDisplay = IPForDisplay(ipAddr);
                        String SubNetMaskIPDisplay = IPForDisplay(SubNetMaskIP);
                        String GateWayeIPDisplay = IPForDisplay(GateWayIP);
                        VOcreateIPRela header = new VOcreateIPRela();
                        header.setIpAddrID(ipAddrID);
                        header.setIpAddr(ipaddrDisplay);
                        header.setMask(SubNetMaskIPDisplay);
                        header.setGateWay(GateWayeIPDisplay);
                        IPAddrCollection.add(header);
                        // The success message is overwritten on each pass. It stands only if the
                        // commit below is reached.
                        result.setRtnMessage(getRimErrorDesc("RIM_0087"));
                    }
                    // The asn_access row is written only for a newly created link, and only after
                    // at least one address was bound to it.
                    if (bNewLink == 1) {
                        pstmt = conn.prepareStatement("insert into asn_access(access_id, link_id, access_type, opr_state_id, mnt_state_id, delete_state) values(?, ?, ?, ?, ?, ?) ");
                        pstmt.setString(1, access_id);
                        pstmt.setString(2, link_id);
                        pstmt.setString(3, "1");
                        pstmt.setString(4, "170002");
                        pstmt.setString(5, "160004");
                        pstmt.setString(6, "0");
                        pstmt.executeUpdate();
                    }
                    // Any value above IPArray.size() marks success. It is checked only by the test
                    // below.
                    iIsFinish = IPArray.size() + 1;
                    break;
                }
            }
            // No gap was large enough. The exception is caught below, which rolls back the access
            // relation inserted earlier.
            if (iIsFinish < (IPArray.size() + 1)) {
                result.setIReturnFlag(-1);
                result.setRtnMessage(getRimErrorDesc("RIM_0060") + num
                        + getRimErrorDesc("RIM_0061"));
                throw new DAOException(getRimErrorDesc("RIM_0060") + num
                        + getRimErrorDesc("RIM_0061"));
            }
            conn.commit();
            conn.setAutoCommit(isAutoCommit);
        } catch (DAOException e1) {
            try {
                if (conn != null) {
                    conn.rollback();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            result.setIReturnFlag(-1);
            result.setRtnMessage("createIPRela error:" + e1.getMessage());
            e1.printStackTrace();
        } catch (SQLException se) {
            try {
                if (conn != null) {
                    conn.rollback();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            result.setIReturnFlag(-1);
            result.setRtnMessage("createIPRela error:" + se.getMessage());
            se.printStackTrace();
        } finally {
            // The connection is released on every path, including after a commit.
            cleanUp(conn, null, pstmt, rs);
        }
        return IPAddrCollection;
    }


    /**
     *
     * 根据序列名和资源类型标识生成带前缀的主键
     *
     * @param tablename
     *            序列名
     * @param ctypeid
     *            资源类型标识
     * @param result
     *            返回信息
     * @return String
     */

    public String getSEQ(String tablename, String ctypeid, ReturnInfoVO result) {
        // Builds a prefixed key: "0001", then ctypeid, then the sequence value left-padded to 16
        // digits. For example, type 2101 and nextval 42 give 00012101 followed by
        // 0000000000000042.
        String keyID = null;
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            String sqlstr = "select '0001"
                    + ctypeid
                    + "'||"
                    + "lpad(" + tablename + ".nextval,16,'0')" + " as seq from dual ";
            conn = createConnection();
            pstmt = conn.prepareStatement(sqlstr);
            rs = pstmt.executeQuery();
            // keyID stays null if dual returns no row or the query fails. Callers receive null in
            // that case.
            if (rs.next()) {
                keyID = rs.getString("seq");
            }
        } catch (DAOException e1) {
            result.setIReturnFlag(-1);
            result.setRtnMessage("getSEQ error:" + e1.getMessage());
            e1.printStackTrace();
        } catch (SQLException se) {
            result.setIReturnFlag(-1);
            result.setRtnMessage("getSEQ error:" + se.getMessage());
            se.printStackTrace();
        } finally {
            cleanUp(conn, null, pstmt, rs);
        }
        return keyID;
    }


    /**
     * 格式化IP地址为3位 左侧补零
     *
     * @param str
     *            源字符串
     * @param length
     *            长度
     * @param Padchar
     *            填充字符
     *
     * @return String
     */
    public String LapAdd(String str, int length, char Padchar) {
        // Strings already at or over the given length are returned unchanged. For example, "7"
        // with 3 and '0' gives "007".
        int curlen = str.length();
        for (int i = curlen; i < length; i++) {
            str = Padchar + str;
        }
        return str;
    }

    /**
     * 去零操作 用于IP地址规范化显示
     *
     * @param ipaddrWith0
     *            补零后的IP地址
     * @return String
     */
    public String IPForDisplay(String ipaddrWith0) {
        int ipaddr1 = Integer.parseInt(ipaddrWith0.substring(0, 3));
        int ipaddr2 = Integer.parseInt(ipaddrWith0.substring(4, 7));
        int ipaddr3 = Integer.parseInt(ipaddrWith0.substring(8, 11));
        int ipaddr4 = Integer.parseInt(ipaddrWith0.substring(12, 15));
        String result = String.valueOf(ipaddr1) + "." + String.valueOf(ipaddr2)
                + "." + String.valueOf(ipaddr3) + "."
                + String.valueOf(ipaddr4);
        return result;
    }


    /**
     * 查询可供邮箱使用的域名
     *
     * @param serviceTypeID
     *            业务类型标识
     * @param regionCode
     *            地域代码
     * @param type
     *            0-userName 1-eMail
     * @return Collection
     */
    public Collection qryDomainName(String serviceTypeID, String regionCode, int type, ReturnInfoVO result) {
        ArrayList domainCollection = new ArrayList();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            conn = createConnection();
            // Type 0 returns the domains of the product's account types other than 6032. Any other
            // type returns only the 6032 domains of the region.
            if (type == 0) {
                pstmt = conn.prepareStatement("select b.domain_name from code_account_type a, code_domain b where a.prod_type_id = ? and a.account_type_id != '6032' and b.region_code = ? and a.account_type_id = b.account_type_id ");
                pstmt.setString(1, serviceTypeID);
                pstmt.setString(2, regionCode);
            } else {
                pstmt = conn.prepareStatement("select a.domain_name from code_domain a where a.account_type_id = '6032' and a.region_code = ? ");
                pstmt.setString(1, regionCode);
            }
            rs = pstmt.executeQuery();
            while (rs.next()) {
                domainCollection.add(rs.getString("domain_name"));
            }
            // An empty result counts as an error. The thrown exception is caught just below, which
            // replaces the RIM_0001 message with a prefixed one.
            if (domainCollection == null || domainCollection.isEmpty()) {
                result.setIReturnFlag(-1);
                result.setRtnMessage(getRimErrorDesc("RIM_0001"));
                throw new DAOException(getRimErrorDesc("RIM_0001"));
            }
        } catch (DAOException e1) {
            result.setIReturnFlag(-1);
            result.setRtnMessage("qryDomainName error:" + e1.getMessage());
            e1.printStackTrace();
        } catch (SQLException se) {
            result.setIReturnFlag(-1);
            result.setRtnMessage("qryDomainName error:" + se.getMessage());
            se.printStackTrace();
        } finally {
            cleanUp(conn, null, pstmt, rs);
        }
        return domainCollection;
    }

    /**
     * 以资源分配流水查询其关联用户名或邮箱
     *
     * @param assignDetailID
     *            资源分配流水
     * @param type
     *            0-userName 1-eMail
     * @return VOqryAccount
     */
    public VOqryAccount qryAccount(String assignDetailID, int type, ReturnInfoVO result) {
        // The header is returned even on failure, with no name set. Callers must check the flag in
        // result.
        VOqryAccount header = new VOqryAccount();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            String sql11 = "select b.link_id from asn_res_assign_rela a, asn_access b where a.assign_id = ? and a.delete_state = '0' and a.access_id = b.access_id and b.access_type = '1' and b.delete_state = '0' ";
            String sql1 = "select b.account, c.domain_name from asn_res_link a, code_account b, code_domain c where a.link_id = ? and a.link_type_id = ? and a.delete_state = '0' and a.res_id = b.account_id and a.res_type_id = b.account_type_id and b.delete_state = '0' and b.domain_id = c.domain_id ";
            String sql2 = "select b.mail, c.domain_name from asn_res_link a, code_mail b, code_domain c where a.link_id = ? and a.link_type_id = ? and a.delete_state = '0' and a.res_id = b.mail_id and b.delete_state = '0' and b.domain_id = c.domain_id ";
            String linkID = null;
            String rtnValue = null;
            conn = createConnection();
            pstmt = conn.prepareStatement(sql11);
            pstmt.setString(1, assignDetailID);
            rs = pstmt.executeQuery();
            // Only the first type "1" access of the assignment is used to find the link.
            if (rs.next()) {
                linkID = rs.getString("link_id");
            } else {
                result.setIReturnFlag(-1);
                result.setRtnMessage(getRimErrorDesc("RIM_0063"));
                throw new DAOException(getRimErrorDesc("RIM_0063"));
            }
            // Type 0 reads the account bound through link type 12. Any other type reads the mail
            // bound through link type 13. Both return the form name@domain.
            if (type == 0) {
                pstmt = conn.prepareStatement(sql1);
                pstmt.setString(1, linkID);
                pstmt.setString(2, "12");
                rs = pstmt.executeQuery();
                // Only the first matching row is used when the link holds several accounts.
                if (rs.next()) {
                    rtnValue = rs.getString("account") + "@"
                            + rs.getString("domain_name");
                } else {
                    result.setIReturnFlag(-1);
                    result.setRtnMessage(getRimErrorDesc("RIM_0064"));
                    throw new DAOException(getRimErrorDesc("RIM_0064"));
                }
            } else {
                pstmt = conn.prepareStatement(sql2);
                pstmt.setString(1, linkID);
                pstmt.setString(2, "13");
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    rtnValue = rs.getString("mail") + "@"
                            + rs.getString("domain_name");
                } else {
                    result.setIReturnFlag(-1);
                    result.setRtnMessage(getRimErrorDesc("RIM_0065"));
                    throw new DAOException(getRimErrorDesc("RIM_0065"));
                }
            }
            header.setName(rtnValue);
            result.setRtnMessage(getRimErrorDesc("RIM_0066"));
        } catch (DAOException e1) {
            // Errors from this method are reported with the prefix "qryServNbr error:".
            result.setIReturnFlag(-1);
            result.setRtnMessage("qryServNbr error:" + e1.getMessage());
            e1.printStackTrace();
        } catch (SQLException se) {
            result.setIReturnFlag(-1);
            result.setRtnMessage("qryServNbr error:" + se.getMessage());
            se.printStackTrace();
        } finally {
            cleanUp(conn, null, pstmt, rs);
        }
        return header;
    }
}
