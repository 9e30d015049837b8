/*
 * Runs the Oracle queries behind resource assignment. It builds SQL over the request, access,
 * resource-link, equipment, cable, code and region tables, binds values by position and copies the
 * rows into value objects. Most public methods open their own connection with createConnection and
 * close it in finally through cleanUp. qryResInfo, staticCodeNum, qryRescureRegion, qryCodeNum and
 * qryCodeInfo instead use a connection the caller passes in and leave it open. Most query methods
 * record failures in a ReturnInfoVO (flag -1, a message, sometimes a function name) rather than
 * throwing, so callers check the flag after each nested call. Paged queries may first run the
 * count SQL, then run the page SQL with the same filter values plus begin and end rows.
 */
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
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.resAssign.RimHelper;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOResRequest;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOAccess;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VONbrAssign;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOEquipInfo;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOPubResType;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ServiceRegionVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.StateCotrol;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOAccessHis;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOIpAddrSubnet;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import java.io.ByteArrayOutputStream;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import java.text.NumberFormat;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOintegrity;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOintfExecInfo;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryCodeByDev;
import java.sql.CallableStatement;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryCodeByRegionCode;
import java.sql.Types;
/**
 * Takes createConnection and cleanUp from OracleDAOFactory. It declares no fields, so each call
 * works only with its arguments, the connections it opens and the ReturnInfoVO it is given; the
 * same instance can be reused for any number of calls.
 */
