package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.rim.resAssign.DataPaging;
import com.talletia.resmaster.rim.resAssign.vo.QueryVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOIpAddrSubnet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Oracle implementation of the IP subnet queries and assignments. No method throws to its caller:
 * failures set return flag -1 and a message in the ReturnInfoVO, and the method returns what it
 * had collected so far.
 */
public class OraAssignServNbrImpl extends OracleDAOFactory implements AssignServNbrDAO {
    public ProjectConf projConf = null;

    /**
     * Picks the query by query type, which must not be null. Any type other than "base", "release"
     * or "add" falls through to the lookup by segment id.
     */
    public Collection queryIpAddrSubnet( QueryVO qryVO, ReturnInfoVO rtnInfoVO ) {
        Collection rtnColl = null;
        String strQryType = qryVO.getQueryType().trim();

        if ( strQryType.equals( "base" ) ) {
            rtnColl = queryIpAddrSubnetInfo( qryVO, rtnInfoVO );
        }
        else if ( strQryType.equals( "release" ) ) {
            rtnColl = queryIPRela( qryVO, rtnInfoVO );
        }
        else if ( strQryType.equals( "add" ) ) {
            rtnColl = createIPRela( qryVO, rtnInfoVO );
        }
        else {
            rtnColl = queryIpAddrSubnetInfoById( qryVO, rtnInfoVO );
        }

        return rtnColl;
    }

    /**
     * Returns null for any query type other than "base" or "assign".
     */
    public Collection queryIpAddrSubnetPlus( QueryVO qryVO, ReturnInfoVO rtnInfoVO ) {
        String strQryType = qryVO.getQueryType().trim();
        Collection rtnColl = null;

        if ( strQryType.equals( "base" ) ) {
            rtnColl = queryIpAddrSubnetInfoPlus( qryVO, rtnInfoVO );
        }
        else if ( strQryType.equals( "assign" ) ) {
            rtnColl = queryAssignIP( qryVO, rtnInfoVO );
        }

        return rtnColl;
    }

    /**
     * Finds live segments allotted to one resource through ipaddr_allot, with the highest segment
     * id first. An unknown resource id gives an empty collection.
     */
    public Collection queryIpAddrSubnetInfoByResId( String resId, ReturnInfoVO rtnInfoVO ) {
        Collection rtnColl = new ArrayList();
        Connection conn = null;
        PreparedStatement prepStmt = null;
        ResultSet rs = null;
        StringBuffer sql = null;
        Object rtobject = null;

        try {
            conn = createConnection();
            sql = new StringBuffer();

            sql.append("select a.ip_segm_id ipsegmid,a.ip_segment ipsegment ");
            sql.append("from ipaddr_ipsubnet a,ipaddr_allot b ");
            sql.append("where b.res_id= ? ");
            sql.append("and a.ip_segm_id =b.ip_segm_id ");
            sql.append("and a.delete_state='0' ");
            sql.append("order by a.ip_segm_id desc");
            System.out.println(new StringBuffer().append("sql=").append(sql.toString()).toString());
            prepStmt = conn.prepareStatement( sql.toString() );
            prepStmt.setString( 1, resId );
            rs = prepStmt.executeQuery();

            while ( rs.next() ) {
                VOIpAddrSubnet voIp = new VOIpAddrSubnet();
                voIp.setIpSegmId( rs.getString( "ipsegmid" ) );
                voIp.setIpSegment( rs.getString( "ipsegment" ) );
                rtnColl.add( voIp );
            }
        }
        catch ( DAOException daoex ) {
            rtnInfoVO.setIReturnFlag( -1 );
            rtnInfoVO.setRtnMessage( daoex.getMessage() );
            daoex.printStackTrace();
        }
        catch ( SQLException sqlex ) {
            rtnInfoVO.setIReturnFlag( -1 );
            rtnInfoVO.setRtnMessage(new StringBuffer().append("queryIpAddrSubnetInfoByResId error:").append(sqlex.getMessage()).toString());
            sqlex.printStackTrace();
        }
        finally {
            cleanUp( conn, null, prepStmt, rs );
        }

        return rtnColl;
    }

