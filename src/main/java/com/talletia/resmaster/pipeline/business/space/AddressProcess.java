/*
 * Maintains an address tree stored in ADDR_SEGM, where each live row (DELETE_STATE '0') points to
 * its parent through PARENT_SEGM_ID, and a table of address templates in ADDR_SEGM_TEMPLATE.
 * Lookups find nodes by name or code and then walk the parent links upward to build each node's
 * full path. Inserts come in two forms: a batch described by an XML package, and a single node
 * given as parameters. New node IDs are taken from a database sequence and padded to a fixed
 * width. Public methods create their own DAO for each call, while private helpers take the
 * caller's BasicDAO so that several queries run on one connection before the caller's cleanUp.
 */
package com.talletia.resmaster.pipeline.business.space;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.business.space.dao.AddrDAO;
import com.talletia.resmaster.pipeline.business.space.module.SegmTemplateVO;
import com.talletia.resmaster.pipeline.business.space.module.SegmVO;
import com.talletia.resmaster.pipeline.business.space.module.StandardSegmVO;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Validation, renaming and deletion of nodes are handed to the ValidateSegm, UpdateSegm and
 * DeleteSegm helpers, and this class only supplies each one with a fresh BasicDAO.
 */
public class AddressProcess extends AbstractDAOImpl
{
    /**
     * Holds the SQL text last built by a method that assigns it. Several methods overwrite this
     * field on every call, so its value only means something inside the call that set it.
     */
    String   strSql = null;
    /**
     * Result set shared by getAddressTempalte and getPathBySegm. Each of them reassigns it before
     * reading from it.
     */
    ResultSet rst = null;

    /**
     * 获取所有管理员定义的地址模板
     *
     * @return 地址模板信息，包括名称、规则和类型组合
     */
    public SegmTemplateVO[] getAddressTempalte() throws Exception
    {
        // The DAO's resources are released in the finally block, whether or not the query fails.
        BasicDAO dao = new BasicDAO();
        ArrayList al = new ArrayList();
        SegmTemplateVO[] result = null;
        strSql = "SELECT A.TEMPLATE_NAME, A.TEMPLATE_RULE, A.SEGM_TYPE_UNION"
                 + " FROM ADDR_SEGM_TEMPLATE A" + " WHERE A.DELETE_STATE='0'";
        try
        {
            rst = dao.excuteQuery(strSql);
            SegmTemplateVO vo = null;
            while (rst.next())
            {
                vo = new SegmTemplateVO();
                vo.strTemplateName = rst.getString("TEMPLATE_NAME");
                vo.strTemplateRule = rst.getString("TEMPLATE_RULE");
                vo.strTemplateUnion = rst.getString("SEGM_TYPE_UNION");
                al.add(vo);
            }
            // Returns an empty array rather than null when no live template rows exist.
            result = (SegmTemplateVO[]) al.toArray(
                    new SegmTemplateVO[0]);
            rst.close();
        }
        catch (SQLException sqle)
        {
            Debug.println(sqle.toString());
            // The SQLException is logged and rethrown unchanged, so the caller sees the database
            // error itself rather than a wrapped one.
            throw sqle;
        }
        catch (Exception e)
        {
            Debug.println(e.toString());
            throw e;
        }
        finally
        {
            dao.cleanUp();
        }
        return result;
    }
    
