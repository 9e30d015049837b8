package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.rim.resAssign.DataPaging;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOqryEndDevice;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Oracle implementation of the end-device lookups. Every query method reports failure through the
 * ReturnInfoVO flag and message instead of throwing. Each one appends its rows to a list that the
 * caller passes in.
 */
public class OraAssignLineImpl extends OracleDAOFactory implements
        AssignLineDAO
{

    public ProjectConf projConf = null;
    /**
     * Static, so each new instance overwrites the value that all other instances see.
     */
    public static String healthTest = "";

    public OraAssignLineImpl()
    {
        projConf = new ProjectConf();
        ReturnInfoVO rVo = new ReturnInfoVO();
        // A failure here is only printed. The constructor still completes and the object can still
        // be used.
        healthTest = projConf.getVerFunctionOut("3007", "10001", rVo);
        // Set to an empty string so later string comparisons on it never meet null.
        if (healthTest == null) healthTest = "";
        if (rVo.getIReturnFlag() == -1)
            System.out.println("初始化线路类失败:" + rVo.getRtnMessage());
    }

    public Collection qryEndDevice(String eqpID, String relaType,
            String queryType, String queryValue, DataPaging dataPaging,
            ReturnInfoVO rVo)
    {
        // The helpers fill this list in place. Rows added before a failure are kept and still
        // returned.
        ArrayList retList = new ArrayList();
        try
        {
            // Only "0" to "3" are handled. Any other value returns an empty list and leaves rVo
            // untouched. A null queryType throws NullPointerException here, and the generic catch
            // turns that into flag -1.
            if (queryType.compareTo("0") == 0)
            {
                // 按地址段查
                qrEqpByAddr(eqpID, relaType, queryValue, dataPaging, retList,
                        rVo);
                // The helpers catch their own exceptions and only set rVo. This check is what
                // turns their failure into the "qryEndDevice error:" message below.
                if (rVo.getIReturnFlag() == -1)
                    throw new DAOException(rVo.getRtnMessage());
            }
            if (queryType.compareTo("1") == 0)
            {
                // 按设备存放位置查
                qrEqpByLocation(eqpID, relaType, queryValue, dataPaging,
                        retList, rVo);
                if (rVo.getIReturnFlag() == -1)
                    throw new DAOException(rVo.getRtnMessage());
            } else if (queryType.compareTo("2") == 0)
            {
                // 按局向查
                qryEqpByDire(eqpID, relaType, queryValue, dataPaging, retList,
                        rVo);
                if (rVo.getIReturnFlag() == -1)
                    throw new DAOException(rVo.getRtnMessage());
            } else if (queryType.compareTo("3") == 0)
            {
                // 按端设备编号查
                qryEqpByRefCode(queryValue, retList, rVo);
                if (rVo.getIReturnFlag() == -1)
                    throw new DAOException(rVo.getRtnMessage());
            }
        } catch (DAOException dex)
        {
            rVo.setIReturnFlag(-1);
            rVo.setRtnMessage("qryEndDevice error:" + dex.getMessage());
            dex.printStackTrace();
        } catch (Exception e)
        {
            rVo.setIReturnFlag(-1);
            rVo.setRtnMessage("qryEndDevice error:" + e.getMessage());
            e.printStackTrace();
        }

        return retList;
    }

    // 按地址段查端设备
    public void qrEqpByAddr(String eqpID, String relaType,
            String queryAddrSegm, DataPaging dataPaging, ArrayList retList,
            ReturnInfoVO rVo)
    {
        // Lists junction boxes (804) or connect boxes (803) of one address segment that belong to
        // direction eqpID. Any other relaType returns with no rows and no error flag, unlike the
        // location query, which reports an error.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = createConnection();
            String qryAddrStr;
            int i = 0; 
          
                        StringBuffer qryJnt = new StringBuffer();
                        // FIRST_ROWS asks the Oracle optimizer to return the first rows quickly,
                        // which suits a paged list.
                        qryJnt.append("select /*+ FIRST_ROWS */ e.dire_id, e.dire_no, ");
                        qryJnt.append("a.res_type_id, c.res_type, a.res_id, ");
                        qryJnt.append("b.jnt_box_no as box_no, b.capacity, b.location ");
                        // The alias column is selected only when this flag is "1". The row reader
                        // checks the same flag, so both must change together or getString("alias")
                        // fails.
                        if (projConf.CUTTING_97_DATA.compareTo("1") == 0)
                            qryJnt.append(",b.alias ");

                        // Terminal columns exist only in the junction-box query. The reader also
                        // checks for relaType 804 before reading them, because the connect-box
                        // query never selects them.
                        if (projConf.PROJECT_CURRENT.compareTo("7") == 0)
                        {
                            qryJnt.append(",b.beginterminalno, b.endterminalno, b.has_jnt ");
                        }
                        qryJnt.append("from addr_segm_eqp a, cbl_jnt_box b, pub_res_type c, ");
                        qryJnt.append("spc_exc_eqp_rela d, exc_station_direction e ");
                        // Placeholders run in this order: address segment, direction id, row cap.
                        // The bind calls below depend on that order.
                        qryJnt.append("where a.addr_segm_id = ? ");
                        qryJnt.append("and a.res_type_id = '804' ");
                        qryJnt.append("and c.res_type_id = a.res_type_id ");
                        qryJnt.append("and a.delete_state = '0' ");
                        qryJnt.append("and a.res_id = b.jnt_box_id ");
                        qryJnt.append("and b.delete_state = '0' ");
                        qryJnt.append("and b.jnt_box_id = d.eqp_id ");
                        qryJnt.append("and d.dire_id = ? ");
                        qryJnt.append("and d.delete_state = '0' ");
                        qryJnt.append("and d.dire_id = e.dire_id ");
                        qryJnt.append("and e.delete_state = '0' ");
                        // Bound to 10001, so at most 10000 rows are read before paging.
                        qryJnt.append("and rownum < ? ");

                        StringBuffer qryCnt = new StringBuffer();
                        qryCnt.append("select /*+ FIRST_ROWS */ e.dire_id, e.dire_no, ");
                        qryCnt.append("a.res_type_id, c.res_type, a.res_id, ");
                        qryCnt.append("b.cnt_box_no as box_no, b.capacity, b.location ");
                        if (projConf.CUTTING_97_DATA.compareTo("1") == 0)
                            qryCnt.append(",b.alias ");
                        qryCnt.append("from addr_segm_eqp a, cbl_connect_box b, pub_res_type c, ");
                        qryCnt.append("spc_exc_eqp_rela d,exc_station_direction e  ");
                        qryCnt.append("where a.addr_segm_id = ? ");
                        qryCnt.append("and a.res_type_id = '803' ");
                        qryCnt.append("and c.res_type_id = a.res_type_id ");
                        qryCnt.append("and a.delete_state = '0' ");
                        qryCnt.append("and a.res_id = b.cnt_box_id ");
                        qryCnt.append("and b.delete_state = '0' ");
                        qryCnt.append("and b.cnt_box_id = d.eqp_id ");
                        qryCnt.append("and d.dire_id = ? ");
                        qryCnt.append("and d.delete_state = '0' ");
                        qryCnt.append("and d.dire_id = e.dire_id ");
                        qryCnt.append("and e.delete_state = '0' ");
                        qryCnt.append("and rownum < ? ");
                  
                        qryAddrStr = "";

            if (relaType.compareTo(String.valueOf(804)) == 0)
            {
                qryAddrStr = qryJnt.toString();
            } else if (relaType.compareTo(String.valueOf(803)) == 0)
            {
                qryAddrStr = qryCnt.toString();
            }else{
                return ;
            }
            
            //查询并设置总记录数
            if(dataPaging.isIsGetRecordCount()){
                // The count is read back by the column label "count", so the SQL from getCountSql
                // has to produce that label.
                ps = conn.prepareStatement(dataPaging.getCountSql(qryAddrStr));
                ps.setString(1, queryAddrSegm);
                ps.setString(2, eqpID);
                // These are the same three values as in the main query, so the count matches the
                // rows being paged.
                ps.setInt(3, 10001);
                rs = ps.executeQuery();
                if(rs.next()){
                    rVo.setIRecordCount(rs.getInt("count"));
                }
            }
            
            //执行查询
            ps = conn.prepareStatement(dataPaging.getQrySql(qryAddrStr));
            ps.setString(1, queryAddrSegm);
            ps.setString(2, eqpID);
            ps.setInt(3, 10001);
            
            //设置分页参数
            if(dataPaging.isPagingSuccess()){
                ps.setInt(4, dataPaging.getBeginRow());
                ps.setInt(5, dataPaging.getEndRow());
            }
            rs = ps.executeQuery();

            VOqryEndDevice _oEd;
            while (rs.next())
            {
                _oEd = new VOqryEndDevice();

                // 局向
                _oEd.setDire_no(rs.getString("dire_no"));
                _oEd.setDire_id(rs.getString("dire_id"));
                // 端设备类型
                _oEd.setRes_type(rs.getString("res_type"));
                _oEd.setRes_type_id(rs.getString("res_type_id"));
                // 端设备ID
                _oEd.setEqp_id(rs.getString("res_id"));
                // 端设备箱号
                _oEd.setEqp_name(rs.getString("box_no"));
                // 97端设备编号
                String _97CodeName = "";
                if (projConf.CUTTING_97_DATA.compareTo("1") == 0)
                {
                    _oEd.setCode_97(rs.getString("alias"));
                }
                if (projConf.PROJECT_CURRENT.compareTo("7") == 0
                        && relaType.compareTo(String.valueOf(804)) == 0)
                {
                    _oEd.setBegin_jnt_term_num(rs.getString("beginterminalno"));
                    _oEd.setEnd_jnt_term_num(rs.getString("endterminalno"));
                    _oEd.setHas_jnt(rs.getString("has_jnt"));
                }

                // 容量
                _oEd.setCapacity(rs.getString("capacity"));
                // 存放位置
                _oEd.setLocation(rs.getString("location"));

                retList.add(_oEd);
            }

        } catch (DAOException dae)
        {
            rVo.setIReturnFlag(-1);
            rVo.setRtnMessage(dae.getMessage());
            dae.printStackTrace();
        } catch (SQLException sqle)
        {
            rVo.setIReturnFlag(-1);
            rVo.setRtnMessage(sqle.getMessage());
            sqle.printStackTrace();
        } catch (Exception e)
        {
            rVo.setIReturnFlag(-1);
            rVo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } finally
        {
            cleanUp(conn, null, ps, rs);
        }
    }

    // 按存放位置查端设备
    public void qrEqpByLocation(String eqpID, String relaType, String location,
            DataPaging dataPaging, ArrayList retList, ReturnInfoVO rVo)
    {
        // Lists the boxes of direction eqpID whose location contains the given text. relaType
        // picks the table and is also bound into the query, so it has to be "804" or "803".
        // Anything else sets flag -1 with no rows.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = createConnection();

            String qryAddrStr;
          
                        StringBuffer qryJnt = new StringBuffer();
                        qryJnt.append("select /*+ FIRST_ROWS */ b.jnt_box_id as res_id, ");
                        qryJnt.append("b.jnt_box_no as res_no, b.location, b.capacity, ");
                        // The quoted upper-case aliases fix the labels RES_TYPE_ID and RES_TYPE,
                        // which the reader asks for by name.
                        qryJnt.append("c.dire_id, c.dire_no, '804' \"RES_TYPE_ID\", '");
                        // The description text is spliced into the SQL as a string literal, so
                        // every row carries it as RES_TYPE. The 803 query does the same.
                        qryJnt.append(getRimErrorDesc("RIM_0104") + "' \"RES_TYPE\" ");
                        if (projConf.CUTTING_97_DATA.compareTo("1") == 0)
                            qryJnt.append(",b.alias ");

                        if (projConf.PROJECT_CURRENT.compareTo("7") == 0)
                        {
                            qryJnt.append(",b.beginterminalno, b.endterminalno, b.has_jnt ");
                        }
                        qryJnt.append("from spc_exc_eqp_rela a, cbl_jnt_box b, exc_station_direction c ");
                        qryJnt.append("where a.dire_id = ? ");
                        qryJnt.append("and a.res_type_id = ? ");
                        qryJnt.append("and a.delete_state = '0' ");
                        qryJnt.append("and a.dire_id = c.dire_id ");
                        qryJnt.append("and c.delete_state = '0' ");
                        qryJnt.append("and a.eqp_id = b.jnt_box_id ");
                        qryJnt.append("and b.delete_state = '0' ");
                        qryJnt.append("and b.location like ? ");
                        qryJnt.append("and rownum < ? ");

                        StringBuffer qryCnt = new StringBuffer();
                        qryCnt.append("select /*+ FIRST_ROWS */ b.cnt_box_id as res_id, ");
                        qryCnt.append("b.cnt_box_no as res_no, b.location, b.capacity, ");
                        qryCnt.append("c.dire_id, c.dire_no, '803' \"RES_TYPE_ID\", '");
                        qryCnt.append(getRimErrorDesc("RIM_0102") + "' \"RES_TYPE\" ");
                        if (projConf.CUTTING_97_DATA.compareTo("1") == 0)
                            qryCnt.append(",b.alias ");
                        qryCnt.append("from spc_exc_eqp_rela a, cbl_connect_box b, exc_station_direction c ");
                        qryCnt.append("where a.dire_id = ? ");
                        qryCnt.append("and a.res_type_id = ? ");
                        qryCnt.append("and a.delete_state = '0' ");
                        qryCnt.append("and a.dire_id = c.dire_id ");
                        qryCnt.append("and c.delete_state = '0' ");
                        qryCnt.append("and a.eqp_id = b.cnt_box_id ");
                        qryCnt.append("and b.delete_state = '0' ");
                        qryCnt.append("and b.location like ? ");
                        qryCnt.append("and rownum < ? ");
                  
                        qryAddrStr = "";

            // Substring match, so location "A12" becomes "%A12%". A null location becomes
            // "%null%".
            String locaLike = "%" + location + "%";

            if (relaType.compareTo(String.valueOf(804)) == 0)
            {
                qryAddrStr = qryJnt.toString();
            } else if (relaType.compareTo(String.valueOf(803)) == 0)
            {
                qryAddrStr = qryCnt.toString();
            } else
            {
                throw new DAOException("设备位置只支持交接箱和分线盒查询");
            }
            
            //查询并设置总记录数
            if(dataPaging.isIsGetRecordCount()){
                // Binding order here is direction, type, pattern, row cap. Positions 5 and 6 are
                // left for paging.
                ps = conn.prepareStatement(dataPaging.getCountSql(qryAddrStr));
                ps.setString(1, eqpID);
                ps.setString(2, relaType);
                ps.setString(3, locaLike);
                ps.setInt(4, 10001);
                rs = ps.executeQuery();
                if(rs.next()){
                    rVo.setIRecordCount(rs.getInt("count"));
                }
            }
            
            //执行查询
            ps = conn.prepareStatement(dataPaging.getQrySql(qryAddrStr));
            ps.setString(1, eqpID);
            ps.setString(2, relaType);
            ps.setString(3, locaLike);
            ps.setInt(4, 10001);
            
            //设置分页参数
            if(dataPaging.isPagingSuccess()){
                ps.setInt(5, dataPaging.getBeginRow());
                ps.setInt(6, dataPaging.getEndRow());
            }
            rs = ps.executeQuery();

            VOqryEndDevice _oEd;
            String changeStatu = "0";

            while (rs.next())
            {
                _oEd = new VOqryEndDevice();

                _oEd.setDire_id(rs.getString("dire_id"));
                _oEd.setDire_no(rs.getString("dire_no"));

                _oEd.setRes_type(rs.getString("RES_TYPE"));
                _oEd.setRes_type_id(rs.getString("RES_TYPE_ID"));
                _oEd.setEqp_id(rs.getString("res_id"));
                _oEd.setEqp_name(rs.getString("res_no"));

                if (projConf.CUTTING_97_DATA.compareTo("1") == 0)
                {
                    _oEd.setCode_97(rs.getString("alias"));
                }
                if (projConf.PROJECT_CURRENT.compareTo("7") == 0
                        && relaType.compareTo(String.valueOf(804)) == 0)
                {
                    _oEd.setBegin_jnt_term_num(rs.getString("beginterminalno"));
                    _oEd.setEnd_jnt_term_num(rs.getString("endterminalno"));
                    _oEd.setHas_jnt(rs.getString("has_jnt"));
                }

                _oEd.setCapacity(rs.getString("capacity"));
                _oEd.setLocation(rs.getString("location"));

                retList.add(_oEd);
            }
        } catch (DAOException dae)
        {
            rVo.setIReturnFlag(-1);
            rVo.setRtnMessage(dae.getMessage());
            dae.printStackTrace();
        } catch (SQLException sqle)
        {
            rVo.setIReturnFlag(-1);
            rVo.setRtnMessage(sqle.getMessage());
            sqle.printStackTrace();
        } catch (Exception e)
        {
            rVo.setIReturnFlag(-1);
            rVo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } finally
        {
            cleanUp(conn, null, ps, rs);
        }
    }

    // 按端设备编号查端设备
    public void qryEqpByRefCode(String codeName, ArrayList retList,
            ReturnInfoVO rVo)
    {

        // Resolves an end-device code to its parent box. code_shlr_logic is tried first, and
        // code_res is checked only when that step gave no parent. Only the first match at each
        // step is used, and at most one device is added.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
            conn = createConnection();
            String sqlStmt_shlrLogic = "";
            String sqlStmt_res = "";
            String sqlStmt_link = "";

            sqlStmt_shlrLogic = "select a.code_id, a.res_type_id "
                    + "from code_shlr_logic a "
                    + "where a.code_name = ? "
                    + "and a.delete_state = '0' "
                    + "and a.opr_state_id in ('170002','170003') ";

            sqlStmt_res = "select a.code_id, a.res_type_id " + "from code_res a "
                    + "where a.code_name = ? " + "and a.delete_state = '0' "
                    + "and a.opr_state_id in ('170002','170003') ";

            // Goes from the code's link through its access record of type '3' to the layer-'1'
            // link. That link's parent is taken as the end device.
            sqlStmt_link = "select d.link_id, d.res_type_id, d.res_id, "
                    + "d.parent_res_type_id, d.parent_res_id "
                    + "from asn_res_link a, asn_access b, asn_access c, asn_res_link d "
                    + "where a.res_id = ? " + "and a.res_type_id = ? "
                    + "and a.delete_state = '0' "
                    + "and a.link_id = b.link_id "
                    + "and b.delete_state = '0' "
                    + "and b.access_id = c.access_id "
                    + "and c.delete_state = '0' " + "and c.access_type = '3' "
                    + "and c.link_id = d.link_id "
                    + "and d.delete_state = '0' " + "and d.layer = '1' ";

            String parentResTypeID = "";
            String parentResID = "";
            String resID = "";
            String resTypeID = "";

            ps = conn.prepareStatement(sqlStmt_shlrLogic);
            ps.setString(1, codeName);
            rs = ps.executeQuery();
            if (rs.next())
            {
                resID = rs.getString("code_id");
                resTypeID = rs.getString("res_type_id");
                // 通过编码类型表关联
                ps = conn.prepareStatement(sqlStmt_link);
                ps.setString(1, resID);
                ps.setString(2, resTypeID);
                rs = ps.executeQuery();
                if (rs.next())
                {
                    parentResTypeID = rs.getString("parent_res_type_id");
                    parentResID = rs.getString("parent_res_id");
                }
            }
            // An empty parent here means the first source found no code, or found a code with no
            // link.
            if (parentResID.compareTo("") == 0)
            {
                // 在CODE_RES中查找
                ps = conn.prepareStatement(sqlStmt_res);
                ps.setString(1, codeName);
                rs = ps.executeQuery();
                if (rs.next())
                {
                    resID = rs.getString("code_id");
                    resTypeID = rs.getString("res_type_id");
                    // 通过编码类型表关联
                    ps = conn.prepareStatement(sqlStmt_link);
                    ps.setString(1, resID);
                    ps.setString(2, resTypeID);
                    rs = ps.executeQuery();
                    if (rs.next())
                    {
                        parentResTypeID = rs.getString("parent_res_type_id");
                        parentResID = rs.getString("parent_res_id");
                    }
                }
            }

            // Both sources missed. This is reported as an error, and nothing is added.
            if (parentResID.compareTo("") == 0)
            {
                throw new DAOException("没有查询到相应的设备");
            }

            StringBuffer sqlString = new StringBuffer();

            // The parent type picks the box table. Only 803 and 804 are supported; any other type
            // sets flag -1.
            if (parentResTypeID.compareTo("803") == 0)
            {
                sqlString.append("select e.dire_id, e.dire_no, c.res_type_id, ");
                sqlString.append("c.res_type, b.cnt_box_id res_id, ");
                sqlString.append("b.cnt_box_no as box_no, b.capacity, b.location  ");

                if (projConf.CUTTING_97_DATA.compareTo("1") == 0)
                    sqlString.append(",b.alias ");

                sqlString.append("from cbl_connect_box b, pub_res_type c, ");
                sqlString.append("spc_exc_eqp_rela d , exc_station_direction e ");
                sqlString.append("where b.cnt_box_id = ? ");
                sqlString.append("and b.delete_state = '0' ");
                sqlString.append("and b.cnt_box_id = d.eqp_id ");
                sqlString.append("and d.delete_state = '0' ");
                sqlString.append("and d.dire_id = e.dire_id ");
                sqlString.append("and e.delete_state = '0' ");
                // pub_res_type is joined only through this bound type, so res_type comes from
                // parentResTypeID and not from the box row.
                sqlString.append("and c.res_type_id = ? ");
                sqlString.append("and c.delete_state = '0' ");
              
            } else if (parentResTypeID.compareTo("804") == 0)
            {
                sqlString.append("select e.dire_id, e.dire_no, c.res_type_id, ");
                sqlString.append("c.res_type, b.jnt_box_id as res_id, ");
                sqlString.append("b.jnt_box_no as box_no, b.capacity, b.location  ");

                if (projConf.CUTTING_97_DATA.compareTo("1") == 0)
                    sqlString.append(",b.alias ");

                if (projConf.PROJECT_CURRENT.compareTo("7") == 0)
                {
                    sqlString.append(",b.beginterminalno, b.endterminalno, b.has_jnt ");
                }

                sqlString.append("from cbl_jnt_box b, pub_res_type c, ");
                sqlString.append("spc_exc_eqp_rela d , exc_station_direction e ");
                sqlString.append("where b.jnt_box_id = ? ");
                sqlString.append("and b.delete_state = '0' ");
                sqlString.append("and b.jnt_box_id = d.eqp_id ");
                sqlString.append("and d.delete_state = '0' ");
                sqlString.append("and d.dire_id = e.dire_id ");
                sqlString.append("and e.delete_state = '0' ");
                sqlString.append("and c.res_type_id = ? ");
                sqlString.append("and c.delete_state = '0' ");
            } else
            {
                throw new DAOException("未知类型");
            }

            String qrySQLStmt = sqlString.toString();

            ps = conn.prepareStatement(qrySQLStmt);
            ps.setString(1, parentResID);
            ps.setString(2, parentResTypeID);
            rs = ps.executeQuery();

            VOqryEndDevice _oEd;
            String changeStatu = "0";

            // if, not while, so each code yields one device.
            if (rs.next())
            {
                _oEd = new VOqryEndDevice();

                _oEd.setDire_no(rs.getString("dire_no"));
                _oEd.setDire_id(rs.getString("dire_id"));
                _oEd.setRes_type(rs.getString("res_type"));
                _oEd.setRes_type_id(rs.getString("res_type_id"));
                _oEd.setEqp_id(rs.getString("res_id"));
                _oEd.setEqp_name(rs.getString("box_no"));

                if (projConf.CUTTING_97_DATA.compareTo("1") == 0)
                {
                    _oEd.setCode_97(rs.getString("alias"));
                }
                if (projConf.PROJECT_CURRENT.compareTo("7") == 0
                        && parentResTypeID.compareTo(String.valueOf(804)) == 0)
                {
                    _oEd.setBegin_jnt_term_num(rs.getString("beginterminalno"));
                    _oEd.setEnd_jnt_term_num(rs.getString("endterminalno"));
                    _oEd.setHas_jnt(rs.getString("has_jnt"));
                }

                _oEd.setCapacity(rs.getString("capacity"));
                _oEd.setLocation(rs.getString("location"));

                retList.add(_oEd);
            }

        } catch (DAOException dae)
        {
            rVo.setIReturnFlag(-1);
            rVo.setRtnMessage(dae.getMessage());
            dae.printStackTrace();
        } catch (SQLException sqle)
        {
            rVo.setIReturnFlag(-1);
            rVo.setRtnMessage(sqle.getMessage());
            sqle.printStackTrace();
        } catch (Exception e)
        {
            rVo.setIReturnFlag(-1);
            rVo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } finally
        {
            cleanUp(conn, null, ps, rs);
        }
    }
}
