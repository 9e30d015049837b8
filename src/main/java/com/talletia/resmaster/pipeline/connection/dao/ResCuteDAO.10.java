package com.talletia.resmaster.pipeline.connection.dao;
import com.talletia.resmaster.logic.service.vo.OptRoadVO;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.pipeline.vo.OPT_OPTICAL_SECTVO;
import com.talletia.resmaster.system.exceptions.AppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

public class ResCuteDAO
    extends BasicDAO implements PipeLineConstants
{
    /**
     * 根据光缆段主键，查询引出它的光缆段对象列表
     */
    public ArrayList getSectList(String pkSect) throws Exception
    {
        //数据库连接
        Connection con = null;
        //PreparedStatement
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        OPT_OPTICAL_SECTVO sectVOTemp = null;

        String strSQL = "";
        ArrayList arrSectPks = new ArrayList();//存放光缆段主键集合
        ArrayList retList    = new ArrayList();//存放光缆段对象集合

        try
        {
            con = this.getConnection();

            //首先，递规得到引出该段主键列表
            doGetSectList(pkSect, arrSectPks, con);

            strSQL = "select opt_sect_id,opt_sect_no,opt_sect_name from opt_optical_sect where delete_state='0' and opt_sect_id=?";

            pStmt = con.prepareStatement(strSQL);

            //遍历该段所引出光缆段对象列表
            for(int k=0;k<arrSectPks.size();k++)
            {
                pStmt.setString(1, (String) arrSectPks.get(k));
                rs = pStmt.executeQuery();

                while(rs.next())
                {
                    //创建vo对象
                    sectVOTemp = new OPT_OPTICAL_SECTVO();
                    //设置属性
                    sectVOTemp.setField_OPT_SECT_ID(rs.getString("opt_sect_id"));
                    sectVOTemp.setField_OPT_SECT_NO(rs.getString("opt_sect_no"));
                    sectVOTemp.setField_OPT_SECT_NAME(rs.getString("opt_sect_name"));
                    //添加到结果集
                    retList.add(sectVOTemp);
                    sectVOTemp = null;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new Exception(e.getMessage());
        } finally {
            cleanUp(con,null,pStmt,rs);
        }

        return retList;
    }

    /**
     * 根据中间段光缆段对象，递规得到引出该段主键列表
     */
    public void doGetSectList(String pkSect, ArrayList arrSectPks, Connection con)
    throws Exception
    {
        String strSQL = "";
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        ArrayList arrPks = new ArrayList();

        try
        {
            //第一步：查询出所有相关联的光缆段的主键，并保存在列表中
            strSQL = "select a.opt_sect_id    from opt_optical_sect a,opt_pair b,opt_conjunction c,opt_pair d   where a.opt_sect_id=b.opt_sect_id    and b.pair_id=c.resa_id    and d.pair_id=c.resb_id    and a.delete_state='0'    and b.delete_state='0'    and c.delete_state='0'    and d.delete_state='0'    and c.res_typea_id=702    and c.res_typeb_id=702    and d.opt_sect_id=? " +
                     "   and a.opt_sect_id<>? " +
                     " union " +
                     "select a.opt_sect_id  " +
                     "  from opt_optical_sect a,opt_pair b,opt_conjunction c,opt_pair d " +
                     " where a.opt_sect_id=b.opt_sect_id " +
                     "   and b.pair_id=c.resb_id " +
                     "   and d.pair_id=c.resa_id " +
                     "   and a.delete_state='0' " +
                     "   and b.delete_state='0' " +
                     "   and c.delete_state='0' " +
                     "   and d.delete_state='0' " +
                     "   and c.res_typea_id=702 " +
                     "   and c.res_typeb_id=702 " +
                     "   and d.opt_sect_id=?  " +
                     "   and a.opt_sect_id<>?";
            pStmt = con.prepareStatement(strSQL);
            pStmt.setString(1, pkSect);
            pStmt.setString(2, pkSect);
            pStmt.setString(3, pkSect);
            pStmt.setString(4, pkSect);
            rs = pStmt.executeQuery();
            while(rs.next())
                arrPks.add(rs.getString("opt_sect_id"));
            rs.close();
            pStmt.close();

            //第二步：循环遍历列表，递归得到所有相关联的光缆段主键
            for(int k=0;k<arrPks.size();k++)
            {
                if(arrSectPks.contains(arrPks.get(k)))
                    return;
                else
                {
                    arrSectPks.add(arrPks.get(k));
                    //递归，得到主键为arrPks[k]的光缆段的相关列表
                    doGetSectList((String)arrPks.get(k), arrSectPks, con);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new Exception(e.getMessage());
        } finally {
            cleanUp(null,null,pStmt,rs);
        }
    }

    /**
     * 得到指定割接项目的光路列表
     */
    public ArrayList getRoadList(String pkPrj) throws Exception
    {
        //结果集
        ArrayList returnArr = new ArrayList();
        //sql
        String strSQL = "";

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        OptRoadVO vo = null;

        try
        {
            con = this.getConnection();

            strSQL = "select opt_road_id,opt_road_no,opt_road_name,is_route_integrity from opt_road where delete_state='0' and proj_id=?";
            ps = con.prepareStatement(strSQL);
            ps.setString(1, pkPrj);
            rs = ps.executeQuery();

            while(rs.next())
            {
                //创建实体VO
                vo = new OptRoadVO();
                //设置属性
                vo.setOpt_road_id(rs.getString("OPT_ROAD_ID"));
                vo.setOpt_road_no(rs.getString("OPT_ROAD_NO"));
                vo.setOpt_road_name(rs.getString("OPT_ROAD_NAME"));
                vo.setOpt_road_type(rs.getString("IS_ROUTE_INTEGRITY"));
                //添加到集合
                returnArr.add(vo);
                vo = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new Exception(e.getMessage());
        } finally {
            cleanUp(con, null, ps, rs);
        }

        return returnArr;
    }

    /**
     * 根据ID删除表中的数据
     */
    public int deleteDataByDetailId(Connection con, String TableName, String sDetailID)
        throws Exception
    {
        String sql = new StringBuffer().append("delete from ").append(TableName).append(" where detail_id=? ").toString();
        PreparedStatement ps1     = null;
        int    Counter = 0;
    
        try{
          ps1 = con.prepareStatement(sql);
          ps1.setString(1, sDetailID);
          Counter = ps1.executeUpdate();
          
          Utility.log(new StringBuffer().append("删除表").append(TableName).append(":").append(Counter).append("行").toString());
        }
        catch (Exception exception) {
          exception.printStackTrace();
          throw new AppException(exception.getMessage());
        }
        finally  {
          cleanUp(null, null, ps1, null);
        }
    
        return Counter;
    }

    /**
     * 给表中的数据增加或去掉标记
     */
    public int setCutDetailId(Connection con, String TableName, String sDetailID, String sCondition, String iAction)
        throws Exception
    {
        if (sCondition == null || sCondition.equals(""))
          return -1;
    
        PreparedStatement ps1     = null;
        String      tmpstr   = "";
        int  Counter = 0;
    
        try{
            if("bak".equals(iAction))
              tmpstr = new StringBuffer().append("update ").append(TableName).append(" set is_bak='0',prev_detail_id=detail_id,detail_id='").append(sDetailID).append("' ").append(sCondition).toString();
            else
              tmpstr = new StringBuffer().append("update ").append(TableName).append(" set is_bak='0',detail_id=prev_detail_id ").append(sCondition).toString();
    
            ps1 = con.prepareStatement(tmpstr);
            Counter = ps1.executeUpdate();
            Utility.log(new StringBuffer().append("标记").append(TableName).append(":").append(Counter).append("行").toString());
        }catch (Exception exception) {
            exception.printStackTrace();
            throw new AppException(exception.getMessage());
        }
        finally{
            cleanUp(null, null, ps1, null);
        }
    
        return Counter;
    }

    /**
     * 将这些相关业务的detailID置进去
     */
    public void addCutProjIdToRes(String sectId, String ecptId) throws AppException
    {
        Connection con = null;
        PreparedStatement stmt = null;
        String sql = "";
        try
        {
            con = this.getConnection();

            sql = "update opt_conjunction set detail_id=? where detail_id is null and delete_state='0' and resa_id in (select pair_id from opt_pair where opt_sect_id =? and delete_state='0')";
            stmt = con.prepareStatement(sql);
            stmt.setString(1, ecptId);
            stmt.setString(2, sectId);
            stmt.executeUpdate();
            stmt.close();

            sql = "update opt_conjunction set detail_id=? where detail_id is null and delete_state='0' and resb_id in (select pair_id from opt_pair where opt_sect_id =? and delete_state='0')";
            stmt = con.prepareStatement(sql);
            stmt.setString(1, ecptId);
            stmt.setString(2, sectId);
            stmt.executeUpdate();
            stmt.close();

            sql = "update rme_optic_line set detail_id=? where detail_id is null and delete_state='0' and a_id in (select pair_id from opt_pair where opt_sect_id =? and delete_state='0')";
            stmt = con.prepareStatement(sql);
            stmt.setString(1, ecptId);
            stmt.setString(2, sectId);
            stmt.executeUpdate();
            stmt.close();

            sql = "update rme_optic_line set detail_id=? where detail_id is null and delete_state='0' and z_id in (select pair_id from opt_pair where opt_sect_id =? and delete_state='0')";
            stmt = con.prepareStatement(sql);
            stmt.setString(1, ecptId);
            stmt.setString(2, sectId);
            stmt.executeUpdate();
            stmt.close();
        }
        catch (Exception e)
        {
          e.printStackTrace();
          throw new AppException(e.getMessage());
        }
        finally
        {
          cleanUp(con, null, stmt, null);
        }
    }

    /**
     * 将经过指定光缆段的光路都设定成这个割接项目ID；光路已属其他项目或已处于割接状态时报错
     */
    public void addProjIdToOptRoad(String projId, String sectId) throws Exception
    {

        if(projId == null || projId == "")
            throw new Exception("未得到割接工程ID");
        if(sectId == null || sectId == "")
            throw new Exception("未得到光缆段ID");

        ArrayList arrlst = new ArrayList();
        String strsql = "";
        Connection connection = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try
        {
            connection = this.getConnection();

            strsql = "select a.opt_road_id,a.proj_id,a.opr_state_id " +
                     "from opt_road a " +
                     "join opt_pair_link b on b.opt_road_id=a.opt_road_id " +
                     "join opt_pair_router c on c.link_id=b.link_id " +
                     "join opt_logic_opt_pair d on d.pair_id=c.ept_id " +
                     "join opt_logic_pair_route e on e.pair_id=d.pair_id " +
                     "join opt_pair f on f.pair_id=e.node_id " +
                     "where a.delete_state='0' " +
                     "and b.delete_state='0' " +
                     "and c.delete_state='0' " +
                     "and d.delete_state='0' " +
                     "and f.delete_state='0' " +
                     "and f.opt_sect_id=?";

            pstmt = connection.prepareStatement(strsql);
            pstmt.setString(1, sectId);

            rs = pstmt.executeQuery();

            String tmp1 = "";
            String tmp2 = "";

            while(rs.next())
            {
                tmp1 = rs.getString("PROJ_ID");
                tmp2 = rs.getString("OPR_STATE_ID");

                if(tmp1 != null && !tmp1.equals(projId))
                {
                    throw new Exception("光缆段："+sectId +"上已有光路处于割接状态，不能重复割接！");
                }

                if(tmp2.equals("170021"))
                {
                    throw new Exception("光缆段："+sectId +"上已有光路处于割接状态，不能重复割接！");
                }

                arrlst.add(rs.getString("OPT_ROAD_ID"));

            }
            pstmt.close();
            rs.close();

            strsql = "update opt_road set proj_id=? where delete_state='0' and opt_road_id=?";
            pstmt = connection.prepareStatement(strsql);
            pstmt.setString(1, projId);

            for(int i = 0; i< arrlst.size() ; i++)
            {
                pstmt.setString(2,(String)arrlst.get(i));
                pstmt.executeUpdate();
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new Exception(e.getMessage());
        }
        finally
        {
            cleanUp(connection,null,pstmt,null);
        }
    }

    /**
     * 将尚无割接项目的光缆段设定成这个项目ID
     */
    public void addProjIdToOptSect(String projId, String sectId) throws Exception
    {

        if(projId == null || projId == "")
            throw new Exception("未得到割接工程ID");
        if(sectId == null || sectId == "")
            throw new Exception("未得到光缆段ID");

        String strsql = "";
        Connection connection = null;
        PreparedStatement pstmt = null;

        try
        {
            connection = this.getConnection();

            strsql = "update opt_optical_sect set proj_id=?" +
                     " where proj_id is null and delete_state='0' and opt_sect_id=?";

            pstmt = connection.prepareStatement(strsql);
            pstmt.setString(1, projId);
            pstmt.setString(2, sectId);

            if(pstmt.executeUpdate() != 1)
            {
                throw new Exception("光缆段已经有割接信息，不能重复割接！光缆段ID："+sectId);
            }
        }
        catch (Exception e)
        {
          e.printStackTrace();
          throw new Exception(e.getMessage());
        }
        finally
        {
          cleanUp(connection,null,pstmt,null);
        }
    }

    public void AddProjIDIntoRes(int ResName,String ResID,String detailID)
    throws com.talletia.resmaster.system.exceptions.AppException
    {
        if(detailID.equals(""))
        {
            return;
        }

      Connection con = null;
      PreparedStatement stmt = null;
      String strsql = "";

      try
      {
          con = this.getConnection();
          if (ResName == 705){
              strsql = "update opt_tie_in i set i.detail_id = ? where i.tie_in_id = ?";
          }else if(ResName == 701){
              strsql = "update opt_optical_sect oos set oos.detail_id = ? where oos.opt_sect_id = ?";
          }else if(ResName == 702){
              strsql = "update opt_pair p set p.detail_id = ? where p.pair_id = ?";
          }
          stmt = con.prepareStatement(strsql);
          stmt.setString(1, detailID);
          stmt.setString(2, ResID);
          stmt.executeUpdate();
      }
      catch (Exception e)
      {
        e.printStackTrace();
        throw new AppException(e.getMessage());
      }
      finally
      {
        cleanUp(con, null, stmt, null);
      }
    }

    public String GetProjIDByDetailID(String detailID)
    {
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sProjID="";

        String sql = "";
        try
        {
          con = this.getConnection();
          sql = "select b.proj_id from cut_proj_batch b,cut_batch_detail d where b.delete_state = '0' and d.delete_state = '0' and d.batch_id = b.batch_id and d.detail_id = ?";
          stmt = con.prepareStatement(sql);
          stmt.setString(1, detailID);
          rs = stmt.executeQuery();
          if(rs.next())
            sProjID = rs.getString("proj_id");
          if (sProjID == null)
              sProjID = "";
        }
        catch (Exception e) {
          e.printStackTrace();
        }
        finally{
            cleanUp(con, null, stmt, rs);
        }
        return sProjID;
    }

    public void UnLockReswithDetail(String pkPrj)
    throws com.talletia.resmaster.system.exceptions.AppException
    {
        Connection con = null;
        PreparedStatement stmt = null;
        PreparedStatement updStmt = null;
        ResultSet rs = null;
        String sql = "";
        String sql1 = "";
        String sql2 = "";

        try{
            con = this.getConnection();

            //查询该项目锁定的资源，恢复其状态
            sql1 ="select d.res_id from recon_res_detail d where d.delete_state = '0' and d.recon_type = 402  and d.recon_prj_no = ?";
            stmt = con.prepareStatement(sql1);
            stmt.setString(1, pkPrj);
            rs = stmt.executeQuery();
            String strresid = "";

            sql = "update rme_optic_term t set t.opr_state_id = 170001 where t.delete_state = '0' and t.term_id = ?";
            updStmt = con.prepareStatement(sql);
            while(rs.next()){
                strresid = rs.getString("res_id");

                updStmt.setString(1, strresid);
                updStmt.executeUpdate();
            }
            rs.close();
            updStmt.close();

            //标记删除recon_res_detail锁定资源表
            sql = "update recon_res_detail d set d.delete_state = '1' where d.delete_state = '0' and d.recon_type = 402  and d.recon_prj_no = ?";
            updStmt = con.prepareStatement(sql);
            updStmt.setString(1, pkPrj);
            updStmt.executeUpdate();

        }catch(Exception e){
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }finally{
            cleanUp(null, null, updStmt, null);
            cleanUp(con, null, stmt, rs);
        }
    }

    public void LockReswithDetail(String pkPrj,ArrayList arrRes) throws com.talletia.resmaster.system.exceptions.AppException
    {
        Connection con = null;
        PreparedStatement insStmt = null;
        PreparedStatement updStmt = null;
        String sql = "";
        String sql1 = "";
        String sql2 = "";
        String strresid = "";

        try{
            con = this.getConnection();

            sql = "insert into recon_res_detail(recon_prj_no,recon_type,is_new_res,is_main_res,res_type_id,res_id,recon_time,delete_state) "+
                "values (?,402,'0','1','317',?,sysdate,'0')";
            insStmt = con.prepareStatement(sql);

            sql1 = "update rme_optic_term t set t.opr_state_id = 170029 where t.delete_state = '0' and t.term_id = ?";
            updStmt = con.prepareStatement(sql1);

            for(int i=0;i < arrRes.size();i++){
                strresid = (String)arrRes.get(i);
                
                //插入数据库
                insStmt.setString(1, pkPrj);
                insStmt.setString(2, strresid);
                insStmt.executeUpdate();
                                
                //更新资源的运行状态
                updStmt.setString(1, strresid);
                updStmt.executeUpdate();
            }
        }catch(Exception e){
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }finally{
            cleanUp(null, null, updStmt, null);
            cleanUp(con, null, insStmt, null);
        }
    }
}