    /**
     * 根据行政区域或自定义点获取全路径,和地址等级（本id及上面全路径节点id和节点名称）
     *
     * @param segmName String 地址名称
     * @param segmNo   String 地址编码
     */
    public SegmVO[] getPathBySegm(String segmName, String segmNo) throws
            AppException
    {
        // Both filters empty means there is nothing to match on, so null is returned and no query
        // runs.
        if (segmName.equals("") && segmNo.equals(""))
        {
            return null;
        }
        BasicDAO dao = new BasicDAO();
        ArrayList al = new ArrayList();
        SegmVO[] result = null;
        SegmVO vo = null;
        strSql =
                "SELECT A.SEGM_ID,A.SEGM_TYPE,A.SEGM_NAME,A.SEGM_NO FROM ADDR_SEGM A WHERE A.DELETE_STATE='0'";
        // Each non-empty filter adds one placeholder. The binding below tests the same conditions
        // in the same order, which keeps the parameter indexes matched to the placeholders.
        if ( !segmName.equals(""))
        {
            strSql += " AND A.SEGM_NAME = ?";
        }
        if ( !segmNo.equals(""))
        {
            strSql += " AND A.SEGM_NO = ?";
        }
        try
        {
            PreparedStatement ps = dao.getConnection().prepareStatement(strSql);
            // Example: with only segmNo given, the name placeholder is never appended, so segmNo
            // is bound at index 1.
            int index = 1;
            if ( !segmName.equals(""))
            {
                ps.setString(index++, segmName);
            }
            if ( !segmNo.equals(""))
            {
                ps.setString(index++, segmNo);
            }
            rst = ps.executeQuery();
            ArrayList pathType = null;
            ArrayList pathName = null;
            ArrayList pathId = null;
            // One SegmVO is built per matching row, because a name alone can match nodes under
            // different parents and each of those nodes has its own path.
            while (rst.next())
            {
                vo = new SegmVO();
                pathType = new ArrayList();
                pathId = new ArrayList();
                pathName = new ArrayList();
                vo.strSegmID = rst.getString("SEGM_ID");
                vo.strSegmName = rst.getString("SEGM_NAME");
                vo.strSegmNO = rst.getString("SEGM_NO");
                vo.strSegmType = rst.getString("SEGM_TYPE");

                // The walk begins at the node's own ID, so element 0 of each path array is the
                // node itself, followed by its parent, then the parent's parent, up to the root.
                getParentQueue(dao, vo.strSegmID, pathType, pathId, pathName);
                // The three lists are filled in the same step for each level, so index k refers to
                // the same ancestor in pathId, pathName and pathType.
                vo.pathId = (String[]) pathId.toArray(new String[0]);
                vo.pathName = (String[]) pathName.toArray(new String[0]);
                vo.pathType = (String[]) pathType.toArray(new String[0]);
                al.add(vo);
            }
            result = (SegmVO[]) al.toArray(
                    new SegmVO[0]);
            rst.close();
            ps.close();
        }
        catch (SQLException sqle)
        {
            Debug.println(sqle.toString());
            // Database errors are turned into an AppException that carries only the message.
            throw new AppException(sqle.getMessage());
        }
        catch (Exception e)
        {
            Debug.println(e.toString());
        }
        finally
        {
            dao.cleanUp();
        }
        return result;
    }

    /**
     * 递归得到地址树的父节点信息
     *
     */
    private void getParentQueue(BasicDAO dao, String strID, ArrayList pathType,
                                ArrayList pathId, ArrayList pathName) throws
            AppException
    {
        // An empty ID ends the recursion. This happens when a lookup finds no live row, because
        // parentSegmId then keeps its initial "" and the next call stops here.
        if (strID.equals(""))
        {
            return;
        }
        String sql =
                "SELECT A.SEGM_ID,A.SEGM_NAME,A.SEGM_NO,A.SEGM_TYPE,A.PARENT_SEGM_ID FROM ADDR_SEGM A WHERE A.DELETE_STATE='0' AND A.SEGM_ID = ?";
        String parentSegmId = "";
        try
        {
            // Every level of the walk prepares its own statement on the caller's connection, so a
            // path with n ancestors runs n + 1 queries in total.
            PreparedStatement ps = dao.getConnection().prepareStatement(sql);
            ps.setString(1, strID);
            ResultSet subRst = ps.executeQuery();
            // SEGM_ID is matched for equality, so at most one row is expected here. If several
            // rows did match, all of them would be added and the last one would decide the parent.
            while (subRst.next())
            {
                pathType.add(subRst.getString("SEGM_TYPE"));
                pathId.add(subRst.getString("SEGM_ID"));
                pathName.add(subRst.getString("SEGM_NAME"));
                parentSegmId = subRst.getString("PARENT_SEGM_ID");
            }
            subRst.close();
            ps.close();
        }
        catch (SQLException sqle)
        {
            Debug.println(sqle.toString());
            throw new AppException(sqle.getMessage());
        }
        catch (Exception e)
        {
            Debug.println(e.toString());
        }
        // A root node has a null PARENT_SEGM_ID, and that ends the walk after the root's own entry
        // has been added.
        if (parentSegmId == null)
        {
            return;
        }
        getParentQueue(dao, parentSegmId, pathType, pathId, pathName);
    }

