package com.talletia.resmaster.pipeline.connection.dao;
import com.talletia.resmaster.pipeline.connection.module.AsnResRequestVO;
import com.talletia.resmaster.pipeline.connection.module.ProdChangeVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 
 * 割接数据访问层
 * 
 */
public class CutOverDAO implements PipeLineConstants
{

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
}
