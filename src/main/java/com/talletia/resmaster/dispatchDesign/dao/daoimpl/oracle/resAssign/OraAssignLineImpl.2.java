package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryEndDevice;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Oracle queries for equipment attached to an exchange direction and for equipment at the far end
 * of cable sections; errors are returned through ReturnInfoVO rather than thrown.
 */
public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO {
    /**
     * Must be assigned before any query method runs; it is read without a check, and a null here
     * ends up as return flag -1 in vo.
     */
    public ProjectConf projConf = null;

    public void qryEqpByDire(String direId, String resTypeId,
            String qryCndt, DataPaging paging,
            ArrayList allEqp, ReturnInfoVO vo) {
        Connection connection = null;
        PreparedStatement preStatement = null;
        ResultSet resultSet = null;

        try {
            connection = createConnection();
            String paramEqpNo = "";
            String sAlias = "";
            String aliasCndt = null;

            // Only types 804, 803 and 302 are supported; any other type returns without adding
            // rows or setting an error in vo.
            if (resTypeId.compareTo("804") == 0) {
                paramEqpNo = "and b.jnt_box_no like ? ";

            } else if (resTypeId.compareTo("803") == 0) {
                paramEqpNo = "and b.cnt_box_no like ? ";

            } else if (resTypeId.compareTo("302") == 0) {
                paramEqpNo = "and b.rack_no like ? ";
            }
            else {
                return;
            }
            // the part after '^' is an alias condition, the part before it the equipment number
            if (qryCndt.indexOf("^") >= 0) {
                // For "A1^K9" the alias pattern becomes "%K9%" and qryCndt becomes "A1"; the alias
                // part is used only when CUTTING_97_DATA is "1".
                aliasCndt = new StringBuffer().append("%").append(qryCndt.substring(qryCndt.indexOf("^") + 1, qryCndt.length())).append("%").toString();
                sAlias = "and b.alias like ? ";
                qryCndt = qryCndt.substring(0, qryCndt.indexOf("^"));
            }

            // An empty equipment number drops its LIKE filter; otherwise it is wrapped for a
            // contains match, e.g. "A1" becomes "%A1%".
            if (qryCndt.compareTo("") == 0) {
                paramEqpNo = "";
            } else {
                qryCndt = new StringBuffer().append("%").append(qryCndt).append("%").toString();
            }

            StringBuffer sb804 = new StringBuffer();
            sb804.append("select /*+ FIRST_ROWS */ b.jnt_box_id as res_id, ");
            sb804.append("b.jnt_box_no as res_no, b.location, ");
            sb804.append(new StringBuffer().append("b.capacity, c.dire_id, c.dire_no, '804' \"RES_TYPE_ID\", '").append(getRimErrorDesc("RIM_0104")).append("' \"RES_TYPE\" ").toString());
            // The alias column is selected only under this flag and read back under the same flag;
            // the two checks must stay in step or getString("alias") fails.
            if (this.projConf.CUTTING_97_DATA.compareTo("1") == 0) {
                sb804.append(", b.alias ");
            }
            sb804.append("from spc_exc_eqp_rela a, ");
            sb804.append("cbl_jnt_box b, exc_station_direction c ");
            sb804.append("where a.dire_id = ? ");
            sb804.append("and a.res_type_id = ? ");
            sb804.append("and a.delete_state = '0' ");
            sb804.append("and a.dire_id = c.dire_id ");
            sb804.append("and c.delete_state = '0' ");
            sb804.append("and a.eqp_id = b.jnt_box_id ");
            sb804.append(paramEqpNo);
            if (this.projConf.CUTTING_97_DATA.compareTo("1") == 0) {
                sb804.append(sAlias);
            }
            sb804.append("and b.delete_state = '0' ");
            sb804.append("and rownum < ? ");

            StringBuffer sb803 = new StringBuffer();
            sb803.append("select /*+ FIRST_ROWS */ b.cnt_box_id as res_id, ");
            sb803.append("b.cnt_box_no as res_no, b.location, ");
            sb803.append(new StringBuffer().append("b.capacity, c.dire_id, c.dire_no, '803' \"RES_TYPE_ID\", '").append(getRimErrorDesc("RIM_0102")).append("' \"RES_TYPE\" ").toString());
            if (this.projConf.CUTTING_97_DATA.compareTo("1") == 0) {
                sb803.append(", b.alias ");
            }
            sb803.append("from spc_exc_eqp_rela a, ");
            sb803.append("cbl_connect_box b, exc_station_direction c ");
            sb803.append("where a.dire_id = ? ");
            sb803.append("and a.res_type_id = ? ");
            sb803.append("and a.delete_state = '0' ");
            sb803.append("and a.dire_id = c.dire_id ");
            sb803.append("and c.delete_state = '0' ");
            sb803.append("and a.eqp_id = b.cnt_box_id ");
            sb803.append(paramEqpNo);
            if (this.projConf.CUTTING_97_DATA.compareTo("1") == 0) {
                sb803.append(sAlias);
            }
            sb803.append("and b.delete_state = '0' ");
            sb803.append("and rownum < ? ");

            StringBuffer sb302 = new StringBuffer();
            sb302.append("select /*+ FIRST_ROWS */ b.rack_id as res_id, ");
            sb302.append("b.rack_no as res_no, ");
            // Racks have no location or capacity, so empty literals keep the column names the row
            // reader expects from the other two templates.
            sb302.append("'' \"location\", '' \"capacity\", c.dire_id, c.dire_no, ");
            sb302.append("d.res_type_id, d.res_type ");

            if (this.projConf.CUTTING_97_DATA.compareTo("1") == 0) {
                sb302.append(", b.alias ");
            }

            sb302.append("from spc_exc_eqp_rela a, ");
            sb302.append("rme_rack b, exc_station_direction c, pub_res_type d ");
            sb302.append("where a.dire_id = ? ");
            sb302.append("and a.res_type_id = ? ");
            sb302.append("and a.delete_state = '0' ");
            sb302.append("and a.dire_id = c.dire_id ");
            sb302.append("and c.delete_state = '0' ");
            sb302.append("and a.eqp_id = b.rack_id ");
            sb302.append("and b.rack_type_id='3' ");
            sb302.append(paramEqpNo);
            if (this.projConf.CUTTING_97_DATA.compareTo("1") == 0) {
                sb302.append(sAlias);
            }
            sb302.append("and b.delete_state = '0' ");
            sb302.append("and a.res_type_id = d.res_type_id ");
            sb302.append("and d.delete_state = '0' ");
            sb302.append("and rownum < ? ");

            String sqlTemp = "";

            if (resTypeId.compareTo("804") == 0) {
                sqlTemp = sb804.toString();
            } else if (resTypeId.compareTo("803") == 0) {
                sqlTemp = sb803.toString();
            } else if (resTypeId.compareTo("302") == 0) {
                sqlTemp = sb302.toString();
            } else {
                return;
            }

            // Null here tells bindEqpParams to skip the equipment number, matching the cleared
            // filter text.
            String eqpNoParam = paramEqpNo.compareTo("") == 0 ? null : qryCndt;
            // The alias is bound only when the alias column and condition were put into the SQL;
            // aliasCndt is null when qryCndt had no '^', and then nothing is bound.
            String aliasParam = this.projConf.CUTTING_97_DATA.compareTo("1") == 0 ? aliasCndt : null;

            if (paging.isIsGetRecordCount()) {
                preStatement = connection.prepareStatement(paging.getCountSql(sqlTemp));
                // Binding order must follow the placeholder order in the template: dire id, type
                // id, equipment number if the filter was kept, alias if used, then the row cap.
                int iParam = bindEqpParams(preStatement, direId, resTypeId, eqpNoParam, aliasParam);
                // The count query binds the same row cap, so the reported count never exceeds
                // 10000.
                preStatement.setInt(iParam, 10001);

                resultSet = preStatement.executeQuery();
                if (resultSet.next()) {
                    // The count query text from paging must expose its result as a column named
                    // "count".
                    int iCount = resultSet.getInt("count");
                    vo.setIRecordCount(iCount);
                }
            }

            preStatement = connection.prepareStatement(paging.getQrySql(sqlTemp));
            int iNext = bindEqpParams(preStatement, direId, resTypeId, eqpNoParam, aliasParam);
            // "rownum < ?" with 10001 caps the unpaged result at 10000 rows; the paging bounds
            // follow only when paging succeeded.
            preStatement.setInt(iNext++, 10001);

            if (paging.isPagingSuccess()) {
                preStatement.setInt(iNext++, paging.getBeginRow());
                preStatement.setInt(iNext, paging.getEndRow());
            }

            resultSet = preStatement.executeQuery();
            String iCanUse = "0";
            while (resultSet.next()) {
                VOqryEndDevice tempObject = new VOqryEndDevice();
                tempObject.setDire_id(resultSet.getString("dire_id"));
                tempObject.setDire_no(resultSet.getString("dire_no"));
                tempObject.setRes_type(resultSet.getString("RES_TYPE"));
                tempObject.setRes_type_id(resultSet.getString("RES_TYPE_ID"));
                tempObject.setEqp_id(resultSet.getString("res_id"));
                tempObject.setEqp_name(resultSet.getString("res_no"));
                tempObject.setCapacity(resultSet.getString("capacity"));
                tempObject.setLocation(resultSet.getString("location"));
                if (this.projConf.CUTTING_97_DATA.compareTo("1") == 0) {
                    tempObject.setCode_97(resultSet.getString("alias"));
                }

                allEqp.add(tempObject);
            }
        } catch (DAOException e) {
            // All failures set the return flag to -1 with the message; rows already added to
            // allEqp before the failure stay there.
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();

        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();

        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }

        finally {
            cleanUp(connection, null, preStatement, resultSet);
        }

        return;
    }

    public Collection qryEndRelaEqp(String begDevId, String begTypeId,
            String direId, String noTermFlag,
            DataPaging paging, ReturnInfoVO vo) {

        ArrayList endRelaEqp = null;

        try {
            // Flag "1" includes cables, "2" excludes them; any other value returns null with vo
            // left unchanged.
            if (noTermFlag.compareTo("1") == 0) {
                endRelaEqp = (ArrayList) qryEndRelaEqpWithCbl(begDevId, begTypeId,
                        direId, paging, vo);

                // The callee reports its error through vo; rethrowing keeps that flag and message
                // and skips the cast result.
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }
            }
            else if (noTermFlag.compareTo("2") == 0) {
                endRelaEqp = (ArrayList) qryEndRelaEqpWithOutCbl(begDevId,
                        begTypeId, direId, paging, vo);

                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }
            }
        }
        catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }

        return endRelaEqp;
    }

    public Collection qryEndRelaEqpWithOutCbl(String begDevId,
            String begTypeId, String direId,
            DataPaging paging, ReturnInfoVO vo) {
        ArrayList allCblSect = new ArrayList();

        Connection connection = null;
        PreparedStatement preStatement = null;
        ResultSet resultSet = null;
        try {
            connection = createConnection();

            ArrayList cblSectId = new ArrayList();
            ArrayList adjoinId = new ArrayList();
            qryCblRelaEqp(connection, preStatement, resultSet, begDevId, begTypeId, direId, cblSectId, adjoinId, vo);

            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }

            // Builds one placeholder per collected section id, e.g. three ids give "(?,?,?) ".
            String sIn = "(";
            if (!cblSectId.isEmpty()) {
                for (int i = 0; i < cblSectId.size(); i++) {
                    if (sIn.compareTo("(") == 0) {
                        sIn = new StringBuffer().append(sIn).append("?").toString();
                    } else {
                        sIn = new StringBuffer().append(sIn).append(",?").toString();
                    }
                }
                sIn = new StringBuffer().append(sIn).append(") ").toString();
            } else {
                // No sections means nothing to query, and an empty IN list would be invalid SQL;
                // the finally block still releases the connection.
                return allCblSect;
            }

            StringBuffer sql = new StringBuffer();
            sql.append("select /*+ FIRST_ROWS */  b.jnt_box_id as res_id, ");
            sql.append("b.jnt_box_no as res_no, ");
            sql.append("b.location, b.capacity, c.res_type_id, c.res_type ");
            if (this.projConf.CUTTING_97_DATA.compareTo("1") == 0) {
                sql.append(",b.alias ");
            }
            sql.append("from cbl_cable_sect a, cbl_jnt_box b, pub_res_type c ");
            sql.append(new StringBuffer().append("where a.cbl_sect_id in ").append(sIn).toString());
            sql.append("and a.delete_state = '0' ");
            sql.append("and a.end_type_id = '804' ");
            sql.append("and a.end_type_id = c.res_type_id ");
            sql.append("and c.delete_state = '0' ");
            sql.append("and a.end_id = b.jnt_box_id ");
            sql.append("and b.delete_state = '0' ");
            sql.append("and rownum < ? ");
            // Both union branches repeat the IN list and their own row cap, so each branch can
            // return up to 10000 rows; bindCblSectParams binds the ids and the cap once per
            // branch, in that order.
            sql.append("union all ");
            sql.append("select b.cnt_box_id as res_id, b.cnt_box_no as res_no, ");
            sql.append("b.location, b.capacity, c.res_type_id, c.res_type ");
            if (this.projConf.CUTTING_97_DATA.compareTo("1") == 0) {
                sql.append(",b.alias ");
            }
            sql.append("from cbl_cable_sect a, cbl_connect_box b, pub_res_type c ");
            sql.append(new StringBuffer().append("where a.cbl_sect_id in ").append(sIn).toString());
            sql.append("and a.delete_state = '0' ");
            sql.append("and a.end_type_id = '803' ");
            sql.append("and a.end_type_id = c.res_type_id ");
            sql.append("and c.delete_state = '0' ");
            sql.append("and a.end_id = b.cnt_box_id ");
            sql.append("and b.delete_state = '0' ");
            sql.append("and rownum < ? ");

            if (paging.isIsGetRecordCount()) {
                preStatement = connection.prepareStatement(paging.getCountSql(sql.toString()));
                // The count query has no paging bounds, so the index returned by the binder is not
                // needed.
                bindCblSectParams(preStatement, cblSectId);
                resultSet = preStatement.executeQuery();
                if (resultSet.next()) {
                    int iCount = resultSet.getInt("count");
                    vo.setIRecordCount(iCount);
                }
            }

            preStatement = connection.prepareStatement(paging.getQrySql(sql.toString()));
            int iNext = bindCblSectParams(preStatement, cblSectId);
            if (paging.isPagingSuccess()) {
                preStatement.setInt(iNext++, paging.getBeginRow());
                preStatement.setInt(iNext, paging.getEndRow());
            }

            resultSet = preStatement.executeQuery();
            String sState = "0";
            while (resultSet.next()) {
                VOqryEndDevice tempObject = new VOqryEndDevice();
                // Rows here come from cable sections, not from a direction, so the direction id is
                // taken from the argument and its number left empty.
                tempObject.setDire_id(direId);
                tempObject.setDire_no("");
                tempObject.setRes_type(resultSet.getString("res_type"));
                tempObject.setRes_type_id(resultSet.getString("res_type_id"));
                tempObject.setEqp_id(resultSet.getString("res_id"));
                tempObject.setEqp_name(resultSet.getString("res_no"));
                tempObject.setCapacity(resultSet.getString("capacity"));
                if (this.projConf.CUTTING_97_DATA.compareTo("1") == 0) {
                    tempObject.setCode_97(resultSet.getString("alias"));
                }
                tempObject.setLocation(resultSet.getString("location"));
                allCblSect.add(tempObject);
            }
        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(new StringBuffer().append("qryEndRelaEqpWithOutCbl error").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(new StringBuffer().append("qryEndRelaEqpWithOutCbl error").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(new StringBuffer().append("qryEndRelaEqpWithOutCbl error").append(e.getMessage()).toString());
            e.printStackTrace();
        } finally {
            cleanUp(connection, null, preStatement, resultSet);
        }

        return allCblSect;
    }

    /**
     * Returns the next free parameter index so callers can append the row cap and paging bounds
     * after the optional filters.
     */
    private int bindEqpParams(PreparedStatement ps, String direId, String resTypeId,
            String eqpNo, String alias) throws SQLException {
        int idx = 1;
        ps.setString(idx++, direId);
        ps.setString(idx++, resTypeId);
        if (eqpNo != null) {
            ps.setString(idx++, eqpNo);
        }
        if (alias != null) {
            ps.setString(idx++, alias);
        }
        return idx;
    }

    /**
     * Binds the section ids and then the row cap twice, once per branch of the union; for two ids
     * that is parameters 1 to 6, and the returned index is 7.
     */
    private int bindCblSectParams(PreparedStatement ps, ArrayList cblSectId) throws SQLException {
        int idx = 1;
        for (int k = 0; k < 2; k++) {
            for (int i = 0; i < cblSectId.size(); i++) {
                ps.setString(idx++, (String) cblSectId.get(i));
            }
            ps.setInt(idx++, 10001);
        }
        return idx;
    }

    // Follows cable sections from the given device; through type 808 devices it recurses,
    // otherwise the section id is collected in allCblSect. adjoinId holds the visited end devices.
    public void qryCblRelaEqp(Connection connection,
            PreparedStatement preStatement, ResultSet resultSet,
            String begDevId, String begTypeId,
            String direId, ArrayList allCblSect, ArrayList adjoinId, ReturnInfoVO vo) {
        try {
            // Each pass reads every outgoing section into endDevIds and closes its statement
            // before recursing, so only one cursor is open at a time; the caller's preStatement
            // and resultSet variables are not changed by assignments here.
            String sqlTemp = new StringBuffer().append("select a.cbl_sect_id, a.res_type_id, a.end_type_id, a.end_id ").append("from cbl_cable_sect a ").append("where a.begin_type_id = ? ").append("and a.begin_id = ? ").append("and a.begin_id <> a.end_id ").append("and a.delete_state = '0' ").toString();
            preStatement = connection.prepareStatement(sqlTemp);
            preStatement.setString(1, begTypeId);
            preStatement.setString(2, begDevId);

            resultSet = preStatement.executeQuery();

            String endDevId = "";
            String endTypeId = "";
            String cblResSectId = "";
            ArrayList endDevIds = new ArrayList();

            while (resultSet.next()) {
                String[] devIds = new String[3];
                devIds[0] = resultSet.getString("end_id");
                devIds[1] = resultSet.getString("end_type_id");
                devIds[2] = resultSet.getString("cbl_sect_id");

                // Rows with a null or empty end id or end type are skipped and neither collected
                // nor marked visited.
                if (devIds[0] != null && devIds[0].compareTo("") != 0) {
                    if (devIds[1] != null && devIds[1].compareTo("") != 0) {
                        int same = 0;
                        // adjoinId is shared across the whole recursive walk, so each end device
                        // is queued at most once; this stops loops between type 808 devices and
                        // drops duplicate ends within one result.
                        if (adjoinId.isEmpty()) {

                            if (begDevId.compareTo(devIds[0]) == 0) {
                                continue;
                            }
                        } else {
                            for (int j = 0; j < adjoinId.size(); j++) {
                                String tmp = (String) adjoinId.get(j);
                                if (tmp.compareTo(devIds[0]) == 0) {
                                    same = 1;
                                }
                            }
                            if (same == 1) {
                                continue;
                            }
                        }

                        endDevIds.add(devIds);

                        adjoinId.add(devIds[0]);
                    }
                }
            }
            cleanUp(null, null, preStatement, resultSet);

            preStatement = null;
            resultSet = null;

            for (int i = 0; i < endDevIds.size(); i++) {

                String[] devidsTmp = (String[]) endDevIds.get(i);
                endDevId = devidsTmp[0];
                endTypeId = devidsTmp[1];
                cblResSectId = devidsTmp[2];

                if (endDevId != null && endTypeId != null) {
                    // Type 808 ends are walked through, so only sections ending at a non-808
                    // device are collected; the 808 device becomes the next begin device with type
                    // "808".
                    if (endTypeId.compareTo("808") == 0) {
                        qryCblRelaEqp(connection, preStatement, resultSet, endDevId,
                                endTypeId, direId, allCblSect, adjoinId, vo);

                        // Errors are reported through vo rather than thrown, so a failed recursion
                        // must be turned into an exception here to stop the remaining ends.
                        if (vo.getIReturnFlag() == -1) {
                            throw new DAOException(vo.getRtnMessage());
                        }
                    } else {
                        allCblSect.add(cblResSectId);
                    }
                }
            }

        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }

    }

}