    /**
     * 处理前台插入自定义或标准地址树(可同时支持一次插入多个 add 节下面多个 record)
     * XML 数据包结构如下：
     *  　<?xml version="1.0" encoding="GB2312"?>
              <standardadd>
                　<add>
                  　<record name="自定义" spell='首字母' Stand_name='标准名称' Stand_no='标准编码'/>
                    <record name="自定义" spell='首字母' Stand_name='标准名称' Stand_no='标准编码'/>
                    ......
                  </add>
                　<info Segm_type="Seg_type" outside="0/1" outregion="170001/170002" Post_code="xxx"
                    　notes="xxx" Is_band="0/1" Is_user="0/1" Is_city="0/1" Parent_segm_id="上级地址id"></info>
            　</standardadd>
     *
     * @param xmlString String
     */
    public void insertStandardSegm(String xmlString) throws
            AppException
    {
        Document doc = null;
        Element rootElement = null;
        Element add = null;
        Element info = null;
        NodeList addNode = null;
        Element record = null;
        //初始化XML DOC树
        try
        {
            // A parse failure is only logged. doc then stays null, and the call to
            // getDocumentElement below fails.
            doc = XMLDocUtils.fromXML(xmlString, false);
        }
        catch (Exception e)
        {
            Debug.println(e.toString());
        }
        rootElement = doc.getDocumentElement();
        //取本层的所有直系的子节点
        addNode = rootElement.getChildNodes();
        //取出第0个和第1个节点，也就是add和info有用节点
        add = (Element) addNode.item(0);
        info = (Element) addNode.item(1);
        //取得add下面的所有record节点集
        addNode = add.getChildNodes();
        //取得所有add下面record的长度，也就是要插入的记录数
        int recordSize = addNode.getLength();
        // An add element with no records returns before any DAO is created.
        if (recordSize == 0)
        {
            return;
        }
        BasicDAO dao = new BasicDAO();
        // A single value object is reused for every record. The shared fields from info are set
        // once below, and only the name, spell and standard fields are overwritten on each pass of
        // the loop.
        StandardSegmVO segm = new StandardSegmVO();
        //这里从共有信息info中取值信息
        segm.strSegmType = info.getAttribute("Segm_type");
        segm.strParentSegmID = info.getAttribute("Parent_segm_id");
        segm.strOutside = info.getAttribute("outside");
        segm.strOutRegion = info.getAttribute("outregion");
        segm.strPostCode = info.getAttribute("Post_code");
        segm.strIsCity = info.getAttribute("Is_city");
        segm.strIsBand = info.getAttribute("Is_band");
        segm.strIsUser = info.getAttribute("Is_user");
        // strStatus and strTime are not assigned here, so createInsertSQL adds STATUS and TIME
        // only if the value object already carries non-empty values for them.
        segm.strNotes = info.getAttribute("notes");
        String segmId = null;
        try
        {
            //每次循环读取一次这个标准地址树，然后将地址信息存入数据库中
            for (int i = 0; i < recordSize; i++)
            {
                record = (Element) addNode.item(i);
                //从自定义元素正常取出信息，填入segm空态对象中作相应的地址信息更新
                segm.strSegmName = record.getAttribute("name");
                segm.strSegmNO = record.getAttribute("spell");
                segm.strStandName = record.getAttribute("Stand_name");
                segm.strStandNO = record.getAttribute("Stand_no");
                //判断是否已经存在这个segm
                if (!isExistSegm(dao, segm.strSegmName, segm.strParentSegmID))
                {
                    //不存在插入操作
                    segmId = getIDSequence(dao, "SEQ_ADDR_SEGM", 214);
                    // Each record is inserted through its own update call on the shared DAO.
                    dao.excuteUpdate(createInsertSQL(segmId, segm));
                }
            }
        }
        catch (DAOSysException dse)
        {
            Debug.println(dse.toString());
            // Only DAOSysException is passed on to the caller as an AppException. Any other
            // exception is logged, and the loop stops at the record where it occurred.
            throw new AppException(dse.getMessage());
        }
        catch (Exception e1)
        {
            Debug.println(e1.toString());
        }
        finally
        {
            dao.cleanUp();
        }
    }

