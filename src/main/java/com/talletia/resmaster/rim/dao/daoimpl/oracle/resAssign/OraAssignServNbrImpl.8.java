package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.AccNbr;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

 /**
  * Assigns code (number) resources for a resource order. No method here throws to its caller: each
  * one sets the ReturnInfoVO flag to -1 with a prefixed message, so every call must be followed by
  * a flag check.
  */
 public class OraAssignServNbrImpl extends OracleDAOFactory implements AssignServNbrDAO {

public ProjectConf projConf = null;
 /**
  * Opens and closes its own connection. Action "A" always links each number. For "M" it links only
  * replacements, or, under project 7 with ActType "ADD", adds the number to the existing access.
  * Other actions only initialise the order. A null action or number array ends in the generic
  * catch with flag -1.
  */
 public void codeResObjInit(ResAssignOrder roOrd, ReturnInfoVO iors) {
         Connection conn = null;
         PreparedStatement pstm = null;
         ResultSet rs = null;
         try {
             conn = this.createConnection();
             //*********************************Begin 初始化iom分配源*
             String iomOrderId = RIMDAOFactory.getDAOFactory(1)
                 .getAssignPubDAO().initResAssignOrder(conn, pstm, rs, roOrd, iors);
             // Turning the flag into an exception stops processing, so no number is linked after a
             // failed initialisation.
             if (iors.getIReturnFlag() == -1) {
                 throw new DAOException(iors.getRtnMessage());
             }

             if((roOrd.getAction().compareTo("A")==0)||roOrd.getAction().compareTo("M")==0){
                 AccNbr[] accNbr = roOrd.getAccNbrs();
                 for ( int i = 0; i < accNbr.length; i++) {
                     AccNbr sinAccNbr = accNbr[i];
                     // Slot 0 holds param1, slot 1 param2, slot 2 is the change mark set by
                     // chkIsChgCodeRes, and slot 3 the product instance for a replacement. Slots
                     // start as empty strings, never null, so chkIsChgCodeRes compares them with
                     // stored values even when the order carries no params.
                     String strArray[] = { "","","",""};
                     //补全参数
                     if( sinAccNbr.getParam1() != null ){
                         strArray[0] = sinAccNbr.getParam1();
                     }
                     if( sinAccNbr.getParam2() != null ){
                         strArray[1] = sinAccNbr.getParam2();
                     }

                     //项目编码为7且号码类型为6030时，校验号码对应的专线电路
                     if(sinAccNbr != null && ProjectConf.PROJECT_CURRENT != null
                             && ProjectConf.PROJECT_CURRENT.compareTo("7") ==
                             0
                             && sinAccNbr.getAccNbrType() != null && sinAccNbr.getAccNbrType().compareTo("") != 0
                             && Integer.parseInt(sinAccNbr.getAccNbrType())
                             == 6030){

                         // Reached only for project 7 and number type 6030. A non-numeric type
                         // fails parseInt and ends the whole order in the generic catch.
                         isMatchSpecLineCodeId(conn, pstm, rs, sinAccNbr,roOrd.getAreaCode(), iors);
                         if (iors.getIReturnFlag() == -1) {
                             throw new DAOException(iors.getRtnMessage());
                         }
                     }

                     // Numbers lacking an id or a type are skipped without error.
                     if (sinAccNbr.getAccNbrId() != null
                             && sinAccNbr.getAccNbrType() != null
                             && sinAccNbr.getAccNbrId().compareTo("") != 0
                             && sinAccNbr.getAccNbrType().compareTo("") != 0) {
                         //MODIFY时需要判断是替换还是增加代码资源
                         if (roOrd.getAction().compareTo("M") == 0) {
                             //判断是否是替换原来的资源
                             boolean isChange =
                                 chkIsChgCodeRes(conn, pstm, rs, roOrd.getProductInstance(),
                                                 sinAccNbr.getAccNbrId(), sinAccNbr.getAccNbrType(),
                                                 strArray, iors);
                             if (iors.getIReturnFlag() == -1) {
                                 throw new DAOException(iors.getRtnMessage());
                             }
                             //isChange=true是替换代码资源,false是增加代码资源
                             String strProjectCode = ProjectConf.PROJECT_CURRENT;
                             if (iors.getIReturnFlag() == -1) {
                                 throw new DAOException(iors.getRtnMessage());
                             }
                             // The product instance must be in slot 3 before codeResRela reads the
                             // array.
                             if (isChange) {
                                 strArray[3] = roOrd.getProductInstance();
                                 codeResRela(conn, pstm, rs, iomOrderId, roOrd.getAction(),
                                             sinAccNbr.getAccNbrId(), sinAccNbr.getAccNbrType(),
                                             strArray, iors);
                                 if (iors.getIReturnFlag() == -1) {
                                     throw new DAOException(iors.getRtnMessage());
                                 }
                             } else {
                                 //新增号码且项目编码为7时，在现有接入上增加代码资源关联
                                 if (sinAccNbr.getActType().compareTo("ADD")
                                     == 0 && strProjectCode.compareTo("7") == 0) {
                                     // Per the comment above, link type 14 is used for number type
                                     // 6000 and 10 for all others.
                                     String s1 = "";
                                     //号码类型6000用关联类型14，其余用10
                                     if(Integer.parseInt(sinAccNbr.getAccNbrType()) ==
                                        6000){
                                       s1 = "14";
                                     } else {
                                       s1 = "10";
                                     }

                                     modifyCodeRes(conn, pstm, rs, iomOrderId,
                                                  s1,
                                                  sinAccNbr.getAccNbrId(),
                                                  sinAccNbr.getAccNbrType(),iors);
                                     if (iors.getIReturnFlag() == -1) {
                                         throw new DAOException(iors.getRtnMessage());
                                     }
                                 }

                             }
                         } else {
                             // Action "A" links every number directly, without the replacement
                             // check.
                             codeResRela(conn, pstm, rs, iomOrderId, roOrd.getAction(),
                                         sinAccNbr.getAccNbrId(), sinAccNbr.getAccNbrType(),
                                         strArray, iors);
                             if (iors.getIReturnFlag() == -1) {
                                 throw new DAOException(iors.getRtnMessage());
                             }
                         }
                         if (iors.getIReturnFlag() == -1) {
                             throw new DAOException(iors.getRtnMessage());
                         }
                     }
                 }
             }
         }catch (DAOException e) {
             iors.setIReturnFlag(-1);
             iors.setRtnMessage("codeResObjInit error:" + e.getMessage());
             e.printStackTrace();
         }
         catch (SQLException e) {
             iors.setIReturnFlag(-1);
             iors.setRtnMessage("codeResObjInit error:" + e.getMessage());
             e.printStackTrace();
         }
         catch (Exception e) {
             iors.setIReturnFlag(-1);
             iors.setRtnMessage("assignInit error:" + e.getMessage());
             e.printStackTrace();
         }finally {
             // pstm and rs are still null here. Callees receive copies of the references and close
             // their own statements.
             cleanUp(conn, null, pstm, rs);
         }
     }

     /**
      * Returns true when no row of the product carries this res_id, so a number not yet linked is
      * treated as a replacement. Only the first row with a matching res_id decides. The result is
      * also true after an error, so callers must check rinfo first.
      */
     public boolean chkIsChgCodeRes(Connection conn,
           PreparedStatement ps,ResultSet rs,String productInstId,
           String accessId,String accessType,String strArray[], ReturnInfoVO rinfo) {
    	 boolean return_flag = true;
         try {
            ps = conn.prepareStatement(
               "select c.res_id from asn_prod_res_rela a, asn_access b, "
                + "asn_res_link c where a.prod_id = ? and a.delete_state = '0' "
                + "and a.access_id = b.access_id and b.delete_state = '0' "
                + "and b.access_type = ? "
                + "and b.link_id = c.link_id and c.delete_state = '0' "
                + "and c.res_type_id = ? ");
			 	ps.setString(1, productInstId);
			 	ps.setString(2,"1");
			 	ps.setString(3,accessType);
			 	rs = ps.executeQuery();
             	while (rs.next()) {
                    String tmpAccessId = rs.getString("res_id");
                    if(tmpAccessId.compareTo(accessId)!=0){
                        continue;
                    } else {
                       //判断PHS用户号码ACCESSTYPE=6001
                        if(accessType.compareTo(String.valueOf
                                                (6001)) == 0){
                          // With both SN and circuit id absent, a 6001 number is not treated as a
                          // change.
                          if(strArray == null ||
                             (strArray[0] == null && strArray[1] == null) ) {
                              //不包含SN号和电路ID，不做更换校验
                              return_flag = false;
                              break;
                          }
                          //电路资源
                          VOcreateRouteByEndLine qryCond = new VOcreateRouteByEndLine();
                          qryCond.setRES_ID(tmpAccessId);
                          VOcreateRouteByEndLine[] resultCircuit =
                              new VOcreateRouteByEndLine[0];
                          String tmpSNNo = "";
                          String tmpLineCodeId = "";
                          resultCircuit = qryCodePHSRela( qryCond, rinfo);
                          if (rinfo.getIReturnFlag() == -1) {
                              throw new Exception(rinfo.getRtnMessage());
                          }
                          // An empty PHS result fails the check with a DAOException naming the
                          // query.
                          if (resultCircuit == null || resultCircuit.length < 1) {
                              throw new DAOException("获取小灵通号码：" + qryCond +
                                                     "的ICCID和PSNM失败，请确认存在。");
                          }

                          if(resultCircuit != null && resultCircuit.length > 0){
                              tmpSNNo = resultCircuit[0].getRES_NO();
                              tmpLineCodeId = resultCircuit[1].getPARENT_RES_NO();
                          }
                          // strArray is the caller's array, so setting slot 2 to "1" is seen by
                          // codeResRela, which receives the same array next.
                          if (strArray != null && strArray[0] != null
                              && !strArray[0].equals(tmpSNNo)) {
                              // 如果SN号不一致，则更新电路id
                              strArray[2] = "1";
                              return_flag = true;
                              break;
                          }
                          if (strArray != null && strArray[1] != null
                              && !strArray[1].equals(tmpLineCodeId)) {
                              // 如果电路id不一致，则更新电路id
                              strArray[2] = "1";
                              return_flag = true;
                              break;
                          }
                       }
                        // A matching row that is not type 6001, or a 6001 row whose SN and circuit
                        // id both agree, means the number is already linked and nothing is
                        // replaced.
                        return_flag = false;
                       break;
                    }
             	}
             	cleanUp(null, null, ps, rs);
         } catch (DAOException e) {
             rinfo.setIReturnFlag(-1);
             rinfo.setRtnMessage(e.getMessage());
             rinfo.setErrorFunName("chkIsChgCodeRes:"+rinfo.getErrorFunName());
             e.printStackTrace();
         }
         catch (SQLException e) {
             rinfo.setIReturnFlag(-1);
             rinfo.setRtnMessage(e.getMessage());
             rinfo.setErrorFunName("chkIsChgCodeRes:"+rinfo.getErrorFunName());
             e.printStackTrace();
         }
         catch (Exception e) {
             rinfo.setIReturnFlag(-1);
             rinfo.setRtnMessage(e.getMessage());
             rinfo.setErrorFunName("chkIsChgCodeRes:"+rinfo.getErrorFunName());
             e.printStackTrace();
         }
         return return_flag;
     }

     /**
      * <p>
      * Description:代码资源关联
      * </p> *
      */

     public void codeResRela(Connection conn, PreparedStatement ps, ResultSet rs,
             String iomOrderId, String action, String codeResId, String codeResTypeId,
             String[] strArray, ReturnInfoVO iors) {
         int codeResTypeIdInt;
         try {
        	 System.out.println("codeResRela" +
                     "================================accessId="+iomOrderId);
        	 System.out.println("codeResRela" +
                     "================================codeId="+codeResId);
        	 System.out.println("codeResRela" +
                     "================================codeTypeId="+codeResTypeId);
             boolean existCodeRes = false;
             // A non-numeric type is reported as a DAOException rather than a
             // NumberFormatException.
             try{ codeResTypeIdInt = Integer.parseInt(codeResTypeId); } catch (NumberFormatException ne){
                 ne.printStackTrace();
                 throw new DAOException("号码类型的值不是数字型,转换异常: codeResTypeId="+codeResTypeId);
             }
             //查询该接入是否已关联同类型的代码资源
             ps = conn.prepareStatement(
                     "select a.access_id from asn_access a, asn_res_link b where a.access_id = ? and a.delete_state = '0' and a.access_type = ? and a.mnt_state_id <> ? and a.link_id = b.link_id and b.delete_state = '0' and b.res_type_id = ? ");

             ps.setString(1, iomOrderId);
             ps.setString(2, "1");
             ps.setString(3, "160001");
             ps.setString(4, codeResTypeId);
             rs = ps.executeQuery();
            while (rs.next()) {
                 String accessId = rs.getString("access_id");
                 if (accessId.compareTo(iomOrderId) != 0) {
                     throw new DAOException(
                             "码号资源已经被占用,不能再次分配:codeTypeId=" + codeResTypeId +
                             ",codeId=" + codeResId);
                 } else {
                     //已存在关联标记
                     existCodeRes = true;
                     // Type 0 with an existing link ends here. Type 0 without one reaches the
                     // default branch and is rejected. Any other type that is already linked still
                     // dispatches, with existCodeRes true.
                     if(codeResTypeIdInt == 0){
                         return;
                     }
                     break;
                 }
             }
             cleanUp(null, null, ps, rs);

             // Each handler opens its own statements from these null references.
             PreparedStatement psx = null;
             ResultSet rsx = null;
             // 分配码号
             switch (codeResTypeIdInt) {
                 case 6000:
                 case 6002:
                 case 6003:
                 case 6005:
                 case 6030:
                 case 6034:
                 case 6035:
                 case 6036:
                 case 6037:
                 case 6038:
                 case 6039:
                 case 6042:
                 case 6043:
                 case 6059:
                 case 6066:
                     ordinaryCodeRela(conn, psx, rsx, iomOrderId, action,codeResId,codeResTypeId,existCodeRes, iors);
                     break;
                 // Only the 6001 handler gets both strArray and existCodeRes. The account handler
                 // gets strArray but not existCodeRes.
                 case 6001://PHS用户
                     phsCodeRela(conn,psx,rsx,iomOrderId,action, codeResId, codeResTypeId, strArray,
                                 existCodeRes, iors);
                     break;
                 case 6023:
                 case 6024:
                 case 6025:
                 case 6026:
                 case 6027:
                 case 6028:
                 case 6031:
                 case 6032:
                 case 6044:
                 case 6045:
                 case 6046:
                 case 6067:
                     accountRela(conn, psx, rsx, iomOrderId,action,codeResId,codeResTypeId, strArray, iors);
                     break;

                 default:
                     throw new DAOException("不支持的号码类型:codeResTypeId=" +
                                            codeResTypeId);
             } //end switch

             if (iors.getIReturnFlag() == -1) {
                 throw new DAOException(iors.getRtnMessage());
             }

         } catch (DAOException e) {
             iors.setIReturnFlag(-1);
             iors.setRtnMessage("codeResRela error:" + e.getMessage());
             e.printStackTrace();
         }
         catch (SQLException e) {
             iors.setIReturnFlag(-1);
             iors.setRtnMessage("codeResRela error:" + e.getMessage());
             e.printStackTrace();
         }
         catch (Exception e) {
             iors.setIReturnFlag(-1);
             iors.setRtnMessage("codeResRela error:" + e.getMessage());
             e.printStackTrace();
         }
     }
     /**
      * <p>
      * Description:插入资源关联
      * </p>参数描述：
      *@param  conn  数据库链接
      * @param  ps  PreparedStatement
      * @param  rs   ResultSet
      * @param  accessId	String 接入id
      * @param  resLinkTypeId	String 资源关联类型
      * @param  resId	  String 资源id
      * @param  resTypeId	   String 资源类型id
      * @param  iors ReturnInfoVO 错误信息对象

      */

     public String insertCodeRes(Connection conn, PreparedStatement ps, ResultSet rs,
                  String accessId, String resLinkTypeId, String resId, String resTypeId,
                  ReturnInfoVO iors){
         String linkId ="";
         try {
             // The id is drawn before any insert, so the link rows and the access row share it.
             linkId = getSEQ("SEQ_ASN_RES_LINK_LINK_ID");
             //插入"资源关联表"
             insertResLink(conn,ps,rs,linkId, resId, resTypeId, resId, resTypeId, resLinkTypeId, iors);
             if (iors.getIReturnFlag() == -1) {
                 throw new DAOException(iors.getRtnMessage());
             }

             //插入"接入表"
             ps = conn.prepareStatement(
                 "insert into asn_access(access_id,link_id,access_type,opr_state_id, mnt_state_id, delete_state) values(?,?,?,?,?,?) ");
             ps.setString(1, accessId);
             ps.setString(2, linkId);
             ps.setString(3, "1");
             ps.setString(4, "170002");
             ps.setString(5, "160004");
             ps.setString(6, "0");

             ps.executeUpdate();
             cleanUp(null, null, ps, rs);
         }catch (DAOException e) {
           iors.setIReturnFlag(-1);
           iors.setRtnMessage("insertCodeRes error:" + e.getMessage());
           e.printStackTrace();
       }
        catch (SQLException e) {
            iors.setIReturnFlag(-1);
            iors.setRtnMessage("insertCodeRes error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (Exception e) {
            iors.setIReturnFlag(-1);
            iors.setRtnMessage("insertCodeRes error:" + e.getMessage());
            e.printStackTrace();
        }
        // Returns the new id even when the flag is -1, and "" if the sequence call failed. Callers
        // must check iors before using it.
        return linkId;
     }

     /**
      * <p>
      * Description:改变资源关联，如果无关联信息，插入新的资源关联
      * </p>参数描述：
      *@param  conn  数据库链接
      * @param  ps  PreparedStatement
      * @param  rs   ResultSet
      * @param  accessId	String 接入id
      * @param  resLinkTypeId	String 资源关联类型
      * @param  resId	  String 资源id
      * @param  resTypeId	   String 资源类型id
      * @param  iors ReturnInfoVO 错误信息对象
      */
     public void modifyCodeRes(Connection conn, PreparedStatement ps, ResultSet rs,
             String accessId, String resLinkTypeId, String resId, String resTypeId,
             ReturnInfoVO iors) {
         // Three paths. With no access row, insertCodeRes creates one and its state is then set to
         // 160006. With a state other than 160006, the link is rebuilt under a new id and the
         // access is repointed. With state 160006, the code resource is added to the existing link
         // in place.
         String tmpSql = null;
         try {
        	 //首先查询是否已有link_id和mnt_state_id
        	 tmpSql = "select a.link_id, a.mnt_state_id from asn_access a where "+
        	                 "a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";

        	 //link_id和mnt_state_id
             String tmpLinkId = "";
             String tmpDestinate = "";
             ps = conn.prepareStatement(tmpSql);
             ps.setString(1,accessId);
             ps.setString(2,"1");
             rs = ps.executeQuery();
             // Only the first access row is used if the query returns several.
             if(rs.next()){
            	 tmpLinkId = rs.getString("link_id");
            	 tmpDestinate = rs.getString("mnt_state_id");
             }
             cleanUp(null, null, ps, rs);
             ps = null;
             rs = null;

             // A null or empty link id falls through to creating a new access row.
             if( tmpLinkId != null && tmpLinkId.compareTo("") != 0 ){
            	 //mnt_state_id不是160006时，复制原有关联生成新的关联信息
            	 if (tmpDestinate.compareTo("160006") != 0){
                     String linkId = getSEQ("SEQ_ASN_RES_LINK_LINK_ID");
            		 // Copies every active row of the old link except rows of the incoming
            		 // resource type into the new link id, keeping seq, layer and parents. For
            		 // example, if old link L1 holds a 6000 row at seq 1 and a 6002 row at seq 2,
            		 // and a 6000 number arrives, L2 gets only the 6002 row at seq 2, and
            		 // insertResLink then adds the new 6000 row at seq 3.
            		 ps = conn.prepareStatement(
            				 "insert into asn_res_link(link_id,seq,layer,res_type_id,res_id,parent_res_type_id, parent_res_id,link_type_id,delete_state,is_conjunction) " +
            				 "(select " +
            				 "'" + linkId + "' \"link_id\", "+
            				 "seq,layer,res_type_id,res_id,parent_res_type_id, parent_res_id,link_type_id,delete_state,is_conjunction " +
            				 "from asn_res_link a  " +
            				 "where a.link_id = ? " +
            				 "and a.res_type_id <> ? " +
            				 "and a.delete_state = '0') ");
            		 ps.setString(1, tmpLinkId);
            		 ps.setString(2, resTypeId);
            		 ps.executeUpdate();
            		 cleanUp(null, null, ps, rs);

            		 //插入"资源关联表"
            		 insertResLink(conn,ps,rs,linkId, resId, resTypeId, resId, resTypeId, resLinkTypeId, iors);
            		 if (iors.getIReturnFlag() == -1) {
                         throw new DAOException(iors.getRtnMessage());
                     }

            		 //更新"接入表"
            		 ps = conn.prepareStatement(
                             "update asn_access a set a.mnt_state_id = ?, a.link_id = ? where a.access_id = ? and a.link_id = ? and a.delete_state = '0' ");
                     // The update is keyed on the old link id as well, so only the access row that
                     // still points to tmpLinkId is moved to the new link.
                     ps.setString(1, "160006");
                     ps.setString(2, linkId);
                     ps.setString(3, accessId);
                     ps.setString(4, tmpLinkId);
                     ps.executeUpdate();
                     cleanUp(null, null, ps, rs);
            	 }else{
            		//插入"资源关联表"
        		    insertResLink(conn,ps,rs,tmpLinkId, resId, resTypeId, resId, resTypeId, resLinkTypeId, iors);
        		    if (iors.getIReturnFlag() == -1) {
                        throw new DAOException(iors.getRtnMessage());
                    }
            	 }
        	}else{
        	    //无关联信息，插入"代码"信息
        	    String tmpLinkId2 = insertCodeRes(conn, ps, rs,accessId, resLinkTypeId, resId, resTypeId,iors);
                if (iors.getIReturnFlag() == -1) {
                    throw new DAOException(iors.getRtnMessage());
                }

                //更新"接入表"
                ps = conn.prepareStatement(
                    "update asn_access a set a.mnt_state_id = ? where a.access_id = ? and a.link_id = ? and a.delete_state = '0' ");
                ps.setString(1, "160006");
                ps.setString(2, accessId);
                ps.setString(3, tmpLinkId2);

                ps.executeUpdate();
                cleanUp(null, null, ps, rs);
             }
         }catch (DAOException e) {
           iors.setIReturnFlag(-1);
           iors.setRtnMessage("modifyCodeRes error:" + e.getMessage());
           e.printStackTrace();
       }
        catch (SQLException e) {
            iors.setIReturnFlag(-1);
            iors.setRtnMessage("modifyCodeRes error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (Exception e) {
            iors.setIReturnFlag(-1);
            iors.setRtnMessage("modifyCodeRes error:" + e.getMessage());
            e.printStackTrace();
        }
     }

     /**
      * <p>
      * Description:插入资源关联表
      * </p>参数描述：
      *@param  conn  数据库链接
      * @param  ps  PreparedStatement
      * @param  rs   ResultSet
      * @param  linkId	String 关联id
      * @param  codeResId	  String 代码资源id
      * @param  codeResTypeId	   String 代码资源类型id
      * @param  prentResId	  String 父资源id
      * @param  prentResTypeId	   String 父资源类型id
      * @param  resLinkTypeId	   String 关联类型id
      * @param  iors ReturnInfoVO 错误信息对象
      */
     public void insertResLink(Connection conn, PreparedStatement ps, ResultSet rs,
             String linkId, String codeResId, String codeResTypeId, String prentResId,
             String prentResTypeId, String resLinkTypeId, ReturnInfoVO iors) {
    	 int seq = 0;
    	 try {
			//生成关联信息的Seq号
             String tmpSql = "select nvl(max(a.seq),0)+1 maxseq from asn_res_link a where a.link_id = ? ";

             // nvl(max,0)+1 always yields one row, so an empty link starts at 1. Links with seqs
             // 1, 2 and 3 give 4.
             String tmpSeq = "1";

			 ps = conn.prepareStatement(tmpSql);
			 ps.setString(1,linkId);
			 rs = ps.executeQuery();
			 if(rs.next()){
				tmpSeq = rs.getString("maxseq");
			 }

			 cleanUp(null, null, ps, rs);

			 // maxseq is numeric, so parseInt receives a string of digits.
			 seq = Integer.parseInt(tmpSeq);
			 // An identical active row for this link, resource, type and link type makes this a
			 // silent no-op with no error flag, so repeated calls do not add duplicates.
			 String sql2 = "select a.link_id from asn_res_link a where a.link_id=? and a.res_id=?  and a.res_type_id=? and a.link_type_id=? and a.delete_state='0' ";
             ps = conn.prepareStatement(sql2);
             ps.setString(1, linkId);
             ps.setString(2, codeResId);
             ps.setString(3, codeResTypeId);
             ps.setString(4, resLinkTypeId);
             rs = ps.executeQuery();
             if (rs.next()) {
                 cleanUp(null, null, ps, rs);
                 return;
             }
             cleanUp(null, null, ps, rs);
             //代码资源
             ps = conn.prepareStatement(
                 "insert into asn_res_link(link_id,seq,layer,res_type_id,res_id,parent_res_type_id, parent_res_id,link_type_id,delete_state,is_conjunction) values(?,?,?,?,?,?,?,?,?,?) ");
             ps.setString(1, linkId);
             ps.setString(2, String.valueOf(seq));
             ps.setString(3, "1");
             ps.setString(4, codeResTypeId);
             ps.setString(5, codeResId);
             ps.setString(6, prentResTypeId);
             ps.setString(7, prentResId);
             ps.setString(8, resLinkTypeId);
             ps.setString(9, "0");
             ps.setString(10, "0");
             ps.executeUpdate();
             cleanUp(null, null, ps, rs);
         }catch (DAOException e) {
             iors.setIReturnFlag(-1);
             iors.setRtnMessage("insertResLink error:" + e.getMessage());
             e.printStackTrace();
         }
    	 catch (SQLException e) {
          iors.setIReturnFlag(-1);
          iors.setRtnMessage("insertResLink error:" + e.getMessage());
          e.printStackTrace();
      }
         catch (Exception e) {
             iors.setIReturnFlag(-1);
             iors.setRtnMessage("insertResLink error:" + e.getMessage());
             e.printStackTrace();
         }
     }

}
