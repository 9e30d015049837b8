/*
 * Reads resource templet definitions from Oracle tables and turns a combined templet instance into
 * a tree of resource objects. getTempletPathTree loads the root row, the flat parent/child path
 * rows of the instance and each node's unit templet, and links them into a DefaultMutableTreeNode
 * tree inside a TempletPath. createCombTempletInstance then walks that tree depth-first. It
 * inserts each node's object through ResobjectDAO under the id of its parent's new object and runs
 * any bound actions, sharing one NameBuffer across the whole walk. Each query method opens its own
 * connection and releases it through cleanUp in a finally block.
 */
package com.talletia.resmaster.system.restemplet.dao;

import com.talletia.resmaster.base.pub.PubBindBusiness;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.rme.createModuleAutoSHelf.CreateModuleAutoSHelf;
import com.talletia.resmaster.rme.createRackAutoBay.TempCreateRackAutoBay;
import com.talletia.resmaster.rme.util.PubFunction;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.exceptions.DBUpdateException;
import com.talletia.resmaster.system.model.ActionModel;
import com.talletia.resmaster.system.model.DLLMethodModel;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.model.TempletModel;
import com.talletia.resmaster.system.model.TempletPath;
import com.talletia.resmaster.system.model.TempletResultModel;
import com.talletia.resmaster.system.nameservice.model.NameBuffer;
import com.talletia.resmaster.system.property.dao.PropertyDAO;
import com.talletia.resmaster.system.property.dao.PropertyDAOFactory;
import com.talletia.resmaster.system.rescomp.dao.RescompDAO;
import com.talletia.resmaster.system.rescomp.dao.RescompDAOFactory;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAO;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOFactory;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOOracle;
import com.talletia.resmaster.util.tracer.Debug;

import java.io.FileReader;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * ResTemplet Oracle Data Access Object(实现).<br>
 * <br>
 * <b>功能：</b>资源模板DAO实现<br>
 */
public class RestempletDAOOracle extends AbstractDAOImpl implements RestempletDAO {

	/**
	 * Created lazily by getResobjectDAO and null until that accessor first runs, so read it only
	 * through the accessor.
	 */
	private ResobjectDAO resobjectDAO;

	/**
	 * Cached by getPropertyDAO in the same way; the find methods reach it only through that
	 * accessor.
	 */
	private PropertyDAO propertyDAO;
	/**
	 * Unlike the two fields above, these are created when the DAO is constructed: rescompDAO
	 * supplies the bound-action lookup and pubBind runs bound actions during instance creation.
	 */
	private RescompDAO rescompDAO = RescompDAOFactory.getDAO();
	private PubBindBusiness pubBind = new PubBindBusiness();

	/**
	 * Builds the full templet tree of one combined instance: the portal row becomes the root and
	 * the path rows are attached under it recursively. Path rows whose parent_key_id is -1 are the
	 * root's direct children, which is why the walk starts from -1. With forceLoadProperty false
	 * the nodes carry null property arrays, but instance creation needs them non-null.
	 */
	public TempletPath getTempletPathTree(int combInstID, boolean forceLoadProperty) throws DBFinderException {

		TempletPath tree = new TempletPath(combInstID);
		TempletModel templetModel = findTempletByPortal(combInstID, forceLoadProperty);
		DefaultMutableTreeNode rootNode = tree.addTemplet(templetModel);

		Collection pathData = this.findTempPathByInstance(combInstID);

		buildupTempletPathTree(rootNode, -1, pathData, forceLoadProperty);

		return tree;
	}


