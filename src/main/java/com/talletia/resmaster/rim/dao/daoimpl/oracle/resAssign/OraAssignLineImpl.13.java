package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Builds a line route by walking cbl_conjunction from a start resource. Both methods return
 * results only through oLIst and returnInfo.
 */
public class OraAssignLineImpl
  extends OracleDAOFactory
  implements AssignLineDAO
{
  public ProjectConf projConf = null;
  
  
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
  
  
}
