package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryEndDevice;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Oracle implementation of the line assignment DAO.
 */
public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO
{
    public ProjectConf projConf = null;
    public static String healthTest = "";

    /**
     * Each construction calls getVerFunctionOut and overwrites the static healthTest, so the last
     * instance built sets the value that every instance sees.
     */
    public OraAssignLineImpl()
    {
        projConf = new ProjectConf() ;
        ReturnInfoVO vo = new ReturnInfoVO() ;
        healthTest = projConf.getVerFunctionOut("3007","10001",vo) ;
        // A null result is stored as "" so code that reads healthTest can compare it without a
        // null check.
        if(healthTest == null)
        {
            healthTest = "" ;
        }
        // A -1 flag is only logged. The object is still built and usable, and the caller is not
        // told.
        if(vo.getIReturnFlag() == -1)
        {
            System.out.println("初始化线路类失败:"+vo.getRtnMessage()) ;
        }
    }

    /**
    * Looks up end devices of a direction.
    *
    * @param  direId        direction ID
    * @param  resTypeId     804 --- junction box, 803 --- connect box
    * @param  queryType     0 - by address segment, 1 - by location, 2 - by direction, 3 - by reference code
    * @param  key           value searched for
    * @param  paging        paging settings
    * @param  vo            return information
    * @return eqpInfo       Collection of VOqryEndDevice
    */
    public Collection qryEndDevice(String direId,String resTypeId,String queryType,String key,DataPaging paging, ReturnInfoVO vo)
    {
        // This list is always returned. It is empty for an unknown queryType, and it may keep rows
        // a helper added before a later failure.
        ArrayList eqpInfo = new ArrayList();
        try
        {
            // Using compareTo means a null queryType throws NullPointerException. The generic
            // handler catches it and reports it through vo.
            if(queryType.compareTo("0") == 0)
            {
                 // The helpers report failure through vo, not by throwing. Rethrowing here adds
                 // the "qryEndDevice error:" prefix to the message in the catch block.
                 qrEqpByAddr(direId,resTypeId,key,paging,eqpInfo,vo) ;
                 if(vo.getIReturnFlag() == -1)
                 {
                        throw new DAOException(vo.getRtnMessage()) ;
                 }
            }

            // "0" matches none of the values in this chain, so a "0" request runs only the
            // address-segment branch above.
            if(queryType.compareTo("1") == 0)
            {
                qrEqpByLocation(direId,resTypeId,key,paging,eqpInfo,vo) ;
                if(vo.getIReturnFlag() == -1)
                {
                        throw new DAOException(vo.getRtnMessage()) ;
                }
            }
            else if(queryType.compareTo("2") == 0)
            {
                qryEqpByDire(direId,resTypeId,key,paging,eqpInfo,vo);
                if(vo.getIReturnFlag() == -1)
                {
                        throw new DAOException(vo.getRtnMessage()) ;
                }
            }
            else if(queryType.compareTo("3") == 0)
            {
                // Reference-code lookup ignores direId, resTypeId and paging. It finds the box
                // through the code's links.
                qryEqpByRefCode(key,eqpInfo,vo);
                if(vo.getIReturnFlag() == -1)
                {
                        throw new DAOException(vo.getRtnMessage()) ;
                }
            }
            
        }
        catch (DAOException e)
        {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("qryEndDevice error:"+e.getMessage());
            e.printStackTrace();
        }
        catch (Exception e)
        {
           vo.setIReturnFlag(-1);
           vo.setRtnMessage("qryEndDevice error:"+e.getMessage());
           e.printStackTrace();
        }
        return eqpInfo;

    }

    /**
    * Looks up the end devices of an address segment within a direction.
    *
    * @param  direId        direction ID
    * @param  resTypeId     804 --- junction box, 803 --- connect box
    * @param  addrSegmId    address segment ID
    * @param  paging        paging settings
    * @param  eqpInfo       receives the VOqryEndDevice entries
    * @param  vo            return information
    */
    public void qrEqpByAddr(String direId,String resTypeId,String addrSegmId,DataPaging paging,ArrayList eqpInfo, ReturnInfoVO vo)
    {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try
        {
            conn = createConnection();
            // "rownum < ?" with 10001 caps the base query at 10000 rows, for example rows 1
            // through 10000. The count and the pages never go beyond that cap.
            int splitLength = 10001;
            String sql = "";
            int len = 0;
            /*
             *   query for junction boxes
             */
            StringBuffer sbTjbx = new StringBuffer();
            sbTjbx.append("select /*+ FIRST_ROWS */ e.dire_id, e.dire_no, ");
            sbTjbx.append("a.res_type_id, c.res_type, a.res_id, ");
            sbTjbx.append("b.jnt_box_no as box_no, b.capacity, b.location ");
            // This flag is checked again when rows are read. Both checks must agree, or reading
            // "alias" fails with SQLException. The leading comma relies on location being the last
            // column selected before "from".
            if (projConf.CUTTING_97_DATA.compareTo("1") == 0)
            {
                sbTjbx.append(",b.alias ");
            }

            sbTjbx.append("from addr_segm_eqp a, cbl_jnt_box b, pub_res_type c, ");
            sbTjbx.append("spc_exc_eqp_rela d, exc_station_direction e ");
            sbTjbx.append("where a.addr_segm_id = ? ");
            sbTjbx.append("and a.res_type_id = '804' ");
            sbTjbx.append("and c.res_type_id = a.res_type_id ");
            sbTjbx.append("and a.delete_state = '0' ");
            sbTjbx.append("and a.res_id = b.jnt_box_id ");
            sbTjbx.append("and b.delete_state = '0' ");
            sbTjbx.append("and b.jnt_box_id = d.eqp_id ");
            sbTjbx.append("and d.dire_id = ? ");
            sbTjbx.append("and d.delete_state = '0' ");
            sbTjbx.append("and d.dire_id = e.dire_id ");
            sbTjbx.append("and e.delete_state = '0' ");
            sbTjbx.append("and rownum < ? ");

            /*
             *   query for connect boxes
             */
            StringBuffer sbHtzx = new StringBuffer();
            sbHtzx.append("select /*+ FIRST_ROWS */ e.dire_id, e.dire_no, ");
            sbHtzx.append("a.res_type_id, c.res_type, a.res_id, ");
            sbHtzx.append("b.cnt_box_no as box_no, b.capacity, b.location ");
            if (projConf.CUTTING_97_DATA.compareTo("1") == 0)
            {
                sbHtzx.append(",b.alias ");
            }
            sbHtzx.append("from addr_segm_eqp a, cbl_connect_box b, pub_res_type c, ");
            sbHtzx.append("spc_exc_eqp_rela d," + "exc_station_direction e  ");
            sbHtzx.append("where a.addr_segm_id = ? ");
            sbHtzx.append("and a.res_type_id = '803' ");
            sbHtzx.append("and c.res_type_id = a.res_type_id ");
            sbHtzx.append("and a.delete_state = '0' ");
            sbHtzx.append("and a.res_id = b.cnt_box_id ");
            sbHtzx.append("and b.delete_state = '0' ");
            sbHtzx.append("and b.cnt_box_id = d.eqp_id ");
            sbHtzx.append("and d.dire_id = ? ");
            sbHtzx.append("and d.delete_state = '0' ");
            sbHtzx.append("and d.dire_id = e.dire_id ");
            sbHtzx.append("and e.delete_state = '0' ");

            sbHtzx.append("and rownum < ? ");

            // Only "804" and "803" are handled. Any other type returns with no rows and no error
            // flag set.
            if (resTypeId.compareTo( String.valueOf(804)) == 0)
            {
                sql = sbTjbx.toString();
            }
            else if (resTypeId.compareTo( String.valueOf(803)) == 0)
            {
                sql = sbHtzx.toString();
            }
            else
            {
                return;
            }

            // The count query binds the same three values in the same order as the base query's
            // placeholders: segment, direction, row cap.
            if(paging.isIsGetRecordCount())
            {
                pstmt = conn.prepareStatement(paging.getCountSql(sql));
                pstmt.setString(1,addrSegmId);
                pstmt.setString(2,direId);
                pstmt.setInt(3,splitLength);

                rs = pstmt.executeQuery();
                if(rs.next())
                {
                    // The wrapped count query must expose a column named "count". If it returns no
                    // row, the record count in vo is left unchanged.
                    vo.setIRecordCount(rs.getInt("count"));
                }
            }
            pstmt = conn.prepareStatement(paging.getQrySql(sql));
            pstmt.setString(1, addrSegmId);
            pstmt.setString(2, direId);
            pstmt.setInt(3,splitLength);
            // Positions 4 and 5 are bound only when isPagingSuccess() is true. They must line up
            // with placeholders that getQrySql adds after the three in the base query.
            if(paging.isPagingSuccess())
            {
                pstmt.setInt(4,paging.getBeginRow());
                pstmt.setInt(5,paging.getEndRow());
            }
            rs = pstmt.executeQuery();
            while (rs.next())
            {
                VOqryEndDevice endDevice = new VOqryEndDevice() ;
                String code97 = "";

                endDevice.setDire_no(rs.getString("dire_no"));
                endDevice.setDire_id(rs.getString("dire_id"));
                endDevice.setRes_type(rs.getString("res_type"));
                endDevice.setRes_type_id(rs.getString("res_type_id"));
                endDevice.setEqp_id(rs.getString("res_id"));
                endDevice.setEqp_name(rs.getString("box_no"));
                if (projConf.CUTTING_97_DATA.compareTo("1") == 0)
                {
                    endDevice.setCode_97(rs.getString("alias"));
                }
                endDevice.setCapacity(rs.getString("capacity"));
                endDevice.setLocation(rs.getString("location"));
                eqpInfo.add(endDevice);
            }

        }
        catch (DAOException e)
        {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch (SQLException e)
        {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch (Exception e)
        {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            // The connection, the last statement and the last result set are released on every
            // path, including the early return.
            this.cleanUp(conn, null, pstmt, rs);
        }
    }

    /**
    * Looks up the end devices of a direction whose location contains the given text.
    *
    * @param  direId        direction ID
    * @param  resTypeId     804 --- junction box, 803 --- connect box
    * @param  location      part of the location
    * @param  paging        paging settings
    * @param  eqpInfo       receives the VOqryEndDevice entries
    * @param  vo            return information
    */
    public void qrEqpByLocation(String direId,String resTypeId,String location,DataPaging paging,ArrayList eqpInfo, ReturnInfoVO vo)
    {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try
        {
            conn = createConnection();
            String sql = "";
            /*
             *  query for junction boxes
             */
            StringBuffer sbTjbx = new StringBuffer();
            sbTjbx.append("select /*+ FIRST_ROWS */ b.jnt_box_id as res_id, ");
            sbTjbx.append("b.jnt_box_no as res_no, b.location, b.capacity, ");
            // Type id and type name are selected as quoted upper-case aliases, so rows are read
            // back under "RES_TYPE_ID" and "RES_TYPE".
            sbTjbx.append("c.dire_id, c.dire_no, '804' \"RES_TYPE_ID\", '");
            // The description text is pasted into the SQL between single quotes. A quote character
            // inside that text would break the statement.
            sbTjbx.append(getRimErrorDesc("RIM_0104") + "' \"RES_TYPE\" ");
            if (projConf.CUTTING_97_DATA.compareTo("1") == 0)
            {
                sbTjbx.append(",b.alias ");
            }
            sbTjbx.append("from spc_exc_eqp_rela a, cbl_jnt_box b, exc_station_direction c ");
            sbTjbx.append("where a.dire_id = ? ");
            // resTypeId is also bound here, so spc_exc_eqp_rela rows must carry the same type code
            // that chose this query.
            sbTjbx.append("and a.res_type_id = ? ");
            sbTjbx.append("and a.delete_state = '0' ");
            sbTjbx.append("and a.dire_id = c.dire_id ");
            sbTjbx.append("and c.delete_state = '0' ");
            sbTjbx.append("and a.eqp_id = b.jnt_box_id ");
            sbTjbx.append("and b.delete_state = '0' ");
            sbTjbx.append("and b.location like ? ");

            sbTjbx.append("and rownum < ? ");

            /*
             *  query for connect boxes
             */
            StringBuffer sbHtzx = new StringBuffer();
            sbHtzx.append("select /*+ FIRST_ROWS */ b.cnt_box_id as res_id, ");
            sbHtzx.append("b.cnt_box_no as res_no, b.location, b.capacity, ");
            sbHtzx.append("c.dire_id, c.dire_no, '803' \"RES_TYPE_ID\", '");
            sbHtzx.append(getRimErrorDesc("RIM_0102") + "' \"RES_TYPE\" ");
            if (projConf.CUTTING_97_DATA.compareTo("1") == 0)
            {
                sbHtzx.append(",b.alias ");
            }
            sbHtzx.append("from spc_exc_eqp_rela a, cbl_connect_box b, exc_station_direction c ");
            sbHtzx.append("where a.dire_id = ? ");
            sbHtzx.append("and a.res_type_id = ? ");
            sbHtzx.append("and a.delete_state = '0' ");
            sbHtzx.append("and a.dire_id = c.dire_id ");
            sbHtzx.append("and c.delete_state = '0' ");
            sbHtzx.append("and a.eqp_id = b.cnt_box_id ");
            sbHtzx.append("and b.delete_state = '0' ");
            sbHtzx.append("and b.location like ? ");

            sbHtzx.append("and rownum < ? ");
            // Wrapping the text in % gives a contains-match. An empty string becomes "%%" and
            // matches every non-null location, and a null becomes "%null%". Any % or _ typed by
            // the user also acts as a wildcard.
            location = "%"+location+"%";
            // As in the address query, the cap is 10000 rows.
            int splitLength = 10001;

            if (resTypeId.compareTo( String.valueOf(804)) == 0)
            {
                sql = sbTjbx.toString();
            }
            else if (resTypeId.compareTo( String.valueOf(803)) == 0)
            {
                sql = sbHtzx.toString();
            }
            else
            {
                throw new DAOException("设备位置只支持交接箱和分线盒查询");
            }
            // The bind order is direction, type, pattern, cap. Paging bounds are bound at
            // positions 5 and 6.
            if(paging.isIsGetRecordCount())
            {
                pstmt = conn.prepareStatement(paging.getCountSql(sql));

                pstmt.setString(1,direId);
                pstmt.setString(2,resTypeId);
                pstmt.setString(3,location);
                pstmt.setInt(4,splitLength);
                rs = pstmt.executeQuery();

                if(rs.next())
                {
                    vo.setIRecordCount(rs.getInt("count"));
                }
            }

            pstmt = conn.prepareStatement(paging.getQrySql(sql));
            pstmt.setString(1, direId);
            pstmt.setString(2, resTypeId);
            pstmt.setString(3,location);
            pstmt.setInt(4,splitLength);
            if(paging.isPagingSuccess())
            {
                pstmt.setInt(5,paging.getBeginRow());
                pstmt.setInt(6,paging.getEndRow());
            }
            rs = pstmt.executeQuery();
            while (rs.next())
            {
                VOqryEndDevice endDevice = new VOqryEndDevice() ;
                String code97 = "";

                endDevice.setDire_id(rs.getString("dire_id"));
                endDevice.setDire_no(rs.getString("dire_no"));
                endDevice.setRes_type(rs.getString("RES_TYPE"));
                endDevice.setRes_type_id(rs.getString("RES_TYPE_ID"));
                endDevice.setEqp_id(rs.getString("res_id"));
                endDevice.setEqp_name(rs.getString("res_no"));
                if (projConf.CUTTING_97_DATA.compareTo("1") == 0)
                {
                    endDevice.setCode_97(rs.getString("alias"));
                }
                endDevice.setCapacity(rs.getString("capacity"));
                endDevice.setLocation(rs.getString("location"));
                eqpInfo.add(endDevice);

            }

        }
        catch (DAOException e)
        {   vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch (SQLException e)
        {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch (Exception e)
        {
            vo.setIReturnFlag(-1);;
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn, null, pstmt, rs);
        }
    }

    /**
    * Looks up the end device that a reference code is attached to.
    *
    * @param  codeName      reference code name
    * @param  eqpInfo       receives the VOqryEndDevice entry
    * @param  vo            return information
    */
    public void qryEqpByRefCode(String codeName,ArrayList eqpInfo, ReturnInfoVO vo)
    {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try
        {
            conn = createConnection();
            String sql = "select a.code_id, a.res_type_id from code_shlr_logic a "
                            +"where a.code_name = ? and a.delete_state = '0' and a.opr_state_id in ('170002','170003') ";

            // This second table is searched only when the first search found no parent.
            String sql2 = "select a.code_id, a.res_type_id from code_res a where a.code_name = ? and a.delete_state = '0' and a.opr_state_id in ('170002','170003') ";

            /* parent resource of the code's first-layer link */
            String sql3 = "select d.link_id, d.res_type_id, d.res_id, d.parent_res_type_id, d.parent_res_id from "
                            +"asn_res_link a, asn_access b, asn_access c, asn_res_link d where "
                            +"a.res_id = ? and a.res_type_id = ? and a.delete_state = '0' and a.link_id = b.link_id "
                            +"and b.delete_state = '0' and b.access_id = c.access_id and c.delete_state = '0' and "
                            +"c.access_type = '3' and c.link_id = d.link_id and d.delete_state = '0' and d.layer = '1' ";
            String resId = "";
            String resTypeId = "";
            String parentResId = "";
            String parentResTypeId = "";

            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, codeName);
            rs = pstmt.executeQuery();
            // Only the first matching code and the first matching link are used. Any further rows
            // are ignored.
            if (rs.next())
            {
                resId = rs.getString("code_id");
                resTypeId = rs.getString("res_type_id");

                pstmt = conn.prepareStatement(sql3);
                pstmt.setString(1, resId);
                pstmt.setString(2, resTypeId);
                rs = pstmt.executeQuery();
                if (rs.next())
                {
                    parentResTypeId = rs.getString("parent_res_type_id");
                    parentResId = rs.getString("parent_res_id");
                }
            }

            // The fallback also runs when the code exists in the first table but has no qualifying
            // link. resId and resTypeId are then replaced.
            if (parentResId.compareTo("") == 0)
            {
                pstmt = conn.prepareStatement(sql2);
                pstmt.setString(1, codeName);
                rs = pstmt.executeQuery();
                if (rs.next())
                {
                    resId = rs.getString("code_id");
                    resTypeId = rs.getString("res_type_id");

                    pstmt = conn.prepareStatement(sql3);
                    pstmt.setString(1, resId);
                    pstmt.setString(2, resTypeId);
                    rs = pstmt.executeQuery();
                    if (rs.next())
                    {
                        parentResTypeId = rs.getString("parent_res_type_id");
                        parentResId = rs.getString("parent_res_id");
                    }
                }
            }
            // A null parent_res_id from the database makes compareTo throw NullPointerException
            // here. The generic handler catches it.
            if (parentResId.compareTo("") == 0)
            {
                 throw new DAOException("没有查询到相应的设备");
            }

            /* query for connect boxes */
            StringBuffer sbHtzx = new StringBuffer();
            sbHtzx.append("select e.dire_id, e.dire_no, c.res_type_id, ");
            sbHtzx.append("c.res_type, b.cnt_box_id res_id, ");
            sbHtzx.append("b.cnt_box_no as box_no, b.capacity, b.location  ");
            if (projConf.CUTTING_97_DATA.compareTo("1") == 0)
            {
                sbHtzx.append(",b.alias ");
            }
            sbHtzx.append("from cbl_connect_box b, pub_res_type c, ");
            sbHtzx.append("spc_exc_eqp_rela d , exc_station_direction e ");
            sbHtzx.append("where b.cnt_box_id = ? ");
            sbHtzx.append("and b.delete_state = '0' ");
            sbHtzx.append("and b.cnt_box_id = d.eqp_id ");
            sbHtzx.append("and d.delete_state = '0' ");
            sbHtzx.append("and d.dire_id = e.dire_id ");
            sbHtzx.append("and e.delete_state = '0' ");

            // pub_res_type is joined only by the bound type id, so res_type comes from that row.
            // The type is bound second, after the box id.
            sbHtzx.append("and c.res_type_id = ? ");
            sbHtzx.append("and c.delete_state = '0' ");

            /*
             *   query for junction boxes
             */
            StringBuffer sbTjbx = new StringBuffer();
            sbTjbx.append("select e.dire_id, e.dire_no, c.res_type_id, ");
            sbTjbx.append("c.res_type, b.jnt_box_id as res_id, ");
            sbTjbx.append("b.jnt_box_no as box_no, b.capacity, b.location  ");
            if (projConf.CUTTING_97_DATA.compareTo("1") == 0)
            {
                sbTjbx.append(",b.alias ");
            }
            sbTjbx.append("from cbl_jnt_box b, pub_res_type c, ");
            sbTjbx.append("spc_exc_eqp_rela d , exc_station_direction e ");
            sbTjbx.append("where b.jnt_box_id = ? ");
            sbTjbx.append("and b.delete_state = '0' ");
            sbTjbx.append("and b.jnt_box_id = d.eqp_id ");
            sbTjbx.append("and d.delete_state = '0' ");
            sbTjbx.append("and d.dire_id = e.dire_id ");
            sbTjbx.append("and e.delete_state = '0' ");
            sbTjbx.append("and c.res_type_id = ? ");
            sbTjbx.append("and c.delete_state = '0' ");

            String sql4 = "";
            // The parent must be an 803 or 804 box. Any other type is reported as an error through
            // vo.
            if (parentResTypeId.compareTo("803") == 0)
            {
                sql4 = sbHtzx.toString();
            }
            else if (parentResTypeId.compareTo("804") == 0)
            {
                sql4 = sbTjbx.toString();
            }
            else
            {
                throw new DAOException("未知类型");
            }
            pstmt = conn.prepareStatement(sql4);
            pstmt.setString(1, parentResId);
            pstmt.setString(2, parentResTypeId);

            rs = pstmt.executeQuery();
            // Only the first row is taken, even if the box is related to several directions.
            if (rs.next())
            {
                VOqryEndDevice endDevice = new VOqryEndDevice() ;
                String code97 = "";

                endDevice.setDire_no(rs.getString("dire_no"));
                endDevice.setDire_id(rs.getString("dire_id"));
                endDevice.setRes_type(rs.getString("res_type"));
                endDevice.setRes_type_id(rs.getString("res_type_id"));
                endDevice.setEqp_id(rs.getString("res_id"));
                endDevice.setEqp_name(rs.getString("box_no"));
                if (projConf.CUTTING_97_DATA.compareTo("1") == 0)
                {
                    endDevice.setCode_97(rs.getString("alias"));
                }
                endDevice.setCapacity(rs.getString("capacity"));
                endDevice.setLocation(rs.getString("location"));
                eqpInfo.add(endDevice);
            }
        }
        catch (DAOException e)
        {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch (SQLException e)
        {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch (Exception e)
        {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            this.cleanUp(conn, null, pstmt, rs);
        }
    }
}
