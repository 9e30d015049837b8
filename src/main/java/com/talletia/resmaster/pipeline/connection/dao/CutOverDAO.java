package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.module.CutOverDetailVO;
import com.talletia.resmaster.pipeline.connection.module.CutOverProdVO;
import com.talletia.resmaster.pipeline.connection.module.ResTableVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * 该类是cutover模块的公用dao层
 */


public class CutOverDAO implements PipeLineConstants {


    /**
     * 跟据电缆的变迁，更新地域信息
     *
     *
     *
     * @param cblID 电缆ID
     * @param regionID 地域ID
     * @throws Exception
     */
    public void updateAreaByCBL(String cblID,String regionID,String stationId,int cblType) throws Exception{
        SimpleDAO dao = new SimpleDAO();

        try{
            // Type 1 also writes STATION_ID on the cable and its connect boxes. Type 2 writes a
            // station only on connect boxes, and only when stationId is given. Any other cblType
            // updates nothing, and cleanUp still runs.
            if(cblType==1)
            {
                executeUpdate(dao, "UPDATE CBL_CABLE  SET REGION_ID=?,STATION_ID=? " +
                        " WHERE CBL_ID=? " +
                        " AND DELETE_STATE=0", new String[]{regionID, stationId, cblID});

                executeUpdate(dao, "UPDATE CBL_CABLE_SECT SET REGION_ID=? " +
                        "WHERE CBL_ID=? " +
                        "AND DELETE_STATE=0", new String[]{regionID, cblID});

                executeUpdate(dao, "UPDATE CBL_CONNECT_BOX SET REGION_ID=?,STATION_ID=? " +
                        "WHERE CNT_BOX_ID IN (SELECT END_ID FROM CBL_CABLE_SECT" +
                        " WHERE BEGIN_TYPE_ID='803' " +
                        "AND CBL_ID=? " +
                        "AND DELETE_STATE=0 ) " +
                        "AND DELETE_STATE=0", new String[]{regionID, stationId, cblID});

                executeUpdate(dao, "UPDATE CBL_JNT_BOX SET REGION_ID=?,CNT_BOX_ID=? " +
                        "WHERE CNT_BOX_ID IN (SELECT END_ID FROM CBL_CABLE_SECT" +
                        " WHERE END_TYPE_ID='804' " +
                        "AND CBL_ID=? " +
                        "AND DELETE_STATE=0 ) " +
                        "AND DELETE_STATE=0", new String[]{regionID, stationId, cblID});

                executeUpdate(dao, "UPDATE CBL_TIE_IN  SET REGION_ID=? " +
                        " WHERE CABLE_ID=? " +
                        " AND DELETE_STATE=0", new String[]{regionID, cblID});

            }
            else if(cblType==2){
                executeUpdate(dao, "UPDATE CBL_CABLE  SET REGION_ID=? " +
                        " WHERE CBL_ID=? " +
                        " AND DELETE_STATE=0", new String[]{regionID, cblID});

                executeUpdate(dao, "UPDATE CBL_CABLE_SECT  SET REGION_ID=? " +
                        " WHERE CBL_ID=? " +
                        " AND DELETE_STATE=0", new String[]{regionID, cblID});

                // The SET clause and the bind list grow together, so the STATION_ID placeholder
                // exists only when stationId is non-null. cblID is appended last because it fills
                // the CBL_ID placeholder in the subquery, after every SET value. With a station
                // the values are {regionID, stationId, cblID}; without one they are {regionID,
                // cblID}.
                String sql="UPDATE CBL_CONNECT_BOX SET REGION_ID=? ";
                ArrayList params=new ArrayList();
                params.add(regionID);

                if(stationId!=null){
                    sql+=",STATION_ID=? ";
                    params.add(stationId);
                }
                params.add(cblID);

                executeUpdate(dao, sql+"WHERE CNT_BOX_ID IN (SELECT BEGIN_ID" +
                        " FROM CBL_CABLE_SECT" +
                        " WHERE BEGIN_TYPE_ID='803'" +
                        " AND CBL_ID=?" +
                        " AND DELETE_STATE=0 )" +
                        " AND DELETE_STATE=0",
                        (String[])params.toArray(new String[]{})
                );

                // Joint boxes are matched at the begin end of sections here and at the far end in
                // the next update, as two separate statements.
                executeUpdate(dao, "UPDATE CBL_JNT_BOX  SET REGION_ID=? " +
                        " WHERE CNT_BOX_ID IN (SELECT BEGIN_ID " +
                        "                      FROM CBL_CABLE_SECT " +
                        "                      WHERE BEGIN_TYPE_ID='804' " +
                        "                      AND CBL_ID=? " +
                        "                      AND DELETE_STATE=0 ) " +
                        " AND DELETE_STATE=0", new String[]{regionID, cblID});

                executeUpdate(dao, "UPDATE CBL_JNT_BOX  SET REGION_ID=? " +
                        " WHERE CNT_BOX_ID IN (SELECT END_ID " +
                        "                      FROM CBL_CABLE_SECT " +
                        "                      WHERE END_TYPE_ID='804' " +
                        "                      AND CBL_ID=? " +
                        "                      AND DELETE_STATE=0 ) " +
                        " AND DELETE_STATE=0", new String[]{regionID, cblID});

                executeUpdate(dao, "UPDATE CBL_TIE_IN  SET REGION_ID=? " +
                        " WHERE CABLE_ID=? " +
                        " AND DELETE_STATE=0", new String[]{regionID, cblID});

            }

        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }finally{
            dao.cleanUp();
        }
    }

