/*
 * Runs a paged, filtered Oracle query that joins PUB_LOG_TS rows with EXC_SIGNAL_CHAIN,
 * PUB_RESTRICTION, PUB_LOG_CIRCUIT and four PUB_LOG_NODE aliases, and returns each row as a
 * SignalChainFuzzyQueryModel of strings. QuerySignalChain wraps QuerySignalChainFAZ.
 * QuerySignalChainFAZ turns the ParamsModel filters into a WHERE fragment through
 * buildSqlWhereForQRCCondition and ProMultiValue, and widens a node filter on one end to match
 * either end. It then appends the join and delete-state conditions and reads one page from a
 * scrollable result. The next start index, the more-rows flag and the total are written back into
 * the same ParamsModel, so the caller passes that model again to get the next page.
 */
package com.talletia.resmaster.logic.sysrequest.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.sysrequest.model.ParamsModel;
import com.talletia.resmaster.logic.sysrequest.model.SignalChainFuzzyQueryModel;
import com.talletia.resmaster.logic.sysrequest.model.SingleParamModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * The three fields carry paging state between calls on one instance. iTotalRecord is recounted
 * only when the start index is 0. bHasMoreRecord and iStartRecord are set only when the requested
 * start row exists, so a page with no rows writes back the values left by the previous call.
 */
public class SignalChainFuzzyQueryDao extends AbstractDAOImpl
{
    //总记录数
    private int iTotalRecord = 0;
    //仍有记录未被取出
	private boolean bHasMoreRecord = false;
	//返回的记录开始位置
	private int iStartRecord = 0;
	
    public SignalChainFuzzyQueryDao() throws DAOSysException
    {
    }

    //模糊查询信令链
    public List QuerySignalChain(ParamsModel pmModel)
            throws DBFinderException
    {
        // QuerySignalChainFAZ appends one model per fetched row to this synchronized wrapper. An
        // empty list means nothing matched or the start row lay past the end.
        List alResult = Collections.synchronizedList(new LinkedList());
        QuerySignalChainFAZ(alResult, pmModel);
        return alResult;
    }

