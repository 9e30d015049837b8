/*
 * Builds a cable pair usage report for each cable section in two passes. findCblCableSect finds
 * the sections that match the property filters, and findData counts each section's pairs by state
 * and returns one page of the results. findCblCableSect looks up each parameter's table in
 * pub_object_property by property ID and stores the name on the parameter. buildupSqlWhere and
 * findCblCableSect's result loop both read that stored name, so the lookup loop must run first.
 * buildupSqlWhere and bindSqlWhereValues skip the same empty-valued parameters and walk the values
 * alike, so placeholders and bound values line up.
 */
package com.talletia.resmaster.pipeline.sysrequest.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysrequest.model.CblPairRequestDataModel;
import com.talletia.resmaster.pipeline.sysrequest.model.ParamsModel;
import com.talletia.resmaster.pipeline.sysrequest.model.SingleParamModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

public class CblPairUseStatusDAO extends AbstractDAOImpl implements PipeLineConstants {	
	/**
	 * 构造函数
	 */
	public CblPairUseStatusDAO() throws DAOSysException {
	}

    /**
     * Returns one CblPairRequestDataModel for each matching live section, holding the section ID,
     * its length and the value of each filter column. Every parameter adds its column to the
     * select list, including empty-valued ones that add no condition. A property that maps to no
     * table throws DBFinderException with the property ID appended.
     */
    public List findCblCableSect(ParamsModel _paramsModel)
            throws DBFinderException {
        // 获取查询条件中字段所对应的表名
        List ret = Collections.synchronizedList(new LinkedList());
        // 拼SQL
        String sql = "select c.CBL_sect_ID,c.length,";
        for (int i = 0; i < _paramsModel.getParamsLenth(); i++) {
            SingleParamModel singleParam = _paramsModel.getParam(i);
            String TableName = findPropertyTableName(singleParam.PropertyID);
            if (TableName == null || TableName.equals("")) {
                throw new DBFinderException(outdoors_error372 + singleParam.PropertyID);
            }
            TableName = TableName.toUpperCase();
            singleParam.TableName = TableName;
            // 将查询条件字段加入查询列
            if (TableName.equalsIgnoreCase("pub_project")) {
                sql = sql + "a." + singleParam.PropertyName + ",";
            }
            if (TableName.equalsIgnoreCase("CBL_CABLE")) {
                sql = sql + "b." + singleParam.PropertyName + ",";
            }
            if (TableName.equalsIgnoreCase("CBL_CABLE_SECT")) {
                sql = sql + "c." + singleParam.PropertyName + ",";
            }
        }
        // 去掉最后的","
        sql = sql.substring(0, sql.length() - 1);
        // 联接工程表，以包含电缆段所属工程
        sql = sql + "  from pub_project a,CBL_CABLE b,CBL_CABLE_SECT c,pub_proj_res d ";

        // The Oracle (+) outer joins keep every live section even when its cable, project link or
        // project is missing, in which case those columns come back null. The where text from
        // buildupSqlWhere ends with " and ", so it must sit directly before these join conditions.
        String joinSql = "c.CBL_ID=b.CBL_ID(+) and  b.cbl_ID=d.RES_ID(+) and d.PROJECT_ID=a.PROJECT_ID(+) and d.RES_TYPE_ID(+)="
                + 800
                + " and a.DELETE_STATE(+)='0' and b.DELETE_STATE(+)='0' and d.DELETE_STATE(+)='0'";
        joinSql = joinSql + " and c.DELETE_STATE=0";
        sql = sql + " WHERE " + buildupSqlWhere(_paramsModel);

        sql = sql + joinSql;
        Debug.println(sql);
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        CblPairRequestDataModel myDataModel = null;
        try {
            conn = this.getConnection();
            ps = conn.prepareStatement(sql);
            bindSqlWhereValues(ps, _paramsModel, 1);
            rs = ps.executeQuery();
            while (rs.next()) {
                // Columns 1 and 2 are the section ID and its length, read by position; a null
                // length reads as 0.
                int i = 1;
                String data = rs.getString(i++);
                int data2 = rs.getInt(i++);

                String LoginUserName = new String();
                String LoginUserID = new String();
                String LoginPwd = new String();

                // Filter columns are read back by bare name. A pub_project value fills the first
                // constructor slot, a CBL_CABLE value the second and a CBL_CABLE_SECT value the
                // fourth. When several parameters share a table, the last one read wins.
                for (int j = 0; j < _paramsModel.getParamsLenth(); j++) {
                    String TableName = _paramsModel.getParam(j).TableName;
                    TableName = TableName.toUpperCase();
                    String Name = _paramsModel.getParam(j).PropertyName;
                    if (TableName.equalsIgnoreCase("pub_project")) {
                        LoginUserName = rs.getString(Name);
                    }
                    if (TableName.equalsIgnoreCase("CBL_CABLE")) {
                        LoginUserID = rs.getString(Name);
                    }
                    if (TableName.equalsIgnoreCase("CBL_CABLE_SECT")) {
                        LoginPwd = rs.getString(Name);
                    }
                }
                myDataModel = new CblPairRequestDataModel(LoginUserName,
                        LoginUserID, data, LoginPwd, data2);
                ret.add(myDataModel);
            }
        } catch (SQLException e) {
            throw new DAOSysException(e.getMessage() + "."
                    + outdoors_error16 + ":" + sql.toString());
        } finally {
            this
                    .cleanUp(conn, null, ps, rs);
        }
        return ret;
    }