    /**
     * 从网络上层获取相关联的机架ID
     * @param prodID 产品ID
     * @return ID
     * @throws AppException
     */
    public String getRackIdOnRoute(String prodID) throws AppException{
        String selectSQL="SELECT C.PARENT_RES_ID  " +
                "FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C " +
                " WHERE A.PROD_ID=? " +
                " AND A.OPR_STATE_ID='170018' " +
                " AND A.ACCESS_ID=B.ACCESS_ID " +
                " AND B.LINK_ID=C.LINK_ID " +
                " AND B.ACCESS_TYPE=2 " +
                " AND C.LAYER=3 " +
                " AND A.DELETE_STATE='0' " +
                " AND B.DELETE_STATE='0' " +
                " AND C.DELETE_STATE='0'";

        SimpleDAO dao = new SimpleDAO();


        // When no row matches, the method returns an empty string, not null.
        String rackID="";
        try {
            ResultSet rs=executeQuery(dao, selectSQL, new String[]{prodID});
            // Each row overwrites rackID, so with several matching links the last row read wins.
            // The query has no ORDER BY, so which row is last is not fixed.
            while(rs.next()){
                rackID=rs.getString("PARENT_RES_ID");
            }
            rs.close();

        }catch(Exception e){
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }finally{
            dao.cleanUp();
        }
        return rackID;
    }

    /**
     * 根据电缆查找与其连接的接头
     *
     * @param cblResType 电缆的类型,未使用
     * @param cblID 电缆ID
     * @return 头尾接头信息，电缆段ID,电缆段编号,接头箱ID,接头箱编号
     * @throws AppException
     */
    public String[] queryCblToCntBox(String cblResType,String cblID) throws AppException{
        // The result is flat, four strings per matched section: section ID, section no, box ID,
        // box no. For example, two sections give 8 entries, and no match gives an empty array.
        ArrayList allValues=new ArrayList();

        SimpleDAO dao = new SimpleDAO();

        try{
            String selectSQL= "SELECT A.CBL_SECT_ID,A.CBL_SECT_NO," +
                    "B.JNT_BOX_ID,B.JNT_BOX_NO  " +
                    "FROM CBL_CABLE_SECT A," +
                    "CBL_JNT_BOX B  " +
                    "WHERE A.BEGIN_ID=? " +
                    "AND A.END_ID=B.JNT_BOX_ID " +
                    "AND B.DELETE_STATE='0' " +
                    "AND A.DELETE_STATE='0' " +
                    "AND A.END_TYPE_ID='804'";


            // cblID is compared with the section's BEGIN_ID. The cblResType argument is never
            // read.
            ResultSet rs=executeQuery(dao, selectSQL, new String[]{cblID});

            while(rs.next()){

                    allValues.add(rs.getString("CBL_SECT_ID"));

                    allValues.add(rs.getString("CBL_SECT_NO"));

                    allValues.add(rs.getString("JNT_BOX_ID"));

                    allValues.add(rs.getString("JNT_BOX_NO"));


            }

            rs.close();


        }catch(Exception e){
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }finally{
            dao.cleanUp();
        }


        return (String[])allValues.toArray(new String[]{});
    }

