/*
 * Reads and writes the shared base data of projects, units, restriction definitions and
 * specialities in Oracle tables, and maintains the tables that bind resources to those objects.
 * Almost every database method follows the same pattern: it takes a connection from getConnection,
 * runs one prepared statement, maps the rows into model objects, turns SQLException into
 * DAOSysException and hands everything to cleanUp in finally; relateSpeciality runs a query and
 * then inserts on one connection. Deletes and unbinds are soft: they set delete_state to '1' and
 * stamp delete_time, and the readers filter on delete_state. The bind methods ask the shared
 * PubFuncs helper about existing bindings before writing, and it also supplies the type and
 * display names put into RelateModel results. getPubObjsRes produces flat property-id and
 * relation-code pairs that getPubObjs, and getPubObjsofGroup through getBindObjectGroup, consume.
 */
package com.talletia.resmaster.base.pub.dao;

import com.talletia.resmaster.base.pub.common.PubConst;
import com.talletia.resmaster.base.pub.common.PubFuncs;
import com.talletia.resmaster.base.pub.exceptions.PUBDAOAppException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAODBUpdateException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAOFinderException;
import com.talletia.resmaster.base.pub.model.ProjectModel;
import com.talletia.resmaster.base.pub.model.RelateModel;
import com.talletia.resmaster.base.pub.model.Restriction;
import com.talletia.resmaster.base.pub.model.SpecialityModel;
import com.talletia.resmaster.base.pub.model.UnitModel;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.PubConstants;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Implements PubDAO on top of AbstractDAOImpl, whose getConnection and cleanUp every database
 * method here calls; apart from pubfuncs no field holds state between calls.
 */
public class PubDAOOracle extends AbstractDAOImpl implements PubDAO {
    /**
     * One PubFuncs helper per DAO instance, used for relation checks (pubRelateRes), binding
     * lookup and removal (isExistingBind, isExistingBindEx, deleteBind) and the name and state
     * lookups that fill RelateModel objects.
     */
    private PubFuncs pubfuncs = new PubFuncs();
    /**
     * The constructor body is empty, so an instance adds nothing to what AbstractDAOImpl sets up.
     */
    public PubDAOOracle() throws DAOSysException {
    }

    /**
     * 新增项目
     * @param model ProjectModel
     * @throws PUBDAODBUpdateException
     * @throws PUBDAOAppException
     * @throws DAOSysException
     */
    public void insertProject(ProjectModel model) throws PUBDAODBUpdateException
        ,PUBDAOAppException,DAOSysException {
        // An invalid model is rejected with PUBDAOAppException before any database work;
        // insertUnit, by contrast, returns silently in the same case.
        if(model.isValidData()){
        }else{
            throw new PUBDAOAppException(model + ":" + PubConst.PUB_OBJILLEGAL);
        }
        // projExists matches on id or on name, so a project whose name is already taken is
        // rejected even when its id is new, and a reused id is rejected even with a new name.
        if(projExists(model.getId(),model.getName())){
            throw new PUBDAOAppException(model + ":" + PubConst.PUB_OBJEXISTS);
        }
        // Thirteen columns and thirteen placeholders; the setters below fill them through a simple
        // incrementing index i, so their order must follow this column list exactly.
        String sql = "insert into PUB_Project (project_id,project_no,proj_name,proj_type_id,proj_prop_id,"
                     +"mnt_state_id,design_number,auth_units,building_units,design_units,construct_units,manage_units,check_units)"
                     +" values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
        Connection conn = null;
        CallableStatement s = null;
        PreparedStatement prep = null;
        ResultSet r = null;
        try {
            conn = this.getConnection();
            prep = conn.prepareStatement(sql);
            int i = 1;
            // Each numeric field goes through Integer.parseInt, so a null or non-numeric id, type,
            // property, state or unit value throws NumberFormatException, which is not a
            // SQLException and leaves the method without being wrapped by the catch below.
            prep.setInt(i++,Integer.parseInt(model.getId()));
            prep.setString(i++,model.getNo());
            prep.setString(i++,model.getName());
            prep.setInt(i++,Integer.parseInt(model.getProjType()));
            prep.setInt(i++,Integer.parseInt(model.getProjProp()));
            prep.setInt(i++,Integer.parseInt(model.getMntState()));
            // design_number is bound as text, while the unit columns around it are parsed and
            // bound as int.
            prep.setString(i++,model.getDesign());
            prep.setInt(i++,Integer.parseInt(model.getAuth_unit()));

            prep.setInt(i++,Integer.parseInt(model.getBldg_unit()));
            prep.setInt(i++,Integer.parseInt(model.getDesign_unit()));
            prep.setInt(i++,Integer.parseInt(model.getCon_unit()));
            prep.setInt(i++,Integer.parseInt(model.getMan_unit()));
            prep.setInt(i++,Integer.parseInt(model.getChk_unit()));
            // A single-row insert has to report exactly one affected row; any other count becomes
            // PUBDAODBUpdateException with the model's text in the message.
            if (prep.executeUpdate() != 1){
                //如果insert成功，则返回值一定为1
                throw new PUBDAODBUpdateException(model + PubConst.PUB_OBJINSERTERR);
            }
        } catch (SQLException ex) {
            // Only the message of the SQLException is carried into DAOSysException; the original
            // exception object is not attached.
            throw new DAOSysException(ex.getMessage());
        }finally{
            // Being in finally, this cleanUp call is reached on success and on every thrown
            // exception, so whatever was opened above is passed back however the method exits.
            this.cleanUp(conn,s,prep,r);
        }
    }

    //删除项目信息
    public void deleteProject(String projectId) throws PUBDAODBUpdateException,DAOSysException {
        //先进行关联判断，有无关联对象
        if(pubfuncs.pubRelateRes(projectId,PubConst.PUB_PROJ_RES_NAME,"project_id")){
            // The delete is refused while pubRelateRes reports a relation for this project id in
            // the table named by PUB_PROJ_RES_NAME, keyed by project_id; this path throws
            // DAOSysException rather than PUBDAODBUpdateException.
            throw new DAOSysException(PubConst.PUB_OBJRELATE);
        }

        // The row is kept and only marked: delete_state becomes '1' and delete_time takes the
        // database clock, which is why getProjects, accepting only '0' or null, no longer lists
        // it.
        String sql = "update PUB_Project set delete_time=sysdate,delete_state='1' where project_id=?";
        Connection conn = null;
        CallableStatement s = null;
        PreparedStatement prep = null;
        ResultSet r = null;
        try {
            conn = this.getConnection();
            prep = conn.prepareStatement(sql);
            // projectId must parse as an int; otherwise NumberFormatException is thrown before the
            // statement runs.
            prep.setInt(1,Integer.parseInt(projectId));
            // An unknown id (zero rows) and a count above one both end in PUBDAODBUpdateException.
            if (prep.executeUpdate() != 1){
                //如果delete成功，则返回值一定为1
                throw new PUBDAODBUpdateException(PubConst.PUB_OBJDELETEERR);
            }
        } catch (SQLException ex) {
            throw new DAOSysException(ex.getMessage());
        }finally{
            this.cleanUp(conn,s,prep,r);
        }
    }

