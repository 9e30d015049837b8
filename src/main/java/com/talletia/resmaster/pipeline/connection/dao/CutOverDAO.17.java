package com.talletia.resmaster.pipeline.connection.dao;
import com.talletia.resmaster.pipeline.connection.module.ReconConnCompVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import java.sql.ResultSet;
import java.util.ArrayList;

public class CutOverDAO implements PipeLineConstants{
  public void archieveLine(String connId, String connFormId, String strStaffId)
      throws AppException {
    if (connFormId.equals("1")) {
      SimpleDAO dao = new SimpleDAO();
      try {
        // 资源列表按(资源类型ID, 资源ID)成对存放
        ArrayList tmpList = getHisRes(connId, connFormId, "0", "1");
        ArrayList tmpList2 = getHisRes(connId, connFormId, "0", "0");
        for (int i = 0; i < tmpList.size() / 2; i++) {
          String tmpResTypeId = (String) tmpList.get(i * 2);
          String tmpResId = (String) tmpList.get(i * 2 + 1);
          // 解锁
          unlockResForCutOver((String) tmpList.get(i * 2),
              (String) tmpList.get(i * 2 + 1));
          // 改变关联资源的状态
          setConnState((String) tmpList.get(i * 2), (String) tmpList.get(i * 2 + 1),
              3);
          // 回收电缆段时隙资源
          if (tmpResTypeId.equals("801")) {
            String sql = new StringBuffer()
                .append(
                    "UPDATE CBL_CABLE_SECT  SET END_TYPE_ID=BEGIN_TYPE_ID,END_ID=BEGIN_ID,BEGINCABLENO=NULL,ENDCABLENO=NULL,BEGINTERMINALNO=NULL,ENDTERMINALNO=NULL,PAIR_USED_PERCENT=0,PAIR_USED=0,PAIR_EMPTY_PERCENT=1,PAIR_EMPTY=CAPACITY,MODIFY_OP=")
                .append(strStaffId)
                .append(",MODIRY_DATE=SYSDATE ")
                .append(" WHERE CBL_SECT_ID='").append(tmpResId)
                .append("'").toString();
            dao.executeUpdate(sql);
          }
        }
        for (int i = 0; i < tmpList2.size() / 2; i++) {
          // 解锁
          unlockResForCutOver((String) tmpList2.get(i * 2),
              (String) tmpList2.get(i * 2 + 1));
        }
        // 割接变更电路的割接事务
        ArrayList prodIdList = (ArrayList) getProdId(connId);
        ResultSet rss = null;
        for (int i = 0; i < prodIdList.size(); i++) {
          String sql = new StringBuffer()
              .append("SELECT C.ACCESS_ID  FROM ASN_RES_REQUEST C  WHERE C.PROD_ID='")
              .append((String) prodIdList.get(i)).append("' ")
              .append(" AND C.OPR_STATE_ID=170018 ")
              .append(" AND C.DELETE_STATE='0'").toString();
          rss = dao.executeQuery(sql);
          // 查询变更线路路由ID
          if (rss.next()) {
            String originalRouteId = rss.getString("ACCESS_ID");
            rss = dao.executeQuery(new StringBuffer()
                .append("SELECT C.ACCESS_ID  FROM ASN_RES_REQUEST C  WHERE C.PROD_ID='")
                .append((String) prodIdList.get(i)).append("' ")
                .append(" AND C.OPR_STATE_ID=170020 ")
                .append(" AND C.DELETE_STATE='0'").toString());
            if (rss.next()) {
              String newRouteId = rss.getString("ACCESS_ID");
              rss.close();
              //变更线路路由
              new CutOverChangeRouteDAO().archieveChangeRoute(
                  originalRouteId, newRouteId, strStaffId);
            }
          }
        }
        ArrayList afterList = getHisRes(connId, connFormId, "1", "1");
        for (int i = 0; i < afterList.size() / 2; i++) {
          // 改变关联资源操作状态
          setRelateResOpr((String) afterList.get(i * 2),
              (String) afterList.get(i * 2 + 1), "170002", "170003");
          setRelateResOpr((String) afterList.get(i * 2),
              (String) afterList.get(i * 2 + 1), "170045", "170001");
          // 设置关联的连接组状态
          setConnState((String) afterList.get(i * 2), (String) afterList.get(i * 2 + 1),
              1);
        }
        ArrayList routeConnCompList = getConnComp(connId);
        for (int i = 0; i < routeConnCompList.size(); i++) {
          setConnState( (ReconConnCompVO)routeConnCompList.get(i), "1",
              "0");
        }
        // 刷新子资源
        ArrayList resList = queryAllResForCutOver((String) afterList.get(0),
            (String) afterList.get(1));
        for (int i = 0; i < resList.size() / 2; i++) {
          refreshSubRes(connId, Integer.parseInt((String) resList.get(i * 2)),
              (String) resList.get(i * 2 + 1));
        }
      }
      catch (Exception ex1) {
        ex1.printStackTrace();
        throw new AppException(ex1.getMessage());
      }
      finally {
        dao.cleanUp();
      }
    }
    else if (connFormId.equals("4")) {
      SimpleDAO dao = new SimpleDAO();
      try {
        ArrayList tmpList = getHisRes(connId, connFormId, "0", "1");
        ArrayList tmpList2 = getHisRes(connId, connFormId, "0", "0");
        for (int i = 0; i < tmpList.size() / 2; i++) {
          String tmpResTypeId = (String) tmpList.get(i * 2);
          String tmpResId = (String) tmpList.get(i * 2 + 1);
          // 解锁
          unlockResForCutOver( (String) tmpList.get(i * 2),
              (String) tmpList.get(i * 2 + 1));
          // 改变关联资源的状态
          setConnState( (String) tmpList.get(i * 2),
              (String) tmpList.get(i * 2 + 1), 3);
          // 回收电缆段时隙资源
          if (tmpResTypeId.equals("801")) {
            String sql = new StringBuffer()
                .append(
                "UPDATE CBL_CABLE_SECT  SET END_TYPE_ID=BEGIN_TYPE_ID,END_ID=BEGIN_ID,BEGINCABLENO=NULL,ENDCABLENO=NULL,BEGINTERMINALNO=NULL,ENDTERMINALNO=NULL,PAIR_USED_PERCENT=0,PAIR_USED=0,PAIR_EMPTY_PERCENT=1,PAIR_EMPTY=CAPACITY,MODIFY_OP=")
                .append(strStaffId)
                .append(",MODIRY_DATE=SYSDATE ")
                .append(" WHERE CBL_SECT_ID='").append(tmpResId)
                .append("'").toString();
            dao.executeUpdate(sql);
          }
        }
        for (int i = 0; i < tmpList2.size() / 2; i++) {
          // 解锁
          unlockResForCutOver( (String) tmpList2.get(i * 2),
                              (String) tmpList2.get(i * 2 + 1));
        }
        // 割接变更电路的割接事务
        ArrayList prodIdList = (ArrayList) getProdId(connId);
        ResultSet rss = null;
        for (int i = 0; i < prodIdList.size(); i++) {
          String sql = new StringBuffer()
              .append("SELECT C.ACCESS_ID  FROM ASN_RES_REQUEST C  WHERE C.PROD_ID='")
              .append((String) prodIdList.get(i)).append("' ")
              .append(" AND C.OPR_STATE_ID=170018 ")
              .append(" AND C.DELETE_STATE='0'").toString();
          // 查询变更线路路由ID
          rss = dao.executeQuery(sql);
          if (rss.next()) {
            String originalRouteId = rss.getString("ACCESS_ID");
            rss = dao.executeQuery(new StringBuffer()
                .append("SELECT C.ACCESS_ID  FROM ASN_RES_REQUEST C  WHERE C.PROD_ID='")
                .append((String) prodIdList.get(i)).append("' ")
                .append(" AND C.OPR_STATE_ID=170020 ")
                .append(" AND C.DELETE_STATE='0'").toString());
            if (rss.next()) {
              String newRouteId = rss.getString("ACCESS_ID");
              //变更线路路由
              new CutOverChangeRouteDAO().archieveChangeRoute(
                  originalRouteId, newRouteId, strStaffId);
            }
          }
        }
        ArrayList afterList = getHisRes(connId, connFormId, "1", "1");
        for (int i = 0; i < afterList.size() / 2; i++) {
          // 改变关联资源操作状态
          setRelateResOpr( (String) afterList.get(i * 2),
                          (String) afterList.get(i * 2 + 1), "170002", "170003");
          setRelateResOpr( (String) afterList.get(i * 2),
                          (String) afterList.get(i * 2 + 1), "170045", "170001");
          // 设置关联的连接组状态
          setConnState( (String) afterList.get(i * 2), (String) afterList.get(i * 2 + 1),
                       1);
        }
        ArrayList routeConnCompList = getConnComp(connId);
        for (int i = 0; i < routeConnCompList.size(); i++) {
          setConnState( (ReconConnCompVO)routeConnCompList.get(i), "1",
                       "0");
        }
      }
      catch (Exception ex1) {
        ex1.printStackTrace();
        throw new AppException(ex1.getMessage());
      }
      finally {
        dao.cleanUp();
      }
    }
    else if (connFormId.equals("11")) {
      SimpleDAO dao = new SimpleDAO();
      try {
        ArrayList tmpList = getHisRes(connId, connFormId, "0", "1");
        ArrayList tmpList2 = getHisRes(connId, connFormId, "0", "0");
        ArrayList afterList = getHisRes(connId, connFormId, "1", "1");
        ArrayList afterList2 = getHisRes(connId, connFormId, "1", "0");
        for (int i = 0; i < tmpList.size() / 2; i++) {
          String tmpResTypeId = (String) tmpList.get(i * 2);
          String tmpResId = (String) tmpList.get(i * 2 + 1);
          // 解锁
          unlockResForCutOver((String) tmpList.get(i * 2),
              (String) tmpList.get(i * 2 + 1));
          // 改变关联资源的状态
          setConnState((String) tmpList.get(i * 2), (String) tmpList.get(i * 2 + 1),
              3);
          // 回收电缆段时隙资源
          if (tmpResTypeId.equals("801")) {
            String sql = new StringBuffer()
                .append(
                    "UPDATE CBL_CABLE_SECT  SET END_TYPE_ID=BEGIN_TYPE_ID,END_ID=BEGIN_ID,BEGINCABLENO=NULL,ENDCABLENO=NULL,BEGINTERMINALNO=NULL,ENDTERMINALNO=NULL,PAIR_USED_PERCENT=0,PAIR_USED=0,PAIR_EMPTY_PERCENT=1,PAIR_EMPTY=CAPACITY,MODIFY_OP=")
                .append(strStaffId)
                .append(",MODIRY_DATE=SYSDATE ")
                .append(" WHERE CBL_SECT_ID='").append(tmpResId)
                .append("'").toString();
            dao.executeUpdate(sql);
          }
        }
        for (int i = 0; i < tmpList2.size() / 2; i++) {
          String tmpResTypeId = (String) tmpList2.get(i * 2);
          String tmpResId = (String) tmpList2.get(i * 2 + 1);
          // 电缆段终端改接到新资源
          if (tmpResTypeId.equals("801")) {
            changeCblSectEndId(tmpResId, "804", (String) afterList.get(1));
          }
          // 解锁
          unlockResForCutOver((String) tmpList2.get(i * 2),
              (String) tmpList2.get(i * 2 + 1));
        }
        // 割接变更电路的割接事务
        ArrayList prodIdList = (ArrayList) getProdId(connId);
        ResultSet rss = null;
        for (int i = 0; i < prodIdList.size(); i++) {
          String sql = new StringBuffer()
              .append("SELECT C.ACCESS_ID  FROM ASN_RES_REQUEST C  WHERE C.PROD_ID='")
              .append((String) prodIdList.get(i)).append("' ")
              .append(" AND C.OPR_STATE_ID=170018 ")
              .append(" AND C.DELETE_STATE='0'").toString();
          rss = dao.executeQuery(sql);
          // 查询变更线路路由ID
          if (rss.next()) {
            String originalRouteId = rss.getString("ACCESS_ID");
            rss = dao.executeQuery(new StringBuffer()
                .append("SELECT C.ACCESS_ID  FROM ASN_RES_REQUEST C  WHERE C.PROD_ID='")
                .append((String) prodIdList.get(i)).append("' ")
                .append(" AND C.OPR_STATE_ID=170020 ")
                .append(" AND C.DELETE_STATE='0'").toString());
            if (rss.next()) {
              String newRouteId = rss.getString("ACCESS_ID");
              //变更线路路由
              new CutOverChangeRouteDAO().archieveChangeRoute(
                  originalRouteId, newRouteId, strStaffId);
            }
          }
        }
        for (int i = 0; i < afterList.size() / 2; i++) {
          // 改变关联资源操作状态
          setRelateResOpr((String) afterList.get(i * 2),
              (String) afterList.get(i * 2 + 1), "170002", "170003");
          setRelateResOpr((String) afterList.get(i * 2),
              (String) afterList.get(i * 2 + 1), "170045", "170001");
          // 设置关联的连接组状态
          setConnState((String) afterList.get(i * 2), (String) afterList.get(i * 2 + 1),
              1);
        }
        ArrayList routeConnCompList = getConnComp(connId);
        for (int i = 0; i < routeConnCompList.size(); i++) {
          setConnState( (ReconConnCompVO)routeConnCompList.get(i), "1",
              "0");
        }
        // 刷新子资源
        for (int i = 0; i < afterList.size() / 2; i++) {
          refreshSubRes(connId, Integer.parseInt((String) afterList.get(i * 2)),
              (String) afterList.get(i * 2 + 1));
        }
        for (int i = 0; i < afterList2.size() / 2; i++) {
          refreshSubRes(connId, Integer.parseInt((String) afterList2.get(i * 2)),
              (String) afterList2.get(i * 2 + 1));
        }
      }
      catch (Exception ex1) {
        ex1.printStackTrace();
        throw new AppException(ex1.getMessage());
      }
      finally {
        dao.cleanUp();
      }
    }
    else if (connFormId.equals("2") || connFormId.equals("9")) {
      SimpleDAO dao = new SimpleDAO();
      try {
        ArrayList tmpList = getHisRes(connId, connFormId, "0", "1");
        ArrayList tmpList2 = getHisRes(connId, connFormId, "0", "0");
        for (int i = 0; i < tmpList.size() / 2; i++) {
          String tmpResTypeId = (String) tmpList.get(i * 2);
          String tmpResId = (String) tmpList.get(i * 2 + 1);
          // 解锁
          unlockResForCutOver(tmpResTypeId, tmpResId);
          // 改变关联资源的状态
          setConnState(tmpResTypeId, tmpResId, 3);
        }
        for (int i = 0; i < tmpList2.size() / 2; i++) {
          // 解锁
          unlockResForCutOver((String) tmpList2.get(i * 2),
              (String) tmpList2.get(i * 2 + 1));
        }
        // 割接变更电路的割接事务
        ArrayList prodIdList = (ArrayList) getProdId(connId);
        ResultSet rss = null;
        for (int i = 0; i < prodIdList.size(); i++) {
          String sql = new StringBuffer()
              .append("SELECT C.ACCESS_ID  FROM ASN_RES_REQUEST C  WHERE C.PROD_ID='")
              .append((String) prodIdList.get(i)).append("' ")
              .append(" AND C.OPR_STATE_ID=170018 ")
              .append(" AND C.DELETE_STATE='0'").toString();
          rss = dao.executeQuery(sql);
          // 查询变更线路路由ID
          if (rss.next()) {
            String originalRouteId = rss.getString("ACCESS_ID");
            rss.close();
            rss = dao.executeQuery(new StringBuffer()
                .append("SELECT C.ACCESS_ID  FROM ASN_RES_REQUEST C  WHERE C.PROD_ID='")
                .append((String) prodIdList.get(i)).append("' ")
                .append(" AND C.OPR_STATE_ID=170020 ")
                .append(" AND C.DELETE_STATE='0'").toString());
            if (rss.next()) {
              String newRouteId = rss.getString("ACCESS_ID");
              rss.close();
              //变更线路路由
              new CutOverChangeRouteDAO().archieveChangeRoute(
                  originalRouteId, newRouteId, strStaffId);
            }
          }
        }
        ArrayList afterList = getHisRes(connId, connFormId, "1", "1");
        for (int i = 0; i < afterList.size() / 2; i++) {
          String tmpResTypeId = (String) afterList.get(i * 2);
          String tmpResId = (String) afterList.get(i * 2 + 1);
          // 改变关联资源操作状态
          setRelateResOpr(tmpResTypeId, tmpResId, "170002", "170003");
          setRelateResOpr(tmpResTypeId, tmpResId, "170045", "170001");
          // 电缆段端点由原资源改接到新资源
          String sql = new StringBuffer()
              .append("UPDATE CBL_CABLE_SECT  SET BEGIN_ID='")
              .append(tmpResId)
              .append("' ")
              .append(" WHERE BEGIN_ID='")
              .append( (String) tmpList.get(2 * i + 1))
              .append("' ").append(" AND DELETE_STATE='0'").toString();
          dao.executeUpdate(sql);
          sql = new StringBuffer().append("UPDATE CBL_CABLE_SECT  SET END_ID='")
              .append(tmpResId).append("' ").append(" WHERE END_ID='").append(
                  (String) tmpList.get(2 * i + 1)).append("' ").append(
                  " AND DELETE_STATE='0'").toString();
          dao.executeUpdate(sql);
          // 设置关联的连接组状态
          setConnState(tmpResTypeId, tmpResId, 1);
          // 置占用标记
          setLineState(tmpResTypeId, tmpResId, 1);
        }
      }
      catch (Exception ex1) {
        ex1.printStackTrace();
        throw new AppException(ex1.getMessage());
      }
      finally {
        dao.cleanUp();
      }
    }
    else if (connFormId.equals("15") || connFormId.equals("16")) {
      ArrayList tmpList = getHisRes(connId, connFormId, "0", "1");
      for (int i = 0; i < tmpList.size() / 2; i++) {
        // 解锁
        unlockResForCutOver((String) tmpList.get(i * 2),
            (String) tmpList.get(i * 2 + 1));
      }
      SimpleDAO dao = new SimpleDAO();
      try {
        ArrayList prodIdList = new ArrayList();
        ResultSet rs = dao.executeQuery(new StringBuffer()
            .append("SELECT RES_ID FROM RECON_PROD WHERE RECON_PRJ_NO='").append(connId).append("'")
            .append(" AND IS_SUCCEED='1' AND DELETE_STATE='0'").toString());
        while (rs.next()) {
          prodIdList.add(rs.getString("RES_ID"));
        }
        rs.close();
        int size = prodIdList.size();
        for (int i = 0; i < size; i++) {
          System.out.println(new StringBuffer().append("\u6b63\u5728\u5f52\u6863\u7b2c ").append(i + 1)
              .append(" \u4e2a\u4ea7\u54c1(\u5171").append(size).append("\u4e2a\u4ea7\u54c1)")
              .toString());
          String prodId = (String) prodIdList.get(i);
          String sql = new StringBuffer()
              .append("SELECT C.ACCESS_ID,C.OPR_STATE_ID  FROM ASN_RES_REQUEST C  WHERE C.PROD_ID='")
              .append(prodId).append("' ").append(" AND C.DELETE_STATE='0'").toString();
          String originalRouteId = null;
          String newRouteId = null;
          // 查询变更线路的原路由和新路由ID
          ResultSet rss = dao.executeQuery(sql);
          while (rss.next()) {
            int oprStateId = rss.getInt("OPR_STATE_ID");
            if (oprStateId == 170018) {
              originalRouteId = rss.getString("ACCESS_ID");
              continue;
            }
            if (oprStateId == 170020) {
              newRouteId = rss.getString("ACCESS_ID");
            }
          }
          rss.close();
          if (originalRouteId != null && newRouteId != null) {
            //变更线路路由
            if (connFormId.equals("15")) {
              new CutOverChangeRouteDAO().archieveChangeRoute(
                  originalRouteId, newRouteId, strStaffId);
            }
            else {
              new CutOverChangeRouteDAO().archieveChangeRouteForTJWT(
                  originalRouteId, newRouteId, strStaffId);
            }
          }
          else {
            System.out.println(new StringBuffer()
                .append("WARNING: \u672a\u627e\u5230\u4ea7\u54c1\u7684\u65b0\u65e7\u8def\u7531.\u4ea7\u54c1ID:")
                .append(prodId).toString());
          }
        }
        if (connFormId.equals("16")) {
          // 按迁移项目的局向更新割接成功产品的资源请求
          ResultSet rsExch = dao.executeQuery(new StringBuffer()
              .append("SELECT IN_EXCH FROM RIM_MIGRATE_PROJ WHERE PROJ_ID='").append(connId)
              .append("' AND DELETE_STATE='0'").toString());
          if (rsExch.next()) {
            String inExch = rsExch.getString("IN_EXCH");
            if (inExch != null && !inExch.equals("")) {
              dao.executeUpdate(new StringBuffer().append("UPDATE ASN_RES_REQUEST SET DIRE_ID='")
                  .append(inExch)
                  .append("' WHERE DELETE_STATE='0' AND PROD_ID IN (SELECT RES_ID FROM RECON_PROD")
                  .append(" WHERE RECON_PRJ_NO='").append(connId).append("'")
                  .append(" AND IS_SUCCEED='1' AND DELETE_STATE='0')").toString());
            }
          }
          rsExch.close();
        }
      }
      catch (Exception ex1) {
        ex1.printStackTrace();
        throw new AppException(ex1.getMessage());
      }
      finally {
        dao.cleanUp();
      }
    }
    else if (connFormId.equals("12") || connFormId.equals("13")) {
      SimpleDAO dao = new SimpleDAO();
      try {
        ArrayList tmpList = getHisRes(connId, connFormId, "0", "1");
        ArrayList tmpList2 = getHisRes(connId, connFormId, "0", "0");
        for (int i = 0; i < tmpList.size() / 2; i++) {
          // 解锁
          unlockResForCutOver((String) tmpList.get(i * 2),
              (String) tmpList.get(i * 2 + 1));
        }
        for (int i = 0; i < tmpList2.size() / 2; i++) {
          // 解锁
          unlockResForCutOver((String) tmpList2.get(i * 2),
              (String) tmpList2.get(i * 2 + 1));
        }
        // 割接变更电路的割接事务
        ArrayList prodIdList = (ArrayList) getProdId(connId);
        ResultSet rss = null;
        for (int i = 0; i < prodIdList.size(); i++) {
          String sql = new StringBuffer()
              .append("SELECT C.ACCESS_ID  FROM ASN_RES_REQUEST C  WHERE C.PROD_ID='")
              .append((String) prodIdList.get(i)).append("' ")
              .append(" AND C.OPR_STATE_ID=170018 ")
              .append(" AND C.DELETE_STATE='0'").toString();
          rss = dao.executeQuery(sql);
          // 查询变更线路路由ID
          if (rss.next()) {
            String originalRouteId = rss.getString("ACCESS_ID");
            rss = dao.executeQuery(new StringBuffer()
                .append("SELECT C.ACCESS_ID  FROM ASN_RES_REQUEST C  WHERE C.PROD_ID='")
                .append((String) prodIdList.get(i)).append("' ")
                .append(" AND C.OPR_STATE_ID=170020 ")
                .append(" AND C.DELETE_STATE='0'").toString());
            if (rss.next()) {
              String newRouteId = rss.getString("ACCESS_ID");
              new CutOverChangeRouteDAO().archieveChangeRoute(
                  originalRouteId, newRouteId, strStaffId);
            }
          }
        }
        ArrayList afterList = getHisRes(connId, connFormId, "1", "1");
        for (int i = 0; i < afterList.size() / 2; i++) {
          // 改变关联资源操作状态
          setRelateResOpr((String) afterList.get(i * 2),
              (String) afterList.get(i * 2 + 1), "170002", "170003");
          setRelateResOpr((String) afterList.get(i * 2),
              (String) afterList.get(i * 2 + 1), "170045", "170001");
        }
        ArrayList routeConnCompList = getConnComp(connId);
        for (int i = 0; i < routeConnCompList.size(); i++) {
          setConnState( (ReconConnCompVO)routeConnCompList.get(i), "1",
              "0");
        }
      }
      catch (Exception ex1) {
        ex1.printStackTrace();
        throw new AppException(ex1.getMessage());
      }
      finally {
        dao.cleanUp();
      }
    }
    else {
      throw new AppException("\u6682\u4e0d\u652f\u6301\u8fd9\u79cd\u5272\u63a5\u7c7b\u578b");
    }
  }
}