    /**
     * 得到地址ID的流水号
     *
     */
    private String getIDSequence(BasicDAO dao, String seqType, int addrType)
    {
        String addrId = new String();
        String sql = null;
        String tStr = null;
        ResultSet rs = null;
        try
        {
            // Oracle's FM0000000000000000 format zero-pads the sequence value to 16 digits and
            // drops the leading sign space, so a sequence value of 42 becomes 0000000000000042.
            sql = "select TO_CHAR(" + seqType +
                  ".NEXTVAL,'FM0000000000000000') FROM dual";
            rs = dao.getConnection().prepareStatement(sql).executeQuery();
            if (rs.next())
            {
                tStr = rs.getString(1);
            }
            else
            {
                // When no row is returned, or the query throws, tStr is set to "", and the length
                // check below then yields "".
                tStr = "";
            }
        }
        catch (SQLException sqle)
        {
            Debug.println(sqle.getMessage() + "." +
                          PipeLineConstants.outdoors_error16 + ":" + sql);
            tStr = "";
        }

        // Any result that is not exactly 16 characters long, including a value that has grown past
        // 16 digits, gives an empty ID instead of a malformed one.
        if (tStr.length() != 16)
        {
            return "";
        }
        else
        {
        	//拼接前缀、地址类型编码和16位流水号
            addrId = "00010" + Integer.toString(addrType).trim() + tStr;
            return addrId;
        }
    }

    /**
     * 判断是否存在
     *
     */
    private boolean isExistSegm(BasicDAO dao, String segmName,
                                String parentSegmId)
    {
        ResultSet rs = null;
        int count = 0;
        boolean result = false;
        // Duplicates are only counted among live rows under the same parent, so the same name
        // under a different parent does not count.
        String sql =
                "SELECT COUNT(*) AS COUNT FROM ADDR_SEGM A WHERE A.SEGM_NAME = ?" +
                " AND A.PARENT_SEGM_ID = ?" + " AND A.DELETE_STATE='0'";
        try
        {
            PreparedStatement ps = dao.getConnection().prepareStatement(sql);
            ps.setString(1, segmName);
            ps.setString(2, parentSegmId);
            rs = ps.executeQuery();
            while (rs.next())
            {
                count = rs.getInt("COUNT");
            }
            rs.close();
            ps.close();
        }
        catch (Exception e)
        {
            // If an error occurs, count keeps its initial 0, so a failed check reports the segment
            // as absent.
            Debug.println(e.toString());
        }
        if (count == 0)
        {
            result = false;
        }
        else
        {
            result = true;
        }
        return result;
    }

