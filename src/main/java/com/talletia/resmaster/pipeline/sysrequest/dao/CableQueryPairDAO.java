/*
 * Reads cable pair, cable terminal, conjunction and cable section rows through JDBC, and hands the
 * results back by filling the caller's model, map or collection instead of returning them. Each
 * query method opens its own connection from the inherited getConnection and binds its input as
 * statement parameters. It releases the connection, statement and result set through cleanUp in a
 * finally block, and turns any SQLException into a DAOSysException that carries the SQL text. The
 * cable section search and the cable count share one filter: buildSqlWhereCondition writes
 * placeholders for the cbl_no parameters, and bindWhereValues fills them. Both must skip and walk
 * the parameters in the same order.
 */
package com.talletia.resmaster.pipeline.sysrequest.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysrequest.model.CableSectModel;
import com.talletia.resmaster.pipeline.sysrequest.model.CblPairModel;
import com.talletia.resmaster.pipeline.sysrequest.model.ParamsModel;
import com.talletia.resmaster.pipeline.sysrequest.model.SingleParamModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.StringTokenizer;

public class CableQueryPairDAO extends AbstractDAOImpl implements PipeLineConstants{

    /**
     * Resource type codes compared with ResTypeID_Z and with the conjunction type columns; only
     * these two types get a pair number lookup.
     */
    static final int RES_CBL_PAIR = 802;    // 线对
    static final int RES_RME_TERM = 315;    // 电缆终端
    
    public CableQueryPairDAO() throws DAOSysException {
        super();
    }

