package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.module.AsnResLinkVO;
import com.talletia.resmaster.pipeline.connection.module.FunctionVO;
import com.talletia.resmaster.pipeline.connection.module.ResTableVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import java.sql.ResultSet;
import java.util.ArrayList;

public class CutOverChangeRouteDAO implements PipeLineConstants
{

	/**
	 * Doubles each single quote so the value can sit inside a '...' SQL literal, e.g. O'Brien
	 * becomes O''Brien. A null input returns null, which StringBuffer.append writes as the text
	 * "null".
	 */
	private static String sqlLiteral(String value)
	{
		if (value == null)
			return null;
		StringBuffer buf = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if (c == '\'')
				buf.append('\'');
			buf.append(c);
		}
		return buf.toString();
	}

	/**
	 * Returns fixed positions: 0 type name, 1 code name, 2 customer, 3 contact, 4 phone, 5 feature
	 * names. When action 3004 is "7", 6 holds attribute names and 7 dependent products plus their
	 * attributes. So the result has 6 or 8 entries, and callers that read 6 and 7 must test the
	 * same flag.
	 */
	private String[] getProdDetail(String prodTypeID,String prodID) throws AppException
	{
		StringBuffer sqlBuf = new StringBuffer();

		sqlBuf.append("SELECT PROD_TYPE_NAME,WORK_ORDER_CODE,CUST_NAME,LINK_MAN,LINK_TEL,CODE_NAME,NWK_FUNC_CODE ");
        sqlBuf.append(" FROM ASN_RES_REQUEST ");
        sqlBuf.append(" WHERE PROD_ID='").append(sqlLiteral(prodID)).append("' ");
        sqlBuf.append(" AND DELETE_STATE='0'");


        SimpleDAO dao = new SimpleDAO();

        ArrayList prodDetail = new ArrayList();

		try {
            ResultSet rs = null;

            String nwkFuncCode = null;
            String all_wkfunccode = "";

        	rs = dao.executeQuery(sqlBuf.toString());

        	if (rs.next())
        	{
				String prodTypeN  = rs.getString("PROD_TYPE_NAME");

                String codeName  = rs.getString("CODE_NAME");

                nwkFuncCode = rs.getString("NWK_FUNC_CODE");


				// Null columns become "" so table cells never print "null".
				prodDetail.add(prodTypeN==null?"":prodTypeN);
				prodDetail.add(codeName==null?"":codeName);
                String custName  = rs.getString("CUST_NAME");
                String linkMan = rs.getString("LINK_MAN");
                String linkTel = rs.getString("LINK_TEL");
				prodDetail.add(custName==null?"":custName);
				prodDetail.add(linkMan==null?"":linkMan);
				prodDetail.add(linkTel==null?"":linkTel);
        	}
			else
			{
				prodDetail.add("");
				prodDetail.add("");
				prodDetail.add("");
				prodDetail.add("");
				prodDetail.add("");
			}

			rs.close();

            if (nwkFuncCode == null)
                nwkFuncCode = "";

            // translate the network function codes into readable feature names
            if (nwkFuncCode.indexOf("10000008")!=-1)
            	all_wkfunccode += "来电显示 ";

            if (nwkFuncCode.indexOf("20024002")!=-1)
            	all_wkfunccode += "反极 ";

            if (nwkFuncCode.indexOf("10000055")!=-1)
            	all_wkfunccode += "话务台 ";

            if (nwkFuncCode.indexOf("10000076")!=-1)
            	all_wkfunccode += "ISDN ";

            if (nwkFuncCode.indexOf("10000315")!=-1)
            	all_wkfunccode += "留言灯 ";

            if (nwkFuncCode.indexOf("00000000")!=-1)
                all_wkfunccode += "兼容";

            prodDetail.add(all_wkfunccode);

            // This must match the FunctionVO.getAction(3004) test in the renderers, or they read
            // positions 6 and 7 that were never added.
            if (FunctionVO.getAction(3004).equals("7"))
            {
				StringBuffer prodAttr = new StringBuffer("");
                // The buffer is cleared before each reuse so every statement is built from
                // scratch.
                rs = dao.executeQuery(sqlBuf.delete(0,sqlBuf.length()).append("SELECT A.CHARACTER_NAME FROM PM_PROD_INST_ATTR A WHERE A.PROD_INST_ID='").append(sqlLiteral(prodID)).append("' ORDER BY A.CHARACTER_NAME").toString());
    		    while (rs.next())
                {
                    prodAttr.append(rs.getString("CHARACTER_NAME")).append(" ");
                }
				rs.close();
                prodDetail.add(prodAttr.toString());

                StringBuffer dependProdStr2 = new StringBuffer("");
                rs = dao.executeQuery(sqlBuf.delete(0,sqlBuf.length()).append("SELECT B.NAME ").append(" FROM PM_DEPEND_PROD_INST A, PM_PRODUCT B WHERE A.INDEP_PROD_INST_ID = '").append(sqlLiteral(prodID)).append("'").append("   AND A.DEPEND_PROD_ID = B.ID").append("  AND B.STATE = '10A' ORDER BY B.NAME").toString());
                while (rs.next())
                {
                    dependProdStr2.append(rs.getString("NAME")).append(" ");
                }
                rs.close();

                rs = dao.executeQuery(sqlBuf.delete(0,sqlBuf.length()).append("SELECT B.CHARACTER_NAME FROM PM_PROD_INST_ATTR B,PM_DEPEND_PROD_INST C WHERE C.ID=B.PROD_INST_ID ").append("AND C.INDEP_PROD_INST_ID='").append(sqlLiteral(prodID)).append("' ORDER BY B.CHARACTER_NAME").toString());
                while (rs.next())
                {
                    dependProdStr2.append(rs.getString("CHARACTER_NAME")).append(" ");
                }
				rs.close();

                prodDetail.add(dependProdStr2.toString());
        	}
        }
		catch (Exception  e)
		{
			e.printStackTrace();
			// Any failure, including the later attribute queries, surfaces as AppException.
			// cleanUp still runs in finally.
			throw new AppException("查询产品详情出错！错误："+e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}

  		return (String[])prodDetail.toArray(new String[0]);
  	}






  /**
   * Returns null on any query or rendering failure, so callers must test for null. A project with
   * no live products yields a header-only table.
   */
  public String tmpGetHisProdRoute(String conPrjNo,int compare_state)
	{

		String sql = "";
		StringBuffer sqlBuf = new StringBuffer();
        ResultSet rs = null;

		ArrayList previousProdType = new ArrayList();
  		ArrayList previousProdID = new ArrayList();

  		SimpleDAO dao = new SimpleDAO();


		try
		{
            sql = sqlBuf.delete(0,sqlBuf.length()).append("SELECT RES_TYPE_ID,RES_ID  FROM RECON_PROD C ").append(" WHERE RECON_PRJ_NO='").append(sqlLiteral(conPrjNo)).append("' ").append(" AND DELETE_STATE='0'").toString();

       		rs = dao.executeQuery(sql);

			while (rs.next())
			{
				String prodTypeID = rs.getString("RES_TYPE_ID");
				String prodID = rs.getString("RES_ID");

				// Both lists grow in the same iteration, so index i pairs a type with its id.
				previousProdType.add(prodTypeID);
				previousProdID.add(prodID);
			}

			rs.close();
		}
        catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			dao.cleanUp();
		}

		String filePath = "";
  		try
        {

            String[] CurrentProdTypeIDs = (String[])previousProdType.toArray(new String[0]);
            String[] CurrentProdIDs = (String[])previousProdID.toArray(new String[0]);

            filePath = tmpGetXLSFileOfRouteDetail2(CurrentProdTypeIDs,CurrentProdIDs,compare_state);
        }
        catch (AppException  ae)
        {
            ae.printStackTrace();
            return null;
        }

		return filePath;
	}




	/**
	 * prodTypeID and prodID are read by the same index, so prodTypeID must be at least as long as
	 * prodID. Produces an HTML table declared as gb2312, with one row per product and a variable
	 * number of route cells per row.
	 */
	public String tmpGetXLSFileOfRouteDetail2(String[] prodTypeID,String[] prodID,int compareType) throws AppException
	{

         StringBuffer xlsBuf = new StringBuffer();

	     xlsBuf.append("<HTML><TITLE>割接路由比对</TITLE><meta http-equiv='Content-Type' content='text/html; charset=gb2312'><BODY><TABLE BORDER='1'>");

         xlsBuf.append("<TR><TH>序号</TH><TH>产品类型</TH><TH>客户名称</TH><TH>产品属性</TH><TH>设备程控属性</TH><TH>逻辑号码（帐号）</TH><TH>物理号码（IP地址）</TH><TH>交换模块号</TH><TH>端口</TH><TH>MDF架横列端子</TH><TH>MDF架直列端子</TH>");
         xlsBuf.append("<TH>出端线路</TH><TH>入端线路</TH><TH>连接设备端子</TH><TH>连接设备端子</TH>");
         xlsBuf.append("<TH>出端线路</TH><TH>入端线路</TH><TH>连接设备端子</TH><TH>连接设备端子</TH>");
         xlsBuf.append("<TH>出端线路</TH><TH>入端线路</TH><TH>连接设备端子</TH>");
         xlsBuf.append("</TR>");

         for(int i=0;i<prodID.length;i++)
         {
             String[] prodDetail = getProdDetail(prodTypeID[i],prodID[i]);

		     if (prodDetail.length < 5)
                  throw new AppException("查询产品详情出错！prodId="+prodID[i]);

             xlsBuf.append("<TR><TD NOWRAP>").append(i+1).append("</TD>");
             xlsBuf.append("<TD NOWRAP>").append(prodDetail[0]).append("</TD>");
             xlsBuf.append("<TD NOWRAP>").append(prodDetail[2]).append("</TD>");

             if (FunctionVO.getAction(3004).equals("7"))
             {
                 xlsBuf.append("<TD NOWRAP>").append(prodDetail[6]);
                 if ((prodDetail[7] != null) && (!prodDetail[7].trim().equals("")))
                 {
                     xlsBuf.append("#").append(prodDetail[7]);
                 }
                 xlsBuf.append("</TD>");
             }
             xlsBuf.append("<TD NOWRAP>").append(prodDetail[5]).append("</TD>");

             ArrayList prodAsnResRoute = queryRouteDetailByProd2(prodTypeID[i],prodID[i],compareType);

		     AsnResLinkVO assnlVO;

			 for (int ii = 0; ii < prodAsnResRoute.size(); ii++)
			 {
				  assnlVO = (AsnResLinkVO)prodAsnResRoute.get(ii);


                  // Two blank cells are inserted before this hop, shifting the hop's number to the
                  // right.
                  if ((assnlVO.getLinkTypeID() == 20) && (assnlVO.getLayer() == 1) && (assnlVO.getResTypeID() == 315))
                  {
             		 xlsBuf.append("<TD NOWRAP>").append("").append("</TD>");
             		 xlsBuf.append("<TD NOWRAP>").append("").append("</TD>");
                  }

                  // These port types get an extra exchange-module cell ahead of their number cell.
                  if ((assnlVO.getResTypeID() == 2411) || (assnlVO.getResTypeID() == 2415) || (assnlVO.getResTypeID() == 2813))
                  {
                      xlsBuf.append("<TD NOWRAP>").append(getPortExchangeModuleNo(assnlVO.getResID())).append("</TD>");
                  }

                  // This type shows parent number and own number as "parent/own" in one cell.
                  if (assnlVO.getResTypeID() == 802)
                  {
             		 xlsBuf.append("<TD NOWRAP>").append(assnlVO.getParentResNo());
             		 xlsBuf.append("/").append(assnlVO.getResNo());
             		 xlsBuf.append("</TD>");
                  }
                  else
                  {
                       xlsBuf.append("<TD NOWRAP>").append(assnlVO.getResNo()).append("</TD>");
                  }
			 }

			 xlsBuf.append("</TR>");

		 }
         xlsBuf.append("</BODY></TABLE>");

        return xlsBuf.toString();
	}


  /**
   * Same layout as tmpGetXLSFileOfRouteDetail2, with the route always queried with compare type 0.
   */
  public String getXLSFileOfRouteDetail2(String[] prodTypeID, String[] prodID) throws AppException
  {

      StringBuffer xlsBuf = new StringBuffer();

      xlsBuf.append("<HTML><TITLE>割接路由比对</TITLE><meta http-equiv='Content-Type' content='text/html; charset=gb2312'><BODY><TABLE BORDER='1'>");

      xlsBuf.append("<TR><TH>序号</TH><TH>产品类型</TH><TH>客户名称</TH><TH>产品属性</TH><TH>设备程控属性</TH><TH>逻辑号码（帐号）</TH><TH>物理号码（IP地址）</TH><TH>交换模块号</TH><TH>端口</TH><TH>MDF架横列端子</TH><TH>MDF架直列端子</TH>");
      xlsBuf.append("<TH>出端线路</TH><TH>入端线路</TH><TH>连接设备端子</TH><TH>连接设备端子</TH>");
      xlsBuf.append("<TH>出端线路</TH><TH>入端线路</TH><TH>连接设备端子</TH><TH>连接设备端子</TH>");
      xlsBuf.append("<TH>出端线路</TH><TH>入端线路</TH><TH>连接设备端子</TH>");
      xlsBuf.append("</TR>");

      for (int i = 0; i < prodID.length; i++)
      {
          String[] prodDetail = getProdDetail(prodTypeID[i], prodID[i]);

          if (prodDetail.length < 5)
              throw new AppException("查询产品详情出错！prodId=" + prodID[i]);

          xlsBuf.append("<TR><TD NOWRAP>").append(i + 1).append("</TD>");
          xlsBuf.append("<TD NOWRAP>").append(prodDetail[0]).append("</TD>");
          xlsBuf.append("<TD NOWRAP>").append(prodDetail[2]).append("</TD>");

          if (FunctionVO.getAction(3004).equals("7"))
          {
              xlsBuf.append("<TD NOWRAP>").append(prodDetail[6]);
              if ( (prodDetail[7] != null) && (!prodDetail[7].trim().equals("")))
              {
                  xlsBuf.append("#").append(prodDetail[7]);
              }
              xlsBuf.append("</TD>");
          }
          xlsBuf.append("<TD NOWRAP>").append(prodDetail[5]).append("</TD>");

          ArrayList prodAsnResRoute = queryRouteDetailByProd2(prodTypeID[i], prodID[i],0);

          AsnResLinkVO assnlVO;

          for (int ii = 0; ii < prodAsnResRoute.size(); ii++)
          {
              assnlVO = (AsnResLinkVO)prodAsnResRoute.get(ii);


              if ( (assnlVO.getLinkTypeID() == 20) && (assnlVO.getLayer() == 1) && (assnlVO.getResTypeID() == 315))
              {
                  xlsBuf.append("<TD NOWRAP>").append("").append("</TD>");
                  xlsBuf.append("<TD NOWRAP>").append("").append("</TD>");
              }

              if ( (assnlVO.getResTypeID() == 2411) || (assnlVO.getResTypeID() == 2415) || (assnlVO.getResTypeID() == 2813))
              {
                  xlsBuf.append("<TD NOWRAP>").append(getPortExchangeModuleNo(assnlVO.getResID())).append("</TD>");
              }

              if (assnlVO.getResTypeID() == 802)
              {
                  xlsBuf.append("<TD NOWRAP>").append(assnlVO.getParentResNo());
                  xlsBuf.append("/").append(assnlVO.getResNo());
                  xlsBuf.append("</TD>");
              }
              else
              {
                  xlsBuf.append("<TD NOWRAP>").append(assnlVO.getResNo()).append("</TD>");
              }
          }

          xlsBuf.append("</TR>");

      }
      xlsBuf.append("</BODY></TABLE>");

      return xlsBuf.toString();
  }


  /**
   * Returns "" when no live port row exists, the column is null, or the query throws. Failures are
   * printed, not rethrown.
   */
  public String getPortExchangeModuleNo(String portID)
  {
      String exchangeModuleNo = "";

      SimpleDAO dao = new SimpleDAO();

      try
      {
          ResultSet rs = dao.executeQuery(new StringBuffer().append("SELECT EXCHANGE_MODULE_NO FROM RME_PORT WHERE PORT_ID='").
                                          append(sqlLiteral(portID)).append("' AND DELETE_STATE='0'").toString());

          if (rs.next())
          {
              exchangeModuleNo = rs.getString("EXCHANGE_MODULE_NO");
              if (exchangeModuleNo == null)
                  exchangeModuleNo = "";
          }

          rs.close();
      }
      catch (Exception e)
      {
          e.printStackTrace();
      }
      finally
      {
          dao.cleanUp();
      }

      return exchangeModuleNo;
  }





  private String getXLSLineOfFile(String prodTypeID,String prodID,int compare_state) throws AppException
  {
      StringBuffer xlsBuf = new StringBuffer();

      // the route comes back as groups of 8 fields per hop
      String[] compoundStr = queryRouteDetailByProdWithoutConnPair(prodTypeID,prodID,compare_state);



     // compare_state 0 labels the rows old (旧), and any other value labels them new (新).
     xlsBuf.append("<TR><TD NOWRAP><B>").append(((compare_state == 0)?"旧":"新")).append("微观路由</B></TD>");

     // Integer division drops a trailing partial group, e.g. 17 fields give 2 hops. The micro row
     // reads fields 1 and 3 of each hop (1, 3, 9, 11), and the macro row reads 5 and 7.
     for (int i = 0;i<compoundStr.length/8;i++)
     {

         xlsBuf.append("<TD NOWRAP>").append("[").append(compoundStr[i*8+1]).append("]").append("</TD>");
         xlsBuf.append("<TD NOWRAP>").append(compoundStr[i*8+3]).append("</TD>");
     }

     xlsBuf.append("</TR>");


     xlsBuf.append("<TR><TD NOWRAP><B>").append(((compare_state == 0)?"旧":"新")).append("宏观路由</B></TD>");

     for (int i = 0;i<compoundStr.length/8;i++)
     {

         xlsBuf.append("<TD NOWRAP>").append("[").append(compoundStr[i*8+5]).append("]").append("</TD>");
         xlsBuf.append("<TD NOWRAP>").append(compoundStr[i*8+7]).append("</TD>");
     }

     xlsBuf.append("</TR>");

     return xlsBuf.toString();
  }


    /**
     * Returns four entries: type id, type description, resource id, display value. Null input
     * gives "0" and three blanks, and a blank input is echoed back with empty description and
     * value.
     */
    public ArrayList getResNo(String resTypeID,String resID) throws AppException
    {
        ArrayList arr = new ArrayList();

        if ((resTypeID == null) || (resID == null))
        {
             arr.add("0");
             arr.add("");
             arr.add("");
             arr.add("");

             return arr;
        }

        if ((resTypeID.trim().equals("")) || (resID.trim().equals("")))
        {
             arr.add(resTypeID);
             arr.add("");
             arr.add(resID);
             arr.add("");

             return arr;
        }

        String sql = "";

        SimpleDAO dao = new SimpleDAO();

        try
        {
             String resNo = "";
             String resTypeDesc = null;
             String tableName = null;
             String keyField = null;
             String columnName = null;

             resTypeDesc = ResTableVO.getResDesc(resTypeID);

             tableName = ResTableVO.getTableName(resTypeID);

             keyField = ResTableVO.getKeyField(resTypeID);

             columnName = ResTableVO.getDisplayField(resTypeID);

             StringBuffer sqlBuf = new StringBuffer();

             // Table, key and column names from ResTableVO go into the SQL as they are. Only resID
             // is quoted and escaped.
             sqlBuf.append("SELECT ").append(columnName).append(" FROM ").append(tableName).append(" WHERE ").append(keyField).append("=");
             sqlBuf.append("'").append(sqlLiteral(resID)).append("' AND DELETE_STATE='0' ");

             sql = sqlBuf.toString();

             ResultSet rs = dao.executeQuery(sql);

             // Only the first row is used, and the value is read by the same column name that was
             // selected. A missing row leaves the value as "".
             if (rs.next())
             {
                 resNo = rs.getString(columnName);
             }
             rs.close();




             arr.add(resTypeID);
             arr.add(resTypeDesc);
             arr.add(resID);
             arr.add(resNo);

       }
       catch(Exception  e)
       {
           e.printStackTrace();
           throw new AppException(e.getMessage());
       }
       finally
       {
           dao.cleanUp();
       }

       return arr;
   }


  public static void main(String[] args)
  {
    CutOverChangeRouteDAO mydao = new CutOverChangeRouteDAO();
	try
	{

		String[] prodTypeIDs = {"120010","110001","110001"};
		String[] prodIDs = {"860056","109183","200282134"};

		String xlsLine = mydao.getXLSLineOfFile("110001","103543939",0);


        System.out.println(xlsLine);

	}
	catch (Exception e)
	{
		e.printStackTrace();
	}

  }
}
