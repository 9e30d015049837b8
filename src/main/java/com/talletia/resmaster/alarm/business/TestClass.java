/*
 * Copies spare-part counts into res_alarm_data for one alarm with a single INSERT ... SELECT. The
 * alarm's first content record supplies the constant alarm, special and resource-type ID columns.
 * Rows are grouped by region, station, room, spare type and model and stamped with sysdate. The
 * method returns false when ResAlarmDaoHelp.exeSql raises a database or application exception.
 */
package com.talletia.resmaster.alarm.business;

import com.talletia.resmaster.alarm.dao.bean.ResAlarmContentBean;
import com.talletia.resmaster.alarm.dao.common.ResAlarmBase;
import com.talletia.resmaster.alarm.dao.common.ResAlarmDao;
import com.talletia.resmaster.alarm.dao.common.ResAlarmDaoFactory;
import com.talletia.resmaster.alarm.dao.common.ResAlarmDaoHelp;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;

import java.util.List;

public class TestClass extends ResAlarmBase {

  public TestClass() {
  }

  public boolean ExecuteSQlMethod(String alarmID) {
    String updateTable = "res_alarm_data";
    // The ten target columns match, in order, the ten select expressions built below.
    String Columns =
        "Insert into "
            + updateTable
            + "(alarm_id,special_id,res_type_id,prop_one,prop_two,prop_three,prop_four,prop_five,stat_value,datetime)";
    ResAlarmDao dao = null;
    ResAlarmDaoHelp resalarm = new ResAlarmDaoHelp();
    try {
      dao = ResAlarmDaoFactory.getDao();
    } catch (AppException e) {

    }
    ResAlarmContentBean content = new ResAlarmContentBean();// 点击alarm返回的信息
    List cl = dao.getAllContet(alarmID);
    // 其中alarm_id，res_type_id为内置参数
    content = (ResAlarmContentBean) cl.get(0);
    // The alarm ID is quoted as a string literal, while the special and resource-type IDs are
    // inserted unquoted, so their text must form valid numeric SQL. The (+) marks are Oracle outer
    // joins, and sum(1) counts the spare rows in each group.
    String strSql =
        " select '"
            + content.getAlarmID()
            + "',"
            + content.getSpecialID()
            + ","
            + content.getResTypeID()
            + ",d.region_no,c.station_no, b.room_no,f.spare_type,e.spare_model, sum(1) spare_cnt,sysdate"
            + " from spp_spare a,spc_room b,spc_station c,spc_region d,spp_spare_model e,spp_spare_type f"
            + " where a.delete_state ='0' and a.spare_model_id = e.spare_model_id(+) and a.spare_type_id = f.spare_type_id(+) and a.room_id = b.room_id(+) "
            + " and b.station_id = c.station_id(+) and c.region_id = d.region_id(+) group by d.region_no,c.station_no,b.room_no,f.spare_type,e.spare_model";
    String sql = Columns + strSql;
    try {
      // Both DBFinderException and AppException are turned into a false result.
      resalarm.exeSql(sql);

    } catch (DBFinderException e) {
      return false;
    } catch (AppException e) {
      return false;
    }
    // Returns true only when exeSql completed without a database exception.
    return true;
  }

}
