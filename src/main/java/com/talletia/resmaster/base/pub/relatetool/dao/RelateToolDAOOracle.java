/*
 * Implements RelateToolDAO with JDBC queries in Oracle SQL, using rownum to limit a page. Resource
 * lookups resolve the table, key, display and number columns for a type through a PubFuncs
 * instance, while type listings read PUB_RES_TYPE, optionally joined with a relation table. Each
 * query takes its connection from getConnection, turns SQLException into DAOSysException with the
 * same message, and passes connection, statement and result set to cleanUp in a finally block.
 * Each list method maps its rows into a model array.
 */
package com.talletia.resmaster.base.pub.relatetool.dao;

import com.talletia.resmaster.base.pub.common.PubFuncs;
import com.talletia.resmaster.base.pub.model.RelateResModel;
import com.talletia.resmaster.base.pub.model.ResTypeModel;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 公共数据访问对象</p>
 */
public class RelateToolDAOOracle extends AbstractDAOImpl implements RelateToolDAO
{
    /**
     * Resolves a type id into its table and column names for getResources and getRecordCount.
     */
    private PubFuncs pubfuncs = new PubFuncs();

    public RelateResModel[] getResources(String restype,int nStartindex,int nNum,String InResId)throws DAOSysException
    {
        RelateResModel[] mRelation = null;
        int tindex=0;

        // An unknown table, key or display column makes the method return null rather than an
        // empty array, without touching the database.
        String TabName= pubfuncs.getTableName(restype);
		if(TabName.equals(""))
			return null;

        String KeyName = pubfuncs.getKeyName(restype);
		if(KeyName.equals(""))
			return null;

        // The display column comes from getFieldName, falling back to getresName when that is
        // empty; the lookup fails only when both are empty.
        String fuName = pubfuncs.getFieldName(restype);
		if(fuName.equals(""))
        {
            fuName = pubfuncs.getresName(restype);
		    if(fuName.equals(""))
			    return null;
        }
		// An empty number column is allowed; rows then get an empty resource number instead of a
		// column read.
		String resno= pubfuncs.getresNo(restype);
		if(resno.equals(""))
            resno= "";

        String strSQL = new StringBuffer().append("select * ").append(" from ")
              .append(TabName).toString();
		// nNum is placed as literal text and only InResId is bound. The rows are sorted in an inner
		// query, so the rownum limit keeps the nNum smallest qualifying keys.
		String strSQL2 = new StringBuffer().append(strSQL)
		      .append(" where ").append(KeyName).append(">?").toString();
        // Table and column names are spliced in as text, since only values can be bound. For
        // example, nNum 20 and InResId 100 ask for at most 20 rows with keys greater than 100.
        String strSqlCo = new StringBuffer().append("select * from (").append(strSQL2).append(" order by ").append(KeyName)
              .append(") where rownum<=").append(Integer.toString(nNum)).toString();

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            conn = getConnection();
            stmt = conn.prepareStatement(strSqlCo);
            stmt.setString(1,InResId);
            rs = stmt.executeQuery();

            // nStartindex is not used in the SQL; it only seeds the index string given to each
            // model, so rows are numbered nStartindex, nStartindex+1 and so on.
            tindex=nStartindex;
            List arrays = new ArrayList();

            // nNum is tested before rs.next, so no extra row is fetched once the cap is reached; a
            // zero or negative nNum yields an empty array.
            while(nNum-- > 0&& rs.next())
            {
                String curResId = rs.getString(KeyName);
                String curResname = rs.getString(fuName);
                String curResNo = "";
                if(!resno.equals(""))
                    curResNo = rs.getString(resno);
                RelateResModel curRelResObj = new RelateResModel(curResId,curResname,curResNo,Integer.toString(tindex++));
                arrays.add(curRelResObj);
            }

            mRelation =(RelateResModel[]) arrays.toArray(new RelateResModel[0]);
            return mRelation;
        } catch (SQLException e)
        {
            throw new DAOSysException(e.getMessage());
        } finally
        {
            cleanUp(conn,null,stmt,rs);
        }
    }

    public ResTypeModel[] getResType(String Spe)throws DAOSysException
    {
        ResTypeModel[] mRelation = null;

        String strSQL = "";String strSqlCo = "";
        // Spe must not be null. An empty Spe or 10000 lists every type with res_type_id under 8000
        // and isresource 0 or 1 that has a property row with is_display 2; any other value keeps
        // only the types of speciality Spe or of specialities whose direct parent is Spe.
        if(Spe.equals("") || Spe.equals("10000"))
            strSQL = "select * from PUB_RES_TYPE where res_type_id < 8000 and isresource in('0','1') and res_type_id in(select a.res_type_id "+
                " from pub_object_property a "+
                " where a.is_display = '2' "+
                " ) order by res_type_id";
        else
        strSQL = new StringBuffer().append("select * from PUB_RES_TYPE"+
                               " where res_type_id < 8000 and isresource in('0','1') and res_type_id in(select a.res_type_id "+
                               " from pub_object_property a "+
                               " where a.is_display = '2' "+
                               " )  and (speciality_id=?").append(" or speciality_id in (select speciality_id from pub_speciality where super_speciality_id=?").append(" )) ").append(" order by res_type_id").toString();

		strSqlCo=strSQL;

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            conn = getConnection();
            stmt = conn.prepareStatement(strSqlCo);
            // This test must mirror the one that built the SQL, since only the speciality query
            // has the two placeholders, and both are bound to Spe.
            if(!Spe.equals("") && !Spe.equals("10000"))
            {
                stmt.setString(1,Spe);
                stmt.setString(2,Spe);
            }
            rs = stmt.executeQuery();

            List arrays = new ArrayList();

            while(rs.next())
            {

                String Res_type_id = rs.getString("res_type_id");

                String Res_Type = rs.getString("res_type");
                String Database_Name = rs.getString("database_name");
                String Geometry_Type = rs.getString("geometry_type");
                String Speciality_Id = rs.getString("speciality_id");
                String IsResource =rs.getString("isresource");

                // Builds one ResTypeModel per row in res_type_id order from six PUB_RES_TYPE
                // columns; an empty result gives an empty array.
                ResTypeModel curResTypObj = new ResTypeModel(Res_type_id,Res_Type,Database_Name,Geometry_Type,Speciality_Id,IsResource);

                arrays.add(curResTypObj);
            }

            mRelation =(ResTypeModel[]) arrays.toArray(new ResTypeModel[0]);
            return mRelation;
        } catch (SQLException e)
        {
            throw new DAOSysException(e.getMessage());
        } finally
        {
            cleanUp(conn,null,stmt,rs);
        }
    }

    /**
     * Counts every row of the type's table, with no key or state filter; an unknown table gives 0
     * without running a query.
     */
    public int getRecordCount (String InResType)throws DAOSysException
    {
        int RecordCount = 0;
        String TabName= pubfuncs.getTableName(InResType);
		if(TabName.equals(""))
			return 0;

		String strSqlCo = new StringBuffer().append("select count(*) from ")
				.append(TabName).toString();

        Connection conn = null;
            PreparedStatement stmt = null;
            ResultSet rs = null;
        try
        {
            conn = getConnection();
            stmt = conn.prepareStatement(strSqlCo);
            rs = stmt.executeQuery();

            if(rs.next())
            RecordCount = rs.getInt(1);
        } catch (SQLException e)
        {
            throw new DAOSysException(e.getMessage());
        } finally
        {

            cleanUp(conn,null,stmt,rs);
        }

        return RecordCount;
    }

    public ResTypeModel[] getResTypesInObj(String para)throws DAOSysException
    {
        ResTypeModel[] objResTypes= null;

        String strSqlCo="";
        String strSQL = "";
        // para must be an integer string; anything else throws NumberFormatException here, before
        // any query, and it is not turned into DAOSysException.
        int ndft = Integer.parseInt(para);

        switch(ndft)
           {
            // Codes 2, 3, 4, 5, 6 and 35 each list the distinct types that have a row with
            // delete_state 0 in that code's relation table, joined to PUB_RES_TYPE.
            case 2:
            strSQL ="select distinct a.res_type_id,b.*  from ";
           strSQL  = new StringBuffer().append(strSQL).append(" pub_unit_res ").toString() +
                      " a ,PUB_RES_TYPE b " +
                      " where b.res_type_id=a.res_type_id and a.delete_state='0'" +
                      " order by a.res_type_id ";
            break;
            case 3:
            strSQL ="select distinct a.res_type_id,b.*  from ";
           strSQL  = new StringBuffer().append(strSQL).append(" pub_proj_res ").toString() +
                     " a ,PUB_RES_TYPE b " +
                     " where b.res_type_id=a.res_type_id and a.delete_state='0'" +
                     " order by a.res_type_id ";
            break;
            case 5:
            strSQL ="select distinct a.res_type_id,b.*  from ";
           strSQL  = new StringBuffer().append(strSQL).append(" pub_mfr_res ").toString() +
                      " a ,PUB_RES_TYPE b " +
                      " where b.res_type_id=a.res_type_id and a.delete_state='0'" +
                      " order by a.res_type_id ";
            break;
            case 4:
            strSQL ="select distinct a.res_type_id,b.*  from ";
           strSQL  = new StringBuffer().append(strSQL).append(" pub_prop_res ").toString() +
                      " a ,PUB_RES_TYPE b " +
                      " where b.res_type_id=a.res_type_id and a.delete_state='0'" +
                      " order by a.res_type_id ";
            break;
            case 6:
            strSQL ="select distinct a.res_type_id,b.*  from ";
           strSQL  = new StringBuffer().append(strSQL).append(" pub_provider_res ").toString() +
                      " a ,PUB_RES_TYPE b " +
                      " where b.res_type_id=a.res_type_id and a.delete_state='0'" +
                      " order by a.res_type_id ";
            break;

            case 35:
            strSQL ="select distinct a.res_type_id,b.*  from ";
           strSQL  = new StringBuffer().append(strSQL).append(" pub_fault_res ").toString() +
                      " a ,PUB_RES_TYPE b " +
                      " where b.res_type_id=a.res_type_id and a.delete_state='0'" +
                      " order by a.res_type_id ";
            break;
            // Code 9 and any unlisted code look in pub_res_union for links whose a-side type is
            // para and return the z-side types; code 153 reverses this, matching the z side and
            // returning the a-side types.
            case 9:
            strSQL ="select distinct a.z_res_type_id,b.*  from ";
           strSQL  = new StringBuffer().append(strSQL).append(" pub_res_union ").toString() +
                      " a ,PUB_RES_TYPE b " +
                      " where a_res_type_id = '"+para+"' and b.res_type_id=a.z_res_type_id and a.delete_state='0'" +
                      " order by a.z_res_type_id ";
            break;
            case 153:
            strSQL ="select distinct a.a_res_type_id,b.*  from ";
           strSQL  = new StringBuffer().append(strSQL).append("pub_res_union ").toString() +
                      " a ,PUB_RES_TYPE b " +
                      " where z_res_type_id = '"+para+"' and b.res_type_id=a.a_res_type_id and a.delete_state='0'" +
                      " order by a.a_res_type_id ";
            break;
            default:
            strSQL ="select distinct a.z_res_type_id,b.*  from ";
           strSQL  = new StringBuffer().append(strSQL).append("pub_res_union ").toString() +
                      " a ,PUB_RES_TYPE b " +
                      " where a_res_type_id = '"+para+"' and b.res_type_id=a.z_res_type_id and a.delete_state='0'" +
                      " order by a.z_res_type_id ";
            break;

        }


        strSqlCo = strSQL;

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            conn = getConnection();
            // para goes into the SQL as a quoted literal rather than a bound value, so this
            // statement has no parameters to set.
            stmt = conn.prepareStatement(strSqlCo);
            rs = stmt.executeQuery();

            List arrays = new ArrayList();



            while(rs.next())
            {

                // res_type_id comes from PUB_RES_TYPE through b.*; in the queries that also select
                // a.res_type_id, the join makes the two equal, so the duplicate name does not
                // change the value.
                String Res_type_id = rs.getString("res_type_id");

                String Res_Type = rs.getString("res_type");
                String Database_Name = rs.getString("database_name");
                String Geometry_Type = rs.getString("geometry_type");
                String Speciality_Id = rs.getString("speciality_id");

                String IsResource =rs.getString("isresource");


                ResTypeModel curResTypObj = null;

                curResTypObj = new ResTypeModel(Res_type_id,Res_Type,Database_Name,Geometry_Type,Speciality_Id,IsResource);

                arrays.add(curResTypObj);

            }


            objResTypes =(ResTypeModel[]) arrays.toArray(new ResTypeModel[0]);
                        return objResTypes;
        } catch (SQLException e)
        {
            throw new DAOSysException(e.getMessage());
        } finally
        {
            cleanUp(conn,null,stmt,rs);
        }
    }

}
