package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.StateCotrol;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VONwkFunc;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportMessages;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryModuleType;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Oracle DAO for reusing and checking assigned ports. Every public method reports failure through
 * the passed ReturnInfoVO (flag -1 plus message) instead of throwing, so callers must check the
 * flag after each call before trusting the returned value.
 */
public class OraAssignPortImpl extends OracleDAOFactory implements AssignPortDAO {
    
    public ProjectConf projConf = null;
    
    /*
     *  查询用户原南端端口端口
     * 
     */
    public VOportMessages qryOldPort(String prodInstId, String[] oprCode,  ReturnInfoVO rtnVO) {
        // Collects the old port, MDF and vertical terminal of a product instance from its live
        // access_type '2' route rows. On any failure the flag is set to -1 but the partly filled
        // vo is still returned.
        Connection conn = null;
        ResultSet rs = null;
        PreparedStatement stmt = null;
        VOportMessages vo = new VOportMessages();
        
        try {
            // 建立数据库连接
            conn = createConnection();

            // 查询级联路由接口
            AssignLineDAO lineDao = null;
            
            lineDao = RIMDAOFactory.getDAOFactory(1).getAssignLineDAO();
            
            if(lineDao == null) {
                throw new DAOException("数据库连接失败");
            }
            // The same-rack check runs only when PROJECT_CURRENT is not "8" and PORT_RESTRICT is
            // not "1". Both are compared as strings, so a null value throws here and ends in the
            // generic catch.
            if (ProjectConf.PROJECT_CURRENT.compareTo("8") != 0) {
            	if (ProjectConf.PORT_RESTRICT.compareTo("1") != 0) {
            		//检测是否在一个MDF架上
            		StringBuffer strSql = new StringBuffer();
            		strSql.append("select distinct c.parent_res_id ");
            		strSql.append("from srv_instance a, asn_link b, asn_link_route c ");
            		strSql.append("where a.delete_state='0' ");
            		strSql.append("and a.prod_inst_id=? ");
            		strSql.append("and a.inst_id=b.inst_id ");
            		strSql.append("and b.delete_state='0' ");
            		strSql.append("and b.access_type=? ");
            		strSql.append("and b.link_id=c.link_id ");
            		strSql.append("and c.delete_state='0' ");
            		strSql.append("and c.seq=2 ");
            		strSql.append("and c.parent_res_type_id=? ");
            		//验证是否和之前PORT在同一个MDF架上
            		strSql.append("and c.parent_res_id=(");
            		strSql.append("select dd.parent_res_id ");
            		strSql.append("from srv_order aa, srv_instance bb, ");
            		strSql.append("asn_link cc, asn_link_route dd ");
            		strSql.append("where aa.prod_id=? ");
            		strSql.append("and aa.delete_state='0' ");
            		strSql.append("and aa.sequence=bb.dis_seq ");
            		strSql.append("and bb.delete_state='0' ");
            		strSql.append("and bb.prod_inst_id is null ");
            		strSql.append("and bb.inst_id=cc.inst_id ");
            		strSql.append("and cc.delete_state='0' ");
            		strSql.append("and cc.access_type=? ");
            		strSql.append("and cc.link_id=dd.link_id ");
            		strSql.append("and dd.is_conjunction='0' ");
            		strSql.append("and dd.parent_res_type_id=? ");
            		strSql.append("and dd.res_type_id=? ");
            		strSql.append("and dd.delete_state='0' ");
            		strSql.append(") ");
            		
            		// Binds must follow placeholder order. prodInstId is bound twice: as
            		// srv_instance.prod_inst_id in the outer query and as srv_order.prod_id in the
            		// subquery. Access type is '2' outside and '3' inside, and parent type 302 is
            		// used in both.
            		stmt = conn.prepareStatement(strSql.toString());
            		stmt.setString(1, prodInstId);
            		stmt.setString(2, "2");
            		stmt.setInt(3, 302);
            		stmt.setString(4, prodInstId);
            		stmt.setString(5, "3");
            		stmt.setInt(6, 302);
            		stmt.setInt(7, 315);
            		rs = stmt.executeQuery();
            		// No row means either the subquery found no rack or the seq-2 route of this
            		// instance sits on a different rack. Both cases stop the whole lookup.
            		if (rs.next() == false) {
            			throw new DAOException("横直列不在一个MDF架上，请分配中继线路");
            		}
            	}
            }
            // 查询原端口
            // SQL语句
            StringBuffer strSql = new StringBuffer();
            strSql.append("select c.link_id, c.seq, c.layer, c.res_type_id, ");
            strSql.append("c.res_id, c.parent_res_type_id, ");
            strSql.append("c.parent_res_id, c.link_type_id, c.is_conjunction ");
            strSql.append("from srv_instance a, asn_link b, asn_link_route c ");
            strSql.append("where a.prod_inst_id = ? and a.delete_state = '0' ");
            strSql.append("and a.inst_id = b.inst_id ");
            strSql.append("and b.access_type = ? and b.delete_state = '0' ");
            strSql.append("and b.link_id = c.link_id ");
            strSql.append("and c.delete_state = '0' ");
            
            stmt = conn.prepareStatement(strSql.toString());
            stmt.setString(1, prodInstId);
            stmt.setString(2, "2");           
            rs = stmt.executeQuery();
            
            String oldModuleType = "";
            int i = 0;
            // The rows are not ordered, so if several rows share a layer the last one read wins.
            // Rows with a layer other than 1, 2 or 3 are still counted in i but fill nothing.
            while (rs.next()) {
                // 创建级联路由对象
                VOcreateRouteByEndLine voRoute = new VOcreateRouteByEndLine();
                
                // 获取级联路由对象属性值
                voRoute.setLINK_ID(rs.getString("link_id"));
                voRoute.setLAYER(rs.getString("layer"));
                voRoute.setSEQ(rs.getString("seq"));
                voRoute.setLINK_TYPE_ID(rs.getString("link_type_id"));
                voRoute.setPARENT_RES_ID(rs.getString("parent_res_id"));
                voRoute.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
                voRoute.setRES_ID(rs.getString("res_id"));
                voRoute.setRES_TYPE_ID(rs.getString("res_type_id"));
                voRoute.setIS_CONJUNCTION(rs.getString("is_conjunction"));
                
                //  补充级联项的资源信息
                lineDao.qryResInfo(voRoute, rtnVO);
                
                if (rtnVO.getIReturnFlag() == -1){
                    throw new DAOException(rtnVO.getRtnMessage());
                }

                // A null layer throws here and is reported through the generic catch.
                if (voRoute.getLAYER().compareTo("1") == 0) {
                    vo.setEqpID(voRoute.getPARENT_RES_ID());
                    vo.setEqpNo(voRoute.getPARENT_RES_NO());
                    vo.setEqp97No(voRoute.getPARENT_RES_97_NO());
                    vo.setEqpTypeID(voRoute.getPARENT_RES_TYPE_ID());
                    vo.setPortID(voRoute.getRES_ID());
                    vo.setPortNo(voRoute.getRES_NO());
                    vo.setPort97No(voRoute.getRES_97_NO());
                    vo.setPortTypeID(voRoute.getRES_TYPE_ID());                   
                } else if (voRoute.getLAYER().compareTo("2") == 0) {
                    vo.setMdfID(voRoute.getPARENT_RES_ID());
                    vo.setMdfNo(voRoute.getPARENT_RES_NO());
                    vo.setMdf97No(voRoute.getPARENT_RES_97_NO());
                    vo.setMdfTypeID(voRoute.getPARENT_RES_TYPE_ID());
                    vo.setPortHorizID(voRoute.getRES_ID());
                    vo.setPortHorizNo(voRoute.getRES_NO());
                    vo.setPortHoriz97No(voRoute.getRES_97_NO());
                    vo.setPortHorizTypeID(voRoute.getRES_TYPE_ID()); 
                } else if (voRoute.getLAYER().compareTo("3") == 0) {
                    vo.setMdfVerticId(voRoute.getPARENT_RES_ID());
                    vo.setMdfVerticTypeId(voRoute.getPARENT_RES_TYPE_ID());
                    vo.setMdfVerticTermId(voRoute.getRES_ID());
                    vo.setMdfVerticTermNo(voRoute.getRES_NO());
                    vo.setMdfVerticTermTypeId(voRoute.getRES_TYPE_ID());  
                }
                i++;
            }
            
            // i counts every route row. Zero means the instance has no live access_type '2' route,
            // so there is nothing to reuse.
            if (i == 0) {
                throw new DAOException("没有可以重用的旧端口");
            }
            
            /*
             *	端口类型为2813时，根据 pub_log_userport 判断端口的业务类型
             */
            if(vo.getPortTypeID().compareTo("2813") == 0) {
                // Only ports of type 2813 get the service check. The filter fragment and column
                // lists come from the configuration file, not from the database.
                VONwkFunc voNwkFunc = getNwkFuncContion(oprCode, rtnVO);
                if(rtnVO.getIReturnFlag() == -1){
                    throw new DAOException(rtnVO.getRtnMessage());
                }
                String nwkFuncSql = voNwkFunc.getFuncSql();
                String[] nwkFuncValue = voNwkFunc.getValue();
                String strValue="";
                String[] oprCodes = voNwkFunc.getValue();
                String[] oprNames = voNwkFunc.getDesc();
                
                // Joins the configured column names with commas, e.g. values {"A","B"} give "A,B".
                // Every Value in the configuration must therefore be a column of pub_log_userport.
                if(nwkFuncValue.length > 0) {
                    for(int m=0; m<nwkFuncValue.length; m++){
                        if (strValue.compareTo("") == 0){
                            strValue = nwkFuncValue[m];
                        } else {
                            strValue += "," + nwkFuncValue[m];
                        }
                    }
                }
                
                String strUserPort = 
                    "select "+ strValue +" from pub_log_userport a " 
                    + "where a.port_id = ? "
                    + "and a.delete_state = 0 ";
                    
                String strUserType = "";
                stmt = conn.prepareStatement(strUserPort);
                stmt.setString(1, vo.getPortID());
                rs = stmt.executeQuery();
                if (rs.next()) {
                    if(oprCodes.length > 0) {
                        for(int m=0; m<oprCodes.length; m++){
                            // oprCodes and oprNames are read with the same index. They come from
                            // separate lists that each skip entries lacking Value or Desc, so they
                            // line up only when every NwkParam has both.
                            String strCode = rs.getString(oprCodes[m]);
                            if(strCode != null) {
                                // Only columns holding exactly "1" count. Their descriptions are
                                // joined with "+", e.g. descs "P" and "Q" give "P+Q"; a null
                                // column is skipped.
                                if(strCode.compareTo("1") == 0){
                                    if (strUserType.compareTo("") == 0){
                                        strUserType = oprNames[m];
                                    } else {
                                        strUserType += "+" + oprNames[m];
                                    }
                                }
                            }
                        }
                    }
                    // The type text is set only when the port has a pub_log_userport row.
                    vo.setPortOprType(strUserType);
                }
                
                // nwkFuncSql is a run of " and ..." conditions, so it can follow the last where
                // clause directly. An empty fragment counts all rows for the port.
                String strCalcUserPort = 
                    "select count(*) count from pub_log_userport a "
                    + "where a.port_id = ? "
                    + "and a.delete_state = 0 "
                    + nwkFuncSql;
                
                int nCount = 0;
                stmt = conn.prepareStatement(strCalcUserPort);
                stmt.setString(1, vo.getPortID());
                rs = stmt.executeQuery();
                if(rs.next()) {
                    nCount = rs.getInt("count");
                }
                // A count of zero means no row for this port passes the configured filters. The
                // port is then marked with the type id "-11-11-".
                if(nCount == 0) { //没有业务可以继续
                    vo.setPortOprTypeId("-11-11-");
                }                                       
            }
           
        } catch (DAOException e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage(e.getMessage());            
            e.printStackTrace();
        } catch (Exception e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } finally {
            cleanUp(conn, null, stmt, rs);
        }
        return vo;
    }//qryOldPort