	/**
	 * Loads the tree with properties forced, so nodes carry loaded property arrays, then creates
	 * all objects under parentObjID. The finally block logs elapsed time whether creation succeeds
	 * or throws. The naming figure is a static field of ResobjectDAOOracle, not a value measured
	 * here.
	 */
	public TempletResultModel createCombTempletInstance(int actionCategory, String parentObjID, int templetCombID) throws DBUpdateException, DBFinderException {
		Debug.println("-------create templet instance : starting-----------");
		Debug.println("start time is : " + String.valueOf(System.currentTimeMillis()));
		long startTime = System.currentTimeMillis();
		try{
			TempletPath tree = this.getTempletPathTree(templetCombID, true);
			DefaultMutableTreeNode rootNode = tree.getTempletPath();
			TempletResultModel result = new TempletResultModel();
			NameBuffer naming = new NameBuffer();
			createCombTempletInstance(rootNode, actionCategory, parentObjID, result, naming);
			// The buffer is cleared only on success; if creation throws, the local buffer is
			// simply dropped.
			naming.clear();
			naming = null;
			return result;
		}finally{
			Debug.println("-------create templet instance : stopped-----------");
			Debug.println("stop time is : " + String.valueOf(System.currentTimeMillis()));
			long stopTime = System.currentTimeMillis();
			Debug.println("Templet use total time : " + String.valueOf(stopTime - startTime));
			Debug.println("Nameing use total time : " + String.valueOf(ResobjectDAOOracle.NamingTime));
		}
	}

	/**
	 * Same as the overload above, but it uses a tree the caller already built, such as one parsed
	 * by TempletPath.fromXML in main. Node properties are whatever that tree holds and are not
	 * reloaded from the database.
	 */
	public TempletResultModel createCombTempletInstance(int actionCategory, String parentObjID, TempletPath tree) throws DBUpdateException, DBFinderException {
		Debug.println("-------create templet instance : starting-----------");
		Debug.println("start time is : " + String.valueOf(System.currentTimeMillis()));
		long startTime = System.currentTimeMillis();
		try{
			DefaultMutableTreeNode rootNode = tree.getTempletPath();
			TempletResultModel result = new TempletResultModel();
			
			NameBuffer naming = new NameBuffer();
			// A tree flag of 1 turns off name buffering for this run; any other value leaves the
			// NameBuffer default.
			if (tree.getIsNameBuffer()==1){
				naming.setIsNeedBuffer(false);
			}
			createCombTempletInstance(rootNode, actionCategory, parentObjID, result, naming);
			naming.clear();
			naming = null;
			return result;
		}finally{
			Debug.println("-------create templet instance : stopped-----------");
			Debug.println("stop time is : " + String.valueOf(System.currentTimeMillis()));
			long stopTime = System.currentTimeMillis();
			Debug.println("Templet use total time : " + String.valueOf(stopTime - startTime));
			Debug.println("Nameing use total time : " + String.valueOf(ResobjectDAOOracle.NamingTime));
		}
	}

	/**
	 * 将TempletModel中的属性数据合并到模板定义的属性中
	 * 
	 * @param templetModel
	 */
	private void repairProperties(TempletModel templetModel) throws DBFinderException {
		// Starts from the templet's full property definitions and overlays the supplied values.
		// Each supplied property replaces the matching definition, as decided by
		// PropertyModel.equals, with a freshly loaded copy that holds the supplied value.
		PropertyDAO propertyDAO = this.getPropertyDAO();
		PropertyModel[] properties = templetModel.getTempletDatas();

		Collection<PropertyModel> propertyColl = propertyDAO.findPropertyByTemplet(templetModel.getTempletId());
		PropertyModel searchModel = null;
		// With a null array the templet ends up holding the plain definitions. A supplied property
		// that matches no definition is still added, so the result can hold more entries than the
		// definition list.
		if (properties != null) {
			for (int i = 0; i < properties.length; i++) {
				if (propertyColl.contains(properties[i]))
					propertyColl.remove(properties[i]);
				searchModel = propertyDAO.findProperty(properties[i].getPropertyId());
				searchModel.setPropertyValue(properties[i].getPropertyValue());

				propertyColl.add(searchModel);
			}
		}

		templetModel.setTempletDatas(propertyColl.toArray(new PropertyModel[0]));
	}



