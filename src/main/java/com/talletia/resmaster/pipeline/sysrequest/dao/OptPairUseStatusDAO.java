/*
 * Builds a fibre-pair usage report in two calls that must come in this order. findOptPairSect
 * first looks up the table for each parameter's property and writes it into that parameter's
 * TableName. It then builds a select list and a WHERE clause from the parameters, runs an
 * outer-join query and returns one model per cable section. findData then queries OPT_PAIR once
 * per section and emits one row per pair, with the section's usage totals stored on its first
 * pair. Finally it pages the combined list and writes the next start index, the total size and the
 * more-rows flag back into the same ParamsModel.
 */
package com.talletia.resmaster.pipeline.sysrequest.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysrequest.model.OptPairRequestDataModel;
import com.talletia.resmaster.pipeline.sysrequest.model.ParamsModel;
import com.talletia.resmaster.pipeline.sysrequest.model.SingleParamModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * 光缆段纤芯使用状况查询DAO
 */
public class OptPairUseStatusDAO extends AbstractDAOImpl {



    /**
     * Constructor <br>
     * 
     * @throws DAOSysException
     */
    public OptPairUseStatusDAO() throws DAOSysException {
        super();

    }


    /**
     * 查找光缆段
     * @param paramsModel Params
     * @return 光缆段列表
     * @throws DBFinderException
     */
    public List findOptPairSect(ParamsModel paramsModel) throws DBFinderException {
        // Each row becomes one section model. Pair rows are added later by findData.
        List optPairSectList = Collections.synchronizedList(new LinkedList());
        // Columns 1 and 2 are fixed and are read by position in the result loop. Each parameter
        // then adds one column, prefixed with alias a, b or c according to its table.
        String optRequestSQL = "select c.OPT_sect_ID,c.length,";
        
        SingleParamModel param;
        for (int i = 0; i < paramsModel.getParamsLenth(); i++) {
            param = paramsModel.getParam(i);

            // Stores the uppercased table name on the parameter. buildupSqlWhereEx and the result
            // loop both read TableName, so this loop must finish before either of them runs.
            String tablename = findPropertyTableName(param.PropertyID);
            if ((tablename != null)&&(!tablename.equals(""))) {
                param.TableName = tablename.toUpperCase();
                // A table other than these three still sets TableName but adds no column.
                if (param.TableName.equalsIgnoreCase("pub_project")) {
                    optRequestSQL += "a." + param.PropertyName + ",";
                }
                if (param.TableName.equalsIgnoreCase("opt_optical"))
                    optRequestSQL += "b." + param.PropertyName + ",";
                if (param.TableName.equalsIgnoreCase("opt_optical_sect"))
                    optRequestSQL += "c." + param.PropertyName + ",";
            } else {
                // An unknown property reaches this branch as an empty string from
                // findPropertyTableName, and it aborts the whole search.
                throw new DBFinderException(PipeLineConstants.outdoors_error372 + String.valueOf(param.PropertyID));

            }

        }

        //去掉最后一个','
        optRequestSQL = optRequestSQL.substring(0, optRequestSQL.length() - 1) +
                " from pub_project a,opt_optical b,opt_optical_sect c,pub_proj_res d ";

        // 查询条件以" and "结尾, 之后接表关联条件
        String str1 = " WHERE " + buildupSqlWhereEx(paramsModel);
        // The WHERE fragment ends with " and ", so the join conditions follow it directly. With no
        // filter values the clause is only these joins. The (+) outer joins keep a section even
        // without a cable, project link or project, but the section itself must have DELETE_STATE
        // 0.
        str1 += "c.OPT_ID=b.OPT_ID(+) and  c.OPT_SECT_ID=d.RES_ID(+) and d.PROJECT_ID=a.PROJECT_ID(+) and d.RES_TYPE_ID(+)=701 and a.DELETE_STATE(+)='0' and b.DELETE_STATE(+)='0' and d.DELETE_STATE(+)='0' and c.DELETE_STATE=0";

        // Sections are returned sorted by name. findData keeps this order.
        String sql = optRequestSQL + str1 + " ORDER BY c.OPT_SECT_NAME";

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);