    public void updateProject(ProjectModel model) throws PUBDAODBUpdateException,PUBDAOAppException,DAOSysException {
                String sql = "update "    ;

    }
    //根据项目ID查询到项目
    public ProjectModel getProject(String projectId) throws PUBDAOFinderException,PUBDAOAppException,DAOSysException {
        // Looks up by project_id only, with no delete_state test, so a soft-deleted project is
        // still returned by this method.
        String sql = "select * from PUB_Project where project_id=?";
        Connection conn = null;
        CallableStatement s = null;
        PreparedStatement prep = null;
        ResultSet r = null;
        try {
            conn = this.getConnection();
            prep = conn.prepareStatement(sql);
            prep.setInt(1,Integer.parseInt(projectId));
            r = prep.executeQuery();
            if (r.next()) {
                int i = 1;
                // The id placed in the model is the argument as passed, not the value read from
                // the row.
                String id = projectId;
                String no = r.getString("project_no");
                String name = r.getString("proj_name");
                String proj_type = r.getString("proj_type_id");
                String proj_prop = r.getString("proj_prop_id");
                String mntState = r.getString("mnt_state_id");
                String design_number = r.getString("design_number");
                String auth_units = r.getString("auth_units");
                String bldg_units = r.getString("building_units");
                String design_units = r.getString("design_units");
                String con_units = r.getString("construct_units");
                String man_units = r.getString("manage_units");
                String chk_units = r.getString("check_units");
                // The constructor arguments follow the same column order that insertProject
                // writes.
                return new ProjectModel(id, no, name, proj_type, proj_prop,
                                        mntState, design_number, auth_units,
                                        bldg_units, design_units, con_units,
                                        man_units, chk_units);
            }else{
                // No matching row becomes PUBDAOFinderException carrying the requested id.
                throw new PUBDAOFinderException(projectId+":"+PubConst.PUB_OBJFINDERERR);
            }
        } catch (SQLException ex) {
            throw new DAOSysException(ex.getMessage());
        }finally{
            this.cleanUp(conn,s,prep,r);
        }
    }
    //得到所有的项目数据,使用部门作为查询过滤条件
    public ProjectModel[] getProjects(String unitId)throws PUBDAOFinderException,
                PUBDAOAppException,DAOSysException{
        String sql = null;
        boolean allUnit = false;
        // unitId is compared with equals, so a null unitId throws NullPointerException here; the
        // literal "10000" selects the unfiltered query and any other value is used as a filter
        // value.
        if(unitId.equals("10000"))
        {
            allUnit = true;
            // Live means delete_state '0' or null; rows marked '1' by deleteProject are left out.
            sql = "select a.* from PUB_Project a  where (a.delete_state='0' or a.delete_state is null) ";
        }
        else
        {
        // A project is kept only when Pub_Res_Speciality has a live row with res_id equal to
        // project_id, res_type_id 3 and unit_id equal to the given value or to 10000. A project
        // matched by several such rows comes back once per row. Example: unitId "25" is bound as
        // int 25 and matches rows with unit_id 25 or 10000.
        sql = "select a.* from PUB_Project a,Pub_Res_Speciality b  where "
              +"a.project_id=b.res_id and b.res_type_id=3"
              +"  and (b.unit_id=? or b.unit_id=10000)"
              +"  and (a.delete_state='0' or a.delete_state is null) "
              +" and (b.delete_state='0' or b.delete_state is null) ";
        }
        Connection conn = null;
        CallableStatement s = null;
        PreparedStatement prep = null;
        ResultSet r = null;
        try {
            conn = this.getConnection();
            prep = conn.prepareStatement(sql);
            // Only the filtered query has a placeholder, so the bind is skipped exactly when
            // allUnit is true.
            if(allUnit==false)
                    prep.setInt(1,Integer.parseInt(unitId));
            r = prep.executeQuery();
            ArrayList list = new ArrayList();
            while (r.next()) {
                String id = r.getString("project_id");
                String no = r.getString("project_no");
                String name = r.getString("proj_name");
                String proj_type = r.getString("proj_type_id");
                String proj_prop = r.getString("proj_prop_id");
                String mntState = r.getString("mnt_state_id");
                String design_number = r.getString("design_number");
                String auth_units = r.getString("auth_units");
                String bldg_units = r.getString("building_units");
                String design_units = r.getString("design_units");
                String con_units = r.getString("construct_units");
                String man_units = r.getString("manage_units");
                String chk_units = r.getString("check_units");
                ProjectModel model = new ProjectModel(id, no, name, proj_type, proj_prop,
                                        mntState, design_number, auth_units,
                                        bldg_units, design_units, con_units,
                                        man_units, chk_units);
                list.add(model);
            }
            // No matching rows give a zero-length array, not null.
            return (ProjectModel[])list.toArray(new ProjectModel[0]);

        } catch (SQLException ex) {
            throw new DAOSysException(ex.getMessage());
        }finally{
            this.cleanUp(conn,s,prep,r);
        }

    }
    //将项目与各个资源绑定
    public void bindProjToRes(String res_id,String projectId,String resType)
        throws PUBDAODBUpdateException,PUBDAOAppException,DAOSysException {
        // If this resource is already bound to this same project nothing is written.
        if(pubfuncs.isExistingBind(projectId,resType,res_id,PubConst.PUB_PROJ_RES_NAME,"project_id")){
            //已经绑定则不用执行任何操作
            return;
        }
        //判断168对象是否有其他的绑定，如果有，则需要先解除其他的绑定关系
        int proId = pubfuncs.isExistingBindEx("",resType,res_id,PubConst.PUB_PROJ_RES_NAME,"project_id");
        if(proId>0){//说明已经绑定了，需要将关系解除
            // The old binding is removed before the empty-id check below, which is what lets a
            // call with an empty projectId act as a pure unbind. Example: a resource bound to
            // project 7, called with "9": isExistingBind is false, isExistingBindEx gives 7,
            // deleteBind drops that link and a row for 9 is inserted.
            pubfuncs.deleteBind(String.valueOf(proId),resType,res_id,PubConst.PUB_PROJ_RES_NAME,"project_id");//解除关系

        }

        if (projectId.equalsIgnoreCase(""))
            return; //如果关联对象为空，则撤销关联即可
        // proj_res_id comes from the seq_pub_proj_res_id sequence; project and type ids are parsed
        // to int while res_id is bound as the string passed in.
        String sql = "insert into Pub_Proj_Res (proj_res_id,project_id,res_type_id,res_id) "
                     +" values(seq_pub_proj_res_id.nextval,?,?,?)";
        Connection conn = null;
        CallableStatement s = null;
        PreparedStatement prep = null;
        ResultSet r = null;
        try {
            conn = this.getConnection();
            prep = conn.prepareStatement(sql);
            prep.setInt(1,Integer.parseInt(projectId));
            prep.setInt(2,Integer.parseInt(resType));
            prep.setString(3,res_id);
            // Exactly one inserted row is expected; anything else raises PUBDAODBUpdateException
            // with PUB_OBJRELATEERR.
            if (prep.executeUpdate() != 1){
                //如果insert成功，则返回值一定为1
                throw new PUBDAODBUpdateException(PubConst.PUB_OBJRELATEERR);
            }
        } catch (SQLException ex) {
            throw new DAOSysException(ex.getMessage());
        }finally{
            this.cleanUp(conn,s,prep,r);
        }
    }

    //根据输入的资源ID（项目ID）、绑定资源类型ID，查询该资源的所有直接绑定的资源
    public RelateModel[] queryProjRes(String projectId,String resTypeFilter)throws PUBDAOFinderException,PUBDAOAppException,DAOSysException{

        String sql = null;
        // An empty filter returns every live binding of the project sorted by res_type_id; a
        // non-empty filter must parse as an int and returns only that type, unsorted. Only
        // delete_state '0' counts as live here, so bindings whose delete_state is null are not
        // returned.
        if (resTypeFilter.equals("")) {
            sql = "select * from PUB_PROJ_RES where project_id =? and delete_state='0' order by res_type_id";
        } else {
            sql = "select * from PUB_PROJ_RES where project_id =? and res_type_id=? and delete_state='0' ";
        }

        Connection conn = null;
        CallableStatement s = null;
        PreparedStatement prep = null;
        ResultSet r = null;
        try {
            conn = this.getConnection();
            prep = conn.prepareStatement(sql);
            prep.setInt(1, Integer.parseInt(projectId));
            if (!resTypeFilter.equals("")) {
                prep.setInt(2, Integer.parseInt(resTypeFilter));
            }
            r = prep.executeQuery();

            ArrayList list = new ArrayList();
            while (r.next()) {
                String id = r.getString("proj_res_id");
                String unit_id = r.getString("project_id");
                String res_id = r.getString("res_id");
                String res_type_id = r.getString("res_type_id");
                // The owner-type slot is fixed at "3" for every row, the code that
                // unbindPubfromRes and getBindObject map to pub_proj_res.
                String proj_res_type = "3";
                // Each row triggers four further PubFuncs lookups (type name, display name and two
                // states) while this result set is still open.
                String resTypeDesc = pubfuncs.getResTypeName(res_type_id);
                String displayName = pubfuncs.getDisplayName(res_type_id,res_id);
                //读取当前台帐系统状态
                String resCurSysState = pubfuncs.getCurResState( res_type_id,res_id,0);
                // The third argument selects which state is read: 0 on the previous line and 1
                // here, stored in the two state slots of RelateModel.
                String resCurFlowState = pubfuncs.getCurResState(res_type_id,res_id,1);
                if(displayName.equals(""))
                {
                    //如果给定类型的ID在数据库中找不到，则显示"NOT EXISTS"字样
                    displayName = "NOT EXISTS";
                }
                // This nine-argument constructor carries the two states; queryUnitRes uses the
                // seven-argument form without them.
                RelateModel model = new RelateModel(id, unit_id, res_id,
                        res_type_id,
                        proj_res_type, resTypeDesc, displayName ,
                        resCurSysState,resCurFlowState);
                list.add(model);
            }
            return (RelateModel[]) list.toArray(new RelateModel[0]);

        } catch (SQLException ex) {
            throw new DAOSysException(ex.getMessage());
        } finally {
            this.cleanUp(conn, s, prep, r);
        }
    }