    /**
     * 与queryCblToCntBox返回格式相同，按电缆段ID逐个查找其尾端的接头箱
     * @param jntBoxResIDs  电缆段ID数组
     * @return 电缆段ID,电缆段编号,接头箱ID,接头箱编号
     * @throws AppException
     */
    public String[] queryJntByCblSect(String[] jntBoxResIDs) throws AppException{
        ArrayList allValues=new ArrayList();

        SimpleDAO dao = new SimpleDAO();

        try{
            // One query runs per ID, and an ID with no match adds nothing. Output positions
            // therefore do not line up with input positions: 3 IDs with one miss give 8 entries. A
            // null array fails here and is rethrown as AppException.
            for(int i=0;i<jntBoxResIDs.length;i++){
                String selectSQL= "SELECT A.CBL_SECT_ID,A.CBL_SECT_NO," +
                    "B.JNT_BOX_ID,B.JNT_BOX_NO  " +
                    "FROM CBL_CABLE_SECT A," +
                    "CBL_JNT_BOX B  " +
                    "WHERE A.CBL_SECT_ID=? " +
                    "AND A.END_ID=B.JNT_BOX_ID " +
                    "AND B.DELETE_STATE='0' " +
                    "AND A.DELETE_STATE='0' " +
                    "AND A.END_TYPE_ID='804'";


                ResultSet rs=executeQuery(dao, selectSQL, new String[]{jntBoxResIDs[i]});

                // Only the first matching row per section ID is used.
                if(rs.next()){

                        allValues.add(rs.getString("CBL_SECT_ID"));

                        allValues.add(rs.getString("CBL_SECT_NO"));

                        allValues.add(rs.getString("JNT_BOX_ID"));

                        allValues.add(rs.getString("JNT_BOX_NO"));


                }

                rs.close();
            }
        }catch(Exception e){
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }finally{
            dao.cleanUp();
        }


        return (String[])allValues.toArray(new String[]{});
    }

    /**
     *
     * 根据接头箱查找相关联的电缆段信息
     * @param jntBoxID  接头箱ID
     * @return 电缆段ID,电缆段编号,接头箱ID,接头箱编号
     * @throws AppException
     */
    public String[] queryCblSectByJntBox(String jntBoxID) throws AppException{
        ArrayList allValues=new ArrayList();

        SimpleDAO dao = new SimpleDAO();

        try{
            String selectSQL= "SELECT A.CBL_SECT_ID,A.CBL_SECT_NO," +
                    "B.JNT_BOX_ID,B.JNT_BOX_NO  " +
                    "FROM CBL_CABLE_SECT A, " +
                    "CBL_JNT_BOX B  " +
                    "WHERE A.END_ID=? " +
                    "AND A.DELETE_STATE='0' " +
                    "AND B.JNT_BOX_ID=A.END_ID " +
                    "AND B.DELETE_STATE='0'";


            ResultSet rs=executeQuery(dao, selectSQL, new String[]{jntBoxID});

            // Only the first section ending at the box is taken, so the result has at most 4
            // entries.
            if(rs.next()){

                    allValues.add(rs.getString("CBL_SECT_ID"));

                    allValues.add(rs.getString("CBL_SECT_NO"));

                    allValues.add(rs.getString("JNT_BOX_ID"));

                    allValues.add(rs.getString("JNT_BOX_NO"));


            }

            rs.close();


        }catch(Exception e){
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }finally{
            dao.cleanUp();
        }


        return (String[])allValues.toArray(new String[]{});
    }