    /**
     * Takes the models from findCblCableSect and queries each section's live pairs, counting them
     * by OPR_state_ID and MNT_state_ID into a new model built from the input's fields. Every
     * section is queried and held in memory before paging, each with its own connection. Only the
     * slice that starts at getStartIndex and spans getStepSize items is returned. The params model
     * is then updated with the next start index, the total size and a more-results flag.
     */
    public List findData(List transString, ParamsModel _paramsModel) throws DBFinderException {
        List ret = Collections.synchronizedList(new LinkedList());
        List allLists = Collections.synchronizedList(new LinkedList());
        for (int i = 0; i < transString.size(); ++i) {
            CblPairRequestDataModel myModel = (CblPairRequestDataModel) transString
                    .get(i);
            String myDataResId = myModel.CblCableSectID;
            String sql = "SELECT  EPT_NO,OPR_state_ID,MNT_state_ID,notes FROM CBL_PAIR WHERE cable_sect_ID=? and Delete_state='0'";
            Connection conn = null;
            PreparedStatement ps = null;
            ResultSet rs = null;
            try {
                conn = this.getConnection();
                ps = conn.prepareStatement(sql);
                ps.setString(1, myDataResId);
                rs = ps.executeQuery();
                int totalCount = allLists.size();
                boolean isRight = false;

                int pairCount = 0; // 总线对数
                int runStateCount_tmp = 0; // 使用中状态个数
                int runStatePercent_tmp = 0; // 使用中状态的比例
                int mntStateCount = 0; // 故障状态个数
                int mntStatePercent = 0; // 故障状态个数的比例
                int aRunStateCount_tmp = 0; // 可用状态总数
                int aRunStatePercent = 0; // 可用状态总数的比例
                int iReserveStateCount_tmp = 0; // 预留状态个数

                while (rs.next()) {
                    isRight = true;
                    int j = 1;
                    // data={EPT_NO,OPR_state_ID,MNT_state_ID,notes}
                    String data = rs.getString(j++);
                    int runstate_tmp = rs.getInt(j++);
                    int mntstate_tmp = rs.getInt(j++);
                    String notes_tmp = rs.getString(j++);
                    pairCount++;
					// The two state columns are tested independently, so one pair can add to an
					// OPR_state_ID tally and to an MNT_state_ID tally at once.
					if(runstate_tmp == 170003)
					{
						runStateCount_tmp ++;	
					}
                    if (runstate_tmp == 170001) {
                        aRunStateCount_tmp++;
                    }
                    if (mntstate_tmp == 160003 || mntstate_tmp == 160009
                            || mntstate_tmp == 160011) {
                        mntStateCount++;
                    }
                    if (mntstate_tmp == 160004) {
                        iReserveStateCount_tmp++; // 预留状态, state=160004
                    }
                }
                CblPairRequestDataModel tempDataModel = new CblPairRequestDataModel(
						myModel.ProjectName, myModel.CblCableName, myModel.CblCableSectID,
						myModel.CblCableSectName, myModel.CblCableSectLength);
                // isRight is set only after a row is read, which keeps pairCount above zero for
                // the divisions. Integer division rounds down: 7 of 30 pairs gives 700 / 30 = 23.
                // A section with no live pairs keeps every count at 0 and is still added. The
                // reserve count gets no percentage.
                if (isRight){
                    runStatePercent_tmp = runStateCount_tmp * 100 / pairCount;
                    mntStatePercent = mntStateCount * 100 / pairCount;
                    aRunStatePercent = aRunStateCount_tmp * 100 / pairCount;
                }
                tempDataModel.setInfo(pairCount, runStateCount_tmp,
                        runStatePercent_tmp, mntStateCount, mntStatePercent,
                        aRunStateCount_tmp, aRunStatePercent,
                        iReserveStateCount_tmp);
                allLists.add(tempDataModel);
            } catch (SQLException e) {
                throw new DAOSysException(e.getMessage() + "."
                        + outdoors_error16 + ":" + sql.toString());
            } finally {
                this
                        .cleanUp(conn, null, ps, rs);
            }
        }
        // 得到分页的截取起点
        int iStartIndex = _paramsModel.getStartIndex();
        // 得到分页的截取步长
        int step = _paramsModel.getStepSize();
        // A step of 0 falls back to 100, and -1 means no limit.
        if (step == 0) {
            step = 100;
        }
        if (step == -1) {
            step = Integer.MAX_VALUE;
        }

        // 得到分页的截终点
        int iEndIndex = iStartIndex + step;
        // Example with 250 sections: start 0 and step 100 give end 100 and set hasMore, while
        // start 200 clips the end from 300 to 250 and leaves hasMore as it was. hasMore is only
        // ever set true here. The clipped end becomes the next start.
        if (iEndIndex > allLists.size()) {
            iEndIndex = allLists.size();
        }
        if (allLists.size() > iEndIndex) {
            _paramsModel.setHasMore(true);
        }
        _paramsModel.setStartIndex(iEndIndex);

        _paramsModel.setTotalSize(allLists.size());
        for (int m = iStartIndex; m < iEndIndex; m++) {
            ret.add(allLists.get(m));
        }
        return ret;
    }
	/**
	 * Returns the field_update_table value for the property. When no row exists it returns an
	 * empty string, which findCblCableSect treats as an unknown property, just like null. It opens
	 * its own connection on every call.
	 */
	private String findPropertyTableName(int PropertyID) {
		String sql ="SELECT field_update_table FROM pub_object_property WHERE property_id=?";
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String data = new String();
		try{			
			conn = this.getConnection();
			ps = conn.prepareStatement(sql);
			ps.setInt(1, PropertyID);
			rs = ps.executeQuery();
			if (rs.next()) {
				int i = 1;
				data = rs.getString(i++);
			}
		}catch(SQLException e){
			throw new DAOSysException(e.getMessage()+"."+outdoors_error16+":"+sql.toString());
		}finally{
			this.cleanUp(conn, null, ps, rs);
		}
		return data;
	}	
	/**
	 * Builds where text for parameters with non-empty values, each part ending in " and ". The
	 * column gets an a., b. or c. prefix from the stored TableName; any other table leaves the
	 * bare name. A MultipleValue list is wrapped in parentheses and read as operator, value and
	 * connector triples. Each cycle writes the column at step 0 without using a token, so
	 * "like^AB%^or^=^C1" becomes "( col like ? or col = ?)".
	 */
	private String buildupSqlWhere(ParamsModel _paramsModel){
		String sql = new String();
		for (int i = 0; i < _paramsModel.getParamsLenth(); i++) {
			SingleParamModel singleParam = _paramsModel.getParam(i);
			if(singleParam.Value.equals("")){continue;} 
			String TableName = singleParam.TableName;		
			TableName=TableName.toUpperCase();		
			String propertyName = singleParam.PropertyName;
	
			if (TableName.equalsIgnoreCase("pub_project")) {
				  propertyName = "a." + propertyName;
			}
			if (TableName.equalsIgnoreCase("CBL_CABLE")) {
				  propertyName = "b." + propertyName;
			}
			if (TableName.equalsIgnoreCase("CBL_CABLE_SECT")) {
				  propertyName = "c." + propertyName;
			}
			// A plain parameter with Condition "=" on CBL_CABLE_SECT gives " c.name " followed by
			// the checked operator and " ? and ".
			if (!singleParam.Condition.equalsIgnoreCase("MultipleValue")) {
				sql = sql + " " + propertyName + " " + RelayCircuitQueryDao.checkToken(singleParam.Condition, RelayCircuitQueryDao.SQL_OPERATORS)
						+ " " + "?" + " and ";
			} else {
				StringTokenizer st = new StringTokenizer(singleParam.Value,"^");
				//得到所有多选值
				String result = sql + "(";
				int inx = 0;
				while (st.hasMoreTokens()) {

					int remainder = inx % 4;
					if (remainder == 0) {
						result = result + " " + propertyName;
					} else if (remainder == 2) {
						st.nextToken();
						result = result + " " + "?";
					} else {
						result = result + " " + RelayCircuitQueryDao.checkToken(st.nextToken(),
								remainder == 1 ? RelayCircuitQueryDao.SQL_OPERATORS : RelayCircuitQueryDao.SQL_CONNECTORS);
					}
					inx++;
					if (inx==4){
						inx=0;
					}
				}				
				sql = result + ")" + " and ";
			}
		}
		return sql;
	}
	/**
	 * Binds in the same order that buildupSqlWhere wrote placeholders, skipping empty values the
	 * same way, and returns the next free index. For MultipleValue it binds only the token at step
	 * 2 of each four-step cycle, the value of each triple, because step 0 uses no token.
	 * "like^AB%^or^=^C1" therefore binds "AB%" and then "C1".
	 */
	private int bindSqlWhereValues(PreparedStatement ps, ParamsModel _paramsModel, int index) throws SQLException {
		for (int i = 0; i < _paramsModel.getParamsLenth(); i++) {
			SingleParamModel singleParam = _paramsModel.getParam(i);
			if(singleParam.Value.equals("")){continue;}
			if (!singleParam.Condition.equalsIgnoreCase("MultipleValue")) {
				ps.setString(index++, singleParam.Value);
			} else {
				StringTokenizer st = new StringTokenizer(singleParam.Value,"^");
				int inx = 0;
				while (st.hasMoreTokens()) {
					int remainder = inx % 4;
					if (remainder == 2) {
						ps.setString(index++, st.nextToken());
					} else if (remainder != 0) {
						st.nextToken();
					}
					inx++;
					if (inx==4){
						inx=0;
					}
				}
			}
		}
		return index;
	}
	public static void main(String[] args) {
		CblPairUseStatusDAO cblPairUseStatusDAO= new CblPairUseStatusDAO();
	}
}
