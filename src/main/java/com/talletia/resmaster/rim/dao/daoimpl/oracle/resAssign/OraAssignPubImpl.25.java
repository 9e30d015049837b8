package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.pipeline.connection.dao.ResTableDAO;
import com.talletia.resmaster.pipeline.connection.module.AsnResLinkVO;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.system.sequence.dao.SequenceDAO;
import com.talletia.resmaster.system.sequence.dao.SequenceDAOFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * This is the Oracle implementation of AssignPubDAO. It uses createConnection and cleanUp from
 * OracleDAOFactory.
 */
public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO {

    /**
     * Repairs the route of an access: releases the linked resources, moves their links
     * into the history tables and rebuilds the link on a new virtual address.
     * Returns "true" on success, otherwise a message.
     */
	public String repairRoute(String accessId, int resTypeID, String resID) {
        // All statements share one connection, and no commit or rollback happens here. Whether
        // earlier updates persist after a later failure depends on the connection's auto-commit
        // setting.
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        int parentResTypeID = 0;
        String parentResID = "";
        ArrayList listItem = new ArrayList();
        AsnResLinkVO item = null;
        String termName = "";
        String linkId = "";
        int accessType = 0;
        String batchNO = "";
        // An aggregate without group by always returns one row, so these defaults are replaced by
        // the queried values.
        String linkBatchNo = "1";
        String accessBatchNo = "1";
        try {
            con = this.createConnection();
            StringBuffer strBufSQL = new StringBuffer();
            StringBuffer tempBuff = new StringBuffer();

            // Jumpered rows across access_type 2 and 3 links are counted. An odd count returns a
            // message at 60 before anything is changed.
            strBufSQL.append("select count(arl.is_conjunction) count from asn_access aa,ASN_RES_LINK arl ");
            strBufSQL.append(" where aa.link_id = arl.link_id ");
            strBufSQL.append(" and aa.delete_state='0' ");
            strBufSQL.append(" and arl.delete_state='0' ");
            strBufSQL.append(" and (access_type = 2 or access_type = 3) ");
            strBufSQL.append(" and is_conjunction =1 ");
            strBufSQL.append(" and aa.access_id= ? ");

            pstmt = con.prepareStatement(strBufSQL.toString());
            pstmt.setString(1, accessId);
            rs = pstmt.executeQuery();
            int count = 0;
            if (rs.next()) {
                count = rs.getInt("count");
            }
            //---------------count % 2  =0?-----
            if (count % 2 != 0) {
                tempBuff.append("access_id=").append(accessId).append("的接入数据有误(跳接数是奇数!)");
                return tempBuff.toString();
            }
            // The batch number is fixed once per call, so every link row moved in this call shares
            // it. For example, existing batches 1 and 2 give 3, and no history gives 1.
            pstmt = con.prepareStatement("select nvl(max(a.batch_no),0)+1 maxseq from ASN_RES_LINK_HIS a where a.access_id = ? ");
            pstmt.setString(1, accessId);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                linkBatchNo = rs.getString("maxseq");
            }

            // The access history batch is numbered separately from the link history batch, and the
            // same way.
            pstmt = con.prepareStatement("select nvl(max(a.batch_no),0)+1 maxseq from asn_access_his a where a.access_id = ? ");
            pstmt.setString(1, accessId);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                accessBatchNo = rs.getString("maxseq");
            }
            strBufSQL.delete(0, strBufSQL.length());
            // This finds the parent of the given resource. If no row matches, parentResTypeID
            // stays 0, no access_type 2 links are collected, and the switches at 190 and 393 match
            // no case, so newResID stays "".
            strBufSQL.append("SELECT A.LINK_ID,A.ACCESS_TYPE,B.LAYER,B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID,B.LINK_TYPE_ID");
            strBufSQL.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ");
            strBufSQL.append(" WHERE A.ACCESS_ID= ?");
            strBufSQL.append(" and B.LINK_ID=A.LINK_ID ");
            strBufSQL.append(" and A.DELETE_STATE='0' ");
            strBufSQL.append(" and B.DELETE_STATE='0' ");
            strBufSQL.append(" and B.res_type_id = ? ");
            strBufSQL.append(" and B.RES_ID = ?");
            strBufSQL.append(" and (access_type = 2 or access_type = 3)");

            pstmt = con.prepareStatement(strBufSQL.toString());
            pstmt.setString(1, accessId);
            pstmt.setInt(2, resTypeID);
            pstmt.setString(3, resID);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                parentResTypeID = rs.getInt("PARENT_RES_TYPE_ID");
                parentResID = rs.getString("PARENT_RES_ID");
            }
            strBufSQL.delete(0, strBufSQL.length());

            //------------- collect the links of the access (access_type 2 by layer, then access_type 3 by layer desc)-----
            ResTableDAO resTableDAO = new ResTableDAO();
            // access_type 2 links are collected, ordered by layer ascending, only for these parent
            // types. For other parents listItem holds only the access_type 3 links added next,
            // ordered by layer descending.
            if (parentResTypeID == 302 || parentResTypeID == 2800 || parentResTypeID == 2422) {
                strBufSQL.append("SELECT A.LINK_ID,A.ACCESS_TYPE,B.LAYER,B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID,B.LINK_TYPE_ID,B.is_conjunction ");
                strBufSQL.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ");
                strBufSQL.append(" WHERE A.ACCESS_ID= ?");
                strBufSQL.append(" and B.LINK_ID=A.LINK_ID ");
                strBufSQL.append(" and A.DELETE_STATE='0' ");
                strBufSQL.append(" and B.DELETE_STATE='0' ");
                strBufSQL.append(" and access_type = 2 ");
                strBufSQL.append(" order by LAYER ");

                pstmt = con.prepareStatement(strBufSQL.toString());
                pstmt.setString(1, accessId);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    String pResID = rs.getString("PARENT_RES_ID");
                    int pResTypeID = rs.getInt("PARENT_RES_TYPE_ID");
                    int linkTypeID = rs.getInt("LINK_TYPE_ID");
                    String pLinkID = rs.getString("LINK_ID");
                    String pResID3 = rs.getString("RES_ID");
                    int pResTypeID3 = rs.getInt("RES_TYPE_ID");
                    item = new AsnResLinkVO();
                    item.setResID(pResID3);
                    item.setResTypeID(pResTypeID3);
                    item.setParentResID(pResID);
                    item.setParentResTypeID(pResTypeID);
                    item.setLinkTypeID(linkTypeID);
                    item.setLinkID(pLinkID);
                    item.setIsConjunction(rs.getString("is_conjunction"));
                    listItem.add(item);
                }
            }
            strBufSQL.delete(0, strBufSQL.length());

            strBufSQL.append("select aa.access_id,aa.access_type,arl.link_id,arl.seq,arl.layer,arl.res_type_id,arl.res_id,arl.PARENT_RES_TYPE_ID,arl.PARENT_RES_ID,arl.LINK_TYPE_ID,arl.is_conjunction ");
            strBufSQL.append("from asn_access aa,ASN_RES_LINK arl ");
            strBufSQL.append("where aa.link_id = arl.link_id ");
            strBufSQL.append("and aa.delete_state='0' ");
            strBufSQL.append("and arl.delete_state='0' ");
            strBufSQL.append("and aa.access_id=? ");
            strBufSQL.append("and access_type = 3 ");
            strBufSQL.append("order by arl.layer desc ");

            pstmt = con.prepareStatement(strBufSQL.toString());
            pstmt.setString(1, accessId);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                String pResID2 = rs.getString("RES_ID");
                int pResTypeID2 = rs.getInt("RES_TYPE_ID");
                String pResID4 = rs.getString("PARENT_RES_ID");
                int pResTypeID4 = rs.getInt("PARENT_RES_TYPE_ID");
                int linkTypeID2 = rs.getInt("LINK_TYPE_ID");
                String pLinkID2 = rs.getString("LINK_ID");
                item = new AsnResLinkVO();
                item.setResID(pResID2);
                item.setResTypeID(pResTypeID2);
                item.setParentResID(pResID4);
                item.setParentResTypeID(pResTypeID4);
                item.setLinkTypeID(linkTypeID2);
                item.setLinkID(pLinkID2);
                item.setIsConjunction(rs.getString("is_conjunction"));
                listItem.add(item);
            }

            // start at the given resource; if it is not found, start at the first link
            int h = 0;
            List list = null;
            // The start index is searched only for these parent types. Otherwise, or when resID is
            // not found, processing starts at index 0.
            if (parentResTypeID == 302 || parentResTypeID == 803) {
                for (int k = 0; k < listItem.size(); k++) {
                    if (((AsnResLinkVO) listItem.get(k)).getResID().equals(resID)) {
                        h = k;
                        break;
                    }
                }
            }
            // subList is a view of listItem. For example, 5 items with a match at index 2 give a
            // list of 3 items.
            list = listItem.subList(h, listItem.size());
            // This holds resource ids in pairs, each pair being the two ends of one line to delete
            // at 490.
            ArrayList cList = new ArrayList();
            String newResID = "";
            int linkFlag = 0;
            String linkId2 = "";
            for (int i = 0; i < list.size(); i++) {
                String listResID = ((AsnResLinkVO) list.get(i)).getResID();
                int listResTypeID = ((AsnResLinkVO) list.get(i)).getResTypeID();
                int listParentResTypeID = ((AsnResLinkVO) list.get(i)).getParentResTypeID();
                String listLinkId = ((AsnResLinkVO) list.get(i)).getLinkID();
                // With exactly one link left, the method returns "已经释放" without any change if that
                // link's resource already carries the virtual label for this parent type.
                if (list.size() == 1) {
                    //---------------- check whether the virtual address is already released-----
                    String tableName1 = "";
                    String idCol = "";
                    String noCol = "";
                    String alName = "";
                    switch (parentResTypeID) {
                        case 803:
                            tableName1 = "RME_ELEC_TERM";
                            idCol = "term_id";
                            alName = "交接箱直出";
                            noCol = "term_no";
                            break;
                        case 302:
                        	//虚拟
                            tableName1 = "RME_ELEC_TERM";
                            idCol = "term_id";
                            alName = "横列直出";
                            noCol = "term_no";
                            break;
                        case 2800:
                            tableName1 = "rme_port";
                            idCol = "port_id";
                            alName = "无端口、无线路";
                            noCol = "port_no";
                            break;
                        case 2422:
                            tableName1 = "rme_port";
                            idCol = "port_id";
                            alName = "无端口、无线路";
                            noCol = "port_no";
                            break;
                    }
                    strBufSQL.delete(0, strBufSQL.length());
                    strBufSQL.append("select aa.access_id,aa.access_type,arl.link_id,arl.seq,arl.layer,arl.res_type_id,arl.res_id,arl.PARENT_RES_TYPE_ID,arl.PARENT_RES_ID,arl.LINK_TYPE_ID,arl.is_conjunction ");
                    // Table and column names cannot be bound as parameters, so they are appended.
                    // They come only from the constants in the switch above.
                    strBufSQL.append("from asn_access aa,ASN_RES_LINK arl,").append(tableName1).append(" c ");
                    strBufSQL.append("where aa.link_id = arl.link_id ");
                    strBufSQL.append("and arl.res_id = c.").append(idCol);
                    strBufSQL.append(" and aa.delete_state='0' ");
                    strBufSQL.append("and arl.delete_state='0' ");
                    strBufSQL.append("and c.delete_state='0' ");
                    strBufSQL.append("and aa.access_id=? ");
                    strBufSQL.append("and ").append(noCol).append("=?");

                    pstmt = con.prepareStatement(strBufSQL.toString());
                    pstmt.setString(1, accessId);
                    pstmt.setString(2, alName);
                    rs = pstmt.executeQuery();
                    if (rs.next()) {
                        return "已经释放";
                    }
                }
                strBufSQL.delete(0, strBufSQL.length());
                //-------------- 释放地址-------
                //-----横列直出的虚拟系统端子是单独的地址, 不做处理----
                if (!(listResTypeID == 315 && (listParentResTypeID == 302 || listParentResTypeID == 803) && listResID.equals(resID))) {
                    // Index 0 of the result is used as the table name and index 1 as the id
                    // column.
                    ArrayList porp = resTableDAO.getResTypeProp(listResTypeID + "");
                    String tableName = porp.get(0).toString();
                    String idColname = porp.get(1).toString();
                    strBufSQL.append("update ").append(tableName);
                    strBufSQL.append(" set opr_state_id = 170001 where ").append(idColname).append(" = ? and delete_state = '0'");

                    pstmt = con.prepareStatement(strBufSQL.toString());
                    pstmt.setString(1, listResID);
                    pstmt.executeUpdate();
                }
                strBufSQL.delete(0, strBufSQL.length());

                // The separate virtual terminal keeps its link row. Only its jumper flag is
                // cleared, and its access data is recorded.
                if (listResTypeID == 315 && (listParentResTypeID == 302 || listParentResTypeID == 803) && listResID.equals(resID)) {
                    //-----横列直出的虚拟系统端子是单独的地址-----
                    //----先删除跳接------
                    strBufSQL.append("update ASN_RES_LINK set is_conjunction='0' where res_id = ? and delete_state = 0 ");
                    strBufSQL.append(" and link_id = ?");

                    pstmt = con.prepareStatement(strBufSQL.toString());
                    pstmt.setString(1, listResID);
                    pstmt.setString(2, listLinkId);
                    pstmt.executeUpdate();
                    strBufSQL.delete(0, strBufSQL.length());
                    
                    //-----按照地址取接入数据-----
                    strBufSQL.append("select aa.access_id,aa.access_type,arl.link_id,arl.seq,arl.layer,arl.res_type_id,arl.res_id,arl.PARENT_RES_TYPE_ID,arl.PARENT_RES_ID,arl.LINK_TYPE_ID,arl.is_conjunction ");
                    strBufSQL.append("from asn_access aa,ASN_RES_LINK arl ");
                    strBufSQL.append("where aa.link_id = arl.link_id ");
                    strBufSQL.append(" and aa.delete_state='0' ");
                    strBufSQL.append("and arl.delete_state='0' ");
                    strBufSQL.append("and arl.res_id=? ");

                    pstmt = con.prepareStatement(strBufSQL.toString());
                    pstmt.setString(1, listResID);
                    rs = pstmt.executeQuery();
                    // Only the first matching row is read. accessType and linkId2 keep the value
                    // from the last link that set them, and the code after the loop uses those
                    // values.
                    if (rs.next()) {
                        accessType = rs.getInt("access_type");
                        linkId2 = rs.getString("link_id");
                    }
                } else {
                    // These real port types record the access type and link_id while their link
                    // row still exists. The delete at 316 comes after this query.
                    if (listResTypeID == 2813 || listResTypeID == 2815 || listResTypeID == 2415) {
                        //-----按照地址取接入数据-----
                        strBufSQL.append("select aa.access_id,aa.access_type,arl.link_id,arl.seq,arl.layer,arl.res_type_id,arl.res_id,arl.PARENT_RES_TYPE_ID,arl.PARENT_RES_ID,arl.LINK_TYPE_ID,arl.is_conjunction ");
                        strBufSQL.append("from asn_access aa,ASN_RES_LINK arl ");
                        strBufSQL.append("where aa.link_id = arl.link_id ");
                        strBufSQL.append(" and aa.delete_state='0' ");
                        strBufSQL.append("and arl.delete_state='0' ");
                        strBufSQL.append("and arl.res_id=? ");

                        pstmt = con.prepareStatement(strBufSQL.toString());
                        pstmt.setString(1, listResID);
                        rs = pstmt.executeQuery();
                        if (rs.next()) {
                            accessType = rs.getInt("access_type");
                            linkId2 = rs.getString("link_id");
                        }
                    }
                    strBufSQL.delete(0, strBufSQL.length());
                    ///--------先同步到历史记录再删除---
                    strBufSQL.append("insert into ASN_RES_LINK_HIS (access_id,batch_no,link_id,seq,layer,res_type_id,res_id,parent_res_type_id,parent_res_id,link_type_id,is_conjunction,delete_state,delete_time,modify_op,modiry_date)");
                    strBufSQL.append("select ?,").append(linkBatchNo).append(",").append("link_id").append(",").append("seq").append(",").append("layer").append(",").append("res_type_id").append(",").append("res_id");
                    strBufSQL.append(",").append("parent_res_type_id").append(",").append("parent_res_id").append(",").append("link_type_id").append(",").append("is_conjunction");
                    strBufSQL.append(",").append("delete_state").append(",").append("delete_time").append(",").append("modify_op").append(",").append("modiry_date ");
                    strBufSQL.append("from ASN_RES_LINK ");
                    strBufSQL.append("where res_id = ? and delete_state = 0 ");
                    strBufSQL.append(" and link_id = ?");

                    pstmt = con.prepareStatement(strBufSQL.toString());
                    System.out.println("strBufSQL.toString()==" + strBufSQL.toString());
                    pstmt.setString(1, accessId);
                    pstmt.setString(2, listResID);
                    pstmt.setString(3, listLinkId);
                    pstmt.executeUpdate();
                    strBufSQL.delete(0, strBufSQL.length());

                    //--删除
                    strBufSQL.append("delete from ASN_RES_LINK where res_id = ? and delete_state = 0 ");
                    strBufSQL.append(" and link_id = ?");

                    pstmt = con.prepareStatement(strBufSQL.toString());
                    pstmt.setString(1, listResID);
                    pstmt.setString(2, listLinkId);
                    pstmt.executeUpdate();
                    strBufSQL.delete(0, strBufSQL.length());
                    //--------------接入数据是否已同步到历史记录---
                    strBufSQL.append("select count(1) count from asn_access_his ");
                    strBufSQL.append("where access_id = ? and delete_state = 0 ");
                    strBufSQL.append(" and link_id = ?");
                    strBufSQL.append(" and batch_no = ?");

                    pstmt = con.prepareStatement(strBufSQL.toString());
                    pstmt.setString(1, accessId);
                    pstmt.setString(2, listLinkId);
                    pstmt.setString(3, accessBatchNo);
                    rs = pstmt.executeQuery();
                    int count1 = 0;
                    if (rs.next()) {
                        count1 = rs.getInt("count");
                    }
                    if (count1 == 0) {
                        strBufSQL.delete(0, strBufSQL.length());
                        strBufSQL.append("insert into asn_access_his (access_id,batch_no,link_id,access_type,act_type,delete_state,delete_time,modify_op,modiry_date,mnt_state_id,is_share)");
                        strBufSQL.append("select ?,").append(accessBatchNo).append(",").append("link_id").append(",").append("access_type").append(",").append("0");
                        strBufSQL.append(",").append("delete_state").append(",").append("delete_time").append(",").append("modify_op").append(",").append("modiry_date").append(",");
                        strBufSQL.append("mnt_state_id").append(",").append("is_share ");
                        strBufSQL.append("from asn_access ");
                        strBufSQL.append("where access_id = ? and delete_state = 0 ");
                        strBufSQL.append(" and link_id = ?");
                        System.out.println("asn_access_his :strBufSQL.toString() ==" + strBufSQL.toString());
                        pstmt = con.prepareStatement(strBufSQL.toString());
                        pstmt.setString(1, accessId);
                        // accessId is bound twice: once as the inserted value and once in the
                        // where clause.
                        pstmt.setString(2, accessId);
                        pstmt.setString(3, listLinkId);
                        pstmt.executeUpdate();
                    }
                }
                //-----------------先查看是否是已经跳接的地址-------
                int parent_res_type_id = ((AsnResLinkVO) list.get(i)).getParentResTypeID();
                int res_type_id = ((AsnResLinkVO) list.get(i)).getResTypeID();
                String res_id2 = ((AsnResLinkVO) list.get(i)).getResID();
                String isConjunction = ((AsnResLinkVO) list.get(i)).getIsConjunction();
                // For real ports, the first two entries of list are added, not the current one, so
                // each real port in list adds the same pair again. list must hold at least two
                // entries here, or get(1) throws.
                if (res_type_id == 2813 || res_type_id == 2815 || res_type_id == 2415) {//-----实端口---
                    cList.add(((AsnResLinkVO) list.get(0)).getResID());
                    cList.add(((AsnResLinkVO) list.get(1)).getResID());
                } else if (res_type_id == 315 && (parent_res_type_id == 302 || parent_res_type_id == 803) && isConjunction.equals("1")) {
                    cList.add(res_id2);
                }
            }
            //--经过上面的操作, 此时  list, accessType 做全都有值-----------
            //-------------- 同步并删除物理最后地址(仅资源对应)后的(包括本身)路由----
            String order = "asc";
            // accessType comes from the last link that set it in the loop. With 3 the history rows
            // are read by layer descending, otherwise ascending, which matches the order used to
            // collect access_type 3 and access_type 2 links.
            if (accessType == 3) {
                order = "desc";
            }
            String oldResID = "";
            strBufSQL.delete(0, strBufSQL.length());
            strBufSQL.append("select link_id,seq,layer,res_type_id,res_id,PARENT_RES_TYPE_ID,PARENT_RES_ID,LINK_TYPE_ID,is_conjunction ");
            strBufSQL.append("from ASN_RES_LINK_HIS ");
            strBufSQL.append("where delete_state='0' ");
            strBufSQL.append("and access_id=? ");
            strBufSQL.append("and link_id=? ");
            strBufSQL.append("and batch_no=").append(linkBatchNo).append("order by layer ").append(order);

            pstmt = con.prepareStatement(strBufSQL.toString());
            pstmt.setString(1, accessId);
            pstmt.setString(2, linkId2);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                // Only the first history row is used. Its res_id is the template for the new
                // virtual resource and the key for the link row rebuilt at 480.
                oldResID = rs.getString("res_id");
            }
            SequenceDAO seq = SequenceDAOFactory.getDAO();
            strBufSQL.delete(0, strBufSQL.length());
            //----按原地址建立新的虚拟地址-----
            switch (parentResTypeID) {
                case 302:
                    //---直接出线、虚拟---
                    newResID = seq.getObjectIdBySeqService(315);
                    // Inside case 302 only the first branch can be taken, so termName is always
                    // the 302 label here.
                    if (parentResTypeID == 302)//----直接出线-----
                        termName = "横列直出";
                    else if (parentResTypeID == 803) {
                        termName = "交接箱直出";
                    }
                    strBufSQL.append("insert into RME_ELEC_TERM (term_id,term_no,position,row_num,col_num,term_type_id,opr_state_id,mnt_state_id,module_id,link_flag,delete_state,term_name)");
                    strBufSQL.append(" select ?,'").append(termName).append("',");
                    strBufSQL.append("position").append(",").append("row_num").append(",").append("col_num").append(",").append("term_type_id").append(",'").append("170003").append("',");
                    strBufSQL.append("mnt_state_id").append(",").append("module_id").append(",").append("link_flag").append(",'").append("0").append("',").append("term_name ");

                    strBufSQL.append("from RME_ELEC_TERM ");
                    strBufSQL.append("where term_id = ? ");
                    strBufSQL.append("and delete_state = 0");
                    pstmt = con.prepareStatement(strBufSQL.toString());
                    pstmt.setString(1, newResID);
                    pstmt.setString(2, oldResID);
                    pstmt.executeUpdate();
                    break;
                case 803:
                	//---直接出线、虚拟---
                    newResID = seq.getObjectIdBySeqService(315);
                    if (parentResTypeID == 302)//----直接出线-----
                        termName = "横列直出";
                    else if (parentResTypeID == 803) {
                        termName = "交接箱直出";
                    }
                    strBufSQL.append("insert into RME_ELEC_TERM (term_id,term_no,position,row_num,col_num,term_type_id,opr_state_id,mnt_state_id,module_id,link_flag,delete_state,term_name)");
                    strBufSQL.append(" select ?,'").append(termName).append("',");
                    strBufSQL.append("position").append(",").append("row_num").append(",").append("col_num").append(",").append("term_type_id").append(",'").append("170003").append("',");
                    strBufSQL.append("mnt_state_id").append(",").append("module_id").append(",").append("link_flag").append(",'").append("0").append("',").append("term_name ");

                    strBufSQL.append("from RME_ELEC_TERM ");
                    strBufSQL.append("where term_id = ? ");
                    strBufSQL.append("and delete_state = 0");
                    pstmt = con.prepareStatement(strBufSQL.toString());
                    pstmt.setString(1, newResID);
                    pstmt.setString(2, oldResID);
                    pstmt.executeUpdate();
                    break;
                case 2800:
                	//---无端口、无线路--虚拟--
                    if (parentResTypeID == 2800) {
                        newResID = seq.getObjectIdBySeqService(2813);
                    }
                    else if (parentResTypeID == 2422) {
                        newResID = seq.getObjectIdBySeqService(resTypeID);
                    }
                    strBufSQL.append("insert into rme_port (port_id,port_no,position,port_opr_type_id,port_type_id,port_model_id,opr_state_id,mnt_state_id,link_flag,delete_state,res_type_id,create_date)");
                    strBufSQL.append(" select ?,'").append("无端口、无线路").append("',");
                    strBufSQL.append("position").append(",").append("port_opr_type_id").append(",").append("port_type_id").append(",").append("port_model_id").append(",'").append("170003").append("',");
                    strBufSQL.append("mnt_state_id").append(",").append("link_flag").append(",'").append("0").append("',").append("res_type_id ").append(",").append("sysdate ");

                    strBufSQL.append("from rme_port ");
                    strBufSQL.append("where port_id = ? ");
                    strBufSQL.append("and delete_state = 0");
                    pstmt = con.prepareStatement(strBufSQL.toString());
                    pstmt.setString(1, newResID);
                    pstmt.setString(2, oldResID);
                    pstmt.executeUpdate();
                    break;
                case 2422:
                	//---无端口、无线路--虚拟--
                    if (parentResTypeID == 2800) {
                        newResID = seq.getObjectIdBySeqService(2813);
                    }
                    else if (parentResTypeID == 2422) {
                        newResID = seq.getObjectIdBySeqService(resTypeID);
                    }
                    strBufSQL.append("insert into rme_port (port_id,port_no,position,port_opr_type_id,port_type_id,port_model_id,opr_state_id,mnt_state_id,link_flag,delete_state,res_type_id,create_date)");
                    strBufSQL.append(" select ?,'").append("无端口、无线路").append("',");
                    strBufSQL.append("position").append(",").append("port_opr_type_id").append(",").append("port_type_id").append(",").append("port_model_id").append(",'").append("170003").append("',");
                    strBufSQL.append("mnt_state_id").append(",").append("link_flag").append(",'").append("0").append("',").append("res_type_id ").append(",").append("sysdate ");

                    strBufSQL.append("from rme_port ");
                    strBufSQL.append("where port_id = ? ");
                    strBufSQL.append("and delete_state = 0");
                    pstmt = con.prepareStatement(strBufSQL.toString());
                    pstmt.setString(1, newResID);
                    pstmt.setString(2, oldResID);
                    pstmt.executeUpdate();
                    break;
            }
            strBufSQL.delete(0, strBufSQL.length());
            // This recreates the removed link row in ASN_RES_LINK from the history row of oldResID
            // in this call's batch, now pointing at newResID, with delete_state '0' and
            // is_conjunction 0. If no history row was written for oldResID in this call, nothing
            // is inserted.
            strBufSQL.append("insert into ASN_RES_LINK (link_id,seq,layer,res_type_id,res_id,parent_res_type_id,parent_res_id,link_type_id,delete_state,is_conjunction)");
            strBufSQL.append("select link_id ").append(",").append("seq").append(",").append("layer").append(",").append("res_type_id").append(",").append("?").append(",").append("parent_res_type_id").append(",").append("parent_res_id").append(",").append("link_type_id");
            strBufSQL.append(",'").append("0").append("',").append("0").append(" ").append("from ASN_RES_LINK_HIS ").append("where link_id = ? ").append("and res_id = ? ").append("and batch_no = ? ").append("and delete_state = 0");
            pstmt = con.prepareStatement(strBufSQL.toString());
            pstmt.setString(1, newResID);
            pstmt.setString(2, linkId2);
            pstmt.setString(3, oldResID);
            pstmt.setString(4, linkBatchNo);
            pstmt.executeUpdate();
            //------------------删除原线路(新线路已经建立)----根据线路的端子删除------------------
            for (int j = 0; j < cList.size() / 2; j++) {//-----两个地址为一个线路---
                strBufSQL.delete(0, strBufSQL.length());
                strBufSQL.append("update rme_elec_line set delete_state=1,delete_time = sysdate where a_id = ? and z_id = ? and delete_state = 0 ");
                pstmt = con.prepareStatement(strBufSQL.toString());
                pstmt.setString(1, (String) cList.get(j * 2));
                pstmt.setString(2, (String) cList.get(2 * j + 1));
                pstmt.executeUpdate();
                System.out.println(j + ":" + strBufSQL.toString());
                strBufSQL.delete(0, strBufSQL.length());
                strBufSQL.append("update rme_elec_line set delete_state=1,delete_time = sysdate where z_id = ? and a_id = ? and delete_state = 0 ");
                pstmt = con.prepareStatement(strBufSQL.toString());
                pstmt.setString(1, (String) cList.get(j * 2));
                pstmt.setString(2, (String) cList.get(2 * j + 1));
                pstmt.executeUpdate();
                System.out.println(j + ":" + ":" + strBufSQL.toString());
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return (e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return (e.getMessage());
        } finally {
            cleanUp(con, null, pstmt, null);
        }
        // "true" is returned only after every step above has run without an exception.
        return "true";
    }
}