    /**
     * 创建插入本地库中的SQL语句
     *
     * @param segmID String
     * @param segmVO StandardSegmVO
     * @return String
     */
    private String createInsertSQL(String segmID, StandardSegmVO segmVO)
    {
        // The column list and the value list are built from the same fifteen conditions in the
        // same order, so the nth column always lines up with the nth value. A field that is null
        // or empty is left out of both lists.
        StringBuffer sql = new StringBuffer("INSERT INTO " + "ADDR_SEGM (");
        //接下来的关于segm的判断是这样的，一是根据segm对象内容是否为空
        //也就是NULL或者无空串，二是根据前台数据库传递的数据，因为对与
        //某些如状态等字段，前台传递的也可能是空串，所以也需要判断
        if (segmVO.strSegmType != null &&
            !segmVO.strSegmType.equals(""))
        {
            sql.append("SEGM_TYPE,");
        }
        if (segmVO.strSegmName != null &&
            !segmVO.strSegmName.equals(""))
        {
            sql.append("SEGM_NAME,");
        }
        if (segmVO.strSegmNO != null &&
            !segmVO.strSegmNO.equals(""))
        {
            sql.append("SEGM_NO,");
        }
        if (segmVO.strParentSegmID != null &&
            !segmVO.strParentSegmID.equals(""))
        {
            sql.append("PARENT_SEGM_ID,");
        }
        if (segmVO.strOutside != null &&
            !segmVO.strOutside.equals(""))
        {
            sql.append("OUTSIDE,");
        }
        if (segmVO.strStatus != null &&
            !segmVO.strStatus.equals(""))
        {
            sql.append("STATUS,");
        }
        if (segmVO.strTime != null &&
            !segmVO.strTime.equals(""))
        {
            sql.append("TIME,");
        }
        if (segmVO.strOutRegion != null &&
            !segmVO.strOutRegion.equals(""))
        {
            sql.append("OUTREGION,");
        }
        if (segmVO.strPostCode != null &&
            !segmVO.strPostCode.equals(""))
        {
            sql.append("POST_CODE,");
        }
        if (segmVO.strIsCity != null &&
            !segmVO.strIsCity.equals(""))
        {
            sql.append("IS_CITY,");
        }
        if (segmVO.strIsBand != null &&
            !segmVO.strIsBand.equals(""))
        {
            sql.append("IS_BAND,");
        }
        if (segmVO.strIsUser != null &&
            !segmVO.strIsUser.equals(""))
        {
            sql.append("IS_USER,");
        }
        if (segmVO.strStandName != null &&
            !segmVO.strStandName.equals(""))
        {
            sql.append("STAND_NAME,");
        }
        if (segmVO.strStandNO != null &&
            !segmVO.strStandNO.equals(""))
        {
            sql.append("STAND_NO,");
        }
        if (segmVO.strNotes != null &&
            !segmVO.strNotes.equals(""))
        {
            sql.append("NOTES,");
        }
        // Every optional column ends with a comma, and SEGM_ID is always last. That closes both
        // lists without leaving a trailing comma. Example: with only the type and the name set,
        // the statement is INSERT INTO ADDR_SEGM (SEGM_TYPE,SEGM_NAME,SEGM_ID) Values
        // ('t','n','id').
        sql.append("SEGM_ID) Values (");
        if (segmVO.strSegmType != null &&
            !segmVO.strSegmType.equals(""))
        {
            sql.append("'");
            // Values are written into the statement as quoted literals, so each one goes through
            // escapeLiteral to double any single quotes it contains.
            sql.append(escapeLiteral(segmVO.strSegmType));
            sql.append("'");
            sql.append(",");
        }
        if (segmVO.strSegmName != null &&
            !segmVO.strSegmName.equals(""))
        {
            sql.append("'");
            sql.append(escapeLiteral(segmVO.strSegmName));
            sql.append("'");
            sql.append(",");
        }
        if (segmVO.strSegmNO != null &&
            !segmVO.strSegmNO.equals(""))
        {
            sql.append("'");
            sql.append(escapeLiteral(segmVO.strSegmNO));
            sql.append("'");
            sql.append(",");
        }
        if (segmVO.strParentSegmID != null &&
            !segmVO.strParentSegmID.equals(""))
        {
            sql.append("'");
            sql.append(escapeLiteral(segmVO.strParentSegmID));
            sql.append("'");
            sql.append(",");
        }
        if (segmVO.strOutside != null &&
            !segmVO.strOutside.equals(""))
        {
            sql.append("'");
            sql.append(escapeLiteral(segmVO.strOutside));
            sql.append("'");
            sql.append(",");
        }
        if (segmVO.strStatus != null &&
            !segmVO.strStatus.equals(""))
        {
            sql.append("'");
            sql.append(escapeLiteral(segmVO.strStatus));
            sql.append("'");
            sql.append(",");
        }
        if (segmVO.strTime != null &&
            !segmVO.strTime.equals(""))
        {
            sql.append("'");
            sql.append(escapeLiteral(segmVO.strTime));
            sql.append("'");
            sql.append(",");
        }
        if (segmVO.strOutRegion != null &&
            !segmVO.strOutRegion.equals(""))
        {
            sql.append("'");
            sql.append(escapeLiteral(segmVO.strOutRegion));
            sql.append("'");
            sql.append(",");
        }
        if (segmVO.strPostCode != null &&
            !segmVO.strPostCode.equals(""))
        {
            sql.append("'");
            sql.append(escapeLiteral(segmVO.strPostCode));
            sql.append("'");
            sql.append(",");
        }
        if (segmVO.strIsCity != null &&
            !segmVO.strIsCity.equals(""))
        {
            sql.append("'");
            sql.append(escapeLiteral(segmVO.strIsCity));
            sql.append("'");
            sql.append(",");
        }
        if (segmVO.strIsBand != null &&
            !segmVO.strIsBand.equals(""))
        {
            sql.append("'");
            sql.append(escapeLiteral(segmVO.strIsBand));
            sql.append("'");
            sql.append(",");
        }
        if (segmVO.strIsUser != null &&
            !segmVO.strIsUser.equals(""))
        {
            sql.append("'");
            sql.append(escapeLiteral(segmVO.strIsUser));
            sql.append("'");
            sql.append(",");
        }
        if (segmVO.strStandName != null &&
            !segmVO.strStandName.equals(""))
        {
            sql.append("'");
            sql.append(escapeLiteral(segmVO.strStandName));
            sql.append("'");
            sql.append(",");
        }
        if (segmVO.strStandNO != null &&
            !segmVO.strStandNO.equals(""))
        {
            sql.append("'");
            sql.append(escapeLiteral(segmVO.strStandNO));
            sql.append("'");
            sql.append(",");
        }
        if (segmVO.strNotes != null &&
            !segmVO.strNotes.equals(""))
        {
            sql.append("'");
            sql.append(escapeLiteral(segmVO.strNotes));
            sql.append("'");
            sql.append(",");
        }
        // The ID is appended as given, and it is quoted like the other values.
        sql.append("'");
        sql.append(segmID);
        sql.append("'");
        sql.append(")");
        // The finished statement is printed to the debug trace before it is returned.
        Debug.println(sql.toString());
        return sql.toString();
    }