    /**
     * Looks up the pair number of the Z-end resource, plus its cable section number when it is a
     * pair, and stores both through SetResInfo. Any other resource type returns at once and leaves
     * the model untouched. If several rows match, the last row's values win. If none match,
     * SetResInfo receives two empty strings.
     */
    public void QueryPairResInfo(CblPairModel _PairModel) throws DBFinderException{
        StringBuffer resQuerySQL = new StringBuffer(" ");
        String _resAsSequenceConnodeID = _PairModel.ResID_Z;
        int res_type_id_d = _PairModel.ResTypeID_Z;

        switch(res_type_id_d){
            case RES_CBL_PAIR:   // 本端资源为线对
                resQuerySQL.append("select a.little_pair_no as pair_no, b.cbl_sect_no");
                resQuerySQL.append(" from cbl_pair a, cbl_cable_sect b");      
                resQuerySQL.append(" where a.pair_id=?");
                resQuerySQL.append(" and a.cable_sect_id = b.cbl_sect_id and a.delete_state='0'");
                break;
            // The terminal query selects no section number, so strSectNo stays empty and the model
            // gets an empty section number for terminals.
            case RES_RME_TERM:   // 本端资源为电缆终端
                resQuerySQL.append("select a.term_no as pair_no");
                resQuerySQL.append(" from rme_elec_term a");
                resQuerySQL.append(" where a.term_id=? and a.delete_state='0'");
                break;
            default:
            	// 其他资源类型不处理
            	return ;
        }   

        String resPairSQL = resQuerySQL.toString();
        Debug.println(resPairSQL);        
        
		String strPairNo = "", strSectNo = "";
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
        try {
            conn = this.getConnection();
            ps = conn.prepareStatement(resPairSQL, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            ps.setString(1, _resAsSequenceConnodeID);
            rs = ps.executeQuery();
            while(rs.next() ){
				Object obj_Pair = rs.getObject("pair_no");
				if(obj_Pair != null){
					strPairNo = obj_Pair.toString();
				}else{
					strPairNo = "";
				}

				// Only the pair query selects cbl_sect_no, so reading that column for a terminal
				// would raise an SQLException; hence the type check inside the loop.
				if(res_type_id_d == RES_CBL_PAIR){
					Object obj_SectNo = rs.getObject("cbl_sect_no");
					if(obj_SectNo != null){ 
						strSectNo = obj_SectNo.toString();
					}else {
						strSectNo = "";
					}
				}
            }

			_PairModel.SetResInfo(strPairNo, strSectNo);            
        } catch(SQLException sqlex) {
            throw new DAOSysException(sqlex.getMessage()+"."+outdoors_error16+":"+resPairSQL);
        } finally {
			this.cleanUp(conn,null,ps,rs);
        }
    }    	

    /**
     * Collects every resource joined to the given ID through cbl_conjunction, on whichever side of
     * the row the ID sits, and stores that list under the ID in _PairMapInfo. The map always gets
     * an entry. When nothing is linked, the list holds one CblPairModel with type 0 and empty
     * strings.
     */
    public void QueryPairLinkInfo(String _resAsSequenceConnodeID, HashMap _PairMapInfo) throws DBFinderException{
        StringBuffer resLinkSQL = null;
        resLinkSQL = new StringBuffer(" ");
        resLinkSQL.append("select a.res_typea_id, a.resa_id, a.res_typeb_id, a.resb_id ");
        resLinkSQL.append(" from cbl_conjunction a ");
        // The same ID is bound to both placeholders, so a row matches whether the ID is its A end
        // or its B end.
        resLinkSQL.append("where (a.resa_id=?");
        resLinkSQL.append(" or a.resb_id = ?) and a.delete_state='0'");

        String strLinkSQL = resLinkSQL.toString();
        Debug.println(strLinkSQL);        

        int iTypeA, iTypeB;
        String iResIDA, iResIDB;
        ArrayList LinkInfoList = new ArrayList();
        int itemSum = 0;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
        try {
            conn = this.getConnection();
            ps = conn.prepareStatement(strLinkSQL, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            ps.setString(1, _resAsSequenceConnodeID);
            ps.setString(2, _resAsSequenceConnodeID);
            rs = ps.executeQuery();
            while(rs.next()){
                Object temObjA = rs.getObject("res_typea_id");
                if(temObjA != null){
                    iTypeA = rs.getInt("res_typea_id");               
				}else{
                    iTypeA = 0;
                }

                // A null type column becomes 0, which matches neither resource constant, so that
                // end is labelled with outdoors_error371 below.
                Object temObjB = rs.getObject("res_typeb_id");
                if(temObjB != null){
                    iTypeB = rs.getInt("res_typeb_id");
                }else{
                    iTypeB = 0;
                }

                Object temObjResA = rs.getObject("resa_id");
                if(temObjResA != null){
                    iResIDA = temObjResA.toString().trim();
                }else{
                    iResIDA = "";
                }

                Object temObjResB = rs.getObject("resb_id");
                if(temObjResB != null){
                    iResIDB = temObjResB.toString().trim();
                }else{
                    iResIDB = "";
                }

                // Only the far end of each row is kept; the side equal to the queried ID is
                // skipped. The column values are trimmed but the argument is not, so an ID passed
                // with surrounding spaces matches neither side and both ends are added. A row
                // linking the ID to itself adds nothing.
                if(!iResIDB.equals(_resAsSequenceConnodeID)){
                	// The label comes from PipeLineConstants: outdoors_error370 when the far end
                	// is a pair, and outdoors_error371 for every other type.
                	String resType = PipeLineConstants.outdoors_error371;
                    if(iTypeB == RES_CBL_PAIR){
                    	resType = PipeLineConstants.outdoors_error370;
                    }
                    LinkInfoList.add(new CblPairModel(iTypeB, resType,iResIDB));
					itemSum++;
                }

                if(!iResIDA.equals(_resAsSequenceConnodeID)){
                	String resType = PipeLineConstants.outdoors_error371;
                    if(iTypeA == RES_CBL_PAIR){
                    	resType = PipeLineConstants.outdoors_error370;
                    }
                    LinkInfoList.add(new CblPairModel(iTypeA, resType,iResIDA));
					itemSum++;
                }    
            }

            if(itemSum > 0){
                _PairMapInfo.put(_resAsSequenceConnodeID, LinkInfoList);
            }else{
                LinkInfoList.add(new CblPairModel(0,"",""));
                _PairMapInfo.put(_resAsSequenceConnodeID, LinkInfoList);
            }
        } catch(SQLException sqlex) {
            throw new DAOSysException(sqlex.getMessage()+"."+outdoors_error16+":"+strLinkSQL);
        } finally {
			this.cleanUp(conn,null,ps,rs);
        }
    }	

    /**
     * Lists the live pairs of one cable section in little_pair_no order and stores them under the
     * section ID. Unlike QueryPairLinkInfo, an empty result leaves the map unchanged, so a missing
     * key means the section has no live pairs.
     */
    public void QueryCBLPair(String _resCblSectID, HashMap _CblPairMap) throws DBFinderException{
		StringBuffer cblpairSQL = new StringBuffer(" ");
		cblpairSQL.append("select a.pair_id, a.little_pair_no ");
		cblpairSQL.append("from cbl_pair a ");
		cblpairSQL.append("where a.cable_sect_id=?");
        cblpairSQL.append(" and a.delete_state='0' ");
		cblpairSQL.append("order by a.little_pair_no ");        
        String strPairSQL = cblpairSQL.toString();
        Debug.println(strPairSQL);        

        String iPairID, iPairNO;
        ArrayList cblPairList = new ArrayList();  
		int itemSum = 0;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
        try {
            conn = this.getConnection();
            ps = conn.prepareStatement(strPairSQL, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            ps.setString(1, _resCblSectID);
            rs = ps.executeQuery();
            while(rs.next()){
                Object temObjID = rs.getObject("pair_id");
                if(temObjID != null){
                    iPairID = temObjID.toString().trim();
                }else{
                    iPairID = "";
                }

                Object temObjNO = rs.getObject("little_pair_no");
                if(temObjNO != null){
                    iPairNO = temObjNO.toString().trim();
                }else{
                    iPairNO = "";
                }

                cblPairList.add(new CblPairModel(iPairID, iPairNO));
                itemSum++;
            }
            if(itemSum > 0){
				_CblPairMap.put(_resCblSectID,cblPairList);
            }      
        } catch(SQLException sqlex) {
            throw new DAOSysException(sqlex.getMessage()+"."+outdoors_error16+":"+strPairSQL);
        } finally {
			this.cleanUp(conn,null,ps,rs);
        }
    }	

   /**
    * Appends one CableSectModel for each live section of a live cable that matches the cbl_no
    * filters. The filter text ends with " and ", which is why it goes before the join condition.
    * With no cbl_no parameters the filter is empty and every live section is returned.
    */
   public void QueryCableSect(	ParamsModel _paramModel,
					            Collection _SectionModelList)  throws DBFinderException{
		String _whereSQL = buildSqlWhereCondition(_paramModel);
		StringBuffer cblSQL = new StringBuffer(" ");
		cblSQL.append("select a.cbl_no, a.cbl_name, b.cbl_sect_id, b.cbl_sect_no, b.cbl_sect_name ");
		cblSQL.append(" from cbl_cable a, cbl_cable_sect b where ");
		cblSQL.append(_whereSQL).append(" b.cbl_id = a.cbl_id and a.delete_state='0' and b.delete_state='0' ");
		String sql = cblSQL.toString();
		Debug.println(sql);
		String strValue;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			conn = this.getConnection();
			ps = conn.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// The only placeholders in this statement come from the filter, so binding starts at
			// index 1.
			bindWhereValues(ps, _paramModel, 1);
			rs = ps.executeQuery();
			while (rs.next()) {
				// Every column is read as an object: a null becomes an empty string, and anything
				// else is converted to text and trimmed.
				Object temObj = rs.getObject("cbl_no");
				if (temObj != null) {
					strValue = temObj.toString().trim();
				} else {
					strValue = "";
				}				
				String cableNo = strValue;

				temObj = rs.getObject("cbl_name");
				if (temObj != null) {
					strValue = temObj.toString().trim();
				} else {
					strValue = "";
				}				
				String cableName = strValue;

				temObj = rs.getObject("cbl_sect_id");
				if (temObj != null) {
					strValue = temObj.toString().trim();
				} else {
					strValue = "";
				}				
				String cableSectID = strValue;

				temObj = rs.getObject("cbl_sect_no");
				if (temObj != null) {
					strValue = temObj.toString().trim();
				} else {
					strValue = "";
				}				
				String sectNo = strValue;

				temObj = rs.getObject("cbl_sect_name");
				if (temObj != null) {
					strValue = temObj.toString().trim();
				} else {
					strValue = "";
				}				
				String sectName = strValue;
				_SectionModelList.add(
					new CableSectModel(cableNo, cableName, cableSectID, sectNo, sectName) 
				);
			}
		} catch (SQLException sqlex) {
			throw new DAOSysException(sqlex.getMessage()+"."+outdoors_error16+":"+sql);
		} finally {
			this.cleanUp(conn,null,ps,rs);
		}
    }	

    /**
     * Counts live cables matching the cbl_no filters. With no parameters at all it returns 1000
     * without querying, and 1000 also comes back if the count query yields no row. If there are
     * parameters but none is named cbl_no, the filter is empty and every live cable is counted.
     */
    public int QueryCableCount(ParamsModel _paramModel) throws DBFinderException {
		if (_paramModel.getParamsLenth() == 0) {
			return 1000;
		}				
		StringBuffer cble = new StringBuffer(" ");		
		cble.append("Select count(*) from CBL_CABLE A where ");
		cble.append(buildSqlWhereCondition(_paramModel));		
		cble.append(" A.delete_state='0'");
		String sql = cble.toString();
		Debug.println(sql);
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int cblCount = 1000;
		try {
			conn = this.getConnection();
			ps = conn.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			bindWhereValues(ps, _paramModel, 1);
			rs = ps.executeQuery();
			if(rs.next()){
				cblCount = rs.getInt(1);
			}
		} catch(SQLException sqlex){
			throw new DAOSysException(sqlex.getMessage()+"."+outdoors_error16+":"+sql);
		} finally {
			this.cleanUp(conn,null,ps,rs);
		}
		return cblCount;
	}

    /**
     * Writes one condition for each parameter whose name is cbl_no, ignoring case, and ends each
     * with " and " so the caller can append its fixed conditions straight after. A plain parameter
     * with Condition "=" gives " A.cbl_no " followed by the operator returned by
     * RelayCircuitQueryDao.checkToken for SQL_OPERATORS, then " ? and ". Parameters with other
     * names are skipped here and in bindWhereValues alike.
     */
    private String buildSqlWhereCondition(ParamsModel _paramModel) throws DBFinderException{
        StringBuffer sb = new StringBuffer("");		
        for (int i = 0; i < _paramModel.getParamsLenth(); i++) {			
            SingleParamModel singleParam = _paramModel.getParam(i);
            String pname = singleParam.PropertyName;
            if(!pname.equalsIgnoreCase("cbl_no")){
				continue;
            }else{
				pname = " A." + pname + " ";	
			}
		
			if (!singleParam.Condition.equalsIgnoreCase("MultipleValue")) {
				sb.append(pname);
                sb.append(RelayCircuitQueryDao.checkToken(singleParam.Condition, RelayCircuitQueryDao.SQL_OPERATORS));
				sb.append(" ? and ");	
			} else {
				String value = singleParam.Value;
                sb.append(this.ProMultiValue(pname, value));
				sb.append(" and ");
			}
		}		
        return sb.toString();
    }

    /**
     * Binds values for the placeholders that buildSqlWhereCondition wrote, walking and skipping
     * the parameters in the same way, and returns the next free index. For MultipleValue it binds
     * only every third token, the ones ProMultiValue turned into "?". For example,
     * "like^AB%^or^=^C1" binds "AB%" at index 1 and "C1" at index 2.
     */
    private int bindWhereValues(PreparedStatement ps, ParamsModel _paramModel, int index) throws SQLException {
        for (int i = 0; i < _paramModel.getParamsLenth(); i++) {
            SingleParamModel singleParam = _paramModel.getParam(i);
            if (!singleParam.PropertyName.equalsIgnoreCase("cbl_no")) {
                continue;
            }
            if (!singleParam.Condition.equalsIgnoreCase("MultipleValue")) {
                ps.setString(index++, singleParam.Value);
            } else {
                // StringTokenizer yields no empty token between consecutive "^" separators, so an
                // empty item shifts the three-step positions for every token after it.
                StringTokenizer st = new StringTokenizer(singleParam.Value, "^");
                int iinx = 0;
                while (st.hasMoreTokens()) {
                    String itemString = st.nextToken();
                    if (iinx % 3 == 1) {
                        ps.setString(index++, itemString);
                    }
                    iinx++;
                }
            }
        }
        return index;
    }

    /**
     * Turns a "^"-separated list of operator, value and connector triples into condition text.
     * Position 0 writes the column name and the operator from checkToken with SQL_OPERATORS.
     * Position 1 writes "?" and keeps the value out of the SQL. Position 2 writes the connector
     * from checkToken with SQL_CONNECTORS. For "like^AB%^or^=^C1" this gives the column, like, ?,
     * or, the column, =, ?.
     */
    private String ProMultiValue(String propertyName, String ids) {
		StringTokenizer st = new StringTokenizer(ids,"^");
		StringBuffer sb = new StringBuffer(" ");
		int iinx = 0;
		while (st.hasMoreTokens()) {
			String itemString = st.nextToken();
			sb.append(" ");
			switch (iinx % 3) {
				case 0:					
					sb.append(propertyName);
					sb.append(RelayCircuitQueryDao.checkToken(itemString, RelayCircuitQueryDao.SQL_OPERATORS));
					break;
				case 1:
					sb.append("?");
					break;
				case 2:
					sb.append(RelayCircuitQueryDao.checkToken(itemString, RelayCircuitQueryDao.SQL_CONNECTORS));
					break;
			}
			iinx++;
		}
		return sb.toString();
    }    
}