            rs = ps.executeQuery();
            while (rs.next()) {
                // The section ID and length are read by position. The parameter columns are read
                // by name in the loop below.
                int i = 1;

                String OptOpticalSectID = rs.getString(i++);
                int OptOpticalSectLength = rs.getInt(i++);
                // A name stays empty when no parameter maps to its table. When several parameters
                // map to the same table, the last one read wins.
                String ProjectName=new String();
                String OptOpticalName=new String();
                String OptOpticalSectName=new String();
                for (int j=0;j<paramsModel.getParamsLenth();j++){
                	String TableName=paramsModel.getParam(j).TableName.toUpperCase();
                	String PropertyName=paramsModel.getParam(j).PropertyName;
                	if (TableName.equalsIgnoreCase("pub_project")) 
                		ProjectName=rs.getString(PropertyName);
                	if (TableName.equalsIgnoreCase("opt_optical")) 
                		OptOpticalName=rs.getString(PropertyName);
                	if (TableName.equalsIgnoreCase("opt_optical_sect")) 
                		OptOpticalSectName=rs.getString(PropertyName);
                	}
                	// The model holds section-level fields only. Pair details are added by
                	// findData.
                	OptPairRequestDataModel model=new OptPairRequestDataModel(
                			ProjectName,
                			OptOpticalName,
                			OptOpticalSectID,
                			OptOpticalSectName,
                			OptOpticalSectLength);
                	
                   optPairSectList.add(model);
                
            }
        } catch (SQLException se) {
            // The failing SQL text is appended to the message to aid diagnosis.
            throw new DAOSysException(se.getMessage() + "." +
                                      PipeLineConstants.outdoors_error16 + ":" +
                                      sql.toString());
        } finally {
            // Runs on success and on failure, so the connection is returned either way.
            cleanUp(conn, null, ps, rs);
        }
        return optPairSectList; 
    	
    }

    /**
     * 查找光缆段下的纤芯
     * @param optPairSectList 光缆段列表
     * @param paramsModel 分页参数
     * @return 分页后的纤芯列表
     */
    public List findData(List optPairSectList,ParamsModel paramsModel) throws DBFinderException { 
    	

        // Holds only the requested page. optPairRouteList holds every pair of every section.
        List optPairRoutList = Collections.synchronizedList(new LinkedList());
        List optPairRouteList = Collections.synchronizedList(new LinkedList());
        // Runs one query per section, each on its own connection, in the order of the section
        // list.
        for (int k=0;k<optPairSectList.size();k++){
        OptPairRequestDataModel optPairRequestData = (OptPairRequestDataModel) optPairSectList.get(k);

        String OptOpticalSectID=optPairRequestData.OptOpticalSectID;

        String optRequestSQL =
                "SELECT pair_NO,OPR_state_ID,notes FROM OPT_PAIR ";
        // Only pairs that are not deleted are returned, ordered by pair number.
        String str1 = "WHERE OPT_sect_ID=? and Delete_state='0'";
        String sql = optRequestSQL + str1+" ORDER BY PAIR_NO";

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);

            ps.setString(1,OptOpticalSectID);
            rs = ps.executeQuery();
            // 本光缆段第一条纤芯在列表中的位置, 统计信息记在该纤芯上
            int listindex=optPairRouteList.size();
            int totalpair=0;
        	int usedpair=0;
        	boolean firstOptPairRout =false;
        	int percentUsed=0;
            while (rs.next()) {
                firstOptPairRout = true;
                int i = 1;
                String PairNO = rs.getString(i++);
                int usedState = rs.getInt(i++);
                String notes = rs.getString(i++);
                totalpair++;
                // Every state other than 170001 counts as used.
                if ((usedState != 170001)) {
                	usedpair=usedpair+1;
               		}
                // Each pair row repeats its section's fields, so any single row in a page can be
                // shown on its own.
                optPairRouteList.add(new OptPairRequestDataModel(optPairRequestData.ProjectName,
			                        							optPairRequestData.OptOpticalName,
			                        							optPairRequestData.OptOpticalSectID,
			                        							optPairRequestData.OptOpticalSectName,
			                        							optPairRequestData.OptOpticalSectLength,
			                        							PairNO,
			                        							notes));
               }
               // Runs only if the section had at least one pair, which keeps totalpair from being
               // zero. The integer division truncates: 3 used of 8 gives 300 / 8 = 37.
               if (firstOptPairRout) {
            	   percentUsed=(usedpair*100) / totalpair;
            	   ((OptPairRequestDataModel)optPairRouteList.get(listindex)).setInfo(totalpair, usedpair, percentUsed);
               }
            }catch (SQLException se) {
               throw new DAOSysException(se.getMessage() + "." +
                                         PipeLineConstants.outdoors_error16 + ":" +
                                         sql.toString());
           } finally {
               cleanUp(conn, null, ps, rs);
           }
        }
        
        //分页
        int startIndex = paramsModel.getStartIndex();
        int stepSize = paramsModel.getStepSize();

        int iSize;

        // A step of 0 means a page of 100 rows, and -1 means no limit. Any other value is the page
        // size itself.
        if (stepSize == 0) {
            iSize = 100;
        } else if (stepSize == -1) {
            iSize = Integer.MAX_VALUE;
        } else {
            iSize = stepSize;
        }

        // Example: start 100, step 0 and 230 pairs give end 200 and set hasMore. The next call
        // then starts at 200 and is clamped to 230.
        int iEndIndex = startIndex + iSize;
        if (iEndIndex > optPairRouteList.size()) {
            iEndIndex = optPairRouteList.size();
        }

        // hasMore is only ever set to true here. It is never cleared in this method.
        if (optPairRouteList.size() > iEndIndex) {
            paramsModel.setHasMore(true);

        }

        // The end index is written back so the caller can pass the same ParamsModel to fetch the
        // next page.
        paramsModel.setStartIndex(iEndIndex);
        paramsModel.setTotalSize(optPairRouteList.size());


        // A start index at or past the end yields an empty page.
        for (int i = startIndex; i < iEndIndex; i++) {

            optPairRoutList.add(optPairRouteList.get(i));
            
        }
        
        
        return optPairRoutList;
    	
    }
    
    
    
    /**
     * Returns field_update_table from the first matching row, or an empty string when the property
     * ID has no row. A SQLException becomes a DAOSysException.
     */
    private String findPropertyTableName(int PropertyID) {
        String tablename = new String();

        String sql =
                "SELECT field_update_table FROM pub_object_property WHERE property_id=?";

        Connection con = null;
        PreparedStatement pstmt = null;

        ResultSet rs = null;

        try {
            con = getConnection();
            pstmt = con.prepareStatement(sql);
            pstmt.setInt(1, PropertyID);
            rs = pstmt.executeQuery();

            if (rs.next()) {
                int i = 1;
                tablename = rs.getString(i++);
            }

        } catch (SQLException e) {
            throw new DAOSysException(e.getMessage() + "." +
                                      PipeLineConstants.outdoors_error16 + ":" +
                                      sql.toString());
        } finally {
            cleanUp(con, null, pstmt, rs);
        }

        return tablename;
    }

    /**
     * Builds AND-joined conditions, each ending in " and ". Parameters with an empty Value are
     * skipped. TableName must already be set by findOptPairSect.
     */
    private String buildupSqlWhere(ParamsModel params) {
        String sqlWhere = new String();

        SingleParamModel param;

        for (int i = 0; i < params.getParamsLenth(); i++) {
            param = params.getParam(i);
            if (!param.Value.equals("")) {
                String TableName = param.TableName.toUpperCase();
                String PropertyName = param.PropertyName;

                if (TableName.equalsIgnoreCase("pub_project")) {
                    PropertyName = "a." + PropertyName;
                }

                if (TableName.equalsIgnoreCase("opt_optical")) {
                    PropertyName = "b." + PropertyName;
                }

                if (TableName.equalsIgnoreCase("opt_optical_sect")) {
                    PropertyName = "c." + PropertyName;
                }

                // A plain condition yields "column operator 'value' and ". The value is placed
                // inside quotes unchanged.
                if (!param.Condition.equalsIgnoreCase("MultipleValue")) {
                    sqlWhere += " " + PropertyName + " " + param.Condition + " '" +
                            param.Value + "'" + " and ";
                } else {
                    // 多值条件: 以'^'分隔, 每四段依次为属性名之后的操作符、值、连接符
                    StringTokenizer st = new StringTokenizer(param.Value,
                            "^");

                    sqlWhere += "(";

                    int j = 0;

                    while (st.hasMoreTokens()) {

                        // Slot 0 writes the column name and consumes no token. Slots 1, 2 and 3
                        // consume the operator, the quoted value and the connector. Example:
                        // "=^A^or^=^B" gives "( a.X = 'A' or a.X = 'B') and ".
                        if (j == 0) {
                            sqlWhere += " " + PropertyName;
                        } else if (j == 2) {
                            sqlWhere += " " + "'" + st.nextToken() + "'";
                        } else {
                            sqlWhere += " " + st.nextToken();
                        }

                        j++;

                        if (j == 4) {
                            j = 0;
                        }
                    }

                    sqlWhere += ") and ";

                }
            }
        }

        return sqlWhere;
    }
    /**
     * Same layout as buildupSqlWhere. Here values have their single quotes doubled, and operator
     * and connector tokens go through RelayCircuitQueryDao.checkToken first.
     */
    private String buildupSqlWhereEx(ParamsModel params) {
        String sqlWhere = new String();

        SingleParamModel param;

        for (int i = 0; i < params.getParamsLenth(); i++) {
            param = params.getParam(i);
            if (!param.Value.equals("")) {
                String TableName = param.TableName.toUpperCase();
                String PropertyName = param.PropertyName;

                if (TableName.equalsIgnoreCase("pub_project")) {
                    PropertyName = "a." + PropertyName;
                }

                if (TableName.equalsIgnoreCase("opt_optical")) {
                    PropertyName = "b." + PropertyName;
                }

                if (TableName.equalsIgnoreCase("opt_optical_sect")) {
                    PropertyName = "c." + PropertyName;
                }

                if (!param.Condition.equalsIgnoreCase("MultipleValue")) {
                    // The condition is checked against SQL_OPERATORS. The value it's becomes
                    // 'it''s'.
                    sqlWhere += " " + PropertyName + " " + RelayCircuitQueryDao.checkToken(param.Condition, RelayCircuitQueryDao.SQL_OPERATORS) + " '" +
                            param.Value.replace("'", "''") + "'" + " and ";
                } else {
                    // 多值条件: 以'^'分隔, 每四段依次为属性名之后的操作符、值、连接符
                    StringTokenizer st = new StringTokenizer(param.Value,
                            "^");

                    sqlWhere += "(";

                    int j = 0;

                    while (st.hasMoreTokens()) {

                        if (j == 0) {
                            sqlWhere += " " + PropertyName;
                        } else if (j == 2) {
                            sqlWhere += " " + "'" + st.nextToken().replace("'", "''") + "'";
                        } else {
                            // Slot 1 is checked against the operator list and slot 3 against the
                            // connector list.
                            sqlWhere += " " + RelayCircuitQueryDao.checkToken(st.nextToken(), j == 1 ? RelayCircuitQueryDao.SQL_OPERATORS : RelayCircuitQueryDao.SQL_CONNECTORS);
                        }

                        j++;

                        if (j == 4) {
                            j = 0;
                        }
                    }

                    sqlWhere += ") and ";

                }
            }
        }

        return sqlWhere;
    }

    /**
     * Only constructs the DAO. No query is run.
     */
    public static void main(String[] args) {
        OptPairUseStatusDAO test1 = new OptPairUseStatusDAO();
    }
}