    /**
     * 创建一个模板
     *
     * @param name String 模板名称
     * @param rule String 模板规则
     */
    public boolean createTemplate(String name, String rule, String union,
                                  String notes)
    {
        BasicDAO dao = new BasicDAO();
        try
        {
            // template_id is built inside the database from a literal prefix, ten zeros and the
            // next value of the template sequence, so no ID has to be generated in Java.
            strSql =
                    "insert into addr_segm_template(template_id,template_name,template_rule,segm_type_union,notes) values('00010218'||'0000000000'||seq_addr_segm_template.nextval,'" +
                    escapeLiteral(name) + "','" + escapeLiteral(rule) + "','" +
                    escapeLiteral(union) + "','" + escapeLiteral(notes) + "')";
            dao.excuteUpdate(strSql);
        }
        catch (Exception e)
        {
            // Any failure, whether it comes from the database or from the DAO, is logged and
            // reported as false instead of being thrown.
            Debug.println(e.toString());
            return false;
        }
        finally
        {
            dao.cleanUp();
        }
        return true;
    }

    /**
     * 删除一个模板
     *
     * @param name String 模板名称
     * @param rule String 模板规则
     */
    public boolean deleteTemplate(String name, String rule)
    {
        BasicDAO dao = new BasicDAO();
        try
        {
            // The match is on name and rule together, so every template row with that exact pair
            // is deleted from the table, not just marked with a delete state.
            strSql = "delete from addr_segm_template where template_name='" +
                     escapeLiteral(name) + "' and template_rule='" +
                     escapeLiteral(rule) + "'";
            dao.excuteUpdate(strSql);
        }
        catch (Exception e)
        {
            Debug.println(e.toString());
            return false;
        }
        finally
        {
            dao.cleanUp();
        }
        return true;
    }