    /**
     * Lists the live child segments of the segment in qryVO that are in state 170007, with
     * optional paging. Each row carries the parent's segment text rather than its id.
     */
    private Collection queryIpAddrSubnetInfo( QueryVO qryVO, ReturnInfoVO rtnInfoVO ) {
        Collection rtnColl = new ArrayList();
        Connection conn = null;
        PreparedStatement prepStmt = null;
        ResultSet rs = null;
        StringBuffer sql = null;
        Object rtobject = null;

        try {
            conn = createConnection();
            String strIpSegmId = qryVO.getIpSegmId().trim();
            // Stays empty when the parent id has no row, so the children then carry an empty
            // parent text.
            String strParentSegm = "";
            sql = new StringBuffer();
            sql.append("select a.ip_segment ipsegment from ipaddr_ipsubnet a where a.ip_segm_id=?");
            prepStmt = conn.prepareStatement( sql.toString() );
            prepStmt.setString( 1, strIpSegmId );
            rs = prepStmt.executeQuery();

            if ( rs.next() ) {
                strParentSegm = rs.getString( "ipsegment" );
            }

            // The first statement and result set are released here because both variables are
            // reused for the count and page queries.
            cleanUp( null, null, prepStmt, rs );
            sql.delete( 0, sql.length() );

            sql.append("select a.ip_segm_id ipsegmid,a.ip_segment ipsegment,");
            sql.append("b.area_name areaname,c.addr_kind_name addrkindname,a.operater_code operatercode,");
            sql.append("a.operate_date operatedate,a.ip_mask ipmask,a.ipaddr_long ipaddrlong,d.desc_china oprstateid ");
            sql.append("from ipaddr_ipsubnet a ,ipaddr_area b,ipaddr_kind c,pub_restriction d ");
            // This is the only placeholder in the base text, so the count and page queries bind
            // the parent id at index 1. The state filter is a literal, not a parameter.
            sql.append("where a.parent_segm_id= ? ");
            sql.append("and a.opr_state_id='").append("170007").append("' and a.delete_state='0' ");
            sql.append("and a.area_id =b.area_id(+) ");
            // This has no (+) on the area table, so children without a matching live area row are
            // left out despite the outer join above.
            sql.append("and b.delete_state='0' ");
            sql.append("and a.addr_kind_id = c.addr_kind_id(+) ");
            sql.append("and a.opr_state_id = d.serial_no(+) ");
            System.out.println(new StringBuffer().append("sql=").append(sql.toString()).toString());

            DataPaging dpPaging = new DataPaging();
            dpPaging = qryVO.getDataPaging();

            // The count runs only when the paging object asks for it. Without it, each row's count
            // is whatever rtnInfoVO already held.
            if ( ( dpPaging != null ) && dpPaging.isIsGetRecordCount() ) {
                prepStmt = conn.prepareStatement( dpPaging.getCountSql( sql.toString() ) );
                System.out.println(new StringBuffer().append("count Sql:").append(dpPaging.getCountSql(sql.toString())).toString());
                prepStmt.setString( 1, strIpSegmId );
                rs = prepStmt.executeQuery();

                if ( rs.next() ) {
                    int iRecordCount = rs.getInt( "count" );
                    rtnInfoVO.setIRecordCount( iRecordCount );
                }

                cleanUp( null, null, prepStmt, rs );
                prepStmt = null;
                rs = null;
            }

            prepStmt = conn.prepareStatement( dpPaging.getQrySql( sql.toString() ) );
            prepStmt.setString( 1, strIpSegmId );

            // The page query is taken to hold two more placeholders after the parent id, for the
            // first and last row. They are bound only when paging succeeded.
            if ( dpPaging.isPagingSuccess() ) {
                prepStmt.setInt( 2, dpPaging.getBeginRow() );
                prepStmt.setInt( 3, dpPaging.getEndRow() );
            }

            System.out.println(new StringBuffer().append("qrySql:").append(dpPaging.getQrySql(sql.toString())).toString());
            rs = prepStmt.executeQuery();

            while ( rs.next() ) {
                VOIpAddrSubnet voIp = new VOIpAddrSubnet();
                voIp.setIpSegmId( rs.getString( "ipsegmid" ) );
                voIp.setIpSegment( rs.getString( "ipsegment" ) );
                voIp.setParentSegmId( strParentSegm );
                voIp.setAreaId( rs.getString( "areaname" ) );
                voIp.setAddrKindId( rs.getString( "addrkindname" ) );
                voIp.setOperaterCode( rs.getString( "operatercode" ) );
                voIp.setOperateDate( rs.getString( "operatedate" ) );
                voIp.setIpMask( rs.getString( "ipmask" ) );
                voIp.setIpaddrLong( rs.getString( "ipaddrlong" ) );
                voIp.setOprStateId( rs.getString( "oprstateid" ) );
                voIp.setICount( rtnInfoVO.getIRecordCount() );
                rtnColl.add( voIp );
            }
        }
        catch ( DAOException daoex ) {
            rtnInfoVO.setIReturnFlag( -1 );
            rtnInfoVO.setRtnMessage( daoex.getMessage() );
            daoex.printStackTrace();
        }
        catch ( SQLException sqlex ) {
            rtnInfoVO.setIReturnFlag( -1 );
            rtnInfoVO.setRtnMessage(new StringBuffer().append("queryIpAddrSubnetInfo error:").append(sqlex.getMessage()).toString());
            sqlex.printStackTrace();
        }
        finally {
            cleanUp( conn, null, prepStmt, rs );
        }

        return rtnColl;
    }

