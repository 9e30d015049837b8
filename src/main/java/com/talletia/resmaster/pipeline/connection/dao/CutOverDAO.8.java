package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.module.CodeResVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CutOverDAO implements PipeLineConstants  {

    /**
     * 查询ＣＢＬ到设备的段从给定设备出局
     *
     * @param rackType 资源类型，只处理机架(302)，其他类型返回 null
     * @param rackId 机架标识
     * @param segType 0 查询设备，其他值查询从机架出发的缆段
     * @return 每条记录8项组成的字符串数组
     */

    public String[] queryCblToRack(String rackType, String rackId, int segType)
            throws AppException {
        if(!rackType.equals("302")){
            return null;
        }

        // 转义单引号后再拼入语句
        String rackIdSql = String.valueOf(rackId).replace("'", "''");

        /** 一条段的字段串 **/
        ArrayList line = new ArrayList();

        /** 所查的语句 **/
        String query = null;

        if(segType == 0) // 如果查设备
        {
            // 这里有两个地方， 一个是查询代维的机框， 这从机框到子机框到子槽道到板件到ＣＢＬ的，一个
            // 是处理直接在配线架上的情况, 这种连接不通过机框，机盒，子机框，子机盒和机框还直接相连
            query = new StringBuffer().
                    append(
                    " SELECT F1.EQP_ID, F1.RES_TYPE_ID, F1.EQP_MODEL_ID, F1.EQP_NO FROM RME_PORT A1, RME_CARD B1, RME_SLOT C1, RME_SLOT_CARD D1, RME_EQP  F1, RME_RES_UNION G1  WHERE A1.CARD_ID = B1.CARD_ID    AND B1.CARD_ID = D1.CARD_ID    AND D1.SLOT_ID = C1.SLOT_ID    AND C1.SHELF_ID = G1.Z_RES_ID      AND F1.EQP_ID = G1.A_RES_ID    AND A1.PORT_ID IN (SELECT TA.Z_ID PORT_ID                        FROM RME_ELEC_LINE TA, RME_CNCT_SHELF TB, RME_MODULE     TC, RME_ELEC_TERM TD                        WHERE TA.A_ID = TD.TERM_ID                          AND TA.Z_TYPE_ID = 310                          AND TB.RACK_ID = '").append(rackIdSql).append("'").
                    append(
                    "                          AND TB.SHELF_ID = TC.SHELF_ID").
                    append(
                    "                          AND TD.MODULE_ID = TC.MODULE_ID").
                    append(
                    "                          AND TA.DELETE_STATE = '0'").
                    append(
                    "                          AND TB.DELETE_STATE = '0'").
                    append(
                    "                          AND TC.DELETE_STATE = '0'").
                    append(
                    "                          AND TD.DELETE_STATE = '0'").
                    append(
                    "                       UNION").
                    append(
                    "                       SELECT TA.A_ID PORT_ID").
                    append(
                    "                         FROM RME_ELEC_LINE  TA,").
                    append(
                    "                              RME_CNCT_SHELF TB,").
                    append(
                    "                              RME_MODULE     TC,").
                    append(
                    "                              RME_ELEC_TERM  TD").
                    append(
                    "                        WHERE TA.Z_ID = TD.TERM_ID").
                    append(
                    "                          AND TA.A_TYPE_ID = 310").
                    append(
                    "                          AND TB.RACK_ID = '").append(rackIdSql).append("'").
                    append(
                    "                          AND TB.SHELF_ID = TC.SHELF_ID").
                    append(
                    "                          AND TD.MODULE_ID = TC.MODULE_ID").
                    append(
                    "                          AND TA.DELETE_STATE = '0'").
                    append(
                    "                          AND TB.DELETE_STATE = '0'").
                    append(
                    "                          AND TC.DELETE_STATE = '0'").
                    append(
                    "                          AND TD.DELETE_STATE = '0')").
                    append(
                    "    AND F1.DELETE_STATE = '0'").
                    append(
                    "    AND G1.DELETE_STATE = '0'").
                    append(
                    "    AND C1.DELETE_STATE = '0'").
                    append(
                    "    AND B1.DELETE_STATE = '0'").
                    append(
                    "    AND A1.DELETE_STATE = '0'").
                    append(
                    "    AND D1.DELETE_STATE = '0'").append(
                    " UNION").
                    append(
                    " SELECT F1.EQP_ID, F1.RES_TYPE_ID, F1.EQP_MODEL_ID, F1.EQP_NO").
                    append(
                    "   FROM RME_PORT A1, RME_CARD B1, RME_EQP F1, RME_RES_UNION G1").
                    append(
                    "  WHERE A1.CARD_ID = B1.CARD_ID").
                    append(
                    "    AND F1.EQP_ID = G1.A_RES_ID").
                    append(
                    "    AND B1.CARD_ID = G1.Z_RES_ID").
                    append(
                    "    AND A1.PORT_ID IN (SELECT TA.Z_ID PORT_ID").
                    append(
                    "                         FROM RME_ELEC_LINE  TA,").
                    append(
                    "                              RME_CNCT_SHELF TB,").
                    append(
                    "                              RME_MODULE     TC,").
                    append(
                    "                              RME_ELEC_TERM  TD").
                    append(
                    "                        WHERE TA.A_ID = TD.TERM_ID").
                    append(
                    "                          AND TA.Z_TYPE_ID = 310").
                    append(
                    "                          AND TB.RACK_ID = '").append(rackIdSql).append("'").
                    append(
                    "                          AND TB.SHELF_ID = TC.SHELF_ID").
                    append(
                    "                          AND TD.MODULE_ID = TC.MODULE_ID").
                    append(
                    "                          AND TA.DELETE_STATE = '0'").
                    append(
                    "                          AND TB.DELETE_STATE = '0'").
                    append(
                    "                          AND TC.DELETE_STATE = '0'").
                    append(
                    "                          AND TD.DELETE_STATE = '0'").
                    append(
                    "                       UNION").
                    append(
                    "                       SELECT TA.A_ID PORT_ID").
                    append(
                    "                         FROM RME_ELEC_LINE  TA,").
                    append(
                    "                              RME_CNCT_SHELF TB,").
                    append(
                    "                              RME_MODULE     TC,").
                    append(
                    "                              RME_ELEC_TERM  TD").
                    append(
                    "                        WHERE TA.Z_ID = TD.TERM_ID").
                    append(
                    "                          AND TA.A_TYPE_ID = 310").
                    append(
                    "                          AND TB.RACK_ID = '").append(rackIdSql).append("'").
                    append(
                    "                          AND TB.SHELF_ID = TC.SHELF_ID").
                    append(
                    "                          AND TD.MODULE_ID = TC.MODULE_ID").
                    append(
                    "                          AND TA.DELETE_STATE = '0'").
                    append(
                    "                          AND TB.DELETE_STATE = '0'").
                    append(
                    "                          AND TC.DELETE_STATE = '0'").
                    append(
                    "                          AND TD.DELETE_STATE = '0')").
                    append(
                    "    AND F1.DELETE_STATE = '0'").
                    append(
                    "    AND G1.DELETE_STATE = '0'").
                    append(
                    "    AND B1.DELETE_STATE = '0'").
                    append(
                    "    AND A1.DELETE_STATE = '0'").
                    toString();
        } else // 如果查从设备到直接连的ODF段
        {
            query = new StringBuffer().
                    append("SELECT CBL_SECT_ID,CBL_SECT_NO,CBL_ID,BEGINCABLENO,ENDCABLENO,BEGINTERMINALNO,ENDTERMINALNO FROM CBL_CABLE_SECT WHERE BEGIN_TYPE_ID='302' AND BEGIN_ID='").append(rackIdSql).append("'").
                    append(" AND DELETE_STATE='0'").toString();
        }
        SimpleDAO dao = new SimpleDAO();
        try {
            ResultSet rs;
            if (segType == 0) {
                rs = dao.executeQuery(query);
                while (rs.next()) {
                    line.add("E");
                    line.add(rs.getString("EQP_ID"));
                    line.add(rs.getString("EQP_NO"));
                    line.add(rs.getString("RES_TYPE_ID"));
                    line.add(rs.getString("EQP_MODEL_ID"));
                    line.add("");
                    line.add("");
                    line.add("");
                }
                rs.close();
            } else {
                rs = dao.executeQuery(query);
                while (rs.next()) {
                    line.add("M");
                    line.add(rs.getString("CBL_SECT_ID"));
                    line.add(rs.getString("CBL_SECT_NO"));
                    line.add(rs.getString("CBL_ID"));
                    line.add(rs.getString("BEGINCABLENO"));
                    line.add(rs.getString("ENDCABLENO"));
                    line.add(rs.getString("BEGINTERMINALNO"));
                    line.add(rs.getString("ENDTERMINALNO"));
                }
                rs.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        return (String[]) line.toArray(new String[0]);
    }
    /**
    * 查询指定缆段的起始点
    *
    * @param opType 未使用
    * @param cableSectId 缆段标识
    * @return 起始资源的信息，找不到起始点时返回空数组
    */
    public String[] queryCblBeginEqp(String opType,String cableSectId)
           throws AppException {
       ArrayList ret = null;
       String BeginResId = null, BeginResTypeId = null;
       SimpleDAO dao = new SimpleDAO();
       String query=new StringBuffer().
            append("SELECT BEGIN_TYPE_ID,").
            append("BEGIN_ID").
            append(" FROM CBL_CABLE_SECT ").
            append(" WHERE CBL_SECT_ID='").append(String.valueOf(cableSectId).replace("'", "''")).append("' ").
            append(" AND DELETE_STATE='0'").toString();
       try {
          ResultSet rs = dao.executeQuery(query);
          while (rs.next()) {
             BeginResId = rs.getString("BEGIN_ID");
             BeginResTypeId = rs.getString("BEGIN_TYPE_ID");
          }
          rs.close();
       } catch (Exception ex) {
          ex.printStackTrace();
          throw new AppException(ex.getMessage());
       } finally {
          dao.cleanUp();
       }
       if (BeginResId != null && BeginResTypeId != null) {
          return (String[]) new CutOverChangeRouteDAO().getResNo(BeginResTypeId,
          BeginResId).toArray(new String[0]);
       } else {
          ret = new ArrayList();
       }
       return (String[]) ret.toArray(new String[0]);
    }
    /**
     * 查询代码资源的详细信息
     * @param fixCodeHeadId 未使用
     * @param fixCodeId 要查询的代码标识
     * @return 代码资源数组，出错时返回已查到的部分
     */
    public CodeResVO[] queryCodeDetail(String[] fixCodeHeadId, String[] fixCodeId) {
        //存放查询结果
        ArrayList retArr = new ArrayList();
        //每100个代码为一个存放项
        ArrayList queryArr = new ArrayList();
        if (fixCodeId.length == 0) {
            return (CodeResVO[]) retArr.toArray(new CodeResVO[0]);
        }
        for (int loop = 0; loop * 100 < fixCodeId.length; loop++) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("'").append(String.valueOf(fixCodeId[100 * loop]).replace("'", "''")).append("'");
            for (int index = 1; index < 100 && loop * 100 + index < fixCodeId.length; index++) {
                buffer.append(",'").append(String.valueOf(fixCodeId[loop * 100 + index]).replace("'", "''")).append(
                        "'");
            }
            queryArr.add(buffer.toString());
        }
        SimpleDAO dao = new SimpleDAO();
        try {
            for (int i = 0; i < queryArr.size(); i++) {
                String query = null;
                query = new StringBuffer().
                        append(
                        "SELECT A.CODE_ID,A.RES_TYPE_ID,A.CODE_NAME,A.CODE_HEAD_ID,B.CODE_HEAD_NAME,A.REGIONCODE_ID,C.REGIONCODE, A.CODE_GRADE,D.DESC_CHINA ").
                        append(" FROM CODE_RES A, CODE_HEAD B, CODE_REGIONCODE C,PUB_RESTRICTION D ").
                        append(
                        " WHERE A.CODE_HEAD_ID = B.CODE_HEAD_ID(+) ").
                        append(
                        " AND A.REGIONCODE_ID = C.REGIONCODE_ID(+) ").
                        append(
                        " AND A.CODE_GRADE = D.SERIAL_NO(+) "). append(
                        " AND NVL(D.DELETE_STATE, '0') = '0' ").
                        append(
                        " AND NVL(A.DELETE_STATE, '0') = '0' ").
                        append(
                        " AND NVL(B.DELETE_STATE, '0') = '0' ").
                        append(
                        " AND NVL(C.DELETE_STATE, '0') = '0' ").
                        append(" AND A.CODE_ID IN(").append((String) queryArr.get(i)).
                        append(")").toString();
                query = query + " UNION ALL";
                query = query +
                        " SELECT A.CODE_ID,A.RES_TYPE_ID,A.CODE_NAME,A.CODE_HEAD_ID,B.CODE_HEAD_NAME,A.REGIONCODE_ID,C.REGIONCODE, A.CODE_GRADE,D.DESC_CHINA " +
                        " FROM CODE_SHLR_LOGIC A, CODE_HEAD B, CODE_REGIONCODE C,PUB_RESTRICTION D " +
                        " WHERE A.CODE_HEAD_ID = B.CODE_HEAD_ID(+) " +
                        " AND A.REGIONCODE_ID = C.REGIONCODE_ID(+) " +
                        " AND A.CODE_GRADE = D.SERIAL_NO(+) " +
                        " AND NVL(D.DELETE_STATE, '0') = '0' " +
                        " AND NVL(A.DELETE_STATE, '0') = '0' " +
                        " AND NVL(B.DELETE_STATE, '0') = '0' " +
                        " AND NVL(C.DELETE_STATE, '0') = '0' " +
                        " AND A.CODE_ID IN(" + (String) queryArr.get(i) + ")";

              ResultSet rs = dao.executeQuery(query);
              while (rs.next()) {

                     String codeId = rs.getString("CODE_ID");
                     String resTypeId = rs.getString("RES_TYPE_ID");
                     String codeName = rs.getString("CODE_NAME");
                     String codeHeadId = rs.getString("CODE_HEAD_ID");
                     String codeHeadName = rs.getString("CODE_HEAD_NAME");
                     String regionCodeId = rs.getString("REGIONCODE_ID");
                     String regionCode = rs.getString("REGIONCODE");
                     String codeGrade=rs.getString("CODE_GRADE");
                     String gradeDesc=rs.getString("DESC_CHINA");


                     codeId = (codeId == null ? "" : codeId);
                     resTypeId = (resTypeId == null ? "" : resTypeId);
                     codeName = (codeName == null ? "" : codeName);
                     codeHeadId = (codeHeadId == null ? "" : codeHeadId);
                     codeHeadName = (codeHeadName == null ? "" : codeHeadName);
                     regionCodeId = (regionCodeId == null ? "" : regionCodeId);
                     regionCode = (regionCode == null ? "" : regionCode);
                     codeGrade = (codeGrade == null ? "" : codeGrade);
                     gradeDesc = (gradeDesc == null ? "" : gradeDesc);
                     CodeResVO vo = new CodeResVO();
                     vo.setCodeId(codeId);
                     vo.setCodeName(codeName);
                     vo.setCodeHeadId(codeHeadId);
                     vo.setCodeHeadName(codeHeadName);
                     vo.setRegionCodeId(regionCodeId);
                     vo.setRegionCode(regionCode);
                     vo.setResTypeId(resTypeId);
                     vo.setCodeGrade(codeGrade);
                     vo.setCodeGradeDesc(gradeDesc);
                     retArr.add(vo);
              }
              rs.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        } finally {
            dao.cleanUp();
        }
        return (CodeResVO[]) retArr.toArray(new CodeResVO[0]);
    }
    /**
     * 查询代码资源， 逻辑代码(6039)与其他代码分别查询
     * @param classification 分类
     * @param res_type_id   代码的类型识别， 是指代码识别串， 不是代码头识别串
     * @param pre_arry      两两一组，　取每组的第二个值进行查询
     * @param containParent 查询内容是否包括带有子对象的
     * @return 所有查询结果组成的字符串数组
     */
    public String[] queryCode(String classification, String res_type_id,
                              String[] pre_arry, boolean containParent) throws
            AppException {

        ArrayList line = new ArrayList();
        ArrayList ret = new ArrayList(); // 最终返回的字符串

        for (int loop = 0; loop < pre_arry.length / 2; loop++) {
            if (res_type_id.equals("6039")) {
                ret.addAll(querySingleLogicCode(classification, res_type_id,
                                            pre_arry[loop * 2 + 1], line,
                        containParent));
            } else {
                ret.addAll(querySingleCode(classification, res_type_id,
                                       pre_arry[loop * 2 + 1], line,
                                       containParent));

            }
        }
        return (String[]) ret.toArray(new String[0]);
    }

    /**
     * 查询芯对,在有排除条件的情况下
     *
     * @param cablePkId 指定的缆标识
     * @param pared_pair_arry 不符合规则的芯对
     * @param offset 开始的芯对的序号
     * @return 每个芯对四项：芯对标识、芯对号、段编号、缆编号；出错时返回 null
     */
    public String[] queryPairRes(String cablePkId, String[] pared_pair_arry, int offset) {
        String query = new StringBuffer().
            append(
            "SELECT A.CBL_NO, B.CBL_SECT_NO, C.LITTLE_PAIR_NO, C.PAIR_ID").
            append(
            " FROM CBL_CABLE A, CBL_CABLE_SECT B, CBL_PAIR C").
            append(
            " WHERE A.CBL_ID = '").append(String.valueOf(cablePkId).replace("'", "''")).append("'").
            append(
            " AND A.CBL_ID = B.CBL_ID").
            append(
            " AND B.CBL_SECT_ID = C.CABLE_SECT_ID").
            append(
            " AND C.OPR_STATE_ID='170001'").
            append(
            " AND A.DELETE_STATE = '0'").
            append(
            " AND B.DELETE_STATE = '0'").
            append(
            " AND C.DELETE_STATE = '0'").
            append(
            " ORDER BY C.LITTLE_PAIR_NO").toString();

        List list = Arrays.asList(pared_pair_arry);
        ArrayList line = new ArrayList();
        SimpleDAO dao = new SimpleDAO();
        try {
            ResultSet rs = dao.executeQuery(query);
            while (rs.next()) {
                //芯对号不小于开始序号且不在排除列表中的芯对才返回
                String pair_id = rs.getString("PAIR_ID");
                if (rs.getInt("LITTLE_PAIR_NO") >= offset &&
                    list.indexOf(pair_id) == -1){
                    line.add(rs.getString("PAIR_ID")); //芯对标识
                    line.add(rs.getString("LITTLE_PAIR_NO")); //芯对号
                    line.add(rs.getString("CBL_SECT_NO")); //段串
                    line.add(rs.getString("CBL_NO")); //缆串
                }
            }
            rs.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            dao.cleanUp();
        }
        return (String[]) line.toArray(new String[0]);
    }

    /**
     * 查询代码资源
     * @param code_head_id  代码头
     * @param res_type_id   这里的资源类型是指代码的类型，不是代码头的类型ID串
     * @param numResult     返回结果的个数
     * @param shlrCode      要排除的代码
     * @return CodeRes 数组，不足时其余元素为 null；出错时返回 null
     */
    public CodeResVO[] queryCodeResWithoutTailMatch(
        String code_head_id, String res_type_id, int numResult, String [] shlrCode) {
        CodeResVO[] ret = new CodeResVO[numResult];

        SimpleDAO dao = new SimpleDAO();
        try {
            ArrayList shlrRecord = new ArrayList();
            for (int i = 0; i < shlrCode.length; i++)
                shlrRecord.add(shlrCode[i]);
            //剔除已经使用的

            String query = new StringBuffer().
                append("SELECT CODE_ID,").
                append("CODE_NAME ").
                append(" FROM CODE_RES ").
                append(" WHERE CODE_HEAD_ID IN ('").append(String.valueOf(code_head_id).replace("'", "''")).append("') ").
                append(" AND RES_TYPE_ID='").append(String.valueOf(res_type_id).replace("'", "''")).append("' ").
                append(" AND OPR_STATE_ID='170001' ").
                append(" AND DELETE_STATE='0' ORDER BY CODE_NAME").toString();

            ResultSet rs = dao.executeQuery(query);
            int loop = 0;
            while (rs.next() && loop < numResult) {

                String codeId = rs.getString("CODE_ID");
                String codeName = rs.getString("CODE_NAME");

                //剔除已经分配的对象
                if (shlrRecord.indexOf(codeId) != -1)
                    continue;

                ret[loop] = new CodeResVO();
                ret[loop].setCodeId(codeId);
                ret[loop].setCodeName(codeName);
                ++loop;
                shlrRecord.add(codeId);
            }
            rs.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            dao.cleanUp();
        }
        return ret;
    }
}