    /*更新项目资源所在的阶段状况*/
    public void changeProjMNTStatus(String project_id,String mnt_state_id)throws PUBDAOFinderException,PUBDAOAppException,DAOSysException{
        // An empty state is a no-op: nothing is written and no error is raised.
        if(mnt_state_id.equals("")) return;
        String sql = " update PUB_PROJECT set MNT_STATE_ID=? where project_id=?";

        Connection conn = null;
        CallableStatement s = null;
        PreparedStatement prep = null;
        ResultSet r = null;

        try {
            conn = this.getConnection();
            prep = conn.prepareStatement(sql);
            // Both values are bound as strings and left to the database to convert to the column
            // types.
            prep.setString(1, mnt_state_id);
            prep.setString(2, project_id);
            int n = prep.executeUpdate();
            // Zero or several updated rows are reported by throwing a SQLException carrying
            // pub_error2, which the catch just below rewraps, so callers see DAOSysException for
            // both a missing project and a database failure.
            if (n != 1) {
                throw new java.sql.SQLException(PubConstants.pub_error2);
            }
        }catch (SQLException ex) {
            throw new DAOSysException(ex.getMessage());
        } finally {
            this.cleanUp(conn, s, prep, r);
        }
    }
    //增加一个单位记录
    public void insertUnit(UnitModel model) throws PUBDAODBUpdateException,PUBDAOAppException,DAOSysException {
        // Invalid data makes this method return without writing or throwing, so a caller cannot
        // tell a skipped insert from a successful one.
        if(model.isValidData()){
        }else{
            return;
        }
        // unitExists matches on id or name, so a duplicate name is rejected even when the id is
        // new.
        if(unitExists(model.getId(),model.getName())){
            throw new PUBDAOAppException(model + ":" + PubConst.PUB_OBJEXISTS);
        }
        // Six placeholders for seven columns: delete_time is written as the literal '', which
        // Oracle stores as NULL, and delete_state takes the model's value as the sixth parameter.
        String sql = "insert into Pub_Unit (unit_id,unit_name,unit_kind_id,link_man,"
                    +"link_tele,delete_time,delete_state)"
                    +" values(?,?,?,?,?,'',?)";
        Connection conn = null;
        CallableStatement s = null;
        PreparedStatement prep = null;
        ResultSet r = null;
        try {
            conn = this.getConnection();
            prep = conn.prepareStatement(sql);
            int i = 1;
            // Id and kind are parsed as int, so a non-numeric value throws NumberFormatException
            // outside the SQLException catch.
            prep.setInt(i++,Integer.parseInt(model.getId()));
            prep.setString(i++,model.getName());
            prep.setInt(i++,Integer.parseInt(model.getUnitKind()));
            prep.setString(i++,model.getLinkman());
            prep.setString(i++,model.getLinktele());
            prep.setString(i++,model.getDelState());
            if (prep.executeUpdate() != 1){
                //如果insert成功，则返回值一定为1
                throw new PUBDAODBUpdateException(model + PubConst.PUB_OBJINSERTERR);
            }
        } catch (SQLException ex) {
            throw new DAOSysException(ex.getMessage());
        }finally{
            this.cleanUp(conn,s,prep,r);
        }

    }
    //删除单位记录信息
    public void deleteUnit(String unitId) throws PUBDAODBUpdateException,
        DAOSysException {
        //先进行关联判断，有无关联对象
        if(pubfuncs.pubRelateRes(unitId,PubConst.PUB_UNIT_RES_NAME,PubConst.PUB_UNIT_ID_NAME)){
            // The delete is refused with DAOSysException while pubRelateRes reports a relation for
            // this unit id in the unit relation table.
            throw new DAOSysException(PubConst.PUB_OBJRELATE);
        }

        // Soft delete as in deleteProject: the row stays with delete_state '1' and the database
        // time in delete_time.
        String sql = "update PUB_Unit set delete_time=sysdate,delete_state='1' where unit_id=?";
        Connection conn = null;
        CallableStatement s = null;
        PreparedStatement prep = null;
        ResultSet r = null;
        try {
            conn = this.getConnection();
            prep = conn.prepareStatement(sql);
            prep.setInt(1,Integer.parseInt(unitId));
            // An unknown id (zero rows) or more than one updated row ends in
            // PUBDAODBUpdateException.
            if (prep.executeUpdate() != 1){
                //如果update成功，则返回值一定为1
                throw new PUBDAODBUpdateException(PubConst.PUB_OBJDELETEERR);
            }
        } catch (SQLException ex) {
            throw new DAOSysException(ex.getMessage());
        }finally{
            this.cleanUp(conn,s,prep,r);
        }
    }
    //查询单位信息
    public UnitModel getUnit(String unitId) throws PUBDAOFinderException,
                                                  PUBDAOAppException,
                                                  DAOSysException {
        // No delete_state filter: soft-deleted units are returned too, with their delete_time and
        // delete_state copied into the model so callers can check them.
        String sql = "select * from PUB_Unit where unit_id=?";
        Connection conn = null;
        CallableStatement s = null;
        PreparedStatement prep = null;
        ResultSet r = null;
        try {
            conn = this.getConnection();
            prep = conn.prepareStatement(sql);
            prep.setInt(1,Integer.parseInt(unitId));
            r = prep.executeQuery();
            if (r.next()) {
                int i = 1;
                String id = unitId;
                String name = r.getString("unit_name");
                String unit_kind_id = r.getString("unit_kind_id");
                String link_man = r.getString("link_man");
                String link_tele = r.getString("link_tele");
                String delete_time = r.getString("delete_time");
                String delete_state = r.getString("delete_state");

                return new UnitModel(id,name,unit_kind_id,link_man,link_tele,delete_time,delete_state);
            }else{
                throw new PUBDAOFinderException(unitId+":"+PubConst.PUB_OBJFINDERERR);
            }
        } catch (SQLException ex) {
            throw new DAOSysException(ex.getMessage());
        }finally{
            this.cleanUp(conn,s,prep,r);
        }
    }
    //根据中文描述（单位分类）和创建部门ID查询所有单位
    public UnitModel[] getUnits(String descChina,String createUnitId) throws PUBDAOFinderException,
        PUBDAOAppException,DAOSysException{

        boolean needFilter = false;
        String sql = null;
        // Three queries are possible. Empty descChina with createUnitId "10000" lists all live
        // units with no parameter; empty descChina with any other id joins PUB_RES_SPECIALITY on
        // res_type_id 2 and unit_id equal to that id or 10000; a non-empty descChina ignores
        // createUnitId.
        if (descChina.equals("")) {
            if(createUnitId.equals("10000"))
            {
                // needFilter is true exactly for the query that has no placeholder; the bind step
                // below relies on that.
                needFilter = true;
                sql = "select a.* from PUB_UNIT a where (a.delete_state='0' or a.delete_state is null) ";
            }
            else
            {
                sql = "select a.* from PUB_UNIT a,PUB_RES_SPECIALITY b  where "
                     + "a.unit_id=b.res_id and b.res_type_id=2"
                      + "  and (b.unit_id=? or b.unit_id=10000)"
                      + "  and (a.delete_state='0' or a.delete_state is null) "
                      + " and (b.delete_state='0' or b.delete_state is null) ";
            }
        } else {
            // Units are matched through PUB_Restriction where serial_no equals unit_kind_id and
            // desc_china equals the given text; this branch does not test delete_state, so deleted
            // units are included.
            sql = "select a.* from PUB_UNIT a,PUB_Restriction b where a.unit_kind_id=b.serial_no " +
                  " and b.desc_china = ?";
        }

       Connection conn = null;
       CallableStatement s = null;
       PreparedStatement prep = null;
       ResultSet r = null;
       try {
           conn = this.getConnection();
           prep = conn.prepareStatement(sql);
           // Binding repeats the branch tests used to build the SQL: one string parameter for the
           // speciality join or the restriction join, none for the unfiltered query. The two sets
           // of tests must stay in step or the parameter count will not match the statement.
           if (descChina.equals("")) {
               if(needFilter==false)
                  prep.setString(1, createUnitId);
           } else {
               prep.setString(1, descChina);
           }
           r = prep.executeQuery();

           ArrayList list = new ArrayList();
           while (r.next()) {
               String id = r.getString("unit_id");
               String name = r.getString("unit_name");
               String unit_kind_id = r.getString("unit_kind_id");
               String link_man = r.getString("link_man");
               String link_tele = r.getString("link_tele");
               String delete_time = r.getString("delete_time");
               String delete_state = r.getString("delete_state");
               // A unit matched through more than one speciality row appears once per row, as in
               // getProjects.
               UnitModel model = new UnitModel(id, name, unit_kind_id, link_man,
                                               link_tele, delete_time,
                                               delete_state);
               list.add(model);
           }
           // An empty result gives a zero-length array, not null.
           return (UnitModel[]) list.toArray(new UnitModel[0]);

       } catch (SQLException ex) {
           throw new DAOSysException(ex.getMessage());
       } finally {
           this.cleanUp(conn, s, prep, r);
       }
    }
    //把单位ID 与资源绑定
    public void bindUnitToRes(String res_id, String unitId, String resType) throws
        PUBDAODBUpdateException,PUBDAOAppException,DAOSysException{
        // Same flow as bindProjToRes on the unit relation table: nothing is written when this
        // exact unit-resource binding already exists.
        if(pubfuncs.isExistingBind(unitId,resType,res_id,PubConst.PUB_UNIT_RES_NAME,PubConst.PUB_UNIT_ID_NAME)){
        //已经绑定则不用执行任何操作
            return;
        }
        //判断168对象是否有其他的绑定，如果有，则需要先解除其他的绑定关系
        int unitBindId = pubfuncs.isExistingBindEx("",resType,res_id,PubConst.PUB_UNIT_RES_NAME,PubConst.PUB_UNIT_ID_NAME);
        if(unitBindId>0){//说明已经绑定了，需要将关系解除
            // Removing the old binding before the empty-id check is what lets an empty unitId undo
            // the binding without creating a new one.
            pubfuncs.deleteBind(String.valueOf(unitBindId),resType,res_id,PubConst.PUB_UNIT_RES_NAME,PubConst.PUB_UNIT_ID_NAME);//解除关系

        }

        if (unitId.equalsIgnoreCase(""))
            return; //如果关联对象为空，则撤销关联即可

        // unit_res_id comes from the seq_pub_unit_res_id sequence; unit and type ids are parsed to
        // int, res_id stays a string.
        String sql = "insert into PUB_UNIT_RES (unit_res_id,unit_id,res_type_id,res_id) "
                     +"values(seq_pub_unit_res_id.nextval,?,?,?)";
        Connection conn = null;
        CallableStatement s = null;
        PreparedStatement prep = null;
        ResultSet r = null;
        try {
            conn = this.getConnection();
            prep = conn.prepareStatement(sql);
            prep.setInt(1,Integer.parseInt(unitId));
            prep.setInt(2,Integer.parseInt(resType));
            prep.setString(3,res_id);
            if (prep.executeUpdate() != 1){
                //如果insert成功，则返回值一定为1
                throw new PUBDAODBUpdateException(PubConst.PUB_OBJRELATEERR);
            }
        } catch (SQLException ex) {
            throw new DAOSysException(ex.getMessage());
        }finally{
            this.cleanUp(conn,s,prep,r);
        }

    }
    //根据输入的资源ID（单位ID）、绑定资源类型ID，查询该资源的所有直接绑定的资源
    public RelateModel[] queryUnitRes(String unitId, String resTypeFilter) throws
            PUBDAOFinderException, PUBDAOAppException, DAOSysException{
        String sql = null;
        if (resTypeFilter.equals("")) {
            // Same rules as queryProjRes: an empty filter returns all bindings sorted by type, a
            // filter returns one type; only delete_state '0' counts as live.
            sql = "select * from PUB_UNIT_RES where unit_id =? and delete_state='0' order by res_type_id";
        } else {
            sql = "select * from PUB_UNIT_RES where unit_id =? and res_type_id=? and delete_state='0' ";
        }
        Connection conn = null;
        CallableStatement s = null;
        PreparedStatement prep = null;
        ResultSet r = null;
        try {
            conn = this.getConnection();
            prep = conn.prepareStatement(sql);
            prep.setInt(1, Integer.parseInt(unitId));
            if (!resTypeFilter.equals("")) {
                prep.setInt(2, Integer.parseInt(resTypeFilter));
            }
            r = prep.executeQuery();

            ArrayList list = new ArrayList();
            while (r.next()) {
                String id = r.getString("unit_res_id");
                String unit_id = r.getString("unit_id");
                String res_id = r.getString("res_id");
                String res_type_id = r.getString("res_type_id");
                // The owner-type slot is fixed at "2"; unlike queryProjRes no state lookups are
                // made and an empty display name is kept rather than replaced with "NOT EXISTS".
                String unit_res_type = "2";
                String resTypeDesc = pubfuncs.getResTypeName(res_type_id);
                String displayName = pubfuncs.getDisplayName(res_type_id,res_id);
                RelateModel model = new RelateModel(id, unit_id, res_id,
                        res_type_id,
                        unit_res_type, resTypeDesc, displayName );
                list.add(model);
            }
            return (RelateModel[]) list.toArray(new RelateModel[0]);

        } catch (SQLException ex) {
            throw new DAOSysException(ex.getMessage());
        } finally {
            this.cleanUp(conn, s, prep, r);
        }
    }
    //判断项目编号和项目名称是否已经存在
    public boolean projExists(String projectId,String projName)throws DAOSysException{
        // Either condition is enough, so the result is true as soon as any row shares the id or
        // the name; both values are bound as strings and deleted rows count too.
        String sql = "select project_ID from PUB_Project where project_ID=?"
                     +" or proj_name=?";
        Connection conn = null;
        CallableStatement s = null;
        PreparedStatement prep = null;
        ResultSet r = null;
        try {
         conn = this.getConnection();
         prep = conn.prepareStatement(sql);
         prep.setString(1, projectId);
         prep.setString(2, projName);
         r = prep.executeQuery();
            if(r.next()){
                return true;
            }
            return false;
       } catch (SQLException ex) {
            throw new DAOSysException(ex.getMessage());
        } finally {
           this.cleanUp(conn,s,prep,r);
        }

    }
    //判断单位编号和单位名称是否已经存在
    public boolean unitExists(String unitId,String unitName)throws DAOSysException{
        // Same test for units: true when any row, deleted or not, has this id or this name.
        String sql = "select unit_ID from PUB_unit where unit_ID=?"
                     +" or unit_name=?";
        Connection conn = null;
        CallableStatement s = null;
        PreparedStatement prep = null;
        ResultSet r = null;
        try {
         conn = this.getConnection();
         prep = conn.prepareStatement(sql);
         prep.setString(1,unitId);
         prep.setString(2,unitName);
         r = prep.executeQuery();

         if(r.next()){
             return true;
         }else{
             return false;
         }
      } catch (SQLException ex) {
          throw new DAOSysException(ex.getMessage());
      } finally {
           this.cleanUp(conn,s,prep,r);
      }
    }

