package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOAssignInfo;
import com.talletia.resmaster.rim.resAssign.vo.VOCodeResType;
import com.talletia.resmaster.rim.resAssign.vo.VONbrAssign;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.VOqryResAssignRela;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

/**
 * Oracle implementation of number assignment. Methods report failure by setting the ReturnInfoVO
 * flag to -1 with a message instead of throwing.
 */
public class OraAssignServNbrImpl extends OracleDAOFactory implements AssignServNbrDAO
{
    /**
     * nbrDeposit reads the static ProjectConf.PROJECT_CURRENT, not this field.
     */
    public ProjectConf projConf=null;
        
    /**
     * 分配电话号码时，复制业务请求并返回同一业务下的其他接入点标识
     *
     * @param nbrAssignVO VONbrAssign 号码分配信息
     * @param vo ReturnInfoVO 返回信息
     *
     * @return 其他接入点标识
     */
    public String[] createNewAccess(VONbrAssign nbrAssignVO, ReturnInfoVO vo)
    {
        // Finds the assignment of the given access, copies its request, then lists the other
        // access points of that assignment.
        ArrayList codeIdCollection = new ArrayList(); //定义返回集合
        String sql1 = "select access_id from asn_res_assign_rela where assign_id=?";

        String sql2 = "select assign_id from asn_res_assign_rela where access_id=?";


        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection con = null;
        String sAssignId ="";


        try
        {
          //连接
        con = this.createConnection();

          //读取业务ID
            ps = con.prepareStatement(sql2);
            ps.setString(1, nbrAssignVO.getAccessId());
            rs = ps.executeQuery();
            if (!rs.next())
            {
                // Any DAOException in this method, including the copy failure below, is reported
                // with the RIM_0032 text.
                throw new DAOException(this.getRimErrorDesc("RIM_0032"));
            }

            // Only the first assignment row is used.
            sAssignId = rs.getString(1);
        //关闭句柄
            this.cleanUp(null, null, ps, rs);
            ps = null;
            rs = null;

        //复制业务预占数据 - 主要是复制业务请求的信息
            OraAssignPubImpl pubImpl = new OraAssignPubImpl();
          //业务复制处理
            pubImpl.copyResRequest(sAssignId, nbrAssignVO.getAccessId(), 1, vo);
            // copyResRequest signals failure through the vo flag, so it is turned into an
            // exception here.
            if (vo.getIReturnFlag() == -1)
            {
                throw new DAOException(this.getRimErrorDesc(
                    "COPY ASN_REQUEST ERROR"));

            }

          //查询关联的接入点
            ps = con.prepareStatement(sql1);
            ps.setString(1, sAssignId);
            rs = ps.executeQuery();
            while (rs.next())
            {
                // The caller's own access id is left out; Objects.equals also copes with a null
                // column value.
                if (!Objects.equals(rs.getString(1), nbrAssignVO.getAccessId()))
                {
                    codeIdCollection.add(rs.getString(1));
                }
            }

        }
        catch (DAOException e)
        {
            vo.setIReturnFlag( -1);
            vo.setRtnMessage(this.getRimErrorDesc("RIM_0032"));
            e.printStackTrace();
        }
        catch (SQLException e)
        {

            vo.setIReturnFlag( -1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }

        finally
        {
            this.cleanUp(con, null, ps, rs);
        }

        // After a failure this holds whatever was collected, possibly nothing; callers must check
        // the vo flag.
        return (String[])codeIdCollection.toArray(new String[0]);

    }


    /**
     * 生成电路路由
     * 占用电话号码
     *
     * @param assignId String 业务分配标识
     * @param accessId String 接入点标识
     * @param codeId String 号码标识
     * @param codeTypeId String 号码资源类型
     * @param vo ReturnInfoVO 返回信息
     */
    public void createNbrRela(String assignId, String accessId , String codeId, String codeTypeId, ReturnInfoVO vo)
    {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try
        {

           //连接
            con = this.createConnection();

            //条件处理
            String codeId2 = codeId.trim();
            String codeTypeId2 = codeTypeId.trim();

            pstmt = con.prepareStatement("select c.assign_id from asn_res_link a, asn_access b, asn_res_assign_rela c "
                                         +" where a.res_type_id = ? and a.res_id = ? and a.delete_state = '0' "
                                         +" and a.link_id = b.link_id and b.delete_state = '0' and b.access_id = c.assign_id and b.delete_state = '0' ");
            pstmt.setString(1, codeTypeId2);
            pstmt.setString(2, codeId2);
            rs = pstmt.executeQuery();

            boolean occupy_tag = false;
            int iTag = 0;
            while (rs.next())
            { //存在，则重占失败
                occupy_tag = true;
                String str =rs.getString("assign_id");
                // A holder that is this same assignment means the number is already taken by it,
                // so the method returns without change and a repeated call is harmless.
                if( str.compareTo(assignId) == 0 )
                {
                    iTag = 1;
                    break;
                }
            }

            this.cleanUp(null, null, pstmt, rs);
            pstmt = null;
            rs = null;

            if( iTag == 1 ) return;
            // Held only by other assignments, so occupying fails.
            if( occupy_tag ) throw new DAOException (this.getRimErrorDesc("RIM_0075"));

            //判断是否占用成功
            pstmt = con.prepareStatement(
                    "select count(*) count from code_res a where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' ");
            pstmt.setString(1, codeId2);
            pstmt.setString(2, "170014");

            rs = pstmt.executeQuery();
            int iCount = 0;
            if (rs.next())
            {
                iCount = rs.getInt("count");
            }

            this.cleanUp(null, null, pstmt, rs);
            pstmt = null;
            rs = null;

            System.out.println("================================assignId="+assignId);
            System.out.println("================================iCount="+iCount);
            System.out.println("================================codeId="+codeId2);
            System.out.println("================================codeTypeId="+codeTypeId2);

            // Only a code still in state 170014 can be occupied; the update below keeps the same
            // state test in its WHERE clause.
            if( iCount == 0 ) throw new DAOException (this.getRimErrorDesc("RIM_0076"));


            pstmt = con.prepareStatement("update code_res a set a.opr_state_id = ? "
                                         +" where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' ");
            pstmt.setString(1, "170002");
            pstmt.setString(2, codeId2);
            pstmt.setString(3, "170014");

            pstmt.executeUpdate();

            String sqlTmp1 = "";
            String sLinkId = "0";
            String sMaxSeq = "1";
            boolean bInsert = false;
            // An existing access of type "1" keeps its link and the new row is appended to it.
            // Otherwise a new link id comes from the sequence and the access row is inserted after
            // the link row.
            pstmt = con.prepareStatement("select a.link_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ");

            pstmt.setString(1, accessId);
            pstmt.setString(2, "1");
            rs = pstmt.executeQuery();

            if( rs.next() )
            {
                sLinkId = rs.getString("link_id");
            }
            else
            {
                sLinkId = this.getSEQ("SEQ_ASN_RES_LINK_LINK_ID");
                bInsert = true;
            }

            this.cleanUp(null, null, pstmt, rs);
            pstmt = null;
            rs = null;

            if( !bInsert )
            {
                // Next seq is max plus 1, e.g. rows 1 and 2 give 3; nvl makes a link with no rows
                // give 1.
                pstmt = con.prepareStatement("select nvl(max(a.seq),0)+1 maxseq from asn_res_link a where a.link_id = ? ");
              pstmt.setString(1, sLinkId);

              rs = pstmt.executeQuery();

                if( rs.next() )
                {
                  sMaxSeq = rs.getString("maxseq");
                }

                this.cleanUp(null, null, pstmt, rs);
                pstmt = null;
                rs = null;
            }

          int iSeq = Integer.parseInt(sMaxSeq);
            // Layer 1 with the code as its own parent and link type "10", the type
            // qryAssignInfoByCodeId reads as the number.
            pstmt = con.prepareStatement("insert into asn_res_link(link_id,seq,layer,res_type_id,res_id,parent_res_type_id, "
                                                                     +" parent_res_id,link_type_id,delete_state,is_conjunction) "
                                                                   +" values(?,?,?,?,?,?,?,?,?,?) ");
            pstmt.setString(1, sLinkId);
            pstmt.setString(2, String.valueOf(iSeq));
            pstmt.setString(3, "1");
            pstmt.setString(4, codeTypeId2);
            pstmt.setString(5, codeId2);
            pstmt.setString(6, codeTypeId2);
            pstmt.setString(7, codeId2);
            pstmt.setString(8, "10");
            pstmt.setString(9, "0");
            pstmt.setString(10, "0");

            pstmt.executeUpdate();

            if( bInsert )
            {
                // A new access is created in state 170002, the same state just given to the code.
                pstmt = con.prepareStatement("insert into asn_access(access_id,link_id,access_type,opr_state_id, mnt_state_id, delete_state) "
                                                                     +" values(?,?,?,?,?,?) ");
                pstmt.setString(1, accessId);
                pstmt.setString(2, sLinkId);
                pstmt.setString(3, "1");
                pstmt.setString(4, "170002");
                pstmt.setString(5, "160004");
                pstmt.setString(6, "0");

                pstmt.executeUpdate();
            }
        }
        catch(DAOException e)
        {
            vo.setIReturnFlag( -1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch(SQLException e)
        {
            vo.setIReturnFlag( -1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            this.cleanUp(con, null, pstmt, rs);
        }
    }


    /**
     * 查询电话号码类型列表
     *
     * @param vo ReturnInfoVO 返回信息
     *
     * @return 号码类型列表
     */
    public Collection qryNbrType(ReturnInfoVO vo)
    {
      Connection con = null;
      PreparedStatement ps = null;
      ResultSet rs = null;
      ArrayList prodCol = new ArrayList(); //定义返回集合

      try
      {
        //连接
        con = this.createConnection();
        // All number types, unfiltered; on failure the list may be partial or empty.
        ps = con.prepareStatement("select a.code_type_id, a.code_type,a.res_type_id from code_number_type a ");
        rs = ps.executeQuery();
        while (rs.next())
        {
          VOCodeResType VO = new VOCodeResType();
          VO.setCodeType(rs.getString("code_type"));
          VO.setCodeTypeId(rs.getString("code_type_id"));
          VO.setResTypeId(rs.getString("res_type_id"));
          prodCol.add(VO);
        }
      }
      catch (DAOException e)
      {
        vo.setIReturnFlag( -1);
        vo.setRtnMessage(e.getMessage());
        e.printStackTrace();
      }
      catch (SQLException e)
      {
        vo.setIReturnFlag( -1);
        vo.setRtnMessage("qryNbrType error:" + e.getMessage());
        e.printStackTrace();
      }

      finally
      {
         this.cleanUp(con, null, ps, rs);
      }

      return prodCol;
    }


    /**
     * 根据电话号码返回用户业务相关信息
     *
     * @param codeName String 号码名称
     * @param codeType String 号码类型
     * @param queryType int 0 按业务分配查询，1 按产品实例查询
     * @param vo ReturnInfoVO 返回信息
     * @return VOAssignInfo
     */
    public VOAssignInfo qryAssignInfoByCodeId(String codeName, String codeType, int queryType, ReturnInfoVO vo)
    {
      Connection con = null;
      PreparedStatement ps = null;
      ResultSet rs = null;

      //定义返回集合
      VOAssignInfo vCodeQry = new VOAssignInfo();
      try
      {
        VOqryResAssignRela Vo = null;
        //创建实例
        AssignPubDAO assignPubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();

        //连接
        con = this.createConnection();

        String assignId = "";
        String access_Id = "";

        String sql1="select c.access_id, d.assign_id as resInfoId from code_res a, asn_res_link b, asn_access c, asn_res_assign_rela d "
          +" where a.code_name = ? and a.code_type = ? and a.delete_state = '0' "
          +" and a.code_id = b.res_id and a.res_type_id = b.res_type_id and b.delete_state = '0' and b.link_id = c.link_id and c.delete_state = '0' "
          +" and c.access_id = d.access_id and d.delete_state = '0' ";

        String sql2="select c.access_id, d.prod_id as resInfoId from code_res a, asn_res_link b, asn_access c, asn_prod_res_rela d "
          +" where a.code_name = ? and a.code_type = ? and a.delete_state = '0' "
          +" and a.code_id = b.res_id and a.res_type_id = b.res_type_id and b.delete_state = '0' and b.link_id = c.link_id and c.delete_state = '0' "
          +" and c.access_id = d.access_id and d.delete_state = '0' ";

        String validSql="";
        // A queryType other than 0 or 1 leaves the SQL empty.
        if(queryType==0)
          validSql=sql1;
        else if(queryType==1)
          validSql=sql2;

      //查询业务标识
      ps = con.prepareStatement(validSql);
      ps.setString(1, codeName);
      ps.setString(2, codeType);

      rs = ps.executeQuery();

      // Only the first match is used. With none, the ids stay empty.
      if( rs.next() )
      {
        access_Id = rs.getString("access_id");
        vCodeQry.setAccessId(access_Id);

        assignId = rs.getString("resInfoId");
        if(queryType==0)
          vCodeQry.setAssignId(assignId);
        else if(queryType==1)
        {
          vCodeQry.setProdInstanceId(assignId);
        }
      }
      this.cleanUp(null, null, ps, rs);
      ps = null;
      rs = null;

          int iTotal = 0;
          // The modification check runs only for queryType 1; any request for the product not in
          // state 170018 blocks it. For queryType 0 PermitMod is always "Y".
          if(queryType==1)
          {
            ps = con.prepareStatement("select count(*) count from asn_res_request a where a.prod_id = ? and a.delete_state = '0' and a.opr_state_id <> ? ");
            ps.setString(1, assignId);
            ps.setString(2, "170018");

            rs = ps.executeQuery();
            if( rs.next() )
            {
              iTotal = rs.getInt("count");
            }
            this.cleanUp(null, null, ps, rs);
            ps = null;
            rs = null;
          }
          if( iTotal > 0 ) vCodeQry.setPermitMod( "N" );
          else vCodeQry.setPermitMod( "Y" );

          VOqryResAssignRela[] relas = null;
          if(queryType==0)
            relas = assignPubDAO.qryResAssignRela(assignId, "-1", vo);
          else if(queryType==1)
            relas = assignPubDAO.qryResProdRela(assignId, "-1", vo);

          // The sub-DAO reports through vo, so its failure is rethrown to reach the handlers
          // below.
          if(vo.getIReturnFlag() == -1)
            throw new DAOException(vo.getRtnMessage());

          // Only the first relation's links are read; without link info the method ends with the
          // not-found error.
          if(relas!=null && relas.length>0)
            Vo = relas[0];

          if(Vo!=null && Vo.getLinkInfo()!=null)
          {
              VOcreateRouteByEndLine[] voCreatRoute = Vo.getLinkInfo();
		//查询电话号码
		for(int i = 0; i < voCreatRoute.length; i++)
		{
		  // The first type 10 link supplies the number.
		  if( voCreatRoute[i].getLINK_TYPE_ID().compareTo("10") == 0 )
		  {
		    vCodeQry.setCodeId(voCreatRoute[i].getRES_ID());
        vCodeQry.setCodeNo(voCreatRoute[i].getRES_NO());
        vCodeQry.setLinkIdForCode(voCreatRoute[i].getLINK_ID());
		    break;
		  }
		}

		//查询设备
		int iBack = 0;
		// Among type 20 links, non-315 entries fill equipment and port, the last one winning.
		// Entries of type 315 alternate by iBack: the 1st fills MdfRow, the 2nd MdfArray, and a
		// 3rd overwrites MdfRow again.
		for(int i = 0; i < voCreatRoute.length; i++)
		{
		  if( voCreatRoute[i].getLINK_TYPE_ID().compareTo("20") == 0 )
		  {
        if( voCreatRoute[i].getRES_TYPE_ID().compareTo("315") != 0 )
            {
              //归属关系
              vCodeQry.setEqpId(voCreatRoute[i].getPARENT_RES_ID());
              vCodeQry.setEqpNo(voCreatRoute[i].getPARENT_RES_NO());
              vCodeQry.setEqpTypeId(voCreatRoute[i].getPARENT_RES_TYPE_ID());
              vCodeQry.setEqpType(voCreatRoute[i].getPARENT_RES_TYPE());
      		    //连接关系
              vCodeQry.setEqpPortId(voCreatRoute[i].getRES_ID());
              vCodeQry.setEqpPortNo(voCreatRoute[i].getRES_NO());
              vCodeQry.setEqpPortTypeId(voCreatRoute[i].getRES_TYPE_ID());
              vCodeQry.setLinkIdForPort(voCreatRoute[i].getLINK_ID());
		      }

        if( voCreatRoute[i].getRES_TYPE_ID().compareTo("315") == 0 && iBack == 0)
		      {
  		      //对应列头
            vCodeQry.setMdfRowId(voCreatRoute[i].getPARENT_RES_ID());
            vCodeQry.setMdfRowNo(voCreatRoute[i].getPARENT_RES_NO());
            //列头对应端子
		        vCodeQry.setMdfRowTermId(voCreatRoute[i].getRES_ID());
            vCodeQry.setMdfRowTermNo(voCreatRoute[i].getRES_NO());
            iBack = 1;
		      }
		      else if( voCreatRoute[i].getRES_TYPE_ID().compareTo("315") == 0 && iBack == 1)
		      {
  		      //对应列头
            vCodeQry.setMdfArrayId(voCreatRoute[i].getPARENT_RES_ID());
            vCodeQry.setMdfArrayNo(voCreatRoute[i].getPARENT_RES_NO());
            //列头对应端子
		        vCodeQry.setMdfArrayTermId(voCreatRoute[i].getRES_ID());
            vCodeQry.setMdfArrayTermNo(voCreatRoute[i].getRES_NO());
            //是否桥接
            vCodeQry.setMdfIsConjunction(voCreatRoute[i].getIS_CONJUNCTION());
            iBack = 0;
		      }
		    }
      }

      // Runs after the type 20 pass, so a type 30 or 31 link with resource type 315 under parent
      // type 302 overwrites the MdfArray fields set there and also fills the direction; keep this
      // loop after that one.
      for(int i = 0; i < voCreatRoute.length; i++)
      {
	if( ( voCreatRoute[i].getLINK_TYPE_ID().compareTo( "30" ) == 0 ||
        voCreatRoute[i].getLINK_TYPE_ID().compareTo( "31" ) == 0 ) && voCreatRoute[i].getRES_TYPE_ID()
        .compareTo("315") == 0 && voCreatRoute[i].getPARENT_RES_TYPE_ID().compareTo(
            "302") == 0)
        {
          //对应方向
        vCodeQry.setMdfArrayId(voCreatRoute[i].getPARENT_RES_ID());
        vCodeQry.setMdfArrayNo(voCreatRoute[i].getPARENT_RES_NO());
        //方向对应端子
	    vCodeQry.setMdfArrayTermId(voCreatRoute[i].getRES_ID());
        vCodeQry.setMdfArrayTermNo(voCreatRoute[i].getRES_NO());
        //是否桥接
        vCodeQry.setMdfIsConjunction(voCreatRoute[i].getIS_CONJUNCTION());
        //方向ID
        vCodeQry.setMdfArrayDireId(voCreatRoute[i].getDireId());
        //方向名称
        vCodeQry.setMdfArrayDireName(voCreatRoute[i].getDireName());
	}
      }

      //查询相应的线路信息
      ArrayList lineCol = new ArrayList();  //定义线路列表
      // All type 30 links become line info, and LinkIdForLine ends as the last one's link id.
      for(int i = 0; i < voCreatRoute.length; i++)
      {
	if( voCreatRoute[i].getLINK_TYPE_ID().compareTo("30") == 0 )
	{
	  lineCol.add(voCreatRoute[i]);
          vCodeQry.setLinkIdForLine(voCreatRoute[i].getLINK_ID());
	}
      }
      if( !lineCol.isEmpty() )
      {
	  vCodeQry.setLineInfo( (VOcreateRouteByEndLine[]) lineCol.toArray(new VOcreateRouteByEndLine[0]) );
      }

        sql1="select a.dire_id, a.dire_name, a.cust_name, a.stand_name, to_char(a.request_time,'YYYY-MM-DD HH24:MI:SS') as apply_date, "
          +"prod_id,a.segm_id, a.regioncode, a.prod_type,a.prod_type_name, a.region_no from asn_res_request a where a.access_id = ? and a.delete_state = '0' ";
        ps = con.prepareStatement(sql1);
        ps.setString(1, access_Id);
        rs = ps.executeQuery();
        // Only the first request row is used; its prod_id becomes the old product instance id.
        if( rs.next() )
        {
          vCodeQry.setDireId(rs.getString("dire_id"));
          vCodeQry.setDireName(rs.getString("dire_name"));
          vCodeQry.setCustName(rs.getString("cust_name"));
          vCodeQry.setStandName(rs.getString("stand_name"));
          vCodeQry.setSegmId(rs.getString("segm_id"));
          vCodeQry.setRegionCode(rs.getString("regioncode"));
          vCodeQry.setProdType(rs.getString("prod_type"));
          vCodeQry.setProdTypeName(rs.getString("prod_type_name"));
          vCodeQry.setApplyDate(rs.getString("apply_date"));
            vCodeQry.setRegionNo(rs.getString("region_no"));
            vCodeQry.setOldProdInstanceId(rs.getString("prod_id"));
        }
        this.cleanUp(null, null, ps, rs);
        ps = null;
        rs = null;

        // For queryType 0 with an old product instance, its access id is looked up too. This
        // statement is left for finally to close.
        if(queryType==0)
        {
          if(vCodeQry.getOldProdInstanceId()!=null && vCodeQry.getOldProdInstanceId().compareTo("")!=0)
          {
            ps = con.prepareStatement("select a.access_id from asn_prod_res_rela a where a.prod_id = ? and a.delete_state = '0' ");
              ps.setString(1, vCodeQry.getOldProdInstanceId());
              rs = ps.executeQuery();
              if(rs.next())
              {
                vCodeQry.setOldAccessId(rs.getString("access_id"));
              }
            }
        }
        return vCodeQry;
      }
      else
      {
        throw new DAOException("没查询到资源信息");
      }
    }
    catch (DAOException e)
    {
      // The partly filled VO is still returned, so callers must check the vo flag.
      vo.setIReturnFlag( -1);
      vo.setRtnMessage(e.getMessage());
      e.printStackTrace();
    }
    catch (SQLException e)
    {
      vo.setIReturnFlag( -1);
      vo.setRtnMessage("qryAssignInfoByCodeId error:" + e.getMessage());
      e.printStackTrace();
    }
        catch (Exception e)
        {
            vo.setIReturnFlag( -1);
            vo.setRtnMessage("qryAssignInfoByCodeId error:" + e.getMessage());
            e.printStackTrace();
        }

    finally
    {
       this.cleanUp(con, null, ps, rs);
    }
       return vCodeQry;
  }


    /**
     * 号码沉淀：按号码类型的沉淀期写入沉淀记录并更新号码状态
     */
    public void nbrDeposit(Connection con,PreparedStatement ps,ResultSet rs,String codeId,String resTypeId,ReturnInfoVO vo)
    {

        try
        {
        int depositInterval=0;
        String tableName="";
        String updateCol="";

          ps = con.prepareStatement("select a.deposit_time from code_number_type a where a.res_type_id = ? ");
          ps.setString(1, resTypeId);
          rs = ps.executeQuery();
          if (rs.next())
          {
            depositInterval=rs.getInt("deposit_time");
          }

          this.cleanUp(null, null, ps, rs);
          ps = null;
          rs = null;

          String anRState="";
          // deposit_time counts months for add_months, e.g. 3 makes end_time three months after
          // sysdate and sets state 170005. A missing type row or a value of 0 skips the deposit
          // record and sets 170001.
          if(depositInterval>0)
          {
            ps = con.prepareStatement("insert into code_res_deposit (code_id,res_type_id,begin_time,end_time,delete_state) "
                    +"values(?,?,sysdate,add_months(sysdate,?),0) ");
            ps.setString(1, codeId);
            ps.setString(2, resTypeId);
            ps.setInt(3, depositInterval);
            ps.executeUpdate();
            anRState="170005";
          }
          else
          {
            anRState="170001";
      }

      tableName = "";
      updateCol = "";

          PreparedStatement ps2 = null;
          rs = null;
          ps2 = con
              .prepareStatement("select field_update_table,field_update_name from pub_object_property  where res_type_id=? and is_keyfield='1'");
          ps2.setString(1, resTypeId);
          rs = ps2.executeQuery();
          if (rs.next())
          {
            tableName = rs.getString(1);
            updateCol = rs.getString(2);
          }
          else
          {
            // The deposit row inserted above is already written on this connection when this error
            // is raised.
            throw new DAOException(
                "沉淀的资源类型在pub_object_property表里面没有正确配置，无法获取要操作的表和字段.ResTypeID:"
                + resTypeId);
          }
          this.cleanUp(null, null, ps2, rs);
          ps2 = null;
          rs = null;

          StringBuffer strBufSql = new StringBuffer();
          // Table and column names cannot be bind parameters in JDBC, so the names read from
          // pub_object_property are concatenated in.
          strBufSql.append("update " + tableName + " a set a.opr_state_id = ? where a." + updateCol + " = ? ");
          ps2 = con.prepareStatement(strBufSql.toString());
          ps2.setString(1, anRState);
          ps2.setString(2, codeId);
          ps2.executeUpdate();

          //记录沉淀码号名称
          strBufSql.setLength(0);
          // This updates every code_res_deposit row for the code, not only the one just inserted.
          // With no deposit row it changes nothing.
          strBufSql.append("update code_res_deposit ");
          strBufSql.append("set code_name = ( ");
          strBufSql.append("select code_name from "+tableName);

            strBufSql.append(" where code_id=? and delete_state='0' ) ");
          strBufSql.append("where code_id=? ");

          ps2 = con.prepareStatement(strBufSql.toString());
          ps2.setString(1, codeId);
          ps2.setString(2, codeId);
          ps2.executeUpdate();

          //项目为7时需要更新地域标识
          if (ProjectConf.PROJECT_CURRENT != null)
          {
            if (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0)
            {
              //记录沉淀码号的地域标识
              strBufSql.setLength(0);
              strBufSql.append("update code_res_deposit ");
              strBufSql.append("set regioncode_id = ( ");
              strBufSql.append("select regioncode_id from " + tableName);

              strBufSql.append(" where code_id=? and delete_state='0' ) ");
              strBufSql.append("where code_id=? and delete_state='0' ");

              ps2 = con.prepareStatement(strBufSql.toString());
              ps2.setString(1, codeId);
              ps2.setString(2, codeId);
              ps2.executeUpdate();
            }
          }

          // For resource type 6001 the relation state is set to 170001 and then the relation is
          // deleted. Both report through vo, so the flag is checked after each call.
          if (resTypeId.compareTo(String.valueOf(6001)) == 0)
          {
              this.modPhsCodeRelaState(con, ps2, rs, codeId, resTypeId, "170001", vo);
              if (vo.getIReturnFlag() == -1)
              {
                  throw new DAOException(vo.getRtnMessage());
              }
              this.phsCodeDelRela(con, ps2, rs, codeId, resTypeId, vo);
              if (vo.getIReturnFlag() == -1)
              {
                  throw new DAOException(vo.getRtnMessage());
              }
          }
    }
    catch (DAOException e)
    {
      e.printStackTrace();
      vo.setIReturnFlag( -1);
      vo.setRtnMessage(e.getMessage());
    }
    catch (SQLException e)
    {
      e.printStackTrace();
      vo.setIReturnFlag( -1);
      vo.setRtnMessage("nbrDeposit error:" + e.getMessage());

    }
    }



}