    /**
     * On entry, pmModel supplies the start index and step size. On return, it holds the next start
     * index, whether rows remain and the total. Rows are appended to result, which is not cleared
     * first.
     */
    public void QuerySignalChainFAZ(List result, ParamsModel pmModel) throws DBFinderException
    {
    	
        StringBuffer sSQL = new StringBuffer(" ");
        // --------从表结构中取数据
        sSQL.append("SELECT DISTINCT ");
        sSQL.append(" A.TS_ID ,");
        sSQL.append("A.TS_NO as TS_NAME,");
        sSQL.append("A.TS_CODE,");
        sSQL.append("A.OPERA_ROUTE, ");
        sSQL.append("A.DIS_NO,");
        sSQL.append("A.NOTES,");
        sSQL.append("A1.MODIFY_OP,");
        sSQL.append("A1.MODIRY_DATE,");
        sSQL.append("B.DESC_CHINA as TS_TYPE, ");
        sSQL.append("C.CIRCUIT_NAME,");
        sSQL.append("C.CIRCUIT_NO,");
        sSQL.append("D.NODE_NAME as  A_NODE_NAME,");
        sSQL.append("E.NODE_NAME as  Z_NODE_NAME,");
        sSQL.append("D.NODE_NO as A_NODE_NO,");
        sSQL.append("E.NODE_NO as Z_NODE_NO,");
        sSQL.append("F.NODE_NAME as  A_STATION_NAME,");
        sSQL.append("F.NODE_NO as  A_STATION_NO,");
        sSQL.append("G.NODE_NAME as  Z_STATION_NAME,");
        sSQL.append("G.NODE_NO as  Z_STATION_NO ");
        // Tables are listed with commas and joined in sJoinWhere using Oracle (+) outer-join
        // markers. Columns from B, C and D to G may therefore be null, and they become empty
        // strings when read.
        sSQL.append(" FROM PUB_LOG_TS A ,");
        sSQL.append("EXC_SIGNAL_CHAIN A1,");
        sSQL.append("PUB_RESTRICTION B,");
        sSQL.append("PUB_LOG_CIRCUIT C,");
        sSQL.append("PUB_LOG_NODE  D , PUB_LOG_NODE  E , PUB_LOG_NODE  F , PUB_LOG_NODE  G ");
        
        //连接及删除状态条件，放在过滤条件之后
        StringBuffer sJoinWhere = new StringBuffer();
        // nvl(...,'0') treats a null delete_state as not deleted. Rows whose outer-joined circuit
        // or node is absent, with all its columns null, therefore still pass.
        sJoinWhere.append("nvl(G.delete_state,'0') = '0' AND ");
        sJoinWhere.append("nvl(F.delete_state,'0') = '0'   ");
        sJoinWhere.append("AND nvl(E.delete_state,'0') = '0' ");
        sJoinWhere.append("AND nvl(D.delete_state,'0') = '0' ");
        sJoinWhere.append("AND nvl(C.delete_state,'0') = '0' ");
        sJoinWhere.append("AND nvl(A1.delete_state,'0') = '0' ");
        sJoinWhere.append("AND nvl(A.delete_state,'0') = '0' ");
        
        // Only A to A1 is an inner join, so every result row needs a matching EXC_SIGNAL_CHAIN
        // row. The other joins carry (+) and keep A rows that have no type, circuit or node.
        sJoinWhere.append("AND A.TS_ID=A1.TS_ID ");
        sJoinWhere.append(" AND A.CIRCUIT_ID=C.CIRCUIT_ID(+) ");
        sJoinWhere.append(" AND C.A_NODE_ID=D.NODE_ID(+) ");
        sJoinWhere.append("AND A.TS_TYPE_ID=B.SERIAL_NO(+) ");
        sJoinWhere.append("AND C.Z_NODE_ID=E.NODE_ID(+) ");
        sJoinWhere.append("AND D.EXC_STATION_ID=F.NODE_ID(+) ");
        sJoinWhere.append("AND E.EXC_STATION_ID=G.NODE_ID(+) ");
        // The fragment starts with a blank and every term ends with "and ". For example, one
        // NODE_NAME like '%X%' gives "  F.NODE_NAME like '%X%' and ", which is why sJoinWhere can
        // be appended straight after it.
        String sSPC_ASS_FIELDSET1 = buildSqlWhereForQRCCondition(pmModel);
        //调整SQL过滤条件
        //进行整理组合A,Z局（站）查询;和SNNox查询在同一局（站）时选择
        if (sSPC_ASS_FIELDSET1.indexOf("F.NODE_NAME")>=0
         && sSPC_ASS_FIELDSET1.indexOf("G.NODE_NAME")<0
         )
        {
        	int iAFA = sSPC_ASS_FIELDSET1.indexOf("F.NODE_NAME");
        	// sMatch runs from the first F.NODE_NAME to one character before iAFE, and sTail
        	// resumes three characters after iAFE. The slicing therefore rests on the position
        	// that RelayCircuitQueryDao.indexOfTermEnd returns for the end of the last F.NODE_NAME
        	// term.
        	int iAFE = RelayCircuitQueryDao.indexOfTermEnd(sSPC_ASS_FIELDSET1,sSPC_ASS_FIELDSET1.lastIndexOf("F.NODE_NAME"));
        	String sMatch = sSPC_ASS_FIELDSET1.substring(iAFA,iAFE-1);
        	// sHead drops the character just before the term. sPrefix is empty when only the
        	// single leading blank would remain, that is, when the term comes first in the
        	// fragment.
        	String sHead = sSPC_ASS_FIELDSET1.substring(0,iAFA>0?iAFA-1:0);
        	String sTail = sSPC_ASS_FIELDSET1.substring(iAFE+3,sSPC_ASS_FIELDSET1.length());
            String sPrefix = sHead.length()>1?sHead:"";
        	String sGroup = new StringBuffer().append(" ( ").append(sMatch).
        		append(" ) ").toString();
        	String sOrGroup = new StringBuffer().append(" OR ").append(sGroup).toString();
        	// Every F.NODE_NAME inside the copied term is swapped, including repeats from a
        	// multi-value group, so the OR branch tests only the Z-side station.
        	String sSwapped = sOrGroup.replace("F.NODE_NAME", "G.NODE_NAME");
        	sSPC_ASS_FIELDSET1 = new StringBuffer().append(sPrefix).append(" ( ").
        		append(sGroup).append(sSwapped).append(" ) and ").append(sTail).toString();
        }
        else
        if (sSPC_ASS_FIELDSET1.indexOf("G.NODE_NAME")>=0
         && sSPC_ASS_FIELDSET1.indexOf("F.NODE_NAME")<0
        )
        {
        	int iAFA = sSPC_ASS_FIELDSET1.indexOf("G.NODE_NAME");
        	int iAFE = RelayCircuitQueryDao.indexOfTermEnd(sSPC_ASS_FIELDSET1,sSPC_ASS_FIELDSET1.lastIndexOf("G.NODE_NAME"));
        	String sMatch = sSPC_ASS_FIELDSET1.substring(iAFA,iAFE-1);
        	String sHead = sSPC_ASS_FIELDSET1.substring(0,iAFA>0?iAFA-1:0);
        	String sTail = sSPC_ASS_FIELDSET1.substring(iAFE+3,sSPC_ASS_FIELDSET1.length());
            String sPrefix = sHead.length()>1?sHead:"";
        	String sGroup = new StringBuffer().append(" ( ").append(sMatch).
        		append(" ) ").toString();
        	String sOrGroup = new StringBuffer().append(" OR ").append(sGroup).toString();
        	String sSwapped = sOrGroup.replace("G.NODE_NAME", "F.NODE_NAME");
        	sSPC_ASS_FIELDSET1 = new StringBuffer().append(sPrefix).append(" ( ").
        		append(sGroup).append(sSwapped).append(" ) and ").append(sTail).toString();
        }
        	
        //调整SQL过滤条件
        //进行整理组合A,Z局（站）查询;和SNNox查询在同一局（站）代码时选择
        if (sSPC_ASS_FIELDSET1.indexOf("F.NODE_NO")>=0
         && sSPC_ASS_FIELDSET1.indexOf("G.NODE_NO")<0
         )
        {
        	int iAFA = sSPC_ASS_FIELDSET1.indexOf("F.NODE_NO");
        	int iAFE = RelayCircuitQueryDao.indexOfTermEnd(sSPC_ASS_FIELDSET1,sSPC_ASS_FIELDSET1.lastIndexOf("F.NODE_NO"));
        	String sMatch = sSPC_ASS_FIELDSET1.substring(iAFA,iAFE-1);
        	String sHead = sSPC_ASS_FIELDSET1.substring(0,iAFA>0?iAFA-1:0);
        	String sTail = sSPC_ASS_FIELDSET1.substring(iAFE+3,sSPC_ASS_FIELDSET1.length());
            String sPrefix = sHead.length()>1?sHead:"";
        	String sGroup = new StringBuffer().append(" ( ").append(sMatch).
        		append(" ) ").toString();
        	String sOrGroup = new StringBuffer().append(" OR ").append(sGroup).toString();
        	String sSwapped = sOrGroup.replace("F.NODE_NO", "G.NODE_NO");
        	sSPC_ASS_FIELDSET1 = new StringBuffer().append(sPrefix).append(" ( ").
        		append(sGroup).append(sSwapped).append(" ) and ").append(sTail).toString();
        }
        else
        if (sSPC_ASS_FIELDSET1.indexOf("G.NODE_NO")>=0
         && sSPC_ASS_FIELDSET1.indexOf("F.NODE_NO")<0
        )
        {
        	int iAFA = sSPC_ASS_FIELDSET1.indexOf("G.NODE_NO");
        	int iAFE = RelayCircuitQueryDao.indexOfTermEnd(sSPC_ASS_FIELDSET1,sSPC_ASS_FIELDSET1.lastIndexOf("G.NODE_NO"));
        	String sMatch = sSPC_ASS_FIELDSET1.substring(iAFA,iAFE-1);
        	String sHead = sSPC_ASS_FIELDSET1.substring(0,iAFA>0?iAFA-1:0);
        	String sTail = sSPC_ASS_FIELDSET1.substring(iAFE+3,sSPC_ASS_FIELDSET1.length());
            String sPrefix = sHead.length()>1?sHead:"";
        	String sGroup = new StringBuffer().append(" ( ").append(sMatch).
        		append(" ) ").toString();
        	String sOrGroup = new StringBuffer().append(" OR ").append(sGroup).toString();
        	String sSwapped = sOrGroup.replace("G.NODE_NO", "F.NODE_NO");
        	sSPC_ASS_FIELDSET1 = new StringBuffer().append(sPrefix).append(" ( ").
        		append(sGroup).append(sSwapped).append(" ) and ").append(sTail).toString();
        }
        
        
        String sFromWhere;
        // With no usable filter, the fragment is the single blank from
        // buildSqlWhereForQRCCondition (length 1). Only " WHERE " is emitted, and the join
        // conditions follow it directly.
        if (sSPC_ASS_FIELDSET1.length() > 3)
        {
            sFromWhere = " WHERE " + sSPC_ASS_FIELDSET1 + " ";
        }
        else
        {
            sFromWhere = " WHERE ";
        }
        // The count query reuses the same table list, filter and join conditions, so the total is
        // taken over the same filtered join as the page.
        String sCountastr = "select count(*) ";
        sCountastr += "FROM PUB_LOG_TS A ,";
        sCountastr += "EXC_SIGNAL_CHAIN A1,";
        sCountastr += "PUB_RESTRICTION B,";
        sCountastr += "PUB_LOG_CIRCUIT C,";
        sCountastr += "PUB_LOG_NODE  D , PUB_LOG_NODE  E , PUB_LOG_NODE  F , PUB_LOG_NODE  G";
        String sCountSQL = "";
        sCountSQL = sCountastr + sFromWhere;
        sCountSQL = sCountSQL + sJoinWhere.toString();

        sSQL.append(sFromWhere);
        sSQL.append(sJoinWhere.toString());
        String oracleSQL = sSQL.toString();
        java.sql.PreparedStatement stmt = null;
        java.sql.ResultSet rs = null;
        java.sql.Connection conn =null;
        // The full SQL text, filter values included, is printed through Debug before it runs.
        Debug.println(oracleSQL);
        try
        {
            conn = getConnection();
            // A scroll-insensitive, read-only result is needed because the page is reached with
            // rs.absolute rather than by stepping through earlier rows.
            stmt = conn.prepareStatement(oracleSQL,
                    java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
                    java.sql.ResultSet.CONCUR_READ_ONLY);
            rs = stmt.executeQuery();
            // These holders are reassigned for every column on every row, so nothing carries over
            // from one row to the next.
            String sTS_ID = "";//之路NO
            String sTS_NAME = "";//名称
            String sTS_CODE = "";//代号
            String sOPERA_ROUTE1 = "";//之路路由
            String sDIS_NO = "";//区段编号
            String sNOTES = "";//备注
            String sMODIFY_OP = "";//修改人
            String sMODIRY_DATE = "";//修改日期
            String sTS_TYPE = "";//之路类型
            String sCIRCUIT_NAME = "";//电路名称
            String sCIRCUIT_NO = "";//电路编号
            String sA_NODE_NAME = "";//A局（站）名称
            String sZ_NODE_NAME = "";//Z局（站）名称
            String sA_NODE_NO = "";//A局站代码
            String sZ_NODE_NO = "";//Z局站代码
            String sA_STATION_NAME = "";//A站（局所）名称
            String sA_STATION_NO = "";//A站（局所）代码
            String sZ_STATION_NAME = "";//Z站（局所）名称
           	String sZ_STATION_NO = "";//Z站（局所）代码
           	// nSTART_POINT is zero-based. A value of 0 marks a first page and triggers the total
           	// count, which opens its own connection while conn is still held.
           	int nSTART_POINT = pmModel.getStartIndex();
            if(nSTART_POINT==0){
            	 /**取总数*/
                iTotalRecord = GetAllCountNumber(sCountSQL);
            }
            // A step size of 0 means a page of 100 rows.
            int nStepsize = pmModel.getStepSize();
           	if(nStepsize==0)
           	{
           		nStepsize=100;
           	}
           	// loopIndex counts down the rows still allowed on this page, starting from the step
           	// size.
           	int loopIndex=0;
           	loopIndex=nStepsize;
           	
           	
           	
			// ResultSet rows are numbered from 1, so start index 0 maps to row 1. absolute returns
			// false when that row does not exist, for example start 250 with 200 matching rows,
			// and then nothing is added.
			boolean bDataMore = rs.absolute(nSTART_POINT+1);//是否还有数据
			//Start取数据
			if(bDataMore)
			{
			// Each pass reads the current row and then advances. Because && short-circuits,
			// loopIndex is decremented only after a successful next(). The loop stops after
			// nStepsize rows, with the cursor on the first row of the following page.
			do{
		             Object oTS_ID = rs.getObject("TS_ID");//之路NO
		             Object oTS_NAME = rs.getObject("TS_NAME");//名称
		             Object oTS_CODE = rs.getObject("TS_CODE");//代号
		             Object oOPERA_ROUTE1 = rs.getObject("OPERA_ROUTE");//之路路由
		             Object oDIS_NO = rs.getObject("DIS_NO");//区段编号
		             Object oNOTES = rs.getObject("NOTES");//备注
		             Object oMODIFY_OP = rs.getObject("MODIFY_OP");//修改人
		             Object oMODIRY_DATE = rs.getObject("MODIRY_DATE");//修改日期
		             Object oTS_TYPE = rs.getObject("TS_TYPE");//之路类型
		             Object oCIRCUIT_NAME = rs.getObject("CIRCUIT_NAME");//电路名称
		             Object oCIRCUIT_NO = rs.getObject("CIRCUIT_NO");//电路编号
		             Object oA_NODE_NAME = rs.getObject("A_NODE_NAME");//A局（站）名称
		             Object oZ_NODE_NAME = rs.getObject("Z_NODE_NAME");//Z局（站）名称
		             Object oA_NODE_NO = rs.getObject("A_NODE_NO");//A局站代码
		             Object oZ_NODE_NO = rs.getObject("Z_NODE_NO");//Z局站代码
		             Object oA_STATION_NAME = rs.getObject("A_STATION_NAME");//A站（局所）名称
		             Object oA_STATION_NO = rs.getObject("A_STATION_NO");//A站（局所）代码
		             Object oZ_STATION_NAME = rs.getObject("Z_STATION_NAME");//Z站（局所）名称
		           	 Object oZ_STATION_NO = rs.getObject("Z_STATION_NO");//Z站（局所）代码
		            
		             // Nulls become empty strings. Only TS_ID and Z_STATION_NAME are trimmed; the
		             // other values are kept exactly as toString returns them.
		             if (oTS_ID != null)
		             {
		                 sTS_ID = oTS_ID.toString().trim();
		             }
		             else
		             {
		                 sTS_ID = "";
		             }
		             if (oTS_NAME != null )
		             {
		                 sTS_NAME = oTS_NAME.toString();
		             }
		             else
		             {
		                 sTS_NAME = "";
		             }
		             if (oTS_CODE != null )
		             {
		                 sTS_CODE = oTS_CODE.toString();
		             }
		             else
		             {
		                 sTS_CODE = "";
		             }
		             if (oOPERA_ROUTE1 != null)
		             {
		                 sOPERA_ROUTE1 = oOPERA_ROUTE1.toString();
		            }
		             else
		             {
		                 sOPERA_ROUTE1 = "";
		             }
		             if (oDIS_NO != null )
		             {
		                 sDIS_NO = oDIS_NO.toString();
		             }
		             else
		             {
		                 sDIS_NO = "";
		             }
		             if (oNOTES != null )
		             {
		                 sNOTES = oNOTES.toString();
		             }
		             else
		             {
		                 sNOTES = "";
		             }
		             if (oMODIFY_OP != null )
		             {
		                 sMODIFY_OP = oMODIFY_OP.toString();
		             }
		             else
		             {
		                 sMODIFY_OP = "";
		             }
		             if (oMODIRY_DATE != null)
		             {
		                 sMODIRY_DATE = oMODIRY_DATE.toString();
		             }
		             else
		             {
		                 sMODIRY_DATE = "";
		             }
		             if (oTS_TYPE != null )
			             {
			            	 	sTS_TYPE = oTS_TYPE.toString();
			             }
			             else
			             {
			            	 	sTS_TYPE = "";
			             }
			             if (oCIRCUIT_NAME != null )
			             {
			            	 	sCIRCUIT_NAME = oCIRCUIT_NAME.toString();
			             }
			             else
			             {
			            	 	sCIRCUIT_NAME = "";
			             }
			             if (oCIRCUIT_NO != null )
			             {
			            	 	sCIRCUIT_NO = oCIRCUIT_NO.toString();
			             }
			             else
			             {
			            	 	sCIRCUIT_NO = "";
			             }
			             if (oA_NODE_NAME != null )
			             {
			            	 	sA_NODE_NAME = oA_NODE_NAME.toString();
			             }
			             else
			             {
			            	 	sA_NODE_NAME = "";
			             }
			             if (oZ_NODE_NAME!=null)
			             {
			            	 	sZ_NODE_NAME = oZ_NODE_NAME.toString();
			             }
			             else
			             {
			            	 	sZ_NODE_NAME = "";
			             }
			             if (oA_NODE_NO != null )
			             {
			            	 	sA_NODE_NO = oA_NODE_NO.toString();
			             }
			             else
			             {
			            	 	sA_NODE_NO = "";
			             }
			             if (oZ_NODE_NO != null )
			             {
			            	 	sZ_NODE_NO = oZ_NODE_NO.toString();
			             }
			             else
			             {
			            	 	sZ_NODE_NO = "";
			             }
			             if (oA_STATION_NAME != null )
			             {
			            	 	sA_STATION_NAME = oA_STATION_NAME.toString();
			             }
			             else
			             {
			            	 	sA_STATION_NAME = "";
			             }
			             if (oA_STATION_NO!=null)
			             {
			            	 	sA_STATION_NO = oA_STATION_NO.toString();
			             }
			             else
			             {
			            	 	sA_STATION_NO = "";
			             }
			             if (oZ_STATION_NAME != null )
			             {
			            	 	sZ_STATION_NAME = oZ_STATION_NAME.toString().trim();
			             }
			             else
			             {
			            	 	sZ_STATION_NAME = "";
			             }
			             if (oZ_STATION_NO != null )
			             {
			            	 	sZ_STATION_NO = oZ_STATION_NO.toString();
			             }
			             else
			             {
			            	 	sZ_STATION_NO = "";
			             }
		            
		            // Arguments are positional, so their order must match the
		            // SignalChainFuzzyQueryModel constructor. The inline notes name each position.
		            result.add(new SignalChainFuzzyQueryModel(
		            		sTS_ID, //之路NO
		            		sTS_NAME,//名称
		            		sTS_CODE,//代号
		            		sOPERA_ROUTE1,//之路路由
		            		sDIS_NO,//区段编号
		            		sNOTES,//备注
		            		sMODIFY_OP,//修改人
		            		sMODIRY_DATE,//修改日期
		            		sTS_TYPE,//之路类型
		            		sCIRCUIT_NAME,//电路名称
		            		sCIRCUIT_NO,//电路编号
		            		sA_NODE_NAME,//A局（站）名称
		            		sZ_NODE_NAME,//Z局（站）名称
		            		sA_NODE_NO,//A局站代码
		            		sZ_NODE_NO,//Z局站代码
		            		sA_STATION_NAME,//A站（局所）名称
		            		sA_STATION_NO,//A站（局所）代码
		            		sZ_STATION_NAME,//Z站（局所）名称
		            		sZ_STATION_NO));//Z站（局所）代码          
	             } while((bDataMore = rs.next()) && --loopIndex > 0);
			// Take step 100 from start 0 with 30 rows. next() fails after row 30 while loopIndex
			// is 71, giving 0+100-71+1 = 30, the start plus the rows read. With exactly 100 rows
			// and none after, loopIndex ends at 1 and the result is 100.
			if(!bDataMore) //已经没有记录了最后一页
			 {
				bHasMoreRecord = false;	
				iStartRecord = nSTART_POINT + nStepsize - loopIndex+1;
			 }
			else
				{
				// next() succeeded after a full page, so at least one more row exists, and the
				// next start is the start plus the step, e.g. 0+100 = 100.
				bHasMoreRecord = true;
				iStartRecord = nSTART_POINT + nStepsize;
			}
			}//if end
		            // These writes run on every successful execution, including when absolute
		            // found no row. In that case the values stored by this instance's previous
		            // call are written back.
		            pmModel.setHasMore(bHasMoreRecord);
		            pmModel.setStartIndex(iStartRecord);
		            pmModel.setTotalSize(iTotalRecord);
        }
        catch (java.sql.SQLException eE)
        {

            // The SQLException message is extended with TransConstants.transInfo_0215 and the full
            // SQL text.
            throw new DAOSysException(eE.getMessage() +
                    TransConstants.transInfo_0215+oracleSQL);
        }
        finally
        {
            // Releases the result set, statement and connection on both success and error. The
            // count query's connection is released separately inside GetAllCountNumber.
            cleanUp(conn, null, stmt, rs);
        }

    }