    /**
     * 获得指定关键字的所有组织定义信息
     * @return Restriction[]
     * @throws PUBDAOFinderException
     * @throws PUBDAOAppException
     * @throws DAOSysException
     */
    public Restriction[] getRestrictions(String kind) throws
            PUBDAOFinderException, PUBDAOAppException, DAOSysException {
        // Rows come ordered by desc_id; an unknown keyword gives a zero-length array rather than
        // an exception.
        String sql =
                "select serial_no,desc_id,desc_china,keyword from PUB_Restriction where keyword=? order by desc_id";
        Connection conn = null;
        CallableStatement s = null;
        PreparedStatement prep = null;
        ResultSet r = null;
        try {
            conn = this.getConnection();
            prep = conn.prepareStatement(sql);
            prep.setString(1, kind);
            r = prep.executeQuery();
            ArrayList list = new ArrayList();
            while (r.next()) {
                int i = 1;
                String serial_no = r.getString("serial_no");
                String desc_id = r.getString("desc_id");
                String desc_china = r.getString("desc_china");
                // kind is passed into each Restriction from the argument rather than read back
                // from the keyword column.
                list.add(new Restriction(serial_no, desc_id, desc_china, kind));
            }
            return (Restriction[]) list.toArray(new Restriction[0]);
        } catch (SQLException ex) {
            throw new DAOSysException(ex.getMessage());
        } finally {
            this.cleanUp(conn, s, prep, r);
        }
    }

