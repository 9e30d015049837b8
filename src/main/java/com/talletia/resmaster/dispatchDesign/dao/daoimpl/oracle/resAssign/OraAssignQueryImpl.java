package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignQueryDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ResVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryCodeRoute;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Oracle DAO for assignment queries. Failures are reported through the ReturnInfoVO argument
 * rather than thrown, so callers must check its flag after every call.
 */
public class OraAssignQueryImpl extends OracleDAOFactory implements
                AssignQueryDAO {

    /**
     * Looks up the name and number of one resource by its type code. The caller owns dbConn, and
     * it is left open. On any failure an empty ResVO is returned and returnInfo is set: -1 for a
     * SQL error, -2 for an empty id or an unsupported type. Success leaves returnInfo untouched,
     * so a flag from an earlier call survives.
     */
    public ResVO qryResInfo(Connection dbConn, int resType, String resId,
                            ReturnInfoVO returnInfo) {
        ResVO resVO = new ResVO();
        StringBuffer sb = new StringBuffer();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try{
            // Rejected here so it reports as -2 (skippable) rather than reaching the database.
            if (resId == null || "".equals(resId)) {
                throw new Exception("资源标识不可以为空");
            }
            //根据资源类型组SQL语句
            switch (resType) {
                case 302: //机架
                          sb.append("select rack_name res_name, rack_no res_no ");
                          sb.append("from rme_rack ");
                          sb.append("where rack_id=? ");
                          break;
                case 310: //端口
                case 2813:
                          sb.append("select port_name res_name, port_no res_no ");
                          sb.append("from rme_port ");
                          sb.append("where port_id=? ");
                          break;
                case 315:
                          sb.append("select label res_name, term_no res_no ");
                          sb.append("from rme_elec_term ");
                          sb.append("where term_id=? ");
                          break;
                case 801: //电缆段
                          sb.append("select b.cbl_name res_name, b.cbl_no res_no ");
                          sb.append("from cbl_cable_sect a, cbl_cable b ");
                          sb.append("where a.cbl_sect_id=? and a.cbl_id=b.cbl_id ");
                          break;
                case 802: //线对
                          sb.append("select cableno res_name, little_pair_no res_no ");
                          sb.append("from cbl_pair ");
                          sb.append("where pair_id=? ");
                          break;
                case 803: //交接箱
                          sb.append("select cnt_box_name res_name, cnt_box_no res_no ");
                          sb.append("from cbl_connect_box ");
                          sb.append("where cnt_box_id=? ");
                          break;
                case 804: //分线盒
                          sb.append("select jnt_box_name res_name, jnt_box_no res_no ");
                          sb.append("from cbl_jnt_box ");
                          sb.append("where jnt_box_id=? ");
                          break;
                case 808:
                          sb.append("select tie_in_name res_name, tie_in_no res_no ");
                          sb.append("from cbl_tie_in ");
                          sb.append("where tie_in_id=? ");
                          break;
                case 2401:
                case 2422:
                case 2800:
                          sb.append("select eqp_name res_name, eqp_no res_no ");
                          sb.append("from rme_eqp ");
                          // These three equipment types share rme_eqp, so the type code itself
                          // filters the rows. For example, 2422 yields "eqp_type_id='2422'". Only
                          // the id is bound as a parameter.
                          sb.append("where eqp_type_id='" + resType + "' ");
                          sb.append("and eqp_id=? ");
                          break;
                case 6000:
                case 6001:
                case 6002:
                case 6003:
                case 6005:
                case 6030:
                case 6034:
                case 6035:
                case 6036:
                case 6037:
                case 6038:
                case 6042:
                case 6043:
                          // Code resources have no separate number, so the name is returned in
                          // both fields.
                          sb.append("select code_name res_name, code_name res_no ");
                          sb.append("from code_res ");
                          sb.append("where code_id=? ");
                          break;
                case 6007: //码头
                          sb.append("select code_head_name res_name, code_head_name res_no ");
                          sb.append("from code_head ");
                          sb.append("where code_head_id=? ");
                          break;
                case 6039: //逻辑组
                          sb.append("select code_name res_name, code_name res_no ");
                          sb.append("from code_shlr_logic ");
                          sb.append("where code_id=? ");
                          break;
                case 20101: //设备的机站标识
                            sb.append("select c.station_no res_name, c.station_no res_no ");
                            sb.append("from rme_eqp a, spc_room b, spc_station c ");
                            sb.append("where a.eqp_id=? and a.posit_id=b.room_id ");
                            sb.append("and b.station_id=c.station_id ");
                            break;
                case 20102: //机架的机站标识
                            sb.append("select c.station_no res_name, c.station_no res_no ");
                            sb.append("from rme_rack a, spc_room b, spc_station c ");
                            sb.append("where a.rack_id=? and a.posit_id=b.room_id ");
                            sb.append("and b.station_id=c.station_id ");
                            break;
                default: //无此资源类型
                         throw new Exception("不支持的资源类型");
            }
            //查询资源名称和编号
            ps = dbConn.prepareStatement(sb.toString());
            // Every branch above ends with exactly one placeholder, so all of them bind only this
            // parameter.
            ps.setString(1, resId);
            rs = ps.executeQuery();
            // Only the first row is used. If nothing matches, both fields stay null and no error
            // is flagged.
            if (rs.next()) {
                resVO.setResName(rs.getString("res_name"));
                resVO.setResNo(rs.getString("res_no"));
            }
        }catch(SQLException e){
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            returnInfo.setErrorFunName("qryResInfo");
            return resVO;
        }catch(Exception e){
            returnInfo.setIReturnFlag(-2);
            returnInfo.setRtnMessage(e.getMessage());
            returnInfo.setErrorFunName("qryResInfo");
            return resVO;
        }finally{
            // The connection is passed as null so that the caller's connection stays open for
            // further lookups.
            this.cleanUp(null, null, ps, rs);
        }
        return resVO;
    }

    /**
     * Builds one route VO per assigned access found for the resource in qsVO. On failure the flag
     * is always -1, and the list built so far is still returned.
     */
    public Collection qryAssignRes(QueryVO qsVO, DataPaging pageVO,
                                   ReturnInfoVO returnInfo) {
        Collection assResList = new ArrayList();
        Connection dbConn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedStatement ps1 = null;
        ResultSet rs1 = null;

        try{
            if (qsVO == null) {
                throw new Exception("查询条件不可以为空");
            }
            String queryType = qsVO.getQueryType();
            // A null id or query type throws here, and the general catch reports it as -1.
            String resId = qsVO.getResId().trim();
            StringBuffer sb = new StringBuffer();
            dbConn = createConnection();
            //初始化VO临时变量
            VOqryCodeRoute tempVO = null;
            //根据查询方式组SQL
            if (queryType.compareTo("resType") == 0) {
                sb.append("select distinct a.ACCESS_ID, d.prod_id, a.PROD_TYPE ");
                sb.append("from ASN_RES_REQUEST a, ASN_ACCESS b, ");
                sb.append("ASN_RES_LINK c, asn_prod_res_rela d ");
                sb.append("where c.res_id =? ");
                sb.append("and a.access_id=d.access_id ");
                sb.append("and a.access_id = b.access_id ");
                sb.append("and b.link_id = c.link_id  ");
                sb.append("and a.delete_state = '0' ");
                sb.append("and b.delete_state = '0' ");
                sb.append("and c.delete_state = '0' ");
                ps = dbConn.prepareStatement(sb.toString());
                ps.setString(1, resId);
            } else if (queryType.compareTo("eqpType") == 0) {
                // Every branch below must add the table aliased e and its join to c.res_id. The
                // shared conditions after the branches filter on e.delete_state. For 804, e is the
                // connection shelf, and the match goes down through module and terminal.
                String resTypeId = qsVO.getResTypeId().trim();
                sb.append("select distinct a.ACCESS_ID, d.prod_id, a.PROD_TYPE ");
                sb.append("from asn_res_request a,asn_access b, ");
                sb.append("asn_res_link c, asn_prod_res_rela d ");
                //判断资源类型
                if (resTypeId.equals(String.valueOf(308))) {
                    //端口
                    sb.append(",rme_port e where e.card_id =? ");
                    sb.append("and e.port_id =c.res_id ");
                } else if (resTypeId.equals(String.valueOf(313))) {
                    //端子
                    sb.append(",rme_elec_term e where e.module_id =? ");
                    sb.append("and e.term_id =c.res_id ");
                } else if (resTypeId.equals(String.valueOf(801))) {
                    //线对
                    sb.append(",cbl_pair e where e.cable_sect_id =? ");
                    sb.append("and e.pair_id =c.res_id ");
                } else if (resTypeId.equals(String.valueOf(804))) {
                    //分线盒
                    sb.append(",rme_cnct_shelf e,rme_module f,rme_elec_term g ");
                    sb.append("where e.eqp_id = ? ");
                    sb.append("and e.shelf_id=f.shelf_id ");
                    sb.append("and f.module_id=g.module_id ");
                    sb.append("and g.term_id =c.res_id ");
                    sb.append("and f.delete_state = '0' ");
                    sb.append("and g.delete_state = '0' ");
                }
                sb.append("and a.access_id=d.access_id ");
                sb.append("and a.access_id = b.access_id ");
                sb.append("and b.link_id = c.link_id  ");
                sb.append("and a.delete_state = '0' ");
                sb.append("and b.delete_state = '0' ");
                sb.append("and c.delete_state = '0' ");
                sb.append("and d.delete_state = '0' ");
                sb.append("and e.delete_state = '0' ");
                ps = dbConn.prepareStatement(sb.toString());
                ps.setString(1, resId);
            } else {
                throw new Exception("不支持的查询类型");
            }
            System.out.println("执行的SQL:"+ sb.toString());
            System.out.println("传入的资源标识："+ resId);
            rs = ps.executeQuery();
            while (rs.next()) {
                tempVO = new VOqryCodeRoute();
                //主线或专线流水号
                String accessId = rs.getString("ACCESS_ID");
                tempVO.setMainLineNo(accessId);
                //主线或专线编号
                tempVO.setDetailLineNo(rs.getString("prod_id"));
                //主线或专线顺序号
                tempVO.setDetailLineSeq(rs.getString("PROD_TYPE"));
                String accessType = "";
                //接入链路层序号
                int layer = 0;
                StringBuffer sb1 = new StringBuffer();
                //查询接入链路相关信息，根据分组进行循环分析并设值
                sb1.append("select a.access_type, b.res_type_id, b.parent_res_id, ");
                sb1.append("b.parent_res_type_id, b.res_id, b.layer, b.is_conjunction ");
                sb1.append("from asn_access a, asn_res_link b ");
                sb1.append("where a.link_id=b.link_id and a.access_id=? ");
                sb1.append("and a.delete_state='0' and b.delete_state='0' ");
                // Rows are read in layer order. This decides which name wins as the first code
                // name for access type 1.
                sb1.append("order by a.access_id, a.access_type, b.layer ");
                ps1 = dbConn.prepareStatement(sb1.toString());
                ps1.setString(1, accessId);
                rs1 = ps1.executeQuery();
                //初始化VO临时变量
                ResVO tempResVO = null;
                while (rs1.next()) {
                    accessType = rs1.getString("access_type");
                    layer = rs1.getInt("layer");
                    //查询接入资源的名称和编号
                    tempResVO = new ResVO();
                    tempResVO = this.qryResInfo(dbConn, rs1.getInt("res_type_id"),
                             rs1.getString("res_id"), returnInfo);
                    // A SQL error in the lookup aborts the whole query. An unsupported type or
                    // empty id only skips this link row.
                    if (returnInfo.getIReturnFlag() == -1) {
                        throw new Exception(returnInfo.getRtnMessage());
                    } else if (returnInfo.getIReturnFlag() == -2) {
                        // The flag is reset because a successful lookup never clears it. Without
                        // the reset, every later row would look like a -2 failure.
                        returnInfo.setIReturnFlag(0);
                        returnInfo.setRtnMessage("");
                        continue;
                    }
                    //根据接入类型和序号设接入链路信息到VOqryCodeRoute对象中
                    if (accessType.compareTo("1") == 0) {
                        //码路状态
                        if (tempVO.getCodeName() == null
                                || tempVO.getCodeName() == "") {
                            // The first resolved name becomes the code name, whatever its type.
                            tempVO.setCodeName(tempResVO.getResName());
                        } else {
                            //逻辑组有可能有一个以上，以“,”分隔
                            if (rs1.getInt("res_type_id")
                                    == 6039) {
                                // After the first name, only logic groups (6039) are appended. For
                                // example, a first name "A" followed by groups "L1" and "L2" gives
                                // "A,L1,L2".
                                tempVO.setCodeName(tempVO.getCodeName() + ","
                                        + tempResVO.getResName());
                            }
                        }
                    }
                    if (accessType.compareTo("2") == 0) {
                        //数字配线架
                        switch (layer) {
                        // For access type 2, layer 1 gives the main distribution frame terminal
                        // and layer 2 gives the horizontal frame terminal. Other layers are
                        // ignored.
                        case 1:
                            //总配线架端子编号
                            tempVO.setPortNo(tempResVO.getResNo());
                            break;
                        case 2:
                            //水平理线架端子编号
                            tempVO.setHoriTermNo(tempResVO.getResNo());
                            //水平理线架端子名称
                            tempVO.setHoriTermSeq(tempResVO.getResName());
                            break;
                        default:
                            break;
                        }
                    }
                    if (accessType.compareTo("3") == 0) {
                        switch (layer) {
                        case 1:
                            //电缆接头盒端子编号
                            tempVO.setJntBoxTermNo(tempResVO.getResNo());
                            break;
                        case 3:
                            //交接箱模块下端端子编号
                            tempVO.setConBoxDownTermNo(tempResVO.getResNo());
                            //交接箱模块下端端子名称
                            tempVO.setConBoxDownTermSeq(tempResVO.getResName());
                            break;
                        case 4:
                            //交接箱模块上端端子编号
                            tempVO.setConBoxUpTermNo(tempResVO.getResNo());
                            //交接箱模块上端端子名称
                            tempVO.setConBoxUpTermSeq(tempResVO.getResName());
                            break;
                        // For access type 3, layers not handled above count only when the parent
                        // is a rack (302) and is_conjunction is "0". The parent id, not a resource
                        // name, goes into the sequence field.
                        default:
                            //判断是否为垂直理线架/配线架（根据父资源类型区分）
                            if (rs1.getInt("parent_res_type_id") == 302
                                     && rs1.getString("is_conjunction").compareTo("0") == 0) {
                                //垂直理线架/配线架端子编号
                                tempVO.setVertiTermNo(tempResVO.getResNo());
                                //垂直理线架/配线架编号
                                tempVO.setVertiTermSeq(rs1.getString("parent_res_id"));
                            }
                            break;
                        }
                    }
                    // Runs on every link row that is not skipped, so the VO holds the same
                    // ReturnInfoVO the method reports through.
                    tempVO.setRtnVO(returnInfo);
                }
                // A VO is added even when all its link rows were skipped or none were found,
                // leaving its route fields unset.
                assResList.add(tempVO);
            }
        }catch(SQLException e){
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            // The prefix builds a call path. A failure inside qryResInfo is reported as
            // "qryAssignRes:qryResInfo".
            returnInfo.setErrorFunName("qryAssignRes:"
                    + returnInfo.getErrorFunName());
            e.printStackTrace();
            return assResList;
        }catch(Exception e){
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            returnInfo.setErrorFunName("qryAssignRes:"
                    + returnInfo.getErrorFunName());
            e.printStackTrace();
            return assResList;
        }finally{
            // This method opened the connection, so it closes it here, unlike qryResInfo.
            this.cleanUp(dbConn, null, ps, rs);
        }
        return assResList;
    }
}