    /**
     * 跟据资源信息获取相关的局站信息
     * @param resTypeID 资源类型
     * @param resID 资源ID
     * @return 局站ID
     * @throws AppException
     */
    public String getStationIdByRes(String resTypeID,String resID) throws AppException{
        String stationID=null;

        SimpleDAO dao = new SimpleDAO();

        try{
            String sql=null;

            // A null resTypeID fails here and is rethrown as AppException. Only types 302, 803 and
            // 800 build a query.
            if(resTypeID.equals("302")){
                sql= "SELECT C.STATION_ID FROM " +
                     "RME_RACK A, " +
                     "RME_BAY B, " +
                     "SPC_ROOM C " +
                     "WHERE A.BAY_ID = B.BAY_ID " +
                     "AND B.POSIT_ID = C.ROOM_ID " +
                     "AND A.RACK_ID=?";
            }
            else if(resTypeID.equals("803")){
                sql="SELECT STATION_ID" +
                    " FROM CBL_CONNECT_BOX" +
                    " WHERE CNT_BOX_ID=?";

            }
            else if(resTypeID.equals("800")){
                sql="SELECT STATION_ID  " +
                    "FROM CBL_CABLE  " +
                    "WHERE CBL_ID=? " +
                    " AND DELETE_STATE='0'";
            }

            ResultSet rs=executeQuery(dao, sql, new String[]{resID});

            // The method returns null when no row matches.
            if(rs.next()){

                    stationID=rs.getString("STATION_ID");

            }

            rs.close();

        }catch(Exception e){
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }finally{
            dao.cleanUp();
        }


        return stationID;
    }

    /**
     * 更新电缆段的尾端资源
     * @param cblSectID 电缆段ID
     * @param endTypeID 尾端资源类型
     * @param endID 尾端资源ID
     * @param modifyOP OP编号
     * @throws Exception
     */
    public void updateCBLSect(String cblSectID,String endTypeID,String endID,String modifyOP) throws Exception{

        SimpleDAO dao = new SimpleDAO();

        try{

            // The update matches on CBL_SECT_ID alone, whatever its DELETE_STATE.
            String sql="UPDATE CBL_CABLE_SECT  " +
                    "SET END_TYPE_ID=?" +
                    ",END_ID=?" +
                    ",MODIFY_OP=?" +
                    ",MODIRY_DATE=SYSDATE " +
                    " WHERE CBL_SECT_ID=?";

            executeUpdate(dao, sql, new String[]{endTypeID, endID, modifyOP, cblSectID});

        }catch(Exception e){

            e.printStackTrace();
            throw e;
        }finally{
            dao.cleanUp();
        }

    }

    /**
     * 插入割接资源详细信息
     * @param vo 割接资源值对象
     */
    public void insertCutOverDetail(CutOverDetailVO vo){
        SimpleDAO dao=new SimpleDAO();
        String sql = "INSERT INTO RECON_RES_DETAIL" +
                "(RECON_PRJ_NO, RECON_TYPE, IS_NEW_RES, IS_MAIN_RES, " +
                "RES_TYPE_ID, RES_ID, RECON_TIME) " +
                "VALUES(?,?,?,?,?,?,sysdate)";

        // Failures are only printed; the caller gets no exception. Null fields are stored as an
        // empty string, except cutOverType, which defaults to "0".
        try{
            PreparedStatement pstmt = dao.setPreSQL(sql);
            if(vo.getProjectNO()==null)
                pstmt.setString(1,"");
            else
                pstmt.setString(1,vo.getProjectNO());


            if(vo.getCutOverType()==null)
                pstmt.setString(2,"0");
            else
                pstmt.setString(2,vo.getCutOverType());

            if(vo.getIsNewRes()==null)
                pstmt.setString(3,"");
            else
                pstmt.setString(3,vo.getIsNewRes());

            if(vo.getIsMainRes()==null)
                pstmt.setString(4,"");
            else
                pstmt.setString(4,vo.getIsMainRes());

            if(vo.getResTypeID()==null)
                pstmt.setString(5,"");
            else
                pstmt.setString(5,vo.getResTypeID());

            if(vo.getResID()==null)
                pstmt.setString(6,"");
            else
                pstmt.setString(6,vo.getResID());

            dao.executePreSQL();

        }catch(Exception e){
            e.printStackTrace();
        }finally{
            dao.cleanUp();
        }
    }