    //根据组织定义的流水号查询组织定义信息
    public Restriction getRestriction(String serial_no) throws
            PUBDAOFinderException, PUBDAOAppException, DAOSysException {
        String sql =
                "select serial_no,desc_id,desc_china,keyword from PUB_Restriction where serial_no=?";
        Connection conn = null;
        CallableStatement s = null;
        PreparedStatement prep = null;
        ResultSet r = null;
        try {
            conn = this.getConnection();
            prep = conn.prepareStatement(sql);
            prep.setString(1, serial_no);
            r = prep.executeQuery();
            Restriction model = null;
            // The loop returns from its first row, so at most one Restriction is built; with no
            // row the method falls through and returns null instead of throwing
            // PUBDAOFinderException as getUnit and getProject do.
            while (r.next()) {
                int i = 1;
                String sNo = r.getString("serial_no");
                String desc_id = r.getString("desc_id");
                String desc_chn = r.getString("desc_china");
                String kind = r.getString("keyword");
                return new Restriction(sNo, desc_id, desc_chn, kind);

            }
            return model;
        } catch (SQLException ex) {
            throw new DAOSysException(ex.getMessage());
        } finally {
            this.cleanUp(conn, s, prep, r);
        }
    }

    //解除PUB和其他资源的绑定关系
    public void unbindPubfromRes(String res_id, String resTypeId, String unbindToresType) throws
        PUBDAODBUpdateException, PUBDAOAppException, DAOSysException {

        //get the sql string
        String sql = "update ";
        String temp = " set ";
        // unbindToresType picks the relation table: each of 6, 5, 3, 4, 2, 35 and 44 maps to one
        // pub_*_res table. Any other number returns before a connection is taken, so nothing
        // changes and no error is raised; a value that does not parse throws
        // NumberFormatException.
        switch (Integer.parseInt(unbindToresType)) {
            case 6:
                //供应商
                sql = new StringBuffer().append(sql).append(" pub_provider_res ").toString();
                break;
            case 5:
                //厂家
                sql = new StringBuffer().append(sql).append(" pub_mfr_res ").
                            toString();
                break;
            case 3:
                //项目
                sql = new StringBuffer().append(sql).append(" pub_proj_res ").
                            toString();
                break;
            case 4:
                //资产明细
                sql = new StringBuffer().append(sql).append(" pub_prop_res ").
                            toString();
                break;
            case 2:
                //单位
                sql = new StringBuffer().append(sql).append(" pub_unit_res ").
                            toString();
                break;
            case 35:
                //故障单
                sql = new StringBuffer().append(sql).append(" pub_fault_res ").
                            toString();
                break;
            case 44:
                //合同额
                sql = new StringBuffer().append(sql).append(" pub_bargain_res ").toString();
                break;
            default:
                //do nothing
                return;
        }
        //update
        sql = new StringBuffer().append(sql).append(temp).append(
                " delete_state='1',delete_time=sysdate").toString();

        //where
        sql = new StringBuffer().append(sql).append( " where res_id=? and res_type_id=?").toString();

        //deal
        Connection conn = null;
        CallableStatement s = null;
        PreparedStatement prep = null;
        ResultSet r = null;
        try {
            conn = getConnection();
            // Example for unbindToresType "3": update pub_proj_res set
            // delete_state='1',delete_time=sysdate where res_id=? and res_type_id=?, with the
            // extra spaces of the appended pieces.
            prep = conn.prepareStatement(sql);
            prep.setString(1, res_id);
            // res_id is bound as a string and resTypeId is parsed to int.
            prep.setInt(2, Integer.parseInt(resTypeId));

            int n = prep.executeUpdate();
            // Every live or already-deleted row matching the resource and type is marked; more
            // than one is accepted and only zero affected rows counts as an error.
            if (n < 1) {
                throw new PUBDAODBUpdateException(PubConst.PUB_OBJUNBINDERR);
            }

        } catch (SQLException ex1) {
            throw new DAOSysException(ex1.getMessage());
        } finally {
            this.cleanUp(conn, s, prep, r);
        }
    }