	/**
	 * Copies the node's layout values into its properties before insert, chosen by key field flag:
	 * flag 4 takes rowNum, 5 takes colNum and 7 always takes graphId. A value of -1 means unset
	 * and leaves the property as it was. For example, a node with rowNum 3 and colNum -1 changes
	 * only its flag-4 property, to 3. The property array and each key flag must be non-null.
	 */
	private void moveTempletDataToPropertyArray(TempletModel tempModel) {
		PropertyModel[] properties = tempModel.getTempletDatas();
		for (int i = 0; i < properties.length; i++) {
			String keyFlag = properties[i].getKeyFieldFlag();
			if (keyFlag.equals("4") && tempModel.getRowNum() != -1) {
				properties[i].setPropertyValue(new Integer(tempModel.getRowNum()));
			}

			if (keyFlag.equals("5") && tempModel.getColNum() != -1) {
				properties[i].setPropertyValue(new Integer(tempModel.getColNum()));
			}

			if (keyFlag.equals("7")) {
				properties[i].setPropertyValue(new Long(tempModel.getGraphId()));
			}
			// Checked apart from the flags and after them, so a flag-4 property whose field is
			// position ends up holding serialNO rather than rowNum.
			if (properties[i].getTableFieldName().equalsIgnoreCase("position") && tempModel.getSerialNO() != -1) {
				properties[i].setPropertyValue(new Integer(tempModel.getSerialNO()));
			}

		}
	}