	/*
	 * 该方法用来从XML文件中获取承载业务的过滤条件
	 */
	public VONwkFunc getNwkFuncContion(String[] nwkFuncCode, ReturnInfoVO rtnVO){
		// Reads every NwkParam under the first Condition element of the NWK_FUNC_CONDITION
		// document. It returns the Value, Desc and NwkFuncCode lists for all entries, plus a
		// filter of " and <Value>='1'" for each entry whose code is in nwkFuncCode. Example: codes
		// {"C1"} and an entry with code C1 and value COL give " and COL='1'".
		String nwkFuncSql = "";
		VONwkFunc vo = new VONwkFunc();
        ArrayList alValue = new ArrayList();
        ArrayList alDesc = new ArrayList();
        ArrayList alNwkFuncCode = new ArrayList();
        Document document = null;
        try {            
            // A null array is rejected. An empty array is allowed and adds no per-code filter.
            if (nwkFuncCode == null){
                throw new DAOException("程控功能为空");
            } else {
                document = new DOMDataBusImpl(StateCotrol.NWK_FUNC_CONDITION).getDOM();
                NodeList node = null;
                Element element = null;
                String strNodeContent = "";
                String strNwkFuncCodes = "";                            
                boolean isTrim = true;               

                // 查找Condition节点
                element = (Element) document.getDocumentElement().getElementsByTagName("Condition").item(0);
                // If the document has no Condition element, element is null and this line throws.
                // The error is reported through rtnVO.
                node = element.getElementsByTagName("NwkParam");
                if(node != null) {
                    if (node.getLength() > 0) {
                        NodeList nodeNwkParam = null;
                        for(int i=0; i<node.getLength(); i++) {
	                        nodeNwkParam = ((Element)element.getElementsByTagName("NwkParam").item(i)).getElementsByTagName("NwkFuncCode");
	                        if(nodeNwkParam != null) {
	                            if (nodeNwkParam.getLength() > 0) {                
	                                strNwkFuncCodes = XMLDocUtils.getContentAsString(
	                                        (Element)nodeNwkParam.item(0), isTrim);
	                                if(strNwkFuncCodes != null) {
		                                alNwkFuncCode.add(strNwkFuncCodes);
	                        
		                                // The break below stops after the first match, so a code
		                                // repeated in nwkFuncCode adds its condition only once.
		                                for(int k=0; k<nwkFuncCode.length; k++) {
			                                if(strNwkFuncCodes.compareTo(nwkFuncCode[k]) == 0) { //若是可配置的程控业务码，则要过滤
				                                nodeNwkParam = ((Element)element.getElementsByTagName("NwkParam").item(i)).getElementsByTagName("Value");
				                                if(nodeNwkParam != null) {
				                                    if (nodeNwkParam.getLength() > 0) {                
				                                        strNodeContent = XMLDocUtils.getContentAsString(
				                                                (Element)nodeNwkParam.item(0), isTrim);
				                                        if(strNodeContent != null) {
				                                            strNodeContent = "and " + strNodeContent + "=" + "'1'";  
				                                            System.out.println("strNodeValue=" + strNodeContent);
								                            nwkFuncSql += " " + strNodeContent;
				                                        }
				                                    }
				                                }
				                                break;
			                                }
		                                }
	                                }
	                            }	                            
	                        }
	                            
	                        // Value and Desc are collected for every entry, matched or not. An
	                        // entry missing either one is skipped only in that list, so the three
	                        // lists can differ in length.
	                        nodeNwkParam = ((Element)element.getElementsByTagName("NwkParam").item(i)).getElementsByTagName("Value");
	                        if(nodeNwkParam != null) {
	                            if (nodeNwkParam.getLength() > 0) {                
	                                strNodeContent = XMLDocUtils.getContentAsString(
	                                        (Element)nodeNwkParam.item(0), isTrim);
	                            }else {
	                                strNodeContent = null;
	                            }
	                        } else {
	                            strNodeContent = null;
	                        }
	                        if(strNodeContent != null) {
						        alValue.add(strNodeContent);
						    }
                                
	                        nodeNwkParam = ((Element)element.getElementsByTagName("NwkParam").item(i)).getElementsByTagName("Desc");
	                        if(nodeNwkParam != null) {
	                            if (nodeNwkParam.getLength() > 0) {                
	                                strNodeContent = XMLDocUtils.getContentAsString(
	                                        (Element)nodeNwkParam.item(0), isTrim);
	                            }else {
	                                strNodeContent = null;
	                            }
	                        } else {
	                            strNodeContent = null;
	                        }
	                        if(strNodeContent != null) {
						        alDesc.add(strNodeContent);
						    }
                            
                        }
                    }
                }
                
                /*
                 *	PROJECT_CURRENT为7时：若业务码中不含10000076，则只取isdn_state为'0'的端口
                 */
                if(ProjectConf.PROJECT_CURRENT != null) {
                    if(ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) {
                    	boolean isDialup = false; //检测是否包含业务码10000076
                    	// A null element in nwkFuncCode throws here.
                    	for (int k = 0; k < nwkFuncCode.length; k++) {
                    		if (nwkFuncCode[k].compareTo("10000076") == 0) {
                    			isDialup = true;
                    			break;
                    		}
                    	}
                    	if (isDialup == false) {
	                    	nwkFuncSql += " and " 
	                    		+ "isdn_state = " + "'0' ";
                    	}
                    }
                }
                
                // 添加setValues
                vo.setFuncSql(nwkFuncSql);
                // These setters are reached only on success. After a failure the vo holds none of
                // these values, so callers must check rtnVO first.
                vo.setDesc((String[])alDesc.toArray(new String[0]));
                vo.setNwkFuncCode((String[])alNwkFuncCode.toArray(new String[0]));
                vo.setValue( (String[]) alValue.toArray( new String[0]));
                               
            }
        } catch (DAOException e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("getNwkFuncContion error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("getNwkFuncContion error:" + e.getMessage());
            e.printStackTrace();             
        }
        return vo;
	}
    
    //字符串的替换
    public String replaceStr(String str, String strFind, String strReplace) {
        String strRtn = "";
        int nPos = 0;
        int nFind = -1;      
        int nStrLen = strFind.length();
        while(nPos != -1){
            nPos = str.indexOf(strFind, nFind);  //查找下一个位置
            if(nPos != -1){
                String strLeft = str.substring(0,nPos);  //前部
                String strRight = str.substring( nPos+nStrLen+1 > str.length() ? str.length() : nPos+nStrLen+1);  //后部
                str = strLeft+strReplace+strRight;
                nFind = nPos + strLeft.length() + strReplace.length();
            }
        }  
        return str;
    }
    
    /*
     * qryIsONU 判断端口是否为前端模块
     *
     */
    public String qryIsONU(String strPortId, int nFunction, ReturnInfoVO rtnVO) {
        // Only nFunction 0 is supported. Any other value, or any failure, returns null with the
        // flag set to -1; otherwise the result is the is_double value.
        String strRtnValue = "0";
        try {
            switch(nFunction) {
            case 0:
                strRtnValue = qryIsONUCTXJ(strPortId, rtnVO);
                if(rtnVO.getIReturnFlag() == -1) {
                    throw new DAOException(rtnVO.getRtnMessage());
                };
                break;
                
            default:
                throw new DAOException("输入参数错误");               
            } // switch
            
        }catch(DAOException e){
            strRtnValue = null;
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }catch (Exception e) {
            strRtnValue = null;
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        
        return strRtnValue;
    }
    
    /*
     * qryIsONUCTXJ 判断端口是否为前端模块
     *
     */
    public String qryIsONUCTXJ(String strPortId, ReturnInfoVO rtnVO) {
        Connection conn = null;
        ResultSet rs = null;
        PreparedStatement stmt = null;
        // Both a missing row and a null is_double yield "0", so "0" alone does not show that the
        // row exists.
        String strRtnValue = "0"; // 默认值
        
        try {
            // 建立数据库连接
            conn = createConnection();
            
            // SQL语句
            StringBuffer strSql = new StringBuffer();
            strSql.append("select a.is_double from rme_eqp a ");
            strSql.append("where a.eqp_id = ? and a.delete_state = '0' ");
            
            // 填充SQL语句
            stmt = conn.prepareStatement(strSql.toString());
            stmt.setString(1, strPortId);
            
            // 创建一个结果集
            rs = stmt.executeQuery();
            if(rs.next()) {
                strRtnValue = rs.getString("is_double");
            }
            
            if(strRtnValue == null) {
                strRtnValue = "0";
            }
                
        } catch (DAOException e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("isONUPort error:" + e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("isONUPort error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("isONUPort error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            cleanUp(conn, null, stmt, rs);
        }
        return strRtnValue;
    }

	/* 
	 * qryPortFunc 查询端口承载的业务码
	 * 
	 */
	public String[] qryPortFunc(String strPortId, ReturnInfoVO rtnVO) {
		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement stmt = null;
		String[] strRtnValue = null;
		ArrayList alNwkFuncCode = new ArrayList();
		try {
			// 建立数据库连接
			conn = createConnection();
			
			// 查询配置的程控业务
			String[] values = {""};
			// Passing {""} matches no configured code unless one is empty, so only the column
			// lists are used here. Any per-code filter is not applied in this query.
			VONwkFunc vo = getNwkFuncContion(values, rtnVO);
			int len = vo.getValue().length;
			
			// 生成查询字段
			String strFields = "";
			for(int i=0; i<len; i++) {
				if (strFields.compareTo("") == 0) {
					strFields = vo.getValue()[i];
				} else {
					strFields = strFields + "," + vo.getValue()[i];
				}
			}
			
			// SQL语句
			StringBuffer strSql = new StringBuffer();
			strSql.append("select ");
			strSql.append(strFields);
			strSql.append(" from pub_log_userport a ");
			strSql.append("where a.port_id = ? ");
			strSql.append("and a.delete_state = '0' ");
			
			stmt = conn.prepareStatement(strSql.toString());
			stmt.setString(1, strPortId);
			rs = stmt.executeQuery();
			if (rs.next()) {
				// This relies on the Value and NwkFuncCode lists sharing indexes, which holds only
				// when every NwkParam has both elements.
				for (int i=0; i<len; i++) {
					// 检测该业务码是否配置
					if (rs.getString(vo.getValue()[i]).compareTo("1") == 0) {
						alNwkFuncCode.add(vo.getNwkFuncCode()[i]);
					}
				}
			}
			
			// A port with no pub_log_userport row gives an empty array. On failure the return
			// value stays null.
			strRtnValue = (String[]) alNwkFuncCode.toArray(new String[0]);
		} catch (DAOException e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("qryPortFunc error:" + e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("qryPortFunc error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("qryPortFunc error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            cleanUp(conn, null, stmt, rs);
        }
		return strRtnValue;
	}
    
    /*
     * qryModuleType 查询模块类型
     * 
     */
    public Collection qryModuleType(ReturnInfoVO rtnVO) {
    	Connection conn = null;
		ResultSet rs = null;
		PreparedStatement stmt = null;
		Collection coRtnValue = null;
		ArrayList alModuleType = new ArrayList();
		try {
			// 建立数据库连接
			conn = createConnection();
			
			// SQL语句
			StringBuffer strSql = new StringBuffer();
			strSql.append("select a.module_type_id, a.module_type ");
			strSql.append("from rme_module_type a ");
			strSql.append("where a.delete_state = '0' ");
			// Only module types whose MODULE_TYPE_CHARACTER is '1' are listed.
			strSql.append("and a.MODULE_TYPE_CHARACTER = '1' ");
			
			stmt = conn.prepareStatement(strSql.toString());
			rs = stmt.executeQuery();
			VOqryModuleType vo;
			while (rs.next()) {
				vo = new VOqryModuleType();
				vo.setModule_type_id(rs.getString("module_type_id"));
				vo.setModule_type(rs.getString("module_type"));
				alModuleType.add(vo);
			}
		} catch (DAOException e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("qryModuleType error:" + e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("qryModuleType error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("qryModuleType error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            cleanUp(conn, null, stmt, rs);
        }
        // The collection is never null. After a failure it holds the rows read before the error,
        // so the flag must be checked.
        coRtnValue = alModuleType;
		return coRtnValue;
    }
}