    //获取某物理对象与其他对象的关系，作为属性解决方案
    public RelateModel[] getBindObject(String res_id,String res_type_id,String reskind)throws DAOSysException{
        //get the sql string
        String sql = "select * from  ";
        String objid = null;
        String resid = null;
        String restypeid = null;
        // reskind picks the relation table and the three column names used in the query and when
        // reading the row. The seven listed codes share res_id and res_type_id and differ only in
        // the owner column; any other number reads pub_res_union, where the owner is a_res_id and
        // the resource is matched through z_res_id and z_res_type_id.
        switch (Integer.parseInt(reskind)) {
            case 6:
                //供应商
                sql = new StringBuffer().append(sql).append( " pub_provider_res ").
                            toString();
                objid = "provider_id";
                resid = "res_id";
                restypeid = "res_type_id";
                break;
            case 5:
                //厂家
                sql = new StringBuffer().append(sql).append(
                        " pub_mfr_res ").toString();
                objid = "mfr_id";
                resid = "res_id";
                restypeid = "res_type_id";
                break;
            case 3:
                //项目
                sql = new StringBuffer().append(sql).append(
                        " pub_proj_res ").toString();
                objid = "project_id";
                resid = "res_id";
                restypeid = "res_type_id";
                break;
            case 4:
                //资产明细
                sql = new StringBuffer().append(sql).append(
                        " pub_prop_res ").toString();
                objid = "property_id";
                resid = "res_id";
                restypeid = "res_type_id";
                break;
            case 2:
                //单位
                sql = new StringBuffer().append(sql).append(
                        " pub_unit_res ").toString();
                objid = "unit_id";
                resid = "res_id";
                restypeid = "res_type_id";
                break;
            case 35:
                //故障单
                sql = new StringBuffer().append(sql).append(
                        " pub_fault_res ").toString();
                objid = "fault_id";
                resid = "res_id";
                restypeid = "res_type_id";
                break;
            case 44:
                //合同额
                sql = new StringBuffer().append(sql).append( " pub_bargain_res ").toString();
                objid = "bargain_id";
                resid = "res_id";
                restypeid = "res_type_id";
                break;
            default:
                //其余类型查询资源间关系表
                sql = new StringBuffer().append(sql).append( " pub_res_union ").toString();
                objid = "a_res_id";
                resid = "z_res_id";
                restypeid = "z_res_type_id";
        }

        //不管哪个表，一律采用标准的sql查询
        //select * from pub_xxxx_res where xxxid=被查询的id and xxxid_type=
        sql += (" where "+resid+" = ? and "+restypeid+"= ?"
                    +" and delete_state <>'1' ");
        //deal
        Connection conn = null;
        CallableStatement s = null;
        PreparedStatement prep = null;
        ResultSet r = null;
        try {
            conn = getConnection();
            // Example with reskind "3": select * from  pub_proj_res  where res_id = ? and
            // res_type_id= ? and delete_state <>'1'. The <>'1' test also drops rows whose
            // delete_state is null, because an SQL comparison with null is never true.
            prep = conn.prepareStatement(sql);
            // The resource id is trimmed before binding, and the type id is bound as text.
            prep.setString(1, res_id.trim());
            prep.setString(2, res_type_id);
            r = prep.executeQuery();
            ArrayList list = new ArrayList();
            RelateModel model =null;
            // Only the first matching row is used even if the resource has several live bindings
            // in the table; with no row the method returns null, which getPubObjs checks for to
            // build a placeholder.
            if(r.next())
            {
                // The relation row's own id is not read; the model's first slot gets an empty
                // string.
                String pubojb_id = "";
                // The owner, resource and type columns are trimmed; a null in any of them throws
                // NullPointerException, which the SQLException catch does not wrap.
                String obj_id = r.getString(objid).trim();
                String res_id2 = r.getString(resid).trim();
                String res_type_id2 = r.getString(restypeid).trim();
                String reskind2 = reskind.trim();
                String treename = "";
                String objectName = "";

                treename = pubfuncs.getResTypeName(res_type_id2).trim();

                String displayResName=null;
                // Any exception from either name lookup, including trimming a null name, blanks
                // both names instead of failing the call; the blank resource name then becomes
                // "NOT EXISTS".
                try
                {
                    //object Name
                    displayResName = pubfuncs.getDisplayName(res_type_id2,res_id2).trim();

                    // The owner's name is looked up with reskind as its type, so the
                    // relation-table code also serves as the owner's resource type.
                    objectName = pubfuncs.getDisplayName(reskind2, obj_id).trim();
                }catch(Exception ex_)
                {
                    objectName = "";
                    displayResName = "";
                }
                if(displayResName.equals(""))
                {
                    //如果给定类型的ID在数据库中找不到，则显示"NOT EXISTS"字样
                    displayResName = "NOT EXISTS";

                }
                // reskind2 fills the slot that queryProjRes and queryUnitRes fill with "3" and
                // "2".
                model = new RelateModel(pubojb_id,obj_id,res_id2,res_type_id2,reskind2,treename,displayResName);
                model.setobjectName(objectName);
                list.add(model);
                //返回数组
                return (RelateModel[]) list.toArray(new RelateModel[0]);
            }

            return null;
        } catch (SQLException ex1) {
            throw new DAOSysException(ex1.getMessage());
        } finally {
            this.cleanUp(conn, s, prep, r);
        }
    }
    /**
     * 根据专业ID查询专业对象
     * @param specialityId String
     * @return SpecialityModel
     * @throws PUBDAOFinderException
     * @throws PUBDAOAppException
     * @throws DAOSysException
     */
    public SpecialityModel getSpeciality(String specialityId) throws
                PUBDAOFinderException,PUBDAOAppException,DAOSysException {
    // Only live specialities (delete_state '0') can be found by id.
    String sql = "select speciality_id,speciality from PUB_SPECIALITY  where delete_state='0' and speciality_id=?";
        Connection conn = null;
        CallableStatement s = null;
        PreparedStatement prep = null;
        ResultSet r = null;
        // An empty id returns null before any connection is taken; a non-empty id with no live
        // match throws PUBDAOFinderException, and a non-numeric id throws NumberFormatException.
        if(specialityId.equals("")) return null;
        try {
            conn = this.getConnection();
            prep = conn.prepareStatement(sql);
            prep.setInt(1,Integer.parseInt(specialityId));
            r = prep.executeQuery();
            if (r.next()) {
                int i = 1;
                String id = r.getString("speciality_id");
                String name = r.getString("speciality");
                return new SpecialityModel(id,name);
            }else{
                throw new PUBDAOFinderException(specialityId+":"+PubConst.PUB_OBJFINDERERR);
            }
        } catch (SQLException ex) {
            throw new DAOSysException(ex.getMessage());
        }finally{
            this.cleanUp(conn,s,prep,r);
        }
    }
    /**
     * 查询专业对象集合
     * @param regflag boolean 如果为true，则查询所有正常专业
     * @return SpecialityModel[]
     * @throws PUBDAOFinderException
     * @throws PUBDAOAppException
     * @throws DAOSysException
     */
    public SpecialityModel[] getSpecialitys(boolean regflag)  throws
                PUBDAOFinderException,PUBDAOAppException,DAOSysException{
        String sql = null;
        // true lists only specialities with delete_state '0'; false lists every row including
        // deleted ones. Both are ordered by speciality_id.
        if(regflag){
            sql = "select speciality_id,speciality from PUB_SPECIALITY  where delete_state='0' "
            +" order by speciality_id";
        }else{
            sql = "select speciality_id,speciality from PUB_SPECIALITY order by speciality_id";
        }
        Connection conn = null;
        CallableStatement s = null;
        PreparedStatement prep = null;

        ResultSet r = null;
        try {
            conn = this.getConnection();
            prep = conn.prepareStatement(sql);
            r = prep.executeQuery();
            ArrayList list = new ArrayList();
            while (r.next()) {
                String id = r.getString("speciality_id");
                String name = r.getString("speciality");
                SpecialityModel model = new SpecialityModel(id,name);
                list.add(model);
            }
            return (SpecialityModel[])list.toArray(new SpecialityModel[0]);

        } catch (SQLException ex) {
            throw new DAOSysException(ex.getMessage());
        }finally{
            this.cleanUp(conn,s,prep,r);
        }
    }
    /**
     * 将给定的专业和设计阶段的资源图元对象进行关联
     * @param res_id String
     * @param resTypeId String
     * @param listSpecility SpecialityModel[]
     * @throws PUBDAODBUpdateException
     * @throws PUBDAOAppException
     * @throws DAOSysException
     */
    public void relateSpeciality(String res_id,String resTypeId,SpecialityModel[] listSpecility)  throws
                PUBDAODBUpdateException,PUBDAOAppException,DAOSysException{
        //首先进行已经绑定的判断，对于没有包含的，需要解除绑定关系，同时 ，需要将包含的加入绑定关系中
        String sql1 = "select unit_id from pub_res_speciality where res_id=? and res_type_id=? "
                      + " and nvl(delete_state,'0')<>'1'";
        Connection conn = null;
        CallableStatement s = null;
        PreparedStatement prep = null;
        ResultSet r = null;
        try{
            conn = this.getConnection();
            prep = conn.prepareStatement(sql1);
            prep.setString(1,res_id.trim());
            prep.setInt(2,Integer.parseInt(resTypeId));
            r = prep.executeQuery();
            // Pass one: each live binding of this resource, where nvl makes a null delete_state
            // count as live, is checked against listSpecility, and an id not in the list is
            // unbound through deleteBind. The speciality id sits in the unit_id column of
            // pub_res_speciality, the same column getRelateSpecialitys joins on.
            while (r.next()) {
                String ret = r.getString("unit_id");
                boolean isBind = false;
                for(int i=0 ; i<listSpecility.length ; i++){
                    // A linear scan of the requested list per bound row; a null id in
                    // listSpecility throws NullPointerException here.
                    if(listSpecility[i].getId().equals(ret)){
                        //已经绑定
                        isBind = true;
                        break;
                    }
                }
                if(isBind==false){
                    //需要解除绑定
                    pubfuncs.deleteBind(ret,resTypeId,res_id,PubConst.PUB_RES_SPECIALITY_NAME,PubConst.PUB_UNIT_ID_NAME);
                }
            }
            // Releases the first statement and result set but passes null for the connection, so
            // the insert below runs on the same connection; prep is then reassigned and the
            // finally block releases the connection together with the second statement.
            this.cleanUp(null,s,prep,r);
            //将需要绑定的加入绑定关系
            String sql2 = "insert into PUB_RES_SPECIALITY (pub_spe_id,res_id,res_type_id,unit_id) "
                          + " values(seq_pub_res_speciality_spe_id.nextval,?,?,?)";
            prep = conn.prepareStatement(sql2);
            // Pass two inserts each requested speciality that isExistingBind does not report,
            // skipping empty ids. Example: bound {1,2}, requested {2,3}: pass one unbinds 1, pass
            // two skips 2 and inserts 3, leaving {2,3}. An empty list unbinds everything and
            // inserts nothing.
            for(int i=0 ; i<listSpecility.length ; i++){
                String ls = listSpecility[i].getId();
                if( ls.equals("") )
                    continue;
                boolean isBind = pubfuncs.isExistingBind(ls,resTypeId,res_id,PubConst.PUB_RES_SPECIALITY_NAME,PubConst.PUB_UNIT_ID_NAME);
                if(isBind==true)
                    continue;
                prep.setString(1,res_id);
                prep.setInt(2,Integer.parseInt(resTypeId));
                prep.setInt(3,Integer.parseInt(ls));
                // Each insert must affect exactly one row; otherwise PUBDAODBUpdateException is
                // thrown with PUB_OBJUNBINDERR, ending the loop.
                if (prep.executeUpdate() != 1){
                    //如果insert成功，则返回值一定为1
                    throw new PUBDAODBUpdateException(PubConst.PUB_OBJUNBINDERR);
                }
            }
        } catch (SQLException ex) {
            throw new DAOSysException(ex.getMessage());
        }finally{
            this.cleanUp(conn,s,prep,r);
        }
    }
    /**
     * 获得和指定资源绑定的所有专业对象
     * @param res_id String
     * @param resTypeId String
     * @return SpecialityModel[]
     * @throws PUBDAOFinderException
     * @throws PUBDAOAppException
     * @throws DAOSysException
     */
    public SpecialityModel[] getRelateSpecialitys(String res_id,String resTypeId) throws
                PUBDAOFinderException,PUBDAOAppException,DAOSysException{
        // Joins a.unit_id to b.speciality_id, the column relateSpeciality writes speciality ids
        // into; only the binding's delete_state is tested, not the speciality's own.
        String sql = "select b.speciality_id,b.speciality "
                      + "from pub_res_speciality a,pub_speciality b "
                      + "where a.unit_id=b.speciality_id and a.res_id=? and a.res_type_id=? "
                      + " and nvl(a.delete_state,'0')<>'1'";
        Connection conn = null;
        CallableStatement s = null;
        PreparedStatement prep = null;
        ResultSet r = null;
        try {
            conn = this.getConnection();
            prep = conn.prepareStatement(sql);
            prep.setString(1,res_id.trim());
            prep.setInt(2,Integer.parseInt(resTypeId));
            r = prep.executeQuery();
            ArrayList list = new ArrayList();
            while (r.next()) {
                String id = r.getString("speciality_id");
                String name = r.getString("speciality");
                SpecialityModel model = new SpecialityModel(id,name);
                list.add(model);
            }
            return (SpecialityModel[])list.toArray(new SpecialityModel[0]);

        } catch (SQLException ex) {
            throw new DAOSysException(ex.getMessage());
        }finally{
            this.cleanUp(conn,s,prep,r);
        }
    }