    /**
     * 过滤条件转换
     */
    public String buildSqlWhereForQRCCondition(ParamsModel pmModel)
            throws DBFinderException
    {
        // The leading blank makes an empty filter list yield a string of length 1, which the
        // caller treats as no filter.
        StringBuffer sWhere = new StringBuffer(" ");
        for (int i = 0; i < pmModel.getParamsLenth(); i++)
        {
            SingleParamModel spmPRM = pmModel.getParam(i);
            String sPropertyName = spmPRM.PropertyName;
            String sFieldName = "";

            // Property names are matched case-insensitively and mapped to aliased columns:
            // NODE_NAME and NODE_NO go to the A-side station F, and ALIAS and SW_VER go to the
            // Z-side station G. Any other name is skipped by continue and never reaches the SQL.
            if (sPropertyName.equalsIgnoreCase("TS_NO"))
            {
                sFieldName = " A.TS_NO ";
            }
            //之路类型
            else if(sPropertyName.equalsIgnoreCase("TS_TYPE_ID"))
            {
            	sFieldName = " A.TS_TYPE_ID ";
            }
            else if (sPropertyName.equalsIgnoreCase("CIRCUIT_NAME"))
            {
                // CIRCUIT_NAME and CIRCUIT_NO use the property name itself, in the caller's
                // spelling, as the column on C.
                sFieldName = new StringBuffer().append(" C.").append(sPropertyName).append(" ")
                        .toString();
            }
            else if (sPropertyName.equalsIgnoreCase("CIRCUIT_NO"))
            {
                sFieldName = new StringBuffer().append(" C.").append(sPropertyName).append(" ")
                        .toString();
            }
            //A局（站）名称
            else if (sPropertyName.equalsIgnoreCase("NODE_NAME"))
            {
                sFieldName = " F.NODE_NAME ";
            }
            //A局站代码
            else if(sPropertyName.equalsIgnoreCase("NODE_NO"))
            {
            	sFieldName = " F.NODE_NO ";
            }
            //Z局（站）名称
            else if (sPropertyName.equalsIgnoreCase("ALIAS"))
            {
                sFieldName = " G.NODE_NAME ";
            }
            //Z局站代码
            else if(sPropertyName.equalsIgnoreCase("SW_VER"))
            {
            	sFieldName = " G.NODE_NO ";
            }
            else
            {
                continue;
            }
            // Condition is written between the column and the quoted value; for example, Condition
            // "like" with Value "%7%" gives " C.CIRCUIT_NO like '%7%' and ". A null Value stays
            // null through escapeSqlLiteral and is appended as the text null.
            if (!spmPRM.Condition.equalsIgnoreCase("MultipleValue"))
            {
                sWhere.append(sFieldName);
                sWhere.append(spmPRM.Condition);
                sWhere.append(" '");
                sWhere.append(escapeSqlLiteral(spmPRM.Value));
                sWhere.append("' and ");
            }
            else
            {
                // MultipleValue packs several comparisons on the same column into Value.
                // ProMultiValue expands them, and the group is closed with " and " like a single
                // term.
                sWhere.append(ProMultiValue(sFieldName,
                        spmPRM.Value));
                sWhere.append(" and ");
            }
        }
        return sWhere.toString();
    }

