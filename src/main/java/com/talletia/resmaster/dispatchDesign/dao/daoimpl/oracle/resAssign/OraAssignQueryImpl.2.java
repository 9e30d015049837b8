package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignQueryDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.RimHelper;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOResRequest;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * This is the Oracle implementation of assignment queries. Every method opens its own connection
 * and releases it in finally through cleanUp.
 */
public class OraAssignQueryImpl extends OracleDAOFactory implements AssignQueryDAO {

    /**
    * 实现查询某特性下的分配信息
    */
    public Collection queryAssignInfo(QueryVO qryVo, DataPaging dataPage, ReturnInfoVO rtnInfoVO)
    {

        //返回结果
        ArrayList al  = new ArrayList();

        // These are declared outside the try so the finally block can release whatever was opened.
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
                // Every field is trimmed before use, so the getters must not return null or a
                // NullPointerException is thrown.
                String direId = qryVo.getDireId().trim(); // 作用域
                //地域
                String regionNo = qryVo.getRegionNo().trim(); //地域参数

                // 工单号
                String workOrderCode = qryVo.getWorkOrderCode().trim();
                // The wildcard is added only to a non-empty value, so an empty field stays "" and
                // skips its filter below. For example, "123" becomes "%123%".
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
                // These aliases are the labels read in the result loop below, so renaming one
                // needs the matching change there.
                sql.append("select a.access_id accessid,a.work_order_code workordercode,");
                sql.append("a.order_code ordercode,a.cust_name custname,a.link_tel linktel,");
                sql.append("a.code_name codename,a.prod_type_name prodtypename,");
                sql.append("a.stand_name standname ,a.rela_prod_id relaprodid,a.prod_id, a.prod_type,b.desc_china oprstateid ");
                // The (+) outer join on pub_restriction keeps requests whose state has no
                // description. oprstateid is null for them.
                sql.append("from asn_res_request a,pub_restriction b where 1=1 ");
                //地域
                if (!"".equals(regionNo))
                {
                    //作用域为全省,则查询该地域的全省的设备
                    if ("-1".equals(direId))
                    {
                        sql.append("and a.region_no=? ");
                        // When the scope is "-1" the region number replaces the scope id, so one
                        // bound value serves both filters. Either way exactly one placeholder is
                        // added, and only when regionNo is non-empty. An empty regionNo drops the
                        // scope filter even if direId is set.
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
                    // The count statement gets the same filter values but no paging values.
                    pStmt = conn.prepareStatement(dataPage.getCountSql(sql.toString()));
                    // JDBC parameter indexes start at 1, so the counter restarts before binding
                    // each statement.
                    i = 1;
                    if (!"".equals(regionNo))
                    {
                        // The bind order must follow the append order above: scope, work order,
                        // order, customer, phone, access code, then delete state. Adding a filter
                        // means adding it at the same point in both bind blocks.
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
                    // The delete state is always bound and is always the last filter value.
                    pStmt.setString(i++, isDeleted);
                    rs = pStmt.executeQuery();
                    if (rs.next()){
                        // The count is read by the label "count", so the wrapped count query must
                        // expose a column with that name.
                        rtnInfoVO.setIRecordCount(rs.getInt("count"));
                    }
                }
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
                // The two paging values are bound right after the filter values, so getQrySql's
                // placeholders must come after every filter placeholder.
                if(dataPage.isPagingSuccess()){
                    pStmt.setInt(i++, dataPage.getBeginRow());
                    pStmt.setInt(i, dataPage.getEndRow());
                }
            }
            else if (queryType.equals("codeNumType") || queryType.equals("ipAddrType"))
            {//★★工单编号,订单编号,接入点编码★★
            	String resId = qryVo.getResId().trim();
                sql.append("select distinct a.access_id accessid,a.work_order_code workordercode,");
                sql.append("a.order_code ordercode,a.cust_name custname,a.link_tel linktel,");
                sql.append("a.code_name codename,a.prod_type_name prodtypename,");
                sql.append("a.stand_name standname ,a.rela_prod_id relaprodid,a.prod_id, a.prod_type,d.desc_china oprstateid ");
                sql.append("from asn_res_request a,asn_access b,asn_res_link c,pub_restriction d ");
                // DISTINCT removes duplicates that arise when a request reaches the same resource
                // through several access/link rows.
                sql.append("where c.res_id =? ");
                sql.append("and a.access_id = b.access_id ");
                sql.append("and b.link_id = c.link_id  ");
                // These query types filter on delete_state '0' directly and ignore the VO's delete
                // state.
                sql.append("and a.delete_state = '0' ");
                sql.append("and b.delete_state = '0' ");
                sql.append("and c.delete_state = '0' ");
                sql.append("and a.opr_state_id = d.serial_no(+) ");

                System.out.println("sql="+sql.toString());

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
            else if (queryType.equals("resType"))
            {//★★资源★★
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
                String accessId = qryVo.getAccessId().trim();
                //是否删除
                String isDeleted = qryVo.getDeleteState().trim();
                sql.append("select b.access_id accessid,b.work_order_code workordercode ");
                sql.append("from asn_res_request a,asn_res_request b ");
                // The self-join on prod_id lists every request sharing the given access's product,
                // including that access itself.
                sql.append("where a.access_id=? ");
                sql.append("and a.delete_state = ? ");
                sql.append("and a.prod_id = b.prod_id ");
                // Rows are numbered in this order, so the sequence follows delete_state ascending.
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
				String resId = qryVo.getResId().trim(); //资源id
				String resTypeId = qryVo.getResTypeId().trim(); //资源类型id

				// The resource type id is compared as text, so "308" matches but " 308" would not
				// without the trim above.
				if(resTypeId.equals(String.valueOf(308)))
				{
					sql.append("select e.port_id resId, e.port_no resNo, a.access_id accessid,a.work_order_code workordercode, ");
					sql.append("a.order_code ordercode,a.cust_name custname,a.link_tel linktel, ");
					sql.append("a.code_name codename,a.prod_type_name prodtypename, ");
					sql.append("a.stand_name standname ,a.rela_prod_id relaprodid,a.prod_id,a.prod_type,d.desc_china oprstateid, f.desc_china resState ");
					sql.append("from asn_res_request a,asn_access b,asn_res_link c,pub_restriction d,rme_port e, pub_restriction f ");
					sql.append("where e.card_id = ? ");
					// This is an inner join with pub_restriction, so resources whose opr_state_id
					// has no matching serial_no are left out.
					sql.append("and e.opr_state_id = f.serial_no ");
					sql.append("and e.delete_state = '0' ");
					// Outer joins from the resource to link, access and request keep unassigned
					// resources. Their request columns then come back null.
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
				
				// This is the tail shared by all eqpType branches, and it continues the WHERE
				// clause opened in each branch.
				sql.append("and c.delete_state(+) = '0' ");
				sql.append("and c.link_id = b.link_id(+) ");
				sql.append("and b.delete_state(+) = '0' ");
				sql.append("and b.access_id = a.access_id(+) ");
				sql.append("and a.delete_state(+) = '0' ");
				sql.append("and a.opr_state_id = d.serial_no(+) ");

				//是否需要统计记录数
				int i = 0;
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
				// Only eqpType selects resId, resNo and resState. Other query types must not read
				// them.
				if(queryType.equals("eqpType")){
					//设备类型查询返回资源信息
					resRequest.setResId(rs.getString("resId"));
					resRequest.setResNo(rs.getString("resNo"));
					resRequest.setResState(rs.getString("resState"));
				}
                //工单号
                if(queryType.equals("hisAssign")) {
                    // History rows get a running sequence number (1, 2, 3…) in place of the work
                    // order code. The history query selects only accessid and workordercode, so no
                    // other column may be read for it.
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
                    // prod_id and prod_type are read by column name because they have no alias.
                    String prodId = rs.getString("prod_id");
                    String prodType = rs.getString("prod_type");
                    String accessIds = null;
                    ArrayList voResRequestList = new ArrayList();
                    VOResRequest[] voRelResRequest = null;

                    // rela_prod_id holds a comma-separated list of ids. Each id is looked up
                    // separately, and ids with no assignment are skipped.
                    if (relaProdId != null && relaProdId.compareTo("") != 0) //说明是融合属性特性,遍历所有关联的特性
                    {
                        //切分字符串,找出各个单一特性的id
                        ArrayList relalist = RimHelper.split(relaProdId,",");
                        if(relalist != null && relalist.size() > 0){
                            for(int k = 0; k< relalist.size(); k++){
                                // Each lookup opens its own connection. A failure sets rtnInfoVO's
                                // flag to -1 but does not stop the loop.
                                VOResRequest relResRequest = queryAssignInfoByRelaProdId((String)relalist.get(k), rtnInfoVO);
                                if(relResRequest != null)
                                    voResRequestList.add(relResRequest);
                            }
                        }

                    }
                    else //说明是单个特性  关联特性ID
                    {
                        if (prodType.compareTo("110001") == 0) //说明根据ID查询上接特性ID
                        {
                            // If no request names this product as its rela_prod_id, the id is "".
                            // In Oracle '' is NULL, so the follow-up query matches nothing and
                            // null is returned.
                            VOResRequest relResRequest = queryAssignInfoByRelaProdId(queryRelaProdIdById(prodId, rtnInfoVO), rtnInfoVO);
                            if (relResRequest != null)
                                voResRequestList.add(relResRequest);
                        }
                    }
                    //末尾追加一个携带返回信息的标记项
                    ReturnInfoVO rtnInfo1VO = new ReturnInfoVO();
                    // The marker item is appended even when no related request was found, so the
                    // array always has at least one element and the marker is always last.
                    VOResRequest voReturnFlag = new VOResRequest();
                    voReturnFlag.setRtnVO(rtnInfo1VO);

                    if (voResRequestList != null)
                    {
                        voResRequestList.add(voReturnFlag);
                        voRelResRequest = (VOResRequest[]) voResRequestList.toArray(new VOResRequest[0]);
                    }
                    resRequest.setVoResRequest(voRelResRequest);
                }
                al.add(resRequest);
            }
        }
        catch(DAOException daoe)
        {
            rtnInfoVO.setIReturnFlag(-1);
            rtnInfoVO.setRtnMessage(daoe.getMessage());
            daoe.printStackTrace();
        }
        catch(SQLException sqe)
        {
            // Failures are reported through rtnInfoVO with flag -1 rather than thrown. The caller
            // receives whatever rows were built before the error.
            rtnInfoVO.setIReturnFlag(-1);
            rtnInfoVO.setRtnMessage("qryAssignInfo error:" + sqe.getMessage());
            sqe.printStackTrace();
        }finally
        {
            cleanUp(conn, null, pStmt, rs);
        }

        // The list is never null. It is empty when nothing matched or the query failed early.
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
        // An empty string, not null, signals "not found".
        String relaProdIdById = "";
        Connection conn = null;
        ResultSet rs = null;
        PreparedStatement pStmt = null;

        try {
            ///create connection
            conn = this.createConnection();

            StringBuffer sql = new StringBuffer();
            String columns = "prod_id";

            //组织SQL
            sql.append("select a.prod_id from asn_res_request a  ");
            sql.append("where a.rela_prod_id =? and a.delete_state = '0' ");

            //执行SQL
            pStmt = conn.prepareStatement(sql.toString());
            pStmt.setString(1, prodId);
            rs = pStmt.executeQuery();

            // Only the first row is taken. The result is "" when nothing matches or the query
            // fails.
            if (rs.next())
                relaProdIdById = rs.getString(columns);


        }
        catch (DAOException daoEx) {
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

            // Split pieces may carry spaces around commas. For example, "12, 34" yields " 34".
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
            // Only the first matching row is used. There is no ORDER BY, so which row that is
            // depends on the database when several match.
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

            // Once the flag is -1, whether from this call or an earlier one, the message is
            // re-wrapped through the catch below. A row already found is still returned.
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

}