    //获取与输入的资源类型相关的 对象类ＩＤ
    public String[] getPubObjsRes(int res_type_id) throws DAOSysException {
        // res_type_id is appended to the SQL text as a decimal number rather than bound; the
        // remaining conditions are fixed literals.
        String sql =
                "select a.property_id,b.parameter_value,b.res_type_id,b.DLLFILE_NAME "
                +" from PUB_OBJECT_PROPERTY a,PUB_OBJECT_METHOD b "
                +" where a.display_style = '6' and b.PROPERTY_ID = a.property_id "
                    +" and b.DLLFILE_NAME = 'ResPubObject.dll' and a.res_type_id = "
                    + Integer.toString(res_type_id);

        Connection conn = null;
        CallableStatement s = null;
        PreparedStatement prep = null;
        ResultSet r = null;
        try {
            conn = this.getConnection();
            prep = conn.prepareStatement(sql);
            r = prep.executeQuery();

            //依次存放属性ID和参数值
            Collection coll = new ArrayList();
            // Each row adds two entries, property id then parameter value, so the result always
            // has even length. Example: rows (p1, 3) and (p2, 6) give {p1, 3, p2, 6}, the layout
            // getPubObjs and getPubObjsofGroup read back.
            while (r.next()) {
                String param = r.getString("PARAMETER_VALUE");
                coll.add(r.getString("PROPERTY_ID"));
                coll.add(param);

            }
            return (String[]) coll.toArray(new String[0]);

        } catch (SQLException ex) {
            throw new DAOSysException(ex.getMessage());
        } finally {
            this.cleanUp(conn, s, prep, r);
        }

    }

    //获取对影对象(RelateModel集合)
    public Collection getPubObjs(int res_type_id, String res_id,
                                 String[] ls) throws DAOSysException {
        //获取groupmodel
        Collection groupmodel = new ArrayList();

        RelateModel[] basemodel = null;
        RelateModel noneInfoModel = null;
        try {
            // ls is read in pairs as getPubObjsRes lays it out: even index property id, odd index
            // relation code passed to getBindObject as reskind. An odd length drops the last entry
            // through integer division. Example: {p1, 3, p2, 6} runs twice, with (p1, 3) then (p2,
            // 6).
            for (int i = 0; i < ls.length / 2; i++) {
                String restype = ls[ 2 * i + 1];
                String property_id = ls[ 2 * i];
                basemodel = this.getBindObject(res_id,
                        Integer.toString(res_type_id), restype);
                // A found binding is tagged with the property id; a missing one still yields a
                // RelateModel carrying the property id and an empty object name, so the result has
                // one entry per pair, in pair order.
                if (basemodel != null) {
                    basemodel[ 0 ].setPropertyID(property_id);
                    groupmodel.add(basemodel[ 0 ]);
                } else {
                    noneInfoModel = new RelateModel();
                    noneInfoModel.setPropertyID(property_id);
                    noneInfoModel.setobjectName("");
                    groupmodel.add(noneInfoModel);
                }
            }
        } catch (Exception ex) {
            // Any exception, including DAOSysException from getBindObject and
            // NumberFormatException from a bad relation code, is rewrapped as DAOSysException with
            // only its message.
            throw new DAOSysException(ex.getMessage());
        }
        return (groupmodel);
    }

    //获取与某属性组中所有属性值相同的所有其余资源的对影对象(RelateModel集合)
    //在HashMap用对应的属性值作为关键字，值为RelateModel对象
    public Collection getPubObjsofGroup(int res_type_id,PropertyModel[] groupModels , String[] ls) throws
        DAOSysException {
        //获取groupmodel
        Collection groupmodel = new ArrayList();

        //获取比较条件值
        HashMap basemodel = null;
        HashMap noneInfoModel = null;
        try {
            //先通过循环得到一个过滤条件
            StringBuffer propValues = new StringBuffer("");
            // The property values are joined as quoted, comma-separated text and the trailing
            // comma is then cut. Example: values A1 and B2 give 'A1','B2', which becomes
            // 'A1','B2'; getBindObjectGroup splits this on commas and strips the quotes again with
            // unquoteValue.
            for(int i=0 ; i<groupModels.length ; i++ ){
                propValues.append(new StringBuffer().append("'").append(groupModels[i].getPropertyValue()).append("',").toString());
            }
            // With no groupModels the buffer is empty and delete gets a negative start, which
            // throws; the catch below turns that into DAOSysException.
            propValues.delete(propValues.length()-1,propValues.length());
            //过滤完成，循环将查询结果加入到结果集中
            for (int i = 0; i < ls.length / 2; i++) {
                String restype = ls[ 2 * i + 1];
                String property_id = ls[ 2 * i];
                basemodel = this.getBindObjectGroup(propValues.toString(),
                        Integer.toString(res_type_id), restype,property_id);
                // The returned map is keyed by res_id; each group value missing from it gets a
                // placeholder from createEmptyObj, so every group value ends up with an entry
                // whatever the query found.
                if (!basemodel.isEmpty()) {

                    //执行循环，找到没有的Key放入空值，主要防护作用
                    for(int j=0 ; j<groupModels.length ; j++ ){
                        // The lookup and put here use getPropertyValue().toString() as key, while
                        // the empty-map branch below uses the value object itself.
                        RelateModel boundModel = (RelateModel)basemodel.get(groupModels[j].getPropertyValue().toString());
                        if(boundModel == null){
                            RelateModel noneInfo = this.createEmptyObj(property_id);
                            basemodel.put(groupModels[j].getPropertyValue().toString(),noneInfo);
                        }
                    }
                    // Each pair adds one map to the result, in pair order, from group value to
                    // RelateModel.
                    groupmodel.add(basemodel);
                } else {
                    //如果为空，则自己定义一个空数据，并且构造HashMap
                    noneInfoModel = new HashMap();
                    for(int j=0 ; j<groupModels.length ; j++ ){
                        RelateModel noneInfo = this.createEmptyObj(property_id);
                        // A fresh placeholder is made per group value, so no two keys share one
                        // RelateModel object.
                        noneInfoModel.put(groupModels[j].getPropertyValue(),noneInfo);
                    }

                    groupmodel.add(noneInfoModel);
                }
            }


        } catch (Exception ex) {
            // Any failure, from the buffer trim to getBindObjectGroup, is rewrapped with only its
            // message.
            throw new DAOSysException(ex.getMessage());
        }
        return (groupmodel);
    }

