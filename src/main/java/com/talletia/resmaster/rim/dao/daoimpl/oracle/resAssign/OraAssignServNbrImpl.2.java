package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateIPRela;
import com.talletia.resmaster.rim.resAssign.vo.VOqryAccount;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Oracle DAO for allocating IP addresses to an assignment and for querying domains and assigned
 * accounts or mailboxes.
 */
public class OraAssignServNbrImpl extends OracleDAOFactory implements AssignServNbrDAO {

    //产品实例单IP地址分配
    public Collection createIPRela(String IPStartAddr[],String IPEndAddr[],String IPMask[],String gateWay[],
                                   String regionCode,String assignId,int ipNum,ReturnInfoVO retInfoVO) {

        ArrayList colVOipRela = new ArrayList();
        ArrayList listTmmd3 = new ArrayList();
        String sql_listTmmd3 =null;
        VOcreateIPRela voIPRela =null;


        String startAddrTmmd3 = null;
        String endAddrTmmd3 = null;
        String ipTmmd3 = null;
        String maskTmmd3 = null;
        String gateWayTmmd3 = null;
        String linkIdTmmd3 = null;
        String accessIdTmmd3 = null;
        String ipAddrIdTmmd3 = null;
        String temp1 = null;
        String temp2 = null;
        String temp3 = null;
        String temp4 = null;
        String ipString = null;
        String maskString = null;
        String gateWayString = null;
        StringBuffer str = new StringBuffer();
        // 新建链路时需要插入通路记录
        boolean insertFlag1 = true;


        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {



            // Addresses are stored as 15-character strings with every octet zero-padded to 3
            // digits, such as 010.000.000.005. Because of this, "between" and "order by" on the
            // string follow numeric order, and the substring offsets below can rely on the fixed
            // layout.
            sql_listTmmd3 = "select a.ip_addr from code_ip_addr a "
                + "where a.ip_addr between ? and ? "
                + "and a.delete_state = '0' order by a.ip_addr ";

            conn = createConnection();

            //获取access_id
            String sql_access_id_Tmmd3 = "select a.access_id from asn_res_assign_rela a where a.assign_id = ? and a.delete_state = '0' ";
            ps = conn.prepareStatement(sql_access_id_Tmmd3);
            ps.setString(1, assignId);
            rs = ps.executeQuery();
            // An assignment that already has an access ID reuses it. Otherwise a new ID is taken
            // and the relation row is inserted.
            if (rs.next()) {
                accessIdTmmd3 = rs.getString("access_id");
            } else {
                accessIdTmmd3 = getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");
                sql_access_id_Tmmd3 = "insert into asn_res_assign_rela(assign_id, access_id, delete_state) values(?, ?, ?) ";
                ps = conn.prepareStatement(sql_access_id_Tmmd3);
                ps.setString(1, assignId);
                ps.setString(2, accessIdTmmd3);
                ps.setString(3, "0");
                ps.executeUpdate();
            }

            // ps and rs are set to null after closing so that the finally block does not close
            // them a second time.
            cleanUp(null, null, ps, rs);
            ps = null;
            rs = null;



            //判断该通路下是否已有链路，没有则生成新的链路号

            sql_access_id_Tmmd3 = "select a.link_id from asn_access a "
                                      + "where a.access_id = ? "
                                      + "and a.access_type = ? "
                                      + "and a.delete_state = '0' ";
            ps = conn.prepareStatement(sql_access_id_Tmmd3);
            ps.setString(1, accessIdTmmd3);
            ps.setString(2, "1");
            rs = ps.executeQuery();
            // insertFlag1 records whether the link is new, so that the matching asn_access row is
            // inserted only once, after allocation.
            if (rs.next()) {
                linkIdTmmd3 = rs.getString("link_id");
                insertFlag1 = false;
            } else {
                linkIdTmmd3 = getSEQ("seq_asn_res_link_link_id");
                insertFlag1 = true;
            }

            cleanUp(null, null, ps, rs);
            ps = null;
            rs = null;

            //初始化startAddrTmmd3、endAddrTmmd3、maskTmmd3、gateWayTmmd3
            temp1 = LapAdd(IPStartAddr[0],3,'0');
            temp2 = LapAdd(IPStartAddr[1],3,'0');
            temp3 = LapAdd(IPStartAddr[2],3,'0');
            temp4 = LapAdd(IPStartAddr[3],3,'0');
            startAddrTmmd3 = new StringBuffer().append(temp1).append(".").append(temp2).append(".").append(temp3).append(".").append(temp4).toString();
            temp1 = LapAdd(IPEndAddr[0],3,'0');
            temp2 = LapAdd(IPEndAddr[1],3,'0');
            temp3 = LapAdd(IPEndAddr[2],3,'0');
            temp4 = LapAdd(IPEndAddr[3],3,'0');
            endAddrTmmd3 = new StringBuffer().append(temp1).append(".").append(temp2).append(".").append(temp3).append(".").append(temp4).toString();
            temp1 = LapAdd(IPMask[0],3,'0');
            temp2 = LapAdd(IPMask[1],3,'0');
            temp3 = LapAdd(IPMask[2],3,'0');
            temp4 = LapAdd(IPMask[3],3,'0');
            maskTmmd3 = new StringBuffer().append(temp1).append(".").append(temp2).append(".").append(temp3).append(".").append(temp4).toString();
            temp1 = LapAdd(gateWay[0],3,'0');
            temp2 = LapAdd(gateWay[1],3,'0');
            temp3 = LapAdd(gateWay[2],3,'0');
            temp4 = LapAdd(gateWay[3],3,'0');
            gateWayTmmd3 = new StringBuffer().append(temp1).append(".").append(temp2).append(".").append(temp3).append(".").append(temp4).toString();


            temp1="1";
            // This is the next free seq for the link, and it is 1 when the link has no rows yet.
            // maxSeq is incremented after each asn_res_link insert, so rows added in one call get
            // consecutive numbers.
            sql_access_id_Tmmd3 = "select nvl(max(a.seq),0)+1 maxseq from asn_res_link a "
                + "where a.link_id = ? ";
            ps = conn.prepareStatement(sql_access_id_Tmmd3);
            ps.setString(1, linkIdTmmd3);
            rs = ps.executeQuery();
            if (rs.next()) {
                temp1 = rs.getString("maxseq");
            }

            cleanUp(null, null, ps, rs);
            ps = null;
            rs = null;


            int maxSeq = Integer.parseInt(temp1);

            //起始地址已存在则以其为下界，否则取其前一个地址
            ps = conn.prepareStatement(sql_listTmmd3);
            ps.setString(1, startAddrTmmd3);
            ps.setString(2, startAddrTmmd3);
            rs = ps.executeQuery();
            if(rs.next()){
                ipString = startAddrTmmd3;
            } else{
                int tt = Integer.parseInt(IPStartAddr[0]);
                int rr = Integer.parseInt(IPStartAddr[1]);
                int yy = Integer.parseInt(IPStartAddr[2]);
                int hh = Integer.parseInt(IPStartAddr[3]) - 1;
                if(hh == -1){
                	hh = 255;
                	yy = yy -1;
                	if(yy == -1){
                		yy = 255;
                		rr = rr - 1;
                		if(rr == -1){
                			rr = 255;
                			tt = tt - 1;
                			if(tt == -1){
                				tt = 0;
                				rr = 0;
                				yy = 0;
                				hh = 0;
                			}
                		}
                	}
                }

                temp1 = String.valueOf(tt);
                temp1 = LapAdd(temp1,3,'0');
                temp2 = String.valueOf(rr);
                temp2 = LapAdd(temp2,3,'0');
                temp3 = String.valueOf(yy);
                temp3 = LapAdd(temp3,3,'0');
                temp4 = String.valueOf(hh);
                temp4 = LapAdd(temp4,3,'0');

                ipString = new StringBuffer().append(temp1).append(".").append(temp2).
                           append(".").append(temp3).append(".").append(temp4).toString();
            }


            cleanUp(null, null, ps, rs);
            ps = null;
            rs = null;


            // The list is built in this order: the lower bound, then the addresses already taken
            // in [start, end] in ascending order, then the upper bound. Each adjacent pair is a
            // candidate gap.
            listTmmd3.add(ipString);

            ps = conn.prepareStatement(sql_listTmmd3);
            ps.setString(1, startAddrTmmd3);
            ps.setString(2, endAddrTmmd3);
            rs = ps.executeQuery();
            while (rs.next()) {
                listTmmd3.add(rs.getString("ip_addr"));
            }

            cleanUp(null, null, ps, rs);
            ps = null;
            rs = null;

            //结束地址已存在则以其为上界，否则取其后一个地址
            ps = conn.prepareStatement(sql_listTmmd3);
            ps.setString(1, endAddrTmmd3);
            ps.setString(2, endAddrTmmd3);
            rs = ps.executeQuery();
            if(rs.next()){
            	ipString = endAddrTmmd3;
            } else{
                int tt = Integer.parseInt(IPEndAddr[0]);
                int rr = Integer.parseInt(IPEndAddr[1]);
                int yy = Integer.parseInt(IPEndAddr[2]);
                int hh = Integer.parseInt(IPEndAddr[3]) + 1;
                if(hh == 256){
                	hh = 0;
                	yy = yy + 1;
                	if(yy == 256){
                		yy = 0;
                		rr = rr + 1;
                		if(rr == 256){
                			rr = 0;
                			tt = tt + 1;
                			if(tt == 256){
                				tt = 255;
                				rr = 255;
                				yy = 255;
                				hh = 255;
                			}
                		}
                	}
                }
                temp1 = String.valueOf(tt);
                temp1 = LapAdd(temp1, 3, '0');
                temp2 = String.valueOf(rr);
                temp2 = LapAdd(temp2, 3, '0');
                temp3 = String.valueOf(yy);
                temp3 = LapAdd(temp3, 3, '0');
                temp4 = String.valueOf(hh);
                temp4 = LapAdd(temp4, 3, '0');

                ipString = new StringBuffer().append(temp1).append(".").append(temp2).
                           append(".").append(temp3).append(".").append(temp4).toString();
            }

            cleanUp(null, null, ps, rs);
            ps = null;
            rs = null;

            listTmmd3.add(ipString);

            //在相邻的已占用地址之间寻找足够的空闲地址
            int j = 0;
            for(j=0;j<(listTmmd3.size()-1);j++){
            	String start = (String)listTmmd3.get(j);
            	int tmmd3A = Integer.parseInt(start.substring(0,3));
            	int tmmd3B = Integer.parseInt(start.substring(4,7));
            	int tmmd3C = Integer.parseInt(start.substring(8,11));
            	int tmmd3D = Integer.parseInt(start.substring(12,15));

            	String end = (String)listTmmd3.get(j+1);
            	int tmmd3AA = Integer.parseInt(end.substring(0,3));
            	int tmmd3BB = Integer.parseInt(end.substring(4,7));
            	int tmmd3CC = Integer.parseInt(end.substring(8,11));
            	int tmmd3DD = Integer.parseInt(end.substring(12,15));

            	long temp = (long) (tmmd3AA - tmmd3A) * 256 * 256 * 256 +
					        (tmmd3BB - tmmd3B) * 256 * 256 +
					        (tmmd3CC - tmmd3C) * 256 +
					        (tmmd3DD - tmmd3D) -1;
            	// The gap must be strictly larger than ipNum, so a gap of exactly ipNum free
            	// addresses is not used. If ipNum is 0, the first non-empty gap matches, nothing
            	// is inserted, and the call still counts as a success.
            	if(ipNum < temp){
            		// New addresses start right after the lower neighbour of the gap. Since the
            		// gap has more than ipNum free addresses, the increment never reaches the
            		// upper neighbour, so octet A needs no wrap.
            		for(int kk=1; kk<ipNum+1; kk++){
            			ipAddrIdTmmd3 = getSEQ("seq_code_ip_addr_ip_addr_id", String.valueOf(2101), retInfoVO);
            			tmmd3D++ ;
            			if(tmmd3D == 256){
            				tmmd3D = 0;
            				tmmd3C++;
            				if(tmmd3C == 256){
            					tmmd3C = 0;
            					tmmd3B++;
            					if(tmmd3B == 256){
            						tmmd3B = 0;
            						tmmd3A = tmmd3A + 1;
            					}
            				}
            			}

     					temp1 = String.valueOf(tmmd3A);
            			temp1 = LapAdd(temp1,3,'0');
            			temp2 = String.valueOf(tmmd3B);
            			temp2 = LapAdd(temp2,3,'0');
            			temp3 = String.valueOf(tmmd3C);
            			temp3 = LapAdd(temp3,3,'0');
            			temp4 = String.valueOf(tmmd3D);
            			temp4 = LapAdd(temp4,3,'0');
            			ipTmmd3 = new StringBuffer().append(temp1).
                                  append(".").append(temp2).
                                  append(".").append(temp3).
                                  append(".").append(temp4).toString();

            			sql_access_id_Tmmd3 = "insert into code_ip_addr(ip_addr_id, ip_addr, mask, gate_way, region_code, delete_state) values(?,?,?,?,?,?) ";
				        		ps = conn.prepareStatement(sql_access_id_Tmmd3);
				        		ps.setString(1, ipAddrIdTmmd3);
				        		ps.setString(2, ipTmmd3);
				        		ps.setString(3, maskTmmd3);
				        		ps.setString(4, gateWayTmmd3);
				        		ps.setString(5, regionCode);
				        		ps.setString(6, "0");
				        		ps.executeUpdate();

				        		//行资源关联表插值
				            		sql_access_id_Tmmd3 = "insert into asn_res_link(link_id, seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, link_type_id, is_conjunction, delete_state) "
		                            				+ "values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";

				            		ps = conn.prepareStatement(sql_access_id_Tmmd3);
				            		ps.setString(1, linkIdTmmd3);
				            		ps.setString(2, String.valueOf(maxSeq));
				            		ps.setString(3, "1");
				            		ps.setString(4, String.valueOf(2101));
				            		ps.setString(5, ipAddrIdTmmd3);
				            		ps.setString(6, String.valueOf(2101));
				            		ps.setString(7, ipAddrIdTmmd3);
				            		ps.setString(8, "11");
				            		ps.setString(9, "0");
				            		ps.setString(10, "0");
				            		ps.executeUpdate();
				            		maxSeq++;

				            		//返回页面ip信息
				                  ipString = IPForDisplay(ipTmmd3);
				                  maskString = IPForDisplay(maskTmmd3);
				                  gateWayString = IPForDisplay(gateWayTmmd3);

				                voIPRela = new VOcreateIPRela();
				                voIPRela.setIpAddrID(ipAddrIdTmmd3);
				            		voIPRela.setIpAddr(ipString);
				            		voIPRela.setMask(maskString);
				            		voIPRela.setGateWay(gateWayString);
				            		colVOipRela.add(voIPRela);
									// The message is set on every allocated address. On success,
									// the value left is the one from the last address.
									retInfoVO.setRtnMessage(getRimErrorDesc("RIM_0087"));
            		} //ip地址分配完毕

            		// The access row is written only after the addresses are allocated, and only
            		// when this call created the link ID.
            		if(insertFlag1){
            			sql_access_id_Tmmd3 = "insert into asn_access(access_id, link_id, access_type, opr_state_id, mnt_state_id, delete_state) "
                                + "values(?, ?, ?, ?, ?, ?) ";
        	    		ps = conn.prepareStatement(sql_access_id_Tmmd3);
        	    		ps.setString(1, accessIdTmmd3);
        	    		ps.setString(2, linkIdTmmd3);
        	    		ps.setString(3, "1");
        	    		ps.setString(4, "170002");
        	    		ps.setString(5, "160004");
        	    		ps.setString(6, "0");
        	    		ps.executeUpdate();
            		}
            		// Setting j past the last index ends the loop after the first gap that fits.
            		// It also marks success for the check below the loop.
            		j = listTmmd3.size()+1;
            	} //end if
            }
            //循环正常结束，证明地址不能分配，抛错
            if(j < listTmmd3.size()+1){
            		retInfoVO.setIReturnFlag(-1);
            		retInfoVO.setRtnMessage(new StringBuffer().append(getRimErrorDesc("RIM_0060"))
                                      .append(ipNum)
                                      .append(getRimErrorDesc("RIM_0061")).toString());
                throw new DAOException(str.append(getRimErrorDesc("RIM_0060"))
                                      .append(ipNum)
                                      .append(getRimErrorDesc("RIM_0061")).toString());
            }
        } catch (DAOException daoe) {
        		retInfoVO.setIReturnFlag(-1);
            retInfoVO.setRtnMessage("createIPRela error:" + daoe.getMessage());
            daoe.printStackTrace();
            return colVOipRela;
        } catch (SQLException daoe) {
        		retInfoVO.setIReturnFlag(-1);
            retInfoVO.setRtnMessage("createIPRela error:" + daoe.getMessage());
            daoe.printStackTrace();
            return colVOipRela;
        } finally {
            cleanUp(conn, null, ps, rs);
        }

        return colVOipRela;
    }