    /**
     * Lists all live segments in state 170007, optionally narrowed by a substring of the segment
     * text. Unlike the "base" query, area rows are not filtered on delete_state.
     */
    private Collection queryIpAddrSubnetInfoPlus( QueryVO qryVO, ReturnInfoVO rtnInfoVO ) {
        Collection rtnColl = new ArrayList();
        Connection conn = null;
        PreparedStatement prepStmt = null;
        ResultSet rs = null;
        StringBuffer sql = null;
        Object rtobject = null;

        try {
            conn = createConnection();
            String strIpSegment = qryVO.getIpSegment();
            // Null and empty both mean "no filter". The placeholder and its binding below are
            // added under the same flag, so the index stays 1.
            boolean bFilterSegment = ( strIpSegment != null ) && !strIpSegment.equals( "" );
            sql = new StringBuffer();
            // The scalar subquery yields null when the parent segment has no row.
            sql.append("select a.ip_segm_id ipsegmid,a.ip_segment ipsegment,(select ip_segment ipsegment from ipaddr_ipsubnet  where ipaddr_ipsubnet.ip_segm_id=a.parent_segm_id) parent_segm,");
            sql.append("b.area_name areaname,c.addr_kind_name addrkindname,a.operater_code operatercode,");
            sql.append("a.operate_date operatedate,a.ip_mask ipmask,a.ipaddr_long ipaddrlong,d.desc_china oprstateid ");
            sql.append("from ipaddr_ipsubnet a ,ipaddr_area b,ipaddr_kind c,pub_restriction d ");
            sql.append("where a.opr_state_id='").append("170007").append("' and a.delete_state='0' ");

            if ( bFilterSegment ) {
                sql.append(" and a.ip_segment like ? ");
            }

            sql.append("and a.area_id =b.area_id(+) ");
            sql.append("and a.addr_kind_id = c.addr_kind_id(+) ");
            sql.append("and a.opr_state_id = d.serial_no(+) ");
            System.out.println(new StringBuffer().append("sql=").append(sql.toString()).toString());
            prepStmt = conn.prepareStatement( sql.toString() );

            if ( bFilterSegment ) {
                // Matches anywhere in the segment text. A "%" or "_" in the input also acts as a
                // wildcard.
                prepStmt.setString( 1, "%" + strIpSegment + "%" );
            }

            rs = prepStmt.executeQuery();

            while ( rs.next() ) {
                VOIpAddrSubnet voIp = new VOIpAddrSubnet();
                voIp.setIpSegmId( rs.getString( "ipsegmid" ) );
                voIp.setIpSegment( rs.getString( "ipsegment" ) );
                voIp.setParentSegmId( rs.getString( "parent_segm" ) );
                voIp.setAreaId( rs.getString( "areaname" ) );
                voIp.setAddrKindId( rs.getString( "addrkindname" ) );
                voIp.setOperaterCode( rs.getString( "operatercode" ) );
                voIp.setOperateDate( rs.getString( "operatedate" ) );
                voIp.setIpMask( rs.getString( "ipmask" ) );
                voIp.setIpaddrLong( rs.getString( "ipaddrlong" ) );
                voIp.setOprStateId( rs.getString( "oprstateid" ) );
                rtnColl.add( voIp );
            }
        }
        catch ( DAOException daoex ) {
            rtnInfoVO.setIReturnFlag( -1 );
            rtnInfoVO.setRtnMessage( daoex.getMessage() );
            daoex.printStackTrace();
        }
        catch ( SQLException sqlex ) {
            rtnInfoVO.setIReturnFlag( -1 );
            rtnInfoVO.setRtnMessage(new StringBuffer().append("queryIpAddrSubnetInfo error:").append(sqlex.getMessage()).toString());
            sqlex.printStackTrace();
        }
        finally {
            cleanUp( conn, null, prepStmt, rs );
        }

        return rtnColl;
    }