    //获取物理对象(物理对象+条件)的所有关系，返回Hahsmap用关联的资源的ＩＤ作为关键字
    public java.util.HashMap getBindObjectGroup(String ids,String res_type_id,String reskind ,String property_id) throws
        DAOSysException {
        //get the sql string
        String sql = "select * from  ";
        String resid = null;
        String restypeid = null;
        HashMap expended = new HashMap();
        // Same code-to-table mapping as getBindObject, but only the resource and type column names
        // are kept; the owner is read by position further down.
        switch (Integer.parseInt(reskind)) {
            case 6:
                //供应商
                sql = new StringBuffer().append(sql).append( " pub_provider_res ").
                            toString();
                resid = "res_id";
                restypeid = "res_type_id";
                break;
            case 5:
                //厂家
                sql = new StringBuffer().append(sql).append(
                        " pub_mfr_res ").toString();
                resid = "res_id";
                restypeid = "res_type_id";
                break;
            case 3:
                //项目
                sql = new StringBuffer().append(sql).append(
                        " pub_proj_res ").toString();
                resid = "res_id";
                restypeid = "res_type_id";
                break;
            case 4:
                //资产明细
                sql = new StringBuffer().append(sql).append(
                        " pub_prop_res ").toString();
                resid = "res_id";
                restypeid = "res_type_id";
                break;
            case 2:
                //单位
                sql = new StringBuffer().append(sql).append(
                        " pub_unit_res ").toString();
                resid = "res_id";
                restypeid = "res_type_id";
                break;
            case 35:
                //故障单
                sql = new StringBuffer().append(sql).append(
                        " pub_fault_res ").toString();
                resid = "res_id";
                restypeid = "res_type_id";
                break;
            case 44:
                //合同额
                sql = new StringBuffer().append(sql).append( " pub_bargain_res ").toString();
                resid = "res_id";
                restypeid = "res_type_id";
                break;
            default:
                //其余类型查询资源间关系表
                sql = new StringBuffer().append(sql).append( "pub_res_union").toString();
                resid = "z_res_id";
                restypeid = "z_res_type_id";
        }

        //不管哪个表，一律采用标准的sql查询
        //select * from pub_xxxx_res where xxxid=被查询的id and xxxid_type=
        //逗号分隔的多个id转换为or条件

        String[] idValues = ids.split(",");
        StringBuffer idCondition = new StringBuffer();
        // One placeholder per id, joined with or. Example: ids 'A1','B2' split into two entries
        // and give res_id = ? or res_id = ?.
        for (int k = 0; k < idValues.length; k++) {
            if (k > 0) {
                idCondition.append(" or ");
            }
            idCondition.append(resid).append(" = ?");
        }

        // Codes outside the seven listed ones discard the select built in the switch and query
        // pub_res_union with aliases, so obj_id, res_id and res_type_id can be read by name below;
        // the listed codes keep select * on their own table. Both forms wrap the or chain in
        // parentheses so it does not swallow the type and delete_state tests.
        if(Integer.parseInt(reskind) != 2 && Integer.parseInt(reskind) != 3
           && Integer.parseInt(reskind) != 4 && Integer.parseInt(reskind) != 5
           && Integer.parseInt(reskind) != 6 && Integer.parseInt(reskind) != 35
           && Integer.parseInt(reskind) != 44)
        {
            sql = new StringBuffer("select a_res_type_id,a_res_id As obj_id,z_res_id As res_id,z_res_type_id As res_type_id from pub_res_union").append(" where ( ")
                      .append(idCondition.toString()).append(") ").append(" and z_res_type_id=?")
                      .append(" and delete_state<>'1'").append(" order by z_res_type_id")
                      .toString();
        }
        else
        {
            // Example for reskind "3" with two ids: select * from  pub_proj_res  where ( res_id =
            // ? or res_id = ?)  and res_type_id=? and delete_state <>'1'  order by res_id.
            sql = new StringBuffer(sql).append(" where ( ")
                      .append(idCondition.toString()).append(") ").append(" and "+restypeid+"=?")
                      .append(" and delete_state <>'1' ")
                          .append(" order by "+resid+"")
                          .toString();
        }
        // Prints the final statement through Debug before it runs.
        Debug.println(sql);
        //deal
        Connection conn = null;
        CallableStatement s = null;
        PreparedStatement prep = null;
        ResultSet r = null;
        try {
            conn = getConnection();
            prep = conn.prepareStatement(sql);
            // Ids take positions 1 to n after unquoteValue strips quotes and whitespace, and the
            // type id takes position n+1 as text. Example: two ids bind at 1 and 2, res_type_id at
            // 3.
            for (int k = 0; k < idValues.length; k++) {
                prep.setString(k + 1, unquoteValue(idValues[k]));
            }
            prep.setString(idValues.length + 1, res_type_id);
            r = prep.executeQuery();
            RelateModel model = null;
            while (r.next()) {

                // Columns 1 and 2 are read by position: in the pub_res_union form they are
                // a_res_type_id and obj_id, and with select * they are whatever the table's first
                // two columns are.
                String pubojb_id = r.getString(1);
                String obj_id = r.getString(2);
                String res_id2 = r.getString("res_id");
                String res_type_id2 = r.getString("res_type_id");

                String reskind2 = reskind;

                // Type name, resource display name and owner name are looked up for every row,
                // using reskind as the owner's type as getBindObject does.
                String treename = pubfuncs.getResTypeName(res_type_id2);
                String displayResName = pubfuncs.getDisplayName(res_type_id2, res_id2);
                //object Name
                String objectName = pubfuncs.getDisplayName(reskind2, obj_id);
                if(displayResName.equals(""))
                {
                    //如果给定类型的ID在数据库中找不到，则显示"NOT EXISTS"字样
                    displayResName = "NOT EXISTS";
                }
                model = new RelateModel(pubojb_id,obj_id,res_id2,res_type_id2,reskind2,treename,displayResName);
                model.setobjectName(objectName);
                  model.setPropertyID(property_id);
                // Keyed by res_id, so a later row with the same res_id replaces an earlier one;
                // getPubObjsofGroup reads entries back by property value, the value this id was
                // matched against.
                expended.put(res_id2,model);
            }
            // Nothing matched gives an empty map, not null, which is what the isEmpty test in
            // getPubObjsofGroup expects.
            return expended;
        } catch (SQLException ex1) {
            throw new DAOSysException(ex1.getMessage());
        } finally {
            this.cleanUp(conn, s, prep, r);
        }
    }

    /**
     * Trims the value, then strips one pair of surrounding single quotes. Examples: " 'A1' "
     * becomes A1, B2 stays B2, and a lone ' stays as it is because it is shorter than two
     * characters.
     */
    private String unquoteValue(String value)
    {
        String v = value.trim();
        if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
            return v.substring(1, v.length() - 1);
        }
        return v;
    }

    /**
     * Placeholder RelateModel carrying only the property id, with empty object name and empty pub
     * object id, so callers get one entry per property even when no binding was found.
     */
    private RelateModel createEmptyObj(String property_id)
    {
        RelateModel noneInfo = new RelateModel();
        noneInfo.setPropertyID(property_id);
        noneInfo.setobjectName("");
        noneInfo.setPubojbID("");

        return noneInfo;

    }
    /**
     * Runs bindProjToRes with fixed arguments against the configured database and prints the stack
     * trace of any exception.
     */
    public static void main(String[] args) {
        PubDAOOracle dao = new PubDAOOracle();
        try {
            dao.bindProjToRes("000103020000000000000007","450","302");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
