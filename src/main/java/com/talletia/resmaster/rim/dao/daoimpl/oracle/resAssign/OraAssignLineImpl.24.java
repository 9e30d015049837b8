package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.rim.resAssign.DataPaging;
import com.talletia.resmaster.rim.resAssign.vo.ResVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VORouteSegment;
import com.talletia.resmaster.rim.resAssign.vo.VOTrunkDetail;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * DAO for assigning lines and routes.
 */
public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO {

    public ProjectConf projConf = null;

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
				String layerFlag=(String)rs.getString("layer");
				outInfo.add(voObj);
				if(layerFlag.compareTo("3")==0){
					String linkId3=(String)rs.getString("link_id");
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

}