    /**
     * 验证节点，验证在同级别节点中是唯一的标准地址
     *
     * @param strSegmName 节点名称
     * @param strSegmNo 节点编码
     * @return 是否验证通过
     */
    public boolean validateSegm(String strSegmName, String strSegmNo,
                                String strParentSegmId, String strSegmType)
    {
        // The helper receives a new BasicDAO through its dao field before the call. The helper's
        // result is returned as it is.
        ValidateSegm vl = new ValidateSegm();
        vl.dao = new BasicDAO();
        return vl.doValidateSegm(strSegmName, strSegmNo, strParentSegmId, strSegmType);
    }

    /**
     * 修改地址
     *
     * @param strSegmId 地址ID
     * @param strSegmName 地址名称
     * @return 是否修改成功
     */
    public boolean updateSegm(String strSegmId, String strSegmName)
    {

        // The renaming is done by the helper, using a BasicDAO assigned to its dao field.
        UpdateSegm us = new UpdateSegm();
        us.dao = new BasicDAO();
        return us.doUpdateSegm(strSegmId, strSegmName);
    }

    /**
     * 删除节点
     *
     * @param strSegmId 地址ID
     * @param strParentSegmID 父节点ID
     * @return 删除结果
     */
    public int deleteSegm(String strSegmId, String strParentSegmID) throws
            DBFinderException, DAOSysException, Exception
    {

        // Exceptions from the helper are not caught here and go straight to the caller, and its
        // int result is returned unchanged.
        DeleteSegm ds = new DeleteSegm();
        ds.dao = new BasicDAO();
        return ds.doDeleteSegm(strSegmId, strParentSegmID);
    }


    /**
     * Counts the live direct children of a segment and returns that count as the single value read
     * by AddrDAO.GetSingleQuery. nvl supplies 0 in place of a null count.
     */
    public String getSubaddr(String strSegID)
    {
        AddrDAO tDAO = new AddrDAO();
        StringBuffer _sqlbuf = new StringBuffer();
        _sqlbuf.append(
                "select nvl(count(*),0) as id from addr_segm a where a.delete_state='0' and a.parent_segm_id='")
                .append(escapeLiteral(strSegID)).
                append("'");
        return tDAO.GetSingleQuery(_sqlbuf.toString());
    }
    
    /**
     * Looks up the description for a segment's type by joining SEGM_TYPE to SERIAL_NO in
     * pub_restriction, and returns the desc_china column under the alias id.
     */
    public String queryAddrDesStr(String strSegID){
        AddrDAO tDAO = new AddrDAO();
        StringBuffer sqlbuf = new StringBuffer();
        sqlbuf.append("select x2.desc_china as id from addr_segm x1,pub_restriction x2 where x1.segm_type = x2.serial_no ");
        sqlbuf.append("and x1.segm_id='").append(escapeLiteral(strSegID)).append("'");
        return tDAO.GetSingleQuery(sqlbuf.toString());
    }
    /**
     * 创建节点，ID由数据库序列生成
     * @param strSegmType 节点类型
     * @param strSegmName 节点名称
     * @param strSegmNo 节点编码
     * @param strParentSegmId 父节点ID
     * @param strOutside 是否允许对外
     * @param strOutregion 区域
     * @param strPostCode 邮编
     * @param strIsCity 是否是省市
     * @param strIsBand 是否是地区
     * @param strIsUser 是否是归属地
     * @param strStandName 标准名
     * @param strNotes 备注
     * @return 是否创建节点成功
     */

