package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.rim.resAssign.vo.LineConnectVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOCutAssignToHis;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Oracle DAO for resource release and change. Each method uses the caller's connection and writes
 * its results into lists passed in by the caller.
 */
public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO {

	 /**
	  * Builds in link the live resources of the old link for a release. For shared dial-up access
	  * it instead frees and backs up the linked numbers and clears is_share. pst and rs are
	  * reassigned here as locals, and the caller's references do not change.
	  */
	 public void dealResAppReleaseMod(Connection con,PreparedStatement pst, ResultSet rs,VOCutAssignToHis vo,//输入参数
             ArrayList link,ReturnInfoVO returnInfo){
		 String strSql,sql;

		strSql="select a.link_id,a.res_type_id,a.res_id,a.parent_res_type_id,a.parent_res_id,a.is_conjunction,a.link_type_id,a.layer " +"from asn_res_link a " +
		"where a.link_id = ? "+
		"and a.delete_state = '0' ";

		sql = "select a.mnt_state_id,a.is_share,a.access_type " +
		   "from asn_access a " +
		   "where a.access_id = ? and a.link_id = ? " +
		   "and a.delete_state = '0' ";

		   String oldLinkId;
		   String isShare="";
		   String mntStateId="";
		   String accessType="";
		   String actType;
		   VOcreateRouteByEndLine resVO;

		   try{
			   // Cleared first so that the caller's list holds only this call's rows. After a
			   // failure it may hold a partial set.
			   link.clear();
		   pst = con.prepareStatement(sql);
		   pst.setString(1,vo.getAccessId());
		   pst.setString(2,vo.getOldLinkId());
		   rs = pst.executeQuery();

		   oldLinkId=vo.getOldLinkId();
		   actType=vo.getActType();

		   // Only the first access row is read. With no row, isShare, mntStateId and accessType
		   // stay "", so the non-shared branch runs without the 160006 comparison.
		   while(rs.next()){
			   
				   mntStateId=rs.getString("mnt_state_id");
				   isShare=rs.getString("is_share");
				   accessType=rs.getString("access_type");				   
				   break;
		   }

		   if(isShare.compareTo("1")==0){//只对拨号用户操作
				   StringBuffer buffer3 = new StringBuffer();
				   buffer3.append("select a.res_id ");
				   buffer3.append("from asn_res_link a,asn_access b ");
				   buffer3.append("where a.link_id=b.link_id and a.res_type_id=? ");
				   buffer3.append("and b.access_type=? and b.access_id=? and b.is_share='1' ");
				   buffer3.append("and a.delete_state='0' and b.delete_state='0' ");
				   //取出接入-业务号码关联信息
				   pst = con.prepareStatement(buffer3.toString());
				   pst.setInt(1,6001);//业务号码
				   pst.setString(2,"1");//拨号接入
				   pst.setString(3,vo.getAccessId());
				   rs = pst.executeQuery();

				   AssignServNbrDAO servNbrDAO = RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO();

				   // Only actType "8" frees and backs up each linked number. Other act types go
				   // straight to the is_share reset.
				   if(actType.compareTo("8")==0){//预订拆变空闲最终回收，备份业务号码的扩展属性
						   while(rs.next()){

						   modResState(con,pst,null,String.valueOf(6001),rs.getString(1),"170014",returnInfo);//变成空闲

							// A failed state change stops before the number's attributes are
							// backed up. The catch below turns the DAOException back into flag -1
							// with the same message.
							if ( returnInfo.getIReturnFlag() == -1)
				 				throw new DAOException(returnInfo.getRtnMessage());

						   servNbrDAO.backUpCodePhs(con,pst,rs.getString(1),"1",returnInfo);

						   if ( returnInfo.getIReturnFlag() == -1)
			 				throw new DAOException(returnInfo.getRtnMessage());
						   }
				   }
					  /***最终回收更新is_share为"0"**/
					   sql = "update asn_access a "+
								  "set a.is_share = ?  " +
								  "where a.link_id = ? " +
								  "and a.delete_state = '0' ";

					   // Runs whenever is_share is "1", whatever actType is, and resets is_share
					   // on every live access of the old link, not only on this access_id.
					   pst = con.prepareStatement(sql);
					   pst.setString(1,"0");
					   pst.setString(2,vo.getOldLinkId());
					   pst.executeUpdate();

		   }
		   else
		   {
			   pst = con.prepareStatement(strSql);
			   pst.setString(1,oldLinkId);
			   rs=pst.executeQuery();

			   while(rs.next()){
				   resVO=new VOcreateRouteByEndLine();

				   resVO.setRES_TYPE_ID(rs.getString("res_type_id"));
				   resVO.setRES_ID(rs.getString("res_id"));
				   resVO.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
				   resVO.setPARENT_RES_ID(rs.getString("parent_res_id"));
				   resVO.setIS_CONJUNCTION(rs.getString("is_conjunction"));
				   String linkTypeId=rs.getString("link_type_id");
				   String layer=rs.getString("layer");
				   resVO.setLINK_TYPE_ID(linkTypeId);

				   // Only link_type_id "20" at layer "3" is flagged "true". Other entries keep the
				   // VO's own value, and the pruning below removes only entries whose flag equals
				   // "false".
				   if(linkTypeId.compareTo("20")==0&&layer.compareTo("3")==0)
				   {
					   resVO.setIsRedundance("true");
				   }
				   link.add(resVO);
			   }

			   if(mntStateId.compareTo("160006")==0)
			   {
			   ArrayList link1=new ArrayList();
			   // Resources on links of other accesses under the same product and with the same
			   // access_type. These rows never get setIsRedundance, so they keep the VO's own
			   // flag.
			   sql="select d.res_id,d.res_type_id,d.parent_res_id,d.parent_res_type_id " +
	           "from asn_res_request a,asn_prod_res_rela b,asn_access c,asn_res_link d " +
	           "where a.access_id = ?  " +
	           "and a.prod_id = b.prod_id " +
	           "and b.delete_state = '0'  " +
	           "and a.access_id <> b.access_id " +
	           "and b.access_id = c.access_id " +
	           "and c.access_type = ? " +
	           "and c.delete_state = '0'  " +
	           "and c.link_id = d.link_id " +
	           "and d.delete_state = '0' ";

			   pst = con.prepareStatement(sql);
			   pst.setString(1,vo.getAccessId());
			   pst.setString(2,accessType);
			   rs = pst.executeQuery();
			   while(rs.next()){
		    resVO = new VOcreateRouteByEndLine();

				   resVO.setRES_TYPE_ID(rs.getString("res_type_id"));
				   resVO.setRES_ID(rs.getString("res_id"));
				   resVO.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
				   resVO.setPARENT_RES_ID(rs.getString("parent_res_id"));
				   link1.add(resVO);
			   }
				   // Closes the statement and result set of the sibling query. They are nulled so
				   // that the closed objects are not reused.
				   cleanUp(null,null,pst,rs);
					rs = null;
					pst = null;

					VOcreateRouteByEndLine resTermVO;
					VOcreateRouteByEndLine resFianlVO;
					//剔除两边都有的非冗余资源
					for(int j=0;j<link1.size();j++){
						for(int h=0;h<link.size();h++){
							resTermVO = (VOcreateRouteByEndLine)link1.get(j);
							resFianlVO = (VOcreateRouteByEndLine)link.get(h);
							if(resTermVO.getRES_ID().compareTo(resFianlVO.getRES_ID()) == 0)
								if(resTermVO.getIsRedundance().compareTo("false")==0)
								   if(resFianlVO.getIsRedundance().compareTo("false")==0){
										link1.remove(j);
									   link.remove(h);
									   j--;
									   break;
								   }
						}
					}
			   }
		   }
		   }catch(DAOException e){
			// Every failure is reported only through returnInfo, and the method never throws, so
			// callers must check the flag afterwards.
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			}catch(SQLException e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			}catch(Exception e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			}
	 }
	 

 	 /**
 	  * Same as dealResAppReleaseMod, but without the shared-access branch, and only for resources
 	  * whose res_type_id equals codeType.
 	  */
 	 public void dealResReleaseModByCodeType(Connection con,PreparedStatement pst, ResultSet rs,VOCutAssignToHis vo,String codeType,//输入参数
             ArrayList link,ReturnInfoVO returnInfo){
		 String strSql,sql;

		strSql="select a.link_id,a.res_type_id,a.res_id,a.parent_res_type_id,a.parent_res_id,a.is_conjunction,a.link_type_id,a.layer " +"from asn_res_link a " +
		"where a.link_id = ? and a.res_type_id = ? "+
		"and a.delete_state = '0' ";

		sql = "select a.mnt_state_id,a.is_share,a.access_type " +
		   "from asn_access a " +
		   "where a.access_id = ? and a.link_id = ? " +
		   "and a.delete_state = '0' ";

		   String oldLinkId;
		   String isShare="";
		   String mntStateId="";
		   String accessType="";
		   String actType;
		   VOcreateRouteByEndLine resVO;

		   try{
			   link.clear();
		   pst = con.prepareStatement(sql);
		   pst.setString(1,vo.getAccessId());
		   pst.setString(2,vo.getOldLinkId());
		   rs = pst.executeQuery();

		   oldLinkId=vo.getOldLinkId();
		   actType=vo.getActType();

		   while(rs.next()){
			   
				   mntStateId=rs.getString("mnt_state_id");
				   isShare=rs.getString("is_share");
				   accessType=rs.getString("access_type");				   
				   break;
		   }

			   pst = con.prepareStatement(strSql);
			   pst.setString(1,oldLinkId);
			   pst.setString(2,codeType);
			   rs=pst.executeQuery();

			   while(rs.next()){
				   resVO=new VOcreateRouteByEndLine();

				   resVO.setRES_TYPE_ID(rs.getString("res_type_id"));
				   resVO.setRES_ID(rs.getString("res_id"));
				   resVO.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
				   resVO.setPARENT_RES_ID(rs.getString("parent_res_id"));
				   resVO.setIS_CONJUNCTION(rs.getString("is_conjunction"));
				   String linkTypeId=rs.getString("link_type_id");
				   String layer=rs.getString("layer");
				   resVO.setLINK_TYPE_ID(linkTypeId);

				   if(linkTypeId.compareTo("20")==0&&layer.compareTo("3")==0)
				   {
					   resVO.setIsRedundance("true");
				   }
				   link.add(resVO);
			   }

			   if(mntStateId.compareTo("160006")==0)
			   {
			   ArrayList link1=new ArrayList();
			   sql="select d.res_id,d.res_type_id,d.parent_res_id,d.parent_res_type_id " +
	           "from asn_res_request a,asn_prod_res_rela b,asn_access c,asn_res_link d " +
	           "where a.access_id = ?  " +
	           "and a.prod_id = b.prod_id " +
	           "and b.delete_state = '0'  " +
	           "and a.access_id <> b.access_id " +
	           "and b.access_id = c.access_id " +
	           "and c.access_type = ? " +
	           "and c.delete_state = '0'  " +
	           "and c.link_id = d.link_id " +
	           "and d.delete_state = '0' ";

			   pst = con.prepareStatement(sql);
			   pst.setString(1,vo.getAccessId());
			   pst.setString(2,accessType);
			   rs = pst.executeQuery();
			   while(rs.next()){
		    resVO = new VOcreateRouteByEndLine();

				   resVO.setRES_TYPE_ID(rs.getString("res_type_id"));
				   resVO.setRES_ID(rs.getString("res_id"));
				   resVO.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
				   resVO.setPARENT_RES_ID(rs.getString("parent_res_id"));
				   link1.add(resVO);
			   }
				   cleanUp(null,null,pst,rs);
					rs = null;
					pst = null;

					VOcreateRouteByEndLine resTermVO;
					VOcreateRouteByEndLine resFianlVO;
					//剔除两边都有的非冗余资源
					for(int j=0;j<link1.size();j++){
						for(int h=0;h<link.size();h++){
							resTermVO = (VOcreateRouteByEndLine)link1.get(j);
							resFianlVO = (VOcreateRouteByEndLine)link.get(h);
							if(resTermVO.getRES_ID().compareTo(resFianlVO.getRES_ID()) == 0)
								if(resTermVO.getIsRedundance().compareTo("false")==0)
								   if(resFianlVO.getIsRedundance().compareTo("false")==0){
										link1.remove(j);
									   link.remove(h);
									   j--;
									   break;
								   }
						}
					}
			   }

		   }catch(DAOException e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			}catch(SQLException e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			}catch(Exception e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			}
	 }

	 /**
	  * Loads the resources of the old and new links into linkOld and linkNew. When typeChsFlg is
	  * set, it also fills resNewArr and resOldArr with conjunction connections and removes the
	  * pairs found on both sides.
	  */
	 public void dealResModMode(Connection con,PreparedStatement pst, ResultSet rs,VOCutAssignToHis vo,boolean typeChsFlg,//输入参数
                        ArrayList linkNew,ArrayList linkOld,ArrayList resNewArr,ArrayList resOldArr,
						ReturnInfoVO returnInfo){
 		String strSql;
		 VOcreateRouteByEndLine resVO;

		 try{
			 linkNew.clear();
			 linkOld.clear();
		 strSql ="select a.link_id,a.res_type_id,a.res_id,a.parent_res_type_id,a.parent_res_id,a.is_conjunction,a.link_type_id,a.layer " +
							 "from asn_res_link a " +
							 "where a.link_id in(?,?) and a.delete_state = '0' ";

			 pst = con.prepareStatement(strSql);
			 pst.setString(1,vo.getOldLinkId());
			 pst.setString(2,vo.getNewLinkId());
			 rs = pst.executeQuery();
             while(rs.next()){
 				   resVO=new VOcreateRouteByEndLine();

 				   resVO.setRES_TYPE_ID(rs.getString("res_type_id"));
 				   resVO.setRES_ID(rs.getString("res_id"));
 				   resVO.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
 				  resVO.setPARENT_RES_ID(rs.getString("parent_res_id"));
				 resVO.setIS_CONJUNCTION(rs.getString("is_conjunction"));
				 String linkTypeId=rs.getString("link_type_id");
				 String layer1=rs.getString("layer");
				 resVO.setLINK_TYPE_ID(linkTypeId);
				 // Rows are split by link_id. If old and new link ids are equal, every row lands
				 // in linkOld and linkNew stays empty.
				 if(rs.getString("link_id").compareTo(vo.getOldLinkId())==0)
				 {//旧链路的资源
					 if(linkTypeId.compareTo("20")==0&&layer1.compareTo("3")==0)
					 {
						 resVO.setIsRedundance("true");
					 }
					  linkOld.add(resVO);
				 }
				 else if(rs.getString("link_id").compareTo(vo.getNewLinkId())==0)
				 {//新链路的资源
					if(linkTypeId.compareTo("20")==0&&layer1.compareTo("3")==0)
					 {
						 resVO.setIsRedundance("true");
					 }
				    	linkNew.add(resVO);
				 }
             }

			 cleanUp(null,null,pst,rs);
			  pst = null;
			  rs = null;
			  // Without typeChsFlg, only linkNew and linkOld are filled, and the connection lists
			  // are left as the caller passed them.
			  if(typeChsFlg){
				   // Numbering starts at 1 and advances only after inputConnList succeeds for a
				   // conjunction row, so the indexes stay consecutive.
				   int a = 1;//下标记数器
				   LineConnectVO lineConnectVO = new LineConnectVO();
				   VOcreateRouteByEndLine resChg;
 				   for(int c=0;c<linkNew.size();c++){
 					  resChg=(VOcreateRouteByEndLine)linkNew.get(c);
					  if(resChg.getIS_CONJUNCTION().compareTo("1")==0)
					  {
						  inputConnList(resNewArr,lineConnectVO,a,resChg,returnInfo);
						  if ( returnInfo.getIReturnFlag() == -1)
			 				throw new DAOException(returnInfo.getRtnMessage());
						  a = a + 1;
 					  }
 					}

 				   int b = 1;//下标记数器
				   LineConnectVO lineConnectVOB = new LineConnectVO();

 				   VOcreateRouteByEndLine resOChg;
 				   for(int d=0;d<linkOld.size();d++){
 					  resOChg=(VOcreateRouteByEndLine)linkOld.get(d);
					  if(resOChg.getIS_CONJUNCTION().compareTo("1")==0)
					  {
						  inputConnList(resOldArr,lineConnectVOB,b,resOChg,returnInfo);
						  if ( returnInfo.getIReturnFlag() == -1)
			 				throw new DAOException(returnInfo.getRtnMessage());
						  b = b + 1;
 					  }
 					}

				  // For actType "1" the new side also takes connections from accesses sharing this
				  // access's link, and the old side takes the request's port list.
				  if(vo.getActType().compareTo("1")==0){
				  	 ArrayList sharRes=new  ArrayList();
				  	 ArrayList portList = vo.getPortList();
					 VOcreateRouteByEndLine shareVO;

					  StringBuffer sBufferB = new StringBuffer();
					  sBufferB.append("select a.link_id,a.res_type_id,a.res_id,a.parent_res_type_id,a.parent_res_id,a.is_conjunction,a.link_type_id,a.layer,b.access_type ");
					  sBufferB.append("from asn_res_link a,asn_access b ");
					  // Other accesses on links held by this access as access_type '3', limited to
					  // access_type 2 and to conjunction resources.
					  sBufferB.append("where b.access_id in (select distinct d.access_id from asn_access c,asn_access d where c.access_id = ? and c.access_type='3' and c.link_id = d.link_id and c.delete_state='0' and d.delete_state='0') and b.access_type=2 and a.is_conjunction='1' ");
					  sBufferB.append("and a.link_id = b.link_id and a.delete_state = '0' and b.delete_state = '0' ");

					  pst=con.prepareStatement(sBufferB.toString());
					  pst.setString(1,vo.getAccessId());


					  rs = pst.executeQuery();

					  while(rs.next()){
						  shareVO = new VOcreateRouteByEndLine();

						  String is_conjunction =  rs.getString("is_conjunction");
						  String res_type_id = rs.getString("res_type_id");
						  String parent_res_type_id = rs.getString("parent_res_type_id");
						  String res_id=rs.getString("res_id");
						  String parent_res_id=rs.getString("parent_res_id");
						  String linkTypeId=rs.getString("link_type_id");
						  shareVO.setRES_TYPE_ID(res_type_id);
						  shareVO.setPARENT_RES_TYPE_ID(parent_res_type_id);
						  shareVO.setIS_CONJUNCTION(is_conjunction);
						  shareVO.setRES_ID(res_id);
						  shareVO.setPARENT_RES_ID(parent_res_id);
						  shareVO.setLINK_TYPE_ID(linkTypeId);
						  sharRes.add(shareVO);
					  }
					  cleanUp(null,null,pst,rs);

					  // Restarts at 1, so the shared-access entries are numbered apart from those
					  // already added from linkNew.
					  int f = 1;//下标记数器
					  LineConnectVO lineConnectVOD = new LineConnectVO();
					  for(int c=0;c<sharRes.size();c++){
						  VOcreateRouteByEndLine resKKK = (VOcreateRouteByEndLine)sharRes.get(c);
						  // The query already restricts rows to is_conjunction '1', so every row
						  // here passes this test.
						  if(resKKK.getIS_CONJUNCTION().compareTo("1")==0){
							  inputConnList(resNewArr,lineConnectVOD,f,resKKK,returnInfo);
							  if ( returnInfo.getIReturnFlag() == -1)
								throw new DAOException(returnInfo.getRtnMessage());
						  		f = f + 1;
						  }
					  }

					  int g = 1;//下标记数器
					  LineConnectVO lineConnectVOE = new LineConnectVO();
					  // Port conjunctions from the request go to the old-side list, to be matched
					  // against the new side below.
					  for(int c=0;c<portList.size();c++){
						  VOcreateRouteByEndLine resKLL = (VOcreateRouteByEndLine)portList.get(c);
						  if(resKLL.getIS_CONJUNCTION().compareTo("1")==0){
							  inputConnList(resOldArr,lineConnectVOE,g,resKLL,returnInfo);
							  if ( returnInfo.getIReturnFlag() == -1)
								throw new DAOException(returnInfo.getRtnMessage());
						  		g = g + 1;
						  }
					  }
				  }

				   //剔除新旧两边A、Z端都相同的连接
				   for(int g=0;g<resNewArr.size();g++){
						for(int h=0;h<resOldArr.size();h++){
							LineConnectVO connNew = (LineConnectVO)resNewArr.get(g);
							LineConnectVO connOld = (LineConnectVO)resOldArr.get(h);
						  	if(connNew.getField_A_ID().compareTo(connOld.getField_A_ID()) == 0)
								if(connNew.getField_Z_ID().compareTo(connOld.getField_Z_ID()) == 0){
									resNewArr.remove(g);
									resOldArr.remove(h);
									g--;
									break;
								}
						}

				   }
			  }
		 }catch(DAOException e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			}catch(SQLException e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			}catch(Exception e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			}
	 }


}