    //取SEQ
    public String getSEQ(String tableName, String regionCode, ReturnInfoVO retInfoVO) {

        String str = null;


        String sql = null;


        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            if (!isSequenceName(tableName)) {
                throw new DAOException("invalid sequence name: " + tableName);
            }
            // A sequence name cannot be a bind parameter, so it is concatenated into the SQL,
            // which is why it is checked first. The result is '0001' + regionCode + nextval padded
            // to 16 digits. For example, region 2101 and nextval 42 give 000121010000000000000042.
            // On error, or if no row comes back, null is returned.
            sql = new StringBuffer()
                  .append("select '0001'||?")
                  .append("||lpad(").append(tableName).append(".nextval,16,'0') as seq from dual ")
                  .toString();

            conn = createConnection();

            ps = conn.prepareStatement(sql);
            ps.setString(1, regionCode);
            rs = ps.executeQuery();
            if (rs.next()) {
                str = rs.getString("seq");
            }
        } catch (DAOException daoe) {
        		retInfoVO.setIReturnFlag(-1);
            retInfoVO.setRtnMessage("getSEQ error:" + daoe.getMessage());
            daoe.printStackTrace();
            return str;
        } catch (SQLException daoe) {
        		retInfoVO.setIReturnFlag(-1);
            retInfoVO.setRtnMessage("getSEQ error:" + daoe.getMessage());
            daoe.printStackTrace();
            return str;
        } finally {
            cleanUp(conn, null, ps, rs);
        }

