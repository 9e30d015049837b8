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
import com.talletia.resmaster.rim.resAssign.RimHelper;
import com.talletia.resmaster.rim.resAssign.vo.QueryVO;
import com.talletia.resmaster.rim.resAssign.vo.VORouteSegment;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.VOqryAddrSegm;
import com.talletia.resmaster.rim.resAssign.vo.AssignLineParamVO;
import com.talletia.resmaster.rim.resAssign.vo.EqpInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOqryMdfbyExch;
import com.talletia.resmaster.rim.resAssign.vo.ResVO;
import com.talletia.resmaster.rim.resAssign.vo.VOcblSectInfo;
import com.talletia.resmaster.rim.resAssign.vo.VOqryLineDetailById;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateProdRelaRoute;
import com.talletia.resmaster.rim.resAssign.vo.VOqryUpConnectionByDev;
import com.talletia.resmaster.rim.resAssign.vo.VOqryUpLineDetailByDev;
import com.talletia.resmaster.rim.resAssign.vo.AutoLineCondVO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.resAssign.vo.ElecTermVO;
import java.util.LinkedList;
import com.talletia.resmaster.rim.resAssign.vo.VOAsnResChg;
import com.talletia.resmaster.rim.resAssign.vo.VOAsnResChgDetail;
import com.talletia.resmaster.rim.resAssign.vo.VOCutAssignToHis;
import com.talletia.resmaster.rim.resAssign.vo.VOTrunkDetail;
import com.talletia.resmaster.rim.resAssign.vo.VOqryMainLineByMdf;
import com.talletia.resmaster.rim.resAssign.vo.VOTrunkAssignCondition;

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

    public void qryEqpByDire(
    	String dire_id, 
    	String res_type_id, 
    	String eqp_no, 
    	DataPaging dataPaging, 
    	ArrayList list,
		ReturnInfoVO info) 
    {
    	Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String wd_sql_str = "";
		String wd_sql_str_97 = ""; 
		String alias_97 = null;

		String cnt_sql_str = "";
		
		String sql_str = null;
		try
		{
			con = this.createConnection();
				
			// An unsupported type returns before any query runs, so list and info stay unchanged.
			if(res_type_id.compareTo("804") == 0)
			{
				wd_sql_str = "and b.jnt_box_no like ? ";
			}
			else if(res_type_id.compareTo("803") == 0)
			{
				wd_sql_str = "and b.cnt_box_no like ? ";
			}
			else if(res_type_id.compareTo("302") == 0)
			{
				wd_sql_str = "and b.rack_no like ? ";
			}
			else
			{
				return;
			}
			
			// the text after '^' is matched against the 97 code alias
			if(eqp_no.indexOf("^") >= 0)
			{
				// The text after the first '^' becomes the alias pattern. For example "J01^A7"
				// gives the number "J01" and the alias "%A7%". "^A7" leaves the number empty, so
				// the number filter is dropped.
				String no_97 = eqp_no.substring(eqp_no.indexOf("^") + 1, eqp_no.length());
				
				wd_sql_str_97 = "and b.alias like ? ";
				alias_97 = "%" + no_97 + "%";
				
				eqp_no = eqp_no.substring(0, eqp_no.indexOf("^"));
			}
			
			// An empty number removes the number filter and its bind. Otherwise the number is
			// wrapped in % for a substring match.
			if( eqp_no.compareTo("") == 0)
			{
				wd_sql_str = "";
			}
			else
			{
				eqp_no = "%" + eqp_no + "%";
			}
			
			StringBuffer qrySql;
		
			qrySql = new StringBuffer();
			qrySql.append("select /*+ FIRST_ROWS */ ");
			qrySql.append("b.jnt_box_id as res_id, b.jnt_box_no as res_no, b.location, ");
			// The type label is taken from getRimErrorDesc and embedded in the SQL as a literal
			// column.
			qrySql.append("b.capacity, " +
							"c.dire_id, " +
							"c.dire_no, " +
							"'804' \"RES_TYPE_ID\", " +
							"'"+ this.getRimErrorDesc("RIM_0104") +"' \"RES_TYPE\" ");
			
			if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
			{
				qrySql.append(", b.alias ");
			}
			
			// Only the joint box query gets the terminal columns. The read loop fetches them only
			// when the type is 804, since the other two queries lack them.
			if (projConf.PROJECT_CURRENT.compareTo("7")==0){
				qrySql.append(",b.beginterminalno, b.endterminalno, b.has_jnt ");
			}
			
			qrySql.append("from spc_exc_eqp_rela a, cbl_jnt_box b, " +
							"exc_station_direction c ");
			qrySql.append("where a.dire_id = ? ");
			qrySql.append("and a.res_type_id = ? ");
			qrySql.append("and a.delete_state = '0' ");
			qrySql.append("and a.dire_id = c.dire_id ");
			qrySql.append("and c.delete_state = '0' ");
			qrySql.append("and a.eqp_id = b.jnt_box_id ");
			qrySql.append(wd_sql_str);
			if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
			{
				qrySql.append(wd_sql_str_97);
			}
			qrySql.append("and b.delete_state = '0' ");
			qrySql.append("and rownum < ? ");
		
			StringBuffer cntQrySql = new StringBuffer();
			cntQrySql.append("select /*+ FIRST_ROWS */ ");
			cntQrySql.append("b.cnt_box_id as res_id, b.cnt_box_no as res_no, b.location, ");
			cntQrySql.append("b.capacity, " +
							"c.dire_id, " +
							"c.dire_no, " +
							"'803' \"RES_TYPE_ID\", " +
							"'"+ this.getRimErrorDesc("RIM_0102") +"' \"RES_TYPE\" ");
			if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
			{
				cntQrySql.append(", b.alias ");
			}
			cntQrySql.append("from spc_exc_eqp_rela a, cbl_connect_box b, " +
							"exc_station_direction c ");
			cntQrySql.append("where a.dire_id = ? ");
			cntQrySql.append("and a.res_type_id = ? ");
			cntQrySql.append("and a.delete_state = '0' ");
			cntQrySql.append("and a.dire_id = c.dire_id ");
			cntQrySql.append("and c.delete_state = '0' ");
			cntQrySql.append("and a.eqp_id = b.cnt_box_id ");
			cntQrySql.append(wd_sql_str);
			if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
			{
				cntQrySql.append(wd_sql_str_97);
			}
			cntQrySql.append("and b.delete_state = '0' ");
			cntQrySql.append("and rownum < ? ");
			
			StringBuffer rackQuerySql = new StringBuffer();
			rackQuerySql.append("select /*+ FIRST_ROWS */ ");
			rackQuerySql.append("b.rack_id as res_id, b.rack_no as res_no, ");
			// Racks have no location or capacity, so empty literals are selected. This lets the
			// read loop use the same column names for every type.
			rackQuerySql.append("'' \"location\", '' \"capacity\", c.dire_id, c.dire_no, ");
			rackQuerySql.append("d.res_type_id, d.res_type ");
			if (projConf.CUTTING_97_DATA.compareTo("1") == 0){
				rackQuerySql.append(", b.alias ");
			}
			rackQuerySql.append("from spc_exc_eqp_rela a, rme_rack b, exc_station_direction c, pub_res_type d ");
			rackQuerySql.append("where a.dire_id = ? ");
			rackQuerySql.append("and a.res_type_id = ? ");
			rackQuerySql.append("and a.delete_state = '0' ");
			rackQuerySql.append("and a.dire_id = c.dire_id ");
			rackQuerySql.append("and c.delete_state = '0' ");
			rackQuerySql.append("and a.eqp_id = b.rack_id ");
			rackQuerySql.append("and b.rack_type_id='3' ");
			rackQuerySql.append(wd_sql_str);
			if (projConf.CUTTING_97_DATA.compareTo("1") == 0){
				rackQuerySql.append(wd_sql_str_97);
			}
			rackQuerySql.append("and b.delete_state = '0' ");
			rackQuerySql.append("and a.res_type_id = d.res_type_id ");
			rackQuerySql.append("and d.delete_state = '0' ");
			rackQuerySql.append("and rownum < ? ");
					
			if(res_type_id.compareTo("804") == 0){
				sql_str = qrySql.toString();
			}else if(res_type_id.compareTo("803") == 0){
				sql_str = cntQrySql.toString();
			}else if(res_type_id.compareTo("302") == 0){
				sql_str = rackQuerySql.toString();
			}else
			{
				return;
			}
			
			// The alias placeholder is in the SQL only when CUTTING_97_DATA is "1", so both
			// conditions must hold before a value is bound for it.
			boolean bind_97 = alias_97 != null && projConf.CUTTING_97_DATA.compareTo("1") == 0;
			
			if(dataPaging.isIsGetRecordCount() == true)
			{
				pstmt = con.prepareStatement(dataPaging.getCountSql(sql_str));
				
				// Binds must follow placeholder order: direction, type, the number pattern if
				// present, the alias pattern if present, then the row cap. Adding a filter to the
				// SQL means adding its bind at the matching position in both this block and the
				// query block below.
				int idx = 1;
				pstmt.setString(idx++, dire_id);
				pstmt.setString(idx++, res_type_id);
				if(wd_sql_str.compareTo("") != 0)
				{
					pstmt.setString(idx++, eqp_no);
				}
				if(bind_97)
				{
					pstmt.setString(idx++, alias_97);
				}
				// "rownum < 10001" limits every query to 10000 rows, so the count and all pages
				// are taken from at most 10000 rows.
				pstmt.setInt(idx++, 10001);

				rs = pstmt.executeQuery();
				
				if(rs.next())
				{
					info.setIRecordCount(rs.getInt("count"));
				}
			}
			
			pstmt = con.prepareStatement(dataPaging.getQrySql(sql_str));

			int qidx = 1;
			pstmt.setString(qidx++, dire_id);
			pstmt.setString(qidx++, res_type_id);
			if(wd_sql_str.compareTo("") != 0)
			{
				pstmt.setString(qidx++, eqp_no);
			}
			if(bind_97)
			{
				pstmt.setString(qidx++, alias_97);
			}
			pstmt.setInt(qidx++, 10001);
			
			// The begin and end row binds follow every filter bind and the row cap.
			if(dataPaging.isPagingSuccess())
			{
				pstmt.setInt(qidx++, dataPaging.getBeginRow());
				pstmt.setInt(qidx++, dataPaging.getEndRow());
			}

			rs = pstmt.executeQuery();
					
			while(rs.next())
			{
				VOqryEndDevice vo = new VOqryEndDevice();
				vo.setDire_id(rs.getString("dire_id"));
				vo.setDire_no(rs.getString("dire_no"));
				vo.setRes_type(rs.getString("RES_TYPE"));
				vo.setRes_type_id(rs.getString("RES_TYPE_ID"));
				vo.setEqp_id(rs.getString("res_id"));
				vo.setEqp_name(rs.getString("res_no"));
				vo.setCapacity(rs.getString("capacity"));
				vo.setLocation(rs.getString("location"));
				if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
				{
					vo.setCode_97(rs.getString("alias"));
				}
				if (projConf.PROJECT_CURRENT.compareTo("7")==0){
					if (res_type_id.compareTo(String.valueOf(804))==0){
						vo.setBegin_jnt_term_num(rs.getString("beginterminalno"));
						vo.setEnd_jnt_term_num(rs.getString("endterminalno"));
						vo.setHas_jnt(rs.getString("has_jnt"));
					}
				}
				
				list.add(vo);
			}
		}
		catch (DAOException e)
		{
			info.setIReturnFlag(-1);
			info.setRtnMessage(e.getMessage());
			
			e.printStackTrace();
		}
		catch (SQLException e)
		{
			info.setIReturnFlag(-1);
			info.setRtnMessage(e.getMessage());
			
			e.printStackTrace();
		}
		catch (Exception e)
		{
			info.setIReturnFlag(-1);
			info.setRtnMessage(e.getMessage());
			
			e.printStackTrace();
		}
		finally
		{
			cleanUp(con, null, pstmt, rs);
		}
		
    }

    public Collection qryEndRelaEqp(
    	String eqp_id, 
    	String eqp_type_id, 
    	String dire_id,
		String dire_way_type,
		DataPaging dataPaging, 
		ReturnInfoVO info)
    {
        ArrayList list = null;

        try
        {
			// "1" routes to the query with cables and "2" to the one without. Any other value
			// returns null and leaves info untouched.
			if(dire_way_type.compareTo("1") == 0)
			{
				list = 
					(ArrayList) 
					qryEndRelaEqpWithCbl(
						eqp_id, 
						eqp_type_id, 
						dire_id, 
						dataPaging, 
						info);
					// The callee already set the flag. Throwing here only passes the message
					// through the shared catch.
					if(info.getIReturnFlag() == -1)
					{
						throw new DAOException(info.getRtnMessage());
					}
			}
			else if(dire_way_type.compareTo("2") == 0)
			{
				list = 
					(ArrayList) 
					qryEndRelaEqpWithOutCbl(
						eqp_id, 
						eqp_type_id, 
						dire_id, 
						dataPaging, 
						info);
				
					if(info.getIReturnFlag() == -1)
					{
						throw new DAOException(info.getRtnMessage());
					}
			}    
        }
		catch (DAOException e)
		{
			info.setIReturnFlag(-1);
			info.setRtnMessage(e.getMessage());
			e.printStackTrace();		
		}
		catch (Exception e)
		{
			info.setIReturnFlag(-1);
			info.setRtnMessage(e.getMessage());
			e.printStackTrace();		
		}
        
        return list;
    }
    
    public Collection qryEndRelaEqpWithOutCbl(
    	String eqp_id, 
    	String eqp_type_id, 
    	String dire_id,
		DataPaging dataPaging, 
		ReturnInfoVO info) 
    { 
		ArrayList list = new ArrayList();
		
		Connection con = null;
		PreparedStatement pstmt = null;		
		ResultSet rs = null;
		
		try
		{
			con = this.createConnection();
				
			ArrayList cbl_sect_id_chd_list = new ArrayList();
			ArrayList cbl_sect_id_fair_list = new ArrayList();
			
			// pstmt and rs are null here. The callee's reassignments do not come back, so it must
			// close its own statements.
			qryCblRelaEqp(
				con, 
				pstmt, 
				rs, 
				eqp_id, 
				eqp_type_id, 
				dire_id,
				cbl_sect_id_chd_list, 
				cbl_sect_id_fair_list, 
				info);
			
			// qryCblRelaEqp swallows its exceptions, so the flag is the only sign that it failed.
			if(info.getIReturnFlag() == -1)
			{
				throw new DAOException(info.getRtnMessage());
			}
			
			// Builds a quoted IN list, for example ids s1 and s2 give "('s1','s2') ".
			String cbl_sect_chd_list_str = "(";
			
			if(cbl_sect_id_chd_list.isEmpty() == false)
			{
				for(int k = 0; k < cbl_sect_id_chd_list.size(); k ++)
				{
					String chd_id = (String)cbl_sect_id_chd_list.get(k);
					
					if(cbl_sect_chd_list_str.compareTo("(") == 0)
					{
						cbl_sect_chd_list_str = 
							cbl_sect_chd_list_str + "'" + chd_id + "'";
					}
					else
					{
						cbl_sect_chd_list_str = 
							cbl_sect_chd_list_str + ",'" + chd_id + "'";
					}
				}
				cbl_sect_chd_list_str = 
					cbl_sect_chd_list_str + ") ";
			}
			else
			{
				// No sections means no query is run, because "in ()" is not valid SQL. An empty
				// list is returned with info left untouched.
				return list;
			}
			
			StringBuffer qrySql = new StringBuffer();
			
			
			qrySql.append("select /*+ FIRST_ROWS */  b.jnt_box_id as res_id, ");
			qrySql.append("b.jnt_box_no as res_no, ");
			qrySql.append("b.location, b.capacity, c.res_type_id, c.res_type ");
			if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
			{
				qrySql.append(",b.alias ");
			}
			//项目添加端子数
			if (projConf.PROJECT_CURRENT.compareTo("7")==0){
				qrySql.append(",b.beginterminalno as beginterminalno, b.endterminalno as endterminalno ");
				qrySql.append(",b.has_jnt as has_jnt ");
			}
			qrySql.append("from cbl_cable_sect a, " +
					"cbl_jnt_box b, " +
					"pub_res_type c ");
			qrySql.append("where a.cbl_sect_id in " + cbl_sect_chd_list_str);	
			qrySql.append("and a.delete_state = '0' ");
			qrySql.append("and a.end_type_id = '804' ");
			qrySql.append("and a.end_type_id = c.res_type_id ");
			qrySql.append("and c.delete_state = '0' ");
			qrySql.append("and a.end_id = b.jnt_box_id ");
			qrySql.append("and b.delete_state = '0' ");
			qrySql.append("and rownum < ? ");
		
			qrySql.append("union all ");
			
			qrySql.append("select b.cnt_box_id as res_id, b.cnt_box_no as res_no, ");
			qrySql.append("b.location, b.capacity, c.res_type_id, c.res_type ");
			if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
			{
				qrySql.append(",b.alias ");
			}
			//项目添加端子数
			if (projConf.PROJECT_CURRENT.compareTo("7")==0){
				// Both branches of the UNION ALL must return the same columns in the same order.
				// The connect box branch fills the terminal columns with empty strings.
				qrySql.append(", '' as beginterminalno, '' as endterminalno ");
				qrySql.append(", '' as has_jnt ");
			}
			qrySql.append("from cbl_cable_sect a, " +
					"cbl_connect_box b, " +
					"pub_res_type c ");
			qrySql.append("where a.cbl_sect_id in " + cbl_sect_chd_list_str);	
			qrySql.append("and a.delete_state = '0' ");
			qrySql.append("and a.end_type_id = '803' ");
			qrySql.append("and a.end_type_id = c.res_type_id ");
			qrySql.append("and c.delete_state = '0' ");
			qrySql.append("and a.end_id = b.cnt_box_id ");
			qrySql.append("and b.delete_state = '0' ");
			qrySql.append("and rownum < ? ");

			if(dataPaging.isIsGetRecordCount() == true)
			{
				pstmt =
					con.prepareStatement(
						dataPaging.getCountSql(qrySql.toString()));
				
				// There is one row-cap placeholder per UNION branch. Each branch is capped at
				// 10000 rows, so up to 20000 rows can come back.
				pstmt.setInt(1, 10001);
				pstmt.setInt(2, 10001);

				rs = pstmt.executeQuery();
				
				if(rs.next())
				{
					info.setIRecordCount(rs.getInt("count"));
				}
			}

			pstmt = 
				con.prepareStatement(
					dataPaging.getQrySql(qrySql.toString()));

			pstmt.setInt(1, 10001);
			pstmt.setInt(2, 10001);
			
			if(dataPaging.isPagingSuccess())
			{
					// Paging placeholders come after the two row caps. They are bound only when
					// paging succeeded.
					pstmt.setInt(3, dataPaging.getBeginRow());
					pstmt.setInt(4, dataPaging.getEndRow());
			}				

			rs = pstmt.executeQuery();
					
			while(rs.next())
			{
					VOqryEndDevice vo = new VOqryEndDevice();
					// The direction is echoed from the argument, because the query does not read
					// it.
					vo.setDire_id(dire_id);
					//暂时没有将主表的DIRE_NO字段返回到前台界面,所以返回给前台的 dire_no == ""
					vo.setDire_no("");
					vo.setRes_type(rs.getString("res_type"));
					vo.setRes_type_id(rs.getString("res_type_id"));
					vo.setEqp_id(rs.getString("res_id"));
					vo.setEqp_name(rs.getString("res_no"));
					vo.setCapacity(rs.getString("capacity"));
					
					if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
					{
						vo.setCode_97(rs.getString("alias"));
					}
					//项目添加端子数
					if (projConf.PROJECT_CURRENT.compareTo("7")==0){
						vo.setBegin_jnt_term_num(rs.getString("beginterminalno"));
						vo.setEnd_jnt_term_num(rs.getString("endterminalno"));
						vo.setHas_jnt(rs.getString("has_jnt"));
					}
					vo.setLocation(rs.getString("location"));
					
					list.add(vo);
			}
		}
		catch (DAOException e)
		{
			info.setIReturnFlag(-1);
			info.setRtnMessage(
				"qryEndRelaEqpWithOutCbl error" + e.getMessage());
			
			e.printStackTrace();
		}
		catch (SQLException e)
		{
			info.setIReturnFlag(-1);
			info.setRtnMessage(
				"qryEndRelaEqpWithOutCbl error" + e.getMessage());
			
			e.printStackTrace();
		}
		catch (Exception e)
		{
			info.setIReturnFlag(-1);
			info.setRtnMessage(
				"qryEndRelaEqpWithOutCbl error" + e.getMessage());
			
			e.printStackTrace();
		}
		finally
		{
			cleanUp(con, null, pstmt, rs);
		}
			
        return list;
    }
    
    /**
     * Collects into cbl_sect_id_chd_list the sections whose end is not of type 808. It walks from
     * eqp_id through 808 ends by recursion. Both lists are shared across the recursion, and con
     * stays owned by the caller.
     */
    public void qryCblRelaEqp(
    	Connection con, 
    	PreparedStatement pstmt, 
    	ResultSet rs, 
    	String eqp_id,
		String eqp_type_id,
		String dire_id,
		ArrayList cbl_sect_id_chd_list, 
		ArrayList cbl_sect_id_fair_list, 
		ReturnInfoVO info)
	{
		try
		{
			pstmt = 
				con.prepareStatement(
					"select a.cbl_sect_id, a.res_type_id, a.end_type_id, a.end_id " +
						"from cbl_cable_sect a " +
						"where a.begin_type_id = ? and a.begin_id = ? " +
						"and a.begin_id <> a.end_id " +
						"and a.delete_state = '0' ");
			pstmt.setString(1, eqp_type_id);
			pstmt.setString(2, eqp_id);

			rs = pstmt.executeQuery();
			
			ArrayList list = new ArrayList();
			
			while(rs.next())
			{
				String[] cbl_info = new String[3];
				
				cbl_info[0] = rs.getString("end_id");
				cbl_info[1] = rs.getString("end_type_id");
				cbl_info[2] = rs.getString("cbl_sect_id");
				
				if(cbl_info[0] == null || 
					cbl_info[0].compareTo("") == 0)
				{
					continue;
				}
				else if(cbl_info[1] == null || 
						cbl_info[1].compareTo("") == 0)
				{
					continue;
				}
							
				// skip ends already visited to avoid cycles
				if(cbl_sect_id_fair_list.isEmpty())
				{
					// While nothing has been recorded yet, the only skip is a section that leads
					// back to the starting equipment.
					if(eqp_id.compareTo(cbl_info[0])==0)
					{
						continue;
					}
				}
				else
				{
					boolean is_exist_circ = false;

					for(int j = 0; j < cbl_sect_id_fair_list.size(); j++)
					{
						String fair_id = (String)cbl_sect_id_fair_list.get(j);
						if(fair_id.compareTo(cbl_info[0]) == 0)
						{
							is_exist_circ = true;
						}
					}
					
					if(is_exist_circ)
					{
						continue;
					}
				}
				
				list.add(cbl_info);

				// This is recorded even for non-808 ends. A later section to the same end id is
				// then skipped, whether in this query or deeper, so only the first section
				// reaching any end is kept.
				cbl_sect_id_fair_list.add(cbl_info[0]);
			}
			
			// Rows are buffered in list and the cursor is closed before recursing, so each level
			// holds at most one open statement. Only the statement and result set are closed here,
			// because the connection belongs to the caller.
			this.cleanUp(null, null, pstmt, rs);
			
			pstmt = null;
			rs = null;

			for(int i = 0; i < list.size(); i ++)
			{
				String[] cbl_info = (String[]) list.get(i);
				
				String cbl_end_id = cbl_info[0];
				String cbl_end_type_id = cbl_info[1];
				String cbl_sect_id = cbl_info[2];
				
				if(cbl_end_id != null && 
					cbl_end_type_id != null)
				{
					// follow cables through type 808 ends recursively
					if(cbl_end_type_id.compareTo("808") == 0)
					{
						qryCblRelaEqp(
							con, 
							pstmt, 
							rs, 
							cbl_end_id, 
							cbl_end_type_id, 
							dire_id,
							cbl_sect_id_chd_list, 
							cbl_sect_id_fair_list, 
							info);
						
						// The recursive call catches its own errors and only sets the flag.
						// Rethrowing stops the loop at the first failure.
						if(info.getIReturnFlag() == -1)
						{
							throw new DAOException(info.getRtnMessage());
						}
					}
					else
					{
						cbl_sect_id_chd_list.add(cbl_sect_id);
					}
				}
			}
		}
		catch (DAOException e)
		{
			info.setIReturnFlag(-1);
			info.setRtnMessage(e.getMessage());
			
			e.printStackTrace();
		}
		catch (SQLException e)
		{
			info.setIReturnFlag(-1);
			info.setRtnMessage(e.getMessage());
			
			e.printStackTrace();
		}
		catch (Exception e)
		{
			info.setIReturnFlag(-1);
			info.setRtnMessage(e.getMessage());
			
			e.printStackTrace();
		}
	}


    /**
     * Two modes, chosen by beginRes: when it is "801", beginDevId is a cable section id and the
     * result is that section's end box. Otherwise the result is the live cable sections that start
     * at beginDevId. Errors set flag -1 in returnInfo and return the rows collected so far.
     */
    public Collection qryEndRelaEqpWithCbl(String beginDevId, String beginRes, String direId,DataPaging dataPaging, ReturnInfoVO returnInfo)
    {
    	Collection endEqpList=new ArrayList();
		Connection conn=null ;
		PreparedStatement pst = null;
		ResultSet rs =null;
		String sReturnValue = "0";
		try
		{
			conn=this.createConnection();
			if(beginRes.compareTo("801")!=0)
			{//光交接箱查询所有
			
				// 从Cbl_cable_sect中查询end_res
				StringBuffer sql = new StringBuffer();
				sql.append("select a.cbl_sect_id as res_id, a.cbl_sect_no as res_no, ");
				// This branch has no location column, so a literal '0' is selected for every row.
				sql.append("a.capacity, '0' \"location\", ");
				sql.append("b.res_type_id, b.res_type ");
				sql.append("from cbl_cable_sect a, pub_res_type b ");
				sql.append("where a.begin_type_id = ? ");
				sql.append("and a.begin_id = ? ");
				sql.append("and a.begin_id <> a.end_id ");
				sql.append("and a.delete_state = '0' ");
				sql.append("and a.res_type_id = b.res_type_id ");
				sql.append("and b.delete_state = '0' ");
				// The bound value 10001 caps the query at 10000 rows, before counting or paging.
				sql.append("and rownum < ?  ");
				if (dataPaging.isIsGetRecordCount())
				{		
					pst = conn.prepareStatement(dataPaging.getCountSql(sql.toString()));
					pst.setString(1, beginRes);
					pst.setString(2, beginDevId);
					pst.setInt(3,10001);
					rs = pst.executeQuery();
					if (rs.next())
					{
						returnInfo.setIRecordCount(rs.getInt("count"));
					}
				}
		
				// Paging binds must follow the three filter binds, at positions 4 and 5. The count
				// query above binds only the filter values.
				pst = conn.prepareStatement(dataPaging.getQrySql(sql.toString()));
				pst.setString(1, beginRes);
				pst.setString(2, beginDevId);
				pst.setInt(3, 10001);
				if (dataPaging.isPagingSuccess())
				{
					pst.setInt(4, dataPaging.getBeginRow()); //分页起始位置
					pst.setInt(5, dataPaging.getEndRow()); //分页结束位置
				}	
				rs=pst.executeQuery();
				while(rs.next()){
					VOqryEndDevice end=new VOqryEndDevice();
					end.setDire_id(direId);
					sReturnValue="0";//引跳缆标记		
					end.setDire_no("");				
					end.setRes_type(rs.getString("res_type"));// 终端资源类型
					end.setRes_type_id(rs.getString("res_type_id"));
					end.setEqp_id(rs.getString("res_id"));
					end.setEqp_name(rs.getString("res_no"));
					end.setCapacity(rs.getString("capacity"));
					end.setLocation(rs.getString("location"));//引跳标识
					endEqpList.add(end);
				}     

			}else if(beginRes.compareTo("801")==0){
				//光缆段查询本光缆段始终端是否有光交接箱
				StringBuffer sql = new StringBuffer();
				sql.append("select /*+ FIRST_ROWS */  b.jnt_box_id as res_id, b.jnt_box_no as res_no, ");
				sql.append("b.location, b.capacity, c.res_type_id, c.res_type ");
				// The alias column must be added to both halves of the union or to neither, or
				// their column counts no longer match.
				if (projConf.CUTTING_97_DATA.compareTo("1")==0)
				{	
					sql.append(",b.alias ");
				}
				sql.append("from cbl_cable_sect a, cbl_jnt_box b, pub_res_type c ");
				sql.append("where a.cbl_sect_id = ? ");
				sql.append("and a.delete_state = '0' ");
				sql.append("and a.end_type_id = '804' ");
				sql.append("and a.end_type_id = c.res_type_id ");
				sql.append("and c.delete_state = '0' ");
				sql.append("and a.end_id = b.jnt_box_id ");
				sql.append("and b.delete_state = '0' ");
				sql.append("and rownum < ? ");
				// Each half of the union keeps its own rownum cap, so the combined result can
				// reach 20000 rows. Type "804" rows come from cbl_jnt_box and "803" rows from
				// cbl_connect_box.
				sql.append("union all ");
				sql.append("select b.cnt_box_id as res_id, b.cnt_box_no as res_no, ");
				sql.append("b.location, b.capacity, c.res_type_id, c.res_type ");
				if (projConf.CUTTING_97_DATA.compareTo("1")==0)
				{	
					sql.append(",b.alias ");
				}
				sql.append("from cbl_cable_sect a, cbl_connect_box b, pub_res_type c ");
				sql.append("where a.cbl_sect_id = ? ");
				sql.append("and a.delete_state = '0' ");
				sql.append("and a.end_type_id = '803' ");
				sql.append("and a.end_type_id = c.res_type_id ");
				sql.append("and c.delete_state = '0' ");
				sql.append("and a.end_id = b.cnt_box_id ");
				sql.append("and b.delete_state = '0' ");
				sql.append("and rownum < ? ");

				if (dataPaging.isIsGetRecordCount())
				{		
					pst = conn.prepareStatement(dataPaging.getCountSql(sql.toString()));
					pst.setString(1, beginDevId);
					pst.setInt(2,10001);
					pst.setString(3, beginDevId);
					pst.setInt(4,10001);
					rs = pst.executeQuery();
					if (rs.next())
					{
						returnInfo.setIRecordCount(rs.getInt("count"));
					}
				}
		
				pst = conn.prepareStatement(dataPaging.getQrySql(sql.toString()));
				pst.setString(1, beginDevId);
				pst.setInt(2, 10001);
				pst.setString(3, beginDevId);
				pst.setInt(4, 10001);
				if (dataPaging.isPagingSuccess())
				{
					pst.setInt(5, dataPaging.getBeginRow()); //分页起始位置
					pst.setInt(6, dataPaging.getEndRow()); //分页结束位置
				}	
				rs=pst.executeQuery();
				while(rs.next()){
					VOqryEndDevice end=new VOqryEndDevice();
					end.setDire_id(direId);
					sReturnValue="0";//引跳缆标记		
					end.setDire_no("");				
					end.setRes_type(rs.getString("res_type"));// 终端资源类型
					end.setRes_type_id(rs.getString("res_type_id"));
					end.setEqp_id(rs.getString("res_id"));
					end.setEqp_name(rs.getString("res_no"));
					end.setCapacity(rs.getString("capacity"));
					// alias 列只在上面的查询选了它时才存在
					if (projConf.CUTTING_97_DATA.compareTo("1")==0)
					{	
						end.setCode_97(rs.getString("alias"));
					}
					end.setLocation(rs.getString("location"));//引跳标识
					endEqpList.add(end);
				}     
			}

		}catch (DAOException e) {
	    	returnInfo.setIReturnFlag(-1);
	    	returnInfo.setRtnMessage("qryEndRelaEqp error"+e.getMessage());
	        e.printStackTrace();			
		}catch (SQLException e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("qryEndRelaEqp error"+e.getMessage());
			e.printStackTrace();
		}catch (Exception e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("qryEndRelaEqp error"+e.getMessage());
			e.printStackTrace();
		}finally{
			cleanUp(conn,null,pst, rs);
		}    	
		return endEqpList;
    }
    
    
    
    /**
     * 查询地址段
     * 
     *	addr_segm a , spc_region b
     * 	a.stand_name like '%标准地址名称%' 
     *  and a.status ='160004'  -- 正常
     *  and a.region_id = b.region_id  
     *  and b.region_no = '421002' -- 选择的县区局
     */
    public Collection qryAddrSegm (String standName, String regionId, DataPaging dataPaging, ReturnInfoVO returnInfo){
    	Collection addrSegList=new ArrayList();
		Connection conn=null;
		PreparedStatement pst = null;
		ResultSet rs =null;
		try{	
			StringBuffer qryTemp = new StringBuffer();
			qryTemp.append("select a.segm_id, a.stand_name from addr_segm a , spc_region b ");
			qryTemp.append("where a.stand_name like ? ");
			qryTemp.append("and a.status = '160004' ");
			qryTemp.append("and a.delete_state = '0' ");
			qryTemp.append("and a.region_id = b.region_id ");
			qryTemp.append("and b.delete_state = '0' ");
			// regionId is matched against region_no, not region_id.
			qryTemp.append("and b.region_no = ? ");
			qryTemp.append("and rownum < ? ");

			String sql=qryTemp.toString();
			// standName is wrapped as %name%, a contains match. Any % or _ inside standName also
			// acts as a wildcard.
			StringBuffer condition=new StringBuffer();
			condition.append("%");
			condition.append(standName);
			condition.append("%");

			conn=this.createConnection();
			if (dataPaging.isIsGetRecordCount())
			{		
				pst = conn.prepareStatement(dataPaging.getCountSql(sql));
				pst.setString(1, condition.toString());
				pst.setString(2, regionId);
				pst.setInt(3, 10001);
				rs = pst.executeQuery();
				if (rs.next())
				{
					returnInfo.setIRecordCount(rs.getInt("count"));
				}
			}

			pst = conn.prepareStatement(dataPaging.getQrySql(sql));
			pst.setString(1, condition.toString());
			pst.setString(2, regionId);
			pst.setInt(3, 10001);
			if (dataPaging.isPagingSuccess())
			{
				pst.setInt(4, dataPaging.getBeginRow());
				pst.setInt(5, dataPaging.getEndRow());
			}	
			rs=pst.executeQuery();
			while (rs.next()){
				VOqryAddrSegm addrSegm=new VOqryAddrSegm();
				addrSegm.setSegmID(rs.getString("segm_id"));
				addrSegm.setStandName(rs.getString("stand_name"));
				addrSegList.add(addrSegm);
			}
			// An empty result is reported as an error. The message set here is replaced in the
			// catch by one with a "qryAddrSegm error:" prefix, and an empty list is returned.
			if (addrSegList==null || addrSegList.isEmpty()){
				returnInfo.setIReturnFlag(-1);
				returnInfo.setRtnMessage(getRimErrorDesc("RIM_0001"));
				throw new DAOException(getRimErrorDesc("RIM_0001"));
			}
		}
		catch(DAOException e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("qryAddrSegm error:"+e.getMessage());
			e.printStackTrace();
		}
		catch(SQLException e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("qryAddrSegm error:"+e.getMessage());
			e.printStackTrace();
		}finally{
			cleanUp(conn,null,pst, rs);
		}
		return addrSegList;
   }
   
   
   /**
     * 指定终端设备,查询该终端设备的所有上联，包含上联设备，上联线路
     */
    public Collection qryUpConnectionByDev(String dev_id,String res_type_id,boolean isGetCount,QueryVO queryCondition,DataPaging dataPaging,ReturnInfoVO returnInfo)    {
      Collection uplinkList = new ArrayList();

	// Any type other than "803" or "804" returns an empty list and leaves returnInfo unchanged.
	if (res_type_id.compareTo("803")==0)
    {  
      //按终端(依据光交接箱id)查询预占及所有上联
	    uplinkList = qryUpConnByCntBox(dev_id,res_type_id,isGetCount,queryCondition,dataPaging,returnInfo);      
    }
    else if(res_type_id.compareTo("804")==0) {
      //  按终端(依据接头箱ID（端子）查询预占及所有上联
	    uplinkList = qryUpConnByJntBox(dev_id,res_type_id,isGetCount,queryCondition,dataPaging,returnInfo);      
    }
    return uplinkList;
    }
   
    
    //重用旧路
    public VOcreateRouteByEndLine useOldLineSeg(VORouteSegment[] routeSegment,ArrayList usedRouteResList,ArrayList lineParentResList,ReturnInfoVO returnVO){
		// The size of usedRouteResList is the index of the next unused routeSegment. Each consumed
		// segment adds one "" entry to it.
		int useSegmCount=usedRouteResList.size(); // 已经用过的线路
		int routeTotal=routeSegment.length; //所有重用的线路
		if(useSegmCount<0){
			throw new DAOException("没有可以重用的旧线路");
		}
		// These throws sit outside the try, so lineParentResList is not released here. In a
		// recursive call, the outer catch releases it.
		if(useSegmCount>=routeTotal){ //超出可重用的旧线路
			throw new DAOException("没有可以重用的旧线路");
		}
		VOcreateRouteByEndLine retVO = null;
		int cableToRoute = 1;    
		try{
			RimHelper timeHelper =new RimHelper();
			do  
			{
				 VOcreateRouteByEndLine vo=null;
				 int listSize=lineParentResList.size(); //已重用的资源
				 if(listSize>0){ //已有记录
					vo=(VOcreateRouteByEndLine)lineParentResList.get(listSize-1);
					VOcreateRouteByEndLine preTerm = getPreConnectTerm(vo,lineParentResList,returnVO);
					if(returnVO.getIReturnFlag()==-1){
					  throw new DAOException(returnVO.getRtnMessage());
					}
					if(preTerm!=null) 
					{ 
						throw new DAOException("线路存在预连接，不能重用线路");
					}
					// A last resource whose parent type is "302" ends the reuse at once, without
					// the terminal lookup below.
					if (vo.getPARENT_RES_TYPE_ID().compareTo("302")==0)
					{
						retVO=vo;
						return retVO;
					}
				 } // if (listSize>0)
				 if (useSegmCount>=routeTotal){	//没有whilebreak引起
					break;
				 }
				 VOcreateRouteByEndLine[] segmLineParent=routeSegment[useSegmCount].getLinkInfo();
				 if (segmLineParent.length>0)
				 {
					 //一条记录中的父信息应该都是一样的
					String strParentRes=segmLineParent[0].getPARENT_RES_ID();

					// The next segment is added only when the list is still empty or its parent
					// matches the last added resource. A different parent ends the loop.
					if ((vo==null)&&(lineParentResList.isEmpty()))
					{ 
					  for(int cableToItem=0;cableToItem<segmLineParent.length;cableToItem++)
					  { 
						// LAYER counts from 1 within each call. For example, two segments of 2 and
						// 3 items get layers 1 to 5.
						segmLineParent[cableToItem].setLAYER(""+cableToRoute);
						lineParentResList.add(segmLineParent[cableToItem]);
						cableToRoute++;
					  }					
					  useSegmCount++;
					  usedRouteResList.add(""); //标记此条旧路由已用,由于下面的比较，不在usedRouteResList上记得其它信息
					 }
					 else if (strParentRes.compareTo(vo.getPARENT_RES_ID())==0) 
					 {
					  for(int j=0;j<segmLineParent.length;j++){ //连接的到的线缆段
						segmLineParent[j].setLAYER(""+cableToRoute);
						lineParentResList.add(segmLineParent[j]);
						cableToRoute++;
					  }
					  useSegmCount++;
					  usedRouteResList.add(""); //标记此条旧路由已用
					}
					else{
						break;
					}
				  }//if (segmLineParent.length>0)
				// The loop is checked for a time limit on every pass and fails with the RIM_0013
				// message.
				if(timeHelper.timeOut())//判断计算有否超时
				{
					throw new DAOException(getRimErrorDesc("RIM_0013"));
				}
			}while(true);
			VOcreateRouteByEndLine vo=null;
			if(lineParentResList.size()>0)
			{
			  vo=(VOcreateRouteByEndLine)lineParentResList.get(lineParentResList.size()-1);
			}
			if(vo!=null)
			{
			  retVO= getCntTermIgnoreFace(vo.getPARENT_RES_ID(),vo.getRES_ID(),vo.getRES_NO(),lineParentResList,returnVO);
			  if (retVO==null)
			  {
				 throw new DAOException(returnVO.getRtnMessage());
			  }
			 if(returnVO.getIReturnFlag()==-1) 
			  {
			   	throw new DAOException(returnVO.getRtnMessage());
			  }
			  // A terminal whose parent id is "803" continues reuse by recursion. The recursive
			  // call shares the same lists, so it resumes at the next unused segment.
			  if(retVO.getPARENT_RES_ID().compareTo("803")==0)
			  {  //重用完当前旧路，重新循环查询光交接箱成端
				retVO=useOldLineSeg(routeSegment,usedRouteResList,lineParentResList,returnVO);
				if(returnVO.getIReturnFlag()==-1) 
				{
					throw new DAOException(returnVO.getRtnMessage());
				}
			  }		
			  return retVO;  //最终成端对象
			}
			throw new DAOException("重用线路失败");
			
		}catch (DAOException e) {
			// Every resource gathered so far is released with status "170002". retVO may already
			// be set, so callers must check the return flag rather than rely on a null result.
			this.releaseResList("", lineParentResList, "170002", returnVO);				
      		returnVO.setIReturnFlag(-1);
      		returnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		catch(Exception e)
		{
			this.releaseResList("", lineParentResList, "170002", returnVO);				
      		returnVO.setIReturnFlag(-1);
      		returnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
	 	return retVO;
   }

	/**
	 * @desc 重用旧线路段生成配线路由，searchMode非0时先从末端配线向上查找到旧线路段
	 * @param AssignLineParamVO
	 *            paramVO //配线参数
	 * @param int
	 *            searchMode //0表示直接重用旧线路段
	 * @param VORouteSegment[]
	 *            segments //旧线路段
	 * @param ReturnVO
	 *            retInfo //返回值信息
	 * @return 生成的资源链接
	 */
	public VOcreateRouteByEndLine antiAutoLineByUseOld(AssignLineParamVO paramVO, int searchMode,
			VORouteSegment[] segments, ReturnInfoVO retInfo)
	{
		// Failures never escape. They leave LINK_ID unset and mark retInfo with -1 and a message
		// prefixed by the method name.
		VOcreateRouteByEndLine retValue = new VOcreateRouteByEndLine();
		String linkId = null;

		try
		{
			if (paramVO == null)
			{
				throw new DAOException(getRimErrorDesc("RIM_0002"));
			}
			// With searchMode 0 the route consists only of old segments, so an empty array is
			// refused.
			if (searchMode == 0 && segments.length == 0)
			{
				throw new DAOException("\u6ca1\u6709\u65e7\u7ebf\u8def\u4fe1\u606f\uff0c\u65e0\u6cd5\u91cd\u7528");
			}
			//旧线路段上的节点全部标记为冗余
			for (int i = 0; i < segments.length; i++)
			{
				VOcreateRouteByEndLine[] linkInfo = segments[i].getLinkInfo();
				if (linkInfo != null)
				{
					for (int j = 0; j < linkInfo.length; j++)
					{
						linkInfo[j].setIsRedundance("true");
					}
				}
			}

			ArrayList tempList = new ArrayList();
			ArrayList lineList = new ArrayList();
			int layer = 1;
			ArrayList usedSegs = new ArrayList();
			// segIndex and usedSegs advance together each time a segment is spliced in directly,
			// so segIndex always points at the next unconsumed old segment.
			int segIndex = usedSegs.size();
			int flag = 0;

			if (searchMode != 0)
			{
				String parent_id = paramVO.getParent_id();
				String parent_type_id = paramVO.getParent_type_id();
				String res_id = paramVO.getRes_id();
				String res_type_id = paramVO.getRes_type_id();
				RimHelper help = new RimHelper();
				while (true)
				{
					tempList.clear();
					VOcreateRouteByEndLine upEqp = new VOcreateRouteByEndLine();
					// Any non-zero flag from the upward lookup ends the walk and releases what has
					// been collected so far.
					upEqp = qryUpConnectEqpById(parent_id, parent_type_id, res_id, retInfo);
					if (retInfo.getIReturnFlag() != 0)
					{
						releaseResList("", lineList, "170002", retInfo);
						break;
					}
					getMicroRoute(upEqp.getPARENT_RES_ID(), upEqp.getPARENT_RES_TYPE_ID(), lineList, res_id,
							res_type_id, layer, true, false, retInfo);
					if (lineList.isEmpty())
					{
						layer = 1;
					}
					else
					{
						// The next layer is one past the last node's LAYER, recomputed after
						// getMicroRoute has appended. A last LAYER of "4" gives 5.
						layer = Integer.parseInt(((VOcreateRouteByEndLine) lineList.get(lineList.size() - 1)).getLAYER()) + 1;
					}
					// A -1 from getMicroRoute is tolerated only while the current parent type is
					// "803". The flag and message are then reset so the checks further down do not
					// see the stale error.
					if (retInfo.getIReturnFlag() == -1)
					{
						if (parent_type_id.compareTo("803") != 0)
						{
							releaseResList("", lineList, "170002", retInfo);
							break;
						}
						retInfo.setIReturnFlag(0);
						retInfo.setRtnMessage("");
						if (lineList.isEmpty())
						{
							VOcreateRouteByEndLine node = new VOcreateRouteByEndLine();
							node.setLAYER(String.valueOf(layer));
							node.setPARENT_RES_ID(parent_id);
							node.setPARENT_RES_TYPE_ID(parent_type_id);
							node.setRES_NO("");
							node.setRES_ID(res_id);
							node.setRES_TYPE_ID(res_type_id);
							// forUpdateTermPair runs before the node is added, so on failure the
							// hand-built node never enters lineList and is not released with it.
							forUpdateTermPair(node.getRES_ID(), node.getRES_TYPE_ID(), "170001", "170002", retInfo);
							if (retInfo.getIReturnFlag() == -1)
							{
								retInfo.setRtnMessage(getRimErrorDesc("RIM_0024"));
								releaseResList("", lineList, "170002", retInfo);
								break;
							}
							lineList.add(node);
							layer++;
						}
					}

					VOcreateRouteByEndLine lastNode = (VOcreateRouteByEndLine) lineList.get(lineList.size() - 1);
					//已到达MDF
					if (lastNode.getPARENT_RES_TYPE_ID().compareTo("302") == 0)
					{
						flag = 1;
						break;
					}
					// Past MDF, the walk can only continue from an "803" parent; any other type
					// fails with RIM_0022.
					if (lastNode.getPARENT_RES_TYPE_ID().compareTo("803") != 0)
					{
						retInfo.setIReturnFlag(-1);
						retInfo.setRtnMessage(getRimErrorDesc("RIM_0022"));
						releaseResList("", lineList, "170002", retInfo);
						break;
					}

					VOcreateRouteByEndLine preNode = null;
					preNode = getPreConnectTerm(lastNode, lineList, retInfo);
					if (retInfo.getIReturnFlag() == -1)
					{
						releaseResList("", lineList, "170002", retInfo);
						break;
					}
					if (preNode == null)
					{
						VOcreateRouteByEndLine[] linkInfo = segments[segIndex].getLinkInfo();
						if (linkInfo.length > 0)
						{
							//当前节点与旧线路段起点相连时直接接入旧线路段
							if (linkInfo[0].getPARENT_RES_ID().compareTo(lastNode.getPARENT_RES_ID()) == 0)
							{
								// The spliced nodes get consecutive layers continuing the route.
								// With layer 6 and a three-node segment they become 6, 7 and 8,
								// and layer ends at 9.
								for (int k = 0; k < linkInfo.length; k++)
								{
									linkInfo[k].setLAYER(String.valueOf(layer));
									lineList.add(linkInfo[k]);
									layer++;
								}
								segIndex++;
								usedSegs.add("");
								// The walk continues from the last spliced node instead of a
								// looked-up terminal.
								preNode = (VOcreateRouteByEndLine) lineList.get(lineList.size() - 1);
							}
							else
							{
								preNode = getCntTermIgnoreFace(lastNode.getPARENT_RES_ID(), lastNode.getRES_ID(),
										lastNode.getRES_NO(), lineList, retInfo);
							}
						}
						else
						{
							preNode = getCntTermIgnoreFace(lastNode.getPARENT_RES_ID(), lastNode.getRES_ID(),
									lastNode.getRES_NO(), lineList, retInfo);
						}
					}
					if (retInfo.getIReturnFlag() == -1)
					{
						releaseResList("", lineList, "170002", retInfo);
						break;
					}
					if (preNode == null)
					{
						retInfo.setIReturnFlag(-1);
						retInfo.setRtnMessage(getRimErrorDesc("RIM_0083"));
						releaseResList("", lineList, "170002", retInfo);
						break;
					}
					// The walk moves one step up, to preNode.
					res_id = preNode.getRES_ID();
					res_type_id = preNode.getRES_TYPE_ID();
					parent_id = preNode.getPARENT_RES_ID();
					parent_type_id = preNode.getPARENT_RES_TYPE_ID();
					if (preNode.getPARENT_RES_TYPE_ID().compareTo("302") == 0)
					{
						flag = 1;
						break;
					}
					VOcreateRouteByEndLine[] linkInfo = segments[segIndex].getLinkInfo();
					if (linkInfo.length > 0
							&& linkInfo[0].getPARENT_RES_ID().compareTo(lastNode.getPARENT_RES_ID()) == 0)
					{
						useOldLineSeg(segments, usedSegs, lineList, retInfo);
						if (retInfo.getIReturnFlag() == -1)
						{
							throw new DAOException(retInfo.getRtnMessage());
						}
						flag = 1;
					}
					if (help.timeOut())
					{
						throw new DAOException(getRimErrorDesc("RIM_0013"));
					}
				}
			}
			else
			{
				// With searchMode 0 no upward walk happens; useOldLineSeg builds the route from
				// the old segments alone.
				useOldLineSeg(segments, usedSegs, lineList, retInfo);
				if (retInfo.getIReturnFlag() == -1)
				{
					throw new DAOException(retInfo.getRtnMessage());
				}
				flag = 1;
			}

			if (flag != 1)
			{
				throw new DAOException(retInfo.getRtnMessage());
			}
			// Every supplied old segment must have been spliced in, counted by usedSegs; otherwise
			// the collected resources are released and the whole route is rejected.
			if (usedSegs.size() != segments.length)
			{
				releaseResList("", lineList, "170002", retInfo);
				throw new DAOException("\u6240\u9009\u65e7\u8d44\u6e90\u6ca1\u6709\u5b8c\u5168\u91cd\u7528,\u8bf7\u68c0\u67e5\u6240\u9009\u914d\u7ebf\u548c\u65e7\u4e3b\u5e72\u662f\u5426\u8fde\u63a5");
			}
			// The link id is element 1 of the returned array. A null array leaves LINK_ID null.
			String[] links = createResLink(lineList, paramVO.getAccess_id(), paramVO.getRes_assign_id(), retInfo);
			if (links != null)
			{
				linkId = links[1];
			}
			// A failed createResLink releases the resources but still sets LINK_ID, so callers
			// must check retInfo.
			if (retInfo.getIReturnFlag() != 0)
			{
				releaseResList("", lineList, "170002", retInfo);
			}
			retValue.setLINK_ID(linkId);
		} catch (DAOException e)
		{
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("antiAutoLineByUseOld error:" + e.getMessage());
			e.printStackTrace();
		} catch (Exception e)
		{
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("antiAutoLineByUseOld error:" + e.getMessage());
			e.printStackTrace();
		}

		return retValue;
	}

	/**
	 * @desc 从末端配线向上查找并生成配线路由
	 * @param AssignLineParamVO[]
	 *            paramVOs //配线参数
	 * @param ReturnVO
	 *            retInfo //返回值信息
	 * @return 每条配线的资源链接及其返回信息
	 */
	public Collection createRouteByEndLine(AssignLineParamVO[] paramVOs, ReturnInfoVO retInfo)
	{
		// The results hold one entry per processed input, in input order, and each entry carries
		// its own ReturnInfoVO copy. A DAOException, such as the RIM_0024 throw, ends the whole
		// batch, and only the entries gathered so far are returned.
		ArrayList allLines = new ArrayList();

		try
		{
			if (paramVOs == null)
			{
				throw new DAOException(getRimErrorDesc("RIM_0002"));
			}
			for (int i = 0; i < paramVOs.length; i++)
			{
				VOcreateRouteByEndLine result = new VOcreateRouteByEndLine();
				ArrayList tempList = new ArrayList();
				ArrayList lineList = new ArrayList();
				int layer = 1;
				EqpInfoVO eqpInfo = new EqpInfoVO();
				String parent_id = paramVOs[i].getParent_id();
				String parent_type_id = paramVOs[i].getParent_type_id();
				String res_id = paramVOs[i].getRes_id();
				String res_type_id = paramVOs[i].getRes_type_id();
				int flag = 0;
				RimHelper help = new RimHelper();

				while (true)
				{
					tempList.clear();
					VOcreateRouteByEndLine upEqp = new VOcreateRouteByEndLine();
					upEqp = qryUpConnectEqpById(parent_id, parent_type_id, res_id, retInfo);
					if (retInfo.getIReturnFlag() != 0)
					{
						releaseResList("", lineList, "170002", retInfo);
						break;
					}
					// Here the layer is taken before getMicroRoute and only when nodes already
					// exist, so the first step starts at 1.
					if (!lineList.isEmpty())
					{
						layer = Integer.parseInt(((VOcreateRouteByEndLine) lineList.get(lineList.size() - 1)).getLAYER()) + 1;
					}
					getMicroRoute(upEqp.getPARENT_RES_ID(), upEqp.getPARENT_RES_TYPE_ID(), lineList, res_id, res_type_id,
							layer, true, false, retInfo);
					// Unlike the reuse variant, any non-zero flag counts as an error here, not
					// only -1.
					if (retInfo.getIReturnFlag() != 0)
					{
						if (parent_type_id.compareTo("803") != 0)
						{
							releaseResList("", lineList, "170002", retInfo);
							break;
						}
						retInfo.setIReturnFlag(0);
						retInfo.setRtnMessage("");
						if (lineList.isEmpty())
						{
							VOcreateRouteByEndLine node = new VOcreateRouteByEndLine();
							node.setLAYER(String.valueOf(layer));
							node.setPARENT_RES_ID(parent_id);
							node.setPARENT_RES_TYPE_ID(parent_type_id);
							node.setRES_NO("");
							node.setRES_ID(res_id);
							node.setRES_TYPE_ID(res_type_id);
							forUpdateTermPair(node.getRES_ID(), node.getRES_TYPE_ID(), "170001", "170002", retInfo);
							if (retInfo.getIReturnFlag() != 0)
							{
								throw new DAOException(getRimErrorDesc("RIM_0024"));
							}
							lineList.add(node);
							layer++;
						}
					}

					VOcreateRouteByEndLine lastNode = (VOcreateRouteByEndLine) lineList.get(lineList.size() - 1);
					//已到达MDF
					if (lastNode.getPARENT_RES_TYPE_ID().compareTo("302") == 0)
					{
						flag = 1;
						break;
					}
					// A last node with IS_CONJUNCTION "2" is rejected just like a non-"803"
					// parent.
					if (lastNode.getPARENT_RES_TYPE_ID().compareTo("803") != 0
							|| lastNode.getIS_CONJUNCTION().compareTo("2") == 0)
					{
						retInfo.setIReturnFlag(-1);
						retInfo.setRtnMessage(getRimErrorDesc("RIM_0022"));
						releaseResList("", lineList, "170002", retInfo);
						break;
					}

					VOcreateRouteByEndLine preNode = null;
					preNode = getPreConnectTerm(lastNode, lineList, retInfo);
					if (retInfo.getIReturnFlag() == -1)
					{
						releaseResList("", lineList, "170002", retInfo);
						break;
					}
					if (preNode == null)
					{
						preNode = getCntTermIgnoreFace(lastNode.getPARENT_RES_ID(), lastNode.getRES_ID(),
								lastNode.getRES_NO(), lineList, retInfo);
					}
					if (retInfo.getIReturnFlag() == -1)
					{
						releaseResList("", lineList, "170002", retInfo);
						break;
					}
					if (preNode == null)
					{
						retInfo.setIReturnFlag(-1);
						retInfo.setRtnMessage(getRimErrorDesc("RIM_0083"));
						releaseResList("", lineList, "170002", retInfo);
						break;
					}
					res_id = preNode.getRES_ID();
					res_type_id = preNode.getRES_TYPE_ID();
					parent_id = preNode.getPARENT_RES_ID();
					parent_type_id = preNode.getPARENT_RES_TYPE_ID();
					if (preNode.getPARENT_RES_TYPE_ID().compareTo("302") == 0)
					{
						flag = 1;
						break;
					}
					if (help.timeOut())
					{
						retInfo.setIReturnFlag(-1);
						retInfo.setRtnMessage(getRimErrorDesc("RIM_0013"));
						releaseResList("", lineList, "170002", retInfo);
						break;
					}
				}

				// flag stays 0 whenever the walk ended through an error break. retInfo then holds
				// that step's flag and message, which are copied into the entry.
				if (flag == 1)
				{
					String linkId = null;
					String[] links = createResLink(lineList, paramVOs[i].getAccess_id(), paramVOs[i].getRes_assign_id(), retInfo);
					if (links != null)
					{
						linkId = links[1];
					}
					if (retInfo.getIReturnFlag() == -1)
					{
						releaseResList("", lineList, "170002", retInfo);
						result.setLINK_ID("");
						ReturnInfoVO rtnVO = new ReturnInfoVO();
						rtnVO.setIReturnFlag(retInfo.getIReturnFlag());
						rtnVO.setRtnMessage(retInfo.getRtnMessage());
						result.setRtnVO(rtnVO);
						allLines.add(result);
					}
					else
					{
						result.setLINK_ID(linkId);
						// A successful entry gets a fresh ReturnInfoVO rather than a copy of the
						// shared retInfo.
						result.setRtnVO(new ReturnInfoVO());
						allLines.add(result);
					}
				}
				else
				{
					result.setLINK_ID("");
					ReturnInfoVO rtnVO = new ReturnInfoVO();
					rtnVO.setIReturnFlag(retInfo.getIReturnFlag());
					rtnVO.setRtnMessage(retInfo.getRtnMessage());
					result.setRtnVO(rtnVO);
					allLines.add(result);
				}
			}
		} catch (DAOException e)
		{
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("createRouteByEndLine error:" + e.getMessage());
		} catch (Exception e)
		{
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("createRouteByEndLine error:" + e.getMessage());
		}

		return allLines;
	}
	
	/*
	 * @func 终止空闲配线人工占用
	 * @param String
	 *            access_id
	 * @param String
	 *            linkId 资源链接编号
	 * @return int
	 * 
	 */
	public int releaseProdRela(String access_id, String linkId, ReturnInfoVO retInfo)
	{
		// Returns 0 on success and -1 on failure, with the detail in retInfo.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList lineList = new ArrayList();
		
		try
		{
			int count = 0;
			conn = createConnection();

			// Only live accesses with is_share '1' on this link are counted. When there are none,
			// the link's resources are released and its rows marked deleted.
			ps = conn.prepareStatement("select count(*) count from asn_access a where a.link_id = ? and a.delete_state = '0' and a.is_share = '1' ");
			ps.setString(1, linkId);
			rs = ps.executeQuery();

			if(rs.next())
				count = rs.getInt("count");

			if(count == 0)
			{
				ps = conn.prepareStatement("select a.res_type_id, a.res_id from asn_res_link a where a.link_id = ? and a.delete_state = '0' ");
				ps.setString(1, linkId);
				rs = ps.executeQuery();

				while(rs.next())
				{
					VOcreateRouteByEndLine endLine = new VOcreateRouteByEndLine();
					endLine.setRES_ID(rs.getString("res_id"));
					endLine.setRES_TYPE_ID(rs.getString("res_type_id"));
					lineList.add(endLine);
				}

				if(!lineList.isEmpty())
				{
					releaseResList("", lineList, "170002", retInfo);
				}
			
				// The RIM_0003 failure is raised before asn_res_link rows are touched, so the link
				// stays undeleted when releasing fails.
				if (retInfo.getIReturnFlag() == -1)
				{
					throw new DAOException(getRimErrorDesc("RIM_0003"));
				}
				
				ps = conn.prepareStatement("update asn_res_link a set a.delete_state = '1', a.delete_time = sysdate "
						+ "where a.link_id = ? and a.delete_state = '0' ");
				ps.setString(1, linkId);
				ps.executeUpdate();
			}

			// The calling access row is always marked deleted, whatever the share count was.
			ps = conn.prepareStatement("update asn_access a set a.delete_state = '1', a.delete_time = sysdate "
					+ "where a.access_id = ? and a.link_id = ? and a.delete_state = '0' ");
			ps.setString(1, access_id);
			ps.setString(2, linkId);
			ps.executeUpdate();
			
			// route_txt is cleared only when a request row exists for this access.
			ps = conn.prepareStatement("select access_id from asn_res_request where access_id=?");
            ps.setString(1, access_id);
            rs = ps.executeQuery();
            if(rs.next())
            {
                ps = conn.prepareStatement("update asn_res_request set route_txt='' where access_id=?");
                ps.setString(1, access_id);
                ps.executeQuery();
            }

		} catch (DAOException e)
		{
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("releaseProdRela error:" + e.getMessage());
			e.printStackTrace();
			return -1;
		} catch (SQLException e)
		{
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("releaseProdRela error:" + e.getMessage());
			e.printStackTrace();
			return -1;
		} finally
		{
			cleanUp(conn, null, ps, rs);
		}
		return 0;
	}
	
	// 未实现，始终返回null
	public Collection useOldLine(String strProdId, int queryRow,
			ReturnInfoVO retInfo)
	{
		return null;
	}
	
	/**
	 * @desc 根据局向查询对应的MDF机架
	 * @param String
	 *            direId
	 * @param ReturnVO
	 *            retInfo
	 * @return MDF机架列表
	 */
	public Collection qryMdfbyExch(String direId, ReturnInfoVO retInfo)
	{
		ArrayList allMdf = new ArrayList();
		StringBuffer sql = new StringBuffer("");
		Connection conn = null;
		PreparedStatement qrymdf = null;
		ResultSet rs = null;

		try
		{
			sql.append("select b.rack_id, b.rack_no ");
			// projConf is read directly, so it has to be assigned before this call.
			// CUTTING_97_DATA "1" adds the alias column.
			ProjectConf conf = projConf;
			if (conf.CUTTING_97_DATA.compareTo("1") == 0)
			{
				sql.append(",b.alias ");
			}
			
			sql.append("from spc_exc_eqp_rela a, rme_rack b ")
			.append("where a.dire_id = ? and a.res_type_id = '302' and b.delete_state = 0 ")
			.append("and b.rack_type_id='3' and a.delete_state = 0 ")
			.append("and a.eqp_id = b.rack_id ");
			conn = createConnection();
			qrymdf = conn.prepareStatement(sql.toString());
			qrymdf.setString(1, direId);
			rs = qrymdf.executeQuery();

			while (rs.next())
			{
				VOqryMdfbyExch vo = new VOqryMdfbyExch();
				vo.setRack_id(rs.getString("rack_id"));
				vo.setRack_no(rs.getString("rack_no"));
				conf = projConf;
				// This flag has to be read the same way as at the SELECT above: reading "alias"
				// when the column was not selected makes getString throw.
				if (conf.CUTTING_97_DATA.compareTo("1") == 0)
				{
					vo.setRack_97_no(rs.getString("alias"));
				}
				// Each row is tagged "302" because the query filters on that type.
				vo.setRes_type_id("302");
				vo.setRes_type(getRimErrorDesc("RIM_0101"));

				allMdf.add(vo);
			}

		} catch (DAOException e)
		{
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("qryMdfbyExch error:" + e.getMessage());
			e.printStackTrace();

		} catch (SQLException e)
		{
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("qryMdfbyExch error:" + e.getMessage());
			e.printStackTrace();
		} finally
		{
			cleanUp(conn, null, qrymdf, rs);
		}

		return allMdf;
	}

    // Lists cable sections of type 801 that begin at the given resource and end on a different
    // resource type, each with the number and type of its end resource.
    public Collection qryMainLineByMdf(String MdfId, String MdfType, ReturnInfoVO rtnVO) {
        Collection c = new ArrayList();
        PreparedStatement preStmt = null;
        Connection conn = null;
        ResultSet rs = null;
        // 查询主干电缆信息
        try {
            String sql = "select a.cbl_sect_id, a.cbl_sect_no, b.res_type_id, b.res_type, a.end_id, a.end_type_id, a.cbl_sect_id" +
                    " from cbl_cable_sect a, pub_res_type b" +
                    " where (a.begin_id = ? and a.begin_type_id = ?)" +
                    " and (a.begin_type_id != a.end_type_id)" +
                    " and a.delete_state = '0'" +
                    " and a.res_type_id  = '801'" +
                    " and a.res_type_id = b.res_type_id ";

            conn = this.createConnection();
            preStmt = conn.prepareStatement(sql);
            preStmt.setString(1, MdfId);
            preStmt.setString(2, MdfType);
            rs = preStmt.executeQuery();
            while (rs.next()) {
                VOcblSectInfo irrVO = new VOcblSectInfo();
                irrVO.setCbl_sect_id(rs.getString("cbl_sect_id"));
                irrVO.setCbl_sect_no(rs.getString("cbl_sect_no"));
                irrVO.setRes_type_id(rs.getString("res_type_id"));
                irrVO.setRes_type(rs.getString("res_type"));

                ResVO endVO = new ResVO();
                if (rs.getInt("end_type_id") == 808) {
                    // 交接箱
                    endVO = qryLinkEqpByCbl(rs.getString("cbl_sect_id"),
                            rs.getString("end_id"), rtnVO);
                    // End fields are filled only while rtnVO is not flagged -1; a failed lookup
                    // still adds the section without end fields.
                    if (rtnVO.getIReturnFlag() != -1) {
                        irrVO.setEnd_res_no(endVO.getResNo());
                        irrVO.setEnd_res_type(endVO.getResType());
                    }
                }
                else {
                    // Only types 803 and 804 are resolved there; any other end type flags rtnVO
                    // with -1.
                    endVO = qryResNoAndType(rs.getString("end_id"),
                            rs.getInt("end_type_id"), rtnVO);
                    if (rtnVO.getIReturnFlag() != -1) {
                        irrVO.setEnd_res_no(endVO.getResNo());
                        irrVO.setEnd_res_type(endVO.getResType());
                    }
                }
                c.add(irrVO);
            }
        }
        catch (DAOException ex) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("qryMainLineByMdf error:" + ex.getMessage());
            ex.printStackTrace();
            return c;
        }
        catch (SQLException ex) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("qryMainLineByMdf error:" + ex.getMessage());
            ex.printStackTrace();
            return c;
        }
        catch (Exception ex) {
            // Only this catch records the method name; the two above only set the flag and
            // message.
            rtnVO.setErrorFunName("qryMainLineByMdf");
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
            return c;
        }
        finally {
            this.cleanUp(conn, null, preStmt, rs);
        }
        return c;
    }

    // Reads the pairs of a cable section and the terminals they reach on the given rack, matching
    // the conjunction in either direction: pair as side a in the first half, pair as side b in the
    // union half.
    public Collection qryAllMainLineDetailById(String lineId, String RackId,
            DataPaging dp, ReturnInfoVO rtnVO) {
        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        Collection c = new ArrayList();

    	StringBuffer sql = new StringBuffer();
		sql.append("select /*+ FIRST_ROWS */ a.pair_id, a.little_pair_no, ");
		sql.append("c.term_id, c.term_no, c.label, ");
		sql.append("sf_get_desc_china(c.opr_state_id) term_state, ");
		sql.append("b.res_typeb_id res_type_id ");
		// The alias column must be added to both halves or to neither, since UNION ALL needs the
		// same column count on each side. Row reading checks the same flag before reading alias.
		if (this.projConf.CUTTING_97_DATA.compareTo("1") == 0) {
			sql.append(",c.alias ");
		}
		sql.append("from cbl_pair a, cbl_conjunction b, ");
		sql.append("rme_elec_term c, rme_module d, rme_cnct_shelf e ");
		sql.append("where a.cable_sect_id = ? ");// $1$
		sql.append("and a.delete_state = '0' ");
		// nvl makes a pair with no maintenance state count as '160004', so it is kept.
		sql.append("and nvl(a.mnt_state_id,'160004') = '160004' ");
		// 子适配条件
		sql.append("and a.pair_id = b.resa_id ");
		sql.append("and b.delete_state = '0' ");
		sql.append("and b.res_typeb_id = '315' ");
		// 子接端子条件
		sql.append("and b.resb_id = c.term_id ");
		sql.append("and nvl(c.mnt_state_id,'160004') = '160004' ");
		sql.append("and c.delete_state = '0' ");
		// 子机架条件
		sql.append("and c.module_id = d.module_id ");
		sql.append("and d.delete_state = '0' ");
		sql.append("and d.shelf_id = e.shelf_id ");
		sql.append("and e.rack_id = ? ");// $2$
		// Each half stops below 10001 rows, so the union returns at most 20000 rows, and the
		// record count is capped the same way.
		sql.append("and rownum < ? "); // $3$
		// 联合查询
		sql.append("union all ");
		sql.append("select a.pair_id, a.little_pair_no, c.term_id, c.term_no, ");
		sql.append("c.label, sf_get_desc_china(c.opr_state_id) term_state, ");
		sql.append("b.res_typea_id res_type_id ");
		if (this.projConf.CUTTING_97_DATA.compareTo("1") == 0) {
			sql.append(",c.alias ");
		}
		sql.append("from cbl_pair a, cbl_conjunction b, rme_elec_term c, ");
		sql.append("rme_module d, rme_cnct_shelf e ");
		sql.append("where a.cable_sect_id = ? ");// $4$
		sql.append("and a.delete_state = '0' ");
		sql.append("and nvl(a.mnt_state_id,'160004') = '160004' ");
		// 联合适配条件
		sql.append("and a.pair_id = b.resb_id ");
		sql.append("and b.delete_state = '0' ");
		sql.append("and b.res_typea_id = '315' ");
		// 联合接端子条件
		sql.append("and b.resa_id = c.term_id ");
		sql.append("and nvl(c.mnt_state_id,'160004') = '160004' ");
		sql.append("and c.delete_state = '0' ");
		// 联合机架条件
		sql.append("and c.module_id = d.module_id ");
		sql.append("and d.delete_state = '0' ");
		sql.append("and d.shelf_id = e.shelf_id ");
		sql.append("and e.rack_id = ? ");// $5$
		sql.append("and rownum < ? "); // $6$
		// The order applies to the whole union, not only to its second half.
		sql.append("order by term_no ");

        try {
            conn = this.createConnection();
            if (dp.isIsGetRecordCount()) {
                pStmt = conn.prepareStatement(dp
                        .getCountSql(sql.toString()));
                // Bind order follows the $n$ markers: lineId, RackId and the row cap for the first
                // half, then the same three for the union half.
                pStmt.setString(1, lineId);
						pStmt.setString(2, RackId);
                pStmt.setInt(3, 10001);
						pStmt.setString(4, lineId);
						pStmt.setString(5, RackId);
                pStmt.setInt(6, 10001);
						rs = pStmt.executeQuery();
                if (rs.next()) {
                    rtnVO.setIRecordCount(rs.getInt("count"));
                }
            }

                pStmt = conn.prepareStatement(dp.getQrySql(sql.toString()));
                pStmt.setString(1, lineId);
						pStmt.setString(2, RackId);
                pStmt.setInt(3, 10001);
						pStmt.setString(4, lineId);
						pStmt.setString(5, RackId);
                pStmt.setInt(6, 10001);
                // The paging bounds take positions 7 and 8 only when paging succeeded; otherwise
                // only the six half-query positions are bound.
                if (dp.isPagingSuccess()) {
					pStmt.setInt(7, dp.getBeginRow());
					pStmt.setInt(8, dp.getEndRow());
				}
						rs = pStmt.executeQuery();
            while (rs.next()) {
                VOqryLineDetailById irrVO = new VOqryLineDetailById();
                irrVO.setPair_id(rs.getString("pair_id"));
                irrVO.setBig_pair_no(rs.getString("little_pair_no"));
                irrVO.setTerm_id(rs.getString("term_id"));
                irrVO.setTerm_no(rs.getString("term_no"));
                if (this.projConf.CUTTING_97_DATA.compareTo("1") == 0) {
                    irrVO.setTerm_97_no(rs.getString("alias"));
                }
                irrVO.setTerm_label(rs.getString("label"));
                irrVO.setTerm_state(rs.getString("term_state"));
                irrVO.setRes_type_id(rs.getString("res_type_id"));
                c.add(irrVO);
            }
        }
        catch (DAOException ex) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("qryMainLineDetailByID error:"
                    + ex.getMessage());
            ex.printStackTrace();
            return c;
        }
        catch (SQLException ex) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("qryMainLineDetailByID error:"
                    + ex.getMessage());
            ex.printStackTrace();
            return c;
        }
        finally {
            this.cleanUp(conn, null, pStmt, rs);
        }
        return c;
    }

    /**
     * 按线对号、端子序号条件查询主干电缆在机架上的在用线对及端子，并查询对应的交接端子信息
     */
    public Collection qryMainLineDetailById(String lineId, String RackId,
            QueryVO opt, DataPaging dp, ReturnInfoVO rtnVO) {
        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        Collection c = new ArrayList();
        StringBuffer optSql = new StringBuffer();
        // 条件值以绑定变量传入，顺序与optSql中的占位符一致
        ArrayList<String> optParams = new ArrayList<>();
        // Leaves out pairs that already have a row in asn_tmp_route with type 802.
        String optSqlType = "AND NOT exists (SELECT 1 FROM asn_tmp_route f" +
        		    " WHERE f.res_type_id = 802 and f.res_id=a.pair_id) ";

        if (opt != null) {
            // An empty string is treated like null, so that bound adds no condition.
            if ((opt.getBegin_pair_no() != null)
                    && (opt.getBegin_pair_no().compareTo("") != 0)) {
                optSql.append(" and a.cableno>=? ");
                optParams.add(opt.getBegin_pair_no());
            }
            if ((opt.getEnd_pair_no() != null)
                    && (opt.getEnd_pair_no().compareTo("") != 0)) {
                optSql.append(" and a.cableno<=? ");
                optParams.add(opt.getEnd_pair_no());
            }
            if ((opt.getBegin_term_seq() != null)
                    && (opt.getBegin_term_seq().compareTo("") != 0)) {
                optSql.append(" and c.label>=? ");
                optParams.add(opt.getBegin_term_seq());
            }
            if ((opt.getEnd_term_seq() != null)
                    && (opt.getEnd_term_seq().compareTo("") != 0)) {
                optSql.append(" and c.label<=? ");
                optParams.add(opt.getEnd_term_seq());
            }
        }

		StringBuffer sql = new StringBuffer();
        sql.append("select /*+ FIRST_ROWS */ a.pair_id, a.little_pair_no, ");
		sql.append("c.term_id, c.term_no, c.label, ");
		sql.append("sf_get_desc_china(c.opr_state_id) term_state, ");
		sql.append("b.res_typeb_id res_type_id ");
		if (this.projConf.CUTTING_97_DATA.compareTo("1") == 0) {
			sql.append(",c.alias ");
		}
		sql.append("from cbl_pair a, cbl_conjunction b, ");
		sql.append("rme_elec_term c, rme_module d, rme_cnct_shelf e ");
		sql.append("where a.cable_sect_id = ? ");
		// The optional range conditions sit between the cable section and rack placeholders, which
		// fixes where their values are bound.
		sql.append(optSql.toString());
		sql.append("and a.delete_state = '0' ");
		sql.append("and a.opr_state_id ='170001' ");
		sql.append("and nvl(a.mnt_state_id,'160004') = '160004' ");
		sql.append(optSqlType);
		// 子适配条件
		sql.append("and a.pair_id = b.resa_id ");
		sql.append("and b.delete_state = '0' ");
		sql.append("and b.res_typeb_id = '315' ");
		// 子接端子条件
		sql.append("and b.resb_id = c.term_id ");
		sql.append("and c.opr_state_id = '170001' ");
		sql.append("and nvl(c.mnt_state_id,'160004') = '160004' ");
		sql.append("and c.delete_state = '0' ");
		// 子机架条件
		sql.append("and c.module_id = d.module_id ");
		sql.append("and d.delete_state = '0' ");
		sql.append("and d.shelf_id = e.shelf_id ");
		sql.append("and e.rack_id = ? ");
		sql.append("and e.delete_state = '0' ");
		sql.append("and rownum < ? ");
		// 联合查询
		sql.append("union all ");
		sql.append("select a.pair_id, a.little_pair_no, c.term_id, c.term_no, ");
		sql.append("c.label, sf_get_desc_china(c.opr_state_id) term_state, ");
		sql.append("b.res_typea_id res_type_id ");
		if (this.projConf.CUTTING_97_DATA.compareTo("1") == 0) {
			sql.append(",c.alias ");
		}
		sql.append("from cbl_pair a, cbl_conjunction b, rme_elec_term c, ");
		sql.append("rme_module d, rme_cnct_shelf e ");
		sql.append("where a.cable_sect_id = ? ");
		sql.append(optSql.toString());
		sql.append("and a.delete_state = '0' ");
		sql.append("and a.opr_state_id ='170001' ");
		sql.append("and nvl(a.mnt_state_id,'160004') = '160004' ");
		sql.append(optSqlType);
        // 联合适配条件
        sql.append("and a.pair_id = b.resb_id ");
        sql.append("and b.delete_state = '0' ");
        sql.append("and b.res_typea_id = '315' ");
        // 联合接端子条件
        sql.append("and b.resa_id = c.term_id ");
        sql.append("and c.opr_state_id = '170001' ");
        sql.append("and nvl(c.mnt_state_id,'160004') = '160004' ");
        sql.append("and c.delete_state = '0' ");
        // 联合机架条件
        sql.append("and c.module_id = d.module_id ");
        sql.append("and d.delete_state = '0' ");
        sql.append("and d.shelf_id = e.shelf_id ");
        sql.append("and e.rack_id = ? ");
        sql.append("and e.delete_state = '0' ");
        sql.append("and rownum < ? ");
        sql.append("order by term_no ");

        try
        {
            conn = this.createConnection();
            int index;
            if (dp.isIsGetRecordCount())
            {
                pStmt = conn.prepareStatement(dp
                        .getCountSql(sql.toString()));
                // Positions run lineId, the optional conditions, RackId, the row cap, then the
                // same four again for the union half, because optSql is appended to both halves.
                // With a begin and an end pair number given, RackId is at 4, the cap at 5, the
                // second lineId at 6, its conditions at 7 and 8, RackId at 9 and the cap at 10.
                index = 1;
                pStmt.setString(index++, lineId);
                for (String param : optParams) {
                    pStmt.setString(index++, param);
                }
				pStmt.setString(index++, RackId);
                pStmt.setInt(index++, 10001);
						pStmt.setString(index++, lineId);
                for (String param : optParams) {
                    pStmt.setString(index++, param);
                }
						pStmt.setString(index++, RackId);
                pStmt.setInt(index, 10001);
						rs = pStmt.executeQuery();
                if (rs.next())
                {
                    rtnVO.setIRecordCount(rs.getInt("count"));
                }
            }
            pStmt = conn.prepareStatement(dp.getQrySql(sql.toString()));
            // Same order as the count statement; the paging bounds follow the ten or more
            // positions above, for example at 11 and 12 when two optional conditions are set.
            index = 1;
            pStmt.setString(index++, lineId);
            for (String param : optParams) {
                pStmt.setString(index++, param);
            }
			pStmt.setString(index++, RackId);
            pStmt.setInt(index++, 10001);
						pStmt.setString(index++, lineId);
            for (String param : optParams) {
                pStmt.setString(index++, param);
            }
						pStmt.setString(index++, RackId);
            pStmt.setInt(index++, 10001);
            if (dp.isPagingSuccess()) {
					pStmt.setInt(index++, dp.getBeginRow());
					pStmt.setInt(index, dp.getEndRow());
				}
					rs = pStmt.executeQuery();
            while (rs.next())
            {
                VOqryLineDetailById irrVO = new VOqryLineDetailById();
                irrVO.setPair_id(rs.getString("pair_id"));
                irrVO.setBig_pair_no(rs.getString("little_pair_no"));
                irrVO.setTerm_id(rs.getString("term_id"));
                irrVO.setTerm_no(rs.getString("term_no"));
                if (this.projConf.CUTTING_97_DATA.compareTo("1") == 0) {
                    irrVO.setTerm_97_no(rs.getString("alias"));
                }
                // 查询交接端子
                ResVO superResVO = new ResVO();
                // The open connection is passed on while rs is still being read, so no second
                // connection is taken per row.
                superResVO = qrySuperTermInfo(conn, rs.getString("pair_id"), rs
                        .getString("term_id"), rtnVO);
                if (rtnVO.getIReturnFlag() == -1)
                {
                    // Raising here ends the loop; the catch below reports the error and returns
                    // the rows added so far, without the current one.
                    throw (new DAOException(rtnVO.getRtnMessage()));
                }
                irrVO.setLink_term_no(superResVO.getResNo());
                irrVO.setLink_term_label(superResVO.getResName());
                irrVO.setLink_term_alias(superResVO.getResType());
                irrVO.setTerm_label(rs.getString("label"));
                irrVO.setTerm_state(rs.getString("term_state"));
                irrVO.setRes_type_id(rs.getString("res_type_id"));
                c.add(irrVO);
            }
        }
        catch (DAOException ex)
        {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("qryMainLineDetailByID error:"
                    + ex.getMessage());
            ex.printStackTrace();
            return c;
        }
        catch (SQLException ex)
        {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("qryMainLineDetailByID error:"
                    + ex.getMessage());
            ex.printStackTrace();
            return c;
        }
        finally
        {
            this.cleanUp(conn, null, pStmt, rs);
        }
        return c;
    }

    // Opens its own connection. A type other than 803 or 804 is raised and caught below, which
    // flags rtnVO with -1 and records this method name.
    private ResVO qryResNoAndType(String resId, int resTypeId,
            ReturnInfoVO rtnVO) {
        Connection conn = null;
        ResVO resVo = new ResVO();
        PreparedStatement preStmt = null;
        ResultSet rs = null;
        try {
            conn = this.createConnection();
            String sql = "";
            // 根据资源类型分别生成sql
            switch (resTypeId) {
            case 803:
                // 连接箱
                sql = "select a.cnt_box_name res_name, a.cnt_box_no res_no, b.res_type " +
                        "from cbl_connect_box a, pub_res_type b " +
                        "where a.cnt_box_id=? and b.res_type_id=? ";
                break;
            case 804:
                // 接头盒
                sql = "select a.jnt_box_name res_name, a.jnt_box_no res_no, b.res_type " +
                        "from cbl_jnt_box a, pub_res_type b " +
                        "where a.jnt_box_id=? and b.res_type_id=? ";
                break;
            default:
                throw new Exception("不支持的资源类型");
            }

            preStmt = conn.prepareStatement(sql);
            preStmt.setString(1, resId);
            // The type id is bound as the res_type_id that selects the type name in pub_res_type.
            preStmt.setInt(2, resTypeId);
            rs = preStmt.executeQuery();
            // With no matching row, the empty ResVO created above is returned, and the flag is
            // left unchanged.
            if (rs.next()) {
                resVo.setResNo(rs.getString("res_no"));
                resVo.setResName(rs.getString("res_name"));
                resVo.setResType(rs.getString("res_type"));
            }
        }
        catch (Exception ex) {
            rtnVO.setErrorFunName("qryResNoAndType");
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
            return resVo;
        }
        finally {
            this.cleanUp(conn, null, preStmt, rs);
        }
        return resVo;
    }
	
	
	/**
	 *  改变线路对线路上的微观路由分配线路，分配时如果线路是空闲状态则占用。
	 *  优先沿用保存的老路由，没有老路由时重新分配线路。
	 *
	 *@param  lineId 
	 *@param  aimCableSectId  用来查找老路由的电缆段id
	 *@param  aimCableTypeId 
	 *@param  resId           是要创建路由的端口id
	 *@param  resTypeId 
	 *@param  accessNo        接入标识
	 *@param  rtnOldSegs      保存的老路由
	 *@return
	 */
	public Collection modLineStateUseOld(String lineId,String aimCableSectId,String aimCableTypeId,String resId, String resTypeId, String accessNo,VORouteSegment[] rtnOldSegs,ReturnInfoVO vo) {
		// This list is returned on every path, including failures. On error it holds whatever was
		// collected before the failure.
		ArrayList rtnTmpCol = new ArrayList();
		VOcreateRouteByEndLine preLineVo = null;
		VOcreateRouteByEndLine preConnectTerm = null;
		VORouteSegment rtnOldSeg = null;
		String lineStatusId = "170002";
		VOcreateRouteByEndLine[] tmpVOcreateRouteByEndLines = null;
		
		int i = 0;
		try{
			ArrayList mirLinkCol = null;
			
			// The access number is checked before any line is taken, so this rejection has nothing
			// to release.
			if(accessNo == null || accessNo.trim().equals("")){
				throw new DAOException("接入标识不能为空，请联系系统管理员");
			}
						
			// getOldSegReverse signals errors only through vo, so each call is followed by a flag
			// check.
			rtnOldSeg = getOldSegReverse(aimCableSectId, rtnOldSegs, vo); //获取保存的老路由
			if(vo.getIReturnFlag()==-1){
				throw new DAOException(vo.getRtnMessage());
			}
			if(rtnOldSeg!=null&&rtnOldSeg.getLinkInfo()!=null){
				//有保存的老路由时，按倒序沿用老路由上的线路
				tmpVOcreateRouteByEndLines = rtnOldSeg.getLinkInfo();
				// Reused lines are walked from last to first, so the list holds the saved segment
				// in reverse and each one is marked redundant. For example, linkInfo [L0, L1, L2]
				// gives [L2, L1, L0], and L0 becomes preLineVo.
				if(tmpVOcreateRouteByEndLines!=null&&tmpVOcreateRouteByEndLines.length>0){
					for(i=tmpVOcreateRouteByEndLines.length-1;i>=0;i--){
						tmpVOcreateRouteByEndLines[i].setIsRedundance("true");
						rtnTmpCol.add(tmpVOcreateRouteByEndLines[i]);
					}
				}				
				// If linkInfo is an empty array the list is empty here. The resulting
				// IndexOutOfBoundsException is handled by the general catch.
				preLineVo = (VOcreateRouteByEndLine)rtnTmpCol.get(rtnTmpCol.size() - 1);
				preConnectTerm = getPreConnectTerm(preLineVo, rtnTmpCol, vo);
				if(vo.getIReturnFlag()==-1){
					releaseResList("",rtnTmpCol,lineStatusId,vo);
					throw new DAOException(vo.getRtnMessage());
				}
				// A non-null previous connect terminal means the route has reached an end point
				// and is complete.
				if(preConnectTerm!=null){
					//已经分配到端点上面，路由完成
					for(i=0;i<rtnTmpCol.size();i++){
						qryResInfo((VOcreateRouteByEndLine)rtnTmpCol.get(i), vo);
					}
					return rtnTmpCol;
				}			
				//试着获取路由的下一跳，如果获取不到，直接返回已经生成的路由
				rtnOldSeg = getOldSegReverse(preLineVo.getPARENT_RES_ID(), rtnOldSegs, vo); //获取保存的老路由
				if(vo.getIReturnFlag()==-1){
					throw new DAOException(vo.getRtnMessage());
				}
				if(rtnOldSeg==null||rtnOldSeg.getLinkInfo()==null){
					for(i=0;i<rtnTmpCol.size();i++){
						qryResInfo((VOcreateRouteByEndLine)rtnTmpCol.get(i), vo);
					}
					return rtnTmpCol;
				}						
				//对前一节线路进行递归处理
				mirLinkCol = (ArrayList)modLineStateUseOld("",
						preLineVo.getPARENT_RES_ID(),
						preLineVo.getPARENT_RES_TYPE_ID(),
						preLineVo.getRES_ID(),
						preLineVo.getRES_TYPE_ID(),accessNo,rtnOldSegs,vo);
				if(vo.getIReturnFlag()==-1){
					throw new DAOException(vo.getRtnMessage());
				}
				if(!mirLinkCol.isEmpty())
					rtnTmpCol.addAll(mirLinkCol);
			}else if(lineId!=null && lineId.compareTo("")!=0){
				//如果不是按照已有路由分配线路，就要重新分配线路，调用modLineState函数，修改到本节电缆段的路由前一端点
				mirLinkCol = (ArrayList)modLineState("",lineId, aimCableSectId, aimCableTypeId, resId, resTypeId, accessNo,vo);
				if(vo.getIReturnFlag()==-1){
					throw new DAOException(vo.getRtnMessage());
				}
				if(!mirLinkCol.isEmpty())
					rtnTmpCol.addAll(mirLinkCol);
//				 获取最后一个VO
				preLineVo = (VOcreateRouteByEndLine)rtnTmpCol.get(rtnTmpCol.size() - 1);
				// Here the next saved segment is looked up before the end-point test. It is used
				// only when no connect terminal is found.
				rtnOldSeg = getOldSegReverse(preLineVo.getPARENT_RES_ID(), rtnOldSegs, vo); //获取保存的老路由
				if(vo.getIReturnFlag()==-1){
					throw new DAOException(vo.getRtnMessage());
				}
				preConnectTerm = getPreConnectTerm(preLineVo, rtnTmpCol, vo);
				if(vo.getIReturnFlag()==-1){
					releaseResList("",rtnTmpCol,lineStatusId,vo);
					throw new DAOException(vo.getRtnMessage());
				}
				if(preConnectTerm!=null){
					//已经分配到端点上面，路由完成
					for(i=0;i<rtnTmpCol.size();i++){
						qryResInfo((VOcreateRouteByEndLine)rtnTmpCol.get(i), vo);
					}
					return rtnTmpCol;
				}			
				//试着获取路由的下一跳，如果获取不到，直接返回已经生成的路由
				if(rtnOldSeg==null||rtnOldSeg.getLinkInfo()==null){
					for(i=0;i<rtnTmpCol.size();i++){
						qryResInfo((VOcreateRouteByEndLine)rtnTmpCol.get(i), vo);
					}
					return rtnTmpCol;
				}						
				//对前一节线路进行递归处理
				mirLinkCol = (ArrayList)modLineStateUseOld("",
						preLineVo.getPARENT_RES_ID(),
						preLineVo.getPARENT_RES_TYPE_ID(),
						preLineVo.getRES_ID(),
						preLineVo.getRES_TYPE_ID(),accessNo,rtnOldSegs,vo);
				if(vo.getIReturnFlag()==-1){
					throw new DAOException(vo.getRtnMessage());
				}
				if(!mirLinkCol.isEmpty())
					rtnTmpCol.addAll(mirLinkCol);
			}
//				查询路由上各资源的信息
				for(i=0;i<rtnTmpCol.size();i++){
					qryResInfo((VOcreateRouteByEndLine)rtnTmpCol.get(i), vo);
				}
			
		}catch(DAOException dae) {
			// This releases every collected line, including reused old-route lines and lines added
			// by recursion.
			releaseResList("",rtnTmpCol,lineStatusId,vo);
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("modLineStateUseOld error:"+dae.getMessage());
			dae.printStackTrace();
			return rtnTmpCol;
		}catch(Exception e) {
			releaseResList("",rtnTmpCol,lineStatusId,vo);
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("modLineStateUseOld error:"+e.getMessage());
			e.printStackTrace();
			return rtnTmpCol;
		}
		return rtnTmpCol;
	}
	
	
	
	/**
	 *  占用线路对线路上的微观路由分配线路，分配时如果线路是空闲状态则占用。
	 *  优先沿用保存的老路由，没有老路由时重新分配线路。
	 *
	 *@param  lineId 
	 *@param  aimCableSectId  用来查找老路由的电缆段id
	 *@param  aimCableTypeId 
	 *@param  resId           是要创建路由的端口id
	 *@param  resTypeId 
	 *@param  rtnOldSegs      保存的老路由
	 *@return
	 */
	public Collection occupyLineStateUseOld(String lineId,String aimCableSectId,String aimCableTypeId,String resId, String resTypeId,VORouteSegment[] rtnOldSegs,ReturnInfoVO vo) {
		// Same flow as modLineStateUseOld, but it takes no access number and records no temporary
		// route. It uses one connection per call for the Occupy lookups.
		ArrayList rtnTmpCol = new ArrayList();
		VOcreateRouteByEndLine preLineVo = null;
		VOcreateRouteByEndLine preConnectTerm = null;
		VORouteSegment rtnOldSeg = null;
		String lineStatusId = "170002";
		VOcreateRouteByEndLine[] tmpVOcreateRouteByEndLines = null;
		Connection con = null;
		int i = 0;
		try{
			con = createConnection();
			ArrayList mirLinkCol = null;
						
			rtnOldSeg = getOldSegReverse(aimCableSectId, rtnOldSegs, vo); //获取保存的老路由
			if(vo.getIReturnFlag()==-1){
				throw new DAOException(vo.getRtnMessage());
			}
			if(rtnOldSeg!=null&&rtnOldSeg.getLinkInfo()!=null){
				//有保存的老路由时，按倒序沿用老路由上的线路
				tmpVOcreateRouteByEndLines = rtnOldSeg.getLinkInfo();
				if(tmpVOcreateRouteByEndLines!=null&&tmpVOcreateRouteByEndLines.length>0){
					for(i=tmpVOcreateRouteByEndLines.length-1;i>=0;i--){
						tmpVOcreateRouteByEndLines[i].setIsRedundance("true");
						rtnTmpCol.add(tmpVOcreateRouteByEndLines[i]);
					}
				}				
				preLineVo = (VOcreateRouteByEndLine)rtnTmpCol.get(rtnTmpCol.size() - 1);
				// Only the general catch below releases the collected lines. SQL and DAO failures
				// return the list with its lines still held.
				preConnectTerm = getPreConnectTermForOccupy(con,preLineVo, rtnTmpCol, vo);
				if(vo.getIReturnFlag()==-1){
					throw new DAOException(vo.getRtnMessage());
				}
				if(preConnectTerm!=null){
					//已经分配到端点上面，路由完成
					for(i=0;i<rtnTmpCol.size();i++){
						qryResInfo((VOcreateRouteByEndLine)rtnTmpCol.get(i), vo);
					}
					return rtnTmpCol;
				}			
				//试着获取路由的下一跳，如果获取不到，直接返回已经生成的路由
				rtnOldSeg = getOldSegReverse(preLineVo.getPARENT_RES_ID(), rtnOldSegs, vo); //获取保存的老路由
				if(vo.getIReturnFlag()==-1){
					throw new DAOException(vo.getRtnMessage());
				}
				if(rtnOldSeg==null||rtnOldSeg.getLinkInfo()==null){
					for(i=0;i<rtnTmpCol.size();i++){
						qryResInfo((VOcreateRouteByEndLine)rtnTmpCol.get(i), vo);
					}
					return rtnTmpCol;
				}						
				//对前一节线路进行递归处理
				mirLinkCol = (ArrayList)occupyLineStateUseOld("",
						preLineVo.getPARENT_RES_ID(),
						preLineVo.getPARENT_RES_TYPE_ID(),
						preLineVo.getRES_ID(),
						preLineVo.getRES_TYPE_ID(),rtnOldSegs,vo);
				if(vo.getIReturnFlag()==-1){
					throw new DAOException(vo.getRtnMessage());
				}
				if(!mirLinkCol.isEmpty())
					rtnTmpCol.addAll(mirLinkCol);
			}else if(lineId!=null && lineId.compareTo("")!=0){
				//如果不是按照已有路由分配线路，就要重新分配线路，调用occupyLineState函数，修改到本节电缆段的路由前一端点
				mirLinkCol = (ArrayList)occupyLineState("",lineId, aimCableSectId, aimCableTypeId, resId, resTypeId,vo);
				if(vo.getIReturnFlag()==-1){
					throw new DAOException(vo.getRtnMessage());
				}
				if(!mirLinkCol.isEmpty())
					rtnTmpCol.addAll(mirLinkCol);
//				 获取最后一个VO
				preLineVo = (VOcreateRouteByEndLine)rtnTmpCol.get(rtnTmpCol.size() - 1);
				rtnOldSeg = getOldSegReverse(preLineVo.getPARENT_RES_ID(), rtnOldSegs, vo); //获取保存的老路由
				if(vo.getIReturnFlag()==-1){
					throw new DAOException(vo.getRtnMessage());
				}
				preConnectTerm = getPreConnectTermForOccupy(con,preLineVo, rtnTmpCol, vo);
				if(vo.getIReturnFlag()==-1){
					throw new DAOException(vo.getRtnMessage());
				}
				if(preConnectTerm!=null){
					//已经分配到端点上面，路由完成
					for(i=0;i<rtnTmpCol.size();i++){
						qryResInfo((VOcreateRouteByEndLine)rtnTmpCol.get(i), vo);
					}
					return rtnTmpCol;
				}			
				//试着获取路由的下一跳，如果获取不到，直接返回已经生成的路由
				if(rtnOldSeg==null||rtnOldSeg.getLinkInfo()==null){
					for(i=0;i<rtnTmpCol.size();i++){
						qryResInfo((VOcreateRouteByEndLine)rtnTmpCol.get(i), vo);
					}
					return rtnTmpCol;
				}						
				//对前一节线路进行递归处理
				mirLinkCol = (ArrayList)occupyLineStateUseOld("",
						preLineVo.getPARENT_RES_ID(),
						preLineVo.getPARENT_RES_TYPE_ID(),
						preLineVo.getRES_ID(),
						preLineVo.getRES_TYPE_ID(),rtnOldSegs,vo);
				if(vo.getIReturnFlag()==-1){
					throw new DAOException(vo.getRtnMessage());
				}
				if(!mirLinkCol.isEmpty())
					rtnTmpCol.addAll(mirLinkCol);
			}
//				查询路由上各资源的信息
				for(i=0;i<rtnTmpCol.size();i++){
					qryResInfo((VOcreateRouteByEndLine)rtnTmpCol.get(i), vo);
				}
			
		}catch(SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setErrorFunName("occupyLineStateUseOld");
			// The SQL error text is placed in front of any message already in vo.
			vo.setRtnMessage(e.getMessage() + "\n" + vo.getRtnMessage());
			return rtnTmpCol;
		}catch(DAOException dae) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(dae.getMessage()+vo.getRtnMessage());
			vo.setErrorFunName("occupyLineStateUseOld" + vo.getErrorFunName());
			dae.printStackTrace();
			return rtnTmpCol;
		}catch(Exception e) {
			releaseResList("",rtnTmpCol,lineStatusId,vo);
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("modLineStateUseOld error:"+e.getMessage());
			e.printStackTrace();
			return rtnTmpCol;
		} finally{
			// The connection is closed on every path, including the early returns inside the try.
			cleanUp(con, null, null, null);
		}
		return rtnTmpCol;
	}
	
	/**
	 *  从指定电缆段开始逐段查找并占用空闲线路，直到路由不再连接到前一端子为止。
	 *
	 *@param  lineNo 
	 *@param  lineId          起始电缆段的id
	 *@param  aimCableSectId 
	 *@param  aimCableTypeId 
	 *@param  resId           是要创建路由的端口id
	 *@param  resTypeId 
	 *@return
	 */
	public Collection occupyLineState(String lineNo,String lineId,String aimCableSectId,String aimCableTypeId,String resId, String resTypeId,ReturnInfoVO vo) {
		// Starting from section lineId (type "801"), this repeatedly finds the previous connect
		// terminal and the section on its far side, then appends that section's micro route. It
		// stops at an end point or on timeout.
		ArrayList microRouteCol = new ArrayList();
		Connection con = null;
		try{
			int layer = 1;
			con = createConnection();
			getMicroRouteForOccupy(con, lineId, "801", microRouteCol, resId, resTypeId, layer, true, false, vo);
			VOcreateRouteByEndLine lastLineVo = new VOcreateRouteByEndLine();
			RimHelper helper = new RimHelper();
			while(true){
				int size = microRouteCol.size();
				if(size == 0){
					throw new DAOException("没有找到符合条件的路由");
				}
				lastLineVo = (VOcreateRouteByEndLine)microRouteCol.get(size - 1);
				// If the chain ends on a "802" element, the route could not continue through a
				// free, connected line.
				if(lastLineVo.getRES_TYPE_ID().compareTo("802") == 0){
					throw new DAOException("线路连接不全,或者线路状态不为空闲");
				}
				VOcreateRouteByEndLine preConnectTerm = getPreConnectTermForOccupy(con, lastLineVo, microRouteCol, vo);
				if(vo.getIReturnFlag()==-1){
					throw new DAOException(vo.getRtnMessage());
				}
				if(preConnectTerm == null){
					//已经分配到端点上面，路由完成
					break;
				}
				String termId = preConnectTerm.getRES_ID();
				String termTypeId = preConnectTerm.getRES_TYPE_ID();
				VOcreateRouteByEndLine otherLineVo = new VOcreateRouteByEndLine();
				//查找端子连接的另一段电缆段
				otherLineVo = qryOtherCblSectByIdForOccupy(con, lineId, termId, vo);
				if(vo.getIReturnFlag()==-1){
					throw new DAOException(vo.getRtnMessage());
				}
				if(vo.getIReturnFlag()==-1){
					throw new DAOException(vo.getRtnMessage());
				}
				if(!microRouteCol.isEmpty()){
					// The new hop's layer is one above the last collected element. A LAYER of "3"
					// gives 4. A non-numeric LAYER throws NumberFormatException, which no catch
					// here handles, so it reaches the caller.
					layer = Integer.parseInt(((VOcreateRouteByEndLine)microRouteCol.get(microRouteCol.size() - 1)).getLAYER()) + 1;
				}
				getMicroRouteForOccupy(con, otherLineVo.getPARENT_RES_ID(), otherLineVo.getPARENT_RES_TYPE_ID(), microRouteCol,
						termId, termTypeId, layer, true, false, vo);
				if(vo.getIReturnFlag()==-1){
					throw new DAOException(vo.getRtnMessage());
				}
				// The timeout is checked once per hop. On timeout the lines are released, but the
				// loop still breaks to the normal return with the flag set to -1.
				if(helper.timeOut()){
					vo.setIReturnFlag(-1);
					vo.setRtnMessage(getRimErrorDesc("RIM_0013"));
					releaseResList("",microRouteCol,"170002",vo);
					break;
				}
			}
			for(int i=0;i<microRouteCol.size();i++){
				qryResInfo((VOcreateRouteByEndLine)microRouteCol.get(i), vo);
			}
			return microRouteCol;
		}catch(SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setErrorFunName("occupyLineState:" + vo.getErrorFunName());
			vo.setRtnMessage(vo.getRtnMessage() + e.getMessage());
			return microRouteCol;
		}catch(DAOException dae) {
			vo.setIReturnFlag(-1);
			vo.setErrorFunName("occupyLineState:" + vo.getErrorFunName());
			vo.setRtnMessage("modLineState error:"+dae.getMessage());
			dae.printStackTrace();
			return microRouteCol;
		} finally{
			cleanUp(con, null, null, null);
		}
	}
	
	/**
	 *  从指定电缆段开始逐段查找并分配线路，完成后记录到临时路由；出错时释放已分配的线路。
	 *
	 *@param  lineNo 
	 *@param  lineId          起始电缆段的id
	 *@param  aimCableSectId 
	 *@param  aimCableTypeId 
	 *@param  resId           是要创建路由的端口id
	 *@param  resTypeId 
	 *@param  accessNo        接入标识
	 *@return
	 */
	public Collection modLineState(String lineNo,String lineId,String aimCableSectId,String aimCableTypeId,String resId, String resTypeId, String accessNo,ReturnInfoVO vo) {
		ArrayList microRouteCol = new ArrayList();
		try{
			// A blank or null access number skips allocation and throws below.
			if(accessNo != null && !accessNo.trim().equals("")){
				int layer = 1;
				getMicroRoute(lineId, "801", microRouteCol, resId, resTypeId, layer, true, false, vo);
				VOcreateRouteByEndLine lastLineVo = new VOcreateRouteByEndLine();
				RimHelper helper = new RimHelper();
				while(true){
					int size = microRouteCol.size();
					if(size == 0){
						throw new DAOException("没有找到符合条件的路由");
					}
					lastLineVo = (VOcreateRouteByEndLine)microRouteCol.get(size - 1);
					if(lastLineVo.getRES_TYPE_ID().compareTo("802") == 0){
						releaseResList("",microRouteCol,"170002",vo);
						throw new DAOException("线路连接不全,或者线路状态不为空闲");
					}
					VOcreateRouteByEndLine preConnectTerm = getPreConnectTerm(lastLineVo, microRouteCol, vo);
					if(vo.getIReturnFlag()==-1){
						releaseResList("",microRouteCol,"170002",vo);
						throw new DAOException(vo.getRtnMessage());
					}
					if(preConnectTerm == null){
						//已经分配到端点上面，路由完成
						break;
					}
					String termId = preConnectTerm.getRES_ID();
					String termTypeId = preConnectTerm.getRES_TYPE_ID();
					VOcreateRouteByEndLine otherLineVo = new VOcreateRouteByEndLine();
					//查找端子连接的另一段电缆段
					otherLineVo = qryOtherCblSectById(lineId, termId, vo);
					if(vo.getIReturnFlag()==-1){
						throw new DAOException(vo.getRtnMessage());
					}
					if(vo.getIReturnFlag()==-1){
						releaseResList("",microRouteCol,"170002",vo);
						throw new DAOException(vo.getRtnMessage());
					}
					if(!microRouteCol.isEmpty()){
						layer = Integer.parseInt(((VOcreateRouteByEndLine)microRouteCol.get(microRouteCol.size() - 1)).getLAYER()) + 1;
					}
					getMicroRoute(otherLineVo.getPARENT_RES_ID(), otherLineVo.getPARENT_RES_TYPE_ID(), microRouteCol, termId, termTypeId,
							layer, true, false, vo);
					if(vo.getIReturnFlag()==-1){
						releaseResList("",microRouteCol,"170002",vo);
						throw new DAOException(vo.getRtnMessage());
					}
					if(helper.timeOut()){
						vo.setIReturnFlag(-1);
						vo.setRtnMessage(getRimErrorDesc("RIM_0013"));
						releaseResList("",microRouteCol,"170002",vo);
						break;
					}
				}
				// This is also reached after a timeout break, so a partial route can be recorded.
				// A recording failure goes to the catch, which releases the lines and clears the
				// temporary route.
				if(!recordTmpRoute(accessNo, microRouteCol, vo)){
					throw new DAOException(vo.getRtnMessage());
				}
				for(int i=0;i<microRouteCol.size();i++){
					qryResInfo((VOcreateRouteByEndLine)microRouteCol.get(i), vo);
				}
				return microRouteCol;
			}
			throw new DAOException("接入标识不能为空，请联系管理员");
		}catch(DAOException dae) {
			// This is the cleanup for every failure here. It releases collected lines to "170002"
			// and clears the temporary route for accessNo, even when accessNo is null or blank.
			releaseResList("",microRouteCol,"170002",vo);
			clearTmpRoute(accessNo, true, vo);
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("modLineState error:"+dae.getMessage());
			dae.printStackTrace();
		}
		return microRouteCol;
	}
	
	/**
	 *查询最底层线路连接端子Info
	 *<p>
	 *根据指定的缆芯段的id 查找其连接另外一个CBL_PAIR ID的信息
	 *@param  cableSectId 待查电缆段的id
	 *@param  CblPairId 路由前一端点资源所属的底层资源ID
	 *@return VOcreateRouteByEndLine
	 */
	public VOcreateRouteByEndLine qryOtherCblSectById(String cableSectId,String CblPairId,ReturnInfoVO vo) {
		// Returns the pair reached from terminal CblPairId, with PARENT_RES_ID set to its section
		// and PARENT_RES_TYPE_ID set to "801". On failure the VO may be partly filled, so check
		// the flag.
		VOcreateRouteByEndLine cblCreateVo = new VOcreateRouteByEndLine();
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		try{
			con = createConnection();
			//查找本段线的另一段芯的id，A-B 与 B-A 两个方向都查
			String qrySql =
			"select /*+ FIRST_ROWS */ a.res_typeb_id res_type_id, a.resb_id pair_id " +
				"from cbl_conjunction a, cbl_pair b " +
				"where a.res_typea_id = '315' " +
					"and a.resa_id = ? " +
					"and a.delete_state = '0' " +
					"and a.res_typeb_id = '802' " +
					"and a.resb_id = b.pair_id " +
					"and b.cable_sect_id <> ? " +
					"and b.opr_state_id = '170001' " +
					"and nvl(b.mnt_state_id, '160004') = '160004' " +
					"and b.delete_state = '0' " +
				"union all " +
				"select a.res_typea_id res_type_id, a.resa_id pair_id " +
				"from cbl_conjunction a, cbl_pair b " +
				"where a.res_typeb_id = '315' " +
					"and a.resb_id = ? " +
					"and a.delete_state = '0' " +
					"and a.res_typea_id = '802' " +
					"and a.resa_id = b.pair_id " +
					"and b.cable_sect_id <> ? " +
					"and b.opr_state_id = '170001' " +
					"and nvl(b.mnt_state_id, '160004') = '160004' " +
					"and b.delete_state = '0' "
			;
			// Parameters 1 and 3 bind the terminal id, and 2 and 4 bind the section to exclude.
			// The order must match the two halves of the union.
			ps = con.prepareStatement(qrySql);
			ps.setString(1, CblPairId);
			ps.setString(2, cableSectId);
			ps.setString(3, CblPairId);
			ps.setString(4, cableSectId);
			rs =ps.executeQuery();
			if(rs.next()) {
				cblCreateVo.setRES_ID(rs.getString("pair_id"));
				// This type is overwritten with "801" once the pair's section is found.
				cblCreateVo.setPARENT_RES_TYPE_ID(rs.getString("res_type_id"));
			}else{
				throw new DAOException("没有符合条件的数据");
			}

			//查找本段线的另一段芯的父资源id
			String qryStr = "select a.cable_sect_id from cbl_pair a where a.pair_id = ? and a.delete_state = '0' ";
			ps = con.prepareStatement(qryStr);
			ps.setString(1,cblCreateVo.getRES_ID());
			rs = ps.executeQuery();
			if (rs.next()) { //假如有数据
				cblCreateVo.setPARENT_RES_ID(rs.getString("cable_sect_id"));
				cblCreateVo.setPARENT_RES_TYPE_ID("801");
			} else {
				throw new DAOException("没有符合条件的数据");
			}
			
		}catch(SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryOtherCblSectById error:"+e.getMessage());
			e.printStackTrace();
			return cblCreateVo;
		}catch(DAOException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryOtherCblSectById error:"+e.getMessage());
			e.printStackTrace();
			return cblCreateVo;
		}catch(Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryOtherCblSectById error:"+e.getMessage());
			e.printStackTrace();
			return cblCreateVo;
		}finally{
			cleanUp(con,null,ps,rs);
		}
		return cblCreateVo;
	}

	/**
	 * 查询主线上的已占用cbl_pair
	 * @param returnVo
	 * @return			主线信息
	 */
	public VOcreateRouteByEndLine qryOtherCblSectByIdForOccupy(
			Connection conn, 
			String cblSectId, 
			String pairId, 
			ReturnInfoVO returnVo) 
	{
		VOcreateRouteByEndLine mainLine = new VOcreateRouteByEndLine();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			// The conn argument is replaced by a new connection, which finally closes. A
			// connection passed in by the caller is never used.
			conn = this.createConnection();

			// 查询与端子相连的、属于其它电缆段的线对
			String sql = "select /*+ FIRST_ROWS */ a.res_typeb_id res_type_id, a.resb_id pair_id "
					+ "from cbl_conjunction a, cbl_pair b "
					+ "where a.res_typea_id = '315' "
					+ "and a.resa_id = ? "
					+ "and a.delete_state = '0' "
					+ "and a.res_typeb_id = '802' "
					+ "and a.resb_id = b.pair_id "
					+ "and b.cable_sect_id <> ? "
					+ "and nvl(b.mnt_state_id, '160004') = '160004' "
					+ "and b.delete_state = '0' "
					+ "union all "
					+ "select a.res_typea_id res_type_id, a.resa_id pair_id "
					+ "from cbl_conjunction a, cbl_pair b "
					+ "where a.res_typeb_id = '315' "
					+ "and a.resb_id = ? "
					+ "and a.delete_state = '0' "
					+ "and a.res_typea_id = '802' "
					+ "and a.resa_id = b.pair_id "
					+ "and b.cable_sect_id <> ? "
					+ "and nvl(b.mnt_state_id, '160004') = '160004' "
					+ "and b.delete_state = '0' ";

			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, pairId);
			pstmt.setString(2, cblSectId);
			pstmt.setString(3, pairId);
			pstmt.setString(4, cblSectId);

			rs = pstmt.executeQuery();
			// Only the first matching pair is used. Any other pair linked to the same terminal is
			// ignored.
			if (rs.next()) {
				mainLine.setRES_ID(rs.getString("pair_id"));
				mainLine.setPARENT_RES_TYPE_ID(rs.getString("res_type_id"));
			} else
				throw new DAOException("没有符合条件的数据");

			// 继续查询线对所属的电缆段
			sql = "select a.cable_sect_id from cbl_pair a where a.pair_id = ? and a.delete_state = '0' ";

			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, mainLine.getRES_ID());

			rs = pstmt.executeQuery();
			if (rs.next()) {
				mainLine.setPARENT_RES_ID(rs.getString("cable_sect_id"));
				// This overrides the type read from the first query, because the parent is now the
				// section, not the pair.
				mainLine.setPARENT_RES_TYPE_ID("801");
			} else
				throw new DAOException("没有符合条件的数据");


		} catch (SQLException ex) {
			returnVo.setIReturnFlag(-1);
			returnVo.setRtnMessage("qryOtherCblSectById error:"
					+ ex.getMessage());
			ex.printStackTrace();
		} catch (DAOException ex) {
			returnVo.setIReturnFlag(-1);
			returnVo.setRtnMessage("qryOtherCblSectById error:"
					+ ex.getMessage());
			ex.printStackTrace();
		} catch (Exception ex) {
			returnVo.setIReturnFlag(-1);
			returnVo.setRtnMessage("qryOtherCblSectById error:"
					+ ex.getMessage());
			ex.printStackTrace();
		}

		finally {
			this.cleanUp(conn, null, pstmt, rs);
		}

		// On failure the partly filled object is still returned, so callers must check the
		// IReturnFlag of returnVo for -1.
		return mainLine;
	}

	/**
	 * 查询机框信息
	 * @param returnVo
	 * @return eqpInfo	机框信息
	 */
	public EqpInfoVO qryEqpByCblPair(
			String cblSectId, 
			String pairId, 
			ReturnInfoVO returnVo) 
	{

		ArrayList lineIdInfo = new ArrayList();
		EqpInfoVO eqpInfo = new EqpInfoVO();

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			String pEndTypeId = "";
			String pEndId = "";

			String sql = "select a.end_type_id, a.end_id "
					+ "from cbl_cable_sect a "
					+ "where a.cbl_sect_id = ? "
					+ "and a.delete_state = '0' ";

			// 查询以该终端为起点的其它电缆段
			String sql2 = "select a.res_type_id res_type_id, a.cbl_sect_id res_id "
					+ "from cbl_cable_sect a "
					+ "where a.begin_id = ? "
					+ "and a.begin_type_id = ? "
					+ "and a.begin_id <> a.end_id "
					+ "and a.res_type_id = '801' "
					+ "and a.delete_state = '0' ";

			conn = this.createConnection();

			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, cblSectId);

			rs = pstmt.executeQuery();
			if (rs.next()) {
				pEndTypeId = rs.getString("end_type_id");
				pEndId = rs.getString("end_id");
			}

			// A missing row also leaves these null, so "no section" and "null end" both give
			// RIM_0007. The null check must come before compareTo, which would throw on null.
			if (pEndTypeId == null || pEndId == null)
				throw new DAOException(this.getRimErrorDesc("RIM_0007"));

			if (pEndTypeId.compareTo("") == 0 || pEndId.compareTo("") == 0)
				throw new DAOException(this.getRimErrorDesc("RIM_0008"));

			// 如果终端类型是接头盒,就得继续查找其它属于这根电缆但终端没在该接头盒的电缆段
			if (pEndTypeId.compareTo("808") == 0) {
				pstmt = conn.prepareStatement(sql2);
				pstmt.setString(1, pEndId);
				pstmt.setString(2, pEndTypeId);

				rs = pstmt.executeQuery();
				while (rs.next()) {
					VOcreateRouteByEndLine cblLineIdInfo = new VOcreateRouteByEndLine();
					cblLineIdInfo.setPARENT_RES_ID(rs.getString("res_id"));
					cblLineIdInfo.setPARENT_RES_TYPE_ID(rs
							.getString("res_type_id"));
					lineIdInfo.add(cblLineIdInfo);
				}

				if (lineIdInfo.isEmpty())
					throw new DAOException(this
									.getRimErrorDesc("RIM_0009"));

				// 查询出所有属于这个接头盒的业务资源，然后查询业务资源下的交叉资源，然后查询这些交叉资源所在机框
				// 确定查询到的机框
				ArrayList routeArray = new ArrayList();
				for (int i = 0; i < lineIdInfo.size(); i++) {
					// Each candidate section starts from an empty route list. The first one that
					// yields a route wins.
					routeArray.clear();

					VOcreateRouteByEndLine lineId = (VOcreateRouteByEndLine) lineIdInfo
							.get(i);

					// 递归查找电缆的路由
					this.getMicroRoute(
							lineId.getPARENT_RES_ID(),
							lineId.getPARENT_RES_TYPE_ID(), 
							routeArray,
							pairId, 
							"802", 
							1,
							false, 
							false,
							returnVo);

					if (!routeArray.isEmpty()) {
						break;
					}
				}

				if (routeArray.isEmpty())
					throw new DAOException(this.getRimErrorDesc("RIM_0009"));

				// The last element of the route is taken as the equipment reached.
				VOcreateRouteByEndLine lineId = (VOcreateRouteByEndLine) routeArray
						.get(routeArray.size() - 1);

				eqpInfo.setEqp_id(lineId.getPARENT_RES_ID());
				eqpInfo.setRes_type_id(lineId.getPARENT_RES_TYPE_ID());

				// Helpers report errors through returnVo rather than by throwing, so the flag is
				// checked after each call and turned into a DAOException.
				String[] eqpNo = this.qryEqpNo(eqpInfo.getEqp_id(), eqpInfo
						.getRes_type_id(), returnVo);
				if (returnVo.getIReturnFlag() == -1)
					throw new DAOException(returnVo.getRtnMessage());

				// Index 0 and index 1 of the result feed the two equipment numbers.
				eqpInfo.setEqp_no(eqpNo[0]);
				eqpInfo.setEqp_97_no(eqpNo[1]);

				String resType = this.qryResTypeById(eqpInfo.getRes_type_id(),
						returnVo);
				if (returnVo.getIReturnFlag() == -1)
					throw new DAOException(returnVo.getRtnMessage());

				eqpInfo.setRes_type(resType);
				// 到此,机框查询完毕.
				return eqpInfo;
			} else { // 如果终端类型是设备
				eqpInfo.setEqp_id(pEndId);
				eqpInfo.setRes_type_id(pEndTypeId);

				String[] eqpNo = this.qryEqpNo(pEndId, pEndTypeId, returnVo);
				if (returnVo.getIReturnFlag() == -1)
					throw new DAOException(returnVo.getRtnMessage());

				eqpInfo.setEqp_no(eqpNo[0]);
				eqpInfo.setEqp_97_no(eqpNo[1]);

				String resType = this.qryResTypeById(pEndTypeId, returnVo);
				if (returnVo.getIReturnFlag() == -1)
					throw new DAOException(returnVo.getRtnMessage());

				eqpInfo.setRes_type(resType);
			}
		} 
		catch (DAOException ex) {
			returnVo.setIReturnFlag(-1);
			returnVo.setRtnMessage("qryEqpByCblPair error:"	+ ex.getMessage());
			ex.printStackTrace();
		} 
		catch (SQLException ex) {
			returnVo.setIReturnFlag(-1);
			returnVo.setRtnMessage("qryEqpByCblPair error:"	+ ex.getMessage());
			ex.printStackTrace();
		} 
		finally {
			this.cleanUp(conn, null, pstmt, rs);
		}

		return eqpInfo;
	}

	/**
	 * 查询以当前设备为起点的电缆段信息
	 * @param auxiliaryId		设备主键(与下一个参数对应使用)
	 * @param auxiliaryTypeId	设备类型
	 * @param returnVo			返回*/
	public Collection qryDwonLineByDev(
			String auxiliaryId, 
			String auxiliaryTypeId, 
			ReturnInfoVO returnVo) 
	{

		ArrayList lineList = new ArrayList();
		VOcblSectInfo cblSectInfo = null;

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			String sql = "select a.cbl_sect_id, a.cbl_sect_no, a.begin_id, a.begin_type_id, "
					+ "a.end_id, a.end_type_id, b.res_type_id, b.res_type "
					+ "from cbl_cable_sect a, pub_res_type b "
					+ "where a.delete_state = '0' "
					+ "and a.begin_id = ? "
					+ "and a.begin_type_id = ? "
					+ "and a.begin_id <> a.end_id "
					+ "and a.res_type_id = '801' "
					+ "and a.res_type_id = b.res_type_id ";

			conn = this.createConnection();

			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, auxiliaryId);
			pstmt.setString(2, auxiliaryTypeId);

			rs = pstmt.executeQuery();
			while (rs.next()) {

				// 过滤掉任一端类型为302的电缆段
				if(rs.getString("begin_type_id").compareTo("302") != 0
						&& rs.getString("end_type_id").compareTo("302") != 0){
					cblSectInfo = new VOcblSectInfo();

					cblSectInfo.setCbl_sect_id(rs.getString("cbl_sect_id"));
					cblSectInfo.setCbl_sect_no(rs.getString("cbl_sect_no"));
					cblSectInfo.setRes_type_id(rs.getString("res_type_id"));
					cblSectInfo.setRes_type(rs.getString("res_type"));

					ResVO endRes = new ResVO();
					// 终端为接头盒时，查询电缆所连接的设备
					if(rs.getInt("end_type_id") ==808){				
						endRes = qryLinkEqpByCbl(rs.getString("cbl_sect_id"),rs.getString("end_id"),returnVo);
						if (returnVo.getIReturnFlag() == -1) {
							// Raising an exception leaves the loop at the first helper failure.
							// Rows collected before it are still returned.
							throw new Exception(returnVo.getRtnMessage());
						} else {
							cblSectInfo.setEnd_res_no(endRes.getResNo());
							cblSectInfo.setEnd_res_type(endRes.getResType());
						}
					}
					else{
						// 查询终端资源的编号和类型
						endRes = qryResNoAndType(rs.getString("end_id"),rs.getInt("end_type_id"),returnVo);
						if (returnVo.getIReturnFlag() == -1) {
							throw new Exception(returnVo.getRtnMessage());
						} else {
							cblSectInfo.setEnd_res_no(endRes.getResNo());
							cblSectInfo.setEnd_res_type(endRes.getResType());
						}
					}
					lineList.add(cblSectInfo);
				}
			}

		}
		catch (DAOException ex) {
			returnVo.setIReturnFlag(-1);
			returnVo.setRtnMessage("qryDwonLineByDev error:" + ex.getMessage());
			ex.printStackTrace();
		} 
		catch (SQLException ex) {
			returnVo.setIReturnFlag(-1);
			returnVo.setRtnMessage("qryDwonLineByDev error:" + ex.getMessage());
			ex.printStackTrace();
		} 
		catch (Exception ex) {
			returnVo.setErrorFunName("qryDwonLineByDev");
			returnVo.setIReturnFlag(-1);
			returnVo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} 
		finally {
			this.cleanUp(conn, null, pstmt, rs);
		}

		return lineList;
	}

	/**
	 * 查询设备下的分线结构信息（显示电缆信息）
	 * @param equipmentId	设备key
	 * @param typeId		设备类型
	 * @param returnVo		返回参数
	 * @return			电缆线对信息
	 */
	public Collection qryAllSubLineDetailById(
			String elecCblSectId, 
			String equipmentId, 
			String typeId, 
			DataPaging dPaging,
			ReturnInfoVO returnVo) 
	{
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		ArrayList lineList = new ArrayList();

		String sql = "select /*+ FIRST_ROWS */ a.pair_id, a.little_pair_no, c.term_id, c.term_no,"
				+ " c.label, sf_get_desc_china(c.opr_state_id) term_state, b.res_typeb_id res_type_id"
				+ " from cbl_pair a, cbl_conjunction b, rme_elec_term c, rme_module d, rme_cnct_shelf e"
				+ " where a.cable_sect_id = ?"
				+ " and a.delete_state = '0'"
				+ " and nvl(a.mnt_state_id,'160004') = '160004'"
				+ " and a.pair_id = b.resa_id"
				+ " and b.delete_state = '0'"
				+ " and b.res_typeb_id = '315'"
				+ " and b.resb_id = c.term_id"
				+ " and nvl(c.mnt_state_id,'160004') = '160004'"
				+ " and c.delete_state = '0'"
				+ " and c.module_id = d.module_id"
				+ " and d.delete_state = '0'"
				+ " and d.shelf_id = e.shelf_id"
				+ " and e.eqp_id = ?"
				+ " and e.eqp_type_id = ?"
				+ " and rownum < ?"
				+ " union all "
				+ " select a.pair_id, a.little_pair_no, c.term_id, c.term_no,"
				+ " c.label, sf_get_desc_china(c.opr_state_id) term_state, b.res_typea_id res_type_id"
				+ " from cbl_pair a, cbl_conjunction b, rme_elec_term c, rme_module d, rme_cnct_shelf e"
				+ " where a.cable_sect_id = ?"
				+ " and a.delete_state = '0'"
				+ " and nvl(a.mnt_state_id,'160004') = '160004'"
				+ " and a.pair_id = b.resb_id"
				+ " and b.delete_state = '0'"
				+ " and b.res_typea_id = '315'"
				+ " and b.resa_id = c.term_id"
				+ " and nvl(c.mnt_state_id,'160004') = '160004'"
				+ " and c.delete_state = '0'"
				+ " and c.module_id = d.module_id"
				+ " and d.delete_state = '0'"
				+ " and d.shelf_id = e.shelf_id"
				+ " and e.eqp_id = ?"
				+ " and e.eqp_type_id = ?"
				+ " and rownum < ?" + " order by term_no ";
		
		try {
			conn = this.createConnection();

			if(dPaging.isIsGetRecordCount())
			{
				pstmt = conn.prepareStatement(dPaging.getCountSql(sql));
				pstmt.setString(1, elecCblSectId);
				pstmt.setString(2, equipmentId);
				pstmt.setString(3, typeId);
				// "rownum < 10001" caps each branch of the union at 10000 rows, so the combined
				// result can hold up to 20000 rows. The value is bound once per branch.
				pstmt.setInt(4, 10001);
				pstmt.setString(5, elecCblSectId);
				pstmt.setString(6, equipmentId);
				pstmt.setString(7, typeId);
				pstmt.setInt(8, 10001);
				
				rs = pstmt.executeQuery();
				// The count is read from a column named "count", so the wrapping query has to use
				// that alias.
				if (rs.next())
					returnVo.setIRecordCount(rs.getInt("count"));
			}
			
			pstmt = conn.prepareStatement(dPaging.getQrySql(sql));
			pstmt.setString(1, elecCblSectId);
			pstmt.setString(2, equipmentId);
			pstmt.setString(3, typeId);
			pstmt.setInt(4, 10001);
			pstmt.setString(5, elecCblSectId);
			pstmt.setString(6, equipmentId);
			pstmt.setString(7, typeId);
			pstmt.setInt(8, 10001);
			
			// The two paging bounds go to positions 9 and 10. The wrapped query must therefore
			// carry exactly two placeholders after the eight of the base query.
			if(dPaging.isPagingSuccess())
			{
				pstmt.setInt(9, dPaging.getBeginRow());
				pstmt.setInt(10, dPaging.getEndRow());
			}
			
			rs = pstmt.executeQuery();

			while (rs.next()) {
				VOqryLineDetailById detail = new VOqryLineDetailById();

				detail.setPair_id(rs.getString("pair_id"));
				detail.setBig_pair_no(rs.getString("little_pair_no"));
				detail.setTerm_id(rs.getString("term_id"));
				detail.setTerm_no(rs.getString("term_no"));
				detail.setTerm_label(rs.getString("label"));
				detail.setTerm_state(rs.getString("term_state"));
				detail.setRes_type_id(rs.getString("res_type_id"));
				
				lineList.add(detail);
			}
		} 
		catch (DAOException ex) {
			returnVo.setIReturnFlag(-1);
			returnVo.setRtnMessage("qryMainLineDetailByID error:"
					+ ex.getMessage());
			ex.printStackTrace();
		} 
		catch (SQLException ex) {
			returnVo.setIReturnFlag(-1);
			returnVo.setRtnMessage("qryMainLineDetailByID error:"
					+ ex.getMessage());
			ex.printStackTrace();
		} 
		finally {
			this.cleanUp(conn, null, pstmt, rs);
		}

		return lineList;
	}

	/**
	 * 查询设备下的未占用的分线结构信息（显示电缆信息）
	 * @param equipmentId	设备key
	 * @param typeId		设备类型
	 * @param returnVo		返回参数
	 * @return			电缆线对信息
	 */
	public Collection qrySubLineDetailById(
			String cblSectId, 
			String equipmentId, 
			String typeId, 
			QueryVO queryVo, 
            DataPaging dPaging,
			ReturnInfoVO returnVo) 
	{

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		ArrayList lineList = new ArrayList();
		StringBuffer strMessage = new StringBuffer();
		// 过滤条件的绑定值，按在sql中出现的顺序保存
		ArrayList filterValues = new ArrayList();
		// 过滤掉临时路由表中已使用的线对
		String strFilterNullCable="AND NOT exists (SELECT 1 FROM asn_tmp_route f WHERE f.res_type_id = 802 and f.res_id=a.pair_id) ";
		
		// With a null queryVo, or null or empty fields, no filter is added, and only the fixed
		// placeholders are bound.
		if (queryVo != null) { 			
			if (queryVo.getBegin_pair_no() != null
					&& queryVo.getBegin_pair_no().compareTo("") != 0) {
				// to_number makes the range compare numerically rather than as text. A value that
				// is not a number makes the query fail with an SQLException.
				strMessage.append(" and a.cableno>=to_number(?) ");
				filterValues.add(queryVo.getBegin_pair_no());
			}

			if (queryVo.getEnd_pair_no() != null
					&& queryVo.getEnd_pair_no().compareTo("") != 0) {
				strMessage.append(" and a.cableno<=to_number(?) ");
				filterValues.add(queryVo.getEnd_pair_no());
			}

			if (queryVo.getBegin_term_seq() != null
					&& queryVo.getBegin_term_seq().compareTo("") != 0) {
				strMessage.append(" and c.label>=to_number(?) ");
				filterValues.add(queryVo.getBegin_term_seq());
			}

			if (queryVo.getEnd_term_seq() != null
					&& queryVo.getEnd_term_seq().compareTo("") != 0) {

				strMessage.append(" and c.label<=to_number(?) ");
				filterValues.add(queryVo.getEnd_term_seq());
			}
		}
		
		// strMessage is inserted into both branches right after "a.cable_sect_id = ?", so every
		// filter value is bound twice, once per branch. Its placeholders must keep the order of
		// filterValues.
		String sql =
					 "select /*+ FIRST_ROWS */  a.pair_id, a.little_pair_no, c.term_id, c.term_no, "
					+" c.label, sf_get_desc_china(c.opr_state_id) term_state, b.res_typeb_id res_type_id  "
					+" from cbl_pair a, cbl_conjunction b, rme_elec_term c, rme_module d, rme_cnct_shelf e "
					+" where a.cable_sect_id = ? "					
					+ strMessage.toString()
					+"and a.delete_state = '0' "
					+"and a.opr_state_id = '170001' "
					+"and nvl(a.mnt_state_id,'160004') = '160004' "
					+ strFilterNullCable
					+"and a.pair_id = b.resa_id "
					+"and b.delete_state = '0' "
					+"and b.res_typeb_id = '315' "
					+"and b.resb_id = c.term_id "
					+"and c.opr_state_id = '170001' "		
					+"and nvl(c.mnt_state_id,'160004') = '160004' "
					+"and c.delete_state = '0' "
					+"and c.module_id = d.module_id "
					+"and d.delete_state = '0' "
					+"and d.shelf_id = e.shelf_id "
					+"and e.eqp_id = ? "
					+"and e.eqp_type_id = ? "
					+"and e.delete_state = '0' "
					+"and rownum < ? "
					+" union all "
					+" select a.pair_id, a.little_pair_no, c.term_id, c.term_no,  "
					+" c.label, sf_get_desc_china(c.opr_state_id) term_state, b.res_typea_id res_type_id "
					+" from cbl_pair a, cbl_conjunction b, rme_elec_term c, rme_module d, rme_cnct_shelf e "
					+" where a.cable_sect_id = ? "
					+ strMessage.toString()
					+"and a.delete_state = '0' "
					+"and a.opr_state_id ='170001' "
					+"and nvl(a.mnt_state_id,'160004') = '160004' "
					+ strFilterNullCable
					+"and a.pair_id = b.resb_id "
					+"and b.delete_state = '0' "
					+"and b.res_typea_id = '315' "
					+"and b.resa_id = c.term_id "
					+"and c.opr_state_id = '170001' "	
					+"and nvl(c.mnt_state_id,'160004') = '160004' "
					+"and c.delete_state = '0' "
					+"and c.module_id = d.module_id "
					+"and d.delete_state = '0' "
					+"and d.shelf_id = e.shelf_id "
					+"and e.eqp_id = ? "
					+"and e.eqp_type_id = ? "
					+"and e.delete_state = '0' "
					+"and rownum < ? "
					+" order by term_no ";

		try {
			conn = this.createConnection();

            if(dPaging.isIsGetRecordCount())
            {
                pstmt = conn.prepareStatement(dPaging.getCountSql(sql));
                int countIndex = 1;
                pstmt.setString(countIndex++, cblSectId);
                for (int i = 0; i < filterValues.size(); i++)
                    pstmt.setString(countIndex++, (String) filterValues.get(i));
                // Example with begin and end pair numbers both set, so filterValues has two
                // entries: 1 section id, 2-3 filters, 4 equipment, 5 type, 6 limit, 7 section id,
                // 8-9 filters, 10 equipment, 11 type, 12 limit, and with paging 13-14. The count
                // statement above must follow the same order.
                pstmt.setString(countIndex++, equipmentId);
                pstmt.setString(countIndex++, typeId);
                pstmt.setInt(countIndex++, 10001);
                pstmt.setString(countIndex++, cblSectId);
                for (int i = 0; i < filterValues.size(); i++)
                    pstmt.setString(countIndex++, (String) filterValues.get(i));
                pstmt.setString(countIndex++, equipmentId);
                pstmt.setString(countIndex++, typeId);
                pstmt.setInt(countIndex, 10001);
                
                rs = pstmt.executeQuery();
                if (rs.next())
                    returnVo.setIRecordCount(rs.getInt("count"));
            }
            
            pstmt = conn.prepareStatement(dPaging.getQrySql(sql));
            int paramIndex = 1;
            pstmt.setString(paramIndex++, cblSectId);
            for (int i = 0; i < filterValues.size(); i++)
                pstmt.setString(paramIndex++, (String) filterValues.get(i));
            pstmt.setString(paramIndex++, equipmentId);
            pstmt.setString(paramIndex++, typeId);
            pstmt.setInt(paramIndex++, 10001);
            pstmt.setString(paramIndex++, cblSectId);
            for (int i = 0; i < filterValues.size(); i++)
                pstmt.setString(paramIndex++, (String) filterValues.get(i));
            pstmt.setString(paramIndex++, equipmentId);
            pstmt.setString(paramIndex++, typeId);
            pstmt.setInt(paramIndex++, 10001);
            
            if(dPaging.isPagingSuccess())
            {
                pstmt.setInt(paramIndex++, dPaging.getBeginRow());
                pstmt.setInt(paramIndex, dPaging.getEndRow());
            }
            
            rs = pstmt.executeQuery();			

			while (rs.next()) {

				VOqryLineDetailById detail = new VOqryLineDetailById();

				detail.setPair_id(rs.getString("pair_id"));
				detail.setBig_pair_no(rs.getString("little_pair_no"));

				detail.setTerm_id(rs.getString("term_id"));
				detail.setTerm_no(rs.getString("term_no"));
				detail.setTerm_label(rs.getString("label"));
				detail.setTerm_state(rs.getString("term_state"));
				detail.setRes_type_id(rs.getString("res_type_id"));

				ResVO resVo = new ResVO();
				// This runs once per row on the same connection while rs is still open. A failure
				// ends the loop, and the rows gathered so far are still returned.
				resVo = qrySuperTermInfo(conn, rs.getString("pair_id"),
						rs.getString("term_id"), returnVo);

				if (returnVo.getIReturnFlag() == -1)
					throw new DAOException(returnVo.getRtnMessage());

				detail.setLink_term_no(resVo.getResNo());
				detail.setLink_term_label(resVo.getResName());
				detail.setLink_term_alias(resVo.getResType());

				lineList.add(detail);
			}
		} 
		catch (DAOException ex) {
			returnVo.setIReturnFlag(-1);
			returnVo.setRtnMessage("qryMainLineDetailByID error:"
					+ ex.getMessage());
			ex.printStackTrace();
		} 
		catch (SQLException ex) {
			returnVo.setIReturnFlag(-1);
			returnVo.setRtnMessage("qryMainLineDetailByID error:"
					+ ex.getMessage());
			ex.printStackTrace();
		} 
		finally {
			this.cleanUp(conn, null, pstmt, rs);
		}

		return lineList;
	}
	
	
	
	/**
	 * 电缆上的首占逻辑<br>
	 *   
	 * @return	首占成功后返回的属性<br>
	 */
	public VOcreateProdRelaRoute createProdRelaRoute(
			Collection routeSequence, 
			String mainId, 
			String assignResKey, 
			String assignType,
			ReturnInfoVO returnVo){

		VOcreateProdRelaRoute createProdRelaRoute = new VOcreateProdRelaRoute();
		String[] depApAndReceiverKey = createResLink(routeSequence, assignResKey, mainId, returnVo);
		// A null result from createResLink leaves the access and link ids unset. The temporary
		// route is still cleared after it.
		if (depApAndReceiverKey != null) {
			createProdRelaRoute.setAccessId(depApAndReceiverKey[0]);
			createProdRelaRoute.setLinkId(depApAndReceiverKey[1]);
		}

		try {
			// 首占完成后清除 asn_tmp_route 中的临时路由数据
			if (!clearTmpRoute(assignResKey, false, returnVo)) {
				throw new Exception(returnVo.getRtnMessage());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return createProdRelaRoute;
	}

	/**
	 * Builds the upstream route for the device in the parameters, preferring links from oldsegs
	 * over fresh queries. It recurses one hop upward while an old segment exists at the next
	 * parent. Errors never leave this method: they end as flag -1 on returnInfo.
	 */
	public VOqryUpLineDetailByDev getUpLineDetailByDevUseOld(AssignLineParamVO assignLineParamVO,VORouteSegment[] oldsegs,DataPaging dataPaging,ReturnInfoVO returnInfo){
  	   ArrayList linkInfoList = new ArrayList();
  	   
       ArrayList linkInfoListOp = new ArrayList();

       // Starts as "" so the catch blocks have a value to pass to clearTmpRoute even if reading
       // the parameters fails.
       String access_id = "";
		// 根据向上频度拓扑对象查询信息及定制化对象信息
		VOqryUpLineDetailByDev voqryupLineDetailByDev = new VOqryUpLineDetailByDev();
		int lev = 1;
		// The helpers report through returnInfo instead of throwing, so each call is followed by a
		// flag check that turns failure into a DAOException for the catch blocks below.
		try { // 异常处理
			access_id = assignLineParamVO.getAccess_id();// 接入标识对系统流水工单编码,回退用
			// 判断链接标识为否为空
			if (access_id == null || access_id.trim().equals("")) {
				// A blank access ID is rejected because the temporary route is recorded and
				// cleared under this key.
				throw new DAOException("接入标识不能为空，请联系管理员");
			}
			// 首先进行对老数据处理
			// 根据父设备ID查询出其下联关系；
			VORouteSegment oldseg = getOldSeg(assignLineParamVO.getParent_id(),oldsegs,returnInfo);
			// 如果老数据返回的光配置信息是空，走正常流程
			if(returnInfo.getIReturnFlag()==-1)
				throw new DAOException(returnInfo.getRtnMessage());
			if (oldseg != null && oldseg.getLinkInfo() != null) {
			  // 走老数据逻辑
			  //1.承载父设备信息
	          VOcreateRouteByEndLine[] tmplinkInfo = oldseg.getLinkInfo();
   		      for (int m = 0; m < tmplinkInfo.length; m++) {
   		    	// Every link taken from an old segment is flagged as redundant before it joins the
   		    	// route.
   		    	tmplinkInfo[m].setIsRedundance("true");
   		    	linkInfoList.add(tmplinkInfo[m]);
   		      }
  			  // The last link is the topmost hop so far, and its parent decides the next step. An
  			  // old segment with an empty link array makes this get throw, which the catch reports
  			  // as flag -1.
  			  VOcreateRouteByEndLine oneLink = (VOcreateRouteByEndLine) linkInfoList
  					.get(linkInfoList.size() - 1);
  			  AssignLineParamVO continueParam = null;

  			  String temp_PARENT_RES_ID = oneLink.getPARENT_RES_ID();
  			  String temp_PARENT_RES_TYPE_ID = oneLink.getPARENT_RES_TYPE_ID();
  			  // Only parent type "803" goes through the optical configuration lookup. Every other
  			  // type ends with a plain upstream connection query. A null type ID throws here and
  			  // is reported through the catch.
  			  if (temp_PARENT_RES_TYPE_ID.compareTo("803") == 0) { // 是光分纤配置点
  				// 判断是否智能电子架后，光配置是存在的
  				VOcreateRouteByEndLine OutCFCon = getPreConnectTerm(
  						oneLink, linkInfoList, returnInfo);
  				// 光配置查询异常
  		 		if(returnInfo.getIReturnFlag()==-1)
  		 		{
  		 		  // 定制化资源释放
  		 		  releaseResList("",linkInfoList, "170002",returnInfo);
  		 		  throw new DAOException(returnInfo.getRtnMessage());
  		 		}
  				if (OutCFCon != null) {//智能光配置向上一级查询存在的情况
  					// 判断老段是否存在
  					VORouteSegment oldseg1 = getOldSeg(OutCFCon.getPARENT_RES_ID(),oldsegs,returnInfo);
  					//下一段有智能光配置的
  					if(oldseg1 != null && oldseg1.getLinkInfo() != null){
  						AssignLineParamVO assignLineParamVOTemp = new AssignLineParamVO();
  						// 递归信息
  						assignLineParamVOTemp.setParent_id(OutCFCon.getPARENT_RES_ID());
  						assignLineParamVOTemp.setParent_type_id(OutCFCon.getPARENT_RES_TYPE_ID());
  						assignLineParamVOTemp.setRes_id(OutCFCon.getRES_ID());
  						assignLineParamVOTemp.setRes_type_id(OutCFCon.getRES_TYPE_ID());
  						assignLineParamVOTemp.setAccess_id(access_id);
  						// The recursive call starts from the optical configuration's parent, and
  						// its result object replaces this one. That means the returned resInfo
  						// comes from the deepest level.
  						voqryupLineDetailByDev = getUpLineDetailByDevUseOld(
  	  							assignLineParamVOTemp, oldsegs,dataPaging,returnInfo);
  						// On failure, the links collected at this level are released with "170002"
  						// before the exception is raised.
  						if(returnInfo.getIReturnFlag()==-1)
  			   		 	{
  			   		 		// 定制化资源释放
  			   		 		releaseResList("",linkInfoList, "170002",returnInfo);
  			   		 		throw new DAOException(returnInfo.getRtnMessage());
  			   		 	}
  						ArrayList res = voqryupLineDetailByDev.getResList();
  						if(res!=null || !res.isEmpty())
  							linkInfoList.addAll(res);
  						// resList now holds this level's links followed by the links returned by
  						// the recursion, in route order from the device upward.
  						voqryupLineDetailByDev.setResList(linkInfoList);
  						//根据下级返回结果填充资源编号
  						ArrayList newArrList = new ArrayList();
  						// Links without a resource number are completed by qryResInfo before they
  						// are returned, and any non-zero flag aborts.
  						for (int m = 0; m < linkInfoList.size(); m++) {
  				    		VOcreateRouteByEndLine oneLinkTemp = (VOcreateRouteByEndLine) linkInfoList
  								.get(m);
  							if (oneLinkTemp.getRES_NO() == null || oneLinkTemp.getRES_NO().compareTo("") == 0) {
  					    		this.qryResInfo(oneLinkTemp, returnInfo);
  					    		if(returnInfo.getIReturnFlag() != 0)
  					    			throw new DAOException(returnInfo.getRtnMessage());
  				    		}
  							newArrList.add(oneLinkTemp);
  				    	}
  						//设置最终的返回结果
  						voqryupLineDetailByDev.setAssignResult((VOcreateRouteByEndLine[])newArrList.toArray(new VOcreateRouteByEndLine[0]));
  						// 走老数据逻辑结束
  						return voqryupLineDetailByDev;
  					}
  					else{
  						//没有则进行下一步查询
  					AssignLineParamVO assignLineParamVOTemp = new AssignLineParamVO();
  					// 递归信息
  					assignLineParamVOTemp.setParent_id(OutCFCon.getPARENT_RES_ID());
  					assignLineParamVOTemp.setParent_type_id(OutCFCon.getPARENT_RES_TYPE_ID());
  					assignLineParamVOTemp.setRes_id(OutCFCon.getRES_ID());
  					assignLineParamVOTemp.setRes_type_id(OutCFCon.getRES_TYPE_ID());
  					assignLineParamVOTemp.setAccess_id(access_id);
  					// With no old segment at that parent, the normal query supplies the next hops.
  					// Any non-zero flag counts as failure here, while the recursive calls are
  					// checked only for -1.
  					VOqryUpLineDetailByDev upLineDetail = getUpLineDetailByDev(
  							assignLineParamVOTemp, dataPaging,returnInfo);
  					if(returnInfo.getIReturnFlag() != 0){
  						// 定制化资源释放
 				 		releaseResList("",
 				 						linkInfoList, "170002",returnInfo);
 						throw new DAOException(returnInfo.getRtnMessage());
 				 	}
  					VOcreateRouteByEndLine[] reslist = upLineDetail.getAssignResult();
 					for (int m = 0; m < reslist.length; m++) {
 						linkInfoList.add(reslist[m]);
 					}
 					//继续查看存不存在老数据，存在走老数据
 					;
 					// After the queried hops are appended, the new last link may reach a parent
 					// that has an old segment. If so, the walk switches back to old data.
 					VOcreateRouteByEndLine oneLinkTemp =(VOcreateRouteByEndLine) linkInfoList.get(linkInfoList.size()-1);
 					VORouteSegment oldseg2 = getOldSeg(oneLinkTemp.getPARENT_RES_ID(),oldsegs,returnInfo);
 					if(oldseg2 != null && oldseg2.getLinkInfo() != null){
 				          AssignLineParamVO assignLineParamVOTemp1 = new AssignLineParamVO();
   				          assignLineParamVOTemp1.setParent_id(oneLinkTemp.getPARENT_RES_ID());
   						  assignLineParamVOTemp1.setParent_type_id(oneLinkTemp.getPARENT_RES_TYPE_ID());
   						  assignLineParamVOTemp1.setRes_id(oneLinkTemp.getRES_ID());
   						  assignLineParamVOTemp1.setRes_type_id(oneLinkTemp.getRES_TYPE_ID());
   						  assignLineParamVOTemp1.setAccess_id(access_id);
   						  voqryupLineDetailByDev = getUpLineDetailByDevUseOld(
   	  							assignLineParamVOTemp1, oldsegs,dataPaging,returnInfo);
   						  if(returnInfo.getIReturnFlag() == -1)
   			   		 	  {
   			   		 		// 定制化资源释放
   			   		 		releaseResList("",linkInfoList, "170002",returnInfo);
   			   		 		throw new DAOException(returnInfo.getRtnMessage());
   			   		 	  }
   						  ArrayList res = voqryupLineDetailByDev.getResList();
   						  if(res!=null || !res.isEmpty())
   							linkInfoList.addAll(res);
     						voqryupLineDetailByDev.setResList(linkInfoList);
   						  //根据下级返回结果填充资源编号
   						  ArrayList newArrList = new ArrayList();
     						for (int m = 0; m < linkInfoList.size(); m++) {
     				    		VOcreateRouteByEndLine oneLinkTemp2 = (VOcreateRouteByEndLine) linkInfoList
     								.get(m);
     							if (oneLinkTemp2.getRES_NO() == null || oneLinkTemp2.getRES_NO().compareTo("") == 0) {
     					    		this.qryResInfo(oneLinkTemp2, returnInfo);
     					    		if(returnInfo.getIReturnFlag() != 0)
     					    			throw new DAOException(returnInfo.getRtnMessage());
     				    		}
     							newArrList.add(oneLinkTemp2);
     				    	  }
     					  voqryupLineDetailByDev.setAssignResult((VOcreateRouteByEndLine[])newArrList.toArray(new VOcreateRouteByEndLine[0]));
     					  return voqryupLineDetailByDev;
    			    }
 					else{
 						// Without a further old segment, the upstream connections from the query
 						// become this result's resInfo.
 						voqryupLineDetailByDev.setResInfo(upLineDetail.getResInfo());
 					}
 					
  			      }
  						   
  					  // 继续递归取剩下的电路资源信息
  				  
  			   }// 如果OutCFCon存在，继续递归
  				else {//不存在上一级光配置
  					//查询上联关系
  					VOcreateRouteByEndLine oneLinkTemp = (VOcreateRouteByEndLine) linkInfoList.get(linkInfoList.size()-1);

					// This reuses oldseg. From here on, only the segment at the last link's parent
					// matters.
					oldseg = getOldSeg(oneLinkTemp.getPARENT_RES_ID(), oldsegs,returnInfo);
					if(oldseg != null && oldseg.getLinkInfo() != null){
						AssignLineParamVO assignLineParamVOTemp = new AssignLineParamVO();
						// 递归信息
						assignLineParamVOTemp.setParent_id(oneLinkTemp.getPARENT_RES_ID());
						assignLineParamVOTemp.setParent_type_id(oneLinkTemp.getPARENT_RES_TYPE_ID());
						assignLineParamVOTemp.setRes_id(oneLinkTemp.getRES_ID());
						assignLineParamVOTemp.setRes_type_id(oneLinkTemp.getRES_TYPE_ID());
						assignLineParamVOTemp.setAccess_id(access_id);
						voqryupLineDetailByDev = getUpLineDetailByDevUseOld(
	  							assignLineParamVOTemp, oldsegs,dataPaging,returnInfo);
						if(returnInfo.getIReturnFlag()==-1)
			   		 	{
			   		 		// 定制化资源释放
			   		 		releaseResList("",linkInfoList, "170002",returnInfo);
			   		 		throw new DAOException(returnInfo.getRtnMessage());
			   		 	}
						ArrayList res = voqryupLineDetailByDev.getResList();
						if(res!=null || !res.isEmpty())
							linkInfoList.addAll(res);
  						voqryupLineDetailByDev.setResList(linkInfoList);
						//根据下级返回结果填充资源编号
						ArrayList newArrList = new ArrayList();
						for (int m = 0; m < linkInfoList.size(); m++) {
				    		VOcreateRouteByEndLine oneLinkTemp1 = (VOcreateRouteByEndLine) linkInfoList
								.get(m);
							if (oneLinkTemp1.getRES_NO() == null || oneLinkTemp1.getRES_NO().compareTo("") == 0) {
					    		this.qryResInfo(oneLinkTemp1, returnInfo);
					    		if(returnInfo.getIReturnFlag() != 0)
					    			throw new DAOException(returnInfo.getRtnMessage());
				    		}
							newArrList.add(oneLinkTemp1);
				    	}
						voqryupLineDetailByDev.setAssignResult((VOcreateRouteByEndLine[])newArrList.toArray(new VOcreateRouteByEndLine[0]));
						// 走老数据逻辑结束
	  					return voqryupLineDetailByDev;	
					}
					else
					{
						//如果没有则继续查询向上线路
						ArrayList upConnectList = (ArrayList) this.qryUpConnectionByDev(
								temp_PARENT_RES_ID, temp_PARENT_RES_TYPE_ID,
								false, null,dataPaging,returnInfo); // 微端方式查询向上拓扑频度对象 此时isMultipt为false
		 				if(returnInfo.getIReturnFlag() != 0)
		  					throw new DAOException(returnInfo.getRtnMessage());

		  				// resInfo is set only when the query found something. An empty list leaves
		  				// it as it was.
		  				if (!upConnectList.isEmpty()) {
		  					// 查询到了向上的静态连接信息
		  					voqryupLineDetailByDev
		  							.setResInfo((VOqryUpConnectionByDev[]) upConnectList.toArray(new VOqryUpConnectionByDev[0]));
		  				}
		  			}
  				}
  		  }
  		  else { // 非同类链接
  				//查询上联关系
  				ArrayList upConnectList = (ArrayList) this.qryUpConnectionByDev(
  						temp_PARENT_RES_ID, temp_PARENT_RES_TYPE_ID, false,
  						null,dataPaging ,returnInfo); // 微端方式查询向上拓扑频度对象 此时isMultipt为false
 				if(returnInfo.getIReturnFlag() != 0)
  					throw new DAOException(returnInfo.getRtnMessage());
               

  				if (!upConnectList.isEmpty()) {
  					// 查询到了向上的静态连接信息
  					voqryupLineDetailByDev
  							.setResInfo((VOqryUpConnectionByDev[]) upConnectList.toArray(new VOqryUpConnectionByDev[0]));
  				}
  		  }

  		  // Reached when the walk stops without returning early. It fills in missing resource
  		  // numbers, then stores the same links both as resList and as the result array.
  		  ArrayList newArrList = new ArrayList();
  			for (int m = 0; m < linkInfoList.size(); m++) {
  	    		VOcreateRouteByEndLine oneLinkTemp = (VOcreateRouteByEndLine) linkInfoList
  					.get(m);
  				if (oneLinkTemp.getRES_NO() == null || oneLinkTemp.getRES_NO().compareTo("") == 0) {
  		    		this.qryResInfo(oneLinkTemp, returnInfo);
  		    		if(returnInfo.getIReturnFlag() != 0)
  		    			throw new DAOException(returnInfo.getRtnMessage());
  	    		}
  				newArrList.add(oneLinkTemp);
  	    	}
  			voqryupLineDetailByDev.setResList(newArrList);
  			voqryupLineDetailByDev.setAssignResult((VOcreateRouteByEndLine[]) newArrList
  					.toArray(new VOcreateRouteByEndLine[0]));

  			return voqryupLineDetailByDev;
  				
  	  		}
			     // 查询上联设备
				 VOcreateRouteByEndLine firstRouteSeg = new VOcreateRouteByEndLine();
				 String strParentRESId = assignLineParamVO.getParent_id();
				 String strParentRESTypeId = assignLineParamVO.getParent_type_id();
				 String strRESId = assignLineParamVO.getRes_id();
				 String strRESTypeId = assignLineParamVO.getRes_type_id();
				
				 firstRouteSeg = this.qryUpConnectEqpById(strParentRESId,
							strParentRESTypeId, strRESId,returnInfo);

				 if(returnInfo.getIReturnFlag() != 0){
				 	throw new DAOException(returnInfo.getRtnMessage());
				 }
				 // 取微端路由
				 getMicroRoute(firstRouteSeg.getPARENT_RES_ID(),
							firstRouteSeg.getPARENT_RES_TYPE_ID(), linkInfoList,strRESId,strRESTypeId,lev, true, false,returnInfo);
				 // getMicroRoute fills linkInfoList starting from the first equipment's parent. If
				 // it fails, whatever it added is released before the exception.
				 if(returnInfo.getIReturnFlag() != 0)
				 {
					// 定制化资源释放
				 	releaseResList("",
								linkInfoList, "170002",returnInfo);
				 	throw new DAOException(returnInfo.getRtnMessage());
				 }
			
				 // 记录临时路由，失败则抛出异常
				 if (!recordTmpRoute(access_id, linkInfoList,returnInfo)) {
					throw new DAOException(returnInfo.getRtnMessage());
				 }
				 // Only this fresh-query path records a temporary route under access_id. At the
				 // same level, the old-segment branch above returns before reaching that call.
				 VOcreateRouteByEndLine oneLink = (VOcreateRouteByEndLine) linkInfoList
						.get(linkInfoList.size() - 1);
				 AssignLineParamVO continueParam = null;

				 String temp_PARENT_RES_ID = oneLink.getPARENT_RES_ID();
				 String temp_PARENT_RES_TYPE_ID = oneLink.getPARENT_RES_TYPE_ID();
				 // Same branching as the old-segment path above, applied to the route just
				 // queried.
				 if (temp_PARENT_RES_TYPE_ID.compareTo("803") == 0) { // 是光分纤配置点
					// 判断是否智能电子架后，光配置是存在的
					VOcreateRouteByEndLine OutCFCon = getPreConnectTerm(
							oneLink, linkInfoList, returnInfo);
					// 光配置查询异常
			 		if(returnInfo.getIReturnFlag()==-1)
			 		{
			 		  // 定制化资源释放
			 		  releaseResList("",linkInfoList, "170002",returnInfo);
			 		  throw new DAOException(returnInfo.getRtnMessage());
			 		}
					if (OutCFCon != null) {
						// 判断老段是否存在
						VORouteSegment oldseg1 = getOldSeg(OutCFCon.getPARENT_RES_ID(),oldsegs,returnInfo);
						//下一段有智能光配置的
						if(oldseg1 != null && oldseg1.getLinkInfo() != null){
							AssignLineParamVO assignLineParamVOTemp = new AssignLineParamVO();
							// 递归信息
							assignLineParamVOTemp.setParent_id(OutCFCon.getPARENT_RES_ID());
							assignLineParamVOTemp.setParent_type_id(OutCFCon.getPARENT_RES_TYPE_ID());
							assignLineParamVOTemp.setRes_id(OutCFCon.getRES_ID());
							assignLineParamVOTemp.setRes_type_id(OutCFCon.getRES_TYPE_ID());
							assignLineParamVOTemp.setAccess_id(access_id);
							voqryupLineDetailByDev = getUpLineDetailByDevUseOld(
		  							assignLineParamVOTemp, oldsegs,dataPaging,returnInfo);
							if(returnInfo.getIReturnFlag()==-1)
				   		 	{
				   		 		// 定制化资源释放
				   		 		releaseResList("",linkInfoList, "170002",returnInfo);
				   		 		throw new DAOException(returnInfo.getRtnMessage());
				   		 	}
							// The links from the deeper call are appended after this level's, so
							// the list keeps device-to-top order.
							ArrayList res = voqryupLineDetailByDev.getResList();
							if(res!=null || !res.isEmpty())
								linkInfoList.addAll(res);
	  						voqryupLineDetailByDev.setResList(linkInfoList);
							//根据下级返回结果填充资源编号
							ArrayList newArrList = new ArrayList();
							for (int m = 0; m < linkInfoList.size(); m++) {
					    		VOcreateRouteByEndLine oneLinkTemp = (VOcreateRouteByEndLine) linkInfoList
									.get(m);
								if (oneLinkTemp.getRES_NO() == null || oneLinkTemp.getRES_NO().compareTo("") == 0) {
						    		this.qryResInfo(oneLinkTemp, returnInfo);
						    		if(returnInfo.getIReturnFlag() != 0)
						    			throw new DAOException(returnInfo.getRtnMessage());
					    		}
								newArrList.add(oneLinkTemp);
					    	}
							voqryupLineDetailByDev.setAssignResult((VOcreateRouteByEndLine[])newArrList.toArray(new VOcreateRouteByEndLine[0]));
							// 走老数据逻辑结束
		  					return voqryupLineDetailByDev;
						}
						else{
						        //没有则进行下一步查询
						        AssignLineParamVO assignLineParamVOTemp = new AssignLineParamVO();
								// 递归信息
								assignLineParamVOTemp.setParent_id(OutCFCon.getPARENT_RES_ID());
								assignLineParamVOTemp.setParent_type_id(OutCFCon.getPARENT_RES_TYPE_ID());
								assignLineParamVOTemp.setRes_id(OutCFCon.getRES_ID());
								assignLineParamVOTemp.setRes_type_id(OutCFCon.getRES_TYPE_ID());
								assignLineParamVOTemp.setAccess_id(access_id);
								VOqryUpLineDetailByDev upLineDetail = getUpLineDetailByDev(
										assignLineParamVOTemp, dataPaging,returnInfo);
								if(returnInfo.getIReturnFlag() != 0){
									// 定制化资源释放
							 		releaseResList("",
							 						linkInfoList, "170002",returnInfo);
									throw new DAOException(returnInfo.getRtnMessage());
							 	}
								VOcreateRouteByEndLine[] reslist = upLineDetail.getAssignResult();
								for (int m = 0; m < reslist.length; m++) {
									linkInfoList.add(reslist[m]);
								}
								//继续查看存不存在老数据，存在走老数据
								;
								VOcreateRouteByEndLine oneLinkTemp =(VOcreateRouteByEndLine) linkInfoList.get(linkInfoList.size()-1);
								VORouteSegment oldseg2 = getOldSeg(oneLinkTemp.getPARENT_RES_ID(),oldsegs,returnInfo);
								if(oldseg2 != null && oldseg2.getLinkInfo() != null){
							          AssignLineParamVO assignLineParamVOTemp1 = new AssignLineParamVO();
			   				          assignLineParamVOTemp1.setParent_id(oneLinkTemp.getPARENT_RES_ID());
			   						  assignLineParamVOTemp1.setParent_type_id(oneLinkTemp.getPARENT_RES_TYPE_ID());
			   						  assignLineParamVOTemp1.setRes_id(oneLinkTemp.getRES_ID());
			   						  assignLineParamVOTemp1.setRes_type_id(oneLinkTemp.getRES_TYPE_ID());
			   						  assignLineParamVOTemp1.setAccess_id(access_id);
			   						  voqryupLineDetailByDev = getUpLineDetailByDevUseOld(
			   	  							assignLineParamVOTemp1, oldsegs,dataPaging,returnInfo);
			   						  if(returnInfo.getIReturnFlag() == -1)
	 					   		 	  {
	 					   		 		// 定制化资源释放
	 					   		 		releaseResList("",linkInfoList, "170002",returnInfo);
	 					   		 		throw new DAOException(returnInfo.getRtnMessage());
	 					   		 	  }
			   						  ArrayList res = voqryupLineDetailByDev.getResList();
			   						  if(res!=null || !res.isEmpty())
			   							linkInfoList.addAll(res);
				     						voqryupLineDetailByDev.setResList(linkInfoList);
			   						  //根据下级返回结果填充资源编号
			   						  ArrayList newArrList = new ArrayList();
				     						for (int m = 0; m < linkInfoList.size(); m++) {
				     				    		VOcreateRouteByEndLine oneLinkTemp2 = (VOcreateRouteByEndLine) linkInfoList
				     								.get(m);
				     							if (oneLinkTemp2.getRES_NO() == null || oneLinkTemp2.getRES_NO().compareTo("") == 0) {
				     					    		this.qryResInfo(oneLinkTemp2, returnInfo);
				     					    		if(returnInfo.getIReturnFlag() != 0)
				     					    			throw new DAOException(returnInfo.getRtnMessage());
				     				    		}
				     							newArrList.add(oneLinkTemp2);
				     				    }
				     					voqryupLineDetailByDev.setAssignResult((VOcreateRouteByEndLine[])newArrList.toArray(new VOcreateRouteByEndLine[0]));
				     					return voqryupLineDetailByDev;
			    				}
								else
								{
									// 取上联查询结果的向上连接信息
									voqryupLineDetailByDev.setResInfo(upLineDetail.getResInfo());
								}
								
						}
						// 继续递归取剩下的电路资源信息
					}// 如果OutCFCon存在，继续递归
					else {
						//查询上联关系
						VOcreateRouteByEndLine oneLinkTemp = (VOcreateRouteByEndLine) linkInfoList.get(linkInfoList.size()-1);

						// Only an old segment at the last link's parent sends the walk back into
						// recursion. Otherwise the upstream connections of the earlier parent are
						// queried.
						oldseg = getOldSeg(oneLinkTemp.getPARENT_RES_ID(), oldsegs, returnInfo);
						if(oldseg != null && oldseg.getLinkInfo() != null){
							AssignLineParamVO assignLineParamVOTemp = new AssignLineParamVO();
							// 递归信息
							assignLineParamVOTemp.setParent_id(oneLinkTemp.getPARENT_RES_ID());
							assignLineParamVOTemp.setParent_type_id(oneLinkTemp.getPARENT_RES_TYPE_ID());
							assignLineParamVOTemp.setRes_id(oneLinkTemp.getRES_ID());
							assignLineParamVOTemp.setRes_type_id(oneLinkTemp.getRES_TYPE_ID());
							assignLineParamVOTemp.setAccess_id(access_id);
							voqryupLineDetailByDev = getUpLineDetailByDevUseOld(
		  							assignLineParamVOTemp, oldsegs,dataPaging,returnInfo);
							if(returnInfo.getIReturnFlag()==-1)
				   		 	{
				   		 		// 定制化资源释放
				   		 		releaseResList("",linkInfoList, "170002",returnInfo);
				   		 		throw new DAOException(returnInfo.getRtnMessage());
				   		 	}
							ArrayList res = voqryupLineDetailByDev.getResList();
							if(res!=null || !res.isEmpty())
								linkInfoList.addAll(res);
	  						voqryupLineDetailByDev.setResList(linkInfoList);
							//根据下级返回结果填充资源编号
							ArrayList newArrList = new ArrayList();
							for (int m = 0; m < linkInfoList.size(); m++) {
					    		VOcreateRouteByEndLine oneLinkTemp1 = (VOcreateRouteByEndLine) linkInfoList
									.get(m);
								if (oneLinkTemp1.getRES_NO() == null || oneLinkTemp1.getRES_NO().compareTo("") == 0) {
						    		this.qryResInfo(oneLinkTemp1, returnInfo);
						    		if(returnInfo.getIReturnFlag() != 0)
						    			throw new DAOException(returnInfo.getRtnMessage());
					    		}
								newArrList.add(oneLinkTemp1);
					    	}
							voqryupLineDetailByDev.setAssignResult((VOcreateRouteByEndLine[])newArrList.toArray(new VOcreateRouteByEndLine[0]));
							// 走老数据逻辑结束
		  					return voqryupLineDetailByDev;	
						}
						else
						{
							ArrayList upConnectList = (ArrayList) this.qryUpConnectionByDev(
									temp_PARENT_RES_ID, temp_PARENT_RES_TYPE_ID,
									false, null,dataPaging,returnInfo); // 微端方式查询向上拓扑频度对象 此时isMultipt为false
			 				if(returnInfo.getIReturnFlag() != 0)
			  					throw new DAOException(returnInfo.getRtnMessage());

			  				if (!upConnectList.isEmpty()) {
			  					// 查询到了向上的静态连接信息
			  					voqryupLineDetailByDev
			  							.setResInfo((VOqryUpConnectionByDev[]) upConnectList.toArray(new VOqryUpConnectionByDev[0]));
			  				}
			  			}
						}
			 }
			 else { // 非同类链接
					// Non-"803" parents take no part in the optical configuration handling. The
					// route simply ends with their upstream connections.
					ArrayList upConnectList = (ArrayList) this.qryUpConnectionByDev(
							temp_PARENT_RES_ID, temp_PARENT_RES_TYPE_ID, false,
							null,dataPaging ,returnInfo); // 微端方式查询向上拓扑频度对象 此时isMultipt为false
	 				if(returnInfo.getIReturnFlag() != 0)
	  					throw new DAOException(returnInfo.getRtnMessage());
	               

	  				if (!upConnectList.isEmpty()) {
	  					// 查询到了向上的静态连接信息
	  					voqryupLineDetailByDev
	  							.setResInfo((VOqryUpConnectionByDev[]) upConnectList.toArray(new VOqryUpConnectionByDev[0]));
	  				}
			 }

			ArrayList newArrList = new ArrayList();
			for (int m = 0; m < linkInfoList.size(); m++) {
	    		VOcreateRouteByEndLine oneLinkTemp = (VOcreateRouteByEndLine) linkInfoList
					.get(m);
				if (oneLinkTemp.getRES_NO() == null || oneLinkTemp.getRES_NO().compareTo("") == 0) {
		    		this.qryResInfo(oneLinkTemp, returnInfo);
		    		if(returnInfo.getIReturnFlag() != 0)
		    			throw new DAOException(returnInfo.getRtnMessage());
	    		}
				newArrList.add(oneLinkTemp);
	    	}
			voqryupLineDetailByDev.setResList(newArrList);
			voqryupLineDetailByDev.setAssignResult((VOcreateRouteByEndLine[]) newArrList
					.toArray(new VOcreateRouteByEndLine[0]));

			return voqryupLineDetailByDev;
		}catch (DAOException e) {
			// 清除智能光临时表数据
			this.clearTmpRoute(access_id, true,returnInfo);
 		    // clearTmpRoute runs before the flag is set, so anything it reports is overwritten.
 		    // Callers always see flag -1 and a message that starts with the method name, and still
 		    // get back the partly built result rather than an exception.
 		    returnInfo.setIReturnFlag(-1);
 		    returnInfo.setRtnMessage("getUpLineDetailByDevUseOld error:"+e.getMessage());
 		    return voqryupLineDetailByDev;
 	    }
        catch (Exception e) {
	    	// 清除智能光临时表数据
			this.clearTmpRoute(access_id, true,returnInfo);
	    	returnInfo.setIReturnFlag(-1);
		    returnInfo.setRtnMessage("getUpLineDetailByDevUseOld error:"+e.getMessage());
 	 	    return voqryupLineDetailByDev;
 	    }
    }
	/**
	 * Returns the old segment whose first link has the given parent ID. The loop does not stop at
	 * a match, so when several segments match, the last one wins. A null array or no match gives
	 * null, and segments with an empty link array are skipped.
	 */
	public VORouteSegment getOldSeg(String _str_Parent_Res_Id,VORouteSegment[] oldsegs,ReturnInfoVO returnInfo) {
		VORouteSegment oldseg = null;
		try{			
			// 查询旧数据
			if(oldsegs != null){
				for(int m =0;m<oldsegs.length;m++){
				  VOcreateRouteByEndLine[]as = oldsegs[m].getLinkInfo();
				  // A null parent ID, a segment with null link info, or a first link with a null
				  // parent ID throws here. The catch then sets the flag to -1 and returns whatever
				  // match was found before the failure.
				  if(as.length>0 && as[0].getPARENT_RES_ID().compareTo(_str_Parent_Res_Id) == 0)
				  {oldseg = oldsegs[m];}
				 }
			}
		}	catch (DAOException e) {
		    returnInfo.setIReturnFlag(-1);
		    returnInfo.setRtnMessage("getOldSeg error:"+e.getMessage());
	 	 }
	    catch (Exception e) {
	      returnInfo.setIReturnFlag(-1);
		  returnInfo.setRtnMessage("getOldSeg error:"+e.getMessage());	
	 	 }
	   return oldseg;
    }

	/**
	 * 逆序遍历段，取最末一级父设备id与给定父设备id相同且下标最小的段
	 */
	public VORouteSegment getOldSegReverse(String parent_id, VORouteSegment[] oldsegs, ReturnInfoVO returnInfoVo)
	{
		VORouteSegment retsegs = null;
		String methodName = "getOldSegReverse";
		try
		{
			if (oldsegs != null && oldsegs.length > 0)
			{
				String temp_child_id = "";// 段最末一级设备的父设备id
					// The loop walks from the last segment down and keeps overwriting retsegs, so
					// when several segments match, the one with the smallest index wins. Returns
					// null when no segment matches or oldsegs is null or empty.
					for (int sub = oldsegs.length - 1; sub >= 0; sub--)
					{
						VOcreateRouteByEndLine[] tmplines = oldsegs[sub].getLinkInfo();
						if (tmplines.length > 0)
						{
							temp_child_id = tmplines[tmplines.length - 1].getPARENT_RES_ID();
							if (temp_child_id.compareTo(parent_id) == 0)
							{
								retsegs = oldsegs[sub];
							}
						}
					}
			}
		}
		catch (DAOException daoe)
		{
			returnInfoVo.setIReturnFlag(-1);
			returnInfoVo.setRtnMessage(methodName + " error:" + daoe.getMessage());
		}
		catch (Exception e)
		{
			returnInfoVo.setIReturnFlag(-1);
			returnInfoVo.setRtnMessage(methodName + " error:" + e.getMessage());
		}
		return retsegs;
	}
	
	
	/**
	 * 记录临时路由
	 */
	public boolean recordTmpRoute(String accessId, ArrayList rtlinklist, ReturnInfoVO retInfo)
	{
		boolean b_ret = false;
		Connection conn = null;
		PreparedStatement stm = null;
		String methodName = "recordTmpRoute";
		try
		{
			conn = this.createConnection();
			String sql = "";
			// access_type is fixed at 3, the same value sql8 in autoAssignLine filters on.
			sql = "INSERT INTO asn_tmp_route (access_id, access_type, seq, layer, res_id, res_type_id, parent_res_id, parent_res_type_id, is_use_old, create_time) VALUES (?, 3, ?, ?, ?, ?,?, ?, ?, sysdate)";
			stm = conn.prepareStatement(sql);
			for (int i = 0; i < rtlinklist.size(); i++)
			{
				stm.setString(1, accessId);
				stm.setString(2, ((VOcreateRouteByEndLine) rtlinklist.get(i)).getLAYER());
				stm.setString(3, ((VOcreateRouteByEndLine) rtlinklist.get(i)).getLAYER());
				stm.setString(4, ((VOcreateRouteByEndLine) rtlinklist.get(i)).getRES_ID());
				stm.setString(5, ((VOcreateRouteByEndLine) rtlinklist.get(i)).getRES_TYPE_ID());
				stm.setString(6, ((VOcreateRouteByEndLine) rtlinklist.get(i)).getPARENT_RES_ID());
				stm.setString(7, ((VOcreateRouteByEndLine) rtlinklist.get(i)).getPARENT_RES_TYPE_ID());
				// isRedundance "true" is stored as is_use_old '1' and anything else as '0'.
				// clearTmpRoute restores only the '0' rows. A null isRedundance throws, and the
				// method returns false.
				if (((VOcreateRouteByEndLine) rtlinklist.get(i)).getIsRedundance().equals("true"))
					stm.setString(8, "1");
				else
					stm.setString(8, "0");
				// Each line is inserted on its own. The first insert that affects no rows stops
				// the loop, and rows already inserted stay until clearTmpRoute removes them.
				int irows = stm.executeUpdate();
				if (irows <= 0)
				{
					throw new Exception("记录临时路由失败");
				}
			}
			b_ret = true;
		}
		catch (Exception e)
		{
			retInfo.setErrorFunName(methodName);
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			this.cleanUp(conn, null, stm, null);
		}
		return b_ret;
	}
	
	/**
	 * 清除临时路由
	 */
	public boolean clearTmpRoute(String accessId, boolean restore, ReturnInfoVO retInfo)
	{
		boolean b_ret = false;
		Connection conn = null;
		PreparedStatement stm = null;
		ResultSet rs = null;
		String methodName = "clearTmpRoute";
		int irows = 0;
		try
		{
			conn = this.createConnection();
			
			// Only rows recorded with is_use_old '0' are passed to modResState with "170001"
			// before the delete. Restore requires a non-blank accessId and throws otherwise.
			if (restore)
			{
				if (!(accessId == null || accessId.trim().equals("")))
				{
					// 虚拟回退临时路由资源
					String sql1 = "select res_id, res_type_id from asn_tmp_route a where a.access_id=? and a.is_use_old='0' ";
					stm = conn.prepareStatement(sql1);
					stm.setString(1, accessId);
					rs = stm.executeQuery();
					OraAssignPubImpl asgPubImpl = new OraAssignPubImpl();
					if (asgPubImpl == null)
					{
						throw new Exception("获取pubImpl失败，请联系系统管理员");
					}
					while (rs.next())
					{
						asgPubImpl.modResState(conn, stm, rs, rs.getString("res_type_id"), rs
								.getString("res_id"), "170001", retInfo);
						if (retInfo.getIReturnFlag() == -1)
						{
							throw new Exception(retInfo.getRtnMessage());
						}
					}
					// The query statement and cursor are closed here because stm is reassigned to
					// the delete below, and the finally block only closes whatever stm and rs hold
					// last.
					this.cleanUp(null, null, stm, rs);
					stm = null;
					rs = null;
				}
				else
				{
					throw new Exception("重置状态时，接入标识不能为空");
				}
			}
			
			String sql = "";
			String sql2 = "";
			if (accessId != null || !accessId.trim().equals(""))
			{
				sql2 = "where access_id=? ";
			}
			sql = "delete asn_tmp_route " + sql2;
			stm = conn.prepareStatement(sql);
			// The access_id is bound only when the WHERE clause was appended.
			if (sql2.length() > 0)
			{
				stm.setString(1, accessId);
			}
			irows = stm.executeUpdate();
			b_ret = true;
		}
		catch (Exception e)
		{
			retInfo.setErrorFunName(methodName);
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			b_ret = false;
		}
		finally
		{
			this.cleanUp(conn, null, stm, rs);
		}
		return b_ret;
	}
	
	
	
	/**
	 * 功能描述：下叠帮助方法：查询上叠下叠设备信息
	 */
	public VOqryUpLineDetailByDev getUpLineDetailByDev(AssignLineParamVO assignParam,
			DataPaging dp, ReturnInfoVO returnInfo)
	{
		ArrayList connectList = new ArrayList();
		
		ArrayList linklist = new ArrayList();
		VOqryUpLineDetailByDev ret = new VOqryUpLineDetailByDev();
		String parent_id = assignParam.getParent_id();// 待搭线父设备id
		String parent_type_id = assignParam.getParent_type_id();// 待搭线父设备id对应的type id
		String res_id = assignParam.getRes_id();// 刚搭的线最下层设备id
		String res_type_id = assignParam.getRes_type_id();// 刚搭的线最下层设备id对应的type id
		
		String methodName = "getUpLineDetailByDev";
		int level = 1;
		boolean reverseflag = true;
		String access_id = "";

		try
		{
			// 生成临时路由，不做真正的路由
			access_id = assignParam.getAccess_id();
			if (access_id == null || access_id.trim().equals(""))
			{
				throw new DAOException("接入标识不能为空，请联系管理员");
			}
			VOcreateRouteByEndLine cline = new VOcreateRouteByEndLine();
			// 查询上叠连接设备
			cline = qryUpConnectEqpById(parent_id, parent_type_id, res_id, returnInfo);
			// Any non-zero flag, not only -1, aborts the build.
			if (returnInfo.getIReturnFlag() != 0)
			{
				throw new DAOException(returnInfo.getRtnMessage());
			}
			
			// 下叠待归并的父设备id
			String temp_parent_id = cline.getPARENT_RES_ID();
			String temp_parent_type_id = cline.getPARENT_RES_TYPE_ID();

			getMicroRoute(temp_parent_id, temp_parent_type_id, linklist, res_id, res_type_id,
					level, reverseflag, false, returnInfo);
			if (returnInfo.getIReturnFlag() != 0)
			{
				// Resources already collected in linklist are handed back with state "170002"
				// before failing. The same release happens on every later failure path.
				releaseResList("", linklist, "170002", returnInfo);
				throw new DAOException(returnInfo.getRtnMessage());
			}
			// 记录临时路由
			boolean b = recordTmpRoute(access_id, linklist, returnInfo);
			if (!b)
			{
				throw new DAOException(returnInfo.getRtnMessage());
			}
			
			// 判断是线对下叠还是终端下叠
			VOcreateRouteByEndLine routeLine = null;
			VOcreateRouteByEndLine rtLine = null;
			// Only the last route line decides whether to look for a pre-connected terminal or to
			// query the upper connections.
			routeLine = (VOcreateRouteByEndLine) linklist.get(linklist.size() - 1);// 获取最后一级设备
			
			String conjunction_parent_res_id = routeLine.getPARENT_RES_ID();
			String conjunction_parent_res_type_id = routeLine.getPARENT_RES_TYPE_ID();
			String is_conjuction = routeLine.getIS_CONJUNCTION();

			// 如果刚搭线的最下一级是普通端子，并且不是下叠端子，则需要找到下叠端子信息
			if ((conjunction_parent_res_type_id.compareTo("803") == 0)
					&& (is_conjuction.compareTo("1") != 0))
			{
				rtLine = getPreConnectTerm(routeLine, linklist, returnInfo);
				if (returnInfo.getIReturnFlag() == -1)
				{
					releaseResList("", linklist, "170002", returnInfo);
					throw new DAOException(returnInfo.getRtnMessage());
				}
				if (rtLine != null)
				{
					ArrayList list = new ArrayList();
					list.add(rtLine);
					// 恢复资源
					releaseResList("", list, "170002", returnInfo);
					// The last route line is dropped and replaced by the lines from the recursive
					// call, so the route stays in order from top to bottom. The recursive call
					// records its own temporary rows under the same access_id.
					linklist.remove(linklist.size() - 1);
					AssignLineParamVO para = new AssignLineParamVO();
					para.setParent_id(rtLine.getPARENT_RES_ID());
					para.setParent_type_id(rtLine.getPARENT_RES_TYPE_ID());
					para.setRes_id(rtLine.getRES_ID());
					para.setRes_type_id(rtLine.getRES_TYPE_ID());
					para.setAccess_id(access_id);
					// 递归调用此函数
					VOqryUpLineDetailByDev tmp_voq = getUpLineDetailByDev(para, dp, returnInfo);
					if (returnInfo.getIReturnFlag() != 0)
					{
						releaseResList("", linklist, "170002", returnInfo);
						throw new DAOException(returnInfo.getRtnMessage());
					}
					VOcreateRouteByEndLine[] tmp_lines = tmp_voq.getAssignResult();
					for (int i = 0; i < tmp_lines.length; i++)
					{
						linklist.add(tmp_lines[i]);
					}
					// When recursing, the result info comes from the deepest call rather than from
					// this level.
					ret.setResInfo(tmp_voq.getResInfo());
				}
				else
				{
					// 目前还没找到下叠线对端子，需要找地线段和上叠设备的连接线
					connectList = (ArrayList) qryUpConnectionByDev(conjunction_parent_res_id,
							conjunction_parent_res_type_id, false, null, dp, returnInfo);
					if (returnInfo.getIReturnFlag() != 0)
					{
						releaseResList("", linklist, "170002", returnInfo);
						throw new DAOException(returnInfo.getRtnMessage());
					}
					if (!connectList.isEmpty())
					{
						VOqryUpConnectionByDev[] upconnects = (VOqryUpConnectionByDev[]) connectList
								.toArray(new VOqryUpConnectionByDev[] {});
						ret.setResInfo(upconnects);
					}
				}
			}
			else
			{
				// 查询与上叠设备的连接线
				connectList = (ArrayList) qryUpConnectionByDev(conjunction_parent_res_id,
						conjunction_parent_res_type_id, false, null, dp, returnInfo);
				if (returnInfo.getIReturnFlag() != 0)
				{
					releaseResList("", linklist, "170002", returnInfo);
					throw new DAOException(returnInfo.getRtnMessage());
				}
				if (!connectList.isEmpty())
				{
					VOqryUpConnectionByDev[] upconnects = (VOqryUpConnectionByDev[]) connectList
							.toArray(new VOqryUpConnectionByDev[] {});
					ret.setResInfo(upconnects);
				}
			}
			ArrayList tmplinklist = new ArrayList();
			// Each route line is filled in by qryResInfo in place. The first failure aborts, so
			// assignResult is only set when every line is complete.
			for (int i = 0; i < linklist.size(); i++)
			{
				VOcreateRouteByEndLine rtline = (VOcreateRouteByEndLine) linklist.get(i);

				// 补充res的详细信息
				qryResInfo(rtline, returnInfo);
				if (returnInfo.getIReturnFlag() != 0)
				{
					throw new DAOException(returnInfo.getRtnMessage());
				}
				tmplinklist.add(rtline);
			}
			ret.setAssignResult((VOcreateRouteByEndLine[]) tmplinklist
					.toArray(new VOcreateRouteByEndLine[] {}));
		}
		catch (DAOException daoe)
		{
			// On any DAOException, every temporary row for this access_id is deleted and restore
			// is set, so rows with is_use_old '0' get their state reset first. The message is then
			// overwritten with this method's own error text.
			clearTmpRoute(access_id, true, returnInfo);
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(methodName + " error:" + daoe.getMessage());
		}
		return ret;
	}
	
	
	
	public Collection qryResInfoByLinkId(String link_id, ReturnInfoVO returnInfoVo)
	{
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String methodName = "qryResInfoByLinkId";
		ArrayList retList = new ArrayList();
		String sql = "";
		// Only rows with delete_state '0' are returned, ordered by layer, so the list runs from
		// the top level down.
		sql = "select a.link_id, a.seq, a.layer, a.res_type_id, a.res_id, "
				+ "a.parent_res_type_id, a.parent_res_id, a.link_type_id from asn_res_link a "
				+ "where a.link_id = ? and a.delete_state = '0' order by a.layer ";

		try
		{
			conn = this.createConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, link_id);
			rs = pstmt.executeQuery();
			while (rs.next())
			{
				VOcreateRouteByEndLine cLine = new VOcreateRouteByEndLine();
				cLine.setLINK_ID(rs.getString("link_id"));
				cLine.setLAYER(rs.getString("layer"));
				cLine.setSEQ(rs.getString("seq"));
				cLine.setLINK_TYPE_ID(rs.getString("link_type_id"));
				cLine.setPARENT_RES_ID(rs.getString("parent_res_id"));
				cLine.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
				cLine.setRES_ID(rs.getString("res_id"));
				cLine.setRES_TYPE_ID(rs.getString("res_type_id"));
				// qryResInfo reports errors only through returnInfoVo. The returned list is never
				// null; it is empty when nothing matched or the query failed.
				qryResInfo(cLine, returnInfoVo);
				retList.add(cLine);
			}
		}
		catch (DAOException daoe)
		{
			returnInfoVo.setIReturnFlag(-1);
			returnInfoVo.setRtnMessage(methodName + " error:" + daoe.getMessage());
			daoe.printStackTrace();
		}
		catch (SQLException sqlex)
		{
			returnInfoVo.setIReturnFlag(-1);
			returnInfoVo.setRtnMessage(methodName + " error:" + sqlex.getMessage());
			sqlex.printStackTrace();
		}
		finally
		{
			cleanUp(conn, null, pstmt, rs);
		}

		return retList;
	}
	
	public String autoAssignLine(AutoLineCondVO autoLineCondVo, ReturnInfoVO returnInfo)
	{
		String methodName = "autoAssignLine";
		Connection addrEqpConn = null;
		Connection codeConn = null;
		PreparedStatement codeStmt = null;
		PreparedStatement addrEqpStmt = null;
		ResultSet codeRs = null;
		ResultSet addrEqpRs = null;
		String link_id = "";
		
		try
		{
			codeConn = this.createConnection();
			// A second connection and statement keep the addrEqpRs cursor open while codeStmt is
			// re-prepared and re-executed for each outer row.
			addrEqpConn = this.createConnection();
			if (!(autoLineCondVo.getResAssignId() == null || autoLineCondVo.getResAssignId()
					.compareTo("") == 0))
			{
				String addr_id = "";
				String exch_id = "";
				String tel_id = "";
				if (autoLineCondVo.getAddrId() != null)
				{
					addr_id = autoLineCondVo.getAddrId();
				}
				if (autoLineCondVo.getExchId() != null)
				{
					exch_id = autoLineCondVo.getExchId();
				}
				if (autoLineCondVo.getRefTelNbr() != null)
				{
					tel_id = autoLineCondVo.getRefTelNbr();
				}
				// 首先查询接入点资源关系是否存在
				String sql1 = "select a.res_id from addr_segm_eqp a, spc_exc_eqp_rela b where a.addr_segm_id = ? "
						+ "and a.delete_state = '0' and a.res_type_id = '804' and a.res_id = b.eqp_id "
						+ "and b.dire_id = ? and b.delete_state = '0' ";
				
				String sql5 = "select a.term_id, c.eqp_id from rme_elec_term a, rme_module b, rme_cnct_shelf c "
						+ "where a.module_id = b.module_id and b.shelf_id = c.shelf_id and c.eqp_id = ? "
						+ "and a.opr_state_id = '170001' and nvl(a.mnt_state_id,'160004') = '160004' and a.delete_state = '0' and b.delete_state = '0' "
						+ "and c.delete_state = '0' ";

				int num = 0;
				// This count uses the same filter as sql1. Zero means this exchange direction has
				// no access-point relation, so the code-based fallback is used instead.
				String sql7 = "select count(*) count from addr_segm_eqp a, spc_exc_eqp_rela b where a.addr_segm_id = ? "
						+ "and a.delete_state = '0' and a.res_type_id = '804' and a.res_id = b.eqp_id "
						+ "and b.dire_id = ? and b.delete_state = '0' ";
				addrEqpStmt = addrEqpConn.prepareStatement(sql7);
				addrEqpStmt.setString(1, addr_id);
				addrEqpStmt.setString(2, exch_id);
				addrEqpRs = addrEqpStmt.executeQuery();
				if (addrEqpRs.next())
				{
					num = addrEqpRs.getInt("count");
				}
				if (num == 0)
				{
					// 无局向-接入点关系，不用判断接入点，直接按临时贴心-局向关系走
					String sql6 = "select a.code_id, a.res_type_id from code_shlr_logic a where a.code_name = ? "
							+ "and a.delete_state = '0' and a.opr_state_id in ('170002','170003') " ;
					String sql7_1 = "select a.code_id, a.res_type_id from code_res a where a.code_name = ? "
							+ "and a.delete_state = '0' and a.opr_state_id in ('170002','170003') " ;
					String sql8 = "select d.link_id, d.res_type_id, d.res_id, d.parent_res_type_id, d.parent_res_id "
							+ "from asn_res_link a, asn_access b, asn_access c, asn_res_link d, spc_exc_eqp_rela e "
							+ "where a.res_id = ? and a.res_type_id = ? and a.delete_state = '0' and a.link_id = b.link_id "
							+ "and b.delete_state = '0' and b.access_id = c.access_id "
							+ "and c.delete_state = '0' and c.access_type = '3' and c.link_id = d.link_id "
							+ "and d.delete_state = '0' and d.layer = '1' and e.dire_id = ? "
							+ "and e.delete_state = '0' and d.parent_res_id = e.eqp_id ";
					String link_id2 = "";
					String res_id2 = "";
					String parent_res_type_id = "";
					String parent_res_id = "";

					codeStmt = codeConn.prepareStatement(sql6);
					codeStmt.setString(1, tel_id);
					codeRs = codeStmt.executeQuery();
					// Only the first matching code and the first matching layer-1 link are used.
					// code_shlr_logic is tried before code_res.
					if (codeRs.next())
					{
						String code_id = codeRs.getString("code_id");
						String res_type_id = codeRs.getString("res_type_id");
						codeStmt = codeConn.prepareStatement(sql8);
						codeStmt.setString(1, code_id);
						codeStmt.setString(2, res_type_id);
						codeStmt.setString(3, exch_id);
						codeRs = codeStmt.executeQuery();
						if (codeRs.next())
						{
							link_id2 = codeRs.getString("res_type_id");
							res_id2 = codeRs.getString("res_id");
							parent_res_type_id = codeRs.getString("parent_res_type_id");
							parent_res_id = codeRs.getString("parent_res_id");
						}
					}
					// 如果端子放通没有找到则尝试resource放通
					if (parent_res_id.compareTo("") == 0)
					{
						codeStmt = codeConn.prepareStatement(sql7_1);
						codeStmt.setString(1, tel_id);
						codeRs = codeStmt.executeQuery();
						if (codeRs.next())
						{
							String code_id = codeRs.getString("code_id");
							String res_type_id = codeRs.getString("res_type_id");
							codeStmt = codeConn.prepareStatement(sql8);
							codeStmt.setString(1, code_id);
							codeStmt.setString(2, res_type_id);
							codeStmt.setString(3, exch_id);
							codeRs = codeStmt.executeQuery();
							if (codeRs.next())
							{
								link_id2 = codeRs.getString("res_type_id");
								res_id2 = codeRs.getString("res_id");
								parent_res_type_id = codeRs.getString("parent_res_type_id");
								parent_res_id = codeRs.getString("parent_res_id");
							}
						}
					}
					if (parent_res_id.compareTo("") == 0)
					{
						throw new DAOException(
								"没有查询到相应的设备,请检查临近电话是否有对应的可用设备和局向是否正常");
					}
					else
					{
						// 查找机盘设备
						AssignLineParamVO[] assigineparams = new AssignLineParamVO[1];
						AssignLineParamVO assigineparam = new AssignLineParamVO();
						assigineparam.setRes_assign_id(autoLineCondVo.getResAssignId());
						assigineparam.setAccess_id(autoLineCondVo.getAccessId());
						codeStmt = codeConn.prepareStatement(sql5);
						codeStmt.setString(1, parent_res_id);
						codeRs = codeStmt.executeQuery();
						ArrayList retlist = null;
						RimHelper h=new RimHelper();
						// Free terminals of the found equipment are tried one by one until
						// createRouteByEndLine does not report -1.
						while (codeRs.next())
						{
							//连线测试时超时控制
							assigineparam.setParent_id(parent_res_id);
							assigineparam.setParent_type_id(parent_res_type_id);
							assigineparam.setRes_id(codeRs.getString("term_id"));
							// Terminals read from rme_elec_term are always passed with res type
							// "315".
							assigineparam.setRes_type_id("315");
							assigineparams[0] = assigineparam;
							retlist = (ArrayList) createRouteByEndLine(assigineparams, returnInfo);
							if(returnInfo.getIReturnFlag()!=-1){
								break;
							}
							returnInfo.setIReturnFlag(0);
							returnInfo.setRtnMessage("");
							if(h.timeOut()){
								throw new DAOException(getRimErrorDesc( "RIM_0013"));
							}
						}
						// The link id is taken from the first line of the route list. A null list
						// means createRouteByEndLine was never reached.
						if (retlist != null)
						{
							link_id = ((VOcreateRouteByEndLine) retlist.get(0)).getLINK_ID();
						}
						else
						{
							//路由不通端子与接入点之间放通关系
							throw new DAOException(getRimErrorDesc( "RIM_0014"));
						}
					}
				}
				else
				{
					// 局向有接入点资源关系

					// 先按接入点走
					addrEqpStmt = addrEqpConn.prepareStatement(sql1);
					addrEqpStmt.setString(1, addr_id);
					addrEqpStmt.setString(2, exch_id);
					addrEqpRs = addrEqpStmt.executeQuery();

					ArrayList retlist = null;
					boolean found = false;
					RimHelper h=new RimHelper();
					while (addrEqpRs.next())
					{
						String addrEqpRes_id = addrEqpRs.getString("res_id");
						
						// 查找机盘设备
						AssignLineParamVO[] assigineparams = new AssignLineParamVO[1];
						AssignLineParamVO assigineparam = new AssignLineParamVO();
						assigineparam.setRes_assign_id(autoLineCondVo.getResAssignId());
						assigineparam.setAccess_id(autoLineCondVo.getAccessId());
						codeStmt = codeConn.prepareStatement(sql5);
						codeStmt.setString(1, addrEqpRes_id);
						codeRs = codeStmt.executeQuery();						
						while (codeRs.next())
						{
							assigineparam.setParent_id(codeRs.getString("eqp_id"));
							// The parent type is fixed to "804" to match the res_type_id filter in
							// sql1.
							assigineparam.setParent_type_id("804");
							assigineparam.setRes_id(codeRs.getString("term_id"));
							assigineparam.setRes_type_id("315");
							assigineparams[0] = assigineparam;
							retlist = (ArrayList) createRouteByEndLine(assigineparams, returnInfo);
							//连线测试时超时控制
							if(returnInfo.getIReturnFlag()!=-1){
								found=true;
								break;
							}
							// A failed attempt's flag and message are reset so the next terminal
							// starts clean. RimHelper.timeOut bounds the total number of retries
							// and raises RIM_0013.
							returnInfo.setIReturnFlag(0);
							returnInfo.setRtnMessage("");
							if(h.timeOut()){
								throw new DAOException(getRimErrorDesc( "RIM_0013"));
							}
						}
						if(found==true){
							break;
						}
					}
					if (retlist != null)
					{
						link_id = ((VOcreateRouteByEndLine) retlist.get(0)).getLINK_ID();
					}
					else
					{
						//路由不通端子与接入点之间放通关系
						throw new DAOException(getRimErrorDesc( "RIM_0014"));
					}
				}
			}
			else
			{
				// A blank or null ResAssignId is rejected with RIM_0010 before any query runs.
				throw new DAOException(getRimErrorDesc( "RIM_0010"));
			}
		}
		catch (DAOException daoe)
		{
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(methodName + " error:" + daoe.getMessage());
			daoe.printStackTrace();
		}
		catch (SQLException sqlex)
		{
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(methodName + " error:" + sqlex.getMessage());
			sqlex.printStackTrace();
		}
		finally
		{
			this.cleanUp(codeConn, null, codeStmt, codeRs);
			this.cleanUp(addrEqpConn, null, addrEqpStmt, addrEqpRs);
		}
		// Returns "" on every failure path, with the flag set to -1.
		return link_id;
	}	
	 

	/**
	 * Counts the terminals under the equipment's shelves that have operating state 170001 and a
	 * maintenance state that is null or 160004. The count comes back as a string, and it is "0"
	 * both when nothing matches and on error.
	 */
	public String qryFreeCapaByEqp(String eqpTypeId, String eqpId,
			ReturnInfoVO rtnInfo) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String freeCapa = "0";
		try  {
			String sql = "select count(*) free_capa from rme_elec_term a, rme_module b, rme_cnct_shelf c where a.module_id = b.module_id and b.shelf_id = c.shelf_id and c.eqp_id = ? and c.eqp_type_id = ? and a.delete_state = '0' and b.delete_state = '0' and c.delete_state = '0' and a.opr_state_id = '170001' and nvl(a.mnt_state_id,'160004') = '160004' ";			

			conn = createConnection();

			pstmt = conn.prepareStatement(sql);
			// The bind order is eqpId then eqpTypeId, matching c.eqp_id before c.eqp_type_id in
			// the SQL.
			pstmt.setString(1, eqpId);
			pstmt.setString(2, eqpTypeId);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				freeCapa = rs.getString("free_capa");
			}

		}catch (DAOException e) {
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage("qryFreeCapaByEqp error:"
					+ e.getMessage());
			e.printStackTrace();
			return 	freeCapa;			
		}catch (SQLException e) {
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage("qryFreeCapaByEqp error:"
					+ e.getMessage());
			e.printStackTrace();
			return 	freeCapa;			
		}finally {
			cleanUp(conn,null, pstmt, rs);
		}

		return freeCapa;	
	}	
	
	
	/**
	 * Returns {station_id, china_name}. Both are "" when no row matches. On error the elements
	 * stay null.
	 */
	public String[] qryJntBoxStation(String eqpTypeId, String id,
			ReturnInfoVO rtnInfo) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		String[] stationInfo = new String[2];
		
		try  {
			// The type picks the join path: 803 goes through cbl_connect_box, 201 reads the
			// station directly, and 205 goes through spc_room. Any other type leaves sql empty.
			if ( eqpTypeId.compareTo("803")==0) {
				sql = "select b.station_id, b.china_name from cbl_connect_box a, spc_station b where a.cnt_box_id = ? and a.delete_state = '0' and a.station_id = b.station_id and b.delete_state = '0' ";
			}
			else if ( eqpTypeId.compareTo("201")==0) {
				sql = "select a.station_id, a.china_name From spc_station a where a.station_id = ? and a.delete_state = '0' ";
			}
			else if ( eqpTypeId.compareTo("205")==0) {
				sql = "select b.station_id , b.china_name from spc_room a, spc_station b where a.room_id = ? and a.delete_state = '0' and a.station_id = b.station_id and b.delete_state = '0' ";
			}
			conn = createConnection();

			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, id);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				stationInfo[0] = rs.getString("station_id");
				stationInfo[1] = rs.getString("china_name");
			}
			else {
				stationInfo[0] = "" ;
				stationInfo[1] = "";
			}
		}catch (DAOException e) {
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage("qryJntBoxStation error:"
					+ e.getMessage());
			e.printStackTrace();
			return 	stationInfo;			
		}catch (SQLException e) {
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage("qryJntBoxStation error:"
					+ e.getMessage());
			e.printStackTrace();
			return 	stationInfo;			
		}finally {
			cleanUp(conn,null, pstmt, rs);
		}

		return stationInfo;			
	}		
	
	
	/**
	 * Lists the free terminals of the box's equipment that pair with cable pairs on the section
	 * recorded for that equipment, across all equipment returned by qryBeginEqpInfo. The running
	 * row total is kept in rtnInfo's record count, so paging continues across the equipment.
	 */
	public Collection qryUpConnByCntBox(String eqpId, String eqpTypeId,
			boolean isInAllWorkOrderLock, QueryVO queryVO,
			DataPaging dataPaging, ReturnInfoVO rtnInfo) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int iBeginRows = 0;
		int recordCount = 0;
		int getFromStart = 0; 
		ArrayList returnObject = new ArrayList();
		ArrayList sql = new ArrayList();
		Collection para = new ArrayList();
		String prepareSql="";
		StringBuffer condition = new StringBuffer();
		ArrayList condParams = new ArrayList();
		String stateNotNormalSql="";
		String routeTmpSql = "AND NOT exists (SELECT 1 FROM asn_tmp_route j WHERE j.res_type_id = 315 and j.res_id=b.term_id) ";
		
		try {
				conn = createConnection();
				// Each filter appended here needs its value added to condParams in the same order.
				// The condition text goes into both union halves, so bindUpConnParams binds these
				// values twice.
				if (queryVO != null) {
					if (queryVO.getBegin_pair_no()!=null&&queryVO.getBegin_pair_no().compareTo("")!=0) {
						 condition.append(" and f.cableno>=to_number(?) ");
						 condParams.add(queryVO.getBegin_pair_no());
					}
					if (queryVO.getEnd_pair_no()!=null&&queryVO.getEnd_pair_no().compareTo("")!=0) {
						 condition.append(" and f.cableno<=to_number(?) ");
						 condParams.add(queryVO.getEnd_pair_no());
					}
					if (queryVO.getBegin_term_seq()!=null&&queryVO.getBegin_term_seq().compareTo("")!=0) {
						 condition.append(" and b.label>=to_number(?) ");
						 condParams.add(queryVO.getBegin_term_seq());
					}
					if (queryVO.getEnd_term_seq()!=null&&queryVO.getEnd_term_seq().compareTo("")!=0) {
						 condition.append(" and b.label<=to_number(?) ");
						 condParams.add(queryVO.getEnd_term_seq());
					}
					if (queryVO.getEqpNo()!=null&&queryVO.getEqpNo().compareTo("")!=0) {
							condition.append(" and b.term_no like '%' || ? || '%' ");
							condParams.add(queryVO.getEqpNo());
					}
				}
				
				// Also fills sql with one list per equipment, in the same order as para. Element 0
				// of each list is the cable section bound into the query.
				para = qryBeginEqpInfo(conn,pstmt,rs,eqpId, eqpTypeId,sql,rtnInfo);
				if (rtnInfo.getIReturnFlag()==-1){
					throw new DAOException(rtnInfo.getRtnMessage());
				}
				if ( para.size() == 0 ){
					throw new DAOException(getRimErrorDesc("RIM_0004"));
				}
				EqpInfoVO[] vosUpConnByEqp = (EqpInfoVO[]) para.toArray(new EqpInfoVO[para.size()]);
				
				ArrayList tmpCbl = new ArrayList(); ;
				
				
				// The section bound below comes from sql.get(i). The up section on EqpInfo is only
				// checked for being present.
				for (int i = 0; i < vosUpConnByEqp.length; i++) {
					tmpCbl = (ArrayList) sql.get(i);
					String eqp_cbl_sect_id =(String)tmpCbl.get(0);
					EqpInfoVO EqpInfo = vosUpConnByEqp[i];		
					
					if (EqpInfo.getUp_cbl_sect_id()==null||EqpInfo.getUp_cbl_sect_id().compareTo("")==0)
						throw new DAOException("交接箱没有连接上级电缆段");
				
					String sql2A ="(select count(*) count from rme_elec_line aa where aa.a_id = b.term_id and aa.a_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0') ";
					String sql2B ="(select count(*) count from rme_elec_line bb where bb.z_id = b.term_id and bb.z_type_id = '315' and bb.delete_state = '0' and bb.link_type = '0') ";
					
					
					String exceptCodition1 = "";
					String exceptCodition2 = "";				
					// When the lock flag is set, the operating and maintenance state filters on
					// both terminals and pairs are dropped.
					if (isInAllWorkOrderLock) {
						prepareSql = " ";
						stateNotNormalSql = " ";
					}
					else  {
						prepareSql = "and b.opr_state_id = '170001' and nvl(b.mnt_state_id,'160004') = '160004' ";
						stateNotNormalSql = "and f.opr_state_id = '170001' and nvl(f.mnt_state_id,'160004') = '160004' ";
					}
						StringBuffer sqlBuffer = new StringBuffer();
						
						// The first half joins the terminal to the conjunction's A side and the
						// pair to its B side. The second half reverses the sides.
						sqlBuffer.append("select /*+ FIRST_ROWS */ e.cnt_box_no, e.cnt_box_id, b.term_id, b.term_no, b.label, a.res_typeb_id as res_type_id, ");
						sqlBuffer.append("b.position, a.resb_id as res_id, g.cbl_sect_id, g.cbl_sect_no, f.little_pair_no, f.cableno, ");
						sqlBuffer.append("h.serial_no, h.desc_china, i.desc_china as face_inverse " );
						if(this.projConf.CUTTING_97_DATA.compareTo("1")==0)
						{
							sqlBuffer.append(",b.alias as down_term_97 ");
						}
						sqlBuffer.append("from cbl_conjunction a, rme_elec_term b, rme_module c, rme_cnct_shelf d, cbl_connect_box e, " ); 
						sqlBuffer.append("cbl_pair f, cbl_cable_sect g, pub_restriction h, pub_restriction i "); 
						sqlBuffer.append("where d.eqp_id= ? ");
						sqlBuffer.append(condition.toString());
						
						sqlBuffer.append("and d.delete_state = '0' ");						
						sqlBuffer.append("and d.face_inverse = i.serial_no "); 
						sqlBuffer.append("and d.eqp_id = e.cnt_box_id ");
						sqlBuffer.append("and e.delete_state = '0' ");						
						sqlBuffer.append("and d.shelf_id = c.shelf_id ");
						sqlBuffer.append("and c.delete_state = '0' ");
						sqlBuffer.append("and c.module_id = b.module_id ");
						
						// Skips terminals already held in asn_tmp_route as resource type 315.
						sqlBuffer.append(routeTmpSql);
						
						sqlBuffer.append("and b.term_id = a.resa_id ");						
						sqlBuffer.append("and b.delete_state = '0' ");	
						sqlBuffer.append(prepareSql); 
						sqlBuffer.append("and b.opr_state_id = h.serial_no ");						
						sqlBuffer.append("and a.resb_id = f.pair_id "); 
						sqlBuffer.append("and a.delete_state = '0' "); 
						sqlBuffer.append("and f.cable_sect_id = ? "); 
						sqlBuffer.append(stateNotNormalSql);
						sqlBuffer.append("and f.delete_state = '0' "); 
						sqlBuffer.append("and f.cable_sect_id = g.cbl_sect_id ");
						sqlBuffer.append("and g.delete_state = '0' "); 
						
						// Together with the next line, keeps only terminals that have no link_type
						// '0' line on either their A or their Z side.
						sqlBuffer.append(new StringBuffer().append("and 0 = ").append(sql2A).toString());
						sqlBuffer.append(new StringBuffer().append("and 0 = ").append(sql2B).toString());
						
						// This cap is bound to 5000 by bindUpConnParams, so each half returns at
						// most 4999 rows.
						sqlBuffer.append("and rownum < ? "); 
						sqlBuffer.append("union all ");
						sqlBuffer.append("select e.cnt_box_no, e.cnt_box_id, b.term_id, b.term_no, b.label, a.res_typea_id as res_type_id,  ");
						sqlBuffer.append("b.position, a.resa_id as res_id, g.cbl_sect_id, g.cbl_sect_no, f.little_pair_no, f.cableno, ");
						sqlBuffer.append("h.serial_no, h.desc_china, i.desc_china as face_inverse ");
						if(this.projConf.CUTTING_97_DATA.compareTo("1")==0)
						{
							sqlBuffer.append(",b.alias as down_term_97 ");
						}
						sqlBuffer.append("from cbl_conjunction a, rme_elec_term b, rme_module c, rme_cnct_shelf d, cbl_connect_box e, ");  
						sqlBuffer.append("cbl_pair f, cbl_cable_sect g, pub_restriction h, pub_restriction i ");
						sqlBuffer.append("where d.eqp_id= ? ");
						sqlBuffer.append(condition.toString());
						sqlBuffer.append("and d.delete_state = '0' ");						
						sqlBuffer.append("and d.face_inverse = i.serial_no ");
						sqlBuffer.append("and d.eqp_id = e.cnt_box_id ");
						sqlBuffer.append("and d.shelf_id = c.shelf_id ");
						sqlBuffer.append("and c.delete_state = '0' ");
						sqlBuffer.append("and c.module_id = b.module_id ");
						
						sqlBuffer.append(routeTmpSql);
						
						sqlBuffer.append("and b.term_id = a.resb_id  ");
						sqlBuffer.append("and b.delete_state = '0' ");
						sqlBuffer.append(prepareSql); ;
						sqlBuffer.append("and b.opr_state_id = h.serial_no ");
						sqlBuffer.append("and a.resa_id = f.pair_id "); 
						sqlBuffer.append("and a.delete_state = '0' "); 
						sqlBuffer.append("and f.cable_sect_id = ? "); 
						sqlBuffer.append(stateNotNormalSql);
						sqlBuffer.append("and f.delete_state = '0' "); 
						sqlBuffer.append("and f.cable_sect_id = g.cbl_sect_id ");
						sqlBuffer.append("and g.delete_state = '0' "); 
						
						sqlBuffer.append(new StringBuffer().append("and 0 = ").append(sql2A).toString());
						sqlBuffer.append(new StringBuffer().append("and 0 = ").append(sql2B).toString());
						
						sqlBuffer.append("and rownum < ? ");
						sqlBuffer.append("order by position asc ");
					
						
					
					
					System.out.println(new StringBuffer().append("sql=").append(sqlBuffer.toString()).toString());
					System.out.println(new StringBuffer().append("eqp_id=").append(eqpId).append("upEqpInfo.getUp_cbl_sect_id()=").append(EqpInfo.getUp_cbl_sect_id()).toString());
					
						
						if (dataPaging.isIsGetRecordCount()) {
							pstmt = conn.prepareStatement(dataPaging
									.getCountSql(sqlBuffer.toString()));
							bindUpConnParams(pstmt, eqpId, eqp_cbl_sect_id, condParams);
							rs = pstmt.executeQuery();

							if (rs.next()) {
								recordCount = rs.getInt("count");
								// nothing of this equipment falls into the requested page
								if ((recordCount == 0)
										|| (dataPaging.getBeginRow() > (rtnInfo
												.getIRecordCount() + recordCount))) {
									rtnInfo.setIRecordCount(rtnInfo
											.getIRecordCount()
											+ recordCount);
									continue;
								}
							}
						}
						pstmt = conn.prepareStatement(dataPaging
								.getQrySql(sqlBuffer.toString()));
						int pageIdx = bindUpConnParams(pstmt, eqpId, eqp_cbl_sect_id, condParams);

						if (dataPaging.isPagingSuccess()) {
							// The requested page starts inside this equipment's rows and runs past
							// its end.
							if ((dataPaging.getBeginRow() > rtnInfo
									.getIRecordCount())
									&& (dataPaging.getBeginRow() < (rtnInfo
											.getIRecordCount() + recordCount))
									&& (dataPaging.getEndRow() > (rtnInfo
											.getIRecordCount() + recordCount))) {
								if (getFromStart == 0) {

									// Example: running total 10, this equipment has 5 rows, and
									// the page is 12 to 20. The bounds become 2 and 5, so the
									// query reads to the end of this equipment.
									pstmt.setInt(pageIdx, dataPaging.getBeginRow()
											- rtnInfo.getIRecordCount());
									pstmt.setInt(pageIdx + 1, recordCount);
									getFromStart = 1;
								} else {
									pstmt.setInt(pageIdx, 1);
									pstmt.setInt(pageIdx + 1, dataPaging.getEndRow()
											- rtnInfo.getIRecordCount());
									getFromStart = 0;
								}
							} else {
								// Both page bounds are shifted by the rows already counted.
								// Example: total 0 with a page of 1 to 20 binds 1 and 20.
								pstmt.setInt(pageIdx, dataPaging.getBeginRow()
										- rtnInfo.getIRecordCount());
								pstmt.setInt(pageIdx + 1, dataPaging.getEndRow()
										- rtnInfo.getIRecordCount());
							}
							rtnInfo.setIRecordCount(rtnInfo.getIRecordCount()
									+ recordCount);
						}
						rs = pstmt.executeQuery();
						while (rs.next()) {
							VOqryUpConnectionByDev upConnByEqp = new VOqryUpConnectionByDev();
							upConnByEqp.setCbl_pair_id(rs.getString("res_id"));
							upConnByEqp.setCbl_pair_cableno(rs
									.getString("cableno"));
							upConnByEqp.setCbl_pair_no(rs
									.getString("little_pair_no"));
							upConnByEqp.setCbl_sect_id(rs
									.getString("cbl_sect_id"));
							upConnByEqp.setCbl_sect_no(rs
									.getString("cbl_sect_no"));
							upConnByEqp.setDown_eqp_no(rs
									.getString("cnt_box_no"));
							upConnByEqp.setDown_eqp_term_id(rs
									.getString("term_id"));
							upConnByEqp.setDown_eqp_term_label(rs
									.getString("label"));
							upConnByEqp.setDown_eqp_term_no(rs
									.getString("term_no"));
							upConnByEqp.setDown_eqp_id(rs
									.getString("cnt_box_id"));
							upConnByEqp.setDown_eqp_res_type(getRimErrorDesc("RIM_0102"));
							upConnByEqp
									.setDown_eqp_res_type_id("803");
							upConnByEqp.setOpr_state_id(rs
									.getString("serial_no"));
							upConnByEqp.setOpr_state_desc(rs.getString("desc_china"));
							upConnByEqp.setTerm_type(getRimErrorDesc("RIM_0103"));
							upConnByEqp.setTerm_type_id("315");
							upConnByEqp.setFace_inverse(rs
									.getString("face_inverse"));
							// A failed lookup aborts the whole query. Rows collected so far are
							// still returned.
							ResVO resVO = this.qrySuperTermInfo(conn,rs.getString("res_id"), rs.getString("term_id"), rtnInfo);
							if (rtnInfo.getIReturnFlag()==-1)
								throw new DAOException(rtnInfo.getRtnMessage());
							upConnByEqp.setUp_eqp_term_no(resVO.getResNo());
							upConnByEqp.setUp_eqp_term_label(resVO.getResName());
							upConnByEqp.setUp_eqp_term_alias(resVO.getResType());
							
							if(this.projConf.CUTTING_97_DATA.compareTo("1")==0)
							{
								upConnByEqp.setDown_eqp_term_alias(rs.getString("down_term_97"));
								upConnByEqp.setUp_eqp_97_no(EqpInfo.getEqp_97_no());
							}							
							
							
							upConnByEqp.setUp_eqp_id(EqpInfo.getEqp_id());
							upConnByEqp.setUp_eqp_no(EqpInfo.getEqp_no());
							upConnByEqp
									.setUp_eqp_res_type(EqpInfo.getRes_type());
							upConnByEqp.setUp_eqp_res_type_id(EqpInfo
									.getRes_type_id());
							returnObject.add(upConnByEqp);
						}
					}
		} catch (DAOException e) {
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(new StringBuffer().append("qryUpConnByCntBox error:").append(e.getMessage()).toString());
			e.printStackTrace();
			return returnObject;
		} catch (SQLException e) {
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(new StringBuffer().append("qryUpConnByCntBox error:").append(e.getMessage()).toString());
			e.printStackTrace();
			return returnObject;
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}

		return returnObject;
	}

	/**
	 * Binds one union half at a time: eqpId, then condParams, then the section, then the rownum
	 * cap. That order must match the placeholders in the SQL built above. Returns the next free
	 * index, which the caller uses for the two page bounds. Example: two filters give 5 binds per
	 * half, 10 in total, and a return value of 11.
	 */
	private int bindUpConnParams(PreparedStatement pstmt, String eqpId,
			String sectId, ArrayList condParams) throws SQLException {
		int idx = 1;
		for (int half = 0; half < 2; half++) {
			pstmt.setString(idx++, eqpId);
			for (int j = 0; j < condParams.size(); j++) {
				pstmt.setString(idx++, (String) condParams.get(j));
			}
			pstmt.setString(idx++, sectId);
			pstmt.setInt(idx++, 5000);
		}
		return idx;
	}

    /**
     * 查询交接箱的上级连接
     *
     * @param beginEqpId       开始设备id
     * @param beginTermTypeId  开始设备的端子种类类型
     * @param isRoute          为true时不限制端子和线对的状态
     * @param paramQueryVO 查询参数实体类
     * @param pageVO           分页查询参数实体类
     * @param returnInfoVO     返回的类
     */
    public Collection qryUpConnByJntBox(String beginEqpId, String beginTermTypeId, boolean isRoute
            , QueryVO paramQueryVO, DataPaging pageVO, ReturnInfoVO returnInfoVO) {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        //定义返回集合
        Collection returnCollection = new ArrayList();
        //存放路由起始端信息
        ArrayList beginEqpInfoList = new ArrayList();
        int recordCount = 0;
        int iState = 0;
        String sDownCableSectNo = "";
        //不查询603暂存的线对
        String notExistsTmpRouteSql = "AND NOT exists (SELECT 1 FROM asn_tmp_route j WHERE j.res_type_id = 315 and j.res_id=b.term_id) ";
        StringBuffer termAndPairStrBuf = new StringBuffer();
        //线对编号与端子条件的绑定参数，在每个查询分支中各绑定一次
        ArrayList termAndPairParams = new ArrayList();
        try {
            // 建立数据库连接
            conn = createConnection();
            //构造待选线对的起始编号、终止编号与端子的起始端子和终止端子的联合查询语句
            if (paramQueryVO != null) {
                // Null and empty values add no condition. The numeric bounds go through to_number,
                // so text that is not numeric fails with an SQLException, which is caught below.
                if (paramQueryVO.getBegin_pair_no() != null && paramQueryVO.getBegin_pair_no().compareTo("") != 0) {
                    termAndPairStrBuf.append(" and f.cableno>=to_number(?) ");
                    termAndPairParams.add(paramQueryVO.getBegin_pair_no());
                }
                if (paramQueryVO.getEnd_pair_no() != null && paramQueryVO.getEnd_pair_no().compareTo("") != 0) {
                    termAndPairStrBuf.append(" and f.cableno<=to_number(?) ");
                    termAndPairParams.add(paramQueryVO.getEnd_pair_no());
                }
                if (paramQueryVO.getBegin_term_seq() != null && paramQueryVO.getBegin_term_seq().compareTo("") != 0) {
                    termAndPairStrBuf.append(" and b.label>=to_number(?) ");
                    termAndPairParams.add(paramQueryVO.getBegin_term_seq());
                }
                if (paramQueryVO.getEnd_term_seq() != null && paramQueryVO.getEnd_term_seq().compareTo("") != 0) {
                    termAndPairStrBuf.append(" and b.label<=to_number(?) ");
                    termAndPairParams.add(paramQueryVO.getEnd_term_seq());
                }
                if (paramQueryVO.getEqpNo() != null && paramQueryVO.getEqpNo().compareTo("") != 0) {
                    termAndPairStrBuf.append(" and b.term_no like ? ");
                    // The value is wrapped in % for a substring match. Any % or _ typed by the
                    // user also acts as a wildcard.
                    termAndPairParams.add("%" + paramQueryVO.getEqpNo() + "%");
                }
            }

            //获取起始设备信息，beginEqpInfoList中存放各设备的上级电缆段id
            Collection eqpSetCollection = qryBeginEqpInfo(conn, stmt, rs, beginEqpId, beginTermTypeId, beginEqpInfoList, returnInfoVO);
            // qryBeginEqpInfo reports failure through the flag, not by throwing. The flag is
            // checked before the size, so a failed lookup keeps its own message.
            if (returnInfoVO.getIReturnFlag() == -1) {
                throw new DAOException(returnInfoVO.getRtnMessage());
            } else if (eqpSetCollection.size() == 0) {
                //该设备不存在由其备分出来的设备
                throw new DAOException(getRimErrorDesc("RIM_0004"));
            }
            EqpInfoVO[] eqpInfoVOs = (EqpInfoVO[]) eqpSetCollection.toArray(new EqpInfoVO[eqpSetCollection.size()]);
            ArrayList pairInfos = new ArrayList();
            for (int j = 0; j < eqpInfoVOs.length; j++) {
                //获取当前交接箱的上级电缆段id
                String sUpCableSectId = (String) ((ArrayList) beginEqpInfoList.get(j)).get(0);
                //通过设备id和电缆段id找到预选线对
                EqpInfoVO eqpInfo = eqpInfoVOs[j];
                // The check uses the VO's upper section id, while the query binds the id taken
                // from beginEqpInfoList.
                if (eqpInfo.getUp_cbl_sect_id() == null || eqpInfo.getUp_cbl_sect_id().compareTo("") == 0) {
                    throw new DAOException("交接箱没有连接上级电缆段");
                }
                //交接箱下级查询部分和上级查询部分的sql拼装
                String eqpTermSql;
                String pairSql;
                // With isRoute true, the terminal and pair state filters become blank and any
                // state qualifies.
                if (isRoute) {
                    eqpTermSql = " ";
                    pairSql = " ";
                } else {
                    //限制端子和线对的状态
                    eqpTermSql = "and b.opr_state_id = '170001' and nvl(b.mnt_state_id,'160004') = '160004' ";
                    pairSql = "and f.opr_state_id = '170001' and nvl(f.mnt_state_id,'160004') = '160004' ";
                }

                //构造sql
                StringBuffer sSql = new StringBuffer();
                // UNION ALL matches columns by position and takes their names from this first
                // branch. Both branches must list the same number of columns with compatible
                // types.
                sSql.append("select /*+ FIRST_ROWS */ ");
                sSql.append("e.jnt_box_no, e.jnt_box_id, ");
                sSql.append("b.term_id, b.term_no,b.label, ");
                sSql.append("b.position, ");
                sSql.append("a.res_typeb_id as res_type_id, a.resb_id as res_id, ");
                sSql.append("g.cbl_sect_id, g.cbl_sect_no, ");
                sSql.append("f.little_pair_no, f.cableno, ");
                sSql.append("h.serial_no, h.desc_china, ");
                sSql.append("i.desc_china as face_inverse ");
                //如果是97经分系统的数据，需要调整sql
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0) {
                    sSql.append(",b.alias as down_term_97 ");
                }
                sSql.append("from cbl_conjunction a, rme_elec_term b, rme_module c, rme_cnct_shelf d, cbl_jnt_box e, ");
                sSql.append("cbl_pair f, cbl_cable_sect g, pub_restriction h, pub_restriction i ");
                sSql.append("where d.eqp_id= ? ");
                sSql.append(termAndPairStrBuf.toString());
                sSql.append("and d.delete_state = '0' ");
                sSql.append("and d.face_inverse = i.serial_no ");
                sSql.append("and d.eqp_id = e.jnt_box_id ");
                sSql.append("and e.delete_state = '0' ");
                sSql.append("and d.shelf_id = c.shelf_id ");
                sSql.append("and c.delete_state = '0' ");
                sSql.append("and c.module_id = b.module_id ");
                sSql.append(notExistsTmpRouteSql);
                sSql.append("and b.term_id = a.resa_id  ");
                sSql.append("and b.delete_state = '0' ");
                sSql.append("").append(eqpTermSql).append("");
                sSql.append("and b.opr_state_id = h.serial_no ");
                sSql.append("and a.resb_id = f.pair_id ");
                sSql.append("and a.delete_state = '0' ");
                sSql.append("and f.cable_sect_id = ? ");
                sSql.append("").append(pairSql).append("");
                sSql.append("and f.delete_state = '0' ");
                sSql.append("and f.cable_sect_id = g.cbl_sect_id ");
                sSql.append("and g.delete_state = '0' ");
                // The cap is bound as 5000, so each branch returns at most 4999 rows and the union
                // at most 9998.
                sSql.append("and rownum < ? ");//限制返回的数据量
                sSql.append("  union all  ");
                sSql.append("select ");
                sSql.append("e.jnt_box_no, e.jnt_box_id, ");
                sSql.append("b.term_id, b.term_no,b.label, ");
                sSql.append("b.position, ");
                sSql.append("a.res_typea_id as res_type_id,  ");
                sSql.append("a.resa_id as res_id, ");
                sSql.append("g.cbl_sect_id, g.cbl_sect_no, ");
                sSql.append("f.little_pair_no, f.cableno, h.serial_no, ");
                sSql.append("h.desc_china, i.desc_china as face_inverse ");
                //如果是97经分系统的数据，需要调整sql
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0) {
                    sSql.append(",b.alias as down_term_97 ");
                }
                sSql.append("from cbl_conjunction a, rme_elec_term b, rme_module c, rme_cnct_shelf d, cbl_jnt_box e, ");
                sSql.append("cbl_pair f, cbl_cable_sect g, pub_restriction h, pub_restriction i ");
                sSql.append("where d.eqp_id= ? ");
                sSql.append(termAndPairStrBuf.toString());
                sSql.append("and d.delete_state = '0' ");
                sSql.append("and d.face_inverse = i.serial_no ");
                sSql.append("and d.eqp_id = e.jnt_box_id ");
                sSql.append("and e.delete_state = '0' ");
                sSql.append("and d.shelf_id = c.shelf_id ");
                sSql.append("and c.delete_state = '0' ");
                sSql.append("and c.module_id = b.module_id ");
                sSql.append(notExistsTmpRouteSql);
                sSql.append("and b.term_id = a.resb_id  ");
                sSql.append("and b.delete_state = '0' ");
                sSql.append("").append(eqpTermSql).append("");
                sSql.append("and b.opr_state_id = h.serial_no ");
                sSql.append("and a.resa_id = f.pair_id ");
                sSql.append("and a.delete_state = '0' ");
                sSql.append("and f.cable_sect_id = ? ");
                sSql.append("").append(pairSql).append("");
                sSql.append("and f.delete_state = '0' ");
                sSql.append("and f.cable_sect_id = g.cbl_sect_id ");
                sSql.append("and g.delete_state = '0' ");
                sSql.append("and rownum < ? "); //限制返回的数据量
                // This ORDER BY applies to the whole union, not only to the second branch.
                sSql.append("order by position asc ");
                
                System.out.println("sql="+sSql);
           
				System.out.println("eqp_id=" + beginEqpId
						+ "up_cable_sect_id=" + sUpCableSectId);

                if (pageVO.isIsGetRecordCount()) {
                    stmt = conn.prepareStatement(pageVO.getCountSql(sSql.toString()));
                    //第一次中使用的参数是 开始查询的交接箱id，和上游电缆段id 和控制数据量防溢出的数字
                    int paramIndex = 1;
                    stmt.setString(paramIndex++, beginEqpId);  //起始交接箱id
                    // Bind order must follow the placeholders in the text: box id, then each
                    // filter value in the order it was appended, then the upper cable section id,
                    // then the row cap. The same set repeats for the second branch, so with two
                    // filters eight values are bound here.
                    for (int k = 0; k < termAndPairParams.size(); k++) {
                        stmt.setString(paramIndex++, (String) termAndPairParams.get(k));
                    }
                    stmt.setString(paramIndex++, sUpCableSectId);   //上级电缆段id
                    stmt.setInt(paramIndex++, 5000);       //查询数据，防溢出控制
                    //第二次使用的参数相同
                    stmt.setString(paramIndex++, beginEqpId);     //本交接箱的id
                    for (int k = 0; k < termAndPairParams.size(); k++) {
                        stmt.setString(paramIndex++, (String) termAndPairParams.get(k));
                    }
                    stmt.setString(paramIndex++, sUpCableSectId);  //上级电缆段id
                    stmt.setInt(paramIndex++, 5000);       //查询数据，防溢出控制
                    
                    rs = stmt.executeQuery();
                    if (rs.next()) {
                        recordCount = rs.getInt("count");
                        // Boxes whose rows all fall before the page start are skipped, but their
                        // count is still added to the running total. For example, with a page
                        // start of 120, 100 earlier rows and 15 here, 120 > 115, so the total
                        // becomes 115 and the next box is tried.
                        if (recordCount == 0 || pageVO.getBeginRow() > (returnInfoVO.getIRecordCount() + recordCount)) {
                            returnInfoVO.setIRecordCount(returnInfoVO.getIRecordCount() + recordCount);
                            continue;
                        }
                    }
                }
                stmt = conn.prepareStatement(pageVO.getQrySql(sSql.toString()));
                int iSsmt = 1;
                stmt.setString(iSsmt++, beginEqpId);  //起始交接箱id
                for (int k = 0; k < termAndPairParams.size(); k++) {
                    stmt.setString(iSsmt++, (String) termAndPairParams.get(k));
                }
                stmt.setString(iSsmt++, sUpCableSectId);   //上级电缆段id
                stmt.setInt(iSsmt++, 5000);       //查询数据，防溢出控制
                stmt.setString(iSsmt++, beginEqpId);     //本交接箱的id
                for (int k = 0; k < termAndPairParams.size(); k++) {
                    stmt.setString(iSsmt++, (String) termAndPairParams.get(k));
                }
                stmt.setString(iSsmt++, sUpCableSectId);  //上级电缆段id
                stmt.setInt(iSsmt++, 5000);       //查询数据，防溢出控制
                
                if (pageVO.isPagingSuccess()) {
                    // This branch is taken when the page starts inside this box's rows and runs
                    // past them. iState is not reset between boxes, so it alternates across such
                    // boxes. The first binds from the page start to the end of this box; the next
                    // binds from row 1 up to the page end.
                    if (pageVO.getBeginRow() > returnInfoVO.getIRecordCount()
                            && pageVO.getBeginRow() < (returnInfoVO.getIRecordCount()
                            + recordCount)
                            && pageVO.getEndRow() > (returnInfoVO.getIRecordCount() + recordCount)) {

                        if (iState == 0) {
                            stmt.setInt(iSsmt++, pageVO.getBeginRow() - returnInfoVO.getIRecordCount());
                            stmt.setInt(iSsmt++, recordCount);
                            iState = 1;
                        } else {
                            stmt.setInt(iSsmt++, 1);
                            stmt.setInt(iSsmt++, pageVO.getEndRow() - returnInfoVO.getIRecordCount());
                            iState = 0;
                        }
                    } else {
                        // Offsets are relative to this box, so the running total is subtracted.
                        // For example, a page of 120 to 140 after 100 earlier rows binds 20 and
                        // 40. The two paging values go after the union's own placeholders.
                        stmt.setInt(iSsmt++, pageVO.getBeginRow() - returnInfoVO.getIRecordCount());
                        stmt.setInt(iSsmt++, pageVO.getEndRow() - returnInfoVO.getIRecordCount());
                    }
                    // The running total only grows when paging succeeded. Later boxes measure
                    // their offsets from it, so it must be updated after the offsets above are
                    // bound.
                    returnInfoVO.setIRecordCount(returnInfoVO.getIRecordCount() + recordCount);
                }
                rs = stmt.executeQuery();
                while (rs.next()) {
                    VOqryUpConnectionByDev outVO = new VOqryUpConnectionByDev();
                    //线对信息
                    outVO.setCbl_pair_id(rs.getString("res_id"));
                    outVO.setCbl_pair_no(rs.getString("little_pair_no"));
                    outVO.setCbl_pair_cableno(rs.getString("cableno"));
                    //电缆段信息
                    outVO.setCbl_sect_id(rs.getString("cbl_sect_id"));
                    outVO.setCbl_sect_no(rs.getString("cbl_sect_no"));
                    //端子信息
                    outVO.setDown_eqp_no(rs.getString("jnt_box_no"));
                    outVO.setDown_eqp_term_id(rs.getString("term_id"));
                    outVO.setDown_eqp_term_no(rs.getString("term_no"));
                    outVO.setDown_eqp_term_label(rs.getString("label"));
                    outVO.setDown_eqp_id(rs.getString("jnt_box_id"));
                    outVO.setDown_eqp_res_type(getRimErrorDesc("RIM_0104"));
                    outVO.setDown_eqp_res_type_id("804");
                    outVO.setOpr_state_id(rs.getString("serial_no"));
                    outVO.setOpr_state_desc(rs.getString("desc_china"));
                    outVO.setTerm_type(getRimErrorDesc("RIM_0103"));
                    outVO.setTerm_type_id("315");

                    //当前面向传递
                    outVO.setFace_inverse(rs.getString("face_inverse"));

                    //获取上级连接的对端信息
                    ResVO resVO = qrySuperTermInfo(conn, rs.getString("res_id"), rs.getString("term_id"), returnInfoVO);
                    if (returnInfoVO.getIReturnFlag() == -1) {
                        throw new DAOException(returnInfoVO.getRtnMessage());
                    }
                    outVO.setUp_eqp_term_no(resVO.getResNo());      //上级端子编号
                    outVO.setUp_eqp_term_label(resVO.getResName()); //上级端子标签
                    outVO.setUp_eqp_term_alias(resVO.getResType()); //上级端子97标签属性

                    //如果是97经分系统的数据，需要调整sql
                    if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0) {
                        outVO.setDown_eqp_term_alias(rs.getString("down_term_97"));//下级端子97标签属性
                        outVO.setUp_eqp_97_no(eqpInfo.getEqp_97_no());
                    }
                    outVO.setUp_eqp_id(eqpInfo.getEqp_id());
                    outVO.setUp_eqp_no(eqpInfo.getEqp_no());
                    outVO.setUp_eqp_res_type(eqpInfo.getRes_type());
                    outVO.setUp_eqp_res_type_id(eqpInfo.getRes_type_id());
                    // 分别存放查询出来的结果
                    returnCollection.add(outVO);
                }
            }
            //返回查询结果
        } catch (DAOException e) {
            // The returned collection may still hold rows added before the failure, so callers
            // must check the flag, not the size.
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("qryUpConnByJntBox error" + e.getMessage());
            e.printStackTrace();
        } catch (SQLException sqlEX) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("qryUpConnByJntBox error" + sqlEX.getMessage());
            sqlEX.printStackTrace();
        } finally {
            cleanUp(conn, null, stmt, rs);
        }
        return returnCollection;
    }
    
    /**
     * 根据指定的端子ID，获取上级连接对端的端子的中文名称和端子编号
     *
     * @param connection 数据库连接
     * @param subCblPairId   当前线对的id
     * @param subCblTermId  当前端子Id
     * @return ResVO 返回端子类
     */
    private ResVO qrySuperTermInfo(Connection connection, String subCblPairId, String subCblTermId, ReturnInfoVO returnInfoVO) throws SQLException {
        // Errors are not thrown to the caller. They set flag -1 and the function name, and resvo
        // is returned with whatever was filled.
        Connection conn = null;
        ResVO resvo = new ResVO();
        PreparedStatement pStatement = null;
        ResultSet rs = null;
        String pair_id = "";
        String term_id = "";
        int term_type_id = 0;
        try {
            conn = createConnection();
            String isUpOrder = "0";
            //加入对项目中七是否可以递归的处理
            if (ProjectConf.PROJECT_CURRENT != null) {
                if (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) {
                    // This is computed once, before the loop, and is stamped on every candidate as
                    // IS_CONJUNCTION.
                    isUpOrder = isUpOrder(subCblPairId, subCblTermId, returnInfoVO);
                }
            }
            StringBuffer sb = new StringBuffer();
            sb.append("select resb_id res_id, res_typeb_id res_type_id ");
            sb.append("from cbl_conjunction ");
            sb.append("where resa_id=? and res_typea_id=? ");
            sb.append("and resb_id<>? and delete_state='0' ");
            sb.append("union all ");
            sb.append("select resa_id res_id, res_typea_id res_type_id ");
            sb.append("from cbl_conjunction ");
            sb.append("where resb_id=? and res_typeb_id=? ");
            sb.append("and resa_id<>? and delete_state='0' ");
            pStatement = conn.prepareStatement(sb.toString());
            RimHelper rimHelper = new RimHelper();
            //根据端子ID不断查找并返回对端连接的可能的为端子ID
            while (true) {
                int i = 1;
                pStatement.setString(i++, subCblPairId);
                pStatement.setInt(i++, 802);
                pStatement.setString(i++, subCblTermId);
                pStatement.setString(i++, subCblPairId);
                pStatement.setInt(i++, 802);
                pStatement.setString(i++, subCblTermId);
                rs = pStatement.executeQuery();
                //加入对项目中七是否可以递归的处理
                if (ProjectConf.PROJECT_CURRENT != null) {
                    if (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) {
                        ArrayList pairList = new ArrayList();
                        while (rs.next()) {
                            VOcreateRouteByEndLine pairTermInfo = new VOcreateRouteByEndLine();
                            pairTermInfo.setRES_ID(subCblPairId);
                            pairTermInfo.setRES_TYPE_ID("802");
                            pairTermInfo.setPARENT_RES_ID(rs.getString("res_id"));
                            pairTermInfo.setPARENT_RES_TYPE_ID(rs.getString("res_type_id"));
                            pairList.add(pairTermInfo);
                        }
                        // The result set is closed each hop, before the statement is executed
                        // again with new values.
                        rs.close();
                        rs = null;
                        if (pairList != null && pairList.size() > 0) {
                            boolean isChk = false;
                            // Only the first candidate that isUpConnect accepts is followed. If
                            // none is accepted, the walk ends with no terminal.
                            for (int pairNo = 0; pairNo < pairList.size(); pairNo++) {
                                VOcreateRouteByEndLine pairTermInfo = (VOcreateRouteByEndLine) pairList.get(pairNo);
                                pairTermInfo.setIS_CONJUNCTION(isUpOrder);
                                isChk = isUpConnect(pairTermInfo, returnInfoVO);
                                if (isChk) {
                                    pair_id = pairTermInfo.getPARENT_RES_ID();
                                    // A type id that is not numeric throws NumberFormatException.
                                    // This is caught at the general catch and reported through
                                    // returnInfoVO.
                                    term_type_id = Integer.parseInt(pairTermInfo.getPARENT_RES_TYPE_ID());
                                    break;
                                }
                            }
                            if (isChk) {
                                if (term_type_id == 315) //如果资源ID是端子，则不再继续递归下去
                                {
                                    term_id = pair_id;
                                    break;
                                } else {
                                    // This shifts the walk one hop: the current pair becomes the
                                    // id to exclude, and the found id becomes the next pair.
                                    subCblTermId = subCblPairId;
                                    subCblPairId = pair_id;
                                }
                            } else {
                                term_id = "";
                                break;
                            }
                        } else {
                            term_id = "";
                            break;
                        }
                    }else{
                        if (rs.next()) {
                            pair_id = rs.getString("res_id");
                            term_type_id = rs.getInt("res_type_id");
                            if (term_type_id == 315) {
                                term_id = pair_id;
                                break;
                            } else {
                                subCblTermId = subCblPairId;
                                subCblPairId = pair_id;
                                rs.close();
                                rs = null;
                            }
                        } else {
                            term_id = "";
                            break;
                        }
                    }
                }else{
                    if (rs.next()) {
                        pair_id = rs.getString("res_id");
                        term_type_id = rs.getInt("res_type_id");
                        if (term_type_id == 315) //如果资源ID是端子，则不再继续递归下去
                        {
                            term_id = pair_id;
                            break;
                        }
                        subCblTermId = subCblPairId;
                        subCblPairId = pair_id;
                        rs.close();
                        rs = null;
                    } else {
                        term_id = "";
                        break;
                    }
                }
                //限制资源查找的时间，超时则抛出异常
                if (rimHelper.timeOut()) {
                    System.out.println("当前查询的参数：term_id：" + subCblTermId);
                    System.out.println("当前查询的参数：pair_id：" + subCblPairId);
                    throw new Exception(getRimErrorDesc("RIM_0013"));
                }
            }
            // Nulling after cleanUp stops the finally block from closing the same statement and
            // result set again.
            cleanUp(null, null, pStatement, rs);
            pStatement = null;
            rs = null;
            //获取端子的中文名称和端子编号
            StringBuffer termNaSql = new StringBuffer("select b.term_no,b.label ");
            //如果是97经分系统的数据，需要调整sql
            if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0) {
                termNaSql.append(",b.alias ");
            }
            termNaSql.append("from rme_elec_term b ");
            termNaSql.append("where b.term_id=? ");
            pStatement = conn.prepareStatement(termNaSql.toString());
            // If the walk found no terminal, term_id is empty. When no row matches, the else
            // branch fills blanks.
            pStatement.setString(1, term_id);
            rs = pStatement.executeQuery();
            if (rs.next()) {
                // Null columns become empty strings, so callers always get non-null number and
                // label.
                resvo.setResNo(rs.getString(1) == null ? "" : rs.getString(1));
                resvo.setResName(rs.getString(2) == null ? "" : rs.getString(2));
                //如果是97经分系统的数据，需要调整sql
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0) {
                    resvo.setResType(rs.getString("alias"));
                } else {
                    resvo.setResType("");
                }
            } else {
                resvo.setResNo("");
                resvo.setResName("");
                resvo.setResType("");
            }
            cleanUp(null, null, pStatement, rs);
            pStatement = null;
            rs = null;
        } catch (SQLException ex) {
            returnInfoVO.setErrorFunName("getSuperTermInfo");
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        } catch (Exception ex) {
            returnInfoVO.setErrorFunName("getSuperTermInfo");
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        } finally {
            cleanUp(conn, null, pStatement, rs);
        }
        return resvo;
    }

    /**
     * Failures are reported through returnInfoVO, and the returned collection stays empty.
     */
    public Collection qryRouteAscend(String endTermId, String dataOriginId,ReturnInfoVO returnInfoVO) {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        //定义返回集合
        Collection returnCollection = new ArrayList();
        try {
            // 建立数据库连接
            conn = createConnection();
            stmt = conn.prepareStatement("");
            stmt.setString(1, "");
            stmt.setString(2, "");
            rs = stmt.executeQuery();
        }catch (DAOException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("qryRouteAscend error:" + e.getMessage());
            e.printStackTrace();
        } catch (SQLException sqlEx) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("qryRouteAscend error:" + sqlEx.getMessage());
            sqlEx.printStackTrace();
        } finally {
            cleanUp(conn, null, stmt, rs);
        }
        return returnCollection;
    }

      /**
       * Finds the cable sections leaving the given start point. Each downstream path ends at the
       * first end point whose type is not 808, and its list of section ids is added to
       * cbl_sect_collection, which is also the return value. On any error the flag is set to -1
       * and the collection is returned with whatever was added before the failure.
       */
      public Collection qryEndEqpInfo(String begin_id, String begin_type_id, Collection cbl_sect_collection,
                        ReturnInfoVO return_info_vo) {
            Connection conn = null;
            PreparedStatement ps = null;
            ResultSet rs = null;

            String end_id = "";
            String end_type_id = "";
            String cbl_sect_id = "";
            try {
                  ArrayList tempElementList = new ArrayList();
                  Document doc = XMLDocUtils.createDocument();
                  Element parElement = doc.createElement("cbl" + begin_id);
                  Element curElement = null;
                  String ps_sql = "select end_id, end_type_id, cbl_sect_id from cbl_cable_sect where begin_id = ? and begin_type_id = ? and delete_state = '0' ";
                  conn = this.createConnection();
                  ps = conn.prepareStatement(ps_sql);
                  ps.setString(1, begin_id);
                  ps.setString(2, begin_type_id);
                  rs = ps.executeQuery();

                  while (rs.next()) {
                        end_id = rs.getString("end_id");
                        if (end_id == null) {
                              // A row without end_id aborts the whole query before the traversal
                              // runs, so cbl_sect_collection gets nothing from this call.
                              throw new DAOException(this.getRimErrorDesc("RIM_0015"));
                        } else if (end_id.compareTo(begin_id) == 0) {
                              // A section that begins and ends at the same point is reported as an
                              // error here, because this query does not filter such rows out.
                              throw new DAOException(this.getRimErrorDesc("RIM_0016"));
                        }
                        end_type_id = rs.getString("end_type_id");
                        cbl_sect_id = rs.getString("cbl_sect_id");

                        // Here the list holds only the current row's section and is cleared after
                        // each row, so every first-level child carries exactly one cbl_list0.
                        tempElementList.add(cbl_sect_id);
                        // The "cbl" prefix gives the element a name that starts with a letter even
                        // when the id is numeric. Only the attributes are read back, never the
                        // name.
                        curElement = doc.createElement("cbl" + end_id);
                        parElement.appendChild(curElement);
                        curElement.setAttribute("end_id", end_id);
                        curElement.setAttribute("end_type_id", end_type_id);
                        for (int i = 0; i < tempElementList.size(); i++) {
                              curElement.setAttribute("cbl_list" + i, tempElementList.get(i).toString());
                        }
                        tempElementList.clear();
                  }
                  Node node = parElement.getFirstChild();
                  // Children are only appended under the node being visited, never to parElement,
                  // so this sibling walk sees exactly the rows read above.
                  while (node != null) {
                        end_id = XMLDocUtils.getAttributeAsString((Element) node, "end_id", false);
                        end_type_id = XMLDocUtils.getAttributeAsString((Element) node, "end_type_id", false);
                        if (end_type_id.compareTo("808") == 0) {
                              // Type 808 points are followed further downstream. Any other end
                              // type closes the path, and its section ids go into
                              // cbl_sect_collection as one list.
                              this.qryEndEqpInfoNAI(end_id, end_type_id, doc, node, cbl_sect_collection, return_info_vo);
                        } else {
                              String cbl_sect_id_1 = null;
                              int j = node.getAttributes().getLength();
                              ArrayList cbl_sect_id_list_1 = new ArrayList();
                              // The "- 2" skips the end_id and end_type_id attributes so only the
                              // cbl_listN attributes are read. For example, a node with end_id,
                              // end_type_id, cbl_list0 and cbl_list1 has 4 attributes, and the
                              // loop reads cbl_list0 and cbl_list1.
                              for (int i = 0; i < j - 2; i++) {
                                    cbl_sect_id_list_1.add(XMLDocUtils.getAttributeAsString((Element) node, "cbl_list"
                                                + i, false));
                              }
                              cbl_sect_collection.add(cbl_sect_id_list_1);
                        }
                        node = node.getNextSibling();
                  }

            } catch (XMLDocException e) {
                  return_info_vo.setIReturnFlag(-1);
                  return_info_vo.setRtnMessage("qryEndEqpInfo error:" + e.getMessage());
                  e.printStackTrace();
            } catch (DAOException e) {
                  return_info_vo.setIReturnFlag(-1);
                  return_info_vo.setRtnMessage("qryEndEqpInfo error:" + e.getMessage());
                  e.printStackTrace();
            } catch (SQLException e) {
                  return_info_vo.setIReturnFlag(-1);
                  return_info_vo.setRtnMessage("qryEndEqpInfo error:" + e.getMessage());
                  e.printStackTrace();
            } finally {
                  this.cleanUp(conn, null, ps, rs);
            }
            return cbl_sect_collection;
      }

      /**
       * 从地埋线路端点继续向下游查询电缆段，end_id为空或end_id=begin_id时报错

       * @param begin_id 开始端点标识
       * @param begin_type_id 开始端点类型
       * @param doc xml 文档对象
       * @param parNode xml 内部node对象
       * @param cbl_sect_collection
       * @param return_info_vo
       * @return void
       */
      public void qryEndEqpInfoNAI(String begin_id, String begin_type_id, Document doc, Node parNode,
                        Collection cbl_sect_collection, ReturnInfoVO return_info_vo) {
            Connection conn = null;
            PreparedStatement ps = null;
            ResultSet rs = null;
            String end_id = "";
            String end_type_id = "";
            String cbl_sect_id = "";
            try {
                  cbl_sect_id = "";
                  String begin_id_temp = begin_id.toString() ;
                  Element parElement = (Element) parNode;
                  //地埋线路，查询其前序 cable 的Id
                  ArrayList cbl_sect_id_list_2 = new ArrayList();
                  ArrayList cbl_sect_id_list_3 = new ArrayList();
                  String cbl_sect_id_3 = null;
                  int j = parNode.getAttributes().getLength();
                  // Reads the path of section ids already stored on the parent node. The parent's
                  // two non-list attributes are excluded, so 5 attributes give cbl_list0 to
                  // cbl_list2.
                  for (int i = 0; i < j-2; i++) {
                        cbl_sect_id_list_2.add(XMLDocUtils.getAttributeAsString((Element) parNode, "cbl_list" + i, false));
                  }

                  // Unlike the first-level query, rows with begin_id equal to end_id are excluded
                  // in SQL.
                  String ps_sql = "select end_id, end_type_id, cbl_sect_id from cbl_cable_sect where begin_id = ? and begin_type_id = ? and begin_id <> end_id and delete_state = '0' ";
                  conn = this.createConnection();
                  ps = conn.prepareStatement(ps_sql);
                  ps.setString(1, begin_id);
                  ps.setString(2, begin_type_id);
                  rs = ps.executeQuery();
                  ArrayList tempElementList = null;
                  Element curElement = null;
                  while (rs.next()) {
                        end_id = rs.getString("end_id");
                        if (end_id == null) {
                              throw new DAOException(this.getRimErrorDesc("RIM_0015"));
                        } else if (end_id.compareTo(begin_id_temp) == 0) {
                              throw new DAOException(this.getRimErrorDesc("RIM_0016"));
                        }

                        end_type_id = rs.getString("end_type_id");
                        cbl_sect_id = rs.getString("cbl_sect_id");

                        // Each child gets its own copy of the parent's path plus its own section.
                        // A parent holding cbl_list0 and cbl_list1 gives children with cbl_list0
                        // to cbl_list2, and siblings never share one list.
                        tempElementList = this.cloneArrayList(cbl_sect_id_list_2);
                        tempElementList.add(cbl_sect_id);
                        curElement = doc.createElement("cbl" + end_id);
                        parElement.appendChild(curElement);
                        curElement.setAttribute("end_id", end_id);
                        curElement.setAttribute("end_type_id", end_type_id);
                        for (int i = 0; i < tempElementList.size(); i++) {
                              curElement.setAttribute("cbl_list" + i, tempElementList.get(i).toString());
                        }
                        tempElementList.clear();
                  }
                  Node node = parElement.getFirstChild();
                  while (node != null) {
                        end_id = XMLDocUtils.getAttributeAsString((Element) node, "end_id", false);
                        end_type_id = XMLDocUtils.getAttributeAsString((Element) node, "end_type_id", false);
                        if (end_type_id.compareTo("808") == 0) {
                              // This recursion keeps this call's connection open until it returns,
                              // so a chain of n type 808 points holds n connections at once.
                              this.qryEndEqpInfoNAI(end_id, end_type_id, doc, node, cbl_sect_collection,return_info_vo);
                        } else {
                              String cbl_sect_id_1 = null;
                              j = node.getAttributes().getLength();
                              ArrayList cbl_sect_id_list_1 = new ArrayList();
                              for (int i = 0; i < j - 2; i++) {
                                    cbl_sect_id_list_1.add(XMLDocUtils.getAttributeAsString((Element) node, "cbl_list"
                                                + i, false));
                              }
                              cbl_sect_collection.add(cbl_sect_id_list_1);
                        }
                        node = node.getNextSibling();
                  }

            } catch (XMLDocException e) {
                  return_info_vo.setIReturnFlag(-1);
                  return_info_vo.setRtnMessage("qryEndEqpInfo error:" + e.getMessage());
                  e.printStackTrace();
                  return ;
            } catch (DAOException e) {
                  return_info_vo.setIReturnFlag(-1);
                  return_info_vo.setRtnMessage("qryEndEqpInfo error:" + e.getMessage());
                  e.printStackTrace();
                  return ;
            } catch (SQLException e) {
                  return_info_vo.setIReturnFlag(-1);
                  return_info_vo.setRtnMessage("qryEndEqpInfo error:" + e.getMessage());
                  e.printStackTrace();
                  // An error inside a recursive call only sets the flag on return_info_vo. The
                  // caller's loop goes on with the next sibling, so paths found before and after
                  // can still be added.
                  return ;
            } finally {
                  this.cleanUp(conn, null, ps, rs);
            }
      }

      /**
       * 复制ArrayList中的所有元素

       * @param list
       * @return ArrayList
       */
      public ArrayList cloneArrayList(ArrayList list) {
            // The copy is shallow, so adding to it leaves the source list unchanged. Every element
            // is cast to String, so a non-String element throws ClassCastException.
            ArrayList newList = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                  newList.add((String) list.get(i));
            }
            return newList;
      }

      /**
       * 逐段向上游查询起始端点信息

       * @param conn
       * @param ps
       * @param rs
       * @param return_info_vo
       * @return Collection
       */
      public Collection qryBeginEqpInfo(Connection conn, PreparedStatement ps, ResultSet rs, String end_id,
                        String end_type_id, Collection cbl_sect_collection, ReturnInfoVO return_info_vo) {
            String begin_id = "";
            String begin_type_id = "";
            String cbl_sect_id = "";
            Collection eqpInfoCollection = new ArrayList();

            int flag_nai = 0;
            Connection conn_nai = null;
            PreparedStatement ps_nai = null;
            ResultSet rs_nai = null;
            try {
                  RimHelper rimHelper = new RimHelper();

                  conn_nai = this.createConnection();
                  String ps_sql = "select c.cbl_id, c.cbl_no, a.begin_type_id, a.begin_id, b.res_type, a.cbl_sect_id, a.cbl_sect_no "
                              + "from cbl_cable_sect a, pub_res_type b, cbl_cable c "
                              + "where a.end_id = ? "
                              + "and a.end_type_id = ? "
                              + "and a.end_id <> a.begin_id "
                              + "and a.delete_state = '0' "
                              + "and a.begin_type_id = b.res_type_id "
                              + "and a.cbl_id = c.cbl_id "
                              + "and c.delete_state = '0' ";

                  // the first level is read on the caller's connection
                  PreparedStatement ps_temp = conn.prepareStatement(ps_sql);
                  ps_temp.setString(1, end_id);
                  ps_temp.setString(2, end_type_id);
                  ResultSet rs_temp = ps_temp.executeQuery();
                  ArrayList cableId;
                  while (rs_temp.next()) {
                        flag_nai = 0;
                        cableId = new ArrayList();
                        EqpInfoVO eqpinfo = new EqpInfoVO();
                        begin_id = rs_temp.getString("begin_id");
                        begin_type_id = rs_temp.getString("begin_type_id");
                        eqpinfo.setUp_cbl_sect_id(rs_temp.getString("cbl_sect_id"));
                        eqpinfo.setUp_cbl_sect_no(rs_temp.getString("cbl_sect_no"));
                        cableId.add(rs_temp.getString("cbl_sect_id"));
                        String res_type = rs_temp.getString("res_type");
                        String cbl_id = rs_temp.getString("cbl_id");
                        String cbl_no = rs_temp.getString("cbl_no");
                        // Walks upstream one section at a time while the start point is of type
                        // 808. Each step reads the section that ends at the current start point,
                        // on the method's own connection conn_nai.
                        while (begin_type_id.compareTo("808") == 0) {//地埋线路

                              //判断系统连接超时
                              if (rimHelper.timeOut())
                                    throw new Exception(
                                                this.getRimErrorDesc("RIM_0013"));
                              flag_nai = 1;
                              ps_nai = conn_nai.prepareStatement(ps_sql);
                              ps_nai.setString(1, begin_id);
                              ps_nai.setString(2, begin_type_id);
                              rs_nai = ps_nai.executeQuery();
                              // Only the first matching upstream section is followed; any further
                              // rows for the same point are ignored.
                              if (rs_nai.next()) {
                                    begin_id = rs_nai.getString("begin_id");
                                    begin_type_id = rs_nai.getString("begin_type_id");
                                    cbl_sect_id = rs_nai.getString("cbl_sect_id");

                                    //防止两电缆段标识互为上下游（两电缆段互相不断引用），逃过前边对begin_id = end_id的判断
                                    for (int i = 0; i < cableId.size(); i++) {
                                          if (((String) cableId.get(i)).equals(cbl_sect_id)) {
                                                System.out.println("==================cbl_sect_id:" + cbl_sect_id);
                                                throw new Exception(
                                                            "线路存在环路，请确认。当前电缆段标识："
                                                                        + cbl_sect_id);
                                          }
                                    }
                                    cableId.add(cbl_sect_id);

                                    // The chain has reached a non-808 start point. The equipment
                                    // entry takes res_type, cbl_id and cbl_no from this last
                                    // section, while Up_cbl_sect_id stays the first section read.
                                    if (begin_type_id.compareTo("808") != 0) {
                                          cbl_sect_collection.add(cableId);
                                          String begin_eqp_no[] = this.qryEqpNo(begin_id, begin_type_id, return_info_vo);
                                          eqpinfo.setEqp_id(begin_id);
                                          eqpinfo.setRes_type_id(begin_type_id);
                                          eqpinfo.setRes_type(rs_nai.getString("res_type"));
                                          eqpinfo.setCbl_id(rs_nai.getString("cbl_id"));
                                          eqpinfo.setCbl_no(rs_nai.getString("cbl_no"));
                                          eqpinfo.setEqp_no(begin_eqp_no[0]);
                                          eqpinfo.setEqp_97_no(begin_eqp_no[1]);
                                          eqpInfoCollection.add(eqpinfo);
                                          break;
                                    }

                              } else {
                                    break;
                              }
                              // Statements are closed and nulled after every step so the next
                              // prepareStatement does not leave the previous one open, and finally
                              // does not close them twice.
                              this.cleanUp(null, null, ps_nai, rs_nai);
                              ps_nai = null;
                              rs_nai = null;
                        }
                        this.cleanUp(null, null, ps_nai, rs_nai);
                        ps_nai = null;
                        rs_nai = null;
                        // A zero flag means the first section already started at a non-808 point.
                        // The entry uses that row's columns directly and the path holds one
                        // section id.
                        if (flag_nai == 0) {
                              cbl_sect_collection.add(cableId);
                              String begin_eqp_no[] = this.qryEqpNo(begin_id, begin_type_id, return_info_vo);
                              eqpinfo.setEqp_id(begin_id);
                              eqpinfo.setRes_type_id(begin_type_id);
                              eqpinfo.setRes_type(res_type);
                              eqpinfo.setCbl_id(cbl_id);
                              eqpinfo.setCbl_no(cbl_no);
                              eqpinfo.setEqp_no(begin_eqp_no[0]);
                              eqpinfo.setEqp_97_no(begin_eqp_no[1]);
                              eqpInfoCollection.add(eqpinfo);
                        }
                  }
                  this.cleanUp(null, null, ps_temp, rs_temp);
                  rs_temp = null;
                  ps_temp = null;

            } catch (DAOException e) {
                  return_info_vo.setIReturnFlag(-1);
                  return_info_vo.setRtnMessage("qryBeginEqpInfo error:" + e.getMessage());
                  e.printStackTrace();
                  return eqpInfoCollection;
            } catch (SQLException e) {
                  return_info_vo.setIReturnFlag(-1);
                  return_info_vo.setRtnMessage("qryBeginEqpInfo error:" + e.getMessage());
                  e.printStackTrace();
                  return eqpInfoCollection;
            } catch (Exception e) {
                  return_info_vo.setIReturnFlag(-1);
                  return_info_vo.setRtnMessage("qryBeginEqpInfo error:" + e.getMessage());
                  e.printStackTrace();
                  return eqpInfoCollection;
            } finally {
                  this.cleanUp(conn_nai, null, ps_nai, rs_nai);
            }
            return eqpInfoCollection;
      }

      /**
       * 获取物理资源名称

       * @param res_id 物理资源标识
       * @param res_type_id 物理资源类型
       * @param return_info_vo
       * @return String[] length = 2 String[0] = no String[1] = alias
       */
      public String[] qryEqpNo(String res_id, String res_type_id, ReturnInfoVO return_info_vo) {
            Connection conn = null;
            PreparedStatement ps = null;
            ResultSet rs = null;
            String return_value = "";
            // The array always has length 2, so callers may index [0] and [1]. Both entries stay
            // null when no row matches or an error occurs.
            String[] return_value_array = new String[2];
            String ps_sql = "";
            try {
                  if (res_type_id.compareTo("302") == 0) {
                        ps_sql = "select a.rack_no,a.alias from rme_rack a where a.rack_id = ? and a.delete_state = '0'";
                  } else if (res_type_id.compareTo("803") == 0) {
                        ps_sql = "select a.cnt_box_no,a.alias from cbl_connect_box a where a.cnt_box_id = ? and a.delete_state = '0'";
                  } else if (res_type_id.compareTo("804") == 0) {
                        ps_sql = "select a.jnt_box_no,a.alias from cbl_jnt_box a where a.jnt_box_id = ? and a.delete_state = '0'";
                  } else if (res_type_id.compareTo("801") == 0) {
                        ps_sql = "select a.cbl_sect_no,a.alias from cbl_cable_sect a where a.cbl_sect_id = ? and a.delete_state = '0'";
                  } else {
                        // Only the four listed type codes can be looked up; any other type is
                        // reported through return_info_vo.
                        throw new DAOException(this.getRimErrorDesc("RIM_0017") + res_type_id
                                    + this.getRimErrorDesc("RIM_0018"));
                  }

                  conn = this.createConnection();
                  ps = conn.prepareStatement(ps_sql);
                  ps.setString(1, res_id);
                  rs = ps.executeQuery();
                  if (rs.next()) {
                        return_value_array[0] = rs.getString(1);
                        return_value_array[1] = rs.getString(2);
                  }
            } catch (DAOException e) {
                  return_info_vo.setIReturnFlag(-1);
                  return_info_vo.setRtnMessage("qryEqpNo error:" + e.getMessage());
                  e.printStackTrace();
            } catch (SQLException e) {
                  return_info_vo.setIReturnFlag(-1);
                  return_info_vo.setRtnMessage("qryEqpNo error:" + e.getMessage());
                  e.printStackTrace();
            } finally {
                  this.cleanUp(conn, null, ps, rs);
            }
            return return_value_array;
      }

      /**
       * 修改芯对、接线端子操作状态

       * @param term_pair_id 物理资源标识
       * @param resource_type 物理资源类型 '315':接线端子（rme_elec_term） '802':芯对（cbl_pair）
       * @param old_opr_state_id 原操作状态
       * @param new_opr_state_id 新操作状态
       * @param return_info_vo
       * @return void
       */
      public void forUpdateTermPair(String term_pair_id, String resource_type, String old_opr_state_id,
                        String new_opr_state_id, ReturnInfoVO return_info_vo) {
            Connection conn = null;
            PreparedStatement ps = null;
            ResultSet rs = null;

            // "for update nowait" locks the row and fails at once with an SQLException if another
            // session holds it, instead of waiting. The row must carry the old state, a
            // maintenance state that is null or 160004, and must not be deleted.
            String ps_sql_select = "select a.pair_id from cbl_pair a where a.pair_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id, '160004') = '160004' and a.delete_state = '0' for update nowait ";
            String ps_sql_select_term = "select a.term_id from rme_elec_term a where a.term_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id, '160004') = '160004' and a.delete_state = '0' for update nowait ";
            // The update repeats every condition of the locking select, so only the row that was
            // checked and locked can change.
            String ps_sql_update = "update cbl_pair a set a.opr_state_id = ?  where a.pair_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id, '160004') = '160004' and a.delete_state = '0' ";
            String ps_sql_update_term = "update rme_elec_term a set a.opr_state_id = ?  where a.term_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id, '160004') = '160004' and a.delete_state = '0' ";

            try {
                  conn = this.createConnection();
                  String update_ps = "";
                  String select_ps = "";
                  if (resource_type.compareTo("802") == 0) {
                        select_ps = ps_sql_select;
                        update_ps = ps_sql_update;
                  } else if (resource_type.compareTo("315") == 0) {
                        select_ps = ps_sql_select_term;
                        update_ps = ps_sql_update_term;

                  }

                  ps = conn.prepareStatement(select_ps);
                  ps.setString(1, term_pair_id);
                  ps.setString(2, old_opr_state_id);
                  rs = ps.executeQuery();

                  // No matching row means the record is missing, deleted, or no longer in the
                  // expected state. RIM_0019 is raised, and the catch below prefixes the message.
                  if (rs.next()) {
                  } else {
                        return_info_vo.setIReturnFlag(-1);
                        return_info_vo.setRtnMessage(this.getRimErrorDesc("RIM_0019"));
                        throw new DAOException(this.getRimErrorDesc("RIM_0019"));
                  }
                  ps = conn.prepareStatement(update_ps);
                  ps.setString(1, new_opr_state_id);
                  ps.setString(2, term_pair_id);
                  ps.setString(3, old_opr_state_id);
                  ps.executeUpdate();
            } catch (DAOException e) {
                  return_info_vo.setIReturnFlag(-1);
                  return_info_vo.setRtnMessage("forUpdateTermPair error:" + e.getMessage());
                  e.printStackTrace();
            } catch (SQLException e) {
                  return_info_vo.setIReturnFlag(-1);
                  return_info_vo.setRtnMessage("forUpdateTermPair error:" + e.getMessage());
                  e.printStackTrace();
            } catch (Exception e) {
                  return_info_vo.setErrorFunName("");
                  return_info_vo.setIReturnFlag(-1);
                  return_info_vo.setRtnMessage(e.getMessage());
                  e.printStackTrace();
            } finally {
                  this.cleanUp(conn, null, ps, rs);
            }
      }

      /**
       * Same check and update as forUpdateTermPair, but on the caller's connection, which is never
       * closed here. The lock from the select therefore lasts until the caller ends its
       * transaction. The statement and result set passed in are replaced, not used.
       */
      public void forUpdateTermPairTran(Connection conn, PreparedStatement ps, ResultSet rs, String term_pair_id,
                        String resource_type, String old_opr_state_id, String new_opr_state_id,
                        ReturnInfoVO return_info_vo) {

            String ps_sql_select = "select a.pair_id from cbl_pair a where a.pair_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id, '160004') = '160004' and a.delete_state = '0' for update nowait ";
            String ps_sql_select_term = "select a.term_id from rme_elec_term a where a.term_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id, '160004') = '160004' and a.delete_state = '0' for update nowait ";
            String ps_sql_update = "update cbl_pair a set a.opr_state_id = ?  where a.pair_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id, '160004') = '160004' and a.delete_state = '0' ";
            String ps_sql_update_term = "update rme_elec_term a set a.opr_state_id = ?  where a.term_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id, '160004') = '160004' and a.delete_state = '0' ";

            try {
                  String update_ps = "";
                  String select_ps = "";
                  if (resource_type.compareTo("802") == 0) {
                        select_ps = ps_sql_select;
                        update_ps = ps_sql_update;
                  } else if (resource_type.compareTo("315") == 0) {
                        select_ps = ps_sql_select_term;
                        update_ps = ps_sql_update_term;

                  }

                  ps = conn.prepareStatement(select_ps);
                  ps.setString(1, term_pair_id);
                  ps.setString(2, old_opr_state_id);
                  rs = ps.executeQuery();

                  if (rs.next()) {
                  } else {
                        return_info_vo.setIReturnFlag(-1);
                        return_info_vo.setRtnMessage(this.getRimErrorDesc("RIM_0019"));
                        throw new DAOException(this.getRimErrorDesc("RIM_0019"));
                  }
                  ps = conn.prepareStatement(update_ps);
                  ps.setString(1, new_opr_state_id);
                  ps.setString(2, term_pair_id);
                  ps.setString(3, old_opr_state_id);
                  ps.executeUpdate();

                  // On success the statements are closed here because this method has no finally
                  // block.
                  this.cleanUp(null, null, ps, rs);
                  ps = null;
                  rs = null;

            } catch (DAOException e) {
                  return_info_vo.setIReturnFlag(-1);
                  return_info_vo.setRtnMessage("forUpdateTermPairTran error:" + e.getMessage());
                  e.printStackTrace();
            } catch (SQLException e) {
                  return_info_vo.setIReturnFlag(-1);
                  return_info_vo.setRtnMessage("forUpdateTermPairTran error:" + e.getMessage());
                  e.printStackTrace();
            }
      }
  
  
  /**
   * 查找占用路由。
   * 沿cbl_conjunction中的接续关系逐级查找资源，由occupyTermToList加入结果集，并递归查找下一级。
   *
   * @param conParam
   *  使用的数据库连接
   * @param sParentResId
   *  上级资源Id，hasConn为false时使用
   * @param sParentResTypeId
   *  上级资源类型，hasConn为false时使用
   * @param oLIst
   *  占用路由的结果集
   * @param sResId
   *  起始资源Id
   * @param sResTypeId
   *  起始资源类型，hasConn为false时只支持"315"和"802"
   * @param layer
   *  当前层号
   * @param lockFlag
   *  传给occupyTermToList的标志
   * @param hasConn
   *  为true时按已有连接继续查找下一级
   * @param returnInfo
   *  方法的返回值
   */
  public void getMicroRouteForOccupy(Connection conParam, 
                    String sParentResId, 
                    String sParentResTypeId, 
                    Collection oLIst, 
                    String sResId, 
                    String sResTypeId, 
                    int    layer, 
                    boolean lockFlag, 
                    boolean hasConn,
                    ReturnInfoVO returnInfo)
  {
    // The connection belongs to the caller. Every cleanUp here passes null for it, and the
    // recursive calls reuse it.
    Connection con = conParam; 
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    AssignPubDAO assignPubDAO = null;
    try
    {
      
      // Fetched again on every recursive call. A null result aborts before any query runs.
      assignPubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO( );
      if (null == assignPubDAO)
      {
        throw new DAOException("获取数据库连接出错");
      }
      
      // The entry call passes hasConn false and must start from "315" or "802"; any other type
      // gives RIM_0021. A null sResTypeId fails in compareTo and is reported through returnInfo
      // like any other error.
      if (!hasConn)
      {
        String sSql = "";
        
        if (sResTypeId.compareTo("315") == 0)
        {
          VOcreateRouteByEndLine oTmpLineVo = null;
          // Both halves rename columns so that resb* is always the start resource and resa* is
          // always the connected "802" pair, whichever side of cbl_conjunction the start is stored
          // on. Only pairs of cable section sParentResId that are not deleted and have
          // mnt_state_id null or '160004' match.
          sSql = "select /*+ FIRST_ROWS */ a.res_typeb_id resaTypeId, a.resb_id resaId, a.res_typea_id resbTypeId, a.resa_id resbId from cbl_conjunction a, cbl_pair b where a.res_typea_id = ? and a.resa_id = ? and a.delete_state = '0' and a.res_typeb_id = '802' and a.resb_id = b.pair_id and b.cable_sect_id = ? and nvl(b.mnt_state_id,'160004') = '160004' and b.delete_state = '0' union all select a.res_typea_id resaTypeId, a.resa_id resaId, a.res_typeb_id resbTypeId, a.resb_id resbId from cbl_conjunction a, cbl_pair b where a.res_typeb_id = ? and a.resb_id = ? and a.delete_state = '0' and a.res_typea_id = '802' and a.resa_id = b.pair_id and b.cable_sect_id = ? and nvl(b.mnt_state_id,'160004') = '160004' and b.delete_state = '0' ";
          
          pstmt = con.prepareStatement(sSql);
          
          pstmt.setString(1, sResTypeId);
          pstmt.setString(2, sResId);
          pstmt.setString(3, sParentResId);
          pstmt.setString(4, sResTypeId);
          pstmt.setString(5, sResId);
          pstmt.setString(6, sParentResId);
          
          
          rs = pstmt.executeQuery();
          
          // Only the first matching row is used. No row means the start resource is joined to no
          // matching pair of that section; the query and binds are printed and RIM_0020 is raised.
          if(rs.next())
          {
            String sResbId = rs.getString("resbId");
            String sResbTypeId = rs.getString("resbTypeId");
            
            // The start resource itself goes in first at the current layer. The pair follows at
            // the next layer only if the start was added.
            oTmpLineVo = new VOcreateRouteByEndLine();
            oTmpLineVo.setLAYER(String.valueOf(layer));
            oTmpLineVo.setRES_ID(sResbId);
            oTmpLineVo.setRES_TYPE_ID(sResbTypeId);
            
            qryParentInfoById(oTmpLineVo, returnInfo);
            // qryParentInfoById reports failure only through returnInfo. The flag is checked after
            // each call and turned into a DAOException for the shared handler below.
            if(returnInfo.getIReturnFlag()!=0)
            {
              throw new DAOException(returnInfo.getRtnMessage());
            }
            int iDbAction = 0;
            boolean addFlag = occupyTermToList(con, oLIst, assignPubDAO, oTmpLineVo, lockFlag,returnInfo);
            if(returnInfo.getIReturnFlag()!=0)
            {
              throw new DAOException(returnInfo.getRtnMessage());
            }
            if(addFlag==true)
            {
              layer = layer + 1;
            }
            
            oTmpLineVo = new VOcreateRouteByEndLine();
            oTmpLineVo.setLAYER(String.valueOf(layer));
            // The resa columns must be read before cleanUp closes rs. The statement is closed
            // before recursing, so each level does not keep a cursor open on the shared
            // connection.
            oTmpLineVo.setRES_ID(rs.getString("resaId"));
            oTmpLineVo.setRES_TYPE_ID(rs.getString("resaTypeId"));
            
            cleanUp(null,null,pstmt,rs);
            pstmt=null;
            rs=null;
            
            qryParentInfoById(oTmpLineVo, returnInfo);
            if(returnInfo.getIReturnFlag()!=0)
            {
              throw new DAOException(returnInfo.getRtnMessage());
            }
            
            addFlag = occupyTermToList(con, oLIst, assignPubDAO, oTmpLineVo, lockFlag,returnInfo);
            if(returnInfo.getIReturnFlag()!=0)
            {
              throw new DAOException(returnInfo.getRtnMessage());
            }
            // The walk continues from the pair only if it was added. hasConn true with empty
            // parent arguments sends the next call to the neighbor query below.
            if(addFlag==true)
            {
              layer = layer + 1;
              getMicroRouteForOccupy(con, "", "", oLIst,oTmpLineVo.getRES_ID(), oTmpLineVo.getRES_TYPE_ID(),layer, lockFlag, true, returnInfo);
              if(returnInfo.getIReturnFlag()!=0)
              {
                throw new DAOException(returnInfo.getRtnMessage());
              }
            }
          }
          else
          {
            System.out.println("sql="+sSql+"\n resTypeId="+sResTypeId+"\n resId="+sResId+"\n connectEqpId="+sParentResId);
            throw new DAOException(this.getRimErrorDesc("RIM_0020"));
          }
        }
        else if(sResTypeId.compareTo("802") == 0) 
        {
          VOcreateRouteByEndLine oTmpLineVo = null;
          // As for "315", resb* is always the start pair and resa* the other end. No cable section
          // or state filter applies here; the parent check below does the selecting.
          sSql = "select /*+ FIRST_ROWS */ a.res_typeb_id resaTypeId, a.resb_id resaId, a.res_typea_id resbTypeId, a.resa_id resbId from cbl_conjunction a where a.res_typea_id = ? and a.resa_id = ? and a.delete_state = '0' union all select a.res_typea_id resaTypeId, a.resa_id resaId, a.res_typeb_id resbTypeId, a.resb_id resbId from cbl_conjunction a where a.res_typeb_id = ? and a.resb_id = ? and a.delete_state = '0' ";
          pstmt = con.prepareStatement(sSql);
          
          pstmt.setString(1, sResTypeId);
          pstmt.setString(2, sResId);
          pstmt.setString(3, sResTypeId);
          pstmt.setString(4, sResId);
          rs = pstmt.executeQuery();
          
          String sResaId="";   
          String sResaTypeId="";   
          String sResbId="";
          String sResbTypeId="";
          
          // Only the first conjunction whose other end has parent sParentResId/sParentResTypeId is
          // used, because of the break below. If none match, nothing is added and no error is
          // reported.
          while(rs.next())
          {
            sResaId= rs.getString("resaId");   
            sResaTypeId = rs.getString("resaTypeId");
            sResbId = rs.getString("resbId");    
            sResbTypeId = rs.getString("resbTypeId");
        
            //只处理上级与sParentResId、sParentResTypeId一致的接续
            oTmpLineVo = qryParentInfoById( sResaId, sResaTypeId,returnInfo);
            if(returnInfo.getIReturnFlag()!=0)
            {
              throw new DAOException(returnInfo.getRtnMessage());
            }
              
            if(oTmpLineVo== null || oTmpLineVo.getPARENT_RES_ID().compareTo(sParentResId)!=0 || oTmpLineVo.getPARENT_RES_TYPE_ID().compareTo(sParentResTypeId)!=0)
            {
              continue;
            }
            
            oTmpLineVo = new VOcreateRouteByEndLine();
            oTmpLineVo.setLAYER(String.valueOf(layer));
            oTmpLineVo.setRES_ID(sResbId);
            oTmpLineVo.setRES_TYPE_ID(sResbTypeId);
            
            qryParentInfoById(oTmpLineVo, returnInfo);
            if(returnInfo.getIReturnFlag()!=0)
            {
              throw new DAOException(returnInfo.getRtnMessage());
            }
            
            int iDbAction = 0;
            boolean addFlag = occupyTermToList(con, oLIst, assignPubDAO, oTmpLineVo, lockFlag,returnInfo);
            if(returnInfo.getIReturnFlag()!=0)
            {
              throw new DAOException(returnInfo.getRtnMessage());
            }
            if(addFlag==true)
            {
              layer = layer + 1;
            }
            
            oTmpLineVo = new VOcreateRouteByEndLine();
            oTmpLineVo.setLAYER(String.valueOf(layer));
            oTmpLineVo.setRES_ID(sResaId);
            oTmpLineVo.setRES_TYPE_ID(sResaTypeId);
            
            qryParentInfoById(oTmpLineVo, returnInfo);
            if(returnInfo.getIReturnFlag()!=0)
            {
              throw new DAOException(returnInfo.getRtnMessage());
            }
            
            addFlag=occupyTermToList(con, oLIst, assignPubDAO, oTmpLineVo, lockFlag,returnInfo);
            if(returnInfo.getIReturnFlag()!=0)
            {
              throw new DAOException(returnInfo.getRtnMessage());
            }
            if(addFlag==true)
            {
              layer = layer + 1;
              getMicroRouteForOccupy(con, "", "", oLIst,oTmpLineVo.getRES_ID(), oTmpLineVo.getRES_TYPE_ID(), layer, lockFlag, true, returnInfo);
              if(returnInfo.getIReturnFlag()!=0)
              {
                throw new DAOException(returnInfo.getRtnMessage());
              }
            }
            break;
          }
          cleanUp(null,null,pstmt,rs);
          pstmt = null;
          rs = null;
        }
        else
        {
          throw new DAOException(this.getRimErrorDesc("RIM_0021"));
        }
        
       
      }
      else
      {
        // Each level queries both directions, so the resource just walked from comes back as a
        // neighbor. The walk ends only when a level adds nothing, so occupyTermToList must return
        // false for a resource that should not be added again.
        pstmt = con.prepareStatement("select /*+ FIRST_ROWS */ a.res_typeb_id res_type_id, a.resb_id res_id from cbl_conjunction a where a.res_typea_id = ? and a.resa_id = ? and a.delete_state = '0' union all select a.res_typea_id res_type_id, a.resa_id res_id from cbl_conjunction a where a.res_typeb_id = ? and a.resb_id = ? and a.delete_state = '0' ");
        
        pstmt.setString(1, sResTypeId);
        pstmt.setString(2, sResId);
        pstmt.setString(3, sResTypeId);
        pstmt.setString(4, sResId);
        rs = pstmt.executeQuery();
        
        // sLastResTypeId starts as the current type and changes only when a neighbor is added.
        int iAddCount = 0;
        String sLastResTypeId = sResTypeId;
        int iResultLayer=0;
        VOcreateRouteByEndLine oTmpLineVo = null;
        
        while(rs.next())
        {
          oTmpLineVo = new VOcreateRouteByEndLine();
          oTmpLineVo.setLAYER(String.valueOf(layer));
          oTmpLineVo.setRES_ID(rs.getString("res_id"));
          oTmpLineVo.setRES_TYPE_ID(rs.getString("res_type_id"));
          
          qryParentInfoById(oTmpLineVo, returnInfo);
          if(returnInfo.getIReturnFlag()!=0)
          {
            throw new DAOException(returnInfo.getRtnMessage());
          }
          
          boolean addFlag = occupyTermToList(con, oLIst, assignPubDAO, oTmpLineVo, lockFlag,returnInfo);
          if(returnInfo.getIReturnFlag()!=0)
          {
            throw new DAOException(returnInfo.getRtnMessage());
          }
          if(addFlag==true)
          {
            // Each added neighbor takes the next layer. Starting at layer 3 with two neighbors
            // added, they get 3 and 4 and the recursion goes on at 5.
            layer = layer + 1;
            iAddCount = iAddCount + 1;
            sLastResTypeId = oTmpLineVo.getRES_TYPE_ID();
          }
        }
        cleanUp(null,null,pstmt,rs);
        pstmt = null;
        rs = null;
        
        // With nothing added, sLastResTypeId still holds the current type. So RIM_0022 is raised
        // only when the current resource is "802" and no neighbor was added; for other types the
        // walk just ends here.
        if(iAddCount == 0 && sLastResTypeId.compareTo("802") == 0)
        {
          throw new DAOException(this.getRimErrorDesc("RIM_0022"));
        }
        if(iAddCount > 0)
        {
          //从结果集中最后加入的资源继续向下查找
          oTmpLineVo = (VOcreateRouteByEndLine) ((ArrayList) oLIst).get(oLIst.size() - 1);
          getMicroRouteForOccupy(con, "", "", oLIst,oTmpLineVo.getRES_ID(), oTmpLineVo.getRES_TYPE_ID(),layer, lockFlag, true, returnInfo);
          if(returnInfo.getIReturnFlag()!=0)
          {
            throw new DAOException(returnInfo.getRtnMessage());
          }
        }
      } 
    }
    catch (DAOException e)
    {
      // Errors never leave this method as exceptions. They are reported through returnInfo with
      // flag -1, so every caller must check getIReturnFlag.
      returnInfo.setIReturnFlag(-1);
      returnInfo.setRtnMessage( e.getMessage());  
      // Every level the error passes back through adds its own prefix. A failure two recursive
      // calls deep leaves "getMicroRouteForOccupy:" three times in front of the inner name.
      returnInfo.setErrorFunName("getMicroRouteForOccupy:"+returnInfo.getErrorFunName());
      e.printStackTrace();
    }
    catch (SQLException e)
    {
      returnInfo.setIReturnFlag(-1);
      returnInfo.setRtnMessage( e.getMessage()); 
      returnInfo.setErrorFunName("getMicroRouteForOccupy:"+returnInfo.getErrorFunName());
      e.printStackTrace();
    }
    catch (Exception e)
    {
      returnInfo.setIReturnFlag(-1);
      returnInfo.setRtnMessage( e.getMessage()); 
      returnInfo.setErrorFunName("getMicroRouteForOccupy:"+returnInfo.getErrorFunName());
      e.printStackTrace();
    }
  }
  
  
  
  /**
   * 查找路由。
   * 使用自建的数据库连接，沿cbl_conjunction中的接续关系逐级查找资源，由inputTermToList加入结果集，并递归查找下一级。
   *
   * @param sParentResId
   *  上级资源Id，hasConn为false时使用
   * @param sParentResTypeId
   *  上级资源类型，hasConn为false时使用
   * @param oLIst
   *  结果集
   * @param sResId
   *  起始资源Id
   * @param sResTypeId
   *  起始资源类型，hasConn为false时只支持"315"和"802"
   * @param layer
   *  当前层号
   * @param lockFlag
   *  传给inputTermToList的标志
   * @param hasConn
   *  为true时按已有连接继续查找下一级
   * @param returnInfo
   *  方法返回值
   */
  public void getMicroRoute(String sParentResId, 
                  String sParentResTypeId, 
                  Collection oLIst, 
                  String sResId, 
                  String sResTypeId, 
                  int     layer,
                  boolean lockFlag, 
                  boolean hasConn,
                  ReturnInfoVO returnInfo)
  {
    Connection con = null; 
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try
    {
      
      // Every call, recursive ones included, opens its own connection and closes it in finally. A
      // walk n levels deep therefore holds n+1 connections open at once.
      con = createConnection();
      
      if (!hasConn)
      {

        String sSql = "";
        
        if (sResTypeId.compareTo("315") == 0)
        {
          VOcreateRouteByEndLine oTmpLineVo = null;
          // Same as the query in getMicroRouteForOccupy, except pairs must also have opr_state_id
          // '170001'.
          sSql = "select /*+ FIRST_ROWS */ a.res_typeb_id resaTypeId, a.resb_id resaId, a.res_typea_id resbTypeId, a.resa_id resbId from cbl_conjunction a, cbl_pair b where a.res_typea_id = ? and a.resa_id = ? and a.delete_state = '0' and a.res_typeb_id = '802' and a.resb_id = b.pair_id and b.cable_sect_id = ? and b.opr_state_id = '170001' and nvl(b.mnt_state_id,'160004') = '160004' and b.delete_state = '0' union all select a.res_typea_id resaTypeId, a.resa_id resaId, a.res_typeb_id resbTypeId, a.resb_id resbId from cbl_conjunction a, cbl_pair b where a.res_typeb_id = ? and a.resb_id = ? and a.delete_state = '0' and a.res_typea_id = '802' and a.resa_id = b.pair_id and b.cable_sect_id = ? and b.opr_state_id = '170001' and nvl(b.mnt_state_id,'160004') = '160004' and b.delete_state = '0' ";
          
          pstmt = con.prepareStatement(sSql);
          
          pstmt.setString(1, sResTypeId);
          pstmt.setString(2, sResId);
          pstmt.setString(3, sParentResId);
          pstmt.setString(4, sResTypeId);
          pstmt.setString(5, sResId);
          pstmt.setString(6, sParentResId);
          
          
          rs = pstmt.executeQuery();
          
          if(rs.next())
          {
            String sResbId = rs.getString("resbId");
            String sResbTypeId = rs.getString("resbTypeId");
            
            oTmpLineVo = new VOcreateRouteByEndLine();
            oTmpLineVo.setLAYER(String.valueOf(layer));
            oTmpLineVo.setRES_ID(sResbId);
            oTmpLineVo.setRES_TYPE_ID(sResbTypeId);
            
            qryParentInfoById(oTmpLineVo, returnInfo);
            if(returnInfo.getIReturnFlag()!=0)
            {
              throw new DAOException(returnInfo.getRtnMessage());
            }
            int iDbAction = 0;
            boolean isAdd = inputTermToList(oLIst, oTmpLineVo, lockFlag,returnInfo);
            if(returnInfo.getIReturnFlag()!=0)
            {
              throw new DAOException(returnInfo.getRtnMessage());
            }
            if(isAdd==true)
            {
              layer = layer + 1;
            }
            
            oTmpLineVo = new VOcreateRouteByEndLine();
            oTmpLineVo.setLAYER(String.valueOf(layer));
            oTmpLineVo.setRES_ID(rs.getString("resaId"));
            oTmpLineVo.setRES_TYPE_ID(rs.getString("resaTypeId"));
            
            cleanUp(null,null,pstmt,rs);
            pstmt=null;
            rs=null;
            
            qryParentInfoById(oTmpLineVo, returnInfo);
            if(returnInfo.getIReturnFlag()!=0)
            {
              throw new DAOException(returnInfo.getRtnMessage());
            }
            
            isAdd = inputTermToList(oLIst, oTmpLineVo, lockFlag,returnInfo);
            if(returnInfo.getIReturnFlag()!=0)
            {
              throw new DAOException(returnInfo.getRtnMessage());
            }
            if(isAdd==true)
            {
              layer = layer + 1;
              getMicroRoute( "", "", oLIst,oTmpLineVo.getRES_ID(), oTmpLineVo.getRES_TYPE_ID(),layer, lockFlag, true, returnInfo);
              if(returnInfo.getIReturnFlag()!=0)
              {
                throw new DAOException(returnInfo.getRtnMessage());
              }
            }
          }
          else
          {
            System.out.println("sql="+sSql+"\n resTypeId="+sResTypeId+"\n resId="+sResId+"\n connectEqpId="+sParentResId);
            throw new DAOException(this.getRimErrorDesc("RIM_0020"));
          }
        }
        else if(sResTypeId.compareTo("802") == 0) 
        {
          VOcreateRouteByEndLine oTmpLineVo = null;
          sSql = "select /*+ FIRST_ROWS */ a.res_typeb_id resaTypeId, a.resb_id resaId, a.res_typea_id resbTypeId, a.resa_id resbId from cbl_conjunction a where a.res_typea_id = ? and a.resa_id = ? and a.delete_state = '0' union all select a.res_typea_id resaTypeId, a.resa_id resaId, a.res_typeb_id resbTypeId, a.resb_id resbId from cbl_conjunction a where a.res_typeb_id = ? and a.resb_id = ? and a.delete_state = '0' ";
          pstmt = con.prepareStatement(sSql);
          
          pstmt.setString(1, sResTypeId);
          pstmt.setString(2, sResId);
          pstmt.setString(3, sResTypeId);
          pstmt.setString(4, sResId);
          rs = pstmt.executeQuery();
          
          String sResaId="";   
          String sResaTypeId="";   
          String sResbId="";
          String sResbTypeId="";
          
          while(rs.next())
          {
            sResaId= rs.getString("resaId");   
            sResaTypeId = rs.getString("resaTypeId");
            sResbId = rs.getString("resbId");    
            sResbTypeId = rs.getString("resbTypeId");
        
            //只处理上级与sParentResId、sParentResTypeId一致的接续
            oTmpLineVo = qryParentInfoById( sResaId, sResaTypeId,returnInfo);
            if(returnInfo.getIReturnFlag()!=0)
            {
              throw new DAOException(returnInfo.getRtnMessage());
            }
              
            if(oTmpLineVo== null || oTmpLineVo.getPARENT_RES_ID().compareTo(sParentResId)!=0 || oTmpLineVo.getPARENT_RES_TYPE_ID().compareTo(sParentResTypeId)!=0)
            {
              continue;
            }
            
            oTmpLineVo = new VOcreateRouteByEndLine();
            oTmpLineVo.setLAYER(String.valueOf(layer));
            oTmpLineVo.setRES_ID(sResbId);
            oTmpLineVo.setRES_TYPE_ID(sResbTypeId);
            
            qryParentInfoById(oTmpLineVo, returnInfo);
            if(returnInfo.getIReturnFlag()!=0)
            {
              throw new DAOException(returnInfo.getRtnMessage());
            }
            
            int iDbAction = 0;
            
            boolean isAdd = inputTermToList(oLIst, oTmpLineVo, lockFlag,returnInfo);
            if(returnInfo.getIReturnFlag()!=0)
            {
              throw new DAOException(returnInfo.getRtnMessage());
            }
            if(isAdd==true)
            {
              layer = layer + 1;
            }
            
            oTmpLineVo = new VOcreateRouteByEndLine();
            oTmpLineVo.setLAYER(String.valueOf(layer));
            oTmpLineVo.setRES_ID(sResaId);
            oTmpLineVo.setRES_TYPE_ID(sResaTypeId);
            
            qryParentInfoById(oTmpLineVo, returnInfo);
            if(returnInfo.getIReturnFlag()!=0)
            {
              throw new DAOException(returnInfo.getRtnMessage());
            }
            
            isAdd=inputTermToList(oLIst, oTmpLineVo, lockFlag,returnInfo);
            if(returnInfo.getIReturnFlag()!=0)
            {
              throw new DAOException(returnInfo.getRtnMessage());
            }
            if(isAdd==true)
            {
              layer = layer + 1;
              getMicroRoute("", "", oLIst,oTmpLineVo.getRES_ID(), oTmpLineVo.getRES_TYPE_ID(), layer, lockFlag, true, returnInfo);
              if(returnInfo.getIReturnFlag()!=0)
              {
                throw new DAOException(returnInfo.getRtnMessage());
              }
            }
            break;
          }
          cleanUp(null,null,pstmt,rs);
          pstmt = null;
          rs = null;
        }
        else
        {
          throw new DAOException(this.getRimErrorDesc("RIM_0021"));
        }
        
       
      }
      else
      {
        pstmt = con.prepareStatement("select /*+ FIRST_ROWS */ a.res_typeb_id res_type_id, a.resb_id res_id from cbl_conjunction a where a.res_typea_id = ? and a.resa_id = ? and a.delete_state = '0' union all select a.res_typea_id res_type_id, a.resa_id res_id from cbl_conjunction a where a.res_typeb_id = ? and a.resb_id = ? and a.delete_state = '0' ");
        
        pstmt.setString(1, sResTypeId);
        pstmt.setString(2, sResId);
        pstmt.setString(3, sResTypeId);
        pstmt.setString(4, sResId);
        rs = pstmt.executeQuery();
        
        int iAddCount = 0;
        int iUpCount = 0;
        String sLastResTypeId = sResTypeId;
        int iResultLayer=0;
        VOcreateRouteByEndLine oTmpLineVo = null;
        
        while(rs.next())
        {
          oTmpLineVo = new VOcreateRouteByEndLine();
          oTmpLineVo.setLAYER(String.valueOf(layer));
          oTmpLineVo.setRES_ID(rs.getString("res_id"));
          oTmpLineVo.setRES_TYPE_ID(rs.getString("res_type_id"));
          
          qryParentInfoById(oTmpLineVo, returnInfo);
          if(returnInfo.getIReturnFlag()!=0)
          {
            throw new DAOException(returnInfo.getRtnMessage());
          }
          
          boolean isAdd;
          //项目配置为"7"时，只加入连接方向向上的资源
          if(ProjectConf.PROJECT_CURRENT != null && ProjectConf.PROJECT_CURRENT.compareTo("7") == 0)
          {
            String sIsConjunction = "0";
            if(oLIst != null && oLIst.size() > 1)
            {
              // isUpOrder gets the ids of the second and first entries of the list. With fewer
              // than two entries the flag stays "0".
              VOcreateRouteByEndLine[] oLineVos = (VOcreateRouteByEndLine[]) oLIst.toArray(new VOcreateRouteByEndLine[0]);
              sIsConjunction = isUpOrder(oLineVos[1].getRES_ID(), oLineVos[0].getRES_ID(), returnInfo);
            }
            // The current resource goes in as RES and the candidate neighbor as PARENT for the
            // direction check.
            VOcreateRouteByEndLine oConnLineVo = new VOcreateRouteByEndLine();
            oConnLineVo.setRES_ID(sResId);
            oConnLineVo.setRES_TYPE_ID(sResTypeId);
            oConnLineVo.setPARENT_RES_ID(oTmpLineVo.getRES_ID());
            oConnLineVo.setPARENT_RES_TYPE_ID(oTmpLineVo.getRES_TYPE_ID());
            oConnLineVo.setIS_CONJUNCTION(sIsConjunction);
            if(isUpConnect(oConnLineVo, returnInfo))
            {
              isAdd = inputTermToList(oLIst, oTmpLineVo, lockFlag,returnInfo);
              iUpCount = iUpCount + 1;
            }
            else
            {
              // Neighbors rejected by the direction check are not counted, so they neither advance
              // layer nor set sLastResTypeId.
              isAdd = false;
            }
            if(iUpCount > 1)
            {
              throw new DAOException("\u5f53\u524d\u7ebf\u5bf9\u5728\u8fde\u63a5\u65b9\u5411\u4e0a\u6709\u4e24\u4e2a\u63a5\u7eed\u6216\u6210\u7aef,\u8bf7\u66f4\u6362\u914d\u7ebf\u6a21\u5f0f\u8fdb\u884c\u914d\u7f6e");
            }
          }
          else
          {
            isAdd = inputTermToList(oLIst, oTmpLineVo, lockFlag,returnInfo);
          }
          if(returnInfo.getIReturnFlag()!=0)
          {
            throw new DAOException(returnInfo.getRtnMessage());
          }
          if(isAdd==true)
          {
            layer = layer + 1;
            iAddCount = iAddCount + 1;
            sLastResTypeId = oTmpLineVo.getRES_TYPE_ID();
          }
        }
        cleanUp(null,null,pstmt,rs);
        pstmt = null;
        rs = null;
        
        if(iAddCount == 0 && sLastResTypeId.compareTo("802") == 0)
        {
          throw new DAOException(this.getRimErrorDesc("RIM_0022"));
        }
        if(iAddCount > 0)
        {
          //从结果集中最后加入的资源继续向下查找
          oTmpLineVo = (VOcreateRouteByEndLine) ((ArrayList) oLIst).get(oLIst.size() - 1);
          getMicroRoute( "", "", oLIst,oTmpLineVo.getRES_ID(), oTmpLineVo.getRES_TYPE_ID(),layer, lockFlag, true, returnInfo);
          if(returnInfo.getIReturnFlag()!=0)
          {
            throw new DAOException(returnInfo.getRtnMessage());
          }
        }
      } 
    }
    catch (DAOException e)
    {
      // Unlike getMicroRouteForOccupy, errors here set only flag and message. ErrorFunName is left
      // unchanged.
      returnInfo.setIReturnFlag(-1);
      returnInfo.setRtnMessage( e.getMessage());  
      e.printStackTrace();
    }
    catch (SQLException e)
    {
      returnInfo.setIReturnFlag(-1);
      returnInfo.setRtnMessage( e.getMessage()); 
      e.printStackTrace();
    }
    catch (Exception e)
    {
      returnInfo.setIReturnFlag(-1);
      returnInfo.setRtnMessage( e.getMessage()); 
      e.printStackTrace();
    }
    finally
    {
      // Closes this call's own connection plus any statement and result set still open. Those
      // closed earlier were set to null so they are not closed twice.
      cleanUp(con,null,pstmt,rs);
    }
  }
	
	/**
	 * 根据资源ID查询其上层上连设备信息,并将数据填充至bean中
	 * @param bean
	 * @param vo
	 */
	public void qryParentInfoById(VOcreateRouteByEndLine bean,
			ReturnInfoVO vo) {

		// Fills the parent fields of bean in place. resTypeId must not be null, or compareTo
		// throws a NullPointerException that is not caught here.
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		String resId = bean.getRES_ID();
		String resTypeId = bean.getRES_TYPE_ID();
		try {
			// The SQL is chosen before a connection is opened, so an unsupported type fails with
			// RIM_0021 without opening one.
			if (resTypeId.compareTo("802") == 0) {
				sql = "select a.cable_sect_id as parent_id, '"
						+ "801"
						+ "' \"PARENT_TYPE_ID\" from cbl_pair a "
						+ "where a.pair_id = ? and a.delete_state = '0' ";
			} else if (resTypeId.compareTo("315") == 0) {
				// If the shelf has no equipment, the rack id is used with parent type "302".
				sql = "select nvl(c.eqp_id, c.rack_id) as parent_id, nvl(c.eqp_type_id, '"
						+ "302"
						+ "') as parent_type_id "
						+ "from rme_elec_term a, rme_module b, rme_cnct_shelf c "
						+ "where a.term_id = ? and a.delete_state = '0' and a.module_id = b.module_id and "
						+ "b.delete_state = '0' and b.shelf_id = c.shelf_id and c.delete_state = '0' ";
			} else {
				throw new DAOException(getRimErrorDesc("RIM_0021"));
			}

			conn = this.createConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, resId);
			rs = pstmt.executeQuery();
			// Only the first row is read. If there is none, RIM_0023 is reported.
			if (rs.next()) {
				bean.setPARENT_RES_ID(rs.getString("parent_id"));
				bean.setPARENT_RES_TYPE_ID(rs.getString("parent_type_id"));
			} else {
				throw new DAOException(getRimErrorDesc("RIM_0023"));
			}
		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryParentInfoById error:" + de.getMessage());
			de.printStackTrace();
			return;
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryParentInfoById error:" + e.getMessage());
			e.printStackTrace();
			return;
		} finally {
			// Runs on the early returns in the catch blocks too, so the connection is always
			// released.
			this.cleanUp(conn, null, pstmt, rs);
		}
	}

	/**
	 * 根据资源ID查询其上层上连设备信息
	 * @param resId
	 * @param resTypeId
	 * @param vo
	 * @return
	 */
	public VOcreateRouteByEndLine qryParentInfoById(String resId,
			String resTypeId, ReturnInfoVO vo) {

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		// The bean is returned even on failure, with its parent fields unset. Check vo first.
		VOcreateRouteByEndLine bean = new VOcreateRouteByEndLine();
		try {
			if (resTypeId.compareTo("802") == 0) {
				sql = "select a.cable_sect_id as parent_id, '"
						+ "801"
						+ "' \"PARENT_TYPE_ID\" from cbl_pair a "
						+ "where a.pair_id = ? and a.delete_state = '0' ";
			} else if (resTypeId.compareTo("315") == 0) {
				sql = "select nvl(c.eqp_id, c.rack_id) as parent_id, nvl(c.eqp_type_id, '"
						+ "302"
						+ "') as parent_type_id "
						+ "from rme_elec_term a, rme_module b, rme_cnct_shelf c "
						+ "where a.term_id = ? and a.delete_state = '0' and a.module_id = b.module_id and "
						+ "b.delete_state = '0' and b.shelf_id = c.shelf_id and c.delete_state = '0' ";
			} else {
				throw new DAOException(getRimErrorDesc("RIM_0021"));
			}

			conn = this.createConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, resId);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				bean.setPARENT_RES_ID(rs.getString("parent_id"));
				bean.setPARENT_RES_TYPE_ID(rs.getString("parent_type_id"));
			} else {
				throw new DAOException(getRimErrorDesc("RIM_0023"));
			}
		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryParentInfoById error:" + de.getMessage());
			de.printStackTrace();
			return bean;
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryParentInfoById error:" + e.getMessage());
			e.printStackTrace();
			return bean;
		} finally {
			this.cleanUp(conn, null, pstmt, rs);
		}
		return bean;
	}
	
	/**
	 * 占用端子端口
	 * @param conn
	 * @param collection
	 * @param assignPubDAO
	 * @param bean
	 * @param isLock
	 * @param vo
	 * @return
	 */
	public boolean occupyTermToList(Connection conn,
			Collection collection, AssignPubDAO assignPubDAO,
			VOcreateRouteByEndLine bean, boolean isLock, ReturnInfoVO vo) {
		try{
			// A duplicate is matched on both RES_ID and RES_TYPE_ID. Returning false for it leaves
			// vo unchanged, so only vo's flag tells a duplicate apart from an error. The
			// collection must be an ArrayList.
			for(int i = 0; i < collection.size(); i++) {
				VOcreateRouteByEndLine voInt = (VOcreateRouteByEndLine)((ArrayList)collection).get(i);
				String resId = voInt.getRES_ID();
				String resTypeId = voInt.getRES_TYPE_ID();
				if(bean.getRES_ID().compareTo(resId) == 0 && bean.getRES_TYPE_ID().compareTo(resTypeId) == 0) {
					return false;
				}
			}
			// The occupy step runs before the add, so an entry whose occupy fails never enters the
			// list.
			if(isLock){
				assignPubDAO.forOccupyTermPort(conn, null, null, bean.getRES_ID(),
						bean.getRES_TYPE_ID(), "170003", vo) ;
				if(vo.getIReturnFlag() != 0) {
					throw new DAOException(getRimErrorDesc("RIM_0024"));
				}
			}
			collection.add(bean);	
		}catch(DAOException e){
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("occupyTermToList error:" + e.getMessage());
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * 末端预占端子
	 * @param collection 存放所有端子列表集合
	 * @param bean
	 * @param isLock
	 * @param vo
	 * @return
	 */
	public boolean inputTermToList(Collection collection,
			VOcreateRouteByEndLine bean, boolean isLock, ReturnInfoVO vo) {
		try{
			for(int i = 0; i < collection.size(); i++) {
				VOcreateRouteByEndLine voInt = (VOcreateRouteByEndLine)((ArrayList)collection).get(i);
				String resId = voInt.getRES_ID();
				String resTypeId = voInt.getRES_TYPE_ID();
				if(bean.getRES_ID().compareTo(resId) == 0 && bean.getRES_TYPE_ID().compareTo(resTypeId) == 0) {
					return false;
				}
			}
			if(isLock){
				// The entry is locked with state codes "170001" and "170002" before it is added. A
				// failure leaves the list unchanged.
				forUpdateTermPair(bean.getRES_ID(), bean.getRES_TYPE_ID(), "170001", "170002", vo) ;
				if( vo.getIReturnFlag() != 0 ){
					throw new DAOException(getRimErrorDesc("RIM_0024"));
				}
			}
			collection.add(bean);
		}catch(DAOException e){
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("inputTermToList error:" + e.getMessage());
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * 根据资源ID,资源类型ID,设备ID,查询上连设备信息
	 * @param ResAId
	 * @param ResAType
	 * @param ModuleType
	 * @param vo
	 * @return
	 */
	public VOcreateRouteByEndLine qryUpConnectEqpById(String ResAId, String ResAType, String ModuleType, ReturnInfoVO vo){
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql1 = "select a.begin_type_id res_type_id, a.begin_id res_id from cbl_cable_sect a "
					+ "where a.cbl_sect_id = ? and a.res_type_id = ? and a.delete_state = '0' ";
		String sql2 = "select a.res_type_id res_type_id, a.cbl_sect_id res_id "
					+ "from cbl_pair b, cbl_cable_sect a where a.end_id = ? and b.pair_id "
					+ "in( select resb_id res_id from cbl_conjunction where "
					+ "resa_id=? and res_typea_id=? and delete_state = '0' "
					+ "union all select resa_id res_id from cbl_conjunction "
					+ "where resb_id=? and res_typeb_id=? and delete_state = '0' )"
				    + "and b.cable_sect_id=a.cbl_sect_id and a.end_type_id = ? and a.end_id <> a.begin_id and a.res_type_id = '801' and a.delete_state = '0' " ;
		String sql = "" ;
		VOcreateRouteByEndLine bean = new VOcreateRouteByEndLine();
		try{
			conn = this.createConnection();
			// For type "801" the section's begin end is the parent, unless that end is of type
			// "808", in which case a second lookup through cbl_conjunction is made.
			if (ResAType.compareTo("801") == 0){
				sql = sql1;
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, ResAId);
				pstmt.setString(2,ResAType);
				rs = pstmt.executeQuery();
				if (rs.next()){
					String type = rs.getString("res_type_id");
					String id = rs.getString("res_id");
					// Any begin type other than "808" is taken as the parent directly.
					if (type.compareTo("808") != 0){
						bean.setPARENT_RES_TYPE_ID(type);
						bean.setPARENT_RES_ID(id);
					}else{
						sql = sql2;
						pstmt = conn.prepareStatement(sql);
						pstmt.setString(1, id);
						pstmt.setString(2,type);
						rs = pstmt.executeQuery();
						if (rs.next()){
							bean.setPARENT_RES_TYPE_ID(rs.getString("res_type_id"));
							bean.setPARENT_RES_ID(rs.getString("res_id"));
						}else{
							throw new DAOException(getRimErrorDesc("RIM_0004"));
						}
					}
				}else{
					throw new DAOException(getRimErrorDesc("RIM_0004"));
				}
			}else{
				// In this branch ModuleType is bound as the connected resource id on both sides of
				// cbl_conjunction, with 315 as its type, while ResAId must equal the section's
				// end_id and ResAType its end_type_id.
				sql = sql2;
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, ResAId);
				pstmt.setString(2,ModuleType);
				pstmt.setInt(3,315);
				pstmt.setString(4, ModuleType);
				pstmt.setInt(5,315);
				pstmt.setString(6,ResAType);
				rs = pstmt.executeQuery();
				if (rs.next()){
					bean.setPARENT_RES_TYPE_ID(rs.getString("res_type_id"));
					bean.setPARENT_RES_ID(rs.getString("res_id"));
				}else{
					throw new DAOException(getRimErrorDesc("RIM_0004"));
				}
			}
		}catch(DAOException e){
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryUpConnectEqpById error:" + e.getMessage());
			e.printStackTrace();
			return bean;
		}catch(SQLException e){
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryUpConnectEqpById error:" + e.getMessage());
			e.printStackTrace();
			return bean;
		}finally{
			this.cleanUp(conn,null,pstmt,rs);
		}
		return bean;
	}
	
	/**
	 * 根据端子或线对逐层查询路由明细
	 * @param avoidResId
	 * @param bean
	 * @param layer
	 * @param lockFact
	 * @param vo
	 */
	public void getRouteDetail(Collection avoidResId, Collection bean, String resId, String resType, String parentId, int layer, boolean lockFact, ReturnInfoVO vo){
		// Walks the route one connection at a time, adding the found end of each step to bean and
		// recursing from the other end. For type "315" each call takes the head of avoidResId as
		// the required cable section, so that list is consumed as it goes.
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		try{
			if (avoidResId == null){
				return;
			}else{
				String newParentId = "";
				if (resType.compareTo("315") == 0){
					if (avoidResId.isEmpty())
						return;
					newParentId = (String)((ArrayList)avoidResId).get(0);
					((ArrayList)avoidResId).remove(0);
					sql = "select /*+ FIRST_ROWS */ e.eqp_type_id as b_parent_type_id, e.eqp_id as b_parent_id, "
							+ "a.res_typea_id as resb_type_id, a.resa_id as resb_id, a.res_typeb_id as resa_type_id, c.term_no as res_no, b.little_pair_no as pair_no, "
							+ "a.resb_id as resa_id, b.cable_sect_id as a_parent_id, '801' \"A_PARENT_TYPE_ID\" "
							+ "from cbl_conjunction a, cbl_pair b, rme_elec_term c, rme_module d, rme_cnct_shelf e where a.res_typea_id = ? and a.resa_id = ? and a.delete_state = '0' and a.resa_id = c.term_id and "
							+ "c.opr_state_id = '170001' and nvl(c.mnt_state_id, '160004') = '160004' and "
							+ "c.module_id = d.module_id and "
							+ "d.shelf_id = e.shelf_id and "
							+ "a.res_typeb_id = '802' and "
							+ "a.resb_id = b.pair_id and b.opr_state_id = '170001' and "
							+ "nvl(b.mnt_state_id, '160004') = '160004' and "
							+ "b.cable_sect_id = ? "
							
							+ "union all select e.eqp_type_id as b_parent_type_id, e.eqp_id as b_parent_id, "
							+ "a.res_typeb_id as resb_type_id, a.resb_id as resb_id,  a.res_typea_id as resa_type_id, c.term_no as res_no, b.little_pair_no as pair_no, "
							+ "a.resa_id resa_id, b.cable_sect_id as a_parent_id, '801' \"A_PARENT_TYPE_ID\" "
							+ "from cbl_conjunction a, cbl_pair b, rme_elec_term c, rme_module d, rme_cnct_shelf e where a.res_typeb_id = ? and a.resb_id = ? and a.delete_state = '0' and a.resb_id = c.term_id and "
							+ "c.opr_state_id = '170001' and nvl(c.mnt_state_id, '160004') = '160004' and "
							+ "c.module_id = d.module_id and "
							+ "d.shelf_id = e.shelf_id and "
							+ "a.res_typea_id = '802' and "
							+ "a.resa_id = b.pair_id and b.opr_state_id = '170001' and "
							+ "nvl(b.mnt_state_id, '160004') = '160004' and "
							+ "b.cable_sect_id = ? ";
				}else if (resType.compareTo("802") == 0){
					newParentId = parentId;
					sql = "select /*+ FIRST_ROWS */ '801' \"B_PARENT_TYPE_ID\", pairb.cable_sect_id as b_parent_id, "
							+ "a.res_typea_id as resb_type_id, a.resa_id as resb_id, a.res_typeb_id as resa_type_id, paira.little_pair_no as res_no, pairb.little_pair_no as pair_no, "
							+ "a.resb_id as resa_id, paira.cable_sect_id as a_parent_id, '801' \"A_PARENT_TYPE_ID\" "
							+ "from cbl_conjunction a, cbl_pair paira, cbl_pair pairb "
							+ "where a.res_typea_id = ? and a.resa_id = ? and a.delete_state = '0' "
							+ "and a.resa_id = pairb.pair_id and "
							+ "pairb.opr_state_id = '170001' and nvl(pairb.mnt_state_id, '160004') = '160004' "
							+ "and a.res_typeb_id = '802' "
							+ "and a.resb_id = paira.pair_id and "
							+ "paira.opr_state_id = '170001' and nvl(paira.mnt_state_id, '160004') = '160004' and "
							+ "paira.cable_sect_id = ? "
							
							+ "union all select '801' \"B_PARENT_TYPE_ID\", pairb.cable_sect_id as b_parent_id, "
							+ "a.res_typea_id as resb_type_id, a.resa_id as resb_id, a.res_typeb_id as resa_type_id, pairb.little_pair_no as res_no, paira.little_pair_no as pair_no, "
							+ "a.resb_id as resa_id, paira.cable_sect_id as a_parent_id, '801' \"A_PARENT_TYPE_ID\" "
							+ "from cbl_conjunction a, cbl_pair paira, cbl_pair pairb "
							+ "where a.res_typeb_id = ? and a.resb_id = ? and a.delete_state = '0' "
							+ "and a.resb_id = pairb.pair_id and "
							+ "pairb.opr_state_id = '170001' and nvl(pairb.mnt_state_id, '160004') = '160004' "
							+ "and a.res_typea_id = '802' "
							+ "and a.resa_id = paira.pair_id and "
							+ "paira.opr_state_id = '170001' and nvl(paira.mnt_state_id, '160004') = '160004' and "
							+ "paira.cable_sect_id = ? ";
				}else{
					throw new DAOException(getRimErrorDesc("RIM_0021"));
				}
				conn = this.createConnection();
				pstmt = conn.prepareStatement(sql);
				// The two halves of the union mirror each other with the A and B sides swapped, so
				// the same three values are bound twice.
				pstmt.setString(1, resType);
				pstmt.setString(2, resId);
				pstmt.setString(3, newParentId);
				pstmt.setString(4, resType);
				pstmt.setString(5, resId);
				pstmt.setString(6, newParentId);
				rs = pstmt.executeQuery();
				VOcreateRouteByEndLine tempBean = null;
				// Only the first matching row is followed; any other branches at this step are
				// ignored.
				if (rs.next()){
					VOcreateRouteByEndLine voInt = new VOcreateRouteByEndLine();
					voInt.setLAYER(String.valueOf(layer));
					voInt.setPARENT_RES_ID(rs.getString("b_parent_id"));
					voInt.setPARENT_RES_TYPE_ID(rs.getString("B_PARENT_TYPE_ID"));
					voInt.setRES_ID(rs.getString("resb_id"));
					voInt.setRES_TYPE_ID(rs.getString("resb_type_id"));
					voInt.setRES_NO(rs.getString("res_no"));
					// The lock happens before the add, so if the lock fails the walk stops without
					// adding this entry.
					if (lockFact){
						forUpdateTermPair(voInt.getRES_ID(), voInt.getRES_TYPE_ID(), "170001", "170002", vo);
						if (vo.getIReturnFlag() != 0 )
							throw new DAOException(getRimErrorDesc("RIM_0005"));
					}
					bean.add(voInt);
					// layer is a local copy, so only deeper calls see the increment. For example,
					// a call with layer 1 adds its entry at layer 1 and starts the next call at
					// layer 2.
					layer++;
					VOcreateRouteByEndLine tempBean2 = new VOcreateRouteByEndLine();
					tempBean2.setLAYER(String.valueOf(layer));
					tempBean2.setPARENT_RES_ID(rs.getString("a_parent_id"));
					tempBean2.setPARENT_RES_TYPE_ID(rs.getString("A_PARENT_TYPE_ID"));
					tempBean2.setRES_ID(rs.getString("resa_id"));
					tempBean2.setRES_TYPE_ID(rs.getString("resa_type_id"));
					tempBean2.setRES_NO(rs.getString("pair_no"));
					tempBean = tempBean2;
					// 递归层数上限为30
					if (layer < 30)
						this.getRouteDetail(avoidResId, bean, tempBean2.getRES_ID(), tempBean2.getRES_TYPE_ID(), tempBean2.getPARENT_RES_ID(), layer, lockFact, vo);
				}else{
					// If no next row is found while avoidResId still holds sections, the route did
					// not reach every required section and RIM_0025 is reported.
					if (!avoidResId.isEmpty())
						throw new DAOException(getRimErrorDesc("RIM_0025"));
					else if (avoidResId.isEmpty() && tempBean == null)
						throw new DAOException(getRimErrorDesc("RIM_0025"));
					if (tempBean != null){
						bean.add(tempBean);
						layer++;
						if( lockFact ){
							this.forUpdateTermPair(tempBean.getRES_ID(), tempBean.getRES_TYPE_ID(), "170001", "170002", vo) ;
							if( vo.getIReturnFlag() != 0 ){
								throw new DAOException(getRimErrorDesc("RIM_0006"));
							}
						}
					}
				}
			}
		}catch(DAOException e){
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("createRouteDetail error:" + e.getMessage());
			e.printStackTrace();
			return;
		}catch(SQLException sqle){
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("createRouteDetail error:" + sqle.getMessage());
			sqle.printStackTrace();
			return;
		}finally{
			this.cleanUp(conn,null,pstmt,rs);
		}
		return;
	}
	
	/**
	 * 根据链路ID,旧状态标识释放链路上各资源(线对,端子)
	 * @param linkId
	 * @param collection
	 * @param oldState
	 * @param vo
	 */
	public void releaseResList(String linkId, Collection collection, String oldState, ReturnInfoVO vo){
		// A null or empty list returns at once and leaves vo untouched.
		if (collection == null)
			return;
		if (collection.isEmpty())
			return;
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Every element must be a VOcreateRouteByEndLine, or toArray throws ArrayStoreException.
		VOcreateRouteByEndLine[] createRouteArr = (VOcreateRouteByEndLine[])collection.toArray( new VOcreateRouteByEndLine[0]);
		String sql802 = "update cbl_pair a set a.opr_state_id = ?  where a.pair_id = ? and a.opr_state_id = ? "
						+"and a.delete_state = '0' ";
		String sql315 = "update rme_elec_term a set a.opr_state_id = ?  where a.term_id = ? and a.opr_state_id = ? "
						+"and a.delete_state = '0' ";
		// Soft delete: the row is kept, marked with delete_state '1' and stamped with delete_time.
		String sqlLink = "update asn_res_link a set a.delete_state = '1', a.delete_time = sysdate where " +
				"a.link_id = ? and a.res_type_id = ? and a.res_id = ? and a.delete_state = '0' ";
		try{
			conn = this.createConnection();
			for(int i = 0; i < createRouteArr.length; i++){
				// Entries flagged as redundant are skipped. getIsRedundance must not be null.
				if(createRouteArr[i].getIsRedundance().compareTo("true") != 0){
					String sql = "";
					if (createRouteArr[i].getRES_TYPE_ID().compareTo("802") == 0)
						sql = sql802;
					else if (createRouteArr[i].getRES_TYPE_ID().compareTo("315") == 0)
						sql = sql315;
					//修改资源状态
					pstmt = conn.prepareStatement(sql);
					// Only rows still in oldState are changed back to "170001", so a resource
					// whose state has since moved on is left alone.
					pstmt.setString(1, "170001" ) ;
					pstmt.setString(2, createRouteArr[i].getRES_ID()) ;
					pstmt.setString(3, oldState ) ;
					pstmt.executeUpdate();
					// An empty linkId keeps the asn_res_link rows; otherwise each released
					// resource's link row is soft-deleted. linkId must not be null.
					if(linkId.compareTo("") != 0){
						//删除资源链路记录
						pstmt = conn.prepareStatement(sqlLink);
						pstmt.setString(1, linkId);
						pstmt.setString(2, createRouteArr[i].getRES_TYPE_ID());
						pstmt.setString(3, createRouteArr[i].getRES_ID());
						pstmt.executeUpdate();
					}
				}
			}
			// The list is cleared only after every update has run. On an exception it keeps all
			// its entries.
			collection.clear();
		}catch(DAOException de){
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("releaseResList error:" + de.getMessage());
			de.printStackTrace();
			return;
		}catch(SQLException e){
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("releaseResList error:" + e.getMessage());
			e.printStackTrace();
			return;
		}finally{
			this.cleanUp(conn,null,pstmt,rs);
		}
	}

	

	/**
	 * createResLink：在指定业务下创建资源Link，并返回业务ID和资源Link的ID. <br>组资源
	 * 
	 * @param collLink
	 *            Collection：需要创建的资源Link集合，包括 路由的VO
	 * @param strAccessID
	 *            String：业务ID，非空，在此AccessID下创建
	 * @param strIsReserve
	 *            String：本方法未使用
	 * @param returnInfoVO
	 *            ReturnInfoVO:用于返回结果信息的VO
	 * @return 返回值为一个字符串数组 数组中first为accessId second为资源link的id
	 *         出错时返回null，ReturnInfoVO中标志改变，且有错误信息的描述
	 */
	public  String[] createResLink(Collection collLink, String strAccessID,
			String strIsReserve, ReturnInfoVO returnInfoVO) {

		String[] str = new String[2];
		java.sql.Connection conn = null;
		java.sql.PreparedStatement ps = null;
		java.sql.ResultSet rs = null;
		VOcreateRouteByEndLine lineR1VO = null;
		String access_id;
		String linkSEQ;
		String tempMaxSEQStr = "1";
		int tempMaxSEQ;
		String m_strQry = null;
		// 根据Link_Id向资源Link表中插入资源Link
		String m_strInsertRLinkByLinkID = "insert into asn_res_link(link_id,"
				+ "seq,layer,res_type_id,res_id,"
				+ "parent_res_type_id, parent_res_id,"
				+ "link_type_id,delete_state,is_conjunction)"
				+ " values(?,?,?,?,?,?,?,?,?,?) ";
		// 向业务link表中插入业务link
		String m_strInsertALInfo = "insert into asn_res_assign_rela(assign_id,"
				+ "access_id,delete_state)" + "values(?,?,'0')";
		String m_strAssignByAcc = "update asn_res_assign_rela a "
				+ "set a.access_id = ?, " + "a.delete_state = '0' "
				+ "where a.assign_id = ? ";
		// 向业务信息表中插入业务link
		String m_strInsAccess = "insert into asn_access(access_id,"
				+ "link_id,access_type," + "opr_state_id, " + "mnt_state_id"
				+ ", delete_state) values(?,?,?,?,?,?) ";

		VOcreateRouteByEndLine tmpVO;
		int i;
		String isRedundance;

		try {
			if (collLink == null) {
				throw new DAOException(getRimErrorDesc("RIM_0002"));
			} else if (collLink.isEmpty()) {
				throw new DAOException(getRimErrorDesc("RIM_0002"));
			}

			AssignPubDAO assPubDAO = RIMDAOFactory
					.getDAOFactory(1).getAssignPubDAO();

			conn = this.createConnection();

			if (strAccessID == null || strAccessID.compareTo("") == 0) {
				throw new DAOException("The access_id is invalid");
			}

			// 检查业务ID : strAccessID是否可分配使用收回
			access_id = strAccessID;

			// canAssignRes reports failure through the flag rather than by throwing, so the flag
			// must be checked right after.
			assPubDAO
					.canAssignRes(conn, ps, rs, access_id, "3", returnInfoVO);
			if (returnInfoVO.getIReturnFlag() == -1) {
				throw new DAOException(returnInfoVO.getRtnMessage());
			}
			linkSEQ = getSEQ("seq_asn_res_link_link_id"); // 获得路由id

			// 获得路由最大的序号
			String strSql = "select nvl(max(a.seq),0)+1 maxseq from asn_res_link a where a.link_id = ? ";
			ps = conn.prepareStatement(strSql);
			ps.setString(1, linkSEQ);
			rs = ps.executeQuery();
			if (rs.next()) {
				tempMaxSEQStr = rs.getString("maxseq");
			}
			tempMaxSEQ = Integer.parseInt(tempMaxSEQStr);

			String strIsRedun = "160004";
			for (i = 0; i < collLink.size(); i++) { // 向资源Link表中插入资源Link
				// collLink must be an ArrayList; any other Collection fails here and ends up in
				// the generic catch.
				tmpVO = (VOcreateRouteByEndLine) (((ArrayList) collLink)
						.get(i));
				// Mutates the caller's VOs: items under a group resource are forced to conjunction
				// "1", and link id and type are overwritten below.
				if (tmpVO.getPARENT_RES_TYPE_ID().compareTo("803") == 0) { // 组资源
					if (tmpVO.getIS_CONJUNCTION().compareTo("0") == 0) { // 设置共程为是
						tmpVO.setIS_CONJUNCTION("1"); // 是共程
					}
				}

				isRedundance = tmpVO.getIsRedundance();

				// Once any element is a protection route, strIsRedun stays 160006 for the whole
				// access. It is never set back to 160004, and a null flag throws.
				if (isRedundance.compareTo("true") == 0) { // 保护路由
					strIsRedun = "160006";
				}
				tmpVO.setLINK_ID(linkSEQ);
				tmpVO.setLINK_TYPE_ID("30");

				ps = conn.prepareStatement(m_strInsertRLinkByLinkID);
				ps.setString(1, linkSEQ);
				ps.setString(2, String.valueOf(tempMaxSEQ));
				ps.setString(3, tmpVO.getLAYER());
				ps.setString(4, tmpVO.getRES_TYPE_ID());
				ps.setString(5, tmpVO.getRES_ID());
				ps.setString(6, tmpVO.getPARENT_RES_TYPE_ID());
				ps.setString(7, tmpVO.getPARENT_RES_ID());
				ps.setString(8, tmpVO.getLINK_TYPE_ID());
				ps.setString(9, "0");
				ps.setString(10, tmpVO.getIS_CONJUNCTION());

				ps.executeUpdate();
				tempMaxSEQ += 1;
			}

			// 向业务信息表中插入业务信息记录
			ps = conn.prepareStatement(m_strInsAccess);
			ps.setString(1, access_id);
			ps.setString(2, linkSEQ);
			ps.setString(3, "3");
			ps.setString(4, "170002");
			ps.setString(5, strIsRedun);
			ps.setString(6, "0");
			ps.executeUpdate();

			// Runs exactly once, checking only the last element of the collection.
			do {
				i = collLink.size() - 1;
				tmpVO = (VOcreateRouteByEndLine) (((ArrayList) collLink)
						.get(i));

				assPubDAO.ckIsShiftService(conn, ps, rs, tmpVO, access_id, "3",
						returnInfoVO);
				// 如果新创建的路由用于业务升速，则应修改业务的状态
				if (returnInfoVO.getIReturnFlag() == -1) {
					throw new DAOException(returnInfoVO.getRtnMessage());
				}

			} while (false);

			str[0] = access_id;
			str[1] = linkSEQ;

			return str;
		} catch (DAOException e) {
			// Every failure returns null with flag -1; the connection is still closed in the
			// finally block.
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return null;
		} catch (java.sql.SQLException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return null;
		} finally {
			cleanUp(conn, null, ps, rs);
		}
	}
	/**
	 * 通过跳线单元ID获得落入该跳线单元或组的端子，
	 * 根据端子向上分配可用路由，分配时忽略端子的正反面
	 * @param resID
	 *            String; 资源ID 跳线单元ID
	 * @param inPutType
	 *            String：本方法未使用
	 * @param resTypeID
	 *            String：本方法未使用
	 * @param collRoute
	 *            Collection ：存储路由的集合
	 * @param returnInfoVO
	 *            ReturnInfoVO:用于返回结果信息的VO
	 * @return 路由集合最后的一条VO

	 */
	public VOcreateRouteByEndLine getCntTermIgnoreFace(String resID,String inPutType,String resTypeID, Collection collRoute,
			ReturnInfoVO returnInfoVO) {
		java.sql.Connection conn = null;
		java.sql.PreparedStatement ps = null;
		java.sql.ResultSet rs = null;
		String strSql;
		VOcreateRouteByEndLine tmpV = null;

		// Counts live jumper lines that use the terminal as their a-end; together with ztype_sql,
		// requiring both to be 0 keeps only terminals that are free at both ends.
		String atype_sql = "(select count(*) count from rme_elec_line aa where aa.a_id = d.term_id and aa.a_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0' ) ";
		String ztype_sql = "(select count(*) count from rme_elec_line bb where bb.z_id = d.term_id and bb.z_type_id = '315' and bb.delete_state = '0' and bb.link_type = '0' ) ";
		// Cable sections ending at the jumper unit, excluding sections that begin and end at the
		// same place.
		String connect_sect_sql = "select a.cbl_sect_id from cbl_cable_sect a where a.end_id = ? and a.end_type_id = ? and a.end_id <> a.begin_id and a.delete_state = '0' ";
		ArrayList listSection = new ArrayList();
		try {
			conn = this.createConnection();
			ps = conn.prepareStatement(connect_sect_sql);
			ps.setString(1, resID);
			ps.setString(2, "803");
			rs = ps.executeQuery();
			while (rs.next()) {
				listSection.add(rs.getString("cbl_sect_id"));
			}
			// Statement and result set are nulled after closing so that the finally block does not
			// close them again.
			cleanUp(null, null, ps, rs);
			ps = null;
			rs = null;
			if (listSection.isEmpty()) {
				throw new DAOException(getRimErrorDesc("RIM_0026"));
			}

			// 查询电缆段上连接到该跳线单元且未被跳线占用的空闲端子（两个方向）
			strSql = "select /*+ FIRST_ROWS */ d.term_id, d.term_no from cbl_cable_sect a, cbl_pair b, cbl_conjunction c, rme_elec_term d, rme_module e, rme_cnct_shelf f " + 
					 "where a.cbl_sect_id = ? " + 
					 "and a.cbl_sect_id = b.cable_sect_id " + 
					 "and b.delete_state = '0' " +
					 "and b.opr_state_id = '170001' " +
					 "and nvl(b.mnt_state_id,'160004') = '160004' " +
					 "and b.pair_id = c.resa_id " + 
					 "and c.delete_state = '0' " + 
					 "and c.res_typea_id = '802' " +		
					 "and c.res_typeb_id = '315' " + 
					 "and c.resb_id = d.term_id " +
					 "and 0 = " + atype_sql + //判断下端子是否占用，是否在明细中出现
					 "and 0 = " + ztype_sql +					 
					 "and d.module_id = e.module_id " + 
					 "and d.delete_state = '0' " + 			 
					 "and e.delete_state = '0' " + 
					 "and e.shelf_id = f.shelf_id " +
					 "and f.eqp_type_id = '803' " +
					 "and f.eqp_id = ? " + 					 
					 "and f.delete_state = '0' " + 
					 "union all " + 
					 "select d.term_id, d.term_no from cbl_cable_sect a, cbl_pair b, cbl_conjunction c, rme_elec_term d, rme_module e, rme_cnct_shelf f " + 
					 "where a.cbl_sect_id = ? " + 
					 "and a.cbl_sect_id = b.cable_sect_id " + 
					 "and b.delete_state = '0' and b.opr_state_id = '170001' and nvl(b.mnt_state_id,'160004') = '160004' " +
					 "and b.pair_id = c.resb_id " +
					 "and c.delete_state = '0' " +												
					 "and c.res_typeb_id = '802' " +
					 "and c.res_typea_id = '315' " +					 				 					
					 "and c.resa_id = d.term_id " + 
					 "and 0 = " + atype_sql + //判断下端子是否占用，是否在明细中出现
					 "and 0 = " + ztype_sql +
					 "and d.delete_state = '0' " +					  
					 "and d.module_id = e.module_id " +	 					 				 
					 "and e.shelf_id = f.shelf_id " +	
					 "and e.delete_state = '0' " +	
					 "and f.eqp_type_id = '803' " +
					 "and f.eqp_id = ? " +				 
					 "and f.delete_state = '0' ";
				
			boolean hasGotRoute = false;
			int testTimeOut = 10;//容忍探测超时的时间
			//将容忍超时时间换算毫秒，并记录开始的启动时间
			testTimeOut = testTimeOut*12*1000;
			// The budget is 10*12*1000 = 120000 ms (two minutes), counted from here across all
			// sections. It is checked only when a row is fetched, so a slow query is not
			// interrupted.
			long startTime = System.currentTimeMillis();
			for (int i=0; i<listSection.size(); i++) {
				//获取某一段电缆
				String sectionNumberThirdStr = (String)listSection.get(i);
				// Parameters 1 and 3 are the section and 2 and 4 the jumper unit, for the two
				// halves of the union. These halves cover the pair sitting on either side of the
				// conjunction.
				ps = conn.prepareStatement(strSql);
				//填充参数
				ps.setString(1,sectionNumberThirdStr);
				ps.setString(2,resID);
				ps.setString(3,sectionNumberThirdStr);
				ps.setString(4,resID);
				//获取满足条件的电缆电线对集合
				rs = ps.executeQuery();
				while (rs.next()) {				
					//判定是否超时了，超时就直接返回了
					long curTime = System.currentTimeMillis();
					if (curTime - startTime > testTimeOut) {//超过容忍时间
						throw new DAOException(getRimErrorDesc("RIM_0027"));
					}
					//存储数据库中符合条件的ElecTermVO
					ElecTermVO tmpTermOut =
						new ElecTermVO(rs.getString("term_id"), rs
							.getString("term_no"), resID, "803");
					//在分配路由的时候要忽略正反面这个概念		
					tmpV = getUpLine(collRoute, tmpTermOut, returnInfoVO);
					//当没有产生错误时，调出循环
					if (returnInfoVO.getIReturnFlag() == -1) {
						// Clears this terminal's failure so it is not carried into the next
						// attempt or reported as the final result.
						returnInfoVO.setIReturnFlag(0);
						returnInfoVO.setRtnMessage("");
					}else {
						hasGotRoute = true;
						break;
					}					
				}
				//每次使用完PreparedStatement和ResultSet后都做清理动作
				cleanUp(null, null, ps, rs);
				ps = null;
				rs = null;
				// The route found for one section ends the search over the remaining sections.
				if (hasGotRoute == true)
					break;
			}
			if (!hasGotRoute) {
				throw new DAOException(getRimErrorDesc("RIM_0026"));
			}
			return tmpV;
		} catch (DAOException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(new StringBuffer().append(
				"getCntTermIgnoreFace error:").append(e.getMessage()).toString());
			e.printStackTrace();
			// May return null or a blank VO from getUpLine, so callers must check the flag rather
			// than test for null.
			return tmpV;
		} catch (java.sql.SQLException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(new StringBuffer().append(
				"getCntTermIgnoreFace error:").append(e.getMessage()).toString());
			e.printStackTrace();
			return tmpV;
		} finally {
			cleanUp(conn, null, ps, rs);
		}
	}
	/**
	 * 在连接盒正面的端子中，根据端子编号的相似程度选取端子，并由该端子向上分配路由。
	 * @param cntBoxID
	 *            String:连接盒ID
	 * @param termID
	 *            String：示例端子ID
	 * @param termNO
	 *            String：示例端子编号
	 * @param collRoute
	 *            Collection：存储路由的集合
	 * @param returnInfoVO
	 *            ReturnInfoVO:用于返回结果信息的VO
	 * @return 返回值为VOcreateRouteByEndLine 路由集合最后的一条VO
	 */
	public VOcreateRouteByEndLine getCntConvertTerm(String cntBoxID,String termID,String termNO, Collection collRoute,
			ReturnInfoVO returnInfoVO) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		VOcreateRouteByEndLine tmpV = null;
		String sql = "select a.term_id, a.term_no, e.cnt_box_id as parent_id, '803' \"PARENT_TYPE_ID\" " +
					 "from rme_elec_term a, rme_module b, rme_cnct_shelf c, cbl_connect_box e " +
					 "where a.module_id = b.module_id " + 
					 "and b.shelf_id = c.shelf_id " + 
					 "and c.eqp_id = e.cnt_box_id " +
					 "and c.face_inverse = '3050001' " +
					 "and e.cnt_box_id = ? " +
					 "and a.delete_state = '0' " +
					 "and a.opr_state_id = '170001' " +	
					 "and nvl(a.mnt_state_id,'160004') = '160004' " +	
					 "and b.delete_state = '0' " +
					 "and c.delete_state = '0' " +
					 " ";
		try {
			//建立连接，创建预处理语句
			conn = this.createConnection();
			ps = conn.prepareStatement(sql);
			//填充参数
			ps.setString(1,cntBoxID);
			rs = ps.executeQuery();
			LinkedList listDbElecTerms = new LinkedList();
			while (rs.next()) {
				ElecTermVO tmpElecTerm = new ElecTermVO(rs.getString("term_id"),
					rs.getString("term_no"), rs.getString("parent_id"), rs
						.getString("parent_type_id"));
				listDbElecTerms.add(tmpElecTerm);
			}
			ElecTermVO tmpTermIn = new ElecTermVO(termID, termNO, cntBoxID, "803");

			ElecTermVO prontTerm = matchTerm(listDbElecTerms, tmpTermIn);
			if (prontTerm == null)
				throw new DAOException(getRimErrorDesc("RIM_0028"));
			// The chosen terminal is removed so that a retry never picks it again.
			listDbElecTerms.remove(prontTerm);
			// At most 30 getUpLine attempts. The 30th failure picks a 31st candidate, then tryTime
			// reaches 30 and the method throws.
			int maxtry = 30;
			int tryTime = 0;
			while (true) {
				tmpV = getUpLine(collRoute, prontTerm, returnInfoVO);
				if (returnInfoVO.getIReturnFlag() != -1) {
					break;
				}
				// The failed attempt's -1 flag is not reset before the next getUpLine call.
				prontTerm = matchTerm(listDbElecTerms, tmpTermIn);
				if (null == prontTerm) {
					throw new DAOException(getRimErrorDesc("RIM_0028"));
				} else {
					listDbElecTerms.remove(prontTerm);
				}
				tryTime++;
				if (tryTime == maxtry) {
					//尝试次数达到上限，则查找失败。
					throw new DAOException(getRimErrorDesc("RIM_0028"));
				}
			}
			return tmpV;
		} catch (DAOException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(new StringBuffer().append(
				"getCntConvertTerm error:").append(e.getMessage()).toString());
			e.printStackTrace();
			return tmpV;
		} catch (java.sql.SQLException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(new StringBuffer().append(
				"getCntConvertTerm error:").append(e.getMessage()).toString());
			e.printStackTrace();
			return tmpV;
		} finally {
			cleanUp(conn, null, ps, rs);
		}
	}



	/**
	 * matchTerm:匹配端子
	 * 
	 * @param dbColl
	 *            LinkedList 数据库中查询的端子资源信息
	 * @param tmpTerm
	 *            ElecTermVO 示例端子
	 * @return 与示例端子编号最相近的VO
	 */
	public ElecTermVO matchTerm(LinkedList dbColl, ElecTermVO tmpTerm) {
		// Returns null for null input and also for an empty list, which callers treat as "no
		// terminal left".
		if (dbColl == null || tmpTerm == null) {
			return null;
		} else {
			ElecTermVO prontTerm = null;
			int prontNum = 0;
			for (int i = 0; i < dbColl.size(); i++) {
				ElecTermVO tmpTermDB = (ElecTermVO) (dbColl.get(i));
				if (prontTerm == null) {
					prontTerm = tmpTermDB;
					prontNum = this.matchString(tmpTerm.getTERM_NO(), prontTerm
							.getTERM_NO());
				} else {
					int tmpNum = this.matchString(tmpTerm.getTERM_NO(), tmpTermDB
							.getTERM_NO());
					// Strict comparison, so on a tie the earliest candidate in the list is kept.
					if (prontNum < tmpNum) {
						prontNum = tmpNum;
						prontTerm = tmpTermDB;
					}
				}
			}
			return prontTerm;
		}

	}
	/**
	 * Scores how well two terminal numbers match at the start. A mismatch at position p gives p-1,
	 * and an unbroken run over the shorter length k gives k-2. Worked numbers: "A12"/"B12" gives
	 * -1, "A12"/"A13" gives 1, "A12"/"A12" also gives 1. An empty string gives 0, which outranks a
	 * first-character mismatch. A null number throws.
	 */
	public int matchString(String str1, String str2) {
		int prontNum = 0;
		int k = 0;
		k = str1.length() >= str2.length() ? str2.length() : str1.length();
		for (int i = 0; i < k; i++) {
			prontNum = i - 1;
			if (str1.charAt(i) != str2.charAt(i)) {
				break;
			}
		}
		return prontNum;
	}
	/**
	 * getUpLine:由输入的端子资源向上分配路由 高速电路的时候调用了这个方法
	 * @param collRoute
	 *            Collection：路由AddtionVO的集合
	 * @param upIDVO
	 *            ElecTermVO：端子VO
	 * @param returnInfoVO
	 *            ReturnInfoVO:用于返回结果信息的VO
	 * @return 路由集合最后的一条VO
	 */
	public VOcreateRouteByEndLine getUpLine(Collection collRoute, ElecTermVO upIDVO,
		ReturnInfoVO returnInfoVO) {
		VOcreateRouteByEndLine tmpVO = new VOcreateRouteByEndLine();
		String upResID = upIDVO.getPARENT_ID();
		String upResType = upIDVO.getPARENT_TYPE_ID();
		String downResID = upIDVO.getTERM_ID();
		String downResType = upIDVO.getRES_TYPE_ID();
		ArrayList tmpColl = new ArrayList();
		ArrayList collLink = new ArrayList();
		int tmpSeq;

		try {
			if (collRoute.isEmpty()) {
				tmpSeq = 1;
			} else {
				// The new layer follows the last route element's layer. A non-numeric layer throws
				// NumberFormatException, which this method does not catch.
				tmpSeq = Integer.parseInt(((VOcreateRouteByEndLine) (((ArrayList) collRoute)
						.get(collRoute.size() - 1))).getLAYER()) + 1;
			}

			VOcreateRouteByEndLine upEqpVO = qryUpConnectEqpById(upResID, upResType, downResID,
					returnInfoVO); // 获得端子上游连接的设备
			// Any non-zero flag counts as failure here, including one left by an earlier call.
			if (returnInfoVO.getIReturnFlag() != 0) {
				throw new DAOException(returnInfoVO.getRtnMessage());
			}
			this.getMicroRoute(upEqpVO.getPARENT_RES_ID(), upEqpVO
					.getPARENT_RES_TYPE_ID(), collLink, downResID, downResType,
					tmpSeq, true, false, returnInfoVO);
			if (returnInfoVO.getIReturnFlag() != 0) { // 如果该端子下面没有资源可用了，则换个端子
				// Releases whatever getMicroRoute had already allocated, so that the caller can
				// try another terminal without leaking resources.
				this.releaseResList("", collLink, "170002", returnInfoVO); // 释放分配的资源
				throw new DAOException(returnInfoVO.getRtnMessage());
			}
			// collRoute is extended only on success, so a failed attempt leaves it unchanged.
			for (int j = 0; j < collLink.size(); j++) {
				collRoute.add(collLink.get(j));
			}
			tmpVO = (VOcreateRouteByEndLine) (((ArrayList) collRoute)
					.get(collRoute.size() - 1));
		} catch (DAOException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(new StringBuffer().append(
				"getUpLine error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
		// Returns a fresh blank VO on failure, never null, so callers must test the flag.
		return tmpVO;
	}
	
	public String qryResTypeById(String resTypeId, ReturnInfoVO vo){
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String name = "";
		String strSql = "select a.res_type from pub_res_type a " +
				"where a.res_type_id = ? " +
				"and a.delete_state = '0'";
		try {
			conn = this.createConnection();
			ps = conn.prepareStatement(strSql);
			ps.setString(1, resTypeId);
			rs = ps.executeQuery();
			// No matching row returns "" and leaves the flag untouched; only an SQL error sets -1.
			if(rs.next()){
				name = rs.getString("res_type");
			}
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(new StringBuffer().append("qryResTypeById error:").append(e.getMessage()).toString());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return name;
	}

    /**
     * Looks up display numbers and type names for a parent/child resource pair and writes them
     * into voCreateRouteByEndLine. The parent type id picks the SQL. Failures inside the try are
     * reported through returnInfoVO as flag -1 plus a message, not thrown to the caller.
     */
    @Override
    public void qryResInfo(VOcreateRouteByEndLine voCreateRouteByEndLine, ReturnInfoVO returnInfoVO) {

        Connection con = null;
        PreparedStatement pstmt = null; // 用一个statement就可以查询出全部的东西	
        ResultSet rs = null;

        // Each case reassigns sql, and the default case throws, so the empty value never reaches
        // prepareStatement.
        String sql = "";

        // If any of the four ids is null, this returns without filling the VO and without setting
        // an error flag on returnInfoVO.
        if (voCreateRouteByEndLine.getPARENT_RES_ID() == null || 
                voCreateRouteByEndLine.getPARENT_RES_TYPE_ID() == null ||
                voCreateRouteByEndLine.getRES_ID() == null || 
                voCreateRouteByEndLine.getRES_TYPE_ID() == null) {

            return;
        }

        try {

            String parent_RES_ID = voCreateRouteByEndLine.getPARENT_RES_ID();
            String parent_RES_TYPE_ID = voCreateRouteByEndLine.getPARENT_RES_TYPE_ID();
            String res_ID = voCreateRouteByEndLine.getRES_ID();
            String res_TYPE_ID = voCreateRouteByEndLine.getRES_TYPE_ID();

            // A non-numeric parent type id throws NumberFormatException here. It lands in the
            // generic catch, which sets the error flag.
            switch (Integer.parseInt(parent_RES_TYPE_ID)) {
                case 6000:
                case 6001:
                case 6002:
                case 6003:
                case 6005:
                case 6038:
                case 6042:
                case 6043:   
                case 6059:  
                    // In the single-table branches, placeholders 1 and 3 both bind to the same id
                    // column, and 2 and 4 to the same type column. A row comes back only when the
                    // parent and child ids are equal and the two type ids are equal.
                    sql = new StringBuffer()
                                .append("select a.code_name parent_res_no, b.res_type parent_res_type, a.code_name res_no, b.res_type res_type ")
                                .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",'' parent_res_97_no, '' res_97_no " : "")
                                .append("from code_res a, pub_res_type b ")
                                .append("where a.code_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.code_id = ? and b.res_type_id = ? ")
                                .toString();
                    break;
                case 2101:
                    sql = new StringBuffer()
                                .append("select a.ip_segment parent_res_no, b.res_type parent_res_type, a.ip_segment res_no, b.res_type res_type ")
                                .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",'' parent_res_97_no, '' res_97_no " : "")
                                .append("from ipaddr_ipsubnet a, pub_res_type b ")
                                .append("where a.ip_segm_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' ")
                                .append("and a.ip_segm_id = ? and b.res_type_id = ? ")
                                .toString();
                    break;
                case 6004:
                case 6030: 
                    sql = new StringBuffer()
                                .append("select a.spec_line_code parent_res_no, b.res_type parent_res_type, a.spec_line_code res_no, b.res_type res_type ")
                                .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",'' parent_res_97_no, '' res_97_no " : "")
                                .append("from code_spec_line a, pub_res_type b ")
                                .append("where a.spec_line_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.spec_line_id = ? and b.res_type_id = ? ")
                                .toString();
                    break;
                case 302:
                    // Project "4" leaves out the direction tables. In every other project they are
                    // inner-joined, so a rack without a live spc_exc_eqp_rela and
                    // exc_station_direction row returns no row at all.
                    if (ProjectConf.PROJECT_CURRENT.compareTo("4") == 0) {

                        sql = new StringBuffer()
                                    .append("select a.rack_no parent_res_no, pType.res_type parent_res_type, b.term_no res_no,b.label term_seq, sType.res_type res_type ")
                                    .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",a.alias parent_res_97_no, b.alias as res_97_no " : "")
                                    .append("from rme_rack a, pub_res_type pType, rme_elec_term b, pub_res_type sType ")
                                    .append("where a.rack_id = ? and a.delete_state = '0' and pType.res_type_id = ? and pType.delete_state = '0' ")
                                    .append("and b.term_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.delete_state = '0' ")
                                    .toString();
                    } else {

                        sql = new StringBuffer()
                                    .append("select a.rack_no parent_res_no, pType.res_type parent_res_type, b.term_no res_no,b.label term_seq, sType.res_type res_type, d.dire_id, d.dire_no, d.dire_name ")
                                    .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",a.alias parent_res_97_no, b.alias as res_97_no " : "")
                                    .append("from rme_rack a, pub_res_type pType, rme_elec_term b, pub_res_type sType, spc_exc_eqp_rela c, exc_station_direction d ")
                                    .append("where a.rack_id = ? and a.delete_state = '0' and pType.res_type_id = ? and pType.delete_state = '0' ")
                                    .append("and b.term_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.delete_state = '0' ")
                                    .append("and c.eqp_id = a.rack_id and c.delete_state = '0' and c.dire_id = d.dire_id and d.delete_state = '0' ")
                                    .toString();
                    }

                    break; 
                case 803:

                    // In project "7" the box must also have a live direction relation row, because
                    // the added tables are inner-joined.
                    sql = new StringBuffer()
                                .append("select a.cnt_box_no parent_res_no, pType.res_type parent_res_type, b.term_no res_no,b.label term_seq, sType.res_type res_type ")
                                .append(ProjectConf.PROJECT_CURRENT.compareTo("7") == 0 ? ",d.dire_id, d.dire_no, d.dire_name " : "")
                                .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",a.alias parent_res_97_no, b.alias res_97_no " : "")
                                .append("from cbl_connect_box a, pub_res_type pType, rme_elec_term b, pub_res_type sType ")
                                .append(ProjectConf.PROJECT_CURRENT.compareTo("7") == 0 ? ", spc_exc_eqp_rela c, exc_station_direction d " : "")
                                .append("where a.cnt_box_id= ? and a.delete_state = '0' and pType.res_type_id = ? and pType.delete_state = '0' ")
                                .append("and b.term_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.delete_state = '0' ")
                                .append(ProjectConf.PROJECT_CURRENT.compareTo("7") == 0 ? "and c.eqp_id = a.cnt_box_id and c.delete_state = '0' and c.dire_id = d.dire_id and d.delete_state = '0' " : "")
                                .toString();

                    break; 
                case 804:

                    sql = new StringBuffer()
                                .append("select a.jnt_box_no parent_res_no, pType.res_type parent_res_type, b.term_no res_no,b.label term_seq, sType.res_type res_type ")
                                .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",a.alias parent_res_97_no, b.alias res_97_no " : "")
                                .append("from cbl_jnt_box a, pub_res_type pType, rme_elec_term b, pub_res_type sType ")
                                .append("where a.jnt_box_id= ? and a.delete_state = '0' and pType.res_type_id = ? and pType.delete_state = '0' ")
                                .append("and b.term_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.delete_state = '0' ")
                                .toString();

                    break; 
                case 801:

                    sql = new StringBuffer()
                                .append("select a.cbl_sect_no parent_res_no, pType.res_type parent_res_type, b.little_pair_no res_no, sType.res_type res_type ")
                                .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",a.alias parent_res_97_no, ''  res_97_no " : "")
                                .append("from cbl_cable_sect a, pub_res_type pType, cbl_pair b, pub_res_type sType ")
                                .append("where a.cbl_sect_id = ? and a.delete_state = '0' and pType.res_type_id = ? and pType.Delete_State = '0' ")
                                .append("and b.pair_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.Delete_State = '0' ")
                                .toString();
                    break; 
                // 6034 to 6036 build the same query as the 6000 group.
                case 6034:
                case 6035:
                case 6036:
                    sql = new StringBuffer()
                                .append("select a.code_name parent_res_no, b.res_type parent_res_type, a.code_name res_no, b.res_type res_type ")
                                .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",'' parent_res_97_no, '' res_97_no " : "")
                                .append("from code_res a, pub_res_type b ")
                                .append("where a.code_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.code_id = ? and b.res_type_id = ? ")
                                .toString();
                    break;
                case 6024:
                case 6025:
                case 6026:
                case 6027:
                case 6028: 
                case 6044:
                case 6045: 
                case 6046:
                    sql = new StringBuffer()
                            .append("select a.account parent_res_no, b.res_type parent_res_type, a.account res_no, b.res_type res_type ")
                            .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",'' parent_res_97_no, '' res_97_no " : "")
                            .append("from code_account a, pub_res_type b ")
                            .append("where a.account_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.account_id = ? and b.res_type_id = ? ")
                            .toString();
                    break;
                // 软交换角色GK
                case 6031:
                      sql = new StringBuffer()
                              .append("select a.gk_code parent_res_no, b.res_type parent_res_type, a.gk_code res_no, b.res_type res_type ")
                              .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",'' parent_res_97_no, '' res_97_no " : "")
                              .append("from code_xst_gk a, pub_res_type b ")
                              .append("where a.gk_code_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.gk_code_id = ? and b.res_type_id = ? ")
                              .toString();
                      break;
                // 软交换角色邮箱
                case 6032:
                    sql = new StringBuffer()
                            .append("select a.mail parent_res_no, b.res_type parent_res_type, a.mail res_no, b.res_type res_type ")
                            .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",'' parent_res_97_no, '' res_97_no " : "")
                            .append("from code_mail a, pub_res_type b ")
                            .append("where a.mail_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.mail_id = ? and b.res_type_id = ? ")
                            .toString();
                    break;
                // 软交换角色SHLR逻辑
                case 6039:
                    sql = new StringBuffer()
                            .append("select a.code_name parent_res_no, b.res_type parent_res_type, a.code_name res_no, b.res_type res_type ")
                            .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",'' parent_res_97_no, '' res_97_no " : "")
                            .append("from code_shlr_logic a, pub_res_type b ")
                            .append("where a.code_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.code_id = ? and b.res_type_id = ? ")
                            .toString();
                    break;
                // 软交换角色虚组短号
                case 6037:
                    sql = new StringBuffer()
                            .append("select a.group_short_code parent_res_no, b.res_type parent_res_type, a.group_short_code res_no, b.res_type res_type ")
                            .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",'' parent_res_97_no, '' res_97_no " : "")
                            .append("from code_virtual_group_short a, pub_res_type b ")
                            .append("where a.code_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.code_id = ? and b.res_type_id = ? ")
                            .toString();	
                    break;
                case 6066:
                    // CATV【广电账号设备】
                    sql = new StringBuffer()
                            .append("select a.code_name parent_res_no, b.res_type parent_res_type, a.code_name res_no, b.res_type res_type ")
                            .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",'' parent_res_97_no, '' res_97_no " : "")
                            .append("from code_catv a, pub_res_type b ")
                            .append("where a.code_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.code_id = ? and b.res_type_id = ? ")
                            .toString();
                    break;

                // Parent types 2401 and 2422 select the equipment number and port number from
                // rme_eqp and rme_port.
                case 2401://2422类端口也走这个sql
                case 2422:
                    sql = new StringBuffer()
                            .append("select a.eqp_no parent_res_no, pType.res_type parent_res_type, b.port_no res_no, sType.res_type res_type ")
                            .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",a.alias parent_res_97_no, b.alias res_97_no " : "")
                            .append("from rme_eqp a, pub_res_type pType, rme_port b, pub_res_type sType ")
                            .append("where a.eqp_id= ? and a.delete_state = '0' and pType.res_type_id = ? and pType.delete_state = '0' ")
                            .append("and b.port_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.delete_state = '0' ")
                            .toString();

                    break;
                case 2800:

                    // In project "7" the (+) joins keep the port row even when it has no model or
                    // user-port entry.
                    sql = new StringBuffer()
                                .append("select a.eqp_no parent_res_no, pType.res_type parent_res_type, b.port_no res_no, sType.res_type res_type ")
                                .append((ProjectConf.PROJECT_CURRENT != null && ProjectConf.PROJECT_CURRENT.compareTo("8") == 0) ? ",b.alias,b.exchange_module_no " : "")
                                .append((ProjectConf.PROJECT_CURRENT != null && ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) ? ",b.exchange_module_no, c.eqp_model, d.host_state, d.reverse_state, " : "")
                                .append((ProjectConf.PROJECT_CURRENT != null && ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) ? "d.telephonist_state, d.isdn_state, d.compatible_state, b.eid, b.tid " : "")
                                .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",a.alias parent_res_97_no, b.alias res_97_no " : "")
                                .append("from rme_eqp a, pub_res_type pType, rme_port b, pub_res_type sType ")
                                .append((ProjectConf.PROJECT_CURRENT != null && ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) ? ", rme_eqp_model c, pub_log_userport d " : "")
                                .append("where a.eqp_id= ? and a.delete_state = '0' and pType.res_type_id = ? and pType.delete_state = '0' ")
                                .append("and b.port_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.delete_state = '0' ")
                                .append((ProjectConf.PROJECT_CURRENT != null && ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) ? "and a.eqp_model_id = c.eqp_model_id(+) and b.port_id = d.port_id(+) " : "")
                                .toString();
                    break;
                default:
                    // An unlisted parent type fails before any connection is opened, so con, pstmt
                    // and rs are still null in the finally block.
                    throw new DAOException(getRimErrorDesc("RIM_0021"));

            }

            con = createConnection();
            pstmt = con.prepareStatement(sql);

            // Every branch's SQL has exactly four placeholders in this order: parent id, parent
            // type id, child id, child type id. A new branch must keep that count and that order.
            pstmt.setString(1, parent_RES_ID);
            pstmt.setString(2, parent_RES_TYPE_ID);
            pstmt.setString(3, res_ID);
            pstmt.setString(4, res_TYPE_ID);

            rs = pstmt.executeQuery();

            // Only the first row is used. With no row, the VO keeps its input values and
            // returnInfoVO is not changed, so the caller sees no error flag.
            if (rs.next()) {
                voCreateRouteByEndLine.setPARENT_RES_NO(rs.getString("parent_res_no"));
                voCreateRouteByEndLine.setPARENT_RES_TYPE(rs.getString("parent_res_type"));
                voCreateRouteByEndLine.setRES_NO(rs.getString("res_no"));
                voCreateRouteByEndLine.setRES_TYPE(rs.getString("res_type"));
                // Every branch appends parent_res_97_no and res_97_no under this same flag, so
                // both reads are backed by the select list.
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0) {
                    voCreateRouteByEndLine.setPARENT_RES_97_NO(rs.getString("parent_res_97_no"));
                    voCreateRouteByEndLine.setRES_97_NO(rs.getString("res_97_no"));
                }
                
                // These reads must stay in step with the select lists above. The 302 query has the
                // dire_* columns in every project except "4", and the 803 query has them only in
                // project "7". Reading a column that was not selected throws SQLException, which
                // ends in the error path.
                if (ProjectConf.PROJECT_CURRENT != null
                        && ProjectConf.PROJECT_CURRENT.compareTo("4") != 0) {
                    if (parent_RES_TYPE_ID.compareTo("302") == 0) {
                        voCreateRouteByEndLine.setDireId(rs.getString("dire_id"));            		
                        voCreateRouteByEndLine.setDireNo(rs.getString("dire_no"));
                        voCreateRouteByEndLine.setDireName(rs.getString("dire_name"));     
                    }
                    if (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0 
                            && parent_RES_TYPE_ID.compareTo("803") == 0) {
                        voCreateRouteByEndLine.setDireId(rs.getString("dire_id"));            		
                        voCreateRouteByEndLine.setDireNo(rs.getString("dire_no"));
                        voCreateRouteByEndLine.setDireName(rs.getString("dire_name"));    
                    }
                }

                // term_seq is selected only by the 302, 803 and 804 queries, so child type 315
                // needs one of those parent types.
                if (Integer.parseInt(res_TYPE_ID) == 315) {
                    voCreateRouteByEndLine.setTermSeqDesc("整体序号");
                    voCreateRouteByEndLine.setTermSeq(rs.getString("term_seq"));
                }
                // For child type 802, the pair number already returned as res_no is reused as the
                // cable sequence.
                if (Integer.parseInt(res_TYPE_ID) == 802) {
                    voCreateRouteByEndLine.setCblSeqDesc("电缆缆序");
                    voCreateRouteByEndLine.setCblSeq(rs.getString("res_no"));
                }
                // alias and exchange_module_no are selected together only by the 2800 query under
                // project "8".
                if (Integer.parseInt(res_TYPE_ID) == 2813) {
                    if (ProjectConf.PROJECT_CURRENT != null 
                            && ProjectConf.PROJECT_CURRENT.compareTo("8") == 0) {
                        voCreateRouteByEndLine.setAliasDesc("V5标识");
                        voCreateRouteByEndLine.setAlias(rs.getString("alias"));
                        voCreateRouteByEndLine.setExchModuleNoDesc("L3地址");
                        voCreateRouteByEndLine.setExchModuleNo(rs.getString("exchange_module_no"));
                    }
                }
                // These columns come from the project "7" additions to the 2800 query. Because of
                // the (+) outer joins there, eqp_model and the *_state columns are null when no
                // model or user-port row matches.
                if (Integer.parseInt(parent_RES_TYPE_ID) == 2800) {
                    if (ProjectConf.PROJECT_CURRENT != null 
                            && ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) {
                        voCreateRouteByEndLine.setEqpModelDesc("型号");
                        voCreateRouteByEndLine.setEqpModelNo(rs.getString("eqp_model"));
                        voCreateRouteByEndLine.setModuleDesc("交换模块号");
                        voCreateRouteByEndLine.setModuleNo(rs.getString("exchange_module_no"));
                        voCreateRouteByEndLine.setEid(rs.getString("eid"));   
                        voCreateRouteByEndLine.setTid(rs.getString("tid")); 
                        String portNwkFunc = "";
                        // Each state equal to "1" appends its label and a comma, and null counts
                        // as off. Example: host_state "1" and isdn_state "1" give "来电显示,ISDN,"
                        // with the trailing comma kept. No flags set gives "".
                        if (rs.getString("host_state") != null 
                                && rs.getString("host_state").compareTo("1") == 0) {
                            portNwkFunc = new StringBuffer()
                                            .append(portNwkFunc)
                                            .append("来电显示,")
                                            .toString();
                        }
                        if (rs.getString("reverse_state") != null 
                                && rs.getString("reverse_state").compareTo("1") == 0) {
                            portNwkFunc = new StringBuffer()
                                            .append(portNwkFunc)
                                            .append("反极,")
                                            .toString();
                        }
                        if (rs.getString("telephonist_state") != null 
                                && rs.getString("telephonist_state").compareTo("1") == 0) {
                            portNwkFunc = new StringBuffer()
                                            .append(portNwkFunc)
                                            .append("话务台,")
                                            .toString();
                        }
                        if (rs.getString("isdn_state") != null 
                                && rs.getString("isdn_state").compareTo("1") == 0) {
                            portNwkFunc = new StringBuffer()
                                            .append(portNwkFunc)
                                            .append("ISDN,")
                                            .toString();
                        }
                        if (rs.getString("compatible_state") != null 
                                && rs.getString("compatible_state").compareTo("1") == 0) {
                            portNwkFunc = new StringBuffer()
                                            .append(portNwkFunc)
                                            .append("兼容,")
                                            .toString();
                        }
                        voCreateRouteByEndLine.setPortNwkFunc(portNwkFunc);
                        voCreateRouteByEndLine.setPortNwkFuncDesc("程控功能");
                    }
                }
                
                //端口类型为2415时需要填写adsl模块对象
                if (res_TYPE_ID.compareTo("2415") == 0
                        && ProjectConf.PROJECT_CURRENT != null
                        && ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) {
                    //根据端口找到对应的mdf单元、端子        
                    VOcreateRouteByEndLine adslMdfTerm = getADSLMdfTerm(res_ID,returnInfoVO);
                    // A null result leaves every ADSL field on the VO unchanged.
                    if (adslMdfTerm != null) {                    	
                        voCreateRouteByEndLine.setAdslMdfId(adslMdfTerm.getPARENT_RES_ID());
                        voCreateRouteByEndLine.setAdslMdfNo(adslMdfTerm.getPARENT_RES_NO());
                        voCreateRouteByEndLine.setAdslMdfTermId(adslMdfTerm.getRES_ID());
                        voCreateRouteByEndLine.setAdslMdfTermNo(adslMdfTerm.getRES_NO());
                        voCreateRouteByEndLine.setAdslMdfTermType(adslMdfTerm.getRES_TYPE());
                        voCreateRouteByEndLine.setAdslMdfTermTypeId(adslMdfTerm.getRES_TYPE_ID());
                        voCreateRouteByEndLine.setAdslMdfType(adslMdfTerm.getPARENT_RES_TYPE());
                        voCreateRouteByEndLine.setAdslMdfTypeId(adslMdfTerm.getPARENT_RES_TYPE_ID());
                        voCreateRouteByEndLine.setAdslMdfDireId(adslMdfTerm.getDireId());
                        voCreateRouteByEndLine.setAdslMdfDireNo(adslMdfTerm.getDireNo());
                        voCreateRouteByEndLine.setAdslMdfDireName(adslMdfTerm.getDireName());          
                    }
                }
            }

        } catch (DAOException de) {

            // All three handlers report the same way. Setters already applied to the VO before the
            // failure stay applied.
            returnInfoVO.setIReturnFlag(-1);

            returnInfoVO.setRtnMessage("qryResInfo error:" + de.getMessage());

            de.printStackTrace();
        } catch (SQLException se) {
            returnInfoVO.setIReturnFlag(-1);

            returnInfoVO.setRtnMessage("qryResInfo error:" + se.getMessage());

            se.printStackTrace();
        } catch (Exception ex) {

            returnInfoVO.setIReturnFlag(-1);

            returnInfoVO.setRtnMessage("qryResInfo error:" + ex.getMessage());

            ex.printStackTrace();
        } finally {
            // Runs whenever the try block was entered. Any resource not yet opened is passed as
            // null.
            cleanUp(con, null, pstmt, rs);
        }
    }

	/**
	 * Looks up the numbers and type names of a line's parent resource and resource
	 * on the given connection and fills them into the line; errors go to returnInfoVO.
	 */
	public void qryResInfoUseConn(Connection con,
									VOcreateRouteByEndLine lineVO,
									ReturnInfoVO returnInfoVO)
    {
		PreparedStatement prestmt = null;
		ResultSet rs = null;
		String sqlStatement = "";

		// If any of the four ids is null, the method returns without touching lineVO or
		// returnInfoVO, so the caller sees no error flag.
		if(lineVO.getPARENT_RES_ID()==null||lineVO.getPARENT_RES_TYPE_ID()==null
				||lineVO.getRES_ID()==null||lineVO.getRES_TYPE_ID()==null)
		{
			return;
		}


		try{
			String parentResTypeId = lineVO.getPARENT_RES_TYPE_ID();
			lineVO.getPARENT_RES_TYPE_ID();
			String resId = lineVO.getRES_ID();
			String resTypeId = lineVO.getRES_TYPE_ID();

			// A type id that is not numeric throws NumberFormatException. The generic catch turns
			// it into flag -1.
			switch (Integer.parseInt(parentResTypeId)) {
			case 2101:
				sqlStatement = "select a.ip_segment parent_res_no, b.res_type parent_res_type, a.ip_segment res_no, b.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					// Every optional select fragment starts with a comma, so fragments can be
					// appended in any combination before the "from" clause.
					sqlStatement = sqlStatement + ",'' parent_res_97_no, '' res_97_no ";
				}
				// All queries bind exactly four placeholders in the same order: parent id, parent
				// type id, res id, res type id. In the single-table queries, both id placeholders
				// hit the same column. For example, parent id "15" with res id "16" matches no row
				// and lineVO stays unchanged.
				sqlStatement = sqlStatement + "from ipaddr_ipsubnet a, pub_res_type b where a.ip_segm_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.ip_segm_id = ? and b.res_type_id = ? ";
				break;
			case 6000:
			case 6001:
			case 6002:
			case 6003:
			case 6038:
			case 6042:
			case 6043:
			case 6059:
				sqlStatement = "select a.code_name parent_res_no, b.res_type parent_res_type, a.code_name res_no, b.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",'' parent_res_97_no, '' res_97_no ";
				}
				sqlStatement = sqlStatement + "from code_res a, pub_res_type b where a.code_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.code_id = ? and b.res_type_id = ? ";
				break;
			case 6005:
				sqlStatement = "select a.code_name parent_res_no, b.res_type parent_res_type, a.code_name res_no, b.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",'' parent_res_97_no, '' res_97_no ";
				}
				sqlStatement = sqlStatement + "from code_res a, pub_res_type b where a.code_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.code_id = ? and b.res_type_id = ? ";
				break;
			case 6004:
			case 6030:
				sqlStatement = "select a.spec_line_code parent_res_no, b.res_type parent_res_type, a.spec_line_code res_no, b.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",'' parent_res_97_no, '' res_97_no ";
				}
				sqlStatement = sqlStatement + "from code_spec_line a, pub_res_type b where a.spec_line_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.spec_line_id = ? and b.res_type_id = ? ";
				break;
			case 6024:
			case 6027:
			case 6045:
				sqlStatement = "select a.account parent_res_no, b.res_type parent_res_type, a.account res_no, b.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",'' parent_res_97_no, '' res_97_no ";
				}
				sqlStatement = sqlStatement + "from code_account a, pub_res_type b where a.account_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.account_id = ? and b.res_type_id = ? ";
				break;
			case 6031:
				sqlStatement = "select a.gk_code parent_res_no, b.res_type parent_res_type, a.gk_code res_no, b.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",'' parent_res_97_no, '' res_97_no ";
				}
				sqlStatement = sqlStatement + "from code_xst_gk a, pub_res_type b where a.gk_code_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.gk_code_id = ? and b.res_type_id = ? ";
				break;
			case 6032:
				sqlStatement = "select a.mail parent_res_no, b.res_type parent_res_type, a.mail res_no, b.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",'' parent_res_97_no, '' res_97_no ";
				}
				sqlStatement = sqlStatement + "from code_mail a, pub_res_type b where a.mail_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.mail_id = ? and b.res_type_id = ? ";
				break;
			case 6034:
			case 6035:
			case 6036:
				sqlStatement = "select a.code_name parent_res_no, b.res_type parent_res_type, a.code_name res_no, b.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",'' parent_res_97_no, '' res_97_no ";
				}
				sqlStatement = sqlStatement + "from code_res a, pub_res_type b where a.code_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.code_id = ? and b.res_type_id = ? ";
				break;
			case 6037:
				sqlStatement = "select a.group_short_code parent_res_no, b.res_type parent_res_type, a.group_short_code res_no, b.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",'' parent_res_97_no, '' res_97_no ";
				}
				sqlStatement = sqlStatement + "from code_virtual_group_short a, pub_res_type b where a.code_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.code_id = ? and b.res_type_id = ? ";
				break;
			case 6039:
				sqlStatement = "select a.code_name parent_res_no, b.res_type parent_res_type, a.code_name res_no, b.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",'' parent_res_97_no, '' res_97_no ";
				}
				sqlStatement = sqlStatement + "from code_shlr_logic a, pub_res_type b where a.code_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.code_id = ? and b.res_type_id = ? ";
				break;
			case 6044:
			case 6026:
				sqlStatement = "select a.account parent_res_no, b.res_type parent_res_type, a.account res_no, b.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",'' parent_res_97_no, '' res_97_no ";
				}
				sqlStatement = sqlStatement + "from code_account a, pub_res_type b where a.account_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.account_id = ? and b.res_type_id = ? ";
				break;
			case 6046:
			case 6028:
				sqlStatement = "select a.account parent_res_no, b.res_type parent_res_type, a.account res_no, b.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",'' parent_res_97_no, '' res_97_no ";
				}
				sqlStatement = sqlStatement + "from code_account a, pub_res_type b where a.account_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.account_id = ? and b.res_type_id = ? ";
				break;
			case 6025:
				sqlStatement = "select a.account parent_res_no, b.res_type parent_res_type, a.account res_no, b.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",'' parent_res_97_no, '' res_97_no ";
				}
				sqlStatement = sqlStatement + "from code_account a, pub_res_type b where a.account_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.account_id = ? and b.res_type_id = ? ";
				break;
			case 2401:
			case 2422:
				// Two-table queries take the parent and the child from different tables. Each of
				// them is joined to its own pub_res_type alias.
				sqlStatement = "select a.eqp_no parent_res_no, pType.res_type parent_res_type, b.port_no res_no, sType.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",a.alias parent_res_97_no, b.alias res_97_no ";
				}
				sqlStatement = sqlStatement + "from rme_eqp a, pub_res_type pType, rme_port b, pub_res_type sType where a.eqp_id= ? and a.delete_state = '0' and pType.res_type_id = ? and pType.delete_state = '0' and b.port_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.delete_state = '0' ";
				break;
			case 2800:
				sqlStatement = "select a.eqp_no parent_res_no, pType.res_type parent_res_type, b.port_no res_no, sType.res_type res_type ";
				// Columns that are only selected under a PROJECT_CURRENT or CUTTING_97_DATA
				// condition must be read under the same condition below. Reading a column by a
				// name that is not in the select throws SQLException.
				if(projConf.PROJECT_CURRENT!=null&&projConf.PROJECT_CURRENT.compareTo("8")==0){
					sqlStatement = sqlStatement + ",b.alias,b.exchange_module_no ";
				}
				if(projConf.PROJECT_CURRENT!=null&&projConf.PROJECT_CURRENT.compareTo("7")==0){
					sqlStatement = sqlStatement + ",b.exchange_module_no, c.eqp_model, d.host_state, d.reverse_state, ";
					sqlStatement = sqlStatement + "b.eid, b.tid,b.port_nmno,b.port_purpose,d.fccu, ";
					sqlStatement = sqlStatement + "d.telephonist_state, d.isdn_state, d.compatible_state ";
				}
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",a.alias parent_res_97_no, b.alias res_97_no ";
				}
				sqlStatement = sqlStatement + "from rme_eqp a, pub_res_type pType, rme_port b, pub_res_type sType ";
				if(projConf.PROJECT_CURRENT!=null&&projConf.PROJECT_CURRENT.compareTo("7")==0){
					sqlStatement = sqlStatement + ", rme_eqp_model c, pub_log_userport d ";
				}
				sqlStatement = sqlStatement + "where a.eqp_id= ? and a.delete_state = '0' and pType.res_type_id = ? and pType.delete_state = '0' and b.port_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.delete_state = '0' ";
				if(projConf.PROJECT_CURRENT!=null&&projConf.PROJECT_CURRENT.compareTo("7")==0){
					// The outer joins keep the port row when no model or user-port row exists. In
					// that case those columns read as null.
					sqlStatement = sqlStatement + "and a.eqp_model_id = c.eqp_model_id(+) and b.port_id = d.port_id(+) ";
				}
				break;
			case 6066:
				sqlStatement = "select a.code_name parent_res_no, b.res_type parent_res_type, a.code_name res_no, b.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",'' parent_res_97_no, '' res_97_no ";
				}
				sqlStatement = sqlStatement + "from code_catv a, pub_res_type b where a.code_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.code_id = ? and b.res_type_id = ? ";
				break;
			case 302:
				sqlStatement = "select a.rack_no parent_res_no, pType.res_type parent_res_type, b.term_no res_no, b.label term_seq, sType.res_type res_type ";
				// Only the 302 query selects the direction columns and term_seq. Besides 302, only
				// 804 and 803 select term_seq.
				sqlStatement = sqlStatement + ",d.dire_id, d.dire_no, d.dire_name ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",a.alias parent_res_97_no, b.alias as res_97_no ";
				}
				// The direction tables are inner-joined, so a rack with no live direction relation
				// returns no row. If the rack has several directions, only the first row is used.
				sqlStatement = sqlStatement + "from rme_rack a, pub_res_type pType, rme_elec_term b, pub_res_type sType, spc_exc_eqp_rela c, exc_station_direction d where a.rack_id = ? and a.delete_state = '0' and pType.res_type_id = ? and pType.delete_state = '0' and b.term_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.delete_state = '0' and c.eqp_id = a.rack_id and c.delete_state = '0' and c.dire_id = d.dire_id and d.delete_state = '0' ";
				break;
			case 801:
				sqlStatement = "select a.cbl_sect_no parent_res_no, pType.res_type parent_res_type, b.little_pair_no res_no, sType.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",a.alias parent_res_97_no, ''  res_97_no ";
				}
				sqlStatement = sqlStatement + "from cbl_cable_sect a, pub_res_type pType, cbl_pair b, pub_res_type sType where a.cbl_sect_id = ? and a.delete_state = '0' and pType.res_type_id = ? and pType.Delete_State = '0' and b.pair_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.Delete_State = '0' ";
				break;
			case 804:
				sqlStatement = "select a.jnt_box_no parent_res_no, pType.res_type parent_res_type, b.term_no res_no, b.label term_seq, sType.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",a.alias parent_res_97_no, b.alias res_97_no ";
				}
				sqlStatement = sqlStatement + "from cbl_jnt_box a, pub_res_type pType, rme_elec_term b, pub_res_type sType where a.jnt_box_id= ? and a.delete_state = '0' and pType.res_type_id = ? and pType.delete_state = '0' and b.term_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.delete_state = '0' ";
				break;
			case 803:
				sqlStatement = "select a.cnt_box_no parent_res_no, pType.res_type parent_res_type, b.term_no res_no, b.label term_seq, sType.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",a.alias parent_res_97_no, b.alias res_97_no ";
				}
				sqlStatement = sqlStatement + "from cbl_connect_box a, pub_res_type pType, rme_elec_term b, pub_res_type sType where a.cnt_box_id= ? and a.delete_state = '0' and pType.res_type_id = ? and pType.delete_state = '0' and b.term_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.delete_state = '0' ";
				break;
			default:
				// An unlisted parent type ends up in the DAOException catch with the RIM_0021
				// description.
				throw new DAOException(getRimErrorDesc("RIM_0021"));
			}

			prestmt = con.prepareStatement(sqlStatement);
			prestmt.setString(1, lineVO.getPARENT_RES_ID());
			prestmt.setString(2, lineVO.getPARENT_RES_TYPE_ID());
			prestmt.setString(3, lineVO.getRES_ID());
			prestmt.setString(4, lineVO.getRES_TYPE_ID());
			rs = prestmt.executeQuery();
			// Only the first row is read. If there is no row, nothing is set and no error is
			// reported.
			if(rs.next()){
				lineVO.setPARENT_RES_NO(rs.getString("parent_res_no"));
				lineVO.setPARENT_RES_TYPE(rs.getString("parent_res_type"));
				lineVO.setRES_NO(rs.getString("res_no"));
				lineVO.setRES_TYPE(rs.getString("res_type"));

				// This condition mirrors the one that added parent_res_97_no and res_97_no to the
				// select.
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					lineVO.setPARENT_RES_97_NO(rs.getString("parent_res_97_no"));
					lineVO.setRES_97_NO(rs.getString("res_97_no"));
				}

				//如果上层节点为机架，取其局向信息
				if(parentResTypeId.compareTo("302")==0){
						lineVO.setDireId(rs.getString("dire_id"));
						lineVO.setDireNo(rs.getString("dire_no"));
						lineVO.setDireName(rs.getString("dire_name"));
				}

				// The 2800 query selects these columns only when PROJECT_CURRENT is "7", and this
				// read uses the same check.
				if(Integer.parseInt(parentResTypeId) == 2800)
				{
					if(projConf.PROJECT_CURRENT!=null&&projConf.PROJECT_CURRENT.compareTo("7")==0){
						lineVO.setEqpModelDesc("型号");
						lineVO.setEqpModelNo(rs.getString("eqp_model"));
						lineVO.setModuleDesc("交换模块号");
						lineVO.setModuleNo(rs.getString("exchange_module_no"));
						// Each flag equal to "1" appends its label followed by a comma, and the
						// trailing comma is kept. With host_state and isdn_state both "1", the
						// result is "来电显示,ISDN,". If no flag is set, the result is an empty
						// string.
						String portNwkFunc = "";
						if(rs.getString("host_state")!=null
								&&rs.getString("host_state").compareTo("1")==0){
							portNwkFunc = portNwkFunc+"来电显示,";
						}
						if(rs.getString("reverse_state")!=null
								&&rs.getString("reverse_state").compareTo("1")==0){
							portNwkFunc = portNwkFunc+"反极,";
						}
						if(rs.getString("telephonist_state")!=null
								&&rs.getString("telephonist_state").compareTo("1")==0){
							portNwkFunc = portNwkFunc+"话务台,";
						}
						if(rs.getString("isdn_state")!=null
								&&rs.getString("isdn_state").compareTo("1")==0){
							portNwkFunc = portNwkFunc+"ISDN,";
						}
						if(rs.getString("compatible_state")!=null
								&&rs.getString("compatible_state").compareTo("1")==0){
							portNwkFunc = portNwkFunc+"兼容,";
						}
						lineVO.setPortNwkFunc(portNwkFunc);
						lineVO.setPortNwkFuncDesc("程控功能");
					}
				}
				//如果当前节点为端子
				if(Integer.parseInt(resTypeId) == 315)
				{
					lineVO.setTermSeqDesc("整体序号");
					lineVO.setTermSeq(rs.getString("term_seq"));
					System.out.println("alan_termSeq="+lineVO.getTermSeq());
				}

				//如果当前节点为电缆线对
				if(Integer.parseInt(resTypeId) == 802)
				{
					lineVO.setCblSeqDesc("电缆缆序");
					// The pair number reuses the res_no column, so it equals RES_NO.
					lineVO.setCblSeq(rs.getString("res_no"));
					System.out.println("alan_cblSeq="+lineVO.getCblSeq());
				}

				if(Integer.parseInt(resTypeId) == 2813)
				{
					// alias and exchange_module_no are selected only by the 2800 query under
					// project "8". With a different parent type, these reads throw.
					if(projConf.PROJECT_CURRENT!=null&&projConf.PROJECT_CURRENT.compareTo("8")==0){
						lineVO.setAliasDesc("V5标识");
						lineVO.setAlias(rs.getString("alias"));
						lineVO.setExchModuleNoDesc("L3地址");
						lineVO.setExchModuleNo(rs.getString("exchange_module_no"));
					}
				}
				// Compared as a string, unlike the parseInt checks above. A value such as "02415"
				// parses as 2415 elsewhere but does not match here.
				if(resTypeId.compareTo("2415") == 0)
				{
					if(projConf.PROJECT_CURRENT!=null&&projConf.PROJECT_CURRENT.compareTo("7")==0){
						/*查找该端子对应的MDF侧端子*/
						VOcreateRouteByEndLine theLine =
								this.getADSLMdfTerm(resId,returnInfoVO);
						// A null result leaves all the ADSL MDF fields unchanged.
						if(theLine!=null){
							//MDF侧端子所属配线列架的ID
							lineVO.setAdslMdfId(theLine.getPARENT_RES_ID());
							//MDF侧端子所属配线列架的编号
							lineVO.setAdslMdfNo(theLine.getPARENT_RES_NO());
							//MDF侧端子资源ID
							lineVO.setAdslMdfTermId(theLine.getRES_ID());
							//MDF侧端子资源编号
							lineVO.setAdslMdfTermNo(theLine.getRES_NO());
							//MDF侧端子资源类型
							lineVO.setAdslMdfTermType(theLine.getRES_TYPE());
							//MDF侧端子资源类型id
							lineVO.setAdslMdfTermTypeId(theLine.getRES_TYPE_ID());
							//MDF侧端子所属配线列架的资源类型
							lineVO.setAdslMdfType(theLine.getPARENT_RES_TYPE());
							//MDF侧端子所属配线列架的资源类型ID
							lineVO.setAdslMdfTypeId(theLine.getPARENT_RES_TYPE_ID());
							//局向ID
							lineVO.setAdslMdfDireId(theLine.getDireId());
							//局向编号
							lineVO.setAdslMdfDireNo(theLine.getDireNo());
							//局向名称
							lineVO.setAdslMdfDireName(theLine.getDireName());
						}
					}
				}
			}
		}catch (DAOException e) {
			// Every failure sets flag -1 and a message prefixed with "qryResInfo error:". Fields
			// already set on lineVO before the failure stay set.
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("qryResInfo error:"+e.getMessage());
			e.printStackTrace();
			return;
		}catch (SQLException err) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("qryResInfo error:"+err.getMessage());
			err.printStackTrace();
			return;
		}catch (Exception e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("qryResInfo error:"+e.getMessage());
			e.printStackTrace();
			return;
		} finally {
			// Only the statement and the result set are handed to cleanUp. The connection belongs
			// to the caller and is passed as null.
			cleanUp(null, null, prestmt, rs);
		}
    }
	/**
	 * ADSL:根据业务线路的端点资源，获得对应的前台端子
	 */	
	private VOcreateRouteByEndLine getADSLMdfTerm(String z_res_id, ReturnInfoVO retInfo){
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		VOcreateRouteByEndLine term = null;
		try {
			conn = this.createConnection();
			
			String relaResId ="";
			// A line may hold the terminal on either its A or Z end, so both directions are
			// unioned. Only the first row is used.
			String sql = "select a.z_id as res_id from rme_elec_line a where a.a_id = ? and a.delete_state = '0' and a.z_type_id = '315' union all" +
			" select a.a_id as res_id from rme_elec_line a where a.z_id = ? and a.delete_state = '0' and a.a_type_id = '315'  ";
			
			ps = conn.prepareStatement(sql);
			ps.setString(1, z_res_id);
			ps.setString(2, z_res_id);
			rs = ps.executeQuery();
			if(rs.next()){
				relaResId = rs.getString("res_id");
			}
			// An empty id means no linked terminal was found, and null is returned with no error
			// flag.
			if(relaResId.compareTo("") != 0){
				//获取端子对应的业务机架或上联机架的资源信息
				sql ="	select b.term_id, b.term_no, e.rack_id, e.rack_no, g.dire_id, g.dire_no,g.dire_name " +
				 	" from rme_elec_line a, rme_elec_term b, rme_module c, rme_cnct_shelf d, rme_rack e "+
				 	", spc_exc_eqp_rela f, exc_station_direction g "+
					"where a.a_id = ? and a.z_type_id = '315' and a.delete_state = '0' "+
					"and a.z_id = b.term_id and b.module_id = c.module_id and c.shelf_id = d.shelf_id and d.face_inverse = '3050003' "+
					"and d.rack_id = e.rack_id "+
					"and e.rack_id = f.eqp_id(+) "+
					"and f.delete_state(+) = 0 "+
					"and f.dire_id = g.dire_id(+) "+
					"union all "+
					"select b.term_id, b.term_no, e.rack_id, e.rack_no, g.dire_id, g.dire_no,g.dire_name " + 
					"from rme_elec_line a, rme_elec_term b, rme_module c, rme_cnct_shelf d, rme_rack e "+
			 		", spc_exc_eqp_rela f, exc_station_direction g "+
					"where a.z_id = ? and a.a_type_id = '315' and a.delete_state = '0' "+
					"and a.a_id = b.term_id and b.module_id = c.module_id and c.shelf_id = d.shelf_id and d.face_inverse = '3050003' "+
					"and d.rack_id = e.rack_id "+
					"and e.rack_id = f.eqp_id(+) "+
					"and f.delete_state(+) = 0 "+					 
					"and f.dire_id = g.dire_id(+)";
				ps = conn.prepareStatement(sql);	
				ps.setString(1, relaResId);
				ps.setString(2, relaResId);				
				rs = ps.executeQuery();	
				if(rs.next()){
					term = new VOcreateRouteByEndLine();
					term.setRES_ID(rs.getString("term_id"));
					term.setRES_NO(rs.getString("term_no"));
					term.setRES_TYPE("电端子");
					term.setRES_TYPE_ID("315");
					term.setPARENT_RES_ID(rs.getString("rack_id"));
					term.setPARENT_RES_NO(rs.getString("rack_no"));
					term.setPARENT_RES_TYPE("机架");
					term.setPARENT_RES_TYPE_ID("302");
					term.setDireId(rs.getString("dire_id"));
					term.setDireNo(rs.getString("dire_no"));
					term.setDireName(rs.getString("dire_name"));
				}
			}		
			
		
		} catch (DAOException e) {
			// Failures are reported only through retInfo (flag -1) and a null return, so callers
			// must check retInfo.
			retInfo.setIReturnFlag(-1);	
			retInfo.setRtnMessage("getADSLMdfTerm error:"+e.getMessage());
			e.printStackTrace();			
		} catch (SQLException e) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("getADSLMdfTerm error:"+e.getMessage());
			e.printStackTrace();			
		} finally{			
			// Closes the connection this method opened.
			cleanUp(conn,null,ps,rs);
		}
		return term;		
	}
	
	/**
	 * 根据业务线路的端点资源，获得对应的交接箱端子
	 */	
	public VOcreateRouteByEndLine getLinkADSLCntTerm(String z_res_id, ReturnInfoVO retInfo){
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		VOcreateRouteByEndLine term = null;
		try {
			conn = this.createConnection();
			
			String relaResId ="";
			String sql = "select a.z_id as res_id from rme_elec_line a where a.a_id = ? and a.delete_state = '0' and a.z_type_id = '315' union all" +
			" select a.a_id as res_id from rme_elec_line a where a.z_id = ? and a.delete_state = '0' and a.a_type_id = '315'  ";
			
			ps = conn.prepareStatement(sql);
			ps.setString(1, z_res_id);
			ps.setString(2, z_res_id);
			rs = ps.executeQuery();
			if(rs.next()){
				relaResId = rs.getString("res_id");
			}
			if(relaResId.compareTo("") != 0){
				
				sql =	"select b.term_id, b.term_no, d.cnt_box_id, d.cnt_box_no, g.dire_id, g.dire_no,g.dire_name " +
				 	" from rme_elec_line a, rme_elec_term b, rme_module c, cbl_connect_box d "+
				 	", spc_exc_eqp_rela f, exc_station_direction g "+
					"where a.a_id = ? and a.z_type_id = '315' and a.delete_state = '0' "+
					"and a.z_id = b.term_id and b.module_id = c.module_id and c.eqp_id=d.cnt_box_id "+
					"and d.cnt_box_id = f.eqp_id(+) "+
					"and f.delete_state(+) = 0 "+
					"and f.dire_id = g.dire_id(+) "+
					"union all "+
					"select b.term_id, b.term_no, d.cnt_box_id, d.cnt_box_no, g.dire_id, g.dire_no,g.dire_name " + 
					"from rme_elec_line a, rme_elec_term b, rme_module c, cbl_connect_box d "+
			 		", spc_exc_eqp_rela f, exc_station_direction g "+
					"where a.z_id = ? and a.a_type_id = '315' and a.delete_state = '0' "+
					"and a.a_id = b.term_id and b.module_id = c.module_id and c.eqp_id=d.cnt_box_id "+
					"and d.cnt_box_id = f.eqp_id(+) "+
					"and f.delete_state(+) = 0 "+					 
					"and f.dire_id = g.dire_id(+)";
				ps = conn.prepareStatement(sql);	
				ps.setString(1, relaResId);
				ps.setString(2, relaResId);				
				rs = ps.executeQuery();	
				if(rs.next()){
					term = new VOcreateRouteByEndLine();
					term.setRES_ID(rs.getString("term_id"));
					term.setRES_NO(rs.getString("term_no"));
					term.setRES_TYPE("电端子");
					term.setRES_TYPE_ID("315");
					term.setPARENT_RES_ID(rs.getString("cnt_box_id"));
					term.setPARENT_RES_NO(rs.getString("cnt_box_no"));
					term.setPARENT_RES_TYPE("交接箱");
					term.setPARENT_RES_TYPE_ID("803");
					term.setDireId(rs.getString("dire_id"));
					term.setDireNo(rs.getString("dire_no"));
					term.setDireName(rs.getString("dire_name"));
				}
			}		
			
		
		} catch (DAOException e) {
			retInfo.setIReturnFlag(-1);	
			retInfo.setRtnMessage("getADSLMdfTerm error:"+e.getMessage());
			e.printStackTrace();			
		} catch (SQLException e) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("getADSLMdfTerm error:"+e.getMessage());
			e.printStackTrace();			
		} finally{			
			cleanUp(conn,null,ps,rs);
		}
		return term;		
	}
	
	/**
	 * 预占的过程中，占用对端电端子
	 */
	public VOcreateRouteByEndLine getPreConnectTermForOccupy(Connection conn, VOcreateRouteByEndLine _endLine, Collection terms , ReturnInfoVO retInfo){
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Uses the caller's connection and passes null for it to cleanUp, so the caller keeps
		// control of commit and close.
		VOcreateRouteByEndLine term = new VOcreateRouteByEndLine();
		try {	
			// IS_CONJUNCTION must not be null. "2" means the end was already taken, so the input
			// line itself is returned and nothing is added to terms.
			if(_endLine.getIS_CONJUNCTION().compareTo("2") == 0){ //已经占用过的
				return _endLine;
			}
			String sql ="select /*+ FIRST_ROWS */ a.z_type_id z_type_id, a.z_id z_id,  a.z_eqp_type_id z_eqp_type_id, a.z_eqp_id z_eqp_id"+ 
				" from rme_elec_line a where a.a_type_id = ? and a.a_id = ? and a.delete_state = '0' and a.link_type = '0' "+
				"union all" +
				" select a.a_type_id z_type_id, a.a_id z_id, a.a_eqp_type_id z_eqp_type_id, a.a_eqp_id z_eqp_id"+ 
				" from rme_elec_line a where a.z_type_id = ? and a.z_id = ? and a.delete_state = '0' and a.link_type = '0' ";			
			ps = conn.prepareStatement(sql);
			ps.setString(1, _endLine.getRES_TYPE_ID());
			ps.setString(2, _endLine.getRES_ID());
			ps.setString(3, _endLine.getRES_TYPE_ID());
			ps.setString(4, _endLine.getRES_ID());
			rs = ps.executeQuery();
			if(rs.next()){
				term.setPARENT_RES_ID(rs.getString("z_eqp_id"));
				term.setPARENT_RES_TYPE_ID(rs.getString("z_eqp_type_id"));
				term.setRES_ID(rs.getString("z_id"));
				term.setRES_TYPE_ID(rs.getString("z_type_id"));
			} else {
				// No live link of link_type 0 from this end means null is returned without setting
				// a flag in retInfo.
				return null;
			}			
			//改变对端的状态为“占用”
			sql = "select field_update_table, field_update_name from pub_object_property where res_type_id = ? and is_keyfield='1' ";
			ps = conn.prepareStatement(sql);
			ps.setString(1, term.getRES_TYPE_ID());
			rs = ps.executeQuery();		
			String field_update_table = "";
			String field_update_name  = "";
			if(rs.next()){
				field_update_table = rs.getString("field_update_table");
				field_update_name = rs.getString("field_update_name");
			} else {
				throw new DAOException(this.getRimErrorDesc("RIM_0029")+term.getRES_TYPE_ID()+this.getRimErrorDesc("RIM_0030"));
			}			
			// Table and column names come from pub_object_property and are concatenated because
			// identifiers cannot be bound as parameters; only the state and id are bound.
			sql = "update "+ field_update_table+" set opr_state_id = ? where "+ field_update_name + " = ? and delete_state = '0' ";
			ps = conn.prepareStatement(sql);
			ps.setString(1, "170003");
			ps.setString(2, term.getRES_ID());
			ps.executeUpdate();	
			// Marking the end with "2" makes a repeat call on the same line return early instead
			// of updating again.
			_endLine.setIS_CONJUNCTION("2");
			// LAYER must hold an integer string, and NumberFormatException is not caught here. For
			// example, a LAYER of "2" gives the far-end term a LAYER of "3".
			int layer =  Integer.parseInt(_endLine.getLAYER()) +1;
			term.setIS_CONJUNCTION("2");
			term.setLAYER(String.valueOf(layer));
			// The term is added only after the state update has run, so terms holds only ends that
			// were switched to the occupied state.
			terms.add(term);
			
		} catch (DAOException e) {
			retInfo.setIReturnFlag(-1);	
			retInfo.setRtnMessage("getPreConnectTerm error:"+e.getMessage());
			e.printStackTrace();	
			term = null;
		} catch (SQLException e) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("getPreConnectTerm error:"+e.getMessage());
			e.printStackTrace();	
			term = null;
		} finally{	
			cleanUp(null,null,ps,rs);
		}
		return term;		
	}
	
	/**
	 * 获取对端端子，并将其状态改为“预占”
	 */
	public VOcreateRouteByEndLine getPreConnectTerm(VOcreateRouteByEndLine _endLine, Collection terms, ReturnInfoVO retInfo){
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		VOcreateRouteByEndLine term = new VOcreateRouteByEndLine();
		try {	
			if(_endLine.getIS_CONJUNCTION().compareTo("2") == 0){ //已经占用过的
				return _endLine;
			}
			String sql ="select /*+ FIRST_ROWS */ a.z_type_id z_type_id, a.z_id z_id,  a.z_eqp_type_id z_eqp_type_id, a.z_eqp_id z_eqp_id"+ 
				" from rme_elec_line a where a.a_type_id = ? and a.a_id = ? and a.delete_state = '0' and a.link_type = '0' "+
				"union all" +
				" select a.a_type_id z_type_id, a.a_id z_id, a.a_eqp_type_id z_eqp_type_id, a.a_eqp_id z_eqp_id"+ 
				" from rme_elec_line a where a.z_type_id = ? and a.z_id = ? and a.delete_state = '0' and a.link_type = '0' ";			
			// The connection is opened only after the early return, so an end that is already
			// taken opens no connection.
			conn = this.createConnection();
			ps = conn.prepareStatement(sql);
			ps.setString(1, _endLine.getRES_TYPE_ID());
			ps.setString(2, _endLine.getRES_ID());
			ps.setString(3, _endLine.getRES_TYPE_ID());
			ps.setString(4, _endLine.getRES_ID());
			rs = ps.executeQuery();
			if(rs.next()){
				term.setPARENT_RES_ID(rs.getString("z_eqp_id"));
				term.setPARENT_RES_TYPE_ID(rs.getString("z_eqp_type_id"));
				term.setRES_ID(rs.getString("z_id"));
				term.setRES_TYPE_ID(rs.getString("z_type_id"));
			} else {
				return null;
			}
			// The projConf field must be set before this call, or this line throws a
			// NullPointerException.
			ProjectConf projConf = this.projConf;
			// PROJECT_CURRENT "8" skips the state update but still marks the end as conjunction
			// "2" and returns the term.
			if(projConf.PROJECT_CURRENT.compareTo("8")!=0){//项目"8"跳过端子更新状态的处理
				//改变对端的状态为“预占”
				sql = "select field_update_table, field_update_name from pub_object_property where res_type_id = ? and is_keyfield='1' ";
				ps = conn.prepareStatement(sql);
				ps.setString(1, term.getRES_TYPE_ID());
				rs = ps.executeQuery();		
				String field_update_table = "";
				String field_update_name  = "";
				if(rs.next()){
					field_update_table = rs.getString("field_update_table");
					field_update_name = rs.getString("field_update_name");
				} else {
					throw new DAOException(this.getRimErrorDesc("RIM_0029")+term.getRES_TYPE_ID()+this.getRimErrorDesc("RIM_0030"));
				}			
				sql = "update "+ field_update_table+" set opr_state_id = ? where "+ field_update_name + " = ? and delete_state = '0' ";
				ps = conn.prepareStatement(sql);
				ps.setString(1, "170002");
				ps.setString(2, term.getRES_ID());
				ps.executeUpdate();	
			}
			_endLine.setIS_CONJUNCTION("2");				
		} catch (DAOException e) {
			retInfo.setIReturnFlag(-1);	
			retInfo.setRtnMessage("getPreConnectTerm error:"+e.getMessage());
			e.printStackTrace();	
			term = null;
		} catch (SQLException e) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("getPreConnectTerm error:"+e.getMessage());
			e.printStackTrace();	
			term = null;
		} finally{			
			cleanUp(conn,null,ps,rs);
		}	
		return term;		
	}
	
	
	public String chgLineRouteForFLow(Collection voFirExchange, String rcoSubId, String relaId, String accessId, String arcAccessId, String opType, String preOprStateId, String modifyOp, ReturnInfoVO retInfo){

		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		String orderId = "";
		String accessType = "";
		String oprStateId = "";
		try {
			conn = this.createConnection();
			AssignPubDAO assignPubDao = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
			if(assignPubDao == null)
				throw new DAOException("获取数据库连接出错");
			if(rcoSubId == null || rcoSubId.compareTo("") == 0)
				throw new DAOException("the rcoSubId is invalid");
			String otherAccessId = arcAccessId;
			// Op "1" records access type "1" with the occupied state and uses accessId as the
			// other access. Op "3" records access type "0" with the pre-occupied state and keeps
			// arcAccessId. Any other op is rejected before an order is created.
			if(opType.compareTo("1") == 0)
			{
				accessType = "1";//更线    0：拆线
				oprStateId = "170003";//占用
				otherAccessId = accessId;
			} else if(opType.compareTo("3") == 0)
			 {
				accessType = "0";
				oprStateId = "170002";//预占
			} else{
				throw new DAOException("未知操作动作，无法更线、改线");
			}
			VOAsnResChg vo = new VOAsnResChg();
			vo.setAccessId(accessId);
			vo.setActType(accessType);			
			vo.setModifyOp(modifyOp);
			vo.setRelaId(relaId);
			vo.setArcAccessId(otherAccessId);
			vo.setRcoSubId(rcoSubId);
			// Each helper reports through retInfo instead of throwing, so a flag of -1 is turned
			// into a DAOException to stop the chain.
			orderId = assignPubDao.getOrderId(conn, ps, rs, vo, opType, retInfo);
			if(retInfo.getIReturnFlag() == -1){
				throw new DAOException(retInfo.getRtnMessage());
			}
			if(orderId == null || orderId.compareTo("") == 0)
				throw new DAOException("orderId is invalid");
			
			// The order matters: the order id is needed to insert the link, and the link id is
			// needed for the maintenance state and the detail row.
			String linkId = insertResLinkForFlow( conn, ps, rs, orderId, voFirExchange, modifyOp, retInfo);
			if(retInfo.getIReturnFlag() == -1){
				throw new DAOException(retInfo.getRtnMessage());
			}
			
			// The original arcAccessId is passed here, not otherAccessId.
			String mntStateId = assignPubDao.getMntStateByLinkId(conn, ps, rs, linkId, accessType, accessId, arcAccessId, retInfo);
			
			if(retInfo.getIReturnFlag() == -1){
				throw new DAOException(retInfo.getRtnMessage());
			}	
		
			VOAsnResChgDetail voDetail = new VOAsnResChgDetail();
			voDetail.setAccessType("3");
			voDetail.setLinkId(linkId);
			voDetail.setMntStateId(mntStateId);
			voDetail.setOldOprStateId(preOprStateId);
			voDetail.setOprStateId(oprStateId);	
			voDetail.setOrderId(orderId);
			assignPubDao.insAsnResChgDetail(conn, ps, rs, voDetail, retInfo);
			if(retInfo.getIReturnFlag() == -1){
				throw new DAOException(retInfo.getRtnMessage());
			}	
			// The temporary route for accessId is cleared only after the detail row is written.
			clearTmpRoute(accessId,false,retInfo);//清除临时路由
		} catch (DAOException e) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("chgLineRouteForFLow error:"+e.getMessage());
			e.printStackTrace();
			// On failure the order id obtained so far is still returned, possibly empty; retInfo
			// carries the error.
			return orderId;
		} catch (SQLException e) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("chgLineRouteForFLow error:"+e.getMessage());
			e.printStackTrace();
			return orderId;
		} finally{		
			cleanUp(conn,null,ps,rs);
		}
		return orderId;
	}
	
	public String occupyLineRoute(Collection voFirExchange, String orderId,  String modifyOp, ReturnInfoVO retInfo){

		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		try {
			conn = this.createConnection();
			AssignPubDAO assignPubDao = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
			if(assignPubDao == null)
				throw new DAOException("获取数据库连接出错");		
			// Resources already occupied under this order are released before the new terminals
			// are occupied.
			assignPubDao.releaseOccupyRes(conn, ps, orderId, "3", retInfo);			
			for(int i=0; i<voFirExchange.size(); i++){
				// voFirExchange must be an ArrayList, because of the cast.
				VOcreateRouteByEndLine vo = (VOcreateRouteByEndLine)((ArrayList)voFirExchange).get(i);
				// Stops at the first terminal that fails; terminals processed earlier on this
				// connection are not reverted here.
				assignPubDao.forOccupyTermPort(conn, ps, rs, vo.getRES_ID(),vo.getRES_TYPE_ID(), "170003",retInfo);
				if(retInfo.getIReturnFlag() == -1){
					throw new DAOException(retInfo.getRtnMessage());
				}
			}
			assignPubDao.insertResLinkForOccupy( conn, ps, rs, orderId, voFirExchange, modifyOp, retInfo);
			if(retInfo.getIReturnFlag() == -1){
				throw new DAOException(retInfo.getRtnMessage());
			}
		} catch (DAOException e) {		
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("chgLineRouteForFLow error:"+e.getMessage());
			e.printStackTrace();
			return "";
		} catch (SQLException e) {
			retInfo.setIReturnFlag(-1);
			retInfo.setRtnMessage("chgLineRouteForFLow error:"+e.getMessage());
			e.printStackTrace();
			return "";
		} finally{		
			cleanUp(conn,null,ps,rs);
		}
		// Always returns an empty string; the outcome is available only in retInfo.
		return "";
	}
    /**
     * change the route of a line inside the caller's transaction: records the access on the
     * new link, for an adjustment ("3") compares the new route with the archived one,
     * then writes the change to history.
     * @param con
     *       connection
     * @param preSql
     *       preparedStatement
     * @param rs
     *       resultSet
     * @param ppList
     *       collection，set of changed portId pair
     * @param instAccessId
     *       access id to change
     * @param archAccessId
     *       access id of the archived route
     * @param accessType
     *       "1" or "3"; any other value throws DAOException
     * @param assignState
     *       new assign state
     * @param operList
     *       operation_id
     * @param resFlowId
     *       link id of the new route
     * @param retInfo
     *       ReturnInfoVO
     * @return
     *   link id of the new route
     */
    public String chgLineRouteNoCommit(Connection con,
            PreparedStatement preSql, ResultSet rs, Collection ppList,
            String instAccessId, String archAccessId, String accessType,
            String assignState, String operList, String resFlowId,
            ReturnInfoVO retInfo)
    {
        Connection conn = null;
        PreparedStatement ps = null;
        PreparedStatement ps_tmp = null;
        ResultSet rs_tmp = null;
        String vsOldRimuDBNheader = "";
        String vsNewRimuDBNheader = resFlowId;
        String vsArcRimuDBNheader = "";
        ArrayList alSpool = null;
        // This default is kept when instAccessId has no live access row of type "3", and it is
        // then what the history record gets as the old state.
        String oldMntStateId = "160001";
        ArrayList tagList[] = null;
        boolean canBeChange = true;

        // 校验accessType是否正确
        if (accessType.compareTo("1") == 0)
        {
            // canBeChange is passed on to releaseAssignToHis: true for a plain change ("1"), false
            // for an adjustment ("3").
            canBeChange = true;
        }
        else if (accessType.compareTo("3") == 0)
        {
            // 调线: 察看是否产生了新路由，并将旧的标记为失效
            canBeChange = false;
        }
        else
        {
            // This throw sits outside the try, so an unknown action reaches the caller as a
            // DAOException, while every later failure is reported only through retInfo.
            throw new DAOException("未知操作动作，无法更线、改线");
        }
        try
        {
            conn = createConnection();
            AssignPubDAO aflow = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
            String sql = "select a.link_id, a.mnt_state_id from asn_access a "
                    + "where a.access_id = ? and a.access_type = ? "
                    + "and a.delete_state = '0' ";
            // 查询资源链路信息
            ps = conn.prepareStatement(sql);
            ps.setString(1, instAccessId);
            // The lookup always uses access type "3", whatever accessType is. The parameter only
            // decides whether the archived route is compared.
            ps.setString(2, "3");
            rs_tmp = ps.executeQuery();
            if (rs_tmp.next())
            {
                vsOldRimuDBNheader = rs_tmp.getString("link_id");
                oldMntStateId = rs_tmp.getString("mnt_state_id");
            }

            // The handles are set to null after cleanUp so that the finally block does not close
            // them a second time.
            cleanUp(null, null, ps, rs_tmp);
            rs_tmp = null;
            ps = null;

            // The new access is written through the caller's connection con, while the reads above
            // use this method's own conn. Nothing here commits, so the writes stay inside the
            // caller's transaction.
            insertAsnAccess(con, preSql, rs, instAccessId, ppList, operList,
                    resFlowId, retInfo);
            // insertAsnAccess reports failure through retInfo instead of throwing. This check
            // turns that into the common error path, so the history step is skipped.
            if (retInfo.getIReturnFlag() == -1)
            {
                throw new DAOException(retInfo.getRtnMessage());
            }
            if (accessType.compareTo("3") == 0)
            {
                // 调线
                ps = conn.prepareStatement(sql);
                ps.setString(1, archAccessId);
                ps.setString(2, "3");
                rs_tmp = ps.executeQuery();
                if (rs_tmp.next())
                {
                    vsArcRimuDBNheader = rs_tmp.getString("link_id");
                }
                cleanUp(null, null, ps, rs_tmp);
                ps = null;
                rs_tmp = null;
                tagList = aflow.cmpNewOldResLink(con, preSql, rs,
                        vsNewRimuDBNheader, vsArcRimuDBNheader, retInfo);
                if (retInfo.getIReturnFlag() == -1)
                {
                    throw new DAOException(retInfo.getRtnMessage());
                }

                // cmpNewOldResLink must return at least three lists, and the third must hold a
                // flag string. Otherwise the resulting runtime exception ends up in the generic
                // catch below.
                String tagFlag = (String) tagList[2].get(0);
                alSpool = tagList[0];
                // 更新掉旧一说，有没是否有共用节点需要更新为失效
                sql = "update asn_access a set a.mnt_state_id = ?, "
                        + "a.modiry_date = sysdate "
                        + "where a.access_id = ? and a.link_id = ? "
                        + "and a.delete_state = '0' ";
                // 如果旧路由存在, 需要置为失效/被废止
                if (tagFlag.compareTo("1") == 0)
                {
                    ps_tmp = con.prepareStatement(sql);
                    ps_tmp.setString(1, "160006");
                    ps_tmp.setString(2, instAccessId);
                    ps_tmp.setString(3, vsNewRimuDBNheader);
                    ps_tmp.executeUpdate();
                    cleanUp(null, null, ps_tmp, rs);
                    preSql = null;
                    rs = null;
                }
            }

            VOCutAssignToHis assignToHis = new VOCutAssignToHis();
            assignToHis.setAccessId(instAccessId);
            assignToHis.setOldAccessId(archAccessId);
            assignToHis.setActType(accessType);
            assignToHis.setNewLinkId(vsNewRimuDBNheader);
            assignToHis.setOldLinkId(vsOldRimuDBNheader);
            assignToHis.setArchiveLinkId(vsArcRimuDBNheader);
            assignToHis.setNewState(assignState);
            assignToHis.setStaffId(operList);
            assignToHis.setOldMntStateId(oldMntStateId);
            assignToHis.setPortList((ArrayList) ppList);

            // 记录板子资源
            aflow.releaseAssignToHis(con, preSql, rs, assignToHis, "", "3",
                    canBeChange, tagList, retInfo);
            // On any failure the method still returns resFlowId. Callers must check
            // retInfo.getIReturnFlag() rather than the return value.
            if (retInfo.getIReturnFlag() == -1)
            {
                throw new DAOException(retInfo.getRtnMessage());
            }
        }
        catch (DAOException e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("chgLineRouteNoCommit error:"
                    + e.getMessage());
            e.printStackTrace();
        }
        catch (SQLException e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("chgLineRouteNoCommit error:"
                    + e.getMessage());
            e.printStackTrace();
        }
        catch (Exception e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("chgLineRouteNoCommit error:"
                    + e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            // Only the connection created here is closed. The caller's con, preSql and rs are left
            // to the caller.
            cleanUp(conn, null, ps, rs_tmp);
        }
        return vsNewRimuDBNheader;
    }

    /**
     * change the route of a line: inserts the new route into asn_res_link and asn_access,
     * for an adjustment ("3") compares it with the archived route, then writes the change to history.
     * @param listPp
     *   Collection of VOcreateRouteByEndLine of the new route
     * @param archNewLine
     *   access id to change
     * @param archOldLine
     *   access id of the archived route
     * @param actType
     *   "1" or "3"; any other value throws DAOException
     * @param assignState
     *   new assign state
     * @param operList
     *   operation Id
     * @param retInfo
     *   ReturnInfoVO
     * @return
     *   link id of the new route
     */
    public String chgLineRoute(Collection listPp, String archNewLine,
            String archOldLine, String actType, String assignState,
            String operList, ReturnInfoVO retInfo)
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn_tmp = null;
        PreparedStatement ps_tmp = null;
        ResultSet rs_tmp = null;
        String vsOldRimuDBNheader = "";
        String vsNewRimuDBNheader = "";
        String vsArcRimuDBNheader = "";
        ArrayList alSpool = null;
        String oldMntStateId = "";
        ArrayList tagList[] = null;
        boolean canBeChange = true;

        // 校验accessType是否正确
        if (actType.compareTo("1") == 0)
        {
            canBeChange = true;
        }
        else if (actType.compareTo("3") == 0)
        {
            // 调线: 察看是否产生了新路由，并将旧的标记为失效
            canBeChange = false;
        }
        else
        {
            // Thrown before the try, so an unknown actType propagates to the caller. Errors after
            // this point are reported through retInfo instead.
            throw new DAOException("未知操作动作，无法更线、改线");
        }

        // 提交SQL
        try
        {
            conn = createConnection();
            // Two connections are used: conn_tmp for the lookups of the current and archived
            // routes, and conn for the inserts and updates. The finally block closes both.
            conn_tmp = createConnection();
            AssignPubDAO aflow = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();

            String sql = "select a.link_id, a.mnt_state_id from asn_access a "
                    + "where a.access_id = ? and a.access_type = ? "
                    + "and a.delete_state = '0' ";
            // 查询资源链路信息
            ps = conn_tmp.prepareStatement(sql);
            ps.setString(1, archNewLine);
            ps.setString(2, "3");
            rs = ps.executeQuery();
            if (rs.next())
            {
                vsOldRimuDBNheader = rs.getString("link_id");
                oldMntStateId = rs.getString("mnt_state_id");
            }
            // insertResLink clears listPp and refills it with related links. After this call the
            // list no longer holds the route that was passed in.
            vsNewRimuDBNheader = insertResLink(conn, ps_tmp, rs_tmp, archNewLine,
                    listPp, operList, retInfo);
            // insertResLink signals failure through retInfo. The method then returns an empty or
            // partly written link id, so this check stops before the history step.
            if (retInfo.getIReturnFlag() == -1)
            {
                throw new DAOException(retInfo.getRtnMessage());
            }
            // 如果为调线,掐断旧链路
            if (actType.compareTo("3") == 0)
            {
                ps = conn_tmp.prepareStatement(sql);
                ps.setString(1, archOldLine);
                ps.setString(2, "3");
                rs = ps.executeQuery();
                if (rs.next())
                {
                    vsArcRimuDBNheader = rs.getString("link_id");
                }
                // Compares the freshly inserted route with the archived one, looked up by
                // archOldLine. If archOldLine has no live row, the archived link id stays "".
                tagList = aflow.cmpNewOldResLink(conn, ps_tmp, rs_tmp, vsNewRimuDBNheader,
                        vsArcRimuDBNheader, retInfo);
                if (retInfo.getIReturnFlag() == -1)
                {
                    throw new DAOException(retInfo.getRtnMessage());
                }
                // cmpNewOldResLink must return at least three lists, and the third must start with
                // a flag string. Only DAOException and SQLException are caught here, so any other
                // runtime error propagates after the finally block runs.
                String tagFlag = (String) tagList[2].get(0);
                alSpool = tagList[0];
                // 更新掉旧一说，有没是否有共用节点需要更新为失效
                sql = "update asn_access a set a.mnt_state_id = ?, "
                        + "a.modiry_date = sysdate "
                        + "where a.access_id = ? and a.link_id = ? "
                        + "and a.delete_state = '0' ";
                // 如果旧路由存在, 需要置为失效/被废止
                if (tagFlag.compareTo("1") == 0)
                {
                    ps_tmp = conn.prepareStatement(sql);
                    ps_tmp.setString(1, "160006"); // 失效/被废止
                    ps_tmp.setString(2, archNewLine);
                    ps_tmp.setString(3, vsNewRimuDBNheader);
                    ps_tmp.executeUpdate();
                }
            }

            // 流水记录
            // 记录断路前的地址
            VOCutAssignToHis assignToHis = new VOCutAssignToHis();
            assignToHis.setAccessId(archNewLine);
            assignToHis.setOldAccessId(archOldLine);
            assignToHis.setActType(actType);
            assignToHis.setNewLinkId(vsNewRimuDBNheader);
            assignToHis.setOldLinkId(vsOldRimuDBNheader);
            assignToHis.setArchiveLinkId(vsArcRimuDBNheader);
            assignToHis.setNewState(assignState);
            assignToHis.setStaffId(operList);
            assignToHis.setOldMntStateId(oldMntStateId);
            // 记录板子资源
            aflow.releaseAssignToHis(conn, ps_tmp, rs_tmp, assignToHis, "",
                    "3", canBeChange, tagList, retInfo);
            if (retInfo.getIReturnFlag() == -1)
            {
                throw new DAOException(retInfo.getRtnMessage());
            }
        }
        catch (DAOException e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("chgProdRelaRoute error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (SQLException e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("chgProdRelaRoute error:" + e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, ps_tmp, rs_tmp);
            cleanUp(conn_tmp, null, ps, rs);
        }
        return vsNewRimuDBNheader;
    }

    /**
     * insert resource link for flow
     */
    public String insertResLinkForFlow(Connection connPool,
            PreparedStatement ps, ResultSet rs, String flowId,
            Collection listPP, String operId, ReturnInfoVO returnVO)
    {
        // 断路ID标号(rim用表)
        String link_id = "";
        // A null or empty list is rejected before the try, so this DAOException reaches the caller
        // instead of being reported in returnVO.
        if (listPP == null)
        {
            throw new DAOException(getRimErrorDesc("RIM_0002"));
        }
        if (listPP.isEmpty())
        {
            throw new DAOException(getRimErrorDesc("RIM_0002"));
        }
        String sql = "insert into asn_res_link(link_id,seq,layer,res_type_id,"
                + "res_id,parent_res_type_id, parent_res_id,link_type_id,"
                + "delete_state,is_conjunction, modify_op, modiry_date) "
                + "values(?,?,?,?,?,?,?,?,?,?,?,sysdate) ";
        VOcreateRouteByEndLine rtv = null;
        try
        {
            // 取流水
            link_id = getSEQ("seq_asn_res_link_link_id");
            // seq numbers the rows 1..n in list order within the new link and is stored as a
            // string. For example, a route of three elements gets seq "1", "2" and "3".
            int seqId = Integer.parseInt("1");
            for (int j = 0; j < listPP.size(); j++)
            {
                // listPP must be an ArrayList. Any other Collection causes a ClassCastException,
                // which is not caught here.
                VOcreateRouteByEndLine route = (VOcreateRouteByEndLine) ((ArrayList) listPP).get(j);
                // 如果为中换直列,则必须直断

                if (route.getPARENT_RES_TYPE_ID().compareTo("803") == 0)
                {
                    if (route.getIS_CONJUNCTION().compareTo("0") == 0)
                    {
                        route.setIS_CONJUNCTION("1");
                    }
                }
                //查找LINE
                if (route.getPARENT_RES_TYPE_ID().compareTo("302") == 0)
                {
                    // If several elements have parent type "302", the last one in list order is
                    // the one used for the update below.
                    rtv = route;
                }
                // The caller's VOs are changed in place: after the call each one carries the new
                // link id and link type "30".
                route.setLINK_ID(link_id);
                route.setLINK_TYPE_ID("30");

                // 链路
                ps = connPool.prepareStatement(sql);
                ps.setString(1, link_id);
                ps.setString(2, String.valueOf(seqId++));
                ps.setString(3, route.getLAYER());
                ps.setString(4, route.getRES_TYPE_ID());
                ps.setString(5, route.getRES_ID());
                ps.setString(6, route.getPARENT_RES_TYPE_ID());
                ps.setString(7, route.getPARENT_RES_ID());
                ps.setString(8, route.getLINK_TYPE_ID());
                // 是否删除
                ps.setString(9, "0");
                ps.setString(10, route.getIS_CONJUNCTION());
                ps.setString(11, operId);
                ps.executeUpdate();

                cleanUp(null, null, ps, rs);
                ps = null;
                rs = null;
            }

            // 第二次遍历，更新部分断路数据
            if (rtv != null)
            {
                // For each link recorded for order flowId with access type '2', this selects the
                // row at that link's highest live layer, provided its parent type is '302'.
                String selfAsnCdsql = "select b.link_id, "
                        + "b.is_conjunction from asn_res_chg_detail a, "
                        + "asn_res_link b where a.order_id = ? "
                        + "and a.access_type = ? and a.delete_state = '0' and "
                        + "a.link_id = b.link_id and "
                        + "b.layer = (select max(c.layer) from asn_res_link c where c.link_id = b.link_id "
                        + "and c.delete_state = '0') and b.parent_res_type_id = '302' "
                        + "and b.delete_state = '0' ";

                ps = connPool.prepareStatement(selfAsnCdsql);
                ps.setString(1, flowId);
                ps.setString(2, "2");
                rs = ps.executeQuery();
                // 需要更新的line断在3点
                String oldLineId = "";
                // Only the first matching row is updated. Any further rows from the query are
                // ignored.
                if (rs.next())
                {
                    oldLineId = rs.getString("link_id");
                    if (rs.getString("is_conjunction").compareTo("2") == 0)
                    {
                        throw new DAOException("横直列存在预连接，不能先"
                                + "对线路进行修改，请先修改设备号");
                    }

                    ps = connPool
                            .prepareStatement("update asn_res_link a set a.res_type_id = ?, "
                                    + "a.res_id = ? , a.parent_res_type_id = ?, "
                                    + "a.parent_res_id = ?, a.modify_op = ?, a.modiry_date = sysdate "
                                    + "where a.link_id = ? and a.layer = '3' "
                                    + "and a.delete_state = '0' ");
                    ps.setString(1, rtv.getRES_TYPE_ID());
                    ps.setString(2, rtv.getRES_ID());
                    ps.setString(3, rtv.getPARENT_RES_TYPE_ID());
                    ps.setString(4, rtv.getPARENT_RES_ID());
                    ps.setString(5, operId);
                    ps.setString(6, oldLineId);
                    ps.executeUpdate();
                }
                cleanUp(null, null, ps, rs);
                ps = null;
                rs = null;
            }
        }
        catch (DAOException e)
        {
            returnVO.setIReturnFlag(-1);
            returnVO.setRtnMessage("insertResLink error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (SQLException e)
        {
            returnVO.setIReturnFlag(-1);
            returnVO.setRtnMessage("insertResLink error:" + e.getMessage());
            e.printStackTrace();
        }
        return link_id;
    }


    /**
     * insert resource link
     * insert asn_res_link
     *        asn_access
     *        and update the layer 3 line of the related links in asn_res_link
     * @param connPool
     *            数据库链接
     * @param ps
     *            sql语句
     * @param rs
     *            结果集
     * @param onTaskId
     *            access id
     * @param listPP
     *            Collection of VOcreateRouteByEndLine; refilled with the related links
     * @param operId
     *              操作事件
     * @return
     *   new link id
     */
    public String insertResLink(Connection connPool,
            PreparedStatement ps, ResultSet rs, String onTaskId,
            Collection listPP, String operId, ReturnInfoVO returnVO)
    {
        // 断路ID标号(rim用表)
        String link_id = "";
        if (listPP == null)
        {
            throw new DAOException(getRimErrorDesc("RIM_0002"));
        }
        if (listPP.isEmpty())
        {
            throw new DAOException(getRimErrorDesc("RIM_0002"));
        }
        String sql = "insert into asn_res_link(link_id,seq,layer,res_type_id,"
                + "res_id,parent_res_type_id, parent_res_id,link_type_id,"
                + "delete_state,is_conjunction, modify_op, modiry_date) "
                + "values(?,?,?,?,?,?,?,?,?,?,?,sysdate) ";
        // 下电路
        String sqlSub = "insert into asn_access(access_id,link_id,"
                + "access_type,opr_state_id, mnt_state_id, delete_state, "
                + "modify_op, modiry_date) values(?,?,?,?,?,?,?,sysdate) ";
        VOcreateRouteByEndLine rtv = null;
        try
        {
            // 取流水
            link_id = getSEQ("seq_asn_res_link_link_id");
            // seq starts at 1 and is increased once per element, so row order in asn_res_link
            // follows the order of listPP.
            int seqId = Integer.parseInt("1");
            for (int j = 0; j < listPP.size(); j++)
            {
                // listPP must be an ArrayList. A ClassCastException here is not caught by the
                // handlers below.
                VOcreateRouteByEndLine route = (VOcreateRouteByEndLine) ((ArrayList) listPP).get(j);
                // 如果为中换直列,则必须直断

                if (route.getPARENT_RES_TYPE_ID().compareTo("803") == 0)
                {
                    if (route.getIS_CONJUNCTION().compareTo("0") == 0)
                    {
                        route.setIS_CONJUNCTION("1");
                    }
                }
                //查找LINE
                if (route.getPARENT_RES_TYPE_ID().compareTo("302") == 0)
                {
                    // The last element whose parent type is "302" wins. Its resource is later
                    // written into the layer-3 row of every related link.
                    rtv = route;
                }
                // The input VOs are changed in place with the new link id and link type "30".
                route.setLINK_ID(link_id);
                route.setLINK_TYPE_ID("30");

                // 链路
                ps = connPool.prepareStatement(sql);
                ps.setString(1, link_id);
                ps.setString(2, String.valueOf(seqId++));
                ps.setString(3, route.getLAYER());
                ps.setString(4, route.getRES_TYPE_ID());
                ps.setString(5, route.getRES_ID());
                ps.setString(6, route.getPARENT_RES_TYPE_ID());
                ps.setString(7, route.getPARENT_RES_ID());
                ps.setString(8, route.getLINK_TYPE_ID());
                // 是否删除
                ps.setString(9, "0");
                ps.setString(10, route.getIS_CONJUNCTION());
                ps.setString(11, operId);
                ps.executeUpdate();
                cleanUp(null, null, ps, rs);
                ps = null;
                rs = null;
            }
            // 下电路
            ps = connPool.prepareStatement(sqlSub);
            ps.setString(1, onTaskId);
            ps.setString(2, link_id);
            ps.setString(3, "3");
            ps.setString(4, "170002");
            ps.setString(5, "160004");
            ps.setString(6, "0");
            ps.setString(7, operId);
            ps.executeUpdate();
            cleanUp(null, null, ps, rs);
            ps = null;
            rs = null;

            // 第二次遍历，更新部分断路数据
            if (rtv != null)
            {
                // This selects rows with is_conjunction '1' from the links of type-'2' accesses
                // that share a link with any live access of onTaskId.
                String selfAsnCdsql = "select b.layer, b.is_conjunction, "
                        + "b.link_type_id, b.res_id,b.res_type_id, "
                        + "b.parent_res_id, b.parent_res_type_id, b.is_conjunction,b.link_id "
                        + "from asn_access a, asn_res_link b "
                        + "where a.access_id in (select distinct d.access_id from asn_access c,asn_access d "
                        + "where c.access_id = ? and c.access_type='3' and c.link_id = d.link_id and c.delete_state='0' and d.delete_state='0') and a.access_type = ? "
                        + " and b.is_conjunction='1' and a.delete_state = '0' and a.link_id = b.link_id "
                        + "and b.delete_state = '0' ";

                ps = connPool.prepareStatement(selfAsnCdsql);
                ps.setString(1, onTaskId);
                ps.setString(2, "2");
                rs = ps.executeQuery();

                // the caller's list is refilled with the related links
                listPP.clear();

                // 需要更新的line断在3点
                String oldLineId = "";
                // Every selected row is added to listPP. Only rows at layer "3" cause an update,
                // and there can be one update per matching row.
                while (rs.next())
                {
                    VOcreateRouteByEndLine route = new VOcreateRouteByEndLine();
                    route.setRES_TYPE_ID(rs.getString("res_type_id"));
                    route.setRES_ID(rs.getString("res_id"));
                    route.setPARENT_RES_TYPE_ID(rs
                            .getString("parent_res_type_id"));
                    route.setPARENT_RES_ID(rs.getString("parent_res_id"));
                    route.setIS_CONJUNCTION(rs.getString("is_conjunction"));
                    route.setLAYER(rs.getString("layer"));
                    route.setLINK_TYPE_ID(rs.getString("link_type_id"));
                    rs.getString("link_type_id");
                    String resType = rs.getString("layer");
                    listPP.add(route);

                    if (resType.compareTo("3") == 0)
                    {
                        oldLineId = rs.getString("link_id");
                        if (rs.getString("is_conjunction").compareTo("2") == 0)
                        {
                            throw new DAOException("横直列存在预连接，不能先"
                                    + "对线路进行修改，请先修改设备号");
                        }

                        ps = connPool
                        .prepareStatement("update asn_res_link a set a.res_type_id = ?, "
                                + "a.res_id = ? , a.parent_res_type_id = ?, "
                                + "a.parent_res_id = ?, a.modify_op = ?, a.modiry_date = sysdate "
                                + "where a.link_id = ? and a.layer = '3' "
                                + "and a.delete_state = '0' ");
                        ps.setString(1, rtv.getRES_TYPE_ID());
                        ps.setString(2, rtv.getRES_ID());
                        ps.setString(3, rtv.getPARENT_RES_TYPE_ID());
                        ps.setString(4, rtv.getPARENT_RES_ID());
                        ps.setString(5, operId);
                        // The layer-3 row of each related link is rewritten to point at the line
                        // taken from the new route.
                        ps.setString(6, oldLineId);
                        ps.executeUpdate();
                        cleanUp(null, null, ps, null);
                     }
                }
                cleanUp(null, null, ps, rs);
                ps = null;
                rs = null;
            }
        }
        catch (DAOException e)
        {
            returnVO.setIReturnFlag(-1);
            returnVO.setRtnMessage("insertResLink error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (SQLException e)
        {
            returnVO.setIReturnFlag(-1);
            returnVO.setRtnMessage("insertResLink error:" + e.getMessage());
            e.printStackTrace();
        }
        return link_id;
    }
	
	
	/**
	 * 查找旧线路段（已分配的线路段）
     * @param accessId 接入线路编码
	 * @param rtnVO 返回信息
	 * @return Collection 查询到的旧线路段信息 
	 */	
	public Collection qryOldRouteSegment(String accessId, ReturnInfoVO rtnVO) {
		Connection conn = null;
		PreparedStatement stat = null;
		ResultSet rs = null;		
		ArrayList segment = new ArrayList();
		
		try {
			conn = this.createConnection();
			StringBuffer sql = new StringBuffer();
			sql.append("select b.link_id, b.seq, b.layer, b.res_type_id, b.res_id, b.parent_res_type_id, b.parent_res_id, b.link_type_id, b.is_conjunction ");
			sql.append("from asn_access a, asn_res_link b ");
			sql.append("where a.access_id = ? ");
			sql.append("and a.access_type = ? ");
			sql.append("and a.delete_state = '0' ");
			sql.append("and a.link_id = b.link_id ");
			sql.append("and b.link_type_id = '30' ");
			sql.append("and b.delete_state = '0' ");
			sql.append("order by b.layer ");

			stat = conn.prepareStatement(sql.toString());    
			stat.setString(1, accessId);
			stat.setString(2, "3");
			rs = stat.executeQuery();
			ArrayList	resList = new ArrayList();
			String link_id_bak = "";
			String segmentDesc = "";
			int i=1;
			// Rows arrive in layer order, and that order decides where segments split. Changing
			// the order by clause changes the segments returned.
			while(rs.next()){
				VOcreateRouteByEndLine routeSegment = new VOcreateRouteByEndLine();
				String link_id = rs.getString("link_id");
				// A segment's link id is taken from the last row added to it.
				link_id_bak = link_id;
				routeSegment.setLINK_ID(link_id);
				routeSegment.setLAYER(rs.getString("layer"));
				routeSegment.setSEQ(rs.getString("seq"));
				routeSegment.setLINK_TYPE_ID(rs.getString("link_type_id"));
				routeSegment.setPARENT_RES_ID(rs.getString("parent_res_id"));
				routeSegment.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
				routeSegment.setRES_ID(rs.getString("res_id"));
				routeSegment.setRES_TYPE_ID(rs.getString("res_type_id"));
				routeSegment.setIS_CONJUNCTION(rs.getString("is_conjunction"));
				
				// The parent number and type used in the description are filled in by qryResInfo,
				// so it must run before segmentDesc is built. A failure it reports in rtnVO aborts
				// the whole query.
				qryResInfo(routeSegment, rtnVO);
				if (rtnVO.getIReturnFlag() == -1) {
					throw new DAOException(rtnVO.getRtnMessage());
				}
				resList.add(routeSegment);
				// The description joins rows as "parentNo(parentType) : resNo", separated by " ->
				// ", and starts over for each new segment.
				if (segmentDesc.compareTo("") == 0) {
					segmentDesc = routeSegment.getPARENT_RES_NO() + "(" + routeSegment.getPARENT_RES_TYPE() + ")" + " : " + routeSegment.getRES_NO();
				} else {
					segmentDesc = segmentDesc + " -> " + routeSegment.getPARENT_RES_NO() + "(" + routeSegment.getPARENT_RES_TYPE() + ")" + " : " + routeSegment.getRES_NO();
				}
				// 遇到第奇数个连接点时结束当前线路段
				if (routeSegment.getIS_CONJUNCTION().compareTo("0") != 0) {
					// Only odd-numbered connection points close a segment, and the closing point
					// stays in the segment it closes. With conjunction flags 0,1,0,1,0, the first
					// two rows form one segment, and the last three are flushed after the loop.
					if (i%2 == 1) {
						VORouteSegment voRoute = new VORouteSegment();
						if (!resList.isEmpty()) {
							voRoute.setLinkId(link_id_bak);
							voRoute.setSegmentDesc(segmentDesc);
							voRoute.setLinkInfo((VOcreateRouteByEndLine[])resList.toArray(new VOcreateRouteByEndLine[0]));
							segmentDesc = "";
							resList.clear();
							
							segment.add(voRoute);
						}
					}
					// The counter advances on every connection point, odd or even, so segment
					// parity depends only on how many connection points came before this row in
					// layer order.
					i++;
				}
			}

			// Rows after the last odd connection point, including any even ones, form the final
			// segment. With no rows at all, the collection stays empty.
			VORouteSegment vo = new VORouteSegment();
			if (!resList.isEmpty()) {
				vo.setLinkId(link_id_bak);
				vo.setSegmentDesc(segmentDesc);
				vo.setLinkInfo((VOcreateRouteByEndLine[])resList.toArray(new VOcreateRouteByEndLine[0]));
				
				segment.add(vo);
			}
			
		} catch (DAOException dao) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("qryOldRouteSegment error:" + dao.getMessage());
			dao.printStackTrace();
		} catch (SQLException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("qryOldRouteSegment error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, stat, rs);
		}
		return segment;
	}
	
	
	/**
	 * 指定一个已分配的线路为接入的唯一线路
	 * @param mode 资源分配方式，M为手工
     * @param accessId 接入编码
     * @param assignId 旧产品实例或配置标识编码
     * @param relaType 关联类型 0：资源分配关联 1：产品资源关联
     * @param strategyArg 资源分配策略参数
     * @param rtnVO 返回信息
	 * @return 已指定的线路段标识
	 */		
	public String assignOldLine(String mode, String accessId, String assignId, int relaType, 
			String strategyArg, ReturnInfoVO rtnVO) {
		Connection conn = null;
		PreparedStatement stat = null;
		ResultSet rs = null;
		String linkId = "";
		String mntStateId = "";
		String oprStateId = "";
		String query_sql = "";

		try {
			if (assignId == null || assignId.compareTo("") == 0) {
				throw new DAOException("旧产品实例或配置标识编码为空");
			}

			if (accessId == null || accessId.compareTo("") == 0) {
				throw new DAOException("接入编码为空");
			}

			conn = this.createConnection();

			// relaType picks the relation table: 0 looks up assign_id in asn_res_assign_rela, and
			// 1 looks up prod_id in asn_prod_res_rela. Any other value is rejected before a query
			// runs.
			if (relaType == 0) {
				query_sql = "select b.link_id, b.mnt_state_id, b.opr_state_id, b.access_id from asn_res_assign_rela a, asn_access b where a.assign_id = ? and a.delete_state = '0' and a.access_id = b.access_id and b.access_type = ? and b.delete_state = '0' ";
			} else if (relaType == 1) {
				query_sql = "select b.link_id, b.mnt_state_id, b.opr_state_id, b.access_id from asn_prod_res_rela a, asn_access b where a.prod_id = ? and a.delete_state = '0' and a.access_id = b.access_id and b.access_type = ? and b.delete_state = '0' ";
			} else {
				throw new DAOException("relaType is invalid");
			}

			stat = conn.prepareStatement(query_sql);
			stat.setString(1, assignId);
			stat.setString(2, "3");
			rs = stat.executeQuery();

			// Only the first matching relation row is used. If there is none, linkId stays "" and
			// the method stops with "没有可用的线路信息".
			if (rs.next()) {
				linkId = rs.getString("link_id");
				mntStateId = rs.getString("mnt_state_id");
				oprStateId = rs.getString("opr_state_id");
				rs.getString("access_id");
			}

			if (linkId.compareTo("") == 0) {
				throw new DAOException("没有可用的线路信息");
			}

			StringBuffer sqlQry = new StringBuffer();

			sqlQry.append("select count(link_id) ");
			sqlQry.append("from asn_access ");
			sqlQry.append("where access_id=? ");
			sqlQry.append("and link_id=? ");
			sqlQry.append("and access_type=? ");
			sqlQry.append("and opr_state_id=? ");
			sqlQry.append("and mnt_state_id=?");
			sqlQry.append("and delete_state='0' ");

			stat = conn.prepareStatement(sqlQry.toString());
			stat.setString(1, accessId);
			stat.setString(2, linkId);
			stat.setString(3, "3");
			stat.setString(4, oprStateId);
			stat.setString(5, mntStateId);
			rs = stat.executeQuery();
			// The access is already bound to this link with the same states, so nothing is
			// inserted and the existing link id is returned.
			if (rs.next() && rs.getInt(1) > 0) {
				this.cleanUp(conn, null, stat, rs);
				return linkId;
			}

			// Only the statement and result set are closed here. The connection stays open because
			// the archive copy and the writes below share it.
			this.cleanUp(null, null, stat, rs);

			// In manual mode the archived link is copied for this access before the new access row
			// is written. A failure stops the method before any insert.
			if (mode.compareTo("M") == 0) {
				RIMDAOFactory daoFactory = RIMDAOFactory
						.getDAOFactory(1);
				daoFactory.getAssignPubDAO().copyArchiveLink(conn, stat, rs, accessId, strategyArg, rtnVO);
				
				if (rtnVO.getIReturnFlag() == -1) {
					throw new DAOException(rtnVO.getRtnMessage());
				}
			}

			stat = conn.prepareStatement("insert into asn_access(access_id,link_id,access_type,opr_state_id, mnt_state_id, delete_state) values(?,?,?,?,?,?) ");
			stat.setString(1, accessId);
			stat.setString(2, linkId);
			stat.setString(3, "3");
			stat.setString(4, oprStateId);
			stat.setString(5, mntStateId);
			stat.setString(6, "0");
			stat.executeUpdate();
			
			// Manual mode also removes this access's live rows whose maintenance state is
			// '160001'. This runs after the insert, so a new row with that maintenance state is
			// removed as well.
			if (mode.compareTo("M") == 0) {
				stat = conn.prepareStatement("delete asn_access a "
						+ " where a.access_id = ? and a.access_type = ? and a.mnt_state_id = ? and a.delete_state = '0' ");
				stat.setString(1, accessId);
				stat.setString(2, "3");
				stat.setString(3, "160001");
				stat.executeUpdate();
			}
			
			// Every live access row on this link is marked shared, including rows of other
			// accesses.
			stat = conn.prepareStatement("update asn_access a set a.is_share = ? where a.link_id = ? and a.delete_state = '0'");
			stat.setString(1, "1");
			stat.setString(2, linkId);
			stat.executeUpdate();
        } catch(DAOException dao){
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("assignOldLine error:" + dao.getMessage());
            dao.printStackTrace();            
        }catch(SQLException sqle){
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("assignOldLine error:" + sqle.getMessage());
            sqle.printStackTrace();
        }catch(Exception e){
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("assignOldLine error:" + e.getMessage());
            e.printStackTrace();
		}finally{
			cleanUp(conn,null,stat,rs);
		}
		// linkId may already be set when a later step failed, so success is shown only by rtnVO's
		// flag.
		return linkId;
	}
	
		
	/**
	 * 根据MDF获取两端均为MDF的主干电缆段落信息
	 * @param mdfResId MDF标识
     * @param rtnVO      返回信息
	 * @return 主干电缆段落信息
	 */		
	public Collection qryTrunkLine(String mdfResId,ReturnInfoVO rtnVO){
    	Connection conn=null;
    	PreparedStatement stat=null;
    	ResultSet rs=null;
    	ArrayList resData = new ArrayList();
    	try{
    		conn=this.createConnection();
    		StringBuffer sqlQry=new StringBuffer();
    		sqlQry.append("select a.cbl_sect_id, a.cbl_sect_no ");
    		sqlQry.append("from cbl_cable_sect a ");
    		sqlQry.append("where a.begin_type_id = '302' ");
    		sqlQry.append("and a.begin_id = ? ");
    		sqlQry.append("and a.end_type_id = '302' ");
    		sqlQry.append("and a.begin_id <> a.end_id ");
    		sqlQry.append("and a.delete_state = '0' ");
    		// The two branches match the MDF at either end of the section. Self-loop sections are
    		// excluded, and union drops sections that appear in both branches.
    		sqlQry.append("union ");
    		sqlQry.append("select a.cbl_sect_id, a.cbl_sect_no ");
    		sqlQry.append("from cbl_cable_sect a ");
    		sqlQry.append("where a.end_type_id = '302' ");
    		sqlQry.append("and a.end_id = ? ");
    		sqlQry.append("and a.begin_type_id = '302' ");
    		sqlQry.append("and a.end_id <> a.begin_id ");
    		sqlQry.append("and a.delete_state = '0' ");
            
    		stat = conn.prepareStatement(sqlQry.toString());
            stat.setString(1, mdfResId);
            stat.setString(2, mdfResId);
            rs = stat.executeQuery();
            while(rs.next()){
            	VOqryMainLineByMdf data =  new VOqryMainLineByMdf();
            	data.setCbl_sect_id(rs.getString("cbl_sect_id"));
            	data.setCbl_sect_no(rs.getString("cbl_sect_no"));
            	resData.add(data);
            }
    	}catch(DAOException dao){
    		rtnVO.setIReturnFlag(-1);
    		rtnVO.setRtnMessage("qryTrunkLine error:" + dao.getMessage());
    		dao.printStackTrace();
    	}catch(SQLException e){
    		rtnVO.setIReturnFlag(-1);
    		rtnVO.setRtnMessage("qryTrunkLine error:" + e.getMessage());
    		e.printStackTrace();
    	}catch(Exception e){
    		rtnVO.setIReturnFlag(-1);
    		rtnVO.setRtnMessage("qryTrunkLine error:" + e.getMessage());
    		e.printStackTrace();
    	}finally{
    		cleanUp(conn, null, stat, rs);
    	}
    	// Finding no sections is not an error: the list is empty and rtnVO is left untouched.
    	return resData;
    }
	
	/**
	 * 根据主缆段落资源标识查询主干电缆的中继详细信息
	 * @param mdfResId mdf标识
	 * @param cblSectId 主缆段落标识
     * @param rtnVO      返回信息
	 * @return 主干电缆的中继详细信息
	 */		
	public Collection qryTrunkDetailTie(String mdfResId, String cblSectId,ReturnInfoVO rtnVO){
    	Connection conn=null;
    	PreparedStatement stat=null;
    	ResultSet rs=null;
    	ArrayList resData = new ArrayList();
    	
    	try{
    		conn=this.createConnection();
    		StringBuffer sqlQry=new StringBuffer();
    		sqlQry.append("select a.begin_type_id, a.begin_id, a.end_type_id, a.end_id ");
    		sqlQry.append("from cbl_cable_sect a where a.cbl_sect_id = ? and a.delete_state = '0' ");
    		String otherMdfSetId = "";
    		stat = conn.prepareStatement(sqlQry.toString());
            stat.setString(1, cblSectId);
            rs = stat.executeQuery();
            if(rs.next()){
            	String beginTypeId = rs.getString("begin_type_id");
            	String beginId     = rs.getString("begin_id");
            	String endTypeId   = rs.getString("end_type_id");
            	String endId       = rs.getString("end_id");
            	// 取电缆段另一端的MDF
            	if(beginTypeId.compareTo("302") == 0
            			&& beginId.compareTo(mdfResId) != 0){
            		otherMdfSetId = beginId;
            	}
            	else if(endTypeId.compareTo("302") == 0
            			&& endId.compareTo(mdfResId) != 0){
            		otherMdfSetId = endId;
            	}
            }
            
            if(otherMdfSetId.compareTo("") != 0){
                VOTrunkDetail mdfInfo = qryTrunkMdfDetailTie(mdfResId, otherMdfSetId, cblSectId, rtnVO);
                
                if(rtnVO.getIReturnFlag() == -1){
        			throw new DAOException(rtnVO.getRtnMessage());
        		}
                
                sqlQry = new StringBuffer();
            	sqlQry.append("select b.little_pair_no, b.pair_id, e.term_no, e.term_id ");
            	// The extra term_97_no column must be added to both union branches so their column
            	// counts match, and it may only be read when this same flag is set.
            	if(ProjectConf.CUTTING_97_DATA.compareTo("1") == 0){
            		sqlQry.append(",e.alias term_97_no ");
            	}
            	sqlQry.append("from cbl_cable_sect a, cbl_pair b, cbl_conjunction d, rme_elec_term e, rme_module f, rme_cnct_shelf g ");
            	sqlQry.append("where a.cbl_sect_id = ? and a.delete_state = '0' ");
            	// A null maintenance state is treated as '160004' by nvl, so rows without one
            	// still qualify.
            	sqlQry.append("and a.cbl_sect_id = b.cable_sect_id and b.delete_state =  '0' and b.opr_state_id = '170001' and nvl(a.mnt_state_id,'160004') = '160004' ");
            	sqlQry.append("and b.pair_id = d.resa_id and d.res_typea_id = '802' and d.res_typeb_id = '315' ");
            	sqlQry.append("and d.resb_id = e.term_id and d.delete_state = '0' ");
            	sqlQry.append("and e.delete_state = '0' and e.opr_state_id = '170001' and nvl(e.mnt_state_id,'160004') = '160004' ");
            	sqlQry.append("and e.module_id = f.module_id and f.delete_state = '0' ");
            	sqlQry.append("and f.shelf_id = g.shelf_id and g.delete_state = '0' ");
            	// Terminals are filtered by matching the rack id against the other end's id found
            	// above.
            	sqlQry.append("and g.rack_id = ? ");
            	// The conjunction may store the pair on either side. The two branches cover both
            	// orientations, and union all keeps duplicates.
            	sqlQry.append("union all ");
            	sqlQry.append("select b.little_pair_no, b.pair_id, e.term_no, e.term_id ");
            	if(ProjectConf.CUTTING_97_DATA.compareTo("1") == 0){
            		sqlQry.append(",e.alias term_97_no ");
            	}
            	sqlQry.append("from cbl_cable_sect a, cbl_pair b, cbl_conjunction d, rme_elec_term e, rme_module f, rme_cnct_shelf g ");
            	sqlQry.append("where a.cbl_sect_id = ? and a.delete_state = '0' ");
            	sqlQry.append("and a.cbl_sect_id = b.cable_sect_id and b.delete_state =  '0' and b.opr_state_id = '170001' and nvl(a.mnt_state_id,'160004') = '160004' ");
            	sqlQry.append("and b.pair_id = d.resb_id and d.res_typeb_id = '802' and d.res_typea_id = '315' ");
            	sqlQry.append("and d.resa_id = e.term_id and d.delete_state = '0' ");
            	sqlQry.append("and e.delete_state = '0' and e.opr_state_id = '170001' and nvl(e.mnt_state_id,'160004') = '160004' ");
            	sqlQry.append("and e.module_id = f.module_id and f.delete_state = '0' ");
            	sqlQry.append("and f.shelf_id = g.shelf_id and g.delete_state = '0' ");
            	sqlQry.append("and g.rack_id = ? ");
            	
        		stat = conn.prepareStatement(sqlQry.toString());
                stat.setString(1, cblSectId);
                stat.setString(2, otherMdfSetId);
                stat.setString(3, cblSectId);
                stat.setString(4, otherMdfSetId);
                rs = stat.executeQuery();
                while(rs.next()){
                	VOTrunkDetail data =  new VOTrunkDetail();
                	// Section and end details come from a single qryTrunkMdfDetailTie call and are
                	// copied into every pair row.
                	data.setBResNo(mdfInfo.getBResNo());
                	data.setBResId(mdfInfo.getBResId());
                	data.setBDireName(mdfInfo.getBDireName());
                	data.setBDireId(mdfInfo.getBDireId());
                	data.setCblSectNo(mdfInfo.getCblSectNo());
                	data.setCblSectId(mdfInfo.getCblSectId());
                	data.setEResNo(mdfInfo.getEResNo());
                	data.setEResId(mdfInfo.getEResId());
                	data.setEDireName(mdfInfo.getEDireName());
                	data.setEDireId(mdfInfo.getEDireId());
                	data.setPairNo(rs.getString("little_pair_no"));
                	data.setPairId(rs.getString("pair_id"));
                	data.setBTermNo(rs.getString("term_no"));
                	if(ProjectConf.CUTTING_97_DATA.compareTo("1") == 0){
                		data.setBTerm97No(rs.getString("term_97_no"));
                	}
                	data.setBTermId(rs.getString("term_id"));
                	resData.add(data);                	
                }
            }
            
            if (resData.isEmpty()) {
    			throw new DAOException("没有找到中继详情");
    		}
        }catch(DAOException dao){
        	rtnVO.setIReturnFlag(-1);
    		// Unlike the other methods, messages here carry no method-name prefix.
    		rtnVO.setRtnMessage(dao.getMessage());
    		dao.printStackTrace();
	    }catch(SQLException e){
	    	rtnVO.setIReturnFlag(-1);
    		rtnVO.setRtnMessage(e.getMessage());
    		e.printStackTrace();
	    }catch(Exception e){
	    	rtnVO.setIReturnFlag(-1);
    		rtnVO.setRtnMessage(e.getMessage());
    		e.printStackTrace();
	    }finally{
	    	cleanUp(conn,null,stat,rs);
	    }
	    return resData;
    }

	/**
	 * 查询中继详情
	 * @param rackID
	 * @param cblSectID
	 * @param vo
	 * @return
	 */
	public Collection qryTrunkDetail(String rackID, String cblSectID,ReturnInfoVO vo)
	{
		Connection connection=null;
		PreparedStatement preparedStatement=null;
		ResultSet resultSet=null;		
		ArrayList lst=new ArrayList();
		try
		{
			connection=this.createConnection();			
			
			VOTrunkDetail voTrunkDetail=null;
			VOTrunkDetail trunkDetail=new VOTrunkDetail();
			
			// Both ends of the section must be racks with a live direction relation; a section
			// missing either side yields no header row.
			String strSql="select b_rack.rack_no as b_rack_no, b_rack.rack_id as b_rack_id, "
				+ "b_dir.dire_name as b_dire_name, b_dir.dire_id as b_dire_id, "
				+ "a.cbl_sect_no, a.cbl_sect_id, "
				+ "e_rack.rack_no as e_rack_no, e_rack.rack_id as e_rack_id, "
				+ "e_dir.dire_name as e_dire_name, e_dir.dire_id as e_dire_id ";
			//根据配置信息，拼接相关字段
			if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
			{			
				strSql=strSql+",b_rack.alias as b_rack_97_no, e_rack.alias as e_rack_97_no " 
					+ " ,a.alias as cbl_sect_97_no ";
			}
			
			strSql=strSql+"from cbl_cable_sect a, rme_rack b_rack, exc_station_direction b_dir, spc_exc_eqp_rela b_exc_rela, rme_rack e_rack, exc_station_direction e_dir, spc_exc_eqp_rela e_exc_rela"
				+ " where a.cbl_sect_id = ?"
				+ " and a.delete_state = '0'"
				+ " and a.begin_type_id = '302' and a.begin_id = b_rack.rack_id and b_rack.delete_state = '0'"
				+ " and b_rack.rack_id = b_exc_rela.eqp_id and b_exc_rela.delete_state = '0' and b_exc_rela.dire_id = b_dir.dire_id and b_dir.delete_state = '0'"
				+ " and a.end_type_id = '302' and a.end_id = e_rack.rack_id and e_rack.delete_state = '0'"
				+ " and e_rack.rack_id = e_exc_rela.eqp_id and e_exc_rela.delete_state = '0' and e_exc_rela.dire_id = e_dir.dire_id and e_dir.delete_state = '0' ";
						
			preparedStatement =connection.prepareStatement(strSql);
			preparedStatement.setString(1, cblSectID);
			resultSet = preparedStatement.executeQuery();
			// Only the first header row is used; if the section has no matching begin and end
			// racks, the list stays empty and the empty check below reports the failure.
			if(resultSet.next())
			{
				trunkDetail.setBResNo(resultSet.getString("b_rack_no"));
				trunkDetail.setBResId(resultSet.getString("b_rack_id"));
				trunkDetail.setBDireName(resultSet.getString("b_dire_name"));
				trunkDetail.setBDireId(resultSet.getString("b_dire_id"));
				
				trunkDetail.setCblSectNo(resultSet.getString("cbl_sect_no"));
				trunkDetail.setCblSectId(resultSet.getString("cbl_sect_id"));
				
				trunkDetail.setEResNo(resultSet.getString("e_rack_no"));
				trunkDetail.setEResId(resultSet.getString("e_rack_id"));
				trunkDetail.setEDireName(resultSet.getString("e_dire_name"));
				trunkDetail.setEDireId(resultSet.getString("e_dire_id"));
				
				// These columns exist only when the header query added the alias fields under the
				// same flag; reading them without that flag makes getString throw SQLException for
				// an unknown column.
				if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
				{
					trunkDetail.setBRes97No(resultSet.getString("b_rack_97_no"));
					trunkDetail.setERes97No(resultSet.getString("e_rack_97_no"));
					trunkDetail.setCblSect97No(resultSet.getString("cbl_sect_97_no"));
				}
				
				
				strSql="select b.little_pair_no, b.pair_id, e.term_no, e.term_id ";
				
				//根据配置信息，拼接相关字段
				if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
				{			
					strSql=strSql+",e.alias term_97_no " ;
				}
				
				// The pair can sit on either side of a cbl_conjunction row, so the union all
				// covers both orientations: here the pair is resa and the terminal is resb; the
				// second branch swaps them.
				strSql=strSql+"from cbl_cable_sect a, cbl_pair b, cbl_conjunction d, rme_elec_term e, rme_module f, rme_cnct_shelf g"
					+ " where a.cbl_sect_id = ?"
					+ " and a.delete_state = '0' and a.cbl_sect_id = b.cable_sect_id and b.delete_state =  '0' and b.opr_state_id = '170001'" //收集另一端还没有实占的线对
					+ " and nvl(a.mnt_state_id,'160004') = '160004'" //收集另一端不在维修状态中的线对
					+ " and b.pair_id = d.resa_id and d.res_typea_id = '802' and d.res_typeb_id = '315'"
					+ " and d.resb_id = e.term_id and d.delete_state = '0' and e.delete_state = '0' and e.opr_state_id = '170001'"//收集未被实占的子板
					+ " and nvl(e.mnt_state_id,'160004') = '160004'"//收集未不在维修状态中的子板
					+ " and e.module_id = f.module_id and f.delete_state = '0'"
					+ " and f.shelf_id = g.shelf_id and g.delete_state = '0'"
					+ " and g.rack_id = ?"
					+ " union all select b.little_pair_no, b.pair_id, e.term_no, e.term_id ";

				//根据配置信息，拼接相关字段
				if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
				{			
					strSql=strSql+",e.alias term_97_no " ;
				}
				
				strSql=strSql+"from cbl_cable_sect a, cbl_pair b, cbl_conjunction d, rme_elec_term e, rme_module f, rme_cnct_shelf g"
					+ " where a.cbl_sect_id = ?"
					+ " and a.delete_state = '0' and a.cbl_sect_id = b.cable_sect_id and b.delete_state =  '0' and b.opr_state_id = '170001'" //收集另一端还没有实占的线对
					+ " and nvl(a.mnt_state_id,'160004') = '160004'" //收集另一端不在维修状态中的线对
					+ " and b.pair_id = d.resb_id and d.res_typeb_id = '802' and d.res_typea_id = '315'"
					+ " and d.resa_id = e.term_id and d.delete_state = '0' and e.delete_state = '0' and e.opr_state_id = '170001'"//收集未被实占的子板
					+ " and nvl(e.mnt_state_id,'160004') = '160004'" //收集未不在维修状态中的子板
					+ " and e.module_id = f.module_id and f.delete_state = '0'"
					+ " and f.shelf_id = g.shelf_id and g.delete_state = '0'"
					+ " and g.rack_id = ? "; 
				
				// Placeholder order must match the SQL text: section, rack for the first branch,
				// then section, rack again for the second branch of the union.
				preparedStatement =connection.prepareStatement(strSql);
				preparedStatement.setString(1, cblSectID);
				preparedStatement.setString(2, rackID);
				preparedStatement.setString(3, cblSectID);
				preparedStatement.setString(4, rackID);
				
				resultSet = preparedStatement.executeQuery();				
				while(resultSet.next())
				{
					// Each pair row gets its own VOTrunkDetail carrying a copy of the header
					// fields, so list entries never share one object.
					voTrunkDetail=new VOTrunkDetail();
					voTrunkDetail.setBResNo(trunkDetail.getBResNo());
					voTrunkDetail.setBResId(trunkDetail.getBResId());
					voTrunkDetail.setBDireName(trunkDetail.getBDireName());
					voTrunkDetail.setBDireId(trunkDetail.getBDireId());
					
					voTrunkDetail.setCblSectNo(trunkDetail.getCblSectNo());
					voTrunkDetail.setCblSectId(trunkDetail.getCblSectId());
					
					voTrunkDetail.setEResNo(trunkDetail.getEResNo());
					voTrunkDetail.setEResId(trunkDetail.getEResId());
					voTrunkDetail.setEDireName(trunkDetail.getEDireName());
					voTrunkDetail.setEDireId(trunkDetail.getEDireId());
					
					voTrunkDetail.setPairNo(resultSet.getString("little_pair_no"));
					voTrunkDetail.setPairId(resultSet.getString("pair_id"));
					voTrunkDetail.setBTermNo(resultSet.getString("term_no"));
					
					// Must stay guarded by the same flag that added term_97_no to both union
					// branches; otherwise the column is absent from the result set.
					if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
					{
						voTrunkDetail.setBTerm97No(resultSet.getString("term_97_no"));
					}
					
					voTrunkDetail.setBTermId(resultSet.getString("term_id"));
					
					lst.add(voTrunkDetail);
				}
			}
			
			// An empty list is reported as an error through vo, both when the header is missing
			// and when no free pair and terminal exist on the rack.
			if(lst.isEmpty())
			{
				throw new DAOException("没有找到中继详情");
			}
			
		}
		catch(DAOException ex)
		{
			// Errors are not rethrown: callers must check vo's flag, since the returned list is
			// empty or holds only rows added before the failure.
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} 
		catch (SQLException ex)
		{
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} catch (Exception ex)
		{
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		}finally
		{
			cleanUp(connection, null, preparedStatement, resultSet);
		}
		return lst;
	}
	/**
	 * 获取指定机架和中继线对的中继线对详情
	 * @param rackID 机架ID
	 * @param cblSectID  中继缆线段ID
	 * @param vo  返回结果实体
	 * @return
	 */
	public VOTrunkDetail getOneTrunkDetail(String rackID, String cblSectID, ReturnInfoVO vo)
	{
		Connection connection=null;
		PreparedStatement preparedStatement=null;
		ResultSet resultSet=null;		
		// Returned even on failure, so a caller has to check vo's flag rather than test this
		// object for null.
		VOTrunkDetail oneTrunkDetail= new VOTrunkDetail();
		try
		{
			connection=this.createConnection();			
			
			VOTrunkDetail trunkDetail=new VOTrunkDetail();
			
			String strSql="select b_rack.rack_no as b_rack_no, b_rack.rack_id as b_rack_id, "
				+ "b_dir.dire_name as b_dire_name, b_dir.dire_id as b_dire_id, "
				+ "a.cbl_sect_no, a.cbl_sect_id, "
				+ "e_rack.rack_no as e_rack_no, e_rack.rack_id as e_rack_id, "
				+ "e_dir.dire_name as e_dire_name, e_dir.dire_id as e_dire_id "
				+"from cbl_cable_sect a, rme_rack b_rack, exc_station_direction b_dir, spc_exc_eqp_rela b_exc_rela, rme_rack e_rack, exc_station_direction e_dir, spc_exc_eqp_rela e_exc_rela"
				+ " where a.cbl_sect_id = ?"
				+ " and a.delete_state = '0'"
				+ " and a.begin_type_id = '302' and a.begin_id = b_rack.rack_id and b_rack.delete_state = '0'"
				+ " and b_rack.rack_id = b_exc_rela.eqp_id and b_exc_rela.delete_state = '0' and b_exc_rela.dire_id = b_dir.dire_id and b_dir.delete_state = '0'"
				+ " and a.end_type_id = '302' and a.end_id = e_rack.rack_id and e_rack.delete_state = '0'"
				+ " and e_rack.rack_id = e_exc_rela.eqp_id and e_exc_rela.delete_state = '0' and e_exc_rela.dire_id = e_dir.dire_id and e_dir.delete_state = '0' ";
						
			preparedStatement =connection.prepareStatement(strSql);
			preparedStatement.setString(1, cblSectID);
			resultSet = preparedStatement.executeQuery();
			// If the section header is not found, no error is flagged and the empty VOTrunkDetail
			// from above is returned with all fields unset.
			if(resultSet.next())
			{
				trunkDetail.setBResNo(resultSet.getString("b_rack_no"));
				trunkDetail.setBResId(resultSet.getString("b_rack_id"));
				trunkDetail.setBDireName(resultSet.getString("b_dire_name"));
				trunkDetail.setBDireId(resultSet.getString("b_dire_id"));
				
				trunkDetail.setCblSectNo(resultSet.getString("cbl_sect_no"));
				trunkDetail.setCblSectId(resultSet.getString("cbl_sect_id"));
				
				trunkDetail.setEResNo(resultSet.getString("e_rack_no"));
				trunkDetail.setEResId(resultSet.getString("e_rack_id"));
				trunkDetail.setEDireName(resultSet.getString("e_dire_name"));
				trunkDetail.setEDireId(resultSet.getString("e_dire_id"));
				
												
				// Same two-branch pair and terminal search as in qryTrunkDetail, without the alias
				// columns.
				strSql="select b.little_pair_no, b.pair_id, e.term_no, e.term_id "
					+ "from cbl_cable_sect a, cbl_pair b, cbl_conjunction d, rme_elec_term e, rme_module f, rme_cnct_shelf g"
					+ " where a.cbl_sect_id = ?"
					+ " and a.delete_state = '0' and a.cbl_sect_id = b.cable_sect_id and b.delete_state =  '0' and b.opr_state_id = '170001'" //收集另一端还没有实占的线对
					+ " and nvl(a.mnt_state_id,'160004') = '160004'" //收集另一端不在维修状态中的线对
					+ " and b.pair_id = d.resa_id and d.res_typea_id = '802' and d.res_typeb_id = '315'"
					+ " and d.resb_id = e.term_id and d.delete_state = '0' and e.delete_state = '0' and e.opr_state_id = '170001'"//收集未被实占的子板
					+ " and nvl(e.mnt_state_id,'160004') = '160004'"//收集未不在维修状态中的子板
					+ " and e.module_id = f.module_id and f.delete_state = '0'"
					+ " and f.shelf_id = g.shelf_id and g.delete_state = '0'"
					+ " and g.rack_id = ? and rownum < 2"  
					+ " union all select b.little_pair_no, b.pair_id, e.term_no, e.term_id" 
					+ " from cbl_cable_sect a, cbl_pair b, cbl_conjunction d, rme_elec_term e, rme_module f, rme_cnct_shelf g"
					+ " where a.cbl_sect_id = ?"
					+ " and a.delete_state = '0' and a.cbl_sect_id = b.cable_sect_id and b.delete_state =  '0' and b.opr_state_id = '170001'" //收集另一端还没有实占的线对
					+ " and nvl(a.mnt_state_id,'160004') = '160004'" //收集另一端不在维修状态中的线对
					+ " and b.pair_id = d.resb_id and d.res_typeb_id = '802' and d.res_typea_id = '315'"
					+ " and d.resa_id = e.term_id and d.delete_state = '0' and e.delete_state = '0' and e.opr_state_id = '170001'"//收集未被实占的子板
					+ " and nvl(e.mnt_state_id,'160004') = '160004'" //收集未不在维修状态中的子板
					+ " and e.module_id = f.module_id and f.delete_state = '0'"
					+ " and f.shelf_id = g.shelf_id and g.delete_state = '0'"
					+ " and g.rack_id = ? and rownum < 2 "; 
				
				preparedStatement =connection.prepareStatement(strSql);
				preparedStatement.setString(1, cblSectID);
				preparedStatement.setString(2, rackID);
				preparedStatement.setString(3, cblSectID);
				preparedStatement.setString(4, rackID);
				
				resultSet = preparedStatement.executeQuery();				
				if(resultSet.next())
				{
					oneTrunkDetail.setBResNo(trunkDetail.getBResNo());
					oneTrunkDetail.setBResId(trunkDetail.getBResId());
					oneTrunkDetail.setBDireName(trunkDetail.getBDireName());
					oneTrunkDetail.setBDireId(trunkDetail.getBDireId());
					
					oneTrunkDetail.setCblSectNo(trunkDetail.getCblSectNo());
					oneTrunkDetail.setCblSectId(trunkDetail.getCblSectId());
					
					oneTrunkDetail.setEResNo(trunkDetail.getEResNo());
					oneTrunkDetail.setEResId(trunkDetail.getEResId());
					oneTrunkDetail.setEDireName(trunkDetail.getEDireName());
					oneTrunkDetail.setEDireId(trunkDetail.getEDireId());
					
					oneTrunkDetail.setPairNo(resultSet.getString("little_pair_no"));
					oneTrunkDetail.setPairId(resultSet.getString("pair_id"));
					oneTrunkDetail.setBTermNo(resultSet.getString("term_no"));
					oneTrunkDetail.setBTermId(resultSet.getString("term_id"));
				}
				else
				{
					throw new DAOException("没有找到中继线路");
				}
			}
			
			
		}
		catch(DAOException ex)
		{
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} 
		catch (SQLException ex)
		{
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} catch (Exception ex)
		{
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		}finally
		{
			cleanUp(connection, null, preparedStatement, resultSet);
		}
		return oneTrunkDetail;
	}
	/**
	 * 执行中继配线
	 * @param vo VOTrunkAssignCondition
	 * @param lstRtnInfoVO  ReturnInfoVO
	 * @return
	 */
	public Collection trunkAssign(VOTrunkAssignCondition vo, ReturnInfoVO lstRtnInfoVO)
	{
		Connection connection=null;
		PreparedStatement preparedStatement=null;
		ResultSet resultSet=null;		
		ArrayList resultList=new ArrayList();
		try
		{
			connection=this.createConnection();
			//锁定对端子板和线对
			this.forUpdateTermPairTran(connection, preparedStatement, resultSet, vo.getBTermId(), "315", "170001", "170002", lstRtnInfoVO);
			// forUpdateTermPairTran reports through lstRtnInfoVO, so the flag is checked after
			// every call. A flag already -1 on entry also stops the method here.
			if(lstRtnInfoVO.getIReturnFlag() == -1)
			{
				throw new DAOException(lstRtnInfoVO.getRtnMessage());
			}					
			this.forUpdateTermPairTran(connection, preparedStatement, resultSet, vo.getBPairId(), "802", "170001", "170002", lstRtnInfoVO);
			if(lstRtnInfoVO.getIReturnFlag() == -1)
			{
				throw new DAOException(lstRtnInfoVO.getRtnMessage());
			}	
			
			//保存对端信息 b端
			VOcreateRouteByEndLine resB = new VOcreateRouteByEndLine();
			
			resB.setRES_ID(vo.getBTermId());
			resB.setRES_TYPE_ID("315");
			resB.setPARENT_RES_ID(vo.getBMdfid());
			resB.setPARENT_RES_TYPE_ID("302");
			resultList.add(resB);
			
			VOcreateRouteByEndLine b = new VOcreateRouteByEndLine();			
			b.setRES_ID(vo.getBPairId());
			b.setRES_TYPE_ID("802");
			b.setPARENT_RES_ID(vo.getBCblSectId());
			b.setPARENT_RES_TYPE_ID("801");
			resultList.add(b);				
			
			//查询中继线对				
			String strSql="select a.resb_id as res_id, a.res_typeb_id as res_type_id, e.rack_id as p_res_id, '302' \"p_res_type_id\""
						+ " from cbl_conjunction a, rme_elec_term b, rme_module c, rme_cnct_shelf d, rme_rack e"
						+ " where a.res_typea_id = ? and a.resa_id = ?" 
						+ " and a.delete_state = '0' and a.res_typeb_id = ? and a.resb_id <> ?" //按照上一级查询									  
						+ " and a.resb_id = b.term_id and b.opr_state_id = '170001' and nvl(b.mnt_state_id,'160004') = '160004'" //对应的子板空闲
						+ " and b.delete_state = '0' and b.module_id = c.module_id and c.delete_state = '0'" //关联到模块
						+ " and c.shelf_id = d.shelf_id and d.delete_state = '0' and d.rack_id = e.rack_id and e.delete_state = '0'"  //关联到模块
						+ " union all select a.resa_id as res_id, a.res_typea_id as res_type_id, e.rack_id as p_res_id, '302' \"p_res_type_id\"" 
						+ " from cbl_conjunction a, rme_elec_term b, rme_module c, rme_cnct_shelf d, rme_rack e"
						+ " where a.res_typeb_id = ? and a.resb_id = ?" 
						+ " and a.delete_state = '0' and a.res_typea_id = ? and a.resa_id <> ?" //按照上一级查询									  
						+ " and a.resa_id = b.term_id and b.opr_state_id = '170001' and nvl(b.mnt_state_id,'160004') = '160004'" //对应的子板空闲
						+ " and b.delete_state = '0' and b.module_id = c.module_id and c.delete_state = '0'" //关联到模块
						+ " and c.shelf_id = d.shelf_id and d.delete_state = '0' and d.rack_id = e.rack_id and e.delete_state = '0' " ; //关联到模块								
				
			preparedStatement =connection.prepareStatement(strSql);
			preparedStatement.setString(1, b.getRES_TYPE_ID());
			preparedStatement.setString(2, b.getRES_ID());
			preparedStatement.setString(3, "315");
			preparedStatement.setString(4, resB.getRES_ID()); //对端子板		
			preparedStatement.setString(5, b.getRES_TYPE_ID());
			preparedStatement.setString(6, b.getRES_ID());
			preparedStatement.setString(7, "315");
			preparedStatement.setString(8, resB.getRES_ID()); //对端子板
			resultSet = preparedStatement.executeQuery();				
			// Only the first matching terminal is taken; with none, the assignment stops before
			// the trunk terminal is handled.
			if(resultSet.next())
			{
				b = new VOcreateRouteByEndLine();
				b.setRES_ID(resultSet.getString("res_id"));
				b.setRES_TYPE_ID(resultSet.getString("res_type_id"));
				b.setPARENT_RES_ID(resultSet.getString("p_res_id"));
				b.setPARENT_RES_TYPE_ID(resultSet.getString("p_res_type_id"));
				resultList.add(b);
			}
			else
			{
				throw new DAOException("没有找到合适的中继路由详情");
			}

			//关闭之前的查询
			this.cleanUp(null, null, preparedStatement, resultSet);
			preparedStatement = null;
			resultSet = null;
			
			//锁定中继子板和线对
			this.forUpdateTermPairTran(connection, preparedStatement, resultSet, b.getRES_ID(), b.getRES_TYPE_ID(), "170001", "170002", lstRtnInfoVO);
			if(lstRtnInfoVO.getIReturnFlag() == -1)
			{
				throw new DAOException(lstRtnInfoVO.getRtnMessage());
			}	
			
			// Runs once for each of the three collected resources, in list order.
			for(int i=0; i<resultList.size(); i++)
			{
				//获取资源详细信息，锁定
				this.qryResInfo((VOcreateRouteByEndLine)resultList.get(i), lstRtnInfoVO); 
			}
		
		}
		catch(DAOException ex)
		{
			lstRtnInfoVO.setIReturnFlag(-1);
			lstRtnInfoVO.setRtnMessage("trunkAssign error:"+ex.getMessage());
			ex.printStackTrace();
		} 
		catch (SQLException ex)
		{
			lstRtnInfoVO.setIReturnFlag(-1);
			lstRtnInfoVO.setRtnMessage("trunkAssign error:"+ex.getMessage());
			ex.printStackTrace();
		} catch (Exception ex)
		{
			lstRtnInfoVO.setIReturnFlag(-1);
			lstRtnInfoVO.setRtnMessage("trunkAssign error:"+ex.getMessage());
			ex.printStackTrace();
		}finally
		{
			cleanUp(connection, null, preparedStatement, resultSet);
		}
		// resultList is returned even after an error and may hold only the entries added before
		// it, so the flag in lstRtnInfoVO decides whether it is usable.
		return resultList;
	}
  
  //端局中继带联络线的路由查询
  public Collection trunkAssignWithTie(VOTrunkAssignCondition condition, ReturnInfoVO rtnVo) {
      // Returns the route from the far end back to the B-end terminal. On failure, rtnVo's flag is
      // -1 and its message starts with "trunkAssign error:". The collection stays empty unless the
      // failure happens while entries are being copied at the end.
      Connection dbConn = null;
      PreparedStatement pstmt = null;
      ResultSet resultSet = null;
      //返回的路由集合，因为路由电缆和中继电缆不一样，所以路由行数不确定
      ArrayList returnRouteLine = new ArrayList();
      try {
          // One connection is used for every lock and query, including the recursive steps, so all
          // of them run in the same session.
          dbConn = createConnection();  //获得数据库链接
          ArrayList forRouteLineArrayList = new ArrayList();
          //对终端和线对进行锁表
          forUpdateTermPairTran(dbConn, pstmt, resultSet, condition.getBTermId(),
                  "315",
                  "170001", "170002",
                  rtnVo);
          // forUpdateTermPairTran reports failure only through rtnVo. Turning a -1 flag into an
          // exception stops the walk before the next lock.
          if (rtnVo.getIReturnFlag() == -1)
              throw new DAOException(rtnVo.getRtnMessage());
          forUpdateTermPairTran(dbConn, pstmt, resultSet, condition.getBPairId(),
                  "802",
                  "170001", "170002",
                  rtnVo);
          if (rtnVo.getIReturnFlag() == -1)
              throw new DAOException(rtnVo.getRtnMessage());
          //对aend的终端局向暂时没啥好处理，先加入到集合中
          VOcreateRouteByEndLine aEndTerminalLine = new VOcreateRouteByEndLine();
          // The first two list entries are the fixed starting point. They are not queried, only
          // recorded with their parent MDF ("302") and cable section ("801").
          aEndTerminalLine.setRES_ID(condition.getBTermId());
          aEndTerminalLine.setRES_TYPE_ID("315");
          aEndTerminalLine.setPARENT_RES_ID(condition.getBMdfid());
          aEndTerminalLine.setPARENT_RES_TYPE_ID("302");
          forRouteLineArrayList.add(aEndTerminalLine);
          VOcreateRouteByEndLine aEndPairLine = new VOcreateRouteByEndLine();
          aEndPairLine.setRES_ID(condition.getBPairId());
          aEndPairLine.setRES_TYPE_ID("802");
          aEndPairLine.setPARENT_RES_ID(condition.getBCblSectId());
          aEndPairLine.setPARENT_RES_TYPE_ID("801");
          forRouteLineArrayList.add(aEndPairLine);
          // Four branches are joined by UNION ALL. The current pair may sit on either side (a or
          // b) of a conjunction. The far side may be a terminal, whose parent is its rack typed
          // "302", or another pair, whose parent is its cable section typed "801". The terminal
          // branches also require non-deleted module, shelf and rack rows.
          StringBuffer sql = new StringBuffer();
          //从b端的局向开始路由
          sql.append("select a.resb_id as res_id, a.res_typeb_id as res_type_id, ");
          sql.append("e.rack_id as p_res_id, '");
          sql.append("302");
          sql.append("' \"p_res_type_id\" ");
          sql.append("from cbl_conjunction a, rme_elec_term b, rme_module c, ");
          sql.append("rme_cnct_shelf d, rme_rack e ");
          //找aend端终端的联络线
          sql.append("where a.res_typea_id = ? ");
          sql.append("and a.resa_id = ? ");
          sql.append("and a.delete_state = '0' ");
          sql.append("and a.resb_id <> ? ");
          sql.append("and a.resb_id = b.term_id ");
          sql.append("and b.opr_state_id = '170001' ");
          // A null maintenance state counts as '160004'.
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
          sql.append("e.rack_id as p_res_id, '");
          sql.append("302");
          sql.append("' \"p_res_type_id\" ");
          sql.append("from cbl_conjunction a, rme_elec_term b, rme_module c, ");
          sql.append("rme_cnct_shelf d, rme_rack e ");
          //找b端终端的联络线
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
          sql.append("union all ");
          sql.append("select a.resb_id as res_id, ");
          sql.append("a.res_typeb_id as res_type_id, ");
          sql.append("b.cable_sect_id as p_res_id, ");
          sql.append("'801' ");
          sql.append("\"p_res_type_id\" ");
          sql.append("from cbl_conjunction a, cbl_pair b ");
          //找a端的联络线
          sql.append("where a.res_typea_id = ? ");
          sql.append("and a.resa_id = ? ");
          sql.append("and a.delete_state = '0' ");
          sql.append("and a.resb_id <> ? ");
          sql.append("and a.resb_id = b.pair_id ");
          sql.append("and b.opr_state_id = '170001' ");
          sql.append("and nvl(b.mnt_state_id, '160004') = '160004' ");
          sql.append("and b.delete_state = '0' ");
          sql.append("union all ");
          sql.append("select a.resa_id as res_id, ");
          sql.append("a.res_typea_id as res_type_id, ");
          sql.append("b.cable_sect_id as p_res_id, ");
          sql.append("'801' ");
          sql.append("\"p_res_type_id\" ");
          sql.append("from cbl_conjunction a, cbl_pair b ");
          //找b端的联络线
          sql.append("where a.res_typeb_id = ? ");
          sql.append("and a.resb_id = ? ");
          sql.append("and a.delete_state = '0' ");
          sql.append("and a.resa_id <> ? ");
          sql.append("and a.resa_id = b.pair_id ");
          sql.append("and b.opr_state_id = '170001' ");
          sql.append("and nvl(b.mnt_state_id, '160004') = '160004' ");
          sql.append("and b.delete_state = '0' ");
          pstmt = dbConn.prepareStatement(sql.toString());
          // Parameters come in threes, one triple per branch in branch order: the type and id of
          // the current hop, then the id to skip. Skipping the A-end terminal keeps the query from
          // returning the conjunction that leads straight back to it.
          pstmt.setString(1, aEndPairLine.getRES_TYPE_ID());
          pstmt.setString(2, aEndPairLine.getRES_ID());
          pstmt.setString(3, aEndTerminalLine.getRES_ID());
          pstmt.setString(4, aEndPairLine.getRES_TYPE_ID());
          pstmt.setString(5, aEndPairLine.getRES_ID());
          pstmt.setString(6, aEndTerminalLine.getRES_ID());
          pstmt.setString(7, aEndPairLine.getRES_TYPE_ID());
          pstmt.setString(8, aEndPairLine.getRES_ID());
          pstmt.setString(9, aEndTerminalLine.getRES_ID());
          pstmt.setString(10, aEndPairLine.getRES_TYPE_ID());
          pstmt.setString(11, aEndPairLine.getRES_ID());
          pstmt.setString(12, aEndTerminalLine.getRES_ID());
          resultSet = pstmt.executeQuery();
          // Only the first row is used. The query has no ORDER BY, so when several hops qualify,
          // the database decides which one comes first. No row at all aborts the whole assignment.
          if (resultSet.next()) {
              VOcreateRouteByEndLine line = new VOcreateRouteByEndLine();
              line.setRES_ID(resultSet.getString("res_id"));
              line.setRES_TYPE_ID(resultSet.getString("res_type_id"));
              line.setPARENT_RES_ID(resultSet.getString("p_res_id"));
              line.setPARENT_RES_TYPE_ID(resultSet.getString("p_res_type_id"));
              forRouteLineArrayList.add(line);
          } else {
              throw new DAOException("没有找到合适的中继路由详情");
          }
          // The connection is passed as null so it stays open for the steps below. Nulling the
          // locals keeps the finally block from handing the same statement to cleanUp again.
          this.cleanUp(null, null, pstmt, resultSet);
          pstmt = null;
          resultSet = null;
          //锁定end所指向的终端
          VOcreateRouteByEndLine line = (VOcreateRouteByEndLine)(forRouteLineArrayList.get(forRouteLineArrayList.size()-1));
          forUpdateTermPairTran(dbConn, pstmt, resultSet, line.getRES_ID(),
                  line.getRES_TYPE_ID(),
                  "170001", "170002", rtnVo);
          if (rtnVo.getIReturnFlag() == -1)
              throw new DAOException(rtnVo.getRtnMessage());
          //如果路由电缆是：联络线电缆（需要继续对路由电缆进行路由分配）
          if (line.getPARENT_RES_TYPE_ID().compareTo("801") == 0) {
              trunkAssignWithTieSub(dbConn, pstmt, resultSet, forRouteLineArrayList, line, aEndPairLine, rtnVo);
              if (rtnVo.getIReturnFlag() == -1)
                  throw new DAOException(rtnVo.getRtnMessage());
          }
          // The list was built from the B end outward. Copying it backwards makes the returned
          // route start at the last hop found and end at the B-end terminal. qryResInfo fills in
          // each entry as it is copied.
          for (int i = forRouteLineArrayList.size()-1; i >= 0; i--) {
              returnRouteLine.add(forRouteLineArrayList.get(i));
              //同时查询出资源的信息
              qryResInfo((VOcreateRouteByEndLine)forRouteLineArrayList.get(i), rtnVo);
          }
      } catch (DAOException dae) {
          // All three handlers behave the same way. The caller learns of failure only through
          // rtnVo, never through an exception.
          rtnVo.setIReturnFlag( -1);
          rtnVo.setRtnMessage("trunkAssign error:" + dae.getMessage());
          dae.printStackTrace();
      }  catch (SQLException e) {
          rtnVo.setIReturnFlag( -1);
          rtnVo.setRtnMessage("trunkAssign error:" + e.getMessage());
          e.printStackTrace();
      } catch (Exception e) {
          rtnVo.setIReturnFlag( -1);
          rtnVo.setRtnMessage("trunkAssign error:" + e.getMessage());
          e.printStackTrace();
      } finally {
          this.cleanUp(dbConn, null, pstmt, resultSet);
      }
      return returnRouteLine;
  }
  /**
   * 对带联络线的中继中的联络线进行路由的子程序(递归调用)
   * @param dbConn Connection
   * @param pstmt PreparedStatement
   * @param resultSet ResultSet
   * @param forRouteLineArrayList ArrayList
   * @param endLine VOcreateRouteByEndLine
   * @param aEndPairLine VOcreateRouteByEndLine
   * @param rtnVo ReturnInfoVO
   */
  private void trunkAssignWithTieSub(Connection dbConn,
                                     PreparedStatement pstmt,
                                     ResultSet resultSet,
                                     ArrayList forRouteLineArrayList,
                                     VOcreateRouteByEndLine endLine,
                                     VOcreateRouteByEndLine aEndPairLine,
                                     ReturnInfoVO rtnVo) {
      // Recursive step. It finds the next hop from endLine while skipping aEndPairLine, the hop
      // just before it. It then appends the new hop to forRouteLineArrayList, locks it, and
      // recurses while the new hop's parent is a cable section ("801"). Only the immediately
      // previous hop is excluded. Errors are left in rtnVo without the "trunkAssign error:"
      // prefix; the top-level method adds that once.
      try {
          //对mdf和机架进行处理
          StringBuffer sql = new StringBuffer();
          //从b端的局向开始路由
          sql.append("select a.resb_id as res_id, a.res_typeb_id as res_type_id, ");
          sql.append("e.rack_id as p_res_id, '");
          sql.append("302");
          sql.append("' \"p_res_type_id\" ");
          sql.append("from cbl_conjunction a, rme_elec_term b, rme_module c, ");
          sql.append("rme_cnct_shelf d, rme_rack e ");
          //找aend端终端的联络线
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
          sql.append("e.rack_id as p_res_id, '");
          sql.append("302");
          sql.append("' \"p_res_type_id\" ");
          sql.append("from cbl_conjunction a, rme_elec_term b, rme_module c, ");
          sql.append("rme_cnct_shelf d, rme_rack e ");
          //找b端终端的联络线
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
          sql.append("union all ");
          sql.append("select a.resb_id as res_id, ");
          sql.append("a.res_typeb_id as res_type_id, ");
          sql.append("b.cable_sect_id as p_res_id, ");
          sql.append("'801' ");
          sql.append("\"p_res_type_id\" ");
          sql.append("from cbl_conjunction a, cbl_pair b ");
          //找a端的联络线
          sql.append("where a.res_typea_id = ? ");
          sql.append("and a.resa_id = ? ");
          sql.append("and a.delete_state = '0' ");
          sql.append("and a.resb_id <> ? ");
          sql.append("and a.resb_id = b.pair_id ");
          sql.append("and b.opr_state_id = '170001' ");
          sql.append("and nvl(b.mnt_state_id, '160004') = '160004' ");
          sql.append("and b.delete_state = '0' ");
          sql.append("union all ");
          sql.append("select a.resa_id as res_id, ");
          sql.append("a.res_typea_id as res_type_id, ");
          sql.append("b.cable_sect_id as p_res_id, ");
          sql.append("'801' ");
          sql.append("\"p_res_type_id\" ");
          sql.append("from cbl_conjunction a, cbl_pair b ");
          //找b端的联络线
          sql.append("where a.res_typeb_id = ? ");
          sql.append("and a.resb_id = ? ");
          sql.append("and a.delete_state = '0' ");
          sql.append("and a.resa_id <> ? ");
          sql.append("and a.resa_id = b.pair_id ");
          sql.append("and b.opr_state_id = '170001' ");
          sql.append("and nvl(b.mnt_state_id, '160004') = '160004' ");
          sql.append("and b.delete_state = '0' ");
          pstmt = dbConn.prepareStatement(sql.toString());
          // Same parameter triples as the top-level query, except that the skipped id is the
          // previous hop rather than the A-end terminal.
          pstmt.setString(1, endLine.getRES_TYPE_ID());
          pstmt.setString(2, endLine.getRES_ID());
          pstmt.setString(3, aEndPairLine.getRES_ID());
          pstmt.setString(4, endLine.getRES_TYPE_ID());
          pstmt.setString(5, endLine.getRES_ID());
          pstmt.setString(6, aEndPairLine.getRES_ID());
          pstmt.setString(7, endLine.getRES_TYPE_ID());
          pstmt.setString(8, endLine.getRES_ID());
          pstmt.setString(9, aEndPairLine.getRES_ID());
          pstmt.setString(10, endLine.getRES_TYPE_ID());
          pstmt.setString(11, endLine.getRES_ID());
          pstmt.setString(12, aEndPairLine.getRES_ID());
          resultSet = pstmt.executeQuery();
          if (resultSet.next()) {
              VOcreateRouteByEndLine line = new VOcreateRouteByEndLine();
              line.setRES_ID(resultSet.getString("res_id"));
              line.setRES_TYPE_ID(resultSet.getString("res_type_id"));
              line.setPARENT_RES_ID(resultSet.getString("p_res_id"));
              line.setPARENT_RES_TYPE_ID(resultSet.getString("p_res_type_id"));
              forRouteLineArrayList.add(line);
          } else {
              throw new DAOException("没有找到合适的中继路由详情");
          }
          this.cleanUp(null, null, pstmt, resultSet);
          pstmt = null;
          resultSet = null;

          //锁定end所指向的终端
          VOcreateRouteByEndLine line = (VOcreateRouteByEndLine)(forRouteLineArrayList.get(forRouteLineArrayList.size()-1));
          forUpdateTermPairTran(dbConn, pstmt, resultSet, line.getRES_ID(),
                  line.getRES_TYPE_ID(),
                  "170001", "170002", rtnVo);
          if (rtnVo.getIReturnFlag() == -1)
              throw new DAOException(rtnVo.getRtnMessage());
          //如果路由电缆是：联络线电缆（需要继续对路由电缆进行路由分配）
          if (line.getPARENT_RES_TYPE_ID().compareTo("801") == 0) {
              // The current hop becomes the one to skip at the next level.
              trunkAssignWithTieSub(dbConn, pstmt, resultSet, forRouteLineArrayList, line, endLine, rtnVo);
              // A nested failure has already set its message. Rethrowing makes each level above
              // stop too and set the same text again.
              if (rtnVo.getIReturnFlag() == -1)
                  throw new DAOException(rtnVo.getRtnMessage());
          }
      } catch (DAOException dae) {
          rtnVo.setIReturnFlag( -1);
          rtnVo.setRtnMessage(dae.getMessage());
          dae.printStackTrace();
      } catch (SQLException e) {
          rtnVo.setIReturnFlag( -1);
          rtnVo.setRtnMessage(e.getMessage());
          e.printStackTrace();
      } catch (Exception e) {
          rtnVo.setIReturnFlag( -1);
          rtnVo.setRtnMessage(e.getMessage());
          e.printStackTrace();
      }
  }

	/**
	 * Builds the ordered list of route points. It starts with the B terminal and B pair, then
	 * walks conjunction records hop by hop along the route from qryTrunkRouter. On any failure it
	 * sets flag -1 and still returns the list built so far, so callers must check objRtn before
	 * using the list.
	 */
	public Collection trunkAutoAssign(VOTrunkAssignCondition objVoCondition, ReturnInfoVO objRtn){
		Connection objConnection = null;
		PreparedStatement objPreStatement = null;
		ResultSet objResultSet = null;
		
		Connection objConnectionTmp = null;
		PreparedStatement objPreStatementTmp = null;
		ResultSet objResultSetTmp = null;		
		
		String strSqlTmp = "";
		RimHelper objRimHelp = null;
		
		VOcreateRouteByEndLine obj322VoRoute = null;
		
		VOcreateRouteByEndLine objBegTmpVoRouteTmp = null;
		VOcreateRouteByEndLine objEndTmpVoRouteTmp = null;
		
		VOTrunkDetail objTrunkDetail = null;
		
		String strBPairID = "";
		String strBTermID = "";		
		String strEMdfID = "";
		String strFMdfID = "";
		
		ArrayList arlTrunkRouteTmp = new ArrayList();
		ArrayList arlCreateOrder = new ArrayList();
		
		try {
			
			// objConnection holds the FOR UPDATE locks until cleanUp in finally. objConnectionTmp
			// runs the conjunction lookups.
			objConnection = this.createConnection();
			objConnectionTmp = this.createConnection();
			
			//对B端的端子加更新锁
			strBTermID = objVoCondition.getBTermId();
			this.forUpdateTermPairTran(objConnection, objPreStatement, objResultSet,
										strBTermID,"315","170001","170002",objRtn);
			// Helpers report through objRtn rather than throwing, so the flag is checked after
			// every call.
			if(objRtn.getIReturnFlag()==-1){
				throw new DAOException(objRtn.getRtnMessage());
			}
			//对B端的芯对加更新锁
			strBPairID = objVoCondition.getBPairId();
			this.forUpdateTermPairTran(objConnection, objPreStatement, objResultSet, strBPairID,"802","170001","170002",objRtn);
			if(objRtn.getIReturnFlag()==-1){
				throw new DAOException(objRtn.getRtnMessage());
			}
			
			obj322VoRoute = new VOcreateRouteByEndLine();
			obj322VoRoute.setRES_ID(strBTermID);
			obj322VoRoute.setRES_TYPE_ID("315");
			obj322VoRoute.setPARENT_RES_ID(objVoCondition.getBMdfid());
			obj322VoRoute.setPARENT_RES_TYPE_ID("302");
			
			arlCreateOrder.add(obj322VoRoute);
			
			obj322VoRoute = new VOcreateRouteByEndLine();
			obj322VoRoute.setRES_ID(strBPairID);
			obj322VoRoute.setRES_TYPE_ID("802");
			obj322VoRoute.setPARENT_RES_ID(objVoCondition.getBCblSectId());
			obj322VoRoute.setPARENT_RES_TYPE_ID("801");
			
			arlCreateOrder.add(obj322VoRoute);
			
			// The route alternates MDF and cable-section entries, starting at the far MDF of the B
			// cable section. An empty list also means no route, even if the flag was not set.
			arlTrunkRouteTmp = this.qryTrunkRouter(objVoCondition.getBMdfid(),
																objVoCondition.getBCblSectId(),
																objVoCondition.getEMdfId(),objRtn);
			if(objRtn.getIReturnFlag()==-1 || arlTrunkRouteTmp.isEmpty()){
				throw new DAOException(objRtn.getRtnMessage());
			}
			
			//判断每个点是中继割接还是直连割接
			strSqlTmp = "select a.res_typea_id, a.resa_id, a.res_typeb_id, a.resb_id " +
							 	"from cbl_conjunction a " +
							 	"where ((a.res_typea_id = ?  and a.resa_id = ?) or (a.res_typeb_id = ?  and a.resb_id = ?)) " +
							 	"and a.delete_state = '0' " +
							 	"and a.resa_id <> ? and a.resb_id <> ? ";
			
			// A is the resource whose conjunction is sought next. B is the one just left; the
			// query excludes rows touching B so the walk never steps back.
			String strTmpA_id = strBPairID;
			String strTmpA_type = "802";
			String strTmpB_id = strBTermID;
			String strTmpB_type = "315";
			
			String strTmpReaA_Id = "";
			String strTmpReaA_Type = "";
			String strTmpReaB_Id = "";
			String strTmpReaB_Type = "";
			
			objRimHelp = new RimHelper();
			
			int idx = 0;
			while(true){
				// Reaching a 315 terminal means this chain has ended at an MDF. A new trunk hop is
				// then picked between the previous and current route MDFs. idx is at least 1 here,
				// because A starts as an 802 pair and its type only changes after the walk moves
				// on.
				if(strTmpA_type.compareTo("315")==0){
					if(idx>=arlTrunkRouteTmp.size()){
						break;
					}
					
					// These objects are the entries of arlTrunkRouteTmp themselves, so the setters
					// below also change that list.
					objBegTmpVoRouteTmp = (VOcreateRouteByEndLine)arlTrunkRouteTmp.get(idx-1);
					objEndTmpVoRouteTmp = (VOcreateRouteByEndLine)arlTrunkRouteTmp.get(idx);
					
					strFMdfID = objBegTmpVoRouteTmp.getPARENT_RES_ID();
					strEMdfID = objEndTmpVoRouteTmp.getPARENT_RES_ID();
					
					//获得B端配线架的端子
					objTrunkDetail = this.getOneTrunkDetail(strFMdfID, strEMdfID,objRtn);
					if(objRtn.getIReturnFlag()==-1){
						throw new DAOException(objRtn.getRtnMessage());
					}
					//获取B端子
					objBegTmpVoRouteTmp.setRES_ID(objTrunkDetail.getBTermId());
					objBegTmpVoRouteTmp.setRES_TYPE_ID("315");
					//获取F端芯对
					objEndTmpVoRouteTmp.setRES_ID(objTrunkDetail.getPairId());
					objEndTmpVoRouteTmp.setRES_TYPE_ID("802");
					
					//对获得的F B端的端子管理对象加锁，防止数据同时被修改
					this.forUpdateTermPairTran(objConnection, objPreStatement, objResultSet, 
													objBegTmpVoRouteTmp.getRES_ID(), objBegTmpVoRouteTmp.getRES_TYPE_ID(),
													"170001","170002", objRtn);
					if(objRtn.getIReturnFlag()==-1){
						throw new DAOException(objRtn.getRtnMessage());
					}
					
					this.forUpdateTermPairTran(objConnection, objPreStatement, objResultSet, 
							objEndTmpVoRouteTmp.getRES_ID(), objEndTmpVoRouteTmp.getRES_TYPE_ID(),
							"170001","170002", objRtn);
					if(objRtn.getIReturnFlag()==-1){
						throw new DAOException(objRtn.getRtnMessage());
					}
					
					//往集合里面放，等到返回的时候状态更新为占用
					arlCreateOrder.add(objBegTmpVoRouteTmp);
					arlCreateOrder.add(objEndTmpVoRouteTmp);
					
					// The next lookup starts from the new pair, and the new terminal is excluded
					// as the side just left.
					strTmpA_id = objEndTmpVoRouteTmp.getRES_ID();
					strTmpA_type = objEndTmpVoRouteTmp.getRES_TYPE_ID();
					strTmpB_id = objBegTmpVoRouteTmp.getRES_ID();
					strTmpB_type = objBegTmpVoRouteTmp.getRES_TYPE_ID();
					
					idx++;
				}
				
				//判断是否为中继割接
				objPreStatementTmp = objConnectionTmp.prepareStatement(strSqlTmp);
				objPreStatementTmp.setString(1,strTmpA_type );
				objPreStatementTmp.setString(2,strTmpA_id);
				objPreStatementTmp.setString(3,strTmpA_type );
				objPreStatementTmp.setString(4,strTmpA_id );
				objPreStatementTmp.setString(5, strTmpB_id);
				objPreStatementTmp.setString(6, strTmpB_id);
				
				objResultSetTmp = objPreStatementTmp.executeQuery();
				
				// No further conjunction ends the walk. The check after the loop decides whether
				// the route was fully covered.
				if(!objResultSetTmp.next()){
					break;
				}
				
				strTmpReaA_Type = objResultSetTmp.getString("res_typea_id");
				strTmpReaA_Id = objResultSetTmp.getString("resa_id");
				strTmpReaB_Type = objResultSetTmp.getString("res_typeb_id");
				strTmpReaB_Id = objResultSetTmp.getString("resb_id");
				
				// A moves to the other side of the conjunction found. If neither side equals A,
				// the row does not match the walk and assignment aborts.
				strTmpB_id = strTmpA_id;
				
				if(strTmpA_id.compareTo(strTmpReaA_Id)==0){
					strTmpA_id = strTmpReaB_Id;
					strTmpA_type = strTmpReaB_Type;
				}else if(strTmpA_id.compareTo(strTmpReaB_Id)==0){
					strTmpA_id = strTmpReaA_Id;
					strTmpA_type = strTmpReaA_Type;
				}else{
					throw new DAOException("\u67e5\u627e\u4e2d\u7ee7\u7ebf\u5e8f\u5f02\u5e38");
				}		
				
				if(idx>=arlTrunkRouteTmp.size()){
					break;
				}
				
				//在往下走
				obj322VoRoute = (VOcreateRouteByEndLine)arlTrunkRouteTmp.get(idx);
				//对被查找出的一个芯对对象加更新锁
				this.forUpdateTermPairTran(objConnection, objPreStatement, objResultSet, 
						strTmpA_id, strTmpA_type,"170001","170002", objRtn);
				if(objRtn.getIReturnFlag()==-1){
					throw new DAOException(objRtn.getRtnMessage());
				}
				
				objBegTmpVoRouteTmp = new VOcreateRouteByEndLine();
				objBegTmpVoRouteTmp.setRES_ID(strTmpA_id);
				objBegTmpVoRouteTmp.setRES_TYPE_ID(strTmpA_type);
				objBegTmpVoRouteTmp.setPARENT_RES_ID(obj322VoRoute.getPARENT_RES_ID());
				objBegTmpVoRouteTmp.setPARENT_RES_TYPE_ID(obj322VoRoute.getPARENT_RES_TYPE_ID());
				
				arlCreateOrder.add(objBegTmpVoRouteTmp);
				
				//释放上一次查询的结果集，以便下次使用
				this.cleanUp(null, null, objPreStatementTmp, objResultSetTmp);
				objPreStatementTmp = null;
				objResultSetTmp = null;
				
				idx++;
				
				// A RimHelper created before the loop decides when to give up, which bounds the
				// walk if the conjunction data loops.
				if(objRimHelp.timeOut()){
					throw new DAOException(this.getRimErrorDesc("RIM_0013"));
				}
			}
			
			// Stopping before every route entry was consumed means the found chain does not follow
			// the route.
			if(idx<arlTrunkRouteTmp.size()){
				throw new DAOException("\u6ca1\u6709\u627e\u5230\u6307\u5b9a\u7684\u4e2d\u7ee7\u7ebf\u8def");
			}
			
			for(int i = 0;i<arlCreateOrder.size();i++){
				objBegTmpVoRouteTmp = (VOcreateRouteByEndLine)arlCreateOrder.get(i);
				this.qryResInfo(objBegTmpVoRouteTmp, objRtn);
			}

			return arlCreateOrder;
		} catch (DAOException e) {
			objRtn.setIReturnFlag(-1);
			objRtn.setRtnMessage("trunkAutoAssign error:"+e.getMessage());
			e.printStackTrace();
			return arlCreateOrder;
		} catch (SQLException e) {
			objRtn.setIReturnFlag(-1);
			objRtn.setRtnMessage("trunkAutoAssign error:"+e.getMessage());
			e.printStackTrace();
			return arlCreateOrder;
		} catch (Exception e) {
			objRtn.setIReturnFlag(-1);
			objRtn.setRtnMessage("trunkAutoAssign error:"+e.getMessage());
			e.printStackTrace();
			return arlCreateOrder;
		}finally{
			this.cleanUp(objConnection, null, objPreStatement, objResultSet);
			this.cleanUp(objConnectionTmp, null, objPreStatementTmp, objResultSetTmp);
		}
	}
	
	/**
	 * Returns the MDF at the far end of strCblSectId (seen from strMdfA_ID), then one (cable
	 * section, MDF) pair per hop until strMdfB_ID. Example: A-S1-M1 and M1-S2-B gives [M1, S2, B].
	 * Each hop follows only the first matching section, with no branching. Errors set flag -1.
	 */
	public ArrayList qryTrunkRouter(String strMdfA_ID,String strCblSectId,String strMdfB_ID,ReturnInfoVO objRtn){
		ArrayList arlRouter = new ArrayList();
		
		PreparedStatement objPreStatement = null;
		ResultSet objResultSet = null;		
		Connection objConnection = null;
		String strSql = "";
		String strSqlTmp = "";
		RimHelper objRimHelp = null;
		
		VOcreateRouteByEndLine objVoRouteTmp = null;
		
		String strCurrBeginRegID = "";
		String strCurrEndRegID = strMdfB_ID;
		String strTmpCableSectID = strCblSectId;
		
		boolean bFlag = false;
		
		try {
			
			objConnection = this.createConnection();
			
			//查找传入光缆段的AB端点是否包含配线架
			strSqlTmp = "select a.begin_type_id, a.begin_id, a.end_type_id, a.end_id " +
						"from cbl_cable_sect a " +
						"where a.cbl_sect_id = ? " +
						"and a.delete_state = '0' " +
						"and a.begin_type_id = '302' " +
						"and a.end_type_id = '302' ";
		
			objPreStatement = objConnection.prepareStatement(strSqlTmp);
			objPreStatement.setString(1, strTmpCableSectID);
			
			objResultSet = objPreStatement.executeQuery();
			String strBegID = "";
			String strEndID = "";
			
			if(objResultSet.next()){
				strBegID = objResultSet.getString("begin_id");
				strEndID = objResultSet.getString("end_id");

				// If strMdfA_ID matches neither end, or the section is missing or not MDF-to-MDF,
				// the begin stays empty and the "no route" error follows.
				if(strMdfA_ID.compareTo(strBegID)==0){
					strCurrBeginRegID = strEndID;
				}else if(strMdfA_ID.compareTo(strEndID)==0){
					strCurrBeginRegID = strBegID;
				}
			}
			
			this.cleanUp(null, null, objPreStatement, objResultSet);
			objPreStatement = null;
			objResultSet = null;
			
			//无中继路由
			if(strCurrBeginRegID.compareTo("") == 0){
				throw new DAOException("\u6ca1\u6709\u4e2d\u7ee7\u8def\u7531");
			}
			
			objVoRouteTmp = new VOcreateRouteByEndLine();
			objVoRouteTmp.setPARENT_RES_ID(strCurrBeginRegID);
			objVoRouteTmp.setPARENT_RES_TYPE_ID("302");
			
			arlRouter.add(objVoRouteTmp);
			
			// If the far MDF already is strMdfB_ID, the route is that single entry.
			if(strCurrBeginRegID.compareTo(strCurrEndRegID)==0){
				return arlRouter;
			}
			
			strSql = "select a.begin_type_id, a.begin_id, a.end_type_id, a.end_id, a.cbl_sect_id, a.cbl_sect_no " +
				"from cbl_cable_sect a " +
				"where a.delete_state = '0' " +
				"and a.begin_type_id = '302' " +
				"and a.end_type_id = '302' " +
				"and (a.begin_id = ? or a.end_id = ?) " +
				"and a.cbl_sect_id <> ? ";
			
			objPreStatement = objConnection.prepareStatement(strSql);
			
			objRimHelp = new RimHelper();
			
			while(true) {
				
				// Only the section just crossed is excluded. Longer cycles are caught by the
				// return-to-A check and the timeout.
				objPreStatement.setString(1, strCurrBeginRegID);
				objPreStatement.setString(2, strCurrBeginRegID);
				objPreStatement.setString(3, strTmpCableSectID);
				objResultSet = objPreStatement.executeQuery();
				
				if(!objResultSet.next()){
					break;
				}
				
				strBegID = objResultSet.getString("begin_id");
				strEndID = objResultSet.getString("end_id");
				strTmpCableSectID = objResultSet.getString("cbl_sect_id");
			
				// The query guarantees one end equals the current MDF, so one branch always
				// applies.
				if(strCurrBeginRegID.compareTo(strBegID) == 0 ){
					strCurrBeginRegID = strEndID;
				}else if(strCurrBeginRegID.compareTo(strEndID) == 0){
					strCurrBeginRegID = strBegID;
				}
				
				//回到了起始配线架
				if(strCurrBeginRegID.compareTo(strMdfA_ID)==0){
					break;
				}
				
				if(strCurrBeginRegID != null || strCurrBeginRegID.compareTo("")!=0){
					//把中继对象放到集合里面
					objVoRouteTmp = new VOcreateRouteByEndLine();
					objVoRouteTmp.setPARENT_RES_ID(strTmpCableSectID);
					objVoRouteTmp.setPARENT_RES_TYPE_ID("801");
					arlRouter.add(objVoRouteTmp);
					
					objVoRouteTmp = new VOcreateRouteByEndLine();
					objVoRouteTmp.setPARENT_RES_ID(strCurrBeginRegID);
					objVoRouteTmp.setPARENT_RES_TYPE_ID("302");
					arlRouter.add(objVoRouteTmp);
				}
				
				if(strCurrBeginRegID.compareTo(strCurrEndRegID)==0){
					bFlag = true;
					break;
				}
				
				if(objRimHelp.timeOut()){
					throw new DAOException(this.getRimErrorDesc("RIM_0013"));
				}
			}
			
			// The list is cleared only on this path. Errors thrown earlier return the entries
			// collected so far.
			if(!bFlag){
				arlRouter.clear();
				throw new DAOException("\u6ca1\u6709\u627e\u5230\u6307\u5b9a\u7684\u4e2d\u7ee7\u8def\u7531");
			}
			
			return arlRouter;	
		} catch (DAOException e) {
			objRtn.setIReturnFlag(-1);
			objRtn.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return arlRouter;
		} catch (SQLException e) {
			objRtn.setIReturnFlag(-1);
			objRtn.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return arlRouter;
		} catch (Exception e) {
			objRtn.setIReturnFlag(-1);
			objRtn.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return arlRouter;
		}finally{
			this.cleanUp(objConnection, null, objPreStatement, objResultSet);
		}
		
	}
	
	
	/**
	 * Appends the route to link strLink_Id as new asn_res_link rows. seq continues from the
	 * highest seq including deleted rows; layer continues from the highest non-deleted layer. Both
	 * grow by one per row. Example: max seq 4, max layer 2 and three entries give seqs 5,6,7 and
	 * layers 3,4,5.
	 */
	public void createTrunkLink(String strLink_Id,VOcreateRouteByEndLine[] objVoCreateRouteByEndLines,ReturnInfoVO objRtn){
		Connection objConnection = null;
		PreparedStatement objPreStatement = null;
		ResultSet objResultSet = null;
		
		String strSql = "";
		int i=0;
		int iLinkSeq = 1;
		int iLinkLayer = 1;
		try {

			if(strLink_Id == null || strLink_Id.compareTo("") == 0 ){
				throw new DAOException("\u8fde\u63a5\u7f16\u7801linkId\u4e3a\u7a7a");
			}
			
			if(objVoCreateRouteByEndLines == null || objVoCreateRouteByEndLines.length == 0 ){
				throw new DAOException("\u8def\u7531\u4fe1\u606f\u4e3a\u7a7a");
			}
			
			objConnection = this.createConnection();
			
			strSql = "select nvl(max(a.seq),0)+1 maxseq " +
						"from asn_res_link a " +
					"where a.link_id = ? ";
			
			String strMaxSeq = "1";
			
			objPreStatement = objConnection.prepareStatement(strSql);
			objPreStatement.setString(1, strLink_Id);
			objResultSet = objPreStatement.executeQuery();
			if(objResultSet.next()){
				strMaxSeq = objResultSet.getString("maxseq");
			}
			
			iLinkSeq = Integer.parseInt(strMaxSeq);

			strSql = "select nvl(max(a.layer),0)+1 maxlayer " +
						"from asn_res_link a " +
						"where a.link_id = ? " +
						"and a.delete_state = '0' " ;
			
			String strMaxLayer = "1";
			
			objPreStatement = objConnection.prepareStatement(strSql);
			objPreStatement.setString(1, strLink_Id);
			objResultSet = objPreStatement.executeQuery();
			if(objResultSet.next()){
				strMaxLayer = objResultSet.getString("maxlayer");
			}
			
			iLinkLayer = Integer.parseInt(strMaxLayer);
			
			String strInsertSql = "insert into asn_res_link" +
			"(link_id,seq,layer,res_type_id,res_id,parent_res_type_id, parent_res_id,link_type_id,delete_state,is_conjunction, modify_op, modiry_date) " +
			"values(?,?,?,?,?,?,?,?,?,?,?,sysdate) ";
			
			//先更新已存在记录的接通状态
			strSql = "update asn_res_link a set a.is_conjunction = ? where a.link_id = ? and a.parent_res_type_id = ? and a.delete_state = '0' ";
			objPreStatement = objConnection.prepareStatement(strSql);
			objPreStatement.setString(1, "1");
			objPreStatement.setString(2, strLink_Id);
			objPreStatement.setString(3, "302");
			objPreStatement.executeUpdate();
			
			for ( i = 0;i<objVoCreateRouteByEndLines.length;i++) {
				VOcreateRouteByEndLine objRouteL = objVoCreateRouteByEndLines[i];
				// The passed VOs are modified in place with the link id and link type.
				objRouteL.setLINK_ID(strLink_Id);
				objRouteL.setLINK_TYPE_ID("31");
			
				objPreStatement = objConnection.prepareStatement(strInsertSql);
				//逐个插入
				
				objPreStatement.setString(1, strLink_Id);
				objPreStatement.setString(2, String.valueOf(iLinkSeq));
				objPreStatement.setString(3, String.valueOf(iLinkLayer));
				objPreStatement.setString(4, objRouteL.getRES_TYPE_ID());
				objPreStatement.setString(5, objRouteL.getRES_ID());
				objPreStatement.setString(6, objRouteL.getPARENT_RES_TYPE_ID());
				objPreStatement.setString(7, objRouteL.getPARENT_RES_ID());
				objPreStatement.setString(8, objRouteL.getLINK_TYPE_ID());
				objPreStatement.setString(9, "0");
				
				//最后一条记录和光缆段记录的接通状态不更新
				if(i == objVoCreateRouteByEndLines.length - 1 || objRouteL.getPARENT_RES_TYPE_ID().compareTo("801") == 0 ){
					objPreStatement.setString(10,"0");
				}else{
					objPreStatement.setString(10,"1");
				}
				objPreStatement.setString(11,"");
				
				objPreStatement.executeUpdate();
				
				iLinkSeq++;
				iLinkLayer++;
			}
			
			//对路由最后一条记录的端子进行更新
			if(objVoCreateRouteByEndLines.length > 0){
				if(objVoCreateRouteByEndLines[objVoCreateRouteByEndLines.length - 1] != null){
					VOcreateRouteByEndLine lastVoCreateRouteByEndLines = objVoCreateRouteByEndLines[objVoCreateRouteByEndLines.length - 1];
					
					RIMDAOFactory objRimDaoFactory = RIMDAOFactory.getDAOFactory(1);
					// The last route entry is passed, on the same connection, to updateAccessPort.
					// Its flag is checked and rethrown as an error.
					objRimDaoFactory.getAssignPubDAO().updateAccessPort(objConnection,objPreStatement,objResultSet, lastVoCreateRouteByEndLines, strLink_Id, objRtn);
					
					if(objRtn.getIReturnFlag() == -1){
						throw new DAOException(objRtn.getRtnMessage());
					}
				}
			}
		} catch (DAOException e) {
			objRtn.setIReturnFlag(-1);
			objRtn.setRtnMessage("createTrunkLink error:"+e.getMessage());
			e.printStackTrace();
		}catch (SQLException e) {
			objRtn.setIReturnFlag(-1);
			objRtn.setRtnMessage("createTrunkLink error:"+e.getMessage());
			e.printStackTrace();
		}catch (Exception e) {
			objRtn.setIReturnFlag(-1);
			objRtn.setRtnMessage("createTrunkLink error:"+e.getMessage());
			e.printStackTrace();
		}finally{
			this.cleanUp(objConnection, null, objPreStatement, objResultSet);
		}
	}
	
	/**
	 * For an order, returns the MDF of the order's link on its top layer, with rack number and
	 * direction. Only the first row is used. The returned VO is never null; its fields stay unset
	 * when nothing matches or an error is set on objRtn.
	 */
	public VOcreateRouteByEndLine qryMdfByOrderId(String strOrderId_In,ReturnInfoVO objRtn){
		//利用分配工单查看光缆直达互联工单涉及到的直达路由的连接编码，网元，网元端子信息
		Connection conn = null;
		PreparedStatement objPreStatement = null;
		ResultSet objResultSet = null;
		
		VOcreateRouteByEndLine objVoCreateRouteByEndLine = new VOcreateRouteByEndLine();
		try {
			conn = this.createConnection();
			StringBuffer sql = new StringBuffer();
			sql.append("select b.link_id, b.parent_res_id, e.rack_no, d.dire_id, d.dire_no ");
			sql.append("from asn_res_chg_detail a, asn_res_link b, spc_exc_eqp_rela c, exc_station_direction d, rme_rack e ");
			sql.append("where a.order_id = ? ");
			sql.append("and a.delete_state = '0' ");
			sql.append("and a.access_type = '3' ");
			sql.append("and a.link_id = b.link_id ");
			sql.append("and b.delete_state = '0' ");
			// Only the highest non-deleted layer counts, the one createTrunkLink appended last.
			sql.append("and b.layer = (select max(t.layer) from asn_res_link t where t.link_id = b.link_id and t.delete_state = '0') ");
			sql.append("and b.parent_res_type_id = '302' ");
			sql.append("and b.parent_res_id = e.rack_id ");
			sql.append("and e.delete_state = '0' ");
			sql.append("and b.parent_res_id = c.eqp_id ");
			sql.append("and c.delete_state = '0' ");
			sql.append("and c.dire_id = d.dire_id ");
			sql.append("and d.delete_state = '0' ");
			
			objPreStatement = conn.prepareStatement(sql.toString());
			objPreStatement.setString(1, strOrderId_In);
			
			objResultSet = objPreStatement.executeQuery();
			if(objResultSet.next()){
				objVoCreateRouteByEndLine.setDireId(objResultSet.getString("dire_id"));
				objVoCreateRouteByEndLine.setDireNo(objResultSet.getString("dire_no"));
				
				objVoCreateRouteByEndLine.setLINK_ID(objResultSet.getString("link_id"));
				objVoCreateRouteByEndLine.setPARENT_RES_ID(objResultSet.getString("parent_res_id"));
				objVoCreateRouteByEndLine.setPARENT_RES_NO(objResultSet.getString("rack_no"));
			}
		} catch (DAOException e) {
			objRtn.setIReturnFlag(-1);
			objRtn.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			objRtn.setIReturnFlag(-1);
			objRtn.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch(Exception e){
			objRtn.setIReturnFlag(-1);
			objRtn.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}finally{
			cleanUp(conn, null,objPreStatement,objResultSet);
		}
		
		return objVoCreateRouteByEndLine;
	}
	
	/**
	 * 
	 * 中继线路由查找，包含利旧网元端点。
	 * @param strBTermID
	 * @param objRtn
	 * @return 查找到的VOTrunkDetail集合
	 */
	public Collection qryTrunkRouteWithTie(String strBTermID,ReturnInfoVO objRtn){
		ArrayList retList = new ArrayList();

		Connection objConnection = null;
		PreparedStatement objPreStatement = null;
		ResultSet objResultSet = null;
		
		Connection objConnectionSub = null;
		PreparedStatement objPreStatementSub = null;
		ResultSet objResultSetSub =null;
		
		try {
			objConnection = this.createConnection();
			// Sub-searches use objConnectionSub while the outer result set is still being read on
			// objConnection.
			objConnectionSub = this.createConnection();
			
			StringBuffer buffSql = new StringBuffer();
			//查找与传入端点相连的光缆段另一头的资源
			buffSql.append("select a.end_type_id as res_type_id, a.end_id as res_id, a.cbl_sect_id ");
			buffSql.append("from cbl_cable_sect a ");
			buffSql.append("where a.begin_id = ? ");
			buffSql.append("and a.delete_state = '0' ");
			buffSql.append("and a.end_type_id in ('808','302') ");
			// UNION also drops duplicate rows, such as a section reported identically from both
			// branches.
			buffSql.append("union ");
			buffSql.append("select a.begin_type_id as res_type_id, a.begin_id as res_id, a.cbl_sect_id ");
			buffSql.append("from cbl_cable_sect a ");
			buffSql.append("where a.end_id = ? ");
			buffSql.append("and a.delete_state = '0' ");
			buffSql.append("and a.begin_type_id in ('808','302') ");
			
			ArrayList arlSectIdList = new ArrayList();
			
			objPreStatement = objConnection.prepareStatement(buffSql.toString());
			objPreStatement.setString(1, strBTermID);
			objPreStatement.setString(2, strBTermID);
			
			String strType = "";
			String strId = "";
			String strCblSectId = "";
			
			objResultSet = objPreStatement.executeQuery();
			
			while(objResultSet.next()){
				strType = objResultSet.getString("res_type_id");
				strId = objResultSet.getString("res_id");
				strCblSectId = objResultSet.getString("cbl_sect_id");
				
				//另一头是配线架，直接查询其路由信息
				if(strType.compareTo("302")==0 && strId.compareTo(strBTermID) !=0 ){
					VOTrunkDetail info = this.qryTrunkMdfDetailTie(strBTermID, strId, strCblSectId, objRtn);
					
					if (objRtn.getIReturnFlag() == -1) {
						throw new DAOException(objRtn.getRtnMessage());
					}
					
					if(info != null){
						retList.add(info);
					}
					continue;
				}
				
				// The far-end id is added to arlSectIdList before the sub-search, which receives
				// the same list.
				arlSectIdList.add(strId);
				this.qryTrunkRouteWithTieSub(objConnectionSub, objPreStatementSub, objResultSetSub, 
											strBTermID, strId, strCblSectId,
											retList, arlSectIdList, objRtn);
				
				if (objRtn.getIReturnFlag() == -1) {
					throw new DAOException(objRtn.getRtnMessage());
				}
			}
		} catch (DAOException daoe) {
			objRtn.setIReturnFlag(-1);
			objRtn.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		} catch (SQLException sqle) {
			objRtn.setIReturnFlag(-1);
			objRtn.setRtnMessage(sqle.getMessage());
			sqle.printStackTrace();
		} catch (Exception e) {
			objRtn.setIReturnFlag(-1);
			objRtn.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(objConnection, null, objPreStatement, objResultSet);
			cleanUp(objConnectionSub, null, objPreStatementSub, objResultSetSub);
		}
		
		return retList;
	}

    // Follows cables from a tie rack, collecting trunk details of the trunk racks reached
     private void qryTrunkRouteWithTieSub
     (Connection conn, 
    		   PreparedStatement ps,
    		   ResultSet rs, 
    		   String trunkResId, //the trunk resId which's assched 
    		   String tieResId,// the res id of tie on route 
    		   String lastCblId,//the cable will be omited 
    		   ArrayList arrResultTrunk,
    		   ArrayList tiesArr,
    		   ReturnInfoVO rsVO){
         try{
        	 StringBuffer sb=new StringBuffer();
        	 sb.append("select a.end_type_id as res_type_id, a.end_id as res_id, a.cbl_sect_id ");
        	 sb.append("from cbl_cable_sect a ");
        	 sb.append("where a.begin_id = ? ");
        	 sb.append("and a.delete_state = '0' ");
        	 sb.append("and a.end_type_id in ('808','302') ");
        	 // Leaving out the cable just arrived on keeps the walk from stepping straight back.
        	 // The two halves read a cable from either end, and union also drops duplicate rows.
        	 sb.append("and a.cbl_sect_id <> ? ");
        	 sb.append("union ");
        	 sb.append("select a.begin_type_id as res_type_id, a.begin_id as res_id, a.cbl_sect_id ");
        	 sb.append("from cbl_cable_sect a ");
        	 sb.append("where a.end_id = ? ");
        	 sb.append("and a.delete_state = '0' ");
        	 sb.append("and a.begin_type_id in ('808','302') ");
        	 sb.append("and a.cbl_sect_id <> ? ");
         
            // ps and rs are passed by value. Reassigning them here does not change the caller's
            // references, so the caller keeps reading its own result set after this level returns.
            ps=conn.prepareStatement(sb.toString());
            ps.setString(1,tieResId);
            ps.setString(2,lastCblId);
            ps.setString(3,tieResId);
            ps.setString(4,lastCblId);
            String _neighbourResTypeId="";
            String _neighbourResId="";
            String _cableSectionId="";
            rs = ps.executeQuery();
            while(rs.next()){
               _neighbourResTypeId=rs.getString("res_type_id");
               _neighbourResId=rs.getString("res_id");
               _cableSectionId=rs.getString("cbl_sect_id");
               if(_neighbourResTypeId.compareTo("302")==0 && _neighbourResId.compareTo(trunkResId)!=0){//找到母排
            	   // This opens its own connection rather than reusing conn. A failure there only
            	   // sets rsVO's flag, which is turned into an exception here to stop this loop. A
            	   // null result, meaning no matching rack, direction or cable, is skipped.
            	   VOTrunkDetail trunkVo= qryTrunkMdfDetailTie(trunkResId,_neighbourResId,_cableSectionId,rsVO);
            	   if(rsVO.getIReturnFlag()==-1){
     					throw new DAOException(rsVO.getRtnMessage());
            	   }else if(trunkVo !=null)arrResultTrunk.add(trunkVo);
            	  }
               else{ //continue query deeper
            	   boolean isTieId=false;
            	   for(int iTag=0;iTag<tiesArr.size();iTag++){
            		   String tieResIdOnRoute=(String)tiesArr.get(iTag);
            		   if(tieResIdOnRoute.compareTo(_neighbourResId)==0)
            			   {
            			   isTieId=true;
            			   break;
            			   }
            	   }
            	   if(isTieId==true){
            		   continue;
            	   }
            	   tiesArr.add(_neighbourResId);
            	   qryTrunkRouteWithTieSub
            	        (conn,ps,rs,
            			 trunkResId,//the trunk resId which's assched 
            			_neighbourResId,// next tie on route
            			_cableSectionId,//last cable in the tie conn
            			arrResultTrunk, 
            			tiesArr,
            			rsVO);
            	    // A failure deeper in the walk only sets the flag. Throwing here also stops
            	    // scanning this level's remaining neighbours.
            	    if(rsVO.getIReturnFlag()==-1){
   						throw new DAOException(rsVO.getRtnMessage());
            	    }
            	   
               }
            }//while end
            
         }   
        catch (DAOException e) {
            rsVO.setIReturnFlag(-1);
            rsVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch (SQLException e) {
            rsVO.setIReturnFlag(-1);
            rsVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch (Exception e) {
            rsVO.setIReturnFlag(-1);
            rsVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        finally {
            cleanUp(null, null, ps, rs);
        }

    }

    /**
     * Returns the trunk detail for cable cblSectId between racks resBeginId and resEndId. It
     * returns null when a rack, its direction relation or the cable is missing or deleted. Only
     * the first row is used, and errors set rsVO's flag to -1.
     */
    private VOTrunkDetail qryTrunkMdfDetailTie(String resBeginId,String resEndId,String cblSectId,ReturnInfoVO rsVO){
       Connection conn = null;
       PreparedStatement ps = null;
       ResultSet rs = null;

       VOTrunkDetail voTrunkDetail = null;

       try {
           conn = createConnection();
           StringBuffer sb=new StringBuffer();
           sb.append("select b_rack.rack_no b_rack_no, b_rack.rack_id b_rack_id, ");
           sb.append("b_dire.dire_name||'->'||b_dire.dire_no b_dire_name, b_dire.dire_id b_dire_id, ");
           sb.append("a.cbl_sect_id, a.cbl_sect_no,e_rack.rack_no e_rack_no, e_rack.rack_id e_rack_id, ");
           sb.append("e_dire.dire_name||'->'||e_dire.dire_no e_dire_name, e_dire.dire_id e_dire_id ");
           // The alias columns are selected only when CUTTING_97_DATA is "1". The reads below
           // check the same flag, because reading columns that were not selected fails.
           if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0)
               sb.append(",b_rack.alias b_rack_97_no, e_rack.alias e_rack_97_no, a.alias cbl_sect_97_no ");

           sb.append("from cbl_cable_sect a, rme_rack b_rack, rme_rack e_rack, ");
           sb.append("spc_exc_eqp_rela b_rela, exc_station_direction b_dire, ");
           sb.append("spc_exc_eqp_rela e_rela, exc_station_direction e_dire ");
           sb.append("where b_rack.rack_id = ? ");
           sb.append("and b_rack.delete_state = '0' ");
           sb.append("and b_rack.rack_id = b_rela.eqp_id ");
           sb.append("and b_rela.delete_state = '0' ");
           sb.append("and b_rela.dire_id = b_dire.dire_id ");
           sb.append("and b_dire.delete_state = '0' ");
           sb.append("and e_rack.rack_id = ? ");
           sb.append("and e_rack.delete_state = '0' ");
           sb.append("and e_rack.rack_id = e_rela.eqp_id ");
           sb.append("and e_rela.delete_state = '0' ");
           sb.append("and e_rela.dire_id = e_dire.dire_id ");
           sb.append("and e_dire.delete_state = '0' ");
           sb.append("and a.cbl_sect_id = ? ");
           sb.append("and a.delete_state = '0' ");

           ps = conn.prepareStatement(sb.toString());
           ps.setString(1, resBeginId);
           ps.setString(2, resEndId);
           ps.setString(3, cblSectId);
           rs = ps.executeQuery();
           if (rs.next()) {
               voTrunkDetail = new VOTrunkDetail();
               voTrunkDetail.setBDireId(rs.getString("b_dire_id"));
               voTrunkDetail.setBDireName(rs.getString("b_dire_name"));
               voTrunkDetail.setBResId(rs.getString("b_rack_id"));
               voTrunkDetail.setBResNo(rs.getString("b_rack_no"));
               voTrunkDetail.setCblSectId(rs.getString("cbl_sect_id"));
               voTrunkDetail.setCblSectNo(rs.getString("cbl_sect_no"));
               voTrunkDetail.setEDireId(rs.getString("e_dire_id"));
               voTrunkDetail.setEDireName(rs.getString("e_dire_name"));
               voTrunkDetail.setEResId(rs.getString("e_rack_id"));
               voTrunkDetail.setEResNo(rs.getString("e_rack_no"));

               if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0) {
                   voTrunkDetail.setBRes97No(rs.getString("b_rack_97_no"));
                   voTrunkDetail.setERes97No(rs.getString("e_rack_97_no"));
                   voTrunkDetail.setCblSect97No(rs.getString("cbl_sect_97_no"));
               }
           }
       }
       catch (DAOException e) {
           rsVO.setIReturnFlag(-1);
           rsVO.setRtnMessage(e.getMessage());
           e.printStackTrace();
       }
       catch (SQLException e) {
           rsVO.setIReturnFlag(-1);
           rsVO.setRtnMessage(e.getMessage());
           e.printStackTrace();
       }
       catch (Exception e) {
           rsVO.setIReturnFlag(-1);
           rsVO.setRtnMessage(e.getMessage());
           e.printStackTrace();
       }
       finally {
           cleanUp(conn, null, ps, rs);
       }

       return voTrunkDetail;

}

   /**
    * Returns every live trunk-to-trunk cable at rack resIdBegin. The second half reads cables that
    * end at resIdBegin with begin and end swapped, so the B side is always resIdBegin. Self-looped
    * cables are excluded, so no cable matches both halves. The list is empty when none match. On
    * error the flag is -1 and the rows read so far are returned.
    */
   public Collection qryTrunkRoute(String resIdBegin,ReturnInfoVO rsVO){
      ArrayList arr=new ArrayList();
      Connection conn = null;
      PreparedStatement ps = null;
      ResultSet rs = null;
      try {
          StringBuffer cblWithTrunkSql1=new StringBuffer();
          conn = createConnection();
          cblWithTrunkSql1.append("select b_rack.rack_no b_rack_no, b_rack.rack_id b_rack_id, b_exc.dire_name||'->'||b_exc.dire_no b_dire_name, b_exc.dire_id b_dire_id, ");
          cblWithTrunkSql1.append("a.cbl_sect_id, a.cbl_sect_no, e_rack.rack_no e_rack_no, e_rack.rack_id e_rack_id, e_exc.dire_name||'->'||e_exc.dire_no e_dire_name, e_exc.dire_id e_dire_id ");
          if(ProjectConf.CUTTING_97_DATA.compareTo("1")==0)
          cblWithTrunkSql1.append(",b_rack.alias b_rack_97_no, e_rack.alias e_rack_97_no, a.alias cbl_sect_97_no ") ;
          cblWithTrunkSql1.append("from cbl_cable_sect a, rme_rack b_rack, spc_exc_eqp_rela b_rela, exc_station_direction b_exc, rme_rack e_rack, spc_exc_eqp_rela e_rela, exc_station_direction e_exc where ");
          cblWithTrunkSql1.append("a.begin_type_id = '302' and a.begin_id = ? and a.end_type_id = '302' and a.begin_id <> a.end_id and a.delete_state = '0' and a.begin_id = b_rack.rack_Id and b_rack.delete_state = '0' ");
          cblWithTrunkSql1.append("and a.begin_id = b_rela.eqp_id and b_rela.delete_state = '0' and b_rela.dire_id = b_exc.dire_id and b_exc.delete_state = '0' and a.end_id = e_rack.rack_id and e_rack.delete_state = '0' ");
          cblWithTrunkSql1.append("and a.end_id = e_rela.eqp_id and e_rela.delete_state = '0' and e_rela.dire_id = e_exc.dire_id and e_exc.delete_state = '0' ");
          cblWithTrunkSql1.append("union all ");
          cblWithTrunkSql1.append("select b_rack.rack_no b_rack_no, b_rack.rack_id b_rack_id, b_exc.dire_name||'->'||b_exc.dire_no b_dire_name, b_exc.dire_id b_dire_id, ");
          cblWithTrunkSql1.append("a.cbl_sect_id, a.cbl_sect_no, e_rack.rack_no e_rack_no, e_rack.rack_id e_rack_id, e_exc.dire_name||'->'||e_exc.dire_no e_dire_name, e_exc.dire_id e_dire_id ");
          if(ProjectConf.CUTTING_97_DATA.compareTo("1")==0)
          cblWithTrunkSql1.append(",b_rack.alias b_rack_97_no, e_rack.alias e_rack_97_no, a.alias cbl_sect_97_no ") ;
          cblWithTrunkSql1.append("from cbl_cable_sect a, rme_rack b_rack, spc_exc_eqp_rela b_rela, exc_station_direction b_exc, rme_rack e_rack, spc_exc_eqp_rela e_rela, exc_station_direction e_exc where ");
          cblWithTrunkSql1.append("a.end_type_id = '302' and a.end_id = ? and a.begin_type_id = '302' and a.end_id <> a.begin_id and a.delete_state = '0' and a.end_id = b_rack.rack_Id and b_rack.delete_state = '0' ");
          cblWithTrunkSql1.append("and a.end_id = b_rela.eqp_id and b_rela.delete_state = '0' and b_rela.dire_id = b_exc.dire_id and b_exc.delete_state = '0' and a.begin_id = e_rack.rack_id and e_rack.delete_state = '0' ");
          cblWithTrunkSql1.append("and a.begin_id = e_rela.eqp_id and e_rela.delete_state = '0' and e_rela.dire_id = e_exc.dire_id and e_exc.delete_state = '0' ");
          ps = conn.prepareStatement(cblWithTrunkSql1.toString());
          ps.setString(1, resIdBegin);
          ps.setString(2, resIdBegin);
          rs = ps.executeQuery();
          while(rs.next()){
                VOTrunkDetail voTrunkDetail = new VOTrunkDetail();
                voTrunkDetail.setBDireId(rs.getString("b_dire_id"));
                voTrunkDetail.setBDireName(rs.getString("b_dire_name"));
                voTrunkDetail.setBResId(rs.getString("b_rack_id"));
                voTrunkDetail.setBResNo(rs.getString("b_rack_no"));
                voTrunkDetail.setCblSectId(rs.getString("cbl_sect_id"));
                voTrunkDetail.setCblSectNo(rs.getString("cbl_sect_no"));
                voTrunkDetail.setEDireId(rs.getString("e_dire_id"));
                voTrunkDetail.setEDireName(rs.getString("e_dire_name"));
                voTrunkDetail.setEResId(rs.getString("e_rack_id"));
                voTrunkDetail.setEResNo(rs.getString("e_rack_no"));
                if(ProjectConf.CUTTING_97_DATA.compareTo("1")==0){
                voTrunkDetail.setBRes97No(rs.getString("b_rack_97_no"));
                voTrunkDetail.setERes97No(rs.getString("e_rack_97_no"));
                voTrunkDetail.setCblSect97No(rs.getString("cbl_sect_97_no"));
                }            
                arr.add(voTrunkDetail);
            }
          
      }catch (DAOException e){
          rsVO.setIReturnFlag(-1);
          rsVO.setRtnMessage(e.getMessage());
          e.printStackTrace();
      }catch (SQLException e){
          rsVO.setIReturnFlag(-1);
          rsVO.setRtnMessage(e.getMessage());
          e.printStackTrace();
      }catch (Exception e){
          rsVO.setIReturnFlag(-1);
          rsVO.setRtnMessage(e.getMessage());
          e.printStackTrace();
      }finally {
          cleanUp(conn, null, ps, rs);
      }
      return arr;
   }

   

    /**
     * A null routeTxt throws at trim() and is reported only through rsVO. An update that matches
     * no access_id is not reported.
     */
    public void recordRouteTxt(String accessId, String routeTxt, ReturnInfoVO rsVO) {

        Connection conn = null;
        PreparedStatement ps =null;
        ResultSet rs = null;
        try {
            conn = createConnection();
            ps =conn.prepareStatement("update asn_res_request a " +
                                    "set a.route_txt = ? " +
                                    "where a.access_id = ? ");
            ps.setString(1,routeTxt.trim());
            ps.setString(2,accessId);
            ps.executeUpdate();
            // Nulled after closing, so the finally block is handed null rather than the closed
            // statement.
            cleanUp(null, null, ps, rs);
            ps =null;
            rs =null;
        }catch (DAOException e) {
            rsVO.setIReturnFlag(-1);
            rsVO.setRtnMessage(new StringBuffer().append("recordRouteTxt error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        catch (SQLException e) {
            rsVO.setIReturnFlag(-1);
            rsVO.setRtnMessage(
                    new StringBuffer().append("recordRouteTxt error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        catch (Exception e) {
            rsVO.setIReturnFlag(-1);
            rsVO.setRtnMessage(
                    new StringBuffer().append("recordRouteTxt error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        finally {
            cleanUp(conn, null, ps, rs);
        }

    }
   public static void main(String[] args) {
       OraAssignLineImpl imple = new OraAssignLineImpl();
       ReturnInfoVO rsVO = new ReturnInfoVO();
       DataPaging dataPaging =new DataPaging();
       dataPaging.setCurrentPage(1);
       dataPaging.setPageSize(5);
       dataPaging.setIsGetRecordCount(true);
       ArrayList arr = (ArrayList)imple.qryOldRouteSegment("N00000000000000000000555",rsVO);
       for(int i=0; i<arr.size();i++){
           VORouteSegment rout = (VORouteSegment)arr.get(i);
           System.out.println("segment = "+rout.getSegmentDesc());
       }
       
    }

/**
 * Starting at portResId, follows cables past tie racks (808) until other equipment is reached,
 * then returns that equipment's ResVO. Each query uses only its first row, with no ordering. At a
 * tie with several other cables, the branch taken is whichever row the database returns first. On
 * failure the function name is recorded, the flag is -1, and the result is the empty ResVO made
 * here or null.
 */
public ResVO qryLinkEqpByCbl(String lastCblId, String portResId,
		ReturnInfoVO result) {
	   Connection conn = null;
       PreparedStatement ps = null;
       ResultSet rs = null;
       String resIdTo = "";
       ResVO res=new ResVO();
       try{
       	conn = createConnection();
           String sql = "select a.end_id res_id, a.end_type_id res_type_id, a.cbl_sect_id "+
           			 " from cbl_cable_sect a "+
           			 "where a.begin_id = ? "+
           			 "and a.cbl_sect_id<>? "+
           			 "and a.delete_state = '0' "+
           			 "union all "+
           			 "select a.begin_id res_id, a.begin_type_id res_type_id, a.cbl_sect_id "+
           			 "from cbl_cable_sect a "+
           			 "where a.end_id=? "+
           			 "and a.cbl_sect_id<>? "+
           			 "and a.delete_state='0' ";
           boolean findStepUp=true;
           // step over tie racks (808) until other equipment is reached
           while(findStepUp){
           ps = conn.prepareStatement(sql);
           ps.setString(1,portResId);
           ps.setString(2,lastCblId);
           ps.setString(3,portResId);
           ps.setString(4,lastCblId);
           rs = ps.executeQuery();
           // When the current rack has no other cable, the search ends with an error.
           if(rs.next()){
               resIdTo = rs.getString("res_id");
               int resType=rs.getInt("res_type_id");
               if(resType==808){
            	   portResId=rs.getString("res_id");
            	   lastCblId=rs.getString("cbl_sect_id");
               }else
            	   findStepUp=false;
               
           }else throw new Exception("没有找到下联设备");
           }
           // rs still sits on the row read in the last pass, so the type is taken from there.
           // Nothing may advance rs between the loop and this call.
           res = qryResNoAndType(resIdTo,rs.getInt("res_type_id"),result);
           if(result.getIReturnFlag()==-1){
				throw new Exception(result.getRtnMessage());
			}else if(res==null)throw new Exception("没有找到下联设备");
		
       } catch(Exception e){
       	result.setErrorFunName("qryLinkEqpByCbl");
           result.setIReturnFlag(-1);
           result.setRtnMessage(e.getMessage());
           e.printStackTrace();
       }finally {
           cleanUp(conn, null, ps, rs);
       }
       return res;
   }

  /**
   * Preconditions: outInfo must be a non-null, non-empty ArrayList. A null or empty outInfo throws
   * DAOException straight to the caller, because these checks sit before the try. Later SQL and
   * DAO failures are only reported through rsVO's flag. The connection belongs to the caller and
   * is not closed here.
   */
  private void insertAsnAccess(Connection conn, PreparedStatement ps,
			ResultSet rs, String accessId, Collection outInfo,
			String ifCablePort,String cableId,ReturnInfoVO rsVO) {
		String sql = "insert into asn_access(access_id,link_id,access_type,opr_state_id, mnt_state_id, delete_state, modify_op, modiry_date) values(?,?,?,?,?,?,?,sysdate) ";
		if (outInfo != null) {
			if (outInfo.isEmpty()) {
				DAOException e = new DAOException(getRimErrorDesc("RIM_0002"));
				throw e;
			}
		} else {   //outInfo为null，即线路中不含成端的线缆
			DAOException e = new DAOException(getRimErrorDesc("RIM_0002"));
			throw e;
		}
		VOcreateRouteByEndLine cblEqp=null;
	try{
		// When several entries have parent type 302, the last one wins, since each match
		// overwrites cblEqp.
		for (int i = 0; i < outInfo.size(); i++) {
			// The cast needs an ArrayList. Any other Collection throws ClassCastException, which
			// neither catch below handles, so it escapes to the caller.
			VOcreateRouteByEndLine lineInfo = (VOcreateRouteByEndLine) ((ArrayList) outInfo).get(i);
			if (lineInfo.getPARENT_RES_TYPE_ID().compareTo("302") == 0){
				cblEqp=lineInfo;
			}
		}
		ps = conn.prepareStatement(sql);
		ps.setString(1,accessId);
		ps.setString(2,cableId);
		ps.setString(3,"3");
		ps.setString(4,"170002");
		ps.setString(5,"160004");
		ps.setString(6,"0");
		ps.setString(7,ifCablePort);
		ps.executeUpdate();
		cleanUp(null, null, ps, rs);
		ps = null;
		rs = null;
		if(cblEqp!=null){//线路中含有成端设备，修改线缆上的两端设备
			// Collects the type-2 access rows, and their conjunction links, that share a link with
			// accessId through type-3 access rows.
			ps = conn.prepareStatement("select b.layer, b.is_conjunction, b.link_type_id, b.res_id,b.res_type_id, b.parent_res_id, b.parent_res_type_id, b.is_conjunction,b.link_id from asn_access a, asn_res_link b where a.access_id in (select distinct d.access_id from asn_access c,asn_access d where c.access_id = ? and c.access_type='3' and c.link_id = d.link_id and c.delete_state='0' and d.delete_state='0') and a.access_type = ?  and b.is_conjunction='1' and a.delete_state = '0' and a.link_id = b.link_id and b.delete_state = '0' ");
			ps.setString(1,accessId);
			ps.setString(2,"2");
			rs=ps.executeQuery();
	
			// outInfo is the caller's own collection. It is emptied and refilled with the
			// conjunction rows read below, so the caller sees the new contents after return.
			outInfo.clear();
			while(rs.next()){
				VOcreateRouteByEndLine voObj=new VOcreateRouteByEndLine();
				voObj.setRES_TYPE_ID(rs.getString("res_type_id"));
				voObj.setRES_ID(rs.getString("res_id"));
				voObj.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
				voObj.setPARENT_RES_ID(rs.getString("parent_res_id"));
				voObj.setIS_CONJUNCTION(rs.getString("is_conjunction"));
				voObj.setLAYER(rs.getString("layer"));
				voObj.setLINK_TYPE_ID(rs.getString("link_type_id"));
				rs.getString("link_type_id");
				String layerFlag=rs.getString("layer");
				outInfo.add(voObj);
				if(layerFlag.compareTo("3")==0){
					String linkId3=rs.getString("link_id");
					if(rs.getString("is_conjunction").compareTo("2")==0){
						DAOException e = new DAOException("横直列存在预连接，不能先对线路进行修改，请先修改设备号");
						throw e;
					}
					// Every live layer-3 row of that link is repointed at the cable equipment
					// taken from outInfo, with ifCablePort recorded as the modifier.
					ps = conn.prepareStatement("update asn_res_link a set a.res_type_id = ?, a.res_id = ? , a.parent_res_type_id = ?, a.parent_res_id = ?, a.modify_op = ?, a.modiry_date = sysdate where a.link_id = ? and a.layer = '3' and a.delete_state = '0' ");
					ps.setString(1,cblEqp.getRES_TYPE_ID());
					ps.setString(2,cblEqp.getRES_ID());
					ps.setString(3,cblEqp.getPARENT_RES_TYPE_ID());
					ps.setString(4,cblEqp.getPARENT_RES_ID());
					ps.setString(5,ifCablePort);
					ps.setString(6,linkId3);
					ps.executeUpdate();
					// Only the update statement is closed. rs is passed as null because the while
					// loop is still reading it.
					cleanUp(null, null, ps, null);
				}//end layer==3 
			}//end while
			cleanUp(null, null, ps, rs);
			rs = null;
			ps=null;
		}//end if
		
	} catch (DAOException e) {
		rsVO.setIReturnFlag(-1);
		rsVO.setRtnMessage(
				new StringBuffer().append("insertResLink error:").append(
						e.getMessage()).toString());
		e.printStackTrace();
	}catch (SQLException e) {
		rsVO.setIReturnFlag(-1);
		rsVO.setRtnMessage(
				new StringBuffer().append("insertResLink error:").append(
						e.getMessage()).toString());
		e.printStackTrace();
	}

	}
  // Returns "2" when the terminal's device is the cable section's begin,
  // "1" when it is the end, otherwise "0".
  public String isUpOrder(String OLT_ID, String ODF_TERM_ID, ReturnInfoVO packageVO) {

    Connection con = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String is_UP_ORDER = "0";

    try {
      con = createConnection();

      // Only a live pair on a live section whose begin_id differs from end_id matches. With no
      // match, the error path returns "0" with flag -1.
      String SQL1 = "select b.begin_id,b.end_id from cbl_pair a, cbl_cable_sect b where a.pair_id = ? and a.delete_state = '0' and a.cable_sect_id = b.cbl_sect_id and b.delete_state = '0' and b.begin_id <> b.end_id ";

      String SQL2 = "select c.rack_id, c.eqp_id from rme_elec_term a, rme_module b ,rme_cnct_shelf c where a.term_id = ? and a.delete_state = '0' and a.module_id = b.module_id and b.delete_state = '0' and b.shelf_id = c.shelf_id and c.delete_state = '0' ";

      // OLT_ID is bound as the pair_id.
      String PAIR_ID = OLT_ID;
      String RACK_ID = "";
      String EQP_ID = "";
      String DEV_ID = "";
      String BEGIN_ID = "";
      String END_ID = "";

      pstmt = con.prepareStatement(SQL1);
      pstmt.setString(1, PAIR_ID);
      rs = pstmt.executeQuery();

      // Only the first row is read. Any further rows are ignored.
      if (rs.next()) {
        BEGIN_ID = rs.getString("begin_id");
        END_ID = rs.getString("end_id");
      } else {
        throw new DAOException("此线对无所属电缆段或电缆段为预留电缆段");
      }

      // This closes only the statement and result set, so the connection stays open for the second
      // query. Nulling them keeps the finally block from closing them a second time.
      this.cleanUp(null, null, pstmt, rs);
      rs = null;
      pstmt = null;
      pstmt = con.prepareStatement(SQL2);
      pstmt.setString(1, ODF_TERM_ID);
      rs = pstmt.executeQuery();
      if (rs.next()) {
        EQP_ID = rs.getString("eqp_id");
        // The shelf's eqp_id is used first. rack_id is used when eqp_id is null or empty.
        if (EQP_ID == null || EQP_ID.compareTo("") == 0)
          EQP_ID = rs.getString("rack_id");
      }
      this.cleanUp(null, null, pstmt, rs);
      rs = null;
      pstmt = null;

      // If the terminal lookup finds no row, EQP_ID stays empty. The method then returns "0"
      // without setting an error flag.
      if (BEGIN_ID.compareTo("") != 0 && END_ID.compareTo("") != 0 && EQP_ID.compareTo("") != 0) {
        if (EQP_ID.compareTo(BEGIN_ID) == 0) {
          is_UP_ORDER = "2";
        } else if (EQP_ID.compareTo(END_ID) == 0) {
          is_UP_ORDER = "1";
        } else {
          // The device matches neither end of the section. The caller gets "0" with flag -1.
          throw new DAOException("此线对的电缆段与端子所在设备无关");
        }
      }
    } catch (DAOException e) {
      packageVO.setIReturnFlag(-1);
      packageVO.setRtnMessage(new StringBuffer().append("isUpOrder error:").append(e.getMessage())
          .toString());
      e.printStackTrace();
      return is_UP_ORDER;
    } catch (SQLException e) {
      packageVO.setIReturnFlag(-1);
      packageVO.setRtnMessage(new StringBuffer().append("isUpOrder error:").append(e.getMessage())
          .toString());
      e.printStackTrace();
      return is_UP_ORDER;
    } finally {
      this.cleanUp(con, null, pstmt, rs);
    }

    return is_UP_ORDER;
  }
  public boolean isUpConnect(VOcreateRouteByEndLine voCreateRouteByEndLine, ReturnInfoVO packageVO) {
    Connection con = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    boolean is_UP_Connect = false;
    String SQL1 = "select b.begin_id,b.end_id from cbl_pair a, cbl_cable_sect b where a.pair_id = ? and a.delete_state = '0' and a.cable_sect_id = b.cbl_sect_id and b.delete_state = '0' and b.begin_id <> b.end_id ";

    String SQL2 = "select c.rack_id, c.eqp_id from rme_elec_term a, rme_module b ,rme_cnct_shelf c where a.term_id = ? and a.delete_state = '0' and a.module_id = b.module_id and b.delete_state = '0' and b.shelf_id = c.shelf_id and c.delete_state = '0' ";

    String res_ID = voCreateRouteByEndLine.getRES_ID();
    String res_TYPE_ID = voCreateRouteByEndLine.getRES_TYPE_ID();
    String parent_RES_ID = voCreateRouteByEndLine.getPARENT_RES_ID();
    String parent_RES_TYPE_ID = voCreateRouteByEndLine.getPARENT_RES_TYPE_ID();
    String is_CONJUNCTION = voCreateRouteByEndLine.getIS_CONJUNCTION();

    String RACK_ID = "";
    String EQP_ID = "";
    String EQP_ID_1 = "";
    String EQP_ID_2 = "";
    try {
      // Conjunction "0" counts as connected without any query.
      if (is_CONJUNCTION.compareTo("0") == 0) {
        is_UP_Connect = true;
      } else {
        // type "802" is a cable pair, anything else a terminal
        String SQL = SQL2;
        if (res_TYPE_ID.compareTo("802") == 0)
          SQL = SQL1;
        con = this.createConnection();
        pstmt = con.prepareStatement(SQL);
        pstmt.setString(1, res_ID);

        rs = pstmt.executeQuery();

        if (rs.next()) {
          if (res_TYPE_ID.compareTo("802") == 0) {
            // With conjunction "1", the child pair's begin_id is compared with the parent pair's
            // end_id. Any other value compares end_id with begin_id. For example, if the child
            // section begins at device X and the parent section ends at X, the result is true.
            if (is_CONJUNCTION.compareTo("1") == 0) {
              EQP_ID_1 = rs.getString("begin_id");
            } else {
              EQP_ID_1 = rs.getString("end_id");
            }
          } else {
            EQP_ID_1 = rs.getString("eqp_id");
            if (EQP_ID_1 == null || EQP_ID_1.compareTo("") == 0)
              EQP_ID_1 = rs.getString("rack_id");
          }
        }
        this.cleanUp(null, null, pstmt, rs);
        rs = null;
        pstmt = null;

        String SQL_1 = SQL2;
        if (parent_RES_TYPE_ID.compareTo("802") == 0)
          SQL_1 = SQL1;
        pstmt = con.prepareStatement(SQL_1);
        pstmt.setString(1, parent_RES_ID);
        rs = pstmt.executeQuery();

        if (rs.next()) {
          if (parent_RES_TYPE_ID.compareTo("802") == 0) {
            if (is_CONJUNCTION.compareTo("1") == 0) {
              EQP_ID_2 = rs.getString("end_id");
            } else {
              EQP_ID_2 = rs.getString("begin_id");
            }
          } else {
            EQP_ID_2 = rs.getString("eqp_id");
            if (EQP_ID_2 == null || EQP_ID_2.compareTo("") == 0)
              EQP_ID_2 = rs.getString("rack_id");
          }

        }

        this.cleanUp(null, null, pstmt, rs);
        rs = null;
        pstmt = null;
        // If either lookup finds no row, the result stays false and no error flag is set.
        if (EQP_ID_1.compareTo("") != 0 && EQP_ID_2.compareTo("") != 0) {
          if (EQP_ID_1.compareTo(EQP_ID_2) == 0) {
            is_UP_Connect = true;
          }
        }
      }

    } catch (DAOException e) {
      packageVO.setIReturnFlag(-1);
      packageVO.setRtnMessage(new StringBuffer().append("isUpConnect error:").append(
          e.getMessage()).toString());
      e.printStackTrace();
      return is_UP_Connect;
    } catch (SQLException e) {
      packageVO.setIReturnFlag(-1);
      packageVO.setRtnMessage(new StringBuffer().append("isUpConnect error:").append(
          e.getMessage()).toString());
      e.printStackTrace();
      return is_UP_Connect;
    } finally {
      this.cleanUp(con, null, pstmt, rs);
    }
    return is_UP_Connect;
  }

  public Collection qryTrunkByAccessId(String access_id, ReturnInfoVO packageVO) {
    Connection con = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Collection colTrunk = new ArrayList();

    try {
      // Rows come back ordered by layer. The list keeps that order.
      String SQL="select b.res_type_id,b.res_id,b.parent_res_type_id,b.parent_res_id from asn_access a ,asn_res_link b where a.access_id = ? and a.access_type = ? and a.delete_state = '0' and a.link_id = b.link_id and b.link_type_id = ? and b.delete_state = '0' order by b.layer ";

      con=this.createConnection();

      pstmt=con.prepareStatement(SQL);
      pstmt.setString(1,access_id);
      // The access type "3" and link type "31" are fixed here.
      pstmt.setString(2,"3");
      pstmt.setString(3,"31");

      for(rs=pstmt.executeQuery();rs.next();)  {
       VOcreateRouteByEndLine voCreateRouteByEndLine = new VOcreateRouteByEndLine();
          voCreateRouteByEndLine.setRES_TYPE_ID(rs.getString("res_type_id"));
          voCreateRouteByEndLine.setRES_ID(rs.getString("res_id"));
          voCreateRouteByEndLine.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
          voCreateRouteByEndLine.setPARENT_RES_ID(rs.getString("parent_res_id"));
          colTrunk.add(voCreateRouteByEndLine);
      }

      // An access with no matching links is reported as an error, and an empty collection is
      // returned.
      if(colTrunk == null || colTrunk.size() <= 0)
        throw new DAOException("未查找到中继路由");

      // The cast to ArrayList relies on colTrunk being created as an ArrayList above. All rows are
      // read before any element is passed to qryResInfo.
      for(int i=0; i <colTrunk.size();i++) {
        qryResInfo((VOcreateRouteByEndLine)((ArrayList)colTrunk).get(i), packageVO);
      }
    } catch (DAOException e) {
      packageVO.setIReturnFlag(-1);
      packageVO.setRtnMessage(
              new StringBuffer().append("qryTrunkByAccessId error:").append(e.
              getMessage()).toString());
          e.printStackTrace();
          // On error the collection is returned as filled so far, so it may hold only part of the
          // rows.
          return (colTrunk);
        } catch (SQLException e) {
          packageVO.setIReturnFlag(-1);
          packageVO.setRtnMessage(
              new StringBuffer().append("qryTrunkByAccessId error:").append(e.
              getMessage()).toString());
          e.printStackTrace();
          return (colTrunk);
        } finally {
          this.cleanUp(con, null, pstmt, rs);
        }

    return(colTrunk);
  }
}