	/**
	 * Creates the object for one tree node and then, recursively, for each child, so a parent's
	 * object exists before its children are inserted under its id. Any exception from this node or
	 * below is rethrown as DBUpdateException naming this node's templet. Because each ancestor
	 * wraps again, a failure two levels down yields a message with the root's prefix first, then
	 * the child's, then the grandchild's, then the cause.
	 */
	private void createCombTempletInstance(DefaultMutableTreeNode parentNode, int actionCategory, String parentObjID, TempletResultModel result, NameBuffer naming)
	throws DBUpdateException {
		TempletModel unitTemplet = (TempletModel) parentNode.getUserObject();
		try {
			int resTypeID = unitTemplet.getResTypeId();
			result.setResTypeId(resTypeID, true);
			ResobjectDAO resDAO = this.getResobjectDAO();

			// Two combinations first create an intermediate object and insert this node under it.
			// Resource type 302 with action 205, when functionIsAction accepts 30201, goes under
			// the object returned by TempCreateRackAutoBay with action 301. Resource type 313 with
			// action 302, 803 or 804, when 31301 is accepted, goes under the object from
			// CreateModuleAutoSHelf with action 306. The rewrite affects only this node's insert,
			// because children receive resTypeID, not actionCategory.
			if(resTypeID == 302 && actionCategory == 205&&PubFunction.functionIsAction("30201")){
				parentObjID = new TempCreateRackAutoBay().CreateBayWithRackCreateProp(actionCategory,parentObjID,unitTemplet.getTempletDatas());
				actionCategory = 301;
			}
			
			if((actionCategory == 302 || actionCategory == 803 || actionCategory == 804 ) && resTypeID == 313 &&PubFunction.functionIsAction("31301")){
				parentObjID = new CreateModuleAutoSHelf().CreateShelfWithModuleCreateProp(actionCategory,parentObjID,unitTemplet.getTempletDatas());
				actionCategory = 306;
			}

			// Must run before insertObject so the inserted properties already carry this node's
			// row, column, graph and position values.
			this.moveTempletDataToPropertyArray(unitTemplet);
			String currObjID = resDAO.insertObject(new ActionModel("insert", actionCategory, parentObjID, resTypeID, "", unitTemplet.getTempletDatas()),
					naming);
			result.setResObjectId(currObjID, true);

			PropertyModel[] tempdataProperty = unitTemplet.getTempletDatas();
			// Bound actions run after the insert because they need currObjID. Only properties with
			// display style 6, no table name, no field name and a non-null value qualify; the
			// value's text is the action name.
			for ( int j = 0; j < tempdataProperty.length; j ++ )
			{	
				//展示样式为6且未对应表字段的属性,检查是否需要捆绑资源.
				if ( tempdataProperty[j].getDisplayStyle() != null && 
						tempdataProperty[j].getDisplayStyle().equals("6") &&
						(tempdataProperty[j].getTableFieldName() ==null ||  tempdataProperty[j].getTableFieldName().equals("")) &&
						(tempdataProperty[j].getTableName() ==null || tempdataProperty[j].getTableName().equals("")) &&
						tempdataProperty[j].getPropertyValue() !=null)
				{
					DLLMethodModel dllModel = null;
					String dllName = null;
					String actionName = tempdataProperty[j].getPropertyValue().toString();
					try {
						// A lookup failure is printed and ignored, leaving dllName null so the
						// property is skipped rather than failing the node. A name is supplied
						// only by a method whose dll name is ResPubObject.dll, compared ignoring
						// case, and it is taken from that method's parameter value.
						dllModel = rescompDAO.getCombDLLMethod(tempdataProperty[j].getPropertyId());
						//判断模型是否含有组合动作
						if (dllModel!=null && dllModel.getParamValue() !=null && dllModel.getDllName() !=null )
						{
							// 有组合捆绑的dll动作
							if ( dllModel.getDllName().equalsIgnoreCase("ResPubObject.dll"))
							{
								dllName = dllModel.getParamValue().toString();
							}
						}	
					}catch ( Exception e )
					{
						e.printStackTrace();
					}
					//是捆绑资源动作执行调用.
					if ( dllName != null && !dllName.equals("") && !actionName.equals(""))
					{
						// An empty dll name or empty action text also skips this call.
						pubBind.PubBindRes(dllName,actionName,String.valueOf(resTypeID),currObjID);
					}
				}		
			}
			
			// 遍历所有子节点
			for (Enumeration children = parentNode.children(); children.hasMoreElements();) {
				// Each child gets this node's new object as its parent and this node's resource
				// type id as its action category; children are visited in tree order.
				DefaultMutableTreeNode currNode = (DefaultMutableTreeNode) children.nextElement();
				createCombTempletInstance(currNode, resTypeID, currObjID, result, naming);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Message layout: the templet_message001 text, then the templet id, "-", the
			// description, "> :" and the cause's message.
			StringBuffer resultMessage = new StringBuffer(MessageManagerImpl.getSystemResource().getMessage("templet_message001"));
			resultMessage.append(unitTemplet.getTempletId());
			resultMessage.append("-");
			resultMessage.append(unitTemplet.getTempletDesc());
			resultMessage.append("> :");
			resultMessage.append(e.getMessage());
			throw new DBUpdateException(resultMessage.toString());
		}
	}

	/**
	 * Attaches to parentNode every path row whose parent_key_id equals parentKeyID, then recurses
	 * with that row's key_id. Each call scans the whole collection, so n nodes cost about n times
	 * n comparisons. Children keep the collection's order, which the query sorts by parent key,
	 * detail serial number and detail id. Each node's templet is loaded by its dtl_seq_id through
	 * a separate query.
	 */
	private void buildupTempletPathTree(DefaultMutableTreeNode parentNode, int parentKeyID, Collection pathData, boolean forceLoadProperty)
	throws DBFinderException {
		TempletModel templetUnit = null;

		// 基准点下所有子节点
		Iterator<TempPathModel> iter = pathData.iterator();
		while (iter.hasNext()) {
			TempPathModel currModel = iter.next();
			if (currModel.getParentKeyId() == parentKeyID) { // 基准点的一个子节点
				templetUnit = null;

				templetUnit = findUnitTempletByDetail(currModel.getDtlSeqId(), forceLoadProperty);

				DefaultMutableTreeNode currNode = new DefaultMutableTreeNode(templetUnit);
				parentNode.add(currNode);

				buildupTempletPathTree(currNode, currModel.getKeyId(), pathData, forceLoadProperty);
			}
		}
	}

	/**
	 * True when no path row names currID as its parent, found by a linear scan; with an empty
	 * collection every id counts as a leaf.
	 */
	private boolean isLeafTemplet(int currID, Collection pathData) {
		Iterator<TempPathModel> iter = pathData.iterator();
		while (iter.hasNext()) {
			TempPathModel currModel = iter.next();
			if (currModel.getParentKeyId() == currID)
				return false;
		}
		return true;
	}

	/**
	 * Returns the instance's path rows as TempPathModel objects, or an empty collection when there
	 * are none. The Oracle (+) marks an outer join, so a row whose dtl_seq_id has no
	 * PUB_TEMP_COMB_DTL match is still returned, sorting with a null serial number. SQL errors
	 * become an unchecked DAOSysException carrying the SQL text.
	 */
	public Collection findTempPathByInstance(int combInstID) {
		String sql = "SELECT A.parent_key_id, A.key_id, A.comp_seq_id, A.dtl_seq_id FROM PUB_TEMP_COMB_INST_DATA A, PUB_TEMP_COMB_DTL B WHERE A.inst_id = ? "
			+" and A.dtl_seq_id = B.SEQ_ID(+) ORDER BY A.parent_key_id, B.SERIALNO, A.dtl_seq_id  ";
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setInt(1, combInstID);

			rs = stmt.executeQuery();
			Collection coll = new ArrayList();
			while (rs.next()) {
				// Columns are read by a running index, so their order here must match the SELECT
				// list.
				int m = 1;
				int parentKey = rs.getInt(m++);
				int key = rs.getInt(m++);
				int comb = rs.getInt(m++);
				int dtl = rs.getInt(m++);
				coll.add(new TempPathModel(parentKey, key, comb, dtl));
			}

			return coll;

		} catch (SQLException ex) {
			throw new DAOSysException(ex.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql);
		} finally {
			cleanUp(conn, null, stmt, rs);
		}
	}

