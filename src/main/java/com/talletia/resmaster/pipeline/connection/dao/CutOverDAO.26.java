package com.talletia.resmaster.pipeline.connection.dao;
import com.talletia.resmaster.pipeline.connection.module.AsnResLinkVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;

public class CutOverDAO implements PipeLineConstants
{
  //判断路由是否存在
  public String validateRoute(String resID)
  {
    SimpleDAO splDAO = new SimpleDAO();

    ArrayList accessIDArr = new ArrayList();
    StringBuffer tSB = new StringBuffer();

    //转义单引号
    resID = resID == null ? null : resID.replace("'", "''");

    try {
      StringBuffer sBuffceResID = new StringBuffer();
      sBuffceResID.append(" SELECT COUNT(DISTINCT LINK_ID) AS COUNT").
              append("   FROM ASN_ACCESS").
              append("  WHERE ACCESS_ID IN").
              append("   (SELECT ACCESS_ID").
              append("      FROM ASN_RES_REQUEST").
              append("     WHERE PROD_ID = '").append(resID).append("'").
              append("       AND OPR_STATE_ID = 170018").
              append("       AND DELETE_STATE = '0'").
              append("     UNION").
              append("    SELECT ACCESS_ID").
              append("      FROM ASN_RES_REQUEST").
              append("     WHERE RELA_PROD_ID = '").append(resID).append("'").
              append("       AND OPR_STATE_ID = 170018").
              append("       AND DELETE_STATE = '0'").
              append("     UNION").
              append("    SELECT TB.ACCESS_ID").
              append("      FROM ASN_RES_REQUEST TA, ASN_RES_REQUEST TB").
              append("     WHERE TA.PROD_ID = '").append(resID).append("'").
              append("       AND TA.RELA_PROD_ID = TB.PROD_ID").
              append("       AND TA.OPR_STATE_ID = 170018").
              append("       AND TB.OPR_STATE_ID = 170018").
              append("       AND TA.DELETE_STATE = '0'").
              append("       AND TB.DELETE_STATE = '0')").
              append("   AND ACCESS_TYPE = 3").
              append("   AND DELETE_STATE = '0'");

      StringBuffer sBuffer1 = new StringBuffer();
      sBuffer1.append("SELECT A.ACCESS_ID,A.RELA_PROD_ID,A.RELA_PROD_TYPE ");
      sBuffer1.append(" FROM ASN_RES_REQUEST A WHERE A.DELETE_STATE = '0'  ");
      // Unlike the count query, this takes every undeleted request of the product in any state.
      // Results are ordered by OPR_STATE_ID, so messages are grouped in that order.
      sBuffer1.append(" AND A.PROD_ID='").append(resID).append("' ORDER BY A.OPR_STATE_ID");

      // This counts the distinct type-3 links reached through the product's approved requests. It
      // covers the product itself, rows naming it as related product, and that related product's
      // own requests. A count of 2 means the phone and ADSL lines differ. COUNT returns a single
      // row.
      ResultSet rs = splDAO.executeQuery(sBuffceResID.toString());
      int count = 0;
      while (rs.next()) {
        count = rs.getInt("COUNT");
        if (count > 1) {
          tSB.append("普话与ADSL的线路不一致 ");
          break;
        }
      }
      rs.close();

      rs = splDAO.executeQuery(sBuffer1.toString());
      while (rs.next()) {
        accessIDArr.add(rs.getString("ACCESS_ID"));
      }

      rs.close();

      for (Iterator it = accessIDArr.iterator(); it.hasNext(); )
      {
        // Each access ID is escaped again because it is spliced into a literal.
        String tPlanID = escapeLiteral((String)it.next());

        ArrayList l_list = new ArrayList();
        StringBuffer tSB1 = new StringBuffer();
        // Hops are ordered by LAYER so that neighbouring list entries are consecutive hops. The
        // pairwise checks below depend on this order.
        tSB1.append("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID").
                append("  FROM ASN_ACCESS B,").append(" ASN_RES_LINK C").append(" WHERE B.ACCESS_ID='").append(tPlanID).append("'").
                append("   AND B.LINK_ID = C.LINK_ID").
                append("   AND B.DELETE_STATE = '0'").
                append("   AND C.DELETE_STATE = '0'").
                append("   AND B.ACCESS_TYPE=3").
                append(" ORDER BY C.LAYER");
        rs = splDAO.executeQuery(tSB1.toString());

        while (rs.next()) {
          AsnResLinkVO LinkVO = new AsnResLinkVO();

          LinkVO.setResTypeID(rs.getInt("RES_TYPE_ID"));
          LinkVO.setResID(rs.getString("RES_ID"));
          LinkVO.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
          LinkVO.setParentResID(rs.getString("PARENT_RES_ID"));
          l_list.add(LinkVO);
        }
        rs.close();
        //信息完整
        if (l_list.size() < 2)
          tSB.append("线路路由不完整 ");

        // With fewer than two hops this loop does not run, so only the incomplete-route message is
        // added.
        for (int i = 1; i < l_list.size(); i++) {
          StringBuffer tempSBuffer = new StringBuffer();
          AsnResLinkVO beforelinkVO = (AsnResLinkVO)l_list.get(i - 1);
          AsnResLinkVO afterlinkVO = (AsnResLinkVO)l_list.get(i);

          // The first and last hops must both be of type 315. These checks sit inside the loop, so
          // they run only when there are at least two hops. With exactly two hops, both checks
          // test the same pair when i is 1.
          if (i == 1) {
            if (beforelinkVO.getResTypeID() != 315)
              tSB.append("线路路由分线盒端子部分缺失 ");
          }
          if (i == l_list.size() - 1) {
            if (afterlinkVO.getResTypeID() != 315) {
              tSB.append("线路路由机架端子部分缺失 ");
            }
          }

          // Two adjacent 315 hops must be joined by a jumper in RME_ELEC_LINE. Any other pair must
          // be joined by a splice in CBL_CONJUNCTION. Both directions are queried because either
          // end may be stored as A or Z. Only whether a row exists matters.
          if ((beforelinkVO.getResTypeID() == 315) && (afterlinkVO.getResTypeID() == 315))
          {
            tempSBuffer.append("SELECT 1 FROM RME_ELEC_LINE").
                    append(" WHERE A_ID = '").append(escapeLiteral(beforelinkVO.getResID())).append("'").
                    append("   AND Z_ID = '").append(escapeLiteral(afterlinkVO.getResID())).append("'").
                    append("   AND DELETE_STATE = '0'").
                    append(" UNION ALL").
                    append(" SELECT 1").
                    append("  FROM RME_ELEC_LINE").
                    append(" WHERE A_ID = '").append(escapeLiteral(afterlinkVO.getResID())).append("'").
                    append("   AND Z_ID = '").append(escapeLiteral(beforelinkVO.getResID())).append("'").
                    append("   AND DELETE_STATE = '0'");
          }
          else
          {
            tempSBuffer.append("SELECT 1").
                    append("  FROM CBL_CONJUNCTION").
                    append(" WHERE RESA_ID = '").append(escapeLiteral(beforelinkVO.getResID())).append("'").
                    append("   AND RESB_ID = '").append(escapeLiteral(afterlinkVO.getResID())).append("' AND DELETE_STATE='0'").
                    append(" UNION ALL").
                    append(" SELECT 1").
                    append("  FROM CBL_CONJUNCTION").
                    append(" WHERE RESA_ID = '").append(escapeLiteral(afterlinkVO.getResID())).append("'").
                    append("   AND RESB_ID = '").append(escapeLiteral(beforelinkVO.getResID())).append("' AND DELETE_STATE='0'");
          }

          rs = splDAO.executeQuery(tempSBuffer.toString());
          boolean flag = rs.next();
          rs.close();

          if (!flag)
          {
            // The missing-link message depends on the pair: 315 to 315 is a jumper, 802 to 802 is
            // a pair splice, and any other pair is a termination.
            if ((beforelinkVO.getResTypeID() == 315) && (afterlinkVO.getResTypeID() == 315))
            {
              // Elements 1 and 3 of each parent lookup form the label "x:y". A shorter list
              // throws, and the exception text is returned below.
              ArrayList parentbefore = getResNo(Integer.toString(beforelinkVO.getParentResTypeID()), beforelinkVO.getParentResID());
              ArrayList parentafter = getResNo(Integer.toString(afterlinkVO.getParentResTypeID()), afterlinkVO.getParentResID());
              tSB.append(new StringBuffer().append("线路路由跳接关系缺失(").append((String)parentbefore.get(1)).append(":").append((String)parentbefore.get(3)).append("与").append((String)parentafter.get(1)).append(":").append((String)parentafter.get(3)).append(") ").toString());
            }
            else if ((beforelinkVO.getResTypeID() == 802) && (afterlinkVO.getResTypeID() == 802))
            {
              ArrayList parentbefore = getResNo(Integer.toString(beforelinkVO.getParentResTypeID()), beforelinkVO.getParentResID());
              ArrayList parentafter = getResNo(Integer.toString(afterlinkVO.getParentResTypeID()), afterlinkVO.getParentResID());
              tSB.append(new StringBuffer().append("线路路由线对接续关系缺失(").append((String)parentbefore.get(1)).append(":").append((String)parentbefore.get(3)).append("与").append((String)parentafter.get(1)).append(":").append((String)parentafter.get(3)).append(") ").toString());
            }
            else
            {
              ArrayList parentbefore = getResNo(Integer.toString(beforelinkVO.getParentResTypeID()), beforelinkVO.getParentResID());
              ArrayList parentafter = getResNo(Integer.toString(afterlinkVO.getParentResTypeID()), afterlinkVO.getParentResID());
              tSB.append(new StringBuffer().append("线路路由成端关系缺失(").append((String)parentbefore.get(1)).append(":").append((String)parentbefore.get(3)).append("与").append((String)parentafter.get(1)).append(":").append((String)parentafter.get(3)).append(") ").toString());
            }
          }
        }

        // The same access is checked a second time for its type-2 port route. This route needs at
        // least three hops, and every neighbouring pair must have a jumper.
        l_list = new ArrayList();
        StringBuffer tSB2 = new StringBuffer();
        tSB2.append("SELECT C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID").
                append("  FROM ASN_ACCESS B,").append(" ASN_RES_LINK C").append(" WHERE B.ACCESS_ID='").append(tPlanID).append("'").
                append("   AND B.LINK_ID = C.LINK_ID").
                append("   AND B.DELETE_STATE = '0'").
                append("   AND C.DELETE_STATE = '0'").
                append("   AND B.ACCESS_TYPE=2").append(" ORDER BY C.LAYER");
        rs = splDAO.executeQuery(tSB2.toString());

        while (rs.next()) {
          AsnResLinkVO LinkVO = new AsnResLinkVO();
          LinkVO.setResTypeID(rs.getInt("RES_TYPE_ID"));
          LinkVO.setResID(rs.getString("RES_ID"));
          LinkVO.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
          LinkVO.setParentResID(rs.getString("PARENT_RES_ID"));
          l_list.add(LinkVO);
        }
        rs.close();

        if (l_list.size() < 3) {
          tSB.append("端口路由不完整 ");
        }
        for (int i = 1; i < l_list.size(); i++) {
          StringBuffer tempSBuffer = new StringBuffer();
          AsnResLinkVO beforelinkVO = (AsnResLinkVO)l_list.get(i - 1);

          AsnResLinkVO afterlinkVO = (AsnResLinkVO)l_list.get(i);
          tempSBuffer.append("SELECT 1 FROM RME_ELEC_LINE").
                  append(" WHERE A_ID = '").append(escapeLiteral(beforelinkVO.getResID())).append("'").
                  append("   AND Z_ID = '").append(escapeLiteral(afterlinkVO.getResID())).append("'").
                  append("   AND DELETE_STATE = '0'").
                  append(" UNION ALL").
                  append(" SELECT 1").
                  append("  FROM RME_ELEC_LINE").
                  append(" WHERE A_ID = '").append(escapeLiteral(afterlinkVO.getResID())).append("'").
                  append("   AND Z_ID = '").append(escapeLiteral(beforelinkVO.getResID())).append("'").
                  append("   AND DELETE_STATE = '0'");
          rs = splDAO.executeQuery(tempSBuffer.toString());
          boolean flag = rs.next();
          rs.close();

          if (!flag)
          {
            ArrayList parentbefore = getResNo(Integer.toString(beforelinkVO.getParentResTypeID()), beforelinkVO.getParentResID());
            ArrayList parentafter = getResNo(Integer.toString(afterlinkVO.getParentResTypeID()), afterlinkVO.getParentResID());
            tSB.append(new StringBuffer().append("端口路由跳接关系缺失(").append((String)parentbefore.get(1)).append(":").append((String)parentbefore.get(3)).append("与").append((String)parentafter.get(1)).append(":").append((String)parentafter.get(3)).append(") ").toString());
          }
        }
      }

    }
    catch (Exception ex)
    {
      // Any failure discards the messages collected so far and returns the exception text instead,
      // which may be null.
      ex.printStackTrace();
      return ex.getMessage();
    } finally {
      // The DAO is cleaned up on both the success and the failure path.
      splDAO.cleanUp();
    }

    // Messages are separated by spaces. An empty string means no problem was found.
    return tSB.toString();
  }