    /**
     * Each element is inserted with its own DAO. A failing element, including a null one, is
     * printed and the loop goes on with the rest.
     */
    public void insertCutOverDetail(CutOverDetailVO[] vo){
        for(int i=0;i<vo.length;i++){
            insertCutOverDetail(vo[i]);
        }
    }

    /**
     * 将割接详细记录标记为新资源
     * @param vo 割接值对象
     * @throws AppException
     */
    public void updateNewResDetail(CutOverDetailVO vo) throws AppException{

        SimpleDAO dao=new SimpleDAO();

        String sql="UPDATE RECON_RES_DETAIL " +
                "SET IS_NEW_RES='1' " +
                "WHERE RECON_PRJ_NO=? " +
                "AND RECON_TYPE=? " +
                "AND RES_ID=? " +
                "AND DELETE_STATE='0'";

        try{
            // Values are bound as given, with no substitute for null as the insert uses.
            PreparedStatement pstmt=dao.setPreSQL(sql);

            pstmt.setString(1,vo.getProjectNO());

            pstmt.setString(2,vo.getCutOverType());

            pstmt.setString(3,vo.getResID());

            dao.executePreSQL();

        }catch(Exception e){
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }finally{
            dao.cleanUp();
        }
    }

    /**
     * 更新电缆的定位
     * @param cblSectID 电缆段ID
     * @param cblResTypeID 资源类型ID
     * @param cblResID 资源ID
     * @param cblPosition 电缆位置的类型，0为首端，其他为尾端
     */
    public void updateCblRes(String cblSectID,int cblResTypeID,String cblResID,int cblPosition){

        SimpleDAO dao = new SimpleDAO();

        try{
            String sql=null;
            // cblPosition 0 updates the begin end; every other value updates the far end. The type
            // ID is bound as an int. Failures are only printed.
            if(cblPosition==0){

                sql="UPDATE CBL_CABLE_SECT  " +
                        "SET BEGIN_TYPE_ID=?" +
                        ",BEGIN_ID=? " +
                        " WHERE CBL_SECT_ID=?";
            }
            else{

                sql="UPDATE CBL_CABLE_SECT  " +
                        "SET END_TYPE_ID=?" +
                        ",END_ID=? " +
                        " WHERE CBL_SECT_ID=?";
            }

            PreparedStatement pstmt=dao.setPreSQL(sql);
            pstmt.setInt(1,cblResTypeID);
            pstmt.setString(2,cblResID);
            pstmt.setString(3,cblSectID);
            dao.executePreSQL();


        }catch(Exception e){
            e.printStackTrace();
        }finally{

            dao.cleanUp();
        }
    }

    /**
     * Returns false on any failure and true once the insert has run.
     */
    public boolean recordCutOverProd(CutOverProdVO vo){

        SimpleDAO dao=new SimpleDAO();

        try{

            StringBuffer sql=new StringBuffer();

            sql.append("INSERT INTO RECON_PROD(RECON_PRJ_NO,RECON_TYPE,RES_ID,RES_TYPE_ID,RECON_TIME) ");
            sql.append("VALUES(?,?,?,?,SYSDATE)");

            executeUpdate(dao, sql.toString(), new String[]{
                    String.valueOf(vo.getReconPrjNo()),
                    String.valueOf(vo.getReconType()),
                    String.valueOf(vo.getResID()),
                    String.valueOf(vo.getResTypeID())});

        }catch(Exception e){
            e.printStackTrace();
            return false;
        }finally{
            dao.cleanUp();
        }

        return true;
    }

