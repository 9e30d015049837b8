package com.talletia.resmaster.pipeline.connection.dao;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Looks up the business products tied to a resource through ASN_RES_LINK, ASN_ACCESS and
 * ASN_RES_REQUEST. Only rows whose DELETE_STATE is '0' count. Results are flat lists or arrays
 * read in fixed-width groups, so callers depend on each method's field order.
 */
public class CutOverDAO implements PipeLineConstants
{

        /**
         * Returns one group of seven values per linked product and terminal or pair. resType must
         * not be null.
         */
        public ArrayList queryBusiByRes(String resType, String resId)
            throws AppException
        {
        String minResType = null;
        String sqlTerm = null;
        if (resType.equals("302"))
        {
            minResType = "315";
            sqlTerm = (new StringBuffer()).append("SELECT TD.TERM_ID AS ID,TD.POSITION AS SEQ FROM RME_CNCT_SHELF TB, RME_MODULE TC, RME_ELEC_TERM TD  WHERE TB.RACK_ID='").append(escapeLiteral(resId)).append("' ").append(" AND TB.SHELF_ID=TC.SHELF_ID ").append(" AND TD.MODULE_ID=TC.MODULE_ID ").append(" AND TB.DELETE_STATE='0' ").append(" AND TC.DELETE_STATE='0' ").append(" AND TD.DELETE_STATE='0'").toString();
        }
        // This test is not chained to the 302 branch. A 302 value fails every test below, so the
        // query set for it is kept.
        if (resType.equals("313"))
        {
            minResType = "315";
            sqlTerm = (new StringBuffer()).append("SELECT TERM_ID AS ID, POSITION AS SEQ FROM RME_ELEC_TERM WHERE MODULE_ID='").append(escapeLiteral(resId)).append("' AND DELETE_STATE='0'").toString();
        } else
        if (resType.equals("801"))
        {
            minResType = "802";
            sqlTerm = (new StringBuffer()).append("SELECT PAIR_ID AS ID,LITTLE_PAIR_NO AS SEQ FROM CBL_PAIR WHERE CABLE_SECT_ID='").append(escapeLiteral(resId)).append("' AND DELETE_STATE='0'").toString();
        } else
        if (resType.equals("803"))
        {
            // 803 and 804 build the same query: terminals of the modules on the shelves of the
            // given equipment.
            minResType = "315";
            sqlTerm = (new StringBuffer()).append("SELECT TERM_ID AS ID,POSITION AS SEQ FROM RME_ELEC_TERM A WHERE A.MODULE_ID IN (SELECT C.MODULE_ID FROM RME_MODULE C, RME_CNCT_SHELF B WHERE C.SHELF_ID = B.SHELF_ID AND B.EQP_ID = '").append(escapeLiteral(resId)).append("' and c.delete_state = '0' and b.delete_state = '0') and a.delete_state = '0'").toString();
        } else
        if (resType.equals("804"))
        {
            minResType = "315";
            sqlTerm = (new StringBuffer()).append("SELECT TERM_ID AS ID,POSITION AS SEQ FROM RME_ELEC_TERM A WHERE A.MODULE_ID IN (SELECT C.MODULE_ID FROM RME_MODULE C, RME_CNCT_SHELF B WHERE C.SHELF_ID = B.SHELF_ID AND B.EQP_ID = '").append(escapeLiteral(resId)).append("' AND C.DELETE_STATE = '0' AND B.DELETE_STATE = '0') AND A.DELETE_STATE = '0'").toString();
        }
        // D is the terminal or pair sub-query. DISTINCT also covers D.ID and D.SEQ, so a product
        // appears once for each of its linked terminals or pairs.
        String sql = (new StringBuffer()).append("SELECT DISTINCT C.PROD_ID,C.PROD_TYPE,D.ID,D.SEQ ").append(" FROM ASN_RES_LINK A, ASN_ACCESS B, ASN_RES_REQUEST C, (").append(sqlTerm).append(") D").append(" WHERE A.RES_ID=D.ID").append(" AND A.LINK_ID=B.LINK_ID ").append(" AND B.ACCESS_ID=C.ACCESS_ID ").append(" AND A.DELETE_STATE='0' ").append(" AND B.DELETE_STATE='0' ").append(" AND C.DELETE_STATE='0'").toString();
        ArrayList result = new ArrayList();
        SimpleDAO dao = new SimpleDAO();
        try
        {
            ResultSet rs = dao.executeQuery(sql);
            while (rs.next())
            {
                // Group layout: child type, child ID, SEQ, resType, resId, PROD_ID, PROD_TYPE. For
                // example, module "M1" with two linked terminals gives 14 entries whose first is
                // "315".
                result.add(minResType);
                result.add(rs.getString("ID"));
                result.add(rs.getString("SEQ"));
                result.add(resType);
                result.add(resId);
                result.add(rs.getString("PROD_ID"));
                result.add(rs.getString("PROD_TYPE"));
            }
            rs.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Callers get the original message as an AppException. cleanUp below runs on both
            // paths.
            throw new AppException(e.getMessage());
        }
        finally
        {
            dao.cleanUp();
        }
        return result;
    }