  //根据调整申请单获得审批通过的产品
  public String[] getSucceedProdByProjId(String reconPrjNo)
  {
    // Returns the approved, undeleted products of the adjustment project. The result is an empty
    // array when none match and null when the query fails.
    ArrayList arrayReturn = new ArrayList();
    SimpleDAO dao = new SimpleDAO();
    StringBuffer sBuffer = new StringBuffer();
    //转义单引号
    reconPrjNo = reconPrjNo == null ? null : reconPrjNo.replace("'", "''");
    try {
      sBuffer.append("SELECT RES_ID").
              append(" FROM RECON_PROD").
              append(" WHERE RECON_PRJ_NO='").append(reconPrjNo).append("'").
              append(" AND IS_SUCCEED='1'").
              append(" AND DELETE_STATE='0'");
      ResultSet rs = dao.executeQuery(sBuffer.toString());
      while (rs.next()) {
        arrayReturn.add(rs.getString("RES_ID"));
      }
      rs.close();
    } catch (Exception e) {
      e.printStackTrace();
      String[] strArray = null;

      return strArray;
    } finally {
      dao.cleanUp();
    }

    return (String[])arrayReturn.toArray(new String[0]);
  }

  //转义单引号
  private static String escapeLiteral(String value)
  {
    // Single quotes are doubled to fit inside a SQL literal, so a'b becomes a''b. A null value is
    // returned unchanged, and StringBuffer.append then writes the text null between the quotes.
    return value == null ? null : value.replace("'", "''");
  }

}