    //多值条件：按 字段操作符^值^连接符 循环拼接
    private String ProMultiValue(String sFieldName1,
            String sPropertyMuValue)
    {
        // Tokens are consumed in threes: operator, value, connector. StringTokenizer skips empty
        // tokens, so "a^^b" yields two tokens and shifts the cycle.
        StringTokenizer st = new StringTokenizer(sPropertyMuValue,
                "^");
        StringBuffer sWhere = new StringBuffer(" ");
        int iCount = 0;
        while (st.hasMoreTokens())
        {
            String strTmp = st.nextToken();
            sWhere.append(" ");
            // For example, "like^%A%^or^like^%B%" with field " F.NODE_NAME " gives roughly
            // "F.NODE_NAME like '%A%' or F.NODE_NAME like '%B%'". Only the value position is
            // quoted and escaped.
            switch (iCount % 3)
            {
                case 0:
                    sWhere.append(sFieldName1);
                    sWhere.append(strTmp);
                    break;
                case 1:
                    sWhere.append("'");
                    sWhere.append(escapeSqlLiteral(strTmp));
                    sWhere.append("'");
                    break;
                case 2:
                    sWhere.append(strTmp);
                    break;
            }

            iCount++;
        }
        return sWhere.toString();
    }

    //单引号转义，防止值跳出SQL字符串常量
    private static String escapeSqlLiteral(String sValue)
    {
        // A single quote inside an SQL string literal is written as two, so a'b ends up as 'a''b'
        // in the statement. Null is returned unchanged.
        return sValue == null ? null : sValue.replace("'", "''");
    }

	//取总数，出错时返回已取得的值
	private int GetAllCountNumber(String sCountSQL)
			throws DBFinderException {
		// iAllNumber stays 0 when the query returns no row or a null count.
		int iAllNumber = 0;
		java.sql.Connection tmpconn = null;
		java.sql.PreparedStatement Countstmt = null;
		java.sql.ResultSet rsCount = null;
		try {
			// This connection is separate from the caller's, so the count runs while the main
			// result set is still open.
			tmpconn = getConnection();
			Countstmt = tmpconn.prepareStatement(sCountSQL);
			rsCount = Countstmt.executeQuery();
			// count(*) yields a single row, and the loop keeps the value of the last row read.
			while (rsCount.next()) {
				if (rsCount.getObject(1) != null) {
					iAllNumber = rsCount.getInt(1);
				} else {
					iAllNumber = 0;
				}
			}//while end
		} //end try
		catch (java.sql.SQLException eE) {
			throw new DAOSysException(eE.getMessage()
					+ TransConstants.transInfo_0214 + sCountSQL);
		} finally {
			cleanUp(tmpconn, null, Countstmt, rsCount);
			return iAllNumber;
		}
	}
}
