package com.talletia.resmaster.pipeline.connection.dao;
import com.talletia.resmaster.pipeline.connection.module.ResTableVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.util.tracer.Debug;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;

public class CutOverDAO implements PipeLineConstants
{
  /**
   * 锁定所有割接关联资源，以数组形式返回
   */
  public String[] lockAllRes(String resTypeId, String lastResId) throws AppException
  {
    return (String[])lockAllResForCutOver(resTypeId, lastResId).toArray(new String[0]);
  }

  /**
   * 从资源出发，找到所有直通割接关联资源和业务、锁定，没有加锁成功的，无法割接
   */
  public ArrayList lockAllResForCutOver(String resTypeId, String lastResId) throws AppException
  {
    ArrayList resources = new ArrayList();
    ArrayList seriesRes = queryAllResForCutOver(resTypeId, lastResId);
    
    // 检查资源是否已经加锁，如果是，视为错误
    SimpleDAO sDao = new SimpleDAO();
    ArrayList errorLockedRes = new ArrayList();
    try
    {
      StringBuffer sql = null;
      ResultSet rSet = null;
      
      for (int i=0; i < seriesRes.size()/2; i++)
      {
        String type = (String)seriesRes.get(i*2);
        String res = (String)seriesRes.get(i*2+1);
        sql = new StringBuffer()
          .append("SELECT A.RES_TYPE_ID,A.RES_ID,B.PROJ_NO,B.PROJ_ALIAS,B.PROJ_ID,C.MIGRATE_PROJ_BATCH_ID,C.BATCH_NAME ")
          .append(" FROM RECON_RES_DETAIL A, RIM_MIGRATE_PROJ B, RIM_MIGRATE_PROJ_BATCH C ")
          .append(" WHERE A.RES_ID='").append(res).append("' ")
          .append(" AND B.PROJ_ID=A.RECON_PRJ_NO ")
          .append(" AND B.PROJ_ID=C.MIGRATE_PROJ_ID(+) ")
          .append(" AND A.DELETE_STATE='0' ")
          .append(" AND B.DELETE_STATE='0' ") 
          .append(" AND C.DELETE_STATE='0' ")
          .append(" AND B.PROJ_SCHE IN (160001,160002)");
          
          rSet = sDao.executeQuery(sql.toString());
          if (rSet.next())
          {
            errorLockedRes.add(rSet.getString("RES_TYPE_ID"));
            errorLockedRes.add(rSet.getString("RES_ID"));
            errorLockedRes.add(rSet.getString("PROJ_ID"));
            errorLockedRes.add(rSet.getString("PROJ_NO"));
            errorLockedRes.add(rSet.getString("PROJ_ALIAS"));
            errorLockedRes.add(rSet.getString("MIGRATE_PROJ_BATCH_ID"));
            errorLockedRes.add(rSet.getString("BATCH_NAME"));
          }
          rSet.close();
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      throw new AppException(ex.getMessage());
    }
    finally
    {
      sDao.cleanUp();
    }
    
    // 如果存在项目已经加锁的资源，不必继续加锁
    if (errorLockedRes.size() > 0)
    {
      String message = "下列资源已经被其他割接工程封锁（资源类型：资源编号：工程编号：批次名称）：\n";
      for (int i=0; i < errorLockedRes.size()/7; i++)
      {
        ArrayList resDetail = getResDetail((String)errorLockedRes.get(i*7), (String)errorLockedRes.get(i*7+1));
        
        message = new StringBuffer()
          .append(message)
          .append((String)resDetail.get(1)).append(":")
          .append((String)resDetail.get(3)).append(":")
          .append((String)errorLockedRes.get(i*7+4)).append(":")
          .append((String)errorLockedRes.get(i*7+6)).append("\n")
          .toString();
      }
      throw new AppException(message);
    }
    
    // 系统自动锁定资源
    for (int i=0; i < seriesRes.size()/2; i++)
    {
      String type = (String)seriesRes.get(i*2);
      String res = (String)seriesRes.get(i*2+1);
      
      if (lockResForCutOver(type, res))    
      {         
        resources.add(type);
        resources.add(res);
      }
    }
    
    return resources;
  }
  
  /**
   * 从资源出发，找到所有直通割接关联资源并锁定，返回加锁成功的资源
   */
  public ArrayList lockAllResForCutOver(String resTypeId, String lastResId, String reconProj) throws AppException
  {
    ArrayList resources = new ArrayList();
    ArrayList seriesRes = queryAllResForCutOver(resTypeId, lastResId);
    // 系统自动锁定资源
    for (int i=0; i < seriesRes.size()/2; i++)
    {
      String type = (String)seriesRes.get(i*2);
      String res = (String)seriesRes.get(i*2+1);
      
      if (lockResForCutOver(type, res))    
      {         
        resources.add(type);
        resources.add(res);
      }
    }
    
    return resources;
  }

  /**
   * 加锁可以割接或割接的资源
   */
  public ArrayList lockResForCutOver(String type, String id, String condition) throws AppException
  {
    ArrayList resources = new ArrayList();
    if (lockResForCutOver(type, id))
    {
      resources.add(type);
      resources.add(id);
    }
    return resources;
  }

  /**
   * 锁定可割接或割接的资源
   */
  public boolean lockResForCutOver(String resTypeId, String resId) throws AppException
  {
    return setRelateResOpr(resTypeId, resId, "170001", "170029");
  }

  /**
   * 将资源及其下属资源的状态由旧状态改为新状态
   */
  public boolean setRelateResOpr(String lastResTypeId, String lastResId, String oldState, String newState) throws AppException
  {
    ArrayList sqls = new ArrayList();
    
        if (lastResTypeId.equals("801"))    
        {
          sqls.add(new StringBuffer()
            .append("UPDATE CBL_CABLE_SECT SET OPR_STATE_ID=").append(newState).append(" WHERE CBL_SECT_ID='")
            .append(lastResId).append("'")
            .append(" AND DELETE_STATE='0'")
            .append(" AND OPR_STATE_ID=").append(oldState)
            .toString()); 
             
          sqls.add(new StringBuffer()
            .append("UPDATE CBL_PAIR SET OPR_STATE_ID=").append(newState).append(" WHERE CABLE_SECT_ID='")
            .append(lastResId).append("' AND DELETE_STATE='0'")
            .append(" AND OPR_STATE_ID=").append(oldState)
            .toString());
            
        }
        else if (lastResTypeId.equals("802"))
        {  
          sqls.add(new StringBuffer()
            .append("UPDATE CBL_PAIR SET OPR_STATE_ID=").append(newState).append(" WHERE PAIR_ID='")
            .append(lastResId).append("' AND DELETE_STATE='0'")
            .append(" AND OPR_STATE_ID=").append(oldState)
            .toString());
        }
        else if (lastResTypeId.equals("803"))
        {
          
          sqls.add(new StringBuffer()
            .append("UPDATE CBL_CONNECT_BOX SET OPR_STATE_ID=").append(newState).append(" WHERE CNT_BOX_ID='")
            .append(lastResId).append("' AND DELETE_STATE='0'")
            .append(" AND OPR_STATE_ID=").append(oldState)
            .toString());
            
          sqls.add(new StringBuffer()
            .append("UPDATE RME_CNCT_SHELF SET OPR_STATE_ID=").append(newState).append(" WHERE EQP_ID='")
            .append(lastResId).append("' AND DELETE_STATE='0'")
            .append(" AND OPR_STATE_ID=").append(oldState)
            .toString());
          //同步更新机框下的模块和端点
          sqls.add(new StringBuffer()
            .append("update rme_module a set a.opr_state_id = ").append(newState)
            .append(" where a.shelf_id in(select shelf_id  from rme_cnct_shelf b where b.eqp_id='")
            .append(lastResId)
            .append("' and b.delete_state='0') and a.delete_state='0' and a.opr_state_id=")
            .append(oldState)
            .toString());
            
          sqls.add(new StringBuffer()
            .append("update rme_elec_term a set a.opr_state_id = ").append(newState)
            .append(" where a.module_id in (select c.module_id from rme_module c, rme_cnct_shelf b where c.shelf_id = b.shelf_id and b.eqp_id = '")
            .append(lastResId)
            .append("' and c.delete_state = '0' and b.delete_state = '0') and a.opr_state_id = ")
            .append(oldState).append(" and a.delete_state = '0'")
            .toString());               
        }
        else if (lastResTypeId.equals("804"))
        {
          sqls.add(new StringBuffer()
            .append("update cbl_jnt_box set opr_state_id=").append(newState).append(" where jnt_box_id='")
            .append(lastResId).append("' and delete_state='0'")
            .append(" and opr_state_id=").append(oldState)
            .toString());
          //同步更新机框下的模块和端点
          sqls.add(new StringBuffer()
            .append("update rme_module a set a.opr_state_id = ").append(newState)
            .append(" where a.shelf_id in(select shelf_id  from rme_cnct_shelf b where b.eqp_id='")
            .append(lastResId)
            .append("' and b.delete_state='0') and a.delete_state='0' and a.opr_state_id=")
            .append(oldState)
            .toString());
            
          sqls.add(new StringBuffer()
            .append("update rme_elec_term a set a.opr_state_id = ").append(newState)
            .append(" where a.module_id in (select c.module_id from rme_module c, rme_cnct_shelf b where c.shelf_id = b.shelf_id and b.eqp_id = '")
            .append(lastResId)
            .append("' and c.delete_state = '0' and b.delete_state = '0') and a.opr_state_id = ")
            .append(oldState).append(" and a.delete_state = '0'")
            .toString()); 
                
        }
        else if (lastResTypeId.equals("808"))
        {
          sqls.add(new StringBuffer()
            .append("update cbl_tie_in a set a.opr_state_id = ").append(newState)
            .append(" where a.tie_in_id='").append(lastResId).append("' and a.delete_state='0'")
            .append(" and opr_state_id=").append(oldState)
            .toString());
          
        }
        else if(lastResTypeId.equals("302"))//机架级
        {
          
          sqls.add(new StringBuffer()
          .append("update rme_rack set opr_state_id = ").append(newState).append(" where rack_id='")
          .append(lastResId).append("'")
          .append(" and delete_state='0'")
          .append(" and opr_state_id=").append(oldState)
          .toString());
          /**机框*/
          sqls.add(new StringBuffer()
          .append("update rme_cnct_shelf set opr_state_id=").append(newState).append(" where eqp_id='")
          .append(lastResId).append("' and delete_state='0'")
          .append(" and opr_state_id=").append(oldState)
          .toString());
          /**模块*/
          sqls.add(new StringBuffer()
          .append("update rme_module a set a.opr_state_id = ").append(newState)
          .append(" where a.shelf_id in(select shelf_id  from rme_cnct_shelf b where b.eqp_id='")
          .append(lastResId)
          .append("' and b.delete_state='0') and a.delete_state='0' and a.opr_state_id=")
          .append(oldState)
          .toString());
          /**endpoint*/
          sqls.add(new StringBuffer()
          .append("update rme_elec_term a set a.opr_state_id = ").append(newState)
          .append(" where a.module_id in (select c.module_id from rme_module c, rme_cnct_shelf b where c.shelf_id = b.shelf_id and b.eqp_id = '")
          .append(lastResId)
          .append("' and c.delete_state = '0' and b.delete_state = '0') and a.opr_state_id = ")
          .append(oldState).append(" and a.delete_state = '0'")
          .toString());  
        }
        else if(lastResTypeId.equals("313"))// 模块级
        {
          sqls.add(new StringBuffer()
            .append("UPDATE RME_MODULE SET OPR_STATE_ID='").append(newState).append("' ")
            .append("WHERE MODULE_ID='").append(lastResId).append("' ")
            .append("AND OPR_STATE_ID='").append(oldState).append("' ")
            .append("AND DELETE_STATE='0'")
            .toString());
            
          sqls.add(new StringBuffer()
            .append("UPDATE RME_ELEC_TERM SET OPR_STATE_ID='").append(newState).append("' ")
            .append("WHERE MODULE_ID='").append(lastResId).append("' ")
            .append("AND OPR_STATE_ID='").append(oldState).append("' ")
            .append("AND DELETE_STATE='0'")
            .toString());
        }
        
        else if(lastResTypeId.equals("315"))//端点
        {
          sqls.add(new StringBuffer()
            .append("UPDATE RME_ELEC_TERM SET OPR_STATE_ID='").append(newState).append("' ")
            .append("WHERE TERM_ID='").append(lastResId).append("' ")
            .append("AND OPR_STATE_ID='").append(oldState).append("' ")
            .append("AND DELETE_STATE='0'")
            .toString());
        }
        else if((lastResTypeId.equals("310"))||
                (lastResTypeId.equals("2813"))||
                (lastResTypeId.equals("2803"))||
                (lastResTypeId.equals("2468"))||
                (lastResTypeId.equals("2415"))||
                (lastResTypeId.equals("2411")))//端口
        {
          sqls.add(new StringBuffer()
            .append("UPDATE RME_PORT SET OPR_STATE_ID='").append(newState).append("' ")
            .append("WHERE PORT_ID='").append(lastResId).append("' ")
            .append("AND OPR_STATE_ID='").append(oldState).append("' ")
            .append("AND DELETE_STATE='0'")
            .toString());
        }
        else if (lastResTypeId.equals("2101"))//IP地址段
        {
          sqls.add(new StringBuffer()
            .append("UPDATE IPADDR_IPSUBNET SET OPR_STATE_ID='").append(newState).append("' ")
            .append("WHERE IP_SEGM_ID='").append(lastResId).append("' ")
            .append("AND OPR_STATE_ID='").append(oldState).append("' ")
            .append("AND DELETE_STATE='0'")
            .toString());
        }
        else
        {
          return false;
        }
    
    SimpleDAO dao = new SimpleDAO();
    try
    {
      for (Iterator itor = sqls.iterator(); itor.hasNext(); )
      {
        String sql = (String)itor.next();
        
        dao.executeUpdate(sql);
      }
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      throw new AppException(ex.getMessage());
    }
    finally
    {
      dao.cleanUp();
    }
    return true;
  }
  
  public boolean setRelateResOpr(String lastResTypeId, String lastResId, String newState) throws AppException
  {
    ArrayList sqls = new ArrayList();
    
        if (lastResTypeId.equals("801"))    
        {
          sqls.add(new StringBuffer().append("update cbl_cable_sect set opr_state_id=").append(newState).append(" where cbl_sect_id='").append(lastResId).append("' and delete_state='0'").toString());
                   
          sqls.add(new StringBuffer().append("update cbl_pair set opr_state_id=").append(newState).append(" where cable_sect_id='").append(lastResId).append("' and delete_state='0'").toString());
          
                 
        }
        else if (lastResTypeId.equals("802"))
        {  
          sqls.add(new StringBuffer().append("update cbl_pair set opr_state_id=").append(newState).append(" where pair_id='").append(lastResId).append("' and delete_state='0'").toString());
        }
        else if (lastResTypeId.equals("803"))
        {
          
          sqls.add(new StringBuffer().append("update cbl_connect_box set opr_state_id=").append(newState).append(" where cnt_box_id='").append(lastResId).append("' and delete_state='0'").toString());
          
          
          sqls.add(new StringBuffer().append("update rme_cnct_shelf set opr_state_id=").append(newState).append(" where eqp_id='").append(lastResId).append("' and delete_state='0'").toString());

          sqls.add(new StringBuffer()
            .append("update rme_module a set a.opr_state_id = ").append(newState)
            .append(" where a.shelf_id in(select shelf_id  from rme_cnct_shelf b where b.eqp_id='")
            .append(lastResId)
            .append("' and b.delete_state='0') and a.delete_state='0'")
            .toString());
            
          sqls.add(new StringBuffer()
            .append("update rme_elec_term a set a.opr_state_id = ").append(newState)
            .append(" where a.module_id in (select c.module_id from rme_module c, rme_cnct_shelf b where c.shelf_id = b.shelf_id and b.eqp_id = '")
            .append(lastResId)
            .append("' and c.delete_state = '0' and b.delete_state = '0')  and a.delete_state = '0'")
            .toString());               
        }
        else if (lastResTypeId.equals("804"))
        {
          sqls.add(new StringBuffer().append("update cbl_jnt_box set opr_state_id=").append(newState).append(" where jnt_box_id='").append(lastResId).append("' and delete_state='0'").toString());
          
          sqls.add(new StringBuffer()
            .append("update rme_module a set a.opr_state_id = ").append(newState)
            .append(" where a.shelf_id in(select shelf_id  from rme_cnct_shelf b where b.eqp_id='")
            .append(lastResId)
            .append("' and b.delete_state='0') and a.delete_state='0'")
            .toString());
            
          sqls.add(new StringBuffer()
            .append("update rme_elec_term a set a.opr_state_id = ").append(newState)
            .append(" where a.module_id in (select c.module_id from rme_module c, rme_cnct_shelf b where c.shelf_id = b.shelf_id and b.eqp_id = '")
            .append(lastResId)
            .append("' and c.delete_state = '0' and b.delete_state = '0') and a.delete_state = '0'")
            .toString()); 
                
        }else if(lastResTypeId.equals("808"))
        {
          sqls.add(new StringBuffer().append("update cbl_tie_in a set a.opr_state_id = ").append(newState).append(" where a.tie_in_id='").append(lastResId).append("' and a.delete_state='0'").toString());
        }else if(lastResTypeId.equals("302"))//机架级
        {
          
          sqls.add(new StringBuffer().append("update rme_rack set opr_state_id = ").append(newState).append(" where rack_id='").append(lastResId).append("'").append(" and delete_state='0'").toString());
          
          sqls.add(new StringBuffer().append("update rme_cnct_shelf set opr_state_id=").append(newState).append(" where eqp_id='").append(lastResId).append("' and delete_state='0'").toString());
          
          sqls.add(new StringBuffer()
          .append("update rme_module a set a.opr_state_id = ").append(newState)
          .append(" where a.shelf_id in(select shelf_id  from rme_cnct_shelf b where b.eqp_id='")
          .append(lastResId)
          .append("' and b.delete_state='0') and a.delete_state='0'")
          .toString());
            
          sqls.add(new StringBuffer()
          .append("update rme_elec_term a set a.opr_state_id = ").append(newState)
          .append(" where a.module_id in (select c.module_id from rme_module c, rme_cnct_shelf b where c.shelf_id = b.shelf_id and b.eqp_id = '")
          .append(lastResId)
          .append("' and c.delete_state = '0' and b.delete_state = '0') and a.delete_state = '0'")
          .toString()); 
            
        }
        else if(lastResTypeId.equals("315"))//端点
        {
        sqls.add(new StringBuffer()
        .append("UPDATE RME_ELEC_TERM SET OPR_STATE_ID='").append(newState).append("' ")
        .append("WHERE TERM_ID='").append(lastResId).append("' ")
        
        .append("AND DELETE_STATE='0'")
        .toString());
       }
       else if(lastResTypeId.equals("310"))//端口
        {
        sqls.add(new StringBuffer()
        .append("UPDATE RME_PORT SET OPR_STATE_ID='").append(newState).append("' ")
        .append("WHERE PORT_ID='").append(lastResId).append("' ")
        .append("AND DELETE_STATE='0'")
        .toString());
      }
      else
      {
        return false;
      }
    
    SimpleDAO dao = new SimpleDAO();
    try
    {
      for (Iterator itor = sqls.iterator(); itor.hasNext(); )
      {
        String sql = (String)itor.next();
        
        dao.executeUpdate(sql);
      }
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      throw new AppException(ex.getMessage());
    }
    finally
    {
      dao.cleanUp();
    }
    return true;
  }

  /**
   * 设置资源状态
   */
  public void setResOpr(String resTypeId, String resId, String newState) throws AppException
  {
    SimpleDAO dao = new SimpleDAO();
    
    try
    {    
      String resTN = ResTableVO.getTableName(resTypeId);
      String resKeyN = ResTableVO.getKeyField(resTypeId);
      
      
      if (resKeyN.equals(""))
      {
        return;
      }
      
      if (resTN.equals(""))
      {
        return;
      }
    
      StringBuffer sql = new StringBuffer();
      sql
        .append(new StringBuffer().append("UPDATE ").append(resTN).toString())
        .append(new StringBuffer()
          .append(" SET OPR_STATE_ID='")
          .append(newState)
          .append("'")
          .toString())
        .append(new StringBuffer()
          .append(" WHERE ")
          .append(resKeyN)
          .append("='")
          .append(resId)
          .append("'")
          .toString())
        .append(" AND DELETE_STATE='0'");
      dao.executeUpdate(sql.toString());
      }
    catch (Exception ex)
    {
      ex.printStackTrace();
      throw new AppException(ex.getMessage());
    }
    finally
    {
      dao.cleanUp();
    }
  }
  
  /**
   * 设置资源状态
   */
  public void setResOpr(int resTypeId, String resId, String newState) throws AppException
  {
    setResOpr(Integer.toString(resTypeId), resId, newState);
  }

  /**
   * 设置资源状态
   */
  public void setResOpr(String resTypeId, String resId, String scStr, String newState) throws AppException
  {
    SimpleDAO dao = new SimpleDAO();
    
    try
    {    
      String resTN = "";
      String resKeyN = "";
      
      resTN = ResTableVO.getTableName(resTypeId);
      resKeyN = ResTableVO.getKeyField(resTypeId);
      
      
      if (resKeyN.equals(""))
      {
        return;
      }
      
      if (resTN.equals(""))
      {
        return;
      }
    
      StringBuffer sql = new StringBuffer();
 
     
      sql.append(new StringBuffer().append("UPDATE ").append(resTN).toString())
         .append(new StringBuffer().append(" SET OPR_STATE_ID='").append(newState).append("' ").toString())
         .append(new StringBuffer().append(" WHERE ").append(resKeyN).append("='").append(resId).append("' ").toString())
         .append(new StringBuffer().append(" AND OPR_STATE_ID='").append(scStr).append("' ").toString())
         .append(" AND DELETE_STATE='0'");
      
      dao.executeUpdate(sql.toString());
      
      
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      throw new AppException(ex.getMessage());
    }
    finally
    {
      dao.cleanUp();
    }
  }
  
  /**
   * 设置资源状态
   */
  public void setResOpr(int resTypeId, String resId, String scStr, String newState) throws AppException
  {
    setResOpr(Integer.toString(resTypeId), resId, scStr, newState);
  }

  /**
   * 释放所有锁定资源
   */
  public boolean unlockAllRes(String[] allIds) throws AppException
  {
    for (int i=0; i < allIds.length/2; i++)
    {
      if (!unlockResForCutOver(allIds[i*2], allIds[i*2+1]))
        return false;
    }
    return true;
  }
  
  /**
   * 解锁可割接或割接的资源
   */
  public boolean unlockResForCutOver(String resTypeId, String resId) throws AppException
  {
    return setRelateResOpr(resTypeId, resId, "170029", "170001");
  }

  /**
   * 查询资源相关的业务
   */
  public String[] queryAllBusi(String resTypeId, String resId) throws AppException
  {
    ArrayList tmp = queryBusiByRes(resTypeId, resId);
    
    return (String[])tmp.toArray(new String[0]);
  }

  /**
   * 从终止资源出发，向前搜集全程路由资源
   * @return ArrayList
   */
  public ArrayList queryLineRouteFromLast(String resTypeId, String lastResId) throws AppException
  {
    ArrayList resources = new ArrayList();
    Debug.println(resTypeId);
    Debug.println(lastResId);
    
    String type = resTypeId;
    String res = lastResId;
    ArrayList tmp;
    
    if (!type.equals("808"))
    {
      resources.add(resTypeId);
      resources.add(lastResId);
    }
    
    if (type.equals("302"))
    {
      return resources;
    }
    
    tmp = queryPreRes(type, res);
    while (!type.equals("302"))
    {
      tmp = queryPreRes(type, res);

      if (tmp.size() < 2)
      {
        break;
      }
  
      type = (String)tmp.get(0);
      res = (String)tmp.get(1);
      
      if (type.equals("808"))
      {
        continue;
      }
      
      resources.add(type);
      resources.add(res);
    	
    	Debug.println(type);
    	Debug.println(res);
    }
    
    return resources;
  }
}