	/**
	 * Loads one detail row joined to the given combination and to its unit templet. Both ids must
	 * match, or DBFinderException with templet_message003 is thrown. Only the first row is read,
	 * and the returned model's first id is the combination's seq_id, not the detail id.
	 */
	public TempletModel findCombTempletByDetail(int dtlSeqID, int combSeqID, boolean forceLoadProperty) throws DBFinderException {
		String sql = "SELECT NVL(a.serialno,-1) serialno, NVL(c.arrange_pattern_id,-1) arrange_pattern_id, NVL(a.temp_id,-1) temp_id, a.object_count, a.a_pos_x, a.a_pos_y, a.z_pos_x, a.z_pos_y, a.width, a.height, a.graph_id, a.row_num, a.col_num, b.seq_id, b.temp_comb_desc, c.res_type_id FROM "
			+ "PUB_TEMP_COMB_DTL a, PUB_TEMP_COMB b, PUB_TEMP_UNIT c WHERE a.seq_id = ?"
			+ " AND b.seq_id = ? AND a.temp_id = b.temp_id AND a.temp_id = c.temp_id ";

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setInt(1, dtlSeqID);
			stmt.setInt(2, combSeqID);

			rs = stmt.executeQuery();
			if (!rs.next()) {
				throw new DBFinderException(MessageManagerImpl.getSystemResource().getMessage("templet_message003") + dtlSeqID);
			}

			int m = 1;
			int serialno = rs.getInt(m++);
			int arrangePatternId = rs.getInt(m++);
			int tempID = rs.getInt(m++);
			int objectCount = rs.getInt(m++);
			float aPosX = rs.getFloat(m++);
			float aPosY = rs.getFloat(m++);
			float zPosX = rs.getFloat(m++);
			float zPosY = rs.getFloat(m++);
			float width = rs.getFloat(m++);
			float height = rs.getFloat(m++);
			long graphID = rs.getLong(m++);
			int rowNum = rs.getInt(m++);
			int colNum = rs.getInt(m++);

			int CombSeqID = rs.getInt(m++);
			String combDesc = rs.getString(m++);

			int resTypeID = rs.getInt(m++);

			PropertyModel[] properties = null;
			// NVL turns a null temp_id into -1, which is rejected here with templet_message002.
			if (-1 == tempID) {
				throw new DBFinderException(MessageManagerImpl.getSystemResource().getMessage("templet_message002") + dtlSeqID);
			}

			// Without forceLoadProperty the model carries a null property array.
			if (forceLoadProperty) {
				PropertyDAO pDAO = this.getPropertyDAO();
				properties = (PropertyModel[]) pDAO.findPropertyByTemplet(tempID).toArray(new PropertyModel[0]);
			}

			return new TempletModel(CombSeqID, tempID, combDesc, resTypeID, objectCount, aPosX, aPosY, zPosX, zPosY, width, height, graphID, rowNum, colNum,
					serialno, arrangePatternId, properties);
		} catch (SQLException ex) {
			throw new DAOSysException(ex.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql);
		} finally {
			cleanUp(conn, null, stmt, rs);
		}
	}

	/**
	 * Works like findCombTempletByDetail without the combination table: it loads one detail row
	 * and its unit templet, and the model's first id is the detail seq_id. A missing row gives
	 * templet_message003 and a null temp_id gives templet_message002, both followed by unitSeqID.
	 */
	public TempletModel findUnitTempletByDetail(int unitSeqID, boolean forceLoadProperty) throws DBFinderException {
		String sql = "SELECT  NVL(a.serialno,-1) serialno,NVL(b.arrange_pattern_id,-1) arrange_pattern_id, a.seq_id, a.object_count, a.a_pos_x, a.a_pos_y, a.z_pos_x,"
			+ "a.z_pos_y, a.width, a.height, a.graph_id, a.row_num, a.col_num, "
			+ "NVL(a.temp_id,-1) temp_id, b.temp_desc, b.res_type_id FROM PUB_TEMP_COMB_DTL a, PUB_TEMP_UNIT b "
			+ "WHERE a.seq_id = ? AND a.temp_id = b.temp_id ";

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setInt(1, unitSeqID);

			rs = stmt.executeQuery();
			if (!rs.next()) {
				throw new DBFinderException(MessageManagerImpl.getSystemResource().getMessage("templet_message003") + unitSeqID);
			}

			int m = 1;
			int serialNO = rs.getInt(m++);
			int arrangePatternId = rs.getInt(m++);
			int seqID = rs.getInt(m++);
			int objectCount = rs.getInt(m++);
			float aPosX = rs.getFloat(m++);
			float aPosY = rs.getFloat(m++);
			float zPosX = rs.getFloat(m++);
			float zPosY = rs.getFloat(m++);
			float width = rs.getFloat(m++);
			float height = rs.getFloat(m++);
			long graphID = rs.getLong(m++);
			int rowNum = rs.getInt(m++);
			int colNum = rs.getInt(m++);

			int tempID = rs.getInt(m++);
			String tempDesc = rs.getString(m++);

			int resTypeID = rs.getInt(m++);

			PropertyModel[] properties = null;
			if (-1 == tempID) {
				throw new DBFinderException(MessageManagerImpl.getSystemResource().getMessage("templet_message002") + unitSeqID);
			}

			if (forceLoadProperty) {
				PropertyDAO pDAO = this.getPropertyDAO();
				properties = (PropertyModel[]) pDAO.findPropertyByTemplet(tempID).toArray(new PropertyModel[0]);
			}


			return new TempletModel(seqID, tempID, tempDesc, resTypeID, objectCount, aPosX, aPosY, zPosX, zPosY, width, height, graphID, rowNum, colNum,
					serialNO, arrangePatternId, properties);
		} catch (SQLException ex) {
			throw new DAOSysException(ex.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql);
		} finally {
			cleanUp(conn, null, stmt, rs);
		}
	}

	/**
	 * 查询组合模板实例的根节点
	 */
	public TempletModel findTempletByPortal(int CombInstID, boolean forceLoadProperty) throws DBFinderException {
		// Joins the instance to its combination and to that combination's unit templet. The loop
		// returns on the first row, so only one root is built; no row at all ends in
		// DBFinderException with templet_message004.
		String sql = "SELECT a.seq_id, a.a_pos_x, a.a_pos_y, a.z_pos_x, a.z_pos_y,"
			+ " a.width, a.height, a.graph_id, a.temp_id, b.inst_desc, b.res_type_id ,c.arrange_pattern_id"
			+ " FROM PUB_TEMP_COMB a, PUB_TEMP_COMB_INST b,PUB_TEMP_unit c WHERE b.inst_id = ? AND b.comb_seq_id = a.seq_id "
			+ " and c.temp_id=a.temp_id ";

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setInt(1, CombInstID);

			rs = stmt.executeQuery();

			Collection result = new ArrayList();
			while (rs.next()) {
				int k = 1;
				int seqID = rs.getInt(k++);
				float aPosX = rs.getFloat(k++);
				float aPosY = rs.getFloat(k++);
				float zPosX = rs.getFloat(k++);
				float zPosY = rs.getFloat(k++);
				float width = rs.getFloat(k++);
				float height = rs.getFloat(k++);
				long graphID = rs.getLong(k++);

				int tempID = rs.getInt(k++);
				String tempDesc = rs.getString(k++);
				int resTypeID = rs.getInt(k++);
				int arrangePatternId = rs.getInt(k++);

				PropertyModel[] properties = null;

				if (forceLoadProperty) {
					PropertyDAO pDAO = this.getPropertyDAO();
					properties = (PropertyModel[]) pDAO.findPropertyByTemplet(tempID).toArray(new PropertyModel[0]);
				}

				// The root has no detail row, so object count is 0 and row, column and serial
				// number are -1. moveTempletDataToPropertyArray therefore leaves those properties
				// alone on the root but still copies graphId.
				return new TempletModel(seqID, tempID, tempDesc, resTypeID, 0, aPosX, aPosY, zPosX, zPosY, width, height, graphID, -1, -1, -1,
						arrangePatternId, properties);

			}

			throw new DBFinderException(MessageManagerImpl.getSystemResource().getMessage("templet_message004") + CombInstID);
		} catch (SQLException ex) {
			throw new DAOSysException(ex.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql);
		} finally {
			cleanUp(conn, null, stmt, rs);
		}
	}

	/**
	 * Builds a two-level tree for choosing a unit templet: a placeholder root with id -1, a
	 * localized title and resource type 302, plus one child per unit templet of resTypeID. Each
	 * child carries its stored property values and costs one extra query to load them.
	 */
	public TempletPath getTempletUnit(int resTypeID) throws DBFinderException {
		TempletPath path = new TempletPath();
		Collection unitTemplets = findTempletUnitByRestype(resTypeID);

		DefaultMutableTreeNode rootNode = path.addTemplet(new TempletModel(-1, MessageManagerImpl.getSystemResource().getMessage("templet_message005"), 302));

		Iterator iter = unitTemplets.iterator();
		while (iter.hasNext()) {
			TempletModel currTemplet = (TempletModel) iter.next();

			PropertyModel[] pmodels = findTempUnitData(currTemplet.getTempletId());
			currTemplet.setTempletDatas(pmodels);
			path.addTemplet(rootNode, currTemplet);
		}

		return path;
	}

	/**
	 * Returns models holding only id, description and the given resource type; an unknown type
	 * gives an empty collection.
	 */
	private Collection findTempletUnitByRestype(int resTypeID){
		String sql = "SELECT TEMP_ID,TEMP_DESC,ICON_ID   FROM PUB_TEMP_UNIT  WHERE RES_TYPE_ID=?";
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setInt(1, resTypeID);

			rs = stmt.executeQuery();

			Collection result = new ArrayList();
			while (rs.next()) {
				int k = 1;
				int tempId = rs.getInt(k++);
				String temp_desc = rs.getString(k++);

				result.add(new TempletModel( tempId,temp_desc,resTypeID));
			}
			return result;
		} catch (SQLException ex) {
			throw new DAOSysException(ex.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql);
		} finally {
			cleanUp(conn, null, stmt, rs);
		}
	}

	/**
	 * Values are read as strings, and each model gets only id, value, table name and field name;
	 * other property details are not loaded here.
	 */
	private PropertyModel[] findTempUnitData(int tempId){
		String sql = "SELECT PROPERTY_ID,PROPERTY_VALUE,TABLE_NAME,FIELD_NAME  FROM PUB_TEMP_UNIT_DATA  WHERE TEMP_ID=?";
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setInt(1, tempId);

			rs = stmt.executeQuery();
			Collection result = new ArrayList();
			while (rs.next()) {
				int k = 1;
				int propertyId = rs.getInt(k++);
				String propertyValue = rs.getString(k++);
				String tname = rs.getString(k++);
				String ffield = rs.getString(k++);
				PropertyModel pModel = new PropertyModel(propertyId);
				pModel.setPropertyValue(propertyValue);
				pModel.setTableName(tname);
				pModel.setTableFieldName(ffield);

				result.add(pModel);
			}
			return (PropertyModel[])result.toArray(new PropertyModel[0]);
		} catch (SQLException ex) {
			throw new DAOSysException(ex.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql);
		} finally {
			cleanUp(conn, null, stmt, rs);
		}
	}
	/**
	 * One row of an instance's path: parentKeyId points at the keyId of the parent row, with -1
	 * marking a direct child of the root, and dtlSeqId selects the node's detail templet.
	 */
	class TempPathModel implements Serializable {
		private int parentKeyId = -1;
		private int keyId = 0;
		private int combSeqId = 0;
		private int dtlSeqId = 0;

		public TempPathModel(int parentKeyId, int keyId, int combSeqId, int dtlSeqId) {
			this.parentKeyId = parentKeyId;
			this.keyId = keyId;
			this.combSeqId = combSeqId;
			this.dtlSeqId = dtlSeqId;
		}

		public int getParentKeyId() {
			return parentKeyId;
		}

		public int getKeyId() {
			return keyId;
		}

		public int getCombSeqId() {
			return combSeqId;
		}

		public int getDtlSeqId() {
			return dtlSeqId;
		}

		/**
		 * Equality and hash both use only parentKeyId and keyId. Two rows with the same pair, for
		 * example 5-12 and 5-12, compare equal even when their seq ids differ.
		 */
		public int hashCode() {
			return new StringBuffer().append(parentKeyId).append("-").append(keyId).toString().hashCode();
		}

		public boolean equals(Object arg0) {
			if (arg0 instanceof TempPathModel) {
				return (((TempPathModel) arg0).getParentKeyId()) == this.parentKeyId && ((TempPathModel) arg0).getKeyId() == this.keyId;
			} else
				return super.equals(arg0);
		}

		public String toString() {
			return new StringBuffer().append(parentKeyId).append("-").append(keyId).toString();
		}
	}

	/**
	 * 构造默认的 ResTemplet Oracle Data Access Object.
	 */
	public RestempletDAOOracle() {
		super();
	}

	/**
	 * 构造ResTemplet Oracle Data Access Object.
	 * <br>
	 * 
	 * @param dataSourceName
	 */
	public RestempletDAOOracle(String dataSourceName) {
		super(dataSourceName);
	}

	/**
	 * Created on the first call from ResobjectDAOFactory and reused afterwards; getPropertyDAO
	 * below follows the same pattern.
	 */
	private ResobjectDAO getResobjectDAO() throws DAOSysException {

		if (this.resobjectDAO == null) {
			this.resobjectDAO = ResobjectDAOFactory.getDAO();
		}
		return resobjectDAO;
	}


	private PropertyDAO getPropertyDAO() throws DAOSysException {

		if (this.propertyDAO == null) {
			this.propertyDAO = PropertyDAOFactory.getDAO();
		}
		return propertyDAO;
	}

	/**
	 * Manual run: reads an XML tree file in 2048-character chunks and parses it with
	 * TempletPath.fromXML. It then creates the instance with action 302 under a fixed parent id
	 * and prints the result or any exception.
	 */
	public static void main(String args[]) {

		try {
			
			RestempletDAOOracle imp = new RestempletDAOOracle();

			StringBuffer sb = new StringBuffer();
			char[] cb = new char[2048];
			FileReader xmlReader = new FileReader("D:\\xml\\ModifyTemplateTreeOutPut.xml");
			for (int rl = xmlReader.read(cb); rl != -1; rl = xmlReader.read(cb)) {
				sb.append(cb, 0, rl);
			}
			xmlReader.close();
			String xmtemp = sb.toString();
			TempletResultModel model = imp.createCombTempletInstance(302,"000103020000000010007641",  TempletPath.fromXML(xmtemp));
			System.out.println(model);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