    /**
     * queryAllResForCutOver supplies pairs of type ID and resource ID. With isDetail, each
     * resource becomes four entries: type ID, resource ID, label, number. Unknown types get "其他"
     * with an empty number. A known type with no live row is dropped. Any failure returns null.
     */
    public String[] queryAllRes(String projectNO, String cutOverType,boolean isDetail){
        ArrayList allResValues=new ArrayList();

        try{
            allResValues=queryAllResForCutOver(projectNO,cutOverType);
        }catch(AppException e){
            e.printStackTrace();
            return null;
        }

        ArrayList resultAll=new ArrayList();

        if(isDetail){

            // Integer halving means an odd trailing element is ignored.
            for(int i=0;i<allResValues.size()/2;i++){

                String ID=(String)allResValues.get(2*i);
                String resID=(String)allResValues.get(2*i+1);
                String displayValue="其他";


                String sql=null;

                if(ID.equals("302")){

                    sql= "SELECT RACK_NO AS NO " +
                            " FROM RME_RACK " +
                            " WHERE RACK_ID=? "+
                            " AND DELETE_STATE='0'";
                    displayValue="机架";
                }
                else if(ID.equals("801")){
                    sql= "SELECT CBL_SECT_NO AS NO " +
                            " FROM CBL_CABLE_SECT " +
                            " WHERE CBL_SECT_ID=? "+
                            " AND DELETE_STATE='0'";
                    displayValue="电缆段";

                }
                else if(ID.equals("803")){
                    sql= "SELECT CNT_BOX_NO AS NO " +
                            " FROM CBL_CONNECT_BOX " +
                            " WHERE CNT_BOX_ID=? "+
                            " AND DELETE_STATE='0'";
                    displayValue="电交接箱";

                }
                else if(ID.equals("804")){
                    sql= "SELECT JNT_BOX_NO AS NO " +
                            " FROM CBL_JNT_BOX " +
                            " WHERE JNT_BOX_ID=? "+
                            " AND DELETE_STATE='0'";
                    displayValue="电分线箱";

                }
                else if(ID.equals("808")){
                    sql= "SELECT TIE_IN_NO AS NO " +
                            " FROM CBL_TIE_IN " +
                            " WHERE TIE_IN_ID=? "+
                            " AND DELETE_STATE='0'";
                    displayValue="电缆接头";
                }
                else{
                    resultAll.add(ID);
                    resultAll.add(resID);
                    resultAll.add("其他");
                    resultAll.add("");

                    continue;

                }

                // A fresh DAO serves each resource lookup and is cleaned up before the next one.
                SimpleDAO dao=new SimpleDAO();

                try{

                    ResultSet rs=executeQuery(dao, sql, new String[]{resID});

                    if(rs.next()){
                        resultAll.add(ID);
                        resultAll.add(resID);
                        resultAll.add(displayValue);
                        resultAll.add(rs.getString("NO"));
                    }

                    rs.close();

                }catch(Exception e){
                    e.printStackTrace();
                    return null;
                }finally{
                    dao.cleanUp();
                }

            }
        }
        else{
            resultAll=new ArrayList(allResValues);
        }

        return (String[])resultAll.toArray(new String[]{});
    }


