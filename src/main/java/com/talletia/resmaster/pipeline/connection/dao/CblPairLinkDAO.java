/*
 * Reads and writes single CBL_PAIR_LINK rows as SQL text, passing string values through escape and
 * using a new BasicDAO for each call. queryCblPairLink fills a CblPairLinkVO from an active row
 * (DELETE_STATE '0'). insertCblPairLink writes a VO back as a new active row, so the two together
 * copy a record under a new id, as main does. Each method wraps a failure in an AppException that
 * keeps only the message, and calls cleanUp in finally.
 */
package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.module.CblPairLinkVO;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.system.exceptions.AppException;

import java.sql.ResultSet;

public class CblPairLinkDAO
{

    // Doubles single quotes so a value can sit inside a SQL string literal
    private static String escape(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns a VO even when no active row matches, because linkId is set before the query. A miss
     * yields a VO with only linkId filled and every other field at its default. Only the first
     * matching row is read.
     */
    public CblPairLinkVO queryCblPairLink(String linkId) throws AppException {
        CblPairLinkVO vo = new CblPairLinkVO();
        vo.setLinkId(linkId);
        BasicDAO dao = new BasicDAO();

        try {
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT * FROM CBL_PAIR_LINK WHERE LINK_ID=\'").append(escape(linkId)).append("\' AND DELETE_STATE=\'0\'");
            ResultSet rs = dao.excuteQuery(sql.toString());
            if(rs.next()) {
                vo.setAlias(rs.getString("ALIAS"));
                vo.setBeginId(rs.getString("BEGIN_ID"));
                // getInt maps a SQL NULL to 0, and insertCblPairLink turns 0 back into NULL. So
                // NULL type and state ids survive a query-then-insert copy.
                vo.setBeginTypeId(rs.getInt("BEGIN_TYPE_ID"));
                vo.setCblRoadId(rs.getString("CBL_ROAD_ID"));
                vo.setEndId(rs.getString("END_ID"));
                vo.setEndTypeId(rs.getInt("END_TYPE_ID"));
                vo.setLinkName(rs.getString("LINK_NAME"));
                vo.setLinkNo(rs.getString("LINK_NO"));
                vo.setMntStateId(rs.getInt("MNT_STATE_ID"));
                vo.setNotes(rs.getString("NOTES"));
                vo.setOprStateId(rs.getInt("OPR_STATE_ID"));
                vo.setSrvNo(rs.getString("SRV_NO"));
            }

            rs.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }

        return vo;
    }

    public void insertCblPairLink(CblPairLinkVO vo) throws AppException {
        BasicDAO dao = new BasicDAO();

        try {
            StringBuffer sql = new StringBuffer();
            sql.append("INSERT INTO CBL_PAIR_LINK");
            // The fifteen columns must stay in the same order as the values appended below:
            // thirteen from the VO, then the fixed DELETE_STATE '0' and DELETE_TIME SYSDATE.
            sql.append("(LINK_ID,LINK_NO,LINK_NAME,ALIAS,CBL_ROAD_ID,BEGIN_TYPE_ID,BEGIN_ID,END_TYPE_ID,END_ID,MNT_STATE_ID,OPR_STATE_ID,NOTES,SRV_NO,DELETE_STATE,DELETE_TIME)");
            sql.append(" VALUES(");
            // Each string field becomes a quoted, escaped literal, so ab'c is written as 'ab''c'.
            // A null getter result becomes an unquoted NULL.
            sql.append(vo.getLinkId() != null?(new StringBuffer()).append("\'").append(escape(vo.getLinkId())).append("\'").toString():"NULL").append(",");
            sql.append(vo.getLinkNo() != null?(new StringBuffer()).append("\'").append(escape(vo.getLinkNo())).append("\'").toString():"NULL").append(",");
            sql.append(vo.getLinkName() != null?(new StringBuffer()).append("\'").append(escape(vo.getLinkName())).append("\'").toString():"NULL").append(",");
            sql.append(vo.getAlias() != null?(new StringBuffer()).append("\'").append(escape(vo.getAlias())).append("\'").toString():"NULL").append(",");
            sql.append(vo.getCblRoadId() != null?(new StringBuffer()).append("\'").append(escape(vo.getCblRoadId())).append("\'").toString():"NULL").append(",");
            // Integer ids use 0 as the "missing" marker: a beginTypeId of 0 is written as NULL and
            // 7 is written as 7. A real value of 0 therefore cannot be stored through this method.
            sql.append(vo.getBeginTypeId() != 0?Integer.toString(vo.getBeginTypeId()):"NULL").append(",");
            sql.append(vo.getBeginId() != null?(new StringBuffer()).append("\'").append(escape(vo.getBeginId())).append("\'").toString():"NULL").append(",");
            sql.append(vo.getEndTypeId() != 0?Integer.toString(vo.getEndTypeId()):"NULL").append(",");
            sql.append(vo.getEndId() != null?(new StringBuffer()).append("\'").append(escape(vo.getEndId())).append("\'").toString():"NULL").append(",");
            sql.append(vo.getMntStateId() != 0?Integer.toString(vo.getMntStateId()):"NULL").append(",");
            sql.append(vo.getOprStateId() != 0?Integer.toString(vo.getOprStateId()):"NULL").append(",");
            sql.append(vo.getNotes() != null?(new StringBuffer()).append("\'").append(escape(vo.getNotes())).append("\'").toString():"NULL").append(",");
            sql.append(vo.getSrvNo() != null?(new StringBuffer()).append("\'").append(escape(vo.getSrvNo())).append("\'").toString():"NULL").append(",\'0\',SYSDATE)");
            dao.excuteUpdate(sql.toString());
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }

    }

    /**
     * Copies one link under a new id by querying it, changing only linkId and inserting the
     * result. If the source id has no active row, the insert carries just the new id and NULLs.
     */
    public static void main(String[] args) {
        CblPairLinkDAO dao = new CblPairLinkDAO();

        try {
            CblPairLinkVO vo = dao.queryCblPairLink("000108180000000000043389");
            vo.setLinkId("E00108180000000000043389");
            dao.insertCblPairLink(vo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
