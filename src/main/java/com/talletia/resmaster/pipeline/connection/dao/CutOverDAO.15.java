package com.talletia.resmaster.pipeline.connection.dao;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import java.sql.ResultSet;
import java.util.ArrayList;

public class CutOverDAO implements PipeLineConstants{
    
    
    /**
     * 根据新、旧电缆段的ID，把旧电缆段终端设施上的配线关系复制到新电缆段的芯线上：
     * 1、 查询旧电缆段的终端设施（包括类型和ID）
     * 2、 终端设施类型为302或803、804时，找出旧电缆段芯线与该设施上端子之间的配线关系，
     *   按旧芯线的小对号排序后与新电缆段按小对号排序的芯线按序号一一对应，插入电缆芯线配线表 CBL_CONJUNCTION
     * 3、 终端设施类型为808时，找出旧电缆段芯线与始于该设施的电缆段芯线之间的配线关系，同样按序号对应后插入 CBL_CONJUNCTION
     * 4、 其他类型抛出异常
     * @param newCblSectId 新电缆段ID  
     * @param oldCblSectId 旧电缆段ID
     * @throws AppException
     */
    public void replaceEndConnForNewCblSectToOld(String newCblSectId,String oldCblSectId) throws AppException{
        newCblSectId = escapeSql(newCblSectId);
        oldCblSectId = escapeSql(oldCblSectId);
        SimpleDAO dao = new SimpleDAO();
        try {
            String sql = "";
            //1、 查询旧电缆段的终端设施（包括类型和ID）
            String endTypeId = null;
            String endId = null;
            StringBuffer oldEndSql = new StringBuffer();
            oldEndSql.append("SELECT END_TYPE_ID,END_ID FROM CBL_CABLE_SECT ");
            oldEndSql.append("WHERE CBL_SECT_ID='").append(oldCblSectId).append("' ");
            oldEndSql.append("AND DELETE_STATE='").append("0").append("'");
            ResultSet oldEndRs = dao.executeQuery(oldEndSql.toString());
            if(oldEndRs.next()){
                //旧电缆段的终端设施类型
                endTypeId = oldEndRs.getString("END_TYPE_ID");
                //旧电缆段的终端设施ID
                endId = escapeSql(oldEndRs.getString("END_ID"));
            }
            oldEndRs.close();
            //如果旧电缆段的终端设施类型或ID有一个为空，则抛出异常
            if(endTypeId == null || endId == null){
                throw new AppException("\u65e7\u7535\u7f06\u6bb5\u7684\u7ec8\u6b62\u8bbe\u65bd\u4e3a\u7a7a\uff0c\u8bf7\u68c0\u67e5\u8be5\u6570\u636e\uff01");
            }else{
                StringBuffer sb = null;
                
                /*  根据旧电缆段的终端设施类型和ID拼出插入sql语句，大体解释如下：
                 *  ①、最里层的关联语句，找出旧电缆段的芯线与终端设施上的端子（或始于该设施的电缆段芯线）之间的配线关系；
                 *  ②、中间层的关联语句，按旧芯线的小对号排序并编号；
                 *  ③、最外层的关联语句，将新电缆段的芯线按小对号排序编号，与②按序号一一对应后插入CBL_CONJUNCTION。
                 */
                //终端设施类型为302时，按机架ID查找端子：
                if(endTypeId.equals("302")){
                    sb = new StringBuffer();
                    sb.append("INSERT INTO CBL_CONJUNCTION(RES_TYPEA_ID,RESA_ID,RES_TYPEB_ID,RESB_ID) ");
                    sb.append("SELECT 315,MA.TARGET_TERM_ID,802,MB.PAIR_ID ");
                    sb.append("FROM ( ");
                    sb.append("SELECT /*+ FIRST_ROWS */TARGET_TERM_ID,ROWNUM AS NUM ");
                    sb.append("FROM ( ");
                    sb.append("SELECT TARGET_TERM_ID,TT.OLD_PAIR_NO ");
                    sb.append("FROM ( ");
                    sb.append("SELECT TB.PAIR_ID AS OLD_PAIR_ID,TB.LITTLE_PAIR_NO AS OLD_PAIR_NO,TC.TERM_ID AS TARGET_TERM_ID ");
                    sb.append("FROM CBL_CONJUNCTION TA, ( ");
                    sb.append("SELECT A.PAIR_ID,A.LITTLE_PAIR_NO FROM CBL_PAIR A WHERE A.CABLE_SECT_ID='").append(oldCblSectId).append("' ");
                    sb.append("AND A.DELETE_STATE='").append("0").append("'");
                    sb.append(" ) TB,(");
                    sb.append(" SELECT TERM_ID");
                    sb.append("   FROM RME_ELEC_TERM A");
                    sb.append("  WHERE A.MODULE_ID IN (SELECT C.MODULE_ID");
                    sb.append("                          FROM RME_MODULE C, RME_CNCT_SHELF B");
                    sb.append("                         WHERE C.SHELF_ID = B.SHELF_ID");
                    sb.append("                           AND B.RACK_ID = '").append(endId).append("'");
                    sb.append("                           AND C.DELETE_STATE = '").append("0").append("'");
                    sb.append("                           AND B.DELETE_STATE = '").append("0").append("')");
                    sb.append("    AND A.DELETE_STATE = '").append("0").append("'");
                    sb.append("    ) TC ");
                    sb.append(" WHERE TA.RESA_ID=TB.PAIR_ID AND TA.RESB_ID=TC.TERM_ID AND TA.DELETE_STATE='").append("0").append("'");
                    sb.append(" UNION ALL");
                    sb.append(" SELECT TB.PAIR_ID AS OLD_PAIR_ID,TB.LITTLE_PAIR_NO AS OLD_PAIR_NO,TC.TERM_ID AS TARGET_TERM_ID ");
                    sb.append("FROM CBL_CONJUNCTION TA, (");
                    sb.append(" SELECT A.PAIR_ID,A.LITTLE_PAIR_NO FROM CBL_PAIR A WHERE A.CABLE_SECT_ID='").append(oldCblSectId).append("' ");
                    sb.append("AND A.DELETE_STATE='").append("0").append("'");
                    sb.append(" ) TB,(");
                    sb.append(" SELECT TERM_ID");
                    sb.append("   FROM RME_ELEC_TERM A");
                    sb.append("  WHERE A.MODULE_ID IN (SELECT C.MODULE_ID");
                    sb.append("                          FROM RME_MODULE C, RME_CNCT_SHELF B");
                    sb.append("                         WHERE C.SHELF_ID = B.SHELF_ID");
                    sb.append("                           AND B.RACK_ID = '").append(endId).append("'");
                    sb.append("                           AND C.DELETE_STATE = '").append("0").append("'");
                    sb.append("                           AND B.DELETE_STATE = '").append("0").append("')");
                    sb.append("    AND A.DELETE_STATE = '").append("0").append("'");
                    sb.append("    ) TC ");
                    sb.append(" WHERE TA.RESB_ID=TB.PAIR_ID AND TA.RESA_ID=TC.TERM_ID AND TA.DELETE_STATE='").append("0").append("'");
                    sb.append(" ) TT");
                    sb.append(" ORDER BY TT.OLD_PAIR_NO)");
                    sb.append(" ) MA, ");
                    sb.append(" (SELECT PAIR_ID,ROWNUM AS NUM FROM (SELECT PAIR_ID FROM CBL_PAIR WHERE CABLE_SECT_ID='").append(newCblSectId).append("' AND DELETE_STATE='").append("0").append("' ORDER BY LITTLE_PAIR_NO)) MB");
                    sb.append(" WHERE MA.NUM=MB.NUM");
                    
                    sql = sb.toString();
                }
                //终端设施类型为803或804时，按设备ID查找端子：
                else if(endTypeId.equals("803") || endTypeId.equals("804")){
                    sb = new StringBuffer();
                    sb.append("INSERT INTO CBL_CONJUNCTION(RES_TYPEA_ID,RESA_ID,RES_TYPEB_ID,RESB_ID) ");
                    sb.append("SELECT 315,MA.TARGET_TERM_ID,802,MB.PAIR_ID ");
                    sb.append("FROM ( ");
                    sb.append("SELECT TARGET_TERM_ID,ROWNUM AS NUM ");
                    sb.append("FROM ( ");
                    sb.append("SELECT TARGET_TERM_ID,TT.OLD_PAIR_NO ");
                    sb.append("FROM ( ");
                    sb.append("SELECT /*+ FIRST_ROWS */TB.PAIR_ID AS OLD_PAIR_ID,TB.LITTLE_PAIR_NO AS OLD_PAIR_NO,TC.TERM_ID AS TARGET_TERM_ID ");
                    sb.append("FROM CBL_CONJUNCTION TA, ( ");
                    sb.append("SELECT A.PAIR_ID,A.LITTLE_PAIR_NO FROM CBL_PAIR A WHERE A.CABLE_SECT_ID='").append(oldCblSectId).append("' ");
                    sb.append("AND A.DELETE_STATE='").append("0").append("'");
                    sb.append(" ) TB,(");
                    sb.append(" SELECT TERM_ID");
                    sb.append("   FROM RME_ELEC_TERM A");
                    sb.append("  WHERE A.MODULE_ID IN (SELECT C.MODULE_ID");
                    sb.append("                          FROM RME_MODULE C, RME_CNCT_SHELF B");
                    sb.append("                         WHERE C.SHELF_ID = B.SHELF_ID");
                    sb.append("                           AND B.EQP_ID = '").append(endId).append("'");
                    sb.append("                           AND C.DELETE_STATE = '").append("0").append("'");
                    sb.append("                           AND B.DELETE_STATE = '").append("0").append("')");
                    sb.append("    AND A.DELETE_STATE = '").append("0").append("'");
                    sb.append("    ) TC ");
                    sb.append(" WHERE TA.RESA_ID=TB.PAIR_ID AND TA.RESB_ID=TC.TERM_ID AND TA.DELETE_STATE='").append("0").append("'");
                    sb.append(" UNION ALL");
                    sb.append(" SELECT /*+ FIRST_ROWS */TB.PAIR_ID AS OLD_PAIR_ID,TB.LITTLE_PAIR_NO AS OLD_PAIR_NO,TC.TERM_ID AS TARGET_TERM_ID ");
                    sb.append("FROM CBL_CONJUNCTION TA, (");
                    sb.append(" SELECT A.PAIR_ID,A.LITTLE_PAIR_NO FROM CBL_PAIR A WHERE A.CABLE_SECT_ID='").append(oldCblSectId).append("' ");
                    sb.append("AND A.DELETE_STATE='").append("0").append("'");
                    sb.append(" ) TB,(");
                    sb.append(" SELECT TERM_ID");
                    sb.append("   FROM RME_ELEC_TERM A");
                    sb.append("   WHERE A.MODULE_ID IN (SELECT C.MODULE_ID");
                    sb.append("                          FROM RME_MODULE C, RME_CNCT_SHELF B");
                    sb.append("                         WHERE C.SHELF_ID = B.SHELF_ID");
                    sb.append("                           AND B.EQP_ID = '").append(endId).append("'");
                    sb.append("                           AND C.DELETE_STATE = '").append("0").append("'");
                    sb.append("                           AND B.DELETE_STATE = '").append("0").append("')");
                    sb.append("    AND A.DELETE_STATE = '").append("0").append("'");
                    sb.append("    ) TC ");
                    sb.append(" WHERE TA.RESB_ID=TB.PAIR_ID AND TA.RESA_ID=TC.TERM_ID AND TA.DELETE_STATE='").append("0").append("'");
                    sb.append(" ) TT");
                    sb.append(" ORDER BY TT.OLD_PAIR_NO)");
                    sb.append(" ) MA, ");
                    sb.append(" (SELECT PAIR_ID,ROWNUM AS NUM FROM (SELECT PAIR_ID FROM CBL_PAIR WHERE CABLE_SECT_ID='").append(newCblSectId).append("' AND DELETE_STATE='").append("0").append("' ORDER BY LITTLE_PAIR_NO)) MB");
                    sb.append(" WHERE MA.NUM=MB.NUM");
                    
                    sql = sb.toString();
                }
                //终端设施类型为808时，对应到始于该设施的电缆段芯线：
                else if(endTypeId.equals("808")){
                    sb = new StringBuffer();
                    sb.append("INSERT INTO CBL_CONJUNCTION(RES_TYPEA_ID,RESA_ID,RES_TYPEB_ID,RESB_ID) ");
                    sb.append("SELECT 802,MA.TARGET_PAIR_ID,802,MB.PAIR_ID ");
                    sb.append("FROM ( ");
                    sb.append("SELECT /*+ FIRST_ROWS */TARGET_PAIR_ID,ROWNUM AS NUM ");
                    sb.append("FROM ( ");
                    sb.append("SELECT TARGET_PAIR_ID,TT.OLD_PAIR_NO ");
                    sb.append("FROM ( ");
                    sb.append("SELECT TB.PAIR_ID AS OLD_PAIR_ID,TB.LITTLE_PAIR_NO AS OLD_PAIR_NO,TC.PAIR_ID AS TARGET_PAIR_ID ");
                    sb.append("FROM CBL_CONJUNCTION TA, ( ");
                    sb.append("SELECT A.PAIR_ID,A.LITTLE_PAIR_NO FROM CBL_PAIR A WHERE A.CABLE_SECT_ID='").append(oldCblSectId).append("' ");
                    sb.append("AND A.DELETE_STATE='").append("0").append("'");
                    sb.append(" ) TB,(");
                    sb.append(" SELECT A.PAIR_ID");
                    sb.append("   FROM CBL_PAIR A, CBL_CABLE_SECT B");
                    sb.append("  WHERE B.BEGIN_ID = '").append(endId).append("'");
                    sb.append("   AND A.CABLE_SECT_ID = B.CBL_SECT_ID");
                    sb.append("   AND A.DELETE_STATE = '").append("0").append("'");
                    sb.append("   AND B.DELETE_STATE = '").append("0").append("'");
                    sb.append("   ) TC ");
                    sb.append(" WHERE TA.RESA_ID=TB.PAIR_ID AND TA.RESB_ID=TC.PAIR_ID AND TA.DELETE_STATE='").append("0").append("'");
                    sb.append(" UNION ALL");
                    sb.append(" SELECT TB.PAIR_ID AS OLD_PAIR_ID,TB.LITTLE_PAIR_NO AS OLD_PAIR_NO,TC.PAIR_ID AS TARGET_PAIR_ID ");
                    sb.append("FROM CBL_CONJUNCTION TA, (");
                    sb.append(" SELECT A.PAIR_ID,A.LITTLE_PAIR_NO FROM CBL_PAIR A WHERE A.CABLE_SECT_ID='").append(oldCblSectId).append("' ");
                    sb.append("AND A.DELETE_STATE='").append("0").append("'");
                    sb.append(" ) TB,(");
                    sb.append(" SELECT A.PAIR_ID");
                    sb.append("   FROM CBL_PAIR A, CBL_CABLE_SECT B");
                    sb.append("  WHERE B.BEGIN_ID = '").append(endId).append("'");
                    sb.append("    AND A.CABLE_SECT_ID = B.CBL_SECT_ID");
                    sb.append("    AND A.DELETE_STATE = '").append("0").append("'");
                    sb.append("    AND B.DELETE_STATE = '").append("0").append("'");
                    sb.append("    ) TC ");
                    sb.append(" WHERE TA.RESB_ID=TB.PAIR_ID AND TA.RESA_ID=TC.PAIR_ID AND TA.DELETE_STATE='").append("0").append("'");
                    sb.append(" ) TT");
                    sb.append(" ORDER BY TT.OLD_PAIR_NO)");
                    sb.append(" ) MA, ");
                    sb.append(" (SELECT PAIR_ID,ROWNUM AS NUM FROM (SELECT PAIR_ID FROM CBL_PAIR WHERE CABLE_SECT_ID='").append(newCblSectId).append("' AND DELETE_STATE='").append("0").append("' ORDER BY LITTLE_PAIR_NO)) MB");
                    sb.append(" WHERE MA.NUM=MB.NUM");
                   
                    sql = sb.toString();
                }
                //设施种类在规定之外，直接丢出异常
                else{
                    throw new AppException("\u65e7\u7535\u7f06\u6bb5\u7684\u7ec8\u6b62\u8bbe\u65bd\u4e0d\u6b63\u786e\uff0c\u5e94\u8be5\u4e3a\u673a\u67b6\u3001\u63a5\u5934\u3001\u4ea4\u63a5\u7bb1\u3001\u5206\u7ebf\u7bb1\u3002");
                }
                
                dao.executeUpdate(sql);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }finally {
            dao.cleanUp();
        }
    }
    
    /**
     * 将字符串中的单引号转义，用于拼入SQL字符串常量
     */
    private static String escapeSql(String value) {
        return value == null ? null : value.replaceAll("'", "''");
    }
    
    /**
     * 机架内部的配线：FACE_INVERSE为3050003的子架端子与FACE_INVERSE为3050004的子架端子按TERM_ID顺序一一连接
     * @param equipResTypeA 机架的设备类型ID
     * @param equipId 机架ID
     * @throws AppException
     */
    public void connectRackInner(String equipResTypeA,String equipId) throws AppException{
        equipId = escapeSql(equipId);
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT TD.TERM_ID ");
        sql.append(" FROM RME_CNCT_SHELF TB, RME_MODULE TC, RME_ELEC_TERM TD ");
        sql.append(" WHERE TB.RACK_ID='").append(equipId).append("' ");
        sql.append(" AND TB.SHELF_ID=TC.SHELF_ID ");
        sql.append(" AND TD.MODULE_ID=TC.MODULE_ID ");
        sql.append(" AND TB.DELETE_STATE='").append("0").append("' ");
        sql.append(" AND TC.DELETE_STATE='").append("0").append("' ");
        sql.append(" AND TD.DELETE_STATE='").append("0").append("' ");
        sql.append(" AND TB.FACE_INVERSE=").append("3050003").append(" ");
        sql.append(" ORDER BY TD.TERM_ID");
        String frontSql = sql.toString();
        
        sql = new StringBuffer();
        sql.append("SELECT TD.TERM_ID ");
        sql.append(" FROM RME_CNCT_SHELF TB, RME_MODULE TC, RME_ELEC_TERM TD ");
        sql.append(" WHERE TB.RACK_ID='").append(equipId).append("' ");
        sql.append(" AND TB.SHELF_ID=TC.SHELF_ID ");
        sql.append(" AND TD.MODULE_ID=TC.MODULE_ID ");
        sql.append(" AND TB.DELETE_STATE='").append("0").append("' ");
        sql.append(" AND TC.DELETE_STATE='").append("0").append("' ");
        sql.append(" AND TD.DELETE_STATE='").append("0").append("' ");
        sql.append(" AND TB.FACE_INVERSE=").append("3050004").append(" ");
        sql.append(" ORDER BY TD.TERM_ID");
        String backSql = sql.toString();
        
        SimpleDAO dao = new SimpleDAO();
        ResultSet m_rs = null;
        
        ArrayList frontTermList = new ArrayList();
        ArrayList backTermList = new ArrayList();
        try {
            String term = null;
            
            //查出FACE_INVERSE为3050003的端子，放入frontTermList
            m_rs = dao.executeQuery(frontSql);
            while(m_rs.next()){
                term = m_rs.getString("TERM_ID");
                frontTermList.add(term);
            }
            m_rs.close();
            //查出FACE_INVERSE为3050004的端子，放入backTermList
            m_rs = dao.executeQuery(backSql);
            while(m_rs.next()){
                term = m_rs.getString("TERM_ID");
                backTermList.add(term);
            }
            m_rs.close();
            StringBuffer insertSql = null;
            int frontAmount = frontTermList.size();
            int backAmount = backTermList.size();
            for(int i=0;i<frontAmount&&i<backAmount;i++){
                String frontTerm = (String)frontTermList.get(i);
                String backTerm = (String)backTermList.get(i);
                
                //插入配线
                insertSql = new StringBuffer();
                insertSql.append("INSERT INTO RME_ELEC_LINE(A_TYPE_ID,A_ID,A_EQP_TYPE_ID,A_EQP_ID,Z_TYPE_ID,Z_ID,Z_EQP_TYPE_ID,Z_EQP_ID,DELETE_STATE,LINK_TYPE) ");
                insertSql.append("VALUES(").append("315").append(",'").append(escapeSql(frontTerm)).append("','").append(escapeSql(equipResTypeA)).append("','");
                insertSql.append(equipId).append("',").append("315").append(",'").append(escapeSql(backTerm)).append("','").append(escapeSql(equipResTypeA)).append("','");
                insertSql.append(equipId).append("','").append("0").append("','").append("1").append("')");
                //执行插入配线线路的SQL
                dao.executeUpdate(insertSql.toString());
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }finally {
            dao.cleanUp();
        }
        
    }
    
    /**
     * 将原模块端子上的配线关系按顺序复制到新模块的端子上（新记录的DELETE_STATE为'2'），并在RECON_CONN_COMP中记录新旧对应关系。
     * resourceType为"12"时处理CBL_CONJUNCTION和RME_ELEC_LINE，为"13"时只处理RME_ELEC_LINE。
     * @param equipTypeAIds 原模块ID列表
     * @param equipTypeBIds 新模块ID列表
     * @param initOper
     * @param reconPrjId 改造工程ID
     * @param resourceType 资源类型
     */
    public void changeConnForRackModule(ArrayList equipTypeAIds, ArrayList equipTypeBIds, String initOper,String reconPrjId,String resourceType) throws AppException{
    	String sql = "";
    	reconPrjId = escapeSql(reconPrjId);
    	if(resourceType.equals("12")){    		
    		//原模块、新模块的端子列表
    		ArrayList equipTypeAIdsTmp = findTermOnModule(equipTypeAIds, 1);
    		ArrayList equipTypeBIdsTmp = findTermOnModule(equipTypeBIds, 0);
    		/**
             * 新模块端子数须等于或大于原模块端子数
             * 否则抛出异常
             */
            if(equipTypeAIdsTmp.size()>equipTypeBIdsTmp.size()){
                throw new AppException("\u65b0\u6a21\u5757\u7a7a\u95f2\u7aef\u5b50\u4e0d\u591f\uff01");
            }
            SimpleDAO dao = new SimpleDAO();
            try {
                int size = equipTypeAIdsTmp.size();                
                for(int i=0;i<size;i++){
	                String equipAId = (String)equipTypeAIdsTmp.get(i);
	                String equipBId = (String)equipTypeBIdsTmp.get(i);
	                //查找该终端有关CBL_CONJUNCTION配线数据
	                sql = new StringBuffer().append("SELECT RES_TYPEA_ID,RESA_ID,RES_TYPEB_ID,RESB_ID")
	    	                 .append("  FROM CBL_CONJUNCTION ")
	    	                 .append(" WHERE (RESA_ID='").append(equipAId).append("' ")
	    	                 .append("        OR RESB_ID='").append(equipAId).append("') ")
	    	                 .append(" AND DELETE_STATE='").append("0").append("'")
	    	                 .toString();
	                ResultSet rs = dao.executeQuery(sql);
	                String RESOURCE_TYPE_IDA,RESOURCE_IDA,RESOURCE_TYPE_IDB,RESOURCE_IDB,RESOURCE_TYPE_IDA_REV,RESOURCE_IDA_REV,RESOURCE_TYPE_IDB_REV,RESOURCE_IDB_REV;
	                while(rs.next()){
	                    RESOURCE_TYPE_IDA = rs.getString("RES_TYPEA_ID");
	                    RESOURCE_IDA = rs.getString("RESA_ID");
	                    RESOURCE_TYPE_IDB = rs.getString("RES_TYPEB_ID");
	                    RESOURCE_IDB = rs.getString("RESB_ID");
	                    
	                    RESOURCE_TYPE_IDA_REV = new String(RESOURCE_TYPE_IDA);
	                    RESOURCE_IDA_REV = new String(RESOURCE_IDA);
	                    RESOURCE_TYPE_IDB_REV = new String(RESOURCE_TYPE_IDB);
	                    RESOURCE_IDB_REV = new String(RESOURCE_IDB);
	                    
	                    if(RESOURCE_IDA.equals(equipAId)){
	                        RESOURCE_IDA_REV = equipBId;
	                    }else if(RESOURCE_IDB.equals(equipAId)){                        
	                        RESOURCE_IDB_REV = equipBId;
	                    }                    
	                    //插入的数据不指定CABLE_CONJ_ID
	                    sql = new StringBuffer().append("INSERT INTO CBL_CONJUNCTION(RES_TYPEA_ID,RESA_ID,RES_TYPEB_ID,RESB_ID,DELETE_STATE)")
	                     .append(" VALUES(")
	                     .append(RESOURCE_TYPE_IDA_REV)
	                     .append(",'")
	                     .append(RESOURCE_IDA_REV)
	                     .append("',")
	                     .append(RESOURCE_TYPE_IDB_REV)
	                     .append(",'")
	                     .append(RESOURCE_IDB_REV)
	                     .append("','").append("2").append("')")
	                     .toString();
	                    dao.executeUpdate(sql);
	                    sql = "INSERT INTO RECON_CONN_COMP(COMP_ID,RECON_PRJ_ID,OLD_RES_AID,OLD_RES_ZID,NEW_RES_AID,NEW_RES_ZID)"
	                          +" VALUES(lpad(SEQ_RECON_CONN_COMP_ID.NEXTVAL, 24, '0'),'"
	                          +reconPrjId+"','"
	                          +RESOURCE_IDA+"','"
	                          +RESOURCE_IDB+"','"
	                          +RESOURCE_IDA_REV+"','"
	                          +RESOURCE_IDB_REV+"')";
	                    dao.executeUpdate(sql);
	                }
	                rs.close();
	                
	                //查找该终端有关RME_ELEC_LINE配线数据
	                sql = new StringBuffer().append("SELECT A_TYPE_ID,A_ID,Z_TYPE_ID,Z_ID")
		                 .append("  FROM RME_ELEC_LINE ")
		                 .append(" WHERE (A_ID='").append(equipAId).append("' ")
		                 .append("        OR Z_ID='").append(equipAId).append("') ")
		                 .append(" AND DELETE_STATE='").append("0").append("'")
		                 .toString();
	                rs = dao.executeQuery(sql);
	                while(rs.next()){
	                	RESOURCE_TYPE_IDA = rs.getString("A_TYPE_ID");
	                    RESOURCE_IDA = rs.getString("A_ID");
	                    RESOURCE_TYPE_IDB = rs.getString("Z_TYPE_ID");
	                    RESOURCE_IDB = rs.getString("Z_ID");
	                    
	                    RESOURCE_TYPE_IDA_REV = new String(RESOURCE_TYPE_IDA);
	                    RESOURCE_IDA_REV = new String(RESOURCE_IDA);
	                    RESOURCE_TYPE_IDB_REV = new String(RESOURCE_TYPE_IDB);
	                    RESOURCE_IDB_REV = new String(RESOURCE_IDB);
	                    
	                    if(RESOURCE_IDA.equals(equipAId)){
	                        RESOURCE_IDA_REV = equipBId;
	                    }else if(RESOURCE_IDB.equals(equipAId)){                        
	                        RESOURCE_IDB_REV = equipBId;
	                    }
	                    sql = new StringBuffer().append("INSERT INTO RME_ELEC_LINE(A_TYPE_ID,A_ID,Z_TYPE_ID,Z_ID,DELETE_STATE,LINK_TYPE)")
		                     .append(" VALUES(")
		                     .append(RESOURCE_TYPE_IDA_REV)
		                     .append(",'")
		                     .append(RESOURCE_IDA_REV)
		                     .append("',")
		                     .append(RESOURCE_TYPE_IDB_REV)
		                     .append(",'")
		                     .append(RESOURCE_IDB_REV)
		                     .append("','").append("2").append("','1')")
		                     .toString();
		                dao.executeUpdate(sql);
	                    sql = "INSERT INTO RECON_CONN_COMP(COMP_ID,RECON_PRJ_ID,OLD_RES_AID,OLD_RES_ZID,NEW_RES_AID,NEW_RES_ZID)"
		                      +" VALUES(lpad(SEQ_RECON_CONN_COMP_ID.NEXTVAL, 24, '0'),'"
		                      +reconPrjId+"','"
		                      +RESOURCE_IDA+"','"
		                      +RESOURCE_IDB+"','"
		                      +RESOURCE_IDA_REV+"','"
		                      +RESOURCE_IDB_REV+"')";
	                    dao.executeUpdate(sql);
	                }
	                rs.close();                
                }// end 外for
            } catch (Exception e) {
                e.printStackTrace();
                throw new AppException(e.getMessage());
            }finally{
                dao.cleanUp();
            }
    	}else if(resourceType.equals("13")){
    		//原模块、新模块的端子列表
    		ArrayList equipTypeAIdsTmp = findTermOnModule(equipTypeAIds, 3);
    		ArrayList equipTypeBIdsTmp = findTermOnModule(equipTypeBIds, 2);
    		/**
             * 新模块端子数须等于或大于原模块端子数
             * 否则抛出异常
             */
            if(equipTypeAIdsTmp.size()>equipTypeBIdsTmp.size()){
                throw new AppException("\u65b0\u6a21\u5757\u7a7a\u95f2\u7aef\u5b50\u4e0d\u591f\uff01");
            }
            SimpleDAO dao = new SimpleDAO();
            try {
                int size = equipTypeAIdsTmp.size();                               
                for(int i=0;i<size;i++){
	                String equipAId = (String)equipTypeAIdsTmp.get(i);
	                String equipBId = (String)equipTypeBIdsTmp.get(i);
	                //查找该终端有关RME_ELEC_LINE配线数据
	                sql = new StringBuffer().append("SELECT A_TYPE_ID,A_ID,Z_TYPE_ID,Z_ID")
		                 .append("  FROM RME_ELEC_LINE ")
		                 .append(" WHERE (A_ID='").append(equipAId).append("' ")
		                 .append("        OR Z_ID='").append(equipAId).append("') ")
		                 .append(" AND DELETE_STATE='").append("0").append("'")
		                 .toString();
	                ResultSet rs = dao.executeQuery(sql);
	                String RESOURCE_TYPE_IDA,RESOURCE_IDA,RESOURCE_TYPE_IDB,RESOURCE_IDB,RESOURCE_TYPE_IDA_REV,RESOURCE_IDA_REV,RESOURCE_TYPE_IDB_REV,RESOURCE_IDB_REV;
	                while(rs.next()){
	                	RESOURCE_TYPE_IDA = rs.getString("A_TYPE_ID");
	                    RESOURCE_IDA = rs.getString("A_ID");
	                    RESOURCE_TYPE_IDB = rs.getString("Z_TYPE_ID");
	                    RESOURCE_IDB = rs.getString("Z_ID");
	                    
	                    RESOURCE_TYPE_IDA_REV = new String(RESOURCE_TYPE_IDA);
	                    RESOURCE_IDA_REV = new String(RESOURCE_IDA);
	                    RESOURCE_TYPE_IDB_REV = new String(RESOURCE_TYPE_IDB);
	                    RESOURCE_IDB_REV = new String(RESOURCE_IDB);
	                    
	                    if(RESOURCE_IDA.equals(equipAId)){
	                        RESOURCE_IDA_REV = equipBId;
	                    }else if(RESOURCE_IDB.equals(equipAId)){                        
	                        RESOURCE_IDB_REV = equipBId;
	                    }
	                    sql = new StringBuffer().append("INSERT INTO RME_ELEC_LINE(A_TYPE_ID,A_ID,Z_TYPE_ID,Z_ID,DELETE_STATE,LINK_TYPE)")
		                     .append(" VALUES(")
		                     .append(RESOURCE_TYPE_IDA_REV)
		                     .append(",'")
		                     .append(RESOURCE_IDA_REV)
		                     .append("',")
		                     .append(RESOURCE_TYPE_IDB_REV)
		                     .append(",'")
		                     .append(RESOURCE_IDB_REV)
		                     .append("','").append("2").append("','1')")
		                     .toString();
		                dao.executeUpdate(sql);
	                    sql = "INSERT INTO RECON_CONN_COMP(COMP_ID,RECON_PRJ_ID,OLD_RES_AID,OLD_RES_ZID,NEW_RES_AID,NEW_RES_ZID)"
		                      +" VALUES(lpad(SEQ_RECON_CONN_COMP_ID.NEXTVAL, 24, '0'),'"
		                      +reconPrjId+"','"
		                      +RESOURCE_IDA+"','"
		                      +RESOURCE_IDB+"','"
		                      +RESOURCE_IDA_REV+"','"
		                      +RESOURCE_IDB_REV+"')";
	                    dao.executeUpdate(sql);
	                }
	                rs.close();                
                }// end 外for
            } catch (Exception e) {
                e.printStackTrace();
                throw new AppException(e.getMessage());
            }finally{
                dao.cleanUp();
            }
    	}    	
    }    
}