    /**
     * projectNO and cutOverType are parallel arrays, so cutOverType must be at least as long as
     * projectNO. Any lookup failure returns null.
     */
    public String[] queryAllRes2(String[] projectNO, String[] cutOverType,boolean isDetail){
        ArrayList allResValues=new ArrayList();
        ArrayList noSame=new ArrayList();

        for(int j=0;j<projectNO.length;j++){

            String projNO=projectNO[j];
            String cutType=cutOverType[j];

            ArrayList tempResValues=new ArrayList();
            try{
                tempResValues=queryAllResForCutOver(projNO,cutType);
            }catch(AppException e){
                e.printStackTrace();
                return null;
            }


            for(int i=0;i<tempResValues.size()/2;i++){
                String ID=(String)tempResValues.get(2*i);
                String resID=(String)tempResValues.get(2*i+1);

                // The first pair seen for a resource ID is kept with its type. Later projects
                // listing the same resource add nothing.
                int index=noSame.indexOf(resID);

                if(index==-1){
                    noSame.add(ID);
                    noSame.add(resID);
                }
            }

        }

        if(isDetail){



            // One DAO serves all the lookups and is cleaned up once, after the loop or after the
            // first failure.
            SimpleDAO dao=new SimpleDAO();

            try{

                for(int k=0;k<noSame.size()/2;k++){

                    String ID=(String)noSame.get(2*k);
                    String resID=(String)noSame.get(2*k+1);
                    boolean isMain=false;

                    // A resource whose ID appears in cutOverType gets no lookup and is also left
                    // out of the detailed result.
                    for(int kk=0;kk<cutOverType.length;kk++){

                        String mainID=cutOverType[kk];
                        if(mainID.equals(resID)){
                            isMain=true;
                            break;
                        }
                    }

               //只为非主资源查询显示信息
                    if(isMain==false){

                        // Table and column names come from ResTableVO by type ID and are placed in
                        // the SQL text. Only resID is a bind value.
                        String displayField=ResTableVO.getDisplayField(ID);
                        String tableName=ResTableVO.getTableName(ID);
                        String primaryKey=ResTableVO.getKeyField(ID);
                        String resDesc=ResTableVO.getResDesc(ID);

                        StringBuffer sql=new StringBuffer();

                        sql.append("SELECT ");
                        sql.append(displayField);
                        sql.append(" AS NO FROM ");
                        sql.append(tableName);
                        sql.append(" WHERE ");
                        sql.append(primaryKey);
                        sql.append("=?");
                        sql.append(" AND DELETE_STATE='0'");

                        ResultSet rs=executeQuery(dao, sql.toString(), new String[]{resID});

                        if(rs.next()){
                            allResValues.add(ID);
                            allResValues.add(resID);
                            allResValues.add(resDesc);
                            allResValues.add(rs.getString("NO"));
                        }

                        rs.close();
                    }


                }

            }catch(Exception e){
                e.printStackTrace();
                return null;
            }finally{
                dao.cleanUp();
            }

        }
        else{
            // Without detail, the result is the de-duplicated type and resource pairs.
            allResValues=noSame;
        }

        return (String[])allResValues.toArray(new String[]{});

    }


    /**
     * masterCutOverType is matched against the batch ID. Only the first row is read, and the
     * method returns null when none matches.
     */
    public String getProjId(String projAlias,String masterCutOverType) throws AppException{
        String projID=null;

        SimpleDAO dao=new SimpleDAO();
        try{

            String sql="SELECT A.PROJ_ID " +
                      " FROM RIM_MIGRATE_PROJ A, RIM_MIGRATE_PROJ_BATCH B " +
                      " WHERE A.PROJ_ALIAS=? " +
                      " AND B.MIGRATE_PROJ_BATCH_ID=? " +
                      " AND A.PROJ_ID=B.MIGRATE_PROJ_ID " +
                      " AND A.DELETE_STATE='0' " +
                      " AND B.DELETE_STATE='0'";

            ResultSet rs=executeQuery(dao, sql, new String[]{projAlias, masterCutOverType});
            if(rs.next()){
                projID=rs.getString("PROJ_ID");
            }
            rs.close();

        }catch(Exception e){
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }finally{
            dao.cleanUp();
        }
        return projID;
    }

    /**
     * Binds params[i] as a string to placeholder i+1, so the array must follow the order of the ?
     * marks in the SQL. For example, {regionID, stationId, cblID} fills REGION_ID, STATION_ID and
     * then CBL_ID. It runs on the caller's dao, and the caller calls cleanUp.
     */
    private void executeUpdate(SimpleDAO dao, String sql, String[] params) throws Exception{
        PreparedStatement pstmt=dao.setPreSQL(sql);
        for(int i=0;i<params.length;i++){
            pstmt.setString(i+1,params[i]);
        }
        dao.executePreSQL();
    }

    /**
     * Returns the ResultSet of the dao's statement. Every caller reads and closes it inside its
     * try, before the finally block runs dao.cleanUp().
     */
    private ResultSet executeQuery(SimpleDAO dao, String sql, String[] params) throws Exception{
        PreparedStatement pstmt=dao.setPreSQL(sql);
        for(int i=0;i<params.length;i++){
            pstmt.setString(i+1,params[i]);
        }
        return pstmt.executeQuery();
    }
}
