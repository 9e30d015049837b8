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
import com.talletia.resmaster.pipeline.connection.module.FunctionVO;
import com.talletia.resmaster.pipeline.connection.module.ReconConnCompVO;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.nameservice.business.ReNameAllRes;
import com.talletia.resmaster.util.tracer.Debug;
import java.util.Iterator;
import com.talletia.resmaster.pipeline.connection.module.AsnResRequestVO;
import com.talletia.resmaster.pipeline.connection.module.ProdChangeVO;
import com.talletia.resmaster.pipeline.connection.module.AsnResLinkVO;
import com.talletia.resmaster.pipeline.connection.module.CodeResVO;
import java.util.Arrays;
import java.util.List;
import com.talletia.resmaster.pipeline.connection.module.LogicCodeVO;
import java.sql.SQLException;
import com.talletia.resmaster.pipeline.connection.module.PortVO;
import com.talletia.resmaster.pipeline.connection.module.ProjBatchVO;
import com.talletia.resmaster.pipeline.connection.module.ProjVO;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import com.talletia.resmaster.pipeline.connection.module.CutOverAtomVO;
import java.sql.CallableStatement;
import java.sql.Types;
import java.util.Collection;
import com.talletia.resmaster.pipeline.connection.module.ReconRefreshCompVO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import com.talletia.resmaster.pipeline.connection.module.AsnAccessVO;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.login.dao.RoleDAO;
import com.talletia.resmaster.system.login.dao.RoleDAOFactory;
import com.talletia.resmaster.system.login.dao.RoleDAOFactory_UOS;
import com.talletia.resmaster.system.login.dao.RoleDAO_UOS;
import com.talletia.resmaster.system.login.vo.StaffRoleVO;
import com.talletia.resmaster.system.login.vo.StaffRoleVO_UOS;
import com.talletia.resmaster.pipeline.connection.module.ResVO;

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

    /**
     * Returns the live main resources of one project and cut-over type as a flat array of pairs:
     * [typeId0, resId0, typeId1, resId1, ...]. It is empty when nothing matches.
     */
    public String[] getMainRes(String reconNo, String cutOverType,
                               String isNewRes) throws AppException {
        //获得重建主资源
        ArrayList al = new ArrayList();
        SimpleDAO dao = new SimpleDAO();
        //执行查询语句
        try {
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT RES_TYPE_ID,RES_ID ")
               .append(" FROM RECON_RES_DETAIL ")
               .append(" WHERE IS_MAIN_RES='1' ")
               .append(" AND IS_NEW_RES='" + escapeLiteral(isNewRes) + "' ")
               .append(" AND RECON_PRJ_NO='" + escapeLiteral(reconNo) + "' ")
               .append(" AND RECON_TYPE='" + escapeLiteral(cutOverType) + "' ")
               .append(" AND DELETE_STATE='0'");
            ResultSet rset = dao.executeQuery(sql.toString());
            //获得资源信息
            while (rset.next()) {
                al.add(rset.getString("RES_TYPE_ID"));
                al.add(rset.getString("RES_ID"));
            }
            rset.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        // Passing a typed empty array makes toArray return String[], which the cast needs.
        return (String[]) al.toArray(new String[0]);
    }

    /**
     * Returns groups of four: [typeId, resId, resDesc, display value]. A main resource with no
     * live row in its own table is left out, so the result can be shorter than the pair count
     * suggests.
     */
    public String[] getMainRes2(String reconNo, String cutOverType,
                                String isNewRes) throws AppException {
        //获得重建主资源
        ArrayList al2 = new ArrayList();
        ArrayList al = new ArrayList();
        SimpleDAO dao = new SimpleDAO();
        //执行查询语句
        try {
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT RES_TYPE_ID,RES_ID ")
               .append(" FROM RECON_RES_DETAIL ")
               .append(" WHERE IS_MAIN_RES='1' ")
               .append(" AND IS_NEW_RES='" + escapeLiteral(isNewRes) + "' ")
               .append(" AND RECON_PRJ_NO='" + escapeLiteral(reconNo) + "' ")
               .append(" AND RECON_TYPE='" + escapeLiteral(cutOverType) + "' ")
               .append(" AND DELETE_STATE='0'");
            ResultSet rset = dao.executeQuery(sql.toString());
            //获得资源信息
            while (rset.next()) {
                al2.add(rset.getString("RES_TYPE_ID"));
                al2.add(rset.getString("RES_ID"));
            }
            rset.close();
            // The first result set is fully read and closed before the per-resource queries reuse
            // rset.
            for (int i = 0; i < al2.size() / 2; i++) {
                String resTypeId = (String) al2.get(2 * i);
                String resId = (String) al2.get(2 * i + 1);
                String resName = ResTableVO.getResDesc(resTypeId);
                StringBuffer _sql = new StringBuffer();
                // The table, key column and display column are all looked up by type id in
                // ResTableVO. The display column is aliased NO so it can be read the same way for
                // every type.
                String displayField = ResTableVO.getDisplayField(resTypeId);
                String keyField = ResTableVO.getKeyField(resTypeId);
                String tableName = ResTableVO.getTableName(resTypeId);
                _sql.append("SELECT ").append(displayField).append(" AS NO")
                        .append(" FROM ").append(tableName)
                        .append(" WHERE ").append(keyField).append("='")
                        .append(escapeLiteral(resId)).append("'")
                        .append(" AND DELETE_STATE='0'");
                rset = dao.executeQuery(_sql.toString());
                if (rset.next()) {
                    al.add(resTypeId);
                    al.add(resId);
                    al.add(resName);
                    al.add(rset.getString("NO"));
                }
                rset.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        return (String[]) al.toArray(new String[0]);
    }

    /**
     * Returns a flat list of (typeId, resId) pairs. Unlike getMainRes, the main-resource flag is a
     * parameter.
     */
    public ArrayList getHisRes(String reconNo, String cutOverType,
                               String isNewRes, String isMainRes) throws
            AppException {
        //获得割接涉及历史资源
        ArrayList al = new ArrayList();
        SimpleDAO dao = new SimpleDAO();
        //执行查询语句
        try {
            String sql = new StringBuffer().append("SELECT RES_TYPE_ID,RES_ID ")
                  .append(" FROM RECON_RES_DETAIL ")
                  .append(" WHERE IS_MAIN_RES='" + escapeLiteral(isMainRes) + "' ")
                  .append(" AND IS_NEW_RES='" + escapeLiteral(isNewRes) + "' ")
                  .append(" AND RECON_PRJ_NO='" + escapeLiteral(reconNo) + "' ")
                  .append(" AND DELETE_STATE='0'").toString();
            // An empty cutOverType drops the RECON_TYPE filter, so every type is returned. A null
            // one throws inside the try and surfaces as AppException.
            if (!cutOverType.equals(""))
                sql = new StringBuffer().append(sql).append(" AND RECON_TYPE='" +
                        escapeLiteral(cutOverType) + "'").toString();
            ResultSet rset = dao.executeQuery(sql);
            //获得资源信息
            while (rset.next()) {
                al.add(rset.getString("RES_TYPE_ID"));
                al.add(rset.getString("RES_ID"));
            }

            rset.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        return al;
    }

    /**
     * The project number is matched against RECON_PRJ_ID. One VO is returned per live connection
     * component.
     */
    public ArrayList getConnComp(String reconNo) throws AppException {
        //获得某条重建信息中包含的连接元件信息
        String sql = new StringBuffer().append(
                "SELECT COMP_ID,RECON_PRJ_ID,OLD_RES_AID,OLD_RES_ZID,NEW_RES_AID,NEW_RES_ZID,NOTES ")
                     .append(" FROM RECON_CONN_COMP ")
                     .append(" WHERE RECON_PRJ_ID='" + escapeLiteral(reconNo) + "' ")
                     .append(" AND DELETE_STATE='0'").toString();
        ArrayList al = new ArrayList();
        SimpleDAO dao = new SimpleDAO();
        //执行查询语句
        try {
            ResultSet rset = dao.executeQuery(sql);
            //获得连接元件信息
            while (rset.next()) {
                ReconConnCompVO compVO = new ReconConnCompVO();
                compVO.setCompId(rset.getString("COMP_ID"));
                compVO.setReconPrjId(rset.getString("RECON_PRJ_ID"));
                compVO.setOldResAId(rset.getString("OLD_RES_AID"));
                compVO.setOldResZId(rset.getString("OLD_RES_ZID"));
                compVO.setNewResAId(rset.getString("NEW_RES_AID"));
                compVO.setNewResZId(rset.getString("NEW_RES_ZID"));
                compVO.setNotes(rset.getString("NOTES"));
                al.add(compVO);
            }
            rset.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        return al;
    }

    public boolean recordAllOldRes(String resTypeId, String resId,
                                   String reconNo, String cutOverType) throws
            AppException {
        //记录整个拓扑(或者一条连接元件)中的所有旧资源
        //1.记录传入的资源
        CutOverDetailVO vo = new CutOverDetailVO();
        vo.setCutOverType(cutOverType);
        vo.setIsMainRes("1");
        vo.setIsNewRes("0");
        vo.setProjectNO(reconNo);
        vo.setResID(resId);
        vo.setResTypeID(resTypeId);
        insertCutOverDetail(vo);
        //2.获取该资源拓扑中所有其他旧资源，并进行记录
        ArrayList allRes = queryAllResForCutOver(resTypeId, resId);
        // The loop starts at 1, so pair 0 of queryAllResForCutOver is never recorded here. The
        // passed resource was already recorded as the main resource in step 1. An odd trailing
        // element is ignored by size()/2.
        for (int i = 1; i < allRes.size() / 2; i++) {
            String _resTypeId = (String) allRes.get(i * 2);
            String _resId = (String) allRes.get(i * 2 + 1);
            // One VO is reused for every insert, so every field is set again before each call.
            vo.setCutOverType(cutOverType);
            vo.setIsMainRes("0");
            vo.setIsNewRes("0");
            vo.setProjectNO(reconNo);
            vo.setResID(_resId);
            vo.setResTypeID(_resTypeId);
            insertCutOverDetail(vo);
        }
        return true;
    }

    public boolean recordAllOldRes(ArrayList resTypeId, ArrayList resId,
                                   String reconNo, String cutOverType) throws
            AppException {
        //记录整个拓扑(或者一条连接元件)中的所有旧资源
        for (int m = 0; m < resTypeId.size(); m++) {
            //1.记录传入的资源
            String _resTypeId = (String) resTypeId.get(m);
            String _resId = (String) resId.get(m);
            CutOverDetailVO vo = new CutOverDetailVO();
            vo.setCutOverType(cutOverType);
            vo.setIsMainRes("1");
            vo.setIsNewRes("0");
            vo.setProjectNO(reconNo);
            vo.setResTypeID(_resTypeId);
            vo.setResID(_resId);
            insertCutOverDetail(vo);
            //2.获取该资源拓扑中所有其他旧资源，并进行记录
            ArrayList allRes = queryAllResForCutOver(_resTypeId, _resId);
            // As in the single-resource version, pair 0 of the topology is skipped.
            for (int i = 1; i < allRes.size() / 2; i++) {
                String _resTypeId1 = (String) allRes.get(i * 2);
                String _resId1 = (String) allRes.get(i * 2 + 1);
                // Topology members whose id is in the passed list are skipped, because they are
                // recorded as main resources in their own iteration. The match is on id only, not
                // on type. A member reached from two passed resources is inserted once for each.
                if (resId.indexOf(_resId1) == -1) {
                    vo.setCutOverType(cutOverType);
                    vo.setIsMainRes("0");
                    vo.setIsNewRes("0");
                    vo.setProjectNO(reconNo);
                    vo.setResID(_resId1);
                    vo.setResTypeID(_resTypeId1);
                    insertCutOverDetail(vo);
                }
            }
        }
        return true;
    }

    /**
     * Records a single old resource (IS_NEW_RES "0") with a caller-chosen main flag, without
     * walking its topology.
     */
    public boolean recordOldRes(String resTypeId, String resId, String reconNo,
                                String cutOverType, String isMainRes) {
        //1.记录传入的资源
        CutOverDetailVO vo = new CutOverDetailVO();
        vo.setCutOverType(cutOverType);
        vo.setIsMainRes(isMainRes);
        vo.setIsNewRes("0");
        vo.setProjectNO(reconNo);
        vo.setResID(resId);
        vo.setResTypeID(resTypeId);
        insertCutOverDetail(vo);
        return true;
    }

    /**
     * Same as recordOldRes with main flag "1", but IS_NEW_RES is "1" instead of the "0" used for
     * old resources.
     */
    public boolean recordAllNewRes(String resTypeId, String resId,
                                   String reconNo, String cutOverType) {
        //1.记录传入的资源
        CutOverDetailVO vo = new CutOverDetailVO();
        vo.setCutOverType(cutOverType);
        vo.setIsMainRes("1");
        vo.setIsNewRes("1");
        vo.setProjectNO(reconNo);
        vo.setResID(resId);
        vo.setResTypeID(resTypeId);
        insertCutOverDetail(vo);
        return true;
    }

    /**
     * Same as recordAllNewRes, but IS_NEW_RES is "2".
     */
    public boolean recordAllNewTempRes(String resTypeId, String resId,
                                       String reconNo, String cutOverType) {
        //1.记录传入的资源
        CutOverDetailVO vo = new CutOverDetailVO();
        vo.setCutOverType(cutOverType);
        vo.setIsMainRes("1");
        vo.setIsNewRes("2");
        vo.setProjectNO(reconNo);
        vo.setResID(resId);
        vo.setResTypeID(resTypeId);
        insertCutOverDetail(vo);
        return true;
    }

    public boolean recordAllProd(String resTypeId, String resId,
                                 String reconNo, String cutOverType) throws
            AppException {
        //记录割接涉及到的所有旧业务
        String[] prod = queryAllBusi(resTypeId, resId);
        ArrayList prodId = new ArrayList();
        // queryAllBusi returns a flat array of 7 fields per row, and only fields 5 and 6 are used
        // here, as resource id and type id. prodId stores id and type in alternation, and indexOf
        // searches both.
        for (int i = 0; i < prod.length / 7; i++) {
            if (prodId.indexOf(prod[i * 7 + 5]) == -1) {
                prodId.add(prod[i * 7 + 5]);
                prodId.add(prod[i * 7 + 6]);
                CutOverProdVO vo = new CutOverProdVO();
                vo.setReconPrjNo(reconNo);
                vo.setReconType(cutOverType);
                vo.setResID(prod[i * 7 + 5]);
                vo.setResTypeID(prod[i * 7 + 6]);
                boolean done = recordCutOverProd(vo);
                // Stops at the first failed record and returns false. Products recorded before
                // that point stay in place.
                if (!done) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean recordAllProd(ArrayList resTypeId, ArrayList resId,
                                 String reconNo, String cutOverType) throws
            AppException {
        // An empty list records nothing and returns true without touching the database. resId must
        // be at least as long as resTypeId, or get(a) throws IndexOutOfBoundsException.
        if (resTypeId.size() == 0)
            return true;
        ArrayList housePortId = new ArrayList();
        ArrayList simplexPortId = new ArrayList();
        ArrayList housePortType = new ArrayList();
        ArrayList simplexPortType = new ArrayList();
        for (int a = 0; a < resTypeId.size(); a++) {
            String _resTypeId = (String) resTypeId.get(a);
            String _resId = (String) resId.get(a);
            // Type ids 6000, 6039 and 6024 go to the batched IN query (sql2) and every other type
            // gets its own branch in sql. Despite the names, housePortId and simplexPortId collect
            // type ids, while housePortType and simplexPortType collect the matching resource ids.
            if (_resTypeId.equals("6000") || _resTypeId.equals("6039") ||
                _resTypeId.equals("6024")) {
                housePortId.add(_resTypeId);
                housePortType.add(_resId);
            } else {
                simplexPortId.add(_resTypeId);
                simplexPortType.add(_resId);
            }
        }
        //record simplex res
        StringBuffer sql = new StringBuffer();
        // The outer select list mirrors the RECON_PROD column layout, but the rows are read back
        // only by the names PROD_TYPE and PROD_ID.
        sql.append(" SELECT /*+FIRST_ROWS*/ '" + escapeLiteral(reconNo) + "','" + escapeLiteral(cutOverType) +
                   "',PROD_TYPE,PROD_ID,SYSDATE,'0' FROM (SELECT PROD_TYPE,PROD_ID FROM(");
        for (int i = 0; i < simplexPortId.size(); i++) {
            String _resType = (String) simplexPortId.get(i);
            String _resId = escapeLiteral((String) simplexPortType.get(i));
            // UNION ALL matches columns by position, so every branch must keep the order PROD_ID,
            // PROD_TYPE. The names the outer select sees come from the first branch.
            if (i > 0)
                sql.append(" UNION ALL");
            if (_resType.equals("302")) {
                //机架上端子的业务
                sql.append(" SELECT TA.PROD_ID,TA.PROD_TYPE")
                   .append("  FROM ASN_RES_REQUEST TA, ASN_ACCESS TB, ASN_RES_LINK TC, RME_CNCT_SHELF MA,")
                   .append("       RME_MODULE MB, RME_ELEC_TERM MC")
                   .append(" WHERE TA.ACCESS_ID = TB.ACCESS_ID")
                   .append("   AND TB.LINK_ID = TC.LINK_ID")
                   .append("   AND MA.SHELF_ID = MB.SHELF_ID")
                   .append("   AND MB.MODULE_ID = MC.MODULE_ID")
                   .append("   AND TC.RES_ID=MC.TERM_ID")
                   .append("   AND MA.DELETE_STATE = '0'")
                   .append("   AND MB.DELETE_STATE = '0'")
                   .append("   AND MC.DELETE_STATE = '0'")
                   .append("   AND TA.DELETE_STATE = '0'")
                   .append("   AND TC.DELETE_STATE = '0'")
                   .append("   AND MA.RACK_ID = '" + _resId + "'");
            } else if (_resType.equals("801")) {
                //段落的业务
                if (FunctionVO.getAction("4401").equals("3")) {
                    //按段落直接查询线对
                    sql.append(" SELECT TA.PROD_ID,TA.PROD_TYPE")
                       .append("  FROM ASN_RES_REQUEST TA, ASN_ACCESS TB, ASN_RES_LINK TC")
                       .append(" WHERE TA.ACCESS_ID = TB.ACCESS_ID")
                       .append("   AND TB.LINK_ID = TC.LINK_ID")
                       .append("   AND TC.RES_ID IN (SELECT PAIR_ID")
                       .append("                       FROM CBL_PAIR")
                       .append("                      WHERE CABLE_SECT_ID = '" +
                               _resId + "'")
                       .append("                        AND DELETE_STATE = '0')")
                       .append("   AND TA.DELETE_STATE = '0'")
                       .append("   AND TB.DELETE_STATE = '0'")
                       .append("   AND TC.DELETE_STATE = '0'");
                } else {
                    //电缆
                    sql.append(" SELECT TA.PROD_ID,TA.PROD_TYPE")
                       .append("  FROM ASN_RES_REQUEST TA, ASN_ACCESS TB, ASN_RES_LINK TC")
                       .append(" WHERE TA.ACCESS_ID = TB.ACCESS_ID")
                       .append("   AND TB.LINK_ID = TC.LINK_ID")
                       .append("   AND TC.RES_ID IN (SELECT F.RESB_ID")
                       .append("                       FROM CBL_CABLE_SECT A, CBL_CABLE B, CBL_CABLE_SECT C,")
                       .append("                            CBL_PAIR D, CBL_PAIR E, CBL_CONJUNCTION F")
                       .append("                      WHERE A.BEGIN_ID = B.BEGIN_ID")
                       .append("                        AND A.CBL_ID = C.CBL_ID")
                       .append("                        AND C.CBL_ID = B.CBL_ID")
                       .append("                        AND D.CABLE_SECT_ID = A.CBL_SECT_ID")
                       .append("                        AND E.CABLE_SECT_ID = '" +
                               _resId + "'")
                       .append("                        AND D.CABLENO = E.CABLENO")
                       .append("                        AND D.PAIR_ID = F.RESA_ID")
                       .append("                        AND C.CBL_SECT_ID = '" +
                               _resId + "'")
                       .append("                        AND F.RES_TYPEB_ID = 315")
                       .append("                        AND A.DELETE_STATE = '0'")
                       .append("                        AND B.DELETE_STATE = '0'")
                       .append("                        AND C.DELETE_STATE = '0'")
                       .append("                        AND D.DELETE_STATE = '0'")
                       .append("                        AND E.DELETE_STATE = '0'")
                       .append("                        AND F.DELETE_STATE = '0'")
                       .append("                     UNION ALL")
                       .append("                     SELECT F.RESA_ID")
                       .append("                       FROM CBL_CABLE_SECT A, CBL_CABLE B, CBL_CABLE_SECT C,")
                       .append("                            CBL_PAIR D, CBL_PAIR E, CBL_CONJUNCTION F")
                       .append("                      WHERE A.BEGIN_ID = B.BEGIN_ID")
                       .append("                        AND A.CBL_ID = C.CBL_ID")
                       .append("                        AND C.CBL_ID = B.CBL_ID")
                       .append("                        AND D.CABLE_SECT_ID = A.CBL_SECT_ID")
                       .append("                        AND E.CABLE_SECT_ID = '" +
                               _resId + "'")
                       .append("                        AND D.CABLENO = E.CABLENO")
                       .append("                        AND D.PAIR_ID = F.RESB_ID")
                       .append("                        AND C.CBL_SECT_ID = '" +
                               _resId + "'")
                       .append("                        AND F.RES_TYPEA_ID = 315")
                       .append("                        AND A.DELETE_STATE = '0'")
                       .append("                        AND B.DELETE_STATE = '0'")
                       .append("                        AND C.DELETE_STATE = '0'")
                       .append("                        AND D.DELETE_STATE = '0'")
                       .append("                        AND E.DELETE_STATE = '0'")
                       .append("                        AND F.DELETE_STATE = '0')")
                       .append("   AND TA.DELETE_STATE = '0'")
                       .append("   AND TB.DELETE_STATE = '0'")
                       .append("   AND TC.DELETE_STATE = '0'");
                }
            } else if (_resType.equals("803") || _resType.equals("804")) {
                //设备上端子的业务
                sql.append(" SELECT TA.PROD_ID,TA.PROD_TYPE")
                   .append("  FROM ASN_RES_REQUEST TA, ASN_ACCESS TB, ASN_RES_LINK TC, RME_CNCT_SHELF MA,")
                   .append("       RME_MODULE MB, RME_ELEC_TERM MC")
                   .append(" WHERE TA.ACCESS_ID = TB.ACCESS_ID")
                   .append("   AND TB.LINK_ID = TC.LINK_ID")
                   .append("   AND MA.SHELF_ID = MB.SHELF_ID")
                   .append("   AND MB.MODULE_ID = MC.MODULE_ID")
                   .append("   AND TC.RES_ID=MC.TERM_ID")
                   .append("   AND MA.DELETE_STATE = '0'")
                   .append("   AND MB.DELETE_STATE = '0'")
                   .append("   AND MC.DELETE_STATE = '0'")
                   .append("   AND TA.DELETE_STATE = '0'")
                   .append("   AND TB.DELETE_STATE = '0'")
                   .append("   AND TC.DELETE_STATE = '0'")
                   .append("   AND MA.EQP_ID = '" + _resId + "'");
            } else if (_resType.equals("313")) {
                //模块上端子的业务
                sql.append(" SELECT TA.PROD_ID,TA.PROD_TYPE")
                   .append("  FROM ASN_RES_REQUEST TA, ASN_ACCESS TB, ASN_RES_LINK TC, RME_ELEC_TERM MC")
                   .append(" WHERE TA.ACCESS_ID = TB.ACCESS_ID")
                   .append("   AND TB.LINK_ID = TC.LINK_ID")
                   .append("   AND TC.RES_ID=MC.TERM_ID")
                   .append("   AND MC.DELETE_STATE = '0'")
                   .append("   AND TA.DELETE_STATE = '0'")
                   .append("   AND TB.DELETE_STATE = '0'")
                   .append("   AND TC.DELETE_STATE = '0'")
                   .append("   AND MC.MODULE_ID = '" + _resId + "'");
            } else {
                //其他端口
                sql.append(" SELECT TA.PROD_ID,TA.PROD_TYPE")
                   .append("  FROM ASN_RES_REQUEST TA, ASN_ACCESS TB, ASN_RES_LINK TC")
                   .append(" WHERE TA.ACCESS_ID = TB.ACCESS_ID")
                   .append("   AND TB.LINK_ID = TC.LINK_ID")
                   .append("   AND TA.DELETE_STATE = '0'")
                   .append("   AND TB.DELETE_STATE = '0'")
                   .append("   AND TC.DELETE_STATE = '0'")
                   .append("   AND TC.RES_ID = '" + _resId + "'");
            }
        }
        // Closes the inner FROM( before the optional filter; the second ")" closes the outer
        // FROM(.
        sql.append(")");
        // When this action is "3", only products of PROD_TYPE 110001 are kept for the per-resource
        // branches. The batched query in sql2 has no such filter.
        if (FunctionVO.getAction(4401).equals("3"))
            sql.append(" WHERE PROD_TYPE='110001'");
        sql.append(")");
        //record houseport
        StringBuffer sql2 = new StringBuffer();
        sql2.append(
                " SELECT /*+FIRST_ROWS*/ '" + escapeLiteral(reconNo) + "','" + escapeLiteral(cutOverType) +
                "',PROD_TYPE,PROD_ID,SYSDATE,'0' FROM (SELECT PROD_TYPE,PROD_ID FROM(");
        //按每批1000个资源拼接IN条件
        for (int a = 0; a < housePortType.size() / 1000 + 1; a++) {
            // With no house-port ids the loop still runs once and adds nothing here. sql2 is then
            // left incomplete, but it is only executed when the list is non-empty.
            if (housePortType.size() != 0) {
                StringBuffer batchId = new StringBuffer();
                for (int i = a * 1000;
                     i < housePortType.size() && i <
                     ((a + 1) * 1000); i++) {
                    if (batchId.length() > 0)
                        batchId.append(",");
                    batchId.append("'").append(escapeLiteral((String) housePortType.get(i))).
                            append("'");
                }
                if (a > 0)
                    sql2.append(" UNION ALL");
                sql2.append(
                        "   SELECT A.PROD_TYPE,A.PROD_ID")
                    .append("  FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C")
                    .append(" WHERE A.ACCESS_ID = B.ACCESS_ID")
                    .append("   AND B.LINK_ID = C.LINK_ID")
                    .append("   AND C.RES_ID IN (")
                    .append(batchId.toString()).append(")")
                    .append("   AND A.DELETE_STATE = '0'")
                    .append("   AND B.DELETE_STATE = '0'")
                    .append("   AND C.DELETE_STATE = '0'");
            }
        }
        // Closes both the inner and the outer FROM(.
        sql2.append("))");

        SimpleDAO dao = new SimpleDAO();
        //执行查询语句

        try {
            // This list is shared by both passes, so a PROD_ID found through a simplex port and
            // through a house port is inserted only once.
            ArrayList prodIds = new ArrayList();
            ResultSet rset = null;
            // sql always has its outer frame, but it has a subquery only when there are simplex
            // ids. It runs only in that case.
            if (simplexPortType.size() > 0) {
                //查询需要记录的旧业务
                rset = dao.executeQuery(sql.toString());
                while (rset.next()) {
                    String prodType = rset.getString("PROD_TYPE");
                    String prodId = rset.getString("PROD_ID");
                    if (prodIds.indexOf(prodId) != -1)
                        continue;
                    else
                        prodIds.add(prodId);
                    //记录割接业务
                    sql = new StringBuffer();
                    sql.append(
                            "INSERT INTO RECON_PROD(RECON_PRJ_NO,RECON_TYPE,RES_TYPE_ID,RES_ID,RECON_TIME,DELETE_STATE) ");
                    sql.append("VALUES('" + escapeLiteral(reconNo) + "','" +
                               escapeLiteral(cutOverType) + "',")
                       .append(prodType)
                       .append(",'" + escapeLiteral(prodId) + "',SYSDATE,'0')");
                    // prodType is written unquoted, so the database receives it as a number.
                    dao.executeUpdate(sql.toString());
                }
                rset.close();
            }
            if (housePortType.size() > 0) {
                //查询需要记录的旧业务
                rset = dao.executeQuery(sql2.toString());
                while (rset.next()) {
                    String prodType = rset.getString("PROD_TYPE");
                    String prodId = rset.getString("PROD_ID");
                    if (prodIds.indexOf(prodId) != -1)
                        continue;
                    else
                        prodIds.add(prodId);
                    //记录割接业务
                    sql = new StringBuffer();
                    sql.append(
                            "INSERT INTO RECON_PROD(RECON_PRJ_NO,RECON_TYPE,RES_TYPE_ID,RES_ID,RECON_TIME,DELETE_STATE) ");
                    sql.append("VALUES('" + escapeLiteral(reconNo) + "','" +
                               escapeLiteral(cutOverType) + "',")
                       .append(prodType)
                       .append(",'" + escapeLiteral(prodId) + "',SYSDATE,'0')");
                    dao.executeUpdate(sql.toString());
                }
                rset.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        // Returns true whenever no exception occurs; any failure arrives as AppException instead
        // of false.
        return true;
    }

    /**
     * Doubles single quotes so the value can sit inside a '...' SQL literal. For example, O'Neil
     * becomes O''Neil.
     */
    private static String escapeLiteral(String value)
    {
        // Null and values without a quote are returned as is. StringBuffer.append writes a null as
        // the text null.
        if (value == null || value.indexOf('\'') < 0)
        {
            return value;
        }
        // Extra capacity covers a few doubled quotes. Beyond that the buffer grows as needed.
        StringBuffer sb = new StringBuffer(value.length() + 8);
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (c == '\'')
            {
                sb.append('\'');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * 查询某一资源的所有子资源所关联的接入ID
     * @param resTypeId
     * @param resId
     * @return
     * @throws AppException
     */
    public ArrayList queryAllAccess(String resTypeId, String resId) throws
        AppException {
        // Access IDs are collected for every sub-resource without merging, so an ID linked to
        // several of them appears several times.
        ArrayList accessIds = new ArrayList();
        //子资源列表，每条记录占5个元素，前两个为资源类型和资源ID
        ArrayList subRes = querySubRes(resTypeId, resId);

        SimpleDAO dao = new SimpleDAO();
        try {
            // The record count is rounded down, so a trailing partial record is ignored.
            for (int i = 0; i < subRes.size() / 5; i++) {
                String subResTypeId = (String) subRes.get(i * 5);
                String subResId = (String) subRes.get(i * 5 + 1);

                StringBuffer buff = new StringBuffer();
                buff.append("SELECT ACCESS_ID ");
                buff.append(" FROM ASN_RES_LINK A, ASN_ACCESS B ");
                buff.append(" WHERE A.RES_TYPE_ID='").append(sqlLiteral(subResTypeId)).append("' ");
                buff.append(" AND A.RES_ID='").append(sqlLiteral(subResId)).append("' ");
                buff.append(" AND A.LINK_ID=B.LINK_ID ");
                // NVL makes a null DELETE_STATE count as not deleted, on both the link row and the
                // access row.
                buff.append(" AND NVL(A.DELETE_STATE,'0')='0' ");
                buff.append(" AND NVL(B.DELETE_STATE,'0')='0'");

                ResultSet rs = dao.executeQuery(buff.toString());
                while (rs.next()) {
                    accessIds.add(rs.getString("ACCESS_ID"));
                }
                rs.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only the message is carried into AppException; the original exception and its stack
            // are printed here.
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        return accessIds;
    }

    /**
     * 查询割接涉及的所有资源
     * @param resTypeId
     * @param resId
     * @return
     * @throws AppException
     */
    public ArrayList queryAllResForCutOver(String resTypeId, String resId) throws
        AppException {
        ArrayList allRes = new ArrayList();
        // The result is queryNextRes's list copied into a new list.
        allRes.addAll(queryNextRes(resTypeId, resId));
        return allRes;
    }

    /**
     * 查询某一资源下游的所有资源
     * @param resTypeId
     * @param resId
     * @return （资源类型，资源ID）序列
     * @throws AppException
     */
    public ArrayList queryNextRes(String resTypeId, String resId) throws
        AppException {
        // Holds (type, ID) pairs in visiting order, start resource first.
        ArrayList nextRes = new ArrayList(); //结果列表

        ArrayList resValue = new ArrayList(); //当前层的（资源类型，资源ID）

        //初始资源
        resValue.add(resTypeId);
        resValue.add(resId);

        SimpleDAO dao = new SimpleDAO();
        try {
            // Level-by-level walk: each pass expands one level of (type, ID) pairs, and the loop
            // ends when a level yields no new pairs. The start resource itself becomes the first
            // pair of the result.
            while (resValue.size() != 0) {
                ArrayList subRes = new ArrayList(); //下一层的（资源类型，资源ID）
                for (int i = 0; i < resValue.size() / 2; i++) {
                    String curResTypeId = (String) resValue.get(2 * i);
                    String curResId = (String) resValue.get(2 * i + 1);

                    // The visited test looks only for the ID string in the flat result list, not
                    // for the (type, ID) pair.
                    if (nextRes.indexOf(curResId) == -1) {
                        // From an 801 row the walk goes to its END side; from 302, 803, 804 and
                        // 808 it goes to the 801 rows that begin there. Any other type is recorded
                        // but not expanded.
                        if (curResTypeId.equals("801")) {
                            StringBuffer buff = new StringBuffer();
                            buff.append("SELECT A.END_TYPE_ID,A.END_ID ");
                            buff.append(" FROM CBL_CABLE_SECT A ");
                            buff.append(" WHERE A.CBL_SECT_ID='").append(sqlLiteral(curResId)).append("' ");
                            buff.append(" AND A.DELETE_STATE='0'");

                            ResultSet rs = dao.executeQuery(buff.toString());
                            while (rs.next()) {
                                String subResTypeId = rs.getString("END_TYPE_ID");
                                String subResId = rs.getString("END_ID");
                                // An END of type 302 is never queued, so the walk does not
                                // continue past it.
                                if (subResTypeId.equals("302")) { //终端类型为302时跳过
                                    continue;
                                }
                                subRes.add(subResTypeId);
                                subRes.add(subResId);
                            }
                            rs.close();
                        } else if (curResTypeId.equals("302") || curResTypeId.equals("803") ||
                                   curResTypeId.equals("804") ||
                                   curResTypeId.equals("808")) {
                            StringBuffer buff = new StringBuffer();
                            buff.append("SELECT A.CBL_SECT_ID ");
                            buff.append(" FROM CBL_CABLE_SECT A ");
                            buff.append(" WHERE A.BEGIN_ID='").append(sqlLiteral(curResId)).append("' ");
                            buff.append(" AND A.DELETE_STATE='0'");

                            ResultSet rs = dao.executeQuery(buff.toString());
                            while (rs.next()) {
                                String subResTypeId = "801";
                                String subResId = rs.getString("CBL_SECT_ID");

                                subRes.add(subResTypeId);
                                subRes.add(subResId);
                            }
                            rs.close();
                        }
                    }
                }

                //去除后面重复出现的资源
                for (int i = 0; i < subRes.size() / 2; i++) {
                    String subResId = (String) subRes.get(i * 2 + 1);
                    // The first occurrence of an ID is kept and later ones are dropped, so the
                    // level keeps the order in which the queries returned rows.
                    if (subRes.lastIndexOf(subResId) != i * 2 + 1) {
                        int index = subRes.lastIndexOf(subResId);
                        // Remove the ID before its type. The ID sits at index, so index-1 still
                        // points at the matching type afterwards; the other order would shift the
                        // ID down and delete the wrong element.
                        subRes.remove(index);
                        subRes.remove(index - 1);

                        // Step back so the same position is checked again, since a third copy may
                        // still follow. Example: [801,S1,801,S2,801,S1] loses elements 5 and 4,
                        // then i=0 is rechecked and finds S1 only at 1.
                        i--;
                    }
                }
                //去除在结果列表中已存在的资源
                for (int i = 0; i < subRes.size() / 2; i++) {
                    String subResId = (String) subRes.get(i * 2 + 1);

                    // After the first loop each ID occurs once in subRes, so lastIndexOf returns
                    // the pair at position i.
                    if (nextRes.indexOf(subResId) != -1) {
                        int index = subRes.lastIndexOf(subResId);
                        subRes.remove(index);
                        subRes.remove(index - 1);

                        i--;
                    }
                }

                //存到结果列表
                nextRes.addAll(resValue);

                // An empty next level ends the loop.
                resValue = subRes;
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        return nextRes;
    }

    /**
     * 查询某一资源下连通的电缆接续资源
     * @param resTypeId
     * @param resId
     * @return （资源类型，资源ID，资源描述，资源编号）序列
     */
    public String[] queryAllConnRes(String resTypeId, String resId) {

        ArrayList result = new ArrayList(); //（资源类型，资源ID，资源描述，资源编号）

        ArrayList cblSubRes = new ArrayList(); //已遍历的（资源类型，资源ID）

        ArrayList subRes = new ArrayList(); //下一层的（资源类型，资源ID）

        ArrayList resValue = new ArrayList(); //当前层的（资源类型，资源ID）

        //初始资源
        resValue.add(resTypeId);
        resValue.add(resId);

        SimpleDAO dao = new SimpleDAO();
        try {
            // Same level-by-level walk as queryNextRes, but only 801 (via END) and 808 (via BEGIN)
            // are expanded. Other types, including a start of another type, are recorded but not
            // expanded.
            while (resValue.size() != 0) {
                subRes = new ArrayList();
                for (int i = 0; i < resValue.size() / 2; i++) {
                    String curResTypeId = (String) resValue.get(2 * i);
                    String curResId = (String) resValue.get(2 * i + 1);

                    // cblSubRes is the visited list here; like in queryNextRes the test is on the
                    // ID string alone.
                    if (cblSubRes.indexOf(curResId) == -1) {
                        ResultSet rs = null;
                        if (curResTypeId.equals("801")) {
                            StringBuffer buff = new StringBuffer();
                            buff.append("SELECT A.END_TYPE_ID,A.END_ID ");
                            buff.append(" FROM CBL_CABLE_SECT A ");
                            buff.append(" WHERE A.CBL_SECT_ID='").append(sqlLiteral(curResId)).append("' ");
                            buff.append(" AND A.DELETE_STATE='0'");

                            rs = dao.executeQuery(buff.toString());
                            while (rs.next()) {
                                String subResTypeId = rs.getString("END_TYPE_ID");
                                String subResId = rs.getString("END_ID");
                                if (subResTypeId.equals("302")) { //终端类型为302时跳过
                                    continue;
                                }
                                subRes.add(subResTypeId);
                                subRes.add(subResId);
                            }
                            rs.close();
                        } else if (curResTypeId.equals("808")) {
                            StringBuffer buff = new StringBuffer();
                            buff.append("SELECT A.CBL_SECT_ID ");
                            buff.append(" FROM CBL_CABLE_SECT A ");
                            buff.append(" WHERE A.BEGIN_ID='").append(sqlLiteral(curResId)).append("' ");
                            buff.append(" AND A.DELETE_STATE='0'");

                            rs = dao.executeQuery(buff.toString());
                            while (rs.next()) {
                                String subResTypeId = "801";
                                String subResId = rs.getString("CBL_SECT_ID");

                                subRes.add(subResTypeId);
                                subRes.add(subResId);
                            }
                            rs.close();
                        }

                    }
                }

                //去除后面重复出现的资源
                for (int i = 0; i < subRes.size() / 2; i++) {
                    String subResId = (String) subRes.get(i * 2 + 1);
                    if (subRes.lastIndexOf(subResId) != i * 2 + 1) {
                        int index = subRes.lastIndexOf(subResId);
                        subRes.remove(index);
                        subRes.remove(index - 1);

                        i--;
                    }
                }

                //存到已遍历列表
                cblSubRes.addAll(resValue);

                resValue = subRes;
            }

            // Second pass: each visited (type, ID) pair becomes four strings in result: type, ID,
            // description from ResTableVO and number.
            for (int i = 0; i < cblSubRes.size() / 2; i++) {
                String curResTypeId = (String) cblSubRes.get(i * 2);
                String curResId = (String) cblSubRes.get(i * 2 + 1);
                String curResDesc = ResTableVO.getResDesc(curResTypeId);
                String sql = "";

                if (curResTypeId.equals("302")) {
                    sql = new StringBuffer().append("SELECT RACK_NO AS NO ").
                        append(" FROM RME_RACK ").
                        append(" WHERE RACK_ID='").append(sqlLiteral(curResId)).append("' ").
                        append(" AND DELETE_STATE='0'").
                        toString();
                } else if (curResTypeId.equals("801")) {
                    sql = new StringBuffer().append("SELECT CBL_SECT_NO AS NO ").
                        append(" FROM CBL_CABLE_SECT ").
                        append(" WHERE CBL_SECT_ID='").append(sqlLiteral(curResId)).append("' ").
                        append(" AND DELETE_STATE='0'").
                        toString();
                } else if (curResTypeId.equals("803")) {
                    sql = new StringBuffer().append("SELECT CNT_BOX_NO AS NO ").
                        append(" FROM CBL_CONNECT_BOX ").
                        append(" WHERE CNT_BOX_ID='").append(sqlLiteral(curResId)).append("' ").
                        append(" AND DELETE_STATE='0'").
                        toString();
                } else if (curResTypeId.equals("804")) {
                    sql = new StringBuffer().append("SELECT JNT_BOX_NO AS NO ").
                        append(" FROM CBL_JNT_BOX ").
                        append(" WHERE JNT_BOX_ID='").append(sqlLiteral(curResId)).append("' ").
                        append(" AND DELETE_STATE='0'").
                        toString();
                } else if (curResTypeId.equals("808")) {
                    sql = new StringBuffer().append("SELECT TIE_IN_NO AS NO ").
                        append(" FROM CBL_TIE_IN ").
                        append(" WHERE TIE_IN_ID='").append(sqlLiteral(curResId)).append("' ").
                        append(" AND DELETE_STATE='0'").
                        toString();
                } else { //其他资源不查编号
                    // Types without a number table keep their place with an empty number.
                    result.add(curResTypeId);
                    result.add(curResId);
                    result.add(curResDesc);
                    result.add("");
                    continue;
                }

                ResultSet rs = dao.executeQuery(sql);
                // For the five types with a number table, a resource is output only if its row is
                // found with DELETE_STATE '0'; without a row it is left out entirely rather than
                // given an empty number.
                if (rs.next()) {
                    result.add(curResTypeId);
                    result.add(curResId);
                    result.add(curResDesc);
                    result.add(rs.getString("NO"));
                }
                rs.close();
            }

        } catch (Exception e) {
            // Unlike the methods that throw AppException, this one returns null on any failure, so
            // callers must tell null apart from an empty array.
            e.printStackTrace();
            return null;
        } finally {
            dao.cleanUp();
        }
        return (String[])result.toArray(new String[0]);
    }

    /**
     * 查询某一接续盒下的电缆和接头盒
     * @param resTypeId
     * @param boxId -接续盒ID
     * @return
     */
    public String[] queryCntConnRes(String resTypeId, String boxId) {
        ArrayList subRes = new ArrayList(); //（资源类型，资源ID，资源描述，资源编号）

        SimpleDAO dao = new SimpleDAO();
        try {
            StringBuffer buff = new StringBuffer();

            // Each branch is DISTINCT on its own; UNION ALL joins them without removing duplicates
            // across them. ORDER BY compares the string literals, so '800' rows come before '804'
            // rows.
            buff.append("SELECT DISTINCT '800' AS RESTYPEID,CBL_ID AS RESID,CBL_NO AS RESNO FROM CBL_CABLE WHERE BEGIN_ID='").append(
                sqlLiteral(boxId)).append("' AND DELETE_STATE='0'").append(" UNION ALL").
                append(" SELECT DISTINCT '804' AS RESTYPEID,JNT_BOX_ID AS RESID,JNT_BOX_NO AS RESNO FROM CBL_JNT_BOX WHERE CNT_BOX_ID='").
                append(sqlLiteral(boxId)).append("' AND DELETE_STATE='0' ORDER BY RESTYPEID");

            ResultSet rs = dao.executeQuery(buff.toString());
            while (rs.next()) {
                String curResTypeId = rs.getString("RESTYPEID");
                String curResId = rs.getString("RESID");
                String curResNo = rs.getString("RESNO");

                subRes.add(curResTypeId);
                subRes.add(curResId);
                subRes.add(ResTableVO.getResDesc(curResTypeId));
                subRes.add(curResNo);
            }
            rs.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            dao.cleanUp();
        }
        // Four strings per row; an empty array when the box has neither cables nor joint boxes,
        // null after a failure.
        return (String[])subRes.toArray(new
                                            String[0]);

    }

    /**
     * 查询某一电缆下的电缆接续资源
     * 缆段和对接箱资源
     * @param resTypeId
     * @param cableId
     * @return
     */
    public String[] queryCblConnRes(String resTypeId, String cableId) {
        ArrayList subRes = new ArrayList(); //（资源类型，资源ID，资源描述，资源编号）

        SimpleDAO dao = new SimpleDAO();
        try {
            StringBuffer buff = new StringBuffer();

            // ORDER BY on the literals puts '801' rows before '808' rows.
            buff.append("SELECT DISTINCT '801' AS RESTYPEID,CBL_SECT_ID AS RESID,CBL_SECT_NO AS RESNO FROM CBL_CABLE_SECT WHERE CBL_ID='").append(
                sqlLiteral(cableId)).append("' AND DELETE_STATE='0'").append(" UNION ALL").
                append(" SELECT DISTINCT '808' AS RESTYPEID, TIE_IN_ID AS RESID,TIE_IN_NO AS RESNO FROM CBL_TIE_IN WHERE CABLE_ID='").
                append(sqlLiteral(cableId)).append("' AND DELETE_STATE='0' ORDER BY RESTYPEID");

            ResultSet rs = dao.executeQuery(buff.toString());
            while (rs.next()) {
                String curResTypeId = rs.getString("RESTYPEID");
                String curResId = rs.getString("RESID");
                String curResNo = rs.getString("RESNO");

                subRes.add(curResTypeId);
                subRes.add(curResId);
                subRes.add(ResTableVO.getResDesc(curResTypeId));
                subRes.add(curResNo);
            }
            rs.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            dao.cleanUp();
        }
        return (String[])subRes.toArray(new
                                            String[0]);
    }

    /**
     * 查询上游资源
     * @param resTypeId
     * @param resId
     * @return
     * @throws AppException
     */
    public ArrayList queryPreRes(String resTypeId, String resId) throws
        AppException {
        ArrayList subRes = new ArrayList(); //（资源类型，资源ID）

        SimpleDAO dao = new SimpleDAO();
        try {
            ResultSet rs = null;
            StringBuffer buff = new StringBuffer();

            // For 801 the upstream resource is the BEGIN side of the section itself.
            if (resTypeId.equals("801")) { //缆段
                buff.append("SELECT A.BEGIN_TYPE_ID,A.BEGIN_ID ");
                buff.append(" FROM CBL_CABLE_SECT A ");
                buff.append(" WHERE A.CBL_SECT_ID='").append(sqlLiteral(resId)).append("' ");
                buff.append(" AND A.DELETE_STATE='0'");

                rs = dao.executeQuery(buff.toString());
                while (rs.next()) {
                    String preResTypeId = rs.getString("BEGIN_TYPE_ID");
                    String preResId = rs.getString("BEGIN_ID");
                    subRes.add(preResTypeId);
                    subRes.add(preResId);
                }

            } else if ( //以该资源为终端的缆段
                resTypeId.equals("302") || resTypeId.equals("803") ||
                resTypeId.equals("804") ||
                resTypeId.equals("808")) {
                buff.append("SELECT A.CBL_SECT_ID ");
                buff.append(" FROM CBL_CABLE_SECT A ");
                buff.append(" WHERE A.END_ID='").append(sqlLiteral(resId)).append("' ");
                // Sections that begin and end at the same resource are left out, so such a loop
                // section is not reported as upstream.
                buff.append(" AND A.BEGIN_ID <> '").append(sqlLiteral(resId)).append("' ");
                buff.append(" AND A.DELETE_STATE='0'");

                rs = dao.executeQuery(buff.toString());
                while (rs.next()) {
                    String subResTypeId = "801";
                    String subResId = rs.getString("CBL_SECT_ID");

                    subRes.add(subResTypeId);
                    subRes.add(subResId);
                }
            }

            // rs stays null for any other type, which then yields an empty list.
            if (rs != null) {
                rs.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        return subRes;
    }

    /**
     * 批量更新缆段或对接箱所属电缆
     * @param resTypeIds
     * @param resIds
     * @param cableId
     * @param operator
     * @return
     * @throws AppException
     */
    public boolean batchEditCable(String[] resTypeIds, String[] resIds,
                                  String cableId, String operator) throws
        AppException {

        SimpleDAO dao = new SimpleDAO();
        try {
            // resTypeIds is read at the same index, so it must be at least as long as resIds.
            // Types other than 801 and 808 are skipped without error.
            for (int i = 0; i < resIds.length; i++) {
                String resType = resTypeIds[i];
                String resId = resIds[i];

                if (resType.equals("801")) { //缆段
                    StringBuffer buff = new StringBuffer();
                    buff.append("UPDATE CBL_CABLE_SECT SET ");
                    buff.append("CBL_ID='").append(sqlLiteral(cableId)).append("',");
                    buff.append("MODIFY_OP='").append(sqlLiteral(operator)).append("',");
                    buff.append("MODIRY_DATE=SYSDATE");
                    buff.append(" WHERE CBL_SECT_ID='").append(sqlLiteral(resId)).append("'");
                    // Rows with a DELETE_STATE other than '0' are not touched, and an ID without a
                    // matching row updates nothing without error.
                    buff.append(" AND DELETE_STATE='0'");
                    // One statement per element; if one fails, the remaining ones are not run and
                    // those already executed are not undone here.
                    dao.executeUpdate(buff.toString());

                } else if (resType.equals("808")) { //对接箱
                    StringBuffer buff = new StringBuffer();
                    buff.append("UPDATE CBL_TIE_IN SET ");
                    buff.append("CABLE_ID='").append(sqlLiteral(cableId)).append("',");
                    buff.append("MODIFY_OP='").append(sqlLiteral(operator)).append("',");
                    buff.append("MODIRY_DATE=SYSDATE");
                    buff.append(" WHERE TIE_IN_ID='").append(sqlLiteral(resId)).append("'");
                    buff.append(" AND DELETE_STATE='0'");

                    dao.executeUpdate(buff.toString());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        // true is the only return value; a failure surfaces as AppException instead.
        return true;
    }

    /**
     * 批量更新接头盒所属的接续盒
     * @param resTypeIds
     * @param resIds
     * @param boxId
     * @param operator
     * @return
     * @throws AppException
     */
    public boolean batchEditCntBox(String[] resTypeIds, String[] resIds,
                                   String boxId, String operator) throws
        AppException {

        SimpleDAO dao = new SimpleDAO();
        try {
            for (int i = 0; i < resIds.length; i++) {
                String resType = resTypeIds[i];
                String resId = resIds[i];

                // Only 804 entries are updated; every other type is ignored.
                if (resType.equals("804")) {
                    StringBuffer buff = new StringBuffer();
                    buff.append("UPDATE CBL_JNT_BOX SET ");
                    buff.append("CNT_BOX_ID='").append(sqlLiteral(boxId)).append("',");
                    buff.append("MODIFY_OP='").append(sqlLiteral(operator)).append("',");
                    buff.append("MODIRY_DATE=SYSDATE");
                    buff.append(" WHERE JNT_BOX_ID='").append(sqlLiteral(resId)).append("'");
                    buff.append(" AND DELETE_STATE='0'");
                    dao.executeUpdate(buff.toString());

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        return true;
    }

    /**
     * 批量更新电缆或接续盒所属局站
     * @param resTypeIds
     * @param resIds
     * @param stationId
     * @param operator
     * @return
     * @throws AppException
     */
    public boolean batchEditStation(String[] resTypeIds, String[] resIds,
                                    String stationId, String operator) throws
        AppException {

        SimpleDAO dao = new SimpleDAO();
        try {
            for (int i = 0; i < resIds.length; i++) {
                String resType = resTypeIds[i];
                String resId = resIds[i];

                // 803 entries go to CBL_CONNECT_BOX and 800 entries to CBL_CABLE; other types are
                // ignored.
                if (resType.equals("803")) {
                    StringBuffer buff = new StringBuffer();
                    buff.append("UPDATE CBL_CONNECT_BOX SET ");
                    buff.append("STATION_ID='").append(sqlLiteral(stationId)).append("',");
                    buff.append("MODIFY_OP='").append(sqlLiteral(operator)).append("',");
                    buff.append("MODIRY_DATE=SYSDATE");
                    buff.append(" WHERE CNT_BOX_ID='").append(sqlLiteral(resId)).
                        append("'");
                    buff.append(" AND DELETE_STATE='0'");
                    dao.executeUpdate(buff.toString());

                } else if (resType.equals("800")) {
                    StringBuffer buff = new StringBuffer();
                    buff.append("UPDATE CBL_CABLE SET ");
                    buff.append("STATION_ID='").append(sqlLiteral(stationId)).append("',");
                    buff.append("MODIFY_OP='").append(sqlLiteral(operator)).append("',");
                    buff.append("MODIRY_DATE=SYSDATE");
                    buff.append(" WHERE CBL_ID='").append(sqlLiteral(resId)).append("'");
                    buff.append(" AND DELETE_STATE='0'");
                    dao.executeUpdate(buff.toString());

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        return true;
    }

    /**
     * Builds a request naming one object and a relation path of only its own type, and hands it to
     * ReNameAllRes. For types not listed the path stays an empty string and is still passed on.
     * Failures are printed and not rethrown.
     */
    public void refreshMainResForWeb(String resTypeId, String resId) {
        String path = "";
        if (resTypeId.equals("302")) {
            path = new StringBuffer().append(
                "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"302\"><object id=\"").
                append(resId).append("\"/>").
                append("</objectinfo>").
                append("<resrelationpath>").
                append("<path restypeid=\"302\" name=\"\" isdisplay=\"1\">").
                append("</path>").
                append("</resrelationpath>").
                toString();
        } else if (resTypeId.equals("801")) {
            path = new StringBuffer().append(
                "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"801\"><object id=\"").
                append(resId).append("\"/>").
                append("</objectinfo>").
                append("<resrelationpath>").
                append("<path restypeid=\"801\" name=\"\" isdisplay=\"1\">").
                append("</path>").
                append("</resrelationpath>").
                toString();
        } else if (resTypeId.equals("803")) {
            path = new StringBuffer().append(
                "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"803\"><object id=\"").
                append(resId).append("\"/>").
                append("</objectinfo>").
                append("<resrelationpath>").
                append("<path restypeid=\"803\" name=\"\" isdisplay=\"1\">").
                append("</path>").
                append("</resrelationpath>").
                toString();
        } else if (resTypeId.equals("804")) {
            path = new StringBuffer().append(
                "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"804\"><object id=\"").
                append(resId).append("\"/>").
                append("</objectinfo>").
                append("<resrelationpath>").
                append("<path restypeid=\"804\" name=\"\" isdisplay=\"1\">").
                append("</path>").
                append("</resrelationpath>").
                toString();
        } else if (resTypeId.equals("800")) {
            path = new StringBuffer().append(
                "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"800\"><object id=\"").
                append(resId).append("\"/>").
                append("</objectinfo>").
                append("<resrelationpath>").
                append("<path restypeid=\"800\" name=\"\" isdisplay=\"1\">").
                append("</path>").
                append("</resrelationpath>").
                toString();
        } else if (resTypeId.equals("808")) {
            path = new StringBuffer().append(
                "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"808\"><object id=\"").
                append(resId).append("\"/>").
                append("</objectinfo>").
                append("<resrelationpath>").
                append("<path restypeid=\"808\" name=\"\" isdisplay=\"1\">").
                append("</path>").
                append("</resrelationpath>").
                toString();
        }

        Debug.println("rename path:" + path);
        ReNameAllRes rename = new ReNameAllRes();

        try {
            rename.init(new DOMDataBusImpl(path), null, null);
            rename.processBuiz();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Like refreshMainResForWeb, but the object carries isrefresh="0" and the path nests types
     * 306, 313 and 315 under the root. Only 302, 803 and 804 are handled; anything else returns
     * before ReNameAllRes is created.
     */
    public void refreshSubResForWeb(String resTypeId, String resId) {
        String path = "";

        if (resTypeId.equals("302")) {
            path = new StringBuffer().append(
                "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"302\"><object id=\"").
                append(resId).append("\" isrefresh=\"0\"/>").
                append("</objectinfo>").
                append("<resrelationpath>").
                append("<path restypeid=\"302\" name=\"\" isdisplay=\"1\">").
                append("<path restypeid=\"306\" name=\"\" isdisplay=\"1\">").
                append(
                "<path restypeid=\"313\" name=\"\" isdisplay=\"1\">").
                append(
                "<path restypeid=\"315\" name=\"\" isdisplay=\"1\" ChangeSubPosFlag=\"0\"/>").
                append("</path>").
                append("</path>").
                append("</path>").
                append("</resrelationpath>").
                toString();

        } else if (resTypeId.equals("803")) {

            path = new StringBuffer().append(
                "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"803\"><object id=\"").
                append(resId).append("\" isrefresh=\"0\"/>").
                append("</objectinfo>").
                append("<resrelationpath>").
                append("<path restypeid=\"803\" name=\"\" isdisplay=\"1\">").
                append("<path restypeid=\"306\" name=\"\" isdisplay=\"1\">").
                append(
                "<path restypeid=\"313\" name=\"\" isdisplay=\"1\">").
                append(
                "<path restypeid=\"315\" name=\"\" isdisplay=\"1\" ChangeSubPosFlag=\"0\"/>").
                append("</path>").
                append("</path>").
                append("</path>").
                append("</resrelationpath>").
                toString();

        } else if (resTypeId.equals("804")) { //接头盒

            path = new StringBuffer().append(
                "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"804\"><object id=\"").
                append(resId).append("\" isrefresh=\"0\"/>").
                append("</objectinfo>").
                append("<resrelationpath>").
                append("<path restypeid=\"804\" name=\"\" isdisplay=\"1\">").
                append("<path restypeid=\"306\" name=\"\" isdisplay=\"1\">").
                append(
                "<path restypeid=\"313\" name=\"\" isdisplay=\"1\">").
                append(
                "<path restypeid=\"315\" name=\"\" isdisplay=\"1\" ChangeSubPosFlag=\"0\"/>").
                append("</path>").
                append("</path>").
                append("</path>").
                append("</resrelationpath>").
                toString();

        } else { //其他资源不刷新
            return;
        }

        Debug.println("rename path:" + path);
        ReNameAllRes rename = new ReNameAllRes();
        try {
            DOMDataBusImpl dataBus = new DOMDataBusImpl(path);
            rename.init(dataBus, null, null);
            rename.processBuiz();

            // The data bus holds the result after processBuiz; here it only goes to the debug log.
            String output = dataBus.outputToXML();
            Debug.println("output xml is:" + output);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 将值转为SQL字符串常量内容（单引号加倍）
     * @param value
     * @return
     */
    private static String sqlLiteral(String value) {
        // A null value is returned as null.
        if (value == null) {
            return null;
        }
        // Each single quote is doubled so the value stays inside one SQL string literal: a'b
        // becomes a''b. The extra 8 chars leave room for a few quotes before the buffer grows.
        StringBuffer buff = new StringBuffer(value.length() + 8);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            buff.append(c);
            if (c == '\'') {
                buff.append(c);
            }
        }
        return buff.toString();
    }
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

        /**
         * Returns one group of seven values per linked product and terminal or pair. resType must
         * not be null.
         */
        public ArrayList queryBusiByRes(String resType, String resId)
            throws AppException
        {
        String minResType = null;
        String sqlTerm = null;
        if (resType.equals("302"))
        {
            minResType = "315";
            sqlTerm = (new StringBuffer()).append("SELECT TD.TERM_ID AS ID,TD.POSITION AS SEQ FROM RME_CNCT_SHELF TB, RME_MODULE TC, RME_ELEC_TERM TD  WHERE TB.RACK_ID='").append(escapeLiteral(resId)).append("' ").append(" AND TB.SHELF_ID=TC.SHELF_ID ").append(" AND TD.MODULE_ID=TC.MODULE_ID ").append(" AND TB.DELETE_STATE='0' ").append(" AND TC.DELETE_STATE='0' ").append(" AND TD.DELETE_STATE='0'").toString();
        }
        // This test is not chained to the 302 branch. A 302 value fails every test below, so the
        // query set for it is kept.
        if (resType.equals("313"))
        {
            minResType = "315";
            sqlTerm = (new StringBuffer()).append("SELECT TERM_ID AS ID, POSITION AS SEQ FROM RME_ELEC_TERM WHERE MODULE_ID='").append(escapeLiteral(resId)).append("' AND DELETE_STATE='0'").toString();
        } else
        if (resType.equals("801"))
        {
            minResType = "802";
            sqlTerm = (new StringBuffer()).append("SELECT PAIR_ID AS ID,LITTLE_PAIR_NO AS SEQ FROM CBL_PAIR WHERE CABLE_SECT_ID='").append(escapeLiteral(resId)).append("' AND DELETE_STATE='0'").toString();
        } else
        if (resType.equals("803"))
        {
            // 803 and 804 build the same query: terminals of the modules on the shelves of the
            // given equipment.
            minResType = "315";
            sqlTerm = (new StringBuffer()).append("SELECT TERM_ID AS ID,POSITION AS SEQ FROM RME_ELEC_TERM A WHERE A.MODULE_ID IN (SELECT C.MODULE_ID FROM RME_MODULE C, RME_CNCT_SHELF B WHERE C.SHELF_ID = B.SHELF_ID AND B.EQP_ID = '").append(escapeLiteral(resId)).append("' and c.delete_state = '0' and b.delete_state = '0') and a.delete_state = '0'").toString();
        } else
        if (resType.equals("804"))
        {
            minResType = "315";
            sqlTerm = (new StringBuffer()).append("SELECT TERM_ID AS ID,POSITION AS SEQ FROM RME_ELEC_TERM A WHERE A.MODULE_ID IN (SELECT C.MODULE_ID FROM RME_MODULE C, RME_CNCT_SHELF B WHERE C.SHELF_ID = B.SHELF_ID AND B.EQP_ID = '").append(escapeLiteral(resId)).append("' AND C.DELETE_STATE = '0' AND B.DELETE_STATE = '0') AND A.DELETE_STATE = '0'").toString();
        }
        // D is the terminal or pair sub-query. DISTINCT also covers D.ID and D.SEQ, so a product
        // appears once for each of its linked terminals or pairs.
        String sql = (new StringBuffer()).append("SELECT DISTINCT C.PROD_ID,C.PROD_TYPE,D.ID,D.SEQ ").append(" FROM ASN_RES_LINK A, ASN_ACCESS B, ASN_RES_REQUEST C, (").append(sqlTerm).append(") D").append(" WHERE A.RES_ID=D.ID").append(" AND A.LINK_ID=B.LINK_ID ").append(" AND B.ACCESS_ID=C.ACCESS_ID ").append(" AND A.DELETE_STATE='0' ").append(" AND B.DELETE_STATE='0' ").append(" AND C.DELETE_STATE='0'").toString();
        ArrayList result = new ArrayList();
        SimpleDAO dao = new SimpleDAO();
        try
        {
            ResultSet rs = dao.executeQuery(sql);
            while (rs.next())
            {
                // Group layout: child type, child ID, SEQ, resType, resId, PROD_ID, PROD_TYPE. For
                // example, module "M1" with two linked terminals gives 14 entries whose first is
                // "315".
                result.add(minResType);
                result.add(rs.getString("ID"));
                result.add(rs.getString("SEQ"));
                result.add(resType);
                result.add(resId);
                result.add(rs.getString("PROD_ID"));
                result.add(rs.getString("PROD_TYPE"));
            }
            rs.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Callers get the original message as an AppException. cleanUp below runs on both
            // paths.
            throw new AppException(e.getMessage());
        }
        finally
        {
            dao.cleanUp();
        }
        return result;
    }



    /**
     * Collects product pairs for every sub-resource of the given resource. Each pair is stored
     * swapped compared with queryBusiBySubRes, and a product is kept only once.
     */
    public ArrayList queryBusi(String resType, String resId)
        throws AppException
    {
        ArrayList result1 = new ArrayList();
        ArrayList result = new ArrayList();
        ArrayList listSubRes = null;
        listSubRes = querySubRes(resType, resId);
        result1.addAll(listSubRes);
        // querySubRes is read in groups of five, and only the first two values of each group are
        // used. Leftover entries short of a full group are ignored.
        for (int i = 0; i < result1.size() / 5; i++)
        {
            ArrayList temp = queryBusiBySubRes((String)result1.get(5 * i), (String)result1.get(5 * i + 1));
            for (int j = 0; j < temp.size() / 2; j++)
            {
                // indexOf searches the whole list, so a key matching any stored entry, not just
                // another key, causes the pair to be skipped.
                if (result.indexOf(temp.get(2 * j)) == -1)
                {
                    result.add(temp.get(2 * j + 1));
                    result.add(temp.get(2 * j));
                }
            }

        }

        return result;
    }

    /**
     * Returns (PROD_TYPE, PROD_ID) pairs for products linked to the resource, or to its terminals
     * or pairs. The state argument filters by operation state.
     */
    public ArrayList queryBusi(int resType, String resId, int state)
        throws AppException
    {
        ArrayList result = new ArrayList();
        String sqlRes = null;
        String sqlState = null;
        switch (resType)
        {
        case 302:
            sqlRes = (new StringBuffer()).append("SELECT TD.TERM_ID ").append(" FROM RME_CNCT_SHELF TB, RME_MODULE TC, RME_ELEC_TERM TD ").append(" WHERE TB.RACK_ID='").append(escapeLiteral(resId)).append("' ").append(" AND TB.SHELF_ID=TC.SHELF_ID ").append(" AND TD.MODULE_ID=TC.MODULE_ID ").append(" AND TB.DELETE_STATE='0' ").append(" AND TC.DELETE_STATE='0' ").append(" AND TD.DELETE_STATE='0'").toString();
            break;

        case 313:
            sqlRes = (new StringBuffer()).append("SELECT TERM_ID ").append(" FROM RME_ELEC_TERM ").append(" WHERE MODULE_ID='").append(escapeLiteral(resId)).append("' ").append(" AND DELETE_STATE='0'").toString();
            break;

        // 315 and 802 name a single resource, so the IN list is just its quoted ID.
        case 315:
            sqlRes = (new StringBuffer()).append("'").append(escapeLiteral(resId)).append("'").toString();
            break;

        case CONST_OBJECT_CBL_CABLE_SECT:
            sqlRes = (new StringBuffer()).append("SELECT PAIR_ID ").append(" FROM CBL_PAIR ").append(" WHERE CABLE_SECT_ID='").append(escapeLiteral(resId)).append("' ").append(" AND DELETE_STATE='0'").toString();
            break;

        case 802:
            sqlRes = (new StringBuffer()).append("'").append(escapeLiteral(resId)).append("'").toString();
            break;

        case 803:
            sqlRes = (new StringBuffer()).append("SELECT TERM_ID ").append(" FROM RME_ELEC_TERM A ").append(" WHERE A.MODULE_ID IN (SELECT C.MODULE_ID                        FROM RME_MODULE C, RME_CNCT_SHELF B                        WHERE C.SHELF_ID = B.SHELF_ID                        AND B.EQP_ID = '").append(escapeLiteral(resId)).append("' ").append("                       AND C.DELETE_STATE = '0' ").append("                       AND B.DELETE_STATE = '0') ").append(" AND A.DELETE_STATE = '0'").toString();
            break;

        case 804:
            sqlRes = (new StringBuffer()).append("SELECT TERM_ID ").append(" FROM RME_ELEC_TERM A ").append(" WHERE A.MODULE_ID IN (SELECT C.MODULE_ID                        FROM RME_MODULE C, RME_CNCT_SHELF B                        WHERE C.SHELF_ID = B.SHELF_ID                        AND B.EQP_ID = '").append(escapeLiteral(resId)).append("' ").append("                       AND C.DELETE_STATE = '0' ").append("                       AND B.DELETE_STATE = '0') ").append(" AND A.DELETE_STATE = '0'").toString();
            break;

        default:
            // Any other type fails before a query is built or run.
            throw new AppException("\u67E5\u8BE2\u4E1A\u52A1\u4EA7\u54C1\u51FA\u9519\uFF01");
        }
        // 0 accepts all three operation states, 1 only the first, 2 the other two. Any other value
        // adds no filter.
        switch (state)
        {
        case 0:
            sqlState = "(C.OPR_STATE_ID='170018' OR C.OPR_STATE_ID='170020' OR C.OPR_STATE_ID='170021')";
            break;

        case 1:
            sqlState = "C.OPR_STATE_ID='170018'";
            break;

        case 2:
            sqlState = "(C.OPR_STATE_ID='170020' OR C.OPR_STATE_ID='170021')";
            break;

        default:
            sqlState = "";
            break;
        }
        // an empty state condition means no filter on the operation state
        String sql = (new StringBuffer()).append("SELECT DISTINCT C.PROD_ID,C.PROD_TYPE ").append(" FROM ASN_RES_LINK A, ASN_ACCESS B, ASN_RES_REQUEST C ").append(" WHERE A.RES_ID IN (").append(sqlRes).append(") ").append(" AND A.LINK_ID=B.LINK_ID ").append(" AND B.ACCESS_ID=C.ACCESS_ID ").append(" AND A.DELETE_STATE='0' ").append(" AND B.DELETE_STATE='0' ").append(" AND C.DELETE_STATE='0' ").append(sqlState.length() > 0 ? " AND " + sqlState : "").toString();
        SimpleDAO dao = new SimpleDAO();
        try
        {
            ResultSet rs = dao.executeQuery(sql);
            while (rs.next())
            {
                String s = rs.getString("PROD_TYPE");
                String s1 = rs.getString("PROD_ID");
                // Null columns become "", so every pair has two non-null Strings.
                result.add(s != null ? s : "");
                result.add(s1 != null ? s1 : "");
            }
            rs.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // The caller gets only this fixed message. The cause is printed to standard error.
            throw new AppException("\u67E5\u8BE2\u4E1A\u52A1\u4EA7\u54C1\u51FA\u9519\uFF01");
        }
        finally
        {
            dao.cleanUp();
        }
        return result;
    }

    /**
     * Returns groups of seven per distinct product: type, ID, type name, code name, customer name,
     * contact, contact phone.
     */
    public String[] queryBusiDetail(String resType, String resId)
        throws AppException
    {
        String resultA[] = queryAllBusi(resType, resId);
        String prodId = null;
        String prodType = null;
        ArrayList prodIds = new ArrayList();
        // queryAllBusi is read in rows of seven, with product ID at index 5 and type at index 6. A
        // trailing partial row is ignored.
        for (int i = 0; i < resultA.length / 7; i++)
        {
            prodId = resultA[7 * i + 5];
            prodType = resultA[7 * i + 6];
            // The check is made against the whole list, types included. Entries are stored as
            // (type, ID), which the loop below relies on.
            if (prodIds.indexOf(prodId) == -1)
            {
                prodIds.add(prodType);
                prodIds.add(prodId);
            }
        }

        ArrayList listResult = new ArrayList();
        SimpleDAO dao = new SimpleDAO();
        try
        {
            for (int i = 0; i < prodIds.size() / 2; i++)
            {
                prodType = (String)prodIds.get(2 * i);
                prodId = (String)prodIds.get(2 * i + 1);
                String sql = (new StringBuffer()).append("SELECT PROD_TYPE_NAME,CODE_NAME,CUST_NAME,LINK_MAN,LINK_TEL ").append(" FROM ASN_RES_REQUEST ").append(" WHERE PROD_ID='").append(escapeLiteral(prodId)).append("' ").append(" AND DELETE_STATE='0'").toString();
                ResultSet rs = dao.executeQuery(sql);
                // Only the first request row is used. A product with no live ASN_RES_REQUEST row
                // adds nothing, so the output can be shorter than prodIds.
                if (rs.next())
                {
                    listResult.add(prodType);
                    listResult.add(prodId);
                    listResult.add(rs.getString("PROD_TYPE_NAME"));
                    listResult.add(rs.getString("CODE_NAME"));
                    listResult.add(rs.getString("CUST_NAME"));
                    listResult.add(rs.getString("LINK_MAN"));
                    listResult.add(rs.getString("LINK_TEL"));
                }
                rs.close();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }
        finally
        {
            dao.cleanUp();
        }
        return (String[])listResult.toArray(new String[0]);
    }

    /**
     * resArnm holds (type, ID) pairs. An odd last element is ignored. Output uses the same
     * seven-field groups as the other queryBusiDetail.
     */
    public String[] queryBusiDetail(String resArnm[])
        throws AppException
    {
        ArrayList result = new ArrayList();
        ArrayList result1 = new ArrayList();
        ArrayList listSubRes = null;
        for (int i = 0; i < resArnm.length / 2; i++)
        {
            listSubRes = querySubRes(resArnm[2 * i], resArnm[2 * i + 1]);
            result1.addAll(listSubRes);
        }

        for (int i = 0; i < result1.size() / 5; i++)
        {
            ArrayList temp = queryBusiBySubRes((String)result1.get(5 * i), (String)result1.get(5 * i + 1));
            result.addAll(temp);
        }

        String prodId = null;
        String prodType = null;
        ArrayList prodId1 = new ArrayList();
        // The local names swap between this loop and the next. The net effect: the even element of
        // each queryBusiBySubRes pair is both the duplicate key and the PROD_ID queried, and the
        // odd element is emitted first in each group.
        for (int i = 0; i < result.size() / 2; i++)
        {
            prodType = (String)result.get(2 * i);
            prodId = (String)result.get(2 * i + 1);
            if (prodId1.indexOf(prodType) == -1)
            {
                prodId1.add(prodId);
                prodId1.add(prodType);
            }
        }

        ArrayList listResult = new ArrayList();
        SimpleDAO dao = new SimpleDAO();
        try
        {
            for (int i = 0; i < prodId1.size() / 2; i++)
            {
                prodType = (String)prodId1.get(2 * i);
                prodId = (String)prodId1.get(2 * i + 1);
                String sql = (new StringBuffer()).append("SELECT PROD_TYPE_NAME,CODE_NAME,CUST_NAME,LINK_MAN,LINK_TEL ").append(" FROM ASN_RES_REQUEST ").append(" WHERE PROD_ID='").append(escapeLiteral(prodId)).append("' ").append(" AND DELETE_STATE='0'").toString();
                ResultSet rs = dao.executeQuery(sql);
                if (rs.next())
                {
                    listResult.add(prodType);
                    listResult.add(prodId);
                    listResult.add(rs.getString("PROD_TYPE_NAME"));
                    listResult.add(rs.getString("CODE_NAME"));
                    listResult.add(rs.getString("CUST_NAME"));
                    listResult.add(rs.getString("LINK_MAN"));
                    listResult.add(rs.getString("LINK_TEL"));
                }
                rs.close();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }
        finally
        {
            dao.cleanUp();
        }
        return (String[])listResult.toArray(new String[0]);
    }

    /**
     * Returns nine fields per distinct product, taken from the first of four link lookups that
     * finds a row. Products matching none are dropped.
     */
    public String[] queryProdDetailForChange(String resType, String resId)
        throws AppException
    {
        String resultA[] = queryAllBusi(resType, resId);
        String prodId = null;
        String prodType = null;
        ArrayList prodIds = new ArrayList();
        for (int i = 0; i < resultA.length / 7; i++)
        {
            prodId = resultA[7 * i + 5];
            prodType = resultA[7 * i + 6];
            if (prodIds.indexOf(prodId) == -1)
            {
                prodIds.add(prodType);
                prodIds.add(prodId);
            }
        }

        ArrayList listResult = new ArrayList();
        ArrayList temp = null;
        String prodTypeName = null;
        String codeHeadId = null;
        String codeHeadName = null;
        String codeName = null;
        String resTypeId = null;
        String resIdR = null;
        String linkTypeId = null;
        String relaProdId = null;
        String segmentName = null;
        String sql = null;
        SimpleDAO dao = new SimpleDAO();
        try
        {
            // Lookups run in the order link type 14, 10, 11, 12. A hit adds its group and the
            // continue skips the rest.
            for (int i = 0; i < prodIds.size() / 2; i++)
            {
                temp = new ArrayList();
                prodType = (String)prodIds.get(2 * i);
                prodId = (String)prodIds.get(2 * i + 1);
                // NVL counts a null DELETE_STATE in CODE_RES and CODE_HEAD as live. The other
                // tables need '0' exactly.
                sql = (new StringBuffer()).append("SELECT A.PROD_ID,A.PROD_TYPE,A.PROD_TYPE_NAME,A.CUST_NAME,A.LINK_MAN,A.LINK_TEL,C.LINK_TYPE_ID,C.RES_TYPE_ID,C.RES_ID,D.CODE_NAME,D.CODE_HEAD_ID,E.CODE_HEAD_NAME ").append(" FROM ASN_RES_REQUEST A,ASN_ACCESS B,ASN_RES_LINK C,CODE_RES D,CODE_HEAD E ").append(" WHERE A.PROD_ID='").append(escapeLiteral(prodId)).append("' ").append(" AND B.ACCESS_ID=A.ACCESS_ID ").append(" AND B.ACCESS_TYPE=1 ").append(" AND B.LINK_ID=C.LINK_ID ").append(" AND C.LINK_TYPE_ID=14 ").append(" AND C.RES_ID=D.CODE_ID ").append(" AND A.DELETE_STATE='0' ").append(" AND B.DELETE_STATE='0' ").append(" AND C.DELETE_STATE='0' ").append(" AND NVL(D.DELETE_STATE,'0')='0' ").append(" AND D.CODE_HEAD_ID=E.CODE_HEAD_ID ").append(" AND NVL(E.DELETE_STATE,'0')='0'").toString();
                ResultSet rs = dao.executeQuery(sql);
                if (rs.next())
                {
                    prodTypeName = rs.getString("PROD_TYPE_NAME");
                    codeHeadId = rs.getString("CODE_HEAD_ID");
                    codeHeadName = rs.getString("CODE_HEAD_NAME");
                    resTypeId = rs.getString("RES_TYPE_ID");
                    resIdR = rs.getString("RES_ID");
                    codeName = rs.getString("CODE_NAME");
                    linkTypeId = rs.getString("LINK_TYPE_ID");
                    // Layout for types 14 and 10: type, type name, ID, code head ID, code head
                    // name, resource type, resource ID, code name, link type. Every field except
                    // the type name is null-safe.
                    temp.add(prodType != null ? prodType : "");
                    temp.add(prodTypeName);
                    temp.add(prodId);
                    temp.add(codeHeadId != null ? codeHeadId : "");
                    temp.add(codeHeadName != null ? codeHeadName : "");
                    temp.add(resTypeId != null ? resTypeId : "");
                    temp.add(resIdR != null ? resIdR : "");
                    temp.add(codeName != null ? codeName : "");
                    temp.add(linkTypeId != null ? linkTypeId : "");
                    listResult.addAll(temp);
                    rs.close();
                    continue;
                }
                rs.close();
                sql = (new StringBuffer()).append("SELECT A.PROD_ID,A.PROD_TYPE,A.PROD_TYPE_NAME,A.CUST_NAME,A.LINK_MAN,A.LINK_TEL,C.LINK_TYPE_ID,C.RES_TYPE_ID,C.RES_ID,D.CODE_NAME,D.CODE_HEAD_ID,E.CODE_HEAD_NAME ").append(" FROM ASN_RES_REQUEST A,ASN_ACCESS B,ASN_RES_LINK C,CODE_RES D,CODE_HEAD E ").append(" WHERE A.PROD_ID='").append(escapeLiteral(prodId)).append("' ").append(" AND B.ACCESS_ID=A.ACCESS_ID ").append(" AND B.ACCESS_TYPE=1 ").append(" AND B.LINK_ID=C.LINK_ID ").append(" AND C.LINK_TYPE_ID=10 ").append(" AND C.RES_ID=D.CODE_ID ").append(" AND A.DELETE_STATE='0' ").append(" AND B.DELETE_STATE='0' ").append(" AND C.DELETE_STATE='0' ").append(" AND NVL(D.DELETE_STATE,'0')='0' ").append(" AND D.CODE_HEAD_ID=E.CODE_HEAD_ID ").append(" AND NVL(E.DELETE_STATE,'0')='0'").toString();
                rs = dao.executeQuery(sql);
                if (rs.next())
                {
                    prodTypeName = rs.getString("PROD_TYPE_NAME");
                    codeHeadId = rs.getString("CODE_HEAD_ID");
                    codeHeadName = rs.getString("CODE_HEAD_NAME");
                    resTypeId = rs.getString("RES_TYPE_ID");
                    resIdR = rs.getString("RES_ID");
                    codeName = rs.getString("CODE_NAME");
                    linkTypeId = rs.getString("LINK_TYPE_ID");
                    temp.add(prodType != null ? prodType : "");
                    temp.add(prodTypeName);
                    temp.add(prodId);
                    temp.add(codeHeadId != null ? codeHeadId : "");
                    temp.add(codeHeadName != null ? codeHeadName : "");
                    temp.add(resTypeId != null ? resTypeId : "");
                    temp.add(resIdR != null ? resIdR : "");
                    temp.add(codeName != null ? codeName : "");
                    temp.add(linkTypeId != null ? linkTypeId : "");
                    listResult.addAll(temp);
                    rs.close();
                    continue;
                }
                rs.close();
                // Type 11 reuses slots 3, 4 and 7 for related product ID, code name and IP
                // segment. Callers must tell the layouts apart by the last field.
                sql = (new StringBuffer()).append("SELECT A.PROD_ID,A.PROD_TYPE,A.RELA_PROD_ID,A.PROD_TYPE_NAME,A.CODE_NAME,A.CUST_NAME,A.LINK_MAN,A.LINK_TEL,C.LINK_TYPE_ID,C.RES_TYPE_ID,C.RES_ID,D.IP_SEGMENT ").append(" FROM ASN_RES_REQUEST A,ASN_ACCESS B,ASN_RES_LINK C,IPADDR_IPSUBNET D ").append(" WHERE A.PROD_ID='").append(escapeLiteral(prodId)).append("' ").append(" AND B.ACCESS_ID=A.ACCESS_ID ").append(" AND B.ACCESS_TYPE=1 ").append(" AND B.LINK_ID=C.LINK_ID ").append(" AND C.LINK_TYPE_ID=11 ").append(" AND C.RES_ID=D.IP_SEGM_ID ").append(" AND A.DELETE_STATE='0' ").append(" AND B.DELETE_STATE='0' ").append(" AND C.DELETE_STATE='0' ").append(" AND D.DELETE_STATE='0'").toString();
                rs = dao.executeQuery(sql);
                if (rs.next())
                {
                    prodTypeName = rs.getString("PROD_TYPE_NAME");
                    resTypeId = rs.getString("RES_TYPE_ID");
                    resIdR = rs.getString("RES_ID");
                    codeName = rs.getString("CODE_NAME");
                    linkTypeId = rs.getString("LINK_TYPE_ID");
                    segmentName = rs.getString("IP_SEGMENT");
                    relaProdId = rs.getString("RELA_PROD_ID");
                    temp.add(prodType);
                    temp.add(prodTypeName != null ? prodTypeName : "");
                    temp.add(prodId);
                    temp.add(relaProdId != null ? relaProdId : "");
                    temp.add(codeName != null ? codeName : "");
                    temp.add(resTypeId != null ? resTypeId : "");
                    temp.add(resIdR != null ? resIdR : "");
                    temp.add(segmentName != null ? segmentName : "");
                    temp.add(linkTypeId != null ? linkTypeId : "");
                    listResult.addAll(temp);
                    rs.close();
                    continue;
                }
                rs.close();
                // Same layout as type 11, with an empty IP segment. Only the first row is read.
                sql = (new StringBuffer()).append("SELECT A.PROD_ID,A.PROD_TYPE,A.RELA_PROD_ID,A.PROD_TYPE_NAME,A.CODE_NAME,A.CUST_NAME,A.LINK_MAN,A.LINK_TEL,C.LINK_TYPE_ID,C.RES_TYPE_ID,C.RES_ID ").append(" FROM ASN_RES_REQUEST A,ASN_ACCESS B,ASN_RES_LINK C,IPADDR_IPSUBNET D ").append(" WHERE A.PROD_ID='").append(escapeLiteral(prodId)).append("' ").append(" AND B.ACCESS_ID=A.ACCESS_ID ").append(" AND B.ACCESS_TYPE=1 ").append(" AND B.LINK_ID=C.LINK_ID ").append(" AND C.LINK_TYPE_ID=12 ").append(" AND A.DELETE_STATE='0' ").append(" AND B.DELETE_STATE='0' ").append(" AND C.DELETE_STATE='0'").toString();
                rs = dao.executeQuery(sql);
                if (rs.next())
                {
                    prodTypeName = rs.getString("PROD_TYPE_NAME");
                    resTypeId = rs.getString("RES_TYPE_ID");
                    resIdR = rs.getString("RES_ID");
                    codeName = rs.getString("CODE_NAME");
                    linkTypeId = rs.getString("LINK_TYPE_ID");
                    relaProdId = rs.getString("RELA_PROD_ID");
                    temp.add(prodType);
                    temp.add(prodTypeName != null ? prodTypeName : "");
                    temp.add(prodId);
                    temp.add(relaProdId != null ? relaProdId : "");
                    temp.add(codeName != null ? codeName : "");
                    temp.add(resTypeId != null ? resTypeId : "");
                    temp.add(resIdR != null ? resIdR : "");
                    temp.add("");
                    temp.add(linkTypeId != null ? linkTypeId : "");
                    listResult.addAll(temp);
                    rs.close();
                    continue;
                }
                rs.close();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }
        finally
        {
            dao.cleanUp();
        }
        return (String[])listResult.toArray(new String[0]);
    }

    /**
     * 
     * 查询带有变更信息的产品数据
     * <p>
     * Description: 根据 queryAllBusi 的结果，查询产品原资源(旧资源)数据
     * <p>
     * @param sourceID 资源路由请求索引
     * @param sourceType 资源路由请求类型
     * @return ProdChangeVO[]
     * @throws AppException
     */
    public ProdChangeVO[] queryProdDetailForChange2(String sourceID, String sourceType) throws AppException
    {
        String[] busiInfo = queryAllBusi(sourceID, sourceType);

        int length = busiInfo.length / 7;

        ArrayList list = new ArrayList();

        for (int i = 0; i < length; i++)
        {
            String prodType = busiInfo[i * 7 + 5];
            String prodID = busiInfo[i * 7 + 6];

            if (list.indexOf(prodType) == -1)
            {
                list.add(prodID);
                list.add(prodType);
            }
        }

        ArrayList prodChangeList = new ArrayList();

        for (int i = 0; i < list.size() / 2; i++)
        {
        	String prodType = (String) list.get(i * 2);
            String prodID = (String) list.get(i * 2 + 1);

            ProdChangeVO prodChangeVO = new ProdChangeVO();

            prodChangeVO.setProdTypeID(prodType);
            prodChangeVO.setProdID(prodID);

            prodChangeList.add(prodChangeVO);
        }

        SimpleDAO dao = new SimpleDAO();

        try
        {
            ResultSet rs = null;

            Iterator iter = prodChangeList.iterator();
            while (iter.hasNext())
            {
                ProdChangeVO prodChangeVO = (ProdChangeVO) iter.next();

                rs = dao.executeQuery(new StringBuffer().append(
                        "SELECT A.ACCESS_ID,A.PROD_ID,A.PROD_TYPE,A.RELA_PROD_ID,A.RELA_PROD_TYPE,A.RELA_PROD_TYPE_NAME,A.PROD_TYPE_NAME,A.CODE_NAME,A.CUST_NAME,A.LINK_MAN,A.LINK_TEL,").append(
                        "C.LINK_TYPE_ID,C.RES_TYPE_ID,C.RES_ID ").append(
                        " FROM ASN_RES_REQUEST A,ASN_ACCESS B,ASN_RES_LINK C ").append(
                        " WHERE A.PROD_ID='").append(prodChangeVO.getProdID()).append("' ").append(
                        " AND B.ACCESS_ID=A.ACCESS_ID ").append(" AND B.ACCESS_TYPE=1 ")
                        .append(" AND B.LINK_ID=C.LINK_ID ")
                        .append(" AND A.DELETE_STATE='0' ").append(" AND B.DELETE_STATE='0' ")
                        .append(" AND C.DELETE_STATE='0'").toString());

                while (rs.next())
                {
                    String accessID = rs.getString("ACCESS_ID");
                    String prodType = rs.getString("PROD_TYPE");
                    String prodTypeName = rs.getString("PROD_TYPE_NAME");
                    String linkTypeID = rs.getString("LINK_TYPE_ID");
                    String resTypeID = rs.getString("RES_TYPE_ID");
                    String resID = rs.getString("RES_ID");
                    String relaProdID = rs.getString("RELA_PROD_ID");
                    String relaprodType = rs.getString("RELA_PROD_TYPE");
                    String relaProdName = rs.getString("RELA_PROD_TYPE_NAME");
                    String codeName = rs.getString("CODE_NAME");

                    prodChangeVO.setAccessID(accessID);
                    prodChangeVO.setProdTypeID(prodType);
                    prodChangeVO.setProdType(prodTypeName==null?"":prodTypeName);
                    prodChangeVO.setLinkTypeID(linkTypeID==null?"":linkTypeID);
                    prodChangeVO.setRelaProdID(relaProdID==null?"":relaProdID);
                    prodChangeVO.setRelaProdTypeName(relaProdName==null?"":relaProdName);
                    prodChangeVO.setRelaProdType(relaprodType == null?"":relaprodType);
                    prodChangeVO.setOldCodeName(codeName);

                    prodChangeVO.setLinkTypeID(linkTypeID==null?"":linkTypeID);
                    if (linkTypeID.equals("10")
                            || linkTypeID.equals("12")
                            || linkTypeID.equals("13"))
                    {
                    	prodChangeVO.setOldLogicCodeID(resID==null?"":resID);
                    	prodChangeVO.setOldLogicCodeTypeID(resTypeID==null?"":resTypeID);
                    }
                    else if (linkTypeID.equals("11")
                            || linkTypeID.equals("14"))
                    {
                    	prodChangeVO.setOldCodeTypeID(resTypeID==null?"":resTypeID);
                    	prodChangeVO.setOldCodeID(resID==null?"":resID);
                    }
                }
                rs.close();

                //查询IP地址段名称
                if (prodChangeVO.getOldCodeTypeID() != null&& prodChangeVO.getOldCodeTypeID().equals("2101"))
                {

                        rs = dao.executeQuery(new StringBuffer().append("SELECT IP_SEGMENT ").append(" FROM IPADDR_IPSUBNET").append(" WHERE IP_SEGM_ID='").append(prodChangeVO.getOldCodeID()).append("' ").append(" AND DELETE_STATE='0'").toString());
                        if (rs.next())
                        {
                            String ipSeg = rs.getString("IP_SEGMENT");
                            prodChangeVO.setOldCodeName(ipSeg==null?"":ipSeg);

                        }
                        rs.close();
                        continue;
                }

                if(!prodChangeVO.getLinkTypeID().equals("12")&&(prodChangeVO.getLinkTypeID().equals("14")||prodChangeVO.getLinkTypeID().equals("10")))
                {
	                if (prodChangeVO.getOldCodeID() != null&& !prodChangeVO.getOldCodeID().equals(""))
	                {
	
	                    rs = dao.executeQuery(new StringBuffer().append("SELECT D.CODE_NAME,D.CODE_HEAD_ID,E.CODE_HEAD_NAME").append(" FROM CODE_RES D,CODE_HEAD E").append(" WHERE D.CODE_ID='").append(prodChangeVO.getOldCodeID()).append("' ").append(" AND D.CODE_HEAD_ID=E.CODE_HEAD_ID ").append(" AND D.DELETE_STATE='0' AND E.DELETE_STATE='0'").toString());
	
	                    if (rs.next())
	                    {
	                        String oldCodeHeadID = rs.getString("CODE_HEAD_ID");
	                        String oldCodeHead = rs.getString("CODE_HEAD_NAME");
	                        String oldCodeName = rs.getString("CODE_NAME");
	
	                        prodChangeVO.setOldCodeHeadID(oldCodeHeadID==null?"":oldCodeHeadID);
	                        prodChangeVO.setOldCodeHead(oldCodeHead==null?"":oldCodeHead);
	                        prodChangeVO.setOldCodeName(oldCodeName==null?"":oldCodeName);
	                    }
	
	                    rs.close();
	                }
	
	                if (prodChangeVO.getOldLogicCodeID() != null&& !prodChangeVO.getOldLogicCodeID().equals(""))
	                {
	
	                    rs = dao
	                            .executeQuery(new StringBuffer()
	                                    .append("SELECT A.CODE_NAME, A.CODE_HEAD_ID, B.CODE_HEAD_NAME")
	                                    .append(" FROM CODE_SHLR_LOGIC A, CODE_HEAD B")
	                                    .append(" WHERE A.CODE_ID = '").append(prodChangeVO.getOldLogicCodeID()).append("'")
	                                    .append(" AND A.CODE_HEAD_ID = B.CODE_HEAD_ID")
	                                    .append(" AND A.DELETE_STATE = '0'")
	                                    .append(" AND B.DELETE_STATE = '0'").toString());
	
	                    if (rs.next())
	                    {
	                        String oldLogicCodeHeadID = rs.getString("CODE_HEAD_ID");
	                        String oldLogicCodeHead = rs.getString("CODE_HEAD_NAME");
	                        String oldLogicCodeName = rs.getString("CODE_NAME");
	
	                        prodChangeVO.setOldLogicCodeHeadID(oldLogicCodeHeadID==null?"":oldLogicCodeHeadID);
	                        prodChangeVO.setOldLogicCodeHead(oldLogicCodeHead==null?"":oldLogicCodeHead);
	                        prodChangeVO.setOldLogicCodeName(oldLogicCodeName==null?"":oldLogicCodeName);
	                    }
	
	                    rs.close();
	                }
                }
            }

            Iterator iter1 = prodChangeList.iterator();

            while (iter1.hasNext())
            {
            	ProdChangeVO prodChangeVO = (ProdChangeVO) iter1.next();

                rs = dao
                        .executeQuery(new StringBuffer()
                                .append("SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID,B.LAYER ")
                                .append(" FROM ASN_ACCESS A, ASN_RES_LINK B ")
                                .append(" WHERE A.ACCESS_ID='").append(prodChangeVO.getAccessID()).append("' ")
                                .append(" AND A.LINK_ID=B.LINK_ID ")
                                .append(" AND A.DELETE_STATE='0' ")
                                .append(" AND B.DELETE_STATE='0' ")
                                .append(" AND A.ACCESS_TYPE='2' ")
                                .append(" AND B.LAYER='1' ")
                                .append(" UNION ALL ")
                                .append(" SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID,B.LAYER ")
                                .append(" FROM ASN_ACCESS A, ASN_RES_LINK B ")
                                .append(" WHERE A.ACCESS_ID='").append(prodChangeVO.getAccessID()).append("' ")
                                .append(" AND A.LINK_ID=B.LINK_ID ")
                                .append(" AND A.DELETE_STATE='0' ")
                                .append(" AND B.DELETE_STATE='0' ")
                                .append(" AND A.ACCESS_TYPE='2' ")
                                .append(" AND B.LAYER='2'")
                                .toString());

                while (rs.next())
                {
                    String resTypeID = rs.getString("RES_TYPE_ID");
                    String resID = rs.getString("RES_ID");
                    String parentResTypeID = rs.getString("PARENT_RES_TYPE_ID");
                    String parentResID = rs.getString("PARENT_RES_ID");
                    if (rs.getInt("LAYER") == 1)
                    {
                        prodChangeVO.setOldPortTypeID(resTypeID);
                        prodChangeVO.setOldPortID(resID);
                        prodChangeVO.setOldEqpTypeID(parentResTypeID);
                        prodChangeVO.setOldEqpID(parentResID);
                    }
                    else
                    {
                        prodChangeVO.setOldTermID(resID);
                        prodChangeVO.setOldRackID(parentResID);
                    }
                }
                rs.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }
        finally
        {
            dao.cleanUp();
        }

        return (ProdChangeVO[]) prodChangeList.toArray(new ProdChangeVO[0]);
    }
    
    /**
     * 获取当前资源上状态为 170018 的产品的变更信息数据
     * @param sourceID 传给 CutOverRouteDAO.getProdInfoByCurrentRes 的第一个参数
     * @param sourceType 传给 CutOverRouteDAO.getProdInfoByCurrentRes 的第二个参数
     * @return ProdChangeVO[]
     * @throws AppException
     */
    public ProdChangeVO[] queryProdDetailForChange3(String[] sourceID, String[] sourceType) throws AppException{
    	CutOverRouteDAO cutOverRouteDAO=new CutOverRouteDAO();
    	AsnResRequestVO[] asnResRequestVOs = cutOverRouteDAO.getProdInfoByCurrentRes(sourceID, sourceType);
    	ArrayList prodChangeList = new ArrayList();
    	for(int i=0;i<asnResRequestVOs.length;i++){
    		AsnResRequestVO asnResRequestVO = asnResRequestVOs[i];
    		if(asnResRequestVO.getOprStateID()==170018){
    			String prodType = asnResRequestVO.getProdType();
    			String prodID = asnResRequestVO.getProdID();
    			ProdChangeVO prodChangeVO = new ProdChangeVO();
    			prodChangeVO.setProdTypeID(prodType);
    			prodChangeVO.setProdID(prodID);
    			prodChangeList.add(prodChangeVO);
    		}
    	}
    	SimpleDAO dao = new SimpleDAO();
    	ResultSet rs;
    	 try
         {
    		Iterator iter = prodChangeList.iterator();
            while (iter.hasNext())
            {
                ProdChangeVO prodChangeVO = (ProdChangeVO) iter.next();

                rs = dao.executeQuery(new StringBuffer().append(
                        "SELECT A.ACCESS_ID,A.PROD_ID,A.PROD_TYPE,A.RELA_PROD_ID,A.RELA_PROD_TYPE,A.RELA_PROD_TYPE_NAME,A.PROD_TYPE_NAME,A.CODE_NAME,A.CUST_NAME,A.LINK_MAN,A.LINK_TEL,").append(
                        "C.LINK_TYPE_ID,C.RES_TYPE_ID,C.RES_ID ").append(
                        " FROM ASN_RES_REQUEST A,ASN_ACCESS B,ASN_RES_LINK C ").append(
                        " WHERE A.PROD_ID='").append(prodChangeVO.getProdID()).append("' ").append(" AND A.OPR_STATE_ID='170018'").append(
                        " AND B.ACCESS_ID=A.ACCESS_ID ").append(" AND B.ACCESS_TYPE=1 ")
                        .append(" AND B.LINK_ID=C.LINK_ID ")
                        .append(" AND A.DELETE_STATE='0' ").append(" AND B.DELETE_STATE='0' ")
                        .append(" AND C.DELETE_STATE='0'").toString());

                while (rs.next())
                {
                    String accessID = rs.getString("ACCESS_ID");
                    String prodType = rs.getString("PROD_TYPE");
                    String prodTypeName = rs.getString("PROD_TYPE_NAME");
                    String linkTypeID = rs.getString("LINK_TYPE_ID");
                    String resTypeID = rs.getString("RES_TYPE_ID");
                    String resID = rs.getString("RES_ID");
                    String relaProdID = rs.getString("RELA_PROD_ID");
                    String relaprodType = rs.getString("RELA_PROD_TYPE");
                    String relaProdName = rs.getString("RELA_PROD_TYPE_NAME");
                    String codeName = rs.getString("CODE_NAME");
                    prodChangeVO.setAccessID(accessID);
                    prodChangeVO.setProdTypeID(prodType);
                    prodChangeVO.setProdType(prodTypeName==null?"":prodTypeName);
                    prodChangeVO.setLinkTypeID(linkTypeID==null?"":linkTypeID);
                    prodChangeVO.setRelaProdID(relaProdID==null?"":relaProdID);
                    prodChangeVO.setRelaProdTypeName(relaProdName==null?"":relaProdName);
                    prodChangeVO.setRelaProdType(relaprodType == null?"":relaprodType);
                    prodChangeVO.setCodeName(codeName);
                    prodChangeVO.setLinkTypeID(linkTypeID==null?"":linkTypeID);
                    if (linkTypeID.equals("10")
                            || linkTypeID.equals("12")
                            || linkTypeID.equals("13"))
                    {
                    	prodChangeVO.setOldLogicCodeID(resID==null?"":resID);
                    	prodChangeVO.setOldLogicCodeTypeID(resTypeID==null?"":resTypeID);
                    }
                    else if (linkTypeID.equals("11")
                            || linkTypeID.equals("14"))
                    {
                    	prodChangeVO.setOldCodeTypeID(resTypeID==null?"":resTypeID);
                    	prodChangeVO.setOldCodeID(resID==null?"":resID);
                    }
                }
                rs.close();

                //查询IP地址段名称
                if (prodChangeVO.getOldCodeTypeID() != null&& prodChangeVO.getOldCodeTypeID().equals("2101"))
                {
                	
                    rs = dao.executeQuery(new StringBuffer().append("SELECT IP_SEGMENT ").append(" FROM IPADDR_IPSUBNET").append(" WHERE IP_SEGM_ID='").append(prodChangeVO.getOldCodeID()).append("' ").append(" AND DELETE_STATE='0'").toString());
                    if (rs.next())
                    {
                        String ipSeg = rs.getString("IP_SEGMENT");
                        prodChangeVO.setOldCodeName(ipSeg==null?"":ipSeg);

                    }
                    rs.close();
                }
                
                if(prodChangeVO.getOldLogicCodeTypeID().equals("6024")||prodChangeVO.getOldLogicCodeTypeID().equals("6025")
                		||prodChangeVO.getOldLogicCodeTypeID().equals("6026")||prodChangeVO.getOldLogicCodeTypeID().equals("6027")
                		||prodChangeVO.getOldLogicCodeTypeID().equals("6028")){
                	if (prodChangeVO.getOldLogicCodeID() != null&& !prodChangeVO.getOldLogicCodeID().equals(""))
	                {
                		rs = dao.executeQuery(new StringBuffer().append("SELECT A.ACCOUNT_ID,A.ACCOUNT").append(" FROM CODE_ACCOUNT A ,CODE_XDSL_ACCOUNT B").append(" WHERE A.ACCOUNT_ID=B.ACCOUNT_ID AND B.ACCOUNT_ID='").append(prodChangeVO.getOldLogicCodeID()).append("' AND A.DELETE_STATE=0 AND B.DELETE_STATE=0").toString());
	                    if (rs.next())
	                    {
		                        String oldLogicCodeName = rs.getString("ACCOUNT");
		
		                        prodChangeVO.setOldLogicCodeHeadID("");
		                        prodChangeVO.setOldLogicCodeHead("");
		                        prodChangeVO.setOldLogicCodeName(oldLogicCodeName==null?"":oldLogicCodeName);
	                    }
		
	                    rs.close();
                	}
                	
                }
                if(prodChangeVO.getLinkTypeID().equals("14")||prodChangeVO.getLinkTypeID().equals("10"))
                {
	                if (prodChangeVO.getOldCodeID() != null&& !prodChangeVO.getOldCodeID().equals(""))
	                {
	                    rs = dao.executeQuery(new StringBuffer().append("SELECT D.CODE_NAME,D.CODE_HEAD_ID,E.CODE_HEAD_NAME").append(" FROM CODE_RES D,CODE_HEAD E").append(" WHERE D.CODE_ID='").append(prodChangeVO.getOldCodeID()).append("' ").append(" AND D.CODE_HEAD_ID=E.CODE_HEAD_ID ").append(" AND D.DELETE_STATE='0' AND E.DELETE_STATE='0'").toString());
	                    if (rs.next())
	                    {
	                        String oldCodeHeadID = rs.getString("CODE_HEAD_ID");
	                        String oldCodeHead = rs.getString("CODE_HEAD_NAME");
	                        String oldCodeName = rs.getString("CODE_NAME");
	
	                        prodChangeVO.setOldCodeHeadID(oldCodeHeadID==null?"":oldCodeHeadID);
	                        prodChangeVO.setOldCodeHead(oldCodeHead==null?"":oldCodeHead);
	                        prodChangeVO.setOldCodeName(oldCodeName==null?"":oldCodeName);
	                    }
	                    rs.close();
	                }
	
	                if (prodChangeVO.getOldLogicCodeID() != null&& !prodChangeVO.getOldLogicCodeID().equals(""))
	                {
	                	
	                    if(prodChangeVO.getOldLogicCodeTypeID().equals("6030")){
	                    	
	                    	rs = dao.executeQuery(new StringBuffer().append("SELECT SPEC_LINE_CODE,REGION_CODE").append(" FROM CODE_SPEC_LINE").append(" WHERE SPEC_LINE_ID='").append(prodChangeVO.getOldLogicCodeID()).append("'").toString());
	                    	if (rs.next())
	                        {
	                            String oldLogicCodeHeadID = "";
	                            String oldLogicCodeHead = "";
	                            String oldLogicCodeName = rs.getString("SPEC_LINE_CODE");
	                            String regionCode=rs.getString("REGION_CODE");
	                            prodChangeVO.setOldLogicCodeHeadID(oldLogicCodeHeadID==null?"":oldLogicCodeHeadID);
	                            prodChangeVO.setOldLogicCodeHead(oldLogicCodeHead==null?"":oldLogicCodeHead);
	                            prodChangeVO.setOldLogicCodeName(oldLogicCodeName==null?"":oldLogicCodeName);
	                            prodChangeVO.setOldRegionCode(regionCode == null ? "" : regionCode);
	                        }
	                        rs.close();
	                    }else{
	                    	
	                    	//同时查询地市码
		                    rs = dao
		                            .executeQuery(new StringBuffer()
		                                    .append("SELECT A.CODE_NAME, A.CODE_HEAD_ID, B.CODE_HEAD_NAME,C.REGIONCODE")
		                                    .append(" FROM CODE_SHLR_LOGIC A, CODE_HEAD B,CODE_REGIONCODE C")
		                                    .append(" WHERE A.CODE_ID = '").append(prodChangeVO.getOldLogicCodeID()).append("'")
		                                    .append(" AND A.CODE_HEAD_ID = B.CODE_HEAD_ID")
		                                    .append(" AND A.REGIONCODE_ID=C.REGIONCODE_ID")
		                                    .append(" AND A.DELETE_STATE = '0'")
		                                    .append(" AND B.DELETE_STATE = '0'")
		                                    .append(" AND C.DELETE_STATE='0'").toString());
	                    	
		                    if (rs.next())
		                    {
		                        String oldLogicCodeHeadID = rs.getString("CODE_HEAD_ID");
		                        String oldLogicCodeHead = rs.getString("CODE_HEAD_NAME");
		                        String oldLogicCodeName = rs.getString("CODE_NAME");
		                        String regionCode = rs.getString("REGIONCODE");
		                        prodChangeVO.setOldLogicCodeHeadID(oldLogicCodeHeadID==null?"":oldLogicCodeHeadID);
		                        prodChangeVO.setOldLogicCodeHead(oldLogicCodeHead==null?"":oldLogicCodeHead);
		                        prodChangeVO.setOldLogicCodeName(oldLogicCodeName==null?"":oldLogicCodeName);
		                        prodChangeVO.setOldRegionCode(regionCode == null ? "" : regionCode);
		                    }
		                    rs.close();
	                    }
	                }
                }
            }
            
            Iterator iter1 = prodChangeList.iterator();
            while (iter1.hasNext())
            {
            	ProdChangeVO prodChangeVO = (ProdChangeVO) iter1.next();
            	
            	prodChangeVO.setOldTermID("");
            	prodChangeVO.setOldRackID("");
            	prodChangeVO.setOldPortTypeID("");
            	prodChangeVO.setOldPortID("");
            	prodChangeVO.setOldEqpTypeID("");
            	prodChangeVO.setOldEqpID("");
                rs = dao
                        .executeQuery(new StringBuffer()
                                .append("SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID,B.LAYER ")
                                .append(" FROM ASN_ACCESS A, ASN_RES_LINK B ")
                                .append(" WHERE A.ACCESS_ID='").append(prodChangeVO.getAccessID()).append("' ")
                                .append(" AND A.LINK_ID=B.LINK_ID ")
                                .append(" AND A.DELETE_STATE='0' ")
                                .append(" AND B.DELETE_STATE='0' ")
                                .append(" AND A.ACCESS_TYPE='2' ")
                                .append(" AND B.LAYER='1' ")
                                .append(" UNION ALL ")
                                .append(" SELECT B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID,B.LAYER ")
                                .append(" FROM ASN_ACCESS A, ASN_RES_LINK B ")
                                .append(" WHERE A.ACCESS_ID='").append(prodChangeVO.getAccessID()).append("' ")
                                .append(" AND A.LINK_ID=B.LINK_ID ")
                                .append(" AND A.DELETE_STATE='0' ")
                                .append(" AND B.DELETE_STATE='0' ")
                                .append(" AND A.ACCESS_TYPE='2' ")
                                .append(" AND B.LAYER='2'")
                                .toString());
                // 第一层为 315 类型资源时，不再用第二层数据覆盖
                boolean flag=true;
                while (rs.next())
                {
                    String resTypeID = rs.getString("RES_TYPE_ID");
                    String resID = rs.getString("RES_ID");
                    String parentResTypeID = rs.getString("PARENT_RES_TYPE_ID");
                    String parentResID = rs.getString("PARENT_RES_ID");
                    if (rs.getInt("LAYER") == 1)
                    {
                    	if(resTypeID.equals("315")){
                    		flag=false;
                    		prodChangeVO.setOldTermID(resID);
	                        prodChangeVO.setOldRackID(parentResID);
                    	}
                    	else{
                    		prodChangeVO.setOldPortTypeID(resTypeID);
	                        prodChangeVO.setOldPortID(resID);
	                        prodChangeVO.setOldEqpTypeID(parentResTypeID);
	                        prodChangeVO.setOldEqpID(parentResID);
                    	}
                    	
                    }
                    else
                    {
                    	if(flag){
	                        prodChangeVO.setOldTermID(resID);
	                        prodChangeVO.setOldRackID(parentResID);
                    	}
                    }
                }
                rs.close();
            }
         }
         catch (Exception e)
         {
             e.printStackTrace();
             throw new AppException(e.getMessage());
         }
         finally
         {
             dao.cleanUp();
         }

         return (ProdChangeVO[]) prodChangeList.toArray(new ProdChangeVO[0]);
    }
//根据客户编码(设备编码)查询所有的关联资源
	/**
	*@param resTypeId
	*@param resId
	*@return 关联资源数组,出错时返回null
	*/
	public AsnResLinkVO[] getRelaProdResByCodeOrAccount(String resTypeId,String resId)
	{
		ArrayList list = new ArrayList();
		//功能开关4401为3时不查询,直接返回空数组
		if(FunctionVO.getAction(4401).equals("3"))
			return (AsnResLinkVO[])list.toArray(new AsnResLinkVO[0]);
		StringBuffer strQ=new StringBuffer();
		String table="";
		// Defaults to 6000, so the else branch always filters on RES_TYPE_ID 6000 whatever
		// resTypeId was passed. Only 6000 and 6039 switch to 6024 with the account table.
		int resTypeID=6000;
		if(resTypeId.equals("6000") || resTypeId.equals("6039"))
		{
			table="CODE_ACCOUNT G";
			resTypeID=6024;
			strQ.append("SELECT DISTINCT F.RES_ID,G.ACCOUNT AS NO")
				.append("  FROM ASN_ACCESS A, ASN_RES_LINK B, ASN_RES_REQUEST C, ASN_RES_REQUEST D,")
				.append("       ASN_ACCESS E, ASN_RES_LINK F, ").append(table)
				.append(" WHERE B.RES_ID = '").append(String.valueOf(resId).replace("'", "''")).append("'")
				.append("   AND A.LINK_ID = B.LINK_ID")
				.append("   AND A.ACCESS_ID = C.ACCESS_ID")
				.append("   AND C.PROD_ID = D.RELA_PROD_ID")
				.append("   AND D.ACCESS_ID = E.ACCESS_ID")
				.append("   AND E.LINK_ID = F.LINK_ID")
				.append("   AND F.RES_TYPE_ID=").append(resTypeID)
				.append("   AND G.ACCOUNT_ID=F.RES_ID")
				.append("   AND A.DELETE_STATE='0'")
				.append("   AND B.DELETE_STATE='0'")
				.append("   AND C.DELETE_STATE='0'")
				.append("   AND D.DELETE_STATE='0'")
				.append("   AND E.DELETE_STATE='0'")
				.append("   AND F.DELETE_STATE='0'")
				.append("   AND G.DELETE_STATE='0'");

		}else{
		    table="CODE_RES G";
				strQ.append("SELECT DISTINCT F.RES_ID,G.CODE_NAME AS NO")
				.append("  FROM ASN_ACCESS A, ASN_RES_LINK B, ASN_RES_REQUEST C, ASN_RES_REQUEST D,")
				.append("       ASN_ACCESS E, ASN_RES_LINK F, ").append(table)
				.append(" WHERE B.RES_ID = '").append(String.valueOf(resId).replace("'", "''")).append("'")
				.append("   AND A.LINK_ID = B.LINK_ID")
				.append("   AND A.ACCESS_ID = C.ACCESS_ID")
				.append("   AND C.PROD_ID = D.RELA_PROD_ID")
				.append("   AND D.ACCESS_ID = E.ACCESS_ID")
				.append("   AND E.LINK_ID = F.LINK_ID")
				.append("   AND F.RES_TYPE_ID=").append(resTypeID)
				.append("   AND G.CODE_ID=F.RES_ID")
				.append("   AND A.DELETE_STATE='0'")
				.append("   AND B.DELETE_STATE='0'")
				.append("   AND C.DELETE_STATE='0'")
				.append("   AND D.DELETE_STATE='0'")
				.append("   AND E.DELETE_STATE='0'")
				.append("   AND F.DELETE_STATE='0'")
				.append("   AND G.DELETE_STATE='0'");

		}
		SimpleDAO dao = new SimpleDAO();
		ResultSet rs = null;
		try
		{
			rs = dao.executeQuery(strQ.toString());
			while (rs.next())
			{
				AsnResLinkVO linkVO = new AsnResLinkVO();
				linkVO.setResTypeID(resTypeID);
				linkVO.setResID(rs.getString("RES_ID"));
				System.out.println(ResTableVO.getResDesc(resTypeID));
				linkVO.setResDesc(ResTableVO.getResDesc(resTypeID));
				linkVO.setResNo(rs.getString("NO"));
				list.add(linkVO);
			}
			rs.close();
		}
		catch (Exception ex)
		{
			// 1.打印异常并返回null
			ex.printStackTrace();
			// A failed query returns null, while switch 4401 set to "3" or no matching rows
			// returns an empty array. Callers must check for null separately.
			return null;
		}
		finally
		{
			// 2.关闭资源
			dao.cleanUp();
		}
		// 3.返回数据
		return (AsnResLinkVO[]) list.toArray(new AsnResLinkVO[0]);
	}


/**
	 * 功能：根据客户编码编码查询 参数：resCode[] 客户编码或设备编码
	 * 返回：类型，类型id，类型名，客户编码，客户编码名称，。。。
	 */
	public String[] queryProdDetailByCode(String[] resCode)throws  AppException
	{
		ArrayList list = new ArrayList();
		SimpleDAO dao = new SimpleDAO();
		ResultSet rs = null;
		ResultSet rs1 = null;
		try
		{
			// Every input code adds exactly 14 strings in fixed positions, matched or not. For
			// example, 2 codes give 28 entries, and code i occupies indexes 14*i to 14*i+13.
			for (int i = 0; i < resCode.length; i++)
			{ // 先按客户编码查
				rs = dao.executeQuery(new StringBuffer()
					.append("SELECT A.LINK_TYPE_ID,B.ACCESS_ID,C.PROD_ID,C.PROD_TYPE,C.PROD_TYPE_NAME,D.CODE_ID,D.RES_TYPE_ID,D.CODE_NAME,E.CODE_HEAD_ID,E.CODE_HEAD_NAME ")
					.append(" FROM ASN_RES_LINK A,ASN_ACCESS B,ASN_RES_REQUEST C,CODE_RES D,CODE_HEAD E ")
					.append(" WHERE A.RES_ID='").append(String.valueOf(resCode[i]).replace("'", "''")).append("' ")
					.append(" AND A.LINK_ID=B.LINK_ID ")
					.append(" AND B.ACCESS_ID=C.ACCESS_ID ")
					.append(" AND A.RES_ID=D.CODE_ID ")
					.append(" AND D.CODE_HEAD_ID=E.CODE_HEAD_ID ")
					.append(" AND A.DELETE_STATE='0' ")
					.append(" AND B.DELETE_STATE='0' ")
					.append(" AND C.DELETE_STATE='0' ")
					.append(" AND D.DELETE_STATE='0' ")
					.append(" AND E.DELETE_STATE='0'").toString());
				// Only the first matching row is used, and any further links for the same code are
				// ignored.
				if (rs.next())
				{
					// 占用业务
					String accessID=rs.getString("ACCESS_ID");
					list.add(rs.getString("PROD_TYPE")); // 业务类型
					list.add(rs.getString("PROD_TYPE_NAME")); // 业务类型名
					list.add(rs.getString("PROD_ID")); // 业务ID
					list.add(rs.getString("CODE_HEAD_ID")); // 对象类型
					list.add(rs.getString("CODE_HEAD_NAME")); // 对象名称
					list.add(rs.getString("RES_TYPE_ID")); // 资源类型ID
					list.add(rs.getString("CODE_ID")); // 资源ID
					list.add(rs.getString("CODE_NAME")); // 资源名称
					list.add(rs.getString("LINK_TYPE_ID")); // 链路类型
					// The result set is closed before the port query so the same dao can run the
					// next statement.
					rs.close();
					// 获取设备类型资源
					rs1 = dao.executeQuery(new StringBuffer()
					.append("SELECT C.PORT_ID,C.PORT_NO,C.RES_TYPE_ID,D.RACK_ID,D.RACK_NO ")
					.append(" FROM ASN_ACCESS A, ASN_RES_LINK B1, ASN_RES_LINK B2, RME_PORT C, RME_RACK D ")
					.append(" WHERE A.ACCESS_ID='").append(String.valueOf(accessID).replace("'", "''")).append("' ")
					.append(" AND A.ACCESS_TYPE=2 ")
					.append(" AND A.LINK_ID=B1.LINK_ID ")
					.append(" AND A.LINK_ID=B2.LINK_ID ")
					.append(" AND B1.LAYER=1 ")
					.append(" AND B2.LAYER=2 ")
					.append(" AND B1.RES_ID=C.PORT_ID ")
					.append(" AND B2.PARENT_RES_ID=D.RACK_ID ")
					.append(" AND A.DELETE_STATE='0' ")
					.append(" AND B1.DELETE_STATE='0' ")
					.append(" AND B2.DELETE_STATE='0' ")
					.append(" AND C.DELETE_STATE='0' ")
					.append(" AND D.DELETE_STATE='0'").toString());
					// Only the first port and rack row is taken. When there is none, five blanks
					// keep the 14-slot layout.
					if (rs1.next())
					{
						list.add(rs1.getString("PORT_ID")); // 设备端口ID
						list.add(rs1.getString("RES_TYPE_ID")); // 设备端口类型ID
						list.add(rs1.getString("PORT_NO")); // 设备端口编号
						list.add(rs1.getString("RACK_ID")); // 机架ID
						list.add(rs1.getString("RACK_NO")); // 机架编号
					}
					else
					{ // 无数据则填比空
						list.add("");
						list.add("");
						list.add("");
						list.add("");
						list.add("");
					}
					rs1.close();
				}
				else
				{ // 无数据则填比空
					// Nine blanks plus five blanks, with the input code placed at index 6, the
					// same slot CODE_ID fills on a match. Callers can still see which code was not
					// found.
					list.add("");
					list.add("");
					list.add("");
					list.add("");
					list.add("");
					list.add("");
					list.add(resCode[i]);
					list.add("");
					list.add("");
					list.add("");
					list.add("");
					list.add("");
					list.add("");
					list.add("");
					rs.close();
				}
			}
		}
		catch (Exception ex)
		{
			// 打印异常并且报错
			ex.printStackTrace();
			// Any SQL or read error discards the rows already collected for earlier codes.
			throw new AppException(ex.getMessage());
		}
		finally
		{
			// 关闭资源
			dao.cleanUp();
		}
		// 返回数据
		return (String[]) list.toArray(new String[0]);
	}

/**
	 * 功能：根据客户编码查询资源具体信息，用作拓扑调整，业务变更 参数：resCode[] 客户编码 返回：ProdChangeVO
	 */
	public ProdChangeVO[] queryProdDetailForChangeByCode(String[] resCode) throws  AppException
	{
		ArrayList list = new ArrayList();
		SimpleDAO dao = new SimpleDAO();
		ResultSet rs = null;
		ResultSet rs1 = null;
		ResultSet rs2 = null;
		try
		{
			// One ProdChangeVO is added per input code, in input order, even when nothing matches.
			for (int i = 0; i < resCode.length; i++)
			{ // 先按客户编码查
				ProdChangeVO vo = new ProdChangeVO();
				// Set first so an unmatched VO still carries the requested code. On a match, line
				// 280 overwrites it with CODE_ID from the row.
				vo.setOldCodeID(resCode[i]);
				rs = dao.executeQuery(new StringBuffer()
					.append("SELECT A.LINK_TYPE_ID,B.ACCESS_ID,C.PROD_ID,C.PROD_TYPE,C.PROD_TYPE_NAME,C.RELA_PROD_ID,C.RELA_PROD_TYPE,C.RELA_PROD_TYPE_NAME,D.CODE_ID,D.RES_TYPE_ID,D.CODE_NAME,E.CODE_HEAD_ID,E.CODE_HEAD_NAME ")
					.append(" FROM ASN_RES_LINK A,ASN_ACCESS B,ASN_RES_REQUEST C,CODE_RES D,CODE_HEAD E ")
					.append(" WHERE A.RES_ID='").append(String.valueOf(resCode[i]).replace("'", "''")).append("' ")
					.append(" AND A.LINK_TYPE_ID=14 ")
					.append(" AND A.LINK_ID=B.LINK_ID ")
					.append(" AND B.ACCESS_ID=C.ACCESS_ID ")
					.append(" AND A.RES_ID=D.CODE_ID ")
					.append(" AND D.CODE_HEAD_ID=E.CODE_HEAD_ID ")
					.append(" AND A.DELETE_STATE='0' ")
					.append(" AND B.DELETE_STATE='0' ")
					.append(" AND C.DELETE_STATE='0' ")
					.append(" AND D.DELETE_STATE='0' ")
					.append(" AND E.DELETE_STATE='0'").toString());
				if (rs.next())
				{
					// 占用业务

					String accessID=rs.getString("ACCESS_ID");
					String prodType=rs.getString("PROD_TYPE");
					String prodTypeName=rs.getString("PROD_TYPE_NAME");
					String prodID=rs.getString("PROD_ID");
					String relaProdType=rs.getString("RELA_PROD_TYPE");
					String relaProdTypeName=rs.getString("RELA_PROD_TYPE_NAME");
					String relaProdID=rs.getString("RELA_PROD_ID");
					String codeHeadID=rs.getString("CODE_HEAD_ID");
					String codeHeadName=rs.getString("CODE_HEAD_NAME");
					String codeTypeID=rs.getString("RES_TYPE_ID");
					String codeID=rs.getString("CODE_ID");
					String codeName=rs.getString("CODE_NAME");

					vo.setAccessID(accessID);  // 接入独立ID

					vo.setProdID(prodID);// 业务ID
					vo.setProdTypeID(prodType); // 业务标识
					vo.setProdType(prodTypeName); // 业务名称
					vo.setRelaProdID(relaProdID);  // 关联业务ID
					vo.setRelaProdType(relaProdType);// 关联业务类型
					vo.setRelaProdTypeName(relaProdTypeName);  // 关联业务类型名

					vo.setOldCodeHeadID(codeHeadID);// 客户编码对象ID
					vo.setOldCodeHead(codeHeadName);// 客户编码对象名
					vo.setOldCodeTypeID(codeTypeID);// 客户编码类型ID
					vo.setOldCodeID(codeID);// 客户编码id
					vo.setOldCodeName(codeName);  // 客户编码名称
					// Hard-coded to agree with the LINK_TYPE_ID=14 filter in the query above.
					vo.setLinkTypeID("14");  // 链路类型

					rs.close();
					// 获取接入资源


					rs1 = dao.executeQuery(new StringBuffer()
					.append("SELECT B.LINK_ID,B.SEQ,B.LAYER,B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID,B.LINK_TYPE_ID ")
					.append("FROM ASN_ACCESS A, ASN_RES_LINK B ")
					.append(" WHERE A.ACCESS_ID = '").append(String.valueOf(accessID).replace("'", "''")).append("'")
					.append(" AND A.LINK_ID = B.LINK_ID")
					.append(" AND A.DELETE_STATE = '0'")
					.append(" AND B.DELETE_STATE = '0'").toString());
					// Rows arrive in no fixed order. If several rows share a link type and layer,
					// the last one read wins. A null LINK_TYPE_ID throws here and surfaces as
					// AppException.
					while (rs1.next())
					{
					 String linkTypeID=rs1.getString("LINK_TYPE_ID");
					 String layer=rs1.getString("LAYER");
					 String resTypeID=rs1.getString("RES_TYPE_ID");
					 String resID=rs1.getString("RES_ID");
					 String parentResTypeID=rs1.getString("PARENT_RES_TYPE_ID");
					 String parentResID=rs1.getString("PARENT_RES_ID");
					 if(linkTypeID.equals("10"))   //逻辑段
					 {
					 	vo.setOldLogicCodeID(resID); // 逻辑段id 10
					 	vo.setOldLogicCodeTypeID(resTypeID);

					 }else if(linkTypeID.equals("20") && layer.equals("1")) //端口
					 {
					 	vo.setOldPortID(resID); // 端口 20 层1
					 	vo.setOldPortTypeID(resTypeID);

					 	// A layer-1 port's parent resource is recorded as the equipment. For layer
					 	// 2, line 319 records the parent as the rack.
					 	vo.setOldEqpID(parentResID); // 父节点
					 	vo.setOldEqpTypeID(parentResTypeID);

					 }else if(linkTypeID.equals("20") && layer.equals("2")) //终端
					 {
					 	vo.setOldTermID(resID); // 终端 20层2
					 	vo.setOldRackID(parentResID); // 父节点(机架)

					 }
					}
					rs1.close();
					//得到逻辑段的码点名称名称
					rs2 = dao.executeQuery(new StringBuffer()
					.append("SELECT A.CODE_NAME,A.CODE_HEAD_ID,B.CODE_HEAD_NAME FROM CODE_SHLR_LOGIC A, CODE_HEAD B WHERE A.CODE_ID='")
					.append(String.valueOf(vo.getOldLogicCodeID()).replace("'", "''")).append("'")
					.append(" AND A.CODE_HEAD_ID=B.CODE_HEAD_ID AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'").toString());
					if (rs2.next())
					{
						String code_name=rs2.getString("CODE_NAME");
						String code_head_id=rs2.getString("CODE_HEAD_ID");
						String code_head_name=rs2.getString("CODE_HEAD_NAME");
						vo.setOldLogicCodeName(code_name);  // 逻辑段名称
					  vo.setOldLogicCodeHeadID(code_head_id);  // 逻辑段对象id
						vo.setOldLogicCodeHead(code_head_name);  // 逻辑段对象名
					}
					rs2.close();

					//得到端口对应的编码
			  	ArrayList resIp=getResNo(vo.getOldPortTypeID(),vo.getOldPortID());
					// Only index 3 of getResNo's list is used. A list with fewer than four entries
					// throws, and that becomes AppException.
					vo.setOldPortNo((String)resIp.get(3));


				}

				list.add(vo);
			}
		}
		catch (Exception ex)
		{
			// 打印异常并且报错
			ex.printStackTrace();
			throw new AppException(ex.getMessage());
		}
		finally
		{
			// 关闭资源
			dao.cleanUp();
		}
		// 返回数据
		return (ProdChangeVO[]) list.toArray(new ProdChangeVO[0]);
	}

/**
	 * 功能：根据逻辑地址查询 参数：resIP[] 逻辑地址 返回：用作拓扑调整
	 */
	public AsnResRequestVO[] queryProdDetailByIP(String[] resIP) throws  AppException
	{
		SimpleDAO dao = new SimpleDAO();
		ResultSet rs = null;
		ArrayList list = new ArrayList();
		ArrayList reslist = new ArrayList();
		try
		{
			// Product ids are collected across all addresses before any detail lookup, so each
			// product is expanded only once.
			for (int i = 0; i < resIP.length; i++)
			{ // 按逻辑地址查业务
				rs = dao.executeQuery(new StringBuffer()
					.append("SELECT C.PROD_ID FROM ASN_RES_LINK A,ASN_ACCESS B, ASN_RES_REQUEST C ")
					.append(" WHERE A.DELETE_STATE='0' ")
					.append(" AND A.RES_ID='").append(String.valueOf(resIP[i]).replace("'", "''")).append("' ")
					.append(" AND A.LINK_ID=B.LINK_ID ")
					.append(" AND B.ACCESS_ID =C.ACCESS_ID ")
					.append(" AND C.OPR_STATE_ID=170018 ")
					.append(" AND B.DELETE_STATE='0' ")
					.append(" AND C.DELETE_STATE='0'").toString());
					while (rs.next())
					{  // 去除相同的业务
						 String prodID=rs.getString("PROD_ID");
						 // indexOf removes duplicate products while keeping first-seen order. The
						 // cost grows with the square of the number of products.
						 if(list.indexOf(prodID)==-1)
						  list.add(prodID);
					}
				rs.close();
			}
		}
		catch (Exception ex)
		{
			// 打印异常并且报错
			ex.printStackTrace();
			throw new AppException(ex.getMessage());
		}
		finally
		{
			// 关闭资源
			dao.cleanUp();
		}
	 // Detail lookups run after cleanUp and outside the try block, so their AppExceptions reach
	 // the caller unchanged.
	 for(int i=0;i<list.size();i++){
		 reslist.addAll(queryProdDetailByProdID((String)list.get(i),true));
	 }


		// 返回数据
		return (AsnResRequestVO[]) reslist.toArray(new AsnResRequestVO[0]);
	}
	/**
	*功能：查找资源的子资源
	*参数：资源类型id,资源id
	*返回：children子资源id
	*/
	public ArrayList querySubRes(String resType,String resId) throws  AppException{
		ResultSet rs = null;
		String children=null;
		ArrayList records=new ArrayList();
		String sql=null;
		// Returns a flat list with five entries per child: child type, child id, sequence, parent
		// type and parent id. For example, a rack with 3 terminals gives 15 entries.
		if (resType.equals("302"))	//机架
		{
			children="315";
			sql=new StringBuffer()
			.append("SELECT TD.TERM_ID AS ID,TD.POSITION AS SEQ")
			.append(" FROM RME_CNCT_SHELF TB, RME_MODULE TC, RME_ELEC_TERM TD ")
			.append(" WHERE TB.RACK_ID='").append(String.valueOf(resId).replace("'", "''")).append("' ")
			.append(" AND TB.SHELF_ID=TC.SHELF_ID ")
			.append(" AND TD.MODULE_ID=TC.MODULE_ID ")
			.append(" AND TB.DELETE_STATE='0' ")
			.append(" AND TC.DELETE_STATE='0' ")
			.append(" AND TD.DELETE_STATE='0'").toString();
		}
		else if (resType.equals("313"))	//module
		{
			children="315";
			sql=new StringBuffer()
			.append("SELECT TERM_ID AS ID, POSITION AS SEQ FROM RME_ELEC_TERM WHERE MODULE_ID='").append(String.valueOf(resId).replace("'", "''")).append("'")
			.append(" AND DELETE_STATE='0'").toString();
		} else if (resType.equals("801"))
		{
			children="802";
			sql=new StringBuffer()
			.append("SELECT PAIR_ID AS ID,LITTLE_PAIR_NO AS SEQ FROM CBL_PAIR WHERE CABLE_SECT_ID='").append(String.valueOf(resId).replace("'", "''")).append("' AND DELETE_STATE='0'").toString();
		} else if (resType.equals("803"))
		{
			//获取module
			children="315";
			// Types 803 and 804 use the same query, which finds terminals through the shelves
			// attached to the equipment.
			sql=new StringBuffer()
			.append("SELECT TERM_ID AS ID,POSITION AS SEQ FROM RME_ELEC_TERM A ")
			.append("WHERE A.MODULE_ID IN (SELECT C.MODULE_ID FROM RME_MODULE C, RME_CNCT_SHELF B ")
			.append("WHERE C.SHELF_ID = B.SHELF_ID ")
			.append("AND B.EQP_ID = '").append(String.valueOf(resId).replace("'", "''")).append("' ")
			.append("and c.delete_state = '0' ")
			.append("and b.delete_state = '0') ")
			.append("and a.delete_state = '0'").toString();
		}else if (resType.equals("804"))
		{
			children="315";
			sql=new StringBuffer()
			.append("SELECT TERM_ID AS ID,POSITION AS SEQ ")
			.append("FROM RME_ELEC_TERM A ")
			.append("WHERE A.MODULE_ID IN ")
			.append("(SELECT C.MODULE_ID")
			.append(" FROM RME_MODULE C, RME_CNCT_SHELF B ")
			.append("WHERE C.SHELF_ID = B.SHELF_ID ")
			.append("AND B.EQP_ID = '").append(String.valueOf(resId).replace("'", "''")).append("'")
			.append(" AND C.DELETE_STATE = '0' ")
			.append("AND B.DELETE_STATE = '0') ")
			.append("AND A.DELETE_STATE = '0'").toString();
		}
		else
			return records;
		SimpleDAO dao=new SimpleDAO();

			try{
			//执行sql语句,得到记录集
			rs=dao.executeQuery(sql);
			while (rs.next()){
				records.add(children);	//添加子资源类型
				records.add(rs.getString("ID"));	//添加子资源id
				records.add(rs.getString("SEQ"));	//添加子资源序列号
				records.add(resType);		//资源类型
				records.add(resId);	//资源id
			}
			rs.close();
		}catch (Exception e){
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally{
			dao.cleanUp();
		}
		return records;
	}
	/**
	*功能：通过子资源id的到使用资源的业务，即是业务源流
	*参数：资源类型id,资源id
	*返回：源流业务id
	*/
	public ArrayList queryBusiBySubRes(String resType,String resId) throws  AppException{
		ResultSet rs = null;
		// DISTINCT collapses repeated links to the same product. The result is a flat list of
		// PROD_ID and PROD_TYPE pairs.
		String sql=new StringBuffer()
			.append("SELECT DISTINCT C.PROD_ID,C.PROD_TYPE ")
			.append(" FROM ASN_RES_LINK A, ASN_ACCESS B, ASN_RES_REQUEST C WHERE A.RES_ID='").append(String.valueOf(resId).replace("'", "''")).append("'")
			.append(" AND A.LINK_ID=B.LINK_ID ")
			.append(" AND B.ACCESS_ID=C.ACCESS_ID ")
			.append(" AND  A.DELETE_STATE='0' ")
			.append(" AND B.DELETE_STATE='0' ")
			.append(" AND C.DELETE_STATE='0' ")
			.append(" AND (C.OPR_STATE_ID='170018' OR C.OPR_STATE_ID='170020' OR C.OPR_STATE_ID='170021')").toString();
		ArrayList records=new ArrayList();
		SimpleDAO dao=new SimpleDAO();
			try{
			//执行sql语句,得到记录集
			rs=dao.executeQuery(sql);
			while (rs.next()){
				records.add(rs.getString("PROD_ID"));
				records.add(rs.getString("PROD_TYPE"));
			}
			rs.close();
		}catch (Exception e){
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally{
			dao.cleanUp();
		}
		return records;
	}
	/**
	*功能：通过查询标准光缆段的，对应光缆段,即查与子段的分段光缆的ID 查父段
	*参数：资源类型id,资源id
	*返回：光缆段信息,资源类型不是803时返回null
	*/
	public String[] queryCblToCntBox(String beginResType,String beginResId,int type) throws  AppException{
		ResultSet rs = null;
		// A non-803 type returns null, but an 803 box with no sections returns an empty array.
		// These two cases must be told apart.
		if(!beginResType.equals("803"))
			return null;
		ArrayList records=new ArrayList();
		String sql=null;
		// Type 0 finds sections that end at the box. Any other value finds sections that begin
		// there.
		if (type==0)
		{
				sql=new StringBuffer()
		.append("SELECT CBL_SECT_ID,CBL_SECT_NO,CBL_ID,BEGINCABLENO,ENDCABLENO,BEGINTERMINALNO,ENDTERMINALNO ")
		.append(" FROM CBL_CABLE_SECT ")
		.append(" WHERE END_TYPE_ID='803' ")
		.append(" AND END_ID='").append(String.valueOf(beginResId).replace("'", "''")).append("' ")
		.append(" AND DELETE_STATE='0'").toString();
		}
		else{
			  sql=new StringBuffer()
		.append("SELECT CBL_SECT_ID,CBL_SECT_NO,CBL_ID,BEGINCABLENO,ENDCABLENO,BEGINTERMINALNO,ENDTERMINALNO")
		.append(" FROM CBL_CABLE_SECT")
		.append(" WHERE BEGIN_TYPE_ID='803'")
		.append(" AND BEGIN_ID='").append(String.valueOf(beginResId).replace("'", "''")).append("'")
		.append(" AND DELETE_STATE='0'").toString();
		}
		SimpleDAO dao=new SimpleDAO();
		try{
			//执行sql语句,得到记录集
			rs=dao.executeQuery(sql);
			while (rs.next()){
				// Each section row adds 8 entries. For example, 2 rows give 16 strings, with the
				// section id at index 1 and index 9.
				records.add(type ==0? "M" : "S"); //"M":主段
				records.add(rs.getString("CBL_SECT_ID"));
				records.add(rs.getString("CBL_SECT_NO"));
				records.add(rs.getString("CBL_ID"));
				records.add(rs.getString("BEGINCABLENO")); //光缆段起端端口号
				records.add(rs.getString("ENDCABLENO")); //光缆段末端端口号
				records.add(rs.getString("BEGINTERMINALNO"));
				records.add(rs.getString("ENDTERMINALNO"));
			}
			rs.close();
		}catch (Exception e){
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally{
			dao.cleanUp();
		}
		// No sort is applied, so section order follows the database.
		return (String[]) records.toArray(new String[0]);

	}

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
	
	/**
	 * 
	 * @param hid String 业务机型代码
	 * @param resTypeID String 代码类型
	 * @param devCodeIDs String[]　设备代码id
	 * @param devCodeNames 设备代码名称
	 * @param matchWay int 匹配方式位标志(1表示按级别过滤,2表示匹配尾部1位,4表示匹配尾部2位,8表示匹配尾部3位,16表示匹配尾部4位,32表示不按名称匹配)<BR>多个标志可组合使用<BR>
	 * @param exceptionCodes 已经用过的代码id
	 * @return CodeResVO[] 与业务机型代码匹配后的结果数组
	 * */
	public CodeResVO[] queryCodeRes(
			String hid,
			String resTypeID,
			String[] devCodeIDs,
			String[] devCodeNames,
			int matchWay,
			String[] exceptionCodes//存放已经用过的CODE_ID
		){
		// Each bit of matchWay turns on one pass, and the passes always run in this fixed order:
		// bit 16 matches the last 4 name characters, 8 the last 3, 4 the last 2, 2 the last 1, and
		// 32 takes any free code. Bit 1 adds a grade filter to every pass. Example: 1|16|32 = 49
		// tries a 4-character tail match within the grade, then falls back to any unused code of
		// that grade.
		boolean isUserGrade = (matchWay&1) > 0;
		boolean isLast2 = (matchWay&2) > 0;
		boolean isLast3 = (matchWay&4) > 0;
		boolean isLast4 = (matchWay&8) > 0;
		boolean isLast5 = (matchWay&16)>0;
		boolean isById = (matchWay&32)>0;
		// Slot i answers devCodeIDs[i] and devCodeNames[i], so devCodeNames must be at least as
		// long as devCodeIDs. A slot left null means no enabled pass found a free code for that
		// entry.
		CodeResVO[] matchedVOs = new CodeResVO[devCodeIDs.length];
		
		SimpleDAO dao = new SimpleDAO();
		try{
			// Every pass shares this list, so a CODE_ID is handed out at most once per call and
			// never if it is already in exceptionCodes. A null exceptionCodes throws here, and the
			// catch turns that into a null return.
			ArrayList exceptionCodesList = new ArrayList();
			//构建例外值
			for(int i=0;i<exceptionCodes.length;i++){
				exceptionCodesList.add(exceptionCodes[i]);
			}
			//按名称尾部4位匹配
			if(isLast5){
				// The first pass needs no matched-slot check because every slot is still empty.
				for(int i=0;i<devCodeIDs.length;i++){
					String ccName = devCodeNames[i];
					String ccID = devCodeIDs[i];
					String ccGrade = null;
					//是否取级别
					if(isUserGrade){
						// Looked up per entry before the candidate query because the filter uses
						// the device code's own grade, not the candidate's.
						ResultSet rs = dao.executeQuery(new StringBuffer()
										.append("SELECT CODE_GRADE ")
										.append(" FROM CODE_RES ")
										.append(" WHERE CODE_ID='").append(escapeLiteral(ccID)).append("' ")
										.append(" AND DELETE_STATE='0'").toString());
						if(rs.next()){
							ccGrade = rs.getString("CODE_GRADE");
						}
						ccGrade = ccGrade == null ? "NULL" : ccGrade;
						rs.close();
					}
					//取得用于匹配的尾部4位
					String last4 = ccName.substring(ccName.length()-4,ccName.length());
					
					//构建查询语句
					String sql = new StringBuffer()
									.append("SELECT CODE_ID,CODE_NAME ")
									.append(" FROM CODE_RES ")
									.append(" WHERE CODE_HEAD_ID='").append(escapeLiteral(hid)).append("' ")
									.append(" AND CODE_NAME like '%").append(escapeLiteral(last4)).append("' ")
									.append(" AND RES_TYPE_ID='").append(escapeLiteral(resTypeID)).append("' ")
									.append(" AND OPR_STATE_ID='170001' ")
									.append(" AND DELETE_STATE='0'").toString();
					//按级别过滤
					if(isUserGrade){
						sql = new StringBuffer()
							.append(sql).append(" AND CODE_GRADE=")
							.append(ccGrade).toString();
					}
					
					ResultSet rs = dao.executeQuery(sql);
					while(rs.next()){
						String id = rs.getString("CODE_ID");
						String name = rs.getString("CODE_NAME");
						// Used codes are skipped here rather than excluded in SQL, so the first
						// unused row wins. The query has no ORDER BY, so which row that is depends
						// on the database's row order.
						if(exceptionCodesList.indexOf(id)!=-1) continue;
						matchedVOs[i] = new CodeResVO();
						matchedVOs[i].setCodeId(id);
						matchedVOs[i].setCodeName(name);
						// Recorded at once so later entries and later passes cannot take the same
						// code.
						exceptionCodesList.add(id);
						break;
					}
					rs.close();
				}
			}
			
			if(isLast4){
				for(int i=0;i<devCodeIDs.length;i++){
					// Only entries that a longer tail pass left unmatched are retried. This is why
					// the passes run from the longest tail to the shortest.
					if(matchedVOs[i]!=null) continue;
					String ccName = devCodeNames[i];
					String ccID = devCodeIDs[i];
					String ccGrade = null;
					//是否取级别
					if(isUserGrade){
						ResultSet rs = dao.executeQuery(new StringBuffer()
										.append("SELECT CODE_GRADE ")
										.append(" FROM CODE_RES ")
										.append(" WHERE CODE_ID='").append(escapeLiteral(ccID)).append("' ")
										.append(" AND DELETE_STATE='0'").toString());
						if(rs.next()){
							ccGrade = rs.getString("CODE_GRADE");
						}
						ccGrade = ccGrade == null ? "NULL" : ccGrade;
						rs.close();
					}
					
					// A name shorter than 3 characters throws, and the whole call returns null.
					String last3 = ccName.substring(ccName.length()-3,ccName.length());
					//构建查询语句
					StringBuffer querySQLBuff = new StringBuffer();
					querySQLBuff.append("SELECT CODE_ID,CODE_NAME ")
							 	.append(" FROM CODE_RES ")
							 	.append(" WHERE CODE_HEAD_ID='").append(escapeLiteral(hid)).append("' ")
							 	.append(" AND CODE_NAME like '%").append(escapeLiteral(last3)).append("' ")
							 	.append(" AND RES_TYPE_ID='").append(escapeLiteral(resTypeID)).append("' ")
							 	.append(" AND OPR_STATE_ID='170001' ")
							 	.append(" AND DELETE_STATE='0'");
							 	
					//是否取级别
					if(isUserGrade){
						// Appended after the fixed conditions so it narrows every candidate to the
						// device code's grade.
						querySQLBuff.append(" AND CODE_GRADE=").append(ccGrade);
					}
					
					ResultSet rs = dao.executeQuery(querySQLBuff.toString());
					while(rs.next()){
						String id = rs.getString("CODE_ID");
						String name = rs.getString("CODE_NAME");
						if(exceptionCodesList.indexOf(id)!=-1) continue;
						matchedVOs[i] = new CodeResVO();
						matchedVOs[i].setCodeId(id);
						matchedVOs[i].setCodeName(name);
						exceptionCodesList.add(id);
						break;
					}
					rs.close();
				}
			}
		
			if(isLast3){
				for(int i=0;i<devCodeIDs.length;i++){
					if(matchedVOs[i]!=null) continue;
					String ccName = devCodeNames[i];
					String ccID = devCodeIDs[i];
					String ccGrade = null;
					//是否取级别
					if(isUserGrade){
						ResultSet rs = dao.executeQuery(new StringBuffer()
										.append("SELECT CODE_GRADE ")
										.append(" FROM CODE_RES ")
										.append(" WHERE CODE_ID='").append(escapeLiteral(ccID)).append("' ")
										.append(" AND DELETE_STATE='0'").toString());
						if(rs.next()){
							ccGrade = rs.getString("CODE_GRADE");
						}
						ccGrade = ccGrade == null ? "NULL" : ccGrade;
						rs.close();
					}
					
					// A name shorter than 2 characters throws, and the whole call returns null.
					String last2 = ccName.substring(ccName.length()-2,ccName.length());
					//构建查询语句
					StringBuffer querySQLBuff = new StringBuffer();
					querySQLBuff.append("SELECT CODE_ID,CODE_NAME ")
							 	.append(" FROM CODE_RES ")
							 	.append(" WHERE CODE_HEAD_ID='").append(escapeLiteral(hid)).append("' ")
							 	.append(" AND CODE_NAME like '%").append(escapeLiteral(last2)).append("' ")
							 	.append(" AND RES_TYPE_ID='").append(escapeLiteral(resTypeID)).append("' ")
							 	.append(" AND OPR_STATE_ID='170001' ")
							 	.append(" AND DELETE_STATE='0'");
							 	
					//是否取级别
					if(isUserGrade){
						querySQLBuff.append(" AND CODE_GRADE=").append(ccGrade);
					}
					
					ResultSet rs = dao.executeQuery(querySQLBuff.toString());
					while(rs.next()){
						String id = rs.getString("CODE_ID");
						String name = rs.getString("CODE_NAME");
						if(exceptionCodesList.indexOf(id)!=-1) continue;
						matchedVOs[i] = new CodeResVO();
						matchedVOs[i].setCodeId(id);
						matchedVOs[i].setCodeName(name);
						exceptionCodesList.add(id);
						break;
					}
					rs.close();
				}
			}
			
			
			if(isLast2){
				for(int i=0;i<devCodeIDs.length;i++){
					if(matchedVOs[i]!=null) continue;
					String ccName = devCodeNames[i];
					String ccID = devCodeIDs[i];
					String ccGrade = null;
					//是否取级别
					if(isUserGrade){
						ResultSet rs = dao.executeQuery(new StringBuffer()
										.append("SELECT CODE_GRADE ")
										.append(" FROM CODE_RES ")
										.append(" WHERE CODE_ID='").append(escapeLiteral(ccID)).append("' ")
										.append(" AND DELETE_STATE='0'").toString());
						if(rs.next()){
							ccGrade = rs.getString("CODE_GRADE");
						}
						ccGrade = ccGrade == null ? "NULL" : ccGrade;
						rs.close();
					}
					
					// An empty name throws, and the whole call returns null.
					String last1 = ccName.substring(ccName.length()-1,ccName.length());
					//构建查询语句
					StringBuffer querySQLBuff = new StringBuffer();
					querySQLBuff.append("SELECT CODE_ID,CODE_NAME ")
							 	.append(" FROM CODE_RES ")
							 	.append(" WHERE CODE_HEAD_ID='").append(escapeLiteral(hid)).append("' ")
							 	.append(" AND CODE_NAME like '%").append(escapeLiteral(last1)).append("' ")
							 	.append(" AND RES_TYPE_ID='").append(escapeLiteral(resTypeID)).append("' ")
							 	.append(" AND OPR_STATE_ID='170001' ")
							 	.append(" AND DELETE_STATE='0'");
							 	
					//是否取级别
					if(isUserGrade){
						querySQLBuff.append(" AND CODE_GRADE=").append(ccGrade);
					}
					
					ResultSet rs = dao.executeQuery(querySQLBuff.toString());
					while(rs.next()){
						String id = rs.getString("CODE_ID");
						String name = rs.getString("CODE_NAME");
						if(exceptionCodesList.indexOf(id)!=-1) continue;
						matchedVOs[i] = new CodeResVO();
						matchedVOs[i].setCodeId(id);
						matchedVOs[i].setCodeName(name);
						exceptionCodesList.add(id);
						break;
					}
					rs.close();
				}
			}
			//不按名称匹配,取任一未用过的代码
			if(isById){
				// With no CODE_NAME condition, any unused code of this head and resource type
				// fills the remaining slots.
				for(int i=0;i<devCodeIDs.length;i++){
					if(matchedVOs[i]!=null) continue;
					String ccID = devCodeIDs[i];
					String ccGrade = null;
					//是否取级别
					if(isUserGrade){
						ResultSet rs = dao.executeQuery(new StringBuffer()
										.append("SELECT CODE_GRADE ")
										.append(" FROM CODE_RES ")
										.append(" WHERE CODE_ID='").append(escapeLiteral(ccID)).append("' ")
										.append(" AND DELETE_STATE='0'").toString());
						if(rs.next()){
							ccGrade = rs.getString("CODE_GRADE");
						}
						ccGrade = ccGrade == null ? "NULL" : ccGrade;
						rs.close();
					}
					//构建查询语句
					StringBuffer querySQLBuff = new StringBuffer();
					querySQLBuff.append("SELECT CODE_ID,CODE_NAME ")
							 	.append(" FROM CODE_RES ")
							 	.append(" WHERE CODE_HEAD_ID='").append(escapeLiteral(hid)).append("' ")
							 	.append(" AND RES_TYPE_ID='").append(escapeLiteral(resTypeID)).append("' ")
							 	.append(" AND OPR_STATE_ID='170001' ")
							 	.append(" AND DELETE_STATE='0'");
							 	
					//是否取级别
					if(isUserGrade){
						querySQLBuff.append(" AND CODE_GRADE=").append(ccGrade);
					}
					
					ResultSet rs = dao.executeQuery(querySQLBuff.toString());
					while(rs.next()){
						String id = rs.getString("CODE_ID");
						String name = rs.getString("CODE_NAME");
						if(exceptionCodesList.indexOf(id)!=-1) continue;
						matchedVOs[i] = new CodeResVO();
						matchedVOs[i].setCodeId(id);
						matchedVOs[i].setCodeName(name);
						exceptionCodesList.add(id);
						break;
					}
					rs.close();
				}
			}
		}catch(Exception e){
			// Any failure, including bad input, discards the partial results and returns null.
			// Callers must tell this apart from an array with null slots.
			e.printStackTrace();
			return null;
		}finally {
			// Runs on both the normal and the failure path, so the DAO's resources are released
			// even when the method returns null.
			dao.cleanUp();
		}
		return matchedVOs;
	}
	
	/**
	 * 查询逻辑编码（不按名称尾部匹配）
	 * @param hid String 机型编码
	 * @param resTypeID String 资源类型
	 * @param num int 最多返回的代码数量
	 * @param exceptionCodes 已经用过的代码id,防止重复读取
	 * @return LogicCodeVO[] 符合查询条件且未用过的前num个代码
	 * 
	 * */
	public LogicCodeVO[] queryLogicCodeWithoutTailMatch(
			String hid,
			String resTypeID,
			int num,
			String[] exceptionCodes//存放已经用过的CODE_ID
		){
		// Sized by num. A negative num throws before the try, so the exception reaches the caller
		// instead of producing null. Slots beyond the number of free codes found stay null.
		LogicCodeVO[] matchedVOs = new LogicCodeVO[num];
		SimpleDAO dao = new SimpleDAO();
		try{
			// A null exceptionCodes throws inside the try and yields a null return.
			ArrayList exceptionCodesList = new ArrayList();
			//构建例外值
			for(int i=0;i<exceptionCodes.length;i++){
				exceptionCodesList.add(exceptionCodes[i]);
			}
					
					//构建查询语句
					StringBuffer querySQLBuff = new StringBuffer();
					// ORDER BY CODE_NAME makes the result the num lowest-named unused codes.
					querySQLBuff.append("SELECT CODE_ID,CODE_NAME ")
							 	.append(" FROM CODE_SHLR_LOGIC ")
							 	.append(" WHERE CODE_HEAD_ID='").append(escapeLiteral(hid)).append("' ")
							 	.append(" AND RES_TYPE_ID='").append(escapeLiteral(resTypeID)).append("' ")
							 	.append(" AND OPR_STATE_ID='170001' ")
							 	.append(" AND DELETE_STATE='0' ORDER BY CODE_NAME");
					
					ResultSet rs = dao.executeQuery(querySQLBuff.toString());
					int count = 0;
					// count advances only on a kept row, so skipped ids do not use up the limit.
					while(rs.next() && count < num){	
						String id = rs.getString("CODE_ID");
						String name = rs.getString("CODE_NAME");
						
						if(exceptionCodesList.indexOf(id)!=-1) continue;
						matchedVOs[count] = new LogicCodeVO();
						matchedVOs[count].setCodeId(id);
						matchedVOs[count].setCodeName(name);
						count++;
						// Adding the id also keeps a CODE_ID that appears twice in the result set
						// from being returned twice.
						exceptionCodesList.add(id);
						
					}
					rs.close();
		}catch(Exception e){
			e.printStackTrace();
			// On any failure the partial array is discarded and null is returned.
			return null;
		}finally {
			dao.cleanUp();
		}
		return matchedVOs;
	}	

	
	/**
	 * 查询逻辑编码
	 * @param hid String 机型编码
	 * @param resTypeID String 资源类型
	 * @param devCodeIDs codeids
	 * @param devCodeNames codenames
	 * @param matchWay  匹配类型
	 * @return LogicCodeVO[] 与机型编码匹配后的结果数组
	 * 
	 */
	public LogicCodeVO[] queryLogicCode(
			String hid,
			String resTypeID,
			String[] devCodeIDs,
			String[] devCodeNames,
			int matchWay
		){
		// Same bit meanings and pass order as queryCodeRes, but this reads CODE_SHLR_LOGIC.
		boolean isUserGrade = (matchWay&1) > 0;
		boolean isLast2 = (matchWay&2) > 0;
		boolean isLast3 = (matchWay&4) > 0;
		boolean isLast4 = (matchWay&8) > 0;
		boolean isLast5 = (matchWay&16)>0;
		boolean isById = (matchWay&32)>0;
		
		// The result length follows devCodeNames, so devCodeIDs must be at least as long.
		LogicCodeVO[] matchedVOs = new LogicCodeVO[devCodeNames.length];
		SimpleDAO dao = new SimpleDAO();
		try{
			// Starts empty because no exception list is passed in. Codes are unique only within
			// this call, not against codes handed out by earlier calls.
			ArrayList exceptionCodesList = new ArrayList();
			
			//按名称尾部4位匹配
			if(isLast5){
				for(int i=0;i<devCodeNames.length;i++){
					String ccName = devCodeNames[i];
					String ccID = devCodeIDs[i];
					String ccGrade = null;
					//是否取级别
					if(isUserGrade){
						ResultSet rs = dao.executeQuery(new StringBuffer()
										.append("SELECT CODE_GRADE ")
										.append(" FROM CODE_SHLR_LOGIC ")
										.append(" WHERE CODE_ID='").append(escapeLiteral(ccID)).append("' ")
										.append(" AND DELETE_STATE='0'").toString());
						if(rs.next()){
							ccGrade = rs.getString("CODE_GRADE");
						}
						ccGrade = ccGrade == null ? "NULL" : ccGrade;
						rs.close();
					}
					//取得用于匹配的尾部4位
					String last4 = ccName.substring(ccName.length()-4,ccName.length());
					//构建查询语句
					String sql = new StringBuffer()
									.append("SELECT CODE_ID,CODE_NAME ")
									.append(" FROM CODE_SHLR_LOGIC ")
									.append(" WHERE CODE_HEAD_ID='").append(escapeLiteral(hid)).append("' ")
									.append(" AND CODE_NAME like '%").append(escapeLiteral(last4)).append("' ")
									.append(" AND RES_TYPE_ID='").append(escapeLiteral(resTypeID)).append("' ")
									.append(" AND OPR_STATE_ID='170001' ")
									.append(" AND DELETE_STATE='0'").toString();
					//按级别过滤
					if(isUserGrade){
						sql = new StringBuffer()
							.append(sql).append(" AND CODE_GRADE=")
							.append(ccGrade).toString();
					}
					
					ResultSet rs = dao.executeQuery(sql);
					while(rs.next()){
						String id = rs.getString("CODE_ID");
						String name = rs.getString("CODE_NAME");
						if(exceptionCodesList.indexOf(id)!=-1) continue;
						matchedVOs[i] = new LogicCodeVO();
						matchedVOs[i].setCodeId(id);
						matchedVOs[i].setCodeName(name);
						exceptionCodesList.add(id);
						break;
					}
					rs.close();
				}
			}
			
			if(isLast4){
				for(int i=0;i<devCodeNames.length;i++){
					// Only entries that a longer tail pass left unmatched are retried, so the
					// longest tail always gets first claim on a code.
					if(matchedVOs[i]!=null) continue;
					String ccName = devCodeNames[i];
					String ccID = devCodeIDs[i];
					String ccGrade = null;
					//是否取级别
					if(isUserGrade){
						ResultSet rs = dao.executeQuery(new StringBuffer()
										.append("SELECT CODE_GRADE ")
										.append(" FROM CODE_SHLR_LOGIC ")
										.append(" WHERE CODE_ID='").append(escapeLiteral(ccID)).append("' ")
										.append(" AND DELETE_STATE='0'").toString());
						if(rs.next()){
							ccGrade = rs.getString("CODE_GRADE");
						}
						ccGrade = ccGrade == null ? "NULL" : ccGrade;
						rs.close();
					}
					
					// A name shorter than 3 characters throws, and the whole call returns null.
					String last3 = ccName.substring(ccName.length()-3,ccName.length());
					//构建查询语句
					StringBuffer querySQLBuff = new StringBuffer();
					querySQLBuff.append("SELECT CODE_ID,CODE_NAME ")
							 	.append(" FROM CODE_SHLR_LOGIC ")
							 	.append(" WHERE CODE_HEAD_ID='").append(escapeLiteral(hid)).append("' ")
							 	.append(" AND CODE_NAME like '%").append(escapeLiteral(last3)).append("' ")
							 	.append(" AND RES_TYPE_ID='").append(escapeLiteral(resTypeID)).append("' ")
							 	.append(" AND OPR_STATE_ID='170001' ")
							 	.append(" AND DELETE_STATE='0'");
							 	
					//是否取级别
					if(isUserGrade){
						querySQLBuff.append(" AND CODE_GRADE=").append(ccGrade);
					}
					
					ResultSet rs = dao.executeQuery(querySQLBuff.toString());
					while(rs.next()){
						String id = rs.getString("CODE_ID");
						String name = rs.getString("CODE_NAME");
						if(exceptionCodesList.indexOf(id)!=-1) continue;
						matchedVOs[i] = new LogicCodeVO();
						matchedVOs[i].setCodeId(id);
						matchedVOs[i].setCodeName(name);
						exceptionCodesList.add(id);
						break;
					}
					rs.close();
				}
			}
		
			if(isLast3){
				for(int i=0;i<devCodeNames.length;i++){
					if(matchedVOs[i]!=null) continue;
					String ccName = devCodeNames[i];
					String ccID = devCodeIDs[i];
					String ccGrade = null;
					//是否取级别
					if(isUserGrade){
						ResultSet rs = dao.executeQuery(new StringBuffer()
										.append("SELECT CODE_GRADE ")
										.append(" FROM CODE_SHLR_LOGIC ")
										.append(" WHERE CODE_ID='").append(escapeLiteral(ccID)).append("' ")
										.append(" AND DELETE_STATE='0'").toString());
						if(rs.next()){
							ccGrade = rs.getString("CODE_GRADE");
						}
						ccGrade = ccGrade == null ? "NULL" : ccGrade;
						rs.close();
					}
					
					// A name shorter than 2 characters throws, and the whole call returns null.
					String last2 = ccName.substring(ccName.length()-2,ccName.length());
					//构建查询语句
					StringBuffer querySQLBuff = new StringBuffer();
					querySQLBuff.append("SELECT CODE_ID,CODE_NAME ")
							 	.append(" FROM CODE_SHLR_LOGIC ")
							 	.append(" WHERE CODE_HEAD_ID='").append(escapeLiteral(hid)).append("' ")
							 	.append(" AND CODE_NAME like '%").append(escapeLiteral(last2)).append("' ")
							 	.append(" AND RES_TYPE_ID='").append(escapeLiteral(resTypeID)).append("' ")
							 	.append(" AND OPR_STATE_ID='170001' ")
							 	.append(" AND DELETE_STATE='0'");
							 	
					//是否取级别
					if(isUserGrade){
						querySQLBuff.append(" AND CODE_GRADE=").append(ccGrade);
					}
					
					ResultSet rs = dao.executeQuery(querySQLBuff.toString());
					while(rs.next()){
						String id = rs.getString("CODE_ID");
						String name = rs.getString("CODE_NAME");
						if(exceptionCodesList.indexOf(id)!=-1) continue;
						matchedVOs[i] = new LogicCodeVO();
						matchedVOs[i].setCodeId(id);
						matchedVOs[i].setCodeName(name);
						exceptionCodesList.add(id);
						break;
					}
					rs.close();
				}
			}
			
			if(isLast2){
				for(int i=0;i<devCodeNames.length;i++){
					if(matchedVOs[i]!=null) continue;
					String ccName = devCodeNames[i];
					String ccID = devCodeIDs[i];
					String ccGrade = null;
					//是否取级别
					if(isUserGrade){
						ResultSet rs = dao.executeQuery(new StringBuffer()
										.append("SELECT CODE_GRADE ")
										.append(" FROM CODE_SHLR_LOGIC ")
										.append(" WHERE CODE_ID='").append(escapeLiteral(ccID)).append("' ")
										.append(" AND DELETE_STATE='0'").toString());
						if(rs.next()){
							ccGrade = rs.getString("CODE_GRADE");
						}
						ccGrade = ccGrade == null ? "NULL" : ccGrade;
						rs.close();
					}
					
					// An empty name throws, and the whole call returns null.
					String last1 = ccName.substring(ccName.length()-1,ccName.length());
					//构建查询语句
					StringBuffer querySQLBuff = new StringBuffer();
					querySQLBuff.append("SELECT CODE_ID,CODE_NAME ")
							 	.append(" FROM CODE_SHLR_LOGIC ")
							 	.append(" WHERE CODE_HEAD_ID='").append(escapeLiteral(hid)).append("' ")
							 	.append(" AND CODE_NAME like '%").append(escapeLiteral(last1)).append("' ")
							 	.append(" AND RES_TYPE_ID='").append(escapeLiteral(resTypeID)).append("' ")
							 	.append(" AND OPR_STATE_ID='170001' ")
							 	.append(" AND DELETE_STATE='0'");
							 	
					//是否取级别
					if(isUserGrade){
						querySQLBuff.append(" AND CODE_GRADE=").append(ccGrade);
					}
					
					ResultSet rs = dao.executeQuery(querySQLBuff.toString());
					while(rs.next()){
						String id = rs.getString("CODE_ID");
						String name = rs.getString("CODE_NAME");
						if(exceptionCodesList.indexOf(id)!=-1) continue;
						matchedVOs[i] = new LogicCodeVO();
						matchedVOs[i].setCodeId(id);
						matchedVOs[i].setCodeName(name);
						exceptionCodesList.add(id);
						break;
					}
					rs.close();
				}
			}
			//不按名称匹配,取任一未用过的代码
			if(isById){
				// With no CODE_NAME condition, any unused code of this head and resource type
				// fills the slots still empty.
				for(int i=0;i<devCodeNames.length;i++){
					if(matchedVOs[i]!=null) continue;
					String ccID = devCodeIDs[i];
					String ccGrade = null;
					//是否取级别
					if(isUserGrade){
						ResultSet rs = dao.executeQuery(new StringBuffer()
										.append("SELECT CODE_GRADE ")
										.append(" FROM CODE_SHLR_LOGIC ")
										.append(" WHERE CODE_ID='").append(escapeLiteral(ccID)).append("' ")
										.append(" AND DELETE_STATE='0'").toString());
						if(rs.next()){
							ccGrade = rs.getString("CODE_GRADE");
						}
						ccGrade = ccGrade == null ? "NULL" : ccGrade;
						rs.close();
					}
					//构建查询语句
					StringBuffer querySQLBuff = new StringBuffer();
					querySQLBuff.append("SELECT CODE_ID,CODE_NAME ")
							 	.append(" FROM CODE_SHLR_LOGIC ")
							 	.append(" WHERE CODE_HEAD_ID='").append(escapeLiteral(hid)).append("' ")
							 	.append(" AND RES_TYPE_ID='").append(escapeLiteral(resTypeID)).append("' ")
							 	.append(" AND OPR_STATE_ID='170001' ")
							 	.append(" AND DELETE_STATE='0'");
							 	
					//是否取级别
					if(isUserGrade){
						querySQLBuff.append(" AND CODE_GRADE=").append(ccGrade);
					}
					
					ResultSet rs = dao.executeQuery(querySQLBuff.toString());
					while(rs.next()){
						String id = rs.getString("CODE_ID");
						String name = rs.getString("CODE_NAME");
						if(exceptionCodesList.indexOf(id)!=-1) continue;
						matchedVOs[i] = new LogicCodeVO();
						matchedVOs[i].setCodeId(id);
						matchedVOs[i].setCodeName(name);
						exceptionCodesList.add(id);
						break;
					}
					rs.close();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			// Any failure discards the partial results and returns null.
			return null;
		}finally {
			// Runs on both paths, so the DAO's resources are released even on a null return.
			dao.cleanUp();
		}
		return matchedVOs;
	}
	/**
	 * 查询符合匹配规则的编码
	 * 
	 * @param sysCodeHeadID
	 *            系统编码头ID
	 * @param deviceCodeType1
	 *            设备类型ID 1
	 * @param oldCode
	 *            原编码，按其末尾的四、三、二、一位依次匹配
	 * @param codeUsed
	 *            已经选中的编码
	 * @param filterGrade
	 *            是否按原编码的级别过滤
	 * @throws AppException
	 * @return ArrayList
	 */
	public ArrayList querySingleCode(String sysCodeHeadID, String deviceCodeType1, String oldCode,ArrayList codeUsed, boolean filterGrade) throws AppException {
		sysCodeHeadID = escapeSqlLiteral(sysCodeHeadID);
		deviceCodeType1 = escapeSqlLiteral(deviceCodeType1);
		ArrayList codeInfos = new ArrayList();
		ResultSet resSet = null;
		String sql = "";
		String oldCodeClass = null;
		SimpleDAO simpleDAO = new SimpleDAO();
		try {
			// 获取原编码的级别
			if(filterGrade){
				resSet = simpleDAO.executeQuery(new StringBuffer().append("SELECT CODE_GRADE "
						+ " FROM CODE_RES ").append(" WHERE CODE_NAME='").append(escapeSqlLiteral(oldCode)).append("' ")
						.append(" AND DELETE_STATE='0'").toString());
				while (resSet.next()) {
					oldCodeClass = resSet.getString("CODE_GRADE");
				}
				oldCodeClass = (oldCodeClass == null) ? "NULL" : oldCodeClass;
				resSet.close();
			}
			
			
			// 首先按四位的具体编码查
			String specChar = escapeSqlLiteral(oldCode.substring(oldCode.length() - 4, oldCode.length()));
			sql = new StringBuffer().append(
					"SELECT CODE_ID,CODE_NAME "
							+ " FROM CODE_RES ").append(" WHERE CODE_HEAD_ID='")
							.append(sysCodeHeadID).append("' ")
							.append(" AND CODE_NAME like '%").append(specChar).append("' ")
							.append(" AND RES_TYPE_ID='").append(deviceCodeType1).append("' ")
							.append(" AND OPR_STATE_ID='170001' ")
							.append(" AND DELETE_STATE='0'").toString();
			if(filterGrade){
				sql = new StringBuffer().append(sql).append(" AND CODE_GRADE=").append(oldCodeClass).toString();
			}
			resSet = simpleDAO.executeQuery(sql);
			String codeID = null;
			String code = null;

			while (resSet.next()) {
				codeID = resSet.getString("CODE_ID");
				code = resSet.getString("CODE_NAME");

				// 编码是否已经被选中，如果是，继续判断下一个
				if (codeUsed.indexOf(codeID) != -1)
					continue;
				// 如果未被选中，则作为结果返回
				codeInfos.add(codeID);
				codeInfos.add(code);
				// 编码作为已选中的编码，写入到数组中
				codeUsed.add(codeID);
				resSet.close();
				return codeInfos;
			}
			resSet.close();

			// 然后按三位的具体编码查
			specChar = escapeSqlLiteral(oldCode.substring(oldCode.length() - 3, oldCode.length()));
			sql = new StringBuffer().append(
					"SELECT CODE_ID,CODE_NAME "
							+ " FROM CODE_RES ").append(" WHERE CODE_HEAD_ID='")
							.append(sysCodeHeadID).append("' ")
							.append(" AND CODE_NAME like '%").append(specChar).append("' ")
							.append(" AND RES_TYPE_ID='").append(deviceCodeType1).append("' ")
							.append(" AND OPR_STATE_ID='170001' ")
							.append(" AND DELETE_STATE='0'").toString();
			if(filterGrade){
				sql = new StringBuffer().append(sql).append(" AND CODE_GRADE=").append(oldCodeClass).toString();
			}
			resSet = simpleDAO.executeQuery(sql);

			while (resSet.next()) {
				codeID = resSet.getString("CODE_ID");
				code = resSet.getString("CODE_NAME");

				// 编码是否已经被选中，如果是，继续判断下一个
				if (codeUsed.indexOf(codeID) != -1)
					continue;
				// 如果未被选中，则作为结果返回
				codeInfos.add(codeID);
				codeInfos.add(code);
				// 编码作为已选中的编码，写入到数组中
				codeUsed.add(codeID);
				resSet.close();
				return codeInfos;
			}
			resSet.close();

			// 再按两位的具体编码查
			specChar = escapeSqlLiteral(oldCode.substring(oldCode.length() - 2, oldCode.length()));
			
			sql = new StringBuffer().append(
					"SELECT CODE_ID,CODE_NAME "
							+ " FROM CODE_RES ").append(" WHERE CODE_HEAD_ID='")
							.append(sysCodeHeadID).append("' ")
							.append(" AND CODE_NAME like '%").append(specChar).append("' ")
							.append(" AND RES_TYPE_ID='").append(deviceCodeType1).append("' ")
							.append(" AND OPR_STATE_ID='170001' ")
							.append(" AND DELETE_STATE='0'").toString();
			if(filterGrade){
				sql = new StringBuffer().append(sql).append(" AND CODE_GRADE=").append(oldCodeClass).toString();
			}
			resSet = simpleDAO.executeQuery(sql);
			

			while (resSet.next()) {
				codeID = resSet.getString("CODE_ID");
				code = resSet.getString("CODE_NAME");

				// 编码是否已经被选中，如果是，继续判断下一个
				if (codeUsed.indexOf(codeID) != -1)
					continue;
				// 如果未被选中，则作为结果返回
				codeInfos.add(codeID);
				codeInfos.add(code);
				// 编码作为已选中的编码，写入到数组中
				codeUsed.add(codeID);
				resSet.close();
				return codeInfos;
			}
			resSet.close();

			// 再按一位的具体编码查
			specChar = escapeSqlLiteral(oldCode.substring(oldCode.length() - 1, oldCode.length()));
			sql = new StringBuffer().append(
					"SELECT CODE_ID,CODE_NAME "
							+ " FROM CODE_RES ").append(" WHERE CODE_HEAD_ID='")
							.append(sysCodeHeadID).append("' ")
							.append(" AND CODE_NAME LIKE '%").append(specChar).append("' ")
							.append(" AND RES_TYPE_ID='").append(deviceCodeType1).append("' ")
							.append(" AND OPR_STATE_ID='170001' ")
							.append(" AND DELETE_STATE='0'").toString();
			if(filterGrade){
				sql = new StringBuffer().append(sql).append(" AND CODE_GRADE=").append(oldCodeClass).toString();
			}
			resSet = simpleDAO.executeQuery(sql);
			

			while (resSet.next()) {
				codeID = resSet.getString("CODE_ID");
				code = resSet.getString("CODE_NAME");

				// 编码是否已经被选中，如果是，继续判断下一个
				if (codeUsed.indexOf(codeID) != -1)
					continue;
				// 如果未被选中，则作为结果返回
				codeInfos.add(codeID);
				codeInfos.add(code);
				// 编码作为已选中的编码，写入到数组中
				codeUsed.add(codeID);
				resSet.close();
				return codeInfos;
			}
			resSet.close();

			codeInfos.add("");
			codeInfos.add("");
			return codeInfos;
		} catch (SQLException exp) {
			exp.printStackTrace();
			throw new AppException(exp.getSQLState());
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new AppException(exp.getMessage());
		} finally {
			simpleDAO.cleanUp();
		}
	}

	/**
	 * 查询符合匹配规则的逻辑编码
	 * 
	 * @param sysCodeHeadID
	 *            系统编码头ID
	 * @param deviceCodeType1
	 *            设备类型ID 1
	 * @param oldCode
	 *            原编码，按其末尾的四、三、二、一位依次匹配
	 * @param codeUsed
	 *            已经选中的编码
	 * @param filterGrade
	 *            是否按原编码的级别过滤
	 * @throws AppException
	 * @return ArrayList
	 */
	public ArrayList querySingleLogicCode(String sysCodeHeadID, String deviceCodeType1, String oldCode,
			ArrayList codeUsed, boolean filterGrade) throws AppException {
		sysCodeHeadID = escapeSqlLiteral(sysCodeHeadID);
		deviceCodeType1 = escapeSqlLiteral(deviceCodeType1);
		ArrayList codeInfos = new ArrayList();
		ResultSet resSet = null;
		String sql = "";
		String oldCodeClass = null;
		SimpleDAO simpleDAO = new SimpleDAO();
		try {
			if(filterGrade){
				resSet = simpleDAO.executeQuery(new StringBuffer().append("SELECT CODE_GRADE "
						+ " FROM CODE_SHLR_LOGIC ").append(" WHERE CODE_NAME='").append(escapeSqlLiteral(oldCode)).append("' ")
						.append(" AND DELETE_STATE='0'").toString());
				while (resSet.next()) {
					oldCodeClass = resSet.getString("CODE_GRADE");
				}
				oldCodeClass = (oldCodeClass == null) ? "NULL" : oldCodeClass;
				resSet.close();
			}
			// 首先按四位的具体编码查
			
			String specChar = escapeSqlLiteral(oldCode.substring(oldCode.length() - 4, oldCode.length()));
			sql = new StringBuffer().append(
					"SELECT CODE_ID,CODE_NAME "
							+ " FROM CODE_SHLR_LOGIC ").append(" WHERE CODE_HEAD_ID='")
							.append(sysCodeHeadID).append("' ")
							.append(" AND CODE_NAME like '%").append(specChar).append("' ")
							.append(" AND RES_TYPE_ID='").append(deviceCodeType1).append("' ")
							.append(" AND OPR_STATE_ID='170001' ")
							.append(" AND DELETE_STATE='0'").toString();
			if(filterGrade){
				sql = new StringBuffer().append(sql).append(" AND CODE_GRADE=").append(oldCodeClass).toString();
			}

			resSet = simpleDAO.executeQuery(sql);
			String codeID = null;
			String code = null;

			while (resSet.next()) {
				codeID = resSet.getString("CODE_ID");
				code = resSet.getString("CODE_NAME");

				// 编码是否已经被选中，如果是，继续判断下一个
				if (codeUsed.indexOf(codeID) != -1)
					continue;
				// 如果未被选中，则作为结果返回
				codeInfos.add(codeID);
				codeInfos.add(code);
				// 编码作为已选中的编码，写入到数组中
				codeUsed.add(codeID);
				resSet.close();
				return codeInfos;
			}
			resSet.close();

			// 然后按三位的具体编码查
			specChar = escapeSqlLiteral(oldCode.substring(oldCode.length() - 3, oldCode.length()));
			sql = new StringBuffer().append(
					"SELECT CODE_ID,CODE_NAME "
							+ " FROM CODE_SHLR_LOGIC ").append(" WHERE CODE_HEAD_ID='")
							.append(sysCodeHeadID).append("' ")
							.append(" AND CODE_NAME like '%").append(specChar).append("' ")
							.append(" AND RES_TYPE_ID='").append(deviceCodeType1).append("' ")
							.append(" AND OPR_STATE_ID='170001' ")
							.append(" AND DELETE_STATE='0'").toString();
			if(filterGrade){
				sql = new StringBuffer().append(sql).append(" AND CODE_GRADE=").append(oldCodeClass).toString();
			}
			resSet = simpleDAO.executeQuery(sql);

			while (resSet.next()) {
				codeID = resSet.getString("CODE_ID");
				code = resSet.getString("CODE_NAME");

				// 编码是否已经被选中，如果是，继续判断下一个
				if (codeUsed.indexOf(codeID) != -1)
					continue;
				// 如果未被选中，则作为结果返回
				codeInfos.add(codeID);
				codeInfos.add(code);
				// 编码作为已选中的编码，写入到数组中
				codeUsed.add(codeID);
				resSet.close();
				return codeInfos;
			}
			resSet.close();

			// 再按两位的具体编码查
			specChar = escapeSqlLiteral(oldCode.substring(oldCode.length() - 2, oldCode.length()));
			sql = new StringBuffer().append(
					"SELECT CODE_ID,CODE_NAME "
							+ " FROM CODE_SHLR_LOGIC ").append(" WHERE CODE_HEAD_ID='")
							.append(sysCodeHeadID).append("' ")
							.append(" AND CODE_NAME like '%").append(specChar).append("' ")
							.append(" AND RES_TYPE_ID='").append(deviceCodeType1).append("' ")
							.append(" AND OPR_STATE_ID='170001' ")
							.append(" AND DELETE_STATE='0'").toString();
			if(filterGrade){
				sql = new StringBuffer().append(sql).append(" AND CODE_GRADE=").append(oldCodeClass).toString();
			}
			resSet = simpleDAO.executeQuery(sql);

			while (resSet.next()) {
				codeID = resSet.getString("CODE_ID");
				code = resSet.getString("CODE_NAME");

				// 编码是否已经被选中，如果是，继续判断下一个
				if (codeUsed.indexOf(codeID) != -1)
					continue;
				// 如果未被选中，则作为结果返回
				codeInfos.add(codeID);
				codeInfos.add(code);
				// 编码作为已选中的编码，写入到数组中
				codeUsed.add(codeID);
				resSet.close();
				return codeInfos;
			}
			resSet.close();

			// 再按一位的具体编码查
			specChar = escapeSqlLiteral(oldCode.substring(oldCode.length() - 1, oldCode.length()));
			sql = new StringBuffer().append(
					"SELECT CODE_ID,CODE_NAME "
							+ " FROM CODE_SHLR_LOGIC ").append(" WHERE CODE_HEAD_ID='")
							.append(sysCodeHeadID).append("' ")
							.append(" AND CODE_NAME LIKE '%").append(specChar).append("' ")
							.append(" AND RES_TYPE_ID='").append(deviceCodeType1).append("' ")
							.append(" AND OPR_STATE_ID='170001' ")
							.append(" AND DELETE_STATE='0'").toString();
			if(filterGrade){
				sql = new StringBuffer().append(sql).append(" AND CODE_GRADE=").append(oldCodeClass).toString();
			}
			resSet = simpleDAO.executeQuery(sql);

			while (resSet.next()) {
				codeID = resSet.getString("CODE_ID");
				code = resSet.getString("CODE_NAME");

				// 编码是否已经被选中，如果是，继续判断下一个
				if (codeUsed.indexOf(codeID) != -1)
					continue;
				// 如果未被选中，则作为结果返回
				codeInfos.add(codeID);
				codeInfos.add(code);
				// 编码作为已选中的编码，写入到数组中
				codeUsed.add(codeID);
				resSet.close();
				return codeInfos;
			}
			resSet.close();

			codeInfos.add("");
			codeInfos.add("");
			return codeInfos;
		} catch (SQLException exp) {
			exp.printStackTrace();
			throw new AppException(exp.getSQLState());
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new AppException(exp.getMessage());
		} finally {
			simpleDAO.cleanUp();
		}
	}

	/**
	 * 检查业务资源是否已被其他割接工程封锁，未封锁时保存旧编码的割接明细
	 * 
	 * @param busiResTypeIDs
	 *            业务资源类型ID
	 * @param busiResIDs
	 *            业务资源ID
	 * @param projType
	 *            割接类型
	 * @param projNO
	 *            工程编号
	 * @throws AppException
	 * @return boolean
	 */
	public boolean saveOldCodeHis(ArrayList busiResTypeIDs, ArrayList busiResIDs, String projType,
			String projNO) throws AppException {
		SimpleDAO simpleDAO = new SimpleDAO();
		
		// 判断业务资源是否已经被其他割接工程关注
		ArrayList projNices = new ArrayList();
		try {
			for (int i = 0; i < busiResIDs.size(); i++) {
				String busiResTypeID = (String) busiResTypeIDs.get(i);
				String busiResID = escapeSqlLiteral((String) busiResIDs.get(i));
				ResultSet ResultSet1 = simpleDAO
						.executeQuery(new StringBuffer()
								.append("SELECT A.RES_TYPE_ID,A.RES_ID,B.PROJ_NO,B.PROJ_ALIAS,B.PROJ_ID,C.MIGRATE_PROJ_BATCH_ID,C.BATCH_NAME"
										+ " FROM RECON_RES_DETAIL A, RIM_MIGRATE_PROJ B, RIM_MIGRATE_PROJ_BATCH C ")
								.append(" WHERE A.RES_ID='").append(busiResID).append("' ")
								.append(" AND B.PROJ_ID=A.RECON_PRJ_NO ")
								.append(" AND B.PROJ_ID=C.MIGRATE_PROJ_ID(+) ")
								.append(" AND A.DELETE_STATE='0' ")
								.append(" AND B.DELETE_STATE='0' ")
								.append(" AND C.DELETE_STATE='0' ")
								.append(" AND B.PROJ_SCHE IN (160001,160002)").toString());
				if (ResultSet1.next()) {
					projNices.add(ResultSet1.getString("RES_TYPE_ID"));
					projNices.add(ResultSet1.getString("RES_ID"));
					projNices.add(ResultSet1.getString("PROJ_ID"));
					projNices.add(ResultSet1.getString("PROJ_NO"));
					projNices.add(ResultSet1.getString("PROJ_ALIAS"));
					projNices.add(ResultSet1.getString("MIGRATE_PROJ_BATCH_ID"));
					projNices.add(ResultSet1.getString("BATCH_NAME"));
				}
				ResultSet1.close();
			}
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new AppException(exp.getMessage());
		} finally {
			simpleDAO.cleanUp();
		}
		
		if(projNices.size()>0 ){
			StringBuffer warning = new StringBuffer("下列资源已经被其他割接工程封锁（资源类型：资源编号：工程编号：批次名称）：\n");
			for(int i=0;i<projNices.size()/7;i++){
				ArrayList detail = getResDetail((String)projNices.get(i* 7),(String)projNices.get(i* 7+1));
				warning.append(new StringBuffer().append((String)detail.get(1)).append(":").append((String)detail.get(3)).append(":").append((String)projNices.get(i* 7+4)).append(":").append((String)projNices.get(i* 7+6)).append("\n").toString());
			}
			
			throw new AppException(warning.toString());
		}
		
		CutOverDetailVO detail = new CutOverDetailVO();
		for (int i = 0; i < busiResIDs.size(); i++) {
			// 插入主资源
			detail.setCutOverType(projType);
			detail.setIsMainRes("1");
			detail.setIsNewRes("0");
			detail.setProjectNO(projNO);
			detail.setResID((String) busiResIDs.get(i));
			detail.setResTypeID((String) busiResTypeIDs.get(i));
			insertCutOverDetail(detail);
		}

		return true;
	}
	
	/**
	 * 检查业务资源是否已被其他割接工程封锁，未封锁时保存旧资源的割接明细(IP使用)
	 * 
	 * @param busiResTypeIDs
	 *            业务资源类型ID
	 * @param busiResIDs
	 *            业务资源ID
	 * @param projType
	 *            割接类型
	 * @param projNO
	 *            工程编号
	 * @throws AppException
	 * @return boolean
	 */
	public boolean saveOldIPHis(ArrayList busiResTypeIDs, ArrayList busiResIDs, String projType,
			String projNO) throws AppException {
		SimpleDAO simpleDAO = new SimpleDAO();
		// 判断业务资源是否已经被其他割接工程关注
		ArrayList projNices = new ArrayList();
		try {
			for (int i = 0; i < busiResIDs.size(); i++) {
				String busiResTypeID = (String) busiResTypeIDs.get(i);
				String busiResID = escapeSqlLiteral((String) busiResIDs.get(i));
				ResultSet ResultSet1 = simpleDAO
						.executeQuery(new StringBuffer()
								.append("SELECT A.RES_TYPE_ID,A.RES_ID,B.PROJ_NO,B.PROJ_ALIAS,B.PROJ_ID,C.MIGRATE_PROJ_BATCH_ID,C.BATCH_NAME"
										+ " FROM RECON_RES_DETAIL A, RIM_MIGRATE_PROJ B, RIM_MIGRATE_PROJ_BATCH C ")
								.append(" WHERE A.RES_ID='").append(busiResID).append("' ")
								.append(" AND B.PROJ_ID=A.RECON_PRJ_NO ")
								.append(" AND B.PROJ_ID=C.MIGRATE_PROJ_ID(+) ")
								.append(" AND A.DELETE_STATE='0' ")
								.append(" AND B.DELETE_STATE='0' ")
								.append(" AND C.DELETE_STATE='0' ")
								.append(" AND B.PROJ_SCHE IN (160001,160002)").toString());
				if (ResultSet1.next()) {
					projNices.add(ResultSet1.getString("RES_TYPE_ID"));
					projNices.add(ResultSet1.getString("RES_ID"));
					projNices.add(ResultSet1.getString("PROJ_ID"));
					projNices.add(ResultSet1.getString("PROJ_NO"));
					projNices.add(ResultSet1.getString("PROJ_ALIAS"));
					projNices.add(ResultSet1.getString("MIGRATE_PROJ_BATCH_ID"));
					projNices.add(ResultSet1.getString("BATCH_NAME"));
				}
				ResultSet1.close();
			}
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new AppException(exp.getMessage());
		} finally {
			simpleDAO.cleanUp();
		}
		
		if(projNices.size()>0 ){
			StringBuffer warning = new StringBuffer("下列资源已经被其他割接工程封锁（资源类型：资源编号：工程编号：批次名称）：\n");
			for(int i=0;i<projNices.size()/7;i++){
				ArrayList detail = getResDetail((String)projNices.get(i* 7),(String)projNices.get(i* 7+1));
				warning.append(new StringBuffer().append((String)detail.get(1)).append(":").append((String)detail.get(3)).append(":").append((String)projNices.get(i* 7+4)).append(":").append((String)projNices.get(i* 7+6)).append("\n").toString());
			}
			
			throw new AppException(warning.toString());
		}
		
		CutOverDetailVO detail = new CutOverDetailVO();
		for (int i = 0; i < busiResIDs.size(); i++) {
			// 插入主资源
			detail.setCutOverType(projType);
			detail.setIsMainRes("1");
			detail.setIsNewRes("0");
			detail.setProjectNO(projNO);
			detail.setResID((String) busiResIDs.get(i));
			detail.setResTypeID((String) busiResTypeIDs.get(i));
			insertCutOverDetail(detail);
		}

		return true;
	}
	
	/**
	 * 检查业务资源是否已被其他割接工程封锁，未封锁时保存旧逻辑编码的割接明细
	 * 
	 * @param busiResTypeIDs
	 *            业务资源类型ID
	 * @param busiResIDs
	 *            业务资源ID
	 * @param projType
	 *            割接类型
	 * @param projNO
	 *            工程编号
	 * @throws AppException
	 * @return boolean
	 */
	public boolean saveOldLogicCodeHis(ArrayList busiResTypeIDs, ArrayList busiResIDs,
			String projType, String projNO) throws AppException {
		SimpleDAO simpleDAO = new SimpleDAO();
		// 判断业务资源是否已经被其他割接工程关注
		ArrayList projNices = new ArrayList();
		try {
			for (int i = 0; i < busiResTypeIDs.size(); i++) {
				String busiResTypeID = (String) busiResTypeIDs.get(i);
				String busiResID = escapeSqlLiteral((String) busiResIDs.get(i));
				ResultSet ResultSet1 = simpleDAO
						.executeQuery(new StringBuffer()
								.append("SELECT A.RES_TYPE_ID,A.RES_ID,B.PROJ_NO,B.PROJ_ALIAS,B.PROJ_ID,C.MIGRATE_PROJ_BATCH_ID,C.BATCH_NAME"
										+ " FROM RECON_RES_DETAIL A, RIM_MIGRATE_PROJ B, RIM_MIGRATE_PROJ_BATCH C ")
								.append(" WHERE A.RES_ID='").append(busiResID).append("' ")
								.append(" AND B.PROJ_ID=A.RECON_PRJ_NO ")
								.append(" AND B.PROJ_ID=C.MIGRATE_PROJ_ID(+) ")
								.append(" AND A.DELETE_STATE='0' ")
								.append(" AND B.DELETE_STATE='0' ")
								.append(" AND C.DELETE_STATE='0' ")
								.append(" AND B.PROJ_SCHE IN (160001,160002)").toString());
				if (ResultSet1.next()) {
					projNices.add(ResultSet1.getString("RES_TYPE_ID"));
					projNices.add(ResultSet1.getString("RES_ID"));
					projNices.add(ResultSet1.getString("PROJ_ID"));
					projNices.add(ResultSet1.getString("PROJ_NO"));
					projNices.add(ResultSet1.getString("PROJ_ALIAS"));
					projNices.add(ResultSet1.getString("MIGRATE_PROJ_BATCH_ID"));
					projNices.add(ResultSet1.getString("BATCH_NAME"));
				}
				ResultSet1.close();
			}
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new AppException(exp.getMessage());
		} finally {
			simpleDAO.cleanUp();
		}
		
		if(projNices.size()>0 ){
			String warning = "下列资源已经被其他割接工程封锁（资源类型：资源编号：工程编号：批次名称）：\n";
			for(int i=0;i<projNices.size()/7;i++){
				ArrayList detail = getResDetail((String)projNices.get(i* 7),(String)projNices.get(i* 7+1));
				warning = new StringBuffer().append(warning).append((String)detail.get(1)).append(":").append((String)detail.get(3)).append(":").append((String)projNices.get(i* 7+4)).append(":").append((String)projNices.get(i* 7+6)).append("\n").toString();
			}
			
			throw new AppException(warning);
		}
		
		CutOverDetailVO detail = new CutOverDetailVO();
		for (int i = 0; i < busiResTypeIDs.size(); i++) {
			// 插入非主资源
			detail.setCutOverType(projType);
			detail.setIsMainRes("0");
			detail.setIsNewRes("0");
			detail.setProjectNO(projNO);
			detail.setResID((String) busiResIDs.get(i));
			detail.setResTypeID((String) busiResTypeIDs.get(i));
			insertCutOverDetail(detail);
		}

		return true;
	}

	/**
	 * 保存新的编码信息
	 * 
	 * @param busiResTypeID
	 *            业务资源类型ID
	 * @param busiResIDs
	 *            业务资源ID
	 * @param projType
	 *            割接类型
	 * @param projNO
	 *            工程编号
	 * @return boolean
	 */
	public boolean saveNewCodeHis(String busiResTypeID, ArrayList busiResIDs, String projType, String projNO) {
		CutOverDetailVO detail = new CutOverDetailVO();
		for (int i = 0; i < busiResIDs.size(); i++) {
			String busiResID = (String) busiResIDs.get(i);
			// 插入主资源
			detail.setCutOverType(projType);
			detail.setIsMainRes("1");
			detail.setIsNewRes("1");
			detail.setProjectNO(projNO);
			detail.setResID(busiResID);
			detail.setResTypeID(busiResTypeID);
			insertCutOverDetail(detail);
		}
		return true;
	}
	
	/**
	 * 记录子资源所关联的业务资源
	 * 
	 * @param subResIDs
	 *            子资源ID
	 * @param subResTypeIDs
	 *            子资源类型ID
	 * @param projNO
	 *            工程编号
	 * @param projType
	 *            割接类型
	 * @throws AppException
	 * @return boolean
	 */
	public boolean recordProdRelaCode(ArrayList subResIDs, ArrayList subResTypeIDs,
			String projNO, String projType) throws AppException {
		ArrayList prodRes = new ArrayList();
		for (int i = 0; i < subResTypeIDs.size(); i++) {
			prodRes.addAll(queryBusiBySubRes((String)subResIDs.get(i),(String)subResTypeIDs.get(i)));
		}
		for (int i = 0; i < prodRes.size()/2; i++) {
			// 插入重分配的资源
			CutOverProdVO detail = new CutOverProdVO();
			detail.setReconPrjNo(projNO);
			detail.setReconType(projType);
			detail.setResID((String)prodRes.get(i*2));
			detail.setResTypeID((String)prodRes.get(i*2+1));
			
			if(!recordCutOverProd(detail)){
				return false;
			}
		}
		return true;
	}

	/**
	 * 将值转义为 SQL 字符串字面量的内容（单引号加倍）
	 */
	private static String escapeSqlLiteral(String value) {
		return (value == null) ? null : value.replace("'", "''");
	}

    /**
     * Records one cut-over product row per distinct product reached from the given resources
     * through live links, accesses and requests in state 170018. It stops at the first failed
     * record and returns false; rows recorded before that are kept.
     */
    public boolean recordProdRelaIP(ArrayList resTypeIDs,ArrayList resIDs,String projectNO,String cutOverType) throws AppException{
		ResultSet rs = null;
		SimpleDAO dao = new SimpleDAO();
		ArrayList prods = new ArrayList();
		try
		{
			for (int i = 0; i < resIDs.size(); i++) {
			    rs = dao.executeQuery((new StringBuffer()).append("SELECT C.PROD_ID,C.PROD_TYPE ").append(" FROM ASN_RES_LINK A,ASN_ACCESS B, ASN_RES_REQUEST C ").append(" WHERE A.DELETE_STATE='0'").append(" AND A.RES_ID='").append(escapeLiteral((String)resIDs.get(i))).append("' ").append(" AND A.LINK_ID=B.LINK_ID ").append(" AND B.ACCESS_ID =C.ACCESS_ID ").append(" AND C.OPR_STATE_ID=170018 ").append(" AND B.DELETE_STATE='0' ").append(" AND C.DELETE_STATE='0'").toString());
			    for (; rs.next(); ) {
					String prodID = rs.getString("PROD_ID");
					String prodTypeID = rs.getString("PROD_TYPE");
					// prods is a flat list of [prodID, prodType] pairs. A product already listed
					// for an earlier resource is skipped, so each product is recorded once per
					// call.
					if (prods.indexOf(prodID) == -1) {
					    prods.add(prodID);
					    prods.add(prodTypeID);
					}
		   
				}
			    
			    rs.close();
			}

		}
		catch (Exception e) {
		    e.printStackTrace();
		    throw new AppException(e.getMessage());
		}
		finally {
		    dao.cleanUp();
		}
	
		// Reads the flat list back in pairs, e.g. 4 entries give 2 products: (0,1) and (2,3). This
		// runs after cleanUp, outside the query session.
		for (int i = 0; i < prods.size()/2; i++) {
		    CutOverProdVO vo = new CutOverProdVO();
		    vo.setReconPrjNo(projectNO);
		    vo.setReconType(cutOverType);
		    vo.setResID((String)prods.get(2*i));
		    vo.setResTypeID((String)prods.get(2*i+1));
		    if(!recordCutOverProd(vo))
		    {
		    	return false;
		    }
		}
		return true;	
	}
	/**
	 * Input is pairs of [typeID, codeID, ...], and a trailing odd element is ignored. Output is
	 * triples of [codeID, CODE_NAME, typeID]. IDs with no CODE_RES row are silently dropped, e.g.
	 * {"t1","c1","t2","c2"} with c2 missing gives {"c1", name, "t1"}.
	 */
	public String[] getCodeNameByID(String codeIDs[]) throws AppException
	{
		ArrayList codeNames = new ArrayList();
		SimpleDAO dao = new SimpleDAO();
		ResultSet rs = null;
		try
		{
			for (int i = 0; i < codeIDs.length/2; i++) {
				String codeID = codeIDs[i*2+1];
				String codeTypeID = codeIDs[i*2];
				rs = dao.executeQuery((new StringBuffer()).append("SELECT CODE_ID,CODE_NAME ").append(" FROM CODE_RES ").append(" WHERE CODE_ID='").append(escapeLiteral(codeID))
		                              .append("'").toString());
				if (rs.next()) {
					codeNames.add(codeID);
					codeNames.add(rs.getString("CODE_NAME"));
					codeNames.add(codeTypeID);
				}
				rs.close();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally {
			dao.cleanUp();
		}
		return (String[]) codeNames.toArray(new String[0]);
	}
	/**
	 * Same contract as getCodeNameByID, but names come from CODE_SHLR_LOGIC.
	 */
	public String[] getLogicCodeNameByID(String codeIDs[]) throws AppException{
		ArrayList codeNames = new ArrayList();
		SimpleDAO dao = new SimpleDAO();
		ResultSet rs = null;
		try {
			for (int i = 0; i < codeIDs.length/2; i++) {
				String codeID = codeIDs[i*2+1];
				String codeTypeID = codeIDs[i*2];
				rs = dao.executeQuery((new StringBuffer()).append("SELECT CODE_ID,CODE_NAME ").append(" FROM CODE_SHLR_LOGIC ").append(" WHERE CODE_ID='").append(escapeLiteral(codeID))
		                              .append("'").toString());
				if (rs.next()) {
					codeNames.add(codeID);
					codeNames.add(rs.getString("CODE_NAME"));
					codeNames.add(codeTypeID);
				}
				rs.close();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally {
			dao.cleanUp();
		}
		return (String[]) codeNames.toArray(new String[0]);	
	}
	/**
	 * For each change, marks the new logic and physical codes occupied when they differ from the
	 * old ones, then always records both as new cut-over resources of type 10. A null old ID
	 * throws, and the whole call fails as an AppException.
	 */
	public void saveCode(String projectNO,ArrayList codeInfos,String operator) throws AppException{
		CutOverDetailVO cutOverVO = null;
		SimpleDAO dao = new SimpleDAO();
		try
		{
			for (int i = 0; i < codeInfos.size(); i++) {
				ProdChangeVO proChangeVO = (ProdChangeVO) codeInfos.get(i);
				String oldLogicID = proChangeVO.getOldLogicCodeID();
				String newLogicID = proChangeVO.getNewLogicCodeID();
				if (!oldLogicID.equals(newLogicID)) //如果逻辑号码相同则当成选用
				{
					// Only a free (170001), undeleted code moves to 170002. A code already
					// occupied matches no row and stays as it is.
					dao.executeUpdate((new StringBuffer()).append("UPDATE CODE_RES ").append(" SET OPR_STATE_ID='170002',MODIFY_OP='").append(escapeLiteral(operator)).append("',MODIRY_TIME=SYSDATE ").append(" WHERE CODE_ID='").append(escapeLiteral(newLogicID))
		                    .append("' ").append(" AND OPR_STATE_ID='170001' ").append(" AND DELETE_STATE='0'").toString());
					
				}
				
				cutOverVO = new CutOverDetailVO();
				cutOverVO.setCutOverType("10");
				cutOverVO.setIsMainRes("0");//逻辑号码应该是辅助资源
				cutOverVO.setIsNewRes("1");//新资源
				cutOverVO.setProjectNO(projectNO);
				cutOverVO.setResID(newLogicID);
				cutOverVO.setResTypeID(proChangeVO.getNewLogicCodeTypeID());
				insertCutOverDetail(cutOverVO);
				

				String oldPhyID = proChangeVO.getOldCodeID();
				String newPhyID = proChangeVO.getNewCodeID();
				if (!oldPhyID.equals(newPhyID)) //如果物理号码相同则不更新号码状态
				{
					dao.executeUpdate((new StringBuffer()).append("UPDATE CODE_RES ").append(" SET OPR_STATE_ID='170002',MODIFY_OP='").append(escapeLiteral(operator)).append("',MODIRY_TIME=SYSDATE ").append(" WHERE CODE_ID='").append(escapeLiteral(newPhyID))
	                    .append("' ").append(" AND OPR_STATE_ID='170001' ").append(" AND DELETE_STATE='0'").toString());
					
				}

				// The physical code is the main resource, unlike the logic code above.
				cutOverVO = new CutOverDetailVO();
				cutOverVO.setCutOverType("10");
				cutOverVO.setIsMainRes("1");
				cutOverVO.setIsNewRes("1");
				cutOverVO.setProjectNO(projectNO);
				cutOverVO.setResID(newPhyID);
				cutOverVO.setResTypeID(proChangeVO.getNewCodeTypeID());
				insertCutOverDetail(cutOverVO);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally {
			dao.cleanUp();
		}
		// Routes change only after every code change was saved without an exception.
		CutOverChangeRouteDAO changeRouteDAO = new	CutOverChangeRouteDAO();
		changeRouteDAO.changeRouteForCodeCut(projectNO,codeInfos,operator);

	}
	/**
	 * Registers cut-over details of type 14 for IP changes. Only the first access of each request
	 * is read.
	 */
	public void saveIP(String projectNO,ArrayList changeIPs,String operator) throws AppException{
		//登记资源调度明细信息到RECON_RES_DETAIL表
		SimpleDAO dao = new SimpleDAO();
		CutOverDetailVO cutOverVO = null;
		ArrayList prodResTypeID = new ArrayList();
		ArrayList prodResID = new ArrayList();
		try
		{
			//将原有老IP标记为删除状态
			dao.executeUpdate((new StringBuffer()).append("UPDATE RECON_RES_DETAIL ").append(" SET DELETE_STATE='1',DELETE_TIME=SYSDATE ").append(" WHERE RECON_PRJ_NO='")
		                      .append(escapeLiteral(projectNO)).append("' ").append(" AND RECON_TYPE='14' ").append(" AND IS_NEW_RES='0' ").append(
		                    " AND IS_MAIN_RES='1' ").append(" AND DELETE_STATE='0'").toString());

			//登记新资源信息
			for (int i = 0; i < changeIPs.size(); i++) {
				AsnResRequestVO asnResRequestVO = (AsnResRequestVO) changeIPs.get(i);
				AsnResLinkVO[] asnResLinkVOs = asnResRequestVO.getAsnAccessVOs()[0].getAsnResLinkVOs();
				for (int j = 0; j < asnResLinkVOs.length; j++) {
					AsnResLinkVO asnResLinkVO = asnResLinkVOs[j];
					// Empty parent ID means a newly applied segment: it is marked occupied and
					// recorded as new.
					if (asnResLinkVO.getParentResID().equals("")) { //这段IP是申请得到的,将其标记为占用状态
						dao.executeUpdate((new StringBuffer()).append("UPDATE IPADDR_IPSUBNET ").append(" SET OPR_STATE_ID='170002' ")
		                                  .append(" WHERE IP_SEGM_ID='").append(escapeLiteral(asnResLinkVO.getResID())).append("' ").append(" AND DELETE_STATE='0'").
		                                toString());

						cutOverVO = new CutOverDetailVO();
						cutOverVO.setCutOverType("14");
						cutOverVO.setIsMainRes("1");
						cutOverVO.setIsNewRes("1");
						cutOverVO.setProjectNO(projectNO);
						cutOverVO.setResID(asnResLinkVO.getResID());
						cutOverVO.setResTypeID(Integer.toString(asnResLinkVO.getResTypeID()));
						insertCutOverDetail(cutOverVO);
					}
					else {
						// Empty own ID means the whole parent segment is taken. The parent is
						// recorded as an old resource and queued for product relations.
						if (asnResLinkVO.getResID().equals("")) //需要占用头资源
						{
							prodResTypeID.add(Integer.toString(asnResLinkVO.getParentResTypeID()));
							prodResID.add(asnResLinkVO.getParentResID());
							cutOverVO = new CutOverDetailVO();
							cutOverVO.setCutOverType("14");
							cutOverVO.setIsMainRes("1");
							cutOverVO.setIsNewRes("0");
							cutOverVO.setProjectNO(projectNO);
							cutOverVO.setResID(asnResLinkVO.getParentResID());
							cutOverVO.setResTypeID(Integer.toString(asnResLinkVO.getParentResTypeID()));
							insertCutOverDetail(cutOverVO);
						}
						else { //从头资源中分取出一部分
							// A split segment records the parent (old) and then the child (new).
							// When parent and child IDs are equal, nothing is recorded or queued.
							if (!asnResLinkVO.getParentResID().equals(asnResLinkVO.getResID())) {
								prodResTypeID.add(Integer.toString(asnResLinkVO.getParentResTypeID()));
								prodResID.add(asnResLinkVO.getParentResID());

								//首先将拆分出的IP提交标记为占用状态
								dao.executeUpdate((new StringBuffer()).append("UPDATE IPADDR_IPSUBNET ").append(" SET OPR_STATE_ID='170002' ")
		                                	.append(" WHERE IP_SEGM_ID='").append(escapeLiteral(asnResLinkVO.getResID())).append("' ").append(" AND DELETE_STATE='0'")
			                                .toString());

								cutOverVO = new CutOverDetailVO();
								cutOverVO.setCutOverType("14");
								cutOverVO.setIsMainRes("1");
								cutOverVO.setIsNewRes("0");
								cutOverVO.setProjectNO(projectNO);
								cutOverVO.setResID(asnResLinkVO.getParentResID());
								cutOverVO.setResTypeID(Integer.toString(asnResLinkVO.getParentResTypeID()));
								insertCutOverDetail(cutOverVO);

								// Reuses the VO just inserted for the parent. Only the new-res
								// flag, ID and type differ from that row.
								cutOverVO.setCutOverType("14");
								cutOverVO.setIsMainRes("1");
								cutOverVO.setIsNewRes("1");
								cutOverVO.setProjectNO(projectNO);
								cutOverVO.setResID(asnResLinkVO.getResID());
								cutOverVO.setResTypeID(Integer.toString(asnResLinkVO.getResTypeID()));
								insertCutOverDetail(cutOverVO);
							}
						}
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally {
			dao.cleanUp();
		}

		// Relations are recorded only for the parent segments queued above, after the detail
		// updates have finished.
		recordProdRelaIP(prodResTypeID,prodResID,projectNO,"14");
        //调整路由
        CutOverChangeRouteDAO changeRouteDAO = new	CutOverChangeRouteDAO();
		changeRouteDAO.changeRouteForIPCut(projectNO,changeIPs,operator);
	}
	/**
	 * codes is read as triples in the order produced by getCodeNameByID: [3i] is the code ID to
	 * look up and [3i+1] is the name shown in the error. Only the first port per code is taken.
	 */
	public ArrayList queryPortByCode(String codes[]) throws AppException{
		ArrayList ports = new ArrayList();
		SimpleDAO dao = new SimpleDAO();
		ResultSet rs = null;
		try
		{
			for (int i = 0; i < codes.length/3; i++) {
				rs = dao.executeQuery((new StringBuffer()).append("SELECT PORT_ID ").append(" FROM RME_EX_CUST_PORT_CODE ").append(" WHERE CODE_ID='").append(
		                escapeLiteral(codes[3*i])).append("' ").append(" AND DELETE_STATE='0'").toString());
				if(rs.next())
				{				
					ports.add(rs.getString("PORT_ID"));
				}
				else
				{
					// Fails the whole call at the first code without a bound port. The catch below
					// rewraps this but keeps the message.
					throw new AppException("该号码没有绑定端口，号码："+codes[3*i+1]);   
				}
				rs.close();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally {
			dao.cleanUp();
		}
		return ports;
	}
	/**
	 * Returns [RES_TYPE_ID, RES_ID, LINK_TYPE_ID] of the first live access-type-1 link of the
	 * product's request in state 170018, or an empty array when there is none.
	 */
	public String[] queryCodeOrAccountByProd(String cutOverType,String prodID) throws AppException{
		ArrayList results = new ArrayList();
	    SimpleDAO dao = new SimpleDAO();
	    ResultSet rs = null;
	    try {
	    	
	        rs = dao.executeQuery((new StringBuffer()).append("SELECT D.RES_TYPE_ID,D.RES_ID,D.LINK_TYPE_ID ").append(
	                " FROM ASN_RES_REQUEST A, ASN_ACCESS C, ASN_RES_LINK D ").
	                append(" WHERE A.PROD_ID='").append(escapeLiteral(prodID)).append("' ").append(" AND A.OPR_STATE_ID=170018 ").append(" AND A.ACCESS_ID=C.ACCESS_ID ").
	                append(" AND C.LINK_ID=D.LINK_ID ").append(" AND C.ACCESS_TYPE=1 ").append(" AND A.DELETE_STATE='0' ").
	                append(" AND C.DELETE_STATE='0' ").append(" AND D.DELETE_STATE='0'").toString());
	        if (rs.next()) {
	            results.add(rs.getString("RES_TYPE_ID"));
	            results.add(rs.getString("RES_ID"));
	            results.add(rs.getString("LINK_TYPE_ID"));
	        }
	        rs.close();
	    }
	    catch (Exception e) {
	        e.printStackTrace();
	        throw new AppException(e.getMessage());
	    }
	    finally {
	        dao.cleanUp();
	    }
	    return (String[]) results.toArray(new String[0]);
	}
	/**
	 * Returns [eqpID, eqpNo, resTypeID, portID, portNo, reConType] for the first row found.
	 */
	public String[] queryEqpByPort(String reConType,String portID) throws AppException{
		SimpleDAO dao = new SimpleDAO();
	    ResultSet rs;
	    ArrayList eqps = new ArrayList();
	    try {
	        // The first branch reaches the equipment through slot and shelf. The second branch
	        // covers a card linked directly to the equipment. UNION drops rows both branches
	        // return.
	        rs = dao.executeQuery((new StringBuffer())
	                .append(" SELECT F1.EQP_ID, F1.RES_TYPE_ID, F1.EQP_MODEL_ID, F1.EQP_NO, A1.PORT_NO ")
	                .append(" FROM RME_PORT A1, RME_CARD B1, RME_SLOT C1, RME_SLOT_CARD D1, RME_EQP  F1, RME_RES_UNION G1 ")
	                .append(" WHERE A1.CARD_ID = B1.CARD_ID ")
	                .append("   AND B1.CARD_ID = D1.CARD_ID ")
	                .append("   AND D1.SLOT_ID = C1.SLOT_ID ")
	                .append("   AND C1.SHELF_ID = G1.Z_RES_ID ")                    
	                .append("   AND F1.EQP_ID = G1.A_RES_ID ")
	                .append("   AND A1.PORT_ID='")
	                .append(escapeLiteral(portID))
	                .append("'")	                      
	                .append("   AND F1.DELETE_STATE = '0'")
	                .append("   AND G1.DELETE_STATE = '0'")                
	                .append("   AND C1.DELETE_STATE = '0'")
	                .append("   AND B1.DELETE_STATE = '0'")
	                .append("   AND A1.DELETE_STATE = '0'")
	                .append("   AND D1.DELETE_STATE = '0'")
	                .append(" UNION")
	                .append(" SELECT F1.EQP_ID, F1.RES_TYPE_ID, F1.EQP_MODEL_ID, F1.EQP_NO, A1.PORT_NO")
	                .append("   FROM RME_PORT A1, RME_CARD B1, RME_EQP F1, RME_RES_UNION G1")
	                .append("  WHERE A1.CARD_ID = B1.CARD_ID")                    
	                .append("    AND F1.EQP_ID = G1.A_RES_ID")
	                .append("    AND B1.CARD_ID = G1.Z_RES_ID")
	                .append("    AND A1.PORT_ID='")
	                .append(escapeLiteral(portID))
	                .append("'")                        
	                .append("    AND F1.DELETE_STATE = '0'")
	                .append("    AND G1.DELETE_STATE = '0'")                
	                .append("    AND B1.DELETE_STATE = '0'")
	                .append("    AND A1.DELETE_STATE = '0'").toString());
	        if (rs.next()) {
	            eqps.add(rs.getString("EQP_ID"));
	            eqps.add(rs.getString("EQP_NO"));
	            eqps.add(rs.getString("RES_TYPE_ID"));
	            eqps.add(portID);
	            eqps.add(rs.getString("PORT_NO"));
	            eqps.add(reConType);
	        }else{
	            rs.close();
	            return null;//查不到该端口所依附的设备时返回null
	        }
	        rs.close();
	    }
	    catch (Exception e) {
	        e.printStackTrace();
	        throw new AppException(e.getMessage());
	    }
	    finally {
	        dao.cleanUp();
	    }
	    return (String[]) eqps.toArray(new String[0]);
   }
    /**
     * Lists free (170001) ports on cards linked directly to the equipment. Each port carries the
     * equipment number, or an empty number when the equipment row is missing or deleted.
     */
    private ArrayList queryFreePortOnEqp(int eqpTypeID,String eqpID) throws AppException{
	    SimpleDAO dao = new SimpleDAO();
	    ArrayList ports = new ArrayList();
	    try {
        //查询设备编号
        String eqpNo = "";
        ResultSet rsEqp = dao.executeQuery((new StringBuffer()).append("SELECT EQP_NO ").append(" FROM RME_EQP ").append(
                " WHERE EQP_ID='").append(escapeLiteral(eqpID)).append("' ").append(" AND DELETE_STATE='0'").toString());
        if (rsEqp.next()) {
            eqpNo = rsEqp.getString("EQP_NO");
        }
        // Closed before the port query runs on the same DAO.
        rsEqp.close();
        //查询设备上的端口
        ResultSet rs = dao.executeQuery((new StringBuffer())
                .append("SELECT A.PORT_ID, A.RES_TYPE_ID, A.PORT_NO, D.REVERSE_STATE, D.HOST_STATE, D.TELEPHONIST_STATE, D.COMPATIBLE_STATE, D.ISDN_STATE,D.MIND_STATE ")
                .append(" FROM RME_PORT A, RME_CARD B, RME_RES_UNION C, PUB_LOG_USERPORT D,RME_SLOT E,RME_SLOT_CARD F, RME_SHELF G ")
                .append(" WHERE A.CARD_ID = B.CARD_ID ")
                .append(" AND B.CARD_ID = C.Z_RES_ID ")
                .append(" AND A.PORT_ID = D.PORT_ID(+) ")
                .append(" AND B.CARD_ID=F.CARD_ID(+) AND F.SLOT_ID=E.SLOT_ID(+) AND E.SHELF_ID=G.SHELF_ID(+) ")
                .append(" AND C.A_RES_ID = '").append(escapeLiteral(eqpID)).append("' ")
                .append(" AND A.OPR_STATE_ID = '170001' ")
                .append(" AND A.DELETE_STATE = '0' ").append(" AND B.DELETE_STATE = '0' ")
                .append(" AND C.DELETE_STATE = '0' ")                
                .append(" AND NVL(D.DELETE_STATE,'0')='0'").append(" ORDER BY G.SHELF_NO,B.POSITION,A.POSITION")                
                .toString());
        PortVO port = null;
        while (rs.next()) {
            port = new PortVO();
            port.setResTypeId(rs.getInt("RES_TYPE_ID"));
            port.setResId(rs.getString("PORT_ID"));
            port.setPortNo(rs.getString("PORT_NO"));
            port.setParentResTypeId(eqpTypeID);
            port.setParentResId(eqpID);
            port.setEqpNo(eqpNo);
            // Each state flag is normalised: only 1 stays 1. Any other value, and NULL (which
            // getInt reads as 0), becomes 0.
            if (rs.getInt("REVERSE_STATE") == 1) {
                port.setReverseState(1);
            }
            else {
                port.setReverseState(0);
            }
            if (rs.getInt("HOST_STATE") == 1) {
                port.setHostState(1);
            }
            else {
                port.setHostState(0);
            }
            if (rs.getInt("TELEPHONIST_STATE") == 1) {
                port.setTelephonistState(1);
            }
            else {
                port.setTelephonistState(0);
            }
            if (rs.getInt("COMPATIBLE_STATE") == 1) {
                port.setCompatible(1);
            }
            else {
                port.setCompatible(0);
            }
            if(rs.getInt("ISDN_STATE") == 1){
            	port.setIsdnState(1);
            }
            else
            {
            	port.setIsdnState(0);
            }
            if(rs.getInt("MIND_STATE") == 1)
            {
            	port.setMindState(1);
            }
            else
            {
            	port.setMindState(0);
            }
            ports.add(port);
        }
        rs.close();
	    }
	    catch (Exception e) {
	        e.printStackTrace();
	        throw new AppException(e.getMessage());
	    }
	    finally {
	        dao.cleanUp();
	    }

	    return ports;
    }

    
    /**
     * 根据接入产品号码、单个设备自动迁移割接。
     * 
     * @param intResTypeID
     * @param strEqpID
     * @param strProdID
     * @param intApplyFuncCode
     * @param iIfNotMovePort
     * @param strOrgnPortID
     * @param strExcPortID
     * @return
     * @throws AppException
     */
    public ProdChangeVO[] chooseNewPortByEqpAndProd(int intResTypeID, String strEqpID, String strProdID[], int intApplyFuncCode, int iIfNotMovePort, String strOrgnPortID,String strExcPortID[])throws AppException
    {
        ArrayList alPort = new ArrayList();
        // strExcPortID must be non-null, because Arrays.asList throws on a null array. An empty
        // array excludes nothing.
        List vecExcPortID = Arrays.asList(strExcPortID);
        SimpleDAO sdao = new SimpleDAO();
        try{
            ArrayList alProdID = new ArrayList();
            for(int i=0;i<strProdID.length;i++){
                // One PortVO per input ID, in input order, so the result lines up with strProdID.
                // Products with no row from the query keep a default PortVO.
                alPort.add(new PortVO());
                alProdID.add(strProdID[i]);
            }
           //以1000个单位进行套录
            int MAX = 1000;
            // Ceiling division so every product ID falls in some batch, keeping each IN list at
            // 1000 entries or fewer as Oracle requires. For example, 2500 IDs give 2 full batches
            // plus 1 partial batch, so 3 queries. With no IDs no query runs and the result is an
            // empty array.
            int iQuery = strProdID.length / MAX;
            if(strProdID.length % MAX != 0){
                iQuery ++;
            }
            for(int i=0;i<iQuery;i++){
                 StringBuffer sql = new StringBuffer();
                 sql.append("'").append(String.valueOf(strProdID[i*MAX]).replace("'", "''")).append("'");
                 // Batch i covers indexes i*1000 up to min(i*1000+999, length-1). For 2500 IDs the
                 // last batch is 2000..2499. The first ID is appended before this loop, so only
                 // later IDs get a leading comma.
                 for(int j=i*MAX+1;j<i*MAX+MAX&&j<strProdID.length;j++ ){
                    sql.append(",").append("'").append(String.valueOf(strProdID[j]).replace("'", "''")).append("'");
                }
                StringBuffer sbSQL = new StringBuffer();
                sbSQL.append("SELECT A.PROD_ID,A.NWK_FUNC_CODE,C.RES_TYPE_ID,C.RES_ID,");
                sbSQL.append("C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,D.REVERSE_STATE,");
                sbSQL.append("D.HOST_STATE,D.TELEPHONIST_STATE,D.COMPATIBLE_STATE,D.ISDN_STATE");
                sbSQL.append(" FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C,PUB_LOG_USERPORT D ");
                sbSQL.append(" WHERE A.PROD_ID IN (").append(sql.toString()).append(")");
                sbSQL.append(" AND A.ACCESS_ID=B.ACCESS_ID ");
                sbSQL.append(" AND B.ACCESS_TYPE=2 ");
                sbSQL.append(" AND B.LINK_ID=C.LINK_ID ");
                sbSQL.append(" AND C.LAYER=1 ");
                // Outer join so a link with no PUB_LOG_USERPORT row still appears. The NVL below
                // keeps such rows, and their flag columns read as 0 through getInt.
                sbSQL.append(" AND C.RES_ID=D.PORT_ID(+) ");
                sbSQL.append(" AND A.DELETE_STATE='0' ");
                sbSQL.append(" AND B.DELETE_STATE='0' ");
                sbSQL.append(" AND C.DELETE_STATE='0' ");
                sbSQL.append(" AND A.OPR_STATE_ID='170018' ");
                sbSQL.append(" AND NVL(D.DELETE_STATE, '0')='0'");
                
                ResultSet rs = null;
                rs = sdao.executeQuery(sbSQL.toString());
                while(rs.next()){
                    // Each result row is matched back to its slot by the first position of its
                    // PROD_ID in the input. If a product ID appears twice, only its first slot is
                    // ever filled. If one product returns several rows, the later row overwrites
                    // the earlier one.
                    PortVO oPort = (PortVO)alPort.get(alProdID.indexOf(rs.getString("PROD_ID")));
                    oPort.setResTypeId(rs.getInt("RES_TYPE_ID"));
                    oPort.setResId(rs.getString("RES_ID"));
                    oPort.setParentResTypeId(rs.getInt("PARENT_RES_TYPE_ID"));
                    oPort.setParentResId(rs.getString("PARENT_RES_ID"));
                    oPort.setReverseState(rs.getInt("REVERSE_STATE"));
                    oPort.setHostState(rs.getInt("HOST_STATE"));
                    oPort.setTelephonistState(rs.getInt("TELEPHONIST_STATE"));
                    oPort.setCompatible(rs.getInt("COMPATIBLE_STATE"));
                    oPort.setIsdnState(rs.getInt("ISDN_STATE"));

                    // A null function code becomes empty so that indexOf cannot throw. In that
                    // case every flag above is set to 0.
                    String str = rs.getString("NWK_FUNC_CODE");
                    if (str == null){
                        str = "";
                    }
                    //按网络功能编码重新设置端口属性
                    if (intApplyFuncCode == 1){
                        if (str.indexOf("10000008") != -1){
                            oPort.setHostState(1);
                        }else{
                            oPort.setHostState(0);
                        }
                        
                        if (str.indexOf("20024002") != -1){
                            oPort.setReverseState(1);
                        }else{
                            oPort.setReverseState(0);
                        }
                        
                        if (str.indexOf("10000055") != -1){
                            oPort.setTelephonistState(1);
                        }else{
                            oPort.setTelephonistState(0);
                        }
                        
                        if (str.indexOf("10000076") != -1){
                            oPort.setIsdnState(1);
                        }else{
                            oPort.setIsdnState(0);
                        }
                        
                        if (str.indexOf("00000000") != -1){
                            oPort.setCompatible(1);
                        }else{
                            oPort.setCompatible(0);
                        }
                        
                        if (str.indexOf("10000315") != -1){
                            oPort.setMindState(1);
                        }else{
                            oPort.setMindState(0);
                        }
                    }
                }
                //关闭并释放ResultSet
                rs.close();
                
            }
        }catch(Exception e){
            e.printStackTrace();
            // Any failure, including a failed batch, aborts the whole call. Only the message of
            // the cause is carried into AppException.
            throw new AppException(e.getMessage());
        }finally{
            //释放SimpleDAO资源
            sdao.cleanUp();
        }
        // The free-port lookup runs after the first SimpleDAO has been cleaned up.
        ArrayList alFreePort = this.queryFreePortOnEqp(intResTypeID, strEqpID);
        // When iIfNotMovePort is 1, free ports are dropped from the head of the list until the
        // first one whose ID equals strOrgnPortID. For example, [P1,P2,P3] with original P2
        // becomes [P2,P3]. If no free port matches, the list ends up empty. strOrgnPortID must be
        // non-null in this case.
        while ((iIfNotMovePort == 1) && (alFreePort.size() != 0)){
            PortVO oPort = (PortVO)alFreePort.get(0);
            if (strOrgnPortID.equals(oPort.getResId()))
                break;
            alFreePort.remove(0);
        }
        // Walks backwards so that remove(i) shifts only entries already checked.
        for (int i = alFreePort.size() - 1; i >= 0; i--){
            PortVO oPort = (PortVO)alFreePort.get(i);
            
            if (vecExcPortID.indexOf(oPort.getResId()) != -1)
                alFreePort.remove(i);
        }
        
        ArrayList alChangeVO = new ArrayList();
        for (int i = 0; i < alPort.size(); i++){
            ProdChangeVO oChangeVO = new ProdChangeVO();
            PortVO oPort = (PortVO)alPort.get(i);
            oChangeVO.setOldPortTypeID(Integer.toString(oPort.getResTypeId()));
            oChangeVO.setOldPortID(oPort.getResId());
            
            
            // First fit in free-port order. A candidate must have the same resource type and must
            // have every flag the old port has; flags the old port lacks are not required. A
            // product with no fit keeps a change record with only the old port set and a null new
            // port.
            for (int j = 0; j < alFreePort.size(); j++){
                PortVO oFreePort = (PortVO)alFreePort.get(j);
                
                if (oFreePort.getResTypeId() != oPort.getResTypeId()){
                    continue;
                }
                
                if ((oPort.getCompatible() == 1) && (oFreePort.getCompatible() == 0)){
                    continue;
                }
                if ((oPort.getHostState() == 1) && (oFreePort.getHostState() == 0)){
                    continue;
                }
                if ((oPort.getIsdnState() == 1) && (oFreePort.getIsdnState() == 0)){
                    continue;
                }
                if ((oPort.getReverseState() == 1) && (oFreePort.getReverseState() == 0)){
                    continue;
                }
                
                if ((oPort.getTelephonistState() == 1) && (oFreePort.getTelephonistState() == 0)){
                    continue;
                }
                
                oChangeVO.setNewPortTypeID(Integer.toString(oFreePort.getResTypeId()));
                oChangeVO.setNewPortID(oFreePort.getResId());
                oChangeVO.setPortNo(oFreePort.getPortNo());
                oChangeVO.setEqpTypeID(Integer.toString(oFreePort.getParentResTypeId()));
                oChangeVO.setEqpID(oFreePort.getParentResId());
                oChangeVO.setEqpNo(oFreePort.getEqpNo());
                
                // A chosen port is removed so that no two products receive the same free port. The
                // break that follows keeps the shifted indexes from mattering.
                alFreePort.remove(j);
                break;
            }
            alChangeVO.add(oChangeVO);
        }
        
        
        //获取端口的机架信息
        SimpleDAO sdaoPortRack = new SimpleDAO();
        try{
            for(int i=0;i<alChangeVO.size();i++){
                ProdChangeVO oChangeVO = (ProdChangeVO)alChangeVO.get(i);
                // Products that got no new port are skipped and keep null term and rack fields.
                if(oChangeVO.getNewPortID()==null){
                    continue;
                }
                StringBuffer sb = new StringBuffer();
                sb.append("SELECT B.TERM_ID,B.TERM_NO,E.RACK_ID,E.RACK_NO ");
                sb.append(" FROM RME_ELEC_LINE A,RME_ELEC_TERM B,RME_MODULE C,RME_CNCT_SHELF D,RME_RACK E ");
                sb.append(" WHERE A.A_ID='").append(String.valueOf(oChangeVO.getNewPortID()).replace("'", "''")).append("' ");
                sb.append(" AND A.Z_ID=B.TERM_ID ");
                sb.append(" AND B.MODULE_ID=C.MODULE_ID ");
                sb.append(" AND C.SHELF_ID=D.SHELF_ID ");
                sb.append(" AND D.RACK_ID=E.RACK_ID ");
                sb.append(" AND A.DELETE_STATE='0' ");
                sb.append(" AND B.DELETE_STATE='0' ");
                sb.append(" AND C.DELETE_STATE='0' ");
                sb.append(" AND D.DELETE_STATE='0' ");
                sb.append(" AND E.DELETE_STATE='0' ");
                sb.append(" UNION ");
                sb.append(" SELECT B.TERM_ID,B.TERM_NO,E.RACK_ID,E.RACK_NO ");
                sb.append(" FROM RME_ELEC_LINE A,RME_ELEC_TERM B,RME_MODULE C,RME_CNCT_SHELF D,RME_RACK E ");
                sb.append(" WHERE A.Z_ID='").append(String.valueOf(oChangeVO.getNewPortID()).replace("'", "''")).append("' ");
                sb.append(" AND A.A_ID=B.TERM_ID ");
                sb.append(" AND B.MODULE_ID=C.MODULE_ID ");
                sb.append(" AND C.SHELF_ID=D.SHELF_ID ");
                sb.append(" AND D.RACK_ID=E.RACK_ID ");
                sb.append(" AND A.DELETE_STATE='0' ");
                sb.append(" AND B.DELETE_STATE='0' ");
                sb.append(" AND C.DELETE_STATE='0' ");
                sb.append(" AND D.DELETE_STATE='0' ");
                sb.append(" AND E.DELETE_STATE='0'");
                ResultSet rs = null;
                rs = sdaoPortRack.executeQuery(sb.toString());
                // Only the first row is used. UNION also drops rows that are identical in both
                // directions of the line.
                if(rs.next()){
                    oChangeVO.setNewTermID(rs.getString("TERM_ID"));
                    oChangeVO.setTermNo(rs.getString("TERM_NO"));
                    oChangeVO.setNewRackID(rs.getString("RACK_ID"));
                    oChangeVO.setRackNo(rs.getString("RACK_NO"));
                }
                rs.close();
                rs = null;
            }
            
        }catch(Exception e){
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }finally{
            //释放SimpleDAO资源
            sdaoPortRack.cleanUp();
        }
        
        // Same length and order as strProdID.
        return (ProdChangeVO[])alChangeVO.toArray(new ProdChangeVO[0]);
    }

    
    /**
     * 根据设备、指定端口类型自动割接
     * 
     * @param intResTypeID
     * @param strEqpID
     * @param strPortTypeID
     * @param iIfNotMovePort
     * @param strOrgnPortID
     * @param strExcPortID
     * @return
     * @throws AppException
     */
    public PortVO[] chooseNewPortByEqp(int intResTypeID, String strEqpID, String strPortTypeID[], int iIfNotMovePort, String strOrgnPortID, String strExcPortID[]) throws AppException
    {
        // strExcPortID must be non-null, as in chooseNewPortByEqp.
        List vecExcPortID = Arrays.asList(strExcPortID);

        ArrayList alPort = new ArrayList();
        ArrayList alFreePort = this.queryFreePortOnEqp(intResTypeID, strEqpID);
        while ((iIfNotMovePort == 1) && (alFreePort.size() != 0)){
            PortVO oPort = (PortVO)alFreePort.get(0);
            if (strOrgnPortID.equals(oPort.getResId()))
                break;
            alFreePort.remove(0);
        }
        for (int i = alFreePort.size() - 1; i >= 0; i--){
            PortVO oPort = (PortVO)alFreePort.get(i);
            
            if (vecExcPortID.indexOf(oPort.getResId()) != -1)
                alFreePort.remove(i);
            
        }
        // The result has one entry per requested type, in the same order as strPortTypeID. Each
        // free port is handed out at most once.
        for (int i = 0; i < strPortTypeID.length; i++){
            String strTemp = strPortTypeID[i];
            
            // Placeholder returned when no free port of this type is left: type 0 and empty
            // strings.
            PortVO oPort = new PortVO();
            oPort.setResTypeId(0);
            oPort.setResId("");
            oPort.setParentResTypeId(0);
            oPort.setParentResId("");
            oPort.setPortNo("");
            oPort.setEqpNo("");
            
            for (int j = 0; j < alFreePort.size(); j++){
                PortVO oFreePort = (PortVO)alFreePort.get(j);
                
                // Types are compared as decimal strings, so a requested type only matches its
                // exact Integer.toString form.
                if (!(strTemp.equals(Integer.toString(oFreePort.getResTypeId())))){
                    continue;
                }
                oPort.setResTypeId(oFreePort.getResTypeId());
                oPort.setResId(oFreePort.getResId());
                oPort.setParentResTypeId(oFreePort.getParentResTypeId());
                oPort.setParentResId(oFreePort.getParentResId());
                
                oPort.setPortNo(oFreePort.getPortNo());
                oPort.setEqpNo(oFreePort.getEqpNo());
                
                alFreePort.remove(j);
                break;
                
            }
            alPort.add(oPort);
        }
        return (PortVO[])alPort.toArray(new PortVO[0]);
    }

    
    /**
     * 查询设备下连接到指定机架的端口
     * 
     * @param iEqpTypeID
     * @param strEqpID
     * @param strRackID
     * @param iCount
     * @return 端口及其端子、机架信息,最多iCount个
     * @throws AppException 
     */
    public ProdChangeVO[] chooseDslamPortByEqp(int iEqpTypeID, String strEqpID, String strRackID, int iCount)throws AppException{
        // Ports are checked in query order and the search stops once iCount ports on strRackID
        // have been found. The result may therefore hold fewer than iCount ports.
        ArrayList alChangeVO = new ArrayList();
        SimpleDAO sdao = new SimpleDAO();
        try{
            ArrayList alPort = new ArrayList();
            //查询设备下的端口
            StringBuffer sb = new StringBuffer();
            sb.append("SELECT A.PORT_ID, A.RES_TYPE_ID, A.PORT_NO,C.A_RES_TYPE_ID,C.A_RES_ID ");
            sb.append(" FROM RME_PORT A, RME_CARD B, RME_RES_UNION C ");
            sb.append(" WHERE A.CARD_ID = B.CARD_ID ");
            sb.append(" AND B.CARD_ID = C.Z_RES_ID ");
            sb.append(" AND C.A_RES_ID = '").append(String.valueOf(strEqpID).replace("'", "''")).append("' ");
            // Only ports in this operating state are offered.
            sb.append(" AND A.OPR_STATE_ID = '170001' ");
            sb.append(" AND A.DELETE_STATE = '0' ");
            sb.append(" AND B.DELETE_STATE = '0' ");
            sb.append(" AND C.DELETE_STATE = '0' ");

            
            ResultSet rs = null;
            rs = sdao.executeQuery(sb.toString());
            while(rs.next()){
                PortVO oPort = new PortVO();
                oPort.setResTypeId(rs.getInt("RES_TYPE_ID"));
                oPort.setResId(rs.getString("PORT_ID"));
                oPort.setPortNo(rs.getString("PORT_NO"));
                oPort.setParentResTypeId(rs.getInt("A_RES_TYPE_ID"));
                oPort.setParentResId(rs.getString("A_RES_ID"));
                alPort.add(oPort);
            }
            //关闭并释放ResultSet
            rs.close();
            rs = null;
            
            //判断端口连接的机架
            for(int i=0;i<alPort.size();i++){
                PortVO oPort = (PortVO)alPort.get(i);
                StringBuffer sb1 = new StringBuffer();
                sb1.append("SELECT B.TERM_ID, B.TERM_NO, E.RACK_ID, E.RACK_NO");
                // The port may sit at either end of an electrical line, so both directions are
                // collected. UNION ALL keeps duplicates.
                sb1.append(" FROM (SELECT AA.Z_ID AS ID FROM RME_ELEC_LINE AA WHERE AA.A_ID = '").append(String.valueOf(oPort.getResId()).replace("'", "''")).append("'");
                sb1.append(" AND AA.DELETE_STATE = '0'");
                sb1.append(" UNION ALL");
                sb1.append(" SELECT AA.A_ID");
                sb1.append(" FROM RME_ELEC_LINE AA");
                sb1.append(" WHERE AA.Z_ID = '").append(String.valueOf(oPort.getResId()).replace("'", "''")).append("'");
                sb1.append(" AND AA.DELETE_STATE = '0') A,");
                sb1.append(" RME_ELEC_TERM B,");
                sb1.append(" RME_MODULE C,");
                sb1.append(" RME_CNCT_SHELF D,");
                sb1.append(" RME_RACK E");
                sb1.append(" WHERE A.ID = B.TERM_ID");
                sb1.append(" AND B.MODULE_ID = C.MODULE_ID");
                sb1.append(" AND C.SHELF_ID = D.SHELF_ID");
                sb1.append(" AND D.RACK_ID = E.RACK_ID");
                sb1.append(" AND B.DELETE_STATE = '0'");
                sb1.append(" AND C.DELETE_STATE = '0'");
                sb1.append(" AND D.DELETE_STATE = '0'");
                sb1.append(" AND E.DELETE_STATE = '0'");
                ResultSet rsdata = null;
                rsdata = sdao.executeQuery(sb1.toString());
                // Only the first rack row per port is compared with strRackID. A port whose first
                // row names another rack is skipped.
                if(rsdata.next()){
                    if(rsdata.getString("RACK_ID").equals(strRackID)){
                        ProdChangeVO oChangeVO = new ProdChangeVO();
                        oChangeVO.setNewPortID(oPort.getResId());
                        oChangeVO.setNewPortTypeID(Integer.toString(oPort.getResTypeId()));
                        oChangeVO.setEqpID(oPort.getParentResId());
                        oChangeVO.setEqpTypeID(Integer.toString(oPort.getParentResTypeId()));
                        oChangeVO.setPortNo(oPort.getPortNo());
                        oChangeVO.setNewTermID(rsdata.getString("TERM_ID"));
                        oChangeVO.setTermNo(rsdata.getString("TERM_NO"));
                        oChangeVO.setNewRackID(rsdata.getString("RACK_ID"));
                        oChangeVO.setRackNo(rsdata.getString("RACK_NO"));
                        alChangeVO.add(oChangeVO);
                    }
                }
                rsdata.close();
                // The count is tested after each port, so the first port is always examined
                // whatever iCount is.
                if(iCount<=alChangeVO.size()){
                    break;
                }
            }
            
        }catch(Exception e){
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }finally{
            //释放SimpleDAO资源
            sdao.cleanUp();
        }

        return (ProdChangeVO[])alChangeVO.toArray(new ProdChangeVO[0]);
    }

    /**
     * 根据代码或者客户号码,查询端口编号
     * 
     * @param strPKName
     * @param strID
     * @return
     */
    public String[] queryPortByCodeOrAccount(String strPKName, String strID){
        // Returns a 7-element array in a fixed order: PORT_TYPE, PORT_ID, ACCOUNT_ID, PORT_NO,
        // EQP_ID, RES_TYPE_ID, EQP_NO. The array is empty when nothing matches and null on any
        // failure. strPKName is not read.
        ArrayList alReturn = new ArrayList();
        SimpleDAO sdao = new SimpleDAO();
        try{

            StringBuffer sb = new StringBuffer();
            sb.append("SELECT A.PORT_ID, A.PORT_TYPE, A.CODE_TYPE, A.ACCOUNT_ID, B.PORT_NO,");
            sb.append("C.EQP_ID,C.RES_TYPE_ID,C.EQP_NO ");
            sb.append(" FROM RME_EX_CUST_PORT_CODE A, RME_PORT B,");
            sb.append("(SELECT TD.EQP_ID, TD.RES_TYPE_ID, TD.EQP_NO, TA.PORT_ID ");
            sb.append(" FROM RME_PORT TA, RME_CARD TB, RME_RES_UNION TC, RME_EQP TD");
            sb.append(" WHERE TA.CARD_ID = TB.CARD_ID");
            sb.append("   AND TB.CARD_ID = TC.Z_RES_ID");
            sb.append("   AND TC.A_RES_ID = TD.EQP_ID");
            sb.append("   AND TA.DELETE_STATE = '0'");
            sb.append("   AND TB.DELETE_STATE = '0'");
            sb.append("   AND TC.DELETE_STATE = '0'");
            sb.append("   AND TD.DELETE_STATE = '0') C");
            sb.append(" WHERE A.CODE_ID = '").append(String.valueOf(strID).replace("'", "''")).append("'");
            sb.append("   AND B.PORT_ID = A.PORT_ID");
            sb.append("   AND A.DELETE_STATE = '0'");
            sb.append("   AND B.DELETE_STATE = '0'");
            sb.append("   AND A.PORT_ID=C.PORT_ID");

            // strID is tried both as a code ID and as an account ID. With no ORDER BY, which
            // matching row comes first is not fixed, and only that row is returned.
            sb.append(" UNION ALL");
            sb.append(" SELECT A.PORT_ID, A.PORT_TYPE, A.CODE_TYPE, A.ACCOUNT_ID, B.PORT_NO,");
            sb.append("C.EQP_ID,C.RES_TYPE_ID,C.EQP_NO");
            sb.append("  FROM RME_EX_CUST_PORT_CODE A, RME_PORT B,");
            sb.append("(SELECT TD.EQP_ID, TD.RES_TYPE_ID, TD.EQP_NO, TA.PORT_ID");
            sb.append("  FROM RME_PORT TA, RME_CARD TB, RME_RES_UNION TC, RME_EQP TD");
            sb.append(" WHERE TA.CARD_ID = TB.CARD_ID");
            sb.append("   AND TB.CARD_ID = TC.Z_RES_ID");
            sb.append("   AND TC.A_RES_ID = TD.EQP_ID");
            sb.append("   AND TA.DELETE_STATE = '0'");
            sb.append("   AND TB.DELETE_STATE = '0'");
            sb.append("   AND TC.DELETE_STATE = '0'");
            sb.append("   AND TD.DELETE_STATE = '0') C");
            sb.append(" WHERE A.ACCOUNT_ID = '").append(String.valueOf(strID).replace("'", "''")).append("'");
            sb.append("   AND B.PORT_ID = A.PORT_ID");
            sb.append("   AND A.DELETE_STATE = '0'");
            sb.append("   AND B.DELETE_STATE = '0'");
            sb.append("   AND A.PORT_ID=C.PORT_ID");

            ResultSet rs = null;
            rs = sdao.executeQuery(sb.toString());
            if(rs.next()){
                String  strPortID = rs.getString("PORT_ID");
                alReturn.add(rs.getString("PORT_TYPE"));
                alReturn.add(strPortID);
                alReturn.add(rs.getString("ACCOUNT_ID"));
                alReturn.add(rs.getString("PORT_NO"));
                alReturn.add(rs.getString("EQP_ID"));
                alReturn.add(rs.getString("RES_TYPE_ID"));
                alReturn.add(rs.getString("EQP_NO"));

            }
            //关闭并释放ResultSet
            rs.close();
            return (String[])alReturn.toArray(new String[0]);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }finally{
            //释放SimpleDAO资源
            sdao.cleanUp();
        }
    }

    /**
     * 根据端口编号,查询代码编号
     * 
     * @param strPKName
     * @param strID
     * @return
     */
    public String[] queryCodeByPort(String strPKName, String strID){
        // Returns a 5-element array: CODE_ID, CODE_TYPE, CODE_NAME, CODE_HEAD_ID, CODE_HEAD_NAME.
        // It is empty when the port has no code and null on any failure. Only the first row is
        // used.
        ArrayList alReturn = new ArrayList();
        SimpleDAO sdao = new SimpleDAO();
        try{

            StringBuffer sb = new StringBuffer();
            sb.append("SELECT A.CODE_ID,A.CODE_TYPE,B.CODE_NAME,C.CODE_HEAD_ID,C.CODE_HEAD_NAME ");
            sb.append(" FROM RME_EX_CUST_PORT_CODE A, CODE_RES B, CODE_HEAD C");
            sb.append(" WHERE A.PORT_ID = '").append(String.valueOf(strID).replace("'", "''")).append("'");
            sb.append("   AND A.CODE_ID = B.CODE_ID");
            sb.append("   AND B.CODE_HEAD_ID = C.CODE_HEAD_ID");
            sb.append("   AND A.DELETE_STATE = '0'");
            sb.append("   AND B.DELETE_STATE = '0'");
            sb.append("   AND C.DELETE_STATE = '0'"); 

            ResultSet rs = null;
            rs = sdao.executeQuery(sb.toString());
            if(rs.next()){
                alReturn.add(rs.getString("CODE_ID"));
                alReturn.add(rs.getString("CODE_TYPE"));
                alReturn.add(rs.getString("CODE_NAME"));
                alReturn.add(rs.getString("CODE_HEAD_ID"));
                alReturn.add(rs.getString("CODE_HEAD_NAME"));
            }
            //关闭并释放ResultSet
            rs.close();
            return (String[])alReturn.toArray(new String[0]);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }finally{
            //释放SimpleDAO资源
            sdao.cleanUp();
        }
    }

    /**
     * 根据端口编号,查询端子信息
     * 
     * @param strPKName
     * @param strID
     * @return
     */
    public String[] queryTermByPort(String strPKName, String strID){
        // Returns a 4-element array: TERM_ID, TERM_NO, RACK_ID, RACK_NO. It is empty when no
        // terminal is linked and null on any failure. The line is searched from both ends, and
        // only the first row is used.
        ArrayList alReturn = new ArrayList();
        SimpleDAO sdao = new SimpleDAO();
        try{
                
            StringBuffer sb = new StringBuffer();
            sb.append("SELECT B.TERM_ID,B.TERM_NO,E.RACK_ID,E.RACK_NO ");
            sb.append(" FROM RME_ELEC_LINE A,RME_ELEC_TERM B,RME_MODULE C,RME_CNCT_SHELF D,RME_RACK E ");
            sb.append(" WHERE A.A_ID='").append(String.valueOf(strID).replace("'", "''")).append("' ");
            sb.append(" AND A.Z_ID=B.TERM_ID ");
            sb.append(" AND B.MODULE_ID=C.MODULE_ID ");
            sb.append(" AND C.SHELF_ID=D.SHELF_ID ");
            sb.append(" AND D.RACK_ID=E.RACK_ID ");
            sb.append(" AND A.DELETE_STATE='0' ");
            sb.append(" AND B.DELETE_STATE='0' ");
            sb.append(" AND C.DELETE_STATE='0' ");
            sb.append(" AND D.DELETE_STATE='0' ");
            sb.append(" AND E.DELETE_STATE='0' ");
            sb.append(" UNION ALL ");
            sb.append(" SELECT B.TERM_ID,B.TERM_NO,E.RACK_ID,E.RACK_NO ");
            sb.append(" FROM RME_ELEC_LINE A,RME_ELEC_TERM B,RME_MODULE C,RME_CNCT_SHELF D,RME_RACK E ");
            sb.append(" WHERE A.Z_ID='").append(String.valueOf(strID).replace("'", "''")).append("' ");
            sb.append(" AND A.A_ID=B.TERM_ID ");
            sb.append(" AND B.MODULE_ID=C.MODULE_ID ");
            sb.append(" AND C.SHELF_ID=D.SHELF_ID ");
            sb.append(" AND D.RACK_ID=E.RACK_ID ");
            sb.append(" AND A.DELETE_STATE='0' ");
            sb.append(" AND B.DELETE_STATE='0' ");
            sb.append(" AND C.DELETE_STATE='0' ");
            sb.append(" AND D.DELETE_STATE='0' ");
            sb.append(" AND E.DELETE_STATE='0'");
            ResultSet rs = null;
            rs = sdao.executeQuery(sb.toString());
            if(rs.next()){
                alReturn.add(rs.getString("TERM_ID"));
                alReturn.add(rs.getString("TERM_NO"));
                alReturn.add(rs.getString("RACK_ID"));
                alReturn.add(rs.getString("RACK_NO"));
            }
            //关闭并释放ResultSet
            rs.close();
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }finally{
            //释放SimpleDAO资源
            sdao.cleanUp();
        }
        // Reached only on success, because the catch block returns null first.
        return (String[])alReturn.toArray(new String[0]);
    }

    /**
     * 查询机架下的模块
     * 
     * @param objClass
     *            未使用
     * @param objectID
     *            机架id
     * @param intfaceType
     *            1 查询面3050004, 2 查询面3050003, 3 不限面
     * @return 模块信息, 每个模块依次为子架ID、子架编号、模块ID、模块编号、面、位置、行数、列数
     * @throws AppException
     * @see AppException
     */
    public String[] queryModuleByRack(String objClass, String objectID, int intfaceType) throws AppException {
        ArrayList arrayResults = new ArrayList();
        String szSQL = null;
        SimpleDAO dao = new SimpleDAO();
        try {
            // 1 keeps face 3050004, 2 keeps face 3050003, 3 applies no face filter. Rows of every
            // type are ordered by POSITION.
            if (intfaceType == 1) {
                szSQL = new StringBuffer()
                        .append("SELECT B.SHELF_ID,B.SHELF_NO,C.MODULE_ID,C.MODULE_NO,C.POSITION,C.ROW_NUM,C.COL_NUM,B.FACE_INVERSE ")
                        .append(" FROM RME_CNCT_SHELF B, RME_MODULE C ").append(" WHERE B.RACK_ID=? ")
                        .append(" AND B.FACE_INVERSE='3050004' ").append(" AND B.SHELF_ID=C.SHELF_ID ")
                        .append(" AND B.DELETE_STATE='0' ").append(" AND C.DELETE_STATE='0' ")
                        .append(" ORDER BY POSITION").toString();
            } else if (intfaceType == 2) {
                szSQL = new StringBuffer()
                        .append("SELECT B.SHELF_ID,B.SHELF_NO,C.MODULE_ID,C.MODULE_NO,C.POSITION,C.ROW_NUM,C.COL_NUM,B.FACE_INVERSE ")
                        .append(" FROM RME_CNCT_SHELF B, RME_MODULE C ").append(" WHERE B.RACK_ID=? ")
                        .append(" AND B.FACE_INVERSE='3050003' ").append(" AND B.SHELF_ID=C.SHELF_ID ")
                        .append(" AND B.DELETE_STATE='0' ").append(" AND C.DELETE_STATE='0' ")
                        .append(" ORDER BY POSITION").toString();
            } else if (intfaceType == 3) {
                szSQL = new StringBuffer()
                        .append("SELECT B.SHELF_ID,B.SHELF_NO,C.MODULE_ID,C.MODULE_NO,C.POSITION,C.ROW_NUM,C.COL_NUM,B.FACE_INVERSE ")
                        .append(" FROM RME_CNCT_SHELF B, RME_MODULE C ").append(" WHERE B.RACK_ID=? ")
                        .append(" AND B.SHELF_ID=C.SHELF_ID ").append(" AND B.DELETE_STATE='0' ")
                        .append(" AND C.DELETE_STATE='0' ").append(" ORDER BY POSITION").toString();
            }
            PreparedStatement psModule = dao.getConn().prepareStatement(szSQL);
            psModule.setString(1, objectID);
            ResultSet rstModule = psModule.executeQuery();
            String strShelfID = null;
            String strShelfNo = null;
            String strModuleID = null;
            String strModuleNo = null;
            String strFaceInverse = null;
            String strPosition = null;
            String strRowNum = null;
            String strColNum = null;
            while (rstModule.next()) {
                strShelfID = rstModule.getString("SHELF_ID");
                strShelfNo = rstModule.getString("SHELF_NO");
                strModuleID = rstModule.getString("MODULE_ID");
                strModuleNo = rstModule.getString("MODULE_NO");
                strFaceInverse = rstModule.getString("FACE_INVERSE");
                strPosition = rstModule.getString("POSITION");
                strRowNum = rstModule.getString("ROW_NUM");
                strColNum = rstModule.getString("COL_NUM");
                // Null columns become "", so every module always contributes exactly eight
                // strings.
                strShelfID = (strShelfID == null) ? "" : strShelfID;
                strShelfNo = (strShelfNo == null) ? "" : strShelfNo;
                strModuleID = (strModuleID == null) ? "" : strModuleID;
                strModuleNo = (strModuleNo == null) ? "" : strModuleNo;
                strFaceInverse = (strFaceInverse == null) ? "" : strFaceInverse;
                strPosition = (strPosition == null) ? "" : strPosition;
                strRowNum = (strRowNum == null) ? "" : strRowNum;
                strColNum = (strColNum == null) ? "" : strColNum;
                // Flat layout, eight per module: shelf id, shelf no, module id, module no, face,
                // position, row, col. Callers index in steps of 8.
                arrayResults.add(strShelfID);
                arrayResults.add(strShelfNo);
                arrayResults.add(strModuleID);
                arrayResults.add(strModuleNo);
                arrayResults.add(strFaceInverse);
                arrayResults.add(strPosition);
                arrayResults.add(strRowNum);
                arrayResults.add(strColNum);
            }
            psModule.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }

        // No matching module gives a zero-length array.
        return (String[]) arrayResults.toArray(new String[0]);
    }

    /**
     * 根据Module_id查询出Module的详细信息
     * 
     * @param objectID
     *            模块的Module_ID号
     * @return 各模块信息, 最后两项为机架ID和机架编号
     * @throws AppException
     * @see AppException
     */
    public String[] queryModuleDetailById(String[] objectID) throws AppException {
        SimpleDAO dao = new SimpleDAO();
        ArrayList module = new ArrayList();
        String strRackId = null;
        String strRackNo = null;
        try {
            String sql = new StringBuffer()
                    .append("SELECT A.MODULE_ID,A.MODULE_NO,A.POSITION,A.ROW_NUM,A.COL_NUM,B.FACE_INVERSE,B.SHELF_ID,B.SHELF_NO,C.RACK_ID,C.RACK_NO ")
                    .append(" FROM RME_MODULE A, RME_CNCT_SHELF B, RME_RACK C ").append(" WHERE A.MODULE_ID=? ")
                    .append(" AND A.SHELF_ID=B.SHELF_ID ")
                    .append(" AND B.RACK_ID=C.RACK_ID ").append(" AND A.DELETE_STATE='0' ")
                    .append(" AND B.DELETE_STATE='0' ").append(" AND C.DELETE_STATE='0'").toString();
            PreparedStatement psModule = dao.getConn().prepareStatement(sql);
            // One prepared statement is reused and rebound for each id; an id with no live module,
            // shelf and rack adds nothing. An empty id array yields only the two trailing entries.
            for (int i = 0; i < objectID.length; i++) {
                psModule.setString(1, objectID[i]);
                ResultSet rstModule = psModule.executeQuery();
                String strShelfID = null;
                String strShelfNo = null;
                String strModuleID = null;
                String strModuleNo = null;
                String strFaceInverse = null;
                String strPosition = null;
                String strRowNum = null;
                String strColNum = null;
                while (rstModule.next()) {
                    strShelfID = rstModule.getString("SHELF_ID");
                    strShelfNo = rstModule.getString("SHELF_NO");
                    strModuleID = rstModule.getString("MODULE_ID");
                    strModuleNo = rstModule.getString("MODULE_NO");
                    strFaceInverse = rstModule.getString("FACE_INVERSE");
                    strPosition = rstModule.getString("POSITION");
                    strRowNum = rstModule.getString("ROW_NUM");
                    strColNum = rstModule.getString("COL_NUM");
                    strRackId = rstModule.getString("RACK_ID");
                    strRackNo = rstModule.getString("RACK_NO");
                    strShelfID = (strShelfID == null) ? "" : strShelfID;
                    strShelfNo = (strShelfNo == null) ? "" : strShelfNo;
                    strModuleID = (strModuleID == null) ? "" : strModuleID;
                    strModuleNo = (strModuleNo == null) ? "" : strModuleNo;
                    strFaceInverse = (strFaceInverse == null) ? "" : strFaceInverse;
                    strPosition = (strPosition == null) ? "" : strPosition;
                    strRowNum = (strRowNum == null) ? "" : strRowNum;
                    strColNum = (strColNum == null) ? "" : strColNum;
                    module.add(strShelfID);
                    module.add(strShelfNo);
                    module.add(strModuleID);
                    module.add(strModuleNo);
                    module.add(strFaceInverse);
                    module.add(strPosition);
                    module.add(strRowNum);
                    module.add(strColNum);
                }
            }
            psModule.close();
            // Rack id and number are appended once, after all ids, taken from the last matched
            // row; they are not defaulted to "", so with no match the array ends in two nulls. The
            // length is 8 per matched module plus 2.
            module.add(strRackId);
            module.add(strRackNo);
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        return (String[]) module.toArray(new String[0]);
    }

    /**
     * 根据模块查询产品
     * 
     * @param objectID
     *            主要模块id
     * @return 接入产品信息
     * @throws AppException
     * @see AppException
     */
    public String[] queryProdByModule(String[] objectID) throws AppException {
        ArrayList arrayModule = new ArrayList();
        ArrayList arrayTmp = new ArrayList();
        ArrayList resultArray = new ArrayList();
        ArrayList vctSubRes = null;
        for (int i = 0; i < objectID.length; i++) {
            // 先查询出subres
            vctSubRes = querySubRes("313", objectID[i]);
            arrayModule.addAll(vctSubRes);
            // arrayModule is never cleared, so for each id this loop walks every five-entry group
            // gathered so far, including groups from earlier ids, and tags the found products with
            // the current id.
            for (int j = 0; j < (arrayModule.size() / 5); j++) {
                // 再查询busires
                ArrayList vctBusi = queryBusiBySubRes((String) arrayModule.get(j * 5), (String) arrayModule.get(j * 5 + 1));
                // Busi results are read as pairs.
                for (int k = 0; k < vctBusi.size() / 2; k++) {
                    arrayTmp.add(objectID[i]);
                    arrayTmp.add(vctBusi.get(k * 2));
                    arrayTmp.add(vctBusi.get(k * 2 + 1));
                }
            }
        }

        // 最后查询ASN_RES_REQUEST
        SimpleDAO dao = new SimpleDAO();
        try {
            String strProductId = null;
            String strModule = null;
            String sqlModule = new StringBuffer().append("SELECT PROD_TYPE_NAME,CODE_NAME,CUST_NAME,LINK_MAN,LINK_TEL ")
                    .append(" FROM ASN_RES_REQUEST ").append(" WHERE PROD_ID=? ")
                    .append(" AND DELETE_STATE='0'").toString();
            PreparedStatement psProduct = dao.getConn().prepareStatement(sqlModule);
            // arrayTmp is read in triples: index 0 the module id from objectID, 1 and 2 the busi
            // pair.
            for (int i = 0; i < arrayTmp.size() / 3; i++) {
                // Each arrayTmp triple is the module id, then the two entries of a busi pair; the
                // first entry of the pair is bound as PROD_ID and the second is reported as the
                // module.
                strModule = (String) arrayTmp.get(i * 3 + 2);
                strProductId = (String) arrayTmp.get(i * 3 + 1);
                psProduct.setString(1, strProductId);
                ResultSet rProduct = psProduct.executeQuery();
                // Only the first ASN_RES_REQUEST row is used, and a product with no live row is
                // left out. Each kept product adds five entries: module, product id, type name,
                // code name, module id from the request.
                if (rProduct.next()) {
                    resultArray.add(strModule);
                    resultArray.add(strProductId);
                    resultArray.add(rProduct.getString("PROD_TYPE_NAME"));
                    resultArray.add(rProduct.getString("CODE_NAME"));
                    resultArray.add(arrayTmp.get(i * 3));
                }
                rProduct.close();
            }
            psProduct.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        return (String[]) resultArray.toArray(new String[0]);
    }

    public boolean recordBatchInfo(ProjBatchVO projBatch, String projAlias, String staffID) throws AppException {
        SimpleDAO dao = new SimpleDAO();
        try {
            String sql = new StringBuffer()
                    .append("SELECT MIGRATE_PROJ_BATCH_ID ")
                    .append(" FROM RIM_MIGRATE_PROJ_BATCH ")
                    .append(" WHERE MIGRATE_PROJ_BATCH_ID='")
                    .append(projBatch.getMigrateProjBatchID())
                    .append("' ")
                    .append(" AND DELETE_STATE='0'")
                    .toString();
            
            String projQuery = new StringBuffer()
                    .append("SELECT PROJ_ID ")
                    .append(" FROM RIM_MIGRATE_PROJ ")
                    .append(" WHERE PROJ_ALIAS=? ")
                    .append(" AND DELETE_STATE='0'")
                    .toString();
            
            String sqlInsertB = new StringBuffer()
                    .append("insert into RIM_MIGRATE_PROJ_BATCH(MIGRATE_PROJ_BATCH_ID,BATCH_NAME,MIGRATE_COMMENTS,MIGRATE_PROJ_ID,EXECUTE_STAFF_ID,EXECUTE_DATE,CREATE_DATE,DELETE_TIME,DELETE_STATE) ")
                    .append("values(?,?,?,?,?")
                    .append(",sysdate,sysdate,null,'0')")
                    .toString();
            
            ResultSet rs = dao.executeQuery(sql);
            // A batch that already exists is left untouched and the method still returns true.
            if (!rs.next()) {
                PreparedStatement psProj = dao.getConn().prepareStatement(projQuery);
                psProj.setString(1, projAlias);
                rs = psProj.executeQuery();
                // With no live project for the alias, MIGRATE_PROJ_ID keeps whatever projBatch
                // already held.
                if (rs.next()) {
                    projBatch.setMigrateProjID(rs.getString("PROJ_ID"));
                }
                rs.close();
                psProj.close();
                PreparedStatement ps = dao.getConn().prepareStatement(sqlInsertB);

                ps.setLong(1, projBatch.getMigrateProjBatchID());
                ps.setString(2, projBatch.getBatchName());
                ps.setString(3, projBatch.getMigrateComments());
                ps.setString(4, projBatch.getMigrateProjID());
                ps.setString(5, staffID);
                ps.execute();
                ps.close();
                
            } else {
                rs.close();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        return true;
    }

    public String recordProjBatchInfo(ProjVO projInfo, ProjBatchVO projBatch,
                                      String staffID) throws AppException {
        SimpleDAO dao = new SimpleDAO();
        String projId = null;

        try {
            String sql = new StringBuffer()
                    .append("SELECT A.PROJ_ID ")
                    .append(" FROM RIM_MIGRATE_PROJ A, RIM_MIGRATE_PROJ_BATCH B ")
                    .append(" WHERE A.PROJ_ID=B.MIGRATE_PROJ_ID ")
                    .append(" AND A.PROJ_ALIAS=? ")
                    .append(" AND B.MIGRATE_PROJ_BATCH_ID=? ")
                    .append(" AND NVL(A.DELETE_STATE,'0')=0 ")
                    .append(" AND NVL(B.DELETE_STATE,'0')=0")
                    .toString();
            PreparedStatement psQuery = dao.getConn().prepareStatement(sql);
            psQuery.setString(1, projInfo.getProjAlias());
            // The batch id is bound as its decimal string.
            psQuery.setString(2, String.valueOf(projBatch.getMigrateProjBatchID()));
            ResultSet rs = psQuery.executeQuery();
            // A new project is inserted whenever this alias and batch pair is missing, even if the
            // alias already exists with another batch.
            if (!rs.next()) {
                // lpad makes a 24-character id, e.g. 123 gives 000000000000000000000123. If no row
                // comes back, projId stays null and is inserted as such.
                sql = "SELECT lpad(SEQ_RIM_MIGRATE_PROJ.NEXTVAL, 24, '0') SEQ FROM DUAL";
                ResultSet rsTmp3 = dao.executeQuery(sql);
                if (rsTmp3.next()) {
                    projId = rsTmp3.getString("SEQ");
                }
                rsTmp3.close();
                StringBuffer sbSQL = new StringBuffer(
                        "INSERT INTO RIM_MIGRATE_PROJ(PROJ_ID,PROJ_ALIAS,PROJ_NO,PROJ_NAME,PROJ_TYPE,PROJ_SCHE,MIGRATE_TYPE_ID,STATE,REASON,REMARK,MODIFY_OP,MODIFY_DATE,DELETE_STATE,OUT_EXCH,IN_EXCH) ");
                sbSQL.append("values(?,?,?,?,?,?,?,?,?,?,?,SYSDATE,'0',?,?)");
                PreparedStatement psInsert = dao.getConn().prepareStatement(sbSQL.toString());
                psInsert.setString(1, projId);
                psInsert.setString(2, projInfo.getProjAlias());
                psInsert.setString(3, projInfo.getProjNo());
                psInsert.setString(4, projInfo.getProjName());
                psInsert.setString(5, projInfo.getProjType());
                // A schedule of 0 is stored as 160030; any other value is stored as given.
                psInsert.setInt(6, projInfo.getProjSche() == 0 ? 160030 : projInfo.getProjSche());
                psInsert.setString(7, projInfo.getMigrateTypeID());
                psInsert.setString(8, projInfo.getState());
                psInsert.setString(9, projInfo.getReason());
                psInsert.setString(10, projInfo.getRemark());
                psInsert.setString(11, staffID);
                psInsert.setString(12, projInfo.getOutExch());
                psInsert.setString(13, projInfo.getInExch());
                psInsert.executeUpdate();
                psInsert.close();

                // A batch id of 0 means none was given: a new one is drawn from the same project
                // sequence, without padding, and written back into projBatch.
                if (projBatch.getMigrateProjBatchID() == 0) {
                    sql = "SELECT SEQ_RIM_MIGRATE_PROJ.NEXTVAL SEQ FROM DUAL";
                    ResultSet rsTmp5 = dao.executeQuery(sql);
                    if (rsTmp5.next()) {
                        projBatch.setMigrateProjBatchID(rsTmp5.getLong("SEQ"));
                    }
                    rsTmp5.close();
                }
                sbSQL = new StringBuffer(
                        "INSERT INTO RIM_MIGRATE_PROJ_BATCH(MIGRATE_PROJ_BATCH_ID,BATCH_NAME,MIGRATE_COMMENTS,MIGRATE_PROJ_ID,EXECUTE_STAFF_ID,EXECUTE_DATE,CREATE_DATE,DELETE_TIME,DELETE_STATE) ");
                sbSQL.append("values(?,?,?,?,?,SYSDATE" +
                        ",SYSDATE,NULL,'0')");
                PreparedStatement psBatch = dao.getConn().prepareStatement(sbSQL.toString());
                psBatch.setLong(1, projBatch.getMigrateProjBatchID());
                psBatch.setString(2, projBatch.getBatchName());
                psBatch.setString(3, projBatch.getMigrateComments());
                psBatch.setString(4, projId);
                psBatch.setString(5, staffID);
                psBatch.executeUpdate();
                psBatch.close();
            } else {
                projId = rs.getString("PROJ_ID");
                rs.close();
            }
            psQuery.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        return projId;
    }


    public String recordProjInfo(ProjVO projInfo, String staffID)
            throws AppException {
        SimpleDAO dao = new SimpleDAO();
        String result = null;
        try {
            String sql = new StringBuffer()
                    .append("SELECT PROJ_ID ")
                    .append(" FROM RIM_MIGRATE_PROJ ")
                    .append(" WHERE PROJ_ALIAS=? ")
                    .append(" AND DELETE_STATE='0'")
                    .toString();
            String sql2 = new StringBuffer()
                    .append("INSERT INTO RIM_MIGRATE_PROJ(PROJ_ID,PROJ_ALIAS,PROJ_NO,PROJ_NAME,PROJ_TYPE,PROJ_SCHE,MIGRATE_TYPE_ID,STATE,REASON,REMARK,MODIFY_OP,MODIFY_DATE,DELETE_STATE,OUT_EXCH,IN_EXCH) ")
                    .append("VALUES(TO_CHAR(SEQ_RIM_MIGRATE_PROJ.NEXTVAL,'FM000000000000000000000000'),?,?,?,?,?,?,?,?,?,?")
                    .append(",SYSDATE,'0',?,?)")
                    .toString();
            PreparedStatement psQuery = dao.getConn().prepareStatement(sql);
            psQuery.setString(1, projInfo.getProjAlias());
            ResultSet rs = psQuery.executeQuery();
            // Existing live project for the alias wins: its PROJ_ID is returned and nothing is
            // inserted.
            if (!rs.next()) {
                rs.close();
                psQuery.close();
                // psQuery is closed before the insert runs on the statement from setPreSQL.
                PreparedStatement ps = dao.setPreSQL(sql2);
                ps.setString(1, projInfo.getProjAlias());
                ps.setString(2, projInfo.getProjNo());
                ps.setString(3, projInfo.getProjName());
                ps.setString(4, projInfo.getProjType());
                ps.setInt(5, projInfo.getProjSche());
                ps.setString(6, projInfo.getMigrateTypeID());
                ps.setString(7, projInfo.getState());
                ps.setString(8, projInfo.getReason());
                ps.setString(9, projInfo.getRemark());
                ps.setString(10, staffID);
                ps.setString(11, projInfo.getOutExch());
                ps.setString(12, projInfo.getInExch());
                ps.executeUpdate();
                ps.close();

                // PROJ_ID is read by running the alias query again after the insert; if it gives
                // no row, error1 is thrown.
                dao.setPreSQL(sql).setString(1, projInfo.getProjAlias());
                rs = dao.executePreQuery();
                if (rs.next()) {
                    result = rs.getString("PROJ_ID");
                } else {
                    rs.close();
                    throw new AppException(error1);
                }
                rs.close();
            } else {
                result = rs.getString("PROJ_ID");
                rs.close();
                psQuery.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        return result;
    }

    public void setProjSche(String projID, String state) throws AppException {
        SimpleDAO dao = new SimpleDAO();
        try {
            String sql = null;
            // Only state 160003 also marks the project deleted and stamps DELETE_TIME. A null
            // state throws inside the try and comes out as an AppException.
            if (state.equals("160003"))
                sql = new StringBuffer()
                        .append("UPDATE RIM_MIGRATE_PROJ ")
                        .append("SET PROJ_SCHE=?")
                        .append(",DELETE_STATE='1',")
                        .append("DELETE_TIME=SYSDATE " + "WHERE PROJ_ID=? ")
                        .append("AND DELETE_STATE='0'")
                        .toString();
            else
                sql = new StringBuffer()
                        .append("UPDATE RIM_MIGRATE_PROJ ")
                        .append("SET PROJ_SCHE=?")
                        .append(" ")
                        .append("WHERE PROJ_ID=? ")
                        .append("AND DELETE_STATE='0'")
                        .toString();
            PreparedStatement ps = dao.getConn().prepareStatement(sql);
            ps.setString(1, state);
            ps.setString(2, projID);
            // Only rows with DELETE_STATE '0' are updated, so once a project is marked deleted,
            // later calls change nothing.
            ps.executeUpdate();
            ps.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
    }

	/**
	 * 按类型查询机架上未被占用的端子
	 * @param roomId 未使用
	 * @param rackId 机架ID
	 * @param id 查询类型（0-3）
	 * @return 端子ID列表
	 * @throws AppException
	 */
	public ArrayList queryAllTermOnRack(String roomId, String rackId, int id) throws AppException {
		// 转义单引号，防止拼接SQL时被注入
		rackId = String.valueOf(rackId).replace("'", "''");
		String strSQL = null;
		if (id == 0) {
			strSQL = new StringBuffer().append("SELECT A.TERM_ID ")
					.append("FROM RME_ELEC_TERM A, ")
					.append(" (SELECT C.MODULE_ID ")
					.append("FROM RME_MODULE C, RME_CNCT_SHELF B ")
					.append("WHERE C.SHELF_ID = B.SHELF_ID ")
					.append("AND B.FACE_INVERSE = 3050004 ")//背面
					.append("AND B.RACK_ID = '").append(rackId).append("'")
					.append(" AND C.DELETE_STATE = '0' ")
					.append("AND B.DELETE_STATE = '0') TB ")
					.append("WHERE A.MODULE_ID = TB.MODULE_ID ")
					.append("AND A.DELETE_STATE = '0' ")
					//没有跳纤
					.append("AND A.TERM_ID NOT IN ")
					.append("(SELECT A.TERM_ID FROM RME_ELEC_TERM A, ")
					.append("(SELECT C.MODULE_ID ")
					.append("FROM RME_MODULE C, RME_CNCT_SHELF B ")
					.append("WHERE C.SHELF_ID = B.SHELF_ID ")
					.append("AND B.FACE_INVERSE = 3050004 ")//背面
					.append("AND B.RACK_ID = '").append(rackId).append("'")
					.append(" AND C.DELETE_STATE = '0' ")
					.append(" AND B.DELETE_STATE = '0') TB,")
					.append("cbl_conjunction tc ")
					.append("WHERE A.MODULE_ID = TB.MODULE_ID ")
					.append("AND A.DELETE_STATE = '0' ")
					.append("AND A.TERM_ID = tc.resa_id ")
					.append("AND tc.DELETE_STATE = '0' ")//end

					.append("UNION ALL ")
					.append("SELECT A.TERM_ID ")
					.append("FROM RME_ELEC_TERM A, ")
					.append("(SELECT C.MODULE_ID ")
					.append("FROM RME_MODULE C, RME_CNCT_SHELF B ")
					.append("WHERE C.SHELF_ID = B.SHELF_ID ")
					.append("AND B.FACE_INVERSE = 3050004 ")//背面
					.append("AND B.RACK_ID = '").append(rackId).append("'")
					.append(" AND C.DELETE_STATE = '0' ")
					.append("AND B.DELETE_STATE = '0') TB, ")
					.append("cbl_conjunction tc ")
					.append("WHERE A.MODULE_ID = TB.MODULE_ID ")
					.append("AND A.DELETE_STATE = '0' ")
					.append("AND A.TERM_ID = tc.resb_id ")
					.append("AND tc.DELETE_STATE = '0')")
					.append(" ORDER BY POSITION").toString();
		}else if(id==1){//没有电线
			strSQL = new StringBuffer().append("SELECT MA.TERM_ID ")
					.append("FROM RME_ELEC_TERM MA, ")
					.append("(SELECT MC.MODULE_ID ")
					.append("FROM RME_MODULE MC, RME_CNCT_SHELF MB ")
					.append("WHERE MC.SHELF_ID = MB.SHELF_ID ")
					.append("AND MB.FACE_INVERSE = 3050004 ")//背面
					.append("AND MB.RACK_ID = '").append(rackId).append("'")
					.append(" AND MC.DELETE_STATE = '0' ")
					.append("AND MB.DELETE_STATE = '0') MTB ")
					.append("WHERE MA.DELETE_STATE = '0' ")
					.append("AND MA.MODULE_ID = MTB.MODULE_ID ")
					.append("AND MA.TERM_ID NOT IN( ")
					.append("SELECT A.TERM_ID ")
					.append("FROM RME_ELEC_TERM A,RME_ELEC_LINE D, ")
					.append("(SELECT C.MODULE_ID ")
					.append("FROM RME_MODULE C, RME_CNCT_SHELF B ")
					.append("WHERE C.SHELF_ID = B.SHELF_ID ")
					.append("AND B.FACE_INVERSE = 3050004 ")//背面
					.append("AND B.RACK_ID = '").append(rackId).append("'")
					.append(" AND C.DELETE_STATE = '0' ")
					.append("AND B.DELETE_STATE = '0') TB ")
					.append("WHERE A.DELETE_STATE = '0' ")
					.append("AND A.MODULE_ID = TB.MODULE_ID ")
					.append("AND D.A_ID=A.TERM_ID ")
					.append("AND D.DELETE_STATE='0' ")//end
					.append("UNION ALL ")
					.append("SELECT A.TERM_ID ")
					.append("FROM RME_ELEC_TERM A,RME_ELEC_LINE D, ")
					.append("(SELECT C.MODULE_ID ")
					.append("FROM RME_MODULE C, RME_CNCT_SHELF B ")
					.append("WHERE C.SHELF_ID = B.SHELF_ID ")
					.append("AND B.FACE_INVERSE = 3050004 ")//背面
					.append("AND B.RACK_ID = '").append(rackId).append("'")
					.append(" AND C.DELETE_STATE = '0' ")
					.append("AND B.DELETE_STATE = '0') TB ")
					.append("WHERE A.DELETE_STATE = '0' ")
					.append("AND A.MODULE_ID = TB.MODULE_ID ")
					.append("AND D.Z_ID=A.TERM_ID ")
					.append("AND D.DELETE_STATE='0'")
					.append(" )")
					.append(" ORDER BY POSITION").toString();
		}else if (id == 2) {
			strSQL = new StringBuffer().append("SELECT A.TERM_ID ")
					.append("FROM RME_ELEC_TERM A, ")
					.append("(SELECT C.MODULE_ID ")
					.append("FROM RME_MODULE C, RME_CNCT_SHELF B ")
					.append("WHERE C.SHELF_ID = B.SHELF_ID ")
					.append("AND B.FACE_INVERSE = 3050003 ")//正面
					.append("AND B.RACK_ID = '").append(rackId).append("'")
					.append(" AND C.DELETE_STATE = '0' ")
					.append("AND B.DELETE_STATE = '0') TB ")
					.append("WHERE A.MODULE_ID = TB.MODULE_ID ")
					.append("AND A.DELETE_STATE = '0' ")
					.append("AND A.TERM_ID NOT IN ( ")
					.append("SELECT A.TERM_ID ")
					.append("FROM RME_ELEC_TERM A,RME_ELEC_LINE C, ")
					.append("(SELECT C.MODULE_ID ")
					.append("FROM RME_MODULE C, RME_CNCT_SHELF B ")
					.append("WHERE C.SHELF_ID = B.SHELF_ID ")
					.append("AND B.FACE_INVERSE = 3050003 ")//正面
					.append("AND B.RACK_ID = '").append(rackId).append("'")
					.append(" AND C.DELETE_STATE = '0' ")
					.append("AND B.DELETE_STATE = '0') TB ")
					.append("WHERE A.MODULE_ID = TB.MODULE_ID ")
					.append("AND A.DELETE_STATE = '0' ")
					.append("AND A.TERM_ID=C.A_ID ")
					.append("AND C.Z_TYPE_ID=310 ").append("AND C.DELETE_STATE='0' ")//end
					.append("UNION ALL ")
					.append("SELECT A.TERM_ID ")
					.append("FROM RME_ELEC_TERM A,RME_ELEC_LINE C, ")
					.append("(SELECT C.MODULE_ID ")
					.append("FROM RME_MODULE C, RME_CNCT_SHELF B ")
					.append("WHERE C.SHELF_ID = B.SHELF_ID ")
					.append("AND B.FACE_INVERSE = 3050003 ")//正面
					.append("AND B.RACK_ID = '").append(rackId).append("'")
					.append(" AND C.DELETE_STATE = '0' ")
					.append("AND B.DELETE_STATE = '0') TB ")
					.append("WHERE A.MODULE_ID = TB.MODULE_ID ")
					.append("AND A.DELETE_STATE = '0' ")
					.append("AND A.TERM_ID=C.Z_ID ")
					.append("AND C.A_TYPE_ID=310 ").append("AND C.DELETE_STATE='0'")
					.append(" )")
					.append(" ORDER BY POSITION").toString();
		} else if (id == 3) {
			strSQL = new StringBuffer().append("SELECT A.TERM_ID ")
					.append("FROM RME_ELEC_TERM A, ")
					.append("(SELECT C.MODULE_ID ")
					.append("FROM RME_MODULE C, RME_CNCT_SHELF B ")
					.append("WHERE C.SHELF_ID = B.SHELF_ID ")
					.append("AND B.FACE_INVERSE = 3050003 ")//正面
					.append("AND B.RACK_ID = '").append(rackId).append("'")
					.append(" AND C.DELETE_STATE = '0' ")
					.append("AND B.DELETE_STATE = '0') TB ")
					.append("WHERE A.MODULE_ID = TB.MODULE_ID ")
					.append("AND A.DELETE_STATE = '0' ")
					.append("AND A.TERM_ID NOT IN ( ")
					.append("SELECT A.TERM_ID ")
					.append("FROM RME_ELEC_TERM A,RME_ELEC_LINE C, ")
					.append("(SELECT C.MODULE_ID ")
					.append("FROM RME_MODULE C, RME_CNCT_SHELF B ")
					.append("WHERE C.SHELF_ID = B.SHELF_ID ")
					.append("AND B.FACE_INVERSE = 3050003 ")//正面
					.append("AND B.RACK_ID = '").append(rackId).append("'")
					.append(" AND C.DELETE_STATE = '0' ")
					.append("AND B.DELETE_STATE = '0') TB ")
					.append("WHERE A.MODULE_ID = TB.MODULE_ID ")
					.append("AND A.DELETE_STATE = '0' ")
					.append("AND A.TERM_ID=C.A_ID ")
					.append("AND C.Z_TYPE_ID=315 ").append("AND C.DELETE_STATE='0' ")
					.append("UNION ALL ")
					.append("SELECT A.TERM_ID ")
					.append("FROM RME_ELEC_TERM A,RME_ELEC_LINE C, ")
					.append("(SELECT C.MODULE_ID ")
					.append("FROM RME_MODULE C, RME_CNCT_SHELF B ")
					.append("WHERE C.SHELF_ID = B.SHELF_ID ")
					.append("AND B.FACE_INVERSE = 3050003 ")//正面
					.append("AND B.RACK_ID = '").append(rackId).append("'")
					.append(" AND C.DELETE_STATE = '0' ")
					.append("AND B.DELETE_STATE = '0') TB ")
					.append("WHERE A.MODULE_ID = TB.MODULE_ID ")
					.append("AND A.DELETE_STATE = '0' ")
					.append("AND A.TERM_ID=C.Z_ID ")
					.append("AND C.A_TYPE_ID=315 ").append("AND C.DELETE_STATE='0'")
					.append(" )")
					.append(" ORDER BY POSITION").toString();
		}
		SimpleDAO dao = new SimpleDAO();
		try {
			ResultSet rs = dao.executeQuery(strSQL);
			ArrayList termList = new ArrayList();
			while (rs.next()) {
				termList.add(rs.getString("TERM_ID"));
			}
			rs.close();
			return termList;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new AppException(e.getSQLState());
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao.cleanUp();
		}
	}

	/**
	 * 根据起始和截至的模架列表查询自由的端口列表
	 * @param moduleList 模架ID列表
	 * @param m 查询类型（0-3）
	 * @return 端子ID列表
	 * @throws AppException
	 */
	public ArrayList queryFreeTermByModuleList(ArrayList moduleList, int m) throws AppException {
		ArrayList termList = new ArrayList();
		if (moduleList.size() == 0)
			return termList;

		/**
		 * 组合成'111','222','3333'的格式
		 */
		StringBuffer moduleIds = new StringBuffer();
		moduleIds.append("'").append(String.valueOf((String) moduleList.get(0)).replace("'", "''")).append("'");
		for (int i = 1; i < moduleList.size(); i++) {
			moduleIds.append(",").append("'").append(String.valueOf((String) moduleList.get(i)).replace("'", "''")).append("'");
		}

		//统计自由模架，并且没有跳纤
		String strSQL = null;
		if (m == 0) {
			strSQL = new StringBuffer()
					.append("SELECT A.TERM_ID ")
					.append(" FROM RME_ELEC_TERM A ")
					.append(" WHERE A.MODULE_ID IN (").append(moduleIds)
					.append(") ")
					.append(" AND A.DELETE_STATE = '0' ")
					.append(" AND NOT EXISTS (SELECT 1 FROM CBL_CONJUNCTION WHERE RESA_ID=A.TERM_ID AND DELETE_STATE='0') ")
					.append(" AND NOT EXISTS (SELECT 1 FROM CBL_CONJUNCTION WHERE RESB_ID=A.TERM_ID AND DELETE_STATE='0') ")
					.append(" ORDER BY A.MODULE_ID,A.POSITION")
					.toString();
		}
		//没有电主路由
		else if (m == 1) {
			strSQL = new StringBuffer()
					.append("SELECT A.TERM_ID ")
					.append(" FROM RME_ELEC_TERM A ")
					.append(" WHERE A.MODULE_ID IN (").append(moduleIds)
					.append(") ").append(" AND A.DELETE_STATE = '0' ")
					.append(" AND NOT EXISTS (SELECT 1 FROM RME_ELEC_LINE WHERE A_ID=A.TERM_ID AND DELETE_STATE='0') ")
					.append(" AND NOT EXISTS (SELECT 1 FROM RME_ELEC_LINE WHERE Z_ID=A.TERM_ID AND DELETE_STATE='0') ")
					.append(" ORDER BY A.MODULE_ID,A.POSITION").toString();
		}else if(m==2){//主设备
			strSQL = new StringBuffer()
					.append("SELECT TERM_ID ")
					.append(" FROM RME_ELEC_TERM A ")
					.append(" WHERE A.MODULE_ID IN (").append(moduleIds)
					.append(") ")
					.append(" AND A.DELETE_STATE = '0' ")
					.append(" AND NOT EXISTS (SELECT 1 FROM RME_ELEC_LINE WHERE A_ID=A.TERM_ID AND Z_TYPE_ID=310 AND DELETE_STATE='0') ")
					.append(" AND NOT EXISTS (SELECT 1 FROM RME_ELEC_LINE WHERE Z_ID=A.TERM_ID AND A_TYPE_ID=310 AND DELETE_STATE='0') ")
					.append(" ORDER BY A.MODULE_ID,A.POSITION")
					.toString();
		}else if(m==3){
			strSQL = new StringBuffer()
					.append("SELECT TERM_ID ")
					.append(" FROM RME_ELEC_TERM A ")
					.append(" WHERE A.MODULE_ID IN (" ).append(moduleIds)
					.append(") ")
					.append(" AND A.DELETE_STATE = '0' ")
					.append(" AND NOT EXISTS (SELECT 1 FROM RME_ELEC_LINE WHERE A_ID=A.TERM_ID AND Z_TYPE_ID=315 AND DELETE_STATE='0') ")
					.append(" AND NOT EXISTS (SELECT 1 FROM RME_ELEC_LINE WHERE Z_ID=A.TERM_ID AND A_TYPE_ID=315 AND DELETE_STATE='0') ")
					.append(" ORDER BY MODULE_ID,POSITION")
					.toString();
		}


		SimpleDAO dao = new SimpleDAO();
		try {
			ResultSet rs = dao.executeQuery(strSQL);
			while (rs.next()) {
				termList.add(rs.getString("TERM_ID"));
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao.cleanUp();
		}
		return termList;
	}

	/**
	 * 割接，连接电缆到机架
	 * @param rackId 机架ID
	 * @param cblSectId 电缆段ID
	 * @param n 模架列表节点，子节点带moduleID属性
	 * @throws AppException
	 */
	public void connectCableToRack(String rackId, String cblSectId, Element n) throws AppException {
		// 转义单引号，防止拼接SQL时被注入
		rackId = String.valueOf(rackId).replace("'", "''");
		cblSectId = String.valueOf(cblSectId).replace("'", "''");
		ArrayList moduleList = new ArrayList();
		/**
		 * 获取起始和截至模架列表
		 */
		if (n != null) {
			NodeList moduleElementList = n.getChildNodes();
			Element moduleElement;
			for (int i = 0; i < moduleElementList.getLength(); i++) {//遍历连接数组
				moduleElement = (Element) moduleElementList.item(i);
				moduleList.add(moduleElement.getAttribute("moduleID"));
			}
		}

		StringBuffer moduleIds = null;

		/**
		 * 带电缆芯连接
		 */
		String strSQL = null;
		if (moduleList.size() == 0)//没有指定模架时，连接机架背面所有自由端子
		{
			strSQL = new StringBuffer()
					.append("INSERT INTO CBL_CONJUNCTION")
					.append("(RES_TYPEA_ID,RESA_ID,RES_TYPEB_ID,RESB_ID)")
					.append(" SELECT").append(" 315, TA.TERM_ID, 802, TB.PAIR_ID")
					.append("   FROM (SELECT TERM_ID, ROWNUM AS NUM")
					.append("           FROM (SELECT A.TERM_ID")//按顺序获取该机架所有的自由端子
					.append("                   FROM RME_ELEC_TERM A,")
					.append("                        (SELECT C.MODULE_ID")
					.append("                           FROM RME_MODULE C, RME_CNCT_SHELF B")
					.append("                          WHERE C.SHELF_ID = B.SHELF_ID")
					.append("                            AND B.FACE_INVERSE = 3050004")//背面
					.append("                            AND B.RACK_ID = '").append(rackId).append("'")
					.append("                            AND C.DELETE_STATE = '0'")
					.append("                            AND B.DELETE_STATE = '0') BB")
					.append("                  WHERE A.MODULE_ID = BB.MODULE_ID")
					.append("                    AND A.OPR_STATE_ID = '170001'")
					.append("                    AND A.DELETE_STATE = '0'")
					.append("                    AND NOT EXISTS")
					.append("                  (SELECT 1")
					.append("                           FROM CBL_CONJUNCTION")
					.append("                          WHERE (RESA_ID = A.TERM_ID OR RESB_ID = A.TERM_ID)")
					.append("                            AND DELETE_STATE = '0')")
					.append("                  ORDER BY POSITION)) TA,")
					.append("        (SELECT PAIR_ID, ROWNUM AS NUM")
					.append("           FROM (SELECT PAIR_ID")
					.append("                   FROM CBL_PAIR")//获取按顺序电缆的芯线
					.append("                  WHERE CABLE_SECT_ID = '").append(cblSectId).append("'")
					.append("                    AND DELETE_STATE = '0')) TB")
					.append("  WHERE TA.NUM = TB.NUM")
					.toString();
		} else//根据模架ID列表连接
		{
			moduleIds = new StringBuffer();
			moduleIds.append("'").append(String.valueOf((String) moduleList.get(0)).replace("'", "''")).append("'");
			for (int i = 1; i < moduleList.size(); i++) {
				moduleIds.append(",").append("'").append(String.valueOf((String) moduleList.get(i)).replace("'", "''")).append("'");
			}

			/**
			 * 查询满足条件的端子来进行连接
			 */

			strSQL = new StringBuffer()
					.append("INSERT INTO CBL_CONJUNCTION")
					.append("(RES_TYPEA_ID,RESA_ID,RES_TYPEB_ID,RESB_ID)")
					.append(" SELECT").append(" 315, TA.TERM_ID, 802, TB.PAIR_ID")
					.append("   FROM (SELECT TERM_ID, ROWNUM AS NUM")
					.append("           FROM (SELECT A.TERM_ID")
					.append("                   FROM RME_ELEC_TERM A")
					.append("                  WHERE A.MODULE_ID IN (").append(moduleIds.toString()).append(")")
					.append("                    AND A.OPR_STATE_ID = '170001'")
					.append("                    AND A.DELETE_STATE = '0'")
					.append("                    AND NOT EXISTS")
					.append("                  (SELECT 1")
					.append("                           FROM CBL_CONJUNCTION")
					.append("                          WHERE (RESA_ID = A.TERM_ID OR RESB_ID = A.TERM_ID)")
					.append("                            AND DELETE_STATE = '0')")
					.append("                  ORDER BY POSITION)) TA,")
					.append("        (SELECT PAIR_ID, ROWNUM AS NUM")
					.append("           FROM (SELECT PAIR_ID")
					.append("                   FROM CBL_PAIR")
					.append("                  WHERE CABLE_SECT_ID = '").append(cblSectId).append("'")
					.append("                    AND DELETE_STATE = '0')) TB")
					.append("  WHERE TA.NUM = TB.NUM")
					.toString();
		}

		SimpleDAO dao = new SimpleDAO();
		try {
			dao.executeUpdate(strSQL);
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao.cleanUp();
		}

	}
    
    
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

    /**
     * 根据传入的模块,查询模块下被连接关系引用或不被任何连接关系引用的端子集合
     * 
     * @param arrRes
     *            ArrayList 模块ID集合
     * @param flag
     *            int 0:共电不被任何连接关系引用的端子;1:共电被连接的端子;2:分电不被任何连接关系引用的端子;3:分电被连接的端子
     * @exception AppException
     * @return ArrayList
     */
    public ArrayList findTermOnModule(ArrayList arrRes, int flag)
        throws AppException {
        // An empty list would produce "IN ()", which is invalid SQL, so return an empty result
        // without touching the database.
        if (arrRes.size() == 0) {
            return new ArrayList();
        }
        // One placeholder per module ID, e.g. 3 IDs give "?,?,?". The binding loop below relies on
        // this count.
        StringBuffer sbMarks = new StringBuffer("?");
        for (int i = 1; i < arrRes.size(); i++) {
            sbMarks.append(",?");
        }
        String sTermIds = sbMarks.toString();
        ResultSet rs = null;
        String sSql = null;
        SimpleDAO condition = new SimpleDAO();
        ArrayList arrTerm = new ArrayList();
        try {
            if (flag == 0) {
                //共电不被任何连接关系引用的端子
                sSql = new StringBuffer().append("SELECT A.TERM_ID ").append(" FROM RME_ELEC_TERM A ").append(" WHERE A.MODULE_ID IN (").append(sTermIds).append(") ").append(" AND A.DELETE_STATE='0' ")
                    .append(" AND NOT EXISTS")
                    .append("(SELECT 'X' ")
                    .append("                FROM CBL_CONJUNCTION B1 ")
                    .append("                WHERE B1.DELETE_STATE='0' ")
                    .append("                AND B1.RESA_ID=A.TERM_ID) ")
                    .append(" AND NOT EXISTS")
                    .append("(SELECT 'X' ")
                    .append("                FROM CBL_CONJUNCTION B2 ")
                    .append("                WHERE B2.DELETE_STATE='0' ")
                    .append("                AND B2.RESB_ID=A.TERM_ID) ")
                    .append(" AND NOT EXISTS")
                    .append(" (SELECT 1")
                    .append(" FROM RME_ELEC_LINE C1")
                    .append(" WHERE A.TERM_ID=C1.A_ID")
                    .append(" AND C1.DELETE_STATE = '0')")
                    .append(" AND NOT EXISTS")
                    .append(" (SELECT 1")
                    .append(" FROM RME_ELEC_LINE C2")
                    .append(" WHERE A.TERM_ID=C2.Z_ID")
                    .append(" AND C2.DELETE_STATE = '0')").toString();
            } else if (flag == 1) {
                //共电被连接的端子
                sSql = new StringBuffer().append("SELECT A.TERM_ID").append(" FROM RME_ELEC_TERM A").append(" WHERE A.MODULE_ID IN (").append(sTermIds).append(")")
                    .append(" AND A.DELETE_STATE='0' AND (")
                    .append("A.TERM_ID IN (SELECT B.RESA_ID FROM CBL_CONJUNCTION B WHERE B.DELETE_STATE='0') OR ")
                    .append("A.TERM_ID IN (SELECT B.RESB_ID FROM CBL_CONJUNCTION B WHERE B.DELETE_STATE='0') OR ")
                    .append("A.TERM_ID IN (SELECT C.A_ID FROM RME_ELEC_LINE C WHERE C.DELETE_STATE='0') OR ")
                    .append("A.TERM_ID IN (SELECT C.Z_ID FROM RME_ELEC_LINE C WHERE C.DELETE_STATE='0'))").toString();
            }
            // This is a plain if, not else-if. Flags 0 and 1 keep their query because 2 and 3 do
            // not match. Any flag outside 0..3 leaves sSql null.
            if (flag == 2) {
                //分电不被任何连接关系引用的端子
                sSql = new StringBuffer().append("SELECT A.TERM_ID").append(" FROM RME_ELEC_TERM A").append(" WHERE A.MODULE_ID IN (").append(sTermIds).append(") AND A.DELETE_STATE='0'")
                    .append(" AND NOT EXISTS")
                    .append("(SELECT 1 FROM RME_ELEC_LINE C1 WHERE C1.A_ID=A.TERM_ID AND C1.DELETE_STATE='0')")
                    .append(" AND NOT EXISTS")
                    .append("(SELECT 1 FROM RME_ELEC_LINE C2 WHERE C2.Z_ID=A.TERM_ID AND C2.DELETE_STATE='0')").toString();
                // This second assignment replaces the query built just above, so this text is the
                // one executed for flag 2.
                sSql = new StringBuffer().append("SELECT A.TERM_ID").append(" FROM RME_ELEC_TERM A").append(" WHERE A.MODULE_ID IN (").append(sTermIds).append(")")
                    .append(" AND A.DELETE_STATE = '0'")
                    .append(" AND NOT EXISTS (SELECT 1")
                    .append(" FROM RME_ELEC_LINE C1")
                    .append(" WHERE C1.DELETE_STATE = '0'")
                    .append(" AND C1.A_ID = A.TERM_ID)")
                    .append(" AND NOT EXISTS (SELECT 1")
                    .append(" FROM RME_ELEC_LINE C2")
                    .append(" WHERE C2.DELETE_STATE = '0'")
                    .append(" AND C2.Z_ID = A.TERM_ID)").toString();
            } else if (flag == 3) {
                //分电被连接的端子
                sSql = new StringBuffer().append("SELECT A.TERM_ID").append(" FROM RME_ELEC_TERM A").append(" WHERE A.MODULE_ID IN (").append(sTermIds).append(")")
                    .append(" AND A.DELETE_STATE='0' AND (")
                    .append("A.TERM_ID IN (SELECT C.A_ID FROM RME_ELEC_LINE C WHERE C.DELETE_STATE='0') OR ")
                    .append("A.TERM_ID IN (SELECT C.Z_ID FROM RME_ELEC_LINE C WHERE C.DELETE_STATE='0'))").toString();
            }
            CallableStatement stmt = condition.setCallableSQL(sSql);
            for (int i = 0; i < arrRes.size(); i++) {
                // Parameters are 1-based and bound in list order. Elements must be Strings, or the
                // cast fails and surfaces as an AppException.
                stmt.setString(i + 1, (String) arrRes.get(i));
            }
            rs = stmt.executeQuery();
            while (rs.next()) {
                arrTerm.add(rs.getString("TERM_ID"));
            }
            rs.close();
        } catch (Exception ex) {
            // SQL and cast errors alike become an AppException carrying only the message. The
            // ResultSet is closed only on success, and cleanUp always runs.
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        } finally {
            condition.cleanUp();
        }
        return arrTerm;
    }
    

    /**
     * Same query as getProdId(String), but the project number is first resolved through getProjId.
     */
    public Collection getProdId(String projId, String connType) throws AppException {
        Collection col = null;
        col = new ArrayList();
        String iReconProj = getProjId(projId, connType);
        SimpleDAO dao = new SimpleDAO();
        ResultSet rs = null;
        try {
            CallableStatement stmt = dao.setCallableSQL(new StringBuffer().append("SELECT RES_ID ").append(" FROM RECON_PROD C ").append(" WHERE RECON_PRJ_NO=? ").append(" AND DELETE_STATE='0'").toString());
            stmt.setString(1, iReconProj);
            rs = stmt.executeQuery();
            while (rs.next()) {
                col.add(rs.getString("RES_ID"));
            }
            rs.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        } finally {
            dao.cleanUp();
        }
        return col;
    }

    public Collection getProdId(String iReconProj) throws AppException {
        Collection col = null;
        col = new ArrayList();
        SimpleDAO dao = new SimpleDAO();
        ResultSet rs = null;
        try {
            CallableStatement stmt = dao.setCallableSQL(new StringBuffer().append("SELECT RES_ID ").append(" FROM RECON_PROD C ").append(" WHERE RECON_PRJ_NO=? ").append(" AND DELETE_STATE='0'").toString());
            stmt.setString(1, iReconProj);
            rs = stmt.executeQuery();
            while (rs.next()) {
                col.add(rs.getString("RES_ID"));
            }
            rs.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        } finally {
            dao.cleanUp();
        }
        return col;
    }


    /**
     * 割接通用，割接工程归档
     */
    public void archieve(String ids, String sOperId) throws AppException {
        // This DAO is released before the atom steps, so the per-atom methods do not share its
        // statement.
        SimpleDAO dao = null;
        ResultSet rs = null;
        String sSql = null;
        dao = new SimpleDAO();
        String MIGRATE_TYPE_ID = null;
        try {
            sSql = new StringBuffer().append("SELECT MIGRATE_TYPE_ID,PROJ_SCHE ").append(" FROM RIM_MIGRATE_PROJ ").append(" WHERE PROJ_ID=? ").append(" AND DELETE_STATE='0'")
                    .toString();
            CallableStatement stmt = dao.setCallableSQL(sSql);
            stmt.setString(1, ids);
            rs = stmt.executeQuery();
            if (rs.next()) {
                String flag = rs.getString("PROJ_SCHE");
                if (flag == null) {
                    throw new AppException("该割接正处在割接封锁状态，不能归档！");
                }
                if (flag.equals("160001")) {
                    throw new AppException("该割接尚未正式割接完毕！");
                }
                // Only PROJ_SCHE 160002 goes on to archiving. 160004 returns quietly, so archiving
                // an already archived project is a no-op. Every other value, including null,
                // throws.
                if (!flag.equals("160002")) {
                    if (flag.equals("160003")) {
                        throw new AppException("该割接已废弃，不能归档！");
                    }
                    if (flag.equals("160004")) {
                        // 已归档
                        return;
                    }
                    throw new AppException("该割接未正式割接完毕！");
                }
                // MIGRATE_TYPE_ID is read only on the 160002 path, which is the only path that
                // reaches the atom loop.
                MIGRATE_TYPE_ID = rs.getString("MIGRATE_TYPE_ID");
            } else {
                throw new AppException("找不到该割接类型！");
            }
            rs.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        } finally {
            dao.cleanUp();
        }
        // The refresh state is committed before any atom is archived.
        CutOverRefreshDAO crDAO = new CutOverRefreshDAO();
        //修改复核状态为归档
        crDAO.commitRefreshComp(ids);
        CutOverTypeDAO ctd = new CutOverTypeDAO();
        CutOverAtomVO atoms[] = ctd.queryCutOverAtom(MIGRATE_TYPE_ID);
        // Atoms run in the order queryCutOverAtom returns them. Types with no branch here are
        // skipped without error, and 9 has a rollback branch but none here.
        for (int i = 0; i < atoms.length; i++) {
            if (atoms[i].getCutOverAtomType() == 1) {
                //共电线路
                archieveLine(ids, "1", sOperId);
            } else if (atoms[i].getCutOverAtomType() == 0) {
                //主干线缆
                archieveMainT(ids, "0", sOperId);
            } else if (atoms[i].getCutOverAtomType() == 4) {
                // 分电线路归档
                archieveLine(ids, "4", sOperId);
            } else if (atoms[i].getCutOverAtomType() == 2) {
                // IP线路归档
                archieveLine(ids, "2", sOperId);
            } else if (atoms[i].getCutOverAtomType() == 10) {
                // 共电电路归档
                archieveCode(ids, sOperId);
            } else if (atoms[i].getCutOverAtomType() == 11) {
                archieveLine(ids, "11", sOperId);
            } else if (atoms[i].getCutOverAtomType() == 12) {
                archieveLine(ids, "12", sOperId);
            } else if (atoms[i].getCutOverAtomType() == 13) {
                archieveLine(ids, "13", sOperId);
            } else if (atoms[i].getCutOverAtomType() == 14) {
                // IP电路归档
                archieveIP(ids, sOperId);
            } else if (atoms[i].getCutOverAtomType() == 15) {
                archieveLine(ids, "15", sOperId);
            } else if (atoms[i].getCutOverAtomType() == 16) {
                archieveLine(ids, "16", sOperId);
            }
        }
        //修改割接工程进度为已归档
        setProjSche(ids, "160004");
    }

    /**
     * 割接通用，根据版本信息回滚割接工程
     */
    public void rollback(String iReconProj, int iVersionID, String sOperId)
            throws AppException {
        SimpleDAO dao = null;
        ResultSet rs = null;
        String sSql = null;
        String MIGRATE_TYPE_ID = null;
        dao = new SimpleDAO();
        try {
            sSql = new StringBuffer().append("SELECT MIGRATE_TYPE_ID,PROJ_SCHE ").append(" FROM RIM_MIGRATE_PROJ ").append(" WHERE PROJ_ID=? ").append(" AND DELETE_STATE='0'")
                    .toString();
            CallableStatement stmt = dao.setCallableSQL(sSql);
            stmt.setString(1, iReconProj);
            rs = stmt.executeQuery();
            String sSche;
            if (rs.next()) {
                MIGRATE_TYPE_ID = rs.getString("MIGRATE_TYPE_ID");
                sSche = rs.getString("PROJ_SCHE");
            } else {
                throw new AppException("找不到该批次割接类型！");
            }
            rs.close();
            // Unlike archieve, a null PROJ_SCHE is allowed here. Only 160003 and 160004 are
            // refused.
            if ((sSche != null) && (sSche.equals("160003"))) {
                throw new AppException("该割接工程已删除，无法回滚！");
            }
            if ((sSche != null) && (sSche.equals("160004"))) {
                throw new AppException("该割接工程已归档，无法回滚！");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        } finally {
            dao.cleanUp();
        }
        // The refresh state is rolled back before any atom, so it is undone even if an atom step
        // fails.
        CutOverRefreshDAO crDAO = new CutOverRefreshDAO();
        //回滚复核状态
        crDAO.rollbackRefreshComp(iReconProj);

        CutOverTypeDAO ctd = new CutOverTypeDAO();
        CutOverAtomVO atoms[] = ctd.queryCutOverAtom(MIGRATE_TYPE_ID);
        for (int i = 0; i < atoms.length; i++) {
            if (atoms[i].getCutOverAtomType() == 1) {
                //共电线路
                rollbackLine(iReconProj,
                        "1",
                        iVersionID,
                        sOperId);
            } else if (atoms[i].getCutOverAtomType() == 4) {
                //分电线路
                rollbackLine(iReconProj,
                        "4",
                        iVersionID,
                        sOperId);
            } else if (atoms[i].getCutOverAtomType() == 2) {
                //IP线路
                rollbackLine(iReconProj,
                        "2",
                        iVersionID,
                        sOperId);
            } else if (atoms[i].getCutOverAtomType() == 9) {
                rollbackLine(iReconProj,
                        "9",
                        iVersionID,
                        sOperId);
            } else if (atoms[i].getCutOverAtomType() == 11) {
                rollbackLine(iReconProj,
                        "11",
                        iVersionID,
                        sOperId);
            } else if (atoms[i].getCutOverAtomType() == 12) {
                rollbackLine(iReconProj,
                        "12",
                        iVersionID,
                        sOperId);
            } else if (atoms[i].getCutOverAtomType() == 13) {
                rollbackLine(iReconProj,
                        "13",
                        iVersionID,
                        sOperId);
            } else if (atoms[i].getCutOverAtomType() == 10) {
                // 共电电路
                rollbackCode(iReconProj,
                        iVersionID,
                        sOperId);
            } else if (atoms[i].getCutOverAtomType() == 14) {
                // IP电路
                rollbackIP(iReconProj,
                        iVersionID,
                        sOperId);
            } else if (atoms[i].getCutOverAtomType() == 15) {
                rollbackLine(iReconProj,
                        "15",
                        iVersionID,
                        sOperId);
            } else {
                // An unsupported type throws only when it is reached. Earlier atoms and the
                // refresh rollback stay applied, and the schedule is not changed.
                if (atoms[i].getCutOverAtomType() != 16) {
                    throw new AppException("不支持该割接类型回滚！");
                }
                rollbackLine(iReconProj,
                        "16",
                        iVersionID,
                        sOperId);
            }
        }
        // 按回滚方式设置割接工程进度
        if (iVersionID == 1) {
            setProjSche(iReconProj, "160003");
        } else if (iVersionID == 2) {
            setProjSche(iReconProj, "160001");
        } else if (iVersionID == 3) {
            setProjSche(iReconProj, "160030");
        }
    }

    //  归档主干线缆
    public void archieveMainT(String iReconProj,
                              String sObjType, String sOperId)throws AppException {
        // One DAO serves the section updates and the procedure call, and it is released in finally
        // even on failure.
        SimpleDAO dao = new SimpleDAO();
        try {
            // 资源按(类型,ID)成对存放
            ArrayList arrOldRes = getHisRes(iReconProj, sObjType, "0", "1");
            ArrayList arrOldResOther = getHisRes(iReconProj, sObjType, "0", "0");
            // Pairs are read as (type, ID) at 2i and 2i+1. For example, size 6 gives pairs (0,1),
            // (2,3) and (4,5), and an odd trailing element is ignored.
            for (int i = 0; i < arrOldRes.size() / 2; i++) {
                String sResType = (String) arrOldRes.get(i * 2);
                String sResId = (String) arrOldRes.get(i * 2 + 1);
                // Each old resource is unlocked and gets connection state 3. New resources below
                // get state 1.
                unlockResForCutOver(sResType, sResId);
                setConnState(sResType, sResId, 3);
                // Only type 801 sections are reset: the end is copied back from the begin, cable
                // and terminal numbers are cleared, used pairs drop to 0 and empty pairs go back
                // to CAPACITY (100%).
                if (sResType.equals("801")) {
                    CallableStatement updStmt = dao.setCallableSQL(new StringBuffer()
                            .append("UPDATE CBL_CABLE_SECT  SET END_TYPE_ID=BEGIN_TYPE_ID,END_ID=BEGIN_ID,BEGINCABLENO=NULL,ENDCABLENO=NULL,BEGINTERMINALNO=NULL,ENDTERMINALNO=NULL,PAIR_USED_PERCENT=0,PAIR_USED=0,PAIR_EMPTY_PERCENT=1,PAIR_EMPTY=CAPACITY,MODIFY_OP=")
                            .append("?").append(",MODIRY_DATE=SYSDATE ").append(" WHERE CBL_SECT_ID=?")
                            .toString());
                    updStmt.setString(1, sOperId);
                    updStmt.setString(2, sResId);
                    updStmt.executeUpdate();
                }
            }
            // The second list is only unlocked. Its connection state and section rows are left as
            // they are.
            for (int i = 0; i < arrOldResOther.size() / 2; i++) {
                unlockResForCutOver((String) arrOldResOther.get(i * 2), (String) arrOldResOther.get(i * 2 + 1));
            }
            // The new resources are read after all old ones are unlocked.
            ArrayList arrNewRes = getHisRes(iReconProj, sObjType, "1", "1");
            // 调用存储过程归档主干线缆，出参非空表示出错信息
            CallableStatement statement = dao.setCallableSQL("{call SP_CUTOVER_ARC_MIANT(?, ?, ?)}");
            // Only the ID at index 1 of each list (the first pair) goes to the procedure. If
            // either list has fewer than two elements, get(1) throws and the whole archive fails
            // as an AppException.
            statement.setString(1, (String) arrOldRes.get(1));
            statement.setString(2, (String) arrNewRes.get(1));
            statement.registerOutParameter(3, Types.VARCHAR);
            statement.execute();
            String sError = statement.getString(3);
            // Null or an empty string means success. Any other text aborts the archive with that
            // text.
            if (sError != null && !sError.equals("")) {
                throw new AppException(sError);
            }
            // Each new resource gets both relation updates and then connection state 1, in that
            // order.
            for (int i = 0; i < arrNewRes.size() / 2; i++) {
                setRelateResOpr((String) arrNewRes.get(i * 2), (String) arrNewRes.get(i * 2 + 1), "170002", "170003");
                setRelateResOpr((String) arrNewRes.get(i * 2), (String) arrNewRes.get(i * 2 + 1), "170045", "170001");
                setConnState((String) arrNewRes.get(i * 2), (String) arrNewRes.get(i * 2 + 1), 1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        } finally {
            dao.cleanUp();
        }
    }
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
    /**
     * 归档割接码号资源
     * 
     * @param cutOverID
     *            String
     * @param operator
     *            String
     * @throws AppException
     */
    public void archieveCode(String cutOverID, String operator)
            throws AppException {
        SimpleDAO dao = new SimpleDAO();
        String strChangeRouteLogicSql = ""; // 割接占用逻辑辆资源ID SQL
        String strOldRouteLogicSql = ""; // 备割逻辑辆资源ID SQL

        ArrayList changeRouteLogicList = null; // 割接占用逻辑辆资源ID
        ArrayList oldRouteLogicList = null; // 备割逻辑辆资源ID
        ArrayList existsChangeRouteLogicList = null;
        ArrayList existsChangeRouteList = null;
        ResultSet set = null;
        // Each list is read as flat pairs, a type ID at the even index and a code ID at the odd
        // one. These lookups run before the try, so their exceptions are not wrapped in
        // AppException.
        changeRouteLogicList = this.getHisRes(cutOverID, "10", "0", "1");
        existsChangeRouteLogicList = this.getHisRes(cutOverID, "10", "1", "1");
        oldRouteLogicList = this.getHisRes(cutOverID, "10", "0", "0");
        existsChangeRouteList = this.getHisRes(cutOverID, "10", "1", "0");
        // Names come back in triples per pair, as CODE_ID, CODE_NAME and RES_TYPE_ID for the
        // deposit row. Pair i=1 uses list indices 2 and 3 and name indices 3, 4 and 5.
        String logicCodeName[] = this
                .getLogicCodeNameByID((String[]) oldRouteLogicList
                        .toArray(new String[0]));
        try {
            int i = 0;
            int depositTime = 0;
            if (oldRouteLogicList.size() != 0) {

                // The deposit period comes from the type at index 0 only and is applied to every
                // archived row. With no matching row it stays 0, and END_TIME then equals
                // BEGIN_TIME.
                strOldRouteLogicSql = "SELECT DEPOSIT_TIME "
                        + " FROM CODE_NUMBER_TYPE "
                        + " WHERE RES_TYPE_ID ='"
                        + escapeSql((String) oldRouteLogicList.get(0)) + "'";
                set = dao.executeQuery(strOldRouteLogicSql);
                if (set.next()) {
                    depositTime = set.getInt("DEPOSIT_TIME");
                }
                // Integer division drops a trailing unpaired element. An empty list skips the
                // whole block.
                for (i = 0; i < oldRouteLogicList.size() / 2; i++) {
                    String existsTypeID = (String) existsChangeRouteList.get(i * 2);
                    String existsCodeID = (String) existsChangeRouteList.get(i * 2 + 1);
                    // indexOf scans the whole existing list, type entries included, so only code
                    // IDs absent from it are processed. Codes already there are left as they are.
                    if (existsChangeRouteList.indexOf((String) oldRouteLogicList
                        .get(i * 2 + 1)) == -1) {
                        // 将原路由号码资源资源设置为删除状态
                        strOldRouteLogicSql = "UPDATE CODE_SHLR_LOGIC "
                                + " SET OPR_STATE_ID='170005',MODIFY_OP='"
                                + escapeSql(operator) + "',"
                                + "MODIRY_TIME=SYSDATE "
                                + " WHERE CODE_ID='"
                                + escapeSql((String) oldRouteLogicList.get(i * 2 + 1))
                                + "' "
                                + " AND DELETE_STATE='0'";
                        dao.executeUpdate(strOldRouteLogicSql);
                        // 将割接占用的号码归档
                        strChangeRouteLogicSql = "INSERT INTO CODE_RES_DEPOSIT("
                                + "CODE_ID,CODE_NAME,IS_LOGIC,RES_TYPE_ID,"
                                + "BEGIN_TIME,END_TIME,DELETE_STATE,MODIFY_OP,MODIRY_TIME)"
                                + " VALUES('"
                                + escapeSql(logicCodeName[i * 3])
                                + "',"
                                + "'"
                                + escapeSql(logicCodeName[i * 3 + 1])
                                + "',"
                                + "'0',"
                                + "'"
                                + escapeSql(logicCodeName[i * 3 + 2])
                                + "',SYSDATE,ADD_MONTHS(SYSDATE,"
                                + depositTime
                                + "),"
                                + "'0','"
                                + escapeSql(operator)
                                + "',SYSDATE)";

                        dao.executeUpdate(strChangeRouteLogicSql);

                        // 将原路由上对应占用逻辑号码改为预留状态
                        strOldRouteLogicSql = "UPDATE CODE_SHLR_LOGIC "
                                + " SET OPR_STATE_ID=170003 "
                                + " WHERE CODE_ID='"
                                + escapeSql(existsCodeID)
                                + "' "
                                + " AND OPR_STATE_ID=170002 "
                                + " AND DELETE_STATE='0' ";
                        dao.executeUpdate(strOldRouteLogicSql);
                    }
                }
            }

            // Returning here also skips the connection update and route release below. The finally
            // block still calls cleanUp.
            if (changeRouteLogicList.size() == 0) {
                return;
            }

            // 将原路由的逻辑号码设置为归档状态
            for (i = 0; i < changeRouteLogicList.size() / 2; i++) {
                String existsLogicTypeID = (String) existsChangeRouteLogicList.get(i * 2);
                String existsLogicCodeID = (String) existsChangeRouteLogicList.get(i * 2 + 1);
                if (existsChangeRouteLogicList.indexOf((String) changeRouteLogicList
                        .get(i * 2 + 1)) == -1) {
                    strOldRouteLogicSql = "UPDATE CODE_RES "
                            + " SET OPR_STATE_ID='170001',MODIFY_OP='"
                            + escapeSql(operator) + "',"
                            + "MODIRY_TIME=SYSDATE "
                            + " WHERE CODE_ID='"
                            + escapeSql((String) changeRouteLogicList.get(i * 2 + 1))
                            + "' " + " AND DELETE_STATE='0'";
                    dao.executeUpdate(strOldRouteLogicSql);

                    // 将原路由上对应占用逻辑号码改为预留状态
                    strOldRouteLogicSql = "UPDATE CODE_RES "
                            + " SET OPR_STATE_ID=170003 "
                            + " WHERE CODE_ID='"
                            + escapeSql(existsLogicCodeID)
                            + "' "
                            + " AND OPR_STATE_ID=170002 "
                            + " AND DELETE_STATE='0' ";
                    dao.executeUpdate(strOldRouteLogicSql);

                }
            }
            // Every connection component of the cut-over gets the same state arguments, "1" and
            // "0".
            ArrayList connList = getConnComp(cutOverID);
            for (i = 0; i < connList.size(); i++) {
                setConnState((ReconConnCompVO) connList.get(i),
                        "1",
                        "0");
            }

        // 释放以原路由作为主用路由的路由
        // 找到所有的电路
        ArrayList prodList = (ArrayList) this.getProdId(cutOverID);
        // 对每一条电路, 判定是否存在与该原路由作为主用路由的资源请求记录,.
        for (i = 0; i < prodList.size(); i++) {

            // Only the first matching request is used. Both the 170018 and 170020 requests must
            // exist before the route is changed.
            String sql = "SELECT C.ACCESS_ID "
                    + " FROM ASN_RES_REQUEST C "
                    + " WHERE C.PROD_ID='"
                    + escapeSql((String) prodList.get(i))
                    + "' "
                    + " AND C.OPR_STATE_ID=170018 "
                    + " AND C.DELETE_STATE='0'";
            String strOldAccessID = null;
            String strNewAccessID = null;
            set = dao.executeQuery(sql);
            if (set.next()) {
                strOldAccessID = set.getString("ACCESS_ID");
                // The result set is closed before the variable is reused for the next query.
                set.close();

                sql = "SELECT C.ACCESS_ID "
                        + " FROM ASN_RES_REQUEST C "
                        + " WHERE C.PROD_ID='"
                        + escapeSql((String) prodList.get(i))
                        + "' "
                        + " AND C.OPR_STATE_ID=170020 "
                        + " AND C.DELETE_STATE='0'";

                set = dao.executeQuery(sql);
                if (set.next()) {
                    strNewAccessID = set.getString("ACCESS_ID");
                    set.close();

                    // 改变占用路由
                    CutOverChangeRouteDAO cutOverAutoRouteDAO = new CutOverChangeRouteDAO();

                    cutOverAutoRouteDAO.archieveChangeRouteForCode(strOldAccessID,
                            strNewAccessID, operator);
                } else {
                    set.close();
                }
            } else {
                set.close();
            }
        }
    } catch (Exception e) {
        e.printStackTrace();
        throw new AppException(e.getMessage());
    } finally {
        dao.cleanUp();
    }
}

    /**
     * 归档割接IP资源
     * 
     * @param cutOverID
     *            String
     * @param operator
     *            String
     * @throws AppException
     */
    public void archieveIP(String cutOverID, String operator)
            throws AppException {
        SimpleDAO dao = new SimpleDAO();

        ArrayList changeRouteLogicList = null;
        ArrayList changeRouteList = null;
        ResultSet set = null;

        // IP resources use type "14". Change-route entries are set to 170007 and existing entries
        // to 170008.
        changeRouteList = this.getHisRes(cutOverID, "14", "0", "1");
        changeRouteLogicList = this.getHisRes(cutOverID, "14", "1", "1");

        try {

            int i = 0;

            // 释放IP资源
            for (i = 0; i < changeRouteList.size() / 2; i++) {
                // The even entries must be numeric, or parseInt throws and the method ends with an
                // AppException.
                this.setResOpr(Integer.parseInt((String) changeRouteList
                        .get(i * 2)), (String) changeRouteList.get(i * 2 + 1),
                        "170007");
            }

            // 设置已存在的IP资源的操作状态
            for (i = 0; i < changeRouteLogicList.size() / 2; i++) {
                this.setResOpr(Integer.parseInt((String) changeRouteLogicList
                        .get(i * 2)), (String) changeRouteLogicList.get(i * 2 + 1),
                        "170008");
            }

            ArrayList connList = getConnComp(cutOverID);
            for (i = 0; i < connList.size(); i++) {
                setConnState((ReconConnCompVO) connList.get(i),
                        "1",
                        "0");
            }

            // 释放以原路由作为主用路由的路由
            // 找到所有的电路
            ArrayList prodList = (ArrayList) this.getProdId(cutOverID);
            // 对每一条电路, 判定是否存在与该原路由作为主用路由的资源请求记录,.
            for (i = 0; i < prodList.size(); i++) {
                String sql = "SELECT C.ACCESS_ID "
                        + " FROM ASN_RES_REQUEST C "
                        + " WHERE C.PROD_ID='"
                        + escapeSql((String) prodList.get(i))
                        + "' "
                        + " AND C.OPR_STATE_ID=170018 "
                        + " AND C.DELETE_STATE='0'";
                String strOldAccessID = null;
                String strNewAccessID = null;
                set = dao.executeQuery(sql);
                if (set.next()) {
                    strOldAccessID = set.getString("ACCESS_ID");

                    sql = "SELECT C.ACCESS_ID "
                            + " FROM ASN_RES_REQUEST C "
                            + " WHERE C.PROD_ID='"
                            + escapeSql((String) prodList.get(i))
                            + "' "
                            + " AND C.OPR_STATE_ID=170020 "
                            + " AND C.DELETE_STATE='0'";
                    set = dao.executeQuery(sql);
                    if (set.next()) {
                        strNewAccessID = set.getString("ACCESS_ID");

                        // 改变占用路由
                        CutOverChangeRouteDAO cutOverAutoRouteDAO = new CutOverChangeRouteDAO();

                        cutOverAutoRouteDAO.archieveChangeRouteForIP(strOldAccessID,
                                strNewAccessID, operator);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
    }
    /**
	 * 割接投产中线路回退
	 * 
	 * @param projNo
	 *            工程编号
	 * @param connType
	 *            线路类型
	 * @param oprFlag
	 *            线路的操作类型1:已存在 2:新增 3:锁定
	 */
    public void rollbackLine(String projNo, String connType, int oprFlag,
            String oper) throws AppException {
        // The connType value picks the branch: "1"/"4", "2", "9", "11", "12"/"13", "15" and "16"
        // are handled, and any other value does nothing. A null connType throws
        // NullPointerException here. The oprFlag values 1 and 3 restore lock records first.
        // Afterwards, 2 calls deleteNewResRecord and 3 calls deleteLockedRecord, while 1 skips
        // that cleanup.
        if (connType.equals("1") || connType.equals("4")) {
            ArrayList hisLockRes = null;
            ArrayList hisUnLockRes = null;
            if (oprFlag == 1 || oprFlag == 3) {
                //需要进行解锁记录的还原
                hisLockRes = this.getHisRes(projNo, connType, "0", "1");
                hisUnLockRes = this.getHisRes(projNo, connType, "0", "0");
                // getHisRes returns a flat list of pairs: an even index holds the resource id and
                // the next index holds its type. The integer division drops a trailing unpaired
                // entry. For example, a list of size 5 yields pairs (0,1) and (2,3), and index 4
                // is ignored.
                for (int k = 0; k < hisLockRes.size() / 2; k++) {
                    this.unlockResForCutOver(
                            (String) hisLockRes.get(k * 2),
                            (String) hisLockRes.get(k * 2 + 1));
                }
                // Both the lock-flag list ("0","1") and the unlock-flag list ("0","0") go through
                // the same unlockResForCutOver call, so each stored pair is restored the same way.
                for (int k = 0; k < hisUnLockRes.size() / 2; k++) {
                    this.unlockResForCutOver(
                            (String) hisUnLockRes.get(k * 2),
                            (String) hisUnLockRes.get(k * 2 + 1));
                }
            }
            // The helper is only created after the unlock loops, outside the try. If an unlock
            // fails, the exception propagates unwrapped and no helper needs cleaning up.
            SimpleDAO dbhelper = new SimpleDAO();
            try {
                //该工程下的所有产品
                ArrayList prodList = (ArrayList) getProdId(projNo);
                //对工程下的每个产品进行处理
                for (int i = 0; i < prodList.size(); i++) {
                    StringBuffer sql = new StringBuffer();
                    // Only rows with DELETE_STATE '0' count. The product id passes through
                    // escapeSql, so a quote in it is doubled rather than ending the literal. A
                    // null id is appended by StringBuffer as the text null, which gives
                    // PROD_ID='null'.
                    sql.append("SELECT C.ACCESS_ID").append(
                            " FROM ASN_RES_REQUEST C ").append(
                            " WHERE C.PROD_ID='").append(escapeSql((String) prodList.get(i))).append(
                            "' ").append(" AND C.OPR_STATE_ID=")
                            .append("170018").append(" ").append(
                                    " AND C.DELETE_STATE='")
                            .append("0").append("'");
                    ResultSet rs = null;
                    rs = dbhelper.executeQuery(sql.toString());
                    // Only the first row of each query is read, so extra matching rows are
                    // ignored. The route rollback needs both a request in state 170018 and one in
                    // state 170020 for the same product. If either is missing, the product is
                    // skipped without error.
                    if (rs.next()) {
                        String accessId = rs.getString("ACCESS_ID");
                        // The result set is closed in every path before rs is reassigned. The same
                        // helper then runs the next query, and no cursor from the previous one
                        // stays open.
                        rs.close();
                        rs = null;
                        sql = new StringBuffer();
                        sql.append("SELECT C.ACCESS_ID ").append(
                                " FROM ASN_RES_REQUEST C ").append(
                                " WHERE C.PROD_ID='").append(
                                escapeSql((String) prodList.get(i))).append("' ").append(
                                " AND C.OPR_STATE_ID=").append(
                                "170020").append(" ").append(
                                " AND C.DELETE_STATE='").append(
                                "0").append("'");
                        rs = dbhelper.executeQuery(sql.toString());
                        if (rs.next()) {
                            String accessIdBack = rs.getString("ACCESS_ID");
                            rs.close();
                            rs = null;
                            //被取代上的首条路由回退
                            CutOverChangeRouteDAO dao = new CutOverChangeRouteDAO();
                            // Products are rolled back one at a time. An exception here stops the
                            // loop, and the products already rolled back stay rolled back.
                            dao.rollbackChangeRoute(accessId, accessIdBack, oper);
                        } else {
                            rs.close();
                            rs = null;
                        }
                    } else {
                        rs.close();
                        rs = null;
                    }
                }
            } catch (Exception ex) {
                // Only the message is carried into AppException. The original stack trace is
                // printed to standard error before the rethrow.
                ex.printStackTrace();
                throw new AppException(ex.getMessage());
            } finally {
                // cleanUp runs whether or not the try block failed, so the helper is released on
                // both success and error paths.
                dbhelper.cleanUp();
                dbhelper = null;
            }
            //需要进行删除的资源
            ArrayList hisDelLinks = this.getHisRes(projNo, connType,
                    "1", "1");
            // In this "1"/"4" branch the delete and free loops run after the finally block,
            // outside the try. Their exceptions reach the caller unwrapped rather than as
            // AppException, and the helper has already been cleaned up by then. In the "2", "9",
            // "11" and "12"/"13" branches the same steps sit inside the try.
            for (int k = 0; k < hisDelLinks.size() / 2; k++) {
                String delResId = (String) hisDelLinks.get(k * 2);
                String delResType = (String) hisDelLinks.get(k * 2 + 1);
                //设置资源的状态为预占
                this.setConnState(delResId, delResType, 2);
                //将资源删除
                this.deleteRes(delResId, delResType, oper);
            }
            //需要进行占用解除的资源
            ArrayList hisFreeLinks = this.getHisRes(projNo, connType,
                    "2", "1");
            // Resources to be freed ("2","1") get the same two steps as the ones to be deleted,
            // setConnState to 2 followed by deleteRes.
            for (int k = 0; k < hisFreeLinks.size() / 2; k++) {
                String freeResId = (String) hisFreeLinks.get(k * 2);
                String freeResType = (String) hisFreeLinks.get(k * 2 + 1);
                //设置资源的状态为预占
                this.setConnState(freeResId, freeResType, 2);
                //将资源删除
                this.deleteRes(freeResId, freeResType, oper);
            }
            //设置关联工程连接构建体资源的状态为占用
            ArrayList resList = this.getConnComp(projNo);
            // Every element of the list is cast to ReconConnCompVO. Any other element type throws
            // ClassCastException, and in this branch that exception reaches the caller unwrapped.
            for (int k = 0; k < resList.size(); k++) {
                ReconConnCompVO resInfo = (ReconConnCompVO) resList.get(k);
                this.setConnState(resInfo, null, "1");
            }
            //清除因新增资源构成的线路，使之可以重新配置
            if (oprFlag == 2) {
                //将用于新增资源的线路恢复使用
                this.deleteNewResRecord(projNo);
            } else if (oprFlag == 3) {
                //将原有的锁记录解锁
                this.deleteLockedRecord(projNo);
            }
        }

        // This starts a second if/else-if chain, separate from the "1"/"4" test above. No connType
        // can equal two of the tested strings, so at most one branch runs per call.
        if (connType.equals("2")) {
            ArrayList hisLockRes = null;
            ArrayList hisUnLockRes = null;
            if (oprFlag == 1 || oprFlag == 3) {
                //需要进行解锁记录的还原
                hisLockRes = this.getHisRes(projNo, connType, "0", "1");
                hisUnLockRes = this.getHisRes(projNo, connType, "0", "0");
                for (int k = 0; k < hisLockRes.size() / 2; k++) {
                    this.unlockResForCutOver(
                            (String) hisLockRes.get(k * 2),
                            (String) hisLockRes.get(k * 2 + 1));
                }
                for (int k = 0; k < hisUnLockRes.size() / 2; k++) {
                    this.unlockResForCutOver(
                            (String) hisUnLockRes.get(k * 2),
                            (String) hisUnLockRes.get(k * 2 + 1));
                }
            }
            SimpleDAO dbhelper = new SimpleDAO();
            try {
                //该工程下的所有产品
                ArrayList prodList = (ArrayList) getProdId(projNo);
                //对工程下的每个产品进行处理
                for (int i = 0; i < prodList.size(); i++) {
                    StringBuffer sql = new StringBuffer();
                    sql.append("SELECT C.ACCESS_ID ").append(
                            " FROM ASN_RES_REQUEST C ").append(
                            " WHERE C.PROD_ID='").append(escapeSql((String) prodList.get(i))).append(
                            "' ").append(" AND C.OPR_STATE_ID=")
                            .append("170018").append(" ").append(
                                    " AND C.DELETE_STATE='")
                            .append("0").append("'");
                    ResultSet rs = null;
                    rs = dbhelper.executeQuery(sql.toString());
                    if (rs.next()) {
                        String accessId = rs.getString("ACCESS_ID");
                        rs.close();
                        rs = null;
                        sql = new StringBuffer();
                        sql.append("SELECT C.ACCESS_ID ").append(
                                " FROM ASN_RES_REQUEST C ").append(
                                " WHERE C.PROD_ID='").append(
                                escapeSql((String) prodList.get(i))).append("' ").append(
                                " AND C.OPR_STATE_ID=").append(
                                "170020").append(" ").append(
                                " AND C.DELETE_STATE='").append(
                                "0").append("'");
                        rs = dbhelper.executeQuery(sql.toString());
                        if (rs.next()) {
                            String accessIdBack = rs.getString("ACCESS_ID");
                            rs.close();
                            rs = null;
                            //被取代上的首条路由回退
                            CutOverChangeRouteDAO dao = new CutOverChangeRouteDAO();
                            dao.rollbackChangeRoute(accessId, accessIdBack, oper);
                        } else {
                            rs.close();
                            rs = null;
                        }
                    } else {
                        rs.close();
                        rs = null;
                    }
                }
                //需要进行删除的资源
                ArrayList hisDelLinks = this.getHisRes(projNo, connType,
                        "1", "1");
                // For connType "2", "9" and "11", setLineState(…, 2) runs between setConnState and
                // deleteRes. The "1"/"4" branch skips that middle step.
                for (int k = 0; k < hisDelLinks.size() / 2; k++) {
                    String delResId = (String) hisDelLinks.get(k * 2);
                    String delResType = (String) hisDelLinks.get(k * 2 + 1);
                    //设置资源的状态为预占
                    this.setConnState(delResId, delResType, 2);
                    //回退撤销状态
                    this.setLineState(delResId, delResType, 2);
                    //将资源删除
                    this.deleteRes(delResId, delResType, oper);
                }
                //设置关联工程连接构建体资源的状态为占用
                ArrayList resList = this.getConnComp(projNo);
                for (int k = 0; k < resList.size(); k++) {
                    ReconConnCompVO resInfo = (ReconConnCompVO) resList.get(k);
                    this.setConnState(resInfo, null, "1");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new AppException(ex.getMessage());
            } finally {
                dbhelper.cleanUp();
                // The oprFlag cleanup after the finally block is only reached when the try block
                // completed. The catch always rethrows, so a failed rollback never deletes the
                // new-resource or lock records.
                dbhelper = null;
            }
            //清除因新增资源构成的线路，使之可以重新配置
            if (oprFlag == 2) {
                //将用于新增资源的线路恢复使用
                this.deleteNewResRecord(projNo);
            } else if (oprFlag == 3) {
                //将原有的锁记录解锁
                this.deleteLockedRecord(projNo);
            }
        } else if (connType.equals("9")) {
            ArrayList hisLockRes = null;
            ArrayList hisUnLockRes = null;
            if (oprFlag == 1 || oprFlag == 3) {
                //需要进行解锁记录的还原
                hisLockRes = this.getHisRes(projNo, connType, "0", "1");
                hisUnLockRes = this.getHisRes(projNo, connType, "0", "0");
                for (int k = 0; k < hisLockRes.size() / 2; k++) {
                    this.unlockResForCutOver(
                            (String) hisLockRes.get(k * 2),
                            (String) hisLockRes.get(k * 2 + 1));
                }
                for (int k = 0; k < hisUnLockRes.size() / 2; k++) {
                    this.unlockResForCutOver(
                            (String) hisUnLockRes.get(k * 2),
                            (String) hisUnLockRes.get(k * 2 + 1));
                }
            }
            SimpleDAO dbhelper = new SimpleDAO();
            try {
                //该工程下的所有产品
                ArrayList prodList = (ArrayList) getProdId(projNo);
                //对工程下的每个产品进行处理
                for (int i = 0; i < prodList.size(); i++) {
                    StringBuffer sql = new StringBuffer();
                    sql.append("SELECT C.ACCESS_ID ").append(
                            " FROM ASN_RES_REQUEST C ").append(
                            " WHERE C.PROD_ID='").append(escapeSql((String) prodList.get(i))).append(
                            "' ").append(" AND C.OPR_STATE_ID=")
                            .append("170018").append(" ").append(
                                    " AND C.DELETE_STATE='")
                            .append("0").append("'");
                    ResultSet rs = null;
                    rs = dbhelper.executeQuery(sql.toString());
                    if (rs.next()) {
                        String accessId = rs.getString("ACCESS_ID");
                        rs.close();
                        rs = null;
                        sql = new StringBuffer();
                        sql.append("SELECT C.ACCESS_ID ").append(
                                " FROM ASN_RES_REQUEST C ").append(
                                " WHERE C.PROD_ID='").append(
                                escapeSql((String) prodList.get(i))).append("' ").append(
                                " AND C.OPR_STATE_ID=").append(
                                "170020").append(" ").append(
                                " AND C.DELETE_STATE='").append(
                                "0").append("'");
                        rs = dbhelper.executeQuery(sql.toString());
                        if (rs.next()) {
                            String accessIdBack = rs.getString("ACCESS_ID");
                            rs.close();
                            rs = null;
                            //被取代上的首条路由回退
                            CutOverChangeRouteDAO dao = new CutOverChangeRouteDAO();
                            dao.rollbackChangeRoute(accessId, accessIdBack, oper);
                        } else {
                            rs.close();
                            rs = null;
                        }
                    } else {
                        rs.close();
                        rs = null;
                    }
                }
                //需要进行删除的资源
                ArrayList hisDelLinks = this.getHisRes(projNo, connType,
                        "1", "1");
                for (int k = 0; k < hisDelLinks.size() / 2; k++) {
                    String delResId = (String) hisDelLinks.get(k * 2);
                    String delResType = (String) hisDelLinks.get(k * 2 + 1);
                    //设置资源的状态为预占
                    this.setConnState(delResId, delResType, 2);
                    //回退撤销状态
                    this.setLineState(delResId, delResType, 2);
                    //将资源删除
                    this.deleteRes(delResId, delResType, oper);
                }
                //设置关联工程连接构建体资源的状态为占用
                ArrayList resList = this.getConnComp(projNo);
                for (int k = 0; k < resList.size(); k++) {
                    ReconConnCompVO resInfo = (ReconConnCompVO) resList.get(k);
                    this.setConnState(resInfo, null, "1");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new AppException(ex.getMessage());
            } finally {
                dbhelper.cleanUp();
                dbhelper = null;
            }
            //清除因新增资源构成的线路，使之可以重新配置
            if (oprFlag == 2) {
                //将用于新增资源的线路恢复使用
                this.deleteNewResRecord(projNo);
            } else if (oprFlag == 3) {
                //将原有的锁记录解锁
                this.deleteLockedRecord(projNo);
            }
        } else if (connType.equals("11")) {
            ArrayList hisLockRes = null;
            ArrayList hisUnLockRes = null;
            if (oprFlag == 1 || oprFlag == 3) {
                //需要进行解锁记录的还原
                hisLockRes = this.getHisRes(projNo, connType, "0", "1");
                hisUnLockRes = this.getHisRes(projNo, connType, "0", "0");
                for (int k = 0; k < hisLockRes.size() / 2; k++) {
                    this.unlockResForCutOver(
                            (String) hisLockRes.get(k * 2),
                            (String) hisLockRes.get(k * 2 + 1));
                }
                for (int k = 0; k < hisUnLockRes.size() / 2; k++) {
                    this.unlockResForCutOver(
                            (String) hisUnLockRes.get(k * 2),
                            (String) hisUnLockRes.get(k * 2 + 1));
                }
            }
            SimpleDAO dbhelper = new SimpleDAO();
            try {
                //该工程下的所有产品
                ArrayList prodList = (ArrayList) getProdId(projNo);
                //对工程下的每个产品进行处理
                for (int i = 0; i < prodList.size(); i++) {
                    StringBuffer sql = new StringBuffer();
                    sql.append("SELECT C.ACCESS_ID ").append(
                            " FROM ASN_RES_REQUEST C ").append(
                            " WHERE C.PROD_ID='").append(escapeSql((String) prodList.get(i))).append(
                            "' ").append(" AND C.OPR_STATE_ID=")
                            .append("170018").append(" ").append(
                                    " AND C.DELETE_STATE='")
                            .append("0").append("'");
                    ResultSet rs = null;
                    rs = dbhelper.executeQuery(sql.toString());
                    if (rs.next()) {
                        String accessId = rs.getString("ACCESS_ID");
                        rs.close();
                        rs = null;
                        sql = new StringBuffer();
                        sql.append("SELECT C.ACCESS_ID ").append(
                                " FROM ASN_RES_REQUEST C ").append(
                                " WHERE C.PROD_ID='").append(
                                escapeSql((String) prodList.get(i))).append("' ").append(
                                " AND C.OPR_STATE_ID=").append(
                                "170020").append(" ").append(
                                " AND C.DELETE_STATE='").append(
                                "0").append("'");
                        rs = dbhelper.executeQuery(sql.toString());
                        if (rs.next()) {
                            String accessIdBack = rs.getString("ACCESS_ID");
                            rs.close();
                            rs = null;
                            //被取代上的首条路由回退
                            CutOverChangeRouteDAO dao = new CutOverChangeRouteDAO();
                            dao.rollbackChangeRoute(accessId, accessIdBack, oper);
                        } else {
                            rs.close();
                            rs = null;
                        }
                    } else {
                        rs.close();
                        rs = null;
                    }
                }
                //需要进行删除的资源
                ArrayList hisDelLinks = this.getHisRes(projNo, connType,
                        "1", "1");
                for (int k = 0; k < hisDelLinks.size() / 2; k++) {
                    String delResId = (String) hisDelLinks.get(k * 2);
                    String delResType = (String) hisDelLinks.get(k * 2 + 1);
                    //设置资源的状态为预占
                    this.setConnState(delResId, delResType, 2);
                    //回退撤销状态
                    this.setLineState(delResId, delResType, 2);
                    //将资源删除
                    this.deleteRes(delResId, delResType, oper);
                }
                //设置关联工程连接构建体资源的状态为占用
                ArrayList resList = this.getConnComp(projNo);
                for (int k = 0; k < resList.size(); k++) {
                    ReconConnCompVO resInfo = (ReconConnCompVO) resList.get(k);
                    this.setConnState(resInfo, null, "1");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new AppException(ex.getMessage());
            } finally {
                dbhelper.cleanUp();
                dbhelper = null;
            }
            //清除因新增资源构成的线路，使之可以重新配置
            if (oprFlag == 2) {
                //将用于新增资源的线路恢复使用
                this.deleteNewResRecord(projNo);
            } else if (oprFlag == 3) {
                //将原有的锁记录解锁
                this.deleteLockedRecord(projNo);
            }
        } else if (connType.equals("12")
                || connType.equals("13")) {
            ArrayList hisLockRes = null;
            ArrayList hisUnLockRes = null;
            if (oprFlag == 1 || oprFlag == 3) {
                //需要进行解锁记录的还原
                hisLockRes = this.getHisRes(projNo, connType, "0", "1");
                hisUnLockRes = this.getHisRes(projNo, connType, "0", "0");
                for (int k = 0; k < hisLockRes.size() / 2; k++) {
                    this.unlockResForCutOver(
                            (String) hisLockRes.get(k * 2),
                            (String) hisLockRes.get(k * 2 + 1));
                }
                for (int k = 0; k < hisUnLockRes.size() / 2; k++) {
                    this.unlockResForCutOver(
                            (String) hisUnLockRes.get(k * 2),
                            (String) hisUnLockRes.get(k * 2 + 1));
                }
            }
            SimpleDAO dbhelper = new SimpleDAO();
            try {
                //该工程下的所有产品
                ArrayList prodList = (ArrayList) getProdId(projNo);
                //对工程下的每个产品进行处理
                for (int i = 0; i < prodList.size(); i++) {
                    StringBuffer sql = new StringBuffer();
                    sql.append("SELECT C.ACCESS_ID ").append(
                            " FROM ASN_RES_REQUEST C ").append(
                            " WHERE C.PROD_ID='").append(escapeSql((String) prodList.get(i))).append(
                            "' ").append(" AND C.OPR_STATE_ID=")
                            .append("170018").append(" ").append(
                                    " AND C.DELETE_STATE='")
                            .append("0").append("'");
                    ResultSet rs = null;
                    rs = dbhelper.executeQuery(sql.toString());
                    if (rs.next()) {
                        String accessId = rs.getString("ACCESS_ID");
                        rs.close();
                        rs = null;
                        sql = new StringBuffer();
                        sql.append("SELECT C.ACCESS_ID ").append(
                                " FROM ASN_RES_REQUEST C ").append(
                                " WHERE C.PROD_ID='").append(
                                escapeSql((String) prodList.get(i))).append("' ").append(
                                " AND C.OPR_STATE_ID=").append(
                                "170020").append(" ").append(
                                " AND C.DELETE_STATE='").append(
                                "0").append("'");
                        rs = dbhelper.executeQuery(sql.toString());
                        if (rs.next()) {
                            String accessIdBack = rs.getString("ACCESS_ID");
                            rs.close();
                            rs = null;
                            //被取代上的首条路由回退
                            CutOverChangeRouteDAO dao = new CutOverChangeRouteDAO();
                            dao.rollbackChangeRoute(accessId, accessIdBack, oper);
                        } else {
                            rs.close();
                            rs = null;
                        }
                    } else {
                        rs.close();
                        rs = null;
                    }
                }
                //需要进行删除的资源
                ArrayList hisDelLinks = this.getHisRes(projNo, connType,
                        "1", "1");
                // For connType "12"/"13", resources are deleted directly, without the setConnState
                // or setLineState calls used in the other branches.
                for (int k = 0; k < hisDelLinks.size() / 2; k++) {
                    String delResId = (String) hisDelLinks.get(k * 2);
                    String delResType = (String) hisDelLinks.get(k * 2 + 1);
                    //将资源删除
                    this.deleteRes(delResId, delResType, oper);
                }
                //设置关联工程连接构建体资源的状态为占用
                ArrayList resList = this.getConnComp(projNo);
                for (int k = 0; k < resList.size(); k++) {
                    ReconConnCompVO resInfo = (ReconConnCompVO) resList.get(k);
                    this.setConnState(resInfo, null, "1");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new AppException(ex.getMessage());
            } finally {
                dbhelper.cleanUp();
                dbhelper = null;
            }
            //清除因新增资源构成的线路，使之可以重新配置
            if (oprFlag == 2) {
                //将用于新增资源的线路恢复使用
                this.deleteNewResRecord(projNo);
            } else if (oprFlag == 3) {
                //将原有的锁记录解锁
                this.deleteLockedRecord(projNo);
            }
        } else if (connType.equals("15")) {
            ArrayList hisLockRes = null;
            // For connType "15"/"16", only the lock-flag list ("0","1") is restored. The
            // unlock-flag list ("0","0") is not read in these branches.
            if (oprFlag == 1 || oprFlag == 3) {
                //需要进行解锁记录的还原
                hisLockRes = this.getHisRes(projNo, connType, "0", "1");
                for (int k = 0; k < hisLockRes.size() / 2; k++) {
                    this.unlockResForCutOver(
                            (String) hisLockRes.get(k * 2),
                            (String) hisLockRes.get(k * 2 + 1));
                }
            }
            SimpleDAO dbhelper = new SimpleDAO();
            try {
                //该工程下的所有成功产品
                String[] prodList = this.getSucceedProdByProjId(projNo);
                //对工程下的每个成功产品进行处理
                int length = prodList.length;
                for (int i = 0; i < length; i++) {
                    // The counter is printed 1-based. For example, the third of ten products
                    // prints 3(总产品数:10).
                    System.out.println("正在回滚产品数： " + (i + 1) + "(总产品数:" +length+")");
                    StringBuffer sql = new StringBuffer();
                    sql.append("SELECT C.ACCESS_ID").append(
                            " FROM ASN_RES_REQUEST C ").append(
                            " WHERE C.PROD_ID='").append(
                            escapeSql(prodList[i])).append("' ").append(
                            " AND C.OPR_STATE_ID=").append(
                            "170020").append(" ").append(
                            " AND C.DELETE_STATE='").append(
                            "0").append("'");
                    ResultSet rs = null;
                    rs = dbhelper.executeQuery(sql.toString());
                    if (rs.next()) {
                        String accessIdBack = rs.getString("ACCESS_ID");
                        rs.close();
                        rs = null;
                        //被取代上的首条路由回退
                        CutOverRouteDAO dao = new CutOverRouteDAO();
                        // This rollback takes only the 170020 access id, using CutOverRouteDAO
                        // rather than the two-id CutOverChangeRouteDAO of the other branches.
                        dao.rollbackRoute(accessIdBack, oper);
                    } else {
                        rs.close();
                        rs = null;
                    }
                }
                //将成功产品路由对应的电子终端状态还原为已预占
                StringBuffer sb = new StringBuffer();
                // This update runs once per project, after the product loop, and it runs even when
                // no products were returned. Terms are selected by joining the project's
                // RECON_PROD rows to requests in state 170018 and links of resource type 315, with
                // every joined row requiring DELETE_STATE '0'. It does not filter on the array
                // used in the loop. The final unqualified DELETE_STATE refers to RME_ELEC_TERM.
                sb.append("UPDATE RME_ELEC_TERM SET OPR_STATE_ID='").append(
                        "170003").append("'").append(
                        " WHERE TERM_ID IN(").append(
                        " SELECT C.RES_ID").append(
                        "   FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C, RECON_PROD D").append(
                        " WHERE A.PROD_ID = D.RES_ID").append(
                        "   AND A.ACCESS_ID = B.ACCESS_ID").append(
                        "   AND B.LINK_ID = C.LINK_ID").append(
                        "   AND A.DELETE_STATE = '").append(
                        "0").append("'").append(
                        "   AND B.DELETE_STATE = '").append(
                        "0").append("'").append(
                        "   AND C.DELETE_STATE = '").append(
                        "0").append("'").append(
                        "   AND C.RES_TYPE_ID=").append(315).append(
                        "   AND A.OPR_STATE_ID = '").append(
                        "170018").append("'").append(
                        "   AND D.RECON_PRJ_NO='").append(
                        projNo == null ? null : projNo.replace("'", "''")).append("')").append(
                        " AND DELETE_STATE='").append("0").append(
                        "'");
                // A failure in this update is wrapped in AppException like the queries above. In
                // that case the oprFlag cleanup below is skipped.
                dbhelper.executeUpdate(sb.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new AppException(ex.getMessage());
            } finally {
                dbhelper.cleanUp();
                dbhelper = null;
            }
            //清除因新增资源构成的线路，使之可以重新配置
            if (oprFlag == 2) {
                //将用于新增资源的线路恢复使用
                this.deleteNewResRecord(projNo);
            } else if (oprFlag == 3) {
                //将原有的锁记录解锁
                this.deleteLockedRecord(projNo);
            }
        } else if (connType.equals("16")) {
            ArrayList hisLockRes = null;
            if (oprFlag == 1 || oprFlag == 3) {
                //需要进行解锁记录的还原
                hisLockRes = this.getHisRes(projNo, connType, "0", "1");
                for (int k = 0; k < hisLockRes.size() / 2; k++) {
                    this.unlockResForCutOver(
                            (String) hisLockRes.get(k * 2),
                            (String) hisLockRes.get(k * 2 + 1));
                }
            }
            SimpleDAO dbhelper = new SimpleDAO();
            try {
                //该工程下的所有成功产品
                String[] prodList = this.getSucceedProdByProjId(projNo);
                //对工程下的每个成功产品进行处理
                int length = prodList.length;
                for (int i = 0; i < length; i++) {
                    System.out.println("正在回滚产品数： " + (i + 1) + "(总产品数:" +length+")");
                    StringBuffer sql = new StringBuffer();
                    sql.append("SELECT C.ACCESS_ID").append(
                            " FROM ASN_RES_REQUEST C ").append(
                            " WHERE C.PROD_ID='").append(
                            escapeSql(prodList[i])).append("' ").append(
                            " AND C.OPR_STATE_ID=").append(
                            "170020").append(" ").append(
                            " AND C.DELETE_STATE='").append(
                            "0").append("'");
                    ResultSet rs = null;
                    rs = dbhelper.executeQuery(sql.toString());
                    if (rs.next()) {
                        String accessIdBack = rs.getString("ACCESS_ID");
                        rs.close();
                        rs = null;
                        //被取代上的首条路由回退
                        CutOverRouteDAO dao = new CutOverRouteDAO();
                        dao.rollbackRoute(accessIdBack, oper);
                    } else {
                        rs.close();
                        rs = null;
                    }
                }
                //将成功产品路由对应的电子终端状态还原为已预占
                StringBuffer sb = new StringBuffer();
                // This is the same term-state update as in the "15" branch, with the same
                // selection rules.
                sb.append("UPDATE RME_ELEC_TERM SET OPR_STATE_ID='").append(
                        "170003").append("'").append(
                        " WHERE TERM_ID IN(").append(
                        " SELECT C.RES_ID").append(
                        "   FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C, RECON_PROD D").append(
                        " WHERE A.PROD_ID = D.RES_ID").append(
                        "   AND A.ACCESS_ID = B.ACCESS_ID").append(
                        "   AND B.LINK_ID = C.LINK_ID").append(
                        "   AND A.DELETE_STATE = '").append(
                        "0").append("'").append(
                        "   AND B.DELETE_STATE = '").append(
                        "0").append("'").append(
                        "   AND C.DELETE_STATE = '").append(
                        "0").append("'").append(
                        "   AND C.RES_TYPE_ID=").append(315).append(
                        "   AND A.OPR_STATE_ID = '").append(
                        "170018").append("'").append(
                        "   AND D.RECON_PRJ_NO='").append(
                        projNo == null ? null : projNo.replace("'", "''")).append("')").append(
                        " AND DELETE_STATE='").append("0").append(
                        "'");
                dbhelper.executeUpdate(sb.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new AppException(ex.getMessage());
            } finally {
                dbhelper.cleanUp();
                dbhelper = null;
            }
            //清除因新增资源构成的线路，使之可以重新配置
            if (oprFlag == 2) {
                //将用于新增资源的线路恢复使用
                this.deleteNewResRecord(projNo);
            } else if (oprFlag == 3) {
                //将原有的锁记录解锁
                this.deleteLockedRecord(projNo);
            }
        }
    }
	
	/**
	 * 恢复原来连接关系   号码资源
	 * na    2:删除新资源记录    3:已锁定
	 */
	public void rollbackCode(String reconPrjNo,int na, String sLoginMenu) throws AppException{
		// Rolls back a number-resource cutover. na 2 or 3 adds a cleanup step after the rollback,
		// and any other value skips it. The cleanup runs only if the rollback steps did not throw.
		SimpleDAO dao = new SimpleDAO();
		try {
			// 恢复"占用后未切换"状态的Code_Res
			getHisRes(reconPrjNo, "10", "0", "1");
			// getHisRes returns a flat list of (resType, resId) pairs. Six entries give three
			// pairs, the ids are read from odd indexes 1, 3 and 5, and an odd trailing entry is
			// ignored.
			ArrayList listCodeRes = getHisRes(reconPrjNo, "10", "1", "1");
			String sqlPortPages = "";
			for (int i = 0; i < (listCodeRes.size()/2); i++) {
						// Only non-deleted rows still in state 170002 are moved to 170001. Running
						// this again changes nothing for rows that were already restored.
						sqlPortPages= "update code_res set opr_state_id=170001 where code_id='"+escapeLiteral((String)listCodeRes.get(i*2+1))
										+"' and opr_state_id=170002 and delete_state='0' ";
						dao.executeUpdate(sqlPortPages);
			}
			// 恢复连接状态为 good
			ArrayList arrConn = getConnComp(reconPrjNo);
			for (int i = 0; i < arrConn.size(); i++) {
				setConnState((ReconConnCompVO) arrConn.get(i), null, "1");
			}
			
			// 恢复掉此工程单 对应请求单倒换操作
			Collection collProdId = getProdId(reconPrjNo);
			ArrayList arrProdId = (ArrayList) collProdId;
			CutOverChangeRouteDAO cutOverChangeRouteDAO = null;
			for (int i = 0; i < arrProdId.size(); i++) {
				String sqlQueryExist = "SELECT C.ACCESS_ID " +
						" FROM ASN_RES_REQUEST C " +
						" WHERE C.PROD_ID='"+(String)arrProdId.get(i)+"' " +
						" AND C.OPR_STATE_ID=170020 " +
						" AND C.DELETE_STATE='0'";
				ResultSet rsAccessId = null;
				ResultSet rs2 = null;
				rsAccessId = dao.executeQuery(sqlQueryExist);
				// Each ResultSet is closed on both branches before the next query runs on the same
				// dao.
				if(rsAccessId.next()){
					String oldAccessId = rsAccessId.getString("ACCESS_ID");
					rsAccessId.close();
					String sqlAddRecord= "SELECT C.ACCESS_ID " +
											" FROM ASN_RES_REQUEST C " +
											" WHERE C.PROD_ID='"+(String)arrProdId.get(i)+"' " +
											" AND C.OPR_STATE_ID=170020 " +
											" AND C.DELETE_STATE='0'";
					rs2 = dao.executeQuery(sqlAddRecord);
					if(rs2.next()){
						String newAccessId = rs2.getString("ACCESS_ID");
						rs2.close();
						cutOverChangeRouteDAO = new CutOverChangeRouteDAO();
						// This call starts a separate CutOverChangeRouteDAO for every product that
						// has a matching request row. Products with no such row are skipped.
						cutOverChangeRouteDAO.rollbackChangeRoute(oldAccessId,newAccessId,sLoginMenu);
					}else {
						rs2.close();
					}
					
				}else {
					rsAccessId.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao.cleanUp();
		}
		// This runs after the finally block, once the dao has been released. The delete methods
		// open their own connections.
		if (na == 2) {
			deleteNewResRecord(reconPrjNo); // 调度单产生的新纪录
		} else if(na == 3){
			deleteLockedRecord(reconPrjNo);// 先删除锁定记录，释放资源
		}
	}
	
	/**
	 * 恢复原来连接关系   IP
	 * na    2:删除新资源记录    3:已锁定
	 */
	public void rollbackIP(String reconPrjNo,int na,String sLoginMenu) throws AppException{
		// This is the IP counterpart of rollbackCode. It follows the same steps and na rules, but
		// restored rows go to state 170007 instead of 170001.
		SimpleDAO dao = new SimpleDAO();
		try {
			// 恢复"占用后未切换"状态的Code_Res
			getHisRes(reconPrjNo, "14", "0", "1");
			// This is the same flat (resType, resId) pair layout as in rollbackCode, and only the
			// odd indexes are used.
			ArrayList listCodeRes = getHisRes(reconPrjNo, "14", "1", "1");
			String sqlPortPages = "";
			for (int i = 0; i < (listCodeRes.size()/2); i++) {
						sqlPortPages= "update code_res set opr_state_id=170007 where code_id='"+escapeLiteral((String)listCodeRes.get(i*2+1))
										+"' and opr_state_id=170002 and delete_state='0' ";
						dao.executeUpdate(sqlPortPages);
			}
			// 恢复连接状态为 good
			ArrayList arrConn = getConnComp(reconPrjNo);
			for (int i = 0; i < arrConn.size(); i++) {
				setConnState((ReconConnCompVO) arrConn.get(i), null, "1");
			}
			// 恢复掉此工程单 对应请求单倒换操作
			Collection collProdId = getProdId(reconPrjNo);
			ArrayList arrProdId = (ArrayList) collProdId;
			CutOverChangeRouteDAO cutOverChangeRouteDAO = null;
			for (int i = 0; i < arrProdId.size(); i++) {
				String sqlQueryExist = "SELECT C.ACCESS_ID " +
						" FROM ASN_RES_REQUEST C " +
						" WHERE C.PROD_ID='"+(String)arrProdId.get(i)+"' " +
						" AND C.OPR_STATE_ID=170020 " +
						" AND C.DELETE_STATE='0'";
				ResultSet rsAccessId = null;
				ResultSet rs2 = null;
				rsAccessId = dao.executeQuery(sqlQueryExist);
				if(rsAccessId.next()){
					String oldAccessId = rsAccessId.getString("ACCESS_ID");
					rsAccessId.close();
					String sqlAddRecord= "SELECT C.ACCESS_ID " +
											" FROM ASN_RES_REQUEST C " +
											" WHERE C.PROD_ID='"+(String)arrProdId.get(i)+"' " +
											" AND C.OPR_STATE_ID=170020 " +
											" AND C.DELETE_STATE='0'";
					rs2 = dao.executeQuery(sqlAddRecord);
					if(rs2.next()){
						String newAccessId = rs2.getString("ACCESS_ID");
						rs2.close();
						cutOverChangeRouteDAO = new CutOverChangeRouteDAO();
						cutOverChangeRouteDAO.rollbackChangeRoute(oldAccessId,newAccessId,sLoginMenu);
					}else {
						rs2.close();
					}
					
				}else {
					rsAccessId.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao.cleanUp();
		}
		if (na == 2) {
			deleteNewResRecord(reconPrjNo); // 调度单产生的新纪录
		} else if(na == 3){
			deleteLockedRecord(reconPrjNo); // 先删除锁定记录，释放资源
		}
	}

	/**
	 * 删除由锁定引起的记录
	 * 
	 * @throws AppException
	 */
	public void deleteLockedRecord(String reconPrjNo) throws AppException {
		// Rows are removed with DELETE, not by setting DELETE_STATE, and only rows with
		// DELETE_STATE='0' are matched. RECON_PROD is cleared before RECON_RES_DETAIL.
		SimpleDAO dao = new SimpleDAO();
		StringBuffer strQuery = new StringBuffer();
		try {
			strQuery.append("DELETE FROM RECON_PROD ");
			strQuery.append(" WHERE RECON_PRJ_NO='" + escapeLiteral(reconPrjNo)+"' ");
			strQuery.append(" AND DELETE_STATE='0'");
			dao.executeUpdate(strQuery.toString());
			
			strQuery = new StringBuffer();
			strQuery.append("DELETE FROM RECON_RES_DETAIL ");
			strQuery.append(" WHERE RECON_PRJ_NO='" + escapeLiteral(reconPrjNo)+"' ");
			strQuery.append(" AND DELETE_STATE='0'");
			dao.executeUpdate(strQuery.toString());
			
		} catch (Exception e) {
			e.printStackTrace();
			// The cause's message is not carried into the AppException. Only the stack trace
			// printed above shows it.
			throw new AppException("");
		} finally {
			dao.cleanUp();
		}
	}
	
	/**
	 * 删除由调度分配的新资源
	 */
	public void deleteNewResRecord(String reconPrjNo) throws AppException {
		// This removes only the detail rows flagged IS_NEW_RES='1'. Rows for the original
		// resources stay in place.
		SimpleDAO dao = new SimpleDAO();
		StringBuffer strQuery = new StringBuffer();
		try {
			strQuery.append("DELETE FROM RECON_RES_DETAIL ");
			strQuery.append(" WHERE RECON_PRJ_NO='" + escapeLiteral(reconPrjNo)+"' ");
			strQuery.append(" AND IS_NEW_RES = '1'");
			strQuery.append(" AND DELETE_STATE='0'");
			dao.executeUpdate(strQuery.toString());
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("");
		}finally{
			dao.cleanUp();
		}
	}
	
	
	/**
	 * 删除资源
	 */
	public boolean deleteRes(String resType, String resId, String na) throws AppException{
		// This is a soft delete: matching rows get DELETE_STATE='1' and DELETE_TIME=SYSDATE. An
		// unknown resType builds no statements and still returns true. A null resType throws
		// NullPointerException.
		ArrayList sqlList = new ArrayList();
		if(resType.equals("801")){ //电缆段
			sqlList.add(new StringBuffer()
							.append("UPDATE CBL_CABLE_SECT SET DELETE_STATE='1',DELETE_TIME=SYSDATE ")
							.append("WHERE CBL_SECT_ID='"+escapeLiteral(resId)+"' AND DELETE_STATE='0'")
							.toString());
			
			sqlList.add(new StringBuffer()
							.append("UPDATE CBL_PAIR SET DELETE_STATE='1',DELETE_TIME=SYSDATE ")
							.append("WHERE CABLE_SECT_ID='"+escapeLiteral(resId)+"' AND DELETE_STATE='0'")
							.toString());
			
		}else if(resType.equals("802")){ //线对
			sqlList.add(new StringBuffer()
							.append("UPDATE CBL_PAIR SET DELETE_STATE='1',DELETE_TIME=SYSDATE ")
							.append("WHERE PAIR_ID='"+escapeLiteral(resId)+"' AND DELETE_STATE='0'")
							.toString());
		}else if(resType.equals("803")){//交接箱
			sqlList.add(new StringBuffer()
							.append("UPDATE CBL_CONNECT_BOX SET DELETE_STATE='1',DELETE_TIME=SYSDATE ")
							.append("WHERE CNT_BOX_ID='"+escapeLiteral(resId)+"' AND DELETE_STATE='0'")
							.toString());
			sqlList.add(new StringBuffer()
							.append("UPDATE RME_CNCT_SHELF SET DELETE_STATE='1',DELETE_TIME=SYSDATE ")
							.append("WHERE EQP_ID='"+escapeLiteral(resId)+"' AND DELETE_STATE='0' ")
							.toString());
			sqlList.add(new StringBuffer()
						.append("UPDATE RME_MODULE A SET A.DELETE_STATE='1',A.DELETE_TIME=SYSDATE ")
						.append("WHERE A.SHELF_ID IN(SELECT SHELF_ID FROM RME_CNCT_SHELF B ")
						.append("WHERE B.EQP_ID='"+escapeLiteral(resId)+"') AND A.DELETE_STATE='0'")
						.toString());
			sqlList.add(new StringBuffer()
                    .append("UPDATE rme_elec_term a set a.delete_state='1',A.DELETE_TIME=SYSDATE where a.module_id in (select c.module_id from rme_module c, rme_cnct_shelf b where c.shelf_id = b.shelf_id and b.eqp_id = '"+escapeLiteral(resId)+"') and a.delete_state = '0'")
                    .toString());
		}else if(resType.equals("804")){ //接头箱
			sqlList.add(new StringBuffer()
							.append("UPDATE cbl_jnt_box set delete_state='1',DELETE_TIME=SYSDATE ")
							.append("where jnt_box_id='"+escapeLiteral(resId)+"' and delete_state='0'")
							.toString());
			sqlList.add(new StringBuffer()
					.append("UPDATE rme_module a set a.delete_state='1',A.DELETE_TIME=SYSDATE ")
				    .append("where a.shelf_id in(select shelf_id  from rme_cnct_shelf b ")
					.append("where b.eqp_id='"+escapeLiteral(resId)+"') and a.delete_state='0'")
					.toString());
			sqlList.add(new StringBuffer()
                    .append("UPDATE rme_elec_term a set a.delete_state='1',A.DELETE_TIME=SYSDATE where a.module_id in (select c.module_id from rme_module c, rme_cnct_shelf b where c.shelf_id = b.shelf_id and b.eqp_id = '"+escapeLiteral(resId)+"') and a.delete_state = '0'")
                    .toString());
		}
		else if(resType.equals("808")){ //电缆上开窗点
			sqlList.add(new StringBuffer()
							.append("UPDATE cbl_tie_in a set a.delete_state='1',A.DELETE_TIME=SYSDATE where a.tie_in_id='"+escapeLiteral(resId)+"' and a.delete_state='0'")
							.toString());
		}
		else if(resType.equals("302")){ //机架
			sqlList.add(new StringBuffer()
							.append("update rme_rack set delete_state='1',DELETE_TIME=SYSDATE where rack_id='"+escapeLiteral(resId)+"' and delete_state='0'")
							.toString());
			// Shelves are marked before their modules and terminals. The subqueries below do not
			// filter rme_cnct_shelf on DELETE_STATE, so they still find the shelves that were just
			// marked.
			sqlList.add(new StringBuffer()
							.append("update rme_cnct_shelf set delete_state='1',DELETE_TIME=SYSDATE where eqp_id='"+escapeLiteral(resId)+"' and delete_state='0'")
							.toString());
			sqlList.add(new StringBuffer()
					.append("update rme_module a set a.delete_state='1',A.DELETE_TIME=SYSDATE ")
				    .append("where a.shelf_id in(select shelf_id  from rme_cnct_shelf b ")
					.append("where b.eqp_id='"+escapeLiteral(resId)+"') and a.delete_state='0'")
					.toString());
			sqlList.add(new StringBuffer()
                    .append("update rme_elec_term a set a.delete_state='1',A.DELETE_TIME=SYSDATE where a.module_id in (select c.module_id from rme_module c, rme_cnct_shelf b where c.shelf_id = b.shelf_id and b.eqp_id = '"+escapeLiteral(resId)+"') and a.delete_state = '0'")
                    .toString());
		}
		SimpleDAO dao = new SimpleDAO();
		try {
			// Statements run in list order. If one fails, the remaining ones are not executed and
			// an AppException is thrown.
			for(String sql : (ArrayList<String>)sqlList){
				dao.executeUpdate(sql);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}finally{
			dao.cleanUp();
		}
		// The method never returns false, because failure is reported only by the exception.
		return true;
	}
	
	/**
	 * 修改电缆段成端
	 */
	public void changeCblSectEndId(String cblSectId, String endTypeId, String endId) throws AppException{
		SimpleDAO dao = new SimpleDAO();
		try {
			// Only a non-deleted section is changed. An unknown cblSectId updates no rows and
			// raises no error.
			dao.executeUpdate(new StringBuffer()
							.append("UPDATE CBL_CABLE_SECT ")
							.append(" SET END_TYPE_ID='").append(escapeLiteral(endTypeId)).append("',END_ID='").append(escapeLiteral(endId)).append("' ")
							.append(" WHERE CBL_SECT_ID='").append(escapeLiteral(cblSectId)).append("' ")
							.append(" AND DELETE_STATE='0'")
							.toString());
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("电缆段成端失败！");
		}finally{
			dao.cleanUp();
		}
	}
	
	/**
	 * @param resType 资源类型
	 * @param resId 资源ID
	 * @return list: resType1, resDesc2, resId3, resNo4, resName5
	 * @throws AppException
	 */
	public ArrayList getResDetail(String resType, String resId) throws AppException{
		// The returned list always has five entries, and getResDetailForWeb relies on that. Null
		// or missing RESNO and RESNAME become "".
		ArrayList list = new ArrayList();
		String sql=null;
		ResultSet rs=null;
		SimpleDAO dao = new SimpleDAO();
		try {
			String resTableName = ResTableVO.getTableName(resType);
			String resTypeDesc = ResTableVO.getResDesc(resType);
			// These lookups do not filter on DELETE_STATE, so soft-deleted resources still resolve
			// here. getResNo does filter on it.
			if(resTableName.equals("RME_RACK")){
				list.add(resType);
				list.add(resTypeDesc);
				list.add(resId);
				sql = new StringBuffer()
						.append("SELECT RACK_NO AS RESNO,RACK_NAME AS RESNAME ")
						.append(" FROM RME_RACK ")
						.append(" WHERE RACK_ID='"+escapeLiteral(resId)+"'")
						.toString();
			}else if(resTableName.equals("CBL_CABLE_SECT")){
				list.add(resType);
				list.add(resTypeDesc);
				list.add(resId);
				sql = new StringBuffer()
						.append("SELECT CBL_SECT_NO AS RESNO,CBL_SECT_NAME AS RESNAME ")
						.append(" FROM CBL_CABLE_SECT ")
						.append(" WHERE CBL_SECT_ID='"+escapeLiteral(resId)+"'")
						.toString();
			}else if(resTableName.equals("CBL_CONNECT_BOX")){
				list.add(resType);
				list.add(resTypeDesc);
				list.add(resId);
				sql = new StringBuffer()
						.append("SELECT CNT_BOX_NO AS RESNO,CNT_BOX_NAME AS RESNAME ")
						.append(" FROM CBL_CONNECT_BOX ")
						.append(" WHERE CNT_BOX_ID='"+escapeLiteral(resId)+"'")
						.toString();
			}else if(resTableName.equals("CBL_JNT_BOX")){
				list.add(resType);
				list.add(resTypeDesc);
				list.add(resId);
				sql = new StringBuffer()
						.append("SELECT JNT_BOX_NO AS RESNO,JNT_BOX_NAME AS RESNAME ")
						.append(" FROM CBL_JNT_BOX ")
						.append(" WHERE JNT_BOX_ID='"+escapeLiteral(resId)+"'")
						.toString();
			}else if(resTableName.equals("CBL_TIE_IN")){
				list.add(resType);
				list.add(resTypeDesc);
				list.add(resId);
				sql = new StringBuffer()
						.append("SELECT TIE_IN_NO AS RESNO,TIE_IN_NAME AS RESNAME ")
						.append(" FROM CBL_TIE_IN ")
						.append(" WHERE TIE_IN_ID='"+escapeLiteral(resId)+"'")
						.toString();
			}else if(resTableName.equals("CBL_CABLE")){
				list.add(resType);
				list.add(resTypeDesc);
				list.add(resId);
				sql = new StringBuffer()
						.append("SELECT CBL_NO AS RESNO,CBL_NAME AS RESNAME ")
						.append(" FROM CBL_CABLE ")
						.append(" WHERE CBL_ID='"+escapeLiteral(resId)+"'")
						.toString();
			}else if(resTableName.equals("RME_MODULE")){
				list.add(resType);
				list.add(resTypeDesc);
				list.add(resId);
				sql = new StringBuffer()
						.append("SELECT MODULE_NO AS RESNO,POSITION AS RESNAME ")
						.append(" FROM RME_MODULE ")
						.append(" WHERE MODULE_ID='"+escapeLiteral(resId)+"'")
						.toString();
			}else if(resTableName.equals("CODE_RES")){
				list.add(resType);
				list.add(resTypeDesc);
				list.add(resId);
				sql = new StringBuffer()
						.append("SELECT CODE_NO AS RESNO,CODE_NAME AS RESNAME ")
						.append(" FROM CODE_RES ")
						.append(" WHERE CODE_ID='"+escapeLiteral(resId)+"'")
						.toString();
			}else if(resTableName.equals("CODE_SHLR_LOGIC")){
				list.add(resType);
				list.add(resTypeDesc);
				list.add(resId);
				sql = new StringBuffer()
						.append("SELECT CODE_NO AS RESNO,CODE_NAME AS RESNAME ")
						.append(" FROM CODE_SHLR_LOGIC ")
						.append(" WHERE CODE_ID='"+escapeLiteral(resId)+"'")
						.toString();
			}else if(resTableName.equals("CODE_HEAD")){
				list.add(resType);
				list.add(resTypeDesc);
				list.add(resId);	
				// CODE_HEAD and IPADDR_IPSUBNET have one display column, and it fills both RESNO
				// and RESNAME.
				sql = new StringBuffer()
						.append("SELECT CODE_HEAD_NAME AS RESNO,CODE_HEAD_NAME AS RESNAME ")
						.append(" FROM CODE_HEAD ")
						.append(" WHERE CODE_HEAD_ID='"+escapeLiteral(resId)+"'")
						.toString();
			}else if(resTableName.equals("IPADDR_IPSUBNET")){ //IP地址段
				list.add(resType);
				list.add(resTypeDesc);
				list.add(resId);
				sql = new StringBuffer()
						.append("SELECT IP_SEGMENT AS RESNO,IP_SEGMENT AS RESNAME ")
						.append(" FROM IPADDR_IPSUBNET ")
						.append(" WHERE IP_SEGM_ID='"+escapeLiteral(resId)+"'")
						.toString();
			}else{
				// For table names without a branch, no query is run and the last two entries are
				// "".
				list.add(resType);
				list.add(resTypeDesc);
				list.add(resId);
				list.add("");	//resNo4
				list.add("");	//resName5
				return list;
			}
			rs=dao.executeQuery(sql);
			String resNo = "";
			String resName = "";
			if(rs.next()){
				resNo = rs.getString("RESNO");
				resName = rs.getString("RESNAME");
				if(resNo==null) resNo = "";
				if(resName==null) resName = "";
				list.add(resNo);
				list.add(resName);
			}else{
				list.add("");
				list.add("");
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}finally{
			dao.cleanUp();
		}
		return list;
	}
	
	/**
	 * @param resType  
	 * @param resId
	 * @return list: resType0, resDesc1, resId2, resNo3
	 * @throws AppException
	 */
	public ArrayList getResNo(String resType,String resId) throws AppException{
		// The returned list has four entries: type, description, id and number.
		ArrayList list = new ArrayList();
		// Blank input skips the database, and the description and number come back as "". A null
		// resType or resId throws NullPointerException.
		if(resType.trim().equals("")||resId.trim().equals("")){
			list.add(resType);
			list.add("");
			list.add(resId);
			list.add("");
			return list;
		}
		SimpleDAO dao = new SimpleDAO();
		try {
			String resNo="";
			ResultSet rs=null;
			StringBuffer strQuery = null;
			String resTypeDesc = ResTableVO.getResDesc(resType);
			String tableName = ResTableVO.getTableName(resType);
			String keyFieldName = ResTableVO.getKeyField(resType);
			String fieldName = ResTableVO.getDisplayField(resType);
			strQuery = new StringBuffer();
			// Table, key and display column names are taken from ResTableVO for the given resType.
			strQuery.append("SELECT ").append(fieldName).append(" FROM ").append(tableName);
			strQuery.append(" WHERE ").append(keyFieldName).append("='").append(escapeLiteral(resId)).append("'");
			strQuery.append(" AND DELETE_STATE='0' ");
			rs = dao.executeQuery(strQuery.toString());
			if(rs.next()){
				// resNo stays "" when no row matches. It can become null if the column value is
				// null.
				resNo = rs.getString(fieldName);
			}
			rs.close();
			list.add(resType);
			list.add(resTypeDesc);
			list.add(resId);
			list.add(resNo);
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}finally{
			dao.cleanUp();
		}
		return list;
	}
	
	/**
	 * @param resType 资源类型
	 * @param resId 资源ID
	 * @return String[0]: resType, String[1]: resDesc, String[2]: resId,
	 *         String[3]: resNo String[4]: resName
	 * @throws AppException
	 */
	public String[] getResDetailForWeb(String resType, String resId) throws AppException{
		ArrayList list = getResDetail(resType,resId);
		// The String[] has length five, matching the entries getResDetail returns.
		return ((String[])list.toArray(new String[0]));
	}
	
	/**
	 * 获取原资源明细信息
	 * 
	 * @param reconPrjNo 工程单编号
	 * @return 原资源明细记录
	 * @throws AppException
	 */
	public ArrayList getOldResHisDetail(String reconPrjNo) throws AppException{
		// The result is flattened with five entries per resource, so two history pairs give ten
		// entries. The third argument "0" selects old records, where getNewResHisDetail passes
		// "1".
		ArrayList listOld = getHisRes(reconPrjNo, "", "0", "1");
		ArrayList list = new ArrayList();
		for(int i=0;i<listOld.size()/2;i++){
			list.addAll(getResDetail((String)listOld.get(2*i),(String)listOld.get(2*i+1)));
		}
		return list;
	}
	
	/**
	 * 获取新资源明细信息
	 * 
	 * @param reconPrjNo 工程单编号
	 * @return 新资源明细记录
	 * @throws AppException
	 */
	public ArrayList getNewResHisDetail(String reconPrjNo) throws AppException{
		// The layout is the same as in getOldResHisDetail, but with "1" as the third argument to
		// getHisRes.
		ArrayList listOld = getHisRes(reconPrjNo, "", "1", "1");
		ArrayList list = new ArrayList();
		for(int i=0;i<listOld.size()/2;i++){
			list.addAll(getResDetail((String)listOld.get(2*i),(String)listOld.get(2*i+1)));
		}
		return list;
	}

	/**
	 * Builds the Output XML for one batch: ErrorFlag Value 1, then OldRes and NewRes rows. A
	 * failure while loading either list is rethrown as a plain Exception that carries only the
	 * message.
	 */
	public String getResCutDetailByBatch(String vBatchNo) throws Exception
	{
		ArrayList vOldResList = null;
		ArrayList vNewResList = null;
		try{
			vOldResList = getOldResHisDetail(vBatchNo);
			vNewResList = getNewResHisDetail(vBatchNo);			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}
		Document vDom = XMLDocUtils.createDocument();

		Element vRoot = vDom.createElement("Output");
		vDom.appendChild(vRoot);

		Element vError = vDom.createElement("ErrorFlag");
		vRoot.appendChild(vError);
		vError.setAttribute("Value","1");
		vError.setAttribute("Description","正确");

		Element vData = vDom.createElement("Data");		
		vRoot.appendChild(vData);

		Element vElementDetailOld = vDom.createElement("OldRes");
		vData.appendChild(vElementDetailOld);

		// Each list is flat, with five strings per row: type ID, type, ID, number, name. size()/5
		// drops an incomplete trailing group; for example, 12 entries give 2 rows. A non-String
		// entry throws ClassCastException.
		for (int i = 0; i < vOldResList.size()/5; i++) {

			Element vElementRow = vDom.createElement("Row");
			vElementDetailOld.appendChild(vElementRow);
		
			Element vElementField = vDom.createElement("Field");
			vElementRow.appendChild(vElementField);
			vElementField.setAttribute("Name","RES_Type_ID");
			vElementField.setAttribute("DescChina","资源类型ID");
			vElementField.setAttribute("Value",(String)vOldResList.get(5*i));

			vElementField = vDom.createElement("Field");
			vElementRow.appendChild(vElementField);
			vElementField.setAttribute("Name","RES_Type");
			vElementField.setAttribute("DescChina","资源类型");
			vElementField.setAttribute("Value",(String)vOldResList.get(5*i+1));

			vElementField = vDom.createElement("Field");
			vElementRow.appendChild(vElementField);
			vElementField.setAttribute("Name","RES_ID");
			vElementField.setAttribute("DescChina","资源ID");
			vElementField.setAttribute("Value",(String)vOldResList.get(5*i+2));

			vElementField = vDom.createElement("Field");
			vElementRow.appendChild(vElementField);
			vElementField.setAttribute("Name","RES_NO");
			vElementField.setAttribute("DescChina","资源编号");
			vElementField.setAttribute("Value",(String)vOldResList.get(5*i+3));

			vElementField = vDom.createElement("Field");
			vElementRow.appendChild(vElementField);
			vElementField.setAttribute("Name","RES_Name");
			vElementField.setAttribute("DescChina","资源名称");
			vElementField.setAttribute("Value",(String)vOldResList.get(5*i+4));

		}
		
		Element vElementDetailNew = vDom.createElement("NewRes");
		vData.appendChild(vElementDetailNew);
		
		for (int i = 0; i < vNewResList.size()/5; i++) {

			Element vElementRow = vDom.createElement("Row");
			vElementDetailNew.appendChild(vElementRow);
		
			Element vElementField = vDom.createElement("Field");
			vElementRow.appendChild(vElementField);
			vElementField.setAttribute("Name","RES_Type_ID");
			vElementField.setAttribute("DescChina","资源类型ID");
			vElementField.setAttribute("Value",(String)vNewResList.get(5*i));

			vElementField = vDom.createElement("Field");
			vElementRow.appendChild(vElementField);
			vElementField.setAttribute("Name","RES_Type");
			vElementField.setAttribute("DescChina","资源类型");
			vElementField.setAttribute("Value",(String)vNewResList.get(5*i+1));

			vElementField = vDom.createElement("Field");
			vElementRow.appendChild(vElementField);
			vElementField.setAttribute("Name","RES_ID");
			vElementField.setAttribute("DescChina","资源ID");
			vElementField.setAttribute("Value",(String)vNewResList.get(5*i+2));

			vElementField = vDom.createElement("Field");
			vElementRow.appendChild(vElementField);
			vElementField.setAttribute("Name","RES_NO");
			vElementField.setAttribute("DescChina","资源编号");
			vElementField.setAttribute("Value",(String)vNewResList.get(5*i+3));

			vElementField = vDom.createElement("Field");
			vElementRow.appendChild(vElementField);
			vElementField.setAttribute("Name","RES_Name");
			vElementField.setAttribute("DescChina","资源名称");
			vElementField.setAttribute("Value",(String)vNewResList.get(5*i+4));

		}
		return XMLDocUtils.toXML(vDom,null,null);
	}    
    
    /**
	 * 重命名各个资源节点
	 * 
	 * @param vResTypeID
	 *            资源类型编码
	 * @param vResID
	 *            资源ID值
	 * @throws AppException
	 */
	public String refreshAllRelateRes(int vResTypeID, String vResID)
			throws AppException, XMLDocException {
		ArrayList vResList = null;
		SimpleDAO vDAO = null;
		ResultSet rSet = null;
		// 先查询出该资源直接关联的其它资源
		String vInParam = null;
		String vOutParam = null;
		// 电缆段两端的设备类型及B端设备ID
		int vBtypeId = 0, vEtypeId = 0;
		String vEid = null;
		
		vResList = queryAllResForCutOver(Integer.toString(vResTypeID),vResID);
		
		// Only cable sections (801) and joint boxes (804) are handled. Any other type returns ""
		// without updating or renaming.
		if (vResTypeID == 801) {
			vDAO = new SimpleDAO();
			try {
				String vBid;
				StringBuffer vSBSql = new StringBuffer();
				vSBSql
				.append(
				"SELECT BEGIN_TYPE_ID,BEGIN_ID,END_TYPE_ID,END_ID ")
						.append(
				" FROM CBL_CABLE_SECT ")
						.append(" WHERE DELETE_STATE='0' ")
				.append(" AND CBL_SECT_ID='").append(escapeSql(vResID)).append(
						"'");
				
				rSet = vDAO.executeQuery(vSBSql.toString());
				if (rSet.next()) {
					vBtypeId = rSet.getInt("BEGIN_TYPE_ID");
					vBid = rSet.getString("BEGIN_ID");
					vEtypeId = rSet.getInt("END_TYPE_ID");
					vEid = rSet.getString("END_ID");
					rSet.close();
					
				if (vBtypeId == 302) {
						String vSql = new StringBuffer()
								.append(
				"SELECT C.STATION_ID ")
								.append(
				" FROM RME_RACK A, RME_BAY B, SPC_ROOM C ")
								.append(" WHERE A.RACK_ID='").append(
						escapeSql(vBid)).append("' ").append(
				" AND A.BAY_ID=B.BAY_ID ")
								.append(
				" AND B.POSIT_ID=C.ROOM_ID ").append(
				" AND A.DELETE_STATE='0' ").append(
				" AND B.DELETE_STATE='0' ").append(
				" AND C.DELETE_STATE='0'")
								.toString();
						rSet = null;
						rSet = vDAO.executeQuery(vSql);
						if (rSet.next()) {
							String vStationID;
							vStationID = rSet.getString("STATION_ID");
							rSet.close();
							rSet = null;
							// 同时更新关联分纤箱所在站的ID值
							for (int i = 2; i < (vResList.size() / 2); i++) {
								// Only pairs from index 2 onward are visited, so the first two
								// type/ID pairs in vResList never get a station update here. For
								// example, 10 entries give pairs 2 to 4, which are indices 4 to 9.
								int vObjResTypeID = Integer
										.parseInt((String) vResList.get(i * 2));
								String vObjResId = (String) vResList
										.get(i * 2 + 1);
								if (vObjResTypeID == 803) {
									vSBSql.setLength(0);
									vSBSql
											.append(
									"UPDATE CBL_CONNECT_BOX ")
											.append(
									"SET STATION_ID='").append(
													escapeSql(vStationID)).append("' ")
											.append(
									"WHERE CNT_BOX_ID='").append(
													escapeSql(vObjResId)).append(
													"' ")
											.append(
									"AND DELETE_STATE='0'");
									vDAO.executeUpdate(vSBSql.toString());									
								}
							}

						} else {
							// If the rack has no live station, nothing is updated and nothing is
							// renamed.
							rSet.close();
							return "";
						}
					} else if (vBtypeId == 803) {
						// A端为分纤箱时，将B端接头盒挂到该分纤箱下
						vSBSql.setLength(0);
						vSBSql.append("UPDATE CBL_JNT_BOX ").append(
				"SET PARENT_TYPE=803,")
								.append("CNT_BOX_ID='").append(escapeSql(vBid)).append(
										"' ").append("WHERE JNT_BOX_ID='")
								.append(escapeSql(vEid)).append("' ")
								.append("AND DELETE_STATE='0'");
						
						vDAO.executeUpdate(vSBSql.toString());
						
					} 
					else {		
									
						return "";
					}
				} else {//无电缆段的信息
					rSet.close();
					return "";
					
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			} finally {
				// cleanUp runs on every exit from this block, including the early returns of "".
				vDAO.cleanUp();
			}
		} else if (vResTypeID == 804) {
			vDAO = new SimpleDAO();
			try {
				StringBuffer vSBSql = new StringBuffer();
				vSBSql.append("SELECT BEGIN_ID ").append(
				" FROM CBL_CABLE_SECT ").append(
				" WHERE END_ID='").append(escapeSql(vResID)).append(
				"' ").append(
				" AND BEGIN_TYPE_ID=803 ").append(
				" AND DELETE_STATE='0'");

				// If several sections start at a connect box, the loop keeps the BEGIN_ID of the
				// last row read. If no row is found, vInParam stays null and the joint box is not
				// updated.
				vInParam = null;
				rSet = vDAO.executeQuery(vSBSql.toString());
				while (rSet.next()) {
					vInParam = rSet.getString("BEGIN_ID");
				}
				rSet.close();
				rSet = null;
				// 将接头盒挂到A端分纤箱下
				if (vInParam != null) {
					vSBSql.setLength(0);
					vSBSql.append("UPDATE CBL_JNT_BOX ").append(
							"SET PARENT_TYPE=803,").append("CNT_BOX_ID='")
							.append(escapeSql(vInParam)).append("' ").append(
									"WHERE JNT_BOX_ID='").append(escapeSql(vResID))
							.append("' ").append("AND DELETE_STATE='0'");
					
					vDAO.executeUpdate(vSBSql.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				vDAO.cleanUp();
			}
		} else {
			return "";
		}

		//调用重命名
		ReNameAllRes vAction = null;
		DOMDataBusImpl vDataBus = null;
		// Reset because the 804 branch used vInParam to hold the BEGIN_ID.
		vInParam = null;
		vOutParam = null;
		if (vResTypeID == 801) {
			// Renaming starts from the end device. A connect box end with a 302 begin renames
			// along the 803 path, and a joint box end renames along the 804 path. Any other
			// combination returns "", but the updates above have already run by then.
			if (vBtypeId == 302 && vEtypeId == 803) {
				vInParam = "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"803\"><object id=\""
						+ vEid
						+ "\"/></objectinfo><resrelationpath>"
						+ "<path restypeid=\"803\" name=\"\" isdisplay=\"1\">"
						+ "<path restypeid=\"306\" name=\"\" isdisplay=\"1\">"
						+ "<path restypeid=\"313\" name=\"\" isdisplay=\"1\">"
						+ "<path restypeid=\"315\" name=\"\" isdisplay=\"1\"/>"
						+ "</path>"
						+ "</path>"
						+ "<path restypeid=\"804\" name=\"\" isdisplay=\"1\">"
						+ "<path restypeid=\"306\" name=\"\" isdisplay=\"1\">"
						+ "<path restypeid=\"313\" name=\"\" isdisplay=\"1\">"
						+ "<path restypeid=\"315\" name=\"\" isdisplay=\"1\"/>"
						+ "</path>" + "</path>" + "</path>" + "</path>"
						+ "</resrelationpath>";
			} else if (vEtypeId == 804) {
				vInParam = "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"804\"><object id=\""
						+ vEid
						+ "\"/></objectinfo><resrelationpath>"
						+ "<path restypeid=\"804\" name=\"\" isdisplay=\"1\">"
						+ "<path restypeid=\"306\" name=\"\" isdisplay=\"1\">"
						+ "<path restypeid=\"313\" name=\"\" isdisplay=\"1\">"
						+ "<path restypeid=\"315\" name=\"\" isdisplay=\"1\"/>"
						+ "</path>" + "</path>" + "</path>"
						+ "</resrelationpath>";
			} else {
				return "";
			}
		} else if (vResTypeID == 804) {
			vInParam = "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"804\"><object id=\""
					+ vResID
					+ "\"/></objectinfo><resrelationpath>"
					+ "<path restypeid=\"804\" name=\"\" isdisplay=\"1\">"
					+ "<path restypeid=\"306\" name=\"\" isdisplay=\"1\">"
					+ "<path restypeid=\"313\" name=\"\" isdisplay=\"1\">"
					+ "<path restypeid=\"315\" name=\"\" isdisplay=\"1\"/>"
					+ "</path>" + "</path>" + "</path>"
					+ "</resrelationpath>";
		}
		Debug.println("rename path:" + vInParam);
		vAction = new ReNameAllRes();
		vDataBus = new DOMDataBusImpl(vInParam);
		vAction.init(vDataBus, null, null);
		vAction.processBuiz();
		vOutParam = vDataBus.outputToXML();
		Debug.println("output xml is:" + vOutParam);

		return vOutParam;
	}

	/**
	 * 调割接，割接后信息筛选
	 * 
	 * @param vBatchNo
	 *            割接批次号
	 * @param vResTypeID
	 *            资源类型
	 * @param vResID
	 *            资源ID
	 * @return 刷新比对信息列表
	 */
	public ArrayList refreshRelateRes(String vBatchNo, int vResTypeID,
			String vResID) throws AppException {
		ArrayList vResList = null;
		//	返回信息列表
		ArrayList vReturnList = new ArrayList();
		//查询出的关联信息
		ResultSet rSet = null;
		CutOverRefreshDAO vDAO = new CutOverRefreshDAO();
		// This runs first for every resource type, even when the method later returns an empty
		// list.
		vDAO.commitRefreshComp(vBatchNo);
		
		//先查询出该条资源直接关联的其它资源，按类型、ID依次排列
		vResList = queryAllResForCutOver(Integer.toString(vResTypeID),vResID);
	
		if (vResTypeID == 801) {
			
			SimpleDAO vSimpleDAO = new SimpleDAO();
			try {
				int vBtypeId, vEtypeId;
				String vBid, vEid;
				StringBuffer vSBSql = new StringBuffer();
				vSBSql.append("SELECT BEGIN_TYPE_ID,BEGIN_ID,END_TYPE_ID,END_ID ").append(" FROM CBL_CABLE_SECT ").append(
						" WHERE DELETE_STATE='0' ").append(" AND CBL_SECT_ID='").append(escapeSql(vResID)).append("'");
				rSet = vSimpleDAO.executeQuery(vSBSql.toString());
				// Only the first matching live section row is used.
				if (rSet.next()) {
					//起终点A端设备类型
					vBtypeId = rSet.getInt("BEGIN_TYPE_ID");
					//起终点A端设备ID
					vBid = rSet.getString("BEGIN_ID");
					//起终点B端设备类型
					vEtypeId = rSet.getInt("END_TYPE_ID");
					//起终点B端设备ID
					vEid = rSet.getString("END_ID");
					rSet.close();

					//A端设备为槽道
					if (vBtypeId == 302) {
						String vSql = new StringBuffer().append("SELECT C.STATION_ID ").append(
								" FROM RME_RACK A, RME_BAY B, SPC_ROOM C ").append(" WHERE A.RACK_ID='").append(escapeSql(vBid))
								.append("' ").append(" AND A.BAY_ID=B.BAY_ID ").append(" AND B.POSIT_ID=C.ROOM_ID ")
								.append(" AND A.DELETE_STATE='0' ").append(" AND B.DELETE_STATE='0' ").append(
										" AND C.DELETE_STATE='0'").toString();
						rSet = null;
						rSet = vSimpleDAO.executeQuery(vSql);
						// If no live station is found for the rack, the method returns only the
						// entries collected so far. The 804 step and both rename passes are
						// skipped.
						if (rSet.next()) {
							String vStationID;
							vStationID = rSet.getString("STATION_ID");
							rSet.close();
							rSet = null;
							// 同时更新关联分纤箱所在站的ID值
							for (int i = 2; i < (vResList.size() / 2); i++) {
								// As in refreshAllRelateRes, the loop starts at pair 2, so the
								// first two type/ID pairs are skipped.
								int vObjResTypeID = Integer.parseInt((String) vResList.get(i * 2));
								//各个关联资源的ID值
								String vObjResId = (String) vResList.get(i * 2 + 1);
								//如果关联到分纤箱
								if (vObjResTypeID == 803) {
									vSBSql.setLength(0);
									vSBSql.append("UPDATE CBL_CONNECT_BOX  ").append("SET STATION_ID='").append(
											escapeSql(vStationID)).append("' ").append(" WHERE CNT_BOX_ID='").append(escapeSql(vObjResId))
											.append("' ").append(" AND DELETE_STATE='0'");
									vSimpleDAO.executeUpdate(vSBSql.toString());
									// The old value is null because the previous STATION_ID is not
									// read before the update.
									vReturnList.add(new ReconRefreshCompVO(vBatchNo,803,vObjResId,"STATION_ID",null,vStationID));
								}
							}

						} else {
							rSet.close();
							return vReturnList;
						}
					}

					//B端设备类型为804时，按功能开关更新其所属设备
					if (vEtypeId ==804 ){
						// 查询的功能点
						String vFcnQuery = "SELECT ACTION FROM PUB_FUNCTION_CONF WHERE FUNCTION_ID=967";
						// The ACTION of function 967 works as a switch. A missing row or a null
						// value counts as "0", and only the exact text "1" turns it on.
						String vActionSwitch = null;
						rSet = vSimpleDAO.executeQuery(vFcnQuery);
						if( rSet.next() )
							vActionSwitch = rSet.getString("ACTION");
						rSet.close();
						if( vActionSwitch == null ) 
							vActionSwitch = "0";
	
						// 如果开关 = 1 并且光缆段A端是分纤箱
						if (vActionSwitch.equals("1") && vBtypeId == 803) {
							// 找到分纤箱所在站
							String vSqlStationId = "SELECT STATION_ID FROM CBL_CONNECT_BOX WHERE CNT_BOX_ID='" + escapeSql(vBid) + "'";
							// With the switch on, CNT_BOX_ID gets the station of the A end device,
							// not the device ID. If no station is found, an empty string is
							// written.
							String vStationId    = null;
							rSet = vSimpleDAO.executeQuery(vSqlStationId);
							if( rSet.next() ) vStationId = rSet.getString("STATION_ID");
							rSet.close();
							if( vStationId == null )
								vStationId = "";
	
							// 联动修改该跳接的 CNT_BOX_ID 为A端所在站
							vSBSql.setLength(0);
							vSBSql.append("UPDATE CBL_JNT_BOX  ")
										 .append("SET PARENT_TYPE=803,")
										 .append("CNT_BOX_ID='").append(escapeSql(vStationId)).append("' ")
										 .append(" WHERE JNT_BOX_ID='").append(escapeSql(vEid)).append("' ")
										 .append(" AND DELETE_STATE='0'");
							vSimpleDAO.executeUpdate(vSBSql.toString());
							vReturnList.add( new ReconRefreshCompVO(vBatchNo,804,vEid,"CNT_BOX_ID",null,vStationId));
							vReturnList.add( new ReconRefreshCompVO(vBatchNo,804,vEid,"PARENT_TYPE",null,"803"));
						    }  // 如果光缆段A端是槽道
						    else if (vActionSwitch.equals("1") && vBtypeId == 302 ) {
								// 找到槽道所在站
								String vSqlStationId = "SELECT C.STATION_ID " +
								 "FROM RME_RACK A, RME_BAY B, SPC_ROOM C " +
								 "WHERE A.BAY_ID = B.BAY_ID AND B.POSIT_ID = C.ROOM_ID " +
								 "AND A.RACK_ID='" + escapeSql(vBid) + "'";
	
								// Unlike the station query above, this one does not filter on
								// DELETE_STATE.
								String vStationId    = null;
								rSet = vSimpleDAO.executeQuery(vSqlStationId);
								if( rSet.next() ) vStationId = rSet.getString("STATION_ID");
								rSet.close();
								if( vStationId == null )
									vStationId = "";
	
								// 联动修改该跳接的 CNT_BOX_ID 为A端所在站
								vSBSql.setLength(0);
								vSBSql.append("UPDATE CBL_JNT_BOX  ")
											 .append("SET PARENT_TYPE=302,")
											 .append("CNT_BOX_ID='").append(escapeSql(vStationId)).append("' ")
											 .append(" WHERE JNT_BOX_ID='").append(escapeSql(vEid)).append("' ")
											 .append(" AND DELETE_STATE='0'");
								vSimpleDAO.executeUpdate(vSBSql.toString());
								vReturnList.add( new ReconRefreshCompVO(vBatchNo,804,vEid,"CNT_BOX_ID",null,vStationId));
								vReturnList.add( new ReconRefreshCompVO(vBatchNo,804,vEid,"PARENT_TYPE",null,"302"));
							}
							 // 如果没有勾上控制开关
							else if( vBtypeId == 803 ) {
								// If the switch is not "1", CNT_BOX_ID takes the A end device ID
								// itself. A begin type other than 302 or 803 leaves the joint box
								// unchanged.
								vSBSql.setLength(0);
								vSBSql.append("UPDATE CBL_JNT_BOX  ")
											 .append("SET PARENT_TYPE=803,")
											 .append("CNT_BOX_ID='").append(escapeSql(vBid)).append("' ")
											 .append(" WHERE JNT_BOX_ID='").append(escapeSql(vEid)).append("' ")
											 .append(" AND DELETE_STATE='0'");
								vSimpleDAO.executeUpdate(vSBSql.toString());
								vReturnList.add( new ReconRefreshCompVO(vBatchNo,804,vEid,"CNT_BOX_ID",null,vBid));
								vReturnList.add( new ReconRefreshCompVO(vBatchNo,804,vEid,"PARENT_TYPE",null,"803"));
						    } else if(vBtypeId == 302) {
								vSBSql.setLength(0);
								vSBSql.append("UPDATE CBL_JNT_BOX  ")
											 .append("SET PARENT_TYPE=302,")
											 .append("CNT_BOX_ID='").append(escapeSql(vBid)).append("' ")
											 .append(" WHERE JNT_BOX_ID='").append(escapeSql(vEid)).append("' ")
											 .append(" AND DELETE_STATE='0'");
								vSimpleDAO.executeUpdate(vSBSql.toString());
								vReturnList.add( new ReconRefreshCompVO(vBatchNo,804,vEid,"CNT_BOX_ID",null,vBid));
								vReturnList.add( new ReconRefreshCompVO(vBatchNo,804,vEid,"PARENT_TYPE",null,"302"));
							}
					} 
				} else {//无电缆段的信息
					rSet.close();
					return vReturnList; 
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			} finally {
				vSimpleDAO.cleanUp();
			}
		} else if (vResTypeID != 804) {
			return vReturnList;
		}

			//首先处理除电缆段(801)以外的对象
			for (int i = 0; i < vResList.size() / 2; i++) {
				// vResList holds type,ID pairs. An odd trailing entry is ignored because of
				// size()/2. Non-801 resources are all renamed before any other cable section.
				int vObjResTypeID = Integer.parseInt((String) vResList.get(i * 2));
				//各个关联资源的ID值
				String vObjResId = (String) vResList.get(i * 2 + 1);
				//除电缆段以外
				if (vObjResTypeID != 801) {
					vReturnList.addAll(refreshSingleRes(vBatchNo, vObjResTypeID,vObjResId));
				}
			}
			
			//最后处理其它电缆段
			for (int i = 0; i < vResList.size() / 2; i++) {
				int vObjResTypeID = Integer.parseInt((String) vResList.get(i * 2));
				//各个关联资源的ID值
				String vObjResId = (String) vResList.get(i * 2 + 1);
				// vResID must not be null here, or equals throws NullPointerException.
				if (vObjResTypeID == 801) {//跳过割接的电缆段本身
					if( !vResID.equals( vObjResId ) )
						vReturnList.addAll(refreshSingleRes(vBatchNo, vObjResTypeID,vObjResId));
				}
			}		

		return vReturnList;
	}

	/**
	 * 割接后对象信息
	 * 
	 * @param vBatchNo
	 *            资源批次割接表割接批次No
	 * @param vResTypeId
	 *            资源数据表需割接资源类型
	 * @param vResId
	 *            资源数据表需割接资源ID
	 */
	public ArrayList refreshSingleRes(String vBatchNo, int vResTypeId, String vResId) {
		String vInParam = null;
		String vOutParam =null;
		ArrayList vReturnList = new ArrayList();
		// Only 302, 801, 803 and 804 have a rename path. Other types return an empty list without
		// calling the rename.
		switch (vResTypeId) {
		case 302:
			vInParam = "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"302\"><object id=\""
					+ vResId
					+ "\"/></objectinfo><resrelationpath>"
					+ "<path restypeid=\"302\" name=\"\" isdisplay=\"1\">"
					+ "</path>" + "</resrelationpath>";
			break;
		case CONST_OBJECT_CBL_CABLE_SECT:
			vInParam = "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"801\"><object id=\""
					+ vResId
					+ "\"/></objectinfo><resrelationpath>"
					+ "<path restypeid=\"801\" name=\"\" isdisplay=\"1\">"
					+ "</path>"
					+ "</resrelationpath>";
			break;
		case 803:
			vInParam = "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"803\"><object id=\""
					+ vResId
					+ "\"/></objectinfo><resrelationpath>"
					+ "<path restypeid=\"803\" name=\"\" isdisplay=\"1\">"
					+ "</path>"
					+ "</resrelationpath>";
			break;
		case 804:
			vInParam = "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"804\"><object id=\""
					+ vResId
					+ "\"/></objectinfo><resrelationpath>"
					+ "<path restypeid=\"804\" name=\"\" isdisplay=\"1\">"
					+ "</path>" + "</resrelationpath>";
			break;
		default:
			return vReturnList;
		}

		//调用自动重命名的接口
		Debug.println("rename path:" + vInParam);
		ReNameAllRes vAction = new ReNameAllRes();
		try {
			DOMDataBusImpl vDataBus = new DOMDataBusImpl(vInParam);

			vAction.init(vDataBus, null, null);
			vAction.processBuiz();
			vOutParam = vDataBus.outputToXML();
			Debug.println("output xml is:" + vOutParam);

			// The expected reply is root > output > one wrapper > records > field elements with
			// fieldName, oldValue and newValue. Each field becomes one ReconRefreshCompVO tagged
			// with this batch, type and ID.
			Element vElmtRoot = vDataBus.getDOM().getDocumentElement();
			Element vElmtOutput = XMLDocUtils.getChild(vElmtRoot, "output", false);
			Node vElmt = vElmtOutput.getFirstChild();

			NodeList vNodeList = vElmt.getChildNodes();
			for (int i = 0; i < vNodeList.getLength(); i++) {
				NodeList vRCList = vNodeList.item(i).getChildNodes();
				for (int j = 0; j < vRCList.getLength(); j++) {
					Element vFld = (Element) vRCList.item(j);
					vReturnList.add( new ReconRefreshCompVO( vBatchNo, vResTypeId,vResId,vFld.getAttribute("fieldName"),vFld.getAttribute("oldValue"),vFld.getAttribute("newValue")) );
				}
			}
			return vReturnList;
		} catch (Exception e) {
			e.printStackTrace();
			return vReturnList;
		}
	}

	/**
	 *  
	 * 刷新资源名称
	 * */
	public void refreshSubRes(String resSide, int subResTypeID, String resID) {		
		String vPath = null ;
		// Types 801 and any type not listed return without renaming anything.
		switch (subResTypeID) {
		case CONST_OBJECT_CBL_CABLE_SECT :	
			//不处理
			return  ;
		case 803 :
			// The three paths differ only in the restypeid of the object and the outer path. Below
			// that, each nests 306, 313 and 315.
			vPath = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
					"<objectinfo  restypeid=\"803\">" +								  
							"<object id=\"" + resID + "\" isrefresh=\"0\"/>" +
					"</objectinfo>" +
					"<resrelationpath>" +
						"<path restypeid=\"803\" name=\"\" isdisplay=\"1\">" +
							"<path restypeid=\"306\" name=\"\" isdisplay=\"1\">" +
								"<path restypeid=\"313\" name=\"\" isdisplay=\"1\">" +
									"<path restypeid=\"315\" name=\"\" isdisplay=\"1\" ChangeSubPosFlag=\"0\"/>" +
								"</path>" +
							"</path>" +
						"</path>" +
					"</resrelationpath>" ;
			break ;
		case 804 :
			vPath = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
					"<objectinfo  restypeid=\"804\">" +								  
							"<object id=\"" + resID + "\" isrefresh=\"0\"/>" +
					"</objectinfo>" +
					"<resrelationpath>" +
						"<path restypeid=\"804\" name=\"\" isdisplay=\"1\">" +
							"<path restypeid=\"306\" name=\"\" isdisplay=\"1\">" +
								"<path restypeid=\"313\" name=\"\" isdisplay=\"1\">" +
									"<path restypeid=\"315\" name=\"\" isdisplay=\"1\" ChangeSubPosFlag=\"0\"/>" +
								"</path>" +
							"</path>" +
						"</path>" +
					"</resrelationpath>" ;			
			break ;
		case 302:
			vPath = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
					"<objectinfo  restypeid=\"302\">" +								  
					"<object id=\"" + resID + "\" isrefresh=\"0\"/>" +
					"</objectinfo>" +
					"<resrelationpath>" +
					"<path restypeid=\"302\" name=\"\" isdisplay=\"1\">" +
					"<path restypeid=\"306\" name=\"\" isdisplay=\"1\">" +
					"<path restypeid=\"313\" name=\"\" isdisplay=\"1\">" +
					"<path restypeid=\"315\" name=\"\" isdisplay=\"1\" ChangeSubPosFlag=\"0\"/>" +
					"</path>" +
					"</path>" +
					"</path>" +
					"</resrelationpath>";
			break;
		default : return  ; 
		}
		
		Debug.println("rename path:"+vPath) ;
		ReNameAllRes rename = new ReNameAllRes() ;									   
		try {			
			DOMDataBusImpl db = new DOMDataBusImpl(vPath) ;
			rename.init(db,null,null) ;
			rename.processBuiz() ;
			String msg = db.outputToXML() ;
			Debug.println("output xml is:" + msg) ;
		}
		catch(Exception oe) {
			oe.printStackTrace() ;
		}   
		
	}
	/**
	 * Doubles every single quote so the value stays inside one SQL string literal, e.g. O'Neil
	 * becomes O''Neil. A null input gives null back.
	 */
	private static String sqlText(String value) {
		if (value == null) {
			return null;
		}
		// The buffer starts at the input length and grows by one for each quote.
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\'') {
				sb.append('\'');
			}
			sb.append(c);
		}
		return sb.toString();
	}
	public void setConnState(String subEqpTypeID,String subEqpID,int type) throws AppException{
		String tempStateS="0";
		String tempStateD="0";
		String Sql1=null;
		String Sql2=null;
		subEqpID = sqlText(subEqpID);
		// Each type maps a current state (tempStateD) to a new state (tempStateS): 0 moves 0 to 2,
		// 1 moves 2 to 0, 2 moves 2 to 1, and 3 moves 0 to 1. Any other type throws before any SQL
		// is built.
		switch (type){
		case 0: tempStateD="0"; tempStateS="2";break; 
		case 1: tempStateD="2"; tempStateS="0";break;
		case 2: tempStateD="2"; tempStateS="1";break;
		case 3: tempStateD="0"; tempStateS="1";break;//0->1
		default: throw new AppException("\u4fee\u6539\u8d44\u6e90\u8fde\u63a5\u72b6\u6001\u51fa\u9519\uff01");
		}//end switch (type) 
		 
		
		// Sql1 matches connections where the resource's terminals are on the A side, and Sql2
		// matches those on the B side. Both are needed to cover every connection.
		if(subEqpTypeID.equals("801")){
			// Only rows still in tempStateD are changed, so a second run with the same type finds
			// nothing more to update.
			Sql1  ="UPDATE CBL_CONJUNCTION  SET DELETE_STATE='"+tempStateS+"',DELETE_TIME=SYSDATE "
						+" WHERE (RESA_ID IN (SELECT PAIR_ID FROM CBL_PAIR WHERE CABLE_SECT_ID='"+subEqpID+"' AND DELETE_STATE='0')) AND DELETE_STATE='"+tempStateD+"'";
			Sql2  ="UPDATE CBL_CONJUNCTION  SET DELETE_STATE='"+tempStateS+"',DELETE_TIME=SYSDATE " 
						+" WHERE (RESB_ID IN (SELECT PAIR_ID FROM CBL_PAIR WHERE CABLE_SECT_ID='"+subEqpID+"' AND DELETE_STATE='0')) AND DELETE_STATE='"+tempStateD+"'";
		}  
		else if(subEqpTypeID.equals("803") 
				|| subEqpTypeID.equals("804")){
			Sql1 = "UPDATE CBL_CONJUNCTION  SET DELETE_STATE='"+tempStateS+"',DELETE_TIME=SYSDATE " 
						+" WHERE (RESA_ID IN "
						+"           (select term_id from rme_elec_term a where a.module_id in (select c.module_id from rme_module c, rme_cnct_shelf b where c.shelf_id = b.shelf_id and b.eqp_id = '"+subEqpID+"' and c.delete_state = '0' and b.delete_state = '0') and a.delete_state = '0')) AND DELETE_STATE='"+tempStateD+"'";
			Sql2 = "UPDATE CBL_CONJUNCTION  SET DELETE_STATE='"+tempStateS+"',DELETE_TIME=SYSDATE " 
						+" WHERE (RESB_ID IN (select term_id from rme_elec_term a where a.module_id in (select c.module_id from rme_module c, rme_cnct_shelf b where c.shelf_id = b.shelf_id and b.eqp_id = '"+subEqpID+"' and c.delete_state = '0' and b.delete_state = '0') and a.delete_state = '0')) AND DELETE_STATE='"+tempStateD+"'";
		} 
		else if(subEqpTypeID.equals("302")){
			Sql1 ="UPDATE CBL_CONJUNCTION  SET DELETE_STATE = '"+tempStateS+"',DELETE_TIME=SYSDATE " 
						+" WHERE (RESA_ID IN (SELECT TD.TERM_ID FROM RME_CNCT_SHELF TB,"+
								" RME_MODULE TC, RME_ELEC_TERM TD"+
								" WHERE TB.RACK_ID = '"+ subEqpID +"'"+
								" AND TB.SHELF_ID = TC.SHELF_ID"+
								" AND TD.MODULE_ID = TC.MODULE_ID"+
								" AND TB.DELETE_STATE = '0'"+
								" AND TC.DELETE_STATE = '0'"+
								" AND TD.DELETE_STATE = '0')) AND DELETE_STATE = '"+tempStateD+"'";
			Sql2 = "UPDATE CBL_CONJUNCTION  SET DELETE_STATE = '"+tempStateS+"',DELETE_TIME=SYSDATE " 
						+" WHERE (RESB_ID IN (SELECT TD.TERM_ID FROM RME_CNCT_SHELF TB,"+
								" RME_MODULE TC, RME_ELEC_TERM TD"+
								" WHERE TB.RACK_ID = '"+ subEqpID +"'"+
								" AND TB.SHELF_ID = TC.SHELF_ID"+
								" AND TD.MODULE_ID = TC.MODULE_ID"+
								" AND TB.DELETE_STATE = '0'"+
								" AND TC.DELETE_STATE = '0'"+
								" AND TD.DELETE_STATE = '0')) AND DELETE_STATE = '"+tempStateD+"'";
		}
		else if(subEqpTypeID.equals("313")){
			Sql1  ="UPDATE CBL_CONJUNCTION  SET DELETE_STATE = '"+tempStateS+"',DELETE_TIME=SYSDATE "								
						+" WHERE (RESA_ID IN (SELECT TERM_ID FROM RME_ELEC_TERM WHERE MODULE_ID='"+subEqpID+"'))"
						+" AND DELETE_STATE = '"+tempStateD+"'"; 				
			Sql2  ="UPDATE CBL_CONJUNCTION  SET DELETE_STATE = '"+tempStateS+"',DELETE_TIME=SYSDATE "								
						+" WHERE (RESB_ID IN (SELECT TERM_ID FROM RME_ELEC_TERM WHERE MODULE_ID='"+subEqpID+"'))"
						+" AND DELETE_STATE = '"+tempStateD+"'";
		} 		 
		
		// Both updates go through one SimpleDAO, and cleanUp runs whether they succeed or fail.
		SimpleDAO sd = new SimpleDAO() ;

		try {
			sd.executeUpdate(Sql1);
			sd.executeUpdate(Sql2);			
		} catch (Exception e) {		 
			e.printStackTrace() ; 
			// Only the message is kept when the error is wrapped in AppException.
			throw new AppException(e.getMessage()) ; 
		}
		finally {
			sd.cleanUp() ;
		}		
	}
	public void setConnState(ReconConnCompVO reConnCompVO,String srcDeleteState,String destDeleteState) throws AppException{
		String srcResa_id = sqlText(reConnCompVO.getOldResAId());
		String srcResb_id = sqlText(reConnCompVO.getOldResZId());
		String destResa_id = sqlText(reConnCompVO.getNewResAId());
		String destResb_id = sqlText(reConnCompVO.getNewResZId());
		srcDeleteState = sqlText(srcDeleteState);
		destDeleteState = sqlText(destDeleteState);
		String updateSrcSQL1 = null;
		String updateSrcSQL2 = null;
		String updateSrcSQL3 = null;
		String updateSrcSQL4 = null;
		SimpleDAO siDao = new SimpleDAO() ;
		try {
			// The source side is skipped if any of its values is null. A source state of "0" also
			// changes nothing.
			if (srcDeleteState!=null && srcResa_id!=null && srcResb_id!=null){
				if(!srcDeleteState.equals("0")){
					// A connection can be stored as (A,B) or as (B,A), so both orders are updated
					// in CBL_CONJUNCTION and in RME_ELEC_LINE. Only rows in state '0' are touched.
					updateSrcSQL1  = "UPDATE CBL_CONJUNCTION TA SET TA.DELETE_STATE='"+srcDeleteState+"',TA.DELETE_TIME=SYSDATE "
										+"WHERE (TA.RESA_ID='"+srcResb_id+"' AND TA.RESB_ID='"+srcResa_id+"') AND TA.DELETE_STATE='0'";
					
					updateSrcSQL2 = "UPDATE CBL_CONJUNCTION TA SET TA.DELETE_STATE='"+srcDeleteState+"',TA.DELETE_TIME=SYSDATE "
										+"WHERE (TA.RESA_ID='"+srcResa_id+"' AND TA.RESB_ID='"+srcResb_id+"') AND TA.DELETE_STATE='0'";
					updateSrcSQL3 = "UPDATE RME_ELEC_LINE TA SET TA.DELETE_STATE='"+srcDeleteState+"',TA.DELETE_TIME=SYSDATE "
										+"WHERE (TA.A_ID='"+srcResa_id+"' AND TA.Z_ID='"+srcResb_id+"') AND TA.DELETE_STATE='0'";
					
					updateSrcSQL4 = "UPDATE RME_ELEC_LINE TA SET TA.DELETE_STATE='"+srcDeleteState+"',TA.DELETE_TIME=SYSDATE "
										+"WHERE (TA.A_ID='"+srcResb_id+"' AND TA.Z_ID='"+srcResa_id+"') AND TA.DELETE_STATE='0'";
					
					// The four updates run one after another. If one throws, the later ones do not
					// run.
					siDao.executeUpdate(updateSrcSQL1);
					siDao.executeUpdate(updateSrcSQL2);
					siDao.executeUpdate(updateSrcSQL3);
					siDao.executeUpdate(updateSrcSQL4);
				}
			}
			// The destination side is skipped if any value is null or if the state is "2". Only
			// rows now in state '2' are moved.
			if(destDeleteState!=null && destResa_id!=null && destResb_id!=null){			
				if(!destDeleteState.equals("2")){
					// State "1" also stamps DELETE_TIME. Any other state changes DELETE_STATE only
					// and leaves DELETE_TIME as it was.
					if(destDeleteState.equals("1")){
						String updateDestSQL1  = "UPDATE CBL_CONJUNCTION TA SET TA.DELETE_STATE='"+destDeleteState+"',TA.DELETE_TIME=SYSDATE "
												+"WHERE (TA.RESA_ID='"+destResb_id+"' AND TA.RESB_ID='"+destResa_id+"') AND TA.DELETE_STATE='2'";
						String updateDestSQL2  = "UPDATE CBL_CONJUNCTION TA SET TA.DELETE_STATE='"+destDeleteState+"',TA.DELETE_TIME=SYSDATE "
												+"WHERE (TA.RESA_ID='"+destResa_id+"' AND TA.RESB_ID='"+destResb_id+"')  AND TA.DELETE_STATE='2'";
						String updateDestSQL3  = "UPDATE RME_ELEC_LINE TA SET TA.DELETE_STATE='"+destDeleteState+"',TA.DELETE_TIME=SYSDATE "
												+"WHERE (TA.A_ID='"+destResa_id+"' AND TA.Z_ID='"+destResb_id+"') AND TA.DELETE_STATE='2'";
						
						String updateDestSQL4  = "UPDATE RME_ELEC_LINE TA SET TA.DELETE_STATE='"+destDeleteState+"',TA.DELETE_TIME=SYSDATE "
												+"WHERE (TA.A_ID='"+destResb_id+"' AND TA.Z_ID='"+destResa_id+"') AND TA.DELETE_STATE='2'";
						
						siDao.executeUpdate(updateDestSQL1);
						siDao.executeUpdate(updateDestSQL2);
						siDao.executeUpdate(updateDestSQL3);
						siDao.executeUpdate(updateDestSQL4);
					}else{
						String updateDestSQL1  = "UPDATE CBL_CONJUNCTION TA SET TA.DELETE_STATE='"+destDeleteState+"' "
												+"WHERE (TA.RESA_ID='"+destResa_id+"' AND TA.RESB_ID='"+destResb_id+"') AND TA.DELETE_STATE='2'";
						String updateDestSQL2  = "UPDATE CBL_CONJUNCTION TA SET TA.DELETE_STATE='"+destDeleteState+"' "
												+"WHERE (TA.RESA_ID='"+destResb_id+"' AND TA.RESB_ID='"+destResa_id+"') AND TA.DELETE_STATE='2'";
						String updateDestSQL3  = "UPDATE RME_ELEC_LINE TA  SET TA.DELETE_STATE='"+destDeleteState+"' "
												+" WHERE (TA.A_ID='"+destResb_id+"' "
												+" AND TA.Z_ID='"+destResa_id+"') "
												+" AND TA.DELETE_STATE='2'";
						
						String updateDestSQL4  = "UPDATE RME_ELEC_LINE TA  SET TA.DELETE_STATE='"+destDeleteState+"' "
								+" WHERE (TA.A_ID='"+destResa_id+"' "
								+"        AND TA.Z_ID='"+destResb_id+"') "
								+" AND TA.DELETE_STATE='2'";
						
						siDao.executeUpdate(updateDestSQL1);
						siDao.executeUpdate(updateDestSQL2);
						siDao.executeUpdate(updateDestSQL3);
						siDao.executeUpdate(updateDestSQL4);
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace() ; 
			throw new AppException(e.getMessage()) ; 
		}
		finally {
			siDao.cleanUp() ;
		}
	}
	
	/**
	 * 查询与该资源在CBL_CONJUNCTION中状态为2的连接的对端资源，
	 * 结果依次为资源类型ID、资源ID
	 */
	public ArrayList queryConnRes(String resTypeID,String resID) throws AppException{
		ArrayList vList =new ArrayList(); 
		String vSql=null ;
		resID = sqlText(resID);
		// UNION merges the A-side and B-side peers and drops duplicate (type, id) pairs. Only
		// connections in state '2' on pairs in state '0' are returned.
		if(resTypeID.equals("801")){
			vSql   = "SELECT RESB_TYPE_ID AS RES_TYPE_ID,RESB_ID AS RES_ID "
						+" FROM CBL_CONJUNCTION "
						+" WHERE (RESA_ID IN "
						+"           (SELECT PAIR_ID "
						+"            FROM CBL_PAIR "
						+"            WHERE CABLE_SECT_ID='"+resID+"' "
						+"            AND DELETE_STATE='0')) "
						+" AND DELETE_STATE='2' "
						+" UNION "
						+" SELECT RESA_TYPE_ID AS RES_TYPE_ID,RESA_ID AS RES_ID "
						+" FROM CBL_CONJUNCTION "
						+" WHERE (RESB_ID IN "
						+"           (SELECT PAIR_ID "
						+"            FROM CBL_PAIR "
						+"            WHERE CABLE_SECT_ID='"+resID+"' "
						+"            AND DELETE_STATE='0')) "
						+" AND DELETE_STATE='2'";
		} 
		
		SimpleDAO sd = new SimpleDAO() ;

		try {
			ResultSet rst = sd.executeQuery(vSql);
			// The list is flat, alternating type ID and resource ID, e.g. [t0, id0, t1, id1]. An
			// empty result gives an empty list.
			while(rst.next()){
				String resTypeS = rst.getString("RES_TYPE_ID");
				String resIdS = rst.getString("RES_ID");
				vList.add(resTypeS);
				vList.add(resIdS); 
			}
			// If next() or getString throws, close() is skipped here and the cleanUp in finally
			// runs instead.
			rst.close();
		} catch (Exception e) {		 
			e.printStackTrace() ; 
			throw new AppException(e.getMessage()) ; 
		}
		finally {
			sd.cleanUp() ;
		}	
		return vList;
	}
	
	/**
	 * 按type修改与该资源端子直接相关的电路路由(RME_ELEC_LINE)的状态
	 * @param subEqpTypeID
	 * @param subEqpID
	 * @param type
	 * @throws AppException
	 */
	public void setLineState(String subEqpTypeID,String subEqpID,int type) throws AppException{
		String tempStateS = "0";
		String tempStateD = "0";
		String SQL = null;
		subEqpID = sqlText(subEqpID);
		switch (type){
			case 0:
				tempStateD = "0"; tempStateS = "2";break; 
			case 1:
				tempStateD = "2"; tempStateS = "0";break;
			case 2:
				tempStateD = "2"; tempStateS = "1";break;
			case 3:
				tempStateD = "0"; tempStateS = "1";break;//0->1
			default:
				throw new AppException("\u4fee\u6539\u8d44\u6e90\u8fde\u63a5\u72b6\u6001\u51fa\u9519\uff01");
		}
		
		
		// A line matches if either its A_ID or its Z_ID is a live terminal of the equipment, so a
		// line with both ends on the equipment is updated once.
		if(subEqpTypeID.equals("803")
			 || subEqpTypeID.equals("804")){
			SQL = "UPDATE RME_ELEC_LINE " 
					+" SET DELETE_STATE='"+tempStateS+"',DELETE_TIME=SYSDATE "
					+" WHERE ((A_ID IN " 
					+"        (SELECT TERM_ID " 
					+"         FROM RME_ELEC_TERM A " 
					+"         WHERE A.MODULE_ID IN " 
					+"             (SELECT C.MODULE_ID " 
					+"              FROM RME_MODULE C, RME_CNCT_SHELF B " 
					+"              WHERE C.SHELF_ID = B.SHELF_ID "
                    +"              AND B.EQP_ID = '" + subEqpID + "' "
                    +"                       AND C.DELETE_STATE = '0' "
    				+"                       AND B.DELETE_STATE = '0') "
    				+"                       AND A.DELETE_STATE = '0') "
    				+"          OR Z_ID IN " 
    				+"             (SELECT TERM_ID " 
    				+"              FROM RME_ELEC_TERM A " 
    				+"              WHERE A.MODULE_ID IN "
    				+"                 (SELECT C.MODULE_ID " 
    				+"                  FROM RME_MODULE C, RME_CNCT_SHELF B " 
    				+"                  WHERE C.SHELF_ID = B.SHELF_ID "
    				+"                  AND B.EQP_ID = '" + subEqpID + "' "
    				+"                  AND C.DELETE_STATE = '0' " 
    				+"                  AND B.DELETE_STATE = '0') " 
    				+"             AND A.DELETE_STATE = '0'))) " 
    				+"     AND DELETE_STATE='"+tempStateD+"'";        
    	}
		else if(subEqpTypeID.equals("302")){
			// For 302 the terminals are found through the rack, shelf, module and terminal tables,
			// and each of them must be in state '0'.
			SQL  = " UPDATE RME_ELEC_LINE "
						 +" SET DELETE_STATE = '"+tempStateS+"',DELETE_TIME=SYSDATE "
						 +" WHERE ((A_ID IN "
						 +"    (SELECT TD.TERM_ID "
						 +"     FROM RME_CNCT_SHELF TB, RME_MODULE TC, RME_ELEC_TERM TD "
						 +"     WHERE TB.RACK_ID = '" + subEqpID + "' "
						 +"     AND TB.SHELF_ID = TC.SHELF_ID "
						 +"     AND TD.MODULE_ID = TC.MODULE_ID "
						 +"     AND TB.DELETE_STATE = '0' "
						 +"     AND TC.DELETE_STATE = '0' "
						 +"     AND TD.DELETE_STATE = '0')) "
						 +" OR (Z_ID IN "
						 +"        (SELECT TD.TERM_ID "
						 +"         FROM RME_CNCT_SHELF TB, RME_MODULE TC, RME_ELEC_TERM TD "
						 +"         WHERE TB.RACK_ID = '" + subEqpID + "' "
						 +"         AND TB.SHELF_ID = TC.SHELF_ID "
						 +"         AND TD.MODULE_ID = TC.MODULE_ID "
						 +"         AND TB.DELETE_STATE = '0' "
						 +"         AND TC.DELETE_STATE = '0' "
						 +"         AND TD.DELETE_STATE = '0'))) " 
						 +" AND DELETE_STATE = '"+tempStateD+"'";
		}
		else {
			// Types other than 803, 804 and 302 leave RME_ELEC_LINE untouched.
			return;
		}		
		SimpleDAO sd = new SimpleDAO() ;
		try {
			sd.executeUpdate(SQL);		
		} catch (Exception e) {		 
			e.printStackTrace() ; 
			throw new AppException(e.getMessage()) ; 
		}
		finally {
			sd.cleanUp() ;
		}		
	}
	
	
	/**
	 * 通过资源类型和资源代码，返回该资源下相关联的产品资料
	 * 
	 * @param resTypeID
	 * @param resID
	 * @return 返回产品数据资料，是一个AsnResRequestVO数组
	 * @throws AppException
	 */
	public AsnResRequestVO[]  queryProdDetailByRes(int resTypeID,String resID) throws AppException{
		//查询该资源的所有下级资源
		ArrayList allSubRes = new ArrayList();
		ArrayList userIDs = new ArrayList();
		ArrayList allProdInfo = new ArrayList();
		
		//temp var
		ArrayList tempArrList = null;
		
		allSubRes.addAll(querySubRes(Integer.toString(resTypeID),resID));
		// querySubRes returns groups of five entries, with the type ID at offset 0 and the ID at
		// offset 1. For example, 10 entries give 2 sub-resources. A trailing group with fewer than
		// five entries is ignored by the integer division.
		for(int n= 0; n < allSubRes.size()/5;n++){
			tempArrList = queryBusiBySubRes((String)allSubRes.get(n*5),
				(String)allSubRes.get(n*5 + 1));
			
			// queryBusiBySubRes returns pairs, and only the first entry of each pair is kept as a
			// user ID.
			for(int m = 0; m < tempArrList.size() / 2;m++){
				userIDs.add(tempArrList.get(m*2));
			}
		}
		
		// User IDs are not de-duplicated, so an ID found under two sub-resources is queried twice
		// and its products appear twice.
		for(int ii= 0;ii < userIDs.size();ii++){
			
			allProdInfo.addAll(
				queryProdDetailByProdID(
					(String)userIDs.get(ii),
					true
					)
				);
		}
		
		// An empty list gives an empty array, not null.
		return(AsnResRequestVO[])allProdInfo.toArray(new AsnResRequestVO[0]);
	}
	/**
	  * 根据产品标识查询产品的详细信息
	  * @ params  prodID                      真实产品标识
	  * @         flag                        是否包括续接数据，true包括，false不包括
	  * @ return  ASNResRequest + ASNAccessVO + ASNResLinkVO
	  * @ throwsAppException                  自定义异常
	  */
	private ArrayList queryProdDetailByProdID(String prodID,boolean flag)throws AppException
	{
		// Stays empty when no live request row matches prodID; the caller gets an empty list,
		// never null.
		ArrayList arrAsnRes = new ArrayList();
		SimpleDAO sd = new SimpleDAO();
		try
		{
		     ResultSet rs = null;
		     //查询业务资源申请单
   	       	 String strSql ="SELECT ACCESS_ID,WORK_ORDER_CODE,REQUEST_ACTION,CUST_NAME,CUST_GRADE,LINK_MAN,LINK_TEL,"
           	 + "NETWORK_GRADE,NETWORK_GRADE_NAME,MAINTENANCE_GRADE,MAINTENANCE_GRADE_NAME,SERVICE_GRADE,SERVICE_GRADE_NAME,SLA_CONTENT,"
             + "PROD_ID,PROD_TYPE,PROD_TYPE_NAME,RELA_PROD_ID,RELA_PROD_TYPE,RELA_PROD_TYPE_NAME,REQUEST_TIME,REASON_ID,REASON_REMARK,"
             + "REGION_NO,DIRE_ID,DIRE_NAME,CODE_NAME,GROUP_CODE,REGIONCODE,SEGM_ID,STAND_NAME,OPR_STATE_ID,NWK_FUNC_CODE,FOREIGN_PROD_ID,ORDER_CODE,REF_TEL_NBR "
             + " FROM ASN_RES_REQUEST "
             + " WHERE DELETE_STATE='0' "
             + " AND PROD_ID=?";

		     PreparedStatement stmt = sd.setPreSQL(strSql);
		     stmt.setString(1, prodID);
		     rs = stmt.executeQuery();
		     while(rs.next())
		     {
		    	 AsnResRequestVO vo = new AsnResRequestVO();
		    	 vo.setAccessID(rs.getString("ACCESS_ID"));
		    	 vo.setWorkOrderCode(rs.getString("WORK_ORDER_CODE"));
		    	 vo.setRequestAction(rs.getString("REQUEST_ACTION"));
		    	 vo.setCustName(rs.getString("CUST_NAME"));
		    	 vo.setCustGrade(rs.getString("CUST_GRADE"));
		    	 vo.setLinkMan(rs.getString("LINK_MAN"));
		    	 vo.setLinkTel(rs.getString("LINK_TEL"));
		    	 vo.setNetworkGrade(rs.getString("NETWORK_GRADE"));
		    	 vo.setNetworkGradeName(rs.getString("NETWORK_GRADE_NAME"));
		    	 vo.setMaintenanceGrade(rs.getString("MAINTENANCE_GRADE"));
		    	 vo.setMaintenanceGradeName(rs.getString("MAINTENANCE_GRADE_NAME"));
		    	 vo.setServiceGrade(rs.getString("SERVICE_GRADE"));
		    	 vo.setServiceGradeName(rs.getString("SERVICE_GRADE_NAME"));
		    	 vo.setSlaContent(rs.getString("SLA_CONTENT"));
		    	 vo.setProdID(rs.getString("PROD_ID"));
		    	 vo.setProdType(rs.getString("PROD_TYPE"));
		    	 vo.setProdTypeName(rs.getString("PROD_TYPE_NAME"));
		    	 vo.setRelaProdID(rs.getString("RELA_PROD_ID"));
		    	 vo.setRelaProdType(rs.getString("RELA_PROD_TYPE"));
		    	 vo.setRelaProdTypeName(rs.getString("RELA_PROD_TYPE_NAME"));
		    	 vo.setRequestTime(rs.getString("REQUEST_TIME"));
		    	 vo.setReasonID(rs.getString("REASON_ID"));
		    	 vo.setReasonRemark(rs.getString("REASON_REMARK"));
		    	 vo.setRegionNo(rs.getString("REGION_NO"));
		    	 vo.setDireID(rs.getString("DIRE_ID"));
		    	 vo.setDireName(rs.getString("DIRE_NAME"));
		    	 vo.setCodeName(rs.getString("CODE_NAME"));
		    	 vo.setGroupCode(rs.getString("GROUP_CODE"));
		    	 vo.setRegionCode(rs.getString("REGIONCODE"));
		    	 vo.setSegmID(rs.getString("SEGM_ID"));
		    	 vo.setStandName(rs.getString("STAND_NAME"));
		    	 // getInt turns a NULL OPR_STATE_ID into 0, so 0 and NULL look the same on the VO.
		    	 vo.setOprStateID(rs.getInt("OPR_STATE_ID"));
		    	 vo.setNwkFuncCode(rs.getString("NWK_FUNC_CODE"));
		    	 vo.setForeignProdID(rs.getString("FOREIGN_PROD_ID"));
		    	 vo.setOrderCode(rs.getString("ORDER_CODE"));
		    	 vo.setRefTelNbr(rs.getString("REF_TEL_NBR"));
		    	 arrAsnRes.add(vo);
		     }
		     rs.close();
		} catch (Exception e){
		     e.printStackTrace();
              throw new AppException(e.getMessage());
		} finally {
		  	 sd.cleanUp();
        }
		
		// Access rows are loaded only after the request query's SimpleDAO is cleaned up, and each
		// nested lookup opens its own SimpleDAO, so only one is in use at a time.
		if (flag){
			  for(int i=0;i<arrAsnRes.size();i++)
			  {
			  	AsnResRequestVO vo = (AsnResRequestVO)arrAsnRes.get(i);
			  	// This overload always goes on to load links, so flag=true here means three
			  	// levels: request, access and link.
			  	vo.setAsnAccessVOs(getAsnAccessVOsByAccessID(vo.getAccessID()));
			  }
		 }
		 return arrAsnRes;
	}
	/**
	 * 根据accessID获取 ASNAccessVO的内容。
	 * @param accessID
	 * @return
	 * @throws AppException
	 */
	private AsnAccessVO[] getAsnAccessVOsByAccessID(String accessID) throws AppException
	{
		// Fixed to true, so every caller of this overload also gets the link rows.
		return getAsnAccessVOsByAccessID(accessID,true);
	}
	/**
	 * 根据accessID获取 ASNAccessVO的内容。
	 * @param accessID
	 * @param flag = true的话，表示要查下下级的ASNResLink
	 * @return
	 * @throws AppException
	 */
	private AsnAccessVO[] getAsnAccessVOsByAccessID(String accessID,boolean flag) throws AppException
	{
		ArrayList alAccessVO = new ArrayList();
		SimpleDAO sd = new SimpleDAO();
		ResultSet rs = null;
		String strSql="SELECT ACCESS_ID, LINK_ID, ACCESS_TYPE, OPR_STATE_ID, MNT_STATE_ID, IS_SHARE "
                    + " FROM ASN_ACCESS "
                    + " WHERE DELETE_STATE='0' "
                    + " AND ACCESS_ID=? "
                    +" ORDER BY ACCESS_TYPE";
		try
		{
		          PreparedStatement stmt = sd.setPreSQL(strSql);
		          stmt.setString(1, accessID);
		          rs = stmt.executeQuery();
		          while(rs.next())
		          {
		          	   AsnAccessVO voAccess = new AsnAccessVO();
		          	   voAccess.setAccessID(rs.getString("ACCESS_ID"));
		          	   voAccess.setLinkID(rs.getString("LINK_ID"));
		          	   voAccess.setAccessType(rs.getInt("ACCESS_TYPE"));
		          	   voAccess.setOprStateID(rs.getInt("OPR_STATE_ID"));
		          	   voAccess.setMntStateID(rs.getInt("MNT_STATE_ID"));
		          	   voAccess.setIsShare(rs.getString("IS_SHARE"));
		          	   alAccessVO.add(voAccess);
		          }
		          rs.close();
		} catch (Exception e){
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
		  	 sd.cleanUp();
        }
		
		// 查询下级数据（Link）
		if (flag){
		  	for (int i=0; i<alAccessVO.size(); i++) 
				{
		  		AsnAccessVO voAccess = (AsnAccessVO)alAccessVO.get(i);
					// Rows with access type 3 get no link lookup and keep whatever link array the
					// VO starts with.
					if (voAccess.getAccessType()!= 3)  // 接入类型不为3时，查询资源链路详细信息
					{
						voAccess.setAsnResLinkVOs(getAsnResLinkVOsByLinkID(voAccess.getLinkID()));
					}
				}
			}
		
		// Keeps the ACCESS_TYPE order of the query; with no rows this is an empty array, not null.
		return (AsnAccessVO[])alAccessVO.toArray(new AsnAccessVO[0]);
	}
	/**
	 * 根据linkID获取 ASNResLinkVO的内容。
	 * @param linkID
	 * @return
	 * @throws AppException
	 */
	private AsnResLinkVO[] getAsnResLinkVOsByLinkID(String linkID)
		 throws AppException
	{
		ArrayList alResLink= new ArrayList(); 
		SimpleDAO sd = new SimpleDAO();
		ResultSet rs = null;
		String strSql="SELECT LINK_ID, SEQ, LAYER, RES_TYPE_ID, RES_ID,PARENT_RES_TYPE_ID,PARENT_RES_ID, LINK_TYPE_ID, IS_CONJUNCTION "
                    + " FROM ASN_RES_LINK "
                    + " WHERE DELETE_STATE='0' "
                    + " AND LINK_ID=? "
                    +" ORDER BY LINK_TYPE_ID,LAYER";
		try{
		          PreparedStatement stmt = sd.setPreSQL(strSql);
		          stmt.setString(1, linkID);
		          rs = stmt.executeQuery();
		          while(rs.next())
		          {
		          	   AsnResLinkVO voResLink = new AsnResLinkVO();
		          	   voResLink.setLinkID(rs.getString("LINK_ID"));
		          	   voResLink.setSeq(rs.getInt("SEQ"));
		          	   voResLink.setLayer(rs.getInt("LAYER"));
		          	   voResLink.setResTypeID(rs.getInt("RES_TYPE_ID"));
		          	   voResLink.setResID(rs.getString("RES_ID"));
		          	   // A NULL parent type becomes 0 through getInt, and the parent lookup below
		          	   // is then made with type "0".
		          	   voResLink.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
		          	   voResLink.setParentResID(rs.getString("PARENT_RES_ID"));
		          	   voResLink.setLinkTypeID(rs.getInt("LINK_TYPE_ID"));
		          	   voResLink.setIsConjunction(rs.getString("IS_CONJUNCTION"));		          	   
		          	   alResLink.add(voResLink);
		          }
		          rs.close();
		  } catch (Exception e){
			  e.printStackTrace();
			  throw new AppException(e.getMessage());
		  } finally {
		   	 sd.cleanUp();
          }
		// 补充资源及上级资源的描述和编号
		CutOverChangeRouteDAO cr = new CutOverChangeRouteDAO();
		for (int i=0; i<alResLink.size(); i++)
		{
			AsnResLinkVO voResLink = (AsnResLinkVO)alResLink.get(i);
			// The list from getResNo must hold at least four entries: entry 1 is used as the
			// description and entry 3 as the number. A shorter list throws here, outside the try,
			// so it escapes as an unchecked exception rather than an AppException.
			ArrayList currentResList = cr.getResNo(Integer.toString(voResLink.getResTypeID()),voResLink.getResID());
			voResLink.setResDesc((String)currentResList.get(1));
			voResLink.setResNo((String)currentResList.get(3));
			
			ArrayList parentResList = cr.getResNo(Integer.toString(voResLink.getParentResTypeID()),voResLink.getParentResID());
			voResLink.setParentResDesc((String)parentResList.get(1));
			voResLink.setParentResNo((String)parentResList.get(3));
		}
		return (AsnResLinkVO[])alResLink.toArray(new AsnResLinkVO[0]);
	}
	
	/**
	 * 插入普查工程表RIM_MIGRATE_PROJ及批次表RIM_MIGRATE_PROJ_BATCH
	 * @param alInsert
	 * @param strUserID
	 * @return 新增工程的标识列表
	 * @throws Exception
	 */
	public ArrayList createProj(ArrayList alInsert, String strUserID)throws Exception
	{
		ArrayList alProjID = new ArrayList();
		SimpleDAO sd = new SimpleDAO();
		try
		{
			// An empty input returns an empty list before any query runs.
			if (alInsert.size() == 0)
			{
				return alProjID;
			}
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer.append("SELECT PROJ_NO,PROJ_ALIAS ")
			.append(" FROM RIM_MIGRATE_PROJ ")
			.append(" WHERE (PROJ_NO=? ")
			.append("     OR PROJ_ALIAS=?) ")
			.append(" AND DELETE_STATE='0'");
			PreparedStatement queryStmt = sd.setPreSQL(sqlBuffer.toString());
			// Only the first item's project number is checked, and it is matched against both
			// PROJ_NO and PROJ_ALIAS. A hit stops the call before any insert; the other items are
			// not checked.
			queryStmt.setString(1, ((ProjVO)alInsert.get(0)).getProjNo());
			queryStmt.setString(2, ((ProjVO)alInsert.get(0)).getProjNo());
			ResultSet rs = queryStmt.executeQuery();
			if(rs.next())
			{
				rs.close();
				throw new AppException("工程编号("+((ProjVO)alInsert.get(0)).getProjNo()+")已经存在，请重新输入工程编号！");
			}
			else
			{
				rs.close();
				for(int i=0;i<alInsert.size();i++)
				{
					ProjVO vo = (ProjVO)alInsert.get(i);
					String projNo = vo.getProjNo();
					String projAlias = vo.getProjAlias();
					String projName = vo.getProjName();
					String projType = vo.getProjType();
					int projSche = vo.getProjSche();
					String migrateTypeID = vo.getMigrateTypeID();
					String state = vo.getState();
					String reason = vo.getReason();
					String remark = vo.getRemark();
					String batchName =vo.getBatchName();
					String executeDate =vo.getExecuteDate();
					String batchComments = vo.getBatchComments();
					// The key is fetched first because the same value is needed as PROJ_ID, as
					// MIGRATE_PROJ_ID on the batch row, and in the returned list.
					String strSeq = getSEQ("SEQ_RIM_MIGRATE_PROJ");
					String insertSql = "INSERT INTO RIM_MIGRATE_PROJ"
						+"(PROJ_ID, PROJ_NO,PROJ_NAME,PROJ_TYPE,PROJ_SCHE,MIGRATE_TYPE_ID,"
						+"STATE,REASON,REMARK,MODIFY_OP,MODIFY_DATE,DELETE_STATE,PROJ_ALIAS)"
						+" VALUES(?,?,?,?,?,?,?,?,?,?,SYSDATE,'0',?)";
					
					PreparedStatement stmt = sd.setPreSQL(insertSql);
					stmt.setString(1, strSeq);
					stmt.setString(2, projNo);
					stmt.setString(3, projName);
					stmt.setString(4, projType);
					stmt.setInt(5, projSche);
					stmt.setString(6, migrateTypeID);
					stmt.setString(7, state);
					stmt.setString(8, reason);
					stmt.setString(9, remark);
					stmt.setString(10, strUserID);
					stmt.setString(11, projAlias);
					sd.executePreSQL();
					
					//对批次表的新增处理
					String hisSql = "INSERT INTO RIM_MIGRATE_PROJ_BATCH"
					       +"(MIGRATE_PROJ_BATCH_ID, BATCH_NAME, MIGRATE_COMMENTS, MIGRATE_PROJ_ID,"
					       +" EXECUTE_STAFF_ID, EXECUTE_DATE, CREATE_DATE, DELETE_STATE)"
					       +" VALUES(SEQ_RIM_MIGRATE_PROJ_BATCH_ID.NEXTVAL,?,?,?,NULL,TO_DATE(?,'YYYY-MM-DD HH24:MI:SS'),SYSDATE,'0')";
					PreparedStatement stmt1 = sd.setPreSQL(hisSql);
					stmt1.setString(1, batchName);
					stmt1.setString(2, batchComments);
					stmt1.setString(3, strSeq);
					stmt1.setString(4, executeDate);
					sd.executePreSQL();
					
					// One ID is added per item in input order, so the result lines up index by
					// index with alInsert.
					alProjID.add(strSeq);
				}
		}
		} catch (Exception e) {
				e.printStackTrace();
				// Every failure, including the duplicate-number AppException above, is rethrown as
				// a new AppException carrying only the message.
				throw new AppException(e.getMessage());
		} finally {
			sd.cleanUp();
		}
		return alProjID;
	}
	
	/**
	 * 插入数据到表“RIM_MIGRATE_PROJ”(普查工程表)里面
	 * @param alInsert
	 * @param strUserID
	 * @throws Exception
	 */
	public void insertProj_cy(ArrayList alInsert, String strUserID)throws Exception
	{
		ArrayList alProjID = new ArrayList();
		SimpleDAO sd = new SimpleDAO();
		try
		{
			if (alInsert.size() == 0)
			{
				return;
			}
			for(int i=0;i<alInsert.size();i++)
			{
					ProjVO vo = (ProjVO)alInsert.get(i);
					String projNo = vo.getProjNo();
					String projAlias = vo.getProjAlias();
					String projName = vo.getProjName();
					String projType = vo.getProjType();
					int projSche = vo.getProjSche();
					String migrateTypeID = vo.getMigrateTypeID();
					String state = vo.getState();
					String reason = vo.getReason();
					String remark = vo.getRemark();
					String batchName =vo.getBatchName();
					String executeDate =vo.getExecuteDate();
					String batchComments = vo.getBatchComments();
					
					StringBuffer sqlBuffer = new StringBuffer();
					// Uniqueness here is the pair (project number, batch name) across live project
					// and batch rows, not the project number alone.
					sqlBuffer.append("SELECT A.PROJ_ID FROM RIM_MIGRATE_PROJ A, RIM_MIGRATE_PROJ_BATCH B WHERE A.PROJ_ID=B.MIGRATE_PROJ_ID AND A.PROJ_NO=?")
					.append(" AND B.BATCH_NAME=?")
					.append(" AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'");
					
					PreparedStatement queryStmt = sd.setPreSQL(sqlBuffer.toString());
					queryStmt.setString(1, projNo);
					queryStmt.setString(2, batchName);
					ResultSet rs = queryStmt.executeQuery();
					// The check runs per item, so a duplicate in the middle of the list stops the
					// loop after earlier items' inserts have already been executed.
					if(rs.next())
					{
						rs.close();
						throw new AppException("工程("+projNo+"),批次("+batchName+")已经存在，请重新修改批次信息！");
					}
					
					rs.close();							
					String strSeq = getSEQ("SEQ_RIM_MIGRATE_PROJ");
					String insertSql = "INSERT INTO RIM_MIGRATE_PROJ"
						+"(PROJ_ID, PROJ_NO,PROJ_NAME,PROJ_TYPE,PROJ_SCHE,MIGRATE_TYPE_ID,"
						+"STATE,REASON,REMARK,MODIFY_OP,MODIFY_DATE,DELETE_STATE,PROJ_ALIAS)"
						+" VALUES(?,?,?,?,?,?,?,?,?,?,SYSDATE,'0',?)";
					PreparedStatement stmt = sd.setPreSQL(insertSql);
					stmt.setString(1, strSeq);
					stmt.setString(2, projNo);
					stmt.setString(3, projName);
					stmt.setString(4, projType);
					stmt.setInt(5, projSche);
					stmt.setString(6, migrateTypeID);
					stmt.setString(7, state);
					stmt.setString(8, reason);
					stmt.setString(9, remark);
					stmt.setString(10, strUserID);
					stmt.setString(11, projAlias);
					sd.executePreSQL();
					
					//对批次表的新增处理
					String hisSql = "INSERT INTO RIM_MIGRATE_PROJ_BATCH"
					       +"(MIGRATE_PROJ_BATCH_ID, BATCH_NAME, MIGRATE_COMMENTS, MIGRATE_PROJ_ID,"
					       +" EXECUTE_STAFF_ID, EXECUTE_DATE, CREATE_DATE, DELETE_STATE)"
					       +" VALUES(SEQ_RIM_MIGRATE_PROJ_BATCH_ID.NEXTVAL,?,?,?,NULL,TO_DATE(?,'YYYY-MM-DD HH24:MI:SS'),SYSDATE,'0')";
					PreparedStatement stmt1 = sd.setPreSQL(hisSql);
					stmt1.setString(1, batchName);
					stmt1.setString(2, batchComments);
					stmt1.setString(3, strSeq);
					stmt1.setString(4, executeDate);
					sd.executePreSQL();
					
					alProjID.add(strSeq);
				}
		} catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
		} finally {
			sd.cleanUp();
		}		
	}
	
	/**
	 * 修改数据到表“RIM_MIGRATE_PROJ”(普查工程表)里面
	 * @param alUpdate
	 * @param strUserID
	 * @throws Exception
	 */
	public void updateProj_cy(ArrayList alUpdate,String strUserID)throws Exception	
	{
		SimpleDAO sd = new SimpleDAO();
		try
		{
			if (alUpdate.size() == 0)
			{
				return;
			}
			for(int i=0;i<alUpdate.size();i++)					
			{		
				    	ProjVO vo = (ProjVO)alUpdate.get(i);
				    	String projID = vo.getProjID();
						String projNo = vo.getProjNo();
						String projAlias = vo.getProjAlias();
						String projName = vo.getProjName();
						String projType = vo.getProjType();					
						int projSche = vo.getProjSche();
						String migrateTypeID = vo.getMigrateTypeID();
						String state = vo.getState();
						String reason = vo.getReason();
						String remark = vo.getRemark();
						String batchName =vo.getBatchName();
						String executeDate =vo.getExecuteDate();
						String batchComments = vo.getBatchComments();
						StringBuffer sqlBuffer = new StringBuffer();
						
						// A.PROJ_ID<>? leaves the project being edited out of the check, so
						// keeping its own number and batch name is not a clash.
						sqlBuffer.append("SELECT A.PROJ_ID FROM RIM_MIGRATE_PROJ A, RIM_MIGRATE_PROJ_BATCH B WHERE A.PROJ_ID=B.MIGRATE_PROJ_ID AND A.PROJ_NO=?")
						.append(" AND B.BATCH_NAME=?").append(" AND A.PROJ_ID<>?")
						.append(" AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'");
						
						PreparedStatement queryStmt = sd.setPreSQL(sqlBuffer.toString());
						queryStmt.setString(1, projNo);
						queryStmt.setString(2, batchName);
						queryStmt.setString(3, projID);
						ResultSet rs = queryStmt.executeQuery();
						if(rs.next())
						{
							rs.close();
							throw new AppException("工程("+projNo+"),批次("+batchName+")已经存在，请重新修改批次信息！");
						}
						rs.close();	
						String updateSql ="UPDATE RIM_MIGRATE_PROJ SET"
			+" PROJ_NO=?,PROJ_NAME=?,PROJ_TYPE=?,"
			+"PROJ_SCHE=?,MIGRATE_TYPE_ID=?,STATE=?,REASON=?,"
			+"REMARK=?,MODIFY_OP=?,MODIFY_DATE=SYSDATE,PROJ_ALIAS=? "
			+"WHERE PROJ_ID=? AND DELETE_STATE='0'";    
    					PreparedStatement stmt = sd.setPreSQL(updateSql);
		    		
						stmt.setString(1, projNo);
						stmt.setString(2, projName);
						stmt.setString(3, projType);
						stmt.setInt(4, projSche);
						stmt.setString(5, migrateTypeID);
						stmt.setString(6, state);
						stmt.setString(7, reason);
						stmt.setString(8, remark);
						stmt.setString(9, strUserID);
						stmt.setString(10,projAlias);
						stmt.setString(11, projID);
					
						sd.executePreSQL();
					  //对批次表的修改处理
			String hisupdSql = "UPDATE RIM_MIGRATE_PROJ_BATCH SET"
							+" BATCH_NAME=?, MIGRATE_COMMENTS=?, EXECUTE_DATE=?"
							+" WHERE MIGRATE_PROJ_ID=? AND DELETE_STATE='0'";
					PreparedStatement stmt1 = sd.setPreSQL(hisupdSql);
					stmt1.setString(1, batchName);
					stmt1.setString(2, batchComments);
					stmt1.setString(3, executeDate);
					stmt1.setString(4, projID);
					sd.executePreSQL();
		    }
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
				 sd.cleanUp();
		}
	}
	
	/**
	 * 根据普查工程表“RIM_MIGRATE_PROJ”的主键PROJ_ID删除该表及批次表的记录数据
	 * @param alDelete
	 * @param strUserID
	 * @throws AppException
	 */
	public void deleteProj_cy(ArrayList alDelete, String strUserID) throws AppException
	{
		SimpleDAO sd = new SimpleDAO();
		try{
			if (alDelete.size() == 0)
			{
				return ;
			}
			// Each project is marked deleted before its batch rows, with the same ID. An ID with
			// no live row updates nothing and raises no error.
			for(int i=0;i<alDelete.size();i++)
			{
				//删除的时候也有一个删除时间
				String projID = ((ProjVO)alDelete.get(i)).getProjID();
				PreparedStatement queryStmt = sd.setPreSQL("SELECT PROJ_SCHE FROM RIM_MIGRATE_PROJ WHERE PROJ_ID=?"+" AND DELETE_STATE='0'");
				queryStmt.setString(1, projID);
				ResultSet rs = queryStmt.executeQuery();
				if(rs.next())
				{
				}
				rs.close();
					
				// Soft delete: the row stays in place with DELETE_STATE='1' and a delete time, and
				// every query in this class then skips it.
				PreparedStatement stmt = sd.setPreSQL("UPDATE RIM_MIGRATE_PROJ"
				+" SET DELETE_STATE='1',DELETE_TIME=SYSDATE"
				+" WHERE PROJ_ID=?"+" AND DELETE_STATE='0'");
				stmt.setString(1, projID);
				sd.executePreSQL();
				
				PreparedStatement stmt1 = sd.setPreSQL("UPDATE RIM_MIGRATE_PROJ_BATCH"
						+" SET DELETE_STATE='1',DELETE_TIME=SYSDATE"
						+" WHERE MIGRATE_PROJ_ID=?"+" AND DELETE_STATE='0'");
				stmt1.setString(1, projID);
				sd.executePreSQL();
			}
					
		} catch (Exception e) {
		      e.printStackTrace();
		      throw new AppException(e.getMessage());
		} finally {
		  	 sd.cleanUp();
        }
	}
	
	/**根据ProjID获取工程信息
	 * @param projId 工程ID
	 * @return ProjVO
	 */
	public ProjVO getProjInfoByProjId(String projId) throws AppException
	{
		ProjVO projVO = new ProjVO();
		SimpleDAO dao = new SimpleDAO();
		ResultSet rs = null;
		try
		{
			String querySql = new StringBuffer()
				.append("SELECT A.PROJ_ID,A.PROJ_NO,A.PROJ_NAME,A.PROJ_TYPE,A.PROJ_SCHE,A.MIGRATE_TYPE_ID,")
				.append("A.STATE,A.REASON,A.REMARK,A.PROJ_ALIAS,A.OUT_EXCH,A.IN_EXCH,")
				.append("B.MIGRATE_PROJ_BATCH_ID,B.BATCH_NAME,B.MIGRATE_COMMENTS,B.EXECUTE_STAFF_ID,B.EXECUTE_DATE,B.CREATE_DATE ")
				.append(" FROM RIM_MIGRATE_PROJ A, RIM_MIGRATE_PROJ_BATCH B ")
				.append(" WHERE A.PROJ_ID=B.MIGRATE_PROJ_ID ")
				.append(" AND A.PROJ_ID=? ")
				.append(" AND A.DELETE_STATE='0' ")
				.append(" AND B.DELETE_STATE='0'")
				.toString();
			PreparedStatement ps = dao.setPreSQL(querySql);
			ps.setString(1,projId);
			rs = dao.executePreQuery();
			// With several batches, only the first returned row is used. No match returns an empty
			// ProjVO, not null.
			if (rs.next())
			{
				projVO.setProjID(rs.getString("PROJ_ID"));
				projVO.setProjNo(rs.getString("PROJ_NO"));
				projVO.setProjName(rs.getString("PROJ_NAME"));
				projVO.setProjType(rs.getString("PROJ_TYPE"));
				projVO.setProjSche(rs.getInt("PROJ_SCHE"));
				projVO.setMigrateTypeID(rs.getString("MIGRATE_TYPE_ID"));
				projVO.setState(rs.getString("STATE"));
				projVO.setReason(rs.getString("REASON"));
				projVO.setRemark(rs.getString("REMARK"));	
				projVO.setProjAlias(rs.getString("PROJ_ALIAS"));
				projVO.setOutExch(rs.getString("OUT_EXCH"));
				projVO.setInExch(rs.getString("IN_EXCH"));
				projVO.setProjBatchID(rs.getLong("MIGRATE_PROJ_BATCH_ID"));
				projVO.setBatchName(rs.getString("BATCH_NAME"));
				projVO.setBatchComments(rs.getString("MIGRATE_COMMENTS"));
				projVO.setExecuteStaffID(rs.getLong("EXECUTE_STAFF_ID"));
				projVO.setExecuteDate(rs.getString("EXECUTE_DATE"));
				projVO.setCreateDate(rs.getString("CREATE_DATE"));
			}
			rs.close();
			ps.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Failures are wrapped in AppException, unlike getProjInfoByProjNo, which swallows
			// them.
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}
		return projVO;
	}
	/**根据工程编号ProjNo获取工程信息
	 * @param projNo 工程编号
	 * @return ProjVO数组
	 */
	public ProjVO[] getProjInfoByProjNo(String projNo)
	{
		ArrayList al = new ArrayList();
		SimpleDAO dao = new SimpleDAO();
		ResultSet rs = null;
		try
		{
			ProjVO projVO;
			String querySql = new StringBuffer()
				.append("SELECT A.PROJ_ID,A.PROJ_NO,A.PROJ_NAME,A.PROJ_TYPE,A.PROJ_SCHE,A.MIGRATE_TYPE_ID,")
				.append("A.STATE,A.REASON,A.REMARK,A.PROJ_ALIAS,A.OUT_EXCH,A.IN_EXCH,")
				.append("B.MIGRATE_PROJ_BATCH_ID,B.BATCH_NAME,B.MIGRATE_COMMENTS,B.EXECUTE_STAFF_ID,B.EXECUTE_DATE,B.CREATE_DATE,")
				.append("C.MIGRATE_TYPE_NAME ")
				.append(" FROM RIM_MIGRATE_PROJ A, RIM_MIGRATE_PROJ_BATCH B,RIM_MIGRATE_TYPE C ")
				.append(" WHERE A.PROJ_ID=B.MIGRATE_PROJ_ID ")
				.append(" AND A.PROJ_NO=? ")
				.append(" AND A.MIGRATE_TYPE_ID=C.MIGRATE_TYPE_ID")
				.append(" AND A.DELETE_STATE='0' ")
				.append(" AND B.DELETE_STATE='0' ")
				.append(" AND C.DELETE_STATE='0'")
				.toString();
			PreparedStatement ps = dao.setPreSQL(querySql);
			ps.setString(1,projNo);
			rs = dao.executePreQuery();
			// One VO is returned per batch row. The inner join on RIM_MIGRATE_TYPE drops projects
			// whose type is deleted.
			while (rs.next())
			{
				projVO = new ProjVO();
				projVO.setProjID(rs.getString("PROJ_ID"));
				projVO.setProjNo(rs.getString("PROJ_NO"));
				projVO.setProjName(rs.getString("PROJ_NAME"));
				projVO.setProjType(rs.getString("PROJ_TYPE"));
				projVO.setProjSche(rs.getInt("PROJ_SCHE"));
				projVO.setMigrateTypeID(rs.getString("MIGRATE_TYPE_ID"));
				projVO.setState(rs.getString("STATE"));
				projVO.setReason(rs.getString("REASON"));
				projVO.setRemark(rs.getString("REMARK"));	
				projVO.setProjAlias(rs.getString("PROJ_ALIAS"));
				projVO.setOutExch(rs.getString("OUT_EXCH"));
				projVO.setInExch(rs.getString("IN_EXCH"));
				projVO.setProjBatchID(rs.getLong("MIGRATE_PROJ_BATCH_ID"));
				projVO.setBatchName(rs.getString("BATCH_NAME"));
				projVO.setBatchComments(rs.getString("MIGRATE_COMMENTS"));
				projVO.setExecuteStaffID(rs.getLong("EXECUTE_STAFF_ID"));
				projVO.setExecuteDate(rs.getString("EXECUTE_DATE"));
				projVO.setCreateDate(rs.getString("CREATE_DATE"));
				projVO.setMigrateTypeDesc(rs.getString("MIGRATE_TYPE_NAME"));				
				al.add(projVO);				
			}
			rs.close();
			ps.close();
		}
		catch(Exception e)
		{
			// Errors are only printed, and the rows read so far are returned, possibly none.
			e.printStackTrace();
		}
		finally
		{
			dao.cleanUp();
		}
		return (ProjVO[])al.toArray(new ProjVO[0]);
	}
	
	/**获取所有有效工程编号/名称
	 * @return ProjVO数组
	 */
	public ProjVO[] getAllProjNo()
	{
		ArrayList al = new ArrayList();
		SimpleDAO dao = new SimpleDAO();
		ResultSet rs = null;
		try
		{
			ProjVO projVO;
			// DISTINCT applies to the number and name pair, so one number with two names gives two
			// entries.
			String querySql = "SELECT DISTINCT PROJ_NO,PROJ_NAME FROM RIM_MIGRATE_PROJ WHERE DELETE_STATE='0'";
			rs = dao.executeQuery(querySql);
			while (rs.next())
			{
				projVO = new ProjVO();
				projVO.setProjNo(rs.getString("PROJ_NO"));
				projVO.setProjName(rs.getString("PROJ_NAME"));
				al.add(projVO);
			}
			rs.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			dao.cleanUp();
		}
		return (ProjVO[])al.toArray(new ProjVO[0]);
	}
	
	
	/**
	 * 获取序列
	 * @param seqName 序列名称
	 * @return　String 序列
	 */
	private String getSEQ(String seqName) throws AppException{
		// The sequence name cannot be a bind variable, so it is joined into the SQL text and must
		// be a plain sequence name. The value is zero-padded to 24 characters, so 123 becomes 21
		// zeros followed by 123.
		String querySql = new StringBuffer()
		.append("SELECT LPAD(").append(seqName).append(".NEXTVAL")
		.append(", 24, '0') SEQ FROM DUAL").toString();
		String seq = null;
		SimpleDAO dao = new SimpleDAO();
		ResultSet rs = null;
		try {
			rs = dao.executeQuery(querySql);
			if (rs.next())
				seq = rs.getString("seq");
			rs.close();
		} catch(Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());			
		} finally {
			dao.cleanUp();			
		}
		// This is null when the query returns no row.
		return seq;
	}
	
	
	/**根据AccessProdID数组查询ASNResRequestVO数组(含客户信息)
	 * @param prodIDArray AccessProdID数组
	 * @return AsnResRequestVO数组
	 */
	public AsnResRequestVO[] getCustomInfoByProdId(String[] prodIDArray)
	{
		ArrayList al = new ArrayList();
		String querySql = new StringBuffer()
			.append("SELECT PROD_TYPE_NAME,CODE_NAME,CUST_NAME,LINK_MAN,LINK_TEL,OPR_STATE_ID ")
			.append(" FROM ASN_RES_REQUEST ")
			.append(" WHERE DELETE_STATE='0' ")
			.append(" AND PROD_ID=? ")
			.append(" AND (OPR_STATE_ID='170018'   ")
			.append(" OR OPR_STATE_ID='170020'   ")
			.append(" OR OPR_STATE_ID='170021')")
			.toString();
		SimpleDAO dao = new SimpleDAO();
		ResultSet rs = null;
		try
		{
			AsnResRequestVO asnVO;
			for (int i=0;i<prodIDArray.length;i++)
			{
				PreparedStatement ps = dao.setPreSQL(querySql);
				ps.setString(1,prodIDArray[i]);
				rs = dao.executePreQuery();
				asnVO = new AsnResRequestVO();
				asnVO.setProdTypeName("");
				asnVO.setCodeName("");
				asnVO.setCustName("");
				asnVO.setLinkMan("");
				asnVO.setLinkTel("");
				while (rs.next())
				{
					String tempI = rs.getString("PROD_TYPE_NAME");
					String tempJ = rs.getString("CODE_NAME");
					String tempK = rs.getString("CUST_NAME");
					String tempL = rs.getString("LINK_MAN");
					String tempM = rs.getString("LINK_TEL");
					String tempN = rs.getString("OPR_STATE_ID");
					asnVO.setProdTypeName(tempI==null?"":tempI);
					asnVO.setCodeName(tempJ==null?"":tempJ);
					asnVO.setCustName(tempK==null?"":tempK);
					asnVO.setLinkMan(tempL==null?"":tempL);
					asnVO.setLinkTel(tempM==null?"":tempM);
					// The fields are overwritten by each row until a row in state 170018, which
					// stops the loop. Without one, the last row's values stay.
					if (tempN.equals("170018"))
						break;
				}
				rs.close();
				// One VO is added per input ID, in input order, even with no rows, so the result
				// lines up with prodIDArray.
				al.add(asnVO);
				ps.close();
				ps = null;
			}			
		}
		catch(Exception e)
		{
			// A failure only prints the error and returns the VOs built so far.
			e.printStackTrace();
		}
		finally
		{
			dao.cleanUp();
		}
		return (AsnResRequestVO[])al.toArray(new AsnResRequestVO[0]);
	}
	
	/**校验待锁定的工程号、资源
	 * @return boolean
	 */
	public boolean validateResForLock(String projID,String batchID,String epProjID,Element root,Document doc) throws AppException
	{
		boolean blReturn = true;
		ResultSet rs = null;
		ArrayList pa = new ArrayList();
		SimpleDAO dao = new SimpleDAO();
		ArrayList exArray = new ArrayList();			//用于保存冲突资源集
		ArrayList allRes;
		try
		{
			allRes = queryAllResForCutOver(projID, batchID);			
			// allRes holds flat pairs, type at even and ID at odd index, so 2000 entries make one
			// batch of at most 1000 IDs. For 4500 entries sum is 2, and the batches bind 1000,
			// 1000 and 250 IDs. When the size is an exact multiple of 2000, the guard stops the
			// extra empty batch, and an empty list runs no batch.
			int sum = allRes.size() / 2000;			//分批校验，每批最多1000个资源
		
			for (int pos = 0;pos<=sum && 2000*pos<allRes.size();pos++)
			{
				StringBuffer residSet = new StringBuffer();
				ArrayList residList = new ArrayList();
				residSet.append("?");
				residList.add((String)allRes.get(2000*pos+1));
				// The bound is half the entries left from this batch, so a last batch of 500
				// entries binds only 250 IDs.
				for (int i=1;i<1000&&i<(allRes.size()-2000*pos)/2;i++)
				{
					residSet.append(",?");
					residList.add((String)allRes.get(2000*pos+i*2+1));
				}
				String pinResSql = new StringBuffer()
					.append("SELECT A.RES_TYPE_ID,A.RES_ID,B.PROJ_NO,B.PROJ_ALIAS,B.PROJ_ID,C.MIGRATE_PROJ_BATCH_ID,C.BATCH_NAME ")
					.append(" FROM RECON_RES_DETAIL A, RIM_MIGRATE_PROJ B, RIM_MIGRATE_PROJ_BATCH C ")
					.append(" WHERE A.RES_ID IN (").append(residSet.toString()).append(") ")
					.append(" AND B.PROJ_ID=A.RECON_PRJ_NO ")
					.append(" AND B.PROJ_ID<>? ")
					.append(" AND B.PROJ_ID=C.MIGRATE_PROJ_ID(+) ")
					.append(" AND A.DELETE_STATE='0' ")
					.append(" AND B.DELETE_STATE='0' ")
					.append(" AND C.DELETE_STATE='0' ")
					.append(" AND B.PROJ_SCHE IN ")
					.append("(160001,160002)")
					.toString();
				PreparedStatement ps = dao.setPreSQL(pinResSql);
				for (int k=0;k<residList.size();k++)
				{
					ps.setString(k+1,(String)residList.get(k));
				}
				// The last placeholder excludes the project being validated, so a resource counts
				// as a conflict only when another project has it.
				ps.setString(residList.size()+1,String.valueOf(epProjID));
				rs = dao.executePreQuery();
				// Only the first conflicting row of each batch is recorded, as seven values in
				// query order.
				if (rs.next())
				{
					exArray.add(rs.getString("RES_TYPE_ID"));
					exArray.add(rs.getString("RES_ID"));
					exArray.add(rs.getString("PROJ_ID"));
					exArray.add(rs.getString("PROJ_NO"));
					exArray.add(rs.getString("PROJ_ALIAS"));
					exArray.add(rs.getString("MIGRATE_PROJ_BATCH_ID"));
					exArray.add(rs.getString("BATCH_NAME"));
				}
				rs.close();
				ps.close();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}
		
		if (exArray.size()>0)
		{
			// Each conflict takes seven entries. Offset 3 is PROJ_NO and offset 6 is BATCH_NAME.
			for (int i=0;i<exArray.size()/7;i++)
			{
				Element child = doc.createElement("row");
				root.appendChild(child);
				// Index 1 of the returned list is used as the type and index 3 as the number.
				ArrayList resArry = getResNo((String)exArray.get(i*7),(String)exArray.get(i*7+1));
				child.setAttribute("restype",(String) resArry.get(1));
				child.setAttribute("resno",(String) resArry.get(3));
				child.setAttribute("parentrestype","");
				child.setAttribute("parentresno","");
				child.setAttribute("exdesc",new StringBuffer()
						.append("该资源已在割接工程〔工程编号：").append((String)exArray.get(i*7+3))
						.append("；批次名称：").append((String)exArray.get(i*7+6))
						.append("〕被封锁。").toString());
			}
			blReturn = false;
		}
		
		// This check runs for every pair after the connection is cleaned up, and any row it
		// returns makes the result false. The rows come in groups of four: type, number, parent
		// type and parent number.
		for (int i=0;i<allRes.size()/2;i++)
		{
			ArrayList tempArray = queryExceptSubRes((String)allRes.get(i*2),(String) allRes.get(i*2+1));
			if (tempArray.size()>0) blReturn = false;
			for (int j=0;j<tempArray.size()/4;j++)
			{
				Element child = doc.createElement("row");
				root.appendChild(child);
				child.setAttribute("restype",(String) tempArray.get(j*4));
				child.setAttribute("resno",(String) tempArray.get(j*4+1));
				child.setAttribute("parentrestype",(String) tempArray.get(j*4+2));
				child.setAttribute("parentresno",(String) tempArray.get(j*4+3));
				child.setAttribute("exdesc","该资源状态为占用，但是没有找到该资源所承载的业务！");
			}
		}	
		
		return blReturn;
	}
	
	
	/**校验占用地址码
	 * @param IPCodeList 地址码列表
	 * @param IpAddrIdList 地址资源ID列表
	 * @return boolean
	 */
	public boolean validateIPCodeForLock(ArrayList IPCodeList,ArrayList IpAddrIdList,String epProjID,Element root,Document doc)  throws AppException
	{
		boolean blReturn = true;
		ResultSet rs = null;
		SimpleDAO dao = new SimpleDAO();
		ArrayList IPCodeArray = new ArrayList();
		try
		{
			// An empty ID list returns true before any SQL is built, so no empty IN list is sent.
			// The finally block still runs.
			if (IpAddrIdList.size()==0) return blReturn;
			StringBuffer ipAddrSet = new StringBuffer();
			ipAddrSet.append("?");
			for (int i=1;i<IpAddrIdList.size();i++)
			{
				ipAddrSet.append(",?");
			}
			
			String sql = new StringBuffer()
				.append("SELECT A.RES_TYPE_ID,A.RES_ID,B.PROJ_NO,B.PROJ_ALIAS,B.PROJ_ID,C.MIGRATE_PROJ_BATCH_ID,C.BATCH_NAME ")
				.append(" FROM RECON_RES_DETAIL A, RIM_MIGRATE_PROJ B, RIM_MIGRATE_PROJ_BATCH C ")
				.append(" WHERE A.RES_ID IN  (" ).append(ipAddrSet.toString()).append(") ")
				.append(" AND B.PROJ_ID=A.RECON_PRJ_NO ")
				.append(" AND B.PROJ_ID<>? ")
				.append(" AND B.PROJ_ID=C.MIGRATE_PROJ_ID(+) ")
				.append(" AND A.DELETE_STATE='0' ")
				.append(" AND B.DELETE_STATE='0' ")
				.append(" AND C.DELETE_STATE='0' ")
				.append(" AND B.PROJ_SCHE IN ")
				.append("(160001,160002)")
				.toString();
			PreparedStatement ps = dao.setPreSQL(sql);
			for (int i=0;i<IpAddrIdList.size();i++)
			{
				ps.setString(i+1,(String)IpAddrIdList.get(i));
			}
			ps.setString(IpAddrIdList.size()+1,String.valueOf(epProjID));
			rs = dao.executePreQuery();
			// Unlike the batched check, every conflicting row is recorded here.
			while (rs.next())
			{
				IPCodeArray.add(rs.getString("RES_TYPE_ID"));
				IPCodeArray.add(rs.getString("RES_ID"));
				IPCodeArray.add(rs.getString("PROJ_ID"));
				IPCodeArray.add(rs.getString("PROJ_NO"));
				IPCodeArray.add(rs.getString("PROJ_ALIAS"));
				IPCodeArray.add(rs.getString("MIGRATE_PROJ_BATCH_ID"));
				IPCodeArray.add(rs.getString("BATCH_NAME"));
			}
			rs.close();
			ps.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}
		if (IPCodeArray.size()>0)
		{
			for (int i=0;i<IPCodeArray.size()/7;i++)
			{
				Element child = doc.createElement("row");
				root.appendChild(child);
				ArrayList resArry = getResDetail((String)IPCodeArray.get(i*7),(String)IPCodeArray.get(i*7+1));
				child.setAttribute("restype",(String) resArry.get(1));
				child.setAttribute("resno",(String) resArry.get(3));
				child.setAttribute("parentrestype","");
				child.setAttribute("parentresno","");
				child.setAttribute("exdesc",new StringBuffer()
						.append("该资源已被割接工程封锁。工程编号：").append((String)IPCodeArray.get(i*7+3))
						.append("；批次名称：").append((String)IPCodeArray.get(i*7+6))
						.toString());
			}
			blReturn = false;
		}
		return blReturn;
	}
	
	
	/**校验资源的IP网段分配：按资源ID分组后，返回不在该资源已分配网段（含上级网段）之内的网段ID
	 * @return String[]
	 */
	public String[] validateIpAllot(String[] IPSegmList,String[] HostIP)
	{
		ArrayList<String> ipSegmId = new ArrayList();
		ArrayList<ArrayList> hosrIp = new ArrayList();
		ArrayList<String> resArray = new ArrayList();
		for (int i=0;i<IPSegmList.length && i<HostIP.length;i++)
		{
			String segmID = IPSegmList[i];
			String ipAddr = HostIP[i];
			// Entries are grouped by the value from IPSegmList in first-seen order. {r1,r2,r1}
			// with {a,b,c} gives r1:[a,c] and r2:[b]. Entries past the shorter array are ignored.
			int pos = ipSegmId.indexOf(segmID);
			if (pos==-1)
			{
				ipSegmId.add(segmID);
				hosrIp.add(new ArrayList());
				pos = ipSegmId.indexOf(segmID);
			}
			hosrIp.get(pos).add(ipAddr);
		}
		
		for (int i=0;i<ipSegmId.size()&&i<hosrIp.size();i++)
		{
			ArrayList tempArray = checkIpAllotForRes(ipSegmId.get(i),hosrIp.get(i));
			resArray.addAll(tempArray);
		}
		
		return resArray.toArray(new String[0]);
	}
	
	public ArrayList checkIpAllotForRes(String res,ArrayList IPArray)
	{
		SimpleDAO dao = new SimpleDAO();
		ResultSet rs = null;
		
		ArrayList returnArray = new ArrayList();
		
		try
		{
			ArrayList allotSegmList = new ArrayList();
			String ipAllotSql = new StringBuffer()
				.append("SELECT IP_SEGM_ID FROM IPADDR_ALLOT WHERE RES_ID=?")
				.append(" AND DELETE_STATE='0'")
				.toString();
			PreparedStatement ps = dao.setPreSQL(ipAllotSql);
			ps.setString(1,res);
			rs = dao.executePreQuery();
			while (rs.next())
			{
				allotSegmList.add(rs.getString("IP_SEGM_ID"));
			}
			rs.close();
			ps.close();
			// A resource with no allotted segment returns an empty list, so none of its segments
			// are reported.
			if (allotSegmList.size()==0) return returnArray;
			
			for (int i=0;i<IPArray.size();i++)
			{
				String parentSegm = (String) IPArray.get(i);
				boolean ex = false;
				// 沿上级网段逐级查找，判断是否落在已分配网段内
				while (!(parentSegm==null || parentSegm.equals("")))
				{
					if (allotSegmList.indexOf(parentSegm)!=-1) 
					{
						ex = true;
						break;
					}
					
					String subNetSql = new StringBuffer()
						.append("SELECT PARENT_SEGM_ID FROM IPADDR_IPSUBNET WHERE IP_SEGM_ID=?")
						.append(" AND DELETE_STATE='0'")
						.toString();
					PreparedStatement subPs = dao.setPreSQL(subNetSql);
					subPs.setString(1,parentSegm);
					ResultSet subRs = dao.executePreQuery();
					
					if (subRs.next())
						parentSegm = subRs.getString("PARENT_SEGM_ID");
					else
						parentSegm = null;
					subRs.close();
					subPs.close();
				}
				
				if (!ex) returnArray.add(IPArray.get(i));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// On failure the segments already found are returned, and the finally block still
			// cleans up.
			return returnArray;
		}
		finally
		{
			dao.cleanUp();
		}
		
		return returnArray;
	}

	/**
	 * 获得指定对象下除余下的子对象
	 * 
	 * @param pidtype 对象的资源类型
	 * @param pid 对象ID
	 * @return 每个子对象依次为层名、序号、父对象ID、父对象名称
	 * @throws AppException
	 */
	public ArrayList queryExceptSubRes(String pidtype, String pid)
			throws AppException {
		SimpleDAO dao = null;
		ResultSet rs = null;
		ArrayList retlt = new ArrayList();
		String sql = "";
		// Escaped once and reused, because each branch puts pid into both the outer query and the
		// inner derived table.
		String pidLiteral = escapeLiteral(pid);
		// 电端子层
		String resLayer1 = "电端子";

		// 工程实例化光放或夹层 电端子
		if (pidtype.equals("302")) {

			// The NOT IN subquery drops terminals that already appear in a non-deleted request,
			// access and link chain. The inner table MD limits that check to this rack's
			// terminals, so its filters must match the outer ones.
			sql = new StringBuffer()
					.append("SELECT TD.TERM_ID AS ID,TD.POSITION AS SEQ  FROM RME_CNCT_SHELF TB, RME_MODULE TC, RME_ELEC_TERM TD  ")
					.append("WHERE TB.RACK_ID='")
					.append(pidLiteral)
					.append("' ")
					.append(" AND TB.SHELF_ID=TC.SHELF_ID ")
					.append(" AND TD.MODULE_ID=TC.MODULE_ID ")
					.append(" AND TB.DELETE_STATE='")
					.append("0")
					.append("' ")
					.append(" AND TC.DELETE_STATE='")
					.append("0")
					.append("' ")
					.append(" AND TD.DELETE_STATE='")
					.append("0")
					.append("' ")
					.append(" AND TD.OPR_STATE_ID='")
					.append("170003")
					.append("' ")
					.append(" AND TD.TERM_ID NOT IN ")
					.append("     (SELECT MC.RES_ID ")
					.append("      FROM ASN_RES_REQUEST MA,ASN_ACCESS MB,ASN_RES_LINK MC, (SELECT TD.TERM_ID ")
					.append(" FROM RME_CNCT_SHELF TB, RME_MODULE TC, RME_ELEC_TERM TD ")
					.append(" WHERE TB.RACK_ID='")
					.append(pidLiteral)
					.append("' ")
					.append(" AND TB.SHELF_ID=TC.SHELF_ID ")
					.append(" AND TD.MODULE_ID=TC.MODULE_ID ")
					.append(" AND TB.DELETE_STATE='")
					.append("0")
					.append("' ")
					.append(" AND TC.DELETE_STATE='")
					.append("0")
					.append("' ")
					.append(" AND TD.DELETE_STATE='")
					.append("0")
					.append("' ")
					.append(" AND TD.OPR_STATE_ID='")
					.append("170003")
					.append("') MD")
					.append("      WHERE MD.TERM_ID=MC.RES_ID")
					.append("      AND MA.ACCESS_ID=MB.ACCESS_ID ")
					.append("      AND MB.LINK_ID=MC.LINK_ID ")
					.append("      AND MA.DELETE_STATE='")
					.append("0")
					.append("' ")
					.append("      AND MB.DELETE_STATE='")
					.append("0")
					.append("' ")
					.append("      AND MC.DELETE_STATE='")
					.append("0")
					.append("') ")
					.append(" ORDER BY SEQ")
					.toString();

		} else if (pidtype.equals("313")) {// 轮询板 电端子

			sql = new StringBuffer()
					.append(
							"SELECT TD.TERM_ID AS ID, TD.POSITION AS SEQ  FROM RME_ELEC_TERM TD  ")
					.append("WHERE TD.MODULE_ID='")
					.append(pidLiteral)
					.append("' ")
					.append(" AND TD.DELETE_STATE = '")
					.append("0")
					.append("' ")
					.append(" AND TD.OPR_STATE_ID = '")
					.append("170003")
					.append("' ")
					.append(" AND TD.TERM_ID NOT IN ")
					.append("      (SELECT MC.RES_ID ")
					.append("       FROM ASN_RES_REQUEST MA, ASN_ACCESS MB, ASN_RES_LINK MC,(SELECT TD.TERM_ID ")
					.append(" FROM RME_ELEC_TERM TD ")
					.append(" WHERE TD.MODULE_ID='")
					.append(pidLiteral)
					.append("' ")
					.append(" AND TD.DELETE_STATE = '")
					.append("0")
					.append("' ")
					.append(" AND TD.OPR_STATE_ID = '")
					.append("170003")
					.append("') MD ")
					.append("       WHERE MD.TERM_ID = MC.RES_ID")
					.append("       AND MA.ACCESS_ID = MB.ACCESS_ID ")
					.append("       AND MB.LINK_ID = MC.LINK_ID ")
					.append("       AND MA.DELETE_STATE = '")
					.append("0")
					.append("' ")
					.append("       AND MB.DELETE_STATE = '")
					.append("0")
					.append("' ")
					.append("       AND MC.DELETE_STATE = '")
					.append("0")
					.append("') ")
					.append(" ORDER BY SEQ").toString();

		} else if (pidtype.equals("800")) {// 综合缆线 线对
			// Cable types report pairs, so the layer name changes along with the SQL.
			resLayer1 = "线对";
			// Pairs are found through the cable sections of the cable. The exclusion subquery
			// repeats the same join.
			sql = new StringBuffer()
					.append("SELECT PAIR_ID AS ID, LITTLE_PAIR_NO AS SEQ  ")
					.append("FROM CBL_PAIR A, CBL_CABLE_SECT B ")
					.append("WHERE A.CABLE_SECT_ID = B.CBL_SECT_ID   AND B.CBL_ID = '")
					.append(pidLiteral)
					.append("'")
					.append("   AND A.DELETE_STATE = '")
					.append("0")
					.append("'")
					.append("   AND B.DELETE_STATE = '")
					.append("0")
					.append("'")
					.append("   AND A.OPR_STATE_ID = '")
					.append("170003")
					.append("'")
					.append("   AND A.PAIR_ID NOT IN")
					.append("      (SELECT MC.RES_ID")
					.append("          FROM ASN_RES_REQUEST MA, ASN_ACCESS MB, ASN_RES_LINK MC,")
					.append("               (SELECT TA.PAIR_ID")
					.append("                   FROM CBL_PAIR TA, CBL_CABLE_SECT TB")
					.append("                  WHERE TA.CABLE_SECT_ID = TB.CBL_SECT_ID")
					.append("                    AND TB.CBL_ID = '")
					.append(pidLiteral)
					.append("'")
					.append("                    AND TA.DELETE_STATE = '")
					.append("0")
					.append("'")
					.append("                    AND TB.DELETE_STATE = '")
					.append("0")
					.append("'")
					.append("                    AND TA.OPR_STATE_ID = '")
					.append("170003")
					.append("') MD")
					.append("         WHERE MD.PAIR_ID = MC.RES_ID")
					.append("           AND MA.ACCESS_ID = MB.ACCESS_ID")
					.append("           AND MB.LINK_ID = MC.LINK_ID")
					.append("           AND MA.DELETE_STATE = '")
					.append("0")
					.append("'")
					.append("           AND MB.DELETE_STATE = '")
					.append("0")
					.append("'")
					.append("           AND MC.DELETE_STATE = '")
					.append("0")
					.append("')")
					.append(" ORDER BY SEQ")
					.toString();
		} else if (pidtype.equals("801")) {// 单盘缆线 线对
			resLayer1 = "线对";
			// Here pid is a cable section ID, not a cable ID, so no section join is needed.
			sql = new StringBuffer()
					.append("SELECT PAIR_ID AS ID,LITTLE_PAIR_NO AS SEQ FROM CBL_PAIR ")
					.append(" WHERE CABLE_SECT_ID='")
					.append(pidLiteral)
					.append("' ")
					.append(" AND DELETE_STATE='")
					.append("0")
					.append("' ")
					.append(" AND OPR_STATE_ID='")
					.append("170003")
					.append("' ")
					.append(" AND PAIR_ID NOT IN ")
					.append("     (SELECT MC.RES_ID ")
					.append("      FROM ASN_RES_REQUEST MA,ASN_ACCESS MB,ASN_RES_LINK MC,(SELECT PAIR_ID FROM CBL_PAIR ")
					.append(" WHERE CABLE_SECT_ID='")
					.append(pidLiteral)
					.append("' ")
					.append(" AND DELETE_STATE='")
					.append("0")
					.append("' ")
					.append(" AND OPR_STATE_ID='")
					.append("170003")
					.append("') MD")
					.append("      WHERE MD.PAIR_ID = MC.RES_ID ")
					.append(" AND MA.ACCESS_ID=MB.ACCESS_ID ")
					.append("      AND MB.LINK_ID=MC.LINK_ID ")
					.append("      AND MA.DELETE_STATE='")
					.append("0")
					.append("' ")
					.append("      AND MB.DELETE_STATE='")
					.append("0")
					.append("' ")
					.append("      AND MC.DELETE_STATE='")
					.append("0")
					.append("') ORDER BY SEQ").toString();
		} else if (pidtype.equals("803")) {
			// 电端子层
			resLayer1 = "电端子";
			// 工程实例化列头柜电端子
			sql = new StringBuffer()
					.append("SELECT A.TERM_ID AS ID, A.POSITION AS SEQ  FROM RME_ELEC_TERM A, RME_MODULE C, RME_CNCT_SHELF B  ")
					.append("WHERE A.MODULE_ID = C.MODULE_ID  AND C.SHELF_ID = B.SHELF_ID  AND B.EQP_ID = '")
					.append(pidLiteral).append("' ").append(" AND C.DELETE_STATE = '")
					.append("0").append("' ")
					.append(" AND B.DELETE_STATE = '").append("0")
					.append("' ").append(" AND A.DELETE_STATE = '")
					.append("0").append("' ")
					.append(" AND A.OPR_STATE_ID = '")
					.append("170003").append("' ")
					.append(" AND NOT EXISTS ")
					.append("      (SELECT MC.RES_ID ")
					.append("       FROM ASN_RES_REQUEST MA, ASN_ACCESS MB, ASN_RES_LINK MC")
					.append("       WHERE A.TERM_ID=MC.RES_ID ")
					.append(" AND MA.ACCESS_ID = MB.ACCESS_ID ")
					.append("       AND MB.LINK_ID = MC.LINK_ID ")
					.append("       AND MA.DELETE_STATE = '")
					.append("0").append("' ")
					.append("       AND MB.DELETE_STATE = '")
					.append("0").append("' ")
					.append("       AND MC.DELETE_STATE = '")
					.append("0").append("') ")
					.append(" ORDER BY SEQ").toString();
		} else if (pidtype.equals("804")) {
			// 电端子层
			resLayer1 = "电端子";
			// 工程实例化列头柜电端子
			sql = new StringBuffer()
					.append("SELECT A.TERM_ID AS ID, A.POSITION AS SEQ  FROM RME_ELEC_TERM A, RME_MODULE C, RME_CNCT_SHELF B  ")
					.append("WHERE A.MODULE_ID = C.MODULE_ID  AND C.SHELF_ID = B.SHELF_ID  AND B.EQP_ID = '")
					.append(pidLiteral).append("' ").append(" AND C.DELETE_STATE = '")
					.append("0").append("' ")
					.append(" AND B.DELETE_STATE = '").append("0")
					.append("' ").append(" AND A.DELETE_STATE = '")
					.append("0").append("' ")
					.append(" AND A.OPR_STATE_ID = '")
					.append("170003").append("' ")
					.append(" AND NOT EXISTS")
					.append("    (SELECT '1' ")
					.append("     FROM ASN_RES_REQUEST MA, ASN_ACCESS MB, ASN_RES_LINK MC")
					.append("     WHERE MC.RES_ID=A.TERM_ID AND MA.ACCESS_ID = MB.ACCESS_ID ")
					.append("     AND MB.LINK_ID = MC.LINK_ID ")
					.append("     AND MA.DELETE_STATE = '")
					.append("0").append("' ")
					.append("     AND MB.DELETE_STATE = '")
					.append("0").append("' ")
					.append("     AND MC.DELETE_STATE = '")
					.append("0").append("') ")
					.append(" ORDER BY SEQ").toString();

		} else {
			// Returned before getResNo, so an unsupported type costs no lookup.
			return retlt;
		}

		// 取得子对象和祖层父对象的ID和name属性
		ArrayList ids_names = this.getResNo(pidtype, pid);
		// getResNo must return at least four entries. Index 1 is taken as the parent ID and index
		// 3 as the parent name, and both are repeated on every child.
		String prntID = (String) ids_names.get(1);
		String prntName = (String) ids_names.get(3);

		dao = new SimpleDAO();
		try {

			rs = dao.executeQuery(sql);
			while (rs.next()) {

				// Only the position is reported. The ID column is selected but not read.
				String terminalID = rs.getString("SEQ");

				retlt.add(resLayer1);
				retlt.add(terminalID);
				retlt.add(prntID);
				retlt.add(prntName);

			}
			rs.close();
		} catch (Exception ex) {

			ex.printStackTrace();
			// Any failure is rethrown with its message only. The finally block still releases the
			// DAO.
			throw new AppException(ex.getMessage());

		} finally {
			dao.cleanUp();
		}

		return retlt;

	}

	// 用于判断产品是否成对出现为返回关联的产品
	public ArrayList queryRelaProdId(String prodId) {
		ArrayList retlt = new ArrayList();
		SimpleDAO dao = new SimpleDAO();
		try {
			ResultSet rs = dao
					.executeQuery("SELECT DISTINCT E.PROD_ID  FROM ASN_RES_REQUEST A, ASN_ACCESS B,"
							+ "ASN_RES_LINK C,"
							+ "ASN_ACCESS  D,"
							+ "ASN_RES_REQUEST E  WHERE A.PROD_ID = '"
							+ escapeLiteral(prodId)
							+ "' "
							+ " AND A.ACCESS_ID = B.ACCESS_ID "
							+ " AND B.LINK_ID = C.LINK_ID "
							+ " AND B.ACCESS_TYPE=3 "
							+ " AND C.LINK_ID = D.LINK_ID "
							+ " AND D.ACCESS_ID = E.ACCESS_ID "
							+ " AND A.DELETE_STATE='0' "
							+ " AND B.DELETE_STATE='0' "
							+ " AND C.DELETE_STATE='0' "
							+ " AND D.DELETE_STATE='0' "
							+ " AND E.DELETE_STATE='0'");
			while (rs.next()) {
				String tempID = rs.getString("PROD_ID");
				if (tempID.equals(prodId))
					continue;
				retlt.add(tempID);
			}
			rs.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			// On failure the caller gets an empty list, the same result as no partner.
			return new ArrayList();
		} finally {
			dao.cleanUp();
		}

		return retlt;
	}

	/**
	 * Products of the reconstruction project whose request is in operation state 170021. Always
	 * returns an array, empty on failure, never null.
	 */
	public AsnResRequestVO[] queryChangingProdByProj(String projId) {

		ArrayList retlt = new ArrayList();
		SimpleDAO dao = new SimpleDAO();
		try {
			ResultSet rs = dao
					.executeQuery(new StringBuffer()
							.append("SELECT A.* FROM ASN_RES_REQUEST A, RECON_PROD B  ")
							.append("WHERE B.RECON_PRJ_NO='").append(escapeLiteral(projId))
							.append("' ").append(" AND A.PROD_ID=B.RES_ID ")
							.append(" AND A.OPR_STATE_ID='")
							.append("170021").append("' ")
							.append(" AND A.DELETE_STATE='")
							.append("0").append("' ")
							.append(" AND B.DELETE_STATE='")
							.append("0").append("'").toString());

			while (rs.next()) {
				String accessID = rs.getString("ACCESS_ID");
				String workFlowID = rs.getString("WORK_ORDER_CODE");
				String prodId = rs.getString("ORDER_CODE");
				String prodType = rs.getString("PROD_TYPE");
				String prodTypeName = rs.getString("PROD_TYPE_NAME");
				String vipLevelName = rs.getString("CODE_NAME");
				String custName = rs.getString("CUST_NAME");
				String linkMan = rs.getString("LINK_MAN");
				String linkTel = rs.getString("LINK_TEL");

				AsnResRequestVO reqVO = new AsnResRequestVO();
				reqVO.setAccessID(accessID);
				// Null text columns become "" so callers can use them without null checks.
				// accessID is the only field left as read.
				reqVO.setWorkOrderCode(workFlowID == null ? "" : workFlowID);
				reqVO.setOrderCode(prodId == null ? "" : prodId);
				reqVO.setProdType(prodType == null ? "" : prodType);
				reqVO.setProdTypeName(prodTypeName == null ? ""
						: prodTypeName);
				reqVO
						.setCodeName(vipLevelName == null ? "" : vipLevelName);
				reqVO.setCustName(custName == null ? "" : custName);
				reqVO.setLinkMan(linkMan == null ? "" : linkMan);
				reqVO.setLinkTel(linkTel == null ? "" : linkTel);
				retlt.add(reqVO);
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
			return (AsnResRequestVO[]) new ArrayList().toArray(new AsnResRequestVO[0]);
		} finally {
			dao.cleanUp();
		}
		return (AsnResRequestVO[]) retlt.toArray(new AsnResRequestVO[0]);
	}

	/**
	 * Returns "0" when function 967 has no row or a null action. On an exception the catch returns
	 * before that default, so the result can be null.
	 */
	public String getFjFunc() {
		String action = null;
		SimpleDAO dao = new SimpleDAO();
		try {
			ResultSet rs = dao
					.executeQuery("SELECT ACTION FROM PUB_FUNCTION_CONF WHERE FUNCTION_ID=967");
			if (rs.next()) {
				action = rs.getString("ACTION");
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
			return action;
		} finally {
			dao.cleanUp();
		}
		if (action == null)
			action = "0";
		return action;
	}

	public String cutOverMainT(String projId, String workFlowId)
			throws AppException {
		String memo = null;
		SimpleDAO dao = new SimpleDAO();
		try {
			CallableStatement cstmt = dao
					.setCallableSQL("{call SP_CUTOVER_MAINT(?, ?, ?)}");
			cstmt.setString(1, projId);
			cstmt.setString(2, workFlowId);
			cstmt.registerOutParameter(3, java.sql.Types.VARCHAR);
			cstmt.execute();
			memo = cstmt.getString(3);
		} catch (Exception e) {

			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao.cleanUp();
		}

		return memo;
	}

	/**
	 * 从数据库取功能权限的配置
	 * 
	 * @param funcID
	 */
	public String getFuncAction(String funcID) {
		String action = "";
		SimpleDAO sDAO = new SimpleDAO();
		try {
			ResultSet rs = sDAO
					.executeQuery(new StringBuffer()
							.append("SELECT ACTION FROM PUB_FUNCTION_CONF WHERE FUNCTION_ID=")
							.append(Long.parseLong(funcID.trim())).toString());
			if (rs.next()) {
				action = rs.getString("ACTION");
			}
			rs.close();
			rs = null;
		} catch (Exception ex) {
			ex.printStackTrace();
			return "";
		} finally {
			sDAO.cleanUp();
		}
		return action;
	}

	/**
	 * 重新设置权限标记
	 * 
	 */
	public void resetFuncAction() {
		FunctionVO.reset();
	}

	/**
	 * 生成区域和专业的权限XML， 用以区分用户所能操作的专业和区域
	 * 
	 * @param userId
	 */

	public String getCutOverRegionAndSpecXML(int userId) {
		if (!FunctionVO.getAction(4401).equals("3")
				&& !FunctionVO.getAction(4401).equals("2")) {
			return null;
		}

		List list = null;

		String AuthType = FunctionVO.getAction(15102);
		RoleDAO roleDAO = null;
		RoleDAO_UOS roleDAO_uos = null;
		if (AuthType.equals("1")) {
			// When action 15102 is "1", UOS roles are copied into StaffRoleVO so the loop below
			// only handles one type.
			roleDAO_uos = RoleDAOFactory_UOS.getDAO();
			try {
				List staffRolelist = roleDAO_uos.getStaffRole(userId);
				list = new ArrayList();
				for (Iterator i = staffRolelist.iterator(); i.hasNext();) {
					StaffRoleVO_UOS roleVO_uos = (StaffRoleVO_UOS) i.next();
					StaffRoleVO roleVO = new StaffRoleVO();
					roleVO.setQyId(roleVO_uos.getQyId());
					roleVO.setRoleId(roleVO_uos.getRoleId());
					roleVO.setSpecialityId(roleVO_uos.getSpecialityId());
					list.add(roleVO);
				}
			} catch (DBFinderException e) {
				e.printStackTrace();
				return "";
			}
		} else {
			roleDAO = RoleDAOFactory.getDAO();
			try {
				list = roleDAO.getStaffRole(userId);
			} catch (DBFinderException e) {
				e.printStackTrace();
				return "";
			}
		}
		String temp = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<authority>" + "<regions>";
		StringBuffer regions = new StringBuffer();
		for (Iterator i = list.iterator(); i.hasNext();) {
			StaffRoleVO roleVO = (StaffRoleVO) i.next();
			// Only entries for role 6493 add regions.
			if (roleVO.getRoleId() != 6493) {
				continue;
			}
			// Region "-1" replaces every region collected so far and ends the loop. For example,
			// regions 12, 15 and then -1 leave only -1. With no matching role the XML holds an
			// empty regions element.
			if (roleVO.getQyId().equals("-1")) {
				regions = new StringBuffer(
						"<region id=\"-1\" name=\"\" superid=\"\"/>");
				break;
			}
			regions.append(new StringBuffer().append("<region id=\"").append(
					roleVO.getQyId()).append("\" name=\"\" superid=\"\"/>")
					.toString());

		}
		// Specialities are always the single "-1" entry, whatever the roles say.
		temp += regions
				.append("</regions>"
						+ "<specialities><speciality id=\"-1\" name=\"\" superid=\"\"/></specialities>"
						+ "</authority>");
		Debug.println(temp);
		return temp;
	}

	/**
	 * Same as getCutOverRegionAndSpecXML, but it requires action 4401 to be exactly "3" and
	 * filters on the given roleId instead of 6493.
	 */
	public String getRoleRegionAndSpecXML(int userId, int roleId) {
		if (!FunctionVO.getAction(4401).equals("3")) {
			return null;
		}

		List list = null;

		String AuthType = FunctionVO.getAction(15102);
		RoleDAO roleDAO = null;
		RoleDAO_UOS roleDAO_uos = null;
		if (AuthType.equals("1")) {
			roleDAO_uos = RoleDAOFactory_UOS.getDAO();
			try {
				List staffRolelist = roleDAO_uos.getStaffRole(userId);
				list = new ArrayList();
				for (Iterator i = staffRolelist.iterator(); i.hasNext();) {
					StaffRoleVO_UOS roleVO_uos = (StaffRoleVO_UOS) i.next();
					StaffRoleVO roleVO = new StaffRoleVO();
					roleVO.setQyId(roleVO_uos.getQyId());
					roleVO.setRoleId(roleVO_uos.getRoleId());
					roleVO.setSpecialityId(roleVO_uos.getSpecialityId());
					list.add(roleVO);
				}
			} catch (DBFinderException e) {
				e.printStackTrace();
				return "";
			}
		} else {
			roleDAO = RoleDAOFactory.getDAO();
			try {
				list = roleDAO.getStaffRole(userId);
			} catch (DBFinderException e) {
				e.printStackTrace();
				return "";
			}
		}
		String temp = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<authority>" + "<regions>";
		StringBuffer regions = new StringBuffer();
		for (Iterator i = list.iterator(); i.hasNext();) {
			StaffRoleVO roleVO = (StaffRoleVO) i.next();
			if (roleVO.getRoleId() != roleId) {
				continue;
			}
			if (roleVO.getQyId().equals("-1")) {
				regions = new StringBuffer(
						"<region id=\"-1\" name=\"\" superid=\"\"/>");
				break;
			}
			regions.append(new StringBuffer().append("<region id=\"").append(
					roleVO.getQyId()).append("\" name=\"\" superid=\"\"/>")
					.toString());

		}
		temp += regions
				.append("</regions>"
						+ "<specialities><speciality id=\"-1\" name=\"\" superid=\"\"/></specialities>"
						+ "</authority>");
		Debug.println(temp);
		return temp;
	}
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
	/**
	 * 根据资源编号获得资源id
	 * @param vos  ResVO资源对象数组
	 * @param direIds  局向id数组
	 * @return 填好资源id的资源对象数组，出错时为null
	 */
	public ResVO[] queryCutMainResID(ResVO[] vos,String[] direIds){
		// Builds the quoted IN list used by every direction filter, e.g. {" 12 ","34"} gives
		// '12','34'. An empty array leaves it empty, and each filter is guarded by
		// direIds.length>0, so empty means no direction filter. A null array or element throws
		// here, before the try.
		StringBuffer sboDireID=new StringBuffer();
		if(direIds.length>0){
			sboDireID.append("'").append(escapeLiteral(direIds[0].trim())).append("'");
			for(int i=1;i<direIds.length;i++){
				sboDireID.append(",").append("'").append(escapeLiteral(direIds[i].trim())).append("'");
			}
		}
		
		SimpleDAO sdo=new SimpleDAO();
		ResultSet rs=null;
		StringBuffer sbo;
		int resTypeID;
		try{
			for(int i=0;i<vos.length;i++){
				sbo=new StringBuffer();
				
				resTypeID=vos[i].getResTypeId();
				// Set before the switch, so unsupported types still get their description.
				vos[i].setResType(ResTableVO.getResDesc(resTypeID));
				switch(resTypeID)
				{
				case 800://电缆
					sbo.append("SELECT CBL_ID AS RES_ID,OPR_STATE_ID,'' AS P_RES_ID")
						.append(" FROM CBL_CABLE")
						.append(new StringBuffer().append(" WHERE CBL_NO='").append(escapeLiteral(vos[i].getResNo())).append("' AND DELETE_STATE='0'").toString());
					if(direIds.length>0){
						sbo.append(" AND CBL_ID IN (SELECT EQP_ID FROM SPC_EXC_EQP_RELA WHERE DIRE_ID IN (").append(sboDireID)
							.append(") AND DELETE_STATE='0')");
					}		
					break;
				case CONST_OBJECT_CBL_CABLE_SECT://管线段
					sbo.append("SELECT A.CBL_SECT_ID AS RES_ID,A.OPR_STATE_ID,'' AS P_RES_ID")
						.append(" FROM CBL_CABLE_SECT A,CBL_CABLE B")
						.append(new StringBuffer().append(" WHERE A.CBL_SECT_NO='").append(escapeLiteral(vos[i].getResNo())).append("' AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'").toString());
					if(direIds.length>0){
						sbo.append(" AND B.CBL_ID IN (SELECT EQP_ID FROM SPC_EXC_EQP_RELA WHERE DIRE_ID IN (").append(sboDireID)
							.append(") AND DELETE_STATE='0')");
					}		
					break;
				case 803://电缆交接箱
					sbo.append("SELECT CNT_BOX_ID AS RES_ID,OPR_STATE_ID,'' AS P_RES_ID")
						.append(" FROM CBL_CONNECT_BOX")
						.append(new StringBuffer().append(" WHERE CNT_BOX_NO='").append(escapeLiteral(vos[i].getResNo())).append("' AND DELETE_STATE='0'").toString());
					if(direIds.length>0){
						sbo.append(" AND CNT_BOX_ID IN (SELECT EQP_ID FROM SPC_EXC_EQP_RELA WHERE DIRE_ID IN (").append(sboDireID)
							.append(") AND DELETE_STATE='0')");
					}		
					break;
				case 804://电缆接头盒
					sbo.append("SELECT JNT_BOX_ID AS RES_ID,OPR_STATE_ID,'' AS P_RES_ID")
						.append(" FROM CBL_JNT_BOX")
						.append(new StringBuffer().append(" WHERE JNT_BOX_NO='").append(escapeLiteral(vos[i].getResNo())).append("' AND DELETE_STATE='0'").toString());
					if(direIds.length>0){
						sbo.append(" AND JNT_BOX_ID IN (SELECT EQP_ID FROM SPC_EXC_EQP_RELA WHERE DIRE_ID IN (").append(sboDireID)
							.append(") AND DELETE_STATE='0')");
					}		
					break;
				case 2415:
					sbo.append("SELECT F1.EQP_ID AS P_RES_ID, F1.RES_TYPE_ID AS P_RES_TYPE_ID, A1.RES_TYPE_ID AS RES_TYPE_ID,A1.PORT_ID AS RES_ID,A1.OPR_STATE_ID")
						.append(" FROM RME_PORT A1, RME_CARD B1, RME_SLOT C1, RME_SLOT_CARD D1, RME_EQP F1,")
						.append(" RME_RES_UNION G1")
						.append(" WHERE A1.CARD_ID = B1.CARD_ID")
						.append(" AND B1.CARD_ID = D1.CARD_ID")
						.append(" AND D1.SLOT_ID = C1.SLOT_ID")
						.append(" AND C1.SHELF_ID = G1.Z_RES_ID")
						.append(" AND F1.EQP_ID = G1.A_RES_ID")
						.append(new StringBuffer().append(" AND F1.EQP_NO = '").append(escapeLiteral(vos[i].getParentResNo())).append("'").toString())
						.append(new StringBuffer().append(" AND A1.PORT_NO = '").append(escapeLiteral(vos[i].getResNo())).append("'").toString())
						.append(" AND F1.DELETE_STATE = '0'")
						.append(" AND G1.DELETE_STATE = '0'")
						.append(" AND C1.DELETE_STATE = '0'")
						.append(" AND B1.DELETE_STATE = '0'")
						.append(" AND A1.DELETE_STATE = '0'")
						.append(" AND D1.DELETE_STATE = '0'");
					if(direIds.length>0){
						sbo.append(" AND F1.EQP_ID IN (SELECT EQP_ID FROM SPC_EXC_EQP_RELA WHERE DIRE_ID IN (").append(sboDireID)
							.append(") AND DELETE_STATE='0')");
					}		
					// The port can hang under the equipment in two ways: through slot and shelf,
					// or with the card linked straight to the equipment. UNION ALL covers both.
					// Each branch needs its own copy of the direction filter, because the filter
					// binds to the branch it follows.
					sbo.append(" UNION ALL")
						.append(" SELECT F1.EQP_ID AS P_RES_ID, F1.RES_TYPE_ID AS P_RES_TYPE_ID, A1.RES_TYPE_ID AS RES_TYPE_ID,A1.PORT_ID AS RES_ID,A1.OPR_STATE_ID")
						.append(" FROM RME_PORT A1, RME_CARD B1, RME_EQP F1,")
						.append(" RME_RES_UNION G1")
						.append(" WHERE A1.CARD_ID = B1.CARD_ID")
						.append(" AND F1.EQP_ID = G1.A_RES_ID")
						.append(" AND B1.CARD_ID = G1.Z_RES_ID")
						.append(new StringBuffer().append(" AND F1.EQP_NO='").append(escapeLiteral(vos[i].getParentResNo())).append("'").toString())
						.append(new StringBuffer().append(" AND A1.PORT_NO = '").append(escapeLiteral(vos[i].getResNo())).append("'").toString())
						.append(" AND F1.DELETE_STATE = '0'")
						.append(" AND G1.DELETE_STATE = '0'")
						.append(" AND B1.DELETE_STATE = '0'")
						.append(" AND A1.DELETE_STATE = '0'");
					if(direIds.length>0){
						sbo.append(" AND F1.EQP_ID IN (SELECT EQP_ID FROM SPC_EXC_EQP_RELA WHERE DIRE_ID IN (").append(sboDireID)
							.append(") AND DELETE_STATE='0')");
					}			
					break;				
				// Built the same way as case 2415.
				case 2813:
					sbo.append("SELECT F1.EQP_ID AS P_RES_ID, F1.RES_TYPE_ID AS P_RES_TYPE_ID, A1.RES_TYPE_ID AS RES_TYPE_ID,A1.PORT_ID AS RES_ID,A1.OPR_STATE_ID")
						.append(" FROM RME_PORT A1, RME_CARD B1, RME_SLOT C1, RME_SLOT_CARD D1, RME_EQP F1,")
						.append(" RME_RES_UNION G1")
						.append(" WHERE A1.CARD_ID = B1.CARD_ID")
						.append(" AND B1.CARD_ID = D1.CARD_ID")
						.append(" AND D1.SLOT_ID = C1.SLOT_ID")
						.append(" AND C1.SHELF_ID = G1.Z_RES_ID")
						.append(" AND F1.EQP_ID = G1.A_RES_ID")
						.append(new StringBuffer().append(" AND F1.EQP_NO = '").append(escapeLiteral(vos[i].getParentResNo())).append("'").toString())
						.append(new StringBuffer().append(" AND A1.PORT_NO = '").append(escapeLiteral(vos[i].getResNo())).append("'").toString())
						.append(" AND F1.DELETE_STATE = '0'")
						.append(" AND G1.DELETE_STATE = '0'")
						.append(" AND C1.DELETE_STATE = '0'")
						.append(" AND B1.DELETE_STATE = '0'")
						.append(" AND A1.DELETE_STATE = '0'")
						.append(" AND D1.DELETE_STATE = '0'");
					if(direIds.length>0){
						sbo.append(" AND F1.EQP_ID IN (SELECT EQP_ID FROM SPC_EXC_EQP_RELA WHERE DIRE_ID IN (").append(sboDireID)
							.append(") AND DELETE_STATE='0')");
					}		
					sbo.append(" UNION ALL")
						.append(" SELECT F1.EQP_ID AS P_RES_ID, F1.RES_TYPE_ID AS P_RES_TYPE_ID, A1.RES_TYPE_ID AS RES_TYPE_ID,A1.PORT_ID AS RES_ID,A1.OPR_STATE_ID")
						.append(" FROM RME_PORT A1, RME_CARD B1, RME_EQP F1,")
						.append(" RME_RES_UNION G1")
						.append(" WHERE A1.CARD_ID = B1.CARD_ID")
						.append(" AND F1.EQP_ID = G1.A_RES_ID")
						.append(" AND B1.CARD_ID = G1.Z_RES_ID")
						.append(new StringBuffer().append(" AND F1.EQP_NO='").append(escapeLiteral(vos[i].getParentResNo())).append("'").toString())
						.append(new StringBuffer().append(" AND A1.PORT_NO = '").append(escapeLiteral(vos[i].getResNo())).append("'").toString())
						.append(" AND F1.DELETE_STATE = '0'")
						.append(" AND G1.DELETE_STATE = '0'")
						.append(" AND B1.DELETE_STATE = '0'")
						.append(" AND A1.DELETE_STATE = '0'");
					if(direIds.length>0){
						sbo.append(" AND F1.EQP_ID IN (SELECT EQP_ID FROM SPC_EXC_EQP_RELA WHERE DIRE_ID IN (").append(sboDireID)
							.append(") AND DELETE_STATE='0')");
					}					
					break;
				case 6000://局码号
					sbo.append("SELECT CODE_ID AS RES_ID,OPR_STATE_ID,'' AS P_RES_ID")
						.append(" FROM CODE_RES")
						.append(new StringBuffer().append(" WHERE CODE_NAME='").append(escapeLiteral(vos[i].getResNo())).append("' AND DELETE_STATE='0'").toString());
					if(direIds.length>0){
						// Number resources are tied to a direction through their code head's
						// exchange, not through the resource id itself.
						sbo.append(" AND CODE_HEAD_ID IN (SELECT A.CODE_HEAD_ID FROM CODE_HEAD A, SPC_EXC_EQP_RELA B")
							.append(" WHERE A.EXCHANGE_ID=B.EQP_ID")
							.append(" AND B.DIRE_ID IN (").append(sboDireID).append("))");						
					}
					break;
				default:
					// Unsupported types run no query, and their object keeps its current id
					// fields.
					sbo=null;
					//不支持其它类型
				}
				if(sbo==null)continue;
				
				rs=sdo.executeQuery(sbo.toString());
				
				// Only the first row is used. When nothing matches, the id, state and parent id
				// keep their values.
				if(rs.next()){			
					vos[i].setResId(rs.getString("RES_ID"));
					vos[i].setOprStateId(rs.getInt("OPR_STATE_ID"));
					// Only cases 2415 and 2813 select a real parent (the equipment id). The other
					// cases select an empty literal.
					vos[i].setParentResId(rs.getString("P_RES_ID"));	
				}
				rs.close();		
							
			}
		}
		catch(Exception e){
			e.printStackTrace();
			vos=null;
		}
		finally{
            // Runs on both success and failure.
            sdo.cleanUp();
		}		
		return vos;
	}
	
	/**
	 * 根据使用位变更获得资源id
	 * @param vo 使用位变更对象
	 * @param direID 局向id
	 * @return 使用位变更对象
	 */
	public ProdChangeVO getProdChangeResId(ProdChangeVO vo,String direID){
		SimpleDAO sdo=new SimpleDAO();
		ResultSet rs=null;		
		StringBuffer sbo=new StringBuffer();
		//根据新号码编号获得新号码id
		String err="";
		try{
			// A number that is unchanged reuses the old id and type with no query. An empty new
			// name skips the number lookup entirely.
			if(vo.getOldCodeName().equals(vo.getNewCodeName())){
				vo.setNewCodeID(vo.getOldCodeID());
				vo.setNewCodeTypeID(vo.getOldCodeTypeID());
			}
			else if(!vo.getNewCodeName().equals("")){
				sbo=new StringBuffer();
				sbo.append("SELECT A.RES_TYPE_ID, A.CODE_ID, A.OPR_STATE_ID")
					.append(" FROM CODE_RES A,CODE_REGIONCODE B")
					.append(new StringBuffer().append(" WHERE A.CODE_NAME = '").append(escapeLiteral(vo.getNewCodeName())).append("'").toString())
					.append(" AND A.DELETE_STATE = '0'")
					.append(" AND A.REGIONCODE_ID=B.REGIONCODE_ID")
					.append(" AND B.DELETE_STATE='0'")
					.append(new StringBuffer().append(" AND B.REGIONCODE='").append(escapeLiteral(vo.getOldRegionCode())).append("'").toString());				
				// The direction filter is applied only when direID is non-blank.
				if(direID!=null&&!direID.trim().equals("")){
					sbo.append(" AND DIRE_ID='").append(escapeLiteral(direID)).append("'");
				}		
				
				rs = sdo.executeQuery(sbo.toString());						
				if(rs.next()){
					// A number that is found but not in state 170001 is reported, and its id is
					// left unset.
					if(rs.getInt("OPR_STATE_ID") != 170001){
						err=new StringBuffer().append(err).append("[\u65b0\u53f7\u7801\u975e\u7a7a\u95f2] ").toString();
					}	
					else{
						vo.setNewCodeID(rs.getString("CODE_ID"));
						vo.setNewCodeTypeID(rs.getString("RES_TYPE_ID"));
					}
				}
				else{
					err=new StringBuffer().append(err).append("[\u65b0\u53f7\u7801\u672a\u627e\u5230] ").toString();
				}
				rs.close();
			}
			
			//取得新端口
			if(!vo.getPortNo().equals("")){
				//接下来是端口查询
				sbo=new StringBuffer();			
				sbo.append("SELECT F1.EQP_ID, F1.RES_TYPE_ID AS EQP_TYPE, A1.PORT_ID,A1.RES_TYPE_ID AS PORT_TYPE,A1.OPR_STATE_ID")
					.append(" FROM RME_PORT A1, RME_CARD B1, RME_SLOT C1, RME_SLOT_CARD D1, RME_EQP F1,RME_RES_UNION G1")
					.append(" WHERE A1.CARD_ID = B1.CARD_ID")
					.append(" AND B1.CARD_ID = D1.CARD_ID")
					.append(" AND D1.SLOT_ID = C1.SLOT_ID")
					.append(" AND C1.SHELF_ID = G1.Z_RES_ID")
					.append(" AND F1.EQP_ID = G1.A_RES_ID")
					.append(new StringBuffer().append(" AND A1.PORT_NO = '").append(escapeLiteral(vo.getPortNo())).append("'").toString())
					.append(new StringBuffer().append(" AND F1.EQP_NO='").append(escapeLiteral(vo.getEqpNo())).append("'").toString())
					.append(" AND F1.DELETE_STATE = '0'")
					.append(" AND G1.DELETE_STATE = '0'")
					.append(" AND C1.DELETE_STATE = '0'")
					.append(" AND B1.DELETE_STATE = '0'")
					.append(" AND A1.DELETE_STATE = '0'")
					.append(" AND D1.DELETE_STATE = '0'");			
				if(direID!=null&&!direID.trim().equals("")){
					sbo.append(" AND F1.EQP_ID IN (SELECT EQP_ID FROM SPC_EXC_EQP_RELA WHERE DIRE_ID='").append(escapeLiteral(direID))
						.append("' AND DELETE_STATE='0')");
				}		
				sbo.append(" UNION ALL")
					.append(" SELECT F1.EQP_ID, F1.RES_TYPE_ID AS EQP_TYPE, A1.PORT_ID,A1.RES_TYPE_ID AS PORT_TYPE,A1.OPR_STATE_ID")
					.append(" FROM RME_PORT A1, RME_CARD B1, RME_EQP F1, RME_RES_UNION G1")
					.append(" WHERE A1.CARD_ID = B1.CARD_ID")
					.append(" AND F1.EQP_ID = G1.A_RES_ID")
					.append(" AND B1.CARD_ID = G1.Z_RES_ID")
					.append(new StringBuffer().append(" AND A1.PORT_NO = '").append(escapeLiteral(vo.getPortNo())).append("'").toString())
					.append(new StringBuffer().append(" AND F1.EQP_NO='").append(escapeLiteral(vo.getEqpNo())).append("'").toString())
					.append(" AND F1.DELETE_STATE = '0'")
					.append(" AND G1.DELETE_STATE = '0'")
					.append(" AND B1.DELETE_STATE = '0'")
					.append(" AND A1.DELETE_STATE = '0'");			
				if(direID!=null&&!direID.trim().equals("")){
					sbo.append(" AND F1.EQP_ID IN (SELECT EQP_ID FROM SPC_EXC_EQP_RELA WHERE DIRE_ID='").append(escapeLiteral(direID))
						.append("' AND DELETE_STATE='0')");
				}		
				rs = sdo.executeQuery(sbo.toString());		
				if(rs.next()){	
					if(rs.getString("PORT_ID").equals(vo.getOldPortID())||rs.getInt("OPR_STATE_ID")==170001){
						vo.setNewPortID(rs.getString("PORT_ID"));
						vo.setNewPortTypeID(rs.getString("PORT_TYPE"));		
						vo.setEqpID(rs.getString("EQP_ID"));
						vo.setEqpTypeID(rs.getString("EQP_TYPE"));
					}		
					else{
						err=new StringBuffer().append(err).append("[\u65b0\u7aef\u53e3\u975e\u7a7a\u95f2] ").toString();
					}
				}
				else{
					err=new StringBuffer().append(err).append("[\u65b0\u7aef\u53e3\u672a\u627e\u5230] ").toString();
				}	
				rs.close();
			}
			
			//取得新号码新端口id，检查此号码端口是否已存在局码资源连接关系表中
			sbo=new StringBuffer();
			// This runs even when the lookups above failed. A null id is written as the text
			// "null" and then matches no row. The flag is set only when the port/number link
			// already exists; otherwise it is not touched.
			sbo.append("SELECT 1  FROM RME_EX_CUST_PORT_CODE WHERE PORT_ID = '").append(escapeLiteral(vo.getNewPortID())).append("'")
				.append("   AND CODE_ID = '").append(escapeLiteral(vo.getNewCodeID())).append("'")
				.append("   AND DELETE_STATE = '0'");
			rs = sdo.executeQuery(sbo.toString());
			if (rs.next()) {
				vo.setIsPreConn("1");
			}		
			rs.close();		
		}
		catch(Exception e){
			e.printStackTrace();
			// Errors are collected as bracketed parts in one string. After an exception, the term
			// lookup below still runs on whatever was filled in.
			err=new StringBuffer().append(err).append("[").append(e.getMessage()).append("]").toString();
		}
		finally{
			sdo.cleanUp();
		}
		//根据新端口取得端子和机架信息
		if(vo.getNewPortID()!=null&&!vo.getNewPortID().equals("")){
			String[] s=queryTermByPort(vo.getNewPortTypeID(),vo.getNewPortID());		
			if(s!=null&&s.length>0){
				vo.setNewTermID(s[0]);
				vo.setTermNo(s[1]);
				vo.setNewRackID(s[2]);
				vo.setRackNo(s[3]);
			}
		}
		
		// An empty string here means every step succeeded.
		vo.setErrInfo(err);		
		return vo;
	}

	/**
	 * 转义SQL字符串常量中的单引号
	 * @param value 字符串常量的值
	 * @return 转义后的值，value为null时返回null
	 */
	private static String escapeLiteral(Object value){
		// Doubles each single quote so the value stays inside one SQL string literal, e.g. AB'C
		// becomes AB''C. A null value returns null, and StringBuffer.append then writes the text
		// "null" into the query.
		return value==null?null:String.valueOf(value).replaceAll("'", "''");
	}

	/**
	 * Manual test entry point.
	 */
	public static void main(String[] args) {
		CutOverDAO s=new CutOverDAO();
		Debug.println("sdfsad");
		try {
			s.queryProdDetailForChange3(new String[]{"801"},new String[]{"000108010991100003292340"});
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}
}
