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
import com.talletia.resmaster.dispatchDesign.resAssign.RimHelper;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VORouteSegment;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryAddrSegm;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.AssignLineParamVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.EqpInfoVO;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvInstanceIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ResVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcblSectInfo;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryMdfbyExch;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryLineDetailById;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateProdRelaRoute;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryUpConnectionByDev;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryUpLineDetailByDev;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.AutoLineCondVO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ElecTermVO;
import java.util.LinkedList;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOAsnResChg;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOAsnResChgDetail;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOCutAssignToHis;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOTrunkDetail;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryMainLineByMdf;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOTrunkAssignCondition;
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

    public void qryEqpByDire(String direId, String resTypeId,
            String qryCndt, DataPaging paging,
            ArrayList allEqp, ReturnInfoVO vo) {
        Connection connection = null;
        PreparedStatement preStatement = null;
        ResultSet resultSet = null;

        try {
            connection = createConnection();
            String paramEqpNo = "";
            String sAlias = "";
            String aliasCndt = null;

            // Only types 804, 803 and 302 are supported; any other type returns without adding
            // rows or setting an error in vo.
            if (resTypeId.compareTo("804") == 0) {
                paramEqpNo = "and b.jnt_box_no like ? ";

            } else if (resTypeId.compareTo("803") == 0) {
                paramEqpNo = "and b.cnt_box_no like ? ";

            } else if (resTypeId.compareTo("302") == 0) {
                paramEqpNo = "and b.rack_no like ? ";
            }
            else {
                return;
            }
            // the part after '^' is an alias condition, the part before it the equipment number
            if (qryCndt.indexOf("^") >= 0) {
                // For "A1^K9" the alias pattern becomes "%K9%" and qryCndt becomes "A1"; the alias
                // part is used only when CUTTING_97_DATA is "1".
                aliasCndt = new StringBuffer().append("%").append(qryCndt.substring(qryCndt.indexOf("^") + 1, qryCndt.length())).append("%").toString();
                sAlias = "and b.alias like ? ";
                qryCndt = qryCndt.substring(0, qryCndt.indexOf("^"));
            }

            // An empty equipment number drops its LIKE filter; otherwise it is wrapped for a
            // contains match, e.g. "A1" becomes "%A1%".
            if (qryCndt.compareTo("") == 0) {
                paramEqpNo = "";
            } else {
                qryCndt = new StringBuffer().append("%").append(qryCndt).append("%").toString();
            }

            StringBuffer sb804 = new StringBuffer();
            sb804.append("select /*+ FIRST_ROWS */ b.jnt_box_id as res_id, ");
            sb804.append("b.jnt_box_no as res_no, b.location, ");
            sb804.append(new StringBuffer().append("b.capacity, c.dire_id, c.dire_no, '804' \"RES_TYPE_ID\", '").append(getRimErrorDesc("RIM_0104")).append("' \"RES_TYPE\" ").toString());
            // The alias column is selected only under this flag and read back under the same flag;
            // the two checks must stay in step or getString("alias") fails.
            if (this.projConf.CUTTING_97_DATA.compareTo("1") == 0) {
                sb804.append(", b.alias ");
            }
            sb804.append("from spc_exc_eqp_rela a, ");
            sb804.append("cbl_jnt_box b, exc_station_direction c ");
            sb804.append("where a.dire_id = ? ");
            sb804.append("and a.res_type_id = ? ");
            sb804.append("and a.delete_state = '0' ");
            sb804.append("and a.dire_id = c.dire_id ");
            sb804.append("and c.delete_state = '0' ");
            sb804.append("and a.eqp_id = b.jnt_box_id ");
            sb804.append(paramEqpNo);
            if (this.projConf.CUTTING_97_DATA.compareTo("1") == 0) {
                sb804.append(sAlias);
            }
            sb804.append("and b.delete_state = '0' ");
            sb804.append("and rownum < ? ");

            StringBuffer sb803 = new StringBuffer();
            sb803.append("select /*+ FIRST_ROWS */ b.cnt_box_id as res_id, ");
            sb803.append("b.cnt_box_no as res_no, b.location, ");
            sb803.append(new StringBuffer().append("b.capacity, c.dire_id, c.dire_no, '803' \"RES_TYPE_ID\", '").append(getRimErrorDesc("RIM_0102")).append("' \"RES_TYPE\" ").toString());
            if (this.projConf.CUTTING_97_DATA.compareTo("1") == 0) {
                sb803.append(", b.alias ");
            }
            sb803.append("from spc_exc_eqp_rela a, ");
            sb803.append("cbl_connect_box b, exc_station_direction c ");
            sb803.append("where a.dire_id = ? ");
            sb803.append("and a.res_type_id = ? ");
            sb803.append("and a.delete_state = '0' ");
            sb803.append("and a.dire_id = c.dire_id ");
            sb803.append("and c.delete_state = '0' ");
            sb803.append("and a.eqp_id = b.cnt_box_id ");
            sb803.append(paramEqpNo);
            if (this.projConf.CUTTING_97_DATA.compareTo("1") == 0) {
                sb803.append(sAlias);
            }
            sb803.append("and b.delete_state = '0' ");
            sb803.append("and rownum < ? ");

            StringBuffer sb302 = new StringBuffer();
            sb302.append("select /*+ FIRST_ROWS */ b.rack_id as res_id, ");
            sb302.append("b.rack_no as res_no, ");
            // Racks have no location or capacity, so empty literals keep the column names the row
            // reader expects from the other two templates.
            sb302.append("'' \"location\", '' \"capacity\", c.dire_id, c.dire_no, ");
            sb302.append("d.res_type_id, d.res_type ");

            if (this.projConf.CUTTING_97_DATA.compareTo("1") == 0) {
                sb302.append(", b.alias ");
            }

            sb302.append("from spc_exc_eqp_rela a, ");
            sb302.append("rme_rack b, exc_station_direction c, pub_res_type d ");
            sb302.append("where a.dire_id = ? ");
            sb302.append("and a.res_type_id = ? ");
            sb302.append("and a.delete_state = '0' ");
            sb302.append("and a.dire_id = c.dire_id ");
            sb302.append("and c.delete_state = '0' ");
            sb302.append("and a.eqp_id = b.rack_id ");
            sb302.append("and b.rack_type_id='3' ");
            sb302.append(paramEqpNo);
            if (this.projConf.CUTTING_97_DATA.compareTo("1") == 0) {
                sb302.append(sAlias);
            }
            sb302.append("and b.delete_state = '0' ");
            sb302.append("and a.res_type_id = d.res_type_id ");
            sb302.append("and d.delete_state = '0' ");
            sb302.append("and rownum < ? ");

            String sqlTemp = "";

            if (resTypeId.compareTo("804") == 0) {
                sqlTemp = sb804.toString();
            } else if (resTypeId.compareTo("803") == 0) {
                sqlTemp = sb803.toString();
            } else if (resTypeId.compareTo("302") == 0) {
                sqlTemp = sb302.toString();
            } else {
                return;
            }

            // Null here tells bindEqpParams to skip the equipment number, matching the cleared
            // filter text.
            String eqpNoParam = paramEqpNo.compareTo("") == 0 ? null : qryCndt;
            // The alias is bound only when the alias column and condition were put into the SQL;
            // aliasCndt is null when qryCndt had no '^', and then nothing is bound.
            String aliasParam = this.projConf.CUTTING_97_DATA.compareTo("1") == 0 ? aliasCndt : null;

            if (paging.isIsGetRecordCount()) {
                preStatement = connection.prepareStatement(paging.getCountSql(sqlTemp));
                // Binding order must follow the placeholder order in the template: dire id, type
                // id, equipment number if the filter was kept, alias if used, then the row cap.
                int iParam = bindEqpParams(preStatement, direId, resTypeId, eqpNoParam, aliasParam);
                // The count query binds the same row cap, so the reported count never exceeds
                // 10000.
                preStatement.setInt(iParam, 10001);

                resultSet = preStatement.executeQuery();
                if (resultSet.next()) {
                    // The count query text from paging must expose its result as a column named
                    // "count".
                    int iCount = resultSet.getInt("count");
                    vo.setIRecordCount(iCount);
                }
            }

            preStatement = connection.prepareStatement(paging.getQrySql(sqlTemp));
            int iNext = bindEqpParams(preStatement, direId, resTypeId, eqpNoParam, aliasParam);
            // "rownum < ?" with 10001 caps the unpaged result at 10000 rows; the paging bounds
            // follow only when paging succeeded.
            preStatement.setInt(iNext++, 10001);

            if (paging.isPagingSuccess()) {
                preStatement.setInt(iNext++, paging.getBeginRow());
                preStatement.setInt(iNext, paging.getEndRow());
            }

            resultSet = preStatement.executeQuery();
            String iCanUse = "0";
            while (resultSet.next()) {
                VOqryEndDevice tempObject = new VOqryEndDevice();
                tempObject.setDire_id(resultSet.getString("dire_id"));
                tempObject.setDire_no(resultSet.getString("dire_no"));
                tempObject.setRes_type(resultSet.getString("RES_TYPE"));
                tempObject.setRes_type_id(resultSet.getString("RES_TYPE_ID"));
                tempObject.setEqp_id(resultSet.getString("res_id"));
                tempObject.setEqp_name(resultSet.getString("res_no"));
                tempObject.setCapacity(resultSet.getString("capacity"));
                tempObject.setLocation(resultSet.getString("location"));
                if (this.projConf.CUTTING_97_DATA.compareTo("1") == 0) {
                    tempObject.setCode_97(resultSet.getString("alias"));
                }

                allEqp.add(tempObject);
            }
        } catch (DAOException e) {
            // All failures set the return flag to -1 with the message; rows already added to
            // allEqp before the failure stay there.
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();

        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();

        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }

        finally {
            cleanUp(connection, null, preStatement, resultSet);
        }

        return;
    }

    public Collection qryEndRelaEqp(String begDevId, String begTypeId,
            String direId, String noTermFlag,
            DataPaging paging, ReturnInfoVO vo) {

        ArrayList endRelaEqp = null;

        try {
            // Flag "1" includes cables, "2" excludes them; any other value returns null with vo
            // left unchanged.
            if (noTermFlag.compareTo("1") == 0) {
                endRelaEqp = (ArrayList) qryEndRelaEqpWithCbl(begDevId, begTypeId,
                        direId, paging, vo);

                // The callee reports its error through vo; rethrowing keeps that flag and message
                // and skips the cast result.
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }
            }
            else if (noTermFlag.compareTo("2") == 0) {
                endRelaEqp = (ArrayList) qryEndRelaEqpWithOutCbl(begDevId,
                        begTypeId, direId, paging, vo);

                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }
            }
        }
        catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }

        return endRelaEqp;
    }

    public Collection qryEndRelaEqpWithOutCbl(String begDevId,
            String begTypeId, String direId,
            DataPaging paging, ReturnInfoVO vo) {
        ArrayList allCblSect = new ArrayList();

        Connection connection = null;
        PreparedStatement preStatement = null;
        ResultSet resultSet = null;
        try {
            connection = createConnection();

            ArrayList cblSectId = new ArrayList();
            ArrayList adjoinId = new ArrayList();
            qryCblRelaEqp(connection, preStatement, resultSet, begDevId, begTypeId, direId, cblSectId, adjoinId, vo);

            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }

            // Builds one placeholder per collected section id, e.g. three ids give "(?,?,?) ".
            String sIn = "(";
            if (!cblSectId.isEmpty()) {
                for (int i = 0; i < cblSectId.size(); i++) {
                    if (sIn.compareTo("(") == 0) {
                        sIn = new StringBuffer().append(sIn).append("?").toString();
                    } else {
                        sIn = new StringBuffer().append(sIn).append(",?").toString();
                    }
                }
                sIn = new StringBuffer().append(sIn).append(") ").toString();
            } else {
                // No sections means nothing to query, and an empty IN list would be invalid SQL;
                // the finally block still releases the connection.
                return allCblSect;
            }

            StringBuffer sql = new StringBuffer();
            sql.append("select /*+ FIRST_ROWS */  b.jnt_box_id as res_id, ");
            sql.append("b.jnt_box_no as res_no, ");
            sql.append("b.location, b.capacity, c.res_type_id, c.res_type ");
            if (this.projConf.CUTTING_97_DATA.compareTo("1") == 0) {
                sql.append(",b.alias ");
            }
            sql.append("from cbl_cable_sect a, cbl_jnt_box b, pub_res_type c ");
            sql.append(new StringBuffer().append("where a.cbl_sect_id in ").append(sIn).toString());
            sql.append("and a.delete_state = '0' ");
            sql.append("and a.end_type_id = '804' ");
            sql.append("and a.end_type_id = c.res_type_id ");
            sql.append("and c.delete_state = '0' ");
            sql.append("and a.end_id = b.jnt_box_id ");
            sql.append("and b.delete_state = '0' ");
            sql.append("and rownum < ? ");
            // Both union branches repeat the IN list and their own row cap, so each branch can
            // return up to 10000 rows; bindCblSectParams binds the ids and the cap once per
            // branch, in that order.
            sql.append("union all ");
            sql.append("select b.cnt_box_id as res_id, b.cnt_box_no as res_no, ");
            sql.append("b.location, b.capacity, c.res_type_id, c.res_type ");
            if (this.projConf.CUTTING_97_DATA.compareTo("1") == 0) {
                sql.append(",b.alias ");
            }
            sql.append("from cbl_cable_sect a, cbl_connect_box b, pub_res_type c ");
            sql.append(new StringBuffer().append("where a.cbl_sect_id in ").append(sIn).toString());
            sql.append("and a.delete_state = '0' ");
            sql.append("and a.end_type_id = '803' ");
            sql.append("and a.end_type_id = c.res_type_id ");
            sql.append("and c.delete_state = '0' ");
            sql.append("and a.end_id = b.cnt_box_id ");
            sql.append("and b.delete_state = '0' ");
            sql.append("and rownum < ? ");

            if (paging.isIsGetRecordCount()) {
                preStatement = connection.prepareStatement(paging.getCountSql(sql.toString()));
                // The count query has no paging bounds, so the index returned by the binder is not
                // needed.
                bindCblSectParams(preStatement, cblSectId);
                resultSet = preStatement.executeQuery();
                if (resultSet.next()) {
                    int iCount = resultSet.getInt("count");
                    vo.setIRecordCount(iCount);
                }
            }

            preStatement = connection.prepareStatement(paging.getQrySql(sql.toString()));
            int iNext = bindCblSectParams(preStatement, cblSectId);
            if (paging.isPagingSuccess()) {
                preStatement.setInt(iNext++, paging.getBeginRow());
                preStatement.setInt(iNext, paging.getEndRow());
            }

            resultSet = preStatement.executeQuery();
            String sState = "0";
            while (resultSet.next()) {
                VOqryEndDevice tempObject = new VOqryEndDevice();
                // Rows here come from cable sections, not from a direction, so the direction id is
                // taken from the argument and its number left empty.
                tempObject.setDire_id(direId);
                tempObject.setDire_no("");
                tempObject.setRes_type(resultSet.getString("res_type"));
                tempObject.setRes_type_id(resultSet.getString("res_type_id"));
                tempObject.setEqp_id(resultSet.getString("res_id"));
                tempObject.setEqp_name(resultSet.getString("res_no"));
                tempObject.setCapacity(resultSet.getString("capacity"));
                if (this.projConf.CUTTING_97_DATA.compareTo("1") == 0) {
                    tempObject.setCode_97(resultSet.getString("alias"));
                }
                tempObject.setLocation(resultSet.getString("location"));
                allCblSect.add(tempObject);
            }
        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(new StringBuffer().append("qryEndRelaEqpWithOutCbl error").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(new StringBuffer().append("qryEndRelaEqpWithOutCbl error").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(new StringBuffer().append("qryEndRelaEqpWithOutCbl error").append(e.getMessage()).toString());
            e.printStackTrace();
        } finally {
            cleanUp(connection, null, preStatement, resultSet);
        }

        return allCblSect;
    }

    /**
     * Returns the next free parameter index so callers can append the row cap and paging bounds
     * after the optional filters.
     */
    private int bindEqpParams(PreparedStatement ps, String direId, String resTypeId,
            String eqpNo, String alias) throws SQLException {
        int idx = 1;
        ps.setString(idx++, direId);
        ps.setString(idx++, resTypeId);
        if (eqpNo != null) {
            ps.setString(idx++, eqpNo);
        }
        if (alias != null) {
            ps.setString(idx++, alias);
        }
        return idx;
    }

    /**
     * Binds the section ids and then the row cap twice, once per branch of the union; for two ids
     * that is parameters 1 to 6, and the returned index is 7.
     */
    private int bindCblSectParams(PreparedStatement ps, ArrayList cblSectId) throws SQLException {
        int idx = 1;
        for (int k = 0; k < 2; k++) {
            for (int i = 0; i < cblSectId.size(); i++) {
                ps.setString(idx++, (String) cblSectId.get(i));
            }
            ps.setInt(idx++, 10001);
        }
        return idx;
    }

    // Follows cable sections from the given device; through type 808 devices it recurses,
    // otherwise the section id is collected in allCblSect. adjoinId holds the visited end devices.
    public void qryCblRelaEqp(Connection connection,
            PreparedStatement preStatement, ResultSet resultSet,
            String begDevId, String begTypeId,
            String direId, ArrayList allCblSect, ArrayList adjoinId, ReturnInfoVO vo) {
        try {
            // Each pass reads every outgoing section into endDevIds and closes its statement
            // before recursing, so only one cursor is open at a time; the caller's preStatement
            // and resultSet variables are not changed by assignments here.
            String sqlTemp = new StringBuffer().append("select a.cbl_sect_id, a.res_type_id, a.end_type_id, a.end_id ").append("from cbl_cable_sect a ").append("where a.begin_type_id = ? ").append("and a.begin_id = ? ").append("and a.begin_id <> a.end_id ").append("and a.delete_state = '0' ").toString();
            preStatement = connection.prepareStatement(sqlTemp);
            preStatement.setString(1, begTypeId);
            preStatement.setString(2, begDevId);

            resultSet = preStatement.executeQuery();

            String endDevId = "";
            String endTypeId = "";
            String cblResSectId = "";
            ArrayList endDevIds = new ArrayList();

            while (resultSet.next()) {
                String[] devIds = new String[3];
                devIds[0] = resultSet.getString("end_id");
                devIds[1] = resultSet.getString("end_type_id");
                devIds[2] = resultSet.getString("cbl_sect_id");

                // Rows with a null or empty end id or end type are skipped and neither collected
                // nor marked visited.
                if (devIds[0] != null && devIds[0].compareTo("") != 0) {
                    if (devIds[1] != null && devIds[1].compareTo("") != 0) {
                        int same = 0;
                        // adjoinId is shared across the whole recursive walk, so each end device
                        // is queued at most once; this stops loops between type 808 devices and
                        // drops duplicate ends within one result.
                        if (adjoinId.isEmpty()) {

                            if (begDevId.compareTo(devIds[0]) == 0) {
                                continue;
                            }
                        } else {
                            for (int j = 0; j < adjoinId.size(); j++) {
                                String tmp = (String) adjoinId.get(j);
                                if (tmp.compareTo(devIds[0]) == 0) {
                                    same = 1;
                                }
                            }
                            if (same == 1) {
                                continue;
                            }
                        }

                        endDevIds.add(devIds);

                        adjoinId.add(devIds[0]);
                    }
                }
            }
            cleanUp(null, null, preStatement, resultSet);

            preStatement = null;
            resultSet = null;

            for (int i = 0; i < endDevIds.size(); i++) {

                String[] devidsTmp = (String[]) endDevIds.get(i);
                endDevId = devidsTmp[0];
                endTypeId = devidsTmp[1];
                cblResSectId = devidsTmp[2];

                if (endDevId != null && endTypeId != null) {
                    // Type 808 ends are walked through, so only sections ending at a non-808
                    // device are collected; the 808 device becomes the next begin device with type
                    // "808".
                    if (endTypeId.compareTo("808") == 0) {
                        qryCblRelaEqp(connection, preStatement, resultSet, endDevId,
                                endTypeId, direId, allCblSect, adjoinId, vo);

                        // Errors are reported through vo rather than thrown, so a failed recursion
                        // must be turned into an exception here to stop the remaining ends.
                        if (vo.getIReturnFlag() == -1) {
                            throw new DAOException(vo.getRtnMessage());
                        }
                    } else {
                        allCblSect.add(cblResSectId);
                    }
                }
            }

        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }

    }
	/**
	 * Two modes chosen by strBeginEqpType. For any type other than "801", it lists cable sections
	 * that start at strBeginEqp, skipping sections whose begin and end are the same. For "801",
	 * strBeginEqp is taken as a cable section id and the joint box (804) or connect box (803) at
	 * its far end is returned.
	 */
	public Collection qryEndRelaEqpWithCbl( String strBeginEqp,String strBeginEqpType,String ActionID,
			DataPaging dataPaging, ReturnInfoVO rif )
	{
		Collection os = new ArrayList();
		Connection con=null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try	{
		    con = createConnection();
		    
		    // A null type throws NullPointerException here, and the generic catch below turns it
		    // into flag -1.
		    if (strBeginEqpType.compareTo("801")!=0)
		    {
		        StringBuffer strSql=new StringBuffer();		    
		        strSql.append("select a.cbl_sect_id as res_id, a.cbl_sect_no as res_no, ");
		        strSql.append("a.capacity, '0' \"location\", "); 
		        strSql.append("b.res_type_id, b.res_type ");
		        strSql.append("from cbl_cable_sect a, pub_res_type b ");
		        strSql.append("where a.begin_type_id = ? ");
		        strSql.append("and a.begin_id = ? ");
		        strSql.append("and a.begin_id <> a.end_id ");
		        strSql.append("and a.delete_state = '0' ");
		        strSql.append("and a.res_type_id = b.res_type_id ");
		        strSql.append("and b.delete_state = '0' ");
		        // rownum < 10001 caps the rows at 10000 before paging, so the record count also
		        // never exceeds 10000.
		        strSql.append("and rownum < ?  ");
				
		        
		        if (dataPaging.isIsGetRecordCount())
		        {
		            // The count SQL is built from the same text, so it takes the same three
		            // parameters in the same order. The count is read from a column named count.
		            ps = con.prepareStatement(dataPaging.getCountSql(strSql.toString()));
		        
		            ps.setString(1, strBeginEqpType);
		            ps.setString(2, strBeginEqp);
		            ps.setInt(3, 10001);
		            
		            rs = ps.executeQuery();
		        
		            if (rs.next()) rif.setIRecordCount(rs.getInt("count"));
		        }
		        
		        
		        ps = con.prepareStatement(dataPaging.getQrySql(strSql.toString()));
		    
		        
		        ps.setString(1 ,strBeginEqpType);
		        ps.setString(2 ,strBeginEqp);	        
		        ps.setInt(3, 10001);
		        
		        // Begin and end rows go to placeholders 4 and 5, after the three in the base SQL.
		        // They are bound only when paging succeeded.
		        if (dataPaging.isPagingSuccess())
		        {
		            ps.setInt(4, dataPaging.getBeginRow() );
		            ps.setInt(5, dataPaging.getEndRow() );
		        }
		        
		    	rs =ps.executeQuery();
		    	
		    	while(rs.next()){
		    		VOqryEndDevice aVOqryEndDevice = new VOqryEndDevice();
		    		String isEndDevice = "0";
		    		aVOqryEndDevice.setDire_id(ActionID);
		    		aVOqryEndDevice.setDire_no("");
		    		aVOqryEndDevice.setRes_type(rs.getString("res_type"));
		    		aVOqryEndDevice.setRes_type_id(rs.getString("res_type_id"));
		    		aVOqryEndDevice.setEqp_id(rs.getString("res_id"));
		    		aVOqryEndDevice.setEqp_name(rs.getString("res_no"));
		    		aVOqryEndDevice.setCapacity(rs.getString("capacity"));
		    		aVOqryEndDevice.setLocation(rs.getString("location"));
		        	
		    		os.add(aVOqryEndDevice);
		    	}
		    }
		    else if(strBeginEqpType.compareTo("801")==0)
		    {
                StringBuffer strSql=new StringBuffer();
                
                strSql.append("select /*+ FIRST_ROWS */  b.jnt_box_id as res_id, b.jnt_box_no as res_no, ");
                strSql.append("b.location, b.capacity, c.res_type_id, c.res_type ");
                // The alias column must be added to both union halves together, or the two selects
                // no longer have matching column lists.
                if (projConf.CUTTING_97_DATA.compareTo("1")==0)
                {
                    strSql.append(",b.alias ");
                }
                strSql.append("from cbl_cable_sect a, cbl_jnt_box b, pub_res_type c ");
                strSql.append("where a.cbl_sect_id = ? ");
                strSql.append("and a.delete_state = '0' ");
                strSql.append("and a.end_type_id = '804' ");
                strSql.append("and a.end_type_id = c.res_type_id ");
                strSql.append("and c.delete_state = '0' ");
                strSql.append("and a.end_id = b.jnt_box_id ");
                strSql.append("and b.delete_state = '0' ");
                strSql.append("and rownum < ? ");
                
                // Each half has its own rownum cap, so union all can return up to 10000 rows per
                // half, and duplicates are kept.
                strSql.append("union all ");

                
                strSql.append("select b.cnt_box_id as res_id, b.cnt_box_no as res_no, ");
                strSql.append("b.location, b.capacity, c.res_type_id, c.res_type ");
                if (projConf.CUTTING_97_DATA.compareTo("1")==0)
                {
                    strSql.append(",b.alias ");
                }
                strSql.append("from cbl_cable_sect a, cbl_connect_box b, pub_res_type c ");
                strSql.append("where a.cbl_sect_id = ? ");
                strSql.append("and a.delete_state = '0' ");
                strSql.append("and a.end_type_id = '803' ");
                strSql.append("and a.end_type_id = c.res_type_id ");
                strSql.append("and c.delete_state = '0' ");
                strSql.append("and a.end_id = b.cnt_box_id ");
                strSql.append("and b.delete_state = '0' ");
                strSql.append("and rownum < ? ");
                
		        if (dataPaging.isIsGetRecordCount())
		        {
		            ps = con.prepareStatement(dataPaging.getCountSql(strSql.toString()));
		            
		            // Parameters alternate id, cap, id, cap to follow the two union halves.
		            ps.setString(1, strBeginEqp);
		            ps.setInt(2, 10001);
		            ps.setString(3, strBeginEqp);
		            ps.setInt(4, 10001);
		        
		            rs = ps.executeQuery();
		            
		            if (rs.next()) rif.setIRecordCount(rs.getInt("count"));
		        }
		        
		        
		        ps = con.prepareStatement(dataPaging.getQrySql(strSql.toString()));
		    
		        ps.setString(1 ,strBeginEqp);
		        ps.setInt(2, 10001);
		        ps.setString(3 ,strBeginEqp);
		        ps.setInt(4, 10001);
		        
		        if (dataPaging.isPagingSuccess())
		        {
		            // Paging placeholders here are 5 and 6, because the union already uses four.
		            ps.setInt(5, dataPaging.getBeginRow() );
		            ps.setInt(6, dataPaging.getEndRow() );
		        }
		        
		    	rs =ps.executeQuery();
		    	
		    	while(rs.next()){
		    		VOqryEndDevice aVOqryEndDevice = new VOqryEndDevice();
		    		String isEndDevice = "0";
		    		aVOqryEndDevice.setDire_id(ActionID);
		    		aVOqryEndDevice.setDire_no("");
		    		aVOqryEndDevice.setRes_type(rs.getString("res_type"));
		    		aVOqryEndDevice.setRes_type_id(rs.getString("res_type_id"));
		    		aVOqryEndDevice.setEqp_id(rs.getString("res_id"));
		    		aVOqryEndDevice.setEqp_name(rs.getString("res_no"));
		    		aVOqryEndDevice.setCapacity(rs.getString("capacity"));
                    if (projConf.CUTTING_97_DATA.compareTo("1")==0)
                    {
                        aVOqryEndDevice.setCode_97(rs.getString("alias"));
                    }
		    		aVOqryEndDevice.setLocation(rs.getString("location"));
		        	
		    		os.add(aVOqryEndDevice);
		    	}
			}
		}
		catch(DAOException de) {
			rif.setIReturnFlag(-1);
			rif.setRtnMessage("qryEndRelaEqp error"+de.getMessage());
			de.printStackTrace();
		}
		catch(SQLException se) {
			rif.setIReturnFlag(-1);
			rif.setRtnMessage("qryEndRelaEqp error"+se.getMessage());
			se.printStackTrace();
		}
		catch(Exception e){
			rif.setIReturnFlag(-1);
			rif.setRtnMessage("qryEndRelaEqp error"+e.getMessage());
			e.printStackTrace();
		}
		finally {
			// Runs on every path. os is returned even after an error and may hold only part of the
			// rows.
			cleanUp(con, null, ps, rs);
		}
		return os;
	}
	/**
	 * Contains-match on the standard name, limited to status '160004' and the given region number.
	 * An empty result counts as error RIM_0001.
	 */
	public Collection qryAddrSegm( String strNameCode, String strRegion_No, 
		DataPaging dataPaging, ReturnInfoVO rif )
	{
		
		Collection oc = new ArrayList();
		Connection con=null;
		PreparedStatement ps = null;
		ResultSet rs = null;
					
		try{
			StringBuffer strSql=new StringBuffer();
			
			strSql.append("select a.segm_id, a.stand_name ");
			strSql.append("from addr_segm a , spc_region b ");
			strSql.append("where a.stand_name like ? ");
			strSql.append("and a.status = '160004' ");
			strSql.append("and a.delete_state = '0' ");
			strSql.append("and a.region_id = b.region_id ");
			strSql.append("and b.delete_state = '0' ");
			strSql.append("and b.region_no = ? ");
			strSql.append("and rownum < ? ");

			String sqlString = strSql.toString();
			// % or _ inside strNameCode are not escaped, so they act as wildcards. A null name
			// becomes "%null%".
			String strNameCodeTemp = "%" + strNameCode + "%";
			con = createConnection();

			if (dataPaging.isIsGetRecordCount())
			{
				ps = con.prepareStatement(dataPaging.getCountSql(sqlString));
				ps.setString(1, strNameCodeTemp);
				ps.setString(2, strRegion_No);
				ps.setInt(3, 10001);

				rs = ps.executeQuery();

				if (rs.next()) rif.setIRecordCount(rs.getInt("count"));
			}

			sqlString = dataPaging.getQrySql(sqlString);
			ps = con.prepareStatement(sqlString);
			ps.setString(1 ,strNameCodeTemp);
			ps.setString(2, strRegion_No);
			ps.setInt(3, 10001);
			
			if (dataPaging.isPagingSuccess())
			{
				 ps.setInt(4, dataPaging.getBeginRow() );
				 ps.setInt(5, dataPaging.getEndRow() );
			}
			
			rs =ps.executeQuery();
			
			while(rs.next()){
			    
				VOqryAddrSegm aVOqryAddrSegm = new VOqryAddrSegm();
				aVOqryAddrSegm.setSegmID(rs.getString("segm_id"));
				aVOqryAddrSegm.setStandName(rs.getString("stand_name"));

				oc.add(aVOqryAddrSegm);
				
			}
			// oc is never null here. The thrown DAOException is caught below, which rewrites the
			// message with the "qryAddrSegm error:" prefix.
			if (oc==null || oc.isEmpty()){
				/*出错！找不到满足条件的信息*/
				rif.setIReturnFlag(-1);
			    rif.setRtnMessage(getRimErrorDesc("RIM_0001"));
				throw new DAOException(getRimErrorDesc("RIM_0001"));
			}
		}
	
		catch(DAOException de){
			rif.setIReturnFlag(-1);
			rif.setRtnMessage("qryAddrSegm error:"+de.getMessage());
			de.printStackTrace();
		}
		catch(SQLException se){
			rif.setIReturnFlag(-1);
			rif.setRtnMessage("qryAddrSegm error:"+se.getMessage());
			se.printStackTrace();
		}

		finally {
			cleanUp(con, null, ps, rs);
		}
		return oc;

	}
	/**
	 * Same as qryAddrSegm, but the name must start with strNameCode (prefix match only).
	 */
	public Collection qryAddrSegmRight( String strNameCode, String strRegion_No, 
		DataPaging dataPaging, ReturnInfoVO rif )
	{
		
		Collection oc = new ArrayList();
		Connection con=null;
		PreparedStatement ps = null;
		ResultSet rs = null;
					
		try{
			StringBuffer strSql=new StringBuffer();
			
			strSql.append("select a.segm_id, a.stand_name ");
			strSql.append("from addr_segm a , spc_region b ");
			strSql.append("where a.stand_name like ? ");
			strSql.append("and a.status = '160004' ");
			strSql.append("and a.delete_state = '0' ");
			strSql.append("and a.region_id = b.region_id ");
			strSql.append("and b.delete_state = '0' ");
			strSql.append("and b.region_no = ? ");
			strSql.append("and rownum < ? ");

			String sqlString = strSql.toString();
			String strNameCodeTemp = strNameCode + "%";
			con = createConnection();

			if (dataPaging.isIsGetRecordCount())
			{
				ps = con.prepareStatement(dataPaging.getCountSql(sqlString));
				ps.setString(1, strNameCodeTemp);
				ps.setString(2, strRegion_No);
				ps.setInt(3, 10001);

				rs = ps.executeQuery();

				if (rs.next()) rif.setIRecordCount(rs.getInt("count"));
			}

			sqlString = dataPaging.getQrySql(sqlString);
			ps = con.prepareStatement(sqlString);
			ps.setString(1 ,strNameCodeTemp);
			ps.setString(2, strRegion_No);
			ps.setInt(3, 10001);
			
			if (dataPaging.isPagingSuccess())
			{
				 ps.setInt(4, dataPaging.getBeginRow() );
				 ps.setInt(5, dataPaging.getEndRow() );
			}
			
			rs =ps.executeQuery();
			
			while(rs.next()){
			    
				VOqryAddrSegm aVOqryAddrSegm = new VOqryAddrSegm();
				aVOqryAddrSegm.setSegmID(rs.getString("segm_id"));
				aVOqryAddrSegm.setStandName(rs.getString("stand_name"));

				oc.add(aVOqryAddrSegm);
				
			}
			if (oc==null || oc.isEmpty()){
				/*出错！找不到满足条件的信息*/
				rif.setIReturnFlag(-1);
			    rif.setRtnMessage(getRimErrorDesc("RIM_0001"));
				throw new DAOException(getRimErrorDesc("RIM_0001"));
			}
		}
	
		catch(DAOException de){
			rif.setIReturnFlag(-1);
			rif.setRtnMessage("qryAddrSegmRight error:"+de.getMessage());
			de.printStackTrace();
		}
		catch(SQLException se){
			rif.setIReturnFlag(-1);
			rif.setRtnMessage("qryAddrSegmRight error:"+se.getMessage());
			se.printStackTrace();
		}

		finally {
			cleanUp(con, null, ps, rs);
		}
		return oc;

	}
    /**
     * Only types "803" and "804" are handled. Any other type returns an empty collection without
     * setting rif.
     */
    public Collection qryUpConnectionByDev(String strDevId, String strDevType, boolean positive, 
        QueryVO queryVO, DataPaging dataPaging, ReturnInfoVO rif)
	{
        Collection colReturn = new ArrayList();

	    if (strDevType.compareTo("803")==0)
        {
            //在交接箱上找连接
            //返回应该是连接

            colReturn = qryUpConnByCntBox(strDevId, strDevType, positive,
							  queryVO, dataPaging, rif);
        }
        else if (strDevType.compareTo("804")==0)
        {
            //在接头盒上找连接
            //返回应该是连接
            colReturn = qryUpConnByJntBox(strDevId, strDevType, positive,
							  queryVO, dataPaging, rif);
        }
        return colReturn;
	}

	/**
	 * Reuses old route segments in order, starting at index lineSegIdx.size(). The links of each
	 * reused segment are appended to res, and "" is appended to lineSegIdx, so its size always
	 * counts the segments already consumed.
	 */
	public VOcreateRouteByEndLine useOldLineSeg(VORouteSegment[] oldRoutes, ArrayList lineSegIdx, ArrayList res, ReturnInfoVO rif)
	{
		VOcreateRouteByEndLine retLink = null;

		int intSegNum = lineSegIdx.size();
		int intSkySegNum = oldRoutes.length;

		if (intSegNum < 0)
		{
			throw new DAOException("没有可以重用的旧线路");
		}

		// These checks run outside the try block. DAOException is unchecked here, so it reaches
		// the caller without releasing res or setting rif.
		if (intSegNum >= intSkySegNum)
		{
			throw new DAOException("没有可以重用的旧线路");
		}

		int intLayer =1;

		try
		{
		RimHelper helper = new RimHelper();
		while (true)
		{

			VOcreateRouteByEndLine voLink = null;
			int intResSize = res.size();

			if (intResSize > 0)
			{
				voLink = (VOcreateRouteByEndLine)res.get(intResSize - 1);
				VOcreateRouteByEndLine voPreTerm = null;
				voPreTerm = getPreConnectTerm(voLink, res, rif);
				if (rif.getIReturnFlag() == -1) throw new DAOException(rif.getRtnMessage());

				if (voPreTerm != null)
				{
					throw new DAOException("线路存在预连接，不能重用线路");
				}

				// Reaching a link whose parent type is "302" ends reuse at once, and the terminal
				// lookup below is skipped.
				if (voLink.getPARENT_RES_TYPE_ID().compareTo("302") == 0)
				{
					//返回请求
					return voLink;
				}
			}

			if (intSegNum >= intSkySegNum) break;

			// An empty linkInfo leaves intSegNum unchanged, so the same segment is revisited until
			// the RimHelper timeout raises RIM_0013.
			VOcreateRouteByEndLine[] linkInfo = oldRoutes[intSegNum].getLinkInfo();
			if (linkInfo.length > 0)
			{
				String strCurSeg = linkInfo[0].getPARENT_RES_ID();

				// The first segment is taken whole. Later segments are taken only if their first
				// link shares the previous link's parent resource; otherwise the loop stops.
				if (voLink == null && res.isEmpty())
				{
					for (int i=0; i<linkInfo.length; i++)
					{
						linkInfo[i].setLAYER(String.valueOf(intLayer));
						res.add(linkInfo[i]);
						intLayer ++;
					}
					
					intSegNum = intSegNum + 1;
					lineSegIdx.add("");
				}
				else if (strCurSeg.compareTo(voLink.getPARENT_RES_ID())==0)
				{
					for (int i=0; i<linkInfo.length; i++)
					{
						linkInfo[i].setLAYER(String.valueOf(intLayer));
						res.add(linkInfo[i]);
						intLayer ++;
					}

					intSegNum = intSegNum + 1;
					lineSegIdx.add("");
				}
				else
				{
					break;
				}

			}

		      if(helper.timeOut())
		      {
				  throw new DAOException(getRimErrorDesc("RIM_0013"));
		      }
		}

		VOcreateRouteByEndLine voLink = null;
		if (res.size()>0)
		{
			voLink = (VOcreateRouteByEndLine)res.get(res.size() -1);
		}
		if (voLink != null)
		{
			retLink = getCntTermIgnoreFace(voLink.getPARENT_RES_ID(),voLink.getRES_ID(),
					voLink.getRES_NO(),res,rif);
			if (retLink == null)
			{
				throw new DAOException(rif.getRtnMessage());
			}
			else if (rif.getIReturnFlag() == -1)
			{
				throw new DAOException(rif.getRtnMessage());
			}
			else
			{
				//终端落在交接箱上时继续重用后续线路
				if (retLink.getPARENT_RES_ID().compareTo("803") == 0)
				{
					// The recursive call resumes at lineSegIdx.size(). If no segments remain, it
					// throws at the precondition, which this call's catch then handles.
					retLink = useOldLineSeg(oldRoutes, lineSegIdx, res, rif);
					if ( rif.getIReturnFlag() == -1)
					{
						throw new DAOException(rif.getRtnMessage());
					}
				}
			}
		}
		else
		{
			throw new DAOException("重用线路失败");
		}
		}
		catch (DAOException de)
		{
			// On any failure, every resource gathered in res is released with "170002". retLink
			// may still be non-null, so callers must check the flag.
			releaseResList("", res, "170002", rif);
			rif.setIReturnFlag(-1);
			rif.setRtnMessage(de.getMessage());
			de.printStackTrace();
		}
		catch(Exception e)
		{
			releaseResList("", res, "170002", rif);
			rif.setIReturnFlag(-1);
			rif.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		return retLink;

	}

	/**
	 * Builds a line upward from param's resource, splicing in the given old route segments, or
	 * with flag 0 takes the old route as it is. Errors are reported only through rtnVo. LINK_ID is
	 * set only when a link was created.
	 */
	public VOcreateRouteByEndLine antiAutoLineByUseOld(
			AssignLineParamVO param, int flag, VORouteSegment[] useOldLineSeg,
			ReturnInfoVO rtnVo) {
		VOcreateRouteByEndLine resultVo = new VOcreateRouteByEndLine();
		String linkid = null;
		boolean bSuccess = false;
		String parent_res_id = null;
		String parent_res_type_id = null;
		String res_id = null;
		String res_type_id = null;
		int iLayer = 1;
		int linkNum1 = 0;

		try {
			if (param == null) {
				throw new DAOException(getRimErrorDesc("RIM_0002")); // 传入的参数不能为空
			}
			// With flag 0 the old route is the only source of the line, so at least one segment is
			// required.
			if (flag == 0 && useOldLineSeg.length == 0) {
				throw new DAOException("没有旧线路信息，无法重用");
			}

			// 初始化所有是重用标志
			for (int i = 0; i < useOldLineSeg.length; i++) {
				// Every link of every old segment is marked redundant before any routing starts.
				VOcreateRouteByEndLine linkVos[] = useOldLineSeg[i]
						.getLinkInfo();
				if (linkVos != null) {
					for (int j = 0; j < linkVos.length; j++) {
						linkVos[j].setIsRedundance("true");
					}
				}
			}

			ArrayList resultLine = new ArrayList(); // 存储所有结果
			ArrayList tempResult = new ArrayList(); // 存储临时结果;
			ArrayList usedSegList = new ArrayList(); // 已重用的旧线路段

			if (flag != 0) {
				parent_res_id = param.getParent_id();
				parent_res_type_id = param.getParent_type_id();
				res_id = param.getRes_id();
				res_type_id = param.getRes_type_id();
				RimHelper helper = new RimHelper();
				while (true) {
					tempResult.clear();
					VOcreateRouteByEndLine ConnectEqpVo = new VOcreateRouteByEndLine();
					ConnectEqpVo = qryUpConnectEqpById(parent_res_id,
							parent_res_type_id, res_id, rtnVo);

					if (rtnVo.getIReturnFlag() != 0) {
						releaseResList("", resultLine, "170002", rtnVo);
						break;
					}

					getMicroRoute(ConnectEqpVo.getPARENT_RES_ID(),
							ConnectEqpVo.getPARENT_RES_TYPE_ID(),
							resultLine, res_id, res_type_id, iLayer, true,
							false, rtnVo);
					if (resultLine.isEmpty()) {
						iLayer = 1;
					} else {
						// The next layer follows the last entry in resultLine, e.g. a last LAYER
						// of "4" gives 5. A non-numeric LAYER throws NumberFormatException, which
						// the generic catch turns into a -1 return flag.
						iLayer = Integer
								.parseInt(((VOcreateRouteByEndLine) resultLine
										.get(resultLine.size() - 1)).getLAYER()) + 1;
					}
					if (rtnVo.getIReturnFlag() == -1) {
						// A -1 from getMicroRoute is tolerated only when the parent type is "803".
						// The error is cleared, and if nothing was found the starting resource
						// itself becomes the first route entry after being marked occupied.
						if (parent_res_type_id.compareTo("803") == 0) {
							// 设置返回信息，说明 ..直接到设备上。
							rtnVo.setIReturnFlag(0);
							rtnVo.setRtnMessage("");
							// 新返回的内容为空,说明是到设备上
							if (resultLine.isEmpty()) {
								VOcreateRouteByEndLine pairVo = new VOcreateRouteByEndLine();
								pairVo.setLAYER(String.valueOf(iLayer));
								pairVo.setPARENT_RES_ID(parent_res_id);
								pairVo.setPARENT_RES_TYPE_ID(parent_res_type_id);
								pairVo.setRES_NO("");
								pairVo.setRES_ID(res_id);
								pairVo.setRES_TYPE_ID(res_type_id);

								forUpdateTermPair(pairVo.getRES_ID(),
										pairVo.getRES_TYPE_ID(), "170001",
										"170002", rtnVo);
								if (rtnVo.getIReturnFlag() == -1) {
									rtnVo.setRtnMessage(getRimErrorDesc("RIM_0024")); // 取消芯线占用出错
									releaseResList("", resultLine, "170002",
											rtnVo);
									break;
								}
								resultLine.add(pairVo);
								iLayer++;
							}
						} else {
							releaseResList("", resultLine, "170002", rtnVo);
							break;
						}
					}

					// resultLine must be non-empty here, because its last entry is where the walk
					// continues from.
					VOcreateRouteByEndLine resultLineVo = (VOcreateRouteByEndLine) resultLine
							.get(resultLine.size() - 1);

					// A parent of type "302" ends the walk successfully.
					if (resultLineVo.getPARENT_RES_TYPE_ID().compareTo("302") == 0) {
						bSuccess = true;
						break;
					}

					if (resultLineVo.getPARENT_RES_TYPE_ID().compareTo("803") != 0) {
						rtnVo.setIReturnFlag(-1);
						rtnVo.setRtnMessage(getRimErrorDesc("RIM_0022")); // 源设备不是经分线设备
						releaseResList("", resultLine, "170002", rtnVo);
						break;
					}

					VOcreateRouteByEndLine confResultLine = null;
					VOcreateRouteByEndLine findDirectVo = null;
					findDirectVo = getPreConnectTerm(resultLineVo, resultLine,
							rtnVo);
					if (rtnVo.getIReturnFlag() == -1) {
						// 释放已占用的资源
						releaseResList("", resultLine, "170002", rtnVo);
						break;
					}
					// With no direct terminal, the old segment at linkNum1 is spliced in only if
					// its first link starts at the current parent. Each spliced link gets the next
					// layer, linkNum1 moves to the next segment, and usedSegList gains one entry
					// per segment consumed.
					if (findDirectVo == null) {
						// 旧路由上的跳线
						VOcreateRouteByEndLine linkVos[] = useOldLineSeg[linkNum1]
								.getLinkInfo();
						if (linkVos.length > 0) {
							// 从设备上先引到光交上.直接将旧路由线路拿过来用
							if (linkVos[0].getPARENT_RES_ID().compareTo(
									resultLineVo.getPARENT_RES_ID()) == 0) {
								for (int i = 0; i < linkVos.length; i++) {
									linkVos[i].setLAYER(String.valueOf(iLayer));
									resultLine.add(linkVos[i]);
									iLayer++;
								}
								linkNum1++;
								usedSegList.add("");
								confResultLine = (VOcreateRouteByEndLine) (resultLine
										.get(resultLine.size() - 1));
							} else { // 先到父专业得找到从该设备引出去先找到父专业，再看是否可以直接拿旧线路用
								confResultLine = getCntTermIgnoreFace(
										resultLineVo.getPARENT_RES_ID(),
										resultLineVo.getRES_ID(),
										resultLineVo.getRES_NO(), resultLine,
										rtnVo);
							}
						} else { // 先到父专业得找到从该设备引出去先找到父专业，再看是否可以直接拿旧线路用
							confResultLine = getCntTermIgnoreFace(
									resultLineVo.getPARENT_RES_ID(),
									resultLineVo.getRES_ID(),
									resultLineVo.getRES_NO(), resultLine, rtnVo);
						}
					} else {
						confResultLine = findDirectVo;
					}

					if (rtnVo.getIReturnFlag() == -1) {
						releaseResList("", resultLine, "170002", rtnVo);
						break;
					}

					if (confResultLine == null) {
						rtnVo.setIReturnFlag(-1);
						rtnVo.setRtnMessage(getRimErrorDesc("RIM_0083"));
						releaseResList("", resultLine, "170002", rtnVo);
						break;
					}

					res_id = confResultLine.getRES_ID();
					res_type_id = confResultLine.getRES_TYPE_ID();
					parent_res_id = confResultLine
							.getPARENT_RES_ID();
					parent_res_type_id = confResultLine
							.getPARENT_RES_TYPE_ID();

					if (confResultLine.getPARENT_RES_TYPE_ID().compareTo("302") == 0) {
						bSuccess = true;
						break;
					}
					// Reuse applies when the next unused old segment starts at the equipment
					// reached before this step. bSuccess is set but the loop continues; it ends
					// only at a break or an exception.
					VOcreateRouteByEndLine linkVos[] = useOldLineSeg[linkNum1]
							.getLinkInfo();

					// 已经相遇，线路拿过来用
					if (linkVos.length > 0
							&& linkVos[0].getPARENT_RES_ID().compareTo(
									resultLineVo.getPARENT_RES_ID()) == 0) {
						useOldLineSeg(useOldLineSeg, usedSegList, resultLine,
								rtnVo);
						if (rtnVo.getIReturnFlag() == -1)
							throw new DAOException(rtnVo.getRtnMessage());
						bSuccess = true;
					}
					// The RimHelper time limit bounds the walk. Exceeding it aborts with RIM_0013.
					if (helper.timeOut()) {
						throw new DAOException(getRimErrorDesc("RIM_0013")); // 长时间滞留在路由寻路阶段
					}
				}
			} else { // 无法寻出线路直接用旧路由
				useOldLineSeg(useOldLineSeg, usedSegList, resultLine, rtnVo);
				if (rtnVo.getIReturnFlag() == -1)
					throw new DAOException(rtnVo.getRtnMessage());
				bSuccess = true;
			}

			if (bSuccess) {
				// 成功分配
				if (usedSegList.size() != useOldLineSeg.length) {
					releaseResList("", resultLine, "170002", rtnVo); // 取消芯线占用出错
					throw new DAOException("所选旧资源没有完全重用,请检查所选配线和旧主干是否连接");
				}
				String tempInfo[] = createResLink(resultLine,
						param.getAccess_id(), param.getRes_assign_id(), "",
						rtnVo);
				if (tempInfo != null) {
					// The created link id is taken from index 1 of the array createResLink
					// returns.
					linkid = tempInfo[1];
				}
				if (rtnVo.getIReturnFlag() != 0) {
					releaseResList("", resultLine, "170002", rtnVo); // 取消芯线占用出错
				}
				resultVo.setLINK_ID(linkid);
			} else {
				String errMsg = rtnVo.getRtnMessage();
				throw new DAOException(errMsg);
			}
		} catch (DAOException idaoe) {

			rtnVo.setIReturnFlag(-1);
			rtnVo.setRtnMessage("antiAutoLineByUseOld error:"
					+ idaoe.getMessage());
			idaoe.printStackTrace();

		} catch (Exception e) {

			rtnVo.setIReturnFlag(-1);
			rtnVo.setRtnMessage("antiAutoLineByUseOld error:" + e.getMessage());
			e.printStackTrace();
		}
		return resultVo;
	}

	/**
	 * Routes each param on its own and adds one result per param, carrying its own ReturnInfoVO.
	 * Failures of a single param are recorded in that result rather than thrown.
	 */
	public Collection createRouteByEndLine(AssignLineParamVO[] param,
			ReturnInfoVO rtnVo) {
		ArrayList linkName = new ArrayList();
		try {
			// 检查参数
			if (param == null) {
				throw new DAOException(getRimErrorDesc("RIM_0002")); // 传入的参数不能为空
			}
			for (int i = 0; i < param.length; i++) {
				int iLayer;
				Collection resultLine;
				ArrayList tempResult;
				VOcreateRouteByEndLine ConnectEqpVo;
				String parent_res_id;
				String parent_res_type_id;
				String res_id;
				String res_type_id;
				VOcreateRouteByEndLine returnLinkVo = new VOcreateRouteByEndLine();
				tempResult = new ArrayList(); // 存储临时结果;
				resultLine = new ArrayList(); // 存储所有结果
				iLayer = 1;
				new EqpInfoVO();
				parent_res_id = param[i].getParent_id();
				parent_res_type_id = param[i].getParent_type_id();
				res_id = param[i].getRes_id();
				res_type_id = param[i].getRes_type_id();
				// 起始端为设备
				boolean bSuccess = false;
				RimHelper helper = new RimHelper();
				while (true) {
					tempResult.clear(); // 清空所有数据
					ConnectEqpVo = new VOcreateRouteByEndLine();
					ConnectEqpVo = qryUpConnectEqpById(parent_res_id,
							parent_res_type_id, res_id, rtnVo);

					if (rtnVo.getIReturnFlag() != 0) {
						releaseResList("", resultLine, "170002", rtnVo); // 取消芯线占用出错
						break;
					} else {
						// When resultLine is empty, iLayer keeps its current value.
						if (!resultLine.isEmpty())
							iLayer = Integer.parseInt(((VOcreateRouteByEndLine) ((ArrayList) resultLine)
									.get(resultLine.size() - 1)).getLAYER()) + 1;
					}

					getMicroRoute(ConnectEqpVo.getPARENT_RES_ID(),
							ConnectEqpVo.getPARENT_RES_TYPE_ID(),
							resultLine, res_id, res_type_id, iLayer, true,
							false, rtnVo);

					// Unlike antiAutoLineByUseOld, any non-zero flag takes this path, not only -1.
					if (rtnVo.getIReturnFlag() != 0) {
						if (parent_res_type_id.compareTo("803") == 0) {
							// 设置返回信息，说明 ..直接到设备上。
							rtnVo.setIReturnFlag(0);
							rtnVo.setRtnMessage("");
							// 新返回的内容为空,说明是到设备上
							if (resultLine.isEmpty()) {
								VOcreateRouteByEndLine pairVo = new VOcreateRouteByEndLine();
								pairVo.setLAYER(String.valueOf(iLayer));
								pairVo.setPARENT_RES_ID(parent_res_id);
								pairVo.setPARENT_RES_TYPE_ID(parent_res_type_id);
								pairVo.setRES_NO("");
								pairVo.setRES_ID(res_id);
								pairVo.setRES_TYPE_ID(res_type_id);
								forUpdateTermPair(pairVo.getRES_ID(),
										pairVo.getRES_TYPE_ID(), "170001",
										"170002", rtnVo);

								if (rtnVo.getIReturnFlag() != 0) {
									rtnVo
											.setRtnMessage(getRimErrorDesc("RIM_0024")); // 取消芯线占用出错
									// This throws instead of breaking, so it ends the whole batch.
									// Results already added for earlier params are still returned.
									throw new DAOException(rtnVo.getRtnMessage());
								}
								resultLine.add(pairVo);
								iLayer = iLayer + 1;
							}

						} else {
							releaseResList("", resultLine, "170002", rtnVo); // 取消芯线占用出错
							break;
						}
					}

					VOcreateRouteByEndLine resultLineVo = (VOcreateRouteByEndLine) ((ArrayList) resultLine)
							.get(resultLine.size() - 1);

					if (resultLineVo.getPARENT_RES_TYPE_ID().compareTo("302") == 0) {
						bSuccess = true;
						break;
					}

					// An entry with IS_CONJUNCTION "2" is rejected as well as any parent type
					// other than "803".
					if (resultLineVo.getPARENT_RES_TYPE_ID().compareTo("803") != 0
							|| resultLineVo.getIS_CONJUNCTION().compareTo("2") == 0) {
						rtnVo.setIReturnFlag(-1);
						rtnVo.setRtnMessage(getRimErrorDesc("RIM_0022")); // 源资源不是经分线资源或不是直接连接
						releaseResList("", resultLine, "170002", rtnVo); // 取消芯线占用出错
						break;
					}
					VOcreateRouteByEndLine confResultLine = null;
					// 不管有没有同直连端子的都要先往光交上接
					confResultLine = this.getCntTermIgnoreFace(resultLineVo
							.getPARENT_RES_ID(), resultLineVo.getRES_ID(),
							resultLineVo.getRES_NO(), resultLine, rtnVo);
					if (rtnVo.getIReturnFlag() == -1) {
						releaseResList("", resultLine, "170002", rtnVo); // 取消芯线占用出错
						break;
					}
					if (confResultLine == null) {
						rtnVo.setIReturnFlag(-1);
						rtnVo.setRtnMessage(getRimErrorDesc("RIM_0083")); // 查找同直端接口端子出错
						releaseResList("", resultLine, "170002", rtnVo); // 取消芯线占用出错
						break;
					}

					res_id = confResultLine.getRES_ID();
					res_type_id = confResultLine.getRES_TYPE_ID();
					parent_res_id = confResultLine
							.getPARENT_RES_ID();
					parent_res_type_id = confResultLine
							.getPARENT_RES_TYPE_ID();
					if (confResultLine.getPARENT_RES_TYPE_ID().compareTo("302") == 0) {
						bSuccess = true;
						break;
					}

					// On timeout only this param fails. Its resources are released and the loop
					// moves on to the next param.
					if (helper.timeOut()) {
						rtnVo.setIReturnFlag(-1);
						rtnVo.setRtnMessage(getRimErrorDesc("RIM_0013")); // 长时间滞留在路由寻路阶段
						releaseResList("", resultLine, "170002", rtnVo); // 取消芯线占用出错
						break;
					}
				}

				String linkid = null;
				if (bSuccess) {
					String[] tempInfo = createResLink(resultLine, param[i]
							.getRes_assign_id(), param[i].getInst_id(), param[i].getLink_id(),
							rtnVo);
					if (tempInfo != null) {
						linkid = tempInfo[1];
					}

					if (rtnVo.getIReturnFlag() == -1) {
						// 释放已占用的资源
						releaseResList("", resultLine, "170002", rtnVo);
						returnLinkVo.setLINK_ID("");
						ReturnInfoVO returnInfoVo = new ReturnInfoVO();
						returnInfoVo.setIReturnFlag(rtnVo.getIReturnFlag());
						returnInfoVo.setRtnMessage(rtnVo.getRtnMessage());
						returnLinkVo.setRtnVO(returnInfoVo);
						linkName.add(returnLinkVo);
					} else {
						returnLinkVo.setLINK_ID(linkid);
						ReturnInfoVO returnInfoVo = new ReturnInfoVO();
						returnLinkVo.setRtnVO(returnInfoVo);
						linkName.add(returnLinkVo);
					}
				} else {
					returnLinkVo.setLINK_ID("");
					ReturnInfoVO returnInfoVo = new ReturnInfoVO();
					returnInfoVo.setIReturnFlag(rtnVo.getIReturnFlag());
					returnInfoVo.setRtnMessage(rtnVo.getRtnMessage());
					returnLinkVo.setRtnVO(returnInfoVo);
					linkName.add(returnLinkVo);
				}
			}
		} catch (DAOException idaoe) {

			rtnVo.setIReturnFlag(-1);
			rtnVo.setRtnMessage("createRouteByEndLine error:"
					+ idaoe.getMessage());
		} catch (Exception e) {

			rtnVo.setIReturnFlag(-1);
			rtnVo.setRtnMessage("createRouteByEndLine error:" + e.getMessage());
		}
		return linkName;
	}

	/**
	 * Reserves a free pair in cable_sect_id and appends to routeLine the start terminal, the pair,
	 * and the end terminal. Terminals are skipped for type 808. Returns false only when an
	 * exception occurred.
	 */
	public boolean inputTermPair(String parent_res_id, int parent_res_type_id,
			String start_bSubsId, int start_subs_type_id,
			String cable_sect_id, ArrayList routeLine, String treate_id,
			ReturnInfoVO rtnVo) {

		java.sql.Connection conn = null;
		PreparedStatement ps = null;
		java.sql.ResultSet rs = null;

		String terminal_id = "";
		String pair_id = "";
		boolean retBool = false;

		int count = 0;

		try {
			conn = this.createConnection();

			ps = conn
					.prepareStatement("select a.pair_id from CBL_PAIR a where a.CABLE_SECT_ID=? and a.DELETE_STATE='0' and a.opr_state_id=? order by a.LITTLE_PAIR_NO ");

			ps.setString(1, cable_sect_id);
			ps.setString(2, "170001");
			rs = ps.executeQuery();
			// Pairs are tried in LITTLE_PAIR_NO order and the first one forUpdateTermPair accepts
			// is kept. If none is accepted, pair_id keeps the last row read ("" if there were no
			// rows), and rtnVo keeps the failure while the route is still built.
			while (rs.next()) {
				pair_id = rs.getString("pair_id");
				this.forUpdateTermPair(pair_id, "802", "170001", "170002",
						rtnVo);
				if (rtnVo.getIReturnFlag() == 0)
					break; // 一个成功就可以了,否则下一个
			}

			// Only the statement and result set are closed; the connection stays open for the
			// terminal queries below.
			cleanUp(null, null, ps, rs);

			// 终止端是空，说明是起始端，直接到设备
			if (routeLine.isEmpty()) {
				// Layers continue after the existing route, e.g. three entries already in
				// routeLine give layer 4.
				count = 1;
			} else {
				count = routeLine.size() + 1;
			}

			if (start_subs_type_id != 808) { // 正常资源,包括逻辑光交接箱
				String str_sql = "";
				if (start_subs_type_id == 803 || start_subs_type_id == 804) {
					str_sql = "and d.eqp_id=? ";
				} else if (start_subs_type_id == 302) {
					str_sql = "and d.rack_id=? ";
				}

				// The union matches the pair on either side of cbl_conjunction, pair as A with
				// terminal as B or the reverse. Only the first row returned is used.
				ps = conn
						.prepareStatement("select b.TERM_ID "
								+ "from cbl_conjunction a,"
								+ "rme_elec_term b, rme_module c, rme_cnct_shelf d "
								+ "where a.RESA_ID=? and a.delete_state='0' and a.res_typeb_id=315 and b.TERM_ID=a.RESB_ID "
								+ "and c.MODULE_ID=b.MODULE_ID " + "and d.SHELF_ID=c.SHELF_ID "
								+ str_sql + "union all "
								+ "select b.TERM_ID "
								+ "from cbl_conjunction a,rme_elec_term b, "
								+ "rme_module c, rme_cnct_shelf d "
								+ "where a.RESB_ID=? and a.delete_state='0' "
								+ "and a.res_typea_id=315 and b.TERM_ID=a.RESA_ID "
								+ "and c.MODULE_ID=b.MODULE_ID "
								+ "and d.SHELF_ID=c.SHELF_ID " + str_sql);
				ps.setString(1, pair_id);
				ps.setString(2, start_bSubsId);
				ps.setString(3, pair_id);
				ps.setString(4, start_bSubsId);
				rs = ps.executeQuery();

				VOcreateRouteByEndLine tempVo = new VOcreateRouteByEndLine();
				if (rs.next()) {
					tempVo.setRES_ID(rs.getString("term_id"));
					tempVo.setRES_TYPE_ID(String.valueOf(315));// 端子
					this.forUpdateTermPair(rs.getString("term_id"), "315",
							"170001", "170002", rtnVo);

				} else {
					// With no connected terminal, a placeholder entry with RES_ID "0" and type 316
					// is still added, so the layers stay consecutive.
					tempVo.setRES_ID("0");
					tempVo.setRES_TYPE_ID(String.valueOf(316));
				}
				tempVo.setLAYER(String.valueOf(count));
				tempVo.setPARENT_RES_ID(start_bSubsId);
				tempVo
						.setPARENT_RES_TYPE_ID(String.valueOf(start_subs_type_id));

				routeLine.add(tempVo);
				count++;
			}

			VOcreateRouteByEndLine pairVo = new VOcreateRouteByEndLine();
			pairVo.setLAYER(String.valueOf(count));
			pairVo.setRES_ID(pair_id);
			pairVo.setRES_TYPE_ID(String.valueOf(802));
			pairVo.setPARENT_RES_ID(cable_sect_id);
			pairVo.setPARENT_RES_TYPE_ID(String.valueOf(801));

			routeLine.add(pairVo);
			count++;

			if (parent_res_type_id != 808) { // 正常资源,包括逻辑光交接箱

				String str_sql = "";
				if (parent_res_type_id == 803 || parent_res_type_id == 804) {
					str_sql = "and d.eqp_id=? ";
				} else if (parent_res_type_id == 302) {
					str_sql = "and d.rack_id=? ";
				}

				ps = conn
						.prepareStatement("select b.TERM_ID "
								+ "from cbl_conjunction a,"
								+ "rme_elec_term b, rme_module c, rme_cnct_shelf d "
								+ "where a.RESA_ID=? and a.delete_state='0' and a.res_typeb_id=315 and b.TERM_ID=a.RESB_ID "
								+ "and c.MODULE_ID=b.MODULE_ID " + "and d.SHELF_ID=c.SHELF_ID "
								+ str_sql + "union all "
								+ "select b.TERM_ID "
								+ "from cbl_conjunction a,rme_elec_term b, "
								+ "rme_module c, rme_cnct_shelf d "
								+ "where a.RESB_ID=? and a.delete_state='0' "
								+ "and a.res_typea_id=315 and b.TERM_ID=a.RESA_ID "
								+ "and c.MODULE_ID=b.MODULE_ID "
								+ "and d.SHELF_ID=c.SHELF_ID " + str_sql);
				ps.setString(1, pair_id);
				ps.setString(2, parent_res_id);
				ps.setString(3, pair_id);
				ps.setString(4, parent_res_id);
				rs = ps.executeQuery();
				
				VOcreateRouteByEndLine tempVo = new VOcreateRouteByEndLine();
				if (rs.next()) {
					tempVo.setRES_ID(rs.getString("term_id"));
					tempVo.setRES_TYPE_ID(String.valueOf(315));// 端子
					this.forUpdateTermPair(rs.getString("term_id"), "315",
							"170001", "170002", rtnVo);

				} else {
					tempVo.setRES_ID("0");
					tempVo.setRES_TYPE_ID(String.valueOf(316));
				}
				tempVo.setLAYER(String.valueOf(count));
				tempVo.setPARENT_RES_ID(parent_res_id);
				tempVo.setPARENT_RES_TYPE_ID(String.valueOf(parent_res_type_id));

				routeLine.add(tempVo);

			}

			retBool = true;

		} catch (Exception e) {
			rtnVo.setErrorFunName("");
			rtnVo.setIReturnFlag(-1);
			rtnVo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			// Closes the connection together with the last statement and result set.
			cleanUp(conn, null, ps, rs);
		}
		return retBool;

	}

	/**
	 * 查找上联设备(电缆段表cbl_cable_sect)，并为经过的每一段添加端子对路由
	 * @param eqpInfo EqpInfoVO 起始设备
	 * @param resList ArrayList 占用资源列表
	 * @param returnInfo ReturnInfoVO 操作失败VO
	 * @return EqpInfoVO 上联设备
	 */
	public EqpInfoVO qryUpLinkEqp(EqpInfoVO eqpInfo, ArrayList resList, ReturnInfoVO returnInfo) {
		EqpInfoVO upEqpInfo = new EqpInfoVO();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		PreparedStatement stmtNext = null;
		ResultSet rsNext = null;
		try {
			if (eqpInfo == null) {
				throw new DAOException("\u4f20\u5165\u8bbe\u5907\u4e0d\u53ef\u4ee5\u4e3a\u7a7a");
			}
			// currType is passed unchanged to every inputTermPair call. createRouteByEndJnt fills
			// it from isReserve.
			String currType = eqpInfo.getRes_type();
			conn = createConnection();
			if (eqpInfo.getRes_type_id().compareTo("804") == 0) {
				// Both halves return the far end of each section touching the device under the
				// names begin_id and begin_type_id. The loop below therefore works the same
				// whichever end of the section the device sits on.
				stmt = conn.prepareStatement("select a.cbl_sect_id, a.begin_id,a.begin_type_id from cbl_cable_sect a where a.end_id=? and a.end_type_id=? union all select a.cbl_sect_id, a.end_id begin_id, a.end_type_id begin_type_id from cbl_cable_sect a where a.begin_id=? and a.begin_type_id=? ");
				stmt.setString(1, eqpInfo.getEqp_id());
				stmt.setString(2, eqpInfo.getRes_type_id());
				stmt.setString(3, eqpInfo.getEqp_id());
				stmt.setString(4, eqpInfo.getRes_type_id());
				rs = stmt.executeQuery();
				while (rs.next()) {
					int upTypeId = rs.getInt("begin_type_id");
					String upId = rs.getString("begin_id");
					// A non-numeric type id fails here and is reported through the catch like any
					// other error.
					int lowTypeId = Integer.parseInt(eqpInfo.getRes_type_id());
					String lowId = eqpInfo.getEqp_id();
					String cblSectId = rs.getString("cbl_sect_id");
					// A failed pair releases everything gathered so far. Only a -1 flag aborts;
					// otherwise the next candidate section is tried with whatever releaseResList
					// leaves in resList.
					if (!inputTermPair(upId, upTypeId, lowId, lowTypeId, cblSectId, resList, currType, returnInfo)) {
						if (!resList.isEmpty()) {
							releaseResList("", resList, "170002", returnInfo);
						}
						if (returnInfo.getIReturnFlag() == -1) {
							throw new DAOException(returnInfo.getRtnMessage());
						}
						continue;
					}
					stmtNext = conn.prepareStatement("select a.cbl_sect_id, a.begin_id, a.begin_type_id from cbl_cable_sect a where a.end_id=? and a.end_type_id=? and a.delete_state='0' and a.cbl_sect_id<>? union all select a.cbl_sect_id, a.end_id begin_id, a.end_type_id begin_type_id from cbl_cable_sect a where a.begin_id=? and a.begin_type_id=? and a.delete_state='0' and a.cbl_sect_id<>? ");
					//上联为808时继续沿电缆段向上查找
					while (upTypeId == 808) {
						// Each pass moves one section further, and the section just crossed is
						// excluded so the walk does not turn back. If a device has no further
						// section, the whole lookup is aborted.
						stmtNext.setString(1, upId);
						stmtNext.setInt(2, upTypeId);
						stmtNext.setString(3, cblSectId);
						stmtNext.setString(4, upId);
						stmtNext.setInt(5, upTypeId);
						stmtNext.setString(6, cblSectId);
						rsNext = stmtNext.executeQuery();
						if (!rsNext.next()) {
							throw new DAOException("\u7535\u7f06\u6bb5\u4e0a\u8054\u8bbe\u5907\u4e3a\u7a7a");
						}
						// The old end is kept so the pair is recorded between the two devices of
						// the section just crossed.
						int prevTypeId = upTypeId;
						String prevId = upId;
						upId = rsNext.getString("begin_id");
						upTypeId = rsNext.getInt("begin_type_id");
						cblSectId = rsNext.getString("cbl_sect_id");
						if (inputTermPair(upId, upTypeId, prevId, prevTypeId, cblSectId, resList, currType, returnInfo)) {
							continue;
						}
						if (!resList.isEmpty()) {
							releaseResList("", resList, "170002", returnInfo);
						}
						if (returnInfo.getIReturnFlag() == -1) {
							throw new DAOException(returnInfo.getRtnMessage());
						}
						// A failed pair without the error flag ends the walk, and the device
						// reached so far is still returned as the uplink.
						break;
					}
					upEqpInfo.setEqp_id(upId);
					upEqpInfo.setRes_type_id(String.valueOf(upTypeId));
					upEqpInfo.setUp_cbl_sect_id(cblSectId);
					upEqpInfo.setRes_type(eqpInfo.getRes_type());
					// Only the first candidate that yields a pair is used.
					break;
				}
				return upEqpInfo;
			}
			if (eqpInfo.getRes_type_id().compareTo("803") == 0) {
				String sql = "select a.cbl_sect_id, a.begin_id, a.begin_type_id from cbl_cable_sect a where a.end_id=? and a.end_type_id=? and a.delete_state='0' and a.cbl_sect_id<>? union all select a.cbl_sect_id, a.end_id begin_id, a.end_type_id begin_type_id from cbl_cable_sect a where a.begin_id=? and a.begin_type_id=? and a.delete_state='0' and a.cbl_sect_id<>? ";
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, eqpInfo.getEqp_id());
				stmt.setString(2, eqpInfo.getRes_type_id());
				// The section this device was reached by must be supplied in up_cbl_sect_id. It is
				// excluded, so the search never climbs back down the cable it came up.
				stmt.setString(3, eqpInfo.getUp_cbl_sect_id());
				stmt.setString(4, eqpInfo.getEqp_id());
				stmt.setString(5, eqpInfo.getRes_type_id());
				stmt.setString(6, eqpInfo.getUp_cbl_sect_id());
				rs = stmt.executeQuery();
				while (rs.next()) {
					int upTypeId = rs.getInt("begin_type_id");
					String upId = rs.getString("begin_id");
					int lowTypeId = Integer.parseInt(eqpInfo.getRes_type_id());
					String lowId = eqpInfo.getEqp_id();
					String cblSectId = rs.getString("cbl_sect_id");
					if (!inputTermPair(upId, upTypeId, lowId, lowTypeId, cblSectId, resList, currType, returnInfo)) {
						if (!resList.isEmpty()) {
							releaseResList("", resList, "170002", returnInfo);
						}
						if (returnInfo.getIReturnFlag() == -1) {
							throw new DAOException(returnInfo.getRtnMessage());
						}
						continue;
					}
					stmtNext = conn.prepareStatement(sql);
					//上联为808或803时继续沿电缆段向上查找
					while (upTypeId == 808 || upTypeId == 803) {
						stmtNext.setString(1, upId);
						stmtNext.setInt(2, upTypeId);
						stmtNext.setString(3, cblSectId);
						stmtNext.setString(4, upId);
						stmtNext.setInt(5, upTypeId);
						stmtNext.setString(6, cblSectId);
						rsNext = stmtNext.executeQuery();
						if (!rsNext.next()) {
							throw new DAOException("\u7535\u7f06\u6bb5\u4e0a\u8054\u8bbe\u5907\u4e3a\u7a7a");
						}
						int prevTypeId = upTypeId;
						String prevId = upId;
						upId = rsNext.getString("begin_id");
						upTypeId = rsNext.getInt("begin_type_id");
						cblSectId = rsNext.getString("cbl_sect_id");
						if (inputTermPair(upId, upTypeId, prevId, prevTypeId, cblSectId, resList, currType, returnInfo)) {
							continue;
						}
						if (!resList.isEmpty()) {
							releaseResList("", resList, "170002", returnInfo);
						}
						if (returnInfo.getIReturnFlag() == -1) {
							throw new DAOException(returnInfo.getRtnMessage());
						}
						break;
					}
					upEqpInfo.setEqp_id(upId);
					upEqpInfo.setRes_type_id(String.valueOf(upTypeId));
					upEqpInfo.setUp_cbl_sect_id(cblSectId);
					upEqpInfo.setRes_type(eqpInfo.getRes_type());
					return upEqpInfo;
				}
			}
		} catch (Exception e) {
			// Errors are reported only through returnInfo. The caller gets the partial result and
			// must check the -1 flag and release resList itself.
			returnInfo.setErrorFunName("qryUpLinkEqp");
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return upEqpInfo;
		} finally {
			cleanUp(conn, null, stmt, rs);
			cleanUp(null, null, stmtNext, rsNext);
		}
		// This is reached for type ids other than 804 and 803, or when an 803 device has no
		// candidate section. In those cases the result is left as constructed.
		return upEqpInfo;
	}

	/**
	 * 创建线路路由
	 * @param vo AssignLineParamVO 占用VO
	 * @param returnInfo ReturnInfoVO 操作失败VO
	 * @return Collection 含一个VOcreateRouteByEndLine
	 */
	public Collection createRouteByEndJnt(AssignLineParamVO vo,
			ReturnInfoVO returnInfo) {
		//VO列表
		ArrayList cblSectList = new ArrayList();
		//一条电缆路由的VO
		VOcreateRouteByEndLine cblSect = new VOcreateRouteByEndLine();

		try {
			//必须要有值对象
			if (vo == null) {
				throw new DAOException(getRimErrorDesc("RIM_0002"));
			}
			ArrayList resList = new ArrayList();//占用资源列表
			EqpInfoVO assignEqpInfo = new EqpInfoVO();
			EqpInfoVO endEqpInfo = new EqpInfoVO();
			endEqpInfo.setEqp_id(vo.getParent_id());
			endEqpInfo.setRes_type_id(vo.getParent_type_id());
			endEqpInfo.setRes_type(vo.getIsReserve());
			//查找上联设备(电缆段表cbl_cable_sect)
			assignEqpInfo = qryUpLinkEqp(endEqpInfo, resList, returnInfo);
			// qryUpLinkEqp does not release anything on its own errors, so the pairs it gathered
			// are released here.
			if (returnInfo.getIReturnFlag() == -1)
			{
				if (!resList.isEmpty()){
					releaseResList("", resList, "170002", returnInfo);
				}
				throw new Exception(returnInfo.getRtnMessage());
			}

			// A first hop that ends at 803 is continued from there with the same resList, so the
			// pairs of both hops belong to one route. up_cbl_sect_id stops the second hop from
			// reversing.
			if (assignEqpInfo.getRes_type_id().compareTo("803") == 0) // 803 cbl_res_type_id
			{
				endEqpInfo.setEqp_id(assignEqpInfo.getEqp_id());
				endEqpInfo.setRes_type(assignEqpInfo.getRes_type());
				endEqpInfo.setRes_type_id(assignEqpInfo.getRes_type_id());
				endEqpInfo.setUp_cbl_sect_id(assignEqpInfo.getUp_cbl_sect_id());

				//查找交接箱上联的配线架
				assignEqpInfo = qryUpLinkEqp(endEqpInfo, resList, returnInfo);
			}

			if (assignEqpInfo.getRes_type_id().compareTo("302") != 0) // 302 mdf_res_type_id
			{
				throw new DAOException("\u6ca1\u6709\u627e\u5230\u7b26\u5408\u6761\u4ef6\u7684\u7ebf\u8def\u8def\u7531");
			}
			if (1 == 0) {
				throw new DAOException(returnInfo.getRtnMessage());
			}
			//创建线路路由,返回一个link_id if success.
			String linkId = null;
			// resList now holds every pair along the route. Index 1 of the returned array is taken
			// as the link id.
			String[] linkInfo = createResLink(resList, vo.getRes_assign_id(), vo.getInst_id(), vo.getLink_id(), returnInfo);
			if (linkInfo != null)
			{
				linkId = linkInfo[1];
			}
			if (returnInfo.getIReturnFlag() == -1)
			{
				releaseResList("", resList, "170002", returnInfo);
				throw new DAOException(returnInfo.getRtnMessage());
			}

			cblSect.setLINK_ID(linkId);
			cblSect.setRtnVO(new ReturnInfoVO());
		}
		catch (DAOException daoe)
		{
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("createRouteByEndLine error:" + daoe.getMessage());
			cblSect.setLINK_ID("");
			cblSect.setRtnVO(returnInfo);
		}catch(Exception e)
		{
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("createRouteByEndLine error:" + e.getMessage());
			cblSect.setLINK_ID("");
			cblSect.setRtnVO(returnInfo);
		}

		// The collection always holds exactly one element. Failure is marked by an empty LINK_ID
		// with the caller's returnInfo as RtnVO; success is marked by a fresh ReturnInfoVO.
		cblSectList.add(cblSect);
		return cblSectList;
	}

	/**
	 * 释放产品关联的线路：非共享线路释放其路由资源并删除线路，共享线路只取消共享标识，最后清除服务实例
	 * @return int 成功0，失败-1
	 */
	public int releaseProdRela(String instId, String linkId, ReturnInfoVO returnInfo) {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList resList = new ArrayList();
		try {
			conn = createConnection();
			boolean autoCommit = conn.getAutoCommit();
			// The link updates and the instance clearing form one transaction. The previous
			// auto-commit mode is restored only after commit.
			conn.setAutoCommit(false);
			SrvInstanceIntf srvInstanceDAO = RIMDAOFactory.getDAOFactory(1).getSrvInstanceDAO();
			StringBuffer sqlBuff = new StringBuffer();
			sqlBuff.append("select a.is_share ");
			sqlBuff.append("from asn_link a where a.link_id = ? and a.delete_state = '0' ");
			stmt = conn.prepareStatement(sqlBuff.toString());
			stmt.setString(1, linkId);
			rs = stmt.executeQuery();
			// A missing live link row leaves "0", and a null is_share becomes "", so anything but
			// exactly "1" takes the non-shared path.
			String isShare = "0";
			if (rs.next()) {
				isShare = rs.getString("is_share");
			}
			if (isShare == null) {
				isShare = "";
			}
			if (isShare.compareTo("1") != 0) {
				sqlBuff.setLength(0);
				sqlBuff.append("select a.res_type_id, a.res_id from asn_link_route a where a.link_id = ? ");
				sqlBuff.append("and a.delete_state = '0' ");
				stmt = conn.prepareStatement(sqlBuff.toString());
				stmt.setString(1, linkId);
				rs = stmt.executeQuery();
				while (rs.next()) {
					VOcreateRouteByEndLine routeRes = new VOcreateRouteByEndLine();
					routeRes.setRES_ID(rs.getString("res_id"));
					routeRes.setRES_TYPE_ID(rs.getString("res_type_id"));
					resList.add(routeRes);
				}
				if (!resList.isEmpty()) {
					// Route resources are released before the route rows are marked deleted, and a
					// release error stops before any update.
					releaseResList("", resList, "170002", returnInfo);
				}
				if (returnInfo.getIReturnFlag() == -1) {
					throw new DAOException(getRimErrorDesc("RIM_0003"));
				}
				sqlBuff.setLength(0);
				// Rows are soft-deleted by setting delete_state to '1'. Only the route rows get a
				// delete_time.
				sqlBuff.append("update asn_link_route a set a.delete_state = '1', a.delete_time = sysdate ");
				sqlBuff.append("where a.link_id = ? and a.delete_state = '0' ");
				stmt = conn.prepareStatement(sqlBuff.toString());
				stmt.setString(1, linkId);
				stmt.executeUpdate();
				sqlBuff.setLength(0);
				sqlBuff.append("update asn_link a set a.delete_state = '1' ");
				sqlBuff.append("where a.link_id = ? and a.delete_state = '0' ");
				stmt = conn.prepareStatement(sqlBuff.toString());
				stmt.setString(1, linkId);
				stmt.executeUpdate();
			} else {
				// A shared link keeps its route and resources; only its share flag is cleared.
				sqlBuff.setLength(0);
				sqlBuff.append("update asn_link a set a.is_share = '0' ");
				sqlBuff.append("where a.link_id = ? and a.delete_state = '0' ");
				stmt = conn.prepareStatement(sqlBuff.toString());
				stmt.setString(1, linkId);
				stmt.executeUpdate();
			}
			// This runs on both paths, on the same connection and before commit, so a -1 flag from
			// it rolls back the link updates.
			srvInstanceDAO.clearInstance(conn, stmt, instId, returnInfo);
			if (returnInfo.getIReturnFlag() == -1) {
				throw new DAOException(returnInfo.getRtnMessage());
			}
			conn.commit();
			conn.setAutoCommit(autoCommit);
		} catch (DAOException e) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("releaseProdRela error:" + e.getMessage());
			e.printStackTrace();
			return -1;
		} catch (SQLException e) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("releaseProdRela error:" + e.getMessage());
			e.printStackTrace();
			return -1;
		} finally {
			cleanUp(conn, null, stmt, rs);
		}
		// Returns 0 on success, and -1 after rollback on a DAOException or SQLException.
		return 0;
	}

	//此方法的返回值作废
	public Collection useOldLine(String link_id, int bound_id, ReturnInfoVO return_tag)
	{
		return null;
	}

	/**
	 * 按局向查询配线架
	 */
	public Collection qryMdfbyExch(String eqpId, ReturnInfoVO returnInfo) {
		// On error the -1 flag is set and the rows read so far are returned.
		ArrayList rstList = new ArrayList();
		StringBuffer sqlBuff = new StringBuffer();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			sqlBuff.append("select b.rack_id, b.rack_no ");
			
			// The alias column is selected only under this flag, and the same check guards reading
			// it below. The two must change together or getString("alias") fails.
			if(ProjectConf.CUTTING_97_DATA.compareTo("1")==0){
				sqlBuff.append(",b.alias ");
			}
			sqlBuff.append("from spc_exc_eqp_rela a, rme_rack b ");
			sqlBuff.append("where a.dire_id = ? and a.res_type_id = '302' and b.delete_state = 0 ");
			//过滤子架，只找盘
			sqlBuff.append("and b.rack_type_id='3' and a.delete_state = 0 ");
			sqlBuff.append("and a.eqp_id = b.rack_id ");
			
			conn = createConnection();
			stmt = conn.prepareStatement(sqlBuff.toString());
			stmt.setString(1, eqpId);
			rs = stmt.executeQuery();
			
			while (rs.next()) {
				VOqryMdfbyExch rstVO = new VOqryMdfbyExch();
				rstVO.setRack_id(rs.getString("rack_id"));
				rstVO.setRack_no(rs.getString("rack_no"));
				
				if(ProjectConf.CUTTING_97_DATA.compareTo("1")==0){
					rstVO.setRack_97_no(rs.getString("alias"));
				}
				
				rstVO.setRes_type_id("302");
				rstVO.setRes_type(getRimErrorDesc("RIM_0101"));
				
				rstList.add(rstVO);
			}
		} catch (DAOException e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("qryMdfbyExch error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("qryMdfbyExch error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, stmt, rs);
		}

		return rstList;
	}
	
	/* 根据三大设备查找所属的主干电缆路由 */
	public Collection qryMainLineByMdf(String eqpId, String resTypeId, ReturnInfoVO returnInfo) {
		ArrayList rstCollection = new ArrayList();
		VOcblSectInfo rstVO = null;
		ResVO vocrb = null;
		String sql = null;
		Connection conn=null;
		PreparedStatement stat=null;
		ResultSet rSet=null;
		
		try {
			// Only sections that begin at the device are found, unlike the two-way search in
			// qryUpLinkEqp. Sections whose two ends share a type are skipped.
			sql=	"select a.cbl_sect_id, a.cbl_sect_no, b.res_type_id, b.res_type, a.end_id, a.end_type_id, a.cbl_sect_id "+
						"from cbl_cable_sect a, pub_res_type b "+
						"where (a.begin_id = ? and a.begin_type_id = ?) and (a.begin_type_id != a.end_type_id) "+
						"and a.delete_state = '0' and a.res_type_id  = '801' and a.res_type_id = b.res_type_id ";
			conn=createConnection();
			stat=conn.prepareStatement(sql);
			stat.setString(1, eqpId);
			stat.setString(2, resTypeId);
			rSet=stat.executeQuery();
			while (rSet.next()) {
				rstVO = new VOcblSectInfo();
				rstVO.setCbl_sect_id(rSet.getString("cbl_sect_id"));
				rstVO.setCbl_sect_no(rSet.getString("cbl_sect_no"));
				rstVO.setRes_type_id(rSet.getString("res_type_id"));
				rstVO.setRes_type(rSet.getString("res_type"));
				vocrb = new ResVO();
				// An 808 end is resolved together with its section id. A -1 flag from either
				// lookup stops the scan and returns the rows gathered so far.
				if(rSet.getInt("end_type_id") == 808) {
					vocrb = qryLinkEqpByCbl(rSet.getString("cbl_sect_id"),
								rSet.getString("end_id"), returnInfo);
					if(returnInfo.getIReturnFlag() == -1) {
						throw new Exception(returnInfo.getRtnMessage());
					}
					rstVO.setEnd_res_no(vocrb.getResNo());
					rstVO.setEnd_res_type(vocrb.getResType());
				} else {
					vocrb = qryResNoAndType(rSet.getString("end_id"),
							rSet.getInt("end_type_id"), returnInfo);
					if(returnInfo.getIReturnFlag() == -1) {
						throw new Exception(returnInfo.getRtnMessage());
					}
					rstVO.setEnd_res_no(vocrb.getResNo());
					rstVO.setEnd_res_type(vocrb.getResType());
				}
				rstCollection.add(rstVO);
			}
		} catch (DAOException e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("qryMainLineByMdf error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("qryMainLineByMdf error:" + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			returnInfo.setErrorFunName("qryMainLineByMdf");
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally{
			cleanUp(conn, null, stat, rSet);
		}
		return rstCollection;
	}
	/**
	 * 通过指定的电缆段，机架，查询该机架上所有可用主线
	 * @param cable_sector_id 所选电缆段
	 * @param rack_id 所选机架
	 * @param dpage 分页数据
	 * @param rtVo 返回结构
	 * @return
	 */
	public Collection qryAllMainLineDetailById(String cable_sector_id,
			                                   String rack_id,
			                                   DataPaging dpage,
			                                   ReturnInfoVO rtVo)
	{
    	Connection con=null;
		PreparedStatement pstmt=null;
		ResultSet rs=null;

		ArrayList alRtList=new ArrayList();
		ReturnInfoVO iReturn=rtVo;

		StringBuffer sb=new StringBuffer();
		// A pair can sit on either side of cbl_conjunction, so there are two branches. This one
		// matches the pair as resa and the terminal as resb; the branch after UNION ALL matches
		// the reverse. Both branches must select the same columns in the same order.
		sb.append("select /*+ FIRST_ROWS */ a.pair_id, a.little_pair_no, ");
		sb.append("c.term_id, c.term_no, c.label, ");
		sb.append("sf_get_desc_china(c.opr_state_id) term_state, ");
		sb.append("b.res_typeb_id res_type_id ");
        /* 97的项目,需要显示alias */
		if(projConf.CUTTING_97_DATA.compareTo("1") == 0){
			sb.append(",c.alias ");
		}
		sb.append("from cbl_pair a, cbl_conjunction b, ");
		sb.append("rme_elec_term c, rme_module d, rme_cnct_shelf e ");
		sb.append("where a.cable_sect_id = ? "); /*第一个占位符*/
		sb.append("and a.delete_state = '0' ");
		sb.append("and nvl(a.mnt_state_id,'160004') = '160004' ");
		sb.append("and a.pair_id = b.resa_id ");
		sb.append("and b.delete_state = '0' ");
		sb.append("and b.res_typeb_id = '315' ");
		sb.append("and b.resb_id = c.term_id ");
		sb.append("and nvl(c.mnt_state_id,'160004') = '160004' ");
		sb.append("and c.delete_state = '0' ");
		sb.append("and c.module_id = d.module_id ");
		sb.append("and d.delete_state = '0' ");
		sb.append("and d.shelf_id = e.shelf_id ");
		sb.append("and e.rack_id = ? "); /*第二个占位符*/
		// ROWNUM is applied inside each branch before the union and before ORDER BY. With 10001
		// bound, each branch stops at 10000 rows, so the union can return up to 20000. Which rows
		// survive the cap does not follow term_no order.
		sb.append("and rownum < ? "); /*第三个占位符*/
		sb.append("union all ");
		sb.append("select a.pair_id, a.little_pair_no, c.term_id, c.term_no, ");
		sb.append("c.label, sf_get_desc_china(c.opr_state_id) term_state, ");
		sb.append("b.res_typea_id res_type_id ");
        /* 97的项目,需要显示alias */
		if(projConf.CUTTING_97_DATA.compareTo("1") == 0){
			sb.append(",c.alias ");
		}
		sb.append("from cbl_pair a, cbl_conjunction b, rme_elec_term c, ");
		sb.append("rme_module d, rme_cnct_shelf e ");
		sb.append("where a.cable_sect_id = ? "); /*第四个占位符*/
		sb.append("and a.delete_state = '0' ");
		sb.append("and nvl(a.mnt_state_id,'160004') = '160004' ");
		sb.append("and a.pair_id = b.resb_id ");
		sb.append("and b.delete_state = '0' ");
		sb.append("and b.res_typea_id = '315' ");
		sb.append("and b.resa_id = c.term_id ");
		sb.append("and nvl(c.mnt_state_id,'160004') = '160004' ");
		sb.append("and c.delete_state = '0' ");
		sb.append("and c.module_id = d.module_id ");
		sb.append("and d.delete_state = '0' ");
		sb.append("and d.shelf_id = e.shelf_id ");
		sb.append("and e.rack_id = ? "); /*第五个占位符*/
		sb.append("and rownum < ? "); /*第六个占位符*/
		// This ORDER BY sorts the combined union result, not only the second branch.
		sb.append("order by term_no ");

		int param_seq = 0;
		try
		{
			con=createConnection();
			// The count query and the data query are built from the same SQL text, so they bind
			// the same six values in the same order.
			if(dpage.isIsGetRecordCount())
			{
				// The value is read back by the column name "count", so the SQL from getCountSql
				// must expose a column with that name.
				pstmt=con.prepareStatement(dpage.getCountSql(sb.toString()));
			    param_seq = 0;
			    pstmt.setString(++param_seq,cable_sector_id);
			    pstmt.setString(++param_seq,rack_id);
			    pstmt.setInt(++param_seq,10001);
			    pstmt.setString(++param_seq,cable_sector_id);
			    pstmt.setString(++param_seq,rack_id);
			    pstmt.setInt(++param_seq,10001);

				rs=pstmt.executeQuery();
				if(rs.next())
				{
					iReturn.setIRecordCount(rs.getInt("count"));
				}
			}
			
			pstmt=con.prepareStatement(dpage.getQrySql(sb.toString()));
			param_seq = 0;
		    // Binding follows the placeholder order in the SQL text: sector, rack, cap for the
		    // first branch, then the same three for the second branch.
		    pstmt.setString(++param_seq,cable_sector_id);
		    pstmt.setString(++param_seq,rack_id);
		    pstmt.setInt(++param_seq,10001);
		    pstmt.setString(++param_seq,cable_sector_id);
		    pstmt.setString(++param_seq,rack_id);
		    pstmt.setInt(++param_seq,10001);

			// The begin and end row values are bound after the six query values, so any
			// placeholders added by getQrySql must come after them.
			if(dpage.isPagingSuccess())
			 {
				pstmt.setInt(++param_seq,dpage.getBeginRow());
				pstmt.setInt(++param_seq,dpage.getEndRow());
			 }
             
			rs=pstmt.executeQuery();
			while(rs.next())
			{
				VOqryLineDetailById vo=new VOqryLineDetailById();
                vo.setPair_id(rs.getString("pair_id"));
                vo.setBig_pair_no(rs.getString("little_pair_no"));
                vo.setTerm_id(rs.getString("term_id"));
                vo.setTerm_no(rs.getString("term_no"));
				// The alias column exists in the SQL only when this same flag is "1", so this read
				// must test the same condition as the SQL building above.
				if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
				{
					vo.setTerm_97_no(rs.getString("alias"));
				}
                vo.setTerm_label(rs.getString("label"));
                vo.setTerm_state(rs.getString("term_state"));
	            vo.setRes_type_id(rs.getString("res_type_id"));

				alRtList.add(vo);
			}
		}
		catch(DAOException ex1)
		{
			// On failure the rows collected so far are still returned, with the flag set to -1.
			iReturn.setIReturnFlag(-1);
			iReturn.setRtnMessage("qryMainLineDetailByID error:" + ex1.getMessage());
			ex1.printStackTrace();

		}
		catch(SQLException ex2)
		{
			iReturn.setIReturnFlag(-1);
			iReturn.setRtnMessage("qryMainLineDetailByID error:" + ex2.getMessage());
			ex2.printStackTrace();

		}
		finally
		{
			cleanUp(con,null,pstmt,rs);
		}

		return alRtList;
	}

	/** 通过资源ID和资源类型id，查询资源编码和资源类型
     *
     * @param res_id
     * @param res_type_id
     * @param rtVo
     * @return
     */
	private ResVO qryResNoAndType(String res_id,int res_type_id,ReturnInfoVO rtVo)
	{
	  	Connection con=null;
	  	ResVO resVo=new ResVO();
		PreparedStatement pstmt=null;
		ResultSet rs=null;
	
		try{
			con=createConnection();
			String sql = "";
			// Only the two resource types handled here are supported. Any other type throws, the
			// catch below sets the flag to -1, and an empty ResVO is returned.
			switch (res_type_id){
				case 803:
					sql="select a.cnt_box_name res_name, a.cnt_box_no res_no, b.res_type from cbl_connect_box a, pub_res_type b where a.cnt_box_id=? and b.res_type_id=? ";
					break;
				case 804:
					sql="select a.jnt_box_name res_name, a.jnt_box_no res_no, b.res_type from cbl_jnt_box a, pub_res_type b where a.jnt_box_id=? and b.res_type_id=? ";
					break;
				default:
					throw new Exception("不支持的资源类型");
			}
			pstmt=con.prepareStatement(sql);
			pstmt.setString(1,res_id);
			pstmt.setInt(2,res_type_id);
			rs=pstmt.executeQuery();
			// If no row matches, the ResVO fields stay unset and the flag is left unchanged.
			if (rs.next()){
				resVo.setResNo(rs.getString("res_no"));
				resVo.setResName(rs.getString("res_name"));
				resVo.setResType(rs.getString("res_type"));
			}
		}
		catch(Exception ex1)
		{
			rtVo.setErrorFunName("qryResNoAndType");
			rtVo.setIReturnFlag(-1);
            rtVo.setRtnMessage(ex1.getMessage());
			ex1.printStackTrace();
		}
		finally
		{
			cleanUp(con,null,pstmt,rs);
		}
		return resVo;
	}
	
	
	/**
	 * 通过指定的电缆段，机架，查询该机架上所有可用主线
	 * @param cable_sector_id 所选电缆段
	 * @param rack_id 所选机架
	 * @param queryCon 查询条件
	 * @param dpage 分页数据
	 * @param rtVo 返回结构
	 * @return
	 */
	public Collection qryMainLineDetailById(String cable_sector_id,
			                                String rack_id,
			                                QueryVO queryCon,
			                                DataPaging dpage,
			                                ReturnInfoVO rtVo)
	{
    	Connection con=null;
		PreparedStatement pstmt=null;
		ResultSet rs=null;

		ArrayList alRtList=new ArrayList();
		ReturnInfoVO iReturn=rtVo;
        // query_cond and condParams are filled in step: one fragment and one bind value per
        // non-empty condition. This keeps the placeholder order and the value order the same.
        StringBuffer query_cond=new StringBuffer();
        /* 查询条件的绑定值,按占位符顺序 */
        ArrayList condParams=new ArrayList();
        //组合查询条件
        if(queryCon != null)
        {
	        if(queryCon.getBegin_pair_no() != null &&
	           queryCon.getBegin_pair_no().compareTo("") != 0)
	        {
	        	// Each fragment starts and ends with a space because it is placed between
	        	// "cable_sect_id = ?" and the next "and".
	        	query_cond.append(" and a.cableno>=to_number(?) " );
	        	condParams.add(queryCon.getBegin_pair_no());
	        }
	        if(queryCon.getEnd_pair_no() != null &&
	           queryCon.getEnd_pair_no().compareTo("") != 0)
	        {
	        	query_cond.append(" and a.cableno<=to_number(?) " );
	        	condParams.add(queryCon.getEnd_pair_no());
	        }
	        if(queryCon.getBegin_term_seq() != null &&
	           queryCon.getBegin_term_seq().compareTo("") != 0)
	        {
	        	// The label is compared as a number. A non-numeric bound value makes to_number
	        	// fail, and that failure arrives here as an SQLException.
	        	query_cond.append(" and c.label>=to_number(?) " );
	        	condParams.add(queryCon.getBegin_term_seq());
	        }
	        if(queryCon.getEnd_term_seq() != null &&
	           queryCon.getEnd_term_seq().compareTo("") != 0)
	        {
	        	query_cond.append(" and c.label<=to_number(?) " );
	        	condParams.add(queryCon.getEnd_term_seq());
	        }
        }
        
		StringBuffer sb=new StringBuffer();
		sb.append("select /*+ FIRST_ROWS */ a.pair_id, a.little_pair_no, ");
		sb.append("c.term_id, c.term_no, c.position, c.label, ");
		sb.append("sf_get_desc_china(c.opr_state_id) term_state, ");
		sb.append("b.res_typeb_id res_type_id ");
        /* 97的项目,需要显示alias */
		if(projConf.CUTTING_97_DATA.compareTo("1") == 0){
			sb.append(",c.alias ");
		}
		sb.append("from cbl_pair a, cbl_conjunction b, ");
		sb.append("rme_elec_term c, rme_module d, rme_cnct_shelf e ");
		sb.append("where a.cable_sect_id = ? ");
		// The same conditions go into both branches, so their values are bound twice, once after
		// each cable_sect_id.
		sb.append(query_cond.toString());
		sb.append("and a.delete_state = '0' ");
		// Unlike qryAllMainLineDetailById, this query also requires opr_state_id '170001' on both
		// the pair and the terminal.
		sb.append("and a.opr_state_id ='170001' ");
		sb.append("and nvl(a.mnt_state_id,'160004') = '160004' ");
		sb.append("and a.pair_id = b.resa_id ");
		sb.append("and b.delete_state = '0' ");
		sb.append("and b.res_typeb_id = '315' ");
		sb.append("and b.resb_id = c.term_id ");
		sb.append("and c.opr_state_id = '170001' ");
		sb.append("and nvl(c.mnt_state_id,'160004') = '160004' ");
		sb.append("and c.delete_state = '0' ");
		sb.append("and c.module_id = d.module_id ");
		sb.append("and d.delete_state = '0' ");
		sb.append("and d.shelf_id = e.shelf_id ");
		sb.append("and e.rack_id = ? ");
		sb.append("and rownum < ? ");
		sb.append("union all ");
		sb.append("select a.pair_id, a.little_pair_no, c.term_id, c.term_no, ");
		sb.append("c.position, c.label, sf_get_desc_china(c.opr_state_id) term_state, ");
		sb.append("b.res_typea_id res_type_id ");
        /* 97的项目,需要显示alias */
		if(projConf.CUTTING_97_DATA.compareTo("1") == 0){
			sb.append(",c.alias ");
		}
		sb.append("from cbl_pair a, cbl_conjunction b, rme_elec_term c, ");
		sb.append("rme_module d, rme_cnct_shelf e ");
		sb.append("where a.cable_sect_id = ? ");
		sb.append(query_cond.toString());
		sb.append("and a.delete_state = '0' ");
		sb.append("and a.opr_state_id ='170001' ");
		sb.append("and nvl(a.mnt_state_id,'160004') = '160004' ");
		sb.append("and a.pair_id = b.resb_id ");
		sb.append("and b.delete_state = '0' ");
		sb.append("and b.res_typea_id = '315' ");
		sb.append("and b.resa_id = c.term_id ");
		sb.append("and c.opr_state_id = '170001' ");		
		sb.append("and nvl(c.mnt_state_id,'160004') = '160004' ");
		sb.append("and c.delete_state = '0' ");
		sb.append("and c.module_id = d.module_id ");
		sb.append("and d.delete_state = '0' ");
		sb.append("and d.shelf_id = e.shelf_id ");
		sb.append("and e.rack_id = ? ");
		sb.append("and rownum < ? ");
		// Results are ordered by position, not term_no, so position must be selected in both
		// branches.
		sb.append("order by position ");

		int param_seq = 0;
		try
		{
			con=createConnection();
			if(dpage.isIsGetRecordCount())
			{
				pstmt=con.prepareStatement(dpage.getCountSql(sb.toString()));
			    param_seq = 0;
			    pstmt.setString(++param_seq,cable_sector_id);
			    // Binding order per branch: sector, every condition value, rack, then the 10001
			    // cap. With two conditions, that is 5 placeholders per branch and 10 in total,
			    // plus 2 for paging.
			    for(int i = 0; i < condParams.size(); i++){
			    	pstmt.setString(++param_seq,(String)condParams.get(i));
			    }
			    pstmt.setString(++param_seq,rack_id);
			    pstmt.setInt(++param_seq,10001);
			    pstmt.setString(++param_seq,cable_sector_id);
			    for(int i = 0; i < condParams.size(); i++){
			    	pstmt.setString(++param_seq,(String)condParams.get(i));
			    }
			    pstmt.setString(++param_seq,rack_id);
			    pstmt.setInt(++param_seq,10001);

				rs=pstmt.executeQuery();
				if(rs.next())
				{
					iReturn.setIRecordCount(rs.getInt("count"));
				}
			}
			
			pstmt=con.prepareStatement(dpage.getQrySql(sb.toString()));
			param_seq = 0;
		    pstmt.setString(++param_seq,cable_sector_id);
		    for(int i = 0; i < condParams.size(); i++){
		    	pstmt.setString(++param_seq,(String)condParams.get(i));
		    }
		    pstmt.setString(++param_seq,rack_id);
		    pstmt.setInt(++param_seq,10001);
		    pstmt.setString(++param_seq,cable_sector_id);
		    for(int i = 0; i < condParams.size(); i++){
		    	pstmt.setString(++param_seq,(String)condParams.get(i));
		    }
		    pstmt.setString(++param_seq,rack_id);
		    pstmt.setInt(++param_seq,10001);

			if(dpage.isPagingSuccess())
			 {
				pstmt.setInt(++param_seq,dpage.getBeginRow());
				pstmt.setInt(++param_seq,dpage.getEndRow());
			 }
             
			rs=pstmt.executeQuery();
			
			while(rs.next())
			{
				VOqryLineDetailById vo=new VOqryLineDetailById();
                vo.setPair_id(rs.getString("pair_id"));
                vo.setBig_pair_no(rs.getString("little_pair_no"));
                vo.setTerm_id(rs.getString("term_id"));
                vo.setTerm_no(rs.getString("term_no"));
				if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
				{
					vo.setTerm_97_no(rs.getString("alias"));
				}

                ResVO resvo=new ResVO();
          		// This reuses the open connection while rs is still being iterated. A failure is
          		// reported only through rtVo, so the flag is turned into an exception here.
          		resvo=qrySuperTermInfo(con,rs.getString("pair_id"),rs.getString("term_id"),rtVo);
        		if (rtVo.getIReturnFlag()==-1){
        			throw new DAOException(rtVo.getRtnMessage());
        		}
                /* 关联端子 */
                vo.setLink_term_no(resvo.getResNo());
                vo.setLink_term_label(resvo.getResName());
                vo.setLink_term_alias(resvo.getResType());

                vo.setTerm_label(rs.getString("label"));
                vo.setTerm_state(rs.getString("term_state"));
				vo.setRes_type_id(rs.getString("res_type_id"));
				
				alRtList.add(vo);
			}
		}
		catch(DAOException ex1)
		{
			iReturn.setIReturnFlag(-1);
			iReturn.setRtnMessage("qryMainLineDetailByID error:" + ex1.getMessage());
			ex1.printStackTrace();

		}
		catch(SQLException ex2)
		{
			iReturn.setIReturnFlag(-1);
			iReturn.setRtnMessage("qryMainLineDetailByID error:" + ex2.getMessage());
			ex2.printStackTrace();

		}
		finally
		{
			cleanUp(con,null,pstmt,rs);
		}

		return alRtList;
	}


	/**
	 * 以占用旧路由的方式重新选择主线,查询指定电缆下的对象
	 * @param term_id 资源（端子）ID
	 * @param parent_res_id 父资源ID
	 * @param parent_res_type_id 父资源类型
	 * @param res_id 资源（端子）ID
	 * @param res_type_id 资源（端子）类型
	 * @param segs OutSeg数组
	 * @param rtVo 返回结构
	 * @return
	 */
	public Collection modLineStateUseOld(String term_id,
			String parent_res_id,String parent_res_type_id,
			String res_id,String res_type_id,
			VORouteSegment[] segs,
			ReturnInfoVO rtVo)
	{
		// This method walks a route backward through the old segments and collects the lines to
		// reserve. It calls itself with the parent of the last collected line until no older
		// segment exists or getPreConnectTerm finds a connection. Every path that returns normally
		// fills details with qryResInfo first.
		ArrayList alRtList = new ArrayList();
		VORouteSegment oldSeg = null;
        VOcreateRouteByEndLine line = null;
        VOcreateRouteByEndLine preLine = null;
        VOcreateRouteByEndLine[] ptrLinkLine = null;
        
		try
		{
			oldSeg = this.getOldSegReverse(parent_res_id,segs,rtVo);
   		    if (rtVo.getIReturnFlag()==-1){
   			    throw new DAOException(rtVo.getRtnMessage());
   		    }
   		    // If no old segment exists for this parent, lines are occupied afresh from term_id.
   		    // Recursive calls pass "" as term_id, so they never take that path.
   		    if(oldSeg == null || oldSeg.getLinkInfo() == null){
				if(term_id != null && term_id.compareTo("") != 0){
					ArrayList alTmp = (ArrayList)modLineState("",term_id,parent_res_id,parent_res_type_id,res_id,res_type_id,rtVo);
					if(rtVo.getIReturnFlag() == -1){
						throw new DAOException(rtVo.getRtnMessage());
					}
					if(alTmp.isEmpty() == false){
						alRtList.addAll(alTmp);
					}
					// This expects modLineState to add at least one line. If the list is empty,
					// get(-1) throws, and the generic catch releases everything and sets the flag
					// to -1.
					line = (VOcreateRouteByEndLine)alRtList.get(alRtList.size()-1);
					oldSeg = this.getOldSegReverse(line.getPARENT_RES_ID(),segs,rtVo);
					if(rtVo.getIReturnFlag()==-1){
						throw new DAOException(rtVo.getRtnMessage());
					}
			 		preLine = this.getPreConnectTerm(line,alRtList,rtVo);
   		            if (rtVo.getIReturnFlag()==-1){
	                    releaseResList("",alRtList,"170002",rtVo);
	                    throw new DAOException(rtVo.getRtnMessage());
	   			    }
					if(preLine != null){
					   for(int i = 0; i < alRtList.size(); i++){
						   line = (VOcreateRouteByEndLine)alRtList.get(i);
						   this.qryResInfo(line,rtVo);
					   }
					   return alRtList;
					}
					if(oldSeg != null && oldSeg.getLinkInfo() != null){
						// The walk continues from the parent of the last collected line. The lines
						// returned by the nested call are added after the current ones.
						ArrayList alLines = (ArrayList)modLineStateUseOld("",
								line.getPARENT_RES_ID(),line.getPARENT_RES_TYPE_ID(),
								line.getRES_ID(),line.getRES_TYPE_ID(),
								segs,rtVo);
						if(rtVo.getIReturnFlag()==-1){
							throw new DAOException(rtVo.getRtnMessage());
						}
						if(alLines.isEmpty() == false){
							alRtList.addAll(alLines);
						}
					}else{
					   for(int i = 0; i < alRtList.size(); i++){
						   line = (VOcreateRouteByEndLine)alRtList.get(i);
						   this.qryResInfo(line,rtVo);
					   }
						return alRtList;
					}
				}
				else
				{
					for(int i = 0; i < alRtList.size(); i++){
						   line = (VOcreateRouteByEndLine)alRtList.get(i);
						   this.qryResInfo(line,rtVo);
					}
					return alRtList;
				}
			}
		   	else
		   	{
				// The old segment's lines are added in reverse array order, and each is marked
				// redundant. The line taken next as "last" is therefore the one at index 0.
				ptrLinkLine = oldSeg.getLinkInfo();
		   		if(ptrLinkLine != null && ptrLinkLine.length > 0)
		   		{
		   			/*通过旧有OUT-SEG方式预占线路*/
		     		for(int i = ptrLinkLine.length-1; i >= 0; i--)
		      		{
		       			ptrLinkLine[i].setIsRedundance("true");
		       			alRtList.add(ptrLinkLine[i]);
		      		}
		   		}

				// If linkInfo is empty, the list can be empty here, and get(-1) ends in the
				// generic catch.
				line = (VOcreateRouteByEndLine)alRtList.get(alRtList.size()-1);
				preLine = this.getPreConnectTerm(line,alRtList,rtVo);
   		        if (rtVo.getIReturnFlag()==-1){
                    releaseResList("",alRtList,"170002",rtVo);
                    throw new DAOException(rtVo.getRtnMessage());
   			    }

   			    if(preLine == null)
				{
   			    	oldSeg = this.getOldSegReverse(line.getPARENT_RES_ID(),segs,rtVo);
   			    	if (rtVo.getIReturnFlag()==-1){
   			    		throw new DAOException(rtVo.getRtnMessage());
   			    	}
   			    	if(oldSeg != null && oldSeg.getLinkInfo() != null)
   			    	{
     					ArrayList alLines = (ArrayList)modLineStateUseOld("",
   								line.getPARENT_RES_ID(),line.getPARENT_RES_TYPE_ID(),
   								line.getRES_ID(),line.getRES_TYPE_ID(),
    							segs,rtVo);
    					if(rtVo.getIReturnFlag()==-1){
    						throw new DAOException(rtVo.getRtnMessage());
    					}
       					if(alLines.isEmpty() == false)
       					{
       						alRtList.addAll(alLines);
       					}
   			    	}
					else
					{
	   				   for(int i = 0; i < alRtList.size(); i++){
	   						   line = (VOcreateRouteByEndLine)alRtList.get(i);
	   						   this.qryResInfo(line,rtVo);
	   				   }
						return alRtList;
					}
				}
   			    else
   			    {
	   				for(int i = 0; i < alRtList.size(); i++){
						   line = (VOcreateRouteByEndLine)alRtList.get(i);
						   this.qryResInfo(line,rtVo);
	   			    }
   			    	return alRtList;
   			    }
		   	}

			for(int i = 0; i < alRtList.size(); i++){
				   line = (VOcreateRouteByEndLine)alRtList.get(i);
				   this.qryResInfo(line,rtVo);
			}
		}
		catch(DAOException ex1)
		{
			// All lines gathered so far are released with state "170002", but the list is still
			// returned. Callers must rely on the flag, not on the list being empty.
			releaseResList("",alRtList,"170002",rtVo);
			rtVo.setIReturnFlag(-1);
			rtVo.setRtnMessage("modLineStateUseOld error:" + ex1.getMessage());
			ex1.printStackTrace();

		}
		catch(Exception ex2)
		{
			releaseResList("",alRtList,"170002",rtVo);
			rtVo.setIReturnFlag(-1);
			rtVo.setRtnMessage("modLineStateUseOld error:" + ex2.getMessage());
			ex2.printStackTrace();

		}
		return alRtList;
	 }

    /**
     * Builds a route from end resource strResAdrId. When avoRefrenceRes holds an old segment for
     * strCabSectId, that segment is reused. Otherwise a new route is built from strCabPtrId, and
     * the code then tries to continue on old segments from its far end. Failure is never thrown:
     * it sets retInfoVO's flag to -1 and returns whatever list was built.
     */
    public Collection occupyLineStateUseOld(String strCabPtrId, String strCabSectId, String strCabResTypeId, String strResAdrId,
    		String strResTypeId, com.talletia.resmaster.dispatchDesign.resAssign.vo.VORouteSegment[] avoRefrenceRes, ReturnInfoVO retInfoVO) {
        ArrayList neWResList = new ArrayList();

        Connection conn = null;
        int statu = 0;
        try {
            conn = createConnection();
            boolean currentAutoCommit = conn.getAutoCommit();//手动提交事物
            conn.setAutoCommit(false);
            
            VORouteSegment oldSeg = getOldSegReverse(strCabSectId, avoRefrenceRes, retInfoVO);
	        // Helpers report failure through retInfoVO's flag instead of throwing. Each flag check
	        // is turned into a DAOException so the single catch block runs the rollback.
	        if(retInfoVO.getIReturnFlag() == -1) {
	            throw new DAOException(retInfoVO.getRtnMessage());
	        }
	        if(oldSeg == null || oldSeg.getLinkInfo() == null) {
		        //不存在旧的线路条件
		        if(strCabPtrId != null && strCabPtrId.compareTo("") != 0) {//从局向占用 获取线路的新路由
					
		            // strCabPtrId is passed in occupyLineState's strCabSectId position, so the new
		            // route search starts from strCabPtrId.
		            ArrayList tempNewResList = (ArrayList)occupyLineState("",strCabPtrId,strCabSectId,strCabResTypeId,
		                						strResAdrId,strResTypeId,retInfoVO);
		            if(retInfoVO.getIReturnFlag() == -1) {
		                throw new DAOException(retInfoVO.getRtnMessage());
		            }
		            if(!tempNewResList.isEmpty()){
		                neWResList.addAll(tempNewResList);
		            }
		            //1.
		            VOcreateRouteByEndLine ResInfo2 = (VOcreateRouteByEndLine)neWResList.get(neWResList.size() - 1); 
		            oldSeg = getOldSegReverse(ResInfo2.getPARENT_RES_ID(),avoRefrenceRes,retInfoVO);
		            if(retInfoVO.getIReturnFlag() == -1) {
		                throw new DAOException(retInfoVO.getRtnMessage());
		            }
		            //2.
		            VOcreateRouteByEndLine conTerm = getPreConnectTermForOccupy(conn,ResInfo2,neWResList,retInfoVO);
		            if(retInfoVO.getIReturnFlag() == -1) {
		                throw new DAOException(retInfoVO.getRtnMessage());
		            }
		            //2.1如果新路由终端存在前连接资源就结束路由
		            if(conTerm != null){
		                for(int zz = 0; zz < neWResList.size(); zz ++){
		                    VOcreateRouteByEndLine qResInfo = (VOcreateRouteByEndLine)neWResList.get(zz);
		                    qryResInfo(qResInfo,retInfoVO);
		                }
		                return neWResList;
		            } 
		
		            //3.已存在旧的线路，且新路由终端不存在前连接，根据旧路由重新计算路由
		            //3.1 
		            if(oldSeg == null || oldSeg.getLinkInfo() == null){
		                for(int zz = 0; zz < neWResList.size(); zz ++){
		                    VOcreateRouteByEndLine qResInfo = (VOcreateRouteByEndLine)neWResList.get(zz);
		                    qryResInfo(qResInfo,retInfoVO);
		                }
		                return neWResList;
		            }
					
		            //3.3
		            tempNewResList = (ArrayList)occupyLineStateUseOld("",ResInfo2.getPARENT_RES_ID(),
		                					ResInfo2.getPARENT_RES_TYPE_ID(),ResInfo2.getRES_ID(),ResInfo2.getRES_TYPE_ID(),
		                					avoRefrenceRes,retInfoVO);
		            if(retInfoVO.getIReturnFlag() == -1) {
		                throw new DAOException(retInfoVO.getRtnMessage());
		            }
		            if(!tempNewResList.isEmpty()){
		                neWResList.addAll(tempNewResList);
		            }
		
		        }
	        }
	        else {//存在旧的线路条件
		        //1和2
	            VOcreateRouteByEndLine[] voNewLineCont = oldSeg.getLinkInfo();
	
	            if(voNewLineCont != null) {
	                if(voNewLineCont.length > 0) {//填充新路由，循环倒序赋值
	                    // Old segment elements are appended in reverse order. The last list
	                    // element is then the one whose preceding connection is checked and whose
	                    // parent section drives the next lookup.
	                    for(int i = voNewLineCont.length - 1; i >= 0; i --) {
	                    	voNewLineCont[i].setIsRedundance("true");//原路由标识
	                        neWResList.add(voNewLineCont[i]);
	                    }
	                }
			        VOcreateRouteByEndLine ResInfo = (VOcreateRouteByEndLine)neWResList.get(neWResList.size() - 1);
			        VOcreateRouteByEndLine conTerm = getPreConnectTermForOccupy(conn,ResInfo,neWResList,retInfoVO);
			        if(retInfoVO.getIReturnFlag() == -1) {
			            throw new DAOException(retInfoVO.getRtnMessage());
			        }
			        //2.1如果新路由终端存在前连接资源就结束路由
			        if(conTerm != null){
			            for(int zz = 0; zz < neWResList.size(); zz ++){
			                VOcreateRouteByEndLine qResInfo = (VOcreateRouteByEndLine)neWResList.get(zz);
		                    qryResInfo(qResInfo,retInfoVO);
			            }
			            return neWResList;
			        } 
			
			        //3.已存在旧的线路，且新路由终端不存在前连接，根据旧路由重新计算路由
			        //3.1
			        oldSeg = getOldSegReverse(ResInfo.getPARENT_RES_ID(),avoRefrenceRes,retInfoVO);
			        if(retInfoVO.getIReturnFlag() == -1) {
			            throw new DAOException(retInfoVO.getRtnMessage());
			        }
			        if(oldSeg == null || oldSeg.getLinkInfo() == null) {//本段与上段断开 
			            for(int zz = 0; zz < neWResList.size(); zz ++){
			                VOcreateRouteByEndLine qResInfo = (VOcreateRouteByEndLine)neWResList.get(zz);
		                    qryResInfo(qResInfo,retInfoVO);
			            }
			            return neWResList;
			        }
			
			        //3.3
			        ArrayList tempNewResList = (ArrayList)occupyLineStateUseOld("",ResInfo.getPARENT_RES_ID(),
			            							ResInfo.getPARENT_RES_TYPE_ID(),ResInfo.getRES_ID(),ResInfo.getRES_TYPE_ID(),
			            							avoRefrenceRes,retInfoVO);
			        if(retInfoVO.getIReturnFlag() == -1) {
			            throw new DAOException(retInfoVO.getRtnMessage());
			        }
			        if(!tempNewResList.isEmpty()){
			            neWResList.addAll(tempNewResList);
			        }
	            }
	        }
	        // Details are filled in for every element before commit. Elements added by a recursive
	        // call were already filled there and are queried again at this level.
	        for(int zz = 0; zz < neWResList.size(); zz ++) {
	            VOcreateRouteByEndLine qResInfo = (VOcreateRouteByEndLine)neWResList.get(zz);
	            qryResInfo(qResInfo,retInfoVO);
	        }
	        conn.commit();
	        conn.setAutoCommit(currentAutoCommit);//手动提交事物
        } catch(SQLException sqlE) {
			try{   
				conn.rollback();
			}catch(Exception exception){
		    	retInfoVO.setErrorFunName("occupyLineStateUseOld");
		        retInfoVO.setIReturnFlag(-1);
		        retInfoVO.setRtnMessage(exception.getMessage());
		        exception.printStackTrace();
			}
	        retInfoVO.setIReturnFlag(-1);
	        retInfoVO.setErrorFunName("occupyLineStateUseOld");
	        // The SQL message goes first and any rollback error text follows it.
	        retInfoVO.setRtnMessage(sqlE.getMessage() + "\n" + retInfoVO.getRtnMessage());
            
        } catch(DAOException daoE) {
        	try{   
            conn.rollback();
			}catch(SQLException sqlE){
				retInfoVO.setIReturnFlag(-1);
				retInfoVO.setRtnMessage("资源回滚失败："+sqlE.getMessage());
       			retInfoVO.setErrorFunName("occupyLineStateUseOld");
			}
	        retInfoVO.setIReturnFlag(-1);	        
	        retInfoVO.setRtnMessage(daoE.getMessage() + retInfoVO.getRtnMessage());
	        retInfoVO.setErrorFunName("occupyLineStateUseOld" + retInfoVO.getErrorFunName());
            daoE.printStackTrace();
        } catch(Exception e) {
	        // This path releases the collected list to state "170002" rather than rolling back the
	        // connection.
	        releaseResList("",neWResList,"170002",retInfoVO);
            retInfoVO.setIReturnFlag(-1);
            retInfoVO.setRtnMessage("modLineStateUseOld error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            cleanUp(conn,null,null,null);
        }

        return neWResList;

    }
    
	/**
	 * Walks back from end resource strResAdrId on one connection and transaction. It starts at
	 * section strCabSectId (type "801") on layer 1, then repeatedly finds the preceding terminal,
	 * the other cable section holding it, and that section's route. It stops when no preceding
	 * terminal exists.
	 */
	public Collection occupyLineState(String strTag, String strCabSectId, String strCabPtrId, String strCabResTypeId, String strResAdrId,
			String strResTypeId, com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO retInfoVO) {
		
	        ArrayList neWResList = new ArrayList();
	        ArrayList tempNewResList = new ArrayList();
	        Connection conn = null;
	        int statu = 0;
	        try {
	            conn = createConnection();			
				//手动提交事物
				boolean currentAutoCommit = conn.getAutoCommit();
				
				conn.setAutoCommit(false);
				
				//查询当前端点资源对应的路由
				//确定起始层次
				int layer=1;
				// Start at layer 1 from section strCabSectId of type "801". Found route elements
				// are appended to neWResList.
				getMicroRouteForOccupy(conn,strCabSectId,"801",neWResList,strResAdrId,strResTypeId,layer,true,false,retInfoVO);
				//获取前端点资源
				VOcreateRouteByEndLine conTerm=new VOcreateRouteByEndLine();
				RimHelper rimHelper = new RimHelper();//初始化rimHelper
				// The loop leaves only when no preceding terminal is found, on RimHelper timeout,
				// or by exception.
				while(true)
				{
				   int iRtnNum=neWResList.size();
				   // An empty list means the starting section gave no route at all.
				   if(iRtnNum==0)
					{
						throw new DAOException("没有找到符合条件的路由");
					}
					VOcreateRouteByEndLine tempVO=(VOcreateRouteByEndLine)neWResList.get(iRtnNum-1);
					// A last element of type "802" rejects the whole route with the "incomplete or
					// not idle" message.
					if(tempVO.getRES_TYPE_ID().compareTo("802")==0)
					{
	
						throw new DAOException("线路连接不全,或者线路状态不为空闲");
					}else
					{
						//查询上一次端点资源
						conTerm = getPreConnectTermForOccupy(conn,tempVO,neWResList,retInfoVO);
						if(retInfoVO.getIReturnFlag()==-1)
						{
						    throw new DAOException(retInfoVO.getRtnMessage());
						}
						if(conTerm == null){
						    break;
						}
						String res_id=conTerm.getRES_ID();
						String res_type_id=conTerm.getRES_TYPE_ID();
						//根据终端查询此线路归属的实体项目资源
						VOcreateRouteByEndLine tempCblSect=new VOcreateRouteByEndLine();
						// strCabSectId is the section being excluded, so the terminal is matched
						// only to pairs of other cable sections.
						tempCblSect=qryOtherCblSectByIdForOccupy(conn,strCabSectId,res_id,retInfoVO);
						
						if(retInfoVO.getIReturnFlag()==-1)
						{
						    throw new DAOException(retInfoVO.getRtnMessage());
						}
						if(retInfoVO.getIReturnFlag()==-1)
						{
							throw new DAOException(retInfoVO.getRtnMessage());
						}
						//求出当前最大层次
						if(!neWResList.isEmpty())
						{
							// The next layer is one above the last element's LAYER, so a last
							// LAYER of "2" gives 3. LAYER must parse as an int. A
							// NumberFormatException is not caught here and reaches the caller
							// after cleanUp.
							layer = Integer.parseInt(((VOcreateRouteByEndLine)neWResList.get(neWResList.size()-1)).getLAYER())+1 ;
						}
						//利用查询到的终端查询路由
						getMicroRouteForOccupy(conn,tempCblSect.getPARENT_RES_ID(),tempCblSect.getPARENT_RES_TYPE_ID(),neWResList,res_id,res_type_id,layer,true,false,retInfoVO);
	
						if(retInfoVO.getIReturnFlag()==-1)
						{
							throw new DAOException(retInfoVO.getRtnMessage());
						}
						// On timeout the flag is set to -1 and the list is released to "170002".
						// The loop still exits normally, so qryResInfo and commit run and the
						// partial list is returned. Callers must check the flag, not the list.
						if(rimHelper.timeOut())
						{
							retInfoVO.setIReturnFlag(-1);
							retInfoVO.setRtnMessage(getRimErrorDesc("RIM_0013"));
							releaseResList("",neWResList,"170002",retInfoVO);
							break;
						}
					}
				}//end of while
				for(int zz= 0;zz<neWResList.size();zz++){
					VOcreateRouteByEndLine qResInfo = (VOcreateRouteByEndLine)neWResList.get(zz);
					qryResInfo(qResInfo, retInfoVO);
				}
				conn.commit();
				conn.setAutoCommit(currentAutoCommit);//手动提交事物
	
				return neWResList;
			} catch (SQLException sqlE) {
				try{
					conn.rollback();			
				} catch (SQLException sqle) {
					retInfoVO.setIReturnFlag(-1);
					retInfoVO.setRtnMessage("资源回滚出错 " + sqle.getMessage());
					retInfoVO.setErrorFunName("occupyLineState");
				}
				retInfoVO.setIReturnFlag(-1);
				retInfoVO.setErrorFunName("occupyLineState:" + retInfoVO.getErrorFunName());
				retInfoVO.setRtnMessage(retInfoVO.getRtnMessage() + sqlE.getMessage());
				return neWResList;
			}
			catch (DAOException daoE) 
			{			
				try{
					conn.rollback();			
				} catch (SQLException sqlE) {
					retInfoVO.setIReturnFlag(-1);
					retInfoVO.setRtnMessage("资源回滚出错 " + retInfoVO.getRtnMessage());
					retInfoVO.setErrorFunName("occupyLineState");
				}
				retInfoVO.setIReturnFlag(-1);
				retInfoVO.setErrorFunName("occupyLineState:" + retInfoVO.getErrorFunName());
				retInfoVO.setRtnMessage("modLineState error:" + daoE.getMessage());
				daoE.printStackTrace();
			}
			finally {
				cleanUp(conn,null,null,null);
			}		
			return neWResList;
	}

	/**
	 * Same backward walk as occupyLineState, but without a shared connection. Each helper manages
	 * its own connection, and on every failure path the collected list is released to "170002".
	 */
	public Collection modLineState(String strTag, String strCabSectId, String strCabPtrId, String strCabResTypeId, String strResAdrId,
			String strResTypeId, com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO retInfoVO) {
	
	        Collection tempCol=new ArrayList();
	        ArrayList neWResList = new ArrayList();
	        try{
	            //查询当前端点资源对应的路由
				//确定起始层次
				int layer =1;
				getMicroRoute(strCabSectId,"801",neWResList,strResAdrId,strResTypeId,layer,true,false,retInfoVO);
				//获取前端点资源
				VOcreateRouteByEndLine conTerm=new VOcreateRouteByEndLine();
				RimHelper rimHelper = new RimHelper();//初始化rimHelper
				while(true)
				{
					int iRtnNum=neWResList.size();
					if(iRtnNum==0)
					{
						throw new DAOException("没有找到符合条件的路由");
					}
					VOcreateRouteByEndLine tempVO=(VOcreateRouteByEndLine)neWResList.get(iRtnNum-1);
					// Any last element type other than "802" lets the walk continue. "802"
					// releases the list and fails.
					if(tempVO.getRES_TYPE_ID().compareTo("802")!=0)
					{		
						//查询上一次端点资源
						VOcreateRouteByEndLine preConTerm = getPreConnectTerm(tempVO,neWResList,retInfoVO);
						if(retInfoVO.getIReturnFlag()==-1)
						{
							releaseResList("",neWResList,"170002",retInfoVO);
							throw new DAOException(retInfoVO.getRtnMessage());
						}
						
						if(preConTerm==null){
						    break;
						}
						String res_id=preConTerm.getRES_ID();
						String res_type_id=preConTerm.getRES_TYPE_ID();
						//根据终端查询此线路归属的实体项目资源
						VOcreateRouteByEndLine tempCblSect=new VOcreateRouteByEndLine();
						tempCblSect= qryOtherCblSectById(strCabSectId,res_id,retInfoVO);
						
						if(retInfoVO.getIReturnFlag()==-1)
						{
						    throw new DAOException(retInfoVO.getRtnMessage());
						}
						if(retInfoVO.getIReturnFlag()==-1)
						{
							releaseResList("",neWResList,"170002",retInfoVO);
							throw new DAOException(retInfoVO.getRtnMessage());
						}
						
						//求出当前最大层次
						if(!neWResList.isEmpty())
						{
							layer = Integer.parseInt(((VOcreateRouteByEndLine)neWResList.get(neWResList.size()-1)).getLAYER())+1 ;
						}
						//利用查询到的终端查询路由
						getMicroRoute(tempCblSect.getPARENT_RES_ID(),tempCblSect.getPARENT_RES_TYPE_ID(),neWResList,res_id,res_type_id,layer,true,false,retInfoVO);
	
						if(retInfoVO.getIReturnFlag()==-1)
						{
							releaseResList("",neWResList,"170002",retInfoVO);
							throw new DAOException(retInfoVO.getRtnMessage());
						}
						
						if(rimHelper.timeOut())
						{
							retInfoVO.setIReturnFlag(-1);
							retInfoVO.setRtnMessage(getRimErrorDesc("RIM_0013"));
							releaseResList("",neWResList,"170002",retInfoVO);
						    break;
						}
					}
					else{
						releaseResList("",neWResList,"170002",retInfoVO);
						throw new DAOException("线路连接不全,或者线路状态不为空闲");
					}
				}
				for(int zz= 0;zz<neWResList.size();zz++){
					VOcreateRouteByEndLine qResInfo = (VOcreateRouteByEndLine)neWResList.get(zz);
					qryResInfo(qResInfo, retInfoVO);
				}
			} catch (DAOException daoE) {
				releaseResList("",neWResList,"170002",retInfoVO);
				retInfoVO.setIReturnFlag(-1);
				retInfoVO.setRtnMessage("modLineState error:" + daoE.getMessage());
				daoE.printStackTrace();
			}
			return neWResList;
	}

    /**
     * Finds a pair of type "802" joined to terminal aIDRes, outside cable section strCabSectId,
     * with opr_state "170001", mnt_state "160004" or null, and not deleted. It then looks up that
     * pair's cable section. The result has RES_ID set to the pair id, PARENT_RES_ID to its
     * section, and PARENT_RES_TYPE_ID to "801". With no match the flag is -1 and a partly filled
     * object is returned, never null.
     */
    public VOcreateRouteByEndLine qryOtherCblSectById(String strCabSectId,String aIDRes,ReturnInfoVO retInfoVO){
    	VOcreateRouteByEndLine tempCabSect=new VOcreateRouteByEndLine();
    	
    	Connection conn = null;
    	PreparedStatement ps = null;
    	ResultSet rs = null;
    	String sqlStr = "";
    	try{
    		conn=createConnection();
    		// UNION ALL matches the terminal on either side of a cbl_conjunction row (resa or
    		// resb). Only the first row is read, which is what the FIRST_ROWS hint favours.
    		sqlStr = "select /*+ FIRST_ROWS */ a.res_typeb_id res_type_id, a.resb_id pair_id" +
    				" from cbl_conjunction a, cbl_pair b" +
    				" where a.res_typea_id = '315' and a.resa_id = ? and a.delete_state = '0'" +
    				" and a.res_typeb_id = '802' and a.resb_id = b.pair_id" +
    				" and b.cable_sect_id <> ? and b.opr_state_id = '170001'" +
    				" and nvl(b.mnt_state_id, '160004') = '160004' and b.delete_state = '0'" +
    				" union all" +
    				" select a.res_typea_id res_type_id, a.resa_id pair_id" +
    				" from cbl_conjunction a, cbl_pair b" +
    				" where a.res_typeb_id = '315' and a.resb_id = ? and a.delete_state = '0'" +
    				" and a.res_typea_id = '802' and a.resa_id = b.pair_id" +
    				" and b.cable_sect_id <> ? and b.opr_state_id = '170001'" +
    				" and nvl(b.mnt_state_id, '160004') = '160004' and b.delete_state = '0' ";
    		ps = conn.prepareStatement(sqlStr);
    		ps.setString(1, aIDRes);
    		ps.setString(2, strCabSectId);
    		ps.setString(3, aIDRes);
    		ps.setString(4, strCabSectId);
    		rs = ps.executeQuery();
    		if(rs.next()) {
    			tempCabSect.setRES_ID(rs.getString("pair_id"));
    			// This type is overwritten with "801" once the pair's section is found.
    			tempCabSect.setPARENT_RES_TYPE_ID(rs.getString("res_type_id"));
    		} else {
    			throw new DAOException("没有符合条件的数据");
    		}
    		sqlStr = "select a.cable_sect_id" +
    				" from cbl_pair a" +
    				" where a.pair_id = ? and a.delete_state = '0' ";
    		ps = conn.prepareStatement(sqlStr);
    		ps.setString(1, tempCabSect.getRES_ID());
    		rs = ps.executeQuery();
    		if(rs.next()) {
    			tempCabSect.setPARENT_RES_ID(rs.getString("cable_sect_id"));
    			tempCabSect.setPARENT_RES_TYPE_ID("801");
    		} else {
    			throw new DAOException("没有符合条件的数据");
    		}
		} catch(SQLException e) {
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage("qryOtherCblSectById error:" + e.getMessage());
			e.printStackTrace();
		} catch(DAOException e) {
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage("qryOtherCblSectById error:" + e.getMessage());
			e.printStackTrace();
		} catch(Exception e) {
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage("qryOtherCblSectById error:" + e.getMessage());
			e.printStackTrace();
		} finally{
			cleanUp(conn,null,ps,rs);
		}
    	return tempCabSect;
    }
    
    
    
    /**
     * Same lookup as qryOtherCblSectById without the opr_state "170001" condition, so pairs in any
     * operation state qualify. Errors are reported under the qryOtherCblSectById name.
     */
    public VOcreateRouteByEndLine qryOtherCblSectByIdForOccupy(Connection conn,String strCabSectId,String aIDRes,ReturnInfoVO retInfoVO){
    	VOcreateRouteByEndLine tempCabSect=new VOcreateRouteByEndLine();
    	PreparedStatement ps = null;
    	ResultSet rs = null;
    	String sqlStr = "";
    	try{
    		conn=createConnection();
    		sqlStr = "select /*+ FIRST_ROWS */ a.res_typeb_id res_type_id, a.resb_id pair_id" +
    				" from cbl_conjunction a, cbl_pair b" +
    				" where a.res_typea_id = '315' and a.resa_id = ? and a.delete_state = '0'" +
    				" and a.res_typeb_id = '802' and a.resb_id = b.pair_id" +
    				" and b.cable_sect_id <> ?" +
    				" and nvl(b.mnt_state_id, '160004') = '160004' and b.delete_state = '0'" +
    				" union all" +
    				" select a.res_typea_id res_type_id, a.resa_id pair_id" +
    				" from cbl_conjunction a, cbl_pair b" +
    				" where a.res_typeb_id = '315' and a.resb_id = ? and a.delete_state = '0'" +
    				" and a.res_typea_id = '802' and a.resa_id = b.pair_id" +
    				" and b.cable_sect_id <> ?" +
    				" and nvl(b.mnt_state_id, '160004') = '160004' and b.delete_state = '0' ";
    		ps = conn.prepareStatement(sqlStr);
    		ps.setString(1, aIDRes);
    		ps.setString(2, strCabSectId);
    		ps.setString(3, aIDRes);
    		ps.setString(4, strCabSectId);
    		rs = ps.executeQuery();
    		if(rs.next()) {
    			tempCabSect.setRES_ID(rs.getString("pair_id"));
    			tempCabSect.setPARENT_RES_TYPE_ID(rs.getString("res_type_id"));
    		} else {
    			throw new DAOException("没有符合条件的数据");
    		}
    		sqlStr = "select a.cable_sect_id" +
    				" from cbl_pair a" +
    				" where a.pair_id = ? and a.delete_state = '0' ";
    		ps = conn.prepareStatement(sqlStr);
    		ps.setString(1, tempCabSect.getRES_ID());
    		rs = ps.executeQuery();
    		if(rs.next()) {
    			tempCabSect.setPARENT_RES_ID(rs.getString("cable_sect_id"));
    			tempCabSect.setPARENT_RES_TYPE_ID("801");
    		} else {
    			throw new DAOException("没有符合条件的数据");
    		}
		} catch(SQLException e) {
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage("qryOtherCblSectById error:" + e.getMessage());
			e.printStackTrace();
		} catch(DAOException e) {
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage("qryOtherCblSectById error:" + e.getMessage());
			e.printStackTrace();
		} catch(Exception e) {
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage("qryOtherCblSectById error:" + e.getMessage());
			e.printStackTrace();
		} finally{
			cleanUp(conn,null,ps,rs);
		}
    	return tempCabSect;
    }

	/**
	 * 根据线缆段查找其终端所连接的设备，终端类型为808时沿微路由查找
	 */
	public EqpInfoVO qryEqpByCblPair(String term_id, String pair_id, ReturnInfoVO returnVO) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList linkList = new ArrayList();
		EqpInfoVO info = new EqpInfoVO();
		
		try {
			String strEndTypeId = "";
			String strEndId = "";

			// term_id is bound to cbl_sect_id, so it must be a cable section id.
			String qryTer = "select a.end_type_id, a.end_id from cbl_cable_sect a where a.cbl_sect_id = ? "
					+ "and a.delete_state = '0' ";

			String qryEqp = "select a.res_type_id res_type_id, a.cbl_sect_id res_id from cbl_cable_sect a "
					+ "where a.begin_id = ? and a.begin_type_id = ? and a.begin_id <> a.end_id "
					+ "and a.res_type_id = '801' and a.delete_state = '0' ";

			conn = this.createConnection();
			ps = conn.prepareStatement(qryTer);
			ps.setString(1, term_id);
			rs = ps.executeQuery();
			
			// With no matching row the ids stay "" and fail the empty check (RIM_0008). Null
			// columns fail the earlier check (RIM_0007).
			if (rs.next()) {
				strEndTypeId = rs.getString("end_type_id");
				strEndId = rs.getString("end_id");
			}
			if (strEndTypeId == null || strEndId == null) {
				throw new DAOException(this.getRimErrorDesc("RIM_0007"));
			}
			if (strEndTypeId.compareTo("") == 0 || strEndId.compareTo("") == 0) {
				throw new DAOException(this.getRimErrorDesc("RIM_0008"));
			}
			// For type 808 the end is not the equipment itself. The equipment is reached through
			// cable sections of type 801 that start at that end and do not loop back to it.
			if (strEndTypeId.compareTo("808") == 0) {
				ps = conn.prepareStatement(qryEqp);
				ps.setString(1, strEndId);
				ps.setString(2, strEndTypeId);
				rs = ps.executeQuery();
				while (rs.next()) {
					VOcreateRouteByEndLine vo = new VOcreateRouteByEndLine();
					vo.setPARENT_RES_ID(rs.getString("res_id"));
					vo.setPARENT_RES_TYPE_ID(rs.getString("res_type_id"));
					linkList.add(vo);
				}
				if (linkList.isEmpty()) {
					throw new DAOException(this.getRimErrorDesc("RIM_0009"));
				}
				Collection quePrt = new ArrayList();
				for (int i = 0; i < linkList.size(); i++) {
					// Cleared each pass so only the route of the current section is kept. The
					// first section giving a non-empty route wins.
					quePrt.clear();
					VOcreateRouteByEndLine tmpVO = (VOcreateRouteByEndLine) linkList
							.get(i);
					getMicroRoute(tmpVO.getPARENT_RES_ID(), tmpVO.getPARENT_RES_TYPE_ID(), quePrt, pair_id, 
							"802", 1, false, false, returnVO);
					if(quePrt.isEmpty()==false){
						break;
					}
				}
				
				if (quePrt.isEmpty()) {
					throw new DAOException(this.getRimErrorDesc("RIM_0009"));
				}
				// The last element of the route collected by getMicroRoute is taken as the
				// equipment.
				VOcreateRouteByEndLine tmpVO = (VOcreateRouteByEndLine) quePrt
						.toArray()[quePrt.size() - 1];
				info.setEqp_id(tmpVO.getPARENT_RES_ID());
				info.setRes_type_id(tmpVO.getPARENT_RES_TYPE_ID());
				
				String[] eqpInfo = this.qryEqpNo(info.getEqp_id(),
						info.getRes_type_id(), returnVO);
				// The helpers report failure through returnVO, so the flag is checked after each
				// call before the result is used.
				if (returnVO.getIReturnFlag() == -1)
					throw new DAOException(returnVO.getRtnMessage());
				// Index 0 is the equipment number and index 1 the 97 number.
				info.setEqp_no(eqpInfo[0]);
				info.setEqp_97_no(eqpInfo[1]);
				String sType = this.qryResTypeById(info.getRes_type_id(),
						returnVO);
				if (returnVO.getIReturnFlag() == -1)
					throw new DAOException(returnVO.getRtnMessage());
				info.setRes_type(sType);
				
				// The finally block still runs cleanUp after this return.
				return info;
			} else {
				info.setEqp_id(strEndId);
				info.setRes_type_id(strEndTypeId);
				String[] eqpInfo = this.qryEqpNo(info.getEqp_id(),
						info.getRes_type_id(), returnVO);
				
				if (returnVO.getIReturnFlag() == -1)
					throw new DAOException(returnVO.getRtnMessage());
				info.setEqp_no(eqpInfo[0]);
				info.setEqp_97_no(eqpInfo[1]);
				String sType = this.qryResTypeById(info.getRes_type_id(),
						returnVO);
				if (returnVO.getIReturnFlag() == -1)
					throw new DAOException(returnVO.getRtnMessage());
				info.setRes_type(sType);
			}
		} catch (DAOException daoe) {
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(new StringBuffer()
					.append("qryEqpByCblPair error:").append(daoe.getMessage()).toString());
			daoe.printStackTrace();

		} catch (SQLException ae) {
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(new StringBuffer()
					.append("qryEqpByCblPair error:").append(ae.getMessage()).toString());
			ae.printStackTrace();
		}

		finally {
			cleanUp(conn, null, ps, rs);
		}
		return info;
	}

	/**
	 * 根据传入的设备ID，查找该设备下行线缆
	 */
	public Collection qryDwonLineByDev(String eqp_id, String eqp_type_id,
			ReturnInfoVO returnVO) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Collection coll = null;
		StringBuffer sb = new StringBuffer();
		coll = new ArrayList();
		try {
			sb.append("select a.cbl_sect_id, a.cbl_sect_no, a.begin_id, a.begin_type_id, "
					+ "a.end_id, a.end_type_id, b.res_type_id, b.res_type "
					+ "from cbl_cable_sect a, pub_res_type b "
					+ "where a.delete_state = '0' and a.begin_id = ? "
					+ "and a.begin_type_id = ? and a.begin_id <> a.end_id "
					+ "and a.res_type_id = '801' and a.res_type_id = b.res_type_id ");
			conn = createConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, eqp_id);
			ps.setString(2, eqp_type_id);
			rs = ps.executeQuery();
			while (rs.next()) {
				// Sections with either end of type 302 are left out of the result.
				if (rs.getString("begin_type_id").compareTo("302") == 0
						|| rs.getString("end_type_id").compareTo("302") == 0) {
					continue;
				}
				VOcblSectInfo vo = new VOcblSectInfo();
				vo.setCbl_sect_id(rs.getString("cbl_sect_id"));
				vo.setCbl_sect_no(rs.getString("cbl_sect_no"));
				vo.setRes_type_id(rs.getString("res_type_id"));
				vo.setRes_type(rs.getString("res_type"));
				ResVO resvo = new ResVO();
				// End type 808 needs the linked equipment found through the cable. Other types are
				// resolved directly from end id and type.
				if (rs.getInt("end_type_id") == 808) {
					resvo = this.qryLinkEqpByCbl(rs.getString("cbl_sect_id"),
							rs.getString("end_id"), returnVO);
					if (returnVO.getIReturnFlag() == -1)
						throw new Exception(returnVO.getRtnMessage());
					vo.setEnd_res_no(resvo.getResNo());
					vo.setEnd_res_type(resvo.getResType());
				} else {
					resvo = this.qryResNoAndType(rs.getString("end_id"),
							rs.getInt("end_type_id"), returnVO);
					if (returnVO.getIReturnFlag() == -1)
						throw new Exception(returnVO.getRtnMessage());
					vo.setEnd_res_no(resvo.getResNo());
					vo.setEnd_res_type(resvo.getResType());
				}

				coll.add(vo);
			}

		} catch (DAOException daoe) {
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(new StringBuffer()
					.append("qryDwonLineByDev error:").append(daoe.getMessage()).toString());
			daoe.printStackTrace();
		} catch (SQLException ae) {
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(new StringBuffer()
					.append("qryDwonLineByDev error:").append(ae.getMessage()).toString());
			ae.printStackTrace();
		} catch (Exception ae) {
			returnVO.setErrorFunName("qryDwonLineByDev");
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(ae.getMessage());
			ae.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return coll;
	}

	/**
	 * 根据线缆段和设备查找线对及其连接的端子
	 */
	public Collection qryAllSubLineDetailById(String cbl_id, String eqp_id,
			String eqp_type_id, DataPaging dataPaging, ReturnInfoVO returnVO) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Collection coll = new ArrayList();
		// The FIRST_ROWS hint and the rownum cap appear only in the first branch's select.
		String sqlStr = "select /*+ FIRST_ROWS */ a.pair_id, a.little_pair_no, c.term_id, "
				+ "c.term_no,  c.label, sf_get_desc_china(c.opr_state_id) term_state, "
				+ "b.res_typeb_id res_type_id from cbl_pair a, "
				+ "cbl_conjunction b, rme_elec_term c, rme_module d, "
				+ "rme_cnct_shelf e where a.cable_sect_id = ? "
				+ "and a.delete_state = '0' and nvl(a.mnt_state_id,'160004') = '160004' "
				+ "and a.pair_id = b.resa_id and b.delete_state = '0' "
				+ "and b.res_typeb_id = '315' and b.resb_id = c.term_id "
				+ "and nvl(c.mnt_state_id,'160004') = '160004' and c.delete_state = '0' "
				+ "and c.module_id = d.module_id and d.delete_state = '0' "
				+ "and d.shelf_id = e.shelf_id and e.eqp_id = ? and e.eqp_type_id = ? "
				+ "and rownum < ? ";

		// The second branch matches the pair on the resb side of the conjunction. Because of union
		// all, a pair joined in both directions is returned twice.
		sqlStr += "union all "
				+ "select a.pair_id, a.little_pair_no, c.term_id, c.term_no,  c.label, "
				+ "sf_get_desc_china(c.opr_state_id) term_state, b.res_typea_id res_type_id from cbl_pair a, "
				+ "cbl_conjunction b, rme_elec_term c, rme_module d, "
				+ "rme_cnct_shelf e where a.cable_sect_id = ? "
				+ "and a.delete_state = '0' and nvl(a.mnt_state_id,'160004') = '160004' "
				+ "and a.pair_id = b.resb_id and b.delete_state = '0' "
				+ "and b.res_typea_id = '315' "
				+ "and b.resa_id = c.term_id and nvl(c.mnt_state_id,'160004') = '160004' "
				+ "and c.delete_state = '0' and c.module_id = d.module_id "
				+ "and d.delete_state = '0' and d.shelf_id = e.shelf_id "
				+ "and e.eqp_id = ? and e.eqp_type_id = ? and rownum < ? ";

		// The union result is ordered by term_no.
		sqlStr += "order by term_no ";

		try {
			conn = createConnection();

			if (dataPaging.isIsGetRecordCount()) {
				ps = conn.prepareStatement(dataPaging.getCountSql(sqlStr));
				ps.setString(1, cbl_id);
				ps.setString(2, eqp_id);
				ps.setString(3, eqp_type_id);
				// The count query and the page query bind the same eight parameters. Keep both in
				// step with the placeholders in sqlStr.
				ps.setInt(4, 10001);
				ps.setString(5, cbl_id);
				ps.setString(6, eqp_id);
				ps.setString(7, eqp_type_id);
				ps.setInt(8, 10001);
				rs = ps.executeQuery();
				if (rs.next()) {
					returnVO.setIRecordCount(rs.getInt("count"));
				}
			}

			ps = conn.prepareStatement(dataPaging.getQrySql(sqlStr));
			ps.setString(1, cbl_id);
			ps.setString(2, eqp_id);
			ps.setString(3, eqp_type_id);
			ps.setInt(4, 10001);
			ps.setString(5, cbl_id);
			ps.setString(6, eqp_id);
			ps.setString(7, eqp_type_id);
			ps.setInt(8, 10001);

			if (dataPaging.isPagingSuccess()) {
				// Positions 9 and 10 exist only when paging succeeded, and come after the eight
				// placeholders of sqlStr.
				ps.setInt(9, dataPaging.getBeginRow());
				ps.setInt(10, dataPaging.getEndRow());
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				VOqryLineDetailById vo = new VOqryLineDetailById();
				vo.setPair_id(rs.getString("pair_id"));
				vo.setBig_pair_no(rs.getString("little_pair_no"));
				vo.setTerm_id(rs.getString("term_id"));
				vo.setTerm_no(rs.getString("term_no"));
				vo.setTerm_label(rs.getString("label"));
				vo.setTerm_state(rs.getString("term_state"));
				vo.setRes_type_id(rs.getString("res_type_id"));
				coll.add(vo);
			}

		} catch (DAOException daoe) {
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(new StringBuffer()
					.append("qryMainLineDetailByID error:").append(daoe.getMessage()).toString());
			daoe.printStackTrace();
		} catch (SQLException ae) {
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(new StringBuffer()
					.append("qryMainLineDetailByID error:").append(ae.getMessage()).toString());
			ae.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return coll;
	}

	/**
	 * 根据线缆段和设备查找在用的线对及端子，并带出上联端子信息
	 */
	public Collection qrySubLineDetailById(String cbl_id, String eqp_id,
			String eqp_type_id, QueryVO vo, DataPaging dataPaging,
			ReturnInfoVO returnVO) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Collection coll = new ArrayList();
		StringBuffer sb = new StringBuffer();
		// 过滤条件的取值，按在sb中出现的顺序绑定
		ArrayList filterValues = new ArrayList();
		if (vo != null) {
			if (vo.getBegin_pair_no() != null
					&& vo.getBegin_pair_no().compareTo("") != 0) {
				// Values are bound as strings and converted by to_number in SQL. A non-numeric
				// entry makes the query fail.
				sb.append(" and a.cableno>=to_number(?) ");
				filterValues.add(vo.getBegin_pair_no());
			}
			if (vo.getEnd_pair_no() != null
					&& vo.getEnd_pair_no().compareTo("") != 0) {
				sb.append(" and a.cableno<=to_number(?) ");
				filterValues.add(vo.getEnd_pair_no());
			}
			if (vo.getBegin_term_seq() != null
					&& vo.getBegin_term_seq().compareTo("") != 0) {
				sb.append(" and c.label>=to_number(?) ");
				filterValues.add(vo.getBegin_term_seq());
			}
			if (vo.getEnd_term_seq() != null
					&& vo.getEnd_term_seq().compareTo("") != 0) {
				sb.append(" and c.label<=to_number(?) ");
				filterValues.add(vo.getEnd_term_seq());
			}
		}

		// Only pairs and terminals with opr_state_id '170001' are listed. A null mnt_state_id
		// counts as '160004'.
		String sqlStr = new StringBuffer()
				.append("select /*+ FIRST_ROWS */ a.pair_id, a.little_pair_no, c.term_id, c.term_no, c.position, ")
				.append("c.label, sf_get_desc_china(c.opr_state_id) term_state, b.res_typeb_id res_type_id ")
				.append("from cbl_pair a, ")
				.append("cbl_conjunction b, rme_elec_term c, rme_module d, ")
				.append("rme_cnct_shelf e where a.cable_sect_id = ? ")
				.append(sb.toString())
				.append("and a.delete_state = '0' ")
				.append("and a.opr_state_id = '170001' ")
				.append("and nvl(a.mnt_state_id,'160004') = '160004' ")
				.append("and a.pair_id = b.resa_id ")
				.append("and b.delete_state = '0' ")
				.append("and b.res_typeb_id = '315' ")
				.append("and b.resb_id = c.term_id ")
				.append("and c.opr_state_id = '170001' ")
				.append("and nvl(c.mnt_state_id,'160004') = '160004' ")
				.append("and c.delete_state = '0' ")
				.append("and c.module_id = d.module_id ")
				.append("and d.delete_state = '0' ")
				.append("and d.shelf_id = e.shelf_id ")
				.append("and e.eqp_id = ? ")
				.append("and e.eqp_type_id = ? ")
				.append("and rownum < ? ")
				.append("union all ")
				.append("select a.pair_id, a.little_pair_no, c.term_id, c.term_no, c.position, ")
				.append("c.label, sf_get_desc_china(c.opr_state_id) term_state, b.res_typea_id res_type_id ")
				.append("from cbl_pair a, cbl_conjunction b, rme_elec_term c, ")
				.append("rme_module d, rme_cnct_shelf e ")
				.append("where a.cable_sect_id = ? ")
				.append(sb.toString())
				.append("and a.delete_state = '0' ")
				.append("and a.opr_state_id ='170001' ")
				.append("and nvl(a.mnt_state_id,'160004') = '160004' ")
				.append("and a.pair_id = b.resb_id ")
				.append("and b.delete_state = '0' ")
				.append("and b.res_typea_id = '315' ")
				.append("and b.resa_id = c.term_id ")
				.append("and c.opr_state_id = '170001' ")
				.append("and nvl(c.mnt_state_id,'160004') = '160004' ")
				.append("and c.delete_state = '0' ")
				.append("and c.module_id = d.module_id ")
				.append("and d.delete_state = '0' ")
				.append("and d.shelf_id = e.shelf_id ")
				.append("and e.eqp_id = ? ")
				.append("and e.eqp_type_id = ? ")
				.append("and rownum < ? ")
				.append("order by position ")
				.toString();

		try {
			conn = createConnection();

			if (dataPaging.isIsGetRecordCount()) {
				ps = conn.prepareStatement(dataPaging.getCountSql(sqlStr));
				bindSubLineParams(ps, cbl_id, eqp_id, eqp_type_id, filterValues);
				rs = ps.executeQuery();
				if (rs.next()) {
					returnVO.setIRecordCount(rs.getInt("count"));
				}
			}

			ps = conn.prepareStatement(dataPaging.getQrySql(sqlStr));
			// Paging bounds must follow every placeholder in sqlStr, so the index comes from the
			// binder rather than a fixed number.
			int nextIndex = bindSubLineParams(ps, cbl_id, eqp_id, eqp_type_id, filterValues);

			if (dataPaging.isPagingSuccess()) {
				ps.setInt(nextIndex, dataPaging.getBeginRow());
				ps.setInt(nextIndex + 1, dataPaging.getEndRow());
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				VOqryLineDetailById vo1 = new VOqryLineDetailById();
				vo1.setPair_id(rs.getString("pair_id"));
				vo1.setBig_pair_no(rs.getString("little_pair_no"));
				vo1.setTerm_id(rs.getString("term_id"));
				vo1.setTerm_no(rs.getString("term_no"));
				vo1.setTerm_label(rs.getString("label"));
				vo1.setTerm_state(rs.getString("term_state"));
				vo1.setRes_type_id(rs.getString("res_type_id"));

				ResVO upVO = new ResVO();
				// One extra lookup runs per row on the same open connection. Its error is turned
				// into a DAOException so the shared catch reports it.
				upVO = this.qrySuperTermInfo(conn, rs.getString("pair_id"), rs
						.getString("term_id"), returnVO);
				if (returnVO.getIReturnFlag() == -1)
					throw new DAOException(returnVO.getRtnMessage());
				// The ResVO fields map as name to label and type to alias.
				vo1.setLink_term_no(upVO.getResNo());
				vo1.setLink_term_label(upVO.getResName());
				vo1.setLink_term_alias(upVO.getResType());
				coll.add(vo1);
			}

		} catch (DAOException daoe) {
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(new StringBuffer()
					.append("qryMainLineDetailByID error:").append(daoe.getMessage()).toString());
			daoe.printStackTrace();
		} catch (SQLException ae) {
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(new StringBuffer()
					.append("qryMainLineDetailByID error:").append(ae.getMessage()).toString());
			ae.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return coll;
	}

	/**
	 * 按union的两段依次绑定子线路查询的参数，返回下一个参数位置
	 */
	private int bindSubLineParams(PreparedStatement ps, String cbl_id, String eqp_id,
			String eqp_type_id, ArrayList filterValues) throws SQLException {
		// Binds both union branches in the same order as their placeholders: cable section, then
		// each filter value, then equipment id, equipment type and the rownum cap. The filter text
		// appears in both branches, so its values are bound twice. With two filters that is 2 × (1
		// + 2 + 3) = 12 parameters, and 13 is returned, so the paging bounds go to positions 13
		// and 14.
		int index = 1;
		for (int round = 0; round < 2; round++) {
			ps.setString(index++, cbl_id);
			for (int i = 0; i < filterValues.size(); i++) {
				ps.setString(index++, (String) filterValues.get(i));
			}
			ps.setString(index++, eqp_id);
			ps.setString(index++, eqp_type_id);
			// 10001 against "rownum < ?" caps each branch at 10000 rows before the union.
			ps.setInt(index++, 10001);
		}
		return index;
	}

	/**
	 * 创建资源链路，返回接入ID和链路ID
	 */
	public VOcreateProdRelaRoute createProdRelaRoute(Collection p_items,
			String beginID, String beginTypeID, String endID,
			ReturnInfoVO returnVO) {
		VOcreateProdRelaRoute routeVO = new VOcreateProdRelaRoute();
		String[] id = createResLink(p_items, beginID, beginTypeID, endID,
				returnVO);
		// If createResLink returns null, an empty route object is returned. Otherwise index 0 is
		// the access id and index 1 the link id.
		if (id != null) {
			routeVO.setAccessId(id[0]);
			routeVO.setLinkId(id[1]);
		}
		return routeVO;
	}

	/**
	 * <pre>
	 * 获取设备的上联线路详细信息
	 * </pre>
	 *
	 * @param param			业务参数
	 * @param segments    已经仿真过的线路片段
	 * @param dpVo			分页信息
	 * @param reInfoVo		返回结果
	 * @return VOqryUpLineDetailByDev
	 */
	public VOqryUpLineDetailByDev getUpLineDetailByDevUseOld(AssignLineParamVO param,VORouteSegment[] segments, DataPaging dpVo, ReturnInfoVO reInfoVo) {
		// Errors never leave this method as exceptions: every failure ends in the catch blocks
		// below, which set the return flag to -1 and prefix the message with
		// "getUpLineDetailByDevUseOld error:". Callers must check reInfoVo, because the returned
		// detail may be empty or only partly filled.
		Collection result = new ArrayList();
		VOqryUpLineDetailByDev detail = new VOqryUpLineDetailByDev();
		ArrayList linkedList = new ArrayList();
		int return_flag = 1;
		try{
			//查询已有的线路
			VORouteSegment oldCreate = this.getOldSeg(param.getParent_id(), segments, reInfoVo);
			// Only -1 from getOldSeg aborts here; any other non-zero flag lets the lookup
			// continue. The steps after the route queries abort on any non-zero flag.
			if(reInfoVo.getIReturnFlag()==-1){
				throw new DAOException(reInfoVo.getRtnMessage());
			}
			// With no simulated segment for the parent line, the route is built from the device's
			// upward connection. Otherwise the block after this one starts from the nodes already
			// held in the segment.
			if(oldCreate==null||oldCreate.getLinkInfo()==null){
				String line_id = param.getParent_id();
				String line_type_id = param.getParent_type_id();
				String device_id = param.getRes_id();
				String device_type_id = param.getRes_type_id();
				VOcreateRouteByEndLine lineVO = new VOcreateRouteByEndLine();

				lineVO = qryUpConnectEqpById(line_id, line_type_id, device_id,reInfoVo);

				if (reInfoVo.getIReturnFlag() != 0) {
					throw new DAOException(reInfoVo.getRtnMessage());
				}

				// On failure, the nodes collected so far are passed to releaseResList before the
				// exception is raised.
				this.getMicroRoute(lineVO.getPARENT_RES_ID(), lineVO.getPARENT_RES_TYPE_ID(), linkedList, device_id, device_type_id, return_flag, true, false, reInfoVo);
				if (reInfoVo.getIReturnFlag() != 0) {
					this.releaseResList("", linkedList, "170002", reInfoVo);
					throw new DAOException(reInfoVo.getRtnMessage());
				}

				//取链表最后一个元素作为网络节点对象
				VOcreateRouteByEndLine nodeVO = (VOcreateRouteByEndLine) linkedList.get(linkedList.size()-1);
				VOqryUpConnectionByDev[] dataVO = null;

				String resParentID = nodeVO.getPARENT_RES_ID();
				String spaceType = nodeVO.getPARENT_RES_TYPE_ID();

				// Only parent type "803" looks for a preceding connected terminal. Every other
				// type goes straight to the paged upward-connection query.
				if(spaceType.compareTo("803") == 0)
				{
					//获取前一连接端子
					VOcreateRouteByEndLine lineRVO = getPreConnectTerm(nodeVO, linkedList,reInfoVo);
					if (reInfoVo.getIReturnFlag() == -1) {
						this.releaseResList("", linkedList, "170002", reInfoVo);
						throw new DAOException(reInfoVo.getRtnMessage());
					}
					if (lineRVO != null) {
						VORouteSegment oldC = this.getOldSeg(lineRVO.getPARENT_RES_ID(), segments, reInfoVo);
						if(oldC!=null && oldC.getLinkInfo()!=null){
							AssignLineParamVO newP = new AssignLineParamVO();
							newP.setParent_id(lineRVO.getPARENT_RES_ID());
							newP.setParent_type_id(lineRVO.getPARENT_RES_TYPE_ID());
							newP.setRes_id(lineRVO.getRES_ID());
							newP.setRes_type_id(lineRVO.getRES_TYPE_ID());
							// This recursion reuses the simulated segment that starts at the
							// preceding terminal's line. Its result replaces detail, so resInfo
							// comes from the nested call.
							detail = this.getUpLineDetailByDevUseOld(newP, segments, dpVo, reInfoVo);
							if (reInfoVo.getIReturnFlag() == -1) {
								this.releaseResList("", linkedList, "170002", reInfoVo);
								throw new DAOException(reInfoVo.getRtnMessage());
							}
							// After this, resList holds this call's nodes first, then the nested
							// call's nodes. For example, 3 nodes collected here and 2 returned
							// give 5 in that order.
							ArrayList nodesList = detail.getResList();
							if( (nodesList != null) || !nodesList.isEmpty()) {
								linkedList.addAll(nodesList);
							}
							detail.setResList(linkedList);
							ArrayList tempList = new ArrayList();
							for(int ite=0;ite<linkedList.size();ite++){
								VOcreateRouteByEndLine vo = (VOcreateRouteByEndLine) linkedList.get(ite);
								// qryResInfo fills in nodes that have a null or empty RES_NO in
								// place. The same objects sit in linkedList, so resList and
								// assignResult both see the filled values.
								if(vo.getRES_NO()==null||vo.getRES_NO().compareTo("") == 0){
									this.qryResInfo(vo, reInfoVo);
									if (reInfoVo.getIReturnFlag() != 0) {
										throw new DAOException(reInfoVo.getRtnMessage());
									}
								}
								tempList.add(vo);
							}
							detail.setAssignResult((VOcreateRouteByEndLine[]) tempList.toArray(new VOcreateRouteByEndLine[0]));
							return detail;
						}else{
							AssignLineParamVO newP = new AssignLineParamVO();
							newP.setParent_id(lineRVO.getPARENT_RES_ID());
							newP.setParent_type_id(lineRVO.getPARENT_RES_TYPE_ID());
							newP.setRes_id(lineRVO.getRES_ID());
							newP.setRes_type_id(lineRVO.getRES_TYPE_ID());
							// No simulated segment exists at the preceding terminal, so its route
							// is queried afresh and appended to this call's nodes.
							VOqryUpLineDetailByDev childRout = getUpLineDetailByDev(newP, dpVo, reInfoVo);
							if (reInfoVo.getIReturnFlag() != 0) {
								this.releaseResList("", linkedList, "170002", reInfoVo);
								throw new DAOException(reInfoVo.getRtnMessage());
							}
							VOcreateRouteByEndLine[] routesegs = childRout.getAssignResult();
							for (int l = 0; l < routesegs.length; l++) {
								linkedList.add(routesegs[l]);
							}
							//判断获取的路由片段终节点是否已有线路片段
							VOcreateRouteByEndLine tmp = (VOcreateRouteByEndLine)linkedList.get(linkedList.size()-1);
							// If the appended route ends on a line that already has a simulated
							// segment, the route continues by reusing that segment instead of
							// keeping the child's upward connections.
							VORouteSegment oldC2=this.getOldSeg(tmp.getPARENT_RES_ID(), segments, reInfoVo);
							if(oldC2!=null && oldC2.getLinkInfo()!=null){
								AssignLineParamVO newP2 = new AssignLineParamVO();
								newP2.setParent_id(tmp.getPARENT_RES_ID());
								newP2.setParent_type_id(tmp.getPARENT_RES_TYPE_ID());
								newP2.setRes_id(tmp.getRES_ID());
								newP2.setRes_type_id(tmp.getRES_TYPE_ID());
								detail = this.getUpLineDetailByDevUseOld(newP2, segments, dpVo, reInfoVo);
								if (reInfoVo.getIReturnFlag() == -1) {
									this.releaseResList("", linkedList, "170002", reInfoVo);
									throw new DAOException(reInfoVo.getRtnMessage());
								}
								ArrayList nodesList = detail.getResList();
								if( (nodesList != null) || !nodesList.isEmpty() ){
									linkedList.addAll(nodesList);
								}
								detail.setResList(linkedList);
								ArrayList tempList = new ArrayList();
								for(int ite=0;ite<linkedList.size();ite++){
									VOcreateRouteByEndLine vo = (VOcreateRouteByEndLine) linkedList.get(ite);
									if(vo.getRES_NO()==null||vo.getRES_NO().compareTo("") == 0){
										this.qryResInfo(vo, reInfoVo);
										if (reInfoVo.getIReturnFlag() != 0) {
											throw new DAOException(reInfoVo.getRtnMessage());
										}
									}
									tempList.add(vo);
								}
								detail.setAssignResult((VOcreateRouteByEndLine[]) tempList.toArray(new VOcreateRouteByEndLine[0]));
								return detail;
							}else{
								// Here the upward connections found for the preceding terminal
								// become this result's resInfo.
								dataVO = childRout.getResInfo();
								detail.setResInfo(dataVO);
							}
						}
					}else{
						// With no preceding terminal, the last collected node is checked against
						// the simulated segments before querying upward connections.
						VOcreateRouteByEndLine tmp = (VOcreateRouteByEndLine)linkedList.get(linkedList.size()-1);
						VORouteSegment oldC1=this.getOldSeg(tmp.getPARENT_RES_ID(), segments, reInfoVo);
						if(oldC1!=null && oldC1.getLinkInfo()!=null){
							AssignLineParamVO newP0 = new AssignLineParamVO();
							newP0.setParent_id(tmp.getPARENT_RES_ID());
							newP0.setParent_type_id(tmp.getPARENT_RES_TYPE_ID());
							newP0.setRes_id(tmp.getRES_ID());
							newP0.setRes_type_id(tmp.getRES_TYPE_ID());
							detail = this.getUpLineDetailByDevUseOld(newP0, segments, dpVo, reInfoVo);
							if (reInfoVo.getIReturnFlag() == -1) {
								this.releaseResList("", linkedList, "170002", reInfoVo);
								throw new DAOException(reInfoVo.getRtnMessage());
							}
							ArrayList nodesList = detail.getResList();
							if( (nodesList != null) || !nodesList.isEmpty() ){
								linkedList.addAll(nodesList);
							}
							detail.setResList(linkedList);
							ArrayList tempList = new ArrayList();
							for(int ite=0;ite<linkedList.size();ite++){
								VOcreateRouteByEndLine vo = (VOcreateRouteByEndLine) linkedList.get(ite);
								if(vo.getRES_NO()==null||vo.getRES_NO().compareTo("") == 0){
									this.qryResInfo(vo, reInfoVo);
									if (reInfoVo.getIReturnFlag() != 0) {
										throw new DAOException(reInfoVo.getRtnMessage());
									}
								}
								tempList.add(vo);
							}
							detail.setAssignResult((VOcreateRouteByEndLine[]) tempList.toArray(new VOcreateRouteByEndLine[0]));
							return detail;
						}else{
							// The upward connections of the last node's parent are paged by dpVo.
							// An empty list leaves resInfo unset. A returned collection that is
							// not an ArrayList fails the cast and ends in the catch with flag -1.
							ArrayList<VOqryUpConnectionByDev> tmpDP = (ArrayList<VOqryUpConnectionByDev>) qryUpConnectionByDev(resParentID, spaceType, false, null, dpVo, reInfoVo);
							if (reInfoVo.getIReturnFlag() != 0) {
								throw new DAOException(reInfoVo.getRtnMessage());
							}
							if(!tmpDP.isEmpty()){
								dataVO = tmpDP.toArray(new VOqryUpConnectionByDev[0]);
								detail.setResInfo(dataVO);
							}
						}
					}
				}
				else
				{
					ArrayList<VOqryUpConnectionByDev> tmpDP = (ArrayList<VOqryUpConnectionByDev>) qryUpConnectionByDev(resParentID, spaceType, false, null, dpVo, reInfoVo);
					if (reInfoVo.getIReturnFlag() != 0) {
						throw new DAOException(reInfoVo.getRtnMessage());
					}
					if(!tmpDP.isEmpty()){
						dataVO = tmpDP.toArray(new VOqryUpConnectionByDev[0]);
						detail.setResInfo(dataVO);
					}
				}
				ArrayList tempList = new ArrayList();
				for(int ite=0;ite<linkedList.size();ite++){
					VOcreateRouteByEndLine vo = (VOcreateRouteByEndLine) linkedList.get(ite);
					if(vo.getRES_NO()==null||vo.getRES_NO().compareTo("") == 0){
						this.qryResInfo(vo, reInfoVo);
						if (reInfoVo.getIReturnFlag() != 0) {
							throw new DAOException(reInfoVo.getRtnMessage());
						}
					}
					tempList.add(vo);
				}
				detail.setResList(tempList);

				// linkedList holds the same objects as tempList in the same order, so resList and
				// assignResult list identical nodes.
				detail.setAssignResult((VOcreateRouteByEndLine[]) linkedList
						.toArray(new VOcreateRouteByEndLine[0]));

				return detail;
			}
			// Nodes reused from a simulated segment are flagged with IsRedundance "true". Nodes
			// built by getMicroRoute in the branch above are not flagged here. The rest of this
			// path repeats the branch logic above, starting from these nodes.
			for(int i=0;i<oldCreate.getLinkInfo().length;i++){
				VOcreateRouteByEndLine vo = oldCreate.getLinkInfo()[i];
				vo.setIsRedundance("true");
				linkedList.add(vo);
			}
			//取链表最后一个元素作为网络节点对象
			VOcreateRouteByEndLine nodeVO = (VOcreateRouteByEndLine) linkedList.get(linkedList.size()-1);
			VOqryUpConnectionByDev[] dataVO = null;

			String resParentID = nodeVO.getPARENT_RES_ID();
			String spaceType = nodeVO.getPARENT_RES_TYPE_ID();

			if(spaceType.compareTo("803") == 0)
			{
				//获取前一连接端子
				VOcreateRouteByEndLine lineRVO = getPreConnectTerm(nodeVO, linkedList,reInfoVo);
				if (reInfoVo.getIReturnFlag() == -1) {
					// Only -1 from getPreConnectTerm aborts. Any other non-zero flag falls through
					// to the null check.
					this.releaseResList("", linkedList, "170002", reInfoVo);
					throw new DAOException(reInfoVo.getRtnMessage());
				}
				if (lineRVO != null) {
					VORouteSegment oldC = this.getOldSeg(lineRVO.getPARENT_RES_ID(), segments, reInfoVo);
					if(oldC!=null && oldC.getLinkInfo()!=null){
						AssignLineParamVO newP = new AssignLineParamVO();
						newP.setParent_id(lineRVO.getPARENT_RES_ID());
						newP.setParent_type_id(lineRVO.getPARENT_RES_TYPE_ID());
						newP.setRes_id(lineRVO.getRES_ID());
						newP.setRes_type_id(lineRVO.getRES_TYPE_ID());
						detail = this.getUpLineDetailByDevUseOld(newP, segments, dpVo, reInfoVo);
						if (reInfoVo.getIReturnFlag() == -1) {
							this.releaseResList("", linkedList, "170002", reInfoVo);
							throw new DAOException(reInfoVo.getRtnMessage());
						}
						ArrayList nodesList = detail.getResList();
						if( (nodesList != null) || !nodesList.isEmpty()) {
							linkedList.addAll(nodesList);
						}
						detail.setResList(linkedList);
						ArrayList tempList = new ArrayList();
						for(int ite=0;ite<linkedList.size();ite++){
							VOcreateRouteByEndLine vo = (VOcreateRouteByEndLine) linkedList.get(ite);
							if(vo.getRES_NO()==null||vo.getRES_NO().compareTo("") == 0){
								this.qryResInfo(vo, reInfoVo);
								if (reInfoVo.getIReturnFlag() != 0) {
									throw new DAOException(reInfoVo.getRtnMessage());
								}
							}
							tempList.add(vo);
						}
						detail.setAssignResult((VOcreateRouteByEndLine[]) tempList.toArray(new VOcreateRouteByEndLine[0]));
						return detail;
					}else{
						AssignLineParamVO newP = new AssignLineParamVO();
						newP.setParent_id(lineRVO.getPARENT_RES_ID());
						newP.setParent_type_id(lineRVO.getPARENT_RES_TYPE_ID());
						newP.setRes_id(lineRVO.getRES_ID());
						newP.setRes_type_id(lineRVO.getRES_TYPE_ID());
						VOqryUpLineDetailByDev childRout = getUpLineDetailByDev(newP, dpVo, reInfoVo);
						if (reInfoVo.getIReturnFlag() != 0) {
							this.releaseResList("", linkedList, "170002", reInfoVo);
							throw new DAOException(reInfoVo.getRtnMessage());
						}
						VOcreateRouteByEndLine[] routesegs = childRout.getAssignResult();
						for (int l = 0; l < routesegs.length; l++) {
							linkedList.add(routesegs[l]);
						}
						//判断获取的路由片段终节点是否已有线路片段
						VOcreateRouteByEndLine tmp = (VOcreateRouteByEndLine)linkedList.get(linkedList.size()-1);
						VORouteSegment oldC2=this.getOldSeg(tmp.getPARENT_RES_ID(), segments, reInfoVo);
						if(oldC2!=null && oldC2.getLinkInfo()!=null){
							AssignLineParamVO newP2 = new AssignLineParamVO();
							newP2.setParent_id(tmp.getPARENT_RES_ID());
							newP2.setParent_type_id(tmp.getPARENT_RES_TYPE_ID());
							newP2.setRes_id(tmp.getRES_ID());
							newP2.setRes_type_id(tmp.getRES_TYPE_ID());
							detail = this.getUpLineDetailByDevUseOld(newP2, segments, dpVo, reInfoVo);
							if (reInfoVo.getIReturnFlag() == -1) {
								this.releaseResList("", linkedList, "170002", reInfoVo);
								throw new DAOException(reInfoVo.getRtnMessage());
							}
							ArrayList nodesList = detail.getResList();
							if( (nodesList != null) || !nodesList.isEmpty() ){
								linkedList.addAll(nodesList);
							}
							detail.setResList(linkedList);
							ArrayList tempList = new ArrayList();
							for(int ite=0;ite<linkedList.size();ite++){
								VOcreateRouteByEndLine vo = (VOcreateRouteByEndLine) linkedList.get(ite);
								if(vo.getRES_NO()==null||vo.getRES_NO().compareTo("") == 0){
									this.qryResInfo(vo, reInfoVo);
									if (reInfoVo.getIReturnFlag() != 0) {
										throw new DAOException(reInfoVo.getRtnMessage());
									}
								}
								tempList.add(vo);
							}
							detail.setAssignResult((VOcreateRouteByEndLine[]) tempList.toArray(new VOcreateRouteByEndLine[0]));
							return detail;
						}else{
							dataVO = childRout.getResInfo();
							detail.setResInfo(dataVO);
						}
					}
				}else{
					VOcreateRouteByEndLine tmp = (VOcreateRouteByEndLine)linkedList.get(linkedList.size()-1);
					VORouteSegment oldC1=this.getOldSeg(tmp.getPARENT_RES_ID(), segments, reInfoVo);
					if(oldC1!=null && oldC1.getLinkInfo()!=null){
						AssignLineParamVO newP0 = new AssignLineParamVO();
						newP0.setParent_id(tmp.getPARENT_RES_ID());
						newP0.setParent_type_id(tmp.getPARENT_RES_TYPE_ID());
						newP0.setRes_id(tmp.getRES_ID());
						newP0.setRes_type_id(tmp.getRES_TYPE_ID());
						detail = this.getUpLineDetailByDevUseOld(newP0, segments, dpVo, reInfoVo);
						if (reInfoVo.getIReturnFlag() == -1) {
							this.releaseResList("", linkedList, "170002", reInfoVo);
							throw new DAOException(reInfoVo.getRtnMessage());
						}
						ArrayList nodesList = detail.getResList();
						if( (nodesList != null) || !nodesList.isEmpty() ){
							linkedList.addAll(nodesList);
						}
						detail.setResList(linkedList);
						ArrayList tempList = new ArrayList();
						for(int ite=0;ite<linkedList.size();ite++){
							VOcreateRouteByEndLine vo = (VOcreateRouteByEndLine) linkedList.get(ite);
							if(vo.getRES_NO()==null||vo.getRES_NO().compareTo("") == 0){
								this.qryResInfo(vo, reInfoVo);
								if (reInfoVo.getIReturnFlag() != 0) {
									throw new DAOException(reInfoVo.getRtnMessage());
								}
							}
							tempList.add(vo);
						}
						detail.setAssignResult((VOcreateRouteByEndLine[]) tempList.toArray(new VOcreateRouteByEndLine[0]));
						return detail;
					}else{
						ArrayList<VOqryUpConnectionByDev> tmpDP = (ArrayList<VOqryUpConnectionByDev>) qryUpConnectionByDev(resParentID, spaceType, false, null, dpVo, reInfoVo);
						if (reInfoVo.getIReturnFlag() != 0) {
							throw new DAOException(reInfoVo.getRtnMessage());
						}
						if(!tmpDP.isEmpty()){
							dataVO = tmpDP.toArray(new VOqryUpConnectionByDev[0]);
							detail.setResInfo(dataVO);
						}
					}
				}
			}
			else
			{
				ArrayList<VOqryUpConnectionByDev> tmpDP = (ArrayList<VOqryUpConnectionByDev>) qryUpConnectionByDev(resParentID, spaceType, false, null, dpVo, reInfoVo);
				if (reInfoVo.getIReturnFlag() != 0) {
					throw new DAOException(reInfoVo.getRtnMessage());
				}
				if(!tmpDP.isEmpty()){
					dataVO = tmpDP.toArray(new VOqryUpConnectionByDev[0]);
					detail.setResInfo(dataVO);
				}
			}
			ArrayList tempList = new ArrayList();
			for(int ite=0;ite<linkedList.size();ite++){
				VOcreateRouteByEndLine vo = (VOcreateRouteByEndLine) linkedList.get(ite);
				if(vo.getRES_NO()==null||vo.getRES_NO().compareTo("") == 0){
					this.qryResInfo(vo, reInfoVo);
					if (reInfoVo.getIReturnFlag() != 0) {
						throw new DAOException(reInfoVo.getRtnMessage());
					}
				}
				tempList.add(vo);
			}
			detail.setResList(tempList);
			// Unlike the first path, assignResult here is built from tempList, which holds the
			// same nodes as linkedList.
			detail.setAssignResult((VOcreateRouteByEndLine[]) tempList
					.toArray(new VOcreateRouteByEndLine[0]));

			return detail;
		}catch (DAOException e) {
			// detail may already have been replaced by a nested call's result, so a failure after
			// a recursion returns that nested detail along with flag -1.
			reInfoVo.setIReturnFlag(-1);
			reInfoVo.setRtnMessage("getUpLineDetailByDevUseOld error:"+ e.getMessage());
			return detail;
		} catch (Exception e) {
			reInfoVo.setIReturnFlag(-1);
			reInfoVo.setRtnMessage("getUpLineDetailByDevUseOld error:"+ e.getMessage());
			return detail;
		}
	}

	
	/**
	 * Finds the segment whose first link has the given parent. The scan does not stop on a match,
	 * so the last matching segment in array order is returned. Segments with no links are skipped,
	 * and a null array gives null without touching returnInfo. A failure sets flag -1 and returns
	 * whatever matched before it.
	 */
	public VORouteSegment getOldSeg(String pResId, VORouteSegment[] segArray, ReturnInfoVO returnInfo){
		VOcreateRouteByEndLine[] estbLine = null;
		VORouteSegment resultSeg = null;
		
		try{
			int i = 0;
			if (segArray != null) {
				for (; i<segArray.length; i++) {
					estbLine = segArray[i].getLinkInfo();
					if (estbLine.length > 0) {
						if (estbLine[0].getPARENT_RES_ID().compareTo(pResId) == 0) {
							resultSeg = segArray[i];
						}
					}
				}
			}
			
		} catch (DAOException bae) { 
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("getOldSeg error:"+bae.getMessage());
			
		} catch (Exception e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("getOldSeg error:"+e.getMessage());
		}
		return resultSeg;
	}
	
	
	/**
	 * Works like getOldSeg but matches on each segment's last link and scans from the end. Since
	 * it also never stops early, the matching segment nearest the start of the array is returned.
	 */
	public VORouteSegment getOldSegReverse(String pResId, VORouteSegment[] segArray, ReturnInfoVO returnInfo){
		VOcreateRouteByEndLine[] estbLine = null;
		VORouteSegment resultSeg = null;
		
		try{
			int i = 0;
			if (segArray != null && segArray.length > 0) {
				for (i=segArray.length-1; i>=0; i--) {
					estbLine = segArray[i].getLinkInfo();
					if (estbLine.length > 0) {
						if (estbLine[estbLine.length-1].getPARENT_RES_ID().compareTo(pResId) == 0) {
							resultSeg = segArray[i];
						}
					}
				}
			}
			
		} catch (DAOException bae) { 
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("getOldSegReverse error:"+bae.getMessage());
			
		} catch (Exception e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("getOldSegReverse error:"+e.getMessage());
		}
		return resultSeg;
	}
	

	public VOqryUpLineDetailByDev getUpLineDetailByDev(AssignLineParamVO assignLineParamVO, DataPaging paging, ReturnInfoVO returnInfo){
		VOqryUpLineDetailByDev vOqryUpLineDetail = null;
		VOcreateRouteByEndLine[] microRouteArray = null;
		ArrayList conResult = new ArrayList();
		ArrayList microRouteList = new ArrayList();
		vOqryUpLineDetail = new VOqryUpLineDetailByDev();
		
		int seq = 1;
		
		String subsResId = assignLineParamVO.getParent_id();
		String subsResTypeId = assignLineParamVO.getParent_type_id();
		String termId = assignLineParamVO.getRes_id();
		String termTypeId = assignLineParamVO.getRes_type_id();
		
		try{
			/**
			 * 从统一资源中查询是否有后连记录，如果有获取最后一条后连记录，如该端子已经是后连端子则直接执行，否则往后直至找到后连
			 * 信息或找到后连端子
			 */
			VOcreateRouteByEndLine endLineVO = new VOcreateRouteByEndLine();
			endLineVO = qryUpConnectEqpById(subsResId, subsResTypeId, termId, returnInfo);
			if (returnInfo.getIReturnFlag() != 0) {
				throw new DAOException(returnInfo.getRtnMessage());
			}
			
			getMicroRoute(endLineVO.getPARENT_RES_ID(), endLineVO.getPARENT_RES_TYPE_ID(), microRouteList, termId, termTypeId, seq, true, false, returnInfo);
			if (returnInfo.getIReturnFlag() != 0) {
				// Lines already collected are passed to releaseResList with "170002" before the
				// error is raised, on each failure path after the route was built.
				releaseResList("", microRouteList, "170002", returnInfo);
				throw new DAOException(returnInfo.getRtnMessage());
			}
			////////////如果没有到最后一跳，就枚举末尾设备的所有后连出来
			VOcreateRouteByEndLine lastLine = (VOcreateRouteByEndLine)microRouteList.get(microRouteList.size()-1);
			String parentResId = null;
			parentResId = lastLine.getPARENT_RES_ID();
			String parentResTypeId = lastLine.getPARENT_RES_TYPE_ID();
			String temp = lastLine.getIS_CONJUNCTION();
			
			// Enumerate the uplinks of the last device unless it is of type "803" without the
			// conjunction flag "1"; only that case can continue through a preceding terminal.
			if (parentResTypeId.compareTo("803") != 0 || temp.compareTo("1") == 0) {
				ArrayList ch = (ArrayList)qryUpConnectionByDev(parentResId, parentResTypeId, false, null, paging, returnInfo);
				if (returnInfo.getIReturnFlag() == 0) {
					if (!ch.isEmpty()) {
						vOqryUpLineDetail.setResInfo((VOqryUpConnectionByDev[])ch.toArray(new VOqryUpConnectionByDev[] { }));
					}
				} else {
					releaseResList("", microRouteList, "170002", returnInfo);
					throw new DAOException(returnInfo.getRtnMessage());
				}
			} else {
				lastLine = getPreConnectTerm(lastLine, microRouteList, returnInfo);
				if (returnInfo.getIReturnFlag() == -1) {
					releaseResList("", microRouteList, "170002", returnInfo);
					throw new DAOException(returnInfo.getRtnMessage());
				}
				if (lastLine != null) {
					ArrayList tempArrayList = new ArrayList();
					tempArrayList.add(lastLine);
					// The last hop is released and dropped because the recursive call rebuilds the
					// route starting from that same terminal. Its lines are then appended, so the
					// result stays one continuous route.
					releaseResList("", tempArrayList, "170002", returnInfo);
					microRouteList.remove(microRouteList.size()-1);
					//微缆段的尾部有后连信息，所以需要递归调用，找到更多后连数据
					AssignLineParamVO assignParam = new AssignLineParamVO();
					assignParam.setParent_id(lastLine.getPARENT_RES_ID());
					assignParam.setParent_type_id(lastLine.getPARENT_RES_TYPE_ID());
					assignParam.setRes_id(lastLine.getRES_ID());
					assignParam.setRes_type_id(lastLine.getRES_TYPE_ID());
					// The recursion shares returnInfo and ends once a last hop no longer qualifies
					// or no preceding terminal is found. On failure each level releases only its
					// own list.
					VOqryUpLineDetailByDev tmp = getUpLineDetailByDev(assignParam, paging, returnInfo);					
					if (returnInfo.getIReturnFlag() == 0) {
						//将返回的后连数据加入本次调用
						microRouteArray = tmp.getAssignResult();
						for (int index=0; index<microRouteArray.length; index++) {
							microRouteList.add(microRouteArray[index]);
						}
						//将整个过程后段资源占用记录集加入本答复消息中
						vOqryUpLineDetail.setResInfo(tmp.getResInfo());
					} else {
						releaseResList("", microRouteList, "170002", returnInfo);
						throw new DAOException(returnInfo.getRtnMessage());
					}
				} else {
					//找不到微缆段的末尾有后连信息，则查询本次调用微缆末端设备是否有后连记录
					ArrayList ch = (ArrayList)qryUpConnectionByDev(parentResId, parentResTypeId, false, null, paging, returnInfo);
					if (returnInfo.getIReturnFlag() == 0) {
						if (!ch.isEmpty()) {					
							vOqryUpLineDetail.setResInfo((VOqryUpConnectionByDev[])ch.toArray(new VOqryUpConnectionByDev[] { }));
						}
					} else {
						releaseResList("", microRouteList, "170002", returnInfo);
						throw new DAOException(returnInfo.getRtnMessage());
					}
				}
			}
			
			// Each line is completed by qryResInfo; the first failure abandons the result.
			ArrayList temp1 = new ArrayList();	
			//查询电缆段和光缆段
			for (int index=0; index<microRouteList.size(); index++) {
				VOcreateRouteByEndLine lessLine = (VOcreateRouteByEndLine)microRouteList.get(index);	
				qryResInfo(lessLine, returnInfo);
				if (returnInfo.getIReturnFlag() != 0) {
					throw new DAOException(returnInfo.getRtnMessage());
				}	
				temp1.add(lessLine);
			}
			vOqryUpLineDetail.setAssignResult((VOcreateRouteByEndLine[])temp1.toArray(new VOcreateRouteByEndLine[]{ }));
		} catch (DAOException bae) {
			// Errors are reported only through returnInfo. The partly filled result is still
			// returned, so callers must check the flag first.
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("getUpLineDetailByDev error:"+bae.getMessage());
		}
		return vOqryUpLineDetail;
	}
	
	
	/**
	 * Rows come back ordered by layer with deleted rows excluded, and each one is filled in by
	 * qryResInfo. On a query error the rows read so far are returned with flag -1.
	 */
	public Collection qryResInfoByLinkId(String linkId, ReturnInfoVO returnInfo){
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList tmpList = new ArrayList();
		String sql = "select a.link_id, a.seq, a.layer, a.res_type_id, a.res_id, a.parent_res_type_id, a.parent_res_id, a.link_type_id from asn_res_link a where a.link_id = ? and a.delete_state = '0' order by a.layer ";
		try{
			conn = createConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, linkId);
			rs = pstmt.executeQuery();
			VOcreateRouteByEndLine tmpLine = null;
			while (rs.next()) {
				tmpLine = new VOcreateRouteByEndLine();
				tmpLine.setLINK_ID(rs.getString("link_id"));
				tmpLine.setLAYER(rs.getString("layer"));
				tmpLine.setSEQ(rs.getString("seq"));
				tmpLine.setLINK_TYPE_ID(rs.getString("link_type_id"));
				tmpLine.setPARENT_RES_ID(rs.getString("parent_res_id"));
				tmpLine.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
				tmpLine.setRES_ID(rs.getString("res_id"));
				tmpLine.setRES_TYPE_ID(rs.getString("res_type_id"));
				qryResInfo(tmpLine, returnInfo);
				tmpList.add(tmpLine);
			}
		} catch (DAOException bae) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("qryResInfoByLinkId error:"+bae.getMessage());
			bae.printStackTrace();
		} catch (SQLException e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("qryResInfoByLinkId error:"+e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn,null,pstmt,rs);
		}
		return tmpList;
	}
	
	/**
	 * 自动配置接入网线路
	 */
	public String autoAssignLine(AutoLineCondVO autoLineCondVO, ReturnInfoVO returnInfo){
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Connection conn2 = null;
		PreparedStatement pstmt2 = null;
		ResultSet rs2 = null;
		String result = "";
		
		try{
			// Project "A" needs an exchange and at least one of address or neighbouring phone.
			if (projConf.PROJECT_CURRENT.compareTo("A") == 0) {
				if (autoLineCondVO.getExchId() == null || autoLineCondVO.getExchId().compareTo("") == 0) {
					throw new DAOException("自动配置线路局向不能为空");
				}
				if ((autoLineCondVO.getAddrId() == null || autoLineCondVO.getAddrId().compareTo("") == 0) && 
					(autoLineCondVO.getRefTelNbr() == null || autoLineCondVO.getRefTelNbr().compareTo("") == 0)) {
					throw new DAOException("标准地址和临近电话都不存在,无法进行自动配线");
				}
			}
				
			/*****************************先接标准地址****************************************/
			conn = createConnection();
			// A second connection keeps the box result set on conn2 open while terminal queries
			// and route creation run on conn inside the loop.
			conn2 = createConnection();
			if (autoLineCondVO.getResAssignId() == null || autoLineCondVO.getResAssignId().compareTo("") == 0) {
				throw new DAOException(getRimErrorDesc("RIM_0010"));
			}
			
			String addrSegId, exchId, nearTelNr;
			addrSegId = "";
			exchId = "";
			nearTelNr = "";
			
			if (autoLineCondVO.getAddrId() != null) {
				addrSegId = autoLineCondVO.getAddrId();
			}
			if (autoLineCondVO.getExchId() != null) {
				exchId = autoLineCondVO.getExchId();
			}
			if (autoLineCondVO.getRefTelNbr() != null) {
				nearTelNr = autoLineCondVO.getRefTelNbr();
			}
			
			String eqpCountSql = "select a.res_id from addr_segm_eqp a, spc_exc_eqp_rela b where a.addr_segm_id = ? and a.delete_state = '0' and a.res_type_id = '804' and a.res_id = b.eqp_id and b.dire_id = ? and b.delete_state = '0' ";
			// Only terminals with operational state '170001' and maintenance state '160004'
			// qualify; nvl makes a null maintenance state count as '160004'.
			String rmeElecTermSql = "select a.term_id, c.eqp_id from rme_elec_term a, rme_module b, rme_cnct_shelf c where a.module_id = b.module_id and b.shelf_id = c.shelf_id and c.eqp_id = ? and a.opr_state_id = '170001' and nvl(a.mnt_state_id,'160004') = '160004' and a.delete_state = '0' and b.delete_state = '0' and c.delete_state = '0' ";
			String rmeElecTermSql2 = "select count(*) count from addr_segm_eqp a, spc_exc_eqp_rela b where a.addr_segm_id = ? and a.delete_state = '0' and a.res_type_id = '804' and a.res_id = b.eqp_id and b.dire_id = ? and b.delete_state = '0' ";
			int count=0;
			// Counting first lets project "A" refuse an address linked to more than one box on
			// this exchange before any route is built; a count of zero skips to the neighbouring
			// phone lookup below.
			pstmt2 = conn2.prepareStatement(rmeElecTermSql2);
			pstmt2.setString(1, addrSegId);
			pstmt2.setString(2, exchId);
			rs2 = pstmt2.executeQuery();
			if (rs2.next()) {
				count = rs2.getInt("count");
			}
			if (count != 0) {
				if (projConf.PROJECT_CURRENT.compareTo("A") == 0 && count > 1) {									
					throw new DAOException("标准地址关联的分线盒数目大于1");
				}
				
				pstmt2 = conn2.prepareStatement(eqpCountSql);
				pstmt2.setString(1, addrSegId);
				pstmt2.setString(2, exchId);					
				rs2 = pstmt2.executeQuery();		
				
				boolean findFlag = false;				
				ArrayList assignResultEndLine = null;
				AssignLineParamVO[] paramVO;
				RimHelper helper = new RimHelper();   //超时重发
				while (rs2.next()) {
					String tempEqpId = rs2.getString("res_id");
					if (projConf.PROJECT_CURRENT.compareTo("A") != 0) {
						paramVO = new AssignLineParamVO[1];
						AssignLineParamVO paramVO1 = new AssignLineParamVO();
						paramVO1.setRes_assign_id(autoLineCondVO.getResAssignId());
						paramVO1.setAccess_id(autoLineCondVO.getAccessId());						
						pstmt = conn.prepareStatement(rmeElecTermSql);
						pstmt.setString(1, tempEqpId);
						rs = pstmt.executeQuery();
						// Each free terminal of the box is tried in turn. A failed attempt clears
						// returnInfo so the next terminal starts clean, and the search stops with
						// RIM_0013 once the helper reports a timeout.
						while (rs.next()) {
							paramVO1.setParent_id(rs.getString("eqp_id"));
							paramVO1.setParent_type_id("804");
							paramVO1.setRes_id(rs.getString("term_id"));
							paramVO1.setRes_type_id("315");
							paramVO[0] = paramVO1;
							//配线到分纤箱
							assignResultEndLine = (ArrayList)createRouteByEndLine(paramVO, returnInfo);
 							if (returnInfo.getIReturnFlag() != -1) {
 								findFlag = true;
 								break;
 							}
 							returnInfo.setIReturnFlag(0);
 							returnInfo.setRtnMessage("");
 							if (helper.timeOut()) {
 								throw new DAOException(getRimErrorDesc("RIM_0013"));
 							}
						}
						if (findFlag == true){
							break;
						}
						// No route came from this box, so move on to the next box of the address.
						continue;
					}

					// In project "A" the route is built from the box itself rather than from one
					// terminal, and any failure aborts instead of trying another box.
					AssignLineParamVO paramVO1 = new AssignLineParamVO();
					paramVO1.setAccess_id(autoLineCondVO.getAccessId());
					paramVO1.setRes_assign_id(autoLineCondVO.getResAssignId());
					paramVO1.setParent_id(tempEqpId);
					paramVO1.setIsReserve("0");
					paramVO1.setParent_type_id("804");					
					assignResultEndLine = (ArrayList)createRouteByEndJnt(paramVO1, returnInfo);
					if (returnInfo.getIReturnFlag() == -1) {
						throw new DAOException(returnInfo.getRtnMessage());
					}
					else {
						break;
					}						
				}
				if (assignResultEndLine != null) {
					return ((VOcreateRouteByEndLine)assignResultEndLine.get(0)).getLINK_ID();
				} else {						
					throw new DAOException(getRimErrorDesc("RIM_0014"));
				}
			}
			
			/*****************************标准地址不能到达继续接临近电话*************************/
			String codeShlrCsr = "select a.code_id, a.res_type_id from code_shlr_logic a where a.code_name = ? and a.delete_state = '0' and a.opr_state_id in ('170002','170003') ";
			String codeResCsr = "select a.code_id, a.res_type_id from code_res a where a.code_name = ? and a.delete_state = '0' and a.opr_state_id in ('170002','170003') ";
			// Walks from the link holding the number's resource to its access, then to that
			// access's type '3' link, and takes its layer-1 line on a device related to the
			// requested exchange.
			String linkTypeCsr = "select d.link_id, d.res_type_id, d.res_id, d.parent_res_type_id, d.parent_res_id from asn_res_link a, asn_access b, asn_access c, asn_res_link d, spc_exc_eqp_rela e where a.res_id = ? and a.res_type_id = ? and a.delete_state = '0' and a.link_id = b.link_id and b.delete_state = '0' and b.access_id = c.access_id and c.delete_state = '0' and c.access_type = '3' and c.link_id = d.link_id and d.delete_state = '0' and d.layer = '1' and e.dire_id = ? and e.delete_state = '0' and d.parent_res_id = e.eqp_id ";
			
			String codeId="", codeTypeId="";			
			String linkId="", linkTypeId="", resId="", resTypeId="", eqpId="", eqpTypeId="";
						
			pstmt = conn.prepareStatement(codeShlrCsr);
			pstmt.setString(1, nearTelNr);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				codeId = rs.getString("code_id");
				codeTypeId = rs.getString("res_type_id");
					
				pstmt = conn.prepareStatement(linkTypeCsr);
				pstmt.setString(1, codeId);
				pstmt.setString(2, codeTypeId);
				pstmt.setString(3, exchId);
				rs = pstmt.executeQuery();
				if (rs.next()) {
					resTypeId = rs.getString("res_type_id");
					resId = rs.getString("res_id");
					eqpTypeId = rs.getString("parent_res_type_id");
					eqpId = rs.getString("parent_res_id");
				}
			}
			
			if (eqpId.compareTo("") == 0) {	
				pstmt = conn.prepareStatement(codeResCsr);
				pstmt.setString(1, nearTelNr);
				rs = pstmt.executeQuery();
				if (rs.next()) {
					codeId = rs.getString("code_id");
					codeTypeId = rs.getString("res_type_id");
					
					pstmt = conn.prepareStatement(linkTypeCsr);
					pstmt.setString(1, codeId);
					pstmt.setString(2, codeTypeId);
					pstmt.setString(3, exchId);
					rs = pstmt.executeQuery();
					if (rs.next()) {
						resTypeId = rs.getString("res_type_id");
						resId = rs.getString("res_id");
						eqpTypeId = rs.getString("parent_res_type_id");
						eqpId = rs.getString("parent_res_id");						
					}
				}
			}
			if (eqpId.compareTo("") == 0) {
				throw new DAOException("没有查询到相应的设备,请检查临近电话是否有对应的可用设备和局向是否正常");
			}
		
			ArrayList assignResultEndLine = null;
			AssignLineParamVO[] paramVO;
			if (projConf.PROJECT_CURRENT.compareTo("A") != 0) {
				paramVO = new AssignLineParamVO[1];
				AssignLineParamVO paramVO1 = new AssignLineParamVO();
				paramVO1.setRes_assign_id(autoLineCondVO.getResAssignId());
				paramVO1.setAccess_id(autoLineCondVO.getAccessId());						
				pstmt = conn.prepareStatement(rmeElecTermSql);
				pstmt.setString(1, eqpId);
				rs = pstmt.executeQuery();
				RimHelper helper = new RimHelper();   //超时重发
				while (rs.next()) {
					paramVO1.setParent_id(eqpId);
					paramVO1.setParent_type_id(eqpTypeId);
					paramVO1.setRes_id(rs.getString("term_id"));
					paramVO1.setRes_type_id("315");
					paramVO[0] = paramVO1;
					//配线到分纤箱
					assignResultEndLine = (ArrayList)createRouteByEndLine(paramVO, returnInfo);
					if (returnInfo.getIReturnFlag() != -1) {
						break;
					}
					returnInfo.setIReturnFlag(0);
					returnInfo.setRtnMessage("");
					if (helper.timeOut()) {
						throw new DAOException(getRimErrorDesc("RIM_0013"));
					}
				}
			} else {					
				AssignLineParamVO paramVO1 = new AssignLineParamVO();
				paramVO1.setAccess_id(autoLineCondVO.getAccessId());
				paramVO1.setRes_assign_id(autoLineCondVO.getRefTelNbr());
				paramVO1.setIsReserve("0");
				paramVO1.setParent_id(eqpId);
				paramVO1.setParent_type_id(eqpTypeId);		
				assignResultEndLine = (ArrayList)createRouteByEndJnt(paramVO1, returnInfo);
				if (returnInfo.getIReturnFlag() == -1) {
					throw new DAOException(returnInfo.getRtnMessage());
				} 
			}
			if (assignResultEndLine != null) {
				return ((VOcreateRouteByEndLine)assignResultEndLine.get(0)).getLINK_ID();					
			} else {
				throw new DAOException(getRimErrorDesc("RIM_0014"));
			}
		} catch (DAOException bae) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("autoAssignLine error:"+bae.getMessage());
			bae.printStackTrace();
		} catch (SQLException e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("autoAssignLine error:"+e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn,null,pstmt,rs);
			cleanUp(conn2,null,pstmt2,rs2);
		}
		return result;
	} //配置变量

	/*
	 * 查询设备可分配系统、终端 return 剩余空余数目
	 */
	public String qryFreeCapaByEqp(String eqp_type_id, String eqp_id,
			ReturnInfoVO vo) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		// Stays "0" when the count query fails or returns no row.
		String free_capa = "0";
		String sql = "";
		try {
			sql = "select count(*) free_capa from rme_elec_term a, rme_module b, rme_cnct_shelf c "
					+ "where a.module_id = b.module_id "
					+ "and b.shelf_id = c.shelf_id "
					+ "and c.eqp_id = ? and c.eqp_type_id = ? "
					+ "and a.delete_state = '0' and b.delete_state = '0' and c.delete_state = '0' "
					+ "and a.opr_state_id = '170001' "
					+ "and nvl(a.mnt_state_id,'160004') = '160004' ";
			conn = this.createConnection();
			pstmt = conn.prepareStatement(sql);
			// Bind order follows the SQL: eqp_id first, then eqp_type_id.
			pstmt.setString(1, eqp_id);
			pstmt.setString(2, eqp_type_id);
			rset = pstmt.executeQuery();

			if (rset.next()) {
				free_capa = rset.getString("free_capa");
			}
		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryFreeCapaByEqp error:" + de.getMessage());
			de.printStackTrace();
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryFreeCapaByEqp error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, pstmt, rset);

		}
		return free_capa;
	}

	/*
	 * 根据交接箱设备查询所属站址 return 0:station_id,1:china_name
	 */
	public String[] qryJntBoxStation(String eqp_type_id, String eqp_id,
			ReturnInfoVO vo) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		String sql = "";
		// Both slots stay null if a query error is caught; they become empty strings when no
		// station matches.
		String[] result = new String[2];
		try {
			if (eqp_type_id.compareTo("803") == 0) // 交接箱
			{
				sql = "select b.station_id, b.china_name from cbl_connect_box a, spc_station b where a.cnt_box_id = ? "
						+ "and a.delete_state = '0' and a.station_id = b.station_id "
						+ "and b.delete_state = '0' ";
			} else if (eqp_type_id
					.compareTo("201") == 0) // 站址
			{
				sql = "select a.station_id, a.china_name From spc_station a where a.station_id = ? and a.delete_state = '0' ";
			} else if (eqp_type_id.compareTo("205") == 0) // 机房
			{
				sql = "select b.station_id , b.china_name from spc_room a, spc_station b where a.room_id = ? "
						+ "and a.delete_state = '0' and a.station_id = b.station_id "
						+ "and b.delete_state = '0' ";
			}

			conn = this.createConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, eqp_id);

			rset = pstmt.executeQuery();

			if (rset.next()) {
				result[0] = rset.getString("station_id");
				result[1] = rset.getString("china_name");
			} else {
				result[0] = "";
				result[1] = "";
			}

		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryJntBoxStation error:" + de.getMessage());
			de.printStackTrace();
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryJntBoxStation error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, pstmt, rset);

		}
		return result;
	}

	/**
	 * Collects connectable terminals of a connect box toward each upper cable section, one section
	 * at a time. The running row total across sections is kept in vo.IRecordCount, which is why
	 * paging is done section by section.
	 */
	public Collection qryUpConnByCntBox(String eqp_id, String eqp_type_id,
			boolean is_qry_business, QueryVO qvo, DataPaging page,
			ReturnInfoVO vo) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		ArrayList result = new ArrayList();
		ArrayList sect_list = new ArrayList();
		EqpInfoVO vo1 = null;
		Collection result_eqp_temp = null;
		int i = 0;
		int toggle = 0;
		int page_count = 0;

		StringBuffer condition = new StringBuffer();
		ArrayList cond_params = new ArrayList();
		String sql2 = "";

		// Any DAOException or SQLException ends the loop; the rows already added to result are
		// still returned.
		try {
			conn = this.createConnection();

			// 查询条件语句
			if (qvo != null)
			{
				// Each filter adds one "?" and one entry in cond_params, in the same order.
				// setLineParams depends on that order.
				if (qvo.getBegin_pair_no() != null
						&& qvo.getBegin_pair_no().compareTo("") != 0) {
					condition.append(" and f.cableno"+">=to_number(?) ");
					cond_params.add(qvo.getBegin_pair_no());
				}
				if (qvo.getEnd_pair_no() != null
						&& qvo.getEnd_pair_no().compareTo("") != 0) {
					condition.append(" and f.cableno"+"<=to_number(?) ");
					cond_params.add(qvo.getEnd_pair_no());
				}
				if (qvo.getBegin_term_seq() != null
						&& qvo.getBegin_term_seq().compareTo("") != 0) {
					condition.append(" and b.label"+">=to_number(?) ");
					cond_params.add(qvo.getBegin_term_seq());
				}
				if (qvo.getEnd_term_seq() != null
						&& qvo.getEnd_term_seq().compareTo("") != 0) {
					condition.append(" and b.label"+"<=to_number(?) ");
					cond_params.add(qvo.getEnd_term_seq());
				}
				if (qvo.getEqpNo() != null && qvo.getEqpNo().compareTo("") != 0) {
					condition.append(" and b.term_no"+" like ? ");
					cond_params.add("%" + qvo.getEqpNo() + "%");
				}
			}

			// sect_list 收集每个上级电缆段: [cbl_sect_id, cbl_sect_no]
			result_eqp_temp = this.qryBeginEqpInfo(conn, pstmt, rset, eqp_id,
					eqp_type_id, sect_list, vo);
			// The helper reports failure through vo instead of throwing, so the flag is checked
			// here.
			if (vo.getIReturnFlag() == -1) {
				throw new DAOException((vo.getRtnMessage()));
			}
			if (result_eqp_temp.size() == 0) {
				throw new DAOException(this.getRimErrorDesc("RIM_0004"));
			}

			EqpInfoVO[] eqp_vo = (EqpInfoVO[]) result_eqp_temp
					.toArray(new EqpInfoVO[result_eqp_temp.size()]);
			ArrayList term_array = new ArrayList();
			for (int a = 0; a < eqp_vo.length; a++) {
				// sect_list is read by the same index as the equipment array, so qryBeginEqpInfo
				// must fill both lists in the same order and length.
				String up_cbl_sect_id = (String) (((ArrayList)sect_list.get(a)).get(0));
				vo1 = eqp_vo[a];
				if(vo1.getUp_cbl_sect_id() == null || vo1.getUp_cbl_sect_id().compareTo("")==0)
				{
					throw new DAOException("交接箱没有连接上级电缆段");
				}
				// Together with count_sql1, these keep only terminals that have no rme_elec_line
				// row of link_type '0' at either its A or Z end with type '315'.
				String count_sql2 = "(select count(*) count from rme_elec_line aa where aa.a_id = b.term_id and aa.a_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0') ";
				String count_sql1 = "(select count(*) count from rme_elec_line bb where bb.z_id = b.term_id and bb.z_type_id = '315' and bb.delete_state = '0' and bb.link_type = '0') ";
				String col_select_a = "";
				String col_select_b = "";

				// Business queries drop the state filters, so the result also includes terminals
				// outside opr_state_id '170001' or with a non-'160004' maintenance state.
				if (is_qry_business) {
					col_select_a = " ";
					col_select_b = " ";
				} else {
					col_select_a = "and b.opr_state_id = '170001' and nvl(b.mnt_state_id,'160004') = '160004' ";
					col_select_b = "and f.opr_state_id = '170001' and nvl(f.mnt_state_id,'160004') = '160004' ";
				}

				StringBuffer sql1 = new StringBuffer();
				sql1.append("select /*+ FIRST_ROWS */ e.cnt_box_no, e.cnt_box_id, b.term_id, b.term_no, b.label, a.res_typeb_id as res_type_id, ");
				sql1.append("b.position, a.resb_id as res_id, g.cbl_sect_id, g.cbl_sect_no, f.little_pair_no, f.cableno, ");
				sql1.append("h.serial_no, h.desc_china, i.desc_china as face_inverse ");
				// The extra column must be added to both halves. Otherwise UNION ALL fails on a
				// column-count mismatch.
				if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
				{
					sql1.append(",b.alias as down_term_97 ");
				}
				sql1.append("from cbl_conjunction a, rme_elec_term b, rme_module c, rme_cnct_shelf d, cbl_connect_box e, ");
				sql1.append("cbl_pair f, cbl_cable_sect g, pub_restriction h, pub_restriction i ");
				sql1.append("where d.eqp_id"+"= ? ");
				sql1.append(condition.toString());
				sql1.append("and d.delete_state = '0' ");
				sql1.append("and d.face_inverse"+" = i.serial_no ");
				sql1.append("and d.eqp_id"+" = e.cnt_box_id ");
				sql1.append("and e.delete_state = '0' ");
				sql1.append("and d.shelf_id"+" = c.shelf_id ");
				sql1.append("and c.delete_state = '0' ");
				sql1.append("and c.module_id"+" = b.module_id ");
				sql1.append("and b.term_id"+" = a.resa_id ");
				sql1.append("and b.delete_state = '0' ");
				sql1.append(col_select_a);
				sql1.append("and b.opr_state_id"+" = h.serial_no ");
				sql1.append("and a.resb_id"+" = f.pair_id ");
				sql1.append("and a.delete_state = '0' ");
				sql1.append("and f.cable_sect_id"+" = ? ");
				sql1.append(col_select_b);
				sql1.append("and f.delete_state = '0' ");
				sql1.append("and f.cable_sect_id"+" = g.cbl_sect_id ");
				sql1.append("and g.delete_state = '0' ");
				sql1.append("and 0 = " + count_sql2);
				sql1.append("and 0 = " + count_sql1);
				// Each half is capped at 4999 rows. The bound value 5000 comes from setLineParams.
				sql1.append("and rownum < ? ");
				// The terminal can be stored on either side of cbl_conjunction. This half matches
				// it as resb and takes the pair from resa.
				sql1.append("union all ");
				sql1.append("select e.cnt_box_no, e.cnt_box_id, b.term_id, b.term_no, b.label, a.res_typea_id as res_type_id,  ");
				sql1.append("b.position, a.resa_id as res_id, g.cbl_sect_id, g.cbl_sect_no, f.little_pair_no, f.cableno, ");
				sql1.append("h.serial_no, h.desc_china, i.desc_china as face_inverse ");
				if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
				{
					sql1.append(",b.alias as down_term_97 ");
				}
				sql1.append("from cbl_conjunction a, rme_elec_term b, rme_module c, rme_cnct_shelf d, cbl_connect_box e, ");
				sql1.append("cbl_pair f, cbl_cable_sect g, pub_restriction h, pub_restriction i ");
				sql1.append("where d.eqp_id"+"= ? ");
				sql1.append(condition.toString());
				sql1.append("and d.delete_state = '0' ");
				sql1.append("and d.face_inverse "+"= i.serial_no ");
				sql1.append("and d.eqp_id"+" = e.cnt_box_id ");
				sql1.append("and d.shelf_id"+" = c.shelf_id ");
				sql1.append("and c.delete_state = '0' ");
				sql1.append("and c.module_id"+" = b.module_id ");
				sql1.append("and b.term_id"+" = a.resb_id  ");
				sql1.append("and b.delete_state = '0' ");
				sql1.append(col_select_a);
				sql1.append("and b.opr_state_id"+" = h.serial_no ");
				sql1.append("and a.resa_id"+" = f.pair_id ");
				sql1.append("and a.delete_state = '0' ");
				sql1.append("and f.cable_sect_id"+" = ? ");
				sql1.append(col_select_b);
				sql1.append("and f.delete_state = '0' ");
				sql1.append("and f.cable_sect_id"+" = g.cbl_sect_id ");
				sql1.append("and g.delete_state = '0' ");
				sql1.append("and 0 = " + count_sql2);
				sql1.append("and 0 = " + count_sql1);
				sql1.append("and rownum < ? ");
				// Sorts the combined result of both halves.
				sql1.append("order by position asc ");

				System.out.println("sql=" + sql1.toString());

				System.out.println("eqp_id=" + eqp_id
						+ "upEqpInfo.getUp_cbl_sect_id()=" + vo1.getUp_cbl_sect_id());
				// The count is taken per section so that sections entirely before the requested
				// page can be skipped without fetching their rows.
				if (page.isIsGetRecordCount()) {
					pstmt = conn.prepareStatement(page
							.getCountSql(sql1.toString()));
					this.setLineParams(pstmt, eqp_id, up_cbl_sect_id, cond_params);

					rset = pstmt.executeQuery();
					if (rset.next()) {
						page_count = rset.getInt("count");
						// 本段无记录或整段都在请求页之前: 只累计记录数
						if (page_count == 0
								|| page.getBeginRow() > (vo
										.getIRecordCount() + page_count)) {
							vo.setIRecordCount(vo.getIRecordCount()
									+ page_count);
							continue;
						}
					}
				}

				pstmt = conn.prepareStatement(page.getQrySql(sql1.toString()));
				int page_index = this.setLineParams(pstmt, eqp_id, up_cbl_sect_id, cond_params);
				// Page bounds are converted to offsets within this section by subtracting the rows
				// already counted. For example, begin row 120 after 100 earlier rows gives 20.
				if (page.isPagingSuccess()) {
					if (page.getBeginRow() > vo.getIRecordCount()
							&& page.getBeginRow() < (vo.getIRecordCount() + page_count)
							&& page.getEndRow() > (vo.getIRecordCount() + page_count)) {
						// When the page starts inside this section and runs past its end, the
						// first such section reads from the begin offset to its own row count. The
						// next one reads from 1 to the end offset.
						if (toggle == 0) {
							pstmt.setInt(page_index, page.getBeginRow()
									- vo.getIRecordCount());
							pstmt.setInt(page_index + 1, page_count);
							toggle = 1;
						} else {
							pstmt.setInt(page_index, 1);
							pstmt.setInt(page_index + 1, page.getEndRow()
									- vo.getIRecordCount());
							toggle = 0;
						}
					} else {
						pstmt.setInt(page_index, page.getBeginRow()
								- vo.getIRecordCount());
						pstmt.setInt(page_index + 1, page.getEndRow()
								- vo.getIRecordCount());
					}
					vo.setIRecordCount(vo.getIRecordCount() + page_count);
				}

				rset = pstmt.executeQuery();
				VOqryUpConnectionByDev eqp_info = null;
				while (rset.next()) {
					eqp_info = new VOqryUpConnectionByDev();
					eqp_info.setCbl_pair_id(rset.getString("res_id"));
					eqp_info.setCbl_pair_cableno(rset.getString("cableno"));
					eqp_info.setCbl_pair_no(rset.getString("little_pair_no"));
					eqp_info.setCbl_sect_id(rset.getString("cbl_sect_id"));
					eqp_info.setCbl_sect_no(rset.getString("cbl_sect_no"));

					eqp_info.setDown_eqp_no(rset.getString("cnt_box_no"));
					eqp_info.setDown_eqp_term_id(rset.getString("term_id"));
					eqp_info.setDown_eqp_term_label(rset.getString("label"));
					eqp_info.setDown_eqp_term_no(rset.getString("term_no"));
					eqp_info.setDown_eqp_id(rset.getString("cnt_box_id"));
					eqp_info
							.setDown_eqp_res_type(this
									.getRimErrorDesc("RIM_0102"));
					eqp_info
							.setDown_eqp_res_type_id("803");
					eqp_info.setOpr_state_id(rset.getString("serial_no"));
					eqp_info.setOpr_state_desc(rset.getString("desc_china"));
					eqp_info.setTerm_type(this
							.getRimErrorDesc("RIM_0103"));
					eqp_info.setTerm_type_id("315");
					eqp_info.setFace_inverse(rset.getString("face_inverse"));
					ResVO vo2= this.qrySuperTermInfo(conn, rset.getString("res_id"),
							rset.getString("term_id"), vo);
					
					// qrySuperTermInfo also reports failure only through vo.
					if (vo.getIReturnFlag() == -1) {
						throw new DAOException((vo.getRtnMessage()));
					}
					eqp_info.setUp_eqp_term_no(vo2.getResNo());
					eqp_info.setUp_eqp_term_label(vo2.getResName());
					eqp_info.setUp_eqp_term_alias(vo2.getResType());
					if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
					{
						eqp_info.setDown_eqp_term_alias(rset.getString("down_term_97"));
						eqp_info.setUp_eqp_97_no(vo1.getEqp_97_no());
					}
					eqp_info.setUp_eqp_id(vo1.getEqp_id());
					eqp_info.setUp_eqp_no(vo1.getEqp_no());
					eqp_info.setUp_eqp_res_type(vo1.getRes_type());
					eqp_info.setUp_eqp_res_type_id(vo1.getRes_type_id());
					result.add(eqp_info);
				}
			}

		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryUpConnByCntBox error:" + de.getMessage());
			de.printStackTrace();
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryUpConnByCntBox error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, pstmt, rset);

		}
		return result;
	}

	/**
	 * Binds the parameters of both UNION ALL halves in SQL order: eqp_id, the filter values, the
	 * section id, then the row cap. Returns the next free index, where the paging parameters added
	 * by DataPaging go. For example, with two filters each half uses five slots (1–5 and 6–10), so
	 * 11 is returned.
	 */
	private int setLineParams(PreparedStatement pstmt, String eqp_id,
			String up_cbl_sect_id, ArrayList cond_params) throws SQLException {
		int index = 1;
		// The loop runs twice because both halves repeat the same placeholders.
		for (int n = 0; n < 2; n++) {
			pstmt.setString(index++, eqp_id);
			for (int k = 0; k < cond_params.size(); k++) {
				pstmt.setString(index++, (String) cond_params.get(k));
			}
			pstmt.setString(index++, up_cbl_sect_id);
			pstmt.setInt(index++, 5000);
		}
		return index;
	}

	public Collection qryUpConnByJntBox(String jntBoxId, String jntBoxTypeId, boolean flag, QueryVO qvo, DataPaging dp, ReturnInfoVO ri)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Collection collVOqryUpConnectionByDev = new ArrayList();
		VOqryUpConnectionByDev voqry = null;
		ArrayList collSectId = new ArrayList();		// 各上级设备所连电缆段id列表的集合
		Collection collUpEqpInfo = null;
		EqpInfoVO uvo = null;
		int PageTurnFlag = 0;		// 是否翻页标志,0:没有翻页,1:数据翻页
		int recordCount = 0;
		int pageRecCount = 0;
		String corePair = "";
		StringBuffer sqlPair = new StringBuffer();
		ArrayList pairParams = new ArrayList();
		
		try
		{
			conn = createConnection();


			if(null != qvo)
			{
				if(null != qvo.getBegin_pair_no() && qvo.getBegin_pair_no().compareTo("") != 0)
				{
					// The pair and terminal bounds are converted with to_number, so a non-numeric
					// value makes the query fail with an SQLException.
					sqlPair.append(" and f.cableno>=to_number(?) ");
					pairParams.add(qvo.getBegin_pair_no());
				}
				if(null != qvo.getEnd_pair_no() && qvo.getEnd_pair_no().compareTo("") != 0)
				{
					sqlPair.append(" and f.cableno<=to_number(?) ");
					pairParams.add(qvo.getEnd_pair_no());
				}
				if(null != qvo.getBegin_term_seq() && qvo.getBegin_term_seq().compareTo("") != 0)
				{
					sqlPair.append(" and b.label>=to_number(?) ");
					pairParams.add(qvo.getBegin_term_seq());
				}
				if(null != qvo.getEnd_term_seq() && qvo.getEnd_term_seq().compareTo("") != 0)
				{
					sqlPair.append(" and b.label<=to_number(?) ");
					pairParams.add(qvo.getEnd_term_seq());
				}
				if(null != qvo.getEqpNo() && qvo.getEqpNo().compareTo("") != 0)
				{
					sqlPair.append(" and b.term_no like '%' || ? || '%' ");
					pairParams.add(qvo.getEqpNo());
				}
			}

		 	String upSectId = "";
			collUpEqpInfo = qryBeginEqpInfo(conn, ps, rs, jntBoxId, jntBoxTypeId, collSectId, ri);
		 	// A lookup failure arrives as flag -1 in ri. It is rethrown so the catch below records
		 	// it under this method's name.
		 	if(ri.getIReturnFlag() == -1)
		 	{
		 		throw new DAOException(ri.getRtnMessage());
		 	}
		 	// No upstream device found is an error, not an empty result.
		 	if(collUpEqpInfo.size() == 0)
		 	{
		 		throw new DAOException(getRimErrorDesc("RIM_0004"));
		 	}
		 	
		 	EqpInfoVO[] aUpEqpInfo = (EqpInfoVO[])collUpEqpInfo.toArray(new EqpInfoVO[collUpEqpInfo.size()]);
		 	
		 	for(int upCount = 0; upCount < aUpEqpInfo.length; upCount++)
		 	{
		 		// collSectId is indexed in step with collUpEqpInfo, and only the first section id
		 		// of each entry is used.
		 		upSectId = (String)((ArrayList)collSectId.get(upCount)).get(0);
		 		uvo = aUpEqpInfo[upCount];

			 	String theTerm = "";
			 	String little_pair_no = "";
		 		String sql = "";
		 		String state_sql = "";
		 		String pair_state_sql = "";
				if(null == uvo.getUp_cbl_sect_id() || uvo.getUp_cbl_sect_id().compareTo("") == 0)
		 		{
		 			throw new DAOException("交接箱没有连接上级电缆段");
		 		}
				if(flag)
				{
					// When flag is true, no state filter applies. Otherwise only terminals and
					// pairs with operating state 170001 and maintenance state 160004 or null are
					// listed.
					state_sql = " ";
					pair_state_sql = " ";
				}
				else
				{
					state_sql = "and b.opr_state_id = '170001' and nvl(b.mnt_state_id,'160004') = '160004' ";
					pair_state_sql = "and f.opr_state_id = '170001' and nvl(f.mnt_state_id,'160004') = '160004' ";
				}
				sql = "select /*+ FIRST_ROWS */ e.jnt_box_no, e.jnt_box_id, b.term_id, b.term_no,b.label, " + 
				      "b.position, a.res_typeb_id as res_type_id, a.resb_id as res_id, g.cbl_sect_id, " + 
				      "g.cbl_sect_no, f.little_pair_no, f.cableno, h.serial_no, h.desc_china, " +
				      "i.desc_china as face_inverse ";
				if(projConf.CUTTING_97_DATA.compareTo("1") == 0)						// 是否显示“97”编号
				{
					// The alias column must be added to both union branches, or UNION ALL fails on
					// unequal column counts.
					sql += ",b.alias as down_term_97 ";
				}
		 		sql += 
		 	          "from cbl_conjunction a, rme_elec_term b, rme_module c, rme_cnct_shelf d, cbl_jnt_box e, " + 
		 	          "cbl_pair f, cbl_cable_sect g, pub_restriction h, pub_restriction i " +
		 	          "where d.eqp_id= ? ";
				sql += sqlPair.toString();
		 		sql += 
		 	          "and d.delete_state = '0' " +
		 	          "and d.face_inverse = i.serial_no " +
		 	          "and d.eqp_id = e.jnt_box_id " +
		 	          "and e.delete_state = '0' " +						
		 	          "and d.shelf_id = c.shelf_id " +
		 	          "and c.delete_state = '0' " +
		 	          "and c.module_id = b.module_id " +
		 	          "and b.term_id = a.resa_id  " + 
		 	          "and b.delete_state = '0' " +
 	          			state_sql +
		 	          "and b.opr_state_id = h.serial_no " +
		 	          "and a.resb_id = f.pair_id " +
		 	          "and a.delete_state = '0' " +
		 	          "and f.cable_sect_id = ? " +
					  pair_state_sql +
		 	          "and f.delete_state = '0' " +
		 	          "and f.cable_sect_id = g.cbl_sect_id " +
		 	          "and g.delete_state = '0' " +
		 	          "and rownum < ? " + 
		 	          "  union all  " + 
		 	          "select e.jnt_box_no, e.jnt_box_id, b.term_id, b.term_no,b.label, b.position,  " + 
		 	          "a.res_typea_id as res_type_id, a.resa_id as res_id, g.cbl_sect_id, g.cbl_sect_no, f.little_pair_no, f.cableno, " +
		 	          "h.serial_no, h.desc_china, i.desc_china as face_inverse ";
				if(projConf.CUTTING_97_DATA.compareTo("1") == 0)						// 是否显示“97”编号
				{
					sql += ",b.alias as down_term_97 ";
				}
		 		sql += 
		 	          "from cbl_conjunction a, rme_elec_term b, rme_module c, rme_cnct_shelf d, cbl_jnt_box e, " +
		 	          "cbl_pair f, cbl_cable_sect g, pub_restriction h, pub_restriction i " + 
		 	          "where d.eqp_id= ? ";
				sql += sqlPair.toString();
		 		sql += 
		 	          "and d.delete_state = '0' " +
		 	          "and d.face_inverse = i.serial_no " +
		 	          "and d.eqp_id = e.jnt_box_id " +
		 	          "and e.delete_state = '0' " +
		 	          "and d.shelf_id = c.shelf_id " +
		 	          "and c.delete_state = '0' " +
		 	          "and c.module_id = b.module_id " +
		 	          "and b.term_id = a.resb_id  " + 
		 	          "and b.delete_state = '0' " + 
 	          			state_sql +
		 	          "and b.opr_state_id = h.serial_no " +
		 	          "and a.resa_id = f.pair_id " +
		 	          "and a.delete_state = '0' " +
		 	          "and f.cable_sect_id = ? " +
					  pair_state_sql +
		 	          "and f.delete_state = '0' " +
		 	          "and f.cable_sect_id = g.cbl_sect_id " + 
		 	          "and g.delete_state = '0' " +
		 	          "and rownum < ? " + 
		 	          "order by position asc ";
				System.out.println("sql=" + sql);
				System.out.println("eqp_id=" + jntBoxId + "up_cable_sect_id=" + upSectId);
				
				if(dp.isIsGetRecordCount())
				{
					ps = conn.prepareStatement(dp.getCountSql(sql));

					// Placeholders are bound in SQL text order: box id, the optional pair filters,
					// upstream section id and row cap for the first branch, then the same four
					// again for the second. The filters are bound twice because sqlPair is
					// appended to both union branches.
					int countIdx = 1;
					ps.setString(countIdx++, jntBoxId);
					countIdx = bindPairParams(ps, countIdx, pairParams);
					ps.setString(countIdx++, upSectId);
					// Each branch keeps only rownum below 5000, so at most 4999 rows per branch
					// are counted or listed.
					ps.setInt(countIdx++, 5000);
					ps.setString(countIdx++, jntBoxId);
					countIdx = bindPairParams(ps, countIdx, pairParams);
					ps.setString(countIdx++, upSectId);
					ps.setInt(countIdx++, 5000);
					rs = ps.executeQuery();
					if(rs.next())
					{

						recordCount = rs.getInt("count");
						if(recordCount == 0)
						{
							// A device with no matching rows is skipped before the data query is
							// prepared.
							continue;
						}
						else if(dp.getBeginRow() > ri.getIRecordCount() + recordCount)
						{
							ri.setIRecordCount(ri.getIRecordCount() + recordCount);
							continue;
						}
					}
				}	
				
				ps = conn.prepareStatement(dp.getQrySql(sql));

				int paramIdx = 1;
				ps.setString(paramIdx++, jntBoxId);
				paramIdx = bindPairParams(ps, paramIdx, pairParams);
				ps.setString(paramIdx++, upSectId);
				ps.setInt(paramIdx++, 5000);
				ps.setString(paramIdx++, jntBoxId);
				paramIdx = bindPairParams(ps, paramIdx, pairParams);
				ps.setString(paramIdx++, upSectId);
				ps.setInt(paramIdx++, 5000);
				
				if(dp.isPagingSuccess()) 
               	{
					// The page straddles the end of this device's rows. PageTurnFlag alternates
					// the two halves. For example, with offset 20, count 10 and rows 25 to 40, the
					// first pass binds 5 to 10 and the next binds 1 to 20.
					if(dp.getBeginRow() > ri.getIRecordCount() && dp.getBeginRow() < ri.getIRecordCount() + recordCount && dp.getEndRow() > ri.getIRecordCount() + recordCount)
					{
	                	if(PageTurnFlag == 0)
	                	{
	                		// These two binds fill the row-range placeholders that follow all the
	                		// branch parameters, at paramIdx and paramIdx + 1.
	                		ps.setInt(paramIdx, dp.getBeginRow() - ri.getIRecordCount());
	                		ps.setInt(paramIdx + 1, recordCount);
	                		PageTurnFlag = 1;
	                	}
	                	else
	                	{
	                		ps.setInt(paramIdx, 1);
	                		ps.setInt(paramIdx + 1, dp.getEndRow() - ri.getIRecordCount());
	                		PageTurnFlag = 0;
	                	}
					}
					else
					{
	            		ps.setInt(paramIdx, dp.getBeginRow() - ri.getIRecordCount());
	            		ps.setInt(paramIdx + 1, dp.getEndRow() - ri.getIRecordCount());
					}
					// The offset advances by this device's count after binding, so the next
					// device's bounds are relative to its own rows.
					ri.setIRecordCount(ri.getIRecordCount() + recordCount);
               	}
		 		rs = ps.executeQuery();

				String superId = "", superTermId = "";
			 	
		 		while(rs.next())
		 		{
		 			voqry = new VOqryUpConnectionByDev();			 		
		 			voqry.setCbl_pair_id(rs.getString("res_id"));
		 			voqry.setCbl_pair_no(rs.getString("little_pair_no"));
		 			voqry.setCbl_pair_cableno(rs.getString("cableno"));
		 			voqry.setCbl_sect_id(rs.getString("cbl_sect_id"));
		 			voqry.setCbl_sect_no(rs.getString("cbl_sect_no"));
		 			
		 			voqry.setDown_eqp_no(rs.getString("jnt_box_no"));
		 			voqry.setDown_eqp_term_id(rs.getString("term_id"));
		 			voqry.setDown_eqp_term_no(rs.getString("term_no"));
		 			voqry.setDown_eqp_term_label(rs.getString("label"));
		 			
		 			voqry.setDown_eqp_id(rs.getString("jnt_box_id"));
		 			voqry.setDown_eqp_res_type(getRimErrorDesc("RIM_0104"));
		 			voqry.setDown_eqp_res_type_id("804");
		 			voqry.setOpr_state_id(rs.getString("serial_no"));
		 			voqry.setOpr_state_desc(rs.getString("desc_china"));

		 			voqry.setTerm_type(getRimErrorDesc("RIM_0103"));
		 			voqry.setTerm_type_id("315");
		 			voqry.setFace_inverse(rs.getString("face_inverse"));
		 			superId = rs.getString("res_id");
		 			superTermId= rs.getString("term_id");
		 			// ri's flag is checked right after the call because qrySuperTermInfo reports
		 			// SQL failures through ri instead of throwing.
		 			ResVO tempObj = qrySuperTermInfo(conn, superId, superTermId, ri);
		 			if(ri.getIReturnFlag() == -1)
		 			{
		 				throw new DAOException(ri.getRtnMessage());
		 			}
		 			voqry.setUp_eqp_term_no(tempObj.getResNo());
		 			voqry.setUp_eqp_term_label(tempObj.getResName());
		 			voqry.setUp_eqp_term_alias(tempObj.getResType());
		 			if(projConf.CUTTING_97_DATA.compareTo("1") == 0)						// 是否显示“97”编号
		 			{
		 				voqry.setDown_eqp_term_alias(rs.getString("down_term_97"));
			 			voqry.setUp_eqp_97_no(uvo.getEqp_97_no());
		 			}

		 			voqry.setUp_eqp_id(uvo.getEqp_id());
		 			voqry.setUp_eqp_no(uvo.getEqp_no());
		 			voqry.setUp_eqp_res_type(uvo.getRes_type());
		 			voqry.setUp_eqp_res_type_id(uvo.getRes_type_id());
		 			collVOqryUpConnectionByDev.add(voqry);
		 		}
		 	}
		}
		catch (DAOException e)
		{
			ri.setIReturnFlag(-1);
			ri.setRtnMessage("qryUpConnByJntBox error" + e.getMessage());
			e.printStackTrace();
		}
		catch (SQLException e)
		{
			ri.setIReturnFlag(-1);
			ri.setRtnMessage("qryUpConnByJntBox error" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			cleanUp(conn, null, ps, rs);
		}
		return collVOqryUpConnectionByDev;
	}
	
	/**
	 * Binds params as strings from index onward and returns the next free index. For example,
	 * index 2 with two params binds 2 and 3 and returns 4.
	 */
	private int bindPairParams(PreparedStatement ps, int index, ArrayList params)
		throws SQLException
	{
		for(int i = 0; i < params.size(); i++)
		{
			ps.setString(index++, (String)params.get(i));
		}
		return index;
	}
	
	private ResVO qrySuperTermInfo(Connection conn, String superId, String superTermId, ReturnInfoVO ri)
		throws SQLException
	{
		Connection nConn = null;
		ResVO resVO = new ResVO();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		String officeName = "";
		int resTypeId = 0;
		
		try
		{
			nConn = createConnection();
			
			StringBuffer strSql = new StringBuffer();
		    strSql.append("select resb_id res_id, res_typeb_id res_type_id ");
		    strSql.append("from cbl_conjunction ");
		    strSql.append("where resa_id=? and res_typea_id=? ");
		    strSql.append("and resb_id<>? ");
		    strSql.append("union all ");
		    strSql.append("select resa_id res_id, res_typea_id res_type_id ");
		    strSql.append("from cbl_conjunction ");
		    strSql.append("where resb_id=? and res_typeb_id=? ");
		    strSql.append("and resa_id<>? ");
		    ps = nConn.prepareStatement(strSql.toString());

			// This walks the conjunction chain from the pair. Each step excludes the id it came
			// from so the query cannot step straight back. It stops at the first neighbour of type
			// 315 or when no neighbour exists.
			while(true)
			{
				ps.setString(1, superId);
				ps.setInt(2, 802);
				ps.setString(3, superTermId);
				ps.setString(4, superId);
				ps.setInt(5, 802);
				ps.setString(6, superTermId);
			    rs = ps.executeQuery();
				if(rs.next())
				{
					String nextId = "";
					nextId = rs.getString("res_id");
					resTypeId = rs.getInt("res_type_id");
					
					if(resTypeId == 315)		// 电缆段端子类型
					{
						superTermId = nextId;
						break;
					}
					else
					{
						// The previous pair becomes the id to exclude and the neighbour becomes
						// the next id to query.
						superTermId = superId;
						superId = nextId;
					}
				}
				else
				{
					// With no end of chain found, the term id is empty and the lookup below falls
					// through to empty strings.
					superTermId = "";
					break;
				}
			}
			cleanUp(null, null, ps, rs);
			
			// 取端子的编号和标签
			StringBuffer sbSql = new StringBuffer("select b.term_no,b.label ");
			if(projConf.CUTTING_97_DATA.compareTo("1") == 0)						// 是否显示“97”编号
			{
				sbSql.append(",b.alias ");
			}
			sbSql.append("from rme_elec_term b ");
			sbSql.append("where b.term_id=? ");
	    	ps = nConn.prepareStatement(sbSql.toString());

	    	ps.setString(1, superTermId);
			rs = ps.executeQuery();
			
			if(rs.next())
			{
				// Null term numbers and labels are stored as empty strings so callers can use them
				// directly.
				resVO.setResNo(rs.getString(1)==null ? "" : rs.getString(1));
				resVO.setResName(rs.getString(2)==null ? "" : rs.getString(2));
				if(projConf.CUTTING_97_DATA.compareTo("1") == 0)						// 是否显示“97”编号
				{
					resVO.setResType(rs.getString("alias"));
				}
				else
				{
					resVO.setResType("");
				}
			}
			else
			{
				resVO.setResNo("");
				resVO.setResName("");
				resVO.setResType("");
			}
			cleanUp(null, null, ps, rs);
		}
		catch (SQLException se)
		{
			// Errors are reported in ri under the name getSuperTermInfo, and a ResVO is still
			// returned. Callers must check ri's flag.
			ri.setErrorFunName("getSuperTermInfo");
			ri.setIReturnFlag(-1);
			ri.setRtnMessage(se.getMessage());
			se.printStackTrace();
		}
		catch (Exception e)
		{
			ri.setErrorFunName("getSuperTermInfo");
			ri.setIReturnFlag(-1);
			ri.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			cleanUp(nConn, null, ps, rs);
		}
		return resVO;
	}
	
	public Collection qryRouteAscend(String beginId, String beginTypeId, ReturnInfoVO ri)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Collection collRouteAscend = new ArrayList();
		
		try
		{
			conn = createConnection();
			ps = conn.prepareStatement("");
			ps.setString(1, "");
			ps.setString(2, "");
			rs = ps.executeQuery();
		}
		catch (DAOException e)
		{
			ri.setIReturnFlag(-1);
			ri.setRtnMessage("qryRouteAscend error:" + e.getMessage());
			e.printStackTrace();
		}
		catch (SQLException e)
		{
			ri.setIReturnFlag(-1);
			ri.setRtnMessage("qryRouteAscend error:" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			cleanUp(conn, null, ps, rs);
		}
		return collRouteAscend;
	}
	
	/**
	 * 查找起始设备下连的末端设备所经过的电缆段
	 * @param String beginId
	 * @param String beginTypeId
	 * @param Collection collEqpInfo  存放电缆段id列表的集合
	 * @return Collection:电缆段id列表的集合
	 */
	public Collection qryEndEqpInfo(String beginId, String beginTypeId, Collection collEqpInfo, ReturnInfoVO ri)
	{
		EqpInfoVO tempObj = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			ArrayList cablist = new ArrayList();
			String strSql = "";
			String end_id = "";
			String end_type_id = "";
			
			// 以起始设备id为根元素tag名,子元素为其下连接的设备，属性包括:
			// end_id: 末端设备id
			// end_type_id: 设备类型
			// cbl_list+序号: 电缆段id
			Document doc = XMLDocUtils.createDocument();
			// Element names are "cbl" plus the id, so a numeric id still yields a valid XML name.
			Element eRoot = doc.createElement(new StringBuffer().append("cbl").append(beginId).toString());

			// 查询一级下属设备
			strSql = "select end_id, end_type_id, cbl_sect_id from cbl_cable_sect" + 
				" where begin_id = ? and begin_type_id = ? and delete_state = '0' ";

			conn = createConnection();
			ps = conn.prepareStatement(strSql);
			ps.setString(1, beginId);
			ps.setString(2, beginTypeId);
			rs = ps.executeQuery();
			while(rs.next())
			{
				end_id = rs.getString("end_id");
				// A section with no end device, or one that loops back to the start device, aborts
				// the whole search.
				if(end_id == null)
				{
					throw new DAOException(getRimErrorDesc("RIM_0015"));
				}
				else if(end_id.compareTo(beginId) == 0)
				{
					throw new DAOException(getRimErrorDesc("RIM_0016"));
				}
				end_type_id = rs.getString("end_type_id");
				cablist.add(rs.getString("cbl_sect_id"));								
				
				Element eLow = doc.createElement(new StringBuffer().append("cbl").append(end_id).toString());

				eRoot.appendChild(eLow);
				eLow.setAttribute("end_id", end_id);
				eLow.setAttribute("end_type_id", end_type_id);

				for(int i = 0; i < cablist.size(); i++)
				{
					eLow.setAttribute(new StringBuffer().append("cbl_list").append(i).toString(), cablist.get(i).toString());
				}//for
				// cablist is cleared for every row, so each child element carries only cbl_list0.
				cablist.clear();
			}//while

			// 依次查找所有下属设备
			Node nodeBegin = eRoot.getFirstChild();

			while(nodeBegin != null)
			{
				end_id = XMLDocUtils.getAttributeAsString((Element)nodeBegin, "end_id", false);
				end_type_id = XMLDocUtils.getAttributeAsString((Element)nodeBegin, "end_type_id", false);
				
				// Only type 808 is followed further down. Every other end device closes its branch
				// and adds its section list.
				if(end_type_id.compareTo("808") == 0)	// 继续向下查该分支
				{
					qryEndEqpInfoNAI(end_id, end_type_id, doc, nodeBegin, collEqpInfo, ri);
				}
				else
				{
					ArrayList alcable = null;
					int length = nodeBegin.getAttributes().getLength();// 取当前元素的属性个数
					alcable = new ArrayList();
					// length - 2 skips the end_id and end_type_id attributes and leaves only the
					// cbl_list entries.
					for(int i = 0; i < length - 2; i++)
					{
						alcable.add(XMLDocUtils.getAttributeAsString((Element)nodeBegin, new StringBuffer().append("cbl_list").append(i).toString(), false));
					}
					collEqpInfo.add(alcable);
				}
				nodeBegin = nodeBegin.getNextSibling();
			}//while
		}
		catch (XMLDocException e)
		{
			ri.setIReturnFlag(-1);
			ri.setRtnMessage("qryEndEqpInfo error:" + e.getMessage());
			e.printStackTrace();
		}
		catch (DAOException e)
		{
			ri.setIReturnFlag(-1);
			ri.setRtnMessage("qryEndEqpInfo error:" + e.getMessage());
			e.printStackTrace();
		}
		catch (SQLException e)
		{
			ri.setIReturnFlag(-1);
			ri.setRtnMessage("qryEndEqpInfo error:" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			cleanUp(conn, null, ps, rs);
		}
		
		return collEqpInfo;
	}


    /**
     * 递归调用qryEndEqpInfoNAI,通过配线和所配线开始设备，获得结束设备及经由的配线
     * @param beginId
     * @param beginTypeId
     * @param doc
     * @param node
     * @param endElemList
     * @param retInfo
     */
	public void qryEndEqpInfoNAI(String beginId, String beginTypeId,
				Document doc,
				Node node,	
				Collection endElemList, //目的节点列表
				ReturnInfoVO retInfo) {

		Connection connection = null;
		PreparedStatement pstmtObject = null;
		ResultSet result = null;

		try {
       		String relationData = "";
			
	        String beginEqpId = beginId.toString(); //起始设备id
	           
	        //中间节点
	        Element   eleNode = (Element)node;   
	        ArrayList cblistClone = new ArrayList(); //配线列表的clone
	           
	        Node nodeTemp = null;           
	        
	        //取节点的所有属性个数
	        int     att_cnt = ((Element)node).getAttributes().getLength(); 
	        //取节点的cbl_list属性
	        for(int i = 0; i < (att_cnt-2); i++) {
	        	cblistClone.add(XMLDocUtils.getAttributeAsString((Element)node, "cbl_list"+i, false)); 
	        }//for
	
	  	//查找对端，排除自环
	  	   String sql = "select end_id, end_type_id, cbl_sect_id" //结束设备id、类型及配线段id
                + " from cbl_cable_sect"
                + " where begin_id = ? and begin_type_id = ?"
                + " and begin_id <> end_id and delete_state = '0' "; //排除自环

              connection = createConnection();
              pstmtObject = connection.prepareStatement(sql);
              
              pstmtObject.setString(1, beginId);  //本端设备id                                               
              pstmtObject.setString(2, beginTypeId); //本端设备类型  
              result = pstmtObject.executeQuery(); 
              String endT = null;
              while (result.next()) { //可能为多段多条配线，取出所有对端
            	  
       	  	  endT = result.getString(1); //对端id
       	  	  if(endT == null){
       	  		  // A null end id aborts this level, and sections already appended stay in the
       	  		  // document.
       	  		  throw new DAOException(getRimErrorDesc("RIM_0015"));
       	  	  }
       	  	  
       	  	  //对端回到起始设备时视为环路
      	      if(endT.compareTo(beginEqpId) == 0){
      	  		  throw new DAOException(getRimErrorDesc("RIM_0016"));
      	      }                       
       	  		
       	  	  String eId = result.getString(1);  //结束设备id  
       	  	  String eTypeId = result.getString(2);//结束设备类型id  	
       	  	  String cblsectId = result.getString(3);//路由
       	  	       	  	  	  	
      		  ArrayList cblistTemprv = null;
      		  // Each row gets its own copy of the inherited path, so sibling branches never share
      		  // or extend one list.
      		  cblistTemprv = cloneArrayList(cblistClone);  //clone __中间
      		  
      		  cblistTemprv.add(cblsectId);  //add__路由
      		  
      		  nodeTemp = doc.createElement("cbl"+eId);
         	  eleNode.appendChild(nodeTemp);
         	        	  	  
         	  //设置结束设备id属性  
         	  ((Element)nodeTemp).setAttribute("end_id",eId);
         	  
         	  //设置类型属性
         	  ((Element)nodeTemp).setAttribute("end_type_id",eTypeId);
         	        
         	  //设置配线列表属性
         	  for(int i = 0; i < cblistTemprv.size(); i++) {
         		  ((Element)nodeTemp).setAttribute("cbl_list"+ i, cblistTemprv.get(i).toString());
         	  }//for //对配线列表赋值
         	  
         	  // Clearing is safe here because the ids were already copied into attributes as
         	  // strings.
         	  cblistTemprv.clear();
         	  
		  }//while (resultSet.next())
		  
		  nodeTemp = eleNode.getFirstChild(); 		  
		  String endId = "";
		  String endTypeId = "";
   	      
		  while (nodeTemp != null) { //查找下一级		 
			  endId = XMLDocUtils.getAttributeAsString((Element)nodeTemp, "end_id", false);
			  endTypeId = XMLDocUtils.getAttributeAsString((Element)nodeTemp, "end_type_id", false);
      		  
			  // Type 808 devices are passed through: the search continues from them, and only
			  // other types end a path. Each recursion level keeps its own connection open until
			  // it returns, so a chain of n 808 devices holds n+1 connections at once.
			  if(endTypeId.compareTo("808") == 0)//递归
            	  this.qryEndEqpInfoNAI(endId, endTypeId, doc, nodeTemp, endElemList, retInfo);//本身过程	
			  else {    		  
				  ArrayList cblistTemp = null;
				//取节点的所有属性个数
				  att_cnt = ((Element)nodeTemp).getAttributes().getLength(); 
 				  cblistTemp = new ArrayList(); //配线列表的clone
 				  //取节点的cbl_list属性
 				  for(int i = 0; i < (att_cnt-2); i++) {
 					  cblistTemp.add(XMLDocUtils.getAttributeAsString((Element)nodeTemp, "cbl_list"+i, false)); 
 				  }//for
 				  // One list per non-808 end device, holding the section ids from the first start
 				  // device to that end. For example, start via s1 to an 808 device, then via s2 to
 				  // a rack, gives [s1, s2].
 				  endElemList.add(cblistTemp);
		      }
			  
			  nodeTemp = nodeTemp.getNextSibling(); //同级的下一个节点
		  }
		  
		}catch(XMLDocException e) {
	        // Errors are reported through retInfo rather than thrown. A failing recursive call
	        // therefore returns normally, the caller goes on with the remaining siblings, and the
	        // -1 flag stays set. Children already appended to the node stay in the document.
	        retInfo.setIReturnFlag(-1);
	        retInfo.setRtnMessage("qryEndEqpInfo error:"+ e.getMessage());
	        e.printStackTrace();
	        return ;
		}
	    catch(DAOException e) {
	        retInfo.setIReturnFlag(-1);
	        retInfo.setRtnMessage("qryEndEqpInfo error:"+ e.getMessage());
	        e.printStackTrace();
	        return ;
	    } 
		catch(SQLException e) {
	        retInfo.setIReturnFlag(-1);
	        retInfo.setRtnMessage("qryEndEqpInfo error:"+ e.getMessage());
	        e.printStackTrace();
	        return ;
	    }
	    finally {
	        cleanUp(connection, null, 
	                                   pstmtObject, result);
	    }

	}


	/**
	 * 克隆数组列表
	 * @param al
	 * @return
	 */
	public ArrayList cloneArrayList(ArrayList al)
	{
		ArrayList cloneal = new ArrayList();
		for (int i = 0; i < al.size(); i++)
			cloneal.add((String)al.get(i));		
		return cloneal;
	}	
	
	/**
	 * 递归调用时，qryBeginEqpInfo将路由传递给子节点并组织成链表
	 * @param connection
	 * @param pstmt
	 * @param rs
	 * @param eqpId
	 * @param eqpType
	 * @param beginElemList
	 * @param rtnInfo
	 * @return
	 */
	public Collection qryBeginEqpInfo(Connection connection,
            PreparedStatement pstmt,
            ResultSet		  rs,
            String            eqpId,
            String            eqpType,
			Collection        beginElemList, //设备信息
			ReturnInfoVO      rtnInfo)
	{
		
		String   sql = "";
		String   relationData = "";
		
		Collection eqpInfoColl = new ArrayList();

		boolean tag = false; //敷贴设备标记  不能在本函数中跳过符贴设备;
		                     //例如，如果起始端（路由还#8：A<-5-B<-5-C<-5-D）
		int cblCoutNum = 0;  //配线端数
		
		//connection对象 
		Connection connTrans = null;
		
		PreparedStatement pstmtTrans = null;
		ResultSet  resultSet = null;
		try 
		{
			//取得多条单台设备（如：单台设备电缆）的起止设备之间配线段的id。
			 
			String subeqpId = "";
			String subeqpType = "";
			
			//创建Connection对象
			connTrans = createConnection(); 
			
			sql = "select c.cbl_id, c.cbl_no, a.begin_type_id, a.begin_id, b.res_type,"
	            + " a.cbl_sect_id, a.cbl_sect_no" //配线id_蕊数
                + " from cbl_cable_sect a, pub_res_type b, cbl_cable c"
                + " where a.end_id = ?" //结束设备id
                + " and a.end_type_id = ?" //结束设备类型id
                + " and a.end_id <> a.begin_id and a.delete_state = '0'" 
                + " and a.begin_type_id = b.res_type_id" //设备类型id
                + " and a.cbl_id = c.cbl_id ";
			//设备号 设备类型
			pstmt = connection.prepareStatement(sql);
			pstmt.setString(1, eqpId);
			pstmt.setString(2, eqpType);
			rs = pstmt.executeQuery();
			String [] eqpnos = null;
			while(rs.next()){
				tag = false;   	
		
				//每次必须新建一个新的链表，以免对前面向上递归的链表产生冲剥
				Collection collCblsect = new ArrayList();
				EqpInfoVO eqpInfoVO = new EqpInfoVO();
				
				subeqpId = rs.getString("begin_id");
				subeqpType = rs.getString("begin_type_id");
				
				//把配线id赋予设备收集对象
				eqpInfoVO.setUp_cbl_sect_id(rs.getString("cbl_sect_id"));
				eqpInfoVO.setUp_cbl_sect_no(rs.getString("cbl_sect_no"));
				collCblsect.add(rs.getString("cbl_sect_id"));//把配线id 赋予 配线组	
				
				String eqp_res_type_id = rs.getString("res_type");
				String cbl_id = rs.getString("cbl_id");
				String cbl_no = rs.getString("cbl_no");
				
				// Walks upstream through chained 808 devices. Only the first upstream section of
				// each 808 device is followed, and each section id is appended to collCblsect in
				// the order met.
				while(subeqpType.compareTo("808") == 0){ //是敷贴设备，继续递归查找
					tag = true;  //标记为敷贴设备
					
					pstmtTrans = connTrans.prepareStatement(sql);
					//敷贴设备类型只能是808
					pstmtTrans.setString(1, subeqpId);
			        pstmtTrans.setString(2, subeqpType);
					resultSet = pstmtTrans.executeQuery();
					if(!resultSet.next()){
						// An 808 device with no upstream section leaves tag true, so this row adds
						// nothing to beginElemList or to the returned collection.
						break;
					}
						
					//找到的敷贴设备赋予BEGIN_ID,下次继续递归查找
					subeqpId = resultSet.getString("begin_id");      
					subeqpType = resultSet.getString("begin_type_id"); //
					collCblsect.add(resultSet.getString("cbl_sect_id"));//把配线id 赋予 配线组	
					// The previous statement is closed before the next hop prepares again, so at
					// most one cursor stays open on connTrans.
					if(subeqpType.compareTo("808") == 0)
					{ 
						//释放资源
		                cleanUp(null, null, 
		                        pstmtTrans, resultSet);							                
		                pstmtTrans = null;
		                resultSet = null;
		                continue;
					}
					
					//递归查找到一个非贴设备
					beginElemList.add(collCblsect);
					
					//非敷贴设备（找到）
					//通过设备id查设备表，取设备号
					eqpnos = qryEqpNo(subeqpId, subeqpType, rtnInfo);
					
					//把配线设备号赋予设备收集对象
					
					eqpInfoVO.setEqp_id(subeqpId);
					eqpInfoVO.setRes_type_id(subeqpType);
					// Type name and cable come from the last hop, the section that reaches the
					// non-808 device, not from the first row.
					eqpInfoVO.setRes_type(resultSet.getString("res_type"));//设备类型名称						
					eqpInfoVO.setCbl_id(resultSet.getString("cbl_id"));
					eqpInfoVO.setCbl_no(resultSet.getString("cbl_no"));
					// qryEqpNo leaves both entries null when no row matches or the type is not
					// 302, 803, 804 or 801.
					eqpInfoVO.setEqp_no(eqpnos[0]);
					eqpInfoVO.setEqp_97_no(eqpnos[1]);
					
					//无设备收尾，向上递归使用
					eqpInfoColl.add(eqpInfoVO);
					
					break; //必须有!!			
				}//敷贴设备
				
				//非敷贴设备（找到）
				if(!tag){  //不是敷贴设备的处理
					
					//递归查找到一个非贴设备
					beginElemList.add(collCblsect);
					
					//通过设备id查设备表，取设备号
					
					eqpnos = qryEqpNo(subeqpId, subeqpType, rtnInfo);
					//把配线设备号赋予设备收集对象
					eqpInfoVO.setEqp_id(subeqpId);  						
					eqpInfoVO.setRes_type_id(subeqpType);					
					eqpInfoVO.setRes_type(eqp_res_type_id);//设备类型名称						
					eqpInfoVO.setCbl_id(cbl_id);
					eqpInfoVO.setCbl_no(cbl_no);
					eqpInfoVO.setEqp_no(eqpnos[0]);
					eqpInfoVO.setEqp_97_no(eqpnos[1]);
					eqpInfoColl.add(eqpInfoVO);
				}
			}
		   cleanUp(null, null, pstmt, rs);  //单台设备（如：单台设备电缆）查完后马上释放资源
		   rs = null;
		   pstmt = null;
			   
		}catch (DAOException e) { 
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage("qryBeginEqpInfo error:"+ e.getMessage());
			e.printStackTrace();
			// Results collected before the error are still returned, with the rtnInfo flag at -1.
			return eqpInfoColl;
		}
		catch (SQLException e) { 
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage("qryBeginEqpInfo error:"+ e.getMessage());
			e.printStackTrace();
			return eqpInfoColl;
		}
		catch (Exception e) { 
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage("qryBeginEqpInfo error:"+ e.getMessage());
			e.printStackTrace();
			return eqpInfoColl;
		}finally{ 
			//释放资源
			cleanUp(connTrans, null,   pstmtTrans, resultSet);
		}
		return eqpInfoColl;
	}
	/**
	 * 通过设备id查设备表，取设备号
	 * @param eqpId
	 * @param eqpType
	 * @param rtnInfo
	 * @return
	 */
	public String[]  qryEqpNo(String eqpId, String eqpType, ReturnInfoVO rtnInfo){
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet  resultSet = null;
		String   sql = "";
		String eqpNo = "";
		// Index 0 is the device number and index 1 its alias. Both stay null when nothing is found
		// or the query fails.
		String [] collEqpNo = new String[2];
		try{
	    	//通过设备id查设备表，取设备号
			if(eqpType.compareTo("302") == 0){
				sql = "select a.rack_no,a.alias from rme_rack a where a.rack_id = ? and a.delete_state = '0'";
			}
			else
			if(eqpType.compareTo("803") == 0){
				sql = "select a.cnt_box_no,a.alias from cbl_connect_box a where a.cnt_box_id = ? and a.delete_state = '0'";
			}
			else
			if(eqpType.compareTo("804") == 0){
				sql = "select a.jnt_box_no,a.alias from cbl_jnt_box a where a.jnt_box_id = ? and a.delete_state = '0'";
			}
			else
			if(eqpType.compareTo("801") == 0){
				sql = "select a.cbl_sect_no,a.alias from cbl_cable_sect a where a.cbl_sect_id = ? and a.delete_state = '0'";
			}
			else
				throw new DAOException(getRimErrorDesc("RIM_0017")+eqpType
						+getRimErrorDesc("RIM_0018"));
			
			
				connection = createConnection();
		    	pstmt = connection.prepareStatement(sql);
		    	pstmt.setString(1, eqpId);
				resultSet = pstmt.executeQuery();
				// Only the first matching row is read.
				if(resultSet.next()){
					collEqpNo[0] = resultSet.getString(1);
					collEqpNo[1] = resultSet.getString(2);
				}
		}catch(DAOException e) {
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage("qryEqpNo error:"+ e.getMessage());
			e.printStackTrace();
			return collEqpNo;
		}
		catch(SQLException e){
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage("qryEqpNo error:"+ e.getMessage());
			e.printStackTrace();
			return collEqpNo;
		}finally{ 
			//释放资源
			cleanUp(connection, null,   pstmt, resultSet);
		}
		
		return collEqpNo;
	}
	
	/***
	 * 对指定的选择性能状态字段数据加排它锁
	 * 
	 * @param id
	 * @param resTypeId
	 * @param oldValue
	 * @param newvalue
	 * @param rtnInfo
	 */
	public void forUpdateTermPair(String id, String resTypeId,
	                              String oldValue, String newvalue, ReturnInfoVO rtnInfo) {
		
		String[] arySql = new String[2]; //0 用于锁定，1 用于更新状态
		
		Connection connTrans = null;
		
	    PreparedStatement pstmtTrans = null;
	   
	    ResultSet  resultSet = null;
	    
		// "for update nowait" locks the matching row. If another session already holds it, Oracle
		// fails at once with an SQLException instead of waiting, and that path rolls back and sets
		// the flag to -1.
		arySql[0] = "select a.pair_id from cbl_pair a where a.pair_id = ? and a.opr_state_id = ?"
                + " and nvl(a.mnt_state_id, '160004') = '160004' and a.delete_state = '0' for update nowait ";	
		
		// The update repeats the old-state and maintenance-state filters, so it changes only the
		// row locked above. In both statements a null maintenance state counts as 160004.
		arySql[1] = "update cbl_pair a set a.opr_state_id = ? "
				+ " where a.pair_id = ? and a.opr_state_id = ?"
                + " and nvl(a.mnt_state_id, '160004') = '160004' and a.delete_state = '0' ";
		
		String tabFields = "a.pair_id from cbl_pair a";
	
		if (resTypeId.compareTo("315") == 0) {				
			tabFields = "a.term_id from rme_elec_term a";	    	
	    	arySql[0] = "select " + tabFields 
                + " where a.term_id = ? and a.opr_state_id = ?"
                + " and nvl(a.mnt_state_id, '160004') = '160004' and a.delete_state = '0' for update nowait ";	    	
	    	arySql[1] = "update rme_elec_term a set a.opr_state_id = ? "
				+ " where a.term_id = ? and a.opr_state_id = ?"
                + " and nvl(a.mnt_state_id, '160004') = '160004' and a.delete_state = '0' ";						    	
	    	
		}else if(resTypeId.compareTo("802") == 0){
			//pair cbl
		}else{			
			// Types other than 315 and 802 return without touching rtnInfo, so the caller sees no
			// failure flag.
			return;
		}		
				    	
    	
    	try {
    		//创建Connection对象
            connTrans = createConnection();
            boolean ifAutoCommit = true;
            //将事务自动提交置为false
            ifAutoCommit = connTrans.getAutoCommit();

            // Autocommit is turned off so the lock and the update commit together in one
            // transaction.
            connTrans.setAutoCommit(false);
            
            int rtnNum = 0;


        	//对指定的选择性能状态字段数据加排它锁
            pstmtTrans = connTrans.prepareStatement(arySql[0]);
            pstmtTrans.setString(1, id); //指定id
            pstmtTrans.setString(2, oldValue); //状态必须为空闲 可以修改！！！
    	    resultSet = pstmtTrans.executeQuery(); 
    	    
           	// No row means the id is missing, its state is not oldValue, its maintenance state
           	// does not match, or it is deleted.
           	if(resultSet.next()){          
           		//更新终端或端子的选择性能状态
				pstmtTrans = connTrans.prepareStatement(arySql[1]);
				pstmtTrans.setString(1, newvalue); //新状态
	            pstmtTrans.setString(2, id); 
	            pstmtTrans.setString(3, oldValue); 
	            rtnNum = pstmtTrans.executeUpdate();			      
			}else{
				rtnInfo.setIReturnFlag(-1); //失败返回
		    	rtnInfo.setRtnMessage(getRimErrorDesc("RIM_0019"));	 
		    	//回滚事务	            
	            throw new DAOException(getRimErrorDesc("RIM_0019"));
			}				
		    	
            //提交事务
            connTrans.commit();

            //将连接的事务自动提交置为以前状态
            connTrans.setAutoCommit(ifAutoCommit);

        } catch (DAOException e) {
            try {
            	// Rolling back releases the row lock taken by the select.
            	connTrans.rollback();
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
            rtnInfo.setIReturnFlag(-1); //失败返回
	    	rtnInfo.setRtnMessage("forUpdateTermPair error:"+ e.getMessage());
	    	e.printStackTrace();		
            return ;    		
    		
        } catch (SQLException e) {
            try {
            	connTrans.rollback();
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
            rtnInfo.setIReturnFlag(-1); //失败返回
	    	rtnInfo.setRtnMessage("forUpdateTermPair error:"+ e.getMessage());
	    	e.printStackTrace();
	    	
	    	return ;
	    	
        }finally{ 
        	//释放资源
    		cleanUp(connTrans, null,  
    				pstmtTrans, resultSet);
		}
	}
	

	
	/***
	 * 对指定的选择性能状态字段数据加排它锁 
	 * 
	 * @param id
	 * @param resTypeId  --资源类型ID
	 * @param oldValue -- 旧状态
	 * @param newvalue  -- 新状态
	 * @param rtnInfo
	 */
	public void forUpdateTermPairTran(Connection connTrans, PreparedStatement pstmtTrans, ResultSet  resultSet, 
			String id, String resTypeId, String oldValue, String newvalue,
            ReturnInfoVO rtnInfo) {
		
		String[] arySql = new String[2]; //0 用于锁定，1 用于更新状态
		
		arySql[0] = "select a.pair_id from cbl_pair a where a.pair_id = ? and a.opr_state_id = ?"
                + " and nvl(a.mnt_state_id, '160004') = '160004' and a.delete_state = '0' for update nowait ";	
		
		arySql[1] = "update cbl_pair a set a.opr_state_id = ? "
				+ " where a.pair_id = ? and a.opr_state_id = ?"
                + " and nvl(a.mnt_state_id, '160004') = '160004' and a.delete_state = '0' ";
		
		
		String tabFields = "a.pair_id from cbl_pair a";
		
		if (resTypeId.compareTo("315") == 0) {				
			tabFields = "a.term_id from rme_elec_term a";	    	
	    	arySql[0] = "select " + tabFields 
                + " where a.term_id = ? and a.opr_state_id = ?"
                + " and nvl(a.mnt_state_id, '160004') = '160004' and a.delete_state = '0' for update nowait ";	    	
	    	arySql[1] = "update rme_elec_term a set a.opr_state_id = ? "
				+ " where a.term_id = ? and a.opr_state_id = ?"
                + " and nvl(a.mnt_state_id, '160004') = '160004' and a.delete_state = '0' ";		
	    	
		}else if(resTypeId.compareTo("802") == 0){
			//pair cbl
		}else{			
			//未知资源类型，不设置语句
			arySql[0] = "";
			arySql[1] = "";
		}		    	    	
        
    	// Runs inside the caller's transaction: nothing here commits or rolls back, so the row
    	// lock stays held until the caller ends the transaction, and rolling back after a failure
    	// is left to the caller. The statement and result set arguments are replaced only locally.
    	try {
            int rtnNum = 0;

        	//对指定的选择性能状态字段数据加排它锁
            pstmtTrans = connTrans.prepareStatement(arySql[0]);
            pstmtTrans.setString(1, id); //指定id
            pstmtTrans.setString(2, oldValue); //状态必须为空闲 可以修改！！！
    	    resultSet = pstmtTrans.executeQuery(); 
    	    
           	if(resultSet.next()){          
           		//更新终端或端子的选择性能状态
				pstmtTrans = connTrans.prepareStatement(arySql[1]);
				pstmtTrans.setString(1, newvalue); //新状态
	            pstmtTrans.setString(2, id); 
	            pstmtTrans.setString(3, oldValue); 
	            rtnNum = pstmtTrans.executeUpdate();	
	            
	            //释放资源
        	    cleanUp(null, null,  pstmtTrans, resultSet);
	           
			}else{
				rtnInfo.setIReturnFlag(-1); //失败返回
		    	rtnInfo.setRtnMessage(getRimErrorDesc("RIM_0019"));	 				    	
		    	throw new DAOException(getRimErrorDesc("RIM_0019"));
			}			

        } catch (DAOException e) {
            
            rtnInfo.setIReturnFlag(-1); //失败返回
	    	rtnInfo.setRtnMessage("forUpdateTermPairTran error:"+ e.getMessage());
	    	e.printStackTrace();		
            return ;    		
    		
        } catch (SQLException e) {
            rtnInfo.setIReturnFlag(-1); //失败返回
	    	rtnInfo.setRtnMessage("forUpdateTermPairTran error:"+ e.getMessage());
	    	e.printStackTrace();	    	
	    	return ;
	    	
        }
	}

	/**
	 * 功能:根据资源ID和资源类型ID，查找该资源在父资源的成端终端资源，并逐层占用
	 * 
	 * @param con,数据库连接
	 * @param connectParentId,父资源ID
	 * @param connectEqpTypeId,父资源类型
	 * @param sortedRoutes,
	 *            按先后顺序存放的资源信息
	 * @param resId
	 * @param resTypeId
	 * @param nsLayer
	 * @param bOccupyFlag
	 * @param bSinglePairFlag
	 * @param returnInfoVO,出错时写入错误信息
	 */
	public void getMicroRouteForOccupy(Connection con,
			String connectParentId, String connectEqpTypeId,
			Collection sortedRoutes, String resId, String resTypeId,
			int nsLayer, boolean bOccupyFlag, boolean bSinglePairFlag,
			ReturnInfoVO returnInfoVO) {
		// Walks from resId along cbl_conjunction rows, hands each found resource to
		// occupyTermToList in order, and recurses along the chain. con belongs to the caller and
		// is never closed here; all recursion levels share it. Failures are reported only through
		// returnInfoVO.
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		try {
			// A null DAO aborts the walk before any query runs.
			AssignPubDAO assignPubDAO = RIMDAOFactory.getDAOFactory(1)
					.getAssignPubDAO();
			if (assignPubDAO == null) {
				throw new DAOException("获取数据库连接出错");
			}
			if (!bSinglePairFlag) {
				String tmpResTypeId = "";
				// resTypeId must not be null; compareTo would throw, and the walk would end with a
				// -1 flag.
				if (resTypeId.compareTo("315") != 0) {
					if (resTypeId.compareTo("802") == 0) {
						// Both halves alias the columns so that resb* is always the queried 802
						// resource itself and resa* the resource at the other end, whichever side
						// of cbl_conjunction it was stored on.
						pstmt = con
								.prepareStatement("select /*+ FIRST_ROWS */ a.res_typeb_id resaTypeId, a.resb_id resaId, a.res_typea_id resbTypeId, a.resa_id resbId from cbl_conjunction a where a.res_typea_id = ? and a.resa_id = ? and a.delete_state = '0' "
										+ "union all"
										+ " select a.res_typea_id resaTypeId, a.resa_id resaId, a.res_typeb_id resbTypeId, a.resb_id resbId from cbl_conjunction a where a.res_typeb_id = ? and a.resb_id = ? and a.delete_state = '0' ");
						pstmt.setString(1, resTypeId);
						pstmt.setString(2, resId);
						pstmt.setString(3, resTypeId);
						pstmt.setString(4, resId);
						rset = pstmt.executeQuery();
						while (rset.next()) {
							String resaId = rset.getString("resaId");
							String resaTypeId = rset.getString("resaTypeId");
							String resbId = rset.getString("resbId");
							String resbTypeId = rset.getString("resbTypeId");
							VOcreateRouteByEndLine voCR2 = qryParentInfoById(
									resaId, resaTypeId, returnInfoVO);
							// Errors come back through returnInfoVO, not as exceptions. Every call
							// is followed by this check, which rethrows so the catch below sets
							// the flag to -1 and records the message.
							if (returnInfoVO.getIReturnFlag() != 0)
								throw new DAOException(returnInfoVO
										.getRtnMessage());
							if (voCR2 == null)
								continue;
							// Only a far end whose parent id and parent type match connectParentId
							// and connectEqpTypeId is taken. A null parent id would throw here and
							// end as a -1 return flag.
							if (voCR2.getPARENT_RES_ID().compareTo(
									connectParentId) == 0
									&& voCR2.getPARENT_RES_TYPE_ID()
											.compareTo(connectEqpTypeId) == 0) {
								VOcreateRouteByEndLine voCR = new VOcreateRouteByEndLine();
								voCR.setLAYER(String.valueOf(nsLayer));
								voCR.setRES_ID(resbId);
								voCR.setRES_TYPE_ID(resbTypeId);
								qryParentInfoById(voCR, returnInfoVO);
								if (returnInfoVO.getIReturnFlag() != 0)
									throw new DAOException(returnInfoVO
											.getRtnMessage());

								boolean bRetFlag = false;
								bRetFlag = occupyTermToList(con, sortedRoutes,
										assignPubDAO, voCR, bOccupyFlag,
										returnInfoVO);
								if (returnInfoVO.getIReturnFlag() != 0)
									throw new DAOException(returnInfoVO
											.getRtnMessage());
								if (bRetFlag) {
									// nsLayer is a local copy. Each added resource takes the
									// current layer and the next one gets +1. For example,
									// starting at 3 with both adds accepted, voCR gets 3, voCR1
									// gets 4 and the recursion starts at 5. Increments made inside
									// the recursion never come back to the caller.
									nsLayer++; // 层号加1
								}
								// If the first add was refused, voCR1 reuses the same layer number
								// as voCR.
								VOcreateRouteByEndLine voCR1 = new VOcreateRouteByEndLine();
								voCR1.setLAYER(String.valueOf(nsLayer));
								voCR1.setRES_ID(resaId);
								voCR1.setRES_TYPE_ID(resaTypeId);
								qryParentInfoById(voCR1, returnInfoVO);
								if (returnInfoVO.getIReturnFlag() != 0)
									throw new DAOException(returnInfoVO
											.getRtnMessage());
								bRetFlag = occupyTermToList(con, sortedRoutes,
										assignPubDAO, voCR1, bOccupyFlag,
										returnInfoVO);
								if (returnInfoVO.getIReturnFlag() != 0)
									throw new DAOException(returnInfoVO
											.getRtnMessage());
								if (bRetFlag) {
									nsLayer++; // 层号加1
									// Recursing with bSinglePairFlag true and empty parent ids
									// continues the chain from the far end through the single-pair
									// branch.
									getMicroRouteForOccupy(con, "", "",
											sortedRoutes,
											voCR1.getRES_ID(),
											voCR1.getRES_TYPE_ID(), nsLayer,
											bOccupyFlag, true, returnInfoVO);
									if (returnInfoVO.getIReturnFlag() != 0)
										throw new DAOException(returnInfoVO
												.getRtnMessage());
								}
								// Only the first matching conjunction is followed; any later rows
								// are ignored.
								break;
							}
						}
						cleanUp(null, null, pstmt, rset);
						rset = null;
						pstmt = null;
					} else {
						// With bSinglePairFlag false, only types 315 and 802 are accepted as start
						// resources; any other type fails with RIM_0021.
						throw new DAOException(this.getRimErrorDesc("RIM_0021"));
					}
				} else {
					// Here resb* is the type 315 start resource and resa* a type 802 pair on cable
					// section connectParentId. The pair must not be deleted, and its maintenance
					// state must be null or 160004. Only the first row is used.
					String strSql = "select /*+ FIRST_ROWS */ a.res_typeb_id resaTypeId, a.resb_id resaId, a.res_typea_id resbTypeId, a.resa_id resbId from cbl_conjunction a, cbl_pair b where a.res_typea_id = ? and a.resa_id = ? and a.delete_state = '0' and a.res_typeb_id = '802' and a.resb_id = b.pair_id and b.cable_sect_id = ? and nvl(b.mnt_state_id,'160004') = '160004' and b.delete_state = '0' "
							+ "union all"
							+ " select a.res_typea_id resaTypeId, a.resa_id resaId, a.res_typeb_id resbTypeId, a.resb_id resbId from cbl_conjunction a, cbl_pair b where a.res_typeb_id = ? and a.resb_id = ? and a.delete_state = '0' and a.res_typea_id = '802' and a.resa_id = b.pair_id and b.cable_sect_id = ? and nvl(b.mnt_state_id,'160004') = '160004' and b.delete_state = '0' ";
					pstmt = con.prepareStatement(strSql);
					pstmt.setString(1, resTypeId);
					pstmt.setString(2, resId);
					pstmt.setString(3, connectParentId);
					pstmt.setString(4, resTypeId);
					pstmt.setString(5, resId);
					pstmt.setString(6, connectParentId);
					rset = pstmt.executeQuery();
					if (rset.next()) {
						VOcreateRouteByEndLine voCR = new VOcreateRouteByEndLine();
						voCR.setLAYER(String.valueOf(nsLayer));
						voCR.setRES_ID(rset.getString("resbId")); // 当前资源
						voCR.setRES_TYPE_ID(rset.getString("resbTypeId")); // 当前资源类型
						qryParentInfoById(voCR, returnInfoVO);
						if (returnInfoVO.getIReturnFlag() != 0)
							throw new DAOException(returnInfoVO.getRtnMessage());

						boolean bRetFlag = false;
						bRetFlag = occupyTermToList(con, sortedRoutes,
								assignPubDAO, voCR, bOccupyFlag, returnInfoVO);
						if (returnInfoVO.getIReturnFlag() != 0)
							throw new DAOException(returnInfoVO.getRtnMessage());
						if (bRetFlag) {
							nsLayer++; // 层号加1
						}
						VOcreateRouteByEndLine voCR1 = new VOcreateRouteByEndLine();
						voCR1.setLAYER(String.valueOf(nsLayer));
						// Both columns must be read before cleanUp closes the result set below.
						// Closing it before the recursive call also keeps this cursor from staying
						// open across deeper levels.
						voCR1.setRES_ID(rset.getString("resaId"));
						voCR1.setRES_TYPE_ID(rset.getString("resaTypeId"));
						cleanUp(null, null, pstmt, rset);
						rset = null;
						pstmt = null;
						qryParentInfoById(voCR1, returnInfoVO);
						if (returnInfoVO.getIReturnFlag() != 0)
							throw new DAOException(returnInfoVO.getRtnMessage());
						bRetFlag = occupyTermToList(con, sortedRoutes,
								assignPubDAO, voCR1, bOccupyFlag, returnInfoVO);
						if (returnInfoVO.getIReturnFlag() != 0)
							throw new DAOException(returnInfoVO.getRtnMessage());
						if (bRetFlag) {
							nsLayer++; // 层号加1
							getMicroRouteForOccupy(con, "", "", sortedRoutes,
									voCR1.getRES_ID(), voCR1.getRES_TYPE_ID(),
									nsLayer, bOccupyFlag, true, returnInfoVO);
							if (returnInfoVO.getIReturnFlag() != 0)
								throw new DAOException(returnInfoVO
										.getRtnMessage());
						}
					} else {
						// The SQL and bind values are printed to standard output before the
						// RIM_0020 failure, which means the 315 resource has no qualifying pair on
						// this section.
						System.out.println("sql=" + strSql + "\n"
								+ " resTypeId=" + resTypeId + "\n" + " resId="
								+ resId + "\n" + " connectEqpId="
								+ connectParentId);
						throw new DAOException(this.getRimErrorDesc("RIM_0020"));
					}
				}
			} else {
				pstmt = con
						.prepareStatement("select /*+ FIRST_ROWS */ a.res_typeb_id res_type_id, a.resb_id res_id from cbl_conjunction a where a.res_typea_id = ? and a.resa_id = ? and a.delete_state = '0' "
								+ "union all"
								+ " select a.res_typea_id res_type_id, a.resa_id res_id from cbl_conjunction a where a.res_typeb_id = ? and a.resb_id = ? and a.delete_state = '0' ");
				pstmt.setString(1, resTypeId);
				pstmt.setString(2, resId);
				pstmt.setString(3, resTypeId);
				pstmt.setString(4, resId);
				rset = pstmt.executeQuery();
				boolean bRetFlag = false;
				int nCount = 0;
				String strEqpTypeId = resTypeId;
				int iTmpSql = 0;
				// Every conjunction row at this level is offered to occupyTermToList. nCount
				// counts the accepted ones, and strEqpTypeId keeps the type of the last accepted
				// one, or the start type when none was accepted.
				while (rset.next()) {
					VOcreateRouteByEndLine voCR = new VOcreateRouteByEndLine();
					voCR.setLAYER(String.valueOf(nsLayer));
					voCR.setRES_ID(rset.getString("res_id")); // 当前资源
					voCR.setRES_TYPE_ID(rset.getString("res_type_id")); // 当前资源类型
					qryParentInfoById(voCR, returnInfoVO);
					if (returnInfoVO.getIReturnFlag() != 0)
						throw new DAOException(returnInfoVO.getRtnMessage());

					bRetFlag = occupyTermToList(con, sortedRoutes, assignPubDAO,
							voCR, bOccupyFlag, returnInfoVO);
					if (returnInfoVO.getIReturnFlag() != 0)
						throw new DAOException(returnInfoVO.getRtnMessage());
					if (bRetFlag) {
						nsLayer++; // 层号加1
						nCount++;
						strEqpTypeId = voCR.getRES_TYPE_ID();
					}
				}
				cleanUp(null, null, pstmt, rset);
				rset = null;
				pstmt = null;
				// No resource was added at this level. If the start type is 802 this is an error
				// (RIM_0022); for any other type the walk simply ends here, which is how the
				// recursion normally stops. sortedRoutes must be an ArrayList, because the call
				// below casts it to read its last element.
				if (nCount == 0 && strEqpTypeId.compareTo("802") == 0) {
					throw new DAOException(this.getRimErrorDesc("RIM_0022"));
				} else if (nCount > 0) {
					// 从最后放入的资源继续查找
					getMicroRouteForOccupy(
							con,
							"",
							"",
							sortedRoutes,
							((VOcreateRouteByEndLine) ((ArrayList) sortedRoutes)
									.get(sortedRoutes.size() - 1)).getRES_ID(),
							((VOcreateRouteByEndLine) ((ArrayList) sortedRoutes)
									.get(sortedRoutes.size() - 1))
									.getRES_TYPE_ID(), nsLayer, bOccupyFlag,
							true, returnInfoVO);
					if (returnInfoVO.getIReturnFlag() != 0)
						throw new DAOException(returnInfoVO.getRtnMessage());
				}
			}
		} catch (DAOException e) {
			// Each level the error passes through adds one "getMicroRouteForOccupy:" prefix to the
			// error function name, so a failure two recursions deep carries three prefixes.
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			returnInfoVO.setErrorFunName("getMicroRouteForOccupy:"
					+ returnInfoVO.getErrorFunName());
			e.printStackTrace();
		} catch (SQLException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			returnInfoVO.setErrorFunName("getMicroRouteForOccupy:"
					+ returnInfoVO.getErrorFunName());
			e.printStackTrace();
		} catch (Exception e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			returnInfoVO.setErrorFunName("getMicroRouteForOccupy:"
					+ returnInfoVO.getErrorFunName());
			e.printStackTrace();
		}
	}

	/**
	 * 功能:根据资源ID和资源类型ID，查找该资源在父资源的成端终端资源
	 * 
	 * @param connectParentId,父资源ID
	 * @param connectEqpTypeId,父资源类型
	 * @param sortedRoutes,
	 *            按先后顺序存放的资源信息
	 * @param resId
	 * @param resTypeId
	 * @param nsLayer
	 * @param bOccupyFlag
	 * @param bSinglePairFlag
	 * @param returnInfoVO,出错时写入错误信息
	 */
	public void getMicroRoute(String connectParentId, String connectEqpTypeId,
			Collection sortedRoutes, String resId, String resTypeId,
			int nsLayer, boolean bOccupyFlag, boolean bSinglePairFlag,
			ReturnInfoVO returnInfoVO) {
		// This is the same walk as getMicroRouteForOccupy, but it collects with inputTermToList
		// and opens its own connection, closed in finally. Each recursion level opens another
		// connection while its caller's is still open, so a chain n levels deep holds n
		// connections at once.
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		try {
			con = this.createConnection();
			if (!bSinglePairFlag) {
				String tmpResTypeId = "";
				if (resTypeId.compareTo("315") != 0) {
					if (resTypeId.compareTo("802") == 0) {
						pstmt = con
								.prepareStatement("select /*+ FIRST_ROWS */ a.res_typeb_id resaTypeId, a.resb_id resaId, a.res_typea_id resbTypeId, a.resa_id resbId from cbl_conjunction a where a.res_typea_id = ? and a.resa_id = ? and a.delete_state = '0' "
										+ "union all"
										+ " select a.res_typea_id resaTypeId, a.resa_id resaId, a.res_typeb_id resbTypeId, a.resb_id resbId from cbl_conjunction a where a.res_typeb_id = ? and a.resb_id = ? and a.delete_state = '0' ");
						pstmt.setString(1, resTypeId);
						pstmt.setString(2, resId);
						pstmt.setString(3, resTypeId);
						pstmt.setString(4, resId);
						rset = pstmt.executeQuery();
						while (rset.next()) {
							String resaId = rset.getString("resaId");
							String resaTypeId = rset.getString("resaTypeId");
							String resbId = rset.getString("resbId");
							String resbTypeId = rset.getString("resbTypeId");
							VOcreateRouteByEndLine voCR2 = null;
							voCR2 = qryParentInfoById(resaId, resaTypeId,
									returnInfoVO);
							if (returnInfoVO.getIReturnFlag() != 0)
								throw new DAOException(returnInfoVO
										.getRtnMessage());
							if (voCR2 == null)
								continue;
							if (voCR2.getPARENT_RES_ID().compareTo(
									connectParentId) == 0
									&& voCR2.getPARENT_RES_TYPE_ID()
											.compareTo(connectEqpTypeId) == 0) {
								VOcreateRouteByEndLine voCR = new VOcreateRouteByEndLine();
								voCR.setLAYER(String.valueOf(nsLayer));
								voCR.setRES_ID(resbId);
								voCR.setRES_TYPE_ID(resbTypeId);
								qryParentInfoById(voCR, returnInfoVO);
								if (returnInfoVO.getIReturnFlag() != 0)
									throw new DAOException(returnInfoVO
											.getRtnMessage());

								boolean bRetFlag = false;
								bRetFlag = inputTermToList(sortedRoutes, voCR,
										bOccupyFlag, returnInfoVO);
								if (returnInfoVO.getIReturnFlag() != 0)
									throw new DAOException(returnInfoVO
											.getRtnMessage());
								if (bRetFlag) {
									nsLayer++; // 层号加1
								}
								VOcreateRouteByEndLine voCR1 = new VOcreateRouteByEndLine();
								voCR1.setLAYER(String.valueOf(nsLayer));
								voCR1.setRES_ID(resaId);
								voCR1.setRES_TYPE_ID(resaTypeId);
								qryParentInfoById(voCR1, returnInfoVO);
								if (returnInfoVO.getIReturnFlag() != 0)
									throw new DAOException(returnInfoVO
											.getRtnMessage());
								bRetFlag = inputTermToList(sortedRoutes, voCR1,
										bOccupyFlag, returnInfoVO);
								if (returnInfoVO.getIReturnFlag() != 0)
									throw new DAOException(returnInfoVO
											.getRtnMessage());
								if (bRetFlag) {
									nsLayer++; // 层号加1
									getMicroRoute("", "", sortedRoutes,
											voCR1.getRES_ID(),
											voCR1.getRES_TYPE_ID(), nsLayer,
											bOccupyFlag, true, returnInfoVO);
									if (returnInfoVO.getIReturnFlag() != 0)
										throw new DAOException(returnInfoVO
												.getRtnMessage());
								}
								break;
							}
						}
						cleanUp(null, null, pstmt, rset);
						rset = null;
						pstmt = null;
					} else {
						throw new DAOException(this.getRimErrorDesc("RIM_0021"));
					}
				} else {
					// This matches the occupy variant's query but also requires opr_state_id
					// 170001, so it can return no row where getMicroRouteForOccupy finds one.
					String strSql = "select /*+ FIRST_ROWS */ a.res_typeb_id resaTypeId, a.resb_id resaId, a.res_typea_id resbTypeId, a.resa_id resbId from cbl_conjunction a, cbl_pair b where a.res_typea_id = ? and a.resa_id = ? and a.delete_state = '0' and a.res_typeb_id = '802' and a.resb_id = b.pair_id and b.cable_sect_id = ? and b.opr_state_id = '170001' and nvl(b.mnt_state_id,'160004') = '160004' and b.delete_state = '0' "
							+ "union all"
							+ " select a.res_typea_id resaTypeId, a.resa_id resaId, a.res_typeb_id resbTypeId, a.resb_id resbId from cbl_conjunction a, cbl_pair b where a.res_typeb_id = ? and a.resb_id = ? and a.delete_state = '0' and a.res_typea_id = '802' and a.resa_id = b.pair_id and b.cable_sect_id = ? and b.opr_state_id = '170001' and nvl(b.mnt_state_id,'160004') = '160004' and b.delete_state = '0' ";
					pstmt = con.prepareStatement(strSql);
					pstmt.setString(1, resTypeId);
					pstmt.setString(2, resId);
					pstmt.setString(3, connectParentId);
					pstmt.setString(4, resTypeId);
					pstmt.setString(5, resId);
					pstmt.setString(6, connectParentId);
					rset = pstmt.executeQuery();
					if (rset.next()) {
						VOcreateRouteByEndLine voCR = new VOcreateRouteByEndLine();
						voCR.setLAYER(String.valueOf(nsLayer));
						voCR.setRES_ID(rset.getString("resbId")); // 当前资源
						voCR.setRES_TYPE_ID(rset.getString("resbTypeId")); // 当前资源类型
						qryParentInfoById(voCR, returnInfoVO);
						if (returnInfoVO.getIReturnFlag() != 0)
							throw new DAOException(returnInfoVO.getRtnMessage());

						boolean bRetFlag = false;
						bRetFlag = inputTermToList(sortedRoutes, voCR,
								bOccupyFlag, returnInfoVO);
						if (returnInfoVO.getIReturnFlag() != 0)
							throw new DAOException(returnInfoVO.getRtnMessage());
						if (bRetFlag) {
							nsLayer++; // 层号加1
						}
						VOcreateRouteByEndLine voCR1 = new VOcreateRouteByEndLine();
						voCR1.setLAYER(String.valueOf(nsLayer));
						voCR1.setRES_ID(rset.getString("resaId"));
						voCR1.setRES_TYPE_ID(rset.getString("resaTypeId"));
						cleanUp(null, null, pstmt, rset);
						rset = null;
						pstmt = null;
						qryParentInfoById(voCR1, returnInfoVO);
						if (returnInfoVO.getIReturnFlag() != 0)
							throw new DAOException(returnInfoVO.getRtnMessage());
						bRetFlag = inputTermToList(sortedRoutes, voCR1,
								bOccupyFlag, returnInfoVO);
						if (returnInfoVO.getIReturnFlag() != 0)
							throw new DAOException(returnInfoVO.getRtnMessage());
						if (bRetFlag) {
							nsLayer++; // 层号加1
							getMicroRoute("", "", sortedRoutes,
									voCR1.getRES_ID(), voCR1.getRES_TYPE_ID(),
									nsLayer, bOccupyFlag, true, returnInfoVO);
							if (returnInfoVO.getIReturnFlag() != 0)
								throw new DAOException(returnInfoVO
										.getRtnMessage());
						}
					} else {
						System.out.println("sql=" + strSql + "\n"
								+ " resTypeId=" + resTypeId + "\n" + " resId="
								+ resId + "\n" + " connectEqpId="
								+ connectParentId);
						throw new DAOException(this.getRimErrorDesc("RIM_0020"));
					}
				}
			} else {
				pstmt = con
						.prepareStatement("select /*+ FIRST_ROWS */ a.res_typeb_id res_type_id, a.resb_id res_id from cbl_conjunction a where a.res_typea_id = ? and a.resa_id = ? and a.delete_state = '0' "
								+ "union all"
								+ " select a.res_typea_id res_type_id, a.resa_id res_id from cbl_conjunction a where a.res_typeb_id = ? and a.resb_id = ? and a.delete_state = '0' ");
				pstmt.setString(1, resTypeId);
				pstmt.setString(2, resId);
				pstmt.setString(3, resTypeId);
				pstmt.setString(4, resId);
				rset = pstmt.executeQuery();
				boolean bRetFlag = false;
				int nCount = 0;
				String strEqpTypeId = resTypeId;
				int iTmpSql = 0;
				while (rset.next()) {
					VOcreateRouteByEndLine voCR = new VOcreateRouteByEndLine();
					voCR.setLAYER(String.valueOf(nsLayer));
					voCR.setRES_ID(rset.getString("res_id")); // 当前资源
					voCR.setRES_TYPE_ID(rset.getString("res_type_id")); // 当前资源类型
					qryParentInfoById(voCR, returnInfoVO);
					if (returnInfoVO.getIReturnFlag() != 0)
						throw new DAOException(returnInfoVO.getRtnMessage());

					bRetFlag = inputTermToList(sortedRoutes, voCR, bOccupyFlag,
							returnInfoVO);
					if (returnInfoVO.getIReturnFlag() != 0)
						throw new DAOException(returnInfoVO.getRtnMessage());
					if (bRetFlag) {
						nsLayer++; // 层号加1
						nCount++;
						strEqpTypeId = voCR.getRES_TYPE_ID();
					}
				}
				cleanUp(null, null, pstmt, rset);
				rset = null;
				pstmt = null;
				// As in the occupy variant, zero accepted rows is an error only for a type 802
				// start; otherwise the recursion ends here.
				if (nCount == 0 && strEqpTypeId.compareTo("802") == 0) {
					throw new DAOException(this.getRimErrorDesc("RIM_0022"));
				} else if (nCount > 0) {
					// 从最后放入的资源继续查找
					getMicroRoute("", "", sortedRoutes, ((VOcreateRouteByEndLine) ((ArrayList) sortedRoutes)
							.get(sortedRoutes.size() - 1)).getRES_ID(),
							((VOcreateRouteByEndLine) ((ArrayList) sortedRoutes)
									.get(sortedRoutes.size() - 1))
									.getRES_TYPE_ID(), nsLayer, bOccupyFlag,
							true, returnInfoVO);
					if (returnInfoVO.getIReturnFlag() != 0)
						throw new DAOException(returnInfoVO.getRtnMessage());
				}
			}
		} catch (DAOException e) {
			// Unlike the occupy variant, the error function name is left unchanged.
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(con, null, pstmt, rset);
			rset = null;
			pstmt = null;
			con = null;
		}
	}
	/**
	 * Looks up the parent resource of a pair or terminal and stores it in the given line.
	 */
	public void qryParentInfoById(VOcreateRouteByEndLine deviceLine,
			ReturnInfoVO retInfo) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		String queryStr = "";
		String deviceType = deviceLine.getRES_TYPE_ID();
		String deviceId = deviceLine.getRES_ID();
		try {
			// deviceType must not be null. A pair's parent is its cable section, with the type
			// fixed at '801'. A terminal's parent is the shelf's equipment, or its rack when no
			// equipment is set; the type is '302' when the shelf has no equipment type.
			if (deviceType.compareTo("802") == 0) {
				queryStr = "select a.cable_sect_id as parent_id, '801' "
						+ "\"PARENT_TYPE_ID\"" + " from cbl_pair a where a.pair_id = ? and a.delete_state = '0' ";
			} else if (deviceType.compareTo("315") == 0) {
				queryStr = "select nvl(c.eqp_id, c.rack_id) as parent_id, "
						+ "nvl(c.eqp_type_id, '302') as parent_type_id"
						+ " from rme_elec_term a, rme_module b, rme_cnct_shelf c "
						+ "where a.term_id = ? and a.delete_state = '0'"
						+ " and a.module_id = b.module_id and b.delete_state = '0'"
						+ " and b.shelf_id = c.shelf_id and c.delete_state = '0' ";
			} else {
				// Unknown types fail before any connection is opened.
				throw new DAOException(this.getRimErrorDesc("RIM_0021"));
			}

			conn = this.createConnection();
			ps = conn.prepareStatement(queryStr);
			ps.setString(1, deviceId);
			rs = ps.executeQuery();
			// Only the first row is used. No row gives RIM_0023.
			if (rs.next()) {
				deviceLine.setPARENT_RES_ID(rs.getString("parent_id"));
				deviceLine.setPARENT_RES_TYPE_ID(rs.getString("parent_type_id"));
			} else {
				throw new DAOException(this.getRimErrorDesc("RIM_0023"));
			}
		} catch (DAOException e0) {
			// Failures are reported through retInfo with flag -1 and are never thrown, so callers
			// must test the flag.
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(new StringBuffer().append("qryParentInfoById error:")
					.append(e0.getMessage()).toString());
			e0.printStackTrace();
		} catch (SQLException e) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(new StringBuffer().append("qryParentInfoById error:")
					.append(e.getMessage()).toString());
			e.printStackTrace();
		} finally {
			// release resources
			this.cleanUp(conn, null, ps, rs);
		}
	}

	/**
	 * Looks up the parent resource of a pair or terminal and returns it in a new line.
	 */
	public VOcreateRouteByEndLine qryParentInfoById(String deviceId,
			String deviceType, ReturnInfoVO retInfo) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		String queryStr = "";
		VOcreateRouteByEndLine endLineRoute = new VOcreateRouteByEndLine();
		try {
			if (deviceType.compareTo("802") == 0) {
				queryStr = "select a.cable_sect_id as parent_id, '801' "
						+ "\"PARENT_TYPE_ID\"" + " from cbl_pair a where a.pair_id = ? and a.delete_state = '0' ";
			} else if (deviceType.compareTo("315") == 0) {
				queryStr = "select nvl(c.eqp_id, c.rack_id) as parent_id, "
						+ "nvl(c.eqp_type_id, '302') as parent_type_id"
						+ " from rme_elec_term a, rme_module b, rme_cnct_shelf c "
						+ "where a.term_id = ? and a.delete_state = '0'"
						+ " and a.module_id = b.module_id and b.delete_state = '0'"
						+ " and b.shelf_id = c.shelf_id and c.delete_state = '0' ";
			} else {
				throw new DAOException(this.getRimErrorDesc("RIM_0021"));
			}

			conn = this.createConnection();
			ps = conn.prepareStatement(queryStr);
			ps.setString(1, deviceId);
			rs = ps.executeQuery();
			if (rs.next()) {
				endLineRoute.setPARENT_RES_ID(rs.getString("parent_id"));
				endLineRoute.setPARENT_RES_TYPE_ID(rs.getString("parent_type_id"));
			} else {
				throw new DAOException(this.getRimErrorDesc("RIM_0023"));
			}
		} catch (DAOException e0) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(new StringBuffer().append("qryParentInfoById error:").append(e0.getMessage()).toString());
			e0.printStackTrace();
		} catch (SQLException e) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(new StringBuffer().append("qryParentInfoById error:").append(e.getMessage()).toString());
			e.printStackTrace();
		} finally {
			// release resources
			this.cleanUp(conn, null, ps, rs);
		}

		// The new VO is returned even when the lookup fails, with its parent fields unset.
		return endLineRoute;
	}
	/**
	 * Adds the VO to the list unless it is already there, occupying its port first if asked.
	 */
	public boolean occupyTermToList(Connection conn, Collection c,
			AssignPubDAO pubDAO, VOcreateRouteByEndLine deviceLine,
			boolean isUpdate, ReturnInfoVO retInfo) {
		// conn is passed in by the caller and is not closed here.
		try {
			boolean fg = false;
			// Duplicates are matched on both RES_ID and RES_TYPE_ID. c must be an ArrayList, and
			// deviceLine's ids must not be null.
			for (int i = 0; i < c.size(); i++) {
				VOcreateRouteByEndLine resTemp = (VOcreateRouteByEndLine) ((ArrayList) c)
						.get(i);
				String resId = resTemp.getRES_ID();
				String resTypeId = resTemp.getRES_TYPE_ID();
				if (deviceLine.getRES_ID().compareTo(resId) == 0
						&& deviceLine.getRES_TYPE_ID().compareTo(resTypeId) == 0) {
					fg = true;
					break;
				}
			}

			if (!fg) {
				// The port is occupied before the line is added, so a failed occupy leaves the
				// list unchanged.
				if (isUpdate) {
					// operating oprState
					pubDAO.forOccupyTermPort(conn, null, null,
							deviceLine.getRES_ID(),
							deviceLine.getRES_TYPE_ID(),
							"170003", retInfo);
					// Failure of forOccupyTermPort is read from retInfo, not from an exception.
					if (retInfo.getIReturnFlag() != 0) {
						throw new DAOException(this
								.getRimErrorDesc("RIM_0024"));
					}
				}
				// operate route
				c.add(deviceLine);
				// Returns true only when the line was added. False covers both a duplicate and a
				// failure, which retInfo tells apart.
				return true;
			}
		} catch (DAOException de) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(new StringBuffer().append("occupyTermToList error:").append(de.getMessage()).toString());
			de.printStackTrace();
		}

		return false;
	}

	/**
	 * Adds the VO to the list unless it is already there, updating its state first if asked.
	 */
	public boolean inputTermToList(Collection c,
			VOcreateRouteByEndLine deviceLine, boolean isUpdate, ReturnInfoVO retInfo) {
		try {
			boolean fg = false;
			for (int i = 0; i < c.size(); i++) {
				VOcreateRouteByEndLine resTemp = (VOcreateRouteByEndLine) ((ArrayList) c).get(i);
				String resId = resTemp.getRES_ID();
				String resTypeId = resTemp.getRES_TYPE_ID();
				if (deviceLine.getRES_ID().compareTo(resId) == 0
						&& deviceLine.getRES_TYPE_ID().compareTo(resTypeId) == 0) {
					fg = true;
					break;
				}
			}

			if (!fg) {
				// Same rule as occupyTermToList, with the state set through forUpdateTermPair
				// before the line is added.
				if (isUpdate) {
					// operating oprState
					forUpdateTermPair(deviceLine.getRES_ID(),
							deviceLine.getRES_TYPE_ID(),
							"170001",
							"170002", retInfo);
					if (retInfo.getIReturnFlag() != 0) {
						throw new DAOException(this.getRimErrorDesc("RIM_0024"));
					}
				}
				// operate route
				c.add(deviceLine);
				return true;
			}
		} catch (DAOException de) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(new StringBuffer().append("inputTermToList error:").append(de.getMessage()).toString());
			de.printStackTrace();
		}

		return false;
	}

	/**
	 * Queries the upstream resource connected to the given device.
	 */
	public VOcreateRouteByEndLine qryUpConnectEqpById(String deviceId,
			String deviceType, String tacheId, ReturnInfoVO retInfo) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		String strSql0 = "select a.begin_type_id res_type_id, a.begin_id res_id "
				+ "from cbl_cable_sect a where a.cbl_sect_id = ?"
				+ " and a.res_type_id = ?"
				+ " and a.delete_state = '0' ";
		// The terminal given in tacheId may sit on either side of a conjunction, hence the union
		// all. Sections whose end equals their begin are excluded.
		String strSql1 = "select a.res_type_id res_type_id, a.cbl_sect_id res_id "
				+ "from cbl_pair b, cbl_cable_sect a where a.end_id = ? "
				+ "and b.pair_id in( "
				+ "select resb_id res_id from cbl_conjunction where resa_id=? and res_typea_id=? union all "
				+ "select resa_id res_id from cbl_conjunction where resb_id=? and res_typeb_id=? )"
				+ "and b.cable_sect_id=a.cbl_sect_id and a.end_type_id = ? and a.end_id <> a.begin_id"
				+ " and a.res_type_id = '801' and a.delete_state = '0' ";

		VOcreateRouteByEndLine deviceLine = new VOcreateRouteByEndLine();
		try {
			conn = this.createConnection();
			if (deviceType.compareTo("801") == 0) {
				// sql 0
				ps = conn.prepareStatement(strSql0);
				ps.setString(1, deviceId);
				ps.setString(2, deviceType);
				rs = ps.executeQuery();
				if (rs.next()) {
					String tempTypeId = rs.getString("res_type_id");
					String tempId = rs.getString("res_id");
					// A section that begins at a type 808 resource is followed one step further
					// through strSql1. Any other begin type is returned as the parent directly.
					if (tempTypeId.compareTo("808") == 0) {
						// sql 1
						ps = conn.prepareStatement(strSql1);

						ps.setString(1, tempId);
						ps.setString(2, tempTypeId);

						rs = ps.executeQuery();
						if (rs.next()) {
							deviceLine.setPARENT_RES_TYPE_ID(rs
									.getString("res_type_id"));
							deviceLine.setPARENT_RES_ID(rs.getString("res_id"));
						} else {
							throw new DAOException(this
									.getRimErrorDesc("RIM_0004"));
						}
					} else {
						deviceLine.setPARENT_RES_TYPE_ID(tempTypeId);
						deviceLine.setPARENT_RES_ID(tempId);
					}
				} else {
					throw new DAOException(this.getRimErrorDesc("RIM_0004"));
				}
			} else {
				// sql 1
				ps = conn.prepareStatement(strSql1);

				ps.setString(1, deviceId);
				ps.setString(2, tacheId);
				// The terminal type is bound as a number against the type columns of
				// cbl_conjunction, once for each half of the union.
				ps.setInt(3, 315);
				ps.setString(4, tacheId);
				ps.setInt(5, 315);
				ps.setString(6, deviceType);

				rs = ps.executeQuery();
				if (rs.next()) {
					deviceLine.setPARENT_RES_TYPE_ID(rs
							.getString("res_type_id"));
					deviceLine.setPARENT_RES_ID(rs.getString("res_id"));
				} else {
					throw new DAOException(this.getRimErrorDesc("RIM_0004"));
				}
			}
		} catch (DAOException e0) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(new StringBuffer().append("qryUpConnectEqpById error:").append(e0.getMessage()).toString());
			e0.printStackTrace();
		} catch (SQLException e) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(new StringBuffer().append("qryUpConnectEqpById error:").append(e.getMessage()).toString());
			e.printStackTrace();
		} finally {
			// release resources
			this.cleanUp(conn, null, ps, rs);
		}

		// A new VO is returned even on failure, with its parent fields unset, so callers must
		// check retInfo.
		return deviceLine;
	}

	/**
	 * Builds the detailed route layer by layer, following conjunctions recursively.
	 */
	public void getRouteDetail(Collection cabSectList, Collection routeList,
			String deviceId, String deviceType, String tacheId, int layer,
			boolean isUpdate, ReturnInfoVO retInfo) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		String strSql = "";
		try {
			if (cabSectList == null) {
				return;
			}

			String cabSectId = "";
			if (deviceType.compareTo("315") == 0) {
				// An empty section list ends the walk without adding a line or setting an error.
				if (cabSectList.isEmpty()) {
					return;
				}
				// get a sect id
				cabSectId = (String) ((ArrayList) cabSectList).get(0);
				((ArrayList) cabSectList).remove(0);

				strSql = "select /*+ FIRST_ROWS */ e.eqp_type_id as b_parent_type_id, e.eqp_id as b_parent_id, "
						+ "a.res_typea_id as resb_type_id, a.resa_id as resb_id, a.res_typeb_id as resa_type_id, c.term_no as res_no, b.little_pair_no as pair_no, "
						+ "a.resb_id as resa_id, b.cable_sect_id as a_parent_id, '801' \"A_PARENT_TYPE_ID\""
						+ " from cbl_conjunction a, cbl_pair b, rme_elec_term c, rme_module d, rme_cnct_shelf e"
						+ " where a.res_typea_id = ? and a.resa_id = ?"
						+ " and a.delete_state = '0'"
						+ " and a.resa_id = c.term_id and c.opr_state_id = '170001'"
						+ " and nvl(c.mnt_state_id, '160004') = '160004'"
						+ " and c.module_id = d.module_id and d.shelf_id = e.shelf_id"
						+ " and a.res_typeb_id = '802' and a.resb_id = b.pair_id"
						+ " and b.opr_state_id = '170001' and nvl(b.mnt_state_id, '160004') = '160004'"
						+ " and b.cable_sect_id = ? " + "union all "
						+ "select e.eqp_type_id as b_parent_type_id, e.eqp_id as b_parent_id, "
						+ "a.res_typeb_id as resb_type_id, a.resb_id as resb_id, "
						+ " a.res_typea_id as resa_type_id, c.term_no as res_no, b.little_pair_no as pair_no, a.resa_id resa_id, "
						+ "b.cable_sect_id as a_parent_id, '801' \"A_PARENT_TYPE_ID\""
						+ " from cbl_conjunction a, cbl_pair b, rme_elec_term c, rme_module d, rme_cnct_shelf e"
						+ " where a.res_typeb_id = ? and a.resb_id = ?"
						+ " and a.delete_state = '0'"
						+ " and a.resb_id = c.term_id"
						+ " and c.opr_state_id = '170001'"
						+ " and nvl(c.mnt_state_id, '160004') = '160004'"
						+ " and c.module_id = d.module_id and d.shelf_id = e.shelf_id"
						+ " and a.res_typea_id = '802'"
						+ " and a.resa_id = b.pair_id"
						+ " and b.opr_state_id = '170001'"
						+ " and nvl(b.mnt_state_id, '160004') = '160004'"
						+ " and b.cable_sect_id = ? ";
			} else if (deviceType.compareTo("802") == 0) {
				// For a pair, the section comes from the caller, which passes the previous row's
				// a_parent_id in as tacheId.
				cabSectId = tacheId;

				strSql = "select /*+ FIRST_ROWS */ '801' \"B_PARENT_TYPE_ID\""
						+ ", pairb.cable_sect_id as b_parent_id, a.res_typea_id as resb_type_id, a.resa_id as resb_id, "
						+ "a.res_typeb_id as resa_type_id, paira.little_pair_no as res_no, pairb.little_pair_no as pair_no, a.resb_id as resa_id, "
						+ "paira.cable_sect_id as a_parent_id, '801' \"A_PARENT_TYPE_ID\""
						+ " from cbl_conjunction a, cbl_pair paira, cbl_pair pairb where a.res_typea_id = ? and a.resa_id = ?"
						+ " and a.delete_state = '0'"
						+ " and a.resa_id = pairb.pair_id and pairb.opr_state_id = '170001'"
						+ " and nvl(pairb.mnt_state_id, '160004') = '160004'"
						+ " and a.res_typeb_id = '802' and a.resb_id = paira.pair_id"
						+ " and paira.opr_state_id = '170001' and nvl(paira.mnt_state_id, '160004') = '160004'"
						+ " and paira.cable_sect_id = ? " + "union all "
						+ "select '801' \"B_PARENT_TYPE_ID\""
						+ ", pairb.cable_sect_id as b_parent_id, a.res_typea_id as resb_type_id, a.resa_id as resb_id, "
						+ "a.res_typeb_id as resa_type_id, pairb.little_pair_no as res_no, paira.little_pair_no as pair_no, a.resb_id as resa_id, "
						+ "paira.cable_sect_id as a_parent_id, '801' \"A_PARENT_TYPE_ID\""
						+ " from cbl_conjunction a, cbl_pair paira, cbl_pair pairb where a.res_typeb_id = ? and a.resb_id = ?"
						+ " and a.delete_state = '0'"
						+ " and a.resb_id = pairb.pair_id and pairb.opr_state_id = '170001'"
						+ " and nvl(pairb.mnt_state_id, '160004') = '160004'"
						+ " and a.res_typea_id = '802' and a.resa_id = paira.pair_id"
						+ " and paira.opr_state_id = '170001'"
						+ " and nvl(paira.mnt_state_id, '160004') = '160004'"
						+ " and paira.cable_sect_id = ? ";
			} else {
				throw new DAOException(this.getRimErrorDesc("RIM_0021"));
			}

			// do sql
			conn = this.createConnection();
			ps = conn.prepareStatement(strSql);
			// Both arms of the union take the same three values. One arm handles a conjunction
			// that holds the device on its A side, the other one that holds it on its B side, so
			// parameters 4 to 6 must mirror 1 to 3.
			ps.setString(1, deviceType);
			ps.setString(2, deviceId);
			ps.setString(3, cabSectId);

			ps.setString(4, deviceType);
			ps.setString(5, deviceId);
			ps.setString(6, cabSectId);

			rs = ps.executeQuery();
			VOcreateRouteByEndLine fromLine = null;
			// Only the first matching row is followed, which the FIRST_ROWS hint favours.
			if (rs.next()) {
				fromLine = new VOcreateRouteByEndLine();
				fromLine.setLAYER(String.valueOf(layer));
				fromLine.setPARENT_RES_ID(rs.getString("b_parent_id"));
				fromLine.setPARENT_RES_TYPE_ID(rs
						.getString("B_PARENT_TYPE_ID"));
				fromLine.setRES_ID(rs.getString("resb_id"));
				fromLine.setRES_TYPE_ID(rs.getString("resb_type_id"));
				fromLine.setRES_NO(rs.getString("res_no"));

				// The state change runs before the line is added, so a failed update leaves
				// routeList without this line.
				if (isUpdate) {
					// operating oprState
					forUpdateTermPair(fromLine.getRES_ID(), fromLine
							.getRES_TYPE_ID(),
							"170001",
							"170002", retInfo);
					if (retInfo.getIReturnFlag() != 0) {
						throw new DAOException(this
								.getRimErrorDesc("RIM_0005"));
					}
				}
				routeList.add(fromLine);

				// set next layer num.
				layer++;

				VOcreateRouteByEndLine toLine = new VOcreateRouteByEndLine();
				toLine.setLAYER(String.valueOf(layer));
				toLine.setPARENT_RES_ID(rs.getString("a_parent_id"));
				toLine.setPARENT_RES_TYPE_ID(rs.getString("A_PARENT_TYPE_ID"));
				toLine.setRES_ID(rs.getString("resa_id"));
				toLine.setRES_TYPE_ID(rs.getString("resa_type_id"));
				toLine.setRES_NO(rs.getString("pair_no"));
				// The far end of the conjunction becomes the device for the next layer. Its parent
				// id is passed down as tacheId.
				fromLine = toLine;

				// Caps the recursion. Starting at layer 1, the call at layer 29 adds its line,
				// raises layer to 30 and does not recurse, so one chain adds at most 29 lines.
				if (layer < 30) {
					this.getRouteDetail(cabSectList, routeList, fromLine
							.getRES_ID(), fromLine.getRES_TYPE_ID(), fromLine
							.getPARENT_RES_ID(), layer, isUpdate, retInfo);
				}
			} else {
				if (cabSectList.isEmpty()) {
					if (fromLine != null) {
						routeList.add(fromLine);
						layer++;
						if (isUpdate) {
							// operating oprState
							forUpdateTermPair(fromLine.getRES_ID(), fromLine
									.getRES_TYPE_ID(),
									"170001",
									"170002",
									retInfo);
							if (retInfo.getIReturnFlag() != 0) {
								throw new DAOException(this
										.getRimErrorDesc("RIM_0006"));
							}
						}
					} else {
						throw new DAOException(this.getRimErrorDesc("RIM_0025"));
					}
				} else {
					throw new DAOException(this.getRimErrorDesc("RIM_0025"));
				}
			}
		} catch (DAOException e0) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(new StringBuffer().append("createRouteDetail error:")
					.append(e0.getMessage()).toString());
			e0.printStackTrace();
		} catch (SQLException e) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(new StringBuffer().append("createRouteDetail error:")
					.append(e.getMessage()).toString());
			e.printStackTrace();
		} finally {
			// release resources
			this.cleanUp(conn, null, ps, rs);
		}
	}

	/**
	 * Releases the listed pairs and terminals and deletes their route entries for the link.
	 */
	public void releaseResList(String linkId, Collection c, String oldState,
			ReturnInfoVO retInfo) {
		// A null or empty collection is a no-op and leaves retInfo untouched.
		if (c == null) {
			return;
		}

		if (c.isEmpty()) {
			return;
		}

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		// The loop works on an array copy, so clearing c afterwards does not disturb it.
		VOcreateRouteByEndLine[] temp = (VOcreateRouteByEndLine[]) c
				.toArray(new VOcreateRouteByEndLine[0]);
		// update pair
		String strSql0 = "update cbl_pair a set a.opr_state_id = ? "
				+ " where a.pair_id = ? and a.opr_state_id = ? and a.delete_state = '0' ";

		// update term
		String strSql1 = "update rme_elec_term a set a.opr_state_id = ? "
				+ " where a.term_id = ? and a.opr_state_id = ? and a.delete_state = '0' ";

		// update route
		String strSql2 = "update asn_link_route a set a.delete_state = '1', a.delete_time = sysdate "
				+ "where a.link_id = ? and a.res_type_id = ? and a.res_id = ? and a.delete_state = '0' ";
		try {
			// get conn
			conn = this.createConnection();

			// close auto commit
			boolean isAutoCommit = conn.getAutoCommit();
			// All pair, terminal and route updates share one transaction. Any SQLException rolls
			// all of them back.
			conn.setAutoCommit(false);
			for (int i = 0; i < temp.length; i++) {
				// skip redundant resources
				if (temp[i].getIsRedundance().compareTo("true") == 0) {
					continue;
				}

				// set default value
				String queryStr = "";
				if (temp[i].getRES_TYPE_ID().compareTo("802") == 0) {
					queryStr = strSql0;
				} else if (temp[i].getRES_TYPE_ID().compareTo("315") == 0) {
					queryStr = strSql1;
				} else {
					return;
				}

				// do sql
				ps = conn.prepareStatement(queryStr);
				ps
						.setString(1,
								"170001");
				ps.setString(2, temp[i].getRES_ID());
				// A row changes only while its state still equals oldState, so a resource already
				// in another state is left as it is.
				ps.setString(3, oldState);
				ps.executeUpdate();

				// update routing table
				if (linkId.compareTo("") == 0) {
				    continue;
                }
				// Route entries are soft-deleted: delete_state is set to '1' and the delete time
				// is recorded, while the rows are kept.
				ps = conn.prepareStatement(strSql2);
				ps.setString(1, linkId);
				ps.setString(2, temp[i].getRES_TYPE_ID());
				ps.setString(3, temp[i].getRES_ID());
				ps.executeUpdate();
			}

			// clear collection
			c.clear();

			// commit and set auto commit
			conn.commit();
			conn.setAutoCommit(isAutoCommit);
		} catch (DAOException e0) {
			if (conn != null) {
				try {
					// rollback
					conn.rollback();
				} catch (SQLException sqle) {
					sqle.printStackTrace();
				}
			}
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(new StringBuffer().append("releaseResList error:")
					.append(e0.getMessage()).toString());
			e0.printStackTrace();
		} catch (SQLException e) {
			if (conn != null) {
				try {
					// rollback
					conn.rollback();
				} catch (SQLException sqle) {
					sqle.printStackTrace();
				}
			}
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(new StringBuffer().append("releaseResList error:")
					.append(e.getMessage()).toString());
			e.printStackTrace();
		} finally {
			// release resources
			this.cleanUp(conn, null, ps, rs);
		}
	}
	
	/**
	 * 创建资源链及其路由,并写入服务实例
	 */
	public String[] createResLink(Collection routeList, String srvId, String instId, String spec, ReturnInfoVO rtnVO)
	{
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String[] rtnString = new String[2];
		StringBuffer sbLink = new StringBuffer();
		sbLink.append("insert into asn_link(link_id,access_type,inst_id, ");
		sbLink.append("opr_state_id,mnt_state_id,delete_state) ");
		sbLink.append("values (?,?,?,?,?,?) ");
		StringBuffer sbLR = new StringBuffer();
		sbLR.append("insert into asn_link_route(link_id,seq,layer,res_type_id,res_id,parent_res_type_id, ");
		sbLR.append("parent_res_id,link_type_id,is_conjunction,delete_state) values (?,?,?,?,?,?,?,?,?,?) ");
		String linkName = null;
		try{
			if(routeList == null)
			{
				throw new DAOException(this.getRimErrorDesc("RIM_0002"));
			}
			if(routeList.isEmpty())
			{
				throw new DAOException(this.getRimErrorDesc("RIM_0002"));
			}
			if(instId == null || instId.compareTo("") == 0)
			{
				throw new DAOException("服务实例为空");
			}
			SrvInstanceIntf srvInstanceDAO = RIMDAOFactory.getDAOFactory(1).getSrvInstanceDAO();
			con = this.createConnection();
			boolean autoCommit = con.getAutoCommit();
			con.setAutoCommit(false);
			String linkId = this.getSEQ("seq_asn_link_id");

			// 取该链路由的下一个序号
			String maxSeq = "1";
			// The link id was just drawn from the sequence, so no route rows carry it yet and this
			// yields 1. Routes are then numbered 1, 2, 3 for a three-entry list.
			ps = con.prepareStatement("select nvl(max(a.seq),0)+1 maxseq from asn_link_route a where a.link_id = ? ");
			ps.setString(1, linkId);
			rs = ps.executeQuery();
			if(rs.next())
			{
				maxSeq = rs.getString("maxseq");
			}
			int seq = Integer.parseInt(maxSeq);

			// 路由中有冗余资源时,链的维护状态取160006
			String mntStateId = "160004";
			// One redundant entry is enough to give the whole link state 160006.
			for(int i = 0; i < routeList.size(); i++)
			{
				// routeList must be an ArrayList of VOcreateRouteByEndLine. Any other collection
				// fails the cast and ends in the generic catch with a rollback.
				if(((VOcreateRouteByEndLine)((ArrayList)routeList).get(i)).getIsRedundance().compareTo("true") == 0)
				{
					mntStateId = "160006";
				}
			}

			//插入链
			ps = con.prepareStatement(sbLink.toString());
			ps.setString(1, linkId);
			ps.setString(2, "3");
			ps.setString(3, instId);
			ps.setString(4, "170002");
			ps.setString(5, mntStateId);
			ps.setString(6, "0");
			ps.executeUpdate();

			//插入链路由
			for(int i = 0; i < routeList.size(); i++)
			{
				VOcreateRouteByEndLine routeVO = (VOcreateRouteByEndLine)((ArrayList)routeList).get(i);
				if(routeVO.getPARENT_RES_TYPE_ID().compareTo("803") == 0 && routeVO.getRES_ID().compareTo("0") != 0
						&& routeVO.getIS_CONJUNCTION().compareTo("0") == 0)
				{
					// This changes the caller's route objects, as do the LINK_ID and LINK_TYPE_ID
					// setters below. The changes stay even if the transaction is rolled back.
					routeVO.setIS_CONJUNCTION("1");
				}
				routeVO.setLINK_ID(linkId);
				routeVO.setLINK_TYPE_ID("30");
				ps = con.prepareStatement(sbLR.toString());
				ps.setString(1, linkId);
				ps.setString(2, String.valueOf(seq));
				ps.setString(3, routeVO.getLAYER());
				ps.setString(4, routeVO.getRES_TYPE_ID());
				ps.setString(5, routeVO.getRES_ID());
				ps.setString(6, routeVO.getPARENT_RES_TYPE_ID());
				ps.setString(7, routeVO.getPARENT_RES_ID());
				ps.setString(8, routeVO.getLINK_TYPE_ID());
				ps.setString(9, routeVO.getIS_CONJUNCTION());
				ps.setString(10, "0");
				ps.executeUpdate();
				seq++;
			}

			// The shift-service check and the instance write run on the same connection before
			// commit, so a -1 from either rolls back the link and its routes.
			int lastIndex = routeList.size() - 1;
			VOcreateRouteByEndLine lastVO = (VOcreateRouteByEndLine)((ArrayList)routeList).get(lastIndex);
			RIMDAOFactory.getDAOFactory(1).getAssignPubDAO()
					.ckIsShiftService(con, ps, rs, lastVO, instId, "3", rtnVO);
			if(rtnVO.getIReturnFlag() == -1)
			{
				throw new DAOException(rtnVO.getRtnMessage());
			}
			srvInstanceDAO.writeSrvInstance(con, ps, rs, srvId, instId, linkId, "829", rtnVO);
			if(rtnVO.getIReturnFlag() == -1)
			{
				throw new DAOException(rtnVO.getRtnMessage());
			}
			con.commit();
			con.setAutoCommit(autoCommit);
			// linkName is never assigned, so element 0 is always null and only element 1 carries
			// the new link id.
			rtnString[0] = linkName;
			rtnString[1] = linkId;
			return rtnString;
		}catch(DAOException e)
		{
			if(con != null)
			{
				try
				{
					con.rollback();
				}catch(SQLException e1)
				{
					e1.printStackTrace();
				}
			}
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("createResLink error:" + e.getMessage());
			e.printStackTrace();
			return null;
		}
		catch(SQLException e)
		{
			if(con != null)
			{
				try
				{
					con.rollback();
				}catch(SQLException e1)
				{
					e1.printStackTrace();
				}
			}
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("createResLink error:" + e.getMessage());
			e.printStackTrace();
			return null;
		}
		catch(Exception e)
		{
			if(con != null)
			{
				try
				{
					con.rollback();
				}catch(SQLException e1)
				{
					e1.printStackTrace();
				}
			}
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("createResLink error:" + e.getMessage());
			e.printStackTrace();
			return null;
		}
		finally
		{
			cleanUp(con, null, ps, rs);
		}
	}

	/**
	 * 不区分面板方向,在设备上找一个可用端子并建立上联路由
	 * 
	 * @param eqpId 设备ID
	 * @param impFiberIds 局配局调测试时用来截取设备编号的串
	 * @param userType 未使用
	 * @param onlineRouteLink 上联路由列表
	 * @param rtnVO
	 * @return 上联路由的最后一个对象
	 */
	public VOcreateRouteByEndLine getCntTermIgnoreFace(String eqpId,
			String impFiberIds, String userType,
			Collection onlineRouteLink, ReturnInfoVO rtnVO) {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		VOcreateRouteByEndLine onLineVO = null;//上联配线架端子对象
		String sDuanWei = "";
		try {
			con = this.createConnection();
			if(healthTest.compareTo("1") == 0)
			{
				// When healthTest is "1", impFiberIds must hold at least 24 characters. Characters
				// 18 to 23 become the six-character suffix for the fixed ids. A shorter string
				// throws StringIndexOutOfBoundsException, which none of the catches here handle.
				String eqpNo = impFiberIds.substring(18,24);
				String assignFiberId = "000103159997800003"  + eqpNo;
				ElecTermVO upLineEqp = new ElecTermVO(assignFiberId,"",eqpId,"803");
				onLineVO = this.getUpLineForJTCS(con,onlineRouteLink, upLineEqp,eqpNo, rtnVO);
				return onLineVO;
			}
			else
			{
				//端子未被电子线占用的条件
				String sDontUse = "(select count(*) count from rme_elec_line aa where aa.a_id = d.term_id and aa.a_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0' ) ";
				String sDontUse_1 = "(select count(*) count from rme_elec_line bb where bb.z_id = d.term_id and bb.z_type_id = '315' and bb.delete_state = '0' and bb.link_type = '0' ) ";

				//查询终止于该设备的电缆段
				String sectSql = "select a.cbl_sect_id from cbl_cable_sect a where a.end_id = ? and a.end_type_id = ? and a.end_id <> a.begin_id and a.delete_state = '0' ";
				ArrayList beamLineList = new ArrayList();
				ps = con.prepareStatement(sectSql);
				ps.setString(1,eqpId);
				ps.setString(2,"803");
				rs = ps.executeQuery();
				while(rs.next())
				{
					beamLineList.add(rs.getString("cbl_sect_id"));
				}
				cleanUp(null, null, ps, rs);
				ps = null;
				rs = null;
				// A device whose only incoming cable sections loop back to itself also reports
				// RIM_0026.
				if(beamLineList.isEmpty())
				{
					throw new DAOException(this.getRimErrorDesc("RIM_0026"));
				}

				//用于查询符合条件的端子
				String str0 = "select /*+ FIRST_ROWS */ d.term_id, d.term_no from cbl_cable_sect a, cbl_pair b, cbl_conjunction c, rme_elec_term d, rme_module e, rme_cnct_shelf f where a.cbl_sect_id = ? and a.cbl_sect_id = b.cable_sect_id and b.delete_state = '0' and b.opr_state_id = '170001' and nvl(b.mnt_state_id,'160004') = '160004' and b.pair_id = c.resa_id and c.delete_state = '0' and c.res_typea_id = '802' and c.res_typeb_id = '315' and c.resb_id = d.term_id and 0 = " + sDontUse + "and 0 = " + sDontUse_1;
				if(healthTest.compareTo("1") == 0)
				{
					str0 = str0 + " and d.position='"+sDuanWei+"' ";
				}
				String str1 = str0 + "and d.module_id = e.module_id and d.delete_state = '0' and e.delete_state = '0' and e.shelf_id = f.shelf_id and f.eqp_type_id = '803' and f.eqp_id = ? and f.delete_state = '0' "; 
				String str2 = "select d.term_id, d.term_no from cbl_cable_sect a, cbl_pair b, cbl_conjunction c, rme_elec_term d, rme_module e, rme_cnct_shelf f where a.cbl_sect_id = ? and a.cbl_sect_id = b.cable_sect_id and b.delete_state = '0' and b.opr_state_id = '170001' and nvl(b.mnt_state_id,'160004') = '160004' and b.pair_id = c.resb_id and c.delete_state = '0' and c.res_typeb_id = '802' and c.res_typea_id = '315' and c.resa_id = d.term_id and 0 = " + sDontUse + "and 0 = "  + sDontUse_1 ;
				if(healthTest.compareTo("1") == 0)
				{
					str2 = str2+" and d.position='"+sDuanWei+"' ";
				}
				str2 = str2 + "and d.delete_state = '0' and d.module_id = e.module_id and e.shelf_id = f.shelf_id and e.delete_state = '0' and f.eqp_type_id = '803' and f.eqp_id = ? and f.delete_state = '0' ";
				// The two halves cover a pair linked to the term in either direction of
				// cbl_conjunction. Placeholders run section, device, section, device, matching the
				// setString calls below.
				String sqlStr = str1 + "union all " + str2;

				long beginTime = System.currentTimeMillis();
				long maxTimeUse = 120000;//单位为毫秒,即2分钟

				boolean find = false;
				for(int i = 0 ; i < beamLineList.size() ; i++ )
				{
					String beamLineId = (String)beamLineList.get(i);
					ps = con.prepareStatement(sqlStr);
					ps.setString(1,beamLineId);
					ps.setString(2,eqpId);
					ps.setString(3,beamLineId);
					ps.setString(4,eqpId);
					rs = ps.executeQuery();
					while(rs.next())
					{
						// 查询超时
						if(System.currentTimeMillis() - beginTime > maxTimeUse)
						{
							throw new DAOException(this.getRimErrorDesc("RIM_0027"));
						}

						ElecTermVO upLineEqp = new ElecTermVO(rs.getString("term_id"), rs.getString("term_no"), eqpId, "803");
						if(healthTest.compareTo("1") != 0)
						{
							onLineVO = this.getUpLine(onlineRouteLink, upLineEqp,rtnVO);
						}
						else
						{
							onLineVO = this.getUpLineForJTCS(con,onlineRouteLink, upLineEqp,beamLineId , rtnVO);
						}
						// A failed candidate clears the error in rtnVO so the next term starts
						// clean. getUpLineForJTCS aborts at once if the flag is still -1 on entry.
						if(rtnVO.getIReturnFlag() == -1)
						{
							rtnVO.setIReturnFlag(0);
							rtnVO.setRtnMessage("");
						}
						else
						{
							find = true;
							return onLineVO;
						}
					}
					cleanUp(null, null, ps, rs);
					rs = null;
					ps = null;
				}
				// find is set only just before returning, so reaching here means every section and
				// every term failed.
				if(!find)
				{
					throw new DAOException(this.getRimErrorDesc("RIM_0026"));
				}
			}

		} catch (DAOException e1) {

			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("getCntTermIgnoreFace error:" + e1.getMessage());
			e1.printStackTrace();
			return onLineVO;
		} catch (SQLException e2) {

			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("getCntTermIgnoreFace error:"
					+ e2.getMessage());
			e2.printStackTrace();
			return onLineVO;
		} finally {
			cleanUp(con, null, ps, rs);
		}
		return onLineVO;

	}

	/**
	 * 在一体化分线盒上选取与源端子编号最接近的端子并建立上联路由
	 * 
	 * @param eqpId 分线盒ID
	 * @param termId 源端子ID
	 * @param termNo 源端子编号
	 * @param onlineRouteLink 上联路由列表
	 * @param rtnVO
	 * @return 上联路由的最后一个对象
	 */
	public VOcreateRouteByEndLine getCntConvertTerm(String eqpId,
			String termId, String termNo, Collection onlineRouteLink,
			ReturnInfoVO rtnVO) {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		VOcreateRouteByEndLine onLineVO = null;//上联终端对象
		try {
			con = this.createConnection();
			// 取得分线盒对应的端子
			String sqlStr = "select a.term_id, a.term_no, e.cnt_box_id as parent_id,"
					+ " '803' \"PARENT_TYPE_ID\" from rme_elec_term a,"
					+ " rme_module b, rme_cnct_shelf c, cbl_connect_box e where a.module_id = b.module_id"
					+ " and b.shelf_id = c.shelf_id and c.eqp_id = e.cnt_box_id and c.face_inverse = '3050001' and e.cnt_box_id = ?"
					+ " and a.delete_state = '0' and a.opr_state_id = '170001' and nvl(a.mnt_state_id,'160004') = '160004' and b.delete_state = '0' and c.delete_state = '0'  ";

			ps = con.prepareStatement(sqlStr);
			ps.setString(1, eqpId);
			rs = ps.executeQuery();
			LinkedList eqpList = new LinkedList();
			while (rs.next()) {
				eqpList.add(new ElecTermVO(rs.getString("term_id"), rs
						.getString("term_no"), rs.getString("parent_id"), rs
						.getString("parent_type_id")));
			}

			ElecTermVO srcElectermVO = new ElecTermVO(termId, termNo, eqpId,
					"803");

			// 按端子编号与源端子最接近的原则选取分线盒端子
			ElecTermVO cntTermVO = this.matchTerm(eqpList, srcElectermVO);
			// An empty candidate list also ends here, since matchTerm returns null for it.
			if (cntTermVO == null) {
				throw new DAOException(this.getRimErrorDesc("RIM_0028"));
			}
			// Each tried term is removed so matchTerm never offers it again. The loop allows at
			// most 30 getUpLine attempts, so a box whose best 30 terms all fail reports RIM_0028
			// even if terms remain.
			eqpList.remove(cntTermVO);

			int i = 0;
			// 避免死循环而设的最大端子数量
			int maxTermNum = 30;
			for (; i < maxTermNum; i++) {
				onLineVO = this.getUpLine(onlineRouteLink, cntTermVO,
						rtnVO);
				if (rtnVO.getIReturnFlag() == -1) {
					cntTermVO = this.matchTerm(eqpList, srcElectermVO);
					if (cntTermVO == null) {
						throw new DAOException(this
								.getRimErrorDesc("RIM_0028"));
					}
					eqpList.remove(cntTermVO);
					continue;
				} else {
					break;
				}

			}

			if (i == maxTermNum) {
				throw new DAOException(this.getRimErrorDesc("RIM_0028"));
			}

		} catch (DAOException e1) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("getCntConvertTerm error:"
					+ e1.getMessage());
			e1.printStackTrace();
			return onLineVO;
		} catch (SQLException e2) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("getCntConvertTerm error:"
					+ e2.getMessage());
			e2.printStackTrace();
			return onLineVO;
		} finally {
			this.cleanUp(con, null, ps, rs);
		}

		return onLineVO;

	}

	/**
	 * Picks the term whose TERM_NO shares the longest prefix with the source term. Returns null
	 * for a null source, a null list or an empty list.
	 */
	public ElecTermVO matchTerm(LinkedList eqpList, ElecTermVO srcTermVO) {
		if (eqpList == null || srcTermVO == null) {
			return null;
		}
		ElecTermVO findVO = null;
		int maxValue = 0;
		for (int i = 0; i < eqpList.size(); i++) {
			ElecTermVO tmpVO = (ElecTermVO) eqpList.get(i);
			if (findVO == null) {
				findVO = tmpVO;
				maxValue = this.matchString(srcTermVO.getTERM_NO(), findVO
						.getTERM_NO());
			} else {
				int tmp = this.matchString(srcTermVO.getTERM_NO(), tmpVO
						.getTERM_NO());
				// Strict comparison keeps the earliest candidate on ties, so list order from the
				// query decides between equally close terms.
				if (maxValue < tmp) {
					maxValue = tmp;
					findVO = tmpVO;
				}
			}
		}

		return findVO;
	}

	/**
	 * 两个字符串匹配的程度,数值越大越匹配
	 * 
	 * @param strA
	 * @param strB
	 * @return 相同前缀的长度减一,返回值最小为-1
	 */
	public int matchString(String strA, String strB) {
		int i = 0;
		int len = strA.length() >= strB.length() ? strB.length() : strA
				.length();
		for (; i < len; i++) {
			if (strA.charAt(i) != strB.charAt(i)) {
				break;
			}
		}

		// "A12-05" and "A12-09" share five characters and give 4. Strings differing at the first
		// character give -1. When one is a prefix of the other, the result is the shorter length
		// minus one.
		return i - 1;
	}
	
	/**
	 * 局配局调测试时按固定资源拼出上联路由:
	 * 设备端子――主干束线――模块端子
	 * 
	 * @param con
	 * @param routeLinkList 上联路由列表
	 * @param eqpTermVO 设备端子
	 * @param eqpId 拼资源ID用的设备编号
	 * @param rtnVO
	 * @return 上联路由的最后一个对象
	 */
	public VOcreateRouteByEndLine getUpLineForJTCS(Connection con,
			Collection routeLinkList, ElecTermVO eqpTermVO, String eqpId,
			ReturnInfoVO rtnVO) {
		VOcreateRouteByEndLine upLineVO = new VOcreateRouteByEndLine();
		String JT_PARENT_ID = eqpTermVO.getPARENT_ID();
		String JT_PARENT_TYPE_ID = eqpTermVO.getPARENT_TYPE_ID();
		String JT_RES_ID = eqpTermVO.getTERM_ID();
		String JT_RES_TYPE_ID = eqpTermVO.getRES_TYPE_ID();
		String PARENT_RES_ID = "";
		String PARENT_RES_TYPE_ID = "";
		String RES_ID = "";
		String RES_TYPE_ID = "";
		ArrayList antList = new ArrayList();
		ArrayList numList = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		int layer = 1;

		try {

			// Layers continue from the last entry already in the list, or start at 1 when it is
			// empty. LAYER must parse as an integer.
			layer = 1;
			if (routeLinkList.isEmpty()) {
				layer = 1;
			} else {
				VOcreateRouteByEndLine finVOcreateRouteByEndLine = (VOcreateRouteByEndLine) ((ArrayList) routeLinkList)
						.get(routeLinkList.size() - 1);
				layer = Integer.parseInt(finVOcreateRouteByEndLine.getLAYER()) + 1;
			}

			VOcreateRouteByEndLine waitInsertVO = null;

			// 设备端子
			RES_TYPE_ID = "315";
			RES_ID = JT_RES_ID;
			PARENT_RES_ID = "000108039997800000000001";
			PARENT_RES_TYPE_ID = "803";

			waitInsertVO = new VOcreateRouteByEndLine();
			waitInsertVO.setLAYER(String.valueOf(layer));
			waitInsertVO.setRES_ID(RES_ID);
			waitInsertVO.setRES_TYPE_ID(RES_TYPE_ID);
			waitInsertVO.setPARENT_RES_ID(PARENT_RES_ID);
			waitInsertVO.setPARENT_RES_TYPE_ID(PARENT_RES_TYPE_ID);// 局端设备终端的父资源为局端设备
			
			// A -1 left in rtnVO by an earlier call aborts before anything is appended, so callers
			// must reset the flag first.
			if(rtnVO.getIReturnFlag() == -1)
			{
				throw new Exception(rtnVO.getRtnMessage());
			}
			if (!this.inputTermToList(routeLinkList, waitInsertVO, true, rtnVO))
			{
				throw new Exception(rtnVO.getRtnMessage());
			}
			layer += 1;

			// 接入对应的主干束线
			RES_TYPE_ID = "802";
			RES_ID = "000108029997800002" + eqpId;
			PARENT_RES_ID = "000108019997800000000002";
			PARENT_RES_TYPE_ID = "801";

			waitInsertVO = new VOcreateRouteByEndLine();
			waitInsertVO.setLAYER(String.valueOf(layer));
			waitInsertVO.setRES_ID(RES_ID);
			waitInsertVO.setRES_TYPE_ID(RES_TYPE_ID);
			waitInsertVO.setPARENT_RES_ID(PARENT_RES_ID);
			waitInsertVO.setPARENT_RES_TYPE_ID(PARENT_RES_TYPE_ID);
			if(rtnVO.getIReturnFlag() == -1)
			{
				throw new Exception(rtnVO.getRtnMessage());
			}
			if (!this.inputTermToList(routeLinkList, waitInsertVO, true, rtnVO))
			{
				throw new Exception(rtnVO.getRtnMessage());
			}

			layer += 1;
			// 模块端子
			RES_TYPE_ID = "315";
			RES_ID = "000103159997800004" + eqpId;
			PARENT_RES_ID = "000103029997800000000001";
			PARENT_RES_TYPE_ID = "302";

			waitInsertVO = new VOcreateRouteByEndLine();
			waitInsertVO.setLAYER(String.valueOf(layer));
			waitInsertVO.setRES_ID(RES_ID);
			waitInsertVO.setRES_TYPE_ID(RES_TYPE_ID);
			waitInsertVO.setPARENT_RES_ID(PARENT_RES_ID);
			waitInsertVO.setPARENT_RES_TYPE_ID(PARENT_RES_TYPE_ID);
			if(rtnVO.getIReturnFlag() == -1)
			{
				throw new Exception(rtnVO.getRtnMessage());
			}
			if (!this.inputTermToList(routeLinkList, waitInsertVO, true, rtnVO))
			{
				throw new Exception(rtnVO.getRtnMessage());
			}

			int i = 0;
			i = routeLinkList.size() - 1;

			VOcreateRouteByEndLine createRouteByEndLineVO = (VOcreateRouteByEndLine) ((ArrayList) routeLinkList)
					.get(i);
			return createRouteByEndLineVO;

		} catch (Exception ex) {
			rtnVO.setErrorFunName("");
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} finally {
			this.cleanUp(null, null, ps, rs);
		}
		return upLineVO;
	}

	/**
	 * 只是虚返回,调用端必须检查返回值是否成功
	 * 
	 * @param routeLinkList 上联路由列表
	 * @param eqpTermVO 起始端子
	 * @param rtnVO
	 * @return 上联路由的最后一个对象
	 */
	public VOcreateRouteByEndLine getUpLine(Collection routeLinkList,
			ElecTermVO eqpTermVO, ReturnInfoVO rtnVO) {
		VOcreateRouteByEndLine upLineVO = new VOcreateRouteByEndLine();
		String JT_PARENT_ID = eqpTermVO.getPARENT_ID();
		String JT_PARENT_TYPE_ID = eqpTermVO.getPARENT_TYPE_ID();
		String JT_RES_ID = eqpTermVO.getTERM_ID();
		String JT_RES_TYPE_ID = eqpTermVO.getRES_TYPE_ID();
		ArrayList antList = new ArrayList();
		ArrayList portList = new ArrayList();
		int layer = 1;

		try {

			layer = 1;
			if (routeLinkList.isEmpty()) {
				layer = 1;
			} else {
				VOcreateRouteByEndLine finVOcreateRouteByEndLine = (VOcreateRouteByEndLine) ((ArrayList) routeLinkList)
						.get(routeLinkList.size() - 1);
				layer = Integer.parseInt(finVOcreateRouteByEndLine.getLAYER()) + 1;
			}

			boolean needNewRoute = false;
			VOcreateRouteByEndLine qryConnectEqpVO = this
					.qryUpConnectEqpById(JT_PARENT_ID, JT_PARENT_TYPE_ID,JT_RES_ID, rtnVO);
			if (rtnVO.getIReturnFlag() == 0) {
				this.getMicroRoute(qryConnectEqpVO.getPARENT_RES_ID(),
						qryConnectEqpVO.getPARENT_RES_TYPE_ID(), portList,
						JT_RES_ID, JT_RES_TYPE_ID,layer,true,needNewRoute,rtnVO);
				// Ports already taken by getMicroRoute are released to state 170002 before the
				// error is raised. routeLinkList gains entries only on success.
				if (rtnVO.getIReturnFlag() != 0) {
					// 路由不通时释放已占用的资源
					this.releaseResList("", portList,
							"170002", rtnVO);
					throw new DAOException(rtnVO.getRtnMessage());
				} else {
					for (int i = 0; i < portList.size(); i++) {
						routeLinkList.add(portList.get(i));
					}
					upLineVO = (VOcreateRouteByEndLine) ((ArrayList) routeLinkList)
							.get(routeLinkList.size() - 1);
				}

			} else {
				throw new DAOException(rtnVO.getRtnMessage());
			}

		} catch (DAOException ex) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("getUpLine error:" + ex.getMessage());
			ex.printStackTrace();
		}

		return upLineVO;
	}
	

	/**
	 * Returns the res_type name for resTypeId, or "" when no row matches or the query fails. On
	 * SQLException the error goes into vo as flag -1 with a message, and nothing is thrown.
	 */
	public String qryResTypeById(String resTypeId, ReturnInfoVO vo)
	{
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		String ret = "";
		
		String sql = "select a.res_type from pub_res_type a " 
			   						+ "where a.res_type_id = ? and a.delete_state = '0'";
		
		try 
		{
			conn = createConnection();
                        
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, resTypeId);
			rs = pstmt.executeQuery();
			// If several rows match, only the first is used.
			if(rs.next())
			{
				ret = rs.getString("res_type");
			}
		} 
		catch (SQLException e) 
		{
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryResTypeById error:" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			this.cleanUp(conn, null, pstmt, rs);
		}
		
		return ret;
	}

	
	/**
	 * Fills vo in place from the parent and child ids and type ids it already holds. Errors never
	 * propagate; they are reported through vIReturnFlag as flag -1 and a message.
	 */
	public void qryResInfo(VOcreateRouteByEndLine vo, ReturnInfoVO vIReturnFlag)
	{
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		String ret = "";

		// If any of the four ids is null the method returns without touching vo or vIReturnFlag,
		// so the caller sees no error and no data.
		if(vo.getPARENT_RES_ID()==null || vo.getPARENT_RES_TYPE_ID()==null || vo.getRES_ID()==null || vo.getRES_TYPE_ID()==null)
		{
			return ;
		}
		
		
		
		String sql = "";
		try 
		{
			String queryPrentType = vo.getPARENT_RES_TYPE_ID();
			String queryType = vo.getPARENT_RES_TYPE_ID();
			String queryId = vo.getRES_ID();
			String queryChildType = vo.getRES_TYPE_ID();
			
			// A non-numeric parent type throws NumberFormatException here. The generic catch below
			// turns it into flag -1.
			switch(Integer.parseInt(queryPrentType))
			{
				//机架
				case 302:
					sql = "select a.rack_no parent_res_no, pType.res_type parent_res_type, b.term_no res_no, sType.res_type res_type, d.dire_id, d.dire_no, d.dire_name ";
					// projConf and its CUTTING_97_DATA must be set before this call. A null
					// reaches the generic catch and sets flag -1.
					if(this.projConf.CUTTING_97_DATA.compareTo("1") == 0)
					{
						sql += ",a.alias parent_res_97_no, b.alias as res_97_no ";
					}
					sql += "from rme_rack a, pub_res_type pType, rme_elec_term b, pub_res_type sType, spc_exc_eqp_rela c, exc_station_direction d "
							+ "where a.rack_id = ? and a.delete_state = '0' and pType.res_type_id = ? and pType.delete_state = '0' "
							+ "and b.term_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.delete_state = '0' "
							+ "and c.eqp_id = a.rack_id and c.delete_state = '0' and c.dire_id = d.dire_id and d.delete_state = '0' ";
						
					break;
							
				//配线箱
				case 803:
					sql = "select a.cnt_box_no parent_res_no, pType.res_type parent_res_type, b.term_no res_no, sType.res_type res_type ";
					if(this.projConf.CUTTING_97_DATA.compareTo("1") == 0)
					{
						sql += ",a.alias parent_res_97_no, b.alias res_97_no ";
					}
					sql += "from cbl_connect_box a, pub_res_type pType, rme_elec_term b, pub_res_type sType "
							+ "where a.cnt_box_id= ? and a.delete_state = '0' and pType.res_type_id = ? and pType.delete_state = '0' "
							+ "and b.term_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.delete_state = '0' ";
					break;
				
				//接头箱
				case 804:
					sql = "select a.jnt_box_no parent_res_no, pType.res_type parent_res_type, b.term_no res_no, sType.res_type res_type ";
					if(this.projConf.CUTTING_97_DATA.compareTo("1") == 0)
					{
						sql += ",a.alias parent_res_97_no, b.alias res_97_no ";
					}
					sql += "from cbl_jnt_box a, pub_res_type pType, rme_elec_term b, pub_res_type sType "
							+ "where a.jnt_box_id= ? and a.delete_state = '0' and pType.res_type_id = ? and pType.delete_state = '0' "
							+ "and b.term_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.delete_state = '0' ";
					break;
				
				//IP网段
				case 2101:
					// In this single-table form, parameters 3 and 4 repeat the conditions of 1 and
					// 2 on the same row. A row comes back only when RES_ID equals PARENT_RES_ID
					// and RES_TYPE_ID equals PARENT_RES_TYPE_ID. The account, code, special line,
					// mail, gatekeeper and SHL cases below follow the same form.
					sql = "select a.ip_segment parent_res_no, b.res_type parent_res_type, a.ip_segment res_no, b.res_type res_type ";
					if(this.projConf.CUTTING_97_DATA.compareTo("1") == 0)
					{
						sql += ",'' parent_res_97_no, '' res_97_no ";
					}
					sql += "from ipaddr_ipsubnet a, pub_res_type b "
							+ "where a.ip_segm_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' "
							+ "and a.ip_segm_id = ? and b.res_type_id = ? ";
					break;
				
				//DDF
				case 2800:
					sql = "select a.eqp_no parent_res_no, pType.res_type parent_res_type, b.port_no res_no, sType.res_type res_type ";
					if(this.projConf.PROJECT_CURRENT != null &&this.projConf.PROJECT_CURRENT.compareTo("7") == 0)
					{
						sql += ",b.exchange_module_no, c.eqp_model, d.host_state, d.reverse_state, "
								+ "d.telephonist_state, d.isdn_state, d.compatible_state ";
					}
					if(this.projConf.CUTTING_97_DATA.compareTo("1") == 0)
					{
						sql += ",a.alias parent_res_97_no, b.alias res_97_no ";
					}
					sql += "from rme_eqp a, pub_res_type pType, rme_port b, pub_res_type sType ";
					if(this.projConf.PROJECT_CURRENT != null &&this.projConf.PROJECT_CURRENT.compareTo("7") == 0)
					{
						sql += ", rme_eqp_model c, pub_log_userport d ";
					}
						sql += "where a.eqp_id= ? and a.delete_state = '0' and pType.res_type_id = ? and pType.delete_state = '0' "
							+ "and b.port_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.delete_state = '0' ";
					if(this.projConf.PROJECT_CURRENT != null	&& this.projConf.PROJECT_CURRENT.compareTo("7") == 0)
					{
						// Outer joins keep the port row even when it has no model or user port
						// record. The missing values then come back as null.
						sql += "and a.eqp_model_id = c.eqp_model_id(+) and b.port_id = d.port_id(+) ";
					}
					break;
				
					//SPS、SPT、SPG、SPV、SPX、SPU
				case 6024: 
				case 6025: 
				case 6026: 
				case 6027: 
				case 6028: 
				case 6044: 
				case 6045: 
				case 6046: 
					sql = "select a.account parent_res_no, b.res_type parent_res_type, a.account res_no, b.res_type res_type ";
					if(this.projConf.CUTTING_97_DATA.compareTo("1") == 0)
					{
						sql += ",'' parent_res_97_no, '' res_97_no ";
					}
					sql += "from code_account a, pub_res_type b "
							+ "where a.account_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' "
							+ "and a.account_id = ? and b.res_type_id = ? ";
					break;
				
				//SPE、SPL、SPB
				case 6002: 
				case 6003: 
				case 6042: 
				case 6043: 
				case 6005: 
					//BRE,BIE,BLE,BPE
				case 6000: 
				case 6001: 
				case 6034: 
				case 6038: 
				case 6035: 
				case 6036: 
				case 6037: 
					sql = "select a.code_name parent_res_no, b.res_type parent_res_type, a.code_name res_no, b.res_type res_type ";
					if(this.projConf.CUTTING_97_DATA.compareTo("1") == 0)
					{
						sql += ",'' parent_res_97_no, '' res_97_no ";
					}
					sql += "from code_res a, pub_res_type b "
							+ "where a.code_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' "
							+ "and a.code_id = ? and b.res_type_id = ? ";
					break;
				
				//IBG,CBG
				case 6004: 
				case 6030: 
					sql = "select a.spec_line_code parent_res_no, b.res_type parent_res_type, a.spec_line_code res_no, b.res_type res_type ";
					if(this.projConf.CUTTING_97_DATA.compareTo("1") == 0)
					{
						sql += ",'' parent_res_97_no, '' res_97_no ";
					}
					sql += "from code_spec_line a, pub_res_type b "
							+ "where a.spec_line_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' "
							+ "and a.spec_line_id = ? and b.res_type_id = ? ";
					break;
				
				//传真邮件
			 	case 6032: 
		 			sql = "select a.mail parent_res_no, b.res_type parent_res_type, a.mail res_no, b.res_type res_type ";
		 			if(this.projConf.CUTTING_97_DATA.compareTo("1") == 0)
		 			{
		 				sql += ",'' parent_res_97_no, '' res_97_no ";
		 			}
		 			sql += "from code_mail a, pub_res_type b "
		 						+ "where a.mail_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' "
		 						+ "and a.mail_id = ? and b.res_type_id = ? ";
		 			break;
		 		
					//IMG
			 	case 6031: 
	 				sql = "select a.gk_code parent_res_no, b.res_type parent_res_type, a.gk_code res_no, b.res_type res_type ";
	 				if(this.projConf.CUTTING_97_DATA.compareTo("1") == 0)
	 				{
	 					sql += ",'' parent_res_97_no, '' res_97_no ";
	 				}
	 				sql += "from code_xst_gk a, pub_res_type b "
	 						 	+ "where a.gk_code_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' "
	 						 	+ "and a.gk_code_id = ? and b.res_type_id = ? ";
	 				break;
	 				
					//SHL
				case 6039: 
					sql = "select a.code_name parent_res_no, b.res_type parent_res_type, a.code_name res_no, b.res_type res_type ";
					if(this.projConf.CUTTING_97_DATA.compareTo("1") == 0)
					{
						sql += ",'' parent_res_97_no, '' res_97_no ";
					}
					sql += "from code_shlr_logic a, pub_res_type b "
							+ "where a.code_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' "
							+ "and a.code_id = ? and b.res_type_id = ? ";
					break;	
				
					//E1端口
				case 2401: 
				case 2422: 
					sql = "select a.eqp_no parent_res_no, pType.res_type parent_res_type, b.port_no res_no, sType.res_type res_type ";
					if(this.projConf.CUTTING_97_DATA.compareTo("1") == 0)
					{
						sql += ",a.alias parent_res_97_no, b.alias res_97_no ";
					}
					sql += "from rme_eqp a, pub_res_type pType, rme_port b, pub_res_type sType "
							+ "where a.eqp_id= ? and a.delete_state = '0' and pType.res_type_id = ? and pType.delete_state = '0' "
							+ "and b.port_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.delete_state = '0' ";
					break;
				
				//电缆段
				case 801:
					sql = "select a.cbl_sect_no parent_res_no, pType.res_type parent_res_type, b.little_pair_no res_no, sType.res_type res_type ";
					if(this.projConf.CUTTING_97_DATA.compareTo("1") == 0)
					{
						// Cable pairs have no alias, so res_97_no is always an empty string for
						// this type.
						sql += ",a.alias parent_res_97_no, ''  res_97_no ";
					}
					sql += "from cbl_cable_sect a, pub_res_type pType, cbl_pair b, pub_res_type sType "
							+ "where a.cbl_sect_id = ? and a.delete_state = '0' and pType.res_type_id = ? and pType.Delete_State = '0' "
							+ "and b.pair_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.Delete_State = '0' ";
					break;
					
				// An unlisted parent type fails before any connection is opened. finally then
				// calls cleanUp with nulls.
				default:
					throw new DAOException(this.getRimErrorDesc("RIM_0021"));
			}
				
			
                      
			// The connection is opened only after the SQL is chosen, so unknown types never open
			// one.
			conn = createConnection();
                        
			pstmt = conn.prepareStatement(sql);
			// Every SQL text built above has exactly four placeholders in this order: parent id,
			// parent type id, child id, child type id. New cases must keep that order.
			pstmt.setString(1, vo.getPARENT_RES_ID());
			pstmt.setString(2, vo.getPARENT_RES_TYPE_ID());
			pstmt.setString(3, vo.getRES_ID());
			pstmt.setString(4, vo.getRES_TYPE_ID());
			rs = pstmt.executeQuery();
			
			
			// Only the first row is used. With no row, vo keeps its previous values and no error
			// is flagged.
			if(rs.next())
			{
				vo.setPARENT_RES_NO(rs.getString("parent_res_no"));
				vo.setPARENT_RES_TYPE(rs.getString("parent_res_type"));
				vo.setRES_NO(rs.getString("res_no"));
				vo.setRES_TYPE(rs.getString("res_type"));
				// This must test the same flag used when the SQL was built, because the alias
				// columns exist only then. Reading a missing column throws SQLException, which
				// sets the flag to -1.
				if(this.projConf.CUTTING_97_DATA.compareTo("1") == 0)
				{
					vo.setPARENT_RES_97_NO(rs.getString("parent_res_97_no"));
					vo.setRES_97_NO(rs.getString("res_97_no"));
				}
				// The direction columns exist only in the rack (302) query. Reading them for any
				// other type would fail.
				if(queryPrentType.compareTo("302") == 0)
				{
					vo.setDireId(rs.getString("dire_id"));
					vo.setDireNo(rs.getString("dire_no"));
					vo.setDireName(rs.getString("dire_name"));
				}

				if(Integer.parseInt(queryPrentType) == 2800)
				{
					// This uses the same PROJECT_CURRENT test as the 2800 SQL, so the model,
					// module and state columns are present whenever they are read.
					if(this.projConf.PROJECT_CURRENT != null && this.projConf.PROJECT_CURRENT.compareTo("7") == 0)
					{
						vo.setEqpModelDesc("型号");
						vo.setEqpModelNo(rs.getString("eqp_model"));
						vo.setModuleDesc("交换模块号");
						vo.setModuleNo(rs.getString("exchange_module_no"));


						// Each state equal to "1" appends its label followed by a comma. For
						// example, host_state=1 and isdn_state=1 give "来电显示,ISDN,". Null or other
						// values add nothing, and when no state is set the result is "".
						String PortNwkFuncDesc = "";
						if(rs.getString("host_state") != null && rs.getString("host_state").compareTo("1") == 0)
						{
							PortNwkFuncDesc += "来电显示,";
						}
						if(rs.getString("reverse_state") != null && rs.getString("reverse_state").compareTo("1") == 0)
						{
							PortNwkFuncDesc += "反极,";
						}
						if(rs.getString("telephonist_state") != null && rs.getString("telephonist_state").compareTo("1") == 0)
						{
							PortNwkFuncDesc += "话务台,";
						}
						if(rs.getString("isdn_state") != null && rs.getString("isdn_state").compareTo("1") == 0)
						{
							PortNwkFuncDesc += "ISDN,";
						}
						if(rs.getString("compatible_state") != null && rs.getString("compatible_state").compareTo("1") == 0)
						{
							PortNwkFuncDesc += "兼容,";
						}
						vo.setPortNwkFunc(PortNwkFuncDesc);
						vo.setPortNwkFuncDesc("程控功能");
					}
				}
				
				// The ADSL lookup uses the child id. When it returns null, the Adsl fields of vo
				// stay unset.
				if(queryChildType.compareTo("2415") == 0)
				{
					if(this.projConf.PROJECT_CURRENT != null && this.projConf.PROJECT_CURRENT.compareTo("7") == 0)
					{
						//查询母端子信息
						VOcreateRouteByEndLine mdfObj = getADSLMdfTerm(queryId, vIReturnFlag);
						if(mdfObj != null)
						{
							vo.setAdslMdfId(mdfObj.getPARENT_RES_ID());
							vo.setAdslMdfNo(mdfObj.getPARENT_RES_NO());
							vo.setAdslMdfTermId(mdfObj.getRES_ID());
							vo.setAdslMdfTermNo(mdfObj.getRES_NO());
							vo.setAdslMdfTermType(mdfObj.getRES_TYPE());
							vo.setAdslMdfTermTypeId(mdfObj.getRES_TYPE_ID());
							vo.setAdslMdfType(mdfObj.getPARENT_RES_TYPE());
							vo.setAdslMdfTypeId(mdfObj.getPARENT_RES_TYPE_ID());
							vo.setAdslMdfDireId(mdfObj.getDireId());
							vo.setAdslMdfDireNo(mdfObj.getDireNo());
							vo.setAdslMdfDireName(mdfObj.getDireName());
						}
					}
				}
			}
		} 
		catch (DAOException e) 
		{
			vIReturnFlag.setIReturnFlag(-1);
			vIReturnFlag.setRtnMessage("qryResInfo error:" + e.getMessage());
			e.printStackTrace();
		}
		catch (SQLException e) 
		{
			vIReturnFlag.setIReturnFlag(-1);
			vIReturnFlag.setRtnMessage("qryResInfo error:" + e.getMessage());
			e.printStackTrace();
		}
		catch(Exception e)
		{
			vIReturnFlag.setIReturnFlag(-1);
			vIReturnFlag.setRtnMessage("qryResInfo error:" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			this.cleanUp(conn, null, pstmt, rs);
		}
	}
    /**
     * Looks up the display numbers and type names for a parent resource and one of its child
     * resources, and copies them into vo. Errors are reported only through rtnVO, with flag -1 and
     * a message starting "qryResInfo error:". The method does not throw, and it does not close the
     * caller's connection.
     */
    public void qryResInfoUseConn(Connection connection, VOcreateRouteByEndLine vo, ReturnInfoVO rtnVO) {
        String sql = "";
        PreparedStatement ps = null;
        ResultSet result = null;
        // If any of the four ids is null, the method returns before any query runs and leaves
        // rtnVO untouched, so the caller sees no error.
        if ((vo.getPARENT_RES_ID() == null) || (vo.getPARENT_RES_TYPE_ID() == null) ||
            (vo.getRES_ID() == null) || (vo.getRES_TYPE_ID() == null)) {
            return;
        }
        try
        {
            String parentResTypeId = vo.getPARENT_RES_TYPE_ID();
            vo.getPARENT_RES_TYPE_ID();
            String termId = vo.getRES_ID();
            String termType = vo.getRES_TYPE_ID();

            // A parent type id that is not numeric makes parseInt throw NumberFormatException. The
            // generic catch below turns that into flag -1.
            switch (Integer.parseInt(parentResTypeId)) {
            case 803:
                sql = "select a.cnt_box_no parent_res_no, pType.res_type parent_res_type, b.term_no res_no, sType.res_type res_type ";
                // The optional 97 columns are added under the same flag that is checked when the
                // row is read. If the two checks disagree, getString fails with a missing column.
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0) {
                    sql = sql + ",a.alias parent_res_97_no, b.alias res_97_no ";
                }
                // Every branch must leave exactly four placeholders in this order: parent id,
                // parent type id, child id, child type id. The bindings after the switch depend on
                // that order.
                sql = sql + "from cbl_connect_box a, pub_res_type pType, rme_elec_term b, pub_res_type sType " + "where a.cnt_box_id= ? " + "and a.delete_state = '0' " + "and pType.res_type_id = ? " + "and pType.delete_state = '0' " + "and b.term_id = ? " + "and b.delete_state = '0' " + "and sType.res_type_id = ? " + "and sType.delete_state = '0' ";
                break;
            case 302:
                sql = "select a.rack_no parent_res_no, pType.res_type parent_res_type, b.term_no res_no, sType.res_type res_type, d.dire_id, d.dire_no, d.dire_name ";

                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0) {
                    sql = sql + ",a.alias parent_res_97_no, b.alias as res_97_no ";
                }
                // This branch is an inner join to the direction tables. A rack with no undeleted
                // direction row returns no match at all.
                sql = sql + "from rme_rack a, pub_res_type pType, rme_elec_term b, pub_res_type sType, spc_exc_eqp_rela c, exc_station_direction d " + "where a.rack_id = ? " + "and a.delete_state = '0' " + "and pType.res_type_id = ? " + "and pType.delete_state = '0' " + "and b.term_id = ? " + "and b.delete_state = '0' " + "and sType.res_type_id = ? " + "and sType.delete_state = '0' " + "and c.eqp_id = a.rack_id " + "and c.delete_state = '0' " + "and c.dire_id = d.dire_id " + "and d.delete_state = '0' ";
                break;
            case 801:
                sql = "select a.cbl_sect_no parent_res_no, pType.res_type parent_res_type, b.little_pair_no res_no, sType.res_type res_type ";
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0)
                    sql = sql + ",a.alias parent_res_97_no, ''  res_97_no ";
                sql = sql + "from cbl_cable_sect a, pub_res_type pType, cbl_pair b, pub_res_type sType " + "where a.cbl_sect_id = ? " + "and a.delete_state = '0' " + "and pType.res_type_id = ? " + "and pType.Delete_State = '0' " + "and b.pair_id = ? " + "and b.delete_state = '0' " + "and sType.res_type_id = ? " + "and sType.Delete_State = '0' ";
                break;
            case 804:
                sql = "select a.jnt_box_no parent_res_no, pType.res_type parent_res_type, b.term_no res_no, sType.res_type res_type ";
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0)
                    sql = sql + ",a.alias parent_res_97_no, b.alias res_97_no ";
                sql = sql + "from cbl_jnt_box a, pub_res_type pType, rme_elec_term b, pub_res_type sType " + "where a.jnt_box_id= ? " + "and a.delete_state = '0' " + "and pType.res_type_id = ? " + "and pType.delete_state = '0' " + "and b.term_id = ? " + "and b.delete_state = '0' " + "and sType.res_type_id = ? " + "and sType.delete_state = '0' ";
                break;
            case 316:
                sql = "select a.jnt_box_no parent_res_no, pType.res_type parent_res_type,  '无' b.term_no res_no, sType.res_type res_type ";
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0)
                    sql = ", a.alias parent_res_97_no, b.alias res_97_no ";
                sql = sql + "from cbl_jnt_box a, pub_res_type pType, rme_elec_term b, pub_res_type sType " + "where a.jnt_box_id=? " + "and a.delete_state='0', " + "and pType.res_type_id=? " + "and pType.delete_state='0', " + "and 1<>? " + "and b.delete_state='0', " + "and sType.res_type_id=315 " + "and sType.delete_state='0', " + "and 1<>? ";
                break;
            case 2101:
                sql = "select a.ip_segment parent_res_no, b.res_type parent_res_type, a.ip_segment res_no, b.res_type res_type ";
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0)
                    sql = sql + ",'' parent_res_97_no, '' res_97_no ";
                // The child is the same row as the parent here, so the same id and type id are
                // bound twice. A row comes back only when RES_ID equals PARENT_RES_ID and
                // RES_TYPE_ID equals PARENT_RES_TYPE_ID. For example, 10/2101 and 10/2101 matches,
                // but 10/2101 and 11/2101 returns nothing.
                sql = sql + "from ipaddr_ipsubnet a, pub_res_type b " + "where a.ip_segm_id = ? " + "and a.delete_state = '0' " + "and b.res_type_id = ? " + "and b.delete_state = '0' " + "and a.ip_segm_id = ? " + "and b.res_type_id = ? ";
                break;
            case 2401:
            case 2422:
                sql = "select a.eqp_no parent_res_no, pType.res_type parent_res_type, b.port_no res_no, sType.res_type res_type ";
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0)
                    sql = sql + ",a.alias parent_res_97_no, b.alias res_97_no ";
                sql = sql + "from rme_eqp a, pub_res_type pType, rme_port b, pub_res_type sType " + "where a.eqp_id= ? " + "and a.delete_state = '0' " + "and pType.res_type_id = ? " + "and pType.delete_state = '0' " + "and b.port_id = ? " + "and b.delete_state = '0' " + "and sType.res_type_id = ? " + "and sType.delete_state = '0' ";
                break;
            case 2800:
                sql = "select a.eqp_no parent_res_no, pType.res_type parent_res_type, b.port_no res_no, sType.res_type res_type ";
                // The PROJECT_CURRENT "7" test appears three times, for the columns, the extra
                // tables and the join. All three must stay in step, or the SQL refers to aliases
                // that are not there.
                if ((ProjectConf.PROJECT_CURRENT != null) && (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0)) {
                    sql = sql + ",b.exchange_module_no, c.eqp_model, d.host_state, d.reverse_state, " + "d.telephonist_state, d.isdn_state, d.compatible_state ";
                }
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0) {
                    sql = sql + ",a.alias parent_res_97_no, b.alias res_97_no ";
                }
                sql = sql + "from rme_eqp a, pub_res_type pType, rme_port b, pub_res_type sType ";
                if ((ProjectConf.PROJECT_CURRENT != null) && (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0)) {
                    sql = sql + ", rme_eqp_model c, pub_log_userport d ";
                }

                sql = sql + "where a.eqp_id= ? " + "and a.delete_state = '0' " + "and pType.res_type_id = ? " + "and pType.delete_state = '0' " + "and b.port_id = ? " + "and b.delete_state = '0' " + "and sType.res_type_id = ? " + "and sType.delete_state = '0' ";
                if ((ProjectConf.PROJECT_CURRENT != null) && (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0)) {
                    // These are outer joins, so a port with no model or user-port row is still
                    // returned. Its state columns then come back null.
                    sql = sql + "and a.eqp_model_id = c.eqp_model_id(+) and b.port_id = d.port_id(+) ";
                }

                break;
            case 6000:
            case 6001:
            case 6002:
            case 6003:
            case 6005:
            case 6034:
            case 6035:
            case 6036:
            case 6037:
            case 6038:
            case 6042:
            case 6043:
                sql = "select a.code_name parent_res_no, b.res_type parent_res_type, a.code_name res_no, b.res_type res_type ";
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0)
                    sql = sql+ ",'' parent_res_97_no, '' res_97_no ";
                // The same placeholder doubling applies as in the single-table branch above, so
                // parent and child ids must be equal.
                sql = sql+ "from code_res a, pub_res_type b " + "where a.code_id = ? " + "and a.delete_state = '0' " + "and b.res_type_id = ? " + "and b.delete_state = '0' " + "and a.code_id = ? " + "and b.res_type_id = ? ";
                break;
            case 6004:
            case 6030:
                sql = "select a.spec_line_code parent_res_no, b.res_type parent_res_type, a.spec_line_code res_no, b.res_type res_type ";
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0)
                    sql = sql + ",'' parent_res_97_no, '' res_97_no ";
                sql = sql + "from code_spec_line a, pub_res_type b " + "where a.spec_line_id = ? " + "and a.delete_state = '0' " + "and b.res_type_id = ? " + "and b.delete_state = '0' " + "and a.spec_line_id = ? " + "and b.res_type_id = ? ";
                break;
            case 6024:
            case 6025:
            case 6026:
            case 6027:
            case 6028:
            case 6044:
            case 6045:
            case 6046:
                sql = "select a.account parent_res_no, b.res_type parent_res_type, a.account res_no, b.res_type res_type ";
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0)
                  sql = sql+ ",'' parent_res_97_no, '' res_97_no ";
                sql = sql+ "from code_account a, pub_res_type b " + "where a.account_id = ? " + "and a.delete_state = '0' " + "and b.res_type_id = ? " + "and b.delete_state = '0' " + "and a.account_id = ? " + "and b.res_type_id = ? ";
                break;
            case 6031:
                sql = "select a.gk_code parent_res_no, b.res_type parent_res_type, a.gk_code res_no, b.res_type res_type ";
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0)
                    sql = sql+ ",'' parent_res_97_no, '' res_97_no ";
                sql = sql+ "from code_xst_gk a, pub_res_type b " + "where a.gk_code_id = ? " + "and a.delete_state = '0' " + "and b.res_type_id = ? " + "and b.delete_state = '0' " + "and a.gk_code_id = ? " + "and b.res_type_id = ? ";
                break;
            case 6032:
                sql = "select a.mail parent_res_no, b.res_type parent_res_type, a.mail res_no, b.res_type res_type ";
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0)
                    sql = sql+ ",'' parent_res_97_no, '' res_97_no ";
                sql = sql+ "from code_mail a, pub_res_type b " + "where a.mail_id = ? " + "and a.delete_state = '0' " + "and b.res_type_id = ? " + "and b.delete_state = '0' " + "and a.mail_id = ? " + "and b.res_type_id = ? ";
                break;
            case 6039:
                sql = "select a.code_name parent_res_no, b.res_type parent_res_type, a.code_name res_no, b.res_type res_type ";
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0)
                    sql = sql+ ",'' parent_res_97_no, '' res_97_no ";
                sql = sql+ "from code_shlr_logic a, pub_res_type b " + "where a.code_id = ? " + "and a.delete_state = '0' " + "and b.res_type_id = ? " + "and b.delete_state = '0' " + "and a.code_id = ? " + "and b.res_type_id = ? ";
                break;
            // An unlisted parent type raises DAOException, which is caught below and reported as
            // flag -1.
            default:
                throw new DAOException(getRimErrorDesc("RIM_0021"));
            }

            // The bindings follow the placeholder order that every branch keeps.
            ps = connection.prepareStatement(sql);
            ps.setString(1, vo.getPARENT_RES_ID());
            ps.setString(2, vo.getPARENT_RES_TYPE_ID());
            ps.setString(3, vo.getRES_ID());
            ps.setString(4, vo.getRES_TYPE_ID());

            result = ps.executeQuery();
            // Only the first row is used. If there is none, vo is left unchanged and no error is
            // set.
            if (result.next())
            {
            	vo.setPARENT_RES_NO(result.getString("parent_res_no"));
                vo.setPARENT_RES_TYPE(result.getString("parent_res_type"));
                vo.setRES_NO(result.getString("res_no"));
                vo.setRES_TYPE(result.getString("res_type"));
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0)
                {
                    vo.setPARENT_RES_97_NO(result.getString("parent_res_97_no"));
                    vo.setRES_97_NO(result.getString("res_97_no"));
                }
                
                // Only the 302 branch selects the direction columns, so they are read only for
                // that type.
                if (parentResTypeId.compareTo("302") == 0)
                {
                	vo.setDireId(result.getString("dire_id"));
                	vo.setDireNo(result.getString("dire_no"));
                	vo.setDireName(result.getString("dire_name"));
                }
        
                // The extra columns are read under the same PROJECT_CURRENT "7" condition that
                // added them to the query.
                if (Integer.parseInt(parentResTypeId) == 2800) {
                    if ((ProjectConf.PROJECT_CURRENT != null) && (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0))
                    {
                        vo.setEqpModelDesc("型号");
                        vo.setEqpModelNo(result.getString("eqp_model"));
                        
                        vo.setModuleDesc("交换模块号");
                        vo.setModuleNo(result.getString("exchange_module_no"));
                        
                        // Each enabled feature adds its name followed by a comma. For example,
                        // host_state and isdn_state at "1" give "来电显示,ISDN,". The result is an
                        // empty string when no feature is set or the outer join found no row.
                        String funcDesc = "";

                        // The null checks are needed because the outer join can return nulls for
                        // these columns.
                        if ((result.getString("host_state") != null) && (result.getString("host_state").compareTo("1") == 0)) {
                            funcDesc = funcDesc + "来电显示,";
                        }
                        if ((result.getString("reverse_state") != null) && (result.getString("reverse_state").compareTo("1") == 0)) {
                            funcDesc = funcDesc + "反极,";
                        }
                        if ((result.getString("telephonist_state") != null) && (result.getString("telephonist_state").compareTo("1") == 0)){
                            funcDesc = funcDesc + "话务台,";
                        }
                        if ((result.getString("isdn_state") != null) && (result.getString("isdn_state").compareTo("1") == 0)) {
                            funcDesc = funcDesc + "ISDN,";
                        }
                        if ((result.getString("compatible_state") != null) && (result.getString("compatible_state").compareTo("1") == 0)) {
                            funcDesc = funcDesc + "兼容,";
                        }
                        
                        vo.setPortNwkFunc(funcDesc);
                        vo.setPortNwkFuncDesc("程控功能");
                    }
                }

                // The extra lookup runs only for child type 2415 under project "7". A null result
                // leaves the Adsl fields on vo unset.
                if ((termType.compareTo("2415") == 0) && (ProjectConf.PROJECT_CURRENT != null) && (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0))
                {
                	VOcreateRouteByEndLine atmMdfVo = getADSLMdfTerm(termId, rtnVO);
                	if (atmMdfVo != null) {
                		vo.setAdslMdfId(atmMdfVo.getPARENT_RES_ID());
                		vo.setAdslMdfNo(atmMdfVo.getPARENT_RES_NO());
                		vo.setAdslMdfTermId(atmMdfVo.getRES_ID());
                		vo.setAdslMdfTermNo(atmMdfVo.getRES_NO());
                		vo.setAdslMdfTermType(atmMdfVo.getRES_TYPE());
                		vo.setAdslMdfTermTypeId(atmMdfVo.getRES_TYPE_ID());
                		vo.setAdslMdfType(atmMdfVo.getPARENT_RES_TYPE());
                		vo.setAdslMdfTypeId(atmMdfVo.getPARENT_RES_TYPE_ID());
                		vo.setAdslMdfDireId(atmMdfVo.getDireId());
                		vo.setAdslMdfDireNo(atmMdfVo.getDireNo());
                		vo.setAdslMdfDireName(atmMdfVo.getDireName());
                	}
                }
            }
        }
        catch (DAOException e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("qryResInfo error:" + e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("qryResInfo error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("qryResInfo error:" + e.getMessage());
            e.printStackTrace();

        }
        finally
        {
            // Only the statement and result set are released here. The connection is passed as
            // null because it belongs to the caller.
            cleanUp(null, null, ps, result);
        }
    }

	/**
	 * 获取ADSL设备(MDF中)的端子信息.
	 * 
	 * @param resId
	 *            String
	 * @param rtnVO
	 *            ReturnInfoVO
	 * @return VOcreateRouteByEndLine
	 */
	private VOcreateRouteByEndLine getADSLMdfTerm(String resId,
			ReturnInfoVO rtnVO) {
		// Returns the term found through a two-step lookup over rme_elec_line, or null when any
		// step finds nothing or fails.
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		VOcreateRouteByEndLine vocreatebyEnd = null;
		try {

			connection = createConnection();

			StringBuffer sql = new StringBuffer();
			String adsl_mdf_id = "";
			// An electric line can store the given resource on either its A or its Z end, so both
			// directions are joined with union all. Only the first row is read, so if several
			// lines match, the result depends on row order.
			sql.append("select a.z_id as res_id from rme_elec_line a ");
			sql
					.append("where a.a_id = ? and a.delete_state = '0' and a.z_type_id = '315' ");
			sql.append("union all ");
			sql.append("select a.a_id as res_id from rme_elec_line a ");
			sql
					.append("where a.z_id = ? and a.delete_state = '0' and a.a_type_id = '315' ");

			ps = connection.prepareStatement(sql.toString());

			ps.setString(1, resId);
			ps.setString(2, resId);
			rs = ps.executeQuery();
			if (rs.next()) {
				adsl_mdf_id = rs.getString("res_id");
			}

			// If no line matched, adsl_mdf_id stays empty and the method returns null without
			// running the second query.
			if (adsl_mdf_id.compareTo("") != 0) {
				sql.setLength(0);
				// Finds the type '315' term joined to the id from the first step, but only on
				// shelves whose face_inverse is '3050003'. The outer joins (+) keep the row when
				// the rack has no direction relation, so the direction fields can come back null.
				sql
						.append("select b.term_id, b.term_no, e.rack_id, e.rack_no, g.dire_id, g.dire_no,g.dire_name ");
				sql
						.append("from rme_elec_line a, rme_elec_term b, rme_module c, rme_cnct_shelf d, rme_rack e ");
				sql
						.append(", spc_exc_eqp_rela f, exc_station_direction g ");
				sql
						.append("where a.a_id = ? and a.z_type_id = '315' and a.delete_state = '0' ");
				sql
						.append("and a.z_id = b.term_id and b.module_id = c.module_id and c.shelf_id = d.shelf_id and d.face_inverse = '3050003' ");
				sql
						.append("and d.rack_id = e.rack_id ");
				sql
						.append("and e.rack_id = f.eqp_id(+) ");
				sql.append("and f.delete_state(+) = 0 ");
				sql.append("and f.dire_id = g.dire_id(+) ");
				sql.append("union all ");
				sql
						.append("select b.term_id, b.term_no, e.rack_id, e.rack_no, g.dire_id, g.dire_no,g.dire_name ");
				sql
						.append("from rme_elec_line a, rme_elec_term b, rme_module c, rme_cnct_shelf d, rme_rack e ");
				sql
						.append(", spc_exc_eqp_rela f, exc_station_direction g ");
				sql
						.append("where a.z_id = ? and a.a_type_id = '315' and a.delete_state = '0' ");
				sql
						.append("and a.a_id = b.term_id and b.module_id = c.module_id and c.shelf_id = d.shelf_id and d.face_inverse = '3050003' ");
				sql
						.append("and d.rack_id = e.rack_id ");
				sql
						.append("and e.rack_id = f.eqp_id(+) ");
				sql.append("and f.delete_state(+) = 0 ");
				sql.append("and f.dire_id = g.dire_id(+) ");
				ps = connection.prepareStatement(sql.toString());
				ps.setString(1, adsl_mdf_id);
				ps.setString(2, adsl_mdf_id);
				rs = ps.executeQuery();
				if (rs.next()) {
					vocreatebyEnd = new VOcreateRouteByEndLine();
					vocreatebyEnd.setRES_ID(rs.getString("term_id"));
					vocreatebyEnd.setRES_NO(rs.getString("term_no"));
					vocreatebyEnd.setRES_TYPE("电端子");// 电端子
					vocreatebyEnd.setRES_TYPE_ID("315");
					vocreatebyEnd.setPARENT_RES_ID(rs.getString("rack_id"));
					vocreatebyEnd.setPARENT_RES_NO(rs.getString("rack_no"));
					vocreatebyEnd.setPARENT_RES_TYPE("机架");// 机架
					vocreatebyEnd.setPARENT_RES_TYPE_ID("302");

					vocreatebyEnd.setDireId(rs.getString("dire_id"));
					vocreatebyEnd.setDireNo(rs.getString("dire_no"));
					vocreatebyEnd.setDireName(rs.getString("dire_name"));

				}
			}
		} catch (DAOException daoExp) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(new StringBuffer("getADSLMdfTerm error:")
					.append(daoExp.getMessage()).toString());
			daoExp.printStackTrace();

		} catch (SQLException sqlExp) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(new StringBuffer("getADSLMdfTerm error:")
					.append(sqlExp.getMessage()).toString());
			sqlExp.printStackTrace();
		} finally {
			cleanUp(connection, null, ps, rs);
		}

		return vocreatebyEnd;
	}

	/**
	 * Same two-step lookup as getADSLMdfTerm, but the term's parent is a connect box (type "803")
	 * instead of a rack.
	 */
	public VOcreateRouteByEndLine getLinkADSLCntTerm(String resId,
			ReturnInfoVO rtnVO) {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		VOcreateRouteByEndLine vocreatebyEnd = null;
		try {

			connection = createConnection();

			StringBuffer sql = new StringBuffer();
			String adsl_mdf_id = "";
			sql.append("select a.z_id as res_id from rme_elec_line a ");
			sql
					.append("where a.a_id = ? and a.delete_state = '0' and a.z_type_id = '315' ");
			sql.append("union all ");
			sql.append("select a.a_id as res_id from rme_elec_line a ");
			sql
					.append("where a.z_id = ? and a.delete_state = '0' and a.a_type_id = '315' ");

			ps = connection.prepareStatement(sql.toString());

			ps.setString(1, resId);
			ps.setString(2, resId);
		
			rs = ps.executeQuery();
			if (rs.next()) {
				adsl_mdf_id = rs.getString("res_id");
			}

			if (adsl_mdf_id.compareTo("") != 0) {
				sql.setLength(0);
				sql
						.append("select b.term_id, b.term_no, d.cnt_box_id, d.cnt_box_no, g.dire_id, g.dire_no,g.dire_name ");
				sql
						.append("from rme_elec_line a, rme_elec_term b, rme_module c, cbl_connect_box d ");				
				
				sql
						.append(", spc_exc_eqp_rela f, exc_station_direction g ");
				sql
						.append("where a.a_id = ? and a.z_type_id = '315' and a.delete_state = '0' ");
				// The module is tied straight to the connect box through eqp_id, with no shelf or
				// rack in between.
				sql
						.append("and a.z_id = b.term_id and b.module_id = c.module_id and c.eqp_id=d.cnt_box_id ");
				sql
						.append("and d.cnt_box_id = f.eqp_id(+) ");
			
				sql.append("and f.delete_state(+) = 0 ");
				sql.append("and f.dire_id = g.dire_id(+) ");
				sql.append("union all ");
				sql
						.append("select b.term_id, b.term_no, d.cnt_box_id, d.cnt_box_no, g.dire_id, g.dire_no,g.dire_name ");
				sql
						.append("from rme_elec_line a, rme_elec_term b, rme_module c, cbl_connect_box d ");
				sql
						.append(", spc_exc_eqp_rela f, exc_station_direction g ");
				sql
						.append("where a.z_id = ? and a.a_type_id = '315' and a.delete_state = '0' ");
				sql
						.append("and a.a_id = b.term_id and b.module_id = c.module_id and c.eqp_id=d.cnt_box_id ");
					sql
						.append("and d.cnt_box_id = f.eqp_id(+) ");
				
				sql.append("and f.delete_state(+) = 0 ");
				sql.append("and f.dire_id = g.dire_id(+) ");
				ps = connection.prepareStatement(sql.toString());
				ps.setString(1, adsl_mdf_id);
				ps.setString(2, adsl_mdf_id);
				rs = ps.executeQuery();
				if (rs.next()) {
					vocreatebyEnd = new VOcreateRouteByEndLine();
					vocreatebyEnd.setRES_ID(rs.getString("term_id"));
					vocreatebyEnd.setRES_NO(rs.getString("term_no"));
					vocreatebyEnd.setRES_TYPE("电端子");// 电端子
					vocreatebyEnd.setRES_TYPE_ID("315");
					vocreatebyEnd.setPARENT_RES_ID(rs.getString("cnt_box_id"));
					vocreatebyEnd.setPARENT_RES_NO(rs.getString("cnt_box_no"));
					vocreatebyEnd.setPARENT_RES_TYPE("交接箱");// 交接箱
					vocreatebyEnd.setPARENT_RES_TYPE_ID("803");					
					vocreatebyEnd.setDireId(rs.getString("dire_id"));
					vocreatebyEnd.setDireNo(rs.getString("dire_no"));
					vocreatebyEnd.setDireName(rs.getString("dire_name"));

				}
			}
		} catch (DAOException daoExp) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(new StringBuffer("getADSLMdfTerm error:")
					.append(daoExp.getMessage()).toString());
			daoExp.printStackTrace();

		} catch (SQLException sqlExp) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(new StringBuffer("getADSLMdfTerm error:")
					.append(sqlExp.getMessage()).toString());
			sqlExp.printStackTrace();
		} finally {
			cleanUp(connection, null, ps, rs);
		}

		return vocreatebyEnd;
	}


	/**
	 * Uses the caller's connection and never closes it: cleanUp gets null for the connection. The
	 * status update below therefore commits or rolls back with the caller's transaction.
	 */
	public VOcreateRouteByEndLine getPreConnectTermForOccupy(
			Connection connection, VOcreateRouteByEndLine curTerm,
			Collection connectLst, ReturnInfoVO rtnVO) {
		PreparedStatement ps = null;
		ResultSet rs = null;
		VOcreateRouteByEndLine preTerm = new VOcreateRouteByEndLine();
		try {
			// 判断当前端子是否是末端,如果curTerm.getIS_CONJUNCTION()==2说明
			// 当前端子已经作为一个预联端子
			if (curTerm.getIS_CONJUNCTION().compareTo("2") == 0) {
				return curTerm;
			}
			// Only link_type '0' lines count. The linked term is read from whichever end is not
			// curTerm, so both selects alias their columns to the same z_* names.
			ps = connection
					.prepareStatement(
							"select /*+ FIRST_ROWS */ a.z_type_id z_type_id, a.z_id z_id, "
									+ " a.z_eqp_type_id z_eqp_type_id, a.z_eqp_id z_eqp_id from rme_elec_line a "
									+ "where a.a_type_id = ? and a.a_id = ? and a.delete_state = '0'"
									+ " and a.link_type = '0' union all select a.a_type_id z_type_id, a.a_id z_id, "
									+ "a.a_eqp_type_id z_eqp_type_id, a.a_eqp_id z_eqp_id from rme_elec_line a "
									+ "where a.z_type_id = ? and a.z_id = ? and a.delete_state = '0'"
									+ " and a.link_type = '0' ");

			ps.setString(1, curTerm.getRES_TYPE_ID());
			ps.setString(2, curTerm.getRES_ID());
			ps.setString(3, curTerm.getRES_TYPE_ID());
			ps.setString(4, curTerm.getRES_ID());
			rs = ps.executeQuery();
			// No linked line gives null. Callers cannot tell this from an error unless they also
			// check the flag on rtnVO.
			if (rs.next()) {
				preTerm.setPARENT_RES_ID(rs.getString("z_eqp_id"));
				preTerm.setPARENT_RES_TYPE_ID(rs.getString("z_eqp_type_id"));
				preTerm.setRES_ID(rs.getString("z_id"));
				preTerm.setRES_TYPE_ID(rs.getString("z_type_id"));

				// The table and key column to update depend on the linked term's resource type and
				// are read from pub_object_property.
				ps = connection
						.prepareStatement("select field_update_table, field_update_name from pub_object_property where res_type_id = ?"
								+ " and is_keyfield='1' ");
				ps.setString(1, preTerm.getRES_TYPE_ID());
				rs = ps.executeQuery();
				String fieldUpdateTable = "";
				String fieldUpdateName = "";

				if (rs.next()) {
					fieldUpdateTable = rs.getString("field_update_table");
					fieldUpdateName = rs.getString("field_update_name");
				} else {
					// A type with no key-field row aborts before any update, with the error text
					// built from RIM_0029 and RIM_0030.
					throw new DAOException(new StringBuffer(
							getRimErrorDesc("RIM_0029")).append(
							preTerm.getRES_TYPE_ID()).append(
							getRimErrorDesc("RIM_0030")).toString());
				}

				// Table and column names cannot be bind parameters, so they are concatenated from
				// the metadata. Only the state and the id are bound.
				ps = connection
						.prepareStatement(new StringBuffer("update ").append(
								fieldUpdateTable).append(
								" set opr_state_id = ? where ").append(
								fieldUpdateName).append(
								" = ? and delete_state = '0' ").toString());
				// This variant writes "170003". getPreConnectTerm writes "170002", the same code
				// chgLineRouteForFLow uses for operation "3".
				ps.setString(1, "170003");
				ps.setString(2, preTerm.getRES_ID());
				ps.executeUpdate();

				// Both ends are marked "2" so neither is expanded again. The new term sits one
				// layer deeper: LAYER "3" gives "4".
				curTerm.setIS_CONJUNCTION("2");
				// A LAYER that is not numeric throws NumberFormatException. Neither catch handles
				// it, so it propagates to the caller.
				int curLayer = Integer.parseInt(curTerm.getLAYER());
				curLayer++;
				preTerm.setIS_CONJUNCTION("2");
				preTerm.setLAYER(String.valueOf(curLayer));
				connectLst.add(preTerm);
			} else {
				return null;
			}
		} catch (DAOException daoExp) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(new StringBuffer("getPreConnectTerm error:")
					.append(daoExp.getMessage()).toString());
			daoExp.printStackTrace();
			return null;
		} catch (SQLException sqlExp) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(new StringBuffer("getPreConnectTerm error:")
					.append(sqlExp.getMessage()).toString());
			sqlExp.printStackTrace();
			return null;
		} finally {
			cleanUp(null, null, ps, rs);
		}
		return preTerm;
	}

	/**
	 * Same walk as getPreConnectTermForOccupy, but on a connection of its own, so the status
	 * update is not part of any caller transaction.
	 */
	public VOcreateRouteByEndLine getPreConnectTerm(VOcreateRouteByEndLine curTerm,
			Collection connectLst, ReturnInfoVO rtnVO) {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		VOcreateRouteByEndLine preTerm = new VOcreateRouteByEndLine();
		try {
			// 判断当前端子是否是末端,如果curTerm.getIS_CONJUNCTION()==2说明
			// 当前端子已经作为一个预联端子
			if (curTerm.getIS_CONJUNCTION().compareTo("2") == 0) {
				return curTerm;
			}
			String sql = "select /*+ FIRST_ROWS */ a.z_type_id z_type_id, a.z_id z_id,  a.z_eqp_type_id z_eqp_type_id, "
					+ "a.z_eqp_id z_eqp_id from rme_elec_line a where a.a_type_id = ? and a.a_id = ? "
					+ "and a.delete_state = '0' and a.link_type = '0' union all select a.a_type_id z_type_id, a.a_id z_id, "
					+ "a.a_eqp_type_id z_eqp_type_id, a.a_eqp_id z_eqp_id from rme_elec_line a where "
					+ "a.z_type_id = ? and a.z_id = ? and a.delete_state = '0' and a.link_type = '0' ";
			connection = this.createConnection();
			ps = connection.prepareStatement(sql);

			ps.setString(1, curTerm.getRES_TYPE_ID());
			ps.setString(2, curTerm.getRES_ID());
			ps.setString(3, curTerm.getRES_TYPE_ID());
			ps.setString(4, curTerm.getRES_ID());
			rs = ps.executeQuery();
			if (rs.next()) {
				preTerm.setPARENT_RES_ID(rs.getString("z_eqp_id"));
				preTerm.setPARENT_RES_TYPE_ID(rs.getString("z_eqp_type_id"));
				preTerm.setRES_ID(rs.getString("z_id"));
				preTerm.setRES_TYPE_ID(rs.getString("z_type_id"));

				ps = connection
						.prepareStatement("select field_update_table, field_update_name from pub_object_property "
								+ "where res_type_id = ? and is_keyfield='1' ");
				ps.setString(1, preTerm.getRES_TYPE_ID());
				rs = ps.executeQuery();
				String fieldUpdateTable = "";
				String fieldUpdateName = "";

				if (rs.next()) {
					fieldUpdateTable = rs.getString("field_update_table");
					fieldUpdateName = rs.getString("field_update_name");
				} else {
					throw new DAOException(new StringBuffer(
							getRimErrorDesc("RIM_0029")).append(
							preTerm.getRES_TYPE_ID()).append(
							getRimErrorDesc("RIM_0030")).toString());
				}

				ps = connection
						.prepareStatement(new StringBuffer("update ").append(
								fieldUpdateTable).append(
								" set opr_state_id = ? where ").append(
								fieldUpdateName).append(
								" = ? and delete_state = '0' ").toString());
				ps.setString(1, "170002");
				ps.setString(2, preTerm.getRES_ID());
				ps.executeUpdate();

				curTerm.setIS_CONJUNCTION("2");
				int curLayer = Integer.parseInt(curTerm.getLAYER());
				curLayer++;
				preTerm.setIS_CONJUNCTION("2");
				preTerm.setLAYER(String.valueOf(curLayer));
				connectLst.add(preTerm);
			} else {
				return null;
			}
		} catch (DAOException daoExp) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(new StringBuffer("getPreConnectTerm error:")
					.append(daoExp.getMessage()).toString());
			daoExp.printStackTrace();
			return null;
		} catch (SQLException sqlExp) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(new StringBuffer("getPreConnectTerm error:")
					.append(sqlExp.getMessage()).toString());
			sqlExp.printStackTrace();
			return null;
		} finally {
			cleanUp(connection, null, ps, rs);
		}
		return preTerm;
	}



	/* 链路更线改线 */
	public String chgLineRouteForFLow(Collection linkList, String rcoSubId,
			String relaId, String accessId, String arcAccessIdOld,
			String operation, String oldOprStateId, String modifyOp,
			ReturnInfoVO rtnVO) {

		String orderId = "";
		String actType = "";
		String arcAccessId = "";
		String oprStateId = "";
		String linkId = "";
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String accessType = "";
		String mntStateId = "";
		String telno = "";
		String commid = "";
		String commname = "";

		try {
			connection = this.createConnection();
			// The original auto-commit setting is saved so it can be restored after the commit.
			boolean isauto = connection.getAutoCommit();
			// The order, the link rows and the change detail must be written together. With
			// auto-commit off, any failure below can be rolled back as one unit.
			connection.setAutoCommit(false);
			RIMDAOFactory daofactory = RIMDAOFactory
					.getDAOFactory(1);
			AssignPubDAO assignPubDAO = daofactory.getAssignPubDAO();

			if (assignPubDAO == null) {
				throw new DAOException("获取数据库连接出错");
			}
			if (rcoSubId == null || rcoSubId.compareTo("") == 0) {
				throw new DAOException("the rcoSubId is invalid");
			}

			// operation "1" records the new access id with state 170003. Operation "3" records the
			// old access id with state 170002. Any other value aborts before anything is written.
			if (operation.compareTo("1") == 0) { // 更线
				actType = "1";
				arcAccessId = accessId;
				oprStateId = "170003";
			} else if (operation.compareTo("3") == 0) { // 改线
				actType = "0";
				arcAccessId = arcAccessIdOld;
				oprStateId = "170002";
			} else {
				throw new DAOException("未知操作动作，无法更线、改线");
			}

			VOAsnResChg asnReschg = new VOAsnResChg();
			asnReschg.setAccessId(accessId);
			asnReschg.setActType(actType);
			asnReschg.setModifyOp(modifyOp);
			asnReschg.setRelaId(relaId);
			asnReschg.setArcAccessId(arcAccessId);
			asnReschg.setRcoSubId(rcoSubId);

			orderId = assignPubDAO.getOrderId(connection, ps, rs, asnReschg,
					operation, rtnVO);

			// The helpers report failure through rtnVO instead of throwing. Each flag check turns
			// that into a DAOException so the catch rolls back the work already done.
			if (rtnVO.getIReturnFlag() == -1) {
				throw new DAOException(rtnVO.getRtnMessage());
			}

			if (orderId == null || orderId.compareTo("") == 0) {
				throw new DAOException("orderId is invalid");
			}

			// The id returned here keys both the maintenance-state lookup and the detail row, so
			// this call must run first.
			linkId = insertResLinkForFlow(connection, ps, rs, orderId, linkList,
					modifyOp,rtnVO);

			if (rtnVO.getIReturnFlag() == -1) {
				throw new DAOException(rtnVO.getRtnMessage());
			}
			mntStateId = assignPubDAO.getMntStateByLinkId(connection, ps, rs,
					linkId, actType, accessId, arcAccessIdOld, rtnVO);

			if (rtnVO.getIReturnFlag() == -1) {
				throw new DAOException(rtnVO.getRtnMessage());
			}

			VOAsnResChgDetail resChgDetail = new VOAsnResChgDetail();
			resChgDetail.setAccessType("3");
			resChgDetail.setLinkId(linkId);
			resChgDetail.setMntStateId(mntStateId);
			resChgDetail.setOldOprStateId(oldOprStateId);
			resChgDetail.setOprStateId(oprStateId);
			resChgDetail.setOrderId(orderId);

			assignPubDAO.insAsnResChgDetail(connection, ps, rs, resChgDetail,
					rtnVO);

			if (rtnVO.getIReturnFlag() == -1) {
				throw new DAOException(rtnVO.getRtnMessage());
			}

			connection.commit();
			// Auto-commit is only restored on this success path. On failure the connection goes to
			// cleanUp still in manual-commit mode after the rollback.
			connection.setAutoCommit(isauto);
		} catch (DAOException daoExp) {
			// orderId is returned even on failure and may already hold a value if the failure came
			// after getOrderId. Callers must check the flag on rtnVO, not the returned id.
			if (connection != null) {
				try {
					connection.rollback();
				} catch (SQLException sqle1) {
					sqle1.printStackTrace();
				}
			}
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(new StringBuffer("chgLineRouteForFLow error:")
					.append(daoExp.getMessage()).toString());
			daoExp.printStackTrace();
			return orderId;

		} catch (SQLException sqlExp) {
			if (connection != null) {
				try {
					connection.rollback();
				} catch (SQLException sqle2) {
					sqle2.printStackTrace();
				}
			}
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(new StringBuffer("chgLineRouteForFLow error:")
					.append(sqlExp.getMessage()).toString());
			sqlExp.printStackTrace();
			return orderId;
		} finally {
			cleanUp(connection, null, ps, rs);
		}

		return orderId;
	}

    /**
   * 占用管线/光缆端口, 并在资源链路表中插入数据
   *
   * @param vCreateLink  需占用的线路资源
   * @param ACCESS_ID   对象实体ID(电路)
   * @param STAFF_ID    操作员工id
   * @param returnInfo  返回标志位
   * @return String     空字符串
   */
  public String occupyLineRoute(Collection vCreateLink, String ACCESS_ID,
                                String STAFF_ID, ReturnInfoVO returnInfo) {
      Connection conn = null;
      PreparedStatement p_state = null;
      ResultSet rs = null;

      try {
          conn = this.createConnection();
          // Auto-commit is switched off so the release, the port occupations and the link insert
          // commit or roll back together.
          boolean preAutoCommit = conn.getAutoCommit();
          conn.setAutoCommit(false);

          RIMDAOFactory raf = RIMDAOFactory.getDAOFactory(1);
          AssignPubDAO assignPubDAO = raf.getAssignPubDAO();
          if (assignPubDAO == null) {
              throw new DAOException("获取数据库连接出错");
          }

          //先释放电路上原有的占用资源
          assignPubDAO.releaseOccupyRes(conn, p_state, ACCESS_ID, "3", returnInfo);

          //逐个占用线路上的端口资源
          for (int i = 0; i < vCreateLink.size(); i++) {
              // vCreateLink must be an ArrayList of VOcreateRouteByEndLine. Any other Collection
              // fails this cast, and that exception is not caught here.
              VOcreateRouteByEndLine vCL = (VOcreateRouteByEndLine) ((ArrayList) vCreateLink).get(i);
              assignPubDAO.forOccupyTermPort(conn, p_state, rs, vCL.getRES_ID(),
                                           vCL.getRES_TYPE_ID(),
                                           "170003",
                                           returnInfo);
              // Stops at the first port that cannot be occupied. The rollback below then undoes
              // the release as well.
              if (returnInfo.getIReturnFlag() == -1) {
                  throw new DAOException(returnInfo.getRtnMessage());
              }
          }

          //插入占用资源的链路记录
          assignPubDAO.insertResLinkForOccupy(conn, p_state, rs, ACCESS_ID,
                  vCreateLink, STAFF_ID, returnInfo);
          if (returnInfo.getIReturnFlag() == -1) {
              throw new DAOException(returnInfo.getRtnMessage());
          }

          conn.commit();
          conn.setAutoCommit(preAutoCommit);
      } catch (DAOException se) {
          // Failures are reported only through returnInfo, never thrown. The returned string is
          // always empty.
          try {
              if (conn != null)
                  conn.rollback();
          } catch (SQLException e) {
              e.printStackTrace();
          }
          returnInfo.setIReturnFlag( -1);
          returnInfo.setRtnMessage("chgLineRouteForFLow error:" + se.getMessage());
          se.printStackTrace();
      } catch (SQLException e) {
          try {
              if (conn != null)
                  conn.rollback();
          } catch (SQLException e2) {
              e2.printStackTrace();
          }
          returnInfo.setIReturnFlag( -1);
          returnInfo.setRtnMessage("chgLineRouteForFLow error:" + e.getMessage());
          e.printStackTrace();
      } finally {
          // cleanUp is given conn, so this method's connection is closed on every path.
          cleanUp(conn, null, p_state, rs);
      }
      return "";
  }

    /**
     * 保存线路资源分配预览的线路详细信息
    * 本方法为修改线路时调用，需要备份原线路资源占用
    * 使用调用方传入的连接，不提交事务
     *
     * @param con
     * @param p_state
     * @param rs
     * @param vCreateLink:VOcreateRouteByEndLine
     * @param ACCESS_ID:String
     * @param oldAccessID:String
     * @param actType:String
     * @param oldServerState:String
     * @param STAFF_ID:String
     * @param returnInfo ReturnInfoVO
     * @return String
     * @throws DAOException
     */
    public String chgLineRouteNoCommit(Connection con, PreparedStatement p_state,
                                         ResultSet rs,
                                         Collection vCreateLink,
                                         String ACCESS_ID,
                                         String oldAccessID, String actType,
                                         String oldServerState,
                                         String STAFF_ID,
                                         ReturnInfoVO returnInfo) {
        Connection conn = null;
        PreparedStatement p_stmt0 = null;
        ResultSet rs0 = null;
        String oldLinkID = "";
        String newLinkID = "";
        String archiveLinkID = "";
        // This default is kept when ACCESS_ID has no active type "3" row.
        String oldMntStateID = "160001";

        String sql0;
        ArrayList[] vResult = null;
        boolean isAdd;
        // Only "1" (isAdd true) and "3" (isAdd false) are accepted. Any other value throws
        // DAOException before the try block, so it reaches the caller instead of being reported
        // through returnInfo.
        if (actType.compareTo("1") == 0) {
            isAdd = true;
        }
        else if (actType.compareTo("3") == 0) {
            isAdd = false;
        }
        else {
            throw new DAOException("未知操作动作，无法更线、改线");
        }

        try {
            //获取数据库连接
            conn = this.createConnection();
            RIMDAOFactory raf = RIMDAOFactory.getDAOFactory(1);
            AssignPubDAO assignPubDAO = raf.getAssignPubDAO();

            //得到原来线路资源ID
            sql0 = "select a.link_id, a.mnt_state_id " //获取 原来资源
                   +
                   "from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";
            p_stmt0 = conn.prepareStatement(sql0);
            p_stmt0.setString(1, ACCESS_ID);
            p_stmt0.setString(2, "3");
            rs0 = p_stmt0.executeQuery();
            // Only the first matching row is used. With no row, oldLinkID stays empty.
            if (rs0.next()) {
                oldLinkID = rs0.getString("link_id");
                oldMntStateID = rs0.getString("mnt_state_id");
            }
            // A null connection closes only the statement and result set, keeping conn for the
            // second lookup. The nulls stop the finally block from closing them again.
            cleanUp(null, null, p_stmt0, rs0);
            p_stmt0 = null;
            rs0 = null;

            //生成线路资源
            newLinkID = this.insertResLink(con, p_state, rs, ACCESS_ID, vCreateLink,
                                          STAFF_ID, returnInfo);
            if (returnInfo.getIReturnFlag() == -1) {
                throw new DAOException(returnInfo.getRtnMessage());
            }

            //是修线，比较原来线路资源和现在的线路资源,并更新占用资源
            if (actType.compareTo("3") == 0) {
                //得到原来线路资源ID
                p_stmt0 = conn.prepareStatement(sql0);
                p_stmt0.setString(1, oldAccessID);
                p_stmt0.setString(2, "3");
                rs0 = p_stmt0.executeQuery();
                if (rs0.next()) {
                    archiveLinkID = rs0.getString("link_id");
                }
                cleanUp(null, null, p_stmt0, rs0);
                p_stmt0 = null;
                rs0 = null;

                vResult = assignPubDAO.cmpNewOldResLink(con,
                    p_state,
                    rs,
                    newLinkID,
                    archiveLinkID,
                    returnInfo);
                if (returnInfo.getIReturnFlag() == -1) {
                    throw new DAOException(returnInfo.getRtnMessage());
                }

                // This expects vResult to hold at least three lists, with a String in vResult[2]
                // at index 0. A missing entry raises a runtime exception, which the catch of
                // Exception below turns into a -1 flag.
                if (((String) vResult[2].get(0)).compareTo("1") == 0) {
                    ArrayList vResLock = vResult[0];
                    String strSql1 =
                        "update asn_access a set a.mnt_state_id = ?, a.modiry_date = sysdate " +
                        "where a.access_id = ? and a.link_id = ? and a.delete_state = '0' ";
                    // The update runs on the caller's con, so it commits or rolls back with the
                    // inserted link.
                    p_stmt0 = con.prepareStatement(strSql1);
                    p_stmt0.setString(1, "160006");
                    p_stmt0.setString(2, ACCESS_ID);
                    p_stmt0.setString(3, newLinkID);

                    p_stmt0.executeUpdate();
                    cleanUp(null, null, p_stmt0, rs);
                    p_stmt0 = null;
                    p_state = null;
                    rs = null;
                }
            }

            //创建归档历史清单
            VOCutAssignToHis vo = new VOCutAssignToHis();
            vo.setAccessId(ACCESS_ID);
            vo.setOldAccessId(oldAccessID);
            vo.setActType(actType);
            vo.setNewLinkId(newLinkID);
            vo.setOldLinkId(oldLinkID);
            vo.setArchiveLinkId(archiveLinkID);
            vo.setNewState(oldServerState);
            vo.setStaffId(STAFF_ID);
            vo.setOldMntStateId(oldMntStateID);
            // vResult is still null when actType is "1", because the comparison runs only for "3".
            assignPubDAO.releaseAssignToHis(con, p_state, rs, vo, "", "3", isAdd,
                                        vResult, returnInfo);
            if (returnInfo.getIReturnFlag() == -1) {
                throw new DAOException(returnInfo.getRtnMessage());
            }

        }
        catch (DAOException e) {
            // No rollback happens here. The caller owns con and must roll back when the flag is
            // -1, because rows written before the failure stay in its transaction.
            returnInfo.setIReturnFlag( -1);
            returnInfo.setRtnMessage("chgLineRouteNoCommit error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (SQLException e) {
            returnInfo.setIReturnFlag( -1);
            returnInfo.setRtnMessage("chgLineRouteNoCommit error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (Exception e) {
            returnInfo.setIReturnFlag( -1);
            returnInfo.setRtnMessage("chgLineRouteNoCommit error:" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            // Only this method's own read connection is closed. The caller's con stays open for
            // its commit or rollback.
            cleanUp(conn, null, p_stmt0, rs0);
        }

        // newLinkID is returned even on failure. It may be empty, or a sequence value whose rows
        // were only partly written, so callers must check returnInfo first.
        return newLinkID;
    }


    /**
     * 保存线路资源分配预览的线路详细信息
    * 本方法为修改线路时调用，需要备份原线路资源占用
    * 在自身事务中完成并提交
     *
     * @param vCreateLink:VOcreateRouteByEndLine
     * @param ACCESS_ID:String
     * @param oldAccessID:String
     * @param actType:String
     * @param oldServerState:String
     * @param STAFF_ID:String
     * @param returnInfo ReturnInfoVO
     * @return String
     * @throws DAOException
     */
    public String chgLineRoute(Collection vCreateLink, String ACCESS_ID,
                                     String oldAccessID, String actType, String
                                     oldServerState,
                                     String STAFF_ID, ReturnInfoVO returnInfo) {
          Connection conn = null;
          PreparedStatement p_state = null;
          ResultSet rs = null;

          // conn0 only reads and keeps its own auto-commit, so these lookups see committed data,
          // not the inserts made on conn in this transaction.
          Connection conn0 = null;
          PreparedStatement p_stmt0 = null;
          ResultSet rs0 = null;
          String oldLinkID = "";
          String newLinkID = "";
          String archiveLinkID = "";
          // This stays empty when ACCESS_ID has no active type "3" row.
          String oldMntStateID = "";

        String sql0;
        ArrayList[] vResult = null;
        boolean isAdd;
        if (actType.compareTo("1") == 0)
            isAdd = true;
        else if (actType.compareTo("3") == 0)
            isAdd = false;
        else {
            // Thrown before the try block, so an unknown actType reaches the caller instead of
            // being set in returnInfo.
            throw new DAOException("未知操作动作，无法更线、改线");
        }

        try {
            //获取数据库连接,得到原来线路资源ID
            conn = this.createConnection();
            boolean preAutoCommit = conn.getAutoCommit();
            conn.setAutoCommit(false);
            conn0 = this.createConnection();
            RIMDAOFactory raf = RIMDAOFactory.getDAOFactory(1);
            AssignPubDAO assignPubDAO = raf.getAssignPubDAO();

            sql0 = "select a.link_id, a.mnt_state_id " //获取 原来资源
                   +
                   "from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";
            p_stmt0 = conn0.prepareStatement(sql0);
            p_stmt0.setString(1, ACCESS_ID);
            p_stmt0.setString(2, "3");
            rs0 = p_stmt0.executeQuery();
            if (rs0.next()) {
                oldLinkID = rs0.getString("link_id");
                oldMntStateID = rs0.getString("mnt_state_id");
            }

            //生成线路资源
            newLinkID = this.insertResLink(conn, p_state, rs, ACCESS_ID, vCreateLink,
                                          STAFF_ID, returnInfo);
            if (returnInfo.getIReturnFlag() == -1) {
                throw new DAOException(returnInfo.getRtnMessage());
            }

            //是修线，比较原来线路资源和现在的线路资源,并更新占用资源
            if (actType.compareTo("3") == 0) {
                //得到原来线路资源ID
                p_stmt0 = conn0.prepareStatement(sql0);
                p_stmt0.setString(1, oldAccessID);
                p_stmt0.setString(2, "3");
                rs0 = p_stmt0.executeQuery();
                if (rs0.next()) {
                    archiveLinkID = rs0.getString("link_id");
                }

                vResult = assignPubDAO.cmpNewOldResLink(conn, p_state, rs,
                                                        newLinkID, archiveLinkID,
                                                        returnInfo);
                if (returnInfo.getIReturnFlag() == -1) {
                    throw new DAOException(returnInfo.getRtnMessage());
                }

                if (((String) vResult[2].get(0)).compareTo("1") == 0) {
                    ArrayList vResLock = vResult[0];
                    String strSql1 =
                        "update asn_access a set a.mnt_state_id = ?, a.modiry_date = sysdate " +
                        "where a.access_id = ? and a.link_id = ? and a.delete_state = '0' ";
                    p_state = conn.prepareStatement(strSql1);
                    p_state.setString(1, "160006");
                    p_state.setString(2, ACCESS_ID);
                    p_state.setString(3, newLinkID);

                    p_state.executeUpdate();
                }
            }

            //创建归档历史清单
            VOCutAssignToHis vo = new VOCutAssignToHis();
            vo.setAccessId(ACCESS_ID);
            vo.setOldAccessId(oldAccessID);
            vo.setActType(actType);
            vo.setNewLinkId(newLinkID);
            vo.setOldLinkId(oldLinkID);
            vo.setArchiveLinkId(archiveLinkID);
            vo.setNewState(oldServerState);
            vo.setStaffId(STAFF_ID);
            vo.setOldMntStateId(oldMntStateID);
            assignPubDAO.releaseAssignToHis(conn, p_state, rs, vo, "", "3", isAdd,
                                        vResult, returnInfo);
            if (returnInfo.getIReturnFlag() == -1) {
                throw new DAOException(returnInfo.getRtnMessage());
            }
            // Auto-commit is restored only after the commit, so every write above is one unit.
            conn.commit();
            conn.setAutoCommit(preAutoCommit);
        }
        catch (DAOException se) {
            // Only conn is rolled back, since conn0 never writes. Exceptions other than
            // DAOException and SQLException are not caught and propagate after the finally block
            // closes both connections.
            try {
                if (conn != null)
                    conn.rollback();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            returnInfo.setIReturnFlag( -1);
            returnInfo.setRtnMessage("chgProdRelaRoute error:" + se.getMessage());
            se.printStackTrace();
        } catch (SQLException e) {
            try {
                if (conn != null)
                    conn.rollback();
            } catch (SQLException e2) {
                e2.printStackTrace();
            }
            returnInfo.setIReturnFlag( -1);
            returnInfo.setRtnMessage("chgProdRelaRoute error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            cleanUp(conn, null, p_state, rs);
            cleanUp(conn0, null, p_stmt0, rs0);
        }

        return newLinkID;
    }


    /**
     * 保存线路资源分配预览的线路详细信息
    * 本方法为工作流程调用，在asn_res_link中插入线路资源，
    * 并按订单在asn_res_chg_detail中查找关联链路进行更新
     *
     * @param con
     * @param p_state
     * @param rs
     * @param orderID:String
     * @param vCreateLink:VOcreateRouteByEndLine
     * @param STAFF_ID:String
     * @param returnInfo ReturnInfoVO
     * @return String
     * @throws DAOException
     */
    public String insertResLinkForFlow(Connection con, PreparedStatement p_state,
                                         ResultSet rs, String orderID,
                                         Collection vCreateLink, String STAFF_ID,
                                         ReturnInfoVO returnInfo) {
        PreparedStatement p_stmt0 = null;
        ResultSet rs0 = null;

        int seq = 1;
        VOcreateRouteByEndLine vCL = null;
        VOcreateRouteByEndLine vCL1 = null;

        String linkID = "";
        // A null or empty list throws before the try block, so it reaches the caller instead of
        // returnInfo.
        if (vCreateLink == null)
            throw new DAOException(getRimErrorDesc("RIM_0002"));

        if (vCreateLink.isEmpty()) {
            throw new DAOException(getRimErrorDesc("RIM_0002"));
        }
        String sql0 = "insert into asn_res_link" +
                      "(link_id,seq,layer,res_type_id,res_id," +
                      "parent_res_type_id, parent_res_id," +
                      "link_type_id," +
                      "delete_state," +
                      "is_conjunction, modify_op, modiry_date) " +
                      "values(?,?,?,?,?,?,?,?,?,?,?,sysdate) ";
        try {
            // One sequence value is shared by every row of the new link, and seq numbers the rows
            // in list order. For example, three entries give seq 1, 2 and 3 under the same
            // link_id.
            linkID = this.getSEQ("seq_asn_res_link_link_id");
            seq = Integer.parseInt("1");
            for (int i = 0; i < vCreateLink.size(); i++) {
                vCL = (VOcreateRouteByEndLine) ((ArrayList) vCreateLink).get(i);
                // This changes the caller's objects. The IS_CONJUNCTION promotion, LINK_ID and
                // LINK_TYPE_ID "30" stay set after return. Both getters must return non-null
                // values, or this comparison throws.
                if ( (vCL.getPARENT_RES_TYPE_ID().compareTo("803") == 0)
                    && (vCL.getIS_CONJUNCTION().compareTo("0") == 0)) {
                    vCL.setIS_CONJUNCTION("1");
                }
                // If several entries have parent type "302", the last one wins and drives the
                // update below.
                if (vCL.getPARENT_RES_TYPE_ID().compareTo("302") == 0) {
                    vCL1 = vCL;
                }
                vCL.setLINK_ID(linkID);
                vCL.setLINK_TYPE_ID("30");

                // A new statement is prepared for each row and closed straight after, so only one
                // is open at a time.
                p_state = con.prepareStatement(sql0);
                p_state.setString(1, linkID);
                p_state.setString(2, String.valueOf(seq));
                p_state.setString(3, vCL.getLAYER());
                p_state.setString(4, vCL.getRES_TYPE_ID());
                p_state.setString(5, vCL.getRES_ID());
                p_state.setString(6, vCL.getPARENT_RES_TYPE_ID());
                p_state.setString(7, vCL.getPARENT_RES_ID());
                p_state.setString(8, vCL.getLINK_TYPE_ID());
                p_state.setString(9, "0");
                p_state.setString(10, vCL.getIS_CONJUNCTION());
                p_state.setString(11, STAFF_ID);

                p_state.executeUpdate();
                cleanUp(null, null, p_state, rs);
                p_state = null;
                rs = null;

                seq++;
            }
            // The type "2" links of this order are looked up only when the new route has a "302"
            // parent. Only rows at their link's highest active layer are considered.
            if (vCL1 != null) {
                String strSql3 =
                    "select b.link_id, b.is_conjunction from asn_res_chg_detail a, asn_res_link b "
                    +
                    "where a.order_id = ? and a.access_type = ? and a.delete_state = '0' "
                    +
                    "and a.link_id = b.link_id and b.layer = (select max(c.layer) from asn_res_link c where c.link_id = b.link_id and c.delete_state = '0') "
                    +
                    "and b.parent_res_type_id = '302' and b.delete_state = '0' ";
                p_stmt0 = con.prepareStatement(strSql3);
                p_stmt0.setString(1, orderID);
                p_stmt0.setString(2, "2");
                rs0 = p_stmt0.executeQuery();
                // Only the first matching link is updated, even if the order has several.
                if (rs0.next()) {
                    String odd_link_id = rs0.getString("link_id");
                    // Rejecting here still leaves the rows inserted above in the caller's
                    // transaction, so the caller must roll back on the -1 flag.
                    if (rs0.getString("is_conjunction").compareTo("2") == 0)
                        throw new DAOException("横直列存在预连接，不能先对线路进行修改，请先修改设备号");
                    else {
                        // The layer '3' rows of the found link are overwritten with the resource
                        // from the "302" entry.
                        String strSql1 =
                            "update asn_res_link a set a.res_type_id = ?, a.res_id = ? , " +
                            "a.parent_res_type_id = ?, a.parent_res_id = ?, a.modify_op = ?, a.modiry_date = sysdate " +
                            "where a.link_id = ? and a.layer = '3' and a.delete_state = '0' ";

                        p_stmt0 = con.prepareStatement(strSql1);
                        p_stmt0.setString(1, vCL1.getRES_TYPE_ID());
                        p_stmt0.setString(2, vCL1.getRES_ID());
                        p_stmt0.setString(3, vCL1.getPARENT_RES_TYPE_ID());
                        p_stmt0.setString(4, vCL1.getPARENT_RES_ID());
                        p_stmt0.setString(5, STAFF_ID);
                        p_stmt0.setString(6, odd_link_id);

                        p_stmt0.executeUpdate();
                    }
                }
                cleanUp(null, null, p_stmt0, rs0);
                p_stmt0 = null;
                rs0 = null;
            }
        }
        catch (DAOException se) {
            // No rollback here, because the connection belongs to the caller.
            returnInfo.setIReturnFlag( -1);
            returnInfo.setRtnMessage("insertResLink error:" + se.getMessage());
            se.printStackTrace();
        } catch (SQLException e) {
            returnInfo.setIReturnFlag( -1);
            returnInfo.setRtnMessage("insertResLink error:" + e.getMessage());
            e.printStackTrace();
        }

        // linkID is returned even after a failure, so callers must check returnInfo.
        return linkID;
    }

    /**
     * 保存线路资源分配预览的线路详细信息
    * 本方法为非工作流程执行的，直接插入asn_access
     *
     * @param con
     * @param p_state
     * @param rs
     * @param accessID:String
     * @param vCreateLink:VOcreateRouteByEndLine
     * @param STAFF_ID:String
     * @param returnInfo ReturnInfoVO
     * @return String
     * @throws DAOException
     */
    public String insertResLink(Connection con, PreparedStatement p_state,
                                         ResultSet rs, String accessID,
                                         Collection vCreateLink, String STAFF_ID,
                                         ReturnInfoVO returnInfo) {
        PreparedStatement p_stmt0 = null;
        ResultSet rs0 = null;

        int seq = 1;
        VOcreateRouteByEndLine vCL = null;
        VOcreateRouteByEndLine vCL1 = null;

        String linkID = "";
        // A null or empty list throws before the try block, so it reaches the caller instead of
        // returnInfo.
        if (vCreateLink == null)
            throw new DAOException(getRimErrorDesc("RIM_0002"));

        if (vCreateLink.isEmpty()) {
            throw new DAOException(getRimErrorDesc("RIM_0002"));
        }
        String sql0 = "insert into asn_res_link" +
                      "(link_id,seq,layer,res_type_id,res_id," +
                      "parent_res_type_id, parent_res_id," +
                      "link_type_id," +
                      "delete_state," +
                      "is_conjunction, modify_op, modiry_date) " +
                      "values(?,?,?,?,?,?,?,?,?,?,?,sysdate) ";

        String sql2 =
            "insert into asn_access(access_id,link_id,access_type,opr_state_id, " +
            "mnt_state_id, delete_state, modify_op, modiry_date) " +
            "values(?,?,?,?,?,?,?,sysdate) ";

        try {
            // Same link numbering as insertResLinkForFlow: one sequence value for all rows, with
            // seq running from 1 in list order.
            linkID = this.getSEQ("seq_asn_res_link_link_id");
            seq = Integer.parseInt("1");
            for (int i = 0; i < vCreateLink.size(); i++) {
                vCL = (VOcreateRouteByEndLine) ((ArrayList) vCreateLink).get(i);
                if ( (vCL.getPARENT_RES_TYPE_ID().compareTo("803") == 0)
                    && (vCL.getIS_CONJUNCTION().compareTo("0") == 0)) {
                    vCL.setIS_CONJUNCTION("1");
                }
                if (vCL.getPARENT_RES_TYPE_ID().compareTo("302") == 0) {
                    vCL1 = vCL;
                }
                vCL.setLINK_ID(linkID);
                vCL.setLINK_TYPE_ID("30");

                p_state = con.prepareStatement(sql0);
                p_state.setString(1, linkID);
                p_state.setString(2, String.valueOf(seq));
                p_state.setString(3, vCL.getLAYER());
                p_state.setString(4, vCL.getRES_TYPE_ID());
                p_state.setString(5, vCL.getRES_ID());
                p_state.setString(6, vCL.getPARENT_RES_TYPE_ID());
                p_state.setString(7, vCL.getPARENT_RES_ID());
                p_state.setString(8, vCL.getLINK_TYPE_ID());
                p_state.setString(9, "0");
                p_state.setString(10, vCL.getIS_CONJUNCTION());
                p_state.setString(11, STAFF_ID);

                p_state.executeUpdate();
                cleanUp(null, null, p_state, rs);
                p_state = null;
                rs = null;

                seq++;
            }
            // The access row is written only after every link row, and it points at the new link
            // with access type "3".
            p_state = con.prepareStatement(sql2);
            p_state.setString(1, accessID);
            p_state.setString(2, linkID);
            p_state.setString(3, "3");
            p_state.setString(4, "170002");
            p_state.setString(5, "160004");
            p_state.setString(6, "0");
            p_state.setString(7, STAFF_ID);

            p_state.executeUpdate();
            cleanUp(null, null, p_state, rs);
            p_state = null;
            rs = null;

            // The lookup asks for access type "2", so it never matches the type "3" row just
            // inserted above.
            if (vCL1 != null) {
                String strSql3 =
                    "select b.link_id, b.is_conjunction from asn_access a, asn_res_link b "
                    +
                    "where a.access_id = ? and a.access_type = ? and a.delete_state = '0' "
                    +
                    "and a.link_id = b.link_id and b.layer = '3' and b.delete_state = '0' ";
                p_stmt0 = con.prepareStatement(strSql3);
                p_stmt0.setString(1, accessID);
                p_stmt0.setString(2, "2");
                rs0 = p_stmt0.executeQuery();
                if (rs0.next()) {
                    String odd_link_id = rs0.getString("link_id");
                    // Rejecting here leaves the link and access rows already inserted on con, and
                    // the caller must roll back on the -1 flag.
                    if (rs0.getString("is_conjunction").compareTo("2") == 0)
                        throw new DAOException("横直列存在预连接，不能先对线路进行修改，请先修改设备号");
                    else {
                        String strSql1 =
                            "update asn_res_link a set a.res_type_id = ?, a.res_id = ? , " +
                            "a.parent_res_type_id = ?, a.parent_res_id = ?, a.modify_op = ?, a.modiry_date = sysdate " +
                            "where a.link_id = ? and a.layer = '3' and a.delete_state = '0' ";

                        p_stmt0 = con.prepareStatement(strSql1);
                        p_stmt0.setString(1, vCL1.getRES_TYPE_ID());
                        p_stmt0.setString(2, vCL1.getRES_ID());
                        p_stmt0.setString(3, vCL1.getPARENT_RES_TYPE_ID());
                        p_stmt0.setString(4, vCL1.getPARENT_RES_ID());
                        p_stmt0.setString(5, STAFF_ID);
                        p_stmt0.setString(6, odd_link_id);

                        p_stmt0.executeUpdate();
                        cleanUp(null, null, p_stmt0, rs0);
                        p_stmt0 = null;
                        rs0 = null;
                    }
                }

            }
        }
        catch (DAOException se) {
            returnInfo.setIReturnFlag( -1);
            returnInfo.setRtnMessage("insertResLink error:" + se.getMessage());
            se.printStackTrace();
        } catch (SQLException e) {
            returnInfo.setIReturnFlag( -1);
            returnInfo.setRtnMessage("insertResLink error:" + e.getMessage());
            e.printStackTrace();
        }

        // linkID is returned even after a failure, so callers must check returnInfo.
        return linkID;
    }

  /**
   * Splits the route rows linked to prodInstId, ordered by layer, into segments. On failure it
   * returns the segments built so far, with vo flagged -1.
   */
  public Collection qryOldRouteSegment(String prodInstId, ReturnInfoVO vo) {
    ArrayList alOutputVO = new ArrayList();
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try {
      conn = createConnection();
      String qryLineSql =
          "select b.link_id, b.seq, b.layer, b.res_type_id, b.res_id, " +
          "b.parent_res_type_id, b.parent_res_id, b.link_type_id, b.is_conjunction " +
          "from srv_instance a, asn_link_route b " +
          "where a.prod_inst_id = ? and a.delete_state = '0' " +
          "and a.route_type = 829 and a.route_id = b.link_id " +
          "and b.link_type_id = '30' and b.delete_state = '0' order by b.layer ";

      System.out.println("qryLinkInfo=" + qryLineSql);
      System.out.println("prodInstId=" + prodInstId);

      ps = conn.prepareStatement(qryLineSql);
      ps.setString(1, prodInstId);
      rs = ps.executeQuery();
      ArrayList alLine = new ArrayList();
      VOcreateRouteByEndLine voLine = null;
      String routeDesc = "";
      int count = 1;
      String linkId = "";

      while (rs.next()) {
        voLine = new VOcreateRouteByEndLine();
        
        linkId = rs.getString("link_id");
        voLine.setLINK_ID(linkId);

        voLine.setLAYER(rs.getString("layer"));
        voLine.setSEQ(rs.getString("seq"));
        voLine.setLINK_TYPE_ID(rs.getString("link_type_id"));
        voLine.setPARENT_RES_ID(rs.getString("parent_res_id"));
        voLine.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
        voLine.setRES_ID(rs.getString("res_id"));
        voLine.setRES_TYPE_ID(rs.getString("res_type_id"));
        voLine.setIS_CONJUNCTION(rs.getString("is_conjunction"));

        //qryResNo
        this.qryResInfo(voLine, vo);
        // qryResInfo reports failure through vo. Rethrowing stops the loop so no half-described
        // segment is added.
        if (vo.getIReturnFlag() == -1) {
          throw new DAOException(vo.getRtnMessage());
        }

        alLine.add(voLine);
        // Builds text such as "P1(T1) : R1 -> P2(T2) : R2" from each row's parent number, parent
        // type and resource number.
        if(routeDesc.compareTo("") == 0){
        	routeDesc = voLine.getPARENT_RES_NO() + "(" + voLine.getPARENT_RES_TYPE() + ")" + " : " + voLine.getRES_NO();
        }
        else{
        	routeDesc = routeDesc + " -> " + voLine.getPARENT_RES_NO() + "(" + voLine.getPARENT_RES_TYPE() + ")" + " : " + voLine.getRES_NO();
        }

        //每遇到奇数个连接点，结束一段路由
        if(voLine.getIS_CONJUNCTION().compareTo("0") != 0){
          // count advances only on conjunction rows, so the 1st, 3rd, 5th... conjunction closes a
          // segment. With conjunction flags 0,1,0,1,0,1, rows 1-2 form one segment; the 2nd
          // conjunction leaves the next open, and rows 3-6 form it.
          if((count % 2) == 1){
            VORouteSegment voRoute = new VORouteSegment();
            if(!alLine.isEmpty()){
            	// linkId is the link of the row that closes the segment.
            	voRoute.setLinkId(linkId);
                voRoute.setSegmentDesc(routeDesc);
                voRoute.setLinkInfo( (VOcreateRouteByEndLine[]) alLine.toArray(new
                    VOcreateRouteByEndLine[0]));
                routeDesc = "";
                alLine.clear();
                alOutputVO.add(voRoute);
            }
          }
          ++count;
        }
      }

      // Rows after the last closing conjunction become a final segment. With no rows nothing is
      // added and the collection is empty.
      VORouteSegment voRoute = new VORouteSegment();
      if(!alLine.isEmpty()){
    	  voRoute.setLinkId(linkId);
          voRoute.setSegmentDesc(routeDesc);
          voRoute.setLinkInfo( (VOcreateRouteByEndLine[]) alLine.toArray(new VOcreateRouteByEndLine[0]));
          alOutputVO.add(voRoute);
      }
    }
    catch (DAOException ex) {
      vo.setIReturnFlag( -1);
      vo.setRtnMessage("qryOldRouteSegment error:" + ex.getMessage());
      ex.printStackTrace();
      return alOutputVO;
    }
    catch (SQLException se) {
      vo.setIReturnFlag( -1);
      vo.setRtnMessage("qryOldRouteSegment error:" + se.getMessage());
      se.printStackTrace();
      return alOutputVO;
    }
    finally {
      cleanUp(conn, null, ps, rs);
    }
    return alOutputVO;
  }

  
  /**
   * Points instance instId at the link of an old instance found through prodInstId. The link id is
   * returned even when vo is flagged -1, so the flag decides success.
   */
  public String assignOldLine(String operType, String instId, String prodInstId,
                           int relaType, String archiveParam, ReturnInfoVO vo) {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    String oldInstId = "";
    String mntStateId = "";
    String oprStateId = "";
    String oldLinkId = "";

    try {

      if(prodInstId == null || prodInstId.compareTo("") == 0){
        throw new DAOException("旧产品实例或配置标识编码为空");
      }
      if(instId == null || instId.compareTo("") == 0){
      	throw new DAOException("自动配置ADSL的线路时，实例标识不能为空");
      }

      conn = createConnection();
      String sql = "";
      // relaType 0 matches prodInstId against dis_seq and 1 against prod_inst_id. Any other value
      // is rejected before a statement is prepared.
      if(relaType == 0){ //从原接入点标识
        sql = "SELECT b.inst_id, a.link_id, a.mnt_state_id, a.opr_state_id " +
        " FROM asn_link a, srv_instance b WHERE b.dis_seq = ? and b.srv_id=1001 " +
        "  AND b.delete_state = '0' " +
        "  AND a.inst_id = b.inst_id " +
        "  AND a.delete_state = '0'";
      }
      else if(relaType == 1){ //从宽带上网实例
		  sql = "SELECT b.inst_id, a.link_id, a.mnt_state_id, a.opr_state_id " +
	        " FROM asn_link a, srv_instance b WHERE b.prod_inst_id = ? and b.srv_id=1001 " +
	        "  AND b.delete_state = '0' " +
	        "  AND a.inst_id = b.inst_id " +
	        "  AND a.delete_state = '0'";
      }
      else{
        throw new DAOException("relaType is invalid");
      }

      ps = conn.prepareStatement(sql);
      ps.setString( (short) 1, prodInstId);

      rs = ps.executeQuery();

      // Only the first matching link is used.
      if (rs.next()) {
        oldInstId = rs.getString("inst_id");
        mntStateId = rs.getString("mnt_state_id");
        oprStateId = rs.getString("opr_state_id");
        oldLinkId = rs.getString("link_Id");
      }

      // oldInstId stays empty when no row matched.
      if(oldInstId.compareTo("") == 0){
        throw new DAOException("没有可用的线路信息");
      }
      
      //新实例已有相同状态的线路时直接返回
      ps = conn.prepareStatement("SELECT a.link_id " +
            " FROM asn_link a WHERE a.inst_id = ? AND a.opr_state_id = ? " +
            "AND a.mnt_state_id = ?");
      ps.setString(1, instId);
      ps.setString(2, oprStateId);
      ps.setString(3, mntStateId);

      rs = ps.executeQuery();

      // If instId already has a link with the same operation and maintenance states, the old link
      // id is returned without any of the updates below.
      if(rs.next()){
        if(rs.getInt(1) > 0){
          cleanUp(conn, null, ps, rs);
          return oldLinkId;
        }
      }

      // Closes the lookup statement but keeps the connection open for the remaining statements.
      cleanUp(null, null, ps, rs);
      // For operType "M" the archived link is copied first. Its failure comes back through vo and
      // aborts the remaining updates.
      if(operType.compareTo("M") == 0){
        RIMDAOFactory.getDAOFactory(1).getAssignPubDAO().copyArchiveLink(conn, ps, rs
                                                                    , instId, archiveParam, vo);
        if (vo.getIReturnFlag() == -1) {
          throw new DAOException(vo.getRtnMessage());
        }
      }
      //链路属性
      ps = conn.prepareStatement("UPDATE srv_instance a "+
    		  "  SET a.route_id = ?,a.route_type=829 WHERE a.inst_id = ?");
      ps.setString( (short) 1, oldLinkId);
      ps.setString( (short) 2, instId);
      ps.executeUpdate();

      //若有接入点直达而又挂有老线路，则删除
      if(operType.compareTo("M") == 0){
        ps = conn.prepareStatement("delete asn_access a " +
                                   " where a.access_id = ? and a.access_type = ? " +
                                   "and a.mnt_state_id = ? and a.delete_state = '0' ");

        ps.setString( (short) 1, instId);
        ps.setString( (short) 2, "3");
        ps.setString( (short) 3, "160001");

        ps.executeUpdate();
      }
      
      // The old link is now referenced by both instances, so it is flagged shared.
      ps = conn.prepareStatement("update asn_link a set a.is_share = ? " +
      "where a.link_id = ? and a.delete_state = '0'");
	ps.setString( (short) 1, "1");
	ps.setString( (short) 2, oldLinkId);
	ps.executeUpdate();

    }
    catch (DAOException ex) {
      vo.setIReturnFlag( -1);
      vo.setRtnMessage("assignOldLine error:" + ex.getMessage());
      ex.printStackTrace();
    }
    catch (SQLException se) {
      vo.setIReturnFlag( -1);
      vo.setRtnMessage("assignOldLine error:" + se.getMessage());
      se.printStackTrace();
    }
    catch (Exception e) {
      vo.setIReturnFlag( -1);
      vo.setRtnMessage("assignOldLine error:" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      cleanUp(conn, null, ps, rs);
    }
    
    return oldLinkId;
  }

  /**
   * Lists cable sections whose two ends are both of type 302 and that touch beginId at either end.
   * Sections that start and end on the same id are excluded.
   */
  public Collection qryTrunkLine(String beginId, ReturnInfoVO vo){
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    ArrayList alVO = new ArrayList();

    try {
      conn = createConnection();
      String qrySql = "";
      qrySql = "select a.cbl_sect_id, a.cbl_sect_no " +
               "from cbl_cable_sect a " +
               "where a.begin_type_id = '302' and a.begin_id = ? " +
               "and a.end_type_id = '302' and a.begin_id <> a.end_id " +
               "and a.delete_state = '0' " +
               "union " +
               "select a.cbl_sect_id, a.cbl_sect_no " +
               "from cbl_cable_sect a " +
               "where a.end_type_id = '302' and a.end_id = ? " +
               "and a.begin_type_id = '302' and a.end_id <> a.begin_id " +
               "and a.delete_state = '0' ";
      ps = conn.prepareStatement(qrySql);
      // The same id fills both placeholders, one per UNION branch.
      ps.setString( (short) 1, beginId);
      ps.setString( (short) 2, beginId);
      rs = ps.executeQuery();
      while(rs.next()){
        VOqryMainLineByMdf voMdf = new VOqryMainLineByMdf();
        voMdf.setCbl_sect_id(rs.getString("cbl_sect_id"));
        voMdf.setCbl_sect_no(rs.getString("cbl_sect_no"));
        alVO.add(voMdf);
      }
    }
    catch (DAOException ex) {
      vo.setIReturnFlag( -1);
      vo.setRtnMessage("qryTrunkLine error:" + ex.getMessage());
      ex.printStackTrace();
    }
    catch (SQLException se) {
      vo.setIReturnFlag( -1);
      vo.setRtnMessage("qryTrunkLine error:" + se.getMessage());
      se.printStackTrace();
    }  
	catch (Exception e) {
		vo.setIReturnFlag( -1);
		vo.setRtnMessage("qryTrunkLine error:" + e.getMessage());
		e.printStackTrace();
    }
    finally {
      cleanUp(conn, null, ps, rs);
    }
    return alVO;
  }

  /**
   * Lists the pairs of section cblSectId that reach the frame at the far end from endId. Each row
   * carries the header returned by qryTrunkMdfDetailTie. An empty result is reported as an error
   * through vo.
   */
  public Collection qryTrunkDetailTie(String endId, String cblSectId, ReturnInfoVO vo) {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    VOTrunkDetail voTrunkDetail = null;
    VOTrunkDetail voTrunkDetailTie = null;
    ArrayList alOutputVO = new ArrayList();

    try {

      conn = createConnection();
      StringBuffer qryPairInfoSql = new StringBuffer();
      qryPairInfoSql.append("select a.begin_type_id, a.begin_id, a.end_type_id, a.end_id ");
      qryPairInfoSql.append("from cbl_cable_sect a ");
      qryPairInfoSql.append("where a.cbl_sect_id = ? and a.delete_state = '0' ");
      
      String mdfId = "";
      ps = conn.prepareStatement(qryPairInfoSql.toString());
      ps.setString( (short) 1, cblSectId);
      rs = ps.executeQuery();
	  
      if(rs.next()) {
		  String beginTypeId = rs.getString("begin_type_id");
		  String beginIdA = rs.getString("begin_id");
		  String endTypeId = rs.getString("end_type_id");
		  String endIdA = rs.getString("end_id");
		  
		  // The begin side is checked first. If neither end is a type-302 id other than endId,
		  // mdfId stays empty and no detail is produced.
		  if(beginTypeId.compareTo("302") == 0 && beginIdA.compareTo(endId) != 0){
			  mdfId = beginIdA;
		  }
		  else if(endTypeId.compareTo("302") == 0 && endIdA.compareTo(endId) != 0){
			  mdfId = endIdA;
		  }
      }
    
		if (mdfId.compareTo("") != 0) {
			//按配线架查询
			voTrunkDetailTie = qryTrunkMdfDetailTie(endId, mdfId,
				cblSectId, vo);
			// A failure in qryTrunkMdfDetailTie comes back through vo and is rethrown, so the pair
			// query is skipped.
			if (vo.getIReturnFlag() == -1) {
				throw new DAOException(vo.getRtnMessage());
			}
	      
			String qryMainSql = "select b.little_pair_no, b.pair_id, e.term_no, e.term_id ";
			// The extra column must be added to both UNION ALL branches so their column counts
			// match. The read below checks the same flag.
			if(projConf.CUTTING_97_DATA.compareTo("1") == 0){
				qryMainSql = qryMainSql + ",e.alias term_97_no ";
			}
			qryMainSql = qryMainSql + "from cbl_cable_sect a, cbl_pair b, cbl_conjunction d, " +
				"rme_elec_term e, rme_module f, rme_cnct_shelf g " +
				"where a.cbl_sect_id = ? and a.delete_state = '0' " +
				"and a.cbl_sect_id = b.cable_sect_id and b.delete_state =  '0' "+
				"and b.opr_state_id = '170001' " +
				"and nvl(a.mnt_state_id,'160004') = '160004' " +
				"and b.pair_id = d.resa_id " +
				"and d.res_typea_id = '802' and d.res_typeb_id = '315' " +
				"and d.resb_id = e.term_id and d.delete_state = '0' " +
				"and e.delete_state = '0' " +
				"and e.opr_state_id = '170001' " +
				"and nvl(e.mnt_state_id,'160004') = '160004' " +
				"and e.module_id = f.module_id " +
				"and f.delete_state = '0' " +
				"and f.shelf_id = g.shelf_id " +
				"and g.delete_state = '0' " +
				"and g.rack_id = ? ";
			// The second branch covers conjunctions stored with the pair on side b and the
			// terminal on side a. UNION ALL keeps rows from both directions.
			qryMainSql = qryMainSql + "union all select b.little_pair_no, b.pair_id, e.term_no, e.term_id ";
			if(projConf.CUTTING_97_DATA.compareTo("1") == 0){
				qryMainSql = qryMainSql + ",e.alias term_97_no ";
			}
			qryMainSql = qryMainSql + "from cbl_cable_sect a, cbl_pair b, cbl_conjunction d, " +
				"rme_elec_term e, rme_module f, rme_cnct_shelf g " +
				"where a.cbl_sect_id = ? and a.delete_state = '0' " +
				"and a.cbl_sect_id = b.cable_sect_id and b.delete_state =  '0' "+
				"and b.opr_state_id = '170001' " +
				"and nvl(a.mnt_state_id,'160004') = '160004' " +
				"and b.pair_id = d.resb_id " +
				"and d.res_typeb_id = '802' and d.res_typea_id = '315' " +
				"and d.resa_id = e.term_id and d.delete_state = '0' " +
				"and e.delete_state = '0' " +
				"and e.opr_state_id = '170001' " +
				"and nvl(e.mnt_state_id,'160004') = '160004' " +
				"and e.module_id = f.module_id " +
				"and f.delete_state = '0' " +
				"and f.shelf_id = g.shelf_id " +
				"and g.delete_state = '0' " +
				"and g.rack_id = ? ";
	      
			ps = conn.prepareStatement(qryMainSql);
			// Parameters alternate section id and frame id, one pair per branch.
			ps.setString( (short) 1, cblSectId);
			ps.setString( (short) 2, mdfId);
			ps.setString( (short) 3, cblSectId);
			ps.setString( (short) 4, mdfId);
			rs = ps.executeQuery();
	
			while (rs.next()) {
				voTrunkDetail = new VOTrunkDetail();
	        	
				// The same header fields are copied from voTrunkDetailTie into every row.
				voTrunkDetail.setBResNo(voTrunkDetailTie.getBResNo());
				voTrunkDetail.setBResId(voTrunkDetailTie.getBResId());
				voTrunkDetail.setBDireName(voTrunkDetailTie.getBDireName());
				voTrunkDetail.setBDireId(voTrunkDetailTie.getBDireId());
				voTrunkDetail.setCblSectNo(voTrunkDetailTie.getCblSectNo());
				voTrunkDetail.setCblSectId(voTrunkDetailTie.getCblSectId());
				voTrunkDetail.setEResNo(voTrunkDetailTie.getEResNo());
				voTrunkDetail.setEResId(voTrunkDetailTie.getEResId());
				voTrunkDetail.setEDireName(voTrunkDetailTie.getEDireName());
				voTrunkDetail.setEDireId(voTrunkDetailTie.getEDireId());

				voTrunkDetail.setPairNo(rs.getString("little_pair_no"));
				voTrunkDetail.setPairId(rs.getString("pair_id"));
				voTrunkDetail.setBTermNo(rs.getString("term_no"));
				if (projConf.CUTTING_97_DATA.compareTo("1") == 0) {
					voTrunkDetail.setBTerm97No(rs.getString("term_97_no"));
				}
				voTrunkDetail.setBTermId(rs.getString("term_id"));
				alOutputVO.add(voTrunkDetail);
			}
		
		}
      
      // Also reached when mdfId was empty, so an empty result always comes with flag -1.
      if(alOutputVO.isEmpty()){
        throw new DAOException("没有找到中继详情");
      }
    }
    catch (DAOException ex) {
      vo.setIReturnFlag( -1);
      vo.setRtnMessage(ex.getMessage());
      ex.printStackTrace();
    }
    catch (SQLException se) {
      vo.setIReturnFlag( -1);
      vo.setRtnMessage(se.getMessage());
      se.printStackTrace();
    }  
	catch (Exception e) {
		vo.setIReturnFlag( -1);
		vo.setRtnMessage(e.getMessage());
		e.printStackTrace();
    }
    finally {
      cleanUp(conn, null, ps, rs);
    }
    return alOutputVO;
  }

	/**
	 * Lists every usable pair on the cable section, each paired with its terminal on the rack
	 * rackId, and copies the section's end data into each row. Finding nothing sets the flag to -1
	 * and returns an empty collection.
	 */
	public Collection qryTrunkDetail(String rackId, String cblSectId, ReturnInfoVO runtnv){
		Connection conn = null;
		PreparedStatement pstm = null;
		ResultSet rs = null;
		Collection collection = new ArrayList();

		try {
			conn = createConnection();

			VOTrunkDetail detail = new VOTrunkDetail();
			
			StringBuffer sbffTemp = new StringBuffer();
			sbffTemp.append("select b_rack.rack_no as b_rack_no, b_rack.rack_id as b_rack_id, b_dir.dire_name as b_dire_name, b_dir.dire_id as b_dire_id, ");
			sbffTemp.append("a.cbl_sect_no, a.cbl_sect_id, ");
			
			sbffTemp.append("e_rack.rack_no as e_rack_no, e_rack.rack_id as e_rack_id, e_dir.dire_name as e_dire_name, e_dir.dire_id as e_dire_id ");
			// This test must match the one used when reading rows. If the alias columns were read
			// without being selected, getString would throw an SQLException for the unknown column
			// name.
			if (projConf.CUTTING_97_DATA.compareTo("1") == 0){
			 sbffTemp.append(",b_rack.alias as b_rack_97_no, e_rack.alias as e_rack_97_no "); //获取oss接口编号
			 sbffTemp.append(" ,a.alias as cbl_sect_97_no ");
			}
			sbffTemp.append("from cbl_cable_sect a, ");
			sbffTemp.append("rme_rack b_rack, exc_station_direction b_dir, spc_exc_eqp_rela b_exc_rela, ");
			sbffTemp.append("rme_rack e_rack, exc_station_direction e_dir, spc_exc_eqp_rela e_exc_rela ");
			// Only sections whose begin and end are both of type '302', and whose ends each link
			// to a direction, are found. A section not found here skips the pair query, leaving
			// the collection empty.
			sbffTemp.append("where a.cbl_sect_id = ? ");
			sbffTemp.append("and a.delete_state = '0' ");
			sbffTemp.append("and a.begin_type_id = '302' ");
			sbffTemp.append("and a.begin_id = b_rack.rack_id ");
			sbffTemp.append("and b_rack.delete_state = '0' ");
			sbffTemp.append("and b_rack.rack_id = b_exc_rela.eqp_id ");
			sbffTemp.append("and b_exc_rela.delete_state = '0' ");
			sbffTemp.append("and b_exc_rela.dire_id = b_dir.dire_id ");
			sbffTemp.append("and b_dir.delete_state = '0' ");
			sbffTemp.append("and a.end_type_id = '302' ");
			sbffTemp.append("and a.end_id = e_rack.rack_id ");
			sbffTemp.append("and e_rack.delete_state = '0' ");
			sbffTemp.append("and e_rack.rack_id = e_exc_rela.eqp_id ");
			sbffTemp.append("and e_exc_rela.delete_state = '0' ");
			sbffTemp.append("and e_exc_rela.dire_id = e_dir.dire_id ");
			sbffTemp.append("and e_dir.delete_state = '0' ");
			String sqlText = sbffTemp.toString();
			pstm = conn.prepareStatement(sqlText);
			//设置电缆段标识
			pstm.setString(1, cblSectId);
			rs = pstm.executeQuery();
			// Only the first row is used. If an end rack has more than one live direction link,
			// the others are ignored.
			if (rs.next()) {
				//设置始端
				detail.setBResNo(rs.getString("b_rack_no"));
				detail.setBResId(rs.getString("b_rack_id"));
				detail.setBDireName(rs.getString("b_dire_name"));
				detail.setBDireId(rs.getString("b_dire_id"));
				//设置电缆段
				detail.setCblSectNo(rs.getString("cbl_sect_no"));
				detail.setCblSectId(rs.getString("cbl_sect_id"));
				//设置终端
				detail.setEResNo(rs.getString("e_rack_no"));
				detail.setEResId(rs.getString("e_rack_id"));
				detail.setEDireName(rs.getString("e_dire_name"));
				detail.setEDireId(rs.getString("e_dire_id"));
				if (projConf.CUTTING_97_DATA.compareTo("1") == 0) {
					detail.setBRes97No(rs.getString("b_rack_97_no"));//始端机架的oss编号
					detail.setERes97No(rs.getString("e_rack_97_no"));//终端机架的oss编号
					detail.setCblSect97No(rs.getString("cbl_sect_97_no"));//电缆段的oss编号
				}
				//根据不同的情况，显示机架内中继线路的详情
				String sqlText_temp = new StringBuffer().append("select b.little_pair_no, b.pair_id, e.term_no, e.term_id ").toString();
				if (projConf.CUTTING_97_DATA.compareTo("1") == 0) sqlText_temp = sqlText_temp + ",e.alias term_97_no ";//获取oss接口编号
				sqlText_temp = sqlText_temp + "from cbl_cable_sect a, cbl_pair b, cbl_conjunction d, rme_elec_term e, rme_module f, rme_cnct_shelf g ";
				sqlText_temp = sqlText_temp + "where a.cbl_sect_id = ? and a.delete_state = '0' ";
				sqlText_temp = sqlText_temp + "and a.cbl_sect_id = b.cable_sect_id and b.delete_state =  '0' and b.opr_state_id = '170001' and nvl(a.mnt_state_id,'160004') = '160004' ";
				sqlText_temp = sqlText_temp + "and b.pair_id = d.resa_id and d.res_typea_id = '802' and d.res_typeb_id = '315' ";
				sqlText_temp = sqlText_temp + "and d.resb_id = e.term_id and d.delete_state = '0' ";
				sqlText_temp = sqlText_temp + "and e.delete_state = '0' and e.opr_state_id = '170001' and nvl(e.mnt_state_id,'160004') = '160004' ";
				sqlText_temp = sqlText_temp + "and e.module_id = f.module_id and f.delete_state = '0' ";
				sqlText_temp = sqlText_temp + "and f.shelf_id = g.shelf_id and g.delete_state = '0' ";
				// rackId limits the results to terminals whose module-shelf-rack chain reaches
				// that rack. Nothing here checks that rackId is one of the section's ends.
				sqlText_temp = sqlText_temp + "and g.rack_id = ? ";
				sqlText_temp = sqlText_temp + "union all ";
				sqlText_temp = sqlText_temp + "select b.little_pair_no, b.pair_id, e.term_no, e.term_id ";
				// This must match the first branch's select list, or the union will fail on a
				// column count mismatch.
				if (projConf.CUTTING_97_DATA.compareTo("1") == 0) sqlText_temp = sqlText_temp + ",e.alias term_97_no ";//获取oss接口编号
				sqlText_temp = sqlText_temp + "from cbl_cable_sect a, cbl_pair b, cbl_conjunction d, rme_elec_term e, rme_module f, rme_cnct_shelf g ";
				sqlText_temp = sqlText_temp + "where a.cbl_sect_id = ? and a.delete_state = '0' ";
				sqlText_temp = sqlText_temp + "and a.cbl_sect_id = b.cable_sect_id and b.delete_state =  '0' and b.opr_state_id = '170001' and nvl(a.mnt_state_id,'160004') = '160004' ";
				sqlText_temp = sqlText_temp + "and b.pair_id = d.resb_id and d.res_typeb_id = '802' and d.res_typea_id = '315' ";
				sqlText_temp = sqlText_temp + "and d.resa_id = e.term_id and d.delete_state = '0' ";
				sqlText_temp = sqlText_temp + "and e.delete_state = '0' and e.opr_state_id = '170001' and nvl(e.mnt_state_id,'160004') = '160004' ";
				sqlText_temp = sqlText_temp + "and e.module_id = f.module_id and f.delete_state = '0' ";
				sqlText_temp = sqlText_temp + "and f.shelf_id = g.shelf_id and g.delete_state = '0' ";
				sqlText_temp = sqlText_temp + "and g.rack_id = ? ";
				
				pstm = conn.prepareStatement(sqlText_temp);
				// The binds follow the order of the placeholders across the union: section and
				// rack for the first branch, then the same two for the second.
				pstm.setString(1, cblSectId);
				pstm.setString(2, rackId);
				pstm.setString(3, cblSectId);
				pstm.setString(4, rackId);
				rs = pstm.executeQuery();
				while (rs.next()) {
					// detail only serves as a template. Each row gets its own object, so the
					// entries share no state.
					VOTrunkDetail detailTemp = new VOTrunkDetail();
					//设置始端
					detailTemp.setBResNo(detail.getBResNo());
					detailTemp.setBResId(detail.getBResId());
					detailTemp.setBDireName(detail.getBDireName());
					detailTemp.setBDireId(detail.getBDireId());
					//设置电缆段
					detailTemp.setCblSectNo(detail.getCblSectNo());
					detailTemp.setCblSectId(detail.getCblSectId());
					//设置终端
					detailTemp.setEResNo(detail.getEResNo());
					detailTemp.setEResId(detail.getEResId());
					detailTemp.setEDireName(detail.getEDireName());
					detailTemp.setEDireId(detail.getEDireId());
					//设置中继
					detailTemp.setPairNo(rs.getString("little_pair_no"));
					detailTemp.setPairId(rs.getString("pair_id"));
					detailTemp.setBTermNo(rs.getString("term_no"));
					if (projConf.CUTTING_97_DATA.compareTo("1") == 0) detailTemp.setBTerm97No(rs.getString("term_97_no"));//中继的97编号
					detailTemp.setBTermId(rs.getString("term_id"));
					collection.add(detailTemp);
				}
			}
			// This also covers a section that exists but has no matching pair on this rack.
			if (collection.isEmpty()) throw new DAOException("没有找到中继详情");
		}
		catch(DAOException daoex){
			runtnv.setIReturnFlag(-1);
			runtnv.setRtnMessage(daoex.getMessage());
			daoex.printStackTrace();
		}
		catch(SQLException sqlex){
			runtnv.setIReturnFlag(-1);
			runtnv.setRtnMessage(sqlex.getMessage());
			sqlex.printStackTrace();
		}
		catch(Exception ex){
			runtnv.setIReturnFlag(-1);
			runtnv.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		}
		finally {
			cleanUp(conn, null, pstm, rs);
		}
		
		return collection;
	}

	/**
	 * Returns one pair and terminal on rackId for the section, without the alias columns. If the
	 * section itself is not found, no error is flagged and an empty VOTrunkDetail comes back. If
	 * the section is found but has no pair, the flag is set to -1.
	 */
	public VOTrunkDetail getOneTrunkDetail(String rackId, String cblSectId, ReturnInfoVO runtnv){
		Connection conn = null;
		PreparedStatement pstm = null;
		ResultSet rs = null;
		VOTrunkDetail rtnDetail = new VOTrunkDetail();

		try {
			conn = createConnection();

			VOTrunkDetail detail = new VOTrunkDetail();
			
			StringBuffer sbffTemp = new StringBuffer();
			sbffTemp.append("select b_rack.rack_no as b_rack_no, b_rack.rack_id as b_rack_id, b_dir.dire_name as b_dire_name, b_dir.dire_id as b_dire_id, ");
			sbffTemp.append("a.cbl_sect_no, a.cbl_sect_id, ");
			
			sbffTemp.append("e_rack.rack_no as e_rack_no, e_rack.rack_id as e_rack_id, e_dir.dire_name as e_dire_name, e_dir.dire_id as e_dire_id ");
			sbffTemp.append("from cbl_cable_sect a, ");
			sbffTemp.append("rme_rack b_rack, exc_station_direction b_dir, spc_exc_eqp_rela b_exc_rela, ");
			sbffTemp.append("rme_rack e_rack, exc_station_direction e_dir, spc_exc_eqp_rela e_exc_rela ");
			sbffTemp.append("where a.cbl_sect_id = ? ");
			sbffTemp.append("and a.delete_state = '0' ");
			sbffTemp.append("and a.begin_type_id = '302' ");
			sbffTemp.append("and a.begin_id = b_rack.rack_id ");
			sbffTemp.append("and b_rack.delete_state = '0' ");
			sbffTemp.append("and b_rack.rack_id = b_exc_rela.eqp_id ");
			sbffTemp.append("and b_exc_rela.delete_state = '0' ");
			sbffTemp.append("and b_exc_rela.dire_id = b_dir.dire_id ");
			sbffTemp.append("and b_dir.delete_state = '0' ");
			sbffTemp.append("and a.end_type_id = '302' ");
			sbffTemp.append("and a.end_id = e_rack.rack_id ");
			sbffTemp.append("and e_rack.delete_state = '0' ");
			sbffTemp.append("and e_rack.rack_id = e_exc_rela.eqp_id ");
			sbffTemp.append("and e_exc_rela.delete_state = '0' ");
			sbffTemp.append("and e_exc_rela.dire_id = e_dir.dire_id ");
			sbffTemp.append("and e_dir.delete_state = '0' ");
			String sqlText = sbffTemp.toString();
			pstm = conn.prepareStatement(sqlText);
			pstm.setString(1, cblSectId);
			rs = pstm.executeQuery();
			if (rs.next()) {
				detail.setBResNo(rs.getString("b_rack_no"));
				detail.setBResId(rs.getString("b_rack_id"));
				detail.setBDireName(rs.getString("b_dire_name"));
				detail.setBDireId(rs.getString("b_dire_id"));
				detail.setCblSectNo(rs.getString("cbl_sect_no"));
				detail.setCblSectId(rs.getString("cbl_sect_id"));
				detail.setEResNo(rs.getString("e_rack_no"));
				detail.setEResId(rs.getString("e_rack_id"));
				detail.setEDireName(rs.getString("e_dire_name"));
				detail.setEDireId(rs.getString("e_dire_id"));
				
				String sqlText1 = new StringBuffer().append("select b.little_pair_no, b.pair_id, e.term_no, e.term_id from cbl_cable_sect a, cbl_pair b, cbl_conjunction d, rme_elec_term e, rme_module f, rme_cnct_shelf g where a.cbl_sect_id = ? and a.delete_state = '0' ").toString();
				sqlText1 = sqlText1 + "and a.cbl_sect_id = b.cable_sect_id and b.delete_state =  '0' and b.opr_state_id = '170001' and nvl(a.mnt_state_id,'160004') = '160004' ";
				sqlText1 = sqlText1 + "and b.pair_id = d.resa_id and d.res_typea_id = '802' and d.res_typeb_id = '315' ";
				sqlText1 = sqlText1 + "and d.resb_id = e.term_id and d.delete_state = '0' ";
				sqlText1 = sqlText1 + "and e.delete_state = '0' and e.opr_state_id = '170001' and nvl(e.mnt_state_id,'160004') = '160004' ";
				sqlText1 = sqlText1 + "and e.module_id = f.module_id and f.delete_state = '0' ";
				sqlText1 = sqlText1 + "and f.shelf_id = g.shelf_id and g.delete_state = '0' ";
				// rownum < 2 applies to each branch before the union, so up to two rows can come
				// back. Only the first is read, and without an order by it is not fixed which one
				// that is.
				sqlText1 = sqlText1 + "and g.rack_id = ? and rownum < 2 ";
				sqlText1 = sqlText1 + "union all ";
				sqlText1 = sqlText1 + "select b.little_pair_no, b.pair_id, e.term_no, e.term_id from cbl_cable_sect a, cbl_pair b, cbl_conjunction d, rme_elec_term e, rme_module f, rme_cnct_shelf g ";
				sqlText1 = sqlText1 + "where a.cbl_sect_id = ? and a.delete_state = '0' ";
				sqlText1 = sqlText1 + "and a.cbl_sect_id = b.cable_sect_id and b.delete_state =  '0' and b.opr_state_id = '170001' and nvl(a.mnt_state_id,'160004') = '160004' ";
				sqlText1 = sqlText1 + "and b.pair_id = d.resb_id and d.res_typeb_id = '802' and d.res_typea_id = '315' ";
				sqlText1 = sqlText1 + "and d.resa_id = e.term_id and d.delete_state = '0' ";
				sqlText1 = sqlText1 + "and e.delete_state = '0' and e.opr_state_id = '170001' and nvl(e.mnt_state_id,'160004') = '160004' ";
				sqlText1 = sqlText1 + "and e.module_id = f.module_id and f.delete_state = '0' ";
				sqlText1 = sqlText1 + "and f.shelf_id = g.shelf_id and g.delete_state = '0' ";
				sqlText1 = sqlText1 + "and g.rack_id = ? and rownum < 2 ";
				
				
				pstm = conn.prepareStatement(sqlText1);
				pstm.setString(1, cblSectId);
				pstm.setString(2, rackId);
				pstm.setString(3, cblSectId);
				pstm.setString(4, rackId);
				rs = pstm.executeQuery();
				if (rs.next()) {
					//设置始端
					rtnDetail.setBResNo(detail.getBResNo());
					rtnDetail.setBResId(detail.getBResId());
					rtnDetail.setBDireName(detail.getBDireName());
					rtnDetail.setBDireId(detail.getBDireId());
					//设置电缆段
					rtnDetail.setCblSectNo(detail.getCblSectNo());
					rtnDetail.setCblSectId(detail.getCblSectId());
					//设置终端
					rtnDetail.setEResNo(detail.getEResNo());
					rtnDetail.setEResId(detail.getEResId());
					rtnDetail.setEDireName(detail.getEDireName());
					rtnDetail.setEDireId(detail.getEDireId());
					//设置中继
					rtnDetail.setPairNo(rs.getString("little_pair_no"));
					rtnDetail.setPairId(rs.getString("pair_id"));
					rtnDetail.setBTermNo(rs.getString("term_no"));
					rtnDetail.setBTermId(rs.getString("term_id"));
				}
				else{
					throw new DAOException("没有找到中继线路");
				}
			}
		}
		catch(DAOException daoex){
			runtnv.setIReturnFlag(-1);
			runtnv.setRtnMessage(daoex.getMessage());
			daoex.printStackTrace();
		}
		catch(SQLException sqlex){
			runtnv.setIReturnFlag(-1);
			runtnv.setRtnMessage(sqlex.getMessage());
			sqlex.printStackTrace();
		}
		catch(Exception ex){
			runtnv.setIReturnFlag(-1);
			runtnv.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		}
		finally {
			cleanUp(conn, null, pstm, rs);
		}
		
		return rtnDetail;
	}

	/**
	 * Marks the chosen terminal and pair, finds the far-end terminal wired to the same pair, marks
	 * it too, and commits all three as one transaction. The returned list is ordered: [0] chosen
	 * terminal, [1] pair, [2] far-end terminal. On failure everything is rolled back, but the list
	 * may be partly filled.
	 */
	public Collection trunkAssign(VOTrunkAssignCondition whereCon, ReturnInfoVO runtnv){
		Connection conn = null;
		PreparedStatement pstm = null;
		ResultSet rs = null;
		Collection collection = new ArrayList();

		try {
			conn = createConnection();
			// The auto-commit mode is saved so it can be restored once the commit succeeds.
			boolean isAutoCommit = conn.getAutoCommit();
			// Auto-commit is turned off so the three state changes either all commit or all roll
			// back.
			conn.setAutoCommit(false);
			
			// Each status change reports through runtnv instead of throwing. Turning a -1 flag
			// into an exception sends control to a catch block that rolls back.
			forUpdateTermPairTran(conn, pstm, rs, whereCon.getBTermId(), "315", "170001", "170002", runtnv);//选中端子
			if (runtnv.getIReturnFlag() == -1) throw new DAOException((runtnv.getRtnMessage()));
			forUpdateTermPairTran(conn, pstm, rs, whereCon.getBPairId(), "802", "170001", "170002", runtnv);//选中中继
			if (runtnv.getIReturnFlag() == -1) throw new DAOException((runtnv.getRtnMessage()));
			
			//封装第一条电路由
			VOcreateRouteByEndLine vo = new VOcreateRouteByEndLine();
			vo.setRES_ID(whereCon.getBTermId());//资源标识：终端子标识
			vo.setRES_TYPE_ID("315");//资源类型：终端子
			vo.setPARENT_RES_ID(whereCon.getBMdfid());//父资源标识：配线架标识
			vo.setPARENT_RES_TYPE_ID("302");//父资源类型：配线架
			collection.add(vo);
			
			//封装第二条电路由
			vo = new VOcreateRouteByEndLine();
			vo.setRES_ID(whereCon.getBPairId());//资源标识：中继对标识
			vo.setRES_TYPE_ID("802");//资源类型：中继对
			vo.setPARENT_RES_ID(whereCon.getBCblSectId());//父资源标识：电缆段标识
			vo.setPARENT_RES_TYPE_ID("801");//父资源类型：电缆段
			collection.add(vo);
			
			//封装第三条电路由
			pstm = conn.prepareStatement(new StringBuffer()
					.append("select a.resb_id as res_id, a.res_typeb_id as res_type_id, e.rack_id as p_res_id, '302' \"p_res_type_id\" ")
					.append("from cbl_conjunction a, ")
					.append("rme_elec_term b, rme_module c, rme_cnct_shelf d, rme_rack e ")
					.append("where a.res_typea_id = ? and a.resa_id = ? and a.delete_state = '0' ")
					.append("and a.res_typeb_id = ? and a.resb_id <> ? ")
					.append("and a.resb_id = b.term_id and b.opr_state_id = '170001' and nvl(b.mnt_state_id,'160004') = '160004' and b.delete_state = '0' ")
					.append("and b.module_id = c.module_id and c.delete_state = '0' ")
					.append("and c.shelf_id = d.shelf_id and d.delete_state = '0' ")
					.append("and d.rack_id = e.rack_id and e.delete_state = '0' ")
					.append("union all ")
					.append("select a.resa_id as res_id, a.res_typea_id as res_type_id, e.rack_id as p_res_id, '302' \"p_res_type_id\" ")
					.append("from cbl_conjunction a, ")
					.append("rme_elec_term b, rme_module c, rme_cnct_shelf d, rme_rack e ")
					.append("where a.res_typeb_id = ? and a.resb_id = ? and a.delete_state = '0' ")
					.append("and a.res_typea_id = ? and a.resa_id <> ? ")
					.append("and a.resa_id = b.term_id and b.opr_state_id = '170001' and nvl(b.mnt_state_id,'160004') = '160004' and b.delete_state = '0' ")
					.append("and b.module_id = c.module_id and c.delete_state = '0' ")
					.append("and c.shelf_id = d.shelf_id and d.delete_state = '0' ")
					.append("and d.rack_id = e.rack_id and e.delete_state = '0' ")
					.toString()
			);
			// vo here is still the pair entry, so the search starts from the pair. Binds 3-4 and
			// 7-8 limit the far end to terminals of type '315' other than entry [0], so the chosen
			// terminal can never be returned as its own far end.
			pstm.setString(1, vo.getRES_TYPE_ID());
			pstm.setString(2, vo.getRES_ID());
			pstm.setString(3, "315");
			pstm.setString(4, ((VOcreateRouteByEndLine)collection.toArray()[0]).getRES_ID());
			pstm.setString(5, vo.getRES_TYPE_ID());
			pstm.setString(6, vo.getRES_ID());
			pstm.setString(7, "315");
			pstm.setString(8, ((VOcreateRouteByEndLine)collection.toArray()[0]).getRES_ID());
			rs = pstm.executeQuery();
			// Only the first matching terminal is taken. Its parent type is fixed at '302' in the
			// SQL, and its parent id is the rack reached through module and shelf.
			if (!rs.next()){
				throw new DAOException("没有找到合适的中继路由详情");
			}
			VOcreateRouteByEndLine vo2 = new VOcreateRouteByEndLine();
			vo2.setRES_ID(rs.getString("res_id"));
			vo2.setRES_TYPE_ID(rs.getString("res_type_id"));
			vo2.setPARENT_RES_ID(rs.getString("p_res_id"));
			vo2.setPARENT_RES_TYPE_ID(rs.getString("p_res_type_id"));
			collection.add(vo2);
			// These are closed and set to null here so the finally block does not close them a
			// second time.
			cleanUp(null, null, pstm, rs);
			pstm = null;
			rs = null;
			
			//选中第三条电路由
			forUpdateTermPairTran(conn, pstm, rs, vo2.getRES_ID(), vo2.getRES_TYPE_ID(), "170001", "170002", runtnv);
			if (runtnv.getIReturnFlag() == -1) throw new DAOException((runtnv.getRtnMessage()));
			
			//获取每条电路由的信息
			for (int j = 0; j < collection.size(); j++ ){
				vo = (VOcreateRouteByEndLine)collection.toArray()[j];
				qryResInfo(vo, runtnv);
			}
			
			// This is reached only if all three marks succeeded. Every failure path rolls back
			// instead of committing.
			conn.commit();
			conn.setAutoCommit(isAutoCommit);
		}
		catch(DAOException daoex){
			try {
				if (conn != null) conn.rollback();
			}
			catch (SQLException sqlex){
				sqlex.printStackTrace();
			}
			runtnv.setIReturnFlag(-1);
			runtnv.setRtnMessage(new StringBuffer().append("trunkAssign error:").append(daoex.getMessage()).toString());
			daoex.printStackTrace();
		}
		catch(SQLException sqlex){
			try {
				if (conn != null) conn.rollback();
			}
			catch (SQLException sqlex1){
				sqlex1.printStackTrace();
			}
			runtnv.setIReturnFlag(-1);
			runtnv.setRtnMessage(new StringBuffer().append("trunkAssign error:").append(sqlex.getMessage()).toString());
			sqlex.printStackTrace();
		}
		catch(Exception ex){
			try {
				if (conn != null) conn.rollback();
			}
			catch (SQLException sqlex){
				sqlex.printStackTrace();
			}
			runtnv.setIReturnFlag(-1);
			runtnv.setRtnMessage(new StringBuffer().append("trunkAssign error:").append(ex.getMessage()).toString());
			ex.printStackTrace();
		}
		finally {
			cleanUp(conn, null, pstm, rs);
		}
		
		return collection;
	}

	//中继占用(带对接)
	public Collection trunkAssignWithTie(VOTrunkAssignCondition vo_cnTrunkAssign, ReturnInfoVO vo_retInfo) 
	{

		// Returns the route from the far end back to the A-side terminal. The list is never null.
		// On failure it may be empty, and vo_retInfo gets flag -1 and a message starting with
		// "trunkAssign error:", so callers must test the flag rather than the list. Example:
		// A-side terminal T and pair P, with the walk finding X then Y, give listRouteInfo [T, P,
		// X, Y] and a returned route [Y, X, P, T].
		Connection conn = null;

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		ArrayList listRoute = new ArrayList();
		
		try {
			
			// 创建连接
			conn = createConnection();
			// Saved so the caller's auto-commit mode is restored after a successful commit.
			boolean bCommit = conn.getAutoCommit();
			
			// 设置事务手动提交
			conn.setAutoCommit(false);
			
			// 用于记录路由详细信息
			ArrayList listRouteInfo = new ArrayList();
			
			// 锁定端子、芯线(同时锁定对应端子、芯线)
			// 端子锁定
			forUpdateTermPairTran(conn, pstmt, rs,
					vo_cnTrunkAssign.getBTermId(), "315", "170001", "170002", vo_retInfo);
			// Lock failures are read from vo_retInfo. Throwing here sends them to the rollback
			// below.
			if( vo_retInfo.getIReturnFlag() == -1 )
			{
				throw new DAOException(vo_retInfo.getRtnMessage());
			}
			
			// 芯线锁定
			forUpdateTermPairTran(conn, pstmt, rs,
					vo_cnTrunkAssign.getBPairId(), "802", "170001", "170002", vo_retInfo);
			if( vo_retInfo.getIReturnFlag() == -1 )
			{
				throw new DAOException(vo_retInfo.getRtnMessage());
			}
			// 准备A端端子
			VOcreateRouteByEndLine voA_Term = new VOcreateRouteByEndLine();
			// The A-side terminal and pair are recorded first, so after the final reversal they
			// are the last two entries of the route.
			voA_Term.setRES_ID(vo_cnTrunkAssign.getBTermId());
			voA_Term.setRES_TYPE_ID("315");
			voA_Term.setPARENT_RES_ID(vo_cnTrunkAssign.getBMdfid());
			voA_Term.setPARENT_RES_TYPE_ID("302");
			listRouteInfo.add(voA_Term);
			
			// 准备A端芯线
			VOcreateRouteByEndLine voA = new VOcreateRouteByEndLine();
			voA.setRES_ID(vo_cnTrunkAssign.getBPairId());
			voA.setRES_TYPE_ID("802");
			voA.setPARENT_RES_ID(vo_cnTrunkAssign.getBCblSectId());
			voA.setPARENT_RES_TYPE_ID("801");
			listRouteInfo.add(voA);
						
			// 查询用于当前的中继线
			StringBuffer sql;
			// Four UNION ALL branches search cbl_conjunction from the current hop in both
			// directions, as side A and as side B. One pair of branches finds free terminals
			// joined up to their rack, with parent type 302. The other finds free pairs with their
			// cable section, with parent type 801.
			sql = new StringBuffer();
			// 通过B-A通路查询
			sql.append("select a.resb_id as res_id, a.res_typeb_id as res_type_id, ");
			sql.append("e.rack_id as p_res_id, '302' \"p_res_type_id\" ");
			sql.append("from cbl_conjunction a, rme_elec_term b, rme_module c, ");
			sql.append("rme_cnct_shelf d, rme_rack e ");
			sql.append("where a.res_typea_id = ? ");
			sql.append("and a.resa_id = ? ");
			sql.append("and a.delete_state = '0' ");
			sql.append("and a.resb_id <> ? ");
			sql.append("and a.resb_id = b.term_id ");
			sql.append("and b.opr_state_id = '170001' ");
			sql.append("and nvl(b.mnt_state_id,'160004') = '160004' ");
			sql.append("and b.delete_state = '0' ");
			sql.append("and b.module_id = c.module_id ");
			sql.append("and c.delete_state = '0' ");
			sql.append("and c.shelf_id = d.shelf_id ");
			sql.append("and d.delete_state = '0' ");
			sql.append("and d.rack_id = e.rack_id ");
			sql.append("and e.delete_state = '0' ");
			sql.append("union all ");
			sql.append("select a.resa_id as res_id, a.res_typea_id as res_type_id, ");
			sql.append("e.rack_id as p_res_id, '302' \"p_res_type_id\" ");
			sql.append("from cbl_conjunction a, rme_elec_term b, rme_module c, ");
			sql.append("rme_cnct_shelf d, rme_rack e ");
			sql.append("where a.res_typeb_id = ? ");
			sql.append("and a.resb_id = ? ");
			sql.append("and a.delete_state = '0' ");
			sql.append("and a.resa_id <> ? ");
			sql.append("and a.resa_id = b.term_id ");
			sql.append("and b.opr_state_id = '170001' ");
			sql.append("and nvl(b.mnt_state_id,'160004') = '160004' ");
			sql.append("and b.delete_state = '0' ");
			sql.append("and b.module_id = c.module_id ");
			sql.append("and c.delete_state = '0' ");
			sql.append("and c.shelf_id = d.shelf_id ");
			sql.append("and d.delete_state = '0' ");
			sql.append("and d.rack_id = e.rack_id ");
			sql.append("and e.delete_state = '0' ");
			// 通过B-A通路查询
			sql.append("union all ");
			sql.append("select a.resb_id as res_id, ");
			sql.append("a.res_typeb_id as res_type_id, ");
			sql.append("b.cable_sect_id as p_res_id, ");
			sql.append("'801' \"p_res_type_id\" ");
			sql.append("from cbl_conjunction a, cbl_pair b ");
			sql.append("where a.res_typea_id = ? ");
			sql.append("and a.resa_id = ? ");
			sql.append("and a.delete_state = '0' ");
			sql.append("and a.resb_id <> ? ");
			sql.append("and a.resb_id = b.pair_id ");
			sql.append("and b.opr_state_id = '170001' ");
			sql.append("and nvl(b.mnt_state_id, '160004') = '160004' ");
			sql.append("and b.delete_state = '0' ");
			// 通过A-B通路查询
			sql.append("union all ");
			sql.append("select a.resa_id as res_id, ");
			sql.append("a.res_typea_id as res_type_id, ");
			sql.append("b.cable_sect_id as p_res_id, ");
			sql.append("'801' \"p_res_type_id\" ");
			sql.append("from cbl_conjunction a, cbl_pair b ");
			sql.append("where a.res_typeb_id = ? ");
			sql.append("and a.resb_id = ? ");
			sql.append("and a.delete_state = '0' ");
			sql.append("and a.resa_id <> ? ");
			sql.append("and a.resa_id = b.pair_id ");
			sql.append("and b.opr_state_id = '170001' ");
			sql.append("and nvl(b.mnt_state_id, '160004') = '160004' ");
			sql.append("and b.delete_state = '0' ");
			
			pstmt = conn.prepareStatement(sql.toString());
			// Every branch takes the same three parameters: type, id, and an id to exclude. The
			// walk starts from the A-side pair and excludes the A-side terminal, so it does not
			// step straight back.
			pstmt.setString(1, voA.getRES_TYPE_ID());
			pstmt.setString(2, voA.getRES_ID());
			pstmt.setString(3, voA_Term.getRES_ID());
			
			pstmt.setString(4, voA.getRES_TYPE_ID());
			pstmt.setString(5, voA.getRES_ID());
			pstmt.setString(6, voA_Term.getRES_ID());
			
			pstmt.setString(7, voA.getRES_TYPE_ID());
			pstmt.setString(8, voA.getRES_ID());
			pstmt.setString(9, voA_Term.getRES_ID());
			
			pstmt.setString(10, voA.getRES_TYPE_ID());
			pstmt.setString(11, voA.getRES_ID());
			pstmt.setString(12, voA_Term.getRES_ID());
			
			rs = pstmt.executeQuery();
			// Only the first matching row is used. With no ORDER BY, the database decides which
			// row comes first when several match.
			if (!rs.next()) 
			{
				throw new DAOException("没有找到合适的中继路由详情");
			}
			// 用于记录路由详细信息
			VOcreateRouteByEndLine vo = new VOcreateRouteByEndLine();
			vo.setRES_ID(rs.getString("res_id"));
			vo.setRES_TYPE_ID(rs.getString("res_type_id"));
			vo.setPARENT_RES_ID(rs.getString("p_res_id"));
			vo.setPARENT_RES_TYPE_ID(rs.getString("p_res_type_id"));
			listRouteInfo.add(vo);
			
			// These are closed now because the same variables are reused. Nulling them keeps the
			// finally block from closing them a second time. Java passes references by value, so
			// anything the lock step or the helper assigns to them is not seen by that finally
			// block.
			cleanUp(null, null, pstmt, rs);
			pstmt = null;
			rs = null;
			
			// 锁定查到的资源
			forUpdateTermPairTran(conn, pstmt, rs,
					vo.getRES_ID(), vo.getRES_TYPE_ID(), 
					"170001", "170002", vo_retInfo);
			if( vo_retInfo.getIReturnFlag() == -1 )
			{
				throw new DAOException(vo_retInfo.getRtnMessage());
			}
			
			// p_res_type_id is a literal in every branch, so it is never null here. A 302 parent
			// means a terminal was reached and the route ends. An 801 parent means a pair, so the
			// walk continues from it.
			if(vo.getPARENT_RES_TYPE_ID().compareTo("801") != 0)
			{
				//终端
			}
			else
			{
				// 递归路由
				trunkAssignWithTieSub(conn, pstmt, rs, listRouteInfo, vo, voA, vo_retInfo);
				// The helper catches its own exceptions and reports only through vo_retInfo. This
				// check is the only way its failure reaches the rollback.
				if( vo_retInfo.getIReturnFlag() == -1 )
				{
					throw new DAOException(vo_retInfo.getRtnMessage());
				}
			}
			
			// 调整路由顺序
			for (int i = listRouteInfo.size() -1; i >= 0; i--) {			
				// 写入路由信息
				listRoute.add(listRouteInfo.get(i));
				// 查询并写入资源的扩展属性
				qryResInfo((VOcreateRouteByEndLine) listRouteInfo.get(i), vo_retInfo);
			}
			
			// Committed only after every hop has been locked and its details read. Any earlier
			// failure rolls all of them back together.
			conn.commit();
			conn.setAutoCommit(bCommit);
			
		} catch (DAOException e) {
			
			if (conn != null) {
				try {
					// All lock steps, including those in the recursive helper, share conn, so this
					// rollback covers every one done so far.
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			
			// The prefix is added only at this level. Messages coming up from the helper carry no
			// prefix, so it appears once.
			vo_retInfo.setIReturnFlag(-1);
			vo_retInfo.setRtnMessage(new StringBuffer().append("trunkAssign error:").append(e.getMessage()).toString());
			e.printStackTrace();
		
		} catch (SQLException e) {
			
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			
			vo_retInfo.setIReturnFlag(-1);
			vo_retInfo.setRtnMessage(new StringBuffer().append("trunkAssign error:").append(e.getMessage()).toString());
			e.printStackTrace();
			
		} catch (Exception e) {
			
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			
			vo_retInfo.setIReturnFlag(-1);
			vo_retInfo.setRtnMessage(new StringBuffer().append("trunkAssign error:").append(e.getMessage()).toString());
			e.printStackTrace();
			
		} finally {
			// 释放连接
			cleanUp(conn, null, pstmt, rs);		
		}
		
		return listRoute;
	}
	
    //递归中继清取
    private void trunkAssignWithTieSub(
    		Connection conn,
    		PreparedStatement pstmt, 
    		ResultSet rs, 
    		ArrayList listRouteInfo, 
    		VOcreateRouteByEndLine voRef,
    		VOcreateRouteByEndLine voOrigin,
    		ReturnInfoVO vo_retInfo)
    {
    	// Recursive step. It finds the next hop from voRef while excluding voOrigin, locks that
    	// hop, and recurses while the hop is a pair. It never throws to its caller: failures set
    	// flag -1 and the plain exception message on vo_retInfo.
    	try{
    		StringBuffer sql;
    		// 查询用于当前的中继线
			sql = new StringBuffer();
			// 通过B-A通路查询
			sql.append("select a.resb_id as res_id, a.res_typeb_id as res_type_id, ");
			sql.append("e.rack_id as p_res_id, '302' \"p_res_type_id\" ");
			sql.append("from cbl_conjunction a, rme_elec_term b, rme_module c, ");
			sql.append("rme_cnct_shelf d, rme_rack e ");
			sql.append("where a.res_typea_id = ? ");
			sql.append("and a.resa_id = ? ");
			sql.append("and a.delete_state = '0' ");
			sql.append("and a.resb_id <> ? ");
			sql.append("and a.resb_id = b.term_id ");
			sql.append("and b.opr_state_id = '170001' ");
			sql.append("and nvl(b.mnt_state_id,'160004') = '160004' ");
			sql.append("and b.delete_state = '0' ");
			sql.append("and b.module_id = c.module_id ");
			sql.append("and c.delete_state = '0' ");
			sql.append("and c.shelf_id = d.shelf_id ");
			sql.append("and d.delete_state = '0' ");
			sql.append("and d.rack_id = e.rack_id ");
			sql.append("and e.delete_state = '0' ");
			sql.append("union all ");
			sql.append("select a.resa_id as res_id, a.res_typea_id as res_type_id, ");
			sql.append("e.rack_id as p_res_id, '302' \"p_res_type_id\" ");
			sql.append("from cbl_conjunction a, rme_elec_term b, rme_module c, ");
			sql.append("rme_cnct_shelf d, rme_rack e ");
			sql.append("where a.res_typeb_id = ? ");
			sql.append("and a.resb_id = ? ");
			sql.append("and a.delete_state = '0' ");
			sql.append("and a.resa_id <> ? ");
			sql.append("and a.resa_id = b.term_id ");
			sql.append("and b.opr_state_id = '170001' ");
			sql.append("and nvl(b.mnt_state_id,'160004') = '160004' ");
			sql.append("and b.delete_state = '0' ");
			sql.append("and b.module_id = c.module_id ");
			sql.append("and c.delete_state = '0' ");
			sql.append("and c.shelf_id = d.shelf_id ");
			sql.append("and d.delete_state = '0' ");
			sql.append("and d.rack_id = e.rack_id ");
			sql.append("and e.delete_state = '0' ");
			// 通过B-A通路查询
			sql.append("union all ");
			sql.append("select a.resb_id as res_id, ");
			sql.append("a.res_typeb_id as res_type_id, ");
			sql.append("b.cable_sect_id as p_res_id, ");
			sql.append("'801' \"p_res_type_id\" ");
			sql.append("from cbl_conjunction a, cbl_pair b ");
			sql.append("where a.res_typea_id = ? ");
			sql.append("and a.resa_id = ? ");
			sql.append("and a.delete_state = '0' ");
			sql.append("and a.resb_id <> ? ");
			sql.append("and a.resb_id = b.pair_id ");
			sql.append("and b.opr_state_id = '170001' ");
			sql.append("and nvl(b.mnt_state_id, '160004') = '160004' ");
			sql.append("and b.delete_state = '0' ");
			// 通过A-B通路查询
			sql.append("union all ");
			sql.append("select a.resa_id as res_id, ");
			sql.append("a.res_typea_id as res_type_id, ");
			sql.append("b.cable_sect_id as p_res_id, ");
			sql.append("'801' \"p_res_type_id\" ");
			sql.append("from cbl_conjunction a, cbl_pair b ");
			sql.append("where a.res_typeb_id = ? ");
			sql.append("and a.resb_id = ? ");
			sql.append("and a.delete_state = '0' ");
			sql.append("and a.resa_id <> ? ");
			sql.append("and a.resa_id = b.pair_id ");
			sql.append("and b.opr_state_id = '170001' ");
			sql.append("and nvl(b.mnt_state_id, '160004') = '160004' ");
			sql.append("and b.delete_state = '0' ");
			
			pstmt = conn.prepareStatement(sql.toString());
			pstmt.setString(1, voRef.getRES_TYPE_ID());
			pstmt.setString(2, voRef.getRES_ID());
			// voOrigin is the hop just left. Only that one hop is excluded.
			pstmt.setString(3, voOrigin.getRES_ID());
			
			pstmt.setString(4, voRef.getRES_TYPE_ID());
			pstmt.setString(5, voRef.getRES_ID());
			pstmt.setString(6, voOrigin.getRES_ID());
			
			pstmt.setString(7, voRef.getRES_TYPE_ID());
			pstmt.setString(8, voRef.getRES_ID());
			pstmt.setString(9, voOrigin.getRES_ID());
			
			pstmt.setString(10, voRef.getRES_TYPE_ID());
			pstmt.setString(11, voRef.getRES_ID());
			pstmt.setString(12, voOrigin.getRES_ID());
			
			rs = pstmt.executeQuery();
			if (!rs.next()) 
			{
				throw new DAOException("没有找到合适的中继路由详情");
			}
			// 用于记录路由详细信息
			VOcreateRouteByEndLine vo = new VOcreateRouteByEndLine();
			vo.setRES_ID(rs.getString("res_id"));
			vo.setRES_TYPE_ID(rs.getString("res_type_id"));
			vo.setPARENT_RES_ID(rs.getString("p_res_id"));
			vo.setPARENT_RES_TYPE_ID(rs.getString("p_res_type_id"));				
			listRouteInfo.add(vo);

			cleanUp(null, null, pstmt, rs);
			pstmt = null;
			rs = null;
			
			// 锁定查到的资源
			forUpdateTermPairTran(conn, pstmt, rs,
					vo.getRES_ID(), vo.getRES_TYPE_ID(), 
					"170001", "170002", vo_retInfo);
			if( vo_retInfo.getIReturnFlag() == -1 )
			{
				throw new DAOException(vo_retInfo.getRtnMessage());
			}
			
			if(vo.getPARENT_RES_TYPE_ID().compareTo("801") != 0)
			{
				//终端
			}
			else
			{
				//递归路由
				trunkAssignWithTieSub(conn, pstmt, rs, listRouteInfo, vo, voRef, vo_retInfo);
				// A nested failure is rethrown so that each level above also records the flag and
				// message before returning.
				if( vo_retInfo.getIReturnFlag() == -1 )
				{
					throw new DAOException(vo_retInfo.getRtnMessage());
				}
			}						
    	} catch (DAOException e) {
			vo_retInfo.setIReturnFlag(-1);
			vo_retInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			vo_retInfo.setIReturnFlag(-1);
			vo_retInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			vo_retInfo.setIReturnFlag(-1);
			vo_retInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
    }

    /**
     * Traces the trunk from the B-side terminal and pair through the route found by
     * qryTrunkRouter, calling the status update for each point on one transaction. The result
     * starts with the B terminal and B pair, followed by one entry per traced point.
     */
    public Collection trunkAutoAssign(VOTrunkAssignCondition trunkCondition,
                                      ReturnInfoVO rInfo) {
        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rSet = null;

        Connection inConn = null;
        PreparedStatement inPStmt = null;
        ResultSet inRSet = null;

        int i = 0;
        String sql = "";
        ArrayList trunkDataList = new ArrayList();
        ArrayList list = null;

        try {
            conn = this.createConnection();
            // Traversal reads use a second connection, so they run outside the transaction on
            // conn, whose status updates stay uncommitted until the end.
            inConn = this.createConnection();
            boolean rs = conn.getAutoCommit();
            conn.setAutoCommit(false);

            //更新B端端子状态
            forUpdateTermPairTran(conn, pStmt, rSet,
                                  trunkCondition.getBTermId(),
                                  "315",
                                  "170001",
                                  "170002", rInfo);
            // Helpers report failure through rInfo instead of throwing. Each flag check turns -1
            // into a DAOException so the catch rolls back everything already done on conn.
            if (rInfo.getIReturnFlag() == -1) {
                throw new DAOException(rInfo.getRtnMessage());
            }

            //更新B端芯对状态
            forUpdateTermPairTran(conn, pStmt, rSet,
                                  trunkCondition.getBPairId(),
                                  "802",
                                  "170001",
                                  "170002", rInfo);
            if (rInfo.getIReturnFlag() == -1) {
                throw new DAOException(rInfo.getRtnMessage());
            }

            VOcreateRouteByEndLine vo = null;
            //生成B侧路由
            vo = new VOcreateRouteByEndLine();
            vo.setRES_ID(trunkCondition.getBTermId());
            vo.setRES_TYPE_ID("315");
            vo.setPARENT_RES_ID(trunkCondition.getBMdfid());
            vo.setPARENT_RES_TYPE_ID("302");
            trunkDataList.add(vo);

            vo = new VOcreateRouteByEndLine();
            vo.setRES_ID(trunkCondition.getBPairId());
            vo.setRES_TYPE_ID("802");
            vo.setPARENT_RES_ID(trunkCondition.getBCblSectId());
            vo.setPARENT_RES_TYPE_ID("801");
            trunkDataList.add(vo);

            //查找中继路由配线（中继点的路由）
            list =
                    qryTrunkRouter(trunkCondition.getBMdfid(),
                                   trunkCondition.getBCblSectId(),
                                   trunkCondition.getEMdfId(), rInfo);
            // An empty list also aborts, because the walk below indexes into it.
            if (rInfo.getIReturnFlag() == -1 || list.isEmpty()) {
                throw new DAOException(rInfo.getRtnMessage());
            }
            sql =
                    "select a.res_typea_id, a.resa_id, a.res_typeb_id, a.resb_id " +
                    "from cbl_conjunction a " +
                    "where ((a.res_typea_id = ?  and a.resa_id = ?) or " +
                    "(a.res_typeb_id = ?  and a.resb_id = ?)) and " +
                    "a.delete_state = '0' and a.resa_id <> ? and a.resb_id <> ? ";
            //初始化中继路由开始结束点
            String beginPairId = trunkCondition.getBPairId();
            String beginPairTypeId = "802";
            String beginTermId = trunkCondition.getBTermId();
            String beginTermTypeId = "315";

            RimHelper rimhelp = new RimHelper(); //判断是否超时
            i = 0;
            while (true) { //分配中继路由，次数即为中继路由节点数
                if (beginPairTypeId.compareTo("315") == 0) { //到达端子时按中继明细取下一段的端子和芯对
                    if (i >= list.size()) {
                        break;
                    }
                    // This branch runs only after at least one conjunction step, so i is at least
                    // 1 here. The first pass starts with type 802, and i is incremented before any
                    // later pass. termVo and pairVo are the list's own objects, so setting their
                    // RES_ID also changes those entries in list.
                    VOcreateRouteByEndLine termVo = (VOcreateRouteByEndLine)list.get(i - 1);
                    VOcreateRouteByEndLine pairVo = (VOcreateRouteByEndLine)list.get(i);
                    VOTrunkDetail trunkDetail = getOneTrunkDetail(termVo.getPARENT_RES_ID(),
                                                                  pairVo.getPARENT_RES_ID(), rInfo);
                    if (rInfo.getIReturnFlag() == -1) {
                        throw new DAOException(rInfo.getRtnMessage());
                    }
                    termVo.setRES_ID(trunkDetail.getBTermId());
                    termVo.setRES_TYPE_ID("315");
                    pairVo.setRES_ID(trunkDetail.getPairId());
                    pairVo.setRES_TYPE_ID("802");
                    forUpdateTermPairTran(conn, pStmt, rSet, termVo.getRES_ID(),
                                          termVo.getRES_TYPE_ID(),
                                          "170001",
                                          "170002", rInfo);
                    if (rInfo.getIReturnFlag() == -1) {
                        throw new DAOException(rInfo.getRtnMessage());
                    }
                    forUpdateTermPairTran(conn, pStmt, rSet, pairVo.getRES_ID(),
                                          pairVo.getRES_TYPE_ID(),
                                          "170001",
                                          "170002", rInfo);
                    if (rInfo.getIReturnFlag() == -1) {
                        throw new DAOException(rInfo.getRtnMessage());
                    }
                    trunkDataList.add(termVo);
                    trunkDataList.add(pairVo);
                    beginPairId = pairVo.getRES_ID();
                    beginPairTypeId = pairVo.getRES_TYPE_ID();
                    beginTermId = termVo.getRES_ID();
                    beginTermTypeId = termVo.getRES_TYPE_ID();
                    i++;
                }
                inPStmt = inConn.prepareStatement(sql);
                inPStmt.setString(1, beginPairTypeId);
                inPStmt.setString(2, beginPairId);
                inPStmt.setString(3, beginPairTypeId);
                inPStmt.setString(4, beginPairId);
                // beginTermId is bound to both exclusions so the query cannot return the
                // conjunction the walk just came through, and the walk never steps back.
                inPStmt.setString(5, beginTermId);
                inPStmt.setString(6, beginTermId);
                inRSet = inPStmt.executeQuery();

                if (!inRSet.next()) { //一个点下的线对只找一条
                    break;
                }
                String typeA_id = inRSet.getString("res_typea_id");
                String resA_id = inRSet.getString("resa_id");
                String typeB_id = inRSet.getString("res_typeb_id");
                String resB_id = inRSet.getString("resb_id");

                beginTermId = beginPairId;
                beginTermTypeId = beginPairTypeId;

                // Conjunction rows have no direction. The current point can be on either side, and
                // the other side becomes the next point.
                if (beginPairId.compareTo(resA_id) == 0) { //取下一点的id和type--继续配线
                    beginPairId = resB_id;
                    beginPairTypeId = typeB_id;
                } else { //取下一点的id和type--继续配线
                    if (beginPairId.compareTo(resB_id) == 0) {
                        beginPairId = resA_id;
                        beginPairTypeId = typeA_id;
                    } else {
                        throw new DAOException("查找中继线序异常");
                    }
                }

                // Stop once every route entry has been consumed. The point just found beyond them
                // is neither status-updated nor added.
                if (i >= list.size()) {
                    break;
                }

                //生成虚拟路由信息,放入数组
                forUpdateTermPairTran(conn, pStmt, rSet, beginPairId,
                                      beginPairTypeId,
                                      "170001",
                                      "170002", rInfo);
                if (rInfo.getIReturnFlag() == -1) {
                    throw new DAOException(rInfo.getRtnMessage());
                }
                vo = new VOcreateRouteByEndLine();
                vo.setRES_ID(beginPairId);
                vo.setRES_TYPE_ID(beginPairTypeId);
                // The parent comes from the route entry at i, so each step consumes one entry of
                // list. That list alternates rack (302) and cable section (801) entries, as
                // qryTrunkRouter builds it.
                vo.setPARENT_RES_ID(((VOcreateRouteByEndLine)list.get(i)).
                                    getPARENT_RES_ID());
                vo.setPARENT_RES_TYPE_ID(((VOcreateRouteByEndLine)list.
                        get(i)).getPARENT_RES_TYPE_ID());
                trunkDataList.add(vo);

                this.cleanUp(null, null, inPStmt, inRSet);
                inPStmt = null;
                inRSet = null;
                i++;

                // The timeout check bounds the walk when the conjunction data loops.
                if (rimhelp.timeOut()) { //超时退出
                    throw new DAOException(getRimErrorDesc("RIM_0013"));
                }
            }
            // The walk also stops when no further conjunction exists. Consuming fewer entries than
            // list holds means the trunk was not fully traced, so everything is rolled back.
            if (i < list.size()) { //没分配到指定的中继线路
                throw new DAOException("没有找到指定的中继线路");
            }

            //查询路由资源信息
            for (i = 0; i < trunkDataList.size(); i++) {
                vo = (VOcreateRouteByEndLine)trunkDataList.get(i);
                qryResInfo(vo, rInfo);
            }

            // Commit happens only once every status update and resource lookup has succeeded, so
            // any failure above undoes all of them together.
            conn.commit();
            conn.setAutoCommit(rs);
        } catch (DAOException e) { //自定义异常
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            rInfo.setIReturnFlag( -1);
            rInfo.setRtnMessage(new StringBuffer().append(
                    "trunkAutoAssign error:").append(e.getMessage()).toString());

            e.printStackTrace();

        } catch (SQLException e) { //数据库操作异常
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            rInfo.setIReturnFlag( -1);
            rInfo.setRtnMessage(new StringBuffer().append(
                    "trunkAutoAssign error:").append(e.getMessage()).toString());

            e.printStackTrace();

        } catch (Exception e) { //程序异常
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            rInfo.setIReturnFlag( -1);
            rInfo.setRtnMessage(new StringBuffer().append(
                    "trunkAutoAssign error:").append(e.getMessage()).toString());

            e.printStackTrace();

        } finally {
            this.cleanUp(conn, null, pStmt, rSet);
            this.cleanUp(inConn, null, inPStmt, inRSet);
        }

        // The list is returned even after a failure, possibly partly filled. Callers must check
        // the rInfo flag, not the list size.
        return trunkDataList;
    }


    /**
     * 查找中继线路
     * @param beginMdfId String
     * @param trunkCblSectId String
     * @param endMdfId String
     * @param rInfo ReturnInfoVO
     * @return ArrayList
     */
    public ArrayList qryTrunkRouter(String beginMdfId, String trunkCblSectId,
                                    String endMdfId, ReturnInfoVO rInfo) {
        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rSet = null;
        // The result holds rack (302) and cable section (801) entries in walk order, starting and
        // ending with a rack, so its size is odd. Example: begin to R1, section S2, then R2 equal
        // to endMdfId gives [R1, S2, R2].
        ArrayList list = new ArrayList();
        String sql = "";

        try {
            conn = this.createConnection();
            sql =
                    "select a.begin_type_id, a.begin_id, a.end_type_id, a.end_id " +
                    "from cbl_cable_sect a where a.cbl_sect_id = ? and a.delete_state = '0' and a.begin_type_id = '302' " +
                    "and a.end_type_id = '302' ";
            //寻找这个点下面是否有节点
            String nextRackId = "";
            String cur_cblSectId = trunkCblSectId;
            pStmt = conn.prepareStatement(sql);
            pStmt.setString(1, trunkCblSectId);
            rSet = pStmt.executeQuery();

            // Only the first row counts. If beginMdfId is neither end of the given section,
            // nextRackId stays empty and the search fails below.
            if (rSet.next()) {
                String begin_id = rSet.getString("begin_id");
                String end_id = rSet.getString("end_id");
                if (beginMdfId.compareTo(begin_id) == 0) {
                    nextRackId = end_id;
                } else if (beginMdfId.compareTo(end_id) == 0) {
                    nextRackId = begin_id;
                }
            }
            this.cleanUp(null, null, pStmt, rSet);
            pStmt = null;
            rSet = null;

            if (nextRackId.compareTo("") == 0) {
                throw new DAOException("没有中继路由");
            }

            VOcreateRouteByEndLine vo = new VOcreateRouteByEndLine();
            //中继路由节点
            vo.setPARENT_RES_ID(nextRackId);
            vo.setPARENT_RES_TYPE_ID("302");
            list.add(vo);

            // A single section that reaches endMdfId directly gives a one-entry list.
            if (nextRackId.compareTo(endMdfId) == 0) {
                return list;
            }

            //循环查找路由终点
            sql =
                    "select a.begin_type_id, a.begin_id, a.end_type_id, a.end_id, a.cbl_sect_id, a.cbl_sect_no " +
                    "from cbl_cable_sect a " + "where a.delete_state = '0' " +
                    "and a.begin_type_id = '302' " +
                    "and a.end_type_id = '302' " +
                    "and (a.begin_id = ? or a.end_id = ?) and a.cbl_sect_id <> ? ";

            boolean isOK = false;
            pStmt = conn.prepareStatement(sql);
            RimHelper rimhelp = new RimHelper();
            while (true) {
                pStmt.setString(1, nextRackId);
                pStmt.setString(2, nextRackId);
                // Excluding the section just crossed keeps the walk moving forward. Only the first
                // matching section is followed, so at a branching rack the walk takes whichever
                // row comes first.
                pStmt.setString(3, cur_cblSectId);
                rSet = pStmt.executeQuery();
                if (rSet.next()) {
                    String begin_id = rSet.getString("begin_id");
                    String end_id = rSet.getString("end_id");
                    cur_cblSectId = rSet.getString("cbl_sect_id");
                    if (nextRackId.compareTo(begin_id) == 0) {
                        nextRackId = end_id;
                    } else if (nextRackId.compareTo(end_id) == 0) {
                        nextRackId = begin_id;
                    }

                    // Returning to beginMdfId means the sections form a loop. Breaking here leaves
                    // isOK false, so the list is cleared and an error is reported.
                    if (nextRackId.compareTo(beginMdfId) == 0) {
                        break;
                    }

                    if (nextRackId != null || nextRackId.compareTo("") != 0) {
                        VOcreateRouteByEndLine vo_nextcbl = new
                                VOcreateRouteByEndLine();
                        //中继路由的光缆段节点
                        vo_nextcbl.setPARENT_RES_ID(cur_cblSectId);
                        vo_nextcbl.setPARENT_RES_TYPE_ID("801");
                        list.add(vo_nextcbl);

                        VOcreateRouteByEndLine vo_nextRack = new
                                VOcreateRouteByEndLine();
                        //中继路由的机架节点
                        vo_nextRack.setPARENT_RES_ID(nextRackId);
                        vo_nextRack.setPARENT_RES_TYPE_ID("302");
                        list.add(vo_nextRack);
                    }

                    /** 判断是否找到目的点 **/
                    if (nextRackId.compareTo(endMdfId) == 0) {
                        isOK = true;
                        break;
                    }
                } else {
                    break;
                }

                /** 判断是否超时 **/
                if (rimhelp.timeOut()) { //超时退出
                    throw new DAOException(getRimErrorDesc("RIM_0013"));
                }
            }
            if (!isOK) { //没执行到退出语句，没有找到目的点
                // The list is cleared so callers see it empty. An SQL error mid-walk leaves a
                // partial list instead, so callers must check the rInfo flag as well.
                list.clear();
                throw new DAOException("没有找到指定的中继路由");
            }
        } catch (DAOException e) { //自定义异常管理
            rInfo.setIReturnFlag( -1);
            rInfo.setRtnMessage(e.getMessage());

            e.printStackTrace();

        } catch (SQLException e) { //数据库操作异常管理
            rInfo.setIReturnFlag( -1);
            rInfo.setRtnMessage(e.getMessage());

            e.printStackTrace();

        } catch (Exception e) { //其它程序异常管理
            rInfo.setIReturnFlag( -1);
            rInfo.setRtnMessage(e.getMessage());

            e.printStackTrace();

        } finally {
            this.cleanUp(conn, null, pStmt, rSet);
        }
        return list;
    }

    public void createTrunkLink(String changeId,
                                VOcreateRouteByEndLine[] trunkDataList,
                                ReturnInfoVO rInfo) {
        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rSet = null;

        try {
            // Input is checked before a connection is opened, so conn is still null in the catch
            // when these fail.
            if (changeId == null || changeId.compareTo("") == 0) {
                throw new DAOException("连接编码linkId为空");
            }

            if (trunkDataList == null || trunkDataList.length == 0) {
                throw new DAOException("路由信息为空");
            }

            conn = this.createConnection();
            boolean rs = conn.getAutoCommit();
            conn.setAutoCommit(false);

            // seq counts every row of the link, deleted ones included, so a seq is never reused;
            // layer counts only live rows. Example: rows with seq 1 to 5 whose live rows reach
            // layer 3 give new rows seq 6, 7, ... and layer 4, 5, .... nvl makes both start at 1
            // for a new link.
            String sql =
                    "select nvl(max(a.seq),0)+1 maxseq from asn_res_link a where a.link_id = ? ";

            String sql_layer =
                    "select nvl(max(a.layer),0)+1 maxlayer from asn_res_link a where a.link_id = ? and a.delete_state = '0' ";

            String strSeq = "1";
            //生成seq
            pStmt = conn.prepareStatement(sql);
            pStmt.setString(1, changeId);
            rSet = pStmt.executeQuery();
            if (rSet.next()) {
                strSeq = rSet.getString("maxseq");
            }

            int intSeq = Integer.parseInt(strSeq);

            int layer = 1;
            strSeq = "1";
            //生成layer
            pStmt = conn.prepareStatement(sql_layer);
            pStmt.setString(1, changeId);
            rSet = pStmt.executeQuery();
            if (rSet.next()) {
                strSeq = rSet.getString("maxlayer");
            }

            layer = Integer.parseInt(strSeq);

            sql =
                    "insert into asn_res_link(link_id,seq,layer,res_type_id,res_id,parent_res_type_id, parent_res_id,link_type_id,delete_state,is_conjunction, modify_op, modiry_date) values(?,?,?,?,?,?,?,?,?,?,?,sysdate) ";
            String sqlupModify = "update asn_res_link a set " +
                                 "a.is_conjunction = ? " +
                                 "where a.link_id = ? " +
                                 "and a.parent_res_type_id = ? " +
                                 "and a.delete_state = '0' ";
            // This runs before the inserts so that it marks only the existing live rack (302) rows
            // with is_conjunction '1'. Run after them, it would also overwrite the '0' given to a
            // new last row whose parent is a rack.
            pStmt = conn.prepareStatement(sqlupModify);
            pStmt.setString(1, "1");
            pStmt.setString(2, changeId);
            pStmt.setString(3, "302");
            pStmt.executeUpdate();
            for (int i = 0; i < trunkDataList.length; i++) { //插入新路由信息
                VOcreateRouteByEndLine vo = trunkDataList[i];
                // The caller's objects are changed here; LINK_ID and LINK_TYPE_ID stay set after
                // return.
                vo.setLINK_ID(changeId);
                vo.setLINK_TYPE_ID("31");
                pStmt = conn.prepareStatement(sql);
                pStmt.setString(1, changeId);
                pStmt.setString(2, String.valueOf(intSeq));
                pStmt.setString(3, String.valueOf(layer));
                pStmt.setString(4, vo.getRES_TYPE_ID());
                pStmt.setString(5, vo.getRES_ID());
                pStmt.setString(6, vo.getPARENT_RES_TYPE_ID());
                pStmt.setString(7, vo.getPARENT_RES_ID());
                pStmt.setString(8, vo.getLINK_TYPE_ID());
                pStmt.setString(9, "0");

                // is_conjunction is '0' for the final entry and for any cable section (801)
                // parent, and '1' otherwise.
                if (i == trunkDataList.length - 1 ||
                    vo.getPARENT_RES_TYPE_ID().compareTo("801") ==
                    0) {
                    pStmt.setString(10, "0");
                } else {
                    pStmt.setString(10, "1");
                }

                pStmt.setString(11, "");
                pStmt.executeUpdate();
                // Both counters advance per row, so every inserted entry gets its own seq and its
                // own layer.
                intSeq++;
                layer++;
            }

            if (trunkDataList.length > 0 &&
                trunkDataList[(trunkDataList.length - 1)] != null) {
                VOcreateRouteByEndLine vo = trunkDataList[
                                            (trunkDataList.length - 1)];
                RIMDAOFactory.getDAOFactory(1)
                        .getAssignPubDAO()
                        .updateAccessPort(conn, pStmt, rSet, vo, changeId, rInfo);
                // A failure flag from updateAccessPort rolls back the inserts and the
                // is_conjunction update above.
                if (rInfo.getIReturnFlag() == -1) {
                    throw new DAOException(rInfo.getRtnMessage());
                }
            }

            conn.commit();
            conn.setAutoCommit(rs);
        } catch (DAOException e) { //自定义异常管理
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }

            rInfo.setIReturnFlag( -1);
            rInfo.setRtnMessage(new StringBuffer().append(
                    "createTrunkLink error:").append(e.getMessage()).toString());

            e.printStackTrace();

        } catch (SQLException e) { //数据库操作异常管理
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }

            rInfo.setIReturnFlag( -1);
            rInfo.setRtnMessage(new StringBuffer().append(
                    "createTrunkLink error:").append(e.getMessage()).toString());

            e.printStackTrace();

        } catch (Exception e) { //其它程序异常管理
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }

            rInfo.setIReturnFlag( -1);
            rInfo.setRtnMessage(new StringBuffer().append(
                    "createTrunkLink error:").append(e.getMessage()).toString());

            e.printStackTrace();

        } finally {
            this.cleanUp(conn, null, pStmt, rSet);
        }
    }

    //根据工单ID查询目的MDF
    public VOcreateRouteByEndLine qryMdfByOrderId(String orderId,
                                                  ReturnInfoVO rInfo) {
        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rSet = null;

        // The VO is created up front, so one is returned even when the query fails.
        VOcreateRouteByEndLine vo = new VOcreateRouteByEndLine();
        try {
            conn = this.createConnection();

            // Takes the row at the highest live layer of each link tied to the order. It matches
            // only when that row's parent is a rack (302) that also has live equipment-direction
            // rows.
            String strSql =
                    "select b.link_id, b.parent_res_id, e.rack_no, d.dire_id, d.dire_no " +
                    "from asn_res_chg_detail a, asn_res_link b, spc_exc_eqp_rela c, exc_station_direction d, rme_rack e " +
                    "where a.order_id = ? " +
                    "and a.delete_state = '0' " +
                    "and a.access_type = '3' " +
                    "and a.link_id = b.link_id " +
                    "and b.delete_state = '0' " +
                    "and b.layer = (select max(t.layer) from asn_res_link t where t.link_id = b.link_id and t.delete_state = '0') " +
                    "and b.parent_res_type_id = '302' " +
                    "and b.parent_res_id = e.rack_id and e.delete_state = '0' " +
                    "and b.parent_res_id = c.eqp_id and c.delete_state = '0' " +
                    "and c.dire_id = d.dire_id and d.delete_state = '0' ";

            pStmt = conn.prepareStatement(strSql);
            pStmt.setString(1, orderId);
            rSet = pStmt.executeQuery();

            // Only the first row is read. With no match the VO comes back empty and rInfo is left
            // unchanged, so callers must check its fields.
            if (rSet.next()) {
                vo.setDireId(rSet.getString("dire_id"));
                vo.setDireNo(rSet.getString("dire_no"));
                vo.setLINK_ID(rSet.getString("link_id"));
                vo.setPARENT_RES_ID(rSet.getString("parent_res_id"));
                vo.setPARENT_RES_NO(rSet.getString("rack_no"));
            }
        } catch (DAOException e) { //自定义异常管理
            rInfo.setIReturnFlag( -1);
            rInfo.setRtnMessage(e.getMessage());

            e.printStackTrace();

        } catch (SQLException e) { //数据库操作异常管理
            rInfo.setIReturnFlag( -1);
            rInfo.setRtnMessage(e.getMessage());

            e.printStackTrace();

        } catch (Exception e) { //其它程序异常管理
            rInfo.setIReturnFlag( -1);
            rInfo.setRtnMessage(e.getMessage());

            e.printStackTrace();

        } finally {
            this.cleanUp(conn, null, pStmt, rSet);
        }

        return vo;
    }


	public Collection qryTrunkRouteWithTie(String dfResId, ReturnInfoVO retInfo){
		ArrayList trunkDetailList = new ArrayList();
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		Connection conn1 = null;
		PreparedStatement pstmt1 = null;
		ResultSet rs1 = null;
		try{
			conn = super.createConnection();
			// A second connection runs the recursive walk, so the outer result set on conn stays
			// open while nested queries run. qryTrunkMdfDetailTie opens a third connection of its
			// own on each call.
			conn1 = super.createConnection();
			StringBuffer strBuf = new StringBuffer();
			
			strBuf.append("select a.end_type_id as res_type_id, a.end_id as res_id, a.cbl_sect_id ");
			strBuf.append("from cbl_cable_sect a ");
			strBuf.append("where a.begin_id = ? ");
			strBuf.append("and a.delete_state = '0' ");
			strBuf.append("and a.end_type_id in ('808','302') ");
			
			strBuf.append("union ");
			
			strBuf.append("select a.begin_type_id as res_type_id, a.begin_id as res_id, a.cbl_sect_id ");
			strBuf.append("from cbl_cable_sect a ");
			strBuf.append("where a.end_id = ? ");
			strBuf.append("and a.delete_state = '0' ");
			strBuf.append("and a.begin_type_id in ('808','302') ");
			
			ArrayList searchedRsList = new ArrayList();
			
			pstmt = conn.prepareStatement(strBuf.toString());
			pstmt.setString(1, dfResId);
			pstmt.setString(2, dfResId);
			String pER_ID = "";
			String pMDF_ID = "";
			String pCBL_SECT_ID = "";
			rs = pstmt.executeQuery();
			while(rs.next()){
				String pRES_TYPE_ID = rs.getString("res_type_id");
				pER_ID = rs.getString("res_id");
				pCBL_SECT_ID = rs.getString("cbl_sect_id");
				// The query allows only types 808 and 302, so pRES_TYPE_ID is never null here. A
				// 302 row equal to dfResId is walked through like an 808 instead of being
				// reported.
				if(pRES_TYPE_ID.compareTo("302") == 0 && 
						pER_ID.compareTo(dfResId) != 0){
					VOTrunkDetail tempTrunkDetail = 
							this.qryTrunkMdfDetailTie(dfResId, pER_ID, pCBL_SECT_ID, retInfo);
					
					// qryTrunkMdfDetailTie reports failure only through retInfo, so the flag is
					// turned into an exception here to stop the loop. The catch below sets the
					// same flag and message again.
					if (retInfo.getIReturnFlag() == -1) {
					  throw new DAOException(retInfo.getRtnMessage());
					}
					
					if(tempTrunkDetail != null){
						trunkDetailList.add(tempTrunkDetail);
					}
				}else{
					searchedRsList.add(pER_ID);
					this.qryTrunkRouteWithTieSub(
							conn1, pstmt1, rs1, dfResId, pER_ID, pCBL_SECT_ID,
							trunkDetailList, searchedRsList, retInfo);
					
					if (retInfo.getIReturnFlag() == -1) {
						throw new DAOException(retInfo.getRtnMessage());
					}
				}
			}
		}catch(DAOException daoExp){
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(daoExp.getMessage());
			daoExp.printStackTrace();
		}catch (SQLException sqlExp) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(sqlExp.getMessage());
			sqlExp.printStackTrace();
		}catch(Exception exp){
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(exp.getMessage());
			exp.printStackTrace();
		}finally {
			this.cleanUp(conn, null, pstmt, rs);
			// pstmt1 and rs1 are still null here because the sub-walk assigns only its own
			// parameters. It closes its statements itself, so this call only releases conn1.
			this.cleanUp(conn1, null, pstmt1, rs1);
		}
		// On failure the list holds whatever was collected before the error, so callers must check
		// retInfo.
		return trunkDetailList;
	}
	
	/**
	 * Walks the cable chain from inBeginResId, leaving out the section it arrived by. Each 302
	 * resource other than dfResId yields a detail for that last hop. Every other resource is
	 * visited once, tracked in searchedRsList, and walked further. Errors are reported only
	 * through retInfo.
	 */
	private void qryTrunkRouteWithTieSub(
			Connection inConn, PreparedStatement inPstmt, ResultSet inRs,
			String dfResId, String inBeginResId, String inCblSectId, 
			ArrayList trunkDetailList, ArrayList searchedRsList, ReturnInfoVO retInfo){
		try{
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("select a.end_type_id as res_type_id, a.end_id as res_id, a.cbl_sect_id ");
			strBuf.append("from cbl_cable_sect a ");
			strBuf.append("where a.begin_id = ? ");
			strBuf.append("and a.delete_state = '0' ");
			strBuf.append("and a.end_type_id in ('808','302') ");
			strBuf.append("and a.cbl_sect_id <> ? ");
			
			strBuf.append("union ");
			
			strBuf.append("select a.begin_type_id as res_type_id, a.begin_id as res_id, a.cbl_sect_id ");
			strBuf.append("from cbl_cable_sect a ");
			strBuf.append("where a.end_id = ? ");
			strBuf.append("and a.delete_state = '0' ");
			strBuf.append("and a.begin_type_id in ('808','302') ");
			strBuf.append("and a.cbl_sect_id <> ? ");
			inPstmt = inConn.prepareStatement(strBuf.toString());
			inPstmt.setString(1, inBeginResId);
			inPstmt.setString(2, inCblSectId);
			inPstmt.setString(3, inBeginResId);
			inPstmt.setString(4, inCblSectId);
			String pER_ID = "";
			String pMDF_ID = "";
			String pCBL_SECT_ID = "";
			inRs = inPstmt.executeQuery();
			while(inRs.next()){
				String pRES_TYPE_ID = inRs.getString("res_type_id");
				pER_ID = inRs.getString("res_id");
				pCBL_SECT_ID = inRs.getString("cbl_sect_id");
				if(pRES_TYPE_ID.compareTo("302") == 0 && 
						pER_ID.compareTo(dfResId) != 0){
					VOTrunkDetail tempTrunkDetail = 
							this.qryTrunkMdfDetailTie(dfResId, pER_ID, pCBL_SECT_ID, retInfo);
					
					if (retInfo.getIReturnFlag() == -1) {
					  throw new DAOException(retInfo.getRtnMessage());
					}
					
					if(tempTrunkDetail != null){
						trunkDetailList.add(tempTrunkDetail);
					}
				}else{
					// This visited check is what ends the recursion on loops in the cable graph.
					// Leaving out the arriving section only stops a step straight back.
					boolean isSearched = false;
					for(int m = 0; m < searchedRsList.size(); m++){
						String pTempResId = (String)searchedRsList.get(m);
						if(pTempResId.compareTo(pER_ID) == 0){
							isSearched = true;
							break;
						}
					}
					if(isSearched){
						continue;
					}else{
						searchedRsList.add(pER_ID);
					}
					
					this.qryTrunkRouteWithTieSub(
						inConn, inPstmt, inRs, dfResId, pER_ID, pCBL_SECT_ID, 
						trunkDetailList, searchedRsList, retInfo);
					if (retInfo.getIReturnFlag() == -1) {
						throw new DAOException(retInfo.getRtnMessage());
					}
				}
			}
		}catch(DAOException daoExp){
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(daoExp.getMessage());
			daoExp.printStackTrace();
		}catch (SQLException sqlExp) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(sqlExp.getMessage());
			sqlExp.printStackTrace();
		}catch(Exception exp){
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(exp.getMessage());
			exp.printStackTrace();
		}finally {
			this.cleanUp(null, null, inPstmt, inRs);
		}
	}
	
	/**
	 * Builds one trunk detail with dfDestResId as the begin rack, sourceMdfId as the end rack and
	 * inCblSectId as the section. Returns null when either rack has no live direction relation or
	 * the section is deleted. If several relation rows match, only the first is used.
	 */
	private VOTrunkDetail qryTrunkMdfDetailTie(
			String dfDestResId, String sourceMdfId, String inCblSectId, ReturnInfoVO retInfo){
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		VOTrunkDetail trunkDetail = null;
		
		try{
			conn = super.createConnection();
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("select b_rack.rack_no b_rack_no, b_rack.rack_id b_rack_id, ");
			strBuf.append("b_dire.dire_name||'->'||b_dire.dire_no b_dire_name, b_dire.dire_id b_dire_id, ");
			strBuf.append("a.cbl_sect_id, a.cbl_sect_no,e_rack.rack_no e_rack_no, e_rack.rack_id e_rack_id, ");
			strBuf.append("e_dire.dire_name||'->'||e_dire.dire_no e_dire_name, e_dire.dire_id e_dire_id ");
			
			// The same flag must guard both the extra select columns and the reads of them below,
			// because reading an alias column that was not selected throws SQLException. projConf
			// starts null and must be set before any method that reads it.
			if(projConf.CUTTING_97_DATA.compareTo("1") == 0){
				strBuf.append(",b_rack.alias b_rack_97_no, e_rack.alias e_rack_97_no, a.alias cbl_sect_97_no ");
			}
			
			strBuf.append("from cbl_cable_sect a, rme_rack b_rack, rme_rack e_rack, ");
			strBuf.append("spc_exc_eqp_rela b_rela, exc_station_direction b_dire, ");
			strBuf.append("spc_exc_eqp_rela e_rela, exc_station_direction e_dire ");
			strBuf.append("where b_rack.rack_id = ? ");//开始设备
			strBuf.append("and b_rack.delete_state = '0' ");
			strBuf.append("and b_rack.rack_id = b_rela.eqp_id ");
			strBuf.append("and b_rela.delete_state = '0' ");
			strBuf.append("and b_rela.dire_id = b_dire.dire_id ");
			strBuf.append("and b_dire.delete_state = '0' ");
			
			strBuf.append("and e_rack.rack_id = ? ");//结束设备
			strBuf.append("and e_rack.delete_state = '0' ");
			strBuf.append("and e_rack.rack_id = e_rela.eqp_id ");
			strBuf.append("and e_rela.delete_state = '0' ");
			strBuf.append("and e_rela.dire_id = e_dire.dire_id ");
			strBuf.append("and e_dire.delete_state = '0' ");
			
			strBuf.append("and a.cbl_sect_id = ? ");//电缆段
			strBuf.append("and a.delete_state = '0' ");
			
			pstmt = conn.prepareStatement(strBuf.toString());
			pstmt.setString(1, dfDestResId);
			pstmt.setString(2, sourceMdfId);
			pstmt.setString(3, inCblSectId);
			rs = pstmt.executeQuery();
			if(rs.next()){
				trunkDetail = new VOTrunkDetail();
				trunkDetail.setBDireId(rs.getString("b_dire_id"));
				trunkDetail.setBDireName(rs.getString("b_dire_name"));
				
				trunkDetail.setBResId(rs.getString("b_rack_id"));
				trunkDetail.setBResNo(rs.getString("b_rack_no"));
				
				trunkDetail.setCblSectId(rs.getString("cbl_sect_id"));
				trunkDetail.setCblSectNo(rs.getString("cbl_sect_no"));
				
				trunkDetail.setEDireId(rs.getString("e_dire_id"));
				trunkDetail.setEDireName(rs.getString("e_dire_name"));
				
				trunkDetail.setEResId(rs.getString("e_rack_id"));
				trunkDetail.setEResNo(rs.getString("e_rack_no"));
				
				if(projConf.CUTTING_97_DATA.compareTo("1") == 0){
					trunkDetail.setBRes97No(rs.getString("b_rack_97_no"));
					trunkDetail.setERes97No(rs.getString("e_rack_97_no"));
					trunkDetail.setCblSect97No(rs.getString("cbl_sect_97_no"));
				}
			}
		}catch(DAOException daoExp){
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(daoExp.getMessage());
			daoExp.printStackTrace();
		}catch (SQLException sqlExp) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(sqlExp.getMessage());
			sqlExp.printStackTrace();
		}catch(Exception exp){
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(exp.getMessage());
			exp.printStackTrace();
		}finally {
			this.cleanUp(conn, null, pstmt, rs);
		}
		
		return trunkDetail;
	}
	
	/**
	 * Both halves put dfResId on the begin side and the other 302 rack on the end side, so every
	 * row runs from dfResId whichever way the section was stored. begin_id <> end_id drops
	 * sections that loop back to the same rack. union all keeps repeated rows; for example, a rack
	 * with two live relations gives two rows per section.
	 */
	public Collection qryTrunkRoute(String dfResId, ReturnInfoVO retInfo){
		ArrayList trunkDetailList = new ArrayList();
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			conn = super.createConnection();
			String strSql = "select b_rack.rack_no b_rack_no, b_rack.rack_id b_rack_id, b_exc.dire_name||'->'||b_exc.dire_no b_dire_name, b_exc.dire_id b_dire_id, a.cbl_sect_id, a.cbl_sect_no, e_rack.rack_no e_rack_no, e_rack.rack_id e_rack_id, e_exc.dire_name||'->'||e_exc.dire_no e_dire_name, e_exc.dire_id e_dire_id ";
			if(projConf.CUTTING_97_DATA.compareTo("1") == 0){
				strSql += ",b_rack.alias b_rack_97_no, e_rack.alias e_rack_97_no, a.alias cbl_sect_97_no ";
			}
			strSql += "from cbl_cable_sect a, rme_rack b_rack, spc_exc_eqp_rela b_rela, exc_station_direction b_exc, rme_rack e_rack, spc_exc_eqp_rela e_rela, exc_station_direction e_exc where a.begin_type_id = '302' and a.begin_id = ? and a.end_type_id = '302' and a.begin_id <> a.end_id and a.delete_state = '0' and a.begin_id = b_rack.rack_Id and b_rack.delete_state = '0' and a.begin_id = b_rela.eqp_id and b_rela.delete_state = '0' and b_rela.dire_id = b_exc.dire_id and b_exc.delete_state = '0' and a.end_id = e_rack.rack_id and e_rack.delete_state = '0' and a.end_id = e_rela.eqp_id and e_rela.delete_state = '0' and e_rela.dire_id = e_exc.dire_id and e_exc.delete_state = '0' ";
			strSql += "union all ";
			strSql += "select b_rack.rack_no b_rack_no, b_rack.rack_id b_rack_id, b_exc.dire_name||'->'||b_exc.dire_no b_dire_name, b_exc.dire_id b_dire_id, a.cbl_sect_id, a.cbl_sect_no, e_rack.rack_no e_rack_no, e_rack.rack_id e_rack_id, e_exc.dire_name||'->'||e_exc.dire_no e_dire_name, e_exc.dire_id e_dire_id ";
			if(projConf.CUTTING_97_DATA.compareTo("1") == 0){
				strSql += ",b_rack.alias b_rack_97_no, e_rack.alias e_rack_97_no, a.alias cbl_sect_97_no ";
			}
			strSql += "from cbl_cable_sect a, rme_rack b_rack, spc_exc_eqp_rela b_rela, exc_station_direction b_exc, rme_rack e_rack, spc_exc_eqp_rela e_rela, exc_station_direction e_exc where a.end_type_id = '302' and a.end_id = ? and a.begin_type_id = '302' and a.end_id <> a.begin_id and a.delete_state = '0' and a.end_id = b_rack.rack_Id and b_rack.delete_state = '0' and a.end_id = b_rela.eqp_id and b_rela.delete_state = '0' and b_rela.dire_id = b_exc.dire_id and b_exc.delete_state = '0' and a.begin_id = e_rack.rack_id and e_rack.delete_state = '0' and a.begin_id = e_rela.eqp_id and e_rela.delete_state = '0' and e_rela.dire_id = e_exc.dire_id and e_exc.delete_state = '0' ";
			pstmt = conn.prepareStatement(strSql);
			pstmt.setString(1, dfResId);
			pstmt.setString(2, dfResId);
			rs = pstmt.executeQuery();
			
			while(rs.next()){
				VOTrunkDetail trunkDetail = new VOTrunkDetail();
				trunkDetail.setBDireId(rs.getString("b_dire_id"));
				trunkDetail.setBDireName(rs.getString("b_dire_name"));
				
				trunkDetail.setBResId(rs.getString("b_rack_id"));
				trunkDetail.setBResNo(rs.getString("b_rack_no"));
				
				trunkDetail.setCblSectId(rs.getString("cbl_sect_id"));
				trunkDetail.setCblSectNo(rs.getString("cbl_sect_no"));
				
				trunkDetail.setEDireId(rs.getString("e_dire_id"));
				trunkDetail.setEDireName(rs.getString("e_dire_name"));
				
				trunkDetail.setEResId(rs.getString("e_rack_id"));
				trunkDetail.setEResNo(rs.getString("e_rack_no"));
				
				if(projConf.CUTTING_97_DATA.compareTo("1") == 0){
					trunkDetail.setBRes97No(rs.getString("b_rack_97_no"));
					trunkDetail.setERes97No(rs.getString("e_rack_97_no"));
					trunkDetail.setCblSect97No(rs.getString("cbl_sect_97_no"));
				}
				trunkDetailList.add(trunkDetail);
			}
		}catch(DAOException daoExp){
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(daoExp.getMessage());
			daoExp.printStackTrace();
		}catch (SQLException sqlExp) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(sqlExp.getMessage());
			sqlExp.printStackTrace();
		}catch(Exception exp){
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(exp.getMessage());
			exp.printStackTrace();
		}finally {
			this.cleanUp(conn, null, pstmt, rs);
		}
		
		return trunkDetailList;
	}
	
	/**
	 * 存储占用路由描述
	 * @param accessId
	 * @param routeTxt
	 * @param retInfo
	 */
	public void recordRouteTxt(String accessId, String routeTxt, ReturnInfoVO retInfo){
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			conn = super.createConnection();
			// The previous auto-commit mode is saved so it can be put back after the commit.
			boolean commitFlag = conn.getAutoCommit();
			conn.setAutoCommit(false);
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("update asn_res_request a set a.route_txt = ? ");
			strBuf.append("where a.access_id = ? ");
			
			pstmt = conn.prepareStatement(strBuf.toString());
			
			// A null routeTxt throws here and is handled like any other failure, with flag -1 and
			// a rollback. An update that matches no access_id is not treated as an error.
			pstmt.setString(1, routeTxt.trim());
			pstmt.setString(2, accessId);
			
			pstmt.executeUpdate();
			// The statement is closed before the commit and the variables are nulled, so the
			// finally block does not close it a second time.
			this.cleanUp(null, null, pstmt, rs);
			pstmt = null;
			rs = null;

			conn.commit();
			conn.setAutoCommit(commitFlag);
		}catch(DAOException daoExp){
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("recordRouteTxt error:"+daoExp.getMessage());
			if(conn!=null){
				try {
					conn.rollback();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			daoExp.printStackTrace();
		}catch(SQLException sqlExp){
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("recordRouteTxt error:"+sqlExp.getMessage());
			if(conn!=null){
				try {
					conn.rollback();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			sqlExp.printStackTrace();
		}catch(Exception exp){
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("recordRouteTxt error:"+exp.getMessage());
			if(conn!=null){
				try {
					conn.rollback();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			exp.printStackTrace();
		}finally {
			this.cleanUp(conn, null, pstmt, rs);
		}
	}
	
	
	
	public static void main(String[] args){
		OraAssignLineImpl dao = new OraAssignLineImpl();
		ReturnInfoVO retInfo = new ReturnInfoVO();
		DataPaging xdataPaging = new DataPaging();
		xdataPaging.setCurrentPage(1);
		xdataPaging.setPageSize(5);
		xdataPaging.setIsGetRecordCount(true);
		
		ArrayList routes = 
				(ArrayList)dao.qryOldRouteSegment("N00000000000000000000555", retInfo);
		
		for(int x = 0; x < routes.size(); x++){
			VORouteSegment segment = (VORouteSegment)routes.get(x);
			System.out.println("segment = "+segment.getSegmentDesc());
		}
	}
	
	/**
	 * Starts at inResId and leaves by any section other than inCblId. Follows only the first
	 * returned row through 808 resources until it reaches a resource of another type, then
	 * resolves that resource with qryResNoAndType. On a failure before that lookup, the empty
	 * ResVO created here is returned, so callers must test the flag rather than null.
	 */
	public ResVO qryLinkEqpByCbl(String inCblId, String inResId, ReturnInfoVO loginData) 
	{
		   Connection conn = null;
		   PreparedStatement pstmt = null;
		   ResultSet rs = null;
		   String strSql = "";
		   ResVO result = new ResVO();
		   try {
		     conn = this.createConnection();
		     strSql = "select a.end_id res_id, a.end_type_id res_type_id, a.cbl_sect_id " +
		               " from cbl_cable_sect a where a.begin_id = ? and a.cbl_sect_id<>? and a.delete_state = '0' " +
		               " union all " +
		               " select a.begin_id res_id, a.begin_type_id res_type_id, a.cbl_sect_id from cbl_cable_sect a where a.end_id=? and a.cbl_sect_id<>? and a.delete_state='0' " ;
		     // follow the cable chain through 808 resources until another device is reached
		     while (true){
			    	 pstmt = conn.prepareStatement(strSql);
				     pstmt.setString(1, inResId);
				     pstmt.setString(2, inCblId);
				     pstmt.setString(3, inResId);
				     pstmt.setString(4, inCblId);
				     rs = pstmt.executeQuery();
		    		 // If there is no further section, the chain ends without reaching a device.
		    		 // The catch below passes the message to loginData.
		    		 if(!rs.next())
		    		 {
		    			 throw new Exception("没有找到下联设备");
		    		 }
		    		 // res_type_id is read as an int, so the column must hold numeric text.
		    		 if (rs.getInt("res_type_id")!=808) {
		    			 break;
		    		 }
		    		 inResId = rs.getString("res_id");
		    		 inCblId = rs.getString("cbl_sect_id");
		     }
		     // rs is still positioned on the row that ended the loop, so it must not be advanced
		     // or closed before these reads.
		     result = this.qryResNoAndType(rs.getString("res_id"),rs.getInt("res_type_id"), loginData);
		     if (loginData.getIReturnFlag() == -1) {
		    	 throw new Exception(loginData.getRtnMessage());
		     }
		     if(result == null){
		    	 throw new Exception("没有找到下联设备");
		     }
		   } catch (Exception ex) {
		     loginData.setErrorFunName("qryLinkEqpByCbl");
		     loginData.setIReturnFlag(-1);
		     loginData.setRtnMessage(ex.getMessage());
		     ex.printStackTrace();
		   } finally {
		     this.cleanUp(conn, null, pstmt, rs);
		   }
		   return result;
	}
}
