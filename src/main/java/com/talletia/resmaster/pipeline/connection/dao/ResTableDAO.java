/*
 * Reads display metadata for one resource type with three separate queries on PUB_OBJECT_PROPERTY
 * and PUB_RES_TYPE and returns the results positionally in one list; reset forwards to
 * ResTableVO's static reset. Each query reads only its first row and adds an empty string when
 * none exists, so on success the list always has four entries.
 */
package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.module.ResTableVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * 选项夹的DAO
 */
public class ResTableDAO {
    public ResTableDAO() {
    }


    /**
     * 获取资源类型关键字和显示字段，资源类型名称,最多的时候4个字段，依次为
     * 资源类型关键字（如果没有这项，资源类型为静态），关键字字段，显示字段，资源类型名称
     *
     * @param sResTypeID String
     * @return ArrayList
     */
    public ArrayList getResTypeProp(String sResTypeID) {
        ArrayList al = new ArrayList();
        SimpleDAO sd = new SimpleDAO();
        try {
            // BigDecimal parsing trims and normalizes the id before it is concatenated into the
            // queries, so " 0701 " becomes "701"; non-numeric or null input throws and the catch
            // below returns an empty list.
            String sTypeID = new BigDecimal(sResTypeID.trim()).toString();
            ResultSet rs = sd.executeQuery(
                    (new StringBuffer()).append("SELECT FIELD_UPDATE_TABLE,FIELD_UPDATE_NAME  FROM PUB_OBJECT_PROPERTY A  WHERE RES_TYPE_ID=").append(
                            sTypeID).append(" AND IS_KEYFIELD='1'").toString());
            if (rs.next()) {
                String sTable = rs.getString("FIELD_UPDATE_TABLE");
                String sField = rs.getString("FIELD_UPDATE_NAME");
                al.add(sTable);
                al.add(sField);
            }
            else {
                al.add("");
                al.add("");
            }
            rs.close();
            rs = sd.executeQuery((new StringBuffer()).append(
                    "SELECT FIELD_UPDATE_NAME  FROM PUB_OBJECT_PROPERTY  WHERE IS_DISPLAY='2'  AND RES_TYPE_ID=").append(
                    sTypeID).toString());
            if (rs.next()) {
                String sField = rs.getString("FIELD_UPDATE_NAME");
                al.add(sField);
            }
            else {
                al.add("");
            }
            rs.close();
            rs = sd.executeQuery((new StringBuffer()).append(
                    "SELECT RES_TYPE  FROM PUB_RES_TYPE  WHERE RES_TYPE_ID=").append(sTypeID).append(
                    " AND DELETE_STATE='0'").toString());
            if (rs.next()) {
                String sField = rs.getString("RES_TYPE");
                al.add(sField);
            }
            else {
                al.add("");
            }
            rs.close();
        }
        catch (Exception e) {
            // A failure is printed and the list is returned as filled so far, so a caller can
            // receive fewer than four entries.
            e.printStackTrace();
        }
        finally {
            sd.cleanUp();
        }
        return al;
    }

    /**
     * 重置ResTableVO中的内容。
     */
    public void reset(){
		ResTableVO.reset();
	}

}
