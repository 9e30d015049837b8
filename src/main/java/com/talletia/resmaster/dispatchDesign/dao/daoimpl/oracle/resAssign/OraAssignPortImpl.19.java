package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOCutAssignToHis;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportMessages;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class OraAssignPortImpl extends OracleDAOFactory implements AssignPortDAO {

    /**
     * 指配端口 改号不提交事务 没有查询端口是否被锁
     */
    public void portChangeNoCommit(Connection con, PreparedStatement ps, ResultSet rs, VOportMessages accessVO,
                                   String accessID, String oldAccessID, String actType, String newOprStateID,
                                   String staffID, ReturnInfoVO vo) {
        String linkID = "", inLinkID = "", outLinkID = "";
        // This default is written to history as the old maintenance state if no access row is
        // found. portChange uses "" in the same case.
        String mntStateID = "160001";
        String sql = "";
        boolean isBlock = false;
        String isConjuction = "1";
        ArrayList<String> typeStructure[] = null;

        if (actType.compareTo("2") == 0)  //改号
        {
            isBlock = true;
        } else if (actType.compareTo("4") == 0)  //改设备号
        {
            isBlock = false;
        } else {
            // This is thrown before the try block, so an unknown actType reaches the caller as an
            // exception and does not set vo.
            throw new DAOException("未知操作动作，无法更设备号、改设备号");
        }
        try {
            AssignPubDAO assignPubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();

            //得到原业务侧实例信息
            sql = "select a.link_id,a.mnt_state_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";
            ps = con.prepareStatement(sql);
            ps.setString(1, accessID);
            ps.setString(2, "2");
            rs = ps.executeQuery();
            if (rs.next()) {
                linkID = rs.getString("link_id");
                mntStateID = rs.getString("mnt_state_id");
            }
            //判断横直连接关系表中跳纤情况
            sql = "select  sum(count) sum_count from (" +
                    " select count(*) count from rme_elec_line a" +
                    " where a.a_id = ? and a.z_id = ? and a.a_type_id = '315' and a.z_type_id = '315' and a.delete_state = '0' and a.link_type = '0'" +
                    " union all" +
                    " select count(*) count from rme_elec_line a" +
                    " where a.z_id = ? and a.a_id = ? and a.z_type_id = '315' and a.a_type_id = '315' and a.delete_state = '0' and a.link_type = '0') ";
            ps = con.prepareStatement(sql);
            ps.setString(1, accessVO.getMdfVerticTermId());
            ps.setString(2, accessVO.getPortHorizID());
            ps.setString(3, accessVO.getMdfVerticTermId());
            ps.setString(4, accessVO.getPortHorizID());
            rs = ps.executeQuery();
            int sumCount = 0;
            if (rs.next()) {
                sumCount = rs.getInt("sum_count");
            }
            if (sumCount > 0) {
                isConjuction = "2";
            }
            accessVO.setIsConjunction(Integer.parseInt(isConjuction));  //将跳纤标志位更新到配置端口请求VO中
            //向资源链路表添加数据
            inLinkID = insertPortToResLink(con, ps, rs, accessVO, false, accessID, staffID, vo);
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }

            //改设备号功能
            if (actType.compareTo("4") == 0) {
                sql = "select a.link_id,a.mnt_state_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";
                ps = con.prepareStatement(sql);
                ps.setString(1, oldAccessID);
                ps.setString(2, "2");
                rs = ps.executeQuery();
                if (rs.next()) {
                    outLinkID = rs.getString("link_id");
                }
                //比较新旧资源链路
                typeStructure = assignPubDAO.cmpNewOldResLink(con, ps, rs, inLinkID, outLinkID, vo);
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }

                // This needs element 2 of the cmpNewOldResLink result to hold at least one entry.
                // Only "1" counts as linked.
                String linkFlag = typeStructure[2].get(0);        //无关联关系：0；有关联关系：1
                ArrayList<String> typeList = typeStructure[0];    //端口关联关系数组
                sql = "update asn_access a set a.mnt_state_id = ?, a.modiry_date = sysdate where a.access_id = ? and a.link_id = ? and a.delete_state = '0' ";
                // Only when the new and old links are related is the new access on inLinkID moved
                // to maintenance state 160006.
                if (linkFlag.compareTo("1") == 0) {  //有关联关系
                    ps = con.prepareStatement(sql);
                    ps.setString(1, "160006");
                    ps.setString(2, accessID);
                    ps.setString(3, inLinkID);
                    ps.executeUpdate();
                }
                //结束更新部分
            }

            VOCutAssignToHis cutVO = new VOCutAssignToHis();
            cutVO.setAccessId(accessID);
            cutVO.setOldAccessId(oldAccessID);
            cutVO.setActType(actType);
            cutVO.setNewLinkId(inLinkID);
            cutVO.setOldLinkId(linkID);
            cutVO.setArchiveLinkId(outLinkID);
            cutVO.setNewState(newOprStateID);
            cutVO.setStaffId(staffID);
            cutVO.setOldMntStateId(mntStateID);

            // typeStructure is still null for a number change (actType "2"). For a device change
            // with no old access row, outLinkID is "".
            assignPubDAO.releaseAssignToHis(con, ps, rs, cutVO, "", "2", isBlock, typeStructure, vo);
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }
        } catch (DAOException ex) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("PortChange error:" + ex.getMessage());
            ex.printStackTrace();
        } catch (SQLException ex) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("PortChange error:" + ex.getMessage());
            ex.printStackTrace();
        } catch (Exception ex) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("PortChange error:" + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * 指配端口
     */
    public void portChange(VOportMessages accessVO, String accessID, String oldAccessID, String actType,
                           String newOprStateID, String staffID, ReturnInfoVO vo) {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String linkID = "", inLinkID = "", outLinkID = "";
        String mntStateID = "";
        String sql = "";
        boolean isBlock = false;
        String isConjuction = "1";
        ArrayList<String> typeStructure[] = null;

        if (actType.compareTo("2") == 0)  //改号
        {
            isBlock = true;
        } else if (actType.compareTo("4") == 0)  //改设备号
        {
            isBlock = false;
        } else {
            // This is thrown before the try block and before a connection is opened, so it reaches
            // the caller as an exception and does not set vo.
            throw new DAOException("未知操作动作，无法更设备号、改设备号");
        }
        try {
            boolean oldAutoCommit;
            con = createConnection();
            oldAutoCommit = con.getAutoCommit();
            // Everything from here to the commit runs as one transaction. Every catch rolls it
            // back.
            con.setAutoCommit(false);
            AssignPubDAO assignPubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();

            //得到原业务侧实例信息
            sql = "select a.link_id,a.mnt_state_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";
            ps = con.prepareStatement(sql);
            ps.setString(1, accessID);
            ps.setString(2, "2");
            rs = ps.executeQuery();
            if (rs.next()) {
                linkID = rs.getString("link_id");
                mntStateID = rs.getString("mnt_state_id");
            }
            //判断横直连接关系表中跳纤情况
            sql = "select  sum(count) sum_count from (" +
                    " select count(*) count from rme_elec_line a" +
                    " where a.a_id = ? and a.z_id = ? and a.a_type_id = '315' and a.z_type_id = '315' and a.delete_state = '0' and a.link_type = '0'" +
                    " union all" +
                    " select count(*) count from rme_elec_line a" +
                    " where a.z_id = ? and a.a_id = ? and a.z_type_id = '315' and a.a_type_id = '315' and a.delete_state = '0' and a.link_type = '0') ";
            ps = con.prepareStatement(sql);
            ps.setString(1, accessVO.getMdfVerticTermId());
            ps.setString(2, accessVO.getPortHorizID());
            ps.setString(3, accessVO.getMdfVerticTermId());
            ps.setString(4, accessVO.getPortHorizID());
            rs = ps.executeQuery();
            int sumCount = 0;
            if (rs.next()) {
                sumCount = rs.getInt("sum_count");
            }
            if (sumCount > 0) {
                isConjuction = "2";
            }
            accessVO.setIsConjunction(Integer.parseInt(isConjuction));  //将跳纤标志位更新到配置端口请求VO中

            //锁横向端口记录
            forUpdateTermPort(con, ps, rs, accessVO.getPortHorizID(), "315", "170001", "170002", vo);
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(getRimErrorDesc("RIM_0044"));
            }
            //锁装配点端口记录
            forUpdateTermPort(con, ps, rs, accessVO.getPortID(), accessVO.getPortTypeID(), "170001", "170002", vo);
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(getRimErrorDesc("RIM_0044"));
            }

            //向资源链路表添加数据
            inLinkID = insertPortToResLink(con, ps, rs, accessVO, false, accessID, staffID, vo);
            //=======================分界线，下面包括改号和改设备号两种情况下的对原数据转换的操作================================
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }

            //改设备号功能
            if (actType.compareTo("4") == 0) {
                sql = "select a.link_id,a.mnt_state_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";
                ps = con.prepareStatement(sql);
                ps.setString(1, oldAccessID);
                ps.setString(2, "2");
                rs = ps.executeQuery();
                if (rs.next()) {
                    outLinkID = rs.getString("link_id");
                }
                //比较新旧资源链路
                typeStructure = assignPubDAO.cmpNewOldResLink(con, ps, rs, inLinkID, outLinkID, vo);
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }

                // This needs element 2 of the cmpNewOldResLink result to hold at least one entry.
                // Only "1" counts as linked.
                String linkFlag = typeStructure[2].get(0);        //无关联关系：0；有关联关系：1
                ArrayList<String> typeList = typeStructure[0];    //端口关联关系数组
                sql = "update asn_access a set a.mnt_state_id = ?, a.modiry_date = sysdate where a.access_id = ? and a.link_id = ? and a.delete_state = '0' ";
                if (linkFlag.compareTo("1") == 0) {  //有关联关系
                    ps = con.prepareStatement(sql);
                    ps.setString(1, "160006");
                    ps.setString(2, accessID);
                    ps.setString(3, inLinkID);
                    ps.executeUpdate();
                }
                //结束更新部分
            }

            VOCutAssignToHis cutVO = new VOCutAssignToHis();
            cutVO.setAccessId(accessID);
            cutVO.setOldAccessId(oldAccessID);
            cutVO.setActType(actType);
            cutVO.setNewLinkId(inLinkID);
            cutVO.setOldLinkId(linkID);
            cutVO.setArchiveLinkId(outLinkID);
            cutVO.setNewState(newOprStateID);
            cutVO.setStaffId(staffID);
            cutVO.setOldMntStateId(mntStateID);

            // typeStructure is still null for a number change (actType "2"). For a device change
            // with no old access row, outLinkID is "".
            assignPubDAO.releaseAssignToHis(con, ps, rs, cutVO, "", "2", isBlock, typeStructure, vo);
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }
            // Auto-commit is set back only after a successful commit.
            con.commit();
            con.setAutoCommit(oldAutoCommit);
        } catch (DAOException ex) {
            if (con != null) {
                try {
                    con.rollback();
                } catch (SQLException ex1) {
                    ex1.printStackTrace();
                }
            }
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("PortChange error:" + ex.getMessage());
            ex.printStackTrace();
        } catch (SQLException ex) {
            if (con != null) {
                try {
                    con.rollback();
                } catch (SQLException ex1) {
                    ex1.printStackTrace();
                }
            }
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("PortChange error:" + ex.getMessage());
            ex.printStackTrace();
        } catch (Exception ex) {
            if (con != null) {
                try {
                    con.rollback();
                } catch (SQLException ex1) {
                    ex1.printStackTrace();
                }
            }
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("PortChange error:" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            cleanUp(con, null, ps, rs);
        }
    }

    /**
     * 插入资源链路_线路路由_关联关系
     */
    public String insertPortToLinkRoute(Connection con, PreparedStatement ps, ResultSet rs, VOportMessages accessVO,
                                        boolean isBlock, String instID, String disID, String staffID, ReturnInfoVO vo) {
        String linkID = "";
        String sql = "";
        String routeID = "";
        String isConjuction = "1";
        // is_conjunction on the horizontal and vertical hops follows the flag set by the caller's
        // jumper check. The first hop always stores "0".
        if (accessVO.getIsConjunction() == 2) {
            isConjuction = "2";
        }

        try {
            String tempMntStateID = "";
            // A blocked change gives the new link maintenance state 160006. Otherwise it gets
            // 160004.
            if (isBlock) {
                tempMntStateID = "160006";
            } else if (!isBlock) {
                tempMntStateID = "160004";
            }

            int routeSEQOrder = 1;
            linkID = getSEQ("seq_asn_link_id");
            sql = "insert into asn_link_route(link_id, seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, "
                    + "link_type_id, is_conjunction, delete_state, modify_op, modiry_date) values"
                    + "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, sysdate) ";

            ps = con.prepareStatement(sql);
            ps.setString(1, linkID);
            ps.setString(2, String.valueOf(routeSEQOrder));
            ps.setString(3, "1");
            ps.setString(4, accessVO.getPortTypeID());
            ps.setString(5, accessVO.getPortID());
            ps.setString(6, accessVO.getEqpTypeID());
            ps.setString(7, accessVO.getEqpID());
            ps.setString(8, "20");
            ps.setString(9, "0");
            ps.setString(10, "0");
            ps.setString(11, staffID);
            ps.executeUpdate();

            routeSEQOrder++;
            // getEqpTypeID must not be null. For equipment type 2401, or when there is no
            // horizontal port, the route has only the single port hop.
            if (accessVO.getEqpTypeID().compareTo(String.valueOf(2401)) != 0) {
                if (accessVO.getPortHorizID() != null && accessVO.getPortHorizID().compareTo("") != 0) {
                    // The statement prepared above still holds the insert SQL, so all eleven
                    // parameters are simply bound again for hop 2.
                    ps.setString(1, linkID);
                    ps.setString(2, String.valueOf(routeSEQOrder));
                    ps.setString(3, "2");
                    ps.setString(4, "315");
                    ps.setString(5, accessVO.getPortHorizID());
                    ps.setString(6, "302");
                    ps.setString(7, accessVO.getMdfID());
                    ps.setString(8, "20");
                    ps.setString(9, isConjuction);
                    ps.setString(10, "0");
                    ps.setString(11, staffID);
                    ps.executeUpdate();

                    routeSEQOrder++;

                    String mdfVerticTermID = accessVO.getMdfVerticTermId();
                    String mdfVerticID = accessVO.getMdfVerticId();
                    // For a blocked change, the vertical terminal and its parent are taken from
                    // the first existing type-30 route of disID when one is found. Otherwise the
                    // VO values are kept.
                    if (isBlock) {
                        StringBuffer sqls = new StringBuffer();
                        sqls.append("select b.res_id,b.parent_res_id ");
                        sqls.append("from srv_instance a,asn_link_route b ");
                        sqls.append("where a.delete_state='0' ");
                        sqls.append("and a.route_type=829 ");
                        sqls.append("and a.dis_seq=? ");
                        sqls.append("and a.route_id=b.link_id ");
                        sqls.append("and b.delete_state='0' ");
                        sqls.append("and b.link_type_id=30 ");
                        sqls.append("and b.parent_res_type_id='302' ");
                        sqls.append("and b.is_conjunction='0' ");
                        sqls.append("and b.res_type_id=?  ");
                        ps = con.prepareStatement(sqls.toString());
                        ps.setString(1, disID);
                        ps.setInt(2, 315);
                        rs = ps.executeQuery();
                        if (rs.next()) {
                            mdfVerticTermID = rs.getString(1);
                            mdfVerticID = rs.getString(2);
                        }
                    }
                    // ps was replaced by the lookup query, so the insert must be prepared again
                    // before the hop 3 row is written.
                    ps = con.prepareStatement(sql);
                    ps.setString(1, linkID);
                    ps.setString(2, String.valueOf(routeSEQOrder));
                    ps.setString(3, "3");
                    ps.setString(4, "315");
                    ps.setString(5, mdfVerticTermID);
                    ps.setString(6, "302");
                    ps.setString(7, mdfVerticID);
                    ps.setString(8, "20");
                    ps.setString(9, isConjuction);
                    ps.setString(10, "0");
                    ps.setString(11, staffID);
                    ps.executeUpdate();

                    routeSEQOrder++;
                }
            }
            // The link header is written after its route rows, with operating state 170002.
            sql = "insert into asn_link(link_id, access_type, inst_id,opr_state_id, mnt_state_id, delete_state) values"
                    + "(?, ?, ?, ?, ?, ?) ";

            ps = con.prepareStatement(sql);
            ps.setString(1, linkID);
            ps.setString(2, "2");
            ps.setString(3, instID);
            ps.setString(4, "170002");
            ps.setString(5, tempMntStateID);
            ps.setString(6, "0");
            ps.executeUpdate();
        } catch (DAOException ex) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("insertPortToLinkRoute error:" + ex.getMessage());
            ex.printStackTrace();
        } catch (SQLException ex) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("insertPortToLinkRoute error:" + ex.getMessage());
            ex.printStackTrace();
        }

        // linkID comes from the sequence before any insert, so it can be returned even after a
        // failure. Callers must check vo.
        return linkID;
    }

    public ArrayList getMdfShelfListNearbyPos(String mdfTermID, String mdfCnctRackID, ReturnInfoVO vo) {
        ArrayList result = new ArrayList();
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            con = createConnection();
            String sql = "select c.wiring_position from rme_elec_term a, rme_module b, rme_cnct_shelf c "
                    + "where a.term_id = ? and a.delete_state = '0' and a.module_id = b.module_id "
                    + "and b.delete_state = '0' and b.shelf_id = c.shelf_id and c.delete_state = '0' ";

            String wiringPos = "";
            int pos = -1;
            ps = con.prepareStatement(sql);
            ps.setString(1, mdfTermID);
            rs = ps.executeQuery();
            if (rs.next()) {
                wiringPos = rs.getString("wiring_position");
            }
            // If the terminal has no shelf or no position, -1 is used. That sends every shelf
            // through the plain-order branch.
            if (wiringPos == null || wiringPos.trim().compareTo("") == 0) {
                wiringPos = "-1";
            }
            pos = Integer.parseInt(wiringPos);

            /**
             * 判断内外面请求模式
             * Start
             */
            String inhSql = "";
            String innerOuter = getRimErrorDesc("rim.get.request.mode");

            /**
             * 外部程序调用只能外面板
             * 自建程序有内外面板调用模式。
             */
            if (innerOuter.compareTo("ZTESoft_ResMaster") == 0) {
                inhSql = "";
            } else {
                inhSql = "and a.face_inverse = '3050003' ";
            }

            /**
             * 查询机架下所有满足要求的IHN
             * 并添加进数组
             * End
             */
            sql = new StringBuffer().append("select a.shelf_id, a.wiring_position from rme_cnct_shelf a where a.rack_id = ? ")
                    .append(inhSql).append("and a.delete_state = '0' ").append("order by a.wiring_position ").toString();

            ArrayList<String[]> mdfShelfArr = new ArrayList<String[]>();
            ps = con.prepareStatement(sql);
            ps.setString(1, mdfCnctRackID);
            rs = ps.executeQuery();
            while (rs.next()) {
                String shelfID = rs.getString("shelf_id");
                wiringPos = rs.getString("wiring_position");
                // A shelf with a blank position gets -1. Such a shelf is only picked up by the
                // plain-order sweep at the end.
                if (wiringPos == null || wiringPos.trim().compareTo("") == 0) {
                    wiringPos = "-1";
                }
                String[] oneShelf = new String[2];
                oneShelf[0] = shelfID;
                oneShelf[1] = wiringPos;
                mdfShelfArr.add(oneShelf);
            }

            if (!mdfShelfArr.isEmpty()) {
                // 从当前位置开始，按 pos-1, pos+1, pos-2, pos+2 ... 的顺序向两侧取架
                int tmpInt = pos;
                int cnt = -1;
                while (!mdfShelfArr.isEmpty()) {
                    // Once the lower side passes zero, every shelf still left is added in list
                    // order, which is ascending wiring_position from the query. With pos=2 the
                    // order is 2, 1, 3, 0, 4, and then all the rest. With pos=-1 (no position
                    // found) every shelf comes out in plain wiring order.
                    if (tmpInt < 0) {
                        int i = 0;
                        while (i < mdfShelfArr.size()) {
                            result.add(mdfShelfArr.get(i)[0]);
                            mdfShelfArr.remove(i);
                            // The i-- and i++ cancel out, so index 0 is removed again and again
                            // until the list is empty.
                            i--;
                            i++;
                        }
                    } else {
                        int i = 0;
                        while (i < mdfShelfArr.size()) {
                            String shelfID = mdfShelfArr.get(i)[0];
                            // A wiring_position that is not a number throws NumberFormatException
                            // here and at the earlier parse. Neither catch handles it, so it
                            // reaches the caller.
                            int wiring = Integer.parseInt(mdfShelfArr.get(i)[1]);
                            if (wiring == tmpInt) {
                                result.add(shelfID);
                                mdfShelfArr.remove(i);
                                // The remove shifts the next entry into index i, so stepping back
                                // keeps it from being skipped. Several shelves with the same
                                // position are all taken in one pass.
                                i--;
                            }
                            i++;
                        }
                    }
                    // cnt goes -1, 1, -2, 2, -3, and so on. Its size grows only after the upper
                    // side has been visited.
                    tmpInt = pos + cnt;
                    if (cnt > 0) {
                        cnt++;
                    }
                    cnt = -cnt;

                }
            }
        } catch (DAOException ex) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("getMdfShelfListNearbyPos error:" + ex.getMessage());
            ex.printStackTrace();
        } catch (SQLException ex) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("getMdfShelfListNearbyPos error:" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            cleanUp(con, null, ps, rs);
        }
        // On a database error the caller gets whatever was collected so far, with the failure
        // marked in vo.
        return result;
    }
}