    /**
     * Reads one live segment in state 170002, the state createIPRela writes. The parent is an
     * inner join, so a segment whose parent row is missing returns an empty collection.
     */
    private Collection queryIpAddrSubnetInfoById( QueryVO qryVO, ReturnInfoVO rtnInfoVO ) {
        Connection conn = null;
        PreparedStatement prepStmt = null;
        ResultSet rs = null;
        StringBuffer sql = null;
        Object rtobject = null;
        Collection rtnColl = new ArrayList();

        try {
            conn = createConnection();
            String strIpSegmId = qryVO.getIpSegmId().trim();
            sql = new StringBuffer();
            sql.append("select a.ip_segm_id ipsegmid,a.ip_segment ipsegment,b.ip_segment parentsegmid,");
            sql.append("c.area_name areaname,d.addr_kind_name addrkindname,a.operater_code operatercode,");
            sql.append("a.operate_date operatedate,a.ip_mask ipmask,a.ipaddr_long ipaddrlong,e.desc_china oprstateid ");
            sql.append("from ipaddr_ipsubnet a,ipaddr_ipsubnet b,ipaddr_area c,ipaddr_kind d,pub_restriction e ");
            sql.append("where a.ip_segm_id= ? ");
            sql.append("and a.opr_state_id='").append("170002").append("' and a.delete_state='0' ");
            sql.append("and a.parent_segm_id =b.ip_segm_id ");
            sql.append("and a.area_id =c.area_id(+) ");
            sql.append("and a.addr_kind_id = d.addr_kind_id(+) ");
            sql.append("and a.opr_state_id = e.serial_no(+) ");
            System.out.println(new StringBuffer().append("sql=").append(sql.toString()).toString());
            prepStmt = conn.prepareStatement( sql.toString() );
            prepStmt.setString( 1, strIpSegmId );
            rs = prepStmt.executeQuery();

            while ( rs.next() ) {
                VOIpAddrSubnet voIp = new VOIpAddrSubnet();
                voIp.setIpSegmId( rs.getString( "ipsegmid" ) );
                voIp.setIpSegment( rs.getString( "ipsegment" ) );
                voIp.setParentSegmId( rs.getString( "parentsegmid" ) );
                voIp.setAreaId( rs.getString( "areaname" ) );
                voIp.setAddrKindId( rs.getString( "addrkindname" ) );
                voIp.setOperaterCode( rs.getString( "operatercode" ) );
                voIp.setOperateDate( rs.getString( "operatedate" ) );
                voIp.setIpMask( rs.getString( "ipmask" ) );
                voIp.setIpaddrLong( rs.getString( "ipaddrlong" ) );
                voIp.setOprStateId( rs.getString( "oprstateid" ) );
                rtnColl.add( voIp );
            }
        }
        catch ( DAOException daoex ) {
            rtnInfoVO.setIReturnFlag( -1 );
            rtnInfoVO.setRtnMessage( daoex.getMessage() );
            daoex.printStackTrace();
        }
        catch ( SQLException sqlex ) {
            rtnInfoVO.setIReturnFlag( -1 );
            rtnInfoVO.setRtnMessage(new StringBuffer().append("queryHisAccessInfo error:").append(sqlex.getMessage()).toString());
            sqlex.printStackTrace();
        }
        finally {
            cleanUp( conn, null, prepStmt, rs );
        }

        return rtnColl;
    }

