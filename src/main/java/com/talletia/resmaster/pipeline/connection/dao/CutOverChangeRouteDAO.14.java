package com.talletia.resmaster.pipeline.connection.dao;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class CutOverChangeRouteDAO implements PipeLineConstants
{
    /**
     * 将资源分配单、接入信息和产品资源关系复制一份。
     * 共享路由若能找到已有的电路组路由则沿用其 LINK_ID，否则重新生成 LINK_ID 并复制路由记录。
     * 
     * @param requestAccessId
     *            原资源分配单标识
     * @param reasonId
     *            写入 MODIFY_OP 的值
     * @return 生成的新的接入标识 ACCESS_ID
     * @throws AppException
     */
    public String cloneAccessRecord(String requestAccessId, String reasonId) throws AppException
    {
        String newRequestAccessId;
        // 定义接入标识
        newRequestAccessId = this.getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");

        String strSQL = "";

        ResultSet theObject = null;
        ResultSet theObject1 = null;
        PreparedStatement pstmt = null;

        SimpleDAO simpleDao = new SimpleDAO();
        try
        {
            ResultSet rs_prod = null;
            PreparedStatement ps_prod = null;

            // 获取源接入下产品-资源关联表记录，生成新记录
            String strSQL_prod = "SELECT * FROM ASN_PROD_RES_RELA " + " WHERE ACCESS_ID=" + "'" + requestAccessId + "' " + " AND DELETE_STATE='0'";
            String strIns_prod = "INSERT INTO ASN_PROD_RES_RELA" + "(PROD_ID, ACCESS_ID,PROD_TYPE_ID,DELETE_STATE,MODIFY_OP,MODIRY_DATE,FOREIGN_PROD_ID) " + " VALUES(?,?,?,'0'," + reasonId + ",SYSDATE,?)";
            rs_prod = simpleDao.executeQuery(strSQL_prod);
            while (rs_prod.next())
            {
                ps_prod = simpleDao.setPreSQL(strIns_prod);
                ps_prod.setString(1, rs_prod.getString("PROD_ID"));
                ps_prod.setString(2, newRequestAccessId);
                ps_prod.setString(3, rs_prod.getString("PROD_TYPE_ID"));
                ps_prod.setString(4, rs_prod.getString("FOREIGN_PROD_ID"));

                simpleDao.executePreSQL();
            }
            rs_prod.close();
            rs_prod = null;
            /*-- 复制ASN_RES_REQUEST表的信息 --*/

            ps_prod = null;
            String strSQL_request = "SELECT *  FROM ASN_RES_REQUEST " + " WHERE ACCESS_ID=" + "'" + requestAccessId + "' " + " AND DELETE_STATE='0'";
            String strIns_request = "INSERT INTO ASN_RES_REQUEST" + "(ACCESS_ID, WORK_ORDER_CODE," + "REQUEST_ACTION,CUST_NAME,CUST_GRADE," + "LINK_MAN,LINK_TEL,NETWORK_GRADE," + "NETWORK_GRADE_NAME,MAINTENANCE_GRADE,MAINTENANCE_GRADE_NAME," + "SERVICE_GRADE,SERVICE_GRADE_NAME," + "SLA_CONTENT,PROD_ID,PROD_TYPE," + "PROD_TYPE_NAME,RELA_PROD_ID,RELA_PROD_TYPE," + "RELA_PROD_TYPE_NAME,REQUEST_TIME,REASON_ID," + "REASON_REMARK,REGION_NO,DIRE_ID,DIRE_NAME," + "CODE_NAME,GROUP_CODE,REGIONCODE," + "SEGM_ID,STAND_NAME,OPR_STATE_ID,DELETE_STATE,NWK_FUNC_CODE," + "FOREIGN_PROD_ID,ORDER_CODE,REF_TEL_NBR,ACC_MODE,ROUTE_TXT) " + " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,170020,'0',?,?,?,?,?,?)";
            rs_prod = simpleDao.executeQuery(strSQL_request);
            if (rs_prod.next())
            {
                ps_prod = simpleDao.setPreSQL(strIns_request);
                String newRelaProdId = rs_prod.getString("RELA_PROD_ID");
                ps_prod.setString(1, newRequestAccessId);
                ps_prod.setString(2, rs_prod.getString("WORK_ORDER_CODE"));
                ps_prod.setString(3, rs_prod.getString("REQUEST_ACTION"));
                ps_prod.setString(4, rs_prod.getString("CUST_NAME"));
                ps_prod.setString(5, rs_prod.getString("CUST_GRADE"));
                ps_prod.setString(6, rs_prod.getString("LINK_MAN"));
                ps_prod.setString(7, rs_prod.getString("LINK_TEL"));
                ps_prod.setString(8, rs_prod.getString("NETWORK_GRADE"));
                ps_prod.setString(9, rs_prod.getString("NETWORK_GRADE_NAME"));
                ps_prod.setString(10, rs_prod.getString("MAINTENANCE_GRADE"));
                ps_prod.setString(11, rs_prod.getString("MAINTENANCE_GRADE_NAME"));
                ps_prod.setString(12, rs_prod.getString("SERVICE_GRADE"));
                ps_prod.setString(13, rs_prod.getString("SERVICE_GRADE_NAME"));
                ps_prod.setString(14, rs_prod.getString("SLA_CONTENT"));
                ps_prod.setString(15, rs_prod.getString("PROD_ID"));
                ps_prod.setString(16, rs_prod.getString("PROD_TYPE"));
                ps_prod.setString(17, rs_prod.getString("PROD_TYPE_NAME"));
                ps_prod.setString(18, rs_prod.getString("RELA_PROD_ID"));
                ps_prod.setString(19, rs_prod.getString("RELA_PROD_TYPE"));
                ps_prod.setString(20, rs_prod.getString("RELA_PROD_TYPE_NAME"));
                ps_prod.setDate(21, rs_prod.getDate("REQUEST_TIME"));
                ps_prod.setString(22, rs_prod.getString("REASON_ID"));
                ps_prod.setString(23, rs_prod.getString("REASON_REMARK"));
                ps_prod.setString(24, rs_prod.getString("REGION_NO"));
                ps_prod.setString(25, rs_prod.getString("DIRE_ID"));
                ps_prod.setString(26, rs_prod.getString("DIRE_NAME"));
                ps_prod.setString(27, rs_prod.getString("CODE_NAME"));
                ps_prod.setString(28, rs_prod.getString("GROUP_CODE"));
                ps_prod.setString(29, rs_prod.getString("REGIONCODE"));
                ps_prod.setString(30, rs_prod.getString("SEGM_ID"));
                ps_prod.setString(31, rs_prod.getString("STAND_NAME"));
                ps_prod.setString(32, rs_prod.getString("NWK_FUNC_CODE"));
                ps_prod.setString(33, rs_prod.getString("FOREIGN_PROD_ID"));
                ps_prod.setString(34, rs_prod.getString("ORDER_CODE"));
                ps_prod.setString(35, rs_prod.getString("REF_TEL_NBR"));
                ps_prod.setInt(36, rs_prod.getInt("ACC_MODE"));
                ps_prod.setString(37, rs_prod.getString("ROUTE_TXT"));

                simpleDao.executePreSQL();

            }
            rs_prod.close();
            rs_prod = null;
            /*-- 从ASN_ACCESS表separate出数据 --*/
            // 对接入路由信息进行复制
            String newLinkId = "";
            strSQL = "SELECT *" + "  FROM ASN_ACCESS " + " WHERE ACCESS_ID=" + "'" + requestAccessId + "' " + " AND DELETE_STATE='0'";

            String strIns = "INSERT INTO ASN_ACCESS(ACCESS_ID, LINK_ID," + "ACCESS_TYPE,OPR_STATE_ID,MNT_STATE_ID," + "DELETE_STATE,MODIFY_OP,MODIRY_DATE,IS_SHARE) " + "VALUES(?,?,?,?,?,'0'," + reasonId + ",sysdate,?)";

            List reqLinkIdList = new ArrayList();// 存储原来的linkId
            List newLinkIdList = new ArrayList();// 存储新产生的连接ID

            theObject = simpleDao.executeQuery(strSQL);

            // 添加过程中，只将新的ACESS_ID添加到库中
            while (theObject.next())
            {
                String reqLinkId = "";
                String isShare = "";// 是否共享
                // -[间接/直接全程)]-*
                reqLinkId = theObject.getString("LINK_ID");
                isShare = theObject.getString("IS_SHARE");
                if (isShare.equals("1"))// [间接/直接全程)]
                {
                    String selectSQL = "";
                    selectSQL = "SELECT D.LINK_ID " + " FROM ASN_ACCESS A, ASN_RES_REQUEST B, ASN_RES_REQUEST C,ASN_ACCESS D" + " WHERE A.LINK_ID='" + reqLinkId + "' " + " AND A.ACCESS_ID=B.ACCESS_ID " + " AND B.PROD_ID=C.PROD_ID " + " AND C.OPR_STATE_ID='170020' " + " AND A.DELETE_STATE='0' " + " AND B.DELETE_STATE='0' " + " AND C.ACCESS_ID=D.ACCESS_ID " + " AND D.ACCESS_TYPE=3 " + " AND C.DELETE_STATE='0' " + " AND D.DELETE_STATE='0'";

                    Connection conn = simpleDao.getConn();

                    Statement stmt = conn.createStatement();
                    ResultSet rs = stmt.executeQuery(selectSQL);// [被参考的linkid]
                    if (rs.next())
                    {
                        newLinkId = rs.getString("LINK_ID");
                    }
                    else
                    {
                        newLinkId = this.getSEQ("SEQ_ASN_RES_LINK_LINK_ID");

                        reqLinkIdList.add(reqLinkId);
                        newLinkIdList.add(newLinkId);
                    }
                    rs.close();
                    stmt.close();
                }
                else
                {
                    newLinkId = this.getSEQ("SEQ_ASN_RES_LINK_LINK_ID");
                    reqLinkIdList.add(reqLinkId);
                    newLinkIdList.add(newLinkId);
                }
                pstmt = simpleDao.setPreSQL(strIns);

                pstmt.setString(1, newRequestAccessId);
                pstmt.setString(2, newLinkId);
                pstmt.setLong(3, theObject.getLong("ACCESS_TYPE"));
                pstmt.setLong(4, theObject.getLong("OPR_STATE_ID"));
                pstmt.setLong(5, theObject.getLong("MNT_STATE_ID"));
                pstmt.setString(6, isShare);

                simpleDao.executePreSQL();

            }// done with while
            theObject.close();

            // -------------------------------------------------------------------------
            // 根据新生成的Link_Id，进行复制link信息
            // -------------------------------------------------------------------------

            for (int i = 0; i < reqLinkIdList.size(); i++)
            {
                StringBuffer sbLink = new StringBuffer();
                sbLink.append("INSERT INTO ASN_RES_LINK" + "(LINK_ID,SEQ,LAYER,RES_TYPE_ID," + "RES_ID,PARENT_RES_TYPE_ID,PARENT_RES_ID,LINK_TYPE_ID," + "DELETE_STATE,IS_CONJUNCTION)" + " SELECT " + "'" + (String) newLinkIdList.get(i) + "'" + ",SEQ,LAYER,RES_TYPE_ID," + "RES_ID,PARENT_RES_TYPE_ID,PARENT_RES_ID,LINK_TYPE_ID," + "DELETE_STATE,IS_CONJUNCTION" + " FROM ASN_RES_LINK" + " WHERE LINK_ID=" + "'" + (String) reqLinkIdList.get(i) + "'" + " AND DELETE_STATE='0'");
                simpleDao.executeUpdate(sbLink.toString());

            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }
        finally
        {
            simpleDao.cleanUp();
        }
        return newRequestAccessId;
    }

    /**
     * 将资源分配单、接入信息和产品资源关系复制一份。
     * 共享路由若能找到已有的电路组路由则沿用其 LINK_ID，否则重新生成 LINK_ID 并复制路由记录。
     * 
     * @param requestAccessId
     *            原资源分配单标识
     * @param reasonId
     *            写入 MODIFY_OP 的值
     * @param OPR_STATE_ID
     *            未使用
     * @return 数组[0]是复制标志：0 表示沿用了已有的共享路由，1 表示为共享路由生成了新路由，-1 表示没有共享路由；
     *         [1]是生成的新的接入标识 ACCESS_ID
     * @throws AppException
     */
    public String[] cloneAccessRecord(String requestAccessId, String reasonId, String OPR_STATE_ID) throws AppException
    {
        String[] flag_access = new String[2];
        String newAccessIdflag = "-1";
        String newRequestAccessId;

        // 定义接入标识
        newRequestAccessId = this.getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");

        String strSQL = "";

        ResultSet theObject = null;
        ResultSet theObject1 = null;
        PreparedStatement pstmt = null;

        SimpleDAO simpleDao = new SimpleDAO();
        try
        {
            ResultSet rs_prod = null;
            PreparedStatement ps_prod = null;

            // 获取源接入下产品-资源关联表记录，同时生成新的记录
            String strSQL_prod = "SELECT * FROM ASN_PROD_RES_RELA " + " WHERE ACCESS_ID=" + "'" + requestAccessId + "' " + " AND DELETE_STATE='0'";
            String strIns_prod = "INSERT INTO ASN_PROD_RES_RELA" + "(PROD_ID, ACCESS_ID,PROD_TYPE_ID,DELETE_STATE,MODIFY_OP,MODIRY_DATE,FOREIGN_PROD_ID) " + " VALUES(?,?,?,'0'," + reasonId + ",SYSDATE,?)";
            rs_prod = simpleDao.executeQuery(strSQL_prod);
            while (rs_prod.next())
            {
                ps_prod = simpleDao.setPreSQL(strIns_prod);
                ps_prod.setString(1, rs_prod.getString("PROD_ID"));
                ps_prod.setString(2, newRequestAccessId);
                ps_prod.setString(3, rs_prod.getString("PROD_TYPE_ID"));
                ps_prod.setString(4, rs_prod.getString("FOREIGN_PROD_ID"));

                simpleDao.executePreSQL();
            }
            rs_prod.close();
            rs_prod = null;

            /*-- 复制ASN_RES_REQUEST表的信息 --*/

            ps_prod = null;
            String strSQL_request = "SELECT *  FROM ASN_RES_REQUEST " + " WHERE ACCESS_ID=" + "'" + requestAccessId + "' " + " AND DELETE_STATE='0'";
            String strIns_request = "INSERT INTO ASN_RES_REQUEST" + "(ACCESS_ID, WORK_ORDER_CODE," + "REQUEST_ACTION,CUST_NAME,CUST_GRADE," + "LINK_MAN,LINK_TEL,NETWORK_GRADE," + "NETWORK_GRADE_NAME,MAINTENANCE_GRADE,MAINTENANCE_GRADE_NAME," + "SERVICE_GRADE,SERVICE_GRADE_NAME," + "SLA_CONTENT,PROD_ID,PROD_TYPE," + "PROD_TYPE_NAME,RELA_PROD_ID,RELA_PROD_TYPE," + "RELA_PROD_TYPE_NAME,REQUEST_TIME,REASON_ID," + "REASON_REMARK,REGION_NO,DIRE_ID,DIRE_NAME," + "CODE_NAME,GROUP_CODE,REGIONCODE," + "SEGM_ID,STAND_NAME,OPR_STATE_ID,DELETE_STATE,NWK_FUNC_CODE," + "FOREIGN_PROD_ID,ORDER_CODE,REF_TEL_NBR,ACC_MODE,ROUTE_TXT) " + " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,170020,'0',?,?,?,?,?,?)";
            rs_prod = simpleDao.executeQuery(strSQL_request);
            if (rs_prod.next())
            {
                ps_prod = simpleDao.setPreSQL(strIns_request);
                String newRelaProdId = rs_prod.getString("RELA_PROD_ID");
                ps_prod.setString(1, newRequestAccessId);
                ps_prod.setString(2, rs_prod.getString("WORK_ORDER_CODE"));
                ps_prod.setString(3, rs_prod.getString("REQUEST_ACTION"));
                ps_prod.setString(4, rs_prod.getString("CUST_NAME"));
                ps_prod.setString(5, rs_prod.getString("CUST_GRADE"));
                ps_prod.setString(6, rs_prod.getString("LINK_MAN"));
                ps_prod.setString(7, rs_prod.getString("LINK_TEL"));
                ps_prod.setString(8, rs_prod.getString("NETWORK_GRADE"));
                ps_prod.setString(9, rs_prod.getString("NETWORK_GRADE_NAME"));
                ps_prod.setString(10, rs_prod.getString("MAINTENANCE_GRADE"));
                ps_prod.setString(11, rs_prod.getString("MAINTENANCE_GRADE_NAME"));
                ps_prod.setString(12, rs_prod.getString("SERVICE_GRADE"));
                ps_prod.setString(13, rs_prod.getString("SERVICE_GRADE_NAME"));
                ps_prod.setString(14, rs_prod.getString("SLA_CONTENT"));
                ps_prod.setString(15, rs_prod.getString("PROD_ID"));
                ps_prod.setString(16, rs_prod.getString("PROD_TYPE"));
                ps_prod.setString(17, rs_prod.getString("PROD_TYPE_NAME"));
                ps_prod.setString(18, rs_prod.getString("RELA_PROD_ID"));
                ps_prod.setString(19, rs_prod.getString("RELA_PROD_TYPE"));
                ps_prod.setString(20, rs_prod.getString("RELA_PROD_TYPE_NAME"));
                ps_prod.setDate(21, rs_prod.getDate("REQUEST_TIME"));
                ps_prod.setString(22, rs_prod.getString("REASON_ID"));
                ps_prod.setString(23, rs_prod.getString("REASON_REMARK"));
                ps_prod.setString(24, rs_prod.getString("REGION_NO"));
                ps_prod.setString(25, rs_prod.getString("DIRE_ID"));
                ps_prod.setString(26, rs_prod.getString("DIRE_NAME"));
                ps_prod.setString(27, rs_prod.getString("CODE_NAME"));
                ps_prod.setString(28, rs_prod.getString("GROUP_CODE"));
                ps_prod.setString(29, rs_prod.getString("REGIONCODE"));
                ps_prod.setString(30, rs_prod.getString("SEGM_ID"));

                ps_prod.setString(31, rs_prod.getString("STAND_NAME"));
                ps_prod.setString(32, rs_prod.getString("NWK_FUNC_CODE"));
                ps_prod.setString(33, rs_prod.getString("FOREIGN_PROD_ID"));
                ps_prod.setString(34, rs_prod.getString("ORDER_CODE"));
                ps_prod.setString(35, rs_prod.getString("REF_TEL_NBR"));
                ps_prod.setInt(36, rs_prod.getInt("ACC_MODE"));
                ps_prod.setString(37, rs_prod.getString("ROUTE_TXT"));

                simpleDao.executePreSQL();

            }
            rs_prod.close();
            rs_prod = null;
            /*-- 从ASN_ACCESS表separate出数据 --*/
            // 对接入路由信息进行复制
            String newLinkId = "";
            strSQL = "SELECT *" + "  FROM ASN_ACCESS " + " WHERE ACCESS_ID=" + "'" + requestAccessId + "' " + " AND DELETE_STATE='0'";

            String strIns = "INSERT INTO ASN_ACCESS(ACCESS_ID, LINK_ID," + "ACCESS_TYPE,OPR_STATE_ID,MNT_STATE_ID," + "DELETE_STATE,MODIFY_OP,MODIRY_DATE,IS_SHARE) " + "VALUES(?,?,?,?,?,'0'," + reasonId + ",sysdate,?)";

            List reqLinkIdList = new ArrayList();// 存储原来的linkId
            List newLinkIdList = new ArrayList();// 存储新产生的连接ID

            theObject = simpleDao.executeQuery(strSQL);

            // 添加过程中，只将新的ACESS_ID添加到库中
            while (theObject.next())
            {
                String reqLinkId = "";
                String isShare = "";// 是否共享
                // -[间接/直接全程)]-*
                reqLinkId = theObject.getString("LINK_ID");
                isShare = theObject.getString("IS_SHARE");
                if (isShare.equals("1"))// [间接/直接全程)]
                {
                    String selectSQL = "";
                    selectSQL = "SELECT D.LINK_ID " + " FROM ASN_ACCESS A, ASN_RES_REQUEST B, ASN_RES_REQUEST C,ASN_ACCESS D" + " WHERE A.LINK_ID='" + reqLinkId + "' " + " AND A.ACCESS_ID=B.ACCESS_ID " + " AND B.PROD_ID=C.PROD_ID " + " AND C.OPR_STATE_ID='170020' " + " AND A.DELETE_STATE='0' " + " AND B.DELETE_STATE='0' " + " AND C.ACCESS_ID=D.ACCESS_ID " + " AND D.ACCESS_TYPE=3 " + " AND C.DELETE_STATE='0' " + " AND D.DELETE_STATE='0'";
                    Connection conn = simpleDao.getConn();

                    Statement stmt = conn.createStatement();
                    ResultSet rs = stmt.executeQuery(selectSQL);// [被参考的linkid]
                    if (rs.next())
                    {
                        newLinkId = rs.getString("LINK_ID");
                        newAccessIdflag = "0";
                    }
                    else
                    {
                        newLinkId = this.getSEQ("SEQ_ASN_RES_LINK_LINK_ID");

                        reqLinkIdList.add(reqLinkId);
                        newLinkIdList.add(newLinkId);
                        newAccessIdflag = "1";
                    }
                    rs.close();
                    stmt.close();
                }
                else
                {
                    newLinkId = this.getSEQ("SEQ_ASN_RES_LINK_LINK_ID");
                    reqLinkIdList.add(reqLinkId);
                    newLinkIdList.add(newLinkId);
                }
                pstmt = simpleDao.setPreSQL(strIns);

                pstmt.setString(1, newRequestAccessId);
                pstmt.setString(2, newLinkId);
                pstmt.setLong(3, theObject.getLong("ACCESS_TYPE"));
                pstmt.setLong(4, theObject.getLong("OPR_STATE_ID"));
                pstmt.setLong(5, theObject.getLong("MNT_STATE_ID"));
                pstmt.setString(6, isShare);

                simpleDao.executePreSQL();

            }// done with while
            theObject.close();

            // -------------------------------------------------------------------------
            // 根据新生成的Link_Id，进行复制link信息
            // -------------------------------------------------------------------------

            for (int i = 0; i < reqLinkIdList.size(); i++)
            {
                StringBuffer sbLink = new StringBuffer();
                sbLink.append("INSERT INTO ASN_RES_LINK" + "(LINK_ID,SEQ,LAYER,RES_TYPE_ID," + "RES_ID,PARENT_RES_TYPE_ID,PARENT_RES_ID,LINK_TYPE_ID," + "DELETE_STATE,IS_CONJUNCTION)" + " SELECT " + "'" + (String) newLinkIdList.get(i) + "'" + ",SEQ,LAYER,RES_TYPE_ID," + "RES_ID,PARENT_RES_TYPE_ID,PARENT_RES_ID,LINK_TYPE_ID," + "DELETE_STATE,IS_CONJUNCTION" + " FROM ASN_RES_LINK" + " WHERE LINK_ID=" + "'" + (String) reqLinkIdList.get(i) + "'" + " AND DELETE_STATE='0'");
                simpleDao.executeUpdate(sbLink.toString());

            }
            // 沿用了已有的共享路由时，按第二层路由的父资源在电路组路由中定位，
            // 并用定位到的资源改写第三层路由
            if (newAccessIdflag.equals("0"))
            {
                String resAddrId = null;
                // 取第二层路由的父资源
                strSQL = "select b.PARENT_RES_ID  " + "from ASN_ACCESS a, ASN_RES_LINK b " + "where a.ACCESS_ID = '" + newRequestAccessId + "'" + "   and a.ACCESS_TYPE = 2" + "   and a.LINK_ID = b.LINK_ID" + "   and b.LAYER = 2" + "   and a.DELETE_STATE = '0'" + "   and b.DELETE_STATE = '0' ";
                rs_prod = simpleDao.executeQuery(strSQL);
                if (rs_prod.next())
                    resAddrId = rs_prod.getString("PARENT_RES_ID");
                else
                    resAddrId = null;
                rs_prod.close();
                rs_prod = null;
                if (resAddrId != null)
                {
                    String parentResId = null;
                    String parentResType = null;
                    String typeId = null;
                    String resId = null;
                    strSQL = "select B.RES_TYPE_ID, " + "       B.RES_ID, " + "       B.PARENT_RES_TYPE_ID, " + "       B.PARENT_RES_ID " + "  from ASN_ACCESS A, ASN_RES_LINK B " + " where A.ACCESS_ID = '" + newRequestAccessId + "'" + "   and A.ACCESS_TYPE = 3" + "   and A.LINK_ID = B.LINK_ID" + "   and A.DELETE_STATE = '0'" + "   and B.DELETE_STATE = '0'" + " order by B.LAYER";
                    rs_prod = simpleDao.executeQuery(strSQL);
                    while (rs_prod.next())
                    {
                        parentResId = rs_prod.getString("PARENT_RES_ID");
                        parentResType = rs_prod.getString("PARENT_RES_TYPE_ID");
                        typeId = rs_prod.getString("RES_TYPE_ID");
                        resId = rs_prod.getString("RES_ID");
                        if (resAddrId.equals(parentResId))
                            break;
                    }
                    rs_prod.close();
                    rs_prod = null;
                    if (resId != null)
                    {
                        // 更改
                        strSQL = "update ASN_RES_LINK " + "   set RES_TYPE_ID        = '" + typeId + "'," + "       RES_ID             = '" + resId + "'," + "       PARENT_RES_TYPE_ID = '" + parentResType + "'," + "       PARENT_RES_ID      = '" + parentResId + "'" + " where LINK_ID in (select LINK_ID" + "                     from ASN_ACCESS" + "                    where ACCESS_ID = '" + newRequestAccessId + "'" + "                      and ACCESS_TYPE = 2" + "                      and DELETE_STATE = '0')" + "   and LAYER = 3" + "   and DELETE_STATE = '0'";
                        simpleDao.executeUpdate(strSQL);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }
        finally
        {
            simpleDao.cleanUp();
        }
        flag_access[0] = newAccessIdflag;
        flag_access[1] = newRequestAccessId;
        return flag_access;
    }
}