        return str;
    }

    //序列名须为Oracle标识符（可带模式名）
    private static boolean isSequenceName(String name) {
        // The name must start with a letter, followed by letters, digits, _, $ or #. At most one
        // schema prefix separated by a dot is allowed.
        return name != null
            && name.matches("[A-Za-z][A-Za-z0-9_$#]*(\\.[A-Za-z][A-Za-z0-9_$#]*)?");
    }

    //左加位数显示方法
     public String LapAdd(String temp, int num, char c) {
        // Pads temp on the left with c up to num characters, for example LapAdd("7", 3, '0') gives
        // "007". Strings of num characters or longer are returned unchanged.
        int ll = temp.length();

        for(int i = ll;i < num;i++){
        		StringBuffer stringAdd = new StringBuffer();
        		stringAdd.append(c);
			stringAdd.append(temp);
			temp = stringAdd.toString();
        }

        return temp;
    }

    //IP地址的格式化显示
    public String IPForDisplay(String sip){
    	int temp1 = Integer.parseInt(sip.substring(0,3));
    	int temp2 = Integer.parseInt(sip.substring(4,7));
    	int temp3 = Integer.parseInt(sip.substring(8,11));
    	int temp4 = Integer.parseInt(sip.substring(12,15));
    	String temp5 = String.valueOf(temp1);
    	String temp6 = String.valueOf(temp2);
    	String temp7 = String.valueOf(temp3);
    	String temp8 = String.valueOf(temp4);
    	StringBuffer sipAddr = new StringBuffer();
    	sipAddr.append(temp5);
    	sipAddr.append(".");
    	sipAddr.append(temp6);
    	sipAddr.append(".");
    	sipAddr.append(temp7);
    	sipAddr.append(".");
    	sipAddr.append(temp8);

    	return sipAddr.toString();
    }


    //通过区号、产品实例类型获取所允许的域
    public Collection qryDomainName(String prodTypeId,String regionCode,int prodFlag, ReturnInfoVO retInfoVO){

    	Collection col = new ArrayList();

        String sql_tmmdVal2 = null;


    	Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = createConnection();

            // prodFlag 0 returns the domains for the product's account types except 6032. Any
            // other value returns only the domains of account type 6032.
            if(prodFlag==0){
                sql_tmmdVal2 = "select b.domain_name from code_account_type a, code_domain b "
                    + "where a.prod_type_id = ? "
                    + "and a.account_type_id != '6032' "
                    + "and b.region_code = ? "
                    + "and a.account_type_id = b.account_type_id ";
                ps = conn.prepareStatement(sql_tmmdVal2);
                ps.setString(1, prodTypeId);
                ps.setString(2, regionCode);
            } else{
                sql_tmmdVal2 = "select a.domain_name from code_domain a "
                    + "where a.account_type_id = '6032' "
                    + "and a.region_code = ? ";

                ps = conn.prepareStatement(sql_tmmdVal2);
                ps.setString(1, regionCode);
            }
            rs = ps.executeQuery();

            String domainName = null;
            while (rs.next()) {
                domainName = rs.getString("domain_name");
                col.add(domainName);
            }
            // If no domain is found, the return flag is set to -1 and an empty collection is
            // returned.
            if(col == null || col.isEmpty()){
				retInfoVO.setIReturnFlag(-1);
				retInfoVO.setRtnMessage(getRimErrorDesc("RIM_0001"));
                throw new DAOException(getRimErrorDesc("RIM_0001"));
            }
        } catch (DAOException daoe) {
        		retInfoVO.setIReturnFlag(-1);
            retInfoVO.setRtnMessage("qryDomainName error:" + daoe.getMessage());
            daoe.printStackTrace();
            return col;
        } catch (SQLException daoe) {
        		retInfoVO.setIReturnFlag(-1);
            retInfoVO.setRtnMessage("qryDomainName error:" + daoe.getMessage());
            daoe.printStackTrace();
            return col;
        } finally {
            cleanUp(conn, null, ps, rs);
        }

    	return col;
    }

    //根据assignId查询已分配的账号或邮箱
    public VOqryAccount qryAccount(String assignIdTmmd3,int temp1TmmdVal, ReturnInfoVO retInfoVO){

    	VOqryAccount voTmmd3 = new VOqryAccount();

        String mailName = null;
        String linkIdTmmd3 = null;

    	String sql_access_id_Tmmd3 = "select b.link_id from asn_res_assign_rela a, asn_access b "
    			                         + "where a.assign_id = ? "
						    			 + "and a.delete_state = '0' "
						    			 + "and a.access_id = b.access_id "
						    	         + "and b.access_type = '1' "
						    	         + "and b.delete_state = '0' ";

    	String sql_access_id_Tmmd3_001 = "select b.account, c.domain_name from asn_res_link a, code_account b, code_domain c "
			                             + "where a.link_id = ? "
			                             + "and a.link_type_id = ? "
			                             + "and a.delete_state = '0' "
			                             + "and a.res_id = b.account_id "
			                             + "and a.res_type_id = b.account_type_id "
			                             + "and b.delete_state = '0' "
			                             + "and b.domain_id = c.domain_id ";

    	String sql_access_id_Tmmd3_002 = "select b.mail, c.domain_name from asn_res_link a, code_mail b, code_domain c "
                                         + "where a.link_id = ? "
                                         + "and a.link_type_id = ? "
                                         + "and a.delete_state = '0' "
                                         + "and a.res_id = b.mail_id "
                                         + "and b.delete_state = '0' "
                                         + "and b.domain_id = c.domain_id ";


    	Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = createConnection();

            //获取link_id
            ps = conn.prepareStatement(sql_access_id_Tmmd3);
            ps.setString(1, assignIdTmmd3);
            rs = ps.executeQuery();
        		// Only the first matching link is used. If there is none, a VO with no name is
        		// returned along with the error flag.
        		if(rs.next()){
        			linkIdTmmd3 =  rs.getString("link_id");
    		    } else {
    		    	retInfoVO.setIReturnFlag(-1);
    		    	retInfoVO.setRtnMessage(getRimErrorDesc("RIM_0063"));
    		    	throw new DAOException(getRimErrorDesc("RIM_0063"));
    		    }




    		    // temp1TmmdVal 0 reads the account (link type 12). Any other value reads the
    		    // mailbox (link type 13). Only the first row is used, and the result is formatted
    		    // as name@domain.
    		    if(temp1TmmdVal == 0){
    		    	ps = conn.prepareStatement(sql_access_id_Tmmd3_001);
    		    	ps.setString(1, linkIdTmmd3);
    		    	ps.setString(2, "12");
    		    	rs = ps.executeQuery();
    		    	if(rs.next()){
    		    		StringBuffer strBufAccount = new StringBuffer();
    		    		strBufAccount.append(rs.getString("account")).append("@").append(rs.getString("domain_name"));
    		    		mailName = strBufAccount.toString();
        		    } else {
        		    	retInfoVO.setIReturnFlag(-1);
        		        retInfoVO.setRtnMessage(getRimErrorDesc("RIM_0064"));
                        throw new DAOException(getRimErrorDesc("RIM_0064"));
        		    }

    		    }else{
    		    	ps = conn.prepareStatement(sql_access_id_Tmmd3_002);
    		    	ps.setString(1, linkIdTmmd3);
    		    	ps.setString(2, "13");
    		    	rs = ps.executeQuery();
    		    	if(rs.next()){
    		    		StringBuffer strBufAccount = new StringBuffer();
    		    		strBufAccount.append(rs.getString("mail")).append("@").append(rs.getString("domain_name"));
    		    		mailName = strBufAccount.toString();
        		    } else {
        		    	retInfoVO.setIReturnFlag(-1);
                        retInfoVO.setRtnMessage(getRimErrorDesc("RIM_0065"));
                        throw new DAOException(getRimErrorDesc("RIM_0065"));
        		    }
    		    }




    		    voTmmd3.setName(mailName);
				retInfoVO.setRtnMessage(getRimErrorDesc("RIM_0066"));
        } catch (DAOException daoe) {
        		retInfoVO.setIReturnFlag(-1);
            retInfoVO.setRtnMessage("qryServNbr error:" + daoe.getMessage());
            daoe.printStackTrace();
            return voTmmd3;
        } catch (SQLException daoe) {
        		retInfoVO.setIReturnFlag(-1);
            retInfoVO.setRtnMessage("qryServNbr error:" + daoe.getMessage());
            daoe.printStackTrace();
            return voTmmd3;
        } finally {
            cleanUp(conn, null, ps, rs);
        }


    	return voTmmd3;
    }

}