    /**
     * Links the segment in qryVO to the assignment in qryVO, creating whatever is not there yet,
     * in this order:
     */
    private Collection createIPRela( QueryVO qryVO, ReturnInfoVO rtnInfoVO ) {
        Connection conn = null;
        PreparedStatement prepStmt = null;
        ResultSet rs = null;
        Collection rtnColl = null;
        String strLinkId = null;
        String strAccessId = null;
        String strAssignId = null;
        String strMaxSeq = null;
        int iInsAccess = 0;
        strMaxSeq = "1";
        int iMaxSeq = 0;

        try {
            String strIpSegmId = qryVO.getIpSegmId().trim();
            conn = createConnection();
            strAssignId = qryVO.getAssignId();
            String strSql = null;
            int i = 0;
            strSql = "select a.access_id from asn_res_assign_rela a where a.assign_id = ? and a.delete_state = \'0\' ";
            prepStmt = conn.prepareStatement( strSql );
            prepStmt.setString( 1, strAssignId );
            rs = prepStmt.executeQuery();

            // Reuses the first live relation for this assignment. Otherwise a new access id comes
            // from the sequence and is recorded, so later calls for the same assignment find it.
            if ( rs.next() ) {
                strAccessId = rs.getString( "access_id" );
            }
            else {
                strAccessId = getSEQ( "SEQ_ASN_RES_REQUEST_ACCESS_ID" );
                strSql = "insert into asn_res_assign_rela(assign_id, access_id, delete_state) values(?, ?, ?) ";
                prepStmt = conn.prepareStatement( strSql );
                prepStmt.setString( 1, strAssignId );
                prepStmt.setString( 2, strAccessId );
                prepStmt.setString( 3, "0" );
                i = prepStmt.executeUpdate();
            }

            cleanUp( null, null, prepStmt, rs );
            prepStmt = null;
            rs = null;
            AssignPubDAO assignPubDAO = RIMDAOFactory.getDAOFactory( 1 ).getAssignPubDAO();
            String strIpParent = "";

            // Only action "M" runs the shift-service check. A -1 flag from it aborts the rest, and
            // the catch below then replaces its message with "createIPRela error:" followed by an
            // empty text.
            if ( qryVO.getAction().compareTo( "M" ) == 0 ) {
                assignPubDAO.ckIsShiftService( conn, prepStmt, rs, null, strAccessId, "1", rtnInfoVO );

                if ( rtnInfoVO.getIReturnFlag() == -1 ) {
                    throw new DAOException( "" );
                }
            }

            strSql = "select a.link_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = \'0\' ";
            prepStmt = conn.prepareStatement( strSql );
            prepStmt.setString( 1, strAccessId );
            prepStmt.setString( 2, "1" );
            rs = prepStmt.executeQuery();

            // iInsAccess records whether the access row must still be inserted, using the link id
            // just drawn from the sequence.
            if ( rs.next() ) {
                strLinkId = rs.getString( "link_id" );
                iInsAccess = 0;
            }
            else {
                strLinkId = getSEQ( "seq_asn_res_link_link_id" );
                iInsAccess = 1;
            }

            cleanUp( null, null, prepStmt, rs );
            prepStmt = null;
            rs = null;
            System.out.println(new StringBuffer().append("iInsAccess=").append(iInsAccess).toString());

            if ( iInsAccess == 1 ) {
                strSql = "insert into asn_access(access_id, link_id, access_type, opr_state_id, mnt_state_id, delete_state) values(?, ?, ?, ?, ?, ?) ";
                prepStmt = conn.prepareStatement( strSql );
                prepStmt.setString( 1, strAccessId );
                prepStmt.setString( 2, strLinkId );
                prepStmt.setString( 3, "1" );
                // A new access row starts with state 170002 and mnt_state 160004. These values are
                // written as given here.
                prepStmt.setString( 4, "170002" );
                prepStmt.setString( 5, "160004" );
                prepStmt.setString( 6, "0" );
                i = prepStmt.executeUpdate();
            }

            strSql = "select a.link_id from asn_res_link a, asn_access b where a.res_id = ? and b.access_id=? and a.link_id=b.link_id and a.delete_state=\'0\' and b.delete_state=\'0\' ";
            prepStmt = conn.prepareStatement( strSql );
            prepStmt.setString( 1, strIpSegmId );
            prepStmt.setString( 2, strAccessId );
            rs = prepStmt.executeQuery();

            // The segment is already linked through this access, so nothing is inserted and null
            // is returned. The return flag is left as it was.
            if ( rs.next() ) {
                return rtnColl;
            }
            else {
                cleanUp( null, null, prepStmt, rs );
                prepStmt = null;
                rs = null;
            }

            strMaxSeq = "1";
            // Next position within the link: existing seqs 1 and 2 give 3, and a link with no rows
            // gives 1, so strMaxSeq always holds a number for parseInt.
            strSql = "select nvl(max(a.seq),0)+1 maxseq from asn_res_link a where a.link_id = ? ";
            prepStmt = conn.prepareStatement( strSql );
            prepStmt.setString( 1, strLinkId );
            rs = prepStmt.executeQuery();

            if ( rs.next() ) {
                strMaxSeq = rs.getString( "maxseq" );
            }

            cleanUp( null, null, prepStmt, rs );
            prepStmt = null;
            rs = null;
            iMaxSeq = Integer.parseInt( strMaxSeq );
            strSql = "insert into asn_res_link(link_id, seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, link_type_id, is_conjunction, delete_state) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";
            prepStmt = conn.prepareStatement( strSql );
            prepStmt.setString( 1, strLinkId );
            prepStmt.setString( 2, String.valueOf( iMaxSeq ) );
            // The segment is stored as both the resource and its own parent, with type 2101 for
            // both. Link type "11" and access type "1" are the values queryIPRela filters on.
            prepStmt.setString( 3, "1" );
            prepStmt.setString( 4, String.valueOf( 2101 ) );
            prepStmt.setString( 5, strIpSegmId );
            prepStmt.setString( 6, String.valueOf( 2101 ) );
            prepStmt.setString( 7, strIpSegmId );
            prepStmt.setString( 8, "11" );
            prepStmt.setString( 9, "0" );
            prepStmt.setString( 10, "0" );
            i = prepStmt.executeUpdate();

            // The segment now has state 170002, so the reread below, which requires that state,
            // finds it.
            strSql = "update ipaddr_ipsubnet set opr_state_id=170002 where ip_segm_id=? ";
            prepStmt = conn.prepareStatement( strSql );
            prepStmt.setString( 1, strIpSegmId );
            i = prepStmt.executeUpdate();

            // Set to 0 before the reread because the reread only sets the flag on failure. The
            // reread opens its own connection.
            rtnInfoVO.setIReturnFlag( 0 );
            rtnColl = (Collection)queryIpAddrSubnetInfoById( qryVO, rtnInfoVO );

            return rtnColl;
        }
        catch ( DAOException daoex ) {
            rtnInfoVO.setIReturnFlag( -1 );
            rtnInfoVO.setRtnMessage(new StringBuffer().append("createIPRela error:").append(daoex.getMessage()).toString());
            daoex.printStackTrace();
        }
        catch ( SQLException sqlex ) {
            rtnInfoVO.setIReturnFlag( -1 );
            rtnInfoVO.setRtnMessage(new StringBuffer().append("createIPRela error:").append(sqlex.getMessage()).toString());
            sqlex.printStackTrace();
        }
        finally {
            cleanUp( conn, null, prepStmt, rs );
        }

        return rtnColl;
    }

