package com.talletia.resmaster.pipeline.connection.dao;
import com.talletia.resmaster.pipeline.connection.module.PortVO;
import com.talletia.resmaster.pipeline.connection.module.ProdChangeVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 割接迁移的DB持久化
 */
public class CutOverDAO implements PipeLineConstants
{

    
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

}