public class OraAssignQueryImpl extends OracleDAOFactory implements
                AssignQueryDAO {

    /**
     * Looks up a display name and number for one resource id. The numeric resType chooses the
     * table, and every branch aliases its columns as res_name and res_no so the read after the
     * switch is the same for all of them. It uses the caller's connection and never closes it. A
     * SQLException sets flag -1; any other exception, such as an empty id or an unknown type, sets
     * flag -2. qryAssignRes relies on that split to tell fatal errors from skippable rows.
     */
    public ResVO qryResInfo(Connection dbConn, int resType, String resId,
                            ReturnInfoVO returnInfo) {
        // Created before the try so every exit path, including both early returns in the catch
        // blocks, hands back a non-null object that callers can read without a null check.
        ResVO resVO = new ResVO();
        StringBuffer sb = new StringBuffer();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try{
            // A null or empty id is rejected before any SQL is built. The plain Exception lands in
            // the generic catch and is reported with flag -2, not -1.
            if (resId == null || "".equals(resId)) {
                throw new Exception("资源标识不可以为空");
            }
            //根据资源类型组SQL语句
            switch (resType) {
                // Each case appends a complete query with exactly one placeholder for the id.
                // Types that share a table, such as 310 and 2813, fall through to the same text.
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
                // The cable-section case joins cbl_cable_sect to cbl_cable and returns the cable's
                // name and number, not the section's own, for the given section id.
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
                          // resType is an int, so concatenating it can only put digits into the
                          // SQL text; the id stays a bind value. Example: resType 2422 yields
                          // eqp_type_id='2422' and eqp_id=?.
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
                          // The code_res types select code_name into both aliases, so resName and
                          // resNo come out equal for them; the same holds for code_head and
                          // code_shlr_logic below.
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
                            // 20101 and 20102 are lookup keys rather than table types. They join a
                            // device or a rack through spc_room to spc_station and return the
                            // station number in both columns; qryCodeRoute passes a parent
                            // resource id with them.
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
                         // Any type not listed throws a plain Exception, which the second catch
                         // turns into flag -2, so qryAssignRes skips such rows instead of
                         // aborting.
                         throw new Exception("不支持的资源类型");
            }
            //查询资源名称和编号
            ps = dbConn.prepareStatement(sb.toString());
            // Every branch has exactly one placeholder, so the id is always bound at index 1
            // whichever case ran.
            ps.setString(1, resId);
            rs = ps.executeQuery();
            // Only the first row is read. If the id matches nothing, no flag is set and the
            // returned ResVO keeps the values a new object starts with.
            if (rs.next()) {
                resVO.setResName(rs.getString("res_name"));
                resVO.setResNo(rs.getString("res_no"));
            }
        }catch(SQLException e){
            // -1 marks a database error; the callers in this class treat -1 as fatal and abort
            // their own loops.
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            returnInfo.setErrorFunName("qryResInfo");
            return resVO;
        }catch(Exception e){
            // -2 marks an input problem; qryAssignRes resets it to 0 and moves on to the next link
            // row.
            returnInfo.setIReturnFlag(-2);
            returnInfo.setRtnMessage(e.getMessage());
            returnInfo.setErrorFunName("qryResInfo");
            return resVO;
        }finally{
            // Only the statement and result set are released. The connection is passed as null
            // because it belongs to the caller, which keeps using it for further lookups.
            this.cleanUp(null, null, ps, rs);
        }
        return resVO;
    }

    /**
     * Finds access records linked to one resource, either directly or through a card, module,
     * cable section or equipment parent. For each access it builds a VOqryCodeRoute by walking
     * that access's link rows in access_type and layer order. Each linked resource is resolved
     * through qryResInfo on the same connection. Errors set flag -1 with the function name
     * prefixed, and the list built up to that point is returned.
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
            // A null qsVO is reported through the generic catch with flag -1 before any connection
            // is opened.
            if (qsVO == null) {
                throw new Exception("查询条件不可以为空");
            }
            String queryType = qsVO.getQueryType();
            // The id is trimmed before queryType is examined, so a null id fails here and is
            // reported through the generic catch with flag -1.
            String resId = qsVO.getResId().trim();
            StringBuffer sb = new StringBuffer();
            // One connection serves the outer query, the inner per-access query and every nested
            // qryResInfo call. It is closed only in the finally block.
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
                // Every joined table carries a delete_state '0' filter, so soft-deleted requests,
                // accesses and links are excluded.
                sb.append("and a.delete_state = '0' ");
                sb.append("and b.delete_state = '0' ");
                sb.append("and c.delete_state = '0' ");
                ps = dbConn.prepareStatement(sb.toString());
                ps.setString(1, resId);
            } else if (queryType.compareTo("eqpType") == 0) {
                // For "eqpType" the id is a parent, and resTypeId picks which child table e is
                // joined to c.res_id: ports by card, terminals by module, pairs by cable section,
                // or terminals reached through shelf and module.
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
                // These shared conditions start with "and" and refer to alias e. They depend on
                // one of the four branches above having opened the WHERE clause and added table e.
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
            // The built SQL and the id are printed to standard output on every call.
            System.out.println("执行的SQL:"+ sb.toString());
            System.out.println("传入的资源标识："+ resId);
            rs = ps.executeQuery();
            // One VOqryCodeRoute is made per distinct access row. Its fields start empty and are
            // filled while the inner loop visits that access's link rows.
            while (rs.next()) {
                tempVO = new VOqryCodeRoute();
                //主线或专线流水号
                String accessId = rs.getString("ACCESS_ID");
                tempVO.setMainLineNo(accessId);
                //主线或专线编号
                tempVO.setDetailLineNo(rs.getString("prod_id"));
                //主线或专线顺序号
                tempVO.setDetailLineSeq(rs.getString("PROD_TYPE"));
                // accessType and layer are reassigned from every inner row before the branching
                // below, so they always describe the current link row.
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
                // Ordering by access_type then layer makes code rows (type "1") arrive before
                // wiring rows, and each type's layers arrive in increasing order. The layer
                // switches below assume that order.
                sb1.append("order by a.access_id, a.access_type, b.layer ");
                // Releases the previous access's inner statement and result set before the
                // variables are reassigned. Without it each outer row would leave a statement open
                // until the method ends.
                this.cleanUp(null, null, ps1, rs1);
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
                    // qryResInfo returns a non-null ResVO even on failure, so the reads of
                    // tempResVO below never see null.
                    tempResVO = this.qryResInfo(dbConn, rs1.getInt("res_type_id"),
                             rs1.getString("res_id"), returnInfo);
                    // Flag -1 from qryResInfo is a database error and aborts the whole method. The
                    // message is rethrown into the generic catch, which keeps flag -1.
                    if (returnInfo.getIReturnFlag() == -1) {
                        throw new Exception(returnInfo.getRtnMessage());
                    } else if (returnInfo.getIReturnFlag() == -2) {
                        // Flag -2 (empty id or unsupported type) is cleared so it does not reach
                        // the caller, and this link row is skipped.
                        returnInfo.setIReturnFlag(0);
                        returnInfo.setRtnMessage("");
                        continue;
                    }
                    //根据接入类型和序号设接入链路信息到VOqryCodeRoute对象中
                    if (accessType.compareTo("1") == 0) {
                        //码路状态
                        if (tempVO.getCodeName() == null
                                || tempVO.getCodeName() == "") {
                            tempVO.setCodeName(tempResVO.getResName());
                        } else {
                            //逻辑组有可能有一个以上，以“,”分隔
                            if (rs1.getInt("res_type_id")
                                    == 6039) {
                                tempVO.setCodeName(tempVO.getCodeName() + ","
                                        + tempResVO.getResName());
                            }
                        }
                    }
                    // Type "2" rows: layer 1 supplies portNo from the resource number; layer 2
                    // supplies the horizontal terminal number and name. Other layers leave the
                    // route unchanged.
                    if (accessType.compareTo("2") == 0) {
                        //数字配线架
                        switch (layer) {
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
                    // Type "3" rows map layer 1 to the joint box terminal, and layers 3 and 4 to
                    // the lower and upper cross-connect terminals.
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
                        // Any other type "3" layer is kept only when its parent type is 302 and
                        // is_conjunction is "0". In that case vertiTermSeq receives the parent
                        // resource id rather than a resolved name.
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
                    // The shared returnInfo object is attached on every processed link row, so all
                    // routes in the list point to the same instance and see its final state.
                    tempVO.setRtnVO(returnInfo);
                }
                // The route is added even when its access has no link rows; its wiring fields then
                // stay empty.
                assResList.add(tempVO);
            }
        }catch(SQLException e){
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            // The function name is prefixed to whatever a nested call left, giving for example
            // "qryAssignRes:qryResInfo" after a failed lookup.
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
            // Inner and outer resources are released separately, and only the second call closes
            // the connection.
            this.cleanUp(null, null, ps1, rs1);
            this.cleanUp(dbConn, null, ps, rs);
        }
        return assResList;
    }

    /**
    * 实现查询某特性下的分配信息
    */
    public Collection queryAssignInfo(QueryVO qryVo, DataPaging dataPage, ReturnInfoVO rtnInfoVO)
    {

        //返回结果
        ArrayList al  = new ArrayList();

        // queryAssignInfo returns VOResRequest rows for one of five query types: basic,
        // codeNumType or ipAddrType, resType, hisAssign and eqpType. Each type builds its own SQL
        // and bindings, and the count and page forms come from dataPage. For every non-history row
        // it also attaches the requests of related products. DAO and SQL failures set flag -1 on
        // rtnInfoVO, and the list built so far is returned.
        Connection conn = null;
        PreparedStatement pStmt  = null;
        ResultSet rs = null;

        try
        {
            ///create connection
            conn = this.createConnection();

            ///组织SQL语句
            StringBuffer sql = new StringBuffer();

            //查询类型
            String queryType = qryVo.getQueryType();

//★★基本查询★★(显示作用域,工单编号,订单编号,客户姓名,联系电话,接入点编码,操作状态)
            if (queryType.equals("basic")) {
                // In the basic query an empty string means "no filter" for each field. The same
                // emptiness tests decide both the SQL clause and the later binding.
                String direId = qryVo.getDireId().trim(); // 作用域
                //地域
                String regionNo = qryVo.getRegionNo().trim(); //地域参数

                // 工单号
                String workOrderCode = qryVo.getWorkOrderCode().trim();
                // Non-empty work order, order and customer filters are wrapped in % for a contains
                // match with LIKE, while phone and code name stay exact matches. Example: "123"
                // becomes "%123%".
                if (!"".equals(workOrderCode))
                    workOrderCode = "%" + workOrderCode + "%";

                // 订单号
                String orderCode = qryVo.getOrderCode().trim();
                if (!"".equals(orderCode))
                    orderCode = "%" + orderCode + "%";

                // 客户姓名
                String custName = qryVo.getCustName().trim();
                if (!"".equals(custName))
                    custName = "%" + custName + "%";

                // 联系电话
                String linkTel = qryVo.getLinkTel().trim();

                // 接入点编码
                String codeName = qryVo.getCodeName().trim();
                //是否删除
                String isDeleted = qryVo.getDeleteState().trim();
                sql.append("select a.access_id accessid,a.work_order_code workordercode,");
                sql.append("a.order_code ordercode,a.cust_name custname,a.link_tel linktel,");
                sql.append("a.code_name codename,a.prod_type_name prodtypename,");
                sql.append("a.stand_name standname ,a.rela_prod_id relaprodid,a.prod_id, a.prod_type,b.desc_china oprstateid ");
                // where 1=1 lets every optional condition below start with "and" whichever filters
                // are present.
                sql.append("from asn_res_request a,pub_restriction b where 1=1 ");
                //地域
                if (!"".equals(regionNo))
                {
                    //作用域为全省,则查询该地域的全省的设备
                    if ("-1".equals(direId))
                    {
                        sql.append("and a.region_no=? ");
                        // direId is overwritten with regionNo so the binding code, which always
                        // binds direId, supplies the region number when the scope is "-1".
                        direId = regionNo;
                    }
                    else
                    {
                        sql.append("and a.dire_id=? ");
                    }
                }
                //工单号
            	if(!"".equals(workOrderCode))
            		sql.append("and a.work_order_code like ? ");
                //订单号
                if ( !"".equals(orderCode) )
                    sql.append("and a.order_code like ? ");
                //客户姓名
                if (!"".equals(custName))
                    sql.append("and a.cust_name like ? ");
                //联系电话
                if (!"".equals(linkTel))
                    sql.append("and a.link_tel =? ");
                //接入点编码
                if (!"".equals(codeName))
                    sql.append("and a.code_name =? ");
                //是否删除
                sql.append("and a.delete_state = ? ");
                //操作状态
                sql.append("and a.opr_state_id = b.serial_no(+) ");

                System.out.println("sql="+sql.toString());
                int i = 0;
                //是否需要统计记录数
                if (dataPage.isIsGetRecordCount()){
                    pStmt = conn.prepareStatement(dataPage.getCountSql(sql.toString()));
                    i = 1;
                    if (!"".equals(regionNo))
                    {
                        pStmt.setString(i++, direId);
                    }
                    if(!"".equals(workOrderCode))
                        pStmt.setString(i++, workOrderCode);
                    if (!"".equals(orderCode))
                        pStmt.setString(i++, orderCode);
                    if (!"".equals(custName))
                        pStmt.setString(i++, custName);
                    if (!"".equals(linkTel))
                        pStmt.setString(i++, linkTel);
                    if (!"".equals(codeName))
                        pStmt.setString(i++, codeName);
                    // By now i has moved past every bound filter, so isDeleted takes the last
                    // filter placeholder. Example: with regionNo and custName set, direId binds at
                    // 1, custName at 2 and isDeleted at 3.
                    pStmt.setString(i++, isDeleted);
                    rs = pStmt.executeQuery();
                    if (rs.next()){
                        rtnInfoVO.setIRecordCount(rs.getInt("count"));
                    }
                }
                // The page statement repeats the filter bindings from index 1. When paging
                // succeeded, the begin and end rows follow the filter values.
                pStmt = conn.prepareStatement(dataPage.getQrySql(sql.toString()));
                i = 1;
                if (!"".equals(regionNo))
                {
                    pStmt.setString(i++, direId);
                }
                if(!"".equals(workOrderCode))
                    pStmt.setString(i++, workOrderCode);
                if (!"".equals(orderCode))
                    pStmt.setString(i++, orderCode);
                if (!"".equals(custName))
                    pStmt.setString(i++, custName);
                if (!"".equals(linkTel))
                    pStmt.setString(i++, linkTel);
                if (!"".equals(codeName))
                    pStmt.setString(i++, codeName);
                pStmt.setString(i++, isDeleted);
                if(dataPage.isPagingSuccess()){
                    pStmt.setInt(i++, dataPage.getBeginRow());
                    // endRow is bound at i without an increment because it is the last parameter
                    // of this statement.
                    pStmt.setInt(i, dataPage.getEndRow());
                }
            }
            else if (queryType.equals("codeNumType") || queryType.equals("ipAddrType"))
            {//★★工单编号,订单编号,接入点编码★★
            	// The code-number and IP-address query types share one SQL, which matches the
            	// resource id on asn_res_link and returns each request once.
            	String resId = qryVo.getResId().trim();
                sql.append("select distinct a.access_id accessid,a.work_order_code workordercode,");
                sql.append("a.order_code ordercode,a.cust_name custname,a.link_tel linktel,");
                sql.append("a.code_name codename,a.prod_type_name prodtypename,");
                sql.append("a.stand_name standname ,a.rela_prod_id relaprodid,a.prod_id, a.prod_type,d.desc_china oprstateid ");
                sql.append("from asn_res_request a,asn_access b,asn_res_link c,pub_restriction d ");
                sql.append("where c.res_id =? ");
                sql.append("and a.access_id = b.access_id ");
                sql.append("and b.link_id = c.link_id  ");
                sql.append("and a.delete_state = '0' ");
                sql.append("and b.delete_state = '0' ");
                sql.append("and c.delete_state = '0' ");
                sql.append("and a.opr_state_id = d.serial_no(+) ");

                System.out.println("sql="+sql.toString());

                int i = 0;
                //是否需要统计记录数
                if (dataPage.isIsGetRecordCount()) {
                    // There is only one filter value, so the count statement binds resId at index
                    // 1 and the page statement puts the begin and end rows at 2 and 3.
                    pStmt = conn.prepareStatement(dataPage.getCountSql(sql.toString()));
                    pStmt.setString(1, resId);
                    rs = pStmt.executeQuery();
                    if (rs.next()){
                        rtnInfoVO.setIRecordCount(rs.getInt("count"));
                    }
                }
                pStmt = conn.prepareStatement(dataPage.getQrySql(sql.toString()));
                i = 1;
                pStmt.setString(i++,resId);
                 //是否分页
                if(dataPage.isPagingSuccess()){
                    pStmt.setInt(i++,dataPage.getBeginRow());
                    pStmt.setInt(i++,dataPage.getEndRow());
                }
            }
            else if (queryType.equals("resType"))
            {//★★资源★★
                // resType builds the same SQL as codeNumType and ipAddrType but does not print it.
                String resId = qryVo.getResId().trim();
                sql.append("select distinct a.access_id accessid,a.work_order_code workordercode,");
                sql.append("a.order_code ordercode,a.cust_name custname,a.link_tel linktel,");
                sql.append("a.code_name codename,a.prod_type_name prodtypename,");
                sql.append("a.stand_name standname ,a.rela_prod_id relaprodid,a.prod_id, a.prod_type,d.desc_china oprstateid ");
                sql.append("from asn_res_request a,asn_access b,asn_res_link c,pub_restriction d ");
                sql.append("where c.res_id =? ");
                sql.append("and a.access_id = b.access_id ");
                sql.append("and b.link_id = c.link_id  ");
                sql.append("and a.delete_state = '0' ");
                sql.append("and b.delete_state = '0' ");
                sql.append("and c.delete_state = '0' ");
                sql.append("and a.opr_state_id = d.serial_no(+) ");

                int i = 0;
                //是否需要统计记录数
                if (dataPage.isIsGetRecordCount()) {
                    pStmt = conn.prepareStatement(dataPage.getCountSql(sql.toString()));
                    pStmt.setString(1, resId);
                    rs = pStmt.executeQuery();
                    if (rs.next()){
                        rtnInfoVO.setIRecordCount(rs.getInt("count"));
                    }
                }
                pStmt = conn.prepareStatement(dataPage.getQrySql(sql.toString()));
                i = 1;
                pStmt.setString(i++,resId);
                //是否分页
                if(dataPage.isPagingSuccess()){
                    pStmt.setInt(i++,dataPage.getBeginRow());
                    pStmt.setInt(i++,dataPage.getEndRow());
                }
            }
            else if (queryType.equals("hisAssign"))
            {//★★历史分配★★
                // History lists every request that shares prod_id with the given access id,
                // ordered by delete_state ascending. The delete-state filter applies to the
                // starting request a, not to the listed requests b.
                String accessId = qryVo.getAccessId().trim();
                //是否删除
                String isDeleted = qryVo.getDeleteState().trim();
                // Only access id and work order code are selected, which is why the row mapping
                // below reads no other columns for this type.
                sql.append("select b.access_id accessid,b.work_order_code workordercode ");
                sql.append("from asn_res_request a,asn_res_request b ");
                sql.append("where a.access_id=? ");
                sql.append("and a.delete_state = ? ");
                sql.append("and a.prod_id = b.prod_id ");
                sql.append("order by b.delete_state asc");

                System.out.println("sql="+sql.toString());
                //是否需要统计记录数
                int i = 0;
                if (dataPage.isIsGetRecordCount())
                {
                    pStmt = conn.prepareStatement(dataPage.getCountSql(sql.toString()));
                    pStmt.setString(1, accessId);
                    pStmt.setString(2, isDeleted);
                    rs = pStmt.executeQuery();
                    if (rs.next()){
                        rtnInfoVO.setIRecordCount(rs.getInt("count"));
                    }
                }
                pStmt = conn.prepareStatement(dataPage.getQrySql(sql.toString()));
                i = 1;
                pStmt.setString(i++,accessId);
                pStmt.setString(i++,isDeleted);
                //是否分页
                if(dataPage.isPagingSuccess()){
                    pStmt.setInt(i++,dataPage.getBeginRow());
                    pStmt.setInt(i++, dataPage.getEndRow());
                }
            }
			else if (queryType.equals("eqpType"))
			{//★★设备,板块,端口,板件,电气终端★★
				// For eqpType, resTypeId picks the child table: ports by card, terminals by
				// module, pairs by cable section, or terminals through shelf and module under
				// equipment. Every live child row is returned even when no request is linked to
				// it.
				String resId = qryVo.getResId().trim(); //资源id
				String resTypeId = qryVo.getResTypeId().trim(); //资源类型id

				if(resTypeId.equals(String.valueOf(308)))
				{
					sql.append("select e.port_id resId, e.port_no resNo, a.access_id accessid,a.work_order_code workordercode, ");
					sql.append("a.order_code ordercode,a.cust_name custname,a.link_tel linktel, ");
					sql.append("a.code_name codename,a.prod_type_name prodtypename, ");
					sql.append("a.stand_name standname ,a.rela_prod_id relaprodid,a.prod_id,a.prod_type,d.desc_china oprstateid, f.desc_china resState ");
					sql.append("from asn_res_request a,asn_access b,asn_res_link c,pub_restriction d,rme_port e, pub_restriction f ");
					sql.append("where e.card_id = ? ");
					sql.append("and e.opr_state_id = f.serial_no ");
					sql.append("and e.delete_state = '0' ");
					// c.res_id(+) makes the link optional, so a port with no link still appears,
					// with null request columns.
					sql.append("and e.port_id =c.res_id(+) ");

				} else if(resTypeId.equals(String.valueOf(313)))
				{
					sql.append("select e.term_id resId, e.term_no resNo, a.access_id accessid,a.work_order_code workordercode, ");
					sql.append("a.order_code ordercode,a.cust_name custname,a.link_tel linktel, ");
					sql.append("a.code_name codename,a.prod_type_name prodtypename, ");
					sql.append("a.stand_name standname ,a.rela_prod_id relaprodid,a.prod_id,a.prod_type,d.desc_china oprstateid, f.desc_china resState ");
					sql.append("from asn_res_request a,asn_access b,asn_res_link c,pub_restriction d,rme_elec_term e, pub_restriction f  ");
					sql.append("where e.module_id = ? ");
					sql.append("and e.delete_state = '0' ");
					sql.append("and e.opr_state_id = f.serial_no ");
					sql.append("and e.term_id =c.res_id(+) ");
					sql.append("and c.delete_state(+) = '0' ");
					sql.append("and c.link_id = b.link_id(+) ");
					sql.append("and b.delete_state(+) = '0' ");
					sql.append("and b.access_id = a.access_id(+) ");
					sql.append("and a.delete_state(+) = '0' ");
					sql.append("and a.opr_state_id = d.serial_no(+) ");

				} else if(resTypeId.equals(String.valueOf(801)))
				{
					sql.append("select e.pair_id resId, e.little_pair_no resNo, a.access_id accessid, ");
					sql.append("a.work_order_code workordercode,a.order_code ordercode,a.cust_name custname, ");
					sql.append("a.link_tel linktel,a.code_name codename,a.prod_type_name prodtypename, ");
					sql.append("a.stand_name standname ,a.rela_prod_id relaprodid,a.prod_id,a.prod_type,d.desc_china oprstateid, f.desc_china resState ");
					sql.append("from asn_res_request a,asn_access b,asn_res_link c,pub_restriction d,cbl_pair e, pub_restriction f  ");
					sql.append("where e.cable_sect_id = ? ");
					sql.append("and e.opr_state_id = f.serial_no ");
					sql.append("and e.delete_state = '0' ");
					sql.append("and e.pair_id =c.res_id(+) ");

				} else if(resTypeId.equals(String.valueOf(804)))
				{
					sql.append("select g.term_id resId, g.term_no resNo, a.access_id accessid, ");
					sql.append("a.work_order_code workordercode,a.order_code ordercode,a.cust_name custname, ");
					sql.append("a.link_tel linktel,a.code_name codename,a.prod_type_name prodtypename, ");
					sql.append("a.stand_name standname ,a.rela_prod_id relaprodid,a.prod_id,a.prod_type,d.desc_china oprstateid, h.desc_china resState ");
					sql.append("from asn_res_request a, asn_access b,asn_res_link c,pub_restriction d, ");
					sql.append("rme_cnct_shelf e,rme_module f,rme_elec_term g, pub_restriction h ");
					sql.append("where e.eqp_id = ? ");
					sql.append("and e.delete_state = '0' ");
					sql.append("and e.shelf_id=f.shelf_id ");
					sql.append("and f.delete_state = '0' ");
					sql.append("and f.module_id=g.module_id ");
					sql.append("and g.delete_state = '0' ");
					sql.append("and g.opr_state_id = h.serial_no ");
					sql.append("and g.term_id =c.res_id(+) ");
				}
				
				// The shared tail chains the outer joins from link to access to request to state.
				// Each delete_state filter is marked (+) as well, so a missing link does not drop
				// the child row.
				sql.append("and c.delete_state(+) = '0' ");
				sql.append("and c.link_id = b.link_id(+) ");
				sql.append("and b.delete_state(+) = '0' ");
				sql.append("and b.access_id = a.access_id(+) ");
				sql.append("and a.delete_state(+) = '0' ");
				sql.append("and a.opr_state_id = d.serial_no(+) ");

				//是否需要统计记录数
				int i = 0;
				// Only resId is bound, at index 1, in both the count and the page statement;
				// paging rows follow at 2 and 3.
				if (dataPage.isIsGetRecordCount())
				{
					pStmt = conn.prepareStatement(dataPage.getCountSql(sql.toString()));
					pStmt.setString(1, resId);
					rs = pStmt.executeQuery();
					if (rs.next()){
						rtnInfoVO.setIRecordCount(rs.getInt("count"));
					}
				}
				pStmt = conn.prepareStatement(dataPage.getQrySql(sql.toString()));
				i = 1;
				pStmt.setString(i++,resId);
				//是否分页
				if(dataPage.isPagingSuccess()){
					pStmt.setInt(i++,dataPage.getBeginRow());
					pStmt.setInt(i++, dataPage.getEndRow());
				}
			}

            //执行查询
            rs = pStmt.executeQuery();
            //历史分配以序号作为记录号
            int j = 1;
            while(rs.next())
            {
                VOResRequest resRequest = new VOResRequest();

                resRequest.setAccessId(rs.getString("accessid"));
				// Only the eqpType SQL selects resId, resNo and resState, so these reads are
				// limited to that type.
				if(queryType.equals("eqpType")){
					//设备类型查询返回资源信息
					resRequest.setResId(rs.getString("resId"));
					resRequest.setResNo(rs.getString("resNo"));
					resRequest.setResState(rs.getString("resState"));
				}
                //工单号
                if(queryType.equals("hisAssign")) {
                    // For history the work order code field carries the running number. The other
                    // columns are not read because the history SQL does not select them.
                    resRequest.setWorkOrderCode(String.valueOf(j++));
                } else {
                    resRequest.setWorkOrderCode(rs.getString("workordercode"));
                    resRequest.setOrderCode(rs.getString("ordercode"));
                    resRequest.setCustName(rs.getString("custname"));
                    //联系电话
                    resRequest.setLinkTel(rs.getString("linktel"));
                    //接入编码
                    resRequest.setCodeName(rs.getString("codename"));
                    //特性名称
                    resRequest.setProdTypeName(rs.getString("prodtypename"));
                    //速率/业务类型
                    resRequest.setStandName(rs.getString("standname"));
                    resRequest.setOprStateId(rs.getString("oprstateid"));

                    //若属于融合属性类型,则循环
                    String relaProdId = rs.getString("relaprodid");
                    String prodId = rs.getString("prod_id");
                    String prodType = rs.getString("prod_type");
                    String accessIds = null;
                    ArrayList voResRequestList = new ArrayList();
                    VOResRequest[] voRelResRequest = null;

                    if (relaProdId != null && relaProdId.compareTo("") != 0) //说明是融合属性特性,遍历所有关联的特性
                    {
                        //切分字符串,找出各个单一特性的id
                        ArrayList relalist = RimHelper.split(relaProdId,",");
                        if(relalist != null && relalist.size() > 0){
                            for(int k = 0; k< relalist.size(); k++){
                                VOResRequest relResRequest = queryAssignInfoByRelaProdId((String)relalist.get(k), rtnInfoVO);
                                if(relResRequest != null)
                                    voResRequestList.add(relResRequest);
                            }
                        }

                    }
                    else //说明是单个特性  关联特性ID
                    {
                        // A single product of type "110001" first finds the product whose
                        // rela_prod_id equals this prod_id, then loads that product's request. Any
                        // other type adds nothing before the marker below.
                        if (prodType.compareTo("110001") == 0) //说明根据ID查询上接特性ID
                        {
                            VOResRequest relResRequest = queryAssignInfoByRelaProdId(queryRelaProdIdById(prodId, rtnInfoVO), rtnInfoVO);
                            if (relResRequest != null)
                                voResRequestList.add(relResRequest);
                        }
                    }
                    //末尾追加一个携带返回信息的标记项
                    ReturnInfoVO rtnInfo1VO = new ReturnInfoVO();
                    VOResRequest voReturnFlag = new VOResRequest();
                    voReturnFlag.setRtnVO(rtnInfo1VO);

                    // voResRequestList was created above, so this branch always runs and
                    // setVoResRequest always receives an array with at least the marker.
                    if (voResRequestList != null)
                    {
                        voResRequestList.add(voReturnFlag);
                        voRelResRequest = (VOResRequest[]) voResRequestList.toArray(new VOResRequest[0]);
                    }
                    resRequest.setVoResRequest(voRelResRequest);
                }
                // Every row is added, with or without related requests; history rows leave the
                // related array unset.
                al.add(resRequest);
            }
        }
        catch(DAOException daoe)
        {
            // DAOException and SQLException both set flag -1, and the rows gathered before the
            // failure are still returned.
            rtnInfoVO.setIReturnFlag(-1);
            rtnInfoVO.setRtnMessage(daoe.getMessage());
            daoe.printStackTrace();
        }
        catch(SQLException sqe)
        {
            rtnInfoVO.setIReturnFlag(-1);
            rtnInfoVO.setRtnMessage("qryAssignInfo error:" + sqe.getMessage());
            sqe.printStackTrace();
        }finally
        {
            // One cleanUp releases the final statement and result set and closes the connection.
            cleanUp(conn, null, pStmt, rs);
        }

        return al;
    }
  
    /**
     * 实现根据特性Id查找上接特性ID
     * <p>
     * @param prodId 特性ID
     * <p>
     * @return 上接特性ID
     * <p>
     ******************************************************************
     */
    private String queryRelaProdIdById(String prodId, ReturnInfoVO rtnInfoVO) {
        String relaProdIdById = "";
        Connection conn = null;
        ResultSet rs = null;
        PreparedStatement pStmt = null;

        try {
            ///create connection
            conn = this.createConnection();

            StringBuffer sql = new StringBuffer();
            // The column is read by name, using the same name the SELECT lists.
            String columns = "prod_id";

            //组织SQL
            sql.append("select a.prod_id from asn_res_request a  ");
            sql.append("where a.rela_prod_id =? and a.delete_state = '0' ");

            //执行SQL
            pStmt = conn.prepareStatement(sql.toString());
            pStmt.setString(1, prodId);
            rs = pStmt.executeQuery();

            // If several requests point to the same id, only the first row returned is used.
            if (rs.next())
                relaProdIdById = rs.getString(columns);


        }
        catch (DAOException daoEx) {
            // Errors set flag -1 but still return "", which queryAssignInfo then passes on as the
            // product id to load.
            rtnInfoVO.setIReturnFlag(-1);
            rtnInfoVO.setRtnMessage("queryRelaProdIdById error:" + daoEx.getMessage());
            daoEx.printStackTrace();
        }
        catch (SQLException sqe) {
            rtnInfoVO.setIReturnFlag(-1);
            rtnInfoVO.setRtnMessage("queryRelaProdIdById error:" + sqe.getMessage());
            sqe.printStackTrace();
        }
        finally {
            cleanUp(conn, null, pStmt, rs);
        }

        return relaProdIdById;
    }

//实现根据关联特性ID查询分配信息
    private VOResRequest queryAssignInfoByRelaProdId(String relaProdId, ReturnInfoVO rtnInfoVO) {

        Connection conn = null;
        ResultSet rs = null;
        PreparedStatement pStmt = null;
        VOResRequest resRequest = null;

        try
        {
            ///create connection
            conn = this.createConnection();

            // trim removes spaces left by the comma split in queryAssignInfo. Example: " 42"
            // becomes "42" before binding.
            String relaprod = relaProdId.trim();

            StringBuffer sql = new StringBuffer();
            sql.append("select a.access_id accessid,a.work_order_code workordercode,");
            sql.append("a.order_code ordercode,a.cust_name custname,a.link_tel linktel,");
            sql.append("a.code_name codename,a.prod_type_name prodtypename,");
            sql.append("a.stand_name standname,c.desc_china oprstateid ");
            sql.append("from asn_res_request a ,asn_prod_res_rela b,pub_restriction c ");
            sql.append("where b.prod_id =? ");
            sql.append("and a.access_id =b.access_id ");
            sql.append("and a.delete_state ='0' ");
            sql.append("and b.delete_state ='0' ");
            sql.append("and a.opr_state_id = c.serial_no(+) ");

            //execute sql
            pStmt = conn.prepareStatement(sql.toString());
            pStmt.setString(1, relaprod);
            rs = pStmt.executeQuery();
            // Only the first matching row is used; the method returns one request even if the
            // product has several accesses.
            if(rs.next())
            {
                resRequest = new VOResRequest();
                resRequest.setAccessId(rs.getString("accessid"));
                //工单号
                resRequest.setWorkOrderCode(rs.getString("workordercode"));
                resRequest.setOrderCode(rs.getString("ordercode"));
                resRequest.setCustName(rs.getString("custname"));
                resRequest.setLinkTel(rs.getString("linktel"));
                resRequest.setCodeName(rs.getString("codename"));
                resRequest.setProdTypeName(rs.getString("prodtypename"));
                resRequest.setStandName(rs.getString("standname"));
                resRequest.setOprStateId(rs.getString("oprstateid"));
            }

            // If an earlier step already left flag -1 in the shared rtnInfoVO, it is raised again
            // so the message gains the qryResProdRela prefix. The loaded object is still returned.
            if(rtnInfoVO.getIReturnFlag() == -1)
                throw new DAOException(rtnInfoVO.getRtnMessage());
        }
        catch(DAOException daoe)
        {
            rtnInfoVO.setIReturnFlag(-1);
            rtnInfoVO.setRtnMessage("qryResProdRela error:" + daoe.getMessage());
            daoe.printStackTrace();
        }
        catch(SQLException sqe)
        {
            rtnInfoVO.setIReturnFlag(-1);
            rtnInfoVO.setRtnMessage("qryResProdRela error:" + sqe.getMessage());
            sqe.printStackTrace();
        }finally
        {
            cleanUp(conn, null, pStmt, rs);
        }
        return resRequest;

    }
	/**
	 * 根据流水Id查询预资源分配信息
	 */
	public VOResRequest queryAssignInfoById(String accessId, ReturnInfoVO iRet) {
		Connection conn = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		VOResRequest assignVO = null;

		try {
			// 取连接
			conn = this.createConnection();

			// 原资源
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer.append("select a.access_id,a.work_order_code,a.order_code,a.cust_name,");
			sqlBuffer.append("a.cust_grade,a.link_man,a.link_tel,");
			sqlBuffer.append("a.network_grade,a.network_grade_name,a.maintenance_grade,");
			sqlBuffer.append("a.maintenance_grade_name,a.service_grade,a.service_grade_name,");
			sqlBuffer.append("a.sla_content,a.prod_type,a.prod_type_name,");
			sqlBuffer.append("a.rela_prod_type,a.rela_prod_type_name,");
			sqlBuffer
					.append("to_char(a.request_time, 'yyyy-mm-dd:hh24:mi:ss') request_time,");
			sqlBuffer.append("a.dire_name,a.region_no,a.code_name,");
			sqlBuffer.append("a.ref_tel_nbr,a.group_code,a.regioncode,");
			sqlBuffer.append("a.stand_name,a.nwk_func_code,a.route_txt,b.desc_china ");
			sqlBuffer
					.append("from asn_res_request a,pub_restriction b ");
			sqlBuffer.append("where a.access_id =? ");
			sqlBuffer.append("and a.delete_state = '0' ");
			// The outer join keeps requests whose state id has no description row;
			// getString("desc_china") then gives null.
			sqlBuffer.append("and a.opr_state_id = b.serial_no(+) ");

			statement = conn.prepareStatement(sqlBuffer.toString());
			statement.setString(1, accessId);

			rs = statement.executeQuery();

			// 生成VOResRequest对象
			if (rs.next()) {
				assignVO = new VOResRequest();
				assignVO.setAccessId(rs.getString("access_id"));
				assignVO.setWorkOrderCode(rs.getString("work_order_code"));
				assignVO.setOrderCode(rs.getString("order_code"));
				assignVO.setCustName(rs.getString("cust_name"));
				assignVO.setCustGrade(rs.getString("cust_grade"));
				assignVO.setLinkMan(rs.getString("link_man"));
				assignVO.setLinkTel(rs.getString("link_tel"));
				assignVO.setNetworkGrade(rs.getString("network_grade"));
				assignVO.setNetworkGradeName(rs
						.getString("network_grade_name"));
				assignVO.setMaintenanceGrade(rs.getString("maintenance_grade"));
				assignVO.setMaintenanceGradeName(rs
						.getString("maintenance_grade_name"));
				assignVO.setServiceGrade(rs.getString("service_grade"));
				assignVO.setServiceGradeName(rs
						.getString("service_grade_name"));
				assignVO.setSlaContent(rs.getString("sla_content"));
				assignVO.setProdType(rs.getString("prod_type"));
				assignVO.setProdTypeName(rs.getString("prod_type_name"));
				assignVO.setRelaProdType(rs.getString("rela_prod_type"));
				assignVO.setRelaProdTypeName(rs.getString("rela_prod_type_name"));
				assignVO.setRequestTime(rs.getString("request_time"));
				assignVO.setDireName(rs.getString("dire_name"));
				assignVO.setRegionNo(rs.getString("region_no"));
				assignVO.setCodeName(rs.getString("code_name"));
				assignVO.setRefTelNbr(rs.getString("ref_tel_nbr"));
				assignVO.setGroupCode(rs.getString("group_code"));
				assignVO.setRegionCode(rs.getString("regioncode"));
				assignVO.setStandName(rs.getString("stand_name"));
				assignVO.setNwkFuncCode(rs.getString("nwk_func_code"));
				
				// Newlines in route_txt are replaced with the character '①'. A null or empty route
				// text leaves the field unset.
				if ((rs.getString("route_txt") != null) && !rs.getString("route_txt").equals(""))
				{
					assignVO.setRoute_txt(rs.getString("route_txt").replace('\n','①'));
				}
				assignVO.setOprStateId(rs.getString("desc_china"));

				// 查询预资源分配信息
				VOqryResAssignRela retLineRecord = qryResAssignRela(accessId,
						iRet);
				// A -1 from the nested call is raised again so the catch below records it, keeping
				// the nested message.
				if (iRet.getIReturnFlag() == -1) {
					throw new DAOException(iRet.getRtnMessage());
				}

				// A request without any non-deleted link rows is reported as an error, although
				// assignVO has already been filled and is returned.
				if (retLineRecord.getLinkInfo() == null) {
					throw new DAOException("没查询到资源信息");
				}
				assignVO.setLineInfo(retLineRecord.getLinkInfo());
			}
		} catch (DAOException daoe) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		} catch (SQLException sqle) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage("queryAssignInfoById error:" + sqle.getMessage());
			sqle.printStackTrace();
		} finally {
			// 关闭连接
			cleanUp(conn, null, statement, rs);
		}

		return assignVO;
	}

	//根据流水ID获取预资源分配信息
	public VOResRequest queryAssignInfoByIdPlus(String accessId) {
		Connection conn = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		VOResRequest assignVO = null;
		ReturnInfoVO iRet = new ReturnInfoVO();
		try {
			// 取连接
			conn = this.createConnection();

			// 原资源
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer.append("select a.access_id,a.work_order_code,a.order_code,a.cust_name,");
			sqlBuffer.append("a.cust_grade,a.link_man,a.link_tel,");
			sqlBuffer.append("a.network_grade,a.network_grade_name,a.maintenance_grade,");
			sqlBuffer.append("a.maintenance_grade_name,a.service_grade,a.service_grade_name,");
			sqlBuffer.append("a.sla_content,a.prod_type,a.prod_type_name,");
			sqlBuffer.append("a.rela_prod_type,a.rela_prod_type_name,");
			sqlBuffer
					.append("to_char(a.request_time, 'yyyy-mm-dd:hh24:mi:ss') request_time,");
			sqlBuffer.append("a.dire_name,a.region_no,a.code_name,");
			sqlBuffer.append("a.ref_tel_nbr,a.group_code,a.regioncode,");
			sqlBuffer.append("a.stand_name,a.nwk_func_code,a.route_txt,b.desc_china ");
			sqlBuffer
					.append("from asn_res_request a,pub_restriction b ");
			sqlBuffer.append("where a.access_id =? ");
			// No delete_state condition here: any request with this access id matches, whatever
			// its state.
			sqlBuffer.append("and a.opr_state_id = b.serial_no(+) ");

			statement = conn.prepareStatement(sqlBuffer.toString());
			statement.setString(1, accessId);

			rs = statement.executeQuery();

			// 生成VOResRequest对象
			if (rs.next()) {
				assignVO = new VOResRequest();
				assignVO.setAccessId(rs.getString("access_id"));
				assignVO.setWorkOrderCode(rs.getString("work_order_code"));
				assignVO.setOrderCode(rs.getString("order_code"));
				assignVO.setCustName(rs.getString("cust_name"));
				assignVO.setCustGrade(rs.getString("cust_grade"));
				assignVO.setLinkMan(rs.getString("link_man"));
				assignVO.setLinkTel(rs.getString("link_tel"));
				assignVO.setNetworkGrade(rs.getString("network_grade"));
				assignVO.setNetworkGradeName(rs
						.getString("network_grade_name"));
				assignVO.setMaintenanceGrade(rs.getString("maintenance_grade"));
				assignVO.setMaintenanceGradeName(rs
						.getString("maintenance_grade_name"));
				assignVO.setServiceGrade(rs.getString("service_grade"));
				assignVO.setServiceGradeName(rs
						.getString("service_grade_name"));
				assignVO.setSlaContent(rs.getString("sla_content"));
				assignVO.setProdType(rs.getString("prod_type"));
				assignVO.setProdTypeName(rs.getString("prod_type_name"));
				assignVO.setRelaProdType(rs.getString("rela_prod_type"));
				assignVO.setRelaProdTypeName(rs.getString("rela_prod_type_name"));
				assignVO.setRequestTime(rs.getString("request_time"));
				assignVO.setDireName(rs.getString("dire_name"));
				assignVO.setRegionNo(rs.getString("region_no"));
				assignVO.setCodeName(rs.getString("code_name"));
				assignVO.setRefTelNbr(rs.getString("ref_tel_nbr"));
				assignVO.setGroupCode(rs.getString("group_code"));
				assignVO.setRegionCode(rs.getString("regioncode"));
				assignVO.setStandName(rs.getString("stand_name"));
				assignVO.setNwkFuncCode(rs.getString("nwk_func_code"));
				if ((rs.getString("route_txt") != null) && !rs.getString("route_txt").equals(""))
				{
					assignVO.setRoute_txt(rs.getString("route_txt").replace('\n','①'));
				}
				assignVO.setOprStateId(rs.getString("desc_china"));
			}
		} catch (DAOException daoe) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		} catch (SQLException sqle) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage("queryAssignInfoById error:" + sqle.getMessage());
			sqle.printStackTrace();
		} finally {
			// 关闭连接
			cleanUp(conn, null, statement, rs);
		}

		return assignVO;
	}
	
	/*
	 * 获取历史记录资源
	 */
	public VOqryResAssignRela queryHisAssignRela(QueryVO qryVO,
			ReturnInfoVO iRet) {
		Connection conn = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		VOqryResAssignRela returnVO = new VOqryResAssignRela();

		try {
			// 取连接
			conn = this.createConnection();

			// 取参数
			String accessId = qryVO.getAccessId().trim();
			// batchNo is trimmed, so a null batch number throws here and is reported through the
			// generic catch with flag -1.
			String batchNo = qryVO.getBatchNo().trim();

			// 根据流水Id，批号获取预资源分配信息
			StringBuffer qryBuffer = new StringBuffer();
			qryBuffer
					.append("select b.link_id, b.res_type_id, b.res_id, b.seq, b.layer,");
			qryBuffer
					.append("b.parent_res_type_id, b.parent_res_id, b.link_type_id, a.access_id,b.is_conjunction,");
			// The history query selects new_state but no opr_state_id. getResAssignRela reads
			// neither column, so both the live and the history result sets fit it.
			qryBuffer
					.append("a.access_type, a.mnt_state_id,a.new_state ");
			qryBuffer.append("from asn_access_his a, asn_res_link_his b ");
			qryBuffer.append("where a.access_id =? ");
			qryBuffer.append("and a.batch_no =? ");
			qryBuffer.append("and a.delete_state = '0' ");
			qryBuffer.append("and a.batch_no = b.batch_no ");
			qryBuffer.append("and a.link_id = b.link_id ");
			qryBuffer.append("and b.delete_state = '0' ");
			qryBuffer.append("order by a.access_type, b.layer");

			// The access id, batch number and SQL are printed on every call.
			System.out.println("accessId:" + accessId);
			System.out.println("batchNo:" + batchNo);

			System.out.println("queryHisAssignRela" + qryBuffer.toString());

			statement = conn.prepareStatement(qryBuffer.toString());
			statement.setString(1, accessId);
			statement.setString(2, batchNo);
			rs = statement.executeQuery();
			// 由结果集生成返回对象
			getResAssignRela(rs, returnVO, iRet);
			// getResAssignRela reports failures only through iRet, so its flag is checked here and
			// turned into an exception.
			if (iRet.getIReturnFlag() == -1) {
				throw new DAOException(iRet.getRtnMessage());
			}
		} catch (DAOException e) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage("queryHisAssignRela error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException se) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage("queryHisAssignRela error:" + se.getMessage());
			se.printStackTrace();
		} catch (Exception ge) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage("queryHisAssignRela error:" + ge.getMessage());
			ge.printStackTrace();
		} finally {
			// 关闭连接
			cleanUp(conn, null, statement, rs);
		}

		return returnVO;
	}

	/*
	 * 获取预资源
	 */
	private VOqryResAssignRela qryResAssignRela(String accessId,
			ReturnInfoVO iRet) {
		Connection conn = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		VOqryResAssignRela returnVO = new VOqryResAssignRela();

		try {
			// 取连接
			conn = this.createConnection();
			// 根据流水Id获取预资源分配信息
			StringBuffer qryBuffer = new StringBuffer();
			qryBuffer
					.append("select b.link_id, b.res_type_id, b.res_id, b.seq, b.layer, ");
			qryBuffer
					.append("b.parent_res_type_id, b.parent_res_id, b.link_type_id, a.access_id,b.is_conjunction, ");
			qryBuffer
					.append("a.access_type, a.mnt_state_id, a.opr_state_id ");
			qryBuffer.append("from asn_access a, asn_res_link b ");
			qryBuffer.append("where a.access_id = ? ");
			qryBuffer.append("and a.delete_state = '0' ");
			qryBuffer.append("and a.link_id = b.link_id ");
			qryBuffer.append("and b.delete_state = '0' ");
			// getResAssignRela starts a new VOAccess whenever link_id differs from the previous
			// row, so this ordering decides how the access entries are formed.
			qryBuffer.append("order by a.access_type, b.layer ");

			statement = conn.prepareStatement(qryBuffer.toString());
			statement.setString(1, accessId);
			rs = statement.executeQuery();
			// 由结果集生成返回对象
			getResAssignRela(rs, returnVO, iRet);
			if (iRet.getIReturnFlag() == -1) {
				throw new DAOException(iRet.getRtnMessage());
			}
		} catch (DAOException e) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage("qryResAssignRela error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException se) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage("qryResAssignRela error:" + se.getMessage());
			se.printStackTrace();
		} catch (Exception ge) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage("qryResAssignRela error:" + ge.getMessage());
			ge.printStackTrace();
		} finally {
			// 关闭连接
			cleanUp(conn, null, statement, rs);
		}

		return returnVO;
	}

	/*
	 * 生成查询返回的VO对象
	 */
	private void getResAssignRela(ResultSet rs, VOqryResAssignRela returnVO,
			ReturnInfoVO iRet) {
		ArrayList list = new ArrayList();
		ArrayList listEndLine = new ArrayList();
		ArrayList listAccessInfo = new ArrayList();

		VOcreateRouteByEndLine routeReturnVO;
		VOAccess accessRetVO;
		try {
			// compareStr starts empty, so the first row always opens a VOAccess.
			String compareStr = "";
			while (rs.next()) {
				// 取预资源对象
				routeReturnVO = new VOcreateRouteByEndLine();
				routeReturnVO.setLINK_ID(rs.getString("link_id"));
				routeReturnVO.setLAYER(rs.getString("layer"));
				routeReturnVO.setSEQ(rs.getString("seq"));
				routeReturnVO.setLINK_TYPE_ID(rs.getString("link_type_id"));
				routeReturnVO.setPARENT_RES_ID(rs.getString("parent_res_id"));
				routeReturnVO.setPARENT_RES_TYPE_ID(rs
						.getString("parent_res_type_id"));
				routeReturnVO.setRES_ID(rs.getString("res_id"));
				routeReturnVO.setRES_TYPE_ID(rs.getString("res_type_id"));
				// 跳纤标识
				routeReturnVO.setIS_CONJUNCTION(rs.getString("is_conjunction"));

				// These ids are overwritten on every row, so returnVO ends up with the last row's
				// values; getExchInfo then queries by that access id.
				returnVO.setLink_id(rs.getString("link_id"));
				returnVO.setAccess_id(rs.getString("access_id"));

				// 取流水对象
				if (compareStr.compareTo(rs.getString("link_id")) != 0) {
					accessRetVO = new VOAccess();

					compareStr = rs.getString("link_id");
					accessRetVO.setAccessId(rs.getString("access_id"));
					accessRetVO.setAccessType(rs.getString("access_type"));
					accessRetVO.setLinkId(compareStr);
					accessRetVO.setMntStateId(rs.getString("mnt_state_id"));
					listAccessInfo.add(accessRetVO);
				}

				// 查询资源信息
				RIMDAOFactory.getDAOFactory(1).getAssignLineDAO()
						.qryResInfo(routeReturnVO, iRet);
				// 类型为30、31的链路放入结束链路列表
				if (routeReturnVO.getLINK_TYPE_ID().compareTo("30") == 0
						|| routeReturnVO.getLINK_TYPE_ID().compareTo("31") == 0) {
					// End links are held back so they can be placed after all ordinary links.
					listEndLine.add(routeReturnVO);
				} else {
					list.add(routeReturnVO);
				}
			}

			if (!listEndLine.isEmpty()) {
				// Walking listEndLine backwards puts the end links last and reversed. Example:
				// rows A, E1, B, E2 (E being end links) give A, B, E2, E1.
				for (int i = listEndLine.size() - 1; i >= 0; i--) {
					list.add(listEndLine.get(i));
				}
			}

			if (!listAccessInfo.isEmpty()) {
				returnVO.setAccessInfo((VOAccess[]) listAccessInfo
						.toArray(new VOAccess[0]));
			}

			if (!list.isEmpty()) {
				returnVO.setLinkInfo((VOcreateRouteByEndLine[]) list
						.toArray(new VOcreateRouteByEndLine[0]));
			}

			// 查询局向信息
			getExchInfo(returnVO, iRet);

			// A single check here catches a -1 left by any earlier step, including the per-row
			// name lookups; the rethrow keeps the same message.
			if (iRet.getIReturnFlag() == -1) {
				throw new DAOException(iRet.getRtnMessage());
			}
		} catch (DAOException e) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception ge) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage(ge.getMessage());
			ge.printStackTrace();
		}
	}

	/*
	 * 查询局向信息
	 */
	private void getExchInfo(VOqryResAssignRela returnVO, ReturnInfoVO iRet) {

		Connection conn = null;
		PreparedStatement statement = null;
		ResultSet rs = null;

		try {
			// 取连接
			conn = this.createConnection();

			// 通过流水Id查询局向信息
			StringBuffer qryBuffer = new StringBuffer();
			qryBuffer
					.append("select a.work_order_code, to_char(a.request_time, 'yyyy-mm-dd:hh24:mi:ss') request_time, ");
			qryBuffer
					.append("b.dire_id, b.dire_name From asn_res_request a, exc_station_direction b ");
			qryBuffer.append("where a.access_id = ? ");
			qryBuffer.append("and a.delete_state = '0' ");
			qryBuffer.append("and a.dire_id = b.dire_id ");
			qryBuffer.append("and b.delete_state = '0' ");

			statement = conn.prepareStatement(qryBuffer.toString());
			// Uses the access id set by getResAssignRela. When there were no link rows, this is
			// whatever returnVO already held.
			statement.setString(1, returnVO.getAccess_id());
			rs = statement.executeQuery();
			String direId = "";
			String direName = "";
			String workOrderCode = "";
			String requestTime = "";

			if (rs.next()) {
				direId = rs.getString("dire_id");
				direName = rs.getString("dire_name");
				workOrderCode = rs.getString("work_order_code");
				requestTime = rs.getString("request_time");
			}

			returnVO.setDireId(direId);
			returnVO.setDireName(direName);
			returnVO.setWorkOrderCode(workOrderCode);
			returnVO.setRequestTime(requestTime);
		} catch (DAOException e) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage("getExchInfo error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException se) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage("getExchInfo error:" + se.getMessage());
			se.printStackTrace();
		} catch (Exception ge) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage("getExchInfo error:" + ge.getMessage());
			ge.printStackTrace();
		} finally {
			// 关闭连接
			cleanUp(conn, null, statement, rs);
		}

	}

	/**
	 * Pages through code_res_deposit rows joined to their code records and code number types. The
	 * filters are the direction, the resource type and a contains match on the code name. Resource
	 * type 6039 reads its codes from code_shlr_logic instead of code_res. Results are VONbrAssign
	 * rows with begin and end dates formatted as yyyy-mm-dd.
	 */
	public Collection queryCodeResDeposit(QueryVO qryVO, DataPaging dataPaging,
			ReturnInfoVO iRet) {
		ArrayList list = new ArrayList();
		Connection conn = null;
		PreparedStatement statement = null;
		ResultSet rs = null;

		try {
			// 取连接
			conn = this.createConnection();

			// 取参数
			String direId = qryVO.getDireId().trim();
			String resTypeId = qryVO.getResTypeId().trim();
			String codeName = qryVO.getCodeName().trim();

			// The name is always wrapped, so an empty codeName becomes "%%" and matches every
			// non-null name.
			codeName = "%" + codeName + "%";

			// The table name comes only from the two literals here, never from caller input.
			String tmpTable = "code_res";
			if (resTypeId.equals(String.valueOf(6039))) {
				tmpTable = "code_shlr_logic";
			}

			// 根据局向id获取所有编码资源信息
			StringBuffer qryBuffer = new StringBuffer();
			qryBuffer
					.append("select a.code_id codeid,c.code_name codename,b.code_type codetype,");
			qryBuffer
					.append("to_char(a.begin_time, 'yyyy-mm-dd') begintime,to_char(a.end_time, 'yyyy-mm-dd') endtime ");
			qryBuffer.append("from code_res_deposit a,code_number_type b,"
					+ tmpTable + " c ");
			// direId "-1" drops the direction filter, and where 1=1 keeps the following "and"
			// conditions valid.
			if (!direId.equals("-1"))
				qryBuffer.append("where c.dire_id=? ");
			else
				qryBuffer.append("where 1=1 ");
			qryBuffer.append("and c.res_type_id= ? ");
			qryBuffer.append("and c.code_name like ? ");
			qryBuffer.append("and a.res_type_id = b.res_type_id ");
			qryBuffer.append("and c.code_id=a.code_id ");
			qryBuffer.append("and a.delete_state='0' ");
			qryBuffer.append("and c.delete_state='0' ");

			// idx counts placeholders. It shifts by one when the direction filter is absent.
			// Example: with direId "-1", resTypeId binds at 1, codeName at 2 and the paging rows
			// at 3 and 4.
			int idx = 1;

			System.out.println("direId=" + direId);

			System.out.println(qryBuffer.toString());

			if (dataPaging.isIsGetRecordCount()) {
				statement = conn.prepareStatement(dataPaging
						.getCountSql(qryBuffer.toString()));

				if (!direId.equals("-1"))
					statement.setString(idx++, direId);

				statement.setString(idx++, resTypeId);
				statement.setString(idx++, codeName);

				rs = statement.executeQuery();
				if (rs.next()) {
					iRet.setIRecordCount(rs.getInt("count"));
				}
			}

			// idx is reset so the page statement binds from 1 again, in the same order as the
			// count statement.
			idx = 1;
			statement = conn.prepareStatement(dataPaging.getQrySql(qryBuffer
					.toString()));
			if (!direId.equals("-1"))
				statement.setString(idx++, direId);

			statement.setString(idx++, resTypeId);
			statement.setString(idx++, codeName);
			if (dataPaging.isPagingSuccess()) {
				statement.setInt(idx++, dataPaging.getBeginRow());
				statement.setInt(idx++, dataPaging.getEndRow());
			}

			rs = statement.executeQuery();

			while (rs.next()) {
				VONbrAssign returnVO = new VONbrAssign();
				returnVO.setCodeId(rs.getString("codeid"));
				returnVO.setCodeName(rs.getString("codename"));
				returnVO.setResTypeId(rs.getString("codetype"));
				returnVO.setBeginTime(rs.getString("begintime"));
				returnVO.setEndTime(rs.getString("endtime"));
				list.add(returnVO);
			}
		} catch (DAOException e) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (SQLException se) {
			iRet.setIReturnFlag(-1);
			iRet.setRtnMessage("queryCodeResDeposit error:" + se.getMessage());
			se.printStackTrace();
		} finally {
			// 关闭连接
			cleanUp(conn, null, statement, rs);
		}

		return list;

	}




    /**
     * modify coderes list
     *
     * @param codeIdList
     * @param  modifyTime
     * @return ReturnInfoVO
     */
    public ReturnInfoVO modifyCodeResDepositTime(String[] codeIdList, String modifyTime) {
        ReturnInfoVO ret = new ReturnInfoVO();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        // The SQL has two placeholders: the date text first, then the code id.
        String updateResAssign = new StringBuffer()
                .append("update code_res_deposit a ")
                .append("set a.end_time=to_date(")
                .append("?,").append("'yyyy-mm-dd')")
                .append("where a.code_id = ? ").toString();
        System.out.println(new StringBuffer().append("updateResAssign=").append(updateResAssign).toString());
        System.out.println(new StringBuffer().append("modifyTime=").append(modifyTime).toString());

        try {
            con = createConnection();
            // The previous auto-commit mode is saved so it can be put back after the commit.
            boolean autoCommit = con.getAutoCommit();
            con.setAutoCommit(false);

            String codeId;
            // A null array throws here and is caught by the generic catch, which rolls back. An
            // empty array commits without updating anything.
            for (int i = 0; i < codeIdList.length; i++) {
                codeId = codeIdList[i];
                System.out.println(new StringBuffer().append("codeId=").append(codeId).toString());

                // A statement is prepared for every code id with the same SQL text and executed
                // once.
                pstmt = con.prepareStatement(updateResAssign);
                pstmt.setString(1, modifyTime);
                pstmt.setString(2, codeId);
                pstmt.executeUpdate();
            }
            con.commit();
            // The saved auto-commit mode is restored only on the success path.
            con.setAutoCommit(autoCommit);

        } catch (DAOException e) {
            // Each catch rolls back first and then records the error; a rollback that itself fails
            // is only printed.
            if (con != null)
                try {
                    con.rollback();
                } catch (SQLException sqle) {
                    sqle.printStackTrace();
                }
            ret.setIReturnFlag(-1);
            ret.setRtnMessage(new StringBuffer()
                    .append("modifyCodeResDepositTime error:").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (SQLException e) {
            if (con != null)
                try {
                    con.rollback();
                } catch (SQLException sqle) {
                    sqle.printStackTrace();
                }
            ret.setIReturnFlag(-1);
            ret.setRtnMessage(new StringBuffer()
                    .append("modifyCodeResDepositTime error:").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (Exception e) {
            if (con != null)
                try {
                    con.rollback();
                } catch (SQLException sqle) {
                    sqle.printStackTrace();
                }
            ret.setIReturnFlag(-1);
            ret.setRtnMessage(new StringBuffer()
                    .append("modifyCodeResDepositTime error:").append(e.getMessage()).toString());
            e.printStackTrace();
        } finally {
            cleanUp(con, null, pstmt, rs);
        }

        return ret;
    }


    /**
     * select coderes list
     *
     * @param mvoCond
     * @param dp
     * @param ret
     * @return Collection
     */
    public Collection queryCodeRes(QueryVO mvoCond, DataPaging dp, ReturnInfoVO ret) {
        ArrayList resultColl = new ArrayList();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            con = createConnection();

            String regionNo = mvoCond.getRegionNo().trim();
            String direId = mvoCond.getDireId().trim();
            String resTypeId = mvoCond.getResTypeId().trim();
            String codeName = mvoCond.getCodeName().trim();
            String szAreaCode = mvoCond.getAreaCode().trim();
            String areaCode = null;

            // -3 指定地区 ，-1 区域
            if (!("").equals(szAreaCode)) { // 地区,这个属性可以有值了
                direId = "-3";
            }

            // -2 指定局向
            if (codeName.indexOf("-") > 0) {
                areaCode = codeName.substring(0, codeName.indexOf("-"));
                codeName = codeName.substring(codeName.indexOf("-") + 1, codeName.length());
                direId = "-2";
            }

            // 前后都是通配符的
            final String codeName2 = new StringBuffer().append("%")
                    .append(codeName).append("%").toString();

            String codetable = "code_res";

            //共享资源
            if (resTypeId.equals(String.valueOf(6039))) {
                codetable = "code_shlr_logic";
            }

            StringBuffer szQry = new StringBuffer();
            szQry.append("select a.dire_id,a.code_id,a.code_name,b.desc_china,c.code_type from ")
                    .append(codetable);
            szQry.append(" a,")
                    .append("pub_restriction b,code_number_type c ");

            // In each scope direId is reassigned to the value bound at parameter 1: the area code,
            // the parsed prefix, the region number, or the direction itself.
            if ("-3".equals(direId)) { // 地区
                direId = szAreaCode;
                szQry.append(" where a.regioncode_id =? ");
            } else if ("-2".equals(direId)) { // 本地网
                direId = areaCode;
                szQry.append(",code_regioncode d where d.regioncode =? ");
                szQry.append("and a.regioncode_id= d.regioncode_id ");
                szQry.append("and d.delete_state= '0' ");
            } else if ("-1".equals(direId)) { // 区域
                direId = regionNo;
                // The "-1" scope selects codes whose direction belongs to any non-deleted station
                // direction of the region, through a subquery on exc_station_direction and
                // spc_region.
                szQry.append("where a.dire_id in (select dire_id from exc_station_direction d,spc_region e ");
                szQry.append("where e.region_no=? ");
                szQry.append("and e.region_id= d.region_id ");
                szQry.append("and e.delete_state= '0' ");
                szQry.append("and d.delete_state= '0') ");
            } else {
                szQry.append("where dire_id=? ");
            }
            szQry.append("and a.res_type_id= ? ");
            szQry.append("and a.code_name like ? ");
            szQry.append("and a.delete_state='0' ");
            szQry.append("and a.res_type_id = c.res_type_id ");
            szQry.append("and a.opr_state_id = b.serial_no(+) ");
            // Without an area code the state must be one of two fixed ids; with one, a single
            // other fixed id is required. The values are literals in the SQL, not bindings.
            if (("").equals(szAreaCode)) {
                szQry.append("and a.opr_state_id in('");
                szQry.append("170002").append("','");
                szQry.append("170003").append("')");
            } else {
                szQry.append("and a.opr_state_id =");
                szQry.append("170001");
            }

            System.out.println(new StringBuffer().append("direId=").append(direId).toString());
            System.out.println(new StringBuffer().append(szQry).toString());

            String szQryCnt;
            if (dp.isIsGetRecordCount()) {
                szQryCnt = dp.getCountSql(szQry.toString());
                pstmt = con.prepareStatement(szQryCnt);
                // Parameters 1 to 3 are direId, resTypeId and codeName2 in every scope; the paging
                // rows follow at 4 and 5.
                pstmt.setString(1, direId);
                pstmt.setString(2, resTypeId);
                pstmt.setString(3, codeName2);
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    ret.setIRecordCount(rs.getInt("count"));
                }
            }

            String sql = dp.getQrySql(szQry.toString());
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, direId);
            pstmt.setString(2, resTypeId);
            pstmt.setString(3, codeName2);
            if (dp.isPagingSuccess()) {
                pstmt.setInt(4, dp.getBeginRow());
                pstmt.setInt(5, dp.getEndRow());
            }

            rs = pstmt.executeQuery();
            while (rs.next()) {
                VONbrAssign vo = new VONbrAssign();

                vo.setDireId(rs.getString("dire_id")); //局向
                vo.setCodeId(rs.getString("code_id")); //号码
                vo.setCodeName(rs.getString("code_name"));//号码段
                vo.setOprStateId(rs.getString("desc_china"));//状态
                vo.setResTypeId(rs.getString("code_type"));//号码类型
                resultColl.add(vo);
            }
        } catch (DAOException e) {
            ret.setIReturnFlag(-1);
            ret.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            ret.setIReturnFlag(-1);
            ret.setRtnMessage(new StringBuffer()
                    .append("queryCodeRes error:").append(e.getMessage()).toString());
            e.printStackTrace();
        } finally {
            cleanUp(con, null, pstmt, rs);
        }
        return resultColl;
    }
    
    
    /*************************************************************************
     * 查询指定设备下面的资源记录<br>
     * 
     * @param queryVo
     *            QueryVO 资源分配模块查询条件
     * @param dataPaging
     *            DataPaging 分页类
     * @param rtnInfo
     *            ReturnInfoVO 返回信息类
     * @return Collection 符合条件的资源记录集合
     ************************************************************************/
    public Collection queryResInfo(QueryVO queryVo, DataPaging dataPaging, ReturnInfoVO rtnInfo) {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Collection list = new ArrayList();
        String sql = null;
        StringBuffer sb = new StringBuffer();
        int index = 1;
        try {
            con = this.createConnection();
            
            String resTypeId = queryVo.getResTypeId().trim();
            String parentNo = queryVo.getResId().trim();
            String eqNo = queryVo.getEqpNo().trim();
            // The number filter is always wrapped in %, so an empty eqpNo becomes "%%" and matches
            // every non-null child number.
            String eqNo2 = "%".concat(eqNo).concat("%");
            
            // parseInt on a non-numeric type throws NumberFormatException, which neither catch
            // handles, so it reaches the caller after cleanUp has run.
            switch (Integer.parseInt(resTypeId)) {
            case 302:
                sb.append("select f.module_id parentId,f.module_no parentNo,e.res_type parentResType,");
                sb.append("a.term_id eqpid,a.term_no eqpno,a.term_name eqpname,d.res_type restype,");
                sb.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
                // The scalar subquery follows the child's link to its access, then to the type "1"
                // access with the same access_id, and takes the code_name of a 6000 resource
                // linked there. rownum=1 limits it to one value, so the column stays scalar.
                sb.append(",(select k.code_name from ");
                sb.append("asn_res_link o ,asn_access h,asn_access i,asn_res_link j,code_res k ");
                sb.append("where a.term_id=o.res_id ");
                sb.append("and o.link_id=h.link_id ");
                sb.append("and h.access_id=i.access_id ");
                sb.append("and i.access_type='1' ");
                sb.append("and i.link_id=j.link_id ");
                sb.append("and j.res_type_id='");
                sb.append(6000);
                sb.append("' ");
                sb.append("and j.res_id=k.code_id ");
                sb.append("and o.delete_state='0' ");
                sb.append("and h.delete_state='0' ");
                sb.append("and i.delete_state='0' ");
                sb.append("and j.delete_state='0' ");
                sb.append("and k.delete_state='0' and rownum=1) codename ");
                sb.append("from rme_elec_term a ,pub_restriction b,pub_restriction c,pub_res_type d,pub_res_type e,");
                sb.append("rme_module f,rme_cnct_shelf g ");
                sb.append("where g.rack_id=? ");
                sb.append("and a.term_no like ? ");
                sb.append("and g.shelf_id =f.shelf_id ");
                sb.append("and f.module_id =a.module_id ");
                sb.append("and a.opr_state_id=b.serial_no(+) ");
                sb.append("and a.mnt_state_id=c.serial_no(+) ");
                sb.append("and a.delete_state='0' ");
                sb.append("and d.delete_state='0' ");
                sb.append("and e.delete_state='0' ");
                sb.append("and g.delete_state='0' ");
                // pub_res_type d and e are not joined to the child rows. Each is pinned to one
                // type id by a literal, so they only supply the type names (315 for the child, 313
                // for the parent).
                sb.append("and d.res_type_id='");
                sb.append(315);
                sb.append("' and e.res_type_id='");
                sb.append(313);
                sb.append("' ");
                break; 
            case 306: 
                sb.append("select f.module_id parentId,f.module_no parentNo,e.res_type parentResType,");
                sb.append("a.term_id eqpid,a.term_no eqpno,a.term_name eqpname,d.res_type restype,");
                sb.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
                sb.append(",(select k.code_name from ");
                sb.append("asn_res_link o ,asn_access h,asn_access i,asn_res_link j,code_res k ");
                sb.append("where a.term_id=o.res_id ");
                sb.append("and o.link_id=h.link_id ");
                sb.append("and h.access_id=i.access_id ");
                sb.append("and i.access_type='1' ");
                sb.append("and i.link_id=j.link_id ");
                sb.append("and j.res_type_id='");
                sb.append(6000);
                sb.append("' ");
                sb.append("and j.res_id=k.code_id ");
                sb.append("and o.delete_state='0' ");
                sb.append("and h.delete_state='0' ");
                sb.append("and i.delete_state='0' ");
                sb.append("and j.delete_state='0' ");
                sb.append("and k.delete_state='0' and rownum=1) codename ");
                sb.append("from rme_elec_term a ,pub_restriction b,pub_restriction c,pub_res_type d,pub_res_type e,");
                sb.append("rme_module f ");
                sb.append("where f.shelf_id=? ");
                sb.append("and a.term_no like ? ");
                sb.append("and f.module_id =a.module_id ");
                sb.append("and a.opr_state_id=b.serial_no(+) ");
                sb.append("and a.mnt_state_id=c.serial_no(+) ");
                sb.append("and a.delete_state='0' ");
                sb.append("and d.delete_state='0' ");
                sb.append("and e.delete_state='0' ");
                sb.append("and d.res_type_id='");
                sb.append(315);
                sb.append("' and e.res_type_id='");
                sb.append(313);
                sb.append("' ");
                break;   
            case 801:
                sb.append("select f.cbl_sect_id parentId,f.cbl_sect_no parentNo,e.res_type parentResType,");
                // The pair branch selects no eqpname column, which is why the mapping below skips
                // that column for type 801.
                sb.append("a.pair_id eqpid,a.little_pair_no eqpno,d.res_type restype,");
                sb.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
                sb.append(",(select k.code_name from ");
                sb.append("asn_res_link g ,asn_access h,asn_access i,asn_res_link j,code_res k ");
                sb.append("where a.pair_id=g.res_id ");
                sb.append("and g.link_id=h.link_id ");
                sb.append("and h.access_id=i.access_id ");
                sb.append("and i.access_type='1' ");
                sb.append("and i.link_id=j.link_id ");
                sb.append("and j.res_type_id='");
                sb.append(6000);
                sb.append("' ");
                sb.append("and j.res_id=k.code_id ");
                sb.append("and g.delete_state='0' ");
                sb.append("and h.delete_state='0' ");
                sb.append("and i.delete_state='0' ");
                sb.append("and j.delete_state='0' ");
                sb.append("and k.delete_state='0' and rownum=1) codename ");
                sb.append("from cbl_pair a ,pub_restriction b,pub_restriction c,pub_res_type d,pub_res_type e,cbl_cable_sect f ");
                sb.append("where f.cbl_sect_id=? ");
                sb.append("and a.little_pair_no like ? "); 
                sb.append("and f.cbl_sect_id =a.cable_sect_id ");
                sb.append("and a.opr_state_id=b.serial_no(+) ");
                sb.append("and a.mnt_state_id=c.serial_no(+) ");
                sb.append("and a.delete_state='0' ");
                sb.append("and d.delete_state='0' ");
                sb.append("and e.delete_state='0' ");
                sb.append("and f.delete_state='0' ");
                sb.append("and d.res_type_id='");
                sb.append(802);
                sb.append("' and e.res_type_id='");
                sb.append(801);
                sb.append("' ");
                break; 
            
            case 803:
                sb.append("select f.module_id parentId,f.module_no parentNo,e.res_type parentResType,");
                sb.append("a.term_id eqpid,a.term_no eqpno,a.term_name eqpname,d.res_type restype,");
                sb.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
                sb.append(",(select k.code_name from ");
                sb.append("asn_res_link o ,asn_access h,asn_access i,asn_res_link j,code_res k ");
                sb.append("where a.term_id=o.res_id ");
                sb.append("and o.link_id=h.link_id ");
                sb.append("and h.access_id=i.access_id ");
                sb.append("and i.access_type='1' ");
                sb.append("and i.link_id=j.link_id ");
                sb.append("and j.res_type_id='");
                sb.append(6000);
                sb.append("' ");
                sb.append("and j.res_id=k.code_id ");
                sb.append("and o.delete_state='0' ");
                sb.append("and h.delete_state='0' ");
                sb.append("and i.delete_state='0' ");
                sb.append("and j.delete_state='0' ");
                sb.append("and k.delete_state='0' and rownum=1) codename ");
                sb.append("from rme_elec_term a ,pub_restriction b,pub_restriction c,pub_res_type d,pub_res_type e,");
                sb.append("rme_module f,rme_cnct_shelf g ");
                sb.append("where g.eqp_id=? ");
                sb.append("and a.term_no like ? ");
                sb.append("and g.shelf_id =f.shelf_id ");
                sb.append("and f.module_id =a.module_id ");
                sb.append("and a.opr_state_id=b.serial_no(+) ");
                sb.append("and a.mnt_state_id=c.serial_no(+) ");
                sb.append("and a.delete_state='0' ");
                sb.append("and d.delete_state='0' ");
                sb.append("and e.delete_state='0' ");
                sb.append("and g.delete_state='0' ");
                sb.append("and d.res_type_id='");
                sb.append(315);
                sb.append("' and e.res_type_id='");
                sb.append(313);
                sb.append("' ");
                break;
            case 804:
                sb.append("select f.module_id parentId,f.module_no parentNo,e.res_type parentResType,");
                sb.append("a.term_id eqpid,a.term_no eqpno,a.term_name eqpname,d.res_type restype,");
                sb.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
                sb.append(",(select k.code_name from ");
                sb.append("asn_res_link o ,asn_access h,asn_access i,asn_res_link j,code_res k ");
                sb.append("where a.term_id=o.res_id ");
                sb.append("and o.link_id=h.link_id ");
                sb.append("and h.access_id=i.access_id ");
                sb.append("and i.access_type='1' ");
                sb.append("and i.link_id=j.link_id ");
                sb.append("and j.res_type_id='");
                sb.append(6000);
                sb.append("' ");
                sb.append("and j.res_id=k.code_id ");
                sb.append("and o.delete_state='0' ");
                sb.append("and h.delete_state='0' ");
                sb.append("and i.delete_state='0' ");
                sb.append("and j.delete_state='0' ");
                sb.append("and k.delete_state='0' and rownum=1) codename ");
                sb.append("from rme_elec_term a ,pub_restriction b,pub_restriction c,pub_res_type d,pub_res_type e,");
                sb.append("rme_module f,rme_cnct_shelf g ");
                sb.append("where g.eqp_id=? ");
                sb.append("and a.term_no like ? ");
                sb.append("and g.shelf_id=f.shelf_id ");
                sb.append("and f.module_id=a.module_id ");
                sb.append("and a.opr_state_id=b.serial_no(+) ");
                sb.append("and a.mnt_state_id=c.serial_no(+) ");
                sb.append("and a.delete_state='0' ");
                sb.append("and d.delete_state='0' ");
                sb.append("and e.delete_state='0' ");
                sb.append("and f.delete_state='0' ");
                sb.append("and g.delete_state='0' ");
                sb.append("and d.res_type_id='");
                sb.append(315);
                sb.append("' and e.res_type_id='");
                sb.append(313);
                sb.append("' ");
                break;
            case 2401:
            case 2422:
            case 2800:
                sb.append("select g.card_id parentId,g.card_no parentNo,d.res_type parentResType,");
                sb.append("a.port_id eqpid,a.port_no eqpno,a.port_name eqpname,e.res_type restype,");
                sb.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
                sb.append(",(select k.code_name from ");
                sb.append("asn_res_link o ,asn_access h,asn_access i,asn_res_link j,code_res k ");
                sb.append("where a.port_id=o.res_id ");
                sb.append("and o.link_id=h.link_id ");
                sb.append("and h.access_id=i.access_id ");
                sb.append("and i.access_type='1' ");
                sb.append("and i.link_id=j.link_id ");
                sb.append("and j.res_type_id='");
                sb.append(6000);
                sb.append("' ");
                sb.append("and j.res_id=k.code_id ");
                sb.append("and o.delete_state='0' ");
                sb.append("and h.delete_state='0' ");
                sb.append("and i.delete_state='0' ");
                sb.append("and j.delete_state='0' ");
                sb.append("and k.delete_state='0' and rownum=1) codename ");
                sb.append("from rme_port a ,pub_restriction b,pub_restriction c,");
                sb.append("pub_res_type d,pub_res_type e, ");
                sb.append("rme_res_union f,rme_card g ");
                // For equipment the cards are found through rme_res_union, where a_res_id is the
                // equipment and z_res_id the card; their ports are then listed.
                sb.append("where f.a_res_id=? ");
                sb.append("and a.port_no like ? ");  
                sb.append("and f.z_res_id=g.card_id ");
                sb.append("and g.card_id=a.card_id ");
                sb.append("and a.opr_state_id=b.serial_no(+) ");
                sb.append("and a.mnt_state_id=c.serial_no(+) ");
                sb.append("and a.delete_state='0' ");
                sb.append("and d.delete_state='0' ");
                sb.append("and e.delete_state='0' ");
                sb.append("and g.delete_state='0' ");
                // In this branch the type names come from the card and port rows themselves rather
                // than from fixed literals.
                sb.append("and d.res_type_id=g.res_type_id ");
                sb.append("and e.res_type_id=a.res_type_id ");
                break;
            default:
            }
            sql = sb.toString();
            
            int recordCount = 0;
            // 如果需要返回记录的个数
            if (dataPaging.isIsGetRecordCount()) {
                // Both statements bind the parent id first and the number pattern second; the
                // paging rows follow at 3 and 4.
                pstmt = con.prepareStatement(dataPaging.getCountSql(sql));
                pstmt.setString(index++, parentNo);
                pstmt.setString(index++, eqNo2);
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    recordCount = rs.getInt("count");
                    rtnInfo.setIRecordCount(recordCount);
                }
            }
            index = 1;
            pstmt = con.prepareStatement(dataPaging.getQrySql(sql));
            pstmt.setString(index++, parentNo);
            pstmt.setString(index++, eqNo2);
            
            if (dataPaging.isPagingSuccess()) {
                pstmt.setInt(index++, dataPaging.getBeginRow());
                pstmt.setInt(index++, dataPaging.getEndRow());
            }
            rs = pstmt.executeQuery();
            while (rs.next()) {
                VOEquipInfo vo = new VOEquipInfo();
                vo.setParentId(rs.getString("parentId"));
                vo.setParentNo(rs.getString("parentNo"));
                vo.setParentResType(rs.getString("parentResType"));
                vo.setEqpId(rs.getString("eqpid"));
                vo.setEqpNo(rs.getString("eqpno"));
                // Type 801 is the only branch without an eqpname column, so its name is not read.
                if (Integer.parseInt(resTypeId) != 801){
                    vo.setEqpName(rs.getString("eqpname"));
                }
                vo.setResType(rs.getString("restype"));
                vo.setNotes(rs.getString("notes"));
                vo.setModifyOp(rs.getString("modifyop"));
                vo.setModifyDate(rs.getString("modifydate"));
                vo.setOprStateId(rs.getString("oprstate"));
                vo.setMntStateId(rs.getString("mntstate"));
                // Each child row stores the requested parent type string, not the child's own type
                // id.
                vo.setResTypeId(resTypeId);
                // codename comes from the scalar subquery and is null when the child is not linked
                // to any code.
                vo.setCodeName(rs.getString("codename"));
                list.add(vo);
            }
        
        }catch (DAOException e) {
            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }catch (SQLException e) {
            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage("queryResInfo error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            this.cleanUp(con, null, pstmt, rs);
        }
        return list;
    }
    /*************************************************************************
     * 查询所有的配线资源类型 <br>
     * 
     * @param rtnInfo
     *            ReturnInfoVO 返回信息类
     * @return Collection<VOPubResType> 所有的配线资源类型集合
     ************************************************************************/
    public Collection qryPubResType(ReturnInfoVO rtnInfo) {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList resTypeList = new ArrayList();
        String sql = null;
        VOPubResType rt = null;
        
        try {
            con = this.createConnection();
            
            StringBuffer sb = new StringBuffer();
            // The IN list is assembled from integer literals quoted as strings, giving
            // in('2800','2422','2401','302','803','804','801','308').
            sb.append("select a.res_type_id, a.res_type from pub_res_type a where a.res_type_id in(");
            sb.append("'");
            sb.append(2800);
            sb.append("'");
            sb.append(",");
            sb.append("'");
            sb.append(2422);
            sb.append("'");
            sb.append(",");
            sb.append("'");
            sb.append(2401);
            sb.append("'");
            sb.append(",");
            sb.append("'");
            sb.append(302);
            sb.append("'");
            sb.append(",");
            sb.append("'");
            sb.append(803);
            sb.append("'");
            sb.append(",");
            sb.append("'");
            sb.append(804);
            sb.append("'");
            sb.append(",");
            sb.append("'");
            sb.append(801);
            sb.append("'");
            sb.append(",");
            sb.append("'");
            sb.append(308);
            sb.append("'");
            sb.append(")");
            sql = sb.toString();
            pstmt = con.prepareStatement(sql);
            rs = pstmt.executeQuery();
            
            while (rs.next()) {
                rt = new VOPubResType();
                rt.setResTypeId(rs.getString("res_type_id"));
                rt.setResType(rs.getString("res_type"));
                
                resTypeList.add(rt);
            }
        }catch (DAOException e) {
            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage("qryNbrType error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            this.cleanUp(con, null, pstmt, rs);
        }
        return resTypeList;
    }
    
    
    /*************************************************************************
     * 查询所有的“局向”信息编码信息<br>
     * 
     * @return Collection 所有的局向编码信息集合
     ************************************************************************/
    public Collection qryAreaCode() {
    
        StringBuffer sb = new StringBuffer();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        ArrayList stateList = new ArrayList();
        ReturnInfoVO rtnInfo = new ReturnInfoVO();
        try {
            con = this.createConnection();
            
            sb.append("select regioncode_id,regioncode ");
            sb.append("from code_regioncode ");
            sb.append("where delete_state='0'");
            sb.append("order by regioncode ");
            
            pstmt = con.prepareStatement(sb.toString());
            rs = pstmt.executeQuery();
            
            while (rs.next()) {
                ResVO vo = new ResVO();
                // Columns are read by position: 1 is regioncode_id, 2 is regioncode.
                vo.setResId(rs.getString(1));
                vo.setResNo(rs.getString(2));
                vo.setResType("0");
                
                stateList.add(vo);
            }
        }catch (SQLException e) {
            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage(e.getMessage());
            rtnInfo.setErrorFunName("qryAreaCode");
            e.printStackTrace();
        } catch (Exception e) {
            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage(e.getMessage());
            rtnInfo.setErrorFunName("qryAreaCode");
            e.printStackTrace();
        } finally {
            this.cleanUp(con, null, pstmt, rs);
        }
        return stateList;
    }
    
    /*************************************************************************
     * 查询指定条件下的资源信息<br>
     * 
     * @param queryVo
     *            QueryVO 资源分配模块查询条件
     * @param dataPaging
     *            DataPaging 分页类
     * @param rtnInfo
     *            ReturnInfoVO 返回信息类
     * @return Collection 返回的资源集合
     ************************************************************************/
    public Collection queryEquipInfo(QueryVO queryVo, DataPaging dataPaging,
            ReturnInfoVO rtnInfo) {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Collection list = new ArrayList();
        String sql = null;
        
        int index = 1;
        try {
            con = this.createConnection();
            
            String regionNo = queryVo.getRegionNo().trim();
            String direId = queryVo.getDireId().trim();
            String resTypeId = queryVo.getResTypeId().trim();
            String parentId = queryVo.getParentId().trim();
            String eqNo = queryVo.getResId().trim();
            // The contains pattern for the resource number is built from getResId, not getEqpNo.
            String eqNo2 = "%".concat(eqNo).concat("%");
            
            sql = getSql(queryVo);
            
            int recordCount = 0;
            index = 1;
            // 查询记录的个数
            if (dataPaging.isIsGetRecordCount()) {
                pstmt = con.prepareStatement(dataPaging.getCountSql(sql));
                // Bindings are chosen by parentId, while getSql mostly chooses its SQL by type.
                // Callers therefore pair top-level types with an empty parentId, and child types,
                // such as the shelves makeData asks for, with a parent id.
                if (parentId.equals("")) {
                    // Scope "-1" binds the region number; any other value binds the direction id.
                    if (direId.equals("-1")) {
                        pstmt.setString(index++, regionNo);
                    } else {
                        pstmt.setString(index++, direId);
                    }
                    pstmt.setString(index++, eqNo2);
                    // Only the equipment branch of getSql adds a.res_type_id=?, so only these
                    // three type codes bind the type as a third value.
                    if (Integer.parseInt(resTypeId) == 2800 ||
                    		Integer.parseInt(resTypeId) == 2422 || 
                    		Integer.parseInt(resTypeId) == 2401 ){
                    	pstmt.setString(index++, resTypeId);
                    }
                } else {
                    pstmt.setString(index++, parentId);
                }
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    recordCount = rs.getInt("count");
                    rtnInfo.setIRecordCount(recordCount);
                }
            }
            
            index = 1;
            pstmt = con.prepareStatement(dataPaging.getQrySql(sql));
            if (parentId.equals("")) {
                if (direId.equals("-1")) {
                    pstmt.setString(index++, regionNo);
                } else {
                    pstmt.setString(index++, direId);
                }
                pstmt.setString(index++, eqNo2);
                if (Integer.parseInt(resTypeId) == 2800 ||
                		Integer.parseInt(resTypeId) == 2422 || 
                		Integer.parseInt(resTypeId) == 2401 ){
                    pstmt.setString(index++, resTypeId);
                }
            } else {
                pstmt.setString(index++, parentId);
            }
            if (dataPaging.isPagingSuccess()) {
                pstmt.setInt(index++, dataPaging.getBeginRow());
                pstmt.setInt(index++, dataPaging.getEndRow());
            }
            
	        // The number pattern is printed before the page query runs.
	        System.out.println("resId=" + eqNo2);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                // makeData may run further queries while this result set is still open. For types
                // 803 and 302 it calls queryEquipInfo, which opens another connection.
                list.add(makeData(rs,queryVo,rtnInfo));
            }
        
        }catch (DAOException e) {
            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage("queryRmeEquipInfo error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            this.cleanUp(con, null, pstmt, rs);
        }
        return list;
    }
	/**
	 * Builds the listing SQL for queryEquipInfo by resource type. Top-level types (302, 801, 803,
	 * 804, 2401, 2422, 2800, and 308 without a parent) filter by region when dire_id is "-1",
	 * otherwise by direction through spc_exc_eqp_rela, and then by a LIKE on the number. Child
	 * types (306, 308 with a parent, 310, 313, 315, 513, 802) filter by one parent id. Unknown
	 * types give an empty string.
	 */
	private String getSql(QueryVO qryVO)
	{
		StringBuffer sqlBuf=new StringBuffer();
		String dire_id=qryVO.getDireId().trim(); 
		String resTypeID=qryVO.getResTypeId().trim();
		String parentID=qryVO.getParentId().trim();
		
		switch(Integer.parseInt(resTypeID))
		{
			 case 302:
			 {
				 sqlBuf.append("select a.rack_id eqpid,a.rack_no eqpno,a.rack_name eqpname,d.res_type restype,");
				 sqlBuf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
				 sqlBuf.append("from rme_rack a ,pub_restriction b,pub_restriction c,pub_res_type d ");
				 // Scope "-1" joins the region, station and room tables and binds the region
				 // number; otherwise spc_exc_eqp_rela binds a direction id.
				 if("-1".equals(dire_id))
				 {
					 sqlBuf.append(",rme_bay e,spc_room f,spc_station g,spc_region h ");
					 sqlBuf.append("where h.region_no = ? ");
					 sqlBuf.append("and h.region_id=g.region_id ");
					 sqlBuf.append("and g.station_id=f.station_id ");
					 sqlBuf.append("and f.room_id=e.posit_id ");
					 sqlBuf.append("and h.delete_state='0' ");
					 sqlBuf.append("and g.delete_state='0' ");
					 sqlBuf.append("and f.delete_state='0' ");
				 }
				 else
				 {
					 sqlBuf.append(",spc_exc_eqp_rela e ");
					 sqlBuf.append("where e.dire_id=? ");
					 sqlBuf.append("and a.rack_id=e.eqp_id ");
				 }
				 sqlBuf.append("and a.rack_no like ? ");
				 sqlBuf.append("and a.opr_state_id=b.serial_no(+) ");
				 sqlBuf.append("and a.mnt_state_id=c.serial_no(+) ");
				 sqlBuf.append("and a.delete_state='0' ");
					// Alias e names a different table in each scope branch, so this delete_state
					// filter applies to whichever table that branch added.
					sqlBuf.append("and e.delete_state='0' ");
				 sqlBuf.append("and d.res_type_id='");
				 sqlBuf.append(302);
				 sqlBuf.append("' and d.delete_state='0' ");
				 break;  
			 }
			 case 306:
			 {
				 sqlBuf.append("select a.shelf_id eqpid,a.shelf_no eqpno,a.shelf_name eqpname,a.wiring_position wiringposition,d.desc_china faceinverse,e.res_type restype,");
				 sqlBuf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
				 sqlBuf.append("from rme_cnct_shelf a ,pub_restriction b,pub_restriction c,pub_restriction d,pub_res_type e ");
				 // For shelves the parent type decides the column: parentNo "302" filters by
				 // rack_id, any other value by eqp_id. makeData sets parentNo to the parent's type
				 // when it loads shelves.
				 if(qryVO.getParentNo().equals(String.valueOf(302)))
				 {
					 sqlBuf.append("where a.rack_id=? ");
				 }
				 else
				 {
					 sqlBuf.append("where a.eqp_id=? ");
				 }
				 sqlBuf.append("and a.opr_state_id=b.serial_no(+) ");
				 sqlBuf.append("and a.mnt_state_id=c.serial_no(+) ");
				 sqlBuf.append("and a.delete_state='0' ");
				 // face_inverse uses an inner join, so shelves without a matching pub_restriction
				 // row are left out, unlike the (+) state joins above.
				 sqlBuf.append("and a.face_inverse=d.serial_no ");
				 sqlBuf.append("and e.res_type_id='");
				 sqlBuf.append(306);
				 sqlBuf.append("' and e.delete_state='0' ");
				 break;  
			 }
			 case 308:
			 {
				 // Without a parent id, cards are listed by scope and number pattern. With one,
				 // they are listed through rme_res_union by a_res_id, and no number pattern is
				 // applied.
				 if(parentID.equals(""))
				 {
				 	 sqlBuf.append("select a.card_id eqpid,a.card_no eqpno,a.card_name eqpname,e.res_type restype,");
					 sqlBuf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
					 sqlBuf.append("from rme_card a, pub_restriction b, pub_restriction c,rme_res_union d,pub_res_type e ");
					 if("-1".equals(dire_id))
					 {
						 sqlBuf.append(",rme_eqp f,spc_station g,spc_region h,spc_room i ");
						 sqlBuf.append("where h.region_no = ? ");
						 sqlBuf.append("and h.region_id=g.region_id ");
						 sqlBuf.append("and g.station_id=i.station_id ");
						 sqlBuf.append("and i.room_id=f.posit_id ");
						 sqlBuf.append("and h.delete_state='0' ");
						 sqlBuf.append("and i.delete_state='0' ");
						 sqlBuf.append("and a.card_no like ? ");
						 sqlBuf.append("and a.card_id = d.z_res_id ");
						 sqlBuf.append("and d.a_res_id = f.eqp_id ");
					 }
					 else
					 {
					 	sqlBuf.append(",spc_exc_eqp_rela f ");
					 	sqlBuf.append("where f.dire_id = ? ");
					 	sqlBuf.append("and a.card_id = d.z_res_id ");
					 	sqlBuf.append("and d.a_res_id = f.eqp_id ");
					 	sqlBuf.append("and a.card_no like ? ");
					 }
					 sqlBuf.append("and a.opr_state_id=b.serial_no(+) ");
					 sqlBuf.append("and a.mnt_state_id=c.serial_no(+) ");
					 sqlBuf.append("and a.delete_state='0' ");
					 sqlBuf.append("and e.res_type_id=a.res_type_id ");
					 sqlBuf.append("and e.delete_state='0' ");
				 }
				 else
				 {
					 sqlBuf.append("select a.card_id eqpid,a.card_no eqpno,a.card_name eqpname,e.res_type restype,");
					 sqlBuf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
					 sqlBuf.append("from rme_card a ,pub_restriction b,pub_restriction c,rme_res_union d,pub_res_type e ");
					 sqlBuf.append("where d.a_res_id=? ");
					 sqlBuf.append("and d.z_res_id=a.card_id ");
					 sqlBuf.append("and a.opr_state_id=b.serial_no(+) ");
					 sqlBuf.append("and a.mnt_state_id=c.serial_no(+) ");
					 sqlBuf.append("and a.delete_state='0' ");
					 sqlBuf.append("and e.res_type_id=a.res_type_id ");
					 sqlBuf.append("and e.delete_state='0' ");
				 }
				 break;  
			 }
			 case 310:
			 {
				 sqlBuf.append("select a.port_id eqpid,a.port_no eqpno,a.port_name eqpname,e.res_type restype,");
				 sqlBuf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate,");
				 // Port rows also carry five state columns from pub_log_userport through an outer
				 // join; makeData reads them for type 310.
				 sqlBuf.append("d.reverse_state reversestate,d.host_state hoststate,d.telephonist_state telephoniststate,d.compatible_state compatiblestate,d.isdn_state isdnstate ");
				 sqlBuf.append(",(select k.code_name from ");
				 sqlBuf.append("asn_res_link g ,asn_access h,asn_access i,asn_res_link j,code_res k ");
				 sqlBuf.append("where a.port_id=g.res_id ");
				 sqlBuf.append("and g.link_id=h.link_id ");
				 sqlBuf.append("and h.access_id=i.access_id ");
				 sqlBuf.append("and i.access_type='1' ");
				 sqlBuf.append("and i.link_id=j.link_id ");
				 sqlBuf.append("and j.res_type_id='6000' ");
				 sqlBuf.append("and j.res_id=k.code_id ");
				 sqlBuf.append("and g.delete_state='0' ");
				 sqlBuf.append("and h.delete_state='0' ");
				 sqlBuf.append("and i.delete_state='0' ");
				 sqlBuf.append("and j.delete_state='0' ");
				 // As in queryResInfo, the scalar subquery returns at most one code name, through
				 // rownum=1.
				 sqlBuf.append("and k.delete_state='0' and rownum=1) codename ");
				 sqlBuf.append("from rme_port a ,pub_restriction b,pub_restriction c,pub_log_userport d,pub_res_type e ");
				 sqlBuf.append("where a.card_id=? ");
				 sqlBuf.append("and a.opr_state_id=b.serial_no(+) ");
				 sqlBuf.append("and a.mnt_state_id=c.serial_no(+) ");
				 sqlBuf.append("and a.delete_state='0' ");
				 sqlBuf.append("and a.port_id=d.port_id(+) ");
				 sqlBuf.append("and d.delete_state(+)='0' ");
				 sqlBuf.append("and e.res_type_id=a.res_type_id ");
				 sqlBuf.append("and e.delete_state='0' ");
				 break;  
			 }
			 case 313:
			 {
				 sqlBuf.append("select a.module_id eqpid,a.module_no eqpno,a.module_name eqpname,d.res_type restype,");
				 sqlBuf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
				 sqlBuf.append("from rme_module a ,pub_restriction b,pub_restriction c,pub_res_type d ");
				 sqlBuf.append("where a.shelf_id=? ");
				 sqlBuf.append("and a.opr_state_id=b.serial_no(+) ");
				 sqlBuf.append("and a.mnt_state_id=c.serial_no(+) ");
				 sqlBuf.append("and a.delete_state='0' ");
				 sqlBuf.append("and d.res_type_id='");
				 sqlBuf.append(313);
				 sqlBuf.append("' and d.delete_state='0' ");
				 break;  
			 }
			 
			 case 315:
			 {
				 sqlBuf.append("select a.term_id eqpid,a.term_no eqpno,a.term_name eqpname,d.res_type restype,");
				 sqlBuf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
				 sqlBuf.append(",(select k.code_name from ");
				 sqlBuf.append("asn_res_link g ,asn_access h,asn_access i,asn_res_link j,code_res k ");
				 sqlBuf.append("where a.term_id=g.res_id ");
				 sqlBuf.append("and g.link_id=h.link_id ");
				 sqlBuf.append("and h.access_id=i.access_id ");
				 sqlBuf.append("and i.access_type='1' ");
				 sqlBuf.append("and i.link_id=j.link_id ");
				 sqlBuf.append("and j.res_type_id='6000' ");
				 sqlBuf.append("and j.res_id=k.code_id ");
				 sqlBuf.append("and g.delete_state='0' ");
				 sqlBuf.append("and h.delete_state='0' ");
				 sqlBuf.append("and i.delete_state='0' ");
				 sqlBuf.append("and j.delete_state='0' ");
				 sqlBuf.append("and k.delete_state='0' and rownum=1) codename ");
				 sqlBuf.append("from rme_elec_term a ,pub_restriction b,pub_restriction c,pub_res_type d ");
				 sqlBuf.append("where a.module_id=? ");
				 sqlBuf.append("and a.opr_state_id=b.serial_no(+) ");
				 sqlBuf.append("and a.mnt_state_id=c.serial_no(+) ");
				 sqlBuf.append("and a.delete_state='0' ");
				 sqlBuf.append("and d.res_type_id='");
				 sqlBuf.append(315);
				 sqlBuf.append("' and d.delete_state='0' ");
				 break;  
			 }
			 case 513:
			 {
				 sqlBuf.append("select a.term_id eqpid,a.term_no eqpno,a.term_name eqpname,f.res_type restype,");
				 sqlBuf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
				 sqlBuf.append(",(select k.code_name from ");
				 sqlBuf.append("asn_res_link g ,asn_access h,asn_access i,asn_res_link j,code_res k ");
				 sqlBuf.append("where a.term_id=g.res_id ");
				 sqlBuf.append("and g.link_id=h.link_id ");
				 sqlBuf.append("and h.access_id=i.access_id ");
				 sqlBuf.append("and i.access_type='1' ");
				 sqlBuf.append("and i.link_id=j.link_id ");
				 sqlBuf.append("and j.res_type_id='6000' ");
				 sqlBuf.append("and j.res_id=k.code_id ");
				 sqlBuf.append("and g.delete_state='0' ");
				 sqlBuf.append("and h.delete_state='0' ");
				 sqlBuf.append("and i.delete_state='0' ");
				 sqlBuf.append("and j.delete_state='0' ");
				 sqlBuf.append("and k.delete_state='0' and rownum=1) codename ");
				 sqlBuf.append("from rme_elec_term a ,pub_restriction b,pub_restriction c,rme_module d,rme_cnct_shelf e,pub_res_type f ");
				 sqlBuf.append("where e.eqp_id=? ");
				 sqlBuf.append("and e.shelf_id=d.shelf_id ");
				 sqlBuf.append("and d.module_id=a.module_id ");
				 sqlBuf.append("and a.opr_state_id=b.serial_no(+) ");
				 sqlBuf.append("and a.mnt_state_id=c.serial_no(+) ");
				 sqlBuf.append("and a.delete_state='0' ");
				 sqlBuf.append("and d.delete_state='0' ");
				 sqlBuf.append("and e.delete_state='0' ");
				 sqlBuf.append("and f.res_type_id='");
				 sqlBuf.append(315);
				 sqlBuf.append("' and f.delete_state='0' ");
				 break;
			 }
			 
			 case 801:
			 {
				 sqlBuf.append("select a.cbl_sect_id eqpid,a.cbl_sect_no eqpno,a.cbl_sect_name eqpname,a.capacity capacity,d.res_type restype,");
				 sqlBuf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
				 sqlBuf.append("from cbl_cable_sect a ,pub_restriction b,pub_restriction c,pub_res_type d ");
				 if("-1".equals(dire_id))
				 {
					 sqlBuf.append(",spc_region e ");
					 sqlBuf.append("where e.region_no = ? ");
					 sqlBuf.append("and e.region_id=a.region_id ");
				 }
				 else
				 {
				 	
					sqlBuf.append(",spc_exc_eqp_rela e ");
				 	sqlBuf.append("where e.dire_id=? ");
				 	
				 	sqlBuf.append("and a.cbl_sect_id=e.eqp_id ");
				 }
				 sqlBuf.append("and a.cbl_sect_no like ? ");
				 sqlBuf.append("and a.opr_state_id=b.serial_no(+) ");
				 sqlBuf.append("and a.mnt_state_id=c.serial_no(+) ");
				 sqlBuf.append("and a.delete_state='0' ");
				sqlBuf.append("and e.delete_state='0' ");
				 sqlBuf.append("and d.res_type_id='");
				 sqlBuf.append(801);
				 sqlBuf.append("' and d.delete_state='0' ");
				 
				 break;  
			 }
			 case 802:
			 {
				 sqlBuf.append("select a.pair_id eqpid,a.little_pair_no eqpno,d.res_type restype,");
				 // Pairs have no modify columns, so empty literals keep the column names makeData
				 // reads in every row.
				 sqlBuf.append("a.notes notes,'' modifyop,'' modifydate,b.desc_china oprstate,c.desc_china mntstate ");
				 sqlBuf.append(",(select k.code_name from ");
				 sqlBuf.append("asn_res_link g ,asn_access h,asn_access i,asn_res_link j,code_res k ");
				 sqlBuf.append("where a.pair_id=g.res_id ");
				 sqlBuf.append("and g.link_id=h.link_id ");
				 sqlBuf.append("and h.access_id=i.access_id ");
				 sqlBuf.append("and i.access_type='1' ");
				 sqlBuf.append("and i.link_id=j.link_id ");
				 sqlBuf.append("and j.res_type_id='6000' ");
				 sqlBuf.append("and j.res_id=k.code_id ");
				 sqlBuf.append("and g.delete_state='0' ");
				 sqlBuf.append("and h.delete_state='0' ");
				 sqlBuf.append("and i.delete_state='0' ");
				 sqlBuf.append("and j.delete_state='0' ");
				 sqlBuf.append("and k.delete_state='0' and rownum=1) codename ");
				 sqlBuf.append("from cbl_pair a ,pub_restriction b,pub_restriction c,pub_res_type d ");
				 sqlBuf.append("where a.cable_sect_id=? ");
				 sqlBuf.append("and a.opr_state_id=b.serial_no(+) ");
				 sqlBuf.append("and a.mnt_state_id=c.serial_no(+) ");
				 sqlBuf.append("and a.delete_state='0' ");
				 sqlBuf.append("and d.res_type_id='");
				 sqlBuf.append(802);
				 sqlBuf.append("' and d.delete_state='0' ");
				 break;  
			 }
			 case 803:
			 {
				 sqlBuf.append("select a.cnt_box_id eqpid,a.cnt_box_no eqpno,a.cnt_box_name eqpname,a.location location,a.capacity capacity,d.res_type restype,");
				 sqlBuf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
				 sqlBuf.append("from cbl_connect_box a ,pub_restriction b,pub_restriction c,pub_res_type d ");
				 if("-1".equals(dire_id))
				 {
					 sqlBuf.append(",spc_region e ");
					 sqlBuf.append("where e.region_no = ? ");
					 sqlBuf.append("and e.region_id=a.region_id ");
				 }
				 else
				 {
				 	
					 sqlBuf.append(",spc_exc_eqp_rela e ");
				 	 sqlBuf.append("where e.dire_id=? ");
				 	 sqlBuf.append("and a.cnt_box_id=e.eqp_id ");
				 }
				 sqlBuf.append("and a.cnt_box_no like ? ");
				 sqlBuf.append("and a.opr_state_id=b.serial_no(+) ");
				 sqlBuf.append("and a.mnt_state_id=c.serial_no(+) ");
				 sqlBuf.append("and a.delete_state='0' ");
				sqlBuf.append("and e.delete_state='0' ");
				 sqlBuf.append("and d.res_type_id='");
				 sqlBuf.append(803);
				 sqlBuf.append("' and d.delete_state='0' ");
				 break;  
			 }
			 case 804:
			 {
				 sqlBuf.append("select a.jnt_box_id eqpid,a.jnt_box_no eqpno,a.jnt_box_name eqpname,a.location location,a.capacity capacity,d.res_type restype,");
				 sqlBuf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
				 sqlBuf.append("from cbl_jnt_box a ,pub_restriction b,pub_restriction c,pub_res_type d ");
				 if("-1".equals(dire_id))
				 {
					 sqlBuf.append(",spc_region e ");
					 sqlBuf.append("where e.region_no = ? ");
					 sqlBuf.append("and e.region_id=a.region_id ");
				 }
				 else
				 {
				 	
				 	sqlBuf.append(",spc_exc_eqp_rela e ");
				 	sqlBuf.append("where e.dire_id=? ");
				 	sqlBuf.append("and a.jnt_box_id=e.eqp_id ");
				 }
				 sqlBuf.append("and a.jnt_box_no like ? ");
				 sqlBuf.append("and a.opr_state_id=b.serial_no(+) ");
				 sqlBuf.append("and a.mnt_state_id=c.serial_no(+) ");
				 sqlBuf.append("and a.delete_state='0' ");
				sqlBuf.append("and e.delete_state='0' ");
				 sqlBuf.append("and d.res_type_id='");
				 sqlBuf.append(804);
				 sqlBuf.append("' and d.delete_state='0' ");
				 break;  
			 }
			 case 2401:
			 case 2422:
			 case 2800:
			 {
				 sqlBuf.append("select a.eqp_id eqpid,a.eqp_no eqpno,a.eqp_name eqpname,f.res_type restype,");
				 sqlBuf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate,");
				 sqlBuf.append("d.eqp_type eqptype,e.eqp_model eqpmodel ");
				 sqlBuf.append("from rme_eqp a ,pub_restriction b,pub_restriction c,");
				 sqlBuf.append("rme_eqp_type d,rme_eqp_model e,pub_res_type f ");
				 if("-1".equals(dire_id))
				 {
					 sqlBuf.append(",spc_station g,spc_region h,spc_room i ");
					 sqlBuf.append("where h.region_no = ? ");
					 sqlBuf.append("and h.region_id=g.region_id ");
					 sqlBuf.append("and g.station_id=i.station_id ");
					 sqlBuf.append("and i.room_id=a.posit_id ");
					 sqlBuf.append("and h.delete_state='0' ");
					 sqlBuf.append("and i.delete_state='0' ");
				 }
				 else
				 {
					sqlBuf.append(",spc_exc_eqp_rela g ");
					sqlBuf.append("where g.dire_id=? ");
					sqlBuf.append("and g.eqp_id=a.eqp_id ");
					
					
				 }
				 sqlBuf.append("and a.eqp_no like ? ");
				 // This condition is bound, which is why queryEquipInfo binds the type for these
				 // three codes only.
				 sqlBuf.append("and a.res_type_id=? ");
				 sqlBuf.append("and a.opr_state_id=b.serial_no(+) ");
				 sqlBuf.append("and a.mnt_state_id=c.serial_no(+) ");
				 sqlBuf.append("and a.delete_state='0' ");
				sqlBuf.append("and g.delete_state='0' ");
				 sqlBuf.append("and a.eqp_type_id=d.eqp_type_id(+) ");
				 sqlBuf.append("and a.eqp_model_id=e.eqp_model_id(+) ");
				 sqlBuf.append("and f.res_type_id=a.res_type_id ");
				 sqlBuf.append("and f.delete_state='0' ");
				 break;  
			 }
			 default:break;
		}
		// Every built SQL is printed, whatever the type.
		System.out.println("StateCotrol.Type=513  sql="+sqlBuf.toString());
		return sqlBuf.toString();
	}

	/**
	 * Returns the inst_id of the first service instance for an order sequence and a service id,
	 * joining srv_order, srv_wk_order and srv_instance and skipping deleted rows. When nothing
	 * matches it records flag -1 under the name qryInstByOrder and returns "".
	 */
	public String qryInstByProd(String strOrderCode, String strProdTypeId, ReturnInfoVO rtnVO) {
		Connection conn = null;
		PreparedStatement stmt = null;
		String sql = "";
		ResultSet rs = null;
		String strInstId = "";

		try {
			conn = createConnection();

			sql = " SELECT a.inst_id " +
					" FROM srv_instance a, srv_wk_order b, srv_order c " +
					" WHERE c.sequence = ?  " +
					" AND c.delete_state = '0'  " +
					" AND b.order_id = c.order_id  " +
					" AND b.delete_state = '0'  " +
					" AND a.wk_order_id = b.wk_order_id  " +
					" AND a.delete_state = '0' and a.srv_id=? ";

			stmt = conn.prepareStatement(sql);
			stmt.setString(1, strOrderCode);
			stmt.setString(2, strProdTypeId);
			rs = stmt.executeQuery();
			if (rs.next()) {
				strInstId = rs.getString("inst_id");
			}
			else {
				// A missing row is turned into an exception so the same catch records it.
				throw new Exception("Fail to get inst_id by order code");
			}
			// This return inside the try still runs the finally block, so the connection is closed
			// on the success path too.
			return strInstId;
		}
		catch (Exception e) {
			rtnVO.setErrorFunName("qryInstByOrder");
			rtnVO.setIReturnFlag( -1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		finally {
			cleanUp(conn, null, stmt, rs);
		}
		return strInstId;

	}
    /**
     * 处理ResultSet对象中的数据,根据QueryVO中的内容封装VOEquipInfo对象
     *
     * @param rs 资源信息集合
     * @param queryVO 查询信息
     * @param returnInfo 返回信息
     * @throws SQLException 抛出SQL异常
     * @return VOEquipInfo
     */
    private VOEquipInfo makeData(ResultSet rs, QueryVO queryVO, ReturnInfoVO returnInfo)
                          throws SQLException
    {
        // 取出查询的父id与号码
        String pid = queryVO.getParentId().trim();
        // makeData first copies the columns every getSql branch selects, then a switch adds
        // type-specific fields and relies on fall-through. 803 adds location and capacity, then
        // continues into 302, which loads the shelves below the resource. 310 continues into the
        // code-name types, which continue into 308 and 313 to set the parent id and number. 804
        // adds location, then capacity like 801.
        String pno = queryVO.getParentNo().trim();
        // 增加查询的类型属性
        String restypeid = queryVO.getResTypeId().trim();
        // 封装对象
        VOEquipInfo equip = new VOEquipInfo();
        String eqpid = rs.getString("eqpid");
        equip.setEqpId(eqpid);
        // 设置号码
        equip.setEqpNo(rs.getString("eqpno"));
        equip.setResType(rs.getString("restype"));
        // 设置备注
        equip.setNotes(rs.getString("notes"));
        // 设置操作人员
        equip.setModifyOp(rs.getString("modifyop"));
        // 设置时间
        equip.setModifyDate(rs.getString("modifydate"));
        // 统一封装资源状态信息
        // 资源正常状态
        equip.setOprStateId(rs.getString("oprstate"));
        // 维护状态
        equip.setMntStateId(rs.getString("mntstate"));
        // 资源的类型
        equip.setResTypeId(restypeid);
        // The declarations here only prepare the nested shelf lookup; qvo, dp, ri and eq are used
        // only in the 302 path.
        Object simcodename = null;
        // 下级设备信息
        VOEquipInfo[] subequip = null;
        // 封装查询VO对象
        QueryVO qvo = new QueryVO();
        // The nested query asks for shelves (306) whose parent is this row's id, with parentNo set
        // to this row's type, matching getSql's 306 branch.
        qvo.setParentId(eqpid);
        qvo.setParentNo(restypeid);
        qvo.setResTypeId(String.valueOf(306));
        // 封装分页对象
        DataPaging dp = new DataPaging();
        // 不需要统计记录数
        dp.setIsGetRecordCount(false);
        //声明一个返回信息对象
        ReturnInfoVO ri = new ReturnInfoVO();
        VOEquipInfo eq = new VOEquipInfo();
        int restype = Integer.parseInt(restypeid);
        // 根据类型的不同,封装不同的内容
        switch (restype)
        {
            case 803:
                equip.setLocation(rs.getString("location"));
                equip.setCapacity(rs.getString("capacity"));
            // 302 is also reached by fall-through from 803. The nested queryEquipInfo uses its own
            // connection and its own ReturnInfoVO ri.
            case 302:
                // 查询其下的槽道信息
                ArrayList alequip = (ArrayList) (queryEquipInfo(qvo, dp, ri));
                // 将返回信息封装为一条单记录
                eq.setRtnVO(ri);
                // 将单条记录合并到集合中
                if (alequip != null)
                {
                    alequip.add(eq);
                    subequip = (VOEquipInfo[]) alequip.toArray(new VOEquipInfo[0]);
                }
                // 封装在资源信息中
                equip.setVoEquipInfo(subequip);
                break;
            case 306:
                //槽道封装状态信息
                equip.setFaceInverse(rs.getString("faceinverse"));
                equip.setWiringPosition(rs.getString("wiringposition"));
                break;
            case 310:
                equip.setReverseState(rs.getString("reversestate"));
                equip.setHostState(rs.getString("hoststate"));
                equip.setTelephonistState(rs.getString("telephoniststate"));
                equip.setCompatibleState(rs.getString("compatiblestate"));
                equip.setIsdnState(rs.getString("isdnstate"));
            case 315:
            case 513:
            case 802:
                // The code-name types read codename, which only their getSql branches select; 308
                // and 313 skip it.
                equip.setCodeName(rs.getString("codename"));
            case 308:
            case 313:
                // 设置上层的父id与号码
                equip.setParentId(pid);
                equip.setParentNo(pno);
                break;
            case 804:
                equip.setLocation(rs.getString("location"));
            case 801:
                equip.setCapacity(rs.getString("capacity"));
                break;
            case 2401:
            case 2422:
            case 2800:
               // 设置设备类型与型号
               equip.setEqpTypeId(rs.getString("eqptype"));
               equip.setEqpModelId(rs.getString("eqpmodel"));
               break;
            default: 
                break;
        }// end switch
        // 802类型不设置资源名称
        if (restype != 802)
        {
            // Every getSql branch except 802 selects eqpname, so pairs are the only rows that
            // leave the name unset.
            equip.setEqpName(rs.getString("eqpname"));
        }
        return equip;
    }

   /**
    * 查询历史状态信息
    *
    * @param queryVO 查询属性VO对象
    * @param dataPage DataPaging 数据分页VO对象
    * @param returnInfo ReturnInfoVO 函数返回信息
    * @return ArrayList
    */
   public Collection queryAccessHisInfo(QueryVO queryVO, DataPaging dataPage,
                                        ReturnInfoVO returnInfo)
   {
       // 封装集合
       ArrayList alHisInfo = new ArrayList();
       // 加入数据库连接
       Connection dbcon = null;
       // queryAccessHisInfo pages through asn_access_his for one access id in batch order. Access
       // and act type numbers are translated through the StateCotrol arrays, and new and old state
       // ids through outer joins to pub_restriction.
       PreparedStatement ps = null;
       ResultSet rs = null;
       Object metadata = null;
       try
       {
           // 建立数据库连接
           dbcon = createConnection();
           // 取得查询条件
           String accessid = queryVO.getAccessId().trim();
           // 定义sql字符串buffer
           StringBuffer sql = new StringBuffer();
           sql.append("select a.access_id accessid,a.batch_no batchno,a.link_id linkid,");
           sql.append("a.access_type accesstype,a.act_type acttype,b.desc_china newstate,");
           sql.append("c.desc_china oldstate,a.mnt_state_id mntstateid,a.modify_flag modifyflag, ");
           sql.append("a.is_share isshare,a.modify_op modifyop,a.modiry_date modirydate ");
           sql.append("from asn_access_his a ,pub_restriction b,pub_restriction c ");
           sql.append("where a.access_id=? ");
           sql.append("and a.delete_state='0' ");
           sql.append("and a.new_state=b.serial_no(+) ");
           sql.append("and a.old_state=c.serial_no(+) ");
           // Batch order lists the history in the order the batches were numbered.
           sql.append("order by a.batch_no ");

           // 输出调试语句
           System.out.println("sql=" + sql.toString());
           int paramCnt = 0;
           // 如果分页需要统计条数则先统计条数
           if(dataPage.isIsGetRecordCount())
           {
        	   
               ps = dbcon.prepareStatement(dataPage.getCountSql(sql.toString()));
               //设置参数
               ps.setString(1, accessid);
               // 执行查询
               rs = ps.executeQuery();
    
               //前面有一个统计记录个数的语句
               if (rs.next())
               {
                   returnInfo.setIRecordCount(rs.getInt("count"));
               }
           }
           // 提交查询
           ps = dbcon.prepareStatement(dataPage.getQrySql(sql.toString()));
           //设置参数
           ps.setString(1, accessid);
           if (dataPage.isPagingSuccess())
           {
               // The single filter is parameter 1, so the paging rows take 2 and 3.
               ps.setInt(2, dataPage.getBeginRow());
               ps.setInt(3, dataPage.getEndRow());
           }
           // 执行查询
           rs = ps.executeQuery();
           // 存放结果集
           while(rs.next())
           {
               VOAccessHis accessHis = new VOAccessHis();
               accessHis.setAccessId(rs.getString("accessid"));
               // 设置批次序号
               accessHis.setSeq(rs.getString("batchno"));
               // 设置链接
               accessHis.setLinkId(rs.getString("linkid"));
               // 设置操作类型
               int acctype = Integer.parseInt(rs.getString("accesstype"));
               accessHis.setAccessType(StateCotrol.ACCESS_TYPE[acctype]);
               // 设置操作类型
               int typid = Integer.parseInt(rs.getString("acttype"));
               // act_type is translated the same way, through StateCotrol.ACT_TYPE.
               accessHis.setActType(StateCotrol.ACT_TYPE[typid]);
               // 设置操作后状态
               accessHis.setNewState(rs.getString("newstate"));
               // 设置操作前状态
               accessHis.setOldState(rs.getString("oldstate"));
               accessHis.setModifyDate(rs.getString("mntstateid"));
               // 设置修改人
               accessHis.setModifyOp(rs.getString("modifyop"));
               // 设置最近修改日期
               accessHis.setModifyDate(rs.getString("modirydate"));
               alHisInfo.add(accessHis);

           }//end while
       }
       catch(DAOException e)
       {
           // 封装错误信息
           returnInfo.setIReturnFlag(-1);
           returnInfo.setRtnMessage(e.getMessage());
           e.printStackTrace();
           return alHisInfo;
       }
       catch(SQLException ex)
       {
           returnInfo.setIReturnFlag(-1);
           returnInfo.setRtnMessage("queryHisAccessInfo error:" + ex.getMessage());
           ex.printStackTrace();
           return alHisInfo;
       }
       finally
       {
           // 清除资源
           cleanUp(dbcon, null, ps, rs);
       }
       return alHisInfo;

   }
   
   /**
    * 对记录IP地址段信息进行查询
    *
    * @param queryVO 查询属性VO对象
    * @param dataPage DataPaging 数据分页VO对象
    * @param returnInfo ReturnInfoVO 函数返回信息
    * @return ArrayList
    */
   public Collection queryIpAddrInfo(QueryVO queryVO, DataPaging dataPage,
                                     ReturnInfoVO returnInfo)
   {
       //封装集合
       ArrayList alIpSegment = new ArrayList();
       //加入数据库连接
       Connection dbcon = null;
       // queryIpAddrInfo pages through IP subnets whose segment text and region number both
       // contain the given values, limited to two state ids. The parent segment's text, area name,
       // address kind name and state description are joined in, and rows are ordered by segment
       // id.
       PreparedStatement ps = null;
       ResultSet rs = null;
       Object metadata = null;
       try
       {
           //建立数据库连接
           dbcon = this.createConnection();

           // 取得查询条件
           String ipseg = queryVO.getIpSegment().trim();
           String regionId = queryVO.getRegionNo().trim();
           String strtemp = null;
           // Both values are wrapped in %. The region number is matched with LIKE, so "10" also
           // matches "110".
           strtemp = "%" + ipseg + "%";
           String regionno = "%" + regionId + "%";
           
           StringBuffer sql = new StringBuffer();
           sql.append("select a.ip_segm_id ipsegmid,a.ip_segment ipsegment,e.ip_segment parentipsegment, ");
           sql.append("b.area_name areaname,c.addr_kind_name addrkindname,a.operater_code operatercode,");
           sql.append("a.operate_date operatedate,a.ip_mask ipmask,a.ipaddr_long ipaddrlong,d.desc_china oprstateid ");
           sql.append("from ipaddr_ipsubnet a ,ipaddr_area b,ipaddr_kind c,pub_restriction d,ipaddr_ipsubnet e,spc_region f ");
           sql.append("where a.ip_segment like ? ");
           sql.append("and f.region_no like ? ");
           sql.append("and a.opr_state_id in('");
           sql.append("170002");
           sql.append("','");
           sql.append("170008");
           sql.append("') ");
           // The parent segment uses an inner join, so segments without a live parent row are not
           // listed.
           sql.append("and a.parent_segm_id=e.ip_segm_id ");
           sql.append("and e.delete_state='0' ");          
           sql.append("and f.delete_state='0' ");
           sql.append("and a.area_id=f.region_id ");
           sql.append("and f.delete_state='0' ");
           sql.append("and a.delete_state='0' ");
           sql.append("and a.area_id =b.area_id ");
           sql.append("and b.delete_state='0' ");
           // Address kind and state use outer joins, so missing descriptions give null fields
           // instead of dropping rows.
           sql.append("and a.addr_kind_id = c.addr_kind_id(+) ");
           sql.append("and a.opr_state_id = d.serial_no(+) ");
           sql.append("order by a.ip_segm_id asc");
           //输出调试语句
           System.out.println("sql=" + sql.toString());
           //输出调试语句
           System.out.println("ipSegment=" + strtemp);
           //输出调试语句
           System.out.println("regionNo=" + regionno);

           int paramCnt = 0;

           //如果分页需要统计条数则先统计条数
           if(dataPage.isIsGetRecordCount())
           {
               ps = dbcon.prepareStatement(dataPage.getCountSql(sql.toString()));
               //设置参数
               ps.setString(1, strtemp);
               ps.setString(2, regionno);
               rs = ps.executeQuery();
    //前面有一个统计记录个数的语句
               if (rs.next())
               {
                   returnInfo.setIRecordCount(rs.getInt("count"));
               }
           }

           //提交查询
           ps = dbcon.prepareStatement(dataPage.getQrySql(sql.toString()));
           ps.setString(1, strtemp);
           ps.setString(2, regionno);
           // The two filter values are parameters 1 and 2; the paging rows follow at 3 and 4.
           if (dataPage.isPagingSuccess())
           {
               ps.setInt(3, dataPage.getBeginRow());
               ps.setInt(4, dataPage.getEndRow());
           }
           // 执行查询
           rs = ps.executeQuery();
           // 存放结果集
           while(rs.next())
           {
        	   VOIpAddrSubnet voIpSubnet = new VOIpAddrSubnet();
               voIpSubnet.setIpSegmId(rs.getString("ipsegmid"));
               voIpSubnet.setIpSegment(rs.getString("ipsegment"));
               // The parent field receives the parent's segment text, and the area and kind fields
               // receive names, not ids.
               voIpSubnet.setParentSegmId(rs.getString("parentipsegment"));
               voIpSubnet.setAreaId(rs.getString("areaname"));
               voIpSubnet.setAddrKindId(rs.getString("addrkindname"));
               voIpSubnet.setOperaterCode(rs.getString("operatercode"));
               voIpSubnet.setOperateDate(rs.getString("operatedate"));
               voIpSubnet.setIpMask(rs.getString("ipmask"));
               
               // 取得带掩码的长地址
               voIpSubnet.setIpaddrLong(rs.getString("ipaddrlong"));
               
               voIpSubnet.setOprStateId(rs.getString("oprstateid"));
               alIpSegment.add(voIpSubnet);
               
           }  //end while
       }
       catch(DAOException e)
       {
           // 封装错误信息
           returnInfo.setIReturnFlag(-1);
           returnInfo.setRtnMessage(e.getMessage());
           e.printStackTrace();
           return alIpSegment;
       }
       catch(SQLException ex)
       {
           returnInfo.setIReturnFlag(-1);
           returnInfo.setRtnMessage("queryIpAddrInfo error:" + ex.getMessage());
           ex.printStackTrace();
           return alIpSegment;
       }
       // 清除可数据库资源
       finally
       {
           // 清除资源
           cleanUp(dbcon, null, ps, rs);
       }
       return alIpSegment;
   }

    /**
     * 查询PHS信息
     *
     * @param psnm 用户标识
     * @param returnInfo 封装的错误信息
     * @return String
     */
    public String cdsPHSQuery(String psnm, ReturnInfoVO returnInfo)
    {
        // cdsPHSQuery returns the ki column of the first non-deleted psnm row with the given id,
        // or null when there is none or the query fails.
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        StringBuffer sql;
        String resultki = null;
        try
        {
            con = createConnection();
            sql = new StringBuffer();
            sql.append(
                "select a.ki ki from ");
            sql.append("psnm a where a.psnm=?");
            sql.append(" and a.delete_state='0' ");

            ps = con.prepareStatement(sql.toString());
            // String.valueOf turns a null argument into the text "null", which is then bound as a
            // value.
            ps.setString(1, String.valueOf(psnm));
            rs = ps.executeQuery();   
            // 取查询结果
            if (rs.next())
            {
                resultki=rs.getString("ki");
               	
            }       
        }
        catch(DAOException e)
        {
            // 封装错误信息
        	returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
            return resultki;
        }
        catch(SQLException ex)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage("cdsPHSQuery error:" + ex.getMessage());
            ex.printStackTrace();
            return resultki;
        }
        finally
        {
            //清除资源
            cleanUp(con, null, ps, rs);
        }
        return resultki;
    }

    /**
     * 根据资源标识与线路连接标识 查询出其所有的辖区标识
     *
     * @param id String
     * @param otherId String
     * @param returnInfo ReturnInfoVO
     * @return Collection
     */
    public Collection qryServiceRegionId(String id, String otherId, ReturnInfoVO returnInfo) 
    {
        // Collects the service_region_id values related to either of two resource ids, highest
        // first. An id reached through both resources appears twice.
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        StringBuffer sql;
        ArrayList alValue=new ArrayList();
        try
        {
            con = createConnection();
            sql = new StringBuffer();
            sql.append(
                "select a.service_region_id id from ");
            sql.append("spc_service_region_relation a where a.res_id in(?");
            sql.append(",");
            sql.append("?");
            sql.append(")");
            sql.append(" and a.delete_state='0' order by a.service_region_id desc");
            ps = con.prepareStatement(sql.toString());
            // As above, String.valueOf binds "null" for a null argument rather than a SQL NULL.
            ps.setString(1, String.valueOf(id));
            ps.setString(2, String.valueOf(otherId));
            rs = ps.executeQuery();   
            // 取查询结果
            while(rs.next())
            {
                alValue.add(rs.getString("id"));                
            }
        }
        catch(DAOException e)
        {
            // 封装错误信息
        	returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
            return alValue;
        }
        catch(SQLException ex)
        {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage("qryServiceRegionId error:" + ex.getMessage());
            ex.printStackTrace();
            return alValue;
        }
        finally
        {
            //清除资源
            cleanUp(con, null, ps, rs);
        }
        
        return alValue;
    }
	
	

    /**
     * 根据regionId查询相关的辖区对象
     * @param regionId
     * @param returnInfo
     * @return
     */
    public String qryServiceRegionByRegionId(String regionId, ReturnInfoVO returnInfo){
    	// Builds an XML string with an items root holding the region tree from qryRegionInfo, as
    	// written by encode, serialised in UTF-8. Any exception returns null with flag -1.
    	ByteArrayOutputStream out = null;
    	ServiceRegionVO serviceRegionVO=null;
        try
        {
        	// 建立xml的根
            Document doc = XMLDocUtils.createDocument();
            Element root = doc.createElement("items");
            // 序列化 建立行节点
            serviceRegionVO=qryRegionInfo(regionId,returnInfo);
            // An unknown region number leaves the root empty, so the result is an items element
            // with no children rather than null.
            if(serviceRegionVO!=null){
            	encode(serviceRegionVO,doc,root);
            }

            // 将xml输出内容
            out = new ByteArrayOutputStream();
            XMLDocUtils.toXML(root, null, null, "UTF-8", new StreamResult(out));
            // The bytes are decoded with the same UTF-8 charset used to write them.
            return out.toString("UTF-8");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage("qryServiceRegionId error:" + ex.getMessage());
            return null;
        }               
    }

	/**
	 * 查询电话号码路由，root节点为指定区号的代维CodeRegion
	 */
	public Collection qryCodeRoute(QueryVO qryVO,DataPaging dp,ReturnInfoVO rtnVO){
		Connection conn = null ;
		PreparedStatement statement = null;
		ResultSet rs = null ;
		PreparedStatement statement_gd = null ;
		ResultSet rs_gd = null;
		StringBuffer sb = null;
		Collection r = new ArrayList();

		// A null rtnVO is replaced locally so the body can still record errors; the caller then
		// receives no error details.
		if(rtnVO==null){
			rtnVO = new ReturnInfoVO();
		}		
		
		try {
			// Input checks throw into the generic catch before any connection is opened.
			if(qryVO.getAreaCode()==null||"".equals(qryVO.getAreaCode())){
				throw new Exception("区号不能为空");
			}
			if(qryVO.getCodeName()==null||"".equals(qryVO.getCodeName())){
				throw new Exception("电话号码不能为空");
			}	
			sb = new StringBuffer();
			
			sb.append("select a.CODE_NAME, b.CODE_HEAD_NAME, b.SUPER_HEAD_ID, ");
			sb.append("c.REGIONCODE, f.ACCESS_ID ");
			sb.append("from CODE_RES a, CODE_HEAD b, CODE_REGIONCODE c, ");
			sb.append("ASN_RES_REQUEST d, ASN_RES_LINK e, ASN_ACCESS f, ");
			sb.append("ASN_PROD_RES_RELA h ");
			sb.append("where c.REGIONCODE=? ");
			// The code name is matched as a prefix, because "%" is appended only at the end.
			// Example: "8888" matches "88881234" but not "18888".
			sb.append("and a.CODE_NAME like ? ");
			sb.append("and a.CODE_HEAD_ID=b.CODE_HEAD_ID and b.REGIONCODE_ID=c.REGIONCODE_ID ");
			sb.append("and e.RES_ID=a.CODE_ID and f.ACCESS_TYPE='1' ");
			sb.append("and e.LINK_ID=f.LINK_ID and f.ACCESS_ID=d.ACCESS_ID ");
			sb.append("and d.ACCESS_ID=h.ACCESS_ID and h.DELETE_STATE='0' ");
			sb.append("and a.delete_state='0' and b.delete_state='0' ");
			sb.append("and c.delete_state='0' and d.delete_state='0' ");
			sb.append("and e.delete_state='0' and f.DELETE_STATE='0' ");
			conn = this.createConnection();
			int i=0;
			
			/*总记录数*/
			if(dp.isIsGetRecordCount())
			{
				statement = conn.prepareStatement(dp.getCountSql(sb.toString()));
				statement.setString(1, qryVO.getAreaCode());
				statement.setString(2, new StringBuffer().append(qryVO.getCodeName()).append("%").toString());
				rs = statement.executeQuery();
				if(rs.next())
				{
					int cou = rs.getInt("count");
					// With counting on, zero matches raise an error instead of returning an empty
					// list; without counting, an empty list is returned.
					if(cou==0){
						throw new Exception("没有符合条件的记录");
					}else
					rtnVO.setIRecordCount(cou);
				}
			}
			
			/*根据条件查询 并取 业务代维CodeRegion*/
			statement = conn.prepareStatement(
					dp.getQrySql(sb.toString()));
			statement.setString(1,qryVO.getAreaCode());
			statement.setString(2, new StringBuffer().append(qryVO.getCodeName()).append("%").toString());
			// Two filter values are bound, so the paging rows take parameters 3 and 4.
			if(dp.isPagingSuccess()){
				statement.setInt(3, dp.getBeginRow());
				statement.setInt(4, dp.getEndRow());
			}			
			
			rs = statement.executeQuery();

			String sw = "";
			int editSw=0;
			while (rs.next()) {
				String gdSw = "";
				VOqryCodeRoute voqryCodeRoute = new VOqryCodeRoute();
				voqryCodeRoute.setCodeName(rs.getString("CODE_NAME"));
				voqryCodeRoute.setRegionNo(rs.getString("REGIONCODE"));
				// The same rtnVO is attached to every route.
				voqryCodeRoute.setRtnVO(rtnVO);
				String lastSetType="";
				String lastSetResid="";
				int layer=0;
				
				String access_id = rs.getString("ACCESS_ID");
				/*查找该接入下绑定的各资源*/
				sb = new StringBuffer();
				sb.append("select a.access_type, b.res_type_id, b.parent_res_id, ");
				sb.append("b.parent_res_type_id, b.res_id, b.layer, b.is_conjunction ");
				sb.append("from asn_access a, asn_res_link b ");
				sb.append("where a.link_id=b.link_id and a.access_id=? ");
				sb.append("and a.delete_state='0' and b.delete_state='0' ");
				// Only access types "3" and "2" are bound. Sorting by type puts type 2 rows first,
				// so the port and its station are set before the type 3 logic checks gdSw.
				sb.append("and (a.access_type=? or access_type=?) ");
				sb.append("order by a.access_type, b.layer ");
				
				// The previous access's inner statement is released before a new one is prepared.
				this.cleanUp(null, null, statement_gd, rs_gd);
				statement_gd = conn.prepareStatement(sb.toString());
				
				statement_gd.setString(1, access_id);
				statement_gd.setString(2, "3");
				statement_gd.setString(3, "2");
				rs_gd = statement_gd.executeQuery();
				
				String integrity = "否";
				int itemNum=0;
				while(rs_gd.next()){					
					String types=rs_gd.getString("access_type");
					layer=rs_gd.getInt("layer");
					ResVO res = new ResVO();
					ResVO p_res = new ResVO();
					// qryResInfo returns a non-null object, so res is safe to read after the flag
					// check.
					res = this
							.qryResInfo(conn,rs_gd.getInt("res_type_id"),rs_gd.getString("res_id"),rtnVO);
					
					if(rtnVO.getIReturnFlag()==-1){
						throw new Exception(rtnVO.getRtnMessage());
					}
					
					//分光器端口
					if(types.compareTo("2")==0){
						// 逻辑层3及以上的资源全部跳过
						if(layer>=3){
							continue;
						}
						// A 2813 port under a 2800 parent sets portNo and, through lookup 20101,
						// the station of that parent. gdSw remembers the station so the vertical
						// terminal step does not replace it.
						if(rs_gd.getInt("res_type_id")==2813&&rs_gd.getInt("parent_res_type_id")==2800){
							voqryCodeRoute.setPortNo(res.getResNo());
							itemNum++;
							p_res = this
							.qryResInfo(conn,20101,rs_gd.getString("parent_res_id"),rtnVO);
							if(rtnVO.getIReturnFlag()==-1){
								throw new DAOException(rtnVO.getRtnMessage());
							}
							voqryCodeRoute.setStationName(p_res.getResName());
							gdSw = p_res.getResName();	
							
							continue;
						}
						//水平套线终端编码
						if(rs_gd.getInt("res_type_id")==315&&rs_gd.getInt("parent_res_type_id")==302&&layer==2){
							voqryCodeRoute.setHoriTermNo(res.getResNo());
							voqryCodeRoute.setHoriTermSeq(res.getResName());
							itemNum++;
							continue;
						}
					}
					//集分纤线
					if(types.compareTo("3")==0){
						// A 315 terminal under an 804 parent sets the joint box terminal and marks
						// lastSetType "3", so later pairs are treated as detail lines.
						if(rs_gd.getInt("res_type_id")==315&&rs_gd.getInt("parent_res_type_id")==804){
							voqryCodeRoute.setJntBoxTermNo(res.getResNo());
							lastSetType="3";
							itemNum++;
							continue;
						}else 
						//集分网线
						if(rs_gd.getInt("res_type_id")==802&&rs_gd.getInt("parent_res_type_id")==801){
							if(lastSetType.compareTo("3")==0){	
								p_res=this.qryResInfo(conn, rs_gd.getInt("parent_res_type_id"),rs_gd.getString("parent_res_id"), rtnVO);
								if(rtnVO.getIReturnFlag()==-1){
									throw new Exception(rtnVO.getRtnMessage());
								}
								/*集分纤线终端序列号（详细错线）*/
								if(voqryCodeRoute.getDetailLineNo()!=null&&voqryCodeRoute.getDetailLineNo()!=""){
									// If the pair has no number of its own, "-1" is written in
									// place of the cable number, in the same chain position.
									if(res.getResNo()!=null&&res.getResNo().compareTo("")!=0){
										voqryCodeRoute.setDetailLineNo(new StringBuffer().append(p_res.getResNo()).append("||").append(voqryCodeRoute.getDetailLineNo()).toString());	
									}else{
										voqryCodeRoute.setDetailLineNo(new StringBuffer().append("-1").append("||").append(voqryCodeRoute.getDetailLineNo()).toString());
									}
								}else{
									if(res.getResNo()!=null&&res.getResNo().compareTo("")!=0){
										voqryCodeRoute.setDetailLineNo(p_res.getResNo());
									}else{
										voqryCodeRoute.setDetailLineNo("-1");
									}
								}
								/*集分纤线终端编码（错线编码）*/
								if(voqryCodeRoute.getDetailLineSeq()!=null&&voqryCodeRoute.getDetailLineSeq()!=""){
									if(res.getResName()!=null&&res.getResName().compareTo("")!=0){
										voqryCodeRoute.setDetailLineSeq(new StringBuffer().append(res.getResName()).append("||").append(voqryCodeRoute.getDetailLineSeq()).toString());		
									}else{
										voqryCodeRoute.setDetailLineSeq(new StringBuffer().append("-1").append("||").append(voqryCodeRoute.getDetailLineSeq()).toString());
									}
									
								}else{
									if(res.getResName()!=null&&res.getResName().compareTo("")!=0){
										voqryCodeRoute.setDetailLineSeq(res.getResName());
									}else{
										voqryCodeRoute.setDetailLineSeq("-1");
									}
								}
							}else if(lastSetType.compareTo("5")==0){
							/*集分纤线终端编码（主干编码）*/	
								p_res=this.qryResInfo(conn, rs_gd.getInt("parent_res_type_id"),rs_gd.getString("parent_res_id"), rtnVO);
								if(rtnVO.getIReturnFlag()==-1){
									throw new Exception(rtnVO.getRtnMessage());
								}
								if(voqryCodeRoute.getMainLineNo()!=null&&voqryCodeRoute.getMainLineNo()!=""){
									if(res.getResNo()!=null&&res.getResNo().compareTo("")!=0){
										voqryCodeRoute.setMainLineNo(new StringBuffer().append(p_res.getResNo()).append("||").append(voqryCodeRoute.getMainLineNo()).toString());	
									}else{
										voqryCodeRoute.setMainLineNo(new StringBuffer().append("-1").append("||").append(voqryCodeRoute.getMainLineNo()).toString());
									}
								}else{
									if(res.getResNo()!=null&&res.getResNo().compareTo("")!=0){
										voqryCodeRoute.setMainLineNo(p_res.getResNo());
									}else{
										voqryCodeRoute.setMainLineNo("-1");
									}
								}
								/*集分纤线终端序列号（主干序列号）*/
								if(voqryCodeRoute.getMainLineSeq()!=null&&voqryCodeRoute.getMainLineSeq()!=""){
									if(res.getResName()!=null&&res.getResName().compareTo("")!=0){
										voqryCodeRoute.setMainLineSeq(new StringBuffer().append(res.getResName()).append("||").append(voqryCodeRoute.getMainLineSeq()).toString());	
									}else{
										voqryCodeRoute.setMainLineSeq(new StringBuffer().append("-1").append("||").append(voqryCodeRoute.getMainLineSeq()).toString());
									}
								}else{

									if(res.getResName()!=null&&res.getResName().compareTo("")!=0){
										voqryCodeRoute.setMainLineSeq(res.getResName());
									}else{
										voqryCodeRoute.setMainLineSeq("-1");
									}
								}
							}
						}else 
						//集分网线终端1
						if(rs_gd.getInt("res_type_id")==315&&rs_gd.getInt("parent_res_type_id")==803){
							// The first 315 terminal under an 803 parent, before any mark "5",
							// becomes the lower cross-connect terminal and sets mark "5". Each
							// later one is prepended to the upper terminal fields with "||".
							if(lastSetType.compareTo("5")!=0){	
								voqryCodeRoute.setConBoxDownTermNo(res.getResNo());
								voqryCodeRoute.setConBoxDownTermSeq(res.getResName());
								lastSetType="5";
							}else if(lastSetType.compareTo("5")==0){
							/*集网上联线终端1*/	
								if(voqryCodeRoute.getConBoxUpTermNo()!=null&&voqryCodeRoute.getConBoxUpTermNo().compareTo("")!=0){
									if(res.getResNo()!=null&&res.getResNo().compareTo("")!=0){
										voqryCodeRoute.setConBoxUpTermNo(new StringBuffer().append(res.getResNo()).append("||").append(voqryCodeRoute.getConBoxUpTermNo()).toString());	
									}else{
										voqryCodeRoute.setConBoxUpTermNo(new StringBuffer().append("-1").append("||").append(voqryCodeRoute.getConBoxUpTermNo()).toString());
									}
								}else{
									if(res.getResNo()!=null&&res.getResNo().compareTo("")!=0){
										voqryCodeRoute.setConBoxUpTermNo(res.getResNo());
									}else{
										voqryCodeRoute.setConBoxUpTermNo("-1");
									}
								}
								if(voqryCodeRoute.getConBoxUpTermSeq()!=null&&voqryCodeRoute.getConBoxUpTermSeq().compareTo("")!=0){
									if(res.getResName()!=null&&res.getResName().compareTo("")!=0){
										voqryCodeRoute.setConBoxUpTermSeq(new StringBuffer().append(res.getResName()).append("||").append(voqryCodeRoute.getConBoxUpTermSeq()).toString());	
									}else{
										voqryCodeRoute.setConBoxUpTermSeq(new StringBuffer().append("-1").append("||").append(voqryCodeRoute.getConBoxUpTermSeq()).toString());
									}
									
								}else{
									if(res.getResName()!=null&&res.getResName().compareTo("")!=0){
										voqryCodeRoute.setConBoxUpTermSeq(res.getResName());
									}else{
										voqryCodeRoute.setConBoxUpTermSeq("-1");
									}
								}
								
							}
						}else 
						//交接柜终端3
						if(rs_gd.getInt("res_type_id")==315&&rs_gd.getInt("parent_res_type_id")==302){
							// A 315 terminal under a 302 parent with is_conjunction "0" is the
							// vertical terminal. It counts toward completeness, and it sets the
							// station through lookup 20102 only when no port station was found.
							String isConjunction = rs_gd.getString("is_conjunction");
							if(isConjunction.compareTo("0")==0){
								voqryCodeRoute.setVertiTermNo(res.getResNo());//交接柜终端编号
								voqryCodeRoute.setVertiTermSeq(res.getResName());//交接柜终端序列号
								itemNum++;
								if(gdSw.compareTo("")==0){
									p_res = this
									.qryResInfo(conn,20102,rs_gd.getString("parent_res_id"),rtnVO);
									if(rtnVO.getIReturnFlag()==-1){
										throw new DAOException(rtnVO.getRtnMessage());
									}
									voqryCodeRoute.setStationName(p_res.getResName());
								}
								//把交接柜以下资源全转到交接柜名下
								
								if(lastSetType.compareTo("3")==0){
									voqryCodeRoute.setMainLineNo(voqryCodeRoute.getDetailLineNo());
									voqryCodeRoute.setMainLineSeq(voqryCodeRoute.getDetailLineSeq());
									voqryCodeRoute.setDetailLineNo("");
									voqryCodeRoute.setDetailLineSeq("");
								}
								// When a joint box terminal exists, the cross-connect terminals
								// are left as they are.
								if(voqryCodeRoute.getJntBoxTermNo()!=null&&voqryCodeRoute.getJntBoxTermNo().compareTo("")!=0){
									continue;
								}
								// Otherwise the lower terminal is appended to the upper one with
								// no separator, unless the upper is empty or "-1", in which case
								// the lower replaces it. The lower fields are then cleared.
								// Example: upper "U1" and lower "D1" give upper "U1D1".
								if(voqryCodeRoute.getConBoxUpTermNo()!=null&&voqryCodeRoute.getConBoxUpTermNo().compareTo("")!=0&&voqryCodeRoute.getConBoxUpTermNo().compareTo("-1")!=0){//把终端1终端2合并入终端1
									voqryCodeRoute.setConBoxUpTermNo(new StringBuffer().append(voqryCodeRoute.getConBoxUpTermNo()).append(voqryCodeRoute.getConBoxDownTermNo()).toString());//终端1
								}else{
									voqryCodeRoute.setConBoxUpTermNo(voqryCodeRoute.getConBoxDownTermNo());//终端1
								}
								if(voqryCodeRoute.getConBoxUpTermSeq()!=null&&voqryCodeRoute.getConBoxUpTermSeq().compareTo("")!=0&&voqryCodeRoute.getConBoxUpTermSeq().compareTo("-1")!=0){//把终端1终端2合并入终端1
									voqryCodeRoute.setConBoxUpTermSeq(new StringBuffer().append(voqryCodeRoute.getConBoxUpTermSeq()).append(voqryCodeRoute.getConBoxDownTermSeq()).toString());//终端1
								}else{
									voqryCodeRoute.setConBoxUpTermSeq(voqryCodeRoute.getConBoxDownTermSeq());//终端1
								}
								voqryCodeRoute.setConBoxDownTermNo("");
								voqryCodeRoute.setConBoxDownTermSeq("");
							}
						}
					}
				}
				// itemNum must be exactly four (port, horizontal, joint box and vertical terminal)
				// for the route to be marked complete.
				if(itemNum==4){
					integrity = "是";
				}
				voqryCodeRoute.setIsIntegrity(integrity);
				r.add(voqryCodeRoute);		
			}
		} catch (SQLException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			// The function name is prefixed to whatever a nested call left.
			rtnVO.setErrorFunName(new StringBuffer().append("qryCodeRoute:").append(rtnVO.getErrorFunName()).toString());
			e.printStackTrace();
		} catch (Exception e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			rtnVO.setErrorFunName(new StringBuffer().append("qryCodeRoute:").append(rtnVO.getErrorFunName()).toString());
			e.printStackTrace();
		}finally{			
			// The outer statement and the connection are closed, and then the last inner statement
			// is released.
			this.cleanUp(conn, null, statement, rs);
			this.cleanUp(null, null, statement_gd, rs_gd);
		}		
		return r;
	}
	
	/*统计完整度*/
	/**
	 * 统计目标各类编码的个数
	 * @param staticType 
	 * 统计类型(1:电话号码  2:电话号码对应的分光器 3:电话号码对应的交接箱)
	 */
	private int staticCodeNum(String fk, String regionCode, Connection conn,
			int staticType,ReturnInfoVO rtnVO) {
		int r = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			StringBuffer sb = new StringBuffer();
			sb
					.append("select count(a.code_name) as code_count ");
			switch (staticType) {
			case 1:
				sb.append("from code_res a, code_head b, code_regioncode c ");
				break;
			case 2:
				sb.append("from code_res a, code_head b, code_regioncode c,");
				sb.append("asn_res_link d, ");
				sb.append("asn_access e, asn_prod_res_rela f ");
				break;
			case 3:
				sb.append("from code_res a, code_head b, code_regioncode c,");
				sb.append("asn_res_link d, ");
				sb.append("asn_access e, asn_prod_res_rela f, asn_access g, asn_res_link h ");
				break;
			default:
				throw new DAOException("不支持的统计类型");
			}
			sb.append("where 1=1 ");
			if (fk != null && fk.compareTo("") != 0) {
				// In Oracle, substr with start position 0 behaves like start 1, so this compares
				// the first n characters with fk. Example: fk "0571" compares the first four
				// characters of each code name.
				sb.append(new StringBuffer().append("and substr(a.code_name,0,")
						.append(fk.length()).append(")= ? ").toString());
			}
			sb.append("and c.regioncode=? ");
			sb
					.append("and a.code_head_id=b.code_head_id ");
			sb
					.append("and b.regioncode_id=c.regioncode_id ");
			// Depths 2 and 3 add the link, access and product-relation joins; depth 3 then adds
			// tables g and h.
			if (staticType >= 2) {
				sb.append("and a.code_id=d.res_id ");
				sb.append("and d.link_type_id='14' ");
				sb.append("and d.link_id=e.link_id ");
				sb.append("and e.access_id=f.access_id ");
				sb.append("and d.delete_state='0' ");
				sb.append("and e.delete_state='0' ");
				sb.append("and f.delete_state='0' ");
			}
			if (staticType == 3) {
				sb.append("and e.access_id=g.access_id ");
				sb.append("and g.access_type='3' ");
				sb.append("and g.link_id=h.link_id ");
				sb.append("and h.parent_res_type_id='302' and h.is_conjunction='0' ");
			}
			ps = conn.prepareStatement(sb.toString());
			
			// With fk the prefix binds at 1 and the region code at 2; without it the region code
			// binds at 1.
			if (fk != null && fk.compareTo("") != 0) {
				ps.setString(1, fk);
				ps.setString(2, regionCode);
			}else{
				 ps.setString(1, regionCode);
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				r = rs.getInt("code_count");
			}
		} catch (DAOException e) {
			rtnVO.setErrorFunName("staticCodeNum");
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			rtnVO.setErrorFunName("staticCodeNum");
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			this.cleanUp(null, null, ps, rs);
		}
		return r;
	}

	/**
	 * 编码资源统计数据完整性
	 */
	public ResVO staticIntegrity(String fk,
			String regionCode,ReturnInfoVO rtnVO) {
		ResVO r = new ResVO();
		Connection conn = null;
		try {
			conn = this.createConnection();
			/*分光器的电话号码总数*/
			double access = this.staticCodeNum(fk, regionCode, conn, 2,rtnVO);
			if(rtnVO.getIReturnFlag()==-1){
				throw new DAOException(rtnVO.getRtnMessage());
			}
			double total = this.staticCodeNum(fk, regionCode, conn, 3,rtnVO);
			if(rtnVO.getIReturnFlag()==-1){
				throw new DAOException(rtnVO.getRtnMessage());
			}
			double per = 0;
			// A zero depth-2 count leaves per at 0, giving "0%" rather than a division by zero.
			if (access != 0) {
				per = (total / access) * 100;
			}
			NumberFormat nf = NumberFormat.getNumberInstance();
			nf.setMaximumFractionDigits(2);
			// String.valueOf of a double writes 200 as "200.0".
			r.setResName(String.valueOf(access));
			r.setResNo(String.valueOf(total));
	        r.setRate(new StringBuffer().append(nf.format(per)).append("%").toString());
			
		} catch (DAOException e) {
			rtnVO.setErrorFunName("");
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			rtnVO.setErrorFunName("");
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			// Only the connection is passed, because staticCodeNum already released its own
			// statements.
			this.cleanUp(conn, null, null, null);
		}
		return r;
	}
	
	/**
	 * Appends an item element with id, no, name and flag attributes for vo under e, then recurses
	 * into each child with the new element as parent. The XML therefore mirrors the
	 * ServiceRegionVO tree depth first, and a null or empty child list ends a branch.
	 */
	public void encode(ServiceRegionVO vo,Document doc,Element e) throws Exception
	{
		Element e1=doc.createElement("item");
		e1.setAttribute("id",vo.getRegionId());
		e1.setAttribute("no",vo.getRegionNo());
		e1.setAttribute("name",vo.getRegionName());
		e1.setAttribute("flag",vo.getFlag());
		e.appendChild(e1);
		
		ArrayList sons=vo.getChildList();
		if(sons==null || sons.size()<=0)
		{ }
		else
		{
			for(int i=0;i<sons.size();i++)
			{
				encode((ServiceRegionVO)sons.get(i),doc,e1);
			}
		}		
	}

	/**
	 * 根据大区代码查询大区中区域明细树
	 * 
	 * @param regionNo String
	 * @return ServiceRegionVO
	 * @throws Exception
	 */
	private ServiceRegionVO qryRegionInfo(String regionNo,ReturnInfoVO retInfoVO)throws Exception{
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rset = null;
		ServiceRegionVO srVO=null;
		try {
			conn = createConnection();
			StringBuffer sb = null;
			sb = new StringBuffer();
			sb.append("select a.region_id id,a.region_no no,a.region_name name ");
			sb.append("from spc_region a where a.region_no=? ");
			sb.append(" and a.delete_state='0' ");

			pst = conn.prepareStatement(sb.toString());
			pst.setString(1, regionNo);
			rset = pst.executeQuery();
			if (rset.next()) {
				srVO=new ServiceRegionVO();
				srVO.setRegionId(rset.getString("id"));
				srVO.setRegionNo(rset.getString("no"));
				srVO.setRegionName(rset.getString("name"));
				srVO.setFlag("0");
				// The order matters: qryServiceRegion creates the child list that
				// qryChildServiceRegion then adds to.
				qryServiceRegion(srVO, retInfoVO);
				qryChildServiceRegion(srVO, retInfoVO);
			}
		} catch (DAOException e) {
			e.printStackTrace();
			retInfoVO.setIReturnFlag( -1);
			retInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return srVO;
		} catch (SQLException e) {
			retInfoVO.setIReturnFlag( -1);
			retInfoVO.setRtnMessage("qryRegionInfo error:" +e.getMessage());
			e.printStackTrace();
			return srVO;
		} finally {
			cleanUp(conn, null, pst, rset);
		}
		return srVO;
	}

	/**
	 * 根据大区代码查询大区下的服务区域明细信息.
	 * 
	 * @param srVO
	 *            ServiceRegionVO
	 * @throws Exception
	 */
	private void qryServiceRegion(ServiceRegionVO srVO,ReturnInfoVO retInfoVO)throws Exception {
		
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rset = null;
		StringBuffer sb = null;
		// An existing child list is kept and added to, so service regions come before the
		// sub-regions added later.
		ArrayList childList=srVO.getChildList();
		if(childList==null){
			childList=new ArrayList();
		}
		try {
			conn = createConnection();
			sb = new StringBuffer();
			sb
					.append("select a.service_region_id id,a.service_region_no no,a.service_region_name name ");
			sb
					.append("from spc_service_region a,spc_region b where b.region_no=? ");
			sb.append(" and a.region_id=b.region_id ");
			sb.append(" and a.delete_state='0' and b.delete_state='0' ");
			// Service regions are listed by id, highest first.
			sb.append(" order by a.service_region_id desc");

			pst = conn.prepareStatement(sb.toString());
			pst.setString(1, srVO.getRegionNo());
			rset = pst.executeQuery();
			ServiceRegionVO sRegionVO=null;
			while (rset.next()) {
				sRegionVO=new ServiceRegionVO();
				sRegionVO.setRegionId(rset.getString("id"));
				sRegionVO.setRegionNo(rset.getString("no"));
				sRegionVO.setRegionName(rset.getString("name"));
				sRegionVO.setFlag("1");
				childList.add(sRegionVO);
			}
			srVO.setChildList(childList);

		} catch (DAOException e) {
			e.printStackTrace();
			retInfoVO.setIReturnFlag( -1);
			retInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;
		} catch (SQLException e) {
			retInfoVO.setIReturnFlag( -1);
			retInfoVO.setRtnMessage("qryServiceRegion error:" +e.getMessage());
			e.printStackTrace();
			return;
		} finally {
			cleanUp(conn, null, pst, rset);
		}
	}
	/**
	 * Finds the live regions whose super_region_id is this region's id, loads each one fully with
	 * qryRegionInfo and adds the results to the child list. The recursion stops at regions with no
	 * sub-regions.
	 */
	private void qryChildServiceRegion(ServiceRegionVO srVO,ReturnInfoVO retInfoVO)throws Exception{
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rset = null;
		StringBuffer sb = null;
		// getChildList is used without a null check, so this relies on qryServiceRegion having set
		// the list first.
		ArrayList childList=srVO.getChildList();
		try {
			conn = createConnection();
			sb = new StringBuffer();
			sb.append("select b.region_no regionno ");
			sb.append("from spc_region a,spc_region b where a.region_no=? ");
			sb.append(" and a.region_id=b.super_region_id ");
			sb.append(" and a.delete_state='0' and b.delete_state='0'");
			pst = conn.prepareStatement(sb.toString());
			pst.setString(1, srVO.getRegionNo());
			rset = pst.executeQuery();
			while (rset.next()) {
				childList.add(qryRegionInfo(rset.getString("regionno"),retInfoVO));
			}
			srVO.setChildList(childList);

		} catch (DAOException e) {
			e.printStackTrace();
			retInfoVO.setIReturnFlag( -1);
			retInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;
		} catch (SQLException e) {
			retInfoVO.setIReturnFlag( -1);
			retInfoVO.setRtnMessage("qryChildServiceRegion error:" +e.getMessage());
			e.printStackTrace();
			return;
		} finally {
			cleanUp(conn, null, pst, rset);
		}
	}

	/**
	 * Manual entry point: prints the XML for one fixed region number using a new ReturnInfoVO.
	 */
	public static void main(String args[]) {
		String xml = new OraAssignQueryImpl().qryServiceRegionByRegionId("99100", new ReturnInfoVO());
		System.out.println("xml="+xml);
	}

	
	
	/**
	 * <p>
	 * 功能简述 : 查询所有的接口类型
	 * <p>
	 * 
	 * @param rvo
	 *            ReturnInfoVO 返回信息
	 * @return Collection 接口类型列表
	 */
	public Collection qryIntfKind(ReturnInfoVO rvo) {
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rset = null;

		Collection coll = new ArrayList();
		try {
			conn = createConnection();
			StringBuffer sb = new StringBuffer();
			sb.append("select serial_no, desc_china ");
			sb.append("from pub_restriction ");
			sb.append("where keyword='INTERFACE_KIND' ");
			sb.append("order by desc_id ");
			pst = conn.prepareStatement(sb.toString());
			rset = pst.executeQuery();
			boolean flag=false;
			while(rset.next()) {
				flag=true;
				ResVO resVO = new ResVO();
				resVO.setResName(rset.getString("desc_china"));
				resVO.setResId(rset.getString("serial_no"));
				coll.add(resVO);
			}
			if (!flag) {
				throw new Exception("没有查到接口类型");
			}
		} catch (Exception ex) {
			rvo.setErrorFunName("qryIntfKind");
			rvo.setIReturnFlag( -1);
			rvo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} finally {
			cleanUp(conn, null, pst, rset);
		}
		return coll;
	}

	/**
	 * <p>
	 * 功能简述 :根据接口类型查询接口表中全部接口
	 * <p>
	 * 
	 * @param intfKind
	 *            String 接口类型
	 * @return Collection 接口列表
	 */
	public Collection qryIntf(String intfKind, ReturnInfoVO rvo) {
		Collection coll = new ArrayList();
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rset = null;
		try {
			conn = createConnection();
			StringBuffer sb = new StringBuffer();
			sb.append("select interface_id, interface_code, interface_desc, ");
			sb.append("interface_type ");
			sb.append("from pub_interface_conf ");
			sb.append("where interface_kind=? ");
			pst = conn.prepareStatement(sb.toString());
			pst.setString(1, intfKind);
			rset = pst.executeQuery();
			while (rset.next()) {
				ResVO resVO = new ResVO();
				resVO.setResName(rset.getString("interface_desc"));
				resVO.setResNo(rset.getString("interface_code"));
				resVO.setResId(rset.getString("interface_id"));
				resVO.setResType(rset.getString("interface_type"));
				coll.add(resVO);
			}
		} catch (Exception ex) {
			rvo.setErrorFunName("qryIntf");
			rvo.setIReturnFlag( -1);
			rvo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} finally {
			cleanUp(conn, null, pst, rset);
		}
		return coll;
	}

	/**
	 * <p>
	 * 功能简述 : 根据查询方式等信息查询接口运行情况
	 * <p>
	 * 
	 * @param beginTime
	 *            String 起始时间
	 * @param endTime
	 *            String 结束时间
	 * @param intfValue
	 *            String 接口类型或接口标识
	 * @param queryMode
	 *            String 询方式,1-按接口类型;2-按接口标识(接口编号)
	 * @return Collection 接口运行记录
	 */
	public Collection qryIntfExecInfo(String beginTime, String endTime,
			String intfValue, String queryMode, ReturnInfoVO rvo) {
		Collection coll = new ArrayList();
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rset = null;
		try {
			// All four inputs are checked before a connection is opened.
			if (beginTime == null || beginTime.compareTo("") == 0) {
				throw new Exception("开始时间不可以为空");
			}
			if (endTime == null || endTime.compareTo("") == 0) {
				throw new Exception("结束时间不可以为空");
			}
			if (intfValue == null || intfValue.compareTo("") == 0) {
				throw new Exception("接口标识不可以为空");
			}
			if (queryMode == null || queryMode.compareTo("") == 0) {
				throw new Exception("接口类型不可以为空");
			}
			conn = createConnection();
			StringBuffer sb = new StringBuffer();
			sb.append("select data_showsql, interface_code ");
			sb.append("from pub_interface_conf ");
			if (queryMode.compareTo("1") == 0) {
				sb.append("where interface_kind=? ");
			} else if (queryMode.compareTo("2") == 0) {
				sb.append("where interface_id=? ");
			} else {
				throw new Exception("不支持的接口类型");
			}
			pst = conn.prepareStatement(sb.toString());
			pst.setString(1, intfValue);
			rset = pst.executeQuery();
			String showSql = "";
			String intfCode = "";
			boolean flag = false;
			// Only the first configuration row is used, even when several interfaces share the
			// kind in mode "1".
			if (rset.next()) {
				showSql = rset.getString("data_showsql");
				intfCode = rset.getString("interface_code");
			} else {
				throw new Exception("获取监控语句失败");
			}
			sb = new StringBuffer();
			sb.append("select ");
			sb.append(showSql);
			if (queryMode.compareTo("1") == 0) {
				sb.append(" and interface_kind=? ");
			} else if (queryMode.compareTo("2") == 0) {
				sb.append(" and interface_code=? ");
			}
			// Times are parsed as yyyy-mm-dd hh24:mi:ss, and both bounds are exclusive.
			sb.append("and start_time>to_date(?,'yyyy-mm-dd hh24:mi:ss') ");
			sb.append("and start_time<to_date(?,'yyyy-mm-dd hh24:mi:ss') ");
			sb.append("order by start_time desc ");
			pst = conn.prepareStatement(sb.toString());
			// Bind order follows the appended text: kind or code first, then begin time, then end time.
			pst.setString(1, queryMode.compareTo("1") == 0 ? intfValue : intfCode);
			pst.setString(2, beginTime);
			pst.setString(3, endTime);
			rset = pst.executeQuery();
			while (rset.next()) {
				flag = true;
				VOintfExecInfo vo = new VOintfExecInfo();
				// The stored SQL must select columns named start_time, end_time, input, output,
				// cost_time and exception_desc for this mapping to work.
				vo.setBegin_time(rset.getString("start_time"));
				vo.setEnd_time(rset.getString("end_time"));
				vo.setInput_info(rset.getString("input"));
				vo.setOutput_info(rset.getString("output"));
				vo.setCost_time(rset.getString("cost_time"));
				vo.setException_info(rset.getString("exception_desc"));
				coll.add(vo);
			}
			if (!flag) {
				throw new Exception("没有查到符合条件的记录");
			}

		} catch (Exception ex) {
			rvo.setErrorFunName("");
			rvo.setIReturnFlag( -1);
			rvo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} finally {
			cleanUp(conn, null, pst, rset);
		}
		return coll;
	}

	/**
	 * <p>
	 * 功能简述 : 得到地区列表
	 * <p>
	 * 
	 * @param superRegionId
	 *            String 上级区域ID,为空时查询顶级区域
	 * @return Collection 地区列表
	 */
	public Collection qryAreaList(String superRegionId, ReturnInfoVO rvo) {
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rset = null;
		Collection coll = new ArrayList();
		try {
			conn = createConnection();
			StringBuffer sb = new StringBuffer();
			if (superRegionId != null && superRegionId.compareTo("") != 0) {
				sb.append("select region_id, region_no, region_name ");
				sb.append("from spc_region ");
				sb.append("where super_region_id=? and delete_state='0' ");
				pst = conn.prepareStatement(sb.toString());
				pst.setString(1, superRegionId);
				rset = pst.executeQuery();
			} else {
				sb.append("select region_id, region_no, region_name ");
				sb.append("from spc_region ");
				sb.append("where super_region_id is null and delete_state='0' ");
				sb.append("order by region_no asc ");
				pst = conn.prepareStatement(sb.toString());
				rset = pst.executeQuery();
			}
			while (rset.next()) {
				ResVO resVO = new ResVO();
				resVO.setResId(rset.getString("region_id"));
				resVO.setResName(rset.getString("region_name"));
				resVO.setResNo(rset.getString("region_no"));
				coll.add(resVO);
			}
		} catch (Exception ex) {
			rvo.setErrorFunName("qryAreaList");
			rvo.setIReturnFlag( -1);
			rvo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} finally {
			cleanUp(conn, null, pst, rset);
		}
		return coll;
	}

	//查询代码归属(递归查询)
	public void qryRescureCodeHead(String superCode,Collection coll,ReturnInfoVO rvo){
		PreparedStatement pst=null;
		ResultSet rst=null;
		ArrayList list=new ArrayList();
		StringBuffer sb=new StringBuffer();
		Connection conn=null;
		try{
			conn = createConnection();
			sb.append("select code_head_name, code_head_id ");
			sb.append("from code_head ");
			sb.append("where super_head_id=? and delete_state='0' ");
			pst = conn.prepareStatement(sb.toString());
			pst.setString(1, superCode);
			rst = pst.executeQuery();
			boolean flag=false;
			while (rst.next()) {
				flag=true;
				list.add(rst.getString("code_head_id"));
			}
			// Child ids are collected first and the statement is read to the end before recursing.
			if(flag==true){
				for(int i=0;i<list.size();i++){
					qryRescureCodeHead((String)list.get(i),coll,rvo);
				}
			}else{
				// A head with no live children is itself a leaf and is added.
				coll.add(superCode);
			}
		} catch (Exception ex) {
			rvo.setErrorFunName("");
			rvo.setIReturnFlag( -1);
			rvo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} finally {
			cleanUp(conn, null, pst, rst);
		}
	}
	
	//查询范围(递归查询)
	public void qryRescureRegion(Connection conn,String superRegionId,Collection coll,ReturnInfoVO rvo){
		PreparedStatement pst=null;
		ResultSet rst=null;
		ArrayList list=new ArrayList();
		StringBuffer sb=new StringBuffer();
		try{
			sb.append("select region_name, region_id ");
			sb.append("from spc_region ");
			sb.append("where super_region_id=? and delete_state='0' ");
			pst = conn.prepareStatement(sb.toString());
			pst.setString(1, superRegionId);
			rst = pst.executeQuery();
			boolean flag=false;
			while (rst.next()) {
				flag=true;
				list.add(rst.getString("region_id"));
			}
			if(flag==true){
				for(int i=0;i<list.size();i++){
					qryRescureRegion(conn,(String)list.get(i),coll,rvo);
				}
			}else{
				coll.add(superRegionId);
			}
		} catch (Exception ex) {
			rvo.setErrorFunName("");
			rvo.setIReturnFlag( -1);
			rvo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} finally {
			cleanUp(null, null, pst, rst);
		}
	}
	
	/**
	 * For equipment of type 2800 in the leaf regions under regionId (optionally one station only),
	 * returns region name, station number, equipment number, complete and total code counts from
	 * the stat_inte_by_eqp procedure, and their percentage.
	 */
	public Collection statisticIntegrityByDev(String regionId,String stationId,ReturnInfoVO rvo){
		Collection coll=new ArrayList();
		Connection conn = null;
		PreparedStatement pst =null;
		ResultSet rst=null;
		int resTypeId=2800;
		try{
			if(regionId==null || regionId.compareTo("")==0){
				throw new Exception("区域ID不可以为空");
			}
			conn=createConnection();
			Collection regionList=new ArrayList();
			// On success qryRescureRegion adds at least one id, so the IN list below always gets a
			// placeholder.
			qryRescureRegion(conn,regionId,regionList,rvo);
			if(rvo.getIReturnFlag()==-1){
				throw new Exception(rvo.getRtnMessage());
			}
			// one bind placeholder per region id
			String region="(";
			for(int i=0;i<regionList.size();i++){
				region+="?,";
			}
			region=region.substring(0, region.length()-1)+") ";
			
			StringBuffer sb=new StringBuffer();
			sb.append("select distinct d.REGION_NAME, f.STATION_NO, a.EQP_NO, a.EQP_ID ");
			sb.append("from rme_eqp a,EXC_STATION_DIRECTION b, SPC_EXC_EQP_RELA c, ");
			sb.append("SPC_REGION d, SPC_ROOM e, SPC_STATION f ");
			sb.append("where a.RES_TYPE_ID=? ");
			sb.append("and d.REGION_ID in "+region);
			if(stationId!=null && stationId.compareTo("")!=0){
				sb.append("and f.station_id=? ");
			}
			sb.append("and a.delete_state='0' and b.delete_state='0' ");
			sb.append("and c.delete_state='0' and d.delete_state='0' ");
			sb.append("and e.delete_state='0' and f.delete_state='0' ");
			sb.append("and b.REGION_ID=d.REGION_ID and a.EQP_ID=c.EQP_ID ");
			sb.append("and c.DIRE_ID=b.DIRE_ID and a.POSIT_ID=e.ROOM_ID ");
			sb.append("and e.STATION_ID=f.STATION_ID ");
			pst=conn.prepareStatement(sb.toString());
			// The type binds at 1, the region ids from 2 onward, and the station id, if given,
			// last.
			pst.setInt(1, resTypeId);
			int paramIndex=2;
			for(int i=0;i<regionList.size();i++){
				pst.setString(paramIndex++, (String)((ArrayList)regionList).get(i));
			}
			if(stationId!=null && stationId.compareTo("")!=0){
				pst.setString(paramIndex, stationId);
			}
			rst=pst.executeQuery();
			double inteNum=0,allNum=0,rate=0;
			NumberFormat nf=NumberFormat.getNumberInstance();
			nf.setMaximumFractionDigits(2);
			
			while(rst.next()){
				VOqryCodeByDev volist=new VOqryCodeByDev();
				volist.setRegion_no(rst.getString("region_name"));
				volist.setStation_no(rst.getString("station_no"));
				volist.setDevice_no(rst.getString("eqp_no"));
				// qryCodeNum reuses this connection while the result set is open. Its errors set
				// rvo, but the loop continues with zero counts.
				VOintegrity integrity=qryCodeNum(conn,rst.getString("eqp_id"),rvo);
				inteNum=integrity.getInte_num();
				allNum=integrity.getAll_num();
				if(allNum!=0){
					// Example: 30 complete out of 40 gives "75%". The counts are written from
					// doubles, so 30 becomes "30.0".
					rate=(inteNum/allNum)*100;
				}else{
					rate=0;
				}
				volist.setIntegrityCodeNum(String.valueOf(inteNum));
				volist.setAllCodeNum(String.valueOf(allNum));
				volist.setRate(nf.format(rate)+"%");
				coll.add(volist);
			}
		}catch(SQLException ex){
			rvo.setErrorFunName("statisticIntegrityByDev");
            rvo.setIReturnFlag( -1);
            rvo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
		}catch(Exception ex){
			rvo.setErrorFunName("statisticIntegrityByDev");
			rvo.setIReturnFlag( -1);
			rvo.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} finally {
			cleanUp(conn, null, pst, rst);
		}
		return coll;
	}
	
	/**
	 * Calls stat_inte_by_eqp with the device id on the caller's connection. Out parameter 2 is the
	 * total and 3 the complete count. On error it returns a VOintegrity holding whatever the
	 * object starts with.
	 */
	public VOintegrity qryCodeNum(Connection conn,String deviceId,ReturnInfoVO rvo){
		CallableStatement cstm=null;
		ResultSet rst=null;
		VOintegrity vo=new VOintegrity();
		try{
			int inteNum=0,allNum=0;
			cstm=conn.prepareCall("{call stat_inte_by_eqp(?,?,?)}");
			cstm.setString(1, deviceId);
			cstm.registerOutParameter(2, java.sql.Types.NUMERIC);
			cstm.registerOutParameter(3, java.sql.Types.NUMERIC);
			cstm.executeQuery();
			allNum=cstm.getInt(2);
			inteNum=cstm.getInt(3);
			vo.setAll_num(allNum);
			vo.setInte_num(inteNum);
		}catch(Exception ex){
			rvo.setErrorFunName("qryCodeNum");
			rvo.setIReturnFlag( -1);
			rvo.setRtnMessage("统计设备"+deviceId+"路由完整率失败.\n"+ex.getMessage());
			ex.printStackTrace();
		}finally{
			// Only the callable statement is released; the connection belongs to the caller.
			cleanUp(null, cstm, null, rst);
		}
		return vo;
	}

	/**
	 * 功能：按区域代码分类统计成对数据完整率
	 * 返回：各编码头的完整率统计
	 */
	public Collection statisticIntegerityByRegionCode(String sRegionCode,String sCodeHeadId, ReturnInfoVO returnVO) {
		
		//总记录
		Collection coll = new ArrayList();;
		//临时元素
		VOqryCodeByRegionCode voCode;
		Connection con = null;
		PreparedStatement prepStmt = null;
		ResultSet rs = null;
		
		Collection collCodeHeadId = new ArrayList();
		Collection collTemp = new ArrayList();
		boolean bIsRecord = false;
		int iRdsCnt = 0;
		double dTotalInteRstn = 0;	//查询总成对数
		double dTotal = 0;			//数据量
		double dTotalRate;			//完整率
		
		try{
			con = createConnection();
			
			//给出编码头，则直接查询
			if(sCodeHeadId!=null && !sCodeHeadId.equals("")){
				// Given a head, the leaf walk writes straight into collCodeHeadId, and its error
				// flag is not examined before the loop.
				qryRescureCodeHead(sCodeHeadId,collCodeHeadId,returnVO);
			}
			else{
				//查所有编码头
		    	String sql = "select a.code_head_id " +
		    				"from CODE_HEAD a, CODE_REGIONCODE b " +
		    				"where b.REGIONCODE=?" +
		    				" and b.DELETE_STATE='0'" +
		    				" and a.delete_state='0'" +
		    				" and a.REGIONCODE_ID=b.REGIONCODE_ID" +
		    				" and a.SUPER_HEAD_ID is null " +
		    				"order by a.CODE_HEAD_NAME ";
		    	prepStmt = con.prepareStatement(sql);
		    	prepStmt.setString(1, sRegionCode);
		    	
		    	rs = prepStmt.executeQuery();
		    	while(rs.next()){
		    		iRdsCnt++;
					//查询该编码头相关的编码头，存放在collTemp中
					collTemp.clear();
					qryRescureCodeHead(rs.getString("code_head_id"),collTemp,returnVO);
					
					if (returnVO.getIReturnFlag()==-1){
						throw new Exception(returnVO.getRtnMessage());
					}
					//存放在collCodeHeadId中
					if (collTemp!=null && collTemp.size()>0){
						for(int temp=0;temp<collTemp.size();temp++){
							collCodeHeadId.add((String)((ArrayList)collTemp).get(temp));
						}	
					}
		    	}
		    	// No top-level head for the region code is reported as an error.
		    	if (iRdsCnt==0){
		    		throw new Exception("没有查询到符合条件的记录");
		    	}
		    	// The head query is released here, before the per-leaf loop reuses con for lookups
		    	// and procedure calls.
		    	this.cleanUp(null,null,prepStmt,rs);
			}

			NumberFormat numberFormat = NumberFormat.getNumberInstance();
			numberFormat.setMaximumFractionDigits(2);

			//循环检查编码头列表
			for(int i=0;i<collCodeHeadId.size();i++){
				// bIsRecord becomes true only when at least one leaf id exists, so an empty list
				// is reported by the check after the loop.
				bIsRecord = true;
				dTotalInteRstn = 0;
				dTotal = 0;
				dTotalRate = 0;
				//编码头Id
				String sCode_Head_Id = (String)((ArrayList)collCodeHeadId).get(i);
				//得到编码头信息
				ResVO voCodeHead = qryResInfo(con,6007,sCode_Head_Id,returnVO);
				//设置编码头名称
				voCode = new VOqryCodeByRegionCode();
				voCode.setCode_head(voCodeHead.getResName());
				voCode.setRegion_code(sRegionCode);
				//查询公用信息
				VOintegrity voInfo = new VOintegrity();
				voInfo = qryCodeInfo(con,sCode_Head_Id,returnVO);
				dTotalInteRstn = voInfo.getInte_num();
				dTotal = voInfo.getAll_num();
				//计算比率
				if(dTotal!=0){
					// Example: 90 complete out of 120 gives "75%"; a zero total leaves the rate at
					// 0.
					dTotalRate = (dTotalInteRstn/dTotal)*100;
				}
				//填入
				voCode.setIntegrity_code_num(String.valueOf(dTotalInteRstn));
				voCode.setUsing_code_num(String.valueOf(dTotal));					
				voCode.setRate(new StringBuffer().append(numberFormat.format(dTotalRate)).append("%").toString());
				//加入Collection
				coll.add(voCode);
			}
			
			//检查是否查询到记录
			if(bIsRecord==false){
				throw new Exception("没有查询到符合条件的记录");	
			}
		}
		catch(Exception ex){
			returnVO.setErrorFunName("statisticIntegerityByRegionCode");
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return coll;
		}
		finally {
			this.cleanUp(con, null, prepStmt, rs);
		}
		
		return coll;
	}
	
	/**
	 * 功能：调用存储过程统计编码头下的总数和成对数
	 * 返回值：总数和成对数
	 */	
	public VOintegrity qryCodeInfo(Connection con,String sCodeHeadId,ReturnInfoVO returnVO) {
    	//数据源
    	CallableStatement cstmt = null;

		//返回值
		VOintegrity voInfo = new VOintegrity();
        
        // qryCodeInfo calls stat_inte_by_code_head on the caller's connection. Out parameter 2 is
        // the total and 3 the complete count. On error it returns a VOintegrity holding whatever
        // the object starts with.
        try{
        	int iItem=0;
        	int columnNo = 0;
        	cstmt = con.prepareCall("{call stat_inte_by_code_head(?,?,?)}");
        	cstmt.setString(1, sCodeHeadId);
        	cstmt.registerOutParameter(2,Types.NUMERIC);	//总量
        	cstmt.registerOutParameter(3,Types.NUMERIC);	//成对数
        	cstmt.executeQuery();
        	int total = cstmt.getInt(2);
        	int integrity = cstmt.getInt(3);
        	voInfo.setAll_num(total);
        	voInfo.setInte_num(integrity);
        	
        }
        catch(Exception ex){
			returnVO.setErrorFunName("qryCodeInfo");
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return voInfo;
		}
        finally {
            // Only the callable statement is released; the caller's connection stays open.
            this.cleanUp(null, cstmt, null, null);
        }
        
        return voInfo;
        
	}

	/**
	 * 功能：查询编码头或子编码头
	 * 返回：编码头列表
	 */
	public Collection qryCodeHead(String sParentId,int iNodeType,ReturnInfoVO returnVO) {
		//结果集
		Collection coll =  new ArrayList();
		
		// qryCodeHead lists the top-level heads of a region code id (iNodeType 0) or the children
		// of a head (any other value), ordered by name, each with resType "1".
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement prepStmt = null;
		
		try {
			//查询条件
			StringBuffer oBufSql = new StringBuffer();

	    	oBufSql.append("select a.code_head_name, a.code_head_id ");
	    	oBufSql.append("from code_head a ");
			if (iNodeType==0){	//编码头
				oBufSql.append("where a.regioncode_id=? ");
				oBufSql.append("and a.delete_state='0' ");
				// In Oracle an empty string is treated as null, so the ='' comparison matches
				// nothing and IS NULL alone selects the top-level heads.
				oBufSql.append("and (a.super_head_id is null or a.super_head_id='') ");
			}
			else{	//子编码头
				oBufSql.append("where a.super_head_id=? ");
				oBufSql.append("and a.delete_state='0' ");
				
			}
			oBufSql.append("order by a.code_head_name ");
			System.out.println("执行的SQL:" + oBufSql.toString());

			con = createConnection();
				prepStmt = con.prepareStatement(oBufSql.toString());
				prepStmt.setString(1,sParentId);
				rs = prepStmt.executeQuery();
				while (rs.next()){
					//编码头信息
					ResVO vo = new ResVO();
					vo.setResNo(rs.getString("code_head_name"));
					vo.setResId (rs.getString("code_head_id"));
					vo.setResType("1");
					coll.add(vo);
				}
		}
		catch(Exception ex) {
			returnVO.setErrorFunName("qryCodeHead");
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return coll;
		}
		finally {
		    this.cleanUp(con, null, prepStmt, rs);
		} 
		return coll;
	}

	/**
	 * 按局站查询编码路由信息
	 */
	public Collection qryCodeRouteByStation(QueryVO voCondition,DataPaging pagingVO,ReturnInfoVO returnVO) {

		Connection con = null;
		PreparedStatement prepStmt = null;
		ResultSet rs = null;
		//临时元素
		VOqryCodeRoute route = null;
		Collection collResId = null;
		//结果集合
		Collection coll = new ArrayList();
		
		try{
			con = createConnection();

			if (voCondition.getParentId()==null || voCondition.getParentId().compareTo("")==0){
				throw new Exception("局站不可以为空");
			}
			
			String sql;
			// The SQL has no DISTINCT, so an access with several link rows under the station's
			// equipment appears once per such row.
			sql = "select a.STATION_NO,e.ACCESS_ID from SPC_STATION a,SPC_ROOM b, RME_EQP c, ASN_RES_LINK d,ASN_ACCESS e "
					+ "where a.STATION_ID=? and a.DELETE_STATE='0' and b.STATION_ID=a.STATION_ID and b.DELETE_STATE='0' and c.POSIT_ID=b.ROOM_ID and c.DELETE_STATE='0' "
					+ "and c.EQP_ID=d.PARENT_RES_ID and d.LINK_ID=e.LINK_ID and d.DELETE_STATE='0' and e.DELETE_STATE='0' "
					//只取存在产品资源关系的提供链
					+ "and exists (select 1 from ASN_PROD_RES_RELA f where f.access_id=e.access_id and f.delete_state='0') ";
			
		    //记录总数
			int iCount = 0;
			if (pagingVO.isIsGetRecordCount()){
				prepStmt = con.prepareStatement(pagingVO.getCountSql(sql));
			    prepStmt.setString(1, voCondition.getParentId());

				rs = prepStmt.executeQuery();
				if(rs.next()){
					//记录总数
					iCount = rs.getInt("count");
					returnVO.setIRecordCount(iCount);
					// With counting on, zero matches raise an error instead of returning an empty
					// list.
					if (iCount==0){
						throw new Exception("没有查询到符合条件的记录");
					}
				}
			}

			prepStmt = con.prepareStatement(pagingVO.getQrySql(sql));
			prepStmt.setString(1, voCondition.getParentId());

			//分页数据准备
	        if (pagingVO.isPagingSuccess()){
				// The station id binds at 1, so the paging rows take 2 and 3.
				prepStmt.setInt(2,pagingVO.getBeginRow());
				prepStmt.setInt(3,pagingVO.getEndRow());
	        }
	    	String sIsRetire = "否";
	    	int iCircuitFlag = 0;
	    	int iLineFlag = 0;
			//循环访问提供链，每访问一次写成一条记录
			rs = prepStmt.executeQuery();
			
			while (rs.next()){
				route = new VOqryCodeRoute();
				//设置局站
				route.setStationName(rs.getString("STATION_NO"));
				//设置应答信息
				route.setRtnVO(returnVO);
				String mainline = "";
				String segline1 = "";
				int iAccType = 0;

				//提供链id
				String sAccessId = rs.getString("ACCESS_ID");
				//提供链路由，按提供类型和层次排序
				StringBuffer oBufSql = new StringBuffer();
		    	oBufSql.append("select a.access_type, b.res_type_id, b.parent_res_id, ");
		    	oBufSql.append("b.parent_res_type_id, b.res_id, b.layer, b.is_conjunction ");
		    	oBufSql.append("from asn_access a, asn_res_link b ");
		    	oBufSql.append("where a.link_id=b.link_id and a.access_id=? ");
		    	oBufSql.append("and a.delete_state='0' and b.delete_state='0' ");
		    	//将提供类型前置，避免层次影响提供类型顺序
		    	oBufSql.append("order by a.access_type, b.layer ");
				
		    	// A new inner statement is prepared for each access and released once its rows are
		    	// read.
		    	PreparedStatement prepStmt1 = con.prepareStatement(oBufSql.toString());
				prepStmt1.setString(1, sAccessId);
				ResultSet rs1 = prepStmt1.executeQuery();

				String integrity = "否";
				int integrityNum = 0;
				//1:已取接头盒端子 2:已取交接箱下端端子
				int Circuittype = 0;
				
				//传输链路
				while (rs1.next()){
					//提供链路类型
					String type1 = rs1.getString("access_type");
					//层
					int i = rs1.getInt("layer");
					//资源
					ResVO resVO = new ResVO();
					ResVO resSecLineVO = new ResVO();
					
					//查询资源信息
					resVO = qryResInfo(con,rs1.getInt("res_type_id"),rs1.getString("res_id"),returnVO);
					if (returnVO.getIReturnFlag()==-1){
						throw new Exception(returnVO.getRtnMessage());
					}
					
					// Every type 1 row overwrites the code name and adds to the count, so two code
					// rows count twice.
					if (type1.compareTo("1")==0){
						route.setCodeName(resVO.getResName());
						integrityNum = integrityNum + 1;
					}
					else if (type1.compareTo("2")==0){
						//只处理前两层
						if (i<3){
							// Only the first two layers of type 2 rows are considered: a 2813 port
							// under 2800, or a 315 terminal under 302 at layer 2.
							if(rs1.getInt("res_type_id")==2813 && rs1.getInt("parent_res_type_id")==2800){
								//端子
								route.setPortNo(resVO.getResNo());
								integrityNum = integrityNum + 1;
							}
							else if(rs1.getInt("res_type_id")==315 && rs1.getInt("parent_res_type_id")==302 && i==2){
								route.setHoriTermNo(resVO.getResNo());
								route.setHoriTermSeq(resVO.getResName());
								integrityNum = integrityNum + 1;
							}
						}
				
					}
					else if (type1.compareTo("3")==0){
						// A joint box terminal sets Circuittype 1, so later pairs are gathered as
						// detail lines.
						if(rs1.getInt("res_type_id")==315 && rs1.getInt("parent_res_type_id")==804){
							//接头盒端子
							route.setJntBoxTermNo(resVO.getResNo());
							Circuittype = 1;
							integrityNum = integrityNum + 1;
						}
						else if(rs1.getInt("res_type_id")==802 && rs1.getInt("parent_res_type_id")==801){
							// Pairs prepend the cable number and pair name with "||" to the detail
							// fields (state 1) or the main fields (state 2), writing "-1" when the
							// pair value is empty. Other states leave the route unchanged.
							if (Circuittype==1){
								//分支：编号取上级资源
								ResVO resParentVO = qryResInfo(con,rs1.getInt("parent_res_type_id"),rs1.getString("parent_res_id"),returnVO);
								if (returnVO.getIReturnFlag()==-1){
									throw new Exception(returnVO.getRtnMessage());
								}
								if (route.getDetailLineNo()!=null && route.getDetailLineNo()!=""){
									if (resVO.getResNo()!=null && resVO.getResNo().compareTo("")!=0){
										route.setDetailLineNo(new StringBuffer().append(resParentVO.getResNo()).append("||").append(route.getDetailLineNo()).toString());
									}
									else{
										route.setDetailLineNo(new StringBuffer().append("-1||").append(route.getDetailLineNo()).toString());
									}
								}
								else{
									if (resVO.getResNo()!=null && resVO.getResNo().compareTo("")!=0){
										route.setDetailLineNo(resParentVO.getResNo());
									}
									else{
										route.setDetailLineNo("-1");
									}
								}
								//序号
								if (route.getDetailLineSeq()!=null && route.getDetailLineSeq()!=""){
									if (resVO.getResName()!=null && resVO.getResName().compareTo("")!=0){
										route.setDetailLineSeq(new StringBuffer().append(resVO.getResName()).append("||").append(route.getDetailLineSeq()).toString());
									}
									else{
										route.setDetailLineSeq(new StringBuffer().append("-1||").append(route.getDetailLineSeq()).toString());
									}
								}
								else{
									if (resVO.getResName()!=null && resVO.getResName().compareTo("")!=0){
										route.setDetailLineSeq(resVO.getResName());
									}
									else{
										route.setDetailLineSeq("-1");
									}
								}
							}
							else if (Circuittype==2){
								//主线：编号取上级资源
								ResVO resParentVO = qryResInfo(con,rs1.getInt("parent_res_type_id"),rs1.getString("parent_res_id"),returnVO);
								if (returnVO.getIReturnFlag()==-1){
									throw new Exception(returnVO.getRtnMessage());
								}
								if (route.getMainLineNo()!=null && route.getMainLineNo()!=""){
									if (resVO.getResNo()!=null && resVO.getResNo().compareTo("")!=0){
										route.setMainLineNo(new StringBuffer().append(resParentVO.getResNo()).append("||").append(route.getMainLineNo()).toString());
									}
									else{
										route.setMainLineNo(new StringBuffer().append("-1||").append(route.getMainLineNo()).toString());
									}
								}
								else{
									if (resVO.getResNo()!=null && resVO.getResNo().compareTo("")!=0){
										route.setMainLineNo(resParentVO.getResNo());
									}
									else{
										route.setMainLineNo("-1");
									}
								}
								//序号
								if (route.getMainLineSeq()!=null && route.getMainLineSeq()!=""){
									if (resVO.getResName()!=null && resVO.getResName().compareTo("")!=0){
										route.setMainLineSeq(new StringBuffer().append(resVO.getResName()).append("||").append(route.getMainLineSeq()).toString());
									}
									else{
										route.setMainLineSeq(new StringBuffer().append("-1||").append(route.getMainLineSeq()).toString());
									}
								}
								else{
									if (resVO.getResName()!=null && resVO.getResName().compareTo("")!=0){
										route.setMainLineSeq(resVO.getResName());
									}
									else{
										route.setMainLineSeq("-1");
									}
								}
							}
						}
						else if(rs1.getInt("res_type_id")==315 && rs1.getInt("parent_res_type_id")==803){
							// The first 803 terminal becomes the lower terminal and sets state 2;
							// each later one is prepended to the upper fields.
							if (Circuittype!=2){
								//下端
								route.setConBoxDownTermNo(resVO.getResNo());
								route.setConBoxDownTermSeq(resVO.getResName());
								Circuittype = 2;
							}
							else{
								//上端
								if (route.getConBoxUpTermNo()!=null && route.getConBoxUpTermNo().compareTo("")!=0){
									if (resVO.getResNo()!=null && resVO.getResNo().compareTo("")!=0){
										route.setConBoxUpTermNo(new StringBuffer().append(resVO.getResNo()).append("||").append(route.getConBoxUpTermNo()).toString());
									}
									else{
										route.setConBoxUpTermNo(new StringBuffer().append("-1||").append(route.getConBoxUpTermNo()).toString());
									}
								}
								else{
									if (resVO.getResNo()!=null && resVO.getResNo().compareTo("")!=0){
										route.setConBoxUpTermNo(resVO.getResNo());
									}
									else{
										route.setConBoxUpTermNo("-1");
									}
								}
								//序号
								if (route.getConBoxUpTermSeq()!=null && route.getConBoxUpTermSeq().compareTo("")!=0){
									if (resVO.getResName()!=null && resVO.getResName().compareTo("")!=0){
										route.setConBoxUpTermSeq(new StringBuffer().append(resVO.getResName()).append("||").append(route.getConBoxUpTermSeq()).toString());
									}
									else{
										route.setConBoxUpTermSeq(new StringBuffer().append("-1||").append(route.getConBoxUpTermSeq()).toString());
									}
								}
								else{
									if (resVO.getResName()!=null && resVO.getResName().compareTo("")!=0){
										route.setConBoxUpTermSeq(resVO.getResName());
									}
									else{
										route.setConBoxUpTermSeq("-1");
									}
								}
							}
						}
						else if ((rs1.getInt("res_type_id")==315) && (rs1.getInt("parent_res_type_id")==302) && (rs1.getString("is_conjunction").compareTo("0")==0)){
							// The vertical terminal counts toward completeness. In state 1 the
							// detail lines then move to the main line.
							route.setVertiTermNo(resVO.getResNo());
							route.setVertiTermSeq(resVO.getResName());
							integrityNum = integrityNum + 1;
							//拼接
							if (Circuittype==1){
								route.setMainLineNo(route.getDetailLineNo());
								route.setMainLineSeq(route.getDetailLineSeq());
								route.setDetailLineNo("");
								route.setDetailLineSeq("");
								
							}
							//没有接头盒端子时合并上下端
							if (route.getJntBoxTermNo()==null || route.getJntBoxTermNo().compareTo("")==0){
								//上端
								if (route.getConBoxUpTermNo()!=null && route.getConBoxUpTermNo().compareTo("")!=0 && route.getConBoxUpTermNo().compareTo("-1")!=0){
									route.setConBoxUpTermNo(new StringBuffer().append(route.getConBoxUpTermNo()).append(route.getConBoxDownTermNo()).toString());
								}
								else{
									route.setConBoxUpTermNo(route.getConBoxDownTermNo());
								}
								//编号
								if (route.getConBoxUpTermSeq()!=null && route.getConBoxUpTermSeq().compareTo("")!=0 && route.getConBoxUpTermSeq().compareTo("-1")!=0){
									route.setConBoxUpTermSeq(new StringBuffer().append(route.getConBoxUpTermSeq()).append(route.getConBoxDownTermSeq()).toString());
								}
								else{
									route.setConBoxUpTermSeq(route.getConBoxDownTermSeq());
								}
								//清空下端
								route.setConBoxDownTermNo("");
								route.setConBoxDownTermSeq("");
							}
						}
					}

				}
				this.cleanUp(null, null, prepStmt1, rs1);
				//路由完整性判断
				if (integrityNum==5){
					integrity = "是";
				}
				route.setIsIntegrity(integrity);
				coll.add(route);
			
			}
		}
		catch(Exception ex){
			returnVO.setErrorFunName("");
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(ex.getMessage());

			ex.printStackTrace();
			
			// The routes built before the failure are returned along with the error.
			return coll;
		}
		finally {
			this.cleanUp(con, null, prepStmt, rs);
		}
		
		return coll;
	}

	/**
	 * 按局站统计编码完整性
	 */
	public VOqryCodeByDev[] statisticCodeByStation(String sSiteID,ReturnInfoVO returnVO) {
		Connection con = null;
		PreparedStatement prepStmt = null;
		ResultSet rs = null;
		String sql = "";
		//结果集合
		Collection coll = new ArrayList();

		//临时元素
		VOqryCodeByDev vo = new VOqryCodeByDev();


		try{
			con = createConnection();
			//查询局站所属区域
			sql = "select region_id from spc_station where station_id=? ";
			prepStmt = con.prepareStatement(sql);
			prepStmt.setString(1, sSiteID);
			rs = prepStmt.executeQuery();
			String sRegionId = "";
			// Only the first row is used; a station that is not found is reported as an error.
			if (rs.next()){
				sRegionId = rs.getString("region_id");
			}
			else{
				throw new Exception("通过局站获取区域失败");
			}
			
			// statisticIntegrityByDev opens its own connection, while this method's connection
			// stays open until the finally block.
			coll = statisticIntegrityByDev(sRegionId,sSiteID,returnVO);
			if (returnVO.getIReturnFlag()==-1){
			   	throw new Exception(returnVO.getRtnMessage());
			}
			if (coll==null){
				vo.setAllCodeNum("0");
				vo.setIntegrityCodeNum("0");
				vo.setRate("0%");
				coll.add(vo);
			}

		}
		catch(Exception ex){
			returnVO.setErrorFunName("statisticCodeByStation");
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(ex.getMessage());

			ex.printStackTrace();
		}
		finally {
			this.cleanUp(con, null, prepStmt, rs);
		}
		// The collection is copied into a typed array, which is empty when nothing was found.
		return (VOqryCodeByDev[])coll.toArray(new VOqryCodeByDev[0]);
	}
	/**
	 * Reads up to codeCount free codes (type 6000, no direction, one fixed state, not deleted)
	 * whose names sort at or above stationCodeName, in name order, then joins runs of consecutive
	 * numbers into "start-end" entries. Example: 100, 101, 102, 105 gives "100-102" and "105". The
	 * SQL compares names as strings, while the loop compares them as integers.
	 */
	public String[] getCodeInfo(String stationCodeName, int codeCount,
			ReturnInfoVO returnInfoVO) {
		Connection connection = null;
		PreparedStatement pStatement = null;
		ResultSet rs = null;
		String sql = "";
		String lastCode = "0";
		// "0" marks that no range of consecutive codes is open
		String startCode = "0";
		ArrayList result = new ArrayList();
		ArrayList codeInfo = new ArrayList();
		try {
			connection = createConnection();
			sql = "select code_name from (select code_name from code_res where res_type_id = 6000 "
					+ "and code_name >= ? "
					+ "and dire_id is null "
					+ "and opr_state_id = 170001 " + "and delete_state = '0' "
					+ "order by code_name) where rownum <= ?";

			pStatement = connection.prepareStatement(sql);
			pStatement.setString(1, stationCodeName);
			pStatement.setInt(2, codeCount);
			rs = pStatement.executeQuery();

			while (rs.next()) {
				codeInfo.add(rs.getString("code_name"));
			}

			// Collapse runs of consecutive codes into "start-end" entries
			int len = codeInfo.size();
			// Three cases are handled: the first element, an element with no open run, and an
			// element inside a run. An open run is closed either at the last element or when the
			// next number jumps by more than one.
			for (int i = 0; i < len; i++) {
				if (i == 0) {
					if (len == 1)
						result.add(codeInfo.get(i));
					else if (Integer.parseInt((String) codeInfo.get(i + 1))
							- Integer.parseInt((String) codeInfo.get(i)) <= 1) {
						startCode = (String) codeInfo.get(i);
						lastCode = startCode;
					} else
						result.add(codeInfo.get(i));
				} else if (startCode.equals("0")) {
					if (i == len - 1)
						result.add(codeInfo.get(i));
					else if (Integer.parseInt((String) codeInfo.get(i + 1))
							- Integer.parseInt((String) codeInfo.get(i)) <= 1) {
						startCode = (String) codeInfo.get(i);
						lastCode = (String) codeInfo.get(i);
					} else
						result.add(codeInfo.get(i));
				} else {
					// The last element always closes an open run, using its own value as the end.
					if (i == len - 1)
						result
								.add(startCode + "-"
										+ (String) codeInfo.get(i));
					else if (Integer.parseInt((String) codeInfo.get(i + 1))
							- Integer.parseInt((String) codeInfo.get(i)) <= 1) {
						lastCode = (String) codeInfo.get(i);
					} else {
						result.add(startCode + "-" + (String) codeInfo.get(i));
						startCode = "0";
						lastCode = "0";
					}
				}
			}
		} catch (Exception e) {
			returnInfoVO.setErrorFunName("statisticCodeByStation");
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(connection, null, pStatement, rs);
		}
		return (String[]) result.toArray(new String[result.size()]);
	}

	/**
	 * Writes direId onto up to codeCount free codes at or above stationCodeName, using the same
	 * conditions getCodeInfo reads. It returns false on any error and true otherwise, even when no
	 * rows were updated.
	 */
	public boolean linkCodeDire(String stationCodeName, String direId,
			int codeCount, ReturnInfoVO returnInfoVO) {
		Connection connection = null;
		PreparedStatement pStatement = null;
		ResultSet rs = null;
		String sql = "";
		boolean result = true;
		try {
			connection = createConnection();
			sql = "update code_res set dire_id = ? " 
					+ "where res_type_id = 6000 "
					+ "and code_name >= ? "
					+ "and dire_id is null "
					+ "and opr_state_id = 170001 " + "and delete_state = '0' "
					+ "and rownum <= ?";

			// rownum caps the number of updated rows at codeCount; the direction binds first, then
			// the starting name and the count.
			pStatement = connection.prepareStatement(sql);
			pStatement.setString(1, direId);
			pStatement.setString(2, stationCodeName);
			pStatement.setInt(3, codeCount);
			pStatement.executeUpdate();
		} catch (Exception e) {
			returnInfoVO.setErrorFunName("statisticCodeByStation");
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			result = false;
		} finally {
			cleanUp(connection, null, pStatement, rs);
		}
		return result;
	}
}