    /**
     * Lists the live segments already linked to an assignment through an access of type "1" and a
     * link of type "11", the values createIPRela writes. The parent is an inner join here too.
     */
    private Collection queryIPRela( QueryVO qryVO, ReturnInfoVO rtnInfoVO ) {
        Collection rtnColl = new ArrayList();
        Connection conn = null;
        PreparedStatement prepStmt = null;
        ResultSet rs = null;
        StringBuffer sql = null;

        try {
            conn = createConnection();
            String strAssignId = qryVO.getAssignId().trim();
            sql = new StringBuffer();
            sql.append("select a.ip_segm_id ipsegmid,a.ip_segment ipsegment, ");
            sql.append("b.ip_segment parentsegmid,c.area_name areaname, ");
            sql.append("d.addr_kind_name addrkindname,a.operater_code operatercode, ");
            sql.append("a.operate_date operatedate,a.ip_mask ipmask, ");
            sql.append("a.ipaddr_long ipaddrlong ,h.desc_china oprstateid ");
            sql.append("from ipaddr_ipsubnet a,ipaddr_ipsubnet b, ");
            sql.append("ipaddr_area c,ipaddr_kind d,asn_access e, ");
            sql.append("asn_res_link f,asn_res_assign_rela g,pub_restriction h ");
            sql.append("where g.assign_id = ? and g.delete_state = \'0\' ");
            sql.append("and g.access_id = e.access_id and e.access_type = ?  ");
            sql.append("and e.delete_state = \'0\' and e.link_id = f.link_id ");
            sql.append("and f.link_type_id = ? and f.delete_state = \'0\' ");
            sql.append("and f.res_id = a.ip_segm_id and a.delete_state = \'0\' ");
            sql.append("and a.parent_segm_id = b.ip_segm_id and a.area_id =c.area_id(+) ");
            sql.append("and a.addr_kind_id = d.addr_kind_id(+) ");
            sql.append("and a.opr_state_id = h.serial_no(+) ");

            // When PROJECT_CURRENT is set to anything other than "4", links shared by more than
            // one live access row are left out.
            if ( ProjectConf.PROJECT_CURRENT != null ) {
                if ( ProjectConf.PROJECT_CURRENT.compareTo( "4" ) != 0 ) {
                    sql.append("and e.LINK_ID not in ( ");
                    sql.append("select m.link_id ");
                    sql.append("from asn_access m ");
                    sql.append("where m.DELETE_STATE =\'0\' ");
                    sql.append("group by m.LINK_ID ");
                    sql.append("having count(m.LINK_ID)>1)");
                }
            }

            prepStmt = conn.prepareStatement( sql.toString() );
            prepStmt.setString( 1, strAssignId );
            prepStmt.setString( 2, "1" );
            prepStmt.setString( 3, "11" );
            System.out.println(new StringBuffer().append("sql=").append(sql.toString()).toString());
            rs = prepStmt.executeQuery();
            VOIpAddrSubnet voIp = null;

            while ( rs.next() ) {
                voIp = new VOIpAddrSubnet();
                voIp.setIpSegmId( rs.getString( "ipsegmid" ) );
                voIp.setIpSegment( rs.getString( "ipsegment" ) );
                voIp.setParentSegmId( rs.getString( "parentsegmid" ) );
                voIp.setAreaId( rs.getString( "areaname" ) );
                voIp.setAddrKindId( rs.getString( "addrkindname" ) );
                voIp.setOperaterCode( rs.getString( "operatercode" ) );
                voIp.setOperateDate( rs.getString( "operatedate" ) );
                voIp.setIpMask( rs.getString( "ipmask" ) );
                voIp.setIpaddrLong( rs.getString( "ipaddrlong" ) );
                voIp.setOprStateId( rs.getString( "oprstateid" ) );
                rtnColl.add( voIp );
            }

            // No linked segment is treated as an error. The flag becomes -1 with the RIM_0059
            // text, the catch below prefixes it with "qryIPRela error:", and the empty collection
            // is still returned.
            if ( ( rtnColl == null ) || rtnColl.isEmpty() ) {
                rtnInfoVO.setIReturnFlag( -1 );
                rtnInfoVO.setRtnMessage( getRimErrorDesc( "RIM_0059" ) );
                throw new DAOException( getRimErrorDesc( "RIM_0059" ) );
            }
        }
        catch ( DAOException daoex ) {
            rtnInfoVO.setIReturnFlag( -1 );
            rtnInfoVO.setRtnMessage(new StringBuffer().append("qryIPRela error:").append(daoex.getMessage()).toString());
            daoex.printStackTrace();
        }
        catch ( SQLException sqlex ) {
            rtnInfoVO.setIReturnFlag( -1 );
            rtnInfoVO.setRtnMessage(new StringBuffer().append("qryIPRela error:").append(sqlex.getMessage()).toString());
            sqlex.printStackTrace();
        }
        finally {
            cleanUp( conn, null, prepStmt, rs );
        }

        return rtnColl;
    }

}