    /**
     * Collects product pairs for every sub-resource of the given resource. Each pair is stored
     * swapped compared with queryBusiBySubRes, and a product is kept only once.
     */
    public ArrayList queryBusi(String resType, String resId)
        throws AppException
    {
        ArrayList result1 = new ArrayList();
        ArrayList result = new ArrayList();
        ArrayList listSubRes = null;
        listSubRes = querySubRes(resType, resId);
        result1.addAll(listSubRes);
        // querySubRes is read in groups of five, and only the first two values of each group are
        // used. Leftover entries short of a full group are ignored.
        for (int i = 0; i < result1.size() / 5; i++)
        {
            ArrayList temp = queryBusiBySubRes((String)result1.get(5 * i), (String)result1.get(5 * i + 1));
            for (int j = 0; j < temp.size() / 2; j++)
            {
                // indexOf searches the whole list, so a key matching any stored entry, not just
                // another key, causes the pair to be skipped.
                if (result.indexOf(temp.get(2 * j)) == -1)
                {
                    result.add(temp.get(2 * j + 1));
                    result.add(temp.get(2 * j));
                }
            }

        }

        return result;
    }

    /**
     * Returns (PROD_TYPE, PROD_ID) pairs for products linked to the resource, or to its terminals
     * or pairs. The state argument filters by operation state.
     */
    public ArrayList queryBusi(int resType, String resId, int state)
        throws AppException
    {
        ArrayList result = new ArrayList();
        String sqlRes = null;
        String sqlState = null;
        switch (resType)
        {
        case 302:
            sqlRes = (new StringBuffer()).append("SELECT TD.TERM_ID ").append(" FROM RME_CNCT_SHELF TB, RME_MODULE TC, RME_ELEC_TERM TD ").append(" WHERE TB.RACK_ID='").append(escapeLiteral(resId)).append("' ").append(" AND TB.SHELF_ID=TC.SHELF_ID ").append(" AND TD.MODULE_ID=TC.MODULE_ID ").append(" AND TB.DELETE_STATE='0' ").append(" AND TC.DELETE_STATE='0' ").append(" AND TD.DELETE_STATE='0'").toString();
            break;

        case 313:
            sqlRes = (new StringBuffer()).append("SELECT TERM_ID ").append(" FROM RME_ELEC_TERM ").append(" WHERE MODULE_ID='").append(escapeLiteral(resId)).append("' ").append(" AND DELETE_STATE='0'").toString();
            break;

        // 315 and 802 name a single resource, so the IN list is just its quoted ID.
        case 315:
            sqlRes = (new StringBuffer()).append("'").append(escapeLiteral(resId)).append("'").toString();
            break;

        case 801:
            sqlRes = (new StringBuffer()).append("SELECT PAIR_ID ").append(" FROM CBL_PAIR ").append(" WHERE CABLE_SECT_ID='").append(escapeLiteral(resId)).append("' ").append(" AND DELETE_STATE='0'").toString();
            break;

        case 802:
            sqlRes = (new StringBuffer()).append("'").append(escapeLiteral(resId)).append("'").toString();
            break;

        case 803:
            sqlRes = (new StringBuffer()).append("SELECT TERM_ID ").append(" FROM RME_ELEC_TERM A ").append(" WHERE A.MODULE_ID IN (SELECT C.MODULE_ID                        FROM RME_MODULE C, RME_CNCT_SHELF B                        WHERE C.SHELF_ID = B.SHELF_ID                        AND B.EQP_ID = '").append(escapeLiteral(resId)).append("' ").append("                       AND C.DELETE_STATE = '0' ").append("                       AND B.DELETE_STATE = '0') ").append(" AND A.DELETE_STATE = '0'").toString();
            break;

        case 804:
            sqlRes = (new StringBuffer()).append("SELECT TERM_ID ").append(" FROM RME_ELEC_TERM A ").append(" WHERE A.MODULE_ID IN (SELECT C.MODULE_ID                        FROM RME_MODULE C, RME_CNCT_SHELF B                        WHERE C.SHELF_ID = B.SHELF_ID                        AND B.EQP_ID = '").append(escapeLiteral(resId)).append("' ").append("                       AND C.DELETE_STATE = '0' ").append("                       AND B.DELETE_STATE = '0') ").append(" AND A.DELETE_STATE = '0'").toString();
            break;

        default:
            // Any other type fails before a query is built or run.
            throw new AppException("\u67E5\u8BE2\u4E1A\u52A1\u4EA7\u54C1\u51FA\u9519\uFF01");
        }
        // 0 accepts all three operation states, 1 only the first, 2 the other two. Any other value
        // adds no filter.
        switch (state)
        {
        case 0:
            sqlState = "(C.OPR_STATE_ID='170018' OR C.OPR_STATE_ID='170020' OR C.OPR_STATE_ID='170021')";
            break;

        case 1:
            sqlState = "C.OPR_STATE_ID='170018'";
            break;

        case 2:
            sqlState = "(C.OPR_STATE_ID='170020' OR C.OPR_STATE_ID='170021')";
            break;

        default:
            sqlState = "";
            break;
        }
        // an empty state condition means no filter on the operation state
        String sql = (new StringBuffer()).append("SELECT DISTINCT C.PROD_ID,C.PROD_TYPE ").append(" FROM ASN_RES_LINK A, ASN_ACCESS B, ASN_RES_REQUEST C ").append(" WHERE A.RES_ID IN (").append(sqlRes).append(") ").append(" AND A.LINK_ID=B.LINK_ID ").append(" AND B.ACCESS_ID=C.ACCESS_ID ").append(" AND A.DELETE_STATE='0' ").append(" AND B.DELETE_STATE='0' ").append(" AND C.DELETE_STATE='0' ").append(sqlState.length() > 0 ? " AND " + sqlState : "").toString();
        SimpleDAO dao = new SimpleDAO();
        try
        {
            ResultSet rs = dao.executeQuery(sql);
            while (rs.next())
            {
                String s = rs.getString("PROD_TYPE");
                String s1 = rs.getString("PROD_ID");
                // Null columns become "", so every pair has two non-null Strings.
                result.add(s != null ? s : "");
                result.add(s1 != null ? s1 : "");
            }
            rs.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // The caller gets only this fixed message. The cause is printed to standard error.
            throw new AppException("\u67E5\u8BE2\u4E1A\u52A1\u4EA7\u54C1\u51FA\u9519\uFF01");
        }
        finally
        {
            dao.cleanUp();
        }
        return result;
    }