    public boolean insertAddrSegm(String strSegmType, String strSegmName, 
                                  String strSegmNo, String strParentSegmId,
                                  String strOutside, String strOutregion, 
                                  String strPostCode, String strIsCity,
                                  String strIsBand, String strIsUser, 
                                  String strStandName, String strNotes) {
        // The statement is an INSERT ... SELECT from dual, so the sequence value can be computed
        // in the same statement as the row it is used in.
        AddrDAO dao = new AddrDAO();
        StringBuffer sqlBuf = new StringBuffer();
        sqlBuf.append("insert into addr_segm (SEGM_ID,SEGM_TYPE,SEGM_NAME,SEGM_NO,PARENT_SEGM_ID,OUTSIDE,STATUS");
        sqlBuf.append(",OUTREGION,POST_CODE,IS_CITY,IS_BAND,IS_USER,STAND_NAME,NOTES)");
        // Adding 10^16 and then taking 16 characters from position 2 zero-pads the sequence value.
        // Example: 42 becomes 10000000000000042, which becomes 0000000000000042, and the ID is
        // 000102140000000000000042.
        sqlBuf.append("(select '00010214'||substr(to_char(SEQ_ADDR_SEGM.nextval + 10000000000000000),2,16),");
        sqlBuf.append("'").append(escapeLiteral(strSegmType)).append("','"). append(escapeLiteral(strSegmName)).append("','").append(escapeLiteral(strSegmNo)).append("','");
        // STATUS is written as an unquoted constant. All the other parameters are written as
        // quoted literals, and empty parameters are stored as empty strings rather than being left
        // out.
        sqlBuf.append(escapeLiteral(strParentSegmId)).append("','").append(escapeLiteral(strOutside)).append("',").append("170001,"); //STATUS 固定为 170001
        sqlBuf.append("'").append(escapeLiteral(strOutregion)).append("','").append(escapeLiteral(strPostCode)).append("','").append(escapeLiteral(strIsCity)).append("','");
        sqlBuf.append(escapeLiteral(strIsBand)).append("','").append(escapeLiteral(strIsUser)).append("','").append(escapeLiteral(strStandName)).append("','").append(escapeLiteral(strNotes));
        sqlBuf.append("' from dual)");
        
        // The outcome is whatever AddrDAO.UpdateSql reports for the statement.
        return dao.UpdateSql(sqlBuf.toString());
    }

    /**
     * 转义SQL字符串常量中的单引号
     */
    private static String escapeLiteral(String value)
    {
        // String.valueOf turns a null argument into the four-character text "null", so a null
        // value is written into the SQL as that word and not as SQL NULL.
        String text = String.valueOf(value);
        StringBuffer buf = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            // Each single quote is doubled, the standard SQL way of writing a quote inside a
            // literal, so O'Neil becomes O''Neil.
            if (c == '\'')
            {
                buf.append('\'');
            }
            buf.append(c);
        }
        return buf.toString();
    }
    
    /**
     * Exercises the class from end to end: it creates a template, lists the templates, looks up
     * the path of a named node and inserts one record from an inline XML package.
     */
    public static void main(String[] args)
    {
        AddressProcess ap = new AddressProcess();
        // The package is written on one line because insertStandardSegm reads add and info by
        // child position.
        String n =
                "<?xml version=\"1.0\" encoding=\"GB2312\"?><standardadd><add><record name=\"W\" spell=\"E\" Stand_name=\"南京W\" Stand_no=\"E\"/></add><info Segm_type=\"180002\" outside=\"\" outregion=\"\" Post_code=\"\" notes=\"\" Is_band=\"0\" Is_user=\"0\" Is_city=\"0\" Parent_segm_id=\"000102140000000000133108\"></info></standardadd>";
        try
        {
            boolean bcreatetemp = ap.createTemplate("name",
                    "[市县][区镇(街道办)]", "180001" + "180002" + "180003", "");
            System.out.println(bcreatetemp);
            SegmTemplateVO[] templates = ap.getAddressTempalte();
            for (int i = 0; i < templates.length; i++)
            {
                System.out.println(templates[i].toString());
            }
            // getPathBySegm returns null only when both arguments are empty, so with a name given
            // this loop always has an array to iterate.
            SegmVO[] vo = ap.getPathBySegm("宁南街道", "");
            for (int i = 0; i < vo.length; i++)
            {
                System.out.println(vo[i].toString());
            }
            ap.insertStandardSegm(n);
        }
        catch (Exception e)
        {
            Debug.println(e.toString());
        }
    }
}