    /**
     * Returns groups of seven per distinct product: type, ID, type name, code name, customer name,
     * contact, contact phone.
     */
    public String[] queryBusiDetail(String resType, String resId)
        throws AppException
    {
        String resultA[] = queryAllBusi(resType, resId);
        String prodId = null;
        String prodType = null;
        ArrayList prodIds = new ArrayList();
        // queryAllBusi is read in rows of seven, with product ID at index 5 and type at index 6. A
        // trailing partial row is ignored.
        for (int i = 0; i < resultA.length / 7; i++)
        {
            prodId = resultA[7 * i + 5];
            prodType = resultA[7 * i + 6];
            // The check is made against the whole list, types included. Entries are stored as
            // (type, ID), which the loop below relies on.
            if (prodIds.indexOf(prodId) == -1)
            {
                prodIds.add(prodType);
                prodIds.add(prodId);
            }
        }

        ArrayList listResult = new ArrayList();
        SimpleDAO dao = new SimpleDAO();
        try
        {
            for (int i = 0; i < prodIds.size() / 2; i++)
            {
                prodType = (String)prodIds.get(2 * i);
                prodId = (String)prodIds.get(2 * i + 1);
                String sql = (new StringBuffer()).append("SELECT PROD_TYPE_NAME,CODE_NAME,CUST_NAME,LINK_MAN,LINK_TEL ").append(" FROM ASN_RES_REQUEST ").append(" WHERE PROD_ID='").append(escapeLiteral(prodId)).append("' ").append(" AND DELETE_STATE='0'").toString();
                ResultSet rs = dao.executeQuery(sql);
                // Only the first request row is used. A product with no live ASN_RES_REQUEST row
                // adds nothing, so the output can be shorter than prodIds.
                if (rs.next())
                {
                    listResult.add(prodType);
                    listResult.add(prodId);
                    listResult.add(rs.getString("PROD_TYPE_NAME"));
                    listResult.add(rs.getString("CODE_NAME"));
                    listResult.add(rs.getString("CUST_NAME"));
                    listResult.add(rs.getString("LINK_MAN"));
                    listResult.add(rs.getString("LINK_TEL"));
                }
                rs.close();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }
        finally
        {
            dao.cleanUp();
        }
        return (String[])listResult.toArray(new String[0]);
    }

    /**
     * resArnm holds (type, ID) pairs. An odd last element is ignored. Output uses the same
     * seven-field groups as the other queryBusiDetail.
     */
    public String[] queryBusiDetail(String resArnm[])
        throws AppException
    {
        ArrayList result = new ArrayList();
        ArrayList result1 = new ArrayList();
        ArrayList listSubRes = null;
        for (int i = 0; i < resArnm.length / 2; i++)
        {
            listSubRes = querySubRes(resArnm[2 * i], resArnm[2 * i + 1]);
            result1.addAll(listSubRes);
        }

        for (int i = 0; i < result1.size() / 5; i++)
        {
            ArrayList temp = queryBusiBySubRes((String)result1.get(5 * i), (String)result1.get(5 * i + 1));
            result.addAll(temp);
        }

        String prodId = null;
        String prodType = null;
        ArrayList prodId1 = new ArrayList();
        // The local names swap between this loop and the next. The net effect: the even element of
        // each queryBusiBySubRes pair is both the duplicate key and the PROD_ID queried, and the
        // odd element is emitted first in each group.
        for (int i = 0; i < result.size() / 2; i++)
        {
            prodType = (String)result.get(2 * i);
            prodId = (String)result.get(2 * i + 1);
            if (prodId1.indexOf(prodType) == -1)
            {
                prodId1.add(prodId);
                prodId1.add(prodType);
            }
        }

        ArrayList listResult = new ArrayList();
        SimpleDAO dao = new SimpleDAO();
        try
        {
            for (int i = 0; i < prodId1.size() / 2; i++)
            {
                prodType = (String)prodId1.get(2 * i);
                prodId = (String)prodId1.get(2 * i + 1);
                String sql = (new StringBuffer()).append("SELECT PROD_TYPE_NAME,CODE_NAME,CUST_NAME,LINK_MAN,LINK_TEL ").append(" FROM ASN_RES_REQUEST ").append(" WHERE PROD_ID='").append(escapeLiteral(prodId)).append("' ").append(" AND DELETE_STATE='0'").toString();
                ResultSet rs = dao.executeQuery(sql);
                if (rs.next())
                {
                    listResult.add(prodType);
                    listResult.add(prodId);
                    listResult.add(rs.getString("PROD_TYPE_NAME"));
                    listResult.add(rs.getString("CODE_NAME"));
                    listResult.add(rs.getString("CUST_NAME"));
                    listResult.add(rs.getString("LINK_MAN"));
                    listResult.add(rs.getString("LINK_TEL"));
                }
                rs.close();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }
        finally
        {
            dao.cleanUp();
        }
        return (String[])listResult.toArray(new String[0]);
    }

    /**
     * Returns nine fields per distinct product, taken from the first of four link lookups that
     * finds a row. Products matching none are dropped.
     */
    public String[] queryProdDetailForChange(String resType, String resId)
        throws AppException
    {
        String resultA[] = queryAllBusi(resType, resId);
        String prodId = null;
        String prodType = null;
        ArrayList prodIds = new ArrayList();
        for (int i = 0; i < resultA.length / 7; i++)
        {
            prodId = resultA[7 * i + 5];
            prodType = resultA[7 * i + 6];
            if (prodIds.indexOf(prodId) == -1)
            {
                prodIds.add(prodType);
                prodIds.add(prodId);
            }
        }

        ArrayList listResult = new ArrayList();
        ArrayList temp = null;
        String prodTypeName = null;
        String codeHeadId = null;
        String codeHeadName = null;
        String codeName = null;
        String resTypeId = null;
        String resIdR = null;
        String linkTypeId = null;
        String relaProdId = null;
        String segmentName = null;
        String sql = null;
        SimpleDAO dao = new SimpleDAO();
        try
        {
            // Lookups run in the order link type 14, 10, 11, 12. A hit adds its group and the
            // continue skips the rest.
            for (int i = 0; i < prodIds.size() / 2; i++)
            {
                temp = new ArrayList();
                prodType = (String)prodIds.get(2 * i);
                prodId = (String)prodIds.get(2 * i + 1);
                // NVL counts a null DELETE_STATE in CODE_RES and CODE_HEAD as live. The other
                // tables need '0' exactly.
                sql = (new StringBuffer()).append("SELECT A.PROD_ID,A.PROD_TYPE,A.PROD_TYPE_NAME,A.CUST_NAME,A.LINK_MAN,A.LINK_TEL,C.LINK_TYPE_ID,C.RES_TYPE_ID,C.RES_ID,D.CODE_NAME,D.CODE_HEAD_ID,E.CODE_HEAD_NAME ").append(" FROM ASN_RES_REQUEST A,ASN_ACCESS B,ASN_RES_LINK C,CODE_RES D,CODE_HEAD E ").append(" WHERE A.PROD_ID='").append(escapeLiteral(prodId)).append("' ").append(" AND B.ACCESS_ID=A.ACCESS_ID ").append(" AND B.ACCESS_TYPE=1 ").append(" AND B.LINK_ID=C.LINK_ID ").append(" AND C.LINK_TYPE_ID=14 ").append(" AND C.RES_ID=D.CODE_ID ").append(" AND A.DELETE_STATE='0' ").append(" AND B.DELETE_STATE='0' ").append(" AND C.DELETE_STATE='0' ").append(" AND NVL(D.DELETE_STATE,'0')='0' ").append(" AND D.CODE_HEAD_ID=E.CODE_HEAD_ID ").append(" AND NVL(E.DELETE_STATE,'0')='0'").toString();
                ResultSet rs = dao.executeQuery(sql);
                if (rs.next())
                {
                    prodTypeName = rs.getString("PROD_TYPE_NAME");
                    codeHeadId = rs.getString("CODE_HEAD_ID");
                    codeHeadName = rs.getString("CODE_HEAD_NAME");
                    resTypeId = rs.getString("RES_TYPE_ID");
                    resIdR = rs.getString("RES_ID");
                    codeName = rs.getString("CODE_NAME");
                    linkTypeId = rs.getString("LINK_TYPE_ID");
                    // Layout for types 14 and 10: type, type name, ID, code head ID, code head
                    // name, resource type, resource ID, code name, link type. Every field except
                    // the type name is null-safe.
                    temp.add(prodType != null ? prodType : "");
                    temp.add(prodTypeName);
                    temp.add(prodId);
                    temp.add(codeHeadId != null ? codeHeadId : "");
                    temp.add(codeHeadName != null ? codeHeadName : "");
                    temp.add(resTypeId != null ? resTypeId : "");
                    temp.add(resIdR != null ? resIdR : "");
                    temp.add(codeName != null ? codeName : "");
                    temp.add(linkTypeId != null ? linkTypeId : "");
                    listResult.addAll(temp);
                    rs.close();
                    continue;
                }
                rs.close();
                sql = (new StringBuffer()).append("SELECT A.PROD_ID,A.PROD_TYPE,A.PROD_TYPE_NAME,A.CUST_NAME,A.LINK_MAN,A.LINK_TEL,C.LINK_TYPE_ID,C.RES_TYPE_ID,C.RES_ID,D.CODE_NAME,D.CODE_HEAD_ID,E.CODE_HEAD_NAME ").append(" FROM ASN_RES_REQUEST A,ASN_ACCESS B,ASN_RES_LINK C,CODE_RES D,CODE_HEAD E ").append(" WHERE A.PROD_ID='").append(escapeLiteral(prodId)).append("' ").append(" AND B.ACCESS_ID=A.ACCESS_ID ").append(" AND B.ACCESS_TYPE=1 ").append(" AND B.LINK_ID=C.LINK_ID ").append(" AND C.LINK_TYPE_ID=10 ").append(" AND C.RES_ID=D.CODE_ID ").append(" AND A.DELETE_STATE='0' ").append(" AND B.DELETE_STATE='0' ").append(" AND C.DELETE_STATE='0' ").append(" AND NVL(D.DELETE_STATE,'0')='0' ").append(" AND D.CODE_HEAD_ID=E.CODE_HEAD_ID ").append(" AND NVL(E.DELETE_STATE,'0')='0'").toString();
                rs = dao.executeQuery(sql);
                if (rs.next())
                {
                    prodTypeName = rs.getString("PROD_TYPE_NAME");
                    codeHeadId = rs.getString("CODE_HEAD_ID");
                    codeHeadName = rs.getString("CODE_HEAD_NAME");
                    resTypeId = rs.getString("RES_TYPE_ID");
                    resIdR = rs.getString("RES_ID");
                    codeName = rs.getString("CODE_NAME");
                    linkTypeId = rs.getString("LINK_TYPE_ID");
                    temp.add(prodType != null ? prodType : "");
                    temp.add(prodTypeName);
                    temp.add(prodId);
                    temp.add(codeHeadId != null ? codeHeadId : "");
                    temp.add(codeHeadName != null ? codeHeadName : "");
                    temp.add(resTypeId != null ? resTypeId : "");
                    temp.add(resIdR != null ? resIdR : "");
                    temp.add(codeName != null ? codeName : "");
                    temp.add(linkTypeId != null ? linkTypeId : "");
                    listResult.addAll(temp);
                    rs.close();
                    continue;
                }
                rs.close();
                // Type 11 reuses slots 3, 4 and 7 for related product ID, code name and IP
                // segment. Callers must tell the layouts apart by the last field.
                sql = (new StringBuffer()).append("SELECT A.PROD_ID,A.PROD_TYPE,A.RELA_PROD_ID,A.PROD_TYPE_NAME,A.CODE_NAME,A.CUST_NAME,A.LINK_MAN,A.LINK_TEL,C.LINK_TYPE_ID,C.RES_TYPE_ID,C.RES_ID,D.IP_SEGMENT ").append(" FROM ASN_RES_REQUEST A,ASN_ACCESS B,ASN_RES_LINK C,IPADDR_IPSUBNET D ").append(" WHERE A.PROD_ID='").append(escapeLiteral(prodId)).append("' ").append(" AND B.ACCESS_ID=A.ACCESS_ID ").append(" AND B.ACCESS_TYPE=1 ").append(" AND B.LINK_ID=C.LINK_ID ").append(" AND C.LINK_TYPE_ID=11 ").append(" AND C.RES_ID=D.IP_SEGM_ID ").append(" AND A.DELETE_STATE='0' ").append(" AND B.DELETE_STATE='0' ").append(" AND C.DELETE_STATE='0' ").append(" AND D.DELETE_STATE='0'").toString();
                rs = dao.executeQuery(sql);
                if (rs.next())
                {
                    prodTypeName = rs.getString("PROD_TYPE_NAME");
                    resTypeId = rs.getString("RES_TYPE_ID");
                    resIdR = rs.getString("RES_ID");
                    codeName = rs.getString("CODE_NAME");
                    linkTypeId = rs.getString("LINK_TYPE_ID");
                    segmentName = rs.getString("IP_SEGMENT");
                    relaProdId = rs.getString("RELA_PROD_ID");
                    temp.add(prodType);
                    temp.add(prodTypeName != null ? prodTypeName : "");
                    temp.add(prodId);
                    temp.add(relaProdId != null ? relaProdId : "");
                    temp.add(codeName != null ? codeName : "");
                    temp.add(resTypeId != null ? resTypeId : "");
                    temp.add(resIdR != null ? resIdR : "");
                    temp.add(segmentName != null ? segmentName : "");
                    temp.add(linkTypeId != null ? linkTypeId : "");
                    listResult.addAll(temp);
                    rs.close();
                    continue;
                }
                rs.close();
                // Same layout as type 11, with an empty IP segment. Only the first row is read.
                sql = (new StringBuffer()).append("SELECT A.PROD_ID,A.PROD_TYPE,A.RELA_PROD_ID,A.PROD_TYPE_NAME,A.CODE_NAME,A.CUST_NAME,A.LINK_MAN,A.LINK_TEL,C.LINK_TYPE_ID,C.RES_TYPE_ID,C.RES_ID ").append(" FROM ASN_RES_REQUEST A,ASN_ACCESS B,ASN_RES_LINK C,IPADDR_IPSUBNET D ").append(" WHERE A.PROD_ID='").append(escapeLiteral(prodId)).append("' ").append(" AND B.ACCESS_ID=A.ACCESS_ID ").append(" AND B.ACCESS_TYPE=1 ").append(" AND B.LINK_ID=C.LINK_ID ").append(" AND C.LINK_TYPE_ID=12 ").append(" AND A.DELETE_STATE='0' ").append(" AND B.DELETE_STATE='0' ").append(" AND C.DELETE_STATE='0'").toString();
                rs = dao.executeQuery(sql);
                if (rs.next())
                {
                    prodTypeName = rs.getString("PROD_TYPE_NAME");
                    resTypeId = rs.getString("RES_TYPE_ID");
                    resIdR = rs.getString("RES_ID");
                    codeName = rs.getString("CODE_NAME");
                    linkTypeId = rs.getString("LINK_TYPE_ID");
                    relaProdId = rs.getString("RELA_PROD_ID");
                    temp.add(prodType);
                    temp.add(prodTypeName != null ? prodTypeName : "");
                    temp.add(prodId);
                    temp.add(relaProdId != null ? relaProdId : "");
                    temp.add(codeName != null ? codeName : "");
                    temp.add(resTypeId != null ? resTypeId : "");
                    temp.add(resIdR != null ? resIdR : "");
                    temp.add("");
                    temp.add(linkTypeId != null ? linkTypeId : "");
                    listResult.addAll(temp);
                    rs.close();
                    continue;
                }
                rs.close();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }
        finally
        {
            dao.cleanUp();
        }
        return (String[])listResult.toArray(new String[0]);
    }

    /**
     * Doubles single quotes so the value can sit inside a '...' SQL literal. For example, O'Neil
     * becomes O''Neil.
     */
    private static String escapeLiteral(String value)
    {
        // Null and values without a quote are returned as is. StringBuffer.append writes a null as
        // the text null.
        if (value == null || value.indexOf('\'') < 0)
        {
            return value;
        }
        // Extra capacity covers a few doubled quotes. Beyond that the buffer grows as needed.
        StringBuffer sb = new StringBuffer(value.length() + 8);
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (c == '\'')
            {
                sb.append('\'');
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
